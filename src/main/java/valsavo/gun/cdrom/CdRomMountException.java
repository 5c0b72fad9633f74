/*
 * Subtype of CdRomManagerException thrown by mount, so callers can catch mount failures apart from
 * other device errors.
 */
package valsavo.gun.cdrom;

public class CdRomMountException extends CdRomManagerException {

	public CdRomMountException() {
		super();
	}

	public CdRomMountException(String message) {
		super(message);
	}

	public CdRomMountException(Throwable cause) {
		super(cause);
	}

	public CdRomMountException(String message, Throwable cause) {
		super(message, cause);
	}
}
