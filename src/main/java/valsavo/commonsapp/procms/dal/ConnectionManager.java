package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class ConnectionManager {

    /**
     * Only static methods are offered; no instances are created.
     */
    private ConnectionManager() {
    }

    public static Connection createConnectionStandAlone(String dbUrl, boolean withTransaction) {
       Connection connessioneDb = null;

       try {
          Class.forName("com.mysql.jdbc.Driver");

       } catch (ClassNotFoundException ex) {
           throw new RuntimeException("driver di connessione al database non trovato");
       }

       // Tries twice. Between the tries it runs garbage collection and finalization, so finalizers
       // of unreachable objects can run before the retry.
       try {
          connessioneDb = DriverManager.getConnection(dbUrl, "DB_USER", "DB_PASSWORD");
       } catch (SQLException ex1) {
           //----------------------- Garbage collection-------------------------
           System.gc();
           System.runFinalization();
           System.gc();
           try {
              connessioneDb = DriverManager.getConnection(dbUrl, "DB_USER", "DB_PASSWORD");
           } catch (SQLException ex) {
               // When the retry also fails, the first attempt's exception is attached as the
               // cause.
               throw new RuntimeException("errore di connessione al server-> " + dbUrl, ex1);
           }
       } // try

       if (withTransaction) {
          try {
             connessioneDb.setAutoCommit(false);
          } catch (SQLException ex) {
             try { connessioneDb.close(); } catch (Exception ignored) { }
             throw new RuntimeException("errore di connessione al server-> " + dbUrl, ex);
          }
       }

       return connessioneDb;
    }

  public static Connection createConnection(String dsName, boolean withTransaction) {
     try {
      InitialContext ctx = new InitialContext();
      DataSource ds = (DataSource) ctx.lookup(dsName);
      Connection con = ds.getConnection();
       // With a transaction, the caller must finish with commit or rollback below; both also close
       // the connection.
       if ( withTransaction  ) {
          con.setAutoCommit(false);
          con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
       }

      return con;
     } catch (Exception ex) {
        // Any lookup or connection failure is only printed, and null is returned.
        ex.printStackTrace();
     }
     return null;

  }

 /**
  Effettua il commit e chiude la connessione.
 */
 public static void commit(Connection con) {
   try {
     // Commit is skipped in autocommit mode, but the connection is closed either way. A failed
     // commit is rethrown; other exceptions, including those from a null connection, are swallowed.
     if ( !con.getAutoCommit() ) con.commit();
   } catch (SQLException ex) {
     try { con.close(); } catch (Exception ignored) { }
     throw new RuntimeException("errore durante il commit", ex);
   } catch (Exception ex) {
   }
   try {
     con.close();
   } catch (Exception ex) {
   }

 }

 /**
  Effettua il rollback e chiude la connessione.
 */
 public static void rollback(Connection con) {

   try {
     // Rollback runs only outside autocommit mode; errors are swallowed and the connection is
     // closed either way.
     if ( !con.getAutoCommit() ) con.rollback();
   } catch (Exception ex) {
   }
   try {
     con.close();
   } catch (Exception ex) {
   }
 }

  public static Timestamp getToday(){
    return DBConstants.getToday();
  }

}
