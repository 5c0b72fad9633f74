/*
 * Modal dialog that shows a read-only text summary of a kit order built from an OpzioniKit and
 * records whether the user confirmed it. The constructor builds the text in order: product line,
 * optional UV line, optional offset line, then the total if prices are enabled. The OK and Annulla
 * handlers store an exit status, hide the dialog and dispose it. Because the dialog is modal, the
 * caller's setVisible(true) returns only after that, and the caller then reads isExitOnOk().
 */
package valsavo.kit;

import java.math.BigDecimal;

import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

/**
 * 
 * @page Dialog per il riepilogo ordine kit
 * 
 */
public class JdRiepilogoKit extends javax.swing.JDialog {

    /**
     * Exit codes stored in exitStatus; they are public static but not final, so reassigning them
     * changes what isExitOnOk compares against.
     */
    public static int EXIT_ON_OK = 1;
    public static int EXIT_ON_ANNULLA = 2;
    /**
     * Starts at 0, which matches neither exit code, so closing the window from its title bar
     * leaves isExitOnOk() false.
     */
    private int exitStatus;

    /**
     * opzioniKit must be non-null, and getFormatoKit() must return non-null, because the product
     * line reads its name in both branches.
     */
    public JdRiepilogoKit(java.awt.Frame parent, boolean modal, OpzioniKit opzioniKit) {
        super(parent, modal);
        initComponents();

        //Build string from OpzioniKit
        jTextAreaInfoOrdine.setText("HAI ORDINATO:\n");
        // The paper type id is turned into display text once and used by both wordings below.
        String strTipoCarta = StaticFieldsAndMethods.getStrTipoCartFromId(opzioniKit.getTipoCarta());
        String descrizione;
        // A cover selects the photo-book wording; without one the order is shown as loose prints,
        // e.g. 20 sheets gives "- 20 stampe fotografiche <formato> su carta <tipo>".
        if (opzioniKit.getCopertinaKit() != null) {
            //Kit with cover
            descrizione = "- 1 Libro fotografico " + opzioniKit.getFormatoKit().getNome() + " di " + opzioniKit.getNumFogli() + " fogli su carta " + strTipoCarta + 
                    " con copertina " + opzioniKit.getCopertinaKit().getNome();
        }
        else {
            //Kit without cover, only photo prints
            descrizione = "- " + opzioniKit.getNumFogli() + " stampe fotografiche " + opzioniKit.getFormatoKit().getNome() + " su carta " + strTipoCarta;    
        }
        jTextAreaInfoOrdine.append(descrizione);

        // The UV line starts with its own newline so it sits under the product line.
        if (opzioniKit.isTrattamentoUV()) {
            descrizione = "\n- con trattamento UV";
            jTextAreaInfoOrdine.append(descrizione);
        }

        // Starts empty so the append below adds nothing when there is no offset combination.
        String testo = "";
        if (opzioniKit.getCombinazioneOffset() != null) {
            testo = "\n\n- OFFSET: " + opzioniKit.getCombinazioneOffset().getNome();
        }
        jTextAreaInfoOrdine.append(testo);

        //Totale prezzi
        BigDecimal totale = opzioniKit.calcolaTotale();
        // The total is computed and formatted even when prices are hidden; it is converted to
        // double because the formatter takes a double.
        String strTotale = MathFormatter.formatValuta(totale.doubleValue());
        // The price appears only when the global price flag is on, separated from the rest by
        // blank lines.
        if (OpzioniKitStatic.isWithPrezzi()) {
            testo = "\n\n\n\n COSTO TOTALE: " + strTotale + " EURO";
            jTextAreaInfoOrdine.append(testo);
        }

        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);

        //Set size
        setSize(750, 400);
        // Centres the dialog over the parent; this must follow setSize so the centring uses the
        // final size.
        setLocationRelativeTo(parent);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jpExt = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaInfoOrdine = new javax.swing.JTextArea();
        jPanel3 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Closing from the window decoration disposes without touching exitStatus, so it counts as
        // not confirmed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // A CardLayout holding one card makes jpExt fill the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        // jpExt stacks the title, the text area and the button bar vertically.
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMaximumSize(new java.awt.Dimension(60, 60));
        jPanel1.setMinimumSize(new java.awt.Dimension(60, 60));
        jPanel1.setPreferredSize(new java.awt.Dimension(60, 60));
        jPanel1.setLayout(new java.awt.CardLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("RIEPILOGO ORDINE");
        jPanel1.add(jLabel1, "card2");

        jpExt.add(jPanel1);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.CardLayout());

        jTextAreaInfoOrdine.setColumns(20);
        jTextAreaInfoOrdine.setEditable(false);
        jTextAreaInfoOrdine.setRows(5);
        jScrollPane1.setViewportView(jTextAreaInfoOrdine);

        jPanel2.add(jScrollPane1, "card2");

        jpExt.add(jPanel2);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setMaximumSize(new java.awt.Dimension(75, 75));
        jPanel3.setMinimumSize(new java.awt.Dimension(75, 75));
        jPanel3.setPreferredSize(new java.awt.Dimension(75, 75));

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jPanel3.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jPanel3.add(jbOK);

        jpExt.add(jPanel3);

        getContentPane().add(jpExt, "card2");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The status is set before hiding, so it is already stored when the caller's blocked modal
     * setVisible(true) returns.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
      this.exitStatus = JdRiepilogoKit.EXIT_ON_OK;
      this.setVisible(false);
      dispose();
    }//GEN-LAST:event_jbOKActionPerformed

    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
      this.exitStatus = JdRiepilogoKit.EXIT_ON_ANNULLA;
      this.setVisible(false);
      dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    /**
     * True only when OK was pressed; both Annulla and closing the window give false.
     */
    public boolean isExitOnOk() {
        if (exitStatus == EXIT_ON_OK)
            return true;
        return false;

    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextAreaInfoOrdine;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpExt;
    // End of variables declaration//GEN-END:variables

}
