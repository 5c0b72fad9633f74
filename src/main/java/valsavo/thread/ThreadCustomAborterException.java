package valsavo.thread;

/**
 * Eccezione di thread abortito dall'utente. Normalmente verificare il risultato
 * 'stoppedByUser' tramite il metodo isStoppedByUser
 */
public class ThreadCustomAborterException extends Exception
{

	/**
	 * Checked exception declared by main. run ends quietly when this or one of its causes is
	 * thrown.
	 */
	public ThreadCustomAborterException()
	{
		super("Operazione annullata dall'utente");
	}


	public ThreadCustomAborterException(String message)
	{
		super(message);
	}


	public ThreadCustomAborterException(String message, Throwable cause)
	{
		super(message, cause);
	}


	public ThreadCustomAborterException(Throwable cause)
	{
		super(cause);
	}
}
