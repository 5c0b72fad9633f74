/*
 * A modal dialog that lets the user pick one of up to two book formats for an order type, shows a
 * price quote for the chosen format, and on OK keeps the options object that produced that quote.
 * The constructor builds the widgets, loads the format list into the two radio buttons, hides the
 * buttons that have no format, and sets the visibility of the help button, the promotion note and
 * the VAT label. Every radio selection and the OK button go through calcolaTotalePerPreventivo,
 * which builds a fresh options object with fixed choices, prices it and writes the quote label.
 * Because the dialog is modal, a caller's setVisible(true) blocks until OK or Annulla hides it,
 * and getOpzioniGenius can then be read: it returns the options after OK and null after Annulla.
 */
package valsavo.geniusweb;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.help.HelpWindow;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JdOpzioniGeniusDemo extends JDialog {

    /**
     * The dialog's result. It stays null until OK produces options, and Annulla sets it back to
     * null, so a null here tells the caller that nothing was confirmed.
     */
    private OpzioniGenius opzioniGenius;

    private String orderType;
    private OrderInfoGui orderInfoGui;
    private Integer idProdotto;

    ProdottoForMenu prodottoForMenu;
    
    /**
     * When true, calcolaTotalePerPreventivo returns null at once without touching the quote label,
     * and the OK handler then keeps the dialog open.
     */
    private boolean eventiDisabled = false;

    /**
     * These map the two radio buttons to the first and second entries of the format list, and each
     * stays null when the list has fewer entries. calcolaTotalePerPreventivo reads them to learn
     * which format the selected button stands for.
     */
    FormatoBookGenius formatoBookGenius1 = null;
    FormatoBookGenius formatoBookGenius2 = null;

    /**
     * The dialog is modal over the order GUI's parent frame, and orderInfoGui must be non-null
     * because it supplies that frame, the product file and the VAT flag.
     */
    public JdOpzioniGeniusDemo(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, String orderType, String appPath, boolean disableRilegatura, Integer idProdotto) {
        super(orderInfoGui.getParentFrame(), true);

        this.orderInfoGui = orderInfoGui;
        this.orderType = orderType;
        this.idProdotto = idProdotto;

        this.prodottoForMenu = prodottoForMenu;

        // This must run before the format loop, because the loop writes text into radio buttons
        // that initComponents creates.
        initComponents();

        // Only the first two formats are used. With three entries the third is ignored, and with
        // one entry only formatoBookGenius1 is set and button 2 is hidden below.
        ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(orderType);
        for (int i = 0; i < listaFormatiGenius.size(); i++) {
            FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
            if (i == 0) {
                formatoBookGenius1 = currFormatoBookGenius;
                rbFormatoCoordinato1.setText(currFormatoBookGenius.nome);
            }
            if (i == 1) {
                formatoBookGenius2 = currFormatoBookGenius;
                rbFormatoCoordinato2.setText(currFormatoBookGenius.nome);
            }
        }

        // A button with no format behind it is hidden, so the user can only pick formats that
        // exist.
        if (formatoBookGenius1 == null) {
            rbFormatoCoordinato1.setVisible(false);
        }
        // With a single format there is nothing to choose, so the first button is preselected. The
        // quote is computed directly because setSelected on a JRadioButton does not fire its
        // ActionListener, and without this call the quote label would stay empty until a click.
        if (formatoBookGenius2 == null) {
            rbFormatoCoordinato1.setSelected(true);
            rbFormatoCoordinato2.setVisible(false);
            calcolaTotalePerPreventivo();
        }


        // Help is offered only when a help repository path, a product and that product's relative
        // help path all exist, because the help window is opened with that relative path.
        if (HelpWindow.getRepositoryHelpPath() == null || prodottoForMenu == null ||
            prodottoForMenu.getHelpRelativePath() == null) {
            btnHelp.setVisible(false);
        }
        
        // The product is looked up by idProdotto to decide whether to show the note that the quote
        // ignores active promotions. The "+ iva" label shows only when the order GUI says VAT is
        // to be added.
        FileProdotti fileProdotti = orderInfoGui.getFileProdotti();
        ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto);
        jpMessagePromozione.setVisible(prodottoForEditing.prodottoPerMenu.isMessagePerPromozioneVisible());
        lblPiuIva.setVisible(orderInfoGui.isIvaDaAggiungere());
        
        SystemUtils.setHandCursorMouse(rbFormatoCoordinato1);
        SystemUtils.setHandCursorMouse(rbFormatoCoordinato2);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(btnHelp);
        
        // This fixed size overrides the size that pack() computed at the end of initComponents,
        // and the dialog is then centred on the parent frame.
        this.setSize(500, 300);
        this.setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * Builds the widget tree: a white, 5-pixel-margin panel holds a titled panel whose vertical
     * layout stacks the format row, a spacer, the quote row, the promotion note and the button
     * row. The close box of the window is set to do nothing, so only Annulla and OK hide and
     * dispose the dialog.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroupFormatoCoordinato = new ButtonGroup();
        jpMarginSpaced = new JPanel();
        jPanel1 = new JPanel();
        jpFormato = new JPanel();
        rbFormatoCoordinato1 = new JRadioButton();
        rbFormatoCoordinato2 = new JRadioButton();
        jLabel1 = new JLabel();
        lblEmpty = new JLabel();
        jpPreventivo = new JPanel();
        lblEmpty1 = new JLabel();
        jPanel2 = new JPanel();
        lblPiuIva = new JLabel();
        lbPreventivo = new JLabel();
        lblTitoloPreventivo = new JLabel();
        lblEmpty2 = new JLabel();
        jpMessagePromozione = new JPanel();
        jLabel8 = new JLabel();
        jpPulsanti = new JPanel();
        btnHelp = new JButton();
        jPanel4 = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new CardLayout());

        jpMarginSpaced.setBackground(new Color(255, 255, 255));
        jpMarginSpaced.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpMarginSpaced.setLayout(new CardLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Opzioni Creazione Prodotto", TitledBorder.CENTER, TitledBorder.TOP, new Font("Trebuchet MS", Font.PLAIN, 14)));
        jPanel1.setLayout(new PanelsLayoutRevisitedVertical());

        jpFormato.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpFormato.setMaximumSize(new Dimension(60, 60));
        jpFormato.setMinimumSize(new Dimension(60, 60));
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new Dimension(60, 60));

        // Both radio buttons share one ButtonGroup, so at most one can be selected. At first
        // neither is, which is why the OK handler checks that a choice was made.
        buttonGroupFormatoCoordinato.add(rbFormatoCoordinato1);
        rbFormatoCoordinato1.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
        rbFormatoCoordinato1.setForeground(new Color(102, 102, 102));
        rbFormatoCoordinato1.setText("Formato1");
        rbFormatoCoordinato1.setFocusPainted(false);
        rbFormatoCoordinato1.setOpaque(false);
        // Each radio button recomputes the quote when the user selects it, so the label always
        // matches the current choice.
        rbFormatoCoordinato1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbFormatoCoordinato1ActionPerformed(evt);
            }
        });

        buttonGroupFormatoCoordinato.add(rbFormatoCoordinato2);
        rbFormatoCoordinato2.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
        rbFormatoCoordinato2.setForeground(new Color(102, 102, 102));
        rbFormatoCoordinato2.setText("Formato 2");
        rbFormatoCoordinato2.setFocusPainted(false);
        rbFormatoCoordinato2.setOpaque(false);
        rbFormatoCoordinato2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbFormatoCoordinato2ActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText("Formato:");

        // The label and the two radio buttons sit on one baseline at the bottom of the 60-pixel
        // row, and the trailing gap may grow so the row can widen without stretching the buttons.
        GroupLayout jpFormatoLayout = new GroupLayout(jpFormato);
        jpFormato.setLayout(jpFormatoLayout);
        jpFormatoLayout.setHorizontalGroup(
            jpFormatoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpFormatoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(36, 36, 36)
                .add(rbFormatoCoordinato1)
                .add(18, 18, 18)
                .add(rbFormatoCoordinato2)
                .addContainerGap(435, Short.MAX_VALUE))
        );
        jpFormatoLayout.setVerticalGroup(
            jpFormatoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpFormatoLayout.createSequentialGroup()
                .addContainerGap(26, Short.MAX_VALUE)
                .add(jpFormatoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(rbFormatoCoordinato1)
                    .add(rbFormatoCoordinato2))
                .addContainerGap())
        );

        jPanel1.add(jpFormato);

        lblEmpty.setMaximumSize(new Dimension(9999, 9999));
        lblEmpty.setMinimumSize(new Dimension(5, 5));
        lblEmpty.setPreferredSize(new Dimension(10, 10));
        jPanel1.add(lblEmpty);

        jpPreventivo.setMaximumSize(new Dimension(70, 70));
        jpPreventivo.setMinimumSize(new Dimension(70, 70));
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new Dimension(70, 70));
        // The quote row is centred horizontally by placing spacer labels on both sides of jPanel2,
        // which holds the title, the amount and the VAT label.
        jpPreventivo.setLayout(new PanelsLayoutRevisitedHorizontal());

        lblEmpty1.setMaximumSize(new Dimension(9999, 9999));
        lblEmpty1.setMinimumSize(new Dimension(1, 1));
        lblEmpty1.setPreferredSize(new Dimension(70, 70));
        jpPreventivo.add(lblEmpty1);

        jPanel2.setMaximumSize(new Dimension(350, 350));
        jPanel2.setMinimumSize(new Dimension(350, 350));
        jPanel2.setOpaque(false);

        lblPiuIva.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
        lblPiuIva.setForeground(new Color(102, 102, 102));
        lblPiuIva.setText("+ iva");

        lbPreventivo.setBackground(new Color(220, 230, 250));
        lbPreventivo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbPreventivo.setForeground(new Color(0, 0, 100));
        lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        lbPreventivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 100), 2));
        lbPreventivo.setOpaque(true);

        lblTitoloPreventivo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lblTitoloPreventivo.setForeground(new Color(255, 0, 64));
        lblTitoloPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitoloPreventivo.setText("PREVENTIVO");

        // The amount label is kept at a fixed width of 174 pixels while the title may stretch, so
        // quote text of varying length does not move the "+ iva" label.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(lblTitoloPreventivo, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lbPreventivo, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblPiuIva)
                .add(14, 14, 14))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, lbPreventivo, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(13, 13, 13)
                                .add(lblTitoloPreventivo)
                                .addPreferredGap(LayoutStyle.RELATED, 13, GroupLayout.PREFERRED_SIZE))))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(lblPiuIva)))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        jpPreventivo.add(jPanel2);

        lblEmpty2.setMaximumSize(new Dimension(9999, 9999));
        lblEmpty2.setMinimumSize(new Dimension(1, 1));
        lblEmpty2.setPreferredSize(new Dimension(100, 100));
        jpPreventivo.add(lblEmpty2);

        jPanel1.add(jpPreventivo);

        jpMessagePromozione.setBackground(new Color(255, 255, 255));
        jpMessagePromozione.setMaximumSize(new Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new Dimension(20, 20));
        jpMessagePromozione.setPreferredSize(new Dimension(20, 20));

        jLabel8.setBackground(new Color(204, 204, 255));
        jLabel8.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel8.setText("Il preventivo non tiene conto di eventuali promozioni attive");
        jLabel8.setOpaque(true);
        jpMessagePromozione.add(jLabel8);

        jPanel1.add(jpMessagePromozione);

        jpPulsanti.setMaximumSize(new Dimension(90, 90));
        jpPulsanti.setMinimumSize(new Dimension(65, 65));
        jpPulsanti.setOpaque(false);
        jpPulsanti.setPreferredSize(new Dimension(65, 65));

        btnHelp.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new Dimension(60, 60));
        btnHelp.setMinimumSize(new Dimension(60, 60));
        btnHelp.setPreferredSize(new Dimension(60, 60));
        btnHelp.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        jpPulsanti.add(btnHelp);

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setMaximumSize(new Dimension(40, 40));
        jPanel4.setMinimumSize(new Dimension(40, 40));
        jPanel4.setOpaque(false);

        // jPanel4 holds no components. Its layout only reserves a 40 by 60 pixel gap between the
        // help button and Annulla.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        jpPulsanti.add(jPanel4);

        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbAnnulla);

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbOK);

        jPanel1.add(jpPulsanti);

        // Each CardLayout holds a single card, so that card fills its container. This makes the
        // margin panel fill the dialog and the titled panel fill the margin panel.
        jpMarginSpaced.add(jPanel1, "card2");

        getContentPane().add(jpMarginSpaced, "card2");

        pack();
    }

    /**
     * The null check repeats the guard the constructor uses to hide the button, so a click can
     * never open help without a product.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {
        if (prodottoForMenu != null) {
            new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
        }
    }

    /**
     * Clearing the result before hiding makes getOpzioniGenius return null even if an earlier OK
     * had set it. Hiding the window ends the modal wait in the caller.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        opzioniGenius = null;
        this.setVisible(false);
        dispose();
    }

    /**
     * OK refuses to close until a format is selected, then recomputes the options for the current
     * selection instead of reusing an earlier object. A null result, which comes only from the
     * disabled-events flag, leaves the dialog open.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        if (!rbFormatoCoordinato1.isSelected() && !rbFormatoCoordinato2.isSelected()) {
            JOptionPane.showMessageDialog(this, "E' necessario selezionare il formato desiderato!");
            return;
        }

        OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo();
        if (opzioniGeniusTmp == null) return;
 
        opzioniGenius = opzioniGeniusTmp;

        this.setVisible(false);
        dispose();
    }

    private void rbFormatoCoordinato1ActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    private void rbFormatoCoordinato2ActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    /**
     * Builds a new options object for the selected format, fills it with fixed choices (first
     * cover, quantity 1, binding on, no minibooks, no UV for all, a case type chosen by order
     * type), prices it through the product file, writes the quote label and returns the options.
     * Nothing is kept between calls except the label text, so each call reflects only the current
     * selection.
     */
    private OpzioniGenius calcolaTotalePerPreventivo() {
        
        if (this.eventiDisabled) return null;

        // This is always passed as null to the options constructor.
        Integer idFormatoProdottoPro = null;
        
        // Button 1 selected maps to format 1, and any other state maps to format 2. Callers reach
        // this point with a selection already made, because the OK handler checks for one and the
        // radio handlers run after a click.
        FormatoBookGenius formatoGenius = rbFormatoCoordinato1.isSelected() ? formatoBookGenius1 : formatoBookGenius2;

        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(prodottoForMenu.idGruppo, idProdotto, 
            idFormatoProdottoPro, formatoGenius, false, false, 0, orderType);
        
        // The cover is always the entry at index 0 of the chosen format's cover list for this
        // order type, cast to the photo-book cover type.
        opzioniGeniusTmp.setCopertinaForBook((CopertinaBookFotografico) formatoGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder()).get(0));

        // The quote is always for one copy. An order object already held by the options is reused,
        // otherwise a new one is made, and the quantity is set in both cases.
        Integer qta = 1;
        OrdineBookFotografico ordineBookFotografico = opzioniGeniusTmp.getOrdineBookFotografico();
        if (ordineBookFotografico == null) {
            ordineBookFotografico = new OrdineBookFotografico(qta, null);
        }

        ordineBookFotografico.setQta(qta);

        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);

        opzioniGeniusTmp.setWithMinibookFotografici(false);
        opzioniGeniusTmp.setUvPerTutti(false);

        opzioniGeniusTmp.setWithRilegatura(true);

        // The case type follows the order type, and the checks run in this order: Prestige gives
        // "scatolaPrestige", then PremiumDemo gives "valigiaPremium", and every other type gets
        // "valigia personalizzata". If both flags were true, Prestige would win.
        if (opzioniGeniusTmp.isTypeOrderPrestige()) {
            opzioniGeniusTmp.setTipoValigia("scatolaPrestige");
        } else if (opzioniGeniusTmp.isTypeOrderPremiumDemo()) {
            opzioniGeniusTmp.setTipoValigia("valigiaPremium");
        } else {
            opzioniGeniusTmp.setTipoValigia("valigia personalizzata");
        }

        double totale = 0.0;
        int minNumFogli = 0;
        
        // If a price-list entry is missing, the total becomes 0.0 and the stack trace is printed.
        // The options are still returned, so OK can accept a quote of zero.
        try {
            totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
        } catch (C_VoceListinoNonTrovata ex) {
            totale = 0.0;
            ex.printStackTrace();
        }

        // The quote price is stored in the options only for these six order types. For any other
        // type, such as Prestige, the total is shown on screen but not stored.
        if (opzioniGeniusTmp.isTypeOrderBase() || opzioniGeniusTmp.isTypeOrderPremium() || 
                opzioniGeniusTmp.isTypeOrderMemory() || opzioniGeniusTmp.isTypeOrderBaseDemo() ||   
                opzioniGeniusTmp.isTypeOrderPremiumDemo() || opzioniGeniusTmp.isTypeOrderCartonatoBase()) {
            // memorizzo il prezzo preventivo nelle opzioni
            opzioniGeniusTmp.setPrezzoPreventivo(totale);
        }

        // The "insufficient sheets" text appears only when minNumFogli is positive and the options
        // hold fewer sheets than that. Otherwise the formatted total is shown with a "Euro "
        // prefix.
        if (minNumFogli > 0 && opzioniGeniusTmp.getNumFogli() < minNumFogli) {
            lbPreventivo.setText("Num. fogli insufficienti");
        } else {
            String result = MathFormatter.formatValuta(totale);
            lbPreventivo.setText("Euro " + result);
        }

        return opzioniGeniusTmp;

    }

    /**
     * Returns null until OK succeeds, and null again after Annulla. It is meant to be read once
     * the modal dialog has closed.
     */
    public OpzioniGenius getOpzioniGenius() {
        return opzioniGenius;
    }

    /**
     * These widget fields are created in initComponents, and the constructor and handlers use them
     * only after that call.
     */
    private ButtonGroup buttonGroupFormatoCoordinato;
    private JButton btnHelp;
    private JLabel jLabel1;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JButton jbAnnulla;
    private JButton jbOK;
    private JPanel jpFormato;
    private JPanel jpMarginSpaced;
    private JPanel jpMessagePromozione;
    private JPanel jpPreventivo;
    private JPanel jpPulsanti;
    private JLabel lbPreventivo;
    private JLabel lblEmpty;
    private JLabel lblEmpty1;
    private JLabel lblEmpty2;
    private JLabel lblPiuIva;
    private JLabel lblTitoloPreventivo;
    private JRadioButton rbFormatoCoordinato1;
    private JRadioButton rbFormatoCoordinato2;
}
