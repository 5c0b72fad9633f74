/*
 * Forwards Transparent button clicks to the dialog handler that confirms it and marks the text for
 * serigraphy-only recolouring.
 */
package valsavo.graphictext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JDTextEditor_btnOkOnlyForSerigraphy_actionAdapter implements ActionListener
{
  private JDTextEditor adaptee;
  JDTextEditor_btnOkOnlyForSerigraphy_actionAdapter(JDTextEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnOkOnlyForSerigraphy_actionPerformed(e);
  }
}
