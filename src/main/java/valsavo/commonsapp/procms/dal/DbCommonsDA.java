/*
 * Static JDBC helpers for the shared dbCommons schema: order history rows, per-customer block
 * flags, packaging groups and packaging versions, both global and per customer. Every method works
 * on a connection supplied by the caller and neither closes nor commits it, while its statements
 * are closed by try-with-resources. The block-flag and custom-packaging writers follow one
 * pattern: look up the customer's row, then UPDATE it if found or INSERT otherwise. Flags are
 * written and read as the T/F characters defined in DBConstants.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import valsavo.commonsapp.StoricoOrdineSuDbCommons;
import valsavo.commonsapp.packaging.GruppoPackaging;

public class DbCommonsDA {



	/**
	 * Inserts one history row and returns the first column of the generated-keys result, or -1
	 * when no row was inserted.
	 */
	public static int insertStoricoOrdini(StoricoOrdineSuDbCommons storicoOrdineSuDbCommons,Connection con) throws Exception{
		 try (PreparedStatement psmt = con.prepareStatement("INSERT INTO dbCommons.storicoOrdini" + 
		          		"(STORICO_ORDINI_ORD_ID_ORIGINALE," + 
		          		"STORICO_ORDINI_DB_NAME_ORIGINALE," + 
		          		"STORICO_ORDINI_DATA," + 
		          		"PRO_ID_DB_ORDERBOOK," + 
		          		"STORICO_ORDINI_QTA_FOR_PRODOTTO," + 
		          		"UTE_ID_CLIENTE" + 
		          		") VALUES(?,?,?,?,?,?)", 
		          		Statement.RETURN_GENERATED_KEYS)) {
		          	psmt.setInt(1, storicoOrdineSuDbCommons.getIdOrdine());
		          	psmt.setString(2, storicoOrdineSuDbCommons.getDbName());
		          	psmt.setTimestamp(3, storicoOrdineSuDbCommons.getData());
		          	psmt.setInt(4, storicoOrdineSuDbCommons.getIdProdottoSuOrderBookDB());
		          	psmt.setInt(5, storicoOrdineSuDbCommons.getQtaProdottoInOrdine());
		          	psmt.setString(6, storicoOrdineSuDbCommons.getCodiceCliente());
		          	if(psmt.executeUpdate() > 0) {
		          		ResultSet rs = psmt.getGeneratedKeys();
		          		rs.first();
		          		return rs.getInt(1);
		          	}
		          	else {
		          		return -1;
		          	}
		 }
	}
	
	
	/**
	 * True only when a row exists for vtcId and UTE_BLOCCATO is exactly "T"; no row, a NULL flag
	 * or any other value gives false. The id is concatenated into the SQL, so a null vtcId becomes
	 * "=null", which matches no row and yields false.
	 */
	public static boolean checkIfBlocked(Integer vtcId,Connection con) throws Exception{
		  try (Statement stmt = con.createStatement()) {
          String sqlQuery= "SELECT UTE_BLOCCATO from dbCommons.clientiBloccati WHERE UTE_ID_CLIENTE="+vtcId;
          ResultSet rs = stmt.executeQuery(sqlQuery);
          String flagBloccato ;
          if(rs.next()) {
             flagBloccato = rs.getString("UTE_BLOCCATO");
             if(flagBloccato != null && flagBloccato.equals(String.valueOf(DBConstants._TRUE )) ) {
            	return true;
             }
	          else {
	        	  return false;
	          }
          }
          else {
        	  return false;
          }
		  }
	 }
	
	
	
	public static int updateFlagBloccato(Integer vtcId,boolean blocca,Connection con) throws Exception{

		// blocca true stores "T", false stores "F".
		String flagBloccato = blocca ? String.valueOf(DBConstants._TRUE) :  String.valueOf(DBConstants._FALSE);

		//Controllo che non esiste già 
		try (Statement  stmt =  con.createStatement()) {
		String sqlQuery= "SELECT UTE_BLOCCATO from dbCommons.clientiBloccati WHERE UTE_ID_CLIENTE="+vtcId;
		ResultSet rs = stmt.executeQuery(sqlQuery);  
		// If a row exists, it is updated and the affected-row count is returned; otherwise a row
		// is inserted, giving 1, or -1 when nothing was inserted.
		if(rs.next()) {
			// Closing the lookup statement early also closes its result set; the later
			// try-with-resources close on an already closed statement has no effect under JDBC
			// rules.
			stmt.close();
			try (Statement stmtUpdate = con.createStatement()) {
			String updateSql ="UPDATE dbCommons.clientiBloccati SET UTE_BLOCCATO ='"+flagBloccato + "' WHERE UTE_ID_CLIENTE = " + vtcId;
			return stmtUpdate.executeUpdate(updateSql);
			}
		}
		else {
			stmt.close();
			try (PreparedStatement psmt = con.prepareStatement("INSERT INTO dbCommons.clientiBloccati" + 
			          		"(UTE_ID_CLIENTE," + 
			          		"UTE_BLOCCATO" + 
			          		") VALUES(?,?)", 
			          		Statement.RETURN_GENERATED_KEYS)) {
			          	psmt.setInt(1, vtcId);
			          	psmt.setString(2, flagBloccato);

			          	if(psmt.executeUpdate() > 0) {
			          		return 1 ;
			          	}
			          	else {
			          		return -1;
			          	}
			          	}

		}
		}

	 }
	
	
	/**
	 * Builds one GruppoPackaging per row in the order the query returns them; an empty table gives
	 * an empty list, never null.
	 */
	public static ArrayList<GruppoPackaging> selectGruppiPackaging(Connection con) throws Exception{
		ArrayList<GruppoPackaging> result = new ArrayList<GruppoPackaging>();
		try (Statement stmt = con.createStatement()) {
        String sqlQuery= "SELECT * FROM dbCommons.packaging_gruppi";
        ResultSet rs = stmt.executeQuery(sqlQuery);
        while(rs.next()) {
        	int id = rs.getInt("ID_PACKAGING");
        	String name = rs.getString("PACKAGING_LABEL");
        	
        	boolean withCopertinaDoubleSerigrafata = false;
        	double prezzoCopertinaDoubleSerigrafata = 0 ;
        	String tmp = rs.getString("WITH_COPERTINA_DOUBLE_SERIGRAFATA");
        	// This flag check ignores case, unlike checkIfBlocked; the price is read only when the
        	// flag is set and otherwise stays 0.
        	if(tmp != null && tmp.equalsIgnoreCase(String.valueOf(DBConstants._TRUE))) {
        		withCopertinaDoubleSerigrafata = true ;
        		prezzoCopertinaDoubleSerigrafata = rs.getDouble("PREZZO_SINGOLA_COPERTINA_DOUBLE_SERIGRAFATA");
        	}
        	
        	GruppoPackaging currGruppoPackaging = new GruppoPackaging(id, name,withCopertinaDoubleSerigrafata,prezzoCopertinaDoubleSerigrafata);
        	result.add(currGruppoPackaging);
        }
        return result ;
		}
	}
	
	/**
	 * Writes the version, passed as text, to every row of dbCommons.configuration and returns the
	 * number of rows changed; setConfigParams later parses this column into
	 * PACKAGING_FILE_VERSION.
	 */
	public static int updateVersionePackaging(String version, Connection con) throws Exception{

		try (PreparedStatement stmtUpdate = con.prepareStatement("UPDATE dbCommons.configuration SET CONF_PACKAGING_FILE_VERSION = ?")) {
		stmtUpdate.setString(1, version);
		return stmtUpdate.executeUpdate();
		}

	 }
	/**
	 * Upsert by customer code: it updates CUS_PACK_VERSION and returns the affected count when a
	 * row exists, otherwise it inserts and returns 1, or -1 when nothing was inserted.
	 */
	public static int updateVersionePackagingCustom(String version,String codiceCliente,Connection con) throws Exception{

		//Controllo che non esiste già 
		try (PreparedStatement  stmt =  con.prepareStatement("SELECT * FROM dbCommons.customPackaging where CUS_PACK_CODICE_CLIENTE = ?")) {
		stmt.setString(1, codiceCliente);
		ResultSet rs = stmt.executeQuery();  
		if(rs.next()) {
			stmt.close();
			try (PreparedStatement stmtUpdate = con.prepareStatement("UPDATE dbCommons.customPackaging SET CUS_PACK_VERSION = ? where CUS_PACK_CODICE_CLIENTE = ?")) {
			stmtUpdate.setString(1, version);
			stmtUpdate.setString(2, codiceCliente);
			return stmtUpdate.executeUpdate();
			}
		}
		else {
			stmt.close();
			try (PreparedStatement psmt = con.prepareStatement("INSERT INTO dbCommons.customPackaging" + 
			          		"(CUS_PACK_CODICE_CLIENTE," + 
			          		"CUS_PACK_VERSION" + 
			          		") VALUES(?,?)", 
			          		Statement.RETURN_GENERATED_KEYS)) {
			          	psmt.setString(1, codiceCliente);
			          	psmt.setString(2, version);
			          	if(psmt.executeUpdate() > 0) {
			          		return 1 ;
			          	}
			          	else {
			          		return -1;
			          	}
			          	}
		}
		}

	 }

	/**
	 * In caso di problemi torno null
	 */
	public static Double getPackagingVersionPerCliente(String codiceCliente,Connection con){
		Double result = null;
		try {
			try (PreparedStatement stmt = con.prepareStatement("SELECT * FROM dbCommons.customPackaging where CUS_PACK_CODICE_CLIENTE = ?")) {
			stmt.setString(1, codiceCliente);
	        ResultSet rs = stmt.executeQuery();
	        // No matching row leaves the result null, while a row whose version is SQL NULL gives
	        // 0.0, because getDouble maps NULL to 0.
	        if (rs.next()) {
	            result = rs.getDouble("CUS_PACK_VERSION");
	        }
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} 
		return result ;
	}
	
	
}
