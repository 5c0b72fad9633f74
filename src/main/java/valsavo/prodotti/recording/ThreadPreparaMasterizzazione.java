/*
 * Runs the helper's preparaMasterizzazione on a ThreadExtended and keeps any failure, so the
 * caller reads it afterwards instead of having it thrown.
 */
package valsavo.prodotti.recording;

import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadPreparaMasterizzazione extends ThreadExtended {
    
    MasterizzazioneHelper masterizzazioneHelper;
 
    private Throwable exceptionOccurred=null;
    
    /**
     * Registers itself with the helper, so each product build receives this thread as the one to
     * check.
     */
    public ThreadPreparaMasterizzazione(MasterizzazioneHelper masterizzazioneHelper) {
        this.masterizzazioneHelper=masterizzazioneHelper;
        this.masterizzazioneHelper.setThreadToCheck(this);
    }
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        System.out.println("ThreadPreparaMasterizzazione");
        // Every Throwable is caught, errors included, so nothing from preparation leaves main;
        // getExceptionOccurred stays null only when preparation returned normally.
        try {
            masterizzazioneHelper.preparaMasterizzazione();
        } catch (Throwable ex) {
            // conserva l'eccezione per chi la legge dall'esterno
            setExceptionOccurred(ex);
        }
    }
    public Throwable getExceptionOccurred() {
        return exceptionOccurred;
    }
    public void setExceptionOccurred(Throwable exceptionOccurred) {
        this.exceptionOccurred = exceptionOccurred;
    }
}
