package valsavo.ordine.invio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanveVan.XmlUserManagement;
import orderserver.SitoDiProva;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.graphictext.FontsUtil;
import valsavo.ordine.GuiOrdiniDiProva;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.utils.JpegDiProva;
import valsavo.webservices.HostFissiVersoIlSito;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Invio al sito sostitutivo con il carrello vero di GuiOrdiniDiProva: ordini fatti
 * come li fa l'utente, montati e spediti dai thread del programma (ThreadMontaggio, ThreadInvio,
 * OrderSender). Le cartelle dei prodotti vanno alla porta fissa del programma (50020), che qui
 * arriva alla porta del trasferimento del sito attraverso HostFissiVersoIlSito.
 */
public class InvioOrdiniTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String userHome;
	private GuiOrdiniDiProva prova;
	private SitoDiProva sito;
	private OrderInfoGui gui;
	private File usersXml;
	private HostFissiVersoIlSito versoIlSito;

	/** Il fotografo collegato al sito: le chiamate del carrello vanno a GuiOrdiniDiProva, quelle del sito qui. */
	@Before
	public void setUp() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.newFolder("home").getAbsolutePath());
		prova = new GuiOrdiniDiProva(tmp.newFolder("app"));
		sito = new SitoDiProva(tmp.newFolder("sito"), 0);
		versoIlSito = new HostFissiVersoIlSito(sito.server.getPortaHttp(), sito.server.getPortaFile());
		usersXml = new File(tmp.getRoot(), "users.xml");
		final Map<String, Object> valori = new HashMap<String, Object>();
		valori.put("getUrlSito", sito.urlSito());
		valori.put("getIdSito", SitoDiProva.ID_SITO);
		valori.put("isIntermediario", true);
		valori.put("isCompletamentoOrdineDaProgramma", true);
		valori.put("getUserAccountFile", usersXml);
		gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OrderInfoGui.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getListaUtentiDaRicordarePerLogin":
				return XmlUserManagement.getUsersListToRemember(usersXml);
			case "saveAccount":
				XmlUserManagement.saveAccount(usersXml, (UserInfoPerLogin) a[0]);
				return null;
			default:
				if (valori.containsKey(m.getName()))
					return valori.get(m.getName());
				try {
					return m.invoke(prova.gui, a);
				} catch (InvocationTargetException ex) {
					throw ex.getCause();
				}
			}
		});
		OrderInfo.initialize(gui, prova.ordsDir);
		fontSenzaCartellaDelLaboratorio();
	}

	/**
	 * Su Linux il montaggio dei prodotti legge i font dalla cartella del laboratorio
	 * (/usr/share/fonts/webtoserver); dove manca, la tabella dei font parte vuota, come su una
	 * macchina senza font installati (le pagine di queste prove non hanno testo). Il montaggio la
	 * libera alla fine; tabellaFont(null) la toglie anche se non e' arrivato in fondo.
	 */
	public static void fontSenzaCartellaDelLaboratorio() throws Exception {
		if (!new File("/usr/share/fonts/webtoserver").isDirectory())
			tabellaFont(new Hashtable<String, Object>());
	}

	public static void tabellaFont(Object tabella) throws Exception {
		Field f = FontsUtil.class.getDeclaredField("htSystemFontInfos");
		f.setAccessible(true);
		f.set(null, tabella);
	}

	@After
	public void tearDown() throws Exception {
		tabellaFont(null);
		prova.chiudi();
		if (versoIlSito != null)
			versoIlSito.close();
		if (sito != null)
			sito.server.ferma();
		System.setProperty("user.home", userHome);
	}

	/** Un nuovo ordine di stampe con le foto, dal carrello come lo fa l'utente. */
	private OrderInfo ordineDiStampe(String nome, File... foto) throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			OrderInfo.createNewOrder(nome, false, false);
			prova.carrello.setDefaultValuesPerNuovoOrdine();
		}); // nel thread di Swing, come nel programma
		prova.importaFoto(foto);
		OrderInfo.saveCurrentOrder();
		return OrderInfo.getCurrentOrderInfo();
	}

	/**
	 * Un nuovo ordine con un poster 30x40 (gruppo 1200) composto nell'editor: una pagina con la foto
	 * dell'utente a tutta pagina, come la lascia l'editor alla chiusura.
	 */
	public static ProdottoItemForOrderInfos posterConFoto(GuiOrdiniDiProva prova, String nomeOrdine, File foto) throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> OrderInfo.createNewOrder(nomeOrdine, false, false)); // nel thread di Swing, come nel programma
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		ProdottoItemForOrderInfos poster = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(ordine, prova.fileProdotti, "PROD001", 1, null,
				false, new ArrayList<String>(), 1200, 12001, "1700000000000", 1, 0, null, null, null);
		File pagine = new File(poster.getProdottoFolder(ordine), "pages");
		pagine.mkdirs();
		String percorso = foto.getAbsolutePath();
		Document pagina = xmlUtilities.StringToXmlDocument("<pageinfo><size><w>593</w><h>790</h></size><tableFormat><w>300</w><h>400</h></tableFormat>"
				+ "<righthalfpage>false</righthalfpage><lefthalfpage>false</lefthalfpage><imaging><img0><type>api</type><version>1</version>"
				+ "<position><x>0</x><y>0</y></position><dimension><w>593</w><h>790</h></dimension><cropstart><x>0</x><y>0</y></cropstart>"
				+ "<cropsize><w>300</w><h>200</h></cropsize><rotation>0.0</rotation><filename>" + percorso + "</filename><sourcefilepath>" + percorso
				+ "</sourcefilepath><srcsize><w>300</w><h>200</h></srcsize></img0></imaging><formato>40.0x30.0</formato></pageinfo>");
		xmlUtilities.writeXmlFile(pagina, new File(pagine, "001.gns").getAbsolutePath(), true);
		prova.carrello.editingCompleted(poster, prova.fileProdotti.getProdottoForEditingPerIdGruppo(1200), null);
		OrderInfo.saveCurrentOrder();
		return poster;
	}

	private void attendiFineInvio() throws Exception {
		ThreadManagerSendOrder.getThreadInvio().join(60000);
		assertFalse(ThreadManagerSendOrder.getThreadInvio().isAlive());
	}

	private Properties ordineSulSito(String idOrdine) throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(new File(sito.cartellaDati, "ordini/" + idOrdine + ".properties").toPath())) {
			p.load(in);
		}
		return p;
	}

	/**
	 * Ordine di un prodotto: un poster composto nel carrello, montato e spedito
	 * (ThreadManagerSendOrder come da jbInvia dopo il login): la cartella del prodotto arriva sotto
	 * l'album sulla porta del trasferimento, il carrello (order.xml con il ticket) e l'ordine sul
	 * sito; nell'elenco degli ordini l'ordine risulta inviato con l'id del sito.
	 */
	@Test(timeout = 120000)
	public void invioOrdineDiUnProdotto() throws Exception {
		File foto = JpegDiProva.scrivi(tmp.newFile("mare.jpg"), 300, 200, 0, null);
		ProdottoItemForOrderInfos poster = posterConFoto(prova, "poster", foto);
		OrderInfo ordine = OrderInfo.getCurrentOrderInfo();
		ArrayList<OrderInfo> ordini = new ArrayList<OrderInfo>();
		ordini.add(ordine);

		new ThreadManagerSendOrder(null, ordini, new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, false), gui, true, false, null).main();
		attendiFineInvio();

		assertEquals("1", ordine.getIdOrdineWeb());
		String orderXml = new String(Files.readAllBytes(new File(sito.cartellaDati, "album/1/order.xml").toPath()), StandardCharsets.ISO_8859_1);
		String ticket = orderXml.replaceAll("(?s).*<ticketAlbumOnServer>([^<]*)</ticketAlbumOnServer>.*", "$1");
		assertTrue(orderXml, ticket.length() > 0 && !ticket.equals(orderXml));
		File cartellaProdotto = new File(sito.cartellaDati, "album/1/prodotti/" + ticket + "/" + poster.albumFolderName);
		assertTrue(new File(cartellaProdotto, "pages/001.gns").isFile());
		String[] originali = new File(cartellaProdotto, "original").list();
		assertEquals(1, originali.length);
		BufferedImage originale = ImageIO.read(new File(cartellaProdotto, "original/" + originali[0]));
		assertEquals(300, originale.getWidth());
		assertEquals(200, originale.getHeight());
		assertTrue(new File(cartellaProdotto, "gns_pages/001.gns").isFile());
		assertEquals(SitoDiProva.UTENTE, ordineSulSito("1").getProperty("utente"));
		OrderInfo.loadOrdersList();
		assertEquals("1", OrderInfo.getOrderInfoPerId(ordine.id).getIdOrdineWeb());
	}

	/**
	 * Il fotografo spedisce due ordini di stampe insieme dalla lista ordini
	 * (ListaOrdiniHelperOrderphoto.inviaOrdini): login in background con l'account ricordato, gli
	 * ordini resi non modificabili e spediti uno dopo l'altro; sul sito due ordini con le loro foto.
	 */
	@Test(timeout = 120000)
	public void invioDiPiuOrdiniDelFotografo() throws Exception {
		XmlUserManagement.saveAccount(usersXml, new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, true));
		OrderInfo primo = ordineDiStampe("mare", JpegDiProva.scrivi(tmp.newFile("a.jpg"), 300, 200, 0, null));
		OrderInfo secondo = ordineDiStampe("monti", JpegDiProva.scrivi(tmp.newFile("b.jpg"), 200, 300, 0, null),
				JpegDiProva.scrivi(tmp.newFile("c.jpg"), 300, 200, 0, null));
		ArrayList<OrderInfo> ordini = new ArrayList<OrderInfo>();
		ordini.add(primo);
		ordini.add(secondo);

		new ListaOrdiniHelperOrderphoto(gui, null, null).inviaOrdini(ordini);
		attendiFineInvio();

		assertTrue(primo.sending_started);
		assertEquals("1", primo.getIdOrdineWeb());
		assertEquals("2", secondo.getIdOrdineWeb());
		assertEquals(1, new File(sito.cartellaDati, "album/1/foto").list().length);
		assertEquals(2, new File(sito.cartellaDati, "album/2/foto").list().length);
		assertEquals("mare", ordineSulSito("1").getProperty("nome"));
		assertEquals("monti", ordineSulSito("2").getProperty("nome"));
		assertTrue(prova.messaggi.toString(), prova.messaggi.get(prova.messaggi.size() - 1).startsWith(
				OrderSender.invioResources.getString("INVIO_COMPLETATO_CON_SUCCESSO")));
	}
}
