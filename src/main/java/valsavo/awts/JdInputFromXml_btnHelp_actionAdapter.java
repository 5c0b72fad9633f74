/*
 * Forwards clicks on the help button to the dialog's btnHelp_actionPerformed, which opens the help
 * window.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdInputFromXml_btnHelp_actionAdapter implements ActionListener
{
  private JdInputFromXml adaptee;

  JdInputFromXml_btnHelp_actionAdapter(JdInputFromXml adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnHelp_actionPerformed(e);
  }
}
