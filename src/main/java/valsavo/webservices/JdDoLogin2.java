/*
 * Builds a modal login dialog that collects a username and password and prefills the password when
 * the typed username matches one of the stored UserInfoPerLogin entries. On OK it validates the
 * fields and writes them into the UserInfoPerLogin the caller passed in, together with contact
 * data from a matching stored entry and the optional promotion code; getUserInfoPerLogin then
 * returns that object. Annulla sets the result to null instead, so callers tell cancel from
 * confirm by a null check. The OrderInfoGui system mode and flags decide which helper buttons
 * appear and whether the username label reads as email. The static registrazioneUtente opens a
 * registration dialog and, after a successful remembered login, reloads the stored users into an
 * open login dialog.
 */
package valsavo.webservices;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import valsavo.awts.JdPasswordDimenticata;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.Comune;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;

public class JdDoLogin2 extends JDialog
{
	/**
	 * Supplies the title, labels, captions and prompt messages by key; getString throws
	 * MissingResourceException for an absent key, which would surface during construction.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("valsavo/webservices/resources/JdDoLogin");
	
    /**
     * Stored logins held as a raw list and cast to UserInfoPerLogin on read; loadUsers replaces it
     * as a whole, and the username lookup scans it on OK and on Enter in the username field.
     */
    ArrayList                alUserInfo;
    String                   prefix;
    Frame                    parentFrame;
    
    /**
     * When true, the username row and the remember checkbox are hidden, the password label
     * changes, and OK skips the username check.
     */
    boolean forViaggiatore = false;
    OrderInfoGui orderInfoGui;
    /**
     * The caller's result object: OK fills it in place, Annulla drops this reference to null.
     */
    UserInfoPerLogin      userInfo;
    
    private JCheckBox        checkRemember;
    private JCheckBox        jCheckPromozione;
    private JLabel           jLabel2;
    private JTextField       jTxtPromozione;
    private JButton          jbAnnulla;
    private JButton          jbOK;
    private JButton          jbPasswordDimenticata;
    private JButton jbRegistrati;
    private JPanel           jpCommands;
    private JPanel           jpErrorMessage;
    private JPanel           jpExt;
    private JPanel           jpPassWordDimenticata;
    private JPanel           jpPassword;
    private JPanel           jpPromozione;
    private JPanel jpRegistrati;
    private JPanel           jpRicordami;
    private JPanel           jpUsername;
    private JLabel           lbErrorMessage;
    private JLabel lbUsername;
    private JPasswordField   txtPwd;
    private JTextField txtUsername;

	/** 
	 *  Creates a new JdDoLogin2 dialog.
	 *
	 *  @param parent the parent frame
	 */
	public JdDoLogin2(Frame parent, ArrayList alUserInfo, UserInfoPerLogin _userInfo, boolean errorMessageToBeShown,
					  boolean _forViaggiatore, OrderInfoGui orderInfoGui)
	{
		// Modal, so a caller's setVisible(true) blocks until OK or Annulla disposes the dialog.
		super(parent, "", true);
		
		setTitle(resources.getString("INSERISCI_I_TUOI_DATI"));
		
		// Must run first: every line below touches components that initComponents creates.
		initComponents();
		
		this.orderInfoGui = orderInfoGui;
		
		forViaggiatore = _forViaggiatore;
		
		// Replaces the default error text set in initComponents with the caller's message, or
		// clears the label so a first attempt shows no error.
		if (errorMessageToBeShown)
		{
			lbErrorMessage.setText(_userInfo.errorMessage);
		}
		else
		{
			lbErrorMessage.setText(null);
		}
		
		// bottone per la registrazione
		boolean isRegistrationEnabled = false;
		
		// bottone comune per la password dimenticata
		boolean recuperaPassword      = false;
		
		// In mode 2, registration and password recovery are both offered, but only when the user
		// is neither intermediario nor viaggiatore.
		if (orderInfoGui.getSystemMode() == 2)
		{
			if (!orderInfoGui.isIntermediario() && !orderInfoGui.isViaggiatore())
			{
				isRegistrationEnabled = true;
				recuperaPassword      = true;
			}
		}
		
		// Mode 6 or ZeroNoveDesign mode relabels the field as email and enables recovery only;
		// registration keeps whatever the mode 2 check decided. For example, mode 6 gives a hidden
		// registration button and a visible recovery button.
		if (orderInfoGui.getSystemMode() == 6 || orderInfoGui.isZeroNoveDesignMode())
		{
			lbUsername.setText(resources.getString("EMAIL"));
			recuperaPassword = true;
		}
		
		jbRegistrati.setVisible(isRegistrationEnabled);
		jbPasswordDimenticata.setVisible(recuperaPassword);
		
		SystemUtils.setHandCursorMouse(jbAnnulla);
		SystemUtils.setHandCursorMouse(jbOK);
		SystemUtils.setHandCursorMouse(jbRegistrati);
		SystemUtils.setHandCursorMouse(jbPasswordDimenticata);
		SystemUtils.setHandCursorMouse(jCheckPromozione);
		SystemUtils.setHandCursorMouse(checkRemember);
		
		// Packs to the preferred sizes before setSize below fixes the dialog at 300 by 300.
		this.pack();
		
		this.userInfo = _userInfo;
		parentFrame = parent;
		// Runs after initComponents because it writes into txtUsername and txtPwd: the first
		// stored username goes into the field and its password is prefilled.
		loadUsers(alUserInfo, false);
		
		this.setSize(300,300);
		setLocationRelativeTo(parent);
		
		jbOK.requestFocus();

		// The promotion controls start hidden; the method is public so a caller can show them
		// after construction.
		setPromozioneEnabled(false);
		
		// Only a password is asked in this mode; clearing txtPwd discards any password loadUsers
		// prefilled from a stored entry.
		if (forViaggiatore)
		{
			txtUsername.setVisible(false);
			
			lbUsername.setVisible(false);
			
			jLabel2.setText(resources.getString("PWD_DI_ZONA"));
			
			checkRemember.setVisible(false);
			
			txtPwd.setText("");
			
			txtPwd.requestFocus();
		}
	}
	
	/**
	Carica la lista degli utenti memorizzati 
	per il login.
	 */
	private void loadUsers(ArrayList alUsers, boolean selectLastInsert)
	{
		// Keeps the list for later lookups, so registrazioneUtente can swap in a fresh list on an
		// open dialog.
		alUserInfo = alUsers;
		
		// Aggiorna le username memorizzate per il login.
		String [] usernames = new String[alUsers.size()];
		for (int i=0; i<alUsers.size(); i++)
		{
			usernames[i] = ((UserInfoPerLogin)alUsers.get(i)).username;
		}
		
		// On an empty list the field keeps its text. With three users, selectLastInsert true picks
		// index 2 and false picks index 0.
		if (usernames.length > 0)
		{
			txtUsername.setText(usernames[selectLastInsert ? usernames.length - 1 : 0]);
			// The handler ignores its event argument, so null is enough; this copies the matching
			// stored password into txtPwd.
			txtUsernameActionPerformed(null);
		}
	}

	public void setPromozioneEnabled(boolean enabled)
	{
		// Only visibility changes here; whether the text field is enabled is decided by the
		// checkbox handler.
		jTxtPromozione.setVisible(enabled);
		jCheckPromozione.setVisible(enabled);
	}
	
	/**
	Cerca un UserInfoPerLogin in alUserInfo. 
	Quando trova un UserInfoPerLogin che ha
	l'username == userName, ritorna tale
	UserInfoPerLogin, altrimenti ritorna null.
	 */
	private UserInfoPerLogin getUserInfoMemorizzatoPerLoginByUsername(String userName)
	{
		// Linear scan returning the first entry whose username equals userName exactly,
		// case-sensitive and untrimmed, so among duplicates the earliest wins; null when nothing
		// matches.
		UserInfoPerLogin result = null;
		
		for (int i=0; i<alUserInfo.size(); i++)
		{
			UserInfoPerLogin currenUserInfo = (UserInfoPerLogin)alUserInfo.get(i);
			
			if (currenUserInfo.username.equals(userName))
			{
				result = currenUserInfo;
				
				break;
			}
		}
		
		return result;
	}
	
	/**
	 *  Adds static components to the frame.
	 */
	private void initComponents()
	{
		// Builds one vertical column in jpExt, top to bottom: username row, error label, password
		// row, remember checkbox, promotion row, Annulla and OK, registration button,
		// forgotten-password link.
		jpExt = new JPanel();
		jpUsername = new JPanel();
		txtUsername = new JTextField();
		lbUsername = new JLabel();
		jpErrorMessage = new JPanel();
		lbErrorMessage = new JLabel();
		jpPassword = new JPanel();
		txtPwd = new JPasswordField();
		jLabel2 = new JLabel();
		jpRicordami = new JPanel();
		checkRemember = new JCheckBox();
		jpPromozione = new JPanel();
		jCheckPromozione = new JCheckBox();
		jTxtPromozione = new JTextField();
		jpCommands = new JPanel();
		jbAnnulla = new JButton();
		jbOK = new JButton();
		jpRegistrati = new JPanel();
		jbRegistrati = new JButton();
		jpPassWordDimenticata = new JPanel();
		jbPasswordDimenticata = new JButton();
		
		// Closing the window does nothing, so the dialog ends only through OK, Enter or Annulla,
		// which are the paths that call dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		// Enter on the dialog itself submits; each field adds its own key listener below because
		// key events go to the focused component.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				formKeyPressed(evt);
			}
		});
		
		// A CardLayout holding a single card makes jpExt fill the whole content pane.
		getContentPane().setLayout(new CardLayout());
		
		jpExt.setBackground(new Color(255, 255, 255));
		jpExt.setName("jpExt");
		jpExt.setLayout(new PanelsLayoutRevisitedVertical());
		
		jpUsername.setMaximumSize(new Dimension(35, 35));
		jpUsername.setMinimumSize(new Dimension(35, 35));
		jpUsername.setName("jpUsername");
		jpUsername.setOpaque(false);
		jpUsername.setPreferredSize(new Dimension(35, 35));
		// Null layout: children keep the setBounds positions given below, field at x 10 and 180
		// wide, label at x 200.
		jpUsername.setLayout(null);
		
		txtUsername.setName("txtUsername");
		// Enter here fires this action listener, which prefills the password, and also the key
		// listener, which submits through formKeyPressed.
		txtUsername.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				txtUsernameActionPerformed(evt);
			}
		});
		txtUsername.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				txtUsernameKeyPressed(evt);
			}
		});
		
		jpUsername.add(txtUsername);
		txtUsername.setBounds(10, 5, 180, 25);
		
		lbUsername.setFont(new Font("Tahoma", Font.BOLD, 11));
		lbUsername.setText(resources.getString("USERNAME"));
		lbUsername.setName("lbUsername");
				jpUsername.add(lbUsername);
		lbUsername.setBounds(200, 10, 100, 14);
		
		jpExt.add(jpUsername);
		
		jpErrorMessage.setMaximumSize(new Dimension(23, 23));
		jpErrorMessage.setMinimumSize(new Dimension(23, 23));
		jpErrorMessage.setName("jpErrorMessage");
		jpErrorMessage.setOpaque(false);
		jpErrorMessage.setPreferredSize(new Dimension(23, 23));
		
		lbErrorMessage.setFont(new Font("Tahoma", Font.BOLD, 11));
		lbErrorMessage.setForeground(Color.red);
		// Default text only; the constructor always overwrites or clears it.
		lbErrorMessage.setText(resources.getString("USERNAME_E_O_PASSWORD_NON_CORRETTI"));
		lbErrorMessage.setName("lbErrorMessage");
		jpErrorMessage.add(lbErrorMessage);
		
		jpExt.add(jpErrorMessage);
		
		jpPassword.setMaximumSize(new Dimension(40, 40));
		jpPassword.setMinimumSize(new Dimension(40, 40));
		jpPassword.setName("jpPassword");
		jpPassword.setOpaque(false);
		jpPassword.setPreferredSize(new Dimension(40, 40));
		// Null layout as in the username row, with the same field and label positions.
		jpPassword.setLayout(null);
		
		txtPwd.setName("txtPwd");
		txtPwd.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				txtPwdKeyPressed(evt);
			}
		});
		
		jpPassword.add(txtPwd);
		txtPwd.setBounds(10, 5, 180, 25);
		
		jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel2.setText(resources.getString("PASSWORD"));
		jLabel2.setName("jLabel2");
		jpPassword.add(jLabel2);
		jLabel2.setBounds(200, 10, 100, 14);
		
		jpExt.add(jpPassword);
		
		jpRicordami.setMaximumSize(new Dimension(35, 35));
		jpRicordami.setMinimumSize(new Dimension(35, 35));
		jpRicordami.setName("jpRicordami");
		jpRicordami.setOpaque(false);
		jpRicordami.setLayout(new PanelsLayoutRevisitedHorizontal());
		
		checkRemember.setText(resources.getString("RICORDAMI_SU_QUESTO_COMPUTER"));
				checkRemember.setName("checkRemember");
				checkRemember.setOpaque(false);
				jpRicordami.add(checkRemember);
				
				jpExt.add(jpRicordami);
				
				jpPromozione.setMaximumSize(new Dimension(35, 35));
				jpPromozione.setMinimumSize(new Dimension(35, 35));
				jpPromozione.setName("jpPromozione");
				jpPromozione.setOpaque(false);
				jpPromozione.setLayout(null);
				
				jCheckPromozione.setText(resources.getString("PROMOZIONE"));
				jCheckPromozione.setName("jCheckPromozione");
				jCheckPromozione.setOpaque(false);
				jCheckPromozione.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						jCheckPromozioneActionPerformed(evt);
					}
				});
				
				jpPromozione.add(jCheckPromozione);
				jCheckPromozione.setBounds(0, 0, 81, 35);
				
				jTxtPromozione.setName("jTxtPromozione");
				jTxtPromozione.addKeyListener(new KeyAdapter()
				{
					public void keyPressed(KeyEvent evt)
					{
						jTxtPromozioneKeyPressed(evt);
					}
				});
				
				jpPromozione.add(jTxtPromozione);
				jTxtPromozione.setBounds(81, 5, 180, 25);
				
				jpExt.add(jpPromozione);
				
				jpCommands.setMaximumSize(new Dimension(35, 35));
				jpCommands.setMinimumSize(new Dimension(35, 35));
				jpCommands.setName("jpCommands");
				jpCommands.setOpaque(false);
				jpCommands.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 5));
				
				jbAnnulla.setText(resources.getString("ANNULLA"));
				jbAnnulla.setMargin(new Insets(2, 0, 2, 0));
				jbAnnulla.setName("jbAnnulla");
				jbAnnulla.setPreferredSize(new Dimension(80, 26));
				jbAnnulla.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						jbAnnullaActionPerformed(evt);
					}
				});
				
				jpCommands.add(jbAnnulla);
				
				jbOK.setText(resources.getString("OK"));
				jbOK.setMargin(new Insets(2, 0, 2, 0));
				jbOK.setName("jbOK");
				jbOK.setPreferredSize(new Dimension(80, 26));
				jbOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						jbOKActionPerformed(evt);
					}
				});
				
				jpCommands.add(jbOK);
				
				jpExt.add(jpCommands);
				
				jpRegistrati.setMaximumSize(new Dimension(35, 35));
				jpRegistrati.setMinimumSize(new Dimension(35, 35));
				jpRegistrati.setName("jpRegistrati");
				jpRegistrati.setOpaque(false);
				
				jbRegistrati.setText(resources.getString("REGISTRATI_ADESSO"));
				jbRegistrati.setName("jbRegistrati");
				jbRegistrati.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						jbRegistratiActionPerformed(evt);
					}
				});
				
				jpRegistrati.add(jbRegistrati);
				
				jpExt.add(jpRegistrati);
				
				jpPassWordDimenticata.setMaximumSize(new Dimension(35, 35));
				jpPassWordDimenticata.setMinimumSize(new Dimension(35, 35));
				jpPassWordDimenticata.setName("jpPassWordDimenticata");
				jpPassWordDimenticata.setOpaque(false);
				
				// The HTML underline makes the button read like a link while the caption itself
				// still comes from the bundle.
				jbPasswordDimenticata.setText("<HTML><U>" + resources.getString("PASSWORD_DIMENTICATA") + "</U></HTML>");
				jbPasswordDimenticata.setName("jbPasswordDimenticata");
								jbPasswordDimenticata.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent evt)
									{
										jbPasswordDimenticataActionPerformed(evt);
									}
								});
								
								jpPassWordDimenticata.add(jbPasswordDimenticata);
								
								jpExt.add(jpPassWordDimenticata);
								
								// The card name is only a CardLayout key; no code here switches
								// cards.
								getContentPane().add(jpExt, "card2");
								
								pack();
							}
	
	/** 
	 *  Called when an action occurs on the jbOK JButton.
	 *
	 *  @param e an ActionEvent object representing the source of the action
	 */
	private void jbOKActionPerformed(ActionEvent e)
	{
		// On any failed check a message box appears and the dialog stays open with userInfo
		// untouched.
		String username = txtUsername.getText();
		String   pwd      = new String(txtPwd.getPassword());
		
		if (!forViaggiatore)
		{
			// The empty check runs before trimming, so a username of only spaces passes and is
			// stored as an empty string.
			if ((username == null) || (username.equals("")))
			{
				JOptionPane.showMessageDialog(this, resources.getString("INSERISCI_LA_USERNAME"));
				return;
			}
			else
			{
				username = username.trim();
			}
		}
		
		if ((pwd == null) || (pwd.equals("")))
		{
			JOptionPane.showMessageDialog(this, resources.getString("INSERISCI_LA_PASSWORD"));
			return;
		}
		
		// In viaggiatore mode this is whatever the hidden field holds, untrimmed, possibly a
		// username loadUsers placed there.
		userInfo.username = username;
		
		userInfo.pwd = pwd.trim();
		
		userInfo.toRemember = checkRemember.isSelected();
		
		// cerca eventualmente dei dati memorizzati per l'username in input
		// e se ne trova aggiorna i dati a cui questi sono relativi
		UserInfoPerLogin u = getUserInfoMemorizzatoPerLoginByUsername(username);
		// Copies telefono, email and updateInfosLatoServer from a stored entry with the same
		// username; without a match those fields keep what the caller set.
		if (u != null)
		{
			userInfo.telefono            = u.telefono;
			userInfo.email               = u.email;
			userInfo.updateInfosLatoServer = u.updateInfosLatoServer;
		}
		
		// Unchecked gives null so no earlier code carries over; checked with an empty field stores
		// an empty string, not null.
		if (jCheckPromozione.isSelected())
		{
			userInfo.codicePromozione = jTxtPromozione.getText();
		}
		else
		{
			userInfo.codicePromozione = null;
		}
		
		// Disposing ends the caller's modal wait; the caller then reads the filled object through
		// getUserInfoPerLogin.
		dispose();
	}

	/** 
	 *  Called when an action occurs on the jbAnnulla JButton. 
	 *
	 *  @param e an ActionEvent object representing the source of the action
	 */
	private void jbAnnullaActionPerformed(ActionEvent e)
	{
		// Null is the cancel signal for getUserInfoPerLogin; the caller's own object is left
		// unchanged.
		userInfo = null;
		dispose();
	}
	
	/** 
	 *  Called when an action occurs on the jCheckPromozione JCheckBox. 
	 *
	 *  @param e an ActionEvent object representing the source of the action
	 */
	private void jCheckPromozioneActionPerformed(ActionEvent e)
	{
		// Every toggle clears the field, so unchecking and checking again starts from an empty
		// code.
		jTxtPromozione.setText("");
		
		if (jCheckPromozione.isSelected())
		{
			jTxtPromozione.setEnabled(true);
			jTxtPromozione.requestFocus();
		}
		else
		{
			jTxtPromozione.setEnabled(false);
		}
	}
	
	/** 
	 *  Called when a key is pressed. 
	 *
	 *  @param e a KeyEvent object representing the pressed key
	 */
	private void formKeyPressed(KeyEvent e)
	{
		// Only Enter acts, running the same path as the OK button, validation and dispose
		// included.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			jbOKActionPerformed(null);
			return;
		}
	}

	/** 
	 *  Called when a key is pressed. 
	 *
	 *  @param e a KeyEvent object representing the pressed key
	 */
	private void jTxtPromozioneKeyPressed(KeyEvent e)
	{
		formKeyPressed(e);
	}
	
	/** 
	 *  Called when a key is pressed. 
	 *
	 *  @param e a KeyEvent object representing the pressed key
	 */
	private void txtPwdKeyPressed(KeyEvent e)
	{
		formKeyPressed(e);
	}
	
	/** 
	 *  Called when a key is pressed. 
	 *
	 *  @param e a KeyEvent object representing the pressed key
	 */
	private void txtUsernameKeyPressed(KeyEvent e)
	{
		formKeyPressed(e);
	}
	
	/** 
	 *  Called when an action occurs on the txtUsername JTextField. 
	 *
	 *  @param e an ActionEvent object representing the source of the action
	 */
	private void txtUsernameActionPerformed(ActionEvent e)
	{
		// Exact-match lookup; an unknown name leaves txtPwd as it was instead of clearing it.
		String userName = txtUsername.getText();
		
		UserInfoPerLogin currenUserInfo = getUserInfoMemorizzatoPerLoginByUsername(userName);
		
		if (currenUserInfo != null)
		{
			txtPwd.setText(currenUserInfo.pwd);
		}
	}
	
	/** 
	 *  Called when an action occurs on the jbPasswordDimenticata JButton. 
	 *
	 *  @param actionEvent an ActionEvent object representing the source of the action
	 */
	private void jbPasswordDimenticataActionPerformed(ActionEvent actionEvent)
	{
		// Owned by the order GUI's parent frame and given the site URL and id; nothing from it
		// flows back into this dialog.
		JdPasswordDimenticata jd = new JdPasswordDimenticata(orderInfoGui.getParentFrame(), orderInfoGui.getUrlSito(), orderInfoGui.getIdSito());
		
		jd.setVisible(true);
	}
	
	private void jbRegistratiActionPerformed(ActionEvent actionEvent)
	{
		// The boolean result is ignored; passing this lets a successful, remembered registration
		// refresh this dialog's stored users.
		registrazioneUtente(parentFrame, orderInfoGui, this);
	}
	
	/**
	 * Returns true whenever the registration dialog yields user data, whatever the login outcome;
	 * only a successful login the user chose to remember is saved and, when jdDoLogin is not null,
	 * reloaded into that dialog.
	 */
	public static boolean registrazioneUtente(Frame parentFrame, OrderInfoGui orderInfoGui, JdDoLogin2 jdDoLogin)
	{
		boolean result = false;
		
		boolean showUsernameAndPassword = false;
		
		// The placeholders are substituted below; this default op covers every mode except 2, and
		// mode 6 sets the same op again.
		String urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>";
		
		// Modes 2 and 6 ask for username and password in the registration form; other modes do
		// not.
		if (orderInfoGui.getSystemMode() == 2)
		{
			showUsernameAndPassword = true;
			
			urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=utenteFinaleRegistration&idSito=<ID_SITO>";
		}
		else if (orderInfoGui.getSystemMode() == 6)
		{
			showUsernameAndPassword = true;
			
			urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>";
		}
		
		// The id is turned into text by concatenation; with id 15 the query ends in idSito=15, and
		// the site URL then fills the host part.
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<ID_SITO>", orderInfoGui.getIdSito() + "");
		
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<URL_SITO>", orderInfoGui.getUrlSito());
		
		boolean mailWillSend = false;
		
		// Only mode 6 tells the registration form that a mail will be sent.
		if (orderInfoGui.getSystemMode() == 6)
		{
			mailWillSend = true;
		}
		
		// Town table keyed by Integer, loaded from the file the order GUI names and handed to the
		// registration form.
		Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(orderInfoGui.getFileComuni());
		
		JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(
				parentFrame, 
				true, 
				orderInfoGui.getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(), 
				urlRegistrazione, 
				htComuni,
				orderInfoGui.getIdSito(), 
				orderInfoGui.getEXENAME(),
				showUsernameAndPassword,
				orderInfoGui.getSetupIdentifier(),
				mailWillSend,
				true);

		// The results below are read from jd once setVisible returns.
		jd.setVisible(true);
		
		UserInfoPerLogin userInfoPerLogin = null;
		
		UserInfoForRegistration userForRegistrationUtenteFinale = jd.getUserForRegistrationUtenteFinale();
		
		// A null result means nothing was registered, so the method returns false and saves
		// nothing.
		if (userForRegistrationUtenteFinale != null)
		{
			result = true;
			
			// Built from the registered credentials and the remember choice; used only in the
			// remembered branch below.
			userInfoPerLogin = new UserInfoPerLogin(userForRegistrationUtenteFinale.getUsername(), userForRegistrationUtenteFinale.getPassword(), jd.isUserInfotoRemember());

			if (userForRegistrationUtenteFinale.isLoginSuccessful())
			{
				if (jd.isUserInfotoRemember()) 
				{
					orderInfoGui.saveAccount(userInfoPerLogin);

					if (jdDoLogin != null)
					{
						ArrayList alUsers = orderInfoGui.getListaUtentiDaRicordarePerLogin();
						
						// True puts the last listed username into the field and prefills its
						// password.
						jdDoLogin.loadUsers(alUsers, true);
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Null after Annulla; otherwise the caller's object, filled in if OK succeeded.
	 */
	public UserInfoPerLogin getUserInfoPerLogin()
	{
		return userInfo;
	}
	
	/**
	 * Replaces the red label text at any time; null clears it, as the constructor does.
	 */
	public void setErrorMessage(String msg)
	{
		lbErrorMessage.setText(msg);
	}
}
