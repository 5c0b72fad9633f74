/*
 * Rebuilds the cart (Carrello) from the current OrderInfo on a background thread, either as the
 * full editable order or as a single slide of a slideshow. run wraps loadPreviousOrder with wait
 * cursors and closes the optional wait dialog on both success and failure. loadPreviousOrder picks
 * display sizes, empties the cart, then creates photo items through addPhotoItem and product items
 * through addProdottoItem. The directory fields are assigned inside loadPreviousOrder and read by
 * addPhotoItem, so addPhotoItem works only after loadPreviousOrder has set them.
 */
package valsavo.ordine.threads;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWait;
import valsavo.commonsapp.FileToSaveWorking;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.JpImageListForOrder;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;

public class ThreadLoadPreviousOrder extends Thread
{
    /**
     * Optional progress dialog; null is allowed and every use of it is null-checked.
     */
    JdWait jdWait;

    Carrello carrello;
    OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    File orderDir;

    boolean forSlideshow;
    boolean forOpening;
    /**
     * Zero-based photo to show in slideshow mode; loadPreviousOrder keeps it, wraps it or resets
     * it to 0.
     */
    int imgIndexToShow;

    /**
     * Thumbnail and working directories are taken from the current OrderInfo when loading starts,
     * and addPhotoItem builds each item's paths from them.
     */
    File thumbsDir = null;
    File originalDir;
    File workingDir;

    /**
     * Products keyed by group id, read by addProdottoItem; Hashtable returns null for an id that
     * is not present.
     */
    public Hashtable<Integer, ProdottoForEditing> htProdotti;

    private ResourceBundle threadsResources = ResourceBundle
	    .getBundle("valsavo/ordine/threads/resources/Threads");

    /**
     * Cart, product file and product table are captured from the GUI here, so the GUI's product
     * file must be non-null; the thread still has to be started by the caller.
     */
    public ThreadLoadPreviousOrder(OrderInfoGui _orderInfoGui,
	    JdWait jdWait, File orderDir, boolean forSlideshow,
	    int imgIndexToShow, boolean forOpening) {
	this.jdWait = jdWait;
	this.orderDir = orderDir;
	this.forSlideshow = forSlideshow;
	this.forOpening = forOpening;
	this.imgIndexToShow = imgIndexToShow;

	this.orderInfoGui = _orderInfoGui;

	this.carrello = orderInfoGui.getCarrello();

	this.fileProdotti = orderInfoGui.getFileProdotti();

	this.htProdotti = fileProdotti.getHtProdotti();
    }

    @Override
    public void run() {
	Frame parentFrame = orderInfoGui.getParentFrame();
	try {
	    // The wait cursor goes on both the parent frame and the cart, and yield lets other threads
	    // run before the load occupies this one.
	    SystemUtils.setWaitCursorMouse(parentFrame);
	    SystemUtils.setWaitCursorMouse(orderInfoGui.getCarrello());
	    Thread.yield();
	    loadPreviousOrder();
	    SystemUtils.setNormalCursorMouse(parentFrame);
	    SystemUtils.setNormalCursorMouse(orderInfoGui.getCarrello());
	    if (jdWait != null) {
		jdWait.setVisible(false);
		jdWait.dispose();
	    }
	} catch (java.lang.Throwable ex) {
	    if (jdWait != null) {
		ex.printStackTrace();
		jdWait.setVisible(false);
		jdWait.dispose();
	    }
	    SystemUtils.setNormalCursorMouse(parentFrame);
	    SystemUtils.setNormalCursorMouse(orderInfoGui.getCarrello());
	    ex.printStackTrace();
	    if (forOpening) {
		String mess = threadsResources
			.getString("IMPOSSIBILE_APRIRE_ORDINE");
		new JdOptionPane(parentFrame, threadsResources
			.getString("ERRORE"), mess,
			JdOptionPane.TYPE_ERROR_MESSAGE,
			JdOptionPane.OPTION_TYPE_OK);
	    }
	}
    }

    public void loadPreviousOrder() {
	OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();

	ArrayList<ItemForOrderInfos> listaPhotoItemForOrderInfos = currentOrderInfo
		.getListaItemsForOrderInfosByType(PhotoItemForOrderInfos.class);

	Dimension photoItemSize;
	Dimension imgingTableSize;

	// Slideshow mode uses the slideshow sizes and keeps the requested index unless it is past the
	// end, e.g. index 5 with 5 photos wraps to 0; normal mode always starts at 0.
	if (forSlideshow == true) {
	    photoItemSize = new Dimension(
		    JpImageListForOrder.PHOTO_ITEM_WIDTH_FOR_SLIDESHOW,
		    JpImageListForOrder.PHOTO_ITEM_HEIGHT_FOR_SLIDESHOW);
	    imgingTableSize = JpImageListForOrder.IMAGING_TABLE_DIMENSION_FOR_SLIDESHOW;
	    if (this.imgIndexToShow >= listaPhotoItemForOrderInfos.size()) {
		this.imgIndexToShow = 0;
	    }
	} else {
	    photoItemSize = new Dimension(
		    JpImageListForOrder.PHOTO_ITEM_WIDTH,
		    JpImageListForOrder.PHOTO_ITEM_HEIGHT);
	    imgingTableSize = PhotoItemForOrder.IMAGING_TABLE_DIMENSION;
	    this.imgIndexToShow = 0;
	}

	// The cart is emptied first so that loading replaces its items instead of appending to them.
	carrello.svuota();

	if (forSlideshow == false) {
	    orderInfoGui.setIsCalcoloNumCopieForAll(true);
	}

	originalDir = new File(orderDir, "o");
	workingDir = currentOrderInfo.getWorkingDir();
	thumbsDir = currentOrderInfo.getThumbsDir();

	if (currentOrderInfo != null) {
	    if (listaPhotoItemForOrderInfos != null
		    && listaPhotoItemForOrderInfos.size() > 0) {
		PhotoItemForOrderInfos firstPhotoItemForOrderInfos = (PhotoItemForOrderInfos) listaPhotoItemForOrderInfos
			.get(0);
		if (firstPhotoItemForOrderInfos != null) {
		    if (forSlideshow == false) {
			ArrayList<FileToSaveWorking> alOriginalFiles = new ArrayList<FileToSaveWorking>();

			boolean ingrandimentoEnabled = true;
			// Enlargement is disabled for every photo if any one lacks both its original and
			// working file; with 3 photos where the second has neither, the loop stops there and
			// all 3 get false.
			for (int i = 0; i < listaPhotoItemForOrderInfos
				.size(); i++) {
			    PhotoItemForOrderInfos currentPhotoItemForOrderInfos = (PhotoItemForOrderInfos) listaPhotoItemForOrderInfos
				    .get(i);
			    File currrentOriginalFile = new File(
				    currentPhotoItemForOrderInfos.userImageOriginalPath);
			    File workingFile = new File(workingDir,
				    currentPhotoItemForOrderInfos.workingImageName);
			    if (currrentOriginalFile.exists() == false
				    && workingFile.exists() == false) {
				ingrandimentoEnabled = false;
				break;
			    }
			}

			if (carrello != null) {
			    // Painting is off during the bulk add and restored in finally, so an exception
			    // cannot leave the cart unpainted.
			    carrello.setPaintEnabled(false);
			    try {
			    for (int i = 0; i < listaPhotoItemForOrderInfos
				    .size(); i++) {
				PhotoItemForOrderInfos currentPhotoItemForOrderInfos = (PhotoItemForOrderInfos) listaPhotoItemForOrderInfos
					.get(i);
				// isCompleted() is passed as checkOriginalImage; it is true while the order is neither
				// completed, sent nor burnt, so original image sizes are read only for open orders.
				addPhotoItem(currentPhotoItemForOrderInfos,
					photoItemSize, imgingTableSize,
					currentOrderInfo.isCompleted(),
					ingrandimentoEnabled,
					currentOrderInfo.withUV,
					currentOrderInfo.withCarnevale);

				File currrentOriginalFile = new File(
					currentPhotoItemForOrderInfos.userImageOriginalPath);
				File workingFile = new File(workingDir,
					currentPhotoItemForOrderInfos.workingImageName);

				// Each photo's original and working file are paired for the working-save manager.
				FileToSaveWorking currentFileToSaveWorking = new FileToSaveWorking(
					currrentOriginalFile, workingFile);
				alOriginalFiles.add(currentFileToSaveWorking);

			    }
			    } finally {
			    carrello.setPaintEnabled(true);
			    }
			}
			// The pairs reach the save manager only when an order is being opened.
			if (forOpening == true) {
			    if (carrello != null) {
				carrello.threadSaveWorkingsManager
					.updateList(alOriginalFiles);
			    }
			}
		    } else {
			// mettere ingrandimentoEnabled in false per evitare
			// il controllo, non scrivo un controllo dedicato

			PhotoItemForOrderInfos currentPhotoItemForOrderInfos = (PhotoItemForOrderInfos) listaPhotoItemForOrderInfos
				.get(imgIndexToShow);
			// Slideshow mode builds only the photo at imgIndexToShow, with enlargement forced off,
			// and points the save manager at that photo's working file.
			File workingFile = new File(workingDir,
				currentPhotoItemForOrderInfos.workingImageName);
			if (carrello != null) {
			    carrello.threadSaveWorkingsManager
				    .setIndex(workingFile.getAbsolutePath());
			}
			addPhotoItem(currentPhotoItemForOrderInfos,
				photoItemSize, imgingTableSize, currentOrderInfo
					.isCompleted(), false,
				currentOrderInfo.withUV,
				currentOrderInfo.withCarnevale);
			// The counter is one-based: index 2 of 5 photos shows "3 / 5"; the sliding buttons are
			// set from the same index and total.
			int numTotale = listaPhotoItemForOrderInfos.size();
			if (carrello != null) {
			    carrello.jpSlideshowCommands
				    .setSlidingButtonEnabled(imgIndexToShow,
					    numTotale);
			    carrello.jpSlideshowCommands.lbCounter
				    .setText(""
					    + (imgIndexToShow + 1)
					    + " / "
					    + listaPhotoItemForOrderInfos.size());
			}
		    }
		    carrello.selezionaPhotoItems(0, 0);
		}
	    }
	    ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = currentOrderInfo
		    .getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
	    // Products appear only outside slideshow mode, one cart item each.
	    if (forSlideshow == false && listaProdottiForOrderInfos != null) {
		for (int i = 0; i < listaProdottiForOrderInfos.size(); i++) {
		    ProdottoItemForOrderInfos currentProdottoItemForOrderInfos = (ProdottoItemForOrderInfos) listaProdottiForOrderInfos
			    .get(i);
		    addProdottoItem(currentProdottoItemForOrderInfos);
		}
	    }
	    if ((listaPhotoItemForOrderInfos == null || listaPhotoItemForOrderInfos
		    .size() == 0)
		    && (listaProdottiForOrderInfos == null || listaProdottiForOrderInfos
			    .size() == 0)) {
		new ProdottoItemForOrder();
		new PhotoItemForOrder();
	    }
	}
    }

    private void addProdottoItem(
	    ProdottoItemForOrderInfos currentProdottoItemForOrderInfos) {
	OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
	// A group id missing from htProdotti gives the item constructor a null product.
	ProdottoForEditing prodottoForEditing = htProdotti
		.get(currentProdottoItemForOrderInfos.idGruppo);
	File albumDir = currentProdottoItemForOrderInfos
		.getProdottoFolder(orderInfo);
	// The preview is expected at the product folder's prod_prev/P.jpg; if that file is absent the
	// item gets a null image.
	String productPreviewPath = albumDir.getAbsolutePath() + "/"
		+ "prod_prev" + "/"
		+ "P.jpg";
	BufferedImage previewImage = null;
	if (new File(productPreviewPath).exists()) {
	    previewImage = Resize.readImage(productPreviewPath);
	}
	ProdottoItemForOrder prodottoItemForOrder = new ProdottoItemForOrder(
		currentProdottoItemForOrderInfos, prodottoForEditing,
		previewImage);
	carrello.addProdottoItem(prodottoItemForOrder);
    }

    private void addPhotoItem(
	    PhotoItemForOrderInfos currentPhotoItemForOrderInfos,
	    Dimension photoItemSize, Dimension imgingTableSize,
	    boolean checkOriginalImage, boolean ingrandimentoEnabled,
	    boolean uvEnabled, boolean carnevaleEnabled) {
	String originalPath = currentPhotoItemForOrderInfos.userImageOriginalPath;
	String fileName = currentPhotoItemForOrderInfos.workingImageName;
	// The thumbnail has the working image's file name inside thumbsDir, with its extension passed
	// through changeNameExtensionFromTiffToJpg.
	String thumbPath = thumbsDir.getAbsolutePath() + File.separator
		+ fileName;

	thumbPath = FileUtilities.changeNameExtensionFromTiffToJpg(thumbPath);

	String workingPath = workingDir.getAbsolutePath() + File.separator
		+ fileName;

	// The list item carries the original path, the working name and the thumbnail icon.
	CImageListItem currentItem = new CImageListItem();

	currentItem.fileInfo.fullPath = originalPath;
	currentItem.fileInfo.name = fileName;
	currentItem.fileInfo.icon = new ImageIcon(thumbPath);

	// Original size stays 0 x 0 unless checkOriginalImage is set, in which case it is read from
	// the original file.
	int originalImageW = 0;
	int originalImageH = 0;

	if (checkOriginalImage == true) {
	    Dimension imageSize = Resize.getImageSize(originalPath);
	    originalImageW = imageSize.width;
	    originalImageH = imageSize.height;
	}
	// Formats are filtered by the UV and Carnevale flags and stay null when the GUI has no photo
	// formats.
	Vector formati = null;
	if (orderInfoGui.getFormatiFotografici() != null) {
	    formati = orderInfoGui.getFormatiFotografici().getListaFormati(
		    uvEnabled, carnevaleEnabled);
	}
	PhotoItemForOrder photoItemForOrder = new PhotoItemForOrder(
		currentItem, photoItemSize, originalImageW, originalImageH,
		imgingTableSize, originalPath, thumbPath, workingPath,
		currentPhotoItemForOrderInfos, forSlideshow,
		checkOriginalImage, ingrandimentoEnabled, formati);
	// The info object is linked to its new item before the item joins the cart.
	currentPhotoItemForOrderInfos
		.setPhotoItemForOrder(photoItemForOrder);
	carrello.addPhotoItem(photoItemForOrder);
    }
}
