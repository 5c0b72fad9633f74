/*
 * Maintains two link tables: r_spesa_sito holds a unit price for each pair of spesa and site, and
 * r_spesa_ordine holds a total price and quantity for each pair of spesa and order. The create
 * methods insert one link row and return 1 or -1. The delete and update methods address a link by
 * its two ids and return the update count. selectSitoRelationship joins the site links with
 * spesa_ordine to build SpesaSito objects. Each method uses the caller's Connection and closes its
 * own statement in finally.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import valsavo.commonsapp.procms.VO.SpesaSito;

/**
 * Classe di accesso al database per le spese d'ordine e le loro
 * relazioni con siti e ordini
 */
public class SpesaOrdineDA
{

    /**
     * Returns -1 only when the insert reports no affected row. Database errors such as constraint
     * violations are thrown, not mapped to -1.
     */
    public static int createSitoRelationship(int idSpesa, int idSito, double prezzo_u,Connection conDefault) throws Exception
    {
        PreparedStatement psmt = conDefault.prepareStatement("INSERT INTO r_spesa_sito(SITO_ID,SPESA_ID,PREZZO_U) VALUES(?,?,?)");
        try
        {
        // Binding follows column order, so idSito is bound first even though idSpesa is the first
        // argument.
        psmt.setInt(1,idSito);
        psmt.setInt(2,idSpesa);
        psmt.setDouble(3,prezzo_u);
        if (psmt.executeUpdate() > 0)
        {            
            return 1;
        }
        else
        {
            return -1;
        }
        }
        finally
        {
            psmt.close();
        }
    }
    public static int deleteSitoRelationship(int idSpesa, int idSito,Connection conDefault) throws Exception
    {
        Connection con=conDefault;
	    Statement stmt=con.createStatement();
	    int ret;
	    try
	    {
	        // Returns the number of link rows deleted, which is 0 when the pair is absent.
	        ret=stmt.executeUpdate("DELETE FROM r_spesa_sito WHERE SITO_ID="+idSito+" AND SPESA_ID="+idSpesa);
	        stmt.getUpdateCount();
	    }
	    finally
	    {
	        stmt.close();
	    }
	    return ret;	    
    }
    /**
     * Same contract as createSitoRelationship; idOrdine is bound first because ORD_ID is the first
     * column.
     */
    public static int createOrdineRelationship(int idSpesa, int idOrdine, double prezzo_tot,int qta,Connection conDefault) throws Exception
    {
        PreparedStatement psmt = conDefault.prepareStatement("INSERT INTO r_spesa_ordine(ORD_ID,SPESA_ID,PREZZO_TOT,QUANTITA) VALUES(?,?,?,?)");
        try
        {
        psmt.setInt(1,idOrdine);
        psmt.setInt(2,idSpesa);
        psmt.setDouble(3,prezzo_tot);
        psmt.setInt(4,qta);
        if (psmt.executeUpdate() > 0)
        {                        
            return 1;
        }
        else
        {            
            return -1;
        }
        }
        finally
        {
            psmt.close();
        }
    }
    public static int deleteOrdineRelationship(int idSpesa, int idOrdine,Connection conDefault) throws Exception
    {
    	Connection con=conDefault;
	    Statement stmt=con.createStatement();
	    int ret;
	    try
	    {
	        // Returns the number of deleted rows, which is 0 when no link joins this order and
	        // spesa.
	        ret=stmt.executeUpdate("DELETE FROM r_spesa_ordine WHERE ORD_ID="+idOrdine+" AND SPESA_ID="+idSpesa);
	        stmt.getUpdateCount();
	    }
	    finally
	    {
	        stmt.close();
	    }
	    return ret;	    
    }
    public static int updatePrezzoU(int idSpesa, int idSito, double prezzo_u,Connection conDefault) throws Exception
    {
    	Connection con=conDefault;
	    Statement stmt=con.createStatement();
	    int ret;
	    try
	    {
	        // prezzo_u is inlined with Java double formatting. Every row with this site and spesa
	        // pair is changed, and the update count is returned.
	        ret=stmt.executeUpdate("UPDATE r_spesa_sito SET PREZZO_U="+prezzo_u+" WHERE SITO_ID="+idSito+" AND SPESA_ID="+idSpesa);
	        stmt.getUpdateCount();
	    }
	    finally
	    {
	        stmt.close();
	    }
	    return ret;	    
    }
    public static Vector selectSitoRelationship(int idSito,Connection conDefault) throws Exception
    {
        Connection con=conDefault;
	    Statement stmt=con.createStatement();
	    Vector spese=new Vector();
	    try
	    {
	    // Because of the INNER JOIN, only links whose SPESA_ID exists in spesa_ordine are
	    // returned. The three spesa_ordine columns are read as strings. When the site has no
	    // links, an empty Vector is returned.
	    ResultSet rs=stmt.executeQuery("SELECT r.SITO_ID,r.SPESA_ID,r.PREZZO_U,s.SPESA_PESO,s.SPESA_PAG,s.SPESA_QTA FROM r_spesa_sito r INNER JOIN spesa_ordine s ON r.SPESA_ID=s.SPESA_ID WHERE SITO_ID="+idSito);
	    while(rs.next())
	    {	    	
	        spese.add(new SpesaSito(rs.getInt(1),rs.getInt(2),rs.getDouble(3),rs.getString(4),rs.getString(5),rs.getString(6)));
	    }
	    rs.close();
	    }
	    finally
	    {
	        stmt.close();
	    }
	    return spese;
    }
}
