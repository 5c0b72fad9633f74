/*
 * Shows a burning dialog whose subclasses supply the directory to burn, the disc label, the order
 * preparation step and the completion hook. The constructor builds fixed-position components and
 * then fills the drive combo from BurnerUtils, using neroPath when it is set and generic devices
 * otherwise. Pressing the burn button runs startRecording: it disables the settings, asks the
 * subclass to prepare, and gets a BurnerManager from BurnerManagerFactory with this dialog as its
 * listener. Progress then comes back through errorMessage, infoMessage and percentageMessage,
 * which update the labels and re-enable the controls when they receive the codes they handle.
 */
package valsavo.gun.burner;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import valsavo.awts.JdOptionPane;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.SystemUtils;

/**
 * Class JdMasterizzazione
 */
public abstract class JdMasterizzazione extends JDialog implements BMCDRListener
{

    /**
     * Path to the burner executable; null means the generic device list is used. It is set by
     * setNeroPath, by the checkbox handler or by the disk search in trovaNeroPath.
     */
    private String neroPath = null;
    /**
     * Holds the last path when the checkbox is cleared, so re-ticking it can restore that path
     * without a new disk search, as long as the file still exists.
     */
    private String neroPathOld = null;

    public final static String NERO_EXE_NAME = "NeroCmd.exe";

    /**
     * devicesHumanReadable fills the combo and devices holds the identifiers passed to the
     * factory; initComboDevices refills both together, and they are read by the same index, so
     * their order must match.
     */
    Vector devicesHumanReadable;
    Vector devices;
    /**
     * Set true by the cancel button and reset to false at the start of each burn; within this
     * class it is only written.
     */
    boolean recordingStopped = false;

    //-----------------------------------------------------------------------------------------
    //generic construct
    //-----------------------------------------------------------------------------------------
    public java.awt.Frame parentFrame;

    /**
     * initComponents must run before myInitAfter, which works on the components it creates;
     * setSize replaces the size that pack() computed, and centring comes last so it uses the final
     * size.
     */
    public JdMasterizzazione(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        parentFrame = parent;
        initComponents();
        myInitAfter();
        setSize(600, 300);
        setLocationRelativeTo(parent);
    }

    //-----------------------------------------------------------------------------------------
    //Return the directory to burn. It must be overrided for polymorphism reason.
    //-----------------------------------------------------------------------------------------
    public abstract File getDirectoryToBurn();

    //-----------------------------------------------------------------------------------------
    // return the labels for the CD to burn
    //-----------------------------------------------------------------------------------------
    public abstract String getLabelForBurning();

    //-----------------------------------------------------------------------------------------
    //Some init after the main component creation
    //-----------------------------------------------------------------------------------------
    private void myInitAfter()
    {

        //adds
        btnGroupMedia.add(jRadioCD);
        // Grouping makes CD and DVD exclusive; jRadioCD starts selected from initComponents.
        btnGroupMedia.add(jRadioDVD);

        //details text edit invisible at begin
        jbErrorDetails.setVisible(false);
        // The details field stays hidden until errorMessage fills it and shows it; starting a new
        // burn hides it again.
        jTxtFieldErrorDetails.setVisible(false);

        //initialize the combo with devices
        initComboDevices();

        // Calls this class's no-argument helper, not Component.setCursor(Cursor), so the dialog's
        // own cursor is left unchanged.
        setCursor();

    }

    //-----------------------------------------------------------------------------------------
    //Set cursor in this dialog (only buttons)
    //-----------------------------------------------------------------------------------------
    private void setCursor()
    {
        // Only the three buttons get the hand cursor; every other component keeps its default.
        java.awt.Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        jbAnnulla.setCursor(handCursor);
        jbErrorDetails.setCursor(handCursor);
        jbMasterizza.setCursor(handCursor);

    }

    //-----------------------------------------------------------------------------------------
    //Set where Nero Program is in the hard disk
    //-----------------------------------------------------------------------------------------
    public void setNeroPath(String path)
    {

        // An empty string is treated like null: the path is cleared and the checkbox unticked. The
        // file's existence is not checked here, and setSelected does not fire the checkbox's
        // ActionListener.
        if ( (path != null) && (path.length() > 0))
        {
            neroPath = path;
            jCheckUsaNero.setSelected(true);
        }
        else
        {
            neroPath = null;
            jCheckUsaNero.setSelected(false);
        }

        //setta nella combo box tutti i devices
        initComboDevices();
    }

    //-----------------------------------------------------------------------------------------
    //Returns where Nero Program is in the hard disk
    //-----------------------------------------------------------------------------------------
    public String getNeroPath()
    {
        return neroPath;
    }

    //-----------------------------------------------------------------------------------------
    //initializes the combo of devices
    //-----------------------------------------------------------------------------------------
    private void initComboDevices()
    {

        //prendiamo i devices
        if ( (neroPath != null) && (neroPath.length() > 0))
        {
            // The call with true fills the displayed list and the call with false fills the list
            // of identifiers used for burning.
            devicesHumanReadable = BurnerUtils.getNeroDevices(neroPath, true);
            devices = BurnerUtils.getNeroDevices(neroPath, false);
        }
        else
        {
            devicesHumanReadable = BurnerUtils.getGenericDevices(true);
            devices = BurnerUtils.getGenericDevices(false);
        }

        //prendiamo i devices human readable....e li mettiamo nella combo..
        jComboUnita.removeAllItems();

        // Each item is appended at the end, so combo position i always matches
        // devices.elementAt(i); an empty list leaves the combo empty with no selection (index -1).
        for (Enumeration e = devicesHumanReadable.elements(); e.hasMoreElements(); )
        {

            //qui inseriamo i devices
            jComboUnita.insertItemAt(e.nextElement(), jComboUnita.getItemCount());

        }

        //setta il primo dispositivo selezionato
        if (jComboUnita.getItemCount() > 0)
            jComboUnita.setSelectedIndex(0);

    }

    //-----------------------------------------------------------------------------------------
    //Set graphic components in two state : active state/masterizzation state
    //-----------------------------------------------------------------------------------------
    private void setGraphicComponents(boolean beforeRecording)
    {
        // true disables the settings and the burn button for the duration of a burn; false enables
        // them again. Cancel stays enabled in both states, so the user can always close the
        // dialog.
        jbMasterizza.setEnabled(!beforeRecording);
        jbAnnulla.setEnabled(true);
        jComboUnita.setEnabled(!beforeRecording);
        jCheckUsaNero.setEnabled(!beforeRecording);
        jRadioCD.setEnabled(!beforeRecording);
        jRadioDVD.setEnabled(!beforeRecording);
    }

    /**
     * Uses absolute positioning (null layout). lbSfondo is added last, so it is lowest in Swing's
     * z-order and is painted behind every other component.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        jpExt = new JPanel();
        jRadioCD = new JRadioButton();
        jRadioDVD = new JRadioButton();
        jComboUnita = new JComboBox();
        jLabel1 = new JLabel();
        jCheckUsaNero = new JCheckBox();
        jbAnnulla = new JButton();
        jbMasterizza = new JButton();
        lbMsg1 = new JLabel();
        jTxtFieldErrorDetails = new JTextField();
        jbErrorDetails = new JButton();
        lbPercentage = new JLabel();
        lbSfondo = new JLabel();
        // The window's close button does nothing; only jbAnnulla disposes the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        // A CardLayout holding a single card simply makes jpExt fill the content pane.
        getContentPane().setLayout(new CardLayout());
        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setLayout(null);

        jRadioCD.setBackground(new Color(255, 255, 255));
        jRadioCD.setSelected(true);
        jRadioCD.setText("usa CD");
        jRadioCD.setOpaque(false);
        jpExt.add(jRadioCD);
        jRadioCD.setBounds(0, 30, 80, 23);

        jRadioDVD.setBackground(new Color(255, 255, 255));
        jRadioDVD.setText("usa DVD");
        jRadioDVD.setOpaque(false);
        jpExt.add(jRadioDVD);
        jRadioDVD.setBounds(80, 30, 90, 23);

        jpExt.add(jComboUnita);
        jComboUnita.setBounds(200, 30, 230, 20);

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Seleziona unità");
        jpExt.add(jLabel1);
        jLabel1.setBounds(240, 10, 130, 17);

        jCheckUsaNero.setBackground(new Color(255, 255, 255));
        jCheckUsaNero.setText("usa Nero");
        jCheckUsaNero.setOpaque(false);
        jCheckUsaNero.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jCheckUsaNeroActionPerformed(evt);
            }
        });

        jpExt.add(jCheckUsaNero);
        jCheckUsaNero.setBounds(490, 30, 69, 23);

        // Icons are loaded from absolute classpath locations under /valsavo/images.
        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla.png")));
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jbAnnullaActionPerformed(evt);
            }
        });

        jpExt.add(jbAnnulla);
        jbAnnulla.setBounds(120, 220, 160, 50);

        jbMasterizza.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/masterizza.png")));
        jbMasterizza.setBorderPainted(false);
        jbMasterizza.setContentAreaFilled(false);
        jbMasterizza.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jbMasterizzaActionPerformed(evt);
            }
        });

        jpExt.add(jbMasterizza);
        jbMasterizza.setBounds(310, 220, 170, 50);

        lbMsg1.setFont(new Font("Tahoma", Font.BOLD, 11));
        // The text is white, drawn over the background image.
        lbMsg1.setForeground(new Color(255, 255, 255));
        lbMsg1.setHorizontalAlignment(SwingConstants.CENTER);
        jpExt.add(lbMsg1);
        lbMsg1.setBounds(20, 70, 540, 20);

        jpExt.add(jTxtFieldErrorDetails);
        jTxtFieldErrorDetails.setBounds(20, 180, 560, 20);

        // This label text doubles as the toggle state that jbErrorDetailsActionPerformed compares
        // against, so changing it breaks the toggle.
        jbErrorDetails.setText("+");
        jbErrorDetails.setMargin(new Insets(0, 0, 0, 0));
        jbErrorDetails.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jbErrorDetailsActionPerformed(evt);
            }
        });

        jpExt.add(jbErrorDetails);
        jbErrorDetails.setBounds(570, 70, 30, 19);

        lbPercentage.setFont(new Font("Tahoma", Font.BOLD, 11));
        lbPercentage.setForeground(new Color(255, 255, 255));
        lbPercentage.setHorizontalAlignment(SwingConstants.CENTER);
        jpExt.add(lbPercentage);
        lbPercentage.setBounds(20, 110, 560, 20);

        lbSfondo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondoMasterizzazione.jpg")));
        jpExt.add(lbSfondo);
        lbSfondo.setBounds(0, 0, 600, 290);

        getContentPane().add(jpExt, "card2");

        // The size computed here is overridden by setSize(600, 300) in the constructor.
        pack();
    }//GEN-END:initComponents

    //-----------------------------------------------------------------
    //jCheckUsaNero: enables/disables the use of Nero
    //-----------------------------------------------------------------
    private void jCheckUsaNeroActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jCheckUsaNeroActionPerformed
        // The wait cursor set here is reset on both exit paths: the early return and the end of
        // the method.
        SystemUtils.setWaitCursorMouse(this);
        if (jCheckUsaNero.isSelected())
        {

            //controlla se esiste ancora
            if ( (neroPath != null) && (new File(neroPath).exists() == false))
            {
                // A path whose file has disappeared is discarded, so the fallbacks below run.
                neroPath = null;
            }

            if (neroPath == null)
            {
                // Fallback order: first the remembered path if its file exists, then a disk
                // search. For example, unticking with a valid path stores it in neroPathOld, and
                // ticking again restores it without searching.
                if ( (neroPathOld != null) && new File(neroPathOld).exists())
                {
                    neroPath = neroPathOld;
                }
                else
                {
                    // If the executable is not found, the search can leave neroPath null, which
                    // leads to the error branch below.
                    trovaNeroPath();
                }
            }

            if (neroPath == null)
            {
                String mess = "Impossibile trovare il programma NERO!!!!!\nAssicurarsi che il programma Nero sia installato correttamente in " +
                        SystemUtils.getProgramDirPath() + ".";
                new JdOptionPane(parentFrame, "ERRORE", mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                // Unticking keeps the checkbox consistent with a null path, and reloading fills
                // the combo with generic devices.
                jCheckUsaNero.setSelected(false);
                initComboDevices();
                SystemUtils.setNormalCursorMouse(this);
                // Returns after resetting the checkbox and reloading the device combo.
                return;
            }
        }
        else
        {
            // The path is saved before it is cleared, so a later re-tick can restore it.
            neroPathOld = neroPath;
            neroPath = null;
        }

        //se alla fine la neroPath non si è potuta settare...resettare la check box
        if ( (neroPath == null) && jCheckUsaNero.isSelected())
        {
            jCheckUsaNero.setSelected(false);
        }

        //initializes the combo box
        initComboDevices();
        // Reached after ticking with a usable path or after unticking; either way the combo is
        // rebuilt for the current neroPath.
        SystemUtils.setNormalCursorMouse(this);

    }//GEN-LAST:event_jCheckUsaNeroActionPerformed

    //-----------------------------------------------------------------
    //jbAnnulla: stop recording and dispose
    //-----------------------------------------------------------------
    private void jbAnnullaActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jbAnnullaActionPerformed

        //stop recording and dispose
        recordingStopped = true;
        // Cancel stays enabled during a burn, so this can also run while a burn is in progress.
        dispose();

    }//GEN-LAST:event_jbAnnullaActionPerformed

    //-----------------------------------------------------------------
    //jbMasterizza: start recording
    //-----------------------------------------------------------------
    private void jbMasterizzaActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jbMasterizzaActionPerformed

        //start recording
        jbErrorDetails.setVisible(false);
        // Hides the details of a previous error before the new attempt.
        jTxtFieldErrorDetails.setVisible(false);
        startRecording();

    }//GEN-LAST:event_jbMasterizzaActionPerformed

    //-----------------------------------------------------------------
    //visualizza i dettagli dell'errore..
    //-----------------------------------------------------------------
    private void jbErrorDetailsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jbErrorDetailsActionPerformed
        // The toggle is driven by the button's own text, "+" to show and "-" to hide.
        if (jbErrorDetails.getText().equals("+"))
        {
            jTxtFieldErrorDetails.setVisible(true);
            jbErrorDetails.setText("-");
        }
        else if (jbErrorDetails.getText().equals("-"))
        {
            jTxtFieldErrorDetails.setVisible(false);
            jbErrorDetails.setText("+");
        }
    }//GEN-LAST:event_jbErrorDetailsActionPerformed

    //-----------------------------------------------------------------
    //prepares the order...in this way the polymorphism can be used:
    //-----------------------------------------------------------------
    protected abstract void prepareOrder();

    //-----------------------------------------------------------------
    //prepare order
    //start recording
    //-----------------------------------------------------------------
    protected void startRecording()
    {

        // Controls stay disabled until the catch below runs or a listener callback with code "5"
        // (error) or "1" (info) re-enables them.
        recordingStopped = false;
        setGraphicComponents(true);

        try
        {
            // This first read is overwritten after the path check below.
            int indexSelected = jComboUnita.getSelectedIndex();

            lbMsg1.setText("Preparazione della masterizzazione in corso...");
            // The subclass hook runs before the directory and label are read; any exception it
            // throws lands in the catch.
            prepareOrder();
            boolean useDVD = false;
            if (jRadioDVD.isSelected())
                useDVD = true;

            if ( (neroPath != null) && (new File(neroPath).exists() == false))
            {
                neroPath = null;
                // The handler does not read its event, so null is accepted. If the checkbox is
                // ticked, it tries neroPathOld or a disk search; otherwise it stores the null path
                // and reloads the generic devices.
                jCheckUsaNeroActionPerformed(null);
            }
            // The handler above may reload the combo, so the selection is read again.
            indexSelected = jComboUnita.getSelectedIndex();
            // The selection is read again here because the handler above may have reloaded the
            // combo.
            String percorsoNero = neroPath;

            //copy and burn
            BurnerManager burner = BurnerManagerFactory.getBurnerManager( (String) devices.elementAt(indexSelected), this, percorsoNero);

            // getDirectoryToBurn and getLabelForBurning are the subclass hooks; the two fixed
            // flags are passed unchanged, and useDVD comes from the radio buttons.
            burner.setParameters(getDirectoryToBurn().getAbsolutePath(), getLabelForBurning(), false, true,
                                 useDVD);

            // Progress reaches this dialog through the listener methods below, because this was
            // passed to the factory.
            burner.start();

        }
        catch (Exception ex)
        {
            // Any failure, including index -1 from an empty combo reaching elementAt, re-enables
            // the controls and shows a generic error.
            ex.printStackTrace();
            setGraphicComponents(false);
            String mess = "Ci sono stati problemi durante la masterizzazione....\nRiprovare...Se il problema dovesse persistere,\nl'ordine potrebbe essere corrotto ed\nè quindi necessario ricrearlo!";
            new JdOptionPane(parentFrame, "ERRORE", mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }

    }

    //-----------------------------------------------------------------
    //Search in the hard disk where the Nero program is installed.
    //-----------------------------------------------------------------
    private void trovaNeroPath()
    {
        // The search starts at SystemUtils.getProgramDirPath(), the same folder named in the
        // not-found message.
        RecursiveFileVital fdProgramDir = new RecursiveFileVital(SystemUtils.getProgramDirPath());
        String mess = "L'applicazione sta per cercare il percorso del programma nero.\nL'operazione potrebbe richiedere alcuni minuti...";
        // The notice is shown before the search starts, since its text warns that the search can
        // take minutes.
        new JdOptionPane(parentFrame, "ATTENZIONE", mess, JdOptionPane.TYPE_CONFIRMATION_MESSAGE,
                         JdOptionPane.OPTION_TYPE_OK);

        //cerca il file
        if (SystemUtils.isWindows())
            neroPath = RecursiveFileVital.findEverywere(fdProgramDir, NERO_EXE_NAME, false);
        else
            neroPath = fdProgramDir.findEverywere(NERO_EXE_NAME, false);
    }

    //-----------------------------------------------------------------
    //Error Message from BMCDR
    //-----------------------------------------------------------------
    @Override
    public void errorMessage(String STATIC_MESSAGE, String descrizione)
    {

        // Code "5" puts the description in the main label and re-enables the controls. Every other
        // code puts it in the details field and shows that field, leaving the controls as they
        // are.
        if (STATIC_MESSAGE.equals("5"))
        {

            lbMsg1.setText(descrizione);

            //setta la masterizzazione terminata
            setGraphicComponents(false);

        }
        else
        {
            jTxtFieldErrorDetails.setText(descrizione);
            jTxtFieldErrorDetails.setVisible(true);

            if (STATIC_MESSAGE.equals("7"))
            {
            }
            else if (STATIC_MESSAGE.equals("6"))
            {
            }
            else if (STATIC_MESSAGE.equals("9"))
            {
            }
            else if (STATIC_MESSAGE.equals("8"))
            {
            }
        }

    }

    //-----------------------------------------------------------------
    //Info Message from BMCDR
    //-----------------------------------------------------------------
    @Override
    public void infoMessage(String STATIC_MESSAGE, String descrizione)
    {

        // Code "0" is only printed to standard output; none of the branches below match it.
        if (STATIC_MESSAGE.equals("0"))
        {
            System.out.println(descrizione);
        }

        // Codes "4", "3" and "15" only update the main label.
        if (STATIC_MESSAGE.equals("4") || STATIC_MESSAGE.equals("3") ||
            STATIC_MESSAGE.equals("15"))
        {
            lbMsg1.setText(descrizione);

        }
        else if (STATIC_MESSAGE.equals("3"))
        {

            lbMsg1.setText(descrizione);

        }
        else if (STATIC_MESSAGE.equals("1"))
        {

            // Code "1" calls the subclass completion hook before the controls are re-enabled.
            lbMsg1.setText(descrizione);

            //dice che il dialog può essere abilitato
            masterizzazioneCompletata();
            setGraphicComponents(false);

        }
        else if (STATIC_MESSAGE.equals("2"))
        {
            lbMsg1.setText(descrizione);
        }
    }

    //-------------------------------------------------
    //Call this method if burning is completed
    //to be overrided
    //-------------------------------------------------
    public abstract void masterizzazioneCompletata();

    //-----------------------------------------------------------------
    //Percentage Message From BMCDR
    //-----------------------------------------------------------------
    @Override
    public void percentageMessage(String STATIC_MESSAGE, String descrizione)
    {
        // Only code "10" updates the percentage label; every other code is ignored.
        if (STATIC_MESSAGE.equals("10"))
        {
            lbPercentage.setText(descrizione);

        }
    }

    /**
     * Instance initialisers run before the constructor body, so this group already exists when
     * myInitAfter adds the radio buttons.
     */
    javax.swing.ButtonGroup btnGroupMedia = new javax.swing.ButtonGroup();
    private JPanel jpExt;
    private JLabel lbSfondo;
    private JRadioButton jRadioCD;
    private JRadioButton jRadioDVD;
    private JComboBox jComboUnita;
    private JLabel jLabel1;
    private JCheckBox jCheckUsaNero;
    private JButton jbMasterizza;
    private JButton jbAnnulla;
    private JLabel lbMsg1;
    private JLabel lbPercentage;
    private JButton jbErrorDetails;
    private JTextField jTxtFieldErrorDetails;

}
