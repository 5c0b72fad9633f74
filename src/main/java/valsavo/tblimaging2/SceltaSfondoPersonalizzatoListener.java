package valsavo.tblimaging2;

/**
 * Callback invoked to ask whether a custom background is wanted.
 */
public interface SceltaSfondoPersonalizzatoListener {

/**
 * Richiede se vogliamo uno sfondo personalizzato
 * 
 */
public abstract void scegliSfondoPersonalizzato();

}
