/*
 * Dialog that wraps a JTextEditor with ANNULLA and OK buttons, plus an optional Transparent
 * button, and records which one closed it. Button adapters call the three handlers, which set
 * flgConfirmed and onlyForSerigraphy and then dispose the dialog. The caller reads isConfirmed and
 * getStyledDocument afterwards. getStyledDocument recolours all the text when Transparent was
 * used. The other public methods forward settings straight to the wrapped editor.
 */
package valsavo.graphictext;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import valsavo.awts.PanelsLayout;

public class JDTextEditor extends JDialog
{
  /**
   * Stays false unless OK or Transparent was pressed; closing the window any other way leaves it
   * false.
   */
  private boolean flgConfirmed = false;

  public boolean isConfirmed()
  {
    return flgConfirmed;
  }

  PanelsLayout horizontalLayout = new PanelsLayout(1);
  PanelsLayout verticalLayout   = new PanelsLayout(0);

  /**
   * Field initializers, including those of the components declared further down, run before this
   * body, so the components exist when myInitBefore and jbInit use them.
   */
  public JDTextEditor()
  {
    try
    {
      myInitBefore();
      jbInit();
    }
    catch (Exception ex)
    {
      // Errors are only printed, so the dialog is still constructed even if jbInit stopped
      // partway.
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    // The content pane holds a single card, jpMain, which is added at the end of jbInit.
    getContentPane().setLayout(cardLayout1);
    jTextEditor.setMinimumSize(new Dimension(10, 10));
    jTextEditor.setPreferredSize(new Dimension(10, 10));
    jpBottom.setBorder(titledBorder1);
    jpBottom.setMaximumSize(new Dimension(40, 40));
    jpBottom.setMinimumSize(new Dimension(40, 40));
    jpBottom.setPreferredSize(new Dimension(40, 40));
    btnAnnulla.setText("ANNULLA");
    btnAnnulla.addActionListener(new JDTextEditor_btnAnnulla_actionAdapter(this));
    btnOk.setText("OK");
    btnOk.addActionListener(new JDTextEditor_btnOk_actionAdapter(this));
    // The Transparent button gets its text and listener here, but it is placed on jpBottom only by
    // enableOpzioneSoloPerSerigrafia.
    btnOkOnlyForSerigraphy.setText("Transparent");
    btnOkOnlyForSerigraphy.addActionListener(new JDTextEditor_btnOkOnlyForSerigraphy_actionAdapter(this));
    this.addWindowListener(new JDTextEditor_this_windowAdapter(this));

    jpMain.add(jTextEditor);
    jpMain.add(jpBottom);
    jpBottom.add(btnAnnulla);
    jpBottom.add(btnOk);
    
    getContentPane().add(jpMain, "jpMain");
    
    
  }//jbInit
  
  /**
   * Sets the vertical layout on jpMain before jbInit adds the editor and the button panel to it.
   */
  private void myInitBefore()
  {
    jpMain.setLayout(verticalLayout);
  }

  JTextEditor jTextEditor = new JTextEditor();
  JPanel jpMain = new JPanel();
  JPanel jpBottom = new JPanel();
  CardLayout cardLayout1 = new CardLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  JButton btnAnnulla = new JButton();
  JButton btnOk = new JButton();
  JButton btnOkOnlyForSerigraphy = new JButton();

  /**
   * Leaves onlyForSerigraphy as it was; only flgConfirmed is cleared.
   */
  public void btnAnnulla_actionPerformed(ActionEvent e)
  {
    flgConfirmed = false;
    dispose();
  }

  public void btnOk_actionPerformed(ActionEvent e)
  {
    // Clears the flag so that, if the dialog is shown again after a Transparent choice, a plain OK
    // no longer recolours the text.
    onlyForSerigraphy = false;
    flgConfirmed = true;
    dispose();
  }

  private boolean onlyForSerigraphy = false;
  public void btnOkOnlyForSerigraphy_actionPerformed(ActionEvent e)
  {
    flgConfirmed = true;
    onlyForSerigraphy = true;
    dispose();
  }

  /**
   * Se e' stata scelta l'opzione solo per serigrafia, tutto il testo
   * viene ricolorato con il colore per la sola serigrafia.
   */
  public StyledDocument getStyledDocument()
  {
    // Returns the editor's own document, so the recolouring below changes it in place, and each
    // call applies it again.
    StyledDocument result = null;
    result = jTextEditor.getStyledDocument();
    if (isOnlyForSerigraphy() == true)
    {
      MutableAttributeSet attr = new SimpleAttributeSet();
      StyleConstants.setForeground(attr, TextUtil.colorForTextOnlyWithSerigraphy);

      int  offset  = 0;
      int  length  = result.getLength();
      boolean replace = false;
      // With replace false only the foreground is overwritten and other character attributes are
      // kept; for a 12-character text this styles offsets 0 to 11.
      result.setCharacterAttributes(offset, length, attr, replace);
    }

    return result;
  }
  
  /**
   * Puts the Transparent button after ANNULLA and OK in the bottom panel; until this is called,
   * the user can only confirm with OK.
   */
  public void enableOpzioneSoloPerSerigrafia()
  {
    jpBottom.add(this.btnOkOnlyForSerigraphy);
  }

  ////////////////////////////////////////////////////////////////////////
  // REDIRS METHODS
  ////////////////////////////////////////////////////////////////////////
  public void setSelectionAllowed(boolean allowed)
  {
    jTextEditor.setSelectionAllowed(allowed);
  }
  
  public boolean isSelectionAllowed()
  {
    return jTextEditor.isSelectionAllowed();
  }
  
  public void setAlignmentEnabled(boolean enableAlignment)
  {
    jTextEditor.setAlignmentEnabled(enableAlignment);
  }

  public int getAlignment()
  {
    return jTextEditor.getAlignment();
  }

  public Dimension getTextAreaSize()
  {
    return jTextEditor.getTextAreaSize();
  }

  public void setDefaultColor(Color color)
  {
    jTextEditor.setDefaultColor(color);
  }

  public void setAlignment(int alignment)
  {
    jTextEditor.setAlignment(alignment);
  }

  public void setStiledDocument(StyledDocument doc)
  {
    jTextEditor.setStiledDocument(doc);
  }

  public void setRichTextDocument(String RichTextDocument)
  {
    jTextEditor.setRichTextDocument(RichTextDocument);
  }

  public int getMaxCharacters()
  {
    return jTextEditor.getMaxCharacters();
  }

  public void setMaxCharacters(int maxCharacters)
  {
    jTextEditor.setMaxCharacters(maxCharacters);
  }

  public void setDisabledRitornoACapo(boolean disable)
  {
    jTextEditor.setDisabledRitornoACapo(disable);
  }
  
  public boolean isDisabledRitornoACapo()
  {
    return jTextEditor.isDisabledRitornoACapo();
  }

  /**
   * Called through the window adapter when the dialog opens, and asks the wrapped editor to reset
   * its focus.
   */
  public void this_windowOpened(WindowEvent e)
  {
    jTextEditor.resetFocus();
  }

  public boolean isOnlyForSerigraphy()
  {
    return onlyForSerigraphy;
  }
}
