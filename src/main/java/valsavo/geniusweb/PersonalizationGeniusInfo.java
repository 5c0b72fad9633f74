/*
 * Stores per-order personalization, three integer ids and an optional intestazioneCliente string,
 * as elements under the first child of a DOM document, one element per idVtc. Each element is
 * named by appending idVtc to a fixed prefix, so the name itself is the lookup key: instance
 * methods find, remove or add this object's element, and static methods find one by idVtc or
 * collect all. Replacing an entry needs removePersonalization before addToDoc, since addToDoc only
 * appends.
 */
package valsavo.geniusweb;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PersonalizationGeniusInfo {
	private static final String ROOT_NODE_NAME_PREFIX = "PersonalizationGeniusInfo";
	public static final String XML_FILE_NAME = "geniusPers.xml";
	private int idVtc;
	private int idRisguardo;
	private int idBristol;
	private String intestazioneCliente;
	
	
	public PersonalizationGeniusInfo(int idVtc,int idRisguardo, int idBristol,
			String intestazioneCliente) {
		super();
		this.idVtc = idVtc;
		this.idRisguardo = idRisguardo;
		this.idBristol = idBristol;
		this.intestazioneCliente = intestazioneCliente;
	}
	
	/**
	 * Children that are absent leave the field at 0 or null; a present non-numeric id makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public PersonalizationGeniusInfo(Node n){
		
		String strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "idRisguardo");
		if(strFlag!=null)
			this.idRisguardo = Integer.parseInt(strFlag);
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "idBristol");
		if(strFlag!=null)
			this.idBristol = Integer.parseInt(strFlag);
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "idVtc");
		if(strFlag!=null)
			this.idVtc = Integer.parseInt(strFlag);
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "intestazioneCliente");
		if(strFlag!=null)
			this.intestazioneCliente = strFlag;
		
	}
	
	
	/**
	 * The three ids are always written, so a default of 0 is stored as 0; intestazioneCliente is
	 * written only when non-null, matching the reader's null default.
	 */
	public Node toXmlNode(Document doc){
		Element parentNode = doc.createElement(getRootNodeName());
		
		
		Element nodeIdVtc = doc.createElement("idVtc");
		nodeIdVtc.appendChild( doc.createTextNode(""+this.idVtc));
		parentNode.appendChild(nodeIdVtc);
		
		Element nodeIdBristol = doc.createElement("idBristol");
		nodeIdBristol.appendChild( doc.createTextNode(""+this.idBristol));
		parentNode.appendChild(nodeIdBristol);
		
		Element nodeIdRisguardo = doc.createElement("idRisguardo");
		nodeIdRisguardo.appendChild( doc.createTextNode(""+this.idRisguardo));
		parentNode.appendChild(nodeIdRisguardo);
		
		if(this.intestazioneCliente!=null){
			Element nodeIntestazioneCliente = doc.createElement("intestazioneCliente");
			nodeIntestazioneCliente.appendChild( doc.createTextNode(""+this.intestazioneCliente));
			parentNode.appendChild(nodeIntestazioneCliente);
		}
		
		return parentNode;
		
	}
	
	//ritorna le personalizzazioni dei nodi il cui nome inizia con "PersonalizationGeniusInfo"
	public static ArrayList<PersonalizationGeniusInfo> getListaPersonlization(Document doc){
		ArrayList<PersonalizationGeniusInfo> result = new ArrayList<PersonalizationGeniusInfo>();
		// Assumes the document's first child is the container element; matching by prefix means
		// text nodes, named #text, are skipped, while PersonalizationGeniusInfo7 and
		// PersonalizationGeniusInfo42 are both collected.
		NodeList nodeList = doc.getFirstChild().getChildNodes();
		 for(int i=0;nodeList!=null && i<nodeList.getLength();i++){
			 Node currNode = nodeList.item(i);
			 if(currNode.getNodeName()!=null && currNode.getNodeName().startsWith(ROOT_NODE_NAME_PREFIX)){
				 result.add(new PersonalizationGeniusInfo(currNode));
			 }
		 }
		
		return result;
	}
	
	
	/***
	 * torna la personalizzazione per l'ordine con IdVtc in input, null se non presente
	 */
	public static PersonalizationGeniusInfo getPersonalizationGeniusPerIdVtc(Document doc,int idVtc){
		Node n = xmlUtilities.retrieveChildNode(doc.getFirstChild(), getRootNodeName( idVtc));
		if(n!=null)
			return  new PersonalizationGeniusInfo(n);
		return null;
		
	}
	
	public boolean isPersonalizationEsistente(Document doc){
		Node n = xmlUtilities.retrieveChildNode(doc.getFirstChild(),getRootNodeName());
		if(n!=null)
			return true;
		return false;
		
	}
	
	
	/**
	 * For idVtc 42 this gives PersonalizationGeniusInfo42; a negative id gives
	 * PersonalizationGeniusInfo-42, still matched by the prefix scan.
	 */
	private static String getRootNodeName(int _idVtc){
		return ROOT_NODE_NAME_PREFIX+_idVtc;
	}
	
	private String getRootNodeName(){
		return getRootNodeName(this.idVtc);
	}
	
	
	/**
	 * Removes the element found for this object's idVtc, if any; the other fields play no part in
	 * the match.
	 */
	public void removePersonalization(Document doc){
		
		Node n = xmlUtilities.retrieveChildNode(doc.getFirstChild(),getRootNodeName());
		if(n!=null)
			doc.getFirstChild().removeChild(n);
		
	}
	
	/**
	 * Appends unconditionally, so calling it twice for one idVtc leaves two elements with the same
	 * name.
	 */
	public void addToDoc(Document doc){
		Node n = toXmlNode(doc);
		doc.getFirstChild().appendChild(n);
	}

	public int getIdVtc() {
		return idVtc;
	}

	public void setIdVtc(int idVtc) {
		this.idVtc = idVtc;
	}

	public int getIdRisguardo() {
		return idRisguardo;
	}

	public void setIdRisguardo(int idRisguardo) {
		this.idRisguardo = idRisguardo;
	}

	public int getIdBristol() {
		return idBristol;
	}

	public void setIdBristol(int idBristol) {
		this.idBristol = idBristol;
	}

	public String getIntestazioneCliente() {
		return intestazioneCliente;
	}

	public void setIntestazioneCliente(String intestazioneCliente) {
		this.intestazioneCliente = intestazioneCliente;
	}
	
	
	
	
	
	

}
