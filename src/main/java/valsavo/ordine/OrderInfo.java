/*
 * Keeps the client-side record of print orders. A static list holds every order read from
 * orders.xml in ORDERS_PARENT_FOLDER, and each order has its own folder with order.xml, image
 * subfolders and a parsed item list. initialize must run first, because constructors, list loading
 * and every dialog use the static folder and GUI it sets. The static setters read, edit and
 * rewrite orders.xml one field at a time, while saveFromCarrello rebuilds an order's order.xml
 * from the cart held by the GUI. The check methods walk the product items before sending; on the
 * first rule that fails they show an error dialog and return false.
 */
package valsavo.ordine;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import valsavo.awts.JdGetTextInput;
import valsavo.awts.JdOptionPane;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.commonsapp.InfoCollection;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.orderbook.InfoPromozioneOrderBook;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_Id_Exception;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.PromoSerigrafia;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.CartellinaCarnevaleGrandeConfs;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.ItemForOrder;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.MiniEpoqueDaOrdineFotoGraficoInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.Photo;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.MD5Utils;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance mirrors one ordN node of orders.xml plus the parsed order.xml in its folder.
 * Static members hold state shared by all instances: the order list, the current order id, the GUI
 * and the mode flags.
 */
public class OrderInfo  {
		
	/**
	 * Upper bound on listed orders. checkMaxNumeroOrdiniInLista refuses a new order once
	 * ordersList holds this many or more.
	 */
	public static final int MAX_NUMERO_ORDINI_IN_LISTA = 50;
	
	
	/**
	 * order.xml sits inside each order folder, while orders.xml sits directly in
	 * ORDERS_PARENT_FOLDER and indexes all orders. The two order-book files are kept beside
	 * order.xml in the order folder.
	 */
	public static final String XML_ORDER_FILENAME = "order.xml";
	public static final String XML_ORDERS_LIST_FILE_NAME = "orders.xml";
	public static final String XML_PREVENTIVO_ORDER_BOOK_FILENAME = "prevOB.xml";
	public static final String XML_INFO_SPEDIZIONE_ORDERBOOK_FILENAME = "dataOB.xml";

	
	/**
	 * Child node written under an order.xml product node, order.prodottoItemsInfo.PRODnnn, to hold
	 * its order-book promotion id. setListaInfoPromozioniOrderBook strips and rewrites it.
	 */
	public final static String NOME_NODO_ID_PROMOZIONE_ORDERBOOK_PER_PRODOTTO = "idPromozioneOrderBook";

	
	/**
	 * Subfolder names inside an order folder. removeImageFileFromOrder deletes a photo by the same
	 * file name from o, w and t.
	 */
	public static final String ORIGINALFOLDER= "o";
	public static final String WORKINGFOLDER= "w";
	public static final String THUMBSFOLDER= "t";
	public static final String RESULTFOLDER = "r";
	public static final String FRAMESFOLDER = "frames";
	public static final String MODELLIFOLDER = "modelli";
	public final static String ALLEGATI_FOLDER_NAME = "allegati";	
	public final static String PRODOTTI_PREVIEWS_FILE_NAME = "P.jpg";	

	
	/**
	 * Handed to MD5Utils by both checkMD5 and recursiveWriteMD5, so writing and checking use the
	 * same set of image extensions.
	 */
	IOFileFilter imgFileFilter = new IOFileFilter(new String[] { "jpg", "jpeg",
			"tif", "tiff" }, "JPEG,JPG Image Files");
	

	/**
	 * Item kinds understood by removeItemFromOrder. A photo is removed by file name from the image
	 * folders; a product is removed by deleting its whole folder under prod.
	 */
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_PRODOTTO = 3;
	
	public static final String ERRORE = "ERRORE";
	
	/**
	 * Stored as nomeSito in orders.xml. The default matches the value addNewOrder writes for a new
	 * order, and loadOrdersList replaces it only when the node exists.
	 */
	private String nomeSito = "1";

	private String idClienteVtc = null;
	
	/**
	 * Shared list of all loaded orders, rebuilt from scratch by loadOrdersList. Lookups by id or
	 * by folder scan it linearly and need it loaded first.
	 */
	public static ArrayList<OrderInfo> ordersList; 

	public String date;

	/**
	 * Id of the order open in the cart, or null when there is none. getCurrentOrderInfo resolves
	 * it through ordersList.
	 */
	public static Integer idOrdineCorrente;

	public String name;

	public String tipoCarta;

	/**
	 * withUV and withCarnevale are saved as the UV and CARNEVALE nodes, both in orders.xml and in
	 * order.xml.
	 */
	public boolean withUV = false;

	public boolean withCarnevale = false;

	/**
	 * isUrgente and isSenzaCorrezione are saved in both files too, as urgente and senzaCorrezione.
	 */
	public boolean isUrgente = false;

	public boolean isSenzaCorrezione = false;

	/**
	 * Taken from the completed flag in orders.xml. In intermediary multi-site mode, loadOrdersList
	 * forces it to false until a web order id exists.
	 */
	public boolean completed;
	
	/**
	 * Read from the masterizzato node; lists without that node load it as false.
	 */
	public boolean masterizzato;
	
	public String strDateCompleted;

	/**
	 * Written to orders.xml only when non-null.
	 */
	public String idPromozioneAdmin;
	
	/**
	 * Becomes true once sending has begun. checkForOrderToModify then refuses edits, and
	 * setUneditable sets it both in memory and in orders.xml.
	 */
	public boolean sending_started;

	/**
	 * Folder name under ORDERS_PARENT_FOLDER. For orders made by addNewOrder it is a millisecond
	 * timestamp, and it is the key that isOrderToBeDeleted compares against.
	 */
	public String folderName;
	
	public int numCopieTotale;

	public String albId;

	public int id;

	/**
	 * Web order id. The value -1 means none has been assigned yet: addNewOrder writes it, and the
	 * intermediary rule in loadOrdersList tests for it.
	 */
	private String idOrdineWeb = "-1";

	public File parentDir;

	public File resultDir;
	
	String xmlOrderFilePath;
	
	/**
	 * Parsed order.xml of this order. saveFromCarrello replaces it wholesale, while the
	 * node-editing methods change it in place and rewrite the file.
	 */
	private Document xmlDocument; 

	public boolean mounting = false;

	public boolean mounted = false;
	
	/**
	 * createXmlOrders writes completed as T when either this flag or completed is set.
	 */
	public boolean completellySent = false;
	
	/**
	 * saveFromCarrello writes it to order.xml only when it is greater than 1.
	 */
	public int idIndirizzo = 0;
	
	private double speseSpedizione = 0;
	
	private double prezzoProdotti = 0;

	/**
	 * Root folder holding orders.xml and one subfolder per order. It is set by initialize, and
	 * constructors resolve parentDir against it.
	 */
	public static File ORDERS_PARENT_FOLDER;

	/**
	 * GUI collaborator set by initialize. It supplies the cart, product files, photo formats, the
	 * dialogs' parent frame and site data to many methods.
	 */
	private static OrderInfoGui orderInfoGui;
	
	/**
	 * Cached from the GUI in initialize. Together with isSingleSiteMode, it decides in
	 * loadOrdersList whether orders without a web id show as incomplete.
	 */
	private static boolean isIntermediario = false;
	
	private static boolean isSingleSiteMode = false;
	
	/**
	 * Names of photos that failed during sending, one list per kind of failure.
	 * getNumFotoInErroreDuranteInvio sums the three lists.
	 */
	public ArrayList<String> alPhotoErrors = new ArrayList<String>();
	
	public ArrayList<String> alPhotoOutOfMemoryErrors = new ArrayList<String>();

	public ArrayList<String> alPhotoCmykErrors = new ArrayList<String>();

	/**
	 * Items parsed from order.xml by ItemForOrderInfosFactory. The check methods, promotion
	 * writing and item removal all walk this list.
	 */
	public ArrayList<ItemForOrderInfos> listaItemsForOrderInfos;
	
	/**
	 * Restored from the preventivoConDettaglio node of order.xml and written back by
	 * saveFromCarrello as serialized text.
	 */
	private PreventivoConDettaglio preventivoConDettaglio;
	
	/**
	 * Written into order.xml by saveFromCarrello when non-empty.
	 * buildNewListaMiniEpoqueDaOrdineFotoGraficoInfo computes a fresh list, which the caller
	 * stores here through the setter.
	 */
	private ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaMiniEpoqueDaOrdineFotoGraficoInfo;
	
	
	/**
	 * Localized messages for dialogs and exceptions. Loaded once at class initialization and
	 * reloaded by myLocaleChanged.
	 */
	private static ResourceBundle orderInfoResources;

	static {
		orderInfoResources = ResourceBundle
		.getBundle("valsavo/ordine/OrderInfo");
	}
	
	/**
	 * ResourceBundle.getBundle picks the bundle for the default locale at call time. Callers run
	 * this after a locale change so that later messages follow the new locale.
	 */
	public static void myLocaleChanged() {
		orderInfoResources = ResourceBundle
		.getBundle("valsavo/ordine/OrderInfo");
	}



	

	/**
	 * Produces an instance with no folder, document or items. isEmpty reports true for it because
	 * listaItemsForOrderInfos stays null.
	 */
	public OrderInfo() {
	}


	/**
	 * Builds an order from its orders.xml entry and reads its order.xml. A flag string counts as
	 * true only when it is exactly T, so null or F give false, and a null completion date becomes
	 * "-". initialize must have run, since parentDir uses ORDERS_PARENT_FOLDER and the item list
	 * needs orderInfoGui.
	 */
	public OrderInfo(int id, String tipoCarta, int numCopieTotale, String date,
		String name, String strFlagCompleted, String dateCompleted,
		String folderName, String strSendingStarted, String idOrdineWeb, 
		String strFlagUrgente, String strFlagSenzaCorrezione, String strFlagMasterizzato, boolean withUV, boolean withCarnevale,
		String idPromozioneAdmin) {

		this.id = id;
		this.tipoCarta = tipoCarta;

		this.withUV = withUV;
		this.withCarnevale = withCarnevale;
		
		this.numCopieTotale = numCopieTotale;

		this.idOrdineWeb = idOrdineWeb;
		
		this.date = date;

		this.completed = strFlagCompleted == null ? false
				: strFlagCompleted.equals("T");

		this.isUrgente = strFlagUrgente == null ? false
				: strFlagUrgente.equals("T");

		this.isSenzaCorrezione = strFlagSenzaCorrezione == null ? false
				: strFlagSenzaCorrezione.equals("T");

		this.strDateCompleted = dateCompleted == null ? "-"
				: dateCompleted;
		
		
		this.idPromozioneAdmin = idPromozioneAdmin;
		

		this.name = name;

		this.folderName = folderName;
		// parentDir is ORDERS_PARENT_FOLDER/folderName, and every per-order file and subfolder
		// resolves against it.
		parentDir = new File(ORDERS_PARENT_FOLDER, folderName);
		resultDir = new File(parentDir, RESULTFOLDER);

		
		xmlOrderFilePath = parentDir.getAbsolutePath() + File.separator + OrderInfo.XML_ORDER_FILENAME;
		// A missing or unreadable order.xml leaves xmlDocument null, so albId and the quote stay
		// unset; the factory call below still receives the null document.
		xmlDocument = xmlUtilities.fileToXmlDocument(parentDir.getAbsolutePath() + "/" + XML_ORDER_FILENAME, false);
		if (xmlDocument!=null){
			albId = xmlUtilities.retrieveNodeStringValue(xmlDocument, "order.sendInfos.albId");
			Node n = xmlUtilities.retrieveNode(xmlDocument.getFirstChild(), "preventivoConDettaglio");
			
			if (n!=null){
				// The quote is stored as XML text inside the node, so the text of its first child
				// is parsed back into a Document of its own.
				Document preventivoDoc =  xmlUtilities.StringToXmlDocument(n.getFirstChild().getTextContent());
				preventivoConDettaglio = new PreventivoConDettaglio(preventivoDoc);
			}
		}
		
		this.masterizzato = strFlagMasterizzato == null ? false
				: strFlagMasterizzato.equals("T");

		this.sending_started = strSendingStarted == null ? false
				: strSendingStarted.equals("T");

		
		
		// The last argument is false here, while setInfosDiscardingSendingInformation passes true
		// to the same factory call.
		listaItemsForOrderInfos = ItemForOrderInfosFactory.getListaItemsForOrderInfos(this, xmlDocument, orderInfoGui.getFormatiFotografici(),orderInfoGui.getFileProdotti(),false);

	}
	
	
	
	/**
	 * Refreshes the order settings from a document already built, without reading order.xml or
	 * albId and without touching the sending flags. The quote is rebuilt only when the document
	 * carries one; otherwise the previous quote is kept.
	 */
	public void setInfosDiscardingSendingInformation(String tipoCarta, int numCopieTotale, 
			Document xmlDoc, boolean flagUrgente,boolean flagSenzaCorrezione, boolean withUvPerFoto, boolean withCarnevalePerFoto){
		this.tipoCarta = tipoCarta;
		this.numCopieTotale = numCopieTotale;
		this.isUrgente = flagUrgente;
		this.isSenzaCorrezione = flagSenzaCorrezione;
		
		this.withUV = withUvPerFoto;
		this.withCarnevale = withCarnevalePerFoto;
		
		xmlDocument = xmlDoc;
		if (xmlDocument!=null){
			Node n = xmlUtilities.retrieveNode(xmlDocument.getFirstChild(), "preventivoConDettaglio");
			if (n!=null){
				Document preventivoDoc =  xmlUtilities.StringToXmlDocument(n.getFirstChild().getTextContent());
				preventivoConDettaglio = new PreventivoConDettaglio(preventivoDoc);
			}

		}
		listaItemsForOrderInfos = ItemForOrderInfosFactory.getListaItemsForOrderInfos(this, xmlDocument, orderInfoGui.getFormatiFotografici(), orderInfoGui.getFileProdotti(),true);
	}

	/**
	 * Must run before any order is loaded or created. It stores the GUI and the orders folder and
	 * caches the mode flags that loadOrdersList reads; system mode 1 counts as single-site.
	 */
	public static void initialize(OrderInfoGui _orderInfoGui,
			File _ORDERS_PARENT_FOLDER) {

		
		orderInfoGui = _orderInfoGui;

		ORDERS_PARENT_FOLDER = _ORDERS_PARENT_FOLDER;

		isIntermediario = orderInfoGui.isIntermediario();
		//utilizzato per capire se va  considerato il fatto che il quando l'utente è in modalità intermediario il file order 
		//degli ordini completi deve apparire come incompleto fino a quando non gli viene attribuito il numero di login sull'altro sito
		isSingleSiteMode = orderInfoGui.getSystemMode() == 1;
		

		
	}

	/**
	 * Dirty flag read and written only under the class lock, so a reload and a concurrent request
	 * to reload cannot interleave inside reloadOrderListIfNecessary.
	 */
	private static boolean needsToReloadOrderList = false;
	
	/**
	 * Reloads only when flagged, then clears the flag after loading. Both steps hold the class
	 * monitor, the same one the flag accessors use.
	 */
	public  synchronized static void reloadOrderListIfNecessary(){
		if(OrderInfo.isNeedsToReloadOrderList()){
			OrderInfo.loadOrdersList();
			OrderInfo.setNeedsToReloadOrderList(false);
		}		
	}
	
	
	public static synchronized boolean isNeedsToReloadOrderList() {
		return needsToReloadOrderList;
	}

	public static synchronized void setNeedsToReloadOrderList(
			boolean aNeedsToReloadOrderList) {
		needsToReloadOrderList = aNeedsToReloadOrderList;
	}
	

	
	/**
	 * This getter and the two that follow each return a new File below parentDir. None of them
	 * creates the folder or checks that it exists.
	 */
	public File getOriginalDir() {

		File originalDir = null;

		originalDir = new File(parentDir, ORIGINALFOLDER);

		
		return originalDir;
	}

	
	public File getWorkingDir() {

		File workingDir = null;

		workingDir = new File(parentDir, WORKINGFOLDER);

		return workingDir;
	}

	
	public File getThumbsDir() {

		File thumbsDir = null;

		thumbsDir = new File(parentDir, THUMBSFOLDER);

		
		return thumbsDir;
	}

	
	public void setNomeSito(String nomeSito) {
		this.nomeSito = nomeSito;
	}

	
	public String getNomeSito() {
		return nomeSito;
	}

	
	public void setIdOrdineWeb(String idOrdineWeb) {
		this.idOrdineWeb = idOrdineWeb;
	}

	
	public String getIdOrdineWeb() {
		return idOrdineWeb;
	}

	
	/**
	 * True when no item list was built or the list holds no items.
	 */
	public boolean isEmpty() {

		if ( listaItemsForOrderInfos==null || listaItemsForOrderInfos.size()==0)
			return true;
		return false;
	}

	
	public boolean isCompleted() {
		if (!completed && !completellySent && !masterizzato)
			return true;

		return false;
	}

	

	
	/**
	 * Recomputed on each call from ORDERS_PARENT_FOLDER.
	 */
	public static File getXmlOrderListFile(){
		return new File(ORDERS_PARENT_FOLDER, XML_ORDERS_LIST_FILE_NAME);
	}

	/**
	 * Each static setter below reads orders.xml, changes one order's child under list.ordN and
	 * writes the whole file back; ordersList in memory is left untouched. Paths start below the
	 * root element, so list.ord5.tipoCarta addresses ordini/list/ord5/tipoCarta. orders.xml must
	 * exist and parse, because the document is used without a null check.
	 */
	public static void setTipoCarta(int orderNumber, String tipoCarta ) {

		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".tipoCarta" , tipoCarta );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}


	/**
	 * Marks an order completed with its date. The overload further down also stores the web id,
	 * the site and optional ids.
	 */
	public static void setOrderSent( int orderNumber, String strDateCompleted ) {

		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".completed" , "T" );
		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".dateCompleted" , strDateCompleted );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}
	
	
	
	public static void setOrderMasterizzato( int orderNumber, boolean flagMasterizzato ) {

		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

      	Node searchedNode =  xmlUtilities.retrieveNode(doc.getFirstChild(), "list.ord"+orderNumber+".masterizzato" );


		// Older lists may have no masterizzato node, so it is added when missing rather than set.
		if (searchedNode != null)
			xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".masterizzato" , flagMasterizzato ? "T" : "F" );
		else{
			// addNodeTo takes a path that includes the root name ordini, whereas
			// setNodeStringValue is called on the root element and so its path starts at list.
			xmlUtilities.addNodeTo(doc, "ordini.list.ord" + orderNumber, "masterizzato", flagMasterizzato ? "T" : "F");		
		}

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}

	
	
	/**
	 * Applies the same update-or-add step as setOrderMasterizzato, first to the UV node and then
	 * to CARNEVALE, before a single write.
	 */
	public static void setOrderWithUVAndCarnevale( int orderNumber, boolean withUV, boolean withCarnevale ) {

		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

      	Node searchedNode =  xmlUtilities.retrieveNode(doc.getFirstChild(), "list.ord"+orderNumber+".UV" );
      	
      	
		if (searchedNode != null)
			xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".UV" , withUV ? "T" : "F" );
		else{
			xmlUtilities.addNodeTo(doc, "ordini.list.ord" + orderNumber, "UV",withUV?"T":"F");		
		}

		searchedNode =  xmlUtilities.retrieveNode(doc.getFirstChild(), "list.ord"+orderNumber+".CARNEVALE" );
      	
      	
		if (searchedNode != null)
			xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".CARNEVALE" , withCarnevale ? "T" : "F" );
		else{
			xmlUtilities.addNodeTo(doc, "ordini.list.ord" + orderNumber, "CARNEVALE",withCarnevale?"T":"F");		
		}
		
		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}

	
	
	
	
	/**
	 * setNodeStringValue reports false when the node is absent, in which case the optional
	 * idPromozioneAdmin and idClienteVtc nodes are added; a null value leaves its node untouched.
	 * The remaining fields are only set, which requires their nodes to exist already.
	 */
	public static void setOrderSent( int orderNumber, String idOrdineWeb, String strDateCompleted, String nomeSito, String idPromozioneAdmin, String idClienteVtc ) {

		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".completed" , "T" );
		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".idOrdineWeb"  , idOrdineWeb );

		
		if (idPromozioneAdmin!=null){
			boolean b = xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".idPromozioneAdmin"  , idPromozioneAdmin );
			if (!b)
				xmlUtilities.addNodeTo(doc, "ordini.list.ord" + orderNumber, "idPromozioneAdmin", idPromozioneAdmin);

		}

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".nomeSito"  , nomeSito );
		
		if (idClienteVtc!=null){
			boolean b = xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".idClienteVtc"  , idClienteVtc );
			if (!b)
				xmlUtilities.addNodeTo(doc, "ordini.list.ord" + orderNumber, "idClienteVtc", idClienteVtc);
		}

			
		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".dateCompleted" , strDateCompleted );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}

	/**
	 * Unlike the static setters, this updates the in-memory flag as well and addresses the node by
	 * this order's own id.
	 */
	public void setOrderUrgente( boolean urgente ) {

		this.isUrgente = urgente;
		
		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+id+".urgente" , urgente ? "T" : "F" );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}

	
	
	public void setOrderSenzaCorrezione( boolean senzaCorrezione ) {

		this.isSenzaCorrezione  = senzaCorrezione;
		
		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+id+".senzaCorrezione" , senzaCorrezione ? "T" : "F" );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}
	
	
	

	
	/**
	 * Stored as decimal text. loadOrdersList parses it back with Integer.parseInt and treats a
	 * missing node as 0.
	 */
	public static void setNumCopieTotale( int orderNumber, int numCopieTotale ) {

		File xmlOrderListFile = getXmlOrderListFile();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".numCopieTotale" , ""+ numCopieTotale );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);

	}

	
	
	
	

	/**
	 * Replaces ordersList with a fresh list built from orders.xml; a missing or unparsable file
	 * yields an empty document and so an empty list. Each child of ordini/list that has a name
	 * child becomes one order, with its id taken from the node name after ord, so ord12 gives 12.
	 * A non-numeric suffix or count makes Integer.parseInt throw, leaving the list partly filled.
	 */
	public static void loadOrdersList(){
			File xmlOrderListFile = getXmlOrderListFile();

		
		ordersList = new ArrayList<OrderInfo> ();

      	Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);

		
		if (    !xmlOrderListFile.exists()
		 	 || doc == null )
		{
			doc = createEmptyXmlOrdersDoc(0);		
		}
		
	
		NodeList orderNodes = getOrdersNodeList( doc );

		
		// Without a list node the method returns here, leaving ordersList empty but not null.
		if (orderNodes==null )
		{
			return;
		}

		for( int i=0; i<orderNodes.getLength(); i++ ){
			


			Node currentNode = orderNodes.item(i);

			String currentName = xmlUtilities.retrieveChildNodeStringValue(currentNode, "name");

			// Children without a name child are skipped, so only full order entries produce
			// OrderInfo objects.
			if ( currentName!=null ){

				String strCount = currentNode.getNodeName().substring(3);
				
		     	String tipoCarta = xmlUtilities.retrieveChildNodeStringValue( currentNode, "tipoCarta" );

				String currentFolder = xmlUtilities.retrieveChildNodeStringValue(currentNode, "folder");

				String currentDate = xmlUtilities.retrieveChildNodeStringValue(currentNode, "date");

		     	String strCurrentNumCopieTotale = xmlUtilities.retrieveChildNodeStringValue( currentNode, "numCopieTotale" );
		     	
		     	if (strCurrentNumCopieTotale==null)
		     		strCurrentNumCopieTotale="0";
		     	
				String currentFlagCompleted = xmlUtilities.retrieveChildNodeStringValue(currentNode, "completed");

		     	String strFlagSenzaCorrezione = xmlUtilities.retrieveChildNodeStringValue( currentNode, "senzaCorrezione" );   		

		     	String strFlagUrgente = xmlUtilities.retrieveChildNodeStringValue( currentNode, "urgente" );

				String currentDateCompleted = xmlUtilities.retrieveChildNodeStringValue(currentNode, "dateCompleted");

				String currentSendingStarted = xmlUtilities.retrieveChildNodeStringValue(currentNode, "sendingStarted");

				String strFlagMasterizzato = xmlUtilities.retrieveChildNodeStringValue(currentNode, "masterizzato");				
				
				String idOrdineWeb = xmlUtilities.retrieveChildNodeStringValue(currentNode, "idOrdineWeb");				
		
				String nomeSito = xmlUtilities.retrieveChildNodeStringValue(currentNode, "nomeSito");
				String idClienteVtc = xmlUtilities.retrieveChildNodeStringValue(currentNode, "idClienteVtc");
				
				String idPromozioneAdmin = xmlUtilities.retrieveChildNodeStringValue(currentNode, "idPromozioneAdmin");

								
				String strFlagWithUv =  xmlUtilities.retrieveChildNodeStringValue(currentNode, "UV");
				boolean withUv = false;
				if (strFlagWithUv!=null && strFlagWithUv.equals("T"))
					withUv=true;

				String strFlagWithCarnevale =  xmlUtilities.retrieveChildNodeStringValue(currentNode, "CARNEVALE");
				boolean withCarnevale = false;
				if (strFlagWithCarnevale!=null && strFlagWithCarnevale.equals("T"))
					withCarnevale=true;

				
				// Example: for an intermediary user in multi-site mode, an entry with idOrdineWeb
				// -1 and completed T loads with completed F; the same entry with idOrdineWeb 25
				// keeps T.
				if ( isIntermediario && !isSingleSiteMode && (idOrdineWeb==null || idOrdineWeb.equals("-1") || idOrdineWeb.equals("")) )
				{
					
					currentFlagCompleted = "F";
				}
				
				OrderInfo orderInfo = new OrderInfo(Integer.parseInt( strCount ),  tipoCarta,  Integer.parseInt( strCurrentNumCopieTotale) , currentDate, 
					currentName, currentFlagCompleted,currentDateCompleted, currentFolder, currentSendingStarted, idOrdineWeb, strFlagUrgente, 
					strFlagSenzaCorrezione,strFlagMasterizzato,withUv,withCarnevale,idPromozioneAdmin );
				
				// nomeSito and idClienteVtc are optional children. When they are absent the object
				// keeps its defaults, site 1 and a null client id.
				if (nomeSito!=null)
					orderInfo.setNomeSito(nomeSito);
				
				if (idClienteVtc!=null)
					orderInfo.setIdClienteVtc(idClienteVtc);
				
				ordersList.add( orderInfo );	
			
			
			}
				

		}
	}


	/**
	 * Skeleton for orders.xml: root ordini with an empty list and info/max set to the given
	 * highest id. addNewOrder derives the next id from max.
	 */
	private static Document createEmptyXmlOrdersDoc(int max){
		Document xmlOrdersDoc = xmlUtilities.buildXmlDocument( "ordini" );

		xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini", "list", "" );		

		xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini", "info", "" );		
	
		xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.info", "max", String.valueOf(max) );
		
		return xmlOrdersDoc;
		
	}
	
	/**
	 * setMax and getMax handle the counter that addNewOrder increments. getMax returns the text of
	 * info/max.
	 */
	private static void setMax( Document xmlOrdersDoc, String strMax ){
	
		xmlUtilities.setNodeStringValue(xmlOrdersDoc, "ordini.info.max", strMax );
		
	}
	
	
	private static String getMax( Document xmlOrdersDoc ){
		
		Node nodeInfo = getNodeInfo(xmlOrdersDoc);
		
		return xmlUtilities.retrieveChildNodeStringValue(nodeInfo, "max");
	}

	private static Node getNodeInfo( Document xmlOrdersDoc ){
		
		return xmlUtilities.retrieveNode( xmlOrdersDoc, "ordini.info");
	}

	
	
	private static Node getListOrdersNode( Document xmlOrdersDoc ){
		return xmlUtilities.retrieveNode( xmlOrdersDoc, "ordini.list");
	}

	/**
	 * Returns the child nodes of ordini/list, or null when that node is absent. Callers filter out
	 * non-order children themselves, as loadOrdersList does with its name check.
	 */
	private static NodeList getOrdersNodeList( Document xmlOrdersDoc ){
		
		Node listOrdersNode = getListOrdersNode( xmlOrdersDoc );
		if ( listOrdersNode!=null )
			return listOrdersNode.getChildNodes();
		else return null;
		
	}


	/**
	 * Rewrites orders.xml from a list of orders, replacing the file. max is set to the highest id
	 * so new ids continue above it: ids 3, 8 and 5 give max 8, and the next addNewOrder then
	 * creates ord9. Entries are written in list order, and an empty list gives max 0.
	 */
	public static void createXmlOrders( ArrayList ordersList ) {

		File xmlOrderListFile = getXmlOrderListFile();
		
		int max = 0;
	
		for( int i=0; i<ordersList.size(); i++ ){
			OrderInfo currentOrderInfo = (OrderInfo)ordersList.get( i );
			if (currentOrderInfo.id > max) max = currentOrderInfo.id ;
		}
		
		Document xmlOrdersDoc = createEmptyXmlOrdersDoc(max);

		for( int i=0; i<ordersList.size(); i++ ){
			OrderInfo currentOrderInfo = (OrderInfo)ordersList.get( i );

			addNewOrder(currentOrderInfo, xmlOrdersDoc);
		}

		
		xmlUtilities.writeXmlFile( xmlOrdersDoc, xmlOrderListFile.getAbsolutePath(), false);
 
	
	}

	/**
	 * Shows an error and returns false when ordersList already holds 50 or more orders. A null
	 * list passes the check.
	 */
	public static boolean checkMaxNumeroOrdiniInLista(){
		
		if ( ordersList!=null && ordersList.size() >= MAX_NUMERO_ORDINI_IN_LISTA){
			
			String mess = orderInfoResources.getString("CONTROLLO_NUMERO_MAX_ORDINI_1") + "("+MAX_NUMERO_ORDINI_IN_LISTA+")!\n" +
						  orderInfoResources.getString("CONTROLLO_NUMERO_MAX_ORDINI_2")+ "!";
			 
			JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess, orderInfoResources.getString("ERRORE"), JOptionPane.QUESTION_MESSAGE);
			
			return false;
			
		}
		else
		 return true;
		
	}
	
	
	
	/**
	 * Writes one order node with its fields.
	 */
	private static void addNewOrder( OrderInfo currentOrderInfo, Document xmlOrdersDoc ){


				// Writes the same children that loadOrdersList reads. idPromozioneAdmin and
				// idClienteVtc are written only when non-null, so they may be absent from an
				// entry.
				int id = currentOrderInfo.id;

				
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list", "ord"+id, "" );		

				String name = currentOrderInfo.name;
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "name", name );		
				
		      	String tipoCarta = currentOrderInfo.tipoCarta;
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "tipoCarta" , tipoCarta );		

				String folderName = currentOrderInfo.folderName;
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "folder", folderName );		

				String date = currentOrderInfo.date;
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "date", date );		

				// completellySent also counts as completed here, so a sent order is listed as
				// completed even when completed itself is false.
				String strCompleted = currentOrderInfo.completed || currentOrderInfo.completellySent? "T" : "F";
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "completed", strCompleted );		

				 
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "numCopieTotale", currentOrderInfo.numCopieTotale + "" );		
				 
				 
				 String strSenzaCorrezione = currentOrderInfo.isSenzaCorrezione ? "T" : "F";
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "senzaCorrezione", strSenzaCorrezione );		

				 String strIsUrgente = currentOrderInfo.isUrgente ? "T" : "F";
					 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "urgente", strIsUrgente );		
				
					 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "dateCompleted", currentOrderInfo.strDateCompleted );		

				String strSendingStarted = currentOrderInfo.sending_started ? "T" : "F";
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "sendingStarted",strSendingStarted );		

				 
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "idOrdineWeb", currentOrderInfo.getIdOrdineWeb() );		
				 
				 
				 if (currentOrderInfo.idPromozioneAdmin!=null)
					 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "idPromozioneAdmin",currentOrderInfo.idPromozioneAdmin );		
					 
				 
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "nomeSito", currentOrderInfo.getNomeSito() );		
				 
				 if (currentOrderInfo.getIdClienteVtc()!=null)
					 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "idClienteVtc", currentOrderInfo.getIdClienteVtc() );		

				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "masterizzato", currentOrderInfo.masterizzato ? "T" : "F" );
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "UV", currentOrderInfo.withUV ? "T" : "F" );
				 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+id, "CARNEVALE", currentOrderInfo.withCarnevale ? "T" : "F" );
	}



	/**
	 * Creates a new order. It makes a folder named after the current time in milliseconds, with o
	 * and t subfolders, adds a new ordN entry to orders.xml with default flags, and appends an
	 * OrderInfo to the given list. The id is info/max plus one, and that value is stored back as
	 * max: max 7 gives ord8. When orders.xml cannot be read, max stays 1 and a fresh document
	 * holding only this order is written.
	 */
	public static OrderInfo addNewOrder( String orderName, String tipoCarta, ArrayList ordersList, boolean withUv, boolean withCarnevale ) {

		
		File orderDir = new File( ORDERS_PARENT_FOLDER,"" + System.currentTimeMillis() );
		orderDir.mkdirs();
		
		File originalDir = new File( orderDir, ORIGINALFOLDER );
		originalDir.mkdirs();

		
		File thumbsDir = new File( orderDir, THUMBSFOLDER );
		thumbsDir.mkdirs();

		
		File xmlOrderListFile = getXmlOrderListFile();
		
		Date date = new Date( );
		// Formatted with the default DateFormat instance; the text is stored as is and shown back
		// unchanged.
		String strDate =  DateFormat.getInstance().format(date);


		String max = "1";

		Document xmlOrdersDoc;
		
		if ( xmlOrderListFile.exists() ){
			
			xmlOrdersDoc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);
			if (xmlOrdersDoc !=null){
				
				max = getMax(xmlOrdersDoc);
				// getMax must return a number; a missing or non-numeric max makes parseInt throw
				// before anything is written.
				max = String.valueOf(Integer.parseInt(max) + 1);
				setMax(xmlOrdersDoc, max);
			
			}
			else{
				xmlOrdersDoc = createEmptyXmlOrdersDoc( Integer.parseInt(max) );
			}

		}
		else{
			xmlOrdersDoc = createEmptyXmlOrdersDoc( Integer.parseInt(max) );
		}
			

		
		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list", "ord"+max, "" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "name", orderName );

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "tipoCarta", tipoCarta );

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "folder", orderDir.getName() );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "date", strDate );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "completed", "F" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "urgente", "F" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "senzaCorrezione", "F" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "dateCompleted", "-" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "numCopieTotale", "0");
		 
		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "sendingStarted", "F" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "idOrdineWeb", "-1" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "nomeSito", "1" );		

		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord"+max, "masterizzato", "F" );

		 
		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord" + max, "UV" ,withUv?"T":"F");		
		 xmlUtilities.addNodeTo(  xmlOrdersDoc, "ordini.list.ord" + max, "CARNEVALE", withCarnevale?"T":"F");		
		 
		 
		 // The new folder has no order.xml yet, so the constructor called next starts without an
		 // order document.
		 xmlUtilities.writeXmlFile( xmlOrdersDoc, xmlOrderListFile.getAbsolutePath(), false);
 

	 

		OrderInfo orderInfo = new OrderInfo( Integer.parseInt( max ),  tipoCarta, 0, strDate, orderName, "F", "-", orderDir.getName(), "F", "-1" ,  "F" ,  "F","F", withUv, withCarnevale,null);
		
			ordersList.add( orderInfo );	
	

		return orderInfo;
	}


public double getSpeseSpedizione() {
	return speseSpedizione;
}


public void setSpeseSpedizione(double speseSpedizione) {
	this.speseSpedizione = speseSpedizione;
}


public double getPrezzoProdotti() {
	return prezzoProdotti;
}


public void setPrezzoProdotti(double prezzoProdotti) {
	this.prezzoProdotti = prezzoProdotti;
}

	
	/**
	 * Searches ordersList linearly by id. When no order matches, it prints the ids it scanned,
	 * dash-separated (for example -1-4-7), then throws a RuntimeException. Callers therefore get
	 * either an order or an exception, never null.
	 */
	public static OrderInfo getOrderInfoPerId( int id ){
		
		String strListaOrdini="";
		
		
		for ( int i=0; i<ordersList.size(); i++){
			OrderInfo currentOrderInfo = ordersList.get( i );
			strListaOrdini += "-" + currentOrderInfo.id;
			
			if (currentOrderInfo.id == id )
				return currentOrderInfo;
		}

		
		System.out.println("Lista id ordini= "+ strListaOrdini);
		
		throw new RuntimeException("metodo non ancora implementato correttamente:Ricerca ordine per id="+id );
		

		
	}
	
	/**
	 * Saves the order open in the cart to its order.xml, and returns quietly when no order is
	 * current.
	 */
	public static void saveCurrentOrder(){
		
		OrderInfo currOrderInfo = getCurrentOrderInfo();
		if (currOrderInfo == null)
			return;
		
		currOrderInfo.saveFromCarrello();
	}

	/**
	 * Returns null only when no id is set; an id that is set but missing from ordersList makes
	 * getOrderInfoPerId throw.
	 */
	public static OrderInfo getCurrentOrderInfo(){
		
		if (idOrdineCorrente == null)
			return null;
		
		return getOrderInfoPerId( idOrdineCorrente.intValue() );
		
		

	}
	
	
	/**
	 * True when no loaded order uses the folder's name. Only the last path element is compared,
	 * and ordersList must already be loaded.
	 */
	public static boolean isOrderToBeDeleted( File orderDir ){

		for( int i=0; i<OrderInfo.ordersList.size(); i++ ){

			OrderInfo currentOrder = OrderInfo.ordersList.get( i );
			
			if (currentOrder.folderName.equals(orderDir.getName()))
				return false;
		}
		
		
		return true;
	}
	

	
	/**
	 * The original and thumbnail folders must both pass MD5Utils.checkMD5, and the thumbnail check
	 * is skipped once the originals fail. On failure it shows a corrupted-order error and returns
	 * false.
	 */
	public boolean checkMD5(){

		if ( 
			    MD5Utils.checkMD5( getOriginalDir() ,imgFileFilter)
			 && MD5Utils.checkMD5( getThumbsDir() , imgFileFilter)
		)
			return true;
		
		
		
		String message = 	orderInfoResources.getString("ORDINE_CORROTTO");

new JdOptionPane( orderInfoGui.getParentFrame(), orderInfoResources.getString("ERRORE"), message, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK );
		
		return false;
		
			
	}
	

	
	
	/**
	 * Rewrites the MD5 data for originals and thumbnails. It runs after files change, as in
	 * removeItemFromOrder, so that later checkMD5 calls match the folder contents.
	 */
	public void recursiveWriteMD5(){

		MD5Utils.recursiveWriteMD5PerDir( getOriginalDir() , imgFileFilter  );	
		MD5Utils.recursiveWriteMD5PerDir( getThumbsDir() , imgFileFilter );	
			

	}



	/**
	 * Returns -1, after an error dialog, once sending has started; returns 0 while the order may
	 * still be edited.
	 */
	public int checkForOrderToModify()
	{
		
		if ( sending_started ){
			String mess = orderInfoResources
					.getString("IMPOSSIBILE_MODIFICARE_ORDINE");

			new JdOptionPane(
					orderInfoGui.getParentFrame(),
					orderInfoResources.getString("ERRORE"),
					mess,
					JdOptionPane.TYPE_ERROR_MESSAGE,
					JdOptionPane.OPTION_TYPE_OK);

			return -1;
		}

		
		return 0;
	}

	/**
	 * Sets sendingStarted to T in orders.xml for the given order, so the order loads with
	 * sending_started true from then on.
	 */
	private void setOrderUneditable( int orderNumber ) {

		File xmlOrderListFile = getXmlOrderListFile();
	
		Document doc = xmlUtilities.fileToXmlDocument( xmlOrderListFile.getAbsolutePath(),false);
		
		xmlUtilities.setNodeStringValue(doc.getFirstChild(), "list.ord"+orderNumber+".sendingStarted" , "T" );

		xmlUtilities.writeXmlFile( doc, xmlOrderListFile.getAbsolutePath(), false);
	
	}
	

	/**
	 * Locks the order in three places that must agree: the in-memory flag, orders.xml and the
	 * cart.
	 */
	public void setUneditable() {
		this.sending_started = true;
		
		setOrderUneditable(this.id);
		
		orderInfoGui.getCarrello().setOrderUneditable();
	}

	/**
	 * Creating an order runs in this order: refuse when the list is full, ask for a name when none
	 * was given, clean the name, create the order with paper LUCIDA, make it current, empty the
	 * cart and notify the GUI. A blank or cancelled name returns false and nothing is created.
	 */
	public static boolean createNewOrder( String nomeOrdine, boolean withUvPerOrdineStampeFotografiche, boolean withCarnevalePerOrdineStampeFotografiche ) {
			

			if (!OrderInfo.checkMaxNumeroOrdiniInLista()){
				return false;
			}
		
	
		
			if (nomeOrdine == null){
				//NON E' STATO DATO IL NOME DELL'ORDINE PER CUI VA RICHIESTO ALL'UTENTE
				String ans = null;
				
				JdGetTextInput jd = new JdGetTextInput( orderInfoGui.getParentFrame(), 
					  orderInfoResources.getString("NOME_ORDINE") );
				jd.setVisible( true );
						
				ans = jd.getInputText();
	
				if ( ans == null || ans.equals("") )
					return false;
				
				nomeOrdine = ans;	
				
			}
			
			if (nomeOrdine==null)
				return false;

			
			// Spaces become underscores before the name is normalized with _ as the replacement,
			// so "Festa mare" becomes Festa_mare. The result names the order only; its folder uses
			// a timestamp.
			nomeOrdine = StringUtilities.replaceSafety(nomeOrdine," ","_");
			nomeOrdine = StringUtilities.normalizzaNomeFile( nomeOrdine, '_' );
				
			OrderInfo currentOrderInfo = OrderInfo.addNewOrder( nomeOrdine, "LUCIDA", OrderInfo.ordersList  , withUvPerOrdineStampeFotografiche, withCarnevalePerOrdineStampeFotografiche);

			OrderInfo.idOrdineCorrente = currentOrderInfo.id;

			
			
			// The cart is emptied before orderLoaded, so the GUI shows the new order with no items
			// left over from the previous one.
			orderInfoGui.getCarrello().svuota();


			orderInfoGui.orderLoaded( currentOrderInfo, true );
			
			orderInfoGui.getCarrello().setOrderEditableGraphically( true );
			
			
			return true;

	}
	
	
	
	

	/**
	 * Same as the overload above, but always asks the user for the name.
	 */
	public static boolean createNewOrder( boolean withUvPerOrdineStampeFotografiche, boolean withCarnevalePerOrdineStampeFotografiche ) {

		return createNewOrder( null, withUvPerOrdineStampeFotografiche, withCarnevalePerOrdineStampeFotografiche );
	}
	

	

	/**
	 * Writes the in-memory order document to order.xml. It is synchronized with the other writers
	 * on this instance, so two saves of the same order do not write the file at once.
	 */
	public synchronized void writeXmlFile(){
	
		xmlUtilities.writeXmlFile( xmlDocument, getXmlFilePerSingoloOrdine().getAbsolutePath(), false);
		
	}
	
	public synchronized void writeXmlFilePreventivoOrderBook( Document doc ){		
		xmlUtilities.writeXmlFile( doc, getXmlFilePerPreventivoOrderBook().getAbsolutePath(), false);
		
	}


	/**
	 * Returns the parsed prevOB.xml, or null when the file does not exist; the spedizione getter
	 * below does the same for dataOB.xml.
	 */
	public Document getXmlDocPreventivoOrderBook(){
		File f = getXmlFilePerPreventivoOrderBook();
		if (f.exists()){
			return xmlUtilities.fileToXmlDocument(f.getAbsolutePath(),false);
		}
		else
			return null;
	}


	public Document getXmlDocInfoSpedizioneOrdineOrderBook(){
		File f = getXmlFileInfoSpedizioneOrderbook();
		if (f.exists()){
			return xmlUtilities.fileToXmlDocument(f.getAbsolutePath(),false);
		}
		else
			return null;
	}
	
	
	public synchronized void writeXmlFileInfoSpedizioneOrderbook( Document doc ){		
		xmlUtilities.writeXmlFile( doc, getXmlFileInfoSpedizioneOrderbook().getAbsolutePath(), false);
		
	}
	
	
	/**
	 * These three methods build the paths of order.xml, prevOB.xml and dataOB.xml inside
	 * parentDir.
	 */
	public File getXmlFilePerSingoloOrdine(){
		return new File( parentDir.getAbsolutePath() + "/" + OrderInfo.XML_ORDER_FILENAME);
	}
	
	public File getXmlFilePerPreventivoOrderBook(){
		return new File( parentDir.getAbsolutePath() + "/" + OrderInfo.XML_PREVENTIVO_ORDER_BOOK_FILENAME);
	}

	public File getXmlFileInfoSpedizioneOrderbook(){
		return new File( parentDir.getAbsolutePath() + "/" + OrderInfo.XML_INFO_SPEDIZIONE_ORDERBOOK_FILENAME);
	}

	
	
	public synchronized void saveFromCarrello(){
	
		saveFromCarrello( true );
			
	}

	
	/**
	 * Rebuilds order.xml from scratch. It copies counts and flags, then system and client data,
	 * then lets each cart item write its own nodes, and finally adds albId, the quote and the mini
	 * epoque info. The new document replaces xmlDocument even when writeInFile is false, so later
	 * node edits apply to it. Anything present only in the old document and not rebuilt here is
	 * dropped.
	 */
	public synchronized void saveFromCarrello( boolean writeInFile ){

	    // Asks the GUI to recalculate copy counts before any node is written.
	    orderInfoGui.calcola_aggiorna_NumCopie( true );

	    Document orderDoc = xmlUtilities.buildXmlDocument( "order" );

	    xmlUtilities.addNodeTo(  orderDoc, "order", "generalInfos", "" );
		xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "id", "" + id  );
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "nomeOrdine", name  );

	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "VERSION_PO", orderInfoGui.getSoftwareVersion()  );
	    
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "OP-System", SystemUtils.getOSName()  );
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "Java_version", SystemUtils.getJavaVersion()  );
	    
	    
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "idSito", "" + orderInfoGui.getIdSito() );

	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "systemMode", "" + orderInfoGui.getSystemMode() );
	    // Only multisite mode, system mode 2, records idMultisite; initialize treats mode 1 as
	    // single-site.
	    if (orderInfoGui.getSystemMode() == 2){
	    	xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "idMultisite", "" + orderInfoGui.getIdMultisite() );	    	
	    }
	    
		xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "tipoCarta", tipoCarta  );


		if (idIndirizzo>1)
			xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "idIndirizzo", ""+idIndirizzo  );
	    
	    
	    String strFlagSenzaCorrezione = isSenzaCorrezione ? "T" : "F";
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "senzaCorrezione", strFlagSenzaCorrezione  );

	    String strFlagUrgente = isUrgente ? "T" : "F";
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "urgente", strFlagUrgente  );
	    

	    String strFlagWithUvPerFoto = withUV ? "T" : "F";
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "UV", strFlagWithUvPerFoto  );
	    
	    String strFlagWithCarnevalePerFoto = withCarnevale ? "T" : "F";
	    xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "CARNEVALE", strFlagWithCarnevalePerFoto  );
	    
	    
		if (orderInfoGui.getIdCliente()!=null)
		 	 xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "vtc_id", orderInfoGui.getIdCliente() );
		
		 if (orderInfoGui.getZona()!=null)
		 	 xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "vtc_zona", orderInfoGui.getZona() );


		if (orderInfoGui.getIdDistributore()!=null)
		 xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "idDistributore", "" + orderInfoGui.getIdDistributore() );
	
		
		
		if (orderInfoGui.isSuperAdmin())
		 xmlUtilities.addNodeTo(  orderDoc, "order.generalInfos", "ordineInternoSuperAdmin", "T" );
		
	    
		ArrayList<ItemForOrder> items =  orderInfoGui.getCarrello().getAllItems();

	    if ( items.size() == 0 ) {
	    	int i=0;
	    }
		// Null cart entries are logged and skipped, so one empty slot does not stop the other
		// items from being saved.
		for( int i=0; i<items.size(); i++ ){
			ItemForOrder currentItemForOrder = items.get(i);
			if (  currentItemForOrder!= null ) {
				currentItemForOrder.save( orderDoc, this );
			}
			else{
				System.out.println("***********\nATTENZIONE\ncurrentItemForOrder=null,i="+i+"\n*************");
			}
		}
		
		// albId comes from the old order.xml read at construction. It is carried into the rebuilt
		// document under sendInfos, and that node is created when the items did not add it.
		if ( albId !=null ){
			
			String nodeSendInfoPath = "order.sendInfos";
			Node nodeTmp = xmlUtilities.retrieveChildNode(orderDoc, nodeSendInfoPath);
			if (nodeTmp == null)
				xmlUtilities.addNodeTo(  orderDoc, "order", "sendInfos", "" );
			
			
			xmlUtilities.addNodeTo(  orderDoc, nodeSendInfoPath, "albId", albId );
		}

		if (preventivoConDettaglio!=null){
			
			// The quote is stored as serialized text inside a single element; the constructor
			// parses that text back into a Document.
			Element elem = orderDoc.createElement("preventivoConDettaglio");
			elem.setTextContent(preventivoConDettaglio.toXmlDoc());
			xmlUtilities.addNodeTo( orderDoc, orderDoc.getFirstChild().getNodeName(), elem );

		}

		
		// Written only for a non-empty list: one infoMiniEpoqueDaOrdineFotografico element with
		// one child per entry, each placed by a path built from the root name.
		if (listaMiniEpoqueDaOrdineFotoGraficoInfo!=null && listaMiniEpoqueDaOrdineFotoGraficoInfo.size() > 0){
			
			Element elem = orderDoc.createElement("infoMiniEpoqueDaOrdineFotografico");

			Node n = xmlUtilities.addNodeTo( orderDoc, orderDoc.getFirstChild().getNodeName(), elem );

			for (int i=0;i<listaMiniEpoqueDaOrdineFotoGraficoInfo.size(); i++){
				Element elemFiglio = listaMiniEpoqueDaOrdineFotoGraficoInfo.get(i).toXmlElement(orderDoc);
				xmlUtilities.addNodeTo( orderDoc, orderDoc.getFirstChild().getNodeName() + "." + n.getNodeName(), elemFiglio );				
			}
		
		}
		

		xmlDocument = orderDoc;
		
		if (writeInFile)
			writeXmlFile();
		
				
		
	}


	public void addItem( ItemForOrderInfos itemForOrderInfos ){
		
		listaItemsForOrderInfos.add( itemForOrderInfos);
		
	}
	
	/**
	 * ArrayList.remove matches by equals and removes only the first equal entry.
	 */
	public void removeItem( ItemForOrderInfos itemForOrderInfos ){
		
		listaItemsForOrderInfos.remove( itemForOrderInfos);
		
	}
	
	/**
	 * Removes a product in several steps: it saves the cart, deletes the product's folder under
	 * prod and its node, drops it from the item list, then shifts later PROD node names down by
	 * one so the numbering has no gaps. For example, removing PROD002 from PROD001 to PROD004
	 * renames PROD003 and PROD004 using the indices 2 and 3. The cart is saved again only when a
	 * rename happened.
	 */
	public void removeProdottoItemFromOrder( String nodeName,  String albumFolderName ){
		
		String albumDirPath =   parentDir.getAbsolutePath() + "/" + "prod" + "/" + albumFolderName;
		 
		removeItemFromOrder(nodeName, albumDirPath , TYPE_PRODOTTO);

		// The index is read from the name before the item is removed; only products with a higher
		// parsed index are renamed afterwards.
		int indexProdottoDaEliminareInCarrello = getIndexProdottoInCarelloFromNomeNodo( nodeName );
		
	
		
		// RIMUOVO L'ITEM DALLA LISTA
		for (int i=0; i<listaItemsForOrderInfos.size(); i++){
			
			ItemForOrderInfos currentItemForOrderInfos =  listaItemsForOrderInfos.get(i);
			
			if ( currentItemForOrderInfos.xmlNodeName.equals(nodeName) )
			{
				listaItemsForOrderInfos.remove(currentItemForOrderInfos);
				break;
			}
			
		}
		
		boolean nodoRinominato = false;
		
		// RINOMINO I PRODOTTI SUCCESSIVI per evitare buchi
		for (int i=0; i<listaItemsForOrderInfos.size(); i++){
			
			ItemForOrderInfos currentItemForOrderInfos =  listaItemsForOrderInfos.get(i);
			
			int currIndexProdottoInCarrello = getIndexProdottoInCarelloFromNomeNodo( currentItemForOrderInfos.xmlNodeName );

			
			// Items whose name does not parse as PROD plus digits get the sentinel index and are
			// left alone.
			if ( currIndexProdottoInCarrello != INVALID_INDEX_FOR_PRODOTTO_IN_CARRELLO && currIndexProdottoInCarrello > indexProdottoDaEliminareInCarrello   )
			{

				String strCounter = StringUtilities.rendiNumeroA3Cifre( currIndexProdottoInCarrello - 1);
				
				String newXmlNodeName =   "PROD" + strCounter;
				
				currentItemForOrderInfos.xmlNodeName = newXmlNodeName;
				
				nodoRinominato=true;
				
				
			}
			
		}

		if (nodoRinominato)
			saveFromCarrello();
		
		
		
	}

	/**
	 * Sentinel returned when a node name cannot be parsed as PROD followed by a number.
	 */
	static int INVALID_INDEX_FOR_PRODOTTO_IN_CARRELLO=9999;
	
	
	/**
	 * Strips the PROD prefix and parses the rest, so PROD003 gives 3. Any failure is printed and
	 * yields the sentinel; this covers a null name, a name shorter than the prefix, and non-digits
	 * such as img0003.
	 */
	private  int getIndexProdottoInCarelloFromNomeNodo( String nodeName ){
		int indexProdottoDaEliminareInCarrello = INVALID_INDEX_FOR_PRODOTTO_IN_CARRELLO;
		
		try{
			String s = nodeName.substring("PROD".length());
			indexProdottoDaEliminareInCarrello = Integer.parseInt( s );
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return indexProdottoDaEliminareInCarrello;
		
	}
	
	
	
	
	/**
	 * Removes the named child of prodottoItemsInfo when both nodes exist, and writes order.xml in
	 * every case.
	 */
	private  synchronized void removeProdottoItemFromXml( String nodeName ){
		Node prodottoItemsInfoNode = xmlUtilities.retrieveNode(xmlDocument.getFirstChild(), "prodottoItemsInfo");
		if (prodottoItemsInfoNode != null){
			Node itemNode = xmlUtilities.retrieveChildNode(prodottoItemsInfoNode, nodeName);
			if (itemNode != null)
				prodottoItemsInfoNode.removeChild(itemNode);
		}
		writeXmlFile();
	}
	

	
	/**
	 * Photo node names are img plus the first four characters of the file name, so 0012_sea.jpg
	 * maps to img0012. The name must have at least four characters, or substring throws.
	 */
	public void removePhotoItemFromOrder( String  fileName   ){
		
		String strIndex = fileName.substring(0, 4);
		String nodeName = "img" + strIndex;
		removeItemFromOrder( nodeName, fileName, TYPE_PHOTO );
		
		for (int i=0; i<listaItemsForOrderInfos.size(); i++){
			ItemForOrderInfos currentItemForOrderInfos =  listaItemsForOrderInfos.get(i);
			if ( currentItemForOrderInfos.xmlNodeName.equals(nodeName) )
			{
				listaItemsForOrderInfos.remove(currentItemForOrderInfos);
				break;
			}
		}
		
	}

	
	/**
	 * Removes the named child of photoItemsInfo when it exists, then rewrites order.xml.
	 */
	public synchronized void removePhotoItemFromXml( String nodeName ){
		Node photoItemsInfoNode = xmlUtilities.retrieveNode(xmlDocument.getFirstChild(), "photoItemsInfo");
		Node itemNode = xmlUtilities.retrieveChildNode(photoItemsInfoNode, nodeName);
		if (itemNode != null)
			photoItemsInfoNode.removeChild(itemNode);
		writeXmlFile();
	}


	
	/**
	 * The order of steps matters. The cart is saved first so xmlDocument matches it, then the
	 * files are deleted, then the node is removed and order.xml rewritten. MD5 data is rewritten
	 * last so that checkMD5 matches what remains.
	 */
	private void removeItemFromOrder( String nodeName, String fileToDelete, int itemType ){

		

		saveFromCarrello();
		removeImageFileFromOrder( fileToDelete   );
		if (itemType == TYPE_PHOTO)
			removePhotoItemFromXml( nodeName );
		else if (itemType == TYPE_PRODOTTO){
			FileUtilities.deleteDir(new File(fileToDelete));
			removeProdottoItemFromXml( nodeName );
		}
			
		recursiveWriteMD5();

	}
	
	
	/**
	 * A path naming a directory, as for products, is deleted whole. Any other name is treated as a
	 * file name and deleted from the original, working and thumbnail folders; a missing file only
	 * makes File.delete return false. A null name does nothing.
	 */
	private void removeImageFileFromOrder( String fileName ){

		
		if (fileName!=null){
			
		
		RecursiveFileVital rfv = new RecursiveFileVital( fileName );

		if (rfv.isDirectory()){
			rfv.deleteThis();
		}
		else{
			
		File originalDir = new File( parentDir, ORIGINALFOLDER );
		File workingDir = new File( parentDir, WORKINGFOLDER );
		File thumbDir = new File( parentDir, THUMBSFOLDER );

		
		File originalFile = new File( originalDir, fileName );
		File workingFile = new File( workingDir, fileName );
		File thumbFile = new File( thumbDir, fileName );

		
		originalFile.delete();
		workingFile.delete();
		thumbFile.delete();

		
		}
		
		}

	}


	
	
	
	/**
	 * Counts product items whose file promotion is current and blocks every order after the first.
	 * More than one such product throws a C_Exception naming the last one found. Exactly one is
	 * checked with the server through CustomStub and then returned; with none, the method returns
	 * null.
	 */
	public PromozioneSenzaCodice checkPerProdottiConPromozioneSoloPrimoInvioBloccante( String username ) throws C_Exception{
		
		int numProdottiConPromozionePrimoInvioBloccante = 0;
		
		PromozioneSenzaCodice promozioneApplicabile = null;
		
		FileProdotti fileProdotti = orderInfoGui.getFileProdotti();
		
		ArrayList<ItemForOrderInfos> alProdottiItemsForOrderInfos = getListaItemsForOrderInfosByType( ProdottoItemForOrderInfos.class );
		
		for (int i=0; i<alProdottiItemsForOrderInfos.size(); i++){
			ProdottoItemForOrderInfos currProdottoItemForOrderInfos = (ProdottoItemForOrderInfos)alProdottiItemsForOrderInfos.get(i);
		
					
			PromozioneSenzaCodice p = fileProdotti.getPromozioneFileProdottiPerIdProdotto( currProdottoItemForOrderInfos.idProdotto );

			if (p!=null && p.isActual() && p.isSoloPerPrimoOrdineBloccante()){
				promozioneApplicabile = p;
				numProdottiConPromozionePrimoInvioBloccante++;
			}				
			
		}

		
		if (numProdottiConPromozionePrimoInvioBloccante > 1){
			String nomePromozione = "";
			if (promozioneApplicabile!=null)
				nomePromozione = promozioneApplicabile.getNomePromozione();
			throw new C_Exception( orderInfoResources.getString("E_POSSIBILE_ORDINARE_UN_SOLO_PRODOTTO_CON_LA_PROMOZIONE") + " "+ nomePromozione );			
		}

		if (promozioneApplicabile!=null){
			CustomStub.checkPromozionePrimoInvioBloccante(orderInfoGui.getUrlSito(),orderInfoGui.getIdSito(),promozioneApplicabile,username);
		}
				

		
		return promozioneApplicabile;
	}

	

	
	
	/**
	 * Runs the login-dependent checks on each product. An item whose type isFaiDaTeConCliche
	 * accepts and that has no cliché file must be confirmed by the server, and a serigrafia
	 * promotion must not be expired. The first failure shows an error and returns false.
	 */
	public boolean checkProductsWithLoginData( UserInfoPerLogin userInfo ){

		ArrayList<ItemForOrderInfos> alProdottiItemsForOrderInfos = getListaItemsForOrderInfosByType( ProdottoItemForOrderInfos.class );
		
		for (int i=0; i<alProdottiItemsForOrderInfos.size(); i++){
			ProdottoItemForOrderInfos currProdottoItemForOrderInfos = (ProdottoItemForOrderInfos)alProdottiItemsForOrderInfos.get(i);
		
			OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal =  currProdottoItemForOrderInfos.getOpzioniStampaOffsetMinimal( this );
			if (opzioniStampaOffsetMinimal!=null &&
					 ProdottoForMenu.isFaiDaTeConCliche( opzioniStampaOffsetMinimal.getTipoFaiDate() ) &&
					 opzioniStampaOffsetMinimal.getPathFileCliche() == null  ){

					
					
		    		String checkMessage = CustomStub.checkIfInfoClicheIsTrue(orderInfoGui.getUrlSito(),orderInfoGui.getIdSito(), userInfo.username, opzioniStampaOffsetMinimal.getTipoFaiDate() );
					
					// Any reply other than exactly OK is shown as the error text itself.
					if (!checkMessage.equals("OK")){
						new JdOptionPane( orderInfoGui.getParentFrame(), orderInfoResources.getString("ERRORE"), checkMessage, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK );	    			
	    				return false;
					}	    			
	    			
		    }
			OpzioniGenius opzioniGenius =  currProdottoItemForOrderInfos.getOpzioniGenius( this );

			if (opzioniGenius!=null){
				Integer idPromoSerigrafia = opzioniGenius.getIdPromoSerigrafia();
				if ( idPromoSerigrafia!=null ){
					
					PromoSerigrafia promoSerigrafia = orderInfoGui.getFileProdotti().getPromoSerigrafiaPerId( idPromoSerigrafia );
					
					if (promoSerigrafia!=null){
						
				    	 
						// The server is asked about the promotion's expiry date. false means
						// expired and true passes; null or any other reply means the date could
						// not be checked, which also blocks sending.
						String response = CustomStub.checkDateWithServer(promoSerigrafia.getDataScadenza());
											   
						String errorMessage = null;
						
						if (response!=null && response.equalsIgnoreCase("false") ){
						          	
							errorMessage =  orderInfoResources.getString("SCADENZA_PROMO_SERIGRAFIA");
					    }
						else if (response==null || !response.equalsIgnoreCase("true")){
							
				    		errorMessage = orderInfoResources.getString("IMPOSSIBILE_VERIFICARE_SCADENZA_PROMO_SERIGRAFIA");					    	
						}
						

		    			if (errorMessage!=null){
		    				
		    				new JdOptionPane( orderInfoGui.getParentFrame(), orderInfoResources.getString("ERRORE"), errorMessage, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK );	    			
		    				
			    			return false;	
		    			}

						
					}
					

		    	
				}

			}
			
		}
		return true;
	}
	
	
	
	
	
	/**
	 * Pre-send validation of every product item. It stops at the first failing rule with an error
	 * dialog and returns false; for incomplete pages it instead lets the user choose whether to go
	 * on. Returns true when every item passes.
	 */
	public boolean checkProducts(  ){
		
		FileProdotti fileProdotti = orderInfoGui.getFileProdotti();
		
		ArrayList<ItemForOrderInfos> alProdottiItemsForOrderInfos = getListaItemsForOrderInfosByType( ProdottoItemForOrderInfos.class );
		
		for (int i=0; i<alProdottiItemsForOrderInfos.size(); i++){
			ProdottoItemForOrderInfos currProdottoItemForOrderInfos = (ProdottoItemForOrderInfos)alProdottiItemsForOrderInfos.get(i);

			// Product definition looked up by group id. It may be null, and several checks below
			// are skipped in that case.
			ProdottoForEditing currProdottoForEditing = fileProdotti.getHtProdotti().get( currProdottoItemForOrderInfos.idGruppo );
			
			// The four automatic product types get no checks at all.
			if ( currProdottoForEditing!=null &&
					(   currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "slimbookCarnevaleAuto")  ||
						currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "spiraleCarnevaleAuto")   ||
						currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "happyFrameAuto")   ||
						currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "multiFoglioMiniAuto")   		) ){
				 //NESSUN CONTROLLO DA FARE SE SONO AUTO
			}
			else if ( currProdottoForEditing!=null &&
					(   currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "cartellinaCarnevaleGrande")  ||
						currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "cartellinaCarnevalepassepartout")   ||
						currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "cartellinaCarnevaleFotoGraphicSquare")   ||
						currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "cartellinaPersonalizzataCarnevaleAuto")   			) ){
				
				// Counts the kit XML files in the product folder, ignoring the known configuration
				// and info files; a missing folder counts as zero kits. Only
				// cartellinaCarnevaleGrande has to reach NUM_MIN_KIT_PER_ORDINE, and the other
				// three types in this branch pass regardless.
				File productDir = new File( parentDir + File.separator + "prod" ,  currProdottoItemForOrderInfos.albumFolderName );

			
				File[] elementsPerOrdine = productDir.listFiles();
				
				int numKitForProdotto = 0;
				for (int j=0; elementsPerOrdine!=null && j<elementsPerOrdine.length; j++){
					String currFileName = elementsPerOrdine[j].getName();
					if (		!currFileName.equals( InfoCollection.ORDER_INFO_FILE_NAME ) && 
								!currFileName.equals( ConfigurationFileCarnevale.FILE_NAME ) &&
								!currFileName.equals( ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME ) &&
								!currFileName.equals( ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME )  && 
								!currFileName.equals( ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME) && 
								!currFileName.equals( ApplicationConstants.IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME) &&
								!currFileName.equals( ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME) &&
								!currFileName.equals( ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME) &&
								currFileName.endsWith(".xml")   )
						numKitForProdotto++;
				}

				if (numKitForProdotto < CartellinaCarnevaleGrandeConfs.NUM_MIN_KIT_PER_ORDINE  && currProdottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals( "cartellinaCarnevaleGrande") ) {
					String mess = "Bisogna creare almeno " +CartellinaCarnevaleGrandeConfs.NUM_MIN_KIT_PER_ORDINE +" Kit per poter inviare il prodotto " +   currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui );
					new JdOptionPane( orderInfoGui.getParentFrame(), OrderInfo.orderInfoResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK );				
					return false;
				}
			}
			else if (currProdottoItemForOrderInfos.getOpzioniKit( this ) == null &&
					 currProdottoItemForOrderInfos.getOpzioniProvini( this ) == null &&
					 currProdottoItemForOrderInfos.isBuildFromTavolozza()
					){

                // Every check from here to the end of the loop body applies only to items that
                // have no kit or provini options and are built from tavolozza. Other items pass
                // without them.
                OpzioniGenius opzioniGenius =  currProdottoItemForOrderInfos.getOpzioniGenius( this );

                
                boolean bloccoInvioPerPromoNuoveAttivazioni = false;		
			
			
               	String nomeProdottoDaBloccare = null;

               	// In order-book mode the product is looked up as a ProdottoPro, using the Genius
               	// product id when there is one; otherwise the menu entry's visibility and
               	// promotional flags decide. Either way, sending is blocked only when the user is
               	// not entitled to the new-activation promotion.
               	if (orderInfoGui.isOrderBookMode()){
               		
               		Integer idProdotto;
               		
		    		if (opzioniGenius!=null)
		    			idProdotto = opzioniGenius.getIdProdotto();
		    		else
		    			idProdotto = currProdottoItemForOrderInfos.idProdotto;
		    		
		    		

		    		ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
		    		
		    		if (prodottoPro!=null && prodottoPro.isPromoPerNuoveRegistrazioni()){ //prodotto di tipo "PRO"

		    			nomeProdottoDaBloccare = prodottoPro.getNomeProdotto( orderInfoGui.getLanguageScelto() );
		    			
		    			
		    			// A promo product counts as cancelled either by its own flag or when its
		    			// id appears in the GUI's list of cancelled promo product ids.
		    			boolean prodottoCancellato = prodottoPro.isCancellato(); 
		    			
		    			if (!prodottoCancellato){
		    				ArrayList<Integer> listaIdProdottiPromoCancellati = orderInfoGui.getListaIdProdottiPromoCancellati();
		    				if ( listaIdProdottiPromoCancellati!=null   )
		    					prodottoCancellato = StaticFieldsAndMethods.isIntegerValueInList(listaIdProdottiPromoCancellati, prodottoPro.getIdProdotto());
		    			}
		    			
		    			
		    			if (prodottoCancellato){

			    			if ( !orderInfoGui.isUserEntitledForPromoNuovaAttivazione())
			    					bloccoInvioPerPromoNuoveAttivazioni = true;
		    				
		    			}
		    				
		    		}
               		
               		
               	}
           		else{

           			if (    currProdottoForEditing!=null
                		 && !currProdottoForEditing.prodottoPerMenu.isMenuVisible()
                		 && currProdottoForEditing.prodottoPerMenu.isPromozionale()
           			){
           				
           				nomeProdottoDaBloccare = currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui );
           				
           				if ( !orderInfoGui.isUserEntitledForPromoNuovaAttivazione() )
           					bloccoInvioPerPromoNuoveAttivazioni = true;
           				
           			}

           		}
           		
		    	if (bloccoInvioPerPromoNuoveAttivazioni){
		    		String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
		           name + " *****\n\n"+
		           orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
		           nomeProdottoDaBloccare + " "+
		           orderInfoResources.getString("ERROR_MESSSAGE_C") + ":\n"+
		           orderInfoResources.getString("ERROR_MESSSAGE_D");

		    		new JdOptionPane(
		    				orderInfoGui.getParentFrame(),
		    				orderInfoResources.getString("ERRORE"),
		    				mess,
		    				JdOptionPane.TYPE_ERROR_MESSAGE,
		    				JdOptionPane.OPTION_TYPE_OK);

		    		return false;		    		
		    	}
		    	

			// For offset minimal items not of the cliché kind, the composed pages must reach the
			// product's sheet count. With numFogli 10, an item with 8 composed pages fails.
			OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal =  currProdottoItemForOrderInfos.getOpzioniStampaOffsetMinimal( this );
			if ( opzioniStampaOffsetMinimal!=null &&
				 !ProdottoForMenu.isFaiDaTeConCliche( opzioniStampaOffsetMinimal.getTipoFaiDate() ) ){


				int n = currProdottoItemForOrderInfos.getNumFogliEffettivamenteComposti(this);
				
				if (currProdottoForEditing!=null && n < currProdottoForEditing.numFogli){



					String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
										  name + " *****\n\n"+
										  orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
										  currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui ) + " "+
									      orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_C") + "\n" +
									      										orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_D");	     	 	


					new JdOptionPane(
							orderInfoGui.getParentFrame(),
							orderInfoResources.getString("ERRORE"),
							mess,
							JdOptionPane.TYPE_ERROR_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);

					return false;
				}

			}

			OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo =  currProdottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo( this );
			if ( opzioniStampaOffsetLiberoSingolo!=null && currProdottoItemForOrderInfos.isBuildFromTavolozza()  ){


				int n = currProdottoItemForOrderInfos.getNumFogliEffettivamenteComposti(this);
				
				// Expected sheets for a free single offset item: 1, or 2 for front and back, where
				// 3 composed pages also count as valid. A mini card or agenda restarts the count
				// from 1 or 2, then adds the mini card sheets and one sheet for the agenda. A
				// fustella id overrides all of this with the size of its sheet list. The composed
				// count must match exactly: front and back with 3 pages passes, with 1 page fails.
				int numFogli = 1;
				
				if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
					numFogli=2;
					if (n == 3)
						numFogli = 3;
				}

				//MINI_CARD
				if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || opzioniStampaOffsetLiberoSingolo.isWithAgenda() ){
				
					if (opzioniStampaOffsetLiberoSingolo.isFronteRetro())
						numFogli = 2;	
					else
						numFogli = 1;
					
					if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard())
						numFogli+= MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;	

					if (opzioniStampaOffsetLiberoSingolo.isWithAgenda())
						numFogli+= 1;	

				}

				//FUSTELLA
				Integer idFustella = opzioniStampaOffsetLiberoSingolo.getIdFustella();
				if (idFustella!=null){
					Fustella fustella = fileProdotti.getFustella( idFustella ); 
					numFogli = fustella.getListaFogliPerFustella().size();
				}

				
				
				if (n != numFogli){

					

					String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
										  name + " *****\n\n"+
										  orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
										  currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui ) + " "+
									      orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_C") + "\n" +
									      										orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_D");	     	 	


					new JdOptionPane(
							orderInfoGui.getParentFrame(),
							orderInfoResources.getString("ERRORE"),
							mess,
							JdOptionPane.TYPE_ERROR_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);

					return false;
				}

			}

			
			OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti = currProdottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti( this );
			if ( opzioniStampaOffsetLiberoMulti!=null  ){
				
				int n = currProdottoItemForOrderInfos.getNumFogliEffettivamenteComposti(this);
				
				int numMinimoFogli = 0;
				
				// Minimum sheets by binding: 4 for spillato and 20 for brossurato, so a brossurato
				// item with 18 sheets fails. Other bindings keep the minimum at 0.
				if (opzioniStampaOffsetLiberoMulti.getRilegatura().equals(OpzioniOffsetStatic.RILEGATURA_SPILLATO))
					numMinimoFogli = 4;
				else if (opzioniStampaOffsetLiberoMulti.getRilegatura().equals(OpzioniOffsetStatic.RILEGATURA_BROSSURATO))
					numMinimoFogli = 20;
				
				
				if (n < numMinimoFogli){

							String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
												  name + " *****\n\n"+
												  orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
												  currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui ) + " "+
											      orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_C") + "\n" +
											      										orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_D");	     	 	


							new JdOptionPane(
									orderInfoGui.getParentFrame(),
									orderInfoResources.getString("ERRORE"),
									mess,
									JdOptionPane.TYPE_ERROR_MESSAGE,
									JdOptionPane.OPTION_TYPE_OK);

							return false;
						}
						


			}
			
			
			boolean evitaControlloPerPaginaVuota = false;
			
			// Serigraphic base orders may have blank pages, so the first-page, Genius rule,
			// variable-sheet and empty-page checks below are skipped for them.
			if (opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase() ) //Stampa serigrafica potrebbe avere pagine vuote
				evitaControlloPerPaginaVuota = true;
			


						

			// Applies only when the product has at least one sheet and its first page is empty or
			// incomplete.
			if (     currProdottoForEditing!=null &&  currProdottoForEditing.numFogli > 0    
					&&  currProdottoItemForOrderInfos.isFirstPageEmptyOrIncomplete( this ) && !evitaControlloPerPaginaVuota
			){
                  
	                  String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
	                                        name + " *****\n\n"+
	                                        orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
	                                        currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui ) + " "+
	                                    orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_C") + "\n" +
	                                    orderInfoResources.getString("ERROR_MESSAGE_PRIMA_PAGINA");         

	                  new JdOptionPane(
	                               orderInfoGui.getParentFrame(),
	                               orderInfoResources.getString("ERRORE"),
	                               mess,
	                               JdOptionPane.TYPE_ERROR_MESSAGE,
	                               JdOptionPane.OPTION_TYPE_OK);

	                  return false;
			}
			
			//Controllo regole PRO per gli ordini di tipo PRO
			if (  opzioniGenius!=null && !evitaControlloPerPaginaVuota ){
				
				// Genius rules are checked against the product files and the item's XML files. A
				// C_Id_Exception from any of these calls becomes an error dialog showing its
				// message.
				try{
						
				File[] xmlFiles = currProdottoItemForOrderInfos.getXmlFiles( this );
				
				opzioniGenius.check( orderInfoGui.getFileProdotti() );
				
				opzioniGenius.checkVincoliNumFogli( xmlFiles, fileProdotti );
				
				}
				catch (C_Id_Exception ex){

	                  String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
	                                        name + " *****\n\n"+
	                                        orderInfoResources.getString("ERROR_MESSAGE_GENIUS") + "\n" + ex.getMessage();         

	                  new JdOptionPane(
	                               orderInfoGui.getParentFrame(),
	                               orderInfoResources.getString("ERRORE"),
	                               mess,
	                               JdOptionPane.TYPE_ERROR_MESSAGE,
	                               JdOptionPane.OPTION_TYPE_OK);
				
					
					return false;
				
				}
			}

			//Controllo su prodotti a numero di foglio variabili 
			if ( currProdottoForEditing != null &&
				 currProdottoForEditing.prodottoPerMenu.isNumFogliVariabile() && !evitaControlloPerPaginaVuota )  {

				
				
				int n = currProdottoItemForOrderInfos.getNumFogliEffettivamenteComposti(this);
				
				// Variable-sheet products need at least numFogli composed pages, or one more when
				// the box is personalized: numFogli 6 with a custom box needs 7.
				int minNumFogli = currProdottoForEditing.numFogli;
				
				if ( opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato() )
					minNumFogli = currProdottoForEditing.numFogli + 1;
				
				
				if (n < minNumFogli){

							String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
												  name + " *****\n\n"+
												  orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
												  currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui ) + " "+
											      orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_C") + "\n" +
											      orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_D");	     	 	


							new JdOptionPane(
									orderInfoGui.getParentFrame(),
									orderInfoResources.getString("ATTENZIONE"),
									mess,
									JdOptionPane.TYPE_ERROR_MESSAGE,
									JdOptionPane.OPTION_TYPE_OK);

							return false;
						}
						


			}

			
			// Empty or incomplete pages block gadget items outright. For other items the user is
			// asked, and only OK lets the remaining checks run.
			if ( currProdottoItemForOrderInfos.containsEmptyOrIncompletePages( this )  && !evitaControlloPerPaginaVuota  ){

				
				if (currProdottoItemForOrderInfos.gadgetInfos!=null){
					String nomeProdotto = "";
					if (currProdottoForEditing!=null)
    					nomeProdotto = currProdottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui);
				
				
					String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
					name + " *****\n\n" +
					orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
					nomeProdotto + " "+
				orderInfoResources.getString("ERROR_MESSAGE_PRODOTTO_NON_COMPLETO") + "\n";
		     	 	
	
	
					new JdOptionPane(
								orderInfoGui.getParentFrame(),
								orderInfoResources.getString("ATTENZIONE"),
								mess,
								JdOptionPane.TYPE_ERROR_MESSAGE,
								JdOptionPane.OPTION_TYPE_OK);
					return false;
				}
				else{
					
					String nomeProdotto = "";


					// For PRO-like Genius orders the name shown comes from the ProdottoPro in the
					// chosen language; otherwise it comes from the menu entry.
					if ( opzioniGenius!= null && opzioniGenius.isTypeOrderLikePRO_1() ){
	    				
	    				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto( opzioniGenius.getIdProdotto() );
	    				if (prodottoPro!=null)
	    					nomeProdotto = prodottoPro.getNomeProdotto( orderInfoGui.getLanguageScelto() );
	    			}
					
					else if (currProdottoForEditing!=null)
    					nomeProdotto = currProdottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui);
				
				
					String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
					name + " *****\n\n" +
					orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_B") + " " +
					nomeProdotto + " "+
					orderInfoResources.getString("ERROR_MESSAGE_PAGINE_NON_COMPLETE_A") + "\n" +
		     	 	orderInfoResources.getString("PROSEGUIRE") + "?";
		     	 	
	
	
					JdOptionPane jd = new JdOptionPane(
								orderInfoGui.getParentFrame(),
								orderInfoResources.getString("ATTENZIONE"),
								mess,
								JdOptionPane.TYPE_QUESTION_MESSAGE,
								JdOptionPane.OPTION_TYPE_OK_NO);		
					
									
					int ans = jd.getAnswer();
					
					if (ans != JdOptionPane.EXIT_ON_OK ) 
						return false;
				}
			
			}
			
			
			//Controllo che vi siano i dati per i gruppi di prodotti con advanced options
			if ( currProdottoForEditing!=null && 
				 currProdottoForEditing.prodottoPerMenu.advancedGadgetOptions!=null &&
			     currProdottoItemForOrderInfos.getAdvancedGadgetInfos( this ) == null ){

				
			
	                	  
          // Reached when the product declares advanced gadget options but the item has none saved.
          String mess =   "*****  "+ orderInfoResources.getString("ERROR_MESSAGE_NUM_FOGLI_A") + " " +
                       name + " *****\n\n"+
                       orderInfoResources.getString("ERROR_MESSAGE_SPECIFICARE_OPZIONI") ;
          
          mess+="\n";
          mess += currProdottoForEditing.prodottoPerMenu.getNomeProdotto( orderInfoGui )+"!";     	 	


            new JdOptionPane(
                              orderInfoGui.getParentFrame(),
                              orderInfoResources.getString("ATTENZIONE"),
                              mess,
                              JdOptionPane.TYPE_ERROR_MESSAGE,
                              JdOptionPane.OPTION_TYPE_OK);

            return false;
          

			}
			
			
		}


	}
		
	return true;
		
}
	
	
	

	public   ArrayList<ItemForOrderInfos> getListaItemsForOrderInfos() {
		return   listaItemsForOrderInfos ;
	}

	/**
	 * Filters the item list by runtime type with Class.isInstance, so subclasses match as well.
	 * Returns an empty list, never null, when nothing matches or no list exists.
	 */
	public ArrayList<ItemForOrderInfos> getListaItemsForOrderInfosByType(
			Class classType ) {
		
		ArrayList<ItemForOrderInfos> listItemsForOrderInfos = new ArrayList<ItemForOrderInfos>();
		
		for (int i=0; listaItemsForOrderInfos!=null && i<listaItemsForOrderInfos.size(); i++){
			
			ItemForOrderInfos currItemForOrderInfos = listaItemsForOrderInfos.get(i);
			
			if (classType.isInstance(currItemForOrderInfos))
				listItemsForOrderInfos.add(currItemForOrderInfos);
			
		}

		
		return listItemsForOrderInfos;
	}


	/**
	 * Same test as the method above, stopping at the first match.
	 */
	public boolean containsTypeItem(Class classType) {
		boolean retValue = false;
		
		for (int i=0; listaItemsForOrderInfos!=null && i<listaItemsForOrderInfos.size(); i++){
			
			ItemForOrderInfos currItemForOrderInfos = listaItemsForOrderInfos.get(i);
			
			if (classType.isInstance(currItemForOrderInfos)){
				retValue = true;
				break;
			}					
		}

		return retValue;
		
	}


	public PreventivoConDettaglio getPreventivoConDettaglio() {
		return preventivoConDettaglio;
	}


	public void setPreventivoConDettaglio(
			PreventivoConDettaglio preventivoConDettaglio) {
		this.preventivoConDettaglio = preventivoConDettaglio;
	}


	/**
	 * Changes an existing attribute and rewrites order.xml. Returns false without writing when the
	 * node or the attribute is missing, so it never adds attributes.
	 */
	public synchronized boolean setNewValueForAttribute( String nodePath, String attributeName, String newAttributeValue ){
        
		Node n= xmlUtilities.retrieveNode(xmlDocument, nodePath );
		
		if (n!=null){
			NamedNodeMap attributes = n.getAttributes();
			Node attr = attributes.getNamedItem(attributeName);
			if (attr != null){
				attr.setNodeValue(newAttributeValue);
				writeXmlFile();
				return true;
			}
			
			return false;
		}
		
		else
			return false;
		
	}


	/**
	 * Sets an existing node's value and rewrites order.xml only on success. A false result tells
	 * the caller the node is absent; setListaInfoPromozioniOrderBook uses this to add the node
	 * instead.
	 */
	public synchronized boolean setNewValueForNodeToXmlDocument(String nodePath, String nodeValue) {
		
		boolean b = xmlUtilities.setNodeStringValue( xmlDocument, nodePath, nodeValue );		

		if (!b)
			return false;
		
		writeXmlFile();
		
		return true;
		
	}


	/**
	 * Adds a child under the given path and rewrites order.xml at once, so each call costs one
	 * file write.
	 */
	public synchronized void addNewNodeToXmlDocument(String parentNodePath, String nodeName, String nodeValue) {
	
		 xmlUtilities.addNodeTo(  xmlDocument, parentNodePath, nodeName, nodeValue );		

		 writeXmlFile();
		
	}


	public synchronized boolean isExistingNodeInDocument(String nodePath) {
		Node nodeTmp = xmlUtilities.retrieveChildNode(xmlDocument, nodePath);
		if (nodeTmp == null)
			return false;
	
		return true;
		
		
		
	}


	/**
	 * Looks up the parent node first, then the child's value; returns null when the parent is
	 * missing.
	 */
	public synchronized String getValueFromXmlDocument(String nodePath, String nodeName) {

		String retValue= null;
		
        Node parentNode =  xmlUtilities.retrieveNode( xmlDocument, nodePath );
	
		if (parentNode != null)
			retValue = xmlUtilities.retrieveChildNodeStringValue(parentNode, nodeName );

		return retValue;
	}


	public Document getXmlDocument() {
		return xmlDocument;
	}


	/**
	 * Total photos that failed while sending: general, CMYK and out-of-memory errors summed, with
	 * a null list counting as zero.
	 */
	public int getNumFotoInErroreDuranteInvio() {
		int result = 0;
		
		if ( alPhotoErrors != null  ){
			result += alPhotoErrors.size();
		}
		if ( alPhotoCmykErrors != null  ){
			result += alPhotoCmykErrors.size();
		}
		if ( alPhotoOutOfMemoryErrors != null  ){
			result += alPhotoOutOfMemoryErrors.size();
		}		
		
		return result;
	}



	/**
	 * Counts photo items per photo format and keeps the formats that reach their mini epoque
	 * minimum. With a minimum of 10, a format with 12 items gives an entry of 12 for its proId,
	 * while 9 items give none. Formats without a minimum are never counted. The result follows
	 * Hashtable enumeration order, and any error is printed with the entries built so far
	 * returned.
	 */
	public ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> buildNewListaMiniEpoqueDaOrdineFotoGraficoInfo(){

		
		Hashtable<Photo, Integer > htNumFilesPerPhoto = new Hashtable<Photo, Integer>();
		ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> newListaFormatiPerOrdinareMiniEpoque = new ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo>();

		try{
			//Costruisco la tabella che associa ad ogni tipo di foto il numero di file da stampare
			
			ArrayList<ItemForOrderInfos> listaPhotoForOrderInfos = getListaItemsForOrderInfosByType( PhotoItemForOrderInfos.class );
			
			for (int i=0; listaPhotoForOrderInfos!=null && i<listaPhotoForOrderInfos.size(); i++){
				
				PhotoItemForOrderInfos currPhotoItemForOrderInfos = (PhotoItemForOrderInfos)listaPhotoForOrderInfos.get(i);
				
				Photo photo = orderInfoGui.getFormatiFotografici().getPhotoFromId( currPhotoItemForOrderInfos.idProdotto );
				
				if (photo!=null && photo.minNumPerMiniEpoque!=null ){
					Integer currNumFilePerPhoto = htNumFilesPerPhoto.get(photo);
					if (currNumFilePerPhoto == null){
						htNumFilesPerPhoto.put(photo, 1);  //PRIMO FILE DI QUESTA FOTO
					}
					else{
						// Integer is immutable, so the incremented count is stored back under the
						// same key.
						htNumFilesPerPhoto.remove(photo);
						currNumFilePerPhoto++;
						htNumFilesPerPhoto.put(photo, currNumFilePerPhoto);  
						
					}
				}
				
				
			}

			
			
			//reperisco la lista delle fotografiche
			Enumeration<Photo> keys = htNumFilesPerPhoto.keys();
			while (keys.hasMoreElements()) {
				Photo currPhoto = keys.nextElement();
				Integer numFiles = htNumFilesPerPhoto.get(currPhoto);
				if (currPhoto.minNumPerMiniEpoque!=null && numFiles.intValue() >= currPhoto.minNumPerMiniEpoque.intValue() )
					newListaFormatiPerOrdinareMiniEpoque.add(  new MiniEpoqueDaOrdineFotoGraficoInfo(Integer.valueOf(currPhoto.proId),numFiles ));
			}

			
			
		}
		catch ( Throwable t ){
			t.printStackTrace();
		}
		
	
		
		
		return newListaFormatiPerOrdinareMiniEpoque;
	}


	public void setListaMiniEpoqueDaOrdineFotoGraficoInfo(
			ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaMiniEpoqueDaOrdineFotoGraficoInfo) {
		this.listaMiniEpoqueDaOrdineFotoGraficoInfo = listaMiniEpoqueDaOrdineFotoGraficoInfo;
	}
	
	
	public ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> getListaMiniEpoqueDaOrdineFotoGraficoInfo() {
		return listaMiniEpoqueDaOrdineFotoGraficoInfo;
	}
	

	private Document xmlDocCompletoInfoOrdineOrderBook = null;
	
	
	public Document getXmlDocCompletoInfoOrdineOrderBook(){
		return xmlDocCompletoInfoOrdineOrderBook;
	}

	
	
	public void setXmlDocCompletoInfoOrdineOrderBook( Document xmlDocPreventivoPro){
		this.xmlDocCompletoInfoOrdineOrderBook = xmlDocPreventivoPro;
	}



	public String getIdClienteVtc() {
		return idClienteVtc;
	}



	public void setIdClienteVtc(String idClienteVtc) {
		this.idClienteVtc = idClienteVtc;
	}


	/**
	 * Replaces the order-book promotion ids in order.xml in two phases. First it strips the id
	 * node from every product item, writing once if anything was removed. Then it sets each
	 * promotion's id on the node named PROD plus its sub-order id formatted by rendiNumeroA3Cifre,
	 * adding the node when it is missing. Each promotion in the second phase causes its own file
	 * write.
	 */
	public void setListaInfoPromozioniOrderBook( ArrayList<InfoPromozioneOrderBook> listaInfoPromozioni ){
		boolean primoSalvataggioNecessario = false;
		//Cancello tutte i riferimenti salvati su ogni item
		for (int i=0; listaItemsForOrderInfos!=null && i<listaItemsForOrderInfos.size(); i++){
			
			ItemForOrderInfos currItem = listaItemsForOrderInfos.get(i);
			
			if (currItem instanceof ProdottoItemForOrderInfos){
				// A product node that cannot be found is reported by printing a stack trace rather
				// than by throwing.
				Node nodoPerProdotto = xmlUtilities.retrieveNode(xmlDocument, "order.prodottoItemsInfo."+ currItem.xmlNodeName);
				if (nodoPerProdotto == null)
					new RuntimeException("FATAL ERROR:::Non riesco a recuprare il nodo " + currItem.xmlNodeName).printStackTrace();
				Node nodoEliminato = xmlUtilities.removeChildNode(nodoPerProdotto, NOME_NODO_ID_PROMOZIONE_ORDERBOOK_PER_PRODOTTO);
				if (   nodoEliminato!=null){
					primoSalvataggioNecessario = true;
				}
				
			}

		}
		if (primoSalvataggioNecessario)
			writeXmlFile();
		
		for (int i=0; listaInfoPromozioni!=null && i<listaInfoPromozioni.size(); i++){
			
			InfoPromozioneOrderBook infoPromozioneOrderBook = listaInfoPromozioni.get(i);			
			String xmlNodeName = "PROD" + StringUtilities.rendiNumeroA3Cifre( infoPromozioneOrderBook.getIdSottoOrdine() );
			String strIdPromozioneOrderBook = "" +  infoPromozioneOrderBook.getIdPromozione();
			
		
						
			//COSI' SOVRASCRIVO UN EVENTUALE OLD VALUE
			boolean b = this.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName + "." + NOME_NODO_ID_PROMOZIONE_ORDERBOOK_PER_PRODOTTO, strIdPromozioneOrderBook);
			if (!b)		
				this.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName, NOME_NODO_ID_PROMOZIONE_ORDERBOOK_PER_PRODOTTO, strIdPromozioneOrderBook);
		
		}

		
		
		
	}
	
}
