/*
 * Address record built from given values or loaded through DbManager.executeSearchOffline from the
 * indirizzo and comune tables. indEsteso holds the one-string form "via,\ncap comune(provincia)"
 * that toString returns. Both database constructors first join comune and its province row. When
 * that yields no row, they fall back to IND_ESTESO alone and leave via, cap, comune and provincia
 * unset. Any failure is rethrown as a RuntimeException carrying the id used.
 */
package valsavo.utils.barcode_wts;

import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.DbManager;
import valsavo.utils.ApplicationConstants;

@SuppressWarnings("ucd")
public class Indirizzo { 
	private String id;
	public String via;
	public String cap;
	public String comune_NULL_x_STRANIERI;
	public String provincia;
	public String indEsteso;
	public int idUtente;
	
	
	
	public Indirizzo(String idIndirizzo, String via, String cap, String comune, String provincia,int idUtente) {
		super();
		setId(idIndirizzo);
		this.via = via;
		this.cap = cap;
		this.comune_NULL_x_STRANIERI = comune;
		this.provincia = provincia;
		this.idUtente=idUtente;
		// Example: "Via Roma 1", "20100", "Milano", "MI" give "Via Roma 1,\n20100 Milano(MI)"; a
		// null part appears as the text "null".
		this.indEsteso=via+",\n"+cap+" "+comune+"("+provincia+")";
	}
	
	/**
	 * Sets only via and comune, so id and indEsteso stay null and toString returns null.
	 */
	public Indirizzo( String via, String comune) {
		super();
		
		this.via = via;
		this.comune_NULL_x_STRANIERI = comune;
	}
	
	 
	
	/**
	 * Loads the user's main address, the row with IND_PRINCIPALE = 'T'; the first matching row is
	 * used.
	 */
	Indirizzo(int idUtente,DbManager dbMan,String mode, String systemSubMode){
		String sqlQuery="SELECT indirizzo.IND_ID,indirizzo.IND_DOMICILIO,comune.COM_CAP,comune.COM_NOME, comune1.COM_NOME AS COM_PROVINCIA " +
				" FROM indirizzo " +
				" INNER JOIN comune ON (indirizzo.COM_ID=comune.COM_ID) " +
				" INNER JOIN comune comune1 ON (comune.COM_ID_PROVINCIA=comune1.COM_ID) " +
				" WHERE (indirizzo.UTE_ID ="+idUtente+" ) AND (indirizzo.IND_PRINCIPALE = 'T')";
        try{
        	// A null sub-mode becomes an empty string before it is passed to the
        	// ApplicationConstants checks.
        	if (systemSubMode==null)systemSubMode="";
        	// in MULTISITE_B (tranne miofotolibro, zero nove design e order book) l'indirizzo non viene caricato
        	if (mode.equals("MULTISITE_B") && (!ApplicationConstants.isSubModeMiofotolibro(systemSubMode) && !ApplicationConstants.isSubModeZeroNoveDesign(systemSubMode) && !ApplicationConstants.isSubModeOrderBook(systemSubMode))){
        	       }
        	else{
        		CachedRowSet crs=dbMan.executeSearchOffline(sqlQuery); 
	    		  // No row from the join means the address has no comune, so only the stored
	    		  // extended text is read below.
	    		  if (crs.next()){
	    			  this.idUtente=idUtente;
	    			  id=crs.getString("IND_ID");
	    			  via=crs.getString("IND_DOMICILIO");
	    			  cap=crs.getString("COM_CAP");
	    			  comune_NULL_x_STRANIERI=crs.getString("COM_NOME");
	    			  provincia=crs.getString("COM_PROVINCIA");
	    			  indEsteso=via+",\n"+cap+" "+comune_NULL_x_STRANIERI+"("+provincia+")";
	    		  }else{		  
	    			  sqlQuery="SELECT indirizzo.IND_ID,indirizzo.IND_DOMICILIO, indirizzo.IND_ESTESO " +
	    			  		" FROM indirizzo " +
	    			  		" WHERE (indirizzo.UTE_ID ="+idUtente+" ) AND (indirizzo.IND_PRINCIPALE = 'T')";
	    			  crs=dbMan.executeSearchOffline(sqlQuery); 
	    			  if (crs.next()){
	    				  this.idUtente=idUtente;
		    			  id=crs.getString("IND_ID");
		    			 this.indEsteso=crs.getString("IND_ESTESO");
	    			  }
	    		  }
        	}		
        }catch(Throwable ex){
			throw new RuntimeException("ERRORE NEL RECUPERARE LE INFO X L'UTENTE  "+idUtente,ex);
		}  
    }
	
	
	/**
	 * The id is trimmed and parsed as a long, so non-numeric text ends in the wrapped
	 * RuntimeException.
	 */
	public Indirizzo(String idIndirizzo,DbManager dbMan){
		 String sqlQuery;
		 setId(idIndirizzo);
		 try{
			 long numIdIndirizzo=Long.parseLong(idIndirizzo.trim());
			 sqlQuery="SELECT indirizzo.UTE_ID,indirizzo.IND_DOMICILIO,comune.COM_CAP,comune.COM_NOME, comune1.COM_NOME AS COM_PROVINCIA " +
					" FROM indirizzo " +
					"INNER JOIN comune ON (indirizzo.COM_ID=comune.COM_ID)" +
					"INNER JOIN comune comune1 ON (comune.COM_ID_PROVINCIA=comune1.COM_ID)" +
					"WHERE (indirizzo.IND_ID = " +numIdIndirizzo+")";
			 CachedRowSet crs=dbMan.executeSearchOffline(sqlQuery);
			 if (crs.next()){
				 this.idUtente=crs.getInt("UTE_ID");
				 this.via=crs.getString("IND_DOMICILIO");
				 this.cap=crs.getString("COM_CAP");
				 this.comune_NULL_x_STRANIERI=crs.getString("COM_NOME");
				 this.provincia=crs.getString("COM_PROVINCIA");
				 this.indEsteso=via+",\n"+cap+" "+comune_NULL_x_STRANIERI+"("+provincia+")";
			 }else{// indirizzo senza comune: si usa l'indirizzo esteso
				 sqlQuery="SELECT indirizzo.UTE_ID,indirizzo.IND_DOMICILIO,indirizzo.IND_ESTESO " +
					" FROM indirizzo " +
					"WHERE (indirizzo.IND_ID = " +numIdIndirizzo+")";
				 crs=dbMan.executeSearchOffline(sqlQuery);
				 if (crs.next()){
					 this.idUtente=crs.getInt("UTE_ID");
					 this.indEsteso=crs.getString("IND_ESTESO");
				 }
			 }
		 }catch(Throwable ex){
				throw new RuntimeException("ERRORE NEL RECUPERARE LE INFO X L'INDIRIZZO "+idIndirizzo,ex);
		 }
}
	
	 /**
	  * Can be null when no constructor or query filled indEsteso.
	  */
	 public String toString(){
		 return indEsteso;
	 
	 }

	/**
	 * Uses prebuilt address text, so via, cap, comune and provincia stay null.
	 */
	public Indirizzo(String idIndirizzo, int idUtente,String indEsteso) {
		super();
		setId(idIndirizzo);
		this.indEsteso=indEsteso;
		this.idUtente=idUtente;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
