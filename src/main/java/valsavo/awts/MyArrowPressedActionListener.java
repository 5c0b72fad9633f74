/*
 * Binds an arrow key to JdChooseImageObjectListItem by passing a fixed direction code and the key
 * event to its arrowPressed method.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Arrow keys of JdChooseImageObjectListItem: direction 1 is left, 2 is right.
 */
class MyArrowPressedActionListener extends AbstractAction {
    JdChooseImageObjectListItem jd;
    /**
     * Fixed at construction, so each direction needs its own instance.
     */
    int direction;

    MyArrowPressedActionListener(JdChooseImageObjectListItem jd, int direction) {
        this.jd = jd;
        this.direction = direction;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        jd.arrowPressed(direction, actionEvent);
    }
}
