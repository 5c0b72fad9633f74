/*
 * Reads and writes rows of the utente table through a JDBC Connection that each static method
 * receives from its caller; no method here opens, commits or closes that connection, so the caller
 * owns the transaction scope. Lookups either return one column for a UTE_ID or map a row into
 * Utente or UserInfoForRegistration, turning the 'T' flag columns into booleans and the CUT_ID
 * code into two booleans through the constants below. Inserts return the key the database
 * generated, or -1 when no row was written. Updates and deletes return the number of rows
 * affected. Integer ids and site ids are spliced into the SQL text, while most string values are
 * bound as statement parameters.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.procms.VO.Utente;
import valsavo.dbtools.StrSqlUtilities;
import valsavo.utils.basics.KeyStringValueString;

/**
 * Has only static members and keeps no state between calls. The _CUT_ codes are compared against
 * the CUT_ID column when rows are mapped into Utente objects; only _CUT_ADMIN and
 * _CUT_INTERMEDIARIO are tested in this class.
 */
public class UtenteDA {
	/** Di tipo amministratore */
    public static final int _CUT_ADMIN = 1;
    
    /** Di tipo intermediario */
    public static final int _CUT_INTERMEDIARIO = 2;
             
    /** Di tipo finale */
    public static final int _CUT_FINALE = 3;
    
    /** Utente non loggato */         
    public static final int _CUT_ANONYMOUS = 4;
    
    /**
     * Identificativo utente quando in attesa di conferma tramite mail
     */
    public static final int _CUT_WAIT_TO_CONFIRM = 5;
    
	/**
	 * The private constructor stops instantiation, since every method is static.
	 */
	private UtenteDA() {}
	
	/**
	 * Returns the count from executeUpdate, which is the number of rows whose UTE_ID matched, so 0
	 * means no such user. The statement is closed in the finally block whether the update succeeds
	 * or throws.
	 */
	public static int updateSitoId(int idUtente , int idSito, Connection conDefault) throws Exception {
		Connection con = conDefault;
    	Statement stmt = con.createStatement();
    	try {
        int ret = stmt.executeUpdate("UPDATE utente SET SITO_ID=" + idSito + 
        							 " WHERE UTE_ID=" + idUtente);
		stmt.getUpdateCount();
    	return ret;
    	} finally {
    		stmt.close();
    	}
	} 
	/**
	 * Expects the id to exist. The result of rs.next() is not checked, so with no matching row the
	 * read happens with the cursor after the end, which a JDBC driver reports with an SQLException
	 * rather than a null result. A NULL email comes back as null.
	 */
	public static String selectEmail(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        ResultSet rs = stmt.executeQuery("SELECT UTE_EMAIL FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
		rs.next();
    	return rs.getString(1);
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Unlike the sibling lookups, every failure is caught as Throwable, printed, and turned into a
	 * null result, including a missing row or a closed connection, so callers must test for null
	 * instead of catching. On success the pair is built with the client id first and the zone id
	 * second, both read as strings.
	 */
	public static valsavo.utils.basics.KeyStringValueString selectIdVTC(int idUtente, Connection conDefault) throws Exception {
		valsavo.utils.basics.KeyStringValueString result=null;
		try {
			Connection con = conDefault;
			Statement stmt = con.createStatement();
	        ResultSet rs = stmt.executeQuery("SELECT UTE_ID_CLIENTE,UTE_ID_ZONA FROM utente" + 
	        								 " WHERE UTE_ID=" + idUtente);
			rs.next();
			String idCliente = rs.getString(1);
			String idZona = rs.getString(2);
			result = new valsavo.utils.basics.KeyStringValueString(idCliente, idZona);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Returns the password column exactly as stored. The same missing-row precondition as
	 * selectEmail applies.
	 */
	public static String selectPwd(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        ResultSet rs = stmt.executeQuery("SELECT UTE_PASSWORD FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
		rs.next();
    	return rs.getString(1);
		} finally {
			stmt.close();
		}
	}
	/**
	 * Same pattern as selectEmail, for the username column.
	 */
	public static String selectUsername(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        ResultSet rs = stmt.executeQuery("SELECT UTE_USERNAME FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
		rs.next();
    	return rs.getString(1);
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * getFloat maps an SQL NULL to 0.0f, so the caller cannot tell a user with no limit set from a
	 * user with a zero limit.
	 */
	public static float selectMaxContrassegno(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        ResultSet rs = stmt.executeQuery("SELECT UTE_MAX_CONTRASSEGNO FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
		rs.next();
    	return rs.getFloat(1);
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * True only when the stored flag starts with 'T'; for example "T" and "TRUE" both give true,
	 * and "F" gives false. The value must be non-null and non-empty, because charAt(0) is called
	 * on it directly.
	 */
	public static boolean selectAffidabile(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        ResultSet rs = stmt.executeQuery("SELECT UTE_AFFIDABILE FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
		rs.next();
    	return (rs.getString(1).charAt(0) == 'T');
		} finally {
			stmt.close();
		}
	}		
	
	/**
	 * True when at least one row has this UTE_ID. The query reads nothing beyond the id, so this
	 * is only a presence test.
	 */
	public static boolean exist(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT UTE_ID FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
    	return rs.next();        			   
	}
	/**
	 * Matches the username across every site, because there is no SITO_ID condition; a name
	 * registered on any site makes this return true.
	 */
	public static boolean exist(String username, Connection conDefault) throws Exception {
		Connection con = conDefault;
		PreparedStatement stmt = con.prepareStatement("SELECT UTE_ID FROM utente" + 
        								 " WHERE UTE_USERNAME=?");
		stmt.setString(1, username);
        ResultSet rs = stmt.executeQuery();
    	return rs.next();        			   
	}
	
	/**
	 * getInt turns a NULL SITO_ID into 0, so 0 means either that no site is assigned or that the
	 * site is stored as 0.
	 */
	public static int selectSitoId(int idUtente, Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        ResultSet rs = stmt.executeQuery("SELECT SITO_ID FROM utente" + 
        								 " WHERE UTE_ID=" + idUtente);
		rs.next();
    	return rs.getInt(1);
		} finally {
			stmt.close();
		}
	}

	/**
	 * Builds the INSERT from a text template whose <NAME> markers are filled in by
	 * StrSqlUtilities.setValue calls keyed by the same names. It then runs the text through a
	 * PreparedStatement with no bound parameters. It differs from the full insert in two ways:
	 * UTE_ID_ZONA sits inside quotes here, so the zone is written as a string literal, and the
	 * setup identifier and session registration id are always passed as null. Returns the
	 * generated UTE_ID, or -1 when executeUpdate reports no rows.
	 */
	public static int insertForMultisiteB(Connection conDefault,
			String username, String pwd, String email, String sitoId,
			int catUtenteId, String nome, String cognome, String pIva,
			String codiceFiscale, String tel_1, String tel_2,
			String fax, String inviaPub, String conferm, String sesso, String data_Regist,
			int punti, String uteCance, String dataCancel, int idNaz,
			String dataNascita, String ragSociale,int maxContrassegno, String affidabile, 
			String strIdCliente,String strIdZona, String macAddress) throws SQLException{
		Connection con = conDefault;
		// Markers inside single quotes become string literals. The bare markers SITO_ID, CUT_ID,
		// UTE_PUNTI, NAZ_ID, UTE_MAX_CONTRASSEGNO and UTE_ID_CLIENTE become numeric literals, so
		// the values sent to those slots must be numeric text.
		StringBuffer strbSql = new StringBuffer("INSERT INTO utente(" +
				"UTE_USERNAME, UTE_PASSWORD, UTE_EMAIL, SITO_ID, CUT_ID,"+
				"UTE_NOME, UTE_COGNOME, UTE_PIVA, UTE_CODICE_FISCALE,"+
				"UTE_TEL1, UTE_TEL2, UTE_FAX, UTE_INVIA_PUBBLICITA, UTE_ACCOUNT_CONFERMATO,"+
				"UTE_SESSO, UTE_DATA_REGISTRAZIONE, UTE_PUNTI, UTE_CANCELLATO,"+
				"UTE_DATA_CANCELLAZIONE, NAZ_ID, UTE_DATA_NASCITA, UTE_RAGIONE_SOCIALE,"+
				"UTE_MAX_CONTRASSEGNO, UTE_AFFIDABILE, UTE_ID_CLIENTE, UTE_ID_ZONA, UTE_MAC_ADDRESS,UTE_SETUP_IDENTIFIER,UTE_SESSION_REG_ID)"+
		"VALUES('<UTE_USERNAME>', '<UTE_PASSWORD>', '<UTE_EMAIL>', <SITO_ID>, <CUT_ID>,"+
				"'<UTE_NOME>', '<UTE_COGNOME>', '<UTE_PIVA>', '<UTE_CODICE_FISCALE>',"+
				"'<UTE_TEL1>', '<UTE_TEL2>', '<UTE_FAX>', '<UTE_INVIA_PUBBLICITA>', '<UTE_ACCOUNT_CONFERMATO>',"+
				"'<UTE_SESSO>', '<UTE_DATA_REGISTRAZIONE>', <UTE_PUNTI>, '<UTE_CANCELLATO>',"+
				"'<UTE_DATA_CANCELLAZIONE>', <NAZ_ID>, '<UTE_DATA_NASCITA>', '<UTE_RAGIONE_SOCIALE>',"+
				"<UTE_MAX_CONTRASSEGNO>, '<UTE_AFFIDABILE>',<UTE_ID_CLIENTE>,'<UTE_ID_ZONA>','<UTE_MAC_ADDRESS>','<UTE_SETUP_IDENTIFIER>', '<UTE_SESSION_REG_ID>')");
	        StrSqlUtilities.setValue(strbSql, "UTE_USERNAME", username);
	        StrSqlUtilities.setValue(strbSql, "UTE_PASSWORD", pwd);
	        StrSqlUtilities.setValue(strbSql, "UTE_EMAIL", email);
	        // sitoId is already a String, so String.valueOf only changes the null case: it turns a
	        // null sitoId into the text null rather than throwing.
	        StrSqlUtilities.setValue(strbSql, "SITO_ID", String.valueOf(sitoId));
	        StrSqlUtilities.setValue(strbSql, "CUT_ID", String.valueOf(catUtenteId));
	        StrSqlUtilities.setValue(strbSql, "UTE_NOME", nome);
	        StrSqlUtilities.setValue(strbSql, "UTE_COGNOME", cognome);
	        StrSqlUtilities.setValue(strbSql, "UTE_PIVA", pIva);
	        StrSqlUtilities.setValue(strbSql, "UTE_CODICE_FISCALE", codiceFiscale);
	        StrSqlUtilities.setValue(strbSql, "UTE_TEL1", tel_1);
	        StrSqlUtilities.setValue(strbSql, "UTE_TEL2", tel_2);
	        StrSqlUtilities.setValue(strbSql, "UTE_FAX", fax);
	        StrSqlUtilities.setValue(strbSql, "UTE_INVIA_PUBBLICITA", inviaPub);
	        StrSqlUtilities.setValue(strbSql, "UTE_ACCOUNT_CONFERMATO", conferm);
	        StrSqlUtilities.setValue(strbSql, "UTE_SESSO", sesso);
	        StrSqlUtilities.setValue(strbSql, "UTE_DATA_REGISTRAZIONE", data_Regist);
	        StrSqlUtilities.setValue(strbSql, "UTE_PUNTI", String.valueOf(punti));
	        StrSqlUtilities.setValue(strbSql, "UTE_CANCELLATO", uteCance);
	        StrSqlUtilities.setValue(strbSql, "UTE_DATA_CANCELLAZIONE", dataCancel);
	        StrSqlUtilities.setValue(strbSql, "NAZ_ID", String.valueOf(idNaz));
	        StrSqlUtilities.setValue(strbSql, "UTE_DATA_NASCITA", dataNascita);
	        StrSqlUtilities.setValue(strbSql, "UTE_RAGIONE_SOCIALE", ragSociale);
	        StrSqlUtilities.setValue(strbSql, "UTE_MAX_CONTRASSEGNO",String.valueOf(maxContrassegno));
	        StrSqlUtilities.setValue(strbSql, "UTE_AFFIDABILE", affidabile);
	        // A null or empty client or zone code becomes "-1", so the numeric UTE_ID_CLIENTE slot
	        // is never given an empty string; for example, an empty strIdCliente is written as -1.
	        if(strIdCliente==null||strIdCliente.equals(""))strIdCliente="-1";
	        if(strIdZona==null||strIdZona.equals(""))strIdZona="-1";
			StrSqlUtilities.setValue(strbSql, "UTE_ID_CLIENTE", strIdCliente);
			StrSqlUtilities.setValue(strbSql, "UTE_ID_ZONA", strIdZona);
			StrSqlUtilities.setValue(strbSql, "UTE_MAC_ADDRESS", macAddress);
			// Both identifiers are always null in this method; the longer insert overload is the
			// one that takes values for them.
			StrSqlUtilities.setValue(strbSql, "UTE_SETUP_IDENTIFIER", null);
			StrSqlUtilities.setValue(strbSql, "UTE_SESSION_REG_ID", null);
	        PreparedStatement psmt = con.prepareStatement(strbSql.toString(),Statement.RETURN_GENERATED_KEYS);
			if (psmt.executeUpdate() > 0) {
			    ResultSet rs = psmt.getGeneratedKeys();
			    rs.first();			    
			    return rs.getInt(1);
			} else {
				return -1;
			}
	}
	/**
	 * Convenience overload that passes null for both the setup identifier and the session
	 * registration id to the full insert.
	 */
	public static int insert(Connection conDefault,
			String username, String pwd, String email, String sitoId,
			int catUtenteId, String nome, String cognome, String pIva,
			String codiceFiscale, String tel_1, String tel_2,
			String fax, String inviaPub, String conferm, String sesso, String data_Regist,
			int punti, String uteCance, String dataCancel, int idNaz,
			String dataNascita, String ragSociale,int maxContrassegno, String affidabile, 
			String strIdCliente,String strIdZona, String macAddress) throws SQLException{
		return UtenteDA.insert(conDefault, username, pwd, email, sitoId, catUtenteId, 
				nome, cognome, pIva, codiceFiscale, tel_1, tel_2, 
				fax, inviaPub, conferm, sesso, data_Regist,
				punti, uteCance, dataCancel, idNaz,
				dataNascita, ragSociale, maxContrassegno, affidabile, 
				strIdCliente, strIdZona, macAddress,null,null);
	}
	
	/**
	 * Full registration insert. It fills the same template as insertForMultisiteB, except that
	 * UTE_ID_ZONA is unquoted here and so must be numeric text. It returns the generated UTE_ID,
	 * or -1 when no row was inserted, and closes the PreparedStatement in the finally block after
	 * the key has been read.
	 */
	public static int insert(Connection conDefault,
			String username, String pwd, String email, String sitoId,
			int catUtenteId, String nome, String cognome, String pIva,
			String codiceFiscale, String tel_1, String tel_2,
			String fax, String inviaPub, String conferm, String sesso, String data_Regist,
			int punti, String uteCance, String dataCancel, int idNaz,
			String dataNascita, String ragSociale,int maxContrassegno, String affidabile, 
			String strIdCliente,String strIdZona, String macAddress, String setupIdentifier, String sessionIdReg) throws SQLException{
		Connection con = conDefault;
		// Uses the same marker convention as the template above: quoted markers become string
		// literals and bare markers must receive numeric text, which here includes the zone.
		StringBuffer strbSql = new StringBuffer("INSERT INTO utente(" +
				"UTE_USERNAME, UTE_PASSWORD, UTE_EMAIL, SITO_ID, CUT_ID,"+
				"UTE_NOME, UTE_COGNOME, UTE_PIVA, UTE_CODICE_FISCALE,"+
				"UTE_TEL1, UTE_TEL2, UTE_FAX, UTE_INVIA_PUBBLICITA, UTE_ACCOUNT_CONFERMATO,"+
				"UTE_SESSO, UTE_DATA_REGISTRAZIONE, UTE_PUNTI, UTE_CANCELLATO,"+
				"UTE_DATA_CANCELLAZIONE, NAZ_ID, UTE_DATA_NASCITA, UTE_RAGIONE_SOCIALE,"+
				"UTE_MAX_CONTRASSEGNO, UTE_AFFIDABILE, UTE_ID_CLIENTE, UTE_ID_ZONA, UTE_MAC_ADDRESS,UTE_SETUP_IDENTIFIER,UTE_SESSION_REG_ID)"+
		"VALUES('<UTE_USERNAME>', '<UTE_PASSWORD>', '<UTE_EMAIL>', <SITO_ID>, <CUT_ID>,"+
				"'<UTE_NOME>', '<UTE_COGNOME>', '<UTE_PIVA>', '<UTE_CODICE_FISCALE>',"+
				"'<UTE_TEL1>', '<UTE_TEL2>', '<UTE_FAX>', '<UTE_INVIA_PUBBLICITA>', '<UTE_ACCOUNT_CONFERMATO>',"+
				"'<UTE_SESSO>', '<UTE_DATA_REGISTRAZIONE>', <UTE_PUNTI>, '<UTE_CANCELLATO>',"+
				"'<UTE_DATA_CANCELLAZIONE>', <NAZ_ID>, '<UTE_DATA_NASCITA>', '<UTE_RAGIONE_SOCIALE>',"+
				"<UTE_MAX_CONTRASSEGNO>, '<UTE_AFFIDABILE>',<UTE_ID_CLIENTE>,<UTE_ID_ZONA>,'<UTE_MAC_ADDRESS>','<UTE_SETUP_IDENTIFIER>', '<UTE_SESSION_REG_ID>')");
	        StrSqlUtilities.setValue(strbSql, "UTE_USERNAME", username);
	        StrSqlUtilities.setValue(strbSql, "UTE_PASSWORD", pwd);
	        StrSqlUtilities.setValue(strbSql, "UTE_EMAIL", email);
	        StrSqlUtilities.setValue(strbSql, "SITO_ID", String.valueOf(sitoId));
	        StrSqlUtilities.setValue(strbSql, "CUT_ID", String.valueOf(catUtenteId));
	        StrSqlUtilities.setValue(strbSql, "UTE_NOME", nome);
	        StrSqlUtilities.setValue(strbSql, "UTE_COGNOME", cognome);
	        StrSqlUtilities.setValue(strbSql, "UTE_PIVA", pIva);
	        StrSqlUtilities.setValue(strbSql, "UTE_CODICE_FISCALE", codiceFiscale);
	        StrSqlUtilities.setValue(strbSql, "UTE_TEL1", tel_1);
	        StrSqlUtilities.setValue(strbSql, "UTE_TEL2", tel_2);
	        StrSqlUtilities.setValue(strbSql, "UTE_FAX", fax);
	        StrSqlUtilities.setValue(strbSql, "UTE_INVIA_PUBBLICITA", inviaPub);
	        StrSqlUtilities.setValue(strbSql, "UTE_ACCOUNT_CONFERMATO", conferm);
	        StrSqlUtilities.setValue(strbSql, "UTE_SESSO", sesso);
	        StrSqlUtilities.setValue(strbSql, "UTE_DATA_REGISTRAZIONE", data_Regist);
	        StrSqlUtilities.setValue(strbSql, "UTE_PUNTI", String.valueOf(punti));
	        StrSqlUtilities.setValue(strbSql, "UTE_CANCELLATO", uteCance);
	        StrSqlUtilities.setValue(strbSql, "UTE_DATA_CANCELLAZIONE", dataCancel);
	        StrSqlUtilities.setValue(strbSql, "NAZ_ID", String.valueOf(idNaz));
	        StrSqlUtilities.setValue(strbSql, "UTE_DATA_NASCITA", dataNascita);
	        StrSqlUtilities.setValue(strbSql, "UTE_RAGIONE_SOCIALE", ragSociale);
	        StrSqlUtilities.setValue(strbSql, "UTE_MAX_CONTRASSEGNO",String.valueOf(maxContrassegno));
	        StrSqlUtilities.setValue(strbSql, "UTE_AFFIDABILE", affidabile);
	        // The "-1" default matters more here, because both the client and zone slots are
	        // unquoted; for example, a null zone is written as -1 instead of leaving an empty
	        // value in the VALUES list.
	        if(strIdCliente==null||strIdCliente.equals(""))strIdCliente="-1";
	        if(strIdZona==null||strIdZona.equals(""))strIdZona="-1";
	        
			StrSqlUtilities.setValue(strbSql, "UTE_ID_CLIENTE", strIdCliente);
			StrSqlUtilities.setValue(strbSql, "UTE_ID_ZONA", strIdZona);
			StrSqlUtilities.setValue(strbSql, "UTE_MAC_ADDRESS", macAddress);
			// Unlike insertForMultisiteB, the caller's setup identifier and session registration
			// id are substituted. The shorter overload passes null for both.
			StrSqlUtilities.setValue(strbSql, "UTE_SETUP_IDENTIFIER", setupIdentifier);
			StrSqlUtilities.setValue(strbSql, "UTE_SESSION_REG_ID", sessionIdReg);
	        // The generated key is read while the statement is still open, before the finally
	        // block closes it.
	        PreparedStatement psmt = con.prepareStatement(strbSql.toString(),Statement.RETURN_GENERATED_KEYS);
			try {
			if (psmt.executeUpdate() > 0) {
			    ResultSet rs = psmt.getGeneratedKeys();
			    rs.first();			    
			    return rs.getInt(1);
			} else {
				return -1;
			}
			} finally {
				psmt.close();
			}
	}
	/**
	 * Overwrites the main profile columns of the row chosen by UTE_ID, using bound parameters, and
	 * returns the number of rows changed; that is 0 when the id does not exist. UTE_CANCELLATO,
	 * UTE_DATA_CANCELLAZIONE, UTE_MAC_ADDRESS, the setup identifier and the session registration
	 * id are not in the SET list, so they keep their values.
	 */
	public static int update(Connection conDefault,
			int idUtente,
			String username, String pwd, String email, String sitoId,
			int catUtenteId, String nome, String cognome, String pIva,
			String codiceFiscale, String tel_1, String tel_2,
			String fax, String inviaPub, String conferm, String sesso, String data_Regist,
			int punti, int idNaz,
			String dataNascita, String ragSociale,int maxContrassegno, String affidabile, 
			String strIdCliente,String strIdZona) throws SQLException{
		Connection con = conDefault;
		// Applies the same -1 default as the inserts before binding, so an empty client or zone
		// code is stored as "-1".
		if(strIdCliente==null||strIdCliente.equals(""))strIdCliente="-1";
        if(strIdZona==null||strIdZona.equals(""))strIdZona="-1";
		String strbSql = 		  "UPDATE utente"
		+ " SET UTE_USERNAME=?"
		+ ", UTE_PASSWORD=?"
		+ ", UTE_EMAIL=?"
		+ ", SITO_ID=?"
		+ ", CUT_ID=?"
		+ ",UTE_NOME=?"
		+ ", UTE_COGNOME=?"
		+ ", UTE_PIVA=?"
		+ ", UTE_CODICE_FISCALE=?"
		 + ",UTE_TEL1=?"
		 + ", UTE_TEL2=?"
		 + ", UTE_FAX=?"
		 + ", UTE_INVIA_PUBBLICITA=?"
		 + ", UTE_ACCOUNT_CONFERMATO=?"
		 +",UTE_SESSO=?"
		 + ", UTE_DATA_REGISTRAZIONE=?"
		 + ", UTE_PUNTI=?"

		+ ",NAZ_ID=?"
		+ ", UTE_DATA_NASCITA=?"
		 + ", UTE_RAGIONE_SOCIALE=?,"
		+ "UTE_MAX_CONTRASSEGNO=?"
		+ ", UTE_AFFIDABILE=?, "
		+ "UTE_ID_CLIENTE=?"
		+ ", UTE_ID_ZONA=?"
		+ ""
		
		+ " WHERE UTE_ID=?";
        
    	// Parameter indexes follow the order of the placeholders in the SET list, and index 25
    	// belongs to the WHERE clause. Adding or moving a column means renumbering every later set
    	// call.
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	try {
    	smt.setString(1, username);
    	smt.setString(2, pwd);
    	smt.setString(3, email);
    	// SITO_ID and, further down, the client and zone codes are bound as strings, which leaves
    	// any type conversion to the driver or database.
    	smt.setString(4, sitoId);
    	smt.setInt(5, catUtenteId);
    	smt.setString(6, nome);
    	smt.setString(7, cognome);
    	smt.setString(8, pIva);
    	smt.setString(9, codiceFiscale);
    	smt.setString(10, tel_1);
    	smt.setString(11, tel_2);
    	smt.setString(12, fax);
    	smt.setString(13, inviaPub);
    	smt.setString(14, conferm);
    	smt.setString(15, sesso);
    	smt.setString(16, data_Regist);
    	smt.setInt(17, punti);
    	smt.setInt(18, idNaz);
    	smt.setString(19, dataNascita);
    	smt.setString(20, ragSociale);
    	smt.setInt(21, maxContrassegno);
    	smt.setString(22, affidabile);
    	smt.setString(23, strIdCliente);
    	smt.setString(24, strIdZona);
    	smt.setInt(25, idUtente);
        int ret = smt.executeUpdate();
        return ret;
    	} finally {
    		smt.close();
    	}
	}
	
    /**
     * Minimal insert for an account created with only credentials, site and category. The other
     * listed columns get fixed starting values, and the method returns the generated UTE_ID, or -1
     * when no row was written.
     */
    public static int insert(
    		Connection conDefault, 
    		String userName, 
    		String pwd, 
    		int sitoId,
    		int catUtente, 
    		Timestamp timestamp) throws Exception {
		 Connection con = conDefault;
         PreparedStatement psmt = conDefault.prepareStatement(
        		 "INSERT INTO utente(" +
        		 			"UTE_USERNAME,UTE_PASSWORD,SITO_ID,CUT_ID," +
        		 			"UTE_MAX_CONTRASSEGNO,UTE_AFFIDABILE," +
        		 			"UTE_DATA_REGISTRAZIONE,UTE_ACCOUNT_CONFERMATO,"+
        		 			"UTE_NOME,UTE_COGNOME,UTE_EMAIL) " +
        		 "VALUES(?,?,?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
        psmt.setString(1, userName);
        psmt.setString(2, pwd);
        psmt.setInt(3, sitoId);
        psmt.setInt(4, catUtente);
        // Fixed starting values: the limit is 20, the reliability flag and the confirmed flag both
        // start as "F", and name, surname and email are empty strings rather than NULL.
        psmt.setFloat(5,20);
        psmt.setString(6, "F");
        psmt.setTimestamp(7, timestamp);
        psmt.setString(8, "F");
        
        psmt.setString(9, "");
        psmt.setString(10, "");
        psmt.setString(11, "");
		 // As in the other inserts, the key comes from the first column of the first row of
		 // getGeneratedKeys.
		 if (psmt.executeUpdate() > 0) {
			    ResultSet rs = psmt.getGeneratedKeys();
			    rs.first();
			    return rs.getInt(1);
			} else {
				return -1;
			}		 
    }
	
    
	/**
	 * Sets the confirmation flag to flagStatus and, in the same statement, resets UTE_CANCELLATO
	 * to 'F'. Every call therefore also lifts a block set by stopAccess, whatever flagStatus is.
	 * All rows with this username on this site are affected, and their count is returned.
	 */
	public static int updateConfirmationStatus(String username,
			int idSito,char flagStatus,Connection con) throws SQLException {
		String strbSql = "UPDATE utente SET UTE_ACCOUNT_CONFERMATO='"
			+ flagStatus + "'," 
			+ " UTE_CANCELLATO='" + 'F'+ "'" 
			+ " WHERE UTE_USERNAME=?"
         		+ " AND SITO_ID=" + idSito; 
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	smt.setString(1, username);
        int ret = smt.executeUpdate();
        return ret;
	}
	
	/**
	 * Blocks access by setting UTE_CANCELLATO to 'T' while keeping the row. The select methods
	 * report this through setBloccato(true). Returns the number of rows changed for this username
	 * and site.
	 */
	public static int stopAccess(String username,
			int idSito,Connection con) throws SQLException {
		String strbSql = "UPDATE utente SET UTE_CANCELLATO='T' WHERE UTE_USERNAME=?" + 
		" AND SITO_ID=" + idSito; 
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	smt.setString(1, username);
        int ret = smt.executeUpdate();
        return ret;
	}
	
	
	/**
	 * Stores newPassword exactly as passed, with no transformation in this method, for the
	 * username on the given site. Returns the number of rows changed, which is 0 when no such user
	 * exists on that site.
	 */
	public static int updatePassword(String username,
			int idSito,
			String newPassword,
			Connection con) throws SQLException {
		String strbSql = "UPDATE utente SET UTE_PASSWORD=?" 
         		+ " WHERE UTE_USERNAME=?" 
         		+ " AND SITO_ID=" + idSito; 
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	smt.setString(1, newPassword);
    	smt.setString(2, username);
        int ret = smt.executeUpdate();
        return ret;
	}
	
	/**
	 * Changes only the email of the row with this UTE_ID. Before running the update, it echoes the
	 * SQL text, with the id filled in and the placeholder still shown, to standard output.
	 */
	public static int updateEmail(int idDbUtente,
			String newEmail,
			Connection con) throws SQLException {
		String strbSql = "UPDATE utente SET UTE_EMAIL=?" 
         		+ " WHERE UTE_ID=" + idDbUtente; 
		System.out.println(strbSql);
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	smt.setString(1, newEmail);
        int ret = smt.executeUpdate();
        return ret;
	}
	
	/**
	 * Replaces username, password and email of one row chosen by UTE_ID, sets UTE_RESET_PASSWORD
	 * to 'T' on every call, and binds activationDate as a string. Its format must therefore be one
	 * the database accepts for UTE_DATA_ATTIVAZIONE, which selectByUserName later reads back with
	 * getDate.
	 */
	public static int updateUsernamePasswordEmailForConfigurazioneOrderphotoMultisite(int idDbUtente,
			String newUsername, String newPassword,String newEmail,String activationDate,
			Connection con) throws SQLException {
		String strbSql = 		 	  "UPDATE utente SET "
								+ "UTE_USERNAME=?"
								+ ",UTE_PASSWORD=?"
								+ ",UTE_EMAIL=?"
								+ ",UTE_RESET_PASSWORD='"+'T'+"'"
								+ ",UTE_DATA_ATTIVAZIONE=?"
								+ " WHERE UTE_ID=" + idDbUtente; 
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	smt.setString(1, newUsername);
    	smt.setString(2, newPassword);
    	smt.setString(3, newEmail);
    	smt.setString(4, activationDate);
        int ret = smt.executeUpdate();
        return ret;
	}
	

	
	/**
	 * Changes only UTE_TEL1 and leaves UTE_TEL2 and UTE_FAX untouched. The SQL is echoed to
	 * standard output as in updateEmail.
	 */
	public static int updateTelefono(int idDbUtente,
			String newTelefono,
			Connection con) throws SQLException {
		String strbSql = "UPDATE utente SET UTE_TEL1=?" 
         		+ " WHERE UTE_ID=" + idDbUtente; 
		System.out.println(strbSql);
    	PreparedStatement smt = con.prepareStatement(strbSql);
    	smt.setString(1, newTelefono);
        int ret = smt.executeUpdate();
        return ret;
	}

	/**
	 * Writes the URL to UTE_SITO_WEB for one UTE_ID. No other method in this class reads that
	 * column.
	 */
	public static int updateSitoWeb(int idUtente,
			String urlSitoWeb, Connection con) throws SQLException {
				String strbSql = "UPDATE utente SET UTE_SITO_WEB=?" 
	         		+ " WHERE UTE_ID=" + idUtente + ""; 
				System.out.println(strbSql);
		    	PreparedStatement smt = con.prepareStatement(strbSql);
		    	smt.setString(1, urlSitoWeb);
		        int ret = smt.executeUpdate();
		        return ret;
	}


                
	/**
	 * Copies name, surname, UTE_PIVA, phone and email from the registration object onto the rows
	 * with its username. There is no SITO_ID condition, so if the same username exists on several
	 * sites, all of those rows change; the returned count shows how many.
	 */
	public static int updateUser(
			UserInfoForRegistration userForRegistration,
			Connection con) throws SQLException{
		String strbSql =  "UPDATE utente "+
						  "SET UTE_NOME=?"+
						  		",UTE_COGNOME=?"+
						  		",UTE_PIVA=?"+
						  		",UTE_TEL1=?"+
						  		",UTE_EMAIL=?"+
						  " WHERE UTE_USERNAME=?";
		PreparedStatement smt = con.prepareStatement(strbSql);
		smt.setString(1, userForRegistration.getNome());
		smt.setString(2, userForRegistration.getCognome());
		smt.setString(3, userForRegistration.getPartitaIva());
		smt.setString(4, userForRegistration.getTelefono());
		smt.setString(5, userForRegistration.getEmail());
		smt.setString(6, userForRegistration.getUsername());
        int ret = smt.executeUpdate();
        return ret;
	} 
	  
	  
    /**
     * Looks up a user by email within one site and maps only the first matching row, or returns
     * null when nothing matches. The reliability flag is tested with "T".equals, so a NULL value
     * maps to false instead of throwing.
     */
    public static Utente select(String email, int idSito, Connection conDefault) throws Exception {
		Connection con = conDefault;
		PreparedStatement stmt = con.prepareStatement("SELECT UTE_ID,UTE_USERNAME,SITO_ID,CUT_ID,UTE_AFFIDABILE,UTE_MAX_CONTRASSEGNO,UTE_EMAIL,UTE_ID_CLIENTE " + 
        								 "FROM utente WHERE UTE_EMAIL=? AND SITO_ID=" + idSito);
		stmt.setString(1, email);

        ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			// The two booleans after the site id both come from CUT_ID. For example, CUT_ID 1
			// makes the first true, 2 makes the second true, and any other value such as 3 leaves
			// both false.
			return  new Utente(rs.getInt(1), rs.getString(2), rs.getInt(3),  
   				 (rs.getInt(4) == _CUT_ADMIN),
   				 (rs.getInt(4) == _CUT_INTERMEDIARIO),
   				 false, //false -> non e' anonimo
   				 ("T".equals(rs.getString(5))),
   				 rs.getFloat(6), rs.getString(7),
   				 rs.getString(8));
		}
		return null;
	}
    /**
     * Reads the whole row with SELECT * and picks columns by name, so it also reaches columns the
     * fixed-list queries skip, such as the zone and the subscription id. Returns null when the id
     * is not found.
     */
    public static Utente selectByUserId(int idUser, Connection conDefault) throws SQLException {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		Utente u=null;
        ResultSet rs = stmt.executeQuery("SELECT * " + 
        								 "FROM utente WHERE UTE_ID=" + idUser);
		if (rs.next()) {
			u=  new Utente(rs.getInt("UTE_ID"), rs.getString("UTE_USERNAME"), rs.getInt("SITO_ID"),  
   				 (rs.getInt("CUT_ID") == _CUT_ADMIN),
   				 (rs.getInt("CUT_ID") == _CUT_INTERMEDIARIO),
   				 false, //false -> non e' anonimo
   				 ("T".equals(rs.getString("UTE_AFFIDABILE"))),
   				 rs.getFloat("UTE_MAX_CONTRASSEGNO"), rs.getString("UTE_EMAIL"),
   				 rs.getString("UTE_ID_CLIENTE"));
			u.setPasswd(rs.getString("UTE_PASSWORD"));
			// The confirmed and blocked flags are true only for the exact value "T"; NULL or any
			// other value gives false.
			String flagConfermato=rs.getString("UTE_ACCOUNT_CONFERMATO");
			if(flagConfermato!=null&&flagConfermato.equals("T")){
				u.setConfermato(true);
			}
			else{
				u.setConfermato(false);
			}
			String flagBloccato=rs.getString("UTE_CANCELLATO");
			if(flagBloccato!=null&&flagBloccato.equals("T")){
				u.setBloccato(true);
			}
			else{
				u.setBloccato(false);
			}
			String nome=rs.getString("UTE_NOME");
			String cognome=rs.getString("UTE_COGNOME");
			// Builds the display header only when a name or a surname is present. For example, a
			// missing name with surname "B" yields " B" with a leading space, while name "A" with
			// no surname yields "A".
			if(nome!=null||cognome!=null){
				String intestazione="";
				if(nome!=null)
					intestazione=nome;
				if(cognome!=null)
					intestazione=intestazione+" "+cognome;
				u.setIntestazioneCliente(intestazione);
			}
			// Client and zone are read in their own try block, so a failure reading them is
			// printed and skipped and the Utente already built is still returned.
			try {
				String idClienteVtc=rs.getString("UTE_ID_CLIENTE");
				if (idClienteVtc!=null) u.setIdVtc(idClienteVtc);
				String idZonaVtc=rs.getString("UTE_ID_ZONA");
				if (idZonaVtc!=null) u.setZonaVtc(idZonaVtc);
			} catch (Throwable t) {
				System.out.println("Errore nel recuperare codice cliente e zona. " +
						"Li recupero entrambi come stringhe, dato che sul database di Fotoval la zona e' stata cambiata in Varchar");
				t.printStackTrace();
			}
			// getInt returns 0 for a NULL subscription id, so the setter runs only for stored ids
			// above 0. A failure, such as the column being absent, is caught and printed rather
			// than ending the lookup.
			try {
				int idSottoScrizioneMagiciBook = rs.getInt("ID_SOTTOSCRIZIONE_MAGICIBOOK");
				if(idSottoScrizioneMagiciBook>0)
					u.setIdSottoScrizioneMagiciBook(idSottoScrizioneMagiciBook);
			} catch (Throwable t) {
				System.out.println("Errore nel recuperare IdSottoScrizioneMagiciBook");
				t.printStackTrace();
			}
		}
		return u;
	}
    /**
     * Finds a user by the numeric UTE_ID_CLIENTE and adds the site condition only when idSito is
     * non-null and above 0, so null or 0 searches every site. Only the first matching row is used,
     * and null is returned when none match.
     */
    public static Utente selectByVtcId(int vtcId,Integer idSito , Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		String sqlQuery="SELECT UTE_ID,UTE_USERNAME,SITO_ID,CUT_ID,UTE_AFFIDABILE,UTE_MAX_CONTRASSEGNO,UTE_EMAIL,UTE_PASSWORD,UTE_ACCOUNT_CONFERMATO,UTE_CANCELLATO,UTE_NOME,UTE_COGNOME " + 
						"FROM utente WHERE UTE_ID_CLIENTE=" + vtcId;
        if(idSito!=null&&idSito>0){
        	sqlQuery+=" AND SITO_ID="+idSito;
        }
		ResultSet rs = stmt.executeQuery(sqlQuery);
		
		if (rs.next()) {
			// The client string is rebuilt from vtcId instead of being read from the row. The
			// reliability flag calls equals on the column value, so that column must not be NULL
			// for this lookup.
			Utente u= new Utente(rs.getInt(1), rs.getString(2), rs.getInt(3),  
   				 (rs.getInt(4) == _CUT_ADMIN),
   				 (rs.getInt(4) == _CUT_INTERMEDIARIO),
   				 false, //false -> non e' anonimo
   				 (rs.getString(5).equals("T")),
   				 rs.getFloat(6), rs.getString(7),
   				 ""+vtcId);
			u.setPasswd(rs.getString(8));
			String flagConfermato=rs.getString(9);
			if(flagConfermato!=null&&flagConfermato.equals("T")){
				u.setConfermato(true);
			}
			else{
				u.setConfermato(false);
			}
			String flagBloccato=rs.getString(10);
			if(flagBloccato!=null&&flagBloccato.equals("T")){
				u.setBloccato(true);
			}
			else{
				u.setBloccato(false);
			}
			String nome=rs.getString(11);
			String cognome=rs.getString(12);
			if(nome!=null||cognome!=null){
				String intestazione="";
				if(nome!=null)
					intestazione=nome;
				if(cognome!=null)
					intestazione=intestazione+" "+cognome;
				u.setIntestazioneCliente(intestazione);
			}
			return u;
		}
		return null;
	}
    /**
     * Returns null when no row matches. When the row exists but UTE_ID_CLIENTE is NULL, getInt
     * gives 0, so the caller sees 0 rather than null.
     */
    public static Integer selectCodiceClienteByUserName(String userName,int idSito, Connection conDefault) throws Exception {
		Connection con = conDefault;
		String sqlQuery="SELECT UTE_ID_CLIENTE " + 
						"FROM utente WHERE UTE_USERNAME=? AND SITO_ID="+idSito;
		PreparedStatement stmt = con.prepareStatement(sqlQuery);
		stmt.setString(1, userName);
		Integer codiceCliente=null;
		ResultSet rs = stmt.executeQuery();
		
		if (rs.next()) {
			codiceCliente =rs.getInt("UTE_ID_CLIENTE");
			
		}
		return codiceCliente;
	}    
    /**
     * Same contract as selectCodiceClienteByUserName, for the zone column: null when there is no
     * row, 0 when the zone is NULL.
     */
    public static Integer selectZonaByUserName(String userName,int idSito, Connection conDefault) throws Exception {
		Connection con = conDefault;
		String sqlQuery="SELECT UTE_ID_ZONA " + 
						"FROM utente WHERE UTE_USERNAME=? AND SITO_ID="+idSito;
		PreparedStatement stmt = con.prepareStatement(sqlQuery);
		stmt.setString(1, userName);
		Integer zonaCleinte=null;
		ResultSet rs = stmt.executeQuery();
		
		if (rs.next()) {
			zonaCleinte =rs.getInt("UTE_ID_ZONA");
			return zonaCleinte;
		}
		return null;
	}
    
	/**
	 * -1 fails the idSito > 0 test in the overload below, so this lookup runs across every site.
	 */
	public static Utente selectByUserName(String userName, Connection conDefault) throws Exception {
		return UtenteDA.selectByUserName(userName, -1, conDefault);
	}    
	/**
	 * Maps the first row with this username and fills in the password, the confirmed and blocked
	 * flags and the two dates, or returns null when nothing matches. The statement is closed in
	 * the finally block on both return paths.
	 */
	public static Utente selectByUserName(String userName,int idSito, Connection conDefault) throws Exception {
		Connection con = conDefault;
		String sqlQuery="SELECT UTE_ID,UTE_USERNAME,SITO_ID,CUT_ID,UTE_AFFIDABILE,UTE_MAX_CONTRASSEGNO,UTE_EMAIL,UTE_PASSWORD,UTE_ACCOUNT_CONFERMATO,UTE_CANCELLATO,UTE_ID_CLIENTE,UTE_DATA_REGISTRAZIONE,UTE_DATA_ATTIVAZIONE " + 
						"FROM utente WHERE UTE_USERNAME=?";
		// Only a positive site id adds the filter. For example, idSito 0 or -1 matches the
		// username on any site, and the first row the database returns is the one used.
		if(idSito>0)sqlQuery+=" AND SITO_ID="+idSito;
		PreparedStatement stmt = con.prepareStatement(sqlQuery);
		try {
		stmt.setString(1, userName);
		ResultSet rs = stmt.executeQuery();
		
		if (rs.next()) {
			// The reliability flag is read with equals on the column value, so a NULL
			// UTE_AFFIDABILE is not tolerated here, unlike in select by email.
			Utente u= new Utente(rs.getInt(1), rs.getString(2), rs.getInt(3),  
   				 (rs.getInt(4) == _CUT_ADMIN),
   				 (rs.getInt(4) == _CUT_INTERMEDIARIO),
   				 false, //false -> non e' anonimo
   				 (rs.getString(5).equals("T")),
   				 rs.getFloat(6), rs.getString(7),
   				 rs.getString(11));
			u.setPasswd(rs.getString(8));
			String flagConfermato=rs.getString(9);
			if(flagConfermato!=null&&flagConfermato.equals("T")){
				u.setConfermato(true);
			}
			else{
				u.setConfermato(false);
			}
			String flagBloccato=rs.getString(10);
			if(flagBloccato!=null&&flagBloccato.equals("T")){
				u.setBloccato(true);
			}
			else{
				u.setBloccato(false);
			}
			//Imposta la data di registrazione
			try{
				// Each date sits in its own try block, so a conversion failure is printed and the
				// user is still returned. getDate gives null for a NULL column, and that null is
				// passed to the setter unchanged.
				java.sql.Date dataRegistrazione =rs.getDate(12);
				u.setDataRegistrazione(dataRegistrazione);
			}catch(Throwable t){
				t.printStackTrace();
			}
			//Imposta la data di attivazione
			try{
				Date dataAttivazione = rs.getDate(13);
				u.setDataAttivazione(dataAttivazione);
			}catch(Throwable t){
				t.printStackTrace();
			}
			return u;
		}
		return null;
		} finally {
			stmt.close();
		}
	}
	
	
	/**
	 * Loads registration details by joining the user with its address row and that address's
	 * comune. Because both joins are inner, a user with no address row, or whose address has no
	 * matching comune, yields null. When several addresses exist, only the first joined row is
	 * used.
	 */
	public static valsavo.commonsapp.UserInfoForRegistration selectUserByUserName(String userName, int idSito , Connection conDefault) throws Exception{
	 
	valsavo.commonsapp.UserInfoForRegistration result=null;
		
	Connection con = conDefault;
	
	String sqlQuery="SELECT  utente.*, indirizzo.*,comune.COM_NOME  "+
	"FROM "+
	" utente INNER JOIN indirizzo ON (utente.UTE_ID = indirizzo.UTE_ID) "+
	" INNER JOIN comune ON (indirizzo.COM_ID = comune.COM_ID) "+
	"WHERE "+
	" utente.UTE_USERNAME = ?";
	// Uses the same positive-only site filter as selectByUserName, so 0 or -1 searches every site.
	if(idSito>0)sqlQuery+=" AND SITO_ID="+idSito;
	PreparedStatement stmt = con.prepareStatement(sqlQuery);
	stmt.setString(1, userName);
	ResultSet rs = stmt.executeQuery();
	
	if (rs.next()) {
	String UTE_USERNAME = rs.getString("UTE_USERNAME");
	String UTE_PASSWORD = rs.getString("UTE_PASSWORD");
	String UTE_NOME = rs.getString("UTE_NOME");
	String UTE_COGNOME = rs.getString("UTE_COGNOME");
	String UTE_RAGIONE_SOCIALE = rs.getString("UTE_RAGIONE_SOCIALE");
	String UTE_EMAIL = rs.getString("UTE_EMAIL");
	String UTE_PIVA = rs.getString("UTE_PIVA");
	rs.getString("UTE_CODICE_FISCALE");
	String UTE_TEL1 = rs.getString("UTE_TEL1");
	String UTE_MAC_ADDRESS = rs.getString("UTE_MAC_ADDRESS");
	String UTE_SETUP_IDENTIFIER=rs.getString("UTE_SETUP_IDENTIFIER");
	boolean consensoMessaggiPromozionali=false;
	String strTmp = rs.getString("UTE_INVIA_PUBBLICITA");
	// Consent to promotional messages is true only for the exact value "T"; NULL or anything else
	// leaves it false.
	if(strTmp!=null&&strTmp.equals("T")){consensoMessaggiPromozionali=true;}
	
	Integer SITO_ID = rs.getInt("SITO_ID");
	Integer COM_ID = rs.getInt("COM_ID");
	String COM_NOME = rs.getString("COM_NOME");
	String IND_DOMICILIO= rs.getString("IND_DOMICILIO");
	
	// A literal true is passed in the position after UTE_PIVA, whatever the row contains.
	result= new valsavo.commonsapp.UserInfoForRegistration(
	UTE_USERNAME,
	UTE_PASSWORD,
	UTE_MAC_ADDRESS,
	UTE_NOME,
	UTE_COGNOME,
	IND_DOMICILIO,
	COM_ID,
	COM_NOME,
	UTE_RAGIONE_SOCIALE,
	UTE_PIVA,
	true,
	UTE_EMAIL,
	UTE_TEL1,
	consensoMessaggiPromozionali,
	SITO_ID,
	UTE_SETUP_IDENTIFIER);
	}
	return result;
	}
	

	/**
	 * Returns every user with this email on the site, in the order the database returns them, each
	 * carrying password, client id and the confirmed and blocked flags. The list is empty, not
	 * null, when none match. The reliability column is compared with equals, so it must not be
	 * NULL.
	 */
	public static ArrayList<Utente> selectByEmail(String email,int idSito , Connection conDefault) throws Exception {
		ArrayList<Utente> resultList =new ArrayList<Utente>();
		Connection con = conDefault;
		PreparedStatement stmt = con.prepareStatement("SELECT UTE_ID,UTE_USERNAME,SITO_ID,CUT_ID,UTE_AFFIDABILE,UTE_MAX_CONTRASSEGNO,UTE_EMAIL,UTE_PASSWORD,UTE_ACCOUNT_CONFERMATO,UTE_CANCELLATO,UTE_ID_CLIENTE " + 
        								 "FROM utente WHERE SITO_ID=" + idSito +" AND " +"UTE_EMAIL=?");
		stmt.setString(1, email);

        ResultSet rs = stmt.executeQuery();
		while(rs.next()) {
			Utente u= new Utente(rs.getInt(1), rs.getString(2), rs.getInt(3),  
   				 (rs.getInt(4) == _CUT_ADMIN),
   				 (rs.getInt(4) == _CUT_INTERMEDIARIO),
   				 false, //false -> non e' anonimo
   				 (rs.getString(5).equals("T")),
   				 rs.getFloat(6), rs.getString(7),
   				 rs.getString(11));
			u.setPasswd(rs.getString(8));
			String flagConfermato=rs.getString(9);
			if(flagConfermato!=null&&flagConfermato.equals("T")){
				u.setConfermato(true);
			}
			else{
				u.setConfermato(false);
			}
			String flagBloccato=rs.getString(10);
			if(flagBloccato!=null&&flagBloccato.equals("T")){
				u.setBloccato(true);
			}
			else{
				u.setBloccato(false);
			}
			resultList.add(u);
		}
		return resultList;
	}

	/**
	 * Reads a separate table that maps a zone to an email address. Returns VIAGGIATORE_EMAIL from
	 * the first matching row, or null when the zone has no entry.
	 */
	public static String selectEmailViaggiatoreByZona(String zonaCliente,Connection conDefault)throws Exception{
		Connection con=conDefault;
		String sqlQuery=" SELECT * from viaggiatore_mail_zona where viaggiatore_mail_zona.VIAGGIATORE_ZONA_ID = ?";
		PreparedStatement stmt = con.prepareStatement(sqlQuery);
		stmt.setString(1, zonaCliente);
		String viaggiatoreEmail = null;
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {	
			viaggiatoreEmail=rs.getString("VIAGGIATORE_EMAIL");
		}
		return viaggiatoreEmail;
	}
	
	/**
	 * Removes the row by UTE_ID, unlike stopAccess, which only flags it. Returns the number of
	 * rows deleted, 0 when the id is absent. Rows in other tables that refer to this UTE_ID are
	 * not touched by this method.
	 */
	public static int delete(int idUser,Connection conDefault) throws Exception {
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
        int ret = stmt.executeUpdate("DELETE FROM utente WHERE UTE_ID=" + idUser);
		stmt.getUpdateCount();
    	return ret;
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Deletes the rows with this username on one site only, and returns how many were removed.
	 */
	public static int deleteByUsername(String username,int idSito,Connection conDefault) throws SQLException {
		Connection con = conDefault;
		PreparedStatement stmt = con.prepareStatement("DELETE FROM utente WHERE UTE_USERNAME=? AND SITO_ID="+idSito);
		stmt.setString(1, username);
		int ret = stmt.executeUpdate();
		stmt.getUpdateCount();
		return ret;
	}
	
	/**
	 * Returns null both when no row matches and when anything fails, since every Throwable is
	 * caught and printed. A NULL version still comes back as a number: getDouble gives 0.0, so a
	 * stored NULL returns 0.0 while a missing row returns null.
	 */
	public static Double selectFileProdottiVersion(int codiceCliente,int idSito, Connection c) throws SQLException {
		try {
			Statement stmt = c.createStatement();
	        ResultSet rs = stmt.executeQuery("SELECT UTE_CUSTOM_MODULE_VERSION " +
	        								 "FROM utente WHERE SITO_ID=" + idSito +" AND " +
	        								 "UTE_ID_CLIENTE="+codiceCliente);
			if (!rs.next()) return null;
			return rs.getDouble(1);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	
}
