/*
 * Swing panel that edits one text, or two paired texts, together with a font and a color picked
 * from two combo boxes, and keeps the font size fitted to the text fields. The constructor builds
 * the components, installs document filters that cap the text length and refit the font after each
 * edit, and adds document listeners that notify the ListenerForInputTextAdvanced. init must be
 * called next to fill the combos from FontsForPackaging and apply the first font and color;
 * setSecondTextField optionally reveals the second field. The setTextInfoForPackaging methods load
 * saved values, and getTextInput, getFontId and getColorId read them back. The disable checkboxes
 * clear and restore the text, and for paired name or initial keys they keep both boxes in the same
 * state.
 */
package valsavo.awts.input;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import valsavo.awts.AwtsUtils;
import valsavo.awts.ColorComboBoxRenderer;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.packaging.FontForPackaging;
import valsavo.commonsapp.packaging.FontsForPackaging;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.exceptions.C_Exception;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

/**
 * State shared by the handlers below: editable gates the checkbox handlers, isForMDF picks the
 * font list and hands background control to the text color, and secondId drives the paired-field
 * rules.
 */
public class JpInputTextAdvanced extends javax.swing.JPanel {

    /**
     * Key of the text this panel edits; compared with TextInfoForPackaging keys to choose the
     * one-letter mode in init and the photographer-name exception in setTextInfoForPackaging.
     */
    String id;
    /**
     * When false the checkbox action handlers return at once; set by both setTextInfoForPackaging
     * methods.
     */
    boolean editable = true;
    /**
     * When true, init loads the MDF font list, setBackgroundForText does nothing, and
     * updateForegroundColorForTextField sets the field background from the text color instead.
     */
    private boolean isForMDF = false;

    /**
     * May be null; every notification checks it first. Receives fieldStatusChanged on any text
     * change and disabilitaChanged when the first checkbox toggles.
     */
    ListenerForInputTextAdvanced listenerForInputTextAdvanced;

    /**
     * Creates new form jpInputTextAdvanced
     */
    public JpInputTextAdvanced() {

        // Must run first: every field used below is created inside initComponents.
        initComponents();

        // Draws each font entry in its own typeface, as built by FontActionCellRenderer.
        jComboFonts.setRenderer(new FontActionCellRenderer());

        // The color renderer is given its combo as well as being installed on it.
        ColorComboBoxRenderer colorComboBoxRenderer = new ColorComboBoxRenderer();
        jComboColoriPerTesto.setRenderer(colorComboBoxRenderer);
        colorComboBoxRenderer.setParentComboBox(jComboColoriPerTesto);

        // Default cap on text length for both fields; init or setSecondTextField may replace a
        // filter with a one-character one.
        int maxLengthForText = PackagingConfiguration.MAX_TEXT_LENGTH;

        // The filter refits the font after every edit, so the font size tracks the text as it is
        // typed.
        DocumentFilter filter1 = new UppercaseDocumentFilter(jTextFieldAntiAlias1, maxLengthForText);
        ((AbstractDocument) jTextFieldAntiAlias1.getDocument()).setDocumentFilter(filter1);

        DocumentFilter filter2 = new UppercaseDocumentFilter(jTextFieldAntiAlias2, maxLengthForText);
        ((AbstractDocument) jTextFieldAntiAlias2.getDocument()).setDocumentFilter(filter2);

        // The second field and its caption stay hidden until setSecondTextField is called.
        jpTextField2.setVisible(false);
        jpDescrizioneSecondTextField.setVisible(false);

        // Any insert, remove or attribute change in either field is forwarded to the listener.
        addListenerForTextChanged(jTextFieldAntiAlias1 );
        addListenerForTextChanged(jTextFieldAntiAlias2 );

        // Hand cursor on the clickable controls only; the text fields keep the text cursor.
        this.jcheckDisabilitaFirstTextField.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.jcheckDisabilitaSecondTextField.setCursor(new Cursor(Cursor.HAND_CURSOR));

        this.jComboFonts.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.jComboColoriPerTesto.setCursor(new Cursor(Cursor.HAND_CURSOR));

    }

    /**
     * Must be called once after construction, before the getters, since it fills the combos. A
     * null or empty listaIdFontPerTesto, or one whose first id is the "every font" marker, loads
     * the whole font family list for the fonts directory; otherwise only the listed ids are used,
     * in list order. A null or empty listaIdColoriPerTesto keeps every color.
     */
    public void init(String id, String fontsDirPath, String descrizione, boolean campoObbligatorio, boolean isForMDF, ArrayList<Integer> listaIdFontPerTesto, ArrayList<Integer> listaIdColoriPerTesto, ListenerForInputTextAdvanced listenerForInputTextAdvanced) {

        this.isForMDF = isForMDF;

        this.id = id;
        this.listenerForInputTextAdvanced = listenerForInputTextAdvanced;

         // Bride and groom initial keys hold one letter: the length cap drops to 1 and the field
         // panels are shrunk.
         if (this.id != null) {
            if (this.id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA) || this.id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {

                DocumentFilter filter1 = new UppercaseDocumentFilter(jTextFieldAntiAlias1, 1);
                ((AbstractDocument) jTextFieldAntiAlias1.getDocument()).setDocumentFilter(filter1);

                // Both panels take sizes computed from the first panel's sizes; with the generated
                // values, minimum 80x80 becomes 40x40, preferred 320x320 becomes 106x106 (integer
                // division), and maximum 350x350 becomes 70x70.
                Dimension minSizeBefore = jpTextFieldInternal1.getMinimumSize();
                Dimension minSizeAfter = new Dimension(minSizeBefore.width / 2, minSizeBefore.height / 2);
                jpTextFieldInternal1.setMinimumSize(minSizeAfter);
                jpTextFieldInternal2.setMinimumSize(minSizeAfter);

                Dimension prefSizeBefore = jpTextFieldInternal1.getPreferredSize();
                Dimension prefSizeAfter = new Dimension(prefSizeBefore.width / 3, prefSizeBefore.height / 3);
                jpTextFieldInternal1.setPreferredSize(prefSizeAfter);
                jpTextFieldInternal2.setPreferredSize(prefSizeAfter);

                Dimension maxSizeBefore = jpTextFieldInternal1.getMaximumSize();
                Dimension maxSizeAfter = new Dimension(maxSizeBefore.width / 5, maxSizeBefore.height / 5);
                jpTextFieldInternal1.setMaximumSize(maxSizeAfter);
                jpTextFieldInternal2.setMaximumSize(maxSizeAfter);

            }

        }

        ArrayList<valsavo.commonsapp.packaging.FontForPackaging> listaFontsForPackagingToUse;
        // Only the first id is tested for the "every font" marker; a list such as [marker, 5]
        // still loads the full list.
        if (listaIdFontPerTesto == null || listaIdFontPerTesto.isEmpty() || listaIdFontPerTesto.get(0).intValue() == FontsForPackaging.ID_FONT_FOR_LETTING_CHOOSE_EVERY_FONT_IN_TEMPLATE_MDF_CON_GRAFICHE) {

            if (this.isForMDF) {
                listaFontsForPackagingToUse = FontsForPackaging.initializeListaFontMDFFamilyNames(fontsDirPath);
            } else {
                listaFontsForPackagingToUse = FontsForPackaging.initializeListaFontFamilyNames(fontsDirPath);
            }

        } else {
            
            // Each id is looked up separately and the result added as returned, so the combo order
            // follows listaIdFontPerTesto.
            listaFontsForPackagingToUse= new ArrayList<FontForPackaging>();
                    
            for (int i=0;i<listaIdFontPerTesto.size();i++){
                listaFontsForPackagingToUse.add( FontsForPackaging.getFontForPackagingByID(listaIdFontPerTesto.get(i).intValue(),isForMDF) );
            }            

        }

        // With an empty selection, the first addItem makes that font the selected one, which the
        // rest of init and getFontId rely on.
        for (int i = 0; i < listaFontsForPackagingToUse.size(); i++) {
            jComboFonts.addItem(listaFontsForPackagingToUse.get(i));
        }
        
        // A color is kept only when listaIdColoriPerTesto is null or empty, or when its
        // getIdDatabase value is found in that list by
        // StaticFieldsAndMethods.isIntegerValueInList.
        for (int i=0;i<FontsForPackaging.listaColoriPerTesti.size();i++){
            
            ColorePerProdotto currColorePertesto = FontsForPackaging.listaColoriPerTesti.get(i);
            
            if (listaIdColoriPerTesto!=null && (!listaIdColoriPerTesto.isEmpty())) {

                int currId = currColorePertesto.getIdDatabase();
                if (!StaticFieldsAndMethods.isIntegerValueInList(listaIdColoriPerTesto, currId)) {
                      continue;
                }
                
            } 
            
            jComboColoriPerTesto.addItem(currColorePertesto);
                    
        }
        
        try {

            // A default font is preselected only when an explicit id list was given and produced
            // more than one font, e.g. ids [3, 5, 7] giving three fonts; a single font or the full
            // family list keeps the first item selected.
            if (listaFontsForPackagingToUse.size() > 1 && (listaIdFontPerTesto != null && listaFontsForPackagingToUse.size() == listaIdFontPerTesto.size())) {
                //gestiamo specifici font per packaging 

                int IDFONT_TO_SELECT;

                if (isForMDF) {
                    IDFONT_TO_SELECT = FontsForPackaging.ID_FONT_DEFAULT_FOR_MDF;
                } else {
                    IDFONT_TO_SELECT = FontsForPackaging.ID_FONT_DEFAULT_FOR_PACKAGING_TRADIZIONALE;
                }

                // For a non-editable combo, setSelectedItem leaves the selection unchanged when f
                // is not among the items, so the first font stays selected.
                FontForPackaging f = FontsForPackaging.getFontForPackagingByID(IDFONT_TO_SELECT, isForMDF);
                if (f != null) {
                    jComboFonts.setSelectedItem(f);
                }

            }

        } catch (Throwable t) {
            // A failure while picking the default font is only logged; init goes on with the
            // current selection.
            t.printStackTrace();
        }

        // A mandatory field cannot be disabled, so its checkbox is hidden; getTextInput then
        // always treats it as mandatory because the box stays unticked.
        if (campoObbligatorio) {
            jcheckDisabilitaFirstTextField.setVisible(false);
        }

        // Also stores descrizione1, which getTextInput passes on as the field description.
        setLabelDescrizione(descrizione);

        // The field may not be laid out yet, in which case updateFontForTextField sizes the font
        // for an assumed height of 30.
        updateFontForTextField();

        updateForegroundColorForTextField();

    }
    /**
     * Null until setSecondTextField; read by the document filters, by getTextInput's caption
     * fallback and by the paired checkbox logic.
     */
    private String secondId = null;
    String secondDescrizione = null;

    /**
     * Call after init. Each call also grows the panel's minimum, preferred and maximum heights by
     * 1.4, e.g. the generated 450x135 preferred size becomes 450x189 and the 85 minimum height
     * becomes 119.
     */
    public void setSecondTextField(String id, String descrizione, boolean campoObbligatorio) {

        this.secondId = id;
        jpTextField2.setVisible(true);
        this.secondDescrizione = descrizione;

        if (this.secondId != null) {
            if (this.secondId.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA) || this.secondId.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {

                // Same one-letter cap as the first field gets in init for an initial key.
                DocumentFilter filter2 = new UppercaseDocumentFilter(jTextFieldAntiAlias2, 1);
                ((AbstractDocument) jTextFieldAntiAlias2.getDocument()).setDocumentFilter(filter2);

            }
        }

        // The second caption appears only for a non-empty description; otherwise getTextInput
        // falls back to the first description.
        if (descrizione != null && !descrizione.isEmpty()) {
            jpDescrizioneSecondTextField.setVisible(true);
            lbDescrizioneSecondTextField.setText(descrizione);
        }

        if (campoObbligatorio) {
            jcheckDisabilitaSecondTextField.setVisible(false);
        }

        Dimension d1 = getMinimumSize();
        // The cast to int truncates, so 85 * 1.4 = 119.0 gives 119 while odd results round down.
        setMinimumSize(new Dimension(d1.width, (int) ((double) d1.height * 1.4)));

        Dimension d2 = getPreferredSize();
        setPreferredSize(new Dimension(d2.width, (int) ((double) d2.height * 1.4)));

        Dimension d3 = getMaximumSize();
        setMaximumSize(new Dimension(d3.width, (int) ((double) d3.height * 1.4)));

    }

    /**
     * Focus goes to the chosen field; the first focus on either field also triggers a one-time
     * font refit.
     */
    public void setFocusForTextField(boolean forSecondTextField) {
        if (forSecondTextField) {
            this.jTextFieldAntiAlias2.requestFocus();
        } else {
            this.jTextFieldAntiAlias1.requestFocus();
        }
    }

    /**
     * A field counts as mandatory while its disable box is unticked.
     * AwtsUtils.getStringValueFromTextField reads the text and may throw C_Exception, using the
     * description as the field's name; a null result is returned as an empty string.
     */
    public String getTextInput(boolean forSecondTextField) throws C_Exception {

        String result;

        if (forSecondTextField) {

            boolean campoObbligatorio = !this.jcheckDisabilitaSecondTextField.isSelected();
            String desc= secondDescrizione;
            // The second field has its own caption only when setSecondTextField received one;
            // otherwise the first caption names it.
            if (desc==null || desc.isEmpty()) {
                desc = descrizione1;
            }
            result = AwtsUtils.getStringValueFromTextField(jTextFieldAntiAlias2, campoObbligatorio, desc);

        } else {

            boolean campoObbligatorio = !this.jcheckDisabilitaFirstTextField.isSelected();
            result = AwtsUtils.getStringValueFromTextField(jTextFieldAntiAlias1, campoObbligatorio, descrizione1);

        }
        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * A null textInfoForPackaging leaves the fields untouched, but editable is still stored and
     * the checkboxes are still hidden when it is false. The color and font ids are selected before
     * the font is refitted and the color applied, so both follow the loaded values.
     */
    public void setTextInfoForPackaging(TextInfoForPackaging textInfoForPackaging, boolean editable) {

        this.editable = editable;

        if (textInfoForPackaging != null) {

            revalidate();
            repaint();
            doLayout();

            String testo = textInfoForPackaging.getTesto();
            this.jTextFieldAntiAlias1.setText(testo);

            // An id missing from the combo leaves the current color selected.
            setColorId(textInfoForPackaging.getColorID());

            setFontId(textInfoForPackaging.getFontID());
            updateFontForTextField();

            updateForegroundColorForTextField();

            this.jTextFieldAntiAlias1.setEnabled(editable);
            this.jComboColoriPerTesto.setEnabled(editable);
            this.jComboFonts.setEnabled(editable);

            // The photographer-name key is matched by substring, ignoring case, so any id
            // containing it qualifies.
            boolean isForLogoFotografoAsText = this.getID() != null && this.getID().toLowerCase().contains(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT.toLowerCase());

            // Empty saved text ticks the disable box and runs its handler, which clears and
            // disables the field and, for paired keys, the second field too; the photographer-name
            // text is exempt and stays enabled when empty.
            if ((testo == null || testo.isEmpty()) && !isForLogoFotografoAsText) {
                jcheckDisabilitaFirstTextField.setSelected(true);
                jcheckDisabilitaFirstTextFieldActionPerformed(null);

            }

        }

        // A read-only panel hides both disable boxes, so its fields cannot be disabled or
        // re-enabled by the user.
        if (!editable) {

            this.jcheckDisabilitaFirstTextField.setVisible(false);
            this.jcheckDisabilitaSecondTextField.setVisible(false);

        }

    }

    /**
     * Loads only the second text; the font and color already selected for the first text are
     * applied to both fields.
     */
    public void setSecondTextInfoForPackaging(TextInfoForPackaging textInfoForPackaging, boolean editable) {

        this.editable = editable;

        if (textInfoForPackaging != null) {

            revalidate();
            repaint();
            doLayout();

            String testo = textInfoForPackaging.getTesto();
            this.jTextFieldAntiAlias2.setText(testo);

            this.jTextFieldAntiAlias2.setEnabled(editable);

            updateFontForTextField();

            updateForegroundColorForTextField();

            // Empty text ticks the second box and runs its handler; for paired keys this also
            // ticks the first box and clears the first field.
            if (testo == null || testo.isEmpty()) {
                jcheckDisabilitaSecondTextField.setSelected(true);
                jcheckDisabilitaSecondTextFieldActionPerformed(null);
            } 
        }

    }

    /**
     * MDF panels ignore outside background colors because updateForegroundColorForTextField sets
     * them from the text color.
     */
    public void setBackgroundForText(Color c) {

        if (this.isForMDF) {
            return;
        }

        setBackgroundForTextInternal(c);

    }

    /**
     * Both fields always share one background.
     */
    private void setBackgroundForTextInternal(Color c) {

        this.jTextFieldAntiAlias1.setBackground(c);
        this.jTextFieldAntiAlias2.setBackground(c);

    }

    public String getID() {
        return id;
    }

    /**
     * Requires a selected font, as init leaves one; the selected item is cast directly to
     * FontForPackaging.
     */
    public int getFontId() {

        FontForPackaging fontForPackaging = (FontForPackaging) jComboFonts.getSelectedItem();
        return fontForPackaging.getId();

    }

    /**
     * Linear scan that selects the first item with the given id and stops; an unknown id leaves
     * the selection as it was.
     */
    public void setFontId(int fontForPackagingID) {

        FontForPackaging fontForPackaging;

        int n = jComboFonts.getItemCount();

        for (int i = 0; i < n; i++) {

            Object selectedFont = jComboFonts.getItemAt(i);
            if (selectedFont instanceof FontForPackaging) {

                fontForPackaging = (FontForPackaging) selectedFont;
                if (fontForPackaging.getId() == fontForPackagingID) {
                    jComboFonts.setSelectedItem(fontForPackaging);
                    break;
                }

            }

        }

    }
    
    
    /**
     * Returns -1 when nothing, or a non-ColorePerProdotto item, is selected. The value is getId,
     * the same id setColorId matches, not the getIdDatabase value init filters on.
     */
    public int getColorId() {

        int result = -1;

        Object selectedColor = jComboColoriPerTesto.getSelectedItem();
        if (selectedColor instanceof ColorePerProdotto) {

            ColorePerProdotto colorePerProdotto = (ColorePerProdotto) selectedColor;
            result = colorePerProdotto.getId();
        }

        return result;

    }

    /**
     * Scans every item and selects each one whose getId matches; an unknown id leaves the current
     * color selected.
     */
    public void setColorId(int colorePerProdottoID) {

        int n = jComboColoriPerTesto.getItemCount();

        for (int i = 0; i < n; i++) {

            Object currColor = jComboColoriPerTesto.getItemAt(i);
            if (currColor instanceof ColorePerProdotto) {

                ColorePerProdotto colorePerProdotto = (ColorePerProdotto) currColor;
                if (colorePerProdotto.getId() == colorePerProdottoID) {

                    jComboColoriPerTesto.setSelectedItem(colorePerProdotto);

                }

            }

        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        jpEmpty4 = new javax.swing.JPanel();
        lbDescrizione = new javax.swing.JLabel();
        jpTextField1 = new javax.swing.JPanel();
        jpEmpty2 = new javax.swing.JPanel();
        jpTextFieldInternal1 = new javax.swing.JPanel();
        jpEmpty9 = new javax.swing.JPanel();
        jTextFieldAntiAlias1 = new valsavo.awts.input.JTextFieldAntiAlias();
        jpEmpty3 = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpDisabilita_1 = new javax.swing.JPanel();
        jcheckDisabilitaFirstTextField = new javax.swing.JCheckBox();
        jpEmpty12 = new javax.swing.JPanel();
        jpDescrizioneSecondTextField = new javax.swing.JPanel();
        jpEmpty8 = new javax.swing.JPanel();
        lbDescrizioneSecondTextField = new javax.swing.JLabel();
        jpTextField2 = new javax.swing.JPanel();
        jpEmpty13 = new javax.swing.JPanel();
        jpTextFieldInternal2 = new javax.swing.JPanel();
        jpEmpty14 = new javax.swing.JPanel();
        jTextFieldAntiAlias2 = new valsavo.awts.input.JTextFieldAntiAlias();
        jpEmpty15 = new javax.swing.JPanel();
        jpEmpty16 = new javax.swing.JPanel();
        jpDisabilita_2 = new javax.swing.JPanel();
        jcheckDisabilitaSecondTextField = new javax.swing.JCheckBox();
        jpEmpty17 = new javax.swing.JPanel();
        jpSceltaFont = new javax.swing.JPanel();
        jpEmpty1 = new javax.swing.JPanel();
        jpComboFonts = new javax.swing.JPanel();
        jpEmpty6 = new javax.swing.JPanel();
        jComboFonts = new javax.swing.JComboBox<>();
        jpEmpty7 = new javax.swing.JPanel();
        jpEmpty5 = new javax.swing.JPanel();
        jpSceltaColore = new javax.swing.JPanel();
        jpEmpty19 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jpEmpty20 = new javax.swing.JPanel();
        jComboColoriPerTesto = new javax.swing.JComboBox<>();
        jpEmpty21 = new javax.swing.JPanel();
        jpEmpty18 = new javax.swing.JPanel();
        jpEmpty10 = new javax.swing.JPanel();
        lbSfondo = new javax.swing.JLabel();
        jpWhite = new javax.swing.JPanel();

        // These fixed sizes are the baseline that setSecondTextField scales by 1.4.
        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(450, 135));
        setMinimumSize(new java.awt.Dimension(235, 85));
        setPreferredSize(new java.awt.Dimension(450, 135));
        // Project layout managers stack the children vertically here and horizontally in the rows;
        // the many jpEmpty panels act as spacers with fixed sizes.
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpExt.setMinimumSize(new java.awt.Dimension(45, 45));
        jpExt.setOpaque(false);
        jpExt.setPreferredSize(new java.awt.Dimension(250, 250));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new java.awt.Dimension(20, 20));
        jpSup.setMinimumSize(new java.awt.Dimension(13, 13));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(20, 20));
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty4.setMaximumSize(new java.awt.Dimension(15, 15));
        jpEmpty4.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty4.setOpaque(false);
        jpEmpty4.setPreferredSize(new java.awt.Dimension(15, 15));
        jpSup.add(jpEmpty4);

        lbDescrizione.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbDescrizione.setForeground(new java.awt.Color(128, 127, 125));
        lbDescrizione.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbDescrizione.setText("descrizione");
        jpSup.add(lbDescrizione);

        jpExt.add(jpSup);

        jpTextField1.setMaximumSize(new java.awt.Dimension(75, 75));
        jpTextField1.setMinimumSize(new java.awt.Dimension(15, 15));
        jpTextField1.setOpaque(false);
        jpTextField1.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTextField1.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty2.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEmpty2.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEmpty2.setOpaque(false);
        jpEmpty2.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTextField1.add(jpEmpty2);

        jpTextFieldInternal1.setMaximumSize(new java.awt.Dimension(350, 350));
        jpTextFieldInternal1.setMinimumSize(new java.awt.Dimension(80, 80));
        jpTextFieldInternal1.setOpaque(false);
        jpTextFieldInternal1.setPreferredSize(new java.awt.Dimension(320, 320));
        jpTextFieldInternal1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty9.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty9.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty9.setOpaque(false);
        jpEmpty9.setPreferredSize(new java.awt.Dimension(5, 5));
        jpTextFieldInternal1.add(jpEmpty9);

        jTextFieldAntiAlias1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextFieldAntiAlias1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jTextFieldAntiAlias1.setMaximumSize(new java.awt.Dimension(44, 44));
        jTextFieldAntiAlias1.setMinimumSize(new java.awt.Dimension(15, 15));
        jTextFieldAntiAlias1.setPreferredSize(new java.awt.Dimension(44, 44));
        // First focus on the field refits the font once, using its real laid-out size.
        jTextFieldAntiAlias1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldAntiAlias1FocusGained(evt);
            }
        });
        jpTextFieldInternal1.add(jTextFieldAntiAlias1);

        jpEmpty3.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty3.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty3.setOpaque(false);
        jpEmpty3.setPreferredSize(new java.awt.Dimension(5, 5));
        jpTextFieldInternal1.add(jpEmpty3);

        jpTextField1.add(jpTextFieldInternal1);

        jpEmpty.setMaximumSize(new java.awt.Dimension(90, 90));
        jpEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(15, 15));
        jpTextField1.add(jpEmpty);

        jpDisabilita_1.setMaximumSize(new java.awt.Dimension(70, 70));
        jpDisabilita_1.setMinimumSize(new java.awt.Dimension(70, 70));
        jpDisabilita_1.setOpaque(false);
        jpDisabilita_1.setPreferredSize(new java.awt.Dimension(70, 70));

        jcheckDisabilitaFirstTextField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        jcheckDisabilitaFirstTextField.setForeground(new java.awt.Color(128, 127, 125));
        jcheckDisabilitaFirstTextField.setText("disabilita");
        jcheckDisabilitaFirstTextField.setFocusPainted(false);
        jcheckDisabilitaFirstTextField.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jcheckDisabilitaFirstTextField.setOpaque(false);
        // Clicking the box toggles disabling of the first field, subject to editable.
        jcheckDisabilitaFirstTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcheckDisabilitaFirstTextFieldActionPerformed(evt);
            }
        });
        jpDisabilita_1.add(jcheckDisabilitaFirstTextField);

        jpTextField1.add(jpDisabilita_1);

        jpEmpty12.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEmpty12.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEmpty12.setOpaque(false);
        jpEmpty12.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTextField1.add(jpEmpty12);

        jpExt.add(jpTextField1);

        jpDescrizioneSecondTextField.setMaximumSize(new java.awt.Dimension(13, 13));
        jpDescrizioneSecondTextField.setMinimumSize(new java.awt.Dimension(13, 13));
        jpDescrizioneSecondTextField.setOpaque(false);
        jpDescrizioneSecondTextField.setPreferredSize(new java.awt.Dimension(13, 13));
        jpDescrizioneSecondTextField.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty8.setMaximumSize(new java.awt.Dimension(15, 15));
        jpEmpty8.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty8.setOpaque(false);
        jpEmpty8.setPreferredSize(new java.awt.Dimension(15, 15));
        jpDescrizioneSecondTextField.add(jpEmpty8);

        lbDescrizioneSecondTextField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbDescrizioneSecondTextField.setForeground(new java.awt.Color(128, 127, 125));
        lbDescrizioneSecondTextField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbDescrizioneSecondTextField.setText("descrizione");
        jpDescrizioneSecondTextField.add(lbDescrizioneSecondTextField);

        jpExt.add(jpDescrizioneSecondTextField);

        jpTextField2.setMaximumSize(new java.awt.Dimension(75, 75));
        jpTextField2.setMinimumSize(new java.awt.Dimension(15, 15));
        jpTextField2.setOpaque(false);
        jpTextField2.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTextField2.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty13.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEmpty13.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEmpty13.setOpaque(false);
        jpEmpty13.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTextField2.add(jpEmpty13);

        jpTextFieldInternal2.setMaximumSize(new java.awt.Dimension(350, 350));
        jpTextFieldInternal2.setMinimumSize(new java.awt.Dimension(80, 80));
        jpTextFieldInternal2.setOpaque(false);
        jpTextFieldInternal2.setPreferredSize(new java.awt.Dimension(320, 320));
        jpTextFieldInternal2.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty14.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty14.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty14.setOpaque(false);
        jpEmpty14.setPreferredSize(new java.awt.Dimension(5, 5));
        jpTextFieldInternal2.add(jpEmpty14);

        jTextFieldAntiAlias2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextFieldAntiAlias2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jTextFieldAntiAlias2.setMaximumSize(new java.awt.Dimension(44, 44));
        jTextFieldAntiAlias2.setMinimumSize(new java.awt.Dimension(15, 15));
        jTextFieldAntiAlias2.setPreferredSize(new java.awt.Dimension(44, 44));
        jTextFieldAntiAlias2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldAntiAlias2FocusGained(evt);
            }
        });
        jpTextFieldInternal2.add(jTextFieldAntiAlias2);

        jpEmpty15.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty15.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty15.setOpaque(false);
        jpEmpty15.setPreferredSize(new java.awt.Dimension(5, 5));
        jpTextFieldInternal2.add(jpEmpty15);

        jpTextField2.add(jpTextFieldInternal2);

        jpEmpty16.setMaximumSize(new java.awt.Dimension(90, 90));
        jpEmpty16.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty16.setOpaque(false);
        jpEmpty16.setPreferredSize(new java.awt.Dimension(15, 15));
        jpTextField2.add(jpEmpty16);

        jpDisabilita_2.setMaximumSize(new java.awt.Dimension(70, 70));
        jpDisabilita_2.setMinimumSize(new java.awt.Dimension(70, 70));
        jpDisabilita_2.setOpaque(false);
        jpDisabilita_2.setPreferredSize(new java.awt.Dimension(70, 70));

        jcheckDisabilitaSecondTextField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        jcheckDisabilitaSecondTextField.setForeground(new java.awt.Color(128, 127, 125));
        jcheckDisabilitaSecondTextField.setText("disabilita");
        jcheckDisabilitaSecondTextField.setFocusPainted(false);
        jcheckDisabilitaSecondTextField.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jcheckDisabilitaSecondTextField.setOpaque(false);
        jcheckDisabilitaSecondTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcheckDisabilitaSecondTextFieldActionPerformed(evt);
            }
        });
        jpDisabilita_2.add(jcheckDisabilitaSecondTextField);

        jpTextField2.add(jpDisabilita_2);

        jpEmpty17.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEmpty17.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEmpty17.setOpaque(false);
        jpEmpty17.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTextField2.add(jpEmpty17);

        jpExt.add(jpTextField2);

        jpSceltaFont.setMaximumSize(new java.awt.Dimension(75, 75));
        jpSceltaFont.setMinimumSize(new java.awt.Dimension(15, 15));
        jpSceltaFont.setOpaque(false);
        jpSceltaFont.setPreferredSize(new java.awt.Dimension(50, 50));
        jpSceltaFont.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty1.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEmpty1.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(25, 25));
        jpSceltaFont.add(jpEmpty1);

        jpComboFonts.setMaximumSize(new java.awt.Dimension(350, 350));
        jpComboFonts.setMinimumSize(new java.awt.Dimension(80, 80));
        jpComboFonts.setOpaque(false);
        jpComboFonts.setPreferredSize(new java.awt.Dimension(320, 320));
        jpComboFonts.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty6.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty6.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty6.setOpaque(false);
        jpEmpty6.setPreferredSize(new java.awt.Dimension(5, 5));
        jpComboFonts.add(jpEmpty6);

        jComboFonts.setMaximumSize(new java.awt.Dimension(44, 44));
        jComboFonts.setMinimumSize(new java.awt.Dimension(20, 20));
        jComboFonts.setPreferredSize(new java.awt.Dimension(44, 44));
        // Every selection change, including the automatic one from the first addItem in init,
        // refits the font.
        jComboFonts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFontsActionPerformed(evt);
            }
        });
        jpComboFonts.add(jComboFonts);

        jpEmpty7.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty7.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty7.setOpaque(false);
        jpEmpty7.setPreferredSize(new java.awt.Dimension(5, 5));
        jpComboFonts.add(jpEmpty7);

        jpSceltaFont.add(jpComboFonts);

        jpEmpty5.setMaximumSize(new java.awt.Dimension(90, 90));
        jpEmpty5.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5.setOpaque(false);
        jpEmpty5.setPreferredSize(new java.awt.Dimension(15, 15));
        jpSceltaFont.add(jpEmpty5);

        jpSceltaColore.setMaximumSize(new java.awt.Dimension(70, 70));
        jpSceltaColore.setMinimumSize(new java.awt.Dimension(70, 70));
        jpSceltaColore.setOpaque(false);
        jpSceltaColore.setPreferredSize(new java.awt.Dimension(70, 70));
        jpSceltaColore.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty19.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty19.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty19.setOpaque(false);
        jpEmpty19.setPreferredSize(new java.awt.Dimension(5, 5));
        jpSceltaColore.add(jpEmpty19);

        jPanel1.setMinimumSize(new java.awt.Dimension(60, 60));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(60, 60));
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty20.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty20.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty20.setOpaque(false);
        jpEmpty20.setPreferredSize(new java.awt.Dimension(5, 5));
        jPanel1.add(jpEmpty20);

        jComboColoriPerTesto.setMaximumRowCount(5);
        jComboColoriPerTesto.setMaximumSize(new java.awt.Dimension(44, 44));
        jComboColoriPerTesto.setMinimumSize(new java.awt.Dimension(20, 20));
        jComboColoriPerTesto.setPreferredSize(new java.awt.Dimension(44, 44));
        // Every color selection change recolors both fields.
        jComboColoriPerTesto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboColoriPerTestoActionPerformed(evt);
            }
        });
        jPanel1.add(jComboColoriPerTesto);

        jpEmpty21.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty21.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty21.setOpaque(false);
        jpEmpty21.setPreferredSize(new java.awt.Dimension(5, 5));
        jPanel1.add(jpEmpty21);

        jpSceltaColore.add(jPanel1);

        jpEmpty18.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty18.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty18.setOpaque(false);
        jpEmpty18.setPreferredSize(new java.awt.Dimension(5, 5));
        jpSceltaColore.add(jpEmpty18);

        jpSceltaFont.add(jpSceltaColore);

        jpEmpty10.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEmpty10.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEmpty10.setOpaque(false);
        jpEmpty10.setPreferredSize(new java.awt.Dimension(25, 25));
        jpSceltaFont.add(jpEmpty10);

        jpExt.add(jpSceltaFont);

        // Background image label, added last in the outer panel below the font and color row.
        lbSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondoPackaging.jpg"))); // NOI18N
        lbSfondo.setName("_sfondoS_"); // NOI18N
        jpExt.add(lbSfondo);

        add(jpExt);

        // Small transparent spacer below the outer panel.
        jpWhite.setMaximumSize(new java.awt.Dimension(20, 20));
        jpWhite.setMinimumSize(new java.awt.Dimension(1, 1));
        jpWhite.setOpaque(false);
        jpWhite.setPreferredSize(new java.awt.Dimension(8, 8));
        add(jpWhite);
    }// </editor-fold>//GEN-END:initComponents

    private void jComboFontsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboFontsActionPerformed
        // The new typeface is resized to fit the fields before it is applied.
        updateFontForTextField();
    }//GEN-LAST:event_jComboFontsActionPerformed

    /**
     * Shared by both fields' focus handlers: after the first focus on either field, focusing never
     * refits again.
     */
    boolean fontUpdated = false;

    /**
     * Text saved when a field is disabled and restored when it is re-enabled; null until the first
     * disable.
     */
    String prevValueForTextField1;
    String prevValueForTextField2;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox jComboColoriPerTesto;
    private javax.swing.JComboBox jComboFonts;
    private javax.swing.JPanel jPanel1;
    private valsavo.awts.input.JTextFieldAntiAlias jTextFieldAntiAlias1;
    private valsavo.awts.input.JTextFieldAntiAlias jTextFieldAntiAlias2;
    private javax.swing.JCheckBox jcheckDisabilitaFirstTextField;
    private javax.swing.JCheckBox jcheckDisabilitaSecondTextField;
    private javax.swing.JPanel jpComboFonts;
    private javax.swing.JPanel jpDescrizioneSecondTextField;
    private javax.swing.JPanel jpDisabilita_1;
    private javax.swing.JPanel jpDisabilita_2;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpEmpty10;
    private javax.swing.JPanel jpEmpty12;
    private javax.swing.JPanel jpEmpty13;
    private javax.swing.JPanel jpEmpty14;
    private javax.swing.JPanel jpEmpty15;
    private javax.swing.JPanel jpEmpty16;
    private javax.swing.JPanel jpEmpty17;
    private javax.swing.JPanel jpEmpty18;
    private javax.swing.JPanel jpEmpty19;
    private javax.swing.JPanel jpEmpty2;
    private javax.swing.JPanel jpEmpty20;
    private javax.swing.JPanel jpEmpty21;
    private javax.swing.JPanel jpEmpty3;
    private javax.swing.JPanel jpEmpty4;
    private javax.swing.JPanel jpEmpty5;
    private javax.swing.JPanel jpEmpty6;
    private javax.swing.JPanel jpEmpty7;
    private javax.swing.JPanel jpEmpty8;
    private javax.swing.JPanel jpEmpty9;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpSceltaColore;
    private javax.swing.JPanel jpSceltaFont;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpTextField1;
    private javax.swing.JPanel jpTextField2;
    private javax.swing.JPanel jpTextFieldInternal1;
    private javax.swing.JPanel jpTextFieldInternal2;
    private javax.swing.JPanel jpWhite;
    private javax.swing.JLabel lbDescrizione;
    private javax.swing.JLabel lbDescrizioneSecondTextField;
    private javax.swing.JLabel lbSfondo;
    // End of variables declaration//GEN-END:variables

    public String getLabelDescrizione() {
        // Returns the shown caption, which setLabelDescrizione keeps equal to descrizione1.
        return lbDescrizione.getText();
    }
    /**
     * Caption of the first field, also used for the second field when it has none.
     */
    String descrizione1;

    public void setLabelDescrizione(String descrizione) {
        lbDescrizione.setText(descrizione);
        this.descrizione1 = descrizione;
    }

    public void setLabelCheckDisabilita(String textLabel) {
        // Only the first checkbox's text changes; the second keeps its generated label.
        this.jcheckDisabilitaFirstTextField.setText(textLabel);
    }

    /**
     * Shows each font entry in its own typeface at size 16, with selection colors taken from the
     * list; any other value renders as an empty label.
     */
    protected class FontActionCellRenderer extends JLabel implements ListCellRenderer {

        public FontActionCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {

            if (value != null && value instanceof FontForPackaging) {

                FontForPackaging fontForPackaging = (FontForPackaging) value;

                String familyName = fontForPackaging.getFontFamilyName();

                // Preview size is fixed at 16 regardless of the size currently used in the text
                // fields.
                final int minimumSize = 16;
                Font thisFont = fontForPackaging.getFont(minimumSize);

                setMinimumSize(new Dimension(0, minimumSize));
                setFont(thisFont);

                // The leading spaces indent the family name in the drop-down.
                setText("   " + familyName);

                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } 
                else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                return this;
            }

            // Null or foreign values get a fresh empty label rather than this reused one.
            return new JLabel("");

        }

    }

    /**
     * Enforces the length cap on replacements, strips the ampersand for paired name keys, and
     * refits the font after every change; it makes no case conversion. Each field gets its own
     * instance bound to that field.
     */
    class UppercaseDocumentFilter extends DocumentFilter {

        JTextField jTextField;
        int maxLengthForText;

        public UppercaseDocumentFilter(JTextField jTextField, int maxLengthForText) {

            this.jTextField = jTextField;
            this.maxLengthForText = maxLengthForText;

        }

        /**
         * Removal is always allowed, then the font is refitted since shorter text may fit a larger
         * size.
         */
        @Override
        public void remove(FilterBypass fb, int offset, int length)
                throws BadLocationException {

            // la rimozione non è soggetta al limite di lunghezza
            fb.remove(offset, length);
            
            updateFontForTextField();

        }

        /**
         * Typing and setText reach the filter through replace, where the cap is applied; a direct
         * insert is forwarded unchanged.
         */
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            fb.insertString(offset, text, attr);

        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {

            // The cap counts the whole resulting text: with a limit of 1 and "A" present, typing
            // "B" with nothing selected gives 1 - 0 + 1 = 2 and is dropped, while selecting "A"
            // and typing "B" gives 1 - 1 + 1 = 1 and is accepted. A null text counts as 0.
            AbstractDocument doc = (AbstractDocument) fb.getDocument();

            String currValue = doc.getText(0, doc.getLength());

            if (currValue.length() - length + (text == null ? 0 : text.length()) > maxLengthForText) {

                return;

            }

            fb.replace(offset, length, text, attrs);

            // The ampersand rule depends on the panel's secondId containing a bride or groom name
            // key, ignoring case, and then applies to whichever field this filter guards; "A&B"
            // becomes "AB".
            currValue = doc.getText(0, doc.getLength());
            String newValue = currValue;
            if (secondId != null && (secondId.toLowerCase().contains(TextInfoForPackaging.KEY_FOR_NOME_SPOSA.toLowerCase()) || secondId.toLowerCase().contains(TextInfoForPackaging.KEY_FOR_NOME_SPOSO.toLowerCase()))) {
                newValue = newValue.replaceAll("&", "");
            }

            try {
                if (!newValue.equals(currValue)) {

                    // setText runs this filter again on the cleaned value, which no longer
                    // changes, so there is no further reset; the caret is put back where it was.
                    int pos = jTextField.getCaretPosition();

                    jTextField.setText(newValue);
                    jTextField.setCaretPosition(pos);

                }
            } catch (Throwable t) {

            }
            // Runs on accepted edits only; a change rejected by the cap returns before this line.
            updateFontForTextField();

        }

    }

    private void jComboColoriPerTestoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboColoriPerTestoActionPerformed
        // Applies the new color to both fields and, for MDF, adjusts their background.
        updateForegroundColorForTextField();
    }//GEN-LAST:event_jComboColoriPerTestoActionPerformed

    /**
     * The field has its real size only after layout, so the first focus refits the font with that
     * size; the shared flag then skips later focuses.
     */
    private void jTextFieldAntiAlias1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldAntiAlias1FocusGained
        if (fontUpdated) {
            return;
        }
        updateFontForTextField();
        fontUpdated = true;
    }//GEN-LAST:event_jTextFieldAntiAlias1FocusGained

    private void jTextFieldAntiAlias2FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldAntiAlias2FocusGained
        if (fontUpdated) {
            return;
        }
        updateFontForTextField();
        fontUpdated = true;
    }//GEN-LAST:event_jTextFieldAntiAlias2FocusGained

    /**
     * Also called directly with a null event when loaded text is empty. Applies the first box's
     * state, then mirrors it onto the second box for paired keys.
     */
    private void jcheckDisabilitaFirstTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcheckDisabilitaFirstTextFieldActionPerformed

        if (!editable) {
            return;
        }

        jcheckDisabilitaFirstTextFieldSelectionChanged();

        checkDisabilitaPerTestiAccoppiati(jcheckDisabilitaFirstTextField);

    }//GEN-LAST:event_jcheckDisabilitaFirstTextFieldActionPerformed

    /**
     * Ticking saves the text, clears it and disables the field; unticking restores the saved text,
     * if any, and enables it. Clearing the text also fires the document listener. The listener's
     * disabilitaChanged is sent from here only, not from the second field's handler.
     */
    private void jcheckDisabilitaFirstTextFieldSelectionChanged() {

        if (jcheckDisabilitaFirstTextField.isSelected()) {

            this.prevValueForTextField1 = this.jTextFieldAntiAlias1.getText();
            this.jTextFieldAntiAlias1.setText("");
            this.jTextFieldAntiAlias1.setEnabled(false);

        } else {

            if (prevValueForTextField1 != null) {
                this.jTextFieldAntiAlias1.setText(prevValueForTextField1);
            }

            this.jTextFieldAntiAlias1.setEnabled(true);

        }

        if (listenerForInputTextAdvanced != null) {
            listenerForInputTextAdvanced.disabilitaChanged(this);
        }

    }

    /**
     * Same as the first handler but for the second field; called with a null event when the second
     * loaded text is empty.
     */
    private void jcheckDisabilitaSecondTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcheckDisabilitaSecondTextFieldActionPerformed

        if (!editable) {
            return;
        }

        jcheckDisabilitaSecondTextFieldSelectionChanged();

        checkDisabilitaPerTestiAccoppiati(jcheckDisabilitaSecondTextField);

    }//GEN-LAST:event_jcheckDisabilitaSecondTextFieldActionPerformed

    /**
     * Saves and clears, or restores, the second field's text; it sends no disabilitaChanged
     * itself.
     */
    private void jcheckDisabilitaSecondTextFieldSelectionChanged() {

        if (jcheckDisabilitaSecondTextField.isSelected()) {

            this.prevValueForTextField2 = this.jTextFieldAntiAlias2.getText();
            this.jTextFieldAntiAlias2.setText("");
            this.jTextFieldAntiAlias2.setEnabled(false);

        } else {

            if (prevValueForTextField2 != null) {
                this.jTextFieldAntiAlias2.setText(prevValueForTextField2);
            }

            this.jTextFieldAntiAlias2.setEnabled(true);

        }

    }

    /**
     * For bride or groom name or initial keys, ticking either box ticks the other and applies it.
     * setSelected fires no action event, and the SelectionChanged methods are called directly, so
     * the mirror never triggers another mirror.
     */
    private void checkDisabilitaPerTestiAccoppiati(JCheckBox sourceCheckBox) {

        if (this.getSecondId() != null) {
            if (this.getSecondId().equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSA) || this.getSecondId().equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSO) || this.getSecondId().equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA) || this.getSecondId().equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {

                if (sourceCheckBox == jcheckDisabilitaFirstTextField) {

                    jcheckDisabilitaSecondTextField.setSelected(jcheckDisabilitaFirstTextField.isSelected());
                    jcheckDisabilitaSecondTextFieldSelectionChanged();

                } else if (sourceCheckBox == jcheckDisabilitaSecondTextField) {

                    jcheckDisabilitaFirstTextField.setSelected(jcheckDisabilitaSecondTextField.isSelected());
                    jcheckDisabilitaFirstTextFieldSelectionChanged();

                }

            }

        }

    }

    /**
     * Both fields always share the selected color. For MDF, white text gets a light gray
     * background of 240 and any other color a white one, so white text still contrasts with the
     * field.
     */
    private void updateForegroundColorForTextField() {

        Object selectedColor = jComboColoriPerTesto.getSelectedItem();
        if (selectedColor != null && selectedColor instanceof ColorePerProdotto) {

            ColorePerProdotto colorePerProdotto = (ColorePerProdotto) selectedColor;
            Color colorePerTesto = colorePerProdotto.getColor();

            jTextFieldAntiAlias1.setForeground(colorePerTesto);
            jTextFieldAntiAlias2.setForeground(colorePerTesto);

            if (isForMDF) {
                if (colorePerTesto.equals(Color.WHITE)) {

                    setBackgroundForTextInternal(new Color(240, 240, 240));

                } else {
                    setBackgroundForTextInternal(Color.WHITE);
                }

            }

        }

    }

    /**
     * Finds the largest size of the selected font that fits both fields, then sets it on both. The
     * height search starts one below the field height: for a 44 px high field with zero margins it
     * steps down while the line height exceeds 44 - 5 = 39. An unlaid field (height 0) starts from
     * 40 and assumes a height of 30, so the limit is 25. Each non-empty field wider than 30 px
     * then shrinks the size further until its text fits the width minus margins and 5; the second
     * field starts from the first field's result, so the narrower fit wins.
     */
    public void updateFontForTextField() {

        try {

            FontForPackaging fontForPackaging = (FontForPackaging) jComboFonts.getSelectedItem();

            Font prevFont = jTextFieldAntiAlias1.getFont();
            int h = jTextFieldAntiAlias1.getSize().height;
            int fontSize;

            try {

                int bottomSpace = 0, topSpace = 0, leftSpace = 0, rightSpace = 0;
                // The first field's margins are applied to both fields, since the two share one
                // layout.
                Insets insets = jTextFieldAntiAlias1.getMargin();

                if (insets != null) {
                    bottomSpace = insets.bottom;
                    topSpace = insets.top;
                    leftSpace = insets.left;
                    rightSpace = insets.right;
                }

                // Starting value used only when the field has no height yet.
                fontSize = 40;

                if (h > 0) {
                    fontSize = h;
                } else {
                    h = 30;
                }

                Font newFontTmp;
                float currTextHeight;

                // The loop always decrements at least once, so the size is at most one less than
                // the starting height.
                do {

                    fontSize = fontSize - 1;

                    newFontTmp = fontForPackaging.getFont(fontSize);
                    currTextHeight = jTextFieldAntiAlias1.getFontMetrics(newFontTmp).getHeight();

                } 
                while (currTextHeight > h - topSpace - bottomSpace - 5);

                String currText;
                int textFieldWidth;
                int currTextWidth;

                currText = jTextFieldAntiAlias1.getText();
                textFieldWidth = jTextFieldAntiAlias1.getWidth();

                if (currText != null && currText.length() > 0 && textFieldWidth > 30) {

                    currTextWidth = jTextFieldAntiAlias1.getFontMetrics(newFontTmp).stringWidth(currText);
                    while (currTextWidth > textFieldWidth - leftSpace - rightSpace - 5) {

                        fontSize = fontSize - 1;

                        newFontTmp = fontForPackaging.getFont(fontSize);
                        currTextWidth = jTextFieldAntiAlias1.getFontMetrics(newFontTmp).stringWidth(currText);
                    }

                }

                // Uses the first field's font size as its start, so the second field can only
                // lower the shared size.
                currText = jTextFieldAntiAlias2.getText();
                textFieldWidth = jTextFieldAntiAlias2.getWidth();

                if (currText != null && currText.length() > 0 && textFieldWidth > 30) {

                    currTextWidth = jTextFieldAntiAlias2.getFontMetrics(newFontTmp).stringWidth(currText);
                    while (currTextWidth > textFieldWidth - leftSpace - rightSpace - 5) {

                        fontSize = fontSize - 1;

                        newFontTmp = fontForPackaging.getFont(fontSize);
                        currTextWidth = jTextFieldAntiAlias2.getFontMetrics(newFontTmp).stringWidth(currText);
                    }

                }

            } catch (Throwable t) {

                // On failure the size falls back to 60% of the height, e.g. 44 gives 26, or 18
                // once an unlaid height has been set to 30; with no height the previous font size
                // is kept.
                t.printStackTrace();

                if (h > 0) {
                    fontSize = (int) (((double) h) * (double) 6 / (double) 10);
                } else {
                    fontSize = prevFont.getSize();
                }

            }

            final Font newFont = fontForPackaging.getFont(fontSize);
            jTextFieldAntiAlias1.setFont(newFont);
            jTextFieldAntiAlias2.setFont(newFont);

        } catch (Throwable t) {
            // With no font selected, or any other failure, the error is logged and both fields
            // keep their current font.
            t.printStackTrace();
        }
    }

    public boolean isDisabled() {
        // Reflects only the first field's box; the second field's state is read through
        // getTextInput.
        return this.jcheckDisabilitaFirstTextField.isSelected();
    }

    public String getSecondId() {
        return secondId;
    }

    public boolean isIsForMDF() {
        return isForMDF;
    }

    /**
     * Only changes the flag: the fonts already loaded by init and the current backgrounds stay as
     * they are until the next color change.
     */
    public void setIsForMDF(boolean isForMDF) {
        this.isForMDF = isForMDF;
    }

    /**
     * Reports every text change, including setText calls from this class, which arrive as separate
     * remove and insert events, so one setText may notify twice.
     */
    private void addListenerForTextChanged(JTextField textField) {
        
        textField.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {

                propagaModifica();
  
            }

            public void removeUpdate(DocumentEvent e) {

                propagaModifica();
      
     
            }

            public void insertUpdate(DocumentEvent e) {

                propagaModifica();
             
            }

            // Silently skipped when no listener was passed to init.
            public void propagaModifica() {

                if (listenerForInputTextAdvanced != null) {
                    listenerForInputTextAdvanced.fieldStatusChanged();
                }

            }

        });
        
    }

}
