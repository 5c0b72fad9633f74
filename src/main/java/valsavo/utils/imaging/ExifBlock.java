package valsavo.utils.imaging;

import java.util.Iterator;

import com.drew.metadata.Tag;

/**
 * Il blocco EXIF di un JPEG, con i campi cercati per nome (ad esempio "Orientation").
 */
public class ExifBlock {

	private final com.drew.metadata.Directory exifDirectory;

	ExifBlock(com.drew.metadata.Directory exifDirectory) {
		this.exifDirectory = exifDirectory;
	}

	/** Il valore del campo col nome dato, oppure null se il blocco non lo contiene. */
	public Object getExifField(String fieldName) {
		Iterator<?> tags = exifDirectory.getTagIterator();
		while (tags.hasNext()) {
			Tag tag = (Tag) tags.next();
			if (tag.getTagName().equals(fieldName)) {
				return exifDirectory.getObject(tag.getTagType());
			}
		}
		return null;
	}
}
