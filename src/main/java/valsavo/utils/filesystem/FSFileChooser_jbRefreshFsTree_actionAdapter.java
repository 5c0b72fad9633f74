/*
 * Sends each click of the refresh button to jbRefreshFsTree_actionPerformed, which clears the
 * chooser's tree and restarts its loader thread.
 */
package valsavo.utils.filesystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FSFileChooser_jbRefreshFsTree_actionAdapter implements ActionListener{
  private FSFileChooser adaptee;
  FSFileChooser_jbRefreshFsTree_actionAdapter(FSFileChooser adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jbRefreshFsTree_actionPerformed(e);
  }
}
