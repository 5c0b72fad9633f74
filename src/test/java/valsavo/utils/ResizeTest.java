package valsavo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.prodotti.FormatiFotografici;
import valsavo.xml.xmlUtilities;

/** La stampa di una foto: il JPEG dell'ordine diventa il JPEG del formato di stampa a 200 dpi. */
public class ResizeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Foto 1800x1000 con EXIF "ruotare a destra" (6) e formato 10x15: la foto girata (1000x1800)
	 * viene tagliata dall'alto in proporzione 10x15 e ridotta a 787x1181 pixel; la parte rossa,
	 * in alto nel file, finisce a destra.
	 */
	@Test
	public void fotoGirataSecondoExifETagliataAlFormato() throws Exception {
		File foto = JpegDiProva.scrivi(tmp.newFile("foto.jpg"), 1800, 1000, 6, "2021:05:04 10:20:30");

		BufferedImage stampa = stampa(foto, new Rectangle(0, 0, 100, 150), false);

		assertEquals(new Dimension(787, 1181), new Dimension(stampa.getWidth(), stampa.getHeight()));
		assertTrue(JpegDiProva.rosso(stampa.getRGB(700, 600)));
		assertTrue(JpegDiProva.blu(stampa.getRGB(80, 600)));
	}

	/** Foto adattata al formato: tutta la foto, centrata sul foglio 1181x787, con bande bianche. */
	@Test
	public void fotoAdattataAlFormatoConBandeBianche() throws Exception {
		File foto = JpegDiProva.scrivi(tmp.newFile("foto.jpg"), 1800, 600, 0, null);

		BufferedImage stampa = stampa(foto, null, true);

		assertEquals(new Dimension(1181, 787), new Dimension(stampa.getWidth(), stampa.getHeight()));
		assertTrue(JpegDiProva.bianco(stampa.getRGB(590, 20)));
		assertTrue(JpegDiProva.rosso(stampa.getRGB(590, 300)));
		assertTrue(JpegDiProva.blu(stampa.getRGB(590, 480)));
	}

	/** Una foto salvata sopra se stessa, con se stessa come fonte dei metadati, tiene la data EXIF. */
	@Test
	public void fotoSalvataSuSeStessaTieneLaDataDiScatto() throws Exception {
		File foto = JpegDiProva.scrivi(tmp.newFile("foto.jpg"), 60, 40, 1, "2021:05:04 10:20:30");
		Date scatto = LLJTUtils.getDate(foto.getAbsolutePath());

		Resize.saveImage(Resize.readImage(foto.getAbsolutePath()), foto.getAbsolutePath(), foto.getAbsolutePath());

		assertEquals(scatto, LLJTUtils.getDate(foto.getAbsolutePath()));
	}

	private BufferedImage stampa(File foto, Rectangle taglio, boolean adattata) throws Exception {
		FormatiFotografici formati = new FormatiFotografici(xmlUtilities.StringToXmlDocument(
				"<formati><f stringa=\"10x15\" prodid=\"7\" prof=\"F\" w=\"10\" h=\"15\"/></formati>").getFirstChild(), false);
		PhotoItemForOrderInfos item = new PhotoItemForOrderInfos(formati, foto.getAbsolutePath(), foto.getName(),
				new Dimension(100, 180), 7, "10x15", "LUCIDA", 1, null, taglio, adattata, false, false, false,
				null, "img0001", null);
		byte[] jpeg = item.buildImageForPhoto(foto, tmp.getRoot().getAbsolutePath(), tmp.newFolder());
		return ImageIO.read(new ByteArrayInputStream(jpeg));
	}
}
