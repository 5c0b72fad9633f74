package valsavo.ordine.carrello.infos;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.swing.ImageIcon;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OrdineMiniBookOffset;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.kit.CombinazioneOffset;
import valsavo.kit.CopertinaKit;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.OpzioniKit;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.FTCS_Infos;
import valsavo.ordine.invio.InfoInvio;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetInfos;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.InfoPerImportFiles;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * An order item for one product whose option files live in its product folder. It decides whether
 * the product needs assembly and sending, counts its files, and uploads it.
 */
public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener {
	
	// incapsulata:
	public File getFileAdvancedGadgetInfos(OrderInfo orderInfo){
		File prodottoFolder = getProdottoFolder(orderInfo);
		File advancedGadgetInfosFile = getFileAdvancedGadgetInfos(prodottoFolder);
		return advancedGadgetInfosFile;
	}
	
	public File getFileAdvancedGadgetInfos(File  prodottoFolder){
		File advancedGadgetInfosFile = new File(prodottoFolder,StaticFieldsAndMethods.PRODOTTI_ADVANCED_GADGET_INFOS_FILE_NAME);
		return advancedGadgetInfosFile;
	}
	
	
	// non incapsulata;
	FileProdotti fileProdotti;
	public int idGruppo;
	public int numFogli;
	public GadgetInfos gadgetInfos; // viene NULL se questo prodotto non e' un gadget
	public ArrayList<String> alAlbdet_id = new ArrayList<String>();
	public boolean flgCartellaProgettoInPreparazione = false;
	public boolean flgCartellaProgettoPronta = false;
	public boolean flgSendingCartellaProdottoOnServerCompleted = false;
	

	private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti; // files allegati e finiti da inviare
	private ArrayList<CImageListItem> listaItemsAllegati;
	
	
	public OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	public OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	public OpzioniGenius opzioniGenius;


	
	private AdvancedGadgetInfos advancedGadgetInfos = null;
	
	public AdvancedGadgetInfos getAdvancedGadgetInfos(OrderInfo orderInfo){
		File advancedGadgetInfosFile = getFileAdvancedGadgetInfos(orderInfo);
		return getAdvancedGadgetInfosInternal(advancedGadgetInfosFile);
	}
	
	public AdvancedGadgetInfos getAdvancedGadgetInfos(File  prodottoFolder){
		File optionsKitFile = getFileAdvancedGadgetInfos(prodottoFolder);
		return getAdvancedGadgetInfosInternal(optionsKitFile);
	}
	
	/**
	 * The value is cached after the first load, so later calls return it even when passed a
	 * different folder. A missing file with nothing set yields null.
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
	 * advancedGadgetInfos must already be loaded or set, because it is dereferenced without a
	 * check.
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
		File optionsKitFile = getFileOpzioniKit(prodottoFolder);
		return optionsKitFile;
	}
	
	public File getFileOpzioniKit(File  prodottoFolder){
		File optionsKitFile = new File(prodottoFolder,StaticFieldsAndMethods.PRODOTTI_OPZIONI_KIT_FILE_NAME);
		return optionsKitFile;
	}
	
	protected OpzioniKit opzioniKit;
	
	public OpzioniKit getOpzioniKit(OrderInfo orderInfo){
		File optionsKitFile = getFileOpzioniKit(orderInfo);
		return getOpzioniKitInternal(optionsKitFile);
	}
	
	public OpzioniKit getOpzioniKit(File  prodottoFolder){
		File optionsKitFile = getFileOpzioniKit(prodottoFolder);
		return getOpzioniKitInternal(optionsKitFile);
	}
	
	/**
	 * Same caching rule as the gadget infos: the first loaded or set value wins over the file
	 * argument.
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
	 * opzioniKit must already be loaded or set before saving.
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
		File optionsProviniFile = getFileOpzioniProvini(prodottoFolder);
		return optionsProviniFile;
	}
	
	public File getFileOpzioniProvini(File  prodottoFolder){
		File optionsProviniFile = new File(prodottoFolder,StaticFieldsAndMethods.PRODOTTI_OPZIONI_PROVINI_FILE_NAME);
		return optionsProviniFile;
	}
	
	protected OpzioniProvini opzioniProvini;
	
	public OpzioniProvini getOpzioniProvini(OrderInfo orderInfo){
		File optionsProviniFile = getFileOpzioniProvini(orderInfo);
		return getOpzioniProviniInternal(optionsProviniFile);
	}
	
	public OpzioniProvini getOpzioniProvini(File  prodottoFolder){
		File optionsProviniFile = getFileOpzioniProvini(prodottoFolder);
		return getOpzioniProviniInternal(optionsProviniFile);
	}
	
	/**
	 * Same caching rule: the first loaded or set value wins over the file argument.
	 */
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
	 * opzioniProvini must already be loaded or set. After writing, its quote price is copied onto
	 * this item.
	 */
	public void saveOpzioniProvini(OrderInfo orderInfo){

		Document docOpzioniProvini = opzioniProvini.toXmlDoc();
		File optionsProviniFile = getFileOpzioniProvini(orderInfo);
		xmlUtilities.writeXmlFile(docOpzioniProvini,optionsProviniFile.getAbsolutePath(), true);
		
		this.setPrezzoPreventivoProdottoPro(opzioniProvini.getPrezzoPreventivo());
		
	}

	protected ItemForOrderInfoSendingListener itemForOrderInfoSendingListener;
	
	@Override
	public boolean needInvio(OrderInfo orderInfo){
		// A plain gadget (gadget infos without advanced options) is handled first, so the
		// server-side assembly setting does not apply to it. It needs sending until it has an
		// albdet id.
		if(gadgetInfos != null && advancedGadgetInfos == null){
			if(gadgetInfos.getAlbdetId() == null)
				return true;
		}
		else if(InfoInvio.montaggioLatoServer){
			if(flgSendingCartellaProdottoOnServerCompleted == false)
				return true;
		}
		else{
			// With client-side assembly, sending is needed while fewer albdet ids have been
			// received than there are sheets.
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
		// Reloads the kit options as a side effect, even though the count below does not use them.
		this.opzioniKit = getOpzioniKit(orderInfo);
		if(gadgetInfos != null && advancedGadgetInfos == null){
			if(gadgetInfos.getAlbdetId() != null)
				counter++;
		}
		else{
			// Each ".sizes_sent" file found recursively counts as one file already sent.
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
		
		// p is null when idGruppo is not in the product table, so the checks below guard against
		// it.
		ProdottoForEditing p = (ProdottoForEditing)fileProdotti.getHtProdotti().get(idGruppo);
		
		// The branches are exclusive and checked in order: these product types are counted only by
		// their groupings, even when kit or proof options exist.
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
			// For example, a kit with 10 files, a cover with a photo and an offset combination
			// gives 10 + 1 + 1 = 12.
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
			// counter is still 0 here, so assigning it is the same as adding to it.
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
				if(ordineMiniBookOffset != null && ordineMiniBookOffset.getQta() > 0 && opzioniGenius.isTypeOrderLibero())
					counter ++;	
				if(opzioniGenius.isLogoDaInviareSeparatamente())
					counter ++;
				String pathMp3 = opzioniGenius.getPathMp3ForMagiciBook();
				if(pathMp3 != null && pathMp3.length() > 0)
					counter ++;
				
				// Dream and DreamLight products add one file for the cover, plus one more when a
				// cover model name is set.
				if(opzioniGenius.isProdottoDreamLight(fileProdotti) || opzioniGenius.isProdottoDream(fileProdotti)){ // incremento anche per la copertina.
					counter ++;
					if(opzioniGenius.getNomeModelloPerCopertinaDreamOrDreamLight() != null)
						counter ++;
				}
			}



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
			// Reads the mounted flag of the last sheet (index numFogli-1) and unboxes it. A null
			// entry would throw here.
			if(alAlbdet_id.size() < this.numFogli && (Boolean)getAlFlagsMontato().get(this.numFogli-1) == false)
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

		// A missing product does not stop the send. The name stays "" and the listener still gets
		// its first update.
		ProdottoForEditing p = (ProdottoForEditing)fileProdotti.getHtProdotti().get(idGruppo);
		
		String nomeProdotto = "";
		if(opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()){
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
			
			// Without a GUI the language stays null and is passed to getNomeProdotto as is.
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
		

		// A plain gadget is uploaded as one in-memory image with a 100x100 thumbnail shown while
		// sending. All other products upload their whole folder.
		if(p != null && p.prodottoPerMenu.isGadget() && p.prodottoPerMenu.advancedGadgetOptions == null){
			lastThumb = new ImageIcon(gadgetInfos.getUserImage().scale(100, 100, false).getBufferedImage());
			itemForOrderInfoSendingListener.updateInfosGrafiche(
					nomeProdotto, 
					lastThumb);
			String fotoId = itemForOrderInfoSendingListener.sendFile(
					null, 
					gadgetInfos.getByteArrayImage(), 
					nomeProdotto+".jpg");

			// sendFile must return a numeric id; any other reply, including null, is treated as a
			// failed upload.
			try{
				Integer.parseInt(fotoId);
			}
			catch(Exception ex){
				fotoId = null;
			}


			if(fotoId != null){
				itemForOrderInfoSendingListener.incrementNumberOfFilesSent();

				orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".gadgetInfos", "fotoId", fotoId);
				itemForOrderInfoSendingListener.updateInfosGrafiche(nomeProdotto, lastThumb);

				// Setting the albdet id and dropping the user image makes needInvio return false
				// and needMontaggio see the gadget as done.
				gadgetInfos.setAlbdetId(fotoId);
				gadgetInfos.setUserImage(null);

			}
			else{
				// On failure the counter change made for this file is undone after a 1.5 second
				// pause, and no exception is thrown, so the order XML is still written below.
				this.mysleep(1500);
				itemForOrderInfoSendingListener.decrementNumberOfFilesSent();
			}
		}
		else{
			
			if(flgSendingCartellaProdottoOnServerCompleted == false){
				// The folder upload counts as one more step of the overall progress bar.
				itemForOrderInfoSendingListener.incrementaMaximumForProgressBarTotale();

				String albumPath = this.getProdottoFolder(orderInfo).getAbsolutePath();
				sendCartellaAlbumToServer(
						albumPath, 
						this.ticketAlbumOnServer, 
						fTCS_Infos);
				// sendCartellaAlbumToServer is expected to leave ticketAlbumOnServer null on
				// failure. In that case the working folders are removed, the null ticket is stored
				// in the order XML, and the exception stops the send before writeXmlFile at the
				// end runs.
				if(this.ticketAlbumOnServer == null){ // allora c'e' stato un errore
					new RecursiveFileVital(albumPath + File.separator + "original_sizes").deleteThis();
					new RecursiveFileVital(albumPath + File.separator + "thumbs").deleteThis();;
					new RecursiveFileVital(albumPath + File.separator + "gns_pages").deleteThis();;
					new RecursiveFileVital(albumPath + File.separator + "original").deleteThis();;
					new RecursiveFileVital(albumPath + File.separator + "po.infos").deleteThis();;
					
					this.ticketAlbumOnServer = null;
					// setNewValueForNodeToXmlDocument returns false when the node is missing, and
					// only then is the node added, so repeated sends never create duplicate ticket
					// nodes.
					if(orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".ticketAlbumOnServer", this.ticketAlbumOnServer) == false)
						orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName,"ticketAlbumOnServer",this.ticketAlbumOnServer); // aggiungo solo se non lo trovo
					
					@SuppressWarnings("deprecation")
					C_RuntimeExceptionForEndUser ex = new C_RuntimeExceptionForEndUser("l'invio dell'album non e' andato a buon fine a causa di un problema temporaneo.");
					
					ex.printStackTrace();
					throw ex;
				}else{
					// The flag and the "T" sendingCompleted node make any later call go into the
					// already-sent branch below instead of uploading the folder again.
					this.flgSendingCartellaProdottoOnServerCompleted = true;
					if(orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".ticketAlbumOnServer", this.ticketAlbumOnServer) == false)
						orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName,"ticketAlbumOnServer",this.ticketAlbumOnServer); // aggiungo solo se non lo trovo
					if(orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName+".sendingCompleted", "T") == false)
						orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo."+xmlNodeName,"sendingCompleted","T"); // aggiungo solo se non lo trovo
					// On success only the original images folder is removed. The other working
					// folders are kept.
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
		// This is reached only when no exception was thrown, so node changes made in a failing
		// folder send are not written here.
		orderInfo.writeXmlFile();
	}

	
}
