/*
 * Modal dialog that builds one text field per entry of the caller's keyword list and writes the
 * entered text back into those same entries. Keys listed as ones to avoid get no field, and
 * remembered values prefill the fields. On OK, the fields are checked and written in order, then
 * avoided keys are derived from their related keys, remembered values are updated, and an optional
 * pair of keys must match. Only then is exitOnOk set true. Field limits, the checker and the keys
 * to match must be set after construction and before the dialog is made visible, since the modal
 * dialog blocks until it closes.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

import valsavo.awts.help.HelpWindow;
import valsavo.exceptions.C_Exception;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.ThreeStrings;

public class JdInputFromXml extends JDialog
{
  private ResourceBundle awtsResources	= ResourceBundle.getBundle("valsavo/awts/resources/awts");
  /**
   * The caller's list, changed in place. On input each value is a label text, and a leading "*"
   * gives a password field. On OK the value is replaced by the entered text.
   */
  ArrayList<StringKeyObjectValue> listaKeywords;
  Frame parentFrame;
  private CheckerForInput checkerForInput;
  ArrayList<JTextField> alTextFields  = new ArrayList<JTextField>();
  /**
   * When true, non-empty values without "www" go through StringUtilities.settaInizialiMaiuscole.
   */
  boolean inizialeMaiuscola;
  boolean campiObbligatori  = false;
  /**
   * Becomes true only when jbOK_actionPerformed passes every check. The caller reads it once the
   * modal dialog returns.
   */
  public    boolean exitOnOk     = false;
  ImageIcon backgroundImage = new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"));
  ImageIcon upperImage      = new ImageIcon(getClass().getResource("/valsavo/images/barraSupMini.png"));
  ImageIcon iconHelp        = new ImageIcon(getClass().getResource("/valsavo/images/question.png"));
  /**
   * Keys that get no field. On OK, each of these whose related key exists takes the first
   * character of the related key's value.
   */
  public ArrayList<ThreeStrings> keyWordsDaEvitare;
  /**
   * Supplies the prefill for each field. After a successful pass through the field loop, each
   * entry is updated with the non-empty value entered for its key.
   */
  ArrayList<StringKeyObjectValue> keyWordsToRemember;
  String helpRelativePath;

  public JdInputFromXml(  ArrayList<StringKeyObjectValue> listaKeywords,
                          Frame parentFrame,
                          boolean inizialeMaiuscola,
                          ArrayList<ThreeStrings> keyWordsDaEvitare ,
                          ArrayList<StringKeyObjectValue> keyWordsToRemember,
                          String relativePathPerHelp)
  { 
    // Modal, so setVisible(true) blocks the caller until dispose() runs in OK or Annulla.
    super(parentFrame, "", true);
    setTitle(awtsResources.getString("INSERISCI_I_DATI_RICHIESTI"));
    this.helpRelativePath=relativePathPerHelp;
    // Fields and labels get absolute bounds in jpInf, which has a null layout. Each row is 40
    // pixels lower than the previous one (height 20 plus gap 20), with the field at x=10 and the
    // label at x=200.
    int dialog_W = 400;
    int label_X = 200;
    int textFiled_X = 10;
    int startingY = 5;
    int textFieldWidth = 160;
    int labelWidth = 160;
    int textFieldAndLabelHeight = 20;
    int verticalSpace = 20;
    this.keyWordsDaEvitare  = keyWordsDaEvitare;
    this.keyWordsToRemember = keyWordsToRemember;
    // Null lists become empty so that isKeyDaEvitare, getValueDaRicordare and the OK loops can
    // iterate without null checks.
    if(this.keyWordsDaEvitare==null)  this.keyWordsDaEvitare = new ArrayList<ThreeStrings>();
    if(this.keyWordsToRemember ==null)  this.keyWordsToRemember  = new ArrayList<StringKeyObjectValue>();
    this.listaKeywords    = listaKeywords;
    this.parentFrame      = parentFrame;
    this.inizialeMaiuscola= inizialeMaiuscola;
    try
    {
      jbInit();
      // Replaces the DISPOSE_ON_CLOSE set in jbInit, so the window's close button does nothing and
      // only OK or Annulla close the dialog.
      this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Annulla starts hidden; showButtonAnnulla(true) shows it again.
    jbAnnulla.setVisible(false);
    // The help button is kept only when both the repository help path and the relative path are
    // set.
    if(HelpWindow.getRepositoryHelpPath()==null || helpRelativePath==null)btnHelp.setVisible(false);
    ActionListener listener = new JdInputFromXml_ReturnActionListener(this);
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    // Enter anywhere in the window is routed to JdInputFromXml_ReturnActionListener.
    rootPane.registerKeyboardAction(listener,stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
    String key;
    String value;
    JTextField currentTxtField;
    JLabel    currentJLabel;
    int y=startingY;
    // A null list leaves the dialog with no fields.
    for(int i=0;listaKeywords!=null && i<listaKeywords.size();i++)
    {
      key = listaKeywords.get(i).key;
      if(!this.isKeyDaEvitare(key))
      {
        value = (String)listaKeywords.get(i).value;
        y += textFieldAndLabelHeight+verticalSpace;
        String definedValue= getValueDaRicordare(key);
        // values starting with "*" are shown in a password field
        if(value!=null && value.startsWith("*"))
          currentTxtField = new JPasswordField(definedValue);
        else
          currentTxtField = new JTextField(definedValue);
        currentTxtField.setText(definedValue);
        // Warns the user when the text reaches its length limit.
        currentTxtField.addKeyListener(new TextField_keyAdapter(this));
        alTextFields.add(currentTxtField);
        currentJLabel = new JLabel();
        currentTxtField.setBounds(new Rectangle(textFiled_X, y, textFieldWidth, textFieldAndLabelHeight));
        // The key is kept as the component name, which is how the OK handler and the limit setters
        // find the field's entry.
        currentTxtField.setName(key);
        currentJLabel.setText(value);
        currentJLabel.setBounds(new Rectangle(label_X, y, labelWidth, textFieldAndLabelHeight));
        jpInf.add(currentTxtField);
        jpInf.add(currentJLabel);
      }
    }
    y += textFieldAndLabelHeight+verticalSpace;
    Cursor cursore = new Cursor(java.awt.Cursor.HAND_CURSOR);
    jbOK.setCursor(cursore);
    btnHelp.setCursor(cursore);
    jbAnnulla.setCursor(cursore);
    // Height is the top panel's current height plus the last y, plus the preferred height of the
    // command panel, plus a 40 pixel margin.
    this.setSize(dialog_W, this.jpSup.getHeight()+y+(int)jpCommands.getPreferredSize().getHeight()+40);
    this.setLocationRelativeTo(parentFrame);
  }

  /**
   * Default limit reported by textField_keyTyped for fields whose document is not a
   * JTextFieldLimit.
   */
  int maxLunghezzaPerTesto = 999;

  /**
   * Matches the first field whose name contains key as a substring, so "nome" would also match a
   * field named "cognome". It stops after that field.
   */
  public void setMaxLunghezzaPertesto(int maxLunghezzaPerTesto, String key)
  {
    JTextField currentJTextField ;
    for(int i=0;i<alTextFields.size();i++)
    {
      currentJTextField = alTextFields.get(i);
      if(currentJTextField.getName().indexOf(key)!=-1)
      {
        // setDocument swaps in a document that does not hold the old content, so the text is saved
        // here and set again afterwards.
        String previousText = currentJTextField.getText();
        Document  currDoc     = currentJTextField.getDocument();
        JTextFieldLimit currDocTextFieldLimit;
        // An existing JTextFieldLimit is reused and only its limit changes, which keeps any
        // letters-only setting.
        if(currDoc==null || !(currDoc instanceof JTextFieldLimit))
          currDocTextFieldLimit = new JTextFieldLimit(maxLunghezzaPerTesto);
        else
        {
          currDocTextFieldLimit   = (JTextFieldLimit)currDoc;
          currDocTextFieldLimit.setLimit(maxLunghezzaPerTesto);
        }
        currentJTextField.setDocument(currDocTextFieldLimit);
        currentJTextField.setText(previousText);
        break;
      }
    }
  }

  /**
   * Same substring matching as setMaxLunghezzaPertesto. Turns on letters-only input, keeping an
   * existing limit or creating a document with limit 1000.
   */
  public void setTestoSenzaNumero(String key)
  {
    JTextField currentJTextField ;
    for(int i=0;i<alTextFields.size();i++)
    {
      currentJTextField = alTextFields.get(i);
      if(currentJTextField.getName().indexOf(key)!=-1)
      {
        String previousText = currentJTextField.getText();
        Document  currDoc     = currentJTextField.getDocument();
        JTextFieldLimit currDocTextFieldLimit;
        if(currDoc==null || !(currDoc instanceof JTextFieldLimit))
          currDocTextFieldLimit = new JTextFieldLimit(1000);
        else
          currDocTextFieldLimit   = (JTextFieldLimit)currDoc;
        currDocTextFieldLimit.setOnlyLetters(true);
        currentJTextField.setDocument(currDocTextFieldLimit);
        currentJTextField.setText(previousText);
        break;
      }
    }
  }

  /**
   * When true, OK refuses any field left empty after trimming.
   */
  public   void setCampiObbligatori(boolean b)
  {
    campiObbligatori  = b;
  }
  
  public  void showButtonAnnulla(boolean withAnnulla)
  {
    jbAnnulla.setVisible(withAnnulla);
  }
  private String keywordToMatch_1;
  private String keywordToMatch_2;
  
  /**
   * The check runs only when both keys are non-null, and both keys must then be present in
   * listaKeywords.
   */
  public void setKeywordsToMatch(String keyword1, String keyword2)
  {
    this.keywordToMatch_1=keyword1;
    this.keywordToMatch_2=keyword2;
  }

  /**
   * Leaves exitOnOk false, so the caller sees the dialog as cancelled.
   */
  public void jbAnnulla_actionPerformed(ActionEvent e)
  {
    exitOnOk  = false;
    dispose();
  }
  
  /**
   * Linear search by exact key equality that returns the first matching entry. It returns null
   * when nothing matches or the list is null. chiave must be non-null.
   */
  public static StringKeyObjectValue getElementFromKey(String chiave, ArrayList<StringKeyObjectValue> _listaKeywords)
  {
    String currKey;
    StringKeyObjectValue stringKeyObjectValue;
    for(int i=0;_listaKeywords!=null && i<_listaKeywords.size();i++)
    {
      currKey = _listaKeywords.get(i).key;
      if(chiave.equals(currKey))
      {
        stringKeyObjectValue = _listaKeywords.get(i);
        return stringKeyObjectValue;
      }
    }
    return null;
  }

  public void btnHelp_actionPerformed(ActionEvent e)
  {
    new HelpWindow("Help",helpRelativePath);
  }

  /**
   * Fields are handled in order, and each one's value is written before the next is checked. On
   * the first failure an error is shown and the method returns with the dialog still open, leaving
   * earlier entries already updated.
   */
  public void jbOK_actionPerformed(ActionEvent e)
  {
    JTextField currentJTextField ;
    String key;
    String value;
    for(int i=0;i<alTextFields.size();i++)
    {
      currentJTextField = alTextFields.get(i);
      key               = currentJTextField.getName().trim();
      value             = currentJTextField.getText().trim();
      if(value!=null && value.length()>0)
      {
        // Text containing "www" in any case is left as typed, so web addresses keep their case.
        if(inizialeMaiuscola && value.toLowerCase().indexOf("www")==-1)
          value = StringUtilities.settaInizialiMaiuscole(value);
      }
      else
      if((value==null || value.length()==0) && this.campiObbligatori)
      {
        String mess=key+":"+awtsResources.getString("IL_CAMPO_NON_E'_STATO_RIEMPITO");
        new JdOptionPane( parentFrame,
                          awtsResources.getString("ERRORE"),
                          mess,
                          JdOptionPane.TYPE_ERROR_MESSAGE,
                          JdOptionPane.OPTION_TYPE_OK);
        return;
      }
      // The checker gets the trimmed, possibly capitalised value with its key. Its C_Exception
      // message is shown, and the field is focused and selected.
      if(checkerForInput!=null)
      {
        try
        {
          checkerForInput.checkString(value, key);
        }
        catch(C_Exception ex)
        {
          currentJTextField.requestFocus();
          currentJTextField.selectAll();
          new JdOptionPane( parentFrame,
                            awtsResources.getString("ERRORE"),
                            ex.getMessage(),
                            JdOptionPane.TYPE_ERROR_MESSAGE,
                            JdOptionPane.OPTION_TYPE_OK);
          return;
        }
      }
      // Every field name came from listaKeywords, so the lookup finds an entry. With duplicate
      // keys, only the first entry receives the value.
      StringKeyObjectValue stringKeyObjectValue = getElementFromKey( key, this.listaKeywords);
      stringKeyObjectValue.value = value;
    }
    // For example, a related value "Milano" stores "M" under the avoided key, while a related
    // value of one character or none is copied whole.
    for(int i=0;i<this.keyWordsDaEvitare.size();i++)
    {
      ThreeStrings currentThreeStrings = keyWordsDaEvitare.get(i);
      String currentKey = currentThreeStrings.key;
      String currentRelatedKey = currentThreeStrings.relatedkey;
      if( getElementFromKey(currentKey,listaKeywords)!=null &&
          getElementFromKey(currentRelatedKey,listaKeywords )!=null )
      {
        String newValue = (String)getElementFromKey(currentRelatedKey,listaKeywords).value;
        if(newValue.length()>1)
        {
          newValue = newValue.substring(0,1);
          getElementFromKey(currentKey,listaKeywords).value = newValue;
        }
        else
        {
          getElementFromKey(currentKey,listaKeywords).value=newValue;
        }
      }
    }
    // An empty entry leaves the remembered value unchanged. These are the caller's objects, so the
    // caller sees the update.
    for(int i=0;i<this.keyWordsToRemember.size();i++)
    {
      StringKeyObjectValue currentElement = keyWordsToRemember.get(i);
      String currentKey = currentElement.key;
      if( getElementFromKey(currentKey,listaKeywords)!=null)
      {
        String newValue = (String)getElementFromKey(currentKey,listaKeywords).value;
        if(newValue.length()>=1)
        {
          currentElement.value = newValue;
        }
      }
    }
    // Runs after all values are written. On a mismatch listaKeywords already holds the new text,
    // but exitOnOk stays false.
    if(keywordToMatch_1!=null && keywordToMatch_2!=null)
    {
      String val1 = (String)getElementFromKey(keywordToMatch_1, listaKeywords).value;
      String val2 = (String)getElementFromKey(keywordToMatch_2, listaKeywords).value;
      if(!val1.equals(val2))
      {
        String mess = keywordToMatch_1+" "+awtsResources.getString("E")+" "+keywordToMatch_2+awtsResources.getString("I_CAMPI_SONO_DIVERSI");
        new JdOptionPane( parentFrame,
                          awtsResources.getString("ERRORE"),
                          mess,
                          JdOptionPane.TYPE_ERROR_MESSAGE,
                          JdOptionPane.OPTION_TYPE_OK);
        return;
      }
    }
    exitOnOk  = true;
    dispose();
  }
  private boolean isKeyDaEvitare(String key)
  {
    ThreeStrings currentElement;
    for(int i=0;i<this.keyWordsDaEvitare.size();i++)
    {
      currentElement = keyWordsDaEvitare.get(i);
      if( key.equals(currentElement.key))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns "" when nothing is remembered, so the field starts empty.
   */
  private String getValueDaRicordare(String key)
  {
    StringKeyObjectValue currentElement;
    for(int i=0;i<this.keyWordsToRemember.size();i++)
    {
      currentElement = keyWordsToRemember.get(i);
      if( key.equals(currentElement.key))
      {
        return (String)currentElement.value;
      }
    }
    return "";
  }


  /**
   * Builds the fixed parts: a header with the title, jpInf (initially empty) for the fields, a
   * command panel with help, Annulla and OK, and the background label added after jpExt.
   */
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(verticalLayout);
    jpExt.setLayout(null);
    lbTitle.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
    lbTitle.setForeground(Color.white);
    lbTitle.setHorizontalAlignment(SwingConstants.CENTER);
    lbTitle.setHorizontalTextPosition(SwingConstants.CENTER);
    lbTitle.setIcon(upperImage);
    lbTitle.setText(awtsResources.getString("RIEMPI_I_SEGUENTI_CAMPI"));
    btnHelp.setIcon(iconHelp);
    btnHelp.setContentAreaFilled(false);
    btnHelp.setMargin(new Insets(0, 0, 0, 0));
    btnHelp.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png")));
    btnHelp.addActionListener(new JdInputFromXml_btnHelp_actionAdapter(this));
    jbOK.setIcon(new ImageIcon(getClass().getResource(awtsResources.getString("IMAGE_OK"))));
    jbOK.setContentAreaFilled(false);
    jbOK.setMargin(new Insets(0, 0, 0, 0));
    jbOK.setPressedIcon(new ImageIcon(getClass().getResource(awtsResources.getString("IMAGE_OK_PRESSED"))));
    jbOK.addActionListener(new JdInputFromXml_jbOK_actionAdapter(this));
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    lbSfondo.setBackground(Color.white);
    lbSfondo.setMaximumSize(new Dimension(-1, -1));
    lbSfondo.setMinimumSize(new Dimension(-1, -1));
    lbSfondo.setOpaque(true);
    lbSfondo.setPreferredSize(new Dimension(-1, -1));
    lbSfondo.setHorizontalAlignment(SwingConstants.CENTER);
    lbSfondo.setIcon(backgroundImage);
    jpExt.setOpaque(false);
    jpSup.setBackground(Color.white);
    jpSup.setMaximumSize(new Dimension(45, 45));
    jpSup.setMinimumSize(new Dimension(45, 45));
    jpSup.setOpaque(false);
    jpSup.setPreferredSize(new Dimension(45, 45));
    jpExt.setLayout(verticalLayout);
    jpSup.setBounds(new Rectangle(10, 10, 381, 60));
    jpInf.setBackground(Color.white);
    jpInf.setOpaque(false);
    // A null layout, so the constructor's setBounds calls decide where fields and labels go.
    jpInf.setLayout(null);
    jbAnnulla.setContentAreaFilled(false);
    jbAnnulla.setIcon(new ImageIcon(getClass().getResource(awtsResources.getString("IMAGE_ANNULLA"))));
    jbAnnulla.setMargin(new Insets(0, 0, 0, 0));
    jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(awtsResources.getString("IMAGE_ANNULLA_PRESSED"))));
    jbAnnulla.addActionListener(new JdInputFromXml_jbAnnulla_actionAdapter(this));
    jpCommands.setBackground(Color.white);
    jpCommands.setMaximumSize(new Dimension(60, 60));
    jpCommands.setMinimumSize(new Dimension(60, 60));
    jpCommands.setOpaque(false);
    jpCommands.setPreferredSize(new Dimension(60, 60));
    this.getContentPane().add(jpExt, null);
    this.getContentPane().add(lbSfondo);
    jpExt.add(jpSup);
    jpSup.add(lbTitle);
    jpExt.add(jpInf);
    jpExt.add(jpCommands);
    jpCommands.add(btnHelp);
    jpCommands.add(jbAnnulla);
    jpCommands.add(jbOK);
    jpExt.setBackground(Color.white);
  }

  JPanel  jpExt  = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel  lbTitle = new JLabel();
  JButton jbOK  = new JButton();
  JButton btnHelp  = new JButton();
  PanelsLayoutRevisitedVertical verticalLayout = new PanelsLayoutRevisitedVertical();
  JLabel lbSfondo  = new JLabel();
  JPanel  jpSup  = new JPanel();
  JPanel  jpInf  = new JPanel();
  JButton jbAnnulla  = new JButton();
  JPanel jpCommands  = new JPanel();

  /**
   * The limit comes from the field's JTextFieldLimit when present, otherwise from
   * maxLunghezzaPerTesto. The message appears whenever the text length at that moment is at least
   * the limit.
   */
  void textField_keyTyped(KeyEvent e)
  {
    Object o = e.getSource();
    if(o instanceof JTextField)
    {
      JTextField txtField = (JTextField)o;
      String str = txtField.getText();
      int currentLimit  = maxLunghezzaPerTesto;
      if(txtField.getDocument() instanceof JTextFieldLimit)
      {
        JTextFieldLimit jTextFieldLimit = (JTextFieldLimit)txtField.getDocument();
        currentLimit  = jTextFieldLimit.getLimit();
      }
      if(str!=null && str.length()>=currentLimit)
      {
         JOptionPane.showMessageDialog(parentFrame, awtsResources.getString("RAGGIUNTA_LA_LUNGHEZZA_MASSIMA_PER_IL_TESTO")+currentLimit+" "+awtsResources.getString("CARATTERI"));
      }
    }
  }

  public CheckerForInput getCheckerForInput()
  {
      return checkerForInput;
  }

  /**
   * The checker is applied to every field during OK, and a null checker skips this step.
   */
  public void setCheckerForInput(CheckerForInput checkerForInput)
  {
      this.checkerForInput = checkerForInput;
  }
}
