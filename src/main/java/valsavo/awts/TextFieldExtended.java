/*
 * Wraps one JTextField in a panel that it fills. The field shows the suggestion text in the italic
 * light-gray style until a mouse click or a focus gain finds it still holding exactly that text.
 * The text is then cleared through setText, which also switches to the normal font and color.
 * getText reports the suggestion as empty.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Text field che mostra un testo suggerito (in corsivo grigio) finche'
 * l'utente non ci clicca o non gli da' il focus; da quel momento il testo
 * viene svuotato e mostrato con font e colore normali.
 */

public class TextFieldExtended extends JPanel {

	/**
	 * Null with the no-argument constructor, so check never clears the field and getText returns
	 * its text unchanged.
	 */
	String initialText;
	Font initialFont = new Font("Tahoma", Font.ITALIC, 11);
	Color initialColor = Color.LIGHT_GRAY;

	Font normalFont = new Font("Tahoma", Font.PLAIN, 11);
	Color normalColor = Color.BLACK;

	public TextFieldExtended() {
		initComponents();
	}

	public TextFieldExtended(String suggestText) {
		initComponents();
		jTextField1.setText(suggestText);
		initialText = suggestText;
	}

	@Override
	public void setFont(Font f) {
		normalFont = f;

		super.setFont(f);
		// setFont can run from the JPanel constructor, before initComponents creates the field,
		// hence the null check; after construction the new font is also the one setText applies.
		if (jTextField1 != null)
			jTextField1.setFont(f);
	}

	@Override
	public void setToolTipText(String tooltip) {
		super.setToolTipText(tooltip);
		jTextField1.setToolTipText(tooltip);
	}

	public void setText(String text) {
		jTextField1.setText(text);
		jTextField1.setForeground(normalColor);
		jTextField1.setFont(normalFont);
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc="Generated Code">

	private void initComponents() {
		jTextField1 = new javax.swing.JTextField();

		setBackground(new java.awt.Color(255, 255, 255));
		setLayout(new java.awt.CardLayout());

		jTextField1.setFont(initialFont);
		jTextField1.setForeground(Color.lightGray);
		jTextField1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField1MouseClicked(evt);
			}
		});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextField1FocusGained(evt);
			}
		});

		add(jTextField1, "card2");

	}// </editor-fold>

	private javax.swing.JTextField jTextField1;

	private void jTextField1MouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextField1MouseClicked
		check();
	}// GEN-LAST:event_jTextField1MouseClicked

	private void jTextField1FocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextField1FocusGained
		check();
	}// GEN-LAST:event_jTextField1FocusGained

	private void check() {
		String currText = jTextField1.getText();
		// Compares the exact text, so if the user typed the suggestion itself it is cleared as
		// well; focus and click both call this, and a repeated call is harmless.
		if (currText != null && currText.equals(initialText)) {
			setText("");
		}
	}

	public void setEditable(boolean editable) {
		jTextField1.setEditable(editable);
	}

	public String getText() {
		String currText = jTextField1.getText();
		// With the suggestion "Nome" still shown, this returns "" rather than "Nome".
		if (currText != null && currText.equals(initialText)) {
			return "";
		}

		return currText;
	}

}
