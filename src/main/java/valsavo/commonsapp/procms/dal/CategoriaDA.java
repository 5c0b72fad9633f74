/*
 * Static helpers for the prodotto_categoria table on a caller-supplied connection. One lists the
 * ids of categories not flagged as deleted, and the other removes a category row by id.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class CategoriaDA {

    public static Vector selectIds(Connection conDefault) throws Exception {
        Connection con = conDefault;
        Statement stmt = con.createStatement();
        try {
            // Only rows whose PROCAT_CANCELLATO is 'F' are returned. Each id is boxed as an
            // Integer in result order, giving an empty Vector when none match.
            ResultSet rs = stmt.executeQuery("SELECT PRODCAT_ID FROM prodotto_categoria WHERE PROCAT_CANCELLATO='F'");
            try {
                Vector ids = new Vector();
                while (rs.next()) {
                    ids.add(new Integer(rs.getInt(1)));
                }

                return ids;
            } finally {
                // The nested finally blocks close the result set before the statement, even when
                // reading fails.
                rs.close();
            }
        } finally {
            stmt.close();
        }
    }

    public static int delete(int id, Connection conDefault) throws Exception {
        Connection con = conDefault;
        Statement stmt = con.createStatement();
        // Physically deletes the row and returns the count, 0 when the id does not exist.
        int ret = stmt.executeUpdate("DELETE FROM prodotto_categoria WHERE PRODCAT_ID=" + id);
        stmt.getUpdateCount();
        return ret;
    }
}
