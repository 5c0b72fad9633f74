/*
 * Forwards mouse drags on its TblCropping panel to that panel's this_mouseDragged, which then
 * moves or resizes the crop rectangle.
 */
package valsavo.tblimaging2.tools;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TblCropping_this_mouseMotionAdapter extends MouseMotionAdapter {

	private TblCropping adaptee;

	TblCropping_this_mouseMotionAdapter(TblCropping adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseDragged(MouseEvent e) {
		adaptee.this_mouseDragged(e);
	}
}
