/*
 * Sends a single print order end to end through OrderSender to a SitoDiProva server, then checks
 * what the server stored. The test writes orders.xml and the order's order.xml by hand,
 * initializes OrderInfo on that folder and builds the ThreadManagerSendOrder. Item builds and the
 * send run on a ThreadExtended, which the sender is given as threadToCheck. A failure on that
 * thread is passed back through a one-element array and rethrown on the test thread. The
 * assertions then read the web order id, the album folder, the album order.xml and the stored
 * order properties.
 */
package valsavo.ordine.invio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import orderserver.SitoDiProva;
import valsavo.awts.JdWaitForUpload;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.thread.ThreadExtended;

/**
 * Un ordine di stampe mandato da OrderSender (login, album, upload della foto montata, carrello,
 * completamento) al sito sostitutivo avviato su una porta libera.
 */
public class OrderSenderTest
{
	/**
	 * Its root goes to SitoDiProva and is also the path the items are built into.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SitoDiProva sito;

	@After
	public void ferma()
	{
		// Still null when the SitoDiProva constructor threw before the assignment.
		if (sito != null)
			sito.server.ferma();
	}

	/**
	 * The 120 s timeout is the only bound on the join below, which has no timeout of its own.
	 */
	@Test(timeout = 120000)
	public void invioOrdineDiStampe() throws Throwable
	{
		sito = new SitoDiProva(tmp.getRoot(), -1);
		OrderInfoGui gui = sito.gui();

		File foto = new File(tmp.getRoot(), "mare.jpg");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", foto);
		File ords = tmp.newFolder("ords");
		File cartellaOrdine = new File(ords, "o1");
		cartellaOrdine.mkdirs();
		// The single entry names folder o1, created just above, and its numCopieTotale of 2 equals
		// the numCopie of the one photo item in order.xml.
		Files.write(new File(ords, "orders.xml").toPath(), ("<ordini><list><ord1><name>Stampe</name><tipoCarta>LUCIDA</tipoCarta><folder>o1</folder>"
				+ "<date>01/02/2025</date><completed>F</completed><numCopieTotale>2</numCopieTotale><idOrdineWeb>-1</idOrdineWeb>"
				+ "<nomeSito>1</nomeSito><dateCompleted>-</dateCompleted></ord1></list><info><max>1</max></info></ordini>").getBytes());
		Files.write(new File(cartellaOrdine, "order.xml").toPath(), ("<order><generalInfos><id>1</id><nomeOrdine>Stampe</nomeOrdine></generalInfos>"
				+ "<photoItemsInfo><img1><filepath>" + foto.getAbsolutePath() + "</filepath><filename>w_001mare.jpg</filename>"
				+ "<formato>10x15</formato><prodid>1</prodid><tipoCarta>1</tipoCarta><numCopie>2</numCopie>"
				+ "<thumbwidth>150</thumbwidth><thumbheight>100</thumbheight><adatta>SI</adatta></img1></photoItemsInfo></order>").getBytes());
		// OrderInfo's static state is pointed at ords and the gui before the order in folder o1 is
		// created and its items are read.
		OrderInfo.initialize(gui, ords);
		// These values repeat the orders.xml entry: id 1, LUCIDA, 2 copies, the same date and
		// name, folder o1 and idOrdineWeb "-1".
		final OrderInfo ordine = new OrderInfo(1, "LUCIDA", 2, "01/02/2025", "Stampe", "F", "-", "o1", "F", "-1", "F", "F", "F", false, false, null);
		ArrayList<OrderInfo> ordini = new ArrayList<OrderInfo>();
		ordini.add(ordine);

		// come il programma: ThreadManagerSendOrder prepara il gestore, il thread di invio crea il mittente
		final ThreadManagerSendOrder manager = new ThreadManagerSendOrder(null, ordini, new UserInfoPerLogin(SitoDiProva.UTENTE, SitoDiProva.PASSWORD, false),
				gui, true, false, null);
		// main() cannot rethrow, so any Throwable is stored here and handed back after join.
		final Throwable[] errore = new Throwable[1];
		ThreadExtended invio = new ThreadExtended()
		{
			@Override
			public void main()
			{
				try
				{
					// Every item is built before the sender is obtained, using the temporary root
					// as the path and this thread.
					for (ItemForOrderInfos item : ordine.getListaItemsForOrderInfos())
						item.build(gui, ordine, tmp.getRoot().getAbsolutePath(), this, false, 0, null);
					OrderSender sender = manager.infoManager.getNewOrderSender();
					sender.threadToCheck = this;
					sender.setJdWaitForUpload(new JdWaitForUpload(new Frame()));
					sender.send(new InfoInvio(ordine));
				}
				catch (Throwable t)
				{
					errore[0] = t;
				}
			}
		};
		invio.start();
		invio.join();
		// Rethrowing makes the thread's own exception the test failure, instead of a later
		// assertion failing on a missing result.
		if (errore[0] != null)
			throw errore[0];

		assertEquals("1", ordine.getIdOrdineWeb());
		// The album folder is named after web order id 1, checked just above.
		File album = new File(sito.cartellaDati, "album/1");
		String[] fotoRicevute = new File(album, "foto").list();
		assertEquals(1, fotoRicevute.length);
		// The photo listed in order.xml as w_001mare.jpg is stored on the site as 1_mare.jpg.
		assertEquals("1_mare.jpg", fotoRicevute[0]);
		assertTrue(new String(Files.readAllBytes(new File(album, "order.xml").toPath())).contains("<fotoId>1</fotoId>"));
		Properties ordineSulSito = new Properties();
		ordineSulSito.load(Files.newInputStream(new File(sito.cartellaDati, "ordini/1.properties").toPath()));
		assertEquals(SitoDiProva.UTENTE, ordineSulSito.getProperty("utente"));
		assertEquals("7.2", ordineSulSito.getProperty("totale"));
		assertNull(ordineSulSito.getProperty("idPromozioneAdmin"));
	}
}
