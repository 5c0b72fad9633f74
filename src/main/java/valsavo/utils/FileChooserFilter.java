package valsavo.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro per JFileChooser: mostra le cartelle e i file con una delle estensioni date (senza
 * punto, senza distinguere maiuscole).
 */
public class FileChooserFilter extends FileFilter {

	private String[] estensioni;
	private String descrizione;

	public FileChooserFilter(String[] estensioni, String descrizione) {
		this.estensioni = estensioni;
		this.descrizione = descrizione;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		String nome = file.getName().toLowerCase();
		for (int i = 0; i < estensioni.length; i++) {
			if (nome.endsWith("." + estensioni[i].toLowerCase()))
				return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return descrizione;
	}
}
