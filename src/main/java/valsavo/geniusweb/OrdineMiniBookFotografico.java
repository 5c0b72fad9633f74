/*
 * Models a mini photo book order as a copy count, one format and a list of page properties, read
 * from a DOM element and written back as XML text. While reading, the child named
 * formatoMiniBookFotografico fills the format and all other element children become pages; toXml
 * writes the format first and then each page, so its output can be read again by the XML
 * constructor.
 */
package valsavo.geniusweb;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrdineMiniBookFotografico {

	/**
	 * Boxed Integer, unlike the int in OrdineBookFotografico, so it can be null when set through
	 * the constructor or setter.
	 */
	private Integer qta;
	private FormatoMiniBookFotografico formatoMiniBookFotografico;
	private ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders;

	public OrdineMiniBookFotografico(
			Integer qta,
			FormatoMiniBookFotografico formatoMiniBookFotografico,
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders) {
		super();
		this.qta = qta;
		this.formatoMiniBookFotografico = formatoMiniBookFotografico;
		this.listaPropertiesForSinglePageForOrders = listaPropertiesForSinglePageForOrders;

	}

	public OrdineMiniBookFotografico(Node xmlNode) {
		NamedNodeMap attrs = xmlNode.getAttributes();
		// Same default as the other orders: no qta attribute means one copy, and a non-numeric
		// value throws NumberFormatException.
		String strQta = "1";
		if (attrs != null && attrs.getNamedItem("qta") != null)
			strQta = attrs.getNamedItem("qta").getNodeValue();
		this.qta = Integer.parseInt(strQta);

		this.listaPropertiesForSinglePageForOrders = new ArrayList<PropertiesForSinglePageForOrder>();
		NodeList childNodes = xmlNode.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node currChildNode = childNodes.item(i);
			if (currChildNode.getNodeType() != Node.ELEMENT_NODE)
				continue;
			// The child named formatoMiniBookFotografico sets the format, and if it repeats the
			// last one wins. Every other element child, of any name, becomes a page entry.
			if (currChildNode.getNodeName().equals("formatoMiniBookFotografico")) {
				this.formatoMiniBookFotografico = new FormatoMiniBookFotografico(
						currChildNode);
			} else {
				PropertiesForSinglePageForOrder prop = new PropertiesForSinglePageForOrder(
						childNodes.item(i));
				this.listaPropertiesForSinglePageForOrders.add(prop);
			}

		}

	}

	/**
	 * Requires both the format and the page list to be set, since both are dereferenced without a
	 * check; a null qta is printed as the text null in the attribute.
	 */
	public String toXml() {
		String strXml = null;

		strXml = "<ordineMiniBookFotografico qta=\"" + this.qta + "\" >";
		strXml += this.formatoMiniBookFotografico.toXml();
		for (int i = 0; i < this.listaPropertiesForSinglePageForOrders.size(); i++) {
			strXml += this.listaPropertiesForSinglePageForOrders.get(i)
					.toXml();
		}
		strXml += "</ordineMiniBookFotografico>";

		return strXml;
	}

	

	public Integer getQta() {
		return qta;
	}

	public void setQta(Integer qta) {
		this.qta = qta;
	}

	public ArrayList<PropertiesForSinglePageForOrder> getListaPropertiesForSinglePageForOrders() {
		return listaPropertiesForSinglePageForOrders;
	}

	public void setListaPropertiesForSinglePageForOrders(
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders) {
		this.listaPropertiesForSinglePageForOrders = listaPropertiesForSinglePageForOrders;
	}

	public FormatoMiniBookFotografico getFormatoMiniBookFotografico() {
		return formatoMiniBookFotografico;
	}

	public void setFormatoMiniBookFotografico(
			FormatoMiniBookFotografico formatoMiniBookFotografico) {
		this.formatoMiniBookFotografico = formatoMiniBookFotografico;
	}

	

}
