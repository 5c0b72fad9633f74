package valsavo.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.gun.geniusutils.GeniusUtils;
import valsavo.ordine.invio.ThreadMontaggio;

/** L'orientamento delle foto letto dall'intestazione EXIF. */
public class LLJTUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Il montaggio gira la foto secondo l'EXIF: 3 di 180 gradi, 8 di 270, senza EXIF niente. */
	@Test
	public void angoloDelMontaggioDalFlagExif() throws Exception {
		assertEquals(180.0, ThreadMontaggio.getAngleRotation(foto("capovolta.jpg", 3)), 0);
		assertEquals(270.0, ThreadMontaggio.getAngleRotation(foto("sinistra.jpg", 8)), 0);
		assertEquals(0.0, ThreadMontaggio.getAngleRotation(foto("senzaexif.jpg", 0)), 0);
	}

	/** All'arrivo del file i due lettori EXIF devono dare lo stesso orientamento. */
	@Test
	public void iDueLettoriExifConcordano() throws Exception {
		String foto = foto("destra.jpg", 6);
		try (InputStream in = new FileInputStream(foto)) {
			assertEquals("6", GeniusUtils.getOrientationDrew(in));
		}
		try (InputStream in = new FileInputStream(foto)) {
			assertEquals("6", GeniusUtils.getOrientationZonageek(in));
		}
	}

	private String foto(String nome, int orientation) throws Exception {
		return JpegDiProva.scrivi(tmp.newFile(nome), 60, 40, orientation, "2021:05:04 10:20:30").getAbsolutePath();
	}
}
