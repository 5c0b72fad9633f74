package valsavo.utils.basics;

/**
 * Coppia intero-booleano (ad es. id di un evento e se e' live).
 */
public class IntegerBoolean {

	private Integer integerValue;
	private boolean booleanValue;

	public IntegerBoolean(Integer integerValue, boolean booleanValue) {
		this.integerValue = integerValue;
		this.booleanValue = booleanValue;
	}
}
