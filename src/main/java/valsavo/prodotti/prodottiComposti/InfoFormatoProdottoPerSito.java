/*
 * Holds a parent product's discount for one parent format, plus the child-product entries listed
 * under that format. InfoProdottoPerSito creates these objects while parsing a parent product and
 * calls toXmlString when serializing one. toXmlString names the element "for" followed by the
 * format id, puts the discount in attribute sc and nests each child's own XML in list order.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.ArrayList;

public class InfoFormatoProdottoPerSito 
{
	private Integer idProdotto;
	private Integer idFormatoPadre;
	private Integer percentualeSconto;
	/**
	 * The constructor and setter store the given list by reference, so removals made on the list
	 * returned by the getter change what toXmlString writes.
	 */
	private ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli = null;

	public InfoFormatoProdottoPerSito(Integer idProdotto, Integer idFormatoPadre, Integer percentualeSconto, 
			ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli)
	{
		this.idProdotto = idProdotto;
		this.idFormatoPadre = idFormatoPadre;
		this.percentualeSconto = percentualeSconto;
		this.listaInfoProdottiFigli = listaInfoProdottiFigli;
	}

	public String toXmlString()
	{
		// Example: format id 5 with discount 10 and no children gives <for5 sc="10" ></for5>. A
		// null or empty list still produces an open and close pair rather than a self-closing
		// element.
		String nomeNodo = InfoProdottoPerSito.XML_PREFISSO_NODO_FORMATO_PRODOTTO_PADRE + idFormatoPadre;  
		String xmlString = 	"<" + nomeNodo + " " + 
							InfoProdottoPerSito.XML_NOME_NODO_SCONTO + "=\"" + percentualeSconto + "\" >";

		if (listaInfoProdottiFigli != null && listaInfoProdottiFigli.size() > 0)
		{
			for (int i=0; i<listaInfoProdottiFigli.size(); i++)
			{
				xmlString = xmlString + listaInfoProdottiFigli.get(i).toXmlString();
			}
		}
		
		xmlString = xmlString + "</" + nomeNodo + ">";
		
	    return xmlString;
	}

	public String toString()
	{
		String s = "idProd="+ idProdotto;
		// The format id is shown when present. The discount is shown only when the format id is
		// null, e.g. idProd=7-idFor=5.
		if (idFormatoPadre != null)
		{
			s = s + "-idFor=" + idFormatoPadre; 
		} else 
		{
			s = s + "-sc="+percentualeSconto + "%"; 
		}
		return s;
	}
	
	public Integer getIdProdotto() {
		return idProdotto;
	}

	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}

	public Integer getIdFormatoPadre() {
		return idFormatoPadre;
	}

	public void setIdFormatoPadre(Integer idFormatoPadre) {
		this.idFormatoPadre = idFormatoPadre;
	}

	public Integer getPercentualeSconto() {
		return percentualeSconto;
	}

	public void setPercentualeSconto(Integer percentualeSconto) {
		this.percentualeSconto = percentualeSconto;
	}

	public ArrayList<InfoProdottoPerSito> getListaInfoProdottiFigli() {
		return listaInfoProdottiFigli;
	}

	public void setListaInfoProdottiFigli(ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli) {
		this.listaInfoProdottiFigli = listaInfoProdottiFigli;
	}
}
