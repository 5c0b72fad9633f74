/*
 * Sends each action of the save button to MyFrame.jButton2_actionPerformed.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyFrame_jButton2_actionAdapter implements ActionListener {
  private MyFrame adaptee;
  MyFrame_jButton2_actionAdapter(MyFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
