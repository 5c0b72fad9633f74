/*
 * Carries one site account record (site URL and id, database user id, customer code and zone,
 * email, password and two flags) through an XML round trip. It is built in one of three ways: from
 * explicit values, from an error message alone as a placeholder, or by reading the child elements
 * of a DOM document's first node. toXML writes a user element whose child names match the ones the
 * Document constructor reads. The optional parts, the new-activation flag and the error message,
 * are written only when set and read back to their defaults when absent.
 */
package valsavo.commonsapp.infos;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SiteInfoForConfigurazioneOrderphotoMultisite {
	private String urlSito;
	private Integer idSito;
	private Integer idUtenteDB;
	private String codiceCliente;
	private String zonaCliente;
	private String email;
	private String password;
	private boolean passwordResetted;
	/**
	 * Defaults to false; the Document constructor changes it only when a nuovaAttivazione element
	 * is found, and toXML leaves the element out while it is false.
	 */
	private boolean nuovaAttivazione=false;
	private String errorMessage;
	
	public SiteInfoForConfigurazioneOrderphotoMultisite(String urlSito,
			Integer idSito,String codiceCliente,String zonaCliente,String email,String password,boolean passwordResetted,
			Integer idUtenteDB) {
		this.urlSito=urlSito;
		this.idSito=idSito;
		this.codiceCliente=codiceCliente;
		this.zonaCliente=zonaCliente;
		this.email=email;
		this.password=password;
		this.passwordResetted=passwordResetted;
		this.idUtenteDB=idUtenteDB;
	}
	
	/**
	 * Error placeholder: every string field is NOT_SET, both ids are -1 and both flags are false,
	 * so only errorMessage carries information.
	 */
	public SiteInfoForConfigurazioneOrderphotoMultisite(String errorMessage){
		this.errorMessage=errorMessage;
		this.urlSito = "NOT_SET";
		this.idSito = -1;
		this.codiceCliente="NOT_SET";
		this.zonaCliente="NOT_SET";		
		this.email="NOT_SET";
		this.password="NOT_SET";
		this.passwordResetted=false;
		this.nuovaAttivazione=false;
		this.idUtenteDB=-1;
	}
	
	public SiteInfoForConfigurazioneOrderphotoMultisite(Document doc) {
		// The record's elements are read from the document's first child, so the root element must
		// come first; a leading comment or processing instruction would be read in its place.
		Node n=doc.getFirstChild();
		urlSito=xmlUtilities.retrieveChildNodeStringValue(n, "urlSito");
		String strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "idSito");
		// Integer.parseInt throws NumberFormatException on text that is not a decimal integer, so
		// idSito and idUtenteDB must both be present and numeric or construction fails.
		idSito=Integer.parseInt(strTmp);
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "idUtenteDB");
		idUtenteDB=Integer.parseInt(strTmp);
		codiceCliente=xmlUtilities.retrieveChildNodeStringValue(n, "codiceCliente");
		zonaCliente=xmlUtilities.retrieveChildNodeStringValue(n, "zonaCliente");		
		email=xmlUtilities.retrieveChildNodeStringValue(n, "email");
		password=xmlUtilities.retrieveChildNodeStringValue(n, "password");
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "passwordResetted");
		if (strTmp!=null)
			this.passwordResetted=Boolean.valueOf(strTmp);
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "nuovaAttivazione");
		if (strTmp!=null)
			this.nuovaAttivazione=Boolean.valueOf(strTmp);			
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "errorMessage");
		if (strTmp!=null)
			this.errorMessage=strTmp;
	}

	public String toXML() {
		String xml ="<user>";
		xml += "<urlSito>" + escapeXml(this.urlSito) + "</urlSito>";
		xml += "<idSito>" + this.idSito + "</idSito>";
		xml += "<idUtenteDB>" + this.idUtenteDB + "</idUtenteDB>";
		xml += "<codiceCliente>" + escapeXml(this.codiceCliente) + "</codiceCliente>";
		xml += "<zonaCliente>" + escapeXml(this.zonaCliente) + "</zonaCliente>";
		xml += "<email>" + escapeXml(this.email) + "</email>";
		xml += "<password>" + escapeXml(this.password) + "</password>";
		xml += "<passwordResetted>" + this.passwordResetted + "</passwordResetted>";
		if (this.nuovaAttivazione)
			xml += "<nuovaAttivazione>" + this.nuovaAttivazione + "</nuovaAttivazione>";
		if (this.errorMessage!=null)
			xml += "<errorMessage>" + escapeXml(this.errorMessage) + "</errorMessage>";
		xml += "</user>";
		return xml;
	}

	private static String escapeXml(String s) {
		if (s == null)
			return null;
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again; for example a<b&c becomes a&lt;b&amp;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public String getUrlSito() {
		return urlSito;
	}

	public void setUrlSito(String urlSito) {
		this.urlSito = urlSito;
	}

	public Integer getIdSito() {
		return idSito;
	}

	public void setIdSito(Integer idSito) {
		this.idSito = idSito;
	}

	public String getCodiceCliente() {
		return codiceCliente;
	}

	public void setCodiceCliente(String codiceCliente) {
		this.codiceCliente = codiceCliente;
	}

	public String getZonaCliente() {
		return zonaCliente;
	}

	public void setZonaCliente(String zonaCliente) {
		this.zonaCliente = zonaCliente;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isPasswordResetted() {
		return passwordResetted;
	}

	public void setPasswordResetted(boolean passwordResetted) {
		this.passwordResetted = passwordResetted;
	}

	public Integer getIdUtenteDB() {
		return idUtenteDB;
	}

	public void setIdUtenteDB(Integer idUtenteDB) {
		this.idUtenteDB = idUtenteDB;
	}

	public boolean isNuovaAttivazione() {
		return nuovaAttivazione;
	}

	public void setNuovaAttivazione(boolean nuovaAttivazione) {
		this.nuovaAttivazione = nuovaAttivazione;
	}
}
