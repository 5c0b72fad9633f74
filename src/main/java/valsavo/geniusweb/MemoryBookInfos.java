/*
 * Holds a book's price, its UV supplement and three billing code strings as one mutable value,
 * filled by the constructor and changed through plain setters with no checks.
 */
package valsavo.geniusweb;

public class MemoryBookInfos {
	/**
	 * Boxed Double, so price and supplement may be null; callers that unbox them into arithmetic
	 * must handle that case.
	 */
	private Double prezzo;
	private Double supplementoUV;
	private String codiceBollettazione;
	private String codiceBollettazioneUV;
	/**
	 * Kept beside the two other codes and never derived from them here; each setter replaces its
	 * own field alone.
	 */
	private String codiceBollettazionePrecalcolato;
	public MemoryBookInfos(Double prezzo, Double supplementoUV,
			String codiceBollettazione, String codiceBollettazioneUV,
			String codiceBollettazionePrecalcolato) {
		super();
		this.prezzo = prezzo;
		this.supplementoUV = supplementoUV;
		this.codiceBollettazione = codiceBollettazione;
		this.codiceBollettazioneUV = codiceBollettazioneUV;
		this.codiceBollettazionePrecalcolato = codiceBollettazionePrecalcolato;
	}
	public Double getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}
	public Double getSupplementoUV() {
		return supplementoUV;
	}
	public void setSupplementoUV(Double supplementoUV) {
		this.supplementoUV = supplementoUV;
	}
	public String getCodiceBollettazione() {
		return codiceBollettazione;
	}
	public void setCodiceBollettazione(String codiceBollettazione) {
		this.codiceBollettazione = codiceBollettazione;
	}
	public String getCodiceBollettazioneUV() {
		return codiceBollettazioneUV;
	}
	public void setCodiceBollettazioneUV(String codiceBollettazioneUV) {
		this.codiceBollettazioneUV = codiceBollettazioneUV;
	}
	public String getCodiceBollettazionePrecalcolato() {
		return codiceBollettazionePrecalcolato;
	}
	public void setCodiceBollettazionePrecalcolato(
			String codiceBollettazionePrecalcolato) {
		this.codiceBollettazionePrecalcolato = codiceBollettazionePrecalcolato;
	}
	

}
