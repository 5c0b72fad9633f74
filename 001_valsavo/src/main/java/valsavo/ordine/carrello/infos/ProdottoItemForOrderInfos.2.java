package valsavo.ordine.carrello.infos;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.commonsapp.Formato;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.OpzioniKit;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.infos.InfosPerExportAlbum;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.ZipFolder;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A cart item for a product. It keeps ids, quantity, option sets and file lists, saves them into
 * the order XML, and can export the product folder as a .poz zip.
 */
public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener {
	
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello") ;
	
	FileProdotti fileProdotti;
		
	public Hashtable<String, String> htKeywords;
	
	public int qta;
	public int idGruppo;	
	
	public int idColore = -1;
	public Integer idFustellaPerSalvataggioModello = null;
	  
	
	public String albumFolderName;
	
	public int numFogli;
	
	public Integer idEvento;
		
	public GadgetInfos gadgetInfos;
	
	//memorizza gli id delle immagini nell'album (salvati come fotoId)
	public ArrayList<String> alAlbdet_id = new ArrayList<String>();
	
	public boolean flgSendingCartellaProdottoOnServerCompleted = false;
	

	//memorizza i path dei file immagini finiti
	private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti;
	
	//memorizza tutte le info sugli allegati se il prodotto prevede 
	//gli allegati da stampare
	private ArrayList<CImageListItem> listaItemsAllegati;
	
	//memorizza il prezzo preventivo dei prodotti Pro
    private Double prezzoPreventivoProdottoPro = null;
	
	
	public OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	public OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	public OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
	protected OpzioniKit opzioniKit;
	
	/**
	 * Copies the product folder to a timestamped temporary folder under the user home. It moves
	 * every referenced image into "oi" and points the XML at the copies, adds export.infoexport
	 * and the error log, then zips everything into a folder the user chooses.
	 */
	public void preparaZipPerExport(OrderInfoGui orderInfoGui) throws Exception{
	
	    // The millisecond timestamp gives each export its own folder.
	    String tmpDirPath = SystemUtils.getUserHome() + "/.poexport/" + System.currentTimeMillis();
	    RecursiveFileVital tmpDir = new RecursiveFileVital(tmpDirPath);
	    tmpDir.mkdirs();
	    //cancella cartelle export vecchie
	    RecursiveFileVital parentTmpDir = new RecursiveFileVital(tmpDir.getParentFile().getAbsolutePath());
	    // Empties the ".poexport" parent so folders from earlier exports are removed before this
	    // one is filled.
	    parentTmpDir.emptyThis();		    
	    //chiede dove salvare lo zip
	    String title = resourceBundle.getString("DOVE_SALVARE_FILE_EXPORT");
	    File zipParentFile = FileUtilities.showDirChooser(title, null, orderInfoGui.getParentFrame());
	    // If the user cancels or picks a missing folder, the method returns quietly. The
	    // timestamped folder stays until the next export clears the parent.
	    if(zipParentFile == null || !zipParentFile.exists()) return;
	    //copia la cartella del prodotto per esportarla
	    RecursiveFileVital prodFolder;
	    prodFolder = new RecursiveFileVital(getProdottoFolder(OrderInfo.getCurrentOrderInfo()).getAbsolutePath());
	    prodFolder.copyThisTo(tmpDir.getAbsolutePath());
	    //scansione immagini dai file xml
	    RecursiveFileVital tmpXmlDir = new RecursiveFileVital(tmpDirPath + "/" + prodFolder.getName() + "/" + "pages");
	    ArrayList<RecursiveFileVital> listaXmlFiles = 												
	        tmpXmlDir.listRecursiveFileRecursively(new String[]{".gns"}, true);
	    // All referenced originals, including attachments, are collected flat in this one folder.
	    File importedOriginalDir =  new File(tmpDir, "oi");
		    importedOriginalDir.mkdirs();
		    int counterImportedOriginalImage = 0;
		    for(int i = 0; i < listaXmlFiles.size(); i++){
		        File currXmlFile = listaXmlFiles.get(i);
		        if((currXmlFile != null) && (currXmlFile.isFile())){
		            Document xmlDoc = xmlUtilities.fileToXmlDocument(currXmlFile.getAbsolutePath(), true);
		            
		            String type=null;
		            int imgNumber = 0;
				    do{
				    	//salva immagini del layout immagini
				    	type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img" + imgNumber + ".type");
				    	if(type!=null && (type.equals("img") || type.equals("api"))){
				    		Node n = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img" + imgNumber + "." + "sourcefilepath");
				    		Node n2 = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img" + imgNumber + "." + "filename");
				    		String imgPath;
				    		// sourcefilepath takes precedence over filename, and both nodes are
				    		// rewritten when present. If neither exists, the export stops with an
				    		// exception.
				    		if(n != null){
				    			imgPath = n.getFirstChild().getNodeValue();
				    		}else if(n2 != null){
				    			imgPath = n2.getFirstChild().getNodeValue();    			
				    		}else{
				    			throw new RuntimeException("Non riesco a recuperare il percorso dell'immagine nell'operazione di esport!");
				    		}
				    		imgPath = FileUtilities.rendiPathCompatibileLinux(imgPath);
				    		// One counter is shared by page images, backgrounds and attachments
				    		// across all .gns files, so every copy in "oi" gets a distinct prefix
				    		// even when two sources have the same file name. For example, the
				    		// first and second "a.jpg" get prefixes from counters 1 and 2.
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
		            
		            // The rewritten document overwrites the copy inside the temporary folder,
		            // never the order's own file.
		            xmlUtilities.writeXmlFile(xmlDoc, currXmlFile.getAbsolutePath(), true);
		        }
		    }	    
		    
		    //verifica se alcuni prodotti x i quali nn possiamo esportare
		    ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(new Integer(idGruppo));	    
		    String workingPathProdotto = orderInfoGui.getApplicationPath();
		    if(prodottoForEditing != null)
		    	workingPathProdotto = prodottoForEditing.prodottoPerMenu.workingPath;
		    // Products with a minimum number of attachments cannot be exported. This check runs
		    // after the images have already been copied, so the exception leaves the temporary
		    // folder behind.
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
			    		// Name and fullPath both become the bare new name, matching the page
			    		// rewrite above.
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
		    // Picks the first free name, trying counter 1, then 2, and so on. If "<order>_exp_"
		    // with counter 1 ".poz" already exists, counter 2 is tried, so earlier zips are never
		    // overwritten.
		    do{
		    	i++;
		    	zipPath = zipParentFile.getAbsolutePath() + "/" + infosPerExportAlbum.getOrderName() + "_exp_" +
		            StringUtilities.rendiNumeroA3Cifre(i) + ".poz";
		    }while(new File(zipPath).exists());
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
	
	
	public void save(Document orderDoc, OrderInfo orderInfo, OrderInfoGui orderInfoGui){
		
		// Creates the container under the "order" root the first time any item is saved.
		Node prodottoItemsInfoNode = xmlUtilities.retrieveNode(orderDoc.getFirstChild(), "prodottoItemsInfo");
		if(prodottoItemsInfoNode == null){
			xmlUtilities.addNodeTo(orderDoc, "order", "prodottoItemsInfo", "");		
			prodottoItemsInfoNode = xmlUtilities.retrieveNode(orderDoc.getFirstChild(), "prodottoItemsInfo");
		}
		
		
		
		// The element name comes from xmlNodeName, and addNodeTo paths below are built from it.
		Element itemElement = orderDoc.createElement(this.xmlNodeName);
		xmlUtilities.addChildToNode(orderDoc, itemElement, "idProdotto", this.idProdotto + "");
		
		// -1 is the default and means no colour, so the node is left out.
		if(idColore >= 0){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "idColore", this.idColore + "");
		}
		
		if(idFustellaPerSalvataggioModello != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "idFustellaPerSalvataggioModello", this.idFustellaPerSalvataggioModello + "");
		}
		
		xmlUtilities.addChildToNode(orderDoc, itemElement, "idGruppo", this.idGruppo + "");
		// A null idEvento is written as the text "null" through string concatenation.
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
	        
	        // Attachments are written to their own file, not into orderDoc, and only when the list
	        // is non-empty. An empty or null list leaves that file as it is.
	        Document docForAllegati = xmlUtilities.StringToXmlDocument(strXml);	        
	        File f = getFileForAllegatiListXmlDoc(orderInfo);
	        xmlUtilities.writeXmlFile(docForAllegati, f.getAbsolutePath(), false);	        
	    }
		
		ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(this.idProdotto);
		// numFogli is stored only for products whose sheet count is variable.
		if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isNumFogliVariabile())
			xmlUtilities.addChildToNode(orderDoc, itemElement, "numFogli", String.valueOf(this.numFogli));


		// Besides writing the T/F flags, save refreshes the four option fields from orderInfo.
		// preparaZipPerExport relies on these fields to decide the opt_off_s step and the export
		// flags.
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
        	// For "clipper" do-it-yourself products the name gets the cell count appended. For
        	// example, 3 columns × 4 rows gives "<name> 12".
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
		
		
		
		// sendingCompleted is written only together with a server ticket.
		if(ticketAlbumOnServer != null){
			xmlUtilities.addChildToNode(orderDoc, itemElement, "ticketAlbumOnServer", ticketAlbumOnServer);
			String sendingCompleted = 	(flgSendingCartellaProdottoOnServerCompleted) ? "T" : "F";
			xmlUtilities.addChildToNode(orderDoc, itemElement, "sendingCompleted", sendingCompleted);
		}
		
		// The item must be attached to the document before the sections below, because addNodeTo
		// finds its parent by a path from the root, "order.prodottoItemsInfo.<node name>...",
		// which only resolves once the element is in the tree.
		prodottoItemsInfoNode.appendChild(itemElement);
		
		
		if(this.alAlbdet_id != null && this.alAlbdet_id.size() > 0){
			
			Node listaFotoIdNode = xmlUtilities.retrieveNode(itemElement, "listaFotoId");
			if(listaFotoIdNode == null){
				xmlUtilities.addChildToNode(orderDoc, itemElement, "listaFotoId", "");		
				listaFotoIdNode = xmlUtilities.retrieveNode(itemElement, "listaFotoId");
			}
			
			for(int i = 0; i < this.alAlbdet_id.size(); i++){				
				// Each id adds one fotoId child, in list order. Duplicates are written as they
				// are.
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
				// The index is part of the element name and is also kept as an attribute.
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
			String strParentPath = "order.prodottoItemsInfo." + itemElement.getNodeName() + ".gadgetInfos";			
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "originalImagePath", "" + gadgetInfos.getOriginalImagePath());
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "preRotation", "" + gadgetInfos.getPreRotation());
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropW", "" + gadgetInfos.getOriginalCropSize().width);
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropH", "" + gadgetInfos.getOriginalCropSize().height);
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropX", "" + gadgetInfos.getOriginalStartCrop().x);
			xmlUtilities.addNodeTo(orderDoc, strParentPath, "cropY", "" + gadgetInfos.getOriginalStartCrop().y);
			if(gadgetInfos.getAlbdetId() != null)
				xmlUtilities.addNodeTo(orderDoc, strParentPath, "fotoId", "" + gadgetInfos.getAlbdetId());
		}

		//memorizza keywords
		if(this.htKeywords != null && this.htKeywords.size() > 0){
			
			// Each keyword becomes an attribute, so keys must be valid XML attribute names.
			// Hashtable enumeration order is undefined, so attribute order is not stable.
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
	
	public ArrayList<CImageListItem> getListaItemsAllegati() {
		if(this.listaItemsAllegati != null){
			// This is a shallow copy. Callers can change the list freely, but the CImageListItem
			// objects are shared.
			return (ArrayList<CImageListItem>)this.listaItemsAllegati.clone();
		}else{
			return null;
		}
	}
	
}
