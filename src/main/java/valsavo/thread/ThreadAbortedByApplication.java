package valsavo.thread;

/**
 * Questa eccezione e' lanciata quando l'applicazione ha richiesto di killare 
 * un thread
 */
public class ThreadAbortedByApplication extends Exception
{

	/**
	 * ThreadExtended.run treats this exception, even nested as a cause, as a normal end of the
	 * thread.
	 */
	public ThreadAbortedByApplication()
	{
		super(("Operazione annullata dall'applicazione"));
	}


	public ThreadAbortedByApplication(String message)
	{
		super(message);
	}


	public ThreadAbortedByApplication(String message, Throwable cause)
	{
		super(message, cause);
	}


	public ThreadAbortedByApplication(Throwable cause)
	{
		super(cause);
	}
}
