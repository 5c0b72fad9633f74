/*
 * Writes and reads rows of storico_promo, the history of promotions without a code, each linking a
 * user, a promotion and an order. create returns the generated STORICO_PROMO_ID, and select turns
 * a row back into a PromoInfoPerStorico. Statements and result sets are closed in finally blocks.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import valsavo.commonsapp.promozioni.PromoInfoPerStorico;

//storico delle promozioni senza codice associato
public class PromoSenzaCodiceInfoPerStoricoDA {
  /*serve per creare una nuova voce in storico_promo*/
  public static int create(PromoInfoPerStorico promoInfoPerStorico, Connection con) throws Exception {
		// Returns the generated key, or -1 when the insert reports no rows.
		PreparedStatement psmt = con.prepareStatement("INSERT INTO storico_promo(UTE_ID,PROM_ID,ORD_ID) VALUES(?,?,?)",java.sql.Statement.RETURN_GENERATED_KEYS);
		try {
		psmt.setInt(1,promoInfoPerStorico.getIdUtenteDB());
		psmt.setInt(2,promoInfoPerStorico.getIdPromozione());
		psmt.setInt(3,promoInfoPerStorico.getIdOrdineDB());
		
		if(psmt.executeUpdate() > 0) {
			ResultSet rs = psmt.getGeneratedKeys();
			try {
			// The key result set holds the single generated id and is closed in finally before the
			// statement.
			rs.first();
			return rs.getInt(1);
			} finally {
				rs.close();
			}
		} else {
			return -1;
		}
		} finally {
			psmt.close();
		}
		
  }
  
  /*restituisce la voce di storico_promo associata all'id passato come parametro*/
	public static PromoInfoPerStorico select(Integer idStoricoPromozioneAdmin, Connection connessioneDb) throws SQLException {
		PromoInfoPerStorico promoInfoPerStorico = null;
		Statement stmt = connessioneDb.createStatement();
		try {
		// A missing row gives null; a null argument produces "= null", which matches no row.
		ResultSet rs = stmt.executeQuery("SELECT * FROM storico_promo WHERE STORICO_PROMO_ID = "+idStoricoPromozioneAdmin);
		
		Integer idUtente = null;
		Integer idPromozioneAdmin = null;
		Integer idOrdine = null;
		
		if(rs.next()) {
			// NULL columns read as 0 through getInt rather than null.
			idUtente = rs.getInt("UTE_ID");
			idPromozioneAdmin = rs.getInt("PROM_ID");
			idOrdine = rs.getInt("ORD_ID");
			// Argument order is promotion, user, order.
			promoInfoPerStorico = new PromoInfoPerStorico(idPromozioneAdmin,idUtente,idOrdine);
		} 
		else {
			promoInfoPerStorico = null;
		}
		rs.close();
		return promoInfoPerStorico;
		} finally {
			stmt.close();
		}
	}

}
