/*
 * Forwards every action event it receives to btnBN_actionPerformed on the provaTaglio given at
 * construction.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class provaTaglio_btnBN_actionAdapter implements ActionListener {
	private provaTaglio adaptee;
	provaTaglio_btnBN_actionAdapter(provaTaglio adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnBN_actionPerformed(e);
	}
}
