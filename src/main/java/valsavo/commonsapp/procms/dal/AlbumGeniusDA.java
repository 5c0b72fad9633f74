/*
 * Static helpers for the album_genius table on a caller-supplied connection, which they leave
 * open. create inserts a row and returns its generated key, or -1. updateParentFolder rewrites the
 * parent folder of one row and returns the affected count. Statements are closed in finally
 * blocks.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class AlbumGeniusDA {

    /**
     * Parameter order differs from column order. The ticket goes to the second column,
     * albParentPath to the sixth and albIdForMounting to the seventh. The cancellato flag is
     * stored as "T" or "F".
     */
    public static int create(String nomeCartella, String ticket, String albParentPath, String albIdForMounting, int idUtente, boolean cancellato,  Timestamp creazione, Connection conDefault) throws Exception {
        int idAlbum = -1;
        PreparedStatement psmt = conDefault.prepareStatement("INSERT INTO album_genius(ALBGEN_FOLDER,ALBGEN_TICKET,UTE_ID,ALBGEN_CANCELLATO,ALBGEN_DATA_CREAZIONE,ALBGEN_PARENTFOLDER,ALB_ID_FOR_MOUNTING) VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
        try {
        psmt.setString(1, nomeCartella);
        psmt.setString(2, ticket);
        psmt.setInt(3, idUtente);
        psmt.setString(4, (cancellato ? "T" : "F"));
        psmt.setTimestamp(5, creazione);
        psmt.setString(6, albParentPath);
        psmt.setString(7, albIdForMounting);
        if (psmt.executeUpdate() > 0) {
            ResultSet rs = psmt.getGeneratedKeys();
            rs.first();
            idAlbum = rs.getInt(1);
            // The generated-key result set is closed here before the statement is closed in the
            // finally block.
            rs.close();
        }
        } finally {
            psmt.close();
        }

        return idAlbum;
    }

    /**
     * The id is concatenated into the SQL while the path is bound as a parameter. The result is
     * the executeUpdate count, 0 when no ALBGEN_ID matches.
     */
    public static int updateParentFolder(int idAlbum, String albParentPath, Connection c) throws SQLException{
        String sqlUpdate="UPDATE album_genius "+ 
                         " SET ALBGEN_PARENTFOLDER = ? "+
                         "WHERE ALBGEN_ID = "+idAlbum;
        PreparedStatement psmt = c.prepareStatement(sqlUpdate);
        try {
        psmt.setString(1, albParentPath);
        
        int res=psmt.executeUpdate();
        return res;
        } finally {
            psmt.close();
        }
    }
}
