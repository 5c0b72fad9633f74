/*
 * Dialog that shows a Valigia3D case preview and listens for 3D rendering errors. The constructor
 * builds the component and registers this dialog as its error listener. It then sizes the window
 * as a square of the smaller parent dimension, or 768×768 without a parent, centred on the parent.
 * Callers pass the working path, cover and measurements through inizialize. A property change from
 * the component closes the dialog. A rendering error shows a message, stores the error and closes
 * the dialog, after which callers can read it through getError3D_Exception.
 */
package valsavo.prodotti;

import java.awt.Frame;

import javax.media.j3d.RenderingError;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tools3d.ErrorRenderingListener;

public class JdAnteprimaValigia3D extends JDialog implements ErrorRenderingListener {
    /** error in Valigia 3D Listener InterfaceImplementation*/
    private RenderingError error3D_Exception;
    Frame parent;

    /** Creates new form JdAnteprimaValigia3D */
    public JdAnteprimaValigia3D(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The listener is registered before inizialize, so errors raised while initializing can
        // reach this dialog.
        valigia3D1.setRenderingErrorListener(this);
        this.parent = parent;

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

    public void inizialize(String prodottoWorkingPath, GenericImage imgCopertina,
                           java.awt.Dimension misureDiRiferimentoComplessiveMM,
                           int larghezzaDorsoMM, int larghezzaRimboccoMM) {
        valigia3D1.initialize(prodottoWorkingPath, imgCopertina, misureDiRiferimentoComplessiveMM,
                              larghezzaDorsoMM, larghezzaRimboccoMM);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        valigia3D1 = new valsavo.tools3d.Valigia3D();
        // The close button does nothing. The dialog closes through a property change or a
        // rendering error.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        valigia3D1.addPropertyChangeListener(new java.beans.PropertyChangeListener () {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    valigia3D1PropertyChange(evt);
                }
            });

        getContentPane().add(valigia3D1);

        pack();
    }//GEN-END:initComponents

    private void valigia3D1PropertyChange(java.beans.PropertyChangeEvent
                                          evt) {//GEN-FIRST:event_valigia3D1PropertyChange
        // Any property change from the 3D component closes the dialog.
        dispose();
        setVisible(false);
    }//GEN-LAST:event_valigia3D1PropertyChange

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch with no parent and without calling inizialize. Closing the window
        // exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {public void run() {
                                            JdAnteprimaValigia3D dialog = new JdAnteprimaValigia3D(null, true);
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
    private valsavo.tools3d.Valigia3D valigia3D1;
    // End of variables declaration//GEN-END:variables

    public void error3Doccurred(RenderingError e) {
        // showMessageDialog blocks until the user dismisses it. The error is therefore stored and
        // the dialog closed only after the message is acknowledged.
        JOptionPane.showMessageDialog(getParent(), "Si e' verificato un problema nella visualizzazione dell'anteprima 3D:\n"+
                                      "Le possibili cause sono:\n"+
                                      "- driver della scheda video non installati correttamente;\n"+
                                      "- directX di Windows non installate correttamente;\n"+
                                      "- la scheda video non supporta il 3D"
                                      );
        error3D_Exception = e;
        // The window is hidden before it is disposed, the reverse of the property-change handler.
        // Either way the window ends up disposed.
        setVisible(false);
        dispose();

    }

    /**
     * Returns null unless a rendering error was reported while the dialog was open.
     */
    public RenderingError getError3D_Exception() {
        return error3D_Exception;
    }
}
