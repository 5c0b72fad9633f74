/*
 * Forwards clicks on the OK button to jbOK_actionPerformed, which validates the fields and then
 * stores them.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdInputFromXml_jbOK_actionAdapter implements ActionListener
{
  private JdInputFromXml adaptee;

  JdInputFromXml_jbOK_actionAdapter(JdInputFromXml adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jbOK_actionPerformed(e);
  }
}
