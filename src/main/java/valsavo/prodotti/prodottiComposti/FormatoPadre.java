/*
 * Holds one parent format's id, name, width and height. It reads them from the four attributes n,
 * id, w and h of an XML element. toXmlString writes them back as a self-closing "formato" element
 * with the same attribute names, so a parsed object round-trips. Only the name goes through
 * escapeXmlAttr, because the other three values are integers and need no escaping.
 */
package valsavo.prodotti.prodottiComposti;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FormatoPadre
{
	public static String XML_NODE_NAME = "formato"; 
	private static String XML_NODE_NAME_PER_NOME = "n";
	private static String XML_NODE_NAME_PER_ID = "id";
	private static String XML_NODE_NAME_PER_W = "w";
	private static String XML_NODE_NAME_PER_H = "h";
	
	private Integer id;
	private String nome;
	private Integer wMM;
	private Integer hMM;
	
	/**
	 * All four attributes are required. A missing one makes getNamedItem return null, and
	 * getNodeValue then throws NullPointerException. Text in id, w or h that isn't an integer
	 * throws NumberFormatException.
	 */
	public FormatoPadre(Node node) 
	{
		NamedNodeMap attrs = node.getAttributes();
		
		nome = attrs.getNamedItem(XML_NODE_NAME_PER_NOME).getNodeValue();
		
		String strID = attrs.getNamedItem(XML_NODE_NAME_PER_ID).getNodeValue();
		id = Integer.valueOf(strID);
		
		String strW_MM = attrs.getNamedItem(XML_NODE_NAME_PER_W).getNodeValue();
		wMM = Integer.valueOf(strW_MM);
		
		String strH_MM = attrs.getNamedItem(XML_NODE_NAME_PER_H).getNodeValue();
		hMM = Integer.valueOf(strH_MM);
	}

	public String toXmlString()
	{
		String nodeName = FormatoPadre.XML_NODE_NAME; 
		// The trailing space here plus the leading space of each attribute puts two spaces after
		// the element name, e.g. id 3, name A4, w 210, h 297 give <formato  id="3" n="A4" w="210"
		// h="297" />, which parsers accept.
		String strXml = "<" + nodeName + " ";
		strXml = strXml + " " + XML_NODE_NAME_PER_ID + "=\"" + id + "\"";
		strXml = strXml + " " + XML_NODE_NAME_PER_NOME + "=\"" + escapeXmlAttr(nome) + "\"";
		strXml = strXml + " " + XML_NODE_NAME_PER_W + "=\"" + wMM + "\"";
		strXml = strXml + " " + XML_NODE_NAME_PER_H + "=\"" + hMM + "\"";
    	strXml = strXml + " />";
    	return strXml;
	}

	//escape dei caratteri speciali per il valore di un attributo xml
	static String escapeXmlAttr(String value)
	{
		// Returning null lets concatenation in toXmlString write the literal text null for a
		// missing name.
		if (value == null)
		{
			return null;
		}
		// The ampersand must be replaced first, otherwise the ampersands of the entities added
		// afterwards would be escaped again, turning "<" into "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String toString()
	{
		// Only the name is returned, so the text is null whenever the name is.
		return nome; 
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getwMM() {
		return wMM;
	}

	public void setwMM(Integer wMM) {
		this.wMM = wMM;
	}

	public Integer gethMM() {
		return hMM;
	}

	public void sethMM(Integer hMM) {
		this.hMM = hMM;
	}
}
