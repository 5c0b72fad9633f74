package valsavo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import valsavo.commonsapp.Formato;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.kit.OpzioniKitStatic;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArt;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.items.TableImage;
import valsavo.utils.basics.MinMaxIntegers;
import valsavo.utils.version_infos.InfoForNewVersion;
import valsavo.utils.version_infos.UpdatesFileInfo;
import valsavo.xml.xmlUtilities;

/**
 * The sample install folder shipped with the code (install), read the way the
 * program reads it at startup: the catalogue through FileProdotti in MULTISITE mode with the new
 * menu, and app.conf after the program's own tool (prove.CifraXmlDocument) has encoded it.
 */
public class InstallazioneDiEsempioTest {

	private static final File BIN = new File("install/bin");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final boolean newMenu = JpSceltaProdotto.isNEW_MENU_USED();
	private final boolean sempreCategorie = JpMenu.isSHOW_ALWAYS_CATEGORIE();

	@After
	public void ripristina() {
		JpSceltaProdotto.setNEW_MENU_USED(newMenu, sempreCategorie);
	}

	/**
	 * Every category of the menu shows with its image and exactly one detail (the menu
	 * that keeps the categories on top shows no detail list, only the products of a sole detail),
	 * and the products cover each family the product creation branches on.
	 */
	@Test
	public void catalogoCaricatoDalProgramma() {
		// what readConfigFiles sets for MULTISITE before the products are loaded
		JpSceltaProdotto.setNEW_MENU_USED(true, true);
		FileProdotti fp = new FileProdotti(null, new File(BIN, "config/prodotti.xml"), null, "prodIncrem.xml", false, "MULTISITE", 7,
				BIN.getAbsolutePath(), null, false, 0);

		assertEquals(4, fp.getFormatiFotografici().getAlFormati().size());
		assertEquals(2, fp.getFormatiFotografici().getIdProdottoPhotoByStrformato("13x18"));

		ArrayList<Categoria> categorie = fp.getListaCategorie();
		assertEquals(10, categorie.size());
		for (Categoria c : categorie) {
			assertNotNull("immagine della categoria " + c.nomeCategoria, c.jbCenter.getIcon());
			ArrayList<CategoriaDettaglio> dettagli = MenuUtils.getListaCategorieDettaglioPerIdCategoria(c.idCategoria, fp);
			assertEquals(c.nomeCategoria, 1, dettagli.size());
			assertTrue(c.nomeCategoria, MenuUtils.getListaProdottiPerIdCategoriaDettaglio(dettagli.get(0).id, c.idCategoria, fp).size() > 0);
		}
		// group 2000 opens the editor on category 6
		assertNotNull(MenuUtils.getCategoriaPerId(6, fp));
		assertTrue(MenuUtils.getCategoriaPerId(9, fp).isKit());
		assertTrue(MenuUtils.getCategoriaPerId(10, fp).isProvini());

		ArrayList<String> famiglie = new ArrayList<String>();
		for (ProdottoForMenu p : fp.getListaProdottiPerMenu()) {
			if (p.idGruppo == MenuUtils.ID_PRODOTTO_FOTOGRAFICO) famiglie.add("stampe");
			if (p.isGenius()) famiglie.add("genius");
			if (p.isOffsetSingolo() && p.getIdTemplateOffsetSingolo() == null) famiglie.add("offsetLibero");
			if (p.isOffsetSingolo() && p.getIdTemplateOffsetSingolo() != null) famiglie.add("offsetTemplate");
			if (p.isOffsetMulti()) famiglie.add("offsetMulti");
			if (p.isOffsetMinimal()) famiglie.add("offsetMinimal");
			if (p.isFaiDaTe()) famiglie.add(ProdottoForMenu.isFaiDaTeConCliche(p.getTipoFaiDaTe()) ? "cliche" : p.getTipoFaiDaTe());
			if (p.isWithSceltaCalendario()) famiglie.add("calendario");
			if (p.getTipoProdotto_notnull().equals("happyFrameAuto")) famiglie.add("raccolta");
			if (p.listaFormati.get(0).prezzo > 0) famiglie.add("conPrezzo");
			if (p.isCopertinaPuzzle()) famiglie.add("copertinaPuzzle");
			if (p.getMargineSfumatoLatoMM() != null && p.getLarghezzaDorsoPerCordonaturaMM() != null) famiglie.add("copertinaCordonata");
			if ("prestige".equals(p.getGeniusType())) famiglie.add("prestige");
			if (p.isBoxFineArt()) famiglie.add("boxFineArt");
		}
		for (String f : new String[] { "stampe", "genius", "offsetLibero", "offsetTemplate", "offsetMulti", "offsetMinimal", "cliche",
				"partecipazioniMutivision", "inviti", "clipper", "calendario", "raccolta", "conPrezzo", "copertinaPuzzle", "copertinaCordonata",
				"prestige", "boxFineArt" })
			assertTrue(f, famiglie.contains(f));
		assertEquals(1, fp.getListaCalendariFotografici().size());
	}

	/**
	 * What the option dialog of each menu product reads as it opens is in the
	 * catalogue: offset papers and formats (a multipage paper for a multipage format, the
	 * template's paper and format), photo-book formats, kit formats, the banded price lists of
	 * the DIY, autocomposition and minimal-offset products, the calendars' working folders.
	 */
	@Test
	public void sezioniLetteDalleFinestreDiOpzioni() {
		JpSceltaProdotto.setNEW_MENU_USED(true, true);
		FileProdotti fp = new FileProdotti(null, new File(BIN, "config/prodotti.xml"), null, "prodIncrem.xml", false, "MULTISITE", 7,
				BIN.getAbsolutePath(), null, false, 0);

		assertFalse(OpzioniOffsetStatic.getTipiCartaOffsetDisponibili().isEmpty());
		assertNotNull(OpzioniStampaOffsetLiberoMulti.getCartaMultiPagina(OpzioniOffsetStatic.getTipiCartaOffsetDisponibiliForMultipage().get(0),
				OpzioniOffsetStatic.getFormatiOffsetDisponibiliForMultipage().get(0)));
		assertFalse(OpzioniKitStatic.getListaFormati().isEmpty());
		for (ProdottoForMenu p : fp.getListaProdottiPerMenu()) {
			String nome = p.getNomeProdotto(null);
			if (p.isGenius())
				assertFalse(nome, OpzioniGeniusStatic.getListaFormatiGenius(p.getGeniusType()).isEmpty());
			if (p.getIdTemplateOffsetSingolo() != null) {
				TemplateOffsetSingolo t = OpzioniOffsetStatic.getTemplateOffsetSingolo(p.getIdTemplateOffsetSingolo());
				assertNotNull(nome, t.getTipoCartaOffset());
				assertNotNull(nome, t.getFormatoOffset());
			}
			if (p.isFaiDaTe() || p.isAutocomposizioneOffsetPro() || p.isOffsetMinimal())
				assertNotNull(nome, p.getListinoConFascie(fp));
		}
		for (Calendario c : fp.getListaCalendariFotografici())
			assertNotNull(c.getNome(), c.getWorkingPath());
		assertEquals(1, fp.getListaCalendariOffset(false).size());
		for (Calendario c : fp.getListaCalendariOffset(false)) {
			assertNotNull(c.getNome(), c.getWorkingPath());
			assertNotNull(c.getNome(), fp.getListinoConFascePerCalendarioOffset(c));
		}
	}

	/**
	 * What the editors read from disk is in the sample folder: for each page of a photo calendar
	 * a model (thumbnail in t, the same name .gns in w) of the calendar's size, the offset
	 * backgrounds the invitations wizard lists (working and original beside each thumbnail), and
	 * the invitations' cover model, with a frame for the photos, and its first-page model.
	 */
	@Test
	public void fileLettiDagliEditor() {
		JpSceltaProdotto.setNEW_MENU_USED(true, true);
		FileProdotti fp = new FileProdotti(null, new File(BIN, "config/prodotti.xml"), null, "prodIncrem.xml", false, "MULTISITE", 7,
				BIN.getAbsolutePath(), null, false, 0);
		for (Calendario c : fp.getListaCalendariFotografici())
			for (int pagina = 1; pagina <= c.getNumFogli(); pagina++) {
				File cartella = new File(c.getWorkingPath(), "modelli/" + c.getModelliFolder() + "/" + pagina);
				File[] modelli = new File(cartella, "t").listFiles();
				assertTrue(cartella.getPath(), modelli != null && modelli.length > 0);
				for (File t : modelli) {
					Document modello = xmlUtilities.fileToXmlDocument(new File(cartella, "w/" + t.getName().replace(".jpg", ".gns")).getPath(), true);
					assertEquals(t.getPath(), "" + Math.round(c.getListaFormati().get(0).h * 10),
							xmlUtilities.retrieveNodeStringValue(modello, "pageinfo.tableFormat.h"));
				}
			}
		File[] sfondi = new File(JpEditProdottoExternal.getBackgroundThumbFolder(BIN.getAbsolutePath(), "offset")).listFiles();
		assertTrue(sfondi != null && sfondi.length > 0);
		for (File t : sfondi)
			for (String cartella : new String[] { "working", "original" })
				assertTrue(t.getName(), new File(t.getParentFile().getParentFile(), cartella + "/" + t.getName()).isFile());
		for (ProdottoForMenu p : fp.getListaProdottiPerMenu())
			if ("partecipazioniMutivision".equals(p.getTipoFaiDaTe())) {
				String copertina = JpEditProdottoExternal.scegliCopertinaPerWizard(p, null, null, p.workingPath, "");
				assertNotNull(xmlUtilities.fileToXmlDocument(copertina, true));
				assertNotNull(xmlUtilities.fileToXmlDocument(copertina.replace(".gns", "_2.gns"), true));
				// the auto-composed cover puts the chosen photos in the model's empty frames
				assertFalse(ImagingTableLibrary.getTableItemInfosFromXml(copertina, TableImage.TYPE_EMPTY_IMAGE).isEmpty());
			}
	}

	/**
	 * What each product's dialog and editor read to reach the cart with the quantity and price
	 * chosen: the photo book's minibook formats (JpOrdineGenius lists them, the order writes the
	 * chosen one) in a category the editor does not take for an old-style calendar, a flyer band
	 * for every quantity the dialog offers, the cliche's start-up price, the invitations' flags
	 * under which the editor saves their quantity and price, as many proof-sheet photos as the
	 * minimum asks.
	 */
	@Test
	public void datiLettiDaiLavoriDeiProdotti() {
		JpSceltaProdotto.setNEW_MENU_USED(true, true);
		FileProdotti fp = new FileProdotti(null, new File(BIN, "config/prodotti.xml"), null, "prodIncrem.xml", false, "MULTISITE", 7,
				BIN.getAbsolutePath(), null, false, 0);
		ArrayList<String> visti = new ArrayList<String>();
		for (ProdottoForMenu p : fp.getListaProdottiPerMenu()) {
			String nome = p.getNomeProdotto(null);
			if (p.isGenius()) {
				assertFalse(nome, OpzioniGeniusStatic.getFormatoBookGeniusById(p.listaFormati.get(0).idProdotto)
						.getVectorFormatiMiniBookFotografico().isEmpty());
				assertTrue(nome, p.idCategoria != ProdottoForMenu.ID_CATEGORIA_CALENDARI && p.idCategoria != ProdottoForMenu.ID_CATEGORIA_CALENDARI_YOUPHOTO);
				visti.add("libro");
			}
			if (p.getListinoConFascie(fp) != null) {
				// the dialogs offer every quantity between the bands' lowest and highest bound
				MinMaxIntegers qte = FileProdotti.getMinMaxDaListinoConFasce(p.getListinoConFascie(fp));
				for (int qta = qte.getMin(); qta <= Math.min(qte.getMax(), 1000); qta++)
					assertNotNull(nome + " " + qta, FileProdotti.getProperVoceListinoConFascia(p.getListinoConFascie(fp), qta));
				if (p.listaFormati.get(0).idProdotto == 7301)
					assertTrue(qte.getMax() >= 150);
			}
			if (ProdottoForMenu.isFaiDaTeConCliche(p.getTipoFaiDaTe())) {
				for (Formato f : p.listaFormati)
					assertTrue(nome, f.avviamentoPrezzo >= 0);
				visti.add("cliche");
			}
			if ("partecipazioniMutivision".equals(p.getTipoFaiDaTe()) || "inviti".equals(p.getTipoFaiDaTe())) {
				assertTrue(nome, p.isAutocomposizioneOffsetPro() && p.isOffsetMinimal());
				visti.add(p.getTipoFaiDaTe());
			}
			if (MenuUtils.getCategoriaPerId(p.idCategoria, fp).isProvini()) {
				assertTrue(nome, fp.getProdottoForEditingPerIdGruppo(p.idGruppo).numFogli >= OpzioniProvini.MIN_NUMBER_OF_FILES);
				visti.add("provini");
			}
		}
		for (String v : new String[] { "libro", "cliche", "partecipazioniMutivision", "inviti", "provini" })
			assertTrue(v, visti.contains(v));
	}

	/**
	 * The other install files the program reads: the catalogue that the ORIGINALFOTO, MIOFOTOLIBRO
	 * and ZERONOVEDESIGN modes (prodottiYOU.xml) and MULTISITE_B (prodottiMSB.xml) name by default,
	 * each showing a menu; orderphoto.vmoptions beside bin with the memory and language options
	 * in the form MainFrame reads and rewrites them; config/news.xml with entries for everyone and
	 * one for photographers only.
	 */
	@Test
	public void altriFileDellInstallazione() throws Exception {
		JpSceltaProdotto.setNEW_MENU_USED(true, false);
		String[][] modi = { { "prodottiYOU.xml", "MIOFOTOLIBRO" }, { "prodottiMSB.xml", "MULTISITE_B" } };
		for (String[] m : modi) {
			FileProdotti fp = new FileProdotti(null, new File(BIN, "config/" + m[0]), null, "prodIncrem.xml", false, m[1], 7,
					BIN.getAbsolutePath(), null, false, 0);
			assertFalse(m[0], fp.getListaCategorie().isEmpty());
			assertFalse(m[0], fp.getListaProdottiPerMenu().isEmpty());
		}

		String vm = new String(Files.readAllBytes(new File(BIN.getParentFile(), "orderphoto.vmoptions").toPath()));
		int xmx = vm.indexOf("-Xmx") + 4;
		assertTrue(Integer.parseInt(vm.substring(xmx, vm.indexOf("M", xmx))) > 0);
		int lingua = vm.indexOf("-Duser.language=") + "-Duser.language=".length();
		assertTrue(vm.substring(lingua, lingua + 2).matches("[a-z]{2}"));

		ArrayList<InfoForNewVersion> news = new UpdatesFileInfo(new File(BIN, "config/news.xml").getPath()).getListaNews();
		int perFotografi = 0;
		for (InfoForNewVersion n : news)
			if (n.isProfessional())
				perFotografi++;
		assertEquals(1, perFotografi);
		assertTrue(news.size() > 1);
	}

	/**
	 * The previews, the QR preview included: what each preview reads is in the sample folder. The
	 * accordion template's crease has the seven points of the eight areas the editor labels; the
	 * clipper has its grid and keeps the chosen quantity and price (autocomposition and minimal
	 * options, like the other DIY products); the prestige formats have both case covers with their
	 * size, a mini book, the double-book format and cover the quote and the editor pair with them,
	 * and the module folder the two case shapes Valigia3D reads; the box fine-art product has a name
	 * that shows the QR button and its format, paper and ribbon; the book demo of bookpanel.Main has
	 * its pages.
	 */
	@Test
	public void fileLettiDalleAnteprime() throws Exception {
		JpSceltaProdotto.setNEW_MENU_USED(true, true);
		FileProdotti fp = new FileProdotti(null, new File(BIN, "config/prodotti.xml"), null, "prodIncrem.xml", false, "MULTISITE", 7,
				BIN.getAbsolutePath(), null, false, 0);
		ArrayList<String> viste = new ArrayList<String>();
		for (ProdottoForMenu p : fp.getListaProdottiPerMenu()) {
			String nome = p.getNomeProdotto(null);
			Integer idTemplate = p.getIdTemplateOffsetSingolo();
			Cordonatura c = idTemplate == null ? null : OpzioniOffsetStatic.getTemplateOffsetSingolo(idTemplate).getCordonatura();
			if (c != null && c.getNomeCordonatura().equals("fisarmonica")) {
				assertEquals(nome, 7, c.getPuntiDiCordonatura().size());
				viste.add("fisarmonica");
			}
			if (FileProdotti.TIPO_FAIDATE_CLIPPER.equals(p.getTipoFaiDaTe())) {
				assertTrue(nome, p.listaFormati.get(0).numRighe > 0 && p.listaFormati.get(0).numColonne > 0);
				assertTrue(nome, p.isAutocomposizioneOffsetPro() && p.isOffsetMinimal());
				viste.add("clipper");
			}
			if ("prestige".equals(p.getGeniusType())) {
				for (FormatoBookGenius f : OpzioniGeniusStatic.getListaFormatiGenius("prestige")) {
					for (int idCopertina : new int[] { OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_PERSONALIZZATA_STILE_TOUCH,
							OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213 })
						assertTrue(f.nome, f.getCopertinaBookPerId(idCopertina).getwBoxPrestigeCM() > 0);
					assertFalse(f.nome, f.getVectorCombinazioniMiniOffset().isEmpty());
					assertNotNull(f.nome, OpzioniGeniusStatic.recuperaFormatoPerDoubleBookDaNomeFormatoCorrispondente(f.nome));
					// the double book's cover page at the end of the editor is sized from it
					assertTrue(f.nome, OpzioniGeniusStatic.getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(f.nome).getwPersCM() > 0);
					viste.add("prestige");
				}
				for (String sagoma : new String[] { "sagoma_Prestige_3d.jpg", "sagoma_Prestige_3d.png" })
					assertNotNull(sagoma, ImageIO.read(new File(p.workingPath, "images/" + sagoma)));
			}
			if (p.isBoxFineArt() && nome.equalsIgnoreCase("Trailer Book")) {
				assertTrue(nome, p.getNumMaxFogli() >= fp.getProdottoForEditingPerIdGruppo(p.idGruppo).numFogli);
				assertTrue(BoxFineArt.getListaFormati().stream().anyMatch(f -> f.isTrailerBook()));
				assertTrue(BoxFineArt.getListaTipiCarta().stream().anyMatch(t -> t.isTrailerBook()));
				assertTrue(BoxFineArt.getListaTipiNastro().stream().anyMatch(n -> n.isTrailerBook()));
				viste.add("qrCode");
			}
		}
		for (String v : new String[] { "fisarmonica", "clipper", "prestige", "qrCode" })
			assertTrue(v, viste.contains(v));
		for (String pagina : new String[] { "001", "002", "003", "004", "005", "006", "007", "008", "009", "999" })
			assertNotNull(pagina, ImageIO.read(bookpanel.Main.class.getResource("demo_images/demo_" + pagina + ".jpg")));
	}

	/** An app.conf encoded by the program's own tool reads back with what the startup needs. */
	@Test
	public void appConfCifratoDalProgramma() throws Exception {
		File conf = new File(tmp.getRoot(), "app.conf");
		Files.copy(new File(BIN, "config/app.conf").toPath(), conf.toPath());
		prove.CifraXmlDocument.main(new String[] { conf.getAbsolutePath() });

		Document doc = xmlUtilities.fileToXmlDocument(conf.getAbsolutePath() + "cifrato", true);
		Node root = doc.getFirstChild();
		assertEquals("conf", root.getNodeName());
		assertEquals("MULTISITE", xmlUtilities.retrieveNodeStringValue(root, "mode"));
		// a urlSito without two dots gives no exename, so it must be set
		assertEquals("orderphoto", xmlUtilities.retrieveNodeStringValue(root, "exename"));
		assertTrue(xmlUtilities.retrieveNodeStringValue(root, "urlSito").endsWith("/dbMultisite2"));
		// MULTISITE skips the Orderphoto configuration panel only with idSito > 1 and passwordResetted
		assertTrue(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(root, "idSito")) > 1);
		assertEquals("true", xmlUtilities.retrieveNodeStringValue(root, "passwordResetted"));
	}
}
