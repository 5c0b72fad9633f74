/*
 * Unchecked exception that forwards every combination of message and cause straight to
 * RuntimeException, so throwing methods need not declare it.
 */
package valsavo.exceptions;

public class C_CMYKProfileException extends RuntimeException {

	// Constructors
	public C_CMYKProfileException() {
		super();
	}

	public C_CMYKProfileException(String message) {
		super(message);
	}

	public C_CMYKProfileException(Throwable cause) {
		super(cause);
	}

	public C_CMYKProfileException(String message, Throwable cause) {
		super(message, cause);
	}

}
