package lanveVan;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.commonsapp.Comune;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.utils.Checkings;

/**
 * Main application window; it also receives order info and locale-change notifications through the
 * interfaces it implements.
 */
public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {
	/**
	 * Loaded once at class initialisation; every validation message below is built from this
	 * bundle.
	 */
	private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");

	public static String EXENAME;
	ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto;
	
	public static boolean isViaggiatore = false;
	private static boolean isSuperAdmin = false;
	public String URL_SITO;
	public int SITO_ID = 1;
	
	private boolean PASSWORD_RESETTED = false;

	private JLabel lbPassword;
	private JLabel lbPassword2;
	private JPasswordField txtPassword;
	private JPasswordField txtPassword2;
	private JCheckBox jCheckBoxRememberAccount;
	private JLabel lbUsername2;
	private JTextField txtUsername;
	private JTextField txtUsername2;
	private JLabel lbUsername;

	private JPanel jpCenterIniziale;
	private JPanel jpConfiguraOrderphotoMultisite;

	private JTextField txtTelefono;
	private JTextField txtEmail;

	private void jbAggiornamentiActionPerformed(ActionEvent evt) {
		checkExeFilesDateAndUpdateApplication(true, true, null, true, false);
		try {
			// Any interruption or error during this pause is ignored.
			Thread.sleep(200);
		} catch (Throwable t) {

		}
	}

	/**
	 * Fields are checked in a fixed order; the first failing one shows an error, gets focus and
	 * ends the method, so no account is saved and no login runs until all checks pass.
	 */
	private void jbSaveAndVerifyAccountActionPerformed(java.awt.event.ActionEvent evt) {

		String username = txtUsername.getText();
		String username2 = txtUsername2.getText();
		String pwd = new String(txtPassword.getPassword());
		String pwd2 = new String(txtPassword2.getPassword());
		String telefono = txtTelefono.getText();
		String email = txtEmail.getText();

		String mess = null;
		JdOptionPane jDialog = null;

		if (!isValid(username)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbUsername.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtUsername.requestFocus();
			return;
		} else if (!isValid(username2)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbUsername2.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtUsername2.requestFocus();
			return;
		} else if (!username.equals(username2)) {
			mess = lbUsername.getText() + " " + mainFrameResources.getString("E_CONGIUNZIONE") + " " + lbUsername2.getText() + " " + mainFrameResources.getString("DEVONO_ESSERE_UGUALI");
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtUsername2.requestFocus();
			return;
		} else if (!isValid(pwd)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbPassword.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtPassword.requestFocus();
			return;
		} else if (!isValid(pwd2)) {
			mess = mainFrameResources.getString("IL_CAMPO") + " " + lbPassword2.getText() + " " + mainFrameResources.getString("E_OBBLIGATORIO") + "!";
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtPassword2.requestFocus();
			return;
		} else if (!pwd.equals(pwd2)) {
			mess = lbPassword.getText() + " " + mainFrameResources.getString("E_CONGIUNZIONE") + " " + lbPassword2.getText() + " " + mainFrameResources.getString("DEVONO_ESSERE_UGUALI");
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtPassword2.requestFocus();
			return;
		} else if (email != null && email.length() > 0 && !Checkings.IsEmail(email)) {
			mess = mainFrameResources.getString("EMAIL_NON_VALIDA");
			jDialog = new JdOptionPane(this, mainFrameResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			txtEmail.requestFocus();
			return;
		}

		boolean toRemember = jCheckBoxRememberAccount.isSelected();
		UserInfoPerLogin userInfo = new UserInfoPerLogin(username, pwd, toRemember);
		
		
		// Phone and email are copied only when non-empty, so blank fields leave whatever the
		// UserInfoPerLogin constructor set.
		if(telefono != null && telefono.length() > 0)
			userInfo.telefono = telefono;
		if(email != null && email.length() > 0)
			userInfo.email = email;
		if(email != null || telefono != null)
			userInfo.updateInfosLatoServer = true;
		
		// The account is saved before loginTradizionale runs, so saving does not depend on the
		// login outcome.
		if (toRemember) {
			saveAccount(userInfo);
		}

		userInfo = loginTradizionale(userInfo);

		// The start panel is shown after every login attempt, whatever it returns.
		showPanelCentrale(jpCenterIniziale);
	}

	private void jbOrdiniActionPerformed(java.awt.event.ActionEvent evt) {
		showOrdini();
	}
	private void jbUtentiActionPerformed(java.awt.event.ActionEvent evt) {
		// The first matching mode wins, so originalfoto mode takes precedence over the other
		// modes.
		if (isOriginalfotoMode()) {
			Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(getFileComuni());
			JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(this, true, getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(), null, htComuni,
					SITO_ID, EXENAME, false, getSetupIdentifier(), isMioFotolibroMode(), !isMioFotolibroMode());
			jd.setVisible(true);
		} else if (isMioFotolibroMode() || isZeroNoveDesignMode()) {
			aggiornaInformazioniAccount();
		} else if (isMultiSiteMode_B()) {
			listaOrdiniHelperOrderphoto.askRegistrationForMultisiteB();
		}
		else if (isMultiSiteMode() && !isViaggiatore && !isSuperAdmin
				&& (URL_SITO==null || (SITO_ID <= 1 || !PASSWORD_RESETTED))) { 
			showPanelCentrale(jpConfiguraOrderphotoMultisite);
		} else {
			// Fallback for every other mode and user.
			mostraPannelloPerVerificaAccount();
		}
	}

}
