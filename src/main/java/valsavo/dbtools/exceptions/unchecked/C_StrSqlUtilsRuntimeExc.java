/*
 * Unchecked exception whose four constructors each forward their arguments, or none, directly to
 * the matching C_RuntimeException constructor.
 */
package valsavo.dbtools.exceptions.unchecked;

import valsavo.exceptions.C_RuntimeException;

public class C_StrSqlUtilsRuntimeExc extends C_RuntimeException {

	public C_StrSqlUtilsRuntimeExc() {
		super();
	}

	public C_StrSqlUtilsRuntimeExc(String message) {
		super(message);
	}

	public C_StrSqlUtilsRuntimeExc(Throwable cause) {
		super(cause);
	}

	public C_StrSqlUtilsRuntimeExc(String message, Throwable cause) {
		super(message, cause);
	}


}
