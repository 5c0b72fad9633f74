/*
 * Models a packaging group with an id, a name, a withCopertinaDoubleSerigrafata flag and its
 * price, and converts it to and from XML. getListaGruppipackagingFromXmlDoc builds one object per
 * gruppo child through the Node constructor, and listaGruppiToXml wraps each toXml output in a
 * configurazioneGruppi element, so the two round-trip when the parser is handed that element.
 */
package valsavo.commonsapp.packaging;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GruppoPackaging {
	

	private static final String XML_NODE_ROOT_NAME="gruppo";
	public static final String XML_NODE_ROOT_NAME_FOR_CONFIGURAZIONE_GRUPPI="configurazioneGruppi";
	
	private int id;
	private String nome;
	

	private boolean withCopertinaDoubleSerigrafata;
	private double prezzoCopertinaDoubleSerigrafata;
	
	
	public GruppoPackaging(int id, String nome, boolean withCopertinaDoubleSerigrafata,
			double prezzoCopertinaDoubleSerigrafata) {
		super();
		this.id = id;
		this.nome = nome;
		this.withCopertinaDoubleSerigrafata = withCopertinaDoubleSerigrafata;
		this.prezzoCopertinaDoubleSerigrafata = prezzoCopertinaDoubleSerigrafata;
	}
	
	/**
	 * Fields whose child element is missing keep their defaults: id 0, flag false, price 0.0.
	 * Integer.valueOf rejects an empty or non-numeric id with NumberFormatException.
	 * Boolean.valueOf gives true only for "true" in any case, so "yes" yields false. The price is
	 * read only when the flag is true; e.g. flag "false" with price 12.5 leaves the price at 0.0.
	 */
	public GruppoPackaging(Node xmlNode) {
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "id");
		if(strTmp != null) {
			id = Integer.valueOf(strTmp);
		}
		this.nome = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "nome");
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withCopertinaDoubleSerigrafata");
		if(strTmp != null && !strTmp.isEmpty()) {
			withCopertinaDoubleSerigrafata=Boolean.valueOf(strTmp);
			if(withCopertinaDoubleSerigrafata) {
				strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "prezzoCopertinaDoubleSerigrafata");
				if(strTmp != null && !strTmp.isEmpty()) {
					prezzoCopertinaDoubleSerigrafata = Double.valueOf(strTmp);
				}
			}
		}
		
	}
	
	/**
	 * Id is appended only when positive and the tag only when the flag is set: id 3, name Base,
	 * flag true gives "Base [3] [CopDouble]", while id 0 gives just "Base". A null name prints as
	 * "null".
	 */
	public String toString(){
		String result=  nome;
		if(id>0) {
			result+=" ["+id+"]";
		}
		if(withCopertinaDoubleSerigrafata) {
			result+=" [CopDouble]";
		}
		return result;
	}
	
	/**
	 * The flag and price are written only when the flag is true, matching the constructor, which
	 * reads the price only then. In the escaping, & is replaced first, or the & of &lt; and &gt;
	 * would be escaped again.
	 */
	public String toXml() {
		// il nome viene escapato per non rompere l'XML generato
		String nomeXml = nome == null ? null : nome.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// The root tag matches the name getListaGruppipackagingFromXmlDoc looks for; the id is
		// written every time, even when 0.
		String strXml ="<"+XML_NODE_ROOT_NAME+">";
		strXml+="<id>"+id+"</id>";
		if(nomeXml != null) {
			strXml+="<nome>"+nomeXml+"</nome>";
		}
		if(withCopertinaDoubleSerigrafata) {
			strXml+="<withCopertinaDoubleSerigrafata>"+String.valueOf(withCopertinaDoubleSerigrafata)+"</withCopertinaDoubleSerigrafata>";
			strXml+="<prezzoCopertinaDoubleSerigrafata>"+String.valueOf(prezzoCopertinaDoubleSerigrafata)+"</prezzoCopertinaDoubleSerigrafata>";
		}
		strXml+="</"+XML_NODE_ROOT_NAME+">";
		return strXml;
	}
	
	/**
	 * Only direct children named gruppo, case ignored, are parsed; deeper descendants and other
	 * elements are skipped, and no match gives an empty list.
	 */
	public static ArrayList<GruppoPackaging> getListaGruppipackagingFromXmlDoc(Node xmlNode){
		ArrayList<GruppoPackaging> result = new ArrayList<GruppoPackaging>();
		
		NodeList childNodes = xmlNode.getChildNodes();
		for(int i=0; childNodes!=null && i<childNodes.getLength(); i++){
			Node n = childNodes.item(i);
			if(n != null && n.getNodeName()!=null){
				if(n.getNodeName().equalsIgnoreCase(XML_NODE_ROOT_NAME)){
					GruppoPackaging currGruppoPackaging = new GruppoPackaging(n);
					result.add(currGruppoPackaging);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * An empty list gives a configurazioneGruppi element with no children.
	 */
	public static String listaGruppiToXml(ArrayList<GruppoPackaging> listaGruppiPackaging) {
		String strXml = "<"+XML_NODE_ROOT_NAME_FOR_CONFIGURAZIONE_GRUPPI+">";
		for(int i=0; i<listaGruppiPackaging.size(); i++) {
			strXml += listaGruppiPackaging.get(i).toXml();
		}
		strXml += "</"+XML_NODE_ROOT_NAME_FOR_CONFIGURAZIONE_GRUPPI+">";
		return strXml;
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

	public boolean isWithCopertinaDoubleSerigrafata() {
		return withCopertinaDoubleSerigrafata;
	}

	public void setWithCopertinaDoubleSerigrafata(boolean withCopertinaDoubleSerigrafata) {
		this.withCopertinaDoubleSerigrafata = withCopertinaDoubleSerigrafata;
	}

	public double getPrezzoCopertinaDoubleSerigrafata() {
		return prezzoCopertinaDoubleSerigrafata;
	}

	public void setPrezzoCopertinaDoubleSerigrafata(double prezzoCopertinaDoubleSerigrafata) {
		this.prezzoCopertinaDoubleSerigrafata = prezzoCopertinaDoubleSerigrafata;
	}
	
}
