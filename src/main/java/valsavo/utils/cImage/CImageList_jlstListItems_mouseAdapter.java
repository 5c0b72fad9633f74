/*
 * Mouse listener that relays clicks and exits to the matching jlstListItems handlers of the
 * CImageList it was built with; other mouse events keep MouseAdapter's empty defaults.
 */
package valsavo.utils.cImage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CImageList_jlstListItems_mouseAdapter extends MouseAdapter {
    private CImageList adaptee;
    CImageList_jlstListItems_mouseAdapter(CImageList adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void mouseClicked(MouseEvent e) {
        adaptee.jlstListItems_mouseClicked(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        adaptee.jlstListItems_mouseExited(e);
    }
}
