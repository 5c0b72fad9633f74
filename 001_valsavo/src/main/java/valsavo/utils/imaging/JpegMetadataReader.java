package valsavo.utils.imaging;

import java.io.InputStream;

/**
 * Legge i metadati di un JPEG con metadata-extractor.
 */
public class JpegMetadataReader {

	public static Metadata readMetadata(InputStream inputStream) throws JpegProcessingException {
		try {
			return new Metadata(com.drew.imaging.jpeg.JpegMetadataReader.readMetadata(inputStream));
		} catch (com.drew.imaging.jpeg.JpegProcessingException ex) {
			throw new JpegProcessingException(ex);
		}
	}
}
