/*
 * Forwards action events from the Nero checkbox to JdMasterizzazione.chkUsaNero_actionPerformed,
 * which validates the Nero path and reloads the device list.
 */
package valsavo.prodotti.recording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdMasterizzazione_chkUsaNero_actionAdapter implements ActionListener {
  private JdMasterizzazione adaptee;

  JdMasterizzazione_chkUsaNero_actionAdapter(JdMasterizzazione adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chkUsaNero_actionPerformed( e );
  }
}
