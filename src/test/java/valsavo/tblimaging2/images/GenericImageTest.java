package valsavo.tblimaging2.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.utils.JpegDiProva;
import valsavo.utils.LLJTUtils;

public class GenericImageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Una foto girata e salvata coi metadati dell'originale tiene la data di scatto, ma non
	 * l'orientamento: l'immagine salvata e' gia' diritta.
	 */
	@Test
	public void salvataggioConMetadatiDellOriginaleLasciaLaFotoDiritta() throws Exception {
		File originale = JpegDiProva.scrivi(tmp.newFile("orig.jpg"), 80, 40, 6, "2021:05:04 10:20:30");
		String copia = new File(tmp.getRoot(), "copia.jpg").getAbsolutePath();

		GenericImage foto = GenericImageFactory.readImage(originale.getAbsolutePath());
		foto = foto.rotate(LLJTUtils.getRotationAngle(LLJTUtils.getOrientationFlag(originale.getAbsolutePath())), false);
		foto.saveAsWithThumbnail(copia, originale.getAbsolutePath());

		assertEquals(new Dimension(40, 80), GenericImageFactory.readImage(copia).getDimension());
		assertEquals("1", LLJTUtils.getOrientationFlag(copia));
		assertEquals("2021-05-04 10:20:30", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(LLJTUtils.getDate(copia)));
	}

	/**
	 * Con le immagini virtuali si impagina senza leggere i pixel: le misure seguono ritagli e
	 * rotazioni, e disegnarci sopra non fa nulla.
	 */
	@Test
	public void immagineVirtualeSegueSoloLeMisure() throws Exception {
		String path = JpegDiProva.scrivi(tmp.newFile("foto.jpg"), 300, 200, 0, null).getAbsolutePath();
		GenericImageFactory.setFlgUseVirtualImages(true);
		try {
			GenericImage foto = GenericImageFactory.readImage(path);
			assertTrue(foto instanceof GenericVirtualImage);
			foto.fill(Color.RED);
			GenericImage lavorata = foto.getSubimage(0, 0, 200, 100).rotate(Math.toRadians(90), false).scale(0.5);
			assertEquals(new Dimension(50, 100), lavorata.getDimension());
		} finally {
			GenericImageFactory.setFlgUseVirtualImages(false);
		}
	}
}
