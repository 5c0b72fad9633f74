package valsavo.prodotti.prodottiComposti;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Product sets for all sites, keyed by site id.
 */
public class ProdottiPerTuttiSiti {
	
	// dati
	private Hashtable<Integer, ProdottiPerSito> htProdottiPerTuttiSiti;
	
	public ProdottiPerTuttiSiti(Document doc) {
		htProdottiPerTuttiSiti = new Hashtable<Integer, ProdottiPerSito>();
		
		// A null document gives an empty table instead of an exception.
		if(doc!=null){
			
			// Site nodes are taken from the children of the document's first child.
			NodeList listaNodiPerSito = doc.getFirstChild().getChildNodes();
			for (int i = 0; listaNodiPerSito!= null && i < listaNodiPerSito.getLength(); i++) {
				Node currNodePerSito = listaNodiPerSito.item(i);
				
				// Only children with the site prefix are read. A duplicate site id replaces the
				// earlier entry.
				if(currNodePerSito.getNodeName()!=null && currNodePerSito.getNodeName().startsWith(ProdottiPerSito.XML_PREFISSO_PER_NODO_SITO)){
					ProdottiPerSito prodottiPerSito  = new ProdottiPerSito(currNodePerSito);
					htProdottiPerTuttiSiti.put(prodottiPerSito.getIdSito(), prodottiPerSito);
				}
			}
		
		}
		
	}
	
	
	/**
	 * 
	 * @return Una lista di interi (Integer) contenenti i riferimenti ai siti che hanno i prodotti configurati
	 */
	public Vector<Integer> getListaIdSiti(){
		// Ids come out in Hashtable order, which is not sorted.
		Vector<Integer> listaIdSiti = new Vector<Integer>();
		Enumeration<Integer> keys = htProdottiPerTuttiSiti.keys();
		while(keys.hasMoreElements()) {
			listaIdSiti.add(keys.nextElement());
		}
		return listaIdSiti;
	}

	/**
	 * Aggiunge a questa lista un nuovo sito senza prodotti
	 * @param idSito
	 * @return L'oggetto <code>ProdottiPerSito</code> appena creato
	 */
	public ProdottiPerSito aggiungiNuovoSito(Integer idSito) {
		ProdottiPerSito prodottiPerSito = ProdottiPerSito.createNew(idSito);
		// Any existing entry for the same id is replaced, and its products are dropped.
		htProdottiPerTuttiSiti.put(idSito, prodottiPerSito);
		return prodottiPerSito;
	}


	/**
	 * 
	 * @param idSito
	 * @return Restituisce l'oggetto <code>ProdottiPerSito</code> associato a questo 
	 * 			 sito, se configurati altrimenti <code>null</code>
	 */
	public ProdottiPerSito getListaProdottiPerSito(Integer idSito) {
		return htProdottiPerTuttiSiti.get(idSito);
	}

	

}
