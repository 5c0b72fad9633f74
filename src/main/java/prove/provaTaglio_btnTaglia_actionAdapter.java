/*
 * Forwards every action event it receives to btnTaglia_actionPerformed on the provaTaglio given at
 * construction, for the Taglia button.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class provaTaglio_btnTaglia_actionAdapter implements ActionListener {
	private provaTaglio adaptee;
	provaTaglio_btnTaglia_actionAdapter(provaTaglio adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnTaglia_actionPerformed(e);
	}
}
