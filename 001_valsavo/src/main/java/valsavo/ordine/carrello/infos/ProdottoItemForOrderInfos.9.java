package valsavo.ordine.carrello.infos;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.media.jai.TiledImage;
import javax.swing.ImageIcon;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.exceptions.C_RuntimeException;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.kit.CombinazioneOffset;
import valsavo.kit.CopertinaKit;
import valsavo.kit.FormatoKit;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.OpzioniKit;
import valsavo.kit.OpzioniKitStatic;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.ThreadMontaggio;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.tblimaging2.tools.ExifTool;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Riferimento al libro:
 * order.prodottoItemsInfo contiene i riferimenti per tutti i libri 
 * presenti nel carrello.
 */
public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener
{
	private static ResourceBundle prodottiPk = ResourceBundle.getBundle("valsavo/prodotti/resources/prodottiPk");

	FileProdotti fileProdotti;
	public int idGruppo;
	public String albumFolderName;
	
	public GadgetInfos gadgetInfos;
	private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti; 
	
	OrderInfo orderInfo;
	//prezzo preventivo del prodotto pro, impostato solo se positivo
	private Double prezzoPreventivoProdottoPro = null;
	protected ItemForOrderInfoSendingListener itemForOrderInfoSendingListener;
	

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
		int numFotoIndex = ThreadMontaggio.getNumFotoCounter(originalDir);
		numFotoIndex++;
		String strNum = StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
		
		ArrayList<ImageFileForProductWithoutTavolozza> listaFiles = null;
		Double formatoW = null;
		Double formatoH = null;
		// When both option sets are given, the kit options win. When neither is given, a
		// RuntimeException is thrown before anything is copied.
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
		// A null prodottoPro is passed, so no product image is copied here, only the XML files.
		copyProdottiFilesInAlbumDir(orderInfoGui, albumPath, null);
		
		for(int i=0; i<listaFiles.size(); i++)
		{
			// The thread is checked before each file, so an abort is seen between files and not
			// halfway through one.
			if(threadToCheck!=null)
			{
				threadToCheck.checkTeamThreads();
				ThreadExtended.testThreadRunStatus(threadToCheck, "");
			}
			ImageFileForProductWithoutTavolozza currImageFileForKit = listaFiles.get(i);

			// Files already mounted are skipped, so a send that was interrupted can be resumed
			// without rewriting them. setMounted is called only after the resize returns, so a
			// failure leaves the file to be redone.
			if(!currImageFileForKit.isMounted()) //potrebbe essersi interrotto l'invio
			{
				String originalImagePath = currImageFileForKit.getAbsolutePath();
				String strNameTmp = new File(originalImagePath).getName();

				// The extension of this name is replaced with .jpg inside resizeAndWriteSizeFile.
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
				// The counter moves on only when a file is actually written, so skipped files do
				// not use up a number. The first new file takes the number after the one read from
				// originalDir.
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
					// Only the photo cover uses its own photo size and honours the rotation. Kit
					// files and the offset cover use the format size without rotation.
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
		// The name was cut at its last dot above, so dstFile must have an extension. Without a
		// dot, lastIndexOf returns -1 and substring throws.
		if(!dstFile.getParentFile().exists())
			dstFile.getParentFile().mkdirs();
		
		// newFileName already ends in .jpg, so the sizes file is named like name.jpg.sizes.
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
			// The swap only happens when the image and the format have opposite orientations. A
			// square image or a square format keeps the given order. For example, a 3000x2000
			// photo with a 10x15 format is resized to 15x10.
			finalWidthInCm=finalHeightInCm;
			finalHeightInCm=tmp;
		}

		//200 dpi standar
		int finalImageWidth=(int)(finalWidthInCm*0.3937*200);
		int finalImageHeight=(int)(finalHeightInCm*0.3937*200);

		GenericImage imgOriginalResized;
		if(considerRotation)
		{
			double angleRotation = ThreadMontaggio.getAngleRotation(originalImagePath);

			imgOriginalResized = imgOriginal.rotate(Math.toRadians(angleRotation), false);
			
			// When burning, the image keeps its full resolution. When rotating, only the rotation
			// is applied.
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
		// Metadata is copied from the source onto the file that was just written, so it has to
		// come after the save.
		ExifTool.copyMedataWithExifTool(originalImagePath, dstFile.getAbsolutePath());
			
		if(withThumbs)
		{
			// This reuses imgOriginalResized, so from here on it holds the 100x100 thumb. The
			// thumb goes to a "thumbs" folder beside dstFile's parent folder.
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
	
		// The sizes file is written only when both folders are given. It is written in
		// tmpDirPerSizes first and then moved into originalSizesDir.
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

	private static void copyProdottiFilesInAlbumDir(OrderInfoGui orderInfoGui, String albumPath, ProdottoPro prodottoPro) 
	{
		// Nothing is copied unless the GUI asks for the product files to travel with the album.
		// Each existing destination is deleted before copying. The first two files keep their own
		// names, and the others get fixed names.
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

	
	private static void copyCustomFilesPerClienteInPersonalAlbumDir(OrderInfoGui orderInfoGui, String albumPath) 
	{
		if(orderInfoGui != null)
		{
			//il path e relativo alla cartella padre dell'applicazione
			String relativePathPerCustomFiles = orderInfoGui.getRelativePathPerDirCustomFilesPerCliente();
			if(relativePathPerCustomFiles != null)
			{
				// The relative path is resolved against the parent of the application path.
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
		// The JAI temp flag is switched off for this method and restored with
		// ripristinaFlgUseJaiOld at the end.
		GenericImageFactory.setFlgUseJaiTmp(false);
		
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
			ProdottoForEditing p = (ProdottoForEditing)fileProdotti.getHtProdotti().get(idGruppo);

			RecursiveFileVital rfvUserImageFile = new RecursiveFileVital(gadgetInfos.getOriginalImagePath());
			// A missing source file stops the copy with an error that names the product.
			if(!rfvUserImageFile.exists()==true) 
				throw new C_RuntimeException("File usato x " + p.prodottoPerMenu.getNomeProdotto(null) + " non trovato!");

			File finalUserImageFolderForGadget = new File(destinationDirPerProducts, albumFolderName + "/" + "gadget_images");
			finalUserImageFolderForGadget.mkdirs();
			// The prefix is the number of entries already in gadget_images, so the first copy gets
			// 000, the next 001, and so on.
			int counter = finalUserImageFolderForGadget.listFiles().length;
			String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
			File destinationFile = new File(finalUserImageFolderForGadget, strCounter + "_" + rfvUserImageFile.getName());
			rfvUserImageFile.copyThisTo(destinationFile.getAbsolutePath());
		}

		gadgetInfos.setMontato(true);
		
		GenericImageFactory.ripristinaFlgUseJaiOld();
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}

	
	@Override
	public void operationTerminated(){}

	@Override
	public void setTicketAlbumOnServer(String geniusId) 
	{
		this.ticketAlbumOnServer = geniusId;
		
		System.out.println("setTicketAlbumOnServer: " + ticketAlbumOnServer + " ####  albumFolderName=" + albumFolderName);
		
		// The existing node is updated first. If that returns false, the node is added under the
		// item's node.
		if(!orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName + ".ticketAlbumOnServer", this.ticketAlbumOnServer))
			orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName, "ticketAlbumOnServer", this.ticketAlbumOnServer);
	}

	
	@Override
	public void startSendingCurrentFile(File currentFile) 
	{
		startSendingCurrentFile(currentFile, false);		
	}
	
	@Override
	public void startSendingCurrentFile(File currentFile, boolean isAllegato) 
	{
		RecursiveFileVital f = new RecursiveFileVital(currentFile.getAbsolutePath());

		String thumbPath;
		// Attachments take their thumbs from "allegati_thumbs" and other files from "thumbs", both
		// beside the file's parent folder.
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
				// If the MP3 icon cannot be loaded, the error is printed and the thumb icon is
				// kept.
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
		if(itemForOrderInfoSendingListener != null)
			itemForOrderInfoSendingListener.updateInfosGrafiche(prodottiPk.getString("COMPLETAMENTO_PRODOTTO"), (ImageIcon)null);
	}



	@Override
	public void orderWithouthWebappicationCompleted(String ordineId) 
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}


	
	public void mysleep(int ms)
	{
		try{
			// An interruption is swallowed, so the sleep may end early with no sign to the caller.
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



	public boolean isBuildFromTavolozza() 
	{
		// The item counts as built from the palette whenever there is no list of finished files,
		// whether the list is null or empty.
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
		// When no product is found for idGruppo, the order's cliche infos are left untouched.
		ProdottoForEditing prodForEditing = (ProdottoForEditing)fileProdotti.getHtProdotti().get(idGruppo);
		if(prodForEditing!=null && ProdottoForMenu.isFaiDaTeConCliche(prodForEditing.prodottoPerMenu.getTipoFaiDaTe()))
		{
			InfosCliche infosCliche = orderInfoGui.getInfosCliche();
			// The cliche type is set only when it is not already marked. An InfosCliche is created
			// if the order has none yet.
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



	public void setPrezzoPreventivoProdottoPro(Double prezzoPreventivoProdottoPro) 
	{
		// Null, zero and negative values are ignored and the previous value stays. Once a price is
		// set, this setter can never clear it.
		if(prezzoPreventivoProdottoPro!=null && prezzoPreventivoProdottoPro>0)
			this.prezzoPreventivoProdottoPro = prezzoPreventivoProdottoPro;
	}
}
