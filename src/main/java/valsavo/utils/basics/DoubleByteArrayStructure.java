package valsavo.utils.basics;

/**
 * Coppia byte-valore (ad es. un'immagine codificata e la sua scala).
 */
public class DoubleByteArrayStructure {

	private byte[] byteArray;
	private double doubleValue;

	public DoubleByteArrayStructure(byte[] byteArray, double doubleValue) {
		this.byteArray = byteArray;
		this.doubleValue = doubleValue;
	}

	public byte[] getByteArray() {
		return byteArray;
	}

	public double getDoubleValue() {
		return doubleValue;
	}
}
