package valsavo.commonsapp.miofotografo;

import java.sql.Date;

/**
 * Rappresenta le informazioni di un ordine o omaggio dall'app MioFotografo
 */
public class InfoOrdineOrOmaggioDaAppMioFotografo
{

	// L'informazione totale per l'amministratore della sottoscrizione
	private InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione;

	// L'insieme di informazioni sull'utente finale dell'ordine o omaggio
	private InfoUtenteFinalePerOrdineOrOmaggio infoUtenteFinalePerOrdineOrOmaggio;

	// per sapere se si tratta di omaggio o meno
	private boolean omaggio;

	// L'identificativo per identificare l'ordine a cui è collegata questa istanza.
	private int idOrdine;

	// La descrizione dell'ordine
	private String descrizioneOrdine;

	// Il path relativo nel server in cui si trovano i files che sono collegati all'ordine corrente
	private String relativePathPerFilesOrdine;

	// la data di ordine:
	private Date dataOrdine;

	/**
	 * Costruttore
	 */
	public InfoOrdineOrOmaggioDaAppMioFotografo(InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione,
			InfoUtenteFinalePerOrdineOrOmaggio infoUtenteFinalePerOrdineOrOmaggio, int idOrdine, String descrizioneOrdine,
			boolean omaggio, String relativePathPerFilesOrdine, Date dataOrdine)
	{
		// References are stored as given, with no checks, so both info objects may be null.
		// idOrdine is a primitive int and, unlike the Integer ids used in the other classes, can
		// never be null.
		this.infoAmministratoreSottoscrizione = infoAmministratoreSottoscrizione;
		this.infoUtenteFinalePerOrdineOrOmaggio = infoUtenteFinalePerOrdineOrOmaggio;
		this.idOrdine = idOrdine;
		// Argument order puts descrizioneOrdine before omaggio, unlike the field order; the
		// boolean sits between Strings, so call sites are easy to misalign without a compile
		// error.
		this.descrizioneOrdine = descrizioneOrdine;
		this.omaggio = omaggio; // se è omaggio o meno
		// The relative path is kept as given; nothing here joins it to a base directory or checks
		// that it exists.
		this.relativePathPerFilesOrdine = relativePathPerFilesOrdine;
		// dataOrdine is a java.sql.Date, meant to carry a calendar day rather than a time of day.
		this.dataOrdine = dataOrdine;

	}
	/**
	 * @return the infoAmministratoreSottoscrizione
	 */
	public InfoAmministratoreSottoscrizione getInfoAmministratoreSottoscrizione() {
		return infoAmministratoreSottoscrizione;
	}

	/**
	 * @return the infoUtenteFinalePerOrdineOrOmaggio
	 */
	public InfoUtenteFinalePerOrdineOrOmaggio getInfoUtenteFinalePerOrdineOrOmaggio() {
		return infoUtenteFinalePerOrdineOrOmaggio;
	}

	/**
	 * @return the idOrdine
	 */
	public int getIdOrdine() {
		return idOrdine;
	}

	/**
	 * @return the descrizioneOrdine
	 */
	public String getDescrizioneOrdine() {
		return descrizioneOrdine;
	}

	/**
	 * @param infoAmministratoreSottoscrizione the infoAmministratoreSottoscrizione to set
	 */
	public void setInfoAmministratoreSottoscrizione(
			InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione) {
		this.infoAmministratoreSottoscrizione = infoAmministratoreSottoscrizione;
	}

	/**
	 * @param infoUtenteFinalePerOrdineOrOmaggio the infoUtenteFinalePerOrdineOrOmaggio to set
	 */
	public void setInfoUtenteFinalePerOrdineOrOmaggio(
			InfoUtenteFinalePerOrdineOrOmaggio infoUtenteFinalePerOrdineOrOmaggio) {
		this.infoUtenteFinalePerOrdineOrOmaggio = infoUtenteFinalePerOrdineOrOmaggio;
	}

	/**
	 * @param idOrdine the idOrdine to set
	 */
	public void setIdOrdine(int idOrdine) {
		this.idOrdine = idOrdine;
	}

	/**
	 * @param descrizioneOrdine the descrizioneOrdine to set
	 */
	public void setDescrizioneOrdine(String descrizioneOrdine) {
		this.descrizioneOrdine = descrizioneOrdine;
	}

	/**
	 * @return the omaggio
	 */
	public boolean isOmaggio() {
		return omaggio;
	}

	/**
	 * @param omaggio the omaggio to set
	 */
	public void setOmaggio(boolean omaggio) {
		this.omaggio = omaggio;
	}

	/**
	 * @return the relativePathPerFilesOrdine
	 */
	public String getRelativePathPerFilesOrdine() {
		return relativePathPerFilesOrdine;
	}

	/**
	 * @param relativePathPerFilesOrdine the relativePathPerFilesOrdine to set
	 */
	public void setRelativePathPerFilesOrdine(String relativePathPerFilesOrdine) {
		this.relativePathPerFilesOrdine = relativePathPerFilesOrdine;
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
