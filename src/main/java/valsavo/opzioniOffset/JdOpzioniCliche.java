/*
 * Runs a modal Swing dialog for a custom print order with a logo. Depending on tipoFaiDaTe it asks
 * for a format, a print height, the distance between prints, a quantity, a logo file and a maximum
 * logo size, and it keeps a price quote up to date. The constructor builds the widgets, chooses
 * which panels are visible and sets up the quantity spinner from the price bands. initialize()
 * must then be called to restore earlier choices and the editing mode. Each pricing-relevant
 * control calls ricalcolaTotale, and OK runs verificaDati, then creaOpzioniStampaOffsetMinimal,
 * then writes the options into the current order, creating a new order item when forCreation is
 * set. setCurrentFormato keeps numProdottiPerQuantita, listinoConFasceCorrente and idProdotto in
 * step with the selected format, and the pricing and saving code reads all three.
 */
package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;

import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.EditingProdottoListener;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.IOFileFilter;
import valsavo.utils.MathFormatter;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.StringDimension;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.JdExactNumberFileChooser;

/**
 * Gestisce la stampa su supporto con logo
 */
public class JdOpzioniCliche extends javax.swing.JDialog {

    /**
     * Localized strings looked up by key at run time: error texts, the unit-of-measure labels and
     * the logo checkbox texts. The widget texts set in initComponents come from the application
     * ResourceMap instead.
     */
    private java.util.ResourceBundle jdOpzioniClicheResources = java.util.ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniCliche");
    /**
     * Extension filter handed to the file chooser in scegliFile, so only files with one of these
     * extensions can be picked as the logo.
     */
    IOFileFilter fileFilterForCliche = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff", "pdf", "cdr", "eps", "ai"}, "PDF,AI,CDR,EPS,JPEG,JPG,TIF,TIFF Image Files");
    /**
     * Result read by the caller through getOpzioniStampaOffsetMinimal. It is built only by a
     * confirmed OK on an editable dialog, and btnAnnulla sets it back to null, so null after the
     * dialog closes means nothing was confirmed.
     */
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;
    /**
     * Menu entry of the product being configured. It supplies the sub-format list, the help path,
     * the title shown on the border, the promotion flag and the isBollettazioneSenzaQuantita flag
     * used in pricing.
     */
    ProdottoForMenu prodottoForMenu;
    /**
     * Product record looked up in the constructor by prodottoForMenu.idGruppo. btnOk takes the
     * group id and numFogli from it when it builds a new order item.
     */
    ProdottoForEditing prodottoForEditing;
    /**
     * Product id saved into the options and into a new order item. setCurrentFormato replaces it
     * with the selected format's idProdotto whenever that id is positive.
     */
    private Integer idProdotto;
    /**
     * Multiplier between the number shown in the spinner and the quantity that is priced and
     * saved. Each read divides the spinner value by it and initialize multiplies a stored quantity
     * by it. For example, with 5 a spinner value of 25 means quantity 5. It is replaced only by
     * positive values, so it stays 1 when no format sets one.
     */
    private int numProdottiPerQuantita = 1;
    /**
     * Owning GUI. It supplies the parent frame, the product file, the cliche info, the chosen
     * language, the VAT and site flags, and the cart view shown after OK.
     */
    OrderInfoGui orderInfoGui;
    /**
     * One entry per sub-format, in the same order as the radios rbFormato1..3. attachedObject
     * holds the Formato, which getCurrentFormato reads back by index.
     */
    StringDimension[] listaFormati;
    /**
     * Product kind that drives panel visibility in the constructor, initialize and
     * chkInviaLogoActionPerformed. equals is called on it there, so it must be non-null when the
     * dialog is built.
     */
    private String tipoFaiDaTe;
    /**
     * When false, initialize disables every control except the button bar, and OK behaves like
     * Annulla, so nothing is saved.
     */
    private boolean editable = true;
    /**
     * When true, OK creates a new order item, its folder and its XML node name, and notifies the
     * listener. When false, the item passed to initialize is updated in place.
     */
    private boolean forCreation = true;
    /**
     * Price band lists keyed by product id. setCurrentFormato picks the list for the selected
     * format's idProdotto.
     */
    Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce;
    /**
     * Band list for the current format. It stays null until setCurrentFormato runs, and it sets
     * the spinner range in the constructor and the price in ricalcolaTotale.
     */
    ArrayList<VoceListinoConFascia> listinoConFasceCorrente;
    /**
     * Notified by btnOk only on creation, after the new item's options have been saved.
     */
    EditingProdottoListener editingProdottoListener = null;
    /**
     * Order item infos that receive the options on OK. initialize sets it, and when forCreation is
     * set btnOk replaces it with a freshly built item.
     */
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    /**
     * Order item whose format and quantity btnOk updates when it is non-null. Only initialize sets
     * it.
     */
    ProdottoItemForOrder prodottoItemForOrder;

    /**
     * Creates new form JdOpzioniCliche
     */
    public JdOpzioniCliche(OrderInfoGui orderInfoGui,
            boolean modal,
            ProdottoForMenu prodottoForMenu,
            int numeroFogliMinimi,
            int numeroFogliMassimi,
            Integer idProdotto,
            boolean qtaDaScegliere,
            Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce,
            String tipoFaiDaTe,
            EditingProdottoListener editingProdottoListener) {
        // initComponents must run before setCursors and before any use of a widget field, because
        // it is what creates the widgets.
        super(orderInfoGui.getParentFrame(), modal);
        initComponents();
        setCursors();
        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;
        this.prodottoForMenu = prodottoForMenu;
        this.htListinoConFasce = htListinoConFasce;
        this.tipoFaiDaTe = tipoFaiDaTe;
        // Product record for this menu group, read from the product file's table by idGruppo.
        // btnOk dereferences it when it creates a new item.
        this.prodottoForEditing = orderInfoGui.getFileProdotti().getHtProdotti().get(this.prodottoForMenu.idGruppo);
        this.editingProdottoListener = editingProdottoListener;
        // The help button is hidden when there is no help repository or no help path.
        // btnHelpActionPerformed can therefore only run with a non-null relative path.
        if (HelpWindow.getRepositoryHelpPath() == null
                || this.prodottoForMenu == null
                || this.prodottoForMenu.getHelpRelativePath() == null) {
            this.btnHelp.setVisible(false);
        }
        // The product's localized name becomes the title of the outer titled border.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        // The label next to the price is shown only when orderInfoGui.isIvaDaAggiungere() is true.
        this.jLabel5.setVisible(orderInfoGui.isIvaDaAggiungere());
        // The fixed size set here overrides the size computed by pack() at the end of
        // initComponents.
        this.setSize(500, 600);
        this.setLocationRelativeTo(orderInfoGui.getParentFrame());
        // Both ribbon kinds use the METRI label and hide the format choice, so getCurrentFormato
        // falls back to the first format. nastroPerVelina also hides the height choice. Any other
        // tipoFaiDaTe value leaves every panel visible.
        if (this.tipoFaiDaTe.equals("nastroPersonalizzato")
                || this.tipoFaiDaTe.equals("nastroPerVelina")) {
            this.lblUnitaDiMisura.setText(jdOpzioniClicheResources.getString("METRI"));
            this.pnlFormato.setVisible(false);
            if (this.tipoFaiDaTe.equals("nastroPerVelina")) {
                this.pnlAltezzaStampaPerNastro.setVisible(false);
            }
            this.pnlSelezioneTipoLogo.setVisible(true);
        } else if (this.tipoFaiDaTe.equals("velinePersonalizzate")
                || this.tipoFaiDaTe.equals("bristolPersonalizzati")) {
            // Both sheet kinds use the FOGLI label and show the format choice. They hide the
            // height and distance panels, so verificaDati and creaOpzioniStampaOffsetMinimal skip
            // those fields.
            this.lblUnitaDiMisura.setText(jdOpzioniClicheResources.getString("FOGLI"));
            this.pnlFormato.setVisible(true);
            this.pnlAltezzaStampaPerNastro.setVisible(false);
            this.pnlDistanzaStampePerNastro.setVisible(false);
            this.pnlSelezioneTipoLogo.setVisible(true);
        }
        // The logo file and logo size panels start hidden and the checkbox unchecked. The cliche
        // state checked next decides whether they open.
        this.pnlLogoImage.setVisible(false);
        this.pnlFormatoLogo.setVisible(false);
        this.chkInviaLogo.setSelected(false);
        boolean clichePresente = false;
        InfosCliche infosCliche = orderInfoGui.getInfosCliche();
        // infosCliche records, per product kind, whether a logo has already been sent. If none
        // has, the checkbox text gets the mandatory notice appended, the box is checked and its
        // handler is called directly. The direct call is needed because setSelected does not fire
        // an ActionEvent, so the panels would otherwise stay hidden.
        clichePresente = infosCliche.getValueForTipoFaiDaTe(tipoFaiDaTe);
        if (clichePresente == false) {
            this.chkInviaLogo.setText(this.chkInviaLogo.getText()
                    + " " + jdOpzioniClicheResources.getString("AL_PRIMO_INVIO_DI_QUESTO_PRODOTTO_OBBLIGATORIO_INVIARE_IL_LOGO"));
            this.chkInviaLogo.setSelected(true);
            chkInviaLogoActionPerformed(null);
        } else {
            // When a logo is already on record, the checkbox text is replaced rather than appended
            // to. The box stays unchecked, so sending a new logo is optional.
            this.chkInviaLogo.setText(jdOpzioniClicheResources.getString("VOGLIO_SOSTITUIRE_IL_LOGO_GIA_INVIATO"));
        }
        this.lblQta.setVisible(true);
        this.spnQta.setVisible(true);
        // At least one sub-format is required, because index 0 is read right after loading. Its
        // multiplier scales the spinner range before the user picks anything.
        caricaFormati();
        Formato formatoCorrente = (Formato) listaFormati[0].attachedObject;
        int intTmp = formatoCorrente.numProdottiPerQuantita;
        if (intTmp > 0) {
            this.numProdottiPerQuantita = intTmp;
        }//if
        // With a single format, the band list and product id are fixed right away. With two or
        // three formats, listinoConFasceCorrente stays null until a radio is picked or initialize
        // restores one, so the spinner keeps the default range 1 to 100.
        if (listaFormati.length == 1) {
            setCurrentFormato(formatoCorrente);
        }
        // The spinner range runs from the smallest band minimum to the largest band maximum. For
        // bands 10-49, 50-99 and 100-500 with multiplier 2, the model built below is value 20, min
        // 20, max 1000 and step 20.
        int maxValue = 100;
        int minValue = 1;
        if (this.listinoConFasceCorrente != null
                && this.listinoConFasceCorrente.size() > 0) {
            // maxValue restarts at 0 so that any band maximum replaces it. minValue starts at the
            // first band's minimum and can only decrease.
            maxValue = 0;
            minValue = listinoConFasceCorrente.get(0).getFascia().getMin();
            for (int i = 0; this.listinoConFasceCorrente != null
                    && i < this.listinoConFasceCorrente.size(); i++) {
                int currMax = this.listinoConFasceCorrente.get(i).getFascia().getMax();
                int currMin = this.listinoConFasceCorrente.get(i).getFascia().getMin();
                if (currMax > maxValue) {
                    maxValue = currMax;
                }//if
                if (currMin < minValue) {
                    minValue = currMin;
                }
            }
        }
        // SpinnerNumberModel arguments are value, minimum, maximum and step. The start value,
        // minimum and step are the same scaled minimum, so arrow presses move in multiples of it.
        this.spnQta.setModel(new javax.swing.SpinnerNumberModel(
                this.numProdottiPerQuantita * minValue,
                this.numProdottiPerQuantita * minValue,
                this.numProdottiPerQuantita * maxValue,
                this.numProdottiPerQuantita * minValue));
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
        // The promotion message shows for a European site in order-book mode, or when the product
        // flags a promotional message. Only the European case appends the shipping-costs text.
        boolean isSitoOrderBookForEuropa = this.orderInfoGui.isSitoForEuropa() && this.orderInfoGui.isOrderBookMode();
        boolean isConPromozioneOrderPhoto = this.prodottoForMenu != null
                && this.prodottoForMenu.isMessagePerPromozioneVisible();
        this.jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        if (isSitoOrderBookForEuropa) {
            this.jLabel8.setText(this.jLabel8.getText() + " " + jdOpzioniClicheResources.getString("E_SPESE_DI_SPEDIZIONE"));
        }
        // Shows the first quote for the default quantity and checkbox state.
        this.ricalcolaTotale();
    }

    /**
     * Questo perche' posso richiamare un prodotto e successivamente modificarlo
     */
    public void initialize(ProdottoItemForOrder prodottoItemForOrder, ProdottoItemForOrderInfos prodottoItemForOrderInfos, boolean forCreation, boolean editable) {
        // Must be called after the constructor and before the dialog is shown. The infos object
        // must carry a non-null opzioniStampaOffsetMinimal, which is read but not kept. Each
        // restore below only selects widgets, and the result object is still built only on OK.
        OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalTmp = prodottoItemForOrderInfos.opzioniStampaOffsetMinimal;
        this.forCreation = forCreation;
        this.editable = editable;

        // Disabling everything except pnlButtons leaves OK and Annulla usable. In this mode OK
        // just closes.
        if (editable == false) {
            disableComponent(this, this.pnlButtons);
        }

        // btnOk depends on these two references: the infos object receives the options when
        // editing, and the order item receives the format and quantity.
        this.prodottoItemForOrder = prodottoItemForOrder;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;

        // A stored logo path checks the box and opens the file panel without calling
        // chkInviaLogoActionPerformed. The logo size panel is repeated here only for the two sheet
        // kinds, mirroring that handler.
        if (opzioniStampaOffsetMinimalTmp.getPathFileCliche() != null) {
            this.txtImageFilePath.setText(opzioniStampaOffsetMinimalTmp.getPathFileCliche());
            this.chkInviaLogo.setSelected(true);
            this.pnlLogoImage.setVisible(true);
            if (this.tipoFaiDaTe.equals("velinePersonalizzate")
                    || this.tipoFaiDaTe.equals("bristolPersonalizzati")) {
                this.pnlFormatoLogo.setVisible(true);
            }
        }//if
        // Stored quantities are unit counts, so they are scaled back to spinner units: quantity 3
        // with multiplier 2 shows 6. The multiplier used here is still the first format's, because
        // the restored format is applied further down.
        if (opzioniStampaOffsetMinimalTmp.getQta() > 0) {
            this.spnQta.setValue(opzioniStampaOffsetMinimalTmp.getQta() * numProdottiPerQuantita);
        }//if
        // 18 selects the first height radio, and any other positive height selects the second.
        // Zero or less leaves both unselected.
        if (opzioniStampaOffsetMinimalTmp.getAltezzaStampaMM() > 0) {
            switch (opzioniStampaOffsetMinimalTmp.getAltezzaStampaMM()) {
                case 18:
                    rbAtezzaStampaNastro1.setSelected(true);
                    break;
                default:
                    rbAtezzaStampaNastro2.setSelected(true);
                    break;
            }//switch
        }//if
        // This reverses the × 10 applied in creaOpzioniStampaOffsetMinimal: a label whose first
        // number is 60 was saved as 600 and selects rbDistanzaStampe2 here. A value other than
        // 300, 600 or 900 selects no radio.
        if (opzioniStampaOffsetMinimalTmp.getDistanzaTraStampeMM() > 0) {
            switch (opzioniStampaOffsetMinimalTmp.getDistanzaTraStampeMM()) {
                case 300:
                    rbDistanzaStampe1.setSelected(true);
                    break;
                case 600:
                    rbDistanzaStampe2.setSelected(true);
                    break;
                case 900:
                    rbDistanzaStampe3.setSelected(true);
                    break;
            }//switch
        }//if
        // Each logo size radio's label is turned into a Dimension the same way
        // creaOpzioniStampaOffsetMinimal does, and compared with equals to the stored size. The
        // one that matches is selected, and with no match none is.
        if (opzioniStampaOffsetMinimalTmp.getSizeClicheMaxMM() != null) {
            Dimension dimTmp = Sizes.retrievePrintingSize(rbFormatoLogo1.getText());
            if (dimTmp.equals(opzioniStampaOffsetMinimalTmp.getSizeClicheMaxMM())) {
                rbFormatoLogo1.setSelected(true);
            }//if
            dimTmp = Sizes.retrievePrintingSize(rbFormatoLogo2.getText());
            if (dimTmp.equals(opzioniStampaOffsetMinimalTmp.getSizeClicheMaxMM())) {
                rbFormatoLogo2.setSelected(true);
            }//if
            dimTmp = Sizes.retrievePrintingSize(rbFormatoLogo3.getText());
            if (dimTmp.equals(opzioniStampaOffsetMinimalTmp.getSizeClicheMaxMM())) {
                rbFormatoLogo3.setSelected(true);
            }//if
        }//if
        // Formats are matched by converting each radio label to a Dimension. setCurrentFormato
        // then moves the band list, multiplier and product id to the restored format before the
        // quote is recomputed.
        if (opzioniStampaOffsetMinimalTmp.getSizeGenercMM() != null) {
            Dimension dimTmp = Sizes.retrievePrintingSize(rbFormato1.getText());
            if (dimTmp.equals(opzioniStampaOffsetMinimalTmp.getSizeGenercMM())) {
                rbFormato1.setSelected(true);
            }//if
            dimTmp = Sizes.retrievePrintingSize(rbFormato2.getText());
            if (dimTmp.equals(opzioniStampaOffsetMinimalTmp.getSizeGenercMM())) {
                rbFormato2.setSelected(true);
            }//if
            dimTmp = Sizes.retrievePrintingSize(rbFormato3.getText());
            if (dimTmp.equals(opzioniStampaOffsetMinimalTmp.getSizeGenercMM())) {
                rbFormato3.setSelected(true);
            }//if
            setCurrentFormato(getCurrentFormato());
        }//if
        // Recomputes the quote so that it reflects the restored quantity, format and logo path.
        this.ricalcolaTotale();
    }

    /**
     * Gives the buttons, the spinner and every radio a hand cursor. Runs once from the
     * constructor, after the widgets exist.
     */
    private void setCursors() {
        SystemUtils.setHandCursorMouse(this.btnHelp);
        SystemUtils.setHandCursorMouse(this.btnOk);
        SystemUtils.setHandCursorMouse(this.btnAnnulla);
        SystemUtils.setHandCursorMouse(this.spnQta);
        SystemUtils.setHandCursorMouse(this.btnChangeFilePath);
        SystemUtils.setHandCursorMouse(this.rbAtezzaStampaNastro1);
        SystemUtils.setHandCursorMouse(this.rbAtezzaStampaNastro2);
        SystemUtils.setHandCursorMouse(this.rbDistanzaStampe1);
        SystemUtils.setHandCursorMouse(this.rbDistanzaStampe2);
        SystemUtils.setHandCursorMouse(this.rbDistanzaStampe3);
        SystemUtils.setHandCursorMouse(this.rbFormato1);
        SystemUtils.setHandCursorMouse(this.rbFormato2);
        SystemUtils.setHandCursorMouse(this.rbFormato3);
        SystemUtils.setHandCursorMouse(this.rbFormatoLogo1);
        SystemUtils.setHandCursorMouse(this.rbFormatoLogo2);
        SystemUtils.setHandCursorMouse(this.rbFormatoLogo3);
    }

    /**
     * Disabilita TUTTI i subcomponents della component, tranne exception
     *
     * @param component
     * @param exception
     */
    private void disableComponent(Component component, Component exception) {
        // Works recursively. A JPanel is not disabled itself but its children are visited, and a
        // JDialog is entered through its content pane. Any other component is disabled directly,
        // and the exception component is skipped together with all its children. For this dialog
        // the walk goes content pane, jpExt, then each band, leaving pnlButtons untouched.
        Component[] componentList = null;
        if (component instanceof javax.swing.JPanel) {
            componentList = ((javax.swing.JPanel) component).getComponents();
        } else if (component instanceof javax.swing.JDialog) {
            componentList = ((javax.swing.JDialog) component).getContentPane().getComponents();
        }
        if (componentList != null) {
            for (int i = 0; i < componentList.length; i++) {
                if (componentList[i] != exception) {
                    if (componentList[i] instanceof javax.swing.JPanel) {
                        disableComponent(componentList[i], exception);
                    } else {
                        componentList[i].setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Changes only the pricing state, not the widgets. The multiplier and product id change only
     * for positive values, so a format without them keeps the previous ones. The band list is
     * replaced unconditionally, and it becomes null when the table has no entry for that id.
     */
    private void setCurrentFormato(Formato formatoCorrente) {
        int intTmp = formatoCorrente.numProdottiPerQuantita;
        if (intTmp > 0) {
            this.numProdottiPerQuantita = intTmp;
        }//if
        this.listinoConFasceCorrente = this.htListinoConFasce.get(formatoCorrente.idProdotto);
        if (formatoCorrente.idProdotto > 0) {
            this.idProdotto = formatoCorrente.idProdotto;
        }//if
    }

    /**
     * Builds one entry per sub-format from its name, width × 10 / 2 and height × 10. For example,
     * w 21 and h 30 give 105 and 300. Only the first three formats get a radio, with a localized
     * label. A missing format hides its radio, and formats beyond three have no radio at all.
     */
    private void caricaFormati() {
        // Usa solo i sotto formati, escludendo il formato solo padre
        ArrayList<Formato> listaFormatiDaConsiderare = this.prodottoForMenu.getListaFormatiEscludendoFormatoSoloPadre();
        this.listaFormati = new StringDimension[listaFormatiDaConsiderare.size()];
        for (int i = 0; i < listaFormatiDaConsiderare.size(); i++) {
            Formato formatoCorrente = listaFormatiDaConsiderare.get(i);
            this.listaFormati[i] = new StringDimension(formatoCorrente.nome, 
                    (int) (formatoCorrente.w*10/2), 
                    (int) (formatoCorrente.h*10));
            this.listaFormati[i].attachedObject = formatoCorrente;
        }//for
        int curIndex = 0;
        if (this.listaFormati.length > curIndex) {
            this.rbFormato1.setText(this.listaFormati[curIndex].getName(this.orderInfoGui.getLanguageScelto()));
            this.rbFormato1.setVisible(true);
        } else {
            this.rbFormato1.setVisible(false);
        }
        curIndex = 1;
        if (this.listaFormati.length > curIndex) {
            this.rbFormato2.setText(this.listaFormati[curIndex].getName(this.orderInfoGui.getLanguageScelto()));
            this.rbFormato2.setVisible(true);
        } else {
            this.rbFormato2.setVisible(false);
        }
        curIndex = 2;
        if (this.listaFormati.length > curIndex) {
            this.rbFormato3.setText(this.listaFormati[curIndex].getName(this.orderInfoGui.getLanguageScelto()));
            this.rbFormato3.setVisible(true);
        } else {
            this.rbFormato3.setVisible(false);
        }
    }

    /**
     * Creates the whole widget tree and adds each band to jpExt in the order it is built here. The
     * constructor then decides which bands are visible. Names and texts are taken from the
     * application ResourceMap, and the bands use GroupLayout from the org.jdesktop.layout library.
     */
    private void initComponents() {

        radioGrpColoreBoxStandard = new javax.swing.ButtonGroup();
        radioGroupTipoLogo = new javax.swing.ButtonGroup();
        radioGroupAtezzaStampaPerNastro = new javax.swing.ButtonGroup();
        radioGroupDistanzaStampePerNastro = new javax.swing.ButtonGroup();
        radioGroupFormato = new javax.swing.ButtonGroup();
        radioGroupFormatoLogo = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        pnlFormato = new javax.swing.JPanel();
        lblFormato = new javax.swing.JLabel();
        rbFormato1 = new javax.swing.JRadioButton();
        rbFormato2 = new javax.swing.JRadioButton();
        rbFormato3 = new javax.swing.JRadioButton();
        pnlAltezzaStampaPerNastro = new javax.swing.JPanel();
        lblAltezzaStampa = new javax.swing.JLabel();
        lbEmpty4 = new javax.swing.JLabel();
        rbAtezzaStampaNastro1 = new javax.swing.JRadioButton();
        rbAtezzaStampaNastro2 = new javax.swing.JRadioButton();
        lbEmpty5 = new javax.swing.JLabel();
        pnlDistanzaStampePerNastro = new javax.swing.JPanel();
        lblDistanzaTraLeStampe = new javax.swing.JLabel();
        rbDistanzaStampe1 = new javax.swing.JRadioButton();
        rbDistanzaStampe2 = new javax.swing.JRadioButton();
        rbDistanzaStampe3 = new javax.swing.JRadioButton();
        pnlNumFogli = new javax.swing.JPanel();
        lbEmpty1 = new javax.swing.JLabel();
        lbEmpty = new javax.swing.JLabel();
        lblQta = new javax.swing.JLabel();
        spnQta = new javax.swing.JSpinner();
        lbEmpty2 = new javax.swing.JLabel();
        lblUnitaDiMisura = new javax.swing.JLabel();
        pnlLogo = new javax.swing.JPanel();
        lblEmpty3 = new javax.swing.JLabel();
        pnlSelezioneTipoLogo = new javax.swing.JPanel();
        chkInviaLogo = new javax.swing.JCheckBox();
        pnlLogoImage = new javax.swing.JPanel();
        txtImageFilePath = new javax.swing.JTextField();
        btnChangeFilePath = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        pnlFormatoLogo = new javax.swing.JPanel();
        lblFormatoLogo = new javax.swing.JLabel();
        rbFormatoLogo1 = new javax.swing.JRadioButton();
        rbFormatoLogo2 = new javax.swing.JRadioButton();
        rbFormatoLogo3 = new javax.swing.JRadioButton();
        lblEmpty4 = new javax.swing.JLabel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivo = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        lbPreventivo = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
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

        // Closing through the window control disposes the dialog without running btnAnnulla. The
        // result is still null in that case, because only btnOk assigns it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N
        getContentPane().setLayout(new PanelsLayoutRevisitedHorizontal());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jLabel2.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jLabel2.setMinimumSize(new java.awt.Dimension(20, 20));
        jLabel2.setName("jLabel2"); // NOI18N
        jpExt.add(jLabel2);

        pnlFormato.setBackground(new java.awt.Color(255, 255, 255));
        // A 1-pixel matte border on the bottom edge only, in the resource color COLORE_BORDO,
        // draws a separator line under the format band. The other bands repeat it.
        pnlFormato.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getColor("COLORE_BORDO"))); // NOI18N
        pnlFormato.setMaximumSize(new java.awt.Dimension(35, 35));
        pnlFormato.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlFormato.setName("pnlFormato"); // NOI18N
        pnlFormato.setOpaque(false);
        pnlFormato.setPreferredSize(new java.awt.Dimension(35, 35));

        lblFormato.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblFormato.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("lblFormato.text")); // NOI18N
        lblFormato.setName("lblFormato"); // NOI18N

        // The format radios share a ButtonGroup, so at most one can be on. None is selected at
        // start, which is why verificaDati insists on a choice when the panel is visible.
        radioGroupFormato.add(rbFormato1);
        rbFormato1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        // Placeholder label. caricaFormati replaces it with a format name or hides the radio, and
        // that name is later parsed into a size.
        rbFormato1.setText("Formato 1");
        rbFormato1.setFocusPainted(false);
        rbFormato1.setName("rbFormato1"); // NOI18N
        rbFormato1.setOpaque(false);
        // All three format radios route to rbFormato1ActionPerformed. That handler reads the
        // group's selection itself rather than the event source, so sharing it is enough.
        rbFormato1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbFormato1ActionPerformed(evt);
            }
        });

        radioGroupFormato.add(rbFormato2);
        rbFormato2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbFormato2.setText("Formato 2");
        rbFormato2.setFocusPainted(false);
        rbFormato2.setName("rbFormato2"); // NOI18N
        rbFormato2.setOpaque(false);
        rbFormato2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbFormato1ActionPerformed(evt);
            }
        });

        radioGroupFormato.add(rbFormato3);
        rbFormato3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbFormato3.setText("Formato 3");
        rbFormato3.setFocusPainted(false);
        rbFormato3.setName("rbFormato3"); // NOI18N
        rbFormato3.setOpaque(false);
        rbFormato3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbFormato1ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlFormatoLayout = new org.jdesktop.layout.GroupLayout(pnlFormato);
        pnlFormato.setLayout(pnlFormatoLayout);
        pnlFormatoLayout.setHorizontalGroup(
            pnlFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlFormatoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblFormato)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 72, Short.MAX_VALUE)
                .add(rbFormato1)
                .add(18, 18, 18)
                .add(rbFormato2)
                .add(18, 18, 18)
                .add(rbFormato3)
                .add(112, 112, 112))
        );
        pnlFormatoLayout.setVerticalGroup(
            pnlFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlFormatoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblFormato)
                    .add(rbFormato1)
                    .add(rbFormato2)
                    .add(rbFormato3))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpExt.add(pnlFormato);

        pnlAltezzaStampaPerNastro.setBackground(new java.awt.Color(255, 255, 255));
        pnlAltezzaStampaPerNastro.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getColor("COLORE_BORDO"))); // NOI18N
        pnlAltezzaStampaPerNastro.setMaximumSize(new java.awt.Dimension(35, 35));
        pnlAltezzaStampaPerNastro.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlAltezzaStampaPerNastro.setName("pnlAltezzaStampaPerNastro"); // NOI18N
        pnlAltezzaStampaPerNastro.setOpaque(false);
        pnlAltezzaStampaPerNastro.setPreferredSize(new java.awt.Dimension(35, 35));

        lblAltezzaStampa.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblAltezzaStampa.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("lblAltezzaStampa.text")); // NOI18N
        lblAltezzaStampa.setName("lblAltezzaStampa"); // NOI18N

        lbEmpty4.setName("lbEmpty4"); // NOI18N
        lbEmpty4.setPreferredSize(new java.awt.Dimension(30, 7));

        // The height radios have no listener, so changing the height leaves the quote unchanged.
        // Their label texts are read only on OK, where the first number in the label is saved.
        radioGroupAtezzaStampaPerNastro.add(rbAtezzaStampaNastro1);
        rbAtezzaStampaNastro1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbAtezzaStampaNastro1.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("rbAtezzaStampaNastro1.text")); // NOI18N
        rbAtezzaStampaNastro1.setFocusPainted(false);
        rbAtezzaStampaNastro1.setName("rbAtezzaStampaNastro1"); // NOI18N
        rbAtezzaStampaNastro1.setOpaque(false);

        radioGroupAtezzaStampaPerNastro.add(rbAtezzaStampaNastro2);
        rbAtezzaStampaNastro2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbAtezzaStampaNastro2.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("rbAtezzaStampaNastro2.text")); // NOI18N
        rbAtezzaStampaNastro2.setFocusPainted(false);
        rbAtezzaStampaNastro2.setName("rbAtezzaStampaNastro2"); // NOI18N
        rbAtezzaStampaNastro2.setOpaque(false);

        lbEmpty5.setName("lbEmpty5"); // NOI18N
        lbEmpty5.setPreferredSize(new java.awt.Dimension(10, 7));

        org.jdesktop.layout.GroupLayout pnlAltezzaStampaPerNastroLayout = new org.jdesktop.layout.GroupLayout(pnlAltezzaStampaPerNastro);
        pnlAltezzaStampaPerNastro.setLayout(pnlAltezzaStampaPerNastroLayout);
        pnlAltezzaStampaPerNastroLayout.setHorizontalGroup(
            pnlAltezzaStampaPerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlAltezzaStampaPerNastroLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblAltezzaStampa)
                .add(120, 120, 120)
                .add(rbAtezzaStampaNastro1)
                .add(49, 49, 49)
                .add(rbAtezzaStampaNastro2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbEmpty4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(lbEmpty5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(20, 20, 20))
        );
        pnlAltezzaStampaPerNastroLayout.setVerticalGroup(
            pnlAltezzaStampaPerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlAltezzaStampaPerNastroLayout.createSequentialGroup()
                .add(5, 5, 5)
                .add(pnlAltezzaStampaPerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblAltezzaStampa)
                    .add(rbAtezzaStampaNastro1)
                    .add(rbAtezzaStampaNastro2)))
            .add(pnlAltezzaStampaPerNastroLayout.createSequentialGroup()
                .add(27, 27, 27)
                .add(pnlAltezzaStampaPerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbEmpty4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbEmpty5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        jpExt.add(pnlAltezzaStampaPerNastro);

        pnlDistanzaStampePerNastro.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getColor("COLORE_BORDO"))); // NOI18N
        pnlDistanzaStampePerNastro.setMaximumSize(new java.awt.Dimension(35, 35));
        pnlDistanzaStampePerNastro.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlDistanzaStampePerNastro.setName("pnlDistanzaStampePerNastro"); // NOI18N
        pnlDistanzaStampePerNastro.setOpaque(false);
        pnlDistanzaStampePerNastro.setPreferredSize(new java.awt.Dimension(35, 35));

        lblDistanzaTraLeStampe.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblDistanzaTraLeStampe.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("lblDistanzaTraLeStampe.text")); // NOI18N
        lblDistanzaTraLeStampe.setName("lblDistanzaTraLeStampe"); // NOI18N

        // The distance radios also have no listener. Their labels are read on OK, and the first
        // number in each is saved multiplied by ten.
        radioGroupDistanzaStampePerNastro.add(rbDistanzaStampe1);
        rbDistanzaStampe1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbDistanzaStampe1.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("rbDistanzaStampe1.text")); // NOI18N
        rbDistanzaStampe1.setFocusPainted(false);
        rbDistanzaStampe1.setName("rbDistanzaStampe1"); // NOI18N
        rbDistanzaStampe1.setOpaque(false);

        radioGroupDistanzaStampePerNastro.add(rbDistanzaStampe2);
        rbDistanzaStampe2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbDistanzaStampe2.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("rbDistanzaStampe2.text")); // NOI18N
        rbDistanzaStampe2.setFocusPainted(false);
        rbDistanzaStampe2.setName("rbDistanzaStampe2"); // NOI18N
        rbDistanzaStampe2.setOpaque(false);

        radioGroupDistanzaStampePerNastro.add(rbDistanzaStampe3);
        rbDistanzaStampe3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbDistanzaStampe3.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("rbDistanzaStampe3.text")); // NOI18N
        rbDistanzaStampe3.setFocusPainted(false);
        rbDistanzaStampe3.setName("rbDistanzaStampe3"); // NOI18N
        rbDistanzaStampe3.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlDistanzaStampePerNastroLayout = new org.jdesktop.layout.GroupLayout(pnlDistanzaStampePerNastro);
        pnlDistanzaStampePerNastro.setLayout(pnlDistanzaStampePerNastroLayout);
        pnlDistanzaStampePerNastroLayout.setHorizontalGroup(
            pnlDistanzaStampePerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlDistanzaStampePerNastroLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblDistanzaTraLeStampe)
                .add(26, 26, 26)
                .add(rbDistanzaStampe1)
                .add(43, 43, 43)
                .add(rbDistanzaStampe2)
                .add(41, 41, 41)
                .add(rbDistanzaStampe3)
                .addContainerGap(106, Short.MAX_VALUE))
        );
        pnlDistanzaStampePerNastroLayout.setVerticalGroup(
            pnlDistanzaStampePerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlDistanzaStampePerNastroLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pnlDistanzaStampePerNastroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblDistanzaTraLeStampe)
                    .add(rbDistanzaStampe2)
                    .add(rbDistanzaStampe3)
                    .add(rbDistanzaStampe1))
                .add(20, 20, 20))
        );

        jpExt.add(pnlDistanzaStampePerNastro);

        pnlNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        pnlNumFogli.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getColor("COLORE_BORDO"))); // NOI18N
        pnlNumFogli.setMaximumSize(new java.awt.Dimension(40, 40));
        pnlNumFogli.setMinimumSize(new java.awt.Dimension(40, 40));
        pnlNumFogli.setName("pnlNumFogli"); // NOI18N
        pnlNumFogli.setOpaque(false);
        pnlNumFogli.setPreferredSize(new java.awt.Dimension(40, 40));

        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(30, 7));

        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(30, 7));

        lblQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblQta.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("lblQta.text")); // NOI18N
        lblQta.setName("lblQta"); // NOI18N

        spnQta.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        // Placeholder model, replaced in the constructor by one whose range comes from the price
        // bands.
        spnQta.setModel(new javax.swing.SpinnerNumberModel(1, 1, 99, 1));
        spnQta.setName("spnQta"); // NOI18N
        spnQta.setPreferredSize(new java.awt.Dimension(50, 20));
        // Every change of spinner value, whether from the arrows or from initialize, recomputes
        // the quote.
        spnQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spnQtaStateChanged(evt);
            }
        });

        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new java.awt.Dimension(30, 7));

        lblUnitaDiMisura.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblUnitaDiMisura.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("lblUnitaDiMisura.text")); // NOI18N
        lblUnitaDiMisura.setName("lblUnitaDiMisura"); // NOI18N

        org.jdesktop.layout.GroupLayout pnlNumFogliLayout = new org.jdesktop.layout.GroupLayout(pnlNumFogli);
        pnlNumFogli.setLayout(pnlNumFogliLayout);
        pnlNumFogliLayout.setHorizontalGroup(
            pnlNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlNumFogliLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblQta)
                .add(107, 107, 107)
                .add(spnQta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lblUnitaDiMisura)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbEmpty1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(lbEmpty, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(118, 118, 118)
                .add(lbEmpty2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pnlNumFogliLayout.setVerticalGroup(
            pnlNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlNumFogliLayout.createSequentialGroup()
                .add(11, 11, 11)
                .add(pnlNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlNumFogliLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(lblQta)
                        .add(spnQta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(lblUnitaDiMisura))
                    .add(lbEmpty, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbEmpty2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbEmpty1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jpExt.add(pnlNumFogli);

        pnlLogo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getColor("COLORE_BORDO"))); // NOI18N
        pnlLogo.setMaximumSize(new java.awt.Dimension(190, 190));
        pnlLogo.setMinimumSize(new java.awt.Dimension(190, 190));
        pnlLogo.setName("pnlLogo"); // NOI18N
        pnlLogo.setOpaque(false);
        pnlLogo.setPreferredSize(new java.awt.Dimension(190, 190));
        pnlLogo.setLayout(new PanelsLayoutRevisitedVertical());

        lblEmpty3.setMaximumSize(new java.awt.Dimension(20, 20));
        lblEmpty3.setMinimumSize(new java.awt.Dimension(20, 20));
        lblEmpty3.setName("lblEmpty3"); // NOI18N
        lblEmpty3.setPreferredSize(new java.awt.Dimension(20, 20));
        pnlLogo.add(lblEmpty3);

        pnlSelezioneTipoLogo.setMaximumSize(new java.awt.Dimension(35, 35));
        pnlSelezioneTipoLogo.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlSelezioneTipoLogo.setName("pnlSelezioneTipoLogo"); // NOI18N
        pnlSelezioneTipoLogo.setOpaque(false);
        pnlSelezioneTipoLogo.setPreferredSize(new java.awt.Dimension(35, 35));

        chkInviaLogo.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("chkInviaLogo.text")); // NOI18N
        chkInviaLogo.setName("chkInviaLogo"); // NOI18N
        chkInviaLogo.setOpaque(false);
        // The same handler also runs once from the constructor when a logo is mandatory. It shows
        // or hides the logo panels and refreshes the quote.
        chkInviaLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkInviaLogoActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlSelezioneTipoLogoLayout = new org.jdesktop.layout.GroupLayout(pnlSelezioneTipoLogo);
        pnlSelezioneTipoLogo.setLayout(pnlSelezioneTipoLogoLayout);
        pnlSelezioneTipoLogoLayout.setHorizontalGroup(
            pnlSelezioneTipoLogoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSelezioneTipoLogoLayout.createSequentialGroup()
                .addContainerGap()
                .add(chkInviaLogo)
                .addContainerGap(427, Short.MAX_VALUE))
        );
        pnlSelezioneTipoLogoLayout.setVerticalGroup(
            pnlSelezioneTipoLogoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSelezioneTipoLogoLayout.createSequentialGroup()
                .addContainerGap()
                .add(chkInviaLogo)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlLogo.add(pnlSelezioneTipoLogo);

        pnlLogoImage.setMaximumSize(new java.awt.Dimension(70, 70));
        pnlLogoImage.setMinimumSize(new java.awt.Dimension(70, 70));
        pnlLogoImage.setName("pnlLogoImage"); // NOI18N
        pnlLogoImage.setOpaque(false);
        pnlLogoImage.setPreferredSize(new java.awt.Dimension(70, 70));

        // The path field is read-only, so the text comes only from btnChangeFilePath, which sets
        // the absolute path of an existing file, or from initialize restoring a saved path.
        txtImageFilePath.setEditable(false);
        txtImageFilePath.setName("txtImageFilePath"); // NOI18N

        btnChangeFilePath.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        btnChangeFilePath.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("btnChangeFilePath.text")); // NOI18N
        btnChangeFilePath.setMargin(new java.awt.Insets(0, 2, 0, 2));
        btnChangeFilePath.setName("btnChangeFilePath"); // NOI18N
        btnChangeFilePath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeFilePathActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 12)); // NOI18N
        jLabel3.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        org.jdesktop.layout.GroupLayout pnlLogoImageLayout = new org.jdesktop.layout.GroupLayout(pnlLogoImage);
        pnlLogoImage.setLayout(pnlLogoImageLayout);
        pnlLogoImageLayout.setHorizontalGroup(
            pnlLogoImageLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlLogoImageLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlLogoImageLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlLogoImageLayout.createSequentialGroup()
                        .add(txtImageFilePath, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(btnChangeFilePath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel3))
                .addContainerGap())
        );
        pnlLogoImageLayout.setVerticalGroup(
            pnlLogoImageLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlLogoImageLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlLogoImageLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtImageFilePath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnChangeFilePath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        pnlLogo.add(pnlLogoImage);

        pnlFormatoLogo.setMaximumSize(new java.awt.Dimension(35, 35));
        pnlFormatoLogo.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlFormatoLogo.setName("pnlFormatoLogo"); // NOI18N
        pnlFormatoLogo.setOpaque(false);
        pnlFormatoLogo.setPreferredSize(new java.awt.Dimension(35, 35));

        lblFormatoLogo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lblFormatoLogo.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("lblFormatoLogo.text")); // NOI18N
        lblFormatoLogo.setName("lblFormatoLogo"); // NOI18N

        radioGroupFormatoLogo.add(rbFormatoLogo1);
        rbFormatoLogo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        // These label texts are converted to a Dimension both when saving and when restoring.
        // Editing them changes the stored size and which radio a saved size reselects.
        rbFormatoLogo1.setText("4 x 8");
        rbFormatoLogo1.setName("rbFormatoLogo1"); // NOI18N
        rbFormatoLogo1.setOpaque(false);

        radioGroupFormatoLogo.add(rbFormatoLogo2);
        rbFormatoLogo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbFormatoLogo2.setText("3 x 6");
        rbFormatoLogo2.setName("rbFormatoLogo2"); // NOI18N
        rbFormatoLogo2.setOpaque(false);

        radioGroupFormatoLogo.add(rbFormatoLogo3);
        rbFormatoLogo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        rbFormatoLogo3.setText("2 x 4");
        rbFormatoLogo3.setName("rbFormatoLogo3"); // NOI18N
        rbFormatoLogo3.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlFormatoLogoLayout = new org.jdesktop.layout.GroupLayout(pnlFormatoLogo);
        pnlFormatoLogo.setLayout(pnlFormatoLogoLayout);
        pnlFormatoLogoLayout.setHorizontalGroup(
            pnlFormatoLogoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlFormatoLogoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblFormatoLogo)
                .add(18, 18, 18)
                .add(rbFormatoLogo1)
                .add(18, 18, 18)
                .add(rbFormatoLogo2)
                .add(18, 18, 18)
                .add(rbFormatoLogo3)
                .addContainerGap(156, Short.MAX_VALUE))
        );
        pnlFormatoLogoLayout.setVerticalGroup(
            pnlFormatoLogoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlFormatoLogoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlFormatoLogoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblFormatoLogo)
                    .add(rbFormatoLogo1)
                    .add(rbFormatoLogo2)
                    .add(rbFormatoLogo3))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlLogo.add(pnlFormatoLogo);

        lblEmpty4.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lblEmpty4.setMinimumSize(new java.awt.Dimension(20, 20));
        lblEmpty4.setName("lblEmpty4"); // NOI18N
        lblEmpty4.setPreferredSize(new java.awt.Dimension(20, 20));
        pnlLogo.add(lblEmpty4);

        jpExt.add(pnlLogo);

        jpEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpEmpty.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpEmpty.setMinimumSize(new java.awt.Dimension(2, 2));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jpEmptyLayout = new org.jdesktop.layout.GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 518, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );

        jpExt.add(jpEmpty);

        // Quote band. ricalcolaTotale hides it when the price is zero or negative and otherwise
        // fills lbPreventivo.
        jpPreventivo.setBackground(new java.awt.Color(255, 255, 255));
        jpPreventivo.setMaximumSize(new java.awt.Dimension(90, 90));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(90, 90));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(90, 90));

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 0, 64));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // The label is opaque so that its background color is painted behind the price text.
        lbPreventivo.setBackground(new java.awt.Color(220, 230, 250));
        lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        lbPreventivo.setForeground(new java.awt.Color(0, 0, 100));
        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPreventivo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 100), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        jLabel5.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        org.jdesktop.layout.GroupLayout jpPreventivoLayout = new org.jdesktop.layout.GroupLayout(jpPreventivo);
        jpPreventivo.setLayout(jpPreventivoLayout);
        jpPreventivoLayout.setHorizontalGroup(
            jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jpPreventivoLayout.createSequentialGroup()
                .addContainerGap(163, Short.MAX_VALUE)
                .add(jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpPreventivoLayout.createSequentialGroup()
                        .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel5))
                    .add(jpPreventivoLayout.createSequentialGroup()
                        .add(44, 44, 44)
                        .add(jLabel4)))
                .add(150, 150, 150))
        );
        jpPreventivoLayout.setVerticalGroup(
            jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 6, Short.MAX_VALUE)
                .add(jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpPreventivoLayout.createSequentialGroup()
                        .add(jLabel5)
                        .add(12, 12, 12)))
                .add(70, 70, 70))
        );

        jpExt.add(jpPreventivo);

        // Promotion band holding jLabel8. The constructor sets its visibility and may extend the
        // label text.
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        jLabel8.setBackground(new java.awt.Color(204, 204, 255));
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel8.setText(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setOpaque(true);
        jpMessagePromozione.add(jLabel8);

        jpExt.add(jpMessagePromozione);

        jLabel1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jLabel1.setMinimumSize(new java.awt.Dimension(2, 2));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(20, 20));
        jpExt.add(jLabel1);

        // Button bar, the one subtree that disableComponent leaves enabled when the dialog is
        // read-only.
        pnlButtons.setMaximumSize(new java.awt.Dimension(60, 60));
        pnlButtons.setMinimumSize(new java.awt.Dimension(60, 60));
        pnlButtons.setName("pnlButtons"); // NOI18N
        pnlButtons.setOpaque(false);
        pnlButtons.setPreferredSize(new java.awt.Dimension(60, 60));
        pnlButtons.setLayout(new PanelsLayoutRevisitedHorizontal());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 59, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel3);

        // The help button's icon and pressed icon are loaded from the classpath. The constructor
        // hides the button when no help path exists.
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

        btnAnnulla.setIcon(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getIcon("btnAnnulla.icon")); // NOI18N
        btnAnnulla.setContentAreaFilled(false);
        btnAnnulla.setMaximumSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setMinimumSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setName("btnAnnulla"); // NOI18N
        btnAnnulla.setPreferredSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setPressedIcon(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getIcon("btnAnnulla.pressedIcon")); // NOI18N
        btnAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnullaActionPerformed(evt);
            }
        });

        pnlButtons.add(btnAnnulla);

        btnOk.setIcon(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getIcon("btnOk.icon")); // NOI18N
        btnOk.setContentAreaFilled(false);
        btnOk.setMaximumSize(new java.awt.Dimension(130, 130));
        btnOk.setMinimumSize(new java.awt.Dimension(130, 130));
        btnOk.setName("btnOk"); // NOI18N
        btnOk.setPreferredSize(new java.awt.Dimension(130, 130));
        btnOk.setPressedIcon(org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniCliche.class).getIcon("btnOk.pressedIcon")); // NOI18N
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
            .add(0, 59, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel2);

        jpExt.add(pnlButtons);

        pnlVuoto.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlVuoto.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlVuoto.setName("pnlVuoto"); // NOI18N
        pnlVuoto.setOpaque(false);
        pnlVuoto.setPreferredSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout pnlVuotoLayout = new org.jdesktop.layout.GroupLayout(pnlVuoto);
        pnlVuoto.setLayout(pnlVuotoLayout);
        pnlVuotoLayout.setHorizontalGroup(
            pnlVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 518, Short.MAX_VALUE)
        );
        pnlVuotoLayout.setVerticalGroup(
            pnlVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpExt.add(pnlVuoto);

        getContentPane().add(jpExt);

        // pack computes a size from the layouts, but the constructor then sets a fixed size and
        // overrides it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // In read-only mode OK behaves like cancel, so the result is null and nothing is written
        // to the order.
        if (editable == false) {
            btnAnnullaActionPerformed(null);
            return;
        }//if
        // On a failed check a message has already been built and the dialog stays open with the
        // user's choices intact.
        if (verificaDati() == false) {
            return;
        }//if
        // Converts the spinner value back to a unit count by integer division: a spinner value of
        // 25 with multiplier 5 gives 5.
        Integer qta = ((Integer) this.spnQta.getValue()).intValue() / this.numProdottiPerQuantita;
        // The options object must exist before the block below, which stores the quote price in it
        // and attaches it to the item. recursiveWriteMD5 is then called on the current order.
        creaOpzioniStampaOffsetMinimal();
        OrderInfo.getCurrentOrderInfo().recursiveWriteMD5();
        System.out.println("JpSceltaFoto:OK -> chiusura della finestra ");

        if (editable) {
            // The quote is recomputed here so that the price saved as prezzo preventivo matches
            // the final state of the widgets.
            Double totale = ricalcolaTotale();
            if (totale != null && this.opzioniStampaOffsetMinimal != null) {
                this.opzioniStampaOffsetMinimal.setPrezzoPreventivo(totale);
            }//if
            if (forCreation) {
                // A new item gets its own folder under parentDir/prod, named after the current
                // time in milliseconds. mkdirs creates both levels, and its boolean result is not
                // checked.
                String albumFolderName = String.valueOf(System.currentTimeMillis());
                File productDir = new java.io.File(OrderInfo.getCurrentOrderInfo().parentDir + "/" + "prod");
                File albumDir = new File(productDir, albumFolderName);
                albumDir.mkdirs();

                // Il nome del nodo xml e' PROD seguito da un contatore a 3 cifre (es: PROD001)
                String s;
                // Numbers the new node one past the last product node in the order list. The last
                // name minus its PROD prefix is parsed, so PROD007 gives PROD008 and an empty list
                // gives PROD001. parseInt throws if the text after PROD is not a number.
                ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = OrderInfo.getCurrentOrderInfo().getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
                if (listaProdottiForOrderInfos.size() > 0) {
                    // retrieve last
                    ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos) listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size() - 1);
                    s = lastP.xmlNodeName.substring("PROD".length());
                } else {
                    s = String.valueOf(0);
                }//if
                int counter = Integer.parseInt(s) + 1;
                String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                String xmlNodeName = "PROD" + strCounter;

                // Builds the new item infos from the current order, the unit quantity, the group
                // id, the product id possibly taken from the format, the new folder name and
                // numFogli. It replaces any infos that initialize passed in.
                prodottoItemForOrderInfos = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(
                        OrderInfo.getCurrentOrderInfo(),
                        orderInfoGui.getFileProdotti(),
                        xmlNodeName,
                        qta,
                        null,
                        false,
                        new ArrayList<>(),
                        this.prodottoForEditing.prodottoPerMenu.idGruppo,
                        this.idProdotto,
                        albumFolderName,
                        this.prodottoForEditing.numFogli,
                        0,
                        null,
                        null,
                        null);
            }// if forCreation

            // Runs for both creation and editing. When editing, the infos come from initialize,
            // which therefore must have been called before OK.
            this.prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(this.opzioniStampaOffsetMinimal);
            this.prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());

            // Only new items are reported to the listener. Edits are saved in place without a
            // callback.
            if (this.editingProdottoListener != null && forCreation) {
                System.out.println("JpSceltaFoto:editingProdottoListener.editingCompleted");
                this.editingProdottoListener.editingCompleted(this.prodottoItemForOrderInfos, this.prodottoForEditing, null);
            }//if
        }//if

        // Carries the selected format and the unit quantity over to the order item when one was
        // supplied to initialize.
        if (this.prodottoItemForOrder != null) {
            this.prodottoItemForOrder.setFormato(getCurrentFormato());
            this.prodottoItemForOrder.setQuantita(qta);
        }

        // The order is saved both before and after showing the cart.
        OrderInfo.saveCurrentOrder();

        this.orderInfoGui.showCarrello();

        OrderInfo.saveCurrentOrder();

        // Hide and dispose come last, after every read of widget state. The caller can still read
        // getOpzioniStampaOffsetMinimal afterwards.
        setVisible(false);
        dispose();

        System.out.println("JpSceltaFoto:Chiusura!!");
        SystemUtils.freeMemory();
        SystemUtils.freeMemory();
        this.orderInfoGui.force_paint();
    }//GEN-LAST:event_btnOkActionPerformed

    /**
     * With the format panel visible, the selected radio picks the entry at the same index, and
     * with no selection the result is null. With the panel hidden, as for ribbon kinds, the first
     * format is always returned. A null result leaves out the set-up price in ricalcolaTotale.
     */
    private Formato getCurrentFormato() {
        Formato result = null;
        if (this.pnlFormato.isVisible()) {
            if (this.rbFormato1.isSelected()) {
                result = (Formato) listaFormati[0].attachedObject;
            }
            if (this.rbFormato2.isSelected()) {
                result = (Formato) listaFormati[1].attachedObject;
            }
            if (this.rbFormato3.isSelected()) {
                result = (Formato) listaFormati[2].attachedObject;
            }
        } else {
            result = (Formato) listaFormati[0].attachedObject;
        }//if
        return result;
    }

    private void creaOpzioniStampaOffsetMinimal() {
        // This unit count is used only when a new options object is created below. An existing
        // object keeps its earlier quantity.
        Integer qta = ((Integer) this.spnQta.getValue()).intValue() / this.numProdottiPerQuantita;

        // The object is created only once per dialog, flagged with
        // setBollettazioneDaFileProdotti(true). Each block below sets a field only when its panel
        // is visible and a radio is selected, so hidden choices keep the object's defaults.
        if (getOpzioniStampaOffsetMinimal() == null) {
            this.opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
            this.opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
            this.opzioniStampaOffsetMinimal.setQta(qta);
        }//if
        // The selected format's label, a localized format name from caricaFormati, is converted to
        // a Dimension. initialize later matches that Dimension against the radio labels.
        if (this.pnlFormato.isVisible()) {
            String strTmp = null;
            strTmp = this.rbFormato1.isSelected() ? this.rbFormato1.getText() : strTmp;
            strTmp = this.rbFormato2.isSelected() ? this.rbFormato2.getText() : strTmp;
            strTmp = this.rbFormato3.isSelected() ? this.rbFormato3.getText() : strTmp;
            if (strTmp != null) {
                this.opzioniStampaOffsetMinimal.setSizeGenercMM(Sizes.retrievePrintingSize(strTmp));
            }//if
        }//if
        // Stores the first number found in the selected height label. A label beginning with 18
        // stores 18, which initialize maps back to rbAtezzaStampaNastro1.
        if (this.pnlAltezzaStampaPerNastro.isVisible()) {
            String strTmp = null;
            strTmp = this.rbAtezzaStampaNastro1.isSelected() ? this.rbAtezzaStampaNastro1.getText() : strTmp;
            strTmp = this.rbAtezzaStampaNastro2.isSelected() ? this.rbAtezzaStampaNastro2.getText() : strTmp;
            if (strTmp != null) {
                this.opzioniStampaOffsetMinimal.setAltezzaStampaMM(StringUtilities.exstractFirstNumberFromString(strTmp));
            }//if
        }//if
        // The first number in the label is multiplied by ten, so a label beginning with 30 stores
        // 300, one of the three values initialize recognizes.
        if (this.pnlDistanzaStampePerNastro.isVisible()) {
            String strTmp = null;
            strTmp = this.rbDistanzaStampe1.isSelected() ? this.rbDistanzaStampe1.getText() : strTmp;
            strTmp = this.rbDistanzaStampe2.isSelected() ? this.rbDistanzaStampe2.getText() : strTmp;
            strTmp = this.rbDistanzaStampe3.isSelected() ? this.rbDistanzaStampe3.getText() : strTmp;
            if (strTmp != null) {
                this.opzioniStampaOffsetMinimal.setDistanzaTraStampeMM(StringUtilities.exstractFirstNumberFromString(strTmp) * 10);
            }//if
        }//if
        // Always set, so the saved product id follows the latest format chosen through
        // setCurrentFormato.
        this.opzioniStampaOffsetMinimal.setIdProdottoDaFormato(this.idProdotto);
        if (this.tipoFaiDaTe != null) {
            this.opzioniStampaOffsetMinimal.setTipoFaiDate(this.tipoFaiDaTe);
        }
        // The path is saved only while the checkbox is on, so unchecking it drops a previously
        // chosen file. The exception cannot be reached from btnOk, because verificaDati rejects an
        // empty path first.
        if (this.chkInviaLogo.isSelected()) {
            String pathFileCliche = this.txtImageFilePath.getText();
            if (pathFileCliche == null || pathFileCliche.length() == 0) {
                throw new RuntimeException("Il percorso del file del cliche non e' stato "
                        + "selezionato: situazione non gestita");
            }//if
            this.opzioniStampaOffsetMinimal.setPathFileCliche(pathFileCliche);
        }//if
        // The logo size panel is visible only for the sheet kinds with the checkbox on, so ribbon
        // orders never carry a logo size.
        if (this.pnlFormatoLogo.isVisible()) {
            String strTmp = null;
            strTmp = this.rbFormatoLogo1.isSelected() ? this.rbFormatoLogo1.getText() : strTmp;
            strTmp = this.rbFormatoLogo2.isSelected() ? this.rbFormatoLogo2.getText() : strTmp;
            strTmp = this.rbFormatoLogo3.isSelected() ? this.rbFormatoLogo3.getText() : strTmp;
            if (strTmp != null) {
                this.opzioniStampaOffsetMinimal.setSizeClicheMaxMM(Sizes.retrievePrintingSize(strTmp));
            }//if
        }//if
    }

    /**
     * Verifiche dati
     *
     * @return
     */
    private boolean verificaDati() {
        // Checks run in panel order and stop at the first failure, which gets a JdOptionPane with
        // its message and returns false. Hidden panels are never checked, so a ribbon order passes
        // without any format. Only the missing-logo check uses the error message type, and the
        // others use the information type.
        if (this.pnlFormato.isVisible()
                && this.rbFormato1.isSelected() == false
                && this.rbFormato2.isSelected() == false
                && this.rbFormato3.isSelected() == false) {
            JdOptionPane jdOptionPane = new JdOptionPane(this.orderInfoGui.getParentFrame(),
                    jdOpzioniClicheResources.getString("ERRORE"),
                    jdOpzioniClicheResources.getString("OCCORRE_SELEZIONARE_IL_FORMATO"),
                    JdOptionPane.TYPE_INFORMATION_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return false;
        }//if
        if (this.pnlAltezzaStampaPerNastro.isVisible()
                && this.rbAtezzaStampaNastro1.isSelected() == false
                && this.rbAtezzaStampaNastro2.isSelected() == false) {
            JdOptionPane jdOptionPane = new JdOptionPane(this.orderInfoGui.getParentFrame(),
                    jdOpzioniClicheResources.getString("ERRORE"),
                    jdOpzioniClicheResources.getString("OCCORRE_SELEZIONARE_ALTEZZA_DELLA_STAMPA"),
                    JdOptionPane.TYPE_INFORMATION_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return false;
        }//if
        if (this.pnlDistanzaStampePerNastro.isVisible()
                && this.rbDistanzaStampe1.isSelected() == false
                && this.rbDistanzaStampe2.isSelected() == false
                && this.rbDistanzaStampe3.isSelected() == false) {
            JdOptionPane jdOptionPane = new JdOptionPane(this.orderInfoGui.getParentFrame(),
                    jdOpzioniClicheResources.getString("ERRORE"),
                    jdOpzioniClicheResources.getString("OCCORRE_SELEZIONARE_LA_DISTANZA_TRA_LE_STAMPE"),
                    JdOptionPane.TYPE_INFORMATION_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return false;
        }//if
        // A checked logo box requires a chosen file. This also covers the mandatory first send,
        // whose box the constructor checks automatically.
        if (this.chkInviaLogo.isSelected()) {
            String pathFile = this.txtImageFilePath.getText();
            if (pathFile == null || pathFile.length() == 0) {
                JdOptionPane jdOptionPane = new JdOptionPane(this.orderInfoGui.getParentFrame(),
                        jdOpzioniClicheResources.getString("ERRORE"),
                        jdOpzioniClicheResources.getString("OCCORRE_SELEZIONARE_UN_FILE_PER_IL_LOGO"),
                        JdOptionPane.TYPE_ERROR_MESSAGE,
                        JdOptionPane.OPTION_TYPE_OK);
                return false;
            }//if
        }//if
        if (this.pnlFormatoLogo.isVisible()
                && this.rbFormatoLogo1.isSelected() == false
                && this.rbFormatoLogo2.isSelected() == false
                && this.rbFormatoLogo3.isSelected() == false) {
            JdOptionPane jdOptionPane = new JdOptionPane(this.orderInfoGui.getParentFrame(),
                    jdOpzioniClicheResources.getString("ERRORE"),
                    jdOpzioniClicheResources.getString("OCCORRE_SELEZIONARE_IL_FORMATO_MASSIMO_PER_LA_DIMENSIONE_DEL_LOGO"),
                    JdOptionPane.TYPE_INFORMATION_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return false;
        }//if
        return true;
    }

    private void btnAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnnullaActionPerformed
        // Clearing the result is what tells the caller the dialog was cancelled. Clearing it also
        // covers OK in read-only mode, which routes here.
        this.opzioniStampaOffsetMinimal = null;
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnAnnullaActionPerformed

    private void spnQtaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnQtaStateChanged
        // Prices the new quantity after dividing by the multiplier. The spinner can only move
        // along its step grid.
        ricalcolaTotale();
    }//GEN-LAST:event_spnQtaStateChanged

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        // Opens the help window for the product's relative path. The button is hidden when that
        // path is null, so this handler does not run with a null path.
        new HelpWindow(jdOpzioniClicheResources.getString("HELP"),
                this.prodottoForMenu.getHelpRelativePath());
    }//GEN-LAST:event_btnHelpActionPerformed

    private void btnChangeFilePathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChangeFilePathActionPerformed
        // A cancelled chooser or a file that no longer exists leaves the previous path in place.
        // The quote is refreshed either way, since the set-up price depends on a path being
        // present.
        File selectedFile = scegliFile(false);
        if (selectedFile != null && selectedFile.exists()) {
            this.txtImageFilePath.setText(selectedFile.getAbsolutePath());
        }//if
        ricalcolaTotale();
    }//GEN-LAST:event_btnChangeFilePathActionPerformed

    private void chkInviaLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkInviaLogoActionPerformed
        // Unchecking hides both logo panels but keeps the path text. The path is dropped from the
        // saved options only because creaOpzioniStampaOffsetMinimal reads it just while the box is
        // checked. The logo size choice opens only for the sheet kinds.
        this.pnlLogoImage.setEnabled(this.chkInviaLogo.isSelected());
        if (this.chkInviaLogo.isSelected()) {
            this.pnlLogoImage.setVisible(true);
            if (this.tipoFaiDaTe.equals("velinePersonalizzate")
                    || this.tipoFaiDaTe.equals("bristolPersonalizzati")) {
                this.pnlFormatoLogo.setVisible(true);
            } else {
                this.pnlFormatoLogo.setVisible(false);
            }//if
        } else {
            this.pnlLogoImage.setVisible(false);
            this.pnlFormatoLogo.setVisible(false);
        }//if
        // The set-up price depends on the checkbox, so the quote is refreshed on every toggle.
        ricalcolaTotale();
    }//GEN-LAST:event_chkInviaLogoActionPerformed

    private void rbFormato1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbFormato1ActionPerformed
        // Shared by all three format radios. It moves the band list, multiplier and product id to
        // the new format, then reprices the current spinner value with them.
        setCurrentFormato(getCurrentFormato());
        ricalcolaTotale();
    }//GEN-LAST:event_rbFormato1ActionPerformed

    /**
     * Opens the file chooser with a count of 1, the logo filter and localized prompts. forRetro
     * only switches the first prompt, and the one caller here passes false. The selection is read
     * right after setVisible returns, giving the first item's full path, or null when nothing was
     * chosen.
     */
    private File scegliFile(boolean forRetro) {
        File chosenFile = null;
        String mess1 = jdOpzioniClicheResources.getString("SCEGLI_UNA_FOTO");
        if (forRetro) {
            mess1 = jdOpzioniClicheResources.getString("SCEGLI_UNA_FOTO_PER_IL_RETRO");
        }//if
        String mess2 = "";
        JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser(
                this.orderInfoGui.getParentFrame(), 1, mess1, mess2);
        jdExactNumberFileChooser.setTitle(jdOpzioniClicheResources.getString("SCEGLI_LA_FOTO_PER_LA_COPERTINA_DEL_LIBRO_FOTOGRAFICO"));
        jdExactNumberFileChooser.setFileFilter(this.fileFilterForCliche);
        jdExactNumberFileChooser.setVisible(true);
        CImageListItem[] chosen = jdExactNumberFileChooser.getSelectedItems();
        if (chosen != null && chosen.length > 0) {
            chosenFile = new File(chosen[0].fileInfo.fullPath);
        }//if
        return chosenFile;
    }

    /**
     * Prices the unit count against the current band list. The format's avviamentoPrezzo is added
     * once, not per unit, and only when a format is chosen, a logo file is set and the band price
     * is positive. A base
     * of 40.00 with avviamentoPrezzo 15.00 shows "Euro " followed by the formatted 55.00. A zero
     * or negative price hides the quote panel but is still returned to the caller.
     */
    private Double ricalcolaTotale() {
        Double prezzo;
        // Integer division turns the spinner value into units: a spinner value of 12 with
        // multiplier 5 prices 2 units.
        Integer qta = ((Integer) this.spnQta.getValue()).intValue() / this.numProdottiPerQuantita;
        prezzo = FileProdotti.getPrezzoBollettazioneConFascie(qta, 
                this.listinoConFasceCorrente, false, 0.0, false, false, this.prodottoForMenu.isBollettazioneSenzaQuantita(),null);
        // The format whose avviamentoPrezzo may be added. It is null when the format panel is
        // visible with no radio selected, and then no set-up price is added.
        Formato formatoAvviamento = getCurrentFormato();
        if (prezzo > 0 && formatoAvviamento != null && this.chkInviaLogo.isSelected()
                && this.txtImageFilePath.getText() != null
                && this.txtImageFilePath.getText().length() > 0) {
            // Aggiungi l'avviamento
            prezzo = prezzo + formatoAvviamento.avviamentoPrezzo;
        }//if
        // Only the visible quote depends on the sign of the price. btnOk still stores whatever
        // non-null value comes back.
        if (prezzo <= 0) {
            jpPreventivo.setVisible(false);
        } else {
            jpPreventivo.setVisible(true);
            String costoTotale = MathFormatter.formatValuta(prezzo);
            lbPreventivo.setText("Euro " + costoTotale);
        }//if
        return prezzo;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnnulla;
    private javax.swing.JButton btnChangeFilePath;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnOk;
    /**
     * Logo checkbox. It controls the file and logo size panels, whether a path is saved and
     * whether the set-up price is added.
     */
    private javax.swing.JCheckBox chkInviaLogo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpMessagePromozione;
    private javax.swing.JPanel jpPreventivo;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty2;
    private javax.swing.JLabel lbEmpty4;
    private javax.swing.JLabel lbEmpty5;
    /**
     * Price label written by ricalcolaTotale with the Euro prefix and the formatted amount.
     */
    private javax.swing.JLabel lbPreventivo;
    private javax.swing.JLabel lblAltezzaStampa;
    private javax.swing.JLabel lblDistanzaTraLeStampe;
    private javax.swing.JLabel lblEmpty3;
    private javax.swing.JLabel lblEmpty4;
    private javax.swing.JLabel lblFormato;
    private javax.swing.JLabel lblFormatoLogo;
    private javax.swing.JLabel lblQta;
    private javax.swing.JLabel lblUnitaDiMisura;
    private javax.swing.JPanel pnlAltezzaStampaPerNastro;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlDistanzaStampePerNastro;
    private javax.swing.JPanel pnlFormato;
    private javax.swing.JPanel pnlFormatoLogo;
    private javax.swing.JPanel pnlLogo;
    private javax.swing.JPanel pnlLogoImage;
    private javax.swing.JPanel pnlNumFogli;
    private javax.swing.JPanel pnlSelezioneTipoLogo;
    private javax.swing.JPanel pnlVuoto;
    private javax.swing.ButtonGroup radioGroupAtezzaStampaPerNastro;
    private javax.swing.ButtonGroup radioGroupDistanzaStampePerNastro;
    private javax.swing.ButtonGroup radioGroupFormato;
    private javax.swing.ButtonGroup radioGroupFormatoLogo;
    private javax.swing.ButtonGroup radioGroupTipoLogo;
    private javax.swing.ButtonGroup radioGrpColoreBoxStandard;
    private javax.swing.JRadioButton rbAtezzaStampaNastro1;
    private javax.swing.JRadioButton rbAtezzaStampaNastro2;
    private javax.swing.JRadioButton rbDistanzaStampe1;
    private javax.swing.JRadioButton rbDistanzaStampe2;
    private javax.swing.JRadioButton rbDistanzaStampe3;
    private javax.swing.JRadioButton rbFormato1;
    private javax.swing.JRadioButton rbFormato2;
    private javax.swing.JRadioButton rbFormato3;
    private javax.swing.JRadioButton rbFormatoLogo1;
    private javax.swing.JRadioButton rbFormatoLogo2;
    private javax.swing.JRadioButton rbFormatoLogo3;
    /**
     * Quantity in display units, always read divided by numProdottiPerQuantita.
     */
    private javax.swing.JSpinner spnQta;
    /**
     * Path of the chosen logo file. It is read by verificaDati, creaOpzioniStampaOffsetMinimal and
     * ricalcolaTotale.
     */
    private javax.swing.JTextField txtImageFilePath;
    // End of variables declaration//GEN-END:variables

    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal() {
        // Null until an editable OK succeeds and null again after cancel, so callers should check
        // it once the dialog has closed.
        return this.opzioniStampaOffsetMinimal;
    }
}
