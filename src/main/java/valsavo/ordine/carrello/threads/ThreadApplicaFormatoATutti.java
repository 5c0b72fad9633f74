/*
 * Applies one formato to every photo item of the cart on its own thread after a 100 ms pause. It
 * then closes the optional wait dialog whether or not the call failed.
 */
package valsavo.ordine.carrello.threads;

import valsavo.awts.JdWait;
import valsavo.ordine.carrello.Carrello;

public class ThreadApplicaFormatoATutti extends Thread{

    Carrello carrello;
    String formato;
    JdWait jdWait;
    
    public ThreadApplicaFormatoATutti(JdWait jdWait, Carrello carrello, String formato) {
        this.jdWait=jdWait;
        this.carrello = carrello;
        this.formato = formato;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(100);
            carrello.setComboFormatiForAllPhotoItems(formato);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // jdWait may be null, in which case there is nothing to close.
        if (jdWait!=null) {
            jdWait.setVisible(false);
            jdWait.dispose();
        }
    }
    
}
