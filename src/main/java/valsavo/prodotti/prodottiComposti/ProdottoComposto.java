/*
 * Static helpers that move three maps in and out of the composite-products XML document: parent
 * products, child products and parent formats. Each getHt method uses xmlUtilities.retrieveNode to
 * look under the document's first child for its section node ("padri", "figli" or "formatiPadre").
 * It builds one object from each section child whose name starts with the type's prefix and keys
 * it by id. A null document or a missing section gives an empty map. The two getXmlString methods
 * go the other way, writing entries in ascending id order and returning null for a null or empty
 * map.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProdottoComposto {

	public static String XML_NODE_NAME_FORMATI_PADRE = "formatiPadre";
	
	public static String XML_NODE_NAME_PRODOTTI_PADRE = "padri";
	public static String XML_NODE_NAME_PRODOTTI_FIGLIO = "figli";
	
	/**
	 * Children of "padri" whose names start with ProdottoPadre's prefix each become a
	 * ProdottoPadre keyed by getId. Text nodes between elements fail the prefix test and are
	 * ignored.
	 */
	public static Hashtable<Integer, ProdottoPadre> getHtProdottiPadre(Document docProdottiComposti){
		
		Hashtable<Integer, ProdottoPadre> htProdottiPadre = new Hashtable<Integer, ProdottoPadre>();
		
		if(docProdottiComposti!=null){
						
			// The search starts at the document's first child, so the sections must sit under that
			// node.
			Node nodeProdottiPadre = xmlUtilities.retrieveNode(docProdottiComposti.getFirstChild(), ProdottoComposto.XML_NODE_NAME_PRODOTTI_PADRE);
			
			if(nodeProdottiPadre!=null){
				NodeList nodiPadri = nodeProdottiPadre.getChildNodes();
				for (int i = 0; nodiPadri!= null && i < nodiPadri.getLength(); i++) {
					Node currNodePadre = nodiPadri.item(i);
					
					if(currNodePadre.getNodeName()!=null && currNodePadre.getNodeName().startsWith(ProdottoPadre.XML_PREFISSO_PER_NODO)){
						ProdottoPadre currProdottoPadre = new ProdottoPadre(currNodePadre); 
						// If two elements share an id, the last one read replaces the earlier one.
						htProdottiPadre.put(currProdottoPadre.getId(), currProdottoPadre);
					}
				}

			}
		}
		
		return htProdottiPadre;
	}

	/**
	 * Works like getHtProdottiPadre, but uses the "figli" section and ProdottoFiglio's "f" prefix.
	 */
	public static Hashtable<Integer, ProdottoFiglio> getHtProdottiFiglio(Document docProdottiComposti){
		Hashtable<Integer, ProdottoFiglio> htProdottiFiglio = new Hashtable<Integer, ProdottoFiglio>();
		
		if(docProdottiComposti!=null){
			Node nodeProdottiFigli = xmlUtilities.retrieveNode(docProdottiComposti.getFirstChild(), ProdottoComposto.XML_NODE_NAME_PRODOTTI_FIGLIO);
			
			if(nodeProdottiFigli!=null){
				NodeList nodiFigli = nodeProdottiFigli.getChildNodes();
				for (int i = 0; nodiFigli!= null && i < nodiFigli.getLength(); i++) {
					Node currNodeFiglio = nodiFigli.item(i);
					if(currNodeFiglio.getNodeName()!=null && currNodeFiglio.getNodeName().startsWith(ProdottoFiglio.XML_PREFISSO_PER_NODO)){
						ProdottoFiglio currProdottoFiglio = new ProdottoFiglio(currNodeFiglio); 
						htProdottiFiglio.put(currProdottoFiglio.getId(), currProdottoFiglio);
					}
				}

			}
		}
		
		return htProdottiFiglio;
	}

	
	public static Hashtable<Integer, FormatoPadre> getHtFormatiPerProdottoPadre(Document docProdottiComposti){
		Hashtable<Integer, FormatoPadre> htFormatiPerProdottoPadre = new Hashtable<Integer, FormatoPadre>();
		if(docProdottiComposti!=null){
			// In this section, children match by the start of FormatoPadre.XML_NODE_NAME instead
			// of a product prefix.
			Node nodeFormatiProdottiPadre = xmlUtilities.retrieveNode(docProdottiComposti.getFirstChild(), XML_NODE_NAME_FORMATI_PADRE);
			if(nodeFormatiProdottiPadre!=null){
				NodeList nodiFigli = nodeFormatiProdottiPadre.getChildNodes();
				for (int i = 0; nodiFigli!= null && i < nodiFigli.getLength(); i++) {
					Node currNode = nodiFigli.item(i);
					if(currNode.getNodeName()!=null && currNode.getNodeName().startsWith(FormatoPadre.XML_NODE_NAME)){
						FormatoPadre formatoPadre = new FormatoPadre(currNode); 
						htFormatiPerProdottoPadre.put(formatoPadre.getId(), formatoPadre);
					}
				}
			}
		
		}
		return htFormatiPerProdottoPadre;
	}
	
	
	/**
	 * Restituisce una stringa contenente l'XML relativo a una lista di 
	 * prodotti, ordinati in ordine crescente rispetto al loro ID
	 * @param htProdotti
	 * @return
	 */
	public static String getXmlStringForHtProdotti(Hashtable htProdotti){
		// Returns null rather than an empty root element, so callers must handle a missing section
		// themselves.
		if(htProdotti!=null && htProdotti.size()!=0){
			
			// The root name comes from whichever value is enumerated first. It names the right
			// section only when every value is the same ProdottoGeneral subtype; for example, all
			// ProdottoFiglio give "figli".
			ProdottoGeneral prodottoGeneral =  (ProdottoGeneral)htProdotti.elements().nextElement();
			String rootNodeName = prodottoGeneral.getXmlNodeNamePerNodoPadre();
			String strXml = "<" + rootNodeName + ">";
			
			Enumeration<Integer> htKeys = htProdotti.keys();
			// Sorting the keys makes the output independent of Hashtable order, so keys {7, 2, 5}
			// are written as 2, 5, 7.
			ArrayList<Integer> listaIdProdotti = StaticFieldsAndMethods.getHtKeysInOrdineCrescente(htKeys);
			for (int i = 0; listaIdProdotti!=null && i<listaIdProdotti.size(); i++){
				ProdottoGeneral currProdotto =  (ProdottoGeneral)htProdotti.get(listaIdProdotti.get(i));
				// Each product is preceded by " \n", and the closing tag by "\n".
				strXml += " \n" + currProdotto.toXmlString();
			}
			
			strXml += "\n" + "</" + rootNodeName + ">";
			
			return strXml;
	
		}else {
			return null;
		}
		
	}
	
	
	/**
	 * Restituisce una stringa contenente l'XML relativo all'insieme dei formati 
	 * associati al prodotto padre, ordinati in ordine crescente rispetto all'ID formato
	 * @param htFormatiPerProdottoPadre
	 * @return
	 */
	public static String getXmlStringForListaFormatiPadre(Hashtable<Integer, FormatoPadre> htFormatiPerProdottoPadre) {
		if(htFormatiPerProdottoPadre!=null && htFormatiPerProdottoPadre.size()!=0){
			
			String strXml = "<" + XML_NODE_NAME_FORMATI_PADRE + ">";
			
			Enumeration<Integer> htKeys = htFormatiPerProdottoPadre.keys();
			ArrayList<Integer> listaIdFormatiPadre = StaticFieldsAndMethods.getHtKeysInOrdineCrescente(htKeys);
			for (int i = 0; listaIdFormatiPadre!=null && i<listaIdFormatiPadre.size(); i++){
				FormatoPadre currFormatoPadre =  htFormatiPerProdottoPadre.get(listaIdFormatiPadre.get(i));
				// Each format is preceded by a newline, but the closing tag follows the last
				// format directly.
				strXml += "\n" + currFormatoPadre.toXmlString();
			}
			
			strXml += "</" + XML_NODE_NAME_FORMATI_PADRE + ">";
			
			return strXml;
			
		}else {
			return null;
		}
	}

}
