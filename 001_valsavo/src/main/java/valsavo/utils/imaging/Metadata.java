package valsavo.utils.imaging;

/**
 * I metadati letti da un JPEG.
 */
public class Metadata {

	private final com.drew.metadata.Metadata metadata;

	Metadata(com.drew.metadata.Metadata metadata) {
		this.metadata = metadata;
	}

	/** La directory EXIF; se il file non ne ha, e' vuota e i suoi tag valgono null. */
	public Directory getDirectory(Class<ExifDirectory> type) {
		return new ExifDirectory(metadata.getDirectory(com.drew.metadata.exif.ExifDirectory.class));
	}
}
