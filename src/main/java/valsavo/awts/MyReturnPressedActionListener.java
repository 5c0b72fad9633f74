package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Return key of JdScegliOpzioni: acts as the OK button.
 */
class MyReturnPressedActionListener implements ActionListener {
    JdScegliOpzioni jd;

    MyReturnPressedActionListener(JdScegliOpzioni jd) {
        this.jd = jd;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        jd.jbOK_actionPerformed(actionEvent);
    }
}
