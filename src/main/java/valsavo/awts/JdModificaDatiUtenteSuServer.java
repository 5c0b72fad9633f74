/*
 * Runs a modal dialog where a user edits registration data and sends it to a server as XML. The
 * constructor fills the text fields from the given UserInfoForRegistration. It lists the
 * capoluoghi found in htComuni in the province combo, and each province selection refills the
 * comune combo through an action listener. Pressing OK, or Enter in a listened component, runs
 * checkInput and then createUserForRegistration, then modificaDatiSuAppWeb posts the XML. Only a
 * successful send sets exitStatus to EXIT_ON_OK and closes the dialog; getUserInfoModificato then
 * returns what was sent. Annulla closes with exitStatus at EXIT_ON_ANNULLA and a null result.
 */
package valsavo.awts;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import valsavo.commonsapp.Comune;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.http.httpConnection;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class JdModificaDatiUtenteSuServer extends javax.swing.JDialog {

    /**
     * Target of the single HTTP send in modificaDatiSuAppWeb; it is set once in the constructor.
     */
    String urlModificaDati;

    /**
     * The record the dialog was opened with; besides filling the fields it supplies username,
     * password, ragione sociale and email, which the form does not show and which are copied
     * unchanged into the new record.
     */
    UserInfoForRegistration userInfoForRegistrationDaModificare;

    /**
     * Null until OK passes checkInput; it is assigned before the send, so a failed send leaves it
     * set and a retry reuses its macAddress. Annulla puts it back to null.
     */
    UserInfoForRegistration userInfoForRegistrationModificato;

    private Frame parent;

    /**
     * Not read by the dialog itself; it is only passed through into the UserInfoForRegistration
     * built on OK.
     */
    Integer idSito;
    
    /**
     * Comuni keyed by id; each comune points to its capoluogo through getIdCapaluogo. Being a
     * Hashtable it holds no null values, so the enumeration loops below never get a null Comune.
     */
    private Hashtable<Integer, Comune> htComuni = null;

    /**
     * Lazily built cache of the comuni whose isCapoluogo is true; initializeCombosComuni sorts it
     * in place, so later calls to getArrayCapoluoghi return it already sorted.
     */
    ArrayList<Comune> alCapoluoghi;
    /**
     * Starts as Annulla so that closing the window with its close button, which only disposes,
     * reports a cancel.
     */
    public int exitStatus = EXIT_ON_ANNULLA /* Exit on annullaja */;
    /**
     * The two values exitStatus can take; only jbOKActionPerformed after a successful send sets
     * the OK one.
     */
    public static int EXIT_ON_OK = 1;
    public static int EXIT_ON_ANNULLA = 2;
    /**
     * Source of the error, required-field and success texts; the labels and icons come instead
     * from the resourceMap in initComponents.
     */
    private ResourceBundle resources=ResourceBundle.getBundle("valsavo/awts/resources/JdModificaDatiUtenteSuServer");

    // Variables declaration - do not modify

    private JComboBox jComboComune;

    private JComboBox jComboProvincia;

    private JPanel jPanel1;

    private JButton jbAnnulla;

    private JButton jbOK;

    private JPanel jpExt;

    private JPanel jpInf;

    private JPanel jpSup;

    private JLabel lbCognome;

    private JLabel lbComune;

    private JLabel lbNome;

    private JLabel lbPartitaIva;

    private JLabel lbProvincia;

    private JLabel lbTelefono;

    private JLabel lbTitolo;

    private JLabel lbVia;

    private JLabel lblSfondo;

    private JTextField txtCognome;

    private JTextField txtNome;

    private JTextField txtPartitaIVA;

    private JTextField txtTelefono;

    private JTextField txtVia;

    // End of variables declaration

    /** Creates an instance of the Form
     * @param userInfoForRegistration UserInfoForRegistration
     * @param parent Frame */
    public JdModificaDatiUtenteSuServer(Frame parent,
            UserInfoForRegistration userInfoForRegistration,
            String urlModificaDati, Hashtable<Integer, Comune> htComuni,
            Integer idSito) {
        // Modal, so setVisible blocks the opening thread until dispose is called by OK, Annulla or
        // the window close.
        super(parent, true);
        this.parent = parent;
        this.idSito=idSito;
        userInfoForRegistrationDaModificare = userInfoForRegistration;
        this.htComuni = htComuni;
        this.urlModificaDati = urlModificaDati;
        // Must come first: every later step touches components that initComponents creates.
        initComponents();
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);
        // Filling the empty province combo selects its first item, and that selection change fires
        // jComboProvinciaActionPerformed, so the comune combo already holds the first province's
        // comuni before any user value is applied.
        initializeCombosComuni();

        txtNome.setText(userInfoForRegistration.getNome());
        txtCognome.setText(userInfoForRegistration.getCognome());
        String tmpPIVA = userInfoForRegistration.getPartitaIva();
        // Null, and the literal text "null" in any letter case, are both treated as missing and
        // leave the field empty.
        if (tmpPIVA != null && !tmpPIVA.equalsIgnoreCase("null"))
            txtPartitaIVA.setText(tmpPIVA);
        String tmpTel = userInfoForRegistration.getTelefono();
        if (tmpTel != null && !tmpTel.equalsIgnoreCase("null"))
            txtTelefono.setText(tmpTel);
        txtVia.setText(userInfoForRegistration.getVia());

        Integer idComune = userInfoForRegistration.getIdComune();
        // Null when the user's idComune is not a key of htComuni.
        Comune comune = htComuni.get(idComune);
        if (comune != null) {
            // The province must be selected before the comune: selecting it fires the listener
            // that clears and refills jComboComune, and a non-editable JComboBox ignores
            // setSelectedItem for an item it does not hold. In the reverse order, the refill would
            // discard the comune just chosen.
            Integer idCapoluogo = comune.getIdCapaluogo();
            Comune capoluogo = htComuni.get(idCapoluogo);
            jComboProvincia.setSelectedItem(capoluogo);
            jComboComune.setSelectedItem(comune);
        }
        else {
            // A comune missing from htComuni leaves the comune empty, like any other missing
            // value, instead of showing a wrong place; checkInput asks for one before sending.
            jComboComune.setSelectedItem(null);
        }

        // This fixed size replaces the size computed by pack() in initComponents.
        setSize(460, 520);
        setLocationRelativeTo(parent);
    }

    /**
     * The record sent on a successful OK; null if the dialog was cancelled, or closed before any
     * OK passed validation.
     */
    public UserInfoForRegistration getUserInfoModificato() {
        return userInfoForRegistrationModificato;
    }

    /**
     * Sorted by Comune's own ordering. Each capoluogo becomes one entry, and the combo shows it
     * through that object's string form.
     */
    private void initializeCombosComuni() {
        alCapoluoghi = getArrayCapoluoghi();
        Collections.sort(alCapoluoghi);
        for (int i = 0; i < alCapoluoghi.size(); i++) {
            Comune currComune = alCapoluoghi.get(i);
            jComboProvincia.addItem(currComune);
        }
    }

    /**
     * A non-empty cache is returned as is. An empty result is recomputed on every call, because
     * only a list with elements counts as already computed.
     */
    private ArrayList<Comune> getArrayCapoluoghi() {
        if (alCapoluoghi != null && alCapoluoghi.size() > 0)
            return alCapoluoghi;

        // Se arrivo qui non l'ho ancora calcolato
        alCapoluoghi = new ArrayList<Comune>();
        // The list comes out in Hashtable enumeration order; callers that need order sort it
        // themselves.
        Enumeration<Integer> keys = htComuni.keys();
        while (keys.hasMoreElements()) {
            Integer currKey = keys.nextElement();
            Comune currComune = htComuni.get(currKey);
            if (currComune.isCapoluogo())
                alCapoluoghi.add(currComune);
        }
        return alCapoluoghi;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor. */
    private void initComponents() {//GEN-BEGIN:initComponents
        jpExt = new JPanel();
        jPanel1 = new JPanel();
        lbTitolo = new JLabel();
        jpSup = new JPanel();
        txtNome = new JTextField();
        txtCognome = new JTextField();
        lbNome = new JLabel();
        lbCognome = new JLabel();
        jpInf = new JPanel();
        txtTelefono = new JTextField();
        lbTelefono = new JLabel();
        txtVia = new JTextField();
        jComboProvincia = new JComboBox();
        jComboComune = new JComboBox();
        jbAnnulla = new JButton();
        jbOK = new JButton();
        lbComune = new JLabel();
        lbProvincia = new JLabel();
        lbVia = new JLabel();
        txtPartitaIVA = new JTextField();
        lbPartitaIva = new JLabel();
        lblSfondo = new JLabel();

        // Dispose only, so the window close button leaves exitStatus at its default of Annulla.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // One card, jpExt, fills the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        // Every key listener in the form ends in jpExtKeyPressed, so Enter in any of these
        // components submits like OK; the two buttons have no key listener.
        jpExt.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.jpExtKeyPressed(evt);
            }
        });

        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setMaximumSize(new java.awt.Dimension(30, 30));
        jPanel1.setMinimumSize(new java.awt.Dimension(30, 30));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(30, 30));

        lbTitolo.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        lbTitolo.setForeground(new java.awt.Color(0, 0, 153));
        // Label texts and button icons are looked up by key in the application framework's
        // resource map for this class; keys such as jLabel9.text do not match the label variable
        // names.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application
                .getInstance().getContext().getResourceMap(
                        JdModificaDatiUtenteSuServer.class);
        lbTitolo.setText(resourceMap.getString("lbTitolo.text")); // NOI18N

        jPanel1.add(lbTitolo);

        jpExt.add(jPanel1);

        jpSup.setMaximumSize(new java.awt.Dimension(75, 75));
        jpSup.setMinimumSize(new java.awt.Dimension(75, 75));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(75, 75));
        // Null layout: each child below is placed with setBounds, in pixels relative to this
        // panel.
        jpSup.setLayout(null);

        // Nome and cognome are shown read-only, so their stored values are sent back unchanged,
        // yet checkInput still requires both.
        txtNome.setEditable(false);
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.txtNomeKeyPressed(evt);
            }
        });

        jpSup.add(txtNome);
        txtNome.setBounds(20, 10, 160, 20);

        txtCognome.setEditable(false);
        txtCognome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.txtCognomeKeyPressed(evt);
            }
        });

        jpSup.add(txtCognome);
        txtCognome.setBounds(20, 40, 160, 20);

        lbNome.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbNome.setForeground(new java.awt.Color(51, 0, 153));
        lbNome.setText(resourceMap.getString("lbNome.text")); // NOI18N
        jpSup.add(lbNome);
        lbNome.setBounds(190, 10, 140, 20);

        lbCognome.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbCognome.setForeground(new java.awt.Color(51, 0, 153));
        lbCognome.setText(resourceMap.getString("lbCognome.text")); // NOI18N
        jpSup.add(lbCognome);
        lbCognome.setBounds(190, 40, 140, 20);

        jpExt.add(jpSup);

        jpInf.setMaximumSize(new java.awt.Dimension(1000, 1000));
        jpInf.setMinimumSize(new java.awt.Dimension(400, 400));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(400, 400));
        jpInf.setLayout(null);

        txtTelefono.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.txtTelefonoKeyPressed(evt);
            }
        });

        jpInf.add(txtTelefono);
        txtTelefono.setBounds(20, 210, 160, 20);

        lbTelefono.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbTelefono.setForeground(new java.awt.Color(51, 0, 153));
        lbTelefono.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jpInf.add(lbTelefono);
        lbTelefono.setBounds(190, 210, 200, 20);

        txtVia.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.txtViaKeyPressed(evt);
            }
        });

        jpInf.add(txtVia);
        txtVia.setBounds(20, 80, 220, 20);

        // Every change of province, whether by the user or by the code, rebuilds the comune list.
        jComboProvincia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboProvinciaActionPerformed(evt);
            }
        });
        jComboProvincia.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.jComboProvinciaKeyPressed(evt);
            }
        });

        jpInf.add(jComboProvincia);
        jComboProvincia.setBounds(20, 120, 160, 20);

        jComboComune.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.jComboComuneKeyPressed(evt);
            }
        });

        jpInf.add(jComboComune);
        jComboComune.setBounds(20, 150, 160, 20);

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });

        jpInf.add(jbAnnulla);
        jbAnnulla.setBounds(60, 250, 140, 60);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });

        jpInf.add(jbOK);
        jbOK.setBounds(230, 250, 140, 60);

        lbComune.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbComune.setForeground(new java.awt.Color(51, 0, 153));
        lbComune.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jpInf.add(lbComune);
        lbComune.setBounds(190, 150, 180, 20);

        lbProvincia.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbProvincia.setForeground(new java.awt.Color(51, 0, 153));
        lbProvincia.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jpInf.add(lbProvincia);
        lbProvincia.setBounds(190, 120, 180, 20);

        lbVia.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbVia.setForeground(new java.awt.Color(51, 0, 153));
        lbVia.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jpInf.add(lbVia);
        lbVia.setBounds(250, 80, 180, 20);

        // Partita IVA is read-only as well; its shown text, possibly empty, is what gets sent.
        txtPartitaIVA.setEditable(false);
        txtPartitaIVA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                JdModificaDatiUtenteSuServer.this.txtPartitaIVAKeyPressed(evt);
            }
        });

        jpInf.add(txtPartitaIVA);
        txtPartitaIVA.setBounds(20, 40, 160, 20);

        lbPartitaIva.setFont( // NOI18N
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10));
        lbPartitaIva.setForeground(new java.awt.Color(51, 0, 153));
        lbPartitaIva.setText(resourceMap.getString("lbPartitaIva.text")); // NOI18N
        jpInf.add(lbPartitaIva);
        lbPartitaIva.setBounds(190, 40, 240, 20);

        jpExt.add(jpInf);

        lblSfondo.setIcon(new ImageIcon(getClass().getResource(
                "/valsavo/images/sfondounicogrande.png"))); // NOI18N
        lblSfondo.setName("_sfondoS_");
        jpExt.add(lblSfondo);

        getContentPane().add(jpExt, "card2");

        // Sizes the dialog to its contents for now; the constructor then overrides this with
        // setSize.
        pack();
    }//GEN-END:initComponents

    private void jComboProvinciaActionPerformed(ActionEvent evt) {
        // Reads the new selection and calls getId on it, so this assumes a province is selected;
        // the combo only ever holds capoluoghi, which are added once.
        Comune selectedProvincia = (Comune) jComboProvincia.getSelectedItem();
        ArrayList<Comune> alComuni = getListaComuniPerProvincia(selectedProvincia
                .getId());
        Collections.sort(alComuni);
        // Clearing leaves no selection; the first addItem then selects the first comune in sorted
        // order, which becomes the default after each province change.
        jComboComune.removeAllItems();
        for (int i = 0; i < alComuni.size(); i++)
            jComboComune.addItem(alComuni.get(i));
    }

    /**
     * A linear scan of all of htComuni on every call, keeping the comuni whose capoluogo id equals
     * the argument.
     */
    public ArrayList<Comune> getListaComuniPerProvincia(Integer idCapaluogo) {
        ArrayList<Comune> alComuniPerProvincia = new ArrayList<Comune>();
        Enumeration<Integer> keys = htComuni.keys();
        while (keys.hasMoreElements()) {
            Integer currKey = keys.nextElement();
            Comune currComune = htComuni.get(currKey);
            // Ids are compared as int values, because == on two Integer objects tests identity and
            // fails for values outside the small boxed cache.
            if (currComune.getIdCapaluogo().intValue() == idCapaluogo.intValue())
                alComuniPerProvincia.add(currComune);
        }
        return alComuniPerProvincia;
    }

    private void txtNomeKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtNomeKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_txtNomeKeyPressed

    private void txtCognomeKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtCognomeKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_txtCognomeKeyPressed

    private void txtTelefonoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtTelefonoKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_txtTelefonoKeyPressed

    private void txtViaKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtViaKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_txtViaKeyPressed

    private void jComboProvinciaKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jComboProvinciaKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_jComboProvinciaKeyPressed

    private void jComboComuneKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jComboComuneKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_jComboComuneKeyPressed

    /**
     * Only Enter acts: it calls the OK handler with a null event, which that handler never reads.
     * All other keys are ignored.
     */
    private void jpExtKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jpExtKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            jbOKActionPerformed(null);
    }// GEN-LAST:event_jpExtKeyPressed

    /**
     * Validate, then build, then send; each step runs only if the one before it did not fail.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbOKActionPerformed
        try {
            checkInput();
        }
        catch (valsavo.exceptions.C_Exception ex) {
            new JdOptionPane(parent, resources.getString("ERRORE"), ex
                    .getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        // The record is built and stored before the send; a failed send keeps it stored, as noted
        // at the field.
        userInfoForRegistrationModificato = createUserForRegistration();
        try {
            modificaDatiSuAppWeb();
            // Reached only when the send and the response check threw nothing; the title string is
            // shown as it stands.
            JOptionPane.showMessageDialog(parent, resources.getString("MODIFICHE_EFFETTUATE_CON_SUCCESSO"), "-_-_-_-",
                    JOptionPane.INFORMATION_MESSAGE);
            exitStatus = EXIT_ON_OK;
            dispose();
        }
        catch (valsavo.exceptions.C_Exception t) {
            new JdOptionPane(parent, resources.getString("ERRORE"),
                    t.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
        }
        catch (Throwable t) {
            // Any other failure is printed to stderr. Only a C_XmlStatusKOExc shows its own
            // message; everything else shows the generic communication error.
            t.printStackTrace();
            String errMessage = "";
            if (t instanceof valsavo.xml.exceptions.C_XmlStatusKOExc) {
                errMessage = t.getMessage();
            }
            else
                errMessage = resources.getString("PROBLEMI_COMUNICAZIONE_SERVER");
            JOptionPane.showMessageDialog(parent, errMessage, resources.getString("ERRORE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }// GEN-LAST:event_jbOKActionPerformed

    /**
     * Turns the record's toXml text into a DOM Document and back into a string, so only text that
     * parses as XML is sent. The response is parsed the same way, then handed to
     * xmlUtilities.manageXmlException, whose exceptions reach jbOKActionPerformed.
     */
    private void modificaDatiSuAppWeb() throws valsavo.exceptions.C_Exception {

        httpConnection httpConn = null;
        httpConn = new httpConnection(urlModificaDati);
        Document doc = xmlUtilities
                .StringToXmlDocument(userInfoForRegistrationModificato
                        .toXml());
        String strDoc = xmlUtilities.xmlDocToString(doc);

        try {
            // The second argument is passed as null; the call blocks the event thread until the
            // response arrives or the send aborts.
            String strDocResponse = httpConn.send(strDoc, null);
            Document docResponse = xmlUtilities
                    .StringToXmlDocument(strDocResponse);
            xmlUtilities.manageXmlException(docResponse);
        }
        catch (valsavo.thread.ThreadCustomAborterException ex) {
            // Both abort kinds become the same generic communication-error message, which the
            // C_Exception handler in jbOKActionPerformed shows.
            throw new valsavo.exceptions.C_Exception(resources.getString("PROBLEMI_COMUNICAZIONE_SERVER"));
        }
        catch (valsavo.thread.ThreadAbortedByApplication ex) {
            throw new valsavo.exceptions.C_Exception(resources.getString("PROBLEMI_COMUNICAZIONE_SERVER"));
        }
    }

    /**
     * Relies on checkInput having ensured a selected comune; a null selection would throw at the
     * first getIdCapaluogo call.
     */
    private UserInfoForRegistration createUserForRegistration() {
        Comune comune = (Comune) jComboComune.getSelectedItem();

        alCapoluoghi = getArrayCapoluoghi();
        String strCapoluogo = "";
        // Looks for the comune's capoluogo among the cached capoluoghi to add its name in
        // parentheses, with no space. For example, comune "Rivoli" whose capoluogo is "Torino"
        // gives strComune "Rivoli(Torino)"; with no match it is just "Rivoli".
        for (int i = 0; i < alCapoluoghi.size(); i++)
            if (alCapoluoghi.get(i).getId().intValue() == comune
                    .getIdCapaluogo().intValue()) {
                strCapoluogo = "(" + alCapoluoghi.get(i).getNome()
                + ")";
            }

        String strComune = comune.getNome() + strCapoluogo;

        String macAddress;
        // Computed only on the first OK: MAC address, then disk serial number, then "TS" followed
        // by the current epoch milliseconds. Later OKs reuse the value already stored in
        // userInfoForRegistrationModificato, and the mac address of the record being edited is
        // never read.
        if (userInfoForRegistrationModificato == null) {
            macAddress = SystemUtils.getMacAddress();
            if (macAddress == null) // prova con hd serial number
                macAddress = SystemUtils.getHDSerialNumber();
            if (macAddress == null) // accidenti ... inidualuzza una roba qualunque !!!
                macAddress = "TS" + System.currentTimeMillis();
        }
        else {
            macAddress = userInfoForRegistrationModificato.getMacAddress();
        }

        // Account data the form cannot change, copied from the original record.
        String username = userInfoForRegistrationDaModificare.getUsername();
        String password = userInfoForRegistrationDaModificare.getPassword();
        String ragioneSociale = userInfoForRegistrationDaModificare.getRagioneSociale();
        String email = userInfoForRegistrationDaModificare.getEmail();
        // Always sent as false, whatever the original record held.
        boolean consensoMessaggiPromozionali = false;

        // Text fields are read as they stand, so an empty telefono or partita IVA is sent as an
        // empty string, not null.
        UserInfoForRegistration userForRegistration = new UserInfoForRegistration(username, password,
                macAddress, txtNome.getText(), txtCognome.getText(),
                txtVia.getText(), comune.getId(), strComune, ragioneSociale,
                txtPartitaIVA.getText(),
                false, email, txtTelefono.getText(), consensoMessaggiPromozionali, idSito, "");

        return userForRegistration;
    }

    /**
     * Only nome, cognome, via and comune are required. Telefono and partita IVA may be empty, and
     * whitespace-only text passes. The first empty field gets the focus and its label is named in
     * the message.
     */
    private void checkInput() throws valsavo.exceptions.C_Exception {
        // Each message is this text, a colon and the label of the first missing field, for example
        // the required-field text followed by ": " and the via label.
        String mess = resources.getString("CAMPO_OBBLIGATORIO");
        if (txtNome.getText() == null || txtNome.getText().equals("")) {
            txtNome.requestFocus();
            throw new valsavo.exceptions.C_Exception(mess + ": "
                    + lbNome.getText());
        }
        if (txtCognome.getText() == null || txtCognome.getText().equals("")) {
            txtCognome.requestFocus();
            throw new valsavo.exceptions.C_Exception(mess + ": "
                    + lbCognome.getText());
        }
        if (txtVia.getText() == null || txtVia.getText().equals("")) {
            txtVia.requestFocus();
            throw new valsavo.exceptions.C_Exception(mess + ": "
                    + lbVia.getText());
        }
        // The selection is null when the constructor found no comune for the user, or when the
        // chosen province has no comuni.
        if (jComboComune.getSelectedItem() == null) {
            jComboComune.requestFocus();
            throw new valsavo.exceptions.C_Exception(mess + ": "
                    + lbComune.getText());
        }
    }

    private void jbAnnullaActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jbAnnullaActionPerformed
        // The result is cleared so that getUserInfoModificato returns null even after an earlier
        // OK built a record and then failed to send.
        exitStatus = EXIT_ON_ANNULLA;
        userInfoForRegistrationModificato = null;
        dispose();
    }// GEN-LAST:event_jbAnnullaActionPerformed

    private void txtPartitaIVAKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtPartitaIVAKeyPressed
        jpExtKeyPressed(evt);
    }// GEN-LAST:event_txtPartitaIVAKeyPressed
}
