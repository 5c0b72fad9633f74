/*
 * Drives the program's own account dialogs against a local test site with no file port, each test
 * in a fresh temporary folder. Each test calls avvia first. It then registers a handler with
 * cliente.quando that fills a dialog's fields and presses its buttons when that dialog opens, and
 * runs the program code that opens the dialog. Finally it checks the user's properties file that
 * the site writes under dati/utenti, plus what the client stored. ferma stops the client and the
 * server after every test.
 */
package valsavo.awts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanveVan.XmlUserManagement;
import orderserver.SitoDiProva;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.webservices.ClienteDiProva;
import valsavo.webservices.CustomStub;
import valsavo.webservices.JdDoLogin2;
import valsavo.xml.xmlUtilities;

/**
 * I dati del cliente: registrazione, recupero della password e modifica dei dati
 * sul sito, con i dialoghi del programma compilati come farebbe l'utente e il sito sostitutivo su
 * una porta libera di 127.0.0.1.
 */
public class DatiUtenteTest {

	/**
	 * A new folder for each test, so the site's user and mail files never carry over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SitoDiProva sito;
	private ClienteDiProva cliente;

	/**
	 * Both are checked for null because avvia can fail before creating them; the client is closed
	 * before the server stops.
	 */
	@After
	public void ferma() {
		if (cliente != null)
			cliente.close();
		if (sito != null)
			sito.server.ferma();
	}

	private void avvia() throws Exception {
		// -1 starts the site with no file port; the client is built from the site, so it talks to
		// that site's URL.
		sito = new SitoDiProva(tmp.newFolder("sito"), -1);
		cliente = new ClienteDiProva(tmp.newFolder("cliente"), sito);
	}

	/**
	 * The site keeps one properties file per username, named after it with ".properties" in
	 * dati/utenti.
	 */
	private File fileUtente(String username) {
		return new File(sito.cartellaDati, "utenti/" + username + ".properties");
	}

	/**
	 * The file is read anew on every call, so it always shows the server's latest write.
	 */
	private Properties utenteSulSito(String username) throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(fileUtente(username).toPath())) {
			p.load(in);
		}
		return p;
	}

	/**
	 * "Registrati" nel dialogo di login (modalita' multisite, cliente finale): i dati del
	 * cliente vanno nel file uPu e al sito (op=utenteFinaleRegistration), che crea l'account con
	 * l'indirizzo; l'account e' ricordato in users.xml.
	 */
	@Test(timeout = 60000)
	public void registrazioneClienteFinale() throws Exception {
		avvia();
		// The handler must be registered before registrazioneUtente, which opens this dialog and
		// waits until jbOK is pressed.
		cliente.quando(JdRegistrationUtenteFinale.class, d -> {
			ClienteDiProva.scrivi(d, "txtNome", "Anna");
			ClienteDiProva.scrivi(d, "txtCognome", "Bianchi");
			ClienteDiProva.scrivi(d, "txtUsername", "anna@casa.example");
			ClienteDiProva.scrivi(d, "jPasswordField1", "fiori");
			ClienteDiProva.scrivi(d, "jPasswordField2", "fiori");
			ClienteDiProva.scrivi(d, "txtVia", "Via Roma 1");
			ClienteDiProva.scrivi(d, "txtTelefono", "081555");
			((JComboBox<?>) ClienteDiProva.campo(d, "jComboComune")).setSelectedIndex(1);
			ClienteDiProva.spunta(d, "chkAutorizzazioniDatiPersonali");
			ClienteDiProva.clic(d, "rbInfoPromozioniNo");
			// Ticking remember is what puts the account in users.xml, which is checked at the end
			// of the test.
			ClienteDiProva.spunta(d, "jCheckBoxRemember");
			ClienteDiProva.clic(d, "jbOK");
		});

		assertTrue(JdDoLogin2.registrazioneUtente(null, cliente.gui, null));

		Properties sulSito = utenteSulSito("anna@casa.example");
		assertEquals("fiori", sulSito.getProperty("password"));
		assertEquals("Via Roma 1", sulSito.getProperty("via"));
		assertEquals("2", sulSito.getProperty("idComune"));
		assertEquals("Pozzuoli(Napoli)", sulSito.getProperty("nomeComune"));
		// The site assigns the address id itself; the test only requires it to be above 1.
		assertTrue(Integer.parseInt(sulSito.getProperty("idIndirizzo")) > 1);
		UserInfoForRegistration uPu = new UserInfoForRegistration(xmlUtilities.xmlDocToString(
				xmlUtilities.fileToXmlDocument(cliente.gui.getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(), true)));
		assertEquals("anna@casa.example", uPu.getUsername());
		assertEquals("Bianchi", uPu.getCognome());
		UserInfoPerLogin ricordato = XmlUserManagement.getUsersListToRemember(cliente.usersXml).get(0);
		assertEquals("anna@casa.example", ricordato.username);
		assertEquals("fiori", ricordato.pwd);
		// The list of shown messages must hold exactly this one entry.
		assertEquals("[Da adesso potrai utilizzare l'account appena creato per i tuoi ordini!]", cliente.messaggi.toString());
	}

	/** "Registrati" con fattura: la ragione sociale arriva al sito e resta nel file uPu. */
	@Test(timeout = 60000)
	public void registrazioneClienteFinaleConFattura() throws Exception {
		avvia();
		cliente.quando(JdRegistrationUtenteFinale.class, d -> {
			ClienteDiProva.scrivi(d, "txtNome", "Anna");
			ClienteDiProva.scrivi(d, "txtCognome", "Bianchi");
			ClienteDiProva.scrivi(d, "txtUsername", "anna@casa.example");
			ClienteDiProva.scrivi(d, "jPasswordField1", "fiori");
			ClienteDiProva.scrivi(d, "jPasswordField2", "fiori");
			ClienteDiProva.scrivi(d, "txtVia", "Via Roma 1");
			ClienteDiProva.scrivi(d, "txtTelefono", "081555");
			((JComboBox<?>) ClienteDiProva.campo(d, "jComboComune")).setSelectedIndex(1);
			// The invoice option is chosen before the company name and VAT number are typed; the
			// company name is then checked both on the site and in the local registration file.
			ClienteDiProva.clic(d, "jRadioFattura");
			ClienteDiProva.scrivi(d, "txtRagioneSociale", "Foto Bianchi");
			ClienteDiProva.scrivi(d, "txtPartitaIVA", "12345678903");
			ClienteDiProva.spunta(d, "chkAutorizzazioniDatiPersonali");
			ClienteDiProva.clic(d, "rbInfoPromozioniNo");
			ClienteDiProva.clic(d, "jbOK");
		});

		assertTrue(JdDoLogin2.registrazioneUtente(null, cliente.gui, null));

		assertEquals("Foto Bianchi", utenteSulSito("anna@casa.example").getProperty("ragioneSociale"));
		UserInfoForRegistration uPu = new UserInfoForRegistration(xmlUtilities.xmlDocToString(
				xmlUtilities.fileToXmlDocument(cliente.gui.getUSER_DATA_FOR_REGISTRATION_UTENTE_FINALE(), true)));
		assertEquals("Foto Bianchi", uPu.getRagioneSociale());
	}

	/**
	 * "Password dimenticata" (JdPasswordDimenticata, op=recoverPWD): il sito spedisce
	 * username e password all'email dell'account (qui nella cartella posta) e il dialogo lo dice;
	 * per un'email sconosciuta mostra il messaggio del sito.
	 */
	@Test(timeout = 60000)
	public void recuperoPasswordDimenticata() throws Exception {
		avvia();
		// The dialog is built but never shown; buttonOkPressed runs the request and writes the
		// result into the text area.
		JdPasswordDimenticata jd = new JdPasswordDimenticata(null, cliente.gui.getUrlSito(), cliente.gui.getIdSito());
		ClienteDiProva.scrivi(jd, "txtEmail", SitoDiProva.UTENTE);

		jd.buttonOkPressed();

		assertEquals("A breve riceverai un'email all'indirizzo da te indicato con le informazioni relative al tuo account.",
				((javax.swing.JTextArea) ClienteDiProva.campo(jd, "jTextAreaResult")).getText());
		// The site writes each outgoing email as a file in dati/posta, so one request must leave
		// exactly one file.
		File[] posta = new File(sito.cartellaDati, "posta").listFiles();
		assertEquals(1, posta.length);
		String email = new String(Files.readAllBytes(posta[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(email, email.startsWith("A: " + SitoDiProva.UTENTE));
		assertTrue(email, email.contains("Password: " + SitoDiProva.PASSWORD));

		// The same dialog is reused for the second request, and its result area is overwritten.
		ClienteDiProva.scrivi(jd, "txtEmail", "nessuno@casa.example");
		jd.buttonOkPressed();
		assertEquals("Nessun account registrato con l'email indicata",
				((javax.swing.JTextArea) ClienteDiProva.campo(jd, "jTextAreaResult")).getText());
		jd.dispose();
	}

	/**
	 * Modifica dei dati sul sito (MainFrame.aggiornaInformazioniAccount): login,
	 * lettura dei dati completi (op=retrieveInfoCompleteFromUsername), JdModificaDatiUtenteSuServer
	 * con via e telefono cambiati, salvataggio (op=modificaInfoCompleteCliente).
	 */
	@Test(timeout = 60000)
	public void modificaDatiClienteSulSito() throws Exception {
		avvia();
		// This client reports system mode 6 for the rest of the test.
		cliente.valori.put("getSystemMode", 6);
		// Rewrites the stored account before logging in, so the data the site returns holds this
		// street and town.
		clienteSulSito("3", "Salerno(Salerno)");

		// The session id from this login is used both to read the data and in the save URL.
		UserInfoPerLogin login = CustomStub.doHttpLogin(new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, false), cliente.gui);
		UserInfoForRegistration dati = CustomStub.retrieveUserInformationFromWebApp(cliente.gui, SitoDiProva.UTENTE, "" + cliente.gui.getIdSito(),
				login.jSession);
		assertEquals("Via Vecchia 3", dati.getVia());
		// The save URL is the template with the site URL and the session id put in place of its
		// placeholders.
		String url = CustomStub.URL_MODIFICA_INFO_COMPLETE_CLIENTE.replace("<URL_SITO>", cliente.gui.getUrlSito()).replace("<JSESSIONID>",
				login.jSession);
		cliente.quando(JdModificaDatiUtenteSuServer.class, d -> {
			ClienteDiProva.scrivi(d, "txtVia", "Corso Nuovo 8");
			ClienteDiProva.scrivi(d, "txtTelefono", "089777");
			ClienteDiProva.clic(d, "jbOK");
		});
		JdModificaDatiUtenteSuServer jd = new JdModificaDatiUtenteSuServer(null, dati, url,
				ListaComuni.getHtComuni(cliente.gui.getFileComuni()), cliente.gui.getIdSito());
		// The dialog returns from setVisible only after the handler's jbOK has closed it, so
		// exitStatus is final here.
		jd.setVisible(true);

		assertEquals(JdModificaDatiUtenteSuServer.EXIT_ON_OK, jd.exitStatus);
		Properties sulSito = utenteSulSito(SitoDiProva.UTENTE);
		assertEquals("Corso Nuovo 8", sulSito.getProperty("via"));
		assertEquals("089777", sulSito.getProperty("telefono"));
		// Fields that the dialog does not edit, such as the name and the password, stay as they
		// were on the site.
		assertEquals("Luca", sulSito.getProperty("nome"));
		assertEquals(SitoDiProva.PASSWORD, sulSito.getProperty("password"));
	}

	/** Luca Verdi, Via Vecchia 3, nel comune dato: i dati del cliente sul sito. */
	private void clienteSulSito(String idComune, String nomeComune) throws Exception {
		// Only the listed properties are changed; the password and everything else in the file are
		// written back unchanged.
		Properties u = utenteSulSito(SitoDiProva.UTENTE);
		u.setProperty("nome", "Luca");
		u.setProperty("cognome", "Verdi");
		u.setProperty("via", "Via Vecchia 3");
		u.setProperty("idComune", idComune);
		u.setProperty("nomeComune", nomeComune);
		try (OutputStream out = Files.newOutputStream(fileUtente(SitoDiProva.UTENTE).toPath())) {
			u.store(out, null);
		}
	}

	/**
	 * Un cliente il cui comune non e' nella lista dei comuni del programma: il comune resta vuoto e
	 * va scelto prima di salvare, invece di mandare al sito il primo comune della prima provincia.
	 */
	@Test(timeout = 60000)
	public void modificaDatiConComuneFuoriListaChiedeIlComune() throws Exception {
		avvia();
		cliente.valori.put("getSystemMode", 6);
		// Town id 99 is not in the program's town list, so the dialog opens with no town chosen.
		clienteSulSito("99", "Roma(Roma)");

		UserInfoPerLogin login = CustomStub.doHttpLogin(new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, false), cliente.gui);
		UserInfoForRegistration dati = CustomStub.retrieveUserInformationFromWebApp(cliente.gui, SitoDiProva.UTENTE, "" + cliente.gui.getIdSito(),
				login.jSession);
		String url = CustomStub.URL_MODIFICA_INFO_COMPLETE_CLIENTE.replace("<URL_SITO>", cliente.gui.getUrlSito()).replace("<JSESSIONID>",
				login.jSession);
		// OK col comune vuoto; dopo il messaggio si sceglie Pozzuoli e si preme di nuovo OK
		cliente.quando(JdModificaDatiUtenteSuServer.class, d -> {
			JComboBox<?> comuni = (JComboBox<?>) ClienteDiProva.campo(d, "jComboComune");
			// The messages list is empty on the first pass, so the loop picks nothing and OK is
			// pressed with no town. On the next pass the required-field message is present, so the
			// loop selects the town.
			for (int i = 0; !cliente.messaggi.isEmpty() && i < comuni.getItemCount(); i++)
				if (comuni.getItemAt(i).toString().equals("Pozzuoli"))
					comuni.setSelectedIndex(i);
			ClienteDiProva.clic(d, "jbOK");
		});
		JdModificaDatiUtenteSuServer jd = new JdModificaDatiUtenteSuServer(null, dati, url,
				ListaComuni.getHtComuni(cliente.gui.getFileComuni()), cliente.gui.getIdSito());
		jd.setVisible(true);

		assertEquals(JdModificaDatiUtenteSuServer.EXIT_ON_OK, jd.exitStatus);
		assertEquals("Campo obbligatorio: Comune", cliente.messaggi.get(0));
		Properties sulSito = utenteSulSito(SitoDiProva.UTENTE);
		// Choosing the town by name gives the site the same id and name as index 1 in the
		// registration test.
		assertEquals("2", sulSito.getProperty("idComune"));
		assertEquals("Pozzuoli(Napoli)", sulSito.getProperty("nomeComune"));
	}
}
