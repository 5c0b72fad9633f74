/*
 * Shows a modal dialog that asks for an e-mail address and a password, and keeps them only when
 * both pass a check. The constructor builds the widgets through initComponents, then fixes the
 * dialog size and centres it on the parent. OK checks the e-mail with StringUtilities.IsEmail and
 * rejects an empty password; on failure it shows a localized message and leaves the dialog open.
 * On success it copies both values into the result fields and closes. A caller's setVisible(true)
 * returns only once the dialog is hidden, after which the getters give the result, null after
 * Cancel.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class JdChiediEmailUtente extends javax.swing.JDialog {

    private static final int EXIT_ON_OK = 1111;
    private static final int EXIT_ON_ANNULLA = 2222;
    /**
     * Bundle holding the validation messages shown by jbOKActionPerformed; label texts and button
     * icons come instead from the ResourceMap read in initComponents.
     */
    private ResourceBundle resources = java.util.ResourceBundle.getBundle("valsavo/awts/resources/JdChiediEmailUtente");

    /**
     * Result fields, written together only by a successful OK, so both stay null when the dialog
     * is dismissed any other way, except that setPassword can write password directly.
     */
    private String emailUtente = null;
    private String password = null;

    /** Creates new form Form */
    public JdChiediEmailUtente(java.awt.Frame parent) {
        // Passing true makes the dialog modal, so it blocks input to the parent and
        // setVisible(true) waits until the dialog is hidden.
        super(parent, true);

        initComponents();

        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);

        // Must follow initComponents, whose final pack() would otherwise replace this fixed 385 by
        // 257 size; centring comes after it so the position is computed from the final size.
        setSize(385, 257);
        setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jpExt = new JPanel();
        lbSfondo = new JLabel();
        jpSup = new JPanel();
        lbMess1 = new JLabel();
        lbMess2 = new JLabel();
        jpCenter = new JPanel();
        jpEmpty1 = new JPanel();
        jpCenterUp = new JPanel();
        lbEmpty2 = new JLabel();
        txtEmailUtente = new JTextField();
        lbEmpty = new JLabel();
        lbEmail = new JLabel();
        jpEmpty = new JPanel();
        jpCenterDown = new JPanel();
        lbEmpty3 = new JLabel();
        txtPassword = new JPasswordField();
        lbEmpty1 = new JLabel();
        lbPwd = new JLabel();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        // Closing from the title bar disposes the dialog without touching the result fields, which
        // gives the same outcome as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new GridLayout(1, 0));

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        // The background image is loaded from the classpath and added as the first child of jpExt,
        // ahead of the message, field and button panels.
        lbSfondo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N
        lbSfondo.setName("_sfondoS_"); // NOI18N
        jpExt.add(lbSfondo);

        jpSup.setMaximumSize(new java.awt.Dimension(40, 40));
        jpSup.setMinimumSize(new java.awt.Dimension(40, 40));
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(40, 40));
        jpSup.setLayout(new PanelsLayoutRevisitedVertical());

        lbMess1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lbMess1.setForeground(new java.awt.Color(0, 0, 102));
        lbMess1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Label texts and button icons are looked up by key in this class's resource map; the same
        // map is reused for every widget below.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdChiediEmailUtente.class);
        lbMess1.setText(resourceMap.getString("lbMess1.text")); // NOI18N
        lbMess1.setMaximumSize(new java.awt.Dimension(30, 30));
        lbMess1.setName("lbMess1"); // NOI18N
        jpSup.add(lbMess1);

        lbMess2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lbMess2.setForeground(new java.awt.Color(0, 0, 102));
        lbMess2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMess2.setText(resourceMap.getString("lbMess2.text")); // NOI18N
        lbMess2.setMaximumSize(new java.awt.Dimension(30, 30));
        lbMess2.setName("lbMess2"); // NOI18N
        jpSup.add(lbMess2);

        jpExt.add(jpSup);

        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setLayout(new PanelsLayoutRevisitedVertical());

        // Spacer between the message rows and the e-mail row; its explicit preferred size of 25 by
        // 25 overrides the 392 by 38 that its GroupLayout would report, and the 50 by 50 maximum
        // bounds its growth.
        jpEmpty1.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty1.setMinimumSize(new java.awt.Dimension(5, 5));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(25, 25));

        // One gap with a zero minimum that may stretch to Short.MAX_VALUE in both directions, so
        // the panel holds no components and only occupies space.
        GroupLayout jpEmpty1Layout = new GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 392, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 38, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmpty1);

        jpCenterUp.setMaximumSize(new java.awt.Dimension(30, 30));
        jpCenterUp.setMinimumSize(new java.awt.Dimension(30, 30));
        jpCenterUp.setName("jpCenterUp"); // NOI18N
        jpCenterUp.setOpaque(false);
        jpCenterUp.setPreferredSize(new java.awt.Dimension(30, 30));
        // Children are added left to right as spacer, text field, spacer, caption label; the
        // horizontal layout class decides their actual placement.
        jpCenterUp.setLayout(new PanelsLayoutRevisitedHorizontal());

        lbEmpty2.setMaximumSize(new java.awt.Dimension(30, 30));
        lbEmpty2.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new java.awt.Dimension(10, 10));
        jpCenterUp.add(lbEmpty2);

        // The 250 by 250 maximum caps how far the field can grow inside its row.
        txtEmailUtente.setMaximumSize(new java.awt.Dimension(250, 250));
        txtEmailUtente.setName("txtEmailUtente"); // NOI18N
        jpCenterUp.add(txtEmailUtente);

        lbEmpty.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(10, 10));
        jpCenterUp.add(lbEmpty);

        lbEmail.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbEmail.setText(resourceMap.getString("lbEmail.text")); // NOI18N
        lbEmail.setName("lbEmail"); // NOI18N
        jpCenterUp.add(lbEmail);

        jpCenter.add(jpCenterUp);

        // Second spacer, separating the e-mail row from the password row and sized like jpEmpty1.
        jpEmpty.setMaximumSize(new java.awt.Dimension(50, 50));
        jpEmpty.setMinimumSize(new java.awt.Dimension(5, 5));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(25, 25));

        GroupLayout jpEmptyLayout = new GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 392, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 38, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmpty);

        jpCenterDown.setMaximumSize(new java.awt.Dimension(30, 30));
        jpCenterDown.setMinimumSize(new java.awt.Dimension(30, 30));
        jpCenterDown.setName("jpCenterDown"); // NOI18N
        jpCenterDown.setOpaque(false);
        jpCenterDown.setPreferredSize(new java.awt.Dimension(30, 30));
        jpCenterDown.setLayout(new PanelsLayoutRevisitedHorizontal());

        lbEmpty3.setMaximumSize(new java.awt.Dimension(30, 30));
        lbEmpty3.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty3.setName("lbEmpty3"); // NOI18N
        lbEmpty3.setPreferredSize(new java.awt.Dimension(10, 10));
        jpCenterDown.add(lbEmpty3);

        txtPassword.setMaximumSize(new java.awt.Dimension(250, 250));
        txtPassword.setName("txtPassword"); // NOI18N
        jpCenterDown.add(txtPassword);

        lbEmpty1.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty1.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(10, 10));
        jpCenterDown.add(lbEmpty1);

        lbPwd.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPwd.setText(resourceMap.getString("lbPwd.text")); // NOI18N
        lbPwd.setName("lbPwd"); // NOI18N
        jpCenterDown.add(lbPwd);

        jpCenter.add(jpCenterDown);

        jpExt.add(jpCenter);

        jpInf.setMaximumSize(new java.awt.Dimension(65, 65));
        jpInf.setMinimumSize(new java.awt.Dimension(65, 65));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(65, 65));

        // The buttons draw only their icons, since setContentAreaFilled(false) removes the
        // standard background; the pressed icon is shown while the mouse is held down.
        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt);

        // Sizes the dialog to the layouts' preferred sizes; the constructor replaces that size
        // afterwards with setSize.
        pack();
    }

    /**
     * Cancel closes without reading the fields, so the getters keep what they held before, null
     * unless setPassword was called.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Checks run in a fixed order, e-mail first and password second, and each failure returns
     * early so the dialog stays open with the typed text intact; only when both pass are the
     * results written and the dialog closed.
     */
    private void jbOKActionPerformed(ActionEvent evt) {

        String mailInserita = this.txtEmailUtente.getText();
        // The raw text of the field is checked as typed, with no trimming, so surrounding spaces
        // reach IsEmail unchanged.
        if (!StringUtilities.IsEmail(mailInserita)) {
            JOptionPane.showMessageDialog(this, resources.getString("INSERIRE_UN_INDIRIZZO_MAIL_VALIDO"));
            return;
        }

        // Only emptiness is tested, so any non-empty password is accepted; for example a single
        // space has length 1 and passes.
        char[] passwordInserita = this.txtPassword.getPassword();
        //se la password e' vuota non controllo nemmeno in modo accurato
        if (passwordInserita == null || passwordInserita.length == 0) {
            JOptionPane.showMessageDialog(this, resources.getString("INSERIRE_LA_PASSWORD"));
            return;
        }

        // Both values are assigned only after both checks pass, so a caller never sees an accepted
        // e-mail paired with a missing password; the char array is turned into a String so
        // getPassword can return it.
        this.emailUtente = mailInserita;
        this.password = String.valueOf(passwordInserita);

        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
		// Stand-alone launcher that builds and shows the dialog on the event dispatch thread,
		// owned by a JFrame that is never made visible.
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				JdChiediEmailUtente dialog = new JdChiediEmailUtente(new javax.swing.JFrame());
				// Closing the window from its title bar ends the whole JVM; OK and Cancel only
				// dispose the dialog and do not pass through this listener.
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
    }

    /**
     * Returns the address accepted by the last successful OK, or null if OK never succeeded.
     */
    public String getEmailUtente() {
        return emailUtente;
    }

    /**
     * Only pre-fills the text field; the stored result is unchanged, so getEmailUtente still
     * returns null until the user confirms with OK.
     */
    public void setEmailUtente(String emailUtente) {
        this.txtEmailUtente.setText(emailUtente);
    }

    /**
     * Returns the password accepted on OK, or the value last stored by setPassword, or null if
     * neither happened.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Unlike setEmailUtente, this writes the stored result directly and does not touch the
     * password field, so getPassword returns it even after Cancel; a later successful OK
     * overwrites it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Widgets created in initComponents, which the constructor calls before the cursor setup and
     * before any handler can run.
     */
    private JButton jbAnnulla;
    private JButton jbOK;
    private JPanel jpCenter;
    private JPanel jpCenterDown;
    private JPanel jpCenterUp;
    private JPanel jpEmpty;
    private JPanel jpEmpty1;
    private JPanel jpExt;
    private JPanel jpInf;
    private JPanel jpSup;
    private JLabel lbEmail;
    private JLabel lbEmpty;
    private JLabel lbEmpty1;
    private JLabel lbEmpty2;
    private JLabel lbEmpty3;
    private JLabel lbMess1;
    private JLabel lbMess2;
    private JLabel lbPwd;
    private JLabel lbSfondo;
    private JTextField txtEmailUtente;
    private JPasswordField txtPassword;
}
