/*
 * Holds one styled line of a photographer's header, made of text, font name, font size and a hex
 * color string. It is built either from explicit values or from an XML node whose children are
 * txt, font, dim and col.
 */
package valsavo.commonsapp.magicibook;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class RigaPerIntestazioneFotografo {
	private String testo;
	private String fontName;
	private Integer fontSize;
	private String hexForColor;		
	
	
	
	public RigaPerIntestazioneFotografo(String testo, String fontName,
			Integer fontSize, String hexForColor) {
		super();
		this.testo = testo;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.hexForColor = hexForColor;
	}
	
	
	/**
	 * Only txt may be empty: an empty txt leaves testo null, while a font, dim or col element
	 * without a child causes NullPointerException. Example: dim containing 12 gives fontSize 12,
	 * and text that is not a number throws NumberFormatException.
	 */
	public RigaPerIntestazioneFotografo(Node n){
		Node txtNode = xmlUtilities.retrieveChildNode(n, "txt");
		if((txtNode != null)&&(txtNode.getFirstChild()!=null))
			this.testo = txtNode.getFirstChild().getNodeValue();
		
		Node fontNode = xmlUtilities.retrieveChildNode(n, "font");		
		this.fontName = fontNode.getFirstChild().getNodeValue();		
		String strTmp;
		
		Node fontSizeNode = xmlUtilities.retrieveChildNode(n, "dim");		
		strTmp = fontSizeNode.getFirstChild().getNodeValue();
		this.fontSize = Integer.parseInt(strTmp);
		
		
		Node fontColorNode = xmlUtilities.retrieveChildNode(n, "col");		
		this.hexForColor = fontColorNode.getFirstChild().getNodeValue();
		
		
		
	}

	
	
	
	public String getTesto() {
		return testo;
	}
	public void setTesto(String testo) {
		this.testo = testo;
	}
	public String getFontName() {
		return fontName;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public Integer getFontSize() {
		return fontSize;
	}

	public void setFontSize(Integer fontSize) {
		this.fontSize = fontSize;
	}

	public String getHexForColor() {
		return hexForColor;
	}

	public void setHexForColor(String hexForColor) {
		this.hexForColor = hexForColor;
	}
		
			
	
}
