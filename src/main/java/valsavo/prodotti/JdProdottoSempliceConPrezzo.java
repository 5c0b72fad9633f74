/*
 * Shows a modal dialog where the user picks a quantity for one product and sees the resulting
 * price update live. The constructor builds the widgets through initComponents, decides which
 * panels and labels are visible, and computes a first total; each spinner change runs
 * ricalcolaTotale again. A caller may call setValori to load an order item, which switches pricing
 * to sheet-count thresholds when the product uses them and lets the total be written back into
 * that item. Once the modal dialog closes, getQtaScelta gives the chosen quantity, or null if OK
 * was never pressed.
 */
package valsavo.prodotti;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.Formato;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JdProdottoSempliceConPrezzo extends JDialog {

    /**
     * Only mirrors the cancel button's visibility; it is set through setAnnullaEnabled and read
     * back by isAnnullaEnabled.
     */
    private boolean annullaEnabled = true;

    FileProdotti fileProdotti;
    /**
     * Null until OK is pressed, so a null from getQtaScelta means the dialog was closed with
     * cancel.
     */
    private Integer qtaScelta = null;
    ProdottoForMenu prodottoForMenu;
    /**
     * Key used both to pick the format price from prodottoForMenu and to look up threshold prices
     * in fileProdotti.
     */
    int idProdotto;
    /**
     * Stays null until setValori; while null, ricalcolaTotale ignores thresholds and writes no
     * price back.
     */
    private ProdottoItemForOrderInfos prodottoItemForOrderInfos = null;
    OrderInfoGui orderInfoGui;

    /** Creates the quantity dialog for a simple product with price preview. */
    public JdProdottoSempliceConPrezzo(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, int idProdotto, FileProdotti fileProdotti) {
        // Modal on the order GUI's frame, so setVisible(true) blocks the caller until OK or cancel
        // disposes the dialog.
        super(orderInfoGui.getParentFrame(), true);
        this.orderInfoGui = orderInfoGui;
        this.prodottoForMenu = prodottoForMenu;
        this.idProdotto = idProdotto;
        this.fileProdotti = fileProdotti;

        // The widgets must exist before the lines below touch the spinner, labels and panels.
        initComponents();
        // The promo message panel shows in either of two cases: a Europe site in order-book mode,
        // or a product whose promotional message is marked visible.
        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        boolean isConPromozioneOrderPhoto = prodottoForMenu != null && prodottoForMenu.isMessagePerPromozioneVisible();
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        if (isSitoOrderBookForEuropa) {
            lbMessagePromozione.setText(lbMessagePromozione.getText());
        }

        ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setBackground(Color.white);

        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jsQTA);

        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());
        // First total, for quantity 1; prodottoItemForOrderInfos is still null here, so the format
        // price is used even for threshold-priced products.
        ricalcolaTotale();

        // Applied after the pack() in initComponents, so this fixed size replaces the packed one.
        setSize(420, 276);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jpExt = new JPanel();
        jpSup = new JPanel();
        lbTitolo = new JLabel();
        jpCenter = new JPanel();
        jpPreventivo = new JPanel();
        jpPreventivoLeft = new JPanel();
        jsQTA = new JSpinner();
        lbQTA = new JLabel();
        jpPreventivoCentral = new JPanel();
        lbIva = new JLabel();
        lbTestoPreventivo = new JLabel();
        lbPreventivo = new JLabel();
        jpMessagePromozione = new JPanel();
        lbMessagePromozione = new JLabel();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        // The window's close button does nothing; the dialog closes only through OK or cancel,
        // which matters once setAnnullaEnabled(false) hides cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // A CardLayout with a single card just makes jpExt fill the whole content pane.
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        // Titles, texts, colours and icons below come from the Swing Application Framework
        // resource map for this class.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdProdottoSempliceConPrezzo.class);
        jpExt.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title", new Object[0]), TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new Color(255, 255, 255));
        jpSup.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
        jpSup.setMaximumSize(new Dimension(30, 30));
        jpSup.setMinimumSize(new Dimension(30, 30));
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new Dimension(30, 30));
        jpSup.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 8));

        lbTitolo.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbTitolo.setText(resourceMap.getString("lbTitolo.text", new Object[0])); // NOI18N
        lbTitolo.setName("lbTitolo"); // NOI18N
        jpSup.add(lbTitolo);

        jpExt.add(jpSup);

        jpCenter.setBackground(new Color(255, 255, 255));
        jpCenter.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
        jpCenter.setMinimumSize(new Dimension(120, 120));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setPreferredSize(new Dimension(300, 300));
        jpCenter.setLayout(new PanelsLayoutRevisitedVertical());

        jpPreventivo.setBackground(new Color(255, 255, 255));
        jpPreventivo.setMaximumSize(new Dimension(250, 250));
        jpPreventivo.setMinimumSize(new Dimension(90, 90));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpPreventivoLeft.setBackground(new Color(255, 255, 255));
        jpPreventivoLeft.setName("jpPreventivoLeft"); // NOI18N
        jpPreventivoLeft.setOpaque(false);

        jsQTA.setFont(new Font("Tahoma", Font.BOLD, 12));
        // Starts at 1 with minimum 1, no upper bound and step 1, so the arrows can never produce a
        // zero or negative quantity.
        jsQTA.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsQTA.setName("jsQTA"); // NOI18N
        // Every value change, from the arrows or from setValori, recomputes the displayed total.
        jsQTA.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jsQTAStateChanged(evt);
            }
        });

        lbQTA.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbQTA.setForeground(new Color(51, 0, 204));
        lbQTA.setText(resourceMap.getString("lbQTA.text", new Object[0])); // NOI18N
        lbQTA.setName("lbQTA"); // NOI18N

        GroupLayout jpPreventivoLeftLayout = new GroupLayout(jpPreventivoLeft);
        jpPreventivoLeft.setLayout(jpPreventivoLeftLayout);
        // Horizontally: a 33 px indent, then the 46 px wide spinner with its label indented 8 px
        // more; the trailing gap absorbs any extra width.
        jpPreventivoLeftLayout.setHorizontalGroup(
            jpPreventivoLeftLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpPreventivoLeftLayout.createSequentialGroup()
                .add(33, 33, 33)
                .add(jpPreventivoLeftLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jsQTA, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                    .add(jpPreventivoLeftLayout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(lbQTA)))
                .addContainerGap(58, Short.MAX_VALUE))
        );
        // Vertically: a 20 px top gap, the label, a related gap, then the spinner at 33 px high.
        jpPreventivoLeftLayout.setVerticalGroup(
            jpPreventivoLeftLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpPreventivoLeftLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(lbQTA)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jsQTA, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(25, Short.MAX_VALUE))
        );

        jpPreventivo.add(jpPreventivoLeft);

        jpPreventivoCentral.setBackground(new Color(255, 255, 255));
        jpPreventivoCentral.setName("jpPreventivoCentral"); // NOI18N
        jpPreventivoCentral.setOpaque(false);

        lbIva.setText(resourceMap.getString("lbIva.text", new Object[0])); // NOI18N
        lbIva.setName("lbIva"); // NOI18N

        lbTestoPreventivo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbTestoPreventivo.setForeground(new Color(255, 0, 64));
        lbTestoPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        lbTestoPreventivo.setText(resourceMap.getString("lbTestoPreventivo.text", new Object[0])); // NOI18N
        lbTestoPreventivo.setName("lbTestoPreventivo"); // NOI18N

        lbPreventivo.setBackground(new Color(220, 230, 250));
        lbPreventivo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbPreventivo.setForeground(new Color(0, 0, 100));
        lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        lbPreventivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 100), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        GroupLayout jpPreventivoCentralLayout = new GroupLayout(jpPreventivoCentral);
        jpPreventivoCentral.setLayout(jpPreventivoCentralLayout);
        // The price caption and the price box share one right-aligned column behind a flexible
        // leading gap; lbIva follows it and 22 px close the row.
        jpPreventivoCentralLayout.setHorizontalGroup(
            jpPreventivoCentralLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpPreventivoCentralLayout.createSequentialGroup()
                .addContainerGap(39, Short.MAX_VALUE)
                .add(jpPreventivoCentralLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, lbTestoPreventivo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, lbPreventivo, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbIva)
                .add(22, 22, 22))
        );
        // The caption and the 43 px high price box stack in one column, while lbIva sits 50 px
        // from the top so it lines up near the price box.
        jpPreventivoCentralLayout.setVerticalGroup(
            jpPreventivoCentralLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpPreventivoCentralLayout.createSequentialGroup()
                .add(jpPreventivoCentralLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jpPreventivoCentralLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(lbTestoPreventivo)
                        .add(11, 11, 11)
                        .add(lbPreventivo, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
                    .add(jpPreventivoCentralLayout.createSequentialGroup()
                        .add(50, 50, 50)
                        .add(lbIva)))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        jpPreventivo.add(jpPreventivoCentral);

        jpCenter.add(jpPreventivo);

        jpMessagePromozione.setMaximumSize(new Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new Dimension(20, 20));

        lbMessagePromozione.setBackground(new Color(204, 204, 255));
        lbMessagePromozione.setFont(new Font("Tahoma", Font.BOLD, 11));
        lbMessagePromozione.setText(resourceMap.getString("lbMessagePromozione.text", new Object[0])); // NOI18N
        lbMessagePromozione.setName("lbMessagePromozione"); // NOI18N
        lbMessagePromozione.setOpaque(true);
        jpMessagePromozione.add(lbMessagePromozione);

        jpCenter.add(jpMessagePromozione);

        jpExt.add(jpCenter);

        jpInf.setBackground(new Color(255, 255, 255));
        jpInf.setMaximumSize(new Dimension(80, 80));
        jpInf.setMinimumSize(new Dimension(80, 80));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new Dimension(80, 80));

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        // The card name only serves CardLayout; nothing switches cards.
        getContentPane().add(jpExt, "card2");

        pack();
    }

    /**
     * Cancel leaves qtaScelta untouched, so getQtaScelta still returns null afterwards.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * The spinner value is stored before dispose so the caller can read it once the modal call
     * returns.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        qtaScelta = (Integer) jsQTA.getValue();
        setVisible(false);
        dispose();
    }

    private void jsQTAStateChanged(ChangeEvent evt) {
        ricalcolaTotale();
    }

    public Integer getQtaScelta() {
        return qtaScelta;
    }

    /**
     * The unit price comes from the sheet-count thresholds when the product uses them and an order
     * item is loaded, otherwise from the price of the format chosen for idProdotto; the total is
     * quantity times unit price. For example, quantity 3 at unit price 2.5 gives 7.5, shown as
     * "Euro " followed by MathFormatter's currency text.
     */
    private void ricalcolaTotale() {

        Integer qta = (Integer) jsQTA.getValue();
        Double prezzoSingolo;
        if (prodottoForMenu.isWithSogliaPrezzi() && prodottoItemForOrderInfos!=null) {
            prezzoSingolo = fileProdotti.getPrezzoPerSoglia(idProdotto, prodottoItemForOrderInfos.numFogli);
        } else {
            Formato formato = prodottoForMenu.getFormatoSceltoDaIdProdotto(idProdotto);
            prezzoSingolo = formato.prezzo;
        }
        Double prezzo = qta * prezzoSingolo;

        // A zero or negative total hides the whole quote panel, including the spinner's panel,
        // because jpPreventivoLeft sits inside it.
        if (prezzo <= 0) {
            jpPreventivo.setVisible(false);
        } else {
            jpPreventivo.setVisible(true);
            String costoTotale = MathFormatter.formatValuta(prezzo);
            lbPreventivo.setText("Euro " + costoTotale);
            // The total is written back into the loaded item only while editable; in read-only
            // mode the item's stored price is left as it was.
            if (prodottoItemForOrderInfos != null && editable) {
                prodottoItemForOrderInfos.setPrezzoPreventivoProdottoPro(prezzo);
            }
        }
    }

    /**
     * Defaults to true; setValori may switch it off, which freezes both the spinner and the item's
     * price.
     */
    boolean editable = true;

    /**
     * editable and the item are assigned before setValue because setValue fires the change
     * listener, whose ricalcolaTotale must already see them; the explicit recalculation at the end
     * covers the case where qta equals the current value and no event fires.
     */
    public void setValori(ProdottoItemForOrderInfos _prodottoItemForOrderInfos, boolean _editable) {
        editable = _editable;
        prodottoItemForOrderInfos = _prodottoItemForOrderInfos;
        jsQTA.setValue(prodottoItemForOrderInfos.qta);
        if (!editable) {
            jsQTA.setEnabled(false);
        }
        ricalcolaTotale();
    }

    public boolean isAnnullaEnabled() {
        return annullaEnabled;
    }

    /**
     * With cancel hidden and the close operation set to do nothing, OK is the only way out, so
     * qtaScelta gets set.
     */
    public void setAnnullaEnabled(boolean annullaEnabled) {
        this.annullaEnabled = annullaEnabled;
        jbAnnulla.setVisible(annullaEnabled);
    }

    private JButton jbAnnulla;
    private JButton jbOK;
    private JPanel jpCenter;
    private JPanel jpExt;
    private JPanel jpInf;
    private JPanel jpMessagePromozione;
    private JPanel jpPreventivo;
    private JPanel jpPreventivoCentral;
    private JPanel jpPreventivoLeft;
    private JPanel jpSup;
    private JSpinner jsQTA;
    private JLabel lbIva;
    private JLabel lbMessagePromozione;
    private JLabel lbPreventivo;
    private JLabel lbQTA;
    private JLabel lbTestoPreventivo;
    private JLabel lbTitolo;
}
