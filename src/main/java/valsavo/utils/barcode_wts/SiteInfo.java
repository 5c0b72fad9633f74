/*
 * Holds one site's name, language, EU flag and price band, together with its administrator's id,
 * names, company name, customer and zone codes and main address. The values are either loaded from
 * the database by site id or passed in directly. The loading constructor first runs a join that
 * resolves the address's postcode, municipality and province. If that finds no row, it reruns a
 * simpler join that takes the free-text address instead. Language, EU flag and price band are read
 * each inside its own try, so a failed read keeps the field's default.
 */
package valsavo.utils.barcode_wts;

import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.DbManager;

public class SiteInfo {
	
	/**
	 * Set by both constructors and, unlike the other fields, readable and writable directly
	 * without accessors.
	 */
	public int id;
	
	private String nomeSito;
	
	private int idAmministratore;
	
	private String nomeAmministratore;
	
	private String cognomeAmministratore;
	
	private String ragioneSocialeAmministratore;
	
	private String idClienteVitalcolor;
    
	private String idZonaVitalcolor;
	
	private Indirizzo indirizzo;
	
	/**
	 * Stays false unless the loading constructor reads a value of exactly "T", or the setter
	 * changes it.
	 */
	private boolean sitoForEuropa = false;
	
	/**
	 * The value-based constructor never sets this, so such instances keep 0.
	 */
	private Integer idFasciaPrezziOrderphoto = 0;
	
	private String language = null;
	
	/**
	 * Loads the site row joined to its administrator and to the administrator's address flagged
	 * IND_PRINCIPALE = 'T'. The int id is concatenated into the SQL text, so for site 42 the
	 * filter becomes sito.SITO_ID = 42.
	 */
	public SiteInfo(int idSito, DbManager dbMan) {
		this.id = idSito;
		
		String sqlQuery = "SELECT sito.*,utente.UTE_ID,utente.UTE_NOME,utente."
		+"UTE_COGNOME,utente.UTE_ID_CLIENTE,utente.UTE_ID_ZONA,utente."
		+"UTE_RAGIONE_SOCIALE,indirizzo.IND_ID,indirizzo.IND_DOMICILIO,comune.COM_CAP,"
		+"comune.COM_NOME,comune2.COM_NOME as COM_PROVINCIA "
		+"FROM sito  "
		+"INNER JOIN utente ON (sito.UTE_ID_ADMIN=utente.UTE_ID) "
		+"INNER JOIN indirizzo ON (indirizzo.UTE_ID=utente.UTE_ID) "
		+"INNER JOIN comune ON (indirizzo.COM_ID=comune.COM_ID) "
		+"INNER JOIN comune as comune2 ON (comune.COM_ID_PROVINCIA = comune2.COM_ID) "
		+"WHERE sito.SITO_ID = "+idSito+" AND indirizzo.IND_PRINCIPALE = 'T'";
		try {
			CachedRowSet crs = dbMan.executeSearchOffline(sqlQuery);
			// Only the first row is read, and a missing row drops to the fallback query. A row is
			// missing, for example, when the address's municipality has no matching province row
			// in the second comune join.
			if (crs.next()) {
				int idAdm = crs.getInt("UTE_ID");
				setNomeSito(crs.getString("SITO_NOME"));
				setIdAmministratore(idAdm);
				setNomeAmministratore(crs.getString("UTE_NOME"));
				setCognomeAmministratore(crs.getString("UTE_COGNOME"));
				setRagioneSocialeAmministratore(crs.getString("UTE_RAGIONE_SOCIALE"));
				setIdClienteVitalcolor(crs.getString("UTE_ID_CLIENTE"));
				setIdZonaVitalcolor(crs.getString("UTE_ID_ZONA"));
				// Reset before the read so that, if getString throws, null is what setLanguage
				// stores.
				language = null ;
				// Catching Throwable lets a site table without this column still load, with
				// language left null.
				try {
					language = crs.getString("SITO_LANGUAGE");
				} catch (Throwable t) {}
				setLanguage(language);
				try {
					String strTmp = crs.getString("SITO_FOR_EU");
					// Only "T" yields true; null, "F" or any other text gives false.
					this.sitoForEuropa = strTmp != null && strTmp.equals("T");
				} catch (Throwable t) {}
				
				try {
					// Under JDBC, getInt returns 0 for SQL NULL, so a null band and a failed read
					// both leave 0 here.
					this.idFasciaPrezziOrderphoto = crs.getInt("FASCIA_PREZZI_ORDERPHOTO_ID");
				} catch (Throwable t) {}
				

				String idIndirizzo = crs.getString("IND_ID");
				String via = crs.getString("IND_DOMICILIO");
	            String cap = crs.getString("COM_CAP");
	            String comune = crs.getString("COM_NOME");
	            // Reads the province by position: COM_PROVINCIA is the last column of the select
	            // list, whatever the number of columns sito.* expands to.
	            String provincia = crs.getString(crs.getMetaData().getColumnCount());
				// The six-argument Indirizzo form carries the split address parts plus the
				// administrator id.
				this.setIndirizzo(new Indirizzo(idIndirizzo,via,cap,comune,provincia,idAdm));
			} else {
				// no address with comune data: fall back to the extended address text
				sqlQuery = "SELECT sito.*,utente.*,indirizzo.IND_ID,indirizzo.IND_ESTESO  FROM sito "
					+" INNER JOIN utente ON (sito.UTE_ID_ADMIN=utente.UTE_ID) "	
				    +" INNER JOIN indirizzo ON (indirizzo.UTE_ID=utente.UTE_ID) "
				    +" WHERE sito.SITO_ID = "+idSito+" AND indirizzo.IND_PRINCIPALE = 'T'";
				
				// The fallback drops the comune joins, so it still finds the administrator's main
				// address when the municipality lookup fails.
				crs = dbMan.executeSearchOffline(sqlQuery);
				crs.next();
				int idAdm = crs.getInt("UTE_ID");
				setNomeSito(crs.getString("SITO_NOME"));
				setIdAmministratore(idAdm);
				setNomeAmministratore(crs.getString("UTE_NOME"));
				setCognomeAmministratore(crs.getString("UTE_COGNOME"));
				setRagioneSocialeAmministratore(crs.getString("UTE_RAGIONE_SOCIALE"));
				setIdClienteVitalcolor(crs.getString("UTE_ID_CLIENTE"));
				setIdZonaVitalcolor(crs.getString("UTE_ID_ZONA"));
				language = null ;
				// Here only SQLException is caught, unlike the Throwable catches around the other
				// optional columns.
				try {
					language = crs.getString("SITO_LANGUAGE");
				} catch (SQLException e1) {}
				try {
					String strTmp = crs.getString("SITO_FOR_EU");
					this.sitoForEuropa = strTmp != null && strTmp.equals("T");
				} catch (Throwable t) {}
				try {
					this.idFasciaPrezziOrderphoto = crs.getInt("FASCIA_PREZZI_ORDERPHOTO_ID");
				} catch (Throwable t) {}
				// Called after the optional reads but stores the same value as in the first
				// branch.
				setLanguage(language);
				String idIndirizzo = crs.getString("IND_ID");
				String indirizzoEsteso = crs.getString("IND_ESTESO"); 
				
				// The three-argument Indirizzo form keeps only the id, the owner and the unparsed
				// IND_ESTESO text.
				setIndirizzo(new Indirizzo(idIndirizzo,idAdm,indirizzoEsteso));
			
			}
		} catch (SQLException ex) {
			// Any SQL failure in either query is rethrown unchecked, so callers never receive a
			// half-built instance.
			throw new RuntimeException("ERRORE NEL RECUPERARE LE INFO X IL SITO "+idSito,ex);
		} 
	}



    /**
     * Builds the instance from given values without touching the database. sitoForEuropa stays
     * false and idFasciaPrezziOrderphoto stays 0 unless set afterwards.
     */
    public SiteInfo(int idSitoWts,String nomeSito,String language, int idAmministratoreSito,String nomeAmministratore, 
            String cognomeAmministratore,String ragioneSocialeAmministratore, String idClienteVitelcolor, String idZonaVitalcolor,Indirizzo indirizzo) {
        
		this.id = idSitoWts;
		
        setNomeSito(nomeSito);
        setLanguage(language);
		setIdAmministratore(idAmministratoreSito);
		setNomeAmministratore(nomeAmministratore);
		setCognomeAmministratore(cognomeAmministratore);
		setRagioneSocialeAmministratore(ragioneSocialeAmministratore);
		setIdClienteVitalcolor(idClienteVitelcolor);
		setIdZonaVitalcolor(idZonaVitalcolor);
		setIndirizzo(indirizzo);
	
    }
	public int getIdAmministratore() {
		return idAmministratore;
	}

	public void setIdAmministratore(int idAmministratore) {
		this.idAmministratore = idAmministratore;
	}

	public String getNomeAmministratore() {
		return nomeAmministratore;
	}

	public void setNomeAmministratore(String nomeAmministratore) {
		this.nomeAmministratore = nomeAmministratore;
	}

	public String getCognomeAmministratore() {
		return cognomeAmministratore;
	}

	public void setCognomeAmministratore(String cognomeAmministratore) {
		this.cognomeAmministratore = cognomeAmministratore;
	}

	public String getIdClienteVitalcolor() {
		return idClienteVitalcolor;
	}

	public void setIdClienteVitalcolor(String idClienteVitalcolor) {
		this.idClienteVitalcolor = idClienteVitalcolor;
	}

	public String getIdZonaVitalcolor() {
		return idZonaVitalcolor;
	}

	public void setIdZonaVitalcolor(String idZonaVitalcolor) {
		this.idZonaVitalcolor = idZonaVitalcolor;
	}

	public Indirizzo getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(Indirizzo indirizzo) {
		this.indirizzo = indirizzo;
	}

	/**
	 *  @return nomeSito
	 *   
	 */
	public String getNomeSito() {
		return nomeSito;
	}

	/**
	 *  @param nomeSito
	 *	nomeSito to be set
	 *  
	 */
	public void setNomeSito(String nomeSito) {
		this.nomeSito = nomeSito;
	}

	/**
	 *  @return ragioneSocialeAmministratore
	 *   
	 */
	public String getRagioneSocialeAmministratore() {
		return ragioneSocialeAmministratore;
	}

	/**
	 *  @param ragioneSocialeAmministratore
	 *	ragioneSocialeAmministratore to be set
	 *  
	 */
	public void setRagioneSocialeAmministratore(
			String ragioneSocialeAmministratore) {
		this.ragioneSocialeAmministratore = ragioneSocialeAmministratore;
	}
	
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the sitoForEuropa
	 */
	public boolean isSitoForEuropa() {
		return sitoForEuropa;
	}
	/**
	 * @param sitoForEuropa the sitoForEuropa to set
	 */
	public void setSitoForEuropa(boolean sitoForEuropa) {
		this.sitoForEuropa = sitoForEuropa;
	}

	/**
	 * @return the idFasciaPrezziOrderphoto
	 */
	public Integer getIdFasciaPrezziOrderphoto() {
		// Boxed Integer, so this returns null only if null was passed to the setter; both
		// constructors otherwise leave a number.
		return idFasciaPrezziOrderphoto;
	}
	
	/**
	 * @param idFasciaPrezziOrderphoto the idFasciaPrezziOrderphoto to set
	 */
	public void setIdFasciaPrezziOrderphoto(Integer idFasciaPrezziOrderphoto) {
		this.idFasciaPrezziOrderphoto = idFasciaPrezziOrderphoto;
	}
}
