/*
 * Maps one row of the evento table: insertInDB writes the fields as a new row and returns its
 * generated key, and selectPerPassword reads a row back by its EV_PASSWORD value. The codiceEvento
 * field is stored in the EV_PASSWORD column.
 */
package valsavo.commonsapp.magicibook;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class EventoMagiciBook {
	private String nomeEvento;
	private Integer tipoEvento;
	private Integer idSottoScrizione;
	private String codiceEvento;
	private String ordineID;
	private Timestamp dataPubblicazione;
	
	public EventoMagiciBook(String nomeEvento, Integer tipoEvento, Integer idSottoScrizione, String codiceEvento,
			String ordineID, Timestamp dataPubblicazione) {
		this.nomeEvento = nomeEvento;
		this.tipoEvento = tipoEvento;
		this.idSottoScrizione = idSottoScrizione;
		this.codiceEvento = codiceEvento;
		this.ordineID = ordineID;
		this.dataPubblicazione = dataPubblicazione;
	}	
	
	public int insertInDB(Connection c) throws SQLException{
		PreparedStatement psmt=c.prepareStatement("INSERT INTO evento (EV_NOME,EV_TIPO_ID,EV_SOTT_ID,EV_PASSWORD,EV_ORD_ID,EV_PUBLICATION_TIME)VALUES(?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
		try{
		psmt.setString(1,this.nomeEvento);
		// setInt unboxes tipoEvento and idSottoScrizione, so a null in either throws
		// NullPointerException before the insert runs.
		psmt.setInt(2,this.tipoEvento);
		psmt.setInt(3,this.idSottoScrizione);
		psmt.setString(4,this.codiceEvento);
		psmt.setString(5,this.ordineID);
		psmt.setTimestamp(6,this.dataPubblicazione);
		if (psmt.executeUpdate()>0){
			ResultSet rs=psmt.getGeneratedKeys();
			// Only one row is inserted, so the first generated key is the new row's id; -1 is
			// returned when no row was affected.
			rs.first();
			return rs.getInt(1);
		}else{
			return -1;
		}
		}finally{
			// The statement is closed in finally so it is released on success, on the -1 path and
			// when an exception escapes.
			psmt.close();
		}
	}	
	
	public static EventoMagiciBook selectPerPassword(String password,Connection con) throws Exception{
		EventoMagiciBook result=null;
		PreparedStatement stmt=con.prepareStatement("SELECT * FROM evento where evento.EV_PASSWORD = ?");
		try{
		stmt.setString(1,password);
		ResultSet rs=stmt.executeQuery();
		// Only the first matching row is used; with no match the method returns null.
		if (rs.next()){
			// getInt returns 0 for a SQL NULL, so a missing type or subscription id reads back as
			// 0 rather than null.
			result=new EventoMagiciBook(rs.getString("EV_NOME"),rs.getInt("EV_TIPO_ID"),rs.getInt("EV_SOTT_ID"),rs.getString("EV_PASSWORD"),rs.getString("EV_ORD_ID"),rs.getTimestamp("EV_PUBLICATION_TIME"));
		}
		rs.close();
		return result;
		}finally{
			stmt.close();
		}
	}

	public String getNomeEvento() {
		return nomeEvento;
	}

	public void setNomeEvento(String nomeEvento) {
		this.nomeEvento = nomeEvento;
	}

	public Integer getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(Integer tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public Integer getIdSottoScrizione() {
		return idSottoScrizione;
	}

	public void setIdSottoScrizione(Integer idSottoScrizione) {
		this.idSottoScrizione = idSottoScrizione;
	}

	public String getCodiceEvento() {
		return codiceEvento;
	}

	public void setCodiceEvento(String codiceEvento) {
		this.codiceEvento = codiceEvento;
	}

	public String getOrdineID() {
		return ordineID;
	}

	public void setOrdineID(String ordineID) {
		this.ordineID = ordineID;
	}
	
}
