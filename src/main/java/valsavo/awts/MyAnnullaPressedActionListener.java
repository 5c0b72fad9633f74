package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escape key of JdScegliOpzioni: acts as the Annulla button.
 */
class MyAnnullaPressedActionListener implements ActionListener {
    JdScegliOpzioni jd;

    MyAnnullaPressedActionListener(JdScegliOpzioni jd) {
        this.jd = jd;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        jd.jbAnnulla_actionPerformed(actionEvent);
    }
}
