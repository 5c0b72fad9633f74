/*
 * Forwards clicks on the cancel button to JdMasterizzazione.jbAnnulla_actionPerformed, the same
 * path that closing the dialog's window uses.
 */
package valsavo.prodotti.recording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdMasterizzazione_jbAnnulla_actionAdapter implements ActionListener {
  private JdMasterizzazione adaptee;

  JdMasterizzazione_jbAnnulla_actionAdapter(JdMasterizzazione adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbAnnulla_actionPerformed(e);
  }
}
