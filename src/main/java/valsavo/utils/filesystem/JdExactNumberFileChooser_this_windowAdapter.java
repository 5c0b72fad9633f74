/*
 * Routes the dialog's windowClosing event to this_windowClosing, which disposes the dialog and
 * stops the chooser's thread.
 */
package valsavo.utils.filesystem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class JdExactNumberFileChooser_this_windowAdapter extends WindowAdapter {
  private JdExactNumberFileChooser adaptee;
  JdExactNumberFileChooser_this_windowAdapter(JdExactNumberFileChooser adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
