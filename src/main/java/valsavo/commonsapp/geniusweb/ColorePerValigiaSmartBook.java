package valsavo.commonsapp.geniusweb;

import java.awt.Color;

import valsavo.awts.ImageObjectListItem;

/**
 * List item for one of the colours a SmartBook case can have: an id and the colour it shows.
 */
public class ColorePerValigiaSmartBook extends ImageObjectListItem {

	private Color color;

	public ColorePerValigiaSmartBook(int id, Color color) {
		super(id, color, color, "");
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
