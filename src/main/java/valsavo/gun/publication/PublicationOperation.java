/*
 * Holds string codes that name publication and maintenance operations, plus a few fixed file and
 * directory names, as static fields with no behavior. The codes are grouped by number range:
 * single digits for site publication, the 100s for photo order, orderbook and listing tasks, the
 * 200s for service status and control, the 300s for orderbook module deployment, and the 400s for
 * two further tasks. Whoever sends an operation and whoever receives it must agree on these exact
 * strings.
 */
package valsavo.gun.publication;

public class PublicationOperation
{
	/**
	 * Unlike the codes below, this field and the next are not final, so any code that can see the
	 * class can reassign them for the whole program.
	 */
	public static String NOME_DIR_RISPOSTE_DAEMON_PER_OPERAZIONI_GENERICHE="daemon_operation_answers";
	
	public static String NOME_FILE_OPZIONI= "opzioni.xml";
	
	//Operazioni possibili per la pubblicazione dei siti
	public static final String PUBBLICA_NUOVO_SITO = "1";
	/**
	 * The codes are strings, so a received value must be matched with equals. Ordering them as
	 * text breaks numeric order: "105" sorts before "2".
	 */
	public static final String RIMPIAZZA_SITO_PUBBLICATO ="2";
	public static final String AGGIORNA_GRAFICA_SITI_MULTISITE ="3";
	public static final String PUBBLICA_PHOTO_ORDER = "4";
	public static final String CREA_SITO_SINGLE_SITE = "5";
	public static final String ELIMINA_SITO_SINGLE_SITE = "6";
	public static final String AGGIORNA_SITI_SINGLE_SITE = "7";
        public static final String AGGIORNA_SORGENTI_SINGLE_SITE = "8";
	
	/**
	 * These are fixed image file names kept beside the codes. They are not operation codes.
	 */
	public static final String PO_LOGO_FILE_NAME= "logounico.jpg";
	public static final String PO_SFONDO_FILE_NAME = "sfondo.jpg";
	
	public static final String OP_PHOTOORDER_SEND_NEW_VERSION="100";
	public static final String OP_PHOTOORDER_CHANGE_RESOURSE_FOR_A_SITE = "101";
	public static final String OP_PHOTOORDER_UPDATE_APP_ONE_SITE = "102";
	public static final String OP_PHOTOORDER_UPDATE_APP_ALL_SITES = "103";
	public static final String OP_PHOTOORDER_CREA_PENNA_VIAGGIATORE = "104";
	public static final String OP_LISTA_SITI_PER_ZONA = "105";
	public static final String OP_LISTA_SITI_TUTTE_LE_ZONE = "106"; 
	public static final String OP_PUBBLICA_PROMOZIONI = "107";
	public static final String OP_ESEGUI_COMANDI_SQL = "108";
	public static final String OP_AGGIORNA_FILE_FORMATI_SINGLESITE = "109";
	public static final String OP_PHOTOORDER_CAMBIA_PASSWORD_VIAGGIATORE = "110";
	public static final String OP_PHOTOORDER_AGGIONRA_PENNA_VIAGGIATORE = "111";
	public static final String OP_PHOTOORDER_CIFRA_CARTELLA = "112";
	public static final String OP_AGGIORNA_VERSIONE_ORDERPHOTO_SU_DB = "113";
	public static final String OP_CREA_PRODOTTO_SU_DB = "114";
	public static final String OP_PUBBLICA_TUTTI_LISTINI = "115";
	public static final String OP_ORDERBOOK_RECUPERA_LISTA_SITI = "116";
	public static final String OP_ORDERBOOK_CREA_DISTRIBUTORE = "117";
	public static final String OP_ORDERBOOK_RECUPERA_LISTA_DISTRIBUTORI = "118";
	public static final String OP_ORDERBOOK_PUBBLICA_SITO = "119";
	/**
	 * Codes 130 and 131 are declared with the 11x group, while 120 and 121 come further down, so
	 * declaration order is not numeric order.
	 */
	public static final String OP_ORDERBOOK_CREA_PENNA_VIAGGIATORE = "130";
	public static final String OP_PUBBLICA_SITO_FOTOCOM_ED_AGGIUNGI_UTENTE_ORDERBOOK = "131";
	
	public static final String OP_FOTONEGOZIANTI_RICREA_SETUP_FOTONEGOZIANTI= "120";
	public static final String OP_FOTONEGOZIANTI_CREA_NUOVO_FOTONEGOZIANTE = "121";
	
	public static final String OP_GET_STATUS_OF_SERVICE = "200";
	public static final String OP_MONITOR_START_SERVICE = "201";
	public static final String OP_MONITOR_STOP_SERVICE = "202";
	public static final String OP_MONITOR_RESTART_SERVICE = "203";
	public static final String OP_MONITOR_LOGS_SERVICE = "204";
	
	public static final String OP_ORDERBOOK_DEPOSITA_MODULO_CVS_PER_SITO = "300";
	public static final String OP_ORDERBOOK_SEND_NEW_VERSION="301";
	public static final String OP_ORDERBOOK_UPDATE_APP_ALL_SITES = "302";
	public static final String OP_ORDERBOOK_DEPOSITA_MODULO_CVS_PER_SINGOLO_CLIENTE = "303";
	public static final String OP_MAGICIBOOK_CREA_EVENTO = "401";
	public static final String OP_PUBBLICA_TEMPLATES_PER_PACKAGING = "402";
	
}
