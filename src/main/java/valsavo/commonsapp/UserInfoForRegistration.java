/*
 * Carries the details of an account registration: credentials, device MAC address, name, street,
 * municipality, billing data, contacts and a site id. It also holds status flags such as bloccato,
 * errorOccurred and loginSuccessful. Objects are built either from explicit values or by parsing
 * an XML string whose child element names match those toXml writes, so the text can be produced
 * and rebuilt. The parsing constructor fills gaps: username and password fall back to macAddress,
 * and several flags and idIndirizzo take defaults. idComune and idSito must be present as numbers.
 */
package valsavo.commonsapp;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class UserInfoForRegistration {
	

	private String username;
	private String password;
	private String macAddress;
	private String nome;
	private String cognome;
	private String via;
	private Integer idComune;
	private String setupIdentifier;
	private String nomeComune;
	private String ragioneSociale;
	private String partitaIva;
	private boolean withFattura;
	private String email;
	private String telefono;
	private Integer idSito;
	/**
	 * Field defaults that the value constructor never changes. The parsing constructor keeps
	 * bloccato and affidabile at these values when their elements give null.
	 */
	private boolean bloccato = false;
	private boolean affidabile = true;
	private boolean errorOccurred = false;
	private boolean loginSuccessful = false;
	/**
	 * Zero is also what the parsing constructor stores when the idIndirizzo element gives null.
	 */
	private Integer idIndirizzo = 0;
	private boolean consensoMessaggiPromozionali = false;
	private boolean usernameExisting = false;
	
	/**
	 * Stores the arguments as given. bloccato, affidabile, errorOccurred, loginSuccessful,
	 * idIndirizzo and usernameExisting keep their field defaults.
	 */
	public UserInfoForRegistration(String username, String password,
			String macAddress, String nome, String cognome, String via,
			Integer idComune, String nomeComune, String ragioneSociale,
			String partitaIva, boolean withFattura, String email,
			String telefono, boolean consensoMessaggiPromozionali, Integer idSito, String setupIdentifier) {
		super();
		this.macAddress = macAddress;
		this.setupIdentifier = setupIdentifier;
		this.username = username;
		this.password = password;
		this.nome = nome;
		this.cognome = cognome;
		this.via = via;
		this.idComune = idComune;
		this.nomeComune = nomeComune;
		this.ragioneSociale = ragioneSociale;
		this.partitaIva = partitaIva;
		this.withFattura = withFattura;
		this.email = email;
		this.telefono = telefono;
		this.consensoMessaggiPromozionali = consensoMessaggiPromozionali;
		this.idSito = idSito;
	}
	
	public UserInfoForRegistration(String strDoc) {
		super();		
		Document xmlDoc = xmlUtilities.StringToXmlDocument(strDoc);
		// macAddress is read first because the username and password fallbacks below copy it; if
		// it were read after them, they would copy the still-null field.
		this.macAddress = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "macAddress");
		this.username = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "username");
		// If a document carries macAddress AA-BB but no username or password, both username and
		// password become AA-BB.
		if (this.username == null) this.username = this.macAddress;
		this.password = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "password");
		if (this.password == null) this.password = this.macAddress;
		this.setupIdentifier = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "setupIdentifier");
		this.nome = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nome");
		this.cognome = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "cognome");
		this.via = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "via");
		String strIdComune = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idComune");
		// Integer.valueOf throws NumberFormatException when the text is null or not a whole
		// number, so idComune, and idSito below, must be present and numeric for parsing to
		// succeed.
		this.idComune = Integer.valueOf(strIdComune);
		this.nomeComune = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeComune");
		this.ragioneSociale = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "ragioneSociale");
		this.partitaIva = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "partitaIva");
		String flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withFattura");
		this.withFattura = Boolean.valueOf(flag);
		this.email = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "email");
		this.telefono = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "telefono");
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "consensoMessaggiPromozionali");
		// A null lookup gives false, as Boolean.valueOf would for null; any text other than true,
		// in any letter case, is also false.
		this.consensoMessaggiPromozionali = (flag != null) ? Boolean.valueOf(flag).booleanValue() : false;
		String strIdSito = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idSito");
		this.idSito = Integer.valueOf(strIdSito);
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "bloccato");
		// These two flags are assigned only when their text is non-null, so a missing affidabile
		// stays true and a missing bloccato stays false.
		if (flag != null) this.bloccato = Boolean.valueOf(flag);
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "affidabile");
		if (flag != null) this.affidabile = Boolean.valueOf(flag);
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "errorOccurred");
		if (flag != null) this.errorOccurred = Boolean.valueOf(flag);
		else this.errorOccurred = false;		
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "loginSuccessful");
		if (flag != null) this.loginSuccessful = Boolean.valueOf(flag);
		else this.loginSuccessful = false;
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "usernameExisting");
		if (flag != null) this.usernameExisting = Boolean.valueOf(flag);
		else this.usernameExisting = false;
		String strIdIndirizzo = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idIndirizzo");
		// A missing idIndirizzo gives 0, but non-numeric text throws NumberFormatException.
		if (strIdIndirizzo != null) this.idIndirizzo = Integer.valueOf(strIdIndirizzo);
		else this.idIndirizzo = 0;
	}
		
	
	/**
	 * Writes every field in a fixed order, but setupIdentifier only when non-null, so the parsing
	 * constructor then finds no such element. Integer fields are written as decimal text, and a
	 * null String or Integer field appears as the text null. For the output to parse back through
	 * the String constructor, idComune and idSito must therefore be non-null, because
	 * Integer.valueOf rejects that text.
	 */
	public String toXml() {		
		String xml = "<user>";
		xml += "<macAddress>" + escapeXml(macAddress) + "</macAddress>";
		xml += "<username>" + escapeXml(username) + "</username>";
		xml += "<password>" + escapeXml(password) + "</password>";
		xml += "<nome>" + escapeXml(nome) + "</nome>";
		xml += "<cognome>" + escapeXml(cognome) + "</cognome>";
		xml += "<via>" + escapeXml(via) + "</via>";
		xml += "<idComune>" + idComune + "</idComune>";
		xml += "<nomeComune>" + escapeXml(nomeComune) + "</nomeComune>";
		xml += "<ragioneSociale>" + escapeXml(ragioneSociale) + "</ragioneSociale>";
		xml += "<partitaIva>" + escapeXml(partitaIva) + "</partitaIva>";
		xml += "<withFattura>" + withFattura + "</withFattura>";	
		xml += "<email>" + escapeXml(email) + "</email>";
		xml += "<telefono>" + escapeXml(telefono) + "</telefono>";
		xml += "<idSito>" + idSito + "</idSito>";
		xml += "<bloccato>" + bloccato + "</bloccato>";
		xml += "<affidabile>" + affidabile + "</affidabile>";
		xml += "<errorOccurred>" + errorOccurred + "</errorOccurred>";		
		xml += "<usernameExisting>" + usernameExisting + "</usernameExisting>";
		xml += "<loginSuccessful>" + isLoginSuccessful() + "</loginSuccessful>";
		xml += "<consensoMessaggiPromozionali>" + consensoMessaggiPromozionali + "</consensoMessaggiPromozionali>";
		xml += "<idIndirizzo>" + idIndirizzo + "</idIndirizzo>";
		if (setupIdentifier != null) xml += "<setupIdentifier>" + escapeXml(setupIdentifier) + "</setupIdentifier>";
		xml += "</user>";
		return xml;
	}
	
	/**
	 * Replaces the ampersand first, so existing text is escaped once. For example, Bar & "Grill"
	 * becomes Bar &amp; &quot;Grill&quot;.
	 */
	private static String escapeXml(String value) {
		if (value == null) return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	


	public String getMacAddress() {
		return macAddress;
	}


	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}


	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}


	public String getCognome() {
		return cognome;
	}


	public void setCognome(String cognome) {
		this.cognome = cognome;
	}


	public String getVia() {
		return via;
	}


	public void setVia(String via) {
		this.via = via;
	}


	public Integer getIdComune() {
		return idComune;
	}


	/**
	 * A null stored here is written by toXml as the text null, which the String constructor cannot
	 * turn back into an Integer.
	 */
	public void setIdComune(Integer idComune) {
		this.idComune = idComune;
	}


	public String getRagioneSociale() {
		return ragioneSociale;
	}


	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}


	public String getPartitaIva() {
		return partitaIva;
	}


	public void setPartitaIva(String partitaIva) {
		this.partitaIva = partitaIva;
	}


	public boolean isWithFattura() {
		return withFattura;
	}


	public void setWithFattura(boolean withFattura) {
		this.withFattura = withFattura;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getTelefono() {
		return telefono;
	}


	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}


	public Integer getIdSito() {
		return idSito;
	}


	/**
	 * Same rule as idComune: toXml writes a null as the text null, which the parsing constructor
	 * rejects.
	 */
	public void setIdSito(Integer idSito) {
		this.idSito = idSito;
	}


	public boolean isBloccato() {
		return bloccato;
	}


	public void setBloccato(boolean bloccato) {
		this.bloccato = bloccato;
	}


	public boolean isAffidabile() {
		return affidabile;
	}


	public void setAffidabile(boolean affidabile) {
		this.affidabile = affidabile;
	}


	public boolean isErrorOccurred() {
		return errorOccurred;
	}


	public void setErrorOccurred(boolean errorOccurred) {
		this.errorOccurred = errorOccurred;
	}


	public boolean isLoginSuccessful() {
		return loginSuccessful;
	}


	/**
	 * toXml writes this value through isLoginSuccessful.
	 */
	public void setLoginSuccessful(boolean loginSuccessful) {
		this.loginSuccessful = loginSuccessful;
	}


	public Integer getIdIndirizzo() {
		return idIndirizzo;
	}


	public void setIdIndirizzo(Integer idIndirizzo) {
		this.idIndirizzo = idIndirizzo;
	}


	public String getUsername() {
		return username;
	}


	/**
	 * The macAddress fallback applies only in the parsing constructor. A null set here is written
	 * by toXml as the text null.
	 */
	public void setUsername(String username) {
		this.username = username;
	}


	public String getPassword() {
		return password;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public boolean isUsernameExisting() {
		return usernameExisting;
	}


	public void setUsernameExisting(boolean usernameExisting) {
		this.usernameExisting = usernameExisting;
	}


	public String getSetupIdentifier() {
		return setupIdentifier;
	}


	/**
	 * Setting null removes the setupIdentifier element from the toXml output.
	 */
	public void setSetupIdentifier(String setupIdentifier) {
		this.setupIdentifier = setupIdentifier;
	}


	public boolean isConsensoMessaggiPromozionali() {
		return consensoMessaggiPromozionali;
	}


	public void setConsensoMessaggiPromozionali(boolean consensoMessaggiPromozionali) {
		this.consensoMessaggiPromozionali = consensoMessaggiPromozionali;
	}
	

}
