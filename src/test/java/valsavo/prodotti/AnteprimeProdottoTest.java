/*
 * Opens both previews in real windows and checks them from outside. The 3D cover dialog is
 * captured from the screen and its blue pixels are counted. Live universes are counted through
 * Java 3D behaviour scheduler threads, before and after the dialog closes. The page-flip dialog's
 * BookFlip is read by reflection to count its pages. Test pictures come from immagine, split into
 * two coloured halves. Dialogs are built and clicked on the Swing thread. Polling loops run on the
 * test thread with deadlines shorter than each test's 30 s timeout. trova finds components by
 * class and trovaTesto finds buttons by text, both depth-first.
 */
package valsavo.prodotti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.RenderingError;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.j3d.utils.universe.SimpleUniverse;

import oblemex.PnlBookflip;
import quavitec.bookflip.BookFlip;
import valsavo.awts.JdPainting;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;

/**
 * The previews the page editor opens (JpEditProdottoExternal.show3DPreview): the 3D cover of a
 * creased book (JdAnteprimaCopertinaBook3D with tools3d.CopertinaBook3D, rendered by Java 3D on
 * GLX) and the page-flip of a book (JdAnteprimaLibroFx, PnlBookflip, BookFlip). Runs under
 * xvfb-run -s "+extension GLX".
 */
public class AnteprimeProdottoTest {

	/**
	 * Fills the whole image with sinistra, then paints the right half with destra. The rectangle
	 * starts at w / 2 and is w - w / 2 wide, so odd widths are fully covered: w = 801 gives x =
	 * 400 and a width of 401.
	 */
	private static GenericImage immagine(int w, int h, Color sinistra, Color destra) {
		GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
		img.fill(sinistra);
		img.DrawRectangle(destra, w / 2, 0, w - w / 2, h, true);
		return img;
	}

	@Test(timeout = 30000)
	public void copertina3DMostraLaCopertinaEIndietroChiudeIlDialogo() throws Exception {
		// senza questo ascoltatore Java 3D chiude la JVM al primo errore di configurazione
		final RenderingError[] errore = new RenderingError[1];
		// The listener keeps only the last error it receives, and it must be registered before
		// getPreferredConfiguration so an error raised there is caught.
		SimpleUniverse.addRenderingErrorListener(e -> errore[0] = e);
		Object configurazione = null;
		try {
			// Any Throwable from the lookup is turned into a RenderingError, so one message path
			// reports both kinds of failure.
			configurazione = SimpleUniverse.getPreferredConfiguration();
		} catch (Throwable t) {
			errore[0] = new RenderingError(RenderingError.GRAPHICS_CONFIG_ERROR, t.toString());
		}
		// Fails early with the GLX hint, instead of letting the dialog fail later with a less
		// direct error.
		if (configurazione == null || errore[0] != null) {
			fail("Java 3D non trova una configurazione OpenGL: serve un display con GLX "
					+ "(xvfb-run -s \"-screen 0 1280x1024x24 +extension GLX\"): "
					+ (errore[0] != null ? errore[0].getErrorMessage() + " " + errore[0].getDetailMessage() : "nessuna configurazione"));
		}
		// copertina 400x200 mm: retro (sinistra) rosso, fronte (destra) blu, dorso 20 mm, rimbocco 10 mm
		final GenericImage copertina = immagine(800, 400, Color.RED, Color.BLUE);
		final JdAnteprimaCopertinaBook3D[] jd = new JdAnteprimaCopertinaBook3D[1];
		SwingUtilities.invokeAndWait(() -> {
			jd[0] = new JdAnteprimaCopertinaBook3D(null, false);
			jd[0].inizialize(copertina, new Dimension(400, 200), 20, 10);
			jd[0].setVisible(true);
		});
		// Searched after setVisible has returned on the Swing thread, so the canvas is already in
		// the content pane.
		Canvas3D canvas = (Canvas3D) trova(jd[0].getContentPane(), Canvas3D.class);
		assertNotNull(canvas);

		// il libro chiuso, ruotato, deve comparire sul canvas con il colore della copertina
		Robot robot = new Robot();
		int pixelBlu = 0;
		// Rendering can lag behind setVisible, so the screen is captured every 300 ms for up to 10
		// s until at least 100 blue samples appear.
		for (long fine = System.currentTimeMillis() + 10000; pixelBlu < 100 && System.currentTimeMillis() < fine; Thread.sleep(300)) {
			Point p = canvas.getLocationOnScreen();
			BufferedImage schermo = robot.createScreenCapture(new Rectangle(p, canvas.getSize()));
			pixelBlu = 0;
			// Only every second pixel in each direction is sampled, so 100 matching samples stand
			// for about 400 screen pixels.
			for (int y = 0; y < schermo.getHeight(); y += 2) {
				for (int x = 0; x < schermo.getWidth(); x += 2) {
					Color c = new Color(schermo.getRGB(x, y));
					// Blue above 200 with red and green under 60 also accepts the shaded blue of
					// the rotated cover, and never the red back.
					if (c.getBlue() > 200 && c.getRed() < 60 && c.getGreen() < 60) {
						pixelBlu++;
					}
				}
			}
		}
		assertTrue("copertina non disegnata dal 3D (" + pixelBlu + " pixel blu)", pixelBlu >= 100);

		SwingUtilities.invokeAndWait(() -> ((AbstractButton) trovaTesto(jd[0].getContentPane(), "Indietro")).doClick());
		// After the Indietro click the dialog is no longer displayable, which shows it has been
		// disposed and not just hidden.
		assertFalse(jd[0].isDisplayable());
	}

	@Test(timeout = 30000)
	public void chiusaLaCopertina3DIlSuoUniversoNonRestaInVita() throws Exception {
		final GenericImage copertina = immagine(800, 400, Color.RED, Color.BLUE);
		// The baseline is taken before opening, so the checks are relative to any universes
		// already alive in this JVM.
		final long universiPrima = threadDegliUniversi3D();
		final JdAnteprimaCopertinaBook3D[] jd = new JdAnteprimaCopertinaBook3D[1];
		SwingUtilities.invokeAndWait(() -> {
			jd[0] = new JdAnteprimaCopertinaBook3D(null, false);
			jd[0].inizialize(copertina, new Dimension(400, 200), 20, 10);
			jd[0].setVisible(true);
		});
		// Waits until exactly one more universe is alive, which shows the dialog created its own.
		assertEquals(universiPrima + 1, universi3DQuandoSono(universiPrima + 1));

		SwingUtilities.invokeAndWait(() -> ((AbstractButton) trovaTesto(jd[0].getContentPane(), "Indietro")).doClick());
		// ogni anteprima aperta e chiusa lasciava in vita il suo universo con i suoi thread
		assertEquals(universiPrima, universi3DQuandoSono(universiPrima));
	}

	/** Live universes, counted by their behaviour scheduler threads, waiting up to 10 s for the given number. */
	private static long universi3DQuandoSono(long attesi) throws InterruptedException {
		// Counts again every 100 ms and returns the last count, which differs from attesi only
		// when the 10 s run out; the caller's assertEquals then reports it.
		long universi = threadDegliUniversi3D();
		for (long fine = System.currentTimeMillis() + 10000; universi != attesi && System.currentTimeMillis() < fine; universi = threadDegliUniversi3D()) {
			Thread.sleep(100);
		}
		return universi;
	}

	private static long threadDegliUniversi3D() {
		// Counts threads whose names start with J3D-BehaviorScheduler-, taken as one per live
		// universe.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("J3D-BehaviorScheduler-")).count();
	}

	@Test(timeout = 30000)
	public void libroSfogliabileConCopertinaEPagineAffiancate() throws Exception {
		// A visible parent frame owns the modal dialog.
		final JFrame parent = new JFrame();
		parent.setSize(900, 700);
		final GenericImage copertina = immagine(600, 300, Color.RED, Color.BLUE);
		final ArrayList<GenericImage> pagine = new ArrayList<GenericImage>();
		pagine.add(immagine(600, 300, Color.WHITE, Color.YELLOW));
		pagine.add(immagine(600, 300, Color.GREEN, Color.BLACK));

		final JdAnteprimaLibroFx[] jd = new JdAnteprimaLibroFx[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				parent.setVisible(true);
				jd[0] = new JdAnteprimaLibroFx(parent, true, copertina, pagine);
			});
			// The dialog is modal, so setVisible does not return until it closes; invokeAndWait
			// would block the test thread, while invokeLater lets the test keep polling.
			SwingUtilities.invokeLater(() -> jd[0].setVisible(true)); // modale

			// Polled until the dialog is showing and a PnlBookflip is in its content pane.
			final PnlBookflip pnl = (PnlBookflip) aspetta(() -> jd[0].isShowing() ? trova(jd[0].getContentPane(), PnlBookflip.class) : null);
			// bookFx is private, so it is read through reflection once the book is ready.
			Field campo = PnlBookflip.class.getDeclaredField("bookFx");
			campo.setAccessible(true);
			// il libro e' pronto quando il dialogo di attesa si chiude
			aspetta(() -> pnl.getComponentCount() > 0 && !attesaInCorso() ? pnl : null);
			synchronized (pnl) {
				BookFlip libro = (BookFlip) campo.get(pnl);
				// meta' destra della copertina, 2 pagine per ciascun foglio, meta' sinistra della
				// copertina e i due risguardi a tinta unita
				assertEquals(2 + 2 * 2 + 2, libro.loc$quavitec$bookflip$BookFlip$pages().getAsSequence().size());
				// la scena del libro e' l'unico componente del pannello
				assertEquals(1, pnl.getComponentCount());
			}

			SwingUtilities.invokeAndWait(() -> ((AbstractButton) trovaTesto(jd[0].getContentPane(), "OK")).doClick());
			// After the OK click the dialog is no longer displayable, which shows it has been
			// disposed.
			assertFalse(jd[0].isDisplayable());
		} finally {
			// Cleanup is queued rather than awaited, so the finally block never waits on the Swing
			// thread; jd[0] stays null if the constructor never ran.
			SwingUtilities.invokeLater(() -> {
				if (jd[0] != null) {
					jd[0].dispose();
				}
				parent.dispose();
			});
		}
	}

	/**
	 * Reports whether any JdPainting window is showing, which the flip test reads as the book
	 * still being built.
	 */
	private static boolean attesaInCorso() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JdPainting && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs c on the Swing thread every 100 ms for up to 15 s and returns its first non-null
	 * result. A checked exception is wrapped in a RuntimeException, which invokeAndWait rethrows
	 * inside an InvocationTargetException. fail always throws, so the final return null is never
	 * reached.
	 */
	private static Object aspetta(Callable<Object> c) throws Exception {
		final Object[] r = new Object[1];
		for (long fine = System.currentTimeMillis() + 15000; System.currentTimeMillis() < fine; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					r[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			if (r[0] != null) {
				return r[0];
			}
		}
		fail("anteprima non costruita entro 15 s");
		return null;
	}

	/**
	 * Depth-first search for the first component of the given class. A matching container is
	 * returned without looking inside it, and null is returned when nothing matches.
	 */
	private static Component trova(Container c, Class<?> tipo) {
		for (Component figlio : c.getComponents()) {
			if (tipo.isInstance(figlio)) {
				return figlio;
			}
			if (figlio instanceof Container) {
				Component r = trova((Container) figlio, tipo);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * Same depth-first search, but for an AbstractButton whose text equals testo exactly. Buttons
	 * that do not match are still searched as containers, and null means no match.
	 */
	private static Component trovaTesto(Container c, String testo) {
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof AbstractButton && testo.equals(((AbstractButton) figlio).getText())) {
				return figlio;
			}
			if (figlio instanceof Container) {
				Component r = trovaTesto((Container) figlio, testo);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
