/*
 * Holds one photo or video of a post as built by EventoLive: its id, a relative path, a type
 * string, a like count and the comments attached to it. It is a serializable value with plain
 * accessors.
 */
package valsavo.commonsapp.miofotografo.bachecalive;

import java.io.Serializable;
import java.util.ArrayList;

public class Media implements Serializable{
	
	/**
	 * tipoMedia is not checked against these constants. It holds whatever MEDIA_TYPE contains in
	 * the database.
	 */
	public static String MEDIA_TYPE_IMAGE = "IMAGE";
	public static String MEDIA_TYPE_MOVIE = "VIDEO";
	
	private int mediaId;
	private String relativePath;
	private String tipoMedia;
	private int numMiPiace;
	private ArrayList<Commento> listaCommenti;
	
	public Media(int mediaId, String relativePath, String tipoMedia,
			int numMiPiace, ArrayList<Commento> listaCommenti) {
		super();
		this.mediaId = mediaId;
		this.relativePath = relativePath;
		this.tipoMedia = tipoMedia;
		this.numMiPiace = numMiPiace;
		this.listaCommenti = listaCommenti;
	}
	public int getMediaId() {
		return mediaId;
	}
	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}
	public String getRelativePath() {
		return relativePath;
	}
	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}
	public String getTipoMedia() {
		return tipoMedia;
	}
	public void setTipoMedia(String tipoMedia) {
		this.tipoMedia = tipoMedia;
	}
	public int getNumMiPiace() {
		return numMiPiace;
	}
	public void setNumMiPiace(int numMiPiace) {
		this.numMiPiace = numMiPiace;
	}
	public ArrayList<Commento> getListaCommenti() {
		return listaCommenti;
	}
	public void setListaCommenti(ArrayList<Commento> listaCommenti) {
		this.listaCommenti = listaCommenti;
	}
}
