package valsavo.thread;

import valsavo.exceptions.C_RuntimeException;

/**
 * Questa eccezione indica che un thread che lavora in stretta collaborazione con 
 * altri thread, ha scoperto che uno o piu' thread risultavano terminati.
 *
 */
public class ThreadCheckTeamThreadException extends C_RuntimeException
{

	/**
	 * Unchecked, so checkTeamThreads can throw it without a throws clause. run rethrows it wrapped
	 * in a RuntimeException.
	 */
	public ThreadCheckTeamThreadException()
	{
		super("Uno o piu' thread del team sono morti");
	}


	public ThreadCheckTeamThreadException(String message)
	{
		super(message);
	}


	public ThreadCheckTeamThreadException(String message, Throwable cause)
	{
		super(message, cause);
	}


	public ThreadCheckTeamThreadException(Throwable cause)
	{
		super(cause);
	}
}
