/*
 * Holds one user's registration state for a site and zone, and converts it to and from a small XML
 * text whose root element is user. One constructor takes the values directly. The other parses a
 * string whose element names match those toXml writes. An int status field records the step
 * reached and is read and changed through the paired is/set methods. Four boolean flags are
 * combined by isValidForLogin and isWaitingForConfirmation.
 */
package valsavo.commonsapp;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class UserForRegistrationMultisiteB {
		
	/**
	 * Codes stored in the status field. Only REGISRATION_COMPLETED, CHANGE_PASSWORD_COMPLETED and
	 * CHANGE_PASSWORD_USELESS have a setter and a predicate here, so the other codes reach an
	 * object only through a constructor.
	 */
	public static final int STATUS_REGISRATION_REQUIRED = 0;
	public static final int STATUS_REGISRATION_COMPLETED = 1;
	public static final int STATUS_CHANGE_PASSWORD_REQUIRED = 2;
	public static final int STATUS_CHANGE_PASSWORD_COMPLETED = 3;
	public static final int STATUS_CHANGE_PASSWORD_USELESS = 4;
	
	private String idCliente;
	private String password;
	private String nome;
	private String idZona;
	private String idSito;
	private int status;
	/**
	 * With these defaults a new object fails both login checks: bloccato and passwordErrata start
	 * true and existing starts false, so isValidForLogin and isWaitingForConfirmation return false
	 * until the setters change them.
	 */
	private boolean confermato = false;
	private boolean bloccato = true;
	private boolean passwordErrata = true;
	private boolean existing = false;
	
	/**
	 * Leaves the four flags at their field defaults, so a caller building a usable account must
	 * set them afterwards.
	 */
	public UserForRegistrationMultisiteB(String idCliente,
			String password, String nome, String idZona, String idSito, int status) {
		super();
		this.idCliente = idCliente;
		this.password = password;
		this.nome = nome;
		this.idZona = idZona;		
		this.idSito = idSito;
		this.status = status;
	}

	/**
	 * Every field is read from the children of the parsed document's first node. Integer.parseInt
	 * throws NumberFormatException when the status text is null or not a whole number, which
	 * aborts construction.
	 */
	public UserForRegistrationMultisiteB(String strDoc) {
		super();		
		Document xmlDoc = xmlUtilities.StringToXmlDocument(strDoc);
		this.idCliente = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idCliente");
		this.password = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "password");
		this.nome = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nome");
		this.idZona = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idZona");
		this.idSito = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idSito");
		this.status = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "status"));
		String flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "confermato");
		// Boolean.valueOf gives true only for the text true in any letter case. Any other text,
		// null included, gives false.
		this.confermato = Boolean.valueOf(flag);
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "bloccato");
		// Because a null lookup gives false, a missing bloccato or passwordErrata element yields
		// false here, not the field default true that the other constructor keeps.
		this.bloccato = Boolean.valueOf(flag);
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "passwordErrata");
		this.passwordErrata = Boolean.valueOf(flag);
		flag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "existing");
		this.existing = Boolean.valueOf(flag);
		
	}
		
	
	/**
	 * Builds the text by concatenation, with no XML declaration. String fields go through
	 * escapeXml, and a null one is written as the letters null because escapeXml returns null and
	 * concatenation renders it that way. The status and flags use their Java text forms, e.g.
	 * status 1 gives <status>1</status>, which the String constructor parses back.
	 */
	public String toXml() {		
		String xml = "<user>";
		xml += "<idCliente>" + escapeXml(idCliente) + "</idCliente>";
		xml += "<password>" + escapeXml(password) + "</password>";
		xml += "<nome>" + escapeXml(nome) + "</nome>";
		xml += "<idZona>" + escapeXml(idZona) + "</idZona>";
		xml += "<idSito>" + escapeXml(idSito) + "</idSito>";
		xml += "<status>" + status + "</status>";
		xml += "<confermato>" + confermato + "</confermato>";
		xml += "<bloccato>" + bloccato + "</bloccato>";
		xml += "<passwordErrata>" + passwordErrata + "</passwordErrata>";
		xml += "<existing>" + existing + "</existing>";
		xml += "</user>";
		return xml;
	}
	
	/**
	 * A null value is returned unchanged, so the caller's concatenation decides how it appears.
	 */
	private static String escapeXml(String value) {
		if (value == null) return null;
		// The ampersand must be replaced first. Otherwise the entities added by the later
		// replacements would be escaped again, and "<" would end as "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * True only when status equals STATUS_REGISRATION_COMPLETED. Any later code, such as
	 * STATUS_CHANGE_PASSWORD_COMPLETED, makes this false again.
	 */
	public boolean isRegistrationCompleted() {
		if ((this.status == STATUS_REGISRATION_COMPLETED)) return true;
		return false;
	}
	public void setRegistrationCompleted() {
		this.status = STATUS_REGISRATION_COMPLETED;
	}
	
	public boolean isChangePasswordCompleted() {
		if ((this.status == STATUS_CHANGE_PASSWORD_COMPLETED)) return true;
		return false;
	}
	public void setChangePasswordCompleted() {
		this.status = STATUS_CHANGE_PASSWORD_COMPLETED;
	}
	
	public boolean isChangePasswordUseless() {
		if ((this.status == STATUS_CHANGE_PASSWORD_USELESS)) return true;
		return false;
	}
	public void setChangePasswordUseless() {
		this.status = STATUS_CHANGE_PASSWORD_USELESS;
	}
	
	
	public String getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getIdZona() {
		return idZona;
	}
	public void setIdZona(String idZona) {
		this.idZona = idZona;
	}
	public String getIdSito() {
		return idSito;
	}
	public void setIdSito(String idSito) {
		this.idSito = idSito;
	}

	public boolean isConfermato() {
		return confermato;
	}

	public void setConfermato(boolean confermato) {
		this.confermato = confermato;
	}

	public boolean isBloccato() {
		return bloccato;
	}

	public void setBloccato(boolean bloccato) {
		this.bloccato = bloccato;
	}

	public boolean isPasswordErrata() {
		return passwordErrata;
	}

	public void setPasswordErrata(boolean passwordErrata) {
		this.passwordErrata = passwordErrata;
	}
	
	public boolean exists() {
		return this.existing;
	}
	
	public void setExisting(boolean existing) {
		this.existing = existing;
	}
	
	/**
	 * All four conditions must hold. For example, existing true, confermato true, bloccato false
	 * and passwordErrata false gives true, while changing only confermato to false makes this
	 * false and isWaitingForConfirmation true.
	 */
	public boolean isValidForLogin()  {
		if (exists() && isConfermato() && !isBloccato() && !isPasswordErrata()) return true;
		return false;
	}
	
	/**
	 * Differs from isValidForLogin only in requiring confermato to be false, so the two can never
	 * both return true.
	 */
	public boolean isWaitingForConfirmation()  {
		if (exists() && !isConfermato() && !isBloccato() && !isPasswordErrata()) return true;
		return false;
	}
}
