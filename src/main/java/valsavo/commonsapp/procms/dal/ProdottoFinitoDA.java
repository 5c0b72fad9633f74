/*
 * JDBC helpers for prodotto_finito rows, which hold a name, brand, model and note keyed by
 * PRODET_VARI_ID. insert returns the generated key that ProdottoDA.updateFinitoId stores on a
 * product, and delete and selectCountById take that same key. Each method closes its own statement
 * and uses the caller's connection.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ProdottoFinitoDA {
    private static String table_name = "prodotto_finito";
    
    /**
     * Overwrites name, brand and model of one row; a null id is bound as SQL NULL, and since NULL
     * never equals a value, no row is updated.
     */
    public static void updateMarcaModello(Connection con,Integer id,
                                          String nome,
                                          String marca,
                                          String modello) throws SQLException {
         PreparedStatement psmt = con.prepareStatement("UPDATE prodotto_finito"+
                        " SET PRODET_VARI_NOME=?,"+
                        " PRODET_VARI_MARCA=?,"+
                        "PRODET_VARI_MODELLO=? "+
                        " WHERE PRODET_VARI_ID = ?"
                 );
         try {
         psmt.setString(1,nome);
         psmt.setString(2,marca);
         psmt.setString(3,modello);
         if (id!=null) psmt.setInt(4,id);
         else psmt.setNull(4,java.sql.Types.INTEGER);
         psmt.executeUpdate();
         } finally {
             psmt.close();
         }
  }
      
    public static int insert(String nome, String marca, String modello, String note, Connection conDefault) throws SQLException {
        PreparedStatement psmt = conDefault.prepareStatement("INSERT INTO prodotto_finito(PRODET_VARI_NOME,PRODET_VARI_MARCA,PRODET_VARI_MODELLO,PRODET_VARI_NOTE) VALUES(?,?,?,?)",java.sql.Statement.RETURN_GENERATED_KEYS);
        try {
        psmt.setString(1,nome);
        psmt.setString(2,marca);
        psmt.setString(3,modello);
        // A null note is stored as an empty string, so this method never writes NULL into
        // PRODET_VARI_NOTE.
        if (note==null) note="";
        psmt.setString(4,note);
        
        // Returns the generated PRODET_VARI_ID, or -1 when no row was inserted; the key result set
        // and the statement are both closed in finally.
        if (psmt.executeUpdate()>0) {
            ResultSet rs = psmt.getGeneratedKeys();
            
            try {
            rs.first();
            return rs.getInt(1);
            } finally {
                rs.close();
            }
        }
        else {
            return -1;
        }
        } finally {
            psmt.close();
        }
    }
    
    /**
     * Returns the number of rows removed, 0 when the id does not exist.
     */
    public static int delete(int id, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        Statement stmt = con.createStatement();
        try {
        int ret = stmt.executeUpdate("DELETE FROM prodotto_finito WHERE PRODET_VARI_ID="+id);
        stmt.getUpdateCount();
        return ret;
        } finally {
            stmt.close();
        }
    }

    /**
     * The id is bound as a string; the result is the number of rows with that key, 0 when it is
     * absent.
     */
    public static int selectCountById(String id, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        PreparedStatement psmt = con.prepareStatement("SELECT COUNT(PRODET_VARI_ID) FROM prodotto_finito WHERE PRODET_VARI_ID=?");
        psmt.setString(1,id);
        ResultSet rs = psmt.executeQuery();
        rs.next();
        return rs.getInt(1);
      }

}
