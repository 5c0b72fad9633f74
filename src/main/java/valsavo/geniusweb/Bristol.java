/*
 * Holds one option read from an XML element's id, nome and optional suffixName attributes, and
 * builds relative image paths from a book format name plus that suffix. The static factories make
 * a personalized option with OpzioniGeniusStatic's fixed id and name, taking the suffix from an
 * existing option or leaving it empty.
 */
package valsavo.geniusweb;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Bristol {

	private int id;

	private String nome;


	private String suffixName;
	
	
	private static final String IMAGES_FOLDER_NAME  = "bristol";
	
	public Bristol(Node node) {

		NamedNodeMap attrs = node.getAttributes();

		// A missing id attribute makes getNamedItem return null and this line throw; a non-numeric
		// id makes parseInt throw NumberFormatException.
		String strId = attrs.getNamedItem("id").getNodeValue();
		id = Integer.parseInt(strId);
		nome = attrs.getNamedItem("nome").getNodeValue();

		// When suffixName is absent the field stays null, and string concatenation in getImageName
		// then yields the text "null".
		Node tmpNode = attrs.getNamedItem("suffixName");
		if (tmpNode != null) {
			suffixName = tmpNode.getNodeValue();
		}

	}
	
	private Bristol(int id, String nome, String suffixName) {
		this.id = id;
		this.nome = nome;
		this.suffixName = suffixName;
	}
	
	public static Bristol getPersonalizedElement(int idBristolOriginale){
		Bristol bristolOriginale = OpzioniGeniusStatic.getBristolPerId(idBristolOriginale);
		return new Bristol(OpzioniGeniusStatic.PERSONALIZED_ID, OpzioniGeniusStatic.PERSONALIZED_ELEMENT, bristolOriginale.suffixName);
	}
	
	public static Bristol getPersonalizedElementPerMontagenius(){
		return new Bristol(OpzioniGeniusStatic.PERSONALIZED_ID, OpzioniGeniusStatic.PERSONALIZED_ELEMENT, "");
	}
	
		
	public String toString() {
		return nome;
	}
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}


	public String getRelativeThumbPath(FormatoBookGenius formatoBookGenius) {
		String imageName = getImageName(formatoBookGenius);
		return IMAGES_FOLDER_NAME + "/t/"+imageName;
	}

	public String getRelativeWorkingPath(FormatoBookGenius formatoBookGenius) {
		String imageName = getImageName(formatoBookGenius);
		return IMAGES_FOLDER_NAME + "/w/"+imageName;
	}


	/**
	 * Example: format nome "A4" with suffixName "x" gives "A4-x", so the thumb path becomes
	 * "bristol/t/A4-x".
	 */
	private String getImageName(FormatoBookGenius formatoBookGenius) {
		return formatoBookGenius.nome + "-"+suffixName;
	}

	
	
	
}
