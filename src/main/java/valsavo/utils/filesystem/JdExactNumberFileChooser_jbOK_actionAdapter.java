/*
 * Forwards the OK button's action events to jbOK_actionPerformed on the dialog it was built with.
 */
package valsavo.utils.filesystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdExactNumberFileChooser_jbOK_actionAdapter implements ActionListener {
  private JdExactNumberFileChooser adaptee;
  JdExactNumberFileChooser_jbOK_actionAdapter(JdExactNumberFileChooser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jbOK_actionPerformed(e);
  }
}
