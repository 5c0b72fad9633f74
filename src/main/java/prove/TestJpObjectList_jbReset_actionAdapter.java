/*
 * Forwards every action event it receives to jbReset_actionPerformed on the TestJpObjectList given
 * at construction, passing the event unchanged.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestJpObjectList_jbReset_actionAdapter implements ActionListener {
  private TestJpObjectList adaptee;
  TestJpObjectList_jbReset_actionAdapter(TestJpObjectList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jbReset_actionPerformed(e);
  }
}
