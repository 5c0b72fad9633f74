/*
 * A modal Swing dialog asks for the email used at registration and requests a password recovery
 * from a remote site. The constructor builds the widgets, stores the site address and id, and
 * binds the Enter and Escape keys. Pressing OK checks the email; if it passes, recuperaPassword
 * fills the URL template, sends the request, parses the XML reply and writes the outcome into the
 * read-only result area. The close link hides and disposes the dialog, and main opens it on its
 * own and exits the JVM when it closes.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import valsavo.exceptions.C_Exception;
import valsavo.http.httpConnection;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.exceptions.C_XmlRuntimeExc;
import valsavo.xml.exceptions.C_XmlStatusKOExc;
import valsavo.xml.xmlUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.w3c.dom.Document;

public class JdPasswordDimenticata extends JDialog {
  /**
   * Host-and-path string and numeric site id that fill the URL template; they are assigned after
   * initComponents and read only when OK is pressed.
   */
  String urlSito;
  int idSito;

  /**
   * The three angle-bracket placeholders are replaced in recuperaPassword; the scheme is already
   * in the template, so urlSito must not carry one.
   */
  public static final String URL_RECUPERA_PASSWORD = "http://<URL_SITO>/servlet/Services?op=recoverPWD&idSito=<ID_SITO>&email=<EMAIL>";
  private JLabel jLabel1;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTextArea jTextArea2;
  /**
   * Receives either the success text or an error message after each attempt, and is cleared at the
   * start of every OK press.
   */
  private JTextArea jTextAreaResult;
  private JButton jbChiudi;
  private JButton jbOk;
  private JTextField txtEmail;



  /**
   * Modal because of the true flag, so setVisible(true) blocks the caller until the dialog is
   * hidden or disposed.
   */
  public JdPasswordDimenticata(Frame parent, String urlSito, int idSito) {
    super(parent, true);
    this.initComponents();
    this.urlSito = urlSito;
    this.idSito = idSito;
    SystemUtils.setHandCursorMouse(jbOk);
    SystemUtils.setHandCursorMouse(jbChiudi);
    // Enter and Escape are bound to listeners built on this dialog, through registerKeyStroke
    // below.
    ActionListener listener = new ReturnKeyActionListener(this);
    registerKeyStroke(KeyEvent.VK_ENTER, listener);
    listener = new EscKeyActionListener(this);
    registerKeyStroke(KeyEvent.VK_ESCAPE, listener);
    // Runs after the pack inside initComponents, so this fixed 445x350 size replaces the packed
    // size; centering comes last so it uses the final size.
    setSize(445, 350);
    this.setLocationRelativeTo(parent);
  }


  private void initComponents() {
    jPanel1 = new JPanel();
    jPanel3 = new JPanel();
    jLabel4 = new JLabel();
    jPanel5 = new JPanel();
    jLabel3 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jTextArea2 = new JTextArea();
    jLabel5 = new JLabel();
    jPanel2 = new JPanel();
    txtEmail = new JTextField();
    jLabel1 = new JLabel();
    jbOk = new JButton();
    jPanel4 = new JPanel();
    jLabel6 = new JLabel();
    jScrollPane2 = new JScrollPane();
    jTextAreaResult = new JTextArea();
    jLabel7 = new JLabel();
    jPanel6 = new JPanel();
    jbChiudi = new JButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    // A CardLayout holding a single card ("card2") makes jPanel1 fill the whole content pane.
    getContentPane().setLayout(new CardLayout());

    jPanel1.setBackground(new Color(255, 255, 255));
    // jPanel1 takes four bands in the order they are added: the header with the notice, the email
    // input, the result area and the close link.
    jPanel1.setLayout(new PanelsLayoutRevisitedVertical());

    jPanel3.setBackground(new Color(255, 255, 255));
    jPanel3.setMaximumSize(new Dimension(85, 85));
    jPanel3.setMinimumSize(new Dimension(85, 85));
    jPanel3.setPreferredSize(new Dimension(85, 85));
    jPanel3.setLayout(new PanelsLayoutRevisitedHorizontal());

    jLabel4.setMaximumSize(new Dimension(10, 10));
    jLabel4.setMinimumSize(new Dimension(10, 10));
    jLabel4.setPreferredSize(new Dimension(10, 10));
    jPanel3.add(jLabel4);

    jPanel5.setBackground(new Color(255, 255, 255));
    jPanel5.setLayout(new PanelsLayoutRevisitedVertical());

    jLabel3.setFont(new Font("Tahoma", Font.BOLD, 14));
    jLabel3.setForeground(new Color(0, 51, 204));
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("Recupera la tua password");
    jLabel3.setMaximumSize(new Dimension(25, 25));
    jLabel3.setMinimumSize(new Dimension(25, 25));
    jLabel3.setPreferredSize(new Dimension(25, 25));
    jPanel5.add(jLabel3);

    jScrollPane1.setBorder(null);

    // The notice is shown in a non-editable, word-wrapped area with no border, so it reads as a
    // label that can span several lines.
    jTextArea2.setBackground(new Color(212, 254, 252));
    jTextArea2.setColumns(20);
    jTextArea2.setEditable(false);
    jTextArea2.setFont(new Font("Monospaced", Font.BOLD, 13));
    jTextArea2.setForeground(new Color(255, 0, 0));
    jTextArea2.setLineWrap(true);
    jTextArea2.setRows(2);
    jTextArea2.setText("Il servizio e' funzionante solo se hai fornito \nun'email valida al momento della registrazione ed hai confermato la stessa!");
    jTextArea2.setToolTipText("");
    jTextArea2.setWrapStyleWord(true);
    jTextArea2.setBorder(null);
    jScrollPane1.setViewportView(jTextArea2);

    jPanel5.add(jScrollPane1);

    jPanel3.add(jPanel5);

    jLabel5.setMaximumSize(new Dimension(10, 10));
    jLabel5.setMinimumSize(new Dimension(10, 10));
    jLabel5.setPreferredSize(new Dimension(10, 10));
    jPanel3.add(jLabel5);

    jPanel1.add(jPanel3);

    jPanel2.setBackground(new Color(255, 255, 255));
    jPanel2.setMaximumSize(new Dimension(200, 200));
    jPanel2.setMinimumSize(new Dimension(110, 110));
    jPanel2.setPreferredSize(new Dimension(110, 110));

    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12));
    jLabel1.setText("Inserisci la tua email (quella usata per la registrazione)");

    // Both icons must be on the classpath under /valsavo/images/. A missing one yields a null URL,
    // and building the ImageIcon then fails with an exception, aborting construction.
    jbOk.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
    jbOk.setBorderPainted(false);
    jbOk.setContentAreaFilled(false);
    jbOk.setFocusPainted(false);
    jbOk.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
    jbOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbOkActionPerformed(evt);
      }
    });

    // Horizontally, the label and the field sit 28 px from the left at fixed widths of 357 and
    // 339. The OK button is indented 128 px, and the trailing gap of 51 px can grow without limit.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel2Layout.createSequentialGroup()
            .add(28, 28, 28)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel1, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE)
              .add(txtEmail, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)))
          .add(jPanel2Layout.createSequentialGroup()
            .add(128, 128, 128)
            .add(jbOk)))
        .addContainerGap(51, Short.MAX_VALUE))
    );
    // The top gap is allowed to grow, so any extra height pushes the label, field and button down
    // to the bottom, leaving a 12 px bottom margin.
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jLabel1)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(txtEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jbOk)
        .add(12, 12, 12))
    );

    jPanel1.add(jPanel2);

    jPanel4.setBackground(new Color(255, 255, 255));
    jPanel4.setMaximumSize(new Dimension(100, 100));
    jPanel4.setPreferredSize(new Dimension(100, 100));
    jPanel4.setLayout(new PanelsLayoutRevisitedHorizontal());

    jLabel6.setMaximumSize(new Dimension(15, 15));
    jLabel6.setMinimumSize(new Dimension(15, 15));
    jLabel6.setPreferredSize(new Dimension(15, 15));
    jPanel4.add(jLabel6);

    jScrollPane2.setBorder(null);

    jTextAreaResult.setColumns(20);
    jTextAreaResult.setEditable(false);
    jTextAreaResult.setFont(new Font("Monospaced", Font.BOLD, 13));
    jTextAreaResult.setLineWrap(true);
    jTextAreaResult.setRows(2);
    jTextAreaResult.setWrapStyleWord(true);
    jScrollPane2.setViewportView(jTextAreaResult);

    jPanel4.add(jScrollPane2);

    jLabel7.setMaximumSize(new Dimension(15, 15));
    jLabel7.setMinimumSize(new Dimension(15, 15));
    jLabel7.setPreferredSize(new Dimension(15, 15));
    jPanel4.add(jLabel7);

    jPanel1.add(jPanel4);

    jPanel6.setBackground(new Color(255, 255, 255));
    jPanel6.setMaximumSize(new Dimension(25, 25));
    jPanel6.setMinimumSize(new Dimension(25, 25));
    jPanel6.setPreferredSize(new Dimension(25, 25));

    // HTML underlined text with no border and no content area makes the button look like a
    // hyperlink.
    jbChiudi.setText("<HTML><U>CHIUDI</U></HTML>");
    jbChiudi.setBorder(null);
    jbChiudi.setBorderPainted(false);
    jbChiudi.setContentAreaFilled(false);
    jbChiudi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbChiudiActionPerformed(evt);
      }
    });

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    // The link sits at the left edge; the gap after it has a preferred size of 389 and may stretch
    // without limit.
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .add(jbChiudi)
        .addContainerGap(389, Short.MAX_VALUE))
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .add(jbChiudi)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel1.add(jPanel6);

    getContentPane().add(jPanel1, "card2");

    pack();
  }

  /**
   * Routes the OK button click to buttonOkPressed.
   */
  private void jbOkActionPerformed(ActionEvent evt) {
    buttonOkPressed();
  }

  public void buttonOkPressed() {
    // Cleared first, so a message from an earlier attempt never stays next to a new validation
    // failure.
    this.jTextAreaResult.setText("");
    String email = this.txtEmail.getText();
    // Only an address accepted by StringUtilities.IsEmail triggers the request. Otherwise focus
    // goes back to the field and a message box is shown, and nothing is sent.
    if (StringUtilities.IsEmail(email)) {
      this.recuperaPassword(this.urlSito, this.idSito, email);
    }
    else {
      this.txtEmail.requestFocus();
      JOptionPane.showMessageDialog(this, "Inserire una email valida!");
    }
  }

  private void jbChiudiActionPerformed(ActionEvent evt) {
    // Hiding and then disposing releases the dialog's resources. In the main demo, the dispose
    // fires windowClosed and ends the JVM.
    this.setVisible(false);
    this.dispose();
  }

  /**
   * Runs on the calling thread, which is the event thread when the button is clicked, so the
   * result text appears only after the reply has been received and parsed.
   */
  private void recuperaPassword(String urlSito, int idSito, String email) {
    try {
      String urlString = URL_RECUPERA_PASSWORD;
      urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
      urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
      urlString = StringUtilities.replaceSafety(urlString, "<EMAIL>", URLEncoder.encode(email, "UTF-8"));
      httpConnection httpConn = new httpConnection(urlString);
      String strXmlResponse = httpConn.send(null);
      // The reply text is parsed into a DOM Document before its contents are checked.
      Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
      // The success message on the next line is set only if this check and every step before it
      // return without throwing.
      xmlUtilities.manageXmlException(xmlDocResponse);
      this.jTextAreaResult.setText("A breve riceverai un'email all'indirizzo da te indicato con le informazioni relative al tuo account.");
    }
    catch (Throwable t) {
      // The three project exception types carry messages meant for the user, so their text is
      // shown as it is.
      if (t instanceof C_XmlRuntimeExc || t instanceof C_XmlStatusKOExc || t instanceof C_Exception) {
        // non faccio lo stack trace, stampo solo il messaggio
        this.jTextAreaResult.setText(t.getMessage());
      }
      else {
        // Any other failure, such as a network, encoding or parsing error, gets a generic message
        // instead of its own text.
        this.jTextAreaResult.setText("Si e' verificato un errore nell'elaborazione dell'operazione richiesta!");
      }
    }
  }


  /**
   * A modifier mask of 0 matches the bare key only, so Shift+Enter does not match.
   * WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component inside the dialog has focus,
   * including the email field.
   */
  private void registerKeyStroke(int keyCode, ActionListener listener) {
    KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, 0);
    rootPane.registerKeyboardAction(listener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
  }


  /**
   * Starting point for the demo.
   */
  public static void main(String args[]) {
    // The dialog is built and shown on the event dispatch thread. Its parent is a new JFrame that
    // is never made visible.
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() {
        JdPasswordDimenticata dialog = new JdPasswordDimenticata(new JFrame(), "www.shop.example:8084/dbMultisite2", 323);
        // Both callbacks exit, so the process ends whether the window is closed from the title bar
        // (windowClosing) or disposed by the close link (windowClosed).
        dialog.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            System.exit(0);
          }

          public void windowClosed(WindowEvent e) {
            System.exit(0);
          }
        });
        dialog.setVisible(true);
      }
    });
  }

}
