/*
 * Builds an in-memory price table from an XML file in which each product element lists prices by
 * number of sheets. getHtBollettazioneIncrementale walks the document's first child node, then
 * each "prodotti" child, each "prodotto" inside it and each "prezzo" inside that. For each product
 * it builds a map from sheet count to price. It files that map under the key from getHtKey, so any
 * lookup must build its key with the same method.
 */
package valsavo.prodotti.bollettazioneIncrementale;

import java.io.File;
import java.util.Hashtable;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BollettazioneIncrementale {

	/**
	 * Returns an empty table, not null, when no file exists at filePath. The two trailing
	 * arguments only choose which price attribute is read for each price element.
	 */
	public static Hashtable<String, Hashtable<Integer, Double>> getHtBollettazioneIncrementale(String filePath,
			boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto) {
		Hashtable<String, Hashtable<Integer, Double>> htBollettazioneIncrementale = new Hashtable<String, Hashtable<Integer, Double>>();

		if (new File(filePath).exists()) {
			Document doc = xmlUtilities.fileToXmlDocument(filePath, true); // Create a
			// Document
			// from a file
			NodeList nodes;

			// Only the direct children of the document's first child node are scanned for
			// "prodotti" elements, so product lists nested any deeper are not seen.
			nodes = doc.getFirstChild().getChildNodes(); // nodes now contains
			// the possible
			// "prodotti" nodes
			for (int k = 0; nodes != null && k < nodes.getLength(); k++) {
				if (nodes.item(k).getNodeName().equals("prodotti")) {
					NodeList childNodes = nodes.item(k).getChildNodes();
					for (int i = 0; childNodes != null && i < childNodes.getLength(); i++) {
						Node currProdottoNode = childNodes.item(i);
						if (currProdottoNode != null && currProdottoNode.getNodeName() != null
								&& currProdottoNode.getNodeName().equals("prodotto")) {

							Node idNode = currProdottoNode.getAttributes().getNamedItem("id");
							// The id attribute is required: if it is missing, idNode is null and
							// this throws NullPointerException, and a non-numeric value throws
							// NumberFormatException.
							Integer idProdotto = Integer.valueOf(idNode.getNodeValue());

							Node uvNode = currProdottoNode.getAttributes().getNamedItem("uv");
							boolean withUv = false;
							if (uvNode != null) {
								// Boolean.valueOf yields true only for "true" in any letter case;
								// any other text, like a missing attribute, leaves the flag false.
								withUv = Boolean.valueOf(uvNode.getNodeValue());
							}

							Node formatoNode = currProdottoNode.getAttributes().getNamedItem("formato");
							// Defaults to the empty string so that getHtKey can always lowercase
							// it.
							String formato = "";
							if (formatoNode != null) {
								formato = formatoNode.getNodeValue();
							}

							NodeList prezziNodes = currProdottoNode.getChildNodes();
							Hashtable<Integer, Double> htPrezziProdotto = new Hashtable<Integer, Double>();
							for (int j = 0; prezziNodes != null && j < prezziNodes.getLength(); j++) {
								Node currPrezziNode = prezziNodes.item(j);
								if (currPrezziNode.getNodeName().equals("prezzo")) {
									NamedNodeMap attrs = currPrezziNode.getAttributes();
									// The "n" attribute is the sheet count; if two prices share
									// the same n, the later one overwrites the earlier in
									// htPrezziProdotto.
									Integer numFogli = Integer.valueOf(attrs.getNamedItem("n").getNodeValue());

									// ATTENZIONE creo il prezzo solo del listino
									// europeo o del listino standard
									Node tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attrs, "prezzo",
											isSitoForEuropa, idFasciaPrezziOrderphoto);
									// The helper returns the attribute node to read, either the
									// standard price or the one for the given price band. A
									// non-numeric value makes Double.valueOf throw
									// NumberFormatException.
									Double prezzo = Double.valueOf(tmpNode.getNodeValue());
									htPrezziProdotto.put(numFogli, prezzo);
								}
							}

							String key = getHtKey(idProdotto, formato, withUv);
							// If another product has the same id, format and uv flag, its table
							// replaces the one stored earlier.
							htBollettazioneIncrementale.put(key, htPrezziProdotto);
						}
					}
				}
			}
		}

		return htBollettazioneIncrementale;
	}

	public static String getHtKey(Integer idProdotto, String formato, boolean uv) {
		// Concatenates id, lowercased format and uv flag; for example id 12, format "A4" and uv
		// true give "12a4-uv=true", so formats that differ only in letter case share one key.
		return idProdotto + formato.toLowerCase() + "-uv=" + uv;
	}
}
