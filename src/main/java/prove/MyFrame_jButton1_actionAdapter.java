/*
 * Sends each action of the ADD button to MyFrame.jButton1_actionPerformed.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyFrame_jButton1_actionAdapter implements ActionListener {
  private MyFrame adaptee;
  MyFrame_jButton1_actionAdapter(MyFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
