/*
 * Holds the price of each of three back colours, where a null price means the colour is not
 * offered. hasColore and getPrezzoColoreScelto both map a ColoreMateriale id onto one of the three
 * prices through the ID_FOR constants, and neither throws on an unknown id or a missing price:
 * they print a stack trace and fall back to false or 0.0.
 */
package valsavo.geniusweb;

import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;

public class PrezziColoriDorsoRetroPerDreamLight {
	/**
	 * The ids are compared with equals, so matching works by value even for Integer objects
	 * outside the cached range.
	 */
	public static Integer ID_FOR_BIANCO = 1;
	public static Integer ID_FOR_CELESTE = 2;
	public static Integer ID_FOR_ROSA = 3;
	private Double prezzoRosa;
	private Double prezzoBianco;
	private Double prezzoCeleste;
	
	public PrezziColoriDorsoRetroPerDreamLight(Double prezzoRosa,
			Double prezzoBianco, Double prezzoCeleste) {
		super();
		this.prezzoRosa = prezzoRosa;
		this.prezzoBianco = prezzoBianco;
		this.prezzoCeleste = prezzoCeleste;
	}

	/**
	 * Needs a non-null colour with a non-null id, since equals is called on the id; an id such as
	 * 4 prints a trace and returns false.
	 */
	public boolean hasColore(ColoreMateriale colore){
		boolean result = false;
		Integer idColore = colore.getId();
		if (idColore.equals(ID_FOR_BIANCO)) {
			result = this.isWithBianco();
		} else if (idColore.equals(ID_FOR_CELESTE)) {
			result = this.isWithCeleste();
		} else if (idColore.equals(ID_FOR_ROSA)) {
			result = this.isWithRosa();
		}else {
			new RuntimeException("ColoreMateriale Inatteso:" + idColore).printStackTrace();
		}
		return result;
	}
	
	/**
	 * 
	 * @return prezzo per il colore scelto, 0 se il prezzo o il colore non sono trovati
	 */
	public double getPrezzoColoreScelto(ColoreMateriale colore){
		// For example id 2 with prezzoCeleste 3.5 returns 3.5, while id 2 with prezzoCeleste null
		// prints a trace and returns 0.0, the same value as a zero price.
		double costoPerColore = 0.0;
		
		Integer idColore = colore.getId();
		if (idColore.equals(ID_FOR_BIANCO)) {
			Double currPrezzoMateriale = this.getPrezzoBianco();
			if (currPrezzoMateriale != null) {
				costoPerColore = currPrezzoMateriale;
			} else {
				new RuntimeException("Costo non trovato per Materiale ID=:" + idColore)
						.printStackTrace();
			}
		} else if (idColore.equals(ID_FOR_CELESTE)) {
			Double currPrezzoMateriale = this.getPrezzoCeleste();
			if (currPrezzoMateriale != null) {
				costoPerColore = currPrezzoMateriale;
			} else {
				new RuntimeException("Costo non trovato per Materiale ID=:" + idColore)
						.printStackTrace();
			}
		} else if (idColore.equals(ID_FOR_ROSA)) {
			Double currPrezzoMateriale = this.getPrezzoRosa();
			if (currPrezzoMateriale != null) {
				costoPerColore = currPrezzoMateriale;
			} else {
				new RuntimeException("Costo non trovato per Materiale ID=:" + idColore)
						.printStackTrace();
			}
		}  else {
			new RuntimeException("idColore Inatteso:" + idColore).printStackTrace();
		}

		return costoPerColore;
	}
	
	
	public boolean isWithRosa(){
		if(prezzoRosa!=null)
			return true;
		return false;
		
	}
	
	public boolean isWithBianco(){
		if(prezzoBianco!=null)
			return true;
		return false;
		
	}
	
	public boolean isWithCeleste(){
		if(prezzoCeleste!=null)
			return true;
		return false;
		
	}
	
	public Double getPrezzoRosa() {
		return prezzoRosa;
	}
	public void setPrezzoRosa(Double prezzoRosa) {
		this.prezzoRosa = prezzoRosa;
	}
	public Double getPrezzoBianco() {
		return prezzoBianco;
	}
	public void setPrezzoBianco(Double prezzoBianco) {
		this.prezzoBianco = prezzoBianco;
	}
	public Double getPrezzoCeleste() {
		return prezzoCeleste;
	}
	public void setPrezzoCeleste(Double prezzoCeleste) {
		this.prezzoCeleste = prezzoCeleste;
	}
	
	

}
