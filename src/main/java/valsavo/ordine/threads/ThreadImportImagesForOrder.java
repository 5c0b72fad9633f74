/*
 * Imports the images the user chose into the current order on a background thread, showing
 * progress in a JdWaitForUpload dialog. Each image gets the next four-digit prefix after the
 * highest one already in the thumbs folder. Its rotated thumbnail is written, and it is either
 * copied into the order's storage or referenced in place. The image is then wrapped in a
 * PhotoItemForOrder, added to both the cart and the OrderInfo, and removed from the chosen list.
 * At the end, the original and working file pairs go to the cart's save manager and the order's
 * MD5 files are rewritten.
 */
package valsavo.ordine.threads;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWaitForUpload;
import valsavo.commonsapp.FileToSaveWorking;
import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.JpImageListForOrder;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.prodotti.FormatiFotografici;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.JAIUtils;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;

public class ThreadImportImagesForOrder extends Thread {
	/**
	 * Static, so it is shared by every import thread. It is reset at the start of run and set
	 * false when any image fails.
	 */
	public static boolean successful = false;
	private JDialog jdWait;
	boolean isViaggiatore;
	CImageList cImageListChosen;
	ImageIcon iconElaborazione;	
	String currentFormato;
	FormatiFotografici fileFormatiFoto;
	OrderInfoGui orderInfoGui;	
    /**
     * Supplies the localized titles and messages for the progress dialog and for every error box
     * shown by this thread.
     */
    private ResourceBundle threadImportImagesForOrderResources =  ResourceBundle.getBundle("valsavo/ordine/threads/resources/Threads");
    
	// costruttore
	public ThreadImportImagesForOrder (OrderInfoGui _orderInfoGui, CImageList _cImageListChosen, JDialog _jdWait, boolean _isViaggiatore, ImageIcon _iconElaborazione, String _currentFormato) {
		this.setPriority(Thread.MAX_PRIORITY);
		orderInfoGui = _orderInfoGui;
		cImageListChosen = _cImageListChosen;
		iconElaborazione = _iconElaborazione;
		currentFormato = _currentFormato;
		fileFormatiFoto = orderInfoGui.getFormatiFotografici();
		jdWait = _jdWait;
		isViaggiatore = _isViaggiatore;
	}

	@Override
	public void run() {
		// The outer catch handles failures outside the per-image loop, such as the folder setup in
		// importImages or force_paint. A C_RuntimeException shows its own message, and anything
		// else shows the generic import error.
		successful = false;
		try {
			importImages();
			orderInfoGui.force_paint();			
		} catch (Throwable ex) {
			String message = threadImportImagesForOrderResources.getString("ERRORE_IMPORT_FOTO"); 
			if (ex instanceof C_RuntimeException) {
				message = ex.getMessage();
			}
			new JdOptionPane(orderInfoGui.getParentFrame(), 
					threadImportImagesForOrderResources.getString("ERRORE"),
					message,
					JdOptionPane.TYPE_ERROR_MESSAGE,
					JdOptionPane.OPTION_TYPE_OK);
			ex.printStackTrace();
		}
		// The wait dialog is disposed on both the success path and the error path.
		if (jdWait != null) jdWait.dispose();
	}
	
    
	// import delle foto dalla lista foto che l'utente ha scelto
	private void importImages() {
		String currentFilePath = "";
		CImageListItem currentItem = null;
		OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
		File thumbsDir = currentOrderInfo.getThumbsDir();
		// Starting value for the counter, which is incremented before each image. If the thumbs
		// folder holds 0007_a.jpg and 0012_b.jpg, this returns 0012, and the first imported image
		// is named 0013_<name>.
		String strCounter = getMaxIndexInFolder(thumbsDir);
		File workingDir = currentOrderInfo.getWorkingDir();
		File originalDir = currentOrderInfo.getOriginalDir();
		// Created up front because images that are not on a hard drive are copied here, unless the
		// import is a viaggiatore one.
		originalDir.mkdirs();
		Dimension photoItemSize = new Dimension(JpImageListForOrder.PHOTO_ITEM_WIDTH, JpImageListForOrder.PHOTO_ITEM_HEIGHT);
		ArrayList<FileToSaveWorking> alOriginalFiles = new ArrayList<FileToSaveWorking>();
		Object[] chosenImages = cImageListChosen.getAllItems();
		// The dialog is cast to JdWaitForUpload here and in the loop, so the caller must pass that
		// type. The total bar is sized only when the first chosen entry is a CImageListItem.
		if (chosenImages != null && chosenImages.length > 0 && chosenImages[0] != null && chosenImages[0] instanceof CImageListItem) {
			((JdWaitForUpload)jdWait).setTitle(                      threadImportImagesForOrderResources.getString("ELABORAZIONE_IN_CORSO"));
			((JdWaitForUpload)jdWait).setGifImage(iconElaborazione);
			((JdWaitForUpload)jdWait).jProgressBarTotal.setMaximum(chosenImages.length);
		}		
		String[] hardDriveList = SystemUtils.getHardDriveList();
		Vector formatiFotografici = null;
		if (orderInfoGui.getFormatiFotografici() != null) {
			formatiFotografici = orderInfoGui.getFormatiFotografici().getListaFormati(currentOrderInfo.withUV, currentOrderInfo.withCarnevale);
		}
		for (int i = 0; i < chosenImages.length; i++) {
			try {
				// Incremented before anything can fail, so a file that fails still uses up its
				// number and later files keep unique prefixes.
				strCounter = StringUtilities.rendiNumeroA4Cifre(Integer.valueOf(strCounter).intValue()+1);
				currentItem = (CImageListItem)chosenImages[i];
				currentFilePath = currentItem.fileInfo.fullPath;
				String currentFileName = currentItem.fileInfo.name;
				
				// The orientation flag is read from the file. Its marker, R, P or O, tells
				// saveThumb to rotate right, by 180 degrees or left, and any other value leaves
				// the thumbnail unrotated.
				String orientation = LLJTUtils.getOrientationFlag(currentFilePath);
				// normalizzazione del nome del file //
				currentFileName = StringUtilities.normalizzaNomeFile(currentFileName, '_');
				// indici progressivi //
				String newFileName = strCounter + "_" + currentFileName;
				// marker di orientamento usato per ruotare la miniatura //
				String ourOrientationMarker = LLJTUtils.getOrientationMarker(orientation);
				
				// dimensione dell'immagine letta dal file //
				Dimension imageSize = Resize.getImageSize(currentFilePath); 
				
				// salvataggio della miniatura ruotata
				Image biRotatedThumb = saveThumb(ourOrientationMarker, currentFilePath, newFileName);				
				// Both branches set dstOriginalFile and newImageItem. Later steps use them for the
				// item's original path and for the original and working pair.
				File dstOriginalFile;
				CImageListItem newImageItem;
				// l'import si comporta in maniera diversa a seconda che il file di partenza si trovi o no su uno dei dischi fissi
				if (!SystemUtils.isPathInList(currentFilePath, hardDriveList)) {
					// non è su un disco fisso, quindi lo importo con una copia
					if (isViaggiatore) {
						// copiamolo dentro la dir ${HOME}/.viagg/<nome cartella ordine>
						File tmpDir = new File(System.getProperty("user.home") + "/" + ".viagg/"+ originalDir.getParentFile().getName());
						tmpDir.mkdirs();
						dstOriginalFile = new File(tmpDir, newFileName);
						byte[] fileBuffer = FileUtilities.getByteArrayFromFile(currentFilePath);
						FileUtilities.saveFileFromBuffer(fileBuffer, dstOriginalFile.getAbsolutePath());
					} else {
						dstOriginalFile = new File(originalDir, newFileName);
						byte[] fileBuffer = FileUtilities.getByteArrayFromFile(currentFilePath);
						FileUtilities.saveFileFromBuffer(fileBuffer, dstOriginalFile.getAbsolutePath());
					}
					newImageItem = new CImageListItem();
					newImageItem.fileInfo.icon = new ImageIcon(biRotatedThumb);
					newImageItem.fileInfo.fullPath = dstOriginalFile.getAbsolutePath();
					newImageItem.fileInfo.name = dstOriginalFile.getName();
				} else {
					// è su un disco fisso, si utilizza quindi direttamente il file di partenza
					dstOriginalFile = new File(currentFilePath);
					newImageItem = new CImageListItem();
					newImageItem.fileInfo.icon = new ImageIcon(biRotatedThumb);
					newImageItem.fileInfo.fullPath = currentFilePath;
					newImageItem.fileInfo.name = newFileName;
				}
				// The extension changes from TIFF to JPG the same way saveThumb changes it, so
				// this path points at the thumbnail it actually wrote.
				String thumbPath = new File(thumbsDir, newFileName).getAbsolutePath();
				thumbPath = FileUtilities.changeNameExtensionFromTiffToJpg(thumbPath);
				String workingPath = new File(workingDir, newFileName).getAbsolutePath();
				((JdWaitForUpload)jdWait).disableProgressBarForFile();
				((JdWaitForUpload)jdWait).setUpperMessage(currentFileName);
				((JdWaitForUpload)jdWait).setImage(new ImageIcon(biRotatedThumb));
				((JdWaitForUpload)jdWait).setProgressCounter(i+1, chosenImages.length);
				((JdWaitForUpload)jdWait).jProgressBarTotal.setValue(i+1);
				// Taken from the rotated thumbnail, so for an R or O marker the width and height
				// are swapped relative to the unrotated one.
				Dimension thumbSize = new Dimension(biRotatedThumb.getWidth(null), biRotatedThumb.getHeight(null));
				String nodeName = "img" + strCounter;
				
				// The infos record takes the current format's string and product id, the fixed
				// string LUCIDA, and the node name img plus the same four-digit counter used in
				// the file names.
				PhotoItemForOrderInfos photoItemForOrderInfos = ItemForOrderInfosFactory.buildPhotoItemForOrderInfos(orderInfoGui.getFormatiFotografici(), 
						newImageItem.fileInfo.fullPath, newFileName, thumbSize, 
						fileFormatiFoto.getIdProdottoPhotoByStrformato(currentFormato), currentFormato, "LUCIDA", 1, null, null, false, false, false, false, null, 
						nodeName, null);
				
		    	PhotoItemForOrder photoItemForOrder = new PhotoItemForOrder (
		    				newImageItem, photoItemSize, 
		    				imageSize.width, imageSize.height,
		    				PhotoItemForOrder.IMAGING_TABLE_DIMENSION, // itemTableDimension
	    				    dstOriginalFile.getAbsolutePath(), thumbPath, workingPath,  
	    				    photoItemForOrderInfos,
	    				    false, true, true, formatiFotografici );
		    	// Links the infos back to its item, so each of the two refers to the other before
		    	// they are registered in the cart and in the order.
		    	photoItemForOrderInfos.setPhotoItemForOrder(photoItemForOrder);
			    orderInfoGui.getCarrello().addPhotoItem(photoItemForOrder);
			    currentOrderInfo.addItem(photoItemForOrderInfos);
		    	FileToSaveWorking fileToSaveWorking = new FileToSaveWorking(dstOriginalFile, new File(workingPath));
				alOriginalFiles.add(fileToSaveWorking);
				// aggiornamento del numero di copie all'interno del carrello
			    orderInfoGui.calcola_aggiorna_NumCopie(true);
			    // A successful image leaves the chosen list at once. If the thread stops part way,
			    // only the images not yet processed remain.
			    if (currentItem != null) cImageListChosen.removeItem(currentItem);
			} catch (Throwable t) {
				successful = false;
				t.printStackTrace();
				if (ExceptionAnalizer.isInsufficientDiskSpace(t)) {
					String message = threadImportImagesForOrderResources.getString("SPAZIO_SU_DISCO_INSUFFICIENTE"); 
					new JdOptionPane(orderInfoGui.getParentFrame(), 
							threadImportImagesForOrderResources.getString("ERRORE"),
							message,
							JdOptionPane.TYPE_ERROR_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
					// A disk-space error stops the whole import here. The remaining items stay in
					// the chosen list and the cart selection below is skipped, while the images
					// already imported still reach the working-save list and the MD5 are regenerated.
					orderInfoGui.getCarrello().threadSaveWorkingsManager.updateList(alOriginalFiles);
					OrderInfo.getCurrentOrderInfo().recursiveWriteMD5();
					return;
				} else {
					String	message = threadImportImagesForOrderResources.getString("ERRORE_PER") + "\n"+
							currentFilePath + "!\n" +
							threadImportImagesForOrderResources.getString("LA_FOTO_NON_VERRA_IMPORTATA"); 
					new JdOptionPane(orderInfoGui.getParentFrame(), 
							threadImportImagesForOrderResources.getString("ERRORE"),
							message,
							JdOptionPane.TYPE_ERROR_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
				}
				// e' tollerabile un errore in import foto, la foto non si importa ma si procede al prossimo import
				if (currentItem != null) cImageListChosen.removeItem(currentItem);
			}
		} // loop al prossimo file
		// Runs only when the loop finishes. The remaining chosen entries are cleared, and if the
		// cart has photos, the selection is narrowed to the last one, using the range numPhotos-1
		// to numPhotos.
		orderInfoGui.showOrdineFotografico();
		cImageListChosen.removeAllItems();
		int numPhotos = orderInfoGui.getCarrello().getNumFotoInCarrello();
		if (numPhotos > 0) {
			orderInfoGui.getCarrello().rimuoviSelezione();
			orderInfoGui.getCarrello().selezionaPhotoItems(numPhotos-1, numPhotos); // seleziono l'ultima foto della lista
		}
		Carrello carrello = orderInfoGui.getCarrello();
		// Every image imported in this run is handed over as an original and working file pair,
		// and the MD5 files of the whole order are then regenerated.
		carrello.threadSaveWorkingsManager.updateList(alOriginalFiles);
		OrderInfo.getCurrentOrderInfo().recursiveWriteMD5(); // rigenerazione md5 di tutto
    }

    
	
	/**
	 * Creates the working and thumbs folders, builds a thumbnail that fits in 120 by 120, and
	 * saves it rotated by the orientation marker. It returns the rotated image, which the caller
	 * uses as the list icon and for its dimensions.
	 */
	private Image saveThumb(String ourOrientationMarker, String srcOriginalFilePath, String dstFileName) {
		OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
		// creazione cartelle working e anteprime
		File workingDir = currentOrderInfo.getWorkingDir();
		workingDir.mkdirs();
		File thumbsDir = currentOrderInfo.getThumbsDir();
		thumbsDir.mkdirs();
		ImageIcon imageIcon = LLJTUtils.getThumbnailImageIcon(srcOriginalFilePath, 120, 120);
		BufferedImage biThumb = Resize.getBufferedImageFromImageIcon(imageIcon);

		// aspect ratio check e controllo
		Dimension originalSize = Resize.getImageSize(srcOriginalFilePath);
		int or_w = originalSize.width;
		int or_h = originalSize.height;
		int th_w = biThumb.getWidth();
		int th_h = biThumb.getHeight();
		double or_rapporto =  (double)or_w/or_h;
		double th_rapporto = (double)th_w/th_h;
		// If the thumbnail's width-to-height ratio differs from the original's by more than 0.05,
		// the thumbnail is rebuilt with JAI. For example, an original of 4000x3000 has a ratio of
		// 1.333. A thumbnail of 120x80 has a ratio of 1.5, which differs by 0.167, so it is
		// rebuilt.
		if (Math.abs(or_rapporto - th_rapporto) > 0.05) {
			// la miniatura non è nelle stesse proporzioni dell'originale, ricreiamola con JAI
			biThumb = JAIUtils.resizeInBI(srcOriginalFilePath, 120, 120);
		}
		BufferedImage biThumbRotated;
		if (ourOrientationMarker.equals ("R")) biThumbRotated = Resize.rotateRight(biThumb);
		else 
			if (ourOrientationMarker.equals ("P")) biThumbRotated = Resize.rotate180gradi(biThumb);
			else 
				if (ourOrientationMarker.equals ("O")) biThumbRotated = Resize.rotateLeft(biThumb);
				else biThumbRotated = biThumb;
		// salviamo la foto ruotata nella cartella di anteprime
		dstFileName = FileUtilities.changeNameExtensionFromTiffToJpg(dstFileName);
		// The file name was given the JPG extension just above, so a TIFF source still gets a JPG
		// thumbnail.
		Resize.saveImage(biThumbRotated, thumbsDir.getAbsolutePath() + File.separator + dstFileName, null);
		return biThumbRotated;
	}

	// ricerca indice
	IOFileFilter imgFileFilter = new IOFileFilter(new String[] {"jpg","jpeg","tif", "tiff"}, "JPEG,JPG,TIF Image Files");
	
	
	/**
	 * Reads the first four characters of each matching file name as a number and keeps the
	 * highest. A missing folder gives 0000. A name that is too short or does not start with digits
	 * throws, and the catch then returns the highest value seen before that file.
	 */
	private String getMaxIndexInFolder(File dir) {
		int fotoCounter = 0;
		try {
			if (dir.exists()) {
				File[] imgFiles = dir.listFiles(imgFileFilter);
					for (int i = 0; i<imgFiles.length; i++) {
					String strCounter = imgFiles[i].getName().substring(0, 4);
					if (Integer.parseInt(strCounter) > fotoCounter) fotoCounter = Integer.parseInt(strCounter);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return StringUtilities.rendiNumeroA4Cifre(fotoCounter);
	}
	
	
}
