/*
 * Checked exception extending Exception directly rather than C_Exception, so it carries no toLog
 * flag.
 */
package valsavo.exceptions;

public class C_VoceListinoNonTrovata extends Exception {

	public C_VoceListinoNonTrovata(String message) {
		super(message);
	}

	public C_VoceListinoNonTrovata(String message, Exception cause) {
		super(message, cause);
	}

}
