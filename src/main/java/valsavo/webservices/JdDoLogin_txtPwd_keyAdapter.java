/*
 * Relays each key press it receives to the JdDoLogin instance's txtPwd_keyPressed method, passing
 * the event unchanged.
 */
package valsavo.webservices;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JdDoLogin_txtPwd_keyAdapter extends KeyAdapter
{
    private JdDoLogin adaptee;
    JdDoLogin_txtPwd_keyAdapter(JdDoLogin adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.txtPwd_keyPressed(e);
    }
}
