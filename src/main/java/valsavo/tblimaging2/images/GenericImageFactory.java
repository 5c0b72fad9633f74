package valsavo.tblimaging2.images;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.media.jai.TiledImage;
import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import valsavo.tblimaging2.tools.ListenerForMontaggioTestoInVettoriale;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;

/**
 * Costruisce le GenericImage. Interruttori validi per tutto il programma:
 * <ul>
 * <li>flgUseJai: le immagini lette o create sono GenericJaiImage invece di GenericBufferedImage;
 * setFlgUseJaiTmp lo cambia temporaneamente e ripristinaFlgUseJaiOld rimette il valore di prima;</li>
 * <li>flgUseVirtualImages: readImage da' immagini virtuali, di cui si leggono solo le misure.</li>
 * </ul>
 */
public class GenericImageFactory {

	/** Se anche le immagini dei testi seguono flgUseJai. */
	public static boolean useJayForMountingRichText = true;

	private static boolean flgUseJai = false;
	private static Boolean flgUseJaiOld = null;
	private static boolean flgUseVirtualImages = false;

	/*
	 * ========================================================
	 * 				  INTERRUTTORI
	 * ========================================================
	 */

	public static boolean isFlgUseJai() {
		return flgUseJai;
	}

	public static void setFlgUseJai(boolean useJai) {
		flgUseJai = useJai;
	}

	/** Cambia flgUseJai ricordando il valore attuale, che ripristinaFlgUseJaiOld rimette. */
	public static void setFlgUseJaiTmp(boolean useJai) {
		flgUseJaiOld = Boolean.valueOf(flgUseJai);
		flgUseJai = useJai;
	}

	public static void ripristinaFlgUseJaiOld() {
		if (flgUseJaiOld != null) {
			flgUseJai = flgUseJaiOld.booleanValue();
			flgUseJaiOld = null;
		}
	}

	public static boolean isFlgUseVirtualImages() {
		return flgUseVirtualImages;
	}

	public static void setFlgUseVirtualImages(boolean useVirtualImages) {
		flgUseVirtualImages = useVirtualImages;
	}

	/*
	 * ========================================================
	 * 				  LETTURA
	 * ========================================================
	 */

	public static GenericImage readImage(String imagePath) {
		return readImage(imagePath, true, false);
	}

	/**
	 * @param considerVirtualImages se falso l'immagine viene letta anche con flgUseVirtualImages
	 * @param forceBufferedImage    se vero da' una GenericBufferedImage anche con flgUseJai
	 */
	public static GenericImage readImage(String imagePath, boolean considerVirtualImages, boolean forceBufferedImage) {
		if (considerVirtualImages && flgUseVirtualImages) {
			return new GenericVirtualImage(imagePath);
		}
		return build(Resize.readImage(imagePath), forceBufferedImage);
	}

	/**
	 * Miniatura dentro maxW x maxH; con useExifThumbnail, se la miniatura EXIF del file basta a
	 * riempire il riquadro, si usa quella senza decodificare la foto.
	 */
	public static GenericImage readThumbnail(String imagePath, int maxW, int maxH, boolean useExifThumbnail) {
		if (useExifThumbnail) {
			ImageIcon exifThumbnail = LLJTUtils.getThumbnailImageIcon(imagePath);
			if (exifThumbnail != null && (exifThumbnail.getIconWidth() >= maxW || exifThumbnail.getIconHeight() >= maxH)) {
				return build(Resize.scaleImage(Resize.getBufferedImageFromImageIcon(exifThumbnail), maxW, maxH), false);
			}
		}
		return build(Resize.scaleImageFromFile(imagePath, maxW, maxH), false);
	}

	/** Il file ridotto in proporzione dentro maxW x maxH (vedi Resize.scaleImageFromFile). */
	public static GenericImage scaleImageFromFile(String imagePath, int maxW, int maxH, boolean adjustResultSize) {
		return build(Resize.scaleImageFromFile(imagePath, maxW, maxH, adjustResultSize), false);
	}

	/*
	 * ========================================================
	 * 				  COSTRUZIONE
	 * ========================================================
	 */

	/** null for no image: TableImage then reads the working image from its file. */
	public static GenericImage buildGenericImage(BufferedImage image) {
		return image == null ? null : build(image, false);
	}

	/** Immagine vuota coi livelli dati (1 grigio, 3 RGB, 4 RGB con trasparenza). */
	public static GenericImage buildGenericImage(int width, int height, int numLivelli) {
		if (flgUseJai) {
			return new GenericJaiImage(width, height, numLivelli);
		}
		return new GenericBufferedImage(width, height, numLivelli);
	}

	/** Immagine vuota di widthMM x heightMM millimetri alla risoluzione dpi. */
	public static GenericImage buildGenericImage(int widthMM, int heightMM, int dpi, int numLivelli) {
		return buildGenericImage(
				(int) Math.round(widthMM * dpi / 25.4),
				(int) Math.round(heightMM * dpi / 25.4),
				numLivelli);
	}

	/** Da un'immagine AWT qualsiasi (anche non ancora caricata). */
	public static GenericImage buildGenericImageTest(Image image) {
		return buildGenericImage(Resize.getBufferedImageFromImageIcon(new ImageIcon(image)));
	}

	private static GenericImage build(BufferedImage image, boolean forceBufferedImage) {
		if (flgUseJai && !forceBufferedImage) {
			return new GenericJaiImage(new TiledImage(image, true));
		}
		return new GenericBufferedImage(image);
	}

	/**
	 * Immagine (trasparente fuori dalle lettere) del testo RTF impaginato nella larghezza
	 * dell'area: larga quanto la riga piu' lunga (al massimo l'area), alta quanto il testo, il
	 * tutto moltiplicato per scaleFactor. alignment e' l'allineamento dei paragrafi
	 * (StyleConstants.ALIGN_*). Il listener, se c'e', riceve anche la vista del testo per
	 * ricavarne la versione vettoriale.
	 */
	public static GenericImage buildTextImage(String richText, Dimension areaSize, int alignment, float scaleFactor,
			ListenerForMontaggioTestoInVettoriale listener) {
		DefaultStyledDocument document = new DefaultStyledDocument();
		try {
			new RTFEditorKit().read(new ByteArrayInputStream(richText.getBytes("ISO-8859-1")), document, 0);
		} catch (IOException ex) {
			throw new RuntimeException("Testo RTF illeggibile", ex);
		} catch (BadLocationException ex) {
			throw new RuntimeException("Testo RTF illeggibile", ex);
		}
		SimpleAttributeSet paragraph = new SimpleAttributeSet();
		StyleConstants.setAlignment(paragraph, alignment);
		document.setParagraphAttributes(0, document.getLength(), paragraph, false);

		JTextPane pane = new JTextPane(document);
		pane.setOpaque(false);
		pane.setBorder(null);
		pane.setMargin(new Insets(0, 0, 0, 0));
		int width = Math.max(1, Math.min(pane.getPreferredSize().width, areaSize.width));
		pane.setSize(width, Short.MAX_VALUE);
		int height = Math.max(1, pane.getPreferredSize().height);
		pane.setSize(width, height);

		BufferedImage image = new BufferedImage(
				Math.max(1, (int) Math.ceil(width * scaleFactor)),
				Math.max(1, (int) Math.ceil(height * scaleFactor)),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.scale(scaleFactor, scaleFactor);
		pane.paint(g);
		g.dispose();

		if (listener != null) {
			try {
				listener.creaVettorialeFromView(pane.getUI().getRootView(pane), 0, 0, width, height, scaleFactor);
			} catch (IOException ex) {
				throw new RuntimeException("Impossibile creare il testo vettoriale", ex);
			}
		}
		return build(image, !useJayForMountingRichText);
	}
}
