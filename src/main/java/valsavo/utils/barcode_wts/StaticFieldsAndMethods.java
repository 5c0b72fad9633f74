/*
 * Central holder for shared constants (folder and file names, XML field names, product codes,
 * paper-type ids, numeric thresholds) and a few static helpers. The helpers convert between
 * millimetres or centimetres and pixels, turn a paper-type id into a label, build date and time
 * strings, sort the Integer keys of a Hashtable by insertion, and pick a region-specific XML
 * attribute or child node, falling back to the plain name. Many fields are public and not final,
 * so any caller can change them at runtime and every other user then sees the new value.
 * getHtWithIntegerKeysOrderedByKey and getHtKeysIntegerInOrdineCrescente both go through
 * getHtKeysInOrdineCrescente, which builds its list by calling
 * insertIntegerValueInArrayListInOrdineCrescente once per key.
 */
package valsavo.utils.barcode_wts;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class StaticFieldsAndMethods {
	
	/**
	 * Only cmToPixel reads this constant; mmToPixel and pixelToMm take their own DPI parameter,
	 * which shadows it inside those methods.
	 */
	public static final int DPI = 200;
	/**
	 * boolean che determina in che ambiente stiamo operando 
	 * false -> in locale
	 * true -> su server del montaggio
	 */
	public static boolean MOUNTING = false;
  /**
   * Not final, like several fields below, so its value is whatever the last assignment anywhere in
   * the program set.
   */
  public static String IP_SERVER_FOR_DOWNLOAD_MULTISITE_ORDERS_DEAULT = "203.0.113.13";
  public static String BASE_PATH_PER_SETUPS = "/data/setups";
	public static final String XML_ERROR_ORDER_NAME = "******ERROR******";
	public static final String DB_AND_WEB_APPLICATION_NAME_MULTISITE = "dbMultisite2";
	public static final String AZIENDA_SENZA_CONTROLLO = "senzacontrollo";
	public static final String XML_DIR_FOR_AMMINISTRAZIONE = "AMMINISTRAZIONE";
	public static String LOGO_FOTOGRAFO_FILE_NAME = "logoF.png";
	public static final String PRODOTTI_ALLEGATI_GENERAL_LIST_FILE_NAME = "allegati_general";
	public static final String PRODOTTI_OPZIONI_OFFSET_LIBERO_SINGOLO_FILE_NAME = "opt_off_s";
	public static final String PRODOTTI_OPZIONI_OFFSET_LIBERO_MULTIPLO_FILE_NAME = "opt_off_m";
	public static final String PRODOTTI_OPZIONI_OFFSET_MINIMAL_FILE_NAME = "opt_off";
	public static final String PRODOTTI_OPZIONI_GENIUS_FILE_NAME = "opt_gns.web";
	public static final String PRODOTTI_OPZIONI_AUTOCOMPOSIZIONE_OFFSET_PRO_FILE_NAME = "opt_auto_offpro.web";
	public static final String STRUCTURE_PREVENTIVO_PRODOTTI_ACCOPPIATI_FILE_NAME = "prevProAcc.xml";
  public static final String PRODOTTI_OPZIONI_CALENDARIO_FILE_NAME = "cal.opt";
  public static final String PRODOTTI_OPZIONI_EXTRA_FILE_NAME = "extras.opt";
  public static String PRODOTTI_OPZIONI_KIT_FILE_NAME = "kit";
  public static String PRODOTTI_ADVANCED_GADGET_INFOS_FILE_NAME = "gagdet.opt";
  public static String PRODOTTI_OPZIONI_PROVINI_FILE_NAME = "provini";
  public static final String PRODOTTI_OS_INFO_FILE_NAME = "os_info";
  public static final String XML_COPIATO_IN_AMMINISTRAZIONE_FIELD_NAME = "copiatoInAmministrazione";
  public static final String XML_FIELD_PRINT_ONLY_PDF = "printOnlyPDF";
  public static final String XML_FIELD_PDF_FILE_NAME = "pdfFileName";
  public static final String XML_FIELD_NOME_CARTELLA_PADRE_SOTTO_ORDINE = "nomeCartellaPadreSottoordine";
  public static final String XML_FIELD_MODIFICA_SOTTOSCRIZIONE_MAGICIBOOK = "modificaSottoscrizione";
  public static final String XML_FIELD_ID_SOTTOSCRIZIONE_MAGICIBOOK = "idSottoscrizione";
	
	/**
	 * Costanti per Carnevale
	 */
	public static final String CARNEVALE_SPIRALE = "spirale_carnevale";
	public static final String CARNEVALE_SPIRALE_MAX_3_FOTO = "spirale_carnevale max-3";
	public static final String CARNEVALE_SPIRALE_MAX_6_FOTO = "spirale_carnevale max-6";
  public static final String CARNEVALE_BROCURE = "Brochure Carnevale";
  public static final String CARNEVALE_30x40_FOTOGRAFICO = "30x40 Carnevale";
	public static final String FILE_FLAG_WTS_NO_MOUNT = "wtsNoMount.opt";
	/**
	 * Product codes are kept as Strings, so comparisons against them need equals rather than ==.
	 */
	public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO = "3700";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_e_BROCHURE = "3702";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_e_2_BROCHURE = "3710";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_e_3_BROCHURE = "3711";
	public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_meno_di_5_pezzi = "3705";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_e_BROCHURE_meno_di_5_pezzi = "3707";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_e_2_BROCHURE_meno_di_5_pezzi = "3712";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_3_FOTO_e_3_BROCHURE_meno_di_5_pezzi = "3713";
	public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO = "3701";
	public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_e_BROCHURE = "3703";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_e_2_BROCHURE = "3714";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_e_3_BROCHURE = "3715";
	public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_meno_di_5_pezzi = "3706";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_e_BROCHURE_meno_di_5_pezzi = "3708";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_e_2_BROCHURE_meno_di_5_pezzi = "3716";
  public static final String CODICE_PRODOTTO_SPIRALE_CARNEVALE_MAX_6_FOTO_e_3_BROCHURE_meno_di_5_pezzi = "3717";
  public static final String CODICE_PRODOTTO_BROCHURE_DA_ORDINE_FOTOGRAFICO = "3704";
  public static final String CODICE_PRODOTTO_2_BROCHURE_DA_ORDINE_FOTOGRAFICO = "3718";
  public static final String CODICE_PRODOTTO_3_BROCHURE_DA_ORDINE_FOTOGRAFICO = "3719";
  public static final String CODICE_PRODOTTO_BROCHURE_DA_ORDINE_FOTOGRAFICO_meno_di_5_pezzi = "3709";
  public static final String CODICE_PRODOTTO_2_BROCHURE_DA_ORDINE_FOTOGRAFICO_meno_di_5_pezzi = "3720";
  public static final String CODICE_PRODOTTO_3_BROCHURE_DA_ORDINE_FOTOGRAFICO_meno_di_5_pezzi = "3721";
	public static final String CODICE_PRODOTTO_30x40_CARNEVALE = "624";
	public static final String CODICE_PRODOTTO_30x40_CARNEVALE_meno_di_5_pezzi = "624";
	public static final String CODICE_PRODOTTO_CONFEZIONE_CARNEVALE = "3651";
	public static final double COSTO_CONFEZIONE_CARNEVALE = 0.667;
	//MAGICI BOOK MULTISITE VENETO
	public static final String XML_MULTIWEB_ROOT_NODE_NAME = "ordine";
	
	
	/**
	 * Holds the platform's name separator: a backslash on Windows and a slash elsewhere. Paths
	 * built with it follow the machine the program runs on.
	 */
	public static String sep = File.separator;
	/**
	 * No initializer, so this stays null until some caller assigns it; the same holds for
	 * STR_ORDINE_PARENT_FOLDER below.
	 */
	public static String WEB_TO_SERVER_HOME;
	public static final String DEFAULT_FOLDER_PER_SOTTOORDINE = "A";
	
	public static String STR_ORDINE_PARENT_FOLDER;
	
	public static final String STR_FILE_ASCII_DIR_NAME = "File Ascii";
	public static final String STR_PHOTO_DIR_NAME = "THETA 2";
 
  public static final String STR_GENIUS_WEB_DIR_NAME = "GENIUS-WEB";

  public static final String STR_ERROR_DIR_NAME = "ORDINI_IN_ERRORE";
  
  public static final String STR_FONT_ERROR_LOGS_DIR_NAME = "FONT_ERROR_LOGS";
    
  public static final String STR_XML_BARCODE_DIR_NAME_FOR_UTENTE_FINALE = "barcode_multiweb";
  
  public static final String STR_XML_BARCODE_PARENT_DIR_DIR_NAME = "U";
  
  public static final String STR_XML_BARCODE_TMP_DIR_NAME = "_tmp"; 
  
  public static final String STR_XML_BARCODE_ADMIN_DIR_NAME = "_barcode_web"; 

  public static final String STR_XML_BARCODE_OFFSET_DIR_NAME = "_OFFSET"; 
	
	public static final String STR_BASEPATH_DESTINAZIONE = "/mnt/fileserver";
	/**
	 * Each doubled backslash in the literal yields one backslash, so the runtime value begins with
	 * two backslashes and uses single backslashes between its segments.
	 */
	public static String STR_IMG_SRC_PATH = "\\\\fileserver.example\\Disco_D\\THETA 2";
	
	/**
	 * Sub-order ids are two-character zero-padded strings, each paired with the description
	 * constant declared in the same order below.
	 */
	public static final String ID_SOTTOORDINE_BANDA_13 = "01";
	public static final String ID_SOTTOORDINE_BANDA_15 = "02";
	public static final String ID_SOTTOORDINE_GADGETS = "03";
	public static final String ID_SOTTOORDINE_ACCESSORI = "04";
	public static final String DESCRIZIONE_SOTTOORDINE_BANDA_13 = "F13";
	public static final String DESCRIZIONE_SOTTOORDINE_BANDA_15 = "F15";
	public static final String DESCRIZIONE_SOTTOORDINE_GADGETS = "Gadgets";
	public static final String DESCRIZIONE_SOTTOORDINE_ACCESSORI = "Accessori";
	
	public static final String TIPO_TAGLIO_ADATTATO = "1";
	public static final String TIPO_TAGLIO_CENTRATO = "2";
  public static final String TIPO_TAGLIO_CUSTOM = "3";

	public static final int TIPO_PAGAMENTO_CONTRASSEGNO = 1;
	public static final int TIPO_PAGAMENTO_CCREDITO = 2;
	public static final int TIPO_PAGAMENTO_AL_NEGOZIANTE = 4;

	public static final int TIPO_SPEDIZIONE_AL_NEGOZIO = 1;
	public static final int TIPO_SPEDIZIONE_PRIORITARIA = 2;
	
	public static final int THUMB_MAX_WIDTH = 100;
	public static final int THUMB_MAX_HEIGHT = 100;

  public static final String TIPO_CARTA_LUCIDA = "LUCIDA";
  public static final String TIPO_CARTA_SATINATA = "SATINATA";
  public static final String TIPO_CARTA_METAL = "METAL";
  public static final String TIPO_CARTA_SETA = "SETA";
  
	/**
	 * Ids 1 to 8 and 999 are exactly the values getStrTipoCartFromId accepts; adding an id here
	 * without a branch there makes that method throw.
	 */
	public static final int ID_TIPO_CARTA_LUCIDA = 1;
	public static final int ID_TIPO_CARTA_SATINATA = 2;
	public static final int ID_TIPO_CARTA_METAL = 3;
  public static final int ID_TIPO_CARTA_SETA = 4;
  public static final int ID_TIPO_CARTA_PREVALENZA_LUCIDA = 5;
  public static final int ID_TIPO_CARTA_PREVALENZA_SATINATA = 6;
  public static final int ID_TIPO_CARTA_PREVALENZA_METAL = 7;
  public static final int ID_TIPO_CARTA_PREVALENZA_SETA = 8;
	public static final int ID_CARTA_OFFSET_PER_ORDINE_BOOK_FOTOGRAFICO = 999;
	
	public static final double CARTA_OFFSET_FATTORE_PERCENTUALE = 0.8;

	/**
	 * Both pairs satisfy the rule stated in these comments: 5 is below 30, and 30 is below 50.
	 */
	public static final int SOGLIA_1 = 5; /** SOG2 > SOG1 !!! */
	public static final int SOGLIA_2 = 30; /** SOG2 > SOG1 !!! */
	public static final int SOGLIA_1_UV = 30; /** SOG2 > SOG1 !!! */
	public static final int SOGLIA_2_UV = 50; /** SOG2 > SOG1 !!! */
	
	public static final int COD_PROD_FILE_BEGIN_POSITION_UV = 24;
	public static final int COD_PROD_FILE_BEGIN_POSITION_CARNEVALE = 37;
	public static final int COD_PROD_FILE_BEGIN_POSITION = 7;
	public static final int COD_PROD_FILE_MAX_LEN = 12;
	public static final int COD_PROD_FILE_LEN = 4;
	public static final int COD_PROD_BARCODE_LENGTH = 6;
	public static final int NUM_COPIE_LENGTH = 5;
	
	public static final String CODICE_PROMOZIONE_PER_BARCODE = "350";
	
	public static final int LUNGHEZZA_CODICE_ORDINE_PER_BOLLETTAZIONE = 8;
	
	public static final int NUM_GIORNI_INTERI_PER_PROMO_NUOVE_ATTIVAZIONI = 10;

  public static final String TESTO_PER_PRODOTTO_PROMOZIONALE = "Prodotto non destinato alla vendita";
	
	public static String NOME_PARZIALE_CARTELLA_COPERTINA_NORMALE_DOUBLE_BOOK_PREPARAZIONE_OFFSET = "copertinaDoubleBookNormale";
	public static String NOME_PARZIALE_CARTELLA_COPERTINA_SPECIALE_DOUBLE_BOOK_PREPARAZIONE_OFFSET = "copertinaDoubleBookSpecial";
  public static String NOME_PARZIALE_CARTELLA_SPILLATO_MULTIPAGINA_PER_PREPARAZIONE_OFFSET = "offset multi";
	public static String NOME_PARZIALE_CARTELLA_CARTELLINA_CARNEVALE_GRANDE_PER_PREPARAZIONE_OFFSET = "CartellinaCarnevaleGrande";
	public static String NOME_PARZIALE_CARTELLA_CARTELLINA_CARNEVALE_PASSEPARTOUT_PER_PREPARAZIONE_OFFSET = "CartellinaCarnevalePassepartout";
	public static String NOME_PARZIALE_CARTELLA_CARTELLINA_CARNEVALE_FOTO_GRAPHIC_SQUARE_PER_PREPARAZIONE_OFFSET = "CartellinaCarnevaleFotoGraphicSquare";
	
	public static String GIOCHERELLO_HOT_FOLDER_XML_NAME = "Giocherello_barcode_web";
	
	public static final String MINI_EPOQUE_DA_ORDINE_FOTOGRAFICO_NOME_PRODOTTO = "miniepoque";
	
	public static final String NOME_NODO_ROOT_PER_XML_INFO_ORDINE_ORDERBOOK = "infoOrdineOrderBook";
	public static final String NOME_NODO_PER_XML_PREVENTIVO_ORDINE_ORDERBOOK = "preventivoOrderBook";
	public static final String NOME_NODO_PER_XML_INFO_GENERALI_ORDINE_ORDERBOOK = "datiOrdine";
	public static final String NOME_NODO_PER_XML_INFO_GENERALI_ORDINE_ORDERBOOK_TO_STRING = "datiOrdineToString";
	public static final String PREFIX_PARAMETRO_ID_PROMOZIONE_ORDERBOOK = "ID_PROM";
	public static String NOME_CARTELLA_IN_PREP_OFFSET_PER_FILES_PRODOTTI_INVIATI_DAL_CLIENT = "fp";
  public static String PANORAMA = "panorama";
  public static String NOME_CARTELLA_PER_ORDINI_PER_SITI_EUROPEI = "europa";
  public static String VALUTA_EURO = "euro";
  public static String VALUTA_STERLINA = "sterlina";
  
  public static final String XML_FIELD_SITO_ID_FASCIA_PREZZI_ORDERPHOTO = "idFasciaPrezziOrderphoto";
  public static final String XML_FIELD_SITO_FOR_EUROPA = "sitoForEuropa";

  public static String EXE_NAME_FOR_ORDERPHOTO_MULTISITE = "orderphoto"; //NOME DELLA DIRECTORY SOTTO /setups
  
	public static void main(String[] args) {
	}

	/**
	 * dimInMM is divided by the double 25.4, so no integer division happens, and the cast
	 * truncates toward zero. Example: 100 mm at 200 DPI gives 3.937 inches, then 787.4 pixels,
	 * returned as 787.
	 */
	public static int mmToPixel(int dimInMM, int DPI) {
		/** in pixel */
		double dimInInches = dimInMM / 25.4;
		double dimInPixel = dimInInches * DPI;
		return (int) dimInPixel;
	}
	
	/**
	 * Both operands are cast to double so that pixels divided by DPI keeps its fraction. Example:
	 * 787 px at 200 DPI gives 3.935 inches, then 99.949 mm, returned as 99. Because both
	 * directions truncate, a round trip from 100 mm comes back as 99. A DPI of zero makes the
	 * double division give Infinity (returned as Integer.MAX_VALUE) for a positive input, or NaN
	 * (returned as 0) for zero.
	 */
	public static int pixelToMm(int dimInPx, int DPI) {
		/** in mm */
		double dimInInches = (double)dimInPx / (double) DPI;
		double dimInMM = dimInInches * 25.4;
		return (int) dimInMM;
	}
	
	/**
	 * Parses the text as a float, so a non-numeric string throws NumberFormatException and null
	 * throws NullPointerException. It always uses the class DPI of 200. Example: "10" gives 3.937
	 * inches, then 787.4 pixels, returned as 787.
	 */
	public static int cmToPixel(String strDim) {
		/** in pixel */
		Float dimInCm = Float.parseFloat(strDim);
		double dimInInches = dimInCm / 2.54;
		double dimInPixel = dimInInches * DPI;
		return (int) dimInPixel;
	}
	
	
	/**
	 * Ids 1 to 4 return the upper-case paper constants, ids 5 to 8 return mixed-case "Prevalenza"
	 * labels, and 999 returns "OFFSET". Any other id throws a RuntimeException, so callers must
	 * pass only the ID_ constants. Example: 6 yields "Prevalenza Satinata".
	 */
	public static String getStrTipoCartFromId(int idTipoCarta) {
		if (idTipoCarta == ID_TIPO_CARTA_LUCIDA)
			return TIPO_CARTA_LUCIDA;
		else if (idTipoCarta == ID_TIPO_CARTA_METAL)
			return TIPO_CARTA_METAL;
		else if (idTipoCarta == ID_TIPO_CARTA_SATINATA)
			return TIPO_CARTA_SATINATA;
    else if (idTipoCarta == ID_TIPO_CARTA_SETA)
      return TIPO_CARTA_SETA;
    else if (idTipoCarta == ID_TIPO_CARTA_PREVALENZA_LUCIDA)
      return "Prevalenza Lucida";
    else if (idTipoCarta == ID_TIPO_CARTA_PREVALENZA_METAL)
      return "Prevalenza Metal";
    else if (idTipoCarta == ID_TIPO_CARTA_PREVALENZA_SATINATA)
      return "Prevalenza Satinata";
    else if (idTipoCarta == ID_TIPO_CARTA_PREVALENZA_SETA)
      return "Prevalenza Seta";
		else if (idTipoCarta == ID_CARTA_OFFSET_PER_ORDINE_BOOK_FOTOGRAFICO)
			return "OFFSET";
		else
			throw new RuntimeException("Tipo carta non valido");
	}
	
  /**
   * Builds a new SimpleDateFormat on every call. Instances of that class keep internal state while
   * formatting, so callers should not share the returned object between threads. Single-digit days
   * print without a leading zero, while months always take two digits.
   */
  public static SimpleDateFormat getOurDateFormat() {
  	return new SimpleDateFormat("d.MM.yyyy");
  }
 
  /**
   * Same as getOurDateFormat except that the day is always padded to two digits.
   */
  public static SimpleDateFormat getOurDateFormatWithTwoDigitsPerDay() {
    return new SimpleDateFormat("dd.MM.yyyy");
  }
 

  /**
   * 24-hour hours and minutes joined by a dot rather than a colon.
   */
  public static SimpleDateFormat getOurTimeFormat() {
  	return new SimpleDateFormat("HH.mm");
  }
  
  /**
   * The result follows the shape d.MM.yyyy - HH.mm. Both parts come from separate formatters using
   * the JVM's default time zone and locale, and a null date makes format throw.
   */
  public static String getFormattedDate(java.util.Date date) {
		DateFormat dateFormat = getOurDateFormat();
		DateFormat timeFormat = getOurTimeFormat();

		String strData = dateFormat.format(date) + " - "
				+ timeFormat.format(date);

		return strData;
  }
  
  /**
   * Uses the padded-day pattern dd.MM.yyyy and includes no time of day.
   */
  public static String getFormattedDateWithoutTimeOfTheDay(java.util.Date date) {
    DateFormat dateFormat = getOurDateFormatWithTwoDigitsPerDay();

    String strData = dateFormat.format(date);

    return strData;
  }
  
  /**
   * A null list ends the loop at once and returns false. The scan is linear and unboxes each
   * element, so a null element throws NullPointerException.
   */
  public static boolean isIntegerValueInList(ArrayList<Integer> list, int value) {
    for (int i = 0; list != null && i < list.size(); i++) {
      if (list.get(i).intValue() == value)
        return true;
    }
    
    return false;
  }

  /**
   * The Hashtable is raw, and its keys are treated as Integers. A key of another type fails with
   * ClassCastException while the keys are being sorted. The values come back in ascending key
   * order. Example: keys 3, 1, 2 give the values stored under 1, then 2, then 3. A null table
   * throws at ht.keys().
   */
  public static ArrayList<Object> getHtWithIntegerKeysOrderedByKey(Hashtable ht) {
    Enumeration<Integer> htKeys = ht.keys();
    ArrayList<Integer> listaChiaviOrdinate = getHtKeysInOrdineCrescente(htKeys);
    ArrayList<Object> result = new ArrayList<Object>();
    for (int i = 0; listaChiaviOrdinate != null && i < listaChiaviOrdinate.size(); i++) {
      Integer currKey = listaChiaviOrdinate.get(i);
      result.add(ht.get(currKey));
    }

    return result;
  }

  /**
   * Returns the same ascending key list that getHtWithIntegerKeysOrderedByKey uses internally,
   * without reading the values.
   */
  public static ArrayList<Integer> getHtKeysIntegerInOrdineCrescente(Hashtable ht) {
    Enumeration<Integer> htKeys = ht.keys();
    return getHtKeysInOrdineCrescente(htKeys);
  }

  /**
   * A null enumeration returns null rather than an empty list. Otherwise each key is placed into
   * an already sorted list, which is an insertion sort whose cost grows with the square of the key
   * count.
   */
  public static ArrayList<Integer> getHtKeysInOrdineCrescente(Enumeration<Integer> htKeys) {
    ArrayList<Integer> result = null;
    if (htKeys != null)
      result = new ArrayList<Integer>();

    while (htKeys != null && htKeys.hasMoreElements()) {
      Integer currentKey = htKeys.nextElement();
      insertIntegerValueInArrayListInOrdineCrescente(result, currentKey);
    }

    return result;
  }

  /**
   * Inserts into the list passed in, so the caller's list is changed in place and stays sorted
   * only if it was already sorted before the call.
   */
  public static void insertIntegerValueInArrayListInOrdineCrescente(ArrayList<Integer> lista, Integer valoreDaInserire) {
    if (lista == null) {
      lista = new ArrayList<Integer>();
    }

    // Starting at the current size means the value is appended whenever no existing element is
    // larger.
    int posizione = lista.size();

    for (int i = 0; i < lista.size(); i++) {
      Integer currValueInList = lista.get(i);
      // The strict comparison puts the new value after any equal ones already present. Example:
      // inserting 3 into [1, 3, 5] stops at 5, index 2, giving [1, 3, 3, 5]; inserting 9 finds
      // nothing larger and is appended at index 3.
      if (currValueInList.intValue() > valoreDaInserire.intValue()) {
        posizione = i;
        break;
      }
    }

    lista.add(posizione, valoreDaInserire);
  }
  
  /**
   * The suffix appended to the plain name by both region-selection methods below. It is private
   * but not final.
   */
  private static String SUFFIX_FOR_EUROPA_XML_NODE_OR_ATTRIBUTE_NAME = "EU";
  
  /**
   * Come getAppropriateNodeIfEuropa, ma sugli attributi: seleziona l'attributo con suffisso EU (o EU + fascia prezzi
   * se la fascia e' maggiore di 1) oppure l'attributo normale.
   * 
   * SE idFasciaPrezziOrderphoto = null E isSitoForEuropa = false, ALLORA RESTITUISCE SEMPRE L'ATTRIBUTO NORMALE
   * 
   * @param attributes
   * @param normalAttributeName
   * @param isSitoForEuropa
   * @param idFasciaPrezziOrderphoto
   * @return
   */
  public static Node getAppropriateAttributeNodeIfEuropa(NamedNodeMap attributes, String normalAttributeName, boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto) {
    //    vediamo se e' un sito in area a lunga distanza.. 
    if (idFasciaPrezziOrderphoto == null) {
      // Without an explicit price band, a site flagged for Europe is treated as band 1 and any
      // other site as band 0, the plain band.
      if (isSitoForEuropa) {
        idFasciaPrezziOrderphoto = 1;
      } else {
        idFasciaPrezziOrderphoto = 0;
      }
    }

    Node result = null;
    // Only a positive band tries a suffixed name; zero or a negative band goes straight to the
    // plain attribute. A null attributes map throws NullPointerException here or at the fallback.
    if (idFasciaPrezziOrderphoto.intValue() > 0) {
      if (idFasciaPrezziOrderphoto.intValue() == 1) {
        result = attributes.getNamedItem(normalAttributeName + SUFFIX_FOR_EUROPA_XML_NODE_OR_ATTRIBUTE_NAME);
      } else {
        // Bands above 1 add their number after the suffix. Example: "prezzo" with band 3 looks up
        // "prezzoEU3", while band 1 looks up "prezzoEU".
        result = attributes.getNamedItem(normalAttributeName + SUFFIX_FOR_EUROPA_XML_NODE_OR_ATTRIBUTE_NAME + idFasciaPrezziOrderphoto);
      }
    }
    // The fallback also covers a band whose suffixed attribute is absent. For example, band 3 with
    // no "prezzoEU3" attribute returns "prezzo", not "prezzoEU".
    if (result == null) { //mentre, se la fascia e' quella normale... oppure non esiste l'attributo relativo alla fascia indicata, semplicemente restituisce l'attributo normale!
      result = attributes.getNamedItem(normalAttributeName);
    }
    return result;
  }
  
  /**
   * IN PRATICA: dato il nodo principale, seleziona il figlio con suffisso EU (o EU + fascia prezzi
   * se la fascia e' maggiore di 1) oppure il figlio normale
   * 
   * SE idFasciaPrezziOrderphoto = null E isSitoForEuropa = false, ALLORA RESTITUISCE SEMPRE IL NODO NORMALE
   * 
   * Esempio: per cercare il nodo *PREZZOEU* -> basta chiamare, avendo già trovato il padre, la seguente:
   *  
   * 			Node prezzoNode = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(parent, "prezzo", this.isSitoForEuropa(), this.getIdFasciaPrezziOrderphoto());
   * 
   * 
   * @param parentNode
   * @param normalChildName
   * @param isSitoForEuropa
   * @param idFasciaPrezziOrderphoto
   * @return
   */
  public static Node getAppropriateNodeIfEuropa(Node parentNode, String normalChildName, boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto) {
//    vediamo se e' un sito in area a lunga distanza.. 
    if (idFasciaPrezziOrderphoto == null) {
      // Same band defaulting as in getAppropriateAttributeNodeIfEuropa: an explicit band always
      // wins over the Europe flag.
      if (isSitoForEuropa) {
        idFasciaPrezziOrderphoto = 1;
      } else {
        idFasciaPrezziOrderphoto = 0;
      }
    }

    Node result = null;
    // Child names are built the same way as the attribute names above. For example, band 2 looks
    // for a child named normalChildName followed by "EU2".
    if (idFasciaPrezziOrderphoto.intValue() > 0) {
      if (idFasciaPrezziOrderphoto.intValue() == 1) {
        result = xmlUtilities.retrieveChildNode(parentNode, normalChildName + SUFFIX_FOR_EUROPA_XML_NODE_OR_ATTRIBUTE_NAME);
      } else {
        result = xmlUtilities.retrieveChildNode(parentNode, normalChildName + SUFFIX_FOR_EUROPA_XML_NODE_OR_ATTRIBUTE_NAME + idFasciaPrezziOrderphoto);
      }
    }
    // The plain child is fetched only when retrieveChildNode has given null for the suffixed name,
    // or when no suffixed name was tried. It can still be null if the plain child is also absent.
    if (result == null) { //mentre, se la fascia e' quella normale... oppure non esiste il nodo relativo alla fascia indicata, semplicemente restituisce il nodo normale!
      result = xmlUtilities.retrieveChildNode(parentNode, normalChildName);
    }
    return result;
  }

}
