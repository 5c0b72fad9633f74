/*
 * Inserts, deletes and counts prodotto_lav_ext rows on a connection the caller supplies and leaves
 * open. insert returns the new key, which a caller can then link to a product; delete and
 * selectCountById take that key back, as an int or as a string. Statements and result sets sit in
 * try-with-resources, so they are closed even when a query throws.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Static data access for prodotto_lav_ext, keyed by PRODET_FOTOSPECIAL_ID.
 * ProdottoDA.updateLavExtId stores this key in prodotto.
 */
public class ProdottoLavExtDA {
    private static String table_name = "prodotto_lav_ext";

    public static int insert(String note, int idTaglia, Connection conDefault) throws SQLException {
        try (PreparedStatement psmt = conDefault.prepareStatement("INSERT INTO prodotto_lav_ext(PRODET_SPECIAL_NOTE,TAG_ID) VALUES(?,?)",java.sql.Statement.RETURN_GENERATED_KEYS)) {
            // A null note is passed through unchanged rather than replaced with an empty string as
            // in ProdottoFinitoDA.insert.
            psmt.setString(1,note);
            psmt.setInt(2,idTaglia);
            // Returns the generated PRODET_FOTOSPECIAL_ID, or -1 when no row was inserted.
            if (psmt.executeUpdate()>0) {
                try (ResultSet rs = psmt.getGeneratedKeys()) {
                    
                    // Only one row is inserted, so the first generated key is the new id.
                    rs.first();
                    return rs.getInt(1);
                }
            }
            else {
                return -1;
            }
        }
    }
    
    public static int delete(int id, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        try (Statement stmt = con.createStatement()) {
            // Returns the rows removed, 0 when no row has that id.
            int ret = stmt.executeUpdate("DELETE FROM prodotto_lav_ext WHERE PRODET_FOTOSPECIAL_ID="+id);
            stmt.getUpdateCount();
            return ret;
        }
    }

    /**
     * The id is bound as a string. Returns 0 when no row has it.
     */
    public static int selectCountById(String id, Connection conDefault) throws Exception {
        Connection con = conDefault; 
        try (PreparedStatement psmt = con.prepareStatement("SELECT COUNT(PRODET_FOTOSPECIAL_ID) FROM prodotto_lav_ext WHERE PRODET_FOTOSPECIAL_ID=?")) {
            psmt.setString(1,id);
            try (ResultSet rs = psmt.executeQuery()) {
                // COUNT always yields exactly one row, so the result of next() need not be
                // checked.
                rs.next();
                return rs.getInt(1);
            }
        }
      }

}
