/*
 * Callbacks for a burn's outcome: success per order with the site name, cancellation, or error.
 */
package valsavo.prodotti.recording;

public interface MasterizzazioneListener {
    public void masterizzazioneCompletataConSuccesso(int idOrder, String nomeSito);
    public void masterizzazioneAnnullata();
    public void erroreNellaMasterizzazione();
}
