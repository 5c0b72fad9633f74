package valsavo.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Filtro per File.listFiles: accetta i file con una delle estensioni date (senza punto, senza
 * distinguere maiuscole).
 */
public class IOFileFilter implements FileFilter {

	private String[] estensioni;

	/**
	 * @param descrizione descrizione dei file filtrati (ad es. "JPEG,JPG Image Files")
	 */
	public IOFileFilter(String[] estensioni, String descrizione) {
		this.estensioni = estensioni;
	}

	public IOFileFilter(String estensione) {
		this(new String[] { estensione }, estensione);
	}

	@Override
	public boolean accept(File file) {
		String nome = file.getName().toLowerCase();
		for (int i = 0; i < estensioni.length; i++) {
			if (nome.endsWith("." + estensioni[i].toLowerCase()))
				return true;
		}
		return false;
	}
}
