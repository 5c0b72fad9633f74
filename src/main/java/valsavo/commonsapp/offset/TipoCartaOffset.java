/*
 * Describes an offset paper type: its ids, single- and double-sided prices and capability flags.
 * It also provides a sentinel "empty" instance, which is marked only by its name. isEmptyElement
 * spots the sentinel by comparing names. isCordonaturaSpecialeEnabled uses that check, the
 * cartellina flags and the shared id list in OpzioniOffsetStatic to decide whether special
 * creasing applies. toString returns the name, so the sentinel shows as its dashes wherever it is
 * printed.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;

public class TipoCartaOffset {

	/**
	 * Any instance whose name equals this text counts as empty, including a real paper type
	 * renamed to it.
	 */
	public static String EMPTY_ELEMENT = "-------------";

	private String name;
	private Integer id;
	private Integer idFronteRetro;
	private Integer idPerStampa;
	private Integer numMaxFogliPerMultifoglio;
	private double prezzo;
	private double prezzoFronteRetro;
	private boolean fronteRetroEnabled;
	private boolean multiPageEnabled;
	private boolean forCopertina;
	private boolean uvEnabled;
	/**
	 * The constructor does not set this list, so it is null until setListaCarteMultiPagina is
	 * called.
	 */
	private ArrayList<CartaMultiPagina> listaCarteMultiPagina;
	private ArrayList<Integer> listaIdTipiCartaPerCopertinaMultipagina;
	/**
	 * None of these three flags is a constructor argument. They start false and change only
	 * through their setters.
	 */
	private boolean forCartellina = false;
	private boolean forCartellinaConGruppi = false;
	private boolean forCartellinaConGruppiEspositore = false;

	/**
	 * The copertinaEnabled argument sets forCopertina. The list argument is kept by reference, so
	 * later changes the caller makes to it show up here.
	 */
	public TipoCartaOffset(
			Integer id,
			Integer idFronteRetro,
			Integer idPerStampa,
			String name, double prezzo,
			double prezzoFronteRetro,
			boolean fronteRetroEnabled,
			boolean multiPageEnabled,
			boolean copertinaEnabled,
			boolean uvEnabled,
			Integer numMaxFogliPerMultifoglio,
						ArrayList<Integer> listaIdTipiCartaPerCopertinaMultipagina) {
		this.name=name;
		this.id=id;
		this.idFronteRetro=idFronteRetro;
		this.idPerStampa = idPerStampa;
		this.prezzo=prezzo;
		this.prezzoFronteRetro=prezzoFronteRetro;
		this.fronteRetroEnabled=fronteRetroEnabled;
		this.multiPageEnabled=multiPageEnabled;
		this.forCopertina=copertinaEnabled;
		this.uvEnabled = uvEnabled;
		this.numMaxFogliPerMultifoglio = numMaxFogliPerMultifoglio;
		this.listaIdTipiCartaPerCopertinaMultipagina = listaIdTipiCartaPerCopertinaMultipagina;
	}


	/**
	 * Leaves every field except name at its default: ids null, prices 0.0, flags false, lists
	 * null.
	 */
	private TipoCartaOffset() {
		name=EMPTY_ELEMENT;
	}

	/**
	 * Each call returns a new sentinel, so comparing two sentinels with == gives false; use
	 * isEmptyElement instead.
	 */
	public static TipoCartaOffset getEmptyElement() {
		return new TipoCartaOffset();
	}

	public boolean isEmptyElement() {
		// Throws NullPointerException if the name was set to null.
		if (this.name.equals(TipoCartaOffset.EMPTY_ELEMENT)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isCordonaturaSpecialeEnabled() {
		// The sentinel check comes first because the sentinel's id is null and the unboxing in the
		// loop would throw. Cartellina and cartellina-with-groups types are excluded whatever
		// their id; the espositore flag is not checked.
		if (isEmptyElement() || isForCartellina() || isForCartellinaConGruppi()) {
			return false;
		}

		// Linear scan that returns true at the first list id equal to this id. For example, id 5
		// against the list [2, 5, 9] matches at index 1. A null id on a non-sentinel, or a null
		// list entry, throws NullPointerException.
		for (int i=0;i<OpzioniOffsetStatic.listaIdTipiCartaPerCordonaturaSpeciali.size(); i++) {
			if (this.id.intValue()==OpzioniOffsetStatic.listaIdTipiCartaPerCordonaturaSpeciali.get(i).intValue()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return getName();
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public double getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(double prezzo) {
		this.prezzo = prezzo;
	}
	public double getPrezzoFronteRetro() {
		return prezzoFronteRetro;
	}
	public void setPrezzoFronteRetro(double prezzoFronteRetro) {
		this.prezzoFronteRetro = prezzoFronteRetro;
	}


	public Integer getIdFronteRetro() {
		return idFronteRetro;
	}


	public void setIdFronteRetro(Integer idFronteRetro) {
		this.idFronteRetro = idFronteRetro;
	}


	public boolean isFronteRetroEnabled() {
		return fronteRetroEnabled;
	}


	public void setFronteRetroEnabled(boolean fronteRetroEnabled) {
		this.fronteRetroEnabled = fronteRetroEnabled;
	}


	public boolean isMultiPageEnabled() {
		return multiPageEnabled;
	}


	public void setMultiPageEnabled(boolean multiPageEnabled) {
		this.multiPageEnabled = multiPageEnabled;
	}


	public boolean isForCopertina() {
		return forCopertina;
	}


	public void setForCopertina(boolean forCopertina) {
		this.forCopertina = forCopertina;
	}


	public ArrayList<CartaMultiPagina> getListaCarteMultiPagina() {
		return listaCarteMultiPagina;
	}


	public void setListaCarteMultiPagina(ArrayList<CartaMultiPagina> listaCarteMultiPagina) {
		this.listaCarteMultiPagina = listaCarteMultiPagina;
	}


	public boolean isUvEnabled() {
		return uvEnabled;
	}


	public void setUvEnabled(boolean uvEnabled) {
		this.uvEnabled = uvEnabled;
	}

	public boolean isForCartellina() {
		return forCartellina;
	}

	public void setForCartellina(boolean forCartellina) {
		this.forCartellina = forCartellina;
	}

	public Integer getIdPerStampa() {
		return idPerStampa;
	}

	public void setIdPerStampa(Integer idPerStampa) {
		this.idPerStampa = idPerStampa;
	}

	public Integer getNumMaxFogliPerMultifoglio() {
		return numMaxFogliPerMultifoglio;
	}

	public void setNumMaxFogliPerMultifoglio(Integer numMaxFogliPerMultifoglio) {
		this.numMaxFogliPerMultifoglio = numMaxFogliPerMultifoglio;
	}

	public ArrayList<Integer> getListaIdTipiCartaPerCopertinaMultipagina() {
		return listaIdTipiCartaPerCopertinaMultipagina;
	}

	public void setListaIdTipiCartaPerCopertinaMultipagina(ArrayList<Integer> listaIdTipiCartaPerCopertinaMultipagina) {
		this.listaIdTipiCartaPerCopertinaMultipagina = listaIdTipiCartaPerCopertinaMultipagina;
	}

	public boolean isForCartellinaConGruppi() {
		return forCartellinaConGruppi;
	}

	public void setForCartellinaConGruppi(boolean forCartellinaConGruppi) {
		this.forCartellinaConGruppi = forCartellinaConGruppi;
	}

	public boolean isForCartellinaConGruppiEspositore() {
		return forCartellinaConGruppiEspositore;
	}

	public void setForCartellinaConGruppiEspositore(boolean forCartellinaConGruppiEspositore) {
		this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
	}
}
