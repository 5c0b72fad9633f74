/*
 * Record of a distributor with database id, name, site id, personal site and email, convertible to
 * and from a small XML Document. toXmlDoc writes each non-null field as a child of a
 * "distributore" root. The Document constructor reads the same children back from the first node
 * and parses the two ids as integers.
 */
package valsavo.commonsapp;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class Distributore {

	private Integer idDB;
	private String nome;
	private Integer idSito;
	private String sitoPersonale;
	private String email;


	public Distributore(Integer _idDB,String _nome, Integer _idSito, String _sitoPersonale, String _email) {
		
		idDB = _idDB;
		nome = _nome;
		idSito = _idSito;
		sitoPersonale = _sitoPersonale;
		email = _email;
	}




	public final static String XML_NODE_ROOT_NAME = "distributore";

	/**
	 * idDB and idSito are parsed only when their text is non-null. Integer.valueOf throws
	 * NumberFormatException on non-numeric text such as "12a".
	 */
	public Distributore(Document xmlDoc) {

		String stFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idDB");
		if(stFlag!=null)
			idDB = Integer.valueOf( stFlag);
			
			
			nome = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nome");
			
			
			stFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idSito");
			if(stFlag!=null)
				idSito = Integer.valueOf( stFlag );
			
			sitoPersonale = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "sitoPersonale");
			
			
			email = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "email");
			
	}
	
	/**
	 * A null field produces no element at all, rather than the text "null". The ids are written as
	 * plain numbers, and the text fields are escaped first.
	 */
	public Document toXmlDoc() {
		String strXml ="<"+XML_NODE_ROOT_NAME+">";
			
			if(idDB!=null)
				strXml += "<idDB>"+idDB+"</idDB>";
			
			if(nome!=null)
				strXml += "<nome>"+escapeXml(nome)+"</nome>";
			
			if(idSito!=null)
				strXml += "<idSito>"+idSito+"</idSito>";
			
			if(sitoPersonale!=null)
				strXml += "<sitoPersonale>"+escapeXml(sitoPersonale)+"</sitoPersonale>";
			
			if(email!=null)
				strXml += "<email>"+escapeXml(email)+"</email>";
		
			
			strXml += "</distributore>";// bene o male ho un nodo root solamente
			
			
		return xmlUtilities.StringToXmlDocument(strXml);

	}


	/**
	 * '&' is replaced first; otherwise the '&' inside "&lt;" would be escaped again, turning "a<b"
	 * into "a&amp;lt;b" instead of "a&lt;b". Quotes are left as they are, since element text does
	 * not need them escaped.
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}


	public Integer getIdDB() {
		return idDB;
	}


	public void setIdDB(Integer idDB) {
		this.idDB = idDB;
	}


	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}


	public Integer getIdSito() {
		return idSito;
	}


	public void setIdSito(Integer idSito) {
		this.idSito = idSito;
	}


	public String getSitoPersonale() {
		return sitoPersonale;
	}


	public void setSitoPersonale(String sitoPersonale) {
		this.sitoPersonale = sitoPersonale;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}

	
}
