package valsavo.gun.braccio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The robot arm on Linux, played by the far end of a socat pseudo-terminal pair. */
public class BraccioManagerFactoryTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test(timeout = 60000)
	public void ilBraccioRiceveLeLettereERisponde() throws Exception {
		File braccio = new File(dir.getRoot(), "braccio"), porta = new File(dir.getRoot(), "porta");
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + braccio, "pty,raw,echo=0,link=" + porta)
				.inheritIO().start();
		try {
			for (int i = 0; i < 100 && !(braccio.exists() && porta.exists()); i++)
				Thread.sleep(50);
			StringBuffer ricevute = new StringBuffer();
			RandomAccessFile tty = new RandomAccessFile(braccio, "rw");
			Thread arm = new Thread(() -> {
				try {
					for (int c; (c = tty.read()) >= 0;) {
						ricevute.append((char) c);
						// the arm fails on "R" (scarta) and answers 'E'; any other letter is done
						tty.write(c == 'R' ? 'E' : 'K');
					}
				} catch (Exception finito) {
				}
			});
			arm.setDaemon(true);
			arm.start();

			BraccioManager manager = BraccioManagerFactory.getBraccioManager(porta.getPath());
			assertTrue(manager instanceof BraccioManagerLinux);
			manager.caricaCd();
			manager.sollevaCd();
			manager.riponiCd();
			try {
				manager.scartaCd();
				fail("the 'E' answer to R must be an error");
			} catch (BraccioManagerException ex) {
				assertEquals("Errore robot! comando: R", ex.getMessage());
			}
			// "c" at opening, then one letter each, then "c" again after the error
			assertEquals("cIGARc", ricevute.toString());
			manager.stop();
			tty.close();
		} finally {
			socat.destroy();
		}
	}

	/** An arm that answers 'E' even to the reset: opening fails with the robot's error and frees the port. */
	@Test(timeout = 60000)
	public void braccioInErroreAllApertura() throws Exception {
		File braccio = new File(dir.getRoot(), "braccio"), porta = new File(dir.getRoot(), "porta");
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + braccio, "pty,raw,echo=0,link=" + porta)
				.inheritIO().start();
		try {
			for (int i = 0; i < 100 && !(braccio.exists() && porta.exists()); i++)
				Thread.sleep(50);
			StringBuffer ricevute = new StringBuffer();
			boolean[] guasto = { true };
			RandomAccessFile tty = new RandomAccessFile(braccio, "rw");
			Thread arm = new Thread(() -> {
				try {
					for (int c; (c = tty.read()) >= 0;) {
						ricevute.append((char) c);
						tty.write(guasto[0] ? 'E' : 'K');
					}
				} catch (Exception finito) {
				}
			});
			arm.setDaemon(true);
			arm.start();

			try {
				BraccioManagerFactory.getBraccioManager(porta.getPath());
				fail("the 'E' answer at opening must be an error");
			} catch (BraccioManagerException ex) {
				assertEquals("Errore robot! comando: c", ex.getMessage());
			}
			// "c" at opening, then "c" once more to reset the arm
			assertEquals("cc", ricevute.toString());
			guasto[0] = false;
			BraccioManager manager = BraccioManagerFactory.getBraccioManager(porta.getPath());
			manager.caricaCd();
			assertEquals("cccI", ricevute.toString());
			manager.stop();
			tty.close();
		} finally {
			socat.destroy();
		}
	}

	@Test
	public void portaInesistente() {
		try {
			BraccioManagerFactory.getBraccioManager(new File(dir.getRoot(), "ttyNessuna").getPath());
			fail();
		} catch (BraccioManagerException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("La porta COM non e' connessa correttamente"));
		}
	}
}
