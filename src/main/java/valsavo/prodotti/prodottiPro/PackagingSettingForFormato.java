package valsavo.prodotti.prodottiPro;

import java.util.ArrayList;

/**
 * Packaging tradizionale di un formato (attributi idPackaging, idGruppoCopertina,
 * prezzoPackagingGrande, prezzoPackagingMini, prezzoCustodia, coloriCustodia e packagingCompleto
 * del pFormato), oppure il packaging con sole copertine serigrafate, dove scatola e copertina
 * hanno lo stesso gruppo e i prezzi sono zero.
 */
public class PackagingSettingForFormato {

	private Integer idGruppoScatola;
	private Integer idGruppoCopertina;
	private double prezzoPackagingGrande;
	private double prezzoPackagingMini;
	private Double prezzoCustodia;
	private ArrayList<String> listaColoriCustodia;
	private boolean forPackagingCompleto;
	private boolean forPackagingSoloConCopertine;

	public PackagingSettingForFormato(Integer idGruppoScatola, Integer idGruppoCopertina, Double prezzoPackagingGrande, Double prezzoPackagingMini,
			Double prezzoCustodia, ArrayList<String> listaColoriCustodia, boolean forPackagingCompleto, boolean forPackagingSoloConCopertine) {
		this.idGruppoScatola = idGruppoScatola;
		this.idGruppoCopertina = idGruppoCopertina;
		this.prezzoPackagingGrande = prezzoPackagingGrande;
		this.prezzoPackagingMini = prezzoPackagingMini;
		this.prezzoCustodia = prezzoCustodia;
		this.listaColoriCustodia = listaColoriCustodia;
		this.forPackagingCompleto = forPackagingCompleto;
		this.forPackagingSoloConCopertine = forPackagingSoloConCopertine;
	}

	public Integer getIdGruppoScatola() {
		return idGruppoScatola;
	}

	/**
	 * Null when the format gives no idGruppoCopertina.
	 */
	public Integer getIdGruppoCopertina() {
		return idGruppoCopertina;
	}

	/**
	 * Price of the packaging for the book.
	 */
	public double getPrezzoPackagingGrande() {
		return prezzoPackagingGrande;
	}

	/**
	 * Price of the packaging for the double (mini) book. A negative value means the double option
	 * is not offered.
	 */
	public double getPrezzoPackagingMini() {
		return prezzoPackagingMini;
	}

	/**
	 * Null when the format gives no price for the case.
	 */
	public Double getPrezzoCustodia() {
		return prezzoCustodia;
	}

	/**
	 * A case is offered when the format lists colours for it (coloriCustodia).
	 */
	public boolean isWithCustodia() {
		return listaColoriCustodia != null && !listaColoriCustodia.isEmpty();
	}

	public boolean isForPackagingCompleto() {
		return forPackagingCompleto;
	}

	public boolean isForPackagingSoloConCopertine() {
		return forPackagingSoloConCopertine;
	}
}
