package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Return key of JdOptionPane: answers as the OK (or Si) button does.
 */
class MyReturnActionListener implements ActionListener {
    JdOptionPane jd;

    MyReturnActionListener(JdOptionPane jd) {
        this.jd = jd;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        jd.exitStatus = JdOptionPane.EXIT_ON_OK;
        jd.setVisible(false);
        jd.dispose();
    }
}
