package valsavo.printing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import org.junit.After;
import org.junit.Test;

public class SizesTest {

	@After
	public void ripristinaLingua() {
		Sizes.setLanguage("it");
	}

	/** mm -> px a una risoluzione e ritorno: 100 mm a 300 dpi sono 1181 px; 2400 px a 200 dpi sono 305 mm (304,8 arrotondato). */
	@Test
	public void conversioneMmPxPerDpi() {
		assertEquals(1181, Sizes.mmTOpxByDPI(100, 300));
		assertEquals(305, Sizes.pxTOmmByDPI(2400, 200));
		assertEquals(100, Sizes.pxTOmmByDPI(Sizes.mmTOpxByDPI(100, 300), 300));
	}

	/** I formati in cm, altezza per prima come li scrivono i file delle pagine, danno la misura di stampa in mm (larghezza, altezza). */
	@Test
	public void formatoInCmDaLaMisuraDiStampaInMm() {
		assertEquals(new Dimension(80, 40), Sizes.retrievePrintingSize("4 x 8"));
		assertEquals(new Dimension(300, 200), Sizes.retrievePrintingSize("20x30 aperto"));
	}

	/** In inglese l'unita' e' il pollice e i formati si mostrano convertiti; altrimenti restano in cm. */
	@Test
	public void unitaDiMisuraSegueLaLingua() {
		assertEquals("20x30", Sizes.getFormatoInUnitaDiMisuraCorrente("20x30", 1));
		Sizes.setLanguage("en");
		assertEquals("inch", Sizes.getUnitaDiMisura());
		assertEquals("7.9x11.8", Sizes.getFormatoInUnitaDiMisuraCorrente("20x30", 1));
	}
}
