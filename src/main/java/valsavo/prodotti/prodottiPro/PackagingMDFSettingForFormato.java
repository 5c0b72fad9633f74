/*
 * Holds the packaging settings of one format: the four group ids and the four MDF prices are fixed
 * at construction, while the exclusion flags, the supplements and the colour list are filled in
 * afterwards through setters. The constructor turns each null group id into -1, so every group
 * getter returns an int. Nothing checks that the setters are called, so any field not set keeps
 * its Java default.
 */
package valsavo.prodotti.prodottiPro;

import java.util.ArrayList;

/**
 * Packaging MDF di un formato (attributi packagingMDF, idGruppo...MDF, prezzoMDF_... e
 * mdfEscludi... del pFormato), o della scatola di un prodotto componibile. A group that is not
 * given is stored as -1, which the wizard reads as "no such step".
 */
public class PackagingMDFSettingForFormato {

	/**
	 * Stored as a primitive int so that "no group" is the value -1, never null; the same holds for
	 * the three group fields below.
	 */
	private int idGruppoScatola;
	private int idGruppoInternoScatola;
	private int idGruppoCopertina;
	private int idGruppoEtichette;

	/**
	 * Unlike the three Double prices that follow, this price is a primitive, so the constructor
	 * always needs a number for it.
	 */
	private double prezzoMDF_Scatola;
	private Double prezzoMDF_SingolaPersonalizzazione;
	private Double prezzoMDF_SupplementoGrafiche;
	private Double prezzoMDF_DoubleSenzaPersonalizzazione;

	/**
	 * All four flags start false, so a new object excludes nothing until a setter says otherwise.
	 */
	private boolean escludiPersonalizzazioneScatola = false;
	private boolean escludiInternoScatolaMDF = false;
	private boolean escludiInternoScatolaFotografico = false;
	private boolean escludiCopertina = false;

	/**
	 * Not set by the constructor: these stay null until their setter is called, and callers that
	 * unbox them must check for null first.
	 */
	private Double supplementoInternoScatolaFotografico;
	private Double supplementoColorePerInternoScatolaMDF;
	/**
	 * Primitive, so it reads 0.0 rather than null when never set.
	 */
	private double supplementoColorePerCopertinaMDF;

	/**
	 * The setter stores the list reference it is given, and the getter hands back that same list,
	 * so a caller's later changes to it show here.
	 */
	private ArrayList<String> listaColoriPerProdotto;
	private Double supplementoPerColoriNonBase;

	public PackagingMDFSettingForFormato(Integer idGruppoScatola, Integer idGruppoInternoScatola, Integer idGruppoCopertina, Integer idGruppoEtichette,
			double prezzoMDF_Scatola, Double prezzoMDF_SingolaPersonalizzazione, Double prezzoMDF_SupplementoGrafiche, Double prezzoMDF_DoubleSenzaPersonalizzazione) {
		// The null check must come before the assignment, because auto-unboxing a null Integer
		// would throw a NullPointerException; for example, null becomes -1 and 7 stays 7.
		this.idGruppoScatola = idGruppoScatola != null ? idGruppoScatola : -1;
		this.idGruppoInternoScatola = idGruppoInternoScatola != null ? idGruppoInternoScatola : -1;
		this.idGruppoCopertina = idGruppoCopertina != null ? idGruppoCopertina : -1;
		this.idGruppoEtichette = idGruppoEtichette != null ? idGruppoEtichette : -1;
		this.prezzoMDF_Scatola = prezzoMDF_Scatola;
		// The Double prices are kept as given, null included, with no default put in their place.
		this.prezzoMDF_SingolaPersonalizzazione = prezzoMDF_SingolaPersonalizzazione;
		this.prezzoMDF_SupplementoGrafiche = prezzoMDF_SupplementoGrafiche;
		this.prezzoMDF_DoubleSenzaPersonalizzazione = prezzoMDF_DoubleSenzaPersonalizzazione;
	}

	/**
	 * A result of -1 means the constructor received null for this group.
	 */
	public int getIdGruppoScatola() {
		return idGruppoScatola;
	}

	public int getIdGruppoInternoScatola() {
		return idGruppoInternoScatola;
	}

	public int getIdGruppoCopertina() {
		return idGruppoCopertina;
	}

	public int getIdGruppoEtichette() {
		return idGruppoEtichette;
	}

	/**
	 * Base price of the box.
	 */
	public double getPrezzoMDF_Scatola() {
		return prezzoMDF_Scatola;
	}

	/**
	 * Price of each customization.
	 */
	public Double getPrezzoMDF_SingolaPersonalizzazione() {
		return prezzoMDF_SingolaPersonalizzazione;
	}

	/**
	 * Supplement for a template with graphics.
	 */
	public Double getPrezzoMDF_SupplementoGrafiche() {
		return prezzoMDF_SupplementoGrafiche;
	}

	/**
	 * Price of the double without customizations.
	 */
	public Double getPrezzoMDF_DoubleSenzaPersonalizzazione() {
		return prezzoMDF_DoubleSenzaPersonalizzazione;
	}

	public boolean isEscludiPersonalizzazioneScatola() {
		return escludiPersonalizzazioneScatola;
	}

	public void setEscludiPersonalizzazioneScatola(boolean escludiPersonalizzazioneScatola) {
		this.escludiPersonalizzazioneScatola = escludiPersonalizzazioneScatola;
	}

	public boolean isEscludiInternoScatolaMDF() {
		return escludiInternoScatolaMDF;
	}

	public void setEscludiInternoScatolaMDF(boolean escludiInternoScatolaMDF) {
		this.escludiInternoScatolaMDF = escludiInternoScatolaMDF;
	}

	public boolean isEscludiInternoScatolaFotografico() {
		return escludiInternoScatolaFotografico;
	}

	public void setEscludiInternoScatolaFotografico(boolean escludiInternoScatolaFotografico) {
		this.escludiInternoScatolaFotografico = escludiInternoScatolaFotografico;
	}

	public boolean isEscludiCopertina() {
		return escludiCopertina;
	}

	public void setEscludiCopertina(boolean escludiCopertina) {
		this.escludiCopertina = escludiCopertina;
	}

	public Double getSupplementoInternoScatolaFotografico() {
		return supplementoInternoScatolaFotografico;
	}

	public void setSupplementoInternoScatolaFotografico(Double supplementoInternoScatolaFotografico) {
		this.supplementoInternoScatolaFotografico = supplementoInternoScatolaFotografico;
	}

	public Double getSupplementoColorePerInternoScatolaMDF() {
		return supplementoColorePerInternoScatolaMDF;
	}

	public void setSupplementoColorePerInternoScatolaMDF(Double supplementoColorePerInternoScatolaMDF) {
		this.supplementoColorePerInternoScatolaMDF = supplementoColorePerInternoScatolaMDF;
	}

	public double getSupplementoColorePerCopertinaMDF() {
		return supplementoColorePerCopertinaMDF;
	}

	public void setSupplementoColorePerCopertinaMDF(double supplementoColorePerCopertinaMDF) {
		this.supplementoColorePerCopertinaMDF = supplementoColorePerCopertinaMDF;
	}

	/**
	 * The first colour of the list is the base colour.
	 */
	public ArrayList<String> getListaColoriPerProdotto() {
		// Returns null if the setter was never called.
		return listaColoriPerProdotto;
	}

	public void setListaColoriPerProdotto(ArrayList<String> listaColoriPerProdotto) {
		this.listaColoriPerProdotto = listaColoriPerProdotto;
	}

	public Double getSupplementoPerColoriNonBase() {
		return supplementoPerColoriNonBase;
	}

	public void setSupplementoPerColoriNonBase(Double supplementoPerColoriNonBase) {
		this.supplementoPerColoriNonBase = supplementoPerColoriNonBase;
	}
}
