/*
 * Lists every format as a Formato, reads the miniature count of one format, and inserts a new
 * format, returning the id the database generated. Each method works on the caller's connection.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

public class FormatoDA {
	
	public static ArrayList<Formato> getListaFormati(Connection connessioneDb) throws Exception {
		ArrayList<Formato> result = new ArrayList();
		Statement stmt=connessioneDb.createStatement();
		try {
		ResultSet rs=stmt.executeQuery("SELECT * from formato");
		// Values are read as strings and parsed, so a NULL id or dimension makes the parse throw,
		// and the whole list is lost.
		while (rs.next()){
		    String strId=rs.getString("FOR_ID");
		    String nome=rs.getString("FOR_NOME");
		    String strAltezza=rs.getString("FOR_ALTEZZA_MM");
		    String strLarghezza=rs.getString("FOR_LARGHEZZA_MM");
		    
		    // crea l'item
		    Formato f=new Formato(Integer.parseInt(strId),nome,Double.parseDouble(strAltezza),Double.parseDouble(strLarghezza));
		    result.add(f);
		}	
		} finally { stmt.close(); }
		return result;
	}

	// restituisce il numero di miniature di un formato
	public static int selectNumeroMiniature(int idFormato, Connection conDefault) throws Exception {
	  Connection con=conDefault;
	  Statement stmt=con.createStatement();
	  ResultSet rs=stmt.executeQuery("SELECT FOR_NUM_MINIATURE from formato where FOR_ID="+idFormato);
	  Vector ids=new Vector();
	  // When no format has that id there is no current row, and getInt throws an SQLException.
	  rs.next();
	  return rs.getInt(1);
	}

	// inserisce su db il formato passato come parametro
	// restituisce l'id del nuovo formato
	public static int insertNuovoFormato(Connection conDefault, Formato formato) throws SQLException {
		
	   String sqlQuery="INSERT INTO formato (`FOR_NOME`, `FOR_ALTEZZA_MM`, `FOR_LARGHEZZA_MM`) VALUES (?,?,? )";
	   // The id held by formato is not sent; the database assigns one, which is read back through
	   // the generated keys.
	   PreparedStatement psmt=conDefault.prepareStatement(sqlQuery,Statement.RETURN_GENERATED_KEYS);
	   try {
	   psmt.setString(1,formato.getNomeFormato());
	   psmt.setDouble(2,formato.getAltezza());
	   psmt.setDouble(3,formato.getLarghezza());
	   int ret=psmt.executeUpdate();
	   ResultSet rs=psmt.getGeneratedKeys();
	   // The new id is the first column of the single key row.
	   rs.first();
	   int newIdFormato=rs.getInt(1);
	   
	   return newIdFormato;
	   } finally { psmt.close(); }
	}
		
}
