/*
 * Collects registration data for either a private person or a business in a Swing dialog,
 * validates it, and then either posts it as XML to a registration URL or writes it to a local
 * file. The constructor hides the fields that do not apply to the privato and onlineRegistration
 * flags. It also fills the provincia combo with capoluoghi taken from htComuni, and choosing a
 * provincia refills the comune combo. The OK button, or Enter in most fields, runs checkInput and
 * then either the online path or the local file write. The caller reads exitStatus and
 * getUtenteForLogin after the dialog is disposed.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import valsavo.commonsapp.Comune;
import valsavo.commonsapp.UtenteForLogin;
import valsavo.http.httpConnection;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.utils.Checkings;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JdRegistrazioneFinalUser extends javax.swing.JDialog  {
	/**
	 * True selects the person fields (nome, cognome, codice fiscale) for display and validation;
	 * false selects the business fields (ragione sociale, partita IVA).
	 */
	boolean privato;
	/**
	 * Chooses between sending the data to urlRegistrazione and writing it to userInfoFilePath;
	 * false also hides and skips the username and password fields.
	 */
	boolean onlineRegistration = true;
	String userInfoFilePath;
	String urlRegistrazione;
	/**
	 * Map of every Comune, read by getArrayCapoluoghi and getListaComuniPerProvincia; it must be
	 * non-null before the constructor calls initializeCombosComuni.
	 */
	private Hashtable<Integer, Comune> htComuni = null;
	/**
	 * Lazily filled cache of the capoluoghi; it is sorted in place by initializeCombosComuni, so
	 * later calls to getArrayCapoluoghi return the sorted list.
	 */
	ArrayList<Comune> alCapoluoghi;
	/**
	 * Starts as EXIT_ON_ANNULLA, so only a completed registration reports EXIT_ON_OK.
	 */
	public int exitStatus = EXIT_ON_ANNULLA;
	public static int EXIT_ON_OK = 1;
	public static int EXIT_ON_ANNULLA = 2;
	/**
	 * Stays null unless an online registration succeeds with the remember checkbox selected.
	 */
	UtenteForLogin utenteForLogin;
	
    public JdRegistrazioneFinalUser(Frame parent, boolean modal, boolean privato, boolean onlineRegistration, String userInfoFilePath, String urlRegistrazione, Hashtable<Integer, Comune> htComuni) {
        super(parent, modal);
        this.privato = privato;
        this.onlineRegistration = onlineRegistration;
        this.htComuni = htComuni;
        this.userInfoFilePath = userInfoFilePath;
        this.urlRegistrazione = urlRegistrazione;
        // Must run before the visibility toggles below, because every component they touch is
        // created inside initComponents.
        initComponents();
        
        // Hidden fields are only made invisible, not removed, so buildDocForRegistration still
        // reads their text, which is empty unless something was typed before hiding.
        if (privato){
        	txtRagioneSociale.setVisible(false);
        	lbRagioneSociale.setVisible(false);
        	txtPartitaIVA.setVisible(false);
        	lbPartitaIva.setVisible(false);        	
        }
        else{
        	txtNome.setVisible(false);
        	lbNome.setVisible(false);
        	txtCognome.setVisible(false);
        	lbCognome.setVisible(false);
        	txtCodiceFiscale.setVisible(false);
        	lbCodiceFiscale.setVisible(false);
        	}
        if (!onlineRegistration){
        	txtUsername.setVisible(false);
        	lbUsername.setVisible(false);
        	txtPassword.setVisible(false);
        	lbPassword.setVisible(false);
        }
        
        // Adding the first provincia to the empty combo makes it the selection and fires an action
        // event, so jComboProvinciaActionPerformed fills the comune combo for that first entry.
        initializeCombosComuni();
        setTitle("Inserisci i dati per la tua registrazione...");
        // Overrides the size computed by pack in initComponents; 500 pixels of height leaves room
        // for the buttons placed at y 440 with height 23.
        setSize(420, 500);     
        setLocationRelativeTo(parent);
    }
    
        /**
         * Fills the provincia combo with the capoluoghi in Comune's natural order; the sort is
         * needed because Hashtable enumeration order is unspecified.
         */
        private void initializeCombosComuni(){
            alCapoluoghi = getArrayCapoluoghi();
            Collections.sort(alCapoluoghi);
    		for (int i = 0;i<alCapoluoghi.size();i++){
    			Comune currComune = alCapoluoghi.get(i);
    			jComboProvincia.addItem(currComune);
    			
    		}
    }
    
    
    /**
     * Returns the cached list when it holds at least one entry, otherwise scans every value of
     * htComuni and keeps those whose isCapoluogo is true. An empty result is not treated as
     * cached, so each later call rescans the map.
     */
    private ArrayList<Comune> getArrayCapoluoghi() {
    	if (alCapoluoghi!=null && alCapoluoghi.size()>0)
    		return alCapoluoghi;
    	alCapoluoghi = new ArrayList<Comune>();
    	Enumeration<Integer> keys = htComuni.keys();
    	while (keys.hasMoreElements()){
    		Integer currKey = keys.nextElement();
    		Comune currComune = htComuni.get(currKey);    		
    		if (currComune.isCapoluogo())
    			alCapoluoghi.add(currComune);
    		
    	}
    	return alCapoluoghi;
	}

	/**
	 * Builds an absolute-positioned form (null layout) with each input at x 10 and its label at x
	 * 180. Almost every input gets a key listener that funnels into jpExtKeyPressed; the remember
	 * checkbox and the buttons get none.
	 */
	private void initComponents() {
        jpExt = new javax.swing.JPanel();
        lbNome = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        txtCognome = new javax.swing.JTextField();
        lbCognome = new javax.swing.JLabel();
        txtUsername = new javax.swing.JTextField();
        lbUsername = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        lbPassword = new javax.swing.JLabel();
        txtVia = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtNumCivico = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jComboProvincia = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jComboComune = new javax.swing.JComboBox<>();
        txtTelefono = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jbOK = new javax.swing.JButton();
        jbAnnulla = new javax.swing.JButton();
        txtCodiceFiscale = new javax.swing.JTextField();
        lbCodiceFiscale = new javax.swing.JLabel();
        txtRagioneSociale = new javax.swing.JTextField();
        lbRagioneSociale = new javax.swing.JLabel();
        txtPartitaIVA = new javax.swing.JTextField();
        lbPartitaIva = new javax.swing.JLabel();
        jCheckBoxRemember = new javax.swing.JCheckBox();

        // With DO_NOTHING_ON_CLOSE and no window listener, the title-bar close does nothing, so
        // the dialog ends only through the dispose calls in the OK and ANNULLA paths.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The single panel is added as the only card, so the CardLayout simply makes jpExt fill
        // the content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jpExtKeyPressed(evt);
            }
        });
        jpExt.setLayout(null);

        lbNome.setText("NOME");
        jpExt.add(lbNome);
        lbNome.setBounds(180, 40, 140, 20);

        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jpExt.add(txtNome);
        txtNome.setBounds(10, 40, 160, 20);

        txtCognome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCognomeKeyPressed(evt);
            }
        });
        jpExt.add(txtCognome);
        txtCognome.setBounds(10, 70, 160, 20);

        lbCognome.setText("COGNOME");
        jpExt.add(lbCognome);
        lbCognome.setBounds(180, 70, 90, 20);

        txtUsername.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUsernameKeyPressed(evt);
            }
        });
        jpExt.add(txtUsername);
        txtUsername.setBounds(10, 110, 160, 20);

        lbUsername.setText("USERNAME");
        jpExt.add(lbUsername);
        lbUsername.setBounds(180, 110, 80, 20);

        txtPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPasswordKeyPressed(evt);
            }
        });
        jpExt.add(txtPassword);
        txtPassword.setBounds(10, 140, 160, 20);

        lbPassword.setText("PASSWORD");
        jpExt.add(lbPassword);
        lbPassword.setBounds(180, 140, 120, 20);

        txtVia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtViaKeyPressed(evt);
            }
        });
        jpExt.add(txtVia);
        txtVia.setBounds(10, 310, 160, 20);

        jLabel5.setText("VIA/CORSO/PIAZZA");
        jpExt.add(jLabel5);
        jLabel5.setBounds(180, 310, 100, 20);

        txtNumCivico.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumCivicoKeyPressed(evt);
            }
        });
        jpExt.add(txtNumCivico);
        txtNumCivico.setBounds(300, 310, 40, 20);

        jLabel6.setText("NUM.CIVICO");
        jpExt.add(jLabel6);
        jLabel6.setBounds(350, 310, 70, 20);

        // Selecting a provincia, including the automatic selection made while the combo is first
        // filled, reloads the comune combo.
        jComboProvincia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboProvinciaActionPerformed(evt);
            }
        });
        jComboProvincia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboProvinciaKeyPressed(evt);
            }
        });
        jpExt.add(jComboProvincia);
        jComboProvincia.setBounds(10, 350, 160, 20);

        jLabel7.setText("PROVINCIA");
        jpExt.add(jLabel7);
        jLabel7.setBounds(180, 350, 60, 20);

        jLabel8.setText("COMUNE");
        jpExt.add(jLabel8);
        jLabel8.setBounds(180, 380, 60, 20);

        jComboComune.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboComuneKeyPressed(evt);
            }
        });
        jpExt.add(jComboComune);
        jComboComune.setBounds(10, 380, 160, 20);

        txtTelefono.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefonoKeyPressed(evt);
            }
        });
        jpExt.add(txtTelefono);
        txtTelefono.setBounds(10, 170, 160, 20);

        jLabel9.setText("TELEFONO");
        jpExt.add(jLabel9);
        jLabel9.setBounds(180, 170, 80, 20);

        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        jpExt.add(txtEmail);
        txtEmail.setBounds(10, 200, 160, 20);

        jLabel10.setText("EMAIL");
        jpExt.add(jLabel10);
        jLabel10.setBounds(180, 200, 80, 20);

        jbOK.setText("    OK    ");
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpExt.add(jbOK);
        jbOK.setBounds(240, 440, 80, 23);

        jbAnnulla.setText("ANNULLA");
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpExt.add(jbAnnulla);
        jbAnnulla.setBounds(140, 440, 80, 23);

        txtCodiceFiscale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodiceFiscaleKeyPressed(evt);
            }
        });
        jpExt.add(txtCodiceFiscale);
        txtCodiceFiscale.setBounds(10, 240, 160, 20);

        lbCodiceFiscale.setText("CODICE FISCALE");
        jpExt.add(lbCodiceFiscale);
        lbCodiceFiscale.setBounds(180, 240, 130, 20);

        txtRagioneSociale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRagioneSocialeKeyPressed(evt);
            }
        });
        jpExt.add(txtRagioneSociale);
        // Ragione sociale sits above nome at y 10, so in the person layout its hidden row leaves a
        // blank band at the top.
        txtRagioneSociale.setBounds(10, 10, 160, 20);

        lbRagioneSociale.setText("RAGIONE SOCIALE");
        jpExt.add(lbRagioneSociale);
        lbRagioneSociale.setBounds(180, 10, 130, 20);

        txtPartitaIVA.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPartitaIVAKeyPressed(evt);
            }
        });
        jpExt.add(txtPartitaIVA);
        txtPartitaIVA.setBounds(10, 270, 160, 20);

        lbPartitaIva.setText("PARTITA IVA");
        jpExt.add(lbPartitaIva);
        lbPartitaIva.setBounds(180, 270, 130, 20);

        // A white background matches the panel's white background set above.
        jCheckBoxRemember.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxRemember.setText("Ricorda i dati per l'accesso");
        jpExt.add(jCheckBoxRemember);
        jCheckBoxRemember.setBounds(10, 410, 160, 23);

        getContentPane().add(jpExt, "card2");

        pack();
    }

    /**
     * Replaces the comune list with every Comune whose idCapaluogo equals the selected provincia's
     * id, sorted by Comune's natural order. removeAllItems comes first so entries from the
     * previous provincia do not remain.
     */
    private void jComboProvinciaActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        Comune selectedProvincia = (Comune)jComboProvincia.getSelectedItem();
        ArrayList<Comune> alComuni = getListaComuniPerProvincia(selectedProvincia.getId());
        Collections.sort(alComuni);
        jComboComune.removeAllItems();
		for (int i = 0;i<alComuni.size();i++){
			jComboComune.addItem(alComuni.get(i));		 			
		}              
    }                                                    
    
    /**
     * Scans all of htComuni and returns a new list, empty when nothing matches; idCapaluogo must
     * be non-null because it is unboxed for the comparison.
     */
    public ArrayList<Comune> getListaComuniPerProvincia(Integer idCapaluogo){
    	ArrayList<Comune> alComuniPerProvincia = new ArrayList<Comune>();
    	Enumeration<Integer> keys = htComuni.keys();
    	while (keys.hasMoreElements()){
    		Integer currKey = keys.nextElement();
    		Comune currComune = htComuni.get(currKey);    		
    		// Comparing with intValue avoids Integer identity comparison: two separate Integer
    		// objects holding 200 fail == but pass this test.
    		if (currComune.getIdCapaluogo().intValue() == idCapaluogo.intValue())
    			alComuniPerProvincia.add(currComune);
    		
    	}
    	return alComuniPerProvincia;
    }

    
    /**
     * Each of these field handlers forwards to jpExtKeyPressed, so pressing Enter in any of them
     * submits the form.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {                                   
        this.jpExtKeyPressed(evt);
    }                                  

    private void txtCognomeKeyPressed(java.awt.event.KeyEvent evt) {                                      
        this.jpExtKeyPressed(evt);
    }                                     

    private void txtUsernameKeyPressed(java.awt.event.KeyEvent evt) {                                       
        this.jpExtKeyPressed(evt);
    }                                      

    private void txtPasswordKeyPressed(java.awt.event.KeyEvent evt) {                                       
        this.jpExtKeyPressed(evt);
    }                                      

    private void txtTelefonoKeyPressed(java.awt.event.KeyEvent evt) {                                       
        this.jpExtKeyPressed(evt);
    }                                    

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {                                    
        this.jpExtKeyPressed(evt);
    }                                   

    private void txtViaKeyPressed(java.awt.event.KeyEvent evt) {                                  
        this.jpExtKeyPressed(evt);
    }                                 

    private void txtNumCivicoKeyPressed(java.awt.event.KeyEvent evt) {                                        
        this.jpExtKeyPressed(evt);
    }                                       

    private void jComboProvinciaKeyPressed(java.awt.event.KeyEvent evt) { 
        this.jpExtKeyPressed(evt);
    }                                               

    private void jComboComuneKeyPressed(java.awt.event.KeyEvent evt) {                                        
        this.jpExtKeyPressed(evt);
    }                                       

    /**
     * Only Enter reacts; it calls the OK handler with a null event, which jbOKActionPerformed
     * never reads.
     */
    private void jpExtKeyPressed(java.awt.event.KeyEvent evt) {                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            this.jbOKActionPerformed(null);
    }                                

    /**
     * Validation runs first, and its exception stops the flow before anything is sent or written.
     * Any exception, including one from writing the XML file, is shown in an error box while the
     * dialog stays open with exitStatus unchanged.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {                                     
        try {
            Document doc;
            checkInput();
            if (onlineRegistration){
            	onlineRegistration(); 
            }
            else{
	            doc = buildDocForRegistration();
	            // exitStatus and dispose come after the write, so a failed write throws past them
	            // and the dialog remains open for another attempt.
	            xmlUtilities.writeXmlFile(doc, userInfoFilePath, false);
	            exitStatus = EXIT_ON_OK;
	            this.dispose();
            }
        } catch (Exception ex) {
        	JOptionPane.showMessageDialog(this, ex.getMessage(), "ERRORE", JOptionPane.ERROR_MESSAGE);
        }
    }                                    
    
    /**
     * Serializes the registration document, sends it to urlRegistrazione and parses the reply. An
     * idUtente value in the reply means success. When it is missing, the text of the reply's
     * exception child is shown and the dialog stays open.
     */
    private void onlineRegistration(){
    	httpConnection httpConn = new httpConnection(urlRegistrazione);
    	Document doc = buildDocForRegistration();
    	String strDoc = xmlUtilities.xmlDocToString(doc);
    	try{
	    	String strDocResponse = httpConn.send(strDoc, null); 
	    	Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strDocResponse);
	    	String idUtente = xmlUtilities.retrieveNodeStringValue(xmlDocResponse.getFirstChild(), "idUtente");
	    	if (idUtente==null){
	    		String msgException = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "exception");
	        	JOptionPane.showMessageDialog(this, msgException, "ERRORE", JOptionPane.ERROR_MESSAGE);
	    	}
	    	else{
	    		JOptionPane.showMessageDialog(this, "Registrazione completata con successo!\nHai ricevuto un email con i dati per l'accesso sull'email da te indicata.", "Registrazione completata", JOptionPane.INFORMATION_MESSAGE);
	    		// Credentials are kept for the caller only when the remember checkbox is selected;
	    		// the password characters are turned into a String for UtenteForLogin.
	    		if (jCheckBoxRemember.isSelected()){
	    			utenteForLogin = new UtenteForLogin(txtUsername.getText(),new String(txtPassword.getPassword()));
	    		}
	    		exitStatus = EXIT_ON_OK;
	    		this.dispose();
    		}
    	}
        catch (ThreadCustomAborterException ex) {  
        }
        catch (ThreadAbortedByApplication ex){
        }    

    }

    /**
     * Intended to be read after the dialog closes; it returns null unless the online path
     * succeeded with the remember checkbox selected.
     */
    public UtenteForLogin getUtenteForLogin() {
		return utenteForLogin;
	}

	/**
	 * Builds a registration root holding one user element whose attributes come from every input,
	 * visible or not. A comune must be selected, because the code calls getId on it.
	 */
	private Document buildDocForRegistration(){
        Document doc = xmlUtilities.buildXmlDocument("registration");
        Element elem = doc.createElement("user");
        elem.setAttribute("ragionesociale", txtRagioneSociale.getText());
        elem.setAttribute("nome", txtNome.getText());
        elem.setAttribute("cognome", txtCognome.getText());
        elem.setAttribute("username", txtUsername.getText());
        elem.setAttribute("email", txtEmail.getText());
        elem.setAttribute("cognome", txtCognome.getText());
        elem.setAttribute("telefono", txtTelefono.getText());
        elem.setAttribute("iva", txtPartitaIVA.getText());
        elem.setAttribute("codiceFiscale", txtCodiceFiscale.getText());
        String pwd = new String(txtPassword.getPassword());
        elem.setAttribute("password", pwd );
        // Joins street and house number with a comma, so via "Roma" and civico "12" give
        // "Roma,12".
        String indirizzo = txtVia.getText()+","+txtNumCivico.getText();
        elem.setAttribute("indirizzo", indirizzo);
        Comune comune = (Comune)jComboComune.getSelectedItem();
        elem.setAttribute("idComune", ""+comune.getId());
        // Takes the capoluoghi from the cache that was filled when the dialog was built, so this
        // lookup does not rescan htComuni.
        alCapoluoghi = getArrayCapoluoghi();
        String strCapoluogo = "";
        // The loop has no break, so if several capoluoghi share the matching id the last one wins;
        // when none matches, the suffix stays empty.
        for (int i=0;i<alCapoluoghi.size();i++){
        	if (alCapoluoghi.get(i).getId().intValue() == comune.getIdCapaluogo().intValue())
        		strCapoluogo = "("+alCapoluoghi.get(i).getNome()+")"; 
        }
            
        // Appends the capoluogo name in parentheses straight after the comune name, so comune "A"
        // under capoluogo "B" becomes "A(B)".
        elem.setAttribute("nomeComune", ""+comune.getNome()+strCapoluogo);
        doc.getFirstChild().appendChild(elem);
        return doc;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. It moves focus to that field
     * and throws an exception whose message jbOKActionPerformed shows. Fields are tested only
     * against the empty string, so a value of two spaces passes.
     */
    private void checkInput() throws Exception {
    	if (privato){
	        if (txtNome.getText() == null || txtNome.getText().equals("")){
	         txtNome.requestFocus();
	            throw new Exception("Inserire il nome");
	        }
	        if (txtCognome.getText() == null || txtCognome.getText().equals("")){
	            txtCognome.requestFocus();
	            throw new Exception("Inserire il cognome");
	        }
	   
	        // The codice fiscale must first be non-empty and then pass Checkings.isCodFiscValid;
	        // each failure has its own message.
	        if (txtCodiceFiscale.getText() == null || txtCodiceFiscale.getText().equals("")){
	            txtCodiceFiscale.requestFocus();
	            throw new Exception("Inserire il codice fiscale");
	        }
	        else
	        	if (!Checkings.isCodFiscValid(txtCodiceFiscale.getText())){
	        		txtCodiceFiscale.requestFocus();
	        		throw new Exception("Il codice fiscale inserito non e' valido");
	        	}
	        		
    	}
        else{
        	if (txtRagioneSociale.getText() == null || txtRagioneSociale.getText().equals("")){
                txtRagioneSociale.requestFocus();
                throw new Exception("Inserire la ragione sociale");
            }
            // Same two-step check for the partita IVA, using Checkings.isPIvaValid after the
            // emptiness test.
            if (txtPartitaIVA.getText() == null || txtPartitaIVA.getText().equals("")){
        	    txtPartitaIVA.requestFocus();
        	    throw new Exception("Inserire la partita IVA");
        	}
            else
	        	if (!Checkings.isPIvaValid(txtPartitaIVA.getText())){
	        		txtPartitaIVA.requestFocus();
	        		throw new Exception("La partita IVA inserita non e' valida");
	        	}
        }
        // Username and password are required only on the online path, matching the constructor,
        // which hides them otherwise.
        if (onlineRegistration){
	        if (txtUsername.getText() == null || txtUsername.getText().equals("")){
	            txtUsername.requestFocus();
	            throw new Exception("Inserire la tua username");
	        }
	        String pwd = new String(txtPassword.getPassword());
	        if (pwd == null || pwd.equals("")){
	        	txtPassword.requestFocus();
	            throw new Exception("Inserire la tua password");
	        }
        }
        // Email, telefono, via and numero civico are required in every mode and are checked only
        // after the mode-specific fields.
        if (txtEmail.getText() == null || txtEmail.getText().equals("")){
            txtEmail.requestFocus();
            throw new Exception("Inserire l'email");
        }
        if (txtTelefono.getText() == null || txtTelefono.getText().equals("")){
            txtTelefono.requestFocus();
            throw new Exception("Inserire un numero di telefono");
        }
        if (txtVia.getText() == null || txtVia.getText().equals("")){
            txtVia.requestFocus();
            throw new Exception("Inserire la via");
        }
        if (txtNumCivico.getText() == null || txtNumCivico.getText().equals("")){
            txtNumCivico.requestFocus();
            throw new Exception("Inserire il numero civico");
        }
    }

    /**
     * Resets exitStatus to EXIT_ON_ANNULLA and closes the dialog; utenteForLogin keeps whatever
     * value it already had.
     */
    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {                                          
        exitStatus = EXIT_ON_ANNULLA;
        this.dispose();
    }                                         



    /**
     * These three handlers likewise forward key presses so that Enter in the codice fiscale,
     * ragione sociale or partita IVA field submits the form.
     */
    private void txtCodiceFiscaleKeyPressed(java.awt.event.KeyEvent evt) {
        this.jpExtKeyPressed(evt);  
    }         

    private void txtRagioneSocialeKeyPressed(java.awt.event.KeyEvent evt) {
        this.jpExtKeyPressed(evt);  
    }                                                

    private void txtPartitaIVAKeyPressed(java.awt.event.KeyEvent evt) {
        this.jpExtKeyPressed(evt);
    }  
    
    // Variables declaration - do not modify                     
    private javax.swing.JCheckBox jCheckBoxRemember;
    /**
     * The comune and provincia combos are raw types that hold Comune objects; the casts in
     * jComboProvinciaActionPerformed and buildDocForRegistration rely on that.
     */
    private javax.swing.JComboBox jComboComune;
    private javax.swing.JComboBox jComboProvincia;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpExt;
    private javax.swing.JLabel lbCodiceFiscale;
    private javax.swing.JLabel lbCognome;
    private javax.swing.JLabel lbNome;
    private javax.swing.JLabel lbPartitaIva;
    private javax.swing.JLabel lbPassword;
    private javax.swing.JLabel lbRagioneSociale;
    private javax.swing.JLabel lbUsername;
    private javax.swing.JTextField txtCodiceFiscale;
    private javax.swing.JTextField txtCognome;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtNumCivico;
    private javax.swing.JTextField txtPartitaIVA;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JTextField txtRagioneSociale;
    private javax.swing.JTextField txtTelefono;
    private javax.swing.JTextField txtUsername;
    private javax.swing.JTextField txtVia;
    // End of variables declaration                   
    
}
