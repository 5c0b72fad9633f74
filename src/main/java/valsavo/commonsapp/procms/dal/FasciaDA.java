/*
 * Reads fascia ids, either all of them or those linked to one product category through
 * r_prodcat_fasc, and deletes a fascia by id, each on a caller-supplied connection. The two
 * readers return raw Vectors of Integer in the order the database yields them.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class FasciaDA {
	
	//
	// metodi pubblici
	//
	
	public static Vector selectIds(Connection conDefault) throws Exception {
	   Connection con=conDefault;
	   Statement stmt=con.createStatement();
	   try {
	       ResultSet rs=stmt.executeQuery("SELECT FAS_ID FROM fascia");
	       try {
	           Vector ids=new Vector();
	           while (rs.next()){
	               // Each int is boxed because the raw Vector holds objects; there is no ORDER BY,
	               // so the order is up to the database.
	               ids.add(new Integer(rs.getInt(1)));
	           }
	           return ids;
	       } finally {
	           rs.close();
	       }
	   } finally {
	       stmt.close();
	   }
	}
	
	public static Vector selectIdsByCategoria(int idProdCat, Connection conDefault) throws Exception {
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		// Ids come from the relation table, not from fascia, so a category with no links gives an
		// empty vector.
		String sqlQuery="SELECT ALL r_prodcat_fasc.FAS_ID from r_prodcat_fasc where PRODCAT_ID="+idProdCat;
		ResultSet rs=stmt.executeQuery(sqlQuery);
		Vector ids=new Vector();
		while (rs.next()){
		    ids.add(new Integer(rs.getInt(1)));
		}
		return ids;
	}
	
	// eliminazione della fascia
	public static int delete(int id, Connection conDefault) throws Exception {
	  Connection con=conDefault;
	        
	  // istruzione update
	  Statement stmt=con.createStatement();
	  // The returned count is the number of rows deleted: 0 when no fascia has that id, 1 when it
	  // is removed.
	  int ret=stmt.executeUpdate("DELETE FROM fascia WHERE FAS_ID="+id);
	  int count=stmt.getUpdateCount();
	       
	  return ret;
	}
}
