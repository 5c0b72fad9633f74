/*
 * Shows a dialog where the user picks the format and quantity of a self-composed invitation, and
 * optionally finishing, with a price quote that updates on every change. The constructor turns the
 * product's formats into combo entries with closed sizes in mm and sets the quantity spinner range
 * from the price bands. It then fills the combo, which selects the first format and prices it.
 * Every change of format, quantity or finishing goes through ricalcolaTotale, which prices the
 * spinner value divided by numProdottiPerQuantita against listinoConFasceCorrente. initializze,
 * called after construction, restores a saved order, and btnOk builds the two option objects that
 * the caller reads through the getters once the dialog has closed.
 */
package valsavo.opzioniOffset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.Formato;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.utils.basics.StringDimension;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Dialog for the options of the invitations (partecipazioni): format, quantity and optional
 * finishing, with a live price quote from the price bands. The cover model was chosen before the
 * dialog opens. On OK it fills the two option objects that the caller reads through the getters.
 */
public class JdOpzioniPartecipazione extends javax.swing.JDialog {

    //Questi due servono per restituire gli oggetti impostati dall'utente dopo la chiusura del JD
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = null;
    /**
     * Stays null until OK is first pressed. Cancel does not clear it.
     */
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;

    ProdottoForMenu prodottoForMenu;
    /**
     * Starts as the constructor argument and is replaced by the id of the chosen format whenever
     * that id is positive; OK stores it as the product id from the format.
     */
    private Integer idProdotto;
    /**
     * Cover model the editor composes from; a value given to the constructor is kept over one
     * loaded by initializze.
     */
    private String pathModelloCopertina;
    /**
     * Number of spinner units that make one priced unit, taken from the first format when
     * positive.
     */
    private int numProdottiPerQuantita = 1;
    OrderInfoGui orderInfoGui;
    /**
     * Combo entries in the same order as the product's formats; each entry carries its Formato as
     * attachedObject, and its size is what initializze matches a saved order against.
     */
    StringDimension[] listaFormati;
    /**
     * Price bands keyed by product id. Each format's idProdotto selects its own list.
     */
    Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce;
    /**
     * Bands of the format now selected; null when the map has no list for its id, and then passed
     * as null to the price lookup.
     */
    ArrayList<VoceListinoConFascia> listinoConFasceCorrente;
    /**
     * The event texts of an order being modified, carried over unchanged.
     */
    private ArrayList<KeyStringValueString> listaKeywords = null;

    //ResourceBundle
    private ResourceBundle jdOpzioniClicheResources = java.util.ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniCliche");

    public JdOpzioniPartecipazione(OrderInfoGui orderInfoGui, boolean modal, ProdottoForMenu prodottoForMenu, int idProdotto, String pathModelloCopertina, Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce) {
        // initComponents runs before any field is set, so the widgets exist when the code below
        // and the listeners use them.
        super(orderInfoGui.getParentFrame(), modal);
        initComponents();

        setCursors();

        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        this.prodottoForMenu = prodottoForMenu;
        this.pathModelloCopertina = pathModelloCopertina;
        this.htListinoConFasce = htListinoConFasce;

        // Help is offered only when both a help repository and this product's help page are known,
        // since the button opens that page.
        if (HelpWindow.getRepositoryHelpPath() == null || this.prodottoForMenu.getHelpRelativePath() == null) {
            btnHelp.setVisible(false);
        }

        // Applied after pack in initComponents, so this fixed size overrides the packed one.
        setSize(500, 330);
        setLocationRelativeTo(orderInfoGui.getParentFrame());

        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);

        //Occorre leggere i formati dal prodotto
        cmbFormati.removeAllItems();
        // The first format drives the setup below, so this list is expected to hold at least one
        // entry.
        ArrayList<Formato> listaFormatiDaConsiderare = this.prodottoForMenu.getListaFormatiEscludendoFormatoSoloPadre();
        listaFormati = new StringDimension[listaFormatiDaConsiderare.size()];
        // For example, w 30 and h 15 give a closed size of 150 by 150 mm.
        for (int i = 0; i < listaFormatiDaConsiderare.size(); i++) {
            Formato formatoCorrente = listaFormatiDaConsiderare.get(i);
            // Same closed size as the other do-it-yourself products: half of w by h, in mm.
            listaFormati[i] = new StringDimension(formatoCorrente.nome, (int) ((formatoCorrente.w * 10) / 2), (int) (formatoCorrente.h * 10));
            listaFormati[i].attachedObject = formatoCorrente;
        }

        //Quanti prodotti per singola quantità, mi baso sul primo formato
        Formato formatoCorrente = (Formato) listaFormati[0].attachedObject;
        // A zero or negative value keeps the default of 1, so spinner values and priced quantities
        // then match one to one.
        if (formatoCorrente.numProdottiPerQuantita > 0) {
            numProdottiPerQuantita = formatoCorrente.numProdottiPerQuantita;
        }

        // The first format's bands and id are taken here because the finishing check and the
        // quantity range below need them before the combo is filled.
        listinoConFasceCorrente = this.htListinoConFasce.get(formatoCorrente.idProdotto);
        if (formatoCorrente.idProdotto > 0) {
            this.idProdotto = formatoCorrente.idProdotto;
        }

        //allestimento visibile solo se il listino lo prevede
        String strTmp = (listinoConFasceCorrente != null && !listinoConFasceCorrente.isEmpty()) ? listinoConFasceCorrente.get(0).getCodiceBollettazioneAllestimento() : null;
        // The finishing panel is hidden when there are no bands or the first band has no finishing
        // code; this is decided once, from the first format.
        if (strTmp == null || strTmp.length() <= 0) {
            pnlAllestimento.setVisible(false);
        }

        //Minime e massime qta dalle fasce, 1-100 senza listino
        int maxValue = 100, minValue = 1;
        // Takes the lowest min and the highest max over all bands; for example, bands 10-49, 50-99
        // and 100-500 give min 10 and max 500.
        if (listinoConFasceCorrente != null && listinoConFasceCorrente.size() > 0) {
            maxValue = 0;
            minValue = listinoConFasceCorrente.get(0).getFascia().getMin();
            for (int i = 0; i < listinoConFasceCorrente.size(); i++) {
                int currMax = listinoConFasceCorrente.get(i).getFascia().getMax();
                int currMin = listinoConFasceCorrente.get(i).getFascia().getMin();
                if (currMax > maxValue) {
                    maxValue = currMax;
                }
                if (currMin < minValue) {
                    minValue = currMin;
                }
            }
        }

        // Start, minimum and step are numProdottiPerQuantita times the band minimum, and the
        // maximum is that factor times the band maximum; with factor 2 and the bands above, the
        // spinner runs from 20 to 1000 in steps of 20. Its text field is then made read-only, so
        // values change only by the step, and the model is set before the combo is filled so the
        // quote fired by the first item already sees this range.
        spnQta.setModel(new javax.swing.SpinnerNumberModel(numProdottiPerQuantita * minValue, numProdottiPerQuantita * minValue, numProdottiPerQuantita * maxValue, numProdottiPerQuantita * minValue));
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setBackground(Color.white);

        //Popolo il cmb: il primo inserimento seleziona il formato e ricalcola
        for (int i = 0; i < listaFormati.length; i++) {
            cmbFormati.addItem(listaFormati[i]);
        }

        // In modes 6 and 7 only the checkbox is hidden; it then stays unselected and adds no
        // finishing to the price.
        if (orderInfoGui.getSystemMode() == 6 || orderInfoGui.getSystemMode() == 7) {
            chkAllestimento.setVisible(false);
        }

        //Messaggi differenti fra sito Italia e Europa
        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        // The promotion panel shows for the Europe site in order-book mode or when the product
        // asks for it; only the Europe case extends the label with the shipping text.
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || prodottoForMenu.isMessagePerPromozioneVisible());
        if (isSitoOrderBookForEuropa) {
            jLabel8.setText(jLabel8.getText() + " " + jdOpzioniClicheResources.getString("E_SPESE_DI_SPEDIZIONE"));
        }

        //Etichetta iva visibile solo se l'iva è da aggiungere
        jLabel5.setVisible(orderInfoGui.isIvaDaAggiungere());

        // Prices once more now that every widget has been set up.
        ricalcolaTotale();
    }

    /**
     * Loads the options of an order being modified: its format, quantity and event texts. The
     * cover model passed to the constructor wins over the loaded one.
     */
    public void initializze(OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetProLoaded) {
        // A null saved order leaves the dialog as the constructor set it.
        if (opzioniAutocomposizioneOffsetProLoaded == null) {
            return;
        }
        if (pathModelloCopertina == null) {
            pathModelloCopertina = opzioniAutocomposizioneOffsetProLoaded.getPathModelloCopertina();
        }
        // The saved event texts are only copied into the result on OK; this dialog does not edit
        // them.
        listaKeywords = opzioniAutocomposizioneOffsetProLoaded.listaKeywords;

        Dimension formatoChiusoMM = opzioniAutocomposizioneOffsetProLoaded.formatoChiusoMM;
        // A saved closed size that equals no format leaves the current selection; a match selects
        // that format, and the combo listener then applies its bands and id.
        for (int i = 0; formatoChiusoMM != null && i < listaFormati.length; i++) {
            if (listaFormati[i].size.equals(formatoChiusoMM)) {
                cmbFormati.setSelectedItem(listaFormati[i]);
                break;
            }
        }

        // Setting the value fires the spinner listener, which recomputes the quote.
        spnQta.setValue(opzioniAutocomposizioneOffsetProLoaded.getQta() * numProdottiPerQuantita);
    }

    /**
     * Hand cursor on the controls the user clicks.
     */
    private void setCursors() {
        SystemUtils.setHandCursorMouse(btnHelp);
        SystemUtils.setHandCursorMouse(btnOk);
        SystemUtils.setHandCursorMouse(btnAnnulla);
        SystemUtils.setHandCursorMouse(spnQta);
        SystemUtils.setHandCursorMouse(cmbFormati);
        SystemUtils.setHandCursorMouse(chkAllestimento);
    }

    /**
     * Builds a white titled outer panel with a one-column grid of format, quantity, finishing,
     * quote and promotion rows, and the button row at the bottom. The inner panels are not opaque,
     * so the white background shows through.
     */
    private void initComponents() {
        // Same texts and icons as the sibling do-it-yourself dialog.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdOpzioniFaiDaTe.class);

        jpExt = new JPanel(new BorderLayout());
        jpExt.setBackground(Color.white);
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)));

        JPanel jpCenter = new JPanel(new GridLayout(0, 1, 0, 4));
        jpCenter.setOpaque(false);

        JPanel pnlFormato = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlFormato.setOpaque(false);
        lblFormato = new JLabel(resourceMap.getString("lblFormato.text"));
        cmbFormati = new JComboBox();
        // A format change goes to the band switch, which also reprices.
        cmbFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFormatiActionPerformed(evt);
            }
        });
        pnlFormato.add(lblFormato);
        pnlFormato.add(cmbFormati);
        jpCenter.add(pnlFormato);

        JPanel pnlQta = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlQta.setOpaque(false);
        lblQta = new JLabel(resourceMap.getString("lblQta.text"));
        spnQta = new JSpinner();
        spnQta.setPreferredSize(new Dimension(70, 24));
        // Every spinner change reprices, including values set from code, such as in initializze.
        spnQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ricalcolaTotale();
            }
        });
        pnlQta.add(lblQta);
        pnlQta.add(spnQta);
        jpCenter.add(pnlQta);

        pnlAllestimento = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlAllestimento.setOpaque(false);
        chkAllestimento = new JCheckBox(resourceMap.getString("chkAllestimento.text"));
        chkAllestimento.setOpaque(false);
        // Toggling finishing reprices, because the band lookup takes the finishing flag.
        chkAllestimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ricalcolaTotale();
            }
        });
        pnlAllestimento.add(chkAllestimento);
        jpCenter.add(pnlAllestimento);

        jpPreventivo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jpPreventivo.setOpaque(false);
        jLabel4 = new JLabel(resourceMap.getString("jLabel4.text"));
        // Filled by ricalcolaTotale with the formatted price.
        lbPreventivo = new JLabel();
        lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        // VAT note, which the constructor shows only when VAT is to be added.
        jLabel5 = new JLabel(resourceMap.getString("jLabel5.text"));
        jpPreventivo.add(jLabel4);
        jpPreventivo.add(lbPreventivo);
        jpPreventivo.add(jLabel5);
        jpCenter.add(jpPreventivo);

        jpMessagePromozione = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jpMessagePromozione.setOpaque(false);
        jLabel8 = new JLabel(resourceMap.getString("jLabel8.text"));
        jpMessagePromozione.add(jLabel8);
        jpCenter.add(jpMessagePromozione);

        jpExt.add(jpCenter, BorderLayout.CENTER);

        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.setOpaque(false);
        btnHelp = new JButton(jdOpzioniClicheResources.getString("HELP"));
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens the product's help page; the constructor hides this button when that page
                // or the repository is unknown.
                new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
            }
        });
        btnAnnulla = new JButton(resourceMap.getIcon("btnAnnulla.icon"));
        btnAnnulla.setPressedIcon(resourceMap.getIcon("btnAnnulla.pressedIcon"));
        // Only the icons are drawn, with no button background.
        btnAnnulla.setContentAreaFilled(false);
        btnAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnullaActionPerformed(evt);
            }
        });
        btnOk = new JButton(resourceMap.getIcon("btnOk.icon"));
        btnOk.setPressedIcon(resourceMap.getIcon("btnOk.pressedIcon"));
        btnOk.setContentAreaFilled(false);
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        pnlButtons.add(btnHelp);
        pnlButtons.add(btnAnnulla);
        pnlButtons.add(btnOk);
        jpExt.add(pnlButtons, BorderLayout.SOUTH);

        // Closing the window has the same effect as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N
        getContentPane().add(jpExt);
        pack();
    }

    /**
     * Builds the result from the current selections and then closes. The price is recomputed here,
     * so it matches the quote on screen.
     */
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
        // A fresh layout options object on each OK, so nothing carries over from an earlier press.
        opzioniAutocomposizioneOffsetPro = new OpzioniAutocomposizioneOffsetPro();
        // Integer division turns spinner units back into priced units, so 100 with factor 2 gives
        // 50; the spinner step keeps the value a multiple of the factor.
        Integer qta = ((Integer) spnQta.getValue() / numProdottiPerQuantita);
        opzioniAutocomposizioneOffsetPro.setQta(qta);
        // Copies the size of the chosen entry, which is the value initializze compares when the
        // order is reopened.
        opzioniAutocomposizioneOffsetPro.formatoChiusoMM = new Dimension(((StringDimension) cmbFormati.getSelectedItem()).size);
        // The invitation is composed by the editor from the chosen cover model.
        opzioniAutocomposizioneOffsetPro.setAutocomposizione(true);
        opzioniAutocomposizioneOffsetPro.setAutocomposizionePartecipazioniMultivision(true);
        opzioniAutocomposizioneOffsetPro.setPathModelloCopertina(pathModelloCopertina);
        opzioniAutocomposizioneOffsetPro.listaKeywords = listaKeywords;

        Formato formatoSelezionato = (Formato) ((StringDimension) cmbFormati.getSelectedItem()).attachedObject;
        // A negative creasing type leaves the default of the layout options.
        if (formatoSelezionato.tipoCordonatura >= 0) {
            opzioniAutocomposizioneOffsetPro.setTipoCordonaturaDaUsare(formatoSelezionato.tipoCordonatura);
        }
        // The editor sizes the invitation from the cover size of the format.
        if (formatoSelezionato.copertinaW > 0 && formatoSelezionato.copertinaH > 0) {
            // A cover of 15 by 21 becomes 150 by 210 mm; unless both sides are positive, no free
            // cover size is set.
            opzioniAutocomposizioneOffsetPro.setSizeCopertinaLiberaMM(new Dimension((int) (formatoSelezionato.copertinaW * 10), (int) (formatoSelezionato.copertinaH * 10)));
        }

        // The print options are created once and reused by later OK presses, so the billing flag
        // is set only on creation.
        if (opzioniStampaOffsetMinimal == null) {
            opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
            opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
        }
        // The id of the selected format, or the constructor's id when no format had a positive
        // one.
        opzioniStampaOffsetMinimal.setIdProdottoDaFormato(idProdotto);
        if (prodottoForMenu.getTipoFaiDaTe() != null) {
            opzioniStampaOffsetMinimal.setTipoFaiDate(prodottoForMenu.getTipoFaiDaTe());
        }
        // Finishing is only ever switched on here, never off.
        if (chkAllestimento.isSelected()) {
            opzioniStampaOffsetMinimal.setConAllestimento(true);
        }

        // The quote comes from the same selections just stored; a null result leaves the stored
        // price unchanged.
        Double totale = ricalcolaTotale();
        if (totale != null) {
            opzioniStampaOffsetMinimal.setPrezzoPreventivo(totale);
        }

        // Hiding a modal dialog returns control to the code that showed it, which then reads the
        // getters.
        setVisible(false);
        dispose();
    }

    /**
     * Clears the layout options so the getter returns null.
     */
    private void btnAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        // Callers can tell Cancel from OK through this getter, because the print options may still
        // hold the values of an earlier OK.
        opzioniAutocomposizioneOffsetPro = null;
        setVisible(false);
        dispose();
    }

    /**
     * Switches the price bands and product id to the chosen format.
     */
    private void cmbFormatiActionPerformed(java.awt.event.ActionEvent evt) {
        // The selection can be null while the combo is empty; the bands are then dropped and the
        // price is whatever the lookup gives for no list.
        StringDimension sdTmp = (StringDimension) cmbFormati.getSelectedItem();
        if (sdTmp != null) {
            int idProdottoTmp = ((Formato) sdTmp.attachedObject).idProdotto;
            listinoConFasceCorrente = htListinoConFasce.get(idProdottoTmp);
            // A format without a positive id keeps the previous product id, but its bands are
            // still looked up under its own id.
            if (idProdottoTmp > 0) {
                idProdotto = idProdottoTmp;
            }
        } else {
            listinoConFasceCorrente = null;
        }
        ricalcolaTotale();
    }

    /**
     * Prices the current selection from the bands of the chosen format. The quote shows only for
     * a positive price.
     */
    private Double ricalcolaTotale() {
        // Same conversion as on OK: spinner units divided by numProdottiPerQuantita, so spinner 60
        // with factor 3 prices 20.
        Integer qta = ((Integer) spnQta.getValue() / numProdottiPerQuantita);
        // Prices the quantity against the current bands, with finishing when checked; the other
        // arguments are constants in this call.
        Double prezzo = FileProdotti.getPrezzoBollettazioneConFascie(qta, listinoConFasceCorrente, false, 0.0, false, chkAllestimento.isSelected(), prodottoForMenu.isBollettazioneSenzaQuantita(), null);

        // A zero or negative price hides the whole quote row instead of showing a zero amount.
        if (prezzo <= 0) {
            jpPreventivo.setVisible(false);
        } else {
            jpPreventivo.setVisible(true);
            lbPreventivo.setText("Euro " + MathFormatter.formatValuta(prezzo));
        }
        return prezzo;
    }

    /**
     * Null before OK and after Cancel; otherwise the options built by the last OK.
     */
    public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro() {
        return opzioniAutocomposizioneOffsetPro;
    }

    /**
     * Holds the product id, finishing flag and quote stored by OK.
     */
    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal() {
        return opzioniStampaOffsetMinimal;
    }

    /**
     * Widgets created by initComponents, which the constructor runs first.
     */
    private JButton btnAnnulla;
    private JButton btnHelp;
    private JButton btnOk;
    private JCheckBox chkAllestimento;
    private JComboBox cmbFormati;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel8;
    private JLabel lbPreventivo;
    private JLabel lblFormato;
    private JLabel lblQta;
    private JPanel jpExt;
    private JPanel jpMessagePromozione;
    private JPanel jpPreventivo;
    private JPanel pnlAllestimento;
    private JSpinner spnQta;
}
