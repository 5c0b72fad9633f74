/*
 * Pairs a ProdottoFiglio with a relative page number. Both are plain mutable fields set by the
 * constructor or setters with no validation, so either one can be null.
 */
package valsavo.prodotti.prodottiComposti;

public class ProdottoFiglioNumPaginaRelativa {

	private ProdottoFiglio prodottoFiglio;
	private Integer numPaginaRelativa;
	
	
	public ProdottoFiglioNumPaginaRelativa(ProdottoFiglio prodottoFiglio,
			Integer numPaginaRelativa) {
		super();
		this.prodottoFiglio = prodottoFiglio;
		this.numPaginaRelativa = numPaginaRelativa;
	}

	public ProdottoFiglio getProdottoFiglio() {
		return prodottoFiglio;
	}
	public void setProdottoFiglio(ProdottoFiglio prodottoFiglio) {
		this.prodottoFiglio = prodottoFiglio;
	}
	public Integer getNumPaginaRelativa() {
		return numPaginaRelativa;
	}
	public void setNumPaginaRelativa(Integer numPaginaRelativa) {
		this.numPaginaRelativa = numPaginaRelativa;
	}
	
	
	
}
