/*
 * Keeps the t_website registry, keyed by a text WEB_ID. insert adds a row with WEB_CANCELLATO set
 * to 'F', and updateCancellato switches that flag. exist looks up a row by name, and isPublished
 * looks up a row by id among those still flagged 'F'. Each method closes its statement in finally
 * and leaves the connection open.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class TWebSiteDA
{
	private TWebSiteDA()
	{}
	
	public static boolean exist(String nomeSito,Connection conDefault)throws Exception
	{
		Connection con=conDefault;
		PreparedStatement stmt=con.prepareStatement("SELECT WEB_ID FROM t_website WHERE WEB_NOME=?");
		try {
		stmt.setString(1,nomeSito);
		ResultSet rs=stmt.executeQuery();
		return rs.next();
		} finally { stmt.close(); }
	}
	
	public static boolean isPublished(int idSito,Connection conDefault)throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		try {
		// The int id is quoted so it compares with the text WEB_ID that insert writes. Rows set to
		// 'T' by updateCancellato count as not published.
		ResultSet rs=stmt.executeQuery("SELECT WEB_ID FROM t_website WHERE WEB_ID='"+idSito+"' AND WEB_CANCELLATO='F'");
		return rs.next();
		} finally { stmt.close(); }
	}
	
	static public int insert(String idSito,String nomeSito,Connection conDefault) throws Exception
	{
	    Connection con=conDefault;
		PreparedStatement psmt=conDefault.prepareStatement("INSERT INTO t_website(WEB_ID,WEB_NOME,WEB_CANCELLATO) VALUES(?,?,?)",Statement.RETURN_GENERATED_KEYS);
		try {
		psmt.setString(1,idSito);
		psmt.setString(2,nomeSito);
		psmt.setString(3,"F");
		// Returns the insert count, 1 for the new row. WEB_ID comes from the caller, not from a
		// generated key.
		return psmt.executeUpdate();
		} finally { psmt.close(); }
	}
	static public int updateCancellato(String idSito,boolean isCancellato,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		PreparedStatement stmt;
		int ret=0;
		if(isCancellato)
		{			
		    // Deleting also stamps WEB_DATA_CANC with DBConstants.getToday() inlined into the SQL.
		    // Restoring only resets the flag and leaves any earlier date in place.
		    stmt=con.prepareStatement("UPDATE t_website SET WEB_CANCELLATO='T',WEB_DATA_CANC='"+DBConstants.getToday()+"' WHERE WEB_ID=?");
		}
		else
		{			
			stmt=con.prepareStatement("UPDATE t_website SET WEB_CANCELLATO='F' WHERE WEB_ID=?");
		}
		try {
		stmt.setString(1,idSito);
		ret=stmt.executeUpdate();
		} finally { stmt.close(); }
		return ret;
	}		
}
