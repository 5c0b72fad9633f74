/*
 * Reads values out of an order's XML quote, the preventivoOrderBook node, by node name and by
 * position. The quote's children come in groups of three: a node named with a prefix plus a
 * three-digit number (PROD for products, PROM for promotions), then the nodes that
 * costruisciInfoOrdineOrderBook reads as quantity and price. The lookup methods find the named
 * node and read the sibling two places after it. costruisciInfoOrdineOrderBook turns the quote and
 * the datiOrdine and datiOrdineToString nodes into an InfoOrdineOrderBook, and
 * isProdottoCampionario builds one only to read its sample flag.
 */
package valsavo.orderbook;

import java.util.ArrayList;

import valsavo.utils.StringUtilities;
import valsavo.utils.ThreeStrings;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


public class OrderBookUtilities {

	/**
	 * Text that marks an amount not yet set; recuperaImponibile returns IMPORTO_DA_DEFINIRE in its
	 * place instead of parsing it.
	 */
	public static String IMPORTO_DA_DEFINIRE_STRING = "da_definire";
	public static double IMPORTO_DA_DEFINIRE = -9999.0;
	
	/**
	 * Prefix of the quote nodes that carry promotion discounts, followed by the same three-digit
	 * number as the matching PROD node.
	 */
	public static String PREFISSO_NOME_NODO_PER_SCONTO_PROMOZIONE = "PROM";

	
	/**
	 * Parses the text of the quote's last child as a float, so a last child holding "123.50" gives
	 * 123.5f.
	 */
	public static float recuperaImportoTotaleFromXmlDocInfoOrdineOrderBook (Node parentNodeDocInfoOrdineOrderBook) {
		float importoTotale = 0;
		
		Node n = xmlUtilities.retrieveNode(parentNodeDocInfoOrdineOrderBook, "infoOrdineOrderBook.preventivoOrderBook");
		NodeList listNodes = n.getChildNodes();
		
		Node nodeConImportoTotale = listNodes.item(listNodes.getLength() - 1);	// il nodo con l'importo totale e' l'ultimo
		String strImportoTotale = nodeConImportoTotale.getFirstChild().getNodeValue();

		importoTotale = Float.valueOf(strImportoTotale).floatValue();
		
		return importoTotale;
	}
	
	/**
	 * Finds the PROD node for the given id, then reads the taxable amount from a sibling chosen by
	 * isFromMontaGenius; a value of "da_definire" comes back as -9999.0 rather than being parsed.
	 */
	public static double recuperaImponibileFromXmlDocInfoOrdineOrderBook(Node parentNodeDocInfoOrdineOrderBook, Integer idSottoOrdineFromWebToServer, boolean isFromMontaGenius) {
		
		String nomeNodoDaCercare = "PROD" + StringUtilities.rendiNumeroA3Cifre(idSottoOrdineFromWebToServer.intValue());
		double imponibile = 0;
		
		Node n = xmlUtilities.retrieveNode(parentNodeDocInfoOrdineOrderBook, "infoOrdineOrderBook.preventivoOrderBook");
		NodeList listNodes = n.getChildNodes();
		boolean nodeFound = false;
		
		int i;
		for (i = 0; i < listNodes.getLength(); i++) {
			Node currNodeFromPreventivo = listNodes.item(i);
			if (currNodeFromPreventivo.getNodeName().equalsIgnoreCase(nomeNodoDaCercare)) { 
				nodeFound = true;
				break;
			}
		}
		
		if (nodeFound == false) {
			// A missing product node is an error here, whereas recuperaEventualeDidascaliaSconto
			// just returns an empty string.
			throw new RuntimeException("Errore nel recupero dell'imponibile: Nodo " + nomeNodoDaCercare + " non trovato nell'xml del preventivo");
		} else {
			String strImponibile;
			if (isFromMontaGenius) {
				// Two places after the PROD node, the price slot of that product's group; for a
				// match at index 3 this reads index 5.
				Node nodeConImponibilePerProdotto = listNodes.item(i + 2);
				strImponibile = nodeConImponibilePerProdotto.getFirstChild().getNodeValue();				
			} else {
				// Counted from the end of the list and independent of the matched index: with 20
				// children this reads index 13 for every id.
				Node nodeConImponibilePerProdotto = listNodes.item(listNodes.getLength() - 7);
				strImponibile = nodeConImponibilePerProdotto.getFirstChild().getNodeValue();
			}
			
			if (strImponibile.equals(IMPORTO_DA_DEFINIRE_STRING)) {
				imponibile = IMPORTO_DA_DEFINIRE;
			} else {
				imponibile = Double.valueOf(strImponibile).doubleValue();			
			}
		}
		
		return imponibile;
	}
	
	/**
	 * Returns the full text of the PROM node that has the same number as the product, or "" when
	 * the product or its promotion node is absent.
	 */
	public static String recuperaEventualeDidascaliaSconto(Node parentNodeDocInfoOrdineOrderBook, Integer idSottoOrdineFromWebToServer) {
		
		String result = "";
		String nomeNodoDaCercare = "PROD" + StringUtilities.rendiNumeroA3Cifre(idSottoOrdineFromWebToServer.intValue());
		String nomePromoDaCercare = PREFISSO_NOME_NODO_PER_SCONTO_PROMOZIONE + StringUtilities.rendiNumeroA3Cifre(idSottoOrdineFromWebToServer.intValue());
		
		Node n = xmlUtilities.retrieveNode(parentNodeDocInfoOrdineOrderBook, "infoOrdineOrderBook.preventivoOrderBook");
		NodeList listNodes = n.getChildNodes();
		boolean nodeFound = false;
		
		for (int i = 0; i < listNodes.getLength(); i++) {
			Node currNodeFromPreventivo = listNodes.item(i);
			if (currNodeFromPreventivo.getNodeName().equalsIgnoreCase(nomeNodoDaCercare)) { 
				nodeFound = true;
				break;
			}
		}

		if (nodeFound == false) {
			return "";
		} else {

			// This scan restarts at index 0, so the PROM node may appear anywhere among the
			// quote's children, before or after the PROD node.
			for (int j = 0; j < listNodes.getLength(); j++) {
				Node currNodePromozioneFromPreventivo = listNodes.item(j);
				if (currNodePromozioneFromPreventivo.getNodeName().equalsIgnoreCase(nomePromoDaCercare)) { 
					result = currNodePromozioneFromPreventivo.getTextContent();
					break;
				}			
				
			}
		}
		return result;
	}
	
	/**
	 * Adds up the negative values found two places after every PROD node matching the id, so the
	 * result is zero or below; values -5 and 3 give -5.
	 */
	public static double recuperaDetrazioni_e_ScontiObiettivoFromXmlDocInfoOrdineOrderBook(Node parentNodeDocInfoOrdineOrderBook, Integer idSottoOrdineFromWebToServer) {
		
		String nomeNodoDaCercare = "PROD" + StringUtilities.rendiNumeroA3Cifre(idSottoOrdineFromWebToServer.intValue());
		double detrazione = 0;
		
		Node n = xmlUtilities.retrieveNode(parentNodeDocInfoOrdineOrderBook, "infoOrdineOrderBook.preventivoOrderBook");
		NodeList listNodes = n.getChildNodes();
		for (int i = 0; i < listNodes.getLength(); i++) {
			Node currNodeFromPreventivo = listNodes.item(i);
			if (currNodeFromPreventivo.getNodeName().equalsIgnoreCase(nomeNodoDaCercare)) { 
				Node currNodeConScontoPerProdotto = listNodes.item(i + 2);
				// Double.valueOf throws NumberFormatException on non-numeric text, including
				// "da_definire".
				String strTmp = currNodeConScontoPerProdotto.getFirstChild().getNodeValue();
				double tmp = Double.valueOf(strTmp).doubleValue();					
				if (tmp < 0) { 
					detrazione += tmp;
				}
			}
		}
		return detrazione;
	}
	
	/**
	 * Returns the first negative value found two places after a matching PROM node, or 0 when no
	 * such node has a negative value.
	 */
	public static double recuperaScontoPerPromozioneFromXmlDocInfoOrdineOrderBook(Node parentNodeDocInfoOrdineOrderBook, Integer idSottoOrdineFromWebToServer) {
		
		String nomeNodoDaCercare = PREFISSO_NOME_NODO_PER_SCONTO_PROMOZIONE + StringUtilities.rendiNumeroA3Cifre(idSottoOrdineFromWebToServer.intValue());
		double sconto = 0;
		
		Node n = xmlUtilities.retrieveNode(parentNodeDocInfoOrdineOrderBook, "infoOrdineOrderBook.preventivoOrderBook");
		NodeList listNodes = n.getChildNodes();
		for (int i = 0; i < listNodes.getLength(); i++) {
			Node currNodeFromPreventivo = listNodes.item(i);
			if (currNodeFromPreventivo.getNodeName().equalsIgnoreCase(nomeNodoDaCercare)) { 
				Node currNodeConScontoPerProdotto = listNodes.item(i + 2);
				String strTmp = currNodeConScontoPerProdotto.getFirstChild().getNodeValue();
				double tmp = Double.valueOf(strTmp).doubleValue();					
				if (tmp < 0) { 
					sconto = tmp;
					break;
				}
			}
		}
		return sconto;
	}
	
	public static boolean isOrdineInviatoDaUtenteSenzaZonaAssegnataFromXmlDocInfoOrdineOrderBook(Document docInfoOrdineOrderBook) {
		// The document's first child stands in for the infoOrdineOrderBook node that the Node
		// overload expects.
		return isOrdineInviatoDaUtenteSenzaZonaAssegnataFromXmlDocInfoOrdineOrderBook(docInfoOrdineOrderBook.getFirstChild());
	}
	
	public static boolean isOrdineInviatoDaUtenteSenzaZonaAssegnataFromXmlDocInfoOrdineOrderBook (Node parentNodedocInfoOrdineOrderBook) {
		// Looks up preventivoOrderBook by child name here, while the amount readers use the dotted
		// path through retrieveNode.
		Node n = xmlUtilities.retrieveChildNode(parentNodedocInfoOrdineOrderBook, "preventivoOrderBook");
		Node nodePerSpeseSpedizione = xmlUtilities.retrieveChildNode(n, "speseSped");
		if (nodePerSpeseSpedizione != null) {	// se il nodo per le spese di spedizione è presente allora non c'e' una zona assegnata, quindi l'ordine è stato inviato da utente
			return true;
		}
		return false;
	}
	
	/**
	 * Builds one triple per quote group and, when datiOrdine and datiOrdineToString are present,
	 * the general data and the display strings; a null sequence number keeps every product line.
	 */
	public static InfoOrdineOrderBook costruisciInfoOrdineOrderBook (Node parentNodedocInfoOrdineOrderBook, Integer numSequenzialePerProdottoInOrdine, int maxLengthForDescrizioni) {
		
		ArrayList<ThreeStrings> listaTerzetti = new ArrayList<ThreeStrings>();
		
		Node nodePreventivo = xmlUtilities.retrieveChildNode(parentNodedocInfoOrdineOrderBook, "preventivoOrderBook");
		NodeList listaNodiPreventivo = nodePreventivo.getChildNodes();
		for (int i = 0; i < listaNodiPreventivo.getLength(); i++) {
			
			Node descNode = listaNodiPreventivo.item(i);
			
			if (numSequenzialePerProdottoInOrdine != null) {
				// ci dobbiamo limitare a una sola riga dettaglio (eventualmente con P.Listino/offerta)
				String nodeName = descNode.getNodeName();		// ad esempio PROD002
				String numA3cifre = StringUtilities.rendiNumeroA3Cifre(numSequenzialePerProdottoInOrdine);	// ad esempio 002
				// Plain substring test on the node name: any name containing "002" passes,
				// whatever its prefix or position.
				if (nodeName.indexOf(numA3cifre) < 0) {
					// ci dobbiamo limitare a una sola riga dettaglio (ed eventualmente p. listino) relativa a un singolo prodotto nell'ordine
					// quindi ignoro nodes non contenenti 002
					continue;
				}
			} 
			
			String desc = descNode.getFirstChild().getNodeValue();
			// With a limit of 999, a longer description is cut to its first 999 characters.
			if (desc.length() > maxLengthForDescrizioni) {
				desc = desc.substring(0, maxLengthForDescrizioni);
			}
			// Consumes the next sibling as quantity without checking its name; together with the
			// increment below and the loop's own, each kept node uses up three children.
			i++;
			Node nodeTmp = listaNodiPreventivo.item(i).getFirstChild();
			String strQta = "";
			// A quantity node with no text child leaves the quantity as an empty string instead of
			// failing.
			if (nodeTmp != null) {
				strQta = nodeTmp.getNodeValue();
			}
			// Same handling for the price node, two places after the description.
			i++;
			nodeTmp = listaNodiPreventivo.item(i).getFirstChild();
			String strPrezzo = "";
			if (nodeTmp != null) {
				strPrezzo = nodeTmp.getNodeValue();
			}
			
			ThreeStrings threeStrings = new ThreeStrings(desc, strQta, strPrezzo);
			listaTerzetti.add(threeStrings);

		}
		
		InfoGeneraliOrdine infoGeneraliOrdine = null;
		Node nodeInfoGeneraliOrdine = xmlUtilities.retrieveChildNode(parentNodedocInfoOrdineOrderBook, "datiOrdine");
		// Fields are read only when datiOrdine has at least one child; otherwise the result
		// carries null general data.
		if (nodeInfoGeneraliOrdine != null && nodeInfoGeneraliOrdine.getChildNodes() != null && nodeInfoGeneraliOrdine.getChildNodes().getLength() > 0) {
			String codiceFiscale = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "codiceFiscale");
			String partitaIva = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "partitaIva");
			String destinatario = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "destinatario");
			String indirizzo = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "indirizzo");
			String provincia = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "provincia");
			String comune = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "comune");
			String cap = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "cap");
			String paeseDestinazione = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "paeseDestinazione");
			String valuta = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "valuta");
			String nomeBonusApplicato = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "nomeBonusApplicato");
			String strIdTipoPagamento = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "tipoPagamento");
			String strFlagCampionario = xmlUtilities.retrieveNodeStringValue(nodeInfoGeneraliOrdine, "campionario");
			boolean campionario = false;
			if (strFlagCampionario != null && strFlagCampionario.length() > 0) {	// il flag campionario potrebbe essere assente (e quindi e' come se fosse false)
				// Boolean.valueOf yields true only for "true" in any letter case, so values such
				// as "1" or "si" count as false.
				campionario = Boolean.valueOf(strFlagCampionario).booleanValue();
			}
			infoGeneraliOrdine = new InfoGeneraliOrdine (codiceFiscale, partitaIva, destinatario, indirizzo, provincia, comune, cap, paeseDestinazione, 
					valuta, nomeBonusApplicato, strIdTipoPagamento, campionario);
		}	
		
		Node nodeInfoGeneraliOrdineToString = xmlUtilities.retrieveChildNode(parentNodedocInfoOrdineOrderBook, "datiOrdineToString");
		ArrayList<String> listaStringheInfoGeneraliOrdine = null;
		// No datiOrdineToString node gives a null list, while a node without str children gives an
		// empty list.
		if (nodeInfoGeneraliOrdineToString != null) {
			listaStringheInfoGeneraliOrdine = new ArrayList<String>();
			NodeList strNodes = nodeInfoGeneraliOrdineToString.getChildNodes();
			for (int i=0; strNodes != null && i < strNodes.getLength(); i++) {
				Node currStrNode = strNodes.item(i);
				// Only children named str, in any case, are kept; whitespace text nodes and other
				// elements are skipped.
				if (currStrNode.getNodeName() != null && currStrNode.getNodeName().equalsIgnoreCase("str")) {
					listaStringheInfoGeneraliOrdine.add(currStrNode.getFirstChild().getNodeValue());
				}
			}
		}

		return new InfoOrdineOrderBook(listaTerzetti, infoGeneraliOrdine, listaStringheInfoGeneraliOrdine);
	}

	/**
	 * Returns false when the document has no infoOrdineOrderBook node or no general order data.
	 */
	public static boolean isProdottoCampionario(Document xmlOrderDoc) {
		boolean result=false;
		Node rootNodeForInfoOrdineOrderbook = xmlUtilities.retrieveChildNode(xmlOrderDoc.getFirstChild(), "infoOrdineOrderBook");
		if (rootNodeForInfoOrdineOrderbook!=null) {
			// A null sequence number keeps all quote lines, and 999 is the description length
			// limit; only the general data of the result is then used.
			InfoOrdineOrderBook infoOrdineOrderBook = OrderBookUtilities.costruisciInfoOrdineOrderBook(rootNodeForInfoOrdineOrderbook, null, 999);
			if (infoOrdineOrderBook!=null && infoOrdineOrderBook.getInfoGeneraliOrdine() != null) {
				result = infoOrdineOrderBook.getInfoGeneraliOrdine().isCampionario();		
			}
		}
		return result;
	}
	
	
	
}
