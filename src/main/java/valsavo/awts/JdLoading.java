/*
 * Builds a fixed-size loading dialog: a white panel with an icon on each side and, in a middle
 * column, an icon above two localized text labels. The constructor lays out the components, then
 * forces the size from MY_WIDTH and MY_HEIGHT and centres the dialog on its parent. Text comes
 * from the awts resource bundle and images from the classpath under /valsavo/images. The close
 * button does nothing, so the caller must hide or dispose the dialog; main shows it alone and
 * exits when it is closed.
 */
package valsavo.awts;

import java.util.ResourceBundle;

public class JdLoading extends javax.swing.JDialog {

    /**
     * Field initializers run before the constructor body, so the bundle is loaded before
     * initComponents reads the title and label text; a missing key makes getString throw
     * MissingResourceException.
     */
    private ResourceBundle resourceMap = ResourceBundle.getBundle("valsavo/awts/resources/awts");
    /**
     * Public and mutable, so changing these before construction changes the size of every later
     * dialog, which is 500 by 150 pixels by default.
     */
    public static int MY_WIDTH = 500;
    public static int MY_HEIGHT = 150;

    public JdLoading(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Runs after the pack call inside initComponents, so the fixed dimensions replace the
        // packed preferred size (the centre panel alone prefers 500 by 500).
        setSize(MY_WIDTH, MY_HEIGHT);
        // Must follow setSize, because centring uses the current size; a null parent centres the
        // dialog on the screen.
        setLocationRelativeTo(parent);
    }

    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        lbLeft = new javax.swing.JLabel();
        jpCenter = new javax.swing.JPanel();
        lbUp = new javax.swing.JLabel();
        lbDown = new javax.swing.JLabel();
        lblUpdate = new javax.swing.JLabel();
        lbRight = new javax.swing.JLabel();

        // Clicking close still sends windowClosing to listeners but leaves the dialog visible, so
        // the user cannot dismiss it this way.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(resourceMap.getString("JdLoading.title")); // NOI18N
        setName("Form"); // NOI18N
        // A CardLayout with a single card makes jpExt fill the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setName("jpExt"); // NOI18N
        // The order of the add calls below sets the left-to-right order: lbLeft, then jpCenter,
        // then lbRight.
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbLeft.setBackground(new java.awt.Color(255, 255, 255));
        lbLeft.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/loading.gif"))); // NOI18N
        lbLeft.setMaximumSize(new java.awt.Dimension(100, 100));
        lbLeft.setMinimumSize(new java.awt.Dimension(100, 100));
        lbLeft.setName("lbLeft"); // NOI18N
        lbLeft.setPreferredSize(new java.awt.Dimension(100, 100));
        jpExt.add(lbLeft);

        jpCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenter.setMaximumSize(new java.awt.Dimension(2000, 2000));
        jpCenter.setMinimumSize(new java.awt.Dimension(250, 250));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setPreferredSize(new java.awt.Dimension(500, 500));
        // Children are added top to bottom: the lbUp icon, then the two text labels.
        jpCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbUp.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        lbUp.setForeground(new java.awt.Color(0, 51, 255));
        lbUp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/hourglass.gif"))); // NOI18N
        lbUp.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        lbUp.setMaximumSize(new java.awt.Dimension(50, 50));
        lbUp.setMinimumSize(new java.awt.Dimension(30, 30));
        lbUp.setName("lbUp"); // NOI18N
        lbUp.setPreferredSize(new java.awt.Dimension(30, 30));
        jpCenter.add(lbUp);

        lbDown.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbDown.setForeground(new java.awt.Color(0, 0, 255));
        lbDown.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDown.setText(resourceMap.getString("JdLoading.lbDown.text")); // NOI18N
        lbDown.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lbDown.setMaximumSize(new java.awt.Dimension(250, 250));
        lbDown.setMinimumSize(new java.awt.Dimension(30, 30));
        lbDown.setName("lbDown"); // NOI18N
        lbDown.setPreferredSize(new java.awt.Dimension(30, 30));
        jpCenter.add(lbDown);

        lblUpdate.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lblUpdate.setForeground(new java.awt.Color(0, 0, 255));
        lblUpdate.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblUpdate.setText(resourceMap.getString("JdLoading.lblUpdate.text")); // NOI18N
        lblUpdate.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblUpdate.setMaximumSize(new java.awt.Dimension(200, 200));
        lblUpdate.setMinimumSize(new java.awt.Dimension(30, 30));
        lblUpdate.setName("lblUpdate"); // NOI18N
        lblUpdate.setPreferredSize(new java.awt.Dimension(30, 30));
        jpCenter.add(lblUpdate);

        jpExt.add(jpCenter);

        lbRight.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbRight.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/loading.gif"))); // NOI18N
        lbRight.setMaximumSize(new java.awt.Dimension(100, 100));
        lbRight.setMinimumSize(new java.awt.Dimension(100, 100));
        lbRight.setName("lbRight"); // NOI18N
        lbRight.setPreferredSize(new java.awt.Dimension(100, 100));
        jpExt.add(lbRight);

        // The string names the card and is the only card in this layout.
        getContentPane().add(jpExt, "card2");

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The new JFrame is never shown and only serves as the dialog's owner.
                JdLoading dialog = new JdLoading(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Reached only because this listener handles windowClosing, since the
                        // dialog itself does nothing on close.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpExt;
    private javax.swing.JLabel lbDown;
    private javax.swing.JLabel lbLeft;
    private javax.swing.JLabel lbRight;
    private javax.swing.JLabel lbUp;
    private javax.swing.JLabel lblUpdate;
}
