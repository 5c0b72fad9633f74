/*
 * Checked C_Exception subtype adding no state; its toLog flag keeps the inherited default of true.
 */
package valsavo.exceptions;

public class C_WatchDogSqlExceptionForCompletingOrder extends C_Exception {

	public C_WatchDogSqlExceptionForCompletingOrder(String message) {
		super(message);
	}

	public C_WatchDogSqlExceptionForCompletingOrder(String message, Exception cause) {
		super(message, cause);
	}

}
