package valsavo.prodotti.editing;

import javax.swing.JPanel;

/**
 * The editor's tool panel: JpEditProdottoExternal lays out the tool sub-panels (border, rotation,
 * shadow, text, effects, transparency) in it and hands it to the page editor.
 */
public class JpStrumenti extends JPanel {

	public JpStrumenti() {
		super();
	}
}
