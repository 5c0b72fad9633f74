/*
 * Swing dialog that collects an end user's registration data (name, address, optional invoice
 * details, consents and, optionally, email and password), validates it, saves it as XML to a local
 * file and, when a registration URL is given, sends it to a server. The constructor builds the
 * widgets, fills the provincia combo from the capoluoghi in the shared htComuni table, and
 * prefills text fields and combos from the local file if it exists. Choosing a provincia refills
 * the comune combo from the same table. OK, by button or by Enter in most fields, runs checkInput,
 * then createUserForRegistration, writes the file, and calls onlineRegistration, which replaces
 * userForRegistrationUtenteFinale with the server's reply and turns its flags into errors. The
 * caller reads exitStatus, getUserForRegistrationUtenteFinale and isUserInfotoRemember after the
 * dialog closes.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import valsavo.commonsapp.Comune;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.exceptions.C_Exception;
import valsavo.http.httpConnection;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.utils.Checkings;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class JdRegistrationUtenteFinale extends javax.swing.JDialog {	
	/**
	 * When true, the credentials panel is shown, txtEmail is hidden, and txtUsername serves as
	 * both username and email. When false, username and password both become the generated machine
	 * identifier and txtEmail supplies the email.
	 */
	boolean showUsernameAndPassword;
	/**
	 * Path of the local XML file that is read in the constructor to prefill the form and
	 * overwritten on each accepted OK.
	 */
	String userInfoFilePath;
	/**
	 * A null value skips onlineRegistration. OK then only saves the file and closes with
	 * EXIT_ON_OK.
	 */
	String urlRegistrazione;	
	/**
	 * Prepended, with an underscore, to the generated machine identifier in
	 * createUserForRegistration.
	 */
	String prefissoPerUsername;
	String setupIdentifier;
	
	
	private Frame parent;
	/**
	 * Passed unchanged, like setupIdentifier, into the UserInfoForRegistration built on OK.
	 */
	Integer idSito;
	
	/**
	 * The two heights differ by 75 pixels, which is the height jpSup takes in Fattura mode. In
	 * Scontrino mode it shrinks to 1 pixel.
	 */
	private Dimension smallWindowSize = new Dimension(800, 460);
	private Dimension bigWindowSize = new Dimension(800, 535);
	
	/**
	 * Shared table of all comuni keyed by id. Capoluoghi are the entries whose isCapoluogo is
	 * true, and each comune refers to its capoluogo through getIdCapaluogo. It is only read here.
	 */
	private Hashtable<Integer, Comune> htComuni = null;
	/**
	 * Lazily filled cache of capoluoghi, sorted in place by initializeCombosComuni.
	 */
	ArrayList<Comune> alCapoluoghi;	
	
	/**
	 * Stays EXIT_ON_ANNULLA unless OK completes. Pressing Annulla, closing the window, or pressing
	 * OK in read-only mode all leave it at this value.
	 */
	public int exitStatus = EXIT_ON_ANNULLA;
	
	/**
	 * Plain static fields, not final constants. Callers compare exitStatus against them.
	 */
	public static int EXIT_ON_OK = 1;
	public static int EXIT_ON_ANNULLA = 2;

	

	/**
	 * Null until OK builds it. After a send it holds the server's reply rather than the object
	 * that was sent, and Annulla resets it to null. createUserForRegistration also reads it to
	 * reuse an earlier identifier.
	 */
	UserInfoForRegistration userForRegistrationUtenteFinale;
	
	/**
	 * Only chooses which success text OK shows after a server registration.
	 */
	private boolean mailWillSend;
	/**
	 * False turns the dialog into a read-only view: makeFormUneditable runs in the constructor and
	 * OK merely closes.
	 */
	private boolean editable;
	
    /**
     * The parameters are stored before initComponents. initComponents must run before anything
     * touches a widget, since every widget field is null until then.
     */
    public JdRegistrationUtenteFinale(java.awt.Frame parent, boolean modal, String userInfoFilePath, String urlRegistrazione, 
    		Hashtable<Integer, Comune> htComuni, Integer idSito, String prefissoPerUsername, boolean showUsernameAndPassword
    		, String setupIdentifier, boolean mailWillSend, boolean editable) {
    	
        super(parent, modal);   
        this.parent = parent;
        this.idSito = idSito;
        this.prefissoPerUsername = prefissoPerUsername;
        this.setupIdentifier = setupIdentifier;
        
        this.htComuni = htComuni;   
        this.userInfoFilePath = userInfoFilePath;       
        this.urlRegistrazione = urlRegistrazione;        
        this.showUsernameAndPassword = showUsernameAndPassword;
        
        this.mailWillSend = mailWillSend;
        this.editable = editable;
        
        initComponents();
        
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);

        
		// Hiding the whole credentials panel also hides the Remember checkbox inside it. In
		// credentials mode the separate email field is hidden because txtUsername, labelled EMAIL,
		// serves as the email.
		jpUsernamePassword.setVisible(showUsernameAndPassword);
		if(showUsernameAndPassword) {
			txtEmail.setVisible(false);
			lbEmail.setVisible(false);				
		}
			
		// carico i comboboxes
		initializeCombosComuni();
		
		// The combos are filled before this point so the setSelectedItem calls below can find the
		// saved provincia and comune among their items.
		File userInfoFile = new File(userInfoFilePath);
		if(userInfoFile.exists()) {
			// The prefill reads into a local object, not the field, so the first
			// createUserForRegistration still generates a fresh identifier.
			Document doc = xmlUtilities.fileToXmlDocument(userInfoFilePath, true);
			String strDoc = xmlUtilities.xmlDocToString(doc);
			UserInfoForRegistration userForRegistrationYouPhoto = new UserInfoForRegistration(strDoc);

			txtUsername.setText(userForRegistrationYouPhoto.getUsername());
			// Both password fields get the saved password, so the match check in checkInput passes
			// if the user leaves them as they are.
			jPasswordField1.setText(userForRegistrationYouPhoto.getPassword());
			jPasswordField2.setText(userForRegistrationYouPhoto.getPassword());
			txtNome.setText(userForRegistrationYouPhoto.getNome());
			txtCognome.setText(userForRegistrationYouPhoto.getCognome());    	
			txtEmail.setText(userForRegistrationYouPhoto.getEmail());
			txtPartitaIVA.setText(userForRegistrationYouPhoto.getPartitaIva());
			txtRagioneSociale.setText(userForRegistrationYouPhoto.getRagioneSociale());
			txtTelefono.setText(userForRegistrationYouPhoto.getTelefono());
			txtVia.setText(userForRegistrationYouPhoto.getVia());

			Integer idComune = userForRegistrationYouPhoto.getIdComune();

			// Precondition: the saved comune id must be a key of htComuni. Otherwise comune is
			// null and the next line throws.
			Comune comune = this.htComuni.get(idComune);
			Integer idCapoluogo = comune.getIdCapaluogo();
			Comune capoluogo = this.htComuni.get(idCapoluogo);

			// Selecting the provincia fires jComboProvinciaActionPerformed, which refills
			// jComboComune with that provincia's comuni, so the saved comune can be selected next.
			// If that provincia is already selected, no event fires, but the comune combo was
			// already filled for it when the first provincia was added. The items are the same
			// htComuni objects, so they match.
			jComboProvincia.setSelectedItem(capoluogo);
			jComboComune.setSelectedItem(comune);

			
		}
		setTitle("Dati di registrazione.");	
		// Scontrino is the preselected radio, so this collapses the invoice panel and applies the
		// small size. This call also replaces the size that pack computed. A null event works
		// because the handler never reads it.
		jRadioScontrinoActionPerformed(null);
		
		if(!this.editable) {
			makeFormUneditable();
		}
    
    }
	
	
    /**
     * Hides the privacy, consent and promotion controls and the Annulla button, and locks the text
     * fields, radios and combos. With Annulla hidden, the user leaves through OK, Enter, or the
     * window's close control, and none of these saves anything.
     */
    private void makeFormUneditable() {
		btnDocPrivacy.setVisible(false);
		lblInfoPromozioni.setVisible(false);
		chkAutorizzazioniDatiPersonali.setVisible(false);
		rbInfoPromozioniNo.setVisible(false);
		rbInfoPromozioniSi.setVisible(false);
		lblCampiObbligatori.setVisible(false);
		lblCampiObbligatori.setVisible(false);
		txtCognome.setEditable(false);
		txtEmail.setEditable(false);
		txtNome.setEditable(false);
		txtPartitaIVA.setEditable(false);
		txtRagioneSociale.setEditable(false);
		txtTelefono.setEditable(false);
		txtUsername.setEditable(false);
		txtVia.setEditable(false);
		jRadioFattura.setEnabled(false);
		jRadioScontrino.setEnabled(false);
		jComboProvincia.setEnabled(false);
		jComboComune.setEnabled(false);				
		jbAnnulla.setVisible(false);
		
		
	}


	/**
	 * Returns null before OK and after Annulla. If the window is closed after a failed send, it
	 * still holds the rejected server reply, so check exitStatus before using it.
	 */
	public UserInfoForRegistration getUserForRegistrationUtenteFinale() {
    	return userForRegistrationUtenteFinale;
    	
    }

	


	/**
	 * Capoluoghi become the provincia items, sorted because Hashtable enumeration order is
	 * unspecified. Collections.sort needs Comune to be Comparable. Adding the first item to an
	 * empty combo selects it, which fires the provincia listener and fills the comune combo.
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
	 * Scans htComuni once and caches the capoluoghi. A non-empty cache is returned as it is, so
	 * later calls get the same list, already sorted. An empty result is not treated as cached and
	 * is recomputed on every call.
	 */
	private ArrayList<Comune> getArrayCapoluoghi() {
		if(alCapoluoghi != null && alCapoluoghi.size() > 0) {
			return alCapoluoghi;
		}
		
		alCapoluoghi = new ArrayList<Comune>();
		 Enumeration<Integer> keys = htComuni.keys();
		    while(keys.hasMoreElements()) {
		    	Integer currKey = keys.nextElement();
		    	Comune currComune = htComuni.get(currKey);
		    	
		    	if(currComune.isCapoluogo()) {
		    		alCapoluoghi.add(currComune);
		    	}
		      }
		    return alCapoluoghi;
	}
	
    /**
     * Builds the widget tree: jpExt stacks jpSup (invoice fields), jpInf (all other fields) and
     * the background label, inside a single-card CardLayout. Most text fields and both combos
     * forward key presses to jpExtKeyPressed, so Enter acts as OK.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroupInfoPromozionali = new javax.swing.ButtonGroup();
                jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        txtRagioneSociale = new javax.swing.JTextField();
        lbRagioneSociale = new javax.swing.JLabel();
        txtPartitaIVA = new javax.swing.JTextField();
        lbPartitaIva = new javax.swing.JLabel();
        jpInf = new javax.swing.JPanel();
        txtTelefono = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        lbEmail = new javax.swing.JLabel();        
        txtVia = new javax.swing.JTextField();
        jComboProvincia = new javax.swing.JComboBox<Comune>();
        jComboComune = new javax.swing.JComboBox<Comune>();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jRadioScontrino = new javax.swing.JRadioButton();
        jRadioFattura = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtCognome = new javax.swing.JTextField();
        lbCognome = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        lbNome = new javax.swing.JLabel();
        lblCampiObbligatori = new javax.swing.JLabel();
        jpUsernamePassword = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        txtUsername = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        lbUsername = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPasswordField2 = new javax.swing.JPasswordField();
        jLabel6 = new javax.swing.JLabel();
        lbPassword = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jLabel11 = new javax.swing.JLabel();
        lbPassword1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxRemember = new javax.swing.JCheckBox();
        chkAutorizzazioniDatiPersonali = new javax.swing.JCheckBox();
        lblInfoPromozioni = new javax.swing.JLabel();
        rbInfoPromozioniSi = new javax.swing.JRadioButton();
        rbInfoPromozioniNo = new javax.swing.JRadioButton();
        btnDocPrivacy = new javax.swing.JButton();
        lblSfondo = new javax.swing.JLabel();
        
        
        
        // Fattura and Scontrino are mutually exclusive, and Scontrino is preselected below.
        buttonGroup1.add(jRadioScontrino);
        buttonGroup1.add(jRadioFattura);
               
        // Because the dialog is not resizable, only the radio handlers change its size.
        setResizable(false);
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jpExtKeyPressed(evt);
            }
        });
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new java.awt.Color(220, 230, 250));
        jpSup.setMaximumSize(new java.awt.Dimension(75, 75));        
        jpSup.setMinimumSize(new java.awt.Dimension(75, 75));
        jpSup.setPreferredSize(new java.awt.Dimension(75, 75));
        // Null layout: children are placed only by their setBounds calls, so moving a field also
        // means moving its label.
        jpSup.setLayout(null);
        txtRagioneSociale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRagioneSocialeKeyPressed(evt);
            }
        });
        jpSup.add(txtRagioneSociale);
        txtRagioneSociale.setBounds(20, 10, 160, 20);
        lbRagioneSociale.setText("RAGIONE SOCIALE (*)");
        jpSup.add(lbRagioneSociale);
        lbRagioneSociale.setBounds(190, 10, 130, 20);
        txtPartitaIVA.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPartitaIVAKeyPressed(evt);
            }
        });
        jpSup.add(txtPartitaIVA);
        txtPartitaIVA.setBounds(20, 40, 160, 20);
        lbPartitaIva.setText("PARTITA IVA (*)");
        jpSup.add(lbPartitaIva);
        lbPartitaIva.setBounds(190, 40, 130, 20); 

        jpExt.add(jpSup);

        
//      <----- campi del pannelo inferiore	
        jpInf.setBackground(new java.awt.Color(255, 255, 255));        
        jpInf.setMaximumSize(new java.awt.Dimension(1000, 1000));
        jpInf.setMinimumSize(new java.awt.Dimension(400, 400));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(400, 400));
        jpInf.setLayout(null);
        txtTelefono.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefonoKeyPressed(evt);
            }
        });
        jpInf.add(txtTelefono);
        txtTelefono.setBounds(20, 210, 160, 20);
        jLabel9.setText("TELEFONO (opzionale)");
        jpInf.add(jLabel9);
        jLabel9.setBounds(190, 210, 120, 20);
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        jpInf.add(txtEmail);
        txtEmail.setBounds(20, 240, 160, 20);
        // Shown only when the credentials panel is hidden, and then it is the only source of the
        // email.
        lbEmail.setText("EMAIL(opzionale)");
        jpInf.add(lbEmail);
        lbEmail.setBounds(190, 240, 100, 20);
        
        txtVia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtViaKeyPressed(evt);
            }
        });
        jpInf.add(txtVia);
        txtVia.setBounds(20, 80, 220, 20);
        // Changing the provincia refills the comune list. jComboComune itself has only a key
        // listener.
        jComboProvincia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboProvinciaActionPerformed(evt);
            }
        });
        jComboProvincia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboProvinciaKeyPressed(evt);
            }
        });
        jpInf.add(jComboProvincia);
        jComboProvincia.setBounds(20, 120, 160, 20);
        jComboComune.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboComuneKeyPressed(evt);
            }
        });
        jpInf.add(jComboComune);
        jComboComune.setBounds(20, 150, 160, 20);
        jbAnnulla.setText("ANNULLA");
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);
        jbAnnulla.setBounds(290, 370, 80, 23);
        jbOK.setText("    OK    ");
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);
        jbOK.setBounds(390, 370, 80, 23);
        jLabel8.setText("COMUNE (*)");
        jpInf.add(jLabel8);
        jLabel8.setBounds(190, 150, 70, 20);
        jLabel7.setText("PROVINCIA (*)");
        jpInf.add(jLabel7);
        jLabel7.setBounds(190, 120, 80, 20);
        jLabel5.setText("VIA/CORSO/PIAZZA, n. (*)");
        jpInf.add(jLabel5);
        jLabel5.setBounds(250, 80, 140, 20);
        jRadioScontrino.setBackground(new java.awt.Color(255, 255, 255));
        jRadioScontrino.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jRadioScontrino.setSelected(true);
        jRadioScontrino.setText("Scontrino");
        jRadioScontrino.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioScontrinoActionPerformed(evt);
            }
        });
        jpInf.add(jRadioScontrino);
        jRadioScontrino.setBounds(500, 220, 80, 23);
        jRadioFattura.setBackground(new java.awt.Color(255, 255, 255));
        jRadioFattura.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jRadioFattura.setText("Fattura");
        jRadioFattura.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioFatturaActionPerformed(evt);
            }
        });
        jpInf.add(jRadioFattura);
        jRadioFattura.setBounds(580, 220, 70, 23);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("voglio ricevere");        
        jpInf.add(jLabel1);
        jLabel1.setBounds(490, 200, 170, 14);
        // An empty label with a 2-pixel border. Its bounds (490,190,170,60) enclose the caption at
        // y 200 and both radios at y 220, so it draws a frame around the receipt/invoice choice.
        jLabel2.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 2));
        jpInf.add(jLabel2);
        jLabel2.setBounds(490, 190, 170, 60);
       
        
        txtCognome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCognomeKeyPressed(evt);
            }
        });
        jpInf.add(txtCognome);
        txtCognome.setBounds(20, 40, 160, 20);
        lbCognome.setText("COGNOME (*)");
        jpInf.add(lbCognome);
        lbCognome.setBounds(190, 40, 90, 20);
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jpInf.add(txtNome);
        txtNome.setBounds(20, 10, 160, 20);
        lbNome.setText("NOME (*)");
        jpInf.add(lbNome);
        lbNome.setBounds(190, 10, 140, 20);
        lblCampiObbligatori.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
        lblCampiObbligatori.setText("I campi contrassegnati con (*) sono obbligatori");
        jpInf.add(lblCampiObbligatori);
        lblCampiObbligatori.setBounds(10, 370, 280, 20);
        jpUsernamePassword.setBackground(new java.awt.Color(255, 255, 255));        
        jpUsernamePassword.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 2));
        jpUsernamePassword.setLayout(new PanelsLayoutRevisitedHorizontal());
        jPanel8.setBackground(new java.awt.Color(255, 255, 255));
        jPanel8.setMaximumSize(new java.awt.Dimension(5, 5));
        jPanel8.setMinimumSize(new java.awt.Dimension(5, 5));
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(5, 5));
        jpUsernamePassword.add(jPanel8);
        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setOpaque(false);
        jPanel6.setLayout(new PanelsLayoutRevisitedVertical());
        jPanel9.setBackground(new java.awt.Color(255, 255, 255));
        jPanel9.setMaximumSize(new java.awt.Dimension(10, 10));
        jPanel9.setOpaque(false);
        jPanel6.add(jPanel9);
        
//		  <--- campo username 
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel2.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel2.setLayout(new PanelsLayoutRevisitedHorizontal());
        // This handler is empty, so Enter in the username field does not submit. The password
        // fields have no key listener at all.
        txtUsername.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUsernameKeyPressed(evt);
            }
        });
        jPanel2.add(txtUsername);      
        jLabel4.setMaximumSize(new java.awt.Dimension(10, 10));
        jLabel4.setMinimumSize(new java.awt.Dimension(10, 10));
        jLabel4.setPreferredSize(new java.awt.Dimension(10, 10));
        jPanel2.add(jLabel4);
        // Labelled EMAIL because checkInput requires a valid email address here and
        // createUserForRegistration sends this text as both username and email.
        lbUsername.setText("EMAIL(*)");
        lbUsername.setMaximumSize(new java.awt.Dimension(135, 135));
        lbUsername.setMinimumSize(new java.awt.Dimension(135, 135));
        lbUsername.setPreferredSize(new java.awt.Dimension(135, 135));
        
        jPanel2.add(lbUsername);
        jPanel6.add(jPanel2);
//      <--- spazio        
        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setMaximumSize(new java.awt.Dimension(10, 10));
        jPanel5.setOpaque(false);
        jPanel6.add(jPanel5);
//	            <--- campo password          

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel4.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel4.setLayout(new PanelsLayoutRevisitedHorizontal());
        // jPasswordField2 sits beside the PASSWORD label, while jPasswordField1 further down sits
        // beside RIPETI PASSWORD. The value sent comes from jPasswordField1.
        jPanel4.add(jPasswordField2);
        jLabel6.setMaximumSize(new java.awt.Dimension(10, 10));
        jLabel6.setMinimumSize(new java.awt.Dimension(10, 10));
        jLabel6.setPreferredSize(new java.awt.Dimension(10, 10));
        jPanel4.add(jLabel6);
        lbPassword.setText("PASSWORD(*)");
        lbPassword.setMaximumSize(new java.awt.Dimension(135, 135));
        lbPassword.setMinimumSize(new java.awt.Dimension(135, 135));
        lbPassword.setPreferredSize(new java.awt.Dimension(135, 135));
        jPanel4.add(lbPassword);
        jPanel6.add(jPanel4);
//                <--- spazio
        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setMaximumSize(new java.awt.Dimension(10, 10));
        jPanel7.setOpaque(false);
        jPanel6.add(jPanel7);
//                <--- campo ripeti password         
        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel3.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel3.setLayout(new PanelsLayoutRevisitedHorizontal());
        jPanel3.add(jPasswordField1);
        jLabel11.setMaximumSize(new java.awt.Dimension(10, 10));
        jLabel11.setMinimumSize(new java.awt.Dimension(10, 10));
        jLabel11.setPreferredSize(new java.awt.Dimension(10, 10));
        jPanel3.add(jLabel11);
        lbPassword1.setText("RIPETI PASSWORD(*)");
        lbPassword1.setMaximumSize(new java.awt.Dimension(135, 135));
        lbPassword1.setMinimumSize(new java.awt.Dimension(135, 135));
        lbPassword1.setPreferredSize(new java.awt.Dimension(135, 135));
        jPanel3.add(lbPassword1);
        jPanel6.add(jPanel3);
//      <--- campo "remember" 
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel1.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel1.setLayout(new PanelsLayoutRevisitedHorizontal());
         
        jCheckBoxRemember.setText("Ricorda dati di accesso");
        jCheckBoxRemember.setContentAreaFilled(false);
        // Only read by isUserInfotoRemember. Nothing in the dialog acts on it.
        jPanel1.add(jCheckBoxRemember);                 
        
        jPanel6.add(jPanel1);
        jpUsernamePassword.add(jPanel6);
        jpInf.add(jpUsernamePassword);
        jpUsernamePassword.setBounds(390, 10, 330, 130);
        
        chkAutorizzazioniDatiPersonali.setFont(new Font("Tahoma", Font.BOLD, 14));
        chkAutorizzazioniDatiPersonali.setText("concedo l'autorizzazione alla gestione dei miei dati personali");
        chkAutorizzazioniDatiPersonali.setOpaque(false);
        jpInf.add(chkAutorizzazioniDatiPersonali);        
        chkAutorizzazioniDatiPersonali.setBounds(20, 290, 480, 25);
                
        lblInfoPromozioni.setFont(new Font("Tahoma", Font.BOLD, 14));
        lblInfoPromozioni.setText("Desidero ricevere informazioni promozionali:");
        jpInf.add(lblInfoPromozioni);        
        lblInfoPromozioni.setBounds(20, 320, 330, 20);
        
        // Neither SI nor NO is preselected, so checkInput forces an explicit choice.
        buttonGroupInfoPromozionali.add(rbInfoPromozioniSi);
        rbInfoPromozioniSi.setText("SI");
        rbInfoPromozioniSi.setOpaque(false);
        jpInf.add(rbInfoPromozioniSi);
        rbInfoPromozioniSi.setBounds(360, 320, 50, 23);
        
        buttonGroupInfoPromozionali.add(rbInfoPromozioniNo); 
        rbInfoPromozioniNo.setText("NO");
        rbInfoPromozioniNo.setOpaque(false);
        jpInf.add(rbInfoPromozioniNo);
        rbInfoPromozioniNo.setBounds(440, 320, 41, 23);
        
        btnDocPrivacy.setText("Leggi documento privacy");
        btnDocPrivacy.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		btnDocPrivacyActionPerformed(evt);
        	}
        });
        jpInf.add(btnDocPrivacy);
        btnDocPrivacy.setBounds(500, 290, 180, 23);
        
        
        jpExt.add(jpInf);
       
        // The background image is loaded from the classpath at this absolute resource path.
        lblSfondo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N        
        lblSfondo.setName("_sfondoS_"); // NOI18N        
        jpExt.add(lblSfondo);
        
        getContentPane().add(jpExt, "card2");
        
        
        pack();
    }//GEN-END:initComponents

	
	
	/**
	 * Replaces the comune list with the comuni whose capoluogo is the selected provincia, sorted,
	 * and the first added item becomes the selected comune. It fires on every provincia selection
	 * change, including the one caused by adding the first provincia.
	 */
	private void jComboProvinciaActionPerformed                           (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboProvinciaActionPerformed
	
		Comune selectedProvincia = (Comune) this.jComboProvincia.getSelectedItem();
		ArrayList<Comune> alComuni = getListaComuniPerProvincia(selectedProvincia.getId());
		Collections.sort(alComuni);
		
		jComboComune.removeAllItems();
		
		for (int i = 0; i < alComuni.size(); i++) {				
			jComboComune.addItem(alComuni.get(i));
		}
		
	}


	
	/**
	 * Performs a linear scan of the whole table on each call. Example: for a provincia with id 7,
	 * every comune whose getIdCapaluogo is 7 is returned in enumeration order, and the caller
	 * sorts the list.
	 */
	public ArrayList<Comune> getListaComuniPerProvincia(Integer idCapaluogo) {
		ArrayList<Comune> alComuniPerProvincia = new ArrayList<Comune>();
		
		Enumeration<Integer> keys = htComuni.keys();
		
		while(keys.hasMoreElements()) {           	
	      	Integer currKey = keys.nextElement();
	      	
	      	Comune currComune = htComuni.get(currKey);
	      	// The Integer from getIdCapaluogo is unboxed and compared with intValue, so ids
	      	// compare by value, not by reference.
	      	if(currComune.getIdCapaluogo() == idCapaluogo.intValue()) {
	       		alComuniPerProvincia.add(currComune);
	      		
	   		}      	
	      }
		
		
		
		return alComuniPerProvincia;
	}


	/**
	 * Forwards to jpExtKeyPressed so Enter submits from this field. The other forwarding handlers
	 * below follow the same pattern.
	 */
	private void txtNomeKeyPressed                 (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
       		 jpExtKeyPressed(evt);
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtCognomeKeyPressed              (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCognomeKeyPressed
       		 jpExtKeyPressed(evt);
    }//GEN-LAST:event_txtCognomeKeyPressed

    private void txtTelefonoKeyPressed             (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefonoKeyPressed
       		 jpExtKeyPressed(evt);
    }//GEN-LAST:event_txtTelefonoKeyPressed

    private void txtEmailKeyPressed                (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        	jpExtKeyPressed(evt);    
    }//GEN-LAST:event_txtEmailKeyPressed

    private void txtViaKeyPressed                  (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtViaKeyPressed
       		 jpExtKeyPressed(evt);
    }//GEN-LAST:event_txtViaKeyPressed

    private void jComboProvinciaKeyPressed         (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jComboProvinciaKeyPressed
   		 jpExtKeyPressed(evt);
}//GEN-LAST:event_jComboProvinciaKeyPressed

    private void jComboComuneKeyPressed            (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jComboComuneKeyPressed
   		 jpExtKeyPressed(evt);
}//GEN-LAST:event_jComboComuneKeyPressed
    
    /**
     * Only Enter does anything here. The event is not passed on because jbOKActionPerformed never
     * reads it.
     */
    private void jpExtKeyPressed                   (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jpExtKeyPressed
        if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
        	 jbOKActionPerformed(null);
        }
       }//GEN-LAST:event_jpExtKeyPressed

    /**
     * Reads the checkbox directly, so it still answers after dispose. It stays false when the
     * credentials panel is hidden, since the box cannot be clicked then and no code selects it.
     */
    public boolean isUserInfotoRemember() {
    	return this.jCheckBoxRemember.isSelected();
    }
    
    /**
     * Read-only mode closes without validating or saving and leaves exitStatus at EXIT_ON_ANNULLA.
     */
    private void jbOKActionPerformed               (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
       	if(!editable) {
       		dispose();
       		return;
       	}
       	

            try{   
				// On a validation failure the message is shown and the dialog stays open.
				// checkInput has already moved focus to the field concerned.
				checkInput();
            } catch (C_Exception ex) {               
				new JdOptionPane(parent, "ERRORE", ex.getMessage()
					, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        		return;
          }
            
            // The file is written before the server call, so the local data is saved even when the
            // server rejects the registration or cannot be reached, and the next opening prefills
            // from it.
            userForRegistrationUtenteFinale = createUserForRegistration();
        	Document doc = xmlUtilities.StringToXmlDocument(userForRegistrationUtenteFinale.toXml());
        	xmlUtilities.writeXmlFile(doc, userInfoFilePath, true);

        	
        	try {
				// Without a URL no network call is made and OK succeeds straight away.
				if (urlRegistrazione != null) {	
					onlineRegistration();
					String message = "";
					if (mailWillSend) {
						message = "E' stata inviata al tuo indirizzo di mail una richiesta di conferma,\nper completare la registrazione cliccare sull'apposito link contenuto nella mail.";
					} else {
						message = "Da adesso potrai utilizzare l'account appena creato per i tuoi ordini!";
					}

					JOptionPane.showMessageDialog(parent, message, "Registrazione avvenuta con successo!", JOptionPane.INFORMATION_MESSAGE);

				}
            	
            	// Reached only when onlineRegistration returned normally or was skipped. Any
            	// exception jumps past this, and the dialog stays open for a retry.
            	exitStatus = EXIT_ON_OK;            	
            	dispose();
        	} catch (C_Exception t){
        		new JdOptionPane(parent, "ERRORE", t.getMessage()
        				, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        	} catch (Throwable t) {
        		JOptionPane.showMessageDialog(parent, "Problemi di comunicazione con il server", "ERRORE", JOptionPane.ERROR_MESSAGE);        		        		
        	}
    }//GEN-LAST:event_jbOKActionPerformed
    
    /**
     * Sends the user's XML and accepts the reply only if none of the server flags signals a
     * problem. The checks run in a fixed order, and the first match wins: existing username,
     * blocked user, user not affidabile, generic error. Each of the last three first sets
     * loginSuccessful to false, while the existing-username case throws without setting it.
     */
    private void onlineRegistration() throws C_Exception

    {
	        	
        	httpConnection httpConn = new httpConnection(urlRegistrazione);        	
        
        	// The XML is parsed into a Document and serialized again before sending, so the body
        	// is the text xmlUtilities produces, not the raw toXml text.
        	Document doc = xmlUtilities.StringToXmlDocument(userForRegistrationUtenteFinale.toXml());
    		String strDoc = xmlUtilities.xmlDocToString(doc);
    		try {
    		String strDocResponse = httpConn.send(strDoc, null);
					// The field is replaced by the reply before the checks, so it holds the reply
					// even when a check then throws.
					userForRegistrationUtenteFinale = new UserInfoForRegistration(strDocResponse);
			
					if(userForRegistrationUtenteFinale.isUsernameExisting()) {
						String msgException = "LA USERNAME INSERITA E' GIA' ESISTENTE";
						throw new C_Exception(msgException);
					}
		    		
		    		if (userForRegistrationUtenteFinale.isBloccato()) {
		    			String msgException = "UTENTE BLOCCATO";		    			
		    			userForRegistrationUtenteFinale.setLoginSuccessful(false);
			    		throw new C_Exception(msgException);
		    		}
		    		
		    		if (!userForRegistrationUtenteFinale.isAffidabile()) {
		    			userForRegistrationUtenteFinale.setLoginSuccessful(false);
		    			String msgException = "PER POTER INVIARE NUOVI ORDINI DEVE PRIMA ESSER COMPLETATO E RICEVUTO IL PRIMO ORDINE.";	            	
			    		throw new C_Exception(msgException);
		    		}
		    		
		    		
		    		if (userForRegistrationUtenteFinale.isErrorOccurred()) {
		    			userForRegistrationUtenteFinale.setLoginSuccessful(false);
		    			String msgException = "SI E' VERIFICATO UN ERRORE....PROVARE IN SEGUITO";		    				            	
			    		throw new C_Exception(msgException);
		    		}
		    		
		    		// The reply is marked successful only when every check has passed.
		    		userForRegistrationUtenteFinale.setLoginSuccessful(true);	
					
    		}
    		catch (ThreadCustomAborterException ex) {
    			// Both thread-abort exceptions mean the send was interrupted. They become the same
    			// C_Exception, so OK shows an ordinary error and the dialog stays open.
    			throw new C_Exception("REGISTRAZIONE ANNULLATA");
    		} catch (ThreadAbortedByApplication tcae) {
    			throw new C_Exception("REGISTRAZIONE ANNULLATA");
        	} 
			
    		
    		
    		
        }

    /**
     * Builds the object to save and send from the current widget values. The comune text is the
     * comune name followed by its capoluogo in parentheses: a comune named Rivoli whose capoluogo
     * is Torino becomes "Rivoli(Torino)". With no matching capoluogo the parentheses are left out.
     */
    private UserInfoForRegistration createUserForRegistration() {
			// Precondition: a comune is selected. checkInput does not check the combos, and a null
			// selection throws where it is first used.
			Comune comune = (Comune) jComboComune.getSelectedItem();
        	alCapoluoghi = getArrayCapoluoghi();
        	
        	String strCapoluogo = "";
        	
        	// There is no break, so if several capoluoghi matched, the last one would win.
        	for (int i = 0; i < alCapoluoghi.size(); i++) {
				if(alCapoluoghi.get(i).getId().intValue() == comune.getIdCapaluogo().intValue()) {
					strCapoluogo = "(" + alCapoluoghi.get(i).getNome() + ")";
				}
				
			}
        	String strComune = comune.getNome() + strCapoluogo;	
        	        	
        	String macAddress;
        	
        	
        	// A new identifier is made only when the field holds no earlier object. Otherwise the
        	// identifier of the last object, possibly a server reply from a failed attempt, is
        	// reused, so retries keep the same identity. The fallback order is MAC address, then
        	// disk serial, then "TS" plus the current milliseconds. With prefix "X" and millis
        	// 12345, the result is "X_TS12345".
        	if(userForRegistrationUtenteFinale == null) {        		
        		macAddress = SystemUtils.getMacAddress();
        		if(macAddress == null) {
        			macAddress = SystemUtils.getHDSerialNumber();
        		}
        		if(macAddress == null) {
        			macAddress = "TS" + System.currentTimeMillis();
        		}
        		macAddress = prefissoPerUsername + "_" + macAddress;
        	} else {
        		macAddress = userForRegistrationUtenteFinale.getMacAddress();
        	}
        	
        	String username;
        	String password;
        	String email;
        	// In credentials mode txtUsername is both username and email, and the password comes
        	// from jPasswordField1, which checkInput has already compared with jPasswordField2.
        	// Otherwise the machine identifier is used as both username and password.
        	if(showUsernameAndPassword) {
        		username = this.txtUsername.getText();
        		password = String.valueOf(jPasswordField1.getPassword());
        		email = this.txtUsername.getText();
        	} else {
        		username = macAddress;
        		password = macAddress;
        		email = this.txtEmail.getText();
        	}
        	// False when NO is chosen. checkInput guarantees that one of the two is selected.
        	boolean consensoMessaggiPromozionali  = false;
        	if(rbInfoPromozioniSi.isSelected()) {
        		consensoMessaggiPromozionali = true;
        	}
        	
        	// The invoice fields are passed even in Scontrino mode, where they are hidden and
        	// unchecked but keep any earlier text. jRadioFattura tells the receiver which mode
        	// applies.
        	UserInfoForRegistration userForRegistration = new UserInfoForRegistration(                	
        			username,
        			password,
        			macAddress,        			

        			txtNome.getText(),
        			txtCognome.getText(),           			
        			

        			
        			txtVia.getText(),
        			comune.getId(),
        			strComune,
        			txtRagioneSociale.getText(),
        			txtPartitaIVA.getText(),
        			jRadioFattura.isSelected(),
        			email,
        			txtTelefono.getText(),
        			consensoMessaggiPromozionali,
        			idSito,
        			setupIdentifier
            	
            );
        	
        	return userForRegistration;
        	
    }
    
    /**
     * Validates in a fixed order and throws at the first failure, after moving focus to the field
     * concerned. The order is nome, cognome, the credentials (only when shown), the invoice data
     * (only for Fattura), via, data consent, and the promotion choice. Only exact emptiness is
     * rejected, so a field holding just spaces passes. Provincia, comune, telefono and the
     * separate email field are not checked.
     */
    private void checkInput() throws C_Exception {

    	if(this.txtNome.getText() == null || this.txtNome.getText().equals("")) {
    		this.txtNome.requestFocus();
    		throw new C_Exception("Inserire il nome");    		
    	}	
    	if(this.txtCognome.getText() == null || this.txtCognome.getText().equals("")) {
    		this.txtCognome.requestFocus();
    		throw new C_Exception("Inserire il cognome");
    	}

    	if(showUsernameAndPassword) {
    		if(this.txtUsername.getText() == null || this.txtUsername.getText().equals("")) {
    			this.txtUsername.requestFocus();
    			throw new C_Exception("Inserire l'username.");
    		}

    		String tmp1 = String.valueOf(jPasswordField1.getPassword());
    		String tmp2 = String.valueOf(jPasswordField2.getPassword());
    		if(tmp1 == null || tmp1.equals("")) {
    			this.jPasswordField1.requestFocus();
    			throw new C_Exception("Inserire la password.");
    		}

    		if(tmp2 == null || tmp2.equals("")) {
    			this.jPasswordField2.requestFocus();
    			throw new C_Exception("Ripeti la password.");
    		}    		
    		// A mismatch clears both fields so the user types both again.
    		if(!tmp1.equals(tmp2)) {
    			this.jPasswordField1.setText("");
    			this.jPasswordField2.setText("");
    			this.jPasswordField1.requestFocus();
    			throw new C_Exception("I campi \"password\" e \"ripeti password\" sono diversi.");
    		}

    		// txtUsername must be an email address, since it is also sent as the email.
    		String email = this.txtUsername.getText();
    		if(!StringUtilities.IsEmail(email)) {
    			this.txtUsername.requestFocus();
    			throw new C_Exception("L'email non e' valida!");
    		}

    	}


    	if(jRadioFattura.isSelected()) {
    		if(this.txtRagioneSociale.getText() == null || this.txtRagioneSociale.getText().equals("")) {
    			this.txtRagioneSociale.requestFocus();
    			throw new C_Exception("Inserire la ragione sociale");
    		}  

    		if(this.txtPartitaIVA.getText() == null || this.txtPartitaIVA.getText().equals("")) {
    			this.txtPartitaIVA.requestFocus();
    			throw new C_Exception("Inserire la partita IVA");
    		} 

    		// Checked after the non-empty test, so an empty value gets the "Inserire" message
    		// rather than the validity message.
    		if(! Checkings.isPIvaValid(this.txtPartitaIVA.getText())) {
    			this.txtPartitaIVA.requestFocus();
    			throw new C_Exception("La partita IVA inserita non e' valida");    			
    		}
    	}


    	if(this.txtVia.getText() == null || this.txtVia.getText().equals("")) {
    		this.txtVia.requestFocus();
    		throw new C_Exception("Inserire la via");    			
    	}

    	// Consent to data processing is required for every registration.
    	if(!chkAutorizzazioniDatiPersonali.isSelected()) {    		
    			chkAutorizzazioniDatiPersonali.requestFocus();
    			throw new C_Exception("Occorre indicare l'autorizzazione al trattamento dei dati personali");    			    		
    	}
    	
    	if(!rbInfoPromozioniNo.isSelected() && !rbInfoPromozioniSi.isSelected()) {    		
			rbInfoPromozioniSi.requestFocus();
			throw new C_Exception("Occorre indicare se si desidera ricevere informazioni promozionali");    			    		
	}
    	
   	}

    /**
     * Clearing the field makes getUserForRegistrationUtenteFinale return null, so a caller cannot
     * pick up a reply left by an earlier failed attempt.
     */
    private void jbAnnullaActionPerformed                  (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        	exitStatus = EXIT_ON_ANNULLA;
        	userForRegistrationUtenteFinale = null;
        	dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    private void txtRagioneSocialeKeyPressed               (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRagioneSocialeKeyPressed
        	jpExtKeyPressed(evt);
    }//GEN-LAST:event_txtRagioneSocialeKeyPressed

    private void txtPartitaIVAKeyPressed                   (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPartitaIVAKeyPressed
        	jpExtKeyPressed(evt);
    }//GEN-LAST:event_txtPartitaIVAKeyPressed

    /**
     * Shows the invoice fields by giving jpSup 75 pixels in all three size hints, enlarges the
     * window to bigWindowSize, lays the dialog out again and recenters it over the parent.
     */
    private void jRadioFatturaActionPerformed              (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioFatturaActionPerformed    
    	

    	Dimension dim = new Dimension(75, 75);
        jpSup.setPreferredSize(dim);           
        jpSup.setMinimumSize(dim);           
        jpSup.setMaximumSize(dim);
        
        // The extra 75 pixels of height (460 to 535) make room for jpSup, because the dialog
        // cannot be resized by the user.
        setSize(bigWindowSize);
        
        jpExt.doLayout();
        jpExt.repaint();
        doLayout();
        
        // Recentering after the size change keeps the dialog over the parent.
        setLocationRelativeTo(this.parent);
        
        
        
    }//GEN-LAST:event_jRadioFatturaActionPerformed

    
    
    
    
    
    /**
     * Collapses jpSup to 1 pixel rather than hiding it, and shrinks the window. The invoice fields
     * keep their text. The constructor also calls this with a null event.
     */
    private void jRadioScontrinoActionPerformed            (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioScontrinoActionPerformed
    	Dimension dim = new Dimension(1, 1);
        jpSup.setPreferredSize(dim);           
        jpSup.setMinimumSize(dim);           
        jpSup.setMaximumSize(dim);
        
        setSize(smallWindowSize);
        
        jpExt.doLayout();
        jpExt.repaint();
        doLayout();
        
        setLocationRelativeTo(this.parent);
        
    }//GEN-LAST:event_jRadioScontrinoActionPerformed

    private void txtUsernameKeyPressed                     (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtUsernameKeyPressed
    	
    }//GEN-LAST:event_txtUsernameKeyPressed

    /**
     * Builds the privacy notice text by concatenation and shows it in a JdOptionPane with only an
     * OK option. Nothing is stored or returned.
     */
    private void btnDocPrivacyActionPerformed(java.awt.event.ActionEvent evt) {
		String message = "";
		message += "RISERVATEZZA DATI E INFORMATIVA SUL TRATTAMENTO DEI DATI PERSONALI\n";
		message += "\n";
		message += "Ai sensi dell'art. 13 del D.Lgs. 196/03 (Codice della Privacy), i Vostri dati";
		message += " personali, a noi conferiti nella stipula di rapporti commerciali sono oggetto, da parte nostra,";
		message += " di trattamenti informatici e/o manuali, per le seguenti finalita':\n";		
		message += "\n";
		message += "Adempimenti di legge connessi a norme civilistiche, fiscali, contabili; gestione amministrativa del rapporto;\n";		
		message += "Supporto tecnico e informazione tecnica in merito ai prodotti e servizi da Voi acquisiti; verifica della soddisfazione degli utenti;\n";
		message += "\n";
		message += "\n";					
		message += "Precisiamo che:\n";
		message += "\n";
		message += "il trattamento dei dati per le finalita' indicate ai punti 1) 2) e' obbligatorio ed essenziale";
		message += " ai fini di una corretta esecuzione di ordini e contratti. E' Vostra facolta' esercitare";
		message += " i diritti di cui all'art. 7 (Diritto di accesso ai dati personali ed altri diritti) del D.Lgs. 196/03.\n";
		message += "Titolare del trattamento dei dati e': Studio Esempio srl con sede in Via Esempio, 1 Cittadina (XX) - Codice Fiscale e Partita I.V.A. 00000000000 - E-mail: info@albumstampa.example nella persona del suo legale rappresentante.\n";
		message += "Per esercitare i diritti previsti dall'art. 7 del D.Lgs. 196/03, dovrete rivolgere richiesta";
		message += " scritta indirizzata al Responsabile del Trattamento.\n";
		message += "L'iscrizione a AlbumStampa implica l'accettazione dell'obbligo di fornire delle informazioni personali sincere e veritiere per registrarti sul nostro sito devi essere maggiorenne.\n";
		message += "L'assenza delle informazioni personali richieste implica l'annullamento automatico dell'ordine. La comunicazione di informazioni false o non corrispondenti a verita' e' contraria a queste Condizioni Generali di Utilizzo.\n";
		message += "In particolare, AlbumStampa precisa che i dati personali forniti dai propri clienti non saranno utilizzati ai fini di informazione commerciale o di invio di materiale pubblicitario ovvero per il compimento di ricerche di mercato o di comunicazione commerciale interattiva, se non a seguito della preventiva espressione del consenso da parte del Cliente.\n";
		message += "Le immagini inviateci permarranno sui nostri server al massimo per 50 giorni dalla data dell'invio. AlbumStampa si riserva il diritto di rimuovere le immagini anche prima che sia trascorso tale periodo.\n";
		
		new JdOptionPane(this.parent, "Info Privacy", message, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);		
	}
    
    /**
     * Widget fields, assigned once in initComponents and null before it runs.
     */
    private javax.swing.JButton btnDocPrivacy;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroupInfoPromozionali;
    private javax.swing.JCheckBox chkAutorizzazioniDatiPersonali;
    private javax.swing.JCheckBox jCheckBoxRemember;
    /**
     * Raw combo types: the items are Comune objects, and the code casts them back on read.
     */
    private javax.swing.JComboBox jComboComune;
    private javax.swing.JComboBox jComboProvincia;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Both password fields are prefilled with the saved password in the constructor and compared
     * with each other in checkInput.
     */
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JPasswordField jPasswordField2;
    private javax.swing.JRadioButton jRadioFattura;
    private javax.swing.JRadioButton jRadioScontrino;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpUsernamePassword;
    private javax.swing.JLabel lbCognome;
    private javax.swing.JLabel lbEmail;
    private javax.swing.JLabel lbNome;
    private javax.swing.JLabel lbPartitaIva;
    private javax.swing.JLabel lbPassword;
    private javax.swing.JLabel lbPassword1;
    private javax.swing.JLabel lbRagioneSociale;
    private javax.swing.JLabel lbUsername;
    private javax.swing.JLabel lblCampiObbligatori;
    private javax.swing.JLabel lblInfoPromozioni;
    private javax.swing.JLabel lblSfondo;
    private javax.swing.JRadioButton rbInfoPromozioniNo;
    private javax.swing.JRadioButton rbInfoPromozioniSi;
    private javax.swing.JTextField txtCognome;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtPartitaIVA;
    private javax.swing.JTextField txtRagioneSociale;
    private javax.swing.JTextField txtTelefono;
    /**
     * Holds the username, which in credentials mode is also the email.
     */
    private javax.swing.JTextField txtUsername;
    private javax.swing.JTextField txtVia;
    // End of variables declaration//GEN-END:variables

    
}
