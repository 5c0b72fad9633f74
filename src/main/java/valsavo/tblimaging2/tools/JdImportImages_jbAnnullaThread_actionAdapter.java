/*
 * Forwards action events from the cancel button to the JdOpenPhotoshop dialog, which stops and
 * waits for its monitoring thread before closing.
 */
package valsavo.tblimaging2.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// inoltra il click su Annulla al dialogo JdOpenPhotoshop
class JdImportImages_jbAnnullaThread_actionAdapter implements ActionListener {
  private JdOpenPhotoshop adaptee;
  JdImportImages_jbAnnullaThread_actionAdapter(JdOpenPhotoshop adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jbAnnullaThread_actionPerformed(e);
  }
}
