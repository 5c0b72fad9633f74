/*
 * Checks that ExceptionAnalizer finds a FileNotFoundException two wrappers deep, does not report
 * an out-of-memory error for that chain, and reads a wrapped IOException reporting no space left
 * as insufficient disk space.
 */
package valsavo.exceptions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;

public class ExceptionAnalizerTest {

	/** The cause is found however deep the program wrapped it. */
	@Test
	public void riconosceLaCausaNellaCatena() {
		Throwable t = new C_RuntimeException("invio", new RuntimeException(new FileNotFoundException("foto.jpg")));
		assertTrue(ExceptionAnalizer.isFileNotFoundException(t));
		assertFalse(ExceptionAnalizer.isOutOfMemoryError(t));
		assertTrue(ExceptionAnalizer.isInsufficientDiskSpace(new C_RuntimeException("copia", new IOException("No space left on device"))));
	}
}
