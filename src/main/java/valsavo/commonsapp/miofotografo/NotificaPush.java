package valsavo.commonsapp.miofotografo;

/**
 * Notifica push da inviare
 */
public class NotificaPush
{
	/**
	 * tipoSottoscrizione selects the app: 1 for MioFotografo, 2 for MySocialParty, as tested by
	 * the isSottoscrizioneFor methods below.
	 */
	private Integer idDb;
	private Integer tipoId;
	private String tipoTopicName;
	private String title;
	private String message;
	private String urlToOpen;
	private String tokenAndroid;
	private String tokenIos;
	private Integer idSottoscrizione;
	private Integer tipoSottoscrizione;
	
	// il tipo di notifica per un evento del giorno
	private Integer typeNotificaPerEventoDelGiornoPerMiofotografo;
	// l'id nel db remoto Valsavo dell'evento del giorno che è pronto per essere scaricato e visualizzato da MioFotografo
	private Integer idEventoDelGiornoProntoPerDownload;
	// Le eventuali altre informazioni per la notifica per un evento LIVE
	private InfoPerNotificaPerEventoLive infoPerNotificaPerEventoLive;

	/**
	 * infoPerNotificaPerEventoLive is not a constructor parameter and stays null until
	 * setInfoPerNotificaPerEventoLive is called. The twelve arguments include runs of Integers and
	 * Strings, so a swapped pair compiles unnoticed.
	 */
	public NotificaPush(Integer idDb, Integer tipoId, String tipoTopicName, String title, 
						String message, String urlToOpen, String tokenAndroid, String tokenIos,
						Integer idSottoscrizione, Integer tipoSottoscrizione,
						Integer typeNotificaPerEventoDelGiornoPerMiofotografo,
						Integer idEventoDelGiornoProntoPerDownload)
	{
		this.idDb = idDb;
		this.tipoId = tipoId;
		this.tipoTopicName = tipoTopicName;
		this.title = title;
		this.message = message;
		this.urlToOpen = urlToOpen;
		this.tokenAndroid = tokenAndroid;
		this.tokenIos = tokenIos;
		this.idSottoscrizione = idSottoscrizione;
		this.tipoSottoscrizione = tipoSottoscrizione;
		this.typeNotificaPerEventoDelGiornoPerMiofotografo = typeNotificaPerEventoDelGiornoPerMiofotografo;
		this.idEventoDelGiornoProntoPerDownload = idEventoDelGiornoProntoPerDownload;
	}

	/**
	 * per sapere se è una notifica per l'app MySocialParty
	 */
	public boolean isSottoscrizioneForMySocialParty()
	{
		// A null or any value other than 2 gives false, so for a null or unknown type both this
		// and isSottoscrizioneForMioFotografo return false.
		if (tipoSottoscrizione != null && tipoSottoscrizione.intValue() == MioFotografoUtilities.TIPO_SOTTOSCRIZIONE_MY_SOCIAL_PARTY)
		{
			return true;
		}

		return false;
	}

	/**
	 * per sapere se è una notifica per l'app MioFotografo
	 */
	public boolean isSottoscrizioneForMioFotografo()
	{
		// Only 1 counts; since this and the MySocialParty check test different values, they can
		// never both be true.
		if (tipoSottoscrizione != null && tipoSottoscrizione.intValue() == MioFotografoUtilities.TIPO_SOTTOSCRIZIONE_MIO_FOTOGRAFO)
		{
			return true;
		}

		return false;
	}


	/**
	 * @return the idDb
	 */
	public Integer getIdDb() {
		return idDb;
	}

	/**
	 * @param idDb the idDb to set
	 */
	public void setIdDb(Integer idDb) {
		this.idDb = idDb;
	}

	/**
	 * @return the tipoId
	 */
	public Integer getTipoId() {
		return tipoId;
	}

	/**
	 * @param tipoId the tipoId to set
	 */
	public void setTipoId(Integer tipoId) {
		this.tipoId = tipoId;
	}

	/**
	 * @return the tipoTopicName
	 */
	public String getTipoTopicName() {
		return tipoTopicName;
	}

	/**
	 * @param tipoTopicName the tipoTopicName to set
	 */
	public void setTipoTopicName(String tipoTopicName) {
		this.tipoTopicName = tipoTopicName;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the urlToOpen
	 */
	public String getUrlToOpen() {
		return urlToOpen;
	}

	/**
	 * @param urlToOpen the urlToOpen to set
	 */
	public void setUrlToOpen(String urlToOpen) {
		this.urlToOpen = urlToOpen;
	}

	/**
	 * @return the tokenAndroid
	 */
	public String getTokenAndroid() {
		return tokenAndroid;
	}

	/**
	 * @param tokenAndroid the tokenAndroid to set
	 */
	public void setTokenAndroid(String tokenAndroid) {
		this.tokenAndroid = tokenAndroid;
	}

	/**
	 * @return the tokenIos
	 */
	public String getTokenIos() {
		return tokenIos;
	}

	/**
	 * @param tokenIos the tokenIos to set
	 */
	public void setTokenIos(String tokenIos) {
		this.tokenIos = tokenIos;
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
	 * per sapere se è una notifica per un evento del giorno di MioFotografo
	 */
	public boolean isForNotificaForEventoDelGiornoMioFotografo()
	{
		// True for any non-null type, including a value that matches none of the four TYPE_
		// constants, so this can be true while every isFor...NotificaForEvento check is false.
		if (typeNotificaPerEventoDelGiornoPerMiofotografo != null)
		{
			return true;
		}

		return false;
	}

	/**
	 * per sapere se è la prima notifica per un evento del giorno
	 */
	public boolean isForFirstNotificaForEvento()
	{
		// Each of the four ordinal checks is false when the type is null; which one is true
		// depends only on comparing the value with the matching MioFotografoUtilities constant.
		if (typeNotificaPerEventoDelGiornoPerMiofotografo != null && 
				typeNotificaPerEventoDelGiornoPerMiofotografo.intValue() == MioFotografoUtilities.TYPE_PRIMA_NOTIFICA_PER_EVENTO_DEL_GIORNO)
		{
				return true;
		}

		return false;
	}

	/**
	 * per sapere se è la seconda notifica per un evento del giorno
	 */
	public boolean isForSecondNotificaForEvento()
	{
		if (typeNotificaPerEventoDelGiornoPerMiofotografo != null && 
				typeNotificaPerEventoDelGiornoPerMiofotografo.intValue() == MioFotografoUtilities.TYPE_SECONDA_NOTIFICA_PER_EVENTO_DEL_GIORNO)
		{
				return true;
		}

		return false;
	}


	/**
	 * per sapere se è la terza notifica per un evento del giorno
	 */
	public boolean isForThirdNotificaForEvento()
	{
		if (typeNotificaPerEventoDelGiornoPerMiofotografo != null && 
				typeNotificaPerEventoDelGiornoPerMiofotografo.intValue() == MioFotografoUtilities.TYPE_TERZA_NOTIFICA_PER_EVENTO_DEL_GIORNO)
		{
				return true;
		}

		return false;
	}


	/**
	 * per sapere se è la quarta notifica per un evento del giorno
	 */
	public boolean isForFourthNotificaForEvento()
	{
		if (typeNotificaPerEventoDelGiornoPerMiofotografo != null && 
				typeNotificaPerEventoDelGiornoPerMiofotografo.intValue() == MioFotografoUtilities.TYPE_QUARTA_NOTIFICA_PER_EVENTO_DEL_GIORNO)
		{
				return true;
		}

		return false;
	}

	/**
	 * @return the idEventoDelGiornoProntoPerDownload
	 */
	public Integer getIdEventoDelGiornoProntoPerDownload() {
		return idEventoDelGiornoProntoPerDownload;
	}

	/**
	 * @param codiceEventoDelGiornoProntoPerDownload the idEventoDelGiornoProntoPerDownload to set
	 */
	public void setIdEventoDelGiornoProntoPerDownload(Integer codiceEventoDelGiornoProntoPerDownload) {
		this.idEventoDelGiornoProntoPerDownload = codiceEventoDelGiornoProntoPerDownload;
	}

	/**
	 * @return the infoPerNotificaPerEventoLive
	 */
	public InfoPerNotificaPerEventoLive getInfoPerNotificaPerEventoLive() {
		return infoPerNotificaPerEventoLive;
	}

	/**
	 * @param infoPerNotificaPerEventoLive the infoPerNotificaPerEventoLive to set
	 */
	public void setInfoPerNotificaPerEventoLive(
			InfoPerNotificaPerEventoLive infoPerNotificaPerEventoLive) {
		this.infoPerNotificaPerEventoLive = infoPerNotificaPerEventoLive;
	}

}
