/*
 * Checks SystemUtils against the running JVM: Java version bounds under both the "1.x" and the
 * newer numbering, failure reporting from a launched script, and the inclusive ranges of the
 * random helpers. The version test overwrites the java.version system property, so the value
 * captured per instance is restored after each test to keep other tests unaffected.
 */
package valsavo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SystemUtilsTest {

	/**
	 * JUnit builds a fresh instance for each test, so this holds the property's value before any
	 * override in that test.
	 */
	private final String javaVersionOriginale = System.getProperty("java.version");

	@After
	public void ripristina() {
		System.setProperty("java.version", javaVersionOriginale);
	}

	/** I limiti di checkJVM (1.5.0_0 .. 1.8.999999999) con i due schemi di versione. */
	@Test
	public void confrontoVersioniJava() {
		// Under the newer scheme, 17.0.15 counts as above every 1.x bound and as equal to itself
		// for the maximum check.
		System.setProperty("java.version", "17.0.15");
		assertTrue(SystemUtils.checkMinJavaVersion("1.5.0_0"));
		assertFalse(SystemUtils.checkMaxJavaVersion("1.8.999999999"));
		assertTrue(SystemUtils.checkMaxJavaVersion("17.0.15"));

		System.setProperty("java.version", "1.8.0_292");
		assertTrue(SystemUtils.checkMinJavaVersion("1.5.0_0"));
		assertTrue(SystemUtils.checkMaxJavaVersion("1.8.999999999"));
		// 1.8.0_292 is newer than 1.6.0_07 and older than 1.8.0_300, so both checks fail, which
		// shows that the update number after the underscore is compared.
		assertFalse(SystemUtils.checkMaxJavaVersion("1.6.0_07"));
		assertFalse(SystemUtils.checkMinJavaVersion("1.8.0_300"));
	}

	@Test
	public void eseguiScriptWithOutputRiportaLOutputDelFallimento() {
		// The script runs through sh, so the test returns early on Windows.
		if (SystemUtils.isWindows())
			return;
		SystemUtils.eseguiScriptWithOutput(new String[] { "sh", "-c", "echo ok" });
		try {
			// The script prints a message and exits with status 1, and the expected exception
			// carries the printed text in its message.
			SystemUtils.eseguiScriptWithOutput(new String[] { "sh", "-c", "echo Could not reserve enough space for object heap; exit 1" });
			// AssertionError is an Error, not a RuntimeException, so the catch below does not
			// swallow it.
			throw new AssertionError("atteso RuntimeException");
		} catch (RuntimeException ex) {
			assertTrue(ex.getMessage().contains("heap"));
		}
	}

	@Test
	public void numeriCasualiNeiLimiti() {
		for (int i = 0; i < 200; i++) {
			// Both bounds are inclusive: with 2, values 0 to 2 and 1 to 2 are accepted, and 200
			// draws make a stray value likely to show up.
			int zero = SystemUtils.getRandomIntegerStartFromZero(2);
			int uno = SystemUtils.getRandomIntegerStartFromOne(2);
			assertTrue(zero >= 0 && zero <= 2);
			assertTrue(uno >= 1 && uno <= 2);
		}
		assertEquals(0, SystemUtils.getRandomIntegerStartFromZero(0));
	}
}
