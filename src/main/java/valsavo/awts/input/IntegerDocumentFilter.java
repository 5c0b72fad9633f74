package valsavo.awts.input;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lets into the document only digits, and at most maxLength of them. An edit that would break
 * either rule is refused as a whole.
 */
public class IntegerDocumentFilter extends DocumentFilter {

    private int maxLength;

    public IntegerDocumentFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        if (text == null) {
            text = "";
        }
        if (!text.matches("[0-9]*")) {
            return;
        }
        if (fb.getDocument().getLength() - length + text.length() > maxLength) {
            return;
        }
        fb.replace(offset, length, text, attrs);
    }
}
