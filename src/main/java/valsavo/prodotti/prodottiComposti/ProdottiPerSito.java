/*
 * Holds per-product information for one site, keyed by product id. The Node constructor takes the
 * site id from the element name, for example "s5". It builds an InfoProdottoPerSito for each child
 * whose name starts with ProdottoPadre's prefix. createNew gives an empty holder for a new site.
 * toXmlNode turns the map back into an XML string and parses it into a DOM Document through
 * xmlUtilities.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProdottiPerSito {

	/**
	 * getNomeNodo appends idSito to this prefix, so site 5 becomes "s5". The Node constructor
	 * strips it again with substring(1).
	 */
	public static String XML_PREFISSO_PER_NODO_SITO="s";
	
	// dati
	private Integer idSito;
	/**
	 * Keyed by product id. When two children share an id, put keeps only the later one.
	 */
	private Hashtable<Integer, InfoProdottoPerSito> htInfoProdottoPerSito;
	
	
	public ProdottiPerSito(Node nodePerSito) {
		String nodeName = nodePerSito.getNodeName();
		idSito = Integer.valueOf(nodeName.substring(1));
		
		htInfoProdottoPerSito = new Hashtable<Integer, InfoProdottoPerSito>();
		
		NodeList nodiProdottiPerSito = nodePerSito.getChildNodes();
		// Whitespace text nodes and children without the product prefix fail the name test below
		// and are skipped.
		for (int i = 0; nodiProdottiPerSito!= null && i < nodiProdottiPerSito.getLength(); i++) {
			Node currNodeProdottiPerSito = nodiProdottiPerSito.item(i);
			
			if(currNodeProdottiPerSito.getNodeName()!=null && currNodeProdottiPerSito.getNodeName().startsWith(ProdottoPadre.XML_PREFISSO_PER_NODO)){
				InfoProdottoPerSito currInfoProdottoPerSito  = new InfoProdottoPerSito(currNodeProdottiPerSito);
				htInfoProdottoPerSito.put(currInfoProdottoPerSito.getIdProdotto(), currInfoProdottoPerSito);
			}
		}

	}
	
	
	/**
	 * Private, so outside code can create an empty holder only through createNew.
	 */
	private ProdottiPerSito(Integer idSito) {
		this.idSito = idSito;
		htInfoProdottoPerSito = new Hashtable<Integer, InfoProdottoPerSito>();
	}


	public String toString() {
		return "ID_SITO=" + idSito + " [" + htInfoProdottoPerSito.toString() + "]";
	}

	public static ProdottiPerSito createNew(Integer idSito) {
		ProdottiPerSito prodottiPerSito = new ProdottiPerSito(idSito);
		
		return prodottiPerSito;
	}


	/**
	 * Restituisce l'XML relativo a tutti i prodotti che operano sul sito 
	 * di cui questo oggetto contiene le info
	 * 
	 * @return
	 */
	public org.w3c.dom.Node toXmlNode() {

		String nomeNodoSito = getNomeNodo(); 
		String strXml = "<" + nomeNodoSito + ">" ; 
		
		// Hashtable key enumeration has no defined order, so product elements come out in no fixed
		// order. ProdottoComposto's writers, by contrast, sort by id.
		Enumeration<Integer> htKeys = htInfoProdottoPerSito.keys();
		while(htKeys.hasMoreElements()){
			InfoProdottoPerSito currInfoProdottoPerSito = htInfoProdottoPerSito.get(htKeys.nextElement());
			strXml += currInfoProdottoPerSito.toXmlString();
		}

		strXml += "</" + nomeNodoSito + ">" ;

		// The result is the whole parsed Document, not its root element. The "s..." element is
		// that Document's first child.
		Document doc = xmlUtilities.StringToXmlDocument(strXml);

		return doc;
	}


	public String getNomeNodo() {
		return XML_PREFISSO_PER_NODO_SITO + idSito;
	}

	public Integer getIdSito() {
		return idSito;
	}

	public void setIdSito(Integer idSito) {
		this.idSito = idSito;
	}

	public Hashtable<Integer, InfoProdottoPerSito> getHtInfoProdottoPerSito() {
		return htInfoProdottoPerSito;
	}

	public void setHtInfoProdottoPerSito(
			Hashtable<Integer, InfoProdottoPerSito> htInfoProdottoPerSito) {
		this.htInfoProdottoPerSito = htInfoProdottoPerSito;
	}
	

}
