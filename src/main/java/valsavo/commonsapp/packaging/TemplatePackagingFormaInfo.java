/*
 * Reads a shape PNG file's name and its two parent folder names once, and keeps them as strings.
 */
package valsavo.commonsapp.packaging;

import java.io.File;

/*
 * Info ricavate dal percorso del file PNG della forma: .../idGruppo/idTemplate/pngFileName
 * */
public class TemplatePackagingFormaInfo {
	private final String pngFileName;
	private final String idTemplate;
	private final String idGruppo;
	
	/**
	 * The file needs at least two parent folders in its path, because a missing parent gives null
	 * and makes the construction fail.
	 */
	public TemplatePackagingFormaInfo(File pngForFormaFile) {
		
		pngFileName = pngForFormaFile.getName();
		idTemplate = pngForFormaFile.getParentFile().getName();
		idGruppo = pngForFormaFile.getParentFile().getParentFile().getName();
		
	}

	public String getPngFileName() {
		return pngFileName;
	}

	public String getIdTemplate() {
		return idTemplate;
	}

	public String getIdGruppo() {
		return idGruppo;
	}
	
}//END class TemplatePackagingFormaInfo
