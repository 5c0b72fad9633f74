/*
 * Static helpers that insert distributor rows and read them back, by id or by site, on a JDBC
 * Connection the caller supplies. Each method opens its own statement and closes it, along with
 * any result set, in finally blocks, so the connection's lifecycle and transaction stay with the
 * caller. The key that create returns is the DIST_ID that selectPerId later filters on.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import valsavo.commonsapp.Distributore;

/**
 * Operazioni col db relativi ai distributori.
 */
public class DistributoreDA {
	
    //
    // metodi pubblici
    //
    
	public static int create(Distributore distributore, Connection conDefault) throws Exception {
		Connection con = conDefault;
	    // The generated keys are requested so the auto-assigned DIST_ID can be read back after the
	    // insert; the parameters below follow the column list order.
	    PreparedStatement psmt = con.prepareStatement(
	    		"INSERT INTO distributore (DIST_NOME,SITO_ID,DIST_EMAIL,DIST_SITO_PERSONALE)" +
	    		"VALUES(?,?,?,?)",
	    		PreparedStatement.RETURN_GENERATED_KEYS);
	    try {
	    psmt.setString(1, distributore.getNome());
	    psmt.setInt(2, distributore.getIdSito());
	    psmt.setString(3, distributore.getEmail());
	    psmt.setString(4, distributore.getSitoPersonale());
	    int result=psmt.executeUpdate();
		// When the insert touches no row, -1 is returned in place of a key, so callers tell
		// failure apart by a negative value.
		if (result>0){
			ResultSet rs=psmt.getGeneratedKeys();
			try {
			// The key result set holds one row, and the new id is in its first column.
			rs.first();
			return rs.getInt(1);
			} finally {
				rs.close();
			}
	    }
		else 
			return -1;		
	    } finally {
	    	psmt.close();
	    }
	}
	
	public static Distributore selectPerId(Integer idDistributore, Connection con) throws Exception {
		  Distributore result=null;
		  Statement stmt = con.createStatement();
		  try {
		  ResultSet rs=stmt.executeQuery("SELECT DIST_NOME,SITO_ID,DIST_EMAIL,DIST_SITO_PERSONALE " +
		  		"FROM distributore WHERE DIST_ID = " + idDistributore);
		  try {
		  if (rs.next()) {
			  // Columns are read by name, so the SELECT order does not matter, but the constructor
			  // takes the personal site before the email; with no matching row, null is returned.
			  result = new Distributore(
					  idDistributore,
					  rs.getString("DIST_NOME"),
					  rs.getInt("SITO_ID"),
					  rs.getString("DIST_SITO_PERSONALE"), 
					  rs.getString("DIST_EMAIL"));
	       }
	       } finally {
	       rs.close();
	       }
	       return result;
		  } finally {
			  stmt.close();
		  }
	}
	
	public static Vector<Distributore> getListaDistributoriPerSito(int idSito, Connection con) {
		 Vector<Distributore> distributori = new Vector();
		  // Any failure, including a non-numeric DIST_ID, is wrapped in a RuntimeException
		  // carrying the site id, so the method declares no checked exception.
		  try{
			  Statement stmt = con.createStatement();
			  try {
			  ResultSet rs=stmt.executeQuery("SELECT d.* FROM distributore d where d.`SITO_ID` = " + idSito);
			  try {
			  while (rs.next()) {
				  String idDistributore= rs.getString("DIST_ID");
				  String nomeDistributore = rs.getString("DIST_NOME");
				  String emailDistributore= rs.getString("DIST_EMAIL");
				  String sitoPersonaleDistributore = rs.getString("DIST_SITO_PERSONALE");
				  
				  // The site id comes from the parameter, since the WHERE clause fixes it for
				  // every row; with no rows, the returned vector is empty.
				  distributori.add(new Distributore(
						  Integer.valueOf(idDistributore), 
						  nomeDistributore, 
						  idSito, 
						  sitoPersonaleDistributore, 
						  emailDistributore));
			  } 
			  } finally {
				  rs.close();
			  }
			  } finally {
				  stmt.close();
			  }
		  }catch (Throwable e) {
		       throw new RuntimeException("SQLException nel recupero della lista dei distributori per il sito "+idSito,e); 
		  }
		  return distributori;
	}
}
