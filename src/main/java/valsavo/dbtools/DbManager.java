/*
 * Wraps one JDBC connection to a MySQL database and a single reusable Statement, and offers query,
 * update and manual transaction helpers over them. The connection comes from a JNDI DataSource
 * under java:/comp/env, from the static host, database, user and password fields through
 * DriverManager, or from the caller. Each execute method closes the previous Statement before
 * making a new one, so a ResultSet from executeSearch stops working once another execute call is
 * made on the same instance. startTransaction must come before commit or rollback, and dispose
 * (also run by finalize) rolls back any open transaction before closing the connection.
 */
package valsavo.dbtools;

import com.sun.rowset.CachedRowSetImpl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.exceptions.unchecked.C_SqlRuntimeExc;
import valsavo.dbtools.exceptions.unchecked.C_TransactionRuntimeExc;

public class DbManager {

    /**
     * Static defaults shared by every instance; the no-argument and boolean constructors read
     * them, so they must be set before those constructors run.
     */
    public static String dbServerIpAddress, dbName, user, password;
    /**
     * When non-null, the no-argument constructor looks up this JNDI name instead of using the
     * static host and credentials.
     */
    public static String dataSourceName=null;

    private Connection connessioneDb = null;
    /**
     * Only one Statement is kept per instance; closing it also closes any ResultSet it produced.
     */
    private Statement statementDb = null;
    /**
     * Set only by the constructor that takes an existing connection; when true, dispose leaves the
     * connection open.
     */
    private boolean leaveConnectionOpenOnDispose = false ;

    /*Conta il n.di connessioni : quando il loro numero supera 40 si forza il garbage collector
    e la finalizzazione, cosi le connessioni rimaste inattive vengono chiuse subito
     */
    private static int connectionCount=0;
    /*costruttore che permette di specificare un oggetto Connection gia esistente da incorporare. In questo
    modo se esiste gia un oggetto connection posso fare tutte le transazioni e query da esso anche
    attraverso questo oggetto DbManger.
    leaveConnectionOpenOnDispose , se messa a true mi permette di chiudere la transazione ma lasciare aperta la
    connessione.
     */
    public DbManager(Connection connessione,boolean leaveConnectionOpenOnDispose) {

        // No connection is opened here; a null argument leads to a NullPointerException in the
        // first execute call.
        connessioneDb = connessione;
        this.leaveConnectionOpenOnDispose=leaveConnectionOpenOnDispose;

    }
    public DbManager(String dataSourceName)
    {
       initializeByDataSourceName(dataSourceName);
    }
    public DbManager()

    {
        // The static _ignoreDataSourceName flag forces the parameter path even when a data source
        // name is set.
        if(dataSourceName!=null && _ignoreDataSourceName==false)
           initializeByDataSourceName(dataSourceName);
        else
        initializeByParameters(dbServerIpAddress, dbName, user, password);
    }
    public static boolean  _ignoreDataSourceName=false;

    public DbManager(boolean ignoreDataSourceName)
    {
        // Either the argument or the static flag being true forces the parameter path.
        if(dataSourceName!=null && ignoreDataSourceName==false  && _ignoreDataSourceName==false)
            initializeByDataSourceName(dataSourceName);
        else
            initializeByParameters(dbServerIpAddress, dbName, user, password);
    }
    public DbManager(String dbServerIpAddress, String dbName, String user, String password) {

        initializeByParameters(dbServerIpAddress, dbName, user, password);

    }
    public void  initializeByParameters(String dbServerIpAddress, String dbName, String user, String password)
    {
        connectionCount++;
        // The counter is static and shared by both init methods: it starts at 0, and the 41st call
        // finds 41 > 40, resets it to 0 and runs the collector, so this happens once every 41
        // connections.
        if(connectionCount>40){
            /*vedi istanza di questa variabile per capire cosa è */
            connectionCount=0;
            // Collecting and finalizing abandoned DbManager instances runs their finalize, which
            // disposes them and gives their connections back.
            System.gc();
            System.runFinalization();
            System.gc();

        }
         try {
            // A missing driver class becomes an unchecked C_SqlRuntimeExc rather than a checked
            // exception.
            Class.forName("com.mysql.jdbc.Driver");
        } catch (ClassNotFoundException ex) {
            throw new C_SqlRuntimeExc (
                    "driver di connessione al database non trovato");
        }
        try { 
            connessioneDb = DriverManager.getConnection("jdbc:mysql://" + dbServerIpAddress + "/" + dbName
                    , user, password);
        } catch (SQLException ex) {
            // After the first failure, connections held by unreachable instances are released
            // through finalization, and the connection is tried once more.
            System.gc();
            System.runFinalization();
            System.gc();
            try {
                connessioneDb = DriverManager.getConnection("jdbc:mysql://" + dbServerIpAddress + "/" + dbName
                        , user, password);
            } catch (SQLException ex1) {
                // The message names the URL and user but leaves out the password.
                throw new C_SqlRuntimeExc (
                        "errore di connessione al server-> "
                                + "jdbc:mysql://" + dbServerIpAddress + "/" + dbName + "?user=" + user, ex1);
            }
        }
    }

    public void  initializeByDataSourceName(String dataSourceName)
    {
        connectionCount++;
        if(connectionCount>40){
            connectionCount=0;
            System.gc();
            System.runFinalization();
            System.gc();

        }
        try {
            InitialContext initContext = new InitialContext();
            Context envContext = (Context) initContext.lookup("java:/comp/env");
            // The name is resolved relative to java:/comp/env, so "jdbc/app" means
            // java:/comp/env/jdbc/app.
            DataSource ds = (DataSource) envContext.lookup(dataSourceName);
            connessioneDb = ds.getConnection();
        } catch (NamingException ne) {

                // A naming failure is not retried, because another lookup would fail the same way.
                throw new C_SqlRuntimeExc(
                        "errore di connessione al server-> " + dataSourceName, ne);

        } catch (SQLException ex) {
            // Only a failed getConnection gets the collector run and a single retry.
            System.gc();
            System.runFinalization();
            System.gc();
            try {
                InitialContext initContext = new InitialContext();
                Context envContext = (Context) initContext.lookup("java:/comp/env");
                DataSource ds = (DataSource) envContext.lookup(dataSourceName);
                connessioneDb = ds.getConnection();
            } catch (Exception e) {
                throw new C_SqlRuntimeExc(
                        "errore di connessione al server-> " + dataSourceName, e);
            }
        }

    }
    public void executeInsert(String strSqlInsert) throws SQLException {
        if (statementDb != null)
         statementDb.close();
        statementDb = connessioneDb.createStatement();
        statementDb.executeUpdate(strSqlInsert);
    }

    public int executeInsertWithReturnedKey(String strSqlInsert) throws SQLException {
        return executeInsertWithReturnedKey(strSqlInsert,0);
    }

    public int executeInsertWithReturnedKey(String strSqlInsert, int queryTimeoutInSeconds) throws SQLException {
        // Stays -1 when the driver returns no generated key.
        int retVal=-1;

        if (statementDb != null)
            statementDb.close();
        statementDb = connessioneDb.createStatement();

        // A value of 0 or below leaves the driver's default timeout unchanged.
        if(queryTimeoutInSeconds>0)
            statementDb.setQueryTimeout(queryTimeoutInSeconds);


        statementDb.executeUpdate(strSqlInsert, Statement.RETURN_GENERATED_KEYS);
        ResultSet rs = statementDb.getGeneratedKeys();
        // Only the first generated key is read, so a multi-row insert returns the id of its first
        // row.
        if (rs.next()) {
         retVal = rs.getInt(1);
        }
        return retVal;
    }
    public String getDbName(){
        String result =null;

        // MySQL's DATABASE() returns NULL when no default database is selected, which reaches the
        // exception below.
        String strSqlSearch = "select database()";

        try{
            if (statementDb != null)
                statementDb.close();
            statementDb = connessioneDb.createStatement();

        ResultSet rs=statementDb.executeQuery(strSqlSearch);

            if (rs.next()) {
                result=rs.getString(1);
            }
        }catch(SQLException ex){

            throw new C_SqlRuntimeExc("impossibile ottenere il nome del database corrente",ex);
        }

        if(result==null)
             throw new C_SqlRuntimeExc("impossibile reperire il nome del database");
        return result;
    }
    public ResultSet executeSearch(String strSqlSearch) throws SQLException {

        if (statementDb != null)
         statementDb.close();
        statementDb = connessioneDb.createStatement();
        return statementDb.executeQuery(strSqlSearch);
    }


    public boolean checkIfTableExist(String tableName) throws SQLException {
        boolean  result = false;
        DatabaseMetaData md = connessioneDb.getMetaData();
        // The name is matched as a pattern, so % and _ act as wildcards; null catalog and schema
        // do not narrow the search.
        ResultSet rs = md.getTables(null, null, tableName, null);
        if (rs.next()) {
            result = true;
        }
        rs.close();
        return result;
    }

    //usa lo stesso metodo di executeSearch ma restituisce i dati in un CachedRowSet disconnesso
    public CachedRowSet executeSearchOffline(String strSqlSearch) throws SQLException {
        CachedRowSet crs = new CachedRowSetImpl();
        // populate copies every row into memory, so the returned set keeps working after the next
        // execute call closes the statement.
        crs.populate(executeSearch(strSqlSearch));
        return crs;
    }

    //per query con un solo valore, es. SELECT count(*) FROM tabella; restituisce l'ultimo valore letto o -1
    public int getSingleIntResultFromSearchResult(String sqlSearch) throws SQLException {
        CachedRowSet crs=executeSearchOffline(sqlSearch);
        int result=-1;

        // Reads every row and keeps the last value; an empty result returns -1, and an SQL NULL
        // reads as 0 through getInt.
        while(crs.next()){
         result=crs.getInt(1);
        }

        return result;


    }

    /**
     * Does the same work as executeUpdate but drops the affected row count.
     */
    public void executeDelete(String strSql) throws SQLException {
        if (statementDb != null)
         statementDb.close();
        statementDb = connessioneDb.createStatement();
        statementDb.executeUpdate(strSql);
    }
    public int executeUpdate(String strSql) throws SQLException {
        if (statementDb != null)
            statementDb.close();
        statementDb = connessioneDb.createStatement();
        return  statementDb.executeUpdate(strSql);

    }
    public void startTransaction() {
        try {
            connessioneDb.setAutoCommit(false);
            // Isolation is raised only after autocommit is turned off, so the whole unit of work
            // runs as SERIALIZABLE.
            connessioneDb.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
        } catch (SQLException e) {
            throw new C_TransactionRuntimeExc("Impossibile avviare la transazione", e);  
        }
    }

    public void commit() {
        try {
            connessioneDb.commit();
            // Sets READ_COMMITTED whatever level the connection had before startTransaction.
            connessioneDb.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            connessioneDb.setAutoCommit(true);
        } catch (SQLException e) {
            throw new C_TransactionRuntimeExc("Impossibile fare il commit della transazione", e);  
        }
    }

    /**
     * Runs the same steps as commit.
     */
    public void forceCommit() {
        try {
            connessioneDb.commit();
            connessioneDb.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            connessioneDb.setAutoCommit(true);
        } catch (SQLException e) {
            throw new C_TransactionRuntimeExc("Impossibile fare il commit della transazione", e);  
        }
    }

    public void rollback() {
        try {
            connessioneDb.rollback();
            connessioneDb.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            connessioneDb.setAutoCommit(true);
        } catch (SQLException e) {
            throw new C_TransactionRuntimeExc("Impossibile fare il rollback della transazione", e);  
        }
    }

    public boolean isTransactionStarted() {
        try {
            // Reports a transaction whenever autocommit is off, including a supplied connection
            // that already had autocommit off.
            return !connessioneDb.getAutoCommit();
        } catch (SQLException ex) {
            throw new C_TransactionRuntimeExc("Impossibile determinare lo stato della transazione", ex);  
        }
    }

    @Override
    protected void finalize() throws Throwable {
       dispose();
    }

    public void dispose() throws SQLException {
        if (statementDb != null)
            statementDb.close();
        // Uncommitted work is rolled back even when the connection is left open, so a shared
        // connection is handed back in autocommit mode.
        if (isTransactionStarted()) {
            rollback();
        }
        if (connessioneDb != null && this.leaveConnectionOpenOnDispose==false) {
            connessioneDb.close();
        }
    }

    /**
     * Turns the checked SQLException from dispose into an unchecked one for callers that cannot
     * declare it.
     */
    public void disposeWithoutEx()  {
        try {
            dispose();
        } catch (SQLException ex) {
            throw new C_SqlRuntimeExc(ex);
        }
    }

    /**
     * isClosed only tells whether close was called or the driver saw the connection fail; it does
     * not contact the server.
     */
    public boolean isConnectionAlive() {
        if (connessioneDb == null) {
            return false;
        }
        try {
            if (connessioneDb.isClosed()) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException ex) {
            return false;
        }
    }

    /**
     * Closes the connection even when leaveConnectionOpenOnDispose is true, and ignores any
     * SQLException.
     */
    public  void closeConnection(){
        try {
            if(connessioneDb!=null && isTransactionStarted())
                rollback();
            if(connessioneDb!=null)

            connessioneDb.close();
        } catch (SQLException e) {
           //silenzio
        }
    }

    /**
     * The returned connection can be passed to the Connection constructor so another DbManager
     * works inside the same transaction.
     */
    public Connection getConnessioneDb() {
        return connessioneDb;
    }

    /**
     * Replaces the connection without closing the old one or the current statement.
     */
    public void setConnessioneDb(Connection connessioneDb) {
        this.connessioneDb = connessioneDb;
    }
}
