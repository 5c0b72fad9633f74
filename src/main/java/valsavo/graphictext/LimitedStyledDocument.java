package valsavo.graphictext;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Styled document of the text editor, with an optional cap on the number of characters and an
 * optional ban on line breaks. Characters past the cap are not inserted, and with line breaks
 * disabled any newline in the inserted text is dropped.
 */
public class LimitedStyledDocument extends DefaultStyledDocument {

    /**
     * -1 (or any negative value) means no cap.
     */
    private int maxCharacters = -1;
    private boolean disabledRitornoACapo = false;

    public LimitedStyledDocument() {
        super();
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        if (disabledRitornoACapo) {
            str = str.replace("\r", "").replace("\n", "");
        }
        if (maxCharacters >= 0) {
            int spazioLibero = maxCharacters - getLength();
            if (spazioLibero <= 0) {
                return;
            }
            if (str.length() > spazioLibero) {
                str = str.substring(0, spazioLibero);
            }
        }
        if (str.length() > 0) {
            super.insertString(offs, str, a);
        }
    }

    /**
     * Text already in the document is kept even if longer than the new cap.
     */
    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void setDisabledRitornoACapo(boolean disabled) {
        this.disabledRitornoACapo = disabled;
    }

    public boolean isDisabledRitornoACapo() {
        return disabledRitornoACapo;
    }
}
