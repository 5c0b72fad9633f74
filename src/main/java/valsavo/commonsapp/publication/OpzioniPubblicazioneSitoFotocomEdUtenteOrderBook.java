/*
 * Carries the customer, site and address data for a publication step as an options XML document,
 * and also holds the created site's id and name and an error message. The Document constructor
 * reads every field by tag name from the document's first child. toXmlDoc writes only the fields
 * that are not null, putting integers as plain text and strings inside CDATA sections. Because
 * each lookup is by name, the order in which elements are written does not matter when they are
 * read back.
 */
package valsavo.commonsapp.publication;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class OpzioniPubblicazioneSitoFotocomEdUtenteOrderBook {
	public static String NOME_DIR_RISPOSTE_DAEMON = "pubblicazioneSitoFotocomEdUtenteOrderBook";
	/**
	 * Null means not set. Every boxed field is left out of toXmlDoc output when it is null.
	 */
	private Integer codiceCliente;
	private Integer idZona;
	private String ragioneSociale;
	private Integer idSitoOrderBook;
	private String codiceFiscale;
	private String strIva;
	private String via;
	private Integer idComune;
	private String telefono;
	private String nomeSitoFotocom;
	/**
	 * The ten-argument constructor does not set these three fields. They get values only through
	 * their setters or the Document constructor.
	 */
	private Integer idSitoCreato;
	private String nomeSitoCreato;
	private String errorMessage;
			
	public OpzioniPubblicazioneSitoFotocomEdUtenteOrderBook(
			Integer codiceCliente, Integer idZona, String ragioneSociale,
			Integer idSitoOrderBook, String codiceFiscale, String strIva,
			String via, Integer idComune, String telefono, String nomeSitoFotocom) {
		super();
		this.codiceCliente = codiceCliente;
		this.idZona = idZona;
		this.ragioneSociale = ragioneSociale;
		this.idSitoOrderBook = idSitoOrderBook;
		this.codiceFiscale = codiceFiscale;
		this.strIva = strIva;
		this.via = via;
		this.idComune = idComune;
		this.telefono = telefono;
		this.nomeSitoFotocom = nomeSitoFotocom;
	}

	/**
	 * Leaves every field null, so toXmlDoc then returns a document holding only an empty options
	 * element.
	 */
	public OpzioniPubblicazioneSitoFotocomEdUtenteOrderBook() {
		super();
	}

	/**
	 * An absent element leaves its field null. Integer elements must hold decimal text, or
	 * Integer.parseInt throws NumberFormatException partway through, after earlier fields are
	 * already set.
	 */
	public OpzioniPubblicazioneSitoFotocomEdUtenteOrderBook(Document doc) {
		super();
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "codiceCliente");
		if (strTmp!=null) codiceCliente = Integer.parseInt(strTmp);		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idZona");
		if (strTmp!=null) idZona = Integer.parseInt(strTmp);
		ragioneSociale = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "ragioneSociale");
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idSitoOrderBook");
		if (strTmp!=null) idSitoOrderBook = Integer.parseInt(strTmp);
		codiceFiscale = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "codiceFiscale");
		strIva = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "strIva");
		telefono = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "telefono");		
		nomeSitoFotocom = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeSitoFotocom");
		via = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "via");
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idComune");
		if (strTmp!=null) idComune = Integer.parseInt(strTmp);
		errorMessage = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "errorMessage");
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idSitoCreato");
		if (strTmp!=null) idSitoCreato = Integer.parseInt(strTmp);	
		nomeSitoCreato = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeSitoCreato");
	}
	
	/**
	 * Example: with codiceCliente 5, ragioneSociale "A&B" and all other fields null, the string is
	 * "<options><codiceCliente>5</codiceCliente><ragioneSociale><![CDATA[A&B]]></ragioneSociale></options>".
	 * The & inside CDATA needs no escaping.
	 */
	public Document toXmlDoc() {
		String strXml = "<options>";
		if (codiceCliente != null) {
			strXml += "<codiceCliente>" + codiceCliente + "</codiceCliente>";
		}
		if (idZona != null) {
			strXml += "<idZona>" + idZona + "</idZona>";
		}
		if (ragioneSociale != null) {
			strXml += "<ragioneSociale><![CDATA[" +  ragioneSociale + "]]>" + "</ragioneSociale>";
		}
		if (idSitoOrderBook != null) {
			strXml += "<idSitoOrderBook>" + idSitoOrderBook + "</idSitoOrderBook>";
		}
		if (codiceFiscale != null) {
			// codiceFiscale, strIva and via are also wrapped in CDATA, so markup characters in
			// them are kept as text.
			strXml += "<codiceFiscale><![CDATA[" +  codiceFiscale + "]]>" + "</codiceFiscale>";
		}
		if (strIva != null) {
			strXml += "<strIva><![CDATA[" +  strIva + "]]>" + "</strIva>";
		}
		if (telefono != null) {
			strXml += "<telefono><![CDATA[" +  telefono + "]]>" + "</telefono>";
		}		
		if (nomeSitoFotocom != null) {
			strXml += "<nomeSitoFotocom><![CDATA[" +  nomeSitoFotocom + "]]>" + "</nomeSitoFotocom>";
		}
		if (via != null) {
			strXml += "<via><![CDATA[" +  via + "]]>" + "</via>";
		}		
		// Integer fields are written as plain decimal text, which is the form the Document
		// constructor parses back with Integer.parseInt.
		if (idComune != null) {
			strXml += "<idComune>" + idComune + "</idComune>";
		}
		if (errorMessage != null) {
			strXml += "<errorMessage><![CDATA[" +  errorMessage + "]]>" + "</errorMessage>";
		}	
		if (idSitoCreato != null) {
			strXml += "<idSitoCreato>" + idSitoCreato + "</idSitoCreato>";
		}	
		if (nomeSitoCreato != null) {
			strXml += "<nomeSitoCreato><![CDATA[" +  nomeSitoCreato + "]]>" + "</nomeSitoCreato>";
		}
		strXml += "</options>";
		return xmlUtilities.StringToXmlDocument(strXml);
	}
	public Integer getCodiceCliente() {
		return codiceCliente;
	}
	public void setCodiceCliente(Integer codiceCliente) {
		this.codiceCliente = codiceCliente;
	}
	public Integer getIdZona() {
		return idZona;
	}
	public void setIdZona(Integer idZona) {
		this.idZona = idZona;
	}
	public Integer getIdSitoOrderBook() {
		return idSitoOrderBook;
	}
	public void setIdSitoOrderBook(Integer idSitoOrderBook) {
		this.idSitoOrderBook = idSitoOrderBook;
	}
	public String getCodiceFiscale() {
		return codiceFiscale;
	}
	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}
	public String getStrIva() {
		return strIva;
	}
	public void setStrIva(String strIva) {
		this.strIva = strIva;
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
	public void setIdComune(Integer idComune) {
		this.idComune = idComune;
	}
	public String getRagioneSociale() {
		return ragioneSociale;
	}
	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getNomeSitoFotocom() {
		return nomeSitoFotocom;
	}

	public void setNomeSitoFotocom(String nomeSitoFotocom) {
		this.nomeSitoFotocom = nomeSitoFotocom;
	}

	public Integer getIdSitoCreato() {
		return idSitoCreato;
	}

	public void setIdSitoCreato(Integer idSitoCreato) {
		this.idSitoCreato = idSitoCreato;
	}


	public String getNomeSitoCreato() {
		return nomeSitoCreato;
	}

	public void setNomeSitoCreato(String nomeSitoCreato) {
		this.nomeSitoCreato = nomeSitoCreato;
	}

}
