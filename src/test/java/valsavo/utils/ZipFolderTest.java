/*
 * Round-trips a folder through ZipFolder by zipping a tree that holds a nested file and an empty
 * directory, unzipping it into a fresh folder and comparing the result. The expectations show that
 * the archive keeps the source folder itself as its top entry, not just its contents.
 */
package valsavo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Export e import di un album: lo zip contiene la cartella stessa, che ritorna intera. */
	@Test
	public void exportImportAlbum() throws Exception {
		File export = tmp.newFolder("1700000000000");
		new File(export, "album/pages").mkdirs();
		// The empty directory checks that directories without files survive the archive.
		new File(export, "oi").mkdirs();
		FileUtilities.stringToFile("<pageinfo/>", new File(export, "album/pages/001.gns").getAbsolutePath());
		String zipPath = new File(tmp.getRoot(), "ordine_exp_001.poz").getAbsolutePath();

		ZipFolder.zipFolder(export.getAbsolutePath(), zipPath);
		File dest = tmp.newFolder("import");
		ZipFolder.unzipFolder(zipPath, dest.getAbsolutePath());

		File[] radice = dest.listFiles();
		// A single entry here means the folder's own name was stored in the zip, rather than its
		// children being spread at the root.
		assertEquals(1, radice.length);
		assertEquals("1700000000000", radice[0].getName());
		assertTrue(new File(radice[0], "oi").isDirectory());
		assertEquals("<pageinfo/>", FileUtilities.fileToString(new File(radice[0], "album/pages/001.gns").getAbsolutePath()));
	}
}
