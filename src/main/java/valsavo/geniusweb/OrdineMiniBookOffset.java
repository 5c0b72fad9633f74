/*
 * Models a mini offset book order: a copy count, a combination object, a list of page properties,
 * an optional cover image path with a mounted flag, and a flag that excludes the order from the
 * total cost. The XML constructor reads qta from an attribute, the flags and cover path from child
 * values, and the combination and pages from children with fixed names; toXml writes these back in
 * a form the constructor reads again.
 */
package valsavo.geniusweb;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrdineMiniBookOffset {
	private CombinazioneMiniOffset combinazioneMiniOffset;
	private Integer qta;
	/**
	 * Both this flag and userImagePathForCopertinaMounted start false; the four-argument
	 * constructor sets neither, so they change only through the setters or XML reading.
	 */
	private boolean eslusoDaCalcoloCosto = false;
	private String userImagePathForCopertina;
	private boolean userImagePathForCopertinaMounted = false;

	
	private ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders;

	public OrdineMiniBookOffset(
			Integer qta,
			CombinazioneMiniOffset combinazioneMiniOffset,
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders,
			String userImagePathForCopertina) {
		super();
		this.userImagePathForCopertina = userImagePathForCopertina;
		this.combinazioneMiniOffset = combinazioneMiniOffset;
		
		
		this.qta = qta;
		this.listaPropertiesForSinglePageForOrders = listaPropertiesForSinglePageForOrders;
		
	}

	public OrdineMiniBookOffset(Node xmlNode) {
		
		NamedNodeMap attrs = xmlNode.getAttributes();
		String strQta = "1";
		if (attrs != null && attrs.getNamedItem("qta") != null)
			strQta = attrs.getNamedItem("qta").getNodeValue();
		this.qta = Integer.parseInt(strQta);
		this.eslusoDaCalcoloCosto = false;
		 // The flag is overwritten only when the child value is present; Boolean.valueOf gives
		 // true only for the text true in any letter case, so yes or 1 read as false.
		 String  strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode,"eslusoDaCalcoloCosto");
		 if(strTmp!=null)
			 this.eslusoDaCalcoloCosto = Boolean.valueOf(strTmp);
		
		 this.userImagePathForCopertina = xmlUtilities.retrieveChildNodeStringValue(xmlNode,"userImagePathForCopertina");
		 // Boolean.valueOf(null) returns false, so a missing child leaves the flag false.
		 this.userImagePathForCopertinaMounted = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(xmlNode,"userImagePathForCopertinaMounted")); 
			
		
		this.listaPropertiesForSinglePageForOrders = new ArrayList<PropertiesForSinglePageForOrder>();
		NodeList childNodes = xmlNode.getChildNodes();
		// Unlike the mini photo book reader, only children named combinazioneMiniOffset and
		// properties are used; every other child is ignored, and a repeated combinazioneMiniOffset
		// keeps the last one.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node currChildNode = childNodes.item(i);
			String currChildNodeName = currChildNode.getNodeName();
			if (currChildNodeName.equals("combinazioneMiniOffset")) {
				this.combinazioneMiniOffset = new CombinazioneMiniOffset( currChildNode);
				
			} else if (currChildNodeName.equals("properties")) {
				PropertiesForSinglePageForOrder prop = new PropertiesForSinglePageForOrder(
						childNodes.item(i));
				this.listaPropertiesForSinglePageForOrders.add(prop);
			}

		}

	}

	public String toXml() {
		String strXml = null;

		strXml = "<ordineMiniBookOffset qta=\"" + this.qta + "\" >";
		if(this.userImagePathForCopertina!=null)
		strXml += "<userImagePathForCopertina>" + escapeXmlText(this.userImagePathForCopertina)  + "</userImagePathForCopertina>";
		// The mounted flag is always written, while eslusoDaCalcoloCosto is written only when
		// true; the reader treats a missing child as false, so both round-trip.
		strXml += "<userImagePathForCopertinaMounted>" + this.userImagePathForCopertinaMounted  + "</userImagePathForCopertinaMounted>";
		if (this.eslusoDaCalcoloCosto )
			strXml += "<eslusoDaCalcoloCosto>" + this.eslusoDaCalcoloCosto + "</eslusoDaCalcoloCosto>";
		if(this.combinazioneMiniOffset!=null)
			strXml += this.combinazioneMiniOffset.toXml();	
		// Requires a non-null page list; the XML constructor always creates one.
		for (int i = 0; i < this.listaPropertiesForSinglePageForOrders.size(); i++) {
			strXml += this.listaPropertiesForSinglePageForOrders.get(i)
					.toXml();
		}
		strXml += "</ordineMiniBookOffset>";

		return strXml;
	}

	/**
	 * Escapes the ampersand first so the entities added afterwards are not escaped again; for
	 * example a<b&c becomes a&lt;b&amp;c. Quotes are left as they are, which element text allows.
	 */
	private static String escapeXmlText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	

	public Integer getQta() {
		return qta;
	}

	public void setQta(Integer qta) {
		this.qta = qta;
	}

	public CombinazioneMiniOffset getCombinazioneMiniOffset() {
		return combinazioneMiniOffset;
	}

	public void setCombinazioneMiniOffset(CombinazioneMiniOffset combinazioneMiniOffset) {
		this.combinazioneMiniOffset = combinazioneMiniOffset;
	}

	public ArrayList<PropertiesForSinglePageForOrder> getListaPropertiesForSinglePageForOrders() {
		return listaPropertiesForSinglePageForOrders;
	}

	public void setListaPropertiesForSinglePageForOrders(
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders) {
		this.listaPropertiesForSinglePageForOrders = listaPropertiesForSinglePageForOrders;
	}

	public String getUserImagePathForCopertina() {
		return userImagePathForCopertina;
	}

	public void setUserImagePathForCopertina(String userImagePathForCopertina) {
		this.userImagePathForCopertina = userImagePathForCopertina;
	}

	public boolean isUserImagePathForCopertinaMounted() {
		return userImagePathForCopertinaMounted;
	}

	public void setUserImagePathForCopertinaMounted(
			boolean userImagePathForCopertinaMounted) {
		this.userImagePathForCopertinaMounted = userImagePathForCopertinaMounted;
	}
	/**
	 * 
	 * @return true se l'ordine non deve concorrere al computo del costo totale ordine
	 */
	public boolean isEslusoDaCalcoloCosto() {
		return eslusoDaCalcoloCosto;
	}
	/***
	 * @param eslusoDaCalcoloCosto - settare a true se l'ordine non deve concorrere al computo del costo totale ordine
	 */
	public void setEslusoDaCalcoloCosto(boolean eslusoDaCalcoloCosto) {
		this.eslusoDaCalcoloCosto = eslusoDaCalcoloCosto;
	}
	
	
	

}
