/*
 * Passes a database name and a success flag as an options XML document. toXmlDoc always writes
 * both fields, and the Document constructor reads them back from the document's first child.
 */
package valsavo.commonsapp.publication;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class OpzioniPubblicaLisitini {
	private boolean successful = false;
	private String nomeDB;

	public OpzioniPubblicaLisitini(String nomeDB) {
		super();
		this.nomeDB = nomeDB;
	}
	
	public OpzioniPubblicaLisitini(Document doc) {
		super();
		nomeDB = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeDB");
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "successful");
		// Boolean.valueOf gives true only for "true" in any letter case. When the element is
		// absent, successful keeps its default of false.
		if (strTmp != null) successful = Boolean.valueOf(strTmp);		
	}

	public Document toXmlDoc() {
		String strXml = "<options>";
		strXml += "<nomeDB>" + nomeDB + "</nomeDB>";
		strXml += "<successful>" + successful + "</successful>";
		strXml += "</options>";
		return xmlUtilities.StringToXmlDocument(strXml);
	}

	public String getNomeDB() {
		return nomeDB;
	}

	public void setNomeDB(String nomeDB) {
		this.nomeDB = nomeDB;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
	
}
