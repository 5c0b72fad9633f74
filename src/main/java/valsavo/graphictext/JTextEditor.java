/*
 * Builds a Swing rich-text editor panel: a toolbar of colour, font, size, alignment and
 * bold/italic/underline controls above a scrolling JTextPane whose document must be a
 * LimitedStyledDocument. Toolbar listeners reach the *_actionPerformed methods, which build a
 * small attribute set and pass it to setCharacterAttributes (selection or whole text) or
 * setTextAlignment (whole text). Mouse and key releases in the pane call readFontAndSize, which
 * moves both combos to the caret's font while blockComboEvents keeps those moves out of the text.
 * The last chosen combo indexes live in static fields, so editors built later start with them.
 */
package valsavo.graphictext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import valsavo.awts.JDColorChooser;
import valsavo.awts.PanelsLayout;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.StringKeyObjectValue;

public class JTextEditor extends JPanel {

	/**
	 * Index into cmbFont of the last family the user chose, shared by all instances; -1 until a
	 * choice is made, and myInitBefore preselects it in each new editor.
	 */
	private static int currentFont = -1;
	/**
	 * Index into cmbFontSize of the last chosen size, shared like currentFont; index 2 is "20"
	 * because the list starts at 16 and steps by 2.
	 */
	private static int currentFontSize = -1;
	public int alignment = StyleConstants.ALIGN_LEFT;
	/**
	 * serve per evitare spari/lanci di eventi in combo mentre svgliamo degli indecs
	 */
	private boolean blockComboEvents = false;
	/**
	 * permette di limitare l'uso di specifici font (Classe)
	 */
	private boolean useOnlyAllowedFonts = false;
	/**
	 * consente o meno di bloccare la Selezione del JTextPane
	 */
	private boolean selectionAllowed = true;
	/**
	 * Copied into every document installed by setStiledDocument and pushed to the current one by
	 * setMaxCharacters.
	 */
	private int maxCharacters = -1;
	/**
	 * Handed to FontsUtil.loadSystemFontInfos on each construction, so it has to be assigned
	 * before an editor is created to affect that editor's font list.
	 */
	public static RecursiveFileVital dirConFontToRegister;
	PanelsLayout horizontalLayout = new PanelsLayout(1);
	PanelsLayout verticalLayout = new PanelsLayout(0);

	/**
	 * Order matters: myInitBefore fills and preselects the combos before jbInit attaches their
	 * listeners, so the preselection never fires a handler; any exception is only printed, leaving
	 * a partly built editor.
	 */
	public JTextEditor() {
		try {
			myInitBefore();
			jbInit();
			btnColora.setRolloverEnabled(false);
			// Installs a fresh limited document, which also receives maxCharacters, the line-break
			// flag and the current alignment.
			setStiledDocument(TextUtil.buildLimitedStyledDocument());
			jTextPane.setFont(new Font(FontsUtil.DEFAULT_FONT_FAMILY, Font.PLAIN, 20));
			// Copies the pane's 20-point default family and size onto the paragraph attributes, so
			// they are in place before any text is typed.
			setDefaultFont(jTextPane.getFont());
			jTextPane.requestFocus();
			// Null name with an empty document makes readFontAndSize fall back to the caret's
			// attributes to position the combos.
			readFontAndSize(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each toolbar control has request-focus disabled so a click on it leaves keyboard focus, and
	 * with it the caret and selection, in the text pane.
	 */
	private void jbInit() throws Exception {

		btnAlignLeft.setRequestFocusEnabled(false);
		btnAlignLeft.setText("L");
		btnAlignLeft.addActionListener(new jTextEditor_btnAlignLeft_actionAdapter(this));
		btnAlignCenter.setRequestFocusEnabled(false);
		btnAlignCenter.setText("C");
		btnAlignCenter.addActionListener(new jTextEditor_btnAlignCenter_actionAdapter(this));
		jToolBar.setRequestFocusEnabled(false);
		jToolBar.setFloatable(false);
		btnAlignRight.setRequestFocusEnabled(false);
		btnAlignRight.setText("R");
		btnAlignRight.addActionListener(new jTextEditor_btnAlignRight_actionAdapter(this));
		btnAlignGiustify.setRequestFocusEnabled(false);
		btnAlignGiustify.setText("G");
		btnAlignGiustify.addActionListener(new jTextEditor_btnAlignGiustify_actionAdapter(this));
		lblSepB1.setText("     ");
		lblSepS1.setText(" ");
		btnBolt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		btnBolt.setRequestFocusEnabled(false);
		btnBolt.setText("B");
		btnBolt.addActionListener(new jTextEditor_btnBolt_actionAdapter(this));
		btnItalic.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
		btnItalic.setRequestFocusEnabled(false);
		btnItalic.setText("I");
		btnItalic.addActionListener(new jTextEditor_btnItalic_actionAdapter(this));
		btnUnderline.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		btnUnderline.setRequestFocusEnabled(false);
		btnUnderline.setText("U");
		btnUnderline.addActionListener(new jTextEditor_btnUnderline_actionAdapter(this));
		lblSepB2.setText("     ");
		cmbFontSize.setMaximumSize(new Dimension(50, 25));
		cmbFontSize.setMinimumSize(new Dimension(50, 25));
		cmbFontSize.setPreferredSize(new Dimension(50, 25));
		cmbFontSize.setRequestFocusEnabled(false);
		cmbFontSize.addMouseListener(new JTextEditor_cmbFontSize_mouseAdapter(this));
		cmbFontSize.addActionListener(new jTextEditor_cmbFontSize_actionAdapter(this));
		cmbFont.setMaximumSize(new Dimension(300, 25));
		cmbFont.setMinimumSize(new Dimension(180, 25));
		cmbFont.setPreferredSize(new Dimension(180, 25));
		cmbFont.setRequestFocusEnabled(false);
		cmbFont.addMouseListener(new JTextEditor_cmbFont_mouseAdapter(this));
		cmbFont.addActionListener(new jTextEditor_cmbFont_actionAdapter(this));
		sblSepS2.setText(" ");
		lblSepS3.setToolTipText("");
		lblSepS3.setText("   ");
		jTextPane.setBorder(null);
		jTextPane.addKeyListener(new JTextEditor_jTextPane_keyAdapter(this));
		jTextPane.addMouseListener(new JTextEditor_jTextPane_mouseAdapter(this));
		// The button's background doubles as the current text colour that
		// btnColora_actionPerformed applies.
		btnColora.setBackground(Color.black);
		btnColora.setBorder(BorderFactory.createEtchedBorder());
		btnColora.setMaximumSize(new Dimension(25, 25));
		btnColora.setMinimumSize(new Dimension(25, 25));
		btnColora.setPreferredSize(new Dimension(25, 25));
		btnColora.setRequestFocusEnabled(false);
		btnColora.setToolTipText("Clicca per colorare il testo");
		btnColora.setFocusPainted(false);
		btnColora.setRolloverEnabled(false);
		btnColora.addActionListener(new JTextEditor_btnColora_actionAdapter(this));
		btnColorChooser.setBorder(BorderFactory.createRaisedBevelBorder());
		btnColorChooser.setMaximumSize(new Dimension(90, 25));
		btnColorChooser.setMinimumSize(new Dimension(90, 25));
		btnColorChooser.setRequestFocusEnabled(false);
		btnColorChooser.setMnemonic('0');
		btnColorChooser.setText("seleziona colore");
		btnColorChooser.addActionListener(new JTextEditor_btnColorChooser_actionAdapter(this));
		lblSepS4.setText(" ");
		// The toolbar and then the scroll pane are added in this order to the panel's layout, with
		// the text pane placed inside the scroll pane's viewport.
		this.add(jToolBar);
		jToolBar.add(btnColora);
		jToolBar.add(lblSepS4);
		jToolBar.add(btnColorChooser);
		jToolBar.add(lblSepS3);
		jToolBar.add(cmbFont);
		jToolBar.add(sblSepS2);
		jToolBar.add(cmbFontSize);
		jToolBar.add(lblSepB1);
		jToolBar.add(btnAlignLeft);
		jToolBar.add(btnAlignCenter);
		jToolBar.add(btnAlignRight);
		jToolBar.add(lblSepS1);
		jToolBar.add(btnAlignGiustify);
		jToolBar.add(lblSepB2);
		jToolBar.add(btnBolt);
		jToolBar.add(btnItalic);
		jToolBar.add(btnUnderline);

		this.add(jScrollPane1);
		jScrollPane1.getViewport().add(jTextPane);
	}

	/**
	 * Runs before jbInit, while the combos have no listeners yet, so the setSelectedIndex calls
	 * here change no text.
	 */
	private void myInitBefore() {
		this.setLayout(verticalLayout);
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setForeground(attr, Color.black);
		StyledDocument doc = jTextPane.getStyledDocument();
		// Sets black foreground on the paragraphs of the pane's initial document, which the
		// constructor later replaces.
		doc.setParagraphAttributes(0, doc.getLength(), attr, false);
		cmbFont.setRenderer(new FontActionCellRenderer());
		FontsUtil.loadSystemFontInfos(dirConFontToRegister);
		String[] fonts = FontsUtil.getAvailablesFontFamilies();
		for (int i = 0; i < fonts.length; i++) {
			cmbFont.addItem(fonts[i]);
		}
		if (currentFont >= 0) {
			cmbFont.setSelectedIndex(currentFont);
		}
		// Fills the size combo with even values 16 to 150, 68 entries; readFontAndSize can only
		// match sizes in this list, so a 15 or 17 point caret font leaves the combo unchanged.
		for (int i = 16; i <= 150; i += 2) {
			cmbFontSize.addItem(String.valueOf(i));
		}
		if (currentFontSize >= 0) {
			cmbFontSize.setSelectedIndex(currentFontSize);
		}
	}

	public StyledDocument getStyledDocument() {
		return jTextPane.getStyledDocument();
	}

	/**
	 * l'allineamento della jtextArea
	 *
	 * @return StyleConstants)
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * restituisce la Dimension della jTextPane
	 */
	public Dimension getTextAreaSize() {
		// Reports the pane's current laid-out width and height, not its preferred size.
		return new Dimension(jTextPane.getWidth(), jTextPane.getHeight());

	}

	/**
	 * richiede il focus sul JTextPane; seleziona il contenuto se lungo un solo
	 * carattere, altrimenti posiziona il cursore alla fine
	 */
	public void resetFocus() {
		jTextPane.requestFocus();
		// A one-character document is fully selected so the next keystroke replaces it; otherwise
		// the caret moves to the end.
		if (jTextPane.getStyledDocument().getLength() == 1) {
			jTextPane.setSelectionStart(0);
			jTextPane.setSelectionEnd(jTextPane.getStyledDocument().getLength());
		} else {
			jTextPane.setSelectionStart(jTextPane.getStyledDocument().getLength());
		}
	}

	/**
	 * setta il colore di default del testo
	 *
	 * @param color
	 */
	public void setDefaultColor(Color color) {
		btnColora.setBackground(color);
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
		setTextAlignment(this.alignment);
	}

	/**
	 * carica un testo formattato
	 *
	 * @param richTextDocument
	 */
	public void setRichTextDocument(String richTextDocument) {
		// After installing the parsed document, the combos are synced to the last font listed for
		// the rich text, but only when the list has at least three entries.
		StyledDocument doc = TextUtil.RichTextToStyledDocument(richTextDocument);
		setStiledDocument(doc);
		ArrayList<String> listaFontsUsed = FontsUtil.getFontUsedInRichText(richTextDocument);
		if ((listaFontsUsed != null) && (listaFontsUsed.size() >= 3)) {
			String lastFont = listaFontsUsed.get(listaFontsUsed.size() - 1);
			readFontAndSize(lastFont);
		}

	}

	/**
	 * The cast throws ClassCastException unless doc is a LimitedStyledDocument; the editor's limit
	 * and line-break settings are copied into it, and the stored alignment is reapplied because a
	 * new document does not carry it.
	 */
	public void setStiledDocument(StyledDocument doc) {
		((LimitedStyledDocument) doc).setMaxCharacters(this.getMaxCharacters());
		((LimitedStyledDocument) doc).setDisabledRitornoACapo(disableRitornoACapo);
		jTextPane.removeAll();
		jTextPane.setStyledDocument(doc);
		this.setTextAlignment(this.alignment);
	}

	JToolBar jToolBar = new JToolBar();
	JButton btnAlignLeft = new JButton();
	JButton btnAlignCenter = new JButton();
	JTextPane jTextPane = new JTextPane();

	JButton btnAlignRight = new JButton();

	JButton btnAlignGiustify = new JButton();
	JLabel lblSepB1 = new JLabel();
	JLabel lblSepS1 = new JLabel();

	JButton btnBolt = new JButton();
	JButton btnItalic = new JButton();
	JButton btnUnderline = new JButton();
	JLabel lblSepB2 = new JLabel();
	JComboBox<String> cmbFontSize = new JComboBox<String>();
	JComboBox<String> cmbFont = new JComboBox<String>();
	JLabel sblSepS2 = new JLabel();
	JLabel lblSepS3 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton btnColora = new JButton();
	JButton btnColorChooser = new JButton();

	JLabel lblSepS4 = new JLabel();

	TitledBorder titledBorder1 = new TitledBorder("");

	/**
	 * leggi font e size dalla posizione del cursore o dal contenuto selezionato
	 * per impostare la combo box
	 */
	private void readFontAndSize(String fontName) {
		int startPos = jTextPane.getSelectionStart();
		int endPos = jTextPane.getSelectionEnd();
		if ((fontName == null) && (startPos == endPos) && (endPos == jTextPane.getStyledDocument().getLength())) {
			String richText = TextUtil.StyledDocumentToRichText(jTextPane.getStyledDocument());
			ArrayList<String> listaFontsUsed = FontsUtil.getFontUsedInRichText(richText);
			if ((listaFontsUsed != null) && (listaFontsUsed.size() >= 3)) {
				fontName = listaFontsUsed.get(listaFontsUsed.size() - 1);
			}
		} 

		AttributeSet attr = jTextPane.getCharacterAttributes();
		int fontSize = StyleConstants.getFontSize(attr);
		if ((fontName == null) || fontName.equals("")) {
			fontName = StyleConstants.getFontFamily(attr);
		}
		// Each setSelectedIndex below fires the combo's action listener; setting the flag around
		// it makes the handlers return early so syncing the display never rewrites text
		// attributes.
		this.blockComboEvents = false;
		for (int i = 0; i < cmbFont.getItemCount(); i++) {
			// Family names match case-insensitively; a name absent from the combo leaves its
			// selection as it was.
			if (fontName.equalsIgnoreCase(cmbFont.getItemAt(i))) {
				this.blockComboEvents = true;
				cmbFont.setSelectedIndex(i);
				this.blockComboEvents = false;
				break;
			}
		}
		for (int i = 0; i < cmbFontSize.getItemCount(); i++) {
			// The caret's size must equal a listed value exactly, as in the size-list note above.
			if (fontSize == Integer.parseInt(cmbFontSize.getItemAt(i))) {
				this.blockComboEvents = true;
				cmbFontSize.setSelectedIndex(i);
				this.blockComboEvents = false;
				break;
			}
		}

	}

	/**
	 * se c'e' una selezione (e la selezione e' consentita) si setta solo la
	 * selezione, altrimenti si setta tutto il documento
	 *
	 * @param attr
	 */
	private void setCharacterAttributes(MutableAttributeSet attr) {
		int selectionStart = jTextPane.getSelectionStart();
		int selectionEnd = jTextPane.getSelectionEnd();
		boolean replace = false;
		if (isSelectionAllowed() && (selectionEnd - selectionStart > 0)) {
			jTextPane.getStyledDocument().setCharacterAttributes(selectionStart, selectionEnd - selectionStart, attr, replace);
		} else {
			int length = jTextPane.getStyledDocument().getLength();
			// An empty document has no characters to style, so the range is forced to length 1 and
			// both paragraph and character attributes are replaced at offset 0.
			if (jTextPane.getStyledDocument().getLength() == 0) {
				length = 1;
				replace = true;
				jTextPane.getStyledDocument().setParagraphAttributes(0, length, attr, replace);
				jTextPane.getStyledDocument().setCharacterAttributes(0, length, attr, replace);
			} else {
				jTextPane.getStyledDocument().setCharacterAttributes(0, length, attr, replace);
			}
		}
	}

	/**
	 * setta allineamento, per tutto il documento
	 *
	 * @param align
	 */
	private void setTextAlignment(int align) {
		alignment = align;
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setAlignment(attr, alignment);
		jTextPane.getStyledDocument().setParagraphAttributes(0, jTextPane.getStyledDocument().getLength(), attr, false);
	}

	/**
	 * imposta famiglia e dimensione del font sui paragrafi del documento
	 *
	 * @param font
	 */
	private void setDefaultFont(Font font) {
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontFamily(attr, font.getFamily());
		StyleConstants.setFontSize(attr, font.getSize());
		// The range runs ten characters past the current length, so it is never zero-length even
		// on an empty document.
		jTextPane.getStyledDocument().setParagraphAttributes(0,
				jTextPane.getStyledDocument().getLength() + 10, attr, false);
	}

	/**
	 * Applies both the chosen family and the size currently shown, so the size combo's value is
	 * reapplied along with the family.
	 */
	public void cmbFont_actionPerformed(ActionEvent e) {

		if (blockComboEvents) {
			return;
		} 

		// Saved statically so the next JTextEditor opens with this family preselected.
		currentFont = cmbFont.getSelectedIndex();
		String strFontSize = (String) cmbFontSize.getSelectedItem();
		String font = (String) cmbFont.getSelectedItem();
		MutableAttributeSet attr = new SimpleAttributeSet();
		try {
			StyleConstants.setFontFamily(attr, font);
			StyleConstants.setFontSize(attr, Integer.parseInt(strFontSize));
			setCharacterAttributes(attr);
		} catch (Throwable t) {
			System.out.println("ERRORE FINESTRA TESTO:currentFont" + currentFont
					+ ",FontSize=" + strFontSize + ",font=" + font);
			t.printStackTrace();
		}
	}

	public void cmbFontSize_actionPerformed(ActionEvent e) {

		if (this.blockComboEvents) {
			return;
		} 

		// Saved statically like currentFont.
		currentFontSize = cmbFontSize.getSelectedIndex();
		String fontSize = (String) cmbFontSize.getSelectedItem();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontSize(attr, Integer.parseInt(fontSize));
		setCharacterAttributes(attr);
	}

	public void btnBolt_actionPerformed(ActionEvent e) {
		// Toggles from the input attributes at the caret: if the caret sits in bold text, non-bold
		// is applied to the selection, or to the whole text if nothing is selected.
		MutableAttributeSet attrTmp = jTextPane.getInputAttributes();
		boolean bold = !(StyleConstants.isBold(attrTmp));
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setBold(attr, bold);
		setCharacterAttributes(attr);
	}

	public void btnItalic_actionPerformed(ActionEvent e) {
		MutableAttributeSet attrTmp = jTextPane.getInputAttributes();
		boolean italic = !(StyleConstants.isItalic(attrTmp));
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setItalic(attr, italic);
		setCharacterAttributes(attr);
	}

	public void btnUnderline_actionPerformed(ActionEvent e) {
		MutableAttributeSet attrTmp = jTextPane.getInputAttributes();
		boolean underline = !(StyleConstants.isUnderline(attrTmp));
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setUnderline(attr, underline);
		setCharacterAttributes(attr);
	}

	public void btnAlignLeft_actionPerformed(ActionEvent e) {
		setTextAlignment(StyleConstants.ALIGN_LEFT);
	}

	public void btnAlignRight_actionPerformed(ActionEvent e) {
		setTextAlignment(StyleConstants.ALIGN_RIGHT);
	}

	public void btnAlignCenter_actionPerformed(ActionEvent e) {
		setTextAlignment(StyleConstants.ALIGN_CENTER);
	}

	public void btnAlignGiustify_actionPerformed(ActionEvent e) {
		setTextAlignment(StyleConstants.ALIGN_JUSTIFIED);

	}

	/**
	 * Applies the colour held in the button's background.
	 */
	public void btnColora_actionPerformed(ActionEvent e) {
		Color fColor = btnColora.getBackground();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setForeground(attr, fColor);
		setCharacterAttributes(attr);

	}

	public void btnColorChooser_actionPerformed(ActionEvent e) {
		// Only a non-null colour is stored in btnColora and immediately applied through
		// btnColora_actionPerformed.
		Color colore = JDColorChooser.show(this);
		if (colore != null) {
			btnColora.setBackground(colore);
			btnColora_actionPerformed(null);
		}
	}

	public void this_componentShown(ComponentEvent e) {
		jTextPane.requestFocus();
	}

	public void cmbFont_mouseClicked(MouseEvent e) {
		int i = 0;
		i++;
		System.out.println("mouseClicked--" + cmbFont.isPopupVisible());
	}

	/**
	 * Once the popup has closed, the font handler is run again with a null event, which it never
	 * reads.
	 */
	public void cmbFont_mouseReleased(MouseEvent e) {
		if (!cmbFont.isPopupVisible()) {
			cmbFont_actionPerformed(null);
		}
	}

	public void cmbFontSize_mouseReleased(MouseEvent e) {
		if (!cmbFontSize.isPopupVisible()) {
			cmbFontSize_actionPerformed(null);
		}
	}

	/**
	 * Keeps the combos in step with the caret after clicks and, below, after keystrokes.
	 */
	public void jTextPane_mouseReleased(MouseEvent e) {
		readFontAndSize(null);
	}

	public void jTextPane_keyReleased(KeyEvent e) {
		readFontAndSize(null);
	}

	public boolean isSelectionAllowed() {
		return selectionAllowed;
	}

	public void setSelectionAllowed(boolean selectionAllowed) {
		this.selectionAllowed = selectionAllowed;
	}

	/**
	 * mostra o nasconde i bottoni di allineamento
	 *
	 * @param enableAlignment boolean
	 */
	public void setAlignmentEnabled(boolean enableAlignment) {
		btnAlignCenter.setVisible(enableAlignment);
		btnAlignGiustify.setVisible(enableAlignment);
		btnAlignLeft.setVisible(enableAlignment);
		btnAlignRight.setVisible(enableAlignment);
	}

	public int getMaxCharacters() {
		return maxCharacters;
	}

	/**
	 * Stored for future documents and also pushed into the document already installed.
	 */
	public void setMaxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
		((LimitedStyledDocument) jTextPane.getStyledDocument()).setMaxCharacters(this.getMaxCharacters());
	}

	
	/**
	 * Copied into each document by setStiledDocument; the getter reads the installed document
	 * instead of this field.
	 */
	boolean disableRitornoACapo = false;

	public void setDisabledRitornoACapo(boolean disable) {
		disableRitornoACapo = disable;
		((LimitedStyledDocument)this.jTextPane.getStyledDocument()).setDisabledRitornoACapo(disable);
	}

	public boolean isDisabledRitornoACapo() {
		return ((LimitedStyledDocument)this.jTextPane.getStyledDocument()).isDisabledRitornoACapo();	
	}

	/**
	 * Reuses one opaque label for every cell, showing the string value in selection or normal list
	 * colours; a null value gets a new label with fixed text.
	 */
	protected class FSActionCellRenderer extends JLabel implements ListCellRenderer {
		public FSActionCellRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (value != null) {
				setText((String) value);
				setMinimumSize(new Dimension(0, 16));
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			} else {
				return new JLabel("VALUE IS NULL");
			}
			return this;
		}
	}

	
	/**
	 * Like the renderer above, but draws each family name in its own face at 20 points, so the
	 * list previews every font.
	 */
	protected class FontActionCellRenderer extends JLabel implements ListCellRenderer {

		public FontActionCellRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (value != null) {
				setMinimumSize(new Dimension(0, 16));
				Font thisFont = new Font((String)value,Font.PLAIN, 20);
				this.setFont(thisFont);
				setText((String) value);
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			} else {
				return new JLabel("VALUE IS NULL");
			}
			return this;
		}
	}

	/**
	 * Expects StringKeyObjectValue entries whose value is a Color: the key becomes the text and
	 * the colour a 16x16 swatch icon.
	 */
	protected class ColourActionCellRenderer extends JLabel implements ListCellRenderer {

		public ColourActionCellRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (value != null) {

				setMinimumSize(new Dimension(0, 16));
				StringKeyObjectValue itemValues = (StringKeyObjectValue) value;
				Color colour = (Color) itemValues.value;
				setText(itemValues.key);
				setIcon(new ColourIcon(colour));
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			} else {
				return new JLabel("VALUE IS NULL");
			}
			return this;
		}

		/**
		 * Paints a swatch once into an offscreen image created from the host component on the
		 * first paintIcon and reuses that image on later paints.
		 */
		protected final class ColourIcon implements Icon, Serializable {

			private transient Color m_colour = null;
			private transient Image m_image = null;

			protected ColourIcon(Color colour) {
				m_colour = colour;
			}

			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				if (m_image == null) {
					m_image = c.createImage(getIconWidth(), getIconHeight());
					Graphics imageG = m_image.getGraphics();
					paintImage(c, imageG, m_colour);
				}
				g.drawImage(m_image, x, y, null);
			}

			private void paintImage(Component c, Graphics g, Color colour) {
				g.setColor(colour);
				g.fillRect(0, 0, getIconWidth(), getIconHeight());
				g.setColor(Color.black);
				// The outline is one pixel smaller than the fill so its right and bottom edges
				// stay inside the 16x16 area.
				g.drawRect(0, 0, getIconWidth() - 1, getIconHeight() - 1);
			}

			@Override
			public int getIconWidth() {
				return 16;
			}

			@Override
			public int getIconHeight() {
				return 16;
			}
		}
	}

}
