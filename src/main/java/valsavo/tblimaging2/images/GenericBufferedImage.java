package valsavo.tblimaging2.images;

import java.awt.image.BufferedImage;

/**
 * GenericImage sui pixel di una BufferedImage.
 */
public class GenericBufferedImage extends GenericImage {

	private final BufferedImage image;

	public GenericBufferedImage(BufferedImage image) {
		this.image = image;
	}

	/** Immagine vuota coi livelli dati: nera (1 e 3 livelli) o trasparente (4). */
	public GenericBufferedImage(int width, int height, int numLivelli) {
		this(newImage(width, height, numLivelli));
	}

	@Override
	public BufferedImage getBufferedImage() {
		return image;
	}

	@Override
	protected GenericImage wrap(BufferedImage image) {
		return new GenericBufferedImage(image);
	}
}
