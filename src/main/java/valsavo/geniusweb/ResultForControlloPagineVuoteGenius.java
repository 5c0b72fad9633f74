/*
 * Holds the outcome of a check over Genius book XML files: a count of files found complete and the
 * list of files reported as having incomplete pages, both replaceable after construction.
 */
package valsavo.geniusweb;

import java.io.File;
import java.util.ArrayList;

/**
 * Classe contenitore per la segnalazioni di files Xml di book Genius che presentano
 * pagine vuote all'interno del FileFormatGenius
 *
 */
public class ResultForControlloPagineVuoteGenius {
	
	private int numeroFileXmlCompleti;
	private ArrayList<File> listaFilesPerPagineIncomplete;
	
	public ResultForControlloPagineVuoteGenius(int numeroFileXmlCompleti,ArrayList<File> listaFilesPerPagineIncomplete)  {
		this.numeroFileXmlCompleti = numeroFileXmlCompleti;
		// Stores the caller's list itself, so later changes to that list show through the getter.
		this.listaFilesPerPagineIncomplete = listaFilesPerPagineIncomplete;
	}

	public int getNumeroFileXmlCompleti() {
		return numeroFileXmlCompleti;
	}

	public void setNumeroFileXmlCompleti(int numeroFileXmlCompleti) {
		this.numeroFileXmlCompleti = numeroFileXmlCompleti;
	}

	public ArrayList<File> getListaFilesPerPagineIncomplete() {
		return listaFilesPerPagineIncomplete;
	}

	public void setListaFilesPerPagineIncomplete(
			ArrayList<File> listaFilesPerPagineIncomplete) {
		this.listaFilesPerPagineIncomplete = listaFilesPerPagineIncomplete;
	}

}
