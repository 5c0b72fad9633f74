/*
 * Forwards every action event it receives to btnLoad_actionPerformed on the provaTaglio given at
 * construction.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class provaTaglio_btnLoad_actionAdapter implements ActionListener {
	private provaTaglio adaptee;
	provaTaglio_btnLoad_actionAdapter(provaTaglio adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnLoad_actionPerformed(e);
	}
}
