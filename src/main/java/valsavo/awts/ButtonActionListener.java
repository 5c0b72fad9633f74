/*
 * Forwards every action event to imageButtonClicked on the JdScegliOpzioni given at construction.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
    private JdScegliOpzioni adaptee;

    ButtonActionListener(JdScegliOpzioni adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
    	adaptee.imageButtonClicked(e);
    }
}
