/*
 * Drives the Genius book option dialogs and checks the OpzioniGenius each one returns once OK is
 * pressed. The clicks are registered through DialogoDiProva before setVisible and act on the
 * dialog once it shows; the result is read after setVisible returns. caricaCatalogo loads the
 * shipped catalogue, whose group 300 product is the photo book. libroDelCatalogo swaps in a
 * rewritten copy of it, so that the same group becomes a smart, double, Qu or Dream Light book.
 * The reopening tests pass saved options with mandatory 24-hour delivery to the dialog's
 * initialize, press OK, and check that the flag is still set.
 */
package valsavo.geniusweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.menu.DialogoDiProva;
import valsavo.menu.GuiDiProva;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.basics.FourStrings;
import valsavo.webservices.ClienteDiProva;

/**
 * The photo-book options of a Genius book of the catalogue, chosen in the dialog
 * creaProdotto opens, come back as the OpzioniGenius handed to the editor.
 */
public class OpzioniLibroTest {

	/**
	 * Holds the rewritten catalogue that libroDelCatalogo writes, so each test gets a fresh copy
	 * that is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The frame is kept so that libroDelCatalogo can rebuild the host on the same frame.
	 */
	private JFrame frame;
	private GuiDiProva host;
	/**
	 * The group 300 product of the shipped catalogue; the first test expects its Genius type to be
	 * "libero".
	 */
	private ProdottoForMenu fotolibro;

	@Before
	public void caricaCatalogo() throws Exception {
		File catalogo = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		frame = new JFrame();
		host = new GuiDiProva(fileProdotti, catalogo.getParentFile()).conFrame(frame);
		fotolibro = MenuUtils.getProdottoPerIdGruppo(300, fileProdotti);
	}

	/**
	 * Closes the windows left open by each test, so that a dialog from a failed test is not found
	 * by the next test's steps.
	 */
	@After
	public void chiudi() {
		ClienteDiProva.chiudiFinestre();
	}

	@Test
	public void leSceltePassanoNelleOpzioniDelLibro() {
		// Precondition: the test relies on this type to build a plain photo-book dialog.
		assertEquals("libero", fotolibro.getGeniusType());
		JdOpzioniGenius jd = new JdOpzioniGenius(host.gui, fotolibro, fotolibro.getGeniusType(), fotolibro.workingPath, false,
				fotolibro.listaFormati.get(0).idProdotto);
		// The mini Epoque properties are switched off, as for a book that is not a mini Epoque.
		jd.setPropertiesPerMiniEpoque(false);
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				((JSpinner) DialogoDiProva.trova(d, "jsNumFogli")).setValue(12);
				// Choosing the UV "yes" radio is what makes isUvPerTutti true below; nothing
				// touches binding, so isWithRilegatura stays false.
				DialogoDiProva.clicca(d, "jRadioUvSi");
				DialogoDiProva.clicca(d, "jbOK");
			}
		});
		// The steps registered above run while the dialog is showing; the options below are read
		// only after this call returns.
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

	/**
	 * The ampersand is special in XML, so these texts check that toXmlDoc escapes it and that the
	 * reading constructor restores it.
	 */
	@Test
	public void iTestiConLaECommercialeSiSalvanoERileggono() {
		// The seventh argument is the number of sheets: 12 here, and 30 in the double-book test,
		// whose page list is checked to have 30 entries.
		OpzioniGenius opzioni = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 12,
				fotolibro.getGeniusType());
		opzioni.setInizialeBottone("Anna & Marco");
		opzioni.setOrdineMiniBookOffset(new OrdineMiniBookOffset(1, null, new ArrayList<PropertiesForSinglePageForOrder>(),
				"/foto/Anna & Marco/copertina.jpg"));

		// The options are rebuilt only from their XML document, so any text lost or mangled in
		// writing shows up here.
		OpzioniGenius riletta = new OpzioniGenius(opzioni.toXmlDoc());
		assertEquals("Anna & Marco", riletta.getInizialeBottone());
		assertEquals("/foto/Anna & Marco/copertina.jpg", riletta.getOrdineMiniBookOffset().getUserImagePathForCopertina());
	}

	@Test(timeout = 30000)
	public void ilLibroRiapertoEConfermatoTieneLaConsegnaIn24Ore() throws Exception {
		OpzioniGenius salvate = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 12,
				fotolibro.getGeniusType());
		salvate.setTassativo24Ore(true);
		JdOpzioniGenius jd = new JdOpzioniGenius(host.gui, fotolibro, fotolibro.getGeniusType(), fotolibro.workingPath, false, 3001);
		jd.setPropertiesPerMiniEpoque(false);
		// Passing the saved options with true reopens an existing book rather than creating one;
		// the dialog starts from their 24-hour flag.
		jd.inizialize(salvate, true, null);
		premiOK(jd);

		tieneLe24Ore(jd.getOpzioniGenius());
		// the loaded options, which the book's order saves, are updated too
		tieneLe24Ore(salvate);
	}

	@Test(timeout = 30000)
	public void loSmartBookRiapertoEConfermatoTieneLaConsegnaIn24Ore() throws Exception {
		ProdottoForMenu smartBook = libroDelCatalogo("smartBook");
		OpzioniGenius salvate = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 10,
				smartBook.getGeniusType());
		salvate.setTassativo24Ore(true);
		// A case colour is saved as well, as the options of a reopened smart book would carry one.
		salvate.setIdColoreValigiaSmartBook(1);
		JdOpzioniSmartBook jd = new JdOpzioniSmartBook(host.gui, smartBook, 3001, null);
		jd.initialize(salvate, true, null, new Hashtable<String, String>());
		premiOK(jd);

		tieneLe24Ore(jd.getOpzioniGenius());
	}

	@Test(timeout = 30000)
	public void ilDoubleBookRiapertoEConfermatoTieneConsegnaECartaDelLibro() throws Exception {
		ProdottoForMenu doubleBook = libroDelCatalogo("doubleBook");
		// saved with the non-personalized cover, on satin paper, without the pages' papers
		OpzioniGenius salvate = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 30,
				doubleBook.getGeniusType());
		salvate.setTassativo24Ore(true);
		// Paper id 2 of the order-book list is the one named "satinata", as each page's paper is
		// checked against that name below.
		salvate.setTipoCartaFotografica(OpzioniGeniusStatic.getTipoCartaGeniusPerId(2, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK));
		JdOpzioniEpoque jd = new JdOpzioniEpoque(host.gui, doubleBook, 3001);
		jd.initialize(salvate, true, null, null);
		premiOK(jd);

		OpzioniGenius opzioni = jd.getOpzioniGenius();
		tieneLe24Ore(opzioni);
		// One properties entry per sheet: the 30 sheets saved give 30 entries, and each must
		// inherit the book's satin paper.
		ArrayList<PropertiesForSinglePageForOrder> pagine = opzioni.getOrdineBookFotografico().getListaPropertiesForSinglePageForOrders();
		assertEquals(30, pagine.size());
		for (PropertiesForSinglePageForOrder pagina : pagine) {
			// The page index is in the message so that a failure names the page that lost the
			// paper.
			assertEquals("pagina " + pagina.getPageIndex(), "satinata", pagina.getTipoCartaGenius().getNome());
		}
	}

	@Test(timeout = 30000)
	public void ilQuBookRiapertoEConfermatoTieneLaConsegnaIn24Ore() throws Exception {
		ProdottoForMenu quBook = libroDelCatalogo("quBook");
		OpzioniGenius salvate = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 10,
				quBook.getGeniusType());
		salvate.setTassativo24Ore(true);
		JdOpzioniQuBook jd = new JdOpzioniQuBook(host.gui, quBook, 3001, null);
		jd.initialize(salvate, true, null, new Hashtable<String, String>());
		premiOK(jd);

		tieneLe24Ore(jd.getOpzioniGenius());
	}

	@Test(timeout = 30000)
	public void ilDreamLightRiapertoEConfermatoTieneLaConsegnaIn24Ore() throws Exception {
		ProdottoForMenu dreamLight = libroDelCatalogo("dreamLightLove");
		// saved with the cut cover, satin paper, a shopper colour and the names the dialog asks for
		OpzioniGenius salvate = new OpzioniGenius(300, 3001, null, OpzioniGeniusStatic.getFormatoBookGeniusById(3001), false, false, 10,
				dreamLight.getGeniusType());
		salvate.setTassativo24Ore(true);
		salvate.setWithCopertinaTaglioVivo(true);
		salvate.setTipoCartaFotografica(OpzioniGeniusStatic.getTipoCartaGeniusPerId(2, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK));
		salvate.setIdColoreShopperPerDream(1);
		salvate.setNomeSposiPerDream("Anna e Marco");
		// Only the first questionnaire text is filled; the other three stay null.
		salvate.setTestiQuestionarioJBookOrProdottoProDream(new FourStrings("Studio", null, null, null));
		JdOpzioniDreamLight jd = new JdOpzioniDreamLight(host.gui, dreamLight, 3001, null);
		jd.initialize(salvate, true, null, null);
		premiOK(jd);

		tieneLe24Ore(jd.getOpzioniGenius());
	}

	/** Shows the dialog and presses its OK. */
	private static void premiOK(javax.swing.JDialog jd) {
		// The click is registered before setVisible so that it can run once the dialog shows and
		// let setVisible return.
		DialogoDiProva.quandoAppare(new DialogoDiProva.Passi() {
			public void esegui(Dialog d) {
				DialogoDiProva.cliccaCampo(d, "jbOK");
			}
		});
		jd.setVisible(true);
	}

	/**
	 * Both flags are checked so that a confirmation that swaps the mandatory 24-hour delivery for
	 * 48 hours also fails.
	 */
	private static void tieneLe24Ore(OpzioniGenius opzioni) {
		assertNotNull(opzioni);
		assertTrue(opzioni.isTassativo24Ore());
		assertFalse(opzioni.isTassativo48Ore());
	}

	/**
	 * The catalogue with its 20x20 format offered also to smart, double, Qu and Dream Light books
	 * (with their price and a special cover, as the double book asks, and two offset minibook sets,
	 * as the Dream Light book asks), the book of group 300 being of the given kind.
	 */
	private ProdottoForMenu libroDelCatalogo(String geniusType) throws Exception {
		File originale = new File(getClass().getResource("/valsavo/prodotti/prodottiPro/catalogo/prodotti.xml").toURI());
		// String.replace rewrites every occurrence, so each pattern changes all matching elements.
		// A pattern missing from the catalogue leaves the text unchanged without any error.
		String xml = new String(Files.readAllBytes(originale.toPath()), StandardCharsets.UTF_8)
				.replace("valido_per=\"L\"", "valido_per=\"LSEUA\"")
				.replace("<prezzi>", "<prezzi><base prezzo=\"30\"/>")
				.replace("tipo=\"1\"/>", "tipo=\"1\"/><copertina id=\"2\" name=\"Copertina special\" tipo=\"1\"/>")
				.replace("<copertine><copertina id=\"1\"", "<minibooks><offset><comb nome=\"QUATTRO 20x20\"/><comb nome=\"OTTO 20x20\"/></offset></minibooks><copertine><copertina id=\"1\"")
				.replace("idGruppo=\"300\"", "idGruppo=\"300\" geniustype=\"" + geniusType + "\"");
		// The rewritten copy goes into the temporary folder, so the shipped catalogue resource is
		// never modified.
		File catalogo = tmp.newFile("prodotti.xml");
		Files.write(catalogo.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		FileProdotti fileProdotti = new FileProdotti(null, catalogo, null, null, false, "MULTISITE", 7, "", null, false, 0);
		// Replacing host makes the dialogs built afterwards use the rewritten catalogue, while the
		// folder given is still that of the original resource.
		host = new GuiDiProva(fileProdotti, originale.getParentFile()).conFrame(frame);
		return MenuUtils.getProdottoPerIdGruppo(300, fileProdotti);
	}
}
