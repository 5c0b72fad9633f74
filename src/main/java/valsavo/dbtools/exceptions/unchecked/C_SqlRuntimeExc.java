/*
 * Unchecked exception for SQL failures; each constructor hands its message and/or cause unchanged
 * to C_RuntimeException.
 */
package valsavo.dbtools.exceptions.unchecked;

import valsavo.exceptions.C_RuntimeException;

public class C_SqlRuntimeExc extends C_RuntimeException  {

	public C_SqlRuntimeExc(String message, Throwable cause) {
		super(message, cause);
	}

	public C_SqlRuntimeExc(String message) {
		super(message);
	}

	public C_SqlRuntimeExc(Throwable ex) {
		super(ex);
	}

}
