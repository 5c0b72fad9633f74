/*
 * The constructor builds a modal dialog, sizes and centres it, then starts a ThreadOpenPhotoshop,
 * giving it this dialog and the path to watch. Closing takes one of two paths. imageModified()
 * sets the public flag and disposes the dialog. The cancel button stops the thread, joins it and
 * disposes the dialog with the flag left false. After the dialog closes, the caller can read
 * imageModified to know which path was taken.
 */
package valsavo.tblimaging2.tools;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import valsavo.awts.PanelsLayout;

/**
 * Dialogo modale mostrato durante la modifica di una foto con Photoshop:
 * un thread monitora il file e chiude il dialogo a modifica avvenuta,
 * oppure l'utente annulla.
 */

@SuppressWarnings("serial")
public class JdOpenPhotoshop extends JDialog {

    /**
     * Becomes true only through imageModified(); cancelling or closing the window leaves it false.
     */
    public  boolean imageModified = false;

    /**
     * horizontalLayout lays out the button row and verticalLayout the outer panel.
     */
    PanelsLayout horizontalLayout = new PanelsLayout(1);
    PanelsLayout verticalLayout = new PanelsLayout(0);

    JPanel jpExt = new JPanel();
    JFrame parentFrame;
    JProgressBar progressBarCaricamentoFoto = new JProgressBar();
    JButton jbAnnullaThread = new JButton();
    ThreadOpenPhotoshop myThread;
    CardLayout cardLayout1 = new CardLayout();
    JPanel jpThreadCommands = new JPanel();
    JLabel lbsx = new JLabel();
    JLabel lbdx = new JLabel();

    /**
     * Any exception during setup is printed and swallowed, so the constructor always returns
     * normally.
     */
    public JdOpenPhotoshop(JFrame parentFrame, String title, String filePathToMonitor) {
        super(parentFrame, title, true);
        try {
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            myInitBefore();
            jbInit();
            myInitAfter();

            // pack runs first, and then setSize replaces the packed size.
            this.pack();
            this.parentFrame = parentFrame;

            // lo posiziono a metà dello schermo
            Dimension dimPanel = Toolkit.getDefaultToolkit().getScreenSize();
            // Half the screen width and 120 px high; on a 1920x1080 screen the dialog is 960x120
            // and is placed at (480, 480).
            this.setSize(dimPanel.width / 2, 120);
            this.setLocation((dimPanel.width - getWidth()) / 2, (dimPanel.height - getHeight()) / 2);

            // The thread starts before the caller makes the modal dialog visible.
            myThread = new ThreadOpenPhotoshop(this, filePathToMonitor);
            myThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the flag and assigns layouts before jbInit adds components.
     */
    private void myInitBefore() {
        imageModified = false;
        jpExt.setLayout(verticalLayout);
        jpThreadCommands.setLayout(horizontalLayout);
    }

    private void myInitAfter() {
        jpExt.setLayout(verticalLayout);
        jpThreadCommands.setLayout(horizontalLayout);
        // The bar is indeterminate because the wait has no measurable progress.
        progressBarCaricamentoFoto.setIndeterminate(true);
    }

    private void jbInit() throws Exception {

        // ANNULLA
        jbAnnullaThread.setMaximumSize(new Dimension(120, 23));
        jbAnnullaThread.setMinimumSize(new Dimension(35, 23));
        jbAnnullaThread.setPreferredSize(new Dimension(50, 23));
        jbAnnullaThread.setText("Annulla");
        jbAnnullaThread.addActionListener(new JdImportImages_jbAnnullaThread_actionAdapter(this));

        // The content pane holds a single card, jpExt.
        getContentPane().setLayout(cardLayout1);

        // PROGESSBAR
        progressBarCaricamentoFoto.setMaximumSize(new Dimension(32767, 32767));
        progressBarCaricamentoFoto.setMinimumSize(new Dimension(30, 30));
        progressBarCaricamentoFoto.setPreferredSize(new Dimension(30, 30));

        progressBarCaricamentoFoto.setBounds(new Rectangle(34, 31, 320, 31));

        // BUTTONS PANEL: THREAD COMMANDS
        jpThreadCommands.setBorder(BorderFactory.createEtchedBorder());
        jpThreadCommands.setMinimumSize(new Dimension(30, 30));
        jpThreadCommands.setPreferredSize(new Dimension(30, 30));
        jpThreadCommands.setBounds(new Rectangle(34, 137, 320, 82));

        lbsx.setMaximumSize(new Dimension(77777, 77777));
        lbsx.setMinimumSize(new Dimension(1, 1));
        lbsx.setPreferredSize(new Dimension(30, 30));
        lbsx.setHorizontalAlignment(SwingConstants.CENTER);
        lbsx.setHorizontalTextPosition(SwingConstants.CENTER);
        lbsx.setText("Attenzione, modifica della foto con Photoshop, premere annula per ritornare nel programma");
        lbdx.setMaximumSize(new Dimension(20, 20));
        lbdx.setMinimumSize(new Dimension(1, 1));
        lbdx.setPreferredSize(new Dimension(20, 20));
        jpExt.setMinimumSize(new Dimension(30, 30));
        jpExt.setPreferredSize(new Dimension(50, 50));


        // AGGIUNTA COMPONENTI
        jpExt.add(jpThreadCommands);
        jpThreadCommands.add(lbsx);
        jpThreadCommands.add(jbAnnullaThread);
        jpThreadCommands.add(lbdx);
        jpExt.add(progressBarCaricamentoFoto);
        // Adding a component that is already in the container moves it, so the command panel ends
        // up below the progress bar.
        jpExt.add(jpThreadCommands);
        getContentPane().add(jpExt, "jpExt");

    }

    /**
     * The flag is set before dispose, so it is already true when the caller's blocked setVisible
     * returns.
     */
    public void imageModified() {
        this.imageModified = true;
        this.dispose();
    }

    ////// ANNULLA ///////

    public void jbAnnullaThread_actionPerformed(ActionEvent e) {
        // The join blocks the event thread until the monitor ends, so the dialog closes only after
        // the thread has finished.
        this.myThread.stopThread();
        try {
            this.myThread.join();
        } catch (InterruptedException ex) {
            // An interrupted wait becomes an unchecked exception with the cause attached.
            throw new RuntimeException("eccezione nella join al Thread per la modifica con photoshop", ex);
        }
        this.dispose();
    }
}
