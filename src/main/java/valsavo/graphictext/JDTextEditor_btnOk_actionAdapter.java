/*
 * Forwards OK button clicks to JDTextEditor.btnOk_actionPerformed, which confirms and closes the
 * dialog.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JDTextEditor_btnOk_actionAdapter implements ActionListener
{
  private JDTextEditor adaptee;
  JDTextEditor_btnOk_actionAdapter(JDTextEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnOk_actionPerformed(e);
  }
}
