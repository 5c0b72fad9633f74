package valsavo.dbtools;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.Assume;

/**
 * Test helper: a fresh database on the local MariaDB (installed and started by .ci/mariadb.sh, account
 * DB_USER/DB_PASSWORD), built from the shipped sql/amministrazione.sql; connections go through DbManager.
 * Also a JNDI context for the data sources the code looks up (java:comp/env/jdbc/...), set with
 * {@link #usaJndi()}.
 */
public class MariaDbLocale implements InitialContextFactory {

    public static final String HOST = "localhost";
    /**
     * Host part of the URL DbManager builds, with the driver option the code relies on: it reads aliases
     * ("... as provincia") by name from CachedRowSets, which Connector/J 5.1 gives only with the 5.0 alias
     * metadata (useOldAliasMetadataBehavior).
     */
    public static final String SERVER = "address=(protocol=tcp)(host=" + HOST + ")(port=3306)(useOldAliasMetadataBehavior=true)";
    public static final String USER = "DB_USER";
    public static final String PASSWORD = "DB_PASSWORD";

    /** Database served by the JNDI data sources. */
    static String dbJndi;

    public final String dbName;

    public MariaDbLocale() {
        this.dbName = null;
    }

    private MariaDbLocale(String dbName) {
        this.dbName = dbName;
    }

    /** Creates a new database with the shipped schema; skips the test when no local server answers. */
    public static MariaDbLocale crea(String prefisso) throws Exception {
        DbManager server;
        try {
            server = new DbManager(HOST, "", USER, PASSWORD);
        } catch (RuntimeException ex) {
            Assume.assumeNoException("nessun MariaDB locale (.ci/mariadb.sh)", ex);
            return null;
        }
        String nome = prefisso + "_" + Long.toString(System.nanoTime(), 36);
        server.executeUpdate("CREATE DATABASE " + nome);
        server.dispose();
        MariaDbLocale db = new MariaDbLocale(nome);
        esegui("/sql/amministrazione.sql", db.dbManager());
        return db;
    }

    /** Runs a shipped SQL script on the given connection and closes it. */
    private static void esegui(String script, DbManager dbm) throws Exception {
        String sql;
        try (InputStream in = MariaDbLocale.class.getResourceAsStream(script)) {
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
        }
        for (String istruzione : sql.split(";")) {
            if (!istruzione.isBlank())
                dbm.executeUpdate(istruzione);
        }
        dbm.dispose();
    }

    /** The databases of fixed name (dbCommons, orderbook, dbMultisite2, magiciBook), made afresh from database-comuni.sql. */
    public static void creaDatabaseComuni() throws Exception {
        eliminaDatabaseComuni();
        esegui("/sql/database-comuni.sql", new DbManager(SERVER, "", USER, PASSWORD));
    }

    public static void eliminaDatabaseComuni() throws Exception {
        DbManager server = new DbManager(SERVER, "", USER, PASSWORD);
        for (String nome : DATABASE_COMUNI)
            server.executeUpdate("DROP DATABASE IF EXISTS " + nome);
        server.dispose();
    }

    private static final String[] DATABASE_COMUNI = { "dbCommons", "orderbook", "dbMultisite2", "magiciBook" };

    public DbManager dbManager() {
        return new DbManager(SERVER, dbName, USER, PASSWORD);
    }

    public Connection connessione() {
        return dbManager().getConnessioneDb();
    }

    /** The JNDI data sources (java:comp/env/jdbc/...) now lead to this database. */
    public void usaJndi() {
        dbJndi = dbName;
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MariaDbLocale.class.getName());
    }

    public void elimina() throws Exception {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        DbManager server = new DbManager(HOST, "", USER, PASSWORD);
        server.executeUpdate("DROP DATABASE IF EXISTS " + dbName);
        server.dispose();
    }

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) {
        DataSource ds = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataSource.class },
                (p, m, a) -> m.getName().equals("getConnection") ? new MariaDbLocale(dbJndi).connessione() : null);
        Object[] ctx = new Object[1];
        ctx[0] = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class }, (p, m, a) -> {
            if (!m.getName().equals("lookup"))
                return null;
            String nome = String.valueOf(a[0]);
            return nome.equals("java:/comp/env") ? ctx[0] : nome.endsWith("jdbc/dataSourceAmministrazione") ? ds : null;
        });
        return (Context) ctx[0];
    }

    /** Inserts a row for a test and gives its generated key (-1 if none). */
    public static int inserisci(Connection c, String sql, Object... valori) throws Exception {
        java.sql.PreparedStatement ps = c.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < valori.length; i++)
            ps.setObject(i + 1, valori[i]);
        ps.executeUpdate();
        java.sql.ResultSet rs = ps.getGeneratedKeys();
        return rs.next() ? rs.getInt(1) : -1;
    }
}
