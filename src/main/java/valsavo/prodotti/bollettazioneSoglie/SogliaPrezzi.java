/*
 * One threshold row read from an XML node: a product id and a sheet range with its minimum and
 * maximum. The row carries either a fixed price or the id of a product in a price list with bands,
 * plus an optional billing code. The constructor reads the three range attributes as required and
 * leaves every absent optional attribute null.
 */
package valsavo.prodotti.bollettazioneSoglie;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SogliaPrezzi {

	private Integer idProdotto;

	/**
	 * intervallo di fogli a cui si applica il prezzo per il prodotto
	 */
	private Integer numMinimoFogli;
	/**
	 * Upper end of the sheet range that starts at numMinimoFogli.
	 */
	private Integer nummassimoFogli;
	/**
	 * Null when the node has no "prezzo" attribute; toString then reports idProdListinoConFasce
	 * instead.
	 */
	private Double prezzo;
	private String codiceBollettazione;
	/**
	 * Read only when present; it may stay null together with prezzo, and toString then prints
	 * "null".
	 */
	private Integer idProdListinoConFasce;

	/**
	 * A missing prodId, minF or maxF attribute makes nodeTmp null and throws NullPointerException,
	 * and a non-integer value throws NumberFormatException.
	 */
	public SogliaPrezzi(Node sogliaNode) {
		NamedNodeMap attributes = sogliaNode.getAttributes();
		Node nodeTmp = attributes.getNamedItem("prodId");
		this.idProdotto = Integer.parseInt(nodeTmp.getNodeValue());

		nodeTmp = attributes.getNamedItem("minF");
		this.numMinimoFogli = Integer.parseInt(nodeTmp.getNodeValue());

		nodeTmp = attributes.getNamedItem("maxF");
		this.nummassimoFogli = Integer.parseInt(nodeTmp.getNodeValue());

		nodeTmp = attributes.getNamedItem("prezzo");
		if (nodeTmp != null) {
			this.prezzo = Double.valueOf(nodeTmp.getNodeValue());
		}

		nodeTmp = attributes.getNamedItem("codBoll");
		if (nodeTmp != null) {
			this.codiceBollettazione = nodeTmp.getNodeValue();
		}

		nodeTmp = attributes.getNamedItem("idProdListinoConFasce");
		if (nodeTmp != null) {
			this.idProdListinoConFasce = Integer.parseInt(nodeTmp.getNodeValue());
		}
	}

	@Override
	public String toString() {
		// For prodId 5, minF 1, maxF 10 and prezzo 12.5 the result is "prod=5, da 1 a 10 ->
		// E.12.5".
		String result = "prod=" + idProdotto + ", da " + numMinimoFogli + " a " + nummassimoFogli;
		if (prezzo != null) {
			result += " -> E." + prezzo;
		} else {
			result += " -> idProdListinoConFasce=" + idProdListinoConFasce;
		}
		return result;
	}

	public Integer getIdProdotto() {
		return idProdotto;
	}

	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}

	public Integer getNumMinimoFogli() {
		return numMinimoFogli;
	}

	public void setNumMinimoFogli(Integer numMinimoFogli) {
		this.numMinimoFogli = numMinimoFogli;
	}

	public Integer getNummassimoFogli() {
		return nummassimoFogli;
	}

	public void setNummassimoFogli(Integer nummassimoFogli) {
		this.nummassimoFogli = nummassimoFogli;
	}

	public Double getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}

	public String getCodiceBollettazione() {
		return codiceBollettazione;
	}

	public void setCodiceBollettazione(String codiceBollettazione) {
		this.codiceBollettazione = codiceBollettazione;
	}

	public Integer getIdProdListinoConFasce() {
		return idProdListinoConFasce;
	}

	public void setIdProdListinoConFasce(Integer idProdListinoConFasce) {
		this.idProdListinoConFasce = idProdListinoConFasce;
	}
}
