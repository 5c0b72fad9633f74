/*
 * Modal dialog that asks for a client id twice and keeps it only when both entries parse as int
 * and are equal. The OK handler validates, stores the value in idCliente and closes the dialog;
 * any failure shows a message and leaves idCliente null. Enter in the first field moves focus to
 * the second, and Enter in the second runs the OK handler. Because the dialog is modal, a caller
 * can read getIdCliente as soon as setVisible(true) returns.
 */
package valsavo.webservices;

import javax.swing.JOptionPane;

import valsavo.utils.SystemUtils;

public class JdAskUserInfoForSuperAdminOrder extends javax.swing.JDialog {

    /**
     * Modal (true), so setVisible(true) blocks the caller until the dialog is closed.
     */
    public JdAskUserInfoForSuperAdminOrder(java.awt.Frame parent) {
        super(parent, true);
        initComponents();
        SystemUtils.setHandCursorMouse(jbOK);
        // Fixed size set after pack, replacing the packed size.
        setSize(400, 331);
        setLocationRelativeTo(parent);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jpExt = new javax.swing.JPanel();
        txtIdCliente1 = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtIdCliente2 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jbOK = new javax.swing.JButton();

        // Closing with the window button disposes the dialog without running the OK handler, so
        // idCliente stays null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(248, 230, 251));
        txtIdCliente1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        txtIdCliente1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtIdCliente1KeyReleased(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel1.setText("ID CLIENTE");

        txtIdCliente2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        txtIdCliente2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtIdCliente2KeyReleased(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel2.setText("Ripeti ID CLIENTE");

        // Both icons are loaded from the classpath.
        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
        jbOK.setContentAreaFilled(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });

        // Uses the swing-layout GroupLayout: two rows of text field and label indented 64 px, with
        // the OK button in a row beneath them.
        org.jdesktop.layout.GroupLayout jpExtLayout = new org.jdesktop.layout.GroupLayout(jpExt);
        jpExt.setLayout(jpExtLayout);
        jpExtLayout.setHorizontalGroup(
            jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpExtLayout.createSequentialGroup()
                .add(64, 64, 64)
                .add(jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpExtLayout.createSequentialGroup()
                        .add(txtIdCliente2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 154, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel2))
                    .add(jpExtLayout.createSequentialGroup()
                        .add(txtIdCliente1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 154, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel1)))
                .addContainerGap(20, Short.MAX_VALUE))
            .add(2, jpExtLayout.createSequentialGroup()
                .addContainerGap(122, Short.MAX_VALUE)
                .add(jbOK)
                .add(110, 110, 110))
        );
        jpExtLayout.setVerticalGroup(
            jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpExtLayout.createSequentialGroup()
                .add(56, 56, 56)
                .add(jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtIdCliente1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .add(50, 50, 50)
                .add(jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtIdCliente2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 57, Short.MAX_VALUE)
                .add(jbOK)
                .add(19, 19, 19))
        );
        getContentPane().add(jpExt, "card2");

        pack();
    }//GEN-END:initComponents
    /**
     * Null until a successful OK press; reset at the start of every press.
     */
    private Integer idCliente = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpExt;
    private javax.swing.JTextField txtIdCliente1;
    private javax.swing.JTextField txtIdCliente2;
    // End of variables declaration//GEN-END:variables

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        // Cleared first so that any failed check below leaves no earlier value behind.
        idCliente = null;

        String strId_1 = txtIdCliente1.getText();
        int id_1;
        try {
            // Empty text, spaces, letters or values outside int range fail here; " 12" is rejected
            // because of its space.
            id_1 = Integer.parseInt(strId_1);
        } catch (Throwable t) {
            JOptionPane.showMessageDialog(this, "Valore non valido per " + jLabel1.getText());
            txtIdCliente1.requestFocus();
            return;
        }

        String strId_2 = txtIdCliente2.getText();
        int id_2;
        try {
            id_2 = Integer.parseInt(strId_2);
        } catch (Throwable t) {
            JOptionPane.showMessageDialog(this, "Valore non valido per " + jLabel2.getText());
            txtIdCliente2.requestFocus();
            return;
        }

        // Compared as numbers, so "0012" and "12" both parse to 12 and are accepted.
        if (id_1 != id_2) {
            JOptionPane.showMessageDialog(this, "I valori inseriti sono diversi!!");
            return;
        }

        // Stored before closing so that the caller blocked in setVisible sees the value.
        idCliente = new Integer(id_1);
        dispose();
        setVisible(false);
    }//GEN-LAST:event_jbOKActionPerformed

    private void txtIdCliente1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCliente1KeyReleased
        // Reacts on key release; only Enter moves focus.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            txtIdCliente2.requestFocus();
        }

    }//GEN-LAST:event_txtIdCliente1KeyReleased

    private void txtIdCliente2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCliente2KeyReleased
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            // Passes a null event, which the OK handler never reads.
            jbOKActionPerformed(null);
        }

    }//GEN-LAST:event_txtIdCliente2KeyReleased

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch; closing the window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JdAskUserInfoForSuperAdminOrder dialog = new JdAskUserInfoForSuperAdminOrder(new javax.swing.JFrame());
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Null when the dialog was closed without a successful OK.
     */
    public Integer getIdCliente() {
        return idCliente;
    }
}
