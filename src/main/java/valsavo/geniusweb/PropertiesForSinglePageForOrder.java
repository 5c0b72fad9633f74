/*
 * Carries the per-page options of an order (page index, paper type, UV flag, used flag, optional
 * bristol) and converts them to and from XML. The Node constructor reads child elements, and toXml
 * writes the child names pageIndex, UV, used and idBristol, with the paper type written by its own
 * toXml. clone keeps the bristol while duplicate drops it; both hand the same TipoCartaGenius
 * reference to the new object.
 */
package valsavo.geniusweb;

import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Questa classe contiene le proprietà per una singola pagina che l'utente ha
 * personalizzato
 * 
 *
 */
public class PropertiesForSinglePageForOrder implements Cloneable {

	private int pageIndex;
	private TipoCartaGenius tipoCartaGenius;
	private boolean UV;
	/**
	 * Defaults to true, so XML with no used element yields a page marked as used.
	 */
	private boolean used = true;
	private Bristol bristol;

	public PropertiesForSinglePageForOrder(int pageIndex,
			TipoCartaGenius tipoCartaGenius, boolean UV, boolean used) {
		this.pageIndex = pageIndex;
		this.tipoCartaGenius = tipoCartaGenius;
		this.UV = UV;
		this.used = used;

	}

	public PropertiesForSinglePageForOrder(Node xmlNode) {
		String stridPageIndex = xmlUtilities.retrieveChildNodeStringValue(
				xmlNode, "pageIndex");
		 pageIndex = Integer.parseInt(stridPageIndex);
		 String strUV = xmlUtilities.retrieveChildNodeStringValue(
					xmlNode, "UV");
		 // Boolean.parseBoolean returns true only for "true" in any case; any other text, or null,
		 // gives false.
		 UV = Boolean.parseBoolean(strUV);
		 
		 String strUsed = xmlUtilities.retrieveChildNodeStringValue(
					xmlNode, "used");
		 //se è assente resta il valore di default (true)
		 if (strUsed!=null) {
		    used = Boolean.parseBoolean(strUsed);
		 }
		 
		 // Without a tipoCartaGenius child this field stays null, while toString and toXml both
		 // require it to be non-null.
		 Node tipoCartaNode = xmlUtilities.retrieveChildNode(xmlNode, "tipoCartaGenius");
		 if (tipoCartaNode!=null) {
			 NamedNodeMap attrs = tipoCartaNode.getAttributes();
			 if (attrs!=null) {
			   tipoCartaGenius = new TipoCartaGenius(tipoCartaNode);
			 } else {
				 tipoCartaGenius = new TipoCartaGenius(tipoCartaNode);
			 }
		 }  //fine if tipoCartaNode!=null
		 
		 String strIdBristol = xmlUtilities.retrieveChildNodeStringValue(
					xmlNode, "idBristol");
		 // Only the bristol id is stored in XML and the object is resolved through
		 // OpzioniGeniusStatic.getBristolPerId; an absent element leaves bristol null.
		 if (strIdBristol!=null) {
			int idBristol =  Integer.parseInt(strIdBristol);
			bristol = OpzioniGeniusStatic.getBristolPerId(idBristol);
		 }
	}

	@Override
	public Object clone() {
		// Built through the four-argument constructor, so the copy shares the same TipoCartaGenius
		// and Bristol objects instead of copying them.
		PropertiesForSinglePageForOrder result = new PropertiesForSinglePageForOrder(
				pageIndex, tipoCartaGenius, UV, used);
		result.setBristol(bristol);
		return result;
	}

	@Override
	public String toString() {
		// For page 3 with UV off and no bristol this gives "n.3,", then the paper name, then
		// ",UV=false".
		String s = "n." + pageIndex + "," + tipoCartaGenius.getNome() + ",UV="
				+ UV;
		if (bristol != null) {
			s += "----Bristol " + bristol.getNome();
		}
		return s;
	}
	
	/**
	 * Porta l'oggetto in xml
	 */
public String toXml() {
		
		// For page 3, UV false, used true and no bristol the result is
		// <properties><pageIndex>3</pageIndex><UV>false</UV><used>true</used>, then the paper type
		// XML, then </properties>.
		String strXml = "<properties>";
		strXml += "<pageIndex>" + pageIndex + "</pageIndex>"; 
		strXml += "<UV>" + UV + "</UV>"; 
		strXml += "<used>" + used + "</used>"; 
		strXml += tipoCartaGenius.toXml();
		
        if (bristol!=null) {
        	strXml += "<idBristol>" + bristol.getId() + "</idBristol>"; 
        }
		strXml += "</properties>";
		
		return strXml;
		
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public TipoCartaGenius getTipoCartaGenius() {
		return tipoCartaGenius;
	}

	public void setTipoCartaGenius(TipoCartaGenius tipoCartaGenius) {
		this.tipoCartaGenius = tipoCartaGenius;
	}

	public boolean isUV() {
		return UV;
	}

	public void setUV(boolean UV) {
		this.UV = UV;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public Bristol getBristol() {
		return bristol;
	}

	public void setBristol(Bristol bristol) {
		this.bristol = bristol;
	}

	/**
	 * Effettua il duplicate di questa properties (senza il bristol)
	 */
	public PropertiesForSinglePageForOrder duplicate() {
		return new PropertiesForSinglePageForOrder(pageIndex, tipoCartaGenius, UV, used);
	}

}
