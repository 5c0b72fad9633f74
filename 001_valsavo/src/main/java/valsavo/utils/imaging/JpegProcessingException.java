package valsavo.utils.imaging;

/**
 * Errore nella lettura dei metadati di un JPEG; riporta quello di metadata-extractor.
 */
public class JpegProcessingException extends Exception {

	public JpegProcessingException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
