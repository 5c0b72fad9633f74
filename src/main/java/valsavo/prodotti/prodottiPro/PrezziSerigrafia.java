package valsavo.prodotti.prodottiPro;

/**
 * Prezzi della serigrafia per un formato (attributi avviamentoSerigrafia, foglioSerigrafia e
 * serigrafiaSoloSatinato del pFormato): un avviamento fisso piu' un prezzo per ogni foglio
 * serigrafato.
 */
public class PrezziSerigrafia {

	private double prezzoAvviamentoSerigrafia;
	private double prezzoFoglioWithSerigrafia;
	private boolean serigrafiaEscludeAltriTipiDiCarta;

	public PrezziSerigrafia(Double prezzoAvviamentoSerigrafia, Double prezzoFoglioWithSerigrafia, boolean serigrafiaEscludeAltriTipiDiCarta) {
		this.prezzoAvviamentoSerigrafia = prezzoAvviamentoSerigrafia;
		this.prezzoFoglioWithSerigrafia = prezzoFoglioWithSerigrafia;
		this.serigrafiaEscludeAltriTipiDiCarta = serigrafiaEscludeAltriTipiDiCarta;
	}

	public double getPrezzoAvviamentoSerigrafia() {
		return prezzoAvviamentoSerigrafia;
	}

	public double getPrezzoFoglioWithSerigrafia() {
		return prezzoFoglioWithSerigrafia;
	}

	/**
	 * True when screen printing is offered only on satin paper.
	 */
	public boolean isSerigrafiaEscludeAltriTipiDiCarta() {
		return serigrafiaEscludeAltriTipiDiCarta;
	}
}
