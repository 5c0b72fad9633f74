package valsavo.prodotti.prodottiPro;

/**
 * Prezzi per blocco di montaggio dell'offset dinamico (attributi offsetGrande, offsetMedio e
 * offsetPiccolo del PADV). Un prezzo assente nel file resta null.
 */
public class PrezziBlocchiPerOffsetDinamico {

	private Double prezzoBloccoOffsetGrande;
	private Double prezzoBloccoOffsetMedio;
	private Double prezzoBloccoOffsetPiccolo;

	public PrezziBlocchiPerOffsetDinamico(Double prezzoBloccoOffsetGrande, Double prezzoBloccoOffsetMedio, Double prezzoBloccoOffsetPiccolo) {
		this.prezzoBloccoOffsetGrande = prezzoBloccoOffsetGrande;
		this.prezzoBloccoOffsetMedio = prezzoBloccoOffsetMedio;
		this.prezzoBloccoOffsetPiccolo = prezzoBloccoOffsetPiccolo;
	}

	public Double getPrezzoBloccoOffsetGrande() {
		return prezzoBloccoOffsetGrande;
	}

	public Double getPrezzoBloccoOffsetMedio() {
		return prezzoBloccoOffsetMedio;
	}

	public Double getPrezzoBloccoOffsetPiccolo() {
		return prezzoBloccoOffsetPiccolo;
	}
}
