package valsavo.awts;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a JTextField that holds at most limit characters. Characters past the limit are
 * not inserted, so a longer paste keeps only the part that fits. Optionally the text is turned to
 * upper case, and digits can be refused.
 */
public class JTextFieldLimit extends PlainDocument {

    private int limit;
    private boolean toUppercase = false;
    private boolean onlyLetters = false;

    public JTextFieldLimit(int limit) {
        super();
        this.limit = limit;
    }

    public JTextFieldLimit(int limit, boolean upper) {
        super();
        this.limit = limit;
        this.toUppercase = upper;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        if (onlyLetters) {
            str = str.replaceAll("[0-9]", "");
        }
        int spazioLibero = limit - getLength();
        if (spazioLibero <= 0) {
            return;
        }
        if (str.length() > spazioLibero) {
            str = str.substring(0, spazioLibero);
        }
        if (toUppercase) {
            str = str.toUpperCase();
        }
        super.insertString(offset, str, attr);
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Text already in the document is kept even if longer than the new limit.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * When set, digits are dropped from the inserted text.
     */
    public void setOnlyLetters(boolean onlyLetters) {
        this.onlyLetters = onlyLetters;
    }
}
