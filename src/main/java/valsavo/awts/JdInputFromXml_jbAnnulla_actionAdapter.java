/*
 * Forwards clicks on the Annulla button to jbAnnulla_actionPerformed, which closes the dialog with
 * exitOnOk false.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdInputFromXml_jbAnnulla_actionAdapter implements ActionListener
{
  private JdInputFromXml adaptee;

  JdInputFromXml_jbAnnulla_actionAdapter(JdInputFromXml adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jbAnnulla_actionPerformed(e);
  }
}
