/*
 * Holds a single price, set once in the constructor and read through getPrezzo.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

public class BoxFineArtConfigurationPerFormato {

	private final double prezzo;
	
	public BoxFineArtConfigurationPerFormato(double prezzo){
		this.prezzo = prezzo;
	}

	public double getPrezzo() {
		return prezzo;
	}

}
