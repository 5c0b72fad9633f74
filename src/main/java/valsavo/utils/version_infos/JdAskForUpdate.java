/*
 * Shows a modal dialog with a heading, the update news list from a JpShowUpdatesNews panel, and a
 * question answered by two icon buttons. The constructor builds the components, hands the news
 * panel its XML path and filter values, then fixes the size and centers the dialog. Because the
 * dialog is modal, a caller's setVisible(true) returns once a button disposes it, after which
 * isExitOnOk reports whether Ok was the button pressed.
 */
package valsavo.utils.version_infos;

import valsavo.utils.SystemUtils;

public class JdAskForUpdate extends javax.swing.JDialog {

    public JdAskForUpdate(java.awt.Frame parent, String xmlFilePath, int mode, boolean professional, double minimumVersion) {
        // true makes the dialog modal, blocking input to the parent until it is hidden.
        super(parent, true);
        // Must run before the news panel is initialized, since initComponents is what creates
        // jpShowUpdatesNews1.
        initComponents();
        jpShowUpdatesNews1.initialize(xmlFilePath, mode, professional, minimumVersion);
        // Set after initComponents has called pack, so this fixed 630 by 510 size replaces the
        // packed size.
        setSize(630, 510);
        setLocationRelativeTo(parent);

        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOk);
    }

    /** This method is called from within the constructor to
    	 * initialize the form.
    	 */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jpSUP = new javax.swing.JPanel();
        lbMess1 = new javax.swing.JLabel();
        lbMess2 = new javax.swing.JLabel();
        jpShowUpdatesNews1 = new valsavo.utils.version_infos.JpShowUpdatesNews();
        jPanel2 = new javax.swing.JPanel();
        lbDomanda = new javax.swing.JLabel();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOk = new javax.swing.JButton();

        // The window close box does nothing; only the two buttons close the dialog, so each normal
        // way out sets exitStatus.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // One card holding jPanel1, so that panel fills the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSUP.setBackground(new java.awt.Color(255, 255, 255));
        jpSUP.setMaximumSize(new java.awt.Dimension(75, 75));
        jpSUP.setMinimumSize(new java.awt.Dimension(75, 75));
        jpSUP.setPreferredSize(new java.awt.Dimension(75, 75));
        jpSUP.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbMess1.setBackground(new java.awt.Color(234, 239, 246));
        lbMess1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        lbMess1.setForeground(new java.awt.Color(47, 3, 102));
        lbMess1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Label texts and button icons come from this class's resource map in the Swing
        // Application Framework, looked up by keys such as lbMess1.text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdAskForUpdate.class);
        lbMess1.setText(resourceMap.getString("lbMess1.text")); // NOI18N
        lbMess1.setOpaque(true);
        jpSUP.add(lbMess1);

        lbMess2.setBackground(new java.awt.Color(234, 239, 246));
        lbMess2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        lbMess2.setForeground(new java.awt.Color(47, 3, 102));
        lbMess2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMess2.setText(resourceMap.getString("lbMess2.text")); // NOI18N
        lbMess2.setOpaque(true);
        jpSUP.add(lbMess2);

        // jPanel1 stacks, top to bottom, the heading panel, the news panel and the question panel.
        jPanel1.add(jpSUP);

        jPanel1.add(jpShowUpdatesNews1);

        jPanel2.setBackground(new java.awt.Color(255, 153, 255));
        jPanel2.setMaximumSize(new java.awt.Dimension(85, 85));
        jPanel2.setMinimumSize(new java.awt.Dimension(85, 85));
        jPanel2.setPreferredSize(new java.awt.Dimension(85, 85));
        jPanel2.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbDomanda.setBackground(new java.awt.Color(213, 198, 244));
        lbDomanda.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        lbDomanda.setForeground(new java.awt.Color(47, 3, 102));
        lbDomanda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDomanda.setText(resourceMap.getString("lbDomanda.text")); // NOI18N
        lbDomanda.setOpaque(true);
        jPanel2.add(lbDomanda);

        jpInf.setBackground(new java.awt.Color(255, 255, 255));
        jpInf.setMaximumSize(new java.awt.Dimension(300, 300));
        jpInf.setMinimumSize(new java.awt.Dimension(60, 60));
        jpInf.setPreferredSize(new java.awt.Dimension(60, 60));
        // Buttons sit centered in one row with 5 pixels between them and no vertical gap; Annulla
        // is added before Ok, so it appears on the left.
        jpInf.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        // With the content area and focus ring off, only the icon is drawn, swapped for the
        // pressed icon while the button is held.
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOk.setIcon(resourceMap.getIcon("jbOk.icon")); // NOI18N
        jbOk.setContentAreaFilled(false);
        jbOk.setFocusPainted(false);
        jbOk.setPressedIcon(resourceMap.getIcon("jbOk.pressedIcon")); // NOI18N
        jbOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOkActionPerformed(evt);
            }
        });
        jpInf.add(jbOk);

        jPanel2.add(jpInf);

        jPanel1.add(jPanel2);

        getContentPane().add(jPanel1, "card2");

        pack();
    }

    private static int EXIT_ON_ANNULLA = 0;
    private static int EXIT_ON_OK = 1;
    /**
     * Starts at the Annulla value, so a dialog closed any way other than the Ok button reports
     * false.
     */
    private int exitStatus = EXIT_ON_ANNULLA;

    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        exitStatus = EXIT_ON_ANNULLA;
        // dispose releases the window; on a modal dialog this also lets the caller's pending
        // setVisible(true) return.
        this.dispose();
        setVisible(false);
    }

    private void jbOkActionPerformed(java.awt.event.ActionEvent evt) {
        exitStatus = EXIT_ON_OK;
        this.dispose();
        setVisible(false);
    }

    /**
     * Meaningful once the modal dialog has closed; true only when Ok was the last button pressed.
     */
    public boolean isExitOnOk() {
        if (exitStatus == EXIT_ON_OK) {
            return true;
        }
        return false;

    }

    /**
    	 * @param args the command line arguments
    	 */
    public static void main(String args[]) {
        // Standalone demo that builds the dialog on the event dispatch thread with a sample XML
        // path and filter values.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JdAskForUpdate dialog = new JdAskForUpdate(new javax.swing.JFrame(), "/news.xml", 2, true, 4.6);
                // The close box is otherwise inert under DO_NOTHING_ON_CLOSE, so the demo adds
                // this listener to end the JVM.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOk;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpSUP;
    private valsavo.utils.version_infos.JpShowUpdatesNews jpShowUpdatesNews1;
    private javax.swing.JLabel lbDomanda;
    private javax.swing.JLabel lbMess1;
    private javax.swing.JLabel lbMess2;
    // End of variables declaration
}
