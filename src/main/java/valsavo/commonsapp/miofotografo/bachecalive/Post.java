package valsavo.commonsapp.miofotografo.bachecalive;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;

/**
 * A post of a live event board: text, author, its media, date, like count and comments.
 */
public class Post implements Serializable {
	private int idPost;
	private String testo;
	private String autore;
	private ArrayList<Media> listaMedia;
	private Date data;
	private int numMiPiace;
	private ArrayList<Commento> listaCommenti;

	public Post(int idPost, String testo, String autore, ArrayList<Media> listaMedia, Date data,
			int numMiPiace, ArrayList<Commento> listaCommenti) {
		this.idPost = idPost;
		this.testo = testo;
		this.autore = autore;
		this.listaMedia = listaMedia;
		this.data = data;
		this.numMiPiace = numMiPiace;
		this.listaCommenti = listaCommenti;
	}
}
