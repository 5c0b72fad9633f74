/*
 * Holds the extra options chosen in JdSceltaOpzioniExtraCarnevale: whether packaging is wanted and
 * how many mini brochures per child, where 0 means none.
 */
package valsavo.raggruppamento.carnevale;

public class OpzioniExtraCarnevale {
    private boolean withConfezione = false;
    /**
     * The dialog stores 0 here, or a spinner value from 1 to 3.
     */
    private int qtaBrochure = 0;
            
    public OpzioniExtraCarnevale(boolean withConfezione, int qtaBrochure){
        this.withConfezione = withConfezione;
        this.qtaBrochure = qtaBrochure;
    }

    public boolean isWithConfezione() {
        return withConfezione;
    }

    public void setWithConfezione(boolean withConfezione) {
        this.withConfezione = withConfezione;
    }

    public int getQtaBrochure() {
        return qtaBrochure;
    }

    public void setQtaBrochure(int qtaBrochure) {
        this.qtaBrochure = qtaBrochure;
    }
    
}
