/*
 * Builds and runs a modal Swing dialog where a user configures a double-book order (format, sheet
 * count, cover, mixed paper type, the Epoque add-on with its header text, an optional mp3
 * soundtrack, urgent and no-correction flags, and the quantity of a paired agenda) and sees a live
 * price quote. The constructor builds the widgets and fills the format combo and sheet spinner
 * from OpzioniGeniusStatic; initialize, when called, loads a saved OpzioniGenius, locks format and
 * sheet count and makes the rest editable or not. Almost every control change leads to
 * calcolaTotalePerPreventivo, which builds a fresh OpzioniGenius from the current widget state,
 * prices it and pushes a StructurePreventivoProdottiAccoppiati into the quote panel. OK validates
 * the widgets and stores the recalculated options in opzioniGenius, cancel sets it to null, and
 * callers read getOpzioniGenius and getStructurePreventivoProdottiAccoppiatiToSave after the modal
 * dialog returns.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import valsavo.awts.JTextFieldLimit;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;

public class JdOpzioniEpoque extends javax.swing.JDialog implements ComponentListener {

    /**
     * Bundle for this dialog's own labels; the bundle below holds the strings shared with the
     * general Genius options dialog, such as PAGINE, PREVENTIVO, SCONTO and PER.
     */
    private ResourceBundle jdOpzioniGeniusEpoqueResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    ProdottoForMenu prodottoForMenu;
    OrderInfoGui orderInfoGui;
    /**
     * Options loaded by initialize, or null when the dialog is used for a new order;
     * calcolaTotalePerPreventivo copies page indexes and urgent flags from it, OK replaces it with
     * the recalculated options and cancel sets it to null.
     */
    OpzioniGenius opzioniGenius;
    Integer idProdotto;
    /**
     * Paper type name per interior sheet, passed on to creaOrdineBookFotograficoPerSequenzaFogli;
     * it stays null for a new order unless initialize receives or derives a list.
     */
    ArrayList<String> listaTipiCartaSalvatiDaTavolozza;
    /**
     * Only the format combo handler checks this flag, so it silences that handler while initialize
     * selects the saved format; other listeners still fire while it is set.
     */
    boolean eventsDisabled = false;
    /**
     * True only when the product's genius type equals "doubleBookWithStampe"; it keeps the mixed
     * paper panel visible, restricts the cover panel to the personalised cover and suppresses the
     * special-cover warning in the format handler.
     */
    boolean isWithStampe = false;

    /**
     * Rebuilt by each calcolaTotalePerPreventivo call that builds its own quote rows; it stays
     * null whenever a structure to load was given, because then no rows are built.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    /**
     * When non-null, calcolaTotalePerPreventivo shows this structure unchanged instead of building
     * rows, so later widget changes do not alter the displayed quote lines.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

    /**
     * Creates new form JdOpzioniEpoque
     */
    public JdOpzioniEpoque(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, Integer idProdotto) {
        // The true flag makes the dialog modal, so the caller's setVisible(true) blocks until OK
        // or cancel calls dispose, after which the getters can be read.
        super(orderInfoGui.getParentFrame(), true);
        this.prodottoForMenu = prodottoForMenu;
        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        // initComponents must run first because every later step of the constructor reads or
        // changes the widgets it creates.
        initComponents();

        // The unit label starts as "cm" from initComponents and is replaced only when sizes are in
        // inches.
        if (Sizes.isUnitaDiMisuraPollici()) {
            lbUnitaDiMisura.setText(Sizes.getUnitaDiMisura());
        }
        // The urgent checkbox is hidden for sites not meant for the own clients; it still exists,
        // so its unselected state is what calcolaTotalePerPreventivo reads there.
        if (!orderInfoGui.isSitoForNostriClienti()) {
            jCheckBoxTassativo.setVisible(false);
        }

        // The mp3 panel starts visible or hidden by the product flag; initialize can still show it
        // when a saved options object already carries an mp3 path.
        boolean sceltaMp3ForMagiciBookEnabled = prodottoForMenu.isSceltaMp3ForMagiciBookEnabled(orderInfoGui);
        if (sceltaMp3ForMagiciBookEnabled) {
            jpMp3ForMagiciBook.setVisible(true);
        } else {
            jpMp3ForMagiciBook.setVisible(false);
        }

        // With prints, only the personalised cover may be chosen; without prints, the mixed paper
        // panel is hidden, which also turns off every mixed paper check in OK, initialize and the
        // price calculation.
        isWithStampe = prodottoForMenu.getGeniusType().equals("doubleBookWithStampe");
        if (isWithStampe) {
            jpOpzioneCopertinaDoubleBook1.abilitaSoloCopertinaPersonalizzata();
        } else {
            jpTipoCartaMistaPerDoubleConStampe.setVisible(false);
        }
        // Must run before any recalculation, because the radios' names are replaced here by paper
        // names that calcolaTotalePerPreventivo and initialize use as lookup keys.
        initializeTipiCartaMistaPerOrderBookConStampe();
        // Registers this dialog, whose calcolaTotalePerPreventivo is the @Override of the listener
        // interface, with the cover panel.
        jpOpzioneCopertinaDoubleBook1.setComponentListener(this);

        //bordo jpExt
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);

        // The combo gets an empty placeholder first, so "no format chosen" is an item whose
        // isEmpty is true; OK and calcolaTotalePerPreventivo both test for it.
        ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(prodottoForMenu.getGeniusType());
        jComboFormatiGenius.removeAllItems();
        jComboFormatiGenius.addItem(FormatoBookGenius.getEmptyElement());
        for (int i = 0; i < listaFormatiGenius.size(); i++) {
            FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
            jComboFormatiGenius.addItem(currFormatoBookGenius);
        }
        // With exactly one format the real item at index 1 is selected at once; setSelectedIndex
        // fires the combo's action listener, and since events are enabled here the quote is
        // recalculated.
        if (listaFormatiGenius.size() == 1) {
            jComboFormatiGenius.setSelectedIndex(1);
        }

        // The spinner starts at the minimum sheet count, steps by 1 and cannot go beyond the
        // maximum; its text field is made read-only below, so the arrows are the only way to
        // change it and the value always stays in range.
        int numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
        jsNumFogli.setModel(new SpinnerNumberModel(numMinimoFogli, numMinimoFogli, numMaxFogli, 1));
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
        // The JTextFieldLimit document caps the header text at the configured maximum length, so
        // typed or pasted text cannot exceed it.
        txtIntestazioneLavoroOffset.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));

        // The promotion message shows either for a Europe site in order-book mode or when the
        // product asks for it.
        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || prodottoForMenu.isMessagePerPromozioneVisible());

        // Tracks whether a paired-product panel has already been placed, so only later panels drop
        // their top border; the counter records how many paired panels are shown.
        boolean primoProdottoAccoppiatoAggiunto = false;
        int numeroProdottiAccoppiati = 0;

        // The agenda panel appears only when the product has a paired-agenda prefix; its property
        // listener recalculates the quote whenever the panel reports a change, such as a new
        // quantity.
        if (prodottoForMenu != null && prodottoForMenu.getPrefissoBollettazioneAgendaAccoppiata() != null) {
            PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    calcolaTotalePerPreventivo();
                }
            };
            jpOpzioneAgendaAccoppiata1.initialize(propertyChangeListener, prodottoForMenu);
            // The agenda panel is the first paired panel here, so the flag is still false and the
            // panel keeps its full border while the flag is set.
            if (primoProdottoAccoppiatoAggiunto) {
                jpOpzioneAgendaAccoppiata1.setBorderSenzaLatoSuperiore();
            } else {
                primoProdottoAccoppiatoAggiunto = true;
            }
            numeroProdottiAccoppiati++;
        } else {
            // Hiding the panel also makes OK skip the agenda quantity check and makes
            // calcolaTotalePerPreventivo leave the agenda quantity unset.
            jpOpzioneAgendaAccoppiata1.setVisible(false);
        }

        // Clears the quote panel before the first calculation fills it.
        jpPreventivoProdottiAccoppiati1.cleanValues();

        setCursors();
        updateNumPagine();
        // The fixed size overrides the size computed by pack in initComponents, and the dialog is
        // centred on the parent frame.
        setSize(745, 615);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * Defaults to true for a new order; initialize overwrites it, and when false OK skips the
     * Epoque, header, special cover, agenda and mp3 checks.
     */
    boolean editable = true;

    /**
     * Loads a saved order into the dialog; call it after the constructor and before showing the
     * dialog. Format and sheet count are shown but locked, the cancel button is hidden, and
     * editable decides which other controls stay usable. When the paper list argument is null, a
     * list is derived from the saved per-page properties over the interior sheet range. It ends by
     * recalculating so the quote matches the loaded state.
     */
    public void initialize(OpzioniGenius opzioniGenius, boolean editable, StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad, ArrayList<String> _listaTipiCartaSalvatiDaTavolozza) {
        // Set before any widget is changed so that selecting the saved format below does not run
        // the format handler with its warning dialog.
        eventsDisabled = true;
        this.opzioniGenius = opzioniGenius;
        this.editable = editable;
        this.listaTipiCartaSalvatiDaTavolozza = _listaTipiCartaSalvatiDaTavolozza;
        TipoCartaGenius tipoCartaAlbum = opzioniGenius.getTipoCartaFotografica();
        jpOpzioneCopertinaDoubleBook1.initialize(opzioniGenius, editable);
        if (listaTipiCartaSalvatiDaTavolozza == null) {
            OrdineBookFotografico ordineBookFotografico = opzioniGenius.getOrdineBookFotografico();
            ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = null;
            if (ordineBookFotografico != null) {
                listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
            }
            // The saved cover is applied above, so this start index follows it.
            int startingIndexForFogliInterni = getIndexForPrimoFoglioInterno();
            // The range covers exactly getNumFogli sheets: a personalised cover gives start 2, so
            // 10 sheets span 2 to 11; a non-personalised cover gives start 1 and 1 to 10.
            int lastIndexForFogliInterni = startingIndexForFogliInterni + opzioniGenius.getNumFogli() - 1;
            // The per-page property list is null when the saved options have no photographic
            // order; that null is passed on unchanged.
            listaTipiCartaSalvatiDaTavolozza = OpzioniGeniusStatic.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaAlbum, listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni, lastIndexForFogliInterni);
        }
        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;
        // The close box does nothing (DO_NOTHING_ON_CLOSE) and cancel is now hidden, so OK is the
        // only way out of a dialog opened on saved options.
        this.jbAnnulla.setVisible(false);

        FormatoBookGenius formatoBookGenius = opzioniGenius.getFormatoBookGenius();
        // Selects the combo item equal to the saved format; the combo is then disabled so the
        // format of a saved order cannot change.
        jComboFormatiGenius.setSelectedItem(formatoBookGenius);
        jComboFormatiGenius.setEnabled(false);
        // setValue fires jsNumFogliStateChanged when the value differs from the current one, and
        // that handler recalculates without checking eventsDisabled.
        jsNumFogli.setValue(opzioniGenius.getNumFogli());
        jsNumFogli.setEnabled(false);
        // Either the 24-hour or the 48-hour flag ticks the box, and calcolaTotalePerPreventivo
        // writes the loaded flags back while it stays ticked.
        jCheckBoxTassativo.setSelected(opzioniGenius.isTassativo24Ore() || opzioniGenius.isTassativo48Ore());
        jCheckBoxTassativo.setEnabled(editable);
        jCheckBoxSenzaCorrezione.setSelected(opzioniGenius.isSenzaCorrezione());
        jCheckBoxSenzaCorrezione.setEnabled(editable);

        // The saved paper is found by radio name, which
        // initializeTipiCartaMistaPerOrderBookConStampe set to the paper name; if no visible radio
        // matches, loading stops with a RuntimeException.
        if (jpTipoCartaMistaPerDoubleConStampe.isVisible()) {
            String nomeTipoCarta = tipoCartaAlbum.getNome().toLowerCase();
            if (!selezionaRadioButton(buttonGroupTipiCartaMista, nomeTipoCarta, true)) {
                throw new RuntimeException("situazione non gestita.");
            }
        }

        // The mixed paper radios are disabled after loading whatever editable is, so the saved
        // paper cannot change; the recursion also disables nested panels.
        disablePanelChildren(jpTipoCartaMistaInternal);

        String pathMp3 = opzioniGenius.getPathMp3ForMagiciBook();
        // A saved path shows the mp3 panel even when the product flag hid it in the constructor;
        // the chooser button follows editable while the text field stays read-only.
        if (pathMp3 != null && pathMp3.length() > 0) {
            jpMp3ForMagiciBook.setVisible(true);
            txtPathMp3ForMagiciBook.setText(pathMp3);
            jbChooseMp3ForMagiciBook.setEnabled(editable);
        }

        if (opzioniGenius.getIntestazioneLavoroOffset() != null) {
            txtIntestazioneLavoroOffset.setText(opzioniGenius.getIntestazioneLavoroOffset());
        }
        txtIntestazioneLavoroOffset.setEnabled(editable);

        // The saved choice is selected and only the other button's enabled state follows editable,
        // so with editable false the saved choice cannot be switched.
        if (opzioniGenius.isWithEpoqueForDoubleDaSolo()) {
            jrEpoque_YES.setSelected(true);
            jrEpoque_NO.setEnabled(editable);
        } else {
            jrEpoque_NO.setSelected(true);
            jrEpoque_YES.setEnabled(editable);
        }

        Integer qtaForAgenda = opzioniGenius.getQtaForAgenda();
        // The quantity field stays editable only when the dialog is editable and the saved
        // quantity is above zero; a null or zero quantity leaves it locked.
        jpOpzioneAgendaAccoppiata1.setQta(qtaForAgenda, editable && qtaForAgenda != null && qtaForAgenda > 0);

        // Hides the auto-composition option, leaving the sheet spinner as the only way to set the
        // page count.
        jpAutocomposizione.setVisible(false);
        // Events are turned back on before the closing refresh calls, so the Epoque panel, the
        // page label and the quote all reflect the loaded values.
        eventsDisabled = false;
        resetPanelVisibilityPerEpoque();
        updateNumPagine();
        calcolaTotalePerPreventivo();
    }

    /**
     * Creates every widget, sets fonts, sizes, borders and texts from the resource bundles, wires
     * each control's listener to its handler method, nests the panels and packs the dialog; the
     * constructor later resizes it.
     */
    private void initComponents() {
        buttonGroupWithEpoque = new javax.swing.ButtonGroup();
        buttonGroupTipiCartaMista = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        jpSupLeft = new javax.swing.JPanel();
        jpFormato = new javax.swing.JPanel();
        lbFormato = new javax.swing.JLabel();
        jComboFormatiGenius = new javax.swing.JComboBox();
        lbUnitaDiMisura = new javax.swing.JLabel();
        jpTipoCartaMistaPerDoubleConStampe = new javax.swing.JPanel();
        jpIntestazioneTipoCartaMista = new javax.swing.JPanel();
        lbIntestazioneCartaMista = new javax.swing.JLabel();
        jpTipoCartaMistaInternal = new javax.swing.JPanel();
        jRadioTipoCartaMista1 = new javax.swing.JRadioButton();
        jRadioTipoCartaMista2 = new javax.swing.JRadioButton();
        jRadioTipoCartaMista3 = new javax.swing.JRadioButton();
        jpEmpty6 = new javax.swing.JPanel();
        jpNumFogli = new javax.swing.JPanel();
        jsNumFogli = new javax.swing.JSpinner();
        lblNumFogli = new javax.swing.JLabel();
        lbNumPagine = new javax.swing.JLabel();
        jpOpzioniFisse = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jpSupRight = new javax.swing.JPanel();
        jpOpzioneEpoqueExternal = new javax.swing.JPanel();
        jpOpzioneEpoque = new javax.swing.JPanel();
        jrEpoque_NO = new javax.swing.JRadioButton();
        jrEpoque_YES = new javax.swing.JRadioButton();
        jpIntestazioneLavoroOffset = new javax.swing.JPanel();
        lbIntestazioneLavoroOffset = new javax.swing.JLabel();
        txtIntestazioneLavoroOffset = new javax.swing.JTextField();
        jpOpzioneCopertinaDoubleBook1 = new valsavo.geniusweb.JpOpzioneCopertinaDoubleBook();
        jpMp3ForMagiciBook = new javax.swing.JPanel();
        txtPathMp3ForMagiciBook = new javax.swing.JTextField();
        jbChooseMp3ForMagiciBook = new javax.swing.JButton();
        lbMp3ForMagiciBook = new javax.swing.JLabel();
        jpOpzioneAgendaAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata();
        jpPreventivoConProdottiAccoppiati = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty1 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessagePromozione = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Closing the window through its frame does nothing; only the OK and cancel handlers hide
        // and dispose the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The content pane holds a single card, jpExt, so the CardLayout only stretches it to fill
        // the dialog.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        // Child panels stack vertically; each panel's fixed minimum, maximum and preferred sizes
        // set below decide how much height it gets.
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new java.awt.Dimension(230, 230));
        jpSup.setMinimumSize(new java.awt.Dimension(230, 230));
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(230, 230));
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpSupLeft.setMaximumSize(new java.awt.Dimension(250, 250));
        jpSupLeft.setMinimumSize(new java.awt.Dimension(250, 250));
        jpSupLeft.setName("jpSupLeft"); // NOI18N
        jpSupLeft.setOpaque(false);
        jpSupLeft.setPreferredSize(new java.awt.Dimension(250, 250));
        jpSupLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpFormato.setBackground(new java.awt.Color(255, 255, 255));
        jpFormato.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpFormato.setMaximumSize(new java.awt.Dimension(45, 45));
        jpFormato.setMinimumSize(new java.awt.Dimension(45, 45));
        jpFormato.setName("jpFormato"); // NOI18N
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new java.awt.Dimension(45, 45));
        // With a null layout, every child of this panel is placed by the explicit setBounds calls
        // that follow it.
        jpFormato.setLayout(null);

        lbFormato.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lbFormato.setForeground(new java.awt.Color(102, 102, 102));
        lbFormato.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbFormato.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbFormato.text")); // NOI18N
        lbFormato.setName("lbFormato"); // NOI18N
        lbFormato.setPreferredSize(new java.awt.Dimension(250, 15));
        jpFormato.add(lbFormato);
        lbFormato.setBounds(0, 0, 240, 15);

        jComboFormatiGenius.setFont(new java.awt.Font("Trebuchet MS", java.awt.Font.PLAIN, 12)); // NOI18N
        jComboFormatiGenius.setName("jComboFormatiGenius"); // NOI18N
        jComboFormatiGenius.setPreferredSize(new java.awt.Dimension(70, 21));
        // Each selection change goes to jComboFormatiGeniusActionPerformed, which is skipped while
        // eventsDisabled is set.
        jComboFormatiGenius.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFormatiGeniusActionPerformed(evt);
            }
        });
        jpFormato.add(jComboFormatiGenius);
        jComboFormatiGenius.setBounds(40, 18, 100, 21);

        lbUnitaDiMisura.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbUnitaDiMisura.setForeground(java.awt.Color.red);
        lbUnitaDiMisura.setText("cm");
        lbUnitaDiMisura.setName("lbUnitaDiMisura"); // NOI18N
        jpFormato.add(lbUnitaDiMisura);
        lbUnitaDiMisura.setBounds(150, 20, 50, 15);

        jpSupLeft.add(jpFormato);

        jpTipoCartaMistaPerDoubleConStampe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCartaMistaPerDoubleConStampe.setMaximumSize(new java.awt.Dimension(90, 90));
        jpTipoCartaMistaPerDoubleConStampe.setMinimumSize(new java.awt.Dimension(90, 90));
        jpTipoCartaMistaPerDoubleConStampe.setName("jpTipoCartaMistaPerDoubleConStampe"); // NOI18N
        jpTipoCartaMistaPerDoubleConStampe.setOpaque(false);
        jpTipoCartaMistaPerDoubleConStampe.setPreferredSize(new java.awt.Dimension(90, 90));
        jpTipoCartaMistaPerDoubleConStampe.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpIntestazioneTipoCartaMista.setMaximumSize(new java.awt.Dimension(20, 20));
        jpIntestazioneTipoCartaMista.setMinimumSize(new java.awt.Dimension(20, 20));
        jpIntestazioneTipoCartaMista.setName("jpIntestazioneTipoCartaMista"); // NOI18N
        jpIntestazioneTipoCartaMista.setOpaque(false);
        jpIntestazioneTipoCartaMista.setPreferredSize(new java.awt.Dimension(20, 20));

        lbIntestazioneCartaMista.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lbIntestazioneCartaMista.setForeground(java.awt.Color.red);
        // Loads the same bundle as the jdOpzioniGeniusEpoqueResources field; the labels below read
        // their keys from this local copy.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque"); // NOI18N
        lbIntestazioneCartaMista.setText(bundle.getString("JdOpzioniEpoque.lbIntestazioneCartaMista.text")); // NOI18N
        lbIntestazioneCartaMista.setName("lbIntestazioneCartaMista"); // NOI18N
        jpIntestazioneTipoCartaMista.add(lbIntestazioneCartaMista);

        jpTipoCartaMistaPerDoubleConStampe.add(jpIntestazioneTipoCartaMista);

        jpTipoCartaMistaInternal.setMinimumSize(new java.awt.Dimension(45, 45));
        jpTipoCartaMistaInternal.setName("jpTipoCartaMistaInternal"); // NOI18N
        jpTipoCartaMistaInternal.setOpaque(false);
        jpTipoCartaMistaInternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // All three radios share one group, so at most one mixed paper type is selected; the
        // constructor later replaces their names and texts with real paper types and hides unused
        // ones.
        buttonGroupTipiCartaMista.add(jRadioTipoCartaMista1);
        jRadioTipoCartaMista1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jRadioTipoCartaMista1.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCartaMista1.setText(bundle.getString("PREVALENZA_LUCIDO")); // NOI18N
        jRadioTipoCartaMista1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCartaMista1.setFocusPainted(false);
        jRadioTipoCartaMista1.setName("jRadioTipoCartaMista1"); // NOI18N
        jRadioTipoCartaMista1.setOpaque(false);
        jpTipoCartaMistaInternal.add(jRadioTipoCartaMista1);

        buttonGroupTipiCartaMista.add(jRadioTipoCartaMista2);
        jRadioTipoCartaMista2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jRadioTipoCartaMista2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCartaMista2.setText(bundle.getString("PREVALENZA_SETA")); // NOI18N
        jRadioTipoCartaMista2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCartaMista2.setFocusPainted(false);
        jRadioTipoCartaMista2.setName("jRadioTipoCartaMista2"); // NOI18N
        jRadioTipoCartaMista2.setOpaque(false);
        jpTipoCartaMistaInternal.add(jRadioTipoCartaMista2);

        buttonGroupTipiCartaMista.add(jRadioTipoCartaMista3);
        jRadioTipoCartaMista3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jRadioTipoCartaMista3.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCartaMista3.setText(bundle.getString("PREVALENZA_SATINATO")); // NOI18N
        jRadioTipoCartaMista3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCartaMista3.setFocusPainted(false);
        jRadioTipoCartaMista3.setName("jRadioTipoCartaMista3"); // NOI18N
        jRadioTipoCartaMista3.setOpaque(false);
        jpTipoCartaMistaInternal.add(jRadioTipoCartaMista3);

        jpTipoCartaMistaPerDoubleConStampe.add(jpTipoCartaMistaInternal);

        jpEmpty6.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmpty6.setMinimumSize(new java.awt.Dimension(5, 5));
        jpEmpty6.setName("jpEmpty6"); // NOI18N
        jpEmpty6.setOpaque(false);

        // Empty spacer panel that adds a 5-pixel gap below the mixed paper radios.
        org.jdesktop.layout.GroupLayout jpEmpty6Layout = new org.jdesktop.layout.GroupLayout(jpEmpty6);
        jpEmpty6.setLayout(jpEmpty6Layout);
        jpEmpty6Layout.setHorizontalGroup(
            jpEmpty6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 250, Short.MAX_VALUE)
        );
        jpEmpty6Layout.setVerticalGroup(
            jpEmpty6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );

        jpTipoCartaMistaPerDoubleConStampe.add(jpEmpty6);

        jpSupLeft.add(jpTipoCartaMistaPerDoubleConStampe);

        jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(28, 28));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(28, 28));
        jpNumFogli.setName("jpNumFogli"); // NOI18N
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(28, 28));

        jsNumFogli.setFont(new java.awt.Font("Trebuchet MS 14", java.awt.Font.PLAIN, 12)); // NOI18N
        jsNumFogli.setName("jsNumFogli"); // NOI18N
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        // Every spinner change updates the page label and recalculates the quote through
        // jsNumFogliStateChanged.
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });

        lblNumFogli.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lblNumFogli.text")); // NOI18N
        lblNumFogli.setName("lblNumFogli"); // NOI18N

        lbNumPagine.setForeground(new java.awt.Color(102, 102, 102));
        // Placeholder text; updateNumPagine replaces it with the computed page count before the
        // dialog is shown.
        lbNumPagine.setText("pagine");
        lbNumPagine.setName("lbNumPagine"); // NOI18N

        org.jdesktop.layout.GroupLayout jpNumFogliLayout = new org.jdesktop.layout.GroupLayout(jpNumFogli);
        jpNumFogli.setLayout(jpNumFogliLayout);
        jpNumFogliLayout.setHorizontalGroup(
            jpNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpNumFogliLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblNumFogli, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(jsNumFogli, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(27, 27, 27)
                .add(lbNumPagine)
                .add(43, 43, 43))
        );
        jpNumFogliLayout.setVerticalGroup(
            jpNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpNumFogliLayout.createSequentialGroup()
                .add(4, 4, 4)
                .add(jpNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jsNumFogli, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblNumFogli)
                    .add(lbNumPagine))
                .addContainerGap(3, Short.MAX_VALUE))
        );

        jpSupLeft.add(jpNumFogli);

        jpOpzioniFisse.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniFisse.setMaximumSize(new java.awt.Dimension(60, 60));
        jpOpzioniFisse.setMinimumSize(new java.awt.Dimension(60, 60));
        jpOpzioniFisse.setName("jpOpzioniFisse"); // NOI18N
        jpOpzioniFisse.setOpaque(false);
        jpOpzioniFisse.setPreferredSize(new java.awt.Dimension(60, 60));
        jpOpzioniFisse.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbEmpty.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbEmpty.text")); // NOI18N
        lbEmpty.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(10, 10));
        jpOpzioniFisse.add(lbEmpty);

        jCheckBoxTassativo.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.jCheckBoxTassativo.text")); // NOI18N
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.setOpaque(false);
        // Ticking or unticking the urgent box recalculates, and ticking also shows an information
        // message.
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxTassativo);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.jCheckBoxSenzaCorrezione.text")); // NOI18N
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxSenzaCorrezione);

        jpSupLeft.add(jpOpzioniFisse);

        jpSup.add(jpSupLeft);

        jpSupRight.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpSupRight.setMinimumSize(new java.awt.Dimension(275, 275));
        jpSupRight.setName("jpSupRight"); // NOI18N
        jpSupRight.setOpaque(false);
        jpSupRight.setPreferredSize(new java.awt.Dimension(600, 600));
        jpSupRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOpzioneEpoqueExternal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioneEpoqueExternal.setMaximumSize(new java.awt.Dimension(60, 60));
        jpOpzioneEpoqueExternal.setMinimumSize(new java.awt.Dimension(60, 60));
        jpOpzioneEpoqueExternal.setName("jpOpzioneEpoqueExternal"); // NOI18N
        jpOpzioneEpoqueExternal.setOpaque(false);
        jpOpzioneEpoqueExternal.setPreferredSize(new java.awt.Dimension(60, 60));
        jpOpzioneEpoqueExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpOpzioneEpoque.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("CON_EPOQUE"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
        jpOpzioneEpoque.setMaximumSize(new java.awt.Dimension(130, 130));
        jpOpzioneEpoque.setMinimumSize(new java.awt.Dimension(130, 130));
        jpOpzioneEpoque.setName("jpOpzioneEpoque"); // NOI18N
        jpOpzioneEpoque.setOpaque(false);
        jpOpzioneEpoque.setPreferredSize(new java.awt.Dimension(130, 130));

        // Neither Epoque radio starts selected, so for a new order OK insists on a choice and
        // calcolaTotalePerPreventivo leaves the Epoque flag at the options' default until one is
        // made.
        buttonGroupWithEpoque.add(jrEpoque_NO);
        jrEpoque_NO.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jrEpoque_NO.setForeground(new java.awt.Color(102, 102, 102));
        jrEpoque_NO.setText(bundle.getString("JdOpzioniEpoque.jrEpoque_NO.text")); // NOI18N
        jrEpoque_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrEpoque_NO.setFocusPainted(false);
        jrEpoque_NO.setName("jrEpoque_NO"); // NOI18N
        jrEpoque_NO.setOpaque(false);
        jrEpoque_NO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrEpoque_NOActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrEpoque_NO);

        buttonGroupWithEpoque.add(jrEpoque_YES);
        jrEpoque_YES.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jrEpoque_YES.setForeground(new java.awt.Color(102, 102, 102));
        jrEpoque_YES.setText(bundle.getString("JdOpzioniEpoque.jrEpoque_YES.text")); // NOI18N
        jrEpoque_YES.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrEpoque_YES.setFocusPainted(false);
        jrEpoque_YES.setName("jrEpoque_YES"); // NOI18N
        jrEpoque_YES.setOpaque(false);
        jrEpoque_YES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrEpoque_YESActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrEpoque_YES);

        jpOpzioneEpoqueExternal.add(jpOpzioneEpoque);

        jpIntestazioneLavoroOffset.setBackground(new java.awt.Color(255, 255, 255));
        jpIntestazioneLavoroOffset.setMaximumSize(new java.awt.Dimension(400, 400));
        jpIntestazioneLavoroOffset.setMinimumSize(new java.awt.Dimension(400, 400));
        jpIntestazioneLavoroOffset.setName("jpIntestazioneLavoroOffset"); // NOI18N
        jpIntestazioneLavoroOffset.setOpaque(false);
        jpIntestazioneLavoroOffset.setPreferredSize(new java.awt.Dimension(400, 400));
        // The very large horizontal gap makes FlowLayout wrap after each component, so the label
        // and the text field sit on separate centred rows.
        jpIntestazioneLavoroOffset.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9000, 5));

        lbIntestazioneLavoroOffset.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lbIntestazioneLavoroOffset.setForeground(new java.awt.Color(102, 102, 102));
        lbIntestazioneLavoroOffset.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbIntestazioneLavoroOffset.text")); // NOI18N
        lbIntestazioneLavoroOffset.setName("lbIntestazioneLavoroOffset"); // NOI18N
        jpIntestazioneLavoroOffset.add(lbIntestazioneLavoroOffset);

        txtIntestazioneLavoroOffset.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        txtIntestazioneLavoroOffset.setName("txtIntestazioneLavoroOffset"); // NOI18N
        txtIntestazioneLavoroOffset.setPreferredSize(new java.awt.Dimension(200, 21));
        jpIntestazioneLavoroOffset.add(txtIntestazioneLavoroOffset);

        jpOpzioneEpoqueExternal.add(jpIntestazioneLavoroOffset);

        jpSupRight.add(jpOpzioneEpoqueExternal);

        jpOpzioneCopertinaDoubleBook1.setName("jpOpzioneCopertinaDoubleBook1"); // NOI18N
        jpSupRight.add(jpOpzioneCopertinaDoubleBook1);

        jpMp3ForMagiciBook.setBackground(new java.awt.Color(204, 204, 255));
        jpMp3ForMagiciBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMp3ForMagiciBook.setMaximumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setMinimumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setName("jpMp3ForMagiciBook"); // NOI18N
        // Null layout again: the path field, chooser button and label are placed with the
        // setBounds calls below.
        jpMp3ForMagiciBook.setLayout(null);

        // The path cannot be typed; only the chooser handler fills or clears it.
        txtPathMp3ForMagiciBook.setEditable(false);
        txtPathMp3ForMagiciBook.setName("txtPathMp3ForMagiciBook"); // NOI18N
        txtPathMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(150, 20));
        jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);
        txtPathMp3ForMagiciBook.setBounds(10, 10, 210, 20);

        jbChooseMp3ForMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
        jbChooseMp3ForMagiciBook.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
        jbChooseMp3ForMagiciBook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbChooseMp3ForMagiciBook.setName("jbChooseMp3ForMagiciBook"); // NOI18N
        jbChooseMp3ForMagiciBook.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChooseMp3ForMagiciBookActionPerformed(evt);
            }
        });
        jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
        jbChooseMp3ForMagiciBook.setBounds(420, 2, 35, 35);

        lbMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbMp3ForMagiciBook.setText(bundle.getString("JdOpzioniEpoque.lbMp3ForMagiciBook.text")); // NOI18N
        lbMp3ForMagiciBook.setName("lbMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);
        lbMp3ForMagiciBook.setBounds(230, 10, 180, 15);

        jpSupRight.add(jpMp3ForMagiciBook);

        jpSup.add(jpSupRight);

        jpExt.add(jpSup);

        jpOpzioneAgendaAccoppiata1.setName("jpOpzioneAgendaAccoppiata1"); // NOI18N
        jpExt.add(jpOpzioneAgendaAccoppiata1);

        jpPreventivoConProdottiAccoppiati.setMaximumSize(new java.awt.Dimension(200, 200));
        jpPreventivoConProdottiAccoppiati.setMinimumSize(new java.awt.Dimension(200, 200));
        jpPreventivoConProdottiAccoppiati.setName("jpPreventivoConProdottiAccoppiati"); // NOI18N
        jpPreventivoConProdottiAccoppiati.setOpaque(false);
        jpPreventivoConProdottiAccoppiati.setPreferredSize(new java.awt.Dimension(200, 200));
        jpPreventivoConProdottiAccoppiati.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty);

        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setName("jpPreventivoProdottiAccoppiati1"); // NOI18N
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(400, 400));
        // Sets the quote panel's title from the shared bundle's PREVENTIVO key.
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO")); // NOI18N
        jpPreventivoConProdottiAccoppiati.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty1.setMinimumSize(new java.awt.Dimension(20, 20));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty1);

        jpExt.add(jpPreventivoConProdottiAccoppiati);

        jpMessagePromozione.setBackground(new java.awt.Color(255, 255, 255));
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMessagePromozione.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        lbMessagePromozione.setForeground(java.awt.Color.red);
        lbMessagePromozione.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniGeniusXXXXX.jLabel14.text")); // NOI18N
        lbMessagePromozione.setName("lbMessagePromozione"); // NOI18N
        jpMessagePromozione.add(lbMessagePromozione);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(java.awt.Color.red);
        lbSpeseSpedizione.setText(bundle.getString("JdOpzioniEpoque.lbSpeseSpedizione.text")); // NOI18N
        lbSpeseSpedizione.setName("lbSpeseSpedizione"); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpExt.add(jpMessagePromozione);

        jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(25, 25));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(25, 25));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(25, 25));
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniGeniusXXXXX.jCheckBoxAutocomposizioneAdattata.text")); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setName("jCheckBoxAutocomposizioneAdattata"); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        // The checkbox handler hides or shows the sheet count controls; the panel holding it is
        // hidden by initialize.
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

        jpExt.add(jpAutocomposizione);

        jpInf.setMaximumSize(new java.awt.Dimension(60, 60));
        jpInf.setMinimumSize(new java.awt.Dimension(60, 60));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(60, 60));

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        // pack computes a preferred size that the constructor replaces with its fixed setSize
        // afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Maps the product's mixed paper types onto the three radios in group order: each mixed type
     * takes the next radio, which gets the paper's name as its component name and its translated
     * name as its text. Radios left over are hidden, and selezionaRadioButton skips hidden radios.
     * For example, two mixed types rename the first two radios and hide the third. More than three
     * mixed types would make nextElement throw NoSuchElementException, so at most three are
     * expected.
     */
    private void initializeTipiCartaMistaPerOrderBookConStampe() {
        ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(prodottoForMenu.getGeniusType());
        Enumeration<AbstractButton> elementsTipiCartaMista = buttonGroupTipiCartaMista.getElements();

        for (int i = 0; i < listaTipiCarta.size(); i++) {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (currTipoCartaGenius.isMista()) {
                String currentNomeCarta = currTipoCartaGenius.getNome();
                JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaMista.nextElement();

                jrbTmp.setName(currentNomeCarta);
                String nomeCartaDaVisualizzare = currTipoCartaGenius.getNomeDaVisualizzareTradotto();
                jrbTmp.setText(nomeCartaDaVisualizzare);
            }
        }

        // The enumeration continues from where the loop stopped, so only radios that got no paper
        // type are hidden.
        while (elementsTipiCartaMista.hasMoreElements()) {
            JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaMista.nextElement();
            jrbTmp.setVisible(false);
        }
    }

    /**
     * Every sheet counts as two pages: 12 sheets give the label "(24 " followed by the bundle's
     * PAGINE text and ")".
     */
    private void updateNumPagine() {
        Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
        int numPagine = numFogliCorrente * 2;
        lbNumPagine.setText("(" + numPagine + " " + jdOpzioniGeniusResources.getString("PAGINE") + ")");
    }

    /**
     * Selects the first visible radio in the group whose name (when searchForRadioButtonName is
     * true) or text matches nome, ignoring case on both sides, and returns whether one was found;
     * the group is left unchanged when nothing matches.
     */
    private boolean selezionaRadioButton(ButtonGroup buttonGroup, String nome, boolean searchForRadioButtonName) {
        boolean result = false;
        nome = nome.toLowerCase();
        Enumeration<AbstractButton> elements = buttonGroup.getElements();
        while (elements.hasMoreElements()) {
            JRadioButton jrbTmp = (JRadioButton) elements.nextElement();
            // The text is read first and then replaced by the component name when searching by
            // name; both are lowercased so "Lucido" matches "lucido".
            String nameToCompare = jrbTmp.getText().toLowerCase();
            if (searchForRadioButtonName) {
                nameToCompare = jrbTmp.getName().toLowerCase();
            }

            if (jrbTmp.isVisible() && nameToCompare.equals(nome)) {
                jrbTmp.setSelected(true);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Disables every direct child and recurses into nested JPanels; the parent panel itself stays
     * enabled. Each child is cast to JComponent, so every child is expected to be a Swing
     * component.
     */
    private void disablePanelChildren(JPanel parentPanel) {
        Component[] comps = parentPanel.getComponents();
        for (int i = 0; i < comps.length; i++) {
            ((JComponent) comps[i]).setEnabled(false);
            if (comps[i] instanceof JPanel) {
                disablePanelChildren((JPanel) comps[i]);
            }
        }
    }

    /**
     * Handles a format selection: it warns when the chosen real format has no special cover,
     * except for the with-prints product, and recalculates the quote in every case, including the
     * empty placeholder, for which the calculation returns null.
     */
    private void jComboFormatiGeniusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboFormatiGeniusActionPerformed

        if (eventsDisabled) {
            return;
        }

        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        if (formatoBookGenius != null && !formatoBookGenius.isEmpty() && !formatoBookGenius.hasCopertinaSpecialeDoubleBook()) {
            // The popup is closed before the modal message so the list does not stay open behind
            // it.
            jComboFormatiGenius.hidePopup();
            if (!isWithStampe) {
                JOptionPane.showMessageDialog(this, "Con questo formato non e' possibile scegliere la copertina personalizzata special!");
            }
        }
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jComboFormatiGeniusActionPerformed

    /**
     * Turns the special cover option on or off to match the chosen format; nothing changes while
     * the placeholder is selected. calcolaTotalePerPreventivo runs this before every price
     * calculation.
     */
    private void resettaValoriPerFormato() {
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        if (formatoBookGenius != null && !formatoBookGenius.isEmpty()) {
            boolean copertinaSpecialeEnabled = false;
            if (formatoBookGenius.hasCopertinaSpecialeDoubleBook()) {
                copertinaSpecialeEnabled = true;
            }
            jpOpzioneCopertinaDoubleBook1.setSceltaCopertinaSpecialeEnabled(copertinaSpecialeEnabled);

            // For the with-prints product the personalised-only restriction is applied again after
            // the special cover setting is changed.
            if (isWithStampe) {
                jpOpzioneCopertinaDoubleBook1.abilitaSoloCopertinaPersonalizzata();
            }
        }
    }

    /**
     * Returns where the interior sheets start in the page sequence: 1 when the non-personalised
     * cover is selected, otherwise 2, including when no cover is selected yet. initialize uses it
     * for the saved sheet range and calcolaTotalePerPreventivo starts from it.
     */
    public int getIndexForPrimoFoglioInterno() {
        int firsyPageIndexForOrdineFotografico = 2;
        if (jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSelected()) {
            firsyPageIndexForOrdineFotografico = 2;
        } else if (jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSpecialSelected()) {
            firsyPageIndexForOrdineFotografico = 2;
        } else if (jpOpzioneCopertinaDoubleBook1.isCopertinaNonPersonalizzataSelected()) {
            firsyPageIndexForOrdineFotografico = 1;
        }
        return firsyPageIndexForOrdineFotografico;
    }

    /**
     * Clears the result so getOpzioniGenius returns null after the dialog closes; the button is
     * hidden once initialize has run.
     */
    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        opzioniGenius = null;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    /**
     * Checks the widgets in a fixed order and returns at the first failure with a message, leaving
     * the dialog open: format, mixed paper (only when its panel shows), cover, Epoque choice,
     * empty header confirmation, empty special cover header confirmation, agenda quantity and mp3
     * file. Only when every check passes is the result recalculated and stored, and the dialog
     * closed.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        // The placeholder item marks a missing format, so this test catches "nothing chosen".
        if (formatoBookGenius.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Devi scegliere il formato!");
            return;
        }

        // The mixed paper panel is visible only for the with-prints product, so only there must a
        // paper type be selected.
        if (jpTipoCartaMistaPerDoubleConStampe.isVisible()) {
            ButtonModel bmTipoCartaMista = buttonGroupTipiCartaMista.getSelection();
            if (bmTipoCartaMista == null) {
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_CARTA"));
                return;
            }
        }

        // Exactly one of the three cover kinds must be selected; this test does not depend on
        // editable.
        if (!jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSpecialSelected()
                && !jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSelected()
                && !jpOpzioneCopertinaDoubleBook1.isCopertinaNonPersonalizzataSelected()) {
            JOptionPane.showMessageDialog(this, "Devi scegliere la copertina");
            return;
        }

        // Only a new or editable order needs an explicit Epoque answer; a loaded order always has
        // one of the two selected by initialize.
        if (editable && (!jrEpoque_NO.isSelected() && !jrEpoque_YES.isSelected())) {
            String mess = "Devi indicare se desideri il MiniEpoque!"; // todo fare bundle ?
            JOptionPane.showMessageDialog(this, mess);
            return;
        }

        // An empty header only asks for confirmation when the header panel shows, which
        // resetPanelVisibilityPerEpoque allows unless Epoque NO is selected; OK in the dialog goes
        // on, any other answer keeps the dialog open.
        if (editable && jpIntestazioneLavoroOffset.isVisible()) {
            if (txtIntestazioneLavoroOffset.isEnabled()) {
                String str = txtIntestazioneLavoroOffset.getText();
                if (str == null || str.length() == 0) {
                    String mess = "Non hai inserito il \"" + lbIntestazioneLavoroOffset.getText() + "\"";
                    mess += "\nProseguire comunque?";
                    int ans = JOptionPane.showConfirmDialog(this, mess, "Attenzione", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (ans != JOptionPane.OK_OPTION) {
                        return;
                    }
                }
            }
        }

        // The same confirmation for the special cover header applies only when the special cover
        // can be chosen, is chosen and its header field is enabled.
        if (editable && jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSpecialOpzionabile()) {
            if (jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSpecialSelected()) {
                if (jpOpzioneCopertinaDoubleBook1.isTxtIntestazioneCopertinaSpecialEnabled()) {
                    String str = jpOpzioneCopertinaDoubleBook1.getIntestazioneCopertinaSpecial();
                    if (str == null || str.length() == 0) {
                        String mess = "Non hai inserito il \"" + jpOpzioneCopertinaDoubleBook1.getTestoPerLabelIntestazioneCopertinaSpecial() + "\"";
                        mess += "\nProseguire comunque?";
                        int ans = JOptionPane.showConfirmDialog(this, mess, "Attenzione", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (ans != JOptionPane.OK_OPTION) {
                            return;
                        }
                    }
                }
            }
        }

        // A visible agenda panel must report a quantity; zero passes this check, only a null
        // quantity is refused.
        if (editable && jpOpzioneAgendaAccoppiata1.isVisible()) {
            Integer qta = jpOpzioneAgendaAccoppiata1.getQTA();
            if (qta == null) {
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_L_AGENDA"));
                return;
            }
        }

        String pathMp3 = txtPathMp3ForMagiciBook.getText();
        // A non-empty path must name an existing file; an empty path means no soundtrack and
        // passes.
        if (editable && pathMp3 != null && pathMp3.length() > 0 && !new File(pathMp3).exists()) {
            JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
            return;
        }

        // The stored result comes from a fresh calculation on the current widgets, so every value
        // read above ends up in the returned options.
        opzioniGenius = calcolaTotalePerPreventivo();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbOKActionPerformed

    /**
     * Keeps the page label and the quote in step with the spinner on every change.
     */
    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumFogliStateChanged
        updateNumPagine();
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jsNumFogliStateChanged

    /**
     * Ticking hides the sheet count controls without recalculating; unticking shows them again and
     * recalculates.
     */
    private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneAdattataActionPerformed
        if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
            setNumeroFogliVisible(false);
        } else {
            setNumeroFogliVisible(true);
            calcolaTotalePerPreventivo();
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneAdattataActionPerformed

    /**
     * The quote is recalculated before the modal message so it is already updated beneath it; the
     * message appears only when the box is ticked.
     */
    private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTassativoActionPerformed
        calcolaTotalePerPreventivo();
        if (jCheckBoxTassativo.isSelected()) {
            String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
            JOptionPane.showMessageDialog(this, mess, jCheckBoxTassativo.getText(), JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_jCheckBoxTassativoActionPerformed

    /**
     * Ticking this box does not recalculate; its state is read on the next calculation, at the
     * latest when OK is pressed.
     */
    private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
    }//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

    /**
     * Both Epoque radios run the same two steps: show or hide the header panel, then recalculate
     * so the Epoque row appears or disappears from the quote.
     */
    private void jrEpoque_NOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrEpoque_NOActionPerformed
        resetPanelVisibilityPerEpoque();
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrEpoque_NOActionPerformed

    private void jrEpoque_YESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrEpoque_YESActionPerformed
        resetPanelVisibilityPerEpoque();
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jrEpoque_YESActionPerformed

    /**
     * Opens the mp3 chooser, starting in the folder of the previously chosen file when that folder
     * still exists, otherwise with no start folder. A chosen file's absolute path fills the field;
     * a null result clears it, so the soundtrack is then dropped. The quote is recalculated either
     * way.
     */
    private void jbChooseMp3ForMagiciBookActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbChooseMp3ForMagiciBookActionPerformed
        String mess = "Seleziona la colonna sonora per questo album.";
        String previousMp3Path = txtPathMp3ForMagiciBook.getText();
        String dirPath = null;
        if (previousMp3Path != null && previousMp3Path.length() > 0) {
            File f = new File(previousMp3Path);
            if (f.getParentFile() != null) {
                if (f.getParentFile().exists()) {
                    dirPath = f.getParentFile().getAbsolutePath();
                }
            }
        }
        File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
        if (mp3File != null) {
            txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
        } else {
            txtPathMp3ForMagiciBook.setText("");
        }
        calcolaTotalePerPreventivo();

    }//GEN-LAST:event_jbChooseMp3ForMagiciBookActionPerformed

    /**
     * The header panel is hidden only when NO is selected; with YES or with no choice yet it stays
     * visible.
     */
    private void resetPanelVisibilityPerEpoque() {
        if (jrEpoque_NO.isSelected()) {
            jpIntestazioneLavoroOffset.setVisible(false);
        } else {
            jpIntestazioneLavoroOffset.setVisible(true);
        }
    }

    /**
     * Builds a new OpzioniGenius from the current widgets, prices it and shows the quote rows; it
     * returns null while no real format is selected. The saved options only contribute positive
     * page indexes and the urgent flags, and the quote structure to load, when given, replaces the
     * rows this method would build. Called on construction, after loading and on most control
     * changes; OK stores its result.
     */
    @Override
    public OpzioniGenius calcolaTotalePerPreventivo() {
        // The cover panel is updated for the chosen format and refreshed before any cover
        // selection is read below.
        resettaValoriPerFormato();
        jpOpzioneCopertinaDoubleBook1.refresh();
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();

        // The return happens before any quote update, so with the placeholder selected the quote
        // panel keeps its previous content.
        if (formatoBookGenius.isEmpty()) {
            return null;
        }
        Integer numFogli = (Integer) jsNumFogli.getValue();
        boolean autocomposizione = false; //non si fa
        boolean autocomposizioneAdattata = jCheckBoxAutocomposizioneAdattata.isSelected();
        Integer idFormatoProdottoPro = null;//non si fa
        // A new options object is built on every call, so nothing from earlier calculations
        // carries over except what is copied explicitly from the loaded options.
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(prodottoForMenu.idGruppo, idProdotto, idFormatoProdottoPro, formatoBookGenius, autocomposizione, autocomposizioneAdattata, numFogli, prodottoForMenu.getGeniusType());

        // Page indexes from the loaded options are copied only when set and above zero; a null or
        // zero index leaves the new object's default.
        if (opzioniGenius != null) {
            Integer indexFirstPageForProdottiFigli = opzioniGenius.getIndexFirstPageForProdottiFigli();
            if (indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 0) {
                opzioniGeniusTmp.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottiFigli);
            }
            Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
            if (indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0) {
                opzioniGeniusTmp.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
            }
            Integer indexFirstPageForMiniCard = opzioniGenius.getIndexFirstPageForMiniCard();
            if (indexFirstPageForMiniCard != null && indexFirstPageForMiniCard > 0) {
                opzioniGeniusTmp.setIndexFirstPageForMiniCard(indexFirstPageForMiniCard);
            }
            Integer indexFirstPageForCalendario = opzioniGenius.getIndexFirstPageForCalendario();
            if (indexFirstPageForCalendario != null && indexFirstPageForCalendario > 0) {
                opzioniGeniusTmp.setIndexFirstPageForCalendario(indexFirstPageForCalendario);
            }
            Integer indexPageForPannello = opzioniGenius.getIndexPageForPannello();
            if (indexPageForPannello != null && indexPageForPannello > 0) {
                opzioniGeniusTmp.setIndexPageForPannello(indexPageForPannello);
            }
            Integer indexFirstPageForAgenda = opzioniGenius.getIndexFirstPageForAgenda();
            if (indexFirstPageForAgenda != null && indexFirstPageForAgenda > 0) {
                opzioniGeniusTmp.setIndexFirstPageForAgenda(indexFirstPageForAgenda);
            }
        }

        opzioniGeniusTmp.setTassativoDaCasella(jCheckBoxTassativo.isSelected(), opzioniGenius);
        opzioniGeniusTmp.setSenzaCorrezione(jCheckBoxSenzaCorrezione.isSelected());
        // Header, mp3 path and special cover header are set only when non-empty, so an empty field
        // leaves the new options' default value.
        String intestazioneLavoroOffset = txtIntestazioneLavoroOffset.getText();
        if (intestazioneLavoroOffset != null && intestazioneLavoroOffset.length() > 0) {
            opzioniGeniusTmp.setIntestazioneLavoroOffset(intestazioneLavoroOffset);
        }
        String pathMp3 = txtPathMp3ForMagiciBook.getText();
        if (pathMp3 != null && pathMp3.length() > 0) {
            opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
        }
        String intestazioneCopertinaSpecial = jpOpzioneCopertinaDoubleBook1.getIntestazioneCopertinaSpecial();
        if (intestazioneCopertinaSpecial != null && intestazioneCopertinaSpecial.length() > 0) {
            opzioniGeniusTmp.setIntestazioneCopertinaSpecial(intestazioneCopertinaSpecial);
        }

        TipoCartaGenius tipoCartaMistaPerStampeScelta = null;

        // The selected radio's name is the paper name set in
        // initializeTipiCartaMistaPerOrderBookConStampe; the matching paper type becomes the album
        // paper and is kept for the page sequence below.
        if (jpTipoCartaMistaPerDoubleConStampe.isVisible()) {
            JRadioButton jrbSelected = null;
            Enumeration<AbstractButton> elementsTipoCartaMista = buttonGroupTipiCartaMista.getElements();
            while (elementsTipoCartaMista.hasMoreElements()) {
                JRadioButton jrbTmp = (JRadioButton) elementsTipoCartaMista.nextElement();
                if (jrbTmp.isSelected()) {
                    jrbSelected = jrbTmp;
                    break;
                }
            }

            //impostazione della carta presa agli esterni                    
            ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(prodottoForMenu.getGeniusType());
            if (jrbSelected != null) {
                for (int i = 0; i < listaTipiCarta.size(); i++) {
                    TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
                    if (currTipoCartaGenius.getNome().equals(jrbSelected.getName())) {
                        opzioniGeniusTmp.setTipoCartaFotografica(currTipoCartaGenius);
                        tipoCartaMistaPerStampeScelta = listaTipiCarta.get(i);
                        break;
                    }
                }
            }
        }

        // With neither radio selected the Epoque flag keeps the options' default.
        if (jrEpoque_NO.isSelected()) {
            opzioniGeniusTmp.setWithEpoqueForDoubleDaSolo(false);
        } else if (jrEpoque_YES.isSelected()) {
            opzioniGeniusTmp.setWithEpoqueForDoubleDaSolo(true);
        }

        // Binding is set on every double book built here.
        opzioniGeniusTmp.setWithRilegatura(true);

        // The format's cover list is read by position: index 0 for the personalised cover and
        // index 1 for the special one, while the non-personalised cover uses no cover object.
        ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder());
        CopertinaBookFotografico copertinaBookFotografico = null;

        // Each cover branch sets the same start index that getIndexForPrimoFoglioInterno returns;
        // with no cover selected the start stays 2 and the cover stays null.
        int firstPageIndexForOrdineFotografico = getIndexForPrimoFoglioInterno();
        if (jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSelected()) {
            copertinaBookFotografico = listaCopertine.get(0);
            firstPageIndexForOrdineFotografico = 2;
        } else if (jpOpzioneCopertinaDoubleBook1.isCopertinaPersonalizzataEpoqueSpecialSelected()) {
            copertinaBookFotografico = listaCopertine.get(1);
            firstPageIndexForOrdineFotografico = 2;
        } else if (jpOpzioneCopertinaDoubleBook1.isCopertinaNonPersonalizzataSelected()) {
            copertinaBookFotografico = null;
            firstPageIndexForOrdineFotografico = 1;
        }

        opzioniGeniusTmp.setCopertinaForBook(copertinaBookFotografico);
        // The last sheet index follows from the count: 10 sheets starting at 2 end at 11. When the
        // options report a first paired-product index, the sequence ends just before it, so an
        // index of 9 gives 8.
        int lastIndexForOrdineFotografico = numFogli + firstPageIndexForOrdineFotografico - 1;
        Integer firstIndexProdottoAccoppiato = opzioniGeniusTmp.getFirstIndexProdottoAccoppiato();
        if (firstIndexProdottoAccoppiato != null) {
            lastIndexForOrdineFotografico = firstIndexProdottoAccoppiato - 1;
        }
        // UV is always requested; the paper is the chosen mixed type, or the default glossy type
        // when there is none, as for every product without prints.
        boolean withUV = true;
        TipoCartaGenius tipoCarta = null;
        if (tipoCartaMistaPerStampeScelta != null) {
            tipoCarta = tipoCartaMistaPerStampeScelta;
        } else {
            tipoCarta = OpzioniGeniusStatic.getTipoCartaDefaultLucido();
        }
        // The per-sheet list from the palette may be null here, for example for a new order.
        OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV, tipoCarta, listaTipiCartaSalvatiDaTavolozza);

        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);

        // With Epoque, a mini offset order of quantity 1 with an empty page list is attached,
        // using the format's first mini offset combination, or null when the format has none.
        if (opzioniGeniusTmp.isWithEpoqueForDoubleDaSolo()) {
            Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
            CombinazioneMiniOffset combinazioneMiniOffset = null;
            if (vectorCombinazioniMiniOffset != null && vectorCombinazioniMiniOffset.size() > 0) {
                combinazioneMiniOffset = vectorCombinazioniMiniOffset.get(0);
            }
            OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(1, combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
            opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
        }

        double totale = 0;
        // A missing price-list entry is printed and priced at 0, so the quote still shows instead
        // of failing.
        try {
            totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
        } catch (C_VoceListinoNonTrovata ex) {
            ex.printStackTrace();
            totale = 0;
        }

        //************* SEZIONE RELATIVA AI PRODOTTI ACCOPPIATI   
        opzioniGeniusTmp.setPrezzoPreventivo(totale);
        StructurePreventivoProdottiAccoppiati st = null;
        // A structure to load is shown as given, and structurePreventivoProdottiAccoppiatiToSave
        // is not updated in that case.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
        } else {
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

            // The main row has quantity 1 and the calculated price as both the full and the final
            // price; the leading space indents the descriptions in the quote.
            String descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);
            InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, totale, totale, false);
            listaProdotti.add(infoPerRigaProdotto1);
            // With Epoque, a second row of quantity 1 carries the format's Epoque price for a
            // double book sold alone.
            if (opzioniGeniusTmp.isWithEpoqueForDoubleDaSolo() && !formatoBookGenius.isEmpty()) {
                double prezzoEpoquePerDoubleDaSolo = formatoBookGenius.getPrezzoEpoquePerDoubleDaSolo();
                String descrizionePerRigaPreventivoEpoque = " Epoque";
                InfoPerRigaPreventivo infoPerRigaProdottoEpoque = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivoEpoque, prezzoEpoquePerDoubleDaSolo, prezzoEpoquePerDoubleDaSolo, false);
                listaProdotti.add(infoPerRigaProdottoEpoque);
            }

            BigDecimal prezzoAgendaAccoppiata = null;
            // The agenda quantity is copied to the options whenever the panel shows, even when
            // null or zero; price and discount rows are added only for a quantity above zero.
            if (jpOpzioneAgendaAccoppiata1.isVisible()) {
                Integer qtaForAgendaAccoppiata = jpOpzioneAgendaAccoppiata1.getQTA();
                opzioniGeniusTmp.setQtaForAgenda(qtaForAgendaAccoppiata);
                if (qtaForAgendaAccoppiata != null && qtaForAgendaAccoppiata > 0) {
                    // Any failure while pricing the agenda is printed and swallowed, so rows not
                    // yet added are skipped while the rest of the quote still shows.
                    try {
                        //occorre sommare al totale
                        prezzoAgendaAccoppiata = opzioniGeniusTmp.calcolaPrezzoAgendaAccoppiataConSconto(orderInfoGui.getFileProdotti());
                        totale += prezzoAgendaAccoppiata.doubleValue();
                        //riga di sconto dell'agenda
                        BigDecimal prezzoAgendaSenzaSconto = opzioniGeniusTmp.calcolaPrezzoAgendaAccoppiataSenzaSconto(orderInfoGui.getFileProdotti());
                        // The agenda row takes its display name from the product of group 711 in
                        // the product file.
                        ProdottoForEditing prodottoForEditingAgenda = orderInfoGui.getFileProdotti().getProdottoForEditingPerIdGruppo(711);
                        InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(qtaForAgendaAccoppiata, " " + prodottoForEditingAgenda.prodottoPerMenu.getNomeProdotto(orderInfoGui), prezzoAgendaSenzaSconto.doubleValue(), prezzoAgendaAccoppiata.doubleValue(), false);
                        listaProdotti.add(infoPerRigaProdotto2);
                        Integer percentualeScontoAgendaAccoppiato = prodottoForMenu.getPercentualeScontoAgendaAccoppiata();
                        // The discount row shows the undiscounted minus the discounted agenda
                        // price: 20.00 and 17.00 give a 3.00 discount, labelled with the product's
                        // discount percentage.
                        BigDecimal scontoPerAgenda = prezzoAgendaSenzaSconto.subtract(prezzoAgendaAccoppiata);
                        InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(null, jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoAgendaAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " " + prodottoForEditingAgenda.prodottoPerMenu.getNomeProdotto(orderInfoGui), scontoPerAgenda.doubleValue(), null, false);
                        listaSconti.add(infoPerSconto);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            ArrayList<InfoPerRigaPreventivo> listaProdottiSenzaPrezzo = new ArrayList<InfoPerRigaPreventivo>();
            // For the with-prints type a zero-price row lists the prints, with the sheet count as
            // quantity and the format name as description, in the list for products without a
            // price.
            if (opzioniGeniusTmp.isTypeOrderDoubleBookWithStampe() && !formatoBookGenius.isEmpty()) {
                double prezzoStampe = 0;
                String descrizionePerRigaPreventivoStampeDaDouble = " " + formatoBookGenius.nome;
                InfoPerRigaPreventivo infoPerRigaProdottoStampeDaDouble = new InfoPerRigaPreventivo(numFogli, descrizionePerRigaPreventivoStampeDaDouble, prezzoStampe, prezzoStampe, false);
                listaProdottiSenzaPrezzo.add(infoPerRigaProdottoStampeDaDouble);
            }
            // The new structure is also kept for getStructurePreventivoProdottiAccoppiatiToSave,
            // so the caller receives the rows of the last calculation.
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, listaProdottiSenzaPrezzo);
            structurePreventivoProdottiAccoppiatiToSave = st;
        }

        // The quote panel formats the rows using the order's VAT setting, currency symbol and
        // conversion rate, then lays itself out again for the new rows.
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati1.doLayout();
        //************* SEZIONE RELATIVA AI PRODOTTI ACCOPPIATI    

        return opzioniGeniusTmp;
    }

    /**
     * Null when the dialog was cancelled, or when a new-order dialog is closed without OK; after
     * OK it holds the options computed when OK was pressed.
     */
    public OpzioniGenius getOpzioniGenius() {
        return opzioniGenius;
    }

    /**
     * Adds the hand cursor to the buttons and the main option controls.
     */
    private void setCursors() {
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jComboFormatiGenius);
        SystemUtils.setHandCursorMouse(jsNumFogli);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizioneAdattata);
        SystemUtils.setHandCursorMouse(jCheckBoxSenzaCorrezione);
        SystemUtils.setHandCursorMouse(jCheckBoxTassativo);

    }

    /**
     * Shows or hides the spinner together with its two labels, so the page count text never shows
     * without the spinner.
     */
    private void setNumeroFogliVisible(boolean visible) {
        jsNumFogli.setVisible(visible);
        lblNumFogli.setVisible(visible);
        lbNumPagine.setVisible(visible);
    }

    /**
     * Returns the rows built by the last calculation, or null when none were built, for example
     * when a quote structure to load was given.
     */
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return structurePreventivoProdottiAccoppiatiToSave;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupTipiCartaMista;
    /**
     * Groups the Epoque YES and NO radios so at most one is selected; initially neither is.
     */
    private javax.swing.ButtonGroup buttonGroupWithEpoque;
    private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JCheckBox jCheckBoxTassativo;
    /**
     * Holds FormatoBookGenius items, with the empty placeholder always at index 0.
     */
    private javax.swing.JComboBox jComboFormatiGenius;
    private javax.swing.JRadioButton jRadioTipoCartaMista1;
    private javax.swing.JRadioButton jRadioTipoCartaMista2;
    private javax.swing.JRadioButton jRadioTipoCartaMista3;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbChooseMp3ForMagiciBook;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpAutocomposizione;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpEmpty6;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpFormato;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpIntestazioneLavoroOffset;
    private javax.swing.JPanel jpIntestazioneTipoCartaMista;
    private javax.swing.JPanel jpMessagePromozione;
    private javax.swing.JPanel jpMp3ForMagiciBook;
    private javax.swing.JPanel jpNumFogli;
    private valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private valsavo.geniusweb.JpOpzioneCopertinaDoubleBook jpOpzioneCopertinaDoubleBook1;
    private javax.swing.JPanel jpOpzioneEpoque;
    private javax.swing.JPanel jpOpzioneEpoqueExternal;
    private javax.swing.JPanel jpOpzioniFisse;
    private javax.swing.JPanel jpPreventivoConProdottiAccoppiati;
    private valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpSupLeft;
    private javax.swing.JPanel jpSupRight;
    private javax.swing.JPanel jpTipoCartaMistaInternal;
    private javax.swing.JPanel jpTipoCartaMistaPerDoubleConStampe;
    private javax.swing.JRadioButton jrEpoque_NO;
    private javax.swing.JRadioButton jrEpoque_YES;
    /**
     * Sheet count in the range set by the constructor; its value also drives the page label and
     * the sheet sequence in the price calculation.
     */
    private javax.swing.JSpinner jsNumFogli;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbFormato;
    private javax.swing.JLabel lbIntestazioneCartaMista;
    private javax.swing.JLabel lbIntestazioneLavoroOffset;
    private javax.swing.JLabel lbMessagePromozione;
    private javax.swing.JLabel lbMp3ForMagiciBook;
    private javax.swing.JLabel lbNumPagine;
    private javax.swing.JLabel lbSpeseSpedizione;
    private javax.swing.JLabel lbUnitaDiMisura;
    private javax.swing.JLabel lblNumFogli;
    /**
     * Epoque header text, length-limited by the JTextFieldLimit document set in the constructor.
     */
    private javax.swing.JTextField txtIntestazioneLavoroOffset;
    /**
     * Read-only path of the chosen mp3 file; an empty text means no soundtrack.
     */
    private javax.swing.JTextField txtPathMp3ForMagiciBook;
    // End of variables declaration//GEN-END:variables        

}
