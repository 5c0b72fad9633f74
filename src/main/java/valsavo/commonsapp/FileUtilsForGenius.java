package valsavo.commonsapp;

import java.awt.Dimension;
import java.io.File;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;

/**
 * Keeps each page's files in step across the "pages", "prod_prev" and "prod_prev_large" folders,
 * all keyed by the page number.
 */
public class FileUtilsForGenius {

	// nome cartella per le anteprime
	public static final String PRODOTTI_PREVIEWS_FOLDER_NAME = "prod_prev";

	// nome cartella per le anteprime large
	public static final String PRODOTTI_PREVIEWS_LARGE_FOLDER_NAME = "prod_prev_large";

	// ordine: 1 - xml; 2 - preview; 3 - medium; 4 - big
	public static int TYPE_XML = 1;
	public static int TYPE_PREVIEW_IMAGE = 2;
	public static int TYPE_MEDIUM_PREVIEW_IMAGE = 3;
	public static int TYPE_BIG_PREVIEW_IMAGE = 4;

	/**
	 * Deletes the four files of one page, then moves every later page down one number so the
	 * numbering has no gap.
	 */
	public static void manageFilesForDeletingPage(File albumDir, int pageToDeleteNumber) {

		// prima rimuovo quello da eliminare

		// xml
		String currentXmlFilePath = getFilePath(albumDir, pageToDeleteNumber, TYPE_XML);
		File fileToRemove = new File(currentXmlFilePath);
		// A false result (the file is missing or locked) is ignored, so deletion goes on with the
		// other types.
		boolean eliminato = fileToRemove.delete();
		if (!eliminato) {
			// non riesco
			// no errore...
		}

		// immagine preview
		String currentPreviewImageFilePath = getFilePath(albumDir, pageToDeleteNumber, TYPE_PREVIEW_IMAGE);
		fileToRemove = new File(currentPreviewImageFilePath);
		eliminato = fileToRemove.delete();
		if (!eliminato) {
			// non riesco
			// no errore...
		}

		// immagine preview MEDIA
		String currentMediumPreviewImageFilePath = getFilePath(albumDir, pageToDeleteNumber, TYPE_MEDIUM_PREVIEW_IMAGE);
		fileToRemove = new File(currentMediumPreviewImageFilePath);
		eliminato = fileToRemove.delete();
		if (!eliminato) {
			// non riesco
			// no errore...
		}

		// immagine preview BIG
		String currentBigPreviewImageFilePath = getFilePath(albumDir, pageToDeleteNumber, TYPE_BIG_PREVIEW_IMAGE);
		fileToRemove = new File(currentBigPreviewImageFilePath);
		eliminato = fileToRemove.delete();
		if (!eliminato) {
			// non riesco
			// no errore...
		}

		// poi rinomino tutto da quello successivo al cancellato ad uno in meno

		// la prima e' uno in piu' rispetto al cancellato e vado fino all'ultimo
		File xmlFolder = new File(albumDir, "pages");
		// The last index is read from the pages folder alone; preview files numbered above it are
		// never renumbered.
		int lastXmlIndex = FileUtilities.getLastIndexFromOurGnsFolder(xmlFolder);
		// Goes upward: the slot index-1 was freed by the deletion or by the previous pass, so no
		// rename lands on a file still in use.
		for (int index = (pageToDeleteNumber + 1); index <= lastXmlIndex; index++) {
			String oldXmlFilePath = getFilePath(albumDir, index, TYPE_XML);
			File oldFile = new File(oldXmlFilePath);
			boolean res;
			if (!oldFile.exists()) {
			}
			int newIndex = index - 1;
			String newXmlFilePath = getFilePath(albumDir, newIndex, TYPE_XML);
			File newFile = new File(newXmlFilePath);
			// Each of the four types is moved only if its file exists; a missing one is skipped
			// and rename failures are ignored.
			if (oldFile.exists()) {
				res = oldFile.renameTo(newFile);
				if (!res) {
					// errore: non riesco a rinominare...
					int a = 0;
				}
			}

			// anteprime
			String oldPreviewImagePath = getFilePath(albumDir, index, TYPE_PREVIEW_IMAGE);
			oldFile = new File(oldPreviewImagePath);
			int indexPreview = index - 1;
			String newPreviewImagePath = getFilePath(albumDir, indexPreview, TYPE_PREVIEW_IMAGE);
			newFile = new File(newPreviewImagePath);
			if (oldFile.exists()) {
				res = oldFile.renameTo(newFile);
				if (!res) {
					// errore: non riesco a rinominare...
					int a = 0;
				}
			}

			// anteprime MEDIUM
			oldPreviewImagePath = getFilePath(albumDir, index, TYPE_MEDIUM_PREVIEW_IMAGE);
			oldFile = new File(oldPreviewImagePath);
			indexPreview = index - 1;
			newPreviewImagePath = getFilePath(albumDir, indexPreview, TYPE_MEDIUM_PREVIEW_IMAGE);
			newFile = new File(newPreviewImagePath);
			if (oldFile.exists()) {
				res = oldFile.renameTo(newFile);
				if (!res) {
					// errore: non riesco a rinominare...
					int a = 0;
				}
			}

			// anteprime BIG
			oldPreviewImagePath = getFilePath(albumDir, index, TYPE_BIG_PREVIEW_IMAGE);
			oldFile = new File(oldPreviewImagePath);
			indexPreview = index - 1;
			newPreviewImagePath = getFilePath(albumDir, indexPreview, TYPE_BIG_PREVIEW_IMAGE);
			newFile = new File(newPreviewImagePath);
			if (oldFile.exists()) {
				res = oldFile.renameTo(newFile);
				if (!res) {
					// errore: non riesco a rinominare...
					int a = 0;
				}
			}

		}

	}

	/**
	 * Quando aggiungo una pagina, i nomi dei files successivi devono essere shiftati di uno verso l'alto.
	 * 
	 * @param albumDir
	 * @param pageIndex
	 *            : l'indice della pagina che aggiungo DOPO.
	 */
	public static void manageFilesForInsertingPageAfterIndex(File albumDir, int pageIndex) {
		// si parte dall'ultimo per l'upshift per non sovrascrivere
		File xmlFolder = new File(albumDir, "pages");
		// Also bounded by the pages folder; preview files above this index stay where they are.
		int maxIndex = FileUtilities.getLastIndexFromOurGnsFolder(xmlFolder);
		// Goes downward from the top so index+1 is already free; going upward would overwrite the
		// next page. Afterwards slot pageIndex+1 is free.
		for (int index = maxIndex; index >= (pageIndex + 1); index--) {
			int newIndex = index + 1;
			RecursiveFileVital oldFile = new RecursiveFileVital(getFilePath(albumDir, index, TYPE_XML));
			boolean res;
			if (!oldFile.exists()) {
			}
			if (oldFile.exists()) {
				res = oldFile.renameThis(getFilePath(albumDir, newIndex, TYPE_XML), false);
				if (!res) {
					// errore...
					int a = 0;
					a++;
				}
			}

			// anteprime
			oldFile = new RecursiveFileVital(getFilePath(albumDir, index, TYPE_PREVIEW_IMAGE));
			if (oldFile.exists()) {
				res = oldFile.renameThis(getFilePath(albumDir, newIndex, TYPE_PREVIEW_IMAGE), false);
				if (!res) {
					// errore...
					int a = 0;
					a++;
				}
			}

			// anteprime MEDIUM
			oldFile = new RecursiveFileVital(getFilePath(albumDir, index, TYPE_MEDIUM_PREVIEW_IMAGE));
			if (oldFile.exists()) {
				res = oldFile.renameThis(getFilePath(albumDir, newIndex, TYPE_MEDIUM_PREVIEW_IMAGE), false);
				if (!res) {
					// errore...
					int a = 0;
					a++;
				}
			}

			// anteprime BIG
			oldFile = new RecursiveFileVital(getFilePath(albumDir, index, TYPE_BIG_PREVIEW_IMAGE));
			if (oldFile.exists()) {
				res = oldFile.renameThis(getFilePath(albumDir, newIndex, TYPE_BIG_PREVIEW_IMAGE), false);
				if (!res) {
					// errore...
					int a = 0;
					a++;
				}
			}
		}
	}

	// percorso del file della pagina indicata, secondo il tipo (xml o anteprima)
	public static String getFilePath(File albumDir, int numPagina, int type) {
		// Type 2 gives prod_prev/<n>.jpg, type 3 prod_prev/<n>_.jpg, type 4
		// prod_prev_large/<n>.jpg. Any other value gives pages/<n>.gns.
		File largePreviewsFolder = new File(albumDir, PRODOTTI_PREVIEWS_LARGE_FOLDER_NAME);
		File previewsFolder = new File(albumDir, PRODOTTI_PREVIEWS_FOLDER_NAME);
		File xmlFolder = new File(albumDir, "pages");
		String ext;
		String folderPath;
		if (type == TYPE_PREVIEW_IMAGE) {
			ext = ".jpg";
			folderPath = previewsFolder.getAbsolutePath();
		} else if (type == TYPE_MEDIUM_PREVIEW_IMAGE) {
			// Medium previews share the small previews' folder and differ only by the underscore
			// before the extension.
			ext = "_.jpg";
			folderPath = previewsFolder.getAbsolutePath();
		} else if (type == TYPE_BIG_PREVIEW_IMAGE) {
			ext = ".jpg";
			folderPath = largePreviewsFolder.getAbsolutePath();
		} else {
			ext = ".gns";
			folderPath = xmlFolder.getAbsolutePath();
		}
		// 3 CIFRE:
		String strNumPaginaCorrente = StringUtilities.rendiNumeroA3Cifre(numPagina);
		// Always joined with "/", whatever the platform separator.
		return folderPath + "/" + strNumPaginaCorrente + ext;
	}

	/**
	 * Ritorna la size di una delle immagini di anteprima.
	 * 
	 * @param albumDir
	 * @param type
	 * @return
	 */
	public static Dimension getPreviewsSize(File albumDir, int type, Integer firstIndexProdottoAccoppiato) {
		// Picks the folder by type the same way getFilePath does. It reads the size of a preview
		// image.
		File largePreviewsFolder = new File(albumDir, PRODOTTI_PREVIEWS_LARGE_FOLDER_NAME);
		File previewsFolder = new File(albumDir, PRODOTTI_PREVIEWS_FOLDER_NAME);
		File xmlFolder = new File(albumDir, "pages");
		String folderPath;
		if (type == TYPE_PREVIEW_IMAGE) {
			folderPath = previewsFolder.getAbsolutePath();
		} else if (type == TYPE_MEDIUM_PREVIEW_IMAGE) {
			folderPath = previewsFolder.getAbsolutePath();
		} else if (type == TYPE_BIG_PREVIEW_IMAGE) {
			folderPath = largePreviewsFolder.getAbsolutePath();
		} else {
			folderPath = xmlFolder.getAbsolutePath();
		}
		RecursiveFileVital fdFolderPreviews = new RecursiveFileVital(folderPath);
		RecursiveFileVital[] fdListPreviews = fdFolderPreviews.listRecursiveFilesImages(true, false, false);

		Dimension result = null;
		if (firstIndexProdottoAccoppiato != null) {
			// Searches backward from the page before the paired product. For example, 10 checks 9,
			// 8 and so on down to 1. Page 0 is never checked.
			for (int ultimoIndiceFoglioInternoLibro = firstIndexProdottoAccoppiato - 1; ultimoIndiceFoglioInternoLibro > 0; ultimoIndiceFoglioInternoLibro--) {
				// The medium type tries "<n>_.jpg", every other type the plain "<n>.jpg" name.
				String nomeAnteprimaFile = StringUtilities.rendiNumeroA3Cifre(ultimoIndiceFoglioInternoLibro)
						+ (type == TYPE_MEDIUM_PREVIEW_IMAGE ? "_.jpg" : ".jpg");
				File currFileAnteprima = new File(fdFolderPreviews, nomeAnteprimaFile);
				if (currFileAnteprima.exists()) {
					result = Resize.getImageSize(currFileAnteprima.getAbsolutePath());
					break;
				}
			}
			if (result == null) {
				// Falls back to the last image of the type in the listing. An empty listing makes
				// the index -1 and throws.
				result = getLastPreviewSizeOfType(fdListPreviews, type);
			}
			return result;
		} else {
			result = getLastPreviewSizeOfType(fdListPreviews, type);
			return result;
		}

	}

	// size dell'ultima immagine della lista del tipo indicato (medium "_" o no); altrimenti l'ultima
	private static Dimension getLastPreviewSizeOfType(RecursiveFileVital[] fdListPreviews, int type) {
		for (int i = fdListPreviews.length - 1; i >= 0; i--) {
			boolean medium = fdListPreviews[i].getName().endsWith("_.jpg");
			if ((type == TYPE_MEDIUM_PREVIEW_IMAGE) == medium) {
				return Resize.getImageSize(fdListPreviews[i].getAbsolutePath());
			}
		}
		return Resize.getImageSize(fdListPreviews[fdListPreviews.length - 1].getAbsolutePath());
	}

	/**
	 * Moves the page file fromPage to toPage and shifts the pages between by one. Equal pages do
	 * nothing. No rename result is checked.
	 */
	public static void manageXmlFiles(File albumDir, int fromPage, int toPage) {
		if (fromPage > toPage) {
			// 1 rinomino il drag
			String oldFileName = getFilePath(albumDir, fromPage, TYPE_XML);
			File dragFile = new File(oldFileName);
			// Moving the dragged file to a temporary name frees its slot for the shift. The suffix
			// is ".jpg" even for .gns files.
			dragFile.renameTo(new File(oldFileName + "_tmp.jpg"));
			dragFile = new File(oldFileName + "_tmp.jpg");
			// 2 upshift: da fromPage-1 down to toPage -> ognuno a index +1
			// elaboro dalla fromPage -1 fino al bottom...
			for (int index = (fromPage - 1); index >= toPage; index--) {
				oldFileName = getFilePath(albumDir, index, TYPE_XML);
				File oldFile = new File(oldFileName);
				String newFileName = getFilePath(albumDir, index + 1, TYPE_XML);
				oldFile.renameTo(new File(newFileName));
			}

			// 3 drag -> toPage
			String newFileName = getFilePath(albumDir, toPage, TYPE_XML);
			dragFile.renameTo(new File(newFileName));
		} else if (fromPage < toPage) {
			// 1 rinomino il drag
			String oldFileName = getFilePath(albumDir, fromPage, TYPE_XML);
			File dragFile = new File(oldFileName);
			dragFile.renameTo(new File(oldFileName + "_tmp.jpg"));
			dragFile = new File(oldFileName + "_tmp.jpg");
			// 2 downshift: da fromPage+1 up to toPage -> ognuno a index -1
			// elaboro dalla fromPage +1 fino al top...
			for (int index = (fromPage + 1); index <= toPage; index++) {
				oldFileName = getFilePath(albumDir, index, TYPE_XML);
				File oldFile = new File(oldFileName);
				String newFileName = getFilePath(albumDir, index - 1, TYPE_XML);
				oldFile.renameTo(new File(newFileName));
			}
			// 3 drag -> toPage
			String newFileName = getFilePath(albumDir, toPage, TYPE_XML);
			dragFile.renameTo(new File(newFileName));
		}
	}

	/**
	 * Same move as manageXmlFiles, for the preview files of the given type.
	 */
	public static void managePreviewFiles(File albumDir, int fromPage, int toPage, int type) {
		if (fromPage > toPage) {
			// 1 rinomino il drag
			String oldFileName = getFilePath(albumDir, fromPage, type);
			File dragFile = new File(oldFileName);
			// The temporary name is the full path plus "_tmp.jpg", so it cannot collide with a
			// numbered file of this type.
			dragFile.renameTo(new File(oldFileName + "_tmp.jpg"));
			dragFile = new File(oldFileName + "_tmp.jpg");
			// 2 upshift: da fromPage-1 down to toPage -> ognuno a index +1
			// elaboro dalla fromPage -1 fino al bottom...
			for (int index = (fromPage - 1); index >= toPage; index--) {
				oldFileName = getFilePath(albumDir, index, type);
				File oldFile = new File(oldFileName);
				String newFileName = getFilePath(albumDir, index + 1, type);
				oldFile.renameTo(new File(newFileName));
			}
			// 3 drag -> toPage
			String newFileName = getFilePath(albumDir, toPage, type);
			dragFile.renameTo(new File(newFileName));
		} else if (fromPage < toPage) {
			// 1 rinomino il drag
			String oldFileName = getFilePath(albumDir, fromPage, type);
			File dragFile = new File(oldFileName);
			dragFile.renameTo(new File(oldFileName + "_tmp.jpg"));
			dragFile = new File(oldFileName + "_tmp.jpg");
			// 2 downshift: da fromPage+1 up to toPage -> ognuno a index -1
			// elaboro dalla fromPage +1 fino al top...
			for (int index = (fromPage + 1); index <= toPage; index++) {
				oldFileName = getFilePath(albumDir, index, type);
				File oldFile = new File(oldFileName);
				String newFileName = getFilePath(albumDir, index - 1, type);
				oldFile.renameTo(new File(newFileName));
			}
			// 3 drag -> toPage
			String newFileName = getFilePath(albumDir, toPage, type);
			dragFile.renameTo(new File(newFileName));
		}
	}

}
