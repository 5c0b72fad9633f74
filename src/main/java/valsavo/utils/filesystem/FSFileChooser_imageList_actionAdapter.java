/*
 * Forwards every action event from the chooser's image list to imageList_actionPerformed on the
 * chooser it was built with; jbInit registers it.
 */
package valsavo.utils.filesystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FSFileChooser_imageList_actionAdapter implements ActionListener{
  private FSFileChooser adaptee;
  FSFileChooser_imageList_actionAdapter(FSFileChooser adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.imageList_actionPerformed(e);
  }
}
