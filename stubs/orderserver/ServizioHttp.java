// Stand-in for the lab's order web app (not served by any registry): the HTTP side, read and answered the way valsavo.http.httpConnection writes and parses it.
package orderserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Il programma manda sempre POST con i valori della query non codificati (anche spazi), il
 * jsessionid nel percorso (";jsessionid=") o nel cookie JSESSIONID, e legge la risposta solo se
 * la riga di stato finisce con "200 OK", l'intestazione "Content-Length: " e' scritta cosi' e il
 * corpo arriva tutto con le intestazioni. Per questo la riga di richiesta si divide sul primo e
 * sull'ultimo spazio e la risposta parte in una sola scrittura con Connection: close.
 */
class ServizioHttp extends ServizioSocket
{
	static class Richiesta
	{
		String metodo;
		String percorso;
		String jsessionid;
		final Map<String, String> parametri = new LinkedHashMap<String, String>();
		final Map<String, String> intestazioni = new LinkedHashMap<String, String>();
		byte[] corpo = new byte[0];

		String par(String nome)
		{
			return parametri.get(nome);
		}

		String intestazione(String nome)
		{
			return intestazioni.get(nome.toLowerCase(Locale.ROOT));
		}

		/** jsessionid dal percorso, altrimenti dal cookie. */
		String sessione()
		{
			if (jsessionid != null && jsessionid.length() > 0)
				return jsessionid;
			String cookie = intestazione("cookie");
			if (cookie != null)
				for (String c : cookie.split(";"))
					if (c.trim().startsWith("JSESSIONID="))
						return c.trim().substring("JSESSIONID=".length());
			return par("jsessionid");
		}
	}

	static class Risposta
	{
		int stato = 200;
		String tipo = "text/xml";
		String corpo;
		String nomeFile;

		Risposta(String corpo)
		{
			this.corpo = corpo;
		}
	}

	interface Gestore
	{
		Risposta gestisci(Richiesta r) throws Exception;
	}

	private final Gestore gestore;

	ServizioHttp(int porta, Gestore gestore) throws IOException
	{
		super(porta, "http");
		this.gestore = gestore;
	}

	void servi(Socket s)
	{
		try
		{
			s.setSoTimeout(5 * 60 * 1000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			Richiesta r = leggiRichiesta(in);
			Risposta risposta;
			if (r == null)
				return;
			try
			{
				risposta = gestore.gestisci(r);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				risposta = new Risposta("<response>" + Xml.el("result", "KO") + Xml.el("exception", "Errore del server: " + ex.getMessage()) + "</response>");
			}
			if (risposta == null)
			{
				risposta = new Risposta("Pagina non trovata: " + r.percorso);
				risposta.stato = 404;
				risposta.tipo = "text/plain";
			}
			scriviRisposta(s.getOutputStream(), risposta);
		}
		catch (IOException ex)
		{
			System.err.println("http: " + ex.getMessage());
		}
	}

	static Richiesta leggiRichiesta(InputStream in) throws IOException
	{
		String riga = leggiRiga(in);
		if (riga == null || riga.trim().length() == 0)
			return null;
		Richiesta r = new Richiesta();
		int primo = riga.indexOf(' ');
		int ultimo = riga.lastIndexOf(' ');
		if (primo < 0)
			throw new IOException("riga di richiesta non valida: " + riga);
		r.metodo = riga.substring(0, primo);
		String target = ultimo > primo && riga.substring(ultimo + 1).startsWith("HTTP/") ? riga.substring(primo + 1, ultimo) : riga.substring(primo + 1);
		String query = null;
		int q = target.indexOf('?');
		if (q >= 0)
		{
			query = target.substring(q + 1);
			target = target.substring(0, q);
		}
		int pv = target.indexOf(';');
		if (pv >= 0)
		{
			String parametro = target.substring(pv + 1);
			target = target.substring(0, pv);
			if (parametro.toLowerCase(Locale.ROOT).startsWith("jsessionid="))
				r.jsessionid = parametro.substring("jsessionid=".length());
		}
		r.percorso = target;
		if (query != null)
		{
			for (String coppia : query.split("&"))
			{
				if (coppia.length() == 0)
					continue;
				int u = coppia.indexOf('=');
				if (u < 0)
					r.parametri.put(coppia, "");
				else if (!r.parametri.containsKey(coppia.substring(0, u)))
					r.parametri.put(coppia.substring(0, u), coppia.substring(u + 1));
			}
		}
		String h;
		while ((h = leggiRiga(in)) != null && h.length() > 0)
		{
			int d = h.indexOf(':');
			if (d > 0)
				r.intestazioni.put(h.substring(0, d).trim().toLowerCase(Locale.ROOT), h.substring(d + 1).trim());
		}
		String lunghezza = r.intestazione("content-length");
		if (lunghezza != null)
		{
			int n = Integer.parseInt(lunghezza.trim());
			byte[] b = new byte[n];
			int letti = 0;
			while (letti < n)
			{
				int k = in.read(b, letti, n - letti);
				if (k < 0)
					throw new IOException("corpo incompleto: " + letti + " di " + n + " byte");
				letti += k;
			}
			r.corpo = b;
		}
		return r;
	}

	private static String leggiRiga(InputStream in) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1)
		{
			if (c == '\n')
				break;
			if (c != '\r')
				b.write(c);
		}
		if (c == -1 && b.size() == 0)
			return null;
		return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	static void scriviRisposta(OutputStream out, Risposta r) throws IOException
	{
		byte[] corpo = Xml.asciiSicuro(r.corpo).getBytes(StandardCharsets.US_ASCII);
		StringBuilder h = new StringBuilder();
		h.append("HTTP/1.1 ").append(r.stato).append(r.stato == 200 ? " OK" : r.stato == 404 ? " Not Found" : " Error").append("\r\n");
		h.append("Content-Type: ").append(r.tipo).append("\r\n");
		h.append("Content-Length: ").append(corpo.length).append("\r\n");
		if (r.nomeFile != null)
			h.append("Filename: ").append(r.nomeFile).append("\r\n");
		h.append("Connection: close\r\n\r\n");
		byte[] testa = h.toString().getBytes(StandardCharsets.US_ASCII);
		byte[] tutto = new byte[testa.length + corpo.length];
		System.arraycopy(testa, 0, tutto, 0, testa.length);
		System.arraycopy(corpo, 0, tutto, testa.length, corpo.length);
		out.write(tutto);
		out.flush();
	}
}
