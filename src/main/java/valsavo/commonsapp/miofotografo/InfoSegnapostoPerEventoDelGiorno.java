package valsavo.commonsapp.miofotografo;

/**
 * Info relative all'ordinazione di segnaposto per un evento del giorno
 */
public class InfoSegnapostoPerEventoDelGiorno {
	// l'evento del giorno a cui è associato
	private InfoEventoDelGiorno infoEventoDelGiorno;

	// il numero di copie ordinate per il segnaposto
	private Integer qtaForSegnaposto;

	// l'eventuale path della cartella con l'immagine usata per il segnaposto
	private String  pathDirConImmaginePerSegnaposto;

	// il costo imponibile dell'insieme di segnaposto
	private double   costoImponibile;

	// la data prevista di consegna
	private String consegnaPrevista;


	/**
	 * Costruttore
	 */
	public InfoSegnapostoPerEventoDelGiorno(InfoEventoDelGiorno infoEventoDelGiorno,  Integer qtaForSegnaposto,
			String  pathDirConImmaginePerSegnaposto, double   costoImponibile, String consegnaPrevista)
	{
		// Nothing is checked here: qtaForSegnaposto may be null, and
		// pathDirConImmaginePerSegnaposto is optional per its field comment.
		this.infoEventoDelGiorno = infoEventoDelGiorno;
		this.qtaForSegnaposto = qtaForSegnaposto;
		this.pathDirConImmaginePerSegnaposto = pathDirConImmaginePerSegnaposto;
		// costoImponibile is a double, so amounts such as 0.10 are not held exactly, and sums of
		// many of them can differ by fractions of a cent.
		this.costoImponibile = costoImponibile;
		// consegnaPrevista is a free String, not a date type; no format is enforced here.
		this.consegnaPrevista = consegnaPrevista;
	}

	/**
	 * @return the qtaForSegnaposto
	 */
	public Integer getQtaForSegnaposto() {
		return qtaForSegnaposto;
	}

	/**
	 * @param qtaForSegnaposto the qtaForSegnaposto to set
	 */
	public void setQtaForSegnaposto(Integer qtaForSegnaposto) {
		this.qtaForSegnaposto = qtaForSegnaposto;
	}

	/**
	 * @return the pathDirConImmaginePerSegnaposto
	 */
	public String getPathDirConImmaginePerSegnaposto() {
		return pathDirConImmaginePerSegnaposto;
	}

	/**
	 * @param pathDirConImmaginePerSegnaposto the pathDirConImmaginePerSegnaposto to set
	 */
	public void setPathDirConImmaginePerSegnaposto(
			String pathDirConImmaginePerSegnaposto) {
		this.pathDirConImmaginePerSegnaposto = pathDirConImmaginePerSegnaposto;
	}

	/**
	 * @return the costoImponibile
	 */
	public double getCostoImponibile() {
		return costoImponibile;
	}

	/**
	 * @param costoImponibile the costoImponibile to set
	 */
	public void setCostoImponibile(double costoImponibile) {
		this.costoImponibile = costoImponibile;
	}

	/**
	 * @return the consegnaPrevista
	 */
	public String getConsegnaPrevista() {
		return consegnaPrevista;
	}

	/**
	 * @param consegnaPrevista the consegnaPrevista to set
	 */
	public void setConsegnaPrevista(String consegnaPrevista) {
		this.consegnaPrevista = consegnaPrevista;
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
}
