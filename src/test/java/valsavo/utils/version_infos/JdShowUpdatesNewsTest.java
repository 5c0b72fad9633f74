/*
 * Writes a news.xml of version entries with UpdatesFileInfo, opens the news dialogs on it and
 * inspects the Swing components they build. scriviNews writes the shared fixture, raccogli walks
 * the content pane depth-first to gather each JpShowSingleNews in component order, and testo reads
 * the first JTextArea inside one panel. The assertions fix the filtering by mode, professional
 * flag and starting version, the merging of entries with the same version, and newest-first order.
 * Each dialog is disposed in finally, so a failed assertion leaves no window open.
 */
package valsavo.utils.version_infos;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "news" button opens JdShowUpdatesNews on config/news.xml; the update question
 * (JdAskForUpdate) shows the same news from the running version on.
 */
public class JdShowUpdatesNewsTest {

	/**
	 * Each test gets its own temporary root, so creating "config" once per test does not clash.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String scriviNews() throws Exception {
		// There are five entries: two share version 4.3 to test merging, 4.1 is for professionals
		// only, and 4.2 is for single-site mode only.
		ArrayList<InfoForNewVersion> lista = new ArrayList<InfoForNewVersion>();
		// order of the flags: multiSite, multiSiteB, singleSite, professional, miofotolibro, originalfoto, zeroNove
		lista.add(new InfoForNewVersion(true, false, false, false, false, false, false, 4.0, "album nuovi"));
		lista.add(new InfoForNewVersion(true, false, false, true, false, false, false, 4.1, "solo per fotografi"));
		lista.add(new InfoForNewVersion(false, false, true, false, false, false, false, 4.2, "solo sito singolo"));
		lista.add(new InfoForNewVersion(true, false, false, false, false, false, false, 4.3, "calendari"));
		lista.add(new InfoForNewVersion(true, false, false, false, false, false, false, 4.3, "biglietti"));
		File news = new File(tmp.newFolder("config"), "news.xml");
		new UpdatesFileInfo(lista).save(news.getAbsolutePath());
		return news.getAbsolutePath();
	}

	/**
	 * Recurses into every nested container, so panels wrapped in scroll panes or inner panels are
	 * still found, and it does not descend further into a JpShowSingleNews once one is found.
	 */
	private static void raccogli(Container c, List<JpShowSingleNews> out) {
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof JpShowSingleNews) {
				out.add((JpShowSingleNews) figlio);
			} else if (figlio instanceof Container) {
				raccogli((Container) figlio, out);
			}
		}
	}

	private static String testo(JpShowSingleNews jp) {
		List<Component> aree = new ArrayList<Component>();
		trova(jp, aree);
		// Takes the first text area in depth-first order; a panel with none would throw
		// IndexOutOfBoundsException.
		return ((JTextArea) aree.get(0)).getText();
	}

	private static void trova(Container c, List<Component> out) {
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof JTextArea) {
				out.add(figlio);
			} else if (figlio instanceof Container) {
				trova((Container) figlio, out);
			}
		}
	}

	/**
	 * Multisite mode, end user: newest version first, entries of one version merged, professional
	 * and other-mode entries left out.
	 */
	@Test
	public void novitaPerModalitaMultisito() throws Exception {
		String path = scriviNews();
		// Only the 4.0 entry and the two 4.3 entries match here, which gives two panels: 4.1 needs
		// the professional flag, and 4.2 belongs to another mode.
		JdShowUpdatesNews jd = new JdShowUpdatesNews(null, true, path, 2, false);
		try {
			List<JpShowSingleNews> voci = new ArrayList<JpShowSingleNews>();
			raccogli(jd.getContentPane(), voci);
			assertEquals(2, voci.size());
			assertEquals(4.3, voci.get(0).infoForNewVersion.getVersion(), 0);
			// The two 4.3 entries become one panel with their texts joined by a newline, and
			// "biglietti" comes before "calendari", the reverse of the insertion order.
			assertEquals("biglietti\ncalendari", testo(voci.get(0)));
			assertEquals(4.0, voci.get(1).infoForNewVersion.getVersion(), 0);
			assertEquals("album nuovi", testo(voci.get(1)));
		} finally {
			jd.dispose();
		}
	}

	/** The update question shows only the news from the running version on, here 4.1 for a photographer. */
	@Test
	public void domandaAggiornamentoDallaVersioneCorrente() throws Exception {
		String path = scriviNews();
		// With 4.1 as the running version, 4.0 is dropped and 4.1 itself is kept, while 4.2 still
		// falls out because of its mode.
		JdAskForUpdate jd = new JdAskForUpdate(null, path, 2, true, 4.1);
		try {
			List<JpShowSingleNews> voci = new ArrayList<JpShowSingleNews>();
			raccogli(jd.getContentPane(), voci);
			assertEquals(2, voci.size());
			assertEquals(4.3, voci.get(0).infoForNewVersion.getVersion(), 0);
			assertEquals(4.1, voci.get(1).infoForNewVersion.getVersion(), 0);
			assertEquals("solo per fotografi", testo(voci.get(1)));
		} finally {
			jd.dispose();
		}
	}

	/** A news text with an ampersand is saved and shown as written. */
	@Test
	public void novitaConEcommerciale() throws Exception {
		ArrayList<InfoForNewVersion> lista = new ArrayList<InfoForNewVersion>();
		// The ampersand must pass through the XML save and reload unchanged, neither lost nor
		// shown in escaped form.
		lista.add(new InfoForNewVersion(true, false, false, false, false, false, false, 4.0, "calendari & agende"));
		String path = new File(tmp.newFolder("config"), "news.xml").getAbsolutePath();
		new UpdatesFileInfo(lista).save(path);
		JdShowUpdatesNews jd = new JdShowUpdatesNews(null, true, path, 2, false);
		try {
			List<JpShowSingleNews> voci = new ArrayList<JpShowSingleNews>();
			raccogli(jd.getContentPane(), voci);
			assertEquals(1, voci.size());
			assertEquals("calendari & agende", testo(voci.get(0)));
		} finally {
			jd.dispose();
		}
	}
}
