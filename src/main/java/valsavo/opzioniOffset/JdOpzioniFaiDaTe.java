/*
 * Shows a dialog where the user picks a format, a sheet count, a quantity and an optional
 * finishing for a product, shows a live price, and on OK packs the choices into two option objects
 * that the caller reads back through the getters once the dialog closes. The constructor turns the
 * product's formats into StringDimension combo items and derives the quantity limits from the
 * price bands of the first format. Every control listener then calls ricalcolaTotale, which prices
 * the current band list through FileProdotti. Choosing a format swaps the active band list and
 * product id, which both the price and the OK handler use. Annulla clears the first result, so the
 * caller can tell a cancel from a confirmation.
 */
package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;

import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.Formato;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.StringDimension;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JdOpzioniFaiDaTe extends javax.swing.JDialog {

    //Questi due servono per restituire gli oggetti impostati dall'utente dopo la chiusura del JD
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = null;
    /**
     * Stays null until OK is pressed; btnOkActionPerformed creates it only when no instance exists
     * yet, and Annulla never touches it, so after a cancel it keeps whatever it held before.
     */
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;
    /**
     * Copied from the product at construction and passed unchanged into the OK result.
     */
    private boolean withCopertinaPuzzle;

    /**
     * Product whose formats, help path and pricing flags drive the whole dialog; the constructor
     * dereferences it before any null check, so it must be non-null.
     */
    ProdottoForMenu prodottoForMenu;
    /**
     * Lower bound, and the default value, of the sheet-count spinner.
     */
    private int numMinFogli;
    /**
     * Upper bound of the sheet-count spinner; zero or less, or a value equal to the minimum, locks
     * the spinner to the minimum and hides it.
     */
    private int numMaxFogli;
    /**
     * Product id used for pricing output; it tracks the selected format's id when that id is
     * positive, and otherwise falls back to idProdottoDaCostruttore.
     */
    private Integer idProdotto;
    /**
     * Constructor-supplied id kept unchanged, so cmbFormatiActionPerformed can restore it for a
     * format whose own id is zero or negative.
     */
    private Integer idProdottoDaCostruttore;
    /**
     * Divisor that converts the spinner's displayed quantity into ordered units; it is replaced
     * only by a positive value from the first format, so it is never zero.
     */
    private int numProdottiPerQuantita = 1;
    /**
     * Host GUI that supplies the parent frame, system mode, site flags and VAT flag.
     */
    OrderInfoGui orderInfoGui;
    /**
     * One entry per product format, in the same order as the list returned by the product; each
     * entry carries its Formato in attachedObject.
     */
    StringDimension[] listaFormati;
    /**
     * Passed to the print options on OK only when non-null.
     */
    private String tipoFaiDaTe;
    /**
     * Band price lists keyed by the product id carried on each Formato.
     */
    Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce;
    /**
     * Band list of the selected format; it is replaced on every combo selection and may be null
     * when the table has no entry for that id.
     */
    ArrayList<VoceListinoConFascia> listinoConFasceCorrente;

    //ResourceBundle
    private ResourceBundle jdOpzioniClicheResources = java.util.ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniCliche");

    /** Creates new form JdOpzioniFaiDaTe */
    public JdOpzioniFaiDaTe(OrderInfoGui orderInfoGui, boolean modal, ProdottoForMenu prodottoForMenu, int numeroFogliMinimi, int numeroFogliMassimi, Integer idProdotto, boolean qtaDaScegliere, Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce, String tipoFaiDaTe) {
        // The dialog is owned by the host's frame, so it stays above that frame and is centred on
        // it below.
        super(orderInfoGui.getParentFrame(), modal);
        // Must run first: every Swing field used in the rest of the constructor is created there.
        initComponents();

        // Runs only after initComponents, because the cursors are applied to the components it
        // creates.
        setCursors();

        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        this.idProdottoDaCostruttore = idProdotto;
        this.prodottoForMenu = prodottoForMenu;
        // Read through the field just assigned, so a null product fails here before the later null
        // checks are reached.
        withCopertinaPuzzle = this.prodottoForMenu.isCopertinaPuzzle();

        numMinFogli = numeroFogliMinimi;
        numMaxFogli = numeroFogliMassimi;
        this.htListinoConFasce = htListinoConFasce;

        this.tipoFaiDaTe = tipoFaiDaTe;

        // The help button is hidden unless a help repository, a product and a relative help path
        // are all available, so btnHelpActionPerformed only runs when its path can be built.
        if (HelpWindow.getRepositoryHelpPath() == null || this.prodottoForMenu == null || this.prodottoForMenu.getHelpRelativePath() == null) {
            btnHelp.setVisible(false);
        }

        // Overrides the size that pack() gave the dialog in initComponents; it must come before
        // setLocationRelativeTo, so the centring uses the final size.
        setSize(500, 370);
        setLocationRelativeTo(orderInfoGui.getParentFrame());

        // The product name becomes the title of the outer titled border.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);

        //Numero di fogli
        if (numMaxFogli <= 0) {
            // A non-positive maximum means the count is fixed: value, minimum and maximum are all
            // numMinFogli, so the spinner cannot move and is hidden just below.
            spnNumFogli.setModel(new javax.swing.SpinnerNumberModel(numMinFogli, numMinFogli, numMinFogli, 1));
        } else {
            // Example: with a minimum of 4 and a maximum of 20, the spinner starts at 4 and steps
            // by 1 up to 20.
            spnNumFogli.setModel(new javax.swing.SpinnerNumberModel(numMinFogli, numMinFogli, numMaxFogli, 1));
        }

        ((javax.swing.JSpinner.DefaultEditor) spnNumFogli.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) spnNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) spnNumFogli.getEditor()).getTextField().setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));

        // The quantity controls are always shown, whatever the sheet-count settings are.
        lblQta.setVisible(true);
        spnQta.setVisible(true);

        //se minimo = massimo non visibile
        if (numMinFogli == numMaxFogli || numMaxFogli <= 0) {
            // A spinner with a single possible value is hidden, but it still supplies that value
            // to the OK handler.
            spnNumFogli.setVisible(false);
            lblNumFogli.setVisible(false);
        }

        //Occorre leggere i formati dal prodotto
        cmbFormati.removeAllItems();
        // Lists the formats offered for this product; the combo placeholders were already cleared
        // just above.
        ArrayList<Formato> listaFormatiDaConsiderare = this.prodottoForMenu.getListaFormatiEscludendoFormatoSoloPadre();
        // The array is sized from the list, and listaFormati[0] is read below, so the list needs
        // at least one format.
        listaFormati = new StringDimension[listaFormatiDaConsiderare.size()];
        for (int i = 0; i < listaFormatiDaConsiderare.size(); i++) {
            Formato formatoCorrente = listaFormatiDaConsiderare.get(i);
            // The width is multiplied by 10 and then halved, while the height is only multiplied
            // by 10, and both are truncated to int. For example, w 40.0 and h 20.0 give a size of
            // 200 x 200, and w 42.5 gives 212.
            listaFormati[i] = new StringDimension(formatoCorrente.nome, (int) ((formatoCorrente.w * 10) / 2), (int) (formatoCorrente.h * 10));
            // Keeps the source Formato on the item, so the selection handlers and the OK handler
            // can read its product id, crease type, cover size and grid.
            listaFormati[i].attachedObject = formatoCorrente;
        }

        //Quanti prodotti per singola quantità, mi baso sul primo formato che va bene...
        Formato formatoCorrente = (Formato) listaFormati[0].attachedObject;
        // Only the first format sets the per-quantity factor; choosing another format later does
        // not change it, nor the spinner limits that depend on it.
        int intTmp = formatoCorrente.numProdottiPerQuantita;
        if (intTmp > 0) {
            // A zero or negative value leaves the default of 1 in place, which keeps the divisions
            // in ricalcolaTotale and in the OK handler valid.
            numProdottiPerQuantita = intTmp;
        }

        //Sfrutto il primo formato per valorizzare la variabile che mi servirà per le fasce prezzi
        listinoConFasceCorrente = this.htListinoConFasce.get(formatoCorrente.idProdotto);
        // A non-positive format id keeps the constructor id for pricing output, the same rule that
        // cmbFormatiActionPerformed applies on later selections.
        if (formatoCorrente.idProdotto > 0) {
            this.idProdotto = formatoCorrente.idProdotto;
        }

        //allestimento visibile
        String strTmp = (listinoConFasceCorrente != null && !listinoConFasceCorrente.isEmpty()) ? listinoConFasceCorrente.get(0).getCodiceBollettazioneAllestimento() : null;
        // The finishing panel is shown only when the first band entry of the first format has a
        // non-empty finishing code. This is decided once; changing the format later does not show
        // or hide the panel again.
        if (strTmp == null || strTmp.length() <= 0) {
            pnlAllestimento.setVisible(false);
        }

        //Minime e massime qta
        int maxValue = 100, minValue = 1;
        // Without bands the quantity range stays 1 to 100. Otherwise the loop takes the smallest
        // band minimum and the largest band maximum: bands 1-9, 10-49 and 50-100 give 1 and 100.
        // The spinner model just below then scales all of its values by numProdottiPerQuantita, so
        // a factor of 2 gives start 2, minimum 2, maximum 200 and step 2.
        if (listinoConFasceCorrente != null && listinoConFasceCorrente.size() > 0) {
            maxValue = 0;
            minValue = listinoConFasceCorrente.get(0).getFascia().getMin();
            int currMax, currMin;
            // The null test in the loop condition is already guaranteed by the enclosing if; it
            // only repeats that guard.
            for (int i = 0; listinoConFasceCorrente != null && i < listinoConFasceCorrente.size(); i++) {
                currMax = listinoConFasceCorrente.get(i).getFascia().getMax();
                currMin = listinoConFasceCorrente.get(i).getFascia().getMin();
                if (currMax > maxValue) {
                    maxValue = currMax;
                }
                if (currMin < minValue) {
                    minValue = currMin;
                }
            }
        }

        //Fill qta spinner default value
        spnQta.setModel(new javax.swing.SpinnerNumberModel(numProdottiPerQuantita * minValue, numProdottiPerQuantita * minValue, numProdottiPerQuantita * maxValue, numProdottiPerQuantita * minValue));

        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));

        //Popolo il cmb
        for (int i = 0; i < listaFormati.length; i++) {
            // Adding the first item to the emptied combo selects it, which runs
            // cmbFormatiActionPerformed. That handler sets the band list and product id again from
            // that format and reprices before the constructor's own ricalcolaTotale call.
            cmbFormati.addItem(listaFormati[i]);
        }

        // For system modes 6 and 7 the finishing checkbox is hidden, even when its panel is
        // visible; the checkbox then stays unselected, so the price is computed without finishing.
        if (orderInfoGui.getSystemMode() == 6 || orderInfoGui.getSystemMode() == 7) {
            chkAllestimento.setVisible(false);
        }

        //Messaggi differenti fra sito Italia e Europa
        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        boolean isConPromozioneOrderPhoto = prodottoForMenu != null && prodottoForMenu.isMessagePerPromozioneVisible();
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        if (isSitoOrderBookForEuropa) {
            // Appends text to the label instead of replacing it; the base text comes from the
            // resource map in initComponents.
            jLabel8.setText(jLabel8.getText() + " " + jdOpzioniClicheResources.getString("E_SPESE_DI_SPEDIZIONE"));
        }

        //Etichetta iva visibile solo se l'iva è da aggiungere
        jLabel5.setVisible(orderInfoGui.isIvaDaAggiungere());

        //Primo ricalcolo
        ricalcolaTotale();
    }

    /**
     * Applies the hand cursor to each interactive control; it is called from the constructor after
     * initComponents.
     */
    private void setCursors() {
        SystemUtils.setHandCursorMouse(btnHelp);
        SystemUtils.setHandCursorMouse(btnOk);
        SystemUtils.setHandCursorMouse(btnAnnulla);
        SystemUtils.setHandCursorMouse(spnNumFogli);
        SystemUtils.setHandCursorMouse(spnQta);
        SystemUtils.setHandCursorMouse(cmbFormati);
        SystemUtils.setHandCursorMouse(chkAllestimento);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        radioGrpColoreBoxStandard = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpExtCenter = new javax.swing.JPanel();
        jpLeft = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        pnlFormato = new javax.swing.JPanel();
        lblFormato = new javax.swing.JLabel();
        cmbFormati = new javax.swing.JComboBox<>();
        pnlNumFogli = new javax.swing.JPanel();
        lbEmpty1 = new javax.swing.JLabel();
        lblNumFogli = new javax.swing.JLabel();
        spnNumFogli = new javax.swing.JSpinner();
        lbEmpty = new javax.swing.JLabel();
        lblQta = new javax.swing.JLabel();
        spnQta = new javax.swing.JSpinner();
        lbEmpty2 = new javax.swing.JLabel();
        pnlAllestimento = new javax.swing.JPanel();
        chkAllestimento = new javax.swing.JCheckBox();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivo = new javax.swing.JPanel();
        jpEmpty1 = new javax.swing.JPanel();
        jpPreventivoInternal = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        lbPreventivo = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jpEmpty2 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        pnlButtons = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        btnAnnulla = new javax.swing.JButton();
        btnOk = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        pnlVuoto = new javax.swing.JPanel();
        jpRight = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N
        // The content pane, and several panels below, use the project's own stacking layouts; the
        // children therefore appear in the order they are added.
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        // Localized texts, colours and icons come from this class's resource map; COLORE_BORDO
        // supplies the bottom border colour of each row panel.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdOpzioniFaiDaTe.class);
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpExtCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpExtCenter.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpExtCenter.setMinimumSize(new java.awt.Dimension(350, 350));
        jpExtCenter.setName("jpExtCenter"); // NOI18N
        jpExtCenter.setPreferredSize(new java.awt.Dimension(350, 350));
        jpExtCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpLeft.setMaximumSize(new java.awt.Dimension(15, 15));
        jpLeft.setMinimumSize(new java.awt.Dimension(15, 15));
        jpLeft.setName("jpLeft"); // NOI18N
        jpLeft.setPreferredSize(new java.awt.Dimension(15, 15));

        org.jdesktop.layout.GroupLayout jpLeftLayout = new org.jdesktop.layout.GroupLayout(jpLeft);
        jpLeft.setLayout(jpLeftLayout);
        jpLeftLayout.setHorizontalGroup(
            jpLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );
        jpLeftLayout.setVerticalGroup(
            jpLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 339, Short.MAX_VALUE)
        );

        jpExtCenter.add(jpLeft);

        jpCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel2.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jLabel2.setMinimumSize(new java.awt.Dimension(20, 20));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setOpaque(true);
        jpCenter.add(jLabel2);

        pnlFormato.setBackground(new java.awt.Color(255, 255, 255));
        // Each row panel has only a one-pixel bottom border that acts as a separator, with the
        // same minimum, preferred and maximum height.
        pnlFormato.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO")));
        pnlFormato.setMaximumSize(new java.awt.Dimension(50, 50));
        pnlFormato.setMinimumSize(new java.awt.Dimension(50, 50));
        pnlFormato.setName("pnlFormato"); // NOI18N
        pnlFormato.setPreferredSize(new java.awt.Dimension(50, 50));

        lblFormato.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        lblFormato.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblFormato.setText(resourceMap.getString("lblFormato.text")); // NOI18N
        lblFormato.setName("lblFormato"); // NOI18N
        pnlFormato.add(lblFormato);

        cmbFormati.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
        // Placeholder items only: the constructor removes them and inserts StringDimension items,
        // and the handlers cast the selection to StringDimension.
        cmbFormati.setModel(new DefaultComboBoxModel<String>(new String[] { "20x20  (20x40 aperto)", "20x25  (25x40 aperto)", "20x30  (30x40 aperto)" }));
        cmbFormati.setName("cmbFormati"); // NOI18N
        cmbFormati.setPreferredSize(new java.awt.Dimension(300, 25));
        // Each selection change reprices through cmbFormatiActionPerformed, and so does the
        // implicit selection made while the constructor fills the combo.
        cmbFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFormatiActionPerformed(evt);
            }
        });
        pnlFormato.add(cmbFormati);

        jpCenter.add(pnlFormato);

        pnlNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        pnlNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO")));
        pnlNumFogli.setMaximumSize(new java.awt.Dimension(40, 40));
        pnlNumFogli.setMinimumSize(new java.awt.Dimension(40, 40));
        pnlNumFogli.setName("pnlNumFogli"); // NOI18N
        pnlNumFogli.setPreferredSize(new java.awt.Dimension(40, 40));

        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(30, 7));
        pnlNumFogli.add(lbEmpty1);

        lblNumFogli.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        lblNumFogli.setText(resourceMap.getString("lblNumFogli.text")); // NOI18N
        lblNumFogli.setName("lblNumFogli"); // NOI18N
        pnlNumFogli.add(lblNumFogli);

        spnNumFogli.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        spnNumFogli.setName("spnNumFogli"); // NOI18N
        spnNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        // Any sheet-count change triggers a reprice, even though the count itself is not passed to
        // the pricing call.
        spnNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spnNumFogliStateChanged(evt);
            }
        });
        pnlNumFogli.add(spnNumFogli);

        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(30, 7));
        pnlNumFogli.add(lbEmpty);

        lblQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        lblQta.setText(resourceMap.getString("lblQta.text")); // NOI18N
        lblQta.setName("lblQta"); // NOI18N
        pnlNumFogli.add(lblQta);

        spnQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        // Placeholder 1 to 99 model; the constructor replaces it with limits derived from the
        // price bands.
        spnQta.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(99), Integer.valueOf(1)));
        spnQta.setName("spnQta"); // NOI18N
        spnQta.setPreferredSize(new java.awt.Dimension(50, 20));
        // Each quantity step reprices the estimate immediately.
        spnQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spnQtaStateChanged(evt);
            }
        });
        pnlNumFogli.add(spnQta);

        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new java.awt.Dimension(30, 7));
        pnlNumFogli.add(lbEmpty2);

        jpCenter.add(pnlNumFogli);

        pnlAllestimento.setBackground(new java.awt.Color(255, 255, 255));
        pnlAllestimento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO")));
        pnlAllestimento.setMaximumSize(new java.awt.Dimension(40, 40));
        pnlAllestimento.setMinimumSize(new java.awt.Dimension(40, 40));
        pnlAllestimento.setName("pnlAllestimento"); // NOI18N
        pnlAllestimento.setPreferredSize(new java.awt.Dimension(40, 40));

        chkAllestimento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        chkAllestimento.setText(resourceMap.getString("chkAllestimento.text")); // NOI18N
        chkAllestimento.setContentAreaFilled(false);
        chkAllestimento.setName("chkAllestimento"); // NOI18N
        // Toggling finishing reprices, because ricalcolaTotale passes the checkbox state to the
        // pricing call.
        chkAllestimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAllestimentoActionPerformed(evt);
            }
        });
        pnlAllestimento.add(chkAllestimento);

        jpCenter.add(pnlAllestimento);

        jpEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpEmpty.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpEmpty.setMinimumSize(new java.awt.Dimension(2, 2));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jpEmptyLayout = new org.jdesktop.layout.GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 432, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 8, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmpty);

        jpPreventivo.setBackground(new java.awt.Color(255, 255, 255));
        jpPreventivo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO")));
        jpPreventivo.setMaximumSize(new java.awt.Dimension(90, 90));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(90, 90));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setPreferredSize(new java.awt.Dimension(90, 90));
        jpPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty1.setBackground(new java.awt.Color(255, 255, 255));
        jpEmpty1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpEmpty1.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setPreferredSize(new java.awt.Dimension(90, 90));

        org.jdesktop.layout.GroupLayout jpEmpty1Layout = new org.jdesktop.layout.GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 91, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 89, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmpty1);

        jpPreventivoInternal.setBackground(new java.awt.Color(255, 255, 255));
        jpPreventivoInternal.setMaximumSize(new java.awt.Dimension(250, 250));
        jpPreventivoInternal.setMinimumSize(new java.awt.Dimension(250, 250));
        jpPreventivoInternal.setName("jpPreventivoInternal"); // NOI18N

        // The visibility of this label is decided in the constructor from the host's VAT flag.
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // Shows the formatted total; ricalcolaTotale hides the whole jpPreventivo row when the
        // price is not positive.
        lbPreventivo.setBackground(new java.awt.Color(220, 230, 250));
        lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbPreventivo.setForeground(new java.awt.Color(0, 0, 100));
        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPreventivo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 102), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel4.setForeground(new java.awt.Color(255, 0, 64));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        org.jdesktop.layout.GroupLayout jpPreventivoInternalLayout = new org.jdesktop.layout.GroupLayout(jpPreventivoInternal);
        jpPreventivoInternal.setLayout(jpPreventivoInternalLayout);
        jpPreventivoInternalLayout.setHorizontalGroup(
            jpPreventivoInternalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoInternalLayout.createSequentialGroup()
                .add(jpPreventivoInternalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpPreventivoInternalLayout.createSequentialGroup()
                        .add(26, 26, 26)
                        .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(10, 10, 10)
                        .add(jLabel5))
                    .add(jpPreventivoInternalLayout.createSequentialGroup()
                        .add(67, 67, 67)
                        .add(jLabel4)))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        jpPreventivoInternalLayout.setVerticalGroup(
            jpPreventivoInternalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoInternalLayout.createSequentialGroup()
                .addContainerGap(12, Short.MAX_VALUE)
                .add(jpPreventivoInternalLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpPreventivoInternalLayout.createSequentialGroup()
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpPreventivoInternalLayout.createSequentialGroup()
                        .add(jLabel5)
                        .add(28, 28, 28))))
        );

        jpPreventivo.add(jpPreventivoInternal);

        jpEmpty2.setBackground(resourceMap.getColor("jpEmpty2.background")); // NOI18N
        jpEmpty2.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpEmpty2.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setPreferredSize(new java.awt.Dimension(90, 90));

        org.jdesktop.layout.GroupLayout jpEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 91, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 89, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmpty2);

        jpCenter.add(jpPreventivo);

        jpMessagePromozione.setBackground(new java.awt.Color(255, 255, 255));
        jpMessagePromozione.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO")));
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        jLabel8.setBackground(new java.awt.Color(204, 204, 255));
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // The constructor may append an extra resource string to this text for the Europe
        // order-book site.
        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setOpaque(true);
        jpMessagePromozione.add(jLabel8);

        jpCenter.add(jpMessagePromozione);

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jLabel1.setMinimumSize(new java.awt.Dimension(10, 10));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new java.awt.Dimension(5, 5));
        jpCenter.add(jLabel1);

        pnlButtons.setBackground(new java.awt.Color(255, 255, 255));
        pnlButtons.setMaximumSize(new java.awt.Dimension(60, 60));
        pnlButtons.setMinimumSize(new java.awt.Dimension(60, 60));
        pnlButtons.setName("pnlButtons"); // NOI18N
        pnlButtons.setPreferredSize(new java.awt.Dimension(60, 60));
        pnlButtons.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 16, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel3);

        // Icons are loaded from the classpath under /valsavo/images, so these resources must be
        // packaged with the classes.
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        pnlButtons.add(btnHelp);

        jPanel4.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel4.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(40, 40));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel4);

        // The cancel and OK icons, normal and pressed, come from the resource map rather than from
        // a fixed path.
        btnAnnulla.setIcon(resourceMap.getIcon("btnAnnulla.icon")); // NOI18N
        btnAnnulla.setContentAreaFilled(false);
        btnAnnulla.setMaximumSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setMinimumSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setName("btnAnnulla"); // NOI18N
        btnAnnulla.setPreferredSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setPressedIcon(resourceMap.getIcon("btnAnnulla.pressedIcon")); // NOI18N
        btnAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnullaActionPerformed(evt);
            }
        });
        pnlButtons.add(btnAnnulla);

        btnOk.setIcon(resourceMap.getIcon("btnOk.icon")); // NOI18N
        btnOk.setContentAreaFilled(false);
        btnOk.setMaximumSize(new java.awt.Dimension(130, 130));
        btnOk.setMinimumSize(new java.awt.Dimension(130, 130));
        btnOk.setName("btnOk"); // NOI18N
        btnOk.setPreferredSize(new java.awt.Dimension(130, 130));
        btnOk.setPressedIcon(resourceMap.getIcon("btnOk.pressedIcon")); // NOI18N
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        pnlButtons.add(btnOk);

        jPanel5.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel5.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel5);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 16, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel2);

        jpCenter.add(pnlButtons);

        pnlVuoto.setBackground(new java.awt.Color(255, 255, 255));
        pnlVuoto.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlVuoto.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlVuoto.setName("pnlVuoto"); // NOI18N
        pnlVuoto.setPreferredSize(new java.awt.Dimension(1, 1));

        org.jdesktop.layout.GroupLayout pnlVuotoLayout = new org.jdesktop.layout.GroupLayout(pnlVuoto);
        pnlVuoto.setLayout(pnlVuotoLayout);
        pnlVuotoLayout.setHorizontalGroup(
            pnlVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 432, Short.MAX_VALUE)
        );
        pnlVuotoLayout.setVerticalGroup(
            pnlVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpCenter.add(pnlVuoto);

        jpExtCenter.add(jpCenter);

        jpRight.setBackground(new java.awt.Color(255, 255, 255));
        jpRight.setMaximumSize(new java.awt.Dimension(15, 15));
        jpRight.setMinimumSize(new java.awt.Dimension(15, 15));
        jpRight.setName("jpRight"); // NOI18N
        jpRight.setPreferredSize(new java.awt.Dimension(15, 15));

        org.jdesktop.layout.GroupLayout jpRightLayout = new org.jdesktop.layout.GroupLayout(jpRight);
        jpRight.setLayout(jpRightLayout);
        jpRightLayout.setHorizontalGroup(
            jpRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );
        jpRightLayout.setVerticalGroup(
            jpRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 339, Short.MAX_VALUE)
        );

        jpExtCenter.add(jpRight);

        jpExt.add(jpExtCenter);

        getContentPane().add(jpExt);

        // Packs to the preferred sizes; the constructor then forces the dialog to 500 x 370.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // A fresh options object on every confirmation, so no values from an earlier OK carry
        // over.
        setOpzioniAutocomposizioneOffsetPro(new OpzioniAutocomposizioneOffsetPro());
        opzioniAutocomposizioneOffsetPro.setWithCopertinaPuzzle(withCopertinaPuzzle);
        // The spinner shows ordered units times numProdottiPerQuantita; integer division turns it
        // back, so 6 with a factor of 2 gives 3. The spinner steps in multiples of the factor, so
        // the division leaves no remainder.
        Integer qta = ((Integer) spnQta.getValue() / numProdottiPerQuantita);
        opzioniAutocomposizioneOffsetPro.setQta(qta);
        // Copies the size of the selected item, the width halved and the height scaled as built in
        // the constructor, into a new Dimension instead of sharing the item's object.
        opzioniAutocomposizioneOffsetPro.formatoChiusoMM = new Dimension(((StringDimension) cmbFormati.getSelectedItem()).size);

        // Even a hidden spinner supplies its fixed value here, which is numMinFogli.
        opzioniAutocomposizioneOffsetPro.setNumFogli(((Integer) spnNumFogli.getValue()));
        opzioniAutocomposizioneOffsetPro.setAutocomposizione(false);
        opzioniAutocomposizioneOffsetPro.setAutocomposizioneUnaImgPerFoglioAdattata(false);

        //Proprietà letta dal formato selezionato
        Formato formatoSelezionato = (Formato) ((StringDimension) cmbFormati.getSelectedItem()).attachedObject;
        // A negative crease type leaves the options object's own setting untouched; zero or more
        // is passed through.
        int cordonatureDaUsare = formatoSelezionato.tipoCordonatura;
        if (cordonatureDaUsare >= 0) {
            opzioniAutocomposizioneOffsetPro.setTipoCordonaturaDaUsare(cordonatureDaUsare);
        }

        // A cover size is set only when both sides are positive, each scaled by 10 and truncated:
        // 21.0 x 29.7 becomes 210 x 297.
        if (formatoSelezionato.copertinaW > 0 && formatoSelezionato.copertinaH > 0) {
            Dimension sizeCopertinaMM = new Dimension();
            sizeCopertinaMM.width = (int) (formatoSelezionato.copertinaW * 10);
            sizeCopertinaMM.height = (int) (formatoSelezionato.copertinaH * 10);
            opzioniAutocomposizioneOffsetPro.setSizeCopertinaLiberaMM(sizeCopertinaMM);
        }

        // An existing print-options object is reused and only updated by the lines below. A new
        // one is created only the first time, with the flag marked as coming from the product
        // file.
        if (getOpzioniStampaOffsetMinimal() == null) {
            opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
            opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
        }
        // Records the product id of the selected format, or the constructor id when that format
        // has no positive id.
        opzioniStampaOffsetMinimal.setIdProdottoDaFormato(idProdotto);

        //Set tipo fai date
        if (tipoFaiDaTe != null) {
            opzioniStampaOffsetMinimal.setTipoFaiDate(tipoFaiDaTe);
        }

        //Numero righe e colonne
        if (formatoSelezionato.numRighe > 0 && formatoSelezionato.numColonne > 0) {
            opzioniStampaOffsetMinimal.setNumRighe(formatoSelezionato.numRighe);
            opzioniStampaOffsetMinimal.setNumColonne(formatoSelezionato.numColonne);
        }

        // Finishing is only ever set to true here; an unchecked box leaves the value that the
        // object already holds.
        if (chkAllestimento.isSelected()) {
            opzioniStampaOffsetMinimal.setConAllestimento(true);
        }

        // Reprices at confirm time, so the stored estimate matches the final state of the controls
        // rather than an earlier display.
        Double totale = ricalcolaTotale();
        if (totale != null) {
            opzioniStampaOffsetMinimal.setPrezzoPreventivo(totale);
        }

        // Hiding the dialog ends a modal setVisible(true) in the caller, who then reads the
        // results through the getters.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnOkActionPerformed

    private void btnAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnnullaActionPerformed
        // A null auto-composition result marks a cancel for the caller; the print options keep
        // whatever they held before.
        setOpzioniAutocomposizioneOffsetPro(null);
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnAnnullaActionPerformed

    /**
     * The handlers below share one path: any change in a control ends in ricalcolaTotale.
     */
    private void spnNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnNumFogliStateChanged
        ricalcolaTotale();
    }//GEN-LAST:event_spnNumFogliStateChanged

    private void spnQtaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnQtaStateChanged
        ricalcolaTotale();
    }//GEN-LAST:event_spnQtaStateChanged

    private void cmbFormatiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFormatiActionPerformed
        // After removeAllItems the selection can be null, so the band list is cleared in that case
        // instead of being looked up.
        StringDimension sdTmp = (StringDimension) cmbFormati.getSelectedItem();
        if (sdTmp != null) {
            int idProdottoTmp = ((Formato) sdTmp.attachedObject).idProdotto;
            // The table may have no entry for this id, which leaves the current list null for the
            // pricing call.
            listinoConFasceCorrente = htListinoConFasce.get(idProdottoTmp);
            // A zero or negative format id reverts to the constructor's product id, so a format
            // without its own id never keeps the id of a format chosen earlier.
            idProdotto = idProdottoTmp > 0 ? idProdottoTmp : idProdottoDaCostruttore;
        } else {
            listinoConFasceCorrente = null;
        }
        ricalcolaTotale();
    }//GEN-LAST:event_cmbFormatiActionPerformed

    private void chkAllestimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkAllestimentoActionPerformed
        ricalcolaTotale();
    }//GEN-LAST:event_chkAllestimentoActionPerformed

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        // Opens the product's help page; the constructor hides this button whenever that path or
        // the help repository is missing.
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
    }//GEN-LAST:event_btnHelpActionPerformed

    /**
     * Computes the current price, shows or hides the estimate row, and returns the price for the
     * OK handler. The quantity is the spinner value divided by numProdottiPerQuantita, so 10 with
     * a factor of 2 prices 5 units. The price then comes from the selected format's band list, the
     * finishing checkbox and the product's flag for pricing without a quantity.
     */
    private Double ricalcolaTotale() {
        Integer qta = ((Integer) spnQta.getValue() / numProdottiPerQuantita);
        Double prezzo = FileProdotti.getPrezzoBollettazioneConFascie(qta, listinoConFasceCorrente, false, 0.0, false, chkAllestimento.isSelected(), prodottoForMenu.isBollettazioneSenzaQuantita(), null);

        // A price of zero or less hides the whole estimate row instead of showing Euro 0.
        if (prezzo <= 0) {
            jpPreventivo.setVisible(false);
        } else {
            jpPreventivo.setVisible(true);
            // The amount is formatted as currency and prefixed with "Euro", whatever the site.
            String costoTotale = MathFormatter.formatValuta(prezzo);
            lbPreventivo.setText("Euro " + costoTotale);
        }

        return (prezzo);
    }

    /**
     * Read by the caller after the dialog closes; null means that Annulla was pressed or OK never
     * ran.
     */
    public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro() {
        return opzioniAutocomposizioneOffsetPro;
    }

    /**
     * Used internally by OK, which stores a new object, and by Annulla, which stores null; a
     * caller can also preset it.
     */
    public void setOpzioniAutocomposizioneOffsetPro(OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro) {
        this.opzioniAutocomposizioneOffsetPro = opzioniAutocomposizioneOffsetPro;
    }

    /**
     * Null until the first OK; it is also used inside the OK handler to decide whether a new
     * instance is needed.
     */
    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal() {
        return opzioniStampaOffsetMinimal;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnnulla;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnOk;
    private javax.swing.JCheckBox chkAllestimento;
    /**
     * Raw-typed combo; after construction it holds only StringDimension items, and the handlers
     * rely on that cast.
     */
    private javax.swing.JComboBox cmbFormati;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpEmpty2;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpExtCenter;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpMessagePromozione;
    private javax.swing.JPanel jpPreventivo;
    private javax.swing.JPanel jpPreventivoInternal;
    private javax.swing.JPanel jpRight;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty2;
    private javax.swing.JLabel lbPreventivo;
    private javax.swing.JLabel lblFormato;
    private javax.swing.JLabel lblNumFogli;
    private javax.swing.JLabel lblQta;
    private javax.swing.JPanel pnlAllestimento;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlFormato;
    private javax.swing.JPanel pnlNumFogli;
    private javax.swing.JPanel pnlVuoto;
    private javax.swing.ButtonGroup radioGrpColoreBoxStandard;
    /**
     * Its value feeds the sheet count on OK; its bounds come from the constructor's minimum and
     * maximum.
     */
    private javax.swing.JSpinner spnNumFogli;
    /**
     * Its values are always multiples of numProdottiPerQuantita, because both the start and the
     * step of its model are scaled by that factor.
     */
    private javax.swing.JSpinner spnQta;
    // End of variables declaration//GEN-END:variables

}
