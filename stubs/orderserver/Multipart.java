// Stand-in for the lab's order web app (not served by any registry): reads the multipart photo upload that valsavo.http.httpConnection builds.
package orderserver;

import java.nio.charset.StandardCharsets;

/**
 * Parti in ordine: "body" (THIS IS AN EMPTY BODY), poi per ogni file
 * formUpload:fileUpload1 con filename = percorso locale e i byte, poi i campi del modulo JSF e la
 * chiusura "--boundary--".
 */
final class Multipart
{
	static class Parte
	{
		String nomeFile;
		byte[] dati;
	}

	private Multipart()
	{
	}

	/** Il primo file della richiesta, o null. */
	static Parte file(String contentType, byte[] corpo)
	{
		if (contentType == null)
			return null;
		int b = contentType.indexOf("boundary=");
		if (b < 0)
			return null;
		String boundary = contentType.substring(b + "boundary=".length()).trim();
		if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1)
			boundary = boundary.substring(1, boundary.length() - 1);
		String delimitatore = "--" + boundary;
		// ISO-8859-1 tiene un byte per carattere, cosi' le posizioni valgono anche per i byte
		String testo = new String(corpo, StandardCharsets.ISO_8859_1);
		int inizio = testo.indexOf(delimitatore);
		while (inizio >= 0)
		{
			int intestazioni = inizio + delimitatore.length();
			if (testo.startsWith("--", intestazioni))
				return null;
			int fineIntestazioni = testo.indexOf("\r\n\r\n", intestazioni);
			if (fineIntestazioni < 0)
				return null;
			int prossimo = testo.indexOf("\r\n" + delimitatore, fineIntestazioni + 4);
			if (prossimo < 0)
				return null;
			String h = testo.substring(intestazioni, fineIntestazioni);
			int f = h.indexOf("filename=\"");
			if (f >= 0)
			{
				Parte p = new Parte();
				int chiusa = h.indexOf('"', f + 10);
				p.nomeFile = chiusa < 0 ? h.substring(f + 10) : h.substring(f + 10, chiusa);
				p.dati = new byte[prossimo - fineIntestazioni - 4];
				System.arraycopy(corpo, fineIntestazioni + 4, p.dati, 0, p.dati.length);
				return p;
			}
			inizio = prossimo + 2;
		}
		return null;
	}
}
