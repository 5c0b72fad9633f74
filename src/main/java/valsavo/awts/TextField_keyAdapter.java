/*
 * Passes each key-typed event from the field it is attached to on to the dialog's
 * textField_keyTyped.
 */
package valsavo.awts;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TextField_keyAdapter extends KeyAdapter {
	private JdInputFromXml adaptee;

	TextField_keyAdapter(JdInputFromXml adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.textField_keyTyped(e);
	}
}
