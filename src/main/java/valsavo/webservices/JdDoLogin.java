/*
 * Modal Swing login dialog that collects a username and password, optionally a promotion code and
 * a remember flag, and writes them into the UserInfoPerLogin passed to the constructor. The
 * constructor builds the layout in jbInit, then picks which extras to show from the OrderInfoGui
 * system mode, and pre-fills the fields from the first saved account in the list it is given. OK
 * validates the input and copies it, plus contact details of a matching saved account, into that
 * shared object, then disposes. Cancel nulls it, so after the modal setVisible returns the caller
 * reads getUserInfoPerLogin and treats null as cancelled. The static registrazioneUtente opens a
 * registration dialog and, when the new account is remembered, reloads this dialog's saved users.
 */
package valsavo.webservices;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import valsavo.awts.JdPasswordDimenticata;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.commonsapp.Comune;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;

/**
 * Package-private adapter classes below forward each Swing event to the matching public handler
 * here.
 */
public class JdDoLogin extends JDialog {

  /**
   * Every label and message text comes from this bundle, so each key used below must exist in it.
   */
  private ResourceBundle resources = ResourceBundle.getBundle("valsavo/webservices/resources/JdDoLogin");
  /**
   * Saved accounts as UserInfoPerLogin items, replaced by loadUsers and searched by username to
   * pre-fill the password.
   */
  ArrayList alUserInfo;
  String prefix = null;
  Frame parentFrame;
  boolean forViaggiatore;
  OrderInfoGui orderInfoGui;


  /**
   * The caller's object, filled in place by jbOK_actionPerformed and set to null by
   * jbAnnulla_actionPerformed.
   */
  UserInfoPerLogin userInfo;

  public JdDoLogin(Frame abstractAppWrapperFrame,
                   ArrayList alUserInfo,
                   UserInfoPerLogin _userInfo,
                   boolean errorMessageToBeShown,
                   boolean _forViaggiatore,
                   OrderInfoGui orderInfoGui) throws HeadlessException {

    // Passing true makes the dialog modal, so the caller's setVisible(true) blocks until OK or
    // Cancel disposes it.
    super(abstractAppWrapperFrame, "", true);
    this.setTitle(resources.getString("INSERISCI_I_TUOI_DATI"));
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }


    // orderInfoGui is dereferenced right below and in the button handlers, so it must not be null.
    this.orderInfoGui = orderInfoGui;

    this.forViaggiatore = _forViaggiatore;
    // The red label always gets overwritten here, either with the caller's error text or emptied,
    // replacing the default text set in jbInit.
    if (errorMessageToBeShown) {
      this.lbErrorMessage.setText(_userInfo.errorMessage);
    } else
      this.lbErrorMessage.setText(null);

    boolean isRegistrationEnabled = false;
    boolean recuperaPassword = false;
    // Registration and password recovery are offered only in system mode 2 and only when the user
    // is neither intermediario nor viaggiatore.
    if (orderInfoGui.getSystemMode() == 2 &&
      !orderInfoGui.isIntermediario() && !orderInfoGui.isViaggiatore()) {
      isRegistrationEnabled = true;
      recuperaPassword = true;
    }
    // Mode 6 or ZeroNove design mode turns on password recovery whatever the first check decided.
    if (orderInfoGui.getSystemMode() == 6 || orderInfoGui.
        isZeroNoveDesignMode()
        ) {
      lbUsername.setText(resources.getString("EMAIL")); //l'username sarà la Mail
      recuperaPassword = true;
    }

    this.jbRegistrati.setVisible(isRegistrationEnabled);
    this.jbPasswordDimenticata.setVisible(recuperaPassword);
    SystemUtils.setHandCursorMouse(jbAnnulla);
    SystemUtils.setHandCursorMouse(jbOK);
    SystemUtils.setHandCursorMouse(jbRegistrati);
    SystemUtils.setHandCursorMouse(jbPasswordDimenticata);
    SystemUtils.setHandCursorMouse(this.jCheckPromozione);
    SystemUtils.setHandCursorMouse(this.checkRemember);
    this.pack();
    this.userInfo = _userInfo;

    this.parentFrame = abstractAppWrapperFrame;
    // Runs after jbInit so the text fields exist; with a non-empty list it fills username and
    // password from the first saved account.
    loadUsers(alUserInfo, false);

    // The fixed size replaces what pack computed, because the null layout gives pack no preferred
    // sizes to work from.
    this.setSize(300, 285);
    this.setLocationRelativeTo(abstractAppWrapperFrame);
    this.jbOK.requestFocus();
    // The promotion checkbox and field start hidden; callers must call setPromozioneEnabled(true)
    // to offer them.
    setPromozioneEnabled(false);

    // In viaggiatore mode only a zone password is asked, so the password pre-filled by loadUsers
    // is cleared again here.
    if (forViaggiatore) {
      this.txtUsername.setVisible(false);
      this.lbUsername.setVisible(false);
      this.jLabel2.setText(resources.getString("PWD_DI_ZONA"));
      this.checkRemember.setVisible(false);
      txtPwd.setText("");
      txtPwd.requestFocus();
    }
  }

  /**
   * Keeps the given list as the lookup source and shows one of its usernames: the first, or the
   * last when selectLastInsert is true, e.g. three accounts and true pick index 2. An empty list
   * leaves both fields untouched.
   */
  private void loadUsers(ArrayList alUsers, boolean selectLastInsert) {
   this.alUserInfo = alUsers;
   String usernames[] = new String[alUsers.size()];
   for (int i = 0; i < alUsers.size(); i++) {
     UserInfoPerLogin userInfoPerLogin = (UserInfoPerLogin) alUserInfo.get(i);
     usernames[i] = userInfoPerLogin.username;
   }

   if (usernames.length > 0) {
     txtUsername.setText(usernames[selectLastInsert ? usernames.length - 1 : 0]);
     // Reuses the username action handler to copy the matching saved password into the password
     // field.
     comboUsernames_actionPerformed(null);
   }

 }
 
  public void setPromozioneEnabled(boolean enabled) {
    jTxtPromozione.setVisible(enabled);
    jCheckPromozione.setVisible(enabled);

  }

  /**
   * Fired when Enter is pressed in the username field; if the typed name matches a saved account
   * its password replaces the field's content, otherwise the field is left as is.
   */
  public void comboUsernames_actionPerformed(ActionEvent e) {

    String userName = txtUsername.getText();
    UserInfoPerLogin currenUserInfo = this.getUserInfoPerLoginByUsername(userName);
    if (currenUserInfo!=null){
      this.txtPwd.setText(currenUserInfo.pwd);
    }

  }

  /**
   * Linear search with exact, case-sensitive equals; returns the first match or null when no saved
   * account has that username.
   */
  private UserInfoPerLogin getUserInfoPerLoginByUsername(String userName) {
    UserInfoPerLogin result = null;
    for (int i = 0; i < alUserInfo.size(); i++) {
      UserInfoPerLogin currenUserInfo = (UserInfoPerLogin) alUserInfo.get(i);
      if (currenUserInfo.username.equals(userName)){
        result = currenUserInfo;
        break;
      }
    }
    return result;
  }

  /**
   * Also reached from this_keyPressed with a null event when Enter is pressed in any of the hooked
   * fields.
   */
  public void jbOK_actionPerformed(ActionEvent e) {
    String username = txtUsername.getText();
    String pwd = new String(txtPwd.getPassword());
    // The username check and trim are skipped in viaggiatore mode, where the username field is
    // hidden.
    if (!forViaggiatore) {
      if (username == null || username.equals("")) {
        JOptionPane.showMessageDialog(this, resources.getString("INSERISCI_LA_USERNAME"));
        return;
      }
      username = username.trim();
    }
    if (pwd == null || pwd.equals("")) {
      JOptionPane.showMessageDialog(this, resources.getString("INSERISCI_LA_PASSWORD"));
      return;
    }

    /**
         * qui non bisogna assolutamente controllare con il prefisso !
         */

    userInfo.username = username;
    userInfo.pwd = pwd.trim();
    userInfo.toRemember = checkRemember.isSelected();
    // The lookup uses the trimmed username, so " mario " typed in the field matches a saved
    // account named "mario".
    UserInfoPerLogin u = getUserInfoPerLoginByUsername(username);
    if (u!=null){
      userInfo.telefono = u.telefono;
        userInfo.email =u.email;
        userInfo.updateInfosLatoServer = u.updateInfosLatoServer;
    }
  
    // A promotion code is kept only while the checkbox is ticked; otherwise any stale code on the
    // shared object is cleared.
    if (jCheckPromozione.isSelected()){
      userInfo.codicePromozione =jTxtPromozione.getText();
    }else{
      userInfo.codicePromozione =null;
    }
    // Disposing ends the modal loop, which hands control back to the code that showed the dialog.
    dispose();
  }

  /**
   * Returns null after Cancel, otherwise the object filled by OK or the untouched caller object if
   * neither ran.
   */
  public UserInfoPerLogin getUserInfoPerLogin() {
    return this.userInfo;
  }

  public void setErrorMessage(String msg) {
    lbErrorMessage.setText(msg);
  }

  /**
   * Clearing userInfo is how a cancel is reported, since the dialog returns no other status.
   */
  public void jbAnnulla_actionPerformed(ActionEvent e) {
    userInfo = null;
    dispose();
  }

  /**
   * The field is emptied on every toggle, so unticking and ticking again starts from a blank code.
   */
  public void jCheckPromozione_actionPerformed(ActionEvent e) {
    jTxtPromozione.setText("");
    if (jCheckPromozione.isSelected()) {
      jTxtPromozione.setEnabled(true);
      jTxtPromozione.requestFocus();
    } else
      jTxtPromozione.setEnabled(false);

  }

  /**
   * Enter anywhere hooked to this handler acts like pressing OK; other keys are ignored.
   */
  public void this_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      jbOK_actionPerformed(null);
    }
  }

  public void jTxtPromozione_keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  public void txtPwd_keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  public void comboUsernames_keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  private void jbInit() throws Exception {
    // With a null layout every component is placed by the setBounds calls below, sized for the 300
    // by 285 dialog.
    this.getContentPane().setLayout(null);
    this.getContentPane().setBackground(Color.WHITE);
    lbUsername.setFont(new Font("Tahoma", Font.BOLD, 12));
    lbUsername.setText(resources.getString("USERNAME"));
    lbUsername.setBounds(new Rectangle(200, 5, 100, 25));
    txtPwd.setBounds(new Rectangle(12, 57, 171, 25));
    txtPwd.addKeyListener(new JdDoLogin_txtPwd_keyAdapter(this));
    jLabel2.setFont(new Font("Tahoma", Font.BOLD, 12));
    jLabel2.setText(resources.getString("PASSWORD"));
    jLabel2.setBounds(new Rectangle(201, 59, 96, 25));
    checkRemember.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    checkRemember.setText(resources.getString("RICORDAMI_SU_QUESTO_COMPUTER"));
    checkRemember.setBounds(new Rectangle(12, 95, 265, 23));
    checkRemember.setOpaque(false);
    checkRemember.setFocusPainted(false);
    this.jbOK.setBounds(new Rectangle(162, 166, 81, 27));
    this.jbOK.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    this.jbOK.setMargin(new Insets(2, 0, 2, 0));
    this.jbOK.setText(resources.getString("OK"));
    this.jbOK.addActionListener(new JdDoLogin_jbOK_actionAdapter(this));
    // The window close button does nothing, so only OK, Cancel or Enter end the dialog.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    this.addKeyListener(new JdDoLogin_this_keyAdapter(this));
    this.txtUsername.setEditable(true);
    this.txtUsername.setBounds(new Rectangle(12, 5, 170, 25));
    this.txtUsername.addKeyListener(new JdDoLogin_comboUsernames_keyAdapter(this));
    // This action listener makes Enter in the username field load the saved password via
    // comboUsernames_actionPerformed.
    this.txtUsername.addActionListener(new JdDoLogin_comboUsernames_actionAdapter(this));
    lbErrorMessage.setFont(
        new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    lbErrorMessage.setForeground(Color.red);
    lbErrorMessage.setHorizontalAlignment(SwingConstants.CENTER);
    // Default text that the constructor always replaces.
    lbErrorMessage.setText(
    resources.getString("USERNAME_E_O_PASSWORD_NON_CORRETTI"));
    lbErrorMessage.setBounds(new Rectangle(2, 33, 296, 25));
    this.jbAnnulla.setBounds(new Rectangle(30, 166, 84, 26));
    this.jbAnnulla.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    this.jbAnnulla.setMargin(new Insets(2, 0, 2, 0));
    this.jbAnnulla.setText(resources.getString("ANNULLA"));
    this.jbAnnulla.addActionListener(new JdDoLogin_jbAnnulla_actionAdapter(this));
    jCheckPromozione.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    jCheckPromozione.setMargin(new Insets(0, 0, 0, 0));
    jCheckPromozione.setText(resources.getString("PROMOZIONE"));
    jCheckPromozione.setBounds(new Rectangle(12, 135, 81, 23));
    jCheckPromozione.addActionListener(new JdDoLogin_jCheckPromozione_actionAdapter(this));
    jCheckPromozione.setOpaque(false);
    jCheckPromozione.setFocusPainted(false);
    // Stays disabled until the promotion checkbox is ticked.
    jTxtPromozione.setEnabled(false);
    jTxtPromozione.setBounds(new Rectangle(96, 129, 190, 26));
    jTxtPromozione.addKeyListener(new JdDoLogin_jTxtPromozione_keyAdapter(this));
    jbRegistrati.setBounds(new Rectangle(61, 203, 152, 23));
    jbRegistrati.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    jbRegistrati.setMargin(new Insets(2, 0, 2, 0));
    jbRegistrati.setText(resources.getString("REGISTRATI_ADESSO"));
    jbRegistrati.addActionListener(new JdDoLogin_jbRegistrati_actionAdapter(this));

    jbPasswordDimenticata.setBounds(new Rectangle(49, 229, 178, 23));
    jbPasswordDimenticata.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));

    // No border, no filled area and an underlined HTML label make this button render like a link.
    jbPasswordDimenticata.setBorder(null);
    jbPasswordDimenticata.setBorderPainted(false);
    jbPasswordDimenticata.setContentAreaFilled(false);

    jbPasswordDimenticata.setText(
        "<HTML><U>" + resources.getString("PASSWORD_DIMENTICATA") +
        "</U></HTML>");
    jbPasswordDimenticata.addActionListener(new JdDoLogin_jbPasswordDimenticata_actionAdapter(this));


    getContentPane().add(jLabel2);
    getContentPane().add(lbErrorMessage);
    getContentPane().add(txtUsername);
    getContentPane().add(lbUsername);

    getContentPane().add(jbAnnulla);
    getContentPane().add(jbOK);
    getContentPane().add(txtPwd);
    getContentPane().add(jCheckPromozione);
    getContentPane().add(checkRemember);


    getContentPane().add(jTxtPromozione);
    getContentPane().add(jbRegistrati);
    getContentPane().add(jbPasswordDimenticata);
  }

  /**
   * Components are created as field initializers, which run before the constructor body, so jbInit
   * can configure them.
   */
  JLabel lbUsername = new JLabel();
  JPasswordField txtPwd = new JPasswordField();
  JLabel jLabel2 = new JLabel();
  JCheckBox checkRemember = new JCheckBox();
  JButton jbOK = new JButton();
  JTextField txtUsername = new JTextField();
  JLabel lbErrorMessage = new JLabel();
  JButton jbAnnulla = new JButton();
  JCheckBox jCheckPromozione = new JCheckBox();
  JTextField jTxtPromozione = new JTextField();
  JButton jbRegistrati = new JButton();
  JButton jbPasswordDimenticata=new JButton();

  /**
   * Opens the recovery dialog on orderInfoGui's parent frame with the site URL and id; nothing
   * from it flows back into this dialog.
   */
  public void jbPasswordDimenticata_actionPerformed(ActionEvent actionEvent) {

    JdPasswordDimenticata jd = new JdPasswordDimenticata(orderInfoGui.getParentFrame(), orderInfoGui.getUrlSito(),
                                                         orderInfoGui.getIdSito());
    jd.setVisible(true);
  }

  public void jbRegistrati_actionPerformed(ActionEvent actionEvent) {
    registrazioneUtente(parentFrame, orderInfoGui, this);
  }

  /**
   * Static so it can run without a login dialog; pass null as jdDoLogin and no user list is
   * reloaded. Returns true when the registration dialog hands back a user, whether or not its
   * login succeeded.
   */
  public static boolean registrazioneUtente(Frame parentFrame, OrderInfoGui orderInfoGui, JdDoLogin jdDoLogin) {
      boolean result=false;

    boolean showUsernameAndPassword = false;

    // Template with placeholders; this op stays for every mode except 2, and mode 6 only adds
    // showUsernameAndPassword.
    String urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>";
    if (orderInfoGui.getSystemMode() == 2) {
      showUsernameAndPassword = true;
      urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=utenteFinaleRegistration&idSito=<ID_SITO>";
    } else if (orderInfoGui.getSystemMode() == 6){
      showUsernameAndPassword = true;
      urlRegistrazione = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>";
    }
    
    // Each placeholder is passed through StringUtilities.replaceSafety, for instance idSito 15
    // becomes the text "15" in the query string.
    urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<ID_SITO>", "" + orderInfoGui.getIdSito());
    urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<URL_SITO>", orderInfoGui.getUrlSito());

    boolean mailWillSend = false;
    // Only mode 6 tells the registration dialog that an email will be sent.
    if (orderInfoGui.getSystemMode() == 6) {
      mailWillSend = true;
    }
    Hashtable<Integer,Comune> htComuni = ListaComuni.getHtComuni(orderInfoGui.getFileComuni());
    JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(
        parentFrame, true,
        orderInfoGui.getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(),
        urlRegistrazione,
        htComuni,
        orderInfoGui.getIdSito(),
        orderInfoGui.getEXENAME(),
      showUsernameAndPassword,
      orderInfoGui.getSetupIdentifier(),
      mailWillSend,
      true);
    // The registration result is read from the dialog after setVisible returns.
    jd.setVisible(true);
    UserInfoPerLogin userInfoPerLogin = null;
    UserInfoForRegistration userForRegistrationUtenteFinale = jd.
        getUserForRegistrationUtenteFinale();
        if (userForRegistrationUtenteFinale!=null){
          result = true;
          // Builds the account to save from the registered username, password and the remember
          // choice made in the registration dialog.
          userInfoPerLogin = new UserInfoPerLogin(userForRegistrationUtenteFinale.getUsername(),
                                userForRegistrationUtenteFinale.getPassword()
                                ,
                                jd.isUserInfotoRemember()

                                  );
          // The account is saved only when the registration also logged in and the user asked to
          // be remembered.
          if (userForRegistrationUtenteFinale.isLoginSuccessful() && jd.isUserInfotoRemember()) {
            orderInfoGui.saveAccount(userInfoPerLogin);
    
            if (jdDoLogin != null) {
              ArrayList alUsers = orderInfoGui.getListaUtentiDaRicordarePerLogin();
              // Reloads the saved accounts into the open login dialog and selects the last one,
              // filling its username and password.
              jdDoLogin.loadUsers(alUsers, true);
            }
          }
        }
        return result;
  }  

  
}

/**
 * Sends key presses on the dialog itself to this_keyPressed so Enter triggers OK.
 */
class JdDoLogin_this_keyAdapter extends java.awt.event.KeyAdapter {
  JdDoLogin adaptee;

  JdDoLogin_this_keyAdapter(JdDoLogin adaptee) {

    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.this_keyPressed(e);
  }
}


/**
 * Forwards clicks on OK to jbOK_actionPerformed.
 */
class JdDoLogin_jbOK_actionAdapter implements java.awt.event.ActionListener {
  JdDoLogin adaptee;

  JdDoLogin_jbOK_actionAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbOK_actionPerformed(e);
  }
}



/**
 * Forwards clicks on Cancel to jbAnnulla_actionPerformed.
 */
class JdDoLogin_jbAnnulla_actionAdapter implements java.awt.event.ActionListener {
  JdDoLogin adaptee;

  JdDoLogin_jbAnnulla_actionAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbAnnulla_actionPerformed(e);
  }
}

/**
 * Forwards toggles of the promotion checkbox so the code field is cleared and enabled or disabled.
 */
class JdDoLogin_jCheckPromozione_actionAdapter
    implements java.awt.event.ActionListener {
  JdDoLogin adaptee;

  JdDoLogin_jCheckPromozione_actionAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckPromozione_actionPerformed(e);
  }
}

/**
 * Forwards key presses in the promotion field, letting Enter submit the form.
 */
class JdDoLogin_jTxtPromozione_keyAdapter extends java.awt.event.KeyAdapter {
  JdDoLogin adaptee;

  JdDoLogin_jTxtPromozione_keyAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.jTxtPromozione_keyPressed(e);
  }
}

/**
 * Forwards clicks on the registration button to jbRegistrati_actionPerformed.
 */
class JdDoLogin_jbRegistrati_actionAdapter
    implements java.awt.event.ActionListener {
  JdDoLogin adaptee;

  JdDoLogin_jbRegistrati_actionAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbRegistrati_actionPerformed(e);
  }
}


/**
 * Forwards key presses in the password field, letting Enter submit the form.
 */
class JdDoLogin_txtPwd_keyAdapter extends java.awt.event.KeyAdapter {
  JdDoLogin adaptee;

  JdDoLogin_txtPwd_keyAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.txtPwd_keyPressed(e);
  }
}


/**
 * Forwards key presses in the username text field, letting Enter submit the form.
 */
class JdDoLogin_comboUsernames_keyAdapter extends java.awt.event.KeyAdapter {
  JdDoLogin adaptee;

  JdDoLogin_comboUsernames_keyAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.comboUsernames_keyPressed(e);
  }
}

/**
 * Forwards Enter in the username field to comboUsernames_actionPerformed so the saved password is
 * filled in.
 */
class JdDoLogin_comboUsernames_actionAdapter implements java.awt.event.ActionListener {
  JdDoLogin adaptee;

  JdDoLogin_comboUsernames_actionAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.comboUsernames_actionPerformed(e);
  }
}


/**
 * Forwards clicks on the link-style button to open the password recovery dialog.
 */
class JdDoLogin_jbPasswordDimenticata_actionAdapter implements java.awt.event.ActionListener {
  JdDoLogin adaptee;

  JdDoLogin_jbPasswordDimenticata_actionAdapter(JdDoLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbPasswordDimenticata_actionPerformed(e);
  }
}
