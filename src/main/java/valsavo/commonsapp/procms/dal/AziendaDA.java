/*
 * Reads every row of the azienda table and turns each into an Azienda. The rows come back in
 * whatever order the database returns them, since the query has no ORDER BY.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import valsavo.commonsapp.publication.Azienda;

public class AziendaDA {

	/** Dammi le aziende */
    public static ArrayList<Azienda> getListaAziende(Connection con) throws Exception {
    	ArrayList<Azienda> result = new ArrayList<Azienda>();
        // Closing the Statement in the finally block also closes its ResultSet, as JDBC requires,
        // so rs is not closed separately.
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt
                .executeQuery(
                        "SELECT * from azienda");
        while (rs.next()) {
        	// Columns are read by name, so renaming a column breaks this mapping.
        	int id = rs.getInt("AZI_ID");
        	String nome = rs.getString("AZI_NOME");
        	String username = rs.getString("AZI_USERNAME");
        	String pwd = rs.getString("AZI_PWD");
        	String ordersFolderName = rs.getString("AZI_ORDERS_FOLDERNAME");
        	Azienda a = new Azienda(id, nome, username, pwd, ordersFolderName);
        	result.add(a);

        }
        // An empty table gives an empty list, never null.
        return result;
        } finally {
            stmt.close();
        }
    }
}
