/*
 * Checks the copy and compare operations of RecursiveFileVital on temporary folders. One test
 * makes an operating-system copy, removes a CVS folder from it, and runs a date-only comparison
 * before and after the source jar changes. The other copies a folder into an existing destination
 * and into one that is missing.
 */
package valsavo.gun.rfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecursiveFileVitalTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The update step: last.jars copied by the system to macjar (CVS folder removed) compares equal
	 * by date, so no new restart is asked; a newer jar in last.jars is a difference.
	 */
	@Test
	public void copiaDelSistemaPoiConfrontoPerData() throws Exception {
		File lastJars = tmp.newFolder("last.jars");
		File jar = new File(lastJars, "base.jar");
		Files.write(jar.toPath(), "v1".getBytes());
		// A fixed timestamp is set before copying so the copy carries the same date. Setting a
		// later one on the source afterwards makes the comparison report the jar.
		jar.setLastModified(1500000000000L);
		new File(lastJars, "CVS").mkdir();
		RecursiveFileVital fdLastJars = new RecursiveFileVital(lastJars.getAbsolutePath());
		// macjar under the temporary root is not created beforehand; the copy itself must produce
		// it.
		RecursiveFileVital fdMacjar = new RecursiveFileVital(tmp.getRoot().getAbsolutePath(), "macjar");

		fdLastJars.copyThisToByOperatingSystem(fdMacjar.getAbsolutePath());
		fdMacjar.deleteEverywere("CVS");

		assertTrue(new File(fdMacjar, "base.jar").isFile());
		assertFalse(new File(fdMacjar, "CVS").exists());
		assertEquals(0, fdLastJars.getDifferencesInCompareByDateTimesNotRecursively(fdMacjar, true).size());

		jar.setLastModified(1600000000000L);
		Hashtable<RecursiveFileVital, Integer> diffs = fdLastJars.getDifferencesInCompareByDateTimesNotRecursively(fdMacjar, true);
		// The difference map is looked up with a fresh RecursiveFileVital for the source jar, so
		// the lookup relies on path-based equality. The value stored for it is the DIFF_DATA code.
		assertEquals(Integer.valueOf(RecursiveFileVital.DIFF_DATA), diffs.get(new RecursiveFileVital(jar.getAbsolutePath())));
		assertEquals(1, diffs.size());
	}

	/** copyThisTo: a folder goes inside the destination folder, created if missing. */
	@Test
	public void copiaDentroCartellaEsistenteOSulPercorso() throws Exception {
		File src = tmp.newFolder("custom");
		Files.write(new File(src, "a.png").toPath(), "x".getBytes());
		File dest = tmp.newFolder("maschere");

		new RecursiveFileVital(src.getAbsolutePath()).copyThisTo(dest.getAbsolutePath());
		new RecursiveFileVital(src.getAbsolutePath()).copyThisTo(new File(tmp.getRoot(), "copia").getAbsolutePath());

		assertTrue(new File(dest, "custom/a.png").isFile());
		assertTrue(new File(tmp.getRoot(), "copia/custom/a.png").isFile());
	}
}
