/*
 * Runs the second-phase initialization of an OrderInfoGui as a ThreadExtended: main() only
 * delegates to inizializzazioneSecondaFase and lets its abort exceptions propagate.
 */
package lanveVan;

import valsavo.ordine.OrderInfoGui;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadInizializzazioneFase2 extends ThreadExtended {
    
    OrderInfoGui orderInfoGui;
    
    public ThreadInizializzazioneFase2(OrderInfoGui orderInfoGui){
        this.orderInfoGui=orderInfoGui;
    }
    
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        orderInfoGui.inizializzazioneSecondaFase();
    }
    
}
