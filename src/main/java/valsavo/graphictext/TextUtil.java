package valsavo.graphictext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;

/**
 * Text helpers for the editor and the image tables. A "rich text" is the RTF of a styled
 * document, as written and read by Swing's RTFEditorKit; the font table therefore always starts
 * with Monospaced. Image builders take an alignment with the values of StyleConstants
 * (ALIGN_LEFT 0, ALIGN_CENTER 1, ALIGN_RIGHT 2; justified is drawn as left) and a number of
 * levels: 4 gives a transparent ARGB image, any other value an RGB image on white.
 */
public class TextUtil {

    /**
     * Colour that marks text (or a mask) printed only with serigraphy.
     */
    public static Color colorForTextOnlyWithSerigraphy = new Color(192, 192, 192);

    /**
     * Font size the text is measured at before being scaled to the wanted size.
     */
    private static final int SIZE_DI_MISURA = 100;

    //<editor-fold defaultstate="collapsed" desc=" Rich text ">
    public static String StyledDocumentToRichText(StyledDocument doc) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new RTFEditorKit().write(out, doc, 0, doc.getLength());
            return out.toString("ISO-8859-1");
        } catch (Exception ex) {
            throw new RuntimeException("Impossibile convertire il documento in rich text", ex);
        }
    }

    /**
     * Gives a LimitedStyledDocument, so the result can go straight into the text editor. The
     * paragraph end that closes the RTF is not kept as an extra empty line, so converting a text
     * back and forth does not make it grow.
     */
    public static StyledDocument RichTextToStyledDocument(String richText) {
        LimitedStyledDocument doc = new LimitedStyledDocument();
        if (richText == null || richText.equals("")) {
            return doc;
        }
        try {
            new RTFEditorKit().read(new ByteArrayInputStream(richText.getBytes("ISO-8859-1")), doc, 0);
            int length = doc.getLength();
            if (length > 0 && doc.getText(length - 1, 1).equals("\n")) {
                doc.remove(length - 1, 1);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Rich text non valido", ex);
        }
        return doc;
    }

    public static StyledDocument buildLimitedStyledDocument() {
        return new LimitedStyledDocument();
    }

    public static StyledDocument buildStyledDocument(String text, String fontName, int fontSize, Color color) {
        return appendToStyledDocument(new LimitedStyledDocument(), text, fontName, fontSize, color);
    }

    /**
     * Adds the text at the end of doc in the given font, size and colour, and returns doc.
     */
    public static StyledDocument appendToStyledDocument(StyledDocument doc, String text, String fontName, int fontSize, Color color) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontName);
        StyleConstants.setFontSize(attr, fontSize);
        StyleConstants.setForeground(attr, color);
        try {
            doc.insertString(doc.getLength(), text, attr);
        } catch (BadLocationException ex) {
            throw new RuntimeException(ex);
        }
        return doc;
    }

    public static String replaceText(String richText, String testoDaSostituire, String nuovoTesto, boolean tutteLeOccorrenze) {
        return replaceText(richText, testoDaSostituire, nuovoTesto, tutteLeOccorrenze, false);
    }

    /**
     * Replaces the placeholder in the text of the rich text; the new text takes the style of the
     * placeholder's first character, and an empty new text just removes the placeholder. With
     * tutteLeOccorrenze false only the first occurrence is replaced. With
     * rimuoviSpaziPrecedenti the spaces before the placeholder on its line are removed too, so
     * the new text joins the word before it (e.g. "Ross" and "i" give "Rossi").
     */
    public static String replaceText(String richText, String testoDaSostituire, String nuovoTesto, boolean tutteLeOccorrenze, boolean rimuoviSpaziPrecedenti) {
        if (nuovoTesto == null) {
            nuovoTesto = "";
        }
        StyledDocument doc = RichTextToStyledDocument(richText);
        try {
            int from = 0;
            while (true) {
                String text = doc.getText(0, doc.getLength());
                int pos = text.indexOf(testoDaSostituire, from);
                if (pos < 0) {
                    break;
                }
                AttributeSet attr = doc.getCharacterElement(pos).getAttributes().copyAttributes();
                doc.remove(pos, testoDaSostituire.length());
                if (rimuoviSpaziPrecedenti) {
                    while (pos > 0 && (text.charAt(pos - 1) == ' ' || text.charAt(pos - 1) == '\t')) {
                        doc.remove(pos - 1, 1);
                        pos--;
                    }
                }
                doc.insertString(pos, nuovoTesto, attr);
                if (!tutteLeOccorrenze) {
                    break;
                }
                from = pos + nuovoTesto.length();
            }
        } catch (BadLocationException ex) {
            throw new RuntimeException(ex);
        }
        return StyledDocumentToRichText(doc);
    }

    /**
     * Gives the whole text the colour.
     */
    public static String changeColorInRichTextDocument(String richText, Color color) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setForeground(attr, color);
        return changeAttributesInRichTextDocument(richText, attr);
    }

    /**
     * Gives the whole text the font family, keeping sizes and styles.
     */
    public static String changeFontInRichTextDocument(String richText, String fontName) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontName);
        return changeAttributesInRichTextDocument(richText, attr);
    }

    private static String changeAttributesInRichTextDocument(String richText, AttributeSet attr) {
        StyledDocument doc = RichTextToStyledDocument(richText);
        // The paragraph mark after the text is included, so an empty line keeps the change too.
        doc.setCharacterAttributes(0, doc.getLength() + 1, attr, false);
        return StyledDocumentToRichText(doc);
    }
    //</editor-fold>

    /**
     * Font families installed on this system, logical ones (Dialog, Monospaced...) included.
     */
    public static String[] getSystemFonts() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    public static Rectangle calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(BufferedImage image) {
        return calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(image, null);
    }

    /**
     * Smallest rectangle holding every pixel that is not background. Fully transparent pixels are
     * always background; so are pixels of colorToRemove, or, with colorToRemove null and an image
     * without alpha, white pixels. An image with no content gives its whole area.
     */
    public static Rectangle calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(BufferedImage image, Color colorToRemove) {
        int w = image.getWidth();
        int h = image.getHeight();
        boolean hasAlpha = image.getColorModel().hasAlpha();
        int rgbDaTogliere = -1;
        boolean togliColore = false;
        if (colorToRemove != null) {
            rgbDaTogliere = colorToRemove.getRGB() & 0xFFFFFF;
            togliColore = true;
        } else if (!hasAlpha) {
            rgbDaTogliere = 0xFFFFFF;
            togliColore = true;
        }
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = image.getRGB(x, y);
                boolean sfondo = (hasAlpha && (argb >>> 24) == 0) || (togliColore && (argb & 0xFFFFFF) == rgbDaTogliere);
                if (!sfondo) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if (maxX < 0) {
            return new Rectangle(0, 0, w, h);
        }
        return new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    //<editor-fold defaultstate="collapsed" desc=" Immagini di testo ">
    /**
     * Image of exactly width x height with the text (lines split at "\n") in the largest size
     * that fits, centred vertically and placed across by the alignment.
     */
    public static BufferedImage buildMaxBufferedImage(String text, String fontName, Color color, int alignment, int width, int height, int numLivelli) {
        Font font = getFontToFit(text, new Font(fontName, Font.PLAIN, SIZE_DI_MISURA), width, height);
        return drawText(text, font, color, alignment, width, height, imageType(numLivelli), 1f);
    }

    /**
     * Same image as buildMaxBufferedImage.
     */
    public static BufferedImage buildMaxTiledImageJAI(String text, String fontName, Color color, int alignment, int width, int height, int numLivelli) {
        return buildMaxBufferedImage(text, fontName, color, alignment, width, height, numLivelli);
    }

    /**
     * Text whose lines are heightMM high at the given dpi, made smaller only if it would be wider
     * than maxWidthMM. The image is as wide as the text and heightMM high per line.
     */
    public static BufferedImage buildFixedHeightTiledImage(String text, String fontName, int fontStyle, Color color, int alignment, int maxWidthMM, int heightMM, int dpi, int numLivelli) {
        int heightPx = Math.max(1, (int) Math.round(heightMM * dpi / 25.4));
        int maxWidthPx = Math.max(1, (int) Math.round(maxWidthMM * dpi / 25.4));
        String[] righe = righe(text);
        Font font = getFontToFit(text, new Font(fontName, fontStyle, SIZE_DI_MISURA), maxWidthPx, heightPx * righe.length);
        Dimension size = measure(righe, font);
        return drawText(text, font, color, alignment, Math.max(1, size.width), heightPx * righe.length, imageType(numLivelli), 1f);
    }

    /**
     * Text in the given size on a transparent image of width x height, clipped to it; alpha is
     * the opacity of the text (1 opaque). An empty font name uses the default font.
     */
    public static BufferedImage buildBufferedImage(String text, String fontName, int fontSize, Color color, int alignment, int width, int height, float alpha) {
        Font font = new Font(fontName, Font.PLAIN, fontSize);
        return drawText(text, font, color, alignment, width, height, BufferedImage.TYPE_INT_ARGB, alpha);
    }

    /**
     * The document drawn as large as fits into width x height, keeping its proportions; the image
     * is the size of the drawn text. Every paragraph gets the alignment.
     */
    public static BufferedImage buildMaxBufferedImageFromDocument(StyledDocument doc, int alignment, int width, int height, int numLivelli) {
        MutableAttributeSet paragrafo = new SimpleAttributeSet();
        StyleConstants.setAlignment(paragrafo, alignment);
        doc.setParagraphAttributes(0, doc.getLength(), paragrafo, false);

        JTextPane textPane = new JTextPane(doc);
        textPane.setBorder(null);
        textPane.setOpaque(false);
        Dimension pref = textPane.getPreferredSize();
        textPane.setSize(pref);
        int type = imageType(numLivelli);
        if (pref.width <= 0 || pref.height <= 0) {
            return new BufferedImage(1, 1, type);
        }
        double scala = Math.min((double) width / pref.width, (double) height / pref.height);
        int w = Math.max(1, (int) Math.floor(pref.width * scala));
        int h = Math.max(1, (int) Math.floor(pref.height * scala));
        BufferedImage image = new BufferedImage(w, h, type);
        Graphics2D g2 = createGraphics(image, type);
        g2.scale(scala, scala);
        textPane.paint(g2);
        g2.dispose();
        return image;
    }

    /**
     * Header image for the site: the name large and bold, the address and the phone number below
     * it, centred on white.
     */
    public static GenericImage creaImmagineIntestazionePerNomeSito(String intestazione, String indirizzo, String tel) {
        int w = 400;
        int h = 100;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = createGraphics(image, BufferedImage.TYPE_INT_RGB);
        Font fontNome = getFontToFit(nonNullo(intestazione), new Font("Arial", Font.BOLD, SIZE_DI_MISURA), w - 10, 50);
        g2.drawImage(drawText(nonNullo(intestazione), fontNome, Color.black, StyleConstants.ALIGN_CENTER, w, 55, BufferedImage.TYPE_INT_ARGB, 1f), 0, 0, null);
        g2.drawImage(buildMaxBufferedImage(nonNullo(indirizzo), "Arial", Color.darkGray, StyleConstants.ALIGN_CENTER, w, 22, 4), 0, 55, null);
        g2.drawImage(buildMaxBufferedImage(tel == null || tel.equals("") ? "" : "Tel. " + tel, "Arial", Color.darkGray, StyleConstants.ALIGN_CENTER, w, 22, 4), 0, 77, null);
        g2.dispose();
        return GenericImageFactory.buildGenericImage(image);
    }

    private static String nonNullo(String s) {
        return s == null ? "" : s;
    }

    private static int imageType(int numLivelli) {
        return numLivelli == 4 ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
    }

    private static Graphics2D createGraphics(BufferedImage image, int type) {
        Graphics2D g2 = image.createGraphics();
        if (type == BufferedImage.TYPE_INT_RGB) {
            g2.setColor(Color.white);
            g2.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        return g2;
    }

    private static String[] righe(String text) {
        return (text == null ? "" : text).split("\n", -1);
    }

    private static FontMetrics metrics(Font font) {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = createGraphics(image, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fm = g2.getFontMetrics(font);
        g2.dispose();
        return fm;
    }

    /**
     * Width of the widest line and height of all lines, in pixels.
     */
    private static Dimension measure(String[] righe, Font font) {
        FontMetrics fm = metrics(font);
        int w = 0;
        for (int i = 0; i < righe.length; i++) {
            w = Math.max(w, (int) Math.ceil(fm.getStringBounds(righe[i], null).getWidth()));
        }
        return new Dimension(w, (fm.getAscent() + fm.getDescent()) * righe.length);
    }

    /**
     * The font in the largest size (a float) at which the text fits into width x height.
     */
    private static Font getFontToFit(String text, Font font, int width, int height) {
        Dimension size = measure(righe(text), font);
        float scala = (float) height / size.height;
        if (size.width > 0) {
            scala = Math.min(scala, (float) width / size.width);
        }
        // Un pelo di margine per gli arrotondamenti delle metriche
        return font.deriveFont(Math.max(1f, font.getSize2D() * scala * 0.98f));
    }

    private static BufferedImage drawText(String text, Font font, Color color, int alignment, int width, int height, int type, float alpha) {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), type);
        Graphics2D g2 = createGraphics(image, type);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2.setFont(font);
        g2.setColor(color);
        FontMetrics fm = g2.getFontMetrics();
        String[] righe = righe(text);
        int altezzaRiga = fm.getAscent() + fm.getDescent();
        int y = (height - altezzaRiga * righe.length) / 2 + fm.getAscent();
        for (int i = 0; i < righe.length; i++) {
            int w = (int) Math.ceil(fm.getStringBounds(righe[i], g2).getWidth());
            int x = 0;
            if (alignment == StyleConstants.ALIGN_CENTER) {
                x = (width - w) / 2;
            } else if (alignment == StyleConstants.ALIGN_RIGHT) {
                x = width - w;
            }
            g2.drawString(righe[i], x, y);
            y += altezzaRiga;
        }
        g2.dispose();
        return image;
    }
    //</editor-fold>
}
