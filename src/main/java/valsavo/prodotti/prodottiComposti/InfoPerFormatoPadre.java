/*
 * Records, for one parent format, a base price and two optional lists of child-product ids: the
 * possible children and the mandatory ones. It can be built from values, which leaves both lists
 * unset, or from an XML element's attributes p, idF, f and fo. toXmlString writes the same
 * attributes back as a self-closing "pf" element, so a parsed object round-trips. StringUtilities
 * converts the id lists to and from attribute text in both directions.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.ArrayList;

import valsavo.utils.StringUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class InfoPerFormatoPadre
{
	public static String XML_NODE_NAME = "pf";
	public static String XML_NODE_NAME_PER_LISTA_ID_FIGLI = "f";
	public static String XML_NODE_NAME_PER_LISTA_ID_FIGLI_OBBLIGATORI = "fo";
	public static String XML_NODE_NAME_PER_PREZZO_BASE = "p";
	public static String XML_NODE_NAME_PER_ID_FORMATO_PADRE = "idF";
	
	private Double prezzoBase;
	private Integer idFormatoPadre;
	/**
	 * Null when the element had no f attribute or the value constructor was used; toXmlString then
	 * leaves the attribute out.
	 */
	private ArrayList<Integer> listaIdFigli; //possibili
	private ArrayList<Integer> listaIdFigliObbligatori;
	
	/**
	 * Both id lists stay null here; fill them through the setters if they must appear in the XML.
	 */
	public InfoPerFormatoPadre(Double prezzo, Integer idFormatoPadre)
	{
		this.prezzoBase = prezzo;
		this.idFormatoPadre = idFormatoPadre;
	}

	public InfoPerFormatoPadre(Node node)
	{
		NamedNodeMap attrs = node.getAttributes();

		// p and idF are required: a missing one makes getNodeValue run on null and throw
		// NullPointerException, and unparsable text throws NumberFormatException. f and fo are
		// optional and checked for null below.
		String strPrezzo = attrs.getNamedItem(XML_NODE_NAME_PER_PREZZO_BASE).getNodeValue();
		prezzoBase = Double.valueOf(strPrezzo);

		String strIdFormatoPadre = attrs.getNamedItem(XML_NODE_NAME_PER_ID_FORMATO_PADRE).getNodeValue();
		idFormatoPadre = Integer.valueOf(strIdFormatoPadre);

		Node figliNode = attrs.getNamedItem(InfoPerFormatoPadre.XML_NODE_NAME_PER_LISTA_ID_FIGLI);
		if (figliNode != null)
		{
			String strListaFigliPossibili = figliNode.getNodeValue();
			listaIdFigli = StringUtilities.getListaId_FromString(strListaFigliPossibili);
		}
		
		Node figliObbligatoriNode = attrs.getNamedItem(InfoPerFormatoPadre.XML_NODE_NAME_PER_LISTA_ID_FIGLI_OBBLIGATORI);
		if (figliObbligatoriNode != null)
		{
			String strListaFigliObbligatori = figliObbligatoriNode.getNodeValue();
			listaIdFigliObbligatori = StringUtilities.getListaId_FromString(strListaFigliObbligatori);
		}
	}

	public String toXmlString()
	{
		String strXml = "<" + XML_NODE_NAME + " ";
		// The Double is written by its toString, so 12.5 becomes p="12.5" and 10 becomes p="10.0";
		// Double.valueOf in the XML constructor reads both forms back.
		strXml = strXml + " " + XML_NODE_NAME_PER_PREZZO_BASE + "=\"" + prezzoBase + "\"";
		strXml = strXml + " " + XML_NODE_NAME_PER_ID_FORMATO_PADRE + "=\"" + idFormatoPadre + "\"";
		
		// Empty lists are skipped just like null ones, so after a round trip an empty list comes
		// back as null.
		if (listaIdFigli != null && listaIdFigli.size() > 0)
		{
			strXml = strXml + " " + XML_NODE_NAME_PER_LISTA_ID_FIGLI + "=\"";
			String strListaIdFigli = StringUtilities.getStringFromListaId(listaIdFigli);
			strXml = strXml + strListaIdFigli + "\"";
		}
		if (listaIdFigliObbligatori != null && listaIdFigliObbligatori.size() > 0)
		{
			strXml = strXml + " " + XML_NODE_NAME_PER_LISTA_ID_FIGLI_OBBLIGATORI + "=\"";
			String strListaIdFigli = StringUtilities.getStringFromListaId(listaIdFigliObbligatori);
			strXml = strXml + strListaIdFigli + "\"";
		}
		
    	strXml = strXml + " />";
    	return strXml;
	}

	public String toString()
	{
		// Example: format 3 with price 12.5 gives "3 - 12.5".
		return "" + idFormatoPadre + " - " + prezzoBase; 
	}

	public Double getPrezzoBase()
	{
		return prezzoBase;
	}

	public ArrayList<Integer> getListaIdFigli()
	{
		return listaIdFigli;
	}
	
	public void setPrezzoBase(Double prezzoBase)
	{
		this.prezzoBase = prezzoBase;
	}

	public Integer getIdFormatoPadre() {
		return idFormatoPadre;
	}

	public void setIdFormatoPadre(Integer idFormatoPadre) {
		this.idFormatoPadre = idFormatoPadre;
	}

	public void setListaIdFigli(ArrayList<Integer> listaIdFigli)
	{
		this.listaIdFigli = listaIdFigli;
	}

	public ArrayList<Integer> getListaIdFigliObbligatori() {
		return listaIdFigliObbligatori;
	}

	public void setListaIdFigliObbligatori(
			ArrayList<Integer> listaIdFigliObbligatori) {
		this.listaIdFigliObbligatori = listaIdFigliObbligatori;
	}
}
