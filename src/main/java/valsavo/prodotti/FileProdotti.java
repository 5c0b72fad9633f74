/*
 * Loads a products configuration from XML files into in-memory tables and lists, and prices offset
 * and pro orders from what was loaded. carifaFileProdotti and getProdottiFile choose which file to
 * read from the system mode, the sub-mode and an optional album directory. The constructors store
 * their settings and call reload, which rebuilds the collections, reads side files (composite
 * products, per-site data, incremental billing), then reads sections from the main document or the
 * pro configuration document, and finally builds categories and menu products. Several sections
 * write static fields of other classes, so the most recently loaded instance sets values that the
 * whole process sees. The static pricing methods take a loaded FileProdotti and combine band
 * lists, incremental tables, box prices, extras and discounts, while per-client pro products added
 * after loading are applied again on every reload.
 */
package valsavo.prodotti;

import java.awt.Color;
import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import valsavo.awts.JdOptionPane;
import valsavo.awts.listinoPO.VoceListino;
import valsavo.commonsapp.AgendaKronosAccoppiata;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.ProdottoForMenuBasic;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.ExtraOption;
import valsavo.commonsapp.offset.Extras;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.procms.dal.DBConstants;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.PromoSerigrafia;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.kit.OpzioniKitStatic;
import valsavo.menu.ButtonCategoriaRapido;
import valsavo.menu.Categoria;
import valsavo.menu.CategoriaDettaglio;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.listinispecial.BoxInfos;
import valsavo.ordine.listinispecial.ColorInfos;
import valsavo.ordine.listinispecial.Fascia;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.MiniEpoqueDaOrdineFotoGraficoInfo;
import valsavo.prodotti.bollettazioneIncrementale.BollettazioneIncrementale;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.dettaglifileprodotti.SfondoATempo;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetOptions;
import valsavo.prodotti.prodottiComposti.FormatoPadre;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottiPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoComposto;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoPadre;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArt;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.utils.basics.MinMaxIntegers;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Getters hand out the live collections, not copies, so a caller that changes a returned list or
 * table changes this instance until the next reload replaces it. All lookups assume reload has
 * finished, and most of them do a linear or enumeration search over what it built.
 */
public class FileProdotti
{

	/**
	 * Values the tipoFaiDaTe attribute of a product element can carry. getProdottoForMenuBasic
	 * copies that attribute text unchanged and does not check it against these names.
	 */
	public static final String TIPO_FAIDATE_CLIPPER = "clipper";
	public static final String TIPO_FAIDATE_ESPOSITORE = "espositore";
	public static final String TIPO_FAIDATE_PARTECIPAZIONI_MULTIVISION = "partecipazioniMutivision";
	public static final String TIPO_FAIDATE_NASTRO_PERSONALIZZATO = "nastroPersonalizzato";
	public static final String TIPO_FAIDATE_NASTRO_PER_VELINA = "nastroPerVelina";
	public static final String TIPO_FAIDATE_VELINE_PERSONALIZZATE = "velinePersonalizzate";
	public static final String TIPO_FAIDATE_BRISTOL_PERSONALIZZATI = "bristolPersonalizzati";
	
	/**
	 * Values for the tipoProdotto attribute, which getProdottoForMenuBasic stores as read and sets
	 * to the empty string when the attribute is absent.
	 */
	public static final String TIPO_PRODOTTO_SLIMBOOK = "slimbook";
	public static final String TIPO_PRODOTTO_SLIMBOOK_AUTO = "slimbookCarnevaleAuto";
	public static final String TIPO_PRODOTTO_SPIRALE_CARNEVALE_AUTO = "spiraleCarnevaleAuto";
	public static final String TIPO_PRODOTTO_PASSEPARTOUT_CARNEVALE_AUTO = "cartellinaCarnevalepassepartout";
	public static final String TIPO_PRODOTTO_CARTELLINA_PERSONSALIZZATA_CARNEVALE_CARNEVALE_AUTO = "cartellinaPersonalizzataCarnevaleAuto";
	public static final String TIPO_PRODOTTO_FOTO_GRAPHIC_SQUARE_CARNEVALE_AUTO = "cartellinaCarnevaleFotoGraphicSquare";
	public static final String TIPO_PRODOTTO_HAPPY_FRAME_AUTO = "happyFrameAuto";
	public static final String TIPO_PRODOTTO_MULTI_FOGLIO_MINI_AUTO = "multiFoglioMiniAuto";
	public static final String TIPO_PRODOTTO_CARTELLINA_CARNEVALE_GRANDE = "cartellinaCarnevaleGrande";
	
	public static final String TIPO_PRODOTTO_GENIUS_BASE = "geniusBase";
	public static final String TIPO_PRODOTTO_FOTOBOOK_CARTONATO_PRO = "fotoCartonatoPro";
	public static final String TIPO_PRODOTTO_OFFBOOK = "offBook";
	
	/**
	 * Fixed sizes and prices that no products file provides, so changing them means changing this
	 * code rather than editing the XML.
	 */
	public static final int CLIPPER_SPESSORE_RIMBOCCO_MM = 20;
	public static final int ESPOSITORE_SPESSORE_RIMBOCCO_MM = 7;
	public static final double TOUCHBOOK_PREZZO_TASSATIVO_48_ORE = 30;
	public static final double TOUCHBOOK_PREZZO_MASTERIZZAZIONE = 5;
	public static final double MEMORY_SMARTBOOK_PREZZO_TASSATIVO = 20;
	public static final double PRESTIGE_PREZZO_TASSATIVO_48_ORE = 45;
	
	/**
	 * Billing codes, kept as strings, and a price for the coupled double book. Like the constants
	 * above, they are fixed here and not read from XML.
	 */
	public static final String DOUBLE_BOOK_ACCOPPIATO_CODICE_NORMALE = "6883";
	public static final String DOUBLE_BOOK_ACCOPPIATO_CODICE_PRECALCOLATO_FITTIZIO = "3859";
	public static final double DOUBLE_BOOK_ACCOPPIATO_PREZZO_PRECALCOLATO_FITTIZIO = 1;

	/**
	 * Static and not final, so other code can reassign them at runtime, and every instance then
	 * sees the new value.
	 */
	public static String CODICE_BOLLETTAZIONE_GIOCHERELLO_OMAGGIO = "6886";
	public static String CODICE_BOLLETTAZIONE_MINIBROCHURE_HAPPY_FRAME = "6888";

	/**
	 * Global to every instance and read during reload, so a change takes effect on the next
	 * reload.
	 */
	private static boolean SHOW_ALWAYS_PROFESSIONAL_PRODUCTS = false;
	/**
	 * manageProdotto reads this for products flagged forSuperAdmin. Like the flag above it is
	 * static, and a change affects only products loaded by later reloads.
	 */
	private static boolean SHOW_PRODUCTS_PER_SUPER_ADMIN = false;
	
	/**
	 * The campionario discount percentages. When one of them is passed to
	 * getPrezzoBollettazioneOffsetPro as the campionario percentage, 50 halves the total there and
	 * 30 removes thirty per cent of it.
	 */
	private static int PERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI_DEFAULT = 50;
	private static int PERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI_PER_YOUPHOTO_EU = 30;

	/**
	 * Optional pro configuration document. When it is set, reload reads most sections from it
	 * instead of the main file. It is read only during reload, so a new value takes effect on the
	 * next reload.
	 */
	private Document xmlDocPerProdottiPro;
	/**
	 * The main products file. When it is null, reload stops after resetting its collections. Its
	 * parent directory is also where reload looks for the composite, per-site and incremental
	 * billing files.
	 */
	private File xmlFileProdotti;
	/**
	 * The fallback directory and file name for the incremental billing table. reload tries the
	 * products file's directory first and this directory second.
	 */
	private File dirPerFileBollettazioneIncrementale;
	private String fileNameBollettazioneIncrementale;
	/**
	 * Set from the constructors' forMultiSiteAdmin argument. It decides whether professional
	 * categories, and through manageProdotto professional products, enter the menu.
	 */
	private boolean professional;
	/**
	 * Compared with "MULTISITE" and "MULTISITE_B" to choose the side files and the category and
	 * product filtering rules.
	 */
	private String systemMode;
	/**
	 * Selects the per-site node in proPerSito.xml and drives MSB_ID filtering in MULTISITE_B mode.
	 * For products, 0 admits every product that has a site list.
	 */
	private int idSito;
	/**
	 * Prefix for the relative image and icon paths read from the XML. workingPath attributes are
	 * resolved against its parent directory instead.
	 */
	private String appPath;
	/**
	 * Null for loads without a GUI. Its presence changes reload's error handling from throwing to
	 * showing a dialog, and after each reload it receives this instance, its photographic formats
	 * and any exchange rate found.
	 */
	private OrderInfoGui orderInfoGui;

	/**
	 * Order-book mode on site 12 gets the EU percentage; every other case gets the default.
	 */
	public static int getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(OrderInfoGui orderInfoGui)
	{
		// orderInfoGui must not be null. The site is taken from the GUI, not from this class's
		// idSito field.
		if (orderInfoGui.isOrderBookMode() && orderInfoGui.getIdSito() == 12)
		{
			return PERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI_PER_YOUPHOTO_EU;
		}
		else
		{
			return PERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI_DEFAULT;
		}
	}

	public static boolean isSHOW_ALWAYS_PROFESSIONAL_PRODUCTS()
	{
		return SHOW_ALWAYS_PROFESSIONAL_PRODUCTS;
	}

	public static void setSHOW_ALWAYS_PROFESSIONAL_PRODUCTS(boolean aSHOW_ALWAYS_PROFESSIONAL_PRODUCTS)
	{
		SHOW_ALWAYS_PROFESSIONAL_PRODUCTS = aSHOW_ALWAYS_PROFESSIONAL_PRODUCTS;
	}

	public static boolean isSHOW_PRODUCTS_PER_SUPER_ADMIN()
	{
		return SHOW_PRODUCTS_PER_SUPER_ADMIN;
	}

	/**
	 * The value goes straight into SHOW_PRODUCTS_PER_SUPER_ADMIN, even though the parameter has a
	 * different name. It is applied when manageProdotto next runs.
	 */
	public static void setSHOW_PRODUCTS_PER_SUPER_ADMIN(boolean aSHOW_PRODUCTS_PER_CREAZIONE_MODELLI)
	{
		SHOW_PRODUCTS_PER_SUPER_ADMIN = aSHOW_PRODUCTS_PER_CREAZIONE_MODELLI;
	}

	/**
	 * Both values go to StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa whenever a
	 * price or sheet-count attribute is read, and to the static offset, genius and incremental
	 * loaders. They can therefore change which XML attribute supplies a price.
	 */
	private boolean isSitoForEuropa = false;
	private Integer idFasciaPrezziOrderphoto = 0;

	/**
	 * The composite product tables are filled only in MULTISITE mode and only when
	 * prodottiComposti.xml exists. Unlike the collections reset at the top of reload, they keep
	 * their previous contents when a later reload finds no file.
	 */
	private Hashtable<Integer, FormatoPadre> htFormatiPerProdottoPadre;
	private Hashtable<Integer, ProdottoPadre> htProdottiPadre = null;
	private Hashtable<Integer, ProdottoFiglio> htProdottiFiglio = null;
	private ProdottiPerSito prodottiPerSito = null;

	// variabili xml
	private double versione = 1.0;
	/**
	 * Stays 0 until a per-client products file with a version section is added.
	 */
	private double versionePerCliente = 0.0;
	/**
	 * Becomes null when a load with a GUI fails, so callers must check it before using the table.
	 */
	private Hashtable<Integer, ProdottoForEditing> htProdotti; // chiave = id gruppo; valore = prodotto per editing
	/**
	 * Keyed by product id. It is filled from the prodottiPRO section of the main file and then
	 * from any per-client file, and a later entry replaces an earlier one with the same id.
	 */
	private Hashtable<Integer, ProdottoPro> htProdottiPro;
	/**
	 * Filled only when the main file has a configScatoleBorse section. reload does not reset it,
	 * so a later reload without that section keeps the old table.
	 */
	private Hashtable<Integer, ArrayList<ContenitoreLibroPerProdottoComponibile>> htContenitoriLibroPerProdottoComponibile;
	/**
	 * Keyed by event id. It must be filled before categories are built, because every Categoria is
	 * given this table.
	 */
	private Hashtable<Integer, Evento> htEventi;
	private Hashtable<String, String> htKeyWordsComplete; // chiave= chiave
															// keyword;
															// valore=
															// descrizione
															// keyword
	private Hashtable<Integer, ButtonCategoriaRapido> htCategorieRapide;
	/**
	 * Holds only categories that passed the mode filter. A category that fails the filter leaves
	 * no entry here, although its detail categories are still recorded.
	 */
	private ArrayList<Categoria> listaCategorie;
	/**
	 * Gets one entry for every detail category read, including detail categories under a main
	 * category that failed the filter.
	 */
	private ArrayList<CategoriaDettaglio> listaCategorieDettaglio = new ArrayList<CategoriaDettaglio>();
	/**
	 * Products that passed manageProdotto's filter, in file order. It can hold several products
	 * with the same group id, while htProdotti keeps only the last of them.
	 */
	private ArrayList<ProdottoForMenu> listaProdottiPerMenu = new ArrayList<ProdottoForMenu>();
	/**
	 * manageBoxes appends to this list, and getBoxInfos searches it linearly by box id.
	 */
	private ArrayList<BoxInfos> listaBoxes = new ArrayList<BoxInfos>();
	/**
	 * Photographic, offset and mini offset calendars. getCalendarioPerIdGruppo searches them in
	 * this order.
	 */
	private ArrayList<Calendario> listaCalendariFotografici = new ArrayList<Calendario>();
	private ArrayList<Calendario> listaCalendariOffset = new ArrayList<Calendario>();
	private ArrayList<Calendario> listaCalendariOffsetMini = new ArrayList<Calendario>();
	/**
	 * Set only when the main file has the sfondoatempo section. reload does not clear it, so a
	 * missing section keeps the previous value.
	 */
	private SfondoATempo sfondoATempo;
	/**
	 * Built from the formatifotografici section with the current professional flag. reload does
	 * not clear it, so a missing section keeps the previous value.
	 */
	private FormatiFotografici formatiFotografici;
	/**
	 * Price bands keyed by id. manageFasce replaces the whole table, and manageListiniConFasce
	 * reads it to attach a band to every price entry.
	 */
	private Hashtable<Integer, Fascia> htFasce;
	/**
	 * Band price lists keyed by product id. It stays null until a listiniConFasce section is
	 * loaded, and the lookups then return null.
	 */
	private Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce;
	/**
	 * Sheet thresholds grouped by product id. It stays null until loaded, and getlistaSogliaPrezzi
	 * then returns null.
	 */
	private Hashtable<Integer, ArrayList<SogliaPrezzi>> htListinoConSoglie;
	/**
	 * Fustelle, offset kits and both promotion lists are created only by their section loaders.
	 * reload leaves them untouched when the section is missing.
	 */
	private ArrayList<Fustella> listaFustelle;
	private Hashtable<Integer, KitOffset> htKitsOffset;
	private ArrayList<PromozioneSenzaCodice> listaPromozioniSenzaCodice;
	private ArrayList<PromoSerigrafia> listaPromoSerigrafia;

	/**
	 * Maps a key from BollettazioneIncrementale.getHtKey (product, format, UV) to prices by sheet
	 * count. reload resets it to an empty table before reading the file, so a mode without a file
	 * prices every incremental lookup from 0.
	 */
	private Hashtable<String, Hashtable<Integer, Double>> htListinoBollettazioneIncrementale;
	/**
	 * Stays 0 when the products file has no spedizione section.
	 */
	private double COSTO_BASE_SPEDIZIONE;
	/**
	 * A fixed amount, not read from the products file.
	 */
	public static final double INCREMENTO_PREZZO_SPEDIZIONE_PER_CONTRASSEGNO = 3;

	/**
	 * Holds the last text read from the carnevale section, even empty text, although only a
	 * non-empty value is copied into ConfigurationFileCarnevale.
	 */
	private String carnevaleConfigurationFileName;

	/**
	 * Set only by carifaFileProdotti or the setter. reload never touches it.
	 */
	private PackagingConfiguration packagingConfiguration = null;

	/**
	 * Names of direct children of the root element, as getSectionNode looks them up. The
	 * comparison is exact, so the XML element names must match these strings including case.
	 */
	private static final String XML_SECTION_NODE_NAME_VERSIONE = "versione";
	public static final String XML_SECTION_NODE_NAME_PRODOTTI = "prodotti";
	private static final String XML_SECTION_NODE_NAME_PRODOTTI_PRO = "prodottiPRO";
	private static final String XML_SECTION_NODE_NAME_EVENTI = "eventi";
	private static final String XML_SECTION_NODE_NAME_BUTTONS = "buttons";
	private static final String XML_SECTION_NODE_NAME_SPEDIZIONE = "spedizione";
	private static final String XML_SECTION_NODE_NAME_STAMPAOFFSET = "stampaoffset";
	private static final String XML_SECTION_NODE_NAME_KIT = "kit";
	private static final String XML_SECTION_NODE_NAME_FORMATI_FOTOGRAFICI = "formatifotografici";
	public static final String XML_SECTION_NODE_NAME_GENIUS = "genius";
	private static final String XML_SECTION_NODE_FASCE = "fasce";
	private static final String XML_SECTION_NODE_LISTINI_CON_FASCE = "listiniConFasce";
	private static final String XML_SECTION_NODE_BOXES = "boxes";
	private static final String XML_SECTION_NODE_SFONDOATEMPO = "sfondoatempo";
	private static final String XML_SECTION_NODE_PROMOZIONI = "promozioniAdmin";
	private static final String XML_SECTION_NODE_SOGLIE_PREZZI = "sogliePrezzi";
	private static final String XML_SECTION_NODE_KITS_OFFSET = "kitsOffset";
	private static final String XML_SECTION_NODE_CALENDARI = "calendari";
	public static final String XML_SECTION_NODE_CALENDARI_OFFSET = "calendariOffset";
	private static final String XML_SECTION_NODE_FUSTELLE = "fustelle";
	private static final String XML_SECTION_NODE_ALTRI_PREZZI = "altriPrezzi";
	private static final String XML_SECTION_NODE_PROMO_SERIGRAFIA = "promoSerigrafia";
	private static final String XML_SECTION_NODE_CONFIGURATION_CARNEVALE_FILE_NAME = "configurationFileNameCarnevale";

	/**
	 * Remembered by addProdottiProPerCliente so that reload can apply the per-client products
	 * again after it recreates htProdottiPro.
	 */
	File xmlFileProdottiPerCliente;

	/**
	 * Stores every setting and loads at once, and forMultiSiteAdmin becomes the professional flag.
	 * With a null orderInfoGui, a load error leaves the constructor as a RuntimeException.
	 */
	public FileProdotti(OrderInfoGui orderInfoGui, File xmlFileProdotti, File dirPerFileBollettazioneIncrementale,
			String fileNameBollettazioneIncrementale,
			boolean forMultiSiteAdmin, String systemMode, int idSito, String appPath, Document xmlDocPerFileProdottiPro,
			boolean _isSitoForEuropa, Integer idFasciaPrezziOrderphoto)
	{
		initializeProdottiAndEventi(xmlFileProdotti, dirPerFileBollettazioneIncrementale, fileNameBollettazioneIncrementale,
				forMultiSiteAdmin, systemMode, idSito, appPath,
				orderInfoGui, xmlDocPerFileProdottiPro, _isSitoForEuropa, idFasciaPrezziOrderphoto);
	}

	/**
	 * Loads as multi-site admin without a GUI and without a fallback directory for the incremental
	 * billing file.
	 */
	public FileProdotti(File dirContainingFileProdotti, String systemMode, String systemSubMode, int idSito, boolean _isSitoForEuropa,
			Integer idFasciaPrezziOrderphoto)
	{
		// The file is chosen by mode alone. Unlike carifaFileProdotti, no album directory override
		// or pro configuration document is used, and the application path is empty, so image paths
		// become "/" followed by the attribute value.
		File prodottiFile = getProdottiFile(dirContainingFileProdotti, systemMode, systemSubMode);

		String _fileNameBollettazioneIncrementale = getFileBollettazioneIncremetaleName(dirContainingFileProdotti, systemMode, systemSubMode);

		boolean forMultisiteAdmin = true;
		// A null GUI makes reload throw on error instead of showing a dialog, and skips the
		// exchange rate and the GUI registration at the end of the load.
		initializeProdottiAndEventi(prodottiFile, null, _fileNameBollettazioneIncrementale, forMultisiteAdmin, systemMode, idSito, "", null,
				null, _isSitoForEuropa, idFasciaPrezziOrderphoto);
	}

	/**
	 * systemMode defaults to MULTISITE, and the sub-mode is read from the document only when none
	 * is passed. idSito comes from the document, falls back to 3 for MULTISITE_B, and is 0
	 * otherwise.
	 */
	public static FileProdotti carifaFileProdotti(Document doc, File dirCointaingProdottiFiles,
			boolean continueIfFileProdottiNotExist, String systemSubMode, File albumDir, boolean isSitoForEuropa,
			Integer idFasciaPrezziOrderphoto) throws C_Exception
	{
		// Every value is read from children of the document's first child, so that child must be
		// the root configuration element.
		String systemMode = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "systemMode");
		if (systemMode == null)
		{
			systemMode = "MULTISITE";
		}

		if (systemSubMode == null || systemSubMode.equals(""))
		{
			systemSubMode = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "systemSubMode");
		}

		String strIdSito = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idSito");
		int idSito = 0;
		if (strIdSito != null)
		{
			// Non-numeric idSito text throws NumberFormatException out of this method before any
			// file is read.
			idSito = Integer.parseInt(strIdSito);
		}
		else
		{
			if (systemMode.equals("MULTISITE_B"))
			{
				idSito = 3;
			}
		}

		// Both the pro configuration and the album products file are optional. Without the
		// configuration the document stays null, and reload then reads every section from the
		// chosen products file.
		File xmlFileConfigurazioneGeniusPerProdottiPro = new File(albumDir,
				ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME);
		Document xmlDocPerProdottiPro = null;
		if (xmlFileConfigurazioneGeniusPerProdottiPro.exists())
		{
			xmlDocPerProdottiPro = xmlUtilities.fileToXmlDocument(xmlFileConfigurazioneGeniusPerProdottiPro.getAbsolutePath(), true);
		}

		File prodottiFileDaAlbumDir = null;
		File tmp = new File(albumDir, ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME);
		if (tmp.exists())
		{
			prodottiFileDaAlbumDir = tmp;
		}

		File prodottiFile;
		// A products file in the album directory takes precedence over the one chosen by mode.
		if (prodottiFileDaAlbumDir != null && prodottiFileDaAlbumDir.exists())
		{
			prodottiFile = prodottiFileDaAlbumDir;
		}
		else
		{
			prodottiFile = getProdottiFile(dirCointaingProdottiFiles, systemMode, systemSubMode);
		}

		// The incremental file name follows the mode and sub-mode even when the products file came
		// from the album directory.
		String fileBollettazioneIncremetaleName = getFileBollettazioneIncremetaleName(dirCointaingProdottiFiles, systemMode, systemSubMode);

		FileProdotti fProdotti;
		if (!prodottiFile.exists())
		{
			// When the file is missing, callers asking to continue get null instead of an
			// exception.
			if(continueIfFileProdottiNotExist)
			{
				return null;
			}
			else
			{
				throw new C_Exception("Impossibile trovare il file di configurazione per i prodotti\n" + prodottiFile.getAbsolutePath());
			}
		}
		else
		{
			// No fallback directory is given, so the incremental billing file must sit next to the
			// products file. The application path passed below is the literal text "appPath",
			// which becomes the prefix of relative image paths.
			File dirPerFileBollettazioneIncrementale = null;
			// Built without a GUI, so a load error surfaces as a RuntimeException instead of a
			// dialog.
			fProdotti = new FileProdotti(null, prodottiFile, dirPerFileBollettazioneIncrementale,
					fileBollettazioneIncremetaleName,
					true, systemMode, idSito, "appPath", xmlDocPerProdottiPro, isSitoForEuropa, idFasciaPrezziOrderphoto);

			// Per-client products are added after the first load, so they replace main-file pro
			// products with the same id, and the file is remembered for later reloads.
			File fileProdottoPerCliente = new File(albumDir, ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME);
			if (fileProdottoPerCliente.exists())
			{
				fProdotti.addProdottiProPerCliente(fileProdottoPerCliente);
			}

			// The custom packaging templates are read only when the base packaging file exists.
			File fileConfigPackaging = new File(albumDir, ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME);
			if (fileConfigPackaging.exists())
			{
				PackagingConfiguration packagingConfiguration = new PackagingConfiguration(fileConfigPackaging.getAbsolutePath());
				File fileConfigPackagingCustom = new File(albumDir, ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME);
				if (fileConfigPackagingCustom.exists())
				{
					packagingConfiguration.addCustomTemplates(fileConfigPackagingCustom.getAbsolutePath());
				}
				fProdotti.setPackagingConfiguration(packagingConfiguration);
			}
		}

		return fProdotti;
	}

	/**
	 * MULTISITE always uses prodotti.xml. Other modes choose by sub-mode and default to
	 * prodottiMSB.xml. The OrderBook sub-mode has no case here, so it falls to the default.
	 */
	public static File getProdottiFile(File dirCointaingProdottiFiles, String systemMode, String systemSubMode)
	{
		File prodottiFile;

		// systemMode must not be null. Any value other than "MULTISITE", including "MULTISITE_B",
		// goes through the sub-mode checks.
		if (systemMode.equals("MULTISITE"))
		{
			prodottiFile = FileProdotti.getProdottiFileForMultisite(dirCointaingProdottiFiles);
		}
		else
		{
			// The sub-mode checks run in order and the first match wins. An unrecognised sub-mode
			// gets the default file.
			if (ApplicationConstants.isSubModeMiofotolibro(systemSubMode))
			{
				prodottiFile = FileProdotti.getProdottiFileForMultisite_YOU(dirCointaingProdottiFiles);
			}
			else if(ApplicationConstants.isSubModeZeroNoveDesign(systemSubMode))
			{
				prodottiFile = FileProdotti.getProdottiFileForMultisite_ZeroNove(dirCointaingProdottiFiles);
			}	
			else
			{
				prodottiFile = FileProdotti.getProdottiFileForMultisite_B(dirCointaingProdottiFiles);
			}
		}
		return prodottiFile;
	}

	/**
	 * The OrderBook sub-mode is checked first, so it gets its own incremental file even though
	 * getProdottiFile gives it the default products file.
	 */
	public static String getFileBollettazioneIncremetaleName(File dirCointaingProdottiFiles, String systemMode, String systemSubMode)
	{
		String fileBollettazioneIncremetaleName = null;
		// Returns only a file name, not a path. reload resolves it against the products file's
		// directory first and the fallback directory second.
		if (systemMode.equals("MULTISITE"))
		{
			fileBollettazioneIncremetaleName = "prodIncrem.xml";
		}
		else
		{
			if (ApplicationConstants.isSubModeOrderBook(systemSubMode))
			{
				fileBollettazioneIncremetaleName = "prodIncremOB.xml";
			}
			else if (ApplicationConstants.isSubModeMiofotolibro(systemSubMode))
			{
				fileBollettazioneIncremetaleName = "prodIncremYOU.xml";
			}
			else if (ApplicationConstants.isSubModeZeroNoveDesign(systemSubMode))
			{
				fileBollettazioneIncremetaleName = "prodIncrem09.xml";
			}			
			else
			{
				fileBollettazioneIncremetaleName = "prodIncremMSB.xml";
			}

		}
		return fileBollettazioneIncremetaleName;
	}

	/**
	 * These four builders join the directory's string form and the file name with "/", whatever
	 * the platform separator.
	 */
	public static File getProdottiFileForMultisite(File dirContainingFileProdotti)
	{
		String filePath = dirContainingFileProdotti + "/" + "prodotti.xml";
		return new File(filePath);
	}

	public static File getProdottiFileForMultisite_B(File dirContainingFileProdotti)
	{
		String filePath = dirContainingFileProdotti + "/" + "prodottiMSB.xml";
		return new File(filePath);
	}

	public static File getProdottiFileForMultisite_YOU(File dirContainingFileProdotti)
	{
		String filePath = dirContainingFileProdotti + "/" + "prodottiYOU.xml";
		return new File(filePath);
	}
	
	public static File getProdottiFileForMultisite_ZeroNove(File dirContainingFileProdotti)
	{
		String filePath = dirContainingFileProdotti + "/" + "prodotti09.xml";
		return new File(filePath);
	}
	
	/**
	 * _professional is the constructors' forMultiSiteAdmin flag. After this call it drives menu
	 * filtering through isProfessional.
	 */
	private void initializeProdottiAndEventi(File xmlFileProdotti, File dirPerFileBollettazioneIncrementale,
			String fileNameBollettazioneIncrementale, boolean _professional, String systemMode, int idSito,
			String appPath, OrderInfoGui orderInfoGui, Document xmlDocPerFileProdottiPro, boolean _isSitoForEuropa,
			Integer _idFasciaPrezziOrderphoto)
	{
		this.xmlFileProdotti = xmlFileProdotti;
		this.dirPerFileBollettazioneIncrementale = dirPerFileBollettazioneIncrementale;
		this.fileNameBollettazioneIncrementale = fileNameBollettazioneIncrementale;
		professional = _professional;
		this.systemMode = systemMode;
		this.idSito = idSito;
		this.appPath = appPath;
		this.orderInfoGui = orderInfoGui;
		this.xmlDocPerProdottiPro = xmlDocPerFileProdottiPro;
		this.isSitoForEuropa = _isSitoForEuropa;
		this.idFasciaPrezziOrderphoto = _idFasciaPrezziOrderphoto;
		reload();
	}

	/**
	 * Only the collections listed here are cleared on reload. Every field this method reads must
	 * already be set, which is why the initializer assigns them all before calling it. Without a
	 * products file the cleared collections stay empty and nothing else is loaded.
	 */
	public void reload()
	{
		// Each collection is replaced by a new object rather than emptied, so lists already handed
		// to callers keep their old contents.
		htProdotti = new Hashtable<Integer, ProdottoForEditing>();
		htProdottiPro = new Hashtable<Integer, ProdottoPro>();
		htEventi = new Hashtable<Integer, Evento>();
		htKeyWordsComplete = new Hashtable<String, String>();
		htCategorieRapide = new Hashtable<Integer, ButtonCategoriaRapido>();
		listaCategorie = new ArrayList<Categoria>();
		listaCategorieDettaglio = new ArrayList<CategoriaDettaglio>();
		listaProdottiPerMenu = new ArrayList<ProdottoForMenu>();
		listaCalendariFotografici = new ArrayList<Calendario>();
		listaCalendariOffset = new ArrayList<Calendario>();
		listaCalendariOffsetMini = new ArrayList<Calendario>();
		listaBoxes = new ArrayList<BoxInfos>();
		htListinoBollettazioneIncrementale = new Hashtable<String, Hashtable<Integer, Double>>();
		if (xmlFileProdotti == null)
		{
			return;
		}

		try
		{
			// Cleared on every reload. It stays null when proPerSito.xml is missing or has no node
			// for this site, and composite products are then left out of the menu.
			prodottiPerSito = null;
			// Composite and per-site files apply only in MULTISITE. Other modes keep
			// prodottiPerSito null, so outside MULTISITE_B the composite branch of manageProdotto
			// rejects every composite product.
			if (systemMode != null && systemMode.equals("MULTISITE"))
			{
				String filePathXmlProdottiComposti = xmlFileProdotti.getParentFile().getAbsolutePath() + "/"
						+ "prodottiComposti.xml";
				if (new File(filePathXmlProdottiComposti).exists())
				{
					Document docProdottiComposti = xmlUtilities.fileToXmlDocument(filePathXmlProdottiComposti,
							InfoProdottoPerSito.CIFRA_XML);
					// The three composite tables are replaced only when the file exists. Otherwise
					// the values from a previous load stay.
					htFormatiPerProdottoPadre = ProdottoComposto.getHtFormatiPerProdottoPadre(docProdottiComposti);
					htProdottiPadre = ProdottoComposto.getHtProdottiPadre(docProdottiComposti);
					htProdottiFiglio = ProdottoComposto.getHtProdottiFiglio(docProdottiComposti);
				}

				String filePathXmlProdottiPerSiti = xmlFileProdotti.getParentFile().getAbsolutePath() + "/"
						+ "proPerSito.xml";
				if (new File(filePathXmlProdottiPerSiti).exists())
				{
					Document docProdottiPerSito = xmlUtilities.fileToXmlDocument(filePathXmlProdottiPerSiti,
							InfoProdottoPerSito.CIFRA_XML);
					// The per-site node is found by the prefix followed by idSito.
					Node nodeProdottiPerSito = xmlUtilities.retrieveChildNode(docProdottiPerSito.getFirstChild(),
							ProdottiPerSito.XML_PREFISSO_PER_NODO_SITO + idSito);
					if (nodeProdottiPerSito != null)
					{
						prodottiPerSito = new ProdottiPerSito(nodeProdottiPerSito);
					}
				}
			}

			// The incremental billing file is looked for next to the products file first. The
			// fallback directory is used only when that file is missing and a directory was given.
			if(fileNameBollettazioneIncrementale != null)
			{
				String filePathBollettazioneIncrementale = xmlFileProdotti.getParentFile().getAbsolutePath() + "/"
						+ fileNameBollettazioneIncrementale;
				// Example: with products at /cfg/prodotti.xml and the name prodIncrem.xml,
				// /cfg/prodIncrem.xml is used when present. Otherwise the copy in the fallback
				// directory is used when a directory was given, and the /cfg path is kept when
				// none was.
				if(!new File(filePathBollettazioneIncrementale).exists() && dirPerFileBollettazioneIncrementale != null)
				{
					filePathBollettazioneIncrementale = dirPerFileBollettazioneIncrementale.getAbsolutePath() + "/"
							+ fileNameBollettazioneIncrementale;
				}
				htListinoBollettazioneIncrementale = BollettazioneIncrementale.getHtBollettazioneIncrementale(filePathBollettazioneIncrementale,
						isSitoForEuropa, idFasciaPrezziOrderphoto);
			}
			else
			{
				// With no file name, only MULTISITE loads prodIncrem.xml. Other modes keep the
				// empty table, so their incremental prices start from 0.
				if (systemMode.equals("MULTISITE"))
				{
					String filePathBollettazioneIncrementale = xmlFileProdotti.getParentFile().getAbsolutePath() + "/"
							+ "prodIncrem.xml";
					htListinoBollettazioneIncrementale = BollettazioneIncrementale.getHtBollettazioneIncrementale(filePathBollettazioneIncrementale,
							isSitoForEuropa, idFasciaPrezziOrderphoto);
				}
			}
			

			Document doc = null;
			// If the first read fails for any reason, the file is read again with the flag set to
			// false. A failure there goes to the outer catch.
			try
			{
				doc = xmlUtilities.fileToXmlDocument(xmlFileProdotti.getAbsolutePath(), true);
			}
			catch (Throwable t)
			{
				doc = xmlUtilities.fileToXmlDocument(xmlFileProdotti.getAbsolutePath(), false);
			}

			Node prodottiProNode = getSectionNode(doc, XML_SECTION_NODE_NAME_PRODOTTI_PRO);
			
			// configScatoleBorse always comes from the main file. Its table is replaced only when
			// the section exists.
			Node confBorseScatoleProdottiComponibiliNode = getSectionNode(doc, "configScatoleBorse");
			if (confBorseScatoleProdottiComponibiliNode != null)
			{
				htContenitoriLibroPerProdottoComponibile = ContenitoreLibroPerProdottoComponibile.initialize(confBorseScatoleProdottiComponibiliNode);
			}

			Node versionNode = getSectionNode(doc, XML_SECTION_NODE_NAME_VERSIONE);

			Node prodottiNodeToLoad = null;
			// When the pro configuration document is present, it replaces the main file for most
			// sections below. Version, buttons, shipping, sfondo a tempo, promotions, prodottiPRO
			// and configScatoleBorse always come from the main file.
			if (xmlDocPerProdottiPro != null)
			{
				prodottiNodeToLoad = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_NAME_PRODOTTI);
			}
			else
			{
				prodottiNodeToLoad = getSectionNode(doc, XML_SECTION_NODE_NAME_PRODOTTI);
			}

			if (xmlDocPerProdottiPro != null)
			{
				// The exchange rate is read from a direct child of the pro document's root, not
				// from a section. Non-numeric text makes Double.valueOf throw, which aborts the
				// load through the outer catch.
				String str = xmlUtilities.retrieveChildNodeStringValue(xmlDocPerProdottiPro.getFirstChild(), "tassoConversioneEuroSterlina");
				// The exchange rate is applied only when there is a GUI to receive it.
				if (str != null && orderInfoGui != null)
				{
					double tassoConversioneEuroSterlina = Double.valueOf(str);
					orderInfoGui.setTassoConversioneEuroSterlina(tassoConversioneEuroSterlina);
				}
			}

			Node eventiNodeToLoad = null;
			if (xmlDocPerProdottiPro != null)
			{
				eventiNodeToLoad = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_NAME_EVENTI);
			}
			else
			{
				eventiNodeToLoad = getSectionNode(doc, XML_SECTION_NODE_NAME_EVENTI);
			}

			Node buttonsNode = getSectionNode(doc, XML_SECTION_NODE_NAME_BUTTONS);
			Node spedizioneNode = getSectionNode(doc, XML_SECTION_NODE_NAME_SPEDIZIONE);

			Node stampaOffsetNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				stampaOffsetNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_NAME_STAMPAOFFSET);
			}
			else
			{
				stampaOffsetNode = getSectionNode(doc, XML_SECTION_NODE_NAME_STAMPAOFFSET);
			}

			// Looked up by a literal name, because there is no section-name constant for
			// boxFineArt. Like most sections it comes from the pro document when that document
			// exists.
			Node boxFineArtNode;
			if (xmlDocPerProdottiPro != null)
			{
				boxFineArtNode = getSectionNode(xmlDocPerProdottiPro, "boxFineArt");
			}
			else
			{
				boxFineArtNode = getSectionNode(doc, "boxFineArt");
			}

			Node kitNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				kitNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_NAME_KIT);
			}
			else
			{
				kitNode = getSectionNode(doc, XML_SECTION_NODE_NAME_KIT);
			}

			Node formatiFotograficiNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				formatiFotograficiNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_NAME_FORMATI_FOTOGRAFICI);
			}
			else
			{
				formatiFotograficiNode = getSectionNode(doc, XML_SECTION_NODE_NAME_FORMATI_FOTOGRAFICI);
			}

			Node geniusNodeToLoad = null;
			if (xmlDocPerProdottiPro != null)
			{
				geniusNodeToLoad = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_NAME_GENIUS);
			}
			else
			{
				geniusNodeToLoad = getSectionNode(doc, XML_SECTION_NODE_NAME_GENIUS);
			}

			Node fasceNodeToLoad = null;
			if (xmlDocPerProdottiPro != null)
			{
				fasceNodeToLoad = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_FASCE);
			}
			else
			{
				fasceNodeToLoad = getSectionNode(doc, XML_SECTION_NODE_FASCE);
			}

			Node listiniConFasceNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				listiniConFasceNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_LISTINI_CON_FASCE);
			}
			else
			{
				listiniConFasceNode = getSectionNode(doc, XML_SECTION_NODE_LISTINI_CON_FASCE);
			}

			Node boxesNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				boxesNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_BOXES);
			}
			else
			{
				boxesNode = getSectionNode(doc, XML_SECTION_NODE_BOXES);
			}

			Node sfondoATempoNode = getSectionNode(doc, XML_SECTION_NODE_SFONDOATEMPO);
			Node promozioniNode = getSectionNode(doc, XML_SECTION_NODE_PROMOZIONI);

			Node promoSerigrafiaNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				promoSerigrafiaNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_PROMO_SERIGRAFIA);
			}
			else
			{
				promoSerigrafiaNode = getSectionNode(doc, XML_SECTION_NODE_PROMO_SERIGRAFIA);
			}

			Node soglieNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				soglieNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_SOGLIE_PREZZI);
			}
			else
			{
				soglieNode = getSectionNode(doc, XML_SECTION_NODE_SOGLIE_PREZZI);
			}

			Node kitsOffsetNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				kitsOffsetNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_KITS_OFFSET);
			}
			else
			{
				kitsOffsetNode = getSectionNode(doc, XML_SECTION_NODE_KITS_OFFSET);
			}

			Node calendariNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				calendariNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_CALENDARI);
			}
			else
			{
				calendariNode = getSectionNode(doc, XML_SECTION_NODE_CALENDARI);
			}

			Node calendariOffsetNodeToLoad = null;
			if (xmlDocPerProdottiPro != null)
			{
				calendariOffsetNodeToLoad = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_CALENDARI_OFFSET);
			}
			else
			{
				calendariOffsetNodeToLoad = getSectionNode(doc, XML_SECTION_NODE_CALENDARI_OFFSET);
			}

			Node fustelleNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				fustelleNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_FUSTELLE);
			}
			else
			{
				fustelleNode = getSectionNode(doc, XML_SECTION_NODE_FUSTELLE);
			}

			Node carnevaleConfigurationNode = null;
			if (xmlDocPerProdottiPro != null)
			{
				carnevaleConfigurationNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_CONFIGURATION_CARNEVALE_FILE_NAME);
			}
			else
			{
				carnevaleConfigurationNode = getSectionNode(doc, XML_SECTION_NODE_CONFIGURATION_CARNEVALE_FILE_NAME);
			}
			// A malformed carnevale node is printed and skipped so it does not stop the load. A
			// non-empty name overwrites the static file name used by ConfigurationFileCarnevale.
			try
			{
				if (carnevaleConfigurationNode != null)
				{
					// An empty element has no first child, so this line throws. The catch below
					// swallows the error and leaves the static file name unchanged.
					carnevaleConfigurationFileName = carnevaleConfigurationNode.getFirstChild().getNodeValue();
					if (carnevaleConfigurationFileName != null && carnevaleConfigurationFileName.length() > 0)
					{
						ConfigurationFileCarnevale.FILE_NAME = carnevaleConfigurationFileName;
					}
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}

			Node altriPrezziNode = getSectionNode(doc, XML_SECTION_NODE_ALTRI_PREZZI);

			// Without a version section the version stays 1.0.
			if (versionNode != null)
			{
				// An empty version element or non-numeric text throws here and aborts the rest of
				// the load through the outer catch.
				String strTmp = versionNode.getFirstChild().getNodeValue();
				versione = Double.valueOf(strTmp);
			}

			if (formatiFotograficiNode != null)
			{
				// Built with the current professional flag, so calling setProfessional later does
				// not rebuild it until the next reload.
				formatiFotografici = new FormatiFotografici(formatiFotograficiNode, isProfessional());
			}

			// The first child of the spedizione section must be the element with the base
			// attribute, with no whitespace text before it. Without the section the base cost
			// stays 0.
			if (spedizioneNode != null)
			{
				NodeList spedizioneNodeList = spedizioneNode.getChildNodes();
				Node currentNode = spedizioneNodeList.item(0);
				NamedNodeMap currentNodeMap = currentNode.getAttributes();
				// A missing base attribute or non-numeric text throws and aborts the load through
				// the outer catch.
				String strPrezzoBasePerSpedizione = currentNodeMap.getNamedItem("base").getNodeValue();
				this.COSTO_BASE_SPEDIZIONE = Double.parseDouble(strPrezzoBasePerSpedizione);
			}

			// These sections set static values shared by every FileProdotti. The last instance
			// loaded wins.
			if (stampaOffsetNode != null)
			{
				OpzioniOffsetStatic.initializeStaticValuesFromXml(stampaOffsetNode, this.idSito, this.appPath, this.isSitoForEuropa,
						this.idFasciaPrezziOrderphoto);
			}

			if (geniusNodeToLoad != null)
			{
				OpzioniGeniusStatic.initializeStaticValuesFromXml(geniusNodeToLoad, this.isSitoForEuropa, this.idFasciaPrezziOrderphoto);
			}

			if (boxFineArtNode != null)
			{
				// BoxFineArt.initialize and OpzioniKitStatic are static calls too, so the data
				// they load is shared across instances as well.
				BoxFineArt.initialize(boxFineArtNode);			
			}

			if (kitNode != null)
			{
				OpzioniKitStatic.initializeKitValues(this.appPath, kitNode);
			}

			// Fasce must load before listiniConFasce, because every price entry looks up its band
			// by id and an unknown id aborts the load.
			if (fasceNodeToLoad != null)
			{
				manageFasce(fasceNodeToLoad);
			}

			if (listiniConFasceNode != null)
			{
				manageListiniConFasce(listiniConFasceNode);
			}

			if (boxesNode != null)
			{
				// manageBoxes appends to the list reset at the top of reload, so boxes do not pile
				// up across reloads.
				manageBoxes(boxesNode);
			}

			if (sfondoATempoNode != null)
			{
				manageSfondoATempo(sfondoATempoNode);
			}

			if (promozioniNode != null)
			{
				managePromozioni(promozioniNode);
			}

			if (promoSerigrafiaNode != null)
			{
				managePromozioniSerigrafia(promoSerigrafiaNode);
			}

			if (soglieNode != null)
			{
				manageSogliePrezzi(soglieNode);
			}

			if (kitsOffsetNode != null)
			{
				manageKitsOffset(kitsOffsetNode);
			}

			if (calendariNode != null)
			{
				// Photographic calendars are appended to the list reset at the top of reload.
				// Offset calendars are loaded next and kept separately.
				manageCalendari(calendariNode);
			}

			if (calendariOffsetNodeToLoad != null)
			{
				manageCalendariOffset(calendariOffsetNodeToLoad);
			}

			if (fustelleNode != null)
			{
				manageFustelle(fustelleNode);
			}

			// altriPrezzi is taken from the pro configuration only when the main file has none.
			// These values are also static.
			if (altriPrezziNode != null)
			{
				manageAltriPrezzi(altriPrezziNode);
			}
			else if (xmlDocPerProdottiPro != null)
			{
				// in mancanza nel file prodotti, cerco gli altri prezzi
				// nella configurazione per prodotti pro
				altriPrezziNode = getSectionNode(xmlDocPerProdottiPro, XML_SECTION_NODE_ALTRI_PREZZI);
				if (altriPrezziNode != null)
				{
					manageAltriPrezzi(altriPrezziNode);
				}
			}
			

			// Pro products from the main file are loaded first. Per-client products added later
			// replace entries with the same product id.
			if (prodottiProNode != null)
			{
				manageProdottiPro(prodottiProNode, false);
			}

			NodeList buttonsNodeList = null;
			if (buttonsNode != null)
			{
				buttonsNodeList = buttonsNode.getChildNodes();
				for (int i = 0; buttonsNodeList != null && i < buttonsNodeList.getLength(); i++)
				{

					Node currentNode = buttonsNodeList.item(i);
					NamedNodeMap currentNodeMap = currentNode.getAttributes();
					// Text nodes have no attributes and are skipped. A second button with the same
					// idCategoria replaces the first.
					if (currentNodeMap != null)
					{
						// Every element child of buttons must have idCategoria, icon, background
						// and imgOrdina. A missing attribute throws and aborts the load.
						String strIdCategoria = currentNodeMap.getNamedItem("idCategoria").getNodeValue();
						String strIconRelativePath = appPath + "/" + currentNodeMap.getNamedItem("icon").getNodeValue();

						String strBackgroundRelativePath = appPath + "/" + currentNodeMap.getNamedItem("background").getNodeValue();
						String strImgOrdinaRelativePath = appPath + "/" + currentNodeMap.getNamedItem("imgOrdina").getNodeValue();
						ButtonCategoriaRapido bcr = new ButtonCategoriaRapido(orderInfoGui, strIdCategoria, strIconRelativePath,
								strBackgroundRelativePath, strImgOrdinaRelativePath);
						// Non-numeric idCategoria throws NumberFormatException here. The icon,
						// background and order image paths are all prefixed with appPath.
						this.htCategorieRapide.put(Integer.valueOf(strIdCategoria), bcr);
					}
				}
			}

			NodeList eventiNodeList = null;
			if (eventiNodeToLoad != null)
			{
				eventiNodeList = eventiNodeToLoad.getChildNodes();

				// Unlike buttons, every child of eventi is read as an event without a null check
				// on its attributes, so the section must contain only event elements.
				for (int i = 0; eventiNodeList != null && i < eventiNodeList.getLength(); i++)
				{
					// EVENTO
					Node currentEventoNode = eventiNodeList.item(i);

					NamedNodeMap currentNodeMap = currentEventoNode.getAttributes();
					String strId = currentNodeMap.getNamedItem("id").getNodeValue();
					String nome = currentNodeMap.getNamedItem("nome").getNodeValue();
					currentNodeMap = null;

					// FACCIO LA LISTA DELLE KEYWORD PER EVENTO
					ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = new ArrayList<StringKeyObjectValue>();
					if (currentEventoNode != null)
					{
						// Every event must contain a keywords child. Inside it, only kw elements
						// that carry attributes add keywords, and other children are skipped.
						Node keywordsNode = xmlUtilities.retrieveChildNode(currentEventoNode, "keywords");
						NodeList keywordsForEventoList = keywordsNode.getChildNodes();
						for (int p = 0; p < keywordsForEventoList.getLength(); p++)
						{
							Node currentKeywordNode = keywordsForEventoList.item(p);
							currentNodeMap = currentKeywordNode.getAttributes();
							if (currentNodeMap != null && currentKeywordNode.getNodeName().equals("kw"))
							{
								// Only the first attribute of each kw element is read: its name is
								// the keyword and its value the description. The first description
								// seen for a keyword is kept in the global table.
								String key = currentNodeMap.item(0).getNodeName();
								String value = currentNodeMap.item(0).getNodeValue();

								listaKeywordsPerEvento.add(new StringKeyObjectValue(key, value));
								if (!htKeyWordsComplete.containsKey(key))
								{
									htKeyWordsComplete.put(key, value);
								}
							}
						}

						// An event with an id already seen replaces the earlier one in htEventi.
						// Its keywords still stay in the global keyword table.
						Evento evento = new Evento(Integer.valueOf(strId), nome, listaKeywordsPerEvento);
						htEventi.put(Integer.valueOf(strId), evento);
					}
				}
			}

			// carico lista categorie e lista prodotti per menu assieme
			NodeList categorieNodeList = null;

			// Events must already be loaded here, because each Categoria receives htEventi.
			if (prodottiNodeToLoad != null)
			{
				// Each direct child of the prodotti section that has attributes is a main
				// category. Its children are detail categories, and their children are products,
				// three levels deep.
				categorieNodeList = prodottiNodeToLoad.getChildNodes();
			}

			for (int i = 0; categorieNodeList != null && i < categorieNodeList.getLength(); i++)
			{
				// CATEGORIA PRINCIPALE
				Node currentNode = categorieNodeList.item(i);
				if (currentNode != null)
				{
					NamedNodeMap currentNodeMap = currentNode.getAttributes();
					if (currentNodeMap != null)
					{

						// id, nome, imgPath and prof are required on every category. The flags
						// read after them are optional.
						String strId = currentNodeMap.getNamedItem("id").getNodeValue();
						int idCategoria = Integer.parseInt(strId);
						String nome = currentNodeMap.getNamedItem("nome").getNodeValue();
						String backGroundImgPath = appPath + "/" + currentNodeMap.getNamedItem("imgPath").getNodeValue();
						// Only the category background may be swapped for a language-specific
						// copy. The detail image paths below are used as given.
						backGroundImgPath = getImagePathInternazionalizzato(backGroundImgPath);
						
						String strProfessionale = currentNodeMap.getNamedItem("prof").getNodeValue();

						Node nodeBlocked = currentNodeMap.getNamedItem("blocked");
						// Category flags follow the same convention as products: only the exact
						// text "T" turns a flag on, and only "F" turns menuVisible off.
						boolean blocked = false;
						if (nodeBlocked != null && nodeBlocked.getNodeValue().equals("T"))
						{
							blocked = true;
						}

						Node nodeListino = currentNodeMap.getNamedItem("listino");
						boolean withListino = false;
						if (nodeListino != null && nodeListino.getNodeValue().equals("T"))
						{
							withListino = true;
						}

						Node nodeAutoModello = currentNodeMap.getNamedItem("autoModello");
						boolean autoModello = false;
						if (nodeAutoModello != null && nodeAutoModello.getNodeValue().equals("T"))
						{
							autoModello = true;
						}

						boolean modelliPerNumPagina = false;
						Node nodeModelliPerNumPagina = currentNodeMap.getNamedItem("modelliPerNumPagina");
						if (nodeModelliPerNumPagina != null && nodeModelliPerNumPagina.getNodeValue().equals("T"))
						{
							modelliPerNumPagina = true;
						}

						boolean modelliPerCopertina = false;
						Node nodeModelliPerCopertina = currentNodeMap.getNamedItem("modelliPerCopertina");
						if (nodeModelliPerCopertina != null && nodeModelliPerCopertina.getNodeValue().equals("T"))
						{
							modelliPerCopertina = true;
						}

						Node nodeWizard = currentNodeMap.getNamedItem("wizard");
						boolean wizard = false;
						if (nodeWizard != null && nodeWizard.getNodeValue().equals("T"))
						{
							wizard = true;
						}

						Node nodeVisible = currentNodeMap.getNamedItem("menuVisible");
						boolean menuVisible = true;
						if (nodeVisible != null && nodeVisible.getNodeValue().equals("F"))
						{
							menuVisible = false;
						}

						Node nodeKit = currentNodeMap.getNamedItem("kit");
						boolean kit = false;
						if (nodeKit != null && nodeKit.getNodeValue().equals("T"))
						{
							kit = true;
						}

						Node nodeProvini = currentNodeMap.getNamedItem("provini");
						boolean provini = false;
						if (nodeProvini != null && nodeProvini.getNodeValue().equals("T"))
						{
							provini = true;
						}

						String listaEventi = null;
						Node node = currentNodeMap.getNamedItem("eventi");
						if (node != null)
						{
							listaEventi = node.getNodeValue();
						}

						String strListaIdSitiMSB = null;
						node = currentNodeMap.getNamedItem("MSB_ID");
						if (node != null)
						{
							strListaIdSitiMSB = node.getNodeValue();
						}

						// The parsed site list is stored on the kept category and also decides its
						// MULTISITE_B visibility below.
						ArrayList<Integer> listaIdSitiMSBPerCategoria = StringUtilities.getListaId_FromString(strListaIdSitiMSB);

						node = currentNodeMap.getNamedItem("imgPathForCategoriaDettaglio");
						String imgPathForCategoriaDettaglio;
						if (node != null)
						{
							// The detail image path is built once per main category and passed to
							// each of its detail categories. It is null when the attribute is
							// missing.
							imgPathForCategoriaDettaglio = appPath + "/" + node.getNodeValue();
						}
						else
						{
							imgPathForCategoriaDettaglio = null;
						}

						boolean amatoriale;
						// Any prof value other than "T" makes the category amateur, and amateur
						// categories pass the filter outside MULTISITE_B.
						if (strProfessionale != null && strProfessionale.equals("T"))
						{
							amatoriale = false;
						}
						else
						{
							amatoriale = true;
						}

						// MULTISITE_B shows a category only to the sites listed in MSB_ID, or to
						// every site when the attribute is missing. Other modes hide professional
						// categories unless this instance is professional or
						// SHOW_ALWAYS_PROFESSIONAL_PRODUCTS is set.
						boolean toAdd;
						if (systemMode != null && systemMode.equals("MULTISITE_B"))
						{
							toAdd = false;
							// Example: with a site list of 3 and 5, idSito 5 admits the category
							// and idSito 4 skips it.
							if (listaIdSitiMSBPerCategoria != null)
							{
								for (int index = 0; listaIdSitiMSBPerCategoria != null && index < listaIdSitiMSBPerCategoria.size(); index++)
								{
									if (listaIdSitiMSBPerCategoria.get(index).intValue() == idSito)
									{
										toAdd = true;
										break;
									}
								}
							}
							else
							{
								toAdd = true;
							}
						}

						else
						{
							if (!amatoriale && !isSHOW_ALWAYS_PROFESSIONAL_PRODUCTS())
							{
								if (isProfessional())
								{
									toAdd = true;
								}
								else
								{
									toAdd = false;
								}
							}
							else
							{
								toAdd = true;
							}
						}

						// categoria stays null when the category is filtered out. Its detail
						// categories and products are still read, and each product is then
						// filtered by its own rules.
						Categoria categoria = null;
						if (toAdd)
						{
							categoria = new Categoria(nome, idCategoria, backGroundImgPath, listaEventi, blocked, autoModello,
									modelliPerNumPagina, modelliPerCopertina, wizard,
									amatoriale, menuVisible, withListino, kit, provini, htEventi);
							// The category's price-list lines start empty. getProdottoForMenuBasic
							// fills them as it reads its products' formats, when the category has
							// listino set.
							categoria.alVociListino = new ArrayList<VoceListino>();
							categoria.setListaIdSitiMSB(listaIdSitiMSBPerCategoria);
							listaCategorie.add(categoria);
						}

						// catalogo categorie dettaglio
						NodeList categorieDettaglioNodeList = currentNode.getChildNodes();
						for (int j = 0; j < categorieDettaglioNodeList.getLength(); j++)
						{
							// CATEGORIA DI DETTAGLIO
							currentNode = categorieDettaglioNodeList.item(j);
							if (currentNode != null)
							{
								currentNodeMap = currentNode.getAttributes();
								if (currentNodeMap != null)
								{

									// Detail categories need id and nome. imgPath is optional and
									// becomes null when absent.
									strId = currentNodeMap.getNamedItem("id").getNodeValue();
									int idCategoriaDettaglio = Integer.parseInt(strId);
									nome = currentNodeMap.getNamedItem("nome").getNodeValue();
									Node n = currentNodeMap.getNamedItem("imgPath");

									String imgPath;
									if (n != null)
									{
										imgPath = appPath + "/" + n.getNodeValue();
									}
									else
									{
										imgPath = null;
									}

									// The detail category is linked to its parent by idCategoria,
									// not by the Categoria object, which may be null.
									listaCategorieDettaglio
											.add(new CategoriaDettaglio(idCategoriaDettaglio, nome, idCategoria,imgPathForCategoriaDettaglio, imgPath));

									// catalogo prodotti
									NodeList prodottiNodeList = currentNode.getChildNodes();
									// Every child of the detail node is passed on, including text
									// nodes. manageProdotto returns at once for a node without
									// attributes.
									for (int k = 0; k < prodottiNodeList.getLength(); k++)
									{
										currentNode = prodottiNodeList.item(k);
										// isProfessional() is passed as the forMultiSiteAdmin
										// argument of manageProdotto.
										manageProdotto(currentNode, categoria, withListino, appPath, idCategoriaDettaglio, idCategoria,
												systemMode, idSito, isProfessional());
									}
								}
							}
						}
					}
				}
			}

			// Runs after products and calendars are loaded. A child product takes its palette
			// working path from the editing product of its group, else from the calendar with that
			// group id, else from the application path.
			if (htProdottiFiglio != null)
			{
				Enumeration<ProdottoFiglio> listaProdottiFiglio = htProdottiFiglio.elements();
				while (listaProdottiFiglio.hasMoreElements())
				{
					ProdottoFiglio currProdottoFiglio = listaProdottiFiglio.nextElement();
					Integer idGruppoFiglioPerModelli = currProdottoFiglio.getIdGruppoPerModelli();
					if (idGruppoFiglioPerModelli != null)
					{
						ProdottoForEditing p = getProdottoForEditingPerIdGruppo(idGruppoFiglioPerModelli);
						// The application path comes from the GUI when there is one, else from the
						// appPath field. It is kept when neither an editing product nor a calendar
						// matches the group.
						String workingPathForTavolozza = orderInfoGui != null ? orderInfoGui.getApplicationPath() : appPath;
						if (p == null)
						{
							Calendario calendario = getCalendarioPerIdGruppo(idGruppoFiglioPerModelli);
							if (calendario != null)
							{
								workingPathForTavolozza = calendario.getWorkingPath();
							}
						}
						else
						{
							workingPathForTavolozza = p.prodottoPerMenu.workingPath;
						}
						currProdottoFiglio.setWorkingPathForTavolozza(workingPathForTavolozza);
					}
				}
			}

			// Promotions are applied only after every category and product exists.
			new MenuUtils().applicaEffettoPromozioniACategorieEProdotti(this);

			// A per-client file added earlier is read again, because the reload above recreated
			// htProdottiPro.
			if (this.xmlFileProdottiPerCliente != null)
			{
				addProdottiProPerCliente(this.xmlFileProdottiPerCliente);
			}

		}
		catch (Exception ex)
		{
			// Without a GUI the error is rethrown unchecked. With a GUI a message is shown and
			// htProdotti is set to null, so callers must handle a null product table. Other
			// collections keep what was loaded before the failure.
			if (this.orderInfoGui == null)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				new JdOptionPane(null, "ERRORE",
						"Si e' riscontrato un problema nell'inizializzazione! E' necessario aggiornare il software!",
						JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
				ex.printStackTrace();
				htProdotti = null;
			}
		}

		// The GUI is given this instance and its formats even after a failed load.
		if (this.orderInfoGui != null)
		{
			this.orderInfoGui.setFileProdotti(this);
			this.orderInfoGui.setFormatiFotografici(this.formatiFotografici);
		}
	}

	/**
	 * Thresholds are grouped by product id. A threshold that fails to build is printed and
	 * skipped, and the others still load.
	 */
	private void manageSogliePrezzi(Node soglieNode)
	{
		// The table is replaced each time the section is loaded, so thresholds do not pile up
		// across reloads.
		this.htListinoConSoglie = new Hashtable<Integer, ArrayList<SogliaPrezzi>>();
		NodeList sogliePrezziNodes = soglieNode.getChildNodes();
		for (int i = 0; sogliePrezziNodes != null && i < sogliePrezziNodes.getLength(); i++)
		{
			Node currNode = sogliePrezziNodes.item(i);
			if (currNode.getNodeName().equalsIgnoreCase("soglia"))
			{
				try
				{
					// Example: two thresholds for product 7 and one for product 9 give two lists.
					// Each list keeps file order, which getSoglia uses only to break ties.
					SogliaPrezzi sogliaPrezzi = new SogliaPrezzi(sogliePrezziNodes.item(i));
					ArrayList<SogliaPrezzi> listaSogliaPrezzi = htListinoConSoglie.get(sogliaPrezzi.getIdProdotto());
					if (listaSogliaPrezzi != null)
					{
						listaSogliaPrezzi.add(sogliaPrezzi);
					}
					else
					{
						listaSogliaPrezzi = new ArrayList<SogliaPrezzi>();
						listaSogliaPrezzi.add(sogliaPrezzi);
						htListinoConSoglie.put(sogliaPrezzi.getIdProdotto(), listaSogliaPrezzi);
					}

				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	private void manageCalendari(Node calendariNode)
	{
		NodeList calendariNodes = calendariNode.getChildNodes();
		for (int i = 0; calendariNodes != null && i < calendariNodes.getLength(); i++)
		{
			Node currNode = calendariNodes.item(i);
			// Calendar elements are matched by name ignoring case and appended. Nothing removes
			// entries that share a group id, and getCalendarioPerIdGruppo returns the first.
			if (currNode.getNodeName() != null && currNode.getNodeName().equalsIgnoreCase("calendario"))
			{
				Calendario c = new Calendario(1, currNode, this.appPath);
				listaCalendariFotografici.add(c);
			}
		}
	}

	/**
	 * Offset calendars are split by the mini flag. getListaCalendariOffset(true) returns the mini
	 * list.
	 */
	private void manageCalendariOffset(Node calendariOffsetNode)
	{
		NodeList calendariOffsetNodes = calendariOffsetNode.getChildNodes();
		for (int i = 0; calendariOffsetNodes != null && i < calendariOffsetNodes.getLength(); i++)
		{
			Node currNode = calendariOffsetNodes.item(i);
			if (currNode.getNodeName() != null && currNode.getNodeName().equalsIgnoreCase("calendarioOffset"))
			{
				Calendario c = new Calendario(2, currNode, this.appPath);
				if (c.isMiniCalendarioOffset())
				{
					listaCalendariOffsetMini.add(c);
				}
				else
				{
					this.listaCalendariOffset.add(c);
				}
			}
		}
	}

	/**
	 * These prices and codes are written to static fields. Each attribute is optional and leaves
	 * the current value when absent.
	 */
	private void manageAltriPrezzi(Node altriPrezziNode)
	{
		// Only the MiniEpoqueDaOrdineFotografico and MiniCartellinaPassepartout elements are
		// recognised. Other children, including text nodes, are passed over.
		NodeList altriPrezziNodeList = altriPrezziNode.getChildNodes();
		for (int i = 0; i < altriPrezziNodeList.getLength(); i++)
		{
			Node currentNode = altriPrezziNodeList.item(i);
			if (currentNode.getNodeName().equals("MiniEpoqueDaOrdineFotografico"))
			{
				NamedNodeMap attributes = currentNode.getAttributes();
				Node nodeTmp = attributes.getNamedItem("prezzo");
				if (nodeTmp != null)
				{
					String strTmp = nodeTmp.getNodeValue();
					// Non-numeric prezzo text throws NumberFormatException and aborts the reload
					// through its outer catch.
					MiniEpoqueDaOrdineFotoGraficoInfo.PREZZO_SINGOLO_PEZZO = Double.valueOf(strTmp);
				}

				nodeTmp = attributes.getNamedItem("codice");
				if (nodeTmp != null)
				{
					MiniEpoqueDaOrdineFotoGraficoInfo.CODICE_BOLLETTAZIONE = nodeTmp.getNodeValue();
				}

				nodeTmp = attributes.getNamedItem("codicePrecalcolato");
				if (nodeTmp != null)
				{
					MiniEpoqueDaOrdineFotoGraficoInfo.CODICE_PRECALCOLATO = nodeTmp.getNodeValue();
				}
			}

			if (currentNode.getNodeName().equals("MiniCartellinaPassepartout"))
			{
				NamedNodeMap attributes = currentNode.getAttributes();
				Node nodeTmp = attributes.getNamedItem("prezzo");
				if (nodeTmp != null)
				{
					String strTmp = nodeTmp.getNodeValue();
					OpzioniStampaOffsetMinimal.PREZZO_MINI_CARTELLINE_PASSEPARTOUT = Double.valueOf(strTmp);
				}
			}
		}
	}

	private void manageFustelle(Node fustelleNode)
	{
		NodeList fustelleNodes = fustelleNode.getChildNodes();
		// The list is replaced each time the section is loaded. getFustella later searches it in
		// this file order.
		this.listaFustelle = new ArrayList<Fustella>();
		for (int i = 0; fustelleNodes != null && i < fustelleNodes.getLength(); i++)
		{
			Node currNode = fustelleNodes.item(i);
			if (currNode.getNodeName() != null && currNode.getNodeName().equalsIgnoreCase("fustella"))
			{
				Fustella currFustella = new Fustella(currNode);
				listaFustelle.add(currFustella);
			}
		}
	}

	private void manageKitsOffset(Node kitsOffsetNode)
	{
		this.htKitsOffset = new Hashtable<Integer, KitOffset>();
		NodeList kitsOffsetNodes = kitsOffsetNode.getChildNodes();
		for (int i = 0; kitsOffsetNodes != null && i < kitsOffsetNodes.getLength(); i++)
		{
			Node currNode = kitsOffsetNodes.item(i);
			if (currNode.getNodeName().equalsIgnoreCase("kitOffset"))
			{
				try
				{
					// A kit that fails to build is printed and skipped. A kit with an id already
					// seen replaces the earlier one.
					KitOffset kitOffset = new KitOffset(kitsOffsetNodes.item(i));
					htKitsOffset.put(kitOffset.getId(), kitOffset);
				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	private void managePromozioniSerigrafia(Node promoSerigrafiaNode)
	{
		NodeList promozioniNodes = promoSerigrafiaNode.getChildNodes();
		this.listaPromoSerigrafia = new ArrayList<PromoSerigrafia>();
		for (int i = 0; promozioniNodes != null && i < promozioniNodes.getLength(); i++)
		{
			Node currNode = promozioniNodes.item(i);
			if (currNode.getNodeName().equalsIgnoreCase("promo"))
			{
				try
				{
					// Promotions keep file order, which decides which one the lookups below return
					// first.
					PromoSerigrafia promoSerigrafia = new PromoSerigrafia(currNode);
					listaPromoSerigrafia.add(promoSerigrafia);
				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Linear search in file order. Returns null when the section was never loaded or no promotion
	 * has the id.
	 */
	public PromoSerigrafia getPromoSerigrafiaPerId(int idPromo)
	{
		PromoSerigrafia result = null;
		for (int i = 0; listaPromoSerigrafia != null && i < listaPromoSerigrafia.size(); i++)
		{
			PromoSerigrafia currPromoSerigrafia = listaPromoSerigrafia.get(i);
			if (currPromoSerigrafia.getIdPromo() == idPromo)
			{
				result = currPromoSerigrafia;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the first active promotion for the given site in file order, so with two active
	 * promotions for one site the earlier wins. The parameter hides the idSito field.
	 */
	public PromoSerigrafia getPromoSerigrafiaAttiva(int idSito)
	{
		PromoSerigrafia result = null;
		for (int i = 0; listaPromoSerigrafia != null && i < listaPromoSerigrafia.size(); i++)
		{
			PromoSerigrafia currPromoSerigrafia = listaPromoSerigrafia.get(i);
			if (currPromoSerigrafia.isAttiva() && currPromoSerigrafia.getIdSito() == idSito)
			{
				result = currPromoSerigrafia;
				break;
			}
		}
		return result;
	}

	/**
	 * A promotion with an unparsable value is printed and left out.
	 */
	private void managePromozioni(Node promozioniNode)
	{
		NodeList promozioniNodes = promozioniNode.getChildNodes();
		this.listaPromozioniSenzaCodice = new ArrayList<PromozioneSenzaCodice>();
		for (int i = 0; promozioniNodes != null && i < promozioniNodes.getLength(); i++)
		{
			Node currNode = promozioniNodes.item(i);
			if (currNode.getNodeName().equalsIgnoreCase("promozione"))
			{
				try
				{
					// Only ParseException is caught. Any other exception from the constructor
					// aborts the reload.
					PromozioneSenzaCodice promozioneFileProdotti = new PromozioneSenzaCodice(promozioniNodes.item(i));
					listaPromozioniSenzaCodice.add(promozioneFileProdotti);
				}
				catch (ParseException ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	private void manageSfondoATempo(Node sfondoATempoNode)
	{
		setSfondoATempo(new SfondoATempo(sfondoATempoNode));
	}

	/**
	 * A listino element with an idProd already seen replaces the earlier list for that product.
	 */
	private void manageListiniConFasce(Node listiniConFasceNode)
	{
		NodeList listiniNodes = listiniConFasceNode.getChildNodes();
		// Replaced on each load, so a product missing from the section has no band list
		// afterwards.
		this.htListinoConFasce = new Hashtable<Integer, ArrayList<VoceListinoConFascia>>();

		for (int i = 0; listiniNodes != null && i < listiniNodes.getLength(); i++)
		{
			Node listinoNode = listiniNodes.item(i);
			if (listinoNode.getNodeName().equals("listino"))
			{
				ArrayList<VoceListinoConFascia> listaVociListinoConFascia = new ArrayList<VoceListinoConFascia>();
				String strIdProdotto = listinoNode.getAttributes().getNamedItem("idProd").getNodeValue();
				// Non-numeric idProd text throws and aborts the load through reload's outer catch.
				Integer idProdotto = Integer.parseInt(strIdProdotto);
				boolean prezzoUvIncludePrezzoBase = false;
				Node nodeTmp = listinoNode.getAttributes().getNamedItem("prezzoUvIncludePrezzoBase");
				if (nodeTmp != null && nodeTmp.getNodeValue().equals("T"))
				{
					prezzoUvIncludePrezzoBase = true;
				}

				NodeList listinoDettaglioNodes = listinoNode.getChildNodes();
				for (int k = 0; listinoDettaglioNodes != null && k < listinoDettaglioNodes.getLength(); k++)
				{
					Node listinoDettaglioNode = listinoDettaglioNodes.item(k);
					if (listinoDettaglioNode.getNodeName().equals("listdett"))
					{
						NamedNodeMap currNodeMap = listinoDettaglioNode.getAttributes();

						// idFascia, codiceBollettazione, prezzo, codiceBollettazioneUV and
						// prezzoUV are required. Allestimento and alternativo prices default to 0
						// and their codes to null.
						String strIdFascia = currNodeMap.getNamedItem("idFascia").getNodeValue();

						String codiceBollettazioneProdotto = currNodeMap.getNamedItem("codiceBollettazione").getNodeValue();
						// Prices go through the Europa attribute selection with the site and
						// price-band settings, so the attribute read may differ from the plain
						// "prezzo".
						nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currNodeMap, "prezzo", this.isSitoForEuropa,
								this.idFasciaPrezziOrderphoto);
						String strPrezzoProdotto = nodeTmp.getNodeValue();

						String codiceBollettazioneUV = currNodeMap.getNamedItem("codiceBollettazioneUV").getNodeValue();
						nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currNodeMap, "prezzoUV", this.isSitoForEuropa,
								this.idFasciaPrezziOrderphoto);
						String strPrezzoUV = nodeTmp.getNodeValue();

						String codiceBollettazioneAllestimento = null;
						nodeTmp = currNodeMap.getNamedItem("codiceBollettazioneAllestimento");
						if (nodeTmp != null)
						{
							codiceBollettazioneAllestimento = nodeTmp.getNodeValue();
						}
						String strPrezzoAlletsimento = "0";
						nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currNodeMap, "prezzoAllestimento", this.isSitoForEuropa,
								this.idFasciaPrezziOrderphoto);
						if (nodeTmp != null)
						{
							strPrezzoAlletsimento = nodeTmp.getNodeValue();
						}

						String codiceBollettazioneAlternativo = null;
						nodeTmp = currNodeMap.getNamedItem("codiceBollettazioneAlternativo");
						if (nodeTmp != null)
						{
							codiceBollettazioneAlternativo = nodeTmp.getNodeValue();
						}

						String strPrezzoAlternativo = "0";
						nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currNodeMap, "prezzoAlternativo", this.isSitoForEuropa,
								this.idFasciaPrezziOrderphoto);
						if (nodeTmp != null)
						{
							strPrezzoAlternativo = nodeTmp.getNodeValue();
						}

						String codiceBollettazioneAccessorio;
						ArrayList<KeyStringValueString> accessoriDaBollettare = null;
						int t = 0;
						// Accessories are numbered from 1 and read until the first missing number.
						// With 1, 2 and 4 present, 4 is never read. The description defaults to
						// empty and the price to none.
						do
						{
							t++;
							codiceBollettazioneAccessorio = null;
							String strPrezzoAccessorio = null;
							String descrizioneAccessorio = "";
							String nomeAttributo = "codiceBollettazioneAccessorio" + t;
							nodeTmp = currNodeMap.getNamedItem(nomeAttributo);
							if (nodeTmp != null)
							{
								codiceBollettazioneAccessorio = nodeTmp.getNodeValue();

								nomeAttributo = "descrizioneAccessorio" + t;
								nodeTmp = currNodeMap.getNamedItem(nomeAttributo);
								if (nodeTmp != null)
								{
									descrizioneAccessorio = nodeTmp.getNodeValue();
								}

								nomeAttributo = "prezzoAccessorio" + t;
								nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currNodeMap, nomeAttributo, this.isSitoForEuropa,
										this.idFasciaPrezziOrderphoto);
								if (nodeTmp != null)
								{
									strPrezzoAccessorio = nodeTmp.getNodeValue();
								}

								if (accessoriDaBollettare == null)
								{
									accessoriDaBollettare = new ArrayList<KeyStringValueString>();
								}

								KeyStringValueString currAccessorio = new KeyStringValueString(codiceBollettazioneAccessorio, descrizioneAccessorio);
								if (strPrezzoAccessorio != null)
								{
									currAccessorio.optionalValue = strPrezzoAccessorio;
								}
								accessoriDaBollettare.add(currAccessorio);
							}
						}
						while (codiceBollettazioneAccessorio != null);

						// The band must already exist, because fasce are loaded before listini in
						// reload.
						Fascia currFascia = htFasce.get(Integer.parseInt(strIdFascia));
						if (currFascia == null)
						{
							throw new RuntimeException("Fascia non esistente: ID=" + strIdFascia);
						}

						// Price texts are parsed only after the band check, so an unknown band id
						// is reported before any price text is parsed.
						VoceListinoConFascia voceListinoConFascia = new VoceListinoConFascia(idProdotto, currFascia, codiceBollettazioneProdotto,
								Double.parseDouble(strPrezzoProdotto), codiceBollettazioneUV, Double.parseDouble(strPrezzoUV),
								codiceBollettazioneAllestimento, Double.parseDouble(strPrezzoAlletsimento), codiceBollettazioneAlternativo,
								Double.parseDouble(strPrezzoAlternativo), accessoriDaBollettare, prezzoUvIncludePrezzoBase);

						// Entries keep file order, which decides the winner among overlapping
						// bands in getProperVoceListinoConFascia.
						listaVociListinoConFascia.add(voceListinoConFascia);
					}
				}

				htListinoConFasce.put(idProdotto, listaVociListinoConFascia);
			}
		}
	}

	private void manageBoxes(Node boxesNode)
	{
		// id, codBoll and nome are required. The price is optional, and each box is appended to
		// listaBoxes.
		ArrayList<Node> boxesNodes = xmlUtilities.retrieveChildNodes(boxesNode, "box");
		for (int i = 0; boxesNodes != null && i < boxesNodes.size(); i++)
		{
			BoxInfos boxInfos = new BoxInfos();
			Node boxNode = boxesNodes.get(i);
			String strTmp = boxNode.getAttributes().getNamedItem("id").getNodeValue();
			boxInfos.setId(Integer.valueOf(strTmp));
			// prezzo goes through the Europa attribute choice. When it is absent, setPrezzo is
			// never called and the box keeps the BoxInfos default.
			Node nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(boxNode.getAttributes(), "prezzo", this.isSitoForEuropa,
					this.idFasciaPrezziOrderphoto);
			if (nodeTmp != null)
			{
				strTmp = nodeTmp.getNodeValue();
				boxInfos.setPrezzo(Double.valueOf(strTmp));
			}
			boxInfos.setCodiceBollettazione(boxNode.getAttributes().getNamedItem("codBoll").getNodeValue());
			boxInfos.setName(boxNode.getAttributes().getNamedItem("nome").getNodeValue());

			ArrayList<Node> coloursNodes = xmlUtilities.retrieveChildNodes(boxNode, "color");
			for (int j = 0; j < coloursNodes.size(); j++)
			{
				ColorInfos colorInfos = new ColorInfos();

				Node colorNode = coloursNodes.get(j);

				strTmp = colorNode.getAttributes().getNamedItem("id").getNodeValue();
				colorInfos.setId(Integer.valueOf(strTmp));

				strTmp = colorNode.getAttributes().getNamedItem("nome").getNodeValue();
				if (strTmp != null)
				{
					colorInfos.setName(strTmp);
				}
				// r, g and b must each be within 0-255, or java.awt.Color throws
				// IllegalArgumentException.
				int r = Integer.valueOf(colorNode.getAttributes().getNamedItem("r").getNodeValue());
				int g = Integer.valueOf(colorNode.getAttributes().getNamedItem("g").getNodeValue());
				int b = Integer.valueOf(colorNode.getAttributes().getNamedItem("b").getNodeValue());
				colorInfos.setColor(new Color(r, g, b));

				boxInfos.addColore(colorInfos);
			}

			// Added through the getter to the list reset at the top of reload.
			getListaBoxes().add(boxInfos);
		}
	}

	/**
	 * A fascia with an id already seen replaces the earlier one.
	 */
	private void manageFasce(Node fasceNode)
	{
		NodeList childNodes = fasceNode.getChildNodes();
		// min and max are inclusive bounds, since getProperVoceListinoConFascia compares with >=
		// and <=. Example: min 1 and max 9 cover quantities 1 to 9.
		this.htFasce = new Hashtable<Integer, Fascia>();
		for (int i = 0; childNodes != null && i < childNodes.getLength(); i++)
		{
			Node currNode = childNodes.item(i);
			if (currNode.getNodeName().equals("fascia"))
			{
				NamedNodeMap currNodeMap = currNode.getAttributes();
				String strId = currNodeMap.getNamedItem("id").getNodeValue();
				String strMin = currNodeMap.getNamedItem("min").getNodeValue();
				String strMax = currNodeMap.getNamedItem("max").getNodeValue();

				Integer idFascia = Integer.valueOf(strId);
				Fascia fascia = new Fascia(idFascia, Integer.parseInt(strMin), Integer.parseInt(strMax));
				htFasce.put(idFascia, fascia);
			}
		}
	}

	/**
	 * Flags follow one convention: "T" turns on a flag that defaults to false, "F" turns off one
	 * that defaults to true, and any other value keeps the default.
	 */
	private void manageProdotto(Node prodottoNode, Categoria categoria, boolean withListino, String appPath, int idCategoriaDettaglio,
			int idCategoria, String systemMode, int idSito, boolean forMultiSiteAdmin)
	{
		boolean minicalendarioMode = false;
		NamedNodeMap currentNodeMap = prodottoNode.getAttributes();
		// Text and comment nodes have no attributes and are skipped here.
		if (currentNodeMap == null)
		{
			return;
		}
		// Minimum copies and copy step default to 1.
		Node tmpNode = currentNodeMap.getNamedItem("mincopie");
		String strNumMinimoCopie;
		if (tmpNode != null)
		{
			strNumMinimoCopie = tmpNode.getNodeValue();
		}
		else
		{
			strNumMinimoCopie = "1";
		}

		tmpNode = currentNodeMap.getNamedItem("stepCopie");
		String strStepCopie;
		if (tmpNode != null)
		{
			strStepCopie = tmpNode.getNodeValue();
		}
		else
		{
			strStepCopie = "1";
		}

		tmpNode = currentNodeMap.getNamedItem("minicalendarioMode");
		if (tmpNode != null)
		{
			String strTmp = tmpNode.getNodeValue();
			if (strTmp != null && strTmp.equals("T"))
			{
				minicalendarioMode = true;
			}
		}

		String listaEventi = null;
		Node node = currentNodeMap.getNamedItem("eventi");
		if (node != null)
		{
			listaEventi = node.getNodeValue();
		}

		String nomeCategoriaPersonalPerSfondi = null;
		Node nodeNomeCategoriaPersonal = currentNodeMap.getNamedItem("nomeCategoriaPersonal");
		if (nodeNomeCategoriaPersonal != null)
		{
			nomeCategoriaPersonalPerSfondi = nodeNomeCategoriaPersonal.getNodeValue();
		}

		Node nodeVisible = currentNodeMap.getNamedItem("menuVisible");
		boolean menuVisible = true;
		if (nodeVisible != null && nodeVisible.getNodeValue().equals("F"))
		{
			menuVisible = false;
		}

		Node nodePromozionale = currentNodeMap.getNamedItem("promozionale");
		boolean promozionale = false;
		if (nodePromozionale != null && nodePromozionale.getNodeValue().equals("T"))
		{
			promozionale = true;
		}

		Node nodeWithSogliaPrezzi = currentNodeMap.getNamedItem("withSogliaPrezzi");
		boolean withSogliaPrezzi = false;
		if (nodeWithSogliaPrezzi != null && nodeWithSogliaPrezzi.getNodeValue().equals("T"))
		{
			withSogliaPrezzi = true;
		}

		Node nodeSceltaKit = currentNodeMap.getNamedItem("withSceltaKit");
		boolean withSceltaKit = false;
		if (nodeSceltaKit != null && nodeSceltaKit.getNodeValue().equals("T"))
		{
			withSceltaKit = true;
		}

		Node nodeSceltaCalendari = currentNodeMap.getNamedItem("withSceltaCalendario");
		boolean withSceltaCalendario = false;
		if (nodeSceltaCalendari != null && nodeSceltaCalendari.getNodeValue().equals("T"))
		{
			withSceltaCalendario = true;
		}

		Node nodeCopertinaRimboccataEnabled = currentNodeMap.getNamedItem("copertinaRimboccataEnabled");
		boolean copertinaRimboccataEnabled = true;
		if (nodeCopertinaRimboccataEnabled != null && nodeCopertinaRimboccataEnabled.getNodeValue().equals("F"))
		{
			copertinaRimboccataEnabled = false;
		}
		
		Node nodeCampionarioEnabled = currentNodeMap.getNamedItem("campionarioEnabled");
		boolean campionarioEnabled = true;
		if (nodeCampionarioEnabled != null && nodeCampionarioEnabled.getNodeValue().equals("F"))
		{
			campionarioEnabled = false;
		}

		Node nodeTassativoEnabled = currentNodeMap.getNamedItem("tassativoEnabled");
		boolean tassativoEnabled = true;
		if (nodeTassativoEnabled != null && nodeTassativoEnabled.getNodeValue().equals("F"))
		{
			tassativoEnabled = false;
		}

		// The coupled billing prefixes are optional integers. Non-numeric text throws and aborts
		// the load.
		Integer prefissoBollettazioneProdAccoppiato = null;
		Node nodeprefissoBollettazioneProdAccoppiato = currentNodeMap.getNamedItem("prefissoBollettazioneProdAccoppiato");
		if (nodeprefissoBollettazioneProdAccoppiato != null)
		{
			prefissoBollettazioneProdAccoppiato = Integer.valueOf(nodeprefissoBollettazioneProdAccoppiato.getNodeValue());
		}

		Integer prefissoBollettazioneAgendaAccoppiata = null;
		Node nodeprefissoBollettazioneAgendaAccoppiata = currentNodeMap.getNamedItem("prefissoBollettazioneAgendaAccoppiata");
		if (nodeprefissoBollettazioneAgendaAccoppiata != null)
		{
			prefissoBollettazioneAgendaAccoppiata = Integer.valueOf(nodeprefissoBollettazioneAgendaAccoppiata.getNodeValue());
		}

		Integer prefissoBollettazioneCalendarioAccoppiato = null;
		Node nodeprefissoBollettazioneCalendarioAccoppiato = currentNodeMap.getNamedItem("prefissoBollettazioneCalendarioAccoppiato");
		if (nodeprefissoBollettazioneCalendarioAccoppiato != null)
		{
			prefissoBollettazioneCalendarioAccoppiato = Integer.valueOf(nodeprefissoBollettazioneCalendarioAccoppiato.getNodeValue());
		}

		Integer prefissoBollettazioneMiniEpoqueAccoppiato = null;
		Node nodeprefissoBollettazioneMiniEpoqueAccoppiato = currentNodeMap.getNamedItem("prefissoBollettazioneMiniEpoqueAccoppiato");
		if (nodeprefissoBollettazioneMiniEpoqueAccoppiato != null)
		{
			prefissoBollettazioneMiniEpoqueAccoppiato = Integer.valueOf(nodeprefissoBollettazioneMiniEpoqueAccoppiato.getNodeValue());
		}

		// null means the product sets no minimum version. A present value must parse as a double.
		Double minVersion = null;
		Node nodeMinVersion = currentNodeMap.getNamedItem("minVersion");
		if (nodeMinVersion != null)
		{
			minVersion = Double.valueOf(nodeMinVersion.getNodeValue());
		}

		Double larghezzaDorsoPerCordonaturaMM = null;
		Node nodeLarghezzaDorsoPerCordonatura = currentNodeMap.getNamedItem("larghezzaDorsoPerCordonaturaMM");
		if (nodeLarghezzaDorsoPerCordonatura != null)
		{
			larghezzaDorsoPerCordonaturaMM = Double.valueOf(nodeLarghezzaDorsoPerCordonatura.getNodeValue());
		}

		// Only the fustella id is stored. getFustella resolves it later against listaFustelle and
		// returns null for an unknown id.
		Integer idFustella = null;
		Node nodeIdFustella = currentNodeMap.getNamedItem("fustella");
		if (nodeIdFustella != null)
		{
			idFustella = Integer.valueOf(nodeIdFustella.getNodeValue());
		}

		Node nodeForSuperAdmin = currentNodeMap.getNamedItem("forSuperAdmin");
		boolean forSuperAdmin = false;
		if (nodeForSuperAdmin != null && nodeForSuperAdmin.getNodeValue().equals("T"))
		{
			forSuperAdmin = true;
		}

		Node nodeWithSerigrafia = currentNodeMap.getNamedItem("withSerigrafia");
		boolean withSerigrafia = false;
		if (nodeWithSerigrafia != null && nodeWithSerigrafia.getNodeValue().equals("T"))
		{
			withSerigrafia = true;
		}

		Node nodeBoxFineArt = currentNodeMap.getNamedItem("boxFineArt");
		boolean boxFineArt = false;
		if (nodeBoxFineArt != null && nodeBoxFineArt.getNodeValue().equals("T"))
		{
			boxFineArt = true;
		}

		Node nodeEtichettaBoxFineArt = currentNodeMap.getNamedItem("etichettaBoxFineArt");
		boolean etichettaBoxFineArt = false;
		if (nodeEtichettaBoxFineArt != null && nodeEtichettaBoxFineArt.getNodeValue().equals("T"))
		{
			etichettaBoxFineArt = true;
		}

		Node multiImmaginiTavolozza = currentNodeMap.getNamedItem("multiImmaginiTavolozza");
		boolean ismultiImmaginiTavolozza = false;
		if (multiImmaginiTavolozza != null && multiImmaginiTavolozza.getNodeValue().equals("T"))
		{
			ismultiImmaginiTavolozza = true;
		}

		// The fine art sizes for cover, back or bottom, and small box are optional. They stay null
		// when absent.
		Double larghezzaCopertinaFineArt = null;
		Node nodeLarghezzaCopertinaFineArt = currentNodeMap.getNamedItem("copertinaFAw");
		if (nodeLarghezzaCopertinaFineArt != null)
		{
			larghezzaCopertinaFineArt = Double.valueOf(nodeLarghezzaCopertinaFineArt.getNodeValue());
		}

		Double altezzaCopertinaFineArt = null;
		Node nodeAltezzaCopertinaFineArt = currentNodeMap.getNamedItem("copertinaFAh");
		if (nodeAltezzaCopertinaFineArt != null)
		{
			altezzaCopertinaFineArt = Double.valueOf(nodeAltezzaCopertinaFineArt.getNodeValue());
		}

		Double larghezzaFondoOrRetroFineArt = null;
		Node nodeLarghezzaFondoOrRetroFineArt = currentNodeMap.getNamedItem("fondoOrRetroFAw");
		if (nodeLarghezzaFondoOrRetroFineArt != null)
		{
			larghezzaFondoOrRetroFineArt = Double.valueOf(nodeLarghezzaFondoOrRetroFineArt.getNodeValue());
		}

		Double altezzaFondoOrRetroFineArt = null;
		Node nodeAltezzaFondoOrRetroFineArt = currentNodeMap.getNamedItem("fondoOrRetroFAh");
		if (nodeAltezzaFondoOrRetroFineArt != null)
		{
			altezzaFondoOrRetroFineArt = Double.valueOf(nodeAltezzaFondoOrRetroFineArt.getNodeValue());
		}

		Double larghezzaScatolinaFineArt = null;
		Node nodeLarghezzaScatolinaFineArt = currentNodeMap.getNamedItem("scatolinaFAw");
		if (nodeLarghezzaScatolinaFineArt != null)
		{
			larghezzaScatolinaFineArt = Double.valueOf(nodeLarghezzaScatolinaFineArt.getNodeValue());
		}

		Double altezzaScatolinaFineArt = null;
		Node nodeAltezzaScatolinaFineArt = currentNodeMap.getNamedItem("scatolinaFAh");
		if (nodeAltezzaScatolinaFineArt != null)
		{
			altezzaScatolinaFineArt = Double.valueOf(nodeAltezzaScatolinaFineArt.getNodeValue());
		}

		String nominativoCopertinaInTavolozza = null;
		Node nodeNominativoCopertinaInTavolozza = currentNodeMap.getNamedItem("nominativoCopertinaInTavolozza");
		if (nodeNominativoCopertinaInTavolozza != null)
		{
			nominativoCopertinaInTavolozza = nodeNominativoCopertinaInTavolozza.getNodeValue();
		}

		// Colour names are split by StringUtilities. This is a separate list from the numeric
		// colori ids parsed in getProdottoForMenuBasic.
		ArrayList<String> listaColoriDisponibili = null;
		tmpNode = currentNodeMap.getNamedItem("listaColoriDisponibili");
		if (tmpNode != null)
		{
			String strListaColori = tmpNode.getNodeValue();
			listaColoriDisponibili = StringUtilities.getListaNomi_FromString(strListaColori);
		}

		Node nodeCartellinaConGruppiCarnevale = currentNodeMap.getNamedItem("cartellinaConGruppiCarnevale");

		boolean cartellinaConGruppiCarnevale = false;
		if (nodeCartellinaConGruppiCarnevale != null && nodeCartellinaConGruppiCarnevale.getNodeValue().equals("T"))
		{
			cartellinaConGruppiCarnevale = true;
		}

		Node nodeCartellinaConGruppiEspositore = currentNodeMap.getNamedItem("cartellinaConGruppiEspositore");

		boolean cartellinaConGruppiEspositore = false;
		if (nodeCartellinaConGruppiEspositore != null && nodeCartellinaConGruppiEspositore.getNodeValue().equals("T"))
		{
			cartellinaConGruppiEspositore = true;
		}

		Integer numMinFotoPerGruppi = null;
		Node nodeNumMinFoto = currentNodeMap.getNamedItem("numMinFotoPerGruppi");
		if (nodeNumMinFoto != null)
		{
			numMinFotoPerGruppi = Integer.valueOf(nodeNumMinFoto.getNodeValue());
		}

		Integer numMinFilesAllegati = null;
		Integer numMaxFilesAllegati = null;
		Node nodeNumMinFilesAllegati = currentNodeMap.getNamedItem("numMinFilesAllegati");
		Node nodeNumMaxFilesAllegati = currentNodeMap.getNamedItem("numMaxFilesAllegati");

		// The minimum and maximum attachment counts are read independently but applied only
		// together further down.
		if (nodeNumMinFilesAllegati != null)
		{
			numMinFilesAllegati = Integer.valueOf(nodeNumMinFilesAllegati.getNodeValue());
		}
		if (nodeNumMaxFilesAllegati != null)
		{
			numMaxFilesAllegati = Integer.valueOf(nodeNumMaxFilesAllegati.getNodeValue());
		}

		// numFogli is required here. A product without it fails the whole load.
		Node nodeNumFogli = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currentNodeMap, "numFogli", this.isSitoForEuropa,
				this.idFasciaPrezziOrderphoto);
		String strNumFogli = nodeNumFogli.getNodeValue();
		int numFogli = Integer.parseInt(strNumFogli);

		// Price-list lines go to the category's list only when the category was kept. For a
		// category that failed the filter they are dropped.
		ArrayList<VoceListino> alVociListino = null;
		if (categoria != null)
		{
			alVociListino = categoria.alVociListino;
		}
		ProdottoForMenuBasic prodottoForMenuBasic = getProdottoForMenuBasic(prodottoNode, appPath, withListino, alVociListino);
		if (prodottoForMenuBasic != null)
		{
			// ProdottoForMenu receives this instance along with the basic data and the category
			// ids.
			ProdottoForMenu prodottoForMenu = new ProdottoForMenu(prodottoForMenuBasic, idCategoriaDettaglio, idCategoria, appPath, this);
			prodottoForMenu.setMenuVisible(menuVisible);
			prodottoForMenu.setPromozionale(promozionale);
			prodottoForMenu.setWithSogliaPrezzi(withSogliaPrezzi);
			prodottoForMenu.setWithSceltaKit(withSceltaKit);
			prodottoForMenu.setWithSceltaCalendario(withSceltaCalendario);
			prodottoForMenu.setPrefissoBollettazioneProdAccoppiato(prefissoBollettazioneProdAccoppiato);
			prodottoForMenu.setPrefissoBollettazioneCalendarioAccoppiato(prefissoBollettazioneCalendarioAccoppiato);
			prodottoForMenu.setPrefissoBollettazioneMiniEpoqueAccoppiato(prefissoBollettazioneMiniEpoqueAccoppiato);
			prodottoForMenu.setPrefissoBollettazioneAgendaAccoppiata(prefissoBollettazioneAgendaAccoppiata);
			prodottoForMenu.setMinVersion(minVersion);
			prodottoForMenu.setTassativoEnabled(tassativoEnabled);
			prodottoForMenu.setCampionarioEnabled(campionarioEnabled);
			prodottoForMenu.setCopertinaRimboccataEnabled(copertinaRimboccataEnabled);
			prodottoForMenu.setLarghezzaDorsoPerCordonaturaMM(larghezzaDorsoPerCordonaturaMM);
			prodottoForMenu.setNomeCategoriaPersonalPerSfondi(nomeCategoriaPersonalPerSfondi);
			prodottoForMenu.setForSuperAdmin(forSuperAdmin);
			prodottoForMenu.setIdFustella(idFustella);
			prodottoForMenu.setCartellinaConGruppiCarnevale(cartellinaConGruppiCarnevale);
			prodottoForMenu.setCartellinaConGruppiEspositore(cartellinaConGruppiEspositore);
			prodottoForMenu.setNumMinFotoPerGruppi(numMinFotoPerGruppi);
			prodottoForMenu.setWithSerigrafia(withSerigrafia);
			prodottoForMenu.setBoxFineArt(boxFineArt);
			prodottoForMenu.setEtichettaFineArtinTavolozza(etichettaBoxFineArt);
			prodottoForMenu.setWidthCopertinaFA(larghezzaCopertinaFineArt);
			prodottoForMenu.setHeightCopertinaFA(altezzaCopertinaFineArt);
			prodottoForMenu.setWidthFondoOrRetroFA(larghezzaFondoOrRetroFineArt);
			prodottoForMenu.setHeightFondoOrRetroFA(altezzaFondoOrRetroFineArt);
			prodottoForMenu.setWidthScatolinaFA(larghezzaScatolinaFineArt);
			prodottoForMenu.setHeightScatolinaFA(altezzaScatolinaFineArt);
			prodottoForMenu.setNominativoCopertinaInTavolozza(nominativoCopertinaInTavolozza);
			prodottoForMenu.setMultiImmaginiTavolozzaBoxFineArt(ismultiImmaginiTavolozza);
			prodottoForMenu.setListaColoriDisponibili(listaColoriDisponibili);
			// Attachment limits are set only when both min and max are present.
			if (numMaxFilesAllegati != null && numMinFilesAllegati != null)
			{
				prodottoForMenu.setNumMinFilesAllegati(numMinFilesAllegati);
				prodottoForMenu.setNumMaxFilesAllegati(numMaxFilesAllegati);
			}

			// This group's first format sets the static size used by AgendaKronosAccoppiata.
			if (prodottoForMenu.idGruppo == 711)
			{
				// The group must have at least one format, or get(0) throws.
				AgendaKronosAccoppiata.FORMATO_W_CM = prodottoForMenu.listaFormati.get(0).w;
				AgendaKronosAccoppiata.FORMATO_H_CM = prodottoForMenu.listaFormati.get(0).h;
			}

			AdvancedGadgetOptions advancedGadgetOptions = getAdvancedGadgetOptions(prodottoNode);
			if (advancedGadgetOptions != null)
			{
				prodottoForMenu.advancedGadgetOptions = advancedGadgetOptions;
			}

			// A composite product gets per-site format details from its first format's product id,
			// and only when both the parent table and the per-site data exist.
			Node nodeProdottoComposto = currentNodeMap.getNamedItem("prodottoComposto");
			if (nodeProdottoComposto != null && nodeProdottoComposto.getNodeValue().equals("T"))
			{
				prodottoForMenu.setProdottoComposto(true);
				if (htProdottiPadre != null)
				{
					// The parent table is keyed by the first format's product id, so a composite
					// product needs at least one format.
					ProdottoPadre prodottoPadre = htProdottiPadre.get(prodottoForMenu.listaFormati.get(0).idProdotto);
					if (prodottoPadre != null && prodottiPerSito != null)
					{
						InfoProdottoPerSito infoProdottoPerSito = prodottiPerSito.getHtInfoProdottoPerSito()
								.get(prodottoForMenu.listaFormati.get(0).idProdotto);
						if (infoProdottoPerSito != null)
						{
							prodottoForMenu.setHtInfoFormatoProdottoPerSito(infoProdottoPerSito.getHtInfoFormatoProdottoPerSito());
						}

					}
				}
			}

			// MULTISITE_B shows a product with no MSB_ID list everywhere, every listed product
			// when idSito is 0, and otherwise only listed sites. Super-admin products follow
			// SHOW_PRODUCTS_PER_SUPER_ADMIN. Composite products need per-site info and
			// forMultiSiteAdmin. Professional products need forMultiSiteAdmin unless
			// SHOW_ALWAYS_PROFESSIONAL_PRODUCTS is set.
			boolean toAdd;
			if (systemMode != null && systemMode.equals("MULTISITE_B"))
			{
				ArrayList<Integer> listaIdSitiMSBPerProdotto = prodottoForMenu.getListaIdSitiMSB();
				toAdd = false;
				if (listaIdSitiMSBPerProdotto == null || listaIdSitiMSBPerProdotto.size() == 0)
				{
					toAdd = true;
				}
				// Example: a site list of 3 and 5 with idSito 0 admits the product at once, idSito
				// 5 matches the second entry, and idSito 4 ends the loop with toAdd false.
				for (int index = 0; listaIdSitiMSBPerProdotto != null && index < listaIdSitiMSBPerProdotto.size(); index++)
				{
					if (idSito == 0)
					{
						toAdd = true;
						break;
					}
					else if (listaIdSitiMSBPerProdotto.get(index).intValue() == idSito)
					{
						toAdd = true;
						break;
					}
				}
			}
			else if (prodottoForMenu.isForSuperAdmin())
			{
				if (SHOW_PRODUCTS_PER_SUPER_ADMIN)
				{
					toAdd = true;
				}
				else
				{
					toAdd = false;
				}
			}
			else if (prodottoForMenu.isProdottoComposto())
			{
				toAdd = false;
				if (prodottiPerSito != null)
				{
					InfoProdottoPerSito infoProdottoPerSito = prodottiPerSito.getHtInfoProdottoPerSito()
							.get(prodottoForMenu.listaFormati.get(0).idProdotto);
					if (infoProdottoPerSito != null && forMultiSiteAdmin)
					{
						toAdd = true;
					}
				}
			}
			else
			{
				// The professional flag here comes from the product's own prof attribute, not from
				// its category's.
				if (prodottoForMenu.isProfessionale() && !isSHOW_ALWAYS_PROFESSIONAL_PRODUCTS())
				{
					if (forMultiSiteAdmin)
					{
						toAdd = true;
					}
					else
					{
						toAdd = false;
					}
				}
				else
				{
					toAdd = true;
				}
			}

			if (toAdd)
			{
				listaProdottiPerMenu.add(prodottoForMenu);
				// Minimum copies and copy step are parsed only for products that pass the filter,
				// so bad text in a hidden product's mincopie does not stop the load.
				ProdottoForEditing currentProdottoForEditing = new ProdottoForEditing(Integer.parseInt(strNumMinimoCopie),
						Integer.parseInt(strStepCopie), numFogli, prodottoForMenu, minicalendarioMode, listaEventi);
				// Keyed by idGruppo. A later product with the same group replaces the earlier one
				// in the table, but both stay in listaProdottiPerMenu.
				htProdotti.put(prodottoForMenu.idGruppo, currentProdottoForEditing);
			}
		}
	}

	private AdvancedGadgetOptions getAdvancedGadgetOptions(Node prodottoNode)
	{
		// Returns null when the product has no gadgetOptions child. When the child exists, colours
		// and sizes are each null unless their attribute is present.
		AdvancedGadgetOptions advancedGadgetOptions = null;
		Node gadgetOptionsNode = xmlUtilities.retrieveChildNode(prodottoNode, "gadgetOptions");
		if (gadgetOptionsNode != null)
		{
			ArrayList<String> listaColori = null;
			ArrayList<String> listaTaglie = null;
			NamedNodeMap attrs = gadgetOptionsNode.getAttributes();
			Node coloriNode = attrs.getNamedItem("colori");
			if (coloriNode != null)
			{
				String strListaColori = coloriNode.getNodeValue();
				listaColori = StringUtilities.getListaNomi_FromString(strListaColori);
			}

			Node taglieNode = attrs.getNamedItem("taglie");
			if (taglieNode != null)
			{
				String strListaTaglie = taglieNode.getNodeValue();
				listaTaglie = StringUtilities.getListaNomi_FromString(strListaTaglie);
			}

			advancedGadgetOptions = new AdvancedGadgetOptions(listaColori, listaTaglie);

		}
		return advancedGadgetOptions;
	}

	/**
	 * Prefers a copy in a subfolder named after the default locale language. Example:
	 * /app/img/a.png with language "it" becomes /app/img/it/a.png if that file exists. Otherwise
	 * the path is returned unchanged.
	 */
	public static String getImagePathInternazionalizzato(String imgPathDaDileProdotti)
	{
		String language = Locale.getDefault().getLanguage();

		File imgFile = new File(imgPathDaDileProdotti);
		String result = imgPathDaDileProdotti;
		// A bare file name has no parent directory, so it is returned unchanged without a language
		// lookup.
		if (imgFile != null && imgFile.getParentFile() != null)
		{
			String imgPathInternazionalizzato = imgFile.getParentFile().getAbsolutePath() + File.separator + language + File.separator
					+ imgFile.getName();
			if (new File(imgPathInternazionalizzato).exists())
			{
				result = imgPathInternazionalizzato;
			}
		}
		return result;
	}

	private ProdottoForMenuBasic getProdottoForMenuBasic(Node currentNode, String appPath, boolean withListino,
			ArrayList<VoceListino> alVociListino)
	{
		NamedNodeMap currentNodeMap = currentNode.getAttributes();
		if (currentNodeMap == null)
		{
			return null;
		}
		// nome, prof, idGruppo and imgPath are required attributes.
		String nome = currentNodeMap.getNamedItem("nome").getNodeValue();
		String strProfessionale = currentNodeMap.getNamedItem("prof").getNodeValue();

		String idGruppo = currentNodeMap.getNamedItem("idGruppo").getNodeValue();
		// imgPath is relative to appPath and may be swapped for a language-specific copy.
		String imgPath = appPath + "/" + currentNodeMap.getNamedItem("imgPath").getNodeValue();
		imgPath = getImagePathInternazionalizzato(imgPath);

		Node tmpNode = currentNodeMap.getNamedItem("offsetSingolo");
		boolean offsetSingolo = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			offsetSingolo = true;
		}

		tmpNode = currentNodeMap.getNamedItem("templateOffsetSingolo");
		Integer idTemplateOffsetSingolo = null;
		if (tmpNode != null)
		{
			idTemplateOffsetSingolo = Integer.valueOf(tmpNode.getNodeValue());
		}

		tmpNode = currentNodeMap.getNamedItem("faiDaTe");
		boolean faiDaTe = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			faiDaTe = true;
		}

		tmpNode = currentNodeMap.getNamedItem("tipoFaiDaTe");
		String tipoFaiDaTe = null;
		if (tmpNode != null)
		{
			tipoFaiDaTe = tmpNode.getNodeValue();
		}

		tmpNode = currentNodeMap.getNamedItem("offsetMulti");
		boolean offsetMulti = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			offsetMulti = true;
		}

		tmpNode = currentNodeMap.getNamedItem("opzioniOffsetMinimal");
		boolean opzioniOffsetMinimal = false;
		if (tmpNode != null)
		{
			opzioniOffsetMinimal = tmpNode.getNodeValue().equals("T");
		}

		tmpNode = currentNodeMap.getNamedItem("numFilesAllegati");
		// numFilesAllegati sets the basic product's maximum attachments. manageProdotto separately
		// reads numMinFilesAllegati and numMaxFilesAllegati for the menu product.
		int numMaxFilesAllegati = 0;
		if (tmpNode != null)
		{
			numMaxFilesAllegati = Integer.parseInt(tmpNode.getNodeValue());
		}

		tmpNode = currentNodeMap.getNamedItem("genius");
		boolean genius = false;
		if (tmpNode != null)
		{
			genius = tmpNode.getNodeValue().equals("T");
		}

		String geniusType = null;
		tmpNode = currentNodeMap.getNamedItem("geniustype");
		if (tmpNode != null)
		{
			geniusType = tmpNode.getNodeValue();
		}
		else
		{
			// A genius product without geniustype defaults to "libero".
			if (genius && tmpNode == null)
			{
				geniusType = "libero";
			}
		}

		tmpNode = currentNodeMap.getNamedItem("questionario");
		// questionario and conBox default to true, and only the text "F" turns them off.
		boolean questionario = true;
		if (tmpNode != null && tmpNode.getNodeValue().equals("F"))
		{
			questionario = false;
		}

		tmpNode = currentNodeMap.getNamedItem("conBox");
		boolean conBox = true;
		if (tmpNode != null && tmpNode.getNodeValue().equals("F"))
		{
			conBox = false;
		}

		tmpNode = currentNodeMap.getNamedItem("conBoxConRiquadro");
		boolean conBoxConRiquadro = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			conBoxConRiquadro = true;
		}

		tmpNode = currentNodeMap.getNamedItem("scegliTipoCarta");
		boolean scegliTipoCarta = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			scegliTipoCarta = true;
		}

		String modelliFolder;
		tmpNode = currentNodeMap.getNamedItem("modelliFolder");
		if (tmpNode != null)
		{
			modelliFolder = tmpNode.getNodeValue();
		}
		else
		{
			// The models folder defaults to the group id as text.
			modelliFolder = idGruppo;
		}

		String copertineFolder;
		tmpNode = currentNodeMap.getNamedItem("copertineFolder");
		if (tmpNode != null)
		{
			copertineFolder = tmpNode.getNodeValue();
		}
		else
		{
			copertineFolder = null;
		}

		String workingPath;
		tmpNode = currentNodeMap.getNamedItem("workingPath");
		if (tmpNode != null)
		{
			// The working path is relative to the parent of appPath, not to appPath itself.
			workingPath = new File(appPath).getParent() + "/" + tmpNode.getNodeValue();
		}
		else
		{
			workingPath = null;
		}
		
		boolean workingPathEssential = false;
		tmpNode = currentNodeMap.getNamedItem("workingPathEssential");
		if (tmpNode != null)
		{
			workingPathEssential = tmpNode.getNodeValue().equals("T");
		}
		
		boolean maschereTopLevel = false;
		tmpNode = currentNodeMap.getNamedItem("maschereTopLevel");
		if (tmpNode != null)
		{
			maschereTopLevel = tmpNode.getNodeValue().equals("T");
		}		

		String modelloName;
		tmpNode = currentNodeMap.getNamedItem("modelloName");
		if (tmpNode != null)
		{
			modelloName = tmpNode.getNodeValue();
		}
		else
		{
			modelloName = null;
		}

		tmpNode = currentNodeMap.getNamedItem("rightHalfPage");
		boolean rightHalfPage = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			rightHalfPage = true;
		}

		tmpNode = currentNodeMap.getNamedItem("leftHalfPage");
		boolean leftHalfPage = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			leftHalfPage = true;
		}

		tmpNode = currentNodeMap.getNamedItem("copertinaPuzzle");
		boolean copertinaPuzzle = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			copertinaPuzzle = true;
		}

		tmpNode = currentNodeMap.getNamedItem("copertinaCartonata");
		boolean copertinaCartonata = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			copertinaCartonata = true;
		}

		tmpNode = currentNodeMap.getNamedItem("margineSfumatoLatoMM");
		Integer margineSfumatoLatoMM = null;
		if (tmpNode != null)
		{
			margineSfumatoLatoMM = Integer.valueOf(tmpNode.getNodeValue());
		}

		tmpNode = currentNodeMap.getNamedItem("numFogliVariabile");
		boolean numFogliVariabile = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			numFogliVariabile = true;
		}

		tmpNode = currentNodeMap.getNamedItem("forFiera");
		boolean forFiera = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			forFiera = true;
		}

		tmpNode = currentNodeMap.getNamedItem("autocomposizioneOffsetPro");
		boolean autocomposizioneOffsetPro = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			autocomposizioneOffsetPro = true;
		}

		tmpNode = currentNodeMap.getNamedItem("libroMini");
		boolean libroMini = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			libroMini = true;
		}

		// "incrementale" and "nonConsiderareLeQuantita" are the only recognised billing values.
		// Anything else leaves both off.
		tmpNode = currentNodeMap.getNamedItem("bollettazione");
		boolean bollettazioneIncrementale = false;
		boolean bollettazioneSenzaQuantita = false;
		if (tmpNode != null)
		{
			if (tmpNode.getNodeValue().equals("incrementale"))
			{
				bollettazioneIncrementale = true;
			}
			else if (tmpNode.getNodeValue().equals("nonConsiderareLeQuantita"))
			{
				bollettazioneSenzaQuantita = true;
			}
		}

		// tipoProdotto defaults to the empty string rather than null, which is what
		// setTipoProdotto_notnull receives.
		String tipoProdotto = "";
		tmpNode = currentNodeMap.getNamedItem("tipoProdotto");
		if (tmpNode != null)
		{
			tipoProdotto = tmpNode.getNodeValue();
		}

		boolean autoEditEvento = false;
		tmpNode = currentNodeMap.getNamedItem("autoEditEvento");
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			autoEditEvento = true;
		}

		String codiceUV = null;
		tmpNode = currentNodeMap.getNamedItem("codUV");
		if (tmpNode != null)
		{
			codiceUV = tmpNode.getNodeValue();
		}

		// -1 marks UV price, maximum sheets and box price as not set. Band pricing adds a box only
		// when its price is positive.
		double prezzoUV = -1;
		tmpNode = currentNodeMap.getNamedItem("prezzoUV");
		if (tmpNode != null)
		{
			prezzoUV = Double.valueOf(tmpNode.getNodeValue());
		}

		int numMaxFogli = -1;
		// numMaxFogli goes through the Europa attribute choice, like numFogli in manageProdotto.
		// Without it the value stays -1.
		tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currentNodeMap, "numMaxFogli", this.isSitoForEuropa,
				this.idFasciaPrezziOrderphoto);
		if (tmpNode != null)
		{
			numMaxFogli = Integer.valueOf(tmpNode.getNodeValue());
		}

		String codiceBoxConfezione = null;
		tmpNode = currentNodeMap.getNamedItem("codBox");
		if (tmpNode != null)
		{
			codiceBoxConfezione = tmpNode.getNodeValue();
		}

		double prezzoBoxConfezione = -1;
		tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currentNodeMap, "prezzoBox", this.isSitoForEuropa,
				this.idFasciaPrezziOrderphoto);
		if (tmpNode != null)
		{
			prezzoBoxConfezione = Double.valueOf(tmpNode.getNodeValue());
		}

		String strListaMSB_idSiti = null;
		tmpNode = currentNodeMap.getNamedItem("MSB_ID");
		if (tmpNode != null)
		{
			strListaMSB_idSiti = tmpNode.getNodeValue();
		}

		ArrayList<Integer> lista_idSitiMSB = StringUtilities.getListaId_FromString(strListaMSB_idSiti);

		String strListaColori = null;
		tmpNode = currentNodeMap.getNamedItem("colori");
		if (tmpNode != null)
		{
			strListaColori = tmpNode.getNodeValue();
		}

		// colori holds numeric ids, and getListaColoriFromString throws on any segment that is not
		// numeric.
		ArrayList<ColorePerProdotto> listaColori = getListaColoriFromString(strListaColori);
		
		tmpNode = currentNodeMap.getNamedItem("barcodePrecalcolato");
		boolean barcodePrecalcolato = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			barcodePrecalcolato = true;
		}
		
		tmpNode = currentNodeMap.getNamedItem("tassativoPRO");
		boolean tassativoPRO = false;
		if (tmpNode != null && tmpNode.getNodeValue().equals("T"))
		{
			tassativoPRO = true;
		}

		NodeList formatiPerProdottoNodeList = currentNode.getChildNodes();
		String helpRelativePath = null;
		ArrayList<Formato> currentAlFormati = new ArrayList<Formato>();
		// Only formato and helpRelativePath children are used. Other children, including text, are
		// ignored.
		for (int z = 0; z < formatiPerProdottoNodeList.getLength(); z++)
		{
			currentNode = formatiPerProdottoNodeList.item(z);
			if (currentNode.getNodeName().equals("formato"))
			{
				Formato formato = new Formato(currentNode);
				currentAlFormati.add(formato);

				// Each format adds a price-list line named after the product, with the format name
				// in brackets when it has one.
				if (withListino)
				{
					String s = "";
					if (formato.nome != null && !formato.nome.equals(""))
					{
						// Example: product "Book" with format "30x30" gives the line "Book
						// (30x30)", and a format with no name gives "Book".
						s = " (" + formato.nome + ")";
					}

					if (alVociListino != null)
					{
						alVociListino.add(new VoceListino(nome + s, formato.prezzo));
					}
				}
			}
			else if (currentNode.getNodeName().equals("helpRelativePath"))
			{
				// When several helpRelativePath elements are present, the last one wins.
				helpRelativePath = currentNode.getFirstChild().getNodeValue();
			}
		}

		boolean prodottoProfessionale = false;
		if (strProfessionale != null && strProfessionale.equals("T"))
		{
			prodottoProfessionale = true;
		}

		// Non-numeric idGruppo text throws here and aborts the load.
		ProdottoForMenuBasic prodottoForMenuBasic = new ProdottoForMenuBasic(currentAlFormati, Integer.parseInt(idGruppo), nome, imgPath,
				questionario, modelliFolder, copertineFolder, modelloName, workingPath, workingPathEssential, codiceUV, prezzoUV, codiceBoxConfezione,
				prezzoBoxConfezione, listaColori, prodottoProfessionale);
		prodottoForMenuBasic.setOffsetSingolo(offsetSingolo);
		prodottoForMenuBasic.setFaiDaTe(faiDaTe);
		prodottoForMenuBasic.setTipoFaiDaTe(tipoFaiDaTe);
		prodottoForMenuBasic.setTipoProdotto_notnull(tipoProdotto);
		prodottoForMenuBasic.setOffsetMulti(offsetMulti);
		prodottoForMenuBasic.setRightHalfPage(rightHalfPage);
		prodottoForMenuBasic.setLeftHalfPage(leftHalfPage);
		prodottoForMenuBasic.setAutocomposizioneOffsetPro(autocomposizioneOffsetPro);
		prodottoForMenuBasic.setLibroMini(libroMini);
		prodottoForMenuBasic.setConBox(conBox);
		prodottoForMenuBasic.setConBoxConRiquadro(conBoxConRiquadro);
		prodottoForMenuBasic.setBarcodePrecalcolato(barcodePrecalcolato);
		prodottoForMenuBasic.setTassativoPRO(tassativoPRO);
		prodottoForMenuBasic.setScegliTipoCarta(scegliTipoCarta);
		prodottoForMenuBasic.setBollettazioneIncrementale(bollettazioneIncrementale);
		prodottoForMenuBasic.setBollettazioneSenzaQuantita(bollettazioneSenzaQuantita);
		prodottoForMenuBasic.setCopertinaPuzzle(copertinaPuzzle);
		prodottoForMenuBasic.setCopertinaCartonata(copertinaCartonata);
		prodottoForMenuBasic.setMargineSfumatoLatoMM(margineSfumatoLatoMM);
		prodottoForMenuBasic.setNumFogliVariabile(numFogliVariabile);
		prodottoForMenuBasic.setForFiera(forFiera);
		prodottoForMenuBasic.setNumMaxFogli(numMaxFogli);
		prodottoForMenuBasic.setAutoEditEvento(autoEditEvento);
		prodottoForMenuBasic.setOffsetMinimal(opzioniOffsetMinimal);
		prodottoForMenuBasic.setGeniusType(geniusType);
		prodottoForMenuBasic.setListaIdSitiMSB(lista_idSitiMSB);
		prodottoForMenuBasic.setNumMaxFilesAllegati(numMaxFilesAllegati);
		prodottoForMenuBasic.setHelpRelativePath(helpRelativePath);
		prodottoForMenuBasic.setIdTemplateOffsetSingolo(idTemplateOffsetSingolo);
		prodottoForMenuBasic.setMaschereTopLevel(maschereTopLevel);

		return prodottoForMenuBasic;
	}

	/**
	 * Takes comma-separated integer ids, for example "3,7", and returns one colour per id. Null
	 * gives null. Every segment must be an integer, so an empty string or an empty segment from a
	 * trailing comma throws NumberFormatException.
	 */
	public static ArrayList<ColorePerProdotto> getListaColoriFromString(String listaId)
	{
		ArrayList<ColorePerProdotto> listaColori = null;
		if (listaId != null)
		{
			listaColori = new ArrayList<ColorePerProdotto>();
			while (true)
			{
				String strId;
				int index = listaId.indexOf(",");
				if (index == -1)
				{
					strId = listaId;
				}
				else
				{
					strId = listaId.substring(0, index);
					// The rest of the string after each comma is kept for the next pass. The loop
					// ends after the segment that has no comma.
					listaId = listaId.substring(index + 1);
				}
				// Each id is turned into a colour through DBConstants.
				ColorePerProdotto colorePerProdotto = DBConstants.getColorePerProdottoFromId(Integer.valueOf(strId));
				listaColori.add(colorePerProdotto);

				if (index == -1)
				{
					break;
				}
			}
		}
		return listaColori;
	}

	

	/**
	 * Scans the formats of every editing product. Hashtable order is unspecified, so if two groups
	 * share a product id, which one is returned is not defined.
	 */
	public ProdottoForEditing getProdottoForEditingFromIdProdotto(int idProdotto)
	{
		Hashtable<Integer, ProdottoForEditing> ht = getHtProdotti();
		Enumeration<Integer> keys = ht.keys();
		while (keys.hasMoreElements())
		{
			Integer currKey = keys.nextElement();
			ProdottoForEditing currProdottoForEditing = ht.get(currKey);
			ArrayList<Formato> listaFormati = currProdottoForEditing.prodottoPerMenu.listaFormati;
			for (int i = 0; listaFormati != null && i < listaFormati.size(); i++)
			{
				if (currProdottoForEditing.prodottoPerMenu.listaFormati.get(i).idProdotto == idProdotto)
				{
					return currProdottoForEditing;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for a group that no kept product has. htProdotti must not be null, which it
	 * becomes after a failed load with a GUI.
	 */
	public ProdottoForEditing getProdottoForEditingPerIdGruppo(int idGruppo)
	{
		return this.htProdotti.get(new Integer(idGruppo));
	}

	public VoceListinoConFascia getProperVoceListinoConFascia(int idProdotto, int qta)
	{
		// Returns null both when no band list was loaded and when this product has none. A list
		// with no matching band makes the overload return null too.
		if (this.htListinoConFasce == null)
		{
			return null;
		}

		ArrayList<VoceListinoConFascia> listinoConFasce = this.htListinoConFasce.get(idProdotto);

		if (listinoConFasce == null)
		{
			return null;
		}

		return getProperVoceListinoConFascia(listinoConFasce, qta);
	}

	/**
	 * Returns the first band whose inclusive [min, max] contains qta, so the list order decides
	 * when bands overlap. Example: with bands 1-9 and 10-49, qta 10 picks the second. Returns null
	 * when no band matches.
	 */
	public static VoceListinoConFascia getProperVoceListinoConFascia(ArrayList<VoceListinoConFascia> listinoConFasce, int qta)
	{
		VoceListinoConFascia searchedVoceListinoConFascia = null;
		for (int i = 0; listinoConFasce != null && i < listinoConFasce.size(); i++)
		{
			VoceListinoConFascia currVoceListinoConFascia = listinoConFasce.get(i);
			Fascia currFascia = currVoceListinoConFascia.getFascia();
			int min = currFascia.getMin();
			int max = currFascia.getMax();
			if (qta >= min && qta <= max)
			{
				searchedVoceListinoConFascia = currVoceListinoConFascia;
				break;
			}
		}
		return searchedVoceListinoConFascia;
	}

	public ArrayList<SogliaPrezzi> getlistaSogliaPrezzi(Integer idProdotto)
	{
		ArrayList<SogliaPrezzi> listaSogliaPrezzi = null;
		if (this.htListinoConSoglie != null)
		{
			listaSogliaPrezzi = htListinoConSoglie.get(idProdotto);
		}

		return listaSogliaPrezzi;
	}

	/**
	 * Returns null when the product has no thresholds or no threshold covers numFogli.
	 */
	public Double getPrezzoPerSoglia(Integer idProdotto, int numFogli)
	{
		Double result = null;
		SogliaPrezzi sogliaPrezzi = getSoglia(idProdotto, numFogli);
		if (sogliaPrezzi != null)
		{
			result = sogliaPrezzi.getPrezzo();
		}

		return result;
	}

	/**
	 * Picks the threshold with the smallest maximum sheet count that still covers numFogli.
	 * Example: with thresholds 20, 40 and 60, 35 sheets pick 40. Returns null when numFogli
	 * exceeds every threshold. On equal maxima the earlier entry is kept.
	 */
	public SogliaPrezzi getSoglia(Integer idProdotto, int numFogli)
	{
		SogliaPrezzi sogliaPrezzi = null;
		ArrayList<SogliaPrezzi> listaSogliaPrezzi = getlistaSogliaPrezzi(idProdotto);
		if (listaSogliaPrezzi != null)
		{
			for (int i = 0; i < listaSogliaPrezzi.size(); i++)
			{
				SogliaPrezzi currSogliaPrezzi = listaSogliaPrezzi.get(i);
				if (numFogli <= currSogliaPrezzi.getNummassimoFogli().intValue())
				{
					if (sogliaPrezzi == null)
					{
						sogliaPrezzi = currSogliaPrezzi;
					}
					else
					{
						if (currSogliaPrezzi.getNummassimoFogli().intValue() < sogliaPrezzi.getNummassimoFogli().intValue())
						{
							sogliaPrezzi = currSogliaPrezzi;
						}
					}
				}
			}
		}
		return sogliaPrezzi;
	}

	/**
	 * A matching threshold can point to a different product's band list, and that list is the one
	 * returned.
	 */
	public ArrayList<VoceListinoConFascia> getListinoConFasciaDaProdottoConSogliaPrezzi(Integer idProdotto, int numFogli)
	{
		ArrayList<VoceListinoConFascia> listinoConFasce = null;
		SogliaPrezzi sogliaPrezzi = getSoglia(idProdotto, numFogli);
		if (sogliaPrezzi != null)
		{
			Integer idProdListinoConfasce = sogliaPrezzi.getIdProdListinoConFasce();
			if (idProdListinoConfasce != null)
			{
				// htListinoConFasce must be loaded whenever a threshold names a product for its
				// band list.
				listinoConFasce = this.htListinoConFasce.get(idProdListinoConfasce);
			}
		}
		return listinoConFasce;
	}

	public ArrayList<VoceListinoConFascia> getListinoConFascePerIdGruppoCalendarioOffset(Integer idGruppoCalendario)
	{
		// A group with no calendar gives a null calendar, which the next call dereferences, so the
		// group id must exist.
		Calendario calendarioOffset = this.getCalendarioPerIdGruppo(idGruppoCalendario);
		return this.getListinoConFascePerCalendarioOffset(calendarioOffset);
	}

	/**
	 * Calendario offset entries are priced by the band list of their first format's product id.
	 * Photographic calendars are rejected.
	 */
	public ArrayList<VoceListinoConFascia> getListinoConFascePerCalendarioOffset(Calendario calendarioOffset)
	{
		if (calendarioOffset.isFotografico())
		{
			throw new RuntimeException(
					"Errore: Cerco di recuperare listino con fasce di un calendario fotografico come se fosse un calendario offset: idGruppo="
							+ calendarioOffset.getIdGruppo());
		}

		// The calendar needs at least one format. The band list is found by that format's product
		// id and may be null.
		Integer idProdottoPerListinoCalendatio = calendarioOffset.getListaFormati().get(0).idProdotto;
		return this.getHtListinoConFasce().get(idProdottoPerListinoCalendatio);
	}

	/**
	 * Photographic calendars are searched first, then offset, then mini offset. The first match
	 * for the group id wins.
	 */
	public Calendario getCalendarioPerIdGruppo(Integer idGruppo)
	{

		Calendario result = null;

		result = this.ricercaCalendarioPerIdGruppoInLista(idGruppo, this.listaCalendariFotografici);
		if (result == null)
		{
			result = this.ricercaCalendarioPerIdGruppoInLista(idGruppo, this.listaCalendariOffset);
		}
		
		if (result == null)
		{
			result = this.ricercaCalendarioPerIdGruppoInLista(idGruppo, this.listaCalendariOffsetMini);
		}
		
		
		return result;
	}

	private Calendario ricercaCalendarioPerIdGruppoInLista(Integer idGruppo, ArrayList<Calendario> listaCalendariPerRicerca)
	{
		Calendario result = null;
		for (int i = 0; listaCalendariPerRicerca != null && i < listaCalendariPerRicerca.size(); i++)
		{
			Calendario currCalendario = listaCalendariPerRicerca.get(i);
			// idGruppo and every calendar's group id are unboxed for the comparison, so neither
			// may be null.
			if (currCalendario.getIdGruppo().intValue() == idGruppo.intValue())
			{
				result = currCalendario;
				break;
			}
		}
		return result;
	}

	/**
	 * Result order follows Hashtable enumeration and is unspecified. There is at most one entry
	 * per group id.
	 */
	public ArrayList<ProdottoForEditing> getListaGadgets()
	{
		ArrayList<ProdottoForEditing> result = new ArrayList<ProdottoForEditing>();
		Enumeration<Integer> keys = this.getHtProdotti().keys();
		while (keys.hasMoreElements())
		{
			Integer currKey = keys.nextElement();
			ProdottoForEditing currProdottoForEditing = this.getHtProdotti().get(currKey);
			if (currProdottoForEditing.prodottoPerMenu.isGadget())
			{
				result.add(currProdottoForEditing);
			}
		}

		return result;
	}

	public Hashtable<Integer, ProdottoForEditing> getHtProdotti()
	{
		return htProdotti;
	}

	public Hashtable<Integer, Evento> getHtEventi()
	{
		return htEventi;
	}

	public Hashtable<String, String> getHtKeyWordsComplete()
	{
		return htKeyWordsComplete;
	}

	/**
	 * Returns the same keywords, each with an empty description.
	 */
	public Hashtable<String, String> getHtKeyWordsCompleteConValoriResettati()
	{
		Hashtable<String, String> result = new Hashtable<String, String>();
		Enumeration<String> keys = htKeyWordsComplete.keys();
		while (keys.hasMoreElements())
		{
			String key = keys.nextElement();
			String value = "";
			result.put(key, value);
		}
		return result;
	}

	public Hashtable<Integer, ButtonCategoriaRapido> getHtCategorieRapide()
	{
		return htCategorieRapide;
	}

	public ArrayList<Categoria> getListaCategorie()
	{
		return listaCategorie;
	}

	public ArrayList<CategoriaDettaglio> getListaCategorieDettaglio()
	{
		return listaCategorieDettaglio;
	}

	public ArrayList<ProdottoForMenu> getListaProdottiPerMenu()
	{
		return listaProdottiPerMenu;
	}

	public double getCOSTO_BASE_SPEDIZIONE()
	{
		return COSTO_BASE_SPEDIZIONE;
	}

	public FormatiFotografici getFormatiFotografici()
	{
		return formatiFotografici;
	}

	public void setFormatiFotografici(FormatiFotografici formatiFotografici)
	{
		this.formatiFotografici = formatiFotografici;
	}

	public double getVersione()
	{
		return versione;
	}

	public void setVersione(double versione)
	{
		this.versione = versione;
	}

	public boolean isProfessional()
	{
		return professional;
	}

	/**
	 * Changes only later filtering. Categories and products already loaded stay as they are until
	 * reload.
	 */
	public void setProfessional(boolean professional)
	{
		this.professional = professional;
	}

	public Hashtable<Integer, Fascia> getHtFasce()
	{
		return htFasce;
	}

	public void setHtFasce(Hashtable<Integer, Fascia> htFasce)
	{
		this.htFasce = htFasce;
	}

	public Hashtable<Integer, ArrayList<VoceListinoConFascia>> getHtListinoConFasce()
	{
		return htListinoConFasce;
	}

	public void setHtListinoConFasce(Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce)
	{
		this.htListinoConFasce = htListinoConFasce;
	}

	public ArrayList<PromozioneSenzaCodice> getListaPromozioniSenzaCodice()
	{
		return listaPromozioniSenzaCodice;
	}

	public void setListaPromozioniAdmin(ArrayList<PromozioneSenzaCodice> listaPromozioniAdmin)
	{
		this.listaPromozioniSenzaCodice = listaPromozioniAdmin;
	}

	public ArrayList<PromozioneSenzaCodice> getListaPromozioniSenzaCodiceAttive()
	{
		// Builds a new list on each call, keeps file order and never returns null.
		ArrayList<PromozioneSenzaCodice> listaPromozioniSenzaCodiceAttive = new ArrayList<PromozioneSenzaCodice>();
		for (int i = 0; listaPromozioniSenzaCodice != null && i < listaPromozioniSenzaCodice.size(); i++)
		{
			PromozioneSenzaCodice currPromo = listaPromozioniSenzaCodice.get(i);
			if (currPromo.isActual())
			{
				listaPromozioniSenzaCodiceAttive.add(currPromo);
			}
		}
		return listaPromozioniSenzaCodiceAttive;
	}

	public ArrayList<PromozioneSenzaCodice> getListaPromozioniSenzaCodiceAttiveOFuture()
	{
		// Like the method above, but also keeps promotions that have not started yet.
		ArrayList<PromozioneSenzaCodice> listaPromozioniSenzaCodiceAttive = new ArrayList<PromozioneSenzaCodice>();
		for (int i = 0; listaPromozioniSenzaCodice != null && i < listaPromozioniSenzaCodice.size(); i++)
		{
			PromozioneSenzaCodice currPromo = listaPromozioniSenzaCodice.get(i);
			if (currPromo.isActual() || currPromo.isToCome())
			{
				listaPromozioniSenzaCodiceAttive.add(currPromo);
			}
		}
		return listaPromozioniSenzaCodiceAttive;
	}

	public PromozioneSenzaCodice getPromozioneFileProdottiPerIdPromozione(int idPromozione)
	{
		// First match in file order, or null.
		PromozioneSenzaCodice result = null;
		for (int i = 0; listaPromozioniSenzaCodice != null && i < listaPromozioniSenzaCodice.size(); i++)
		{
			PromozioneSenzaCodice currPromozioneFileProdotti = listaPromozioniSenzaCodice.get(i);
			if (currPromozioneFileProdotti.getId() == idPromozione)
			{
				result = currPromozioneFileProdotti;
				break;
			}
		}
		return result;
	}

	public PromozioneSenzaCodice getPromozioneFileProdottiPerIdProdotto(int idProdotto)
	{
		// Matches any promotion for the product, active or not, and returns the first in file
		// order.
		PromozioneSenzaCodice result = null;
		for (int i = 0; listaPromozioniSenzaCodice != null && i < listaPromozioniSenzaCodice.size(); i++)
		{
			PromozioneSenzaCodice currPromozioneFileProdotti = listaPromozioniSenzaCodice.get(i);
			if (currPromozioneFileProdotti.getIdProdotto() == idProdotto)
			{
				result = currPromozioneFileProdotti;
				break;
			}
		}
		return result;
	}

	public PromozioneSenzaCodice getActualPromozioneSoloPerEpoquePerIdProdotto(int idProdotto)
	{
		// Returns only a promotion for this product that is current and marked solo mini epoque.
		PromozioneSenzaCodice result = null;
		for (int i = 0; listaPromozioniSenzaCodice != null && i < listaPromozioniSenzaCodice.size(); i++)
		{
			PromozioneSenzaCodice currPromozioneFileProdotti = listaPromozioniSenzaCodice.get(i);
			if (currPromozioneFileProdotti.getIdProdotto() == idProdotto && currPromozioneFileProdotti.isSoloMiniEpoque()
					&& currPromozioneFileProdotti.isActual())
			{
				result = currPromozioneFileProdotti;
				break;
			}
		}
		return result;
	}

	public Hashtable<String, Hashtable<Integer, Double>> getHtListinoBollettazioneIncrementale()
	{
		return htListinoBollettazioneIncrementale;
	}

	public void setHtListinoBollettazioneIncrementale(Hashtable<String, Hashtable<Integer, Double>> _htListinoBollettazioneIncrementale)
	{
		this.htListinoBollettazioneIncrementale = _htListinoBollettazioneIncrementale;
	}

	public static double getPrezzoBollettazioneIncrementale(FileProdotti fileProdotti, Integer idProdotto, String formato, boolean withUV, Integer numFogli)
			throws C_VoceListinoNonTrovata
	{
		// Overload with no accessory price. The global increment still applies.
		return getPrezzoBollettazioneIncrementale(fileProdotti, idProdotto, formato, withUV, numFogli, 0);
	}

	/**
	 * The key combines product, format and UV. No table for the key means a base of 0, so only the
	 * accessories and the increment are charged. A table without this sheet count throws
	 * C_VoceListinoNonTrovata.
	 */
	public static double getPrezzoBollettazioneIncrementale(FileProdotti fileProdotti, Integer idProdotto, String formato, boolean withUV,
			Integer numFogli, double prezzoAccessori)
					throws C_VoceListinoNonTrovata
	{
		double result = 0;
		String key = BollettazioneIncrementale.getHtKey(idProdotto, formato, withUV);
		// fileProdotti must not be null. Its table is empty, not null, after a reload without an
		// incremental file.
		Hashtable<Integer, Double> htPrezziProdotto = fileProdotti.htListinoBollettazioneIncrementale.get(key);
		if(htPrezziProdotto != null)
		{
			Double d = htPrezziProdotto.get(numFogli);
			if (d == null)
			{
				throw new C_VoceListinoNonTrovata("Voce listino bollettazione incrementale non trovata:\nidProdotto=" + idProdotto
						+ ",formato=" + formato + ",withUV=" + withUV + ",numFogli=" + numFogli);
			}
			result = d;
		}

		// Accessories are added before the percentage, so the increment applies to them too.
		result += prezzoAccessori;

		// Example: base 10, accessories 2 and an increment of 0.1 give (10 + 2) * 1.1 = 13.2.
		result += result * OpzioniOffsetStatic.getPercentualeIncrementoPrezzi();

		return result;
	}

	/**
	 * Returns -1 when there is no band list, so callers can tell "no list" apart from a zero
	 * price.
	 */
	public static double getPrezzoBollettazioneConFascie(int qta, ArrayList<VoceListinoConFascia> listinoConFasce,
			boolean usaPrezzoAternativo, double prezzoBoxDaProdotto, boolean uvApplied, boolean conAllestimento, boolean ignoreQuantita,
			Integer qtaInOrdinePerDeterminareFascia)
	{

		if (listinoConFasce == null)
		{
			return -1;
		}

		int qtaPerDeterminareFascia = qta;
		// A positive order quantity chooses the band, but the price is still multiplied by qta.
		// Example: 3 pieces in an order of 60 are priced at the 60-band rate times 3.
		if (qtaInOrdinePerDeterminareFascia != null && qtaInOrdinePerDeterminareFascia > 0)
		{
			qtaPerDeterminareFascia = qtaInOrdinePerDeterminareFascia;
		}

		VoceListinoConFascia searchedVoceListinoConFascia = getProperVoceListinoConFascia(listinoConFasce, qtaPerDeterminareFascia);
		// ignoreQuantita is applied after the band is chosen. Every per-unit amount below is then
		// counted once.
		if (ignoreQuantita)
		{
			qta = 1;
		}

		if (searchedVoceListinoConFascia == null)
		{
			new RuntimeException("non e' stata trovata la voce di listino per qta=" + qta).printStackTrace();
		}

		double prezzo = 0;
		// The alternative price is used only when the band entry also has an alternative billing
		// code.
		if (usaPrezzoAternativo && searchedVoceListinoConFascia.getCodiceBollettazioneAlternativo() != null)
		{
			prezzo = searchedVoceListinoConFascia.getPrezzoAlternativo();
		}
		else
		{
			prezzo = searchedVoceListinoConFascia.getPrezzoProdotto();
		}

		prezzo = qta * prezzo;
		if (uvApplied)
		{
			// UV either replaces the base price or is added to it. Example: base 2, UV 0.5, qta 10
			// gives 5 when UV includes the base and 25 otherwise.
			if (searchedVoceListinoConFascia.isPrezzoUvIncludePrezzoBase())
			{
				prezzo = qta * searchedVoceListinoConFascia.getPrezzoUV();
			}
			else
			{
				prezzo += qta * searchedVoceListinoConFascia.getPrezzoUV();
			}
		}

		// Allestimento, box and accessory amounts are each per unit and multiplied by the same qta
		// as the base price.
		if (conAllestimento)
		{
			prezzo += qta * searchedVoceListinoConFascia.getPrezzoAllestimento();
		}

		// The product's box price is defaulted to -1 when it is absent, so only a positive value
		// adds a box.
		if (prezzoBoxDaProdotto > 0)
		{
			prezzo += qta * prezzoBoxDaProdotto;
		}

		ArrayList<KeyStringValueString> accessoriDaBollettare = searchedVoceListinoConFascia.getAccessoriDaBollettare();
		for (int kk = 0; accessoriDaBollettare != null && kk < accessoriDaBollettare.size(); kk++)
		{
			KeyStringValueString currAccessorio = accessoriDaBollettare.get(kk);
			String strPrezzoAccessorio = currAccessorio.optionalValue;
			// Accessory prices are kept as strings on the band entry. Missing, empty or
			// non-positive prices add nothing.
			if (strPrezzoAccessorio != null && strPrezzoAccessorio.length() > 0)
			{
				double prezzoAccessorio = Double.valueOf(strPrezzoAccessorio);
				if (prezzoAccessorio > 0)
				{
					prezzo += qta * prezzoAccessorio;
				}
			}
		}

		// The global increment is used as a fraction of the running total: 0.1 turns 100 into 110.
		prezzo += prezzo * OpzioniOffsetStatic.getPercentualeIncrementoPrezzi();

		return prezzo;
	}

	/**
	 * Price comes from one source, checked in this order: a box fine art choice, then incremental
	 * billing, then the price-band list. The box fine art path returns early, so the box,
	 * tassativo PRO, panorama and campionario steps further down never apply to it. If no source
	 * applies, the price starts from zero and only those later additions count.
	 */
	public static double getPrezzoBollettazioneOffsetPro(FileProdotti fileProdotti, int idProdotto, int numFogli, int qta,
			ArrayList<VoceListinoConFascia> listinoConFasce, boolean usaPrezzoAternativo, boolean uvApplied, boolean conAllestimento, int boxInfosId,
			int qtaBox, double prezzoBoxDaProdotto, boolean ignoreQuantita, boolean bollettazioneIncrementale, boolean tassativoPRO,
			Integer qtaInOrdinePerDeterminareFascia, IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama,
			BoxFineArtChoice boxFineArtChoice, Integer percentualePerScontoCampionarioConFogliInterni)
					throws C_VoceListinoNonTrovata
	{
		BigDecimal prezzo = BigDecimal.ZERO;

		if (boxFineArtChoice != null)
		{
			// The product must be in htProdotti with this id among its formats, because the lookup
			// result is dereferenced.
			ProdottoForMenu prodottoForMenu = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto).prodottoPerMenu;
			// The choice's own quantity replaces the qta argument. A positive personalised
			// cartellina quantity takes precedence over both.
			qta = boxFineArtChoice.getQta();
			if (boxFineArtChoice.getQtaCartellinaCarnevalePersonalizzata() > 0)
			{
				qta = boxFineArtChoice.getQtaCartellinaCarnevalePersonalizzata();
			}
			boolean fogliEffettivamenteComposti = false;
			if (boxFineArtChoice.getNumFogliEffettivamenteComposti() != null && boxFineArtChoice.getNumFogliEffettivamenteComposti() > 0)
			{
				fogliEffettivamenteComposti = true;
			}
			
			// The sheet count passed in is ignored on this path. The choice's count for pricing is
			// used instead, and the steps below reduce it.
			numFogli = boxFineArtChoice.getNumeroFogliPerCalcoloPrezzo();
			BoxFineArtFormato boxFineArtFormato = boxFineArtChoice.getBoxFineArtFormato();
			if (boxFineArtFormato != null)
			{

				double prezzoSingolaQta = boxFineArtFormato.getPrezzo() * numFogli;
				// These ids are priced by sheet groups further down instead of with the multi-copy
				// discount.
				boolean isEasyFotolibroOrNatalizio = idProdotto == 463
						|| idProdotto == 1981
						|| idProdotto == 465
						|| idProdotto == 1985
						|| idProdotto == 464
						|| idProdotto == 1983;

				// Sheets that are not charged as pages are taken off before the per-sheet price is
				// applied. Example: 20 sheets with the label in the palette and a composed cover
				// give 18 charged sheets.
				if (prodottoForMenu.isEtichettaFineArtinTavolozza())
				{
					numFogli--;
				}

				// Cover, back/bottom and small box are deducted only when some sheets were
				// actually composed (a positive count). Otherwise every counted sheet is charged.
				if (fogliEffettivamenteComposti)
				{
					if (prodottoForMenu.isWithCopertinaFineArt())
					{
						numFogli--;
					}

					if (prodottoForMenu.isWithRetroOrFondo())
					{
						numFogli--;
					}
					
					if (prodottoForMenu.isWithScatolina())
					{
						numFogli--;						
					}
				}

				// This product id has two further sheets deducted, on top of the deductions above.
				if (idProdotto == 468)
				{
					numFogli -= 2;
				}

				prezzoSingolaQta = boxFineArtFormato.getPrezzo() * numFogli;
				// With a non-zero threshold, sheets up to the threshold cost nothing per sheet and
				// only the excess is charged. A flat threshold price per copy is added further
				// down instead. Example: sheet price 2, threshold 10, 14 sheets give 14*2 - 10*2 =
				// 8 per copy, plus the threshold price.
				if (boxFineArtFormato.getNumTavolozzeSoglia() != 0)
				{
					if (numFogli <= boxFineArtFormato.getNumTavolozzeSoglia())
					{
						prezzoSingolaQta = 0;
					}
					else
					{
						prezzoSingolaQta = prezzoSingolaQta - (boxFineArtFormato.getPrezzo() * boxFineArtFormato.getNumTavolozzeSoglia());
					}
				}

				// SUPPLEMENTO FRASTAGLIATURA
				if (boxFineArtChoice.isWithFrastagliatura())
				{
					// Frastagliatura is charged on the reduced sheet count, including the sheets
					// covered by the threshold.
					double costoFrastagliatura = numFogli * BoxFineArt.SUPPLEMENTO_FRASTAGLIATURA_PER_SINGOLO_PEZZO;
					// Example: 14 sheets with a per-piece supplement of 0.5 add 7 per copy.
					prezzoSingolaQta = prezzoSingolaQta + costoFrastagliatura;
				}

				prezzo = BigDecimal.valueOf(prezzoSingolaQta);

				// For the listed ids the per-copy price is multiplied by qta / qtaPerFoglio in
				// integer arithmetic. Example: 10 copies at 4 per sheet count as 2. qtaPerFoglio
				// must not be zero.
				if (isEasyFotolibroOrNatalizio)
				{
					int qtaPerFoglio = boxFineArtFormato.getQtaPerFoglio();
					prezzo = prezzo.multiply(BigDecimal.valueOf(qta / qtaPerFoglio));
				}
				else
				{
					// The first copy is already in prezzo at full price. Copies 2..qta each get
					// the discount returned for their position, or full price when that is null.
					// Example: 50 per copy with 10% off the second copy gives 50 + 45 = 95 for two
					// copies. With qta 0 or 1 the loop is skipped and one copy is charged.
					for (int i = 2; i <= qta; i++)
					{
						Double percentualeSconto = BoxFineArt.getPercentualeScontoPerQtaMultiplePerProdottoNonAccoppiato(i);
						double prezzoPerQtaCorrente;
						if (percentualeSconto != null)
						{
							prezzoPerQtaCorrente = prezzoSingolaQta * (100 - percentualeSconto) / 100;
						}
						else
						{
							prezzoPerQtaCorrente = prezzoSingolaQta;
						}

						prezzo = prezzo.add(BigDecimal.valueOf(prezzoPerQtaCorrente));
					}
				}

				// The threshold's flat price is charged per copy. It does not go through the
				// multi-copy discount.
				if (boxFineArtFormato.getNumTavolozzeSoglia() != 0)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(boxFineArtFormato.getPrezzoSoglia() * qta));
				}

				// The fixed supplements for these product id pairs are added once per order, not
				// per copy. Only porta foto and fabric below scale with qta.
				if (idProdotto == 455 || idProdotto == 1829)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_SCATOLA_NEWBORN_FINE_ART));
				}

				if (idProdotto == 456 || idProdotto == 1830)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_COPERTINA_FRANCESCANO_FINE_ART));
				}

				if (idProdotto == 458 || idProdotto == 1974)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_FOLDER_PORTRAIT));
				}

				if (idProdotto == 459 || idProdotto == 1975)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_FOLDER_BOOKFINEART));
				}

				if (idProdotto == 472 || idProdotto == 2017)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_RETRO_BOOKFINEART));
				}

				if (idProdotto == 461 || idProdotto == 1978)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_CRYSTAL_BOX));
				}

				if (idProdotto == 489 || idProdotto == 2117)
				{
					if (boxFineArtChoice.isWithCalendariMini())
					{
						prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_CALENDARI_MINI_Q_SMART));
					}
				}

				if (idProdotto == 462 || idProdotto == 1980)
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_TRAILER_BOOK));
					// One trailer supplement is charged for every full 9 copies beyond
					// MIN_COPIE_TRAILER_PER_COSTO. Example: the minimum plus 18 copies adds two
					// supplements.
					int tmp = (qta - BoxFineArt.MIN_COPIE_TRAILER_PER_COSTO) / 9;
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_TRAILER_BOOK_SUPPLEMENTO * tmp));
				}

				if (idProdotto == 460 || idProdotto == 1976)
				{
					if (boxFineArtChoice.isWithPennaUSB())
					{
						// The packaging supplement is always added for these ids. The pen choice
						// only picks which of the two amounts.
						prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_USB_PACKAGING_CON_PENNA_USB));
					}
					else
					{
						prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_USB_PACKAGING));
					}
				}

				if (boxFineArtChoice.isWithPortaFoto())
				{
					prezzo = prezzo.add(BigDecimal.valueOf(BoxFineArt.COSTO_PORTA_FOTO * qta));
				}

				// A fabric increment is added per copy, and only when it is positive.
				if (boxFineArtChoice.getBoxFineArtTipoTessuto() != null)
				{
					double incrementoPerTessuto = boxFineArtChoice.getBoxFineArtTipoTessuto().getIncrementoPrezzo();
					if (incrementoPerTessuto > 0)
					{
						prezzo = prezzo.add(BigDecimal.valueOf(incrementoPerTessuto * qta));
					}
				}
			}

			// The box fine art price is returned here without the global percentage increment that
			// the other two sources apply.
			return prezzo.doubleValue();
		}
		else if (bollettazioneIncrementale)
		{
			// Incremental prices are looked up per single copy with an empty format and then
			// multiplied by qta.
			prezzo = new BigDecimal(getPrezzoBollettazioneIncrementale(fileProdotti, idProdotto, "", uvApplied, numFogli));
			prezzo = prezzo.multiply(BigDecimal.valueOf(qta));
		}
		else if (listinoConFasce != null)
		{
			// The band path already includes the product box, UV, allestimento, accessories and
			// the global increment.
			prezzo = new BigDecimal(getPrezzoBollettazioneConFascie(qta, listinoConFasce, usaPrezzoAternativo, prezzoBoxDaProdotto, uvApplied,
					conAllestimento, ignoreQuantita, qtaInOrdinePerDeterminareFascia));
		}

		// A negative boxInfosId means no box. A non-negative id must exist in listaBoxes, because
		// getBoxInfos returns null otherwise.
		if (boxInfosId >= 0)
		{
			BoxInfos boxInfos = fileProdotti.getBoxInfos(boxInfosId);
			// The box cost is added after the global increment, so the increment does not apply to
			// it. Example: a band total of 110 after the increment plus 2 boxes at 3 gives 116.
			BigDecimal costoBox = BigDecimal.valueOf(boxInfos.getPrezzo());
			costoBox = costoBox.multiply(BigDecimal.valueOf(qtaBox));
			prezzo = prezzo.add(costoBox);
		}

		ExtraOption extraOptionTassativoPRO = null;
		if (tassativoPRO)
		{
			Extras extraOptions = OpzioniOffsetStatic.getExtras();
			if (extraOptions != null)
			{
				extraOptionTassativoPRO = extraOptions.getTassativoPRO();

			}

			// Choosing tassativo PRO when the offset extras do not define it stops pricing with an
			// error, instead of pricing the order without the surcharge.
			if (extraOptionTassativoPRO == null)
			{
				throw new RuntimeException("GRAVE! File dei prodotti non configurato bene:\nTassativo PRO selezionato ma non configurato!");
			}

			// The tassativo PRO price is added once per order, not per copy.
			prezzo = prezzo.add(new BigDecimal(extraOptionTassativoPRO.getPrezzo()));
		}
		
		if (incrementoForMiniBooksPanorama != null)
		{
			double prezzoPerMiniBooksPanorama = incrementoForMiniBooksPanorama.getPrezzo();
			
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
			// The campionario special price replaces the panorama increment only for pro products
			// flagged as special-price campionario. A negative special price means it is not set,
			// and the normal increment is kept.
			if (prodottoPro != null && prodottoPro.isSpecialPriceCampionario())
			{
				double specialPriceCampionario = incrementoForMiniBooksPanorama.getPrezzoSpecialPriceCampionario();
				if (specialPriceCampionario >= 0)
				{
					prezzoPerMiniBooksPanorama = specialPriceCampionario;	
				}
			}
			
			
			// The panorama increment is added once, not multiplied by qta.
			prezzo = prezzo.add(new BigDecimal(prezzoPerMiniBooksPanorama));
		}
		
		// The campionario discount comes last, so it reduces everything added above. Example: a
		// total of 80 at 50% becomes 40. Null or a non-positive value leaves the price unchanged.
		if (percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni.intValue() > 0)
		{
			double scontoPerCampionario = prezzo.doubleValue() * percentualePerScontoCampionarioConFogliInterni / 100.0;
			prezzo = prezzo.subtract(new BigDecimal(scontoPerCampionario));
		}

		return prezzo.doubleValue();
	}

	/**
	 * The list must be non-empty, because the minimum starts from the first entry. The maximum
	 * starts at 0.
	 */
	public static MinMaxIntegers getMinMaxDaListinoConFasce(ArrayList<VoceListinoConFascia> listinoConFasce)
	{
		int maxValue = 0;
		int minValue = listinoConFasce.get(0).getFascia().getMin();
		for (int i = 0; listinoConFasce != null && i < listinoConFasce.size(); i++)
		{
			// Example: bands 1-9 and 10-49 give a minimum of 1 and a maximum of 49.
			int currMax = listinoConFasce.get(i).getFascia().getMax();
			int currMin = listinoConFasce.get(i).getFascia().getMin();
			if (currMax > maxValue)
			{
				maxValue = currMax;
			}

			if (currMin < minValue)
			{
				minValue = currMin;
			}
		}
		return new MinMaxIntegers(minValue, maxValue);
	}

	public ArrayList<BoxInfos> getListaBoxes()
	{
		return listaBoxes;
	}

	public BoxInfos getBoxInfos(int idBox)
	{
		// Returns the first box with the id in file order, or null.
		BoxInfos result = null;
		if (this.listaBoxes != null)
		{
			for (int i = 0; i < this.listaBoxes.size(); i++)
			{
				if (listaBoxes.get(i).getId().intValue() == idBox)
				{
					return listaBoxes.get(i);
				}
			}
		}

		return result;
	}

	public SfondoATempo getSfondoATempo()
	{
		return sfondoATempo;
	}

	public void setSfondoATempo(SfondoATempo sfondoATempo)
	{
		this.sfondoATempo = sfondoATempo;
	}

	public File getXmlFileProdotti()
	{
		return xmlFileProdotti;
	}

	/**
	 * Searches only the direct children of the document's first child, which must be the root
	 * element. Returns the first match, or null when none is found.
	 */
	public static Node getSectionNode(Document doc, String nodeName)
	{
		NodeList childs = doc.getFirstChild().getChildNodes();
		Node searchedNode = null;
		for (int i = 0; i < childs.getLength(); i++)
		{
			Node currentNode = childs.item(i);
			// The name comparison is exact and case-sensitive, unlike several section loaders that
			// match child elements ignoring case.
			if (currentNode.getNodeName().equals(nodeName))
			{
				searchedNode = currentNode;
				break;
			}
		}
		return searchedNode;
	}

	public Hashtable<Integer, ArrayList<SogliaPrezzi>> getHtListinoConSoglie()
	{
		return htListinoConSoglie;
	}

	public void setHtListinoConSoglie(Hashtable<Integer, ArrayList<SogliaPrezzi>> htListinoConSoglie)
	{
		this.htListinoConSoglie = htListinoConSoglie;
	}

	public Hashtable<Integer, KitOffset> getHtKitsOffset()
	{
		return htKitsOffset;
	}

	public void setHtKitsOffset(Hashtable<Integer, KitOffset> htKitsOffset)
	{
		this.htKitsOffset = htKitsOffset;
	}

	public KitOffset getKitOffsetPerId(Integer idKitOffset)
	{
		// Scans the values rather than using the key. htKitsOffset must be loaded, and idKitOffset
		// must not be null.
		Enumeration<KitOffset> kitsOffset = this.htKitsOffset.elements();
		while (kitsOffset.hasMoreElements())
		{
			KitOffset currKitOffset = kitsOffset.nextElement();
			if (currKitOffset.getId().intValue() == idKitOffset.intValue())
			{
				return currKitOffset;
			}
		}
		return null;
	}

	public ArrayList<Calendario> getListaCalendariFotografici()
	{
		return listaCalendariFotografici;
	}

	public ArrayList<Calendario> getListaCalendariOffset(boolean special)
	{
		if (special)
		{
			return listaCalendariOffsetMini;
		}
		else
		{
			return listaCalendariOffset;
		}
	}

	public ArrayList<Fustella> getListaFustelle()
	{
		return listaFustelle;
	}

	public void setListaFustelle(ArrayList<Fustella> listaFustelle)
	{
		this.listaFustelle = listaFustelle;
	}

	public Fustella getFustella(Integer idFustella)
	{
		// A null id or no match returns null. The list is searched in file order.
		Fustella result = null;
		if (idFustella != null)
		{
			for (int i = 0; listaFustelle != null && i < listaFustelle.size(); i++)
			{
				Fustella currFustella = listaFustelle.get(i);
				if (currFustella.getId().intValue() == idFustella.intValue())
				{
					result = currFustella;
					break;
				}
			}
		}
		return result;
	}

	public Hashtable<Integer, ProdottoPadre> getHtProdottiPadre()
	{
		return htProdottiPadre;
	}

	public void setHtProdottiPadre(Hashtable<Integer, ProdottoPadre> htProdottiPadre)
	{
		this.htProdottiPadre = htProdottiPadre;
	}

	public Hashtable<Integer, ProdottoFiglio> getHtProdottiFiglio()
	{
		return htProdottiFiglio;
	}

	public void setHtProdottiFiglio(Hashtable<Integer, ProdottoFiglio> htProdottiFiglio)
	{
		this.htProdottiFiglio = htProdottiFiglio;
	}

	public ProdottiPerSito getProdottiPerSito()
	{
		return prodottiPerSito;
	}

	public void setProdottiPerSito(ProdottiPerSito prodottiPerSito)
	{
		this.prodottiPerSito = prodottiPerSito;
	}

	public Hashtable<Integer, FormatoPadre> getHtFormatiPerProdottoPadre()
	{
		return htFormatiPerProdottoPadre;
	}

	public void setHtFormatiPerProdottoPadre(Hashtable<Integer, FormatoPadre> htFormatiPerProdottoPadre)
	{
		this.htFormatiPerProdottoPadre = htFormatiPerProdottoPadre;
	}

	/**
	 * Results are ordered by group id. A product is included only when its working path contains
	 * "poaddons" and is marked essential.
	 */
	public ArrayList<ProdottoForEditing> getListaProdottiForEditingConPoAddonObbligatorioEsclusiCalendari()
	{
		ArrayList<ProdottoForEditing> result = new ArrayList<ProdottoForEditing>();
		// The list comes back ordered by group id, and each element is cast back to
		// ProdottoForEditing.
		ArrayList listaProdottiForEditing = StaticFieldsAndMethods.getHtWithIntegerKeysOrderedByKey(htProdotti);
		for (int i = 0; listaProdottiForEditing != null && i < listaProdottiForEditing.size(); i++)
		{
			ProdottoForEditing currProdottoForEditing = (ProdottoForEditing) listaProdottiForEditing.get(i);

			if (currProdottoForEditing.prodottoPerMenu.workingPath != null
					&& currProdottoForEditing.prodottoPerMenu.workingPath.indexOf("poaddons") >= 0
					&& currProdottoForEditing.prodottoPerMenu.isWorkingPathEssential())
			{
				result.add(currProdottoForEditing);
			}
		}
		return result;
	}

	public ProdottoForMenu getProdottoForMenuPerDoubleBook()
	{
		return getProdottoForMenuPerTipoDiGenius("doubleBook");
	}

	public ProdottoForMenu getProdottoForMenuPerTipoDiGenius(String geniusType)
	{
		// Returns null when no editing product has that genius type.
		ProdottoForMenu result = null;
		ProdottoForEditing prodottoForEditing = getProdottoForEditingPerTipoDiGenius(geniusType);
		if (prodottoForEditing != null)
		{
			result = prodottoForEditing.prodottoPerMenu;
		}
		return result;
	}

	/**
	 * The genius type is compared ignoring case. If several products match, the one returned
	 * depends on unspecified Hashtable order.
	 */
	public ProdottoForEditing getProdottoForEditingPerTipoDiGenius(String geniusType)
	{
		ProdottoForEditing result = null;
		Enumeration<ProdottoForEditing> enumProdotti = htProdotti.elements();
		while (enumProdotti.hasMoreElements())
		{
			ProdottoForEditing currProdottoForEditing = enumProdotti.nextElement();
			String currGeniusType = currProdottoForEditing.prodottoPerMenu.getGeniusType();
			if (currGeniusType != null && currGeniusType.equalsIgnoreCase(geniusType))
			{
				result = currProdottoForEditing;
				break;
			}
		}
		return result;
	}

	/**
	 * Products are keyed by product id, so a later entry with the same id, including a per-client
	 * one, replaces the earlier one.
	 */
	private void manageProdottiPro(Node prodottiProNode, boolean isForSingoloCliente)
	{
		NodeList prodottiProNodeList = prodottiProNode.getChildNodes();
		for (int i = 0; prodottiProNodeList != null && i < prodottiProNodeList.getLength(); i++)
		{
			Node currNode = prodottiProNodeList.item(i);
			// prodotto elements are matched ignoring case. The flag marks every product from this
			// section as per-client or not.
			if (currNode.getNodeName().equalsIgnoreCase("prodotto"))
			{
				ProdottoPro currProdottoPro = new ProdottoPro(currNode, this.appPath);
				currProdottoPro.setForSingoloCliente(isForSingoloCliente);
				htProdottiPro.put(currProdottoPro.getIdProdotto(), currProdottoPro);
			}
		}
	}

	/**
	 * The file is remembered so that reload applies it again. Its version is kept apart from the
	 * main file's version.
	 */
	public void addProdottiProPerCliente(File xmlFileProdottiPerCliente)
	{
		if (xmlFileProdottiPerCliente != null && xmlFileProdottiPerCliente.exists())
		{
			this.xmlFileProdottiPerCliente = xmlFileProdottiPerCliente;
			// Parsed with the flag false, while the main file is first tried with true.
			Document doc = xmlUtilities.fileToXmlDocument(xmlFileProdottiPerCliente.getAbsolutePath(), false);

			Node versionNodePerCliente = getSectionNode(doc, XML_SECTION_NODE_NAME_VERSIONE);
			if (versionNodePerCliente != null)
			{
				String strTmp = versionNodePerCliente.getFirstChild().getNodeValue();
				// Each call overwrites versionePerCliente. A file with no version section leaves
				// the previous value.
				versionePerCliente = Double.valueOf(strTmp);
			}

			Node prodottiProNodePerCliente = getSectionNode(doc, XML_SECTION_NODE_NAME_PRODOTTI_PRO);
			if (prodottiProNodePerCliente != null)
			{
				manageProdottiPro(prodottiProNodePerCliente, true);
			}
		}
	}

	/**
	 * "personalizzati" returns only per-client products and "campionari" only special-price
	 * campionario products. Any other name matches the product's category with its spaces removed,
	 * ignoring case, and excludes per-client products. Cancelled products are always skipped.
	 * Example: category "Foto Book" matches the argument "fotobook".
	 */
	public ArrayList<ProdottoPro> getListaProdottiDisponibiliPerCategoria(String nomeCategoria)
	{
		ArrayList<ProdottoPro> result = new ArrayList<ProdottoPro>();

		boolean soloPersonalizzati = false;
		if (nomeCategoria.equalsIgnoreCase("personalizzati"))
		{
			soloPersonalizzati = true;
		}

		boolean soloCampionari = false;
		if (nomeCategoria.equalsIgnoreCase("campionari"))
		{
			soloCampionari = true;
		}

		Enumeration<Integer> keys = htProdottiPro.keys();
		while (keys.hasMoreElements())
		{
			Integer currIdProdotto = keys.nextElement();
			// Values are fetched by key again, and the result order follows Hashtable enumeration.
			ProdottoPro currProdottoPro = getProdottoProFromIdProdotto(currIdProdotto);

			if (currProdottoPro.isCancellato())
			{
				continue;
			}

			// Special-price campionario products are returned here whether or not they are
			// per-client.
			if (soloCampionari)
			{
				if (currProdottoPro.isSpecialPriceCampionario())
				{
					result.add(currProdottoPro);
				}
			}
			else if (soloPersonalizzati)
			{
				if (currProdottoPro.isForSingoloCliente())
				{
					result.add(currProdottoPro);
				}
			}
			else
			{
				String currNomeCategoria = currProdottoPro.getNomeCategoria();
				if (currNomeCategoria != null)
				{
					currNomeCategoria = currNomeCategoria.replaceAll(" ", "");
				}

				if (currNomeCategoria != null && currNomeCategoria.equalsIgnoreCase(nomeCategoria) && !currProdottoPro.isForSingoloCliente())
				{
					result.add(currProdottoPro);
				}
			}
		}

		return result;
	}

	/**
	 * Formats are de-duplicated by lower-case name, and the first product listing a name supplies
	 * its format.
	 */
	public ArrayList<FormatoBookGenius> getListaFormatiDisponibiliPerCategoria(String nomeCategoria)
	{
		ArrayList<FormatoBookGenius> result = new ArrayList<FormatoBookGenius>();
		ArrayList<String> listaFormatiRestituitiComeStringa = new ArrayList<String>();

		ArrayList<ProdottoPro> listaProdottiProPerCategoria = this.getListaProdottiDisponibiliPerCategoria(nomeCategoria);
		for (int i = 0; listaProdottiProPerCategoria != null && i < listaProdottiProPerCategoria.size(); i++)
		{
			ProdottoPro currProdottoPro = listaProdottiProPerCategoria.get(i);

			ArrayList<FormatoBookGenius> listaFormatiPerProdotto;
			
			// Touch-type products take their formats from the static genius options for their
			// touch type, not from the product itself.
			if (currProdottoPro.isCategoriaTipoTouch())
			{
				String tipoTouch = currProdottoPro.getTipoTouch();
				listaFormatiPerProdotto = OpzioniGeniusStatic.getListaFormatiGenius(tipoTouch); 
			}
			else
			{
				listaFormatiPerProdotto = currProdottoPro.getListaFormatiBookGeniusDisponibiliPerProdottoPro();
			}
			
			for (int j = 0; listaFormatiPerProdotto != null && j < listaFormatiPerProdotto.size(); j++)
			{
				FormatoBookGenius currFormatoBookGenius = listaFormatiPerProdotto.get(j);
				// Example: "30x30" and "30X30" count as one format, and the first one met is kept.
				String currNomeFormato = currFormatoBookGenius.nome.toLowerCase();
				if (!listaFormatiRestituitiComeStringa.contains(currNomeFormato))
				{
					listaFormatiRestituitiComeStringa.add(currNomeFormato);
					result.add(currFormatoBookGenius);
				}
			}

		}

		return result;
	}

	public ProdottoPro getProdottoProFromIdProdotto(Integer idProdotto)
	{
		// Returns null when the table is missing or has no product with this id.
		ProdottoPro result = null;
		if (htProdottiPro != null)
		{
			result = htProdottiPro.get(idProdotto);
		}
		return result;
	}

	public void setXmlDocPerProdottiPro(Document xmlDocPerProdottiPro)
	{
		// Read only by reload, so the new document takes effect at the next reload.
		this.xmlDocPerProdottiPro = xmlDocPerProdottiPro;
	}

	public double getVersionePerCliente()
	{
		return versionePerCliente;
	}

	public void setVersionePerCliente(double versionePerCliente)
	{
		this.versionePerCliente = versionePerCliente;
	}

	public String getCarnevaleConfigurationFileName()
	{
		return carnevaleConfigurationFileName;
	}

	public PackagingConfiguration getPackagingConfiguration()
	{
		return packagingConfiguration;
	}

	public void setPackagingConfiguration(PackagingConfiguration packagingConfiguration)
	{
		this.packagingConfiguration = packagingConfiguration;
	}

	public Hashtable<Integer, ArrayList<ContenitoreLibroPerProdottoComponibile>> getHtContenitoriLibroPerProdottoComponibile()
	{
		return htContenitoriLibroPerProdottoComponibile;
	}

	public ArrayList<ContenitoreLibroPerProdottoComponibile> getListaContenitoriLibroPerIdFormatoPro(Integer idFormatoGenius)
	{
		// Returns null when the configScatoleBorse section was never loaded or has no entry for
		// the id.
		ArrayList<ContenitoreLibroPerProdottoComponibile> result = null;
		if (htContenitoriLibroPerProdottoComponibile != null)
		{	
			result = htContenitoriLibroPerProdottoComponibile.get(idFormatoGenius);
		}

		return result;
	}
	
	public ContenitoreLibroPerProdottoComponibile getContenitoreLibroPerProdottoComponibilePerIdRelazioneDb(Integer idFormatoGenius, int idRelazioneDB)
	{
		ContenitoreLibroPerProdottoComponibile result = null;
		
		// Matches by relation id within the list for the given format. Each entry's relation id is
		// unboxed, so it must not be null.
		if (htContenitoriLibroPerProdottoComponibile != null)
		{	
			ArrayList<ContenitoreLibroPerProdottoComponibile> lista = htContenitoriLibroPerProdottoComponibile.get(idFormatoGenius);
			for (int i = 0; lista != null && i < lista.size(); i++)
			{
				ContenitoreLibroPerProdottoComponibile currContenitoreLibroPerProdottoComponibile = lista.get(i);
				if (idRelazioneDB == currContenitoreLibroPerProdottoComponibile.getIdRelazioneDB().intValue())
				{
					result = currContenitoreLibroPerProdottoComponibile;
					break;
				}
			}
		}
		
		return result;
	}

}
