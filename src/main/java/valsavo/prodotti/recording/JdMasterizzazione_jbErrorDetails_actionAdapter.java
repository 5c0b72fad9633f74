/*
 * Forwards clicks on the small "+"/"-" button to JdMasterizzazione.jbErrorDetails_actionPerformed,
 * which shows or hides the error details text area.
 */
package valsavo.prodotti.recording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdMasterizzazione_jbErrorDetails_actionAdapter implements ActionListener {
  private JdMasterizzazione adaptee;

  JdMasterizzazione_jbErrorDetails_actionAdapter(JdMasterizzazione adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbErrorDetails_actionPerformed(e);
  }
}
