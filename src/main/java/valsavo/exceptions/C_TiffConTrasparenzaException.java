/*
 * C_RuntimeException subtype adding no state; each of its four constructors hands its message and
 * cause, or neither, to the matching superclass constructor.
 */
package valsavo.exceptions;

public class C_TiffConTrasparenzaException extends C_RuntimeException {

	// Constructors
	public C_TiffConTrasparenzaException() {
		super();
	}

	public C_TiffConTrasparenzaException(String message) {
		super(message);
	}

	public C_TiffConTrasparenzaException(Throwable cause) {
		super(cause);
	}

	public C_TiffConTrasparenzaException(String message, Throwable cause) {
		super(message, cause);
	}

}
