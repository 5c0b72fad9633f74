/*
 * Static helpers for the indirizzo table: inserting an address for a user, updating a user's
 * address, and reading one address by its id or the first or all addresses of a user. The readers
 * join comune to fill in the town name and postal code. The private constructor means the class is
 * used only through these static methods. The readers pass columns to the Indirizzo constructors
 * by position, so the SELECT lists and argument order must change together.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import valsavo.commonsapp.procms.VO.Indirizzo;

public class IndirizzoDA {

	/**
	 * Every indirizzo row of the user is updated, not one chosen address, and the count of changed
	 * rows comes back: 0 when the user has none. A null idComune throws NullPointerException when
	 * it is unboxed.
	 */
	public static int updateIndirizzoPerIdUtente(int userId, Integer idComune, String via, Connection conn1) throws SQLException {
		int comId = idComune.intValue();
		String strSql = "UPDATE indirizzo SET IND_DOMICILIO=?,COM_ID=? WHERE UTE_ID=?";
	
		PreparedStatement smt = conn1.prepareStatement(strSql);
		try {
		smt.setString(1, via);
		smt.setInt(2, comId);
		smt.setInt(3, userId);
		int ret=smt.executeUpdate();
		return ret;
		} finally {
			smt.close();
		}
		
	}
	
  //
  // costruttori
  //
	private IndirizzoDA() {    
  }

  //
  // metodi statici pubblici
  //

  // lancia l'sql di insert in indirizzo per la registrazione del nuovo utente
  public static int create(int idUtente,String via,int idComune,String tel1,String tel2,String esteso,boolean isPrincipale,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione insert
    // da parametrizzare il TIND_ID
    
    // crea un oggetto PreparedStatement create per l'inserimento in db
    PreparedStatement psmt = con.prepareStatement("INSERT INTO indirizzo"
        +"(UTE_ID,TIND_ID,COM_ID,IND_DOMICILIO,IND_TEL1,IND_TEL2,IND_PRINCIPALE,IND_ESTESO)"
        +" VALUES(?,?,?,?,?,?,?,?)",PreparedStatement.RETURN_GENERATED_KEYS);
    try {
    psmt.setInt(1,idUtente);
    psmt.setInt(2,1); // sempre a 1
    psmt.setInt(3,idComune);
    psmt.setString(4,via);
    psmt.setString(5,tel1);
    psmt.setString(6,tel2);
    // The boolean is stored as the one-letter flag "T" or "F".
    psmt.setString(7,isPrincipale?"T":"F");
    psmt.setString(8,esteso);
    int ret=psmt.executeUpdate();  
    // The -1 remains when the insert adds no row, signalling failure to the caller.
    int idIndirizzo=-1;
    if(ret>0){
		ResultSet rs=psmt.getGeneratedKeys();
		rs.first();
		idIndirizzo=rs.getInt(1);
		rs.close();
		  
    }
       
    return idIndirizzo;
    } finally {
      psmt.close();
    }
  }

  // lettura POJO
  public static Indirizzo select(int ind_id,Connection conDefault) throws Exception {
    Connection con=conDefault;
    // istruzione select
    Statement stmt=con.createStatement();
    try {
    // The INNER JOIN hides an address whose COM_ID has no comune row, so it yields null just like
    // a missing id.
    ResultSet rs=stmt.executeQuery("SELECT i.IND_ID,i.UTE_ID,i.IND_DOMICILIO,i.IND_TEL1,i.IND_TEL2,i.IND_PRINCIPALE,c.COM_NOME,c.COM_CAP FROM indirizzo i INNER JOIN comune c ON i.COM_ID=c.COM_ID WHERE i.IND_ID="+ind_id);
    
    Indirizzo item;
    if (rs.next()) {
      // The arguments are, in order: address id, user id, domicilio, comune name, postal code and
      // first phone.
      item=new Indirizzo(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getString(7),rs.getString(8),rs.getString(4));
    }
    else
      item=null;
    
    return item;
    } finally {
      stmt.close();
    }
  }

	/**
	 * Only the first row is used when the user has several addresses, and with no ORDER BY which
	 * one comes first is up to the database. The longer constructor also takes the comune and
	 * province ids.
	 */
	public static Indirizzo selectFromUserId(int userId, Connection conDefault) throws Exception {
		Connection con=conDefault;
		
		// istruzione select
		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT i.IND_ID,i.UTE_ID,i.IND_DOMICILIO,i.IND_TEL1,i.IND_TEL2,i.IND_PRINCIPALE,c.COM_NOME,c.COM_CAP,c.COM_ID,c.COM_ID_PROVINCIA FROM indirizzo i INNER JOIN comune c ON i.COM_ID=c.COM_ID WHERE i.UTE_ID="+userId);
		
		Indirizzo item=null;
		if (rs.next()) {
			item=new Indirizzo(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getString(7),rs.getString(8),rs.getString(4),rs.getInt("COM_ID"),rs.getInt("COM_ID_PROVINCIA"));
		}
		
		return item;
	}

	/**
	 * Runs the same query as selectFromUserId but keeps every row, returning an empty list when
	 * the user has no address.
	 */
	public static ArrayList<Indirizzo> selectListFromUserId(int userId, Connection conDefault) throws Exception {
		ArrayList<Indirizzo> listaIndirizziUtente= new ArrayList<Indirizzo>();
		Connection con=conDefault;
		
		// istruzione select
		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT i.IND_ID,i.UTE_ID,i.IND_DOMICILIO,i.IND_TEL1,i.IND_TEL2,i.IND_PRINCIPALE,c.COM_NOME,c.COM_CAP,c.COM_ID,c.COM_ID_PROVINCIA FROM indirizzo i INNER JOIN comune c ON i.COM_ID=c.COM_ID WHERE i.UTE_ID="+userId);
		
		while (rs.next()) {
			Indirizzo currentIndirizzo= new Indirizzo(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getString(7),rs.getString(8),rs.getString(4),rs.getInt("COM_ID"),rs.getInt("COM_ID_PROVINCIA"));
			listaIndirizziUtente.add(currentIndirizzo);
		}
		
		return listaIndirizziUtente;
	}

}
