package valsavo.utils.imaging;

/**
 * Una directory di metadati (tag numerati) letta da metadata-extractor.
 */
public class Directory {

	protected final com.drew.metadata.Directory directory;

	Directory(com.drew.metadata.Directory directory) {
		this.directory = directory;
	}

	/** Il valore del tag come testo, oppure null se il tag manca. */
	public String getString(int tagType) {
		return directory.getString(tagType);
	}
}
