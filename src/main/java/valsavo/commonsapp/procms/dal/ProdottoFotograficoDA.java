/*
 * JDBC helpers for prodotto_fotografico rows, which hold a name, paper type, format, min/max photo
 * counts and a mounted flag. The generated PRODET_FOTO_ID is the value ProdottoDA.updateFotoId
 * writes on a product. selectIdFormatoByIdProdotto follows that link back from a product to its
 * format.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ProdottoFotograficoDA {
    private static String table_name = "prodotto_fotografico";
      
    /**
     * Returns the new PRODET_FOTO_ID, or -1 when no row was inserted; the mounted flag is stored
     * as "T" or "F".
     */
    public static int insert(String nome, int idTipoCarta, int idFormato, int numMinFoto, int numMaxFoto, boolean montato, Connection conDefault) throws SQLException {
        PreparedStatement psmt = conDefault.prepareStatement("INSERT INTO prodotto_fotografico(PRODET_FOTO_NOME,TCAR_ID,FOR_ID,PRODET_NUM_MIN_FOTO,PRODET_NUM_MAX_FOTO,PRODET_MONTATO) VALUES(?,?,?,?,?,?)",java.sql.Statement.RETURN_GENERATED_KEYS);
        try {
        psmt.setString(1,nome);
        psmt.setInt(2,idTipoCarta);
        psmt.setInt(3,idFormato);
        psmt.setInt(4,numMinFoto);
        psmt.setInt(5,numMaxFoto);
        psmt.setString(6,(montato?"T":"F"));
        if (psmt.executeUpdate()>0) {
            ResultSet rs = psmt.getGeneratedKeys();
            
            rs.first();
            return rs.getInt(1);
        }
        else {
            return -1;
        }
        } finally {
            psmt.close();
        }
    }
    
    /**
     * Returns the number of rows deleted, 0 when the id is unknown.
     */
    public static int delete(int idProdFoto, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        Statement stmt = con.createStatement();
        try {
        int ret = stmt.executeUpdate("DELETE FROM prodotto_fotografico WHERE PRODET_FOTO_ID="+idProdFoto);
        stmt.getUpdateCount();
        return ret;
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns how many rows carry this id, 0 when none; the statement is closed in finally.
     */
    public static int selectCountById(String idProdFoto, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        PreparedStatement psmt = con.prepareStatement("SELECT COUNT(PRODET_FOTO_ID) FROM prodotto_fotografico WHERE PRODET_FOTO_ID=?");
        try {
        psmt.setString(1,idProdFoto);
        ResultSet rs = psmt.executeQuery();
        rs.next();
        return rs.getInt(1);
        } finally {
            psmt.close();
        }
      }
    
    /*restituisce l'id del formato a partire da un id prodotto*/
    
    public static int selectIdFormatoByIdProdotto(int idProd, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        Statement stmt = con.createStatement();
        try {
        // Joins through p.PRODET_FOTO_ID; if the product has no photo product, next() is false and
        // getInt throws SQLException, and a NULL FOR_ID comes back as 0.
        ResultSet rs = stmt.executeQuery("SELECT FOR_ID FROM prodotto_fotografico pf INNER JOIN prodotto p ON p.PRODET_FOTO_ID=pf.PRODET_FOTO_ID  WHERE p.PRO_ID="+idProd);
        rs.next();
        return rs.getInt(1);
        } finally {
            stmt.close();
        }
      }

}
