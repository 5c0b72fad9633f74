package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * N key of JdOptionPane (and Escape where there is no Annulla): answers as the No button does.
 */
class MyNoActionListener implements ActionListener {
    JdOptionPane jd;

    MyNoActionListener(JdOptionPane jd) {
        this.jd = jd;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        jd.exitStatus = JdOptionPane.EXIT_ON_NO;
        jd.setVisible(false);
        jd.dispose();
    }
}
