package valsavo.commonsapp.miofotografo;

/**
 * Informazioni dell'amministratore di una sottoscrizione
 */
public class InfoAmministratoreSottoscrizione {
	/**
	 * Plain holder filled by the constructor and setters with no checks, so any field,
	 * idSottoscrizione included, may be null.
	 */
	private Integer idSottoscrizione;
	private String nomeCliente;
	private String cognomeCliente;
	private String codiceCliente;
	private String zonaCliente;
	private String telefonoCliente;
	private String indirizzoEsteso;

	/**
	 * Six String arguments follow one another, so swapping two of them compiles without error;
	 * call sites must keep the order nome, cognome, codice, zona, telefono, indirizzoEsteso.
	 */
	public InfoAmministratoreSottoscrizione(Integer idSottoscrizione,
			String nomeCliente, String cognomeCliente, String codiceCliente,
			String zonaCliente, String telefonoCliente, String indirizzoEsteso)
	{
		this.idSottoscrizione = idSottoscrizione;
		this.nomeCliente = nomeCliente;
		this.cognomeCliente = cognomeCliente;
		this.codiceCliente = codiceCliente;
		this.zonaCliente = zonaCliente;
		this.telefonoCliente = telefonoCliente;
		this.indirizzoEsteso = indirizzoEsteso;
	}

	/**
	 * @return the idSottoscrizione
	 */
	public Integer getIdSottoscrizione() {
		return idSottoscrizione;
	}

	/**
	 * @param idSottoscrizione the idSottoscrizione to set
	 */
	public void setIdSottoscrizione(Integer idSottoscrizione) {
		this.idSottoscrizione = idSottoscrizione;
	}

	/**
	 * @return the nomeCliente
	 */
	public String getNomeCliente() {
		return nomeCliente;
	}

	/**
	 * @param nomeCliente the nomeCliente to set
	 */
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	/**
	 * @return the cognomeCliente
	 */
	public String getCognomeCliente() {
		return cognomeCliente;
	}

	/**
	 * @param cognomeCliente the cognomeCliente to set
	 */
	public void setCognomeCliente(String cognomeCliente) {
		this.cognomeCliente = cognomeCliente;
	}

	/**
	 * @return the codiceCliente
	 */
	public String getCodiceCliente() {
		return codiceCliente;
	}

	/**
	 * @param codiceCliente the codiceCliente to set
	 */
	public void setCodiceCliente(String codiceCliente) {
		this.codiceCliente = codiceCliente;
	}

	/**
	 * @return the zonaCliente
	 */
	public String getZonaCliente() {
		return zonaCliente;
	}

	/**
	 * @param zonaCliente the zonaCliente to set
	 */
	public void setZonaCliente(String zonaCliente) {
		this.zonaCliente = zonaCliente;
	}

	/**
	 * @return the telefonoCliente
	 */
	public String getTelefonoCliente() {
		return telefonoCliente;
	}

	/**
	 * @param telefonoCliente the telefonoCliente to set
	 */
	public void setTelefonoCliente(String telefonoCliente) {
		this.telefonoCliente = telefonoCliente;
	}

	/**
	 * @return the indirizzoEsteso
	 */
	public String getIndirizzoEsteso() {
		return indirizzoEsteso;
	}

	/**
	 * @param indirizzoEsteso the indirizzoEsteso to set
	 */
	public void setIndirizzoEsteso(String indirizzoEsteso) {
		this.indirizzoEsteso = indirizzoEsteso;
	}
}
