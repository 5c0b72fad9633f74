/*
 * Text field that turns on text and shape anti-aliasing hints on its graphics context and then
 * lets the standard field painting run.
 */
package valsavo.awts.input;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

/**
 * JTextField whose text is always drawn anti-aliased, whatever the desktop settings.
 */
public class JTextFieldAntiAlias extends JTextField {

    public JTextFieldAntiAlias() {
        super();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The hints are set on the passed Graphics itself rather than on a copy.
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The hints must already be set when super draws the text, or it is drawn with the default
        // rendering.
        super.paintComponent(g2);
    }
}
