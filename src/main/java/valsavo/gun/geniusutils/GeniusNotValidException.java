package valsavo.gun.geniusutils;

/**
 * Eccezione personalizzata per poter
 * individuare facilmente i casi in cui
 * il file genius non e' valido.
 */

public class GeniusNotValidException extends RuntimeException
{

	/**
	 * Unchecked, so callers need not declare it; every constructor only forwards to
	 * RuntimeException.
	 */
	public GeniusNotValidException() {}

	public GeniusNotValidException(String message) {
		super(message);
	}

	public GeniusNotValidException(Throwable cause) {
		super(cause);
	}

	public GeniusNotValidException(String message, Throwable cause) {
		super(message, cause);
	}

}
