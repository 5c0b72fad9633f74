/*
 * Relays every key press to the JdDoLogin instance's this_keyPressed method, which handles it.
 */
package valsavo.webservices;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JdDoLogin_this_keyAdapter extends KeyAdapter
{
    private JdDoLogin adaptee;
    JdDoLogin_this_keyAdapter(JdDoLogin adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.this_keyPressed(e);
    }
}
