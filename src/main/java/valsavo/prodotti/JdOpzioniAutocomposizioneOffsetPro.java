/*
 * Modal Swing dialog that gathers the options for an offset-printed book product and shows a live
 * price quote. The options are closed format, sheet count, quantity, kit, paper type, box and a
 * sample option. The constructor builds the widgets, hides what the product does not offer,
 * derives the spinner ranges from the price bands and sizes the window from the panels left
 * visible. Spinner, kit, paper, box and sample changes call ricalcolaTotale, which prices the
 * choices through FileProdotti and updates the quote label. OK validates the choices, fills an
 * OpzioniAutocomposizioneOffsetPro and, when needed, an OpzioniStampaOffsetMinimal, then disposes;
 * callers read both through the getters.
 */
package valsavo.prodotti;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import valsavo.awts.JdMostraTesto;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.printing.Sizes;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.StringDimension;

/**
 * Many decisions after construction test isVisible on panels and checkboxes. In Swing that reads
 * each component's own flag, not whether it is on screen, and these flags are set once in the
 * constructor. They therefore act as the record of which features this product offers, and the
 * sizing, validation and pricing code depends on them.
 */
public class JdOpzioniAutocomposizioneOffsetPro extends javax.swing.JDialog {

    /**
     * Loaded once per dialog for strings set at runtime: the shipping suffix for the promotion
     * banner and the sample-option description. initComponents loads the same bundle separately
     * for the static labels.
     */
    private ResourceBundle JdOpzioniAutocomposizioneOffsetProResources = ResourceBundle.getBundle("valsavo/prodotti/resources/JdOpzioniAutocomposizioneOffsetPro");

    /**
     * Result of the dialog. It stays null until OK passes all its checks, and cancel sets it back
     * to null. Closing the window leaves it as it was, so a null after the dialog closes means no
     * options were chosen.
     */
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = null;
    /**
     * Extra print options, created lazily in btnOkActionPerformed only when a chosen option needs
     * one: minibook-style billing, a box, a paper type or the sample discount. Otherwise it stays
     * null and getOpzioniStampaOffsetMinimal returns null.
     */
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;
    /**
     * Copied from the product at construction. When true, the format list is built from the
     * product's own formats and isBrossuratiPro returns false.
     */
    private boolean withCopertinaPuzzle;
    ProdottoForMenu prodottoForMenu;
    /**
     * Bounds for the sheet-count spinner, set once in the constructor; the spinner starts at the
     * minimum.
     */
    private int numMinFogli;
    private int numMaxFogli;
    /**
     * Product id handed to the price lookup in ricalcolaTotale.
     */
    private Integer idProdotto;

    OrderInfoGui orderInfoGui;

    /**
     * Default closed formats, used when the product has no puzzle cover. Each entry pairs a
     * display label with a size. Because there are three entries, the three format radios are used
     * for these products and the combo box stays hidden.
     */
    StringDimension[] listaFormatiChiusi = {
        new StringDimension("20x40 aperto", 201, 201),
        new StringDimension("25x40 aperto", 201, 250),
        new StringDimension("30x40 aperto", 201, 295)
    };

    /**
     * Formats built from the product's own list when withCopertinaPuzzle is true; each entry keeps
     * its Formato in attachedObject, which the constructor later reads for the item count per
     * unit.
     */
    StringDimension[] listaFormatiChiusiPerRemember;
    /**
     * The active format list: either listaFormatiChiusi or listaFormatiChiusiPerRemember. Its
     * length chooses between radios (up to three) and the combo box. Its order maps radioFormato1,
     * 2 and 3 to indexes 0, 1 and 2 in getSizeFormatoChiusoSelezionatoMM and
     * gestisciVisualizzazioneFormati.
     */
    StringDimension[] listaFormatiDaUsare;
    /**
     * How many physical items one order unit stands for. The quantity spinner steps by this value,
     * and both ricalcolaTotale and OK divide the spinner value by it. It stays 1 unless the first
     * format's Formato gives a positive count. Example: with 6, the spinner shows 6, 12, 18, and
     * 18 becomes a quantity of 3.
     */
    private int numProdottiPerQuantita = 1;

    /**
     * Size labels that replace the [G], [M] and [P] placeholders in kit names, read at index 0, 1
     * and 2 by applicaNomiPerKitOffset. There is one array per format radio, picked by that
     * radio's handler.
     */
    String[] listaFormatiKitPerFormato1 = {"21x21", "15x15", "10x10"};
    String[] listaFormatiKitPerFormato2 = {"22x27", "15x19", "11x13"};
    String[] listaFormatiKitPerFormato3 = {"21x31", "15x21", "10x15"};

    /**
     * Price bands for this product. The constructor derives the quantity range from them, and
     * ricalcolaTotale passes them to the price lookup. Null or empty means the default range of 1
     * to 100.
     */
    ArrayList<VoceListinoConFascia> listinoConFasce = null;

    /**
     * Creates new form JdOpzioniAutocomposizioneOffsetPro
     */
    public JdOpzioniAutocomposizioneOffsetPro(OrderInfoGui orderInfoGui,
            ProdottoForMenu prodottoForMenu, int numeroFogliMinimi, int numeroFogliMassimi, Integer idProdotto, boolean qtaDaScegliere, ArrayList<VoceListinoConFascia> listinoConFasce) {

        // Modal on the order window's frame, so the call that shows this dialog blocks until OK or
        // cancel hides and disposes it, after which the caller can read the results.
        super(orderInfoGui.getParentFrame(), true);

        // Widgets must exist before anything below touches them; setCursors relies on the same
        // fields.
        initComponents();
        setCursors();

        // These fields are read by ricalcolaTotale, so they are assigned before any spinner model
        // is installed and before the first quote is computed.
        this.orderInfoGui = orderInfoGui;
        this.idProdotto = idProdotto;

        this.prodottoForMenu = prodottoForMenu;

        withCopertinaPuzzle = this.prodottoForMenu.isCopertinaPuzzle();
        numMinFogli = numeroFogliMinimi;
        numMaxFogli = numeroFogliMassimi;
        this.listinoConFasce = listinoConFasce;

        // The product name becomes the title of the outer titled border.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        // The sample-with-inner-sheets row stays only when the order allows that option and the
        // product name, lowercased, contains the given product phrase.
        // getPercentualePerScontoCampionarioConFogliInterni checks this same visibility, so a
        // hidden row also means no discount is applied.
        if ((!orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile()) || (!prodottoForMenu.getNomeProdotto(null).toLowerCase().contains("photobook offset cartonato pro".toLowerCase()))) {
            jpCampionarioConFogliInterni.setVisible(false);
        }

        // Quantity controls follow the caller's flag here, but they may still be hidden further
        // down when the price bands leave a single quantity.
        lblQta.setVisible(qtaDaScegliere);
        spnQta.setVisible(qtaDaScegliere);

        // Help is offered only when both the help repository path and the product's help page path
        // are known; btnHelpActionPerformed opens that page.
        if ((HelpWindow.getRepositoryHelpPath() == null) || (this.prodottoForMenu == null) || (this.prodottoForMenu.getHelpRelativePath() == null)) {
            btnHelp.setVisible(false);
        }

        // For kit products, the placeholder radios from initComponents are removed and one button
        // per kit is added to radioGrpKits and jpKits. Each button's name holds the kit id as
        // text, which getIdKitScelto and applicaNomiPerKitOffset parse back with Integer.valueOf.
        // Button order follows the Hashtable's enumeration, which is tied neither to id nor to
        // insertion order. Selecting a kit reprices, since the kit fixes the price.
        if (this.prodottoForMenu.isWithSceltaKit()) {
            jpKits.removeAll();
            Font f = new Font("Tahoma", Font.PLAIN, 12);
            Hashtable<Integer, KitOffset> htKitsOffset = orderInfoGui.getFileProdotti().getHtKitsOffset();
            Enumeration<KitOffset> kitsOffset = htKitsOffset.elements();
            while (kitsOffset.hasMoreElements()) {
                KitOffset currKitOffset = kitsOffset.nextElement();
                JRadioButton jr = new JRadioButton(currKitOffset.getNome());
                jr.setName("" + currKitOffset.getId());
                jr.setPreferredSize(new Dimension(240, 20));
                jr.setFocusPainted(false);
                jr.setOpaque(false);
                jr.setFont(f);
                radioGrpKits.add(jr);
                jpKits.add(jr);
                SystemUtils.setHandCursorMouse(jr);
                jr.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        ricalcolaTotale();
                    }
                });
            }
        } else {
            // Without kits the whole kit panel is hidden; the sizing steps at the end of the
            // constructor read this flag.
            jpSceltaKit.setVisible(false);
        }

        lblMessageInfosAuto.setVisible(false);

        // Sheet count starts at the minimum and moves by one within the product's bounds; for
        // example, bounds 10 and 40 allow 10, 11, up to 40.
        spnNumFogli.setModel(new javax.swing.SpinnerNumberModel(numMinFogli, numMinFogli, numMaxFogli, 1));

        // Clears the placeholder text items installed by initComponents, so the combo only holds
        // StringDimension entries; getSizeFormatoChiusoSelezionatoMM casts the selected item to
        // that type.
        cmbFormati.removeAllItems();
        jpBoxCartonatiMini.setVisible(false);

        // Default formats, unless the puzzle-cover branch below replaces them.
        listaFormatiDaUsare = listaFormatiChiusi;

        // Puzzle-cover products take their formats from the product. The width is multiplied by
        // ten and halved, the height multiplied by ten, and each is truncated to int. Example: a
        // Formato with w 40.0 and h 20.0 gives a size of 200 by 200. Remember books also hide the
        // adapted-composition checkbox, and they show the box panel when the product has a box.
        if (withCopertinaPuzzle) {
            listaFormatiChiusiPerRemember = new StringDimension[this.prodottoForMenu.listaFormati.size()];
            for (int i = 0; i < this.prodottoForMenu.listaFormati.size(); i++) {
                Formato formatoCorrente = this.prodottoForMenu.listaFormati.get(i);
                listaFormatiChiusiPerRemember[i] = new StringDimension(formatoCorrente.nome, (int) (formatoCorrente.w.doubleValue() * 10d / 2d), (int) (formatoCorrente.h.doubleValue() * 10d));
                listaFormatiChiusiPerRemember[i].attachedObject = formatoCorrente;
            }
            listaFormatiDaUsare = listaFormatiChiusiPerRemember;
            if (this.prodottoForMenu.isLibroRemember()) {
                if (prodottoForMenu.isConBox()) {
                    jpBoxCartonatiMini.setVisible(true);
                }
                chkAutocomposizioneAdattata.setVisible(false);
            }
        }
        // Box panel variants: products with a framed box show the panel with only the personalised
        // and valigetta checkboxes, while all other products lose the valigetta checkbox. So the
        // standard and valigetta checkboxes never show together.
        if (prodottoForMenu.isConBoxConRiquardo()) {
            jpBoxCartonatiMini.setVisible(true);
            chkBoxCartonatiMiniStandard.setVisible(false);
            radioBoxCartonatiMiniStandardBianco.setVisible(false);
            radioBoxCartonatiMiniStandardNero.setVisible(false);
        } else {
            chkBoxCartonatiMiniValigentta.setVisible(false);
        }
        // Up to three formats use the radio panel, one radio per entry, and a single format is
        // preselected so that OK's format check passes without a click. More than three formats
        // fill the combo instead. With the three default formats the radios are always used, so
        // the combo appears only for puzzle-cover products with four or more formats.
        if (listaFormatiDaUsare.length <= 3) {
            pnlFormatiRemember.setVisible(true);
            pnlFormato.setVisible(false);

            if (listaFormatiDaUsare.length > 0) {
                radioFormato1.setText(listaFormatiDaUsare[0].getName(orderInfoGui.getLanguageScelto()));
            }
            if (listaFormatiDaUsare.length == 1) {
                radioFormato1.setSelected(true);
            }

            if (listaFormatiDaUsare.length > 1) {
                radioFormato2.setText(listaFormatiDaUsare[1].getName(orderInfoGui.getLanguageScelto()));
            } else {
                radioFormato2.setVisible(false);
            }
            if (listaFormatiDaUsare.length > 2) {
                radioFormato3.setText(listaFormatiDaUsare[2].getName(orderInfoGui.getLanguageScelto()));
            } else {
                radioFormato3.setVisible(false);
            }
        } else {
            pnlFormatiRemember.setVisible(false);
            pnlFormato.setVisible(true);
            for (int i = 0; i < listaFormatiDaUsare.length; i++) {
                cmbFormati.addItem(listaFormatiDaUsare[i]);
            }
        }
        // Paper choice appears only for products that offer it. When shown, a paper choice becomes
        // mandatory for OK and for pricing in ricalcolaTotale.
        if (!this.prodottoForMenu.isScegliTipoCarta()) {
            pnlTipoCarta.setVisible(false);
        }

        // Reads the first format entry, so at least one is expected. Only entries built from a
        // Formato carry a per-unit item count, and a count of zero or less leaves
        // numProdottiPerQuantita at 1.
        if (listaFormatiDaUsare[0].attachedObject != null) {
            int intTmp = ((Formato) listaFormatiDaUsare[0].attachedObject).numProdottiPerQuantita;
            if (intTmp > 0) {
                numProdottiPerQuantita = intTmp;
            }
        }
        // The quantity range defaults to 1 to 100. With price bands, it spans from the smallest
        // band minimum to the largest band maximum. Example: bands 5-10, 1-4 and 11-50 give a
        // minimum of 1 (starting at 5, then lowered to 1) and a maximum of 50.
        int maxValue = 100;
        int minValue = 1;

        if (listinoConFasce != null && listinoConFasce.size() > 0) {
            // maxValue restarts from 0 and minValue from the first band, so the loop below finds
            // the true extremes across all bands.
            maxValue = 0;
            minValue = listinoConFasce.get(0).getFascia().getMin();
            for (int i = 0; listinoConFasce != null && i < listinoConFasce.size(); i++) {
                int currMax = listinoConFasce.get(i).getFascia().getMax();
                int currMin = listinoConFasce.get(i).getFascia().getMin();
                if (currMax > maxValue) {
                    maxValue = currMax;
                }
                if (currMin < minValue) {
                    minValue = currMin;
                }
            }
        }

        // Spinner values are multiples of numProdottiPerQuantita: with 6 items per unit and bands
        // spanning 1 to 10, the spinner starts at 6 and runs to 60 in steps of 6. The editors are
        // made read-only just below, so only the arrows change the value and it stays on these
        // multiples. When the range collapses to one value, the quantity controls are hidden.
        spnQta.setModel(new javax.swing.SpinnerNumberModel(numProdottiPerQuantita * minValue, numProdottiPerQuantita * minValue, numProdottiPerQuantita * maxValue, numProdottiPerQuantita));
        if (minValue == maxValue) {
            spnQta.setVisible(false);
            lblQta.setVisible(false);
        }

        ((javax.swing.JSpinner.DefaultEditor) spnNumFogli.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) spnNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) spnNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) spnQta.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

        // Only white is offered for the standard box: black is hidden and white preselected, so
        // OK's colour check passes once the standard box is ticked. Both radios stay disabled
        // until then.
        radioBoxCartonatiMiniStandardNero.setVisible(false);
        radioBoxCartonatiMiniStandardBianco.setSelected(true);

        // The promotion banner shows for the European site in order-book mode or when the product
        // asks for it; only the first case appends the shipping text from the bundle.
        boolean isSitoOrderBookForEuropa
                = orderInfoGui.isSitoForEuropa()
                && orderInfoGui.isOrderBookMode();

        boolean isConPromozioneOrderPhoto = prodottoForMenu != null && prodottoForMenu.isMessagePerPromozioneVisible();

        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        if (isSitoOrderBookForEuropa) {
            lbMessPromozione.setText(lbMessPromozione.getText() + " " + JdOpzioniAutocomposizioneOffsetProResources.getString("E_DI_SPESE_SPEDIZIONE"));
        }

        // Adds the measurement unit to both format labels when Sizes reports one.
        String unitaDiMisura = Sizes.getUnitaDiMisura();
        if (unitaDiMisura != null) {
            lblFormato.setText(lblFormato.getText() + "(" + unitaDiMisura + ")");
            lblFormato2.setText(lblFormato2.getText() + "(" + unitaDiMisura + ")");
        }

        // The VAT note appears only when VAT is added on top of the quoted price.
        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());

        // First quote. It runs after both spinner models and all visibility flags are in place,
        // because ricalcolaTotale reads the spinners and the paper, box and sample flags.
        ricalcolaTotale();

        // For any language other than "it", swaps in cancel icons from that language's image
        // folder. Any failure, such as a missing image, is printed and the icons set in
        // initComponents remain. If only the pressed image is missing, the normal icon has already
        // been replaced.
        try {
            String language = orderInfoGui.getLanguageScelto();
            if (language != null && language.length() > 0 && !language.equalsIgnoreCase("it")) {
                String path1 = "/valsavo/images/" + language + "/annulla2.png";
                btnAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource(path1))); // NOI18N
                String path2 = "/valsavo/images/" + language + "/annulla2pressed.png";
                btnAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource(path2))); // NOI18N
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // the dialog size shrinks according to the panels that are hidden
        int w = 950;
        // Starting from 950 by 560, the steps below shrink the dialog using the visibility flags
        // set above, so they must stay after every setVisible call. Example: no kit, no box, no
        // paper choice, the three default formats and the sample row hidden. The height drops by
        // 25 (sample row), 95 (kit panel minimum) and 50 (format panel minimum) to 390, and the
        // width ends at 480, giving a 480 by 390 dialog.
        int h = 560;

        if (!jpCampionarioConFogliInterni.isVisible()) {
            h = h - jpCampionarioConFogliInterni.getPreferredSize().height;
        }

        // The whole upper row is dropped when none of its panels is shown.
        if (!jpSceltaKit.isVisible() && !jpSceltaKit.isVisible() && !pnlFormato.isVisible() && !pnlFormatiRemember.isVisible() && !jpBoxCartonatiMini.isVisible() && !pnlTipoCarta.isVisible()) {
            jpSup.setVisible(false);
        }

        // Without the kit panel and both format panels, the left column is dropped and the width
        // is capped at 500.
        if (!jpSceltaKit.isVisible() && !pnlFormato.isVisible() && !pnlFormatiRemember.isVisible()) {
            jpSupLeft.setVisible(false);
            if (w > 500) {
                w = 500;
            }
        }
        // With the format radios as the only possible left-column content, the column gets a
        // smaller minimum and the width is capped at 700.
        if (!jpSceltaKit.isVisible() && !pnlFormato.isVisible()) {
            jpSupLeft.setMinimumSize(new Dimension(350, 350));
            if (w > 700) {
                w = 700;
            }
        }

        // With neither kit nor box panel, the upper row is limited to 130 high and the height
        // loses the kit panel's minimum height.
        if (!jpSceltaKit.isVisible() && !jpBoxCartonatiMini.isVisible()) {
            jpSup.setPreferredSize(new Dimension(130, 130));
            jpSup.setMaximumSize(new Dimension(130, 130));
            h = h - jpSceltaKit.getMinimumSize().height;
        }

        // The width is set outright here: 520 without the box and paper panels, and 480 in the
        // next step when the kit panel is also gone.
        if (!jpBoxCartonatiMini.isVisible() && !pnlTipoCarta.isVisible()) {
            w = 520;
            if (w > 520) {
                w = 520;
            }
        }

        if (!jpBoxCartonatiMini.isVisible() && !pnlTipoCarta.isVisible() && !jpSceltaKit.isVisible()) {
            w = 480;
            if (w > 480) {
                w = 480;
            }
        }

        // When only the format radios remain in the upper row, the row takes the radio panel's
        // maximum size.
        if (!jpSceltaKit.isVisible() && !pnlFormato.isVisible() && !jpBoxCartonatiMini.isVisible() && !pnlTipoCarta.isVisible()) {
            jpSup.setMaximumSize(pnlFormatiRemember.getMaximumSize());
        }

        // The framed-box variant, with the standard checkbox hidden, gets a smaller minimum height
        // for the box panel.
        if (jpBoxCartonatiMini.isVisible() && !chkBoxCartonatiMiniStandard.isVisible()) {
            jpBoxCartonatiMini.setMinimumSize(new Dimension(70, 70));
        }

        // Without the combo and paper panels, the height loses the combo panel's minimum height.
        if (!pnlFormato.isVisible() && !pnlTipoCarta.isVisible()) {
            h = h - pnlFormato.getMinimumSize().height;
        }

        // Replaces the size that pack() gave in initComponents, then centres the dialog on the
        // order window's frame.
        this.setSize(w, h);
        this.setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * Hand cursor on the fixed interactive controls; kit buttons created in the constructor get
     * theirs where they are made.
     */
    private void setCursors() {
        SystemUtils.setHandCursorMouse(btnHelp);
        SystemUtils.setHandCursorMouse(btnOk);
        SystemUtils.setHandCursorMouse(btnAnnulla);
        SystemUtils.setHandCursorMouse(spnNumFogli);
        SystemUtils.setHandCursorMouse(spnQta);
        SystemUtils.setHandCursorMouse(cmbFormati);
        SystemUtils.setHandCursorMouse(chkAutocomposizione);
        SystemUtils.setHandCursorMouse(chkAutocomposizioneAdattata);
        SystemUtils.setHandCursorMouse(radioFormato1);
        SystemUtils.setHandCursorMouse(radioFormato2);
        SystemUtils.setHandCursorMouse(radioFormato3);
        SystemUtils.setHandCursorMouse(chkBoxCartonatiMiniPersonalizzato);
        SystemUtils.setHandCursorMouse(chkBoxCartonatiMiniStandard);
        SystemUtils.setHandCursorMouse(chkBoxCartonatiMiniValigentta);
        SystemUtils.setHandCursorMouse(radioBoxCartonatiMiniStandardBianco);
        SystemUtils.setHandCursorMouse(radioBoxCartonatiMiniStandardNero);
        SystemUtils.setHandCursorMouse(radioTipoCartaUV);
        SystemUtils.setHandCursorMouse(radioTipoCartaLustre);
        SystemUtils.setHandCursorMouse(jCheckBoxCampionarioConFogliInterni);
        SystemUtils.setHandCursorMouse(jbInfoCampionario);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Button groups make each radio set mutually exclusive. radioGrpKits starts empty and is
        // filled by the constructor for kit products.
        radioGrpColoreBoxStandard = new javax.swing.ButtonGroup();
        radioGrpFormatoRemember = new javax.swing.ButtonGroup();
        radioGrpTipoCarta = new javax.swing.ButtonGroup();
        radioGrpKits = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        pnlVuoto2 = new javax.swing.JPanel();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpSup = new javax.swing.JPanel();
        jpEmptySupLeft = new javax.swing.JPanel();
        jpSupLeft = new javax.swing.JPanel();
        pnlFormatiRemember = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        lblFormato2 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        radioFormato1 = new javax.swing.JRadioButton();
        radioFormato2 = new javax.swing.JRadioButton();
        radioFormato3 = new javax.swing.JRadioButton();
        jpSceltaKit = new javax.swing.JPanel();
        lbSceltaKits = new javax.swing.JLabel();
        jpKits = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jRadioButton5 = new javax.swing.JRadioButton();
        jRadioButton6 = new javax.swing.JRadioButton();
        pnlFormato = new javax.swing.JPanel();
        lblFormato = new javax.swing.JLabel();
        cmbFormati = new javax.swing.JComboBox();
        jpSupRight = new javax.swing.JPanel();
        pnlTipoCarta = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        lbTipocarta = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        radioTipoCartaUV = new javax.swing.JRadioButton();
        radioTipoCartaLustre = new javax.swing.JRadioButton();
        jpBoxCartonatiMini = new javax.swing.JPanel();
        chkBoxCartonatiMiniStandard = new javax.swing.JCheckBox();
        radioBoxCartonatiMiniStandardBianco = new javax.swing.JRadioButton();
        radioBoxCartonatiMiniStandardNero = new javax.swing.JRadioButton();
        chkBoxCartonatiMiniPersonalizzato = new javax.swing.JCheckBox();
        chkBoxCartonatiMiniValigentta = new javax.swing.JCheckBox();
        jpEmptySupRight = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpEmptyCenterLeft = new javax.swing.JPanel();
        jpCenterInternal = new javax.swing.JPanel();
        jpEmpty1 = new javax.swing.JPanel();
        pnlNumFogli = new javax.swing.JPanel();
        lbEmpty1 = new javax.swing.JLabel();
        lblNumFogli = new javax.swing.JLabel();
        spnNumFogli = new javax.swing.JSpinner();
        lbEmpty = new javax.swing.JLabel();
        lblQta = new javax.swing.JLabel();
        spnQta = new javax.swing.JSpinner();
        lbEmpty2 = new javax.swing.JLabel();
        pnlMessaggioPerFilePronti = new javax.swing.JPanel();
        lblMessageInfosAuto = new javax.swing.JLabel();
        pnlAutocomposizione = new javax.swing.JPanel();
        chkAutocomposizione = new javax.swing.JCheckBox();
        chkAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpEmpty = new javax.swing.JPanel();
        jpEmptyCenterRight = new javax.swing.JPanel();
        jpPreventivo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        pnlPreventivoBody = new javax.swing.JPanel();
        lbtitoloPreventivo = new javax.swing.JLabel();
        lbIva = new javax.swing.JLabel();
        lbPreventivo = new javax.swing.JLabel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozione = new javax.swing.JLabel();
        pnlVuoto1 = new javax.swing.JPanel();
        pnlButtons = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        btnAnnulla = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        pnlVuoto = new javax.swing.JPanel();

        // Closing the window disposes the dialog without touching the result fields, so the result
        // stays null unless OK ran.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("valsavo/prodotti/resources/JdOpzioniAutocomposizioneOffsetPro"); // NOI18N
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("JdOpzioniAutocomposizioneOffsetPro.jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma 12 12", java.awt.Font.BOLD, 12))); // NOI18N
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        pnlVuoto2.setBackground(new java.awt.Color(255, 255, 255));
        pnlVuoto2.setMaximumSize(new java.awt.Dimension(10, 10));
        pnlVuoto2.setMinimumSize(new java.awt.Dimension(3, 3));
        pnlVuoto2.setPreferredSize(new java.awt.Dimension(5, 5));

        org.jdesktop.layout.GroupLayout pnlVuoto2Layout = new org.jdesktop.layout.GroupLayout(pnlVuoto2);
        pnlVuoto2.setLayout(pnlVuoto2Layout);
        pnlVuoto2Layout.setHorizontalGroup(
            pnlVuoto2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 837, Short.MAX_VALUE)
        );
        pnlVuoto2Layout.setVerticalGroup(
            pnlVuoto2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 6, Short.MAX_VALUE)
        );

        jpExt.add(pnlVuoto2);

        // Sample option row, holding the checkbox and the Info button; the constructor hides the
        // row when the option is not available.
        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma 12 12", java.awt.Font.PLAIN, 12));
        jCheckBoxCampionarioConFogliInterni.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.jCheckBoxCampionarioConFogliInterni.text")); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12)); // NOI18N
        jbInfoCampionario.setText("Info?");
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setPreferredSize(new java.awt.Dimension(40, 15));
        // Info opens the description popup anchored to this button.
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);

        jpExt.add(jpCampionarioConFogliInterni);

        // Upper row: spacers around a left column (format radios, kits, format combo) and a right
        // column (paper type, box options).
        jpSup.setBackground(new java.awt.Color(255, 255, 255));
        jpSup.setMaximumSize(new java.awt.Dimension(250, 250));
        jpSup.setMinimumSize(new java.awt.Dimension(5, 5));
        jpSup.setPreferredSize(new java.awt.Dimension(150, 150));
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmptySupLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpEmptySupLeft.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmptySupLeft.setMinimumSize(new java.awt.Dimension(5, 5));
        jpEmptySupLeft.setPreferredSize(new java.awt.Dimension(5, 5));

        org.jdesktop.layout.GroupLayout jpEmptySupLeftLayout = new org.jdesktop.layout.GroupLayout(jpEmptySupLeft);
        jpEmptySupLeft.setLayout(jpEmptySupLeftLayout);
        jpEmptySupLeftLayout.setHorizontalGroup(
            jpEmptySupLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jpEmptySupLeftLayout.setVerticalGroup(
            jpEmptySupLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 181, Short.MAX_VALUE)
        );

        jpSup.add(jpEmptySupLeft);

        jpSupLeft.setMaximumSize(new java.awt.Dimension(1000, 1000));
        jpSupLeft.setMinimumSize(new java.awt.Dimension(500, 500));
        jpSupLeft.setOpaque(false);
        jpSupLeft.setPreferredSize(new java.awt.Dimension(500, 500));
        jpSupLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        pnlFormatiRemember.setBackground(new java.awt.Color(255, 255, 255));
        pnlFormatiRemember.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        pnlFormatiRemember.setMaximumSize(new java.awt.Dimension(50, 50));
        pnlFormatiRemember.setMinimumSize(new java.awt.Dimension(50, 50));
        pnlFormatiRemember.setPreferredSize(new java.awt.Dimension(50, 50));
        pnlFormatiRemember.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel7.setMaximumSize(new java.awt.Dimension(15, 15));
        jPanel7.setMinimumSize(new java.awt.Dimension(15, 15));
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lblFormato2.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        lblFormato2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblFormato2.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lblFormato2.text")); // NOI18N
        jPanel7.add(lblFormato2);

        pnlFormatiRemember.add(jPanel7);

        jPanel8.setMaximumSize(new java.awt.Dimension(90, 90));
        jPanel8.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // The format radios share one group. The constructor replaces their labels with names from
        // the active format list, and each handler renames the kit buttons for its format.
        radioGrpFormatoRemember.add(radioFormato1);
        radioFormato1.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioFormato1.setText("Formato 1");
        radioFormato1.setFocusPainted(false);
        radioFormato1.setOpaque(false);
        radioFormato1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioFormato1ActionPerformed(evt);
            }
        });
        jPanel8.add(radioFormato1);

        radioGrpFormatoRemember.add(radioFormato2);
        radioFormato2.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioFormato2.setText("Formato 2");
        radioFormato2.setFocusPainted(false);
        radioFormato2.setOpaque(false);
        radioFormato2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioFormato2ActionPerformed(evt);
            }
        });
        jPanel8.add(radioFormato2);

        radioGrpFormatoRemember.add(radioFormato3);
        radioFormato3.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioFormato3.setText("Formato 3");
        radioFormato3.setFocusPainted(false);
        radioFormato3.setOpaque(false);
        radioFormato3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioFormato3ActionPerformed(evt);
            }
        });
        jPanel8.add(radioFormato3);

        pnlFormatiRemember.add(jPanel8);

        jpSupLeft.add(pnlFormatiRemember);

        jpSceltaKit.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaKit.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaKit.setMaximumSize(new java.awt.Dimension(95, 95));
        jpSceltaKit.setMinimumSize(new java.awt.Dimension(95, 95));
        jpSceltaKit.setPreferredSize(new java.awt.Dimension(95, 95));
        jpSceltaKit.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbSceltaKits.setBackground(new java.awt.Color(255, 255, 255));
        lbSceltaKits.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        lbSceltaKits.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbSceltaKits.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lbSceltaKits.text")); // NOI18N
        lbSceltaKits.setMaximumSize(new java.awt.Dimension(16, 16));
        lbSceltaKits.setMinimumSize(new java.awt.Dimension(16, 16));
        lbSceltaKits.setOpaque(true);
        lbSceltaKits.setPreferredSize(new java.awt.Dimension(16, 16));
        jpSceltaKit.add(lbSceltaKits);

        jpKits.setBackground(new java.awt.Color(255, 255, 255));
        jpKits.setMaximumSize(new java.awt.Dimension(80, 80));
        jpKits.setMinimumSize(new java.awt.Dimension(80, 80));
        jpKits.setOpaque(false);
        jpKits.setPreferredSize(new java.awt.Dimension(80, 80));

        // Placeholder kit buttons. They are not in radioGrpKits, and the constructor removes them
        // with jpKits.removeAll() for kit products; for other products the whole kit panel is
        // hidden.
        jRadioButton1.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        jRadioButton1.setText("KIT 1");
        jRadioButton1.setOpaque(false);
        jRadioButton1.setPreferredSize(new java.awt.Dimension(240, 20));
        jpKits.add(jRadioButton1);

        jRadioButton2.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        jRadioButton2.setText("KIT 2");
        jRadioButton2.setOpaque(false);
        jRadioButton2.setPreferredSize(new java.awt.Dimension(240, 20));
        jpKits.add(jRadioButton2);

        jRadioButton3.setFont(new java.awt.Font("Tahoma 12 12 12", java.awt.Font.PLAIN, 12));
        jRadioButton3.setText("KIT 3");
        jRadioButton3.setOpaque(false);
        jRadioButton3.setPreferredSize(new java.awt.Dimension(240, 20));
        jpKits.add(jRadioButton3);

        jRadioButton4.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        jRadioButton4.setText("KIT 4");
        jRadioButton4.setOpaque(false);
        jRadioButton4.setPreferredSize(new java.awt.Dimension(240, 20));
        jpKits.add(jRadioButton4);

        jRadioButton5.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        jRadioButton5.setText("KIT 4");
        jRadioButton5.setOpaque(false);
        jRadioButton5.setPreferredSize(new java.awt.Dimension(240, 20));
        jpKits.add(jRadioButton5);

        jRadioButton6.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        jRadioButton6.setText("KIT 5");
        jRadioButton6.setOpaque(false);
        jRadioButton6.setPreferredSize(new java.awt.Dimension(240, 20));
        jpKits.add(jRadioButton6);

        jpSceltaKit.add(jpKits);

        jpSupLeft.add(jpSceltaKit);

        pnlFormato.setBackground(new java.awt.Color(255, 255, 255));
        pnlFormato.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        pnlFormato.setMaximumSize(new java.awt.Dimension(50, 50));
        pnlFormato.setMinimumSize(new java.awt.Dimension(50, 50));
        pnlFormato.setPreferredSize(new java.awt.Dimension(50, 50));

        lblFormato.setFont(new java.awt.Font("Tahoma 12 12", java.awt.Font.BOLD, 12));
        lblFormato.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblFormato.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lblFormato.text")); // NOI18N

        cmbFormati.setFont(new java.awt.Font("Tahoma 12 12", java.awt.Font.ITALIC, 12));
        // Placeholder string items; the constructor clears them before adding StringDimension
        // entries.
        cmbFormati.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "20x20  (20x40 aperto)", "20x25  (25x40 aperto)", "20x30  (30x40 aperto)" }));
        cmbFormati.setPreferredSize(new java.awt.Dimension(200, 20));

        org.jdesktop.layout.GroupLayout pnlFormatoLayout = new org.jdesktop.layout.GroupLayout(pnlFormato);
        pnlFormato.setLayout(pnlFormatoLayout);
        pnlFormatoLayout.setHorizontalGroup(
            pnlFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlFormatoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblFormato, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 214, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(cmbFormati, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE))
        );
        pnlFormatoLayout.setVerticalGroup(
            pnlFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlFormatoLayout.createSequentialGroup()
                .add(13, 13, 13)
                .add(pnlFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblFormato)
                    .add(cmbFormati, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        jpSupLeft.add(pnlFormato);

        jpSup.add(jpSupLeft);

        jpSupRight.setMaximumSize(new java.awt.Dimension(400, 400));
        jpSupRight.setMinimumSize(new java.awt.Dimension(400, 400));
        jpSupRight.setOpaque(false);
        jpSupRight.setPreferredSize(new java.awt.Dimension(400, 400));
        jpSupRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        pnlTipoCarta.setBackground(new java.awt.Color(255, 255, 255));
        pnlTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        pnlTipoCarta.setMaximumSize(new java.awt.Dimension(50, 50));
        pnlTipoCarta.setMinimumSize(new java.awt.Dimension(50, 50));
        pnlTipoCarta.setPreferredSize(new java.awt.Dimension(50, 50));
        pnlTipoCarta.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel9.setMaximumSize(new java.awt.Dimension(15, 15));
        jPanel9.setMinimumSize(new java.awt.Dimension(15, 15));
        jPanel9.setOpaque(false);
        jPanel9.setPreferredSize(new java.awt.Dimension(15, 15));

        lbTipocarta.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        lbTipocarta.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTipocarta.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lbTipocarta.text")); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
            .add(jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel9Layout.createSequentialGroup()
                    .add(0, 169, Short.MAX_VALUE)
                    .add(lbTipocarta)
                    .add(0, 170, Short.MAX_VALUE)))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
            .add(jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel9Layout.createSequentialGroup()
                    .add(0, 0, Short.MAX_VALUE)
                    .add(lbTipocarta)
                    .add(0, 0, Short.MAX_VALUE)))
        );

        pnlTipoCarta.add(jPanel9);

        jPanel10.setMinimumSize(new java.awt.Dimension(35, 35));
        jPanel10.setOpaque(false);

        // Paper radios start unselected, so a choice is required whenever the panel is shown; each
        // selection reprices.
        radioGrpTipoCarta.add(radioTipoCartaUV);
        radioTipoCartaUV.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioTipoCartaUV.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.radioTipoCartaUV.text")); // NOI18N
        radioTipoCartaUV.setFocusPainted(false);
        radioTipoCartaUV.setOpaque(false);
        radioTipoCartaUV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaUVActionPerformed(evt);
            }
        });
        jPanel10.add(radioTipoCartaUV);

        radioGrpTipoCarta.add(radioTipoCartaLustre);
        radioTipoCartaLustre.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioTipoCartaLustre.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.radioTipoCartaLustre.text")); // NOI18N
        radioTipoCartaLustre.setFocusPainted(false);
        radioTipoCartaLustre.setOpaque(false);
        radioTipoCartaLustre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLustreActionPerformed(evt);
            }
        });
        jPanel10.add(radioTipoCartaLustre);

        pnlTipoCarta.add(jPanel10);

        jpSupRight.add(pnlTipoCarta);

        jpBoxCartonatiMini.setBackground(new java.awt.Color(255, 255, 255));
        jpBoxCartonatiMini.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpBoxCartonatiMini.setMaximumSize(new java.awt.Dimension(95, 95));
        jpBoxCartonatiMini.setMinimumSize(new java.awt.Dimension(95, 95));
        jpBoxCartonatiMini.setPreferredSize(new java.awt.Dimension(95, 95));
        jpBoxCartonatiMini.setRequestFocusEnabled(false);

        // The box checkboxes are independent components; their handlers clear one another so they
        // act as a single choice.
        chkBoxCartonatiMiniStandard.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        chkBoxCartonatiMiniStandard.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.chkBoxCartonatiMiniStandard.text")); // NOI18N
        chkBoxCartonatiMiniStandard.setFocusPainted(false);
        chkBoxCartonatiMiniStandard.setOpaque(false);
        chkBoxCartonatiMiniStandard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkBoxCartonatiMiniStandardActionPerformed(evt);
            }
        });

        radioGrpColoreBoxStandard.add(radioBoxCartonatiMiniStandardBianco);
        radioBoxCartonatiMiniStandardBianco.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioBoxCartonatiMiniStandardBianco.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.radioBoxCartonatiMiniStandardBianco.text")); // NOI18N
        // The colour radios are disabled until the standard box is ticked;
        // chkBoxCartonatiMiniStandardActionPerformed switches them.
        radioBoxCartonatiMiniStandardBianco.setEnabled(false);
        radioBoxCartonatiMiniStandardBianco.setFocusPainted(false);
        radioBoxCartonatiMiniStandardBianco.setOpaque(false);

        radioGrpColoreBoxStandard.add(radioBoxCartonatiMiniStandardNero);
        radioBoxCartonatiMiniStandardNero.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        radioBoxCartonatiMiniStandardNero.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.radioBoxCartonatiMiniStandardNero.text")); // NOI18N
        radioBoxCartonatiMiniStandardNero.setEnabled(false);
        radioBoxCartonatiMiniStandardNero.setFocusPainted(false);
        radioBoxCartonatiMiniStandardNero.setOpaque(false);

        chkBoxCartonatiMiniPersonalizzato.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        chkBoxCartonatiMiniPersonalizzato.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.chkBoxCartonatiMiniPersonalizzato.text")); // NOI18N
        chkBoxCartonatiMiniPersonalizzato.setFocusPainted(false);
        chkBoxCartonatiMiniPersonalizzato.setOpaque(false);
        chkBoxCartonatiMiniPersonalizzato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkBoxCartonatiMiniPersonalizzatoActionPerformed(evt);
            }
        });

        chkBoxCartonatiMiniValigentta.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        chkBoxCartonatiMiniValigentta.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.chkBoxCartonatiMiniValigentta.text")); // NOI18N
        chkBoxCartonatiMiniValigentta.setFocusPainted(false);
        chkBoxCartonatiMiniValigentta.setOpaque(false);
        chkBoxCartonatiMiniValigentta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkBoxCartonatiMiniValigenttaActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpBoxCartonatiMiniLayout = new org.jdesktop.layout.GroupLayout(jpBoxCartonatiMini);
        jpBoxCartonatiMini.setLayout(jpBoxCartonatiMiniLayout);
        jpBoxCartonatiMiniLayout.setHorizontalGroup(
            jpBoxCartonatiMiniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpBoxCartonatiMiniLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpBoxCartonatiMiniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(chkBoxCartonatiMiniPersonalizzato, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 200, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jpBoxCartonatiMiniLayout.createSequentialGroup()
                        .add(chkBoxCartonatiMiniStandard)
                        .add(49, 49, 49)
                        .add(radioBoxCartonatiMiniStandardBianco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 17, Short.MAX_VALUE)
                        .add(radioBoxCartonatiMiniStandardNero, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(chkBoxCartonatiMiniValigentta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 200, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(41, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jpBoxCartonatiMiniLayout.setVerticalGroup(
            jpBoxCartonatiMiniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpBoxCartonatiMiniLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpBoxCartonatiMiniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chkBoxCartonatiMiniStandard)
                    .add(radioBoxCartonatiMiniStandardBianco)
                    .add(radioBoxCartonatiMiniStandardNero))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkBoxCartonatiMiniPersonalizzato)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkBoxCartonatiMiniValigentta)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        jpSupRight.add(jpBoxCartonatiMini);

        jpSup.add(jpSupRight);

        jpEmptySupRight.setBackground(new java.awt.Color(255, 255, 255));
        jpEmptySupRight.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmptySupRight.setMinimumSize(new java.awt.Dimension(5, 5));

        org.jdesktop.layout.GroupLayout jpEmptySupRightLayout = new org.jdesktop.layout.GroupLayout(jpEmptySupRight);
        jpEmptySupRight.setLayout(jpEmptySupRightLayout);
        jpEmptySupRightLayout.setHorizontalGroup(
            jpEmptySupRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jpEmptySupRightLayout.setVerticalGroup(
            jpEmptySupRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 181, Short.MAX_VALUE)
        );

        jpSup.add(jpEmptySupRight);

        jpExt.add(jpSup);

        jpCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenter.setMaximumSize(new java.awt.Dimension(95, 95));
        jpCenter.setMinimumSize(new java.awt.Dimension(95, 95));
        jpCenter.setPreferredSize(new java.awt.Dimension(95, 95));
        jpCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmptyCenterLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpEmptyCenterLeft.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmptyCenterLeft.setMinimumSize(new java.awt.Dimension(5, 5));

        org.jdesktop.layout.GroupLayout jpEmptyCenterLeftLayout = new org.jdesktop.layout.GroupLayout(jpEmptyCenterLeft);
        jpEmptyCenterLeft.setLayout(jpEmptyCenterLeftLayout);
        jpEmptyCenterLeftLayout.setHorizontalGroup(
            jpEmptyCenterLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jpEmptyCenterLeftLayout.setVerticalGroup(
            jpEmptyCenterLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 95, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmptyCenterLeft);

        jpCenterInternal.setBackground(new java.awt.Color(255, 255, 255));
        jpCenterInternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty1.setBackground(new java.awt.Color(255, 255, 255));
        jpEmpty1.setMaximumSize(new java.awt.Dimension(8, 8));
        jpEmpty1.setMinimumSize(new java.awt.Dimension(2, 2));
        jpEmpty1.setPreferredSize(new java.awt.Dimension(8, 8));

        org.jdesktop.layout.GroupLayout jpEmpty1Layout = new org.jdesktop.layout.GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 827, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpCenterInternal.add(jpEmpty1);

        // Row with the sheet-count and quantity spinners; both change listeners reprice the order.
        pnlNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        pnlNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        pnlNumFogli.setMaximumSize(new java.awt.Dimension(30, 30));
        pnlNumFogli.setMinimumSize(new java.awt.Dimension(30, 30));
        pnlNumFogli.setPreferredSize(new java.awt.Dimension(30, 30));

        lbEmpty1.setPreferredSize(new java.awt.Dimension(30, 7));
        pnlNumFogli.add(lbEmpty1);

        lblNumFogli.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        lblNumFogli.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lblNumFogli.text")); // NOI18N
        pnlNumFogli.add(lblNumFogli);

        spnNumFogli.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        spnNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        spnNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spnNumFogliStateChanged(evt);
            }
        });
        pnlNumFogli.add(spnNumFogli);

        lbEmpty.setPreferredSize(new java.awt.Dimension(30, 7));
        pnlNumFogli.add(lbEmpty);

        lblQta.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        lblQta.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lblQta.text")); // NOI18N
        pnlNumFogli.add(lblQta);

        spnQta.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        // Placeholder range, replaced in the constructor by one derived from the price bands and
        // numProdottiPerQuantita.
        spnQta.setModel(new javax.swing.SpinnerNumberModel(1, 1, 99, 1));
        spnQta.setPreferredSize(new java.awt.Dimension(50, 20));
        spnQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spnQtaStateChanged(evt);
            }
        });
        pnlNumFogli.add(spnQta);

        lbEmpty2.setPreferredSize(new java.awt.Dimension(30, 7));
        pnlNumFogli.add(lbEmpty2);

        jpCenterInternal.add(pnlNumFogli);

        pnlMessaggioPerFilePronti.setBackground(new java.awt.Color(255, 255, 255));
        pnlMessaggioPerFilePronti.setMaximumSize(new java.awt.Dimension(18, 18));
        pnlMessaggioPerFilePronti.setMinimumSize(new java.awt.Dimension(18, 18));
        pnlMessaggioPerFilePronti.setPreferredSize(new java.awt.Dimension(18, 18));
        pnlMessaggioPerFilePronti.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Message shown in place of the sheet and format controls while the adapted composition is
        // active; hidden at construction.
        lblMessageInfosAuto.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12));
        lblMessageInfosAuto.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lblMessageInfosAuto.text")); // NOI18N
        pnlMessaggioPerFilePronti.add(lblMessageInfosAuto);

        jpCenterInternal.add(pnlMessaggioPerFilePronti);

        // The two composition checkboxes. Their handlers make them exclusive and show or hide the
        // sheet and format controls.
        pnlAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        pnlAutocomposizione.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        pnlAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        pnlAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        pnlAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        pnlAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        chkAutocomposizione.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        chkAutocomposizione.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.chkAutocomposizione.text")); // NOI18N
        chkAutocomposizione.setFocusPainted(false);
        chkAutocomposizione.setOpaque(false);
        chkAutocomposizione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAutocomposizioneActionPerformed(evt);
            }
        });
        pnlAutocomposizione.add(chkAutocomposizione);

        chkAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        chkAutocomposizioneAdattata.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.chkAutocomposizioneAdattata.text")); // NOI18N
        chkAutocomposizioneAdattata.setFocusPainted(false);
        chkAutocomposizioneAdattata.setOpaque(false);
        chkAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        pnlAutocomposizione.add(chkAutocomposizioneAdattata);

        jpCenterInternal.add(pnlAutocomposizione);

        jpEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpEmpty.setMaximumSize(new java.awt.Dimension(10, 10));
        jpEmpty.setMinimumSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout jpEmptyLayout = new org.jdesktop.layout.GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 827, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpCenterInternal.add(jpEmpty);

        jpCenter.add(jpCenterInternal);

        jpEmptyCenterRight.setBackground(new java.awt.Color(255, 255, 255));
        jpEmptyCenterRight.setMaximumSize(new java.awt.Dimension(5, 5));
        jpEmptyCenterRight.setMinimumSize(new java.awt.Dimension(5, 5));

        org.jdesktop.layout.GroupLayout jpEmptyCenterRightLayout = new org.jdesktop.layout.GroupLayout(jpEmptyCenterRight);
        jpEmptyCenterRight.setLayout(jpEmptyCenterRightLayout);
        jpEmptyCenterRightLayout.setHorizontalGroup(
            jpEmptyCenterRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jpEmptyCenterRightLayout.setVerticalGroup(
            jpEmptyCenterRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 95, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmptyCenterRight);

        jpExt.add(jpCenter);

        // Quote area with a title, a bordered price label and the VAT note. ricalcolaTotale hides
        // pnlPreventivoBody whenever there is no positive price.
        jpPreventivo.setBackground(new java.awt.Color(255, 255, 255));
        jpPreventivo.setMaximumSize(new java.awt.Dimension(95, 95));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(5, 5));
        jpPreventivo.setPreferredSize(new java.awt.Dimension(95, 95));
        jpPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel1.setMaximumSize(new java.awt.Dimension(75, 75));
        jPanel1.setMinimumSize(new java.awt.Dimension(75, 75));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(75, 75));

        pnlPreventivoBody.setOpaque(false);
        pnlPreventivoBody.setPreferredSize(new java.awt.Dimension(240, 70));

        lbtitoloPreventivo.setFont(new java.awt.Font("Tahoma 14", java.awt.Font.BOLD, 12));
        lbtitoloPreventivo.setForeground(new java.awt.Color(255, 0, 64));
        lbtitoloPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbtitoloPreventivo.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lbtitoloPreventivo.text")); // NOI18N

        lbIva.setFont(new java.awt.Font("Tahoma 12", java.awt.Font.PLAIN, 12));
        lbIva.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lbIva.text")); // NOI18N

        lbPreventivo.setBackground(new java.awt.Color(220, 230, 250));
        lbPreventivo.setFont(new java.awt.Font("Tahoma 14", java.awt.Font.BOLD, 12));
        lbPreventivo.setForeground(new java.awt.Color(0, 0, 100));
        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPreventivo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 153), 2));
        lbPreventivo.setOpaque(true);

        org.jdesktop.layout.GroupLayout pnlPreventivoBodyLayout = new org.jdesktop.layout.GroupLayout(pnlPreventivoBody);
        pnlPreventivoBody.setLayout(pnlPreventivoBodyLayout);
        pnlPreventivoBodyLayout.setHorizontalGroup(
            pnlPreventivoBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlPreventivoBodyLayout.createSequentialGroup()
                .addContainerGap(20, Short.MAX_VALUE)
                .add(pnlPreventivoBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlPreventivoBodyLayout.createSequentialGroup()
                        .add(44, 44, 44)
                        .add(lbtitoloPreventivo))
                    .add(pnlPreventivoBodyLayout.createSequentialGroup()
                        .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(lbIva)))
                .addContainerGap())
        );
        pnlPreventivoBodyLayout.setVerticalGroup(
            pnlPreventivoBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlPreventivoBodyLayout.createSequentialGroup()
                .add(lbtitoloPreventivo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlPreventivoBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pnlPreventivoBodyLayout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(lbIva)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.add(pnlPreventivoBody);

        jpPreventivo.add(jPanel1);

        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        lbMessPromozione.setBackground(new java.awt.Color(204, 204, 255));
        lbMessPromozione.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        lbMessPromozione.setText(bundle.getString("JdOpzioniAutocomposizioneOffsetPro.lbMessPromozione.text")); // NOI18N
        lbMessPromozione.setOpaque(true);
        jpMessagePromozione.add(lbMessPromozione);

        jpPreventivo.add(jpMessagePromozione);

        jpExt.add(jpPreventivo);

        pnlVuoto1.setBackground(new java.awt.Color(255, 255, 255));
        pnlVuoto1.setMaximumSize(new java.awt.Dimension(10, 10));
        pnlVuoto1.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlVuoto1.setPreferredSize(new java.awt.Dimension(5, 5));

        org.jdesktop.layout.GroupLayout pnlVuoto1Layout = new org.jdesktop.layout.GroupLayout(pnlVuoto1);
        pnlVuoto1.setLayout(pnlVuoto1Layout);
        pnlVuoto1Layout.setHorizontalGroup(
            pnlVuoto1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 837, Short.MAX_VALUE)
        );
        pnlVuoto1Layout.setVerticalGroup(
            pnlVuoto1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 6, Short.MAX_VALUE)
        );

        jpExt.add(pnlVuoto1);

        // Button row, left to right: spacer, help, spacer, cancel, spacer, OK, spacers.
        pnlButtons.setBackground(new java.awt.Color(255, 255, 255));
        pnlButtons.setMaximumSize(new java.awt.Dimension(60, 60));
        pnlButtons.setMinimumSize(new java.awt.Dimension(60, 60));
        pnlButtons.setPreferredSize(new java.awt.Dimension(60, 60));
        pnlButtons.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 208, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel3);

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        pnlButtons.add(btnHelp);

        jPanel5.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel5.setMinimumSize(new java.awt.Dimension(40, 40));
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

        btnAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        btnAnnulla.setContentAreaFilled(false);
        btnAnnulla.setMaximumSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setMinimumSize(new java.awt.Dimension(130, 130));
        btnAnnulla.setPreferredSize(new java.awt.Dimension(130, 130));
        btnAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnullaActionPerformed(evt);
            }
        });
        pnlButtons.add(btnAnnulla);

        jPanel4.setMaximumSize(new java.awt.Dimension(20, 20));
        jPanel4.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(20, 20));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel4);

        btnOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        btnOk.setContentAreaFilled(false);
        btnOk.setMaximumSize(new java.awt.Dimension(130, 130));
        btnOk.setMinimumSize(new java.awt.Dimension(130, 130));
        btnOk.setPreferredSize(new java.awt.Dimension(130, 130));
        btnOk.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        pnlButtons.add(btnOk);

        jPanel6.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel6.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel6.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel6);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 100));

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 208, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        pnlButtons.add(jPanel2);

        jpExt.add(pnlButtons);

        pnlVuoto.setBackground(new java.awt.Color(255, 255, 255));
        pnlVuoto.setMaximumSize(new java.awt.Dimension(100, 100));
        pnlVuoto.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlVuoto.setPreferredSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout pnlVuotoLayout = new org.jdesktop.layout.GroupLayout(pnlVuoto);
        pnlVuoto.setLayout(pnlVuotoLayout);
        pnlVuotoLayout.setHorizontalGroup(
            pnlVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 837, Short.MAX_VALUE)
        );
        pnlVuotoLayout.setVerticalGroup(
            pnlVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpExt.add(pnlVuoto);

        getContentPane().add(jpExt);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ticking the standard composition clears the adapted one. Unticking leaves both off, which is
     * allowed. Either way the sheet and format controls are re-evaluated.
     */
    private void chkAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkAutocomposizioneActionPerformed
        if (chkAutocomposizione.isSelected()) {
            chkAutocomposizioneAdattata.setSelected(false);
        }
        nascodiOggettiSeNecessario();
    }//GEN-LAST:event_chkAutocomposizioneActionPerformed

    /**
     * Mirror of the standard composition handler: ticking the adapted composition clears the
     * standard one.
     */
    private void chkAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkAutocomposizioneAdattataActionPerformed
        if (chkAutocomposizioneAdattata.isSelected()) {
            chkAutocomposizione.setSelected(false);
        }
        nascodiOggettiSeNecessario();
    }//GEN-LAST:event_chkAutocomposizioneAdattataActionPerformed

   /**
    * Returns the sample discount percentage from FileProdotti only while the sample row is shown
    * and ticked, and null otherwise. ricalcolaTotale passes it to the price lookup, and OK copies
    * it into the print options.
    */
   private Integer getPercentualePerScontoCampionarioConFogliInterni() {
        Integer percentualePerScontoCampionarioConFogliInterni = null;
        if (jpCampionarioConFogliInterni.isVisible() && jCheckBoxCampionarioConFogliInterni.isSelected()) {
            percentualePerScontoCampionarioConFogliInterni = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(orderInfoGui);
        }
        return percentualePerScontoCampionarioConFogliInterni;
    }

    /**
     * While the adapted composition is ticked and allowed for this product, hides the sheet count
     * and format controls and shows the info message. For products where it is not allowed, the
     * checkbox leaves these controls visible.
     */
    private void nascodiOggettiSeNecessario() {
        boolean nascondiOggetti = chkAutocomposizioneAdattata.isSelected();
        if (!isAutocomposizioneAdattataAbilitata()) {
            nascondiOggetti = false;
        }
        lblNumFogli.setVisible(!nascondiOggetti);
        lblFormato.setVisible(!nascondiOggetti);
        cmbFormati.setVisible(!nascondiOggetti);

        gestisciVisualizzazioneFormati();

        spnNumFogli.setVisible(!nascondiOggetti);
        lblMessageInfosAuto.setVisible(nascondiOggetti);
    }

    /**
     * Applies the same hide rule to whichever format controls are in use: the radios when there
     * are up to three formats, otherwise the combo. Radios beyond the list length stay hidden
     * whatever the checkbox state; for example, with two formats radioFormato3 never shows.
     */
    private void gestisciVisualizzazioneFormati() {
        boolean nascondiOggetti = chkAutocomposizioneAdattata.isSelected();
        if (!isAutocomposizioneAdattataAbilitata()) {
            nascondiOggetti = false;
        }

        if (listaFormatiDaUsare.length <= 3) {
            lblFormato2.setVisible(!nascondiOggetti);

            if (listaFormatiDaUsare.length > 0) {
                radioFormato1.setVisible(!nascondiOggetti);
            }

            if (listaFormatiDaUsare.length > 1) {
                radioFormato2.setVisible(!nascondiOggetti);
            } else {
                radioFormato2.setVisible(false);
            }
            if (listaFormatiDaUsare.length > 2) {
                radioFormato3.setVisible(!nascondiOggetti);
            } else {
                radioFormato3.setVisible(false);
            }
        } else {
            cmbFormati.setVisible(!nascondiOggetti);
        }
    }

    /**
     * Finds the selected kit button and parses its name back to the kit id. It returns null when
     * no kit is selected, which OK rejects and ricalcolaTotale treats as no price.
     */
    private Integer getIdKitScelto() {
        Enumeration<AbstractButton> jrsKits = radioGrpKits.getElements();
        AbstractButton jrScelto = null;
        while (jrsKits.hasMoreElements()) {
            AbstractButton b = jrsKits.nextElement();
            if (b.isSelected()) {
                jrScelto = b;
                break;
            }
        }
        Integer idKitScelto = null;
        if (jrScelto != null) {
            idKitScelto = Integer.valueOf(jrScelto.getName());
        }
        return idKitScelto;
    }

    /**
     * Each failed check shows a message and returns, leaving the dialog open and the result
     * untouched. The checks run in order: kit, box colour, book format, paper type.
     */
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        Integer idKitScelto = null;
        if (prodottoForMenu.isWithSceltaKit()) {
            idKitScelto = getIdKitScelto();
            if (idKitScelto == null) {
                JOptionPane.showMessageDialog(this, "Devi scegliere un KIT!");
                return;
            }
        }
        if (chkBoxCartonatiMiniStandard.isSelected() && !radioBoxCartonatiMiniStandardBianco.isSelected() && !radioBoxCartonatiMiniStandardNero.isSelected()) {
            JOptionPane.showMessageDialog(this, "Devi scegliere un colore per il box!");
            return;
        }
        // The format radios are required only while radioFormato1 is shown. The adapted
        // composition hides them, and that branch below never reads a format.
        if (pnlFormatiRemember.isVisible() && radioFormato1.isVisible() && !radioFormato1.isSelected() && !radioFormato2.isSelected() && !radioFormato3.isSelected()) {
            JOptionPane.showMessageDialog(this, "Devi scegliere un formato per il libro!");
            return;
        }
        if (pnlTipoCarta.isVisible() && !radioTipoCartaUV.isSelected() && !radioTipoCartaLustre.isSelected()) {
            JOptionPane.showMessageDialog(this, "Devi scegliere un tipo di carta!");
            return;
        }
        // A fresh result object is built on each OK that passes the checks.
        setOpzioniAutocomposizioneOffsetPro(new OpzioniAutocomposizioneOffsetPro());
        opzioniAutocomposizioneOffsetPro.setWithCopertinaPuzzle(withCopertinaPuzzle);
        // Converts the spinner's item count back to order units; for example, 18 items at 6 per
        // unit store a quantity of 3. The spinner's step keeps this division exact.
        Integer qta = 1;
        qta = (Integer) (spnQta.getValue());
        qta /= numProdottiPerQuantita;
        opzioniAutocomposizioneOffsetPro.setQta(qta);
        // Remember books and products without incremental billing always get print options marked
        // for billing from the product file. The minibook-style flag follows isLibroRemember.
        if (prodottoForMenu.isLibroRemember() || prodottoForMenu.isBollettazioneIncrementale() == false) {
            if (getOpzioniStampaOffsetMinimal() == null) {
                opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
            }
            opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
            opzioniAutocomposizioneOffsetPro.setAutocomposizioneStileMinilibri(prodottoForMenu.isLibroRemember());
        }
        // There are three composition cases. Adapted and allowed sends finished files, with no
        // format or sheet count. Adapted but not allowed keeps the format and sheets and asks for
        // one adapted image per sheet. Not adapted stores the format, the sheets and the standard
        // checkbox state.
        if (chkAutocomposizioneAdattata.isSelected()) {
            opzioniAutocomposizioneOffsetPro.setAutocomposizione(true);
            if (isAutocomposizioneAdattataAbilitata()) {
                opzioniAutocomposizioneOffsetPro.setAutocomposizioneConFileFiniti(true);
            } else {
                Dimension sizeFormato = getSizeFormatoChiusoSelezionatoMM();
                opzioniAutocomposizioneOffsetPro.formatoChiusoMM = sizeFormato;
                opzioniAutocomposizioneOffsetPro.setNumFogli((Integer) (spnNumFogli.getValue()));
                opzioniAutocomposizioneOffsetPro.setAutocomposizione(true);
                opzioniAutocomposizioneOffsetPro.setAutocomposizioneUnaImgPerFoglioAdattata(true);
            }
        } else {
            Dimension sizeFormato = getSizeFormatoChiusoSelezionatoMM();
            opzioniAutocomposizioneOffsetPro.formatoChiusoMM = sizeFormato;
            opzioniAutocomposizioneOffsetPro.setNumFogli((Integer) (spnNumFogli.getValue()));
            opzioniAutocomposizioneOffsetPro.setAutocomposizione(chkAutocomposizione.isSelected());
            // Remember books with standard composition and a closed format that is not horizontal
            // also get the one-adapted-image-per-sheet mode.
            if (chkAutocomposizione.isSelected() && prodottoForMenu.isLibroRemember() && !Sizes.isOrizontal(opzioniAutocomposizioneOffsetPro.formatoChiusoMM)) {
                opzioniAutocomposizioneOffsetPro.setAutocomposizioneUnaImgPerFoglioAdattata(true);
            }
        }
        // Standard box: the print options carry a box, the standard box id from the product file
        // and the colour. White is preselected and black hidden in the constructor.
        if (chkBoxCartonatiMiniStandard.isSelected()) {
            if (getOpzioniStampaOffsetMinimal() == null) {
                opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
                opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
            }
            getOpzioniStampaOffsetMinimal().setWithConfezione(true);
            getOpzioniStampaOffsetMinimal().setIdBox(OpzioniStampaOffsetMinimal.ID_BOX_STANDARD_IN_FILE_PRODOTTI);

            if (radioBoxCartonatiMiniStandardBianco.isSelected()) {
                getOpzioniStampaOffsetMinimal().setColoreBox("bianco");
            } else if (radioBoxCartonatiMiniStandardNero.isSelected()) {
                getOpzioniStampaOffsetMinimal().setColoreBox("nero");
            }
        }

        // Paper type: UV sets a flag, lustre sets a paper type code, and nothing is stored when
        // the panel is hidden.
        if (pnlTipoCarta.isVisible()) {
            if (radioTipoCartaUV.isSelected()) {
                if (getOpzioniStampaOffsetMinimal() == null) {
                    opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
                    opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
                }
                getOpzioniStampaOffsetMinimal().setUV(true);
            } else if (radioTipoCartaLustre.isSelected()) {
                if (getOpzioniStampaOffsetMinimal() == null) {
                    opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
                }
                getOpzioniStampaOffsetMinimal().setTipoCarta("lustre_p");
            }
        }

        // Personalised or valigetta box. Framed-box products store a frame size from the valigetta
        // or personalised constant, turned to match the closed format's orientation, and their box
        // id. Other products store a panel size and the personalised box id.
        if (chkBoxCartonatiMiniPersonalizzato.isVisible() && (chkBoxCartonatiMiniPersonalizzato.isSelected() || chkBoxCartonatiMiniValigentta.isSelected())) {
            if (getOpzioniStampaOffsetMinimal() == null) {
                opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
                opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
            }
            getOpzioniStampaOffsetMinimal().setWithConfezione(true);
            if (prodottoForMenu.isConBoxConRiquardo()) {
                opzioniStampaOffsetMinimal.setSizeTavolozzaBox(null);
                Dimension sizeTavolozzaRiquardoBox;
                if (chkBoxCartonatiMiniValigentta.isSelected()) {
                    sizeTavolozzaRiquardoBox = new Dimension(OpzioniStampaOffsetMinimal.SIZE_RIQUADRO_SHOPPER_TRASPARENTE_MM);
                } else {
                    sizeTavolozzaRiquardoBox = new Dimension(OpzioniStampaOffsetMinimal.SIZE_RIQUADRO_CONFEZIONE_PERSONALIZZATA_MM);
                }

                // A horizontal closed format gives a horizontal frame; any other case, including
                // no stored format, gives a vertical one.
                if (opzioniAutocomposizioneOffsetPro.formatoChiusoMM != null && Sizes.isOrizontal(opzioniAutocomposizioneOffsetPro.formatoChiusoMM)) {
                    Sizes.makeHorizontal(sizeTavolozzaRiquardoBox);
                } else {
                    Sizes.makeVertical(sizeTavolozzaRiquardoBox);
                }
                opzioniStampaOffsetMinimal.setSizeTavolozzaRiquadroBox(sizeTavolozzaRiquardoBox);
                if (chkBoxCartonatiMiniValigentta.isSelected()) {
                    getOpzioniStampaOffsetMinimal().setIdBox(OpzioniStampaOffsetMinimal.ID_BOX_SHOPPER_TRASPARENTE_IN_FILE_PRODOTTI);
                } else {
                    getOpzioniStampaOffsetMinimal().setIdBox(OpzioniStampaOffsetMinimal.ID_BOX_CON_RIQUADRO_PERSONALIZZATO_IN_FILE_PRODOTTI);
                }

            } else {
                // The panel is turned the other way from the closed format: a closed format that
                // is not horizontal gives a horizontal panel, and a horizontal one gives a
                // vertical panel.
                Dimension sizeTavolozzaBox = new Dimension(OpzioniStampaOffsetMinimal.SIZE_CONFEZIONE_PERSONALIZZATA_MM);
                if (!Sizes.isOrizontal(opzioniAutocomposizioneOffsetPro.formatoChiusoMM)) {
                    Sizes.makeHorizontal(sizeTavolozzaBox);
                } else {
                    Sizes.makeVertical(sizeTavolozzaBox);
                }
                opzioniStampaOffsetMinimal.setSizeTavolozzaBox(sizeTavolozzaBox);
                getOpzioniStampaOffsetMinimal().setIdBox(OpzioniStampaOffsetMinimal.ID_BOX_PERSONALIZZATO_IN_FILE_PRODOTTI);
            }
        }
        // The kit id is stored only when the kit panel is shown; the first check in this method
        // has already made sure a kit is chosen.
        if (jpSceltaKit.isVisible()) {
            if (idKitScelto != null) {
                opzioniAutocomposizioneOffsetPro.setIdKit(idKitScelto);
            }
        }
        // The sample discount is stored only when the option row is shown and ticked.
        Integer percentualePerScontoCampionarioConFogliInterni = getPercentualePerScontoCampionarioConFogliInterni();
        if (percentualePerScontoCampionarioConFogliInterni != null) {
            if (getOpzioniStampaOffsetMinimal() == null) {
                opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal();
                opzioniStampaOffsetMinimal.setBollettazioneDaFileProdotti(true);
            }
            opzioniStampaOffsetMinimal.setPercentualePerScontoCampionarioConFogliInterni(percentualePerScontoCampionarioConFogliInterni);
        }
        // Recomputes the quote so the stored price matches the final choices. The value is in the
        // base currency, before the display conversion in ricalcolaTotale, and a zero price is not
        // stored.
        Double prezzo = ricalcolaTotale();
        if ((prezzo != null) && (prezzo > 0)) {
            if (opzioniAutocomposizioneOffsetPro != null) {
                opzioniAutocomposizioneOffsetPro.setPrezzoPreventivo(prezzo);
            }
        }
        // Hiding releases the caller blocked on this modal dialog, which then reads the two
        // getters.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnOkActionPerformed
    /**
     * True for every product without a puzzle cover.
     */
    private boolean isBrossuratiPro() {
        boolean result = false;
        if (!withCopertinaPuzzle) {
            result = true;
        }
        return result;
    }

    /**
     * True for products that are not remember books and use incremental billing.
     */
    private boolean isCartonatoPro() {
        boolean result = false;
        if (!prodottoForMenu.isLibroRemember() && prodottoForMenu.isBollettazioneIncrementale()) {
            result = true;
        }
        return result;
    }

    /**
     * Adapted composition is allowed for either group. Puzzle-cover remember books fail both
     * tests, and the constructor hides their adapted checkbox.
     */
    private boolean isAutocomposizioneAdattataAbilitata() {
        boolean result = false;
        if (isCartonatoPro() || isBrossuratiPro()) {
            result = true;
        }
        return result;
    }

    /**
     * Returns a copy of the selected format's size, so callers may turn it without altering the
     * list entry. With the radio panel shown and no radio selected, it returns null. The combo
     * branch casts the selected item, which is safe because the constructor refills the combo with
     * StringDimension entries.
     */
    public Dimension getSizeFormatoChiusoSelezionatoMM() {
        Dimension sizeFormato = null;
        if (pnlFormatiRemember.isVisible()) {
            if (listaFormatiDaUsare != null) {
                if (radioFormato1.isSelected()) {
                    sizeFormato = new Dimension(listaFormatiDaUsare[0].size);
                } else if (radioFormato2.isSelected()) {
                    sizeFormato = new Dimension(listaFormatiDaUsare[1].size);
                } else if (radioFormato3.isSelected()) {
                    sizeFormato = new Dimension(listaFormatiDaUsare[2].size);
                }
            }
        } else {
            sizeFormato = new Dimension(((StringDimension) (cmbFormati.getSelectedItem())).size);
        }
        return sizeFormato;
    }

    /**
     * Cancel clears the result and closes; the print options field is left as it is.
     */
    private void btnAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnnullaActionPerformed
        setOpzioniAutocomposizioneOffsetPro(null);
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnAnnullaActionPerformed

    /**
     * Each spinner change reprices the order and refreshes the quote label.
     */
    private void spnNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnNumFogliStateChanged
        ricalcolaTotale();
    }//GEN-LAST:event_spnNumFogliStateChanged

    private void spnQtaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnQtaStateChanged
        ricalcolaTotale();
    }//GEN-LAST:event_spnQtaStateChanged

    /**
     * Ticking the standard box clears the personalised one and enables the colour radios;
     * unticking disables them again. The colour keeps its selection while disabled, and OK reads
     * it only when the standard box is ticked.
     */
    private void chkBoxCartonatiMiniStandardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkBoxCartonatiMiniStandardActionPerformed
        if (chkBoxCartonatiMiniStandard.isSelected()) {
            chkBoxCartonatiMiniPersonalizzato.setSelected(false);
            radioBoxCartonatiMiniStandardBianco.setEnabled(true);
            radioBoxCartonatiMiniStandardNero.setEnabled(true);
        } else {
            radioBoxCartonatiMiniStandardBianco.setEnabled(false);
            radioBoxCartonatiMiniStandardNero.setEnabled(false);
        }
        ricalcolaTotale();
    }//GEN-LAST:event_chkBoxCartonatiMiniStandardActionPerformed

    /**
     * Ticking the personalised box clears the other two and calls the standard handler, so the
     * colour radios are disabled again; unticking only reprices.
     */
    private void chkBoxCartonatiMiniPersonalizzatoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkBoxCartonatiMiniPersonalizzatoActionPerformed
        if (chkBoxCartonatiMiniPersonalizzato.isSelected()) {
            chkBoxCartonatiMiniValigentta.setSelected(false);
            chkBoxCartonatiMiniStandard.setSelected(false);
            chkBoxCartonatiMiniStandardActionPerformed(evt);
        }
        ricalcolaTotale();
    }//GEN-LAST:event_chkBoxCartonatiMiniPersonalizzatoActionPerformed

    /**
     * Opens the help window on the product's help page; this is only reachable when the
     * constructor kept the button visible.
     */
    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
    }//GEN-LAST:event_btnHelpActionPerformed

    private void radioTipoCartaUVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioTipoCartaUVActionPerformed
        ricalcolaTotale();
    }//GEN-LAST:event_radioTipoCartaUVActionPerformed

    private void radioTipoCartaLustreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioTipoCartaLustreActionPerformed
        ricalcolaTotale();
    }//GEN-LAST:event_radioTipoCartaLustreActionPerformed

    /**
     * Same pattern as the personalised box handler, with the valigetta box as the one being
     * ticked.
     */
    private void chkBoxCartonatiMiniValigenttaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkBoxCartonatiMiniValigenttaActionPerformed
        if (chkBoxCartonatiMiniValigentta.isSelected()) {
            chkBoxCartonatiMiniPersonalizzato.setSelected(false);
            chkBoxCartonatiMiniStandard.setSelected(false);
            chkBoxCartonatiMiniStandardActionPerformed(evt);
        }
        ricalcolaTotale();
    }//GEN-LAST:event_chkBoxCartonatiMiniValigenttaActionPerformed

    /**
     * For kit products, picking a format rewrites the kit labels with that format's three sizes.
     * Prices do not change, so there is no repricing here.
     */
    private void radioFormato1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioFormato1ActionPerformed
        if (radioFormato1.isSelected() && prodottoForMenu.isWithSceltaKit()) {
            applicaNomiPerKitOffset(listaFormatiKitPerFormato1);
        }
    }//GEN-LAST:event_radioFormato1ActionPerformed

    private void radioFormato2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioFormato2ActionPerformed
        if (radioFormato2.isSelected() && prodottoForMenu.isWithSceltaKit()) {
            applicaNomiPerKitOffset(listaFormatiKitPerFormato2);
        }
    }//GEN-LAST:event_radioFormato2ActionPerformed

    private void radioFormato3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioFormato3ActionPerformed
        if (radioFormato3.isSelected() && prodottoForMenu.isWithSceltaKit()) {
            applicaNomiPerKitOffset(listaFormatiKitPerFormato3);
        }
    }//GEN-LAST:event_radioFormato3ActionPerformed

    /**
     * Set after the description popup has been shown once, either from the Info button or
     * automatically; it stops the automatic popup on later ticks.
     */
    private boolean infoCampionarioShowed = false;

    /**
     * Reprices first, then shows the description the first time the option is ticked. The null
     * event tells jbInfoCampionarioActionPerformed to anchor the popup to the checkbox.
     */
    private void jCheckBoxCampionarioConFogliInterniActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxCampionarioConFogliInterniActionPerformed
        ricalcolaTotale();
        if (!infoCampionarioShowed && jCheckBoxCampionarioConFogliInterni.isSelected()) {
            jbInfoCampionarioActionPerformed(null);
        }
    }//GEN-LAST:event_jCheckBoxCampionarioConFogliInterniActionPerformed

    /**
     * Shows the localized description in a fixed-size JdMostraTesto popup. It is anchored to the
     * Info button for clicks and to the checkbox when called with a null event.
     */
    private void jbInfoCampionarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbInfoCampionarioActionPerformed
        String mess = JdOpzioniAutocomposizioneOffsetProResources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
        Dimension size = new Dimension(200, 108);
        Component parentComponent = jbInfoCampionario;
        if (evt == null) {
            parentComponent = jCheckBoxCampionarioConFogliInterni;
        }
        JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), parentComponent, mess, size);
        jdMostraTesto.setVisible(true);
        infoCampionarioShowed = true;
    }//GEN-LAST:event_jbInfoCampionarioActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnnulla;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnOk;
    private javax.swing.JCheckBox chkAutocomposizione;
    private javax.swing.JCheckBox chkAutocomposizioneAdattata;
    private javax.swing.JCheckBox chkBoxCartonatiMiniPersonalizzato;
    private javax.swing.JCheckBox chkBoxCartonatiMiniStandard;
    private javax.swing.JCheckBox chkBoxCartonatiMiniValigentta;
    private javax.swing.JComboBox cmbFormati;
    private javax.swing.JCheckBox jCheckBoxCampionarioConFogliInterni;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JRadioButton jRadioButton5;
    private javax.swing.JRadioButton jRadioButton6;
    private javax.swing.JButton jbInfoCampionario;
    private javax.swing.JPanel jpBoxCartonatiMini;
    private javax.swing.JPanel jpCampionarioConFogliInterni;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpCenterInternal;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpEmptyCenterLeft;
    private javax.swing.JPanel jpEmptyCenterRight;
    private javax.swing.JPanel jpEmptySupLeft;
    private javax.swing.JPanel jpEmptySupRight;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpKits;
    private javax.swing.JPanel jpMessagePromozione;
    private javax.swing.JPanel jpPreventivo;
    private javax.swing.JPanel jpSceltaKit;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpSupLeft;
    private javax.swing.JPanel jpSupRight;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty2;
    private javax.swing.JLabel lbIva;
    private javax.swing.JLabel lbMessPromozione;
    private javax.swing.JLabel lbPreventivo;
    private javax.swing.JLabel lbSceltaKits;
    private javax.swing.JLabel lbTipocarta;
    private javax.swing.JLabel lblFormato;
    private javax.swing.JLabel lblFormato2;
    private javax.swing.JLabel lblMessageInfosAuto;
    private javax.swing.JLabel lblNumFogli;
    private javax.swing.JLabel lblQta;
    private javax.swing.JLabel lbtitoloPreventivo;
    private javax.swing.JPanel pnlAutocomposizione;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlFormatiRemember;
    private javax.swing.JPanel pnlFormato;
    private javax.swing.JPanel pnlMessaggioPerFilePronti;
    private javax.swing.JPanel pnlNumFogli;
    private javax.swing.JPanel pnlPreventivoBody;
    private javax.swing.JPanel pnlTipoCarta;
    private javax.swing.JPanel pnlVuoto;
    private javax.swing.JPanel pnlVuoto1;
    private javax.swing.JPanel pnlVuoto2;
    private javax.swing.JRadioButton radioBoxCartonatiMiniStandardBianco;
    private javax.swing.JRadioButton radioBoxCartonatiMiniStandardNero;
    private javax.swing.JRadioButton radioFormato1;
    private javax.swing.JRadioButton radioFormato2;
    private javax.swing.JRadioButton radioFormato3;
    private javax.swing.ButtonGroup radioGrpColoreBoxStandard;
    private javax.swing.ButtonGroup radioGrpFormatoRemember;
    private javax.swing.ButtonGroup radioGrpKits;
    private javax.swing.ButtonGroup radioGrpTipoCarta;
    private javax.swing.JRadioButton radioTipoCartaLustre;
    private javax.swing.JRadioButton radioTipoCartaUV;
    private javax.swing.JSpinner spnNumFogli;
    private javax.swing.JSpinner spnQta;
    // End of variables declaration//GEN-END:variables

    private void applicaNomiPerKitOffset(String[] listaFormatiKitPerFormatoScelto) {
        // Reads the large, medium and small labels at indexes 0 to 2, then rebuilds each kit
        // button's text from the kit's stored name rather than its current text, so switching
        // formats repeatedly still finds the placeholders. Example: a kit named "Kit [G] + [P]"
        // with the second format's labels reads "Kit 22x27 + 11x13".
        String formatoGrande = listaFormatiKitPerFormatoScelto[0];
        String formatoMedio = listaFormatiKitPerFormatoScelto[1];
        String formatoPiccolo = listaFormatiKitPerFormatoScelto[2];
        Enumeration<AbstractButton> jrsKits = radioGrpKits.getElements();
        while (jrsKits.hasMoreElements()) {
            AbstractButton b = jrsKits.nextElement();
            Integer idKitCorrente = Integer.valueOf(b.getName());
            KitOffset kit = orderInfoGui.getFileProdotti().getKitOffsetPerId(idKitCorrente);
            String currentName = kit.getNome();
            String newName = currentName;
            newName = newName.replace("[G]", formatoGrande);
            newName = newName.replace("[M]", formatoMedio);
            newName = newName.replace("[P]", formatoPiccolo);
            b.setText(newName);
        }
    }

    /**
     * Prices the current choices and updates the quote. It returns the price in the base currency,
     * or 0 when nothing can be priced. It is called by the constructor, by OK and by the spinner,
     * kit, paper, box and sample handlers.
     */
    private Double ricalcolaTotale() {
        boolean calcolaTotate = true;
        // The spinner value is converted to order units, as in OK.
        Integer qta = (Integer) (spnQta.getValue());

        qta /= numProdottiPerQuantita;
        Integer numFogli = (Integer) (spnNumFogli.getValue());
        Double prezzo = 0d;
        int boxInfosId = -1;
        // Box code for the price lookup: standard 1, personalised 2, or 3 for framed-box products,
        // valigetta 4, and -1 for none. The standard box is checked first, so it wins if several
        // are ticked.
        if (chkBoxCartonatiMiniStandard.isSelected()) {
            boxInfosId = 1;
        } else if (chkBoxCartonatiMiniPersonalizzato.isVisible() && chkBoxCartonatiMiniPersonalizzato.isSelected()) {
            if (prodottoForMenu.isConBoxConRiquardo()) {
                boxInfosId = 3;
            } else {
                boxInfosId = 2;
            }
        } else if (chkBoxCartonatiMiniValigentta.isVisible() && chkBoxCartonatiMiniValigentta.isSelected()) {
            boxInfosId = 4;
        }

        // The box count can differ from the order units; see getQtaPerBox.
        int qtaBox = getQtaPerBox(qta);

        boolean conUV = false;
        // A shown paper panel with no paper picked blocks pricing, leaving the price at 0 and the
        // quote hidden. Picking lustre only unblocks pricing, and conUV stays false.
        if (pnlTipoCarta.isVisible()) {
            if (radioTipoCartaUV.isSelected()) {
                conUV = true;
            } else if (!radioTipoCartaUV.isSelected() && !radioTipoCartaLustre.isSelected()) {
                calcolaTotate = false;
            }
        }

        boolean tassativoPRO = false;

        Integer percentualePerScontoCampionarioConFogliInterni = getPercentualePerScontoCampionarioConFogliInterni();
        
        if (calcolaTotate) {
            try {
                // Kit products take the kit's price and ignore sheets, quantity and boxes; with no
                // kit selected the price stays 0.
                if (prodottoForMenu.isWithSceltaKit()) {
                    Integer idKitScelto = getIdKitScelto();
                    if (idKitScelto != null) {
                        KitOffset kit = orderInfoGui.getFileProdotti().getKitOffsetPerId(idKitScelto);
                        prezzo = kit.getPrezzo();
                    }
                } else {
                    // Other products go through the offset price lookup with the sheet count,
                    // order units, price bands, UV flag, box code and count, box price and sample
                    // discount. The remaining arguments are product flags or fixed false and null
                    // values.
                    IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama = null;
                    Integer qtaInOrdinePerDeterminareFascia = null;
                    prezzo = FileProdotti.getPrezzoBollettazioneOffsetPro(orderInfoGui.getFileProdotti(), idProdotto, numFogli, qta, listinoConFasce, false, conUV, false, boxInfosId, qtaBox, prodottoForMenu.getPrezzoBoxConfezione(), prodottoForMenu.isBollettazioneSenzaQuantita(), prodottoForMenu.isBollettazioneIncrementale(), tassativoPRO, qtaInOrdinePerDeterminareFascia, incrementoForMiniBooksPanorama, null, percentualePerScontoCampionarioConFogliInterni);
                }
            } catch (C_VoceListinoNonTrovata ex) {
                // A missing price list entry is printed and treated as no price, so the quote area
                // is hidden.
                prezzo = 0d;
                ex.printStackTrace();
            }
        }
        
        // The quote is shown only for a positive price, converted with the order's rate when that
        // rate differs from 1. Example: 40.0 at rate 1.1 shows 44.0 after the currency symbol,
        // while 40.0 is returned.
        if (prezzo <= 0d) {
            pnlPreventivoBody.setVisible(false);
        } else {
            pnlPreventivoBody.setVisible(true);
            Double prezzoDaVisualizzare = prezzo;
            if (orderInfoGui.getTassoConversione() != 1) {
                prezzoDaVisualizzare = prezzoDaVisualizzare * orderInfoGui.getTassoConversione();
            }
            String strPrezzoDaVisualizzare = MathFormatter.formatValuta(prezzoDaVisualizzare);
            lbPreventivo.setText(orderInfoGui.getSimboloValuta() + " " + strPrezzoDaVisualizzare);
        }
        return prezzo;
    }

    /**
     * Takes order units, not spinner items: 3 units of a 6-item format count 6 boxes, and any
     * other items-per-unit value keeps boxes equal to units.
     */
    private int getQtaPerBox(int qtaProdotti) {
        int qtaBox = qtaProdotti;
        // with six products per quantity unit, two boxes are counted per unit
        if (numProdottiPerQuantita == 6) {
            qtaBox = qtaProdotti * 2;
        }
        return qtaBox;
    }

    /**
     * Null until OK passes its checks, and null again after cancel.
     */
    public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro() {
        return opzioniAutocomposizioneOffsetPro;
    }

    /**
     * OK uses this to start a fresh result, and cancel uses it to clear the result.
     */
    public void setOpzioniAutocomposizioneOffsetPro(OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro) {
        this.opzioniAutocomposizioneOffsetPro = opzioniAutocomposizioneOffsetPro;
    }

    /**
     * Null when none of the chosen options needed extra print settings.
     */
    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal() {
        return opzioniStampaOffsetMinimal;
    }
}
