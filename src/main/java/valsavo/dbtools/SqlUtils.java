/*
 * Static helpers that run SQL against site, user, zone and product tables and turn the rows into
 * XML documents, key/value pairs or vectors. Most statements are text templates whose "<NAME>"
 * tokens are filled by StrSqlUtilities.setValue before the text is passed to
 * DbManager.executeUpdate or executeSearchOffline. Some methods instead take a raw JDBC Connection
 * and open and close their own Statement. Nearly every SQLException is rethrown as the unchecked
 * C_SqlRuntimeExc with an Italian message; isSitoOnline and getDatabaseIP_fromJdbcConnectionUrl
 * print the error and return a default instead. The class keeps no state, so calls can come in any
 * order.
 */
package valsavo.dbtools;

import com.sun.rowset.CachedRowSetImpl;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.sql.RowSet;
import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.exceptions.unchecked.C_SqlRuntimeExc;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SqlUtils {
	/**
	 * Copies the rows of resultSet into the JDK's internal com.sun.rowset CachedRowSet
	 * implementation, so the returned set can still be scrolled after the statement that produced
	 * resultSet is closed.
	 */
	public static CachedRowSet getCachedRowSet(final ResultSet resultSet) throws SQLException {
		final CachedRowSet crs = new CachedRowSetImpl();
		crs.populate(resultSet);
		return crs;
	}
	
    /**
     * Returns a "formati" document with one "formato" element per photographic product that is not
     * deleted and not mounted, joined to its category and format and ordered by product name.
     */
    public static Document createConfigDocFormati(Connection conn) throws SQLException {
        // Esempio di <formati>:
        // <formato prodid="521" stringa="10x10" prof="F" w="132.00"
        // h="132.00"/>
        final String sqlQuery = "SELECT " + "prodotto.PRO_ID," + "prodotto.PRO_NOME,"
                + "prodotto_categoria.PROCAT_PROF," + "  formato.FOR_ALTEZZA_MM," + "formato.FOR_LARGHEZZA_MM "
                + " FROM " + " prodotto " + " INNER JOIN prodotto_fotografico ON (prodotto.PRODET_FOTO_ID = prodotto_fotografico.PRODET_FOTO_ID)"
                + " INNER JOIN prodotto_categoria ON (prodotto.PRODCAT_ID = prodotto_categoria.PRODCAT_ID)"
                + " INNER JOIN formato ON (prodotto_fotografico.FOR_ID = formato.FOR_ID)" + " WHERE "                
                + " (prodotto.PRO_CANCELLATO = 'F')"
                + " AND   (prodotto.PRODET_FOTO_ID IS NOT NULL)"
                + " AND(prodotto_fotografico.PRODET_MONTATO = 'F')" + " ORDER BY " + " prodotto.PRO_NOME";

        // The statement is closed in the finally block, but the rows were already copied into crs,
        // so the loop below reads from memory and not from the closed cursor.
        final Statement stmt = conn.createStatement();      
        final CachedRowSet crs;
        try {
            final ResultSet rs = stmt.executeQuery(sqlQuery);
            crs = getCachedRowSet(rs);
        } finally {
            stmt.close();
        }
        final Document doc = xmlUtilities.buildXmlDocument("formati");
        while (crs.next()) {
            final int idProdotto = crs.getInt("PRO_ID");
            final String nomeProdotto = crs.getString("PRO_NOME");
            String flagProf = crs.getString("PROCAT_PROF");
            final BigDecimal altezza = crs.getBigDecimal("FOR_ALTEZZA_MM");
            final BigDecimal larghezza = crs.getBigDecimal("FOR_LARGHEZZA_MM");
            if (flagProf == null)
                flagProf = "F"; // per evitare <formato ... prof="null" .../>
            Element format = doc.createElement("formato");

            // Concatenating with the empty string gives the decimal form of the id, e.g. 521
            // becomes "521".
            format.setAttribute("prodid", "" + idProdotto);
            // The name is stored lower-cased; a null PRO_NOME would throw NullPointerException
            // here.
            format.setAttribute("stringa", nomeProdotto.toLowerCase());
            format.setAttribute("prof", flagProf);
            // Width comes from FOR_LARGHEZZA_MM and height from FOR_ALTEZZA_MM. String.valueOf
            // keeps the BigDecimal scale, so 132.00 stays "132.00", and a null column becomes the
            // text "null".
            format.setAttribute("w", String.valueOf(larghezza));
            format.setAttribute("h", String.valueOf(altezza));
            
            xmlUtilities.addNodeTo(doc, "formati", format);
        }
        
        return doc;
    }
    
    
    /**
     * Writes versione into SITO_APPLICATION_VERSION for every sito row whose SITO_ID is greater
     * than 1.
     */
    public static void aggiornaVersioneSoftwarePerTutti(DbManager dbMan, String versione) {
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("UPDATE sito SET SITO_APPLICATION_VERSION = '<VERSIONE>' WHERE SITO_ID >1");
    	// setValue replaces every "<VERSIONE>" token. While enableAlterValues is true it puts a
    	// backslash before each backslash and apostrophe in the value. A null value is handed to
    	// eliminaCampo instead of being substituted.
    	StrSqlUtilities.setValue(strbSqlUpdate, "VERSIONE", versione);
    	
        try {
            dbMan.executeUpdate(strbSqlUpdate.toString());
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nell'aggiornamento della versione del software per tutti i siti", e);
        }
    }
    
    /**
     * Same update as above, but limited to the single site whose SITO_ID equals idSito, which is
     * quoted as a string in the template.
     */
    public static void aggiornaVersioneSoftware(DbManager dbMan, String idSito, String versione) {
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("UPDATE sito SET SITO_APPLICATION_VERSION = '<VERSIONE>' WHERE SITO_ID = '<SITO_ID>'");
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_ID", idSito);
    	StrSqlUtilities.setValue(strbSqlUpdate, "VERSIONE", versione);
        try {
            dbMan.executeUpdate(strbSqlUpdate.toString());
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nell'aggiornamento della versione del software per idSito = " + idSito, e);
        }
    }
    
    public static void aggiornaVersioneFileProdottiPerSito(DbManager dbMan, String idSito, String versioneFileProdottiPerSito) {
    	StringBuffer strbSqlUpdate = new StringBuffer();
        // Commas become dots before storing, e.g. "1,5" becomes "1.5". A null argument throws
        // NullPointerException here, before any SQL is built.
        versioneFileProdottiPerSito = versioneFileProdottiPerSito.replaceAll(",",".");
    	strbSqlUpdate.append("UPDATE sito SET SITO_PRODOTTI_PRO_VERSION = '<SITO_PRODOTTI_PRO_VERSION>' WHERE SITO_ID = '<SITO_ID>'");
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_ID", idSito);
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_PRODOTTI_PRO_VERSION", versioneFileProdottiPerSito);
        try {
            dbMan.executeUpdate(strbSqlUpdate.toString());
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nell'aggiornamento della versione del file dei prodotti per il sito " + idSito, e);
        }
    }

    /**
     * Stores the product-file version in UTE_CUSTOM_MODULE_VERSION of the utente rows matching
     * both the site and the client code.
     */
    public static void aggiornaVersioneFileProdottiPerCliente(DbManager dbMan, String idSito, int codiceCliente, String versioneFileProdottiPerCliente) {
    	StringBuffer strbSqlUpdate = new StringBuffer();
        versioneFileProdottiPerCliente = versioneFileProdottiPerCliente.replaceAll(",",".");
    	strbSqlUpdate.append("UPDATE utente SET UTE_CUSTOM_MODULE_VERSION = '<UTE_CUSTOM_MODULE_VERSION>' WHERE SITO_ID = '<SITO_ID>' AND UTE_ID_CLIENTE = <UTE_ID_CLIENTE>");
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_ID", idSito);
    	StrSqlUtilities.setValue(strbSqlUpdate, "UTE_CUSTOM_MODULE_VERSION", versioneFileProdottiPerCliente);
    	// The client code is placed without quotes as a numeric literal, e.g. 42 yields
    	// "UTE_ID_CLIENTE = 42".
    	StrSqlUtilities.setValue(strbSqlUpdate, "UTE_ID_CLIENTE", ""+codiceCliente);
        
        try {
            dbMan.executeUpdate(strbSqlUpdate.toString());
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nell'aggiornamento della versione del file dei prodotti per l'utente con codice " + codiceCliente + " del sito " + idSito, e);
        }
    }    

    /**
     * Returns (UTE_ID_CLIENTE, UTE_ID_ZONA) of the user referenced by the site's UTE_ID_ADMIN. It
     * returns null when no row matches; if several rows match, the last one read wins.
     */
    public static KeyStringValueString getInfoIntermediarioVitalcolor(DbManager dbMan, String idSito) {
        KeyStringValueString ret = null;
    	StringBuffer strbSqlUpdate = new StringBuffer();
        strbSqlUpdate.append("select u.`UTE_ID_CLIENTE`, "+
        		"u.`UTE_ID_ZONA` from `sito` s, utente u "+
        		"where s.`UTE_ID_ADMIN` = u.`UTE_ID` and "+
        		"s.`SITO_ID` = '<SITO_ID>'");
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_ID", idSito);
    	
        try {
            RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
            while(rs.next()) {
               String cliId = rs.getString("UTE_ID_CLIENTE");
               String zonaId = rs.getString("UTE_ID_ZONA");
               ret = new KeyStringValueString(cliId, zonaId);
            }
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nel recupero delle info dell'intermediario per il sito " + idSito, e);
        }
        
        return ret;
    }

    /**
     * Inserts a zona_vital row for idZona with the given password or, through MySQL's ON DUPLICATE
     * KEY UPDATE, overwrites only the password when that zone id already exists.
     */
    public static void setPasswordViaggiatore(DbManager dbMan, String idZona, String newPassword) {
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("insert into `zona_vital` "+
    			    	     "(`ZONA_V_ID`, "+
    			    	     "`ZONA_V_PWD_VIAGGIATORE`)"+
    	                     "VALUES "+
    			    	     "('<ZONA_V_ID>', "+
    			    	     "'<ZONA_V_PWD>') "+
    	                     "ON DUPLICATE KEY UPDATE "+
    	                     "`ZONA_V_PWD_VIAGGIATORE`= '<ZONA_V_PWD>'");
    	
    	StrSqlUtilities.setValue(strbSqlUpdate, "ZONA_V_ID", idZona);
    	// "<ZONA_V_PWD>" appears twice in the template; setValue repeats its replacement until no
    	// token is left, so both the VALUES and the UPDATE parts receive the password.
    	StrSqlUtilities.setValue(strbSqlUpdate, "ZONA_V_PWD", newPassword);
    	
        try {
            dbMan.executeUpdate(strbSqlUpdate.toString());
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nell'aggiornamento della password del viaggiatore", e);
        }
    }
    
    /**
     * Returns (DIST_ID, DIST_NOME) pairs for the distributors of one site, or an empty vector when
     * there are none. The int idSito is concatenated directly, without a "<...>" token.
     */
    public static Vector<KeyStringValueString> getElencoDistributoriPerSito(DbManager dbMan, int idSito) {
    	Vector<KeyStringValueString> distributori = new Vector<KeyStringValueString>();
    	StringBuffer strbSqlUpdate = new StringBuffer();
        strbSqlUpdate.append("SELECT d.`DIST_ID`, "+
        		"d.`DIST_NOME` FROM distributore d "+
        		"where d.`SITO_ID` = "+idSito);
    	
        try {
            RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
            while(rs.next()) {
               String idDistributore = rs.getString("DIST_ID");
               String nomeDistributore = rs.getString("DIST_NOME");
               distributori.add(new KeyStringValueString(idDistributore, nomeDistributore));
            }
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nel recupero della lista dei distributori per il sito " + idSito, e);
        }
        
        return distributori;
    }
    
    /**
     * Lists (SITO_ID, SITO_NOME) for every site except id 1, in id order, leaving out sites whose
     * SITO_ATTIVO equals "F" ignoring case.
     */
    public static Vector<KeyStringValueString> getElencoSiti(DbManager dbMan) {
    	Vector<KeyStringValueString> siti = new Vector<KeyStringValueString>();
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("SELECT * FROM sito s where s.`SITO_ID` <> 1 "+
    						 "order by s.`SITO_ID`");
    	
    	try {
    		boolean errorLogged = false;
    		RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
    		while(rs.next()) {
    			String sitoId = rs.getString("SITO_ID");
    			String sitoNome = rs.getString("SITO_NOME");
                boolean toAdd = true;
    			
                // SITO_ATTIVO is read in its own try because some databases lack the column. Any
                // Throwable keeps the site in the list, including the NullPointerException from a
                // null value, and errorLogged limits the message to one per call.
                try {
                    String flagSitoAttivo = rs.getString("SITO_ATTIVO");
                    if (flagSitoAttivo.equalsIgnoreCase("F")) {
                        System.out.println("*** Escludo "+sitoNome+"(ID="+sitoId+") : SITO_ATTIVO=\"F\" ***");
                        toAdd = false;
                    }                    
                } catch (Throwable t) {
                    // Campo sito_attivo non presente per questo db
                    if (!errorLogged) {
                        System.out.println("Campo SITO_ATTIVO non presente per la tabella \"sito\" del DB "+dbMan.getDbName());
                       errorLogged = true;
                    }
                }

                if (toAdd)
                    siti.add(new KeyStringValueString(sitoId, sitoNome));
    		}
    	} catch (SQLException e) {
    		throw new C_SqlRuntimeExc("SQLException nel recupero della lista dei siti.", e);
    	}
    	
    	return siti;
    }
    
    /**
     * Returns each distinct zone id found in the schema-qualified dbMultisite2.utente table,
     * skipping -1, as strings in the order the rows arrive.
     */
    public static Vector<String> getElencoZone(DbManager dbMan) {
    	Vector<String> siti = new Vector<String>();
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("SELECT DISTINCT u.UTE_ID_ZONA FROM dbMultisite2.utente"+
    						" u where u.UTE_ID_ZONA <> -1");
    	
    	try {
    		RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
    		while(rs.next()) {
    			String idZona = rs.getString("UTE_ID_ZONA");
    			siti.add(idZona);
    		}
    	} catch (SQLException e) {
    		throw new C_SqlRuntimeExc("SQLException nel recupero della lista delle zone.", e);
    	}
    	
    	return siti;
    }
    
    /**
     * Reads the column named by fieldName from info_tecniche_fotografo for one site and user. It
     * answers with a response document whose "value" child holds "true" or "false". SQLException
     * is declared, but query failures surface as C_SqlRuntimeExc.
     */
    public static Document getInfoTecnicheFotografo(DbManager dbMan, String idSito, String idUtente, String fieldName) throws SQLException {
    	String retValue = null;
    	String strTmp = null;
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("select itf.`<FIELD_NAME>` as VALUE "+
    						 "from info_tecniche_fotografo itf "+
    						 "where itf.`SITO_ID` = '<SITO_ID>' AND "+
    						 "itf.`UTE_ID` = '<UTE_ID>'");
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_ID", idSito);
    	// Backticks in fieldName are doubled, which is how MySQL writes a backtick inside a
    	// backtick-quoted identifier; a null fieldName takes setValue's eliminaCampo path.
    	StrSqlUtilities.setValue(strbSqlUpdate, "FIELD_NAME", fieldName == null ? null : fieldName.replace("`", "``"));
    	StrSqlUtilities.setValue(strbSqlUpdate, "UTE_ID", idUtente);
    	// Prints the finished SQL text to standard output before it runs.
    	System.out.println(strbSqlUpdate);
        try {

        	// The default is set before the query, so no matching row, or no row holding "T",
        	// gives "false".
        	retValue = "false";
            RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
            while(rs.next()) {
            	strTmp = rs.getString("VALUE");
               // Upper-casing first means both "t" and "T" count. Once any row matches, later rows
               // cannot set the result back to "false".
               if (strTmp != null && strTmp.toUpperCase().equals("T"))
            	   retValue = "true";
               
            }
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nel reperire le informazioni dalla tabella [info_tecniche_fotografo]", e);
        }

        Document result = xmlUtilities.buildXmlDocumentResponse(null, null);
        // The "value" child goes under the first child of the document built by
        // buildXmlDocumentResponse(null, null).
        xmlUtilities.addChildToNode(result, (Element) result.getFirstChild(), "value", retValue);
		
        return result;
        
    }
    
    /**
     * Returns (UTE_ID_CLIENTE, UTE_ID_ZONA) of the site's admin user through an explicit JOIN, or
     * null when no row matches; with several rows, the last one wins.
     */
    public static KeyStringValueString getAdminInfoVital(DbManager dbMan, String idSito) throws SQLException {
    	KeyStringValueString retValue = null;
    	StringBuffer strbSqlUpdate = new StringBuffer();
    	strbSqlUpdate.append("select utente.`UTE_ID_ZONA`, utente.`UTE_ID_CLIENTE` "+
    						 "from (`sito` JOIN `utente"+
    						 "` on(sito.`UTE_ID_ADMIN` = utente.`UTE_ID`)) "+
    						 "where sito.`SITO_ID` = '<SITO_ID>'");
    	StrSqlUtilities.setValue(strbSqlUpdate, "SITO_ID", idSito);
    	
        try {
            RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
            while(rs.next()) {
               String codiceUtente = rs.getString("UTE_ID_CLIENTE");
			   String zona = rs.getString("UTE_ID_ZONA");
               retValue = new KeyStringValueString(codiceUtente, zona);
            }
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nel recupero delle info dell'amministratore per il sito " + idSito, e);
        }
        
        return retValue;
    }

    /**
     * Connection-only overload: passes null DbManagers, so the five-argument method uses the raw
     * connections.
     */
    public static Document getDocInfoSitiPerZona(String idZona, Connection connAmm, Connection connCms) {
        return getDocInfoSitiPerZona(idZona, null, null, connAmm, connCms);
    }
    
    /**
     * DbManager-only overload: passes null connections, so the five-argument method uses the
     * managers.
     */
    public static Document getDocInfoSitiPerZona(String idZona, DbManager dbManAmm, DbManager dbManCms) {
        return getDocInfoSitiPerZona(idZona, dbManAmm, dbManCms, null, null);
    }
    
    /**
     * Builds a "siti" document with one "sito" element per site whose admin user is in idZona,
     * keeping only sites that isSitoOnline reports as online. For each database a non-null
     * DbManager is used in preference to the Connection.
     */
    public static Document getDocInfoSitiPerZona(String idZona, DbManager dbManAmm, DbManager dbManCms, Connection connAmm, Connection connCms) {
        final StringBuffer strbSql = new StringBuffer();
        
        // la zona "-100" indica tutti i siti
        if (idZona != null && idZona.equals("-100")) {
        	strbSql.append(
                    "select "+
        			"sito.SITO_NOME, "+
        			"sito.SITO_ID, "+
        			"utente.UTE_ID_CLIENTE, "+
                    "utente.UTE_ID_ZONA "+
               	    "from sito"+
               	    " join utente"+
                    " on sito.UTE_ID_ADMIN = utente.UTE_ID");
        } else {
        	strbSql.append(
        			"select "+
        			"sito.SITO_NOME, "+
        			"sito.SITO_ID, "+
        			"utente.UTE_ID_CLIENTE, "+
        			"utente.UTE_ID_ZONA "+
        			"from sito"+
        			" join utente on sito.UTE_ID_ADMIN"+
        			" = utente.UTE_ID where "+
        			"utente.UTE_ID_ZONA = '<UTE_ID_ZONA>' " +
        					"ORDER BY sito.SITO_NOME");
        
        	StrSqlUtilities.setValue(strbSql, "UTE_ID_ZONA", idZona);
        }
        Document doc = xmlUtilities.buildXmlDocument("siti");
        Statement stmt = null;
        try {
            ResultSet rs = null;
            if (dbManAmm != null)
                rs = dbManAmm.executeSearchOffline(strbSql.toString());
            else if (connAmm != null) {
                // This Statement is opened only on the Connection path; it is kept in stmt so the
                // finally block can close it.
                stmt = connAmm.createStatement();      
                rs = stmt.executeQuery(strbSql.toString());
            }
            while (rs.next()) {
               final String urlSito = rs.getString("SITO_NOME");
               final String idSito  = rs.getString("SITO_ID");
                // The idZona parameter is reused to hold each row's zone, so with "-100" every
                // element carries its own zone instead of "-100".
                idZona  = rs.getString("UTE_ID_ZONA");
                final String idUteVtc  = rs.getString("UTE_ID_CLIENTE");        
               
               Element currentElem = doc.createElement("sito");
               currentElem.setAttribute("urlSito", urlSito);
               currentElem.setAttribute("idSito", idSito);
               currentElem.setAttribute("idZona", idZona);
               currentElem.setAttribute("idUteVtc", idUteVtc);
               
               // Each row costs one more query against t_website, on dbManCms or connCms.
               if (isSitoOnline(idSito, dbManCms, connCms))
                   xmlUtilities.addNodeTo(doc, "siti", currentElem);
            }
        } catch (SQLException e) {
            throw new C_SqlRuntimeExc("SQLException nel recupero delle info dei siti.", e);
        } finally {
            // stmt is non-null only when connAmm was used. A failure while closing is printed and
            // does not replace the method's result.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return doc;
    }
    
    /**
     * True when t_website holds a row with WEB_ID equal to idSito and WEB_CANCELLATO 'F'. When
     * dbManCms is null it uses connCms, and any SQLException is printed and gives false.
     */
    private static boolean isSitoOnline(String idSito, DbManager dbManCms, Connection connCms) {
        boolean ret = false;
        
        try {
            final String sqlString = "SELECT WEB_ID FROM t_website WHERE WEB_ID='" + idSito
                    + "' AND WEB_CANCELLATO='F'";
            ResultSet rs = null;

            if (dbManCms != null)
                rs = dbManCms.executeSearchOffline(sqlString);
            else {
                final Statement stmt = connCms.createStatement();
                try {
                    rs = stmt.executeQuery(sqlString);
                    // The row is tested before the finally closes the statement, because closing a
                    // JDBC Statement also closes its ResultSet.
                    return rs.next();
                } finally {
                    stmt.close();
                }
            }

            ret = rs.next();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        
        return ret;
    }
    
    public static String getDatabaseIP_fromJdbcConnectionUrl(String urlDB) {
    	String result = null;
    	
    	try {
        	final String tmp ="//";
        	int index = urlDB.indexOf(tmp);

        	if (index >= 0) {
        		int urlStartingIndex = index + tmp.length(); 
        		urlDB = urlDB.substring(urlStartingIndex);
        		// The search runs on the text after "//", so colons earlier in the URL, such as
        		// those in "jdbc:mysql:", are not matched.
        		index = urlDB.indexOf(":");
        		if (index >= 0) {
        			result = urlDB.substring(0, index);
        		}
        	}
    	} catch (Throwable t) {
    		t.printStackTrace();
    	}
    	
    	return result;
    }
}
