package valsavo.awts;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollPane;

/**
 * Repaints a scroll pane whose viewport is transparent each time its scroll bar moves, so the
 * content is drawn again over the background instead of being shifted with stale pixels.
 */
class MyAdjustmentListener implements AdjustmentListener {
    JScrollPane scrollPane;

    MyAdjustmentListener(JScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        scrollPane.repaint();
    }
}
