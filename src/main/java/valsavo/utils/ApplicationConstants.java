/*
 * Holds the application's shared constants: XML file and node names, repository module and folder
 * names, mode and sub-mode strings with their numeric ids, site and administrator user ids, format
 * strings and text layout limits for printed products. A few static helpers work only from these
 * constants. Two map a site id or a database name to an administrator user id and throw
 * RuntimeException on any value they don't list. Three test a sub-mode string case-insensitively
 * and return false for null, and one builds a folder path from an application path. Many fields
 * are static but not final, so any code can reassign them at run time.
 */
package valsavo.utils;

import java.awt.Color;
import java.io.File;

/**
 * Classe che modellizza le costanti specifiche dell'applicazione.
 *
 */
public class ApplicationConstants {

    public static int STARTING_NUMBER_USED_BY_W2S_FOR_IDENTIFIER_FROM_MIOfOTOGRAFO= 9 ;
    public static int MAX_LUNGHEZZA_PER_ID_ORDINE= 6 ;
    public static final int PERCENTUALE_IVA=22;
    
    public static final String PARAMETER_FOR_REPLACE_EXE_FOR_ONLY_RESTART= "OnLyReStArT" ;
    
    public static final String INFO_DISTRIBUTORE_XML_FILE_NAME="infoD.xml";
    public static final String XML_NOME_NODO_ID_DISTRIBUTORE="idDistributore";
    public static final String XML_NOME_NODO_FLAG_SITO_PER_NOSTRI_CLIENTI="sitoForNostriClienti";
    public static final String XML_NOME_NODO_FLAG_SITO_PER_EUROPA="sitoForEuropa";
    public static final String XML_NOME_NODO_ID_FASCIA_PREZZI_ORDERPHOTO="idFasciaPrezziOrderphoto";
    public static final String XML_NOME_NODO_SITO_CAMBIATO="sitoCambiato";
    public static final String XML_NOME_NODO_AVVISI="avvisi";
    public static final String XML_NOME_NODO_AVVISO_PREFIX="avviso";
    public static final String XML_NOME_NODO_AVVISO_NUM_VOLTE_DA_NON_MOSTRARE="numVolteDaNonMostrare";

    public static final String ORDER_BOOK_EXE_NAME= "orderbook";
    public static final String QUADRO_BOOK_EXE_NAME= "quadrobook";
    
    public static final String UNITA_CM= "cm";
    public static final String UNITA_POLLICI= "in";
    
    public static final String INFOS_FOLDER= "config";    
    public static String XML_SITE_FILE_NAME= "app.conf";
    public static String CVS_ROOT_PATH= "/var/lib/cvsroot";
    /**
     * Together with CVS_MODULO_NAME_GENERALS below, this gives the two trailing path segments that
     * getPercorsoModuloInPoAddonsPerCommonsFiles appends to the parent of the application path.
     */
    public static final String CVS_MODULO_PATCH= "poaddons";
    public static final String CVS_ORDERPHOTO_MODULE_NAME= "bin";    
    public static final String CVS_ORDERBOOK_BIN_MODULE_NAME = "obbin";
    public static final String CVS_ORDERBOOK_HTML_MODULE_NAME = "obhtml";
    
    public static final String CVS_MODULO_NAME_GENERALS= "generals";    
    public static final String CVS_CUSTOM_MODULE_NAME_PER_CLIENTE= "custom";    
    public static final String CUSTOM_DIR_FOR_SERIGRAFIA_NAME= "serigrafia";    
    
    public static final String XML_NODE_NAME_FOR_FLAG_CONFIGURA_MEMORIA_AUTOMATICO= "flagConfigMemoriaAutomaticoBis" ;
    
    public static final String XML_SITI_SUPER_ADMIN_FILE_NAME= "zoneAD.conf" ;    
    public static final String XML_FILE_NAME_PER_PRODOTTI_COMPOSTI= "prodottiComposti.xml";
    public static final String XML_FILE_NAME_PER_PRODOTTI_PER_SITO= "proPerSito.xml";
    /**
     * Holds the same string as XML_FILE_CONF_ID_MULTISITE_FIELD_NAME, so the multisite data and
     * the conf file use one key for the multisite id; changing one without the other makes the two
     * keys differ.
     */
    public static final String XML_FILE_MULTICONF_ID_MULTISITE_FIELD_NAME= "MULTISITE_ID" ;
    public static final String XML_FILE_MULTICONF_ID_SITO_FIELD_NAME= "SITO_ID" ;
    public static final String XML_FILE_MULTICONF_URL_SITO_FIELD_NAME= "SITO_URL" ;
    public static final String XML_FILE_MULTICONF_ID_CLIENTE_FIELD_NAME= "UTE_ID_CLIENTE" ;
    public static final String XML_FILE_MULTICONF_ID_ZONA_FIELD_NAME= "UTE_ID_ZONA" ;
    public static final String XML_FILE_MULTICONF_INTESTAZIONE_FIELD_NAME= "UTE_RAGIONE_SOCIALE" ;
    public static final String XML_FILE_MULTICONF_VIA_FIELD_NAME= "IND_DOMICILIO" ;
    public static final String XML_FILE_MULTICONF_COMUNE_FIELD_NAME= "COM_NOME" ;
    public static final String XML_FILE_MULTICONF_TELEFONO_FIELD_NAME= "UTE_TEL1" ;
    
    public static final String XML_FILE_CONF_LANGUAGE= "language" ;
    public static final String XML_FILE_CONF_ID_SITO_FIELD_NAME= "idSito" ;
    public static final String XML_FILE_CONF_ID_MULTISITE_FIELD_NAME= "MULTISITE_ID" ;
    public static final String XML_FILE_CONF_SETUP_IDENTIFIER_FIELD_NAME= "SETUP_IDENTIFIER" ;
    public static final String XML_FILE_CONF_ID_CLIENTE_FIELD_NAME= "vtc_id" ;
    public static final String XML_FILE_CONF_ID_ZONA_FIELD_NAME= "vtc_zona";
    public static final String XML_FILE_CONF_URL_SITO_FIELD_NAME= "urlSito" ;
    public static final String XML_FILE_CONF_EXENAME_FIELD_NAME= "exename" ;
    public static final String XML_FILE_CONF_PASSWORD_RESETTED= "passwordResetted" ;
    public static final String XML_FILE_CONF_COMPLETAMENTO_ORDINE_DA_PROGRAMMA_FIELD_NAME= "completamentoOrdineDaProgramma" ;
    public static final String XML_FILE_CONF_FILE_PRODOTTI_NAME_FIELD_NAME= "fileProdottiName" ;
    public static final String XML_FILE_CONF_PREVENTIVO_DA_FILE_PRODOTTI_FIELD_NAME= "preventivoDaFileProdotti" ;
    public static final String XML_FILE_CONF_MASTERIZZAZIONE_PER_UTENTE_FINALE_FIELD_NAME= "masterizzazionePerUtenteFinale" ;
    /**
     * One-letter setup origin identifiers; they are plain strings, so compare them with equals
     * rather than ==.
     */
    public final static String IDENTIFIER_FOR_SETUP_FROM_GOOGLE_SEARCH= "G";
    public final static String IDENTIFIER_FOR_SETUP_FROM_MIOFOTOLIBRO= "M";
    
    public static final String FOTONEGOZIANTI_WEB_APP_PATH= "/var/www/vhosts/photoshops.example"; 
    public static final String LOG_FILE_REPOSITORY_PATH= "/albums/log_repository";


    public static final String MULTISITES_INFO_FILE_NAME = "infos.xml" ;
    public static final String SETUP_INFO_FILE_NAME = "app.inf" ;

    public  static final String SETUP_FILE_PATH_INI_PROPERTY= "setupPath" ;
     public static final String MODE_SINGLESITE= "SINGLESITE" ;
    public static final String MODE_MULTISITE= "MULTISITE" ;  
    public static final String MODE_MULTISITE_B= "MULTISITE_B" ;   
    public static final String MODE_MIOFOTOLIBRO= "MIOFOTOLIBRO" ;
    /**
     * The three SUBMODE strings are matched with equalsIgnoreCase by the isSubMode helpers further
     * down, so a value in any letter case counts as the same sub-mode.
     */
    public static final String MODE_SUBMODE_YOU= "SUBMODE_YOU" ;
    public static final String MODE_SUBMODE_09= "SUBMODE_09" ;
    public static final String MODE_SUBMODE_ORDER_BOOK = "SUBMODE_ORDERBOOK";
    

    public final static String URL_VIAGGIATORE_MULTISITE= "www.multisite.example/dbMultisite2";

    public static final String XML_PRODOTTI_FILE_NAME= "prodotti.xml" ;
    public static final String XML_PRODOTTI_BOLLETTAZIONE_INCREMENTALE_FILE_NAME= "prodIncrem.xml" ;
    public static final String XML_PRODOTTI_BOLLETTAZIONE_INCREMENTALE_MSB_FILE_NAME= "prodIncremMSB.xml" ;
    public static final String XML_PRODOTTI_BOLLETTAZIONE_INCREMENTALE_YOUPHOTOWEB_FILE_NAME= "prodIncremYOU.xml" ;
    public static final String XML_PRODOTTI_BOLLETTAZIONE_INCREMENTALE_ZERONOVEDESIGN_FILE_NAME= "prodIncrem09.xml" ;
    public static final String XML_PRODOTTI_BOLLETTAZIONE_INCREMENTALE_ORDERBOOK_FILE_NAME= "prodIncremOB.xml" ;
    public static final String XML_PRODOTTI_ASSOCIAZIONE_FILE_NAME= "prodottiASS.xml" ;
    public static final String XML_PRODOTTI_MSB_FILE_NAME= "prodottiMSB.xml" ;
    public static final String XML_PRODOTTI_YOUPHOTOWEB_FILE_NAME= "prodottiYOU.xml" ;
    public static final String XML_PRODOTTI_ZERONOVE_FILE_NAME= "prodotti09.xml" ;
    public static String XML_PRODOTTI_PRO_FILE_NAME= "prodottiPRO.xml" ;
    public static String XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME= "prodottiPRO_custom.xml" ;
    public static String IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME= "prodottoPRO.jpg" ;
    public static String XML_PACKAGING_CONF_FILE_INVIATO_NAME= "packagingConf.xml" ;
    public static String XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME= "packagingConf_custom.xml" ;
    public static String XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME= "genius.xml" ;
    
    /**
     * Site ids are not contiguous (2, 3, 4, 5, 8). Only 3, 4 and 5 are accepted by
     * getIdUtenteAmministratoreFromIdSitoForMSB.
     */
    public static final int ID_SITO_MIOFOTOLIBRO= 2;
    public static final int ID_SITO_BESTBOOK= 3 ;
    public static final int ID_SITO_FOTOCOLOR= 4;
    public static final int ID_SITO_PROVE_NOSTRE= 5;    
    public static final int ID_SITO_ESSEGICOLOR= 8;

    /**
     * Numeric mode ids skip 5, so don't treat them as a dense range or use them directly as array
     * indexes.
     */
    public static final int ID_MODE_SINGLESITE= 1;
    public static final int ID_MODE_MULTISITE= 2;
    public static final int ID_MODE_MULTISITE_B= 3;
    public static final int ID_MODE_ORIGINALFOTO= 4;
    public static final int ID_MODE_MIOFOTOLIBRO= 6;
    public static final int ID_MODE_ZERONOVEDESIGN = 7;
    public static final String HELP_MIOFOTOLIBRO_RELATIVE_PATH= "var/help_miofotolibro" ;
    public static final String HELP_ZERONOVEDESIGN_RELATIVE_PATH = "var/help_zeronovedesign" ;
    public static final String HELP_DBMULTISITE_RELATIVE_PATH = "var/help_dbmultisite" ;

    /**
     * These user ids are the results of the two lookup methods below. 8000 is returned both for
     * site id 3 and for the first database name, and 3000 both for site id 4 and for the database
     * named by DB_NAME_CLUB_FOTOCOLOR.
     */
    public static final int ID_UTENTE_AMMINISTRATORE_BESTBOOK= 8000 ;
    public static final int ID_UTENTE_AMMINISTRATORE_FOTOCOLOR= 3000 ;
    public static final int ID_UTENTE_AMMINISTRATORE_PROVENOSTRE= 7777 ;

    /**
     * Maps a site id to its administrator user id through chained equality tests. For example, 4
     * gives 3000 and 5 gives 7777. Every other id, including 2 and 8 declared above, reaches the
     * throw, so callers must pass one of the three multisite ids or handle the RuntimeException.
     */
    public final static int getIdUtenteAmministratoreFromIdSitoForMSB (int idSito)   {
        if (idSito==ApplicationConstants.ID_SITO_BESTBOOK)
            return ApplicationConstants.ID_UTENTE_AMMINISTRATORE_BESTBOOK;  
        else if (idSito==ApplicationConstants.ID_SITO_FOTOCOLOR)
            return ApplicationConstants.ID_UTENTE_AMMINISTRATORE_FOTOCOLOR;  
        else if (idSito==ApplicationConstants.ID_SITO_PROVE_NOSTRE)
            return ApplicationConstants.ID_UTENTE_AMMINISTRATORE_PROVENOSTRE;       
        
        throw new RuntimeException("id sito per modalita' multisite non valida");
    }

    public final static String DB_NAME_CLUB_FOTOCOLOR= "clubfotocolor";
    public final static String DB_NAME_CLUB_ADRIATICA= "clubadriatica";
    public final static String DB_NAME_CLUB_VITALCOLOR= "clubvitalcolor";
    
    /**
     * Maps a database name to a user id with String.equals called on the argument, so a null
     * dbName throws NullPointerException before any comparison. One known name returns -1 instead
     * of an id; callers must tell that value apart from a real id. An unknown name throws
     * RuntimeException carrying the name.
     */
    public final static int getIdUtenteSuperAmministratoreAssociazioneFromNomeDB(String dbName)   {
        if (dbName.equals(ApplicationConstants.DB_NAME_CLUB_ADRIATICA))
            return ApplicationConstants.ID_UTENTE_AMMINISTRATORE_BESTBOOK;  
        else if (dbName.equals(ApplicationConstants.DB_NAME_CLUB_FOTOCOLOR))
            return ApplicationConstants.ID_UTENTE_AMMINISTRATORE_FOTOCOLOR;  
        else if (dbName.equals(ApplicationConstants.DB_NAME_CLUB_VITALCOLOR))
            return -1 ;
        
        throw new RuntimeException("dbName sconosciuto:"+dbName);            
    }    
    
    public final static String ASSOCIAZIONE_NAME = "photoshops.example";    
    public final static String GADGET_PERSONAL_IMAGE_FOLDER_NAME = "gadget_images";    

// costanti usate per double book
    public static int COPERTINA_DOUBLE_BOOK_MAX_WIDTH_TESTO_MM= 70 ;
    public static java.awt.Color DOUBLE_BOOK_COLORE_TESTO_COPPERTINA_SPECIAL= new java.awt.Color(80,80,80);
    
// costanti usate per epoque
    public static int PLEXIGLASS_MAX_WIDTH_TESTO_NOME_SPOSI_MM= 120 ;
    public static int PLEXIGLASS_MAX_WIDTH_TESTO_DATA_MM= 150 ;
    public static int PLEXIGLASS_MAX_HEIGHT_TESTO_MM= 16 ;
    /**
     * Derived values are computed once, when the class initialises, from the fields declared
     * above. Here 2 × 16 = 32 and max(120, 150) = 150. Reassigning the source fields later does
     * not update them. These lines must stay below the fields they read, because Java rejects a
     * simple-name forward reference in a static initializer.
     */
    public static int PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM= 2* PLEXIGLASS_MAX_HEIGHT_TESTO_MM ;
    public static int PLEXIGLASS_MAX_WIDTH_TESTO_MM= Math.max(PLEXIGLASS_MAX_WIDTH_TESTO_NOME_SPOSI_MM, 
                                                                PLEXIGLASS_MAX_WIDTH_TESTO_DATA_MM) ;
    public static java.awt.Color EPOQUE_COLORE_TESTO= new java.awt.Color(100,100,100);
    
    public final static String INDIRIZZO_SPEDIZIONE_FILENAME= "add_dest.xml" ;
    public final static String PREFIX_CODICE_FOTONEGOZIANTE= "FN" ;
    
    /**
     * A zone id kept as a String, not an int, so it is compared as text with other zone id
     * strings.
     */
    public final static String ID_ZONA_UNICO_DOC_PER_TUTTE_LE_ZONE= "-100" ;

    public static String EMPTY_BODY= "THIS IS AN EMPTY BODY";
    public static String NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA = "999_free" ;
    
    public static final String KEYWORD_PER_MODELLO_PER_CAMPO_MULTIPLO_1= "campo_1" ;
    public static final String KEYWORD_PER_MODELLO_PER_CAMPO_MULTIPLO_2= "campo_2" ;
    
    
    public final static String FORMATO_30x80= "30x80" ;  //libro sotto campana
    public final static String FORMATO_35x80= "35x80" ;  //libro neozelandese
    public final static String FORMATO_40x60= "40x60" ;  // delta
    public final static String FORMATO_35x50= "35x50" ;
    public final static String FORMATO_25x70= "25x70" ;  // vitalcolor libri
    public final static String FORMATO_40x80= "40x80" ;  // vitalcolor quadri
    
    
    /**
     * Returns true only when the argument is non-null and equals MODE_SUBMODE_YOU ignoring case.
     * For example, "submode_you" gives true and "SUBMODE_09" gives false. The null test comes
     * first and short-circuits, so null returns false without an exception.
     */
    public final static boolean isSubModeMiofotolibro (String systemSubMode) {
        if (systemSubMode!=null&&systemSubMode.equalsIgnoreCase(ApplicationConstants.MODE_SUBMODE_YOU))
            return true ;
        else
            return false ;            
    }
    
    /**
     * Same pattern as isSubModeMiofotolibro, checked against MODE_SUBMODE_09. Null gives false.
     */
    public final static boolean isSubModeZeroNoveDesign (String systemSubMode) {
        if (systemSubMode!=null&&systemSubMode.equalsIgnoreCase(ApplicationConstants.MODE_SUBMODE_09))
            return true ;
        else
            return false ;            
    }
    
    
    /**
     * Same pattern, checked against MODE_SUBMODE_ORDER_BOOK. Null gives false.
     */
    public final static boolean isSubModeOrderBook (String systemSubMode) {
        if (systemSubMode!=null&&systemSubMode.equalsIgnoreCase(ApplicationConstants.MODE_SUBMODE_ORDER_BOOK))
            return true ;
        else
            return false ;            
    }
    
    
    final public static String getPercorsoModuloInPoAddonsPerCommonsFiles( String applicationPath )
    { // restituisco il percorso della cartella contenente i file comuni
        // Builds the path from the parent of applicationPath, not from the path itself. For
        // example, "/opt/app/bin" gives "/opt/app" + separator + "poaddons" + separator +
        // "generals". applicationPath must have a parent component: File.getParent returns null
        // otherwise, and string concatenation would then place the text "null" at the start of the
        // result.
        String workingPathPerProdotto= new File(applicationPath).getParent() + File.separator + CVS_MODULO_PATCH + 
                File.separator + CVS_MODULO_NAME_GENERALS;
        
        return workingPathPerProdotto ;
    }

}
