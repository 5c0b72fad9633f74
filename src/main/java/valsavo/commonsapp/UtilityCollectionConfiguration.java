/*
 * Holds a set of directory paths, a batPath, the stampaImportoPrecalcolato flag and
 * ipServerPerDownloadOrdini. It is built either from explicit values or from an XML document, and
 * toXmlDoc writes it back to XML. The XML constructor looks up each value by element name under
 * the document's first child. toXmlDoc puts the same element names under a
 * UtilityCollectionConfiguration root, so its output can be passed back to that constructor. In
 * such a round trip a null ipServerPerDownloadOrdini does not come back as null, because the
 * reading constructor fills in a default.
 */
package valsavo.commonsapp;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class UtilityCollectionConfiguration {

	private String dirContainingFilesProdotti;
	private String secondDirPerBarcodeFile;
	private String updateDirPath;
	private String batPath;
	
	/**
	 * Starts false, and the XML constructor leaves it false when the lookup yields null.
	 */
	private boolean stampaImportoPrecalcolato=false;
	
	private String ipServerPerDownloadOrdini;
	
	
	/**
	 * Stores every argument as given, with no null checks and no fallback for
	 * ipServerPerDownloadOrdini, unlike the XML constructor.
	 */
	public UtilityCollectionConfiguration(String dirContainingFilesProdotti,
			String secondDirPerBarcodeFile, String updateDirPath,String batPath,boolean stampaImportoPrecalcolato,String ipServerPerDownloadOrdini) {
		super();
		this.dirContainingFilesProdotti = dirContainingFilesProdotti;
		this.secondDirPerBarcodeFile = secondDirPerBarcodeFile;
		this.updateDirPath = updateDirPath;
		this.batPath=batPath;
		this.stampaImportoPrecalcolato=stampaImportoPrecalcolato;
		this.ipServerPerDownloadOrdini=ipServerPerDownloadOrdini;
		
	}

	
	/**
	 * Reads from xmlDoc.getFirstChild(), which for a document parsed from toXmlDoc output is the
	 * UtilityCollectionConfiguration element, since that string has no prolog.
	 */
	public UtilityCollectionConfiguration(Document xmlDoc) {
		this.dirContainingFilesProdotti =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "dirContainingFilesProdotti");
		this.secondDirPerBarcodeFile=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "secondDirPerBarcodeFile");
		
		String strTmp=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "stampaImportoPrecalcolato");
		// Boolean.valueOf yields true only for "true" in any letter case, so values such as "1" or
		// "yes" read as false.
		if (strTmp!=null)
			this.stampaImportoPrecalcolato=Boolean.valueOf(strTmp);
		
		this.updateDirPath =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "updateDirPath");
		
		this.batPath =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "batPath");
		
		strTmp =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "ipServerPerDownloadOrdini");
		// Only a null lookup result triggers the fallback to
		// StaticFieldsAndMethods.IP_SERVER_FOR_DOWNLOAD_MULTISITE_ORDERS_DEAULT.
		if (strTmp!=null)
		{
			this.ipServerPerDownloadOrdini =strTmp; 
		}
		else
		{
			this.ipServerPerDownloadOrdini =StaticFieldsAndMethods.IP_SERVER_FOR_DOWNLOAD_MULTISITE_ORDERS_DEAULT;
		}
		
	}
	
	
    /**
     * Builds the XML as a string and parses it with xmlUtilities.StringToXmlDocument. Null string
     * fields are left out rather than written as empty elements.
     */
    public Document toXmlDoc()
    {
    	String strXml="<UtilityCollectionConfiguration>";
    	if (this.dirContainingFilesProdotti!=null)
    	{
    		strXml+="<dirContainingFilesProdotti>" + escapeXml(this.dirContainingFilesProdotti) + "</dirContainingFilesProdotti>";
    	}
    	if (this.secondDirPerBarcodeFile!=null)
    	{
    		strXml+="<secondDirPerBarcodeFile>" + escapeXml(this.secondDirPerBarcodeFile) + "</secondDirPerBarcodeFile>";
    	}
    	// The flag is always written, while the string fields are written only when
    	// not null.
    	strXml+="<stampaImportoPrecalcolato>" + this.stampaImportoPrecalcolato + "</stampaImportoPrecalcolato>";
    	if (this.updateDirPath!=null)
    	{
    		strXml+="<updateDirPath>" + escapeXml(this.updateDirPath) + "</updateDirPath>";
    	}
    	
    	if (this.batPath!=null)
    	{
    		strXml+="<batPath>" + escapeXml(this.batPath) + "</batPath>";
    	}
    	
    	if (this.ipServerPerDownloadOrdini!=null)
    	{
    		strXml+="<ipServerPerDownloadOrdini>" + escapeXml(this.ipServerPerDownloadOrdini) + "</ipServerPerDownloadOrdini>";
    	}
    	
    	strXml+="</UtilityCollectionConfiguration>";
    	return xmlUtilities.StringToXmlDocument(strXml);
    }

    /**
     * Replaces & first so that the entities added for < and > are not escaped a second time, for
     * example a<b&c becomes a&lt;b&amp;c. Quotes are left unchanged, which is allowed in element
     * text.
     */
    private static String escapeXml(String s)
    {
    	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

	public String getDirContainingFilesProdotti() {
		return dirContainingFilesProdotti;
	}
	
	public void setDirContainingFilesProdotti(String dirContainingFilesProdotti) {
		this.dirContainingFilesProdotti = dirContainingFilesProdotti;
	}

	public String getSecondDirPerBarcodeFile() {
		return secondDirPerBarcodeFile;
	}

	public void setSecondDirPerBarcodeFile(String secondDirPerBarcodeFile) {
		this.secondDirPerBarcodeFile = secondDirPerBarcodeFile;
	}

	public boolean isStampaImportoPrecalcolato() {
		return stampaImportoPrecalcolato;
	}

	public void setStampaImportoPrecalcolato(boolean stampaImportoPrecalcolato) {
		this.stampaImportoPrecalcolato = stampaImportoPrecalcolato;
	}

	public String getUpdateDirPath() {
		return updateDirPath;
	}

	public void setUpdateDirPath(String updateJarPath) {
		this.updateDirPath = updateJarPath;
	}

	public String getBatPath() {
		return batPath;
	}

	public void setBatPath(String batPath) {
		this.batPath = batPath;
	}

	/**
	 * @return the ipServerPerDownloadOrdini
	 */
	public String getIpServerPerDownloadOrdini() {
		return ipServerPerDownloadOrdini;
	}

	/**
	 * @param ipServerPerDownloadOrdini the ipServerPerDownloadOrdini to set
	 */
	public void setIpServerPerDownloadOrdini(String ipServerPerDownloadOrdini) {
		this.ipServerPerDownloadOrdini = ipServerPerDownloadOrdini;
	}

	
	
}
