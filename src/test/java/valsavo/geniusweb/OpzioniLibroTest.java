package valsavo.geniusweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.prodotti.FileProdotti;
import valsavo.webservices.ClienteDiProva;

/**
 * The photo-book options of a Genius book of the catalogue, chosen in the dialog
 * creaProdotto opens, come back as the OpzioniGenius handed to the editor.
 */
public class OpzioniLibroTest {

	private JFrame frame;
	private GuiDiProva host;
	private ProdottoForMenu fotolibro;

	@Before
	public void caricaCatalogo() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		frame = new JFrame();
		host = new GuiDiProva(fileProdotti, catalogo.getParentFile()).conFrame(frame);
		fotolibro = MenuUtils.getProdottoPerIdGruppo(300, fileProdotti);
	}

	@After
	public void chiudi() {
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void leSceltePassanoNelleOpzioniDelLibro() {
		assertEquals("libero", fotolibro.getGeniusType());
		JdOpzioniGenius jd = new JdOpzioniGenius(host.gui, fotolibro, fotolibro.getGeniusType(), fotolibro.workingPath, false,
				fotolibro.listaFormati.get(0).idProdotto);
		jd.setPropertiesPerMiniEpoque(false);
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				((JSpinner) DialogoDiProva.trova(d, "jsNumFogli")).setValue(12);
				DialogoDiProva.clicca(d, "jRadioUvSi");
				DialogoDiProva.clicca(d, "jbOK");
			}
		});
		jd.setVisible(true);

		OpzioniGenius opzioni = jd.getOpzioniGenius();
		assertNotNull(opzioni);
		// the only libero format of the catalogue is preselected
		assertEquals(3001, opzioni.getFormatoBookGenius().proId);
		assertEquals(Integer.valueOf(3001), opzioni.getIdProdotto());
		assertEquals(12, opzioni.getNumFogli());
		assertTrue(opzioni.isUvPerTutti());
		assertFalse(opzioni.isWithRilegatura());
	}

	@Test
	public void iTestiConLaECommercialeSiSalvanoERileggono() {
		OpzioniGenius opzioni = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 12,
				fotolibro.getGeniusType());
		opzioni.setInizialeBottone("Anna & Marco");
		opzioni.setOrdineMiniBookOffset(new OrdineMiniBookOffset(1, null, new ArrayList<PropertiesForSinglePageForOrder>(),
				"/foto/Anna & Marco/copertina.jpg"));

		OpzioniGenius riletta = new OpzioniGenius(opzioni.toXmlDoc());
		assertEquals("Anna & Marco", riletta.getInizialeBottone());
		assertEquals("/foto/Anna & Marco/copertina.jpg", riletta.getOrdineMiniBookOffset().getUserImagePathForCopertina());
	}
}
