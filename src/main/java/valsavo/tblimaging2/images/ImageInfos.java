package valsavo.tblimaging2.images;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.exceptions.C_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.printing.Sizes;
import valsavo.utils.FileUtilities;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageListItem;

public class ImageInfos {

	public final static int ORIENTATION_HORIZONTAL = 0;
	public final static int ORIENTATION_VERTICAL = 1;

	private String filePath = null;
	/** nel campo size viene sempre memorizzata la dimensione che rappresenta l'orientamento <br> reale
	 *  dell'immagine, cioè come deve essere effettivamente visualizzata
	 * */
	private Dimension size = null;
	private int orientation = -1;
	/** rotazione in gradi */
	private int rotation = 0;

	public ImageInfos(final String imagePath) {
		// Without the flag, the EXIF rotation is read and applied by default.
		commonCostructor(imagePath,true);
	}
	
	public ImageInfos(final String imagePath, boolean considerRotation) {
		commonCostructor(imagePath,considerRotation);
	}

	/** Recuperiamo tramite libreria le dimensioni, l'eventuale rotazione */
	private void commonCostructor(final String imagePath, boolean considerRotation) {
		setFilePath(imagePath);
		// The size must be set before setRotation, because a rotation of 90 or 270 swaps its width
		// and height.
		setSize(Resize.getImageSize(imagePath));
		if (considerRotation) {
			String strRotateOrientation = LLJTUtils.getOrientationFlag(imagePath);
			int preRotation = Resize.getRotationByOurOrientationMarker(LLJTUtils.getOrientationMarker(strRotateOrientation));
			setRotation(preRotation);	
		}
	}
	
	/** Forniamo solo la dimensione */
	public ImageInfos(final Dimension size) {
		// With only a size, filePath stays null and rotation stays 0.
		super();
		setSize(size);
	}

	/** ritorna true se l'orientamento è orizontal */
	public boolean isHorizontal() {
		boolean result = false;
		if (getOrientation() == ORIENTATION_HORIZONTAL) result = true;
		return result;
	}

	/** ritorna true se l'orientamento è vertical */
	public boolean isVertical() {
		boolean result = false;
		// Anything not horizontal counts as vertical.
		if (getOrientation() != ORIENTATION_HORIZONTAL) result = true;
		return result;
	}


	public Dimension getSize() {
		return size;
	}

	public void setSize(final Dimension size) {
		this.size = size;
		// Orientation is derived here on every size change, so it always matches the stored size.
		// Assign size only through this method.
		this.orientation = Sizes.isOrizontal(this.size) ? ORIENTATION_HORIZONTAL : ORIENTATION_VERTICAL;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(final String filePath) {
		this.filePath = filePath;
	}

	public int getOrientation() {
		return orientation;
	}

	public double getRotationInRadians() {
		// For example, 90 degrees gives about 1.5708 radians.
		return Math.toRadians(this.rotation);
	}

	public int getRotation() {
		return rotation;
	}
	
	public void setRotation(final int rotation) {
		this.rotation = rotation;
		// Width and height are swapped only for 90 or 270 degrees, so a 4000x3000 file read as
		// rotated 90 is stored as 3000x4000. setSize then recomputes the orientation. Calling this
		// twice with 90 swaps the size back, and size must already be set.
		if (this.rotation == 90 || this.rotation == 270) setSize(new Dimension(size.height,size.width));
		
	}

	/**
	 * Recupera i files e le informazioni creando oggetti RecursiveFileVital con in aggancio
	 * ImageInfos
	 * @param pathFiles (può essere anche un file)
	 * @return lista dei files dentro la directory con aggancio le relative infos.
	 *
	 * */
	public static ArrayList<RecursiveFileVital> getOrderedImageFilesAndInfosInArrayList(
			String pathFiles,
			boolean sortByDatetime
	) {
		// si costruisce l'oggetto file che ci permettera' poi di creare la lista delle immagini disponibili
		RecursiveFileVital[] filesImages = getOrderedImageFilesAndInfos(pathFiles, sortByDatetime);
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		// The sorted order of the array is kept.
		for (int i = 0; i < filesImages.length; i++) {
			result.add(filesImages[i]);
		}
		return result;
	}

	/**
	 * Recupera i files e le informazioni creando oggetti RecursiveFileVital con in aggancio
	 * ImageInfos
	 * @param pathFiles (può essere anche un file)
	 * @return lista dei files dentro la directory con aggancio le relative infos.
	 *
	 * */
	public static RecursiveFileVital[] getOrderedImageFilesAndInfos(
			String pathFiles,
			boolean sortByDatetime
	) {
		RecursiveFileVital[] filesImages = null;
		// si costruisce l'oggetto file che ci permettera' poi di creare la lista delle immagini disponibili
		RecursiveFileVital dirToUse = new RecursiveFileVital(pathFiles);
		filesImages = dirToUse.listRecursiveFilesImages(true,true,false);
		//Ordiniamo per data di scatto o in stile Windows
		if (sortByDatetime) FileUtilities.ordinaListaImmaginiPerDataScatto(filesImages);
		else FileUtilities.ordinaVettoreFileStileWindows(filesImages);
		// a questo punto dobbiamo recuperare rotazione
		// per ogni file della directory
		for (int i = 0; i < filesImages.length; i++) {
			// Infos are built after sorting, so each entry describes the file at its final
			// position. Each file is opened again to read its size and orientation flag.
			ImageInfos infosTmp = new ImageInfos(filesImages[i].getAbsolutePath());
			filesImages[i].setCustomInfos(infosTmp);
		}
		return filesImages;
	}

	/**
	 * Recupera i files e le informazioni creando oggetti RecursiveFileVital con in aggancio
	 * ImageInfos dall'array preso in ingresso composto da oggetti di tipo CImageListItem
	 * @param cImageListItems array di oggetti CImageListItem
	 * @throws C_Exception se un'immagine risulta danneggiata
	 * @return lista dei files con aggancio le relative infos.
	 *
	 * */
	public static ArrayList<RecursiveFileVital> getOrderedImageFilesAndInfos(Object[] cImageListItems, boolean sortedByDate) throws C_Exception {

		// Per assicurarci l'ordinamento
		if (sortedByDate) FileUtilities.ordinaListaImmaginiPerDataScatto(cImageListItems);
		else FileUtilities.ordinaVettoreFileStileWindows(cImageListItems);

		
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		// a questo punto dobbiamo recuperare rotazione
		// per ogni file della directory
		if (cImageListItems != null) {
			int i = 0;
			while (i < cImageListItems.length) {
				CImageListItem currentItem = (CImageListItem) cImageListItems[i];

				try {
					ImageInfos infosTmp = new ImageInfos(currentItem.fileInfo.fullPath);
					RecursiveFileVital rfv = new RecursiveFileVital(currentItem.fileInfo.fullPath);
					rfv.setCustomInfos(infosTmp);
					result.add(rfv);
					// The index advances only on success. The first damaged file marks its item
					// and ends the whole call.
					i++;
					}
				catch (Throwable t) {
					// Prendiamo nota che il file è danneggiato
					currentItem.error = true;
					// The partial result list is discarded. Items before the damaged one are not
					// returned.
					throw new C_Exception("Il file " + currentItem.fileInfo.fullPath + "\nrisulta danneggiato e verra' rimosso");
				}
			}
		}
		return result;
	}


}
