/*
 * Checked exception carrying a toLog flag, which callers read through isToLog.
 */
package valsavo.exceptions;

public class C_Exception extends Exception {


	/**
	 * Starts true; only the (String, boolean) constructor and setToLog change it.
	 */
	private boolean toLog = true;
	
	public C_Exception(String message) {
		super(message);
	}

	public C_Exception(String message, boolean toLog) {
		super(message);
		this.toLog = toLog;
	}
	
	
	public C_Exception(String message, Exception cause) {
		super(message, cause);
	}

	public boolean isToLog() {
		return toLog;
	}

	public void setToLog(boolean toLog) {
		this.toLog = toLog;
	}
	
}
