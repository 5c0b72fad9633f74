// Stand-in for the lab's order web app (not served by any registry): the file-transfer server on TCP 50020 that valsavo.gun.netutils.FileTransferHelper talks to.
package orderserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Properties;

import valsavo.gun.netutils.FileTransferHelper;

/**
 * Ogni lato manda prima l'intestazione di serializzazione Java (AC ED 00 05), poi interi a 4 byte,
 * stringhe (lunghezza + byte) e file (lunghezza + byte):
 * <pre>
 * C: 1 (tipo di login)                     S: 0
 * C: 1, 4, dbName, username, password, idSito      S: 0 (accesso) | -1
 * C: 8|12 (nuovo invio)                    S: 0, 10, ticket
 * C: 9|13, ticket (invio da riprendere)    S: 0 | -1
 * C: 5, cartella relativa, nome            S: 0 (mandalo) | 2 (c'e' gia')
 *    C: lunghezza, byte                    S: 3 (chiedo l'md5)   C: md5   S: 0 | -1 (rimandalo: C: nome, ...)
 * C: 7, cartella relativa, nome            (cartella completa: diventa nome.OK, come fa il server del programma)
 * C: 6                                     S: 0; per le raccolte (12/13) anche 14, id ordine; C: 0
 * </pre>
 * I file di un invio finiscono in album/N/prodotti/TICKET/ dell'album aperto dall'utente
 * (AlbumOps op=entra); senza album, e per le raccolte, in trasferimenti/TICKET/.
 */
class ServizioTrasferimento extends ServizioSocket
{
	private static final int RISP_OK = 0;
	private static final int RISP_ERRORE = -1;
	private static final int GIA_INVIATO = 2;
	private static final int CHIEDI_MD5 = 3;

	private final ArchivioDati dati;

	ServizioTrasferimento(int porta, ArchivioDati dati) throws IOException
	{
		super(porta, "trasferimento");
		this.dati = dati;
	}

	void servi(Socket s) throws Exception
	{
		s.setSoTimeout(10 * 60 * 1000);
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
		out.write(new byte[] { (byte) 0xAC, (byte) 0xED, 0, 5 });
		out.flush();
		byte[] intestazione = new byte[4];
		in.readFully(intestazione);
		if ((intestazione[0] & 0xff) != 0xAC || (intestazione[1] & 0xff) != 0xED)
			throw new IOException("intestazione del client non valida");

		if (in.readInt() != FileTransferHelper.LOGIN_FOR_UPLOAD_GENIUS_PO)
		{
			manda(out, RISP_ERRORE);
			return;
		}
		manda(out, RISP_OK);

		if (in.readInt() != FileTransferHelper.cmd_login)
			return;
		int n = in.readInt();
		if (n < 0 || n > 16)
			return;
		String[] login = new String[n];
		for (int i = 0; i < n; i++)
			login[i] = leggiStringa(in);
		Properties sito = dati.sito();
		Properties u = n == 4 ? dati.utente(login[1]) : null;
		boolean accesso = u != null && login[2].equals(u.getProperty("password")) && !"true".equals(u.getProperty("bloccato"))
				&& login[0].equals(sito.getProperty("dbName")) && login[3].trim().equals(sito.getProperty("idSito"));
		if (!accesso)
		{
			manda(out, RISP_ERRORE);
			return;
		}
		manda(out, RISP_OK);

		int comando = in.readInt();
		boolean raccolta = comando == FileTransferHelper.cmd_new_upload_order_without_webapplication || comando == FileTransferHelper.cmd_continue_upload_order_without_webapplication;
		String ticket;
		File cartella;
		if (comando == FileTransferHelper.cmd_new_upload_genius || comando == FileTransferHelper.cmd_new_upload_order_without_webapplication)
		{
			ticket = String.valueOf(dati.prossimoId("ticket", 1));
			cartella = nuovaCartella(ticket, u, raccolta);
			out.writeInt(RISP_OK);
			out.writeInt(FileTransferHelper.cmd_id_folder);
			mandaStringa(out, ticket);
		}
		else if (comando == FileTransferHelper.cmd_continue_upload_genius || comando == FileTransferHelper.cmd_continue_upload_order_without_webapplication)
		{
			ticket = leggiStringa(in);
			Properties t = dati.leggi(dati.fileTicket(ticket));
			if (!u.getProperty("username").equals(t.getProperty("utente")))
			{
				manda(out, RISP_ERRORE);
				return;
			}
			cartella = new File(t.getProperty("cartella"));
			manda(out, RISP_OK);
		}
		else
		{
			return;
		}

		while (true)
		{
			comando = in.readInt();
			if (comando == FileTransferHelper.cmd_has_more_file)
			{
				String relativa = leggiStringa(in);
				riceviFile(in, out, cartella, relativa, leggiStringa(in));
			}
			else if (comando == FileTransferHelper.cmd_folder_completed)
			{
				String relativa = leggiStringa(in);
				cartellaCompleta(cartella, relativa, leggiStringa(in));
			}
			else if (comando == FileTransferHelper.cmd_no_more_file)
			{
				manda(out, RISP_OK);
				if (raccolta)
				{
					String idOrdine = ordineDaRaccolta(ticket, cartella, u);
					out.writeInt(FileTransferHelper.cmd_order_without_webapplication_completed);
					mandaStringa(out, idOrdine);
					in.readInt();
				}
				return;
			}
			else
			{
				return;
			}
		}
	}

	private File nuovaCartella(String ticket, Properties u, boolean raccolta)
	{
		int idAlbum = Xml.intero(u.getProperty("albumCorrente"), -1);
		File cartella;
		if (!raccolta && dati.album(idAlbum) != null)
			cartella = new File(new File(dati.cartellaAlbum(idAlbum), "prodotti"), ticket);
		else
			cartella = new File(new File(dati.getCartella(), "trasferimenti"), ticket);
		cartella.mkdirs();
		Properties t = new Properties();
		t.setProperty("utente", u.getProperty("username"));
		t.setProperty("cartella", cartella.getAbsolutePath());
		if (!raccolta && idAlbum > 0)
			t.setProperty("idAlbum", String.valueOf(idAlbum));
		t.setProperty("creato", String.valueOf(System.currentTimeMillis()));
		dati.scrivi(dati.fileTicket(ticket), t);
		return cartella;
	}

	/** Il percorso deve restare dentro la cartella del ticket. */
	private static File dentro(File base, String relativa, String nome) throws IOException
	{
		String rel = relativa == null ? "" : relativa.replace('\\', '/');
		File f = new File(new File(base, rel), nome);
		String b = base.getCanonicalPath() + File.separator;
		if (!f.getCanonicalPath().startsWith(b))
			throw new IOException("percorso non valido: " + rel + "/" + nome);
		return f;
	}

	private void riceviFile(DataInputStream in, DataOutputStream out, File cartella, String relativa, String nome) throws Exception
	{
		while (true)
		{
			File destinazione = dentro(cartella, relativa, nome);
			if (destinazione.exists())
			{
				manda(out, GIA_INVIATO);
				return;
			}
			manda(out, RISP_OK);
			int lunghezza = in.readInt();
			byte[] b = new byte[Math.max(lunghezza, 0)];
			in.readFully(b);
			manda(out, CHIEDI_MD5);
			String md5 = leggiStringa(in).trim();
			BigInteger atteso = new BigInteger(1, MessageDigest.getInstance("MD5").digest(b));
			boolean uguale;
			try
			{
				uguale = atteso.equals(new BigInteger(md5, 16));
			}
			catch (NumberFormatException ex)
			{
				uguale = false;
			}
			if (uguale)
			{
				destinazione.getParentFile().mkdirs();
				File tmp = new File(destinazione.getPath() + ".tmp");
				Files.write(tmp.toPath(), b);
				Files.move(tmp.toPath(), destinazione.toPath(), StandardCopyOption.REPLACE_EXISTING);
				manda(out, RISP_OK);
				return;
			}
			// il client rimanda il file: prima il nome, poi come sopra
			manda(out, RISP_ERRORE);
			nome = leggiStringa(in);
		}
	}

	private static void cartellaCompleta(File cartella, String relativa, String nome) throws IOException
	{
		File d = dentro(cartella, relativa, nome);
		File ok = dentro(cartella, relativa, nome + ".OK");
		if (!d.isDirectory())
			return;
		if (ok.exists())
			cancella(ok);
		Files.move(d.toPath(), ok.toPath());
	}

	private static void cancella(File f)
	{
		File[] figli = f.listFiles();
		for (int i = 0; figli != null && i < figli.length; i++)
			cancella(figli[i]);
		f.delete();
	}

	/** Un invio di raccolta (senza sito) diventa un ordine a se'. */
	private String ordineDaRaccolta(String ticket, File cartella, Properties u)
	{
		synchronized (dati)
		{
			Properties t = dati.leggi(dati.fileTicket(ticket));
			if (t.getProperty("idOrdine") != null)
				return t.getProperty("idOrdine");
			int idOrdine = dati.prossimoId("ordine", 1);
			Properties o = new Properties();
			o.setProperty("idOrdine", String.valueOf(idOrdine));
			o.setProperty("utente", u.getProperty("username"));
			o.setProperty("cartella", cartella.getAbsolutePath());
			o.setProperty("ticket", ticket);
			o.setProperty("data", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			o.setProperty("idSito", dati.sito().getProperty("idSito", ""));
			dati.scrivi(dati.fileOrdine(idOrdine), o);
			t.setProperty("idOrdine", String.valueOf(idOrdine));
			dati.scrivi(dati.fileTicket(ticket), t);
			return String.valueOf(idOrdine);
		}
	}

	private static void manda(DataOutputStream out, int valore) throws IOException
	{
		out.writeInt(valore);
		out.flush();
	}

	private static void mandaStringa(DataOutputStream out, String s) throws IOException
	{
		byte[] b = s.getBytes();
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}

	private static String leggiStringa(DataInputStream in) throws IOException
	{
		int n = in.readInt();
		if (n < 0 || n > 1 << 20)
			throw new IOException("lunghezza di stringa non valida: " + n);
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b);
	}
}
