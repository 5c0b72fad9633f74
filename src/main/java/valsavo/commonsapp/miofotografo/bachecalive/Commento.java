/*
 * Holds one comment read from the live board: its database id, the post or media it hangs on, its
 * text, a ready-made author label and the insertion date. It is a serializable value filled by
 * EventoLive's comment query, and its accessors only read and write fields.
 */
package valsavo.commonsapp.miofotografo.bachecalive;

import java.io.Serializable;
import java.sql.Date;

public class Commento implements Serializable{
	private int idDB;
	/**
	 * Integer rather than int so that a missing link stays null. EventoLive sets null here when
	 * the POST_ID column was SQL NULL, and does the same for idMediaDB.
	 */
	private Integer idPostDB;
	private Integer idMediaDB;
	private String commento;
	/**
	 * Already a display string, not a raw name: nome plus cognome, or the email, or empty, as
	 * built by EventoLive.getAutore.
	 */
	private String autorePost;
	private Date dataInserimento;
	
	public Commento(int idDB, Integer idPostDB, Integer idMediaDB,
			String commento, String autorePost, Date dataInserimento) {
		super();
		this.idDB = idDB;
		this.idPostDB = idPostDB;
		this.idMediaDB = idMediaDB;
		this.commento = commento;
		this.autorePost = autorePost;
		this.dataInserimento = dataInserimento;
	}
	public int getIdDB() {
		return idDB;
	}
	public void setIdDB(int idDB) {
		this.idDB = idDB;
	}
	public Integer getIdPostDB() {
		return idPostDB;
	}
	public void setIdPostDB(Integer idPostDB) {
		this.idPostDB = idPostDB;
	}
	public Integer getIdMediaDB() {
		return idMediaDB;
	}
	public void setIdMediaDB(Integer idMediaDB) {
		this.idMediaDB = idMediaDB;
	}
	public String getCommento() {
		return commento;
	}
	public void setCommento(String commento) {
		this.commento = commento;
	}
	public String getAutorePost() {
		return autorePost;
	}
	public void setAutorePost(String autorePost) {
		this.autorePost = autorePost;
	}
	public Date getDataInserimento() {
		return dataInserimento;
	}
	public void setDataInserimento(Date dataInserimento) {
		this.dataInserimento = dataInserimento;
	}
}
