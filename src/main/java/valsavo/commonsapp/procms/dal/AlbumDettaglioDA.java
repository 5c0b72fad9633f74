/*
 * Reads album_dettaglio and album rows by album id. Unlike the other helpers, both methods close
 * the passed connection before they return, so a caller cannot reuse it afterwards.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class AlbumDettaglioDA {
    public static Vector selectNonDeletedImageNames(Connection conDefault, String albumId) throws Exception {
      Connection con = conDefault;
      // The final SQL ends in "AND ALBDET_CANCELLATO = 'F'", so only names of rows not flagged as
      // deleted are collected, in result order. The Vector is empty when none match.
      PreparedStatement stmt = con.prepareStatement("SELECT ALBDET_NOME FROM album_dettaglio WHERE ALB_ID =?" + " AND ALBDET_CANCELLATO = '" + 'F' + "'" );
      stmt.setString(1, albumId);
      ResultSet rs = stmt.executeQuery();
      Vector imgNames = new Vector();
      String name;
      while(rs.next()){

        name = rs.getString(1);
        imgNames.add(name);
      }
      con.close();
      return imgNames;
    }

    public static String selectAlbumPath(Connection conDefault, String albumId) throws Exception {
        String dbName = DBConstants.getDB_NAME();
        Connection con = conDefault;
        PreparedStatement stmt = con.prepareStatement("SELECT concat(album.alb_parent_path,\"/\",album.alb_nome_cartella,\"/\") as PATH FROM album WHERE ALB_ID =?");
        stmt.setString(1, albumId);
        ResultSet rs = stmt.executeQuery();
        String albumPath = null;
        while(rs.next()){

          // Example: parent "a", folder "b", database "shop" give "/albums/shop/a/b/", with a
          // trailing slash from the SQL concat. The result is null when no row matches, and the
          // last row wins if several do.
          albumPath = "/albums/"+dbName+"/" + rs.getString(1);
        }
        con.close();
        return albumPath;
      }
}
