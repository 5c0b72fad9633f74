package valsavo.tblimaging2.images;

/**
 * Lanciata quando un oggetto letto dall'xml non cade nell'area visibile della tavola: chi legge
 * gli oggetti la intercetta e passa al successivo.
 */
public class ImageNotVisibleException extends RuntimeException {

	public ImageNotVisibleException() {
		super("Immagine fuori dall'area visibile");
	}
}
