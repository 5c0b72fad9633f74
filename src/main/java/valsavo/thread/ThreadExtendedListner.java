package valsavo.thread;

/**
 * Callbacks from ThreadExtended. threadJobCompleted runs on the worker thread from run's finally
 * block, after the dialogs are disposed. reportPermanentMessage passes a null exception.
 */
public interface ThreadExtendedListner
{
	/**
	 * Notifica che il lavoro di questo thread e' compiuto (non importa se con successo o meno)
	 * @param thread thread che ha terminato il lavoro
	 */
	public abstract void threadJobCompleted(ThreadExtended thread);
	
	/**
	 * Permette di riportare nel terminale dell'applicazione in tempo reale un messaggio
	 * (in modo che l'utente finale veda cosa sta accadendo)
	 * @param messageString messaggio da segnalare
	 */
	public abstract void reportMessage(String messageString);

	/**
	 * Permette di riportare nel terminale dell'applicazione in tempo reale un messaggio
	 * di errore, esempio se avviene un eccezione, a integrazione di quella generata.
	 * @param messageString messaggio da segnalare
	 * @param ex eccezione causa di errore
	 */
	public abstract void reportError(String messageString,Throwable ex);

}
