package valsavo.exceptions;

import java.awt.color.CMMException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.nio.file.NoSuchFileException;

import javax.imageio.IIOException;

import valsavo.thread.ThreadExtended;

/**
 * Tells what kind of failure an exception reports. Each test looks at the exception and at the
 * whole chain of its causes.
 */
public class ExceptionAnalizer {

	public static boolean isOutOfMemoryError(Throwable t) {
		return findCause(t, OutOfMemoryError.class) != null;
	}

	public static boolean isFileNotFoundException(Throwable t) {
		return findCause(t, FileNotFoundException.class) != null || findCause(t, NoSuchFileException.class) != null;
	}

	/** An image whose colour profile (e.g. CMYK) cannot be converted. */
	public static boolean isCMYKProfileException(Throwable t) {
		return findCause(t, C_CMYKProfileException.class) != null || findCause(t, CMMException.class) != null;
	}

	/** A write refused because the disk is full ("No space left on device" or Windows' "not enough space on the disk"). */
	public static boolean isInsufficientDiskSpace(Throwable t) {
		for (Throwable c = t; c != null; c = (c.getCause() == c ? null : c.getCause())) {
			String message = c.getMessage();
			if (message != null) {
				String m = message.toLowerCase();
				if (m.indexOf("no space left on device") >= 0 || m.indexOf("not enough space on the disk") >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	/** An image file that the readers cannot decode, or that ends before its data does. */
	public static boolean isFileImageCorruptionException(Throwable t) {
		return findCause(t, IIOException.class) != null || findCause(t, EOFException.class) != null;
	}

	public static boolean isC_Exception(Throwable t) {
		return findCause(t, C_Exception.class) != null;
	}

	public static boolean isC_RuntimeExceptionForEndUser(Throwable t) {
		return findCause(t, C_RuntimeExceptionForEndUser.class) != null;
	}

	public static boolean isNetworkException(Throwable t) {
		return ThreadExtended.isNetworkException(t);
	}

	private static Throwable findCause(Throwable t, Class<? extends Throwable> type) {
		for (Throwable c = t; c != null; c = (c.getCause() == c ? null : c.getCause())) {
			if (type.isInstance(c)) {
				return c;
			}
		}
		return null;
	}

}
