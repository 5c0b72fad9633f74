/*
 * Checks two text helpers: the styled document that JBook builds from the four questionnaire
 * strings, including its colours and its RichText round trip, and the limited document TextUtil
 * gives the editor.
 */
package valsavo.graphictext;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

import valsavo.commonsapp.geniusweb.JBook;
import valsavo.utils.basics.FourStrings;

public class TextUtilTest {

    private static String text(StyledDocument doc) throws Exception {
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void questionarioFillsTheTemplateKeepingColours() throws Exception {
        StyledDocument doc = JBook.buildStyledDocumentPerQuestionatioSimilJBook(
                new FourStrings("Mario Rossì", "Sposi", "12 giugno", null));
        // The last letter joins the surname, in red; the surname is grey.
        assertEquals("Mario Rossì\nSposi\n12 giugno\n", text(doc));
        // Index 10 is "ì", the last letter of "Mario Rossì", which is red.
        assertEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(10).getAttributes()));
        // Index 7 is the "o" of "Rossì", which is grey.
        assertEquals(new Color(148, 150, 150), StyleConstants.getForeground(doc.getCharacterElement(7).getAttributes()));

        doc = JBook.buildStyledDocumentPerQuestionatioSimilJBook(new FourStrings("Anna", "", "", ""));
        assertEquals("Anna\n\n\n", text(doc));

        // A text read and written again stays the same, so reopening it in the editor adds nothing.
        String richText = TextUtil.StyledDocumentToRichText(doc);
        assertEquals(richText, TextUtil.StyledDocumentToRichText(TextUtil.RichTextToStyledDocument(richText)));
    }

    @Test
    public void editorDocumentLimitsCharactersAndLineBreaks() throws Exception {
        LimitedStyledDocument doc = (LimitedStyledDocument) TextUtil.buildLimitedStyledDocument();
        doc.setMaxCharacters(5);
        doc.setDisabledRitornoACapo(true);
        // The newline is dropped because line breaks are disabled, and "abcdefg" is cut to the
        // limit of 5.
        doc.insertString(0, "ab\ncdefg", null);
        assertEquals("abcde", text(doc));
        // The document already holds 5 characters, so the "h" is refused.
        doc.insertString(5, "h", null);
        assertEquals("abcde", text(doc));
    }
}
