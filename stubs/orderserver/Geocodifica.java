// Stand-in for the geocoding service (maps/api/geocode/xml) and the earthtools timezone service, which can't be had: places from a list in the data folder, local time from the longitude.
package orderserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import orderserver.ServizioHttp.Richiesta;
import orderserver.ServizioHttp.Risposta;

/**
 * geocode/xml?address=VIA,COMUNE: i luoghi di DATI/luoghi.txt (via;cap;comune;provincia;lat;lng,
 * scritto dall'elenco di esempio se manca) che contengono tutte le parole dell'indirizzo, nella
 * forma XML di GeocodeResponse (un result per luogo; nessuno = ZERO_RESULTS).
 * timezone/LAT/LNG: l'ora di adesso nel fuso che la longitudine da' (un'ora ogni 15 gradi,
 * senza ora legale). Le altre richieste passano al gestore del sito.
 */
class Geocodifica implements ServizioHttp.Gestore
{
	private final File fileLuoghi;
	private final ServizioHttp.Gestore altro;

	Geocodifica(File cartellaDati, ServizioHttp.Gestore altro) throws IOException
	{
		this.fileLuoghi = new File(cartellaDati, "luoghi.txt");
		this.altro = altro;
		if (!fileLuoghi.isFile())
			try (InputStream in = Geocodifica.class.getResourceAsStream("luoghi.txt"))
			{
				if (in != null)
					Files.copy(in, fileLuoghi.toPath());
			}
	}

	public Risposta gestisci(Richiesta r) throws Exception
	{
		if (r.percorso.equals("/maps/api/geocode/xml"))
			return geocode(r.par("address") == null ? "" : URLDecoder.decode(r.par("address"), "UTF-8"));
		if (r.percorso.startsWith("/timezone/"))
			return fuso(r.percorso.substring("/timezone/".length()).split("/"));
		return altro.gestisci(r);
	}

	private static List<String> parole(String s)
	{
		List<String> l = new ArrayList<String>();
		for (String p : s.toLowerCase(Locale.ITALIAN).split("[^\\p{L}\\p{N}]+"))
			if (p.length() > 0)
				l.add(p);
		return l;
	}

	private Risposta geocode(String indirizzo) throws IOException
	{
		List<String> cercate = parole(indirizzo);
		StringBuilder risultati = new StringBuilder();
		List<String> righe = fileLuoghi.isFile() ? Files.readAllLines(fileLuoghi.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
		for (String riga : righe)
		{
			String[] c = riga.split(";");
			if (riga.startsWith("#") || c.length < 6 || cercate.isEmpty())
				continue;
			if (!parole(c[0] + " " + c[1] + " " + c[2] + " " + c[3]).containsAll(cercate))
				continue;
			risultati.append(" <result>\n  <type>route</type>\n  <formatted_address>")
					.append(Xml.testo(c[0] + ", " + c[1] + " " + c[2] + " " + c[3] + ", Italia")).append("</formatted_address>\n")
					.append(componente(c[0], c[0], "route")).append(componente(c[2], c[2], "locality", "political"))
					.append(componente(c[3], c[3], "administrative_area_level_2", "political"))
					.append(componente("Italia", "IT", "country", "political")).append(componente(c[1], c[1], "postal_code"))
					.append("  <geometry>\n   <location>\n    <lat>").append(Double.parseDouble(c[4].trim())).append("</lat>\n    <lng>")
					.append(Double.parseDouble(c[5].trim())).append("</lng>\n   </location>\n   <location_type>GEOMETRIC_CENTER</location_type>\n")
					.append("  </geometry>\n </result>\n");
		}
		String stato = cercate.isEmpty() ? "INVALID_REQUEST" : risultati.length() == 0 ? "ZERO_RESULTS" : "OK";
		return new Risposta("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n <status>" + stato + "</status>\n" + risultati
				+ "</GeocodeResponse>\n");
	}

	private static String componente(String lungo, String breve, String... tipi)
	{
		StringBuilder sb = new StringBuilder("  <address_component>\n   <long_name>").append(Xml.testo(lungo.trim()))
				.append("</long_name>\n   <short_name>").append(Xml.testo(breve.trim())).append("</short_name>\n");
		for (String t : tipi)
			sb.append("   <type>").append(t).append("</type>\n");
		return sb.append("  </address_component>\n").toString();
	}

	/** Come earthtools: offset dalla longitudine, lettera del fuso nautico, dst sconosciuta. */
	private static Risposta fuso(String[] latLng)
	{
		double lat, lng;
		try
		{
			lat = Double.parseDouble(latLng[0]);
			lng = Double.parseDouble(latLng[1]);
		}
		catch (RuntimeException ex)
		{
			return null;
		}
		if (latLng.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180)
			return null;
		int offset = (int) Math.max(-12, Math.min(12, Math.round(lng / 15)));
		String lettera = offset == 0 ? "Z" : offset > 0 ? "ABCDEFGHIKLM".substring(offset - 1, offset) : "NOPQRSTUVWXY".substring(-offset - 1, -offset);
		Date adesso = new Date();
		TimeZone locale = TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset));
		return new Risposta("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\n<timezone>\n  <version>1.0</version>\n  <location>\n"
				+ "    <latitude>" + lat + "</latitude>\n    <longitude>" + lng + "</longitude>\n  </location>\n  <offset>" + offset
				+ "</offset>\n  <suffix>" + lettera + "</suffix>\n  <localtime>" + data("d MMM yyyy HH:mm:ss", locale, adesso)
				+ "</localtime>\n  <isotime>" + data("yyyy-MM-dd HH:mm:ss Z", locale, adesso) + "</isotime>\n  <utctime>"
				+ data("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"), adesso) + "</utctime>\n  <dst>Unknown</dst>\n</timezone>\n");
	}

	private static String data(String formato, TimeZone fuso, Date d)
	{
		SimpleDateFormat f = new SimpleDateFormat(formato, Locale.ENGLISH);
		f.setTimeZone(fuso);
		return f.format(d);
	}
}
