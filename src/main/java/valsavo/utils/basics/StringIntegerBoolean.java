/*
 * A read-only triple of a string, an int and a boolean, read back through getters; only the string
 * can be null, as the other two are primitives.
 */
package valsavo.utils.basics;

/**
 * Terna stringa-intero-booleano.
 */
public class StringIntegerBoolean {

	private String stringValue;
	private int intValue;
	private boolean booleanValue;

	public StringIntegerBoolean(String stringValue, int intValue, boolean booleanValue) {
		this.stringValue = stringValue;
		this.intValue = intValue;
		this.booleanValue = booleanValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public int getIntValue() {
		return intValue;
	}

	public boolean isBooleanValue() {
		return booleanValue;
	}
}
