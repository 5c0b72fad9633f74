/*
 * Static JDBC helpers for the prodotto table. They insert a product and set its link columns to a
 * photo product, a company, a special photo product and a finished product. They also flag, unflag
 * or delete products, list or count products by category, and map products to their orderbook
 * counterparts. Each method runs its own statement or two on the Connection or DbManager the
 * caller passes in, so there is no shared state and no required call order. Deletion is a 'T'/'F'
 * flag in PRO_CANCELLATO, and the ID lists filter on it.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.sql.RowSet;

import valsavo.commonsapp.orderbook.ProdottoOrderBookInfo;
import valsavo.dbtools.DbManager;

public class ProdottoDA {

	/**
	 * Recupera l'idProdotto e l'idCategoria su dbOrderBook corrispondenti all'idProdotto passato.
	 */
	public static ProdottoOrderBookInfo getInfoProdottoCorrispondenteSuDbOrderBook(int idProdottoDbMultisite2, DbManager dbMan) throws SQLException {
		// The table names are schema-qualified (orderbook and dbMultisite2), so the DbManager's
		// connection must be able to read both schemas in one query.
		String sqlQuery = "SELECT p2.PRO_ID,p2.PRODCAT_ID FROM orderbook.prodotto p2 INNER JOIN dbMultisite2.prodotto p1 ON " +
						  "(p1.PRO_ID_ORDERBOOK = p2.PRO_ID) WHERE p1.PRO_ID = "+idProdottoDbMultisite2;
		RowSet rs = dbMan.executeSearchOffline(sqlQuery);
		ProdottoOrderBookInfo prodottoOrderBookInfo = null;
		Integer idProdottoDbOrderBook= null;
		Integer idCategoriaDbOrderBook= null;
		// With no matching row the method returns null; if the join yields several rows, each one
		// overwrites the previous object and the last row wins.
		while(rs.next()) {
			idProdottoDbOrderBook= rs.getInt(1);
			idCategoriaDbOrderBook= rs.getInt(2);

			prodottoOrderBookInfo = new ProdottoOrderBookInfo(idProdottoDbOrderBook,idCategoriaDbOrderBook);
		}
		return prodottoOrderBookInfo;
	}

  /**
   * Returns the generated PRO_ID of the new row, or -1 when the insert reports no affected rows; a
   * null orderbook id is stored as SQL NULL.
   */
  public static int create(String nomeProdotto,String nomeEsteso,int idCategoria, Integer idProdottoSuOrderBookDB, Connection con) throws Exception {
	PreparedStatement psmt = con.prepareStatement("INSERT INTO prodotto(PRO_NOME,PRO_NOME_ESTESO,PRODCAT_ID,PRO_ID_ORDERBOOK) VALUES(?,?,?,?)",java.sql.Statement.RETURN_GENERATED_KEYS);
	try {
	psmt.setString(1,nomeProdotto);
	psmt.setString(2,nomeEsteso);
	psmt.setInt(3,idCategoria);
	if(idProdottoSuOrderBookDB != null) {
		psmt.setInt(4,idProdottoSuOrderBookDB);
	} else {
		psmt.setNull(4,java.sql.Types.INTEGER);
	}
	
	if(psmt.executeUpdate() > 0) {
		ResultSet rs = psmt.getGeneratedKeys();

		// The generated-keys result holds the single key of the row just inserted, so first()
		// positions on it before it is read.
		rs.first();
		return rs.getInt(1);
	} else {
		return -1;
	}
	} finally {
		// Runs in finally, so the statement is closed whether the insert succeeds, returns -1 or
		// throws.
		psmt.close();
	}
	
  }

  /**
   * Stores the prodotto_fotografico key (as returned by ProdottoFotograficoDA.insert) in
   * PRODET_FOTO_ID; the return value is the number of rows updated, 0 when no product has that id.
   */
  public static int updateFotoId(int idProdotto, int idFotografico, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    Statement stmt = con.createStatement();
    int ret = stmt.executeUpdate("UPDATE prodotto SET PRODET_FOTO_ID="+idFotografico+" WHERE PRO_ID="+idProdotto);
    stmt.getUpdateCount();
    stmt.close();
    return ret;
  }
  
  /**
   * Same pattern as updateFotoId, writing AZI_ID; returns the count of updated rows.
   */
  public static int updateAziendaId(int idProdotto, int idAzienda, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    Statement stmt = con.createStatement();
    int ret = stmt.executeUpdate("UPDATE prodotto SET AZI_ID="+idAzienda+" WHERE PRO_ID="+idProdotto);
    stmt.getUpdateCount();
    stmt.close();
    return ret;
  }
  
  /**
   * Writes the given id into PRODET_FOTOSPECIAL_ID and returns the count of updated rows.
   */
  public static int updateLavExtId(int idProdotto, int idLavExt, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    Statement stmt = con.createStatement();
    int ret = stmt.executeUpdate("UPDATE prodotto SET PRODET_FOTOSPECIAL_ID="+idLavExt+" WHERE PRO_ID="+idProdotto);
    stmt.getUpdateCount();
    stmt.close();
    return ret;
  }  
 
  /**
   * Writes the prodotto_finito key (as returned by ProdottoFinitoDA.insert) into PRODET_VARI_ID;
   * returns the count of updated rows.
   */
  public static int updateFinitoId(int idProdotto, int idFinito, Connection conDefault) throws Exception {
      Connection con = conDefault; 
      Statement stmt = con.createStatement();
      int ret = stmt.executeUpdate("UPDATE prodotto SET PRODET_VARI_ID="+idFinito+" WHERE PRO_ID="+idProdotto);
      stmt.getUpdateCount();
      stmt.close();
      return ret;
    }
    
  /**
   * Writes the deletion flag and its date in one statement and returns the number of rows changed.
   */
  public static int updateCancellato(int idProdotto, boolean cancellato, java.sql.Date data, Connection conDefault) throws Exception {
      Connection con = conDefault; 
      PreparedStatement psmt = con.prepareStatement("UPDATE prodotto SET PRO_CANCELLATO=?,PRO_DATA_CANCELLAZIONE=? WHERE PRO_ID=?");
      String canc = new String();
      // The flag becomes the one-character string "T" or "F", the same encoding that the
      // PRO_CANCELLATO='F' filters in the select methods rely on.
      canc+=(cancellato?'T':'F');
      psmt.setString(1,canc);
      psmt.setDate(2,data);
      psmt.setInt(3,idProdotto);
      int ret = psmt.executeUpdate();
      psmt.close();
      
      return ret;
    }
  
  /**
   * Only the date is reset; PRO_CANCELLATO keeps its current value, so a caller restoring a
   * product must also call updateCancellato to clear the flag.
   */
  public static void clearDataCancellazione(int idProdotto, Connection conDefault) throws Exception {
	  Statement stmt = conDefault.createStatement();
	  stmt.executeUpdate("UPDATE prodotto SET PRO_DATA_CANCELLAZIONE = NULL WHERE PRO_ID="+idProdotto);
	  stmt.close();
  }
    
  /**
   * Removes the row outright, unlike updateCancellato; returns 0 when no product has that id.
   */
  public static int delete(int idProdotto, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    Statement stmt = con.createStatement();
    int ret = stmt.executeUpdate("DELETE FROM prodotto WHERE PRO_ID="+idProdotto);
    stmt.getUpdateCount();
    stmt.close();
    return ret;
  }  
  
  /**
   * Counts every product in the category, including those flagged as deleted, unlike selectFirstId
   * and selectIds. COUNT always returns one row, so an empty category gives 0.
   */
  public static int selectCountByCategoria(String idCategoria, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    PreparedStatement psmt = con.prepareStatement("SELECT COUNT(pro_id) FROM prodotto WHERE PRODCAT_ID=?");
    psmt.setString(1,idCategoria);
    ResultSet rs = psmt.executeQuery();
    rs.next();
    int count = rs.getInt(1);
    psmt.close();
    return count;
  }
  
  /**
   * Returns an arbitrary non-deleted product of the category, since LIMIT 1 has no ORDER BY; if
   * none exists, next() is false and getInt throws SQLException.
   */
  public static int selectFirstId(String idCategoria, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    PreparedStatement psmt = con.prepareStatement("SELECT pro_id FROM prodotto WHERE PRO_CANCELLATO='F' AND PRODCAT_ID=? LIMIT 1");
    psmt.setString(1,idCategoria);
    ResultSet rs = psmt.executeQuery();
    rs.next();
    return rs.getInt(1);
  }
  
  /**
   * Returns a raw Vector of Integer IDs for the non-deleted products of the category, empty when
   * there are none.
   */
  public static Vector selectIds(int idCategoria, Connection conDefault) throws Exception {
    Connection con = conDefault; 
    Statement stmt = con.createStatement();
    ResultSet rs = stmt.executeQuery("SELECT pro_id FROM prodotto WHERE PRO_CANCELLATO='F' AND PRODCAT_ID="+idCategoria);
    
    Vector ids = new Vector();
    int currID;
    
    while (rs.next()) {
        currID = rs.getInt(1);
        ids.add(new Integer(currID));
    }
    stmt.close();
       
    return ids;
  }
  
  /**
   * Collects deleted products flagged for new-activation promos from two sources: prodotto.SITO_ID
   * and the per-site deletion in r_prodTouch_sito. A product found by both queries appears twice.
   * Any error is printed and rethrown.
   */
  public static ArrayList<Integer> selectIdsProdottiPromoOrderBookPerNuoveAttivazioniCancellati(int idSito, Connection con) throws Exception {
	  ArrayList<Integer> ids = new ArrayList<Integer>();
	  
	  try {
	      Statement stmt = con.createStatement();
	      
	      // The char 'T' concatenated into the string yields the SQL literal 'T'.
	      String query="SELECT PRO_ID FROM prodotto WHERE SITO_ID="+idSito+" AND PRO_CANCELLATO='"+'T'+"' AND PROMO_NUOVE_ATTIVAZIONI='"+'T'+"'";
	      
	      ResultSet rs = stmt.executeQuery(query);
	      
	      int currID;
	      
	      while (rs.next()) {
	          currID = rs.getInt(1);
	          ids.add(new Integer(currID));
	      }
	      stmt.close();
	      
	      //Recupero anche i prodotti cancellati in r_prodTouch_sito
	      
	      Statement stmt2 = con.createStatement();
	      // The second source takes the deletion flag from r_prodTouch_sito for that site, while
	      // the promo flag is still read from prodotto; its IDs are appended after those of the
	      // first query.
	      String query2=
	    		  "SELECT prodotto.PRO_ID  FROM "+ 
    			  " r_prodTouch_sito INNER JOIN prodotto ON (r_prodTouch_sito.PRO_ID = prodotto.PRO_ID)\n "+
	    		  "WHERE r_prodTouch_sito.SITO_ID = "+idSito+" AND"+
	    		  " prodotto.PROMO_NUOVE_ATTIVAZIONI = '"+'T'+"' AND"+
	    		  " r_prodTouch_sito.PRO_CANCELLATO = '"+'T'+"'";
	      
	      ResultSet rs2 = stmt2.executeQuery(query2);
	      
	      while (rs2.next()) {
	          currID = rs2.getInt(1);
	          ids.add(new Integer(currID));
	      }
	      stmt2.close();
      
	  } catch(Exception t) {
		  t.printStackTrace();
		  throw t;
	  }
	  
	 return ids;
  }
  
  /**
   * Picks one non-deleted product with PRO_DEFAULT='T'; with none, getInt throws SQLException.
   */
  public static int selectFirstId(Connection conDefault) throws Exception {
    Connection con = conDefault; 
    Statement stmt = con.createStatement();
    ResultSet rs = stmt.executeQuery("SELECT pro_id FROM prodotto WHERE PRO_DEFAULT='T' AND PRO_CANCELLATO='F' LIMIT 1");
    rs.next();
    return rs.getInt(1);
  }
  
  
  /**
   * An unknown id leaves the cursor past the end, so getString throws SQLException; a NULL name is
   * returned as null.
   */
  public static String getNomeProdottoFromId(int idProdotto , Connection con) throws Exception {
	Statement stmt = con.createStatement();
    ResultSet rs = stmt.executeQuery("SELECT PRO_NOME FROM prodotto WHERE PRO_ID="+idProdotto);
    rs.next();
    String nome = rs.getString(1);
    stmt.close();
    return nome;
  }
  
  //recupera l'id del prodotto corrispondente sul db orderbook
  public static Integer getIdProdottoCorrispondenteSuDbOrderbook(int idProdotto,Connection con) throws Exception {

	  // Errors are printed and rethrown; null means a missing
	  // product.
	  try {
	  Statement stmt = con.createStatement();
	  ResultSet rs =  stmt.executeQuery("SELECT PRO_ID_ORDERBOOK FROM prodotto WHERE PRO_ID="+idProdotto);
	  if(!rs.next()) {
		  return null;
	  }
	  
	  // getInt returns 0 for SQL NULL, so wasNull is checked and a product with no orderbook link gives null.
	  int idOrderbook = rs.getInt(1);
	  return rs.wasNull() ? null : idOrderbook;
	  } catch(Exception t) {
		  t.printStackTrace();
		  throw t;
	  }
	  
  }
}
