/*
 * Models one page of a composite product and converts it to and from an XML element. The Node
 * constructor takes the page id from the element name, for example "p3", and reads the width,
 * height and label attributes plus an optional blur-margin attribute. It also hands an optional
 * "puzzles" child to ImagingTablePuzzleInfos. toXmlString writes the same element shape back out,
 * nesting the puzzle XML inside it. The second constructor builds a page with no margin and no
 * puzzle info.
 */
package valsavo.prodotti.prodottiComposti;

import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PageInfo {

	/**
	 * toXmlString appends idPagina to this prefix, so page 3 becomes element "p3". The Node
	 * constructor reverses this by dropping the first character of the element name.
	 */
	public static String XML_NODE_NAME_PREFISSO_PER_PROPERTIES_PAGINA = "p";

	// properties
	private static String XML_NODE_NAME_LARGHEZZA_MM = "w";
	private static String XML_NODE_NAME_ALTEZZA_MM  = "h";
	private static String XML_NODE_NAME_ETICHETTA = "e";
	private static String XML_NODE_NAME_MARGINE_SFUMATO_MM="msf";
	private static String XML_NODE_NAME_COPERTINA="cop";	

	// dati
	private Integer idPagina;

	private Boolean autoModello=false;

	// properties
	private Integer widthMM;
	private Integer heightMM;
	/**
	 * Stays null when the "msf" attribute is absent, and toXmlString and toString then leave it
	 * out.
	 */
	private Integer margineSfumatoMM;

	// etichetta
	private String etichetta;

	// informazioni sui puzzle della pagina
	private ImagingTablePuzzleInfos puzzleInfos; 


	/**
	 * Inizializza l'oggetto partendo da un Node XML all'interno della struttura 
	 * contenente i dati di un prodotto composto
	 * @param nodeProdotto
	 */
	public PageInfo(Node nodeProdotto){
		String nodeName = nodeProdotto.getNodeName();
		// substring(1) removes exactly one prefix character, so "p12" gives 12. If the rest is not
		// numeric, Integer.valueOf throws NumberFormatException.
		idPagina = Integer.valueOf(nodeName.substring(1));

		// recupero le properties della pagina
		NamedNodeMap attrs = nodeProdotto.getAttributes();
		// The "w", "h" and "e" attributes are required. If one is missing, getNamedItem returns
		// null and the chained getNodeValue throws NullPointerException.
		String strLarghezzaMM = attrs.getNamedItem(XML_NODE_NAME_LARGHEZZA_MM).getNodeValue(); 
		widthMM = Integer.valueOf(strLarghezzaMM);

		String strAltezzaMM = attrs.getNamedItem(XML_NODE_NAME_ALTEZZA_MM).getNodeValue();		
		heightMM = Integer.valueOf(strAltezzaMM);		

		etichetta  = attrs.getNamedItem(XML_NODE_NAME_ETICHETTA).getNodeValue();

		// margine sfumato
		Node nodeTmp = attrs.getNamedItem(XML_NODE_NAME_MARGINE_SFUMATO_MM);
		// Unlike width and height, the margin is optional, so the code checks for it before
		// parsing.
		if(nodeTmp!=null) {
			String strTmp = nodeTmp.getNodeValue();
			this.margineSfumatoMM = Integer.valueOf(strTmp);
		}		

		// se ci sono informazioni relative ai/al puzzle della pagina
		Node puzzlesNode =  xmlUtilities.retrieveChildNode(nodeProdotto, "puzzles");
		// With no "puzzles" child, puzzleInfos stays null and toXmlString writes an element with
		// an empty body.
		if(puzzlesNode!=null)
			puzzleInfos = new ImagingTablePuzzleInfos(puzzlesNode);
	}

	/**
	 * margineSfumatoMM and puzzleInfos are left null, so the page serializes with only w, h and e.
	 */
	public PageInfo(Integer idPagina, Integer widthMM, Integer heightMM, String etichetta) {
		this.idPagina = idPagina;
		this.widthMM = widthMM;
		this.heightMM = heightMM;
		this.etichetta = etichetta;
	}	
	
	/**
	 * For id 2, size 210x297 and label "A", this produces <p2 w="210" h="297" e="A"></p2>. Any
	 * puzzle XML is placed between the opening and closing tags.
	 */
	public String toXmlString(){
		String nodeName= XML_NODE_NAME_PREFISSO_PER_PROPERTIES_PAGINA + idPagina; 
		String strXml = "<" + nodeName;
		// properties
		strXml += " " + XML_NODE_NAME_LARGHEZZA_MM + "=\""+widthMM+"\"";
		strXml += " " + XML_NODE_NAME_ALTEZZA_MM + "=\""+heightMM+"\"";
		// Only the label is escaped, because width, height and margin are Integers whose text is
		// digits and an optional sign.
		strXml += " " + XML_NODE_NAME_ETICHETTA + "=\""+FormatoPadre.escapeXmlAttr(etichetta) +"\"";
		if(margineSfumatoMM!=null) strXml += " " + XML_NODE_NAME_MARGINE_SFUMATO_MM + "=\""+margineSfumatoMM + "\"";
		strXml += ">";
		
		// informazioni sui puzzle della pagina
		if(puzzleInfos!=null){
			strXml += puzzleInfos.toXmlString();
		}	
		
		strXml += "</" + nodeName + ">";

		return strXml;

	}

	/**
	 * Gives a one-line debug form such as "pag=2-wMM=210-hMM=297-etichetta=A".
	 * "-margineSfumato=..." is appended only when the margin is set.
	 */
	public String toString() {
		String str= "pag=" + idPagina + "-wMM=" + widthMM + "-hMM=" + heightMM+ "-etichetta=" + etichetta;
		if(margineSfumatoMM!=null) str += "-margineSfumato=" + margineSfumatoMM;
		
		return str;
	}

	
	public Integer getWidthMM() {
		return widthMM;
	}
	public void setWidthMM(Integer widthMM) {
		this.widthMM = widthMM;
	}
	public Integer getHeightMM() {
		return heightMM;
	}
	public void setHeightMM(Integer heightMM) {
		this.heightMM = heightMM;
	}
	public Integer getIdPagina() {
		return idPagina;
	}
	public void setIdPagina(Integer idPagina) {
		this.idPagina = idPagina;
	}
	public String getEtichetta() {
		return etichetta;
	}
	public void setEtichetta(String etichetta) {
		this.etichetta = etichetta;
	}
	public Integer getMargineSfumatoMM() {
		return margineSfumatoMM;
	}
	public void setMargineSfumatoMM(Integer margineSfumatoMM) {
		this.margineSfumatoMM = margineSfumatoMM;
	}

	public ImagingTablePuzzleInfos getPuzzleInfos() {
		return puzzleInfos;
	}
	
	public void setPuzzleInfos(ImagingTablePuzzleInfos puzzleInfos) {
		this.puzzleInfos = puzzleInfos;
	}

	
}
