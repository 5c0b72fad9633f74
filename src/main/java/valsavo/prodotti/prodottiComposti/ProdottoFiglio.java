/*
 * A child product that takes all parsing and serialization from ProdottoGeneral. It supplies only
 * its element prefix "f" and the section name "figli" that ProdottoComposto uses.
 */
package valsavo.prodotti.prodottiComposti;

import org.w3c.dom.Node;

public class ProdottoFiglio extends ProdottoGeneral {
	public static String XML_PREFISSO_PER_NODO = "f";
	
	public ProdottoFiglio(Node node) {
		super(node);
	}
	
	public ProdottoFiglio(Integer id, String nome,
			String codicePrecalcolato,
			Double prezzoBase) {
		super(id, nome, codicePrecalcolato, prezzoBase);
	}

	public String getPrefissoPerXmlNode() {
		return XML_PREFISSO_PER_NODO;
	}

	public String getXmlNodeNamePerNodoPadre() {
		return ProdottoComposto.XML_NODE_NAME_PRODOTTI_FIGLIO;
	} 



}
