package valsavo.geniusweb;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Questa classe rappresenta il Risguardo di un libro di Montagenius
 * 
 *
 */
public class Risguardo {

	private int id;
	private String nome;

	/**
	 * Suffisso che, unito al nome del formato, compone il nome dell'immagine
	 * (nomeFormato-suffixName)
	 */
	private String suffixName;
	
	private static final String IMAGES_FOLDER_NAME = "risguardi";

	/**
	 * The id and nome attributes are required: if either is missing, getNodeValue is called on
	 * null. suffixName is optional and otherwise stays null.
	 */
	public Risguardo(Node node) {

		NamedNodeMap attrs = node.getAttributes();
		String strId = attrs.getNamedItem("id").getNodeValue();
		id = Integer.parseInt(strId);
		
		nome = attrs.getNamedItem("nome").getNodeValue();
		
		Node tmpNode = attrs.getNamedItem("suffixName");
		if (tmpNode!=null) {
		  suffixName = tmpNode.getNodeValue();
		}
	}
		
	
	private Risguardo(int id, String nome, String suffix) {
		this.id = id;
		this.nome = nome;
		this.suffixName = suffix;
	}
	
	/**
	 * The placeholder is recognised by its name through isEmptyElement, not by id -1.
	 */
	public static Risguardo getEmptyElement() {
		return new Risguardo(-1, OpzioniGeniusStatic.EMPTY_ELEMENT, "");
	}

	/**
	 * Elemento standard che rappresenta il risguardo personalizzato
	 * NB ha lo stesso suffixName del risguardo con l'id specificato ma, il nome è uguale a 
	 * Personalized
	 * @param idRisguardoOriginale
	 */
	public static Risguardo getPersonalizedElement(int idRisguardoOriginale) {
		// The lookup must return a risguardo for this id, because its suffixName is read directly.
		// The result keeps the original's images.
		Risguardo risguardoOriginale = OpzioniGeniusStatic.getRisguardoPerId(idRisguardoOriginale);
		
		// Both personalised factories use id 99999, so the id alone does not tell them apart.
		return new Risguardo(OpzioniGeniusStatic.PERSONALIZED_ID, 
				OpzioniGeniusStatic.PERSONALIZED_ELEMENT,
				risguardoOriginale.suffixName);
	}


	/**
	 * Elemento standard che rappresenta il risguardo personalizzato per Montagenius
	 * (nome uguale a Personalized e suffixName vuoto)
	 */
	public static Risguardo getPersonalizedElementPerMontagenius() {
		return new Risguardo(OpzioniGeniusStatic.PERSONALIZED_ID, 
				OpzioniGeniusStatic.PERSONALIZED_ELEMENT,
				"");
	}

	public boolean isEmptyElement() {
		// The comparison is on the name only, so nome must be non-null.
		if (nome.equals(OpzioniGeniusStatic.EMPTY_ELEMENT)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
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
		return IMAGES_FOLDER_NAME + "/t/" + imageName;
	}

	public String getRelativeWorkingPath(FormatoBookGenius formatoBookGenius) {
		String imageName = getImageName(formatoBookGenius);
		return IMAGES_FOLDER_NAME + "/w/" + imageName;
	}

	private String getImageName(FormatoBookGenius formatoBookGenius) {		
		// For example, format nome "A4" with suffix "blu" gives "A4-blu", and the thumb path
		// becomes "risguardi/t/A4-blu". An empty suffix gives "A4-".
		return  formatoBookGenius.nome +"-"+ suffixName;
	}
}
