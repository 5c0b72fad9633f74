/*
 * Holder of a product id, its name and a quantity, all public and filled by the constructor.
 */
package valsavo.utils.barcode_wts;

public class Prodotto {
	 public int idProdotto; 
	 public int qta; 
	 public String nome;
	 
	 	
	public Prodotto(int idProdotto,String nome, int qta) {
			super();
			this.idProdotto = idProdotto;
			this.nome = nome;
			this.qta = qta;
		}
}
