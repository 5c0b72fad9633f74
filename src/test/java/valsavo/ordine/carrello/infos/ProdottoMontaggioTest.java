/*
 * Checks that building a composed poster for sending leaves the user's photo, and not a blank
 * image, in the product's original folder. Where the lab font folder is missing, setUp installs an
 * empty font table through InvioOrdiniTest, and tearDown clears it before closing the harness. The
 * test requires exactly one original and samples its horizontal centre near the top for red and
 * near the bottom for blue.
 */
package valsavo.ordine.carrello.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.invio.InvioOrdiniTest;
import valsavo.utils.JpegDiProva;

public class ProdottoMontaggioTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GuiOrdiniDiProva prova;

	@Before
	public void setUp() throws Exception {
		prova = GuiOrdiniDiProva.conCasaIn(tmp);
		InvioOrdiniTest.fontSenzaCartellaDelLaboratorio();
	}

	@After
	public void tearDown() throws Exception {
		// Cleared first, so the font table is reset even when build failed partway.
		InvioOrdiniTest.tabellaFont(null);
		prova.chiudi();
	}

	/**
	 * Montaggio per l'invio di un poster composto nell'editor: la foto importata nella
	 * cartella original del prodotto, quella che va al laboratorio, e' la foto dell'utente (sopra
	 * rossa, sotto blu), non un'immagine vuota delle sue misure.
	 */
	@Test
	public void ilMontaggioLasciaLaFotoNellOriginale() throws Exception {
		File foto = JpegDiProva.scrivi(tmp.newFile("mare.jpg"), 300, 200, 0, null);
		ProdottoItemForOrderInfos poster = InvioOrdiniTest.posterConFoto(prova, "poster", foto);
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();

		poster.build(prova.gui, ordine, prova.gui.getApplicationPath(), null, false, 1, null);

		String[] originali = new File(poster.getProdottoFolder(ordine), "original").list();
		assertEquals(1, originali.length);
		BufferedImage originale = ImageIO.read(new File(poster.getProdottoFolder(ordine), "original/" + originali[0]));
		// Sampling 10 pixels in from each edge avoids the border rows.
		assertTrue(JpegDiProva.rosso(originale.getRGB(originale.getWidth() / 2, 10)));
		assertTrue(JpegDiProva.blu(originale.getRGB(originale.getWidth() / 2, originale.getHeight() - 10)));
	}
}
