/*
 * Builds a Swing form that turns up to five SVG layout templates (labels, box, box interior, two
 * covers) into text inputs and packaging choices, then reads the user's answers back. initialize
 * parses each given template with SvgAsLayoutInterpreter, merges the paired bride/groom fields
 * into shared inputs, adds one input per distinct text id across all templates, and sets up the
 * logo, background colour, spine fabric and transparency panels. setPackagingInfoFromUser loads
 * saved values into those widgets, and getPackagingInfoFromUser collects them into a
 * PackagingInfoFromUser, optionally throwing C_Exception when a required choice is missing. The
 * interpreter fields, jpForInputTextAdvanced and jpLogoOrNomeFotografo1 are shared by every
 * method, so initialize must run before values are loaded or collected.
 */
package valsavo.geniusweb.packaging;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.awts.JdMostraTesto;
import valsavo.awts.input.JpInputTextAdvanced;
import valsavo.awts.input.ListenerForInputTextAdvanced;
import valsavo.commonsapp.packaging.ColorePerTemplate;
import valsavo.commonsapp.packaging.FontsForPackaging;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.commonsapp.packaging.TessutoDorsoRetroCopertina;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.exceptions.C_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.barcode_wts.ColorePerProdotto;

/**
 * Acts as the ListenerForInputTextAdvanced of every text input it creates, and of the logo panel,
 * because `this` is passed to their init methods; both callbacks are forwarded to the optional
 * external listener, and disabilitaChanged also re-runs resetFieldForEtichette so the logo panel
 * follows the label inputs.
 */
public class JpInputForSvgLayout extends JPanel implements ListenerForInputTextAdvanced {

    /**
     * Bundle read once per instance; in this class only the transparency info button reads a key
     * from it, so a missing bundle fails at construction time rather than on that click.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

    /**
     * Owner windows for the dialogs this panel opens: scegliLogo and the transparency info button
     * use parentDialog when it is non-null and fall back to parentFrame otherwise. Only the
     * OrderInfoGui overload of initialize sets parentDialog.
     */
    Frame parentFrame;
    Dialog parentDialog;
    /**
     * One interpreter per template kind; each is null when its SVG path was null. Every lookup
     * method in this class walks them in the same fixed order: labels, box, box interior, cover 1,
     * cover 2, so the first non-null template in that order wins ties.
     */
    SvgAsLayoutInterpreter svgAsLayoutInterpreterPerEtichette;
    SvgAsLayoutInterpreter svgAsLayoutInterpreterPerScatola;
    SvgAsLayoutInterpreter svgAsLayoutInterpreterPerCopertina_1;
    SvgAsLayoutInterpreter svgAsLayoutInterpreterPerCopertina_2;
    SvgAsLayoutInterpreter svgAsLayoutInterpreterPerInternoScatola;
    /**
     * Base for the "fonts" folder handed to each text input and for the custom artwork folder
     * built by getPathForMaschereCustomPerSerigrafia.
     */
    String applicationPath;
    /**
     * Never left null or empty after initialize, because a fixed placeholder is substituted; it
     * becomes one segment of the custom serigrafia folder path.
     */
    String codiceCliente;
    String language;
    /**
     * Resolves fabric ids to TessutoDorsoRetroCopertina objects when a background colour is
     * picked; while it is null the colour combo's action handler does nothing, which is why events
     * fired from the constructor and reset are ignored.
     */
    PackagingConfiguration packagingConfiguration;
    /**
     * Drives only the visibility of jpOpzioneTrasparenza through
     * checkVisibilityOpzioneTrasparenza; reset forces it back to false.
     */
    boolean opzioneTrasparenzaEnabled = false;
    /**
     * When true, the colour combo is relabelled for shapes, each text input is initialised in MDF
     * mode, the combo's enabled state follows the editable flag when loading, the swatch preview
     * is refreshed on selection and the missing-colour error quotes the label text.
     */
    boolean isForMDF = false;
    /**
     * The background colour panel is shown only when this is true and the colour list passed to
     * setListaColoriPerSfondoPackaging is non-empty.
     */
    boolean mostraSceltaColoreSfondo = false;

    //DoubleMDF
    private boolean forDoubleMDF = false;
    /**
     * When true, setColorFondoPreviousStep accepts a colour from the previous step and the
     * matching combo entry is selected and then locked.
     */
    private boolean diasableModificaColoreFondo = false;
    /**
     * Colour carried over from an earlier step; it stays null unless setColorFondoPreviousStep was
     * called with the lock flag already on and editable true.
     */
    private Color colorFondoPreviousStep = null;

    OrderInfoGui orderInfoGui;

    /**
     * Optional outer listener; both callbacks check it for null, so leaving it unset simply stops
     * forwarding.
     */
    private ListenerForInputTextAdvanced listenerForInputTextAdvancedExternal;

    /**
     * Builds the widgets, adds hand cursors, then calls reset; because all interpreters are still
     * null at this point, reset leaves no text inputs, hides the logo panel and the colour and
     * fabric panels, and hides the transparency panel. The panel stays empty until initialize is
     * called.
     */
    public JpInputForSvgLayout() {
        initComponents();
        setHandCursorMouseToAllComponents();
        reset();
    }

    /**
     * Convenience overload that keeps the OrderInfoGui and the owning dialog, then takes frame,
     * application path, language and customer code from the order GUI and delegates to the full
     * initialize. Because parentDialog is stored here, later dialogs are owned by it instead of
     * the frame.
     */
    public void initialize(OrderInfoGui orderInfoGui, JDialog parentDialog, String svgFilePathForEtichette, String svgFilePathForScatola, String svgFilePathForInternoScatola, String svgFilePathForCopertina_1, String svgFilePathForCopertina_2,
            ArrayList<ColorePerTemplate> listaColoriSfondoPackaging, PackagingConfiguration packagingConfiguration,
            boolean opzioneTrasparenzaEnabled,
            boolean isForMDF, boolean nascondiSceltaTessutoDorsoRetroCopertina, boolean mostraSceltaColoreSfondo) {

        this.orderInfoGui = orderInfoGui;
        this.parentDialog = parentDialog;
        initialize(orderInfoGui.getParentFrame(), svgFilePathForEtichette, svgFilePathForScatola, svgFilePathForInternoScatola, svgFilePathForCopertina_1, svgFilePathForCopertina_2,
                orderInfoGui.getApplicationPath(), orderInfoGui.getLanguageScelto(), listaColoriSfondoPackaging,
                orderInfoGui.getCodiceCliente(),
                packagingConfiguration, opzioneTrasparenzaEnabled, isForMDF, nascondiSceltaTessutoDorsoRetroCopertina, mostraSceltaColoreSfondo);
    }

    /**
     * Rebuilds the whole form for a new set of templates and can be called again on the same
     * panel. The order of steps matters: interpreters are created before the paired-field checks
     * and addCaselleDiTestoForTemplate read them, and the colour list is set only after the text
     * inputs exist, because selecting a colour recolours those inputs. A template whose path is
     * null contributes nothing; if all five are null the text column ends up empty.
     */
    public void initialize(Frame parentFrame, String svgFilePathForEtichette, String svgFilePathForScatola, String svgFilePathForInternoScatola, String svgFilePathForCopertina_1, String svgFilePathForCopertina_2,
            String applicationPath, String language, ArrayList<ColorePerTemplate> listaColoriSfondoPackaging,
            String codiceCliente,
            PackagingConfiguration packagingConfiguration, boolean opzioneTrasparenzaEnabled,
            boolean isForMDF, boolean nascondiSceltaTessutoDorsoRetroCopertina,
            boolean mostraSceltaColoreSfondo) {

        this.mostraSceltaColoreSfondo = mostraSceltaColoreSfondo;
        // The logo panel is set up before the interpreters are rebuilt, so the "has label
        // template" flag is computed from the path argument rather than from
        // svgAsLayoutInterpreterPerEtichette.
        jpLogoOrNomeFotografo1.initialize(this, isForMDF, svgFilePathForEtichette != null, this);

        // Only the label text differs between the two modes; the swatch panel is made visible in
        // both branches.
        if (isForMDF) {
            lbColoreFondoOrForme.setText("Colore per eventuali Forme");
            jpAnteprimaColoreForma.setVisible(true);
        } else {
            lbColoreFondoOrForme.setText("Colore Fondo");
            jpAnteprimaColoreForma.setVisible(true);
        }
        this.parentFrame = parentFrame;

        this.applicationPath = applicationPath;
        // A null or empty customer code is replaced so that getPathForMaschereCustomPerSerigrafia
        // never produces a path with an empty folder segment.
        if (codiceCliente == null || codiceCliente.length() == 0) {
            codiceCliente = "CODICE_CLIENTE_NOT_SETTED";
        }

        this.packagingConfiguration = packagingConfiguration;
        this.codiceCliente = codiceCliente;
        this.language = language;
        this.opzioneTrasparenzaEnabled = opzioneTrasparenzaEnabled;
        this.isForMDF = isForMDF;

        // Clears any logo thumbnail left from a previous initialize call, so a reused panel does
        // not show the old customer's logo.
        jpLogoOrNomeFotografo1.lbImgLogoFotografo.setIcon(null);
        jpLogoOrNomeFotografo1.lbImgLogoFotografo.setName("");

        // Example: applicationPath "/opt/app/bin" gives "/opt/app/bin/fonts" on a system whose
        // separator is "/".
        String fontDirPath = this.applicationPath + File.separator + "fonts";

        //SvgAsLayoutInterpreterPerEtichette
        if (svgFilePathForEtichette != null) {
            // inizializza struttura dati che interpreta lo SVG per capire quali input testo presentare e su quali
            // oggetti grafici disegnare
            svgAsLayoutInterpreterPerEtichette = new SvgAsLayoutInterpreter(svgFilePathForEtichette);
        } else {
            // Explicitly nulled so that an interpreter from an earlier initialize call cannot
            // survive when this template is not supplied; the same holds for the four assignments
            // below.
            svgAsLayoutInterpreterPerEtichette = null;
        }

        //SvgAsLayoutInterpreterPerScatola
        if (svgFilePathForScatola != null) {
            // inizializza struttura dati che interpreta lo SVG per capire quali input testo presentare e su quali
            // oggetti grafici disegnare
            svgAsLayoutInterpreterPerScatola = new SvgAsLayoutInterpreter(svgFilePathForScatola);
        } else {
            svgAsLayoutInterpreterPerScatola = null;
        }

        //SvgAsLayoutInterpreterPerInternoScatola
        if (svgFilePathForInternoScatola != null) {
            // inizializza struttura dati che interpreta lo SVG per capire quali input testo presentare e su quali
            // oggetti grafici disegnare
            svgAsLayoutInterpreterPerInternoScatola = new SvgAsLayoutInterpreter(svgFilePathForInternoScatola);
        } else {
            svgAsLayoutInterpreterPerInternoScatola = null;
        }

        //SvgAsLayoutInterpreterPerCopertina_1
        if (svgFilePathForCopertina_1 != null) {
            // inizializza struttura dati che interpreta lo SVG per capire quali input testo presentare e su quali
            // oggetti grafici disegnare
            svgAsLayoutInterpreterPerCopertina_1 = new SvgAsLayoutInterpreter(svgFilePathForCopertina_1);
        } else {
            svgAsLayoutInterpreterPerCopertina_1 = null;
        }

        //SvgAsLayoutInterpreterPerCopertina_2
        if (svgFilePathForCopertina_2 != null) {
            // inizializza struttura dati che interpreta lo SVG per capire quali input testo presentare e su quali
            // oggetti grafici disegnare
            svgAsLayoutInterpreterPerCopertina_2 = new SvgAsLayoutInterpreter(svgFilePathForCopertina_2);
        } else {
            svgAsLayoutInterpreterPerCopertina_2 = null;
        }
        //se sto gestendo maschere MDF non mostro "tessuto Dorso/Retro copertina"
        if (!isForMDF && !nascondiSceltaTessutoDorsoRetroCopertina) {
            //tessuto dorso/Retro copertina bisogna mostrarlo solo se sono state defnite svgAsLayoutInterpreterPerCopertina_1 o svgAsLayoutInterpreterPerCopertina_2
            if (svgAsLayoutInterpreterPerCopertina_1 == null && svgAsLayoutInterpreterPerCopertina_2 == null) {
                // The fabric panel appears only outside MDF mode, when the caller has not asked to
                // hide it, and when at least one cover template exists; for example a call with
                // only a box template hides it. setListaColoriPerSfondoPackaging below can hide it
                // again if there are no colours.
                jpTessutoDorsoRetroCopertina.setVisible(false);
            } else {
                jpTessutoDorsoRetroCopertina.setVisible(true);
            }

        } else {
            jpTessutoDorsoRetroCopertina.setVisible(false);
        }

        // Old inputs are removed first. htLayoutElementAdded records every id that already owns an
        // input, so each id appears once across paired fields and all five templates; only its
        // keys are ever checked.
        jpForInputTextAdvanced.removeAll();
        Hashtable<String, String> htLayoutElementAdded = new Hashtable<String, String>();

        //supporto per Iniziale sposa e Iniziale sposo in un unico input testo
        boolean containsInizialiSposiSeparatamente = templatesContainInizialiSposiSeparatamente();

        // When any template has separate bride and groom initials, a single input with two text
        // fields serves both. Its font and colour choices come from getLista...ForTestiAccoppiati,
        // which read only the first non-null template in the fixed order, so they are null when
        // that template lacks the bride key even if a later template has it.
        if (containsInizialiSposiSeparatamente) {
            String key1 = TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA;
            String key2 = TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO;
            ArrayList<Integer> listaIdFontPerTesto = getListaIdFontPerTestoForTestiAccoppiati(key1);
            ArrayList<Integer> listaIdColoriPerTesto = getListaIdColoriPerTestoForTestiAccoppiati(key1);

            JpInputTextAdvanced jpInputTextAdvanced = new JpInputTextAdvanced();
            jpInputTextAdvanced.init(key1, fontDirPath, SvgLayoutElement.getDescrizione(key1, language), false, this.isForMDF, listaIdFontPerTesto, listaIdColoriPerTesto, this);
            jpInputTextAdvanced.setSecondTextField(key2, SvgLayoutElement.getDescrizione(key2, language), false);
            jpForInputTextAdvanced.add(jpInputTextAdvanced);

            // Both keys are marked as handled so addCaselleDiTestoForTemplate will not create
            // separate inputs for the bride or groom initial.
            htLayoutElementAdded.put(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA, TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA);
            htLayoutElementAdded.put(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO, TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO);
        }

        //supporto per Nome sposa e Nome sposo in un unico input testo
        boolean containsNomeSposiSeparatamente = templatesContainNomeSposaAndNomeSposoSeparatamente();

        // Same pairing for bride and groom names; this input is added after the initials one, so
        // the initials appear first in the column when both pairs exist.
        if (containsNomeSposiSeparatamente) {
            String key1 = TextInfoForPackaging.KEY_FOR_NOME_SPOSA;
            String key2 = TextInfoForPackaging.KEY_FOR_NOME_SPOSO;
            ArrayList<Integer> listaIdFontPerTesto = getListaIdFontPerTestoForTestiAccoppiati(key1);
            ArrayList<Integer> listaIdColoriPerTesto = getListaIdColoriPerTestoForTestiAccoppiati(key1);

            JpInputTextAdvanced jpInputTextAdvanced = new JpInputTextAdvanced();
            jpInputTextAdvanced.init(key1, fontDirPath, SvgLayoutElement.getDescrizione(key1, language), false, this.isForMDF, listaIdFontPerTesto, listaIdColoriPerTesto, this);
            jpInputTextAdvanced.setSecondTextField(key2, SvgLayoutElement.getDescrizione(key2, language), false);
            jpForInputTextAdvanced.add(jpInputTextAdvanced);

            htLayoutElementAdded.put(TextInfoForPackaging.KEY_FOR_NOME_SPOSA, TextInfoForPackaging.KEY_FOR_NOME_SPOSA);
            htLayoutElementAdded.put(TextInfoForPackaging.KEY_FOR_NOME_SPOSO, TextInfoForPackaging.KEY_FOR_NOME_SPOSO);
        }

        //aggiunge le caselle di testo di ciascun template, senza duplicare quelle già presenti
        if (svgAsLayoutInterpreterPerEtichette != null) {
            // Templates are processed in the fixed order; the first template that contains a given
            // id supplies that input's description, font list and colour list. Example: if the
            // label and box templates both contain id X, the input is built from the label's
            // element and the box's element is skipped.
            addCaselleDiTestoForTemplate(svgAsLayoutInterpreterPerEtichette, htLayoutElementAdded, fontDirPath);
        }
        if (svgAsLayoutInterpreterPerScatola != null) {
            addCaselleDiTestoForTemplate(svgAsLayoutInterpreterPerScatola, htLayoutElementAdded, fontDirPath);
        }
        if (svgAsLayoutInterpreterPerInternoScatola != null) {
            addCaselleDiTestoForTemplate(svgAsLayoutInterpreterPerInternoScatola, htLayoutElementAdded, fontDirPath);
        }
        if (svgAsLayoutInterpreterPerCopertina_1 != null) {
            addCaselleDiTestoForTemplate(svgAsLayoutInterpreterPerCopertina_1, htLayoutElementAdded, fontDirPath);
        }
        if (svgAsLayoutInterpreterPerCopertina_2 != null) {
            addCaselleDiTestoForTemplate(svgAsLayoutInterpreterPerCopertina_2, htLayoutElementAdded, fontDirPath);
        }

        // Runs after every input exists: when the list holds exactly one colour it is
        // auto-selected, and the combo's action handler then paints that colour behind the text
        // inputs just created.
        setListaColoriPerSfondoPackaging(listaColoriSfondoPackaging);

        // Rebuilds the logo area in picker mode; it switches to a text input only when the custom
        // serigrafia folder does not exist.
        showOptionsPerLogoFotografo(false);

        checkVisibilityOpzioneTrasparenza();
        repaint();
        revalidate();
        jpForInputTextAdvanced.revalidate();
        jpForInputTextAdvanced.repaint();

        jpRight.revalidate();
        jpRight.repaint();
        // Runs last because it reads the label inputs and then changes the logo panel's checkboxes
        // and visibility.
        resetFieldForEtichette();
    }

    /**
     * Takes the first non-null interpreter in the fixed order, and returns null when there is none
     * or when that template has no element with id key1; otherwise it returns the colour id list
     * of the first element with that id.
     */
    private ArrayList<Integer> getListaIdColoriPerTestoForTestiAccoppiati(String key1) {
        SvgAsLayoutInterpreter svgAsLayoutInterpreterToGet = null;
        if (svgAsLayoutInterpreterPerEtichette != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerEtichette;
        } else if (svgAsLayoutInterpreterPerScatola != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerScatola;
        } else if (svgAsLayoutInterpreterPerInternoScatola != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerInternoScatola;
        } else if (svgAsLayoutInterpreterPerCopertina_1 != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerCopertina_1;
        } else if (svgAsLayoutInterpreterPerCopertina_2 != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerCopertina_2;
        }

        ArrayList<Integer> listaIdColoriPerTesto = null;
        if (svgAsLayoutInterpreterToGet != null) {
            ArrayList<SvgLayoutElement> listaElementi = svgAsLayoutInterpreterToGet.getListaElementiPerID(key1);
            if (listaElementi == null || listaElementi.isEmpty()) {
                return listaIdColoriPerTesto;
            }

            SvgLayoutElement headElement = listaElementi.get(0);
            listaIdColoriPerTesto = headElement.getListaIdColoriPerTesto();
        }

        return listaIdColoriPerTesto;
    }

    /**
     * Same selection rule as the colour variant: first non-null interpreter, first element with id
     * key1, null when either is missing.
     */
    private ArrayList<Integer> getListaIdFontPerTestoForTestiAccoppiati(String key1) {
        SvgAsLayoutInterpreter svgAsLayoutInterpreterToGet = null;
        if (svgAsLayoutInterpreterPerEtichette != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerEtichette;
        } else if (svgAsLayoutInterpreterPerScatola != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerScatola;
        } else if (svgAsLayoutInterpreterPerInternoScatola != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerInternoScatola;
        } else if (svgAsLayoutInterpreterPerCopertina_1 != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerCopertina_1;
        } else if (svgAsLayoutInterpreterPerCopertina_2 != null) {
            svgAsLayoutInterpreterToGet = svgAsLayoutInterpreterPerCopertina_2;
        }

        ArrayList<Integer> listaIdFontPerTesto = null;
        if (svgAsLayoutInterpreterToGet != null) {
            ArrayList<SvgLayoutElement> listaElementi = svgAsLayoutInterpreterToGet.getListaElementiPerID(key1);
            if (listaElementi == null || listaElementi.isEmpty()) {
                return listaIdFontPerTesto;
            }

            SvgLayoutElement headElement = listaElementi.get(0);
            listaIdFontPerTesto = headElement.getListaIdFontPerTesto();
        }

        return listaIdFontPerTesto;
    }

    /**
     * Clears the text column, leaves only the empty entry in the colour combo and hides the colour
     * and fabric panels because the list is null, then turns transparency off. The interpreter
     * fields are kept, so the logo panel is rebuilt from the templates of the last initialize
     * call.
     */
    public void reset() {
        jpForInputTextAdvanced.removeAll();
        setListaColoriPerSfondoPackaging(null);
        showOptionsPerLogoFotografo(false);
        opzioneTrasparenzaEnabled = false;
        checkVisibilityOpzioneTrasparenza();
        repaint();
        revalidate();
        jpForInputTextAdvanced.revalidate();
        jpForInputTextAdvanced.repaint();

        jpRight.revalidate();
        jpRight.repaint();
    }

    /**
     * Hand cursor only on the clickable controls; the text inputs and the logo panel manage their
     * own cursors.
     */
    private void setHandCursorMouseToAllComponents() {
        jbInfoOpzioniTrasparenza.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jrOpzioneTrasparenzaSI.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jrOpzioneTrasparenzaNO.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jComboBoxColoriSfondo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jComboBoxTessutoDorso_RetroCopertina.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    /**
     * Loads saved answers into the form. The layout calls run even when the argument is null. The
     * keys are read in two passes: the first only detects whether any logo or photographer-name
     * entry exists, and the second fills widgets. Enabled state follows editable, so the same call
     * serves both editing and read-only review.
     */
    public void setPackagingInfoFromUser(PackagingInfoFromUser packagingInfoFromUser, boolean editable) {
        revalidate();
        repaint();
        doLayout();

        if (packagingInfoFromUser == null) {
            return;
        }
        // Only in MDF mode is the colour combo enabled here; otherwise its enabled state is set
        // only when a BACKGROUND_COLOR entry reaches setSelectedColorPerSfondoPackaging.
        if (isForMDF) {
            jComboBoxColoriSfondo.setEnabled(editable);
        }

        //identifica se c'è un logo salvato oppure il nome del fotografo scritto come testo
        boolean containsSomethingForLogoFotografo = false;
        // First pass: the logo key is compared case-insensitively, the two photographer-name keys
        // exactly.
        Enumeration<String> keys = packagingInfoFromUser.getKeys();
        String currKey;
        while (keys.hasMoreElements()) {
            currKey = keys.nextElement();
            if (currKey.equalsIgnoreCase("CUSTOM_LOGO_RELATIVE_FILE_PATH")
                    || currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT)
                    || currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA)) {
                containsSomethingForLogoFotografo = true;
            }
        }

        boolean isThereSomethingNotEmptyForLogoFotografo = false;

        //identifica se ci sono i campi per iniziale sposa e iniziale sposo
        boolean containsInizialeSposiSeparatamente = templatesContainInizialiSposiSeparatamente();

        //identifica se ci sono i campi per nome sposa e nome sposo
        boolean containsNomeSposiSeparatamente = templatesContainNomeSposaAndNomeSposoSeparatamente();

        //il check "usa testo al posto del logo" viene selezionato una sola volta,
        //così da non resettare i testi già valorizzati per il nome del fotografo
        boolean checkBoxUsaTestoAlPostoDelLogoGiaSelezionato = false;

        // The disable checkbox is set provisionally whenever a logo or name key exists, and is
        // cleared after the loop only if one of those entries turns out to be non-empty; an entry
        // with an empty name and no thumbnail therefore leaves it set.
        if (containsSomethingForLogoFotografo) {
            //rimesso a false più sotto se c'è qualcosa di non vuoto per il logo del fotografo
            jpLogoOrNomeFotografo1.setCheckDisabilitaProgrammatically(true);

        }
        // These three controls follow editable even when the saved data has no logo or name entry.
        jpLogoOrNomeFotografo1.setEditable(editable);
        jpLogoOrNomeFotografo1.jbScegliLogo.setEnabled(editable);
        jpLogoOrNomeFotografo1.jComboColoriForLogoFotografo.setEnabled(editable);

        //forza al valore di default (deselezionato)
        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setSelected(false);
        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setEnabled(editable);

        // Second pass. Keys starting with "CAMPO-" or "G-" are cast to TextInfoForPackaging, so
        // any such key must hold that type or the cast throws ClassCastException.
        keys = packagingInfoFromUser.getKeys();
        while (keys.hasMoreElements()) {
            currKey = keys.nextElement();
            Object currValue = packagingInfoFromUser.getValue(currKey);
            if (currKey.startsWith("CAMPO-") || currKey.startsWith("G-")) {
                TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging) currValue;
                // Either photographer-name line counts as content only when its text is non-null
                // and non-empty; the checkbox handler runs at most once per call, guarded by the
                // local flag.
                if (currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT) || currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA)) {

                    String currTextInfoForPackaging = textInfoForPackaging.getTesto();
                    if (currTextInfoForPackaging != null && !currTextInfoForPackaging.isEmpty()) {
                        isThereSomethingNotEmptyForLogoFotografo = true;
                    }
                    if (!checkBoxUsaTestoAlPostoDelLogoGiaSelezionato) {
                        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setSelected(true);
                        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogoActionPerformedPublic(null);
                        checkBoxUsaTestoAlPostoDelLogoGiaSelezionato = true;
                    }
                }
                // The lookup searches the main text column first and then the photographer-name
                // area, matching ids case-insensitively.
                JpInputTextAdvanced currJpInputTextAdvanced = getJpInputTextAdvancedForId(currKey);
                //per i testi con rotazione antioraria cerco l'input testo tramite l'id senza suffisso
                if (currJpInputTextAdvanced == null && currKey.endsWith("-A")) {
                    // A counter-clockwise copy of a text is stored under the suffixed id, but
                    // addCaselleDiTestoForTemplate created its input under the id without the
                    // suffix, so the lookup is retried with the suffix removed.
                    String currKeyWithoutSuffixPerRotazioneAntioraria = SvgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria(currKey);
                    currJpInputTextAdvanced = getJpInputTextAdvancedForId(currKeyWithoutSuffixPerRotazioneAntioraria);
                }

                // Keys without an input of their own are second fields of a paired input: groom
                // name goes to the bride-name input, groom initial to the bride-initial input, and
                // the photographer's second line to the first-line input. If the paired input is
                // missing the value is dropped silently.
                if (currJpInputTextAdvanced != null) {
                    currJpInputTextAdvanced.setTextInfoForPackaging(textInfoForPackaging, editable);
                } else if (containsNomeSposiSeparatamente && currKey.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSO)) {
                    currJpInputTextAdvanced = getJpInputTextAdvancedForId(TextInfoForPackaging.KEY_FOR_NOME_SPOSA);
                    if (currJpInputTextAdvanced != null) {
                        //suppongo che il first text info for packaging sia stato già inizializzato (alla riga corrente dovrei aver valorizzato solo il secondo text info for packaging)
                        currJpInputTextAdvanced.setSecondTextInfoForPackaging(textInfoForPackaging, editable);
                    }
                } else if (containsInizialeSposiSeparatamente && currKey.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {
                    currJpInputTextAdvanced = getJpInputTextAdvancedForId(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA);
                    if (currJpInputTextAdvanced != null) {
                        //suppongo che il first text info for packaging sia stato già inizializzato (alla riga corrente dovrei aver valorizzato solo il secondo text info for packaging)
                        currJpInputTextAdvanced.setSecondTextInfoForPackaging(textInfoForPackaging, editable);
                    }
                } else if (currKey.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA)) {
                    currJpInputTextAdvanced = getJpInputTextAdvancedForId(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT);
                    if (currJpInputTextAdvanced != null) {
                        //suppongo che il first text info for packaging sia stato già inizializzato (alla riga corrente dovrei aver valorizzato solo il secondo text info for packaging)
                        currJpInputTextAdvanced.setSecondTextInfoForPackaging(textInfoForPackaging, editable);
                    }
                }

            } else if (currKey.equalsIgnoreCase("BACKGROUND_COLOR")) {
                // The colour is chosen through getIdColoreSfondo, not through the value stored
                // under this key.
                setSelectedColorPerSfondoPackaging(packagingInfoFromUser.getIdColoreSfondo(), editable);
            } else if (currKey.equalsIgnoreCase("CUSTOM_LOGO_RELATIVE_FILE_PATH")) {
                // The saved value is a file name relative to the custom "thumbs" folder; the logo
                // is shown, and counts as non-empty, only when both the folder and that file exist
                // on this machine. A null colour id passes a null colour to the logo panel.
                String pngLogoFileName = (String) currValue;
                String maschereVettorialiCustomThumbFolderPath = getPathForMaschereCustomPerSerigrafia() + "/" + "thumbs";
                if (new File(maschereVettorialiCustomThumbFolderPath).exists()) {
                    String thumbPath = maschereVettorialiCustomThumbFolderPath + File.separator + pngLogoFileName;
                    if (new File(thumbPath).exists()) {
                        isThereSomethingNotEmptyForLogoFotografo = true;
                        ColorePerProdotto colorePerLogoFotografo = null;
                        Integer idColorePerLogoFotografo = packagingInfoFromUser.getIdColoreLogoFotografo();
                        if (idColorePerLogoFotografo != null) {
                            colorePerLogoFotografo = FontsForPackaging.getColorePerProdottoByID(idColorePerLogoFotografo);
                        }

                        jpLogoOrNomeFotografo1.updateLogoFotografo(thumbPath, colorePerLogoFotografo, true);
                    }
                }
            }
        }
        // Content found in either the name text or an existing thumbnail clears the provisional
        // disable state before the panel's own click logic runs.
        if (isThereSomethingNotEmptyForLogoFotografo) {
            jpLogoOrNomeFotografo1.setCheckDisabilitaProgrammatically(false);
        }
        jpLogoOrNomeFotografo1.jcheckDisabilitaClicked();

        //-----------------------------
        //setTessuto Dorso/Retro copertina
        //-----------------------------
        jComboBoxTessutoDorso_RetroCopertina.setEnabled(editable);
        // The fabric is selected after the key loop because the fabric combo is filled only when a
        // background colour is selected; by now the BACKGROUND_COLOR entry, if present, has
        // triggered that refill. Ids that are null or not positive are ignored.
        Integer idTessutoDorsoRetroCopertina = packagingInfoFromUser.getIdTessutoPerDorso();

        if (idTessutoDorsoRetroCopertina != null && idTessutoDorsoRetroCopertina > 0) {
            setSelectedTessutoDorsoRetroCopertina(idTessutoDorsoRetroCopertina, editable);
        }

        //-----------------------------
        //setOpzioneTrasparenza
        //-----------------------------
        jrOpzioneTrasparenzaNO.setEnabled(editable);
        jrOpzioneTrasparenzaSI.setEnabled(editable);
        boolean withTrasparenza = packagingInfoFromUser.isWithTrasparenza();
        // The radio buttons share one ButtonGroup, so selecting one clears the other.
        if (withTrasparenza) {
            jrOpzioneTrasparenzaSI.setSelected(true);
        } else {
            jrOpzioneTrasparenzaNO.setSelected(true);
        }
    }

    /**
     * True as soon as any non-null template reports separate bride and groom names; later
     * templates are not queried once one answers true.
     */
    private boolean templatesContainNomeSposaAndNomeSposoSeparatamente() {
        boolean templatesContainNomeSposaAndNomeSposoSeparatamente = false;
        if (svgAsLayoutInterpreterPerEtichette != null) {
            templatesContainNomeSposaAndNomeSposoSeparatamente = svgAsLayoutInterpreterPerEtichette.containsNomeSposaAndNomeSposoSeparatamente();
        }
        if (!templatesContainNomeSposaAndNomeSposoSeparatamente && svgAsLayoutInterpreterPerScatola != null) {
            templatesContainNomeSposaAndNomeSposoSeparatamente = svgAsLayoutInterpreterPerScatola.containsNomeSposaAndNomeSposoSeparatamente();
        }
        if (!templatesContainNomeSposaAndNomeSposoSeparatamente) {
            if (svgAsLayoutInterpreterPerInternoScatola != null) {
                templatesContainNomeSposaAndNomeSposoSeparatamente = svgAsLayoutInterpreterPerInternoScatola.containsNomeSposaAndNomeSposoSeparatamente();
            }
        }
        if (!templatesContainNomeSposaAndNomeSposoSeparatamente) {
            if (svgAsLayoutInterpreterPerCopertina_1 != null) {
                templatesContainNomeSposaAndNomeSposoSeparatamente = svgAsLayoutInterpreterPerCopertina_1.containsNomeSposaAndNomeSposoSeparatamente();
            }
        }
        if (!templatesContainNomeSposaAndNomeSposoSeparatamente) {
            if (svgAsLayoutInterpreterPerCopertina_2 != null) {
                templatesContainNomeSposaAndNomeSposoSeparatamente = svgAsLayoutInterpreterPerCopertina_2.containsNomeSposaAndNomeSposoSeparatamente();
            }
        }

        return templatesContainNomeSposaAndNomeSposoSeparatamente;
    }

    /**
     * Same short-circuit OR across templates as the name check, applied to the bride and groom
     * initials.
     */
    private boolean templatesContainInizialiSposiSeparatamente() {
        boolean templatesContainInizialiSposiSeparatamente = false;
        if (svgAsLayoutInterpreterPerEtichette != null) {
            templatesContainInizialiSposiSeparatamente = svgAsLayoutInterpreterPerEtichette.containsInizialiSposiSeparatamente();
        }
        if (!templatesContainInizialiSposiSeparatamente && svgAsLayoutInterpreterPerScatola != null) {
            templatesContainInizialiSposiSeparatamente = svgAsLayoutInterpreterPerScatola.containsInizialiSposiSeparatamente();
        }
        if (!templatesContainInizialiSposiSeparatamente) {
            if (svgAsLayoutInterpreterPerInternoScatola != null) {
                templatesContainInizialiSposiSeparatamente = svgAsLayoutInterpreterPerInternoScatola.containsInizialiSposiSeparatamente();
            }
        }
        if (!templatesContainInizialiSposiSeparatamente) {
            if (svgAsLayoutInterpreterPerCopertina_1 != null) {
                templatesContainInizialiSposiSeparatamente = svgAsLayoutInterpreterPerCopertina_1.containsInizialiSposiSeparatamente();
            }
        }
        if (!templatesContainInizialiSposiSeparatamente) {
            if (svgAsLayoutInterpreterPerCopertina_2 != null) {
                templatesContainInizialiSposiSeparatamente = svgAsLayoutInterpreterPerCopertina_2.containsInizialiSposiSeparatamente();
            }
        }
        return templatesContainInizialiSposiSeparatamente;
    }

    /**
     * Visibility is the only effect; the saved radio selection is kept even while the panel is
     * hidden.
     */
    private void checkVisibilityOpzioneTrasparenza() {
        jpOpzioneTrasparenza.setVisible(opzioneTrasparenzaEnabled);
    }

    /**
     * Rebuilds the logo area. The first template in the fixed order with a non-empty logo element
     * list decides it, and its first element supplies the description. When no template has one,
     * the whole logo panel is hidden. With addLogoAsText false a text input is still created if
     * the custom serigrafia folder is missing, since there is nothing to pick from.
     */
    void showOptionsPerLogoFotografo(boolean addLogoAsText) {
        jpLogoOrNomeFotografo1.lbImgLogoFotografo.setIcon(null);
        jpLogoOrNomeFotografo1.lbImgLogoFotografo.setName("");
        ArrayList<SvgLayoutElement> listaElementiPerLogoFotografo = null;
        if (svgAsLayoutInterpreterPerEtichette != null) {
            listaElementiPerLogoFotografo = svgAsLayoutInterpreterPerEtichette.getListaElementiPerLogoFotografo();
        }
        if ((listaElementiPerLogoFotografo == null || listaElementiPerLogoFotografo.isEmpty())
                && svgAsLayoutInterpreterPerScatola != null) {
            listaElementiPerLogoFotografo = svgAsLayoutInterpreterPerScatola.getListaElementiPerLogoFotografo();
        }
        if ((listaElementiPerLogoFotografo == null || listaElementiPerLogoFotografo.isEmpty())
                && svgAsLayoutInterpreterPerInternoScatola != null) {
            listaElementiPerLogoFotografo = svgAsLayoutInterpreterPerInternoScatola.getListaElementiPerLogoFotografo();
        }
        if ((listaElementiPerLogoFotografo == null || listaElementiPerLogoFotografo.isEmpty())
                && svgAsLayoutInterpreterPerCopertina_1 != null) {
            listaElementiPerLogoFotografo = svgAsLayoutInterpreterPerCopertina_1.getListaElementiPerLogoFotografo();
        }
        if ((listaElementiPerLogoFotografo == null || listaElementiPerLogoFotografo.isEmpty())
                && svgAsLayoutInterpreterPerCopertina_2 != null) {
            listaElementiPerLogoFotografo = svgAsLayoutInterpreterPerCopertina_2.getListaElementiPerLogoFotografo();
        }

        if (listaElementiPerLogoFotografo != null && !listaElementiPerLogoFotografo.isEmpty()) {
            //inizializzo lo strumento di selezione del logo personalizzato
            jpLogoOrNomeFotografo1.setVisible(true);
            String pathForMaschereCustomPerSerigrafia = getPathForMaschereCustomPerSerigrafia();
            if (!new File(pathForMaschereCustomPerSerigrafia).exists()) {
                jpLogoOrNomeFotografo1.jpUsaTestoAlPostoDelLogo.setVisible(false);
            } else {
                jpLogoOrNomeFotografo1.jpUsaTestoAlPostoDelLogo.setVisible(true);
            }
            //si usa il primo elemento per il logo
            SvgLayoutElement svgLayoutElementForLogo = listaElementiPerLogoFotografo.get(0);

            String fontDirPath = this.applicationPath + File.separator + "fonts";

            //rimuove gli input testo precedenti per il nome del fotografo
            Component[] comps = jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.getComponents();
            // Any earlier name input is removed first, going from last to first, so repeated calls
            // never leave two inputs with the same id for getJpInputTextAdvancedForId to find.
            for (int i = comps.length - 1; i >= 0; i--) {
                if (comps[i] instanceof JpInputTextAdvanced) {
                    jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.remove(comps[i]);
                }
            }
            jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.setVisible(true);
            if (!new File(pathForMaschereCustomPerSerigrafia).exists() || addLogoAsText) {
                //aggiungo un input testo per il nome del fotografo al posto del logo
                jpLogoOrNomeFotografo1.jpSceltaLogo.setVisible(false);
                JpInputTextAdvanced jpInputTextAdvanced = new JpInputTextAdvanced();
                // The name input is created with no font or colour id lists, unlike template
                // inputs; its second field takes the second-line key with an empty description.
                jpInputTextAdvanced.init(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, fontDirPath, svgLayoutElementForLogo.getDescrizione(language), true, this.isForMDF, null, null, this);
                jpInputTextAdvanced.setSecondTextField(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA, "", false);
                jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.add(jpInputTextAdvanced, "");
                jpInputTextAdvanced.setVisible(true);

                //imposto il background del testo con lo stesso colore scelto per lo sfondo
                ColorePerTemplate colorePerTemplate = getSelectedColorPerSfondoPackaging();
                // A new input does not receive the colour automatically, because
                // applicaColoreSfondoPerTesti runs only when the combo selection changes, so the
                // current background is copied here.
                if (colorePerTemplate != null) {
                    jpInputTextAdvanced.setBackgroundForText(colorePerTemplate.getColore());
                }
            } else {
                jpLogoOrNomeFotografo1.jpSceltaLogo.setVisible(true);
            }
        } else {
            //nessun elemento per il logo: nasconde il pannello del logo
            jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.setVisible(false);
            // With no logo element all three logo areas are hidden, and getPackagingInfoFromUser
            // then skips the logo panel because it checks isVisible.
            jpLogoOrNomeFotografo1.jpUsaTestoAlPostoDelLogo.setVisible(false);
            jpLogoOrNomeFotografo1.setVisible(false);
        }
        // Both containers are laid out again because the number and visibility of their children
        // may have changed.
        jpRight.doLayout();
        jpRight.revalidate();
        jpRight.repaint();

        jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.doLayout();
        jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.revalidate();
        jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.repaint();
    }

    /**
     * Adds one input per text id not yet in htLayoutElementAdded, in two passes over the same list
     * so the couple-names input, when present, comes before this template's other inputs. Rotated
     * elements are keyed by their id without the rotation suffix, so a rotated copy and the normal
     * element share one input. Example: elements A, NOME_SPOSI, B produce inputs NOME_SPOSI, A, B.
     */
    private void addCaselleDiTestoForTemplate(SvgAsLayoutInterpreter svgAsLayoutInterpreter, Hashtable<String, String> htLayoutElementAdded, String fontDirPath) {
        ArrayList<SvgLayoutElement> listaElementiTesto = svgAsLayoutInterpreter.getListaElementiPerTesto();
        //prima aggiungo l'input testo relativo a KEY_FOR_NOME_SPOSI
        for (int i = 0; listaElementiTesto != null && i < listaElementiTesto.size(); i++) {
            SvgLayoutElement currSvgLayoutElement = listaElementiTesto.get(i);
            String currTextID = currSvgLayoutElement.getId();
            // The id comparison ignores case, but the Hashtable lookup is case-sensitive, so the
            // stored key keeps the exact case found in the template.
            if (currTextID.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSI) && !htLayoutElementAdded.containsKey(currTextID)) {
                JpInputTextAdvanced jpInputTextAdvanced = new JpInputTextAdvanced();

                jpInputTextAdvanced.init(currTextID, fontDirPath, currSvgLayoutElement.getDescrizione(language), false, this.isForMDF, currSvgLayoutElement.getListaIdFontPerTesto(), currSvgLayoutElement.getListaIdColoriPerTesto(), this);
                jpForInputTextAdvanced.add(jpInputTextAdvanced);

                htLayoutElementAdded.put(currTextID, currTextID);
            }
        }

        //poi aggiungo tutti gli altri elementi input testo
        for (int i = 0; listaElementiTesto != null && i < listaElementiTesto.size(); i++) {
            SvgLayoutElement currSvgLayoutElement = listaElementiTesto.get(i);
            String currTextID = currSvgLayoutElement.getId();

            // Reassigning currTextID means the duplicate check and the created input both use the
            // unsuffixed id.
            if (currSvgLayoutElement.isWithRotazioneAntiOraria()) {
                currTextID = currSvgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria();

            }
            if (!htLayoutElementAdded.containsKey(currTextID)) {
                JpInputTextAdvanced jpInputTextAdvanced = new JpInputTextAdvanced();
                jpInputTextAdvanced.init(currTextID, fontDirPath, currSvgLayoutElement.getDescrizione(language), false, this.isForMDF, currSvgLayoutElement.getListaIdFontPerTesto(), currSvgLayoutElement.getListaIdColoriPerTesto(), this);
                jpForInputTextAdvanced.add(jpInputTextAdvanced);
                htLayoutElementAdded.put(currTextID, currTextID);
            }
        }

    }

    /**
     * Returns a new list with zero, one or two entries, cover 1 before cover 2.
     */
    public ArrayList<SvgAsLayoutInterpreter> getListaSvgInterpretiPerCopertine() {
        ArrayList<SvgAsLayoutInterpreter> result = new ArrayList<SvgAsLayoutInterpreter>();
        if (svgAsLayoutInterpreterPerCopertina_1 != null) {
            result.add(svgAsLayoutInterpreterPerCopertina_1);
        }
        if (svgAsLayoutInterpreterPerCopertina_2 != null) {
            result.add(svgAsLayoutInterpreterPerCopertina_2);
        }
        return result;
    }

    /**
     * Example: applicationPath "/opt/app/bin" and customer "ABC" give
     * "/opt/app/custom/ABC/serigrafia". When applicationPath has no parent directory,
     * getParentFile returns null and the call throws NullPointerException.
     */
    String getPathForMaschereCustomPerSerigrafia() {
        return new File(applicationPath).getParentFile().getAbsolutePath() + "/" + "custom" + "/" + codiceCliente + "/" + "serigrafia";
    }

    /**
     * Offers every PNG found recursively under "thumbs" whose base name also exists as .png and
     * .svg directly inside "original"; for example thumbs/sub/logo.png needs original/logo.png and
     * original/logo.svg. An item that fails to build is printed and skipped. The chosen thumbnail
     * path, or null when nothing is chosen, goes to the logo panel with its current colour.
     */
    void scegliLogo() {
        ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
        String pathForMaschereCustomPerSerigrafia = getPathForMaschereCustomPerSerigrafia();
        String maschereVettorialiCustomOriginalFolderPath = pathForMaschereCustomPerSerigrafia + "/" + "original";
        String maschereVettorialiCustomWorkingFolderPath = pathForMaschereCustomPerSerigrafia + "/" + "working";
        String maschereVettorialiCustomThumbFolderPath = pathForMaschereCustomPerSerigrafia + "/" + "thumbs";
        RecursiveFileVital maschereVettorialiCustomThumbFolder = new RecursiveFileVital(maschereVettorialiCustomThumbFolderPath);
        File[] thumbs = maschereVettorialiCustomThumbFolder.listRecursiveFiles("png", true);
        String fileName, svgFileName, thumbFileName;
        File svgFile, originalFile, thumbFile;
        ImageObjectListItem imageObjectListItem;
        for (int k = 0; thumbs != null && k < thumbs.length; k++) {
            fileName = thumbs[k].getName();
            if (fileName.toLowerCase().endsWith(".png")) {
                svgFileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".svg";
                svgFile = new File(maschereVettorialiCustomOriginalFolderPath, svgFileName);
                originalFile = new File(maschereVettorialiCustomOriginalFolderPath, fileName);

                thumbFileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_" + ".png";

                thumbFile = thumbs[k];

                if (thumbFile.exists() && originalFile.exists() && svgFile.exists()) {
                    try {
                        imageObjectListItem = new ImageObjectListItem(thumbFile.getAbsolutePath(), Color.lightGray, "");
                        imageObjectListItem.setSizePerBorder(2, new Color(220, 220, 220));
                        imageObjectListItem.removeExternalBorder();
                        imageObjectListItem.setSelected(false);
                        imageObjectListItem.setSelectionColor(new Color(128, 127, 125));
                        list.add(imageObjectListItem);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }

        // Narrow dialog for six items or fewer, wide otherwise; the height is fixed at 410 in both
        // cases.
        int width = 620;
        if (list.size() <= 6) {
            width = 380;
        }

        JdChooseImageObjectListItem dialog;
        if (parentDialog != null) {
            dialog = new JdChooseImageObjectListItem(parentDialog, list, "Scegli il tuo logo", new Dimension(width, 410), true);
        } else {
            dialog = new JdChooseImageObjectListItem(parentFrame, list, "Scegli il tuo logo", new Dimension(width, 410), true);
        }

        dialog.setHideArrowsIfUnnecessary(true);
        // The result is read right after setVisible returns, which assumes the dialog blocks until
        // the user chooses or closes it.
        dialog.setVisible(true);
        ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();

        String thumbPath = null;
        String pngLogoName = null;
        if (chosenImageObjectListItem != null) {
            thumbPath = chosenImageObjectListItem.getImagePath();
        }
        // A null thumbPath is passed on unchanged, so closing the dialog without a choice also
        // reaches updateLogoFotografo.
        jpLogoOrNomeFotografo1.updateLogoFotografo(thumbPath, jpLogoOrNomeFotografo1.getSelectedColorForLogoFotografo(), false);
    }

    /**
     * Refills the colour combo, always with the empty entry at index 0 followed by the given
     * colours in list order. A null or empty list hides both the colour and the fabric panels.
     * With exactly one colour, index 1 is selected automatically, which fires the combo's action
     * handler and refills the fabric combo.
     */
    public void setListaColoriPerSfondoPackaging(ArrayList<ColorePerTemplate> listaColoriPerTemplate) {
        jComboBoxColoriSfondo.removeAllItems();
        ColorePerTemplate emptyColorePerTemplate = ColorePerTemplate.createEmptyElement();
        jComboBoxColoriSfondo.addItem(emptyColorePerTemplate);
        if (listaColoriPerTemplate == null || listaColoriPerTemplate.isEmpty()) {
            jpColoriSfondo.setVisible(false);
            jpTessutoDorsoRetroCopertina.setVisible(false);
        } else {
            // The fabric panel is not shown again here; its visibility was decided in initialize.
            jpColoriSfondo.setVisible(mostraSceltaColoreSfondo);
        }

        for (int i = 0; listaColoriPerTemplate != null && i < listaColoriPerTemplate.size(); i++) {
            jComboBoxColoriSfondo.addItem(listaColoriPerTemplate.get(i));
        }

        if (listaColoriPerTemplate != null && listaColoriPerTemplate.size() == 1) {
            jComboBoxColoriSfondo.setSelectedIndex(1);
        }

        jpColoriSfondoInternal.revalidate();
        jpColoriSfondoInternal.repaint();

        jpColoriSfondo.revalidate();
        jpColoriSfondo.repaint();
    }

    /**
     * Returns null when the combo is empty or when the empty entry with a negative id is selected;
     * a selected null item would throw NullPointerException on getId.
     */
    private TessutoDorsoRetroCopertina getSelectedTessutoDorsoRetroCopertina() {
        TessutoDorsoRetroCopertina result = null;
        int n = jComboBoxTessutoDorso_RetroCopertina.getItemCount();
        if (n > 0) {
            result = (TessutoDorsoRetroCopertina) jComboBoxTessutoDorso_RetroCopertina.getSelectedItem();
            if (result.getId() < 0) {
                return null;
            }
        }

        return result;
    }

    /**
     * Returns null for an empty combo or the empty entry with a negative ID;
     * getPackagingInfoFromUser treats that as "no colour chosen".
     */
    private ColorePerTemplate getSelectedColorPerSfondoPackaging() {
        ColorePerTemplate result = null;
        int n = jComboBoxColoriSfondo.getItemCount();
        if (n > 0) {
            result = (ColorePerTemplate) jComboBoxColoriSfondo.getSelectedItem();
            if (result.getID() < 0) {
                return null;
            }
        }

        return result;
    }

    /**
     * Selects the first entry whose ID equals the given id; a null id or no match leaves the
     * selection unchanged but still applies editable to the combo. setSelectedItem fires the
     * combo's action handler, which refills the fabric list and recolours the inputs.
     */
    private void setSelectedColorPerSfondoPackaging(Integer idColorePerTemplate, boolean editable) {
        jComboBoxColoriSfondo.setEnabled(editable);
        int n = jComboBoxColoriSfondo.getItemCount();
        ColorePerTemplate colorePerTemplate;
        for (int i = 0; i < n; i++) {
            colorePerTemplate = jComboBoxColoriSfondo.getItemAt(i);
            if (idColorePerTemplate != null && colorePerTemplate.getID() == idColorePerTemplate) {
                jComboBoxColoriSfondo.setSelectedItem(colorePerTemplate);

                if (isForMDF) {
                    setColorePerAnteprimaFormaForMDF(colorePerTemplate);
                }
                break;
            }
        }

    }

    /**
     * Matches by unboxed int value; a null id or no match leaves the selection unchanged. This
     * handler has no side effects, so selecting a fabric affects nothing else.
     */
    private void setSelectedTessutoDorsoRetroCopertina(Integer idTessuto, boolean editable) {
        jComboBoxTessutoDorso_RetroCopertina.setEnabled(editable);
        int n = jComboBoxTessutoDorso_RetroCopertina.getItemCount();
        TessutoDorsoRetroCopertina tessuto;
        for (int i = 0; i < n; i++) {
            tessuto = jComboBoxTessutoDorso_RetroCopertina.getItemAt(i);
            if (idTessuto != null && tessuto.getId().intValue() == idTessuto.intValue()) {
                jComboBoxTessutoDorso_RetroCopertina.setSelectedItem(tessuto);
                break;
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Builds the widget tree: horizontally, a spacer, the text-input column, a spacer, the
        // right column and a final spacer; the right column stacks transparency, logo, background
        // colour and fabric sections in that order.
        buttonGroupOpzioneTrasparenza = new javax.swing.ButtonGroup();
        jpEmpty20PX2 = new javax.swing.JPanel();
        jpForInputTextAdvanced = new javax.swing.JPanel();
        jpEmpty20PX3 = new javax.swing.JPanel();
        jpRight = new javax.swing.JPanel();
        jpOpzioneTrasparenza = new javax.swing.JPanel();
        lbSfondoPerColoriSfondo2 = new javax.swing.JLabel();
        jpIntestazioneOpzioneTrasparenza = new javax.swing.JPanel();
        jpEmpty7 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jpEmpty8 = new javax.swing.JPanel();
        jbInfoOpzioniTrasparenza = new javax.swing.JButton();
        jpEmpty5PX4 = new javax.swing.JPanel();
        jpOpzioneTrasparenzaInternal = new javax.swing.JPanel();
        jrOpzioneTrasparenzaSI = new javax.swing.JRadioButton();
        jrOpzioneTrasparenzaNO = new javax.swing.JRadioButton();
        jpEmpty5PX5 = new javax.swing.JPanel();
        jpLogoOrNomeFotografo1 = new valsavo.geniusweb.packaging.JpLogoOrNomeFotografo();
        jpColoriSfondo = new javax.swing.JPanel();
        lbSfondoPerColoriSfondo = new javax.swing.JLabel();
        jpIntestazioneColoriSfondo = new javax.swing.JPanel();
        jpEmpty4 = new javax.swing.JPanel();
        lbColoreFondoOrForme = new javax.swing.JLabel();
        jpEmpty5PX1 = new javax.swing.JPanel();
        jpColoriSfondoInternal = new javax.swing.JPanel();
        jComboBoxColoriSfondo = new javax.swing.JComboBox<ColorePerTemplate>();
        jpAnteprimaColoreForma = new javax.swing.JPanel();
        jpEmpty5PX = new javax.swing.JPanel();
        jpTessutoDorsoRetroCopertina = new javax.swing.JPanel();
        lbSfondoPerTessutoDorsoRetroCopertina = new javax.swing.JLabel();
        jpIntestazioneTessutoDorsoRetroCopertina = new javax.swing.JPanel();
        jpEmpty6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jpEmpty5PX2 = new javax.swing.JPanel();
        jpTessutoDorsoRetroCopertinaInternal = new javax.swing.JPanel();
        jComboBoxTessutoDorso_RetroCopertina = new javax.swing.JComboBox<TessutoDorsoRetroCopertina>();
        jpEmpty5PX3 = new javax.swing.JPanel();
        jpEmpty20PX1 = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        // The custom horizontal and vertical layouts honour the min, preferred and max sizes set
        // on each child, which is why the spacer panels carry explicit sizes.
        setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty20PX2.setMaximumSize(new java.awt.Dimension(20, 20));
        jpEmpty20PX2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty20PX2.setOpaque(false);
        jpEmpty20PX2.setPreferredSize(new java.awt.Dimension(20, 20));
        add(jpEmpty20PX2);

        jpForInputTextAdvanced.setMinimumSize(new java.awt.Dimension(95, 95));
        jpForInputTextAdvanced.setOpaque(false);
        jpForInputTextAdvanced.setPreferredSize(new java.awt.Dimension(95, 95));
        jpForInputTextAdvanced.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());
        add(jpForInputTextAdvanced);

        jpEmpty20PX3.setMaximumSize(new java.awt.Dimension(20, 20));
        jpEmpty20PX3.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty20PX3.setOpaque(false);
        jpEmpty20PX3.setPreferredSize(new java.awt.Dimension(20, 20));
        add(jpEmpty20PX3);

        jpRight.setMinimumSize(new java.awt.Dimension(95, 95));
        jpRight.setOpaque(false);
        jpRight.setPreferredSize(new java.awt.Dimension(95, 95));
        jpRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOpzioneTrasparenza.setMaximumSize(new java.awt.Dimension(80, 80));
        jpOpzioneTrasparenza.setMinimumSize(new java.awt.Dimension(48, 48));
        jpOpzioneTrasparenza.setOpaque(false);
        jpOpzioneTrasparenza.setPreferredSize(new java.awt.Dimension(80, 80));
        jpOpzioneTrasparenza.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The same background image is placed first in each right-column section; getResource
        // returning null for a missing image makes the ImageIcon constructor throw.
        lbSfondoPerColoriSfondo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondoPackaging.jpg"))); // NOI18N
        lbSfondoPerColoriSfondo2.setName("_sfondoS_"); // NOI18N
        jpOpzioneTrasparenza.add(lbSfondoPerColoriSfondo2);

        jpIntestazioneOpzioneTrasparenza.setMaximumSize(new java.awt.Dimension(25, 25));
        jpIntestazioneOpzioneTrasparenza.setMinimumSize(new java.awt.Dimension(25, 25));
        jpIntestazioneOpzioneTrasparenza.setOpaque(false);
        jpIntestazioneOpzioneTrasparenza.setPreferredSize(new java.awt.Dimension(25, 25));
        jpIntestazioneOpzioneTrasparenza.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty7.setMaximumSize(new java.awt.Dimension(15, 15));
        jpEmpty7.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty7.setOpaque(false);
        jpEmpty7.setPreferredSize(new java.awt.Dimension(15, 15));
        jpIntestazioneOpzioneTrasparenza.add(jpEmpty7);

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(128, 127, 125));
        jLabel4.setText("Opzione trasparenza");
        jpIntestazioneOpzioneTrasparenza.add(jLabel4);

        jpEmpty8.setMaximumSize(new java.awt.Dimension(15, 15));
        jpEmpty8.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty8.setOpaque(false);
        jpEmpty8.setPreferredSize(new java.awt.Dimension(15, 15));
        jpIntestazioneOpzioneTrasparenza.add(jpEmpty8);

        jbInfoOpzioniTrasparenza.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jbInfoOpzioniTrasparenza.setForeground(new java.awt.Color(128, 127, 125));
        jbInfoOpzioniTrasparenza.setText("info");
        jbInfoOpzioniTrasparenza.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoOpzioniTrasparenzaActionPerformed(evt);
            }
        });
        jpIntestazioneOpzioneTrasparenza.add(jbInfoOpzioniTrasparenza);

        jpOpzioneTrasparenza.add(jpIntestazioneOpzioneTrasparenza);

        jpEmpty5PX4.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty5PX4.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5PX4.setOpaque(false);
        jpEmpty5PX4.setPreferredSize(new java.awt.Dimension(5, 5));
        jpOpzioneTrasparenza.add(jpEmpty5PX4);

        jpOpzioneTrasparenzaInternal.setOpaque(false);
        jpOpzioneTrasparenzaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Both radios are in one group, with NO preselected, so a fresh form reports no
        // transparency.
        buttonGroupOpzioneTrasparenza.add(jrOpzioneTrasparenzaSI);
        jrOpzioneTrasparenzaSI.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jrOpzioneTrasparenzaSI.setForeground(new java.awt.Color(128, 127, 125));
        jrOpzioneTrasparenzaSI.setText("SI");
        jrOpzioneTrasparenzaSI.setFocusPainted(false);
        jrOpzioneTrasparenzaSI.setOpaque(false);
        jpOpzioneTrasparenzaInternal.add(jrOpzioneTrasparenzaSI);

        buttonGroupOpzioneTrasparenza.add(jrOpzioneTrasparenzaNO);
        jrOpzioneTrasparenzaNO.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jrOpzioneTrasparenzaNO.setForeground(new java.awt.Color(128, 127, 125));
        jrOpzioneTrasparenzaNO.setSelected(true);
        jrOpzioneTrasparenzaNO.setText("NO");
        jrOpzioneTrasparenzaNO.setFocusPainted(false);
        jrOpzioneTrasparenzaNO.setOpaque(false);
        jpOpzioneTrasparenzaInternal.add(jrOpzioneTrasparenzaNO);

        jpOpzioneTrasparenza.add(jpOpzioneTrasparenzaInternal);

        jpEmpty5PX5.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty5PX5.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5PX5.setOpaque(false);
        jpEmpty5PX5.setPreferredSize(new java.awt.Dimension(5, 5));
        jpOpzioneTrasparenza.add(jpEmpty5PX5);

        jpRight.add(jpOpzioneTrasparenza);

        jpLogoOrNomeFotografo1.setMinimumSize(new java.awt.Dimension(145, 145));
        jpLogoOrNomeFotografo1.setPreferredSize(new java.awt.Dimension(180, 180));
        jpRight.add(jpLogoOrNomeFotografo1);

        jpColoriSfondo.setMaximumSize(new java.awt.Dimension(80, 80));
        jpColoriSfondo.setMinimumSize(new java.awt.Dimension(40, 40));
        jpColoriSfondo.setOpaque(false);
        jpColoriSfondo.setPreferredSize(new java.awt.Dimension(80, 80));
        jpColoriSfondo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbSfondoPerColoriSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondoPackaging.jpg"))); // NOI18N
        lbSfondoPerColoriSfondo.setName("_sfondoS_"); // NOI18N
        jpColoriSfondo.add(lbSfondoPerColoriSfondo);

        jpIntestazioneColoriSfondo.setMaximumSize(new java.awt.Dimension(25, 25));
        jpIntestazioneColoriSfondo.setMinimumSize(new java.awt.Dimension(25, 25));
        jpIntestazioneColoriSfondo.setOpaque(false);
        jpIntestazioneColoriSfondo.setPreferredSize(new java.awt.Dimension(25, 25));
        jpIntestazioneColoriSfondo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty4.setMaximumSize(new java.awt.Dimension(15, 15));
        jpEmpty4.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty4.setOpaque(false);
        jpEmpty4.setPreferredSize(new java.awt.Dimension(15, 15));
        jpIntestazioneColoriSfondo.add(jpEmpty4);

        lbColoreFondoOrForme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbColoreFondoOrForme.setForeground(new java.awt.Color(128, 127, 125));
        lbColoreFondoOrForme.setText("Colore Fondo");
        jpIntestazioneColoriSfondo.add(lbColoreFondoOrForme);

        jpColoriSfondo.add(jpIntestazioneColoriSfondo);

        jpEmpty5PX1.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty5PX1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5PX1.setOpaque(false);
        jpEmpty5PX1.setPreferredSize(new java.awt.Dimension(5, 5));
        jpColoriSfondo.add(jpEmpty5PX1);

        jpColoriSfondoInternal.setOpaque(false);
        jpColoriSfondoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jComboBoxColoriSfondo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jComboBoxColoriSfondo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxColoriSfondoActionPerformed(evt);
            }
        });
        jpColoriSfondoInternal.add(jComboBoxColoriSfondo);

        // Colour swatch next to the combo; setColorePerAnteprimaFormaForMDF makes it opaque with
        // the chosen colour, and it is made visible in both modes.
        jpAnteprimaColoreForma.setMinimumSize(new java.awt.Dimension(120, 21));
        jpAnteprimaColoreForma.setOpaque(false);
        jpAnteprimaColoreForma.setPreferredSize(new java.awt.Dimension(120, 21));
        jpColoriSfondoInternal.add(jpAnteprimaColoreForma);

        jpColoriSfondo.add(jpColoriSfondoInternal);

        jpEmpty5PX.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty5PX.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5PX.setOpaque(false);
        jpEmpty5PX.setPreferredSize(new java.awt.Dimension(5, 5));
        jpColoriSfondo.add(jpEmpty5PX);

        jpRight.add(jpColoriSfondo);

        jpTessutoDorsoRetroCopertina.setMaximumSize(new java.awt.Dimension(80, 80));
        jpTessutoDorsoRetroCopertina.setMinimumSize(new java.awt.Dimension(40, 40));
        jpTessutoDorsoRetroCopertina.setOpaque(false);
        jpTessutoDorsoRetroCopertina.setPreferredSize(new java.awt.Dimension(80, 80));
        jpTessutoDorsoRetroCopertina.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbSfondoPerTessutoDorsoRetroCopertina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondoPackaging.jpg"))); // NOI18N
        lbSfondoPerTessutoDorsoRetroCopertina.setName("_sfondoS_"); // NOI18N
        jpTessutoDorsoRetroCopertina.add(lbSfondoPerTessutoDorsoRetroCopertina);

        jpIntestazioneTessutoDorsoRetroCopertina.setMaximumSize(new java.awt.Dimension(25, 25));
        jpIntestazioneTessutoDorsoRetroCopertina.setMinimumSize(new java.awt.Dimension(25, 25));
        jpIntestazioneTessutoDorsoRetroCopertina.setOpaque(false);
        jpIntestazioneTessutoDorsoRetroCopertina.setPreferredSize(new java.awt.Dimension(25, 25));
        jpIntestazioneTessutoDorsoRetroCopertina.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty6.setMaximumSize(new java.awt.Dimension(15, 15));
        jpEmpty6.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty6.setOpaque(false);
        jpEmpty6.setPreferredSize(new java.awt.Dimension(15, 15));
        jpIntestazioneTessutoDorsoRetroCopertina.add(jpEmpty6);

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(128, 127, 125));
        jLabel2.setText("Tessuto Dorso e Retro Copertina");
        jpIntestazioneTessutoDorsoRetroCopertina.add(jLabel2);

        jpTessutoDorsoRetroCopertina.add(jpIntestazioneTessutoDorsoRetroCopertina);

        jpEmpty5PX2.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty5PX2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5PX2.setOpaque(false);
        jpEmpty5PX2.setPreferredSize(new java.awt.Dimension(5, 5));
        jpTessutoDorsoRetroCopertina.add(jpEmpty5PX2);

        jpTessutoDorsoRetroCopertinaInternal.setOpaque(false);
        jpTessutoDorsoRetroCopertinaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jComboBoxTessutoDorso_RetroCopertina.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jComboBoxTessutoDorso_RetroCopertina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxTessutoDorso_RetroCopertinaActionPerformed(evt);
            }
        });
        jpTessutoDorsoRetroCopertinaInternal.add(jComboBoxTessutoDorso_RetroCopertina);

        jpTessutoDorsoRetroCopertina.add(jpTessutoDorsoRetroCopertinaInternal);

        jpEmpty5PX3.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty5PX3.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5PX3.setOpaque(false);
        jpEmpty5PX3.setPreferredSize(new java.awt.Dimension(5, 5));
        jpTessutoDorsoRetroCopertina.add(jpEmpty5PX3);

        jpRight.add(jpTessutoDorsoRetroCopertina);

        add(jpRight);

        jpEmpty20PX1.setMaximumSize(new java.awt.Dimension(20, 20));
        jpEmpty20PX1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty20PX1.setOpaque(false);
        jpEmpty20PX1.setPreferredSize(new java.awt.Dimension(20, 20));
        add(jpEmpty20PX1);
    }

    /**
     * Runs on every colour selection change, including programmatic ones. It does nothing before
     * initialize has set packagingConfiguration. When the fabric panel is visible its combo is
     * cleared, then refilled with an empty entry plus the colour's fabric ids in ascending order,
     * skipping ids the configuration cannot resolve. Example: ids [7, 3] give entries empty,
     * fabric 3, fabric 7.
     */
    private void jComboBoxColoriSfondoActionPerformed(java.awt.event.ActionEvent evt) {
        if (packagingConfiguration != null) {

            ColorePerTemplate colorePerSfondoPackaging = (ColorePerTemplate) jComboBoxColoriSfondo.getSelectedItem();

            //svuota la combo del tessuto dorso/retro copertina SE E SOLO SE il pannello dedicato è visibile
            if (jpTessutoDorsoRetroCopertina.isVisible()) {
                jComboBoxTessutoDorso_RetroCopertina.removeAllItems();
            }
            setColorePerAnteprimaFormaForMDF(colorePerSfondoPackaging);
            // Only a real colour with a positive ID recolours the texts and loads fabrics;
            // selecting the empty entry leaves the fabric combo cleared and text backgrounds
            // unchanged.
            if (colorePerSfondoPackaging != null && colorePerSfondoPackaging.getID() > 0) {
                //applica il colore di sfondo agli input testo
                applicaColoreSfondoPerTesti(colorePerSfondoPackaging.getColore());

                ArrayList<Integer> listaIdTessuti = colorePerSfondoPackaging.getListaIdTessutiDorsoRetroCopertina();
                if (listaIdTessuti == null || listaIdTessuti.isEmpty()) {
                } else {
                    TessutoDorsoRetroCopertina tessutoDorsoRetroCopertinaEmpty = TessutoDorsoRetroCopertina.createEmptyElement();
                    jComboBoxTessutoDorso_RetroCopertina.addItem(tessutoDorsoRetroCopertinaEmpty);
                    //ordino la lista
                    Collections.sort(listaIdTessuti);
                    TessutoDorsoRetroCopertina currTessuto;
                    for (int i = 0; i < listaIdTessuti.size(); i++) {
                        currTessuto = packagingConfiguration.getTessutoDorsoRetroCopertinaFromId(listaIdTessuti.get(i));
                        if (currTessuto != null) {
                            jComboBoxTessutoDorso_RetroCopertina.addItem(currTessuto);
                        }
                    }
                    // A single fabric is preselected at index 1, past the empty entry.
                    if (listaIdTessuti.size() == 1) {
                        jComboBoxTessutoDorso_RetroCopertina.setSelectedIndex(1);
                    }
                }
            }

        }
    }

    private void jComboBoxTessutoDorso_RetroCopertinaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The message text comes from the resource bundle key, and the dialog is anchored to the info
     * button.
     */
    private void jbInfoOpzioniTrasparenzaActionPerformed(java.awt.event.ActionEvent evt) {
        String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_OPZIONE_TRASPARENZA_PER_PACKAGING");
        Dimension size = new Dimension(400, 160);
        JdMostraTesto jdMostraTesto;
        if (parentDialog != null) {
            jdMostraTesto = new JdMostraTesto(parentDialog, jbInfoOpzioniTrasparenza, mess, size);
        } else {
            jdMostraTesto = new JdMostraTesto(parentFrame, jbInfoOpzioniTrasparenza, mess, size);
        }
        jdMostraTesto.setVisible(true);
    }

    /**
     * Collects everything, including colour, fabric and transparency.
     */
    public PackagingInfoFromUser getPackagingInfoFromUser(boolean throwException) throws C_Exception {
        return getPackagingInfoFromUser(throwException, false);
    }

    /**
     * includeOnlyTextAndLogo true skips the colour, fabric and transparency sections.
     */
    public PackagingInfoFromUser getPackagingInfoFromUser(boolean throwException, boolean includeOnlyTextAndLogo) throws C_Exception {
        return getPackagingInfoFromUser(throwException, includeOnlyTextAndLogo, false);
    }

    /**
     * Builds a new PackagingInfoFromUser from the current widgets. Each text input adds an entry
     * under its id with trimmed text, its font and colour ids and the alignment chosen for that
     * key; a paired input adds a second entry under its second id sharing the same font and
     * colour. Validation errors either focus the offending field and propagate, or skip that input
     * when throwException is false; a first field already added stays in the result.
     */
    public PackagingInfoFromUser getPackagingInfoFromUser(boolean throwException, boolean includeOnlyTextAndLogo, boolean includeExtraColore) throws C_Exception {
        PackagingInfoFromUser packagingInfoFromUser = new PackagingInfoFromUser();
        Component[] comps = jpForInputTextAdvanced.getComponents();
        JpInputTextAdvanced jpInputTextAdvanced;
        //il throw dell'eccezione fa uscire dal ciclo
        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i] instanceof JpInputTextAdvanced) {
                jpInputTextAdvanced = (JpInputTextAdvanced) comps[i];

                String ID, secondID;
                int fontID;
                int colorID;
                int alignment;
                TextInfoForPackaging textInfoForPackaging;
                String textInput = "";
                try {
                    textInput = jpInputTextAdvanced.getTextInput(false);
                } catch (C_Exception t) {
                    if (throwException) {
                        jpInputTextAdvanced.setFocusForTextField(false);
                        throw t;
                    } else {
                        continue;
                    }
                }
                textInput = textInput.trim();
                ID = jpInputTextAdvanced.getID();
                fontID = jpInputTextAdvanced.getFontId();
                colorID = jpInputTextAdvanced.getColorId();
                alignment = TextInfoForPackaging.getProperAlignmentForKey(ID);
                textInfoForPackaging = new TextInfoForPackaging(ID, textInput, fontID, colorID, alignment);
                packagingInfoFromUser.addValue(ID, textInfoForPackaging);

                //se ho un secondo id lo considero per l'aggiunta di un elemento successivo (valorizzato dallo stesso campo di testo):
                secondID = jpInputTextAdvanced.getSecondId();
                if (secondID != null) {
                    textInput = "";
                    try {
                        textInput = jpInputTextAdvanced.getTextInput(true);
                    } catch (C_Exception t) {
                        if (throwException) {
                            jpInputTextAdvanced.setFocusForTextField(true);
                            throw t;
                        } else {
                            // Skipping here leaves the first field's entry in the result while
                            // dropping the second.
                            continue;
                        }
                    }
                    textInput = textInput.trim();
                    alignment = TextInfoForPackaging.getProperAlignmentForKey(secondID);
                    textInfoForPackaging = new TextInfoForPackaging(secondID, textInput, fontID, colorID, alignment);
                    packagingInfoFromUser.addValue(secondID, textInfoForPackaging);
                }
            } else {
                // Anything other than a text input in the column is reported with a printed stack
                // trace and otherwise ignored; nothing is thrown.
                new RuntimeException("tipo Component inatteso " + comps[i]).printStackTrace();
            }
        }

        if (jpLogoOrNomeFotografo1.isVisible()) {
            // The logo panel writes its own entries into the same object and may throw on its own
            // validation when throwException is true.
            jpLogoOrNomeFotografo1.getLogoFotografoSceltoToPackagingInfoFromUser(packagingInfoFromUser, throwException);
        }
        // Reads as visible && (!includeOnlyTextAndLogo || includeExtraColore). Example:
        // includeOnlyTextAndLogo true with includeExtraColore true still collects the colour,
        // while the fabric and transparency sections below are skipped.
        if (jpColoriSfondo.isVisible() && !includeOnlyTextAndLogo || (jpColoriSfondo.isVisible() && includeExtraColore)) {
            ColorePerTemplate coloreSfondoPackaging = getSelectedColorPerSfondoPackaging();
            // With throwException false, a missing colour adds nothing and no error is raised.
            if (coloreSfondoPackaging == null) {
                if (throwException) {
                    if (isForMDF) {
                        throw new C_Exception("Selezionare " + lbColoreFondoOrForme.getText());
                    } else {
                        throw new C_Exception("Selezionare un Colore per lo sfondo");
                    }
                }
            } else {
                // The raw Color is stored under the same key that setPackagingInfoFromUser checks
                // for, and the full template colour is kept separately so its id can be restored
                // later.
                packagingInfoFromUser.addValue("BACKGROUND_COLOR", coloreSfondoPackaging.getColore());
                packagingInfoFromUser.setColorePerTemplatePerSfondo(coloreSfondoPackaging);
            }
        }
        // Collected only while the fabric panel is visible; an empty selection throws only when
        // throwException is true.
        if (jpTessutoDorsoRetroCopertina.isVisible() && !includeOnlyTextAndLogo) {
            TessutoDorsoRetroCopertina tessutoDorsoRetroCopertina = getSelectedTessutoDorsoRetroCopertina();
            if (tessutoDorsoRetroCopertina == null) {
                if (throwException) {
                    throw new C_Exception("Selezionare un tessuto");
                }
            } else {
                packagingInfoFromUser.setTessutoDorsoRetroCopertina(tessutoDorsoRetroCopertina);
            }
        }
        if (jpOpzioneTrasparenza.isVisible() && !includeOnlyTextAndLogo) {
            // The error is raised only when neither radio is selected and throwException is true;
            // otherwise the SI state alone decides the stored flag.
            if (!jrOpzioneTrasparenzaSI.isSelected() && !jrOpzioneTrasparenzaNO.isSelected() && throwException) {
                throw new C_Exception("Indicare una scelta per l'opzione trasparenza.");
            }
            boolean withTrasparenza = jrOpzioneTrasparenzaSI.isSelected();
            packagingInfoFromUser.setWithTrasparenza(withTrasparenza);
        }

        return packagingInfoFromUser;
    }

    /**
     * Returns the first input whose id matches ignoring case, searching the main column before the
     * photographer-name area; null when neither has a match.
     */
    private JpInputTextAdvanced getJpInputTextAdvancedForId(String ID) {
        JpInputTextAdvanced result = null;
        Component[] comps;
        JpInputTextAdvanced jpInputTextAdvanced;

        comps = jpForInputTextAdvanced.getComponents();
        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i] instanceof JpInputTextAdvanced) {
                jpInputTextAdvanced = (JpInputTextAdvanced) comps[i];
                if (jpInputTextAdvanced.getID().equalsIgnoreCase(ID)) {
                    result = jpInputTextAdvanced;
                    break;
                }
            }
        }

        //se non trovato, cerca tra gli input testo per il nome del fotografo
        if (result == null) {
            comps = jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.getComponents();
            JpInputTextAdvanced jpInputTextForNomeFotografo;

            for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof JpInputTextAdvanced) {
                    jpInputTextForNomeFotografo = (JpInputTextAdvanced) comps[i];
                    if (jpInputTextForNomeFotografo.getID().equalsIgnoreCase(ID)) {
                        result = jpInputTextForNomeFotografo;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Despite the name it runs in every mode: a real colour with a positive ID fills the swatch,
     * anything else, including null, makes it transparent.
     */
    private void setColorePerAnteprimaFormaForMDF(ColorePerTemplate colorePerSfondoPackaging) {
        if (colorePerSfondoPackaging != null && colorePerSfondoPackaging.getID() > 0) {

            jpAnteprimaColoreForma.setOpaque(true);
            Color currColor = colorePerSfondoPackaging.getColore();
            jpAnteprimaColoreForma.setBackground(currColor);
        } else {
            jpAnteprimaColoreForma.setOpaque(false);
        }

        jpColoriSfondoInternal.revalidate();
        jpColoriSfondoInternal.repaint();

    }

    /**
     * Selects the first entry whose Color equals the carried colour and has a positive ID, then
     * runs the combo handler directly so fabrics and text backgrounds follow, and finally locks
     * the combo when the lock flag is on. No match leaves the combo untouched apart from its
     * enabled state.
     */
    private void setColoreFondoFromPreviousStep(boolean editable) {
        Color c = getColorFondoPreviousStep();
        jComboBoxColoriSfondo.setEnabled(editable);
        for (int i = 0; i < jComboBoxColoriSfondo.getItemCount(); i++) {
            if (jComboBoxColoriSfondo.getItemAt(i) instanceof ColorePerTemplate) {
                ColorePerTemplate currColoreTempl = jComboBoxColoriSfondo.getItemAt(i);
                if (currColoreTempl.getColore().equals(c) && currColoreTempl.getID() > 0) {
                    setSelectedColorPerSfondoPackaging(currColoreTempl.getID(), editable);
                    jComboBoxColoriSfondoActionPerformed(null);
                    if (isDiasableModificaColoreFondo()) {
                        jComboBoxColoriSfondo.setEnabled(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Applies the colour to every input in both the main column and the photographer-name area, so
     * the texts preview on the chosen background.
     */
    private void applicaColoreSfondoPerTesti(Color c) {
        Component[] comps = jpForInputTextAdvanced.getComponents();
        JpInputTextAdvanced jpInputTextAdvanced;

        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i] instanceof JpInputTextAdvanced) {
                jpInputTextAdvanced = (JpInputTextAdvanced) comps[i];

                jpInputTextAdvanced.setBackgroundForText(c);

            }
        }

        comps = jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.getComponents();
        JpInputTextAdvanced jpInputTextForNomeFotografo;

        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JpInputTextAdvanced) {
                jpInputTextForNomeFotografo = (JpInputTextAdvanced) comps[i];
                jpInputTextForNomeFotografo.setBackgroundForText(c);
            }
        }

    }

    /**
     * Returns true only when collection succeeds and yields no non-empty text and no custom logo
     * entry. Collection uses throwException true with text and logo only, so any validation error
     * makes the result false. An empty form with no inputs returns true.
     */
    public boolean isAllComponentsDisabled() {
        boolean result = true;
        PackagingInfoFromUser packagingInfoFromUser;
        try {
            packagingInfoFromUser = getPackagingInfoFromUser(true, true);
            Enumeration<String> keys = packagingInfoFromUser.getKeys();
            String currKey;
            while (keys.hasMoreElements()) {
                currKey = keys.nextElement();
                Object currValue = packagingInfoFromUser.getValue(currKey);
                if (currValue instanceof TextInfoForPackaging) {
                    TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging) currValue;
                    String strTextInforForPackaging = textInfoForPackaging.getTesto();
                    if (!(strTextInforForPackaging.isEmpty())) {
                        result = false;
                        break;
                    }
                }
                //un logo scelto dall'utente conta come componente abilitato
                if (currKey.equalsIgnoreCase("CUSTOM_LOGO_RELATIVE_FILE_PATH")) {
                    result = false;
                    break;
                }
            }
        } catch (C_Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Forwards first, then re-evaluates the label inputs so the logo panel follows the new
     * disabled state.
     */
    @Override
    public void disabilitaChanged(JPanel caller) {
        if (listenerForInputTextAdvancedExternal != null) {
            listenerForInputTextAdvancedExternal.disabilitaChanged(caller);
        }
        resetFieldForEtichette();
        if (isForDoubleMDF()) {
        }
    }

    public boolean isForDoubleMDF() {
        return forDoubleMDF;
    }

    /**
     * Stored only; within this class the flag is read solely by the handler above.
     */
    public void setForDoubleMDF(boolean ForDoubleMDF) {
        this.forDoubleMDF = ForDoubleMDF;
    }

    public boolean isDiasableModificaColoreFondo() {
        return diasableModificaColoreFondo;
    }

    /**
     * Must be set to true before setColorFondoPreviousStep is called, otherwise the carried colour
     * is discarded.
     */
    public void setdiasableModificaColoreFondo(boolean diasableModificaColoreFondo) {
        this.diasableModificaColoreFondo = diasableModificaColoreFondo;
    }

    public Color getColorFondoPreviousStep() {
        return colorFondoPreviousStep;
    }

    /**
     * The colour is stored and applied only when the lock flag is on and editable is true; in
     * every other case the stored colour is cleared to null.
     */
    public void setColorFondoPreviousStep(Color colorFondoPreviousStep, boolean editable) {
        if (isDiasableModificaColoreFondo() && editable) {
            this.colorFondoPreviousStep = colorFondoPreviousStep;
            setColoreFondoFromPreviousStep(editable);
        } else {
            this.colorFondoPreviousStep = null;
        }

    }

    /**
     * Replaces any previous external listener; passing null stops forwarding.
     */
    public void setListenerForInputTextAdvancedExternal(ListenerForInputTextAdvanced listenerForInputTextAdvancedExternal) {
        this.listenerForInputTextAdvancedExternal = listenerForInputTextAdvancedExternal;
    }

    /**
     * Scans the text inputs whose id contains "etichetta", ignoring case. The first disabled one
     * re-enables the logo panel and ends the scan; an enabled one locks the logo panel in text
     * mode and hides its text area, and the scan continues. Example: an enabled label input
     * followed by a disabled one ends with the logo panel re-enabled. With no label inputs the
     * logo panel is left as it is.
     */
    public void resetFieldForEtichette() {
        Component[] comps = jpForInputTextAdvanced.getComponents();
        JpInputTextAdvanced jpInputTextAdvanced;
        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i] instanceof JpInputTextAdvanced) {
                jpInputTextAdvanced = (JpInputTextAdvanced) comps[i];
                String ID = jpInputTextAdvanced.getID();
                if (ID.toLowerCase().contains("etichetta")) {
                    if (jpInputTextAdvanced.isDisabled()) {
                        jpLogoOrNomeFotografo1.setVisible(true);
                        jpLogoOrNomeFotografo1.jcheckDisabilita.setSelected(false);
                        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setSelected(false);
                        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setEnabled(true);
                        jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.setVisible(true);
                        jpLogoOrNomeFotografo1.setEnabled(true);
                        return;
                    } else {
                        // The label input's disable checkbox is relabelled, so disabling the label
                        // text switches the user over to the logo.
                        jpInputTextAdvanced.setLabelCheckDisabilita("usa logo");
                        jpLogoOrNomeFotografo1.setVisible(true);
                        jpLogoOrNomeFotografo1.jcheckDisabilita.setSelected(true);
                        jpLogoOrNomeFotografo1.jcheckDisabilita.setEnabled(false);
                        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setSelected(true);
                        jpLogoOrNomeFotografo1.jCheckBoxUsaTestoAlPostoDelLogo.setEnabled(false);
                        jpLogoOrNomeFotografo1.jpLogoOrNomeFotografoText.setVisible(false);
                        jpLogoOrNomeFotografo1.setEnabled(false);

                    }
                }
            }
        }

    }

    /**
     * Forwarded only; this panel keeps no state of its own that depends on field status.
     */
    @Override
    public void fieldStatusChanged() {
        if (listenerForInputTextAdvancedExternal != null) {
            listenerForInputTextAdvancedExternal.fieldStatusChanged();
        }
    }

    /**
     * Widget fields created in initComponents; the custom layouts place children in the order they
     * were added there.
     */
    private javax.swing.ButtonGroup buttonGroupOpzioneTrasparenza;
    private javax.swing.JComboBox<ColorePerTemplate> jComboBoxColoriSfondo;
    private javax.swing.JComboBox<TessutoDorsoRetroCopertina> jComboBoxTessutoDorso_RetroCopertina;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JButton jbInfoOpzioniTrasparenza;
    private javax.swing.JPanel jpAnteprimaColoreForma;
    private javax.swing.JPanel jpColoriSfondo;
    private javax.swing.JPanel jpColoriSfondoInternal;
    private javax.swing.JPanel jpEmpty20PX1;
    private javax.swing.JPanel jpEmpty20PX2;
    private javax.swing.JPanel jpEmpty20PX3;
    private javax.swing.JPanel jpEmpty4;
    private javax.swing.JPanel jpEmpty5PX;
    private javax.swing.JPanel jpEmpty5PX1;
    private javax.swing.JPanel jpEmpty5PX2;
    private javax.swing.JPanel jpEmpty5PX3;
    private javax.swing.JPanel jpEmpty5PX4;
    private javax.swing.JPanel jpEmpty5PX5;
    private javax.swing.JPanel jpEmpty6;
    private javax.swing.JPanel jpEmpty7;
    private javax.swing.JPanel jpEmpty8;
    private javax.swing.JPanel jpForInputTextAdvanced;
    private javax.swing.JPanel jpIntestazioneColoriSfondo;
    private javax.swing.JPanel jpIntestazioneOpzioneTrasparenza;
    private javax.swing.JPanel jpIntestazioneTessutoDorsoRetroCopertina;
    private valsavo.geniusweb.packaging.JpLogoOrNomeFotografo jpLogoOrNomeFotografo1;
    private javax.swing.JPanel jpOpzioneTrasparenza;
    private javax.swing.JPanel jpOpzioneTrasparenzaInternal;
    private javax.swing.JPanel jpRight;
    private javax.swing.JPanel jpTessutoDorsoRetroCopertina;
    private javax.swing.JPanel jpTessutoDorsoRetroCopertinaInternal;
    private javax.swing.JRadioButton jrOpzioneTrasparenzaNO;
    private javax.swing.JRadioButton jrOpzioneTrasparenzaSI;
    private javax.swing.JLabel lbColoreFondoOrForme;
    private javax.swing.JLabel lbSfondoPerColoriSfondo;
    private javax.swing.JLabel lbSfondoPerColoriSfondo2;
    private javax.swing.JLabel lbSfondoPerTessutoDorsoRetroCopertina;
}
