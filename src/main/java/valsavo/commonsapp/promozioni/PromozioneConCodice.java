/*
 * Holds a promotion that uses a code, and turns it into or out of a <promozione> XML element with
 * one child element per field. The Node constructor reads each child through xmlUtilities, and
 * toXmlDoc writes them back. Every field is written except errorMessagePerUser, which is written
 * only when it is non-null.
 */
package valsavo.commonsapp.promozioni;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * questa classe rappresenta una promozione CON CODICE
 *
 */
public class PromozioneConCodice{

	/**
	 * This is the only named value for tipo; neither constructor limits tipo to it.
	 */
	public static final int TIPO_QTA_PRODOTTO=1;
	
	private int id;
	private String codice;
	private int idSito;
	private int qta,idProdotto;
	private String descrizione;
	private int tipo;
	/**
	 * The amounts start at 0, not null, so they stay non-null unless a setter passes null.
	 */
	private Double ammontare=0D;
	private Double ammontareSuCostoBase=0D;
	private int qta_usata=0;
	private String macAddressUser;
	private String errorMessagePerUser;
	
	/**
	 * Sets fields through the setters. ammontare, ammontareSuCostoBase and qta_usata keep their
	 * defaults, and errorMessagePerUser stays null.
	 */
	public PromozioneConCodice(int id, String codice, int tipo, String descrizione, int idSito, int qta,
			int idProdotto, String macAddressUser) {
		super();
		this.setId(id);
		this.setCodice(codice);
		this.setIdSito(idSito);
		this.setIdProdotto(idProdotto);
		this.setQta(qta);
		this.setDescrizione(descrizione);
		this.setTipo(tipo);
		this.setMacAddressUser(macAddressUser);
	}

	public PromozioneConCodice(Node n){
		// Unlike the other numbers, id has no null check: a null or non-numeric value makes
		// Integer.parseInt throw NumberFormatException and the object is not built.
		this.id=Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(n, "id"));
		this.codice= xmlUtilities.retrieveChildNodeStringValue(n, "codice");
		String strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "idSito");
		// When a numeric child yields null the field keeps its default (0, or 0.0 for the
		// amounts). Non-numeric text still throws.
		if (strTmp!=null) {
			this.idSito= Integer.parseInt(strTmp);
		}
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "qta");
		if (strTmp!=null) {
			this.qta= Integer.parseInt(strTmp);
		}
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "idProdotto");
		if (strTmp!=null) {
			this.idProdotto= Integer.parseInt(strTmp);
		}
		this.macAddressUser= xmlUtilities.retrieveChildNodeStringValue(n, "macAddressUser");
		this.descrizione= xmlUtilities.retrieveChildNodeStringValue(n, "descrizione");
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "tipo");
		if (strTmp!=null) {
			this.tipo= Integer.parseInt(strTmp);
		}
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "ammontare");
		if (strTmp!=null) {
			this.ammontare= Double.valueOf(strTmp);
		}
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "ammontareSuCostoBase");
		if (strTmp!=null) {
			this.ammontareSuCostoBase= Double.valueOf(strTmp);
		}
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "qta_usata");
		if (strTmp!=null) {
			this.qta_usata= Integer.parseInt(strTmp);
		}
		strTmp=xmlUtilities.retrieveChildNodeStringValue(n, "errorMessagePerUser");
		this.errorMessagePerUser=strTmp;
	}

	/**
	 * Builds the element by concatenation. A null codice, descrizione or macAddressUser comes out
	 * as the text "null", because escapeXmlText returns null and string concatenation prints it
	 * that way.
	 */
	public String toXmlDoc() {
		String strXml="<promozione>";
		
		strXml=strXml+"<id>"+this.id+"</id>";
		strXml=strXml+"<codice>"+escapeXmlText(this.codice)+"</codice>";
		strXml=strXml+"<idSito>"+this.idSito+"</idSito>";
		strXml=strXml+"<qta>"+this.qta+"</qta>";
		strXml=strXml+"<idProdotto>"+this.idProdotto+"</idProdotto>";
		strXml=strXml+"<descrizione>"+escapeXmlText(this.descrizione)+"</descrizione>";
		strXml=strXml+"<macAddressUser>"+escapeXmlText(this.macAddressUser)+"</macAddressUser>";
		strXml=strXml+"<tipo>"+this.tipo+"</tipo>";
		// The Doubles are printed in Java's form, such as 5.0, which Double.valueOf in the Node
		// constructor reads back.
		strXml=strXml+"<ammontare>"+this.ammontare+"</ammontare>";
		strXml=strXml+"<ammontareSuCostoBase>"+this.ammontareSuCostoBase+"</ammontareSuCostoBase>";
		strXml=strXml+"<qta_usata>"+this.qta_usata+"</qta_usata>";
		// Left out when null, so that reading the XML back also leaves it null.
		if (this.errorMessagePerUser!=null) {
			strXml=strXml+"<errorMessagePerUser>"+escapeXmlText(this.errorMessagePerUser)+"</errorMessagePerUser>";
		}
		
		strXml=strXml+"</promozione>";
		return strXml;
	}

	private static String escapeXmlText(String s) {
		if (s==null) {
			return null;
		}
		// "&" is replaced first so the "&" in the new entities is not escaped again: "a<b&c"
		// becomes "a&lt;b&amp;c". Quotes are left as they are because the value goes into element
		// text.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public int getIdSito() {
		return idSito;
	}

	public void setIdSito(int idSito) {
		this.idSito = idSito;
	}

	public int getQta() {
		return qta;
	}

	public void setQta(int qta) {
		this.qta = qta;
	}

	public int getIdProdotto() {
		return idProdotto;
	}

	public void setIdProdotto(int idProdotto) {
		this.idProdotto = idProdotto;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public Double getAmmontare() {
		return ammontare;
	}

	public void setAmmontare(Double ammontare) {
		this.ammontare = ammontare;
	}


	public int getQta_usata() {
		return qta_usata;
	}

	public void setQta_usata(int qta_usata) {
		this.qta_usata = qta_usata;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Double getAmmontareSuCostoBase() {
		return ammontareSuCostoBase;
	}

	public void setAmmontareSuCostoBase(Double ammontareSuCostoBase) {
		this.ammontareSuCostoBase = ammontareSuCostoBase;
	}

	public String getErrorMessagePerUser() {
		return errorMessagePerUser;
	}

	public void setErrorMessagePerUser(String errorMessagePerUser) {
		this.errorMessagePerUser = errorMessagePerUser;
	}

	public String getMacAddressUser() {
		return macAddressUser;
	}

	public void setMacAddressUser(String macAddressUser) {
		this.macAddressUser = macAddressUser;
	}

	
	
}
