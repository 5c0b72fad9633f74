package valsavo.kit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;

import valsavo.xml.xmlUtilities;

/**
 * A kit with an offset cover combination, priced from a kit section read by OpzioniKitStatic.
 */
public class PrezzoKitConCombinazioneOffsetTest {

	// No whitespace between elements: the parser takes the children by position.
	private static final String KIT = "<kit withPrezzi=\"T\"><formati>"
			+ "<formato id=\"1\" nome=\"20x20\" w=\"20\" h=\"20\">"
			+ "<codici lucida=\"1\" metal=\"2\" satinata=\"3\" seta=\"4\" lucidaR=\"5\" metalR=\"6\" satinataR=\"7\" setaR=\"8\" uv=\"9\"/>"
			+ "<prezzi lucida=\"1.5\" metal=\"2\" satinata=\"1.8\" seta=\"2.2\" lucidaR=\"2.5\" metalR=\"3\" satinataR=\"2.8\" setaR=\"3.2\" uv=\"0.25\"/>"
			+ "<copertine/>"
			+ "<combinazioni><comb id=\"7\" nome=\"QUATTRO 20x20\" prezzo=\"14\" codice=\"K7\"/><comb id=\"8\" nome=\"OTTO 20x20\" prezzo=\"22\"/></combinazioni>"
			+ "</formato></formati></kit>";

	@Test
	public void totaleIncludeLaCombinazioneOffsetScelta() {
		Document doc = xmlUtilities.StringToXmlDocument(KIT);
		OpzioniKitStatic.initializeKitValues("app", doc.getFirstChild());
		FormatoKit formatoKit = OpzioniKitStatic.getFormatoKit(1);

		OpzioniKit opzioniKit = new OpzioniKit(formatoKit, 20, 1, true, null, formatoKit.getCombinazioneOffset(8), null);
		// 20 fogli lucidi a 1.5 + UV 20 x 0.25 + offset 22
		assertEquals(57.0, opzioniKit.calcolaTotale().doubleValue(), 1e-9);
	}
}
