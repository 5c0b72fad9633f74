package valsavo.commonsapp.procms.dal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import valsavo.commonsapp.procms.VO.DettaglioListinoItem;
import valsavo.commonsapp.procms.VO.ListinoItem;
import valsavo.commonsapp.procms.VO.Sito;

public class ListinoDA{

	  /**
	   * Returns the generated LIS_ID or -1. flagCasaMadre is stored as given; selectIds and select
	   * read it as "T" or "F".
	   */
	  public static int insert(String nome,String note,String flagCasaMadre,float ricarico,Connection conDefault) throws Exception {
		    Connection con=conDefault;
		    
		    // crea un oggetto PreparedStatement create per l'inserimento in db
		    PreparedStatement psmt = con.prepareStatement("INSERT INTO listino"
		    +"(LIS_NOME,LIS_NOTE,LIS_FLAG_CASA_MADRE,LIS_RICARICO)"
		    +" VALUES(?,?,?,?)",PreparedStatement.RETURN_GENERATED_KEYS);
		    try {
		    psmt.setString(1,nome);
		    psmt.setString(2,note);
		    psmt.setString(3,flagCasaMadre);
		    psmt.setFloat(4,ricarico);
		    int result=psmt.executeUpdate();
			if (result>0){
				ResultSet rs=psmt.getGeneratedKeys();
				rs.first();
				return rs.getInt(1);
			    }
			else 
			    	return -1;		    
		    } finally {
		    	psmt.close();
		    }
	  }

  public static int delete(int idListino,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione update
    Statement stmt=con.createStatement();
    // Only the listino row is removed; its listino_dettaglio rows stay unless deleteDettaglio is
    // called too.
    int ret=stmt.executeUpdate("DELETE FROM listino WHERE LIS_ID="+idListino);
         
    return ret;
  }

  // cancella tutto il dettaglio di un listino
  public static int deleteDettaglio(int idListino,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione update
    Statement stmt=con.createStatement();
    int ret=stmt.executeUpdate("DELETE FROM listino_dettaglio WHERE LIS_ID="+idListino);
         
    return ret;
  }

  public static int addToDettaglio(int idListino,int idProdotto,int idFascia,float prezzo_u,Connection conDefault) throws Exception {
    // Stays -1 when the insert reports no row; otherwise it becomes the generated id of the detail
    // row.
    int ret = -1;
    
    Connection con=conDefault;
        
    // crea un oggetto PreparedStatement add per l'aggiunta di un record nel dettaglio del listino
    PreparedStatement psmt = con.prepareStatement("INSERT INTO listino_dettaglio"
      +"(LIS_ID,PRO_ID,FAS_ID,LISDET_PREZZO_UNITARIO)"
      +" VALUES(?,?,?,?)",PreparedStatement.RETURN_GENERATED_KEYS);
    psmt.setInt(1,idListino);
    psmt.setInt(2,idProdotto);
  psmt.setInt(3, idFascia);
    psmt.setFloat(4,prezzo_u);
    int result=psmt.executeUpdate();
   if (result>0){
	ResultSet rs=psmt.getGeneratedKeys();
	rs.first();
	ret=rs.getInt(1);
    }
    return ret;
  }

  public static int removeFromDettaglio(int idListino,int idProdotto,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione update
    Statement stmt=con.createStatement();
    String c_and="";
    // With idListino zero or negative no LIS_ID filter is added, so the product leaves every
    // listino, as in deleteDettaglioByIdProdotto.
    if (idListino>0)
      c_and=" AND LIS_ID="+idListino;
    int ret=stmt.executeUpdate("DELETE FROM listino_dettaglio WHERE PRO_ID="+idProdotto+c_and);
    int count=stmt.getUpdateCount();
         
    return ret;
  }

  // restituisce il ricarico del listino
  public static float selectRicarico(int idListino,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione select
    Statement stmt=con.createStatement();
    ResultSet rs=stmt.executeQuery("SELECT LIS_RICARICO FROM listino WHERE LIS_ID="+idListino);
    // The listino must exist: with no row, getFloat fails instead of returning 0.
    rs.next();
    
    return rs.getFloat(1);
  }

  // restituisce vero se il nome listino specificato esiste
  public static boolean exist(String nomeListino,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione select
    PreparedStatement psmt=con.prepareStatement("SELECT LIS_ID FROM listino WHERE LIS_NOME=?");
    psmt.setString(1,nomeListino);
    ResultSet rs=psmt.executeQuery();
    
    // True when at least one listino has exactly this name.
    return rs.next();
  }

  // aggiusta i prezzi di tutti i prodotti contenuti in un listino
  // del valore indicato in parametro
  // addizionandolo ai prezzi attuali
  //
  // se segno=1 fa un aumento
  // se segno=-1 fa un decremento
  //
  public static int updatePrezziInCentesimi(int idListino,int segno,double valore,Connection conDefault) throws Exception {
     Connection con=conDefault;
     
     // valore is added as an amount: segno=-1 and valore=50 turn a unit price of 300 into 250.
     // Prices are not held at or above zero.
     valore=segno*valore;
     
     // istruzione update
     Statement stmt=con.createStatement();
     int ret=stmt.executeUpdate("UPDATE listino_dettaglio SET LISDET_PREZZO_UNITARIO=LISDET_PREZZO_UNITARIO+"+valore+" WHERE LIS_ID="+idListino);
     int count=stmt.getUpdateCount();
         
     return ret;
  }
  
  // aggiusta i prezzi di tutti i prodotti contenuti in un listino
  // del tanto percentuale indicato in parametro
  // moltiplicando i prezzi attuali
  //
  // se segno=1 fa un aumento
  // se segno=-1 fa un decremento
  //
  public static int updatePrezziInPercentuale(int idListino,int segno,double valore,Connection conDefault) throws Exception {
     Connection con=conDefault;
     
     // valore is a fraction, not a percentage figure: segno=1, valore=0.1 gives factor 1.1, so 200
     // becomes 220; segno=-1 gives 0.9. segno=-1 with valore=1 sets every price to 0.
     valore=1+segno*valore;
     
     // istruzione update
     Statement stmt=con.createStatement();
     int ret=stmt.executeUpdate("UPDATE listino_dettaglio SET LISDET_PREZZO_UNITARIO=LISDET_PREZZO_UNITARIO*"+valore+" WHERE LIS_ID="+idListino);
     int count=stmt.getUpdateCount();
         
     return ret;
  }

  // rimuove un prodotto da tutti i listini
  public static int deleteDettaglioByIdProdotto(int idProdotto,Connection conDefault) throws Exception {
    Connection con=conDefault;
        
    // istruzione update
    Statement stmt=con.createStatement();
    int ret=stmt.executeUpdate("DELETE FROM listino_dettaglio WHERE PRO_ID="+idProdotto);
         
    return ret;
  }
  
  public static Vector selectIds(boolean casaMadre,Connection conDefault) throws Exception {
      Connection con=conDefault;
      // LIS_FLAG_CASA_MADRE holds 'T' for casa madre listini and 'F' otherwise.
      char base=(casaMadre)?'T':'F';
      Statement stmt=con.createStatement();
      ResultSet rs=stmt.executeQuery("SELECT LIS_ID FROM listino WHERE LIS_FLAG_CASA_MADRE='"+base+"'");
      Vector ids=new Vector();
      while (rs.next()){
          ids.add(new Integer(rs.getInt(1)));
      }
      return ids;
   }
   
  public static Vector<ListinoItem> select(Connection conDefault) throws Exception {
      Connection con=conDefault;
      Statement stmt=con.createStatement();
      try {
      ResultSet rs=stmt.executeQuery("SELECT LIS_ID,LIS_FLAG_CASA_MADRE,LIS_NOME,LIS_RICARICO FROM listino");
      Vector listini=new Vector();
      while (rs.next()){
          // LIS_FLAG_CASA_MADRE must not be NULL since equals is called on it; the note is always
          // empty here.
          listini.add(new ListinoItem(rs.getInt(1),rs.getString(2).equals("T"),rs.getString(3),"",rs.getFloat(4)));
      }
      return listini;
      } finally {
          stmt.close();
      }
   }
   

	// prepara il listino dettaglio per un nuovo sito 
	// selezionando i prodotti di di un listino che non appartengono a nessun sito
	public static Vector selectDettaglioPerNuovoSito(int idListinoBase, Connection conDefault) throws Exception {
		// Only products with no SITO_ID, that is not tied to any site, are taken from the base
		// listino.
		String sqlQuery = "SELECT listino_dettaglio.PRO_ID,listino_dettaglio.FAS_ID,listino_dettaglio.LISDET_PREZZO_UNITARIO  " +
			" FROM listino_dettaglio, prodotto " +
			" WHERE LIS_ID=" + idListinoBase + " AND listino_dettaglio.PRO_ID = prodotto.PRO_ID AND " +
			"ISNULL(prodotto.`SITO_ID`)";

		Connection con=conDefault;
		Statement stmt=con.createStatement();
		ResultSet rs = stmt.executeQuery(sqlQuery);   
		Vector listino_dettaglio=new Vector();
		while (rs.next()){
			DettaglioListinoItem item = new DettaglioListinoItem(rs.getInt(1),rs.getInt(2),rs.getDouble(3));
			listino_dettaglio.add(item);
		}
		
		return listino_dettaglio;
	}
	
	public static int countDettagliByIdProdotto(int idListino, int idProdotto, Connection conDefault) throws Exception {
	  Connection con=conDefault;
	   // istruzione select
	   Statement stmt=con.createStatement();
	   ResultSet rs=stmt.executeQuery("SELECT COUNT(LISDET_ID) FROM listino_dettaglio WHERE LIS_ID="+idListino+" AND PRO_ID="+idProdotto);
	   // COUNT always yields one row; the fallback 0 covers an empty result anyway.
	   if (rs.next()) 
	       return rs.getInt(1);
	   return 0;
	}
	
		
	/**
	 * Inserisce il prezzo del nuovo prodotto nell'opportuna categoria nei listini relativi 
	 * al sito corrente.
	 * @param sito
	 * @param idProdotto
	 * @param idCategoria
	 * @param importo
	 * @param con
	 * @throws Exception
	 */
	public static void insertPrezzoNuovoProdotto(Sito sito, int idProdotto, int idCategoria, BigDecimal importo, Connection con) throws Exception {  
		// For each fascia of the category two detail rows are written: price 0 in the base listino
		// and importo in the listino from getIdListinoFotografo.
		Statement stmt=con.createStatement();
		int idListino=sito.getIdListinoFotografo();
		int idListinobase=sito.getIdListinoBase();

		ResultSet rsFasce=stmt.executeQuery("SELECT FAS_ID FROM vr_prodcat_fasc v WHERE PRODCAT_ID="+idCategoria);
		// A second statement is needed: executing on stmt would close rsFasce while it is still
		// being read.
		Statement stmt2 = con.createStatement();
		try {
		while(rsFasce.next()){
			// FAS_ID is read as an Object and put into the SQL as text; a NULL comes out as null
			// and is stored as NULL.
			Object fascia=rsFasce.getObject(1);
			String sqlQuery = "INSERT INTO listino_dettaglio (`PRO_ID`, `LISDET_PREZZO_UNITARIO`, `FAS_ID`, `LIS_ID`)  VALUES (" +
					""+idProdotto+"," +
							"0" +
									","+fascia+","+idListinobase+")";	
			stmt2.executeUpdate(sqlQuery);
			sqlQuery = "INSERT INTO listino_dettaglio (`PRO_ID`, `LISDET_PREZZO_UNITARIO`, `FAS_ID`, `LIS_ID`)  VALUES (" +
					""+idProdotto+"," +importo +
							","+fascia+","+idListino+")";	
			stmt2.executeUpdate(sqlQuery);
		}
		} finally {
		stmt.close();
		stmt2.close();
		rsFasce.close();
		}
	}
	

}
