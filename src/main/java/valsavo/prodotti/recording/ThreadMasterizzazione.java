/*
 * Plain thread whose run method calls startRecording on the given JdMasterizzazione, off the
 * caller's thread.
 */
package valsavo.prodotti.recording;

public class ThreadMasterizzazione extends Thread {        
    JdMasterizzazione jd;

    public ThreadMasterizzazione(JdMasterizzazione jd) {
        this.jd=jd;
    }
    
	public void run() {
        jd.startRecording();
    }
}
