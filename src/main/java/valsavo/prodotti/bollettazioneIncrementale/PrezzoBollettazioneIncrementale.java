/*
 * Mutable holder for one sheet-count and price pair, the same pairing the incremental parser
 * stores as the entries of each product's price table.
 */
package valsavo.prodotti.bollettazioneIncrementale;

public class PrezzoBollettazioneIncrementale {

	private Integer numFogli;
	private double prezzo;
	
	public PrezzoBollettazioneIncrementale(Integer numFogli, double prezzo) {
		this.numFogli = numFogli;
		this.prezzo = prezzo;
	}

	public Integer getNumFogli() {
		return numFogli;
	}

	public void setNumFogli(Integer numFogli) {
		this.numFogli = numFogli;
	}

	public double getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(double prezzo) {
		this.prezzo = prezzo;
	}
}
