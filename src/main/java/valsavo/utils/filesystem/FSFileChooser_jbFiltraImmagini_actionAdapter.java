/*
 * Sends each click of the filter button to jbFiltraImmagini_actionPerformed on the stored chooser,
 * which toggles between the filtered and the full listing.
 */
package valsavo.utils.filesystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FSFileChooser_jbFiltraImmagini_actionAdapter implements ActionListener{
  private FSFileChooser adaptee;
  FSFileChooser_jbFiltraImmagini_actionAdapter(FSFileChooser adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jbFiltraImmagini_actionPerformed(e);
  }
}
