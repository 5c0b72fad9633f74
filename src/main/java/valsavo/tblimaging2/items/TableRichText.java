/*
 * Turns a rich-text (RTF) string into an image item of an imaging table and keeps the text, its
 * layout size and the rendered image in step. Text enters through the editing constructor, through
 * XML via setInfoCustomized and inizializeItemFromXml, or through edits. Edits include the editor
 * dialog, keyword replacement, trimming and recolouring, and all of these end in setValues, which
 * renders the RTF again at scale 1, rotates it, fits it to the item's box and calls rebuildImages.
 * Text edits parse the RTF into a StyledDocument, change it and write it back through
 * setRichTextDocument. Two static font tables are shared by every instance and must be filled
 * before items are built or loaded for their substitutions to apply.
 */
package valsavo.tblimaging2.items;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import valsavo.graphictext.C_FontNotPresentException;
import valsavo.graphictext.FontsUtil;
import valsavo.graphictext.JDTextEditor;
import valsavo.graphictext.TextUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.tblimaging2.tools.ListenerForMontaggioTestoInVettoriale;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableRichText extends TableItem {

    /**
     * Maps an old font family name to a replacement for replaceFonts. It is shared by all
     * instances and stays in force until resetListFontToReplaceonError sets it back to null.
     */
    private static Hashtable<String, String> fontsToReplaceOnError = null;
    /**
     * Maps a label (as returned by getEtichettaPerModello) to a Font. Only the font's family is
     * used, and it replaces every font of the item's document.
     */
    private static Hashtable<String, Font> htFontToUseForcedPerEtichette = null;
    /**
     * Assigned to the inherited FATTORE_RISPARMIO_OMBRA by each constructor, so rich-text items
     * always start from the same value.
     */
    private static final int FATTORE_RISPARMIO_OMBRA_DEFAULT = 2;

    /**
     * Names of optional XML child nodes that setInfoCustomized reads when they are present; an
     * item whose XML lacks them keeps these settings null.
     */
    public static String XML_NODE_NAME_FACTOR_SCALE_PER_TESTI_ACCOPPIATI = "factorScalePerTestiAccoppiati";
    public static String XML_NODE_NAME_FATTORE_INGRANDIMENTO_PER_FONT_MDF = "fattoreIngrandimentoFontMdf";
    public static String XML_NODE_NAME_PIXEL_TAGLIATI_PARTE_SUPERIORE_IN_REBUILD_IMAGES_PER_TESTI_ACCOPPIATI = "pixelTagliatiParteSuperioreTestiAccoppiati";
    public static String XML_NODE_NAME_PIXEL_TAGLIATI_PARTE_INFERIORE_IN_REBUILD_IMAGES_PER_TESTI_ACCOPPIATI = "pixelTagliatiParteInferioreTestiAccoppiati";

    /**
     * Value stored in the inherited type field to tag items of this kind.
     */
    public static final String TYPE_RICHTEXT = "rtxt";

    /**
     * RTF source of the item; every text operation parses it, and every change goes back through
     * setRichTextDocument so the Mac font substitution is applied.
     */
    private String richTextDocument;
    /**
     * Area size handed to GenericImageFactory.buildTextImage on every rendering, independent of
     * the item's current display size.
     */
    Dimension areaReferredSize;
    int alignment;

    private String titoloFinestraDiEditing = null;

    /**
     * When non-null, rebuildScaledIamge uses this factor in place of the one it is given, and uses
     * the coupled-text cropping path.
     */
    private Double finalFactorScalePerTestiAccoppiati = null;
    private Float fattoreDiIngrandimentoPerFontMdf = null;
    /**
     * Factor actually used by the last rebuildScaledIamge call, after any override.
     */
    private Double finalFactorScale = null;
    /**
     * Rows cut from the top and the bottom of the image by the last cropping in
     * rebuildScaledIamge; they stay null until a cut happens.
     */
    private Integer pixelTagliatiSuParteSuperioreInRebuildImages = null;
    private Integer pixelTagliatiSuParteInferioreInRebuildImages = null;
    /**
     * Fixed top and bottom cuts for coupled texts read from XML; rebuildScaledIamge applies them
     * only when both are set.
     */
    private Integer pixelDaTagliareParteSuperioreTestiAccoppiati = null;
    private Integer pixelDaTagliareParteInferioreTestiAccoppiati = null;

    /**
     * Used only by duplicate; it sets the same defaults as the public constructors but leaves
     * text, sizes and image for the caller to fill.
     */
    private TableRichText() {
        FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA_DEFAULT;
        type = TYPE_RICHTEXT;
        flgCropEnabled = false;
        flgCenterItemIfSizesAreRedudced = true;
    }

    /**
     * The order of steps matters. The document is stored, trimmed and checked for emptiness before
     * fonts are replaced. The sizes are set before fonts are verified and the image is rendered at
     * scale 1.0, and that image becomes the item's original image in init.
     */
    public TableRichText(String richTextDocument, Dimension areaReferredSize, int alignment, int dotPerCentim,
            ImagingTable parentImagingTable, boolean onlyForSerigraphy) {
        FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA_DEFAULT;
        type = TYPE_RICHTEXT;
        flgCropEnabled = false;
        flgCenterItemIfSizesAreRedudced = true;
        setOnlyForSerigraphy(onlyForSerigraphy);
        setRichTextDocument(richTextDocument);
        // Trimming first makes a text of only spaces count as empty: "   " becomes "" and has
        // length 0 in the check below.
        trimTextLines(false);
        String strTmp = getContentTextFromCurrentRichText();
        if (strTmp != null && strTmp.length() == 0 && this.parentImagingTable != null) {
            this.parentImagingTable.removeTableItem(this);
        }
        replaceFonts();
        this.areaReferredSize = areaReferredSize;
        this.alignment = alignment;
        this.dotPerCentimenter = dotPerCentim;
        this.dblDotPerCentimenter = dotPerCentimenter;
        this.resetMinSize();

        // verificaFonts throws C_FontNotPresentException on the first font that is not installed,
        // so construction stops before any image is built.
        if (TableItem.flgHDMode && TableItem.flgVerifyFonts) {
            verificaFonts(this.richTextDocument);
        }

        // Rendered at factor 1.0 with no vector-layout listener; scaled versions come later from
        // rebuildScaledIamge.
        GenericImage imageTmp = GenericImageFactory.buildTextImage(this.richTextDocument, this.areaReferredSize,
                this.alignment, 1.0F, null);

        init(imageTmp, null, parentImagingTable);
        enableCommandButtons();
    }

    /**
     * Dot density, preelaboration and the vector-layout listener are assigned before the node is
     * handed to setInfo, so they are in place while the item is read. The text itself is read by
     * setInfoCustomized and rendered by inizializeItemFromXml.
     */
    public TableRichText(Node xmlNodeParent, Dimension referredTableSize, Dimension actualTableSize, int dotPerCentim,
            double dblDotPerCentim, ImagingTable parentImagingTable, ImagePreelaborationInterface imagePreelaboration,
            ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettoriale) {
        FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA_DEFAULT;
        type = TYPE_RICHTEXT;
        flgCropEnabled = false;
        flgCenterItemIfSizesAreRedudced = true;
        this.resetMinSize();
        this.dotPerCentimenter = dotPerCentim;
        this.dblDotPerCentimenter = dblDotPerCentim;
        this.imagePreelaboration = imagePreelaboration;
        this.listenerForMontaggioTestoInVettoriale = listenerForMontaggioTestoInVettoriale;
        this.setInfo(xmlNodeParent, parentImagingTable, referredTableSize, actualTableSize);
    }

    /**
     * The label-forced family is applied first, then each error mapping rewrites RTF font-table
     * entries written exactly as "\fnil name;". For example, the mapping Arial→Verdana turns
     * "\fnil Arial;" into "\fnil Verdana;", while "\froman Arial;" is left untouched. Because of
     * this order, an error mapping can still remap a family that the label forcing just wrote.
     */
    private void replaceFonts() {
        if (htFontToUseForcedPerEtichette != null) {
            String etichetta = getEtichettaPerModello();
            if (etichetta != null) {
                Font newFont = htFontToUseForcedPerEtichette.get(etichetta);
                if (newFont != null) {
                    this.changeFont(newFont.getFamily());
                } else {
                    // A label without a forced font is only logged; the document keeps its own
                    // fonts.
                    System.out.println("Font non settato per etichetta " + etichetta);
                }
            }
        }

        if (fontsToReplaceOnError != null && fontsToReplaceOnError.size() > 0) {
            Enumeration<String> keys = fontsToReplaceOnError.keys();
            while (keys.hasMoreElements()) {
                String oldFontName = keys.nextElement();
                String newFontName = fontsToReplaceOnError.get(oldFontName);
                setRichTextDocument(getRichTextDocument().replace("\\fnil " + oldFontName + ";", "\\fnil " + newFontName + ";"));
            }
        }
    }

    /**
     * Setting the table to null makes replaceFonts skip label forcing for items built afterwards;
     * items already built keep their fonts.
     */
    public static void resetHtFontToUseForcedPerEtichette() {
        htFontToUseForcedPerEtichette = null;
    }

    /**
     * Creates the table on first use; putting the same label again replaces the earlier font.
     */
    public static void addElementForHtFontToUsePerEtichette(String etichetta, Font newFont) {
        if (htFontToUseForcedPerEtichette == null) {
            htFontToUseForcedPerEtichette = new Hashtable<>();
        }

        htFontToUseForcedPerEtichette.put(etichetta, newFont);
    }

    public static void resetListFontToReplaceonError() {
        fontsToReplaceOnError = null;
    }

    /**
     * Creates the table on first use; putting the same old name again replaces the earlier target.
     */
    public static void addFontToReplaceOnError(String oldFont, String newFont) {
        if (fontsToReplaceOnError == null) {
            fontsToReplaceOnError = new Hashtable<>();
        }

        fontsToReplaceOnError.put(oldFont, newFont);
    }

    /**
     * Goes through setRichTextDocument so the Mac family substitution also runs on the changed
     * text.
     */
    private void changeFont(String newFontName) {
        String newRichTextDocument = TextUtil.changeFontInRichTextDocument(this.richTextDocument, newFontName);
        setRichTextDocument(newRichTextDocument);
    }

    /**
     * Sets the inherited minimum side length for rich-text items to 20.
     */
    private void resetMinSize() {
        MIN_SIZE_SIDE = 20;
    }

    /**
     * After resetCommandVisibility, entries 0 to 12 are turned on only when the parent table
     * exists and reports rich text as unlocked. Entries 8 to 12 are then hidden in every case, so
     * at most entries 0 to 7 can be shown by this method.
     */
    @Override
    public void enableCommandButtons() {
        resetCommandVisibility();

        int n = 13;
        for (int i = 0; i < n; i++) {
            if (parentImagingTable != null && parentImagingTable.isTableRichTextUnlocked()) {
                commandsVisibility[i] = true;
            }
        }
        commandsVisibility[8] = false;
        commandsVisibility[9] = false;
        commandsVisibility[10] = false;
        commandsVisibility[11] = false;
        commandsVisibility[12] = false;

        calculateCommands(true);
    }

    public String getRichTextDocument() {
        return richTextDocument;
    }

    /**
     * Parses the RTF again on every call, so the result always matches the current document; a
     * BadLocationException is rethrown wrapped in a RuntimeException.
     */
    public String getText() {
        String result = null;
        StyledDocument doc = TextUtil.RichTextToStyledDocument(getRichTextDocument());
        try {
            result = doc.getText(0, doc.getLength());
            return result;
        } catch (BadLocationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Reads the foreground attribute of the character at offset 0, so a text with several colours
     * reports only the colour of its first character.
     */
    public Color getFirstForegroundColor() {
        StyledDocument doc = TextUtil.RichTextToStyledDocument(getRichTextDocument());
        return StyleConstants.getForeground(doc.getCharacterElement(0).getAttributes());
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * Central rebuild path used by every edit. manageUndo runs before anything changes. The new
     * text is stored and trimmed, and the item is removed from the parent when removeIfEmpty is
     * set and the text is empty. The image is then rendered at scale 1, cropped and rotated, the
     * box is refitted, and rebuildImages produces the displayed images.
     */
    public void setValues(String richTextDocument, Dimension areaReferredSize, int alignment,
            boolean removeIfEmpty, boolean onlyForSerigraphy)
    {
        manageUndo(0, false);
        setOnlyForSerigraphy(onlyForSerigraphy);
        setRichTextDocument(richTextDocument);
        trimTextLines(false);

        String strTmp = getContentTextFromCurrentRichText();
        if (removeIfEmpty && strTmp != null && strTmp.length() == 0 && parentImagingTable != null) {
            parentImagingTable.removeTableItem(this);
        }

        this.areaReferredSize = areaReferredSize;
        this.alignment = alignment;
        if (TableItem.flgHDMode && TableItem.flgVerifyFonts) {
            verificaFonts(getRichTextDocument());
        }

        originalImage = GenericImageFactory.buildTextImage(getRichTextDocument(), this.areaReferredSize, this.alignment,
                1.0F, null);
        setOriginalImageCropped(getOriginalCroppedImage());
        // This rotated copy is what adattaTestoAllArea fits to the box and what canDoResize
        // measures against.
        originalImageRotate = new GenericVirtualImage(originalImage.rotate(angleRotation, true));

        adattaTestoAllArea(originalImageRotate);

        this.rebuildImages();
    }

    /**
     * Keeps the rendered text's aspect ratio inside the current box and limits it by the tighter
     * side. Example: a 200x100 image in a 300x300 box gives ratios 1.5 and 3.0, so the width stays
     * 300 and the height becomes round(100*300/200) = 150. Unless the parent's replacement
     * alignment is 0, the position then moves by round((300-300)/2) = 0 and round((300-150)/2) =
     * 75, centring the text. With alignment 0 the text stays at the top-left corner.
     */
    private void adattaTestoAllArea(GenericImage image) {
        Dimension proportionedSize = new Dimension();
        Dimension imageSize = new Dimension(image.getWidth(), image.getHeight());
        Dimension destinationSize = new Dimension(size.width, size.height);
        Point deltaPos = new Point();

        double differenzaLarghezze = (double) destinationSize.width / imageSize.width;
        double differenzaAltezze = (double) destinationSize.height / imageSize.height;

        if (differenzaLarghezze > differenzaAltezze) {
            proportionedSize.height = destinationSize.height;
            proportionedSize.width = Math.round((float) (imageSize.width * destinationSize.height) / imageSize.height);
        } else {
            proportionedSize.width = destinationSize.width;
            proportionedSize.height = Math.round((float) (imageSize.height * destinationSize.width) / imageSize.width);
        }

        if (parentImagingTable != null && parentImagingTable.getAllineamentoTestoPerLaSostituzione() == 0) {
            deltaPos.x = 0;
            deltaPos.y = 0;
        } else {
            deltaPos.x = Math.round((size.width - proportionedSize.width) / 2.0F);
            deltaPos.y = Math.round((size.height - proportionedSize.height) / 2.0F);
        }

        position.x += deltaPos.x; //allineaAlCentro
        position.y += deltaPos.y; //allineaAlCentro

        size = proportionedSize;
    }

    /**
     * Replaces each keyword of the parent's modelInfoScritte with its value without rendering
     * after each one, then calls setValues once if any replacement happened. An exception is only
     * printed; replacements made before it are kept and still trigger the single rebuild.
     */
    public void replaceWithModelInfos() {
        boolean flgSostituzioneEffettuata = false;

        if (parentImagingTable != null && parentImagingTable.modelInfoScritte != null) {
            try {
                Enumeration enumKeys = parentImagingTable.modelInfoScritte.keys();
                flgSostituzioneEffettuata = false;
                while (enumKeys.hasMoreElements()) {
                    String parolaKiave = (String) enumKeys.nextElement();
                    String valore = parentImagingTable.modelInfoScritte.get(parolaKiave);

                    if (replaceText(parolaKiave, valore, false)) {
                        flgSostituzioneEffettuata = true;
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            if (flgSostituzioneEffettuata) {
                this.setValues(getRichTextDocument(), areaReferredSize, alignment, false, isOnlyForSerigraphy());
            }
        }
    }

    /**
     * The search is case-insensitive and accepts a match only when the character on each side is
     * not an ASCII letter, so "nome" inside "cognome" is skipped but "nome_1" matches. For
     * example, "Ciao NOME__" with "nome"→"Anna" gives "Ciao Anna": 'N' is replaced by 'A' in N's
     * attributes, "OME" by "nna" in O's attributes, and the following underscores are removed. A
     * null or empty value clears the whole document, except for the keywords campo_1 and campo_2.
     */
    public boolean replaceText(String textToReplace, String newText, boolean rebuildImage) throws BadLocationException {
        boolean flgSostituzioneEffettuata = false;

        if (newText == null) {
            newText = "";
        }

        boolean continueReplace = true;
        int startSearch = 0;

        StyledDocument doc = TextUtil.RichTextToStyledDocument(getRichTextDocument());

        while (continueReplace) {
            String strDoc = doc.getText(0, doc.getLength());
            // The next search starts one character after the start of this match, so it looks into
            // the freshly inserted text as well as the remaining text.
            int pos = strDoc.toLowerCase().indexOf(textToReplace.toLowerCase(), startSearch);
            continueReplace = false;

            if (pos >= 0) {
                continueReplace = true;
                startSearch = pos + 1;

                //controllo: non sostituisco se c'e' una lettera prima o dopo
                char chBefore = ' ';
                // A space stands in for a missing neighbour at either end of the text, so a match
                // touching the start or the end counts as a whole word.
                char chAfter = ' ';
                if (pos > 0) {
                    chBefore = strDoc.charAt(pos - 1);
                }
                if (pos + textToReplace.length() < strDoc.length()) {
                    chAfter = strDoc.charAt(pos + textToReplace.length());
                }

                boolean flgSostituire;
                if (chBefore >= 'a' && chBefore <= 'z' || chBefore >= 'A' && chBefore <= 'Z'
                        || chAfter >= 'a' && chAfter <= 'z' || chAfter >= 'A' && chAfter <= 'Z') {
                    flgSostituire = false;
                } else {
                    flgSostituire = true;
                }

                if (flgSostituire) {
                    flgSostituzioneEffettuata = true;

                    boolean evitaRimozioneCompletaPerDoppieKeywords = textToReplace.equalsIgnoreCase("campo_1")
                            || textToReplace.equalsIgnoreCase("campo_2");
                    if (newText.length() == 0 && !evitaRimozioneCompletaPerDoppieKeywords) {
                        doc.remove(0, doc.getLength());
                    } else {
                        // The first character is swapped on its own so the inserted text takes the
                        // attributes (font, colour, size) of the keyword's first character.
                        AttributeSet attr = doc.getCharacterElement(pos).getAttributes();

                        // elimino la prima lettera per applicare gli attributi originali del testo
                        doc.remove(pos, 1);
                        if (newText.length() >= 1) {
                            doc.insertString(pos, newText.substring(0, 1), attr);
                            pos++;
                        }

                        // il resto della parola chiave viene sostituito con il resto del nuovo testo
                        strDoc = doc.getText(0, doc.getLength()); // è una stringa dummy, va ricalcolata per allineare le posizione al documento Styled
                        // The position now points just after the inserted first character, so the
                        // remaining length-1 characters of the keyword are removed from here and
                        // replaced with the rest of the new text in the keyword's second-character
                        // attributes.
                        attr = doc.getCharacterElement(pos).getAttributes();
                        doc.remove(pos, textToReplace.length() - 1);
                        if (newText.length() >= 2) {
                            doc.insertString(pos, newText.substring(1, newText.length()), attr);
                            pos += newText.length() - 1;
                        }

                        //rimuovo eventuali underscore
                        strDoc = doc.getText(0, doc.getLength()); // è una stringa dummy, va ricalcolata per allineare le posizione al documento Styled
                        boolean flgRemovedChar = true;
                        // Only underscores directly after the inserted text are removed, one at a
                        // time, with the text read again after each removal so the indices stay
                        // aligned with the document.
                        while (flgRemovedChar && pos < strDoc.length()) {
                            flgRemovedChar = false;

                            String strTmp = strDoc.substring(pos, pos + 1);
                            if (strTmp.equals("_")) {
                                doc.remove(pos, 1);
                                strDoc = doc.getText(0, doc.getLength());
                                flgRemovedChar = true;
                            }
                        }
                    }

                    // Written back after each replacement, so the stored RTF already holds earlier
                    // replacements when later ones run.
                    setRichTextDocument(TextUtil.StyledDocumentToRichText(doc));
                }
            }
        }

        // Rendering happens only when the caller asks for it and something changed, which lets
        // replaceWithModelInfos batch many replacements into one rebuild.
        if (rebuildImage && flgSostituzioneEffettuata) {
            setValues(getRichTextDocument(), areaReferredSize, alignment, false, isOnlyForSerigraphy());
        }

        return flgSostituzioneEffettuata;
    }

    /**
     * Returns null when the document cannot be read, and callers check for non-null before
     * treating the text as empty, so an unreadable text never causes removal.
     */
    private String getContentTextFromCurrentRichText() {
        String result = null;

        try {
            StyledDocument doc = TextUtil.RichTextToStyledDocument(getRichTextDocument());
            result = doc.getText(0, doc.getLength());
        } catch (BadLocationException ex) {
            //possono accadere errori, non e' il caso di farne un tramonto
        }

        return result;
    }

    /**
     * Removes plain spaces (not tabs) at the end, at the start and on both sides of each "\n".
     * Example: "  ab \n  cd  " becomes "  ab \n  cd", then "ab \n  cd"; at the newline, the two
     * spaces after it and then the one before it are removed, giving "ab\ncd". Because something
     * was removed, the same newline is searched again and now changes nothing, so the search moves
     * past it and ends.
     */
    public boolean trimTextLines(boolean rebuildImage) {
        boolean flgSostituzioneEffettuata = false;
        String RITORNO_A_CAPO = "\n";
        boolean continueReplace = true;
        int startSearch = 0;

        StyledDocument doc = TextUtil.RichTextToStyledDocument(getRichTextDocument());

        try {
            //TRIM
            String strDoc = doc.getText(0, doc.getLength());

            //alla fine del testo
            int pos = strDoc.length();
            // Counts the spaces backwards from the end; the pos - textLenght > 0 bound stops at
            // the first character, so a text of only spaces is emptied completely.
            int textLenght = 0;
            boolean flgContinueRemovedCharForWhile = true;
            while (flgContinueRemovedCharForWhile && pos - textLenght > 0) {
                flgContinueRemovedCharForWhile = false;

                String strTmp = strDoc.substring(pos - textLenght - 1, pos - textLenght);
                if (strTmp.equals(" ")) {
                    textLenght++;
                    flgContinueRemovedCharForWhile = true;
                }
            }
            if (textLenght > 0) {
                flgSostituzioneEffettuata = true;
                doc.remove(pos - textLenght, textLenght);
                strDoc = doc.getText(0, doc.getLength());
            }

            //ad inizio testo
            pos = 0;
            textLenght = 0;
            flgContinueRemovedCharForWhile = true;
            // Counts spaces forward from the start in the already right-trimmed text.
            while (flgContinueRemovedCharForWhile && pos + textLenght < strDoc.length()) {
                flgContinueRemovedCharForWhile = false;

                String strTmp = strDoc.substring(pos + textLenght, pos + textLenght + 1);
                if (strTmp.equals(" ")) {
                    textLenght++;
                    flgContinueRemovedCharForWhile = true;
                }
            }
            if (textLenght > 0) {
                flgSostituzioneEffettuata = true;
                doc.remove(pos, textLenght);
                strDoc = doc.getText(0, doc.getLength());
            }
            //TRIM

            //ELIMINAZIONE SPAZI PRIMA/DOPO I RITORNI A CAPO
            while (continueReplace) {
                boolean sostituzioneEffettuataNelCiclo = false;

                strDoc = doc.getText(0, doc.getLength());
                // startSearch stays on the same newline while spaces were removed around it, and
                // moves past it only once a pass removes nothing.
                pos = strDoc.toLowerCase().indexOf(RITORNO_A_CAPO, startSearch);
                continueReplace = false;

                if (pos >= 0) { //se rimane a -1 la ricerca e' finita
                    continueReplace = true;

                    //rimuovo gli spazi dopo il ritorno a capo, e lo stesso per quelli prima
                    pos += RITORNO_A_CAPO.length();
                    // Spaces after the newline are removed first so the indices before it, read
                    // from strDoc that has not been refreshed, still match the document for the
                    // second scan.
                    textLenght = 0;
                    flgContinueRemovedCharForWhile = true;
                    while (flgContinueRemovedCharForWhile && pos + textLenght < strDoc.length()) {
                        flgContinueRemovedCharForWhile = false;

                        String strTmp = strDoc.substring(pos + textLenght, pos + textLenght + 1);
                        if (strTmp.equals(" ")) {
                            textLenght++;
                            flgContinueRemovedCharForWhile = true;
                        }
                    }
                    if (textLenght > 0) {
                        flgSostituzioneEffettuata = true;
                        sostituzioneEffettuataNelCiclo = true;
                        doc.remove(pos, textLenght);
                    }
                    pos -= RITORNO_A_CAPO.length();
                    textLenght = 0;
                    flgContinueRemovedCharForWhile = true;
                    // The bound pos - textLenght > 0 keeps the backward scan from reaching before
                    // the first character of the text.
                    while (flgContinueRemovedCharForWhile && pos - textLenght > 0) {
                        flgContinueRemovedCharForWhile = false;

                        String strTmp = strDoc.substring(pos - textLenght - 1, pos - textLenght);
                        if (strTmp.equals(" ")) {
                            textLenght++;
                            flgContinueRemovedCharForWhile = true;
                        }
                    }
                    if (textLenght > 0) {
                        flgSostituzioneEffettuata = true;
                        sostituzioneEffettuataNelCiclo = true;
                        doc.remove(pos - textLenght, textLenght);
                    }
                    if (!sostituzioneEffettuataNelCiclo) {
                        startSearch = pos + RITORNO_A_CAPO.length(); //il cursore e' gia' sul segno successivo
                    }

                    strDoc = doc.getText(0, doc.getLength()); //e' una stringa dummy, va ricalcolata per allineare le posizione al documento Styled
                }
            }

            // Inside the try block: on a BadLocationException the partial edits are dropped and
            // the stored RTF keeps its previous value.
            setRichTextDocument(TextUtil.StyledDocumentToRichText(doc));
        } catch (BadLocationException ex) {
            //possono accadere errori, non e' il caso di farne un tramonto
            System.out.println("ATTENZIONE: questo log e' solo informativo");
            ex.printStackTrace();
        }

        // Rendering happens only on request and only when at least one space was removed.
        if (rebuildImage && flgSostituzioneEffettuata) {
            setValues(getRichTextDocument(), areaReferredSize, alignment, false, isOnlyForSerigraphy());
        }

        return flgSostituzioneEffettuata;
    }

    /**
     * Recolours the whole text and rebuilds through setValues, passing the current display size as
     * the area size and allowing removal of an empty text.
     */
    public void changeForegroundColor(Color newForegrouondColor) {
        String strDoc = getRichTextDocument();
        String strDocModificato = changeForegroundColor(strDoc, newForegrouondColor);
        setValues(strDocModificato, size, alignment, true, isOnlyForSerigraphy());
    }

    /**
     * Sets only the foreground attribute on every character; replace=false merges it, so fonts,
     * sizes and styles stay as they were.
     */
    public static String changeForegroundColor(String sourceRichText, Color newForegrouondColor) {
        StyledDocument doc = TextUtil.RichTextToStyledDocument(sourceRichText);
        MutableAttributeSet attr = new SimpleAttributeSet();

        // applico il colore scelto a tutto il testo
        StyleConstants.setForeground(attr, newForegrouondColor);
        int length = doc.getLength();
        boolean replace = false;
        doc.setCharacterAttributes(0, length, attr, replace);

        return TextUtil.StyledDocumentToRichText(doc);
    }

    /**
     * An invalid destination is logged and changed in place to 5x5, which the caller also sees.
     * Outside HD mode the factor follows the longer destination side, so a 200x100 source in
     * 400x100 gives 400/200 = 2.0 even though the height grows to 200. In HD mode that height
     * overflows 100, so the factor drops to 100/100 = 1.0. A non-positive result falls back to 1
     * divided by one source side.
     */
    @Override
    protected double calculateFactorScaleOverridable(Dimension sourceSize, Dimension destSize) {
        double factorScale = 1.0;

        if (destSize.width <= 0 || destSize.height <= 0) {
            new RuntimeException("impossibile ricalcolare le dimensioni").printStackTrace();
            destSize.setSize(5, 5);
        }

        if (!flgHDMode) {
            if (destSize.width >= destSize.height) {
                factorScale = (double) destSize.width / sourceSize.width;
            } else {
                factorScale = (double) destSize.height / sourceSize.height;
            }
        } else {
            if (destSize.width >= destSize.height) {
                factorScale = (double) destSize.width / sourceSize.width;
                int intTmp = (int) Math.round(factorScale * sourceSize.height);
                if (intTmp > destSize.height) {
                    factorScale = (double) destSize.height / sourceSize.height;
                }
            } else {
                factorScale = (double) destSize.height / sourceSize.height;
                int intTmp = (int) Math.round(factorScale * sourceSize.width);
                if (intTmp > destSize.width) {
                    factorScale = (double) destSize.width / sourceSize.width;
                }
            }
        }

        if (factorScale <= 0.0) {
            if (destSize.width < destSize.height) {
                factorScale = 1.0 / sourceSize.width;
            } else {
                factorScale = 1.0 / sourceSize.height;
            }
        }

        return factorScale;
    }

    /**
     * setVisible(true) on the modal editor blocks until it closes, so everything after it runs on
     * the user's result. In a text-only table newlines are disabled, input is limited to 60
     * characters, and a confirmed text is added to the parent as a new item instead of changing
     * this one. The parent is repainted whether or not the edit was confirmed.
     */
    @Override
    public void doDefaultOperation() {
        Color defaultColor = null;

        JDTextEditor editor = new JDTextEditor();
        editor.setModal(true);
        editor.setSize(700, 400);
        editor.setResizable(false);
        editor.setLocationRelativeTo(parentImagingTable);

        if (parentImagingTable != null && parentImagingTable.isForSerigrafia()) {
            editor.enableOpzioneSoloPerSerigrafia();
        }
        if (parentImagingTable != null && parentImagingTable.isUseTableOnlyForText()) {
            editor.setDisabledRitornoACapo(true);
            editor.setMaxCharacters(60);
        }
        if (getTitoloFinestraDiEditing() != null) {
            editor.setTitle(getTitoloFinestraDiEditing());
        }

        // The default colour is the background of the shared colour button, and only when there is
        // a parent table.
        if (parentImagingTable != null && ImagingTableExtended.btnColor != null) {
            defaultColor = ImagingTableExtended.btnColor.getBackground();
        }

        editor.setDefaultColor(defaultColor);

        editor.setAlignment(getAlignment());
        editor.setRichTextDocument(getRichTextDocument());
        editor.setVisible(true);

        if (editor.isConfirmed()) {
            Dimension areaSize = editor.getTextAreaSize();
            int alignmentTmp = editor.getAlignment();
            String strRtfDoc = TextUtil.StyledDocumentToRichText(editor.getStyledDocument());

            boolean onlyForSerigraphy = false;
            if (editor.isOnlyForSerigraphy()) {
                onlyForSerigraphy = true;
            }

            if (parentImagingTable != null && parentImagingTable.isUseTableOnlyForText()) {
                parentImagingTable.addRichText(strRtfDoc, areaSize, alignmentTmp, -1, null, onlyForSerigraphy);
            } else {
                setValues(strRtfDoc, areaSize, alignmentTmp, true, onlyForSerigraphy);
            }
        }

        if (parentImagingTable != null) {
            parentImagingTable.repaint();
        }
    }

    /**
     * richtext, alignment and originalsize.w/h are required: Integer.parseInt fails on a missing
     * value. The remaining nodes are optional and leave their fields unchanged when absent.
     * replaceFonts runs last so loaded items get the same font substitutions as items built by the
     * editing constructor.
     */
    @Override
    protected void setInfoCustomized(Node xmlNodeParent, ImagingTable parentImagingTable, Dimension referredTableSize,
            Dimension actualTableSize)
    {
        setRichTextDocument(xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "richtext"));
        this.alignment = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "alignment"));

        // Clearing the flag here overwrites any value set by the setRichTextDocument call just
        // above, so the stored value wins. Only a later setRichTextDocument call, such as one
        // inside replaceFonts, can raise it again.
        invioDaMacDaTenereSottoControllo = false;
        String strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "invioDaMacDaTenereSottoControllo");
        if (strTmp != null) {
            invioDaMacDaTenereSottoControllo = Boolean.valueOf(strTmp);
        }

        strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent, XML_NODE_NAME_FACTOR_SCALE_PER_TESTI_ACCOPPIATI);
        if (strTmp != null) {
            finalFactorScalePerTestiAccoppiati = Double.valueOf(strTmp);
        }

        strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,
                XML_NODE_NAME_PIXEL_TAGLIATI_PARTE_SUPERIORE_IN_REBUILD_IMAGES_PER_TESTI_ACCOPPIATI);
        if (strTmp != null) {
            pixelDaTagliareParteSuperioreTestiAccoppiati = Integer.valueOf(strTmp);
        }
        strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,
                XML_NODE_NAME_PIXEL_TAGLIATI_PARTE_INFERIORE_IN_REBUILD_IMAGES_PER_TESTI_ACCOPPIATI);
        if (strTmp != null) {
            pixelDaTagliareParteInferioreTestiAccoppiati = Integer.valueOf(strTmp);
        }
        strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent, XML_NODE_NAME_FATTORE_INGRANDIMENTO_PER_FONT_MDF);
        if (strTmp != null) {
            fattoreDiIngrandimentoPerFontMdf = Float.valueOf(strTmp);
        }

        this.areaReferredSize = new Dimension(Integer.parseInt(
                xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "originalsize.w")),
                Integer.parseInt(
                        xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "originalsize.h")));

        replaceFonts();
    }

    /**
     * Checks fonts, renders at scale 1.0 from the area size read by setInfoCustomized, and
     * initialises the item at the stored position.
     */
    @Override
    protected void inizializeItemFromXml(Dimension size, Point position, ImagingTableExtended parentImagingTable)
    {
        if (TableItem.flgHDMode && TableItem.flgVerifyFonts) {
            verificaFonts(getRichTextDocument());
        }

        GenericImage imageTmp = GenericImageFactory.buildTextImage(getRichTextDocument(), areaReferredSize,
                alignment, 1.0F, null);
        init(imageTmp, position, parentImagingTable);
    }

    /**
     * Writes the nodes that setInfoCustomized reads back, with the area size as w and h children
     * of originalsize.
     */
    @Override
    protected void getInfoCustomized(Document infoXml, Element parentNode) {
        xmlUtilities.addChildToNode(infoXml, parentNode, "richtext", getRichTextDocument());
        xmlUtilities.addChildToNode(infoXml, parentNode, "alignment", String.valueOf(alignment));
        xmlUtilities.addChildToNode(infoXml, parentNode, "invioDaMacDaTenereSottoControllo", String.valueOf(invioDaMacDaTenereSottoControllo));

        Element originalsizeNode =
                xmlUtilities.addChildToNode(infoXml, parentNode, "originalsize", "");
        xmlUtilities.addChildToNode(infoXml, originalsizeNode, "w", String.valueOf(areaReferredSize.width));
        xmlUtilities.addChildToNode(infoXml, originalsizeNode, "h", String.valueOf(areaReferredSize.height));
    }

    /**
     * Point-in-box test on the unrotated position and size, inclusive at the start and exclusive
     * at the end. With position (10,10) and size 50x20, (59,29) is inside and (60,29) is outside.
     */
    @Override
    public boolean containMouse(Point mousePos) {
        boolean result = true;

        Point relativePos = new Point(mousePos.x - position.x, mousePos.y - position.y);
        if (relativePos.x < 0 || relativePos.y < 0 || relativePos.x >= size.width
                || relativePos.y >= size.height)
        {
            result = false;
        }

        return result;
    }

    /**
     * Uses the private constructor, then copies the text through setRichTextDocument so the Mac
     * substitution applies again. The area size is the same Dimension object as the source's, not
     * a copy; duplicateTableItemInfos fills the common item data.
     */
    @Override
    public TableItem duplicate() {
        TableRichText result = new TableRichText();

        result.alignment = alignment;
        result.setRichTextDocument(getRichTextDocument());
        result.areaReferredSize = areaReferredSize;
        result.invioDaMacDaTenereSottoControllo = invioDaMacDaTenereSottoControllo;

        duplicateTableItemInfos(result);

        return result;
    }

    /**
     * Renders the RTF at the requested factor, or at the coupled-text factor when one is set. When
     * centring for SVG layout is on and the text is not empty, white margins are trimmed and the
     * trimmed rows are recorded. Any failure during trimming is swallowed and the image is
     * returned uncut.
     */
    @Override
    protected GenericImage rebuildScaledIamge(GenericImage source, double factorScaleX) {
        if (finalFactorScalePerTestiAccoppiati != null
                && factorScaleX != finalFactorScalePerTestiAccoppiati.doubleValue())
        {
            factorScaleX = finalFactorScalePerTestiAccoppiati;
        }

        // Outside HD mode the listener field itself is cleared, so later renderings of this item
        // also run without it.
        if (!flgHDMode) {
            listenerForMontaggioTestoInVettoriale = null;
        }

        GenericImage result = GenericImageFactory.buildTextImage(getRichTextDocument(), areaReferredSize,
                alignment, (float) factorScaleX, listenerForMontaggioTestoInVettoriale);

        if (flgCenterItemIfSizesAreRedudcedForSvgLayout && !getText().isEmpty()) {
            try {
                Rectangle minimumRect;
                // For ordinary texts the cut is simply the tightest box around non-white pixels.
                if (finalFactorScalePerTestiAccoppiati == null) {
                    minimumRect =
                            TextUtil.calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(result.getBufferedImage());
                } else {
                    //i testi accoppiati vengono portati all'altezza desiderata prima di calcolare il taglio
                    int desiredHeight;
                    // Coupled texts are first drawn onto a canvas of fixed height: the box height,
                    // or the box width when the item is rotated by any angle.
                    if (angleRotation == 0.0) {
                        desiredHeight = size.height;
                    } else {
                        desiredHeight = size.width;
                    }
                    GenericBufferedImage resultTmp = new GenericBufferedImage(result.getWidth(), desiredHeight,
                            result.getNumLivelli());
                    resultTmp.DrawImage(result, 0, 0);
                    result = resultTmp;

                    minimumRect =
                            TextUtil.calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(result.getBufferedImage());

                    // Fixed cuts make all coupled texts share the same vertical band. Example:
                    // canvas height 100, top cut 10, bottom cut 15, ink found at y=20 with h=50.
                    // The top step gives h = 50+10-20 = 40 and y = 10; the bottom step sees
                    // 100-10-40 = 50 >= 15 and sets h = 100-15-10 = 75, keeping rows 10 to 84.
                    if (pixelDaTagliareParteInferioreTestiAccoppiati != null
                            && pixelDaTagliareParteSuperioreTestiAccoppiati != null)
                    {
                        if (minimumRect.y >= pixelDaTagliareParteSuperioreTestiAccoppiati.intValue()) {
                            minimumRect.height = minimumRect.height
                                    + pixelDaTagliareParteSuperioreTestiAccoppiati.intValue() - minimumRect.y;
                            minimumRect.y = pixelDaTagliareParteSuperioreTestiAccoppiati;
                        } else {
                            new RuntimeException("Non riesco a tagliare correttamente il testo accoppiato "
                                    + getText()).printStackTrace();
                        }

                        if (resultTmp.getHeight() - minimumRect.y - minimumRect.height
                                >= pixelDaTagliareParteInferioreTestiAccoppiati.intValue())
                        {
                            minimumRect.height = resultTmp.getHeight()
                                    - pixelDaTagliareParteInferioreTestiAccoppiati.intValue()
                                    - pixelDaTagliareParteSuperioreTestiAccoppiati.intValue();
                        } else {
                            new RuntimeException("Non riesco a tagliare correttamente il testo accoppiato "
                                    + getText()).printStackTrace();
                        }
                    }
                }

                // The subimage is taken only when the box is smaller than the image on at least
                // one side; otherwise the image and the recorded cuts stay as they were.
                if (minimumRect.y > 0 || minimumRect.x > 0 || minimumRect.height < result.getHeight()
                        || minimumRect.width < result.getWidth())
                {
                    pixelTagliatiSuParteSuperioreInRebuildImages = minimumRect.y;
                    // Bottom cut equals image height minus kept height minus top cut; with the
                    // example above, 100-75-10 = 15.
                    pixelTagliatiSuParteInferioreInRebuildImages = result.getHeight() - minimumRect.height - minimumRect.y;
                    result = result.getSubimage(minimumRect.x, minimumRect.y, minimumRect.width,
                            minimumRect.height);

                    // The listener receives the same box so the vector layout applies the
                    // identical cut.
                    if (listenerForMontaggioTestoInVettoriale != null) {
                        listenerForMontaggioTestoInVettoriale.minimumRectForCut = minimumRect;
                    }
                }
            } catch (Throwable t) {
                //in caso di errore l'immagine resta senza taglio
            }
        }

        // Records the factor actually used, including an override from
        // finalFactorScalePerTestiAccoppiati.
        finalFactorScale = factorScaleX;

        return result;
    }

    /**
     * Position and size saved by the first call to either crop method; once set, later calls
     * restore them before delegating to the parent class.
     */
    private Point oldStartPositionFoCropOutScreen = null;
    private Dimension oldSizeFoCropOutScreen = null;

    /**
     * The first call of either crop method saves position and size; later calls of either method
     * restore them first, so repeated cropping starts from the same geometry each time.
     */
    @Override
    protected GenericImage cropOutScreenImage(GenericImage imageToCut, float factorScaleX, Dimension tableSize)
    {
        //al secondo passaggio si ripristinano posizione e dimensione salvate al primo
        if (oldStartPositionFoCropOutScreen != null) {
            position.setLocation(oldStartPositionFoCropOutScreen);
            size.setSize(oldSizeFoCropOutScreen);
            System.out.println("###ATTENZIONE: sono passato due volte per il cropOutScreenImage");
        } else {
            oldStartPositionFoCropOutScreen = new Point(position);
            oldSizeFoCropOutScreen = new Dimension(size);
        }
        return super.cropOutScreenImage(imageToCut, factorScaleX, tableSize);
    }

    /**
     * Shares the saved geometry with cropOutScreenImage and passes the current rotation and the
     * crop tolerance to the parent implementation.
     */
    @Override
    protected GenericImage cropOutScreenImageBeforeEffects(GenericImage imageToCut, float factorScaleX,
            Dimension tableSize)
    {
        //al secondo passaggio si ripristinano posizione e dimensione salvate al primo
        if (oldStartPositionFoCropOutScreen != null) {
            position.setLocation(oldStartPositionFoCropOutScreen);
            size.setSize(oldSizeFoCropOutScreen);
            System.out.println("###ATTENZIONE: sono passato due volte per il cropOutScreenImageBeforeEffects");
        } else {
            oldStartPositionFoCropOutScreen = new Point(position);
            oldSizeFoCropOutScreen = new Dimension(size);
        }

        return super.cropOutScreenImageBeforeEffects(imageToCut, factorScaleX,
                tableSize,
                angleRotation, DEGREE_TOLLERANCE_FOR_CROP_OUTSCREEN);
    }

    /**
     * Adds a size limit to the parent's visibility check: in a 1000-pixel-wide container an item
     * 4000 wide can be visible, one 4001 wide never is.
     */
    @Override
    protected boolean imageIsVisible(Point position, Dimension size, Dimension sizeContainer) {
        boolean result = super.imageIsVisible(position, size, sizeContainer);

        if (size.width > sizeContainer.width * 4 || size.height > sizeContainer.height * 4) {
            result = false;
        }

        return result;
    }

    /**
     * Only growth beyond the current image is checked; shrinking is always allowed. The scale for
     * the requested size is computed from the rotated original with the effects' pixels taken into
     * account, and any result above 4.0 rejects the resize.
     */
    @Override
    protected boolean canDoResize(Dimension nextSize, Point nextPosition) {
        if (nextSize.width > image.getWidth() || nextSize.height > image.getHeight()) {
            Dimension pixelsUsedByEffects =
                    effects.getPixelsUsed(dotPerCentimenter, angleRotation, false);
            double factorScaleX =
                    calculateFactorScale(originalImageRotate.getDimension(), nextSize, new Dimension(0, 0),
                            pixelsUsedByEffects);
            if (factorScaleX > 4.0) {
                //il testo rimarrebbe troppo grosso
                return false;
            }
        }

        return true;
    }

    //<editor-fold defaultstate="collapsed" desc=" Verifica/importazione fonts ">
    protected void verificaFonts(String richTextString) {
        // Compares each used font name case-insensitively with the system font names and throws on
        // the first one that is missing; an empty list passes.
        ArrayList<String> fontsToCheck = getFontListUsed(richTextString);
        for (int k = 0; k < fontsToCheck.size(); k++) {
            String fontName = fontsToCheck.get(k);
            fontName = fontName.toLowerCase();
            String[] allowedFonts = TextUtil.getSystemFonts();

            boolean fontAllowed = false;
            for (int i = 0; i < allowedFonts.length; i++) {
                if (allowedFonts[i].toLowerCase().equals(fontName)) {
                    fontAllowed = true;
                }
            }

            if (!fontAllowed) {
                throw new C_FontNotPresentException("Font non presente: " + fontsToCheck.get(k)
                        + ".  impossibile comporre il testo.");
            }
        }
    }

    /**
     * Fonts folder under the shared album path: albumPath/personal/fonts.
     */
    protected static String getPersonalFontsDirPath() {
        return ImagingTableExtended.albumPath + File.separator + "personal" + File.separator + "fonts";
    }

    /**
     * Any failure while reading the fonts from the RTF is converted with getC_TableItemException
     * and thrown.
     */
    public ArrayList<String> getFontListUsed(String richTextString) {
        try {
            return FontsUtil.getFontUsedInRichText(richTextString);
        } catch (Throwable ex) {
            throw getC_TableItemException(ex);
        }
    }

    /**
     * Copies the font files into the personal fonts folder of the current album.
     */
    public static void importFonts(ArrayList<String> fontsNameList) {
        importFonts(fontsNameList, getPersonalFontsDirPath());
    }

    /**
     * The destination folder is created first. For each font name, every file FontsUtil finds is
     * copied unless a file of the same original name already exists there, and the copy is written
     * under the name produced by normalizzaNomeFile. Names for which no files are found are
     * skipped.
     */
    public static void importFonts(ArrayList<String> fontsNameList, String pathFontsDestination) {
        new File(pathFontsDestination).mkdirs();

        for (int i = 0; i < fontsNameList.size(); i++) {
            RecursiveFileVital[] fdFilesToImport = FontsUtil.findFontFiles(fontsNameList.get(i));
            if (fdFilesToImport != null) {
                for (int j = 0; j < fdFilesToImport.length; j++) {
                    RecursiveFileVital fdFileToCopy = fdFilesToImport[j];
                    if (fdFileToCopy != null) {
                        RecursiveFileVital fdFileDestination = new RecursiveFileVital(pathFontsDestination
                                + RecursiveFileVital.separator + fdFileToCopy.getName());
                        if (!fdFileDestination.exists()) {
                            fdFileToCopy.copyThisTo(fdFileDestination.getParentFile().getAbsolutePath() + File.separator
                                    + StringUtilities.normalizzaNomeFile(fdFileDestination.getName()));
                        }
                    }
                }
            }
        }
    }
    //</editor-fold>

    public String getTitoloFinestraDiEditing() {
        return titoloFinestraDiEditing;
    }

    public void setTitoloFinestraDiEditing(String titoloFinestraDiEditing) {
        this.titoloFinestraDiEditing = titoloFinestraDiEditing;
    }

    /**
     * Raised by setRichTextDocument on Mac when neither family name of the script font has font
     * files; it is saved to XML and restored by setInfoCustomized.
     */
    public boolean invioDaMacDaTenereSottoControllo = false;

    /**
     * Only on Mac: if the text names the Windows family and no files for it are found, every
     * occurrence is rewritten to the Mac family name. If that family has no files either, the flag
     * is raised. This method only sets the flag and never clears it.
     */
    public void setRichTextDocument(String richTextDocument) {
        //su Mac il font puo' avere un nome di famiglia diverso da quello usato su Windows
        if (SystemUtils.isMac()) {
            String fontFamilyNamePerWindows = "Bickham Script One";
            String fontFamilyNamePerMac = "BickhamScriptOne";

            if (richTextDocument != null && richTextDocument.indexOf(fontFamilyNamePerWindows) >= 0) {
                RecursiveFileVital[] fontFiles = FontsUtil.findFontFiles(fontFamilyNamePerWindows);
                if (fontFiles == null || fontFiles.length == 0) {
                    richTextDocument = richTextDocument.replaceAll(fontFamilyNamePerWindows, fontFamilyNamePerMac);

                    fontFiles = FontsUtil.findFontFiles(fontFamilyNamePerMac, false);
                    if (fontFiles == null || fontFiles.length == 0) {
                        invioDaMacDaTenereSottoControllo = true;
                    }
                }
            }
        }

        this.richTextDocument = richTextDocument;
    }

    public Double getFinalFactorScalePerTestiAccoppiati() {
        return finalFactorScalePerTestiAccoppiati;
    }

    /**
     * The new value takes effect at the next rebuildScaledIamge, which both overrides its factor
     * and switches to the coupled-text cropping.
     */
    public void setFinalFactorScalePerTestiAccoppiati(Double finalFactorScale) {
        finalFactorScalePerTestiAccoppiati = finalFactorScale;
    }

    public Double getFinalFactorScale() {
        return finalFactorScale;
    }

    public Float getFattoreDiIngrandimentoPerFontMdf() {
        return fattoreDiIngrandimentoPerFontMdf;
    }

    public void setFattoreDiIngrandimentoPerFontMdf(Float fattoreDiIngrandimentoPerFontMdf) {
        this.fattoreDiIngrandimentoPerFontMdf = fattoreDiIngrandimentoPerFontMdf;
    }

    public Integer getPixelTagliatiSuParteSuperioreInRebuildImages() {
        return pixelTagliatiSuParteSuperioreInRebuildImages;
    }

    public void setPixelTagliatiSuParteSuperioreInRebuildImages(Integer pixelTagliatiSuParteSuperioreInRebuildImages) {
        this.pixelTagliatiSuParteSuperioreInRebuildImages = pixelTagliatiSuParteSuperioreInRebuildImages;
    }

    public Integer getPixelTagliatiSuParteInferioreInRebuildImages() {
        return pixelTagliatiSuParteInferioreInRebuildImages;
    }

    public void setPixelTagliatiSuParteInferioreInRebuildImages(Integer pixelTagliatiSuParteInferioreInRebuildImages) {
        this.pixelTagliatiSuParteInferioreInRebuildImages = pixelTagliatiSuParteInferioreInRebuildImages;
    }
}
