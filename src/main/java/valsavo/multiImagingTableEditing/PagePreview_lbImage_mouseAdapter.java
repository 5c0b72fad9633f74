/*
 * Forwards click, enter and exit events from a tile's image label to the matching PagePreview
 * handlers; other mouse events fall to MouseAdapter's empty defaults.
 */
package valsavo.multiImagingTableEditing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PagePreview_lbImage_mouseAdapter extends MouseAdapter
{
    private PagePreview adaptee;
  
    PagePreview_lbImage_mouseAdapter(PagePreview adaptee)
    { this.adaptee = adaptee; }

    @Override
    public void mouseClicked(MouseEvent e)
    { adaptee.lbImage_mouseClicked(e); }

    @Override
    public void mouseEntered(MouseEvent e)
    { adaptee.lbImage_mouseEntered(e); }

    @Override
    public void mouseExited(MouseEvent e)
    { adaptee.lbImage_mouseExited(e); }
}
