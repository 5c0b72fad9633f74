/*
 * Holds one print format: its size, a price and a code for each paper finish (bound and unbound),
 * a UV price and code, and the covers and offset combinations available for it. Callers choose a
 * paper type as an integer from 1 to 4. getCodiceCarta then gives its code and getPrezzo its
 * price, and both fall back to the glossy paper for any other value. Covers and offset
 * combinations are found by id with a linear scan of the lists handed to the constructor. Those
 * lists are kept by reference, so changes made to them elsewhere are seen here.
 */
package valsavo.kit;

import java.util.ArrayList;
import java.util.Vector;

public class FormatoKit {
	/**
	 * id del formato
	 */
	private Integer id;
	
	/**
	 * Codice carta lucida 
	 */
	private int codiceLucida;

	/**
	 * Codice carta metal
	 */
	private int codiceMetal;

	/**
	 * Codice carta satinata
	 */
	private int codiceSatinata;

	/**
	 * Codice carta seta
	 */
	private int codiceSeta;

	/**
	 * Codice carta lucida rilegata
	 */
	private int codiceLucidaRilegata;

	/**
	 * Codice carta metal rilegata
	 */
	private int codiceMetalRilegata;

	/**
	 * Codice carta satinata rilegata
	 */
	private int codiceSatinataRilegata;

	/**
	 * Codice carta seta rilegata
	 */
	private int codiceSetaRilegata;
	
	/**
	 * Codice carta UV
	 */
	private int codiceUV;
	
	/**
	 * nome
	 */
	private String nome;

	/**
	 * larghezza del formato
	 */
	private Double w;

	/**
	 * altezza del formato
	 */
	private Double h;

	/**
	 * prezzo della carta lucida del formato
	 */
	private Double prezzoCartaLucida;

	/**
	 * prezzo della carta metal del formato
	 */
	private Double prezzoCartaMetal;

	/**
	 * prezzo della carta seta del formato
	 */
	private Double prezzoCartaSeta;

	/**
	 * prezzo della carta satinata del formato
	 */
	private Double prezzoCartaSatinata;

	/**
	 * prezzo della carta lucida rilegata del formato
	 */
	private Double prezzoCartaLucidaRilegata;

	/**
	 * prezzo della carta metal rilegata del formato
	 */
	private Double prezzoCartaMetalRilegata;

	/**
	 * prezzo della carta seta rilegata del formato
	 */
	private Double prezzoCartaSetaRilegata;

	/**
	 * prezzo della carta satinata rilegata del formato
	 */
	private Double prezzoCartaSatinataRilegata;

	
	/**
	 * Price of the UV option. getPrezzo never returns it, so it is read only through getPrezzoUV.
	 */
	private Double prezzoUV;

	/**
	 * copertine per il formato
	 */
	private ArrayList<CopertinaKit> listaCopertine;
	
	/**
	 * Offset combinations searched by getCombinazioneOffset. If this Vector is null, that lookup
	 * throws NullPointerException.
	 */
	private Vector<CombinazioneOffset> listaCombinazioniOffset;

	/**
	 * Every argument is assigned through its setter. The four unbound paper prices go through
	 * setters that take a primitive double, so a null for any of them throws NullPointerException
	 * here, while the bound prices and prezzoUV may be null. The argument order differs from the
	 * field order: the prices come first, then prezzoUV, codiceUV and the two lists, and the eight
	 * codes come last.
	 */
	public FormatoKit(Integer id, String nome, Double w, Double h, Double prezzoCartaLucida,
			Double prezzoCartaMetal, Double prezzoCartaSatinata, Double prezzoCartaSeta, 
			Double prezzoCartaLucidaRilegata, Double prezzoCartaMetalRilegata, 
			Double prezzoCartaSatinataRilegata, Double prezzoCartaSetaRilegata,
			Double prezzoUV,
			int codiceUV,
			ArrayList<CopertinaKit> listaCopertine, Vector<CombinazioneOffset> listaCombinazioniOffset,int codiceLucida,int codiceMetal, int codiceSatinata, int codiceSeta,
			int codiceLucidaRilegata,int codiceMetalRilegata, int codiceSatinataRilegata, int codiceSetaRilegata) {
		this.setId(id);
		this.setNome(nome);
		this.setW(w);
		this.setH(h);
		this.setPrezzoCartaLucida(prezzoCartaLucida);
		this.setPrezzoCartaMetal(prezzoCartaMetal);
		this.setPrezzoCartaSatinata(prezzoCartaSatinata);
		this.setPrezzoCartaSeta(prezzoCartaSeta);
		this.setPrezzoCartaLucidaRilegata(prezzoCartaLucidaRilegata);
		this.setPrezzoCartaMetalRilegata(prezzoCartaMetalRilegata);
		this.setPrezzoCartaSatinataRilegata(prezzoCartaSatinataRilegata);
		this.setPrezzoCartaSetaRilegata(prezzoCartaSetaRilegata);
		this.setPrezzoUV(prezzoUV);
		this.setCodiceLucida(codiceLucida);
		this.setCodiceMetal(codiceMetal);
		this.setCodiceSatinata(codiceSatinata);
		this.setCodiceSeta(codiceSeta);
		this.setCodiceLucidaRilegata(codiceLucidaRilegata);
		this.setCodiceMetalRilegata(codiceMetalRilegata);
		this.setCodiceSatinataRilegata(codiceSatinataRilegata);
		this.setCodiceSetaRilegata(codiceSetaRilegata);
		this.setCodiceUV(codiceUV);
		// Both lists are stored as given. They are not copied and not checked for null, and the
		// lookups below dereference them.
		this.setListaCopertine(listaCopertine);
		this.setListaCombinazioniOffset(listaCombinazioniOffset);
	}

	/**
	 * Determina codice carta in base al tipoCarta passato
	 * (1 lucida, 2 satinata, 3 metal, 4 seta; altrimenti lucida)
	 * @return
	 */
	public int getCodiceCarta(int tipoCarta) {
		// Only the four unbound codes can be returned. For example, tipoCarta 2 gives
		// codiceSatinata, while 0, 5 or a negative value fall through to codiceLucida. The bound
		// codes and codiceUV are read only through their own getters.
		switch(tipoCarta) {
		case 1:
			return this.getCodiceLucida();
		case 2:
			return this.getCodiceSatinata();
		case 3:
			return this.getCodiceMetal();
		case 4:
			return this.getCodiceSeta();
		}
		return this.getCodiceLucida();
	}
	
	/**
	 * Determina prezzo in base al tipoCarta e alla rilegatura
	 * (1 lucida, 2 satinata, 3 metal, 4 seta; altrimenti lucida non rilegata)
	 * @param tipoCarta
	 * @return
	 */
	public Double getPrezzo(int tipoCarta, boolean rilegata) {
		// Each case picks the bound or unbound price of its paper: getPrezzo(3, true) returns
		// prezzoCartaMetalRilegata and getPrezzo(3, false) returns prezzoCartaMetal. The unbound
		// getters return a primitive double, which is boxed back into a Double here, while a bound
		// price may come back null.
		switch(tipoCarta) {
		case 1:
			if (rilegata)
				return this.getPrezzoCartaLucidaRilegata();
			else
				return this.getPrezzoCartaLucida();
		case 2:
			if (rilegata)
				return this.getPrezzoCartaSatinataRilegata();
			else
				return this.getPrezzoCartaSatinata();
		case 3:
			if (rilegata)
				return this.getPrezzoCartaMetalRilegata();
			else
				return this.getPrezzoCartaMetal();
		case 4:
			if (rilegata)
				return this.getPrezzoCartaSetaRilegata();
			else
				return this.getPrezzoCartaSeta();
		}
		// An unknown tipoCarta ignores rilegata, so getPrezzo(9, true) returns the unbound glossy
		// price, not the bound one.
		return this.getPrezzoCartaLucida();
	}
	
	/**
	 * ritorna il riferimento alla copertina kit
	 * @param idCopertina
	 * @return
	 */
	public CopertinaKit getCopertinaKit(int idCopertina){
		CopertinaKit copertinaKit = null; 
		// The scan runs in list order and the first cover with a matching id wins, so a duplicate
		// id hides later entries. When nothing matches, null is returned.
		for(int i=0;i<listaCopertine.size();i++){
			CopertinaKit currCopertinaKit = listaCopertine.get(i);
			// getId returns an Integer, which is unboxed to compare with the int, so a cover with
			// a null id throws NullPointerException.
			if (currCopertinaKit.getId()==idCopertina){
				copertinaKit = currCopertinaKit;
				break;
			} 
		}
		return copertinaKit;
	}

	/**
	 * ritorna il riferimento alla combinazione offset
	 * @return
	 */
	public CombinazioneOffset getCombinazioneOffset(int idCombinazioneOffset){
		CombinazioneOffset combinazioneOffset = null; 
		// Same first-match scan as getCopertinaKit, over the offset combinations; it returns null
		// when none has the given id.
		for(int i=0;i<listaCombinazioniOffset.size();i++){
			CombinazioneOffset currCombinazioneOffset = listaCombinazioniOffset.get(i);
			if (currCombinazioneOffset.getId()==idCombinazioneOffset){
				combinazioneOffset = currCombinazioneOffset;
				break;
			} 
		}
		return combinazioneOffset;
	}

	@Override
	public String toString() {
		// The text form is only the name, and it is null if no name is set.
		return nome;
	}
	
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Double getW() {
		return w;
	}

	public void setW(Double w) {
		this.w = w;
	}

	public Double getH() {
		return h;
	}

	public void setH(Double h) {
		this.h = h;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * These four unbound price accessors use a primitive double, unlike the bound prices and
	 * prezzoUV. As a result, their fields are never null once the constructor has completed.
	 */
	public double getPrezzoCartaLucida() {
		return prezzoCartaLucida;
	}

	public void setPrezzoCartaLucida(double prezzoCartaLucida) {
		this.prezzoCartaLucida = prezzoCartaLucida;
	}

	public double getPrezzoCartaMetal() {
		return prezzoCartaMetal;
	}

	public void setPrezzoCartaMetal(double prezzoCartaMetal) {
		this.prezzoCartaMetal = prezzoCartaMetal;
	}

	public double getPrezzoCartaSeta() {
		return prezzoCartaSeta;
	}

	public void setPrezzoCartaSeta(double prezzoCartaSeta) {
		this.prezzoCartaSeta = prezzoCartaSeta;
	}

	public double getPrezzoCartaSatinata() {
		return prezzoCartaSatinata;
	}

	public void setPrezzoCartaSatinata(double prezzoCartaSatinata) {
		this.prezzoCartaSatinata = prezzoCartaSatinata;
	}

	public Double getPrezzoUV() {
		return prezzoUV;
	}

	public void setPrezzoUV(Double prezzoUV) {
		this.prezzoUV = prezzoUV;
	}
	/**
	 * Returns the stored list itself, so a caller that modifies it changes the covers that
	 * getCopertinaKit searches.
	 */
	public ArrayList<CopertinaKit> getListaCopertine() {
		return listaCopertine;
	}

	public void setListaCopertine(ArrayList<CopertinaKit> listaCopertine) {
		this.listaCopertine = listaCopertine;
	}

	public Double getPrezzoCartaLucidaRilegata() {
		return prezzoCartaLucidaRilegata;
	}

	public void setPrezzoCartaLucidaRilegata(Double prezzoCartaLucidaRilegata) {
		this.prezzoCartaLucidaRilegata = prezzoCartaLucidaRilegata;
	}

	public Double getPrezzoCartaMetalRilegata() {
		return prezzoCartaMetalRilegata;
	}

	public void setPrezzoCartaMetalRilegata(Double prezzoCartaMetalRilegata) {
		this.prezzoCartaMetalRilegata = prezzoCartaMetalRilegata;
	}

	public Double getPrezzoCartaSetaRilegata() {
		return prezzoCartaSetaRilegata;
	}

	public void setPrezzoCartaSetaRilegata(Double prezzoCartaSetaRilegata) {
		this.prezzoCartaSetaRilegata = prezzoCartaSetaRilegata;
	}

	public Double getPrezzoCartaSatinataRilegata() {
		return prezzoCartaSatinataRilegata;
	}

	public void setPrezzoCartaSatinataRilegata(Double prezzoCartaSatinataRilegata) {
		this.prezzoCartaSatinataRilegata = prezzoCartaSatinataRilegata;
	}

	public int getCodiceLucida() {
		return codiceLucida;
	}

	public void setCodiceLucida(int codiceLucida) {
		this.codiceLucida = codiceLucida;
	}

	public int getCodiceMetal() {
		return codiceMetal;
	}

	public void setCodiceMetal(int codiceMetal) {
		this.codiceMetal = codiceMetal;
	}

	public int getCodiceSatinata() {
		return codiceSatinata;
	}

	public void setCodiceSatinata(int codiceSatinata) {
		this.codiceSatinata = codiceSatinata;
	}

	public int getCodiceSeta() {
		return codiceSeta;
	}

	public void setCodiceSeta(int codiceSeta) {
		this.codiceSeta = codiceSeta;
	}

	/**
	 * Returns the stored Vector itself, which getCombinazioneOffset scans, so changes made through
	 * it affect that lookup.
	 */
	public Vector<CombinazioneOffset> getListaCombinazioniOffset() {
		return listaCombinazioniOffset;
	}

	public void setListaCombinazioniOffset(Vector<CombinazioneOffset> listaCombinazioniOffset) {
		this.listaCombinazioniOffset = listaCombinazioniOffset;
	}

	public int getCodiceLucidaRilegata() {
		return codiceLucidaRilegata;
	}

	public void setCodiceLucidaRilegata(int codiceLucidaRilegata) {
		this.codiceLucidaRilegata = codiceLucidaRilegata;
	}

	public int getCodiceMetalRilegata() {
		return codiceMetalRilegata;
	}

	public void setCodiceMetalRilegata(int codiceMetalRilegata) {
		this.codiceMetalRilegata = codiceMetalRilegata;
	}

	public int getCodiceSatinataRilegata() {
		return codiceSatinataRilegata;
	}

	public void setCodiceSatinataRilegata(int codiceSatinataRilegata) {
		this.codiceSatinataRilegata = codiceSatinataRilegata;
	}

	public int getCodiceSetaRilegata() {
		return codiceSetaRilegata;
	}

	public void setCodiceSetaRilegata(int codiceSetaRilegata) {
		this.codiceSetaRilegata = codiceSetaRilegata;
	}

	public int getCodiceUV() {
		return codiceUV;
	}

	public void setCodiceUV(int codiceUV) {
		this.codiceUV = codiceUV;
	}
}
