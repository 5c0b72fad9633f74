/*
 * Builds a throwaway database with one centralised multisite record, two comune rows and two
 * users, each with an address and a site. It then checks the database list QueryLibrary reads and
 * the XML nodes it writes for the sites, along with the symbolic links it makes to a setup file.
 * The first test calls retriveIntermediatesInXmlDocument twice on the same data with opposite
 * boolean flags. The second adds a third site whose name has nothing but www before its domain.
 */
package valsavo.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.MariaDbLocale;
import valsavo.xml.xmlUtilities;

/**
 * The list of the centralised databases and the XML of their sites' photographers, with the setup links.
 */
public class QueryLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MariaDbLocale db;

    @Before
    public void prepara() throws Exception {
        db = MariaDbLocale.crea("qlib");
        Connection c = db.connessione();
        // DBMS_NAME is one of the fixed database names; the port is stored as the string "8080",
        // which the test expects back as tomcatPort.
        esegui(c, "INSERT INTO db_multisite(DBMS_NAME,DBMS_IP_ADDRESS,DBMS_PORT_NUMBER,DBMS_USER,DBMS_PWD,DBMS_WEBAPP_PATH,DBMS_WEBSERVER_PORT)"
                + " VALUES(?,?,?,?,?,?,?)", "dbMultisite2", "localhost", "3306", "u", "p", "/webapps/ms2", "8080");
        // Both rows have COM_ID_PROVINCIA 1, the COM_ID of the row named TO, so an address in
        // Ivrea (COM_ID 2) is expected to show as "Ivrea(TO)".
        esegui(c, "INSERT INTO comune(COM_ID,COM_NOME,COM_ID_PROVINCIA) VALUES(?,?,?)", 1, "TO", 1);
        esegui(c, "INSERT INTO comune(COM_ID,COM_NOME,COM_ID_PROVINCIA) VALUES(?,?,?)", 2, "Ivrea", 1);
        // For id 1 and 2 the user, its site and its address share the same id; only user 2 gets a
        // phone number, and both addresses are in Ivrea.
        for (int id = 1; id <= 2; id++) {
            esegui(c, "INSERT INTO utente(UTE_ID,SITO_ID,UTE_USERNAME,UTE_RAGIONE_SOCIALE,UTE_ID_CLIENTE,UTE_TEL1) VALUES(?,?,?,?,?,?)",
                    id, id, "admin" + id, "Foto Studio " + id, 100 + id, id == 2 ? "0125 123" : null);
            esegui(c, "INSERT INTO indirizzo(UTE_ID,COM_ID,IND_DOMICILIO) VALUES(?,?,?)", id, 2, "via Roma " + id);
            esegui(c, "INSERT INTO sito(SITO_ID,SITO_NOME,UTE_ID_ADMIN) VALUES(?,?,?)", id, "www.studio" + id + ".fotolab.example", id);
        }
    }

    /**
     * Binds the values in order to the placeholders, numbered from 1 as JDBC requires, and runs
     * the update.
     */
    private static void esegui(Connection c, String sql, Object... valori) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < valori.length; i++)
            ps.setObject(i + 1, valori[i]);
        ps.executeUpdate();
    }

    @After
    public void elimina() throws Exception {
        if (db != null)
            db.elimina();
    }

    @Test
    public void elencoDatabaseEIntermediariConLinkAlSetup() throws Exception {
        DbManager dbm = db.dbManager();
        // One record is expected, with id 1, the first row of the db_multisite table.
        Vector<DbmultisiteCentralizzatoInfos> dbs = QueryLibrary.getElencoDatabasesCentralizzati(dbm);
        assertEquals(1, dbs.size());
        DbmultisiteCentralizzatoInfos infos = dbs.get(0);
        assertEquals("dbMultisite2", infos.nome);
        assertEquals(1, infos.id);
        assertEquals("8080", infos.tomcatPort);

        // The setup file is empty; only its path matters as the target of the links, and the links
        // folder is not created by the test itself.
        File setup = tmp.newFile("setup_orderbook.exe");
        File links = new File(tmp.getRoot(), "links");
        Document doc = xmlUtilities.buildXmlDocument("intermediari");
        // The first call passes false, true and the second true, false, with the same setup and
        // links paths; the second fills the map document.
        QueryLibrary.retriveIntermediatesInXmlDocument(dbm, doc, (Element) doc.getFirstChild(), infos, false, true,
                setup.getPath(), links.getPath());
        // the map of the photographers names the same setup link, also when the links are not made again
        Document mappa = xmlUtilities.buildXmlDocument("Document");
        QueryLibrary.retriveIntermediatesInXmlDocument(dbm, mappa, (Element) mappa.getFirstChild(), infos, true, false,
                setup.getPath(), links.getPath());
        dbm.dispose();

        // il sito 1 (sito madre) e' escluso; l'identificativo e' id del database a 2 cifre + id del sito
        assertNull(xmlUtilities.retrieveNode(doc.getFirstChild(), "int_011"));
        String chiave = "int_012";
        assertEquals("www.admin.fotolab.example/fotolab", xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), chiave + ".SITO_URL"));
        assertEquals("Ivrea(TO)", xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), chiave + ".COM_NOME"));
        assertEquals("0125 123", xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), chiave + ".UTE_TEL1"));

        // The link name is the setup file's base name with this partial name inserted before
        // ".exe", built from database id 1, site 2 and "G".
        String parte = QueryLibrary.getPartialNameForSetupLink(infos.id, 2, "G");
        File link = new File(links, "setup_orderbook" + parte + ".exe");
        assertTrue(Files.isSymbolicLink(link.toPath()));
        assertEquals(setup.toPath(), Files.readSymbolicLink(link.toPath()));
        // Exactly two entries must be in the links folder.
        assertEquals(2, links.list().length);
        // The map description must start with the link host path, the link file name, "#" and the
        // address of user 2.
        assertTrue(mappa.getElementsByTagName("description").item(0).getTextContent().startsWith("www.linkhost.example/links/" + link.getName() + "#via Roma 2,"));
    }

    @Test
    public void sitoSulProprioDominioDiSecondoLivello() throws Exception {
        Connection c = db.connessione();
        // Site 3 of database 1 gives the key int_013 checked below.
        esegui(c, "INSERT INTO utente(UTE_ID,SITO_ID,UTE_USERNAME) VALUES(?,?,?)", 3, 3, "admin3");
        esegui(c, "INSERT INTO indirizzo(UTE_ID,COM_ID,IND_DOMICILIO) VALUES(?,?,?)", 3, 2, "via Po 3");
        esegui(c, "INSERT INTO sito(SITO_ID,SITO_NOME,UTE_ID_ADMIN) VALUES(?,?,?)", 3, "www.fotostudio.example", 3);
        DbManager dbm = db.dbManager();
        DbmultisiteCentralizzatoInfos infos = QueryLibrary.getElencoDatabasesCentralizzati(dbm).get(0);
        Document doc = xmlUtilities.buildXmlDocument("intermediari");
        // Both flags false and no setup or links paths: only the XML document is filled.
        QueryLibrary.retriveIntermediatesInXmlDocument(dbm, doc, (Element) doc.getFirstChild(), infos, false, false, null, null);
        dbm.dispose();

        // no part before the domain but www: the admin address is that of the domain itself
        assertEquals("www.admin.fotostudio.example/fotostudio", xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "int_013.SITO_URL"));
    }
}
