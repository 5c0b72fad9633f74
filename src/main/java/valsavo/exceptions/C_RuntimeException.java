package valsavo.exceptions;

/**
 * The program's unchecked exception; its subclasses mark the cases that callers tell apart.
 */
public class C_RuntimeException extends RuntimeException {

	// Constructors
	public C_RuntimeException() {
		super();
	}

	public C_RuntimeException(String message) {
		super(message);
	}

	public C_RuntimeException(Throwable cause) {
		super(cause);
	}

	public C_RuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

}
