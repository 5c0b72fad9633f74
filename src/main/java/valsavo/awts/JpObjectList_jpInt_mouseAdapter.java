package valsavo.awts;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Event adapter.
 */
class JpObjectList_jpInt_mouseAdapter extends MouseAdapter {
    private JpObjectList adaptee;

    JpObjectList_jpInt_mouseAdapter(JpObjectList adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Forwards clicks on the inner panel to the adaptee's jpInt_mouseClicked handler.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        adaptee.jpInt_mouseClicked(e);
    }
}
