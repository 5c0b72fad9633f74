/*
 * Forwards each button action event to the JdDoLogin instance's jbRegistrati_actionPerformed
 * method, so the dialog handles the click itself.
 */
package valsavo.webservices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdDoLogin_jbRegistrati_actionAdapter implements ActionListener
{
    private JdDoLogin adaptee;
    JdDoLogin_jbRegistrati_actionAdapter(JdDoLogin adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jbRegistrati_actionPerformed(e);
    }
}
