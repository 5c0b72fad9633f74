/*
 * Forwards every action event it receives to btnAdatta_actionPerformed on the provaTaglio given at
 * construction, which is the adatta button's handler.
 */
package prove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class provaTaglio_btnSetTaglio_actionAdapter implements ActionListener {
	private provaTaglio adaptee;
	provaTaglio_btnSetTaglio_actionAdapter(provaTaglio adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnAdatta_actionPerformed(e);
	}
}
