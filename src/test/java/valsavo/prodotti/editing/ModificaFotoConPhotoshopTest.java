package valsavo.prodotti.editing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.tools.JdOpenPhotoshop;

/**
 * Edit a photo in the external editor the way the page editor does it (manageOpenWithPhoshopOperation):
 * the path configured as pathPhotoshop goes to ImagingTable.PHOTOEDITING_PATH, JdOpenPhotoshop runs
 * it with the copy of the photo and stays open until the copy changes or the user cancels. A small
 * script in a temp folder stands in for Photoshop.
 */
public class ModificaFotoConPhotoshopTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String pathPrima = ImagingTable.PHOTOEDITING_PATH;

	@After
	public void ripristina() {
		ImagingTable.PHOTOEDITING_PATH = pathPrima;
	}

	private File script(String corpo) throws Exception {
		File script = tmp.newFile("editor.sh");
		Files.write(script.toPath(), ("#!/bin/sh\n" + corpo).getBytes(StandardCharsets.UTF_8));
		assertTrue(script.setExecutable(true));
		return script;
	}

	@Test(timeout = 15000)
	public void ilProgrammaConfiguratoRiceveLaFotoEIlDialogoSiChiudeQuandoLaFotoCambia() throws Exception {
		File foto = tmp.newFile("foto.jpg");
		Files.write(foto.toPath(), new byte[] {1, 2, 3});
		File argomenti = new File(tmp.getRoot(), "argomenti.txt");
		// l'"editor" annota con che cosa e' stato lanciato e poi modifica la foto
		ImagingTable.PHOTOEDITING_PATH = script("echo \"$@\" > '" + argomenti + "'\nsleep 1\nprintf 'x' >> \"$1\"\n").getAbsolutePath();

		JdOpenPhotoshop jd = new JdOpenPhotoshop(null, "Modifica", foto.getAbsolutePath());
		jd.setVisible(true); // modale: torna quando la foto e' cambiata

		assertTrue(jd.imageModified);
		assertEquals(foto.getAbsolutePath(), new String(Files.readAllBytes(argomenti.toPath()), StandardCharsets.UTF_8).trim());
		assertArrayEquals(new byte[] {1, 2, 3, 'x'}, Files.readAllBytes(foto.toPath()));
	}

	@Test(timeout = 15000)
	public void annullandoSenzaModificheLaFotoNonRisultaModificata() throws Exception {
		File foto = tmp.newFile("foto.jpg");
		ImagingTable.PHOTOEDITING_PATH = script("exit 0\n").getAbsolutePath();

		final JdOpenPhotoshop jd = new JdOpenPhotoshop(null, "Modifica", foto.getAbsolutePath());
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					SwingUtilities.invokeAndWait(() -> trovaAnnulla(jd.getContentPane()).doClick());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		jd.setVisible(true);

		assertFalse(jd.imageModified);
		assertFalse(jd.isDisplayable());
	}

	private static JButton trovaAnnulla(java.awt.Container c) {
		for (java.awt.Component figlio : c.getComponents()) {
			if (figlio instanceof JButton && "Annulla".equals(((JButton) figlio).getText())) {
				return (JButton) figlio;
			}
			if (figlio instanceof java.awt.Container) {
				JButton b = trovaAnnulla((java.awt.Container) figlio);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
