/*
 * Forwards each action of the add-button button to TestJpObjectList.jbADD_actionPerformed.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestJpObjectList_jbADD_actionAdapter implements ActionListener {
  private TestJpObjectList adaptee;
  TestJpObjectList_jbADD_actionAdapter(TestJpObjectList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jbADD_actionPerformed(e);
  }
}
