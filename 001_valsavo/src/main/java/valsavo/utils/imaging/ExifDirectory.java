package valsavo.utils.imaging;

/**
 * La directory EXIF di un JPEG (ad esempio il tag 274: orientamento).
 */
public class ExifDirectory extends Directory {

	ExifDirectory(com.drew.metadata.Directory directory) {
		super(directory);
	}
}
