package valsavo.exceptions;

/**
 * Its message is meant for the end user and is shown as it is.
 */
public class C_RuntimeExceptionForEndUser extends C_RuntimeException {

	public C_RuntimeExceptionForEndUser(String message) {
		super(message);
	}

}
