/*
 * Contract for checking a string, signalling rejection by throwing C_Exception.
 */
package valsavo.awts;

import valsavo.exceptions.C_Exception;

public interface CheckerForInput {
	
	public void checkString(String toBeChecked, String info) throws C_Exception ;

}
