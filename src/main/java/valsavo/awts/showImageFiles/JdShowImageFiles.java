/*
 * Shows a set of image files in a dialog with one OK button underneath that disposes it. The
 * constructor builds the components, sizes and centres the dialog, then gives the files to the
 * image panel along with the space left over as each image's size. Closing the window from its
 * title bar does nothing by itself; main adds a window listener that ends the program instead.
 */
package valsavo.awts.showImageFiles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.SystemUtils;

public class JdShowImageFiles extends javax.swing.JDialog {

    private JButton jButton1;
    private JPanel jPanel1;
    private JpShowImageFiles jpShowImageFiles1;

    /**
     * w and h are the dialog size in pixels. Each image gets w - 30 wide and h minus the button
     * strip's preferred height (55), so 600 x 400 gives 570 x 345 per image.
     */
    public JdShowImageFiles(java.awt.Frame parent,
            boolean modal, RecursiveFileVital[] listaImageFiles, int w, int h) {
        super(parent, modal);
        initComponents();

        SystemUtils.setHandCursorMouse(jButton1);
        // Called after initComponents, so this size replaces the one computed by pack().
        setSize(w, h);
        setLocationRelativeTo(parent);
        // Must run after initComponents, because it reads jPanel1's preferred height and fills
        // jpShowImageFiles1, and both are created there.
        jpShowImageFiles1.setListaImagesToShow(listaImageFiles, w - 30,h - jPanel1.getPreferredSize().height);
    }

//<editor-fold defaultstate="collapsed" desc="Generated Code">
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpShowImageFiles1 = new JpShowImageFiles();
        jPanel1 = new JPanel();
        jButton1 = new JButton();

        // The title-bar close box leaves the dialog open; only the OK button, or a window listener
        // such as the one in main, ends it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new PanelsLayoutRevisitedVertical());
        getContentPane().add(jpShowImageFiles1);

        jPanel1.setBackground(new Color(255, 255, 255));
        // Minimum, maximum and preferred sizes are all 55 x 55, which keeps the strip at the
        // height the constructor subtracts.
        jPanel1.setMaximumSize(new Dimension(55, 55));
        jPanel1.setMinimumSize(new Dimension(55, 55));
        jPanel1.setPreferredSize(new Dimension(55, 55));
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        jButton1.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jButton1.setContentAreaFilled(false);
        jButton1.setFocusPainted(false);
        jButton1.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        getContentPane().add(jPanel1);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // With a modal dialog, the caller's setVisible(true) returns at this point.
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed
//</editor-fold>

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                RecursiveFileVital dir = new RecursiveFileVital("/x");
                RecursiveFileVital[] lista = dir.listRecursiveFilesImages(true, true, true);
                int w = 600;
                int h = 400;
                // Builds a 600 x 400 modal dialog on a new frame that is never shown; closing does
                // nothing by default, so the listener below exits the JVM when the window is
                // closed.
                JdShowImageFiles dialog = new JdShowImageFiles(new javax.swing.JFrame(), true, lista, w, h);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
