// Stand-in for the lab's order web app (not served by any registry): CheckUser, Services?op=..., AlbumOps.jsp, MyFacesOperations.jsp, controller and checkDate.php, answered as the program parses them.
package orderserver;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import orderserver.ServizioHttp.Richiesta;
import orderserver.ServizioHttp.Risposta;

/**
 * Una richiesta, una risposta. Le risposte XML hanno <result> sotto la radice (il programma lo
 * legge con manageXmlException) e, dove il programma cerca per percorso ("response.idAlbum",
 * "result.logged"), la radice col nome che si aspetta.
 */
class OperazioniSito implements ServizioHttp.Gestore
{
	static final String CORPO_VUOTO = "THIS IS AN EMPTY BODY";
	static final File DEPOSITO_CVS = new File("/var/lib/cvsroot");

	private final ArchivioDati dati;
	private final Catalogo catalogo;

	OperazioniSito(ArchivioDati dati, Catalogo catalogo)
	{
		this.dati = dati;
		this.catalogo = catalogo;
	}

	public Risposta gestisci(Richiesta r) throws Exception
	{
		String p = r.percorso;
		if (p.endsWith("/checkDate.php"))
			return checkDate(r);
		if (p.endsWith("/servlet/CheckUser"))
			return checkUser(r);
		if (p.endsWith("/servlet/Services"))
			return servizi(r);
		if (p.endsWith("/faces/albums/AlbumOps.jsp"))
			return albumOps(r);
		if (p.endsWith("/faces/operations/MyFacesOperations.jsp"))
			return "preventivoConDettaglio".equals(r.par("op")) ? preventivoConDettaglio(r) : ko("Operazione sconosciuta: " + r.par("op"));
		if (p.endsWith("/faces/controller"))
			return controller(r);
		if (p.endsWith("/riservata/scry_login.php"))
			return loginNegozio(r);
		if (p.endsWith("/riservata/riservata.php"))
			return ordineNegozio(r);
		return null;
	}

	// ------------------------------------------------------------------ risposte

	private static Risposta ok(String altro)
	{
		return new Risposta("<response>" + Xml.el("result", "OK") + (altro == null ? "" : altro) + "</response>");
	}

	private static Risposta ko(String messaggio)
	{
		return new Risposta("<response>" + Xml.el("result", "KO") + Xml.el("exception", messaggio) + "</response>");
	}

	private static Risposta testo(String s)
	{
		Risposta r = new Risposta(s);
		r.tipo = "text/plain";
		return r;
	}

	private static Risposta pagina(String titolo, String contenuto)
	{
		Risposta r = new Risposta("<!DOCTYPE html><html><head><meta charset=\"us-ascii\"><title>" + Xml.testo(titolo)
				+ "</title></head><body><h1>" + Xml.testo(titolo) + "</h1>" + contenuto + "</body></html>");
		r.tipo = "text/html";
		return r;
	}

	private static String corpo(Richiesta r)
	{
		String s = new String(r.corpo, StandardCharsets.ISO_8859_1);
		return s.trim().equals(CORPO_VUOTO) ? "" : s;
	}

	private String sito(String chiave)
	{
		return dati.sito().getProperty(chiave, "");
	}

	private int idSito()
	{
		return Xml.intero(sito("idSito"), 0);
	}

	// ------------------------------------------------------------------ login

	/** L'utente se username e password sono giusti e l'account e' attivo, altrimenti null. */
	private Properties autentica(String username, String pwd)
	{
		Properties u = dati.utente(username);
		if (u == null || pwd == null || !pwd.equals(u.getProperty("password")))
			return null;
		if ("true".equals(u.getProperty("bloccato")) || "false".equals(u.getProperty("confermato")))
			return null;
		return u;
	}

	private Risposta checkUser(Richiesta r)
	{
		String errore = null;
		boolean bloccatoPerCodiceCliente = false;
		Properties u = null;
		if (Xml.intero(r.par("sitoId"), -1) != idSito())
		{
			errore = "Il programma e' configurato per un altro sito (idSito " + r.par("sitoId") + ")";
		}
		else if ("t".equals(r.par("viaggiatore")))
		{
			// il viaggiatore entra con la password della zona del cliente che serve
			Properties cliente = dati.utentePer("codiceCliente", r.par("idClienteVtc"));
			String pwdZona = cliente == null ? null : sito("zona." + cliente.getProperty("zona", "") + ".password");
			if (cliente != null && pwdZona.length() > 0 && pwdZona.equals(r.par("pwd")))
				u = cliente;
		}
		else
		{
			u = autentica(r.par("uname"), r.par("pwd"));
			String codice = r.par("idClienteVtc");
			if (u != null && codice != null && codice.length() > 0 && u.getProperty("codiceCliente", "").length() > 0
					&& !codice.equals(u.getProperty("codiceCliente")))
			{
				errore = "L'account non appartiene al codice cliente configurato nel programma";
				bloccatoPerCodiceCliente = true;
				u = null;
			}
			Properties esistente = dati.utente(r.par("uname"));
			if (u == null && esistente != null && "true".equals(esistente.getProperty("bloccato")))
				errore = "Account bloccato";
		}
		StringBuilder sb = new StringBuilder("<result>");
		if (u != null)
		{
			String jsession = dati.apriSessione(u.getProperty("username"), "login");
			u.setProperty("ultimoAccesso", String.valueOf(System.currentTimeMillis()));
			if (r.par("version") != null)
				u.setProperty("versioneProgramma", r.par("version"));
			aggiornaRecapiti(u, corpo(r));
			dati.salvaUtente(u);
			sb.append(Xml.el("logged", "true")).append(Xml.el("jsession", jsession)).append(Xml.el("dbName", sito("dbName")));
			sb.append("<user>").append(Xml.el("isIntermediario", "true".equals(u.getProperty("intermediario"))));
			sb.append(Xml.el("username", u.getProperty("username"))).append("</user>");
		}
		else
		{
			sb.append(Xml.el("logged", "false")).append("<user>").append(Xml.el("isIntermediario", "false"));
			if (errore != null)
				sb.append(Xml.el("errorMessage", errore));
			if (bloccatoPerCodiceCliente)
				sb.append(Xml.el("bloccatoPerCodiceClienteSuCommonDB", "true"));
			sb.append("</user>");
		}
		return new Risposta(sb.append("</result>").toString());
	}

	/**
	 * Il login del pannello "salva e verifica account" manda UserInfoPerLogin con
	 * updateInfosLatoServer=true: email e telefono scritti dall'utente passano nei suoi dati.
	 */
	private static void aggiornaRecapiti(Properties u, String corpo)
	{
		if (!corpo.trim().startsWith("<"))
			return;
		Element root = Xml.radice(Xml.leggi(corpo));
		if (!"true".equals(Xml.valore(root, "updateInfosLatoServer")))
			return;
		for (String campo : new String[] { "email", "telefono" })
		{
			String v = Xml.valore(root, campo);
			if (v != null && v.trim().length() > 0)
				u.setProperty(campo, v.trim());
		}
	}

	/** Utente della sessione, o null. */
	private Properties utenteDiSessione(String jsession)
	{
		Properties s = dati.sessione(jsession);
		return s == null ? null : dati.utente(s.getProperty("utente"));
	}

	// ------------------------------------------------------------------ Services

	private Risposta servizi(Richiesta r) throws Exception
	{
		String op = r.par("op");
		if (op == null)
			return ko("Operazione mancante");
		switch (op)
		{
			case "checkVersion": return checkVersion(r);
			case "sendLogFile": return sendLogFile(r);
			case "upload": return upload(r);
			case "checkPromozione": return promozioneConCodice(r, false);
			case "attivaPromozione": return promozioneConCodice(r, true);
			case "checkPromozionePrimoInvioBloccante": return checkPromozionePrimoInvioBloccante(r);
			case "checkPrimoInvioPromozione": return checkPrimoInvioPromozione(r);
			case "applicaPromozionePerPreventivoDaFileXml": return applicaPromozione(r, true);
			case "applicaPromozioneSenzaCodicePerPreventivoDaFileXml": return applicaPromozione(r, false);
			case "preventivo": return preventivoSemplice(r);
			case "recoverPWD": return recoverPWD(r);
			case "recuperaPasswordOrderphotoMultisiteAccount": return recuperaPasswordMultisite(r);
			case "checkOrderphotoMultisiteAccount": return checkOrderphotoMultisiteAccount(r);
			case "utenteFinaleRegistration":
			case "youphotowebRegistration": return registrazione(r);
			case "regForMultiSiteB": return registrazioneMultisiteB(r);
			case "verificaAccountForMultiSiteB": return verificaMultisiteB(r);
			case "retrieveInfoFromVtcId": return infoDaCodiceCliente(r);
			case "retrieveInfoCompleteFromUsername": return infoComplete(r);
			case "modificaInfoCompleteCliente": return modificaInfoComplete(r);
			case "retrieveInfoCliche": return infoCliche(r);
			case "userInfoForSuperAdmin":
				return ko("Il sito sostitutivo non produce la risposta cifrata (OdlStyle) che il programma si aspetta per il super-admin");
			case "getCodiceClienteFromUsername": return campoUtente(r, "codiceCliente");
			case "getZonaClienteFromUsername": return campoUtente(r, "zonaCliente");
			case "getUrlSitoDistributore": return urlDistributore(r);
			case "isSitoForNostriClienti": return infoSito();
			case "retrieveListaGruppiPerPackaging": return listaGruppi();
			case "checkAggiornamentiByDateWithAttachment": return aggiornamenti();
			case "updateZonaViaggiatore":
			case "updateZonaViaggiatoreImproved": return zona(r);
			default: return ko("Operazione sconosciuta: " + op);
		}
	}

	private Risposta checkVersion(Richiesta r)
	{
		if (Xml.intero(r.par("idSito"), -1) != idSito())
			return ko("Sito sconosciuto: " + r.par("idSito"));
		StringBuilder sb = new StringBuilder();
		sb.append(Xml.el("appversion", sito("appversion")));
		if (catalogo.isDisponibile())
			sb.append(Xml.el("fileProdottiVersion", catalogo.getVersione()));
		Properties u = dati.utente(r.par("username"));
		if (u != null && "true".equals(u.getProperty("nuovaAttivazione")) && ordiniCompletati(u.getProperty("username")).isEmpty())
			sb.append(Xml.el("promoNuovaAttivazione", "true"));
		if (u != null && "true".equals(r.par("magiciBookInfo")) && u.getProperty("magiciBook.scadenza") != null)
			sb.append(sottoscrizioneMagiciBook(u));
		return ok(sb.toString());
	}

	/**
	 * La sottoscrizione MagiciBook dell'utente: chiavi magiciBook.id, magiciBook.scadenza (ms),
	 * magiciBook.prodotti e magiciBook.categorie (id separati da virgole).
	 */
	private static String sottoscrizioneMagiciBook(Properties u)
	{
		long adesso = System.currentTimeMillis();
		long scadenza = Long.parseLong(u.getProperty("magiciBook.scadenza").trim());
		StringBuilder sb = new StringBuilder("<sottMagiciBook>");
		sb.append(Xml.el("idSottoScrizione", Xml.intero(u.getProperty("magiciBook.id"), 1)));
		sb.append(Xml.el("expirationDate", scadenza)).append(Xml.el("serverTimeStamp", adesso)).append(Xml.el("isExpired", scadenza < adesso));
		String[][] liste = { { "listaIdProdotti", "magiciBook.prodotti" }, { "listaIdCategorie", "magiciBook.categorie" } };
		for (String[] l : liste)
		{
			String ids = u.getProperty(l[1], "").trim();
			if (ids.length() == 0)
				continue;
			sb.append('<').append(l[0]).append('>');
			for (String id : ids.split(","))
				sb.append(Xml.el("id", Xml.intero(id, 0)));
			sb.append("</").append(l[0]).append('>');
		}
		return sb.append("</sottMagiciBook>").toString();
	}

	private Risposta sendLogFile(Richiesta r)
	{
		String nome = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + ".log";
		dati.scriviBytes(new File(new File(dati.getCartella(), "log/sito" + Xml.intero(r.par("idSito"), 0)), nome), r.corpo);
		return ok(null);
	}

	private Risposta upload(Richiesta r)
	{
		Properties s = dati.sessione(r.sessione());
		if (s == null)
			return ko("Sessione non valida");
		int idAlbum = Xml.intero(s.getProperty("album"), -1);
		if (dati.album(idAlbum) == null)
			return ko("Nessun album aperto nella sessione");
		Multipart.Parte file = Multipart.file(r.intestazione("content-type"), r.corpo);
		if (file == null)
			return ko("Nessun file nella richiesta");
		int fotoId = dati.prossimoId("foto", 1);
		String nome = file.nomeFile.replace('\\', '/');
		nome = nome.substring(nome.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
		dati.scriviBytes(new File(new File(dati.cartellaAlbum(idAlbum), "foto"), fotoId + "_" + nome), file.dati);
		return ok(Xml.el("fotoid", fotoId));
	}

	private Properties promozione(String codice)
	{
		if (codice == null || codice.trim().length() == 0)
			return null;
		File f = dati.filePromozione(codice);
		return f.isFile() ? dati.leggi(f) : null;
	}

	private Risposta promozioneConCodice(Richiesta r, boolean attiva)
	{
		Properties u = utenteDiSessione(r.sessione());
		if (u == null)
			return ko("Sessione non valida");
		synchronized (dati)
		{
			Properties promo = promozione(r.par("codicePromozione"));
			String errore = CalcoloPreventivo.verificaPromozione(promo, r.par("macAddress"));
			if (errore != null)
				return ko(errore);
			if (attiva)
			{
				promo.setProperty("usata", String.valueOf(Xml.intero(promo.getProperty("usata"), 0) + 1));
				if (r.par("macAddress") != null && r.par("macAddress").length() > 0)
					promo.setProperty("mac." + r.par("macAddress"), u.getProperty("username"));
				dati.scrivi(dati.filePromozione(r.par("codicePromozione")), promo);
			}
		}
		return ok(null);
	}

	/** Ordini completati dell'utente (tutti se username e' null). */
	private List<Properties> ordiniCompletati(String username)
	{
		List<Properties> l = dati.ordini();
		if (username != null)
			l.removeIf(o -> !username.equals(o.getProperty("utente")));
		return l;
	}

	/** true se l'utente non ha ancora ordinato il prodotto. */
	private Risposta checkPromozionePrimoInvioBloccante(Richiesta r) throws Exception
	{
		Properties u = dati.utente(r.par("username"));
		if (u == null)
			return ko("Utente sconosciuto");
		int idProdotto = Xml.intero(r.par("idProdotto"), -1);
		boolean primo = true;
		for (Properties o : ordiniCompletati(u.getProperty("username")))
		{
			File xml = new File(dati.cartellaAlbum(Xml.intero(o.getProperty("idAlbum"), -1)), "order.xml");
			if (xml.isFile() && contieneProdotto(Xml.leggi(Files.readAllBytes(xml.toPath())), idProdotto))
				primo = false;
		}
		return ok(Xml.el("primoOrdine", primo));
	}

	private static boolean contieneProdotto(Document ordine, int idProdotto)
	{
		for (Element item : Xml.figli(Xml.figlio(Xml.radice(ordine), "prodottoItemsInfo")))
			if (Xml.intero(Xml.valore(item, "idProdotto"), -2) == idProdotto)
				return true;
		for (Element item : Xml.figli(Xml.figlio(Xml.radice(ordine), "photoItemsInfo")))
			if (Xml.intero(Xml.valore(item, "prodid"), -2) == idProdotto)
				return true;
		return false;
	}

	/** true se nessun ordine del sito ha ancora usato la promozione (la chiamata non dice l'utente). */
	private Risposta checkPrimoInvioPromozione(Richiesta r)
	{
		String id = String.valueOf(Xml.intero(r.par("idPromozione"), -1));
		for (Properties o : ordiniCompletati(null))
			if (id.equals(o.getProperty("idPromozioneAdmin")))
				return ok(Xml.el("primoOrdine", "false"));
		return ok(Xml.el("primoOrdine", "true"));
	}

	private Boolean primoOrdine(Properties u)
	{
		return u == null ? null : Boolean.valueOf(ordiniCompletati(u.getProperty("username")).isEmpty());
	}

	private Risposta applicaPromozione(Richiesta r, boolean conCodice)
	{
		CalcoloPreventivo p = CalcoloPreventivo.daXml(Xml.leggi(r.corpo));
		if (conCodice)
			p.applicaPromozioneConCodice(promozione(r.par("codicePromozione")), r.par("codicePromozione"), r.par("macAddress"), idSito());
		else
			p.applicaPromozioniAdmin(catalogo, primoOrdine(dati.utente(r.par("username"))));
		return new Risposta(p.toXml());
	}

	private Risposta preventivoSemplice(Richiesta r)
	{
		if (!catalogo.isDisponibile())
			return ko("Listino non disponibile sul server");
		CalcoloPreventivo p = CalcoloPreventivo.daOrdine(Xml.leggi(r.corpo), catalogo);
		return ok(Xml.el("totalePrezzoProdotti", p.totaleProdotti()));
	}

	private Risposta preventivoConDettaglio(Richiesta r)
	{
		if (!catalogo.isDisponibile())
			return ko("Listino non disponibile sul server");
		CalcoloPreventivo p = CalcoloPreventivo.daOrdine(Xml.leggi(r.corpo), catalogo);
		p.applicaPromozioniAdmin(catalogo, null);
		String codice = r.par("codicePromozione");
		if (codice != null && codice.length() > 0)
			p.applicaPromozioneConCodice(promozione(codice), codice, r.par("macAddress"), idSito());
		return new Risposta(p.toXml());
	}

	// ------------------------------------------------------------------ account

	/** Il messaggio che il sito spedirebbe per email finisce nella cartella posta. */
	private void posta(String destinatario, String testo)
	{
		String nome = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "_" + ArchivioDati.nomeFile(destinatario) + ".txt";
		dati.scriviBytes(new File(new File(dati.getCartella(), "posta"), nome),
				("A: " + destinatario + "\n\n" + testo + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private Risposta recoverPWD(Richiesta r) throws Exception
	{
		// il programma manda l'email codificata (URLEncoder), come il sito la decodifica
		String email = r.par("email") == null ? null : URLDecoder.decode(r.par("email"), "UTF-8");
		Properties u = dati.utentePer("email", email);
		if (u == null)
			u = dati.utente(email);
		if (u == null || email == null || email.length() == 0)
			return ko("Nessun account registrato con l'email indicata");
		posta(email, "Username: " + u.getProperty("username") + "\nPassword: " + u.getProperty("password"));
		return ok(null);
	}

	private Risposta recuperaPasswordMultisite(Richiesta r)
	{
		Properties u = dati.utentePer("codiceCliente", r.par("vtcID"));
		if (u == null || !u.getProperty("zona", "").equals(r.par("zona")) || !u.getProperty("email", "").equalsIgnoreCase(r.par("email")))
			return ko("I dati indicati non corrispondono a nessun account");
		posta(u.getProperty("email"), "Codice cliente: " + u.getProperty("codiceCliente") + "\nPassword: " + u.getProperty("password"));
		return ok(null);
	}

	private Risposta checkOrderphotoMultisiteAccount(Richiesta r)
	{
		String codice = r.par("vtcID"), zona = r.par("zona"), email = r.par("email"), password = r.par("password");
		String errore = null;
		boolean nuova = false;
		Properties u;
		synchronized (dati)
		{
			u = dati.utentePer("codiceCliente", codice);
			if (codice == null || codice.length() == 0 || email == null || email.length() == 0 || password == null || password.length() == 0)
				errore = "Dati incompleti";
			else if (u == null)
			{
				// prima attivazione del cliente: l'account nasce qui, con l'email come username
				u = dati.creaUtente(email, password);
				if (u == null)
					errore = "L'email e' gia' associata a un altro codice cliente";
				else
				{
					u.setProperty("email", email);
					u.setProperty("codiceCliente", codice);
					u.setProperty("zona", zona == null ? "" : zona);
					u.setProperty("idSito", String.valueOf(idSito()));
					u.setProperty("intermediario", "true");
					u.setProperty("nuovaAttivazione", "true");
					dati.salvaUtente(u);
					nuova = true;
				}
			}
			else if (!u.getProperty("zona", "").equals(zona))
				errore = "La zona non corrisponde al codice cliente";
			else if (!u.getProperty("email", "").equalsIgnoreCase(email))
				errore = "L'email non corrisponde al codice cliente";
			else if (!password.equals(u.getProperty("password")))
				errore = "Password errata";
			else if ("true".equals(u.getProperty("bloccato")))
				errore = "Account bloccato";
		}
		StringBuilder sb = new StringBuilder("<user>");
		if (errore == null)
		{
			sb.append(Xml.el("urlSito", sito("urlSito"))).append(Xml.el("idSito", idSito()));
			sb.append(Xml.el("idUtenteDB", u.getProperty("idUtente"))).append(Xml.el("codiceCliente", codice));
			sb.append(Xml.el("zonaCliente", zona)).append(Xml.el("email", email)).append(Xml.el("password", password));
			sb.append(Xml.el("passwordResetted", "true"));
			if (nuova)
				sb.append(Xml.el("nuovaAttivazione", "true"));
		}
		else
		{
			sb.append(Xml.el("urlSito", "NOT_SET")).append(Xml.el("idSito", -1)).append(Xml.el("idUtenteDB", -1));
			sb.append(Xml.el("codiceCliente", "NOT_SET")).append(Xml.el("zonaCliente", "NOT_SET"));
			sb.append(Xml.el("email", "NOT_SET")).append(Xml.el("password", "NOT_SET")).append(Xml.el("passwordResetted", "false"));
			sb.append(Xml.el("errorMessage", errore));
		}
		return new Risposta(sb.append("</user>").toString());
	}

	private static final String[] CAMPI_REGISTRAZIONE = { "macAddress", "nome", "cognome", "via", "idComune", "nomeComune",
			"partitaIva", "withFattura", "email", "telefono", "consensoMessaggiPromozionali", "setupIdentifier", "ragioneSociale" };

	/** Dati dell'utente nel formato di UserInfoForRegistration. */
	private String xmlRegistrazione(Properties u, boolean loginRiuscito, boolean usernameEsistente)
	{
		StringBuilder sb = new StringBuilder("<user>");
		sb.append(Xml.el("macAddress", u.getProperty("macAddress", ""))).append(Xml.el("username", u.getProperty("username")));
		sb.append(Xml.el("password", u.getProperty("password"))).append(Xml.el("nome", u.getProperty("nome", "")));
		sb.append(Xml.el("cognome", u.getProperty("cognome", ""))).append(Xml.el("via", u.getProperty("via", "")));
		sb.append(Xml.el("idComune", Xml.intero(u.getProperty("idComune"), 0))).append(Xml.el("nomeComune", u.getProperty("nomeComune", "")));
		sb.append(Xml.el("partitaIva", u.getProperty("partitaIva", ""))).append(Xml.el("withFattura", "true".equals(u.getProperty("withFattura"))));
		sb.append(Xml.el("email", u.getProperty("email", ""))).append(Xml.el("telefono", u.getProperty("telefono", "")));
		sb.append(Xml.el("idSito", Xml.intero(u.getProperty("idSito"), idSito())));
		sb.append(Xml.el("bloccato", "true".equals(u.getProperty("bloccato")))).append(Xml.el("affidabile", "true"));
		sb.append(Xml.el("errorOccurred", "false")).append(Xml.el("usernameExisting", usernameEsistente));
		sb.append(Xml.el("loginSuccessful", loginRiuscito));
		sb.append(Xml.el("consensoMessaggiPromozionali", "true".equals(u.getProperty("consensoMessaggiPromozionali"))));
		sb.append(Xml.el("idIndirizzo", Xml.intero(u.getProperty("idIndirizzo"), 0)));
		return sb.append("</user>").toString();
	}

	private Risposta registrazione(Richiesta r)
	{
		Element root = Xml.radice(Xml.leggi(r.corpo));
		if (root.getNodeName().equals("registration"))
			return registrazioneConAttributi(Xml.figlio(root, "user"));
		String mac = Xml.valore(root, "macAddress");
		String username = Xml.valore(root, "username");
		String password = Xml.valore(root, "password");
		if (username == null || username.length() == 0)
			username = mac;
		if (password == null)
			password = mac;
		if (username == null || username.length() == 0)
			return ko("Username mancante");
		synchronized (dati)
		{
			Properties u = dati.utente(username);
			boolean esistente = u != null;
			// chi si registra col solo indirizzo della macchina aggiorna i propri dati
			if (esistente && !(username.equals(mac) && password.equals(u.getProperty("password"))))
			{
				Properties solo = new Properties();
				solo.setProperty("username", username);
				solo.setProperty("password", "");
				return new Risposta(xmlRegistrazione(solo, false, true));
			}
			if (u == null)
				u = dati.creaUtente(username, password);
			for (String c : CAMPI_REGISTRAZIONE)
			{
				String v = Xml.valore(root, c);
				if (v != null && !v.equals("null"))
					u.setProperty(c, v);
			}
			u.setProperty("idSito", String.valueOf(idSito()));
			if (Xml.intero(u.getProperty("idIndirizzo"), 0) < 2)
				u.setProperty("idIndirizzo", String.valueOf(dati.prossimoId("indirizzo", 2)));
			dati.salvaUtente(u);
			return new Risposta(xmlRegistrazione(u, true, false));
		}
	}

	private Risposta registrazioneConAttributi(Element user)
	{
		if (user == null || user.getAttribute("username").length() == 0)
			return ko("Username mancante");
		Properties u = dati.creaUtente(user.getAttribute("username"), user.getAttribute("password"));
		if (u == null)
			return ko("La username scelta e' gia' in uso");
		String[][] campi = { { "ragionesociale", "ragioneSociale" }, { "nome", "nome" }, { "cognome", "cognome" }, { "email", "email" },
				{ "telefono", "telefono" }, { "iva", "partitaIva" }, { "codiceFiscale", "codiceFiscale" }, { "indirizzo", "via" },
				{ "idComune", "idComune" }, { "nomeComune", "nomeComune" } };
		for (String[] c : campi)
			if (user.hasAttribute(c[0]))
				u.setProperty(c[1], user.getAttribute(c[0]));
		u.setProperty("idSito", String.valueOf(idSito()));
		dati.salvaUtente(u);
		posta(u.getProperty("email", u.getProperty("username")), "Registrazione completata.\nUsername: " + u.getProperty("username"));
		return ok(Xml.el("idUtente", u.getProperty("idUtente")));
	}

	private String xmlMultisiteB(Properties u, String idCliente, String password, int stato, boolean passwordErrata)
	{
		StringBuilder sb = new StringBuilder("<user>");
		sb.append(Xml.el("idCliente", idCliente)).append(Xml.el("password", password));
		sb.append(Xml.el("nome", u == null ? "" : u.getProperty("nome", ""))).append(Xml.el("idZona", u == null ? "" : u.getProperty("zona", "")));
		sb.append(Xml.el("idSito", idSito())).append(Xml.el("status", stato));
		sb.append(Xml.el("confermato", u != null && !"false".equals(u.getProperty("confermato"))));
		sb.append(Xml.el("bloccato", u != null && "true".equals(u.getProperty("bloccato"))));
		sb.append(Xml.el("passwordErrata", passwordErrata)).append(Xml.el("existing", u != null));
		return sb.append("</user>").toString();
	}

	private Properties clienteMultisiteB(String idCliente)
	{
		Properties u = dati.utentePer("codiceCliente", idCliente);
		return u != null ? u : dati.utente(idCliente);
	}

	private Risposta registrazioneMultisiteB(Richiesta r)
	{
		Element root = Xml.radice(Xml.leggi(r.corpo));
		String idCliente = Xml.valore(root, "idCliente"), password = Xml.valore(root, "password");
		String zona = Xml.valore(root, "idZona");
		synchronized (dati)
		{
			Properties u = clienteMultisiteB(idCliente);
			if (u == null)
			{
				u = dati.creaUtente(idCliente, password);
				if (u == null)
					return new Risposta(xmlMultisiteB(null, idCliente, password, 0, false));
				u.setProperty("codiceCliente", idCliente);
				u.setProperty("zona", zona == null ? "" : zona);
				u.setProperty("nome", Xml.valore(root, "nome") == null ? "" : Xml.valore(root, "nome"));
				u.setProperty("idSito", String.valueOf(idSito()));
				u.setProperty("intermediario", "true");
				dati.salvaUtente(u);
				return new Risposta(xmlMultisiteB(u, idCliente, password, 1, false));
			}
			if ("true".equals(u.getProperty("bloccato")) || !u.getProperty("zona", "").equals(zona))
				return new Risposta(xmlMultisiteB(u, idCliente, password, 0, false));
			if (u.getProperty("password").equals(password))
				return new Risposta(xmlMultisiteB(u, idCliente, password, 4, false));
			// il cambio di password resta una richiesta: il laboratorio la conferma per email
			u.setProperty("passwordRichiesta", password == null ? "" : password);
			dati.salvaUtente(u);
			posta(u.getProperty("email", idCliente), "Richiesta di cambio password per il cliente " + idCliente);
			return new Risposta(xmlMultisiteB(u, idCliente, password, 3, true));
		}
	}

	private Risposta verificaMultisiteB(Richiesta r)
	{
		Element root = Xml.radice(Xml.leggi(r.corpo));
		String idCliente = Xml.valore(root, "idCliente"), password = Xml.valore(root, "password");
		Properties u = clienteMultisiteB(idCliente);
		boolean errata = u == null || !u.getProperty("password").equals(password);
		return new Risposta(xmlMultisiteB(u, idCliente, password, u == null ? 0 : 1, errata));
	}

	private Risposta infoDaCodiceCliente(Richiesta r)
	{
		Properties u = dati.utentePer("codiceCliente", r.par("vtcID"));
		if (u == null)
			return new Risposta("<utente>" + Xml.el("errorMessage", "Codice cliente sconosciuto: " + r.par("vtcID")) + "</utente>");
		String intestazione = u.getProperty("ragioneSociale", "").length() > 0 ? u.getProperty("ragioneSociale")
				: (u.getProperty("nome", "") + " " + u.getProperty("cognome", "")).trim();
		return new Risposta("<utente>" + Xml.el("userName", u.getProperty("username")) + Xml.el("uid", u.getProperty("idUtente"))
				+ Xml.el("sitoId", Xml.intero(u.getProperty("idSito"), idSito())) + Xml.el("isAdmin", "false")
				+ Xml.el("isIntermediario", "true".equals(u.getProperty("intermediario"))) + Xml.el("isAnonymous", "false")
				+ Xml.el("intestazioneCliente", intestazione) + "</utente>");
	}

	private Risposta infoComplete(Richiesta r)
	{
		Properties u = utenteDiSessione(r.sessione());
		if (u == null || !u.getProperty("username").equals(r.par("username")))
			return ko("Sessione non valida per l'utente " + r.par("username"));
		return new Risposta(xmlRegistrazione(u, true, false));
	}

	private Risposta modificaInfoComplete(Richiesta r)
	{
		Properties u = utenteDiSessione(r.sessione());
		Element root = Xml.radice(Xml.leggi(r.corpo));
		if (u == null || !u.getProperty("username").equals(Xml.valore(root, "username")))
			return ko("Sessione non valida per l'utente indicato");
		for (String c : CAMPI_REGISTRAZIONE)
		{
			String v = Xml.valore(root, c);
			if (v != null && !v.equals("null"))
				u.setProperty(c, v);
		}
		dati.salvaUtente(u);
		return ok(null);
	}

	private Risposta infoCliche(Richiesta r)
	{
		Properties u = dati.utente(r.par("userName"));
		if (u == null)
			return ko("Utente sconosciuto");
		String campo = r.par("itfField");
		return ok(Xml.el("value", campo != null && "true".equals(u.getProperty(campo))));
	}

	private Risposta campoUtente(Richiesta r, String elemento)
	{
		Properties u = dati.utente(r.par("username"));
		if (u == null)
			return ko("Utente sconosciuto");
		String valore = u.getProperty(elemento.equals("zonaCliente") ? "zona" : "codiceCliente");
		return ok(Xml.el(elemento, valore));
	}

	private Risposta urlDistributore(Richiesta r)
	{
		String url = sito("distributore." + Xml.intero(r.par("idDistributore"), -1) + ".url");
		return url.length() == 0 ? ko("Distributore sconosciuto") : ok(Xml.el("urlSitoDistributore", url));
	}

	private Risposta infoSito()
	{
		StringBuilder sb = new StringBuilder();
		for (String k : new String[] { "isSitoForNostriClienti", "isSitoForEuropa", "nomeValuta", "simboloUnicodeValuta",
				"tassoConversioneValuta", "entityHtml", "language", "unitaDiMisura", "percentualeTasse", "idFasciaPrezziOrderphoto" })
			sb.append(Xml.el(k, sito(k)));
		return ok(sb.toString());
	}

	/** Gruppi dei prodotti del listino; la risposta sta su una riga (il programma legge fino alla riga vuota). */
	private Risposta listaGruppi()
	{
		return ok("<gruppi>" + catalogo.gruppiXml() + "</gruppi>");
	}

	/**
	 * Una voce per ogni figlio diretto di bin/ e poaddons/ nel deposito CVS (quello del server di
	 * aggiornamenti, update-server.sh) con la data dell'ultimo file salvato sotto di esso, nel
	 * formato di updatesByDate.info.
	 */
	private Risposta aggiornamenti()
	{
		StringBuilder sb = new StringBuilder("<updates>");
		for (String modulo : new String[] { "bin", "poaddons" })
		{
			File[] voci = new File(DEPOSITO_CVS, modulo).listFiles();
			for (int i = 0; voci != null && i < voci.length; i++)
			{
				String nome = voci[i].getName();
				if (nome.startsWith("#"))
					continue;
				if (voci[i].isFile() && nome.endsWith(",v"))
					nome = nome.substring(0, nome.length() - 2);
				sb.append("<info>").append(Xml.el("path", DEPOSITO_CVS + "/" + modulo + "/" + nome))
						.append(Xml.el("lastModificationTime", ultimaModifica(voci[i]))).append("</info>");
			}
		}
		Risposta r = new Risposta(sb.append("</updates>").toString());
		r.nomeFile = "updatesByDate.info";
		return r;
	}

	/** I file soli: le cartelle del deposito cambiano data a ogni lettura (i file di lock di cvs). */
	private static long ultimaModifica(File f)
	{
		long t = f.isFile() && !f.getName().startsWith("#") ? f.lastModified() : 0;
		File[] figli = f.listFiles();
		for (int i = 0; figli != null && i < figli.length; i++)
			t = Math.max(t, ultimaModifica(figli[i]));
		return t;
	}

	/**
	 * Siti della zona del viaggiatore, nel formato di zona.conf; zona sconosciuta = nessun file.
	 * urlSito e' l'host senza la web app: il programma, scelto il sito, vi aggiunge "/dbMultisite2".
	 */
	private Risposta zona(Richiesta r)
	{
		int idZona = Xml.intero(r.par("idZona"), -1);
		if (sito("zona." + idZona + ".password").length() == 0)
			return testo("");
		String host = sito("urlSito").replaceFirst("/.*$", "");
		Risposta risposta = new Risposta("<zona><sito" + idSito() + " idSito=\"" + idSito() + "\" idUteVtc=\""
				+ Xml.testo(sito("zona." + idZona + ".idUteVtc")) + "\" idZona=\"" + idZona + "\" urlSito=\"" + Xml.testo(host) + "\"/></zona>");
		risposta.nomeFile = "zona.conf";
		return risposta;
	}

	// ------------------------------------------------------------------ album, carrello, ordine

	private Risposta albumOps(Richiesta r) throws Exception
	{
		String jsession = r.sessione();
		Properties s = dati.sessione(jsession);
		Properties u = s == null ? null : dati.utente(s.getProperty("utente"));
		if (u == null)
			return ko("Sessione scaduta o non valida");
		String op = r.par("op") == null ? "" : r.par("op");
		int idAlbum = Xml.intero(s.getProperty("album"), -1);
		switch (op)
		{
			case "crea":
			{
				int nuovo = dati.prossimoId("album", 1);
				Properties a = new Properties();
				a.setProperty("utente", u.getProperty("username"));
				a.setProperty("nome", r.par("nome") == null ? "" : r.par("nome"));
				a.setProperty("descrizione", r.par("desc") == null ? "" : r.par("desc"));
				a.setProperty("creato", String.valueOf(System.currentTimeMillis()));
				a.setProperty("stato", "aperto");
				dati.salvaAlbum(nuovo, a);
				return ok(Xml.el("idAlbum", nuovo));
			}
			case "entra":
			{
				int id = Xml.intero(r.par("idAlbum"), -1);
				Properties a = dati.album(id);
				if (a == null || !u.getProperty("username").equals(a.getProperty("utente")))
					return ko("Album " + r.par("idAlbum") + " non trovato");
				s.setProperty("album", String.valueOf(id));
				dati.salvaSessione(jsession, s);
				u.setProperty("albumCorrente", String.valueOf(id));
				dati.salvaUtente(u);
				return ok(null);
			}
			case "check":
				return dati.album(idAlbum) == null ? ko("Nessun album aperto") : ok(null);
			case "creachart":
				if (dati.album(idAlbum) == null)
					return ko("Nessun album aperto");
				salvaOrdineXml(idAlbum, r.corpo);
				return ok(Xml.el("jsessionid", jsession));
			case "continuechart":
				return new File(dati.cartellaAlbum(idAlbum), "order.xml").isFile() ? ok(null) : ko("Carrello non trovato");
			case "completeOrder":
			{
				if (!new File(dati.cartellaAlbum(idAlbum), "order.xml").isFile())
					return ko("Carrello non trovato");
				String corpo = corpo(r);
				if (corpo.length() > 0)
					dati.scriviBytes(new File(dati.cartellaAlbum(idAlbum), "completamento.xml"), r.corpo);
				Properties o = completaOrdine(idAlbum, u);
				String promo = o.getProperty("idPromozioneAdmin");
				return ok(Xml.el("idOrdine", o.getProperty("idOrdine")) + (promo != null ? Xml.el("idPromozioneAdmin", promo) : ""));
			}
			default:
				return ko("Operazione sconosciuta: " + op);
		}
	}

	private void salvaOrdineXml(int idAlbum, byte[] corpo)
	{
		Xml.leggi(corpo); // deve essere XML
		dati.scriviBytes(new File(dati.cartellaAlbum(idAlbum), "order.xml"), corpo);
		Properties a = dati.album(idAlbum);
		a.setProperty("stato", "carrello");
		dati.salvaAlbum(idAlbum, a);
	}

	/** Crea l'ordine dell'album (o ridà quello gia' creato) con il preventivo calcolato dal sito. */
	private Properties completaOrdine(int idAlbum, Properties u) throws Exception
	{
		synchronized (dati)
		{
			Properties a = dati.album(idAlbum);
			if (a.getProperty("idOrdine") != null)
				return dati.leggi(dati.fileOrdine(Xml.intero(a.getProperty("idOrdine"), -1)));
			Boolean primo = primoOrdine(u);
			Document ordine = Xml.leggi(Files.readAllBytes(new File(dati.cartellaAlbum(idAlbum), "order.xml").toPath()));
			CalcoloPreventivo p = CalcoloPreventivo.daOrdine(ordine, catalogo);
			p.applicaPromozioniAdmin(catalogo, primo);
			dati.scriviBytes(new File(dati.cartellaAlbum(idAlbum), "preventivo.xml"), p.toXml().getBytes(StandardCharsets.UTF_8));
			int idOrdine = dati.prossimoId("ordine", 1);
			Properties o = new Properties();
			o.setProperty("idOrdine", String.valueOf(idOrdine));
			o.setProperty("idAlbum", String.valueOf(idAlbum));
			o.setProperty("utente", u.getProperty("username"));
			o.setProperty("nome", a.getProperty("nome", ""));
			o.setProperty("data", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			o.setProperty("totale", String.valueOf(p.totale()));
			o.setProperty("idSito", String.valueOf(idSito()));
			if (p.promozioneAdmin != null)
				o.setProperty("idPromozioneAdmin", String.valueOf(p.promozioneAdmin.id));
			dati.scrivi(dati.fileOrdine(idOrdine), o);
			a.setProperty("idOrdine", String.valueOf(idOrdine));
			a.setProperty("stato", "ordinato");
			dati.salvaAlbum(idAlbum, a);
			return o;
		}
	}

	/** op=15 riceve il carrello (utente e password nella query), op=16 e' la pagina del browser, op=17 la conferma. */
	private Risposta controller(Richiesta r) throws Exception
	{
		String op = r.par("op") == null ? "" : r.par("op");
		if (op.equals("15"))
		{
			Properties u = autentica(r.par("uname"), r.par("pwd"));
			if (u == null)
				return ko("Username o password non corretti");
			int idAlbum = Xml.intero(u.getProperty("albumCorrente"), -1);
			if (dati.album(idAlbum) == null)
				return ko("Nessun album aperto");
			salvaOrdineXml(idAlbum, r.corpo);
			String carrello = dati.apriSessione(u.getProperty("username"), "carrello");
			Properties s = dati.sessione(carrello);
			s.setProperty("album", String.valueOf(idAlbum));
			dati.salvaSessione(carrello, s);
			return ok(Xml.el("jsessionid", carrello));
		}
		String jsession = r.sessione();
		Properties s = dati.sessione(jsession);
		Properties u = s == null ? null : dati.utente(s.getProperty("utente"));
		int idAlbum = s == null ? -1 : Xml.intero(s.getProperty("album"), -1);
		File ordineXml = new File(dati.cartellaAlbum(idAlbum), "order.xml");
		if (u == null || !ordineXml.isFile())
			return pagina("Carrello non trovato", "<p>La sessione non e' valida o il carrello e' vuoto.</p>");
		Properties a = dati.album(idAlbum);
		if (op.equals("17"))
		{
			Properties o = completaOrdine(idAlbum, u);
			return pagina("Ordine confermato", "<p>Ordine n. " + Xml.testo(o.getProperty("idOrdine")) + " (" + Xml.testo(a.getProperty("nome"))
					+ "), totale " + Xml.testo(o.getProperty("totale")) + " " + Xml.testo(sito("nomeValuta")) + ".</p>");
		}
		if (!op.equals("16"))
			return pagina("Operazione sconosciuta", "<p>op=" + Xml.testo(op) + "</p>");
		if (!catalogo.isDisponibile())
			return pagina("Listino non disponibile", "<p>Il sito non ha un listino da cui calcolare il carrello.</p>");
		CalcoloPreventivo p = CalcoloPreventivo.daOrdine(Xml.leggi(Files.readAllBytes(ordineXml.toPath())), catalogo);
		p.applicaPromozioniAdmin(catalogo, primoOrdine(u));
		StringBuilder sb = new StringBuilder("<p>Ordine: " + Xml.testo(a.getProperty("nome")) + " - cliente " + Xml.testo(u.getProperty("username")) + "</p>");
		sb.append("<table border=\"1\"><tr><th>Prodotto</th><th>Quantit&#224;</th><th>Prezzo unitario</th><th>Totale</th></tr>");
		for (CalcoloPreventivo.Voce v : p.voci)
			sb.append("<tr><td>").append(Xml.testo(v.nomeProdotto)).append("</td><td>").append(v.qta).append("</td><td>").append(v.costoUnitario)
					.append("</td><td>").append(CalcoloPreventivo.arrotonda(v.costoUnitario * v.qta, 2)).append("</td></tr>");
		sb.append("</table><p>Spedizione: ").append(CalcoloPreventivo.arrotonda(p.speseSpedTotale, 2)).append("</p>");
		if (p.promozioneAdmin != null)
			sb.append("<p>Promozione: ").append(Xml.testo(p.promozioneAdmin.nome)).append("</p>");
		sb.append("<p><b>Totale: ").append(p.totale()).append(' ').append(Xml.testo(sito("nomeValuta"))).append("</b></p>");
		if (a.getProperty("idOrdine") != null)
			sb.append("<p>Ordine gi&#224; confermato: n. ").append(Xml.testo(a.getProperty("idOrdine"))).append("</p>");
		else
			sb.append("<form method=\"post\" action=\"controller?pn=100&amp;op=17&amp;cpn=0&amp;jsessionid=").append(Xml.testo(jsession))
					.append("\"><button type=\"submit\">Conferma ordine</button></form>");
		return pagina("Carrello", sb.toString());
	}

	// ------------------------------------------------------------------ negozio (modi MIOFOTOLIBRO e ZERONOVEDESIGN)

	/** scry_login.php?password=&login=: session_id vuoto se le credenziali non valgono. */
	private Risposta loginNegozio(Richiesta r)
	{
		Properties u = autentica(r.par("login"), r.par("password"));
		String sessione = u == null ? "" : dati.apriSessione(u.getProperty("username"), "negozio");
		return new Risposta("<response>" + Xml.el("session_id", sessione) + "</response>");
	}

	/** riservata.php?PHPSESSID=&ordid=: la pagina dell'ordine per il browser. */
	private Risposta ordineNegozio(Richiesta r)
	{
		Properties u = utenteDiSessione(r.par("PHPSESSID"));
		String id = r.par("ordid") == null ? "" : r.par("ordid").replaceAll("[^0-9].*$", "");
		File f = dati.fileOrdine(Xml.intero(id, -1));
		Properties o = f.isFile() ? dati.leggi(f) : null;
		if (u == null || o == null || !u.getProperty("username").equals(o.getProperty("utente")))
			return pagina("Ordine non trovato", "<p>La sessione non e' valida o l'ordine non e' di questo utente.</p>");
		return pagina("Ordine n. " + o.getProperty("idOrdine"), "<p>" + Xml.testo(o.getProperty("nome")) + " del " + Xml.testo(o.getProperty("data"))
				+ ", totale " + Xml.testo(o.getProperty("totale", "-")) + " " + Xml.testo(sito("nomeValuta")) + ".</p>");
	}

	// ------------------------------------------------------------------ data

	/** "true" se il giorno del timestamp non e' ancora passato, "false" se e' passato. */
	private Risposta checkDate(Richiesta r)
	{
		long t;
		try
		{
			t = Long.parseLong(r.par("timestamp").trim());
		}
		catch (Exception ex)
		{
			return testo("timestamp non valido");
		}
		Calendar oggi = Calendar.getInstance();
		oggi.set(Calendar.HOUR_OF_DAY, 0);
		oggi.set(Calendar.MINUTE, 0);
		oggi.set(Calendar.SECOND, 0);
		oggi.set(Calendar.MILLISECOND, 0);
		return testo(t >= oggi.getTimeInMillis() ? "true" : "false");
	}
}
