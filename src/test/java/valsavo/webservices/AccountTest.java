package valsavo.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanveVan.MainFrame;
import lanveVan.XmlUserManagement;
import orderserver.SitoDiProva;
import valsavo.awts.JdInputFromXml;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.commonsapp.UserForRegistrationMultisiteB;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.infos.SiteInfoForConfigurazioneOrderphotoMultisite;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Account, login e ruoli con le classi del programma contro il sito
 * sostitutivo avviato su una porta libera di 127.0.0.1.
 */
public class AccountTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SitoDiProva sito;
	private ClienteDiProva cliente;

	private final boolean intermediario = MainFrame.isIntermediario;

	@After
	public void ferma() {
		MainFrame.isIntermediario = intermediario;
		if (cliente != null)
			cliente.close();
		if (sito != null)
			sito.server.ferma();
	}

	private void avvia() throws Exception {
		sito = new SitoDiProva(tmp.newFolder("sito"), -1);
		cliente = new ClienteDiProva(tmp.newFolder("cliente"), sito);
	}

	/** Una promozione con codice nei dati del sito (promozioni/CODICE.properties). */
	private void promozione(String codice) throws Exception {
		Properties p = new Properties();
		p.setProperty("id", "9");
		p.setProperty("descrizione", "Estate");
		p.setProperty("sconto", "10");
		p.setProperty("qta", "5");
		scriviProperties(new File(sito.cartellaDati, "promozioni/" + codice + ".properties"), p);
	}

	private Properties utenteSulSito(String username) throws Exception {
		return leggi(new File(sito.cartellaDati, "utenti/" + username + ".properties"));
	}

	/**
	 * Il pannello "salva e verifica account" salva l'utente con email e telefono
	 * (saveAccount) e poi fa il login (CustomStub.loginTradizionale con l'utente del pannello).
	 * Il sito aggiorna i recapiti e risponde che e' un fotografo: come MainFrame.loginTradizionale,
	 * saveFlagForIntermediario scrive role=inter in app.conf.
	 */
	@Test(timeout = 60000)
	public void salvaEVerificaAccountDiFotografo() throws Exception {
		avvia();
		MainFrame.isIntermediario = false;
		FinestraSenzaComponenti finestra = FinestraSenzaComponenti.crea(tmp.newFolder("bin", "config"),
				"<conf><mode>MULTISITE</mode><urlSito>" + sito.urlSito() + "</urlSito><idSito>7</idSito></conf>");
		UserInfoPerLogin pannello = new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, true);
		pannello.telefono = "0811234567";
		pannello.email = "studio@altro.example";
		pannello.updateInfosLatoServer = true;
		cliente.gui.saveAccount(pannello);
		ArrayList<UserInfoPerLogin> daVerificare = new ArrayList<UserInfoPerLogin>();
		daVerificare.add(pannello);
		cliente.quando(JdDoLogin2.class, d -> ClienteDiProva.clic(d, "jbOK"));

		UserInfoPerLogin u = CustomStub.loginTradizionale(cliente.gui, daVerificare, true);
		assertTrue(u.logged);
		assertTrue(u.isIntermediario);
		finestra.saveFlagForIntermediario();

		assertEquals("inter", xmlUtilities.retrieveNodeStringValue(FinestraSenzaComponenti.appConf().getFirstChild(), "role"));
		assertTrue(MainFrame.isIntermediario);
		UserInfoPerLogin ricordato = XmlUserManagement.getUsersListToRemember(cliente.usersXml).get(0);
		assertEquals(SitoDiProva.UTENTE, ricordato.username);
		assertEquals("0811234567", ricordato.telefono);
		Properties sulSito = utenteSulSito(SitoDiProva.UTENTE);
		assertEquals("0811234567", sulSito.getProperty("telefono"));
		assertEquals("studio@altro.example", sulSito.getProperty("email"));
	}

	/**
	 * La configurazione dell'account Orderphoto multisite chiede al sito
	 * dell'amministrazione (host fisso nel programma) codice cliente, zona, email e password; alla
	 * prima attivazione l'account nasce e la risposta porta indirizzo e id del sito, che
	 * saveFlagsForConfigurazioneOrderPhotoMultisite scrive in app.conf con role=inter e
	 * passwordResetted; poi l'account e' ricordato. Con la password sbagliata torna il messaggio del sito.
	 */
	@Test(timeout = 60000)
	public void configuraAccountOrderphotoMultisite() throws Exception {
		avvia();
		MainFrame.isIntermediario = false;
		FinestraSenzaComponenti finestra = FinestraSenzaComponenti.crea(tmp.newFolder("bin", "config"), "<conf><mode>MULTISITE</mode></conf>");
		SiteInfoForConfigurazioneOrderphotoMultisite info;
		SiteInfoForConfigurazioneOrderphotoMultisite errata;
		try (HostFissiVersoIlSito hostFissi = new HostFissiVersoIlSito(sito.server.getPortaHttp())) {
			info = CustomStub.checkOrderphotoMultisiteAccount("1234", "5", "nuovo@studio.example", "segreta");
			errata = CustomStub.checkOrderphotoMultisiteAccount("1234", "5", "nuovo@studio.example", "altra");
		}
		assertNull(info.getErrorMessage());
		assertTrue(info.isNuovaAttivazione());
		// come MainFrame.jbConfiguraOrderphotoMultisiteActionPerformed
		finestra.saveFlagsForConfigurazioneOrderPhotoMultisite(info.getUrlSito(), info.getIdSito(), info.getCodiceCliente(), info.getZonaCliente());
		cliente.gui.saveAccount(new UserInfoPerLogin("nuovo@studio.example", "segreta", true));

		Node conf = FinestraSenzaComponenti.appConf().getFirstChild();
		assertEquals(sito.urlSito(), xmlUtilities.retrieveNodeStringValue(conf, "urlSito"));
		assertEquals("7", xmlUtilities.retrieveNodeStringValue(conf, "idSito"));
		assertEquals("1234", xmlUtilities.retrieveNodeStringValue(conf, "vtc_id"));
		assertEquals("5", xmlUtilities.retrieveNodeStringValue(conf, "vtc_zona"));
		assertEquals("true", xmlUtilities.retrieveNodeStringValue(conf, "passwordResetted"));
		assertEquals("inter", xmlUtilities.retrieveNodeStringValue(conf, "role"));
		assertEquals("nuovo@studio.example", XmlUserManagement.getUsersListToRemember(cliente.usersXml).get(0).username);
		assertEquals("1234", utenteSulSito("nuovo@studio.example").getProperty("codiceCliente"));
		assertEquals("Password errata", errata.getErrorMessage());
	}

	/**
	 * In modalita' MULTISITE_B la richiesta di registrazione (JdInputFromXml con codice
	 * cliente, nome, giro e password) va al sito (op=regForMultiSiteB); codice e zona passano a
	 * updateIdAndZonaCliente (vtc_id e vtc_zona in app.conf) e l'account e' ricordato. Prima
	 * dell'invio l'account ricordato e' verificato (op=verificaAccountForMultiSiteB) e vale per il login.
	 */
	@Test(timeout = 60000)
	public void registraEVerificaFotografoMultisiteB() throws Exception {
		avvia();
		FinestraSenzaComponenti finestra = FinestraSenzaComponenti.crea(tmp.newFolder("bin", "config"), "<conf><mode>MULTISITE_B</mode></conf>");
		cliente.valori.put("getSystemMode", 3);
		cliente.azioni.put("updateIdAndZonaCliente", a -> {
			finestra.updateIdAndZonaCliente((String) a[0], (String) a[1]);
			return null;
		});
		cliente.quando(JdInputFromXml.class, d -> ClienteDiProva.compila(d, CustomStub.HT_REG_MSB_KEY_CODICE_CLIENTE, "4321",
				CustomStub.HT_REG_MSB_KEY_NOME_CLIENTE, "Foto Rossi", CustomStub.HT_REG_MSB_KEY_ZONA_CLIENTE, "12",
				CustomStub.HT_REG_MSB_KEY_PWD_CLIENTE, "giro12", CustomStub.HT_REG_MSB_KEY_RIPETIPWD_CLIENTE, "giro12"));
		ListaOrdiniHelperOrderphoto helper = new ListaOrdiniHelperOrderphoto(cliente.gui, null, null);

		UserForRegistrationMultisiteB registrato = helper.askRegistrationForMultisiteB();

		assertTrue(registrato.isRegistrationCompleted());
		assertEquals(CustomStub.resources.getString("RICHIESTA_PER_REGISTRAZIONE_NUOVO_ACCOUNT_INOLTRATA"), cliente.messaggi.get(0));
		Node conf = FinestraSenzaComponenti.appConf().getFirstChild();
		assertEquals("4321", xmlUtilities.retrieveNodeStringValue(conf, "vtc_id"));
		assertEquals("12", xmlUtilities.retrieveNodeStringValue(conf, "vtc_zona"));
		assertEquals("Foto Rossi", utenteSulSito("4321").getProperty("nome"));

		UserInfoPerLogin perInvio = helper.checkForAccountMSBBeforeSending();
		assertEquals("4321", perInvio.username);
		assertEquals("giro12", perInvio.pwd);
		assertEquals(1, cliente.messaggi.size());
	}

	/**
	 * Il viaggiatore aggiorna i siti della sua zona (op=updateZonaViaggiatoreImproved
	 * sull'host fisso delle zone, scritto in zona.conf come fa MainFrame), la lista li propone e la
	 * scelta (jComboBoxSitiZonaActionPerformed) imposta sito, id, cliente e zona; il login del
	 * viaggiatore con la password di zona entra per quel cliente.
	 */
	@Test(timeout = 60000)
	public void viaggiatoreSceglieSitoEZona() throws Throwable {
		avvia();
		Properties datiSito = leggi(new File(sito.cartellaDati, "sito.properties"));
		datiSito.setProperty("zona.3.password", "giro3");
		datiSito.setProperty("zona.3.idUteVtc", "77");
		scriviProperties(new File(sito.cartellaDati, "sito.properties"), datiSito);
		sito.server.aggiungiUtente("cliente77@foto.example", "sua", true);
		Properties u = utenteSulSito("cliente77@foto.example");
		u.setProperty("codiceCliente", "77");
		u.setProperty("zona", "3");
		scriviProperties(new File(sito.cartellaDati, "utenti/cliente77@foto.example.properties"), u);
		File config = tmp.newFolder("bin", "config");
		FinestraSenzaComponenti finestra = FinestraSenzaComponenti.crea(config, "<conf><mode>MULTISITE</mode><role>viag</role></conf>");
		JComboBox<?> combo = new JComboBox<Object>();
		finestra.imposta("jComboBoxSitiZona", combo);

		Document zona;
		try (HostFissiVersoIlSito hostFissi = new HostFissiVersoIlSito(sito.server.getPortaHttp())) {
			zona = CustomStub.getDocumentZoneViaggiatoreImproved("www.zones.example/dbMultisite2", 3, config.getAbsolutePath());
		}
		xmlUtilities.writeXmlFile(zona, new File(config, "zona.conf").getAbsolutePath(), true);
		finestra.invoca("popolaListaSitiPerZonaViaggiatore_o_superAdmin");
		assertEquals(2, combo.getItemCount());
		combo.setSelectedIndex(1);
		finestra.invoca("jComboBoxSitiZonaActionPerformed", (Object) null);

		assertEquals(sito.urlSito(), finestra.getUrlSito());
		assertEquals(7, finestra.getIdSito());
		assertEquals("77", finestra.getCodiceCliente());
		assertEquals("3", finestra.getZona());
		// in config solo app.conf e zona.conf: la cartella dello scarico e' stata tolta
		assertEquals(2, config.list().length);

		cliente.azioni.put("getUrlSito", a -> finestra.getUrlSito());
		cliente.azioni.put("getIdSito", a -> finestra.getIdSito());
		cliente.azioni.put("getCodiceCliente", a -> finestra.getCodiceCliente());
		cliente.valori.put("isViaggiatore", true);
		cliente.valori.put("isIntermediario", true);
		cliente.quando(JdDoLogin2.class, d -> {
			ClienteDiProva.scrivi(d, "txtPwd", "giro3");
			ClienteDiProva.clic(d, "jbOK");
		}).quando(JdDoLogin2.class, d -> ClienteDiProva.clic(d, "jbAnnulla")); // se il login non riesce
		UserInfoPerLogin login = CustomStub.loginTradizionale(cliente.gui, new ArrayList<UserInfoPerLogin>(), false);
		assertNotNull(login);
		assertTrue(login.logged);
		assertEquals("77", login.idClienteVtc);
		assertTrue(login.isIntermediario);
	}

	private static Properties leggi(File f) throws Exception {
		Properties p = new Properties();
		try (java.io.InputStream in = Files.newInputStream(f.toPath())) {
			p.load(in);
		}
		return p;
	}

	private static void scriviProperties(File f, Properties p) throws Exception {
		try (java.io.OutputStream out = Files.newOutputStream(f.toPath())) {
			p.store(out, null);
		}
	}

	/**
	 * Il dialogo di login (CustomStub.loginTradizionale, JdDoLogin2) propone l'utente
	 * ricordato con la sua password; con il codice promozione inserito il login verifica il codice
	 * sul sito (op=checkPromozione) e ridà utente, sessione e codice.
	 */
	@Test(timeout = 60000)
	public void loginConUtenteRicordatoECodicePromozione() throws Exception {
		avvia();
		sito.server.aggiungiUtente("mario@casa.example", "pwd1", false);
		promozione("ESTATE");
		XmlUserManagement.saveAccount(cliente.usersXml, new UserInfoPerLogin("mario@casa.example", "pwd1", true));
		cliente.quando(JdDoLogin2.class, d -> {
			ClienteDiProva.spunta(d, "jCheckPromozione");
			ClienteDiProva.scrivi(d, "jTxtPromozione", "estate");
			ClienteDiProva.clic(d, "jbOK");
		});

		UserInfoPerLogin u = CustomStub.loginTradizionale(cliente.gui, cliente.gui.getListaUtentiDaRicordarePerLogin(), true);

		assertTrue(u.logged);
		assertEquals("mario@casa.example", u.username);
		assertEquals("estate", u.codicePromozione);
		assertNotNull(u.jSession);
		assertFalse(u.isIntermediario);
		assertTrue(cliente.messaggi.isEmpty());
	}

	/**
	 * Login con due account ricordati: salvare il secondo non cancella il primo, e il dialogo
	 * ridà la password ricordata di quello scritto.
	 */
	@Test(timeout = 60000)
	public void loginConIlPrimoDiDueUtentiRicordati() throws Exception {
		avvia();
		sito.server.aggiungiUtente("mario@casa.example", "pwd1", false);
		cliente.gui.saveAccount(new UserInfoPerLogin("mario@casa.example", "pwd1", true));
		cliente.gui.saveAccount(new UserInfoPerLogin("luca@casa.example", "pwd2", true));
		cliente.quando(JdDoLogin2.class, d -> {
			JTextField utente = (JTextField) ClienteDiProva.campo(d, "txtUsername");
			utente.setText("mario@casa.example");
			utente.postActionEvent();
			ClienteDiProva.clic(d, "jbOK");
		}).quando(JdDoLogin2.class, d -> ClienteDiProva.clic(d, "jbAnnulla"));

		UserInfoPerLogin u = CustomStub.loginTradizionale(cliente.gui, cliente.gui.getListaUtentiDaRicordarePerLogin(), true);

		assertEquals(2, cliente.gui.getListaUtentiDaRicordarePerLogin().size());
		assertNotNull(u);
		assertEquals("mario@casa.example", u.username);
	}

	/** Un account con il + nell'email (mario+foto@...) e' ricordato e ridato con lo stesso nome. */
	@Test(timeout = 60000)
	public void accountConIlPiuNellEmailRicordato() throws Exception {
		avvia();
		cliente.gui.saveAccount(new UserInfoPerLogin("mario+foto@casa.example", "pwd1", true));

		assertEquals("mario+foto@casa.example", cliente.gui.getListaUtentiDaRicordarePerLogin().get(0).username);
	}

	/**
	 * Login con codice sbagliato: il messaggio del sito compare, il login non vale e il dialogo
	 * torna; annullato, il login ridà null.
	 */
	@Test(timeout = 60000)
	public void codicePromozioneSbagliatoRipropostoIlLogin() throws Exception {
		avvia();
		sito.server.aggiungiUtente("mario@casa.example", "pwd1", false);
		XmlUserManagement.saveAccount(cliente.usersXml, new UserInfoPerLogin("mario@casa.example", "pwd1", true));
		cliente.quando(JdDoLogin2.class, d -> {
			ClienteDiProva.spunta(d, "jCheckPromozione");
			ClienteDiProva.scrivi(d, "jTxtPromozione", "NESSUNO");
			ClienteDiProva.clic(d, "jbOK");
		}).quando(JdDoLogin2.class, d -> ClienteDiProva.clic(d, "jbAnnulla"));

		assertNull(CustomStub.loginTradizionale(cliente.gui, cliente.gui.getListaUtentiDaRicordarePerLogin(), true));
		assertEquals(1, cliente.messaggi.size());
		assertEquals("Codice promozione non valido", cliente.messaggi.get(0));
	}

	/**
	 * Con un account gia' ricordato, "Registrati" nel dialogo di login ricorda il
	 * nuovo account e il dialogo propone quello, cosi' l'Ok entra con l'account appena creato.
	 */
	@Test(timeout = 60000)
	public void dopoLaRegistrazioneIlLoginProponeIlNuovoAccount() throws Exception {
		avvia();
		sito.server.aggiungiUtente("mario@casa.example", "pwd1", false);
		cliente.gui.saveAccount(new UserInfoPerLogin("mario@casa.example", "pwd1", true));
		cliente.quando(JdDoLogin2.class, d -> {
			ClienteDiProva.clic(d, "jbRegistrati");
			ClienteDiProva.clic(d, "jbOK");
		}).quando(JdDoLogin2.class, d -> ClienteDiProva.clic(d, "jbAnnulla"));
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
			ClienteDiProva.spunta(d, "jCheckBoxRemember");
			ClienteDiProva.clic(d, "jbOK");
		});

		UserInfoPerLogin u = CustomStub.loginTradizionale(cliente.gui, cliente.gui.getListaUtentiDaRicordarePerLogin(), true);

		assertNotNull(u);
		assertTrue(u.logged);
		assertEquals("anna@casa.example", u.username);
	}
}
