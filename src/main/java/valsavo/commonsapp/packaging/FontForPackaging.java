package valsavo.commonsapp.packaging;

import java.awt.Font;

/**
 * A font offered for packaging texts: its id, its file name in the fonts folder and, once the file
 * has been read by FontsForPackaging, its family name and the loaded Font.
 */
public class FontForPackaging {

	private int id;
	private String fileName;
	private String fontFamilyName;
	private Font font;

	public FontForPackaging(int id, String fileName) {
		this.id = id;
		this.fileName = fileName;
	}

	public int getId() {
		return id;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFontFamilyName() {
		return fontFamilyName;
	}

	public void setFontFamilyName(String fontFamilyName) {
		this.fontFamilyName = fontFamilyName;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * The loaded font at the given point size. Needs the font to have been set.
	 */
	public Font getFont(int size) {
		return font.deriveFont((float) size);
	}
}
