package valsavo.tblimaging2.images;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.RescaleOp;
import java.awt.image.WritableRaster;

import javax.media.jai.TiledImage;
import javax.swing.ImageIcon;

import valsavo.utils.Resize;

/**
 * L'immagine su cui lavora la tavola: ridimensionamenti, ritagli, rotazioni, disegno, livelli di
 * trasparenza e salvataggio. Le operazioni che producono un'immagine nuova ne restituiscono una
 * dello stesso tipo (GenericBufferedImage o GenericJaiImage); i metodi Draw*, fill,
 * removeTransparency e setRGBLevels modificano invece questa immagine.
 * <p>
 * I livelli (getNumLivelli) sono le bande: 1 grigio, 3 RGB, 4 RGB con trasparenza. Nelle maschere
 * il grigio e' l'opacita': bianco opaco, nero trasparente.
 */
public abstract class GenericImage {

	/** Da dove viene l'immagine di lavoro (1 miniatura, 2 ridotta dal file, 3 file intero). */
	private int qualityTipe = 0;

	public abstract BufferedImage getBufferedImage();

	/** Un'immagine dello stesso tipo di questa che contiene image. */
	protected abstract GenericImage wrap(BufferedImage image);

	/*
	 * ========================================================
	 * 				  DATI
	 * ========================================================
	 */

	public int getWidth() {
		return getBufferedImage().getWidth();
	}

	public int getHeight() {
		return getBufferedImage().getHeight();
	}

	public Dimension getDimension() {
		return new Dimension(getWidth(), getHeight());
	}

	public int getNumLivelli() {
		return getBufferedImage().getRaster().getNumBands();
	}

	public boolean isHorizontal() {
		return getWidth() >= getHeight();
	}

	public int getQualityTipe() {
		return qualityTipe;
	}

	public void setQualityTipe(int qualityTipe) {
		this.qualityTipe = qualityTipe;
	}

	public RenderedImage getRenderedImage() {
		return getBufferedImage();
	}

	/** L'immagine come TiledImage, sugli stessi pixel. */
	public TiledImage getTiledImage() {
		return new TiledImage(getBufferedImage(), true);
	}

	/** Colore ARGB del pixel. */
	public int getRGB(int x, int y) {
		return getBufferedImage().getRGB(x, y);
	}

	public Graphics2D createGraphics() {
		Graphics2D g = getBufferedImage().createGraphics();
		g.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		return g;
	}

	/*
	 * ========================================================
	 * 				  COPIE E RITAGLI
	 * ========================================================
	 */

	@Override
	public GenericImage clone() {
		BufferedImage source = getBufferedImage();
		BufferedImage copy = newImage(source.getWidth(), source.getHeight(), getNumLivelli());
		copy.setData(source.getRaster());
		GenericImage result = wrap(copy);
		result.setQualityTipe(qualityTipe);
		return result;
	}

	/** Il ritaglio, sugli stessi pixel di questa immagine (come BufferedImage.getSubimage). */
	public GenericImage getSubimage(int x, int y, int width, int height) {
		return wrap(getBufferedImage().getSubimage(x, y, width, height));
	}

	/** Con copy il ritaglio e' una copia indipendente da questa immagine. */
	public GenericImage getSubimage(int x, int y, int width, int height, boolean copy) {
		GenericImage result = getSubimage(x, y, width, height);
		return copy ? result.clone() : result;
	}

	/*
	 * ========================================================
	 * 				  RIDIMENSIONAMENTO
	 * ========================================================
	 */

	public GenericImage scale(double factor) {
		return scale(factor, false);
	}

	/** Scala di factor; con adjustResultSize i lati vengono arrotondati per eccesso (maschere). */
	public GenericImage scale(double factor, boolean adjustResultSize) {
		return resizeImageStretched(side(getWidth(), factor, adjustResultSize), side(getHeight(), factor, adjustResultSize));
	}

	/** Ridimensiona in proporzione perche' stia dentro maxW x maxH. */
	public GenericImage scale(int maxW, int maxH, boolean adjustResultSize) {
		return scale(maxW, maxH, adjustResultSize, false, false);
	}

	/** Con soloRiduzione un'immagine gia' contenuta in maxW x maxH resta com'e'. */
	public GenericImage scale(int maxW, int maxH, boolean adjustResultSize, boolean soloRiduzione) {
		return scale(maxW, maxH, adjustResultSize, soloRiduzione, false);
	}

	/** Con deformaPerRiempire l'immagine viene portata esattamente a maxW x maxH. */
	public GenericImage scale(int maxW, int maxH, boolean adjustResultSize, boolean soloRiduzione, boolean deformaPerRiempire) {
		if (soloRiduzione && getWidth() <= maxW && getHeight() <= maxH) {
			return this;
		}
		if (deformaPerRiempire) {
			return resizeImageStretched(maxW, maxH);
		}
		double factor = Resize.getScale(maxW, maxH, getWidth(), getHeight());
		return resizeImageStretched(
				Math.min(maxW, side(getWidth(), factor, adjustResultSize)),
				Math.min(maxH, side(getHeight(), factor, adjustResultSize)));
	}

	private static int side(int side, double factor, boolean adjustResultSize) {
		int result = adjustResultSize ? (int) Math.ceil(side * factor) : (int) Math.round(side * factor);
		return Math.max(1, result);
	}

	/** Porta l'immagine esattamente a width x height. */
	public GenericImage resize(int width, int height) {
		return resizeImageStretched(width, height);
	}

	/** Porta l'immagine esattamente a width x height, senza mantenere le proporzioni. */
	public GenericImage resizeImageStretched(int width, int height) {
		return wrap(Resize.resizeImageStretched(getBufferedImage(), width, height));
	}

	/**
	 * Come resizeImageStretched; con highQuality si interpola in bicubico, per dimezzamenti
	 * successivi se la riduzione e' forte, qualunque sia Resize.renderParameter.
	 */
	public GenericImage resizeImageStretched(int width, int height, boolean highQuality) {
		if (!highQuality) {
			return resizeImageStretched(width, height);
		}
		BufferedImage source = getBufferedImage();
		while (source.getWidth() / 2 >= width && source.getHeight() / 2 >= height) {
			source = drawBicubic(source, source.getWidth() / 2, source.getHeight() / 2);
		}
		return wrap(drawBicubic(source, width, height));
	}

	private BufferedImage drawBicubic(BufferedImage source, int width, int height) {
		BufferedImage result = newImage(width, height, source.getRaster().getNumBands());
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setComposite(AlphaComposite.Src);
		g.drawImage(source, 0, 0, width, height, null);
		g.dispose();
		return result;
	}

	/*
	 * ========================================================
	 * 				  ROTAZIONE
	 * ========================================================
	 */

	/** Ruota di angle radianti (orari) attorno al centro; la tela si allarga a contenerla. */
	public GenericImage rotate(double angle, boolean isTextImage) {
		if (angle % (2 * Math.PI) == 0) {
			return this;
		}
		return wrap(Resize.rotateImage(getBufferedImage(), angle, isTextImage));
	}

	/** Ruota e centra il risultato su una tela di misura size. */
	public GenericImage rotate(double angle, boolean isTextImage, Dimension size) {
		return wrap(Resize.rotateImage(getBufferedImage(), angle, isTextImage, size));
	}

	public GenericImage rotateDegree(double degrees) {
		return rotate(Math.toRadians(degrees), false);
	}

	/*
	 * ========================================================
	 * 				  DISEGNO (su questa immagine)
	 * ========================================================
	 */

	public void DrawImage(GenericImage image, int x, int y) {
		// un'immagine virtuale non ha pixel da disegnare
		if (image instanceof GenericVirtualImage) {
			return;
		}
		DrawImage(image.getBufferedImage(), x, y);
	}

	public void DrawImage(Image image, int x, int y) {
		Graphics2D g = createGraphics();
		g.drawImage(new ImageIcon(image).getImage(), x, y, null);
		g.dispose();
	}

	public void DrawImageCentered(GenericImage image) {
		DrawImage(image, (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
	}

	public void fill(Color color) {
		Graphics2D g = createGraphics();
		g.setComposite(AlphaComposite.Src);
		g.setColor(color);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.dispose();
	}

	/** Con keepTransparency cambia solo il colore: la trasparenza di ogni pixel resta quella che era. */
	public void fill(Color color, boolean keepTransparency) {
		if (!keepTransparency || getNumLivelli() < 4) {
			fill(color);
			return;
		}
		BufferedImage image = getBufferedImage();
		int w = image.getWidth();
		int[] row = new int[w];
		int rgb = color.getRGB() & 0xFFFFFF;
		for (int y = 0; y < image.getHeight(); y++) {
			readRow(image, y, row);
			for (int x = 0; x < w; x++) {
				row[x] = (row[x] & 0xFF000000) | rgb;
			}
			image.setRGB(0, y, w, 1, row, 0, w);
		}
	}

	public void DrawLine(Color color, int x1, int y1, int x2, int y2, int thickness) {
		DrawLine(color, x1, y1, x2, y2, thickness, false);
	}

	public void DrawLine(Color color, int x1, int y1, int x2, int y2, int thickness, boolean antialias) {
		Graphics2D g = createGraphics();
		if (antialias) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		g.setColor(color);
		g.setStroke(new BasicStroke(thickness));
		g.drawLine(x1, y1, x2, y2);
		g.dispose();
	}

	public void DrawRectangle(Color color, int x, int y, int width, int height, boolean filled) {
		DrawRectangle(color, x, y, width, height, filled, 1);
	}

	public void DrawRectangle(Color color, int x, int y, int width, int height, boolean filled, int thickness) {
		Graphics2D g = createGraphics();
		g.setColor(color);
		if (filled) {
			g.fillRect(x, y, width, height);
		} else {
			g.setStroke(new BasicStroke(thickness));
			g.drawRect(x, y, width, height);
		}
		g.dispose();
	}

	public void DrawPolygon(Color color, int[] xPoints, int[] yPoints, int thickness, boolean filled) {
		Graphics2D g = createGraphics();
		g.setColor(color);
		if (filled) {
			g.fillPolygon(xPoints, yPoints, xPoints.length);
		} else {
			g.setStroke(new BasicStroke(thickness));
			g.drawPolygon(xPoints, yPoints, xPoints.length);
		}
		g.dispose();
	}

	/*
	 * ========================================================
	 * 				  TRASPARENZA
	 * ========================================================
	 */

	/** Copia a 4 livelli, del tutto opaca. */
	public GenericImage addTrasparency() {
		BufferedImage result = newImage(getWidth(), getHeight(), 4);
		Graphics2D g = result.createGraphics();
		g.drawImage(getBufferedImage(), 0, 0, null);
		g.dispose();
		return wrap(result);
	}

	/** Immagine a 4 livelli coi colori di questa e la trasparenza data dal grigio della maschera. */
	public GenericImage addTrasparencyMask(GenericImage mask) {
		return wrap(Resize.addTransparencyMask(getBufferedImage(), mask.getBufferedImage()));
	}

	/** La trasparenza di questa immagine moltiplicata per il grigio della maschera. */
	public GenericImage applyTrasparencyMask(GenericImage mask) {
		return wrap(Resize.applyTransparencyMask(getBufferedImage(), mask.getBufferedImage()));
	}

	/** La trasparenza moltiplicata per level/255 (255 lascia com'e', 0 rende invisibile). */
	public GenericImage applyTrasparency(int level) {
		return transformAlpha(null, level);
	}

	/**
	 * L'immagine resta visibile solo dove il PNG (delle stesse misure) e' trasparente: la sua
	 * trasparenza viene moltiplicata per l'inverso di quella del PNG.
	 */
	public GenericImage applyTransparencyInPngImageReversed(GenericImage pngImage) {
		return transformAlpha(pngImage.getBufferedImage(), 255);
	}

	/** Trasparenza moltiplicata per level/255 e, se c'e' reversedMask, per l'opacita' mancante di questa. */
	private GenericImage transformAlpha(BufferedImage reversedMask, int level) {
		BufferedImage image = getBufferedImage();
		int w = image.getWidth();
		BufferedImage result = newImage(w, image.getHeight(), 4);
		int[] row = new int[w];
		int[] maskRow = new int[w];
		for (int y = 0; y < image.getHeight(); y++) {
			readRow(image, y, row);
			if (reversedMask != null) {
				reversedMask.getRGB(0, y, w, 1, maskRow, 0, w);
			}
			for (int x = 0; x < w; x++) {
				int alpha = (row[x] >>> 24) * level / 255;
				if (reversedMask != null) {
					alpha = alpha * (255 - (maskRow[x] >>> 24)) / 255;
				}
				row[x] = (alpha << 24) | (row[x] & 0xFFFFFF);
			}
			result.setRGB(0, y, w, 1, row, 0, w);
		}
		return wrap(result);
	}

	/** Appoggia l'immagine sul colore dato: i pixel diventano tutti opachi. Modifica questa immagine. */
	public GenericImage removeTransparency(Color backgroundColor) {
		BufferedImage image = getBufferedImage();
		if (!image.getColorModel().hasAlpha()) {
			return this;
		}
		BufferedImage flat = newImage(image.getWidth(), image.getHeight(), 4);
		Graphics2D g = flat.createGraphics();
		g.setColor(backgroundColor);
		g.fillRect(0, 0, flat.getWidth(), flat.getHeight());
		g.drawImage(image, 0, 0, null);
		g.dispose();
		image.setData(flat.getRaster());
		return this;
	}

	/** Il livello di trasparenza come immagine in grigi a un livello (opaco = bianco). */
	public GenericImage getAlphaLaier() {
		BufferedImage image = getBufferedImage();
		int w = image.getWidth();
		int h = image.getHeight();
		BufferedImage result = newImage(w, h, 1);
		WritableRaster raster = result.getRaster();
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			readRow(image, y, row);
			for (int x = 0; x < w; x++) {
				row[x] = row[x] >>> 24;
			}
			raster.setSamples(0, y, w, 1, 0, row);
		}
		return wrap(result);
	}

	public GenericImage getShadowMask(int shadowLength, int transparency) {
		return getShadowMask(shadowLength, transparency, 1);
	}

	/**
	 * Maschera d'ombra (un livello) di misura (larghezza + shadowLength) x (altezza +
	 * shadowLength): la sagoma opaca dell'immagine, centrata, sfumata su shadowLength pixel e con
	 * opacita' massima transparency (0-255). Con fattoreRisparmio maggiore di 1 la sfumatura
	 * viene calcolata a risoluzione ridotta di quel fattore e poi riportata alla misura.
	 */
	public GenericImage getShadowMask(int shadowLength, int transparency, int fattoreRisparmio) {
		int factor = Math.max(1, fattoreRisparmio);
		int w = getWidth() + shadowLength;
		int h = getHeight() + shadowLength;
		int sw = Math.max(1, w / factor);
		int sh = Math.max(1, h / factor);
		int offset = (shadowLength / 2) / factor;

		BufferedImage shape = newImage(sw, sh, 1);
		Graphics2D g = shape.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(getAlphaLaier().getBufferedImage(), offset, offset,
				Math.max(1, getWidth() / factor), Math.max(1, getHeight() / factor), null);
		g.dispose();

		int[] data = shape.getRaster().getSamples(0, 0, sw, sh, 0, (int[]) null);
		int radius = Math.max(1, offset);
		boxBlur(data, sw, sh, radius);
		boxBlur(data, sw, sh, radius);
		for (int i = 0; i < data.length; i++) {
			data[i] = data[i] * transparency / 255;
		}
		shape.getRaster().setSamples(0, 0, sw, sh, 0, data);

		if (factor > 1) {
			BufferedImage full = newImage(w, h, 1);
			g = full.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(shape, 0, 0, w, h, null);
			g.dispose();
			shape = full;
		}
		return wrap(shape);
	}

	/** Media mobile su 2*radius+1 pixel, prima per righe e poi per colonne; fuori dai bordi vale 0. */
	private static void boxBlur(int[] data, int w, int h, int radius) {
		int window = 2 * radius + 1;
		int[] tmp = new int[data.length];
		for (int y = 0; y < h; y++) {
			int sum = 0;
			for (int x = -radius; x < w + radius; x++) {
				if (x + radius < w) sum += data[y * w + x + radius];
				if (x - radius - 1 >= 0) sum -= data[y * w + x - radius - 1];
				if (x >= 0 && x < w) tmp[y * w + x] = sum / window;
			}
		}
		for (int x = 0; x < w; x++) {
			int sum = 0;
			for (int y = -radius; y < h + radius; y++) {
				if (y + radius < h) sum += tmp[(y + radius) * w + x];
				if (y - radius - 1 >= 0) sum -= tmp[(y - radius - 1) * w + x];
				if (y >= 0 && y < h) data[y * w + x] = sum / window;
			}
		}
	}

	/*
	 * ========================================================
	 * 				  COLORI
	 * ========================================================
	 */

	/** Copia in grigi con gli stessi livelli (la trasparenza resta). */
	public GenericImage grayScale() {
		BufferedImage image = getBufferedImage();
		int w = image.getWidth();
		BufferedImage result = newImage(w, image.getHeight(), getNumLivelli());
		int[] row = new int[w];
		for (int y = 0; y < image.getHeight(); y++) {
			readRow(image, y, row);
			for (int x = 0; x < w; x++) {
				int level = luminance(row[x]);
				row[x] = (row[x] & 0xFF000000) | (level << 16) | (level << 8) | level;
			}
			writeRow(result, y, row);
		}
		return wrap(result);
	}

	/** Copia in grigi a un solo livello (la trasparenza si perde). */
	public GenericImage grayScaleSingleLayer() {
		BufferedImage image = getBufferedImage();
		int w = image.getWidth();
		BufferedImage result = newImage(w, image.getHeight(), 1);
		WritableRaster raster = result.getRaster();
		int[] row = new int[w];
		for (int y = 0; y < image.getHeight(); y++) {
			readRow(image, y, row);
			for (int x = 0; x < w; x++) {
				row[x] = luminance(row[x]);
			}
			raster.setSamples(0, y, w, 1, 0, row);
		}
		return wrap(result);
	}

	private static int luminance(int argb) {
		int r = (argb >> 16) & 0xFF;
		int g = (argb >> 8) & 0xFF;
		int b = argb & 0xFF;
		return (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
	}

	/**
	 * Immagine RGB coi colori di questa spostati di offsets (rosso, verde, blu), limitati a 0-255.
	 */
	public GenericImage applyRGBOffset(float[] offsets) {
		BufferedImage rgb = newImage(getWidth(), getHeight(), 3);
		Graphics2D g = rgb.createGraphics();
		g.drawImage(getBufferedImage(), 0, 0, null);
		g.dispose();
		float[] factors = { 1f, 1f, 1f };
		return wrap(new RescaleOp(factors, offsets, null).filter(rgb, null));
	}

	/** Prende i colori dell'immagine rgb (delle stesse misure); la trasparenza resta questa. */
	public void setRGBLevels(GenericImage rgbImage) {
		BufferedImage image = getBufferedImage();
		BufferedImage levels = rgbImage.getBufferedImage();
		int w = image.getWidth();
		int[] row = new int[w];
		int[] levelsRow = new int[w];
		for (int y = 0; y < image.getHeight(); y++) {
			readRow(image, y, row);
			readRow(levels, y, levelsRow);
			for (int x = 0; x < w; x++) {
				row[x] = (row[x] & 0xFF000000) | (levelsRow[x] & 0xFFFFFF);
			}
			writeRow(image, y, row);
		}
	}

	/** Spostamenti RGB che danno a un'immagine in grigi il tono seppia. */
	public float[] getSeppiaOffsets() {
		return new float[] { 40f, 20f, -20f };
	}

	/** Spostamenti RGB che danno a un'immagine in grigi il tono cianotipo. */
	public float[] getCyanOffsets() {
		return new float[] { -20f, 30f, 10f };
	}

	/** Spostamenti RGB del bianco e nero (una leggera schiaritura). */
	public float[] getGrayOffsets() {
		return new float[] { 10f, 10f, 10f };
	}

	/*
	 * ========================================================
	 * 				  SALVATAGGIO
	 * ========================================================
	 */

	/** Salva (formato dall'estensione) coi dati EXIF di srcPathForMetadata, se dato. */
	public void saveAs(String imagePath, String srcPathForMetadata) {
		Resize.saveImage(getBufferedImage(), imagePath, srcPathForMetadata);
	}

	public void saveAs(String imagePath, float quality, String srcPathForMetadata) {
		Resize.saveImage(getBufferedImage(), imagePath, quality, srcPathForMetadata);
	}

	/** Salva senza profilo colore. */
	public void saveAsWithoutIcc(String imagePath) {
		saveAsWithoutIcc(imagePath, 0.95f);
	}

	public void saveAsWithoutIcc(String imagePath, float quality) {
		Resize.saveImage(getBufferedImage(), imagePath, quality, null, false, false);
	}

	/** Salva con una miniatura nell'intestazione (per le anteprime). */
	public void saveAsWithThumbnail(String imagePath, String srcPathForMetadata) {
		saveAsWithThumbnail(imagePath, Float.valueOf(0.95f), false, srcPathForMetadata);
	}

	public void saveAsWithThumbnail(String imagePath, Float quality, boolean withoutIcc, String srcPathForMetadata) {
		Resize.saveImage(getBufferedImage(), imagePath, quality.floatValue(), srcPathForMetadata, !withoutIcc, true);
	}

	/*
	 * ========================================================
	 * 				  UTILITA'
	 * ========================================================
	 */

	/**
	 * Una riga di pixel ARGB. Le immagini in grigi si leggono dai campioni: getRGB le
	 * convertirebbe in sRGB schiarendole, mentre il disegno (e le maschere) usa i valori diretti.
	 */
	private static void readRow(BufferedImage image, int y, int[] row) {
		int w = row.length;
		if (image.getRaster().getNumBands() == 1) {
			image.getRaster().getSamples(0, y, w, 1, 0, row);
			for (int x = 0; x < w; x++) {
				row[x] = 0xFF000000 | (row[x] << 16) | (row[x] << 8) | row[x];
			}
		} else {
			image.getRGB(0, y, w, 1, row, 0, w);
		}
	}

	/** Scrive una riga ARGB; nelle immagini in grigi va il valore diretto (il blu, uguale agli altri). */
	private static void writeRow(BufferedImage image, int y, int[] row) {
		int w = row.length;
		if (image.getRaster().getNumBands() == 1) {
			int[] samples = new int[w];
			for (int x = 0; x < w; x++) {
				samples[x] = row[x] & 0xFF;
			}
			image.getRaster().setSamples(0, y, w, 1, 0, samples);
		} else {
			image.setRGB(0, y, w, 1, row, 0, w);
		}
	}

	/** Immagine vuota coi livelli dati: nera (1 e 3 livelli) o trasparente (4). */
	static BufferedImage newImage(int width, int height, int numLivelli) {
		int type;
		switch (numLivelli) {
		case 1:
			type = BufferedImage.TYPE_BYTE_GRAY;
			break;
		case 4:
			type = BufferedImage.TYPE_INT_ARGB;
			break;
		default:
			type = BufferedImage.TYPE_INT_RGB;
		}
		return new BufferedImage(width, height, type);
	}
}
