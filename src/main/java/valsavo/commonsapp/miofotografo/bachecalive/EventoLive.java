/*
 * Loads one live event from the database during construction into a serializable tree: the event
 * holds its posts, each post holds its media and comments, and each media holds its own comments.
 * The constructor runs one query for the event's posts. For each post it then queries the media
 * and the post's comments, and each media row triggers a further comment query, so a post with m
 * media costs 2 + m queries. Every query goes through DbManager.executeSearchOffline and reads a
 * CachedRowSet. Posts and comments share one helper that builds author labels.
 */
package valsavo.commonsapp.miofotografo.bachecalive;

import java.io.Serializable;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.DbManager;

public class EventoLive implements Serializable {
	
	private static final long serialVersionUID = 1113799434508676095L;
	private int idDB;
	private String titoloEvento;
	/**
	 * Filled in POST_ID ascending order, as the query sorts it.
	 */
	private ArrayList<Post> listaPost;
	
	public EventoLive(int idEventoFromDB,DbManager dbManager) throws SQLException {
		idDB = idEventoFromDB;
		listaPost = new ArrayList<Post>();
		
		// The subquery counts post_mipiace rows per post to give numMiPiace. The left joins keep
		// posts whose device or event row is absent, leaving those columns null. The id is an int,
		// so only digits are concatenated into the SQL.
		String query = "SELECT DISTINCT evento.EV_CODICE_ACCESSO , post.POST_ID,post.POST_DATE,post.POST_TEXT,  dispositivi_client.DIS_EMAIL_UTENTE,dispositivi_client.DIS_NOME_UTENTE,dispositivi_client.DIS_COGNOME_UTENTE,dispositivi_client.DIS_TEL_UTENTE,dispositivi_client.DIS_ID, (SELECT count(post_mipiace.POST_ID) AS FIELD_1 FROM post_mipiace WHERE post_mipiace.POST_ID = post.POST_ID) AS numMiPiace  FROM post  LEFT OUTER JOIN dispositivi_client ON (post.DIS_ID = dispositivi_client.DIS_ID)  LEFT OUTER JOIN evento ON (post.EV_ID = evento.EV_ID)  WHERE  post.EV_ID = " + idEventoFromDB + " ORDER BY POST_ID ASC";
		CachedRowSet rs = dbManager.executeSearchOffline(query); 

		// Every row carries the same event column, so titoloEvento is rewritten on each row and
		// ends as the last post's value. With no posts it stays null and listaPost stays empty.
		while ( rs.next() ) {
			// cicle through all rows
			//recupero informazioni relative al titolo evento
			titoloEvento = rs.getString("EV_CODICE_ACCESSO");
			//recupero autore
			String nomeAutore = rs.getString("DIS_NOME_UTENTE");
			String cognomeAutore = rs.getString("DIS_COGNOME_UTENTE");
			String emailAutore = rs.getString("DIS_EMAIL_UTENTE");
			String telAutore = rs.getString("DIS_TEL_UTENTE");
			String autore = getAutore(nomeAutore,cognomeAutore,emailAutore,telAutore);
			
			//recupero post
			int idPost = rs.getInt("POST_ID");
			String testoPost = rs.getString("POST_TEXT");
			Date date = rs.getDate("POST_DATE");
			ArrayList<Media> listaMedia = getListaMedia(idPost, dbManager);
			// Passing null for idMedia selects the branch that filters comments by POST_ID.
			ArrayList<Commento> listaCommenti = getListaCommenti(idPost,null, dbManager);
			int numMiPiace = rs.getInt("numMiPiace");
			Post currentPost = new Post(idPost, testoPost, autore, listaMedia, date, numMiPiace, listaCommenti);
			
			listaPost.add(currentPost);
		}
	}

	/**
	 * Builds the media of one post, ordered by MEDIA_ID. Each media gets its own like count and a
	 * separate comment query keyed on its id.
	 */
	private ArrayList<Media> getListaMedia(int idPost,DbManager dbManager) throws SQLException{
		ArrayList<Media> result = new ArrayList<Media>();
		// The left join on post_mipiace repeats a media row once per like. DISTINCT collapses
		// those repeats because every selected column, the subquery count included, is equal
		// across them.
		String sqlQuery = "SELECT DISTINCT post_media.MEDIA_RELATIVE_PATH,post_media.MEDIA_TYPE,post_media.MEDIA_ID,  (SELECT count(post_mipiace.MEDIA_ID) AS FIELD_1 FROM post_mipiace WHERE post_mipiace.MEDIA_ID = post_media.MEDIA_ID) AS numMiPiace  FROM post_media  LEFT OUTER JOIN post_mipiace ON (post_media.MEDIA_ID = post_mipiace.MEDIA_ID)  WHERE post_media.POST_ID = " + idPost + " ORDER BY post_media.MEDIA_ID asc";

		CachedRowSet rs = dbManager.executeSearchOffline(sqlQuery); 
		while ( rs.next() ){
			int idMedia = rs.getInt("MEDIA_ID");
			String relativePath = rs.getString("MEDIA_RELATIVE_PATH");
			String mediaType = rs.getString("MEDIA_TYPE");
			// A null post id forces the MEDIA_ID branch of getListaCommenti.
			ArrayList<Commento> listaCommentiPerMedia = getListaCommenti(null, idMedia,dbManager);
			int numMiPiace = rs.getInt("numMiPiace");
			Media currMedia = new Media(idMedia, relativePath, mediaType, numMiPiace, listaCommentiPerMedia);
			result.add(currMedia);
		}
		return result;
	}
	
	/**
	 * per ogni commento si recupera l'autore (nome e cognome, oppure email)
	 * 
	 * Si recuperano i commenti: sia per X media 
	 * OPPURE
	 * per tutto il post
	 */
	private ArrayList<Commento> getListaCommenti(Integer idPost,Integer idMedia, DbManager dbManager) throws SQLException{
		ArrayList<Commento> result = new ArrayList<Commento>();
		String sqlCondition = "";
		// idPost wins when both are given. The constructor passes only idPost, and getListaMedia
		// passes only idMedia.
		if (idPost != null){
			sqlCondition = " post_commenti.POST_ID = " + idPost;
		}else{
			if (idMedia != null){
				
				sqlCondition = " post_commenti.MEDIA_ID = " + idMedia;
			}else{
				// With both ids null there is nothing to filter on, so this throws an unchecked
				// exception instead of building a WHERE with no condition.
				throw new RuntimeException("Situazione non prevista: idPost e idMedia sono entrambi NULL");
			}
		}
		// There is no ORDER BY, so comments come in whatever order the database returns.
		String sqlQuery = "SELECT DISTINCT post_commenti.COMMENTO_ID,post_commenti.POST_ID,post_commenti.MEDIA_ID,post_commenti.COMMENTO,post_commenti.DATA_INSERIMENTO, dispositivi_client.DIS_COGNOME_UTENTE,dispositivi_client.DIS_NOME_UTENTE,dispositivi_client.DIS_TEL_UTENTE,dispositivi_client.DIS_EMAIL_UTENTE FROM post_commenti LEFT OUTER JOIN dispositivi_client ON (post_commenti.DIS_ID = dispositivi_client.DIS_ID) WHERE " + sqlCondition;
		CachedRowSet rs = dbManager.executeSearchOffline(sqlQuery); 
		while ( rs.next() ){
			int idCommento = rs.getInt("COMMENTO_ID");
			//recupero autore
			String nomeAutore = rs.getString("DIS_NOME_UTENTE");
			String cognomeAutore = rs.getString("DIS_COGNOME_UTENTE");
			String emailAutore = rs.getString("DIS_EMAIL_UTENTE");
			String telAutore = rs.getString("DIS_TEL_UTENTE");
			String autore = getAutore(nomeAutore,cognomeAutore,emailAutore,telAutore);
			String commento = rs.getString("COMMENTO");
			Date data = rs.getDate("DATA_INSERIMENTO");
			int rigaPost = rs.getInt("POST_ID");
			// getInt returns 0 for SQL NULL, so wasNull is what tells a real 0 apart from an
			// absent link and keeps null in the Commento.
			Integer idPostCommento = rs.wasNull() ? null : rigaPost;
			int rigaMedia = rs.getInt("MEDIA_ID");
			Integer idMediaCommento = rs.wasNull() ? null : rigaMedia;
			Commento currCommento = new Commento(idCommento, idPostCommento, idMediaCommento, commento, autore, data);
			result.add(currCommento);
		}
		return result;
	}

	/**
	 * Prefers a name: nome alone, nome plus a space plus cognome, or a leading space plus cognome
	 * when nome is null or empty (nome null, cognome "C" gives " C"). Email is used only when both
	 * name parts are null or empty. tel is never read, and with nothing usable the result is an
	 * empty string.
	 */
	private String getAutore(String nome,String cognome,String email,String tel){
		String result = "";
		if (
				(nome != null && !nome.isEmpty())
				||
				(cognome != null && !cognome.isEmpty())
				){
			if (nome != null && !nome.isEmpty()){
				result = nome;
			}
			if (cognome != null && !cognome.isEmpty()){
				result = result + " " + cognome;
			}
		}else{
			if (email != null && !email.isEmpty()){
				result = email;
			}
		}
		return result;
	}
	
	public int getIdDB() {
		return idDB;
	}

	public void setIdDB(int idDB) {
		this.idDB = idDB;
	}

	public String getTitoloEvento() {
		return titoloEvento;
	}

	public void setTitoloEvento(String titoloEvento) {
		this.titoloEvento = titoloEvento;
	}

	public ArrayList<Post> getListaPost() {
		return listaPost;
	}

	public void setListaPost(ArrayList<Post> listaPost) {
		this.listaPost = listaPost;
	}

}
