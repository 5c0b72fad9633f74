/*
 * Unchecked exception for transaction errors; every constructor only delegates to the matching
 * C_RuntimeException constructor, adding no state.
 */
package valsavo.dbtools.exceptions.unchecked;

import valsavo.exceptions.C_RuntimeException;

public class C_TransactionRuntimeExc extends C_RuntimeException {

	public C_TransactionRuntimeExc() {
		super();
	}

	public C_TransactionRuntimeExc(String message) {
		super(message);
	}

	public C_TransactionRuntimeExc(Throwable cause) {
		super(cause);
	}

	public C_TransactionRuntimeExc(String message, Throwable cause) {
		super(message, cause);
	}

}
