/*
 * Unchecked exception whose four constructors hand nothing, a message, a cause or both directly to
 * RuntimeException, so methods may throw it without declaring it.
 */
package valsavo.exceptions;

public class C_RuntimeExceptionForStoppingMontagenius extends RuntimeException {

	// Constructors
	public C_RuntimeExceptionForStoppingMontagenius() {
		super();
	}

	public C_RuntimeExceptionForStoppingMontagenius(String message) {
		super(message);
	}

	public C_RuntimeExceptionForStoppingMontagenius(Throwable cause) {
		super(cause);
	}

	public C_RuntimeExceptionForStoppingMontagenius(String message, Throwable cause) {
		super(message, cause);
	}

}
