/*
 * Forwards ANNULLA button clicks to JDTextEditor.btnAnnulla_actionPerformed, which clears the
 * confirmation and closes the dialog.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JDTextEditor_btnAnnulla_actionAdapter implements ActionListener
{
  private JDTextEditor adaptee;
  JDTextEditor_btnAnnulla_actionAdapter(JDTextEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnAnnulla_actionPerformed(e);
  }
}
