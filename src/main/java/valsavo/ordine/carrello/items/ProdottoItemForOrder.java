/*
 * Builds one cart row for a product in the current order: a Swing panel with the product name, a
 * preview image, a quantity spinner, a format combo and buttons to delete the item, open its pages
 * and open its options. The constructor's init reads the item's info object and the static catalog
 * given to setStaticValues to choose the spinner's bounds and step, while paint re-decides on
 * every repaint which controls are shown or locked. The spinner shows the stored quantity
 * multiplied by the selected format's numProdottiPerQuantita, and getJsQtaValue and setJsQtaValue
 * convert between the two. showOpzioni opens the dialog that matches the options the item carries
 * and writes the result back, and save copies the spinner quantity into every options object
 * present before persisting. setStaticValues has to run before any item is built, because init,
 * paint and the dialogs read its static fields.
 */
package valsavo.ordine.carrello.items;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import valsavo.awts.JdOptionPane;
import valsavo.awts.ObjectListItem;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.CartaMultiPagina;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.geniusweb.JdOpzioniDreamLight;
import valsavo.geniusweb.JdOpzioniEcoBook;
import valsavo.geniusweb.JdOpzioniEpoque;
import valsavo.geniusweb.JdOpzioniJBook;
import valsavo.geniusweb.JdOpzioniQuBook;
import valsavo.geniusweb.JdOpzioniSmartBook;
import valsavo.geniusweb.JdOrdineGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.OpzioniKit;
import valsavo.menu.Categoria;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.JdOpzioniCliche;
import valsavo.opzioniOffset.JdOpzioniOffsetLiberoMulti;
import valsavo.opzioniOffset.JdOpzioniOffsetLiberoSingolo;
import valsavo.opzioniOffset.JdOpzioniOffsetMinimal;
import valsavo.opzioniOffset.JdOpzioniPartecipazione;
import valsavo.opzioniOffset.JdOpzioniTemplateOffsetSingolo;
import valsavo.opzioniOffset.JdOpzioniTemplateOffsetSingoloPro;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdOpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.JdOpzioniKitOffset;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.calendari.JdSceltaCalendarioFotografico;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.editing.EditingProdottoListener;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetInfos;
import valsavo.prodotti.gadgetAdvanced.JdSceltaGadgetOptions;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArt;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.utils.basics.MinMaxIntegers;

import org.w3c.dom.Document;

/**
 * Cart row that also acts as the editing listener: the editing panels opened from editProdotto
 * receive this instance and call editingCompleted when they finish, which refreshes the image and
 * quantity through updateItemCarrello.
 */
public class ProdottoItemForOrder extends ObjectListItem implements ItemForOrder, EditingProdottoListener{

    /**
     * Data model of the row: quantity, option objects and file paths all live here.
     * updateItemCarrello replaces it with the object handed back by an editing panel.
     */
    public ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    //prodotto "per editing" - implica l'entrata in un opportuno pannello in funzione delle singole categorie del prodotto
    public ProdottoForEditing prodottoForEditing;
    /**
     * Copied from the info object in init and used for the price-band lookups, the promotion
     * lookup in paint and for picking the initially selected format. Choosing another format in
     * the combo changes only the info object's idProdotto, not this field.
     */
    public int idProdotto;

    /**
     * Width of the preview label; init fixes the label to IMAGE_WIDTH by IMAGE_HEIGHT, replacing
     * the 100 by 100 sizes set in initComponents.
     */
    public static final int IMAGE_WIDTH = 150;

    public static final int IMAGE_HEIGHT = 150;
    /**
     * Side of the square command column; the constructor applies it as minimum, preferred and
     * maximum size so the layout cannot stretch it.
     */
    private static final int JPCOMMANDS_WIDTH = 135;

    private static final int JPNOMEPRODOTTO_HEIGHT = 25;
    /**
     * Whole row size: 150 for the image plus 135 for the command column gives the width of 285,
     * and 25 for the name strip plus 150 for the image gives a height of 175.
     */
    public static final Dimension SIZE = new Dimension(285, JPNOMEPRODOTTO_HEIGHT +IMAGE_HEIGHT);

    /**
     * Shared catalog used to resolve fustelle, calendars, price bands and promotions; set once for
     * all rows by setStaticValues.
     */
    static FileProdotti fileProdotti;

    /**
     * Owner frame for the dialogs opened by this class, taken from orderInfoGui inside
     * setStaticValues.
     */
    private static Frame parentFrame;
    private static OrderInfoGui orderInfoGui;

    /**
     * Localized strings for labels, tooltips and dialogs, loaded when the class is first used.
     */
    private static ResourceBundle prodottoItemForOrderresources = java.util.ResourceBundle.getBundle("valsavo/ordine/carrello/items/resources/ProdottoItemForOrder");

    /**
     * Stores the GUI and catalog shared by every row. parentFrame is read from _orderInfoGui, so a
     * null GUI throws a NullPointerException here rather than later.
     */
    public static void setStaticValues( OrderInfoGui _orderInfoGui, FileProdotti _fileProdotti ) {
        orderInfoGui = _orderInfoGui;
        parentFrame = orderInfoGui.getParentFrame();
        fileProdotti = _fileProdotti;
    }
    
    /**
     * Reloads the bundle so that later getString calls use the new default locale; texts already
     * set on existing rows are not refreshed by this method.
     */
    public static void myLocaleChanged() {
        prodottoItemForOrderresources = java.util.ResourceBundle.getBundle("valsavo/ordine/carrello/items/resources/ProdottoItemForOrder");
    }

    /**
     * Passed to every options dialog and editing panel opened from this row; setUneditable sets it
     * to false along with disabling the delete button, spinner and combo.
     */
    public boolean editable = true ;

    /**
     * Main constructor. Any exception from the component setup or init is caught and printed, so
     * the caller gets a row that may be only partly configured instead of an exception.
     */
    public ProdottoItemForOrder( ProdottoItemForOrderInfos prodottoItemForOrderInfos, ProdottoForEditing prodottoForEditing, BufferedImage previewImage ) {
        try {

            initComponents();

            jpCommands.setMaximumSize(new Dimension(JPCOMMANDS_WIDTH, JPCOMMANDS_WIDTH));
            jpCommands.setMinimumSize(new Dimension(JPCOMMANDS_WIDTH, JPCOMMANDS_WIDTH));
            jpCommands.setPreferredSize(new Dimension(JPCOMMANDS_WIDTH, JPCOMMANDS_WIDTH));

            init(prodottoItemForOrderInfos, prodottoForEditing, previewImage);

            setSize(SIZE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds only the Swing components; init is not run, so the data fields and idProdotto keep
     * their default values.
     */
    public ProdottoItemForOrder() {
        initComponents() ;
    }

    /**
     * Fills the row from its data: stores the info and editing objects, sets name and image, then
     * picks one of four spinner setups depending on the product kind, fills the format combo, sets
     * the initial quantity and locks the spinner for group folders and cliche products.
     * updateValues calls it again to rebuild the row.
     */
    private void init(ProdottoItemForOrderInfos prodottoItemForOrderInfos, ProdottoForEditing prodottoForEditing, BufferedImage previewImage) {

        idProdotto = prodottoItemForOrderInfos.idProdotto;

        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
        this.prodottoForEditing = prodottoForEditing;

        // Return values are discarded; these calls run before the quantity branches below, which
        // read the public option fields of the info object directly.
        this.prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());
        this.prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti(OrderInfo.getCurrentOrderInfo());
        this.prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());

        // With no editing object the name label is left empty, replacing the placeholder text set
        // in initComponents.
        String nomeProdotto = "";
        if (prodottoForEditing != null) {
            nomeProdotto = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui);
        }

        lbNomeProdotto.setText(nomeProdotto);

        // Only super-admin products with a saved fustella id show it: the label becomes the
        // product name followed by the fustella's string form in parentheses.
        Integer idFustella = prodottoItemForOrderInfos.idFustellaPerSalvataggioModello;
        if( prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isForSuperAdmin() && idFustella != null) {
            Fustella fustella = fileProdotti.getFustella( idFustella ) ;
            lbNomeProdotto.setText(nomeProdotto + " (" + fustella + ")");
        }

        // The icon is replaced only when a preview is supplied; with a null image the label keeps
        // its previous icon, which is what happens when updateItemCarrello reruns init through
        // updateValues.
        ImageIcon imageIcon = null;
        if (previewImage != null) {
            imageIcon = new ImageIcon(previewImage);
        }
        if (imageIcon != null) {
            lbImage.setIcon(imageIcon);
        }

        // Multi-page offset: the minimum is the larger of the per-sheet count and the paper's
        // minimum, and a stored quantity that is not a whole number of sheets is reset to one
        // sheet before being raised to that minimum. Example: per sheet 4, paper minimum 10,
        // stored 7; 7 % 4 is 3 so qta becomes 4, then max(4, 10) gives 10, and the spinner runs
        // from 10 to 99999 in steps of 4.
        if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetMulti()) {

            FormatoOffset formatoOffset = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti.getFormatoOffset();
            CartaMultiPagina cartaMultiPagina = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti.getCartaMultiPagina();

            int numMinPezzi = Math.max(formatoOffset.getQtaPerFoglio(), cartaMultiPagina.getNumMinPezzi().intValue());

            int currQtaPerFoglio = formatoOffset.getQtaPerFoglio();
            int qta = prodottoItemForOrderInfos.qta;

            // A per-sheet count of zero would make this modulo throw an ArithmeticException, which
            // the constructor catches and prints.
            if (qta % currQtaPerFoglio != 0) {
                qta = currQtaPerFoglio;
            }

            qta = Math.max(qta, numMinPezzi);

            SpinnerNumberModel numberModel = new SpinnerNumberModel(qta, numMinPezzi, 99999, formatoOffset.getQtaPerFoglio());
            jsQta.setModel(numberModel);

        } else if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() && this.prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo() != null) {

            FormatoOffset formatoOffset = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getFormatoOffset();

            int qtaPerFoglio = formatoOffset.getQtaPerFoglio();
            int qta = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getNumPezziSingoli();

            SpinnerNumberModel numberModel = new SpinnerNumberModel(qta, qtaPerFoglio, 99999, qtaPerFoglio);
            jsQta.setModel(numberModel);

        } else if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() && this.prodottoForEditing.prodottoPerMenu.isOffsetMinimal()) {

            // Offset calendar: the range comes from the price bands of the calendar found for the
            // group id, the spinner starts at the lowest band quantity and the step is the
            // calendar's own copy step.
            Integer idGruppoCalendario = prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdGruppoCalendario();

            Calendario calendarioOffset = fileProdotti.getCalendarioPerIdGruppo(idGruppoCalendario);
            ArrayList<VoceListinoConFascia> listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFascePerCalendarioOffset( calendarioOffset ) ;
            MinMaxIntegers minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce( listinoConFasce ) ;

            jsQta.setModel(new SpinnerNumberModel( minMaxIntegers.getMin(), minMaxIntegers.getMin(), minMaxIntegers.getMax(), calendarioOffset.getStepCopie() ) );

        } else {

            // Default setup: minimum 1, step 1 and a ceiling of 9999, with the product's own
            // minimum and step when an editing object exists; the later blocks may replace minimum
            // and maximum.
            int minNumCopie = 1;
            int stepCopie = 1;

            if (this.prodottoForEditing != null) {
                minNumCopie = this.prodottoForEditing.numMinimoCopie;
                stepCopie = this.prodottoForEditing.getStepCopie() ;
            }

            // 9999 also works as a marker: the threshold price lookup further down runs only while
            // the maximum still has this value.
            int maxNumCopie = 9999 ;

            // A non-empty band list for this product id replaces both bounds. Example: bands
            // covering 10 to 500 give a spinner from 10 to 500, while the step stays the
            // product's.
            Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = orderInfoGui.getFileProdotti().getHtListinoConFasce() ;
            if( htListinoConFasce != null ) {

                ArrayList<VoceListinoConFascia> listinoConFasce = htListinoConFasce.get(idProdotto);
                if( listinoConFasce != null && listinoConFasce.size() > 0 ) {
                    MinMaxIntegers minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce( listinoConFasce ) ;
                    minNumCopie = minMaxIntegers.getMin()  ;
                    maxNumCopie = minMaxIntegers.getMax()  ;
                }
            }

            // Box fine art rows get a fixed maximum and hide the spinner and its label, so the
            // quantity cannot be changed from the row.
            if (null != prodottoForEditing && prodottoForEditing.prodottoPerMenu.isBoxFineArt()) {
                maxNumCopie = BoxFineArt.MAX_QTA_FOR_BOX_FINE_ART_COME_PRODOTTO ;
                jsQta.setVisible(false);
                lbQta.setVisible(false);
            }

            // Falls back to the price list with thresholds for the product's sheet count, but only
            // when no earlier source moved the maximum off 9999; a band list whose own maximum is
            // 9999 also lets this lookup run.
            if( maxNumCopie == 9999 && orderInfoGui != null && orderInfoGui.getFileProdotti() != null && prodottoForEditing != null && orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(idProdotto, prodottoForEditing.numFogli) != null ) {
                MinMaxIntegers minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce(orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(idProdotto, prodottoForEditing.numFogli));
                minNumCopie = minMaxIntegers.getMin();
                maxNumCopie = minMaxIntegers.getMax();
            }


            // The spinner starts at the minimum; the stored quantity is applied further down
            // through setJsQtaValue once the format multiplier is known.
            jsQta.setModel(new SpinnerNumberModel(minNumCopie, minNumCopie, maxNumCopie, stepCopie));
        }


        // The fixed size set here overrides the 100 by 100 sizes given in initComponents.
        lbImage.setBackground(Color.white);

        Dimension d = new Dimension(IMAGE_WIDTH, IMAGE_HEIGHT);
        lbImage.setMinimumSize(d);
        lbImage.setPreferredSize(d);
        lbImage.setMaximumSize(d);

        setCursorsAndTooltips();

        // Remembers which format in the product's list has this item's id so it can be selected
        // after the combo is filled; with several matches the last one wins.
        Formato initialFormatoSelection = null;

        // Rebuilding the combo from scratch keeps repeated init calls from adding the formats
        // twice.
        jComboFormati.removeAllItems();

        for (int i = 0; (this.prodottoForEditing != null) && (i < this.prodottoForEditing.prodottoPerMenu.listaFormati.size()); i++) {
            Formato formato = this.prodottoForEditing.prodottoPerMenu.listaFormati.get(i);
            jComboFormati.addItem(formato);
            if (formato.idProdotto == idProdotto) {
                initialFormatoSelection = formato;
            }
        }

        // A missing match or a format with an empty name hides the combo instead of selecting
        // anything.
        if (initialFormatoSelection != null && !initialFormatoSelection.nome.equals("")) {
            // Selecting an item fires the combo's action event, so jComboFormatiActionPerformed
            // also runs here and copies the selected format's id into the info object unless the
            // GUI is in order-book mode.
            jComboFormati.setSelectedItem( initialFormatoSelection ) ;
            // The spinner bounds and step are scaled to count single products. Example: multiplier
            // 3 on a model from 1 to 9999 with step 1 gives minimum 3, maximum 29997 and step 3;
            // the value itself is scaled by setJsQtaValue right after.
            if(initialFormatoSelection.numProdottiPerQuantita > 0) {
                SpinnerNumberModel snModel = ((SpinnerNumberModel) jsQta.getModel());
                snModel.setStepSize(snModel.getStepSize().intValue() * initialFormatoSelection.numProdottiPerQuantita);
                snModel.setMaximum(((Number)snModel.getMaximum()).intValue() * initialFormatoSelection.numProdottiPerQuantita);
                snModel.setMinimum(((Number)snModel.getMinimum()).intValue() * initialFormatoSelection.numProdottiPerQuantita);
            }
        } else {
            jComboFormati.setVisible(false);
        }

        // The stored quantity is raised to the product minimum before display. Example: stored 2,
        // minimum 1, multiplier 3 gives max(2, 1) = 2, shown as 6.
        int minNumCopie = 1;
        if (this.prodottoForEditing != null) {
            minNumCopie = this.prodottoForEditing.numMinimoCopie;
        }
        setJsQtaValue(Math.max(prodottoItemForOrderInfos.qta, minNumCopie));



        ((JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));


        // Folders with groups, folders with groups for displays and do-it-yourself cliche products
        // keep the quantity decided elsewhere, so the spinner is disabled for them.
        if ((prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo != null && prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppi())
            || (prodottoForEditing != null && ProdottoForMenu.isFaiDaTeConCliche(prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()))
            || (prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo != null && prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore())) {
            jsQta.setEnabled(false);

        }
    }

    /**
     * Gives every command a hand cursor and sets localized tooltips. It runs after initComponents,
     * so the delete tooltip from the bundle replaces the one read from the application resource
     * map there.
     */
    private void setCursorsAndTooltips() {
        Cursor handCursor = Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR);

        jbDelete.setCursor(handCursor);
        jbEdit.setCursor(handCursor);
        jbOpzioni.setCursor(handCursor);
        jsQta.setCursor(handCursor);
        jComboFormati.setCursor(handCursor);

        jbDelete.setToolTipText(prodottoItemForOrderresources.getString("CANCELLA_IL_PRODOTTO"));
        jbOpzioni.setToolTipText(prodottoItemForOrderresources.getString("VISUALIZZA_LE_OPZIONI_PER_LA_STAMPA_OFFSET"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor code: a single card holds a vertical stack of the name strip and a
        // horizontal row of image and command column; the command column stacks the quantity
        // panel, the options button and an absolutely positioned panel with delete, edit and
        // format combo.
        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        lbNomeProdotto = new javax.swing.JLabel();
        jpInf = new javax.swing.JPanel();
        lbImage = new javax.swing.JLabel();
        jpCommands = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jsQta = new javax.swing.JSpinner();
        lbQta = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jbOpzioni = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jbDelete = new javax.swing.JButton();
        jbEdit = new javax.swing.JButton();
        jComboFormati = new javax.swing.JComboBox<Formato>();

        // CardLayout with one card makes jpExt fill the whole row.
        setBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(51, 204, 255), new java.awt.Color(51, 51, 255)));
        setName("Form"); // NOI18N
        setOpaque(false);
        setLayout(new java.awt.CardLayout());

        jpExt.setName("jpExt"); // NOI18N
        jpExt.setOpaque(false);
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new java.awt.Color(255, 255, 255));
        jpSup.setMaximumSize(new java.awt.Dimension(20, 20));
        jpSup.setMinimumSize(new java.awt.Dimension(20, 20));
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(20, 20));

        lbNomeProdotto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbNomeProdotto.setForeground(new java.awt.Color(175, 13, 200));
        // Placeholder text; init replaces it with the real product name.
        lbNomeProdotto.setText(prodottoItemForOrderresources.getString("NOME_PRODOTTO"));
        lbNomeProdotto.setName("lbNomeProdotto"); // NOI18N
        jpSup.add(lbNomeProdotto);

        jpExt.add(jpSup);

        jpInf.setBackground(new java.awt.Color(255, 255, 255));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(100, 100));
        jpInf.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbImage.setMaximumSize(new java.awt.Dimension(5000, 5000));
        lbImage.setMinimumSize(new java.awt.Dimension(100, 100));
        lbImage.setName("lbImage"); // NOI18N
        lbImage.setPreferredSize(new java.awt.Dimension(100, 100));
        jpInf.add(lbImage);

        jpCommands.setBackground(new java.awt.Color(255, 255, 255));
        jpCommands.setMaximumSize(new java.awt.Dimension(135, 135));
        jpCommands.setMinimumSize(new java.awt.Dimension(135, 135));
        jpCommands.setName("jpCommands"); // NOI18N
        jpCommands.setOpaque(false);
        jpCommands.setPreferredSize(new java.awt.Dimension(135, 135));
        jpCommands.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMaximumSize(new java.awt.Dimension(26, 26));
        jPanel1.setMinimumSize(new java.awt.Dimension(26, 26));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(26, 26));

        jsQta.setName("jsQta"); // NOI18N
        jsQta.setOpaque(false);
        jsQta.setPreferredSize(new java.awt.Dimension(40, 20));
        jPanel1.add(jsQta);

        lbQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbQta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbQta.setText(prodottoItemForOrderresources.getString("QTA"));
        lbQta.setName("lbQta"); // NOI18N
        jPanel1.add(lbQta);

        jpCommands.add(jPanel1);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setMaximumSize(new java.awt.Dimension(32, 32));
        jPanel3.setMinimumSize(new java.awt.Dimension(32, 32));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(32, 32));

        jbOpzioni.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        jbOpzioni.setForeground(new java.awt.Color(175, 13, 200));
        jbOpzioni.setText(prodottoItemForOrderresources.getString("PREFERENZE"));
        jbOpzioni.setFocusPainted(false);
        jbOpzioni.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbOpzioni.setName("jbOpzioni"); // NOI18N
        jbOpzioni.setPreferredSize(new java.awt.Dimension(100, 25));
        jbOpzioni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOpzioniActionPerformed(evt);
            }
        });
        jPanel3.add(jbOpzioni);

        jpCommands.add(jPanel3);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setName("jPanel2"); // NOI18N
        // Null layout: the delete button, the edit button and the combo are placed with fixed
        // bounds inside this 135-wide column.
        jPanel2.setLayout(null);

        jbDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/cross.gif"))); // NOI18N
        // Requires an application instance from the application framework at construction time;
        // the tooltip read here is later replaced by setCursorsAndTooltips.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(ProdottoItemForOrder.class);
        jbDelete.setToolTipText(resourceMap.getString("jbDelete.toolTipText")); // NOI18N
        jbDelete.setContentAreaFilled(false);
        jbDelete.setFocusPainted(false);
        jbDelete.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbDelete.setName("jbDelete"); // NOI18N
        jbDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbDeleteActionPerformed(evt);
            }
        });
        jPanel2.add(jbDelete);
        // The delete button sits at the lower right of the command column, below the edit button.
        jbDelete.setBounds(113, 74, 20, 20);

        jbEdit.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        jbEdit.setForeground(new java.awt.Color(175, 13, 200));
        jbEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento.png"))); // NOI18N
        jbEdit.setText(prodottoItemForOrderresources.getString("VISUALIZZA_LE_PAGINE"));
        jbEdit.setContentAreaFilled(false);
        jbEdit.setFocusPainted(false);
        jbEdit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbEdit.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbEdit.setName("jbEdit"); // NOI18N
        jbEdit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbEditActionPerformed(evt);
            }
        });
        jPanel2.add(jbEdit);
        jbEdit.setBounds(0, 38, 110, 50);

        jComboFormati.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jComboFormati.setFocusable(false);
        jComboFormati.setName("jComboFormati"); // NOI18N
        jComboFormati.setOpaque(false);
        jComboFormati.setPreferredSize(new java.awt.Dimension(80, 20));
        // Combo changes go to jComboFormatiActionPerformed, which also fires when init or
        // setFormato selects an item from code.
        jComboFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jPanel2.add(jComboFormati);
        jComboFormati.setBounds(20, 6, 100, 20);

        jpCommands.add(jPanel2);

        jpInf.add(jpCommands);

        jpExt.add(jpInf);

        add(jpExt, "card2");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The result of the deletion is not used by the button; elimina returns it for callers that
     * need to know.
     */
    private void jbDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbDeleteActionPerformed

        elimina();
    }//GEN-LAST:event_jbDeleteActionPerformed

    /**
     * Asks for confirmation and then removes the item. Returns true only when the user confirms
     * and the order's MD5 check passes; a cancel or a failed check leaves the item and the order
     * untouched and returns false.
     */
    public boolean elimina() {

        String mess = prodottoItemForOrderresources.getString("ELIMINA_A")+"?";

        JdOptionPane jd = new JdOptionPane(null, prodottoItemForOrderresources.getString("CONFERMA"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_OK_ANNULLA);

        int opt = jd.getAnswer();

        if (opt == JdOptionPane.EXIT_ON_OK) {

            // The MD5 check is made only after confirmation, so cancelling does not touch the
            // order files.
            boolean checkMD5 = OrderInfo.getCurrentOrderInfo().checkMD5();

            if (!checkMD5) {
                return false;
            }

            removeFromOrder();
            return true;
        }

        return false;
    }

    /**
     * Edit button handler; the work is in editProdotto so other code can start editing too.
     */
    private void jbEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbEditActionPerformed

        editProdotto();
    }//GEN-LAST:event_jbEditActionPerformed

    /**
     * Opens the editor that fits the product, trying in order: kit or proofs category, then the
     * eight carnival and auto product types, then items not built from the palette (3D preview
     * only), then the external editor for everything else. The order is saved before any of these
     * panels open.
     */
    public void editProdotto() {

        OrderInfo.saveCurrentOrder();

        // The category is resolved only when an editing object exists; it stays null otherwise and
        // is passed as null to the external editor.
        Categoria categoria = null;
        if (prodottoForEditing != null) {
            categoria = MenuUtils.getCategoriaPerId(prodottoForEditing.prodottoPerMenu.idCategoria, fileProdotti);
        }

        // Kit and proofs use the photo selection panel, fed with the kit and proofs options read
        // from the current order and with this row as listener.
        if (categoria != null && (categoria.isKit() || categoria.isProvini())) {

            OpzioniKit opzioniKit = prodottoItemForOrderInfos.getOpzioniKit(OrderInfo.getCurrentOrderInfo());
            OpzioniProvini opzioniProvini = prodottoItemForOrderInfos.getOpzioniProvini(OrderInfo.getCurrentOrderInfo());

            int idGruppo = prodottoItemForOrderInfos.idGruppo;

            JpSceltaFotoPerProvini jpSceltaFotoPerKit = new JpSceltaFotoPerProvini(parentFrame, prodottoForEditing.prodottoPerMenu, idGruppo, opzioniKit, opzioniProvini, false, prodottoItemForOrderInfos, editable, orderInfoGui, this);

            // A panel that failed during construction is not shown; a generic error message is
            // built and the method returns.
            if (jpSceltaFotoPerKit.exceptionOccurred != null) {

                String errorMess = prodottoItemForOrderresources.getString("ERROR_MESSAGE_GENERIC");
                JdOptionPane jd = new JdOptionPane(parentFrame, prodottoItemForOrderresources.getString("ERRORE"), errorMess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

                return;
            }

            // The panel is shown in the full area first, then made visible, and only then is its
            // file-chooser thread started.
            orderInfoGui.showFullPanel(jpSceltaFotoPerKit);

            jpSceltaFotoPerKit.setVisible(true);
            jpSceltaFotoPerKit.startFileChooserThread();
            jpSceltaFotoPerKit = null;


            SystemUtils.freeMemory();
            SystemUtils.freeMemory();
            SystemUtils.freeMemory();
            SystemUtils.freeMemory();

        } else if (prodottoForEditing != null && (prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("happyFrameAuto") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande"))) {
            JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2 = new JpCreateOrderForCollectionV2();
            jpCreateOrderForCollectionV2.initialize(editable, false, orderInfoGui, prodottoForEditing.prodottoPerMenu, prodottoItemForOrderInfos.idGruppo, prodottoItemForOrderInfos, this);
            orderInfoGui.showFullPanel(jpCreateOrderForCollectionV2);
            jpCreateOrderForCollectionV2.setVisible(true);
            jpCreateOrderForCollectionV2 = null;

            SystemUtils.freeMemory();
            SystemUtils.freeMemory();

        } else if (!prodottoItemForOrderInfos.isBuildFromTavolozza()) {

            OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo = prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());
            //anteprima 3D disponibile solo su Windows
            if (opzioniStampaOffsetLiberoSingolo != null) {
                if (SystemUtils.isWindows()) {

                    try {
                        ArrayList<Double> listaPuntCord = null;
                        // Fold points are passed only when the options define a cordonatura;
                        // otherwise the preview receives null.
                        Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                        if (c != null) {
                            listaPuntCord = c.getPuntiDiCordonatura();
                        }
                        boolean result = JdOpzioniOffsetLiberoSingolo.show3DPreview(parentFrame, prodottoItemForOrderInfos.getListaPathFilesFiniti(), listaPuntCord);
                        // When the preview reports false the method simply reaches its end without
                        // opening anything else.
                        if (result) {
                            return;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        JOptionPane.showMessageDialog(parentFrame, prodottoItemForOrderresources.getString("ERRORE_3D") + prodottoItemForOrderresources.getString("IMPOSSIBILE_PROCEDERE"));
                        return;
                    }
                }
            }

        } else {
            try {

                // A fustella for saving a layout model is passed only for super-admin products
                // that have a saved fustella id; in every other case the editor gets null.
                Fustella fustellaPerCreazioneModelloMontaggio = null;

                if( prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isForSuperAdmin()) {
                    if( prodottoItemForOrderInfos.idFustellaPerSalvataggioModello != null ) {
                        fustellaPerCreazioneModelloMontaggio = fileProdotti.getFustella( prodottoItemForOrderInfos.idFustellaPerSalvataggioModello ) ;
                    }
                }

                JpEditProdottoExternal jd = new JpEditProdottoExternal(orderInfoGui, prodottoItemForOrderInfos, editable, categoria, this, fustellaPerCreazioneModelloMontaggio );

                // The external editor is shown in the full area before loadExternal is called on
                // it.
                orderInfoGui.showFullPanel(jd);
                jd.setVisible(true);
                jd.loadExternal();

            } catch (Throwable t) {
                t.printStackTrace();
                String errorMess = prodottoItemForOrderresources.getString("ERROR_MESSAGE_GENERIC");
                JdOptionPane jdError = new JdOptionPane(parentFrame, prodottoItemForOrderresources.getString("ERRORE"), errorMess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            }
        }


    }

    /**
     * Switching format changes the product id stored in the info object, not this row's idProdotto
     * field. In order-book mode the selection is ignored and the stored id stays as it was.
     */
    private void jComboFormatiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboFormatiActionPerformed

        if( orderInfoGui != null && !orderInfoGui.isOrderBookMode() ) {
            Formato formato = (Formato) jComboFormati.getSelectedItem();
            if (formato != null) {
                prodottoItemForOrderInfos.idProdotto = formato.idProdotto;
            }
        }

    }//GEN-LAST:event_jComboFormatiActionPerformed

    /**
     * Options button handler; the returned flag is not used here.
     */
    private void jbOpzioniActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOpzioniActionPerformed

        showOpzioni();
    }//GEN-LAST:event_jbOpzioniActionPerformed

    /**
     * Opens the options dialog that matches the item and stores its result. The first matching
     * branch wins, in this order: photographic calendar, kit, cliche, partecipazioni,
     * autocomposition with minimal offset, single offset, multi offset, minimal offset, Genius
     * options, advanced gadget. Returns false when the dialog gives back null, and true otherwise,
     * including when no branch matches.
     */
    public boolean showOpzioni() {

        OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
        {

            // Quantity in stored units: the spinner value divided by the format multiplier.
            // Example: spinner 12 with multiplier 3 gives 4.
            Integer qta = getJsQtaValue();
            boolean messagePromozioneVisible = false;
            if (prodottoForEditing != null) {
                messagePromozioneVisible = prodottoForEditing.prodottoPerMenu.isMessagePerPromozioneVisible();
            }

            // Photographic calendar: the current quantity goes into the calendar options before
            // the dialog opens; on confirm the dialog's quantity is shown in the spinner and the
            // options are stored and saved to the order.
            if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() && prodottoItemForOrderInfos.opzioniCalendario != null && prodottoItemForOrderInfos.opzioniCalendario.getCalendario().isFotografico()) {

                prodottoItemForOrderInfos.opzioniCalendario.setQta(qta);

                JdSceltaCalendarioFotografico jdSceltaCalendario = new JdSceltaCalendarioFotografico(orderInfoGui);
                jdSceltaCalendario.initialize(prodottoItemForOrderInfos.opzioniCalendario, editable);
                jdSceltaCalendario.setVisible(true);
                //controllo se null...
                OpzioniCalendario opzioniCalendario = jdSceltaCalendario.getOpzioniCalendario();
                if (opzioniCalendario == null) {
                    return false;
                }
                qta = opzioniCalendario.getQta();
                setJsQtaValue(qta);

                prodottoItemForOrderInfos.setOpzioniCalendario(opzioniCalendario);
                prodottoItemForOrderInfos.saveOpzioniCalendario(currOrderInfo);

            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaKit() && prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro != null) {

                JdOpzioniKitOffset jdOpzioniKitOffset = new JdOpzioniKitOffset(orderInfoGui, prodottoForEditing);
                jdOpzioniKitOffset.initialize(prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro, editable, qta);

                jdOpzioniKitOffset.setVisible(true);
                //controllo se null...
                OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = jdOpzioniKitOffset.getOpzioniAutocomposizioneOffsetPro();
                if (opzioniAutocomposizioneOffsetPro == null) {
                    return false;
                }
                prodottoItemForOrderInfos.setOpzioniAutocomposizioneOffsetPro(opzioniAutocomposizioneOffsetPro);
                prodottoItemForOrderInfos.saveOpzioniAutocomposizioneOffsetPro(currOrderInfo);

            } else if (prodottoForEditing != null && ProdottoForMenu.isFaiDaTeConCliche(prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe())) {

                Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = getListiniConFasciePerTuttiIProdotti(orderInfoGui);
                JdOpzioniCliche jdOpzioniCliche = new JdOpzioniCliche(orderInfoGui, true, prodottoForEditing.prodottoPerMenu, -1, -1, prodottoItemForOrderInfos.idProdotto, true, htListinoConFasce, prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe(), orderInfoGui.getCarrello());
                jdOpzioniCliche.initialize(this, prodottoItemForOrderInfos, false, editable);
                jdOpzioniCliche.setVisible(true);

                OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = jdOpzioniCliche.getOpzioniStampaOffsetMinimal();
                if (opzioniStampaOffsetMinimal == null) {
                    return false;
                }

            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().endsWith("partecipazioniMutivision")) {

                Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = getListiniConFasciePerTuttiIProdotti(orderInfoGui);


                prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro.setQta(qta);

                JdOpzioniPartecipazione jdOpzioniPartecipazione = new JdOpzioniPartecipazione(orderInfoGui, true, prodottoForEditing.prodottoPerMenu, prodottoForEditing.prodottoPerMenu.getCurrentProdottoForMenuBasic().listaFormati.get(0).idProdotto, prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro.getPathModelloCopertina(), htListinoConFasce);
                jdOpzioniPartecipazione.initializze(prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro);
                jdOpzioniPartecipazione.setVisible(true);

                OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = jdOpzioniPartecipazione.getOpzioniAutocomposizioneOffsetPro();
                if (opzioniAutocomposizioneOffsetPro == null) {
                    return false;
                }
                OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = jdOpzioniPartecipazione.getOpzioniStampaOffsetMinimal();

                //Mi ancoro alle keywords dell'evento
                ArrayList<KeyStringValueString> listaKeywordsPerEveno = opzioniAutocomposizioneOffsetPro.listaKeywords;
                // Event keywords copied into a table by key; when a key repeats, the later value
                // replaces the earlier one.
                Hashtable<String, String> htKeywordsPerProdotto = new Hashtable<String, String>();
                for (int i = 0; i < listaKeywordsPerEveno.size(); i++) {
                    htKeywordsPerProdotto.put(listaKeywordsPerEveno.get(i).key, listaKeywordsPerEveno.get(i).value);
                }

                Categoria categoria = MenuUtils.getCategoriaPerId(prodottoForEditing.prodottoPerMenu.idCategoria, fileProdotti);

                // Editor failures in this branch are only printed; the method still returns true.
                try {
                    JpEditProdottoExternal jd = new JpEditProdottoExternal(orderInfoGui, prodottoItemForOrderInfos, opzioniStampaOffsetMinimal, opzioniAutocomposizioneOffsetPro, editable, categoria, this, true);
                    if (prodottoForEditing.prodottoPerMenu.isForSuperAdmin()) {
                    }

                    orderInfoGui.showFullPanel(jd);
                    jd.setVisible(true);
                    jd.loadExternal();

                } catch (Throwable t) {
                    t.printStackTrace();
                }

            } else if (prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro != null && prodottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {

                ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = null;

                JdOpzioniAutocomposizioneOffsetPro jdOpzioniAutocomposizioneOffsetPro = new JdOpzioniAutocomposizioneOffsetPro( orderInfoGui, prodottoForEditing.prodottoPerMenu, -1, -1, 0, false, listinoConFascePerProdotto );

                jdOpzioniAutocomposizioneOffsetPro.setVisible(true);

                OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = jdOpzioniAutocomposizioneOffsetPro.getOpzioniAutocomposizioneOffsetPro();
                if (opzioniAutocomposizioneOffsetPro == null) {
                    return false;
                }
                OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = jdOpzioniAutocomposizioneOffsetPro.getOpzioniStampaOffsetMinimal();

                prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);

            } else if (prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo != null) {

                // Single offset on a template works in sheets: pieces in the spinner are divided
                // by pieces per sheet. Example: 24 pieces with 8 per sheet gives setQta(3).
                if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo() != null) {

                    int qtaPerFoglio = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getFormatoOffset().getQtaPerFoglio();
                    prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.setQta(qta.intValue() / qtaPerFoglio);

                    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo = null;

                    // Professional products use the pro template dialog, which also receives the
                    // catalog; both dialogs get the current options and the edit flag.
                    if (prodottoForEditing.prodottoPerMenu.isProfessionale()) {

                        JdOpzioniTemplateOffsetSingoloPro jdOpzioniTemplateOffsetSingoloPro = new JdOpzioniTemplateOffsetSingoloPro(orderInfoGui, prodottoForEditing.prodottoPerMenu, fileProdotti);
                        jdOpzioniTemplateOffsetSingoloPro.setOpzioniStampaOffsetLiberoSingolo(prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo, editable, false);

                        jdOpzioniTemplateOffsetSingoloPro.setVisible(true);
                        opzioniStampaOffsetLiberoSingolo = jdOpzioniTemplateOffsetSingoloPro.getOpzioniStampaOffsetLiberoSingolo();

                    } else {

                        JdOpzioniTemplateOffsetSingolo jdOpzioniTemplateOffsetSingolo = new JdOpzioniTemplateOffsetSingolo(orderInfoGui, prodottoForEditing.prodottoPerMenu );
                        jdOpzioniTemplateOffsetSingolo.setOpzioniStampaOffsetLiberoSingolo(prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo, editable, false);

                        jdOpzioniTemplateOffsetSingolo.setVisible(true);
                        opzioniStampaOffsetLiberoSingolo = jdOpzioniTemplateOffsetSingolo.getOpzioniStampaOffsetLiberoSingolo();

                    }

                    if (opzioniStampaOffsetLiberoSingolo == null) {
                        return false;
                    }
                    // For template products setJsQtaValue ignores this argument and shows
                    // numPezziSingoli from the info object's options instead.
                    setJsQtaValue(new Integer(opzioniStampaOffsetLiberoSingolo.getQta()));

                    prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo);
                    prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(currOrderInfo);

                } else {

                    // Without a template the quantity is stored as pieces directly.
                    prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.setQta(qta);

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    // Completed or fully sent orders load their saved pairing estimate so the
                    // dialog can show it; open orders start the dialog without one.
                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }

                    JdOpzioniOffsetLiberoSingolo jdOpzioniOffsetLiberoSingolo = new JdOpzioniOffsetLiberoSingolo(orderInfoGui, true, prodottoForEditing.prodottoPerMenu, prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaNewStyle(), true, messagePromozioneVisible, prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati(), prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore());
                    //Passo l'oggetto opzioniStampaOffsetLiberoSingolo, con formatoopzioni , cordonatura, etc inizializzati...
                    jdOpzioniOffsetLiberoSingolo.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo, editable, prodottoItemForOrderInfos.getListaPathFilesFiniti(), structurePreventivoProdottiAccoppiatiToLoad);
                    jdOpzioniOffsetLiberoSingolo.setVisible(true);
                    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo = jdOpzioniOffsetLiberoSingolo.getStampaOffsetLiberoSingolo();
                    if (opzioniStampaOffsetLiberoSingolo == null) {
                        return false;
                    }


                    setJsQtaValue(new Integer(opzioniStampaOffsetLiberoSingolo.getQta()));

                    prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo);

                    // Besides the options, the dialog returns the list of ready files, which
                    // replaces the finished files of the info object before the options are saved.
                    ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti = jdOpzioniOffsetLiberoSingolo.getListaPathFilePronti();
                    prodottoItemForOrderInfos.setListaPathFilesFiniti(listaPathFilePronti);

                    prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(currOrderInfo);

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniOffsetLiberoSingolo.getStructurePreventivoProdottiAccoppiatiToSave();
                    // The pairing estimate is written only while the order is neither completed
                    // nor fully sent.
                    if (opzioniStampaOffsetLiberoSingolo != null && structurePreventivoProdottiAccoppiati != null && !currOrderInfo.completellySent && !currOrderInfo.completed) {
                        prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currOrderInfo, structurePreventivoProdottiAccoppiati);
                    }
                }

            } else if (prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti != null) {

                JdOpzioniOffsetLiberoMulti jdOpzioniOffsetLiberomulti = new JdOpzioniOffsetLiberoMulti(orderInfoGui, true, prodottoForEditing.prodottoPerMenu);

                prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti.setQta(qta);
                jdOpzioniOffsetLiberomulti.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti, editable);
                jdOpzioniOffsetLiberomulti.setVisible(true);
                //controllo se null...
                OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti = jdOpzioniOffsetLiberomulti.getOpzioniStampaOffsetLiberoMulti();
                if (opzioniStampaOffsetLiberoMulti == null) {
                    return false;
                }
                setJsQtaValue(new Integer(opzioniStampaOffsetLiberoMulti.getQta()));

                prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoMulti(opzioniStampaOffsetLiberoMulti);
                prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoMulti(currOrderInfo);

            } else if (prodottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {

                OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;

                JdOpzioniOffsetMinimal jdOpzioniOffsetMinimal = new JdOpzioniOffsetMinimal(orderInfoGui, prodottoForEditing);
                ArrayList<VoceListinoConFascia> listinoConFasce = null;

                // The price list comes from the threshold list for the first format and the sheet
                // count, or from the calendar group, or from the product itself, in that order of
                // preference.
                if (prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()) {

                    listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto, prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo());
                } else if (prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario()) {

                    Integer idGruppoCalendario = prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.getIdGruppoCalendario();
                    listinoConFasce = fileProdotti.getListinoConFascePerIdGruppoCalendarioOffset(idGruppoCalendario);
                } else {
                    listinoConFasce = prodottoForEditing.prodottoPerMenu.getListinoConFascie(orderInfoGui.getFileProdotti());
                }

                // The spinner quantity reaches the minimal options only when a price list was
                // found, or unconditionally for box fine art below.
                if (listinoConFasce != null) {

                    prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.setQta(qta);
                }

                if( prodottoItemForOrderInfos.opzioniCalendario != null ) {
                    prodottoItemForOrderInfos.opzioniCalendario.setQta(qta);
                }

                if (null != prodottoForEditing && prodottoForEditing.prodottoPerMenu.isBoxFineArt()) {
                    prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.setQta(qta) ;
                }

                // As for single offset, the saved pairing estimate is loaded only for completed or
                // fully sent orders.
                StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                if (currOrderInfo.completed || currOrderInfo.completellySent) {
                    structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                }

                jdOpzioniOffsetMinimal.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetMinimal, editable, structurePreventivoProdottiAccoppiatiToLoad);

                jdOpzioniOffsetMinimal.setVisible(true);
                opzioniStampaOffsetMinimal = jdOpzioniOffsetMinimal.getOpzioniStampaOffsetMinimal();
                if (opzioniStampaOffsetMinimal == null) {
                    return false;
                }

                StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniOffsetMinimal.getStructurePreventivoProdottiAccoppiatiToSave();
                if (opzioniStampaOffsetMinimal != null && structurePreventivoProdottiAccoppiati != null && !currOrderInfo.completellySent && !currOrderInfo.completed) {
                    prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currOrderInfo, structurePreventivoProdottiAccoppiati);
                }

                // A dialog quantity of zero or less leaves the spinner as it was.
                if( opzioniStampaOffsetMinimal.getQta() > 0 ) {
                    setJsQtaValue(new Integer(opzioniStampaOffsetMinimal.getQta()));
                }


                prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
                prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currOrderInfo);


            } else if (prodottoItemForOrderInfos.opzioniGenius != null) {


                OpzioniGenius opzioniGenius = null;
                StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = null;
                if (prodottoItemForOrderInfos.opzioniGenius.isTypeOrderDoubleBook()) {

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }



                    Integer idProdottoGenius =  prodottoItemForOrderInfos.opzioniGenius.getIdProdotto();
                    if( idProdottoGenius == null ) {
                        idProdottoGenius = prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto;
                    }

                    JdOpzioniEpoque jdOpzioniEpoque = new JdOpzioniEpoque(orderInfoGui, prodottoForEditing.prodottoPerMenu, idProdottoGenius );
                    jdOpzioniEpoque.initialize(prodottoItemForOrderInfos.opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, null);
                    jdOpzioniEpoque.setVisible(true);

                    structurePreventivoProdottiAccoppiati = jdOpzioniEpoque.getStructurePreventivoProdottiAccoppiatiToSave();
                    opzioniGenius = jdOpzioniEpoque.getOpzioniGenius();

                } else if (prodottoItemForOrderInfos.opzioniGenius.isTypeOrderSmartBook()) {

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }

                    Integer idProdottoGenius =  prodottoItemForOrderInfos.opzioniGenius.getIdProdotto();
                    if( idProdottoGenius == null ) {
                        idProdottoGenius = prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto;
                    }


                    JdOpzioniSmartBook jdOpzioniSmartBook = new JdOpzioniSmartBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, idProdottoGenius , prodottoItemForOrderInfos.idEvento);
                    jdOpzioniSmartBook.initialize(prodottoItemForOrderInfos.opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, prodottoItemForOrderInfos.htKeywords);
                    jdOpzioniSmartBook.setVisible(true);

                    opzioniGenius = jdOpzioniSmartBook.getOpzioniGenius();
                    structurePreventivoProdottiAccoppiati = jdOpzioniSmartBook.getStructurePreventivoProdottiAccoppiatiToSave();

                } else if (prodottoItemForOrderInfos.opzioniGenius.isTypeOrderEcoBook()) {

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }

                    Integer idProdottoGenius =  prodottoItemForOrderInfos.opzioniGenius.getIdProdotto();
                    if( idProdottoGenius == null ) {
                        idProdottoGenius = prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto;
                    }


                    JdOpzioniEcoBook jdOpzioniEcoBook = new JdOpzioniEcoBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, idProdottoGenius);
                    jdOpzioniEcoBook.initialize(prodottoItemForOrderInfos.opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad);
                    jdOpzioniEcoBook.setVisible(true);

                    opzioniGenius = jdOpzioniEcoBook.getOpzioniGenius();
                    structurePreventivoProdottiAccoppiati = jdOpzioniEcoBook.getStructurePreventivoProdottiAccoppiatiToSave();

                } else if (prodottoItemForOrderInfos.opzioniGenius.isTypeOrderQuBook()) {
                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }

                    Integer idProdottoGenius =  prodottoItemForOrderInfos.opzioniGenius.getIdProdotto();
                    if( idProdottoGenius == null ) {
                        idProdottoGenius = prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto;
                    }

                    JdOpzioniQuBook jdOpzioniQuBook = new JdOpzioniQuBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, idProdottoGenius, prodottoItemForOrderInfos.idEvento);
                    jdOpzioniQuBook.initialize(prodottoItemForOrderInfos.opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, prodottoItemForOrderInfos.htKeywords);
                    jdOpzioniQuBook.setVisible(true);
                    opzioniGenius = jdOpzioniQuBook.getOpzioniGenius();

                    structurePreventivoProdottiAccoppiati = jdOpzioniQuBook.getStructurePreventivoProdottiAccoppiatiToSave();

                } else if (prodottoItemForOrderInfos.opzioniGenius.isTypeOrderDreamLight()) {

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }

                    Integer idProdottoGenius =  prodottoItemForOrderInfos.opzioniGenius.getIdProdotto();
                    if( idProdottoGenius == null ) {
                        idProdottoGenius = prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto;
                    }

                    JdOpzioniDreamLight jdOpzioni = new JdOpzioniDreamLight(orderInfoGui, prodottoForEditing.prodottoPerMenu, idProdottoGenius, prodottoItemForOrderInfos.idEvento);
                    jdOpzioni.initialize(prodottoItemForOrderInfos.opzioniGenius, editable, prodottoItemForOrderInfos, structurePreventivoProdottiAccoppiatiToLoad);

                    jdOpzioni.setVisible(true);

                    opzioniGenius = jdOpzioni.getOpzioniGenius();
                    structurePreventivoProdottiAccoppiati = jdOpzioni.getStructurePreventivoProdottiAccoppiatiToSave();

                } else if (prodottoItemForOrderInfos.opzioniGenius.isTypeOrderJBook()) {

                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

                    if (currOrderInfo.completed || currOrderInfo.completellySent) {
                        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currOrderInfo);
                    }

                    Integer idProdottoGenius =  prodottoItemForOrderInfos.opzioniGenius.getIdProdotto();
                    if( idProdottoGenius == null ) {
                        idProdottoGenius = prodottoForEditing.prodottoPerMenu.listaFormati.get( 0 ).idProdotto;
                    }

                    JdOpzioniJBook jdOpzioniJBook = new JdOpzioniJBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, idProdottoGenius, prodottoItemForOrderInfos.idEvento);
                    jdOpzioniJBook.initialize(prodottoItemForOrderInfos.opzioniGenius, editable, prodottoItemForOrderInfos, structurePreventivoProdottiAccoppiatiToLoad);

                    jdOpzioniJBook.setVisible(true);

                    opzioniGenius = jdOpzioniJBook.getOpzioniGenius();
                    structurePreventivoProdottiAccoppiati = jdOpzioniJBook.getStructurePreventivoProdottiAccoppiatiToSave();

                } else {
                    JdOrdineGenius jdOrdineGenius = new JdOrdineGenius(orderInfoGui, prodottoForEditing.prodottoPerMenu.workingPath, orderInfoGui.getFileProdotti(), prodottoForEditing.prodottoPerMenu, prodottoItemForOrderInfos);
                    jdOrdineGenius.setAlbum(prodottoItemForOrderInfos.opzioniGenius, prodottoItemForOrderInfos.getProdottoFolder(OrderInfo.getCurrentOrderInfo()), editable);

                    jdOrdineGenius.setVisible(true);

                    opzioniGenius = jdOrdineGenius.getOpzioniGenius();
                }


                // The Genius options are stored only for editable rows and a non-null result; a
                // null result still returns true here.
                if (editable && opzioniGenius != null) {
                    prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
                    prodottoItemForOrderInfos.saveOpzioniGenius(currOrderInfo);
                }

                // Like the other branches, the pairing estimate is saved only for orders that are
                // neither completed nor fully sent.
                if(opzioniGenius != null && structurePreventivoProdottiAccoppiati != null && !currOrderInfo.completellySent && !currOrderInfo.completed ) {
                    prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currOrderInfo, structurePreventivoProdottiAccoppiati);
                }

            } else if (prodottoItemForOrderInfos.getAdvancedGadgetInfos(currOrderInfo) != null) {
                JdSceltaGadgetOptions jdSceltaGadgetOptions = new JdSceltaGadgetOptions(parentFrame, prodottoForEditing.prodottoPerMenu.advancedGadgetOptions, prodottoItemForOrderInfos.getAdvancedGadgetInfos(currOrderInfo), editable);
                jdSceltaGadgetOptions.setVisible(true);
                AdvancedGadgetInfos advancedGadgetInfosTmp = jdSceltaGadgetOptions.getAdvancedGadgetInfos();

                if (advancedGadgetInfosTmp != null) {
                    prodottoItemForOrderInfos.setAdvancedGadgetInfos(advancedGadgetInfosTmp);
                    prodottoItemForOrderInfos.saveAdvancedGadgetInfos(currOrderInfo);
                }
            }

        }
        return true;
    }

    /**
     * Returns the catalog's price-band table of the given GUI, keyed by product id; the parameter
     * is used rather than the static field.
     */
    public Hashtable<Integer, ArrayList<VoceListinoConFascia>> getListiniConFasciePerTuttiIProdotti(OrderInfoGui orderInfoGui) {

        return orderInfoGui.getFileProdotti().getHtListinoConFasce();
    }

    /**
     * Removal runs in this order: the row leaves the cart, the item's node and album folder leave
     * the order, the MD5 files are rewritten, and finally the item's folder on disk is deleted.
     */
    private void removeFromOrder() {

        OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();

        orderInfoGui.getCarrello().removeProdottoItem(this);

        orderInfo.removeProdottoItemFromOrder(prodottoItemForOrderInfos.xmlNodeName, prodottoItemForOrderInfos.albumFolderName);

        orderInfo.recursiveWriteMD5();

        // The folder path is read from the info object, which still holds the album data after the
        // order has dropped the node.
        RecursiveFileVital prodottoFolder = new RecursiveFileVital(prodottoItemForOrderInfos.getProdottoFolder(OrderInfo.getCurrentOrderInfo()).getAbsolutePath());
        prodottoFolder.deleteThis();
    }

    /**
     * Locks quantity, format and deletion. The options and edit buttons stay enabled, but the
     * dialogs and panels they open receive editable false.
     */
    public void setUneditable() {

        jbDelete.setEnabled(false);
        jsQta.setEnabled(false);

        editable = false ;

        jComboFormati.setEnabled( false );
    }

    /**
     * Re-decides control visibility and texts on every repaint from the options currently read
     * from the order, then paints. The checks run top to bottom, so a later block can hide or lock
     * what an earlier one showed.
     */
    @Override
    public void paint(java.awt.Graphics g) {

        OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();

        OpzioniStampaOffsetLiberoSingolo opzOffSingolo = prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(currOrderInfo);
        OpzioniStampaOffsetLiberoMulti opzOffMulti = prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti(currOrderInfo);
        OpzioniStampaOffsetMinimal opzOffMinimal = prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(currOrderInfo);
        OpzioniGenius opzioniGenius = prodottoItemForOrderInfos.getOpzioniGenius(currOrderInfo);
        OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = prodottoItemForOrderInfos.getOpzioniAutocomposizioneOffsetPro(currOrderInfo);
        OpzioniCalendario opzioniCalendario = prodottoItemForOrderInfos.getOpzioniCalendario(currOrderInfo);

        PromozioneSenzaCodice promozione = fileProdotti.getPromozioneFileProdottiPerIdProdotto(idProdotto);

        // Demo Genius orders never show the options button; the calendar and kit checks come next
        // and show it.
        if( opzioniGenius != null && ( opzioniGenius.isTypeOrderPremiumDemo() || opzioniGenius.isTypeOrderBaseDemo() )) {
            jbOpzioni.setVisible(false);
        } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() && opzioniCalendario != null) {
            jbOpzioni.setVisible(true);
        } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaKit() && opzioniAutocomposizioneOffsetPro != null) {
            jbOpzioni.setVisible(true);
        } else if ((opzOffSingolo == null &&
            opzOffMulti == null &&
            opzOffMinimal == null &&
            opzioniGenius == null &&
            ((prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu.advancedGadgetOptions == null)))
            ||

            (opzioniAutocomposizioneOffsetPro != null &&
            opzOffMinimal != null &&
            ( prodottoForEditing == null || prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() == null ||  !prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision")  )
            )
            ) {//il bottone Opzioni viene reso non visibile...
            jbOpzioni.setVisible(false);

        } else if( promozione != null && promozione.isActual() && promozione.isSoloPerPrimoOrdineBloccante()) {

            jbOpzioni.setVisible(false);
            jsQta.setVisible(false);
            lbQta.setVisible(false);

        } else {
            jbOpzioni.setVisible(true);
        }

        // Genius orders that disable the cart preview lose their image on every repaint.
        if(opzioniGenius != null && opzioniGenius.isDisableAnteprimaCarrelloOrderPhoto()) {
            lbImage.setIcon( null );
        }

        if (opzioniAutocomposizioneOffsetPro != null || (prodottoForEditing != null && ProdottoForMenu.isFaiDaTeConCliche(prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()))) {
            jComboFormati.setVisible(false);
        }

        // The edit button is kept only for items built from the palette or on Windows, and never
        // for partecipazioni or cliche products. The kept case does not call setVisible(true), so
        // once hidden the button stays hidden.
        if( ( prodottoItemForOrderInfos.isBuildFromTavolozza() || SystemUtils.isWindows() )
            && !( prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision") )
            && !( prodottoForEditing != null && ProdottoForMenu.isFaiDaTeConCliche(prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()))
            ) {

        } else {
            jbEdit.setVisible(false);
        }

        OpzioniKit opzioniKit = prodottoItemForOrderInfos.getOpzioniKit(currOrderInfo);
        OpzioniProvini opzioniProvini = prodottoItemForOrderInfos.getOpzioniProvini(currOrderInfo);

        // Kit and proofs items always count as one: the spinner is set to 1 and hidden.
        if (opzioniKit != null || opzioniProvini != null) {
            setJsQtaValue(new Integer(1));
            jsQta.setVisible(false);
            lbQta.setVisible(false);
        }

        // Genius items read as an order to view: the button text and tooltip change, quantity is
        // forced to 1 and hidden, and HappyBook and basic serigraphic offset types also lose the
        // options button and combo.
        if (opzioniGenius != null) {
            jbOpzioni.setToolTipText(prodottoItemForOrderresources.getString("VISUALIZZA_ORDINE"));
            jbOpzioni.setText(prodottoItemForOrderresources.getString("VEDI_ORDINE"));


            // Setting 1 through setJsQtaValue still applies the format multiplier, so with a
            // multiplier of 4 the hidden spinner holds 4.
            setJsQtaValue(new Integer(1));
            jsQta.setVisible(false);
            lbQta.setVisible(false);

            if( opzioniGenius.isTypeOrderHappyBook() || opzioniGenius.isTypeOrderOffsetSerigraficobase() ) {
                jbOpzioni.setVisible(false);
                jComboFormati.setVisible(false);
            }

        }

        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.advancedGadgetOptions != null) {
            jbOpzioni.setToolTipText(prodottoItemForOrderresources.getString("VISUALIZZA_LE_OPZIONI_DEL_TUO_GADGET") );
        }

        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget()) {
            jbEdit.setText(prodottoItemForOrderresources.getString("VISUALIZZA_IL_PRODOTTO"));
        }


        // slimbook and offBook rows lock quantity and hide format and options.
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbook")) {

            jComboFormati.setVisible(false);
            jbOpzioni.setVisible(false);
            jsQta.setEnabled( false );

        } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {

            jComboFormati.setVisible(false);
            jbOpzioni.setVisible(false);
            jsQta.setEnabled( false );

        }

        // The same eight carnival and auto types that editProdotto sends to the collection panel
        // are locked here in the same way.
        if (prodottoForEditing!= null &&(  prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto")||prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto")||prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("happyFrameAuto")|| prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout")    || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare") || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto")   || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande") )) {

            jsQta.setEnabled(false);
            jComboFormati.setVisible(false);
            jbOpzioni.setVisible(false);

        }

        super.paint(g);
    }

    /**
     * Public entry for the quantity; it goes through the same scaling as every internal update.
     */
    public void setQuantita(int quantita) {

        setJsQtaValue(quantita);
    }

    //passa sempre qta!
    private void setJsQtaValue(Object quantita) {

        Integer qta = (Integer) quantita;

        Formato formato = (Formato) jComboFormati.getSelectedItem();

        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo() != null) {

            qta = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getNumPezziSingoli();

        } else if (formato != null && formato.numProdottiPerQuantita > 1) {

            qta = qta * formato.numProdottiPerQuantita;
        }

        jsQta.setValue(qta);
    }

    //dalla gui (jsQta) ottengo quantita
    private int getJsQtaValue() {

        Integer qta = (Integer) jsQta.getValue();

        Formato formato = (Formato) jComboFormati.getSelectedItem();

        if (formato != null && formato.numProdottiPerQuantita > 1) {

            qta = qta / formato.numProdottiPerQuantita;
        }


        return qta;
    }

    /**
     * Selecting from code fires the combo action, so the info object's product id follows the new
     * format.
     */
    public void setFormato(Formato formato) {
        jComboFormati.setSelectedItem(formato);
    }

    /**
     * Selection highlighting is not used by this row.
     */
    @Override
    public void setSelectedGraphical(boolean selected) {
    }

    /**
     * Writes the row into the order document: the spinner quantity updates the info object and
     * then every option object present, each saved to the order, before the info object saves
     * itself into the document.
     */
    @Override
    public void save( Document doc, OrderInfo orderInfo ) {

        Integer qta = getJsQtaValue();
        prodottoItemForOrderInfos.update(qta);

        if (prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo != null) {

            // Template single offset options keep sheets, not pieces. Example: 24 pieces with 8
            // per sheet is saved as 3.
            if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo() != null) {

                int qtaPerFoglio = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getFormatoOffset().getQtaPerFoglio();

                prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.setQta(qta / qtaPerFoglio);

            } else {
                prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.setQta(qta);
            }


            prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(orderInfo);
        }

        if (prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti != null) {
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti.setQta(qta);
            prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoMulti(orderInfo);
        }

        if (prodottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {
            prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.setQta(qta);
            prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(orderInfo);
        }

        if( prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro != null ) {
            prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro.setQta( qta );
            prodottoItemForOrderInfos.saveOpzioniAutocomposizioneOffsetPro( orderInfo ) ;
        }

        if( prodottoItemForOrderInfos.opzioniCalendario != null ) {
            prodottoItemForOrderInfos.opzioniCalendario.setQta( qta );
            prodottoItemForOrderInfos.saveOpzioniCalendario( orderInfo );
        }

        prodottoItemForOrderInfos.save(doc, orderInfo, orderInfoGui);
    }

    /**
     * Called by the editing panels given this row as listener when editing ends.
     */
    @Override
    public void editingCompleted(ProdottoItemForOrderInfos prodottoItemForOrderInfos, ProdottoForEditing prodottoForEditing, BufferedImage previewImage) {

        updateItemCarrello(prodottoItemForOrderInfos, previewImage, prodottoForEditing);
    }

    /**
     * Replaces the row's data with the edited objects, then syncs image and quantity. The quantity
     * blocks are independent ifs, so when several apply the last one decides what the spinner
     * shows.
     */
    public void updateItemCarrello(ProdottoItemForOrderInfos prodottoItemForOrderInfos, BufferedImage previewImage, ProdottoForEditing prodottoForEditing) {

        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
        this.prodottoForEditing = prodottoForEditing;

        // Gadgets are rebuilt with init and no image, so the old icon stays until the preview
        // update below.
        if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isGadget()) {
            updateValues(this.prodottoItemForOrderInfos, prodottoForEditing, null);
        }

        // Passing false applies the image unless the previous updateImage call asked to skip the
        // next update.
        if (previewImage != null) {
            updateImage(previewImage, false);
        }

        if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo()) {
            int qta = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getQta();

            this.prodottoItemForOrderInfos.qta = qta;
            setJsQtaValue(new Integer(qta));
        }

        if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetMulti()) {

            int qta = prodottoItemForOrderInfos.opzioniStampaOffsetLiberoMulti.getQta();
            this.prodottoItemForOrderInfos.qta = qta;
            setJsQtaValue(new Integer(qta));
        }

        // Minimal offset and the eight carnival and auto types take their quantity from the
        // minimal options, but only when it is above zero.
        if (this.prodottoForEditing != null && (this.prodottoForEditing.prodottoPerMenu.isOffsetMinimal() || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("happyFrameAuto") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto") || this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande"))
            && prodottoItemForOrderInfos.opzioniStampaOffsetMinimal != null) {

            int qta = prodottoItemForOrderInfos.opzioniStampaOffsetMinimal.getQta();
            if( qta > 0 ) {
                this.prodottoItemForOrderInfos.qta = qta;
                setJsQtaValue(new Integer(qta));
            }
        }

        if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro() && prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro != null) {

            int qta = prodottoItemForOrderInfos.opzioniAutocomposizioneOffsetPro.getQta();
            this.prodottoItemForOrderInfos.qta = qta;
            setJsQtaValue(new Integer(qta));
        }

        // Threshold-priced and simple priced products re-display the info object's own stored
        // quantity.
        if (this.prodottoForEditing != null && (this.prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()||this.prodottoForEditing.prodottoPerMenu.isProdottoSempliceConPrezzo()) ) {
            setJsQtaValue(new Integer( this.prodottoItemForOrderInfos.qta ) );
        }

        // Non-offset calendars take their quantity from the calendar options.
        if (this.prodottoForEditing != null && !this.prodottoForEditing.prodottoPerMenu.isOffsetMinimal() && this.prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() && prodottoItemForOrderInfos.opzioniCalendario != null) {

            int qta = prodottoItemForOrderInfos.opzioniCalendario.getQta();
            this.prodottoItemForOrderInfos.qta = qta;
            setJsQtaValue(new Integer(qta));
        }

    }

    /**
     * Rebuilds the row from new data by rerunning init, which refills the combo and replaces the
     * spinner model.
     */
    public void updateValues(ProdottoItemForOrderInfos prodottoItemForOrderInfos, ProdottoForEditing prodottoForEditing, BufferedImage previewImage) {
        init(prodottoItemForOrderInfos, prodottoForEditing, previewImage);
    }
    /**
     * One-shot skip flag for updateImage: set by a call that forces its own image, consumed by the
     * next call.
     */
    boolean avoidUpdate = false;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox jComboFormati;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton jbDelete;
    private javax.swing.JButton jbEdit;
    private javax.swing.JButton jbOpzioni;
    private javax.swing.JPanel jpCommands;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpSup;
    private javax.swing.JSpinner jsQta;
    private javax.swing.JLabel lbImage;
    private javax.swing.JLabel lbNomeProdotto;
    private javax.swing.JLabel lbQta;
    // End of variables declaration//GEN-END:variables

    public void updateImage(BufferedImage bufferedImage, boolean _avoidNextUpdateAndForceThisOne ) {

        if (avoidUpdate && !_avoidNextUpdateAndForceThisOne) {
            //la chiamata precedente ha chiesto di saltare questo aggiornamento
        } else {
            ImageIcon imageIcon = new ImageIcon(bufferedImage);
            lbImage.setIcon(imageIcon);
        }
        avoidUpdate = _avoidNextUpdateAndForceThisOne ;
    }

}
