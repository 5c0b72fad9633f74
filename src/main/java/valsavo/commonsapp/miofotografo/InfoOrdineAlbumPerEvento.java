package valsavo.commonsapp.miofotografo;

import java.sql.Date;

import valsavo.utils.ApplicationConstants;

/**
 * Info relativa all'ordine di album per un evento
 */
public class InfoOrdineAlbumPerEvento {
	// l'evento a cui è associato
	private InfoEventoDelGiorno infoEventoDelGiorno;
	// il numero degli album ordinati per l'evento in questione
	private Integer numAlbumOrdinati;
	// l'identificativo dell'ordine di album presso il db Valsavo
	private Integer idOrdineDB;
	// la data dell'ordine
	private Date dataOrdine;


	/**
	 * Costruttore
	 */
	public InfoOrdineAlbumPerEvento(InfoEventoDelGiorno infoEventoDelGiorno,
			Integer idOrdineDB, Date dataOrdine,
			Integer numAlbumOrdinati)
	{
		// Parameter order differs from field order: idOrdineDB and dataOrdine come before
		// numAlbumOrdinati, and the two Integer arguments could be swapped without a compile
		// error.
		this.infoEventoDelGiorno = infoEventoDelGiorno;
		this.idOrdineDB = idOrdineDB;
		this.dataOrdine = dataOrdine;
		this.numAlbumOrdinati = numAlbumOrdinati;
	}

	/**
	 * ritorna l'identificativo dell'ordine di fotolibro dell'evento in forma
	 * stringa da inserire nei parametri di ordine di album verso il server
	 */
	public String getIdentificativoOrdinePerFotolibroDaEventoPerWebToServer()
	{
		// The string is derived from idOrdineDB and a fixed starting constant, so idOrdineDB must
		// be set first; changing either one changes the identifier used in the order parameters
		// for the server.
		String strIdOrdine = MioFotografoUtilities
					.getIdentificativoOrdinePerWebToServer(getIdOrdineDB(),
							ApplicationConstants.STARTING_NUMBER_USED_BY_W2S_FOR_IDENTIFIER_FROM_MIOfOTOGRAFO);

		return strIdOrdine;
	}

	/**
	 * @return the infoEventoDelGiorno
	 */
	public InfoEventoDelGiorno getInfoEventoDelGiorno() {
		return infoEventoDelGiorno;
	}

	/**
	 * @param infoEventoDelGiorno the infoEventoDelGiorno to set
	 */
	public void setInfoEventoDelGiorno(InfoEventoDelGiorno infoEventoDelGiorno) {
		this.infoEventoDelGiorno = infoEventoDelGiorno;
	}

	/**
	 * @return the numAlbumOrdinati
	 */
	public Integer getNumAlbumOrdinati() {
		return numAlbumOrdinati;
	}

	/**
	 * @param numAlbumOrdinati the numAlbumOrdinati to set
	 */
	public void setNumAlbumOrdinati(Integer numAlbumOrdinati) {
		this.numAlbumOrdinati = numAlbumOrdinati;
	}

	/**
	 * @return the idOrdineDB
	 */
	public Integer getIdOrdineDB() {
		return idOrdineDB;
	}

	/**
	 * @param idOrdineDB the idOrdineDB to set
	 */
	public void setIdOrdineDB(Integer idOrdineDB) {
		this.idOrdineDB = idOrdineDB;
	}

	/**
	 * @return the dataOrdine
	 */
	public Date getDataOrdine() {
		return dataOrdine;
	}

	/**
	 * @param dataOrdine the dataOrdine to set
	 */
	public void setDataOrdine(Date dataOrdine) {
		this.dataOrdine = dataOrdine;
	}
}
