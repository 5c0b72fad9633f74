// Stand-in for the lab's order web app (not served by any registry): the data folder that keeps users, sessions, albums, photos, orders and quotes.
package orderserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Cartella dati:
 * <pre>
 * sito.properties          impostazioni del sito (idSito, urlSito, dbName, appversion, zone...)
 * contatori.properties     ultimi id dati a utenti, album, foto, ordini, ticket
 * utenti/NOME.properties   un file per utente
 * sessioni/ID.properties   sessioni aperte da CheckUser e dai carrelli (op=15)
 * album/N/                 album.properties, foto/, prodotti/TICKET/, order.xml, preventivo.xml
 * ordini/N.properties      ordini completati
 * ticket/T.properties      cartelle ricevute sulla porta 50020
 * promozioni/CODICE.properties  promozioni con codice
 * log/, posta/             file di log ricevuti, messaggi che il sito avrebbe spedito
 * </pre>
 * Tutte le scritture passano da qui e sono serializzate sull'istanza.
 */
class ArchivioDati
{
	private final File cartella;
	private final SecureRandom random = new SecureRandom();

	ArchivioDati(File cartella)
	{
		this.cartella = cartella;
		for (String s : new String[] { "utenti", "sessioni", "album", "ordini", "ticket", "promozioni", "log", "posta", "trasferimenti" })
			new File(cartella, s).mkdirs();
	}

	File getCartella()
	{
		return cartella;
	}

	// ------------------------------------------------------------------ file properties

	synchronized Properties leggi(File f)
	{
		Properties p = new Properties();
		if (f.isFile())
		{
			try (InputStream in = new FileInputStream(f))
			{
				p.load(in);
			}
			catch (IOException ex)
			{
				throw new IllegalStateException("Impossibile leggere " + f, ex);
			}
		}
		return p;
	}

	synchronized void scrivi(File f, Properties p)
	{
		f.getParentFile().mkdirs();
		File tmp = new File(f.getPath() + ".tmp");
		try
		{
			try (OutputStream out = new FileOutputStream(tmp))
			{
				p.store(out, null);
			}
			Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException ex)
		{
			throw new IllegalStateException("Impossibile scrivere " + f, ex);
		}
	}

	synchronized void scriviBytes(File f, byte[] dati)
	{
		f.getParentFile().mkdirs();
		try
		{
			Files.write(f.toPath(), dati);
		}
		catch (IOException ex)
		{
			throw new IllegalStateException("Impossibile scrivere " + f, ex);
		}
	}

	synchronized int prossimoId(String contatore, int primo)
	{
		File f = new File(cartella, "contatori.properties");
		Properties p = leggi(f);
		int id = Xml.intero(p.getProperty(contatore), primo - 1) + 1;
		p.setProperty(contatore, String.valueOf(id));
		scrivi(f, p);
		return id;
	}

	String nuovoCodice()
	{
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}

	/** Nome di file sicuro per una chiave qualsiasi (username, email, codice). */
	static String nomeFile(String chiave)
	{
		StringBuilder sb = new StringBuilder();
		for (char c : chiave.toCharArray())
		{
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '@')
				sb.append(c);
			else
				sb.append('_').append(String.format("%04x", (int) c));
		}
		if (sb.length() == 0 || sb.charAt(0) == '.')
			sb.insert(0, '_');
		return sb.toString();
	}

	// ------------------------------------------------------------------ sito

	File fileSito()
	{
		return new File(cartella, "sito.properties");
	}

	Properties sito()
	{
		return leggi(fileSito());
	}

	// ------------------------------------------------------------------ utenti

	private File fileUtente(String username)
	{
		return new File(new File(cartella, "utenti"), nomeFile(username) + ".properties");
	}

	/** null se l'utente non esiste. */
	Properties utente(String username)
	{
		if (username == null || username.length() == 0)
			return null;
		File f = fileUtente(username);
		return f.isFile() ? leggi(f) : null;
	}

	void salvaUtente(Properties u)
	{
		scrivi(fileUtente(u.getProperty("username")), u);
	}

	/** Crea l'utente con un nuovo idUtente; null se la username e' gia' usata. */
	synchronized Properties creaUtente(String username, String password)
	{
		if (utente(username) != null)
			return null;
		Properties u = new Properties();
		u.setProperty("username", username);
		u.setProperty("password", password == null ? "" : password);
		u.setProperty("idUtente", String.valueOf(prossimoId("utente", 2)));
		u.setProperty("creato", String.valueOf(System.currentTimeMillis()));
		salvaUtente(u);
		return u;
	}

	List<Properties> utenti()
	{
		List<Properties> l = new ArrayList<Properties>();
		File[] files = new File(cartella, "utenti").listFiles();
		if (files != null)
			for (File f : files)
				if (f.getName().endsWith(".properties"))
					l.add(leggi(f));
		return l;
	}

	/** Primo utente con la proprieta' indicata uguale al valore (senza badare a maiuscole). */
	Properties utentePer(String chiave, String valore)
	{
		if (valore == null)
			return null;
		for (Properties u : utenti())
			if (valore.trim().equalsIgnoreCase(u.getProperty(chiave, "").trim()))
				return u;
		return null;
	}

	// ------------------------------------------------------------------ sessioni

	private File fileSessione(String id)
	{
		return new File(new File(cartella, "sessioni"), nomeFile(id) + ".properties");
	}

	String apriSessione(String username, String tipo)
	{
		String id = nuovoCodice();
		Properties s = new Properties();
		s.setProperty("utente", username);
		s.setProperty("tipo", tipo);
		s.setProperty("creata", String.valueOf(System.currentTimeMillis()));
		scrivi(fileSessione(id), s);
		return id;
	}

	/** null se la sessione non esiste. */
	Properties sessione(String id)
	{
		if (id == null || id.length() == 0)
			return null;
		File f = fileSessione(id);
		return f.isFile() ? leggi(f) : null;
	}

	void salvaSessione(String id, Properties s)
	{
		scrivi(fileSessione(id), s);
	}

	// ------------------------------------------------------------------ album e ordini

	File cartellaAlbum(int idAlbum)
	{
		return new File(new File(cartella, "album"), String.valueOf(idAlbum));
	}

	/** null se l'album non esiste. */
	Properties album(int idAlbum)
	{
		File f = new File(cartellaAlbum(idAlbum), "album.properties");
		return f.isFile() ? leggi(f) : null;
	}

	void salvaAlbum(int idAlbum, Properties a)
	{
		scrivi(new File(cartellaAlbum(idAlbum), "album.properties"), a);
	}

	File fileOrdine(int idOrdine)
	{
		return new File(new File(cartella, "ordini"), idOrdine + ".properties");
	}

	List<Properties> ordini()
	{
		List<Properties> l = new ArrayList<Properties>();
		File[] files = new File(cartella, "ordini").listFiles();
		if (files != null)
			for (File f : files)
				if (f.getName().endsWith(".properties"))
					l.add(leggi(f));
		return l;
	}

	// ------------------------------------------------------------------ ticket della porta 50020

	File fileTicket(String ticket)
	{
		return new File(new File(cartella, "ticket"), nomeFile(ticket) + ".properties");
	}

	// ------------------------------------------------------------------ promozioni con codice

	File filePromozione(String codice)
	{
		return new File(new File(cartella, "promozioni"), nomeFile(codice.trim().toUpperCase()) + ".properties");
	}
}
