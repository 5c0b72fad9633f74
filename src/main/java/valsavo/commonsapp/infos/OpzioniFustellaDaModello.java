/*
 * Reads a model id and an optional back model id from an XML options file and turns each into a
 * file name ending in ".gns". The constructor does all the parsing, and the getters only format
 * what it stored.
 */
package valsavo.commonsapp.infos;

import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Legge di input un file di configurazione (solo xml)
 */
public class OpzioniFustellaDaModello
{
	public static final String NOME_FILE_OPZIONI = "fustella.opt";
	boolean toBeDecrypted = false; // file sempre non codificato

	private int idModello;
	private int idModelloRetro = -1;

	public OpzioniFustellaDaModello( String filePath )
	{
		Document doc = xmlUtilities.fileToXmlDocument(filePath, toBeDecrypted);
		// Both values are read from children of the document's first child. A missing idModello
		// reaches parseInt as null and throws NumberFormatException.
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idModello");
		idModello = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idModelloRetro");
		if (strTmp != null)
		{
			idModelloRetro = Integer.parseInt(strTmp);
		}
	}

	public String getNomeModello()
	{
		return StringUtilities.rendiNumeroA3Cifre(idModello) + ".gns";
	}

	public String getNomeModelloRetro()
	{
		// A back id of zero or below, including the default -1 used when the element is missing,
		// counts as no back model, and null is returned.
		if (idModelloRetro > 0)
		{
			return StringUtilities.rendiNumeroA3Cifre(idModelloRetro) + ".gns";
		}
		else
		{
			return null;
		}
	}

	public int getIdModello()
	{
		return idModello;
	}

	public void setIdModello( int idModello )
	{
		this.idModello = idModello;
	}

	public int getIdModelloRetro()
	{
		return idModelloRetro;
	}

	public void setIdModelloRetro( int idModelloRetro )
	{
		this.idModelloRetro = idModelloRetro;
	}
}
