/*
 * Mutable holder for one subscription row as read by MagiciBook.getSottoScrizione, with its id,
 * plan type id, registration and expiration timestamps and the owning user id.
 */
package valsavo.commonsapp.magicibook;

import java.sql.Timestamp;

public class SottoScrizioneMagiciBook {
	private Integer idSottoScrizione;
	private Integer idTipoAbbonamento;
	private Timestamp dataSottoScrizione;
	private Timestamp dataScadenza;
	private Integer idUtenteMagiciBook;
	/**
	 * The argument order differs from the field order: the plan type id comes last, after the user
	 * id, which matches how getSottoScrizione passes them.
	 */
	public SottoScrizioneMagiciBook(Integer idSottoScrizione,
			Timestamp dataSottoScrizione, Timestamp dataScadenza,Integer idUtenteMagiciBook,Integer idTipoAbbonamento) {
		super();
		this.idSottoScrizione = idSottoScrizione;
		this.dataSottoScrizione = dataSottoScrizione;
		this.dataScadenza = dataScadenza;
		this.idUtenteMagiciBook = idUtenteMagiciBook;
		this.idTipoAbbonamento = idTipoAbbonamento;
	}


	
	
	
	public Integer getIdSottoScrizione() {
		return idSottoScrizione;
	}
	public void setIdSottoScrizione(Integer idSottoScrizione) {
		this.idSottoScrizione = idSottoScrizione;
	}
	public Timestamp getDataSottoScrizione() {
		return dataSottoScrizione;
	}
	public void setDataSottoScrizione(Timestamp dataSottoScrizione) {
		this.dataSottoScrizione = dataSottoScrizione;
	}
	/**
	 * The timestamp is returned as stored, with no comparison to the current time; any expiry
	 * check is up to the caller.
	 */
	public Timestamp getDataScadenza() {
		return dataScadenza;
	}
	public void setDataScadenza(Timestamp dataScadenza) {
		this.dataScadenza = dataScadenza;
	}




	public Integer getIdUtenteMagiciBook() {
		return idUtenteMagiciBook;
	}
	public void setIdUtenteMagiciBook(Integer idUtenteMagiciBook) {
		this.idUtenteMagiciBook = idUtenteMagiciBook;
	}




	public Integer getIdTipoAbbonamento() {
		return idTipoAbbonamento;
	}




	public void setIdTipoAbbonamento(Integer idTipoAbbonamento) {
		this.idTipoAbbonamento = idTipoAbbonamento;
	}

	
}
