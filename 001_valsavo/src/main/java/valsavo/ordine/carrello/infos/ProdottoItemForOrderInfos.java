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

public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener {
	
	//----------------------------------------------------------------------------------------------------------
	// Static Fields 
	//----------------------------------------------------------------------------------------------------------
	private static ResourceBundle prodottiPk = null;
	private static ResourceBundle resourceBundle = null;
	
	static {
		prodottiPk = ResourceBundle.getBundle("valsavo/prodotti/resources/prodottiPk");
		resourceBundle = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");
	}
	
	// ricarica i resource bundle dopo il cambio di lingua
	public static void myLocaleChanged() {
		// getBundle uses the default locale, so this must run after the default locale is changed.
		prodottiPk = ResourceBundle.getBundle("valsavo/prodotti/resources/prodottiPk");
		resourceBundle = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");
	}

	//----------------------------------------------------------------------------------------------------------
	// Static Constants
	//----------------------------------------------------------------------------------------------------------
	public static final String PRODOTTI_FOLDER_NAME="prod";
	public static final String PRODOTTI_XML_FOLDER="pages";
	public static final String XML_NODE_PREFIX="PROD";
	
	//----------------------------------------------------------------------------------------------------------
	// Fields
	//----------------------------------------------------------------------------------------------------------
	FileProdotti fileProdotti;
	
	public Hashtable<String, String> htKeywords;
	public int qta;
	public int idGruppo;
	/**
	 * -1 applies only to objects not read from XML.
	 */
	public int idColore=-1;
	// memorizza l'id della fustella con la quale e' stato salvato il modello
	public Integer idFustellaPerSalvataggioModello=null;

	public String albumFolderName;
	public int numFogli;
	public Integer idEvento;
	public GadgetInfos gadgetInfos;

	public ArrayList<OriginalImageAndThumb> alProductImages=null;
	public ArrayList<String> alAlbdet_id=new ArrayList<String>();
	public ArrayList<Boolean> alFlagsMontato;
	
	public boolean flgCartellaProgettoInPreparazione=false;
	public boolean flgCartellaProgettoPronta=false;
	public boolean flgSendingCartellaProdottoOnServerCompleted=false;

	// file del prodotto terminato
	private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti;
	OrderInfo orderInfo;
	private ArrayList<CImageListItem> listaItemsAllegati;
	private Double prezzoPreventivoProdottoPro=null;
	public OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	public OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	public OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
	public OpzioniGenius opzioniGenius;
	public OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
	public OpzioniCalendario opzioniCalendario;
	
	//----------------------------------------------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------------------------------------------
	protected ProdottoItemForOrderInfos() {
		int i=0;
	}
	
	// il parametro alAlbdet_id e' la lista delle foto: l'elemento 0 della lista corrisponde al foglio 1;
	// l'elemento n-1 corrisponde al foglio n
	public ProdottoItemForOrderInfos(OrderInfo _orderInfo, FileProdotti _fileProdotti, String xmlNodeName, int qta, String ticketAlbumOnServer, boolean sendingCompleted, ArrayList<String> alAlbdet_id, int idGruppo, int idProdotto, String albumFolderName,int numFogli, Integer idEvento, Hashtable<String, String>htKeywords, GadgetInfos gadgetInfos, ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti) {
		orderInfo=_orderInfo;
		fileProdotti=_fileProdotti;
		this.xmlNodeName = xmlNodeName;
		this.qta = qta;
		// The caller's list is kept as is, not copied.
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
			// Placeholder images are added only for sheets that have a photo id, so
			// alProductImages can be shorter than alFlagsMontato.
			this.alProductImages.add( i, new OriginalImageAndThumb( null, null ) );
		}
		// Sheets past the received photo ids are added as not mounted, so the flag list always
		// reaches numFogli. With 3 ids and numFogli 5 the flags are true, true, true, false,
		// false. If there are as many ids as sheets or more, nothing is added here.
		for( int i=this.alAlbdet_id.size();i<this.numFogli;i++ ) {
			this.alFlagsMontato.add( Boolean.valueOf(false) );
		}
		
		// Inizializzo l'Array di filesFiniti
		this.listaPathFilesFiniti=listaPathFilesFiniti;
	}
	
	// costruisce il prodotto a partire dal suo nodo xml
	public ProdottoItemForOrderInfos(OrderInfo _orderInfo, FileProdotti _fileProdotti, Node itemNode, boolean discardSendInfos) throws C_Exception {
		// This constructor does not fill alFlagsMontato or alProductImages, so those stay at their
		// field defaults.
		orderInfo=_orderInfo;
		fileProdotti=_fileProdotti;
		xmlNodeName=itemNode.getNodeName();
		// A missing or non-numeric qta, idGruppo or idColore throws NumberFormatException. Only
		// idProdotto is checked first and reported as C_Exception.
		qta = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(itemNode, "qta"));
		String strIdProdotto=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idProdotto");
		if( strIdProdotto==null )
			throw new C_Exception("NODO NON VALIDO!!!");
		idProdotto = Integer.parseInt(strIdProdotto);
		albumFolderName=xmlUtilities.retrieveChildNodeStringValue(itemNode, "albumFolderName");
		idGruppo = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(itemNode, "idGruppo"));
		String strIdEvento=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idEvento");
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
		if( strPrezzoPreventivoProdottiPro!=null) 
			prezzoPreventivoProdottoPro=Double.valueOf(strPrezzoPreventivoProdottiPro);
		
		String strIdFustellaPerSalvataggioModello=xmlUtilities.retrieveChildNodeStringValue(itemNode, "idFustellaPerSalvataggioModello");
		if( strIdFustellaPerSalvataggioModello!=null )
			idFustellaPerSalvataggioModello = Integer.parseInt(strIdFustellaPerSalvataggioModello);
		
		//Load lista allegati
		File f=getFileForAllegatiListXmlDoc(orderInfo);
		// listaItemsAllegati stays null when the attachments file or its root node is missing.
		if( f!=null && f.exists() )
		{
			Document docForAllegati=xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), false);
			Node nodeTmp=xmlUtilities.retrieveChildNode(docForAllegati, "listaItemsAllegati");
			if( nodeTmp!=null )
				listaItemsAllegati=CImageListItem.retriveListItemsFromXml(nodeTmp);
		}
		
		gadgetInfos=null;
		Node nodegadgetInfos=xmlUtilities.retrieveChildNode(itemNode, "gadgetInfos");
		if( nodegadgetInfos!=null ) {
			String strPreRotation=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"preRotation");
			String originalImagePath=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"originalImagePath");
			String strCropW=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropW");
			String strCropH=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropH");
			String strCropX=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropX");
			String strCropY=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"cropY");
			String strAlbDetId=null;
			// The photo id of the gadget is kept only when send info is not discarded.
			if( discardSendInfos==false )
				strAlbDetId=xmlUtilities.retrieveChildNodeStringValue(nodegadgetInfos,"fotoId");
			
			// preRotation and all four crop values must be present and numeric, otherwise this
			// line throws.
			gadgetInfos=new GadgetInfos(originalImagePath,Double.valueOf(strPreRotation),new Dimension(Integer.valueOf(strCropW),Integer.valueOf(strCropH)),new Point(Integer.valueOf(strCropX),Integer.valueOf(strCropY)),strAlbDetId);
		}
		
		// When send info is discarded, the ticket is not read, the completed flag keeps its false
		// initializer, and alAlbdet_id keeps the empty list from its initializer.
		if( discardSendInfos==false ) {
			ticketAlbumOnServer=xmlUtilities.retrieveChildNodeStringValue(itemNode, "ticketAlbumOnServer");
			// una stringa vuota nel file indica che il ticket non e' stato settato
			if( ticketAlbumOnServer!=null && ticketAlbumOnServer.length()==0 ) {
				ticketAlbumOnServer=null;
			}
			
			flgSendingCartellaProdottoOnServerCompleted=false;
			String strSendingCompleted=xmlUtilities.retrieveChildNodeStringValue(itemNode, "sendingCompleted");
			// Only the exact value "T" marks the upload as completed.
			if( strSendingCompleted!=null && strSendingCompleted.equals("T") )
				flgSendingCartellaProdottoOnServerCompleted=true;
		}

		if( discardSendInfos==false ) {
			Node nodeListaFotoId=xmlUtilities.retrieveChildNode(itemNode, "listaFotoId");
			// The list is replaced even when the node is missing, so it is empty rather than null.
			alAlbdet_id=new ArrayList<String>();
			if( nodeListaFotoId!=null ) {
				// raccolgo il valore testuale di ogni figlio del nodo listaFotoId
				NodeList listaNodi = nodeListaFotoId.getChildNodes();
				for(int i = 0; i < listaNodi.getLength(); i++){
					Node currentNode = (Node) listaNodi.item(i);
					// Children with no text content are skipped, so the list can be shorter than
					// the number of child nodes.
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
			// Each attribute name becomes a key. XML forbids duplicate attribute names on one
			// node, so no key is overwritten.
			for( int i=0;currentNodeMap!=null && i<currentNodeMap.getLength();i++ ) {
				Node keyWordNode=currentNodeMap.item(i);
				String key=keyWordNode.getNodeName();
				String value=keyWordNode.getNodeValue();
				htKeywords.put(key, value);
			}
		}
		/**** STOP INIZIO CODICE HTKEYWORDS ****/
		
		Node nodeListaPathFileFiniti=xmlUtilities.retrieveChildNode(itemNode, "listaFileFiniti");
		// If the node is missing, listaPathFilesFiniti stays null. If the node is present but
		// empty, it becomes an empty list.
		if( nodeListaPathFileFiniti!=null ) {
			// in questo caso c'era il nodo <listaFileFiniti></listaFileFiniti>
			listaPathFilesFiniti=new ArrayList<ImageFileForProductWithoutTavolozza>();
			NodeList listaNodi = nodeListaPathFileFiniti.getChildNodes();
			for(int i = 0; i < listaNodi.getLength(); i++){
				// The default index is 1-based over all child nodes, text nodes included. The
				// third child node without an "index" attribute gets 3. An "index" attribute
				// overrides it.
				int index=i+1;
				Node currentNode = (Node) listaNodi.item(i);
				// Only element nodes have attributes, so text nodes between elements are skipped
				// here but still advance i.
				if( currentNode.getAttributes()!=null ) {
					Node tmpNode=currentNode.getAttributes().getNamedItem("index");
					if( tmpNode!=null ) {
						String strIndex=tmpNode.getNodeValue();
						index=Integer.parseInt(strIndex);
					}
					ImageFileForProductWithoutTavolozza currImageFileForKit=new ImageFileForProductWithoutTavolozza(currentNode,index);
					// Finished files reloaded without send info are marked not mounted.
					if( discardSendInfos==true )
						currImageFileForKit.setMounted(false);
					listaPathFilesFiniti.add(currImageFileForKit);
				}
			}
		}
		
		// The product is looked up by group first and then as a pro product by idProdotto. The
		// exception is thrown only when neither is found, and it is built with toLog false.
		ProdottoForEditing p=fileProdotti.getProdottoForEditingPerIdGruppo(new Integer(idGruppo));
		ProdottoPro prodottoPro=null;
		if( p==null ) {
			prodottoPro=fileProdotti.getProdottoProFromIdProdotto(idProdotto);
			if( prodottoPro==null ) {
				boolean toLog=false;
				throw new C_Exception("prodotto non trovato: idGruppo="+idGruppo+",idProdotto="+idProdotto+".\nPuo' esser che l'ordine e' stato fatto in modalita' fotografo "+" e dopo e' stata nuovamente installata l'applicazione o che il prodotto in questione "+" e' stato rimosso dal file dei prodotti",toLog);
			}
		}
		
		// A numFogli value in the XML wins. Otherwise it comes from the editing product. For a pro
		// product with no numFogli node it stays 0.
		String strNumFogli = xmlUtilities.retrieveChildNodeStringValue(itemNode,"numFogli");
		if( strNumFogli!=null )
			numFogli = Integer.parseInt(strNumFogli);
		else if( p!=null ) {
			numFogli = p.numFogli;
		}
	}
	
}
