/*
 * Forwards mouse presses on its TblCropping panel to that panel's this_mousePressed.
 */
package valsavo.tblimaging2.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TblCropping_this_mouseAdapter extends MouseAdapter {

	private TblCropping adaptee;

	TblCropping_this_mouseAdapter(TblCropping adaptee) {
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e) {
		adaptee.this_mousePressed(e);
	}
}
