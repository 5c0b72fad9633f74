/*
 * Models a photo book order as a copy count plus one property entry per page, built either
 * directly or from a DOM element, and written back as XML text. The XML constructor and toXml
 * mirror each other: qta travels as an attribute and each page as a nested element produced by the
 * page class. Page lookups scan the list by the page index stored in each entry, not by list
 * position.
 */
package valsavo.geniusweb;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrdineBookFotografico{
	private int qta;
	private ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders;
	public OrdineBookFotografico(
			int qta,
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders) {
		super();
		this.qta = qta;
		this.listaPropertiesForSinglePageForOrders = listaPropertiesForSinglePageForOrders;
	}

	public OrdineBookFotografico(Node xmlNode) {
		NamedNodeMap attrs = xmlNode.getAttributes();
		// A missing qta attribute defaults to one copy; a present but non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		String strQta = "1";
		if (attrs != null && attrs.getNamedItem("qta") != null)
			strQta = attrs.getNamedItem("qta").getNodeValue();
		this.qta = Integer.parseInt(strQta);

		this.listaPropertiesForSinglePageForOrders = new ArrayList<PropertiesForSinglePageForOrder>();
		NodeList childNodes = xmlNode.getChildNodes();
		// Every element child becomes a page entry, whatever its name. Other node types are
		// skipped.
		for (int i = 0; i < childNodes.getLength(); i++) {
			if (childNodes.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;

			PropertiesForSinglePageForOrder prop = new PropertiesForSinglePageForOrder(
					childNodes.item(i));
			this.listaPropertiesForSinglePageForOrders.add(prop);
		}
	}

	public String toXml() {
		String strXml = null;

		strXml = "<ordineBookFotografico qta=\"" + this.qta + "\">";
		// A null list gives an empty element, e.g. qta 2 yields <ordineBookFotografico
		// qta="2"></ordineBookFotografico>.
		for (int i = 0; this.listaPropertiesForSinglePageForOrders != null
				&& i < this.listaPropertiesForSinglePageForOrders.size(); i++) {
			strXml += this.listaPropertiesForSinglePageForOrders.get(i).toXml();
		}
		strXml += "</ordineBookFotografico>";

		return strXml;
	}
	
	/**
	 * Counts pages whose getBristol is non-null, so three pages with one bristol set give 1.
	 */
	public int getNumBristols(){
		int numBristols = 0;
		for (int i = 0; this.listaPropertiesForSinglePageForOrders != null
				&& i < this.listaPropertiesForSinglePageForOrders.size(); i++) {
			if(this.listaPropertiesForSinglePageForOrders.get(i).getBristol() != null)
				numBristols++;
		}
		return numBristols;
		
	}

	public ArrayList<PropertiesForSinglePageForOrder> getListaPropertiesForSinglePageForOrders() {
		return listaPropertiesForSinglePageForOrders;
	}

	public void setListaPropertiesForSinglePageForOrders(
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders) {
		this.listaPropertiesForSinglePageForOrders = listaPropertiesForSinglePageForOrders;
	}

	public int getQta() {
		return qta;
	}

	public void setQta(int qta) {
		this.qta = qta;
	}

	/**
	 * Returns the first entry whose stored page index matches, or null when none does or the list
	 * is null; list position and page index can differ.
	 */
	public PropertiesForSinglePageForOrder getPropertiesForSinglePageByIndex(int pageIndex) {
		PropertiesForSinglePageForOrder result = null;
		ArrayList<PropertiesForSinglePageForOrder> listaProperties = this.getListaPropertiesForSinglePageForOrders();
		for (int i = 0; listaProperties != null && i < listaProperties.size(); i++) {
			PropertiesForSinglePageForOrder currProp = listaProperties.get(i);

			if (currProp.getPageIndex() == pageIndex) {
				result = currProp;
				break;
			}

		}
		return result;
		
	}

	
	

}
