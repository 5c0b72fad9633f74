/*
 * Pairs a product id with its category id as nullable Integers. There are no checks and no
 * relation between the two is enforced.
 */
package valsavo.commonsapp.orderbook;

public class ProdottoOrderBookInfo {

	private Integer idProdotto;
	private Integer idCategoria;
	public ProdottoOrderBookInfo(Integer idProdotto, Integer idCategoria) {
		this.idProdotto=idProdotto;
		this.idCategoria=idCategoria;
	}
	public Integer getIdProdotto() {
		return idProdotto;
	}
	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}
	public Integer getIdCategoria() {
		return idCategoria;
	}
	public void setIdCategoria(Integer idCategoria) {
		this.idCategoria = idCategoria;
	}

}
