package valsavo.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.TiledImage;

/**
 * Operazioni sulle immagini "JAI" (TiledImage, RenderedOp): lettura, ridimensionamento,
 * rotazione, grigi, trasparenze e salvataggio, fatte con Resize.
 * <p>
 * Il numero di bande e' quello delle immagini del programma: 1 grigio, 3 RGB, 4 RGB con
 * trasparenza.
 */
public class JAIUtils {

	/*
	 * ========================================================
	 * 				  CREAZIONE E LETTURA
	 * ========================================================
	 */

	public static TiledImage newTiledImage(int width, int height) {
		return newTiledImage(width, height, 3);
	}

	/** Immagine vuota: nera (grigio e RGB) o trasparente (4 bande). */
	public static TiledImage newTiledImage(int width, int height, int numBands) {
		return new TiledImage(new BufferedImage(width, height, typeForBands(numBands)), true);
	}

	public static TiledImage newFilledTiledImage(int width, int height, int numBands, Color color) {
		TiledImage result = newTiledImage(width, height, numBands);
		Graphics2D g = result.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return result;
	}

	public static TiledImage loadTiledImage(String imagePath) {
		return new TiledImage(Resize.readImage(imagePath), true);
	}

	/** L'immagine codificata nel buffer (il contenuto di un file). */
	public static RenderedOp getPlanarImage(byte[] fileBuffer) {
		return new RenderedOp(Resize.readImage(fileBuffer));
	}

	public static RenderedOp getImageWidthEx(byte[] fileBuffer) {
		return getPlanarImage(fileBuffer);
	}

	public static RenderedOp convertBufferedImage(BufferedImage image) {
		return new RenderedOp(image);
	}

	/** Copia modificabile dell'immagine. */
	public static TiledImage buildTiledImage(RenderedOp image) {
		return new TiledImage(image, false);
	}

	/*
	 * ========================================================
	 * 				  RIDIMENSIONAMENTO E ROTAZIONE
	 * ========================================================
	 */

	/** Ridimensiona in proporzione dentro maxW x maxH. */
	public static RenderedOp resize(RenderedOp image, int maxW, int maxH) {
		return new RenderedOp(Resize.scaleImage(image, maxW, maxH));
	}

	/** Ridimensiona in proporzione dentro maxW x maxH. */
	public static BufferedImage resize(BufferedImage image, int maxW, int maxH) {
		return Resize.scaleImage(image, maxW, maxH);
	}

	/** Miniatura del file dentro maxW x maxH. */
	public static BufferedImage resizeInBI(String imagePath, int maxW, int maxH) {
		return Resize.scaleImageFromFile(imagePath, maxW, maxH);
	}

	/** Porta l'immagine esattamente a width x height. */
	public static TiledImage resizeImage(TiledImage image, int width, int height) {
		return new TiledImage(Resize.resizeImageStretched(image, width, height), true);
	}

	/** Scala di factor; con adjustResultSize i lati vengono arrotondati per eccesso. */
	public static TiledImage scale(TiledImage image, double factor, boolean adjustResultSize) {
		int w = side(image.getWidth(), factor, adjustResultSize);
		int h = side(image.getHeight(), factor, adjustResultSize);
		return new TiledImage(Resize.resizeImageStretched(image, w, h), true);
	}

	public static TiledImage scalePNG(String pngPath, double factor, boolean adjustResultSize) {
		return scale(loadTiledImage(pngPath), factor, adjustResultSize);
	}

	private static int side(int side, double factor, boolean adjustResultSize) {
		int result = adjustResultSize ? (int) Math.ceil(side * factor) : (int) Math.round(side * factor);
		return Math.max(1, result);
	}

	/** Ruota di angle radianti (orari); la tela si allarga fino a contenere l'immagine. */
	public static TiledImage rotate(TiledImage image, double angle, boolean isTextImage) {
		if (angle == 0) {
			return image;
		}
		return new TiledImage(Resize.rotateImage(image, angle, isTextImage), true);
	}

	public static TiledImage cropTiledImage(TiledImage image, int x, int y, int width, int height) {
		return new TiledImage(image.getSubimage(x, y, width, height), false);
	}

	/*
	 * ========================================================
	 * 				  GRIGI E TRASPARENZA
	 * ========================================================
	 */

	/**
	 * Versione in grigi; con singleBand a una banda, altrimenti RGB (con la trasparenza
	 * dell'originale, se ce l'ha).
	 */
	public static TiledImage Gray(TiledImage image, boolean singleBand) {
		int w = image.getWidth();
		int h = image.getHeight();
		boolean alpha = image.getColorModel().hasAlpha();
		// With RGB output the original alpha is put back below, so the grey levels come from the
		// unblended colours.
		BufferedImage source = image;
		if (alpha && !singleBand) {
			source = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int[] line = new int[w];
			for (int y = 0; y < h; y++) {
				image.getRGB(0, y, w, 1, line, 0, w);
				source.setRGB(0, y, w, 1, line, 0, w);
			}
		}
		BufferedImage gray = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = gray.createGraphics();
		g.drawImage(source, 0, 0, null);
		g.dispose();
		if (singleBand) {
			return new TiledImage(gray, true);
		}
		BufferedImage result = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			image.getRGB(0, y, w, 1, row, 0, w);
			for (int x = 0; x < w; x++) {
				int level = gray.getRaster().getSample(x, y, 0);
				row[x] = (row[x] & 0xFF000000) | (level << 16) | (level << 8) | level;
			}
			result.setRGB(0, y, w, 1, row, 0, w);
		}
		return new TiledImage(result, true);
	}

	/** Aggiunge la banda di trasparenza (opaca) a un'immagine che non ce l'ha. */
	public static TiledImage addTransparency(TiledImage image) {
		if (image.getColorModel().hasAlpha()) {
			return image;
		}
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return new TiledImage(result, true);
	}

	/** L'immagine con trasparenza data dal grigio della maschera (bianco = opaco). */
	public static TiledImage addTransparencyMask(TiledImage image, TiledImage mask) {
		return new TiledImage(Resize.addTransparencyMask(image, mask), true);
	}

	/** La trasparenza dell'immagine moltiplicata per il grigio della maschera. */
	public static TiledImage applyTransparencyMask(TiledImage image, TiledImage mask) {
		return new TiledImage(Resize.applyTransparencyMask(image, mask), true);
	}

	/*
	 * ========================================================
	 * 				  SALVATAGGIO
	 * ========================================================
	 */

	public static void save(PlanarImage image, String imagePath) {
		Resize.saveImage(image, imagePath, null);
	}

	public static void save(PlanarImage image, String imagePath, float quality) {
		Resize.saveImage(image, imagePath, quality, null);
	}

	/** L'immagine codificata in JPEG con la qualita' data. */
	public static byte[] saveToByteArray(TiledImage image, float quality) {
		return saveToByteArray(image, "jpeg", quality);
	}

	/** L'immagine codificata nel formato dato ("PNG", "JPEG", ...). */
	public static byte[] saveToByteArray(TiledImage image, String format, float quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String formatName = format.toLowerCase();
		if (formatName.equals("jpg")) {
			formatName = "jpeg";
		}
		try {
			Resize.writeImage(image, out, formatName, quality, null, null, false, false);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		return out.toByteArray();
	}

	private static int typeForBands(int numBands) {
		switch (numBands) {
		case 1:
			return BufferedImage.TYPE_BYTE_GRAY;
		case 4:
			return BufferedImage.TYPE_INT_ARGB;
		default:
			return BufferedImage.TYPE_INT_RGB;
		}
	}
}
