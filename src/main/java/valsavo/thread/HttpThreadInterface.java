package valsavo.thread;

/**
 * Questa interfaccia deve essere implementata dai thread che hanno necessita' di
 * segnalare cosa stanno facendo con una progress bar, e rispondere alla richiesta di
 * 'uccisione', oltre ad avere necessita' di dormire
 * 
 */
public interface HttpThreadInterface
{
	
	/**
	 * 
	 * @return true se un thread esterno ha richiesto di killare il thread,
	 * altrimenti false
	 */
	public abstract boolean isKilledByApplication();
	
	/**
	 * @param tempoMills tempo di attesa
	 */
	public void sleepMillis(long tempoMills);
	
	/**
	 * Progress bar operations. ThreadExtended ignores them when no bar has been set.
	 */
	public abstract void setTextVisibleProgressBar(boolean isTextVisible);
	
	public abstract void setTextProgressBar(String text);
	
	public abstract void setMaximumProgressBar(int max);
	
	public abstract void setValueProgressBar(int value);
	
	/**
	 * Adds the value to the current one instead of replacing it.
	 */
	public abstract void addValueToProgressBar(int value);
}
