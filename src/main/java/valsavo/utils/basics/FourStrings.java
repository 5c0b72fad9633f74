/*
 * A mutable holder of four strings with no meaning of their own: the caller decides what each
 * position carries. The constructor fills all four at once, each getter and setter reads or
 * replaces one slot on its own, and any slot may hold null since nothing is checked.
 */
package valsavo.utils.basics;

/**
 * Quattro stringhe insieme.
 */
public class FourStrings {

	private String string1;
	private String string2;
	private String string3;
	private String string4;

	public FourStrings(String string1, String string2, String string3, String string4) {
		this.string1 = string1;
		this.string2 = string2;
		this.string3 = string3;
		this.string4 = string4;
	}

	public String getString1() {
		return string1;
	}

	public void setString1(String string1) {
		this.string1 = string1;
	}

	public String getString2() {
		return string2;
	}

	public void setString2(String string2) {
		this.string2 = string2;
	}

	public String getString3() {
		return string3;
	}

	public void setString3(String string3) {
		this.string3 = string3;
	}

	public String getString4() {
		return string4;
	}

	public void setString4(String string4) {
		this.string4 = string4;
	}
}
