package valsavo.utils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lettura, ridimensionamento, rotazione, maschere di trasparenza e salvataggio delle immagini
 * (java.awt.image e javax.imageio).
 * <p>
 * renderParameter e' il valore di RenderingHints.KEY_RENDERING usato da tutte le elaborazioni:
 * setMaxQuality e setMaxSpped lo cambiano per tutto il programma, e da esso dipende anche
 * l'interpolazione usata nei ridimensionamenti e nelle rotazioni.
 */
public class Resize {

	public static Object renderParameter = RenderingHints.VALUE_RENDER_DEFAULT;

	/** Profilo colore scritto nei JPEG salvati (a meno del salvataggio "senza ICC"); null = nessuno. */
	private static ICC_Profile iccProfile = null;

	private static final float DEFAULT_JPEG_QUALITY = 0.95f;
	private static final String JPEG_METADATA_FORMAT = "javax_imageio_jpeg_image_1.0";
	private static final int EXIF_MARKER = 0xE1;
	private static final int THUMBNAIL_MAX_SIZE = 160;

	/*
	 * ========================================================
	 * 				  PARAMETRI
	 * ========================================================
	 */

	public static void setMaxQuality() {
		renderParameter = RenderingHints.VALUE_RENDER_QUALITY;
	}

	public static void setMaxSpped() {
		renderParameter = RenderingHints.VALUE_RENDER_SPEED;
	}

	/** Da qui in poi i JPEG salvati portano il profilo colore sRGB. */
	public static void setIccSample() {
		iccProfile = ICC_Profile.getInstance(ColorSpace.CS_sRGB);
	}

	/*
	 * ========================================================
	 * 				  LETTURA
	 * ========================================================
	 */

	/** Dimensioni in pixel lette dall'intestazione del file, senza decodificare l'immagine. */
	public static Dimension getImageSize(String imagePath) {
		try (ImageInputStream iis = ImageIO.createImageInputStream(new File(imagePath))) {
			ImageReader reader = getReader(iis, imagePath);
			try {
				reader.setInput(iis, true, true);
				return new Dimension(reader.getWidth(0), reader.getHeight(0));
			} finally {
				reader.dispose();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile leggere le dimensioni di " + imagePath, ex);
		}
	}

	public static BufferedImage readImage(String imagePath) {
		return readSubsampled(imagePath, 1);
	}

	public static BufferedImage readImage(byte[] fileBuffer) {
		try {
			BufferedImage result = ImageIO.read(new ByteArrayInputStream(fileBuffer));
			if (result == null) {
				throw new IOException("Formato immagine non riconosciuto");
			}
			return toWorkableType(result);
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile leggere l'immagine: " + ex.getMessage(), ex);
		}
	}

	/** L'immagine della risorsa, portata ai livelli dati (1 grigio, 3 RGB, 4 RGB con trasparenza). */
	public static BufferedImage readImage(URL url, int numLivelli) {
		BufferedImage image;
		try {
			image = ImageIO.read(url);
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile leggere l'immagine " + url + ": " + ex.getMessage(), ex);
		}
		if (image == null) {
			throw new RuntimeException("Formato immagine non riconosciuto: " + url);
		}
		int type = numLivelli == 1 ? BufferedImage.TYPE_BYTE_GRAY
				: numLivelli == 4 ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return result;
	}

	/** Legge il file prendendo un pixel ogni step per lato (step 1 = immagine intera). */
	private static BufferedImage readSubsampled(String imagePath, int step) {
		try (ImageInputStream iis = ImageIO.createImageInputStream(new File(imagePath))) {
			ImageReader reader = getReader(iis, imagePath);
			try {
				reader.setInput(iis, true, true);
				ImageReadParam param = reader.getDefaultReadParam();
				if (step > 1) {
					param.setSourceSubsampling(step, step, 0, 0);
				}
				return toWorkableType(reader.read(0, param));
			} finally {
				reader.dispose();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile leggere l'immagine " + imagePath + ": " + ex.getMessage(), ex);
		}
	}

	private static ImageReader getReader(ImageInputStream iis, String imagePath) throws IOException {
		if (iis == null) {
			throw new IOException("File non trovato: " + imagePath);
		}
		Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
		if (!readers.hasNext()) {
			throw new IOException("Formato immagine non riconosciuto: " + imagePath);
		}
		return readers.next();
	}

	/**
	 * Le immagini a palette o di tipo non standard vengono portate a RGB/ARGB, perche' si possa
	 * disegnarci sopra senza perdere colori.
	 */
	private static BufferedImage toWorkableType(BufferedImage image) {
		switch (image.getType()) {
		case BufferedImage.TYPE_INT_RGB:
		case BufferedImage.TYPE_INT_ARGB:
		case BufferedImage.TYPE_INT_BGR:
		case BufferedImage.TYPE_3BYTE_BGR:
		case BufferedImage.TYPE_4BYTE_ABGR:
		case BufferedImage.TYPE_BYTE_GRAY:
			return image;
		default:
			int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
			BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
			Graphics2D g = result.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
			return result;
		}
	}

	/** Metadati dell'immagine letti dal file (null se il formato non ne ha). */
	public static IIOMetadata getMetadata(String imagePath) {
		try (ImageInputStream iis = ImageIO.createImageInputStream(new File(imagePath))) {
			ImageReader reader = getReader(iis, imagePath);
			try {
				reader.setInput(iis, true, false);
				return reader.getImageMetadata(0);
			} finally {
				reader.dispose();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile leggere i metadati di " + imagePath, ex);
		}
	}

	/** Metadati JPEG standard di un'immagine RGB, col profilo colore se impostato. */
	public static IIOMetadata getDefaultMetadata() {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		try {
			IIOMetadata metadata = writer.getDefaultImageMetadata(
					ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB),
					writer.getDefaultWriteParam());
			if (iccProfile != null) {
				addIccProfile(metadata);
			}
			return metadata;
		} finally {
			writer.dispose();
		}
	}

	public static BufferedImage getBufferedImageFromImageIcon(ImageIcon imageIcon) {
		BufferedImage result = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		imageIcon.paintIcon(null, g, 0, 0);
		g.dispose();
		return result;
	}

	/*
	 * ========================================================
	 * 				  DIMENSIONI
	 * ========================================================
	 */

	/** Fattore per far stare w x h dentro maxW x maxH mantenendo le proporzioni. */
	public static double getScale(double maxW, double maxH, double w, double h) {
		return Math.min(maxW / w, maxH / h);
	}

	/** La dimensione size ingrandita o ridotta in proporzione fino a stare dentro maxSize. */
	public static Dimension getProportionatedDim(Dimension size, Dimension maxSize) {
		double scale = getScale(maxSize.width, maxSize.height, size.width, size.height);
		return new Dimension(
				Math.min(maxSize.width, (int) Math.round(size.width * scale)),
				Math.min(maxSize.height, (int) Math.round(size.height * scale)));
	}

	public static Dimension scaleDimension(Dimension size, Dimension maxSize) {
		return getProportionatedDim(size, maxSize);
	}

	/** Riporta una misura riferita alla tavola referredSize sulla tavola actualSize. */
	public static Dimension recalculateMisure(Dimension size, Dimension referredSize, Dimension actualSize) {
		return new Dimension(
				(int) Math.round((double) size.width * actualSize.width / referredSize.width),
				(int) Math.round((double) size.height * actualSize.height / referredSize.height));
	}

	/** Riporta una posizione riferita alla tavola referredSize sulla tavola actualSize. */
	public static Point recalculateMisure(Point position, Dimension referredSize, Dimension actualSize) {
		return new Point(
				(int) Math.round((double) position.x * actualSize.width / referredSize.width),
				(int) Math.round((double) position.y * actualSize.height / referredSize.height));
	}

	/*
	 * ========================================================
	 * 				  RIDIMENSIONAMENTO
	 * ========================================================
	 */

	/** Ridimensiona in proporzione perche' l'immagine stia dentro maxW x maxH. */
	public static BufferedImage scaleImage(BufferedImage image, int maxW, int maxH) {
		return scaleToFit(image, maxW, maxH, false);
	}

	private static BufferedImage scaleToFit(BufferedImage image, int maxW, int maxH, boolean adjustResultSize) {
		double scale = getScale(maxW, maxH, image.getWidth(), image.getHeight());
		int w = Math.min(maxW, scaledSide(image.getWidth(), scale, adjustResultSize));
		int h = Math.min(maxH, scaledSide(image.getHeight(), scale, adjustResultSize));
		return resizeImageStretched(image, w, h);
	}

	/**
	 * Lato scalato: arrotondato, oppure per eccesso se il risultato deve coprire tutto il bordo
	 * (maschere).
	 */
	private static int scaledSide(int side, double scale, boolean adjustResultSize) {
		int result = adjustResultSize ? (int) Math.ceil(side * scale) : (int) Math.round(side * scale);
		return Math.max(1, result);
	}

	public static BufferedImage scaleImageFromFile(String imagePath, int maxW, int maxH) {
		return scaleImageFromFile(imagePath, maxW, maxH, false);
	}

	/**
	 * Legge il file gia' sottocampionato (quanto basta a restare sopra il doppio della misura
	 * finale) e lo ridimensiona in proporzione dentro maxW x maxH.
	 */
	public static BufferedImage scaleImageFromFile(String imagePath, int maxW, int maxH, boolean adjustResultSize) {
		Dimension size = getImageSize(imagePath);
		int step = (int) Math.floor(Math.min((double) size.width / maxW, (double) size.height / maxH) / 2);
		BufferedImage image = readSubsampled(imagePath, Math.max(1, step));
		return scaleToFit(image, maxW, maxH, adjustResultSize);
	}

	/** Porta l'immagine esattamente a w x h, senza mantenere le proporzioni. */
	public static BufferedImage resizeImageStretched(BufferedImage image, int w, int h) {
		BufferedImage source = image;
		// In qualita' massima le forti riduzioni procedono per dimezzamenti, per non perdere dettagli.
		if (renderParameter == RenderingHints.VALUE_RENDER_QUALITY) {
			while (source.getWidth() / 2 >= w && source.getHeight() / 2 >= h) {
				source = drawStretched(source, source.getWidth() / 2, source.getHeight() / 2);
			}
		}
		return drawStretched(source, w, h);
	}

	public static BufferedImage resizeImageStretched(String imagePath, int w, int h) {
		return resizeImageStretched(readImage(imagePath), w, h);
	}

	private static BufferedImage drawStretched(BufferedImage image, int w, int h) {
		BufferedImage result = new BufferedImage(w, h, compatibleType(image));
		Graphics2D g = result.createGraphics();
		setQualityHints(g);
		g.setComposite(AlphaComposite.Src);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return result;
	}

	/** Ridimensiona in proporzione un'immagine qualsiasi (ad esempio di un'icona). */
	public static Image resizeImage(Image image, int maxW, int maxH) {
		ImageIcon loaded = new ImageIcon(image);
		return scaleImage(getBufferedImageFromImageIcon(loaded), maxW, maxH);
	}

	/*
	 * ========================================================
	 * 				  ROTAZIONE
	 * ========================================================
	 */

	/**
	 * Ruota l'immagine di angle radianti (in senso orario) attorno al centro; la tela si allarga
	 * fino a contenerla. Gli angoli multipli di 90 gradi spostano i pixel senza interpolare; per
	 * gli altri gli angoli scoperti restano trasparenti (bianchi se l'immagine non ha trasparenza).
	 * Per le immagini di testo si interpola sempre in bicubico, per avere bordi delle lettere puliti.
	 */
	public static BufferedImage rotateImage(BufferedImage image, double angle, boolean isTextImage) {
		double sin = Math.abs(Math.sin(angle));
		double cos = Math.abs(Math.cos(angle));
		boolean rightAngle = isRightAngle(angle);
		if (rightAngle) {
			sin = Math.round(sin);
			cos = Math.round(cos);
		}
		int w = (int) Math.round(image.getWidth() * cos + image.getHeight() * sin);
		int h = (int) Math.round(image.getWidth() * sin + image.getHeight() * cos);
		return rotateImage(image, angle, isTextImage, new Dimension(w, h));
	}

	/** Come rotateImage, ma l'immagine ruotata viene centrata su una tela di misura size. */
	public static BufferedImage rotateImage(BufferedImage image, double angle, boolean isTextImage, Dimension size) {
		boolean rightAngle = isRightAngle(angle);
		int type = compatibleType(image);
		boolean fillWhite = false;
		if (!rightAngle && !image.getColorModel().hasAlpha()) {
			fillWhite = true;
		}
		BufferedImage result = new BufferedImage(size.width, size.height, type);
		Graphics2D g = result.createGraphics();
		if (fillWhite) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, size.width, size.height);
		}
		if (rightAngle) {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		} else if (isTextImage) {
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		} else {
			setQualityHints(g);
		}
		AffineTransform at = new AffineTransform();
		at.translate(size.width / 2.0, size.height / 2.0);
		at.rotate(angle);
		at.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
		g.drawRenderedImage(image, at);
		g.dispose();
		return result;
	}

	private static boolean isRightAngle(double angle) {
		double degrees = Math.toDegrees(angle) % 90.0;
		return Math.abs(degrees) < 1e-6 || Math.abs(Math.abs(degrees) - 90.0) < 1e-6;
	}

	public static BufferedImage rotateRight(BufferedImage image) {
		return rotateImage(image, Math.PI / 2, false);
	}

	public static BufferedImage rotateLeft(BufferedImage image) {
		return rotateImage(image, -Math.PI / 2, false);
	}

	public static BufferedImage rotate180gradi(BufferedImage image) {
		return rotateImage(image, Math.PI, false);
	}

	/** Gradi di rotazione per il nostro marcatore d'orientamento: S 0, R 90, P 180, O 270. */
	public static int getRotationByOurOrientationMarker(String orientationMarker) {
		if ("R".equals(orientationMarker)) return 90;
		if ("P".equals(orientationMarker)) return 180;
		if ("O".equals(orientationMarker)) return 270;
		return 0;
	}

	/** Come getRotationByOurOrientationMarker, in radianti. */
	public static double getRotationAngleByOurOrientationMarker(String orientationMarker) {
		return Math.toRadians(getRotationByOurOrientationMarker(orientationMarker));
	}

	/**
	 * Rotazione (in radianti) da dare all'immagine: byName la prende dal file d'orientamento
	 * associato al nome dell'immagine (nome + ".or", scritto all'arrivo del file), byFile
	 * dall'intestazione EXIF del file stesso, usata solo se il nome non ha dato una rotazione.
	 */
	public static double getRotationByNameAndOrFile(String imagePath, boolean byName, boolean byFile) {
		String orientation = null;
		if (byName) {
			orientation = readOrientationFile(new File(imagePath + ".or"));
		}
		if (orientation == null && byFile) {
			orientation = LLJTUtils.getOrientationFlag(imagePath);
		}
		return getRotationAngleByOurOrientationMarker(LLJTUtils.getOrientationMarker(orientation));
	}

	/** Il valore d'orientamento EXIF scritto nel file xml ".or", o null se il file manca. */
	private static String readOrientationFile(File orientationFile) {
		if (!orientationFile.exists()) {
			return null;
		}
		try {
			NodeList values = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(orientationFile).getElementsByTagName("value");
			return values.getLength() > 0 ? values.item(0).getTextContent().trim() : null;
		} catch (Exception ex) {
			throw new RuntimeException("File d'orientamento illeggibile: " + orientationFile.getAbsolutePath(), ex);
		}
	}

	/*
	 * ========================================================
	 * 				  TRASPARENZA
	 * ========================================================
	 */

	/**
	 * Immagine ARGB con i colori di image e come trasparenza il livello di grigio della maschera
	 * (bianco = opaco, nero = trasparente); fuori dalla maschera l'immagine e' trasparente.
	 */
	public static BufferedImage addTransparencyMask(BufferedImage image, BufferedImage mask) {
		int w = image.getWidth();
		int h = image.getHeight();
		BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			image.getRGB(0, y, w, 1, row, 0, w);
			for (int x = 0; x < w; x++) {
				row[x] = (maskLevel(mask, x, y) << 24) | (row[x] & 0xFFFFFF);
			}
			result.setRGB(0, y, w, 1, row, 0, w);
		}
		return result;
	}

	/**
	 * Immagine ARGB in cui la trasparenza di image viene moltiplicata per il livello di grigio
	 * della maschera.
	 */
	public static BufferedImage applyTransparencyMask(BufferedImage image, BufferedImage mask) {
		int w = image.getWidth();
		int h = image.getHeight();
		BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			image.getRGB(0, y, w, 1, row, 0, w);
			for (int x = 0; x < w; x++) {
				int alpha = (row[x] >>> 24) * maskLevel(mask, x, y) / 255;
				row[x] = (alpha << 24) | (row[x] & 0xFFFFFF);
			}
			result.setRGB(0, y, w, 1, row, 0, w);
		}
		return result;
	}

	/** Livello 0-255 della maschera nel punto: la prima banda, 0 fuori dalla maschera. */
	private static int maskLevel(BufferedImage mask, int x, int y) {
		if (x >= mask.getWidth() || y >= mask.getHeight()) {
			return 0;
		}
		return mask.getRaster().getSample(x, y, 0);
	}

	/**
	 * La parte non trasparente del PNG viene riempita col colore dato; la trasparenza resta quella
	 * del PNG.
	 */
	public static BufferedImage fillNonTransparentPartOfPngImage(BufferedImage pngImage, Color color) {
		BufferedImage result = new BufferedImage(pngImage.getWidth(), pngImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(pngImage, 0, 0, null);
		g.setComposite(AlphaComposite.SrcIn);
		g.setColor(color);
		g.fillRect(0, 0, result.getWidth(), result.getHeight());
		g.dispose();
		return result;
	}

	/** Come sopra, ma la parte non trasparente viene riempita ripetendo l'immagine del file dato. */
	public static BufferedImage fillNonTransparentPartOfPngImage(BufferedImage pngImage, String fillingImagePath) {
		BufferedImage filling = readImage(fillingImagePath);
		BufferedImage result = new BufferedImage(pngImage.getWidth(), pngImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(pngImage, 0, 0, null);
		g.setComposite(AlphaComposite.SrcIn);
		g.setPaint(new TexturePaint(filling, new java.awt.Rectangle(0, 0, filling.getWidth(), filling.getHeight())));
		g.fillRect(0, 0, result.getWidth(), result.getHeight());
		g.dispose();
		return result;
	}

	/*
	 * ========================================================
	 * 				  SALVATAGGIO
	 * ========================================================
	 */

	/** Salva nel formato dato dall'estensione; i JPEG prendono i dati EXIF di srcPathForMetadata. */
	public static void saveImage(BufferedImage image, String imagePath, String srcPathForMetadata) {
		saveImage(image, imagePath, DEFAULT_JPEG_QUALITY, srcPathForMetadata, true, false);
	}

	public static void saveImage(BufferedImage image, String imagePath, float quality, String srcPathForMetadata) {
		saveImage(image, imagePath, quality, srcPathForMetadata, true, false);
	}

	/**
	 * Salva coi metadati dati; se sono null e c'e' srcPathForMetadata, i JPEG prendono i dati EXIF
	 * di quel file.
	 */
	public static void saveImage(BufferedImage image, IIOMetadata metadata, String imagePath, String srcPathForMetadata) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			writeImage(image, buffer, formatOf(imagePath), DEFAULT_JPEG_QUALITY, metadata, srcPathForMetadata, true, false);
			try (OutputStream out = new FileOutputStream(imagePath)) {
				buffer.writeTo(out);
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile salvare " + imagePath + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Salvataggio completo: withIcc aggiunge ai JPEG il profilo colore impostato con setIccSample,
	 * withThumbnail una miniatura nell'intestazione.
	 */
	public static void saveImage(BufferedImage image, String imagePath, float quality, String srcPathForMetadata,
			boolean withIcc, boolean withThumbnail) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			writeImage(image, buffer, formatOf(imagePath), quality, null, srcPathForMetadata, withIcc, withThumbnail);
			try (OutputStream out = new FileOutputStream(imagePath)) {
				buffer.writeTo(out);
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile salvare " + imagePath + ": " + ex.getMessage(), ex);
		}
	}

	/** L'immagine codificata in memoria: PNG se ha trasparenza, JPEG altrimenti. */
	public static byte[] saveImageToByteArray(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			writeImage(image, out, image.getColorModel().hasAlpha() ? "png" : "jpeg", DEFAULT_JPEG_QUALITY, null, null, false, false);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		return out.toByteArray();
	}

	private static String formatOf(String imagePath) {
		String name = imagePath.toLowerCase();
		int dot = name.lastIndexOf('.');
		String suffix = dot >= 0 ? name.substring(dot + 1) : "";
		if (suffix.equals("jpg") || suffix.equals("jpeg") || !ImageIO.getImageWritersBySuffix(suffix).hasNext()) {
			return "jpeg";
		}
		return suffix;
	}

	static void writeImage(BufferedImage image, OutputStream out, String format, float quality, IIOMetadata metadata,
			String srcPathForMetadata, boolean withIcc, boolean withThumbnail) throws IOException {
		if (!format.equals("jpeg")) {
			if (!ImageIO.write(image, format, out)) {
				throw new IOException("Formato di salvataggio non disponibile: " + format);
			}
			return;
		}
		BufferedImage rgb = withoutAlpha(image);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality);
			if (metadata == null) {
				metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(rgb), param);
				if (srcPathForMetadata != null && new File(srcPathForMetadata).exists()) {
					copyExif(srcPathForMetadata, metadata);
				}
				if (withIcc && iccProfile != null) {
					addIccProfile(metadata);
				}
			}
			List<BufferedImage> thumbnails = null;
			if (withThumbnail) {
				thumbnails = new ArrayList<BufferedImage>();
				thumbnails.add(withoutAlpha(scaleImage(rgb, THUMBNAIL_MAX_SIZE, THUMBNAIL_MAX_SIZE)));
			}
			writer.write(null, new IIOImage(rgb, thumbnails, metadata), param);
		} finally {
			writer.dispose();
		}
	}

	/** Il JPEG non ha trasparenza: le immagini che ce l'hanno vengono appoggiate sul bianco. */
	private static BufferedImage withoutAlpha(BufferedImage image) {
		if (!image.getColorModel().hasAlpha()) {
			return image;
		}
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return result;
	}

	/**
	 * Copia nei metadati JPEG di destinazione il blocco EXIF (APP1) del file sorgente, con
	 * l'orientamento riportato a 1: l'immagine salvata e' gia' diritta (come nella copia dei
	 * metadati con ExifTool, che esclude l'orientamento).
	 */
	private static void copyExif(String srcPath, IIOMetadata destination) throws IOException {
		byte[] exif = readExifSegment(srcPath);
		if (exif == null) {
			return;
		}
		IIOMetadataNode tree = (IIOMetadataNode) destination.getAsTree(JPEG_METADATA_FORMAT);
		Node markerSequence = tree.getElementsByTagName("markerSequence").item(0);
		IIOMetadataNode copy = new IIOMetadataNode("unknown");
		copy.setAttribute("MarkerTag", String.valueOf(EXIF_MARKER));
		copy.setUserObject(withStraightOrientation(exif));
		markerSequence.insertBefore(copy, markerSequence.getFirstChild());
		destination.setFromTree(JPEG_METADATA_FORMAT, tree);
	}

	/** Il contenuto del blocco APP1 "Exif" di un JPEG, o null se il file non ne ha. */
	private static byte[] readExifSegment(String jpegPath) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(jpegPath)))) {
			if (in.readUnsignedShort() != 0xFFD8) {
				return null;
			}
			while (true) {
				int marker = in.readUnsignedShort();
				// fine delle intestazioni: da qui in poi ci sono i dati dell'immagine
				if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
					return null;
				}
				byte[] data = new byte[in.readUnsignedShort() - 2];
				in.readFully(data);
				if (marker == 0xFF00 + EXIF_MARKER && data.length > 6 && data[0] == 'E' && data[1] == 'x' && data[2] == 'i'
						&& data[3] == 'f') {
					return data;
				}
			}
		} catch (EOFException ex) {
			return null;
		}
	}

	/** Copia del blocco EXIF ("Exif\0\0" + TIFF) col tag d'orientamento (274) della prima IFD a 1. */
	private static byte[] withStraightOrientation(byte[] exif) {
		byte[] result = exif.clone();
		int tiff = 6;
		if (result.length < tiff + 8 || result[0] != 'E' || result[1] != 'x') {
			return result;
		}
		boolean littleEndian = result[tiff] == 'I';
		int ifd = tiff + readInt(result, tiff + 4, 4, littleEndian);
		if (ifd + 2 > result.length) {
			return result;
		}
		int entries = readInt(result, ifd, 2, littleEndian);
		for (int i = 0; i < entries && ifd + 2 + i * 12 + 12 <= result.length; i++) {
			int entry = ifd + 2 + i * 12;
			if (readInt(result, entry, 2, littleEndian) == 274) {
				result[entry + 8] = (byte) (littleEndian ? 1 : 0);
				result[entry + 9] = (byte) (littleEndian ? 0 : 1);
			}
		}
		return result;
	}

	private static int readInt(byte[] data, int offset, int length, boolean littleEndian) {
		int result = 0;
		for (int i = 0; i < length; i++) {
			int b = data[offset + (littleEndian ? length - 1 - i : i)] & 0xFF;
			result = (result << 8) | b;
		}
		return result;
	}

	private static void addIccProfile(IIOMetadata metadata) {
		try {
			IIOMetadataNode tree = (IIOMetadataNode) metadata.getAsTree(JPEG_METADATA_FORMAT);
			NodeList jfif = tree.getElementsByTagName("app0JFIF");
			if (jfif.getLength() == 0) {
				return;
			}
			IIOMetadataNode icc = new IIOMetadataNode("app2ICC");
			icc.setUserObject(iccProfile);
			jfif.item(0).appendChild(icc);
			metadata.setFromTree(JPEG_METADATA_FORMAT, tree);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	/*
	 * ========================================================
	 * 				  UTILITA'
	 * ========================================================
	 */

	/** Tipo per un'immagine di lavoro con le stesse bande: grigio, RGB o ARGB. */
	private static int compatibleType(BufferedImage image) {
		if (image.getColorModel().hasAlpha()) return BufferedImage.TYPE_INT_ARGB;
		if (image.getRaster().getNumBands() == 1) return BufferedImage.TYPE_BYTE_GRAY;
		return BufferedImage.TYPE_INT_RGB;
	}

	/** Suggerimenti di disegno secondo renderParameter. */
	private static void setQualityHints(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_RENDERING, renderParameter);
		Object interpolation = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
		if (renderParameter == RenderingHints.VALUE_RENDER_QUALITY) {
			interpolation = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
		} else if (renderParameter == RenderingHints.VALUE_RENDER_SPEED) {
			interpolation = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
		}
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
	}
}
