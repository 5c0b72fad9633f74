// Stand-in for the lab's order web app (not served by any registry): starts the HTTP site and the file-transfer port on 127.0.0.1, with the data kept in a folder.
package orderserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Avvio:
 * <pre>
 * java -cp target/classes orderserver.ServerOrdini --dati DIR --catalogo prodotti.xml
 *      [--porta 8080[,80,...]] [--porta-file 50020] [--url-sito HOST:PORTA/dbMultisite2] [--id-sito 7]
 *      [--utente USERNAME:PASSWORD[:inter]]...
 * </pre>
 * Ascolta solo su 127.0.0.1. Le impostazioni del sito restano in DIR/sito.properties (gli
 * argomenti le sovrascrivono); i nomi di host fissi nel programma (amministrazione multisite,
 * zone, controllo date, geocodifica, fuso orario) arrivano qui con voci del file hosts verso 127.0.0.1 e la porta 80
 * nell'elenco delle porte.
 */
public class ServerOrdini
{
	private final ArchivioDati dati;
	private final Catalogo catalogo;
	private final List<ServizioHttp> siti = new ArrayList<ServizioHttp>();
	private ServizioTrasferimento trasferimento;

	/**
	 * @param porte porte HTTP (0 = una libera); la prima fa da porta del sito
	 * @param portaFile porta del trasferimento file (0 = una libera, -1 = nessuna)
	 */
	public ServerOrdini(File cartellaDati, File fileCatalogo, int[] porte, int portaFile, String urlSito, String idSito) throws IOException
	{
		dati = new ArchivioDati(cartellaDati);
		catalogo = new Catalogo(fileCatalogo);
		ServizioHttp.Gestore operazioni = new Geocodifica(cartellaDati, new OperazioniSito(dati, catalogo));
		try
		{
			for (int p : porte)
				siti.add(new ServizioHttp(p, operazioni));
			if (portaFile >= 0)
				trasferimento = new ServizioTrasferimento(portaFile, dati);
		}
		catch (IOException ex)
		{
			ferma();
			throw ex;
		}
		impostaSito(urlSito, idSito);
	}

	private void impostaSito(String urlSito, String idSito)
	{
		Properties s = dati.sito();
		String[][] predefiniti = { { "idSito", "7" }, { "dbName", "dbMultisite2" },
				{ "appversion", "27.9" }, { "isSitoForNostriClienti", "true" }, { "isSitoForEuropa", "false" }, { "nomeValuta", "Euro" },
				{ "simboloUnicodeValuta", "\u20ac" }, { "tassoConversioneValuta", "1.0" }, { "entityHtml", "&euro;" }, { "language", "it" },
				{ "unitaDiMisura", "cm" }, { "percentualeTasse", "22" }, { "idFasciaPrezziOrderphoto", "0" } };
		for (String[] kv : predefiniti)
			if (s.getProperty(kv[0]) == null)
				s.setProperty(kv[0], kv[1]);
		// senza --url-sito l'indirizzo segue la prima porta HTTP di questo avvio
		if (urlSito != null)
		{
			s.setProperty("urlSito", urlSito);
			s.setProperty("urlSitoAutomatico", "false");
		}
		else if (s.getProperty("urlSito") == null || "true".equals(s.getProperty("urlSitoAutomatico")))
		{
			s.setProperty("urlSito", "127.0.0.1:" + getPortaHttp() + "/dbMultisite2");
			s.setProperty("urlSitoAutomatico", "true");
		}
		if (idSito != null)
			s.setProperty("idSito", idSito);
		dati.scrivi(dati.fileSito(), s);
	}

	/** Crea l'utente se manca; se c'e' gli rimette password e ruolo. */
	public void aggiungiUtente(String username, String password, boolean intermediario)
	{
		Properties u = dati.utente(username);
		if (u == null)
			u = dati.creaUtente(username, password);
		u.setProperty("password", password);
		u.setProperty("intermediario", String.valueOf(intermediario));
		u.setProperty("idSito", dati.sito().getProperty("idSito"));
		if (u.getProperty("email") == null && username.indexOf('@') > 0)
			u.setProperty("email", username);
		dati.salvaUtente(u);
	}

	public void avvia()
	{
		for (ServizioHttp s : siti)
			s.avvia();
		if (trasferimento != null)
			trasferimento.avvia();
	}

	public void ferma()
	{
		for (ServizioHttp s : siti)
			s.ferma();
		if (trasferimento != null)
			trasferimento.ferma();
	}

	public int getPortaHttp()
	{
		return siti.get(0).getPorta();
	}

	public int getPortaFile()
	{
		return trasferimento == null ? -1 : trasferimento.getPorta();
	}

	public String getUrlSito()
	{
		return dati.sito().getProperty("urlSito");
	}

	public static void main(String[] args) throws Exception
	{
		File cartella = null, catalogo = null;
		String porte = "8080", urlSito = null, idSito = null;
		int portaFile = 50020;
		List<String> utenti = new ArrayList<String>();
		for (int i = 0; i < args.length; i++)
		{
			String a = args[i];
			String v = i + 1 < args.length ? args[i + 1] : null;
			if (v == null && a.startsWith("--"))
				uso("manca il valore di " + a);
			switch (a)
			{
				case "--dati": cartella = new File(v); i++; break;
				case "--catalogo": catalogo = new File(v); i++; break;
				case "--porta": porte = v; i++; break;
				case "--porta-file": portaFile = Integer.parseInt(v); i++; break;
				case "--url-sito": urlSito = v; i++; break;
				case "--id-sito": idSito = v; i++; break;
				case "--utente": utenti.add(v); i++; break;
				default: uso("argomento sconosciuto: " + a);
			}
		}
		if (cartella == null)
			uso("serve --dati");
		if (catalogo == null || !catalogo.isFile())
			System.err.println("Attenzione: catalogo " + catalogo + " non trovato; i preventivi daranno errore finche' non c'e'");
		String[] p = porte.split(",");
		int[] numeri = new int[p.length];
		for (int i = 0; i < p.length; i++)
			numeri[i] = Integer.parseInt(p[i].trim());
		ServerOrdini server = new ServerOrdini(cartella, catalogo, numeri, portaFile, urlSito, idSito);
		for (String u : utenti)
		{
			String[] parti = u.split(":", 3);
			if (parti.length < 2)
				uso("--utente vuole USERNAME:PASSWORD[:inter]");
			server.aggiungiUtente(parti[0], parti[1], parti.length > 2 && parti[2].startsWith("inter"));
		}
		server.avvia();
		System.out.println("Sito sostitutivo su 127.0.0.1, porte HTTP " + porte + ", trasferimento file " + server.getPortaFile()
				+ ", urlSito " + server.getUrlSito() + ", dati in " + cartella.getAbsolutePath());
		Thread.currentThread().join();
	}

	private static void uso(String errore)
	{
		System.err.println(errore);
		System.err.println("uso: orderserver.ServerOrdini --dati DIR --catalogo prodotti.xml [--porta 8080[,80]] [--porta-file 50020]"
				+ " [--url-sito HOST:PORTA/dbMultisite2] [--id-sito 7] [--utente USERNAME:PASSWORD[:inter]]...");
		System.exit(2);
	}
}
