/*
 * Groups an envelope type with its detail variants and with lists of Cordonatura keyed by an
 * Integer format id. Besides plain accessors, getBustaDettaglioPerId searches the detail list for
 * an id.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;
import java.util.Hashtable;

public class Busta {
private Integer id;
private String nome;
private ArrayList<BustaDettaglio> listaBusteDettaglio;
private Hashtable<Integer,ArrayList<Cordonatura>> htIdFormatoListaCordonature;
public Busta(Integer id, String nome,
		ArrayList<BustaDettaglio> listaBusteDettaglio,
		Hashtable<Integer, ArrayList<Cordonatura>> htIdFormatoListaCordonature) {
	super();
	this.id = id;
	this.nome = nome;
	this.listaBusteDettaglio = listaBusteDettaglio;
	this.htIdFormatoListaCordonature = htIdFormatoListaCordonature;
}
public Integer getId() {
	return id;
}
public void setId(Integer id) {
	this.id = id;
}
public String getNome() {
	return nome;
}
public void setNome(String nome) {
	this.nome = nome;
}
public ArrayList<BustaDettaglio> getListaBusteDettaglio() {
	return listaBusteDettaglio;
}
public void setListaBusteDettaglio(
		ArrayList<BustaDettaglio> listaBusteDettaglio) {
	this.listaBusteDettaglio = listaBusteDettaglio;
}
public Hashtable<Integer, ArrayList<Cordonatura>> getHtIdFormatoListaCordonature() {
	return htIdFormatoListaCordonature;
}
public void setHtIdFormatoListaCordonature(
		Hashtable<Integer, ArrayList<Cordonatura>> htIdFormatoListaCordonature) {
	this.htIdFormatoListaCordonature = htIdFormatoListaCordonature;
}
/**
 * Scans in list order and returns the first detail whose id matches by int value. It returns null
 * when the list is null, empty or has no match. A null argument or a detail with a null id throws
 * NullPointerException during unboxing.
 */
public BustaDettaglio getBustaDettaglioPerId(Integer idBustaDettaglio){
	BustaDettaglio result = null;
	for (int i = 0 ; ((listaBusteDettaglio != null) &&(i < listaBusteDettaglio.size())); i++) {
		BustaDettaglio currBustaDettaglio = listaBusteDettaglio.get(i);
		if (currBustaDettaglio.getId().intValue() == idBustaDettaglio.intValue()){
			result = currBustaDettaglio;
			break;
		}
	}
	return result;
}
}
