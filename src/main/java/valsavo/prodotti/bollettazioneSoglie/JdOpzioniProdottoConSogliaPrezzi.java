/*
 * Modal dialog in which the user picks how many sheets a threshold-priced product gets and whether
 * to autocompose it. Each spinner change shows the range of photos the chosen sheets can hold and
 * the threshold price for that count. OK stores the choice as an OpzioniCreazioneAmatoriale and
 * Cancel clears it; both only hide the dialog. The caller, unblocked when the modal dialog is
 * hidden, reads the outcome through getOpzioniCreazioneAmatoriale, where null means no confirmed
 * choice.
 */
package valsavo.prodotti.bollettazioneSoglie;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JdOpzioniProdottoConSogliaPrezzi extends JDialog {

    /**
     * Bundle for the message texts composed in code; labels set up in initComponents take their
     * text from the application ResourceMap.
     */
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/prodotti/bollettazioneSoglie/resources/JdOpzioniProdottoConSogliaPrezzi");
    /**
     * Stays null until OK is pressed, is reset to null by Cancel, and is never set when the window
     * is closed from its title bar.
     */
    private OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale = null;
    FileProdotti fileProdotti;
    ProdottoForEditing prodottoForEditing;

    /**
     * initComponents must run first because every component field used below is created there.
     */
    public JdOpzioniProdottoConSogliaPrezzi(OrderInfoGui orderInfoGui, ProdottoForEditing prodottoForEditing) {
        super(orderInfoGui.getParentFrame(), true);
        this.prodottoForEditing = prodottoForEditing;
        this.fileProdotti = orderInfoGui.getFileProdotti();

        initComponents();

        // Hides the whole price panel, not just the label, when the order does not show product
        // prices.
        if (!orderInfoGui.isMostraPrezziPerProdotti()) {
            jpPreventivo.setVisible(false);
        }

        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());

        // Replaces the border title loaded from resources with the product's display name.
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui), jpExt);

        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jsNumPagine);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizione);

        Integer maxNumeroFogli = this.prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        Integer minNumeroFogli = this.prodottoForEditing.numFogli;
        // The current sheet count of the product is both the start value and the lower bound, so
        // the user can only add sheets up to the product maximum; with 10 current and 40 maximum
        // the spinner runs from 10 to 40 in steps of 1. SpinnerNumberModel throws
        // IllegalArgumentException if the current count is above the maximum.
        SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
        jsNumPagine.setModel(numberModel);
        (((JSpinner.DefaultEditor) jsNumPagine.getEditor()).getTextField()).setEditable(false);
        (((JSpinner.DefaultEditor) jsNumPagine.getEditor()).getTextField()).setBackground(Color.white);

        // Fills the photo range and price labels for the starting value before the dialog is
        // shown.
        aggiornaInfoPrezzoNumFoto();

        // This fixed size overrides the size that pack() computed at the end of initComponents.
        setSize(495, 300);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpExt = new JPanel();
        jpEmpty = new JPanel();
        jpExt1 = new JPanel();
        lbEmpty2 = new JLabel();
        lbMess = new JLabel();
        jpNumPagine = new JPanel();
        jLabel1 = new JLabel();
        jsNumPagine = new JSpinner();
        lbEmpty = new JLabel();
        lbNumeroFotoPerAutocomposizione = new JLabel();
        jpPreventivo = new JPanel();
        lbPrezzo = new JLabel();
        lbIva = new JLabel();
        jpAutocomposizione = new JPanel();
        jCheckBoxAutocomposizione = new JCheckBox();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();
        jpEmpty1 = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new PanelsLayoutRevisitedHorizontal());

        jpExt.setBackground(new Color(255, 255, 255));

        // Needs the application framework's Application instance, so the dialog can only be built
        // inside that application.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdOpzioniProdottoConSogliaPrezzi.class);
        jpExt.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpEmpty.setBackground(new Color(255, 255, 255));
        jpEmpty.setMaximumSize(new Dimension(11, 11));
        jpEmpty.setMinimumSize(new Dimension(11, 11));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setPreferredSize(new Dimension(11, 11));
        jpExt.add(jpEmpty);

        jpExt1.setBackground(new Color(255, 255, 255));
        jpExt1.setName("jpExt1"); // NOI18N
        jpExt1.setLayout(new PanelsLayoutRevisitedVertical());

        lbEmpty2.setMaximumSize(new Dimension(10, 10));
        lbEmpty2.setMinimumSize(new Dimension(10, 10));
        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new Dimension(10, 10));
        jpExt1.add(lbEmpty2);

        lbMess.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbMess.setHorizontalAlignment(SwingConstants.CENTER);
        lbMess.setText(resources.getString("SCEGLI_IL_NUMERO_DI_PAGINE_PER_L'AUTOCOMPOSIZIONE"));
        lbMess.setName("lbMess"); // NOI18N
        jpExt1.add(lbMess);

        jpNumPagine.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
        jpNumPagine.setName("jpNumPagine"); // NOI18N
        jpNumPagine.setOpaque(false);
        jpNumPagine.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 20));

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jpNumPagine.add(jLabel1);

        jsNumPagine.setFont(new Font("Tahoma 12", Font.BOLD, 12)); // NOI18N
        jsNumPagine.setName("jsNumPagine"); // NOI18N
        jsNumPagine.setPreferredSize(new Dimension(50, 30));
        // Every spinner change, from either arrow, recomputes both labels through
        // aggiornaInfoPrezzoNumFoto.
        jsNumPagine.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    jsNumPagineStateChanged(evt);
                }
            });
        jpNumPagine.add(jsNumPagine);

        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new Dimension(35, 10));
        jpNumPagine.add(lbEmpty);

        lbNumeroFotoPerAutocomposizione.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbNumeroFotoPerAutocomposizione.setText(resourceMap.getString("lbNumeroFotoPerAutocomposizione.text")); // NOI18N
        lbNumeroFotoPerAutocomposizione.setName("lbNumeroFotoPerAutocomposizione"); // NOI18N
        jpNumPagine.add(lbNumeroFotoPerAutocomposizione);

        jpExt1.add(jpNumPagine);

        jpPreventivo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
        jpPreventivo.setMaximumSize(new Dimension(60, 60));
        jpPreventivo.setMinimumSize(new Dimension(60, 60));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new Dimension(60, 60));

        lbPrezzo.setBackground(new Color(220, 230, 250));
        lbPrezzo.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbPrezzo.setForeground(new Color(0, 0, 100));
        lbPrezzo.setHorizontalAlignment(SwingConstants.CENTER);
        // Only a prefix placeholder; aggiornaInfoPrezzoNumFoto replaces it with the prefix
        // followed by the computed price.
        lbPrezzo.setText("E. ");
        lbPrezzo.setBorder(BorderFactory.createLineBorder(new Color(51, 0, 153), 2));
        lbPrezzo.setName("lbPrezzo"); // NOI18N
        lbPrezzo.setOpaque(true);
        lbPrezzo.setPreferredSize(new Dimension(135, 45));
        jpPreventivo.add(lbPrezzo);

        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
        lbIva.setName("lbIva"); // NOI18N
        jpPreventivo.add(lbIva);

        jpExt1.add(jpPreventivo);

        jpAutocomposizione.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
        jpAutocomposizione.setMaximumSize(new Dimension(30, 30));
        jpAutocomposizione.setMinimumSize(new Dimension(30, 30));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new Dimension(30, 30));

        jCheckBoxAutocomposizione.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizione.setText(resourceMap.getString("jCheckBoxAutocomposizione.text")); // NOI18N
        jCheckBoxAutocomposizione.setName("jCheckBoxAutocomposizione"); // NOI18N
        jCheckBoxAutocomposizione.setOpaque(false);
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jpExt1.add(jpAutocomposizione);

        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jbAnnullaActionPerformed(evt);
                }
            });
        jpInf.add(jbAnnulla);

        // The OK icons are loaded from the classpath rather than from the resource map used for
        // the cancel button.
        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
        jbOK.setContentAreaFilled(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
        jbOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jbOKActionPerformed(evt);
                }
            });
        jpInf.add(jbOK);

        jpExt1.add(jpInf);

        jpExt.add(jpExt1);

        jpEmpty1.setBackground(new Color(255, 255, 255));
        jpEmpty1.setMaximumSize(new Dimension(11, 11));
        jpEmpty1.setMinimumSize(new Dimension(11, 11));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setPreferredSize(new Dimension(11, 11));
        jpExt.add(jpEmpty1);

        getContentPane().add(jpExt);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jbOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        // The cast holds because the model installed by the constructor holds Integer values.
        int numPagine = (Integer) jsNumPagine.getValue();

        opzioniCreazioneAmatoriale = new OpzioniCreazioneAmatoriale(numPagine, jCheckBoxAutocomposizione.isSelected());

        // Hides rather than disposes, which returns control to the caller of the modal dialog
        // while keeping the result readable.
        setVisible(false);
    }//GEN-LAST:event_jbOKActionPerformed

    private void jsNumPagineStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsNumPagineStateChanged
        aggiornaInfoPrezzoNumFoto();
    }//GEN-LAST:event_jsNumPagineStateChanged

    private void jbAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        opzioniCreazioneAmatoriale = null;
        setVisible(false);
    }//GEN-LAST:event_jbAnnullaActionPerformed

    /**
     * Computes two things from the spinner value: the photo range for autocomposition, which uses
     * only the sheets left for images, and the price, which uses the full sheet count.
     */
    private void aggiornaInfoPrezzoNumFoto() {
        Integer numFogli = (Integer) jsNumPagine.getValue();

        int numFogliPerCalcoloPrezzoConSoglie = numFogli;

        int numFogliPerCalcoloNumImages = numFogli;

        // modes 1 and 2 reserve one sheet, mode 3 reserves two sheets that hold no images
        if (prodottoForEditing.prodottoPerMenu.getModeForImagingTableManager() == 1
                || prodottoForEditing.prodottoPerMenu.getModeForImagingTableManager() == 2) {
            numFogliPerCalcoloNumImages--;
        } else if (prodottoForEditing.prodottoPerMenu.getModeForImagingTableManager() == 3) {
            numFogliPerCalcoloNumImages = numFogliPerCalcoloNumImages - 2;
        }

        // Example: in mode 3 with 10 sheets, 8 sheets carry images, so the range runs from 8 times
        // the per-page minimum to 8 times the per-page maximum. Any other mode uses all 10 sheets.
        int numMinimoFotoPerAutocomposizione = numFogliPerCalcoloNumImages * JpEditProdottoExternal.MIN_NUMBER_OF_IMAGES_FOR_PAGE;
        int numMassimoFotoPerAutocomposizione = numFogliPerCalcoloNumImages * JpEditProdottoExternal.MAX_NUMBER_OF_IMAGES_FOR_PAGE;

        // Joins the localized words for "from", "to" and "photos" with the two computed bounds.
        String mess = resources.getString("DA") + " " + numMinimoFotoPerAutocomposizione + " " + resources.getString("A") + " " + numMassimoFotoPerAutocomposizione + " " + resources.getString("FOTO") + ".";
        lbNumeroFotoPerAutocomposizione.setText(mess);

        // Prices by the id of the first format only, so listaFormati must not be empty or get(0)
        // throws IndexOutOfBoundsException.
        double prezzo = fileProdotti.getPrezzoPerSoglia(prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto, numFogliPerCalcoloPrezzoConSoglie);
        lbPrezzo.setText("E. " + prezzo);
    }

    /**
     * Null when the user cancelled or closed the window without confirming.
     */
    public OpzioniCreazioneAmatoriale getOpzioniCreazioneAmatoriale() {
        return opzioniCreazioneAmatoriale;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBoxAutocomposizione;
    private JLabel jLabel1;
    private JButton jbAnnulla;
    private JButton jbOK;
    private JPanel jpAutocomposizione;
    private JPanel jpEmpty;
    private JPanel jpEmpty1;
    private JPanel jpExt;
    private JPanel jpExt1;
    private JPanel jpInf;
    private JPanel jpNumPagine;
    private JPanel jpPreventivo;
    private JSpinner jsNumPagine;
    private JLabel lbEmpty;
    private JLabel lbEmpty2;
    private JLabel lbIva;
    private JLabel lbMess;
    private JLabel lbNumeroFotoPerAutocomposizione;
    private JLabel lbPrezzo;
    // End of variables declaration//GEN-END:variables
}
