package valsavo.ordine.carrello.infos;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.commonsapp.InfoCollection;
import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.graphictext.FontsUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.InfoPerImportFiles;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemGenericImage;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener{
	

	OrderInfo orderInfo;

	public static void importaLavoro (OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,String gnsPages,String albumPath,String applicationPath,boolean optimizeImageSize,RecursiveFileVital dirConFontToRegister,ProdottoPro prodottoPro,OpzioniGenius opzioniGeniusLocal) {
		
		String folderName = "";
		if (albumPath != null) {
			folderName = new File(albumPath).getName();
		}
		
		System.out.println("importaLavoro... albumFolderName="+folderName);
				
		boolean checkForGeniusFolder = true;
		
		RecursiveFileVital fdPages[] = new RecursiveFileVital(gnsPages).listRecursiveFiles(".gns",true);
		
		FontsUtil.loadSystemFontInfos(dirConFontToRegister);

		
		// These static switches are shared by the whole imaging library; each is saved here and
		// put back in the finally block, so any exception during import still leaves them as they
		// were.
		boolean oldFlgUseVirtualIamges = GenericImageFactory.isFlgUseVirtualImages();
		GenericImageFactory.setFlgUseVirtualImages(true);

		boolean oldIsMakeImportForAbsolutePathImages = ImagingTable.isMakeImportForAbsolutePathImages();
		ImagingTable.setMakeImportForAbsolutePathImages(true);
		
		boolean oldIsLoadFilesDisabled = Effects.isLoadFilesDisabled();
		Effects.setLoadFilesDisabled(true);

		String oldWorkingDirName = TableItemGenericImage.workingDir;
		TableItemGenericImage.workingDir = "original";
		try {
			// Thrown inside the try so the finally block restores the global flags and frees the
			// font infos loaded above.
			if ((fdPages == null || fdPages.length<=0) && checkForGeniusFolder) {
				throw new C_RuntimeExceptionForEndUser("Impossibile Trovare i files di Lavoro gns.");
			}
			
			double min_dpi = 200.0;
			// 200 dpi times 0.3937 inches per centimetre gives 78.74 dots per centimetre, used for
			// both page sizing and import.
			double dblDotPerCentimeter = min_dpi*0.3937; //dblDotPerCentimeter = dot_per_inc * inc_per_centimeter

			
			RecursiveFileVital fdImportedPageDir = new RecursiveFileVital(albumPath+File.separator+"gns_pages");
			fdImportedPageDir.mkdir();
			String destinationPathForOsInfo;
			// A failure writing os_info is only logged; it never stops the import.
			try {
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
			
			// Customer-specific files are copied only when at least one of these options is on. A
			// null options object skips them.
			if (opzioniGeniusLocal != null && ( opzioniGeniusLocal.isWithSerigrafia() || opzioniGeniusLocal.isWithPackagingTradizionale() || opzioniGeniusLocal.isWithPackagingMDF() || opzioniGeniusLocal.isWithCartaSpecial())) {
				copyCustomFilesPerClienteInPersonalAlbumDir(orderInfoGui,albumPath);
			}

		
			Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles = ImagingTableLibrary.buildInfosForImportFiles(fdPages, fdImportedPageDir , min_dpi,optimizeImageSize);
	
			for (int i=0;(fdPages!=null) && (i<fdPages.length);i++) {
				
				try {
					// Abort signals from the thread are rethrown unchecked. They end the page
					// loop, and the finally block still restores state.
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
					
					// A destination page that already exists and parses as XML is kept, so a rerun
					// skips finished pages. An unreadable one is deleted and rebuilt, and a failed
					// delete aborts the import.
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
					
					String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDoc.getFirstChild(),"formato");
					Dimension imagingTableSizePX = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);


					//Calcolo dimensioni supportImage: il formato e' in mm, diviso 10 per avere i cm e moltiplicato per i punti per cm
			
					
					imagingTableSizePX.width = (int) Math.round(imagingTableSizePX.width / 10.0 * dblDotPerCentimeter); 
					// Same conversion as the width. For example, 300 mm becomes 30 cm, times 78.74
					// gives 2362.2, rounded to 2362 px.
					imagingTableSizePX.height = (int) Math.round(imagingTableSizePX.height / 10.0 * dblDotPerCentimeter); 
					ImagingTable imagingTableTmp = new ImagingTable(imagingTableSizePX,albumPath, applicationPath, null);
					
					imagingTableTmp.setFlgCheckRotation(false); //in questo caso non occorre verificare la necessita di ruotare pagine
					imagingTableTmp.setFlgUseWorkingMaskAndBackgroundInsetadOfOriginal(true);

					imagingTableTmp.useForImport2(dblDotPerCentimeter);
					
					// Forced on again before every page, so each table is imported with virtual
					// images even if a previous page changed the flag.
					GenericImageFactory.setFlgUseVirtualImages(true);
					
					imagingTableTmp.setXmlInfos(xmlDoc);
					imagingTableTmp.importTableImages(optimizeImageSize,htInfoPerImportFiles);

					imagingTableTmp.importFonts();		
					xmlDoc = imagingTableTmp.getXmlInfos();
					
					//aggiunto info su dimensione di stampa
					xmlUtilities.addNodeTo(xmlDoc,"pageinfo","formato",formatoAlbum);
					
					xmlUtilities.writeXmlFile(xmlDoc,fdDstFileGns.getAbsolutePath(),true);
					
					// The written page is read back. A file that does not verify stops the whole
					// import, so it never counts as done on a later run.
					if (xmlUtilities.verifyFileXml(fdDstFileGns.getAbsolutePath(), true) == false){
						throw new C_RuntimeExceptionForEndUser("Problemi nella scrittura dei files gns (333).");
					}
					
					imagingTableTmp.destroy();
				}
				catch (C_TableItemException ex) {
					// Page numbers reported to the user are 1-based.
					ex.setPageNumber(i+1);
					throw ex;
				}
				
			}// end for
			
			// At least one .gns page must have been produced, even when every page was skipped as
			// already imported.
			if (checkForGeniusFolder && ( (fdImportedPageDir.exists() == false) || (fdImportedPageDir.listRecursiveFiles(".gns",true).length <=0))) {
				throw new C_RuntimeExceptionForEndUser("La procedura di preparazione dei files ha riscontrato un problema (479).");
			
			}
			
			Document xmlDoc = xmlUtilities.buildXmlDocument("pageinfo");
			xmlUtilities.addNodeTo(xmlDoc,"pageinfo","descrizione","");
			xmlUtilities.addNodeTo(xmlDoc,"pageinfo","sofrware","po");
			// Written as .tmp and then moved, so po.infos only appears once its content is
			// complete and the pages above have all been imported.
			RecursiveFileVital fdAlbumInfo = new RecursiveFileVital(albumPath + File.separator + "po.tmp");
			xmlUtilities.writeXmlFile(xmlDoc,fdAlbumInfo.getAbsolutePath(),true);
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
	 * Copies one cliche into the album's allegati folder. It writes a 99x99 thumbnail and a .sizes
	 * file with its pixel dimensions. Repeated calls are a no-op once the file and a .sizes or
	 * .sizes_sent exist.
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
			// Files with no preview get a blank white 99x99 image. Their recorded sizes are then
			// 99x99, not the real image size.
			imgTmp=GenericImageFactory.buildGenericImage(99, 99,3);
			imgTmp.fill(Color.white);
		}
	
		// Both sizes come from the same image before scaling, so the size and fromfile values
		// written below are equal.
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
		// The .tmp file plus the move keeps a partial .sizes from being taken as a finished import
		// by the check above.
		xmlUtilities.writeXmlFile(xmlDoc,fdFileSizesTmp.getAbsolutePath(),false);
		fdFileSizesTmp.moveTo(fdFileSizes.getAbsolutePath());
	}// end importaCliche
	
	
	/**
	 * Builds attachments for each grouping XML in the album folder. Product and packaging
	 * descriptors, the order info file, the configuration file and prevProAcc.xml are not built.
	 * The order info and configuration files are copied into allegati/.carnevale.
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
		
		// Every image found in the album folder is copied into the .carnevale folder as well.
		RecursiveFileVital listaFilesJpg[] = orderDir.listRecursiveFilesImages(true,true,false);
		for (int j=0;j<listaFilesJpg.length;j++){
			listaFilesJpg[j].copyThisTo(fdConfDirName.getAbsolutePath());
		}

		RecursiveFileVital listaElementiPerOrdine[] = orderDir.listRecursiveFiles(".xml",true);
		// Sorting first keeps the index passed to buildAsAllegati stable between runs.
		FileUtilities.ordinaVettoreFileStileWindows(listaElementiPerOrdine);
		String carnevaleConfigurationFileName = orderInfoGui.getFileProdotti().getCarnevaleConfigurationFileName();
		
		if (carnevaleConfigurationFileName == null || carnevaleConfigurationFileName.isEmpty()){
			carnevaleConfigurationFileName = ConfigurationFileCarnevale.FILE_NAME;
		}
		
		int index = 0;
		
		for (int j=0; j<listaElementiPerOrdine.length; j++) {		
			

			// The index counts every XML file in the sorted list, skipped ones included. It is
			// therefore the 1-based position in the list, not the number of items built.
			index++;
			
			
			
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
								
								// The large carnival folder product uses its own pixel limit;
								// everything else uses the default.
								if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande")) {
									currItemForCollectionInfos.maxSizePXForBuilding = ItemForCollectionInfos.maxSizePXForBuildingForCartellinaCarnevaleGrande;
								}
								
								currItemForCollectionInfos.buildAsAllegati(orderInfo,threadToCheck, index, orderDir);
							}
							catch (Exception ex) {
								ex.printStackTrace();
								// Any failure building one grouping aborts the whole operation
								// with a user-facing message.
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
		
		// tmp.infos is created only for orders being closed. Failure to create it is ignored.
		if (ordineDaChiudere == true) {
			
			File f = new File(getProdottoFolder(orderInfo), "tmp.infos");
			try {
				f.createNewFile();
			} catch (IOException ex) {
			}
			
		}
	}//end importaRaggruppamenti
	
	/**
	 * Counts the files listed by the grouping XMLs, both the normal lists and the cover lists. A
	 * null list adds zero. The file-name exclusions mirror importaRaggruppamenti, but they always
	 * use the default configuration file name.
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
}
