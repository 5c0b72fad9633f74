/*
 * Forwards clicks on the start button to JdMasterizzazione.jbStart_actionPerformed, which starts
 * the burn on a separate thread.
 */
package valsavo.prodotti.recording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdMasterizzazione_jbStart_actionAdapter implements ActionListener {
  private JdMasterizzazione adaptee;

  JdMasterizzazione_jbStart_actionAdapter(JdMasterizzazione adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbStart_actionPerformed( e );
  }
}
