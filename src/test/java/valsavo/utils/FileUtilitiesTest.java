/*
 * Exercises FileUtilities and xmlUtilities on temporary files: a zipped XML round trip, a plain
 * file read with the zip flag, an INI file read into Properties, Windows-style name ordering and
 * preview-folder indexes.
 */
package valsavo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import valsavo.xml.xmlUtilities;

public class FileUtilitiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** app.conf come la scrive e la rilegge il programma: zippata, poi riletta in chiaro. */
	@Test
	public void configZippataDaWriteXmlFileSiRilegge() throws Exception {
		String path = new File(tmp.getRoot(), "app.conf").getAbsolutePath();
		Document doc = xmlUtilities.StringToXmlDocument("<conf><urlSito>www.fotolab.example/db</urlSito><idSito>3</idSito></conf>");

		xmlUtilities.writeXmlFile(doc, path, true);

		byte[] suDisco = FileUtilities.getByteArrayFromFile(path);
		// 'P' then 'K' open every zip archive, so writing with the flag true stores the document
		// zipped.
		assertEquals('P', suDisco[0]);
		assertEquals('K', suDisco[1]);
		Document riletto = xmlUtilities.fileToXmlDocument(path, true);
		assertEquals("www.fotolab.example/db", xmlUtilities.retrieveNodeStringValue(riletto.getFirstChild(), "urlSito"));
		assertEquals("3", xmlUtilities.retrieveNodeStringValue(riletto.getFirstChild(), "idSito"));
	}

	/** Un file in chiaro letto come cifrato non e' uno zip: eccezione, nessun documento. */
	@Test
	public void fileInChiaroLettoComeCifratoLanciaEccezione() throws Exception {
		String path = new File(tmp.getRoot(), "users.xml").getAbsolutePath();
		FileUtilities.stringToFile("<users><user>a</user></users>", path);
		try {
			xmlUtilities.fileToXmlDocument(path, true);
			fail("atteso RuntimeException");
		} catch (RuntimeException expected) {
		}
		// The same file parses with the flag false, so the earlier failure comes from the flag
		// alone and the file is left intact.
		assertEquals("a", xmlUtilities.retrieveNodeStringValue(xmlUtilities.fileToXmlDocument(path, false).getFirstChild(), "user"));
	}

	/** app.inf: i percorsi Windows restano con le barre rovesciate, sezioni e commenti ignorati. */
	@Test
	public void fileIniConPercorsoWindows() throws Exception {
		String path = new File(tmp.getRoot(), "app.inf").getAbsolutePath();
		FileUtilities.stringToFile("[application]\r\n; commento\r\nsetupPath = C:\\tmp\\setup_opx0312GQ_opx.exe\r\n", path);

		Properties props = FileUtilities.fileIniToProperties(path);

		assertEquals("C:\\tmp\\setup_opx0312GQ_opx.exe", props.getProperty("setupPath"));
		// A size of one shows that the [application] header and the ; comment line add no keys.
		assertEquals(1, props.size());
	}

	@Test
	public void ordinamentoStileWindows() {
		File[] files = { new File("img10.jpg"), new File("IMG2.jpg"), new File("img1.jpg"), new File("a.jpg") };
		// Sorting ignores case and compares digit runs as numbers, so IMG2 falls between img1 and
		// img10.
		FileUtilities.ordinaVettoreFileStileWindows(files);
		assertEquals("a.jpg", files[0].getName());
		assertEquals("img1.jpg", files[1].getName());
		assertEquals("IMG2.jpg", files[2].getName());
		assertEquals("img10.jpg", files[3].getName());
	}

	@Test
	public void ultimoIndiceDelleAnteprime() throws Exception {
		File prev = tmp.newFolder("prod_prev");
		new File(prev, "001.jpg").createNewFile();
		new File(prev, "012_.jpg").createNewFile();
		new File(prev, "cover.jpg").createNewFile();
		// The highest index, 12, is read from 012_.jpg despite the underscore, and cover.jpg does
		// not count; the Gns variant gives 0 for a missing folder.
		assertEquals(12, FileUtilities.getLastIndexFromOurPreviewFolder(prev));
		assertEquals(0, FileUtilities.getLastIndexFromOurGnsFolder(new File(tmp.getRoot(), "manca")));
		// The extension test ignores case.
		assertTrue(FileUtilities.isFileWithPreview("foto.JPG"));
		assertFalse(FileUtilities.isFileWithPreview("brano.mp3"));
	}
}
