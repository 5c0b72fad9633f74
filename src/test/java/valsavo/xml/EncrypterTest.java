package valsavo.xml;

import org.junit.Test;

import valsavo.xml.exceptions.C_XmlRuntimeExc;

public class EncrypterTest {

	/** A file in the old scrambled form (marked "qtaz") is refused, never returned as text. */
	@Test(expected = C_XmlRuntimeExc.class)
	public void formatoVecchioRifiutato() {
		xmlUtilities.decode("qtaz0123456789".getBytes());
	}
}
