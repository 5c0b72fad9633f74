package lanveVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.exceptions.C_BasicJarNotFoundExcpetion;

/**
 * What the main window does underneath two of its jobs, without building the whole window:
 * the vmoptions memory rule the "configure memory" button compares before and after the
 * external tool, and the Mac/Linux side of the program update (a newer program package in
 * last.jars replaces macjar and run.sh).
 */
public class MainFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final String applicationPath = MainFrame.APPLICATION_PATH;
	private final String exename = MainFrame.EXENAME;

	@After
	public void ripristina() {
		MainFrame.APPLICATION_PATH = applicationPath;
		MainFrame.EXENAME = exename;
	}

	/** A MainFrame with no component built: only its static settings are used. */
	private static MainFrame frameSenzaFinestra() throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		MainFrame mf = (MainFrame) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, MainFrame.class);
		mf.basicJarName = "appob.jar";
		return mf;
	}

	private static Object invoca(Object target, String nome, Class<?>[] tipi, Object... args) throws Throwable {
		Method m = MainFrame.class.getDeclaredMethod(nome, tipi);
		m.setAccessible(true);
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	private static void scrivi(File f, String testo) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), testo.getBytes(StandardCharsets.US_ASCII));
	}

	/** The maximum memory is the -Xmx value of <install>/<exename>.vmoptions, 700 without the file. */
	@Test
	public void memoriaMassimaDaVmOptions() throws Throwable {
		File install = tmp.newFolder("orderphoto");
		MainFrame.APPLICATION_PATH = new File(install, "bin").getAbsolutePath();
		MainFrame.EXENAME = "orderphoto";
		MainFrame mf = frameSenzaFinestra();

		assertEquals(700, invoca(mf, "getMemoriaMaxDaVmOptions", new Class<?>[0]));
		scrivi(new File(install, "orderphoto.vmoptions"), "-Xms256M\n-Xmx1024M\n-Duser.language=it\n");
		assertEquals(1024, invoca(mf, "getMemoriaMaxDaVmOptions", new Class<?>[0]));
	}

	/**
	 * Program update on Mac/Linux: last.jars (from CVS) newer than macjar means a replacement; macjar then
	 * takes last.jars' content without CVS folders, and a changed run.sh is copied beside bin.
	 * Without appob.jar in last.jars the installation counts as damaged.
	 */
	@Test
	public void sostituzioneEseguibiliUnix() throws Throwable {
		File bin = tmp.newFolder("orderphoto", "bin");
		MainFrame.APPLICATION_PATH = bin.getAbsolutePath();
		MainFrame mf = frameSenzaFinestra();
		File lastJars = new File(bin, "last.jars");
		File macjar = new File(bin, "macjar");
		scrivi(new File(macjar, "appob.jar"), "vecchio");
		new File(macjar, "appob.jar").setLastModified(1000000000000L);
		scrivi(new File(bin, "run.sh"), "#!/bin/sh\necho vecchio\n");
		new File(bin, "run.sh").setLastModified(1000000000000L);
		scrivi(new File(lastJars, "altro.jar"), "libreria");
		try {
			invoca(mf, "needReplaceExe", new Class<?>[0]);
			fail("appob.jar manca in last.jars");
		} catch (C_BasicJarNotFoundExcpetion attesa) {
		}
		scrivi(new File(lastJars, "appob.jar"), "nuovo");
		scrivi(new File(lastJars, "run.sh"), "#!/bin/sh\necho nuovo\n");
		scrivi(new File(lastJars, "CVS/Entries"), "/appob.jar/1.2///\n");

		assertEquals(true, invoca(mf, "needReplaceExe", new Class<?>[0]));
		invoca(null, "copyBinariesForUnixLike", new Class<?>[] { String.class, String.class, String.class, boolean.class },
				lastJars.getAbsolutePath(), macjar.getAbsolutePath(), new File(bin, "run.sh").getAbsolutePath(), false);

		assertEquals("nuovo", new String(Files.readAllBytes(new File(macjar, "appob.jar").toPath()), StandardCharsets.US_ASCII));
		assertTrue(new File(macjar, "altro.jar").exists());
		assertFalse(new File(macjar, "CVS").exists());
		assertFalse(new File(bin.getParentFile(), "macjar.tmp").exists());
		assertEquals("#!/bin/sh\necho nuovo\n", new String(Files.readAllBytes(new File(bin, "run.sh").toPath()), StandardCharsets.US_ASCII));
		long fine = System.currentTimeMillis() + 3000;
		while (!new File(bin, "run.sh").canExecute() && System.currentTimeMillis() < fine) {
			Thread.sleep(50);
		}
		assertTrue(new File(bin, "run.sh").canExecute());
		assertEquals(false, invoca(mf, "needReplaceExe", new Class<?>[0]));
	}
}
