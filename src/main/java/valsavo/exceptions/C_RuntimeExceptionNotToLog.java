/*
 * Unchecked exception with the four usual RuntimeException constructors and no toLog flag, so
 * handlers can tell it apart only by its type.
 */
package valsavo.exceptions;

public class C_RuntimeExceptionNotToLog extends RuntimeException {

	// Constructors
	public C_RuntimeExceptionNotToLog() {
		super();
	}

	public C_RuntimeExceptionNotToLog(String message) {
		super(message);
	}

	public C_RuntimeExceptionNotToLog(Throwable cause) {
		super(cause);
	}

	public C_RuntimeExceptionNotToLog(String message, Throwable cause) {
		super(message, cause);
	}

}
