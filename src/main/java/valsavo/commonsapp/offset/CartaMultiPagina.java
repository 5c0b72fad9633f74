/*
 * Holds the pricing data for one multi-page paper item: id, format id, unit price, closed-format
 * label, a UV code with its own price, and a minimum piece count. Nothing here computes; it only
 * stores and returns values.
 */
package valsavo.commonsapp.offset;

public class CartaMultiPagina {
	private Integer id;
	private Integer idFormato;
	/**
	 * Integer, like the ids and codiceUV, so it can be null, unlike the two double prices.
	 */
	private Integer numMinPezzi;
	private double prezzo;
	private String formatoChiuso;
	private Integer codiceUV;
	private double prezzoUV;
	
	
	/**
	 * Parameter order differs from field order: numMinPezzi comes last, after prezzoUV.
	 */
	public CartaMultiPagina(Integer id, Integer idFormato, double prezzo,
			String formatoChiuso, Integer codiceUV, double prezzoUV,Integer numMinPezzi) {
		super();
		this.id = id;
		this.idFormato = idFormato;
		this.prezzo = prezzo;
		this.formatoChiuso = formatoChiuso;
		this.codiceUV = codiceUV;
		this.prezzoUV = prezzoUV;
		this.numMinPezzi = numMinPezzi;
	}
	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getIdFormato() {
		return idFormato;
	}
	public void setIdFormato(Integer idFormato) {
		this.idFormato = idFormato;
	}
	public double getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(double prezzo) {
		this.prezzo = prezzo;
	}
	public String getFormatoChiuso() {
		return formatoChiuso;
	}
	public void setFormatoChiuso(String formatoChiuso) {
		this.formatoChiuso = formatoChiuso;
	}
	public Integer getCodiceUV() {
		return codiceUV;
	}
	public void setCodiceUV(Integer codiceUV) {
		this.codiceUV = codiceUV;
	}
	public double getPrezzoUV() {
		return prezzoUV;
	}
	public void setPrezzoUV(double prezzoUV) {
		this.prezzoUV = prezzoUV;
	}
	public Integer getNumMinPezzi() {
		return numMinPezzi;
	}
	public void setNumMinPezzi(Integer numMinPezzi) {
		this.numMinPezzi = numMinPezzi;
	}

}
