/*
 * Exercises the StringUtilities helpers through JUnit assertions: building a check-coded setup
 * file name and extracting it again, converting comma-separated id lists both ways, and padding
 * numbers and reshaping file names and paths. The tests share no state and can run in any order.
 */
package valsavo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class StringUtilitiesTest {

	/** Il nome del setup porta "_opx" + codice + carattere di controllo + "_opx" (QueryLibrary, MainFrame). */
	@Test
	public void codiceDiControlloNelNomeDelSetup() {
		// rendiNumeroA2Cifre(3) gives "03", and string concatenation then appends 12 and "G", so
		// codice is "0312G", the value the assertion below reads back.
		String codice = StringUtilities.rendiNumeroA2Cifre(3) + 12 + "G";
		String nomeSetup = "setup_orderbook" + "_opx" + codice + Checkings.calcolaCRCperStringa(codice) + "_opx" + ".exe";

		// The name holds codice and its check character between two "_opx" markers, and the
		// extracted text is expected to keep that final character.
		String estratto = StringUtilities.extractStringWithBoundariesForSetupFileName(nomeSetup, "_opx");

		assertTrue(Checkings.checkCRCperStringa(estratto));
		assertEquals("0312G", estratto.substring(0, estratto.length() - 1));
		// Changing one digit while keeping the old check character must fail the check, so the
		// character depends on the whole code.
		assertFalse(Checkings.checkCRCperStringa("0313G" + estratto.charAt(estratto.length() - 1)));
		// A name without the marker gives null, not an empty string.
		assertNull(StringUtilities.extractStringWithBoundariesForSetupFileName("setup.exe", "_opx"));
	}

	@Test
	public void listeDiIdNegliAttributi() {
		// Spaces after commas are accepted on input, but the reverse conversion writes no spaces,
		// so the round trip does not rebuild the original text.
		ArrayList<Integer> ids = StringUtilities.getListaId_FromString("3, 12,7");
		assertEquals(Arrays.asList(3, 12, 7), ids);
		assertEquals("3,12,7", StringUtilities.getStringFromListaId(ids));
		assertNull(StringUtilities.getListaId_FromString(""));
	}

	@Test
	public void nomiEPercorsi() {
		assertEquals("007", StringUtilities.rendiNumeroA3Cifre(7));
		// Padding only adds zeros, so a number wider than three digits, such as 1234, comes back
		// whole.
		assertEquals("1234", StringUtilities.rendiNumeroA3Cifre(1234));
		assertEquals("a/original/b.svg", StringUtilities.replaceLastDirName("a/working/b.svg", "working", "original"));
		// When the named directory is not in the path, the path is returned unchanged.
		assertEquals("working/x/b.svg", StringUtilities.replaceLastDirName("working/x/b.svg", "y", "original"));
		assertEquals("prodotti_en.xml", StringUtilities.getFileNameWithoutExtension("prodotti.xml") + "_en." + StringUtilities.getFileExtensionWithoutDot("prodotti.xml"));
		assertEquals("Mia_foto_.jpg", StringUtilities.normalizzaNomeFile("Mia foto!.jpg", '_'));
		// The limit of 9 covers the whole name: 5 base characters plus ".jpg" make 9, so the base
		// is cut to "abcde".
		assertEquals("abcde.jpg", StringUtilities.normalizzaNomeFile("abcdefghij.jpg", 9));
		// The search text is matched literally rather than as a regular expression, and "$" in the
		// replacement is inserted as written.
		assertEquals("a$b", StringUtilities.replaceSafety("a.*b", ".*", "$"));
	}
}
