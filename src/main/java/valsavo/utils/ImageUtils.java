package valsavo.utils;

import java.awt.Dimension;

/**
 * Controlli sulle foto scelte per un formato di stampa.
 */
public class ImageUtils {

	/** Scarto (in mm) lasciato su ogni lato delle copertine personalizzate. */
	public static final int SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM = 5;

	/**
	 * Verifica che la foto sia in proporzione col formato larghezza x altezza: portata la
	 * larghezza della foto a quella del formato, la sua altezza deve differire da quella del
	 * formato al piu' di tolleranza (nella stessa unita' del formato). Con considerRotation le
	 * misure della foto sono quelle dopo la rotazione indicata dall'EXIF.
	 *
	 * @param index posizione della foto nella scelta, riportata nell'eventuale errore di lettura
	 */
	public static boolean checkProportion(int index, String imagePath, double larghezza, double altezza,
			boolean considerRotation, double tolleranza) {
		Dimension size;
		try {
			size = Resize.getImageSize(imagePath);
		} catch (RuntimeException ex) {
			throw new RuntimeException("Foto " + index + " non leggibile: " + imagePath, ex);
		}
		if (considerRotation) {
			int degrees = Resize.getRotationByOurOrientationMarker(
					LLJTUtils.getOrientationMarker(LLJTUtils.getOrientationFlag(imagePath)));
			if (degrees == 90 || degrees == 270) {
				size = new Dimension(size.height, size.width);
			}
		}
		double altezzaFoto = larghezza * size.height / size.width;
		return Math.abs(altezzaFoto - altezza) <= tolleranza;
	}
}
