/*
 * Dialog that previews a photo book as a page-flip view. The cover and page images given to the
 * constructor are passed to PnlBookflip when showBook is called. The dialog takes the parent
 * frame's full size and centres on it, so a parent is required. When the window opens, a
 * ThreadOperationsKit thread is started with this dialog and a JdPainting dialog, and then the
 * JdPainting dialog is shown. The OK button destroys the flip panel and closes the dialog.
 */
package valsavo.prodotti;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JDialog;

import valsavo.awts.JdPainting;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.prodotti.editing.threads.ThreadOperationsKit;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.SystemUtils;

public class JdAnteprimaLibroFx extends JDialog {
    ArrayList<GenericImage> listaAnteprime;
    GenericImage copertina;
    Frame parent;

    /** Creates new form JdAnteprimaLibroFx */
    public JdAnteprimaLibroFx(Frame parent, boolean modal, GenericImage copertina, ArrayList<GenericImage> listaAnteprime ) {
        super(parent, modal);
        this.parent=parent;
        this.listaAnteprime=listaAnteprime;
        this.copertina = copertina;
        initComponents();
        // parent.getWidth throws if parent is null. Unlike the 3D preview dialogs, there is no
        // default size.
        setSize(parent.getWidth(), parent.getHeight());
        setLocationRelativeTo(parent);
        // Forces a paint pass in the constructor, before the dialog is made visible.
        paint(getGraphics());
        
        SystemUtils.setHandCursorMouse(jbOK);
    }
    
    /**
     * Gives the flip panel the same cover and list objects passed to the constructor; they are not
     * copied.
     */
    public void showBook(){
        pnlBookflip1.showBook(copertina, listaAnteprime);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jpExt = new javax.swing.JPanel();
        pnlBookflip1 = new oblemex.PnlBookflip();
        jpCommands = new javax.swing.JPanel();
        jbOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // This makes the dialog modal whatever modal argument was passed, because initComponents
        // runs after super(parent, modal).
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // CardLayout with a single card, so jpExt fills the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        pnlBookflip1.setName("pnlBookflip1"); // NOI18N

        org.jdesktop.layout.GroupLayout pnlBookflip1Layout = new org.jdesktop.layout.GroupLayout(pnlBookflip1);
        pnlBookflip1.setLayout(pnlBookflip1Layout);
        pnlBookflip1Layout.setHorizontalGroup(
            pnlBookflip1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 495, Short.MAX_VALUE)
        );
        pnlBookflip1Layout.setVerticalGroup(
            pnlBookflip1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 345, Short.MAX_VALUE)
        );

        jpExt.add(pnlBookflip1);

        jpCommands.setBackground(new java.awt.Color(255, 255, 255));
        // Fixed 50-pixel-high strip that holds only the OK button.
        jpCommands.setMaximumSize(new java.awt.Dimension(50, 50));
        jpCommands.setMinimumSize(new java.awt.Dimension(50, 50));
        jpCommands.setName("jpCommands"); // NOI18N
        jpCommands.setPreferredSize(new java.awt.Dimension(50, 50));
        jpCommands.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 5, 1));

        jbOK.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 18));
        jbOK.setText("OK");
        jbOK.setName("jbOK"); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });

        jpCommands.add(jbOK);

        jpExt.add(jpCommands);

        getContentPane().add(jpExt, "card3");

        pack();
    }//GEN-END:initComponents

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        // The flip panel is released before the window is disposed.
        pnlBookflip1.destroy();
        dispose();
        setVisible(false);
    }//GEN-LAST:event_jbOKActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
       // The thread is started before the JdPainting dialog is shown, so its work is already
       // running when setVisible is called.
       JdPainting jdPainting=new JdPainting(parent, true);
        ThreadOperationsKit t=new ThreadOperationsKit(this, jdPainting);
        t.start();
        jdPainting.setVisible(true);
    }//GEN-LAST:event_formWindowOpened


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpCommands;
    private javax.swing.JPanel jpExt;
    private oblemex.PnlBookflip pnlBookflip1;
    // End of variables declaration//GEN-END:variables

}
