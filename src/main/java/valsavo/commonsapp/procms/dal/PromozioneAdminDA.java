/*
 * Loads the promotions of promozione_admin whose validity window contains the current time and
 * maps each row to a PromozioneSenzaCodice. getListaPromozioniAdminAttive runs the query.
 * getPromozioneAdminAttivaPerIdPromozione reloads that list on every call and picks one entry by
 * id. SQL errors are printed and swallowed, so callers receive an empty or partial list, or null,
 * rather than an exception.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;

/**
 * Accesso alle promozioni della tabella promozione_admin.
 */
public class PromozioneAdminDA {
	
	/**
	 * Restituisce la promozione attiva sulla base dell'id della promozione. 
	 */
	public static PromozioneSenzaCodice getPromozioneAdminAttivaPerIdPromozione(Connection con,int idPromozione) {
		PromozioneSenzaCodice result = null;
		ArrayList<PromozioneSenzaCodice> listaPromozioniAttive = getListaPromozioniAdminAttive(con);
		
		// Linear scan over a freshly loaded list; returns null when the id is not among the active
		// promotions or the query failed.
		for(int i=0 ; i<listaPromozioniAttive.size(); i++) {
			PromozioneSenzaCodice p = listaPromozioniAttive.get(i);
			if(p.getId() == idPromozione) {
				result = p;
				break;
			}
		}
		
		return result;
	}
	


	public static ArrayList<PromozioneSenzaCodice> getListaPromozioniAdminAttive(Connection con) {
	  ArrayList<PromozioneSenzaCodice> listaPromozioniAttive = new ArrayList<PromozioneSenzaCodice>();
	  String strTmp;
	  // try-with-resources closes the statement, and with it its result set, when the loop ends or
	  // fails.
	  try (Statement stmt = con.createStatement()) {
		  
		  //eseguo un controllo sulle date di validità
		  String sqlQuery =
				  "SELECT *  FROM promozione_admin  WHERE NOW() > PROM_DATA_INIZIO AND  DATE_SUB(NOW(), INTERVAL 1 DAY) < PROM_DATA_FINE ";

		  ResultSet rs = stmt.executeQuery(sqlQuery);

		  while (rs.next()) {
			int tipo =  rs.getInt("PROM_ID");
			String nomePromozione =  rs.getString("NOTE");
			int idProdotto = rs.getInt("PRO_ID");
			java.sql.Date dataInizio =  rs.getDate("PROM_DATA_INIZIO");
			java.sql.Date dataFine =  rs.getDate("PROM_DATA_FINE");
			String strTmp2 = rs.getString("PROM_FLAG_SOLO_PER_PRIMO_ORDINE");
			// Flags are true only for the exact string "T"; NULL or any other value means false.
			boolean soloPerPrimoOrdine = (strTmp2 != null && strTmp2.equals("T"));
			double percentualeSconto= rs.getDouble("PROM_PERCENTUALE_RISPARMIO");
			strTmp2 = rs.getString("PROM_FLAG_SOLO_UV");
			boolean soloUV = (strTmp2 != null && strTmp2.equals("T"));
			strTmp2 = rs.getString("PROM_FLAG_AVVIAMENTO");
			boolean avviamentoPromo = (strTmp2 != null && strTmp2.equals("T"));
			strTmp2 = rs.getString("PROM_FLAG_BOX");
			boolean boxPromo = (strTmp2 != null && strTmp2.equals("T"));
			

			boolean soloSenzaAllestimento;
			// If the column is absent from the result, getString throws and the flag defaults to
			// false, so the query also works on a table without this column.
			try {
				strTmp2 = rs.getString("PROM_FLAG_SOLO_SENZA_ALLESTIMENTO");
				soloSenzaAllestimento= (strTmp2 != null && strTmp2.equals("T"));
			} catch(Throwable t) {
				soloSenzaAllestimento=false; 
			}
			
			boolean soloPerMiniEpoque;
			try {
				strTmp2 = rs.getString("PROM_FLAG_SOLO_PER_MINI_EPOQUE");
				soloPerMiniEpoque= (strTmp2 != null && strTmp2.equals("T"));
			} catch(Throwable t) {
				soloPerMiniEpoque=false; 
			}
				
			// The page bounds are read as strings so that NULL maps to -1 (no bound); "24" becomes
			// 24. A non-numeric value throws NumberFormatException, which the SQLException handler
			// does not catch.
			strTmp= rs.getString("PROM_NUM_PAGES_MIN");
			int numPagesMin=-1;
			if(strTmp!=null) numPagesMin=Integer.parseInt(strTmp);
			strTmp= rs.getString("PROM_NUM_PAGES_MAX");
			int numPagesMax=-1;
			if(strTmp!=null) numPagesMax=Integer.parseInt(strTmp);
			
			PromozioneSenzaCodice p = new PromozioneSenzaCodice(tipo,
					nomePromozione,idProdotto,
					dataInizio,dataFine,
					soloPerPrimoOrdine,
					percentualeSconto,
					soloUV,
					avviamentoPromo, boxPromo, soloSenzaAllestimento, numPagesMin, numPagesMax, soloPerMiniEpoque);
			listaPromozioniAttive.add(p);
		  }
	  } catch (SQLException ex) {
		  System.out.println("ERRORE NEL RECUPERO DELLE PROMOZIONI ATTIVE PER IL FOTOGRAFO!");
		  ex.printStackTrace();
	  }
	  return listaPromozioniAttive;
	}
}
