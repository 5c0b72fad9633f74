/*
 * Passes each click to OrderInfoGui.buttonCategoriaRapidoPressed with the clicked button; the
 * event source is cast to ButtonCategoriaRapido, so this listener fits only such buttons.
 */
package valsavo.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import valsavo.ordine.OrderInfoGui;

class ButtonCategoriaRapido_actionAdapter implements ActionListener {
	private OrderInfoGui orderInfoGui;

	ButtonCategoriaRapido_actionAdapter( OrderInfoGui adaptee) {
		orderInfoGui = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		ButtonCategoriaRapido bcr = (ButtonCategoriaRapido)e.getSource();
		orderInfoGui.buttonCategoriaRapidoPressed(bcr);
	}
}
