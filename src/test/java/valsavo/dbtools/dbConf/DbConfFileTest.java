/*
 * Checks, against a throwaway MariaDB database, that an entry written to the database list file
 * comes back as DbInfos carrying the mode and paths from the database's configuration row, and
 * that the DbManager it opens lets SqlUtils read and update that database's sites. A second test
 * reaches the same database through the JNDI data source that MariaDbLocale serves. The setup
 * fills the configuration and sito tables, then points DbConfFile's static list path into a
 * temporary folder. The teardown restores that path so later tests in the same JVM see the
 * original.
 */
package valsavo.dbtools.dbConf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.MariaDbLocale;
import valsavo.dbtools.SqlUtils;
import valsavo.utils.basics.KeyStringValueString;

/**
 * The database list in conf.xml: an entry added there is connected through DbInfos/DbManager, which read
 * the db's mode from its configuration table; SqlUtils then works on that connection.
 */
public class DbConfFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null when crea skips the test because no local server answers, hence the null check in
     * ripristina.
     */
    private MariaDbLocale db;
    /**
     * CONF_DBLIST_FILE_PATH is static, so its old value is kept here and put back after each test.
     */
    private String confPrima;

    @Before
    public void prepara() throws Exception {
        db = MariaDbLocale.crea("conf");
        // The MULTISITE_B mode and the ini file name stored here are what the test later expects
        // to read back from DbInfos.
        PreparedStatement ps = db.connessione().prepareStatement(
                "INSERT INTO configuration(CONF_MODE,CONF_NOME_DB,CONF_NOME_FILE_INI_PRODOTTI) VALUES(?,?,?)");
        ps.setString(1, "MULTISITE_B");
        ps.setString(2, db.dbName);
        ps.setString(3, "prodotti.ini");
        ps.executeUpdate();
        ps = db.connessione().prepareStatement("INSERT INTO sito(SITO_ID,SITO_NOME,SITO_ATTIVO) VALUES(?,?,?)");
        // Sites 1 and 2 are active ('T') and site 3 is not ('F'); the assertions below depend on
        // this mix.
        for (Object[] sito : new Object[][] { { 1, "www.madre.example", "T" }, { 2, "www.uno.example", "T" }, { 3, "www.due.example", "F" } }) {
            for (int i = 0; i < 3; i++)
                ps.setObject(i + 1, sito[i]);
            ps.executeUpdate();
        }
        confPrima = DbConfFile.CONF_DBLIST_FILE_PATH;
        // The conf.xml under the temporary folder does not exist yet, so getDbList starts empty.
        DbConfFile.CONF_DBLIST_FILE_PATH = new File(tmp.getRoot(), ".vital/webtoserver/conf.xml").getPath();
    }

    @After
    public void ripristina() throws Exception {
        // The path is restored before the database is dropped, so a failing drop cannot leave the
        // static path changed.
        DbConfFile.CONF_DBLIST_FILE_PATH = confPrima;
        if (db != null)
            db.elimina();
    }

    @Test
    public void dbAggiuntoAlFileVieneConnessoEListatoConIlSuoModo() throws Exception {
        // no conf.xml yet: no db is listed
        assertTrue(DbConfFile.getDbList().isEmpty());
        // A second entry with the same name and host is refused even with another user, so the
        // list holds one entry per name and host.
        assertTrue(DbConfFile.addNewDbToConfigFile(db.dbName, MariaDbLocale.HOST, MariaDbLocale.USER, MariaDbLocale.PASSWORD, null));
        assertFalse(DbConfFile.addNewDbToConfigFile(db.dbName, MariaDbLocale.HOST, "altro", "", null));
        // Set after the entry is added; the test expects getWtsHome to be this default plus "/"
        // plus the database name.
        DbConfFile.setDefaultWebToServerHome("/srv/wts");

        DbInfos infos = DbConfFile.getDbinfosByName(db.dbName);
        assertTrue(infos.isIsMultiSite_B());
        assertFalse(infos.isIsMultiSite());
        assertEquals(new File(System.getProperty("user.home") + "/.vital/webtoserver/prodotti.ini"), infos.getFileIniPerProdotti());
        assertEquals("/srv/wts/" + db.dbName, infos.getWtsHome());

        DbManager dbm = infos.getDbManager();
        assertEquals(db.dbName, dbm.getDbName());
        Vector<KeyStringValueString> siti = SqlUtils.getElencoSiti(dbm);
        assertEquals(1, siti.size());
        assertEquals("www.uno.example", siti.get(0).value);
        SqlUtils.aggiornaVersioneSoftwarePerTutti(dbm, "5.2");
        PreparedStatement ps = dbm.getConnessioneDb().prepareStatement("SELECT COUNT(*) FROM sito WHERE SITO_APPLICATION_VERSION = ?");
        ps.setString(1, "5.2");
        ResultSet rs = ps.executeQuery();
        rs.next();
        // Two of the three sito rows must carry the new version after the update.
        assertEquals(2, rs.getInt(1));
        infos.closeDbManager();

        // After removal the lookup gives null, while the default home set earlier is still there.
        assertTrue(DbConfFile.removeEntry(db.dbName, MariaDbLocale.HOST));
        assertNull(DbConfFile.getDbinfosByName(db.dbName));
        assertEquals("/srv/wts", DbConfFile.getDefaultWebToServerHome());
    }

    @Test
    public void dbManagerDallaDataSourceJndi() throws Exception {
        // Sets the initial context factory property, so the DbManager below opens its connection
        // on this test's database.
        db.usaJndi();
        DbManager dbm = new DbManager("jdbc/dataSourceAmministrazione");
        assertEquals(db.dbName, dbm.getDbName());
        // The DELETE runs inside a transaction and is rolled back, so the count must still be all
        // 3 sites.
        dbm.startTransaction();
        dbm.executeInsert("DELETE FROM sito");
        dbm.rollback();
        assertEquals(3, dbm.getSingleIntResultFromSearchResult("SELECT COUNT(*) FROM sito"));
        dbm.dispose();
        // After dispose the connection must no longer be alive.
        assertFalse(dbm.isConnectionAlive());
    }
}
