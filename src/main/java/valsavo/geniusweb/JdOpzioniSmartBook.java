/*
 * Modal dialog that collects the options of a smart-book order: format, sheet count, deadline and
 * no-correction flags, optional offset magazines, case colour, a logo or photographer text,
 * questionnaire texts and an optional mp3 track. The constructor fills the choices from
 * OpzioniGeniusStatic and SmartBook and sets what is visible from the OrderInfoGui site flags.
 * initialize must run before the modal dialog is shown; it reloads a stored OpzioniGenius and
 * locks most fields. Nearly every control change goes through calcolaTotalePerPreventivo, which
 * builds a fresh OpzioniGenius, prices it and refreshes the quote panel, while key presses update
 * the case preview directly. On OK the same method produces the final options and
 * componiHtKeyWords builds the keyword table; callers read both through the getters after the
 * dialog closes, and Annulla leaves getOpzioniGenius null.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.Document;

import valsavo.awts.JTextFieldLimit;
import valsavo.awts.JdInputFromXml;
import valsavo.awts.JdMostraTesto;
import valsavo.commonsapp.geniusweb.ColorePerValigiaSmartBook;
import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.Evento;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;

public class JdOpzioniSmartBook extends javax.swing.JDialog {
    /**
     * Two bundles: texts shared with the other genius option dialogs come from JdOpzioniGenius,
     * and texts for this dialog come from JdOpzioniSmartBook. initComponents reads keys from both,
     * so a missing key raises MissingResourceException while the dialog is being built.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    private ResourceBundle jdOpzioniSmartBookResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniSmartBook");
    /**
     * Context from the constructor: the menu product gives the group id, genius type, name and
     * feature flags; orderInfoGui supplies the parent frame, site flags, FileProdotti and currency
     * data used for pricing.
     */
    ProdottoForMenu prodottoForMenu;
    OrderInfoGui orderInfoGui;
    /**
     * Result of the dialog: OK sets it to the options built by calcolaTotalePerPreventivo, Annulla
     * sets it to null, and getOpzioniGenius returns it.
     */
    OpzioniGenius opzioniGenius;
    /**
     * Order being edited, set by initialize. While it is non-null, every recomputation copies its
     * page indexes, template name and deadline, and OK skips the confirmation for empty
     * questionnaire fields.
     */
    OpzioniGenius opzioniGeniusToLoad;
    /**
     * Filled only by componiHtKeyWords when OK is pressed with a valid event; it stays null
     * otherwise.
     */
    Hashtable<String, String> htKeywordsPerCreazioneProdotto;
    /**
     * idProdotto goes into every OpzioniGenius and into the price calculation; idEvento selects
     * the event whose keywords componiHtKeyWords fills.
     */
    Integer idProdotto, idEvento;
    /**
     * True while initialize pushes stored values into the widgets, so the handlers that test it
     * (autocomposition boxes, sample info popup) stay quiet; calcolaTotalePerPreventivo does not
     * test it.
     */
    boolean eventsDisabled = false;

    /**
     * Quote structure built by the last recomputation for a new order. It is assigned only when no
     * stored structure was loaded, so after initialize with a non-null stored structure
     * getStructurePreventivoProdottiAccoppiatiToSave returns null.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    /**
     * Stored quote passed to initialize; when set, every recomputation shows it unchanged instead
     * of building new rows.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

    /** Creates new form JdOpzioniSmartBook */
    public JdOpzioniSmartBook(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, Integer idProdotto, Integer idEvento) {
        // Modal dialog owned by the order GUI's parent frame, so setVisible(true) blocks the
        // caller until OK or Annulla disposes it.
        super(orderInfoGui.getParentFrame(), true);
        this.prodottoForMenu = prodottoForMenu;
        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        this.idEvento = idEvento;
        // initComponents must run first, since every widget used below is created there.
        initComponents();
        if (orderInfoGui != null) {
            jpAnteprimaValigiaSmart1.setApplicationPath(orderInfoGui.getApplicationPath());
        }

        // Replaces the NOME_PRODOTTO placeholder title of the outer titled border with the product
        // name.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);

        boolean sceltaMp3ForMagiciBookEnabled = prodottoForMenu.isSceltaMp3ForMagiciBookEnabled(orderInfoGui);
        // The mp3 panel is shown only for products that allow a track; initialize makes it visible
        // anyway when a stored track path exists.
        if (sceltaMp3ForMagiciBookEnabled) {
            jpMp3ForMagiciBook.setVisible(true);
        } else {
            jpMp3ForMagiciBook.setVisible(false);
        }

        //riempo la lista con i formati
        ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(prodottoForMenu.getGeniusType());
        jComboFormati.removeAllItems();
        //aggiungo un elemento vuoto "iniziale"
        jComboFormati.addItem(FormatoBookGenius.getEmptyElement());
        for (int i = 0; i < listaFormatiGenius.size(); i++) {
            FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
            jComboFormati.addItem(currFormatoBookGenius);
        }
        //scelgo direttamente il formato, visto che ne e' disponile solo uno
        if (listaFormatiGenius.size() == 1) {
            // Index 1 is the single real format because index 0 holds the empty element; with two
            // or more formats the user has to choose.
            jComboFormati.setSelectedIndex(1);
        }

        int numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
        // The value starts at the minimum and moves in steps of 1; the editor's text field is made
        // read-only below, so only the arrows change it and it stays between MIN and MAX.
        jsNumFogli.setModel(new SpinnerNumberModel(numMinimoFogli, numMinimoFogli, numMaxFogli, 1));
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

        // Removes the designer's sample button from the panel and adds one radio button per
        // SmartBook colour; with a null or empty list the panel stays empty and no colour can be
        // picked.
        jpColoriSfondo.removeAll();
        // The null check is part of the loop condition, so a null list simply skips the loop.
        for (int i = 0; SmartBook.listaColoriPerValigia != null && i < SmartBook.listaColoriPerValigia.size(); i++) {
            addColorePerSfondoValigia(SmartBook.listaColoriPerValigia.get(i));
        }

        //setto la lunghezza massima possibile per i campi di testo presenti nella JpQuestionario
        setMaxLunghezzaPerJTextField(jTxtFotografo, SmartBook.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK);
        setMaxLunghezzaPerJTextField(jTxtNomeFesteggiato, SmartBook.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK);
        setMaxLunghezzaPerJTextField(jTxtSitoWeb, SmartBook.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK);
        setMaxLunghezzaPerJTextField(jTxtTestoLibero, SmartBook.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK);

        //calcolo la visibilita' del messaggio per eventuali promozioni
        boolean isSitoOrderBookForEuropa = false;
        // Example: a European site in order-book mode shows both the promotion panel and the
        // shipping label; a product with only the promotion flag shows the panel but hides the
        // shipping label.
        isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        boolean isConPromozioneOrderPhoto = prodottoForMenu != null && prodottoForMenu.isMessagePerPromozioneVisible();
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        //il messaggio per le spese di spedizione
        lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);

        //scelta del tassativo.
        if (!orderInfoGui.isSitoForNostriClienti() || !prodottoForMenu.isTassativoEnabled()) {
            // Hidden unless the site is for own customers and the product enables it; a hidden box
            // keeps its selected state, which calcolaTotalePerPreventivo still reads.
            jCheckBoxTassativo.setVisible(false);
        }

        //opzione per il campionario con fogli interni
        if (!orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile()) {
            // When the option is unavailable the panel is hidden, and calcolaTotalePerPreventivo
            // then ignores the checkbox because it tests the panel's visibility.
            jpCampionarioConFogliInterni.setVisible(false);
        }

        // The logo box starts unticked, so this shows the photographer field, hides the logo
        // chooser and sends the current, empty photographer text to the preview.
        jCheckWithLogoActionPerformed(null);

        // Starts the quote empty; the recomputation below fills it only when a format is already
        // selected, which happens when exactly one format exists.
        jpPreventivoProdottiAccoppiati1.cleanValues();


        setCursors();

        calcolaTotalePerPreventivo();
        // Fixed size applied after the pack() in initComponents, so it overrides the packed size;
        // the dialog is then centred on the parent frame.
        setSize(1024, 820);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * Stays true for a new order, enabling every check in OK; initialize may set it false, which
     * skips the colour, offset, logo and mp3 checks.
     */
    boolean editable = true;
    /**
     * Last logo read without error; shown in the preview in logo mode, null before a file is
     * chosen or after a read failure.
     */
    GenericImage imgLogo;

    /**
     * Switches the dialog to a stored order. Format and sheet count are restored and always
     * locked, as are the logo, the questionnaire fields and, when a colour id is stored, the other
     * colour buttons; deadline, no-correction, offset, sample and stored mp3 controls follow
     * editable. htKeywords must be non-null; a key it lacks gives an empty field. Annulla is
     * hidden and the close button does nothing, so OK is the only way out. The final recomputation
     * prices the restored state and shows the stored quote structure when one is given.
     */
    public void initialize(OpzioniGenius _opzioniGeniusToLoad, boolean editable, StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad, Hashtable<String, String> htKeywords) {
        // Set first so that any handler which checks it stays quiet while stored values are pushed
        // in; it is cleared just before the final recomputation.
        this.eventsDisabled = true;
        this.opzioniGeniusToLoad = _opzioniGeniusToLoad;
        this.editable = editable;

        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;

        jbAnnulla.setVisible(false);
        FormatoBookGenius formatoBookGenius = _opzioniGeniusToLoad.getFormatoBookGenius();

        // setSelectedItem matches by equality; if the stored format equals no combo item the
        // selection stays on the empty element.
        jComboFormati.setSelectedItem(formatoBookGenius);
        jComboFormati.setEnabled(false);

        // When the value changes, setValue fires the spinner's change listener and prices a
        // half-restored state; the recomputation at the end supersedes it.
        jsNumFogli.setValue(_opzioniGeniusToLoad.getNumFogli());
        jsNumFogli.setEnabled(false);

        // A stored offset order selects SI, otherwise NO is selected, so OK's check for an offset
        // answer always passes after loading.
        OrdineMiniBookOffset ordineMiniBookOffset = opzioniGeniusToLoad.getOrdineMiniBookOffset();
        if (ordineMiniBookOffset != null) {
            jrRivisteOffsetSI.setSelected(true);
        } else {
            jrRivisteOffsetNO.setSelected(true);
        }
        jrRivisteOffsetSI.setEnabled(editable);
        jrRivisteOffsetNO.setEnabled(editable);

        //path della colonna sonora per il magici book
        String pathMp3 = _opzioniGeniusToLoad.getPathMp3ForMagiciBook();
        // The panel is forced visible for a stored track even when the product flag hid it in the
        // constructor; with no stored path the chooser keeps its default enabled state.
        if (pathMp3 != null && pathMp3.length() > 0) {
            jpMp3ForMagiciBook.setVisible(true);
            txtPathMp3ForMagiciBook.setText(pathMp3);
            jbChooseMp3ForMagiciBook.setEnabled(editable);
        }

        // Either stored deadline shows as this one box. On save, calcolaTotalePerPreventivo writes
        // the stored deadline back, or the 48-hour one for a box ticked here.
        jCheckBoxTassativo.setSelected(_opzioniGeniusToLoad.isTassativo24Ore() || _opzioniGeniusToLoad.isTassativo48Ore());
        jCheckBoxTassativo.setEnabled(editable);
        jCheckBoxSenzaCorrezione.setSelected(_opzioniGeniusToLoad.isSenzaCorrezione());
        jCheckBoxSenzaCorrezione.setEnabled(editable);

        //1)il colore dell'anteprima della valigia
        Integer idColoreValigiaSmartBook = _opzioniGeniusToLoad.getIdColoreValigiaSmartBook();
        // A stored colour disables every other colour button and paints the preview in that
        // colour; an id with no matching button leaves none selected, as
        // setSelectedColorPerValigia explains.
        if (idColoreValigiaSmartBook != null) {
            setSelectedColorPerValigia(idColoreValigiaSmartBook, true);
            ColorePerValigiaSmartBook colorePerValigiaSmartBook = SmartBook.getColorePerValigiaFromID(idColoreValigiaSmartBook);
            if (colorePerValigiaSmartBook != null) {
                jpAnteprimaValigiaSmart1.setBackGroundColor(colorePerValigiaSmartBook.getColor());
            }
        }

        //2)eventuale logo al posto del fotografo
        jTxtLogoPath.setEnabled(false);
        String pathLogo = _opzioniGeniusToLoad.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
        if (pathLogo != null) {
            jTxtLogoPath.setText(pathLogo);
            // Ticking the box and calling its handler switches the panels to logo mode before
            // filePerLogoScelto reads the image from disk again; if the file can no longer be read
            // the path field is cleared and an error is shown.
            jCheckWithLogo.setSelected(true);
            jCheckWithLogoActionPerformed(null);
            filePerLogoScelto(new File(pathLogo));
        }
        // The logo choice stays locked after loading whatever editable says.
        jCheckWithLogo.setEnabled(false);
        jbScegliLogo.setEnabled(false);

        //3)eventuale opzione per il campionario con fogli interni
        if (_opzioniGeniusToLoad.isWithScontoCampionarioPerFogliInterni()) {
            // Only ticks the box: unlike a click it neither reprices nor opens the info popup, and
            // the final recomputation picks the discount up.
            jCheckBoxCampionarioConFogliInterni.setSelected(true);
        }
        jCheckBoxCampionarioConFogliInterni.setEnabled(editable);

        //4)i campi del questionario...in questo modo tutti questi campi
        //vengono sovrascritti con i campi di quando avevi memorizzato
        jTxtNomeFesteggiato.setEnabled(false);
        // Stored questionnaire texts go to the fields and to the preview as saved, without passing
        // through StringUtilities.settaInizialiMaiuscole as the key handlers do.
        String nomeFesteggiato = htKeywords.get("camponome");
        jTxtNomeFesteggiato.setText(nomeFesteggiato);
        jpAnteprimaValigiaSmart1.setNomeFesteggiato(nomeFesteggiato);

        jTxtFotografo.setEnabled(false);
        String fotografo = htKeywords.get("campofotografo");
        jTxtFotografo.setText(fotografo);
        jpAnteprimaValigiaSmart1.setFotografo(fotografo);

        jTxtSitoWeb.setEnabled(false);
        String sitoWeb = htKeywords.get("camposito");
        jTxtSitoWeb.setText(sitoWeb);
        jpAnteprimaValigiaSmart1.setSitoWeb(sitoWeb);

        jTxtTestoLibero.setEnabled(false);
        String testoLibero = htKeywords.get("campotestolibero");
        jTxtTestoLibero.setText(testoLibero);
        jpAnteprimaValigiaSmart1.setTestoLibero(testoLibero);

        // Autocomposition is not offered for a stored order; both boxes keep their state, which
        // every recomputation still reads.
        jpAutocomposizione.setVisible(false);

        // Events are re-enabled before the last recomputation; its returned options are discarded,
        // the call only refreshes the quote panel.
        this.eventsDisabled = false;
        calcolaTotalePerPreventivo();
    }

    /**
     * Gives the field a JTextFieldLimit document capped at maxLunghezzaPerTesto, changing the
     * limit in place when the field already has one; the constructor calls it before any text is
     * set.
     */
    private void setMaxLunghezzaPerJTextField(JTextField currentJTextField, int maxLunghezzaPerTesto) {
        Document currDoc = currentJTextField.getDocument();
        JTextFieldLimit currDocTextFieldLimit;
        if (currDoc != null && currDoc instanceof JTextFieldLimit) {
            currDocTextFieldLimit = (JTextFieldLimit) currDoc;
            currDocTextFieldLimit.setLimit(maxLunghezzaPerTesto);
        } else {
            currDocTextFieldLimit = new JTextFieldLimit(maxLunghezzaPerTesto);
        }
        // Also runs in the in-place case, where it installs the same document again.
        currentJTextField.setDocument(currDocTextFieldLimit);
    }

    /**
     * Creates one colour choice. The button's name holds the colour id as text, which
     * getSelectedColorPerValigia parses back and setSelectedColorPerValigia compares, and its
     * background shows the colour. Joining the group keeps at most one colour selected, and a
     * click runs the same handler as the designer's sample button.
     */
    private void addColorePerSfondoValigia(ColorePerValigiaSmartBook colorePerValigiaSmartBook) {
        JRadioButton jrColorValigia = new JRadioButton();
        jrColorValigia.setOpaque(true);
        jrColorValigia.setName("" + colorePerValigiaSmartBook.getId());
        jrColorValigia.setBackground(colorePerValigiaSmartBook.getColor());
        jrColorValigia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jrColorValigia.setPreferredSize(new Dimension(40, 40));

        buttonGroupColoriPerSfondo.add(jrColorValigia);

        SystemUtils.setHandCursorMouse(jrColorValigia);
        jrColorValigia.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrColorValigia_1ActionPerformed(evt);
            }
        });

        jpColoriSfondo.add(jrColorValigia);
    }

    /**
     * Hand cursor for the main clickable controls; the colour buttons get theirs in
     * addColorePerSfondoValigia and a few generated buttons set it directly.
     */
    private void setCursors() {
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);

        SystemUtils.setHandCursorMouse(jComboFormati);
        SystemUtils.setHandCursorMouse(jsNumFogli);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizioneAdattata);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizione);
        SystemUtils.setHandCursorMouse(jCheckBoxSenzaCorrezione);
        SystemUtils.setHandCursorMouse(jCheckBoxTassativo);

        SystemUtils.setHandCursorMouse(jbScegliLogo);
        SystemUtils.setHandCursorMouse(jCheckWithLogo);
        //anche i jradiobutton delle riviste offset hanno il cursore a mano
        SystemUtils.setHandCursorMouse(jrRivisteOffsetNO);
        SystemUtils.setHandCursorMouse(jrRivisteOffsetSI);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupColoriPerSfondo = new javax.swing.ButtonGroup();
        buttonGroupRivisteOffset = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpTop = new javax.swing.JPanel();
        jpTopLeft = new javax.swing.JPanel();
        jpFormati = new javax.swing.JPanel();
        lbFormato = new javax.swing.JLabel();
        jComboFormati = new javax.swing.JComboBox();
        jpNumFogli = new javax.swing.JPanel();
        lblNumFogli = new javax.swing.JLabel();
        jsNumFogli = new javax.swing.JSpinner();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpOpzioniFisse = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jpOpzioniOffset = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lbRivisteOffset = new javax.swing.JLabel();
        lbFormatoRivisteOffset = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jrRivisteOffsetSI = new javax.swing.JRadioButton();
        jrRivisteOffsetNO = new javax.swing.JRadioButton();
        jpColoriSfondo = new javax.swing.JPanel();
        jrColorValigia_1 = new javax.swing.JRadioButton();
        jpTopRight = new javax.swing.JPanel();
        jpQuestionario = new javax.swing.JPanel();
        jpLogo = new javax.swing.JPanel();
        jCheckWithLogo = new javax.swing.JCheckBox();
        jpLogoInternal = new javax.swing.JPanel();
        jTxtLogoPath = new javax.swing.JTextField();
        jbScegliLogo = new javax.swing.JButton();
        jpQuestionarioInternal = new javax.swing.JPanel();
        jpQuestionarioFotografo = new javax.swing.JPanel();
        lbFotografo = new javax.swing.JLabel();
        jTxtFotografo = new javax.swing.JTextField();
        jpQuestionarioNome = new javax.swing.JPanel();
        lbNomeFesteggiato = new javax.swing.JLabel();
        jTxtNomeFesteggiato = new javax.swing.JTextField();
        jpQuestionarioTestoLibero = new javax.swing.JPanel();
        lbTestoLibero = new javax.swing.JLabel();
        jTxtTestoLibero = new javax.swing.JTextField();
        jpQuestionarioSitoWeb = new javax.swing.JPanel();
        lbSitoWeb = new javax.swing.JLabel();
        jTxtSitoWeb = new javax.swing.JTextField();
        jpMp3ForMagiciBook = new javax.swing.JPanel();
        txtPathMp3ForMagiciBook = new javax.swing.JTextField();
        jbChooseMp3ForMagiciBook = new javax.swing.JButton();
        lbMp3ForMagiciBook = new javax.swing.JLabel();
        jpOpzioniValigia = new javax.swing.JPanel();
        jpContenitoreAnteprima = new javax.swing.JPanel();
        jpAnteprimaValigiaSmart1 = new valsavo.geniusweb.JpAnteprimaValigiaSmart();
        jpPreventivoConProdottiAccoppiati = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty1 = new javax.swing.JPanel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozione = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // The window close button does nothing; no window listener is added in this class, so the
        // dialog closes only through OK or Annulla, both of which hide and dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // CardLayout with a single card, jpExt, so the outer panel fills the content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "NOME_PRODOTTO", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 14)));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTop.setMaximumSize(new java.awt.Dimension(420, 420));
        jpTop.setMinimumSize(new java.awt.Dimension(420, 420));
        jpTop.setOpaque(false);
        jpTop.setPreferredSize(new java.awt.Dimension(420, 420));
        jpTop.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpTopLeft.setMaximumSize(new java.awt.Dimension(220, 220));
        jpTopLeft.setMinimumSize(new java.awt.Dimension(220, 220));
        jpTopLeft.setOpaque(false);
        jpTopLeft.setPreferredSize(new java.awt.Dimension(220, 220));
        jpTopLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpFormati.setMaximumSize(new java.awt.Dimension(40, 40));
        jpFormati.setMinimumSize(new java.awt.Dimension(40, 40));
        jpFormati.setOpaque(false);
        jpFormati.setPreferredSize(new java.awt.Dimension(40, 40));
        // A horizontal gap of 9999 leaves no room for two components in one row, so FlowLayout
        // places the label and the combo on separate centred rows.
        jpFormati.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9999, 1));

        lbFormato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbFormato.setForeground(new java.awt.Color(102, 102, 102));
        lbFormato.setText(jdOpzioniGeniusResources.getString("FORMATO"));
        jpFormati.add(lbFormato);

        jComboFormati.setPreferredSize(new java.awt.Dimension(90, 20));
        jpFormati.add(jComboFormati);

        jpTopLeft.add(jpFormati);

        jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(40, 40));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(40, 40));
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(40, 40));
        jpNumFogli.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9999, 1));

        lblNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI"));
        jpNumFogli.add(lblNumFogli);

        jsNumFogli.setFont(new java.awt.Font("Trebuchet MS 14", Font.PLAIN, 12));
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        // Every spinner change, programmatic setValue included, reprices the quote.
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        jpTopLeft.add(jpNumFogli);

        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(35, 35));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(20, 20));
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(35, 35));
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxCampionarioConFogliInterni.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxCampionarioConFogliInterni.setText(jdOpzioniGeniusResources.getString("CAMPIONARIO_CON_FOGLI_INTERNI"));
        jCheckBoxCampionarioConFogliInterni.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10));
        jbInfoCampionario.setText(jdOpzioniGeniusResources.getString("INFO"));
        jbInfoCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setPreferredSize(new java.awt.Dimension(40, 15));
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);

        jpTopLeft.add(jpCampionarioConFogliInterni);

        jpOpzioniFisse.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniFisse.setMaximumSize(new java.awt.Dimension(60, 60));
        jpOpzioniFisse.setMinimumSize(new java.awt.Dimension(60, 60));
        jpOpzioniFisse.setOpaque(false);
        jpOpzioniFisse.setPreferredSize(new java.awt.Dimension(60, 60));
        jpOpzioniFisse.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbEmpty.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty.setPreferredSize(new java.awt.Dimension(10, 10));
        jpOpzioniFisse.add(lbEmpty);

        jCheckBoxTassativo.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(jdOpzioniGeniusResources.getString("TASSATIVO_48_ORE"));
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setOpaque(false);
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxTassativo);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE"));
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxSenzaCorrezione);

        jpTopLeft.add(jpOpzioniFisse);

        jpOpzioniOffset.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniOffset.setMaximumSize(new java.awt.Dimension(65, 65));
        jpOpzioniOffset.setMinimumSize(new java.awt.Dimension(65, 65));
        jpOpzioniOffset.setOpaque(false);
        jpOpzioniOffset.setPreferredSize(new java.awt.Dimension(65, 65));
        jpOpzioniOffset.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel1.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel1.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(25, 25));

        lbRivisteOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbRivisteOffset.setForeground(new java.awt.Color(102, 102, 102));
        lbRivisteOffset.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbRivisteOffset.text"));	// NOI18N
        jPanel1.add(lbRivisteOffset);

        lbFormatoRivisteOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbFormatoRivisteOffset.setForeground(new java.awt.Color(102, 102, 102));
        // Fixed format text; calcolaTotalePerPreventivo joins it with lbRivisteOffset to describe
        // the magazine row of the quote.
        lbFormatoRivisteOffset.setText("15x20");
        jPanel1.add(lbFormatoRivisteOffset);

        jpOpzioniOffset.add(jPanel1);

        jPanel2.setOpaque(false);

        // Both radio buttons start unselected; OK demands one of them in editable mode, and only
        // SI adds an offset order in calcolaTotalePerPreventivo.
        buttonGroupRivisteOffset.add(jrRivisteOffsetSI);
        jrRivisteOffsetSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrRivisteOffsetSI.setForeground(new java.awt.Color(102, 102, 102));
        jrRivisteOffsetSI.setText(jdOpzioniSmartBookResources.getString("SI"));	// NOI18N
        jrRivisteOffsetSI.setOpaque(false);
        jrRivisteOffsetSI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrRivisteOffsetSIActionPerformed(evt);
            }
        });
        jPanel2.add(jrRivisteOffsetSI);

        buttonGroupRivisteOffset.add(jrRivisteOffsetNO);
        jrRivisteOffsetNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrRivisteOffsetNO.setForeground(new java.awt.Color(102, 102, 102));
        jrRivisteOffsetNO.setText(jdOpzioniSmartBookResources.getString("NO"));	// NOI18N
        jrRivisteOffsetNO.setOpaque(false);
        jrRivisteOffsetNO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrRivisteOffsetNOActionPerformed(evt);
            }
        });
        jPanel2.add(jrRivisteOffsetNO);

        jpOpzioniOffset.add(jPanel2);

        jpTopLeft.add(jpOpzioniOffset);

        jpColoriSfondo.setBorder(javax.swing.BorderFactory.createTitledBorder(null, jdOpzioniSmartBookResources.getString("SCEGLI_UN_COLORE"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 11)));
        jpColoriSfondo.setMaximumSize(new java.awt.Dimension(180, 180));
        jpColoriSfondo.setMinimumSize(new java.awt.Dimension(180, 180));
        jpColoriSfondo.setOpaque(false);
        jpColoriSfondo.setPreferredSize(new java.awt.Dimension(180, 180));
        jpColoriSfondo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Designer sample button: the constructor removes it from jpColoriSfondo, but it stays in
        // buttonGroupColoriPerSfondo without a name, which is why setSelectedColorPerValigia
        // checks for a null name.
        jrColorValigia_1.setBackground(new java.awt.Color(204, 0, 0));
        buttonGroupColoriPerSfondo.add(jrColorValigia_1);
        jrColorValigia_1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jrColorValigia_1.setPreferredSize(new java.awt.Dimension(40, 40));
        jrColorValigia_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrColorValigia_1ActionPerformed(evt);
            }
        });
        jpColoriSfondo.add(jrColorValigia_1);

        jpTopLeft.add(jpColoriSfondo);

        jpTop.add(jpTopLeft);

        jpTopRight.setOpaque(false);
        jpTopRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpQuestionario.setMaximumSize(new java.awt.Dimension(225, 225));
        jpQuestionario.setMinimumSize(new java.awt.Dimension(225, 225));
        jpQuestionario.setOpaque(false);
        jpQuestionario.setPreferredSize(new java.awt.Dimension(225, 225));
        jpQuestionario.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpLogo.setMaximumSize(new java.awt.Dimension(75, 75));
        jpLogo.setMinimumSize(new java.awt.Dimension(75, 75));
        jpLogo.setOpaque(false);
        jpLogo.setPreferredSize(new java.awt.Dimension(75, 75));
        jpLogo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckWithLogo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckWithLogo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckWithLogo.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.jCheckWithLogo.text"));	// NOI18N
        jCheckWithLogo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jCheckWithLogo.setOpaque(false);
        jCheckWithLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckWithLogoActionPerformed(evt);
            }
        });
        jpLogo.add(jCheckWithLogo);

        jpLogoInternal.setOpaque(false);
        jpLogoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Read-only; the path is written only by filePerLogoScelto and by initialize.
        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 8));
        jTxtLogoPath.setPreferredSize(new java.awt.Dimension(150, 20));
        jpLogoInternal.add(jTxtLogoPath);

        jbScegliLogo.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.jbScegliLogo.text"));	// NOI18N
        jbScegliLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jpLogoInternal.add(jbScegliLogo);

        jpLogo.add(jpLogoInternal);

        jpQuestionario.add(jpLogo);

        jpQuestionarioInternal.setMaximumSize(new java.awt.Dimension(180, 180));
        jpQuestionarioInternal.setMinimumSize(new java.awt.Dimension(180, 180));
        jpQuestionarioInternal.setOpaque(false);
        jpQuestionarioInternal.setPreferredSize(new java.awt.Dimension(180, 180));
        jpQuestionarioInternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpQuestionarioFotografo.setMaximumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioFotografo.setMinimumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioFotografo.setOpaque(false);
        jpQuestionarioFotografo.setPreferredSize(new java.awt.Dimension(40, 40));
        // Same wide-gap trick as in the format row: the label and the text field each take their
        // own row.
        jpQuestionarioFotografo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1000, 1));

        lbFotografo.setForeground(new java.awt.Color(102, 102, 102));
        lbFotografo.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbFotografo.text"));	// NOI18N
        jpQuestionarioFotografo.add(lbFotografo);

        jTxtFotografo.setPreferredSize(new java.awt.Dimension(150, 20));
        // The key-released listeners on the four questionnaire fields mirror each field into the
        // case preview as the user types.
        jTxtFotografo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTxtFotografoKeyReleased(evt);
            }
        });
        jpQuestionarioFotografo.add(jTxtFotografo);

        jpQuestionarioInternal.add(jpQuestionarioFotografo);

        jpQuestionarioNome.setMaximumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioNome.setMinimumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioNome.setOpaque(false);
        jpQuestionarioNome.setPreferredSize(new java.awt.Dimension(40, 40));
        jpQuestionarioNome.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1000, 1));

        lbNomeFesteggiato.setForeground(new java.awt.Color(102, 102, 102));
        lbNomeFesteggiato.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbNomeFesteggiato.text"));	// NOI18N
        jpQuestionarioNome.add(lbNomeFesteggiato);

        jTxtNomeFesteggiato.setPreferredSize(new java.awt.Dimension(150, 20));
        jTxtNomeFesteggiato.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTxtNomeFesteggiatoKeyReleased(evt);
            }
        });
        jpQuestionarioNome.add(jTxtNomeFesteggiato);

        jpQuestionarioInternal.add(jpQuestionarioNome);

        jpQuestionarioTestoLibero.setMaximumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioTestoLibero.setMinimumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioTestoLibero.setOpaque(false);
        jpQuestionarioTestoLibero.setPreferredSize(new java.awt.Dimension(40, 40));
        jpQuestionarioTestoLibero.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1000, 1));

        lbTestoLibero.setForeground(new java.awt.Color(102, 102, 102));
        lbTestoLibero.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbTestoLibero.text"));	// NOI18N
        jpQuestionarioTestoLibero.add(lbTestoLibero);

        jTxtTestoLibero.setPreferredSize(new java.awt.Dimension(150, 20));
        jTxtTestoLibero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTxtTestoLiberoKeyReleased(evt);
            }
        });
        jpQuestionarioTestoLibero.add(jTxtTestoLibero);

        jpQuestionarioInternal.add(jpQuestionarioTestoLibero);

        jpQuestionarioSitoWeb.setMaximumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioSitoWeb.setMinimumSize(new java.awt.Dimension(40, 40));
        jpQuestionarioSitoWeb.setOpaque(false);
        jpQuestionarioSitoWeb.setPreferredSize(new java.awt.Dimension(40, 40));
        jpQuestionarioSitoWeb.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1000, 1));

        lbSitoWeb.setForeground(new java.awt.Color(102, 102, 102));
        lbSitoWeb.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbSitoWeb.text"));	// NOI18N
        jpQuestionarioSitoWeb.add(lbSitoWeb);

        jTxtSitoWeb.setPreferredSize(new java.awt.Dimension(150, 20));
        jTxtSitoWeb.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTxtSitoWebKeyReleased(evt);
            }
        });
        jpQuestionarioSitoWeb.add(jTxtSitoWeb);

        jpQuestionarioInternal.add(jpQuestionarioSitoWeb);

        jpQuestionario.add(jpQuestionarioInternal);

        jpMp3ForMagiciBook.setBackground(new java.awt.Color(204, 204, 255));
        jpMp3ForMagiciBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMp3ForMagiciBook.setMaximumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setMinimumSize(new java.awt.Dimension(40, 40));
        // Null layout: the label, path field and chooser button use the absolute bounds set right
        // after each is added.
        jpMp3ForMagiciBook.setLayout(null);

        // Read-only; the chooser button writes it and clears it when the chooser is cancelled.
        txtPathMp3ForMagiciBook.setEditable(false);
        txtPathMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(150, 20));
        jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);
        txtPathMp3ForMagiciBook.setBounds(2, 16, 170, 20);

        jbChooseMp3ForMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
        jbChooseMp3ForMagiciBook.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
        jbChooseMp3ForMagiciBook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbChooseMp3ForMagiciBook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChooseMp3ForMagiciBookActionPerformed(evt);
            }
        });
        jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
        jbChooseMp3ForMagiciBook.setBounds(190, 2, 35, 35);

        lbMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        lbMp3ForMagiciBook.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbMp3ForMagiciBook.text"));	// NOI18N
        jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);
        lbMp3ForMagiciBook.setBounds(2, 0, 180, 15);

        jpQuestionario.add(jpMp3ForMagiciBook);

        jpTopRight.add(jpQuestionario);

        jpOpzioniValigia.setOpaque(false);
        jpOpzioniValigia.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpContenitoreAnteprima.setOpaque(false);
        jpContenitoreAnteprima.add(jpAnteprimaValigiaSmart1);

        jpOpzioniValigia.add(jpContenitoreAnteprima);

        jpTopRight.add(jpOpzioniValigia);

        jpTop.add(jpTopRight);

        jpExt.add(jpTop);

        jpPreventivoConProdottiAccoppiati.setMaximumSize(new java.awt.Dimension(200, 200));
        jpPreventivoConProdottiAccoppiati.setMinimumSize(new java.awt.Dimension(200, 200));
        jpPreventivoConProdottiAccoppiati.setOpaque(false);
        jpPreventivoConProdottiAccoppiati.setPreferredSize(new java.awt.Dimension(200, 200));
        jpPreventivoConProdottiAccoppiati.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty);

        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO"));
        jpPreventivoConProdottiAccoppiati.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty1.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty1);

        jpExt.add(jpPreventivoConProdottiAccoppiati);

        jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE"));
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI"));
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

        jpExt.add(jpAutocomposizione);

        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMessPromozione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        lbMessPromozione.setForeground(java.awt.Color.red);
        lbMessPromozione.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbMessPromozione.text"));	// NOI18N
        jpMessagePromozione.add(lbMessPromozione);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        lbSpeseSpedizione.setForeground(java.awt.Color.red);
        lbSpeseSpedizione.setText(jdOpzioniSmartBookResources.getString("JdOpzioniSmartBook.lbSpeseSpedizione.text"));	// NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpExt.add(jpMessagePromozione);

        jpInf.setMaximumSize(new java.awt.Dimension(70, 70));
        jpInf.setMinimumSize(new java.awt.Dimension(70, 70));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(70, 70));

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        // Sizes the dialog from the preferred sizes above; the constructor then forces 1024x820.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sheet count changes reprice the quote immediately.
     */
    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumFogliStateChanged
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jsNumFogliStateChanged

    /**
     * Stops at the first failed check with a message: a real format is always required; in
     * editable mode a colour, an offset answer and, with the logo box ticked, a logo path follow.
     * Empty questionnaire fields only raise somethingMissing, which asks for confirmation for a
     * new editable order, and an mp3 path that no longer exists blocks editable mode. Then the
     * final options and keyword table are built and disposing releases the modal caller.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        //COSE DA FARE
        //-verificare che sia stato scelto il formato
        //-verificare che sia stato selezionato il colore della valigia
        //--verificare che sia stata inserita la scelta sulle riviste offset
        //-verificare se sono stati riempiti o meno i campi per l'anteprima
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormati.getSelectedItem();
        // The combo holds only FormatoBookGenius items, the placeholder included, and isEmpty
        // identifies the placeholder.
        if(formatoBookGenius.isEmpty()){
            String mess = jdOpzioniSmartBookResources.getString("SCEGLIERE_IL_FORMATO");
            JOptionPane.showMessageDialog(this, mess);
            return;
        }//if
        //le verifiche successive, sono messe solamente in editable
        ColorePerValigiaSmartBook colorePerValigiaSmartBook = getSelectedColorPerValigia();
        if(editable && colorePerValigiaSmartBook==null){
            String mess = jdOpzioniSmartBookResources.getString("SCEGLIERE_IL_COLORE_PER_LA_VALIGIA");
            JOptionPane.showMessageDialog(this, mess);
            return;
        }
        if(editable && !jrRivisteOffsetSI.isSelected() && !jrRivisteOffsetNO.isSelected()){
            String mess = jdOpzioniSmartBookResources.getString("INDICARE_SE_SI_DESIDERANO_ANCHE_LE_RIVISTE_OFFSET") + "!";
            JOptionPane.showMessageDialog(this, mess);
            return;
        }
        boolean somethingMissing = false;
        // With the logo ticked the photographer text is not needed; otherwise an empty
        // photographer counts as missing.
        if(editable && jCheckWithLogo.isSelected()){
            String pathLogo = jTxtLogoPath.getText();
            if(pathLogo==null || pathLogo.length()==0){
                String mess = "scegliere il logo";
                JOptionPane.showMessageDialog(this, mess);
                return;
            }
        }else{
            //se non hai il logo da inserire, verifico se hai inserito il nome del fotografo
            String tmp = jTxtFotografo.getText();
            if(tmp==null || tmp.length()==0){
                somethingMissing = true;
            }
        }
        // Name, website and free text each mark the form incomplete when empty; none of them
        // blocks on its own.
        String tmp = jTxtNomeFesteggiato.getText();
        if(tmp==null || tmp.length()==0){
            somethingMissing = true;
        }
        tmp = jTxtSitoWeb.getText();
        if(tmp==null || tmp.length()==0){
            somethingMissing = true;
        }
        tmp = jTxtTestoLibero.getText();
        if(tmp==null || tmp.length()==0){
            somethingMissing = true;
        }
        // The question is asked only for a new order in editable mode; Cancel or closing the
        // question returns CLOSED_OPTION or CANCEL, which keeps the dialog open.
        if(opzioniGeniusToLoad==null && editable){
            if(somethingMissing){
                String mess = jdOpzioniSmartBookResources.getString("ALCUNI_CAMPI_NON_SONO_STATI_RIEMPITI") + "\n" +
                              jdOpzioniSmartBookResources.getString("PROSEGUIRE_CMQ");
                int ans = JOptionPane.showConfirmDialog(this, mess, jdOpzioniSmartBookResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if(ans!=JOptionPane.OK_OPTION){
                    return;
                }
            }
        }//if
        String pathMp3 = txtPathMp3ForMagiciBook.getText();
        // Checks that the chosen track still exists on disk; an empty path means no track and
        // passes.
        if(editable && pathMp3!=null && pathMp3.length()>0 && !(new File(pathMp3).exists())){
            JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
            return;
        }

        //1)creo gli opzioniGenius
        opzioniGenius = calcolaTotalePerPreventivo();
        //2)creo la ht keywords
        componiHtKeyWords();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbOKActionPerformed

    /**
     * Clears the result so getOpzioniGenius returns null to the caller.
     */
    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        opzioniGenius = null;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    /**
     * Reprices first, then explains the 48-hour deadline only when the box has just been ticked.
     */
    private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTassativoActionPerformed
        calcolaTotalePerPreventivo();
        if(jCheckBoxTassativo.isSelected()){
            String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
            JOptionPane.showMessageDialog(this, mess, jCheckBoxTassativo.getText(), JOptionPane.INFORMATION_MESSAGE);
        }//if
    }//GEN-LAST:event_jCheckBoxTassativoActionPerformed

    private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
    }//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

    /**
     * The two autocomposition boxes exclude each other: ticking one unticks the other, while
     * unticking leaves both off. Neither handler reprices, although calcolaTotalePerPreventivo
     * reads both boxes on its next run.
     */
    private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneAdattataActionPerformed
        //in questo modo l'autocomposizione viene disattivata
        if (eventsDisabled) {
            return;
        }
        if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
            jCheckBoxAutocomposizione.setSelected(false);
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneAdattataActionPerformed

    private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneActionPerformed
        //in questo modo l'altro bottone viene disattivato
        if (eventsDisabled) {
            return;
        }
        if (jCheckBoxAutocomposizione.isSelected()) {
            jCheckBoxAutocomposizioneAdattata.setSelected(false);
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneActionPerformed

    /**
     * Switches the form and the preview between logo mode and photographer mode. The constructor
     * and initialize call it with a null event to align the panels with the box. In logo mode the
     * preview gets the last loaded imgLogo, which is still null before a file is chosen.
     */
    private void jCheckWithLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckWithLogoActionPerformed
        if (jCheckWithLogo.isSelected()) {
            //con il logo
            jpLogoInternal.setVisible(true);
            jpQuestionarioFotografo.setVisible(false);
            //questi comandi tolgono la scritta del fotografo e fanno venire il logo
            jpAnteprimaValigiaSmart1.setFotografo(null);
            jpAnteprimaValigiaSmart1.setImgLogoFotografo(imgLogo);
        } else {
            //senza logo
            jpLogoInternal.setVisible(false);
            jpQuestionarioFotografo.setVisible(true);
            //questi comandi fanno vedere il fotografo e tolgono il logo
            jpAnteprimaValigiaSmart1.setFotografo(jTxtFotografo.getText());
            jpAnteprimaValigiaSmart1.setImgLogoFotografo(null);
        }
    }//GEN-LAST:event_jCheckWithLogoActionPerformed

    /**
     * Opens the PNG chooser; a cancelled or missing selection keeps the previous logo, and the
     * preview is repainted in both cases.
     */
    private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbScegliLogoActionPerformed
        String mess = jdOpzioniSmartBookResources.getString("SELEZIONA_IL_TUO_LOGO");
        File logoFile = FileUtilities.showPngChooser(null, mess, this);
        if (logoFile != null && logoFile.exists()) {
            filePerLogoScelto(logoFile);
        }
        jpAnteprimaValigiaSmart1.paintComponentSafe();
    }//GEN-LAST:event_jbScegliLogoActionPerformed

    /**
     * Reads the image first, so the path field and the preview change only if reading succeeds;
     * any Throwable while reading clears the logo and its path and shows an error. Used by the
     * chooser and by initialize for the stored path.
     */
    private void filePerLogoScelto(File logoFile) {
        try {
            imgLogo = GenericImageFactory.readImage(logoFile.getAbsolutePath());
            jTxtLogoPath.setText(logoFile.getAbsolutePath());
            jpAnteprimaValigiaSmart1.setImgLogoFotografo(imgLogo);
        } catch (Throwable t) {
            t.printStackTrace();
            imgLogo = null;
            String errorMess = jdOpzioniSmartBookResources.getString("SI_E_VERIFICATO_UN_ERRORE_IL_FILE_NON_PUO_ESSERE_UTILIZZATO");
            jTxtLogoPath.setText("");
            JOptionPane.showMessageDialog(this, errorMess);
        }
    }

    /**
     * Walks the group and takes the first selected button, or none. Its name is parsed as the
     * colour id, and the result is whatever SmartBook.getColorePerValigiaFromID returns for it;
     * with nothing selected the result is null.
     */
    private ColorePerValigiaSmartBook getSelectedColorPerValigia() {
        ColorePerValigiaSmartBook colorePerValigiaSmartBook = null;
        JRadioButton jrColoreSfonfoValigiaSelected = null;
        Enumeration<AbstractButton> listaBottoniPerColoreSfondo = buttonGroupColoriPerSfondo.getElements();
        while (listaBottoniPerColoreSfondo.hasMoreElements()) {
            AbstractButton b = listaBottoniPerColoreSfondo.nextElement();
            if (b.isSelected()) {
                jrColoreSfonfoValigiaSelected = (JRadioButton) b;
                break;
            }
        }//while
        if (jrColoreSfonfoValigiaSelected != null) {
            String strId = jrColoreSfonfoValigiaSelected.getName();
            colorePerValigiaSmartBook = SmartBook.getColorePerValigiaFromID(Integer.parseInt(strId));
        }
        return colorePerValigiaSmartBook;
    }

    /**
     * Selects the button whose name equals the id's text; clearSelection runs first, so an id with
     * no match leaves nothing selected. With disableAllButtons every other button, the nameless
     * sample button included, is disabled and the stored colour is the only one left enabled.
     * Example: id 3 selects the button named "3"; a null id becomes the text "null" and matches
     * none.
     */
    private void setSelectedColorPerValigia(Integer idColorePerValigia, boolean disableAllButtons) {
        boolean found = false;
        buttonGroupColoriPerSfondo.clearSelection();
        Enumeration<AbstractButton> listaBottoniPerColoreSfondo = buttonGroupColoriPerSfondo.getElements();
        while (listaBottoniPerColoreSfondo.hasMoreElements()) {
            AbstractButton currButton = listaBottoniPerColoreSfondo.nextElement();
            String currButtonName = currButton.getName();
            //il nome del bottone contiene l'id del colore
            if (currButtonName != null && currButtonName.equals("" + idColorePerValigia)) {
                found = true;
                currButton.setSelected(true);
            } else if (disableAllButtons) {
                currButton.setEnabled(false);
            }
        }//while
        if(!found){
            // Only prints a stack trace: the exception is never thrown, so loading continues with
            // no colour selected.
            new RuntimeException("Colore Per Valigia non trovato...ID=" + idColorePerValigia).printStackTrace();
        }//if
    }

    /**
     * Updates the preview only: the field keeps the raw text, and componiHtKeyWords applies
     * StringUtilities.settaInizialiMaiuscole again when it stores the value.
     */
    private void jTxtFotografoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxtFotografoKeyReleased
        String fotografo = jTxtFotografo.getText();
        jpAnteprimaValigiaSmart1.setFotografo(StringUtilities.settaInizialiMaiuscole(fotografo));
    }//GEN-LAST:event_jTxtFotografoKeyReleased

    /**
     * The website goes to the preview unchanged, and componiHtKeyWords stores it unchanged too.
     */
    private void jTxtSitoWebKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxtSitoWebKeyReleased
        String sitoWeb = jTxtSitoWeb.getText();
        jpAnteprimaValigiaSmart1.setSitoWeb(sitoWeb);
}//GEN-LAST:event_jTxtSitoWebKeyReleased

    private void jTxtTestoLiberoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxtTestoLiberoKeyReleased
        String testoLibero = jTxtTestoLibero.getText();
        jpAnteprimaValigiaSmart1.setTestoLibero(StringUtilities.settaInizialiMaiuscole(testoLibero));
}//GEN-LAST:event_jTxtTestoLiberoKeyReleased

    private void jTxtNomeFesteggiatoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxtNomeFesteggiatoKeyReleased
        String nomeFesteggiato = jTxtNomeFesteggiato.getText();
        jpAnteprimaValigiaSmart1.setNomeFesteggiato(StringUtilities.settaInizialiMaiuscole(nomeFesteggiato));
}//GEN-LAST:event_jTxtNomeFesteggiatoKeyReleased

    /**
     * Shared by every colour button; it recolours the preview without repricing.
     */
    private void jrColorValigia_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrColorValigia_1ActionPerformed
        ColorePerValigiaSmartBook colorePerValigiaSmartBook = getSelectedColorPerValigia();
        if (colorePerValigiaSmartBook != null) {
            jpAnteprimaValigiaSmart1.setBackGroundColor(colorePerValigiaSmartBook.getColor());
        }//if
    }//GEN-LAST:event_jrColorValigia_1ActionPerformed

    /**
     * The offset answer changes the price because SI adds the format's first magazine combination.
     */
    private void jrRivisteOffsetSIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrRivisteOffsetSIActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrRivisteOffsetSIActionPerformed

    private void jrRivisteOffsetNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrRivisteOffsetNOActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrRivisteOffsetNOActionPerformed

    /**
     * Starts the chooser in the folder of the previous track when that folder still exists,
     * otherwise with a null folder. Cancelling clears the path, which removes the track, and the
     * quote is recomputed either way.
     */
    private void jbChooseMp3ForMagiciBookActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbChooseMp3ForMagiciBookActionPerformed
        String mess = "Seleziona la colonna sonora per questo album.";
        String previousMp3Path = txtPathMp3ForMagiciBook.getText();
        String dirPath = null;
        if (previousMp3Path != null && previousMp3Path.length() > 0) {
            File f = new File(previousMp3Path);
            if (f.getParentFile() != null && f.getParentFile().exists()) {
                dirPath = f.getParentFile().getAbsolutePath();
            }//if(f...
        }//if(pathMp3...
        File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
        if (mp3File != null) {
            txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
        } else {
            txtPathMp3ForMagiciBook.setText("");
        }
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jbChooseMp3ForMagiciBookActionPerformed

    /**
     * Lets the sample info popup open automatically only the first time the sample box is ticked;
     * pressing the Info button also sets it.
     */
    boolean infoCampionarioShowed = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupColoriPerSfondo;
    private javax.swing.ButtonGroup buttonGroupRivisteOffset;
    private javax.swing.JCheckBox jCheckBoxAutocomposizione;
    private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
    private javax.swing.JCheckBox jCheckBoxCampionarioConFogliInterni;
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JCheckBox jCheckBoxTassativo;
    private javax.swing.JCheckBox jCheckWithLogo;
    private javax.swing.JComboBox jComboFormati;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField jTxtFotografo;
    private javax.swing.JTextField jTxtLogoPath;
    private javax.swing.JTextField jTxtNomeFesteggiato;
    private javax.swing.JTextField jTxtSitoWeb;
    private javax.swing.JTextField jTxtTestoLibero;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbChooseMp3ForMagiciBook;
    private javax.swing.JButton jbInfoCampionario;
    private javax.swing.JButton jbOK;
    private javax.swing.JButton jbScegliLogo;
    private valsavo.geniusweb.JpAnteprimaValigiaSmart jpAnteprimaValigiaSmart1;
    private javax.swing.JPanel jpAutocomposizione;
    private javax.swing.JPanel jpCampionarioConFogliInterni;
    private javax.swing.JPanel jpColoriSfondo;
    private javax.swing.JPanel jpContenitoreAnteprima;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpFormati;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpLogo;
    private javax.swing.JPanel jpLogoInternal;
    private javax.swing.JPanel jpMessagePromozione;
    private javax.swing.JPanel jpMp3ForMagiciBook;
    private javax.swing.JPanel jpNumFogli;
    private javax.swing.JPanel jpOpzioniFisse;
    private javax.swing.JPanel jpOpzioniOffset;
    private javax.swing.JPanel jpOpzioniValigia;
    private javax.swing.JPanel jpPreventivoConProdottiAccoppiati;
    private valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private javax.swing.JPanel jpQuestionario;
    private javax.swing.JPanel jpQuestionarioFotografo;
    private javax.swing.JPanel jpQuestionarioInternal;
    private javax.swing.JPanel jpQuestionarioNome;
    private javax.swing.JPanel jpQuestionarioSitoWeb;
    private javax.swing.JPanel jpQuestionarioTestoLibero;
    private javax.swing.JPanel jpTop;
    private javax.swing.JPanel jpTopLeft;
    private javax.swing.JPanel jpTopRight;
    private javax.swing.JRadioButton jrColorValigia_1;
    private javax.swing.JRadioButton jrRivisteOffsetNO;
    private javax.swing.JRadioButton jrRivisteOffsetSI;
    private javax.swing.JSpinner jsNumFogli;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbFormato;
    private javax.swing.JLabel lbFormatoRivisteOffset;
    private javax.swing.JLabel lbFotografo;
    private javax.swing.JLabel lbMessPromozione;
    private javax.swing.JLabel lbMp3ForMagiciBook;
    private javax.swing.JLabel lbNomeFesteggiato;
    private javax.swing.JLabel lbRivisteOffset;
    private javax.swing.JLabel lbSitoWeb;
    private javax.swing.JLabel lbSpeseSpedizione;
    private javax.swing.JLabel lbTestoLibero;
    private javax.swing.JLabel lblNumFogli;
    private javax.swing.JTextField txtPathMp3ForMagiciBook;
    // End of variables declaration//GEN-END:variables

    private void jCheckBoxCampionarioConFogliInterniActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxCampionarioConFogliInterniActionPerformed
        // Reprices first; the automatic popup is skipped while loading and once it has been shown.
        calcolaTotalePerPreventivo();
        if (!infoCampionarioShowed && !eventsDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
            jbInfoCampionarioActionPerformed(null);
        }
    }//GEN-LAST:event_jCheckBoxCampionarioConFogliInterniActionPerformed

    /**
     * A null event means the checkbox handler made the call, so the popup is anchored to the
     * checkbox instead of the Info button; the text box is 200x108.
     */
    private void jbInfoCampionarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbInfoCampionarioActionPerformed
        String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
        Dimension size = new Dimension(200, 108);
        Component parentComponent = jbInfoCampionario;
        if (evt == null) {
            parentComponent = jCheckBoxCampionarioConFogliInterni;
        }
        JdMostraTesto jdMostraTesto = new JdMostraTesto(this.orderInfoGui.getParentFrame(), parentComponent, mess, size);
        jdMostraTesto.setVisible(true);
        infoCampionarioShowed = true;
    }//GEN-LAST:event_jbInfoCampionarioActionPerformed

    /**
     * Builds a new OpzioniGenius from the widgets, prices it and refreshes the quote panel,
     * returning null only when no real format is selected. Each call starts from scratch, so data
     * the widgets do not hold (page indexes, template name, loaded deadline) is copied from
     * opzioniGeniusToLoad every time. It runs on most control changes and once more on OK, where
     * its result becomes the saved options.
     */
    private OpzioniGenius calcolaTotalePerPreventivo() {
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormati.getSelectedItem();
        if (formatoBookGenius.isEmpty()) {
            return null;
        }
        // The spinner model holds Integer values between the SmartBook sheet limits.
        Integer numFogli = (Integer) jsNumFogli.getValue();
        boolean autocomposizione = jCheckBoxAutocomposizione.isSelected();
        boolean autocomposizioneAdattata = jCheckBoxAutocomposizioneAdattata.isSelected();

        Integer idFormatoProdottoPro = null;
        // idFormatoProdottoPro is always null here; group id and genius type come from the menu
        // product.
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(this.prodottoForMenu.idGruppo, this.idProdotto, idFormatoProdottoPro, formatoBookGenius, autocomposizione, autocomposizioneAdattata, numFogli, this.prodottoForMenu.getGeniusType());
        //riviste offset
        CombinazioneMiniOffset rivisteOffset = null;
        // SI uses the format's first offset combination, passed to OrdineMiniBookOffset with 1, an
        // empty page list and null; a format with no combinations adds nothing even when SI is
        // selected.
        if (jrRivisteOffsetSI.isSelected()) {
            Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
            if (vectorCombinazioniMiniOffset != null && vectorCombinazioniMiniOffset.size() > 0) {
                rivisteOffset = vectorCombinazioniMiniOffset.get(0);
                OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(1, rivisteOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
            }
        }

        //i vari indici memorizzati in OpzioniGenius, devono essere inseriti qui,
        //altrimenti si perde tutto al momento della modifica dell'ordine SmartBook!
        if (opzioniGeniusToLoad != null) {
            // Only positive stored indexes are copied; null or zero leave the new object's own
            // values.
            Integer indexFirstPageForProdottiFigli = opzioniGeniusToLoad.getIndexFirstPageForProdottiFigli();
            if (indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 0) {
                opzioniGeniusTmp.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottiFigli);
            }

            Integer indexPageForCopertinaAllaFine = opzioniGeniusToLoad.getIndexPageForCopertinaDoubleAllaFine();
            if (indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0) {
                opzioniGeniusTmp.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
            }

            Integer indexFirstPageForMiniCard = opzioniGeniusToLoad.getIndexFirstPageForMiniCard();
            if (indexFirstPageForMiniCard != null && indexFirstPageForMiniCard > 0) {
                opzioniGeniusTmp.setIndexFirstPageForMiniCard(indexFirstPageForMiniCard);
            }

            Integer indexFirstPageForCalendario = opzioniGeniusToLoad.getIndexFirstPageForCalendario();
            if (indexFirstPageForCalendario != null && indexFirstPageForCalendario > 0) {
                opzioniGeniusTmp.setIndexFirstPageForCalendario(indexFirstPageForCalendario);
            }

            Integer indexFirstPageForAgenda = opzioniGeniusToLoad.getIndexFirstPageForAgenda();
            if (indexFirstPageForAgenda != null && indexFirstPageForAgenda > 0) {
                opzioniGeniusTmp.setIndexFirstPageForAgenda(indexFirstPageForAgenda);
            }

            Integer indexPageForPannello = opzioniGeniusToLoad.getIndexPageForPannello();
            if (indexPageForPannello != null && indexPageForPannello > 0) {
                opzioniGeniusTmp.setIndexPageForPannello(indexPageForPannello);
            }

            // The template name is copied as it is, null included.
            opzioniGeniusTmp.setNomeModelloPerValigiaSmartBook(opzioniGeniusToLoad.getNomeModelloPerValigiaSmartBook());
        }//if(opzioniGeniusToLoad...

        //parte per il tassativo: un ordine caricato con le 24 ore le mantiene
        opzioniGeniusTmp.setTassativoDaCasella(jCheckBoxTassativo.isSelected(), opzioniGeniusToLoad);

        //settare informazioni per il senza correzione
        opzioniGeniusTmp.setSenzaCorrezione(jCheckBoxSenzaCorrezione.isSelected());

        //setto l'id del colore della valigia
        ColorePerValigiaSmartBook colorePerValigiaSmartBook = getSelectedColorPerValigia();
        // No colour selected leaves the colour id unset on the options.
        if (colorePerValigiaSmartBook != null) {
            opzioniGeniusTmp.setIdColoreValigiaSmartBook(colorePerValigiaSmartBook.getId());
        }//if
        //path del logo, se richiesto
        if (jCheckWithLogo.isSelected()) {
            String path = jTxtLogoPath.getText();
            if (path != null && path.length() > 0) {
                opzioniGeniusTmp.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(path);
            }
        }
        //path della colonna sonora
        String pathMp3 = txtPathMp3ForMagiciBook.getText();
        if (pathMp3 != null && pathMp3.length() > 0) {
            opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
        }
        //sconto per il campionario con fogli interni
        if (jpCampionarioConFogliInterni.isVisible() && jCheckBoxCampionarioConFogliInterni.isSelected()) {
            // The discount applies only while the option panel is visible and the box is ticked;
            // the percentage comes from FileProdotti for this order GUI.
            int percentualeScontoCampionario = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(orderInfoGui);
            opzioniGeniusTmp.setPercentualePerScontoCampionarioConFogliInterni(percentualeScontoCampionario);
        }
        //prima di eseguire il calcolo...setto il tipo di rilegatura
        opzioniGeniusTmp.setWithRilegatura(true);

        //adesso eseguo di default il calcolo con l'order book....
        ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder());
        // The first cover for the order type is used; the format must offer at least one, or
        // ArrayList.get throws IndexOutOfBoundsException.
        CopertinaBookFotografico copertinaBookFotografico = listaCopertine.get(0);
        opzioniGeniusTmp.setCopertinaForBook(copertinaBookFotografico);
        int firstPageIndexForOrdineFotografico = 2;
        // Sheets take consecutive pages starting at 2. Example: 10 sheets give pages 2 to 11 (10 +
        // 2 - 1); if a paired product starts at index 9, the last page becomes 8 instead.
        int lastIndexForOrdineFotografico = numFogli + firstPageIndexForOrdineFotografico - 1;
        //con il prodotto da accoppiare, il last index e' da considerare come l'indice del prodotto accoppiato...e quindi togliendo un'unita'.
        Integer firstIndexProdottoAccoppiato = opzioniGeniusTmp.getFirstIndexProdottoAccoppiato();
        if (firstIndexProdottoAccoppiato != null) {
            lastIndexForOrdineFotografico = firstIndexProdottoAccoppiato - 1;
        }
        boolean withUV = true;
        // UV is always requested for the photo sequence.
        OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV);
        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);

        double totale = 0;
        try {
            // A missing price-list entry is logged and the total becomes 0 instead of stopping the
            // dialog.
            totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), this.idProdotto);
        } catch (C_VoceListinoNonTrovata ex) {
            ex.printStackTrace();
            totale = 0;
        }
        // The price is stored on the options even when it fell back to 0.
        opzioniGeniusTmp.setPrezzoPreventivo(totale);
        //dal totale per ottenere il prezzo senza riviste offset, devo sottrarre il prezzo delle riviste offset
        double prezzoSenzaRivisteOffset = totale;
        // Example: a total of 120 with magazines priced 20 gives a book row of 100 and a magazine
        // row of 20, so the rows still add up to the total.
        if (rivisteOffset != null) {
            prezzoSenzaRivisteOffset = totale - rivisteOffset.getPrezzo();
        }
        //structure per preventivo
        StructurePreventivoProdottiAccoppiati st = null;
        // A stored structure is shown as it is and never rebuilt, so edits to a loaded order
        // change the returned options and price but not the displayed quote rows.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
        } else {
            //costruisco la struttura solo se non sto caricano l'ordine
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();
            // Starts with a space; when the sample discount applies, a text made of two bundle
            // strings, an underscore and the percentage followed by % is appended in brackets.
            String descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);
            //vedo se aggiungere una linea con lo sconto
            if (opzioniGeniusTmp.isWithScontoCampionarioPerFogliInterni()) {
                String descrizioneScontoCampionario = jdOpzioniGeniusResources.getString("SCONTO") + jdOpzioniGeniusResources.getString("CAMPIONARIO_CON_FOGLI_INTERNI") + "_" + opzioniGeniusTmp.getPercentualePerScontoCampionarioConFogliInterni() + "%";
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " (" + descrizioneScontoCampionario + ")";
            }//if(opzioniGeniusTmp.isWithScontoCampionarioPerFog...
            InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, prezzoSenzaRivisteOffset, prezzoSenzaRivisteOffset, false);
            listaProdotti.add(infoPerRigaProdotto1);
            //se ho richiesto le riviste offset, le inserisco alla fine
            if (rivisteOffset != null) {
                String descrizionePerRigaPreventivo2 = lbRivisteOffset.getText() + " " + lbFormatoRivisteOffset.getText();
                InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo2, rivisteOffset.getPrezzo(), rivisteOffset.getPrezzo(), false);
                // Unlike the book row, the magazine row is marked with
                // setIgnoraQtaPerPreventivoJava(true).
                infoPerRigaProdotto2.setIgnoraQtaPerPreventivoJava(true);
                listaProdotti.add(infoPerRigaProdotto2);
            }//if
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            // Kept for getStructurePreventivoProdottiAccoppiatiToSave; each recomputation replaces
            // it, so the last one before OK is the one returned.
            structurePreventivoProdottiAccoppiatiToSave = st;
        }//if/else(structurePreventivoProdottiAccoppiatiToLoad
        // The panel shows the rows with the order's isIvaDaAggiungere flag, currency symbol and
        // conversion rate, and doLayout then lays out the new rows.
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati1.doLayout();
        return opzioniGeniusTmp;
    }

    //zona per le keywords
    private void componiHtKeyWords() {
        // Builds the table only for a positive event id whose Evento exists; otherwise
        // htKeywordsPerCreazioneProdotto keeps its previous value, null if never set. The event's
        // keywords must include camponome, campotestolibero, camposito and campofotografo, because
        // their entries are written without a null check.
        if (this.idEvento != null && this.idEvento > 0) {
            //evento effettivamente selezionato
            Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(this.idEvento);
            if (eventoSelezionato != null) {
                // The questionnaire values are written into the list returned by
                // StringKeyObjectValue.cloneArrayList, not into eventoSelezionato.listaKeywords
                // itself.
                ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);

                //in base ai campi inseriti, setto le varie keywords...
                StringKeyObjectValue stringKeyObjectValueForNome = JdInputFromXml.getElementFromKey("camponome", listaKeywordsPerEvento);
                // Null text becomes empty; other text goes through
                // StringUtilities.settaInizialiMaiuscole, as it did for the preview.
                String tmp = jTxtNomeFesteggiato.getText();
                if (tmp == null) {
                    tmp = "";
                } else {
                    tmp = StringUtilities.settaInizialiMaiuscole(tmp);
                }

                stringKeyObjectValueForNome.value = tmp;

                StringKeyObjectValue stringKeyObjectValueForTestoLibero = JdInputFromXml.getElementFromKey("campotestolibero", listaKeywordsPerEvento);
                tmp = jTxtTestoLibero.getText();
                if (tmp == null) {
                    tmp = "";
                } else {
                    tmp = StringUtilities.settaInizialiMaiuscole(tmp);
                }
                stringKeyObjectValueForTestoLibero.value = tmp;

                StringKeyObjectValue stringKeyObjectValueForSito = JdInputFromXml.getElementFromKey("camposito", listaKeywordsPerEvento);
                stringKeyObjectValueForSito.value = jTxtSitoWeb.getText();

                StringKeyObjectValue stringKeyObjectValueForFotografo = JdInputFromXml.getElementFromKey("campofotografo", listaKeywordsPerEvento);
                // In logo mode the photographer keyword is blanked, so only the logo identifies
                // the photographer.
                if (jCheckWithLogo.isSelected()) {
                    //setto il fotografo a stringa nulla...
                    stringKeyObjectValueForFotografo.value = "";
                } else {
                    tmp = jTxtFotografo.getText();
                    if (tmp == null) {
                        tmp = "";
                    } else {
                        tmp = StringUtilities.settaInizialiMaiuscole(tmp);
                    }//if(tmp...
                    stringKeyObjectValueForFotografo.value = tmp;
                }//if(jCheckWithLogo...

                //costruisco la hashtable...
                Hashtable<String, String> htKeyWordsComplete = orderInfoGui.getFileProdotti().getHtKeyWordsCompleteConValoriResettati();
                // Every key of the complete table gets an entry: the event's value when the event
                // list has that key, otherwise an empty string. Example: a key present only in the
                // complete table maps to "". Values are cast to String, so each matching event
                // entry must hold a String.
                Enumeration<String> keys = htKeyWordsComplete.keys();
                this.htKeywordsPerCreazioneProdotto = new Hashtable<String, String>();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    StringKeyObjectValue skov = JdInputFromXml.getElementFromKey(key, listaKeywordsPerEvento);
                    String value = "";
                    if (skov != null) {
                        value = (String) skov.value;
                    }
                    this.htKeywordsPerCreazioneProdotto.put(key, value);
                }//while(keys.hasMoreElements()){
            }//if(eventoSelezionato...
        }//if(this.idEvento...
    }

    /**
     * Null when a stored structure was loaded, or when no recomputation has yet run with a format
     * selected.
     */
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return this.structurePreventivoProdottiAccoppiatiToSave;
    }

    /**
     * Null until OK is pressed, and null again after Annulla.
     */
    public OpzioniGenius getOpzioniGenius() {
        return this.opzioniGenius;
    }

    /**
     * Null unless OK ran componiHtKeyWords with a positive event id that exists in FileProdotti.
     */
    public Hashtable<String, String> getHtKeyWordsPerProdotto() {
        return htKeywordsPerCreazioneProdotto;
    }
}
