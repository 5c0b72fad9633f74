/*
 * Dialog that shows a CopertinaBook3D cover preview. The constructor builds the component and
 * makes the window a square whose side is the smaller of the parent's width and height. It then
 * centres the window on the parent. Callers pass the cover image and measurements through
 * inizialize before showing the dialog. Any property change fired by the 3D component closes the
 * dialog.
 */
package valsavo.prodotti;

import java.awt.Frame;

import javax.swing.JDialog;

import valsavo.tblimaging2.images.GenericImage;

public class JdAnteprimaCopertinaBook3D extends JDialog {
    Frame parent;

    /** Creates new form JdAnteprimaCopertinaBook3D */
    public JdAnteprimaCopertinaBook3D(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.parent = parent;

        // Fallback size when there is no parent, as in main. min(1024, 768) gives a 768×768
        // dialog.
        int w = 1024;
        int h = 768;

        if (parent != null) {
            w = parent.getWidth();
            h = parent.getHeight();
        }

        int m = Math.min(w, h);
        setSize(m, m);
        setLocationRelativeTo(parent);
    }

    public void inizialize(GenericImage copertina,
                           java.awt.Dimension misureDiRiferimentoComplessiveMM,
                           int larghezzaDorsoMM, int larghezzaRimboccoMM) {

        // The final true is passed straight to CopertinaBook3D.initialize. Its meaning is defined
        // there.
        copertinaBook3D1.initialize(copertina, misureDiRiferimentoComplessiveMM, larghezzaDorsoMM,
                                    larghezzaRimboccoMM, true);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        copertinaBook3D1 = new valsavo.tools3d.CopertinaBook3D();
        // The window's close button does nothing. The dialog closes through the property-change
        // handler, or through the exit listener in main.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        copertinaBook3D1.addPropertyChangeListener(new java.beans.PropertyChangeListener () {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    copertinaBook3D1PropertyChange(evt);
                }
            });

        getContentPane().add(copertinaBook3D1);

        pack();
    }//GEN-END:initComponents

    private void copertinaBook3D1PropertyChange(java.beans.PropertyChangeEvent
                                                evt) {//GEN-FIRST:event_copertinaBook3D1PropertyChange
        // Every property change closes the dialog, whatever its name or value.
        dispose();
        setVisible(false);
    }//GEN-LAST:event_copertinaBook3D1PropertyChange

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch on the event thread, with no parent and without calling inizialize.
        // Closing the window exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {public void run() {
                                            JdAnteprimaCopertinaBook3D dialog = new JdAnteprimaCopertinaBook3D(null, true);
                                            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                                                                         public void windowClosing(java.awt.event.WindowEvent e) {
                                                                             System.exit(0);
                                                                         }
                                                                     });
                                            dialog.setVisible(true);
                                        }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private valsavo.tools3d.CopertinaBook3D copertinaBook3D1;
    // End of variables declaration//GEN-END:variables

}
