package lanveVan;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import valsavo.awts.JdChiediEmailUtente;
import valsavo.awts.JdModificaDatiUtenteSuServer;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.commonsapp.Comune;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.infos.SiteInfoForConfigurazioneOrderphotoMultisite;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.Checkings;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {

	private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");

	public static String USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;
	public static String EXENAME; // nome dell'eseguibile, usato anche per il file .vmoptions
	public static boolean isIntermediario = false; // check account intermediario
	public static boolean isViaggiatore = false;
	public int SITO_ID = 1 ; // id del sito passato alla registrazione dell'utente finale
	public static String XML_SITE_FILE_NAME_DEBUG = null;
	
	private JComboBox jComboBoxSitiZona;
	private JPanel jpCenterIniziale;
	private JPanel jpSaveAccount;
	private JTextField txtCodiceCliente;
	private JTextField txtEmail;
	private JPasswordField txtPassword;
	private JPasswordField txtPassword2;
	private JPasswordField txtPasswordPerConfigurazioneOrderphoto;
	private JPasswordField txtRipetiPasswordPerConfigurazioneOrderphoto;
	private JTextField txtRipetiUsernamePerConfigurazioneOrderphoto;
	private JTextField txtTelefono;
	private JTextField txtUsername;
	private JTextField txtUsername2;
	private JTextField txtUsernamePerConfigurazioneOrderphoto;
	private JTextField txtZonaCliente;

	private void jbConfiguraOrderphotoMultisiteActionPerformed(ActionEvent evt) {
		
		String codiceCliente = txtCodiceCliente.getText();
		if (codiceCliente != null) {
			codiceCliente = codiceCliente.trim();
		}
		String zonaCliente = txtZonaCliente.getText();
		if (zonaCliente != null) {
			zonaCliente = zonaCliente.trim();
		}
		String email = txtUsernamePerConfigurazioneOrderphoto.getText();
		if (email != null) {
			email = email.trim();
		}
		String email2 = txtRipetiUsernamePerConfigurazioneOrderphoto.getText();
		if (email2 != null) {
			email2 = email2.trim();
		}
		char [] passwordInserita = txtPasswordPerConfigurazioneOrderphoto.getPassword();
		String password = null;
		if (passwordInserita != null && passwordInserita.length > 0) {
			password = String.valueOf(passwordInserita);
		}
		if (password != null) {
			password = password.trim();
		}
		char [] passwordInserita2 = txtRipetiPasswordPerConfigurazioneOrderphoto.getPassword();
		String password2 = null;
		if (passwordInserita2 != null && passwordInserita2.length > 0) {
			password2 = String.valueOf(passwordInserita2);
		}
		if (password2 != null) {
			password2 = password2.trim();
		}

		if (codiceCliente == null || codiceCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire il codice cliente");
			txtCodiceCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione il codice cliente
			try {
				Integer.parseInt(codiceCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "Il codice cliente deve essere un numero!");
				txtCodiceCliente.requestFocus();
				return;
			}
		}
		
		if (zonaCliente == null || zonaCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la zona");
			txtZonaCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione la zona cliente
			try {
				Integer.parseInt(zonaCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "La zona deve essere un numero!");
				txtZonaCliente.requestFocus();
				return;
			}
		}

		if (email == null || email.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		boolean b = Checkings.IsEmail(email);
		if (!b) {
			JOptionPane.showMessageDialog(this, "Inserire un'email valida!");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		if (email2 == null || email2.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtRipetiUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		} else {
			if (!email.equals(email2)) {
				JOptionPane.showMessageDialog(this, "I campi email e ripeti email devono essere uguali.");
				return;
			}
		}
		if (password == null || password.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la password");
			txtPasswordPerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		if (password2 == null || password2.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la password");
			txtRipetiPasswordPerConfigurazioneOrderphoto.requestFocus();
			return;
		} else {
			if (!password.equals(password2)) {
				JOptionPane.showMessageDialog(this, "I campi password e ripeti password devono essere uguali.");
				return;
			}
		}

		SiteInfoForConfigurazioneOrderphotoMultisite siteInfo = CustomStub.checkOrderphotoMultisiteAccount(codiceCliente, zonaCliente, email, password);
		if (siteInfo != null) {
			String errorMessage = siteInfo.getErrorMessage();
			if (errorMessage != null && errorMessage.length() > 0) {
				JOptionPane.showMessageDialog(this, errorMessage);
				txtPasswordPerConfigurazioneOrderphoto.setText("");
				txtRipetiPasswordPerConfigurazioneOrderphoto.setText("");
				return;
			}
			saveFlagsForConfigurazioneOrderPhotoMultisite(
					siteInfo.getUrlSito(),
					siteInfo.getIdSito(),
					siteInfo.getCodiceCliente(),
					siteInfo.getZonaCliente());
			
			boolean isNuovaAttivazione = siteInfo.isNuovaAttivazione();
			//Se l'utente ha una nuova attivazione, valorizzo il flag 
			//per la gestione dei popup di promozione
			if (isNuovaAttivazione) {
				setUserEntitledForPromoNuovaAttivazione(true);
			}
			
			//Abilito l'account automaticamente
			abilitaIntermediarioExtended(isNuovaAttivazione);
			
			//Mostro il panel iniziale
			showPanelCentrale(jpCenterIniziale);
			//Abilito i pulsanti iniziali
			setButtonsInizialiEnabled(true);
			
			//Ora memorizzo l'account
			UserInfoPerLogin userInfo = new UserInfoPerLogin(email, password, true);
			saveAccount(userInfo);
		}
		
	}
	
	private void jbRecuperaPwdOrderphotoMultisiteActionPerformed(ActionEvent evt) {
		String codiceCliente = txtCodiceCliente.getText();
		if (codiceCliente != null) {
			codiceCliente = codiceCliente.trim();
		}
		String zonaCliente = txtZonaCliente.getText();
		if (zonaCliente != null) {
			zonaCliente = zonaCliente.trim();
		}
		String email = txtUsernamePerConfigurazioneOrderphoto.getText();
		if (email != null) {
			email = email.trim();
		}
		String email2 = txtRipetiUsernamePerConfigurazioneOrderphoto.getText();
		if (email2 != null) {
			email2 = email2.trim();
		}

		if (codiceCliente == null || codiceCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire il codice cliente");
			txtCodiceCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione il codice cliente
			try {
				Integer.parseInt(codiceCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "Il codice cliente deve essere un numero!");
				txtCodiceCliente.requestFocus();
				return;
			}
		}
		
		if (zonaCliente == null || zonaCliente.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire la zona");
			txtZonaCliente.requestFocus();
			return;
		} else {
			//Controllo con una conversione la zona cliente
			try {
				Integer.parseInt(zonaCliente);
			}catch (Throwable t) {
				JOptionPane.showMessageDialog(this, "La zona deve essere un numero!");
				txtZonaCliente.requestFocus();
				return;
			}
		}

		if (email == null || email.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		boolean b = Checkings.IsEmail(email);
		if (!b) {
			JOptionPane.showMessageDialog(this, "Inserire un'email valida!");
			txtUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		}
		if (email2 == null || email2.length() == 0) {
			JOptionPane.showMessageDialog(this, "Inserire l'email");
			txtRipetiUsernamePerConfigurazioneOrderphoto.requestFocus();
			return;
		} else {
			if (!email.equals(email2)) {
				JOptionPane.showMessageDialog(this, "I campi email e ripeti email devono essere uguali.");
				return;
			}
		}

		//Effettuo il recupero della password dell'account da remoto
		CustomStub.recuperaPasswordAccountOrderphotoMultisite(this, codiceCliente, zonaCliente, email);
	}

	private int getMemoriaMaxDaVmOptions() {
		int memoriaUsata = 700;
		String vmoptionsPath = new File(getApplicationPath()).getParent() + File.separator + EXENAME + ".vmoptions";
		if (new File(vmoptionsPath).exists()) {
			String vmoptionsContent = FileUtilities.fileToStringRaw(vmoptionsPath);
			int intTmp = vmoptionsContent.indexOf("-Xmx");
			intTmp += 4;
			int intTmp2 = vmoptionsContent.indexOf("M", intTmp);
			memoriaUsata = Integer.valueOf(vmoptionsContent.substring(intTmp, intTmp2));
		}
		return memoriaUsata;
	}

	private UserInfoPerLogin registrazioneYouPhoto(OrderInfo currentOrderInfo) {	
		String urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>";
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<ID_SITO>", "" + getIdSito());
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<URL_SITO>", getUrlSito());
		UserInfoPerLogin userInfo = null;
		String userInfoFilePath = USER_DATA_FOR_REGISTRATION_UTENTE_FINALE;

		Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(getFileComuni());
		
		JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(
				this, 
				true, 
				userInfoFilePath, 
				urlRegistrazione, 
				htComuni, 
				SITO_ID, 
				EXENAME, 
				false, 
				getSetupIdentifier(), 
				true, true);
		jd.setVisible(true);
		if (jd.exitStatus == JdRegistrationUtenteFinale.EXIT_ON_OK) {
			UserInfoForRegistration userForRegistrationYouPhoto = jd.getUserForRegistrationUtenteFinale();
			if (userForRegistrationYouPhoto != null) {
				if (userForRegistrationYouPhoto.isLoginSuccessful()) {		
					userInfo = new UserInfoPerLogin(userForRegistrationYouPhoto.getMacAddress(), userForRegistrationYouPhoto.getMacAddress(), true);
					int idIndirizzo = userForRegistrationYouPhoto.getIdIndirizzo();
					if (idIndirizzo > 1) {
						currentOrderInfo.idIndirizzo = idIndirizzo;
						String value = xmlUtilities.retrieveChildNodeStringValue(currentOrderInfo.getXmlDocument(), "order.generalInfos.idIndirizzo");
						if (value == null) {
							xmlUtilities.addNodeTo(currentOrderInfo.getXmlDocument(), "order.generalInfos", "idIndirizzo", "" + idIndirizzo);
						} else {
							xmlUtilities.setNodeStringValue(currentOrderInfo.getXmlDocument(), "order.generalInfos.idIndirizzo", "" + idIndirizzo);
						}
						currentOrderInfo.writeXmlFile();
					} else {
	    				String msg = "Si e' verificato un errore nella verifica dei dati per la spedizione!";
	    				new JdOptionPane(this, "Attenzione", msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
					}
				}
			}
		}
		return userInfo;
	}

	public void setComboSitiZonaEnabled(boolean flag) {
		jComboBoxSitiZona.setEnabled(flag && isViaggiatore);
		if (flag) {
			jComboBoxSitiZona.setSelectedItem(null);
		}
	}
	
	private UserInfoPerLogin loginTradizionale() {
		return loginTradizionale(null);
	}
	
	private UserInfoPerLogin loginTradizionale(UserInfoPerLogin userInfoPerLogin) {
		boolean checkAbilitazione = false;
		ArrayList<UserInfoPerLogin> alUsersToRemember;
		// se sono qui dal cambio tipo account (userInfoPerLogin != null) stampo i messaggi sull'esito del
		// controllo (account intermediario, account modificato ecc.)
		if (userInfoPerLogin != null) {
			checkAbilitazione = true;
			alUsersToRemember = new ArrayList<UserInfoPerLogin>();
			alUsersToRemember.add(userInfoPerLogin);
		} else {
			checkAbilitazione = false;
			alUsersToRemember = getListaUtentiDaRicordarePerLogin();
		}

		boolean promozioneEnabled = false;
		if (!isSingleSiteMode() && !isIntermediario && !isMultiSiteMode_B() && !isMioFotolibroMode() && !isZeroNoveDesignMode()) {
			promozioneEnabled = true;
		}
		
		UserInfoPerLogin userInfo = CustomStub.loginTradizionale(this, alUsersToRemember, promozioneEnabled);	

		if (userInfo == null) {
			return null;
		}

		if (isNewAccount(alUsersToRemember, userInfo.username, userInfo.pwd) && userInfo.toRemember) {
			saveAccount(userInfo);			
		}
		
		if (checkAbilitazione) {
			if (userInfo.logged && userInfo.isIntermediario) {
				if (!isIntermediario) {
					saveFlagForIntermediario();
					abilitaIntermediarioExtended(false);
				} else {
					String message;
					if (isViaggiatore) {
						message = mainFrameResources.getString("VERIFICA_ACCOUNT_VIAGGIATORE");
					} else {
						message = mainFrameResources.getString("VERIFICA_ACCOUNT_FOTOGRAFO");
					}
					new JdOptionPane(
							this, 
							mainFrameResources.getString("VERIFICA_ACCOUNT"),
							message,
							JdOptionPane.TYPE_INFORMATION_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
				}
			} else {
				userInfo.isIntermediario = false;
				if (userInfo.logged) {
					new JdOptionPane(
							this, 
							mainFrameResources.getString("ACCOUNT_VALIDO"),
							mainFrameResources.getString("VERIFICA_ACCOUNT_OK"),
							JdOptionPane.TYPE_INFORMATION_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
				}					
			}
		}
		return userInfo;
	}

	private boolean isNewAccount(ArrayList alUsersInfo, String username, String password) {
		boolean retValue = true;
		for (int i=0; i<alUsersInfo.size(); i++) {
			UserInfoPerLogin currentUserInfo = (UserInfoPerLogin) alUsersInfo.get(i);
			if (currentUserInfo.username.equals(username) && !currentUserInfo.pwd.equals(password)) {
				retValue = true;
				break;
			} else if (currentUserInfo.username.equals(username) && currentUserInfo.pwd.equals(password)) {
				retValue = false;
				break;
			}
		}
		return retValue;
	}

	private boolean isValid(String txt) {
		if (txt != null && !txt.equals("")) {
			return true;
		}
		return false;
	}

	private void aggiornaInformazioniAccount() {
		ArrayList<UserInfoPerLogin> listaUtenti = getListaUtentiDaRicordarePerLogin();
		UserInfoPerLogin userInfoPerLogin = null;
		if (listaUtenti != null && listaUtenti.size() == 1) {
			userInfoPerLogin = listaUtenti.get(0);
		}

		JdChiediEmailUtente jdChiediEmailUtente = new JdChiediEmailUtente(this);
		if (userInfoPerLogin != null) {
			jdChiediEmailUtente.setEmailUtente(userInfoPerLogin.username);
		}
		jdChiediEmailUtente.setVisible(true);
		String emailUtente = jdChiediEmailUtente.getEmailUtente();
		if (emailUtente == null) {
			return;
		}
		String password = jdChiediEmailUtente.getPassword();
		if (password == null) {
			return;
		}		

		UserInfoPerLogin userInfo = new UserInfoPerLogin(emailUtente, password, false);
		userInfo = CustomStub.doHttpLogin(userInfo, this);

		if (userInfo.errorMessage != null) {		
			String msg = userInfo.errorMessage;
			if (getUrlSito().indexOf("miofotolibro") >= 0) {
				msg += "\n" + mainFrameResources.getString("MESS_ERRORE_LOGIN_MIOFOTOLIBRO");
			}
			JOptionPane.showMessageDialog(this, msg);
		} else {
			if (userInfo.logged) {
				String jSession = userInfo.jSession;

				UserInfoForRegistration userInfoComplete = CustomStub.retrieveUserInformationFromWebApp(this, emailUtente, "" + getIdSito(), jSession);

				if (userInfoComplete == null) {
					return;
				}

				String urlModificadatiCliente = "http://<URL_SITO>/servlet/Services;jsessionid=<JSESSIONID>?op=modificaInfoCompleteCliente";
				urlModificadatiCliente = StringUtilities.replaceSafety(urlModificadatiCliente, "<URL_SITO>", getUrlSito());
				urlModificadatiCliente = StringUtilities.replaceSafety(urlModificadatiCliente, "<JSESSIONID>", "" + jSession);

				Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(getFileComuni());
				JdModificaDatiUtenteSuServer jdModificaDatiUtenteSuServer = new JdModificaDatiUtenteSuServer(this, userInfoComplete, urlModificadatiCliente, htComuni, getIdSito());		
				jdModificaDatiUtenteSuServer.setVisible(true);

				int i = 0;
			}
		}
	}

	private void mostraPannelloPerVerificaAccount() {
		txtPassword.setText(null);
		txtPassword2.setText(null);
		txtUsername.setText(null);
		txtUsername2.setText(null);
		txtEmail.setText(null);
		txtTelefono.setText(null);

		ArrayList<UserInfoPerLogin> alUsersToRemember = getListaUtentiDaRicordarePerLogin();
		if (alUsersToRemember != null && alUsersToRemember.size() > 0) {
			UserInfoPerLogin u = alUsersToRemember.get(0);
			txtPassword.setText(u.pwd);
			txtPassword2.setText(u.pwd);
			txtUsername.setText(u.username);
			txtUsername2.setText(u.username);
			txtEmail.setText(u.email);
			txtTelefono.setText(u.telefono);
		}

		if (!(isViaggiatore() || isOriginalfotoMode() || isMioFotolibroMode() || isZeroNoveDesignMode())) {
			showPanelCentrale(jpSaveAccount);
		}
	}

	public static void main(String args[]) {
		if (args != null && args.length > 0) {
			XML_SITE_FILE_NAME_DEBUG = args[0];
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {				
				new MainFrame("");
			}
		});
	}
}
