/*
 * Models one product line of a cart order together with its project folder
 * orderInfo.parentDir/prod/<albumFolderName>, and carries it from the order XML through local
 * preparation to upload. The XML constructor and save read and write the item element under
 * order/prodottoItemsInfo. The option objects (offset, Genius, calendar, kit, provini, advanced
 * gadget) live in separate files inside the project folder and are cached in fields by lazy
 * getters that read a file only while the field is null. build fills that folder with resized
 * originals, .sizes files, imported pages or attachments, depending on the product kind, and sets
 * the preparation flags that the counting and need/ready methods inspect. send then uploads the
 * folder with a FileTransferClientThreadSender that calls back into this object, records the
 * ticket and sendingCompleted in the order document, and writes the order file.
 */
package valsavo.ordine.carrello.infos;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.commonsapp.OriginalImageAndThumb;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import java.util.Enumeration;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.Formato;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.kit.OpzioniKit;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.infos.InfosPerExportAlbum;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.ZipFolder;
import org.w3c.dom.Element;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.tblimaging2.ImagingTable;
import valsavo.utils.IOFileFilter;
import javax.swing.ImageIcon;
import valsavo.geniusweb.OrdineMiniBookOffset;
import valsavo.kit.CombinazioneOffset;
import valsavo.kit.CopertinaKit;
import valsavo.ordine.invio.FTCS_Infos;
import valsavo.ordine.invio.InfoInvio;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetInfos;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.InfoPerImportFiles;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import java.io.FileNotFoundException;
import java.io.IOException;
import valsavo.commonsapp.FileTransferClientThreadSender;
import valsavo.menu.Categoria;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.OpzioniCartellinaCarnevaleGrande;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.DoubleDimension;
import java.awt.Color;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.commonsapp.InfoCollection;
import valsavo.exceptions.C_RuntimeException;
import valsavo.graphictext.FontsUtil;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemGenericImage;
import valsavo.utils.ApplicationConstants;
import java.awt.Rectangle;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.ordine.invio.ThreadMontaggio;
import valsavo.thread.ThreadCheckTeamThreadException;
import javax.media.jai.TiledImage;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.kit.FormatoKit;
import valsavo.kit.OpzioniKitStatic;
import valsavo.tblimaging2.tools.ExifTool;

public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener {
	
	//----------------------------------------------------------------------------------------------------------
	// Static Fields 
	//----------------------------------------------------------------------------------------------------------
	private static ResourceBundle prodottiPk = null;
	/**
	 * Message bundles for dialogs and progress text: resourceBundle feeds the export dialogs in
	 * preparaZipPerExport, and prodottiPk feeds the text shown by startSendingCompletitionFiles.
	 */
	private static ResourceBundle resourceBundle = null;
	
	static {
		// ResourceBundle.getBundle resolves against the default locale at the moment of the call,
		// so these static copies keep the language that was active when the class was first loaded
		// until myLocaleChanged replaces them.
		prodottiPk = ResourceBundle.getBundle("valsavo/prodotti/resources/prodottiPk");
		resourceBundle = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");
	}
	
	// ricarica i resource bundle dopo il cambio di lingua
	public static void myLocaleChanged() {
		// Both bundles are reassigned, so every lookup made after this call, including lookups
		// from instances created earlier, uses the new locale.
		prodottiPk = ResourceBundle.getBundle("valsavo/prodotti/resources/prodottiPk");
		resourceBundle = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");
	}

	//----------------------------------------------------------------------------------------------------------
	// Static Constants
	//----------------------------------------------------------------------------------------------------------
	public static final String PRODOTTI_FOLDER_NAME="prod";
	/**
	 * These names match the literals "prod" and "pages" written directly into getProdottoFolder,
	 * getXmlFiles and the other path builders below; those methods use the literals, so changing a
	 * constant here does not change where files are read or written.
	 */
	public static final String PRODOTTI_XML_FOLDER="pages";
	public static final String XML_NODE_PREFIX="PROD";
	
	//----------------------------------------------------------------------------------------------------------
	// Fields
	//----------------------------------------------------------------------------------------------------------
	FileProdotti fileProdotti;
	
	/**
	 * Free key/value pairs persisted by save as the attributes of a single "keywords" element; the
	 * XML constructor reads every attribute back and always leaves a non-null table, even when the
	 * element is absent.
	 */
	public Hashtable<String, String> htKeywords;
	/**
	 * Number of copies ordered; it is mandatory in the item XML and is changed afterwards only
	 * through update(int).
	 */
	public int qta;
	/**
	 * Key into fileProdotti.getHtProdotti(); the ProdottoForEditing found there decides which
	 * build, count and send branches apply, and a missing entry makes most product-specific
	 * branches fall through.
	 */
	public int idGruppo;
	/**
	 * A value of -1 means "no colour": save writes idColore only when it is zero or more. The XML
	 * constructor substitutes 0 when the node is missing, so a reloaded item without a colour is
	 * written back with idColore 0.
	 */
	public int idColore=-1;
	// memorizza l'id della fustella con la quale e' stato salvato il modello
	public Integer idFustellaPerSalvataggioModello=null;

	/**
	 * Last path segment of the project folder; getProdottoFolder appends it to orderInfo.parentDir
	 * + "/prod", and buildProdotto appends it to destinationDirPerProducts when that is given.
	 */
	public String albumFolderName;
	/**
	 * Number of sheets of the product. It sizes alFlagsMontato in the list-based constructor and
	 * is the bound used by needInvio, needMontaggio, isReadyForInvio and
	 * containsEmptyOrIncompletePages.
	 */
	public int numFogli;
	/**
	 * The XML constructor stores 0 here when the idEvento node is missing; save writes the value
	 * as text and preparaZipPerExport unboxes it with intValue.
	 */
	public Integer idEvento;
	
 /**
  * When this is set and advancedGadgetInfos is null, needInvio, isReadyForInvio, needMontaggio and
  * the file counters take their gadget-only branch and ignore the sheet lists.
  */
 public GadgetInfos gadgetInfos;  // viene NULL se questo prodotto non e' un gadget

	/**
	 * The list-based constructor adds one empty OriginalImageAndThumb(null, null) per entry
	 * already in alAlbdet_id, keeping both lists index-aligned; the XML constructor leaves this
	 * field null.
	 */
	public ArrayList<OriginalImageAndThumb> alProductImages=null;
	//memorizza gli id delle immagini nell'album (salvati come fotoId)
 public ArrayList<String> alAlbdet_id=new ArrayList<String>();
	/**
	 * One flag per sheet, filled only by the list-based constructor: true for each index below
	 * alAlbdet_id.size(), false for the rest up to numFogli. needMontaggio reads the flag of the
	 * last sheet, index numFogli-1.
	 */
	public ArrayList<Boolean> alFlagsMontato;
	
	/**
	 * Set to true by buildProdotto just before the long preparation work starts; in server-side
	 * assembly mode isReadyForInvio already accepts the item while this is true.
	 */
	public boolean flgCartellaProgettoInPreparazione=false;
	/**
	 * Set to true by buildProdotto once preparation has finished; in server-side assembly mode
	 * needMontaggio reports pending work for as long as this stays false.
	 */
	public boolean flgCartellaProgettoPronta=false;
	/**
	 * Becomes true after send has uploaded the folder and got a ticket. It is persisted as
	 * sendingCompleted "T"/"F" next to the ticket, and send refuses to upload again while it is
	 * true.
	 */
	public boolean flgSendingCartellaProdottoOnServerCompleted=false;

	// file del prodotto terminato
	private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti;
	/**
	 * Order this item belongs to. setTicketAlbumOnServer, importaRaggruppamenti and the error
	 * paths of buildExtraFilesForGenius use this field rather than a parameter, so it must be set
	 * by a constructor before those run.
	 */
	OrderInfo orderInfo;
 //memorizza tutte le info sugli allegati se il prodotto prevede
	//gli allegati da stampare
 private ArrayList<CImageListItem> listaItemsAllegati;
	//memorizza il prezzo preventivo dei prodotti Pro
 private Double prezzoPreventivoProdottoPro=null;
	/**
	 * Cached option objects, one per option file in the project folder. Each type has a
	 * get(OrderInfo)/get(File) pair that loads the file when the field is null, a setter that
	 * replaces the cache, and a save method that writes the cache back to its file.
	 */
	public OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	public OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	public OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
	public OpzioniGenius opzioniGenius;
	public OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
	public OpzioniCalendario opzioniCalendario;
	protected OpzioniKit opzioniKit;


	
	/**
	 * When non-null, the gadget-only branches of the send and count methods are skipped even if
	 * gadgetInfos is set, so the item is handled as a folder-based product.
	 */
	private AdvancedGadgetInfos advancedGadgetInfos = null;
	
	protected OpzioniProvini opzioniProvini;

	/**
	 * Stored by send so that the FileTransferClientThreadSender callbacks handled here
	 * (startSendingCurrentFile, startSendingCompletitionFiles) can forward progress; it is null
	 * until send runs, and those callbacks check for null first.
	 */
	protected ItemForOrderInfoSendingListener itemForOrderInfoSendingListener;
	
	//----------------------------------------------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------------------------------------------
	protected ProdottoItemForOrderInfos() {
		// Leaves every field at its declared default: alAlbdet_id is an empty list, the other
		// collections and every option cache stay null, and qta, idGruppo and numFogli are 0 until
		// a subclass assigns them.
		int i=0;
	}
	
	// il parametro alAlbdet_id e' la lista delle foto: l'elemento 0 della lista corrisponde al foglio 1;
	// l'elemento n-1 corrisponde al foglio n
	public ProdottoItemForOrderInfos(OrderInfo _orderInfo, FileProdotti _fileProdotti, String xmlNodeName, int qta, String ticketAlbumOnServer, boolean sendingCompleted, ArrayList<String> alAlbdet_id, int idGruppo, int idProdotto, String albumFolderName,int numFogli, Integer idEvento, Hashtable<String, String>htKeywords, GadgetInfos gadgetInfos, ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti) {
		// Builds an item from in-memory values. Worked example: alAlbdet_id with 2 ids and
		// numFogli 5 give alFlagsMontato [true, true, false, false, false] and alProductImages
		// with 2 empty placeholders.
		orderInfo=_orderInfo;
		fileProdotti=_fileProdotti;
		this.xmlNodeName = xmlNodeName;
		this.qta = qta;
		// The caller's list object itself is stored, not a copy, so ids the caller adds later also
		// appear in this item and in what save writes.
		this.alAlbdet_id = alAlbdet_id;
		// se il costruttore viene chiamato con un ArrayList = null, allora gli si crea
		// uno vuoto
		if( this.alAlbdet_id==null )
			this.alAlbdet_id = new ArrayList<String>();

		this.ticketAlbumOnServer=ticketAlbumOnServer;
		this.flgSendingCartellaProdottoOnServerCompleted=sendingCompleted;
		this.idProdotto=idProdotto;
		this.idGruppo=idGruppo;
		
		this.albumFolderName=albumFolderName;
		this.numFogli=numFogli;
		this.idEvento=idEvento;
		this.gadgetInfos=gadgetInfos;
				
		this.htKeywords=htKeywords;
		
		// definisco l'array di flag montati
		this.alFlagsMontato=new ArrayList<Boolean>();
		
		this.alProductImages=new ArrayList<OriginalImageAndThumb>();

		// se this.alAlbdet_id ha elementi, allora sono dei flags che vanno settati a true;
		// i fogli rimanenti fino a numFogli restano non montati
		for( int i=0;i<this.alAlbdet_id.size();i++ ) {
			this.alFlagsMontato.add( Boolean.valueOf(true) );
			this.alProductImages.add( i, new OriginalImageAndThumb( null, null ) );
		}
		// If alAlbdet_id already holds numFogli entries or more, this loop adds nothing, so
		// alFlagsMontato ends up with alAlbdet_id.size() flags rather than numFogli.
		for( int i=this.alAlbdet_id.size();i<this.numFogli;i++ ) {
			this.alFlagsMontato.add( Boolean.valueOf(false) );
		}
		
		// Inizializzo l'Array di filesFiniti
		this.listaPathFilesFiniti=listaPathFilesFiniti;
	}
	
	// costruisce il prodotto a partire dal suo nodo xml
	public ProdottoItemForOrderInfos(OrderInfo _orderInfo, FileProdotti _fileProdotti, Node itemNode, boolean discardSendInfos) throws C_Exception {
		// Rebuilds an item from its element under order/prodottoItemsInfo. When discardSendInfos
		// is true, everything tied to a previous upload (ticket, sendingCompleted, fotoId list,
		// gadget fotoId, mounted state of finished files) is ignored, so the item looks never
		// sent.
		orderInfo=_orderInfo;
		fileProdotti=_fileProdotti;
		xmlNodeName=itemNode.getNodeName();
		// qta has no default: a missing node yields null and Integer.parseInt(null) throws
		// NumberFormatException, which aborts the whole load.
		qta = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(itemNode, "qta"));
		String strIdProdotto=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idProdotto");
		// idProdotto is checked for null before parsing, so a node without it fails with this
		// C_Exception rather than a NumberFormatException.
		if( strIdProdotto==null )
			throw new C_Exception("NODO NON VALIDO!!!");
		idProdotto = Integer.parseInt(strIdProdotto);
		albumFolderName=xmlUtilities.retrieveChildNodeStringValue(itemNode, "albumFolderName");
		// Like qta, idGruppo is mandatory; a missing or non-numeric value throws while parsing.
		idGruppo = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(itemNode, "idGruppo"));
		String strIdEvento=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idEvento");
		// idEvento and idColore fall back to 0 when absent; idColore's declared default of -1 is
		// overwritten here either way.
		if( strIdEvento==null )
			idEvento=0;
		else
			idEvento=Integer.parseInt(strIdEvento);
		String strIdColore=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idColore");
		if( strIdColore==null )
			idColore=0;
		else
			idColore=Integer.parseInt(strIdColore);
		
		String strPrezzoPreventivoProdottiPro=xmlUtilities.retrieveChildNodeStringValue(itemNode, "pp");
		// The estimated price "pp" is optional and stays null when absent; save writes it back
		// only when non-null.
		if( strPrezzoPreventivoProdottiPro!=null) 
			prezzoPreventivoProdottoPro=Double.valueOf(strPrezzoPreventivoProdottiPro);
		
		String strIdFustellaPerSalvataggioModello=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idFustellaPerSalvataggioModello");
		// Left null when absent, so save omits the node again and the round trip preserves "not
		// set".
		if( strIdFustellaPerSalvataggioModello!=null )
			idFustellaPerSalvataggioModello = Integer.parseInt(strIdFustellaPerSalvataggioModello);
		
		//Load lista allegati
		File f=getFileForAllegatiListXmlDoc(orderInfo);
		if( f!=null && f.exists() )
		{
			// Only the "listaItemsAllegati" child is used; when the file exists but lacks it,
			// listaItemsAllegati stays null.
			Document docForAllegati=xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), false);
			Node nodeTmp=xmlUtilities.retrieveChildNode(docForAllegati, "listaItemsAllegati");
			if( nodeTmp!=null )
				listaItemsAllegati=CImageListItem.retriveListItemsFromXml(nodeTmp);
		}
		
		gadgetInfos=null;
		Node nodegadgetInfos=xmlUtilities.retrieveChildNode(itemNode, "gadgetInfos");
		// Every crop value and preRotation must be present once a gadgetInfos node exists: a
		// missing child makes Double.valueOf or Integer.valueOf throw and aborts the load.
		if( nodegadgetInfos!=null ) {
			String strPreRotation=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"preRotation");
			String originalImagePath=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"originalImagePath");
			String strCropW=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropW");
			String strCropH=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropH");
			String strCropX=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropX");
			String strCropY=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropY");
			String strAlbDetId=null;
			// The uploaded photo id of the gadget is kept only when send information is not
			// discarded; otherwise the gadget is treated as not yet sent.
			if( discardSendInfos==false )
				strAlbDetId=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"fotoId");
			
			gadgetInfos=new GadgetInfos(originalImagePath,Double.valueOf(strPreRotation),new Dimension(Integer.valueOf(strCropW),Integer.valueOf(strCropH)),new Point(Integer.valueOf(strCropX),Integer.valueOf(strCropY)),strAlbDetId);
		}
		
		// With discardSendInfos true, ticketAlbumOnServer stays null and
		// flgSendingCartellaProdottoOnServerCompleted stays false, so needInvio and send treat the
		// product as new.
		if( discardSendInfos==false ) {
			ticketAlbumOnServer=xmlUtilities.retrieveChildNodeStringValue(itemNode, "ticketAlbumOnServer");
			// una stringa vuota nel file indica che il ticket non e' stato settato
			if( ticketAlbumOnServer!=null && ticketAlbumOnServer.length()==0 ) {
				ticketAlbumOnServer=null;
			}
			
			flgSendingCartellaProdottoOnServerCompleted=false;
			String strSendingCompleted=xmlUtilities.retrieveChildNodeStringValue(itemNode, "sendingCompleted");
			// Only the exact text "T" marks the upload as complete; any other value or a missing
			// node leaves the flag false.
			if( strSendingCompleted!=null && strSendingCompleted.equals("T") )
				flgSendingCartellaProdottoOnServerCompleted=true;
		}

		if( discardSendInfos==false ) {
			Node nodeListaFotoId=xmlUtilities.retrieveChildNode(itemNode, "listaFotoId");
			// With discardSendInfos true this reset is skipped and alAlbdet_id keeps its
			// initializer value, an empty list, which means no sheet id is known.
			alAlbdet_id=new ArrayList<String>();
			if( nodeListaFotoId!=null ) {
				// raccolgo il valore testuale di ogni figlio del nodo listaFotoId
				NodeList listaNodi = nodeListaFotoId.getChildNodes();
				for(int i = 0; i < listaNodi.getLength(); i++){
					Node currentNode = listaNodi.item(i);
					// Whitespace text nodes between the fotoId elements have no first child, so
					// they are skipped; each fotoId element with a text value adds one id in
					// document order.
					if( currentNode.getFirstChild()!=null ) {
						String currValue=currentNode.getFirstChild().getNodeValue();
						if( currValue!=null )
							alAlbdet_id.add(currValue);
					}
				}
			}
		}

		/**** INIZIO CODICE HTKEYWORDS ****/
		Node nodeListaKeyWords=xmlUtilities.retrieveChildNode(itemNode, "keywords");
		htKeywords=new Hashtable<String, String>();
		if( nodeListaKeyWords!=null ) {
			// nodeListaKeyWords non ha figli, ma ha attributi
			NamedNodeMap currentNodeMap=nodeListaKeyWords.getAttributes();
			// Each attribute of "keywords" becomes one table entry; XML forbids duplicate
			// attribute names on one element, so no entry overwrites another.
			for( int i=0;currentNodeMap!=null && i<currentNodeMap.getLength();i++ ) {
				Node keyWordNode=currentNodeMap.item(i);
				String key=keyWordNode.getNodeName();
				String value=keyWordNode.getNodeValue();
				htKeywords.put(key, value);
			}
		}
		/**** STOP INIZIO CODICE HTKEYWORDS ****/
		
		Node nodeListaPathFileFiniti=xmlUtilities.retrieveChildNode(itemNode, "listaFileFiniti");
		// When listaFileFiniti is absent the field stays null, and isBuildFromTavolozza then
		// reports the product as built from pages rather than from finished files.
		if( nodeListaPathFileFiniti!=null ) {
			// in questo caso c'era il nodo <listaFileFiniti></listaFileFiniti>
			listaPathFilesFiniti=new ArrayList<ImageFileForProductWithoutTavolozza>();
			NodeList listaNodi = nodeListaPathFileFiniti.getChildNodes();
			for(int i = 0; i < listaNodi.getLength(); i++){
				// The index defaults to the child position plus one. Text nodes return null
				// attributes and are skipped but still advance i, so with indented XML a file
				// element without an index attribute can get 2, 4 and so on. save always writes
				// the attribute.
				int index=i+1;
				Node currentNode = listaNodi.item(i);
				if( currentNode.getAttributes()!=null ) {
					Node tmpNode=currentNode.getAttributes().getNamedItem("index");
					if( tmpNode!=null ) {
						String strIndex=tmpNode.getNodeValue();
						index=Integer.parseInt(strIndex);
					}
					ImageFileForProductWithoutTavolozza currImageFileForKit=new ImageFileForProductWithoutTavolozza(currentNode,index);
					// Discarding send information also forgets that files were mounted, so the
					// next build resizes every finished file again.
					if( discardSendInfos==true )
						currImageFileForKit.setMounted(false);
					listaPathFilesFiniti.add(currImageFileForKit);
				}
			}
		}
		
		// The product is looked up first as an editable product by idGruppo and then as a pro
		// product by idProdotto; if neither exists the item cannot be rebuilt and the load fails
		// with a C_Exception created with toLog false.
		ProdottoForEditing p=fileProdotti.getProdottoForEditingPerIdGruppo(new Integer(idGruppo));
		ProdottoPro prodottoPro=null;
		if( p==null ) {
			prodottoPro=fileProdotti.getProdottoProFromIdProdotto(idProdotto);
			if( prodottoPro==null ) {
				boolean toLog=false;
				throw new C_Exception("prodotto non trovato: idGruppo="+idGruppo+",idProdotto="+idProdotto+".\nPuo' esser che l'ordine e' stato fatto in modalita' fotografo "+" e dopo e' stata nuovamente installata l'applicazione o che il prodotto in questione "+" e' stato rimosso dal file dei prodotti",toLog);
			}
		}
		
		// numFogli is saved only for products with a variable sheet count; otherwise it is taken
		// from the editable product definition, and for a pro-only product without the node it
		// stays 0.
		String strNumFogli = xmlUtilities.retrieveChildNodeStringValue(itemNode,"numFogli");
		if( strNumFogli!=null )
			numFogli = Integer.parseInt(strNumFogli);
		else if( p!=null ) {
			numFogli = p.numFogli;
		}
	}
	

	
	/**
	 * Exports this product as a .poz zip. It copies the project folder into a temporary folder,
	 * copies every referenced image into "oi" and rewrites the page XML to those file names,
	 * writes export.infoexport, adds error.log if present, zips the temporary folder, then tries
	 * to delete it.
	 */
	public void preparaZipPerExport(OrderInfoGui orderInfoGui) throws Exception{
	
	    // The temporary folder is unique per call because its name is the current time in
	    // milliseconds under ~/.poexport.
	    String tmpDirPath = SystemUtils.getUserHome() + "/.poexport/" + System.currentTimeMillis();
	    RecursiveFileVital tmpDir = new RecursiveFileVital(tmpDirPath);
	    tmpDir.mkdirs();
	    //cancella cartelle export vecchie
	    RecursiveFileVital parentTmpDir = new RecursiveFileVital(tmpDir.getParentFile().getAbsolutePath());
	    parentTmpDir.emptyThis();		    
	    //chiede dove salvare lo zip
	    String title = resourceBundle.getString("DOVE_SALVARE_FILE_EXPORT");
	    File zipParentFile = FileUtilities.showDirChooser(title, null, orderInfoGui.getParentFrame());
	    // Cancelling the chooser, or choosing a folder that does not exist, ends the export
	    // quietly before anything is copied.
	    if(zipParentFile == null || !zipParentFile.exists()) return;
	    //copia la cartella del prodotto per esportarla
	    RecursiveFileVital prodFolder;
	    // The folder comes from OrderInfo.getCurrentOrderInfo(), not from this.orderInfo, so the
	    // export reads whichever order is currently open.
	    prodFolder = new RecursiveFileVital(getProdottoFolder(OrderInfo.getCurrentOrderInfo()).getAbsolutePath());
	    prodFolder.copyThisTo(tmpDir.getAbsolutePath());
	    //scansione immagini dai file xml
	    RecursiveFileVital tmpXmlDir = new RecursiveFileVital(tmpDirPath + "/" + prodFolder.getName() + "/" + "pages");
	    ArrayList<RecursiveFileVital> listaXmlFiles = 												
	        tmpXmlDir.listRecursiveFileRecursively(new String[]{".gns"}, true);
	    // Every copied image is renamed to "<counter>_<name>" with one counter shared by page
	    // images, backgrounds and attachments, so two files called "a.jpg" from different folders
	    // cannot overwrite each other in "oi".
	    File importedOriginalDir =  new File(tmpDir, "oi");
		    importedOriginalDir.mkdirs();
		    int counterImportedOriginalImage = 0;
		    for(int i = 0; i < listaXmlFiles.size(); i++){
		        File currXmlFile = listaXmlFiles.get(i);
		        if((currXmlFile != null) && (currXmlFile.isFile())){
		            Document xmlDoc = xmlUtilities.fileToXmlDocument(currXmlFile.getAbsolutePath(), true);
		            
		            String type=null;
		            int imgNumber = 0;
				    // Image slots are probed as img0, img1, img2 and so on until a slot has no
				    // type; a gap in the numbering therefore ends the scan, and slots of other
				    // types are skipped but still advance the number.
				    do{
				    	//salva immagini del layout immagini
				    	type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img" + imgNumber + ".type");
				    	if(type!=null && (type.equals("img") || type.equals("api"))){
				    		Node n = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img" + imgNumber + "." + "sourcefilepath");
				    		Node n2 = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img" + imgNumber + "." + "filename");
				    		String imgPath;
				    		// sourcefilepath wins over filename; if a slot of type img or api has
				    		// neither, the export stops with a RuntimeException and no zip is
				    		// produced.
				    		if(n != null){
				    			imgPath = n.getFirstChild().getNodeValue();
				    		}else if(n2 != null){
				    			imgPath = n2.getFirstChild().getNodeValue();    			
				    		}else{
				    			throw new RuntimeException("Non riesco a recuperare il percorso dell'immagine nell'operazione di esport!");
				    		}
				    		imgPath = FileUtilities.rendiPathCompatibileLinux(imgPath);
				    		counterImportedOriginalImage++;
				    		String strCounter = StringUtilities.rendiNumeroA3Cifre(counterImportedOriginalImage);
				    		String destFilePath = importedOriginalDir.getAbsolutePath() + "/" + strCounter + "_" + new File(imgPath).getName();
				    		FileUtilities.copyFile(imgPath, destFilePath);
				    		//aggiorna anche xml con path nuovo
				        	if(n!=null) n.getFirstChild().setNodeValue(new File(destFilePath).getName());
				        	if(n2!=null) n2.getFirstChild().setNodeValue(new File(destFilePath).getName());	    		
				    	}
				    	imgNumber++;
				    }while(type!=null);
				    
				    //salva immagini del layout background
				    type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.imgbkg.type");
				    if(type!=null && (type.equals("img") || type.equals("api"))){
				    	// For the background only sourcefilepath is read as the source path;
				    	// filename, if present, is just updated to the new name.
				    	Node n = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.imgbkg" + "." + "sourcefilepath");
					    Node n2 = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.imgbkg" + "." + "filename");
						String imgPath = n.getFirstChild().getNodeValue();
						imgPath = FileUtilities.rendiPathCompatibileLinux(imgPath);
						counterImportedOriginalImage++;
						String strCounter = StringUtilities.rendiNumeroA3Cifre(counterImportedOriginalImage);
						String destFilePath = importedOriginalDir.getAbsolutePath() + "/" + strCounter + "_" + new File(imgPath).getName();
						FileUtilities.copyFile(imgPath, destFilePath);
						//aggiorna anche xml con path nuovo
						n.getFirstChild().setNodeValue(new File(destFilePath).getName());
						if(n2!=null)n2.getFirstChild().setNodeValue(new File(destFilePath).getName());
				    }	
		            
		            // Overwrites the copied .gns with the rewritten paths; the original project
		            // file is not touched.
		            xmlUtilities.writeXmlFile(xmlDoc, currXmlFile.getAbsolutePath(), true);
		        }
		    }	    
		    
		    //verifica se alcuni prodotti x i quali nn possiamo esportare
		    ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(new Integer(idGruppo));	    
		    String workingPathProdotto = orderInfoGui.getApplicationPath();
		    if(prodottoForEditing != null)
		    	workingPathProdotto = prodottoForEditing.prodottoPerMenu.workingPath;
		    if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getNumMinFilesAllegati() != null){
		    	throw new C_RuntimeExceptionForEndUser("Operazione di export non possibile per questo tipo di prodotto");
		    }
		    
		    //prova a caricare opzioni tipo off singolo
		    if((opzioniStampaOffsetLiberoSingolo != null) && 
		       (opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati() != null) &&
		        (opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati().size() > 0)){
		    	
		    	RecursiveFileVital optOffsetFile = new RecursiveFileVital(tmpDirPath + "/" + prodFolder.getName() + "/" + "opt_off_s");
			    Document docDaImportare = xmlUtilities.fileToXmlDocument(optOffsetFile.getAbsolutePath(), true);
				//re-inizializza l'oggetto delle opzioni dal file copiato
			    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloDaEsportare = new OpzioniStampaOffsetLiberoSingolo(docDaImportare);
			    
			  //copia immagini allegati	    	
		    	ArrayList<CImageListItem> listaItemsAllegati = 
		    		opzioniStampaOffsetLiberoSingoloDaEsportare.getListaItemsAllegati();		    	
		    	if(listaItemsAllegati != null &&
		    	   listaItemsAllegati.size() > 0){	    	
		    		for(int i = 0; i < listaItemsAllegati.size(); i++ ){
		    			CImageListItem currItemAllegato = listaItemsAllegati.get(i);
			    		String imgPath = currItemAllegato.fileInfo.fullPath;
			    		imgPath = FileUtilities.rendiPathCompatibileLinux(imgPath);
			    		counterImportedOriginalImage++;
			    		String strCounter = StringUtilities.rendiNumeroA3Cifre(counterImportedOriginalImage);
			    		String newImageName = strCounter + "_" + new File(imgPath).getName();
			    		String destFilePath = importedOriginalDir.getAbsolutePath() + "/" + newImageName;
			    		FileUtilities.copyFile(imgPath, destFilePath);
			    		// Both name and fullPath become the bare new file name, matching the copy
			    		// placed in "oi".
			    		currItemAllegato.fileInfo.name = newImageName;
			    		currItemAllegato.fileInfo.fullPath = newImageName;
		    		}
		    	}	   
		    	
		    	Document docDaEsportare = opzioniStampaOffsetLiberoSingoloDaEsportare.toXmlDoc();	    	
		        xmlUtilities.writeXmlFile(docDaEsportare, optOffsetFile.getAbsolutePath(), true);
		    }//se opzioniStampaOffsetLiberoSingolo != null
		    
		    //crea file export	    
		    InfosPerExportAlbum infosPerExportAlbum = 
		        new InfosPerExportAlbum(
		    		OrderInfo.getCurrentOrderInfo().name,
		            orderInfoGui.getSoftwareVersion(),
		            orderInfoGui.getFileProdotti().getVersione(),
		            idProdotto.intValue(),
		            idGruppo,
		            idColore,
		            idEvento.intValue(),
		            albumFolderName,
		            qta,
		    		(opzioniStampaOffsetLiberoSingolo!=null) ? true : false,
		    		(opzioniStampaOffsetMinimal!=null) ? true : false,
		    		(opzioniStampaOffsetLiberoMulti!=null) ? true : false,
		    		(getOpzioniKit(OrderInfo.getCurrentOrderInfo())!=null) ? true : false,
		    				workingPathProdotto
		    );
		    Document docInfosPerExportAlbum = infosPerExportAlbum.toXmlDoc();
		    
		    String docInfosPerExportAlbumPath = tmpDirPath + "/" + prodFolder.getName() + "/" + "export.infoexport";
		    xmlUtilities.writeXmlFile(docInfosPerExportAlbum, docInfosPerExportAlbumPath, true);
		    //copia file di log
		    RecursiveFileVital fdErrorLog = new RecursiveFileVital("./error.log");
		    if(fdErrorLog.exists()){
		    	fdErrorLog.copyThisTo(tmpDirPath + "/" + prodFolder.getName());
		    }
		    //crea file zip
		    int i=0;
		    String zipPath;
		    do{
		    	i++;
		    	zipPath = zipParentFile.getAbsolutePath() + "/" + infosPerExportAlbum.getOrderName() + "_exp_" +
		            StringUtilities.rendiNumeroA3Cifre(i) + ".poz";
		    }while(new File(zipPath).exists());
		    // The whole temporary folder is zipped, including the "oi" folder and the product
		    // folder copy.
		    ZipFolder.zipFolder(tmpDirPath, zipPath);
		    //mostra messaggio
		    String mess = resourceBundle.getString("EXPORT_COMPLETATO") + ":\n" + zipPath;
		    new JdOptionPane(orderInfoGui.getParentFrame(), resourceBundle.getString("OPERAZIONE_COMPLETATA"),
		    		mess, JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
		    //tenta di cancellare i file temporanei
		    try{
			        tmpDir.deleteThis(true);
				}catch(Throwable t){
					System.out.println("Fine operazione Export:" + t.getMessage());
				}
	}
	
	
	/**
	 * Appends this item as an element named xmlNodeName under order/prodottoItemsInfo and also
	 * rewrites the allegati_general file. Later children are added through addNodeTo with a dotted
	 * path built from the element name, so each item of an order needs its own xmlNodeName.
	 */
	public void save(Document orderDoc, OrderInfo orderInfo, OrderInfoGui orderInfoGui){
		
		// The prodottoItemsInfo container is created under "order" on first use and reused for the
		// following items.
		Node prodottoItemsInfoNode = xmlUtilities.retrieveNode(orderDoc.getFirstChild(), "prodottoItemsInfo");
		if(prodottoItemsInfoNode == null){
			xmlUtilities.addNodeTo(orderDoc, "order", "prodottoItemsInfo", "");		
			prodottoItemsInfoNode = xmlUtilities.retrieveNode(orderDoc.getFirstChild(), "prodottoItemsInfo");
		}
		
		
		
		Element itemElement = orderDoc.createElement(this.xmlNodeName);
		xmlUtilities.addChildToNode(orderDoc, itemElement, "idProdotto", this.idProdotto + "");
		
		// A negative colour id means "none" and is not written; the constructor then substitutes
		// 0.
		if(idColore >= 0){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "idColore", this.idColore + "");
		}
		
		if(idFustellaPerSalvataggioModello != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "idFustellaPerSalvataggioModello", this.idFustellaPerSalvataggioModello + "");
		}
		
		xmlUtilities.addChildToNode(orderDoc, itemElement, "idGruppo", this.idGruppo + "");
		xmlUtilities.addChildToNode(orderDoc, itemElement, "idEvento", this.idEvento + "");
		xmlUtilities.addChildToNode(orderDoc, itemElement, "albumFolderName", this.albumFolderName);
		
		xmlUtilities.addChildToNode(orderDoc, itemElement, "qta", String.valueOf(qta));
		
		//memorizza immagini dell'allegato se ne ha
	    if(this.listaItemsAllegati != null && this.listaItemsAllegati.size() > 0){
	        
	    	String strXml;
			//crea la stringa xml per le immagini
	        strXml = "<listaItemsAllegati>";	        
	        strXml += CImageListItem.crateXmlStringForListItems(this.listaItemsAllegati);
	        strXml += "</listaItemsAllegati>";
	        
	        Document docForAllegati = xmlUtilities.StringToXmlDocument(strXml);	        
	        File f = getFileForAllegatiListXmlDoc(orderInfo);
	        xmlUtilities.writeXmlFile(docForAllegati, f.getAbsolutePath(), false);	        
	    }
		
		// numFogli is persisted only for variable-sheet products; for the others the constructor
		// takes it from the product definition again.
		ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(this.idProdotto);
		if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isNumFogliVariabile())
			xmlUtilities.addChildToNode(orderDoc, itemElement, "numFogli", String.valueOf(this.numFogli));


		// Each getter also loads the option file when present, so after save the cache fields
		// reflect disk, and the T/F markers say whether that option kind exists for this product.
		opzioniStampaOffsetLiberoSingolo = getOpzioniStampaOffsetLiberoSingolo(orderInfo);			
		if(opzioniStampaOffsetLiberoSingolo != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "offsetLiberoSingolo", "T");
		}else{
			xmlUtilities.addChildToNode(orderDoc, itemElement, "offsetLiberoSingolo", "F");
		}

		opzioniStampaOffsetMinimal = getOpzioniStampaOffsetMinimal(orderInfo);			
		if(opzioniStampaOffsetMinimal != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "offsetMinimal", "T");
		}else{
			xmlUtilities.addChildToNode(orderDoc, itemElement, "offsetMinimal", "F");
		}
		
		opzioniStampaOffsetLiberoMulti = getOpzioniStampaOffsetLiberoMulti(orderInfo);			
		if(opzioniStampaOffsetLiberoMulti != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "offsetLiberoMulti", "T");
		}else{
			xmlUtilities.addChildToNode(orderDoc, itemElement, "offsetLiberoMulti", "F");
		}

		opzioniKit = getOpzioniKit(orderInfo);			
		if(opzioniKit != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "kit", "T");
		}else{
			xmlUtilities.addChildToNode(orderDoc, itemElement, "kit", "F");
		}
		
		//memorizza prezzo preventivo x p. pro
		if(prezzoPreventivoProdottoPro != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "pp", String.valueOf(this.prezzoPreventivoProdottoPro));
		}
		
		//memorizza in xml il nome del prodotto
		//e altre info possibili a seconda dei casi
		
		ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(this.idProdotto);
        if(prodottoPro != null){
        	String language = null;    			
			if(orderInfoGui != null) language = orderInfoGui.getLanguageScelto();
        	xmlUtilities.addChildToNode(orderDoc, itemElement, "nomeProdotto", prodottoPro.getNomeProdotto(language));
        }else if(prodottoForEditing != null){
        	String nomeProdotto = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui);
        	if(prodottoForEditing.prodottoPerMenu.isFaiDaTe() &&
        	   prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null &&
        	   prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper") ){
        		Formato formatoScelto = prodottoForEditing.prodottoPerMenu.getFormatoSceltoDaIdProdotto(this.idProdotto);
        		if(formatoScelto != null){
        			int tmp = formatoScelto.numColonne * formatoScelto.numRighe;
        			nomeProdotto += " " + tmp;
        		}
        	}
        	xmlUtilities.addChildToNode(orderDoc, itemElement, "nomeProdotto", nomeProdotto);
        }
		
		
		
		// Ticket and sendingCompleted are written only when a ticket exists; the constructor
		// treats their absence as "never sent".
		if(ticketAlbumOnServer != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "ticketAlbumOnServer", ticketAlbumOnServer);
			String sendingCompleted = 	(flgSendingCartellaProdottoOnServerCompleted) ? "T" : "F";
			xmlUtilities.addChildToNode(orderDoc, itemElement, "sendingCompleted", sendingCompleted);
		}
		
		// The element must be attached here, before the fotoId, file and gadget children are added
		// below, because addNodeTo locates the parent by a path from the document root.
		prodottoItemsInfoNode.appendChild(itemElement);
		
		
		if(this.alAlbdet_id != null && this.alAlbdet_id.size() > 0){
			
			// The element was created in this call, so this lookup finds nothing and the empty
			// listaFotoId node is always created; the loop then appends one fotoId per id in
			// order.
			Node listaFotoIdNode = xmlUtilities.retrieveNode(itemElement, "listaFotoId");
			if(listaFotoIdNode == null){
				xmlUtilities.addChildToNode(orderDoc, itemElement, "listaFotoId", "");		
				listaFotoIdNode = xmlUtilities.retrieveNode(itemElement, "listaFotoId");
			}
			
			for(int i = 0; i < this.alAlbdet_id.size(); i++){				
				xmlUtilities.addNodeTo(orderDoc, "order.prodottoItemsInfo." + itemElement.getNodeName() + ".listaFotoId", "fotoId", this.alAlbdet_id.get(i));
			}//for
		}
		
		if(this.listaPathFilesFiniti != null && this.listaPathFilesFiniti.size() > 0){		
			Node listaFilesPathNode = xmlUtilities.retrieveNode(itemElement, "listaFileFiniti");
			if(listaFilesPathNode == null){
				xmlUtilities.addChildToNode(orderDoc, itemElement, "listaFileFiniti", "");		
				listaFilesPathNode = xmlUtilities.retrieveNode(itemElement, "listaFileFiniti");
			}
			
			for(int i = 0; i < this.listaPathFilesFiniti.size(); i++){
				ImageFileForProductWithoutTavolozza currFile = this.listaPathFilesFiniti.get(i);
				// Each finished file becomes an element named "file" plus its index;
				// buildProductWithoutTavolozza later updates the "montato" attribute through the
				// same name.
				Element currElement = orderDoc.createElement("file" + currFile.getIndex());			
				currElement.setAttribute("path", currFile.getAbsolutePath());
				currElement.setAttribute("montato", currFile.isMounted() + "");
				currElement.setAttribute("index", currFile.getIndex() + "");
				listaFilesPathNode.appendChild(currElement);
			}//for
		}//se this.listaPathFilesFiniti != null
		
		//salvataggio gadgetInfos
		if(this.gadgetInfos != null){
			Node gadgetInfosNode = xmlUtilities.retrieveNode(itemElement, "gadgetInfos");
			if(gadgetInfosNode == null){
				xmlUtilities.addChildToNode(orderDoc, itemElement, "gadgetInfos", "");		
				gadgetInfosNode = xmlUtilities.retrieveNode(itemElement, "gadgetInfos");
			}
			// Gadget children are added by path under the gadgetInfos node created just above,
			// matching the child names the XML constructor reads.
			String strParentPath = "order.prodottoItemsInfo." + itemElement.getNodeName() + ".gadgetInfos";			
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "originalImagePath", "" + gadgetInfos.getOriginalImagePath());
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "preRotation", "" + gadgetInfos.getPreRotation());
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropW", "" + gadgetInfos.getOriginalCropSize().width);
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropH", "" + gadgetInfos.getOriginalCropSize().height);
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropX", "" + gadgetInfos.getOriginalStartCrop().x);
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropY", "" + gadgetInfos.getOriginalStartCrop().y);
			// fotoId is written only after the gadget image has been uploaded; without it
			// needInvio keeps reporting the gadget as to be sent.
			if(gadgetInfos.getAlbdetId() != null)
				xmlUtilities.addNodeTo(orderDoc, strParentPath, "fotoId", "" + gadgetInfos.getAlbdetId());
		}

		//memorizza keywords
		if(this.htKeywords != null && this.htKeywords.size() > 0){
			
			// Keywords are stored as attributes of a single element, matching the attribute loop
			// in the XML constructor; enumeration order of the Hashtable decides the attribute
			// order only.
			Element elemKeywords = orderDoc.createElement("keywords");
			
			Enumeration<String> htKeys = htKeywords.keys();			
			while(htKeys.hasMoreElements()){
				String key = htKeys.nextElement();
				String value = htKeywords.get(key);
				elemKeywords.setAttribute(key, value);
			}
			
			itemElement.appendChild(elemKeywords);
		}
	}
	
	/**
	 * Returns a shallow clone: callers can add or remove items without touching this list, but the
	 * CImageListItem objects are shared.
	 */
	public ArrayList<CImageListItem> getListaItemsAllegati() {
		if(this.listaItemsAllegati != null){
			return (ArrayList<CImageListItem>)this.listaItemsAllegati.clone();
		}else{
			return null;
		}
	}


	/**
	 * Stores the caller's list itself; save writes its content to allegati_general and the
	 * counting and build methods read it.
	 */
	public void setListaItemsAllegati(ArrayList<CImageListItem> listaItemsAllegati) {
		this.listaItemsAllegati = listaItemsAllegati;
	}


	public void setGadgetInfos(GadgetInfos gadgetInfos) {
        this.gadgetInfos = gadgetInfos;
    }

    /**
     * Only the quantity changes; save must run afterwards for the new value to reach the order
     * document.
     */
    public void update(int qta) {
        this.qta = qta;
    }

    /**
     * Returns the live list, not a copy, and it is null for items built from XML.
     */
    public synchronized ArrayList<Boolean> getAlFlagsMontato() {
        return alFlagsMontato;
    }


    /**
     * Built from orderInfo.parentDir rather than from the stored order, so the same item can
     * resolve its folder inside another order object.
     */
    public File getProdottoFolder(OrderInfo orderInfo) {

        String prodottoFolderPath = orderInfo.parentDir + "/" + "prod" + "/"  + albumFolderName;
        return new File(prodottoFolderPath);
    }
    
    /**
     * Throws when either the project folder or its "pages" folder is missing; otherwise returns
     * the files accepted by the "gns" filter, in the order the file system lists them.
     */
    public File[] getXmlFiles(OrderInfo orderInfo) {
        File prodottoFolder = getProdottoFolder(orderInfo);
        File xmlFolder = new File(prodottoFolder, "pages");
        if (!prodottoFolder.exists() || !xmlFolder.exists()) {
            throw new RuntimeException("Impossibile creare il prodotto specificato");
        }
        
        IOFileFilter gnsFileFilter = new IOFileFilter("gns");
        return xmlFolder.listFiles(gnsFileFilter);
    }

    /**
     * Checks the pages named from index 1 upward, each formatted by rendiNumeroA3Cifre plus
     * ".gns", and returns true at the first page that is missing or that ImagingTable reports
     * empty or incomplete. Example: numFogli 3 checks indices 1, 2 and 3.
     */
    public boolean containsEmptyOrIncompletePages(OrderInfo currentOrderInfo) {
        File albumDir = getProdottoFolder(currentOrderInfo);
        File xmlDir = new File(albumDir,"pages");
        int numFogliDaVerficare = numFogli;

        if (opzioniGenius != null) {
            // Genius : il num di fogli effetivamente personalizzati può essere inferiore
            File[] xmlFiles = getXmlFiles(currentOrderInfo);
            // For Genius products the count is the number of .gns files present, so sheets not yet
            // created are not reported; getXmlFiles throws if the pages folder is missing.
            numFogliDaVerficare = xmlFiles.length;
        }

        int startingIndex;
        startingIndex=1;
        for (int i = startingIndex; i < startingIndex + numFogliDaVerficare; i++) {
            String strIndex = StringUtilities.rendiNumeroA3Cifre(i);
            File currentXmlFile = new File(xmlDir, strIndex + ".gns");
            if (!currentXmlFile.exists()) {
                return true;
            }
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks only at the page with index 1; a missing file counts as incomplete.
     */
    public boolean isFirstPageEmptyOrIncomplete(OrderInfo currentOrderInfo) {
        File albumDir = getProdottoFolder(currentOrderInfo);
        File xmlDir = new File(albumDir,"pages");

        int startingIndex=1;

        String strIndex = StringUtilities.rendiNumeroA3Cifre(startingIndex);
        File currentXmlFile = new File(xmlDir, strIndex + ".gns");

        if (currentXmlFile.exists()) {
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return true; // first page not yet created. So considered imcompleted!
        }
    }

    /**
     * Counts pages that are not empty using ImagingTable.isEmpty, so a partly filled page counts
     * as composed. getXmlFiles throws when the pages folder is missing.
     */
    public int getNumFogliEffettivamenteComposti(OrderInfo currentOrderInfo) {
        int numFogliEffettivamenteCompletati=0;


        File[] xmlFiles = getXmlFiles(currentOrderInfo);

        for (int i = 0; xmlFiles!=null && i < xmlFiles.length; i++) {
            File currentXmlFile = xmlFiles[i];
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if(!ImagingTable.isEmpty(currentDoc))
            {
                numFogliEffettivamenteCompletati++;
            }
        }
        return numFogliEffettivamenteCompletati;
    }


    public File getFileForAllegatiListXmlDoc(OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        return getFileForAllegatiListXmlDoc( prodottoFolder);
    }

    /**
     * Static variant for callers that only have the project folder, used for the allegati_general
     * list written by save and read by the XML constructor.
     */
    public static File getFileForAllegatiListXmlDoc(File prodottoFolder) {
        return new File(prodottoFolder, "allegati_general");
    }

    public File getFileOpzioniOffsetSingolo( OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        return getFileOpzioniOffsetSingolo( prodottoFolder);
    }

    /**
     * The option file names in the project folder are opt_off_s, opt_off, opt_off_m, opt_gns.web,
     * prevProAcc.xml, opt_auto_offpro.web and cal.opt; each has a static variant taking the folder
     * directly.
     */
    public static File getFileOpzioniOffsetSingolo( File prodottoFolder) {
        return new File(prodottoFolder, "opt_off_s");
    }

    public void setOpzioniStampaOffsetLiberoSingolo(OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo) {
        this.opzioniStampaOffsetLiberoSingolo = opzioniStampaOffsetLiberoSingolo;
    }

    public OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingolo(OrderInfo orderInfo) {
        File optionsOffsetFile=getFileOpzioniOffsetSingolo( orderInfo);

        return getOpzioniStampaOffsetLiberoSingoloInternal(optionsOffsetFile);
    }

    public OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingolo(File prodottoFolder) {
        File optionsOffsetFile=getFileOpzioniOffsetSingolo( prodottoFolder);

        return getOpzioniStampaOffsetLiberoSingoloInternal(optionsOffsetFile);
    }

    /**
     * The file is parsed only while the cache is null; afterwards the cached object is returned
     * even if the argument names a different folder, so setOpzioniStampaOffsetLiberoSingolo(null)
     * is needed to force a reload.
     */
    private OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingoloInternal(File optionsOffsetFile) {
        Document doc;
        if (opzioniStampaOffsetLiberoSingolo == null && optionsOffsetFile.exists()) {
            doc = xmlUtilities.fileToXmlDocument(optionsOffsetFile.getAbsolutePath(),true);

            opzioniStampaOffsetLiberoSingolo = new OpzioniStampaOffsetLiberoSingolo(doc);
        }

        return opzioniStampaOffsetLiberoSingolo;
    }

    /**
     * Writes the cached options, creating the project folder if needed, then copies their
     * estimated price into prezzoPreventivoProdottoPro; setPrezzoPreventivoProdottoPro ignores a
     * null or non-positive price.
     */
    public void saveOpzioniStampaOffsetLiberoSingolo(OrderInfo orderInfo) {
        Document docOpzioniOffset= opzioniStampaOffsetLiberoSingolo.toXmlDoc();

        File optionsOffsetFile= getFileOpzioniOffsetSingolo( orderInfo) ;
        optionsOffsetFile.getParentFile().mkdirs(); // create dir if doesn't exist

        xmlUtilities.writeXmlFile(docOpzioniOffset, optionsOffsetFile.getAbsolutePath(),true);

        setPrezzoPreventivoProdottoPro(opzioniStampaOffsetLiberoSingolo.getPrezzoPreventivo());
    }


    public File getFileOpzioniOffsetMinimal( OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        return getFileOpzioniOffsetMinimal( prodottoFolder);
    }

    public static File getFileOpzioniOffsetMinimal( File prodottoFolder) {
        return new File(prodottoFolder, "opt_off");
    }

    public void setOpzioniStampaOffsetMinimal(OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal) {
        this.opzioniStampaOffsetMinimal = opzioniStampaOffsetMinimal;
    }

    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal(OrderInfo orderInfo) {

        File optionsOffsetFile=getFileOpzioniOffsetMinimal( orderInfo);

        return getOpzioniStampaOffsetMinimalInternal(optionsOffsetFile);
    }

    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal(File prodottoFolder) {

        File optionsOffsetFile=getFileOpzioniOffsetMinimal( prodottoFolder);

        return getOpzioniStampaOffsetMinimalInternal(optionsOffsetFile);
    }

    /**
     * Same lazy rule as the other option caches: a missing file leaves the field null, and once
     * loaded the object is returned for every later call.
     */
    private OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimalInternal(File optionsOffsetFile) {
        Document doc;
        if (opzioniStampaOffsetMinimal == null && optionsOffsetFile.exists()) {
            doc = xmlUtilities.fileToXmlDocument(optionsOffsetFile.getAbsolutePath(),true);
            opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(doc);
        }

        return opzioniStampaOffsetMinimal;
    }


    /**
     * Unlike the offset-single save, this does not create missing parent folders, so the project
     * folder must already exist.
     */
    public void saveOpzioniStampaOffsetMinimal(OrderInfo orderInfo) {
        Document docOpzioniOffset= opzioniStampaOffsetMinimal.toXmlDoc();
        File optionsOffsetFile= getFileOpzioniOffsetMinimal( orderInfo) ;

        xmlUtilities.writeXmlFile(docOpzioniOffset, optionsOffsetFile.getAbsolutePath(),true);

        setPrezzoPreventivoProdottoPro(opzioniStampaOffsetMinimal.getPrezzoPreventivo());
    }

    public File getFileOpzioniOffsetMulti(OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        return getFileOpzioniOffsetMulti( prodottoFolder);
    }

    public static File getFileOpzioniOffsetMulti(File prodottoFolder) {
        return new File(prodottoFolder, "opt_off_m");
    }

    public OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMulti(OrderInfo orderInfo) {
        File optionsOffsetFile=getFileOpzioniOffsetMulti( orderInfo);

        return getOpzioniStampaOffsetLiberoMultiInternal(optionsOffsetFile);
    }

    public OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMulti(File prodottoFolder) {
        File optionsOffsetFile=getFileOpzioniOffsetMulti( prodottoFolder);

        return getOpzioniStampaOffsetLiberoMultiInternal(optionsOffsetFile);
    }

    private OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMultiInternal(File optionsOffsetFile) {
        Document doc;
        if (opzioniStampaOffsetLiberoMulti == null && optionsOffsetFile.exists()) {
            doc = xmlUtilities.fileToXmlDocument(optionsOffsetFile.getAbsolutePath(),true);

            opzioniStampaOffsetLiberoMulti = new OpzioniStampaOffsetLiberoMulti(doc);
        }

        return opzioniStampaOffsetLiberoMulti;
    }

    public void setOpzioniStampaOffsetLiberoMulti(OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti) {
        this.opzioniStampaOffsetLiberoMulti = opzioniStampaOffsetLiberoMulti;
    }


    public void saveOpzioniStampaOffsetLiberoMulti(OrderInfo orderInfo) {
        Document docOpzioniOffset= opzioniStampaOffsetLiberoMulti.toXmlDoc();
        File optionsOffsetFile= getFileOpzioniOffsetMulti( orderInfo) ;

        xmlUtilities.writeXmlFile(docOpzioniOffset, optionsOffsetFile.getAbsolutePath(),true);

        // For multi options the price comes from calcolaTotale() instead of a stored estimate.
        setPrezzoPreventivoProdottoPro(opzioniStampaOffsetLiberoMulti.calcolaTotale().doubleValue());
    }


    public File getFileOpzioniGenius(OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        return getFileOpzioniGenius( prodottoFolder);
    }

    public static File getFileOpzioniGenius(File prodottoFolder) {
        return new File(prodottoFolder, "opt_gns.web");
    }

    public void setOpzioniGenius(OpzioniGenius opzioniGenius) {
        this.opzioniGenius = opzioniGenius;
    }

	public OpzioniGenius getOpzioniGenius(OrderInfo orderInfo) {
		File optionsGeniusFile=getFileOpzioniGenius( orderInfo);

		return getOpzioniGeniusInternal(optionsGeniusFile);
	}

	public OpzioniGenius getOpzioniGenius(File prodottoFolder) {
		File optionsGenius=getFileOpzioniGenius( prodottoFolder);

		return getOpzioniGeniusInternal(optionsGenius);
	}

	/**
	 * Lazy loader shared by both Genius getters; buildProdotto and getTotalNumberOfFilesToSend
	 * rely on it also filling the opzioniGenius field.
	 */
	private OpzioniGenius getOpzioniGeniusInternal(File optionsGeniusFile) {
		Document doc;
		if (opzioniGenius == null && optionsGeniusFile.exists()) {
			doc = xmlUtilities.fileToXmlDocument(optionsGeniusFile.getAbsolutePath(),true);
			opzioniGenius = new OpzioniGenius(doc);
		}

		return opzioniGenius;
	}


	public void saveOpzioniGenius(OrderInfo orderInfo) {
		Document docOpzioniGenius= opzioniGenius.toXmlDoc();

		File optionsGeniusFile= getFileOpzioniGenius( orderInfo) ;
		optionsGeniusFile.getParentFile().mkdirs(); // create dir if doesn't exist

		xmlUtilities.writeXmlFile(docOpzioniGenius, optionsGeniusFile.getAbsolutePath(),true);

		// The stored price is the Genius estimate plus the total of the coupled products, and is
		// kept only when the sum is positive.
		setPrezzoPreventivoProdottoPro(opzioniGenius.getPrezzoPreventivo()+ opzioniGenius.getTotaleCostiProdottiAccoppiati());
	}



	/**
	 * Writes the coupled-products estimate to prevProAcc.xml; a null structure writes nothing, and
	 * any failure is printed and swallowed so the caller continues.
	 */
	public void saveStructurePreventivoProdottiAccoppiati(OrderInfo orderInfo, StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati ) {
		try{

			if (structurePreventivoProdottiAccoppiati==null) return;

			File f= getFileStructurePreventivoProdotti( orderInfo) ;
			f.getParentFile().mkdirs(); // create dir if doesn't exist

			xmlUtilities.writeXmlFile(structurePreventivoProdottiAccoppiati.toXmlDoc(), f.getAbsolutePath(),false);

		}
		catch (Throwable t){
			t.printStackTrace();
		}
	}

	/**
	 * Not cached: the file is parsed on every call. The first parse uses flag false and is retried
	 * with true if it throws; when the file is missing or both attempts fail the result is null.
	 */
	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiati(OrderInfo orderInfo) {
		StructurePreventivoProdottiAccoppiati result =null;
		try{
			File f = getFileStructurePreventivoProdotti(orderInfo);
			if (f.exists()) {
				Document doc=null;

				try
				{
					doc = xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), false);
				}
				catch (Throwable t){
					doc = xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), true);
				}

				result= new StructurePreventivoProdottiAccoppiati(doc);
			}

		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return result;
	}

	public File getFileStructurePreventivoProdotti(OrderInfo orderInfo) {
		File prodottoFolder= getProdottoFolder( orderInfo);

		return getFileStructurePreventivoProdotti( prodottoFolder);
	}

	public static File getFileStructurePreventivoProdotti(File prodottoFolder) {
		return new File(prodottoFolder, "prevProAcc.xml");
	}



	public File getFileOpzioniAutocomposizioneOffsetPro( OrderInfo orderInfo) {

		File prodottoFolder= getProdottoFolder( orderInfo);

		return getFileOpzioniAutocomposizioneOffsetPro(prodottoFolder);
	}

	public static File getFileOpzioniAutocomposizioneOffsetPro( File prodottoFolder) {
		return new File(prodottoFolder, "opt_auto_offpro.web");
	}

	public void setOpzioniAutocomposizioneOffsetPro(OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro) {
		this.opzioniAutocomposizioneOffsetPro = opzioniAutocomposizioneOffsetPro;
	}

	public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro(OrderInfo orderInfo) {
		File optionsAutocomposizioneOffsetProFile=getFileOpzioniAutocomposizioneOffsetPro( orderInfo);

		return getOpzioniAutocomposizioneOffsetProInternal( optionsAutocomposizioneOffsetProFile);
	}

	public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro(File prodottoFolder) {
		File optionsAutocomposizioneOffsetProFile=getFileOpzioniAutocomposizioneOffsetPro( prodottoFolder);

		return getOpzioniAutocomposizioneOffsetProInternal( optionsAutocomposizioneOffsetProFile);
	}

	/**
	 * Lazy loader for the auto-composition pro options; a missing file yields null until
	 * setOpzioniAutocomposizioneOffsetPro supplies an object.
	 */
	private OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetProInternal(File optionsAutocomposizioneOffsetProFile) {
		Document doc;
		if (opzioniAutocomposizioneOffsetPro == null && optionsAutocomposizioneOffsetProFile.exists()) {
			doc = xmlUtilities.fileToXmlDocument(optionsAutocomposizioneOffsetProFile.getAbsolutePath(),true);

			opzioniAutocomposizioneOffsetPro = new OpzioniAutocomposizioneOffsetPro(doc);
		}

		return opzioniAutocomposizioneOffsetPro;
	}

	public void saveOpzioniAutocomposizioneOffsetPro(OrderInfo orderInfo) {
		Document docOpzioniAutocomposizioneOffsetPro= opzioniAutocomposizioneOffsetPro.toXmlDoc();

		File optionsAutocomposizioneOffsetProFile= getFileOpzioniAutocomposizioneOffsetPro( orderInfo) ;
		optionsAutocomposizioneOffsetProFile.getParentFile().mkdirs(); // create dir if doesn't exist

		xmlUtilities.writeXmlFile(docOpzioniAutocomposizioneOffsetPro, optionsAutocomposizioneOffsetProFile.getAbsolutePath(),true);

		setPrezzoPreventivoProdottoPro(opzioniAutocomposizioneOffsetPro.getPrezzoPreventivo());
	}



	public File getFileOpzioniCalendario(OrderInfo orderInfo) {
		File prodottoFolder= getProdottoFolder( orderInfo);

		return getFileOpzioniCalendario( prodottoFolder);
	}

	public static File getFileOpzioniCalendario( File prodottoFolder) {
		return new File(prodottoFolder, "cal.opt");
	}

	public void setOpzioniCalendario(OpzioniCalendario opzioniCalendario) {
		this.opzioniCalendario = opzioniCalendario;
	}

	public OpzioniCalendario getOpzioniCalendario(OrderInfo orderInfo) {
		File optionsCalendarioFile=getFileOpzioniCalendario( orderInfo);

		return getOpzioniCalendarioInternal(optionsCalendarioFile);
	}

	public OpzioniCalendario getOpzioniCalendario(File prodottoFolder) {
		File optionsCalendarioFile=getFileOpzioniCalendario( prodottoFolder);

		return getOpzioniCalendarioInternal(optionsCalendarioFile);
	}

	/**
	 * The calendar options need fileProdotti to be built, so this item must have been constructed
	 * with a product catalogue.
	 */
	private OpzioniCalendario getOpzioniCalendarioInternal(File optionsCalendarioFile) {
		Document doc;
		if (opzioniCalendario == null && optionsCalendarioFile.exists()) {
			doc = xmlUtilities.fileToXmlDocument(optionsCalendarioFile.getAbsolutePath(),true);

			opzioniCalendario = new OpzioniCalendario(doc, fileProdotti);
		}

		return opzioniCalendario;
	}


	public void saveOpzioniCalendario(OrderInfo orderInfo) {
		Document docOpzioniCalendario= opzioniCalendario.toXmlDoc();

		File optionsCalendarioFile= getFileOpzioniCalendario( orderInfo) ;
		optionsCalendarioFile.getParentFile().mkdirs(); // create dir if doesn't exist

		xmlUtilities.writeXmlFile(docOpzioniCalendario, optionsCalendarioFile.getAbsolutePath(),true);
		// The price is updated only for photographic calendars with a positive estimate; other
		// calendars leave the previous price in place.
		if(this.opzioniCalendario.getCalendario().isFotografico())
		{
			if(opzioniCalendario.getPrezzoPreventivoPerFotografico()>0.0){
				setPrezzoPreventivoProdottoPro(opzioniCalendario.getPrezzoPreventivoPerFotografico());
			}
		}
	}
	
	// incapsulata:
	public File getFileAdvancedGadgetInfos(OrderInfo orderInfo){
		// The file name comes from StaticFieldsAndMethods, unlike the offset option files whose
		// names are written here as literals.
		File prodottoFolder = getProdottoFolder(orderInfo);
		return getFileAdvancedGadgetInfos(prodottoFolder);
	}
	
	public File getFileAdvancedGadgetInfos(File  prodottoFolder){
		return new File(prodottoFolder,StaticFieldsAndMethods.PRODOTTI_ADVANCED_GADGET_INFOS_FILE_NAME);
	}
	
	public AdvancedGadgetInfos getAdvancedGadgetInfos(OrderInfo orderInfo){
		File advancedGadgetInfosFile = getFileAdvancedGadgetInfos(orderInfo);
		return getAdvancedGadgetInfosInternal(advancedGadgetInfosFile);
	}
	
	public AdvancedGadgetInfos getAdvancedGadgetInfos(File  prodottoFolder){
		File optionsKitFile = getFileAdvancedGadgetInfos(prodottoFolder);
		return getAdvancedGadgetInfosInternal(optionsKitFile);
	}
	
	/**
	 * Once loaded the advanced gadget options stay cached, and from then on the gadget-only
	 * branches elsewhere are bypassed.
	 */
	private AdvancedGadgetInfos getAdvancedGadgetInfosInternal(File advancedGadgetInfosFile){
		if(advancedGadgetInfos == null && advancedGadgetInfosFile.exists()){
			Document doc;
			doc = xmlUtilities.fileToXmlDocument(advancedGadgetInfosFile.getAbsolutePath(), true);
			advancedGadgetInfos = new AdvancedGadgetInfos(doc); // imposto il file xml fornito
		}
		return advancedGadgetInfos;
	}
	
	public void setAdvancedGadgetInfos(AdvancedGadgetInfos advancedGadgetInfos) {
		this.advancedGadgetInfos = advancedGadgetInfos;
	}
	
	/**
	 * Saving the advanced gadget options does not touch the estimated price.
	 */
	public void saveAdvancedGadgetInfos(OrderInfo orderInfo){
		Document docAdvancedGadgetInfos = advancedGadgetInfos.toXmlDoc();
		File advancedGadgetInfosFile = getFileAdvancedGadgetInfos(orderInfo);
		xmlUtilities.writeXmlFile(docAdvancedGadgetInfos,advancedGadgetInfosFile.getAbsolutePath(), true);
	}

	// **********************************************************
	//                   OPZIONI KIT
	// **********************************************************
	// incapsulata:
	public File getFileOpzioniKit(OrderInfo orderInfo){
		File prodottoFolder = getProdottoFolder(orderInfo);
		return getFileOpzioniKit(prodottoFolder);
	}
	
	public File getFileOpzioniKit(File  prodottoFolder){
		return new File(prodottoFolder,StaticFieldsAndMethods.PRODOTTI_OPZIONI_KIT_FILE_NAME);
	}
	
	public OpzioniKit getOpzioniKit(OrderInfo orderInfo){
		File optionsKitFile = getFileOpzioniKit(orderInfo);
		return getOpzioniKitInternal(optionsKitFile);
	}
	
	public OpzioniKit getOpzioniKit(File  prodottoFolder){
		File optionsKitFile = getFileOpzioniKit(prodottoFolder);
		return getOpzioniKitInternal(optionsKitFile);
	}
	
	/**
	 * Lazy loader shared by both kit getters; getTotalNumberOfFilesSent and
	 * getTotalNumberOfFilesToSend call it as a side effect before counting.
	 */
	private OpzioniKit getOpzioniKitInternal(File optionsKitFile){

		if(opzioniKit == null && optionsKitFile.exists()){
			Document doc;
			doc = xmlUtilities.fileToXmlDocument(optionsKitFile.getAbsolutePath(), true);
			opzioniKit = new OpzioniKit(doc); // imposto il file xml fornito
		}
		return this.opzioniKit;
	}

	public void setOpzioniKit(OpzioniKit opzioniKit) {
		this.opzioniKit = opzioniKit;
	}
	
	
	/**
	 * Persists the kit together with the mounted flags set by gestisci_Kit_Provini_ImageFiles; no
	 * price is stored for kits.
	 */
	public void saveOpzioniKit(OrderInfo orderInfo){

		Document docOpzioniKit = opzioniKit.toXmlDoc();
		File optionsKitFile = getFileOpzioniKit(orderInfo);
		xmlUtilities.writeXmlFile(docOpzioniKit,optionsKitFile.getAbsolutePath(), true);
		
	}
	

	// **********************************************************
	//                   OPZIONI PROVINI
	// **********************************************************
	// incapsulata:
	public File getFileOpzioniProvini(OrderInfo orderInfo){
		File prodottoFolder = getProdottoFolder(orderInfo);
		return getFileOpzioniProvini(prodottoFolder);
	}
	
	public File getFileOpzioniProvini(File  prodottoFolder){
		return new File(prodottoFolder,StaticFieldsAndMethods.PRODOTTI_OPZIONI_PROVINI_FILE_NAME);
	}
	
	public OpzioniProvini getOpzioniProvini(OrderInfo orderInfo){
		File optionsProviniFile = getFileOpzioniProvini(orderInfo);
		return getOpzioniProviniInternal(optionsProviniFile);
	}
	
	public OpzioniProvini getOpzioniProvini(File  prodottoFolder){
		File optionsProviniFile = getFileOpzioniProvini(prodottoFolder);
		return getOpzioniProviniInternal(optionsProviniFile);
	}
	
	private OpzioniProvini getOpzioniProviniInternal(File optionsProviniFile){

		if(opzioniProvini == null && optionsProviniFile.exists()){
			Document doc;
			doc = xmlUtilities.fileToXmlDocument(optionsProviniFile.getAbsolutePath(), true);
			opzioniProvini = new OpzioniProvini(doc); // imposto il file xml fornito
		}
		return this.opzioniProvini;
	}

	public void setOpzioniProvini(OpzioniProvini opzioniProvini) {
		this.opzioniProvini = opzioniProvini;
	}
	
	
	/**
	 * Persists provini options and their mounted flags, then records their estimated price under
	 * the positive-only rule of the setter.
	 */
	public void saveOpzioniProvini(OrderInfo orderInfo){

		Document docOpzioniProvini = opzioniProvini.toXmlDoc();
		File optionsProviniFile = getFileOpzioniProvini(orderInfo);
		xmlUtilities.writeXmlFile(docOpzioniProvini,optionsProviniFile.getAbsolutePath(), true);
		
		this.setPrezzoPreventivoProdottoPro(opzioniProvini.getPrezzoPreventivo());
		
	}
	
	@Override
	public boolean needInvio(OrderInfo orderInfo){
		if(gadgetInfos != null && advancedGadgetInfos == null){
			if(gadgetInfos.getAlbdetId() == null)
				return true;
		}
		else if(InfoInvio.montaggioLatoServer){
			if(flgSendingCartellaProdottoOnServerCompleted == false)
				return true;
		}
		else{
			if(alAlbdet_id.size() < this.numFogli)
				return true;
		}
		return false;
	}
	
	@Override
	public boolean isReadyForInvio(){
		if(gadgetInfos != null && advancedGadgetInfos == null){
			if(gadgetInfos.isMontato())
				return true;
		}
		else if(InfoInvio.montaggioLatoServer){
			if(flgCartellaProgettoInPreparazione || flgCartellaProgettoPronta)
				return true;
		}
		else{
			if(alAlbdet_id.size() < this.numFogli)
				return true;
		}
		return false;
	}

	
	@Override
	public int getTotalNumberOfFilesSent(OrderInfo orderInfo){
		int counter = 0;
		this.opzioniKit = getOpzioniKit(orderInfo);
		if(gadgetInfos != null && advancedGadgetInfos == null){
			if(gadgetInfos.getAlbdetId() != null)
				counter++;
		}
		else{
			RecursiveFileVital fdOriginalSizesSentDir = new RecursiveFileVital(this.getProdottoFolder(orderInfo).getAbsolutePath()+File.separator+"original_sizes");
			if(fdOriginalSizesSentDir.exists()){
				RecursiveFileVital fdOriginalSizesSent[] = fdOriginalSizesSentDir.listRecursiveFiles(".sizes_sent", true);
				counter += fdOriginalSizesSent.length;
			}

			RecursiveFileVital fdAllegatiSizesSentDir = new RecursiveFileVital(this.getProdottoFolder(orderInfo).getAbsolutePath()+File.separator+"allegati_sizes");
			if(fdAllegatiSizesSentDir.exists()){
				RecursiveFileVital fdAllegatiSizesSent[] = fdAllegatiSizesSentDir.listRecursiveFiles(".sizes_sent", true);
				counter += fdAllegatiSizesSent.length;
			}
		}
		
		
		return counter;
	}
	
	@Override
	public int getTotalNumberOfFilesToSend(OrderInfo orderInfo){
		opzioniKit = getOpzioniKit(orderInfo);
		opzioniProvini = getOpzioniProvini(orderInfo);
		int counter = 0;
		
		// idGruppo is boxed to Integer for the lookup; a missing entry leaves p null and skips the
		// carnival and attachment checks.
		ProdottoForEditing p = fileProdotti.getHtProdotti().get(idGruppo);
		
		if(p != null && (p.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto") ||
				p.prodottoPerMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto") ||
				p.prodottoPerMenu.getTipoProdotto_notnull().equals("happyFrameAuto") ||
				p.prodottoPerMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto") ||
				p.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout") ||
				p.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare") ||
				p.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande"))){
			counter += getNumFilesPerRaggruppamenti(getProdottoFolder(orderInfo).getAbsolutePath());
		}
		else if(opzioniKit != null){ 
			counter += opzioniKit.getListaFiles().size(); 
			CopertinaKit copertinaKit = opzioniKit.getCopertinaKit();
			if(copertinaKit != null && copertinaKit.isWithPhoto()) 
				counter++;
			CombinazioneOffset co = opzioniKit.getCombinazioneOffset();
			if(co != null) 
				counter++;
		}
		else if(opzioniProvini != null){
			counter += opzioniProvini.getListaFiles().size();
		}
		else if(gadgetInfos != null && advancedGadgetInfos == null){
			
			counter ++;
		}
		else if(!this.isBuildFromTavolozza()){
			// Here counter is assigned, not incremented: a product built from finished files
			// counts exactly one upload per finished file.
			if(listaPathFilesFiniti != null)
				counter = listaPathFilesFiniti.size();
		}
		else{
			// i raggruppamenti della cartellina personalizzata si contano a parte
			if(p != null && p.prodottoPerMenu != null && p.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto")){
				counter += getNumFilesPerRaggruppamenti(getProdottoFolder(orderInfo).getAbsolutePath());
			}
			
			opzioniGenius = getOpzioniGenius(orderInfo);
			
			if(opzioniGenius != null){
				OrdineMiniBookOffset ordineMiniBookOffset = opzioniGenius.getOrdineMiniBookOffset();
				// Each Genius extra adds one upload: the offset mini-book cover for free orders
				// with a positive quantity, a separate logo, the MagiciBook mp3, and for Dream
				// products the collar model plus an optional cover model.
				if(ordineMiniBookOffset != null && ordineMiniBookOffset.getQta() > 0 && opzioniGenius.isTypeOrderLibero())
					counter ++;	
				if(opzioniGenius.isLogoDaInviareSeparatamente())
					counter ++;
				String pathMp3 = opzioniGenius.getPathMp3ForMagiciBook();
				if(pathMp3 != null && pathMp3.length() > 0)
					counter ++;
				
				if(opzioniGenius.isProdottoDreamLight(fileProdotti) || opzioniGenius.isProdottoDream(fileProdotti)){ // incremento anche per la copertina.
					counter ++;
					if(opzioniGenius.getNomeModelloPerCopertinaDreamOrDreamLight() != null)
						counter ++;
				}
			}



			// Uses the cached offset-single options without loading them, so their attachments are
			// counted only if the field was filled earlier, for example by save.
			if(opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati() != 0 && opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati() != null){
				counter += opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati().size();
			}
			this.opzioniStampaOffsetMinimal = getOpzioniStampaOffsetMinimal(orderInfo);
			if(opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isLogoDaInviareSeparatamente())
				counter++;
			
			if(p != null && p.prodottoPerMenu.getNumMinFilesAllegati() != null && listaItemsAllegati != null)
				counter += listaItemsAllegati.size();
	 	
			// GeNius: vengono contate le pagine .gns della cartella "pages" da importare in "gns_pages"
			RecursiveFileVital fdGnsPagesDir = new RecursiveFileVital(this.getProdottoFolder(orderInfo).getAbsolutePath()+File.separator+"pages");
			if(fdGnsPagesDir.exists()){
				RecursiveFileVital fdGnsPages[] = fdGnsPagesDir.listRecursiveFiles(".gns", true);
				RecursiveFileVital fdImportedPageDir = new RecursiveFileVital(this.getProdottoFolder(orderInfo).getAbsolutePath()+File.separator+"gns_pages");
				// Counts the image imports the page import will perform at 200 dpi, using the same
				// library call as importaLavoro so both agree on the number.
				Hashtable<String,InfoPerImportFiles> htInfoPerImportFiles = ImagingTableLibrary.buildInfosForImportFiles(
						fdGnsPages,
						fdImportedPageDir, 
						200.0, 
						true);
				if(htInfoPerImportFiles != null && htInfoPerImportFiles.size() > 0){
					counter += htInfoPerImportFiles.size();
				}
			}
		}
		return counter;
	}
	
	@Override
	public boolean needMontaggio(OrderInfo orderInfo){
		if(gadgetInfos != null && advancedGadgetInfos == null){
			if(gadgetInfos.getByteArrayImage() == null && gadgetInfos.getAlbdetId() == null)
				return true;
		}
		else if(InfoInvio.montaggioLatoServer){
			if(flgCartellaProgettoPronta == false)
				return true;
		}
		else{
			// Reads alFlagsMontato at index numFogli-1, so this branch requires that list to have
			// been filled by the list-based constructor with at least numFogli flags.
			if(alAlbdet_id.size() < this.numFogli && getAlFlagsMontato().get(this.numFogli-1) == false)
				return true;
		}
		return false;
	}


	@Override
	public void send(
			OrderInfoGui orderInfoGui,
			OrderInfo orderInfo,
			ItemForOrderInfoSendingListener itemForOrderInfoSendingListener,
			FTCS_Infos fTCS_Infos
			) throws ThreadCustomAborterException, ThreadAbortedByApplication {
		ImageIcon lastThumb = null;
		
		this.itemForOrderInfoSendingListener = itemForOrderInfoSendingListener;

		ProdottoForEditing p = fileProdotti.getHtProdotti().get(idGruppo);
		
		String nomeProdotto = "";
		// A Genius order of the PRO_1 kind takes its display name from the pro product with the
		// Genius idProdotto; other products use the editable product, and an unknown product keeps
		// an empty name so sending can still start.
		if(opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()){
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
			
			String language = null;
			if(orderInfoGui != null){
				language = orderInfoGui.getLanguageScelto();
			}
			
			nomeProdotto = prodottoPro.getNomeProdotto(language);
		}
		else if(p != null){ // cosi' non blocco l'inizio dell'invio anche se il prodotto non esiste
			nomeProdotto = p.prodottoPerMenu.getNomeProdotto(orderInfoGui);
		}

		itemForOrderInfoSendingListener.updateInfosGrafiche(
				nomeProdotto, 
				lastThumb);
		

		// Simple gadget path: the thumbnail is a 100x100 scale of the cropped user image, and the
		// server answer is accepted as a photo id only if it parses as an integer.
		if(p != null && p.prodottoPerMenu.isGadget() && p.prodottoPerMenu.advancedGadgetOptions == null){
			lastThumb = new ImageIcon(gadgetInfos.getUserImage().scale(100, 100, false).getBufferedImage());
			itemForOrderInfoSendingListener.updateInfosGrafiche(
					nomeProdotto, 
					lastThumb);
			String fotoId = itemForOrderInfoSendingListener.sendFile(
					null, 
					gadgetInfos.getByteArrayImage(), 
					nomeProdotto+".jpg");

			try{
				Integer.parseInt(fotoId);
			}
			catch(Exception ex){
				fotoId = null;
			}


			// On success the id goes into the order document and the gadget, and the in-memory
			// image is dropped. On a non-numeric answer the method waits 1.5 s and takes back the
			// counted file so the progress stays consistent.
			if(fotoId != null){
				itemForOrderInfoSendingListener.incrementNumberOfFilesSent();

				orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".gadgetInfos", "fotoId", fotoId);
				itemForOrderInfoSendingListener.updateInfosGrafiche(nomeProdotto, lastThumb);

				gadgetInfos.setAlbdetId(fotoId);
				gadgetInfos.setUserImage(null);

			}
			else{
				this.mysleep(1500);
				itemForOrderInfoSendingListener.decrementNumberOfFilesSent();
			}
		}
		else{
			
			if(flgSendingCartellaProdottoOnServerCompleted == false){
				itemForOrderInfoSendingListener.incrementaMaximumForProgressBarTotale();

				// sendCartellaAlbumToServer runs the transfer in this thread; the ticket is set
				// during the transfer through the setTicketAlbumOnServer callback, so a null
				// ticket afterwards means the upload did not finish.
				String albumPath = this.getProdottoFolder(orderInfo).getAbsolutePath();
				sendCartellaAlbumToServer(
						albumPath, 
						this.ticketAlbumOnServer, 
						fTCS_Infos);
				if(this.ticketAlbumOnServer == null){ // allora c'e' stato un errore
					// After a failed upload the generated folders and po.infos are deleted so the
					// next build prepares them again, and the cleared ticket is stored in the
					// order document before the end-user exception is thrown.
					new RecursiveFileVital(albumPath + File.separator + "original_sizes").deleteThis();
					new RecursiveFileVital(albumPath + File.separator + "thumbs").deleteThis();;
					new RecursiveFileVital(albumPath + File.separator + "gns_pages").deleteThis();;
					new RecursiveFileVital(albumPath + File.separator + "original").deleteThis();;
					new RecursiveFileVital(albumPath + File.separator + "po.infos").deleteThis();;
					
					this.ticketAlbumOnServer = null;
					if(orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".ticketAlbumOnServer", this.ticketAlbumOnServer) == false)
						orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName,"ticketAlbumOnServer",this.ticketAlbumOnServer); // aggiungo solo se non lo trovo
					
					@SuppressWarnings("deprecation")
					C_RuntimeExceptionForEndUser ex = new C_RuntimeExceptionForEndUser("l'invio dell'album non e' andato a buon fine a causa di un problema temporaneo.");
					
					ex.printStackTrace();
					throw ex;
				}else{
					this.flgSendingCartellaProdottoOnServerCompleted = true;
					// Marks the upload as complete in memory and in the order document, creating
					// the nodes when missing, then deletes the local original-images folder, which
					// is no longer needed once the server has it.
					if(orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".ticketAlbumOnServer", this.ticketAlbumOnServer) == false)
						orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName,"ticketAlbumOnServer",this.ticketAlbumOnServer); // aggiungo solo se non lo trovo
					if(orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".sendingCompleted", "T") == false)
						orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName,"sendingCompleted","T"); // aggiungo solo se non lo trovo
					new RecursiveFileVital(albumPath + File.separator + ImagingTableLibrary.ORIGINAL_IMAGES_FOLDER).deleteThis();
				}
			}
			else{
				// prodotto gia' inviato: ripulisco la cartella e segnalo l'errore
				String albumPath = this.getProdottoFolder(orderInfo).getAbsolutePath();
				new RecursiveFileVital(albumPath + File.separator + "gns_pages").deleteThis();
				new RecursiveFileVital(albumPath + File.separator + "original_sizes").deleteThis();
				new RecursiveFileVital(albumPath + File.separator + "original").deleteThis();
				new RecursiveFileVital(albumPath + File.separator + "po.infos").deleteThis();
				
				@SuppressWarnings("deprecation")
				C_RuntimeExceptionForEndUser ex = new C_RuntimeExceptionForEndUser("tento di fare l'invio di un prodotto gia' inviato.");
				
				ex.printStackTrace();
				throw ex;
			}
		}
		// Reached only when no exception was thrown; this is where the ticket, photo id and
		// sendingCompleted updates reach disk.
		orderInfo.writeXmlFile();
	}

    /**
     * Copies the connection settings from fTCS_Infos into a new sender that reports back to this
     * object, passes any previous ticket as albumTicket, and runs it with main() in the calling
     * thread.
     */
    public void sendCartellaAlbumToServer(String albumDirPath, String oldTicketCartellaProgettoOnServer, FTCS_Infos fTCS_Infos) throws ThreadCustomAborterException, ThreadAbortedByApplication {
        FileTransferClientThreadSender fileTransferClientThreadSender = new FileTransferClientThreadSender(albumDirPath, this);

        fileTransferClientThreadSender.forViaggiatore = fTCS_Infos.isForViaggiatore();
        fileTransferClientThreadSender.serveripaddress = fTCS_Infos.getServeripaddress();
        fileTransferClientThreadSender.serveripport = fTCS_Infos.getServeripport();
        fileTransferClientThreadSender.dbname = fTCS_Infos.getDbname();
        fileTransferClientThreadSender.username = fTCS_Infos.getUsername();
        fileTransferClientThreadSender.password = fTCS_Infos.getPassword();
        fileTransferClientThreadSender.idSito = fTCS_Infos.getIdSito();
        fileTransferClientThreadSender.albumTicket = oldTicketCartellaProgettoOnServer;
        fileTransferClientThreadSender.threadToCheckPezzotto = fTCS_Infos.getThreadToCheck();
        fileTransferClientThreadSender.configFileNamesToSend = fTCS_Infos.getListaConfigFileNamesToSend();

        int mode = fTCS_Infos.getMode();

        // Products built from finished files force the transfer mode to 3 in place of the mode
        // from fTCS_Infos.
        if (!isBuildFromTavolozza()) {
            mode = 3;
        }

        fileTransferClientThreadSender.setMode(mode);

        fileTransferClientThreadSender.main();

    }

    @Override
    public void build(OrderInfoGui orderInfoGui, OrderInfo orderInfo, String applicationPath, ThreadExtended threadToCheck, boolean forBurning, int indexInOrder, File destinationDirPerProducts) {
        // Delegates to buildProdotto; applicationPath and indexInOrder are not passed on.
        buildProdotto(orderInfoGui, orderInfo, threadToCheck, forBurning, destinationDirPerProducts);
    }

    /**
     * Chooses one preparation path in this order: kit or provini category, carnival auto types,
     * do-it-yourself with cliché, simple gadget, finished files, page-based import. Every path
     * requires InfoInvio.montaggioLatoServer, so when it is false nothing is built.
     */
    private void buildProdotto(OrderInfoGui orderInfoGui, OrderInfo orderInfo, ThreadExtended threadToCheck, boolean forBurning, File destinationDirPerProducts) {

        ProdottoForEditing prodForEditing = fileProdotti.getHtProdotti().get(idGruppo);

        Categoria categoria = null;
        if (prodForEditing != null) {
            categoria = MenuUtils.getCategoriaPerId(prodForEditing.prodottoPerMenu.idCategoria, this.fileProdotti);
        }

        // With destinationDirPerProducts the output goes to
        // <destinationDirPerProducts>/<albumFolderName> instead of the order's prod folder.
        File destinationProductFolder = getProdottoFolder(orderInfo);
        if (destinationDirPerProducts != null) {
            destinationProductFolder = new File(destinationDirPerProducts, this.albumFolderName);
        }

        String originalImageDirPath = destinationProductFolder.getAbsolutePath() + "/" + "original";

        File originalDir = new File(originalImageDirPath);
        File originalSizesDir = new File(originalDir.getParentFile(), "original_sizes");
        File tmpDir = new File(originalDir.getParentFile(), ".tmp");

        // Kit and provini need the full folder skeleton before buildKit_Provini writes resized
        // images into original, their .sizes into original_sizes and thumbnails into thumbs.
        if (InfoInvio.montaggioLatoServer && categoria != null && (categoria.isKit() || categoria.isProvini())) {
            originalSizesDir.mkdirs();
            originalDir.mkdirs();
            tmpDir.mkdirs();
            new File(destinationProductFolder + File.separator + "pages").mkdirs();
            new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
            new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

            // The flag is set before the work, so isReadyForInvio already reports true while the
            // images are still being prepared.
            flgCartellaProgettoInPreparazione = true;

            buildKit_Provini(orderInfoGui, threadToCheck, orderInfo, originalDir, originalSizesDir, tmpDir, forBurning);

            flgCartellaProgettoPronta = true;

        } else if (prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("happyFrameAuto")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto")) {
            String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

            originalSizesDir.mkdirs();
            originalDir.mkdirs();
            tmpDir.mkdirs();
            new File(destinationProductFolder + File.separator + "pages").mkdirs();
            new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
            new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

            copyProdottiFilesInAlbumDir(orderInfoGui, destinationAlbumPath, null);

            OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalTmp = getOpzioniStampaOffsetMinimal(orderInfo);
            if (opzioniStampaOffsetMinimalTmp != null && opzioniStampaOffsetMinimalTmp.isLogoDaInviareSeparatamente()) {
                OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande = opzioniStampaOffsetMinimalTmp.getOpzioniCartellinaCarnevaleGrande();
                if (opzioniCartellinaCarnevaleGrande != null) {
                    String pathLogo = opzioniCartellinaCarnevaleGrande.getPathLogoFotografo();
                    if (pathLogo != null && !pathLogo.isEmpty()) {
                        // A configured logo that no longer exists stops the build with a
                        // C_TableItemException naming the path; an empty path simply skips the
                        // logo.
                        if (!new File(pathLogo).exists()) {
                            throw new C_TableItemException("File not Found:", new FileNotFoundException(), "", pathLogo, 0);
                        }
                        File dstFile = new File(destinationAlbumPath, StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
                        FileUtilities.copyFile(pathLogo, dstFile);
                    }
                }
            }

            flgCartellaProgettoInPreparazione = true;

            importaRaggruppamenti(orderInfoGui, destinationAlbumPath, prodForEditing, forBurning, 200, threadToCheck, true);

            flgCartellaProgettoPronta = true;

        } else if (prodForEditing != null && InfoInvio.montaggioLatoServer && ProdottoForMenu.isFaiDaTeConCliche(prodForEditing.prodottoPerMenu.getTipoFaiDaTe())) {
            String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

            originalSizesDir.mkdirs();
            originalDir.mkdirs();
            tmpDir.mkdirs();
            new File(destinationProductFolder + File.separator + "pages").mkdirs();
            new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
            new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

            copyProdottiFilesInAlbumDir(orderInfoGui, destinationAlbumPath, null);

            // Reads the cached opzioniStampaOffsetMinimal field directly, so it must have been
            // loaded earlier, for example by save; an empty cliché path skips the cliché import.
            if (opzioniStampaOffsetMinimal.getPathFileCliche() != null && opzioniStampaOffsetMinimal.getPathFileCliche().length() > 0) {

                importaCliche(opzioniStampaOffsetMinimal.getPathFileCliche(), destinationAlbumPath, 200);

            }

            flgCartellaProgettoInPreparazione = true;

            // tmp.infos is an empty marker created in the order's project folder, even when
            // destinationDirPerProducts is used; a failure to create it is ignored.
            File f = new File(getProdottoFolder(orderInfo), "tmp.infos");
            try {
                f.createNewFile();
            } catch (IOException ex) {

            }

            flgCartellaProgettoPronta = true;

        } else if (prodForEditing != null && InfoInvio.montaggioLatoServer && gadgetInfos != null
                && prodForEditing.prodottoPerMenu.advancedGadgetOptions == null) {
            // Simple gadgets get no folder skeleton; buildImageForGadget either crops in memory or
            // copies the original for burning.
            buildImageForGadget(destinationDirPerProducts, forBurning);
        } else {
            if (prodForEditing != null && InfoInvio.montaggioLatoServer && !isBuildFromTavolozza()) {
                DoubleDimension formato = null;
                // The print format comes from the offset-single options and is turned to match the
                // orientation: a 20 x 30 format marked vertical becomes DoubleDimension(30, 20).
                // For other products formato stays null and buildProductWithoutTavolozza rejects
                // it.
                if (prodForEditing.prodottoPerMenu.isOffsetSingolo()) {
                    if (opzioniStampaOffsetLiberoSingolo == null) {
                        opzioniStampaOffsetLiberoSingolo = getOpzioniStampaOffsetLiberoSingolo(orderInfo);
                    }
                    double w = opzioniStampaOffsetLiberoSingolo.getFormatoOffset().getWidth();
                    double h = opzioniStampaOffsetLiberoSingolo.getFormatoOffset().getHeight();
                    if (opzioniStampaOffsetLiberoSingolo.isVerticale()) {
                        formato = new DoubleDimension(h, w);
                    } else {
                        formato = new DoubleDimension(w, h);
                    }
                }

                originalSizesDir.mkdirs();
                originalDir.mkdirs();
                tmpDir.mkdirs();

                flgCartellaProgettoInPreparazione = true;

                buildProductWithoutTavolozza(orderInfoGui, threadToCheck, orderInfo, originalDir, originalSizesDir, tmpDir, formato, forBurning);

                flgCartellaProgettoPronta = true;
            } else if (InfoInvio.montaggioLatoServer) {

                // The personalised carnival folder first imports its groupings with
                // ordineDaChiudere false (no tmp.infos) and clears the preparation flag, then
                // continues with the normal page import below.
                if (prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto")) {

                    String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

                    originalSizesDir.mkdirs();
                    originalDir.mkdirs();
                    tmpDir.mkdirs();
                    new File(destinationProductFolder + File.separator + "pages").mkdirs();
                    new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
                    new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

                    copyProdottiFilesInAlbumDir(orderInfoGui, destinationAlbumPath, null);

                    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalTmp = getOpzioniStampaOffsetMinimal(orderInfo);
                    if (opzioniStampaOffsetMinimalTmp != null && opzioniStampaOffsetMinimalTmp.isLogoDaInviareSeparatamente()) {
                        OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande = opzioniStampaOffsetMinimalTmp.getOpzioniCartellinaCarnevaleGrande();
                        if (opzioniCartellinaCarnevaleGrande != null) {
                            String pathLogo = opzioniCartellinaCarnevaleGrande.getPathLogoFotografo();
                            if (pathLogo != null && !pathLogo.isEmpty()) {
                                if (!new File(pathLogo).exists()) {
                                    throw new C_TableItemException("File not Found:", new FileNotFoundException(), "", pathLogo, 0);
                                }
                                File dstFile = new File(destinationAlbumPath, StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
                                FileUtilities.copyFile(pathLogo, dstFile);
                            }
                        }
                    }
                    flgCartellaProgettoInPreparazione = true;

                    importaRaggruppamenti(orderInfoGui, destinationAlbumPath, prodForEditing, forBurning, 200, threadToCheck, false);
                    flgCartellaProgettoInPreparazione = false;
                }

                String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

                String pagesPath = destinationAlbumPath + File.separator + "pages";

                // Page import resolves resources from the product's working path when the product
                // is known, otherwise from the application path.
                String applicationPath = orderInfoGui.getApplicationPath();
                if (prodForEditing != null) {
                    applicationPath = prodForEditing.prodottoPerMenu.workingPath;
                }

                new File(destinationAlbumPath + File.separator + "original_sizes").mkdir();
                new File(destinationAlbumPath + File.separator + "original").mkdir();

                flgCartellaProgettoInPreparazione = true;

                try {

                    //creo le immagini originali
                    OpzioniGenius opzioniGeniusLocal = getOpzioniGenius(orderInfo);
                    // getOpzioniGenius also stores the object in the opzioniGenius field, so the
                    // field passed on is the one just checked.
                    if (opzioniGeniusLocal != null) {
                        buildExtraFilesForGenius(orderInfoGui, threadToCheck, opzioniGenius, originalDir, originalSizesDir, tmpDir, true, forBurning);
                    }

                    // Offset-single attachments are imported at 200 dpi with a maximum size chosen
                    // by whether the options are for a display folder with groups; a zero maximum
                    // attachment count skips them.
                    if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati() != 0) {
                        ArrayList<CImageListItem> listaItemsAllegati = opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati();
                        if (opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore()) {
                            if (listaItemsAllegati != null && listaItemsAllegati.size() > 0) {
                                importaAllegati(listaItemsAllegati, destinationAlbumPath, OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI, true, 200, false);
                            }
                        } else {
                            if (listaItemsAllegati != null && listaItemsAllegati.size() > 0) {
                                importaAllegati(listaItemsAllegati, destinationAlbumPath, OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM, true, 200, false);
                            }
                        }
                    }

                    // Generic products with a minimum attachment count fail when fewer attachments
                    // are stored. The limit is the first format in cm times 10, so a 15 x 20 cm
                    // format gives 150 x 200 mm, and images are scaled down only when larger.
                    if (prodForEditing != null && prodForEditing.prodottoPerMenu.getNumMinFilesAllegati() != null) {
                        Integer numMinFilesAllegatiPerProdottoGenerico = prodForEditing.prodottoPerMenu.getNumMinFilesAllegati();
                        ArrayList<CImageListItem> listaItemsAllegati = getListaItemsAllegati();
                        if (listaItemsAllegati == null || listaItemsAllegati.size() < numMinFilesAllegatiPerProdottoGenerico) {
                            throw new C_RuntimeExceptionForEndUser("Il numero di files allegati non risulta sufficiente.");
                        }
                        if (listaItemsAllegati.size() > 0) {
                            double wCM = prodForEditing.prodottoPerMenu.listaFormati.get(0).w;
                            double hCM = prodForEditing.prodottoPerMenu.listaFormati.get(0).h;
                            Dimension maxxSizeMM = new Dimension((int) (wCM * 10), (int) (hCM * 10));
                            importaAllegati(listaItemsAllegati, destinationAlbumPath, maxxSizeMM, true, 200, true);
                        }
                    }

                    //creo l'album del lavoro per il lato server
                    ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                    //copio anche i font richiesti da questo progetto
                    RecursiveFileVital dirConFontToRegister = new RecursiveFileVital(orderInfoGui.getApplicationPath() + "/" + "fonts");
                    // Image size optimisation is on unless the build is for burning, and fonts are
                    // collected from the application's "fonts" folder.
                    importaLavoro(orderInfoGui, threadToCheck, pagesPath, destinationAlbumPath, applicationPath, !forBurning, dirConFontToRegister, prodottoPro, opzioniGeniusLocal);

                } catch (C_RuntimeExceptionForEndUser e) {
                    try {//in caso di errore bloccante elimino la cartella della foto incriminata
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "original_sizes").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "thumbs").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "gns_pages").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "original").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "po.infos").deleteThis();
                        ticketAlbumOnServer = null;
                        if (!orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName + ".ticketAlbumOnServer", ticketAlbumOnServer)) {
                            orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName, "ticketAlbumOnServer", ticketAlbumOnServer);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    throw e;
                }
                // Not reached when the import throws, so a failed build leaves
                // flgCartellaProgettoPronta false and needMontaggio keeps reporting work.
                flgCartellaProgettoPronta = true;
            }
        }
    }

	/**
	 * Converts every .gns page of gnsPages into a self-contained page in <albumPath>/gns_pages and
	 * finally writes po.infos. Four global switches of the imaging library are set for the import
	 * and restored in the finally block, so calls from several threads at once would share them.
	 */
	public static void importaLavoro (OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,String gnsPages,String albumPath,String applicationPath,boolean optimizeImageSize,RecursiveFileVital dirConFontToRegister,ProdottoPro prodottoPro,OpzioniGenius opzioniGeniusLocal) {
		
		String folderName = "";
		if (albumPath != null) {
			folderName = new File(albumPath).getName();
		}
		
		System.out.println("importaLavoro... albumFolderName="+folderName);
				
		boolean checkForGeniusFolder = true;
		
		// listRecursiveFiles is used with ".gns", so pages in subfolders of gnsPages are imported
		// as well.
		RecursiveFileVital fdPages[] = new RecursiveFileVital(gnsPages).listRecursiveFiles(".gns",true);
		
		FontsUtil.loadSystemFontInfos(dirConFontToRegister);

		
		boolean oldFlgUseVirtualIamges = GenericImageFactory.isFlgUseVirtualImages();
		GenericImageFactory.setFlgUseVirtualImages(true);

		boolean oldIsMakeImportForAbsolutePathImages = ImagingTable.isMakeImportForAbsolutePathImages();
		ImagingTable.setMakeImportForAbsolutePathImages(true);
		
		boolean oldIsLoadFilesDisabled = Effects.isLoadFilesDisabled();
		Effects.setLoadFilesDisabled(true);

		String oldWorkingDirName = TableItemGenericImage.workingDir;
		TableItemGenericImage.workingDir = "original";
		try {
			// checkForGeniusFolder is always true here, so an empty pages folder always stops the
			// import with an end-user error.
			if ((fdPages == null || fdPages.length<=0) && checkForGeniusFolder) {
				throw new C_RuntimeExceptionForEndUser("Impossibile Trovare i files di Lavoro gns.");
			}
			
			double min_dpi = 200.0;
			// 200 dpi times 0.3937 inches per centimetre gives 78.74 dots per centimetre, the
			// resolution used for every page below.
			double dblDotPerCentimeter = min_dpi*0.3937; //dblDotPerCentimeter = dot_per_inc * inc_per_centimeter

			
			RecursiveFileVital fdImportedPageDir = new RecursiveFileVital(albumPath+File.separator+"gns_pages");
			fdImportedPageDir.mkdir();
			String destinationPathForOsInfo;
			try {
					// The operating system name is written to os_info as plain text; any failure
					// is printed and the import continues.
					String osName = SystemUtils.getOSName();
					if (osName != null && !osName.isEmpty()) {
						destinationPathForOsInfo = albumPath+File.separator+"os_info";
						FileUtilities.stringToFile(osName, destinationPathForOsInfo);					
					}
			}catch (Throwable t) {
				t.printStackTrace();
				System.out.println("Errore nella scrittura del file Os_info");				
			}

			copyProdottiFilesInAlbumDir(orderInfoGui,albumPath,prodottoPro);
			
			if (opzioniGeniusLocal != null && ( opzioniGeniusLocal.isWithSerigrafia() || opzioniGeniusLocal.isWithPackagingTradizionale() || opzioniGeniusLocal.isWithPackagingMDF() || opzioniGeniusLocal.isWithCartaSpecial())) {
				copyCustomFilesPerClienteInPersonalAlbumDir(orderInfoGui,albumPath);
			}

		
			// Import information for all pages is built once up front, so an image shared by
			// several pages is prepared only once.
			Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles = ImagingTableLibrary.buildInfosForImportFiles(fdPages, fdImportedPageDir , min_dpi,optimizeImageSize);
	
			for (int i=0;(fdPages!=null) && (i<fdPages.length);i++) {
				
				try {
					// Abort requests from the controlling thread are checked before each page and
					// turned into RuntimeException, because this method declares no checked
					// exceptions.
					if (threadToCheck != null) {
						threadToCheck.checkTeamThreads();
						try {
							ThreadExtended.testThreadRunStatus(threadToCheck, "");
						} catch (ThreadAbortedByApplication ex) {
							throw new RuntimeException(ex);
						} catch (ThreadCustomAborterException ex) {
							throw new RuntimeException(ex);
						}
					}

					System.out.println("IMPORT PER PAGINA "+fdPages[i].getName());
					
					RecursiveFileVital fdDstFileGns = new RecursiveFileVital(fdImportedPageDir.getAbsolutePath()+File.separator+fdPages[i].getName());
					
					// Makes the import resumable: a destination page that already exists and
					// parses as valid XML is kept, an invalid one is deleted and rebuilt, and a
					// delete failure stops with error 332.
					if (fdDstFileGns.exists()) {
						
						if (xmlUtilities.verifyFileXml(fdDstFileGns.getAbsolutePath(),true)) {
							continue;
						}
						else if (!fdDstFileGns.delete()){
							throw new C_RuntimeExceptionForEndUser("Problemi nella scrittura dei files gns (332).");
						}
						
					}
					
					Document xmlDoc;
					
					xmlDoc = xmlUtilities.fileToXmlDocument(fdPages[i].getAbsolutePath(),true);
					
					// formato holds the page size in millimetres; the table size in pixels is mm /
					// 10 * 78.74, so a page 300 mm wide becomes round(2362.2) = 2362 px.
					String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(),"formato");
					Dimension imagingTableSizePX = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);


					//Calcolo dimensioni supportImage: il formato e' in mm, diviso 10 per avere i cm e moltiplicato per i punti per cm
			
					
					imagingTableSizePX.width = (int) Math.round(imagingTableSizePX.width / 10.0 * dblDotPerCentimeter); 
					imagingTableSizePX.height = (int) Math.round(imagingTableSizePX.height / 10.0 * dblDotPerCentimeter); 
					ImagingTable imagingTableTmp = new ImagingTable(imagingTableSizePX,albumPath, applicationPath, null);
					
					imagingTableTmp.setFlgCheckRotation(false); //in questo caso non occorre verificare la necessita di ruotare pagine
					imagingTableTmp.setFlgUseWorkingMaskAndBackgroundInsetadOfOriginal(true);

					imagingTableTmp.useForImport2(dblDotPerCentimeter);
					
					// The virtual-image switch is set again for every page, so it holds even if
					// page processing changed it.
					GenericImageFactory.setFlgUseVirtualImages(true);
					
					imagingTableTmp.setXmlInfos(xmlDoc);
					imagingTableTmp.importTableImages(optimizeImageSize,htInfoPerImportFiles);

					imagingTableTmp.importFonts();		
					xmlDoc = imagingTableTmp.getXmlInfos();
					
					//aggiunto info su dimensione di stampa
					xmlUtilities.addNodeTo(xmlDoc,"pageinfo","formato",formatoAlbum);
					
					// Each page is written and then re-read; an unreadable result stops the import
					// with error 333 instead of leaving a broken page.
					xmlUtilities.writeXmlFile(xmlDoc,fdDstFileGns.getAbsolutePath(),true);
					
					if (xmlUtilities.verifyFileXml(fdDstFileGns.getAbsolutePath(), true) == false){
						throw new C_RuntimeExceptionForEndUser("Problemi nella scrittura dei files gns (333).");
					}
					
					imagingTableTmp.destroy();
				}
				catch (C_TableItemException ex) {
					// Table item errors get the 1-based page number attached before being
					// rethrown, so the message can point at the failing page.
					ex.setPageNumber(i+1);
					throw ex;
				}
				
			}// end for
			
			// After the loop at least one .gns file must exist in gns_pages, otherwise the
			// preparation is reported as failed with error 479.
			if (checkForGeniusFolder && ( (fdImportedPageDir.exists() == false) || (fdImportedPageDir.listRecursiveFiles(".gns",true).length <=0))) {
				throw new C_RuntimeExceptionForEndUser("La procedura di preparazione dei files ha riscontrato un problema (479).");
			
			}
			
			Document xmlDoc = xmlUtilities.buildXmlDocument("pageinfo");
			xmlUtilities.addNodeTo(xmlDoc,"pageinfo","descrizione","");
			xmlUtilities.addNodeTo(xmlDoc,"pageinfo","sofrware","po");
			RecursiveFileVital fdAlbumInfo = new RecursiveFileVital(albumPath + File.separator + "po.tmp");
			xmlUtilities.writeXmlFile(xmlDoc,fdAlbumInfo.getAbsolutePath(),true);
			// po.infos is written as po.tmp and then moved into place, so it only appears under
			// its final name once complete; its presence marks a finished import.
			fdAlbumInfo.moveTo(albumPath+File.separator+"po.infos");
			
		}
		
		finally {
			GenericImageFactory.setFlgUseVirtualImages(oldFlgUseVirtualIamges);
			ImagingTable.setMakeImportForAbsolutePathImages(oldIsMakeImportForAbsolutePathImages);
			TableItem.flgHDMode = false;
			TableItemGenericImage.workingDir = oldWorkingDirName;
			Effects.setLoadFilesDisabled(oldIsLoadFilesDisabled);
			
			FontsUtil.freeSystemFontInfos();
		}
		
		TableItem.flgHDMode = false;
		TableItemGenericImage.workingDir = oldWorkingDirName;
		
		GenericImageFactory.setFlgUseVirtualImages(oldFlgUseVirtualIamges);
		ImagingTable.setMakeImportForAbsolutePathImages(oldIsMakeImportForAbsolutePathImages);
		Effects.setLoadFilesDisabled(oldIsLoadFilesDisabled);
	}


	/**
	 * Copies the cliché file into "allegati", writes a 99x99 thumbnail to allegati_thumbs and a
	 * .sizes description to allegati_sizes; files without a preview get a white 99x99 placeholder
	 * image for thumbnail and sizes.
	 */
	private void importaCliche(String pathFileCliche,String destinationAlbumPath,int DPI) {
		
		RecursiveFileVital fdFileCliche = new RecursiveFileVital(pathFileCliche);
		RecursiveFileVital fdTmp;
		
		fdTmp = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_thumbs");
		if (!fdTmp.exists()){
			fdTmp.mkdir();
		}
	
		fdTmp = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes");
		if (!fdTmp.exists()){
			fdTmp.mkdir();
		}
		
		fdTmp = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati");
		if (!fdTmp.exists()){
			fdTmp.mkdir();
		}
		
		
		String dstThumbPath;
		GenericImage imgTmp = null;
		Document xmlDoc;

		String fileNameWithExtention = fdFileCliche.getName();

		RecursiveFileVital fdDstFile = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati"+File.separator+fileNameWithExtention);
		RecursiveFileVital fdFileSizesTmp = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithExtention+".tmp");
		RecursiveFileVital fdFileSizes = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithExtention+".sizes");
		RecursiveFileVital fdFileSizesSent = new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithExtention+".sizes_sent");
		
		// gia' importato
		if (fdDstFile.exists() && ( fdFileSizes.exists() || fdFileSizesSent.exists()) ) return;

		fdFileCliche.copyThisTo(fdDstFile.getAbsolutePath());
		
		dstThumbPath = destinationAlbumPath+File.separator+"allegati_thumbs"+File.separator+fileNameWithExtention;
	
		if (FileUtilities.isFileWithPreview(pathFileCliche)){
		
			imgTmp = GenericImageFactory.readImage(pathFileCliche);
		
		}
		else{
			imgTmp=GenericImageFactory.buildGenericImage(99, 99,3);
			imgTmp.fill(Color.white);
		}
	
		Dimension sizeCurrentImageFromFile = imgTmp.getDimension();
		Dimension sizeDstFile = imgTmp.getDimension();
		
		//Salvo la thumb del clichè 
		imgTmp = imgTmp.scale(99,99,false);
		imgTmp.saveAs(dstThumbPath,0.95F,null);

		imgTmp = null;

		// Scrivo i dati esatti del clichè nel file .sizes 
		fdFileSizes.getParentFile().mkdir();
		xmlDoc = xmlUtilities.buildXmlDocument("sizes");
		xmlUtilities.addNodeTo(xmlDoc,"sizes","width",String.valueOf(sizeDstFile.width));
		xmlUtilities.addNodeTo(xmlDoc,"sizes","height",String.valueOf(sizeDstFile.height));
		xmlUtilities.addNodeTo(xmlDoc,"sizes","wfromfile",String.valueOf(sizeCurrentImageFromFile.width));
		xmlUtilities.addNodeTo(xmlDoc,"sizes","hfromfile",String.valueOf(sizeCurrentImageFromFile.height));
		xmlUtilities.addNodeTo(xmlDoc,"sizes","worigin",String.valueOf(sizeCurrentImageFromFile.width));
		xmlUtilities.addNodeTo(xmlDoc,"sizes","horigin",String.valueOf(sizeCurrentImageFromFile.height));
		// The .sizes file is written as .tmp and then moved, so a .sizes file only ever appears
		// complete.
		xmlUtilities.writeXmlFile(xmlDoc,fdFileSizesTmp.getAbsolutePath(),false);
		fdFileSizesTmp.moveTo(fdFileSizes.getAbsolutePath());
	}
	
	
	/**
	 * Rebuilds the carnival groupings: every image found under the folder is copied into
	 * allegati/.carnevale, then each remaining XML file, in Windows-style sorted order, is built
	 * as attachments by ItemForCollectionInfos, while the order-info and carnival configuration
	 * files are copied into .carnevale instead.
	 */
	private void importaRaggruppamenti (OrderInfoGui orderInfoGui,String destinationAlbumPath,ProdottoForEditing prodottoForEditing,boolean forBurning,int DPI,ThreadExtended threadToCheck,boolean ordineDaChiudere) {
		
		if (threadToCheck != null){
			threadToCheck.checkTeamThreads();
			try {
				ThreadExtended.testThreadRunStatus(threadToCheck, "");
			} catch (ThreadAbortedByApplication ex) {
				throw new RuntimeException(ex);
			} catch (ThreadCustomAborterException ex) {
				throw new RuntimeException(ex);
			}
		}
		
		RecursiveFileVital orderDir = new RecursiveFileVital(destinationAlbumPath);
		
		copyProdottiFilesInAlbumDir(orderInfoGui,destinationAlbumPath,null);
		
		//importare files di Confgurazione
		File fdConfDirName = new File( orderDir.getAbsolutePath()+File.separator+"allegati"+File.separator+".carnevale");
	
		if(!fdConfDirName.exists()){
			fdConfDirName.mkdirs();
		}
		
		// The image list is taken before the copies are made, so copies in .carnevale made by this
		// loop are not listed again.
		RecursiveFileVital listaFilesJpg[] = orderDir.listRecursiveFilesImages(true,true,false);
		for (int j=0;j<listaFilesJpg.length;j++){
			listaFilesJpg[j].copyThisTo(fdConfDirName.getAbsolutePath());
		}

		RecursiveFileVital listaElementiPerOrdine[] = orderDir.listRecursiveFiles(".xml",true);
		FileUtilities.ordinaVettoreFileStileWindows(listaElementiPerOrdine);
		String carnevaleConfigurationFileName = orderInfoGui.getFileProdotti().getCarnevaleConfigurationFileName();
		
		// An empty or missing configured name falls back to ConfigurationFileCarnevale.FILE_NAME.
		if (carnevaleConfigurationFileName == null || carnevaleConfigurationFileName.isEmpty()){
			carnevaleConfigurationFileName = ConfigurationFileCarnevale.FILE_NAME;
		}
		
		int index = 0;
		
		for (int j=0; j<listaElementiPerOrdine.length; j++) {		
			

			// index grows for every XML file, including the skipped ones, so files keep positional
			// numbers. Example: sorted list [a.xml, <order info>, b.xml] gives b.xml index 3.
			index++;
			
			
			
			// These fixed names are the product, configuration and packaging files copied in by
			// copyProdottiFilesInAlbumDir; they are skipped so they are not built as groupings.
			if (listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME)==false
					) {
		
				if (listaElementiPerOrdine[j].getName().equals(InfoCollection.ORDER_INFO_FILE_NAME)==false
						&& listaElementiPerOrdine[j].getName().equals(carnevaleConfigurationFileName) == false) {
					
					if (listaElementiPerOrdine[j].getName().equals("prevProAcc.xml")==false) {
							ItemForCollectionInfos currItemForCollectionInfos = new ItemForCollectionInfos(listaElementiPerOrdine[j].getAbsolutePath());
							try {

								currItemForCollectionInfos.maxSizePXForBuilding = ItemForCollectionInfos.maxSizePXForBuildingDefault;
								
								// Cartellina carnevale grande uses its own maximum pixel size when
								// building attachments; every other product type uses the default.
								if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande")) {
									currItemForCollectionInfos.maxSizePXForBuilding = ItemForCollectionInfos.maxSizePXForBuildingForCartellinaCarnevaleGrande;
								}
								
								currItemForCollectionInfos.buildAsAllegati(orderInfo,threadToCheck, index, orderDir);
							}
							catch (Exception ex) {
								ex.printStackTrace();
								// Any failure of one grouping aborts the whole import, wrapped in
								// a C_RuntimeException with a fixed message.
								throw new C_RuntimeException("Si e' verificato un errore! Impossibile completare l'operazione!",ex);
							}

					}
									
				}
				else {
					
					// file di configurazione: copiato nella cartella .carnevale
					listaElementiPerOrdine[j].copyThisTo(fdConfDirName.getAbsolutePath());
				}
			}// end if !ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME
		}// end for j
		
		// With ordineDaChiudere true the empty tmp.infos marker is created in the order's project
		// folder; a creation failure is ignored.
		if (ordineDaChiudere == true) {
			
			File f = new File(getProdottoFolder(orderInfo), "tmp.infos");
			try {
				f.createNewFile();
			} catch (IOException ex) {
			}
			
		}
	}
	
	/**
	 * Counts the files a grouping import will upload: for every XML file that is not a
	 * configuration or product file, the sizes of its file list and its cover file list are added
	 * together.
	 */
	private int getNumFilesPerRaggruppamenti(String destinationAlbumPath){
		int result = 0;
		
		RecursiveFileVital orderDir = new RecursiveFileVital(destinationAlbumPath);

		RecursiveFileVital listaElementiPerOrdine[] = orderDir.listRecursiveFiles(".xml",true);
		FileUtilities.ordinaVettoreFileStileWindows(listaElementiPerOrdine);
		
		int index = 0;
		
		for (int j=0;j<listaElementiPerOrdine.length;j++) {		
			
			index++;
			
			if (			
					listaElementiPerOrdine[j].getName().equals(InfoCollection.ORDER_INFO_FILE_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ConfigurationFileCarnevale.FILE_NAME) == false
					
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME)==false

					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME)==false
					&& listaElementiPerOrdine[j].getName().equals(ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME)==false
					
					&& (listaElementiPerOrdine[j].getName().equals("prevProAcc.xml")==false) 
				) {
				
				ItemForCollectionInfos currItemForCollectionInfos = new ItemForCollectionInfos(listaElementiPerOrdine[j].getAbsolutePath());
				
				if (currItemForCollectionInfos.getListaFilesPath() != null) {				
					result = result + currItemForCollectionInfos.getListaFilesPath().size();
				}
				if (currItemForCollectionInfos.getListaFilesPathForCopertina() != null) {				
					result = result + currItemForCollectionInfos.getListaFilesPathForCopertina().size();
				}

			}// end if !ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME
		}// end for j
		return result;
	}

	  /**
	   * Imports attachments named by their position: item i becomes the file for index i formatted
	   * by rendiNumeroA3Cifre, plus "_ad" for adapted prints, with a .jpg copy in allegati, a
	   * 99x99 thumbnail in allegati_thumbs and a .sizes file in allegati_sizes.
	   */
	  private void importaAllegati(ArrayList<CImageListItem> listaItemsAllegati,String destinationAlbumPath,Dimension maxxSizeMM,boolean ignoreOrientation,int DPI,boolean scaleOnlyIfNeeded) {
         RecursiveFileVital fdTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_thumbs"); 
     	if (!fdTmp.exists()) {fdTmp.mkdir();}
     	fdTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"); 
     	if (!fdTmp.exists()) {fdTmp.mkdir();}
     	fdTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati"); 
		if (!fdTmp.exists()) {fdTmp.mkdir();}

		CImageListItem currentItem=null;
     	
     	for (int i=0;i<listaItemsAllegati.size();i++){
     		try {
     			 GenericImage imgTmp=null;
    			currentItem=listaItemsAllegati.get(i);
    			 String fileNameWithoutExtension=StringUtilities.rendiNumeroA3Cifre(i);
                 if (currentItem.stampaAdattata) fileNameWithoutExtension+="_ad";
                 RecursiveFileVital fdDstFile= new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati"+File.separator+fileNameWithoutExtension+".jpg");
     			 RecursiveFileVital fdFileSizesTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithoutExtension+".jpg"+".tmp");
     			 RecursiveFileVital fdFileSizes=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithoutExtension+".jpg"+".sizes");
     			 RecursiveFileVital fdFileSizesSent=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithoutExtension+".jpg"+".sizes_sent");
     			 // An attachment is processed again when its jpg is missing or when neither .sizes
     			 // nor .sizes_sent exists, so completed or uploaded items are skipped on a
     			 // repeated build.
     			 if(!fdDstFile.exists()||(!fdFileSizes.exists() && !fdFileSizesSent.exists())){
     			     imgTmp=new GenericJaiImage(JAIUtils.loadTiledImage(currentItem.fileInfo.fullPath));
     			     //cancello la parte eccedente prima del ritaglio
     		  		   if (!currentItem.stampaAdattata && (currentItem.cropRectOnPreview != null)) {
     		   
     			  			// Cropping is applied only to non-adapted prints that have a crop
     			  			// rectangle from the preview; all attachments may still be rotated and
     			  			// scaled.
     			  			imgTmp = cropAndScaleAllegatoIfNeeded(imgTmp, currentItem,true,DPI,maxxSizeMM,scaleOnlyIfNeeded);
     					}else {
     						imgTmp = cropAndScaleAllegatoIfNeeded(imgTmp, currentItem,false,DPI,maxxSizeMM,scaleOnlyIfNeeded);
     					}
     		            
     		            Dimension sizeCurrentImageFromFile=imgTmp.getDimension();
     		    
     		             String dstThumbPath=destinationAlbumPath+File.separator+"allegati_thumbs"+File.separator+fileNameWithoutExtension+".jpg";
     		 			 Dimension sizeDstFile=imgTmp.getDimension();
     		 			// The full-size image is saved with an embedded thumbnail taken from the
     		 			// source file; the .sizes file then records the processed size as both
     		 			// width/height and the from-file and origin values.
     		 			imgTmp.saveAsWithThumbnail(fdDstFile.getAbsolutePath(),currentItem.fileInfo.fullPath);

     		 			imgTmp=imgTmp.scale(99, 99,false);
     		 			imgTmp.saveAsWithoutIcc(dstThumbPath, 0.95f);
     		 			 imgTmp=null;
     		 			fdFileSizes.getParentFile().mkdir();
     		 			Document xmlDoc=xmlUtilities.buildXmlDocument("sizes");
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","width",String.valueOf(sizeDstFile.width));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","height",String.valueOf(sizeDstFile.height));
     		 			
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","wfromfile",String.valueOf(sizeCurrentImageFromFile.width));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","hfromfile",String.valueOf(sizeCurrentImageFromFile.height));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","worigin",String.valueOf(sizeCurrentImageFromFile.width));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","horigin",String.valueOf(sizeCurrentImageFromFile.height));
     		 			xmlUtilities.writeXmlFile(xmlDoc, fdFileSizesTmp.getAbsolutePath(),false);
    					fdFileSizesTmp.moveTo(fdFileSizes.getAbsolutePath());
     			}
     			
    			
     		}catch (Throwable t){
     			// Any failure for one attachment stops the whole import and is rethrown as a
     			// C_TableItemException carrying the source path and the attachment's index.
     			String pathFile=currentItem.fileInfo.fullPath;
     			String exceptionMessage="";
         		if (t.getMessage()!=null) exceptionMessage=t.getMessage();
         		C_TableItemException result=new C_TableItemException(exceptionMessage,t,"",pathFile,i);
         		throw result;
     		}
     	}
     	
     
     }
	  
	  /**
	   * Produces the print image for one attachment: applies the pre-rotation, converts the
	   * maximum print size from mm to px at DPI, matches orientations, crops to the print aspect
	   * ratio using the preview rectangle when requested, then scales to the print size.
	   */
	  private GenericImage  cropAndScaleAllegatoIfNeeded(GenericImage  impOriginal,CImageListItem cImageListItem,boolean crop,int DPI,Dimension maxxSizeMM,boolean scaleOnlyIfNeeded){
		Rectangle rectCroppingPX=null;
		if (cImageListItem.cropRectOnPreview!=null) rectCroppingPX=new Rectangle(cImageListItem.cropRectOnPreview);
		if (cImageListItem.preRotationAngle!=null && cImageListItem.preRotationAngle.doubleValue()!=0.0) {
		    impOriginal=impOriginal.rotate(cImageListItem.preRotationAngle.doubleValue(), false);
		} 
		  Dimension formatoSampaPX=new Dimension(Sizes.mmTOpxByDPI(maxxSizeMM.width,DPI),Sizes.mmTOpxByDPI(maxxSizeMM.height,DPI));
		  
		  Dimension imgToElaborateSize=impOriginal.getDimension();
		  Dimension previewSizeInImagingTable=cImageListItem.previewSize;
	      // The print box is turned to the image's orientation. Example: a 3000x2000 landscape
	      // image and a 1000x1500 px portrait box give a 1500x1000 box.
	      if(((imgToElaborateSize.width<imgToElaborateSize.height) && (formatoSampaPX.width>formatoSampaPX.height))
	    		   || 
	    	 ((imgToElaborateSize.width>imgToElaborateSize.height) && (formatoSampaPX.width<formatoSampaPX.height))) {
	    	
	    	  int intTmp=formatoSampaPX.width;
	    	  formatoSampaPX.width=formatoSampaPX.height;
	    	  formatoSampaPX.height=intTmp;
	      }
		  if(crop) {
			  
		  	// A square image has no orientation of its own, so the crop rectangle's orientation
		  	// decides whether the print box is turned.
		  	if(imgToElaborateSize.width==imgToElaborateSize.height) {
		  		 if(rectCroppingPX!=null && (((rectCroppingPX.width<rectCroppingPX.height) && (formatoSampaPX.width>formatoSampaPX.height))
		  	    		   || 
		  	    	 ((rectCroppingPX.width>rectCroppingPX.height) && (formatoSampaPX.width<formatoSampaPX.height)))) {
		  	    	
		  	    	  int intTmp=formatoSampaPX.width;
		  	    	  formatoSampaPX.width=formatoSampaPX.height;
		  	    	  formatoSampaPX.height=intTmp;
		  	      }
		  	}

		  	   // When the preview's orientation differs from the image's, the image size used
		  	   // below is swapped so preview coordinates map onto the right axes.
		  	   if(((imgToElaborateSize.width<imgToElaborateSize.height) && (previewSizeInImagingTable.width>previewSizeInImagingTable.height))
			    		   || 
			    	 ((imgToElaborateSize.width>imgToElaborateSize.height) && (previewSizeInImagingTable.width<previewSizeInImagingTable.height))) {

			    	  int intTmp=imgToElaborateSize.width;
			    	  imgToElaborateSize.width=imgToElaborateSize.height;
			    	  imgToElaborateSize.height=intTmp;
			      }
			
			
		      double rapportoFormatoStampa=((double)formatoSampaPX.width/(double)formatoSampaPX.height);
			  double rapportoOriginalImage=((double)imgToElaborateSize.width/(double)imgToElaborateSize.height);
			  // With exactly equal aspect ratios no crop is made; any difference, even a rounding
			  // one, leads to cropping.
			  if(rapportoFormatoStampa!=rapportoOriginalImage) {
				  Rectangle rect=rectCroppingPX;
				  //basto scalare la dimensione dell'immagine a quella della tabellaimg
				
				  if (rect.x<=1) rect.x=0;
				  if (rect.y<=1) rect.y=0;
				  // Preview coordinates are scaled to image pixels: x 50 on a 500-wide preview of
				  // a 3000-wide image gives 300.
				  int x=Math.round((float)(rect.x*imgToElaborateSize.getWidth())/(float)previewSizeInImagingTable.getWidth());
				  int y=Math.round((float)(rect.y*imgToElaborateSize.getHeight())/(float)previewSizeInImagingTable.getHeight());
				  //calculate the scale ratio
				  double rapportoTaglio=Resize.getScale(imgToElaborateSize.width, imgToElaborateSize.height, formatoSampaPX.width, formatoSampaPX.height);
				  
				  int w=Math.round((float)(formatoSampaPX.width*rapportoTaglio));
				  int h=Math.round((float)(formatoSampaPX.height*rapportoTaglio));
				  // A crop that would run past the right or bottom edge is moved back by the
				  // overshoot: image width 3000, x 2000 and w 1500 give a deficit of -500, so x
				  // becomes 1500.
				  int scarto=(imgToElaborateSize.width - (x + w));
				  if (scarto<0) x+=scarto;
				  scarto=(imgToElaborateSize.height - (y + h));
				  if (scarto<0) y+=scarto;
				  impOriginal=impOriginal.getSubimage(x, y, w, h,true);
			  }
		  }
		 
		
		  // With scaleOnlyIfNeeded the image is only reduced, and only when a side exceeds the box
		  // by more than 10 px. Otherwise it is scaled whenever either side differs from the box
		  // by more than 10 px in either direction.
		  if(scaleOnlyIfNeeded) {
			  if(((impOriginal.getWidth()-10)>formatoSampaPX.width)||((impOriginal.getHeight()-10)>formatoSampaPX.height)) {
				  impOriginal=impOriginal.scale(formatoSampaPX.width, formatoSampaPX.height,true,false);
			  }
		  }else {
			  if(Math.abs(formatoSampaPX.width-impOriginal.getWidth())>10||Math.abs(formatoSampaPX.height-impOriginal.getHeight())>10) {
	        	 
				  impOriginal=impOriginal.scale(formatoSampaPX.width, formatoSampaPX.height,true,false);
			  } 
		  }
		 
	   return  impOriginal;
	  }
	
	/**
	 * Copies the Genius extras into originalDir, each with a .sizes file written via
	 * tmpDirPerSizes: the offset mini-book cover, the separate logo, the MagiciBook mp3 and the
	 * Dream collar and cover models. The options are saved on every exit so their mounted flags
	 * survive an interrupted build.
	 */
	public void buildExtraFilesForGenius(OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,OpzioniGenius opzioniGenius,File originalDir,File originalSizesDir,File tmpDirPerSizes,boolean withThumbs,boolean forBurning)
	{
		try
		{
			if (threadToCheck!=null)
			{
				threadToCheck.checkTeamThreads();
				ThreadExtended.testThreadRunStatus(threadToCheck, "");
			}
			originalSizesDir.mkdirs();
			tmpDirPerSizes.mkdirs();

			FormatoBookGenius formatoGenius=opzioniGenius.getFormatoBookGenius();
			OrdineMiniBookOffset ordineMiniBookOffset=opzioniGenius.getOrdineMiniBookOffset();
			if (ordineMiniBookOffset!=null && ordineMiniBookOffset.getQta().intValue()>0)
			{
				// For every order type listed here the offset cover is only marked as mounted,
				// without copying any image; all other types resize the user's cover image to the
				// Genius format.
				if (!opzioniGenius.isTypeOrderBase() && !opzioniGenius.isTypeOrderPremium() &&
						!opzioniGenius.isTypeOrderBaseDemo() && !opzioniGenius.isTypeOrderPremiumDemo() && !opzioniGenius.isTypeOrderMemory() &&
						!opzioniGenius.isTypeOrderDoubleBook() && !opzioniGenius.isTypeOrderPrestige() && !opzioniGenius.isTypeOrderDeluxe() &&
						!opzioniGenius.isTypeOrderSmartBook() && !opzioniGenius.isTypeOrderSilver() &&
						!opzioniGenius.isTypeOrderQuBook() && !opzioniGenius.isTypeOrderDreamLight() &&
						!opzioniGenius.isTypeOrderJBook() && !opzioniGenius.isTypeOrderEcoBook() && !opzioniGenius.isTypeOrderLikePRO_1())
				{
					// A cover already mounted in an earlier, interrupted run is not processed
					// again; a missing cover file stops the build with an end-user error.
					if (!ordineMiniBookOffset.isUserImagePathForCopertinaMounted())
					{
						String userImagePathForCopertinaOffset=ordineMiniBookOffset.getUserImagePathForCopertina();
						if (new File(userImagePathForCopertinaOffset).exists())
						{
							File dstFile=new File(originalDir,OpzioniGeniusStatic.COPERTINA_OFFSET_FILE_NAME);
							resizeAndWriteSizeFile(userImagePathForCopertinaOffset,dstFile,formatoGenius.width,formatoGenius.height,originalSizesDir,tmpDirPerSizes,false,withThumbs,forBurning);
							ordineMiniBookOffset.setUserImagePathForCopertinaMounted(true);
						}else throw new C_RuntimeExceptionForEndUser("Non e' stato trovato il file indicato per la copertina offset:\n"+userImagePathForCopertinaOffset);
					}
				}else ordineMiniBookOffset.setUserImagePathForCopertinaMounted(true);
			}

			if (opzioniGenius.isLogoDaInviareSeparatamente())
			{
				String pathLogo=opzioniGenius.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
				if (new File(pathLogo).exists())
				{
					File dstFile=new File(originalDir,StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
					FileUtilities.copyFile(pathLogo, dstFile);
					// The logo's .sizes records its real pixel size, whereas the mp3 and the Dream
					// models below get width and height 0 because they are not resized.
					String fileSizeName=dstFile.getName()+".sizes";
					Dimension imgSize=Resize.getImageSize(pathLogo);
					RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
					RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
					org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(imgSize.width));
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(imgSize.height));
					valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
					fileSizeTmp.moveTo(fileSize.getAbsolutePath());

				}else throw new C_TableItemException("File not Found:",new FileNotFoundException(),"",pathLogo,0);
			}

			String pathMp3=opzioniGenius.getPathMp3ForMagiciBook();
			if (pathMp3!=null && pathMp3.length()>0)
			{
				if (new File(pathMp3).exists())
				{
					File dstFile=new File(originalDir,OpzioniGeniusStatic.MP3_FOR_MAGICIBOOK_FILE_NAME);
					FileUtilities.copyFile(pathMp3, dstFile);

					String fileSizeName=dstFile.getName()+".sizes";
					RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
					RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
					org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(0));
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(0));
					valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
					fileSizeTmp.moveTo(fileSize.getAbsolutePath());
				}else throw new C_TableItemException("File not Found:",new FileNotFoundException(),"",pathMp3,0);
			}



			// Dream Light models are looked up under "dreamLight", other Dream products under
			// "dream", inside the folder chosen by format, Love/Color variant, full-bleed cover
			// and whether the cover or the collar is wanted.
			boolean isDream=opzioniGenius.isProdottoDream(fileProdotti);
			boolean isDreamLight=opzioniGenius.isProdottoDreamLight(fileProdotti);
			if (isDream || isDreamLight)
			{
				String nomeModello=opzioniGenius.getNomeModelloPerCollarinoDreamOrDreamLight();
				String modelliParentFolder="";
				if (isDreamLight) modelliParentFolder="dreamLight";
				else modelliParentFolder="dream";
				
				boolean isDreamLightLove=opzioniGenius.isProdottoDreamLightLove(fileProdotti);
				boolean isDreamLightColor=opzioniGenius.isProdottoDreamLightColor(fileProdotti);
				boolean isTaglioVivo=opzioniGenius.isWithCopertinaTaglioVivo();
				boolean isCopertina=false;
				String folderName=Dream.getFolderNameForModelliCollarinoDreamOrDreamLight(opzioniGenius.getFormatoBookGenius().nome, isDreamLightLove,isDreamLightColor,isTaglioVivo, isCopertina);
				String modelloPath=Dream.getWorkingPathPerProdottoPro(orderInfoGui.getApplicationPath())+File.separator+"modelli"+
					File.separator+modelliParentFolder+File.separator+folderName+File.separator+"w"+File.separator+nomeModello;
				if (new File(modelloPath).exists())
				{
					File dstFile=new File(originalDir,nomeModello);
					FileUtilities.copyFile(modelloPath, dstFile);
					String fileSizeName=dstFile.getName()+".sizes";
					RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
					RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
					org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(0));
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(0));
					valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
					fileSizeTmp.moveTo(fileSize.getAbsolutePath());
				}else throw new C_TableItemException("Modello per collarino dream light non trovato",new FileNotFoundException(),"",modelloPath,0);
				
				// The cover model is optional: with no name only the collar model is copied, and
				// getTotalNumberOfFilesToSend counts it the same way.
				nomeModello=opzioniGenius.getNomeModelloPerCopertinaDreamOrDreamLight();
				if (nomeModello!=null)
				{
					isCopertina=true;
					folderName=Dream.getFolderNameForModelliCollarinoDreamOrDreamLight(opzioniGenius.getFormatoBookGenius().nome, isDreamLightLove,isDreamLightColor,isTaglioVivo, isCopertina);
					modelloPath=Dream.getWorkingPathPerProdottoPro(orderInfoGui.getApplicationPath())+File.separator+"modelli"+
							File.separator+modelliParentFolder+File.separator+folderName+File.separator+"w"+File.separator+nomeModello;
					if (new File(modelloPath).exists())
					{
						File dstFile=new File(originalDir,nomeModello);
						FileUtilities.copyFile(modelloPath, dstFile);
						String fileSizeName=dstFile.getName()+".sizes";
						RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
						RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
						org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
						valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(0));
						valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(0));
						valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
						fileSizeTmp.moveTo(fileSize.getAbsolutePath());
					}else throw new C_TableItemException("Modello per copertina dream light non trovato",new FileNotFoundException(),"",modelloPath,0);
				}
			}
		}catch(ThreadCustomAborterException ex)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw new RuntimeException(ex);
		}catch(ThreadAbortedByApplication ex)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw new RuntimeException(ex);
		}catch(ThreadCheckTeamThreadException t)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw t;
		}catch(C_TableItemException t)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw t;
		}catch(Throwable t)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			String mess="Errore nell'elaborazione!Alcuni files potrebbero esser danneggiati e/o spostati!";
			throw new C_RuntimeException(mess,t);
		}
		// Also saved on success, then memory is freed twice.
		setOpzioniGenius(opzioniGenius);
		saveOpzioniGenius(orderInfo);
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	/**
	 * Resizes every finished file that is not yet mounted into originalDir at the product format,
	 * marks it mounted both in memory and in the order document, writes extras.opt with
	 * withoutTavolozza true, and finally creates the tmp.infos marker.
	 */
	private void buildProductWithoutTavolozza(OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,OrderInfo orderInfo,File originalDir,File originalSizesDir,File tmpDirPerSizes,DoubleDimension formato,boolean forBurning)
	{
		if (listaPathFilesFiniti==null || listaPathFilesFiniti.size()==0) throw new RuntimeException("Prodotto senza tavolozza(con file finiti), ma lista file nn presente!");
		if (formato==null) throw new RuntimeException("Prodotto senza tavolozza(con file finiti), ma non si conosce il formato!");
		try
		{
			// Numbering continues after the files already in originalDir: if getNumFotoCounter
			// returns 4, the first new file gets number 5.
			int numFotoIndex=ThreadMontaggio.getNumFotoCounter(originalDir);
			numFotoIndex++;
			String strNum=StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
			String albumPath=originalDir.getParentFile().getAbsolutePath();
			copyProdottiFilesInAlbumDir(orderInfoGui,albumPath,null);
			File extraOptionsFile=new File(originalDir.getParentFile(),"extras.opt");
			Document docExtraOptions=xmlUtilities.buildXmlDocument("extraoptions");
			xmlUtilities.addNodeTo(docExtraOptions,"extraoptions","withoutTavolozza",String.valueOf(true));
			xmlUtilities.writeXmlFile(docExtraOptions,extraOptionsFile.getAbsolutePath(),false);
			for (int i=0;i<listaPathFilesFiniti.size();i++)
			{
				if (threadToCheck!=null)
				{
					threadToCheck.checkTeamThreads();
					ThreadExtended.testThreadRunStatus(threadToCheck, "");
				}
				ImageFileForProductWithoutTavolozza currImageFile=listaPathFilesFiniti.get(i);
				if (!currImageFile.isMounted())
				{
					String originalImagePath=currImageFile.getAbsolutePath();
					// A finished file that has disappeared stops the build with an end-user error
					// naming the path; files mounted before it stay marked as mounted.
					if (!new java.io.File(originalImagePath).exists()) throw new C_RuntimeExceptionForEndUser("Impossibile trovare il file\n"+originalImagePath);
					String strNameTmp=new File(originalImagePath).getName();
					File dstFile=new File(originalDir,strNum+"_"+StringUtilities.normalizzaNomeFile(strNameTmp));
					resizeAndWriteSizeFile(originalImagePath,dstFile,formato.width,formato.height,originalSizesDir,tmpDirPerSizes,false,false,forBurning);
					SystemUtils.freeMemory();
					SystemUtils.freeMemory();
					currImageFile.setMounted(true);
					// The number advances only for files actually written, so skipped mounted
					// files do not leave gaps.
					numFotoIndex++;
					strNum=StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
					// Updates the attribute on the element "file" plus index written by save, so a
					// resumed build after reloading the order skips this file.
					orderInfo.setNewValueForAttribute("order.prodottoItemsInfo."+xmlNodeName+".listaFileFiniti.file"+currImageFile.getIndex(),"montato",String.valueOf(true));
				}
			}
			File f=new File(originalDir.getParentFile(),"tmp.infos");
			f.createNewFile();
		}catch (ThreadCustomAborterException ex)
		{
			throw new RuntimeException(ex);
		}catch (ThreadAbortedByApplication ex)
		{
			throw new RuntimeException(ex);
		}catch(ThreadCheckTeamThreadException t)
		{
			throw t;
		}catch(Throwable t)
		{
			// End-user errors keep their own message; every other failure is wrapped with a
			// generic message, and abort exceptions become RuntimeException.
			if (t instanceof C_RuntimeExceptionForEndUser) throw (C_RuntimeExceptionForEndUser)t;
			String mess="Errore nell'elaborazione!Alcuni files potrebbero esser danneggiati e/o spostati!";
			throw new C_RuntimeException(mess,t);
		}
	}

	
	/**
	 * Loads the kit and provini options from the order's project folder, resizes their images
	 * through gestisci_Kit_Provini_ImageFiles, and saves the options on every exit so mounted
	 * flags survive an interruption. Without either option file it fails before touching the
	 * folder.
	 */
	private void buildKit_Provini(OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,OrderInfo orderInfo,File originalDir,File originalSizesDir,File tmpDirPerSizes,boolean forBurning)
	{
		File prodottoFolder=getProdottoFolder(orderInfo);
		opzioniKit=getOpzioniKit(prodottoFolder);
		opzioniProvini=getOpzioniProvini(prodottoFolder);
		if (opzioniKit==null && opzioniProvini==null) throw new RuntimeException("File per le opzioni kit o provini non trovato");
		try
		{
			gestisci_Kit_Provini_ImageFiles(orderInfoGui,threadToCheck,opzioniKit,opzioniProvini,originalDir,originalSizesDir,tmpDirPerSizes,true,forBurning);
		}catch(ThreadCustomAborterException t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			throw new RuntimeException(t);
		}catch(ThreadAbortedByApplication t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			throw new RuntimeException(t);
		}catch(ThreadCheckTeamThreadException t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			throw t;
		}catch(Throwable t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			String mess="Errore nell'elaborazione!Alcuni files potrebbero esser danneggiati e/o spostati!";
			throw new C_RuntimeException(mess,t);
		}
		
		// On success the options are saved and the tmp.infos marker is created; a failure to
		// create the marker is ignored.
		salvaOpzioniKit_Provini(orderInfo);
		File f=new File(prodottoFolder,"tmp.infos");
		try
		{
			f.createNewFile();
		}catch (IOException ex) {}
	}
	
	private void salvaOpzioniKit_Provini(OrderInfo orderInfo)
	{
		// Kit options take priority: when both exist only the kit is saved, matching
		// gestisci_Kit_Provini_ImageFiles, which also uses the kit first.
		if (opzioniKit!=null)
		{
			setOpzioniKit(opzioniKit);
			saveOpzioniKit(orderInfo);
		}else if (opzioniProvini!=null)
		{
			setOpzioniProvini(opzioniProvini);
			saveOpzioniProvini(orderInfo);
		}
	}
	

	/**
	 * Ridimensiona e copia in originalDir le immagini del kit o dei provini
	 * e le eventuali copertine del kit, saltando quelle gia montate.
	 */
	public void gestisci_Kit_Provini_ImageFiles
	(
		OrderInfoGui orderInfoGui, 
		ThreadExtended threadToCheck, 
		OpzioniKit opzioniKit, 
		OpzioniProvini opzioniProvini, 
		File originalDir, 
		File originalSizesDir, 
		File tmpDirPerSizes, 
		boolean withThumbs, 
		boolean forBurning
	) 
	throws ThreadCustomAborterException, ThreadAbortedByApplication
	{
		// Numbering continues from the files already in originalDir, so a resumed run does not
		// overwrite earlier output.
		int numFotoIndex = ThreadMontaggio.getNumFotoCounter(originalDir);
		numFotoIndex++;
		String strNum = StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
		
		ArrayList<ImageFileForProductWithoutTavolozza> listaFiles = null;
		Double formatoW = null;
		Double formatoH = null;
		// Kits use the format from FormatoKit, provini the fixed OpzioniProvini size, both in cm
		// as resizeAndWriteSizeFile expects.
		if(opzioniKit != null)
		{
			listaFiles = opzioniKit.getListaFiles();
			FormatoKit formatoKit = opzioniKit.getFormatoKit();
			formatoW = formatoKit.getW();
			formatoH = formatoKit.getH();
		}
		else if(opzioniProvini != null)
		{
			listaFiles = opzioniProvini.getListaFiles();
			formatoW = OpzioniProvini.FORMATO_W;
			formatoH = OpzioniProvini.FORMATO_H;
		}
		else
			throw new RuntimeException("opzioni provini e kit entrambi NULL!");
		
		//se abilitato, copio i file prodotti nella cartella dell'album
		String albumPath = originalDir.getParentFile().getAbsolutePath();
		copyProdottiFilesInAlbumDir(orderInfoGui, albumPath, null);
		
		for(int i=0; i<listaFiles.size(); i++)
		{
			if(threadToCheck!=null)
			{
				threadToCheck.checkTeamThreads();
				ThreadExtended.testThreadRunStatus(threadToCheck, "");
			}
			ImageFileForProductWithoutTavolozza currImageFileForKit = listaFiles.get(i);

			if(!currImageFileForKit.isMounted()) //potrebbe essersi interrotto l'invio
			{
				String originalImagePath = currImageFileForKit.getAbsolutePath();
				String strNameTmp = new File(originalImagePath).getName();

				// Output names get the prefix "gns_" plus the running number and a normalised
				// source name; resizeAndWriteSizeFile replaces the extension with .jpg.
				File dstFile =  new File(originalDir, "gns_" + strNum + "_" + StringUtilities.normalizzaNomeFile(strNameTmp));
				resizeAndWriteSizeFile
					(originalImagePath, dstFile, formatoW, formatoH, 
					originalSizesDir, tmpDirPerSizes,
					false, 
					withThumbs, 
					forBurning
				);

				SystemUtils.freeMemory();
				SystemUtils.freeMemory();

				currImageFileForKit.setMounted(true);
				numFotoIndex++;
				strNum = StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
			}
		}//fine for copia foto kit

		//gestisci copertina offset
		if(opzioniKit != null)
		{
			CombinazioneOffset combinazioneOffset = opzioniKit.getCombinazioneOffset();
			if(combinazioneOffset!=null)
			{
				// The offset cover is resized to the same kit format as the photos and written
				// once; the mounted flag in opzioniKit prevents a second copy after a resumed
				// build.
				if(!opzioniKit.isUserFileForCopertinaOffsetMounted())
				{
					if(threadToCheck!=null)
					{
						threadToCheck.checkTeamThreads();
						ThreadExtended.testThreadRunStatus(threadToCheck, "");
					}
					String userImagePathForCopertinaOffset = opzioniKit.getUserImagePathForCopertinaOffset();
					File dstFile =  new File(originalDir, OpzioniKitStatic.COPERTINA_OFFSET_FILE_NAME);
					resizeAndWriteSizeFile
						(userImagePathForCopertinaOffset, dstFile, formatoW, formatoH, originalSizesDir, tmpDirPerSizes, false, withThumbs, forBurning);

					opzioniKit.setUserFileForCopertinaOffsetMounted(true);

					SystemUtils.freeMemory();
					SystemUtils.freeMemory();
				}
			}

			//gestisci copertina fotografica
			CopertinaKit copertinaKit = opzioniKit.getCopertinaKit();
			if(copertinaKit!=null && copertinaKit.isWithPhoto())
			{
				if(!opzioniKit.isUserImageForCopertinaFotograficaMounted())
				{
					if(threadToCheck!=null)
					{
						threadToCheck.checkTeamThreads();
						ThreadExtended.testThreadRunStatus(threadToCheck, "");
					}
					String imagePathForCopertinaFotografica = opzioniKit.getUserImagePathForCopertinaFotografica();
					File dstFile =  new File(originalDir, OpzioniKitStatic.COPERTINA_FOTOLIBRO_FILE_NAME);
					// The photo cover uses the cover's own photo size and rotation handling
					// (considerRotation true), unlike the kit photos.
					resizeAndWriteSizeFile(imagePathForCopertinaFotografica, dstFile, copertinaKit.getFotoW(), copertinaKit.getFotoH(), originalSizesDir, tmpDirPerSizes, true, withThumbs, forBurning);
					opzioniKit.setUserImageForCopertinaFotograficaMounted(true);

					SystemUtils.freeMemory();
					SystemUtils.freeMemory();
				}
			}
		}//fine gestione copertina offset
	}

	
	/**
	 * Ridimensiona l'immagine a 200 dpi sul formato indicato (in cm), la salva come jpg,
	 * crea l'eventuale thumb e scrive il file .sizes con le dimensioni originali.
	 */	
	private static void resizeAndWriteSizeFile
	(String originalImagePath, File dstFile, 
	//in cm
	double finalWidthInCm, double finalHeightInCm, 
	File originalSizesDir, File tmpDirPerSizes, 
	boolean considerRotation, boolean withThumbs, boolean forBurning
	)
	{
		//forza estensione jpg
		dstFile =  new File(dstFile.getParent(), dstFile.getName().substring(0, dstFile.getName().lastIndexOf("."))+".jpg");
		// The name was rebuilt above with a .jpg extension: "foto.png" becomes "foto.jpg". A name
		// without a dot makes lastIndexOf return -1 and substring throw.
		if(!dstFile.getParentFile().exists())
			dstFile.getParentFile().mkdirs();
		
		String newFileName = dstFile.getName();
		
		//salvo le dimensioni originali prima del resize
		Dimension sizeOriginalBeforeOptimize = Resize.getImageSize(originalImagePath);

		TiledImage originalTiledImage = JAIUtils.loadTiledImage(originalImagePath);
		GenericJaiImage imgOriginal = new GenericJaiImage(originalTiledImage);
		int originalW = imgOriginal.getWidth();
		int originalH = imgOriginal.getHeight();

		//adegua l'orientamento del formato a quello dell'immagine
		if
		(
			(originalW>originalH && finalWidthInCm<finalHeightInCm)
			||
			(originalW<originalH && finalWidthInCm>finalHeightInCm)
		)
		{
			//inverti misure
			double tmp=finalWidthInCm;
			finalWidthInCm=finalHeightInCm;
			finalHeightInCm=tmp;
		}

		//200 dpi standar
		int finalImageWidth=(int)(finalWidthInCm*0.3937*200);
		int finalImageHeight=(int)(finalHeightInCm*0.3937*200);

		GenericImage imgOriginalResized;
		// With considerRotation the image is rotated by the angle from
		// ThreadMontaggio.getAngleRotation; when building for burning it keeps its full resolution
		// and only the rotation is applied.
		if(considerRotation)
		{
			double angleRotation = ThreadMontaggio.getAngleRotation(originalImagePath);

			imgOriginalResized = imgOriginal.rotate(Math.toRadians(angleRotation), false);
			
			if(!forBurning)
				imgOriginalResized = imgOriginalResized.resize(finalImageWidth, finalImageHeight);
		}
		else
		{
			if(!forBurning)
				imgOriginalResized = imgOriginal.resize(finalImageWidth, finalImageHeight);
			else
				imgOriginalResized = imgOriginal;
		}
		
		imgOriginalResized.saveAsWithoutIcc(dstFile.getAbsolutePath(), 0.95f);
		// Metadata is copied from the source with ExifTool because the save above writes the
		// pixels without the source's embedded data.
		ExifTool.copyMedataWithExifTool(originalImagePath, dstFile.getAbsolutePath());
			
		if(withThumbs)
		{
			// The thumbnail is a 100x100 resize saved in the "thumbs" sibling of the output
			// folder, the path startSendingCurrentFile reads for its icon.
			imgOriginalResized = imgOriginalResized.resize(100, 100);
			String thumbPath = 
			dstFile.getParentFile().getParentFile() + "/" + "thumbs" + "/"
			+ dstFile.getName();

			File thumbsDir = new File(thumbPath).getParentFile();
			if (!thumbsDir.exists()) 
				thumbsDir.mkdirs();
			imgOriginalResized.saveAsWithoutIcc(thumbPath);
		}

		String fileSizeName = newFileName + ".sizes";
	
		// The .sizes file is written only when both folders are given, as .tmp and then moved, so
		// a partial .sizes never exists.
		if(originalSizesDir!=null && tmpDirPerSizes!=null)
		{
			RecursiveFileVital fileSize = new RecursiveFileVital(originalSizesDir.getAbsolutePath(), fileSizeName);
			RecursiveFileVital fileSizeTmp = new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(), fileSizeName);

			Document xmlDoc = xmlUtilities.buildXmlDocument("sizes");
			xmlUtilities.addNodeTo(xmlDoc, "sizes", "width", String.valueOf(sizeOriginalBeforeOptimize.width));
			xmlUtilities.addNodeTo(xmlDoc, "sizes", "height", String.valueOf(sizeOriginalBeforeOptimize.height));
			xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
			fileSizeTmp.moveTo(fileSize.getAbsolutePath());
		}

		imgOriginal = null;
		imgOriginalResized = null;
	}

	/**
	 * When the GUI says so, copies the product catalogue and the configuration and packaging files
	 * into the album folder, replacing older copies. Some are renamed to fixed names, the names
	 * that importaRaggruppamenti and getNumFilesPerRaggruppamenti skip.
	 */
	private static void copyProdottiFilesInAlbumDir(OrderInfoGui orderInfoGui, String albumPath, ProdottoPro prodottoPro) 
	{
		if(orderInfoGui!=null && orderInfoGui.isFileProdottiToSendWithAlbum())
		{
			File f = orderInfoGui.getXmlFileProdotti();
			if(f!=null && f.exists())
			{
				File destinationFile = new File(albumPath, f.getName());
				if(destinationFile.exists())
					destinationFile.delete();
				FileUtilities.copyFile(f, destinationFile);
			}

			f = orderInfoGui.getXmlFileConfigurazioneGeniusSeDistintoDalFileProdotti();
			if(f!=null && f.exists())
			{
				File destinationFile = new File(albumPath, f.getName());
				if(destinationFile.exists())
					destinationFile.delete();
				FileUtilities.copyFile(f, destinationFile);
			}

			f = orderInfoGui.getXmlFileProdottiPerCliente();
			if(f!=null && f.exists())
			{
				File destinationFile = new File(albumPath, ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME);
				if(destinationFile.exists())
					destinationFile.delete();
				FileUtilities.copyFile(f, destinationFile);
			}

			f = orderInfoGui.getXmlFileConfigurazionePackaging();
			if(f!=null && f.exists())
			{
				File destinationFile = new File(albumPath, ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME);
				if(destinationFile.exists())
					destinationFile.delete();
				FileUtilities.copyFile(f, destinationFile);
			}
			f = orderInfoGui.getXmlFileConfigurazionePackagingPerCliente();
			if(f!=null && f.exists())
			{
				File destinationFile = new File(albumPath, ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME);
				if(destinationFile.exists())
					destinationFile.delete();
				FileUtilities.copyFile(f, destinationFile);
			}

			// The pro product's zoom image is copied only when a pro product is passed, as
			// importaLavoro does.
			if(prodottoPro != null)
			{
				f = prodottoPro.getFileImmagineZoomDaMenu(orderInfoGui);
				if(f != null && f.exists())
				{
					File destinationFile = new File(albumPath, ApplicationConstants.IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME);
					if(destinationFile.exists())
						destinationFile.delete();
					FileUtilities.copyFile(f, destinationFile);
				}
			}
		}
	}

	
	/**
	 * Copies the client's serigrafia/original folder, from a path relative to the application's
	 * parent folder, into <album>/personal/<client folder>/serigrafia, and then removes every CVS
	 * folder from the copy.
	 */
	private static void copyCustomFilesPerClienteInPersonalAlbumDir(OrderInfoGui orderInfoGui, String albumPath) 
	{
		if(orderInfoGui != null)
		{
			//il path e relativo alla cartella padre dell'applicazione
			String relativePathPerCustomFiles = orderInfoGui.getRelativePathPerDirCustomFilesPerCliente();
			if(relativePathPerCustomFiles != null)
			{
				String localPath = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath();
				RecursiveFileVital customDirPerCliente = new RecursiveFileVital(localPath + File.separator + relativePathPerCustomFiles);
				if(customDirPerCliente.exists())
				{
					//qualunque cosa contenga la dir original se esiste viene copiata tutta in personal
					RecursiveFileVital serigrafiaCustomOriginalDir = new RecursiveFileVital(customDirPerCliente.getAbsolutePath() + File.separator + "serigrafia" + File.separator + "original");
					if(serigrafiaCustomOriginalDir.exists())
					{
						File personalDirInAlbum = new File(albumPath + File.separator + "personal");
						if(!personalDirInAlbum.exists())
							personalDirInAlbum.mkdirs();
						File serigrafiaDirInPersonalInAlbum = new File(personalDirInAlbum.getAbsolutePath() + File.separator + customDirPerCliente.getName() + File.separator + "serigrafia");
						if(!serigrafiaDirInPersonalInAlbum.exists())
							serigrafiaDirInPersonalInAlbum.mkdirs();

						serigrafiaCustomOriginalDir.copyThisTo(serigrafiaDirInPersonalInAlbum.getAbsolutePath());
						RecursiveFileVital serigrafiaCustomOriginalDirCopiato = new RecursiveFileVital(serigrafiaDirInPersonalInAlbum.getAbsolutePath());
						if(serigrafiaCustomOriginalDirCopiato.exists())
							serigrafiaCustomOriginalDirCopiato.deleteEverywere("CVS");
					}
				}
			}
		}
	}
	

	/**
	 *	Costruisce l'immagine per il gadget 
	 */
	public void buildImageForGadget(File destinationDirPerProducts, boolean forBurning)
	{
		// The JAI temporary-file switch is turned off for the gadget work and set back by
		// ripristinaFlgUseJaiOld at the end of the method.
		GenericImageFactory.setFlgUseJaiTmp(false);
		
		// Without burning, the original is rotated and cropped in memory and kept in gadgetInfos
		// as the user image that send uploads.
		if(!forBurning)
		{
			GenericImage image = GenericImageFactory.readImage(gadgetInfos.getOriginalImagePath());
			image = image.rotate(gadgetInfos.getPreRotation(), false);
			
			int w = image.getWidth();
			int h = image.getHeight();

			//riporta il crop dentro i limiti dell'immagine
			if(gadgetInfos.getOriginalStartCrop().x + gadgetInfos.getOriginalCropSize().width > w)
				gadgetInfos.getOriginalStartCrop().x = w - gadgetInfos.getOriginalCropSize().width;
			if(gadgetInfos.getOriginalStartCrop().y + gadgetInfos.getOriginalCropSize().height > h)
				gadgetInfos.getOriginalStartCrop().y = h - gadgetInfos.getOriginalCropSize().height;

			image = image.getSubimage(gadgetInfos.getOriginalStartCrop().x, gadgetInfos.getOriginalStartCrop().y, gadgetInfos.getOriginalCropSize().width, gadgetInfos.getOriginalCropSize().height);
			gadgetInfos.setUserImage(image);
		}		
		else if(forBurning)	
		{
			// For burning, the original file is copied unchanged into <album>/gadget_images with a
			// number equal to the count of files already there, so repeated gadgets do not
			// collide.
			ProdottoForEditing p = fileProdotti.getHtProdotti().get(idGruppo);

			RecursiveFileVital rfvUserImageFile = new RecursiveFileVital(gadgetInfos.getOriginalImagePath());
			if(!rfvUserImageFile.exists()==true) 
				throw new C_RuntimeException("File usato x " + p.prodottoPerMenu.getNomeProdotto(null) + " non trovato!");

			File finalUserImageFolderForGadget = new File(destinationDirPerProducts, albumFolderName + "/" + "gadget_images");
			finalUserImageFolderForGadget.mkdirs();
			int counter = finalUserImageFolderForGadget.listFiles().length;
			String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
			File destinationFile = new File(finalUserImageFolderForGadget, strCounter + "_" + rfvUserImageFile.getName());
			rfvUserImageFile.copyThisTo(destinationFile.getAbsolutePath());
		}

		// Marks the gadget as assembled; isReadyForInvio uses this for simple gadgets.
		gadgetInfos.setMontato(true);
		
		GenericImageFactory.ripristinaFlgUseJaiOld();
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}

	
	@Override
	public void operationTerminated(){}

	/**
	 * Called by the file transfer sender when the server assigns a ticket. It updates the field
	 * and the order document, setting the node or adding it when missing; the document reaches
	 * disk only when send writes the order file.
	 */
	@Override
	public void setTicketAlbumOnServer(String geniusId) 
	{
		this.ticketAlbumOnServer = geniusId;
		
		System.out.println("setTicketAlbumOnServer: " + ticketAlbumOnServer + " ####  albumFolderName=" + albumFolderName);
		
		if(!orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName + ".ticketAlbumOnServer", this.ticketAlbumOnServer))
			orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName, "ticketAlbumOnServer", this.ticketAlbumOnServer);
	}

	
	@Override
	public void startSendingCurrentFile(File currentFile) 
	{
		startSendingCurrentFile(currentFile, false);		
	}
	
	/**
	 * Counts one more file as sent and shows its thumbnail. The thumbnail path is the file's
	 * grandparent folder plus "thumbs", or "allegati_thumbs" for attachments:
	 * <album>/original/x.jpg maps to <album>/thumbs/x.jpg.
	 */
	@Override
	public void startSendingCurrentFile(File currentFile, boolean isAllegato) 
	{
		RecursiveFileVital f = new RecursiveFileVital(currentFile.getAbsolutePath());

		String thumbPath;
		if(isAllegato)
			thumbPath = currentFile.getParentFile().getParentFile().getAbsolutePath() + File.separator +
				"allegati_" + "thumbs" + File.separator + currentFile.getName();
		else
			thumbPath = currentFile.getParentFile().getParentFile().getAbsolutePath() + File.separator +
				"thumbs" + File.separator + currentFile.getName();
		
		if(itemForOrderInfoSendingListener != null)
		{
			itemForOrderInfoSendingListener.incrementNumberOfFilesSent();
			ImageIcon icon = new ImageIcon(thumbPath);
			
			//icona dedicata per il file mp3 del MagiciBook
			if(f.getName().equalsIgnoreCase(OpzioniGeniusStatic.MP3_FOR_MAGICIBOOK_FILE_NAME))
			{
				try
				{
					icon = new ImageIcon(getClass().getResource("/valsavo/images/mp3ForMagiciBook.png"));
				}catch(Throwable t){t.printStackTrace();}
			}

			itemForOrderInfoSendingListener.updateInfosGrafiche(f.getNameWithoutExtension(), icon);
		}
	}


	@Override
	public void startSendingCompletitionFiles() 
	{
		// Shows the localised completion text with no icon once the sender starts sending its
		// final files.
		if(itemForOrderInfoSendingListener != null)
			itemForOrderInfoSendingListener.updateInfosGrafiche(prodottiPk.getString("COMPLETAMENTO_PRODOTTO"), (ImageIcon)null);
	}



	@Override
	public void orderWithouthWebappicationCompleted(String ordineId) 
	{
		// Products never complete an order without the web application, so this callback always
		// throws.
		throw new UnsupportedOperationException("Not supported yet.");
	}


	
	public void mysleep(int ms)
	{
		try{
			// An interruption only ends the pause early; the interrupted status is not restored.
			Thread.sleep(ms);
		}catch(InterruptedException ex){}
	}



	public ArrayList<ImageFileForProductWithoutTavolozza> getListaPathFilesFiniti() {
		return listaPathFilesFiniti;
	}



	public void setListaPathFilesFiniti(
			ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti) {
		this.listaPathFilesFiniti = listaPathFilesFiniti;
	}



	/**
	 * True when there are no finished files (null or empty list), meaning the product is built
	 * from pages; false switches build, count and transfer mode to the finished-file path.
	 */
	public boolean isBuildFromTavolozza() 
	{
		if(listaPathFilesFiniti != null && listaPathFilesFiniti.size() > 0)
			return false;
		return true;
	}


	/**
	 * Per i prodotti fai da te con cliche segna il tipo come presente nelle infos cliche dell'ordine.
	 */
	@Override
	public void orderCompleted(OrderInfoGui orderInfoGui) 
	{
		ProdottoForEditing prodForEditing = fileProdotti.getHtProdotti().get(idGruppo);
		// Only do-it-yourself products with a cliché take part; for them the order's cliché
		// information is created if missing and the product's type is set to true, and it is
		// written back only when it changed.
		if(prodForEditing!=null && ProdottoForMenu.isFaiDaTeConCliche(prodForEditing.prodottoPerMenu.getTipoFaiDaTe()))
		{
			InfosCliche infosCliche = orderInfoGui.getInfosCliche();
			if(
					infosCliche==null
					||
					!infosCliche.getValueForTipoFaiDaTe(prodForEditing.prodottoPerMenu.getTipoFaiDaTe())
			)
			{
				if(infosCliche==null)
					infosCliche = new InfosCliche();
				infosCliche.setValueForTipoFaiDaTe(prodForEditing.prodottoPerMenu.getTipoFaiDaTe(), true);
				orderInfoGui.setInfosCliche(infosCliche);
			}
		}
	}



	public Double getPrezzoPreventivoProdottoPro() {
		return prezzoPreventivoProdottoPro;
	}



	/**
	 * Null, zero and negative values are ignored, so a save whose estimate is 0.0 keeps the
	 * previous price, and the price can never be cleared through this setter.
	 */
	public void setPrezzoPreventivoProdottoPro(Double prezzoPreventivoProdottoPro) 
	{
		if(prezzoPreventivoProdottoPro!=null && prezzoPreventivoProdottoPro>0)
			this.prezzoPreventivoProdottoPro = prezzoPreventivoProdottoPro;
	}

}
