/*
 * Motion listener that relays mouse moves and drags to jlstListItems_mouseMoved and
 * jlstListItems_mouseDragged on the CImageList given at construction.
 */
package valsavo.utils.cImage;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class CImageList_jlstListItems_mouseMotionAdapter extends MouseMotionAdapter {
    private CImageList adaptee;
    CImageList_jlstListItems_mouseMotionAdapter(CImageList adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void mouseMoved(MouseEvent e) {
        adaptee.jlstListItems_mouseMoved(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        adaptee.jlstListItems_mouseDragged(e);
    }
}
