/*
 * Describes one price increment for panorama mini books, read from an XML node. A rule applies to
 * a set of colour ids, an inclusive range of sheet counts and one value of the alternative-paper
 * flag. It carries a billing code, a price and an optional special sample price. Extras matches
 * lookups against these fields.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;

import valsavo.utils.StringUtilities;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class IncrementoForMiniBookPanorama {
	private int numMinFogli;
	private int numMaxFogli;
	private ArrayList<Integer> listaIdColoriPerProdotto;
	private boolean tipoCartaAlternativo;
	private String codiceBollettazione;
	private double prezzo;
	/**
	 * -1 marks that the special price attribute was absent.
	 */
	private double prezzoSpecialPriceCampionario=-1.;
	/**
	 * codice, numMinFogli, numMaxFogli, tipoCartaAlternativo and listaColori must be present, or
	 * getNamedItem returns null and the constructor throws NullPointerException. Both prices are
	 * read through getAppropriateAttributeNodeIfEuropa, which receives the site flag and the price
	 * band id.
	 */
	public IncrementoForMiniBookPanorama(Node n,boolean isSitoForEuropa,Integer idFasciaPrezziOrderphoto) {
		super();
		NamedNodeMap currentNodeMap=n.getAttributes();
		this.codiceBollettazione=currentNodeMap.getNamedItem("codice").getNodeValue();
		Node tmpNode=StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currentNodeMap,"prezzo",isSitoForEuropa,idFasciaPrezziOrderphoto);
		String strTmp=tmpNode.getNodeValue();
		// A null node for prezzo throws NullPointerException here. A non-numeric value throws
		// NumberFormatException.
		this.prezzo=Double.valueOf(strTmp);
		tmpNode=StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currentNodeMap,"prezzoSpecialPriceCampionario",isSitoForEuropa,idFasciaPrezziOrderphoto);
		// The special price is optional. When no node is returned, the -1 default stays.
		if (tmpNode!=null){
			strTmp=tmpNode.getNodeValue();
			this.prezzoSpecialPriceCampionario=Double.valueOf(strTmp);
		}
		strTmp=currentNodeMap.getNamedItem("numMinFogli").getNodeValue();
		this.numMinFogli=Integer.parseInt(strTmp);
		strTmp=currentNodeMap.getNamedItem("numMaxFogli").getNodeValue();
		this.numMaxFogli=Integer.parseInt(strTmp);
		strTmp=currentNodeMap.getNamedItem("tipoCartaAlternativo").getNodeValue();
		// True only for "T" or "t". Any other value, "true" included, gives false.
		this.tipoCartaAlternativo=strTmp.equalsIgnoreCase(String.valueOf('T'));
		strTmp=currentNodeMap.getNamedItem("listaColori").getNodeValue();
		this.listaIdColoriPerProdotto=StringUtilities.getListaId_FromString(strTmp);
	}
	@Override
	public String toString() {
		// Shows the sheet range, the alternative flag and the price. The billing code and the
		// special price are left out.
		return "[(da "+numMinFogli+" a "+numMaxFogli+" fogli)(alternativo="+tipoCartaAlternativo+")+(prezzo="+prezzo+")]";
		
	}
	public int getNumMinFogli() {
		return numMinFogli;
	}
	public void setNumMinFogli(int numMinFogli) {
		this.numMinFogli = numMinFogli;
	}
	public int getNumMaxFogli() {
		return numMaxFogli;
	}
	public void setNumMaxFogli(int numMaxFogli) {
		this.numMaxFogli = numMaxFogli;
	}
	public ArrayList<Integer> getListaIdColoriPerProdotto() {
		return listaIdColoriPerProdotto;
	}
	public void setListaIdColoriPerProdotto(ArrayList<Integer> listaIdColoriPerProdotto) {
		this.listaIdColoriPerProdotto = listaIdColoriPerProdotto;
	}
	public boolean isTipoCartaAlternativo() {
		return tipoCartaAlternativo;
	}
	public void setTipoCartaAlternativo(boolean tipoCartaAlternativo) {
		this.tipoCartaAlternativo = tipoCartaAlternativo;
	}
	public String getCodiceBollettazione() {
		return codiceBollettazione;
	}
	public void setCodiceBollettazione(String codice) {
		this.codiceBollettazione = codice;
	}
	public double getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(double prezzo) {
		this.prezzo = prezzo;
	}
	public double getPrezzoSpecialPriceCampionario() {
		return prezzoSpecialPriceCampionario;
	}
	public void setPrezzoSpecialPriceCampionario(double prezzoSpecialPriceCampionario) {
		this.prezzoSpecialPriceCampionario = prezzoSpecialPriceCampionario;
	}
	
}
