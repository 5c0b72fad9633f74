/*
 * Static helpers for the album table. Each one uses a caller-supplied JDBC connection, does not
 * close it, and closes its own statement in a finally block. create inserts a row and returns the
 * generated key. deleteByIdUser and setFlagCancellato return affected-row counts. getAlbumInfo
 * reads one row and builds an AlbumInfo whose path comes from the database name, the stored parent
 * path and the folder name.
 */
package valsavo.commonsapp.procms.dal;

import com.sun.rowset.CachedRowSetImpl;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import javax.sql.rowset.CachedRowSet;

import valsavo.commonsapp.procms.albums.AlbumInfo;

public class AlbumDA {

    /**
     * Both booleans are stored as "T" or "F". The result is -1 when executeUpdate reports no
     * inserted row; otherwise it is the first generated key.
     */
    public static int create(String nomeAlbum, String nomeEsteso, int idUtente,
            boolean cancellato, boolean temporaneo, Timestamp creazione,
            String albParentPath, String nomeCartella,
            Connection conDefault) throws Exception {
        int idAlbum = -1;
        Connection con = conDefault;
        PreparedStatement psmt = conDefault
                .prepareStatement(
                        "INSERT INTO album(ALB_NOME,UTE_ID,ALB_CANCELLATO,ALB_DESCRIZIONE,ALB_TEMPORANEO,ALB_PARENT_PATH,ALB_NOME_CARTELLA,ALB_DATA_CREAZIONE) VALUES(?,?,?,?,?,?,?,?)",
                        Statement.RETURN_GENERATED_KEYS);
        try {
        psmt.setString(1, nomeAlbum);
        psmt.setInt(2, idUtente);
        psmt.setString(3, (cancellato ? "T" : "F"));
        psmt.setString(4, nomeEsteso);
        psmt.setString(5, (temporaneo ? "T" : "F"));
        psmt.setString(6, albParentPath);
        psmt.setString(7, nomeCartella);
        psmt.setTimestamp(8, creazione);
        if (psmt.executeUpdate() > 0) {
            ResultSet rs = psmt.getGeneratedKeys();
            rs.first();
            idAlbum = rs.getInt(1);
        }
        } finally {
            psmt.close();
        }
        return idAlbum;
    }

    public static int deleteByIdUser(int idUser, Connection conDefault)throws Exception {
        Connection con = conDefault;
        Statement stmt = con.createStatement();
        try {
        // Removes every album row of that user and returns how many were deleted, 0 when the user
        // has none.
        int ret = stmt.executeUpdate("DELETE FROM album WHERE UTE_ID=" + idUser);
        stmt.getUpdateCount();
        return ret;
        } finally {
            stmt.close();
        }

    }

    public static int setFlagCancellato(int idAlbum, Connection conDefault)throws Exception {
        Connection con = conDefault;
        Statement stmt = con.createStatement();
        try {
        // Marks the album rather than removing its row. The return is the executeUpdate count, 0
        // when no album has that id.
        int ret = stmt.executeUpdate("UPDATE album set ALB_CANCELLATO = 'T' where ALB_ID = " + idAlbum);
        stmt.getUpdateCount();
        return ret;
        } finally {
            stmt.close();
        }

    }


    /**
     * The id is bound as a string. The rows are copied into a CachedRowSet and only the first row
     * is read, so with no matching row the column reads that follow fail.
     */
    public static AlbumInfo getAlbumInfo( String idAlbum, Connection conDefault) throws Exception{
        PreparedStatement stmt = conDefault.prepareStatement("SELECT * FROM album WHERE album.ALB_ID = ?");
        try {
        stmt.setString(1, idAlbum);
        ResultSet rs = stmt.executeQuery();

        CachedRowSet crs = new CachedRowSetImpl();
        crs.populate(rs);
        crs.next();

        // costruiamo la parte relativa dell'albumFolder
        String parentPath = "/" + crs.getString("ALB_PARENT_PATH");
        String nomeCartella = crs.getString("ALB_NOME_CARTELLA");
        String dbName = DBConstants.getDB_NAME();

        // Example: database "shop", ALB_PARENT_PATH "a/b" and ALB_NOME_CARTELLA "c" give
        // "/albums/shop/a/b/c". A null parent path becomes the segment "null".
        File albumDir = new File("/albums/" + dbName +parentPath, nomeCartella);

        crs.close();

        AlbumInfo albumInfo = new AlbumInfo(idAlbum, albumDir.getAbsolutePath());

        return albumInfo;
        } finally {
            stmt.close();
        }
    }

}
