/*
 * Repeats a spinner step while a button stays held down. run() polls the button model, fetches the
 * next or previous model value according to op, sets it and then sleeps 150 ms.
 */
package valsavo.opzioniOffset;

import javax.swing.JButton;
import javax.swing.JSpinner;

class JSpinnerSimulatingThread extends Thread {

    static int OP_INCREMENT = 1;
    static int OP_DECREMENT = 2;

    JButton btn;
    JSpinner spin;
    int op;

    public JSpinnerSimulatingThread(int op, JButton btn, JSpinner spin) {
        this.op = op;
        this.btn = btn;
        this.spin = spin;
    }

    @Override
    public void run() {
        while (btn.getModel().isPressed()) {
            Object value;
            if (op == OP_INCREMENT) {
                value = spin.getModel().getNextValue();
            } else {
                value = spin.getModel().getPreviousValue();
            }
            // Exceptions are ignored here, for example at a model bound, so the loop keeps polling
            // the button.
            try {
                spin.setValue(value);
                sleep(150);
            } catch (Exception ex) {

            }
        }
    }
}
