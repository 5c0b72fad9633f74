/*
 * Unchecked exception for CD device failures, whose four constructors pass message and cause
 * straight to RuntimeException.
 */
package valsavo.gun.cdrom;

public class CdRomManagerException extends RuntimeException {

	public CdRomManagerException() {
		super();
	}

	public CdRomManagerException(String message) {
		super(message);
	}

	public CdRomManagerException(Throwable cause) {
		super(cause);
	}

	public CdRomManagerException(String message, Throwable cause) {
		super(message, cause);
	}

}
