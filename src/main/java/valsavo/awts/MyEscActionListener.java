package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escape key of JdOptionPane: answers as the Annulla button does.
 */
class MyEscActionListener implements ActionListener {
    JdOptionPane jd;

    MyEscActionListener(JdOptionPane jd) {
        this.jd = jd;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        jd.exitStatus = JdOptionPane.EXIT_ON_ANNULLA;
        jd.setVisible(false);
        jd.dispose();
    }
}
