/*
 * Shows a modal dialog that hosts a JpSelezionaOrdine panel and keeps the full path of the folder
 * the user picks there, or null. Showing it with setVisible(true) hands both root paths to the
 * panel and clears the previous result. A FOLDER_FOUND event from the panel then stores the path
 * and disposes the dialog, while Annulla stores null and disposes. The caller reads
 * getPathSelected once the modal setVisible(true) call has returned.
 */
package valsavo.awts.selezioneordini;

public class JdSelezionaOrdine extends javax.swing.JDialog {

    /**
     * Root folder the panel lists first, passed as its first path on every show.
     */
    String pathRicercaOrdini;
    /**
     * Second root; when null or empty the panel hides its checkbox, so only the first root can be
     * browsed.
     */
    String pathRecuperoOrdini;
    /**
     * Result of the last show; null means cancelled, closed from the window frame, or nothing
     * picked yet.
     */
    private String pathSelected=null;
    public JdSelezionaOrdine(java.awt.Frame parent, boolean modal,String pathRicercaOrdini,String pathRecuperoOrdini) {
        super(parent, modal);
        initComponents();
        this.pathRicercaOrdini=pathRicercaOrdini;
        this.pathRecuperoOrdini=pathRecuperoOrdini;
    }

    @Override
    public void setVisible(boolean b)
    {
        if(b)
        {
            // Passing the roots on each show makes the panel reread the first root from disk, so
            // folders created since the last show are listed and old search text is cleared.
            jpSelezionaOrdine1.setFileAsciiFolders(pathRicercaOrdini,pathRecuperoOrdini);
        }
        // The reset must come before super.setVisible, because for a modal dialog that call blocks
        // until the dialog closes; clearing afterwards would wipe the path just chosen. Hiding
        // through setVisible(false) also clears it.
        this.setPathSelected(null);
        super.setVisible(b);
    }
    private void initComponents() {

        jpSelezionaOrdine1 = new valsavo.awts.selezioneordini.JpSelezionaOrdine();
        btnAnnulla = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The panel keeps a single listener and calls it only for the FOLDER_FOUND events it fires
        // itself.
        jpSelezionaOrdine1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jpSelezionaOrdine1PropertyChange(evt);
            }
        });

        btnAnnulla.setText("Annulla");
        btnAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnullaActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpSelezionaOrdine1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(layout.createSequentialGroup()
                .add(103, 103, 103)
                .add(btnAnnulla))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jpSelezionaOrdine1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(btnAnnulla)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    private void jpSelezionaOrdine1PropertyChange(java.beans.PropertyChangeEvent evt)
    {
        // The new value is the root joined to the folder name with "/", e.g. root "c:\tmp" and
        // folder "A_5_" give "c:\tmp/A_5_".
        this.setPathSelected((String)evt.getNewValue());
        dispose();
    }
    private void btnAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
    	this.setPathSelected(null);
    	dispose();
    }

    /**
     * Runs the dialog alone with two sample roots; closing the window ends the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JdSelezionaOrdine dialog = new JdSelezionaOrdine(new javax.swing.JFrame(), true,"c:\\tmp","d:\\tmp");
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JButton btnAnnulla;
    private valsavo.awts.selezioneordini.JpSelezionaOrdine jpSelezionaOrdine1;

	public String getPathSelected() {
		return pathSelected;
	}
    private void setPathSelected(String pathSelected) {
		this.pathSelected = pathSelected;
	}

}
