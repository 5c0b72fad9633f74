package valsavo.utils.basics;

/**
 * Coppia valore-booleano (ad es. un prezzo e se vale per un formato unico).
 */
public class DoubleBooleanStructure {

	private Double doubleValue;
	private boolean booleanValue;

	public DoubleBooleanStructure(Double doubleValue, boolean booleanValue) {
		this.doubleValue = doubleValue;
		this.booleanValue = booleanValue;
	}
}
