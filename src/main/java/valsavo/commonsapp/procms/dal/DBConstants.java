/*
 * Holds process-wide settings in static fields, filled lazily from the configuration table reached
 * through the admin data source, next to fixed IDs, folder names, mode strings and a colour table.
 * setConfigParams reads the first row of configuration and of dbCommons.configuration into the
 * fields through the setters, at most once per three-minute window. getDB_NAME and getSYSTEM_MODE
 * trigger a load only while their field is null, while the version getters call it on every read
 * and rely on the window check. getDB_IP resolves the server address from the DB name once and
 * caches it.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.dbConf.DbConfFile;
import valsavo.dbtools.dbConf.DbInfos;
import valsavo.utils.barcode_wts.ColorePerProdotto;

public class DBConstants {
	/**
	 * Milliseconds of the last reload attempt; 0 means nothing has been loaded or the last read
	 * failed, and either case forces the next call to read again.
	 */
	private static long  lastReloadTime = 0 ;
	/**
	 * Length of the reload window in minutes, turned into milliseconds in setConfigParams.
	 */
	private static long minNumberOfMinutesForReload = 3;
	
	public static int  ID_DB_ORDERBOOK_SITO_YOUPHOTO_EU = 12;
    public static int  ID_DB_ORDERBOOK_PRODOTTO_STAMPE_FOTOGRAFICHE = 710 ;
    public static int  ID_DB_ORDERBOOK_PRODOTTO_STAMPE_FOTOGRAFICHE_WITH_UV = 724 ;
    public static int  ID_DB_ORDERBOOK_PRODOTTO_STAMPE_FOTOGRAFICHE_CARNEVALE = 725 ;
	
	/**
	 * Fixed lookup table of product colours keyed by database ID (first argument), with RGB
	 * components and Italian and English names; the IDs skip 7. Arrays.asList gives a fixed-size
	 * list, so add or remove throws, while set still replaces entries.
	 */
	public static List<ColorePerProdotto> listaColoriProdotti = Arrays.asList(
			new ColorePerProdotto(1,255,255,255,"bianco","white"),
            new ColorePerProdotto(2,255,0,0,"rosso","red"),
            new ColorePerProdotto(3,0,0,255,"blu","blue"),
            new ColorePerProdotto(4,0,255,0,"verde","green"),
            new ColorePerProdotto(5,178, 255, 255,"celeste","light blue"),
            new ColorePerProdotto(6,255, 255, 0,"giallo","yellow"),
            new ColorePerProdotto(8,238, 189, 141,"beige","beige"),
            new ColorePerProdotto(9,0,0,0,"nero","black"),
            new ColorePerProdotto(10,255, 20, 147,"rosa","pink"),
            new ColorePerProdotto(11,201, 160, 220,"glicine","glycine"),
            new ColorePerProdotto(12,255, 0, 255,"fucsia","fuchsia"),
            new ColorePerProdotto(13,190, 190, 190,"grigio","gray")
            );
	
	

	/**
	 * Linear scan that returns the first entry whose database ID equals id, or null when none
	 * matches; for example id 8 gives beige and id 7 gives null. A null id throws
	 * NullPointerException on intValue.
	 */
	public static ColorePerProdotto getColorePerProdottoFromId(Integer id) {
		ColorePerProdotto colorePerProdotto = null;
		for (int i = 0; i < DBConstants.listaColoriProdotti.size(); i++) {
			if(DBConstants.listaColoriProdotti.get(i).getIdDatabase().intValue() == id.intValue()) {
				colorePerProdotto = DBConstants.listaColoriProdotti.get(i) ;
				break ;
			}
		}
		
		return colorePerProdotto ;
	}
	
	/**
	 * Current instant as a JDBC Timestamp, time of day included, not only the date.
	 */
	public static  Timestamp getToday(){
		return new Timestamp(Calendar.getInstance().getTime().getTime());
    }
	
	/**
	 * Reload with console logging on; this is the variant getDB_NAME, getSYSTEM_MODE and
	 * getWEBAPP_NAME use when their field is null.
	 */
	public static void setConfigParams() {
		setConfigParams(true);
	}
	
    public static void setConfigParams(boolean withLog) {
    	long currTime = System.currentTimeMillis();
    	// Reload only when nothing has been loaded yet or more than 3 minutes have passed:
    	// 3*1000*60 = 180000 ms. Calls inside that window return at once, unless the previous
    	// read of the configuration table failed, in which case the next call reads it again.
    	if( lastReloadTime <= 0 || (currTime - lastReloadTime) > (minNumberOfMinutesForReload*1000*60) ) {
    		Connection con =ConnectionManager.createConnection( _DSNAME_ADMIN , false);
    		//Aggiorno lastReloadTime prima della lettura così i getter chiamati qui dentro non rileggono la configurazione
    		lastReloadTime = currTime;
    		String strMode;
    		
    		ResultSet rs = null;
    		ResultSet rsForDbCommons = null ;
    		try {
    			Statement  stmt =  con.createStatement();
	    			rs = stmt.executeQuery("SELECT * FROM configuration");
	    			 
	    			 // Only the first row is used; if the table is empty, next returns false and
	    			 // the getString below throws SQLException, which resets lastReloadTime so the
	    			 // next call retries.
	    			 rs.next();
	    			 strMode=rs.getString("CONF_MODE");
	    			 setSYSTEM_MODE(strMode);
	    			 
	    			 String strDbName=rs.getString("CONF_NOME_DB");
	    			 setDB_NAME(strDbName);
	    			 
	    			 String strPrefixForOrderId = rs.getString("CONF_PREFISSO_PER_ORDINE");
					 setPREFIX_FOR_ORDER_ID(strPrefixForOrderId);
					 
					 // Used only if the column read succeeds; on a parse failure the field keeps
					 // its previous value, 1 by default.
					 String strMinApplicationVersion = "1";
					 String strFileProdottiVersion = null ;
					 // Everything up to the dbCommons read sits in one catch-all, so a null or
					 // non-numeric version (Double.parseDouble(null) throws) skips every later
					 // setting in this block and leaves the old values, without resetting
					 // lastReloadTime.
					 try { 
						 strMinApplicationVersion = rs.getString("CONF_MIN_APPLICATION_VERSION");
						 setMIN_APPLICATION_VERSION(Double.parseDouble(strMinApplicationVersion));
				
						 strFileProdottiVersion = rs.getString("CONF_FILE_PRODOTTI_VERSION");
						 setFILE_PRODOTTI_VERSION(Double.parseDouble(strFileProdottiVersion));
						 
					 
						 String strDividiOrdinePerUtenteFinale = rs.getString("CONF_DIVIDI_ORDINE_UTENTE_FINALE");
						 // Only the exact text "F" turns the flag off; null, "T" or any other
						 // value turns it on.
						 if(strDividiOrdinePerUtenteFinale != null &&  strDividiOrdinePerUtenteFinale.equals("F")) {
							 setDIVIDI_ORDINE_UTENTE_FINALE(false);
						 }
						 else {
							  setDIVIDI_ORDINE_UTENTE_FINALE(true);
						 }
						 
						 String strBelongToAss = rs.getString("CONF_BELONG_ASSOCIAZIONE");
						 if(strBelongToAss != null &&  strBelongToAss.equals("F")) {
							 setBELONG_ASSOCIAZIONE(false);
						 }
						 else {
							  setBELONG_ASSOCIAZIONE(true);
						 }

						 
						 // Starts true; whatever value it holds when the nested block ends or
						 // fails is stored by setCHECK_VOCI_LISTINO below.
						 boolean checkVociListino = true;
						 try {
							 String strCheckListino = rs.getString("CONF_CHECK_VOCI_LISTINO");
							 if(strCheckListino != null &&  strCheckListino.equals("F")) {
								 checkVociListino = false ;	 
							 }
							 
							 String strGeniusFileProdottiVersion = rs.getString("CONF_GENIUS_FILE_PRODOTTI_VERSION");
							 // A null column keeps the earlier genius version; non-numeric text
							 // makes Double.valueOf throw, which the catch below prints.
							 if(strGeniusFileProdottiVersion != null) {
								 setGENIUS_FILE_PRODOTTI_VERSION(Double.valueOf(strGeniusFileProdottiVersion));
							 }
							 
							 String campoFromForEmailOrdini = rs.getString("CONF_CAMPO_FROM_FOR_EMAIL_ORDINI");
							 String pwdForAccountEmailOrdini = rs.getString("CONF_PWD_FOR_ACCOUNT_EMAIL_ORDINI");
							 // Sender and password are set together or not at all, so a row
							 // holding only one of them leaves both fields unchanged.
							 if(campoFromForEmailOrdini !=null && pwdForAccountEmailOrdini != null) {
								 setCAMPO_FROM_FOR_EMAIL_ORDINI(campoFromForEmailOrdini);
								 setPWD_FOR_ACCOUNT_EMAIL_ORDINI(pwdForAccountEmailOrdini);
							 }

						 } catch (Throwable t) {
							t.printStackTrace();
						}
						 setCHECK_VOCI_LISTINO(checkVociListino);
						 
						 // Reads the dbCommons schema on the same connection; a failure here
						 // leaves only PACKAGING_FILE_VERSION unchanged.
						 try {
							 Statement  stmtForDbCommons = con.createStatement();
							 rsForDbCommons = stmtForDbCommons.executeQuery("SELECT * FROM dbCommons.configuration");					 
							 rsForDbCommons.next();
							 String strPackagingConfigurationFileVersion=rsForDbCommons.getString("CONF_PACKAGING_FILE_VERSION");
							 setPACKAGING_FILE_VERSION(Double.parseDouble(strPackagingConfigurationFileVersion));
						 } catch (Throwable t) {
								t.printStackTrace();
							} 

					 } catch (Throwable t) {
						 t.printStackTrace();
					 }
					 
					 // Prints the values now held, which include values kept from earlier loads
					 // when a column failed above.
					 if(withLog) {
						 System.out.println("*********Version AppWeb 9 giugno 2021************");
						 System.out.println("dbName =" + getDB_NAME());
						 System.out.println("mode =" + getSYSTEM_MODE());   
						 System.out.println("MIN_APP_VERSION =" + getMIN_APPLICATION_VERSION());
						 System.out.println("FILE_PRODOTTI_VERSION =" + getFILE_PRODOTTI_VERSION());
						 System.out.println("PREFIX_FOR_ORDER_ID =" + getPREFIX_FOR_ORDER_ID());
						 System.out.println("CONF_DIVIDI_ORDINE_UTENTE_FINALE =" + isDIVIDI_ORDINE_UTENTE_FINALE());
						 System.out.println("CONF_BELONG_ASSOCIAZIONE =" + isBELONG_ASSOCIAZIONE());
						 System.out.println("CONF_CHECK_VOCI_LISTINO =" + isCHECK_VOCI_LISTINO());
						 System.out.println("GENIUS_FILE_PRODOTTI_VERSION =" + getGENIUS_FILE_PRODOTTI_VERSION());
						 System.out.println("PACKAGING_FILE_VERSION =" + getPACKAGING_FILE_VERSION());
					 }


	    			rs.close();
	    			
	    			con.close();
	    			
	    			if(rsForDbCommons != null) {
	    				rsForDbCommons.close();
	    			}
				
			} 
    		catch (SQLException ex) {
    			ex.printStackTrace();
    			// Reset so that the next call reads again instead of waiting out the window.
    			lastReloadTime = 0;
    			try {
    				// The connection is closed on this path too; an error while closing is only
    				// printed.
    				if(!con.isClosed()) {
    					con.close();
    				}
    			} catch (SQLException closeEx) {
    				closeEx.printStackTrace();
    			}
    		} 
    	}
    	
    	
    }
    
  	/**
  	 * Bare data-source name, without the java:comp/env prefix that _DSNAME_ADMIN carries.
  	 */
  	public static String _DSNAME_ADMIN_SIMPLE_NAME = "jdbc/dataSourceAmministrazione";
    /**
     * Set from CONF_NOME_DB; it stays null until the first successful read, and that null is what
     * makes getDB_NAME trigger a load.
     */
    private static  String  DB_NAME ;
    
    /**
     * vedi i MODE* delle costanti
     */
    private static  String SYSTEM_MODE ;
    

    /**
     * False until loaded; a load sets it true unless the column holds "F".
     */
    private static  boolean DIVIDI_ORDINE_UTENTE_FINALE ;
    private static  boolean BELONG_ASSOCIAZIONE = false ;

    private static  boolean CHECK_VOCI_LISTINO = true ;

    
    
    private static double MIN_APPLICATION_VERSION = 1;
    private static double FILE_PRODOTTI_VERSION = 1;
    private static double GENIUS_FILE_PRODOTTI_VERSION = 1;
    /**
     * Default sender, kept until a configuration row supplies both sender and password.
     */
    private static String CAMPO_FROM_FOR_EMAIL_ORDINI = "info@portale-ordini.example";
	private static String PWD_FOR_ACCOUNT_EMAIL_ORDINI = null;
    private static double PACKAGING_FILE_VERSION = 0;

    
    
    
    /**
     * Empty until loaded; its getter triggers no load, so callers need setConfigParams to have run
     * first.
     */
    private static  String PREFIX_FOR_ORDER_ID = ""; 

    /**
     * Single-character flag values stored in text columns and compared as strings through
     * String.valueOf.
     */
    public static final char _TRUE = 'T' ;
    public static final char _FALSE = 'F' ;
    public static final String _DSNAME_ADMIN = "java:comp/env/jdbc/dataSourceAmministrazione";
    public static final String _DSNAME_CMS = "java:comp/env/jdbc/dataSourceCms";
    
    
    public static final String  MODE_SINGLESITE = "SINGLESITE" ;
    public static final String  MODE_MULTISITE = "MULTISITE" ;
    public static final String  MODE_MULTISITE_B = "MULTISITE_B" ;
    
    /**
     * True only when the configured DB name is exactly "orderbook", the same text as
     * ORDERBOOK_DB_NAME; a null name gives false.
     */
    public static boolean isDbOrderBook() {
    	boolean result = false ;
    	if( getDB_NAME() != null) {
    		result = getDB_NAME().equals("orderbook");
    	}
    	return result ;
    }
    
    public static final int MOTHER_SITE_ID = 1;
    public static final String MOTHER_SITE_NAME_FOTOCOM = "administrator.portale-madre.example";
    public static final String MOTHER_SITE_NAME_ORDERBOOK = "admin.portale-ordini.example";

    public static final int ID_SITO_ORDERBOOK_CON_CLIENTI_VITALCOLOR = 6;
    
    /**
     * L'ID della categoria prodotti LOGISTICA PRODOTTI CONSUMABILI
     */
    public static final int ID_DB_CATEGORIA_PRODOTTI_CONSUMABILI = 4;
    
    /**
     * L'ID della categoria prodotti riservata ai fotografi
     */
    public static final int ID_DB_CATEGORIA_PRODOTTI_SOLO_FOTOGRAFI = 12;
    
    public static final String ALBUM_FOLDER_THUMB_FILENAME = "-z-z-z.jpg";
    public static final String ALBUM_DELETED_FOLDER_NAME = "__deleted__";
    public static final String THUMBS_FOLDER_NAME =  "thumbs1"   ;
    public static final String WORKING_FOLDER_NAME = "w"; 
    public static final String ORDERBOOK_DB_NAME = "orderbook";

    /**
     * Loads the configuration if needed and appends a slash; if the load leaves DB_NAME null, the
     * result is the text "null/".
     */
    public static String getWEBAPP_NAME() {
    	if(DBConstants.DB_NAME == null) {
    		setConfigParams();
    	}
    	return DBConstants.DB_NAME + "/";
    }
    
	/**
	 * Nome webApplication/cartella immagini
	 */
	public static String getDB_NAME() {
    	// Because the reload runs only on null, a changed CONF_NOME_DB is picked up only when
    	// another caller, such as a version getter, runs setConfigParams after the window.
    	if(DBConstants.DB_NAME == null) {
    		setConfigParams();
    	}
		return DB_NAME;
	}
	public static void setDB_NAME(String aDB_NAME) {
		DB_NAME = aDB_NAME;
	}     
	public static String getSYSTEM_MODE() {
    	if(DBConstants.SYSTEM_MODE == null) {
    		setConfigParams();
    	}
		return SYSTEM_MODE;
	}
	public static void setSYSTEM_MODE(String aSYSTEM_MODE) {
		SYSTEM_MODE = aSYSTEM_MODE;
	}	
	
	/**
	 * Throws NullPointerException if the mode is still null after the load attempt, for example
	 * when the configuration read failed.
	 */
	public static boolean getIsSingleSiteMode() {
		return getSYSTEM_MODE().equals(DBConstants.MODE_SINGLESITE);
	}
	public static boolean getIsMultiSiteMode() {
		return getSYSTEM_MODE().equals(DBConstants.MODE_MULTISITE);
	}
	public static boolean getIsMultiSiteMode_B() {
		return getSYSTEM_MODE().equals(DBConstants.MODE_MULTISITE_B);
	}
	/**
	 * @return the MIN_APPLICATION_VERSION
	 */
	public static double getMIN_APPLICATION_VERSION() {
    	// Calls setConfigParams on every read, so the value refreshes at most every three minutes
    	// and without logging.
    	setConfigParams(false);
		return MIN_APPLICATION_VERSION;
	}
	/**
	 * @param aMIN_APPLICATION_VERSION the MIN_APPLICATION_VERSION to set
	 */
	public static void setMIN_APPLICATION_VERSION(double aMIN_APPLICATION_VERSION) {
		MIN_APPLICATION_VERSION = aMIN_APPLICATION_VERSION;
	}
	/**
	 * @return the FILE_PRODOTTI_VERSION
	 */
	public static double getFILE_PRODOTTI_VERSION() {
    	setConfigParams(false);
		return FILE_PRODOTTI_VERSION;
	}
	/**
	 * @param aFILE_PRODOTTI_VERSION the FILE_PRODOTTI_VERSION to set
	 */
	public static void setFILE_PRODOTTI_VERSION(double aFILE_PRODOTTI_VERSION) {
		FILE_PRODOTTI_VERSION = aFILE_PRODOTTI_VERSION;
	}

	/**
	 * @return the PREFIX_FOR_ORDER_ID
	 */
	public static String getPREFIX_FOR_ORDER_ID() {
		// Triggers no load; returns "" until setConfigParams has run.
		return PREFIX_FOR_ORDER_ID;
	}
	/**
	 * @param aPREFIX_FOR_ORDER_ID the PREFIX_FOR_ORDER_ID to set
	 */
	public static void setPREFIX_FOR_ORDER_ID(String aPREFIX_FOR_ORDER_ID) {
		PREFIX_FOR_ORDER_ID = aPREFIX_FOR_ORDER_ID;
	}
	/**
	 * @return the DIVIDI_ORDINE_UTENTE_FINALE
	 */
	public static boolean isDIVIDI_ORDINE_UTENTE_FINALE() {
		// Like the other plain getters below, it triggers no load, so the value is false until
		// setConfigParams has run.
		return DIVIDI_ORDINE_UTENTE_FINALE;
	}
	/**
	 * @param aDIVIDI_ORDINE_UTENTE_FINALE the DIVIDI_ORDINE_UTENTE_FINALE to set
	 */
	public static void setDIVIDI_ORDINE_UTENTE_FINALE(boolean aDIVIDI_ORDINE_UTENTE_FINALE) {
		DIVIDI_ORDINE_UTENTE_FINALE = aDIVIDI_ORDINE_UTENTE_FINALE;
	}
	/**
	 * @return the BELONG_ASSOCIAZIONE
	 */
	public static boolean isBELONG_ASSOCIAZIONE() {
		return BELONG_ASSOCIAZIONE;
	}
	/**
	 * @param aBELONG_ASSOCIAZIONE the BELONG_ASSOCIAZIONE to set
	 */
	public static void setBELONG_ASSOCIAZIONE(boolean aBELONG_ASSOCIAZIONE) {
		BELONG_ASSOCIAZIONE = aBELONG_ASSOCIAZIONE;
	}
	
	/**
	 * @return the CHECK_VOCI_LISTINO
	 */
	public static boolean isCHECK_VOCI_LISTINO() {
		return CHECK_VOCI_LISTINO;
	}
	/**
	 * @param aCHECK_VOCI_LISTINO the CHECK_VOCI_LISTINO to set
	 */
	public static void setCHECK_VOCI_LISTINO(boolean aCHECK_VOCI_LISTINO) {
		CHECK_VOCI_LISTINO = aCHECK_VOCI_LISTINO;
	}

	
	
	/**
	 * @return the GENIUS_FILE_PRODOTTI_VERSION
	 */
	public static double getGENIUS_FILE_PRODOTTI_VERSION() {
    	// Refreshed the same way as MIN_APPLICATION_VERSION, at most once per window.
    	setConfigParams(false);
		return GENIUS_FILE_PRODOTTI_VERSION;
	}

	/**
	 * @param aGENIUS_FILE_PRODOTTI_VERSION the GENIUS_FILE_PRODOTTI_VERSION to set
	 */
	public static void setGENIUS_FILE_PRODOTTI_VERSION(double aGENIUS_FILE_PRODOTTI_VERSION) {
		GENIUS_FILE_PRODOTTI_VERSION = aGENIUS_FILE_PRODOTTI_VERSION;
	}

	/**
	 * @return the CAMPO_FROM_FOR_EMAIL_ORDINI
	 */
	public static String getCAMPO_FROM_FOR_EMAIL_ORDINI() {
		return CAMPO_FROM_FOR_EMAIL_ORDINI;
	}

	/**
	 * @param aCAMPO_FROM_FOR_EMAIL_ORDINI the CAMPO_FROM_FOR_EMAIL_ORDINI to set
	 */
	public static void setCAMPO_FROM_FOR_EMAIL_ORDINI(String aCAMPO_FROM_FOR_EMAIL_ORDINI) {
		CAMPO_FROM_FOR_EMAIL_ORDINI = aCAMPO_FROM_FOR_EMAIL_ORDINI;
	}

	/**
	 * @return the PWD_FOR_ACCOUNT_EMAIL_ORDINI
	 */
	public static String getPWD_FOR_ACCOUNT_EMAIL_ORDINI() {
		return PWD_FOR_ACCOUNT_EMAIL_ORDINI;
	}

	/**
	 * @param aPWD_FOR_ACCOUNT_EMAIL_ORDINI the PWD_FOR_ACCOUNT_EMAIL_ORDINI to set
	 */
	public static void setPWD_FOR_ACCOUNT_EMAIL_ORDINI(String aPWD_FOR_ACCOUNT_EMAIL_ORDINI) {
		PWD_FOR_ACCOUNT_EMAIL_ORDINI = aPWD_FOR_ACCOUNT_EMAIL_ORDINI;
	}
	
	/**
	 * True only for the DB name "dbMultisite2"; every other name, or null, gives false.
	 */
	public static boolean isMettiOnOfflineEquivalenteAlSoloBloccoDelCodiceCliente() {
		if(getDB_NAME() != null && getDB_NAME().equals("dbMultisite2")) {
			return true ;
		}
		return false ;
	}
	

    private static String DB_IP ;
	/**
	 * Cached after the first non-null result; while it stays null, each call repeats the lookup.
	 */
	public static String getDB_IP() {
		try {
			if(DB_IP == null ) {
				// The flag is raised only around the lookup and is reset in finally, so it does
				// not stay true when the lookup throws.
				DbManager._ignoreDataSourceName = true ;
				DbInfos dbInfos;
				try {
					dbInfos = DbConfFile.getDbinfosByName(getDB_NAME() );
				} finally {
					DbManager._ignoreDataSourceName = false ;
				}
				// When no entry matches the name, DB_IP stays null, and that null is printed and
				// returned.
				if(dbInfos != null) {
					DB_IP = dbInfos.getDbServerIpAddress();
				}

				System.out.println("DB_IP =" + DB_IP );

			}
			
		} catch (Throwable t) {
			// Any failure, including one inside getDB_NAME, is printed, and the method returns the
			// current cached value, possibly null.
			t.printStackTrace();
		}
		
		return DB_IP ;
	}

	public static void setDB_IP(String aDB_IP) {
		DB_IP = aDB_IP;
	}
	/**
	 * This getter does not refresh; the value comes from the last setConfigParams read of
	 * dbCommons.configuration and is 0 before that.
	 */
	public static double getPACKAGING_FILE_VERSION() {
		return PACKAGING_FILE_VERSION;
	}
	public static void setPACKAGING_FILE_VERSION(double aPACKAGING_FILE_VERSION) {
		PACKAGING_FILE_VERSION = aPACKAGING_FILE_VERSION;
	}
	
}
