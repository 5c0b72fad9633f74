package valsavo.prodotti.prodottiPro;

/**
 * Soglia di prezzo di un formato (attributi sogliaNumFogli e sogliaPrezzo del PADV): il prezzo
 * copre il libro fino a numFogli fogli, quelli oltre si pagano come fogli aggiuntivi.
 */
public class SogliaPrezzoProdottoPro {

	private int numFogli;
	private double prezzoSoglia;

	public SogliaPrezzoProdottoPro(Integer numFogli, Double prezzoSoglia) {
		this.numFogli = numFogli;
		this.prezzoSoglia = prezzoSoglia;
	}

	public int getNumFogli() {
		return numFogli;
	}

	public double getPrezzoSoglia() {
		return prezzoSoglia;
	}
}
