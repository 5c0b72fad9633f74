/*
 * Checks the length limit, the uppercase option and the letters-only option of the JTextFieldLimit
 * document.
 */
package valsavo.awts;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class JTextFieldLimitTest {

    @Test
    public void textPastTheLimitIsRefused() throws Exception {
        JTextField field = new JTextField();
        field.setDocument(new JTextFieldLimit(5));
        // setText goes through the document, so only the first five characters are kept.
        field.setText("abcdefgh");
        assertEquals("abcde", field.getText());
        // An insert into a full field is refused whole rather than cut down, and the text stays
        // the same.
        field.getDocument().insertString(2, "X", null);
        assertEquals("abcde", field.getText());
    }

    @Test
    public void initialIsUppercaseAndLettersOnlyDropsDigits() throws Exception {
        JTextField iniziale = new JTextField();
        iniziale.setDocument(new JTextFieldLimit(1, true));
        iniziale.setText("m");
        assertEquals("M", iniziale.getText());

        JTextFieldLimit doc = new JTextFieldLimit(10);
        doc.setOnlyLetters(true);
        doc.insertString(0, "R2D2 Rossi", null);
        // Digits are dropped and the space is kept: "R2D2 Rossi" becomes "RD Rossi".
        assertEquals("RD Rossi", doc.getText(0, doc.getLength()));
    }
}
