package valsavo.utils.imaging;

import java.io.InputStream;

/**
 * Un JPEG letto da uno stream, di cui interessa il blocco EXIF.
 */
public class Jpeg {

	private com.drew.metadata.Metadata metadata = null;

	public void read(InputStream inputStream) throws com.drew.imaging.jpeg.JpegProcessingException {
		metadata = com.drew.imaging.jpeg.JpegMetadataReader.readMetadata(inputStream);
	}

	/** Il blocco EXIF, oppure null se il file non ne ha (o non e' stato letto). */
	public ExifBlock getExifBlock() {
		if (metadata == null || !metadata.containsDirectory(com.drew.metadata.exif.ExifDirectory.class)) {
			return null;
		}
		return new ExifBlock(metadata.getDirectory(com.drew.metadata.exif.ExifDirectory.class));
	}
}
