package valsavo.tblimaging2.images;

import java.awt.image.BufferedImage;

import javax.media.jai.TiledImage;

import valsavo.utils.Resize;

/**
 * GenericImage sui pixel di una TiledImage.
 */
public class GenericJaiImage extends GenericImage {

	private final TiledImage image;

	public GenericJaiImage(TiledImage image) {
		this.image = image;
	}

	/** L'immagine codificata nel buffer (il contenuto di un file). */
	public GenericJaiImage(byte[] fileBuffer) {
		this(new TiledImage(Resize.readImage(fileBuffer), true));
	}

	/** Immagine vuota coi livelli dati: nera (1 e 3 livelli) o trasparente (4). */
	public GenericJaiImage(int width, int height, int numLivelli) {
		this(new TiledImage(newImage(width, height, numLivelli), true));
	}

	@Override
	public BufferedImage getBufferedImage() {
		return image;
	}

	@Override
	public TiledImage getTiledImage() {
		return image;
	}

	@Override
	protected GenericImage wrap(BufferedImage image) {
		return new GenericJaiImage(new TiledImage(image, true));
	}
}
