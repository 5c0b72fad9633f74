/*
 * Runs the cart's adattaAlFormatoPerTutti on its own thread after a 100 ms pause, then hides and
 * disposes the optional wait dialog.
 */
package valsavo.ordine.carrello.threads;

import valsavo.awts.JdWait;
import valsavo.ordine.carrello.Carrello;

public class ThreadAdattaAlFormatoPerTutti extends Thread{

    Carrello carrello;
    JdWait jdWait;
    
    public ThreadAdattaAlFormatoPerTutti(Carrello carrello, JdWait jdWait) {
        this.carrello = carrello;
        this.jdWait = jdWait;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(100);
            carrello.adattaAlFormatoPerTutti();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (jdWait!=null) {
            jdWait.setVisible(false);
            jdWait.dispose();
        }
    }
    
}
