package valsavo.tblimaging2.images;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import valsavo.utils.Resize;

/**
 * Immagine senza pixel: ne tiene solo misure e livelli, per fare i calcoli di impaginazione
 * senza caricare le foto. Le operazioni restituiscono immagini virtuali con le misure che
 * avrebbe il risultato; il disegno su di essa non ha effetto e getBufferedImage da' un'immagine
 * vuota delle sue misure.
 */
public class GenericVirtualImage extends GenericImage {

	private final int width;
	private final int height;
	private final int numLivelli;

	public GenericVirtualImage(int width, int height, int numLivelli) {
		this.width = width;
		this.height = height;
		this.numLivelli = numLivelli;
	}

	/** Le misure (e i livelli) dell'immagine data. */
	public GenericVirtualImage(GenericImage image) {
		this(image.getWidth(), image.getHeight(), image.getNumLivelli());
	}

	/** Le misure lette dall'intestazione del file; i livelli sono 4, come per le immagini della tavola. */
	public GenericVirtualImage(String imagePath) {
		this(Resize.getImageSize(imagePath), 4);
	}

	private GenericVirtualImage(Dimension size, int numLivelli) {
		this(size.width, size.height, numLivelli);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getNumLivelli() {
		return numLivelli;
	}

	@Override
	public BufferedImage getBufferedImage() {
		return newImage(width, height, numLivelli);
	}

	@Override
	protected GenericImage wrap(BufferedImage image) {
		return new GenericVirtualImage(image.getWidth(), image.getHeight(), image.getRaster().getNumBands());
	}

	/** Un pixel trasparente: disegnarlo non lascia traccia. */
	@Override
	public RenderedImage getRenderedImage() {
		return newImage(1, 1, 4);
	}

	/** Grafica su un pixel d'appoggio: quello che vi si disegna va perso. */
	@Override
	public Graphics2D createGraphics() {
		return newImage(1, 1, 4).createGraphics();
	}

	@Override
	public int getRGB(int x, int y) {
		return 0;
	}

	/** Senza pixel non c'e' niente da salvare: il file gia' scritto (ad es. l'originale importato) resta com'e'. */
	@Override
	public void saveAsWithoutIcc(String imagePath, float quality) {
	}

	@Override
	public GenericImage clone() {
		return sized(width, height, numLivelli);
	}

	@Override
	public GenericImage getSubimage(int x, int y, int width, int height) {
		return sized(width, height, numLivelli);
	}

	@Override
	public GenericImage resizeImageStretched(int width, int height) {
		return sized(width, height, numLivelli);
	}

	@Override
	public GenericImage resizeImageStretched(int width, int height, boolean highQuality) {
		return sized(width, height, numLivelli);
	}

	/** Le misure del riquadro che conterrebbe l'immagine ruotata. */
	@Override
	public GenericImage rotate(double angle, boolean isTextImage) {
		double sin = Math.abs(Math.sin(angle));
		double cos = Math.abs(Math.cos(angle));
		if (Math.abs(Math.toDegrees(angle) % 90.0) < 1e-6 || Math.abs(Math.abs(Math.toDegrees(angle) % 90.0) - 90.0) < 1e-6) {
			sin = Math.round(sin);
			cos = Math.round(cos);
		}
		return sized((int) Math.round(width * cos + height * sin), (int) Math.round(width * sin + height * cos), numLivelli);
	}

	@Override
	public GenericImage rotate(double angle, boolean isTextImage, Dimension size) {
		return sized(size.width, size.height, numLivelli);
	}

	@Override
	public void fill(Color color, boolean keepTransparency) {
	}

	@Override
	public GenericImage addTrasparency() {
		return sized(width, height, 4);
	}

	@Override
	public GenericImage addTrasparencyMask(GenericImage mask) {
		return sized(width, height, 4);
	}

	@Override
	public GenericImage applyTrasparencyMask(GenericImage mask) {
		return sized(width, height, 4);
	}

	@Override
	public GenericImage applyTrasparency(int level) {
		return sized(width, height, 4);
	}

	@Override
	public GenericImage applyTransparencyInPngImageReversed(GenericImage pngImage) {
		return sized(width, height, 4);
	}

	@Override
	public GenericImage removeTransparency(Color backgroundColor) {
		return this;
	}

	@Override
	public GenericImage getAlphaLaier() {
		return sized(width, height, 1);
	}

	@Override
	public GenericImage getShadowMask(int shadowLength, int transparency, int fattoreRisparmio) {
		return sized(width + shadowLength, height + shadowLength, 1);
	}

	@Override
	public GenericImage grayScale() {
		return sized(width, height, numLivelli);
	}

	@Override
	public GenericImage grayScaleSingleLayer() {
		return sized(width, height, 1);
	}

	@Override
	public GenericImage applyRGBOffset(float[] offsets) {
		return sized(width, height, 3);
	}

	@Override
	public void setRGBLevels(GenericImage rgbImage) {
	}

	private GenericImage sized(int width, int height, int numLivelli) {
		GenericVirtualImage result = new GenericVirtualImage(width, height, numLivelli);
		result.setQualityTipe(getQualityTipe());
		return result;
	}
}
