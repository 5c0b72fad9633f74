/*
 * Adds a product's prices to each price list that has no rows for it yet. Lists from
 * selectIds(true) get the unit prices as given. Lists from selectIds(false) get them raised by the
 * base markup and then by the list's own markup. Returns how many lists were filled, or -1 if
 * anything throws. The commit or rollback happens only when withCommit_Rollback is set, so
 * otherwise the caller's transaction decides.
 */
package valsavo.commonsapp.procms.listini;

import java.sql.Connection;
import java.util.Vector;

import valsavo.commonsapp.procms.dal.ConnectionManager;
import valsavo.commonsapp.procms.dal.ListinoDA;

public class ListiniStaticManager {
  
  //1 - allineare listini dopo aggiunta prodotto
  
	public static int allineaListini(int idProdotto, int[] fasceIds, float[] prezzi_u, float ricaricoBase,boolean forceDelete, Connection c, boolean withCommit_Rollback){
		
		// Every step runs on the one connection c, so the deletes and inserts below succeed or
		// fail together when this method commits or rolls back.
		try{
			int totLis=0;
			// With forceDelete, the product's detail rows are deleted before the existence checks
			// below run.
			if (forceDelete) ListinoDA.deleteDettaglioByIdProdotto(idProdotto, c);
			
			// listini non a ricarico
			Vector listiniIds=ListinoDA.selectIds(true, c);
			
			// Each list id is taken off the head until the vector is empty. A list that already
			// has rows for the product is skipped and not counted in totLis.
			while(listiniIds.isEmpty()==false) {
				Integer idListino=(Integer)listiniIds.remove(0);
				int exist=ListinoDA.countDettagliByIdProdotto(idListino, idProdotto, c);
				if (exist==0){
					
					totLis++;
					
					// fasceIds and prezzi_u are paired by index, so prezzi_u must be at least as
					// long as fasceIds. Otherwise the index error is caught below and the method
					// returns -1.
					for (int i=0;i<fasceIds.length;i++) {
						
						
						ListinoDA.addToDettaglio(idListino, idProdotto, fasceIds[i], prezzi_u[i], c);
					}
				}
			}
			
			// listini a ricarico
			listiniIds=ListinoDA.selectIds(false, c);
			while(listiniIds.isEmpty()==false) {
				Integer idListino=(Integer)listiniIds.remove(0);
				int exist=ListinoDA.countDettagliByIdProdotto(idListino, idProdotto, c);
				if (exist==0){
					
					totLis++;
					
					for (int i=0;i<fasceIds.length;i++) {
						
						float ricaricoListino=ListinoDA.selectRicarico(idListino, c);
						
						// The two markups compound, they don't add: price 10 with ricaricoBase 20
						// and list markup 10 gives 10*1.2*1.1 = 13.2, not 13.0.
						float prezzo_ricaricato=prezzi_u[i]*(1+(ricaricoBase/100))*(1+(ricaricoListino/100));
						
						ListinoDA.addToDettaglio(idListino, idProdotto, fasceIds[i], prezzo_ricaricato, c);
					}
				}
			}
			
			if (withCommit_Rollback) ConnectionManager.commit(c);
			return totLis;
			
		}catch(Exception ex){
			ex.printStackTrace();
			if (withCommit_Rollback) ConnectionManager.rollback(c);
			return -1;
		}
	}
	
	
}
