/*
 * Checked exception, a C_Exception subtype, holding a message and optionally the exception that
 * caused it.
 */
package valsavo.exceptions;

/**
 * xxxJar xxxDll xxxResource xxxFont
 */
public class C_BasicJarNotFoundExcpetion extends C_Exception {

	public C_BasicJarNotFoundExcpetion(String message) {
		super(message);
	}

	public C_BasicJarNotFoundExcpetion(String message, Exception cause) {
		super(message, cause);
	}

}
