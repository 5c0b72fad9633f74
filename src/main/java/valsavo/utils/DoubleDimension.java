package valsavo.utils;

/**
 * Larghezza e altezza con la virgola (ad es. in centimetri).
 */
public class DoubleDimension {

	public double width;
	public double height;

	public DoubleDimension() {
	}

	public DoubleDimension(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
