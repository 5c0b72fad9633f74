/*
 * Mouse listener holding a CImageListRender; mouseEntered ignores its event, and other events keep
 * MouseAdapter's empty defaults.
 */
package valsavo.utils.cImage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CImageListRender_mouseAdapter extends MouseAdapter {
    private CImageListRender adaptee;
    CImageListRender_mouseAdapter(CImageListRender adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void mouseEntered(MouseEvent e) {
        int a = 0;
    }
}
