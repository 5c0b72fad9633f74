/*
 * Keeps the dialog given at construction and hands every OK event to it unchanged; being
 * package-private, only classes in valsavo.awts can create it.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action to JdScegliOpzioni.jbOK_actionPerformed.
 */
class JdScegliOpzioni_jbOK_actionAdapter implements ActionListener {
    private JdScegliOpzioni adaptee;
    JdScegliOpzioni_jbOK_actionAdapter(JdScegliOpzioni adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jbOK_actionPerformed(e);
    }
}
