package valsavo.ordine.infos;

import org.w3c.dom.Document;

import valsavo.xml.xmlUtilities;

/**
 * The address the burned disc is shipped to, read from the add_dest.xml of the config folder: the
 * children intestazione, indirizzo and citta of its root. Without an intestazione in the file,
 * the program name is used.
 */
public class IndirizzoSpedizione {

	private String intestazione;
	private String indirizzo;
	private String citta;

	public IndirizzoSpedizione(String filePath, String exeName) {
		Document doc = xmlUtilities.fileToXmlDocument(filePath, true);
		intestazione = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "intestazione");
		indirizzo = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "indirizzo");
		citta = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "citta");
		if (intestazione == null || intestazione.length() == 0) {
			intestazione = exeName;
		}
	}

	public String getIntestazione() {
		return intestazione;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public String getCitta() {
		return citta;
	}
}
