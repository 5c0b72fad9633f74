package valsavo.xml;

import valsavo.xml.exceptions.C_XmlRuntimeExc;

/**
 * The old scrambling of files marked "qtaz" (see xmlUtilities.encodeOldStyle/decodeOdlStyle).
 * That format is not supported: both directions refuse it. Files are written zipped now, and
 * that is the form xmlUtilities reads.
 */
public class Encrypter
{
	public Encrypter()
	{
	}

	public String encrypt(String text)
	{
		throw new C_XmlRuntimeExc("Formato vecchio (qtaz) non supportato: i file si scrivono in formato zip");
	}

	public String decrypt(String text)
	{
		throw new C_XmlRuntimeExc("Formato vecchio (qtaz) non supportato: salvare di nuovo il file in formato zip");
	}
}
