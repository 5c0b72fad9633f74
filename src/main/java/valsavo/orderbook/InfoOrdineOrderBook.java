/*
 * Holds the three results that OrderBookUtilities.costruisciInfoOrdineOrderBook reads from an
 * order's XML: the quote lines as triples, the general order data, and a list of display strings.
 * The constructor and setters store the given references as they are, and the getters hand back
 * those same objects, so a caller that changes a returned list changes this object's state.
 */
package valsavo.orderbook;

import java.util.ArrayList;

import valsavo.utils.ThreeStrings;

public class InfoOrdineOrderBook {

	/**
	 * One triple per quote line, holding description, quantity and price in that order.
	 */
	private ArrayList<ThreeStrings> listaTerzettiPreventivo;

	/**
	 * Null when the datiOrdine node is missing or has no children.
	 */
	private InfoGeneraliOrdine infoGeneraliOrdine;
	
	/**
	 * Null when there is no datiOrdineToString node; otherwise the texts of its str children, in
	 * document order.
	 */
	private ArrayList<String> infoGeneraliOrdineToString;

	public InfoOrdineOrderBook(ArrayList<ThreeStrings> listaTerzettiPreventivo,
			InfoGeneraliOrdine infoGeneraliOrdine, ArrayList<String> infoGeneraliOrdineToString) {
		super();
		this.listaTerzettiPreventivo = listaTerzettiPreventivo;
		this.infoGeneraliOrdine = infoGeneraliOrdine;
		this.infoGeneraliOrdineToString = infoGeneraliOrdineToString;
	}

	public ArrayList<ThreeStrings> getListaTerzettiPreventivo() {
		return listaTerzettiPreventivo;
	}

	public void setListaTerzettiPreventivo(
			ArrayList<ThreeStrings> listaTerzettiPreventivo) {
		this.listaTerzettiPreventivo = listaTerzettiPreventivo;
	}

	public InfoGeneraliOrdine getInfoGeneraliOrdine() {
		return infoGeneraliOrdine;
	}

	public void setInfoGeneraliOrdine(InfoGeneraliOrdine infoGeneraliOrdine) {
		this.infoGeneraliOrdine = infoGeneraliOrdine;
	}

	public ArrayList<String> getInfoGeneraliOrdineToString() {
		return infoGeneraliOrdineToString;
	}

	public void setInfoGeneraliOrdineToString(
			ArrayList<String> infoGeneraliOrdineToString) {
		this.infoGeneraliOrdineToString = infoGeneraliOrdineToString;
	}
	
}
