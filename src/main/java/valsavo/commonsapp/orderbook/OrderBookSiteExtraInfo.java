/*
 * Bundles per-site settings for the order book: two audience flags, the currency, the language,
 * the unit of measure, a tax percentage and a price-band id. All are set at construction and can
 * be changed through setters, with no validation.
 */
package valsavo.commonsapp.orderbook;

public class OrderBookSiteExtraInfo {
	/**
	 * Boolean wrappers can be null. The is-methods return Boolean, so using one directly in a
	 * condition unboxes it and throws NullPointerException when the value is unset.
	 */
	private Boolean forNostriClienti;
	private Boolean forEuropa;
	private Valuta valuta;
	private String language;
	private String unitaDiMisura;
	/**
	 * Stored as given; nothing here decides whether it is a fraction or a whole-number percentage.
	 */
	private double percentualeTasse;
	private Integer idFasciaPrezziOrderphoto;


	/**
	 * The Valuta is kept by reference, so changes to that object are seen through getValuta.
	 */
	public OrderBookSiteExtraInfo(Boolean forNostriClienti,
										Boolean forEuropa,
										Valuta valuta,
										String language,
										String unitaDiMisura,
										double percentualeTasse,
										Integer idFasciaPrezziOrderphoto) {
		this.forNostriClienti=forNostriClienti;
		this.forEuropa=forEuropa;
		this.valuta=valuta;
		this.language=language;
		this.unitaDiMisura=unitaDiMisura;
		this.percentualeTasse=percentualeTasse;
		this.idFasciaPrezziOrderphoto = idFasciaPrezziOrderphoto;
	}
	public Boolean isForNostriClienti() {
		return forNostriClienti;
	}
	public void setForNostriClienti(Boolean forNostriClienti) {
		this.forNostriClienti = forNostriClienti;
	}
	public Boolean isForEuropa() {
		return forEuropa;
	}
	public void setForEuropa(Boolean forEuropa) {
		this.forEuropa = forEuropa;
	}
	public Valuta getValuta() {
		return valuta;
	}
	public void setValuta(Valuta valuta) {
		this.valuta = valuta;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getUnitaDiMisura() {
		return unitaDiMisura;
	}
	public void setUnitaDiMisura(String unitaDiMisura) {
		this.unitaDiMisura = unitaDiMisura;
	}
	public double getPercentualeTasse() {
		return percentualeTasse;
	}
	public void setPercentualeTasse(double percentualeTasse) {
		this.percentualeTasse = percentualeTasse;
	}


	public Integer getIdFasciaPrezziOrderphoto() {
		return idFasciaPrezziOrderphoto;
	}


	public void setIdFasciaPrezziOrderphoto(Integer idFasciaPrezziOrderphoto) {
		this.idFasciaPrezziOrderphoto = idFasciaPrezziOrderphoto;
	}



}
