/*
 * Gathers the shared constants and the database queries behind the event photo service. Each
 * static query method builds its SQL by string concatenation, runs it through the DbManager it is
 * given, and turns the rows into event, order, segnaposto or device-token holders for the caller.
 * Timing, message and price settings live in static fields that
 * readConfigValuesForNotificheForEventoFromDB refreshes from the configNotifichePerEvento table at
 * most once every three minutes. The two time-window queries call that refresh first, so their day
 * counts are current when the SQL is built. Two helpers round things off: one copies a numbered
 * range of images into a folder together with a JavaScript index of them, and the other builds
 * order identifiers sized to ApplicationConstants.MAX_LUNGHEZZA_PER_ID_ORDINE.
 */
package valsavo.commonsapp.miofotografo;

import java.awt.Dimension;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.DbManager;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.basics.IntegerBoolean;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Has only static members, so no instance is ever needed. The non-final static fields are shared
 * by every caller in the JVM, and the config refresh below overwrites several of them in place.
 */
public class MioFotografoUtilities {
    public static final int TIPO_SOTTOSCRIZIONE_MIO_FOTOGRAFO = 1;
    public static final int TIPO_SOTTOSCRIZIONE_MY_SOCIAL_PARTY = 2;

    public static String FILE_NAME_FOR_EVENTO_SERIALIZED = "eventoLive.ser";
    public static String PREVIEW_FOR_VIDEOS_DIR_NAME = "videoPreviews";
    public static final String PREFIX_FOR_EVENTO_NOT_LIVE_MOUNTED_ZIP_FILE = "EV_";

    public static String ORDINE_SEGNAPOSTO_FOLDER_IDENTIFIER_FOR_PREPARAZIONE_OFFSET = "segnapostoEventoMiofotografo";
    public static String ORDINE_FOTOLIBRO_BACHECA_LIVE_FOLDER_IDENTIFIER_FOR_PREPARAZIONE_OFFSET = "bachecaLiveMiofotografo";
    public static String ORDINE_FOTOLIBRO_EVENTO_NON_LIVE_FOLDER_IDENTIFIER_FOR_PREPARAZIONE_OFFSET = "eventoNonLiveMiofotografo";

    public static final int IDENTIFICATIVO_PER_SOTTOORDINE_SEGNAPOSTO_DA_WEBTOSERVER = 1;
    public static final int IDENTIFICATIVO_PER_SOTTOORDINE_EVENTO_LIVE_DA_WEBTOSERVER = 2;
    public static final int IDENTIFICATIVO_PER_SOTTOORDINE_FOTOLIBRO_PER_EVENTO_LIVE_OR_NOT_DA_WEBTOSERVER = 3;
    public static final int IDENTIFICATIVO_PER_SOTTOORDINE_OMAGGIO_OR_ORDINE_UTENTE_FINALE_DA_WEBTOSERVER = 4;

    public static String DB_NAME_MIOFOTOGRAFO = "miofotografo";
    public static String XML_FROM_W2S_ID_SOTTOSCRIZIONE = "idSottoScrizioneMioFotografo";
    public static String XML_FROM_MONTAGENIUS_CODICE_FOTOLIBRO = "codiceFotolibroMioFotografo";

    public static final String PARENT_DIR_FOR_MIOFOTOGRAFO_PERMAMENT_FILES = "/data/MIOFOTOGRAFO";
    /**
     * Built once when the class initialises by joining the final parent directory with
     * "/fotolibri", which gives "/data/MIOFOTOGRAFO/fotolibri".
     */
    public static String FOTOLIBRI_FOR_APP_DIR_PATH = PARENT_DIR_FOR_MIOFOTOGRAFO_PERMAMENT_FILES + "/fotolibri";
    /**
     * Name of the JavaScript index that buildDirWithJSForFotolibroLatoAPP writes next to the
     * copied images.
     */
    public static String JS_FOR_IMAGES_IN_FOTOLIBRO_FOR_APP_FILE_NAME = "fotolibro.js";

    //tipoNotificaId corrispondenti
    public static final int ID_TIPO_NOTIFICA_FOR_SINGLE_USER = 1;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_USERS_OF_A_SINGLE_SUBSCRIPTION_MIOFOTOGRAFO = 2;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_USERS_OF_MIOFOTOGRAFO = 3;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_ADMINISTRATORS_OF_MIOFOTOGRAFO = 4;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_USERS_OF_MYSOCIALPARTY_IOS = 5;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_ADMINISTRATORS_OF_MYSOCIALPARTY_IOS = 6;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_USERS_OF_MYSOCIALPARTY_ANDROID = 7;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_ADMINISTRATORS_OF_MYSOCIALPARTY_ANDROID = 8;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_USERS_OF_A_SINGLE_SUBSCRIPTION_MYSOCIALPARTY_IOS = 9;
    public static final int ID_TIPO_NOTIFICA_FOR_ALL_USERS_OF_A_SINGLE_SUBSCRIPTION_MYSOCIALPARTY_ANDROID = 10;


    /**
     * Device type strings kept next to the iOS and Android notification ids below.
     */
    public static String TIPO_DISPOSITIVO_IOS = "IOS";
    public static String TIPO_DISPOSITIVO_ANDROID = "ANDROID";

    /**
     * The four message templates carry a <NOME_EVENTO> placeholder and only hold until the first
     * config refresh replaces them with the MESSAGE_FOR_*_NOTIFICA columns.
     */
    public static String MESSAGE_FOR_PRIMA_NOTIFICA_PER_EVENTO = "Ricorda di scattare tante foto per partecipare attivamente all'evento <NOME_EVENTO> !";
    public static String MESSAGE_FOR_SECONDA_NOTIFICA_PER_EVENTO ="Non dimenticare di inviare le foto che hai scattato per l'evento <NOME_EVENTO> !";
    public static String MESSAGE_FOR_TERZA_NOTIFICA ="Ricorda...Potrai inviare le tue foto per l'evento <NOME_EVENTO> entro la mezzanotte di oggi...";
    public static String MESSAGE_FOR_QUARTA_NOTIFICA ="E' adesso possibile scaricare l'album con le foto scattate da tutti per l'evento <NOME_EVENTO>!";

    /**
     * Defaults in minutes; readConfigValuesForNotificheForEventoFromDB overwrites all four from
     * the database.
     */
    public static int NUM_MINUTI_PER_PRIMA_NOTIFICA_DOPO_SOTTOSCRIZIONE_AD_EVENTO = 180;
    public static int NUM_MINUTI_PER_SECONDA_NOTIFICA_DOPO_SOTTOSCRIZIONE_AD_EVENTO = 360;
    public static int NUM_MINUTI_PER_TERZA_NOTIFICA_PRIMA_SCADENZA_INVIO = 240;
    public static int NUM_MINUTI_PER_QUARTA_NOTIFICA_DOPO_MONTAGGIO = 540;

    /**
     * The doubled backslash puts one literal backslash before "par" in the stored text. The config
     * refresh replaces this value with TESTO_INFERIORE_FOR_SEGNAPOSTO from the database.
     */
    public static String TESTO_INFERIORE_FOR_SEGNAPOSTO = "Iscriviti al social wedding inserendo\\par \"<NOME_EVENTO>\" all'avvio dell'applicazione";
            


    //Config values for mysocialparty
    public static int NUM_GIORNI_PER_CHIUSURA_EVENTO = 2; //numero di giorni richiesto per permettere ad utenti finali di completare invio foto
    public static int NUM_GIORNI_PER_CHIUSURA_EVENTO_LIVE = 10; //numero di giorni richiesto per permettere di preparazione del fotolibro

    /**
     * Not reloaded by the config refresh, so it keeps this value for the life of the JVM.
     */
    public static int NUM_SEGNAPOSTI_PER_FOGLIO_OFFSET = 4;
    /**
     * Not reloaded by the config refresh, unlike CODICE_PRECALCOLATO_PER_EVENTO_LIVE two lines
     * below.
     */
    public static String CODICE_PRECALCOLATO_SEGNAPOSTO_EVENTO_DEL_GIORNO="6820";
    /**
     * Reloaded from PREZZO_PER_EVENTO_LIVE, and the code on the next line is reloaded from
     * CODICE_PRECALCOLATO_PER_EVENTO_LIVE, both in the config refresh.
     */
    public static double PREZZO_PER_EVENTO_LIVE = 10;
    public static String CODICE_PRECALCOLATO_PER_EVENTO_LIVE = "6087";
    /**
     * This price, its code and the per-fotolibro price below are never reloaded and keep their
     * initial values.
     */
    public static double PREZZO_PER_OMAGGIO_ORDINE_DA_UTENTE_FINALE = 0.95;
    public static String CODICE_PRECALCOLATO_PER_OMAGGIO_ORDINE_DA_UTENTE_FINALE = "6501";
    public static double PREZZO_PER_SINGOLO_FOTOLIBRO_ORDINATO_DA_ORDERPHOTO_O_ORDERBOOK = 1;

    /**
     * getListaOmaggiAndOrdiniDaUtenteFinaleDaTrasferire marks an order as omaggio only when
     * OMA_TIPO_ID equals this value. Every other type id counts as a normal order.
     */
    public static final int DB_COSTANTS_FOR_TIPO_ORDINE_OMAGGIO=1;


    /**
     * Returns every notifica row still flagged NOTIFICA_SENT = 'F', ordered by NOT_ID so that
     * older notifications come first. The result is a CachedRowSet, which the javax.sql.rowset API
     * defines as a disconnected row set.
     */
    public static CachedRowSet getPushNotificationToSend(DbManager dbMan) throws SQLException{
        // Only notificaTipo is an inner join, so a notification with no matching type is dropped.
        // The LEFT JOINs keep a row even when the subscription, device or post is missing, and
        // those columns then read as NULL. ID_EVENTO_POST comes straight from the notification's
        // post, while ID_EVENTO_POST_MEDIA is reached through the media row's own post via the
        // post2 alias.
        String strSearch="SELECT notifica.*, sottoscrizione.SOTT_TIPO_ID,notificaTipo.NOT_TIPO_TOPIC_NAME, dispositivi_client.DIS_ANDROID_TOKEN_ID, dispositivi_client.DIS_IOS_TOKEN_ID, " +
                "post.EV_ID as ID_EVENTO_POST, post2.EV_ID as ID_EVENTO_POST_MEDIA " +
                "FROM notifica INNER JOIN notificaTipo ON (notifica.NOT_TIPO_ID = notificaTipo.NOT_TIPO_ID) " +
                "LEFT JOIN sottoscrizione ON (sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO = notifica.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO) " +
                "LEFT JOIN dispositivi_client ON (notifica.DIS_ID = dispositivi_client.DIS_ID) " +
                  "LEFT JOIN post ON (post.POST_ID = notifica.POST_ID) " +
                  "LEFT JOIN post_media ON (post_media.MEDIA_ID = notifica.MEDIA_ID) " +
                  "LEFT JOIN post as post2 ON (post2.POST_ID = post_media.POST_ID) " +
                "WHERE notifica.NOTIFICA_SENT = 'F' ORDER BY notifica.NOT_ID";//Logica: Se c'è il telefono su dispositivi_client allora è on notifica.DIS_ID mentre se non c'è sarà su sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO e sottoscrizione.SOTT_TIPO_ID sarà valorizzato
        CachedRowSet crs=dbMan.executeSearchOffline(strSearch);

        return crs;
    }

    /**
     * Collects the iOS tokens of dispositivi_client rows that have one. The caller can narrow the
     * list to one subscription or to admin devices, and the two filters combine with AND.
     */
    public static ArrayList<String> getListaDispositiviIos(DbManager dbMan, Integer idSottoscrizione, boolean onlyForAdmin) throws SQLException{
        ArrayList<String> result = new ArrayList<String>();
        String strSearch="SELECT DIS_IOS_TOKEN_ID " +
                " FROM dispositivi_client ";
        String whereClause = " WHERE DIS_IOS_TOKEN_ID IS NOT NULL";
        // A null idSottoscrizione adds no subscription filter, so tokens from all subscriptions
        // are returned. The value is an Integer, so only digits and a sign can reach the SQL text.
        if (idSottoscrizione != null) {
            whereClause = whereClause + " AND ID_SOTTOSCRIZIONE_MIOFOTOGRAFO=" + idSottoscrizione;
        }
        // Admin devices are those with DIS_IS_ADMIN = 'T'. Passing false adds no condition, so
        // admin and non-admin devices are both returned.
        if (onlyForAdmin) {
            whereClause = whereClause + " AND DIS_IS_ADMIN='T'";
        }
        strSearch = strSearch + whereClause;
        ResultSet rs = dbMan.executeSearch(strSearch);
        // The IS NOT NULL clause keeps null tokens out of the list. A token stored on several rows
        // appears once per row, because the query has no DISTINCT.
        while (rs.next()) {
            String currIosToken = rs.getString("DIS_IOS_TOKEN_ID");
            result.add(currIosToken);
        }
        return result;
    }

    /**
     * Same filtering as the iOS variant, but on DIS_ANDROID_TOKEN_ID. The loop variable keeps the
     * name currIosToken even though it holds the Android column.
     */
    public static ArrayList<String> getListaDispositiviAndroid(DbManager dbMan, Integer idSottoscrizione, boolean onlyForAdmin) throws SQLException{
        ArrayList<String> result = new ArrayList<String>();
        String strSearch="SELECT DIS_ANDROID_TOKEN_ID " +
                " FROM dispositivi_client ";
        String whereClause = " WHERE DIS_ANDROID_TOKEN_ID IS NOT NULL";
        if (idSottoscrizione != null) {
            whereClause = whereClause + " AND ID_SOTTOSCRIZIONE_MIOFOTOGRAFO=" + idSottoscrizione;
        }
        if (onlyForAdmin) {
            whereClause = whereClause + " AND DIS_IS_ADMIN='T'";
        }
        strSearch = strSearch + whereClause;
        ResultSet rs = dbMan.executeSearch(strSearch);
        while (rs.next()) {
            String currIosToken = rs.getString("DIS_ANDROID_TOKEN_ID");
            result.add(currIosToken);
        }
        return result;
    }

    public static int TYPE_PRIMA_NOTIFICA_PER_EVENTO_DEL_GIORNO = 1;
    public static int TYPE_SECONDA_NOTIFICA_PER_EVENTO_DEL_GIORNO = 2;
    public static int TYPE_TERZA_NOTIFICA_PER_EVENTO_DEL_GIORNO = 3;
    public static int TYPE_QUARTA_NOTIFICA_PER_EVENTO_DEL_GIORNO = 4;

    /**
     * Time in epoch milliseconds of the last config load. Its start value of 0 makes the very
     * first call always query the database.
     */
    private static long timeStampFromLastUpdateConfigValuesFromDB = 0;

    /**
     * Refreshes the shared timing, message, text and live-event price fields, at most once every
     * three minutes.
     */
    public static void readConfigValuesForNotificheForEventoFromDB(DbManager dbMan)throws SQLException{
        long now = System.currentTimeMillis();
        // 1000 * 60 * 3 = 180000 ms. A call made 2 minutes after the last load returns at once
        // with no query, and a call made 4 minutes after it reloads.
        if (now - timeStampFromLastUpdateConfigValuesFromDB > (1000 * 60 * 3)) {
            String sqlSearch="SELECT * from configNotifichePerEvento";
            ResultSet rs = dbMan.executeSearchOffline(sqlSearch);
            // Every row overwrites the same fields, so with several rows the last one wins. An
            // empty table leaves all fields unchanged.
            while (rs.next()) {
                NUM_GIORNI_PER_CHIUSURA_EVENTO = rs.getInt("NUM_GIORNI_PER_CHIUSURA_EVENTO");
                NUM_GIORNI_PER_CHIUSURA_EVENTO_LIVE = rs.getInt("NUM_GIORNI_PER_CHIUSURA_EVENTO_LIVE");
                NUM_MINUTI_PER_PRIMA_NOTIFICA_DOPO_SOTTOSCRIZIONE_AD_EVENTO = rs.getInt("NUM_MINUTI_PER_PRIMA_NOTIFICA_DOPO_SOTTOSCRIZIONE_AD_EVENTO");
                NUM_MINUTI_PER_SECONDA_NOTIFICA_DOPO_SOTTOSCRIZIONE_AD_EVENTO = rs.getInt("NUM_MINUTI_PER_SECONDA_NOTIFICA_DOPO_SOTTOSCRIZIONE_AD_EVENTO");
                NUM_MINUTI_PER_TERZA_NOTIFICA_PRIMA_SCADENZA_INVIO = rs.getInt("NUM_MINUTI_PER_TERZA_NOTIFICA_PRIMA_SCADENZA_INVIO");
                NUM_MINUTI_PER_QUARTA_NOTIFICA_DOPO_MONTAGGIO =  rs.getInt("NUM_MINUTI_PER_QUARTA_NOTIFICA_DOPO_MONTAGGIO");

                MESSAGE_FOR_PRIMA_NOTIFICA_PER_EVENTO =  rs.getString("MESSAGE_FOR_PRIMA_NOTIFICA");
                MESSAGE_FOR_SECONDA_NOTIFICA_PER_EVENTO =  rs.getString("MESSAGE_FOR_SECONDA_NOTIFICA");
                MESSAGE_FOR_TERZA_NOTIFICA =  rs.getString("MESSAGE_FOR_TERZA_NOTIFICA");
                MESSAGE_FOR_QUARTA_NOTIFICA =  rs.getString("MESSAGE_FOR_QUARTA_NOTIFICA");

                TESTO_INFERIORE_FOR_SEGNAPOSTO =  rs.getString("TESTO_INFERIORE_FOR_SEGNAPOSTO");

                PREZZO_PER_EVENTO_LIVE = rs.getDouble("PREZZO_PER_EVENTO_LIVE");

                CODICE_PRECALCOLATO_PER_EVENTO_LIVE=rs.getString("CODICE_PRECALCOLATO_PER_EVENTO_LIVE");
            }
            // Set only after the loop ends. If the query or a getter throws, the timestamp is not
            // updated and the next call tries again. An empty table still counts as a load, so the
            // next try waits three minutes.
            timeStampFromLastUpdateConfigValuesFromDB = now;
        }
    }

    /**
     * Returns the id and live flag of every event whose album is not yet created (EV_ALBUM_CREATED
     * = 'F') and whose closing time has passed.
     */
    public static ArrayList<IntegerBoolean> getListaEventiDelGiorniToMount(DbManager dbManagerMioFotografo) throws Exception{
        // Refreshes config first so that NUM_GIORNI_PER_CHIUSURA_EVENTO, used in the SQL below, is
        // current.
        readConfigValuesForNotificheForEventoFromDB(dbManagerMioFotografo);
        ArrayList<IntegerBoolean> listaIdEventiDaMontare = new ArrayList<IntegerBoolean>();
        Date dt = new Date();
        // The current time is formatted in the JVM's default time zone and sent to the database as
        // a literal, so it is compared with EV_DATE as if both used the same zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(dt);
        // Turns days into minutes for DATE_ADD. With the default 2 days this gives 2 * 24 * 60 =
        // 2880.
        int minutesToAdd = NUM_GIORNI_PER_CHIUSURA_EVENTO*24*60;
        // MINUTES is how long ago the closing time (EV_DATE plus the minutes above) passed, and
        // HAVING keeps rows more than 120 minutes past it. With 2 days configured, an event dated
        // 2 days and 3 hours ago gives MINUTES = 180 and is kept. One dated 2 days and 1 hour ago
        // gives 60 and is left out.
        String sqlSearch = new StringBuilder()
                .append(" SELECT evento.EV_ID,evento.EV_FORLIVE, TIME_TO_SEC(TIMEDIFF('")
                .append(currentTime)
                .append("',TIMESTAMP(DATE_ADD(evento.EV_DATE, INTERVAL ")
                .append(minutesToAdd)
                .append(" MINUTE))))/60 AS MINUTES")
                .append(" FROM evento ")
                .append(" WHERE evento.EV_ALBUM_CREATED='F' ")
                .append(" HAVING MINUTES > 120")
                .toString();
        CachedRowSet crsEventsToMount = dbManagerMioFotografo.executeSearchOffline(sqlSearch);
        while (crsEventsToMount.next()) {
            Integer idEventoDelGiornoToMount = crsEventsToMount.getInt("EV_ID");
            String flagForLive = crsEventsToMount.getString("EV_FORLIVE");
            boolean forLive = false;
            // Only the exact uppercase 'T' sets forLive here. The other methods in this class use
            // equalsIgnoreCase and would also accept 't'. A null flag means not live.
            if (flagForLive != null) {
                if (flagForLive.equals(String.valueOf('T'))) {
                    forLive = true;
                }
            }
            IntegerBoolean integerBoolean = new IntegerBoolean(idEventoDelGiornoToMount, forLive);
            listaIdEventiDaMontare.add(integerBoolean);
        }
        return listaIdEventiDaMontare;
    }


    /**
     * Lists orders that are not yet processed (ORD_PROCESSATO_DA_W2S = 'F'), together with their
     * event and the subscription administrator's contact details.
     */
    public static ArrayList<InfoOrdineAlbumPerEvento> getListaOrdiniPerAlbumSocialWeddingPerEventoDaTrasferire(DbManager dbManagerMioFotografo) throws Exception{
        readConfigValuesForNotificheForEventoFromDB(dbManagerMioFotografo);
        ArrayList<InfoOrdineAlbumPerEvento> listaIdEventiDaMontare = new ArrayList<InfoOrdineAlbumPerEvento>();
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(dt);
        // Uses the live-event day count, 10 days by default, which is 10 * 24 * 60 = 14400
        // minutes.
        int minutesToAddForEventoLive = NUM_GIORNI_PER_CHIUSURA_EVENTO_LIVE*24*60;

        // Orders for non-live events (EV_FORLIVE = 'F') qualify at once. Live events qualify only
        // when more than 120 minutes have passed since EV_DATE plus the configured days, for
        // example 10 days and 2 hours. Because indirizzo is an inner join, a user with no address
        // row drops the order, and a user with several address rows yields one row per address.
        String sqlSearch = " SELECT evento_ordini_rel.ORD_ID, evento_ordini_rel.ALBUM_QTA,evento_ordini_rel.ORD_DATA, " +
                " evento.*, " +
                " utente.UTE_NOME,utente.UTE_COGNOME,utente.UTE_ID_CLIENTE,utente.UTE_ID_ZONA,utente.UTE_TEL1,indirizzo.IND_COMPLETO," +
                "sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO" +
                " FROM  evento_ordini_rel " +
                " INNER JOIN evento ON (evento_ordini_rel.EV_ID = evento.EV_ID) " +
                " INNER JOIN sottoscrizione ON (evento.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO = sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO) " +
                " INNER JOIN utente ON (sottoscrizione.UTE_ID = utente.UTE_ID) " +
                " INNER JOIN indirizzo ON (utente.UTE_ID = indirizzo.UTE_ID) " +
                " WHERE evento_ordini_rel.ORD_PROCESSATO_DA_W2S = 'F' " +
                        "AND  (evento.`EV_FORLIVE`='F' OR " +
                        "(TIME_TO_SEC( " +
                        "TIMEDIFF('"+currentTime+"',TIMESTAMP(DATE_ADD(evento.EV_DATE, INTERVAL "+minutesToAddForEventoLive+" MINUTE) ) ) )/60)" +
                        "  >120)";
        CachedRowSet crsOrders = dbManagerMioFotografo.executeSearchOffline(sqlSearch);
        while (crsOrders.next()) {
            Integer idEvento = crsOrders.getInt("EV_ID");
            Integer idSottoscrizione = crsOrders.getInt("ID_SOTTOSCRIZIONE_MIOFOTOGRAFO");
            String nomeEvento = crsOrders.getString("EV_CODICE_ACCESSO");
            java.sql.Date dataEvento = crsOrders.getDate("EV_DATE");
            String flagLive = crsOrders.getString("EV_FORLIVE");
            boolean live =false;
            // A null flag means not live, and the match ignores case, so 't' and 'T' both count.
            if (flagLive!=null) {
                if (flagLive.equalsIgnoreCase(String.valueOf('T'))) {
                    live=true;
                }
            }
            String nomeUtente = crsOrders.getString("UTE_NOME");
            String cognomeUtente = crsOrders.getString("UTE_COGNOME");
            String codiceCliente = crsOrders.getString("UTE_ID_CLIENTE");
            String zonaCliente = crsOrders.getString("UTE_ID_ZONA");
            String telefonoCliente = crsOrders.getString("UTE_TEL1");
            String indirizzoEsteso = crsOrders.getString("IND_COMPLETO");
            int numAlbums = crsOrders.getInt("ALBUM_QTA");
            int idOrdine = crsOrders.getInt("ORD_ID");
            java.sql.Date dataOrdine = crsOrders.getDate("ORD_DATA");
            // Each row is nested from the inside out: first the administrator info, then the event
            // that holds it, then the order that holds the event together with its id, date and
            // album quantity.
            InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione = new InfoAmministratoreSottoscrizione(idSottoscrizione, nomeUtente, cognomeUtente, codiceCliente, zonaCliente, telefonoCliente, indirizzoEsteso);
            InfoEventoDelGiorno infoEventoDelGiorno = new InfoEventoDelGiorno(idEvento, nomeEvento, live,  dataEvento, infoAmministratoreSottoscrizione);
            InfoOrdineAlbumPerEvento infoOrdineAlbumPerEvento = new InfoOrdineAlbumPerEvento(infoEventoDelGiorno,idOrdine,dataOrdine,numAlbums);
            listaIdEventiDaMontare.add(infoOrdineAlbumPerEvento);
        }
        return listaIdEventiDaMontare;
    }


    /**
     * Lists events that still have segnaposto to mount: a positive EV_QTA_SEGNAPOSTO with
     * EV_SEGNAPOSTO_MOUNTED = 'F', plus the owner's contact details. This method does not refresh
     * config.
     */
    public static ArrayList<InfoSegnapostoPerEventoDelGiorno> getListaEventiDelGiorniConSegnapostoDaMontare(DbManager dbManagerMioFotografo) throws Exception{
        ArrayList<InfoSegnapostoPerEventoDelGiorno> listaEventiConSegnapostoDaMontare = new ArrayList<InfoSegnapostoPerEventoDelGiorno>();
        String sqlSearch="SELECT evento.*,utente.UTE_NOME,utente.UTE_COGNOME,utente.UTE_ID_CLIENTE,utente.UTE_TEL1, utente.UTE_ID_ZONA, indirizzo.IND_COMPLETO " +
                " from evento " +
                " INNER JOIN sottoscrizione ON (evento.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO = sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO) " +
                " INNER JOIN utente ON (sottoscrizione.UTE_ID = utente.UTE_ID) " +
                " INNER JOIN indirizzo ON (utente.UTE_ID = indirizzo.UTE_ID) " +
                " where evento.EV_QTA_SEGNAPOSTO>0 AND evento.EV_SEGNAPOSTO_MOUNTED = 'F'";
        CachedRowSet crsEventsToMount = dbManagerMioFotografo.executeSearchOffline(sqlSearch);
        if (crsEventsToMount.isBeforeFirst()) {
            Thread.sleep(8000);//Waits briefly before repeating the search
            crsEventsToMount = dbManagerMioFotografo.executeSearchOffline(sqlSearch);//Retries
        }
        while (crsEventsToMount.next()) {
            Integer idEventoDelGiornoToMount = crsEventsToMount.getInt("EV_ID");
            Integer idSottoscrizione = crsEventsToMount.getInt("ID_SOTTOSCRIZIONE_MIOFOTOGRAFO");
            java.sql.Date dataEvento = crsEventsToMount.getDate("EV_DATE");
            String nomeEvento = crsEventsToMount.getString("EV_CODICE_ACCESSO");
            Integer qtaForSegnaposto = crsEventsToMount.getInt("EV_QTA_SEGNAPOSTO");
            String pathDirConImmaginePerSegnaposto = crsEventsToMount.getString("EV_SEGNAPOSTO_IMG_FOLDER");
            double costoImponibile = crsEventsToMount.getDouble("EV_SEGNAPOSTO_IMPONIBILE");
            String flagLive = crsEventsToMount.getString("EV_FORLIVE");
            boolean live = false;
            if (flagLive != null) {
                if (flagLive.equalsIgnoreCase(String.valueOf('T'))) {
                    live = true;
                }
            }
            String nomeUtente = crsEventsToMount.getString("UTE_NOME");
            String cognomeUtente = crsEventsToMount.getString("UTE_COGNOME");
            String codiceCliente = crsEventsToMount.getString("UTE_ID_CLIENTE");
            String zonaCliente = crsEventsToMount.getString("UTE_ID_ZONA");
            String telefonoCliente = crsEventsToMount.getString("UTE_TEL1");
            String indirizzoEsteso = crsEventsToMount.getString("IND_COMPLETO");

            String consegnaPrevista = null;
            String strXmlInfo = crsEventsToMount.getString("EV_SEGNAPOSTO_FULL_XML");
            // Only a non-null, non-empty XML string is parsed. Otherwise consegnaPrevista stays
            // null.
            if (strXmlInfo != null) {
                if (!strXmlInfo.isEmpty()) {
                    Document docInfoEvento = xmlUtilities.StringToXmlDocument(strXmlInfo);
                    // Reads the value at the dotted path "datiEvento.consegnaPrevista", starting
                    // from the first child node of the parsed document.
                    consegnaPrevista = xmlUtilities.retrieveNodeStringValue(docInfoEvento.getFirstChild(), "datiEvento.consegnaPrevista");
                }
            }

            InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione = new InfoAmministratoreSottoscrizione(idSottoscrizione, nomeUtente, cognomeUtente, codiceCliente, zonaCliente, telefonoCliente, indirizzoEsteso);
            InfoEventoDelGiorno infoEventoDelGiorno = new InfoEventoDelGiorno(idEventoDelGiornoToMount, nomeEvento, live, dataEvento, infoAmministratoreSottoscrizione);
            // Bundles the event with its quantity, image folder path, taxable cost and the
            // delivery value parsed above.
            InfoSegnapostoPerEventoDelGiorno infoSegnapostoPerEventoDelGiorno = new InfoSegnapostoPerEventoDelGiorno(infoEventoDelGiorno, qtaForSegnaposto, pathDirConImmaginePerSegnaposto, costoImponibile,consegnaPrevista);
            listaEventiConSegnapostoDaMontare.add(infoSegnapostoPerEventoDelGiorno);
        }
        return listaEventiConSegnapostoDaMontare;
    }

    /**
     * Lists live events (EV_FORLIVE = 'T') whose bollettazione envelope is not yet created, with
     * the subscription owner's details. The inner join on indirizzo drops owners that have no
     * address row.
     */
    public static ArrayList<InfoEventoDelGiorno> getListaEventiLiveDaBollettare(DbManager dbManagerMioFotografo) throws Exception{
        ArrayList<InfoEventoDelGiorno> listaEventiLiveDaBollettare = new ArrayList<InfoEventoDelGiorno>();
        String sqlSearch="SELECT evento.*,utente.UTE_NOME,utente.UTE_COGNOME,utente.UTE_ID_CLIENTE,utente.UTE_TEL1, utente.UTE_ID_ZONA, indirizzo.IND_COMPLETO " +
                " from evento " +
                " INNER JOIN sottoscrizione ON (evento.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO = sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO) " +
                " INNER JOIN utente ON (sottoscrizione.UTE_ID = utente.UTE_ID) " +
                " INNER JOIN indirizzo ON (utente.UTE_ID = indirizzo.UTE_ID) " +
                " where evento.EV_FORLIVE='T' AND evento.EV_BUSTA_BOLLETTAZIONE_FOR_LIVE_CREATED = 'F'";
        CachedRowSet crsEvents = dbManagerMioFotografo.executeSearchOffline(sqlSearch);
        while (crsEvents.next()) {
            Integer idEvento = crsEvents.getInt("EV_ID");
            Integer idSottoscrizione = crsEvents.getInt("ID_SOTTOSCRIZIONE_MIOFOTOGRAFO");
            String nomeEvento = crsEvents.getString("EV_CODICE_ACCESSO");
            java.sql.Date dataEvento = crsEvents.getDate("EV_DATE");
            // The flag is read again even though the WHERE clause already requires 'T', so the
            // same parsing rule applies here as in the other methods.
            String flagLive = crsEvents.getString("EV_FORLIVE");
            boolean live =false;
            if (flagLive!=null) {
                if (flagLive.equalsIgnoreCase(String.valueOf('T'))) {
                    live=true;
                }
            }
            String nomeUtente = crsEvents.getString("UTE_NOME");
            String cognomeUtente = crsEvents.getString("UTE_COGNOME");
            String codiceCliente = crsEvents.getString("UTE_ID_CLIENTE");
            String zonaCliente = crsEvents.getString("UTE_ID_ZONA");
            String telefonoCliente = crsEvents.getString("UTE_TEL1");
            String indirizzoEsteso = crsEvents.getString("IND_COMPLETO");


            InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione = new InfoAmministratoreSottoscrizione(idSottoscrizione, nomeUtente, cognomeUtente, codiceCliente, zonaCliente, telefonoCliente, indirizzoEsteso);
            InfoEventoDelGiorno infoEventoDelGiorno = new InfoEventoDelGiorno(idEvento, nomeEvento, live,  dataEvento, infoAmministratoreSottoscrizione);
            listaEventiLiveDaBollettare.add(infoEventoDelGiorno);
        }
        return listaEventiLiveDaBollettare;
    }




    /**
     * Lists orders and omaggi from the app that are not yet processed (OMA_PROCESSATO_DA_W2S =
     * 'F'). Each carries its subscription administrator and, when present, the end user's device
     * details.
     */
    public static ArrayList<InfoOrdineOrOmaggioDaAppMioFotografo> getListaOmaggiAndOrdiniDaUtenteFinaleDaTrasferire(DbManager dbManagerMioFotografo) throws Exception {
        ArrayList<InfoOrdineOrOmaggioDaAppMioFotografo> result = new ArrayList<InfoOrdineOrOmaggioDaAppMioFotografo>();
        // Address and device use LEFT OUTER JOIN, so an order survives when the administrator has
        // no address or the order has no device. Those columns then read as NULL.
        String sqlSearch="SELECT ordini.*,utente.UTE_NOME,utente.UTE_COGNOME,utente.UTE_ID_CLIENTE,utente.UTE_TEL1, utente.UTE_ID_ZONA, indirizzo.IND_COMPLETO, " +
                " dispositivi_client.DIS_EMAIL_UTENTE,dispositivi_client.DIS_NOME_UTENTE,dispositivi_client.DIS_COGNOME_UTENTE,dispositivi_client.DIS_TEL_UTENTE " +
                " FROM  ordini " +
                " INNER JOIN sottoscrizione ON (ordini.ID_SOTTOSCRIZIONE = sottoscrizione.ID_SOTTOSCRIZIONE_MIOFOTOGRAFO)" +
                " INNER JOIN utente ON (sottoscrizione.UTE_ID = utente.UTE_ID)" +
                " LEFT OUTER JOIN indirizzo ON (utente.UTE_ID = indirizzo.UTE_ID)" +
                " LEFT OUTER JOIN dispositivi_client ON (ordini.DIS_ID = dispositivi_client.DIS_ID)" +
                " WHERE  " +
                " ordini.OMA_PROCESSATO_DA_W2S = '"+String.valueOf('F')+"'";

        CachedRowSet crsOrdini = dbManagerMioFotografo.executeSearchOffline(sqlSearch);
        if (crsOrdini.isBeforeFirst()) {
            Thread.sleep(8000);//Waits briefly before repeating the search
            crsOrdini = dbManagerMioFotografo.executeSearchOffline(sqlSearch);//Retries
        }

        while (crsOrdini.next())   {
            Integer idSottoscrizione = crsOrdini.getInt("ID_SOTTOSCRIZIONE");
            String descrizioneOrdine = crsOrdini.getString("OMA_DESCRIZIONE_ORDINE");
            // Starts as true and becomes false for any OMA_TIPO_ID other than
            // DB_COSTANTS_FOR_TIPO_ORDINE_OMAGGIO, 1.
            boolean omaggio = true;
            int tipoOrdine = crsOrdini.getInt("OMA_TIPO_ID");
            if (tipoOrdine != DB_COSTANTS_FOR_TIPO_ORDINE_OMAGGIO) {
                omaggio = false;
            }
            int idOrdine = crsOrdini.getInt("OMA_ID");
            String relativePathPerFilesOrdine = crsOrdini.getString("OMA_FOLDER_PATH");
            java.sql.Date dataOrdine = crsOrdini.getDate("OMA_SENT_TIME");

            //Amministratore abbonato:
            String nomeAdmin = crsOrdini.getString("UTE_NOME");
            String cognomeAdmin = crsOrdini.getString("UTE_COGNOME");
            String codiceClienteAdmin = crsOrdini.getString("UTE_ID_CLIENTE");
            String zonaClienteAdmin = crsOrdini.getString("UTE_ID_ZONA");
            String telefonoAdmin = crsOrdini.getString("UTE_TEL1");
            String indirizzoEstesoAdmin = crsOrdini.getString("IND_COMPLETO");

            InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione= new InfoAmministratoreSottoscrizione(idSottoscrizione,nomeAdmin,cognomeAdmin, codiceClienteAdmin, zonaClienteAdmin, telefonoAdmin, indirizzoEstesoAdmin);

            //Utente finale
            int idDispositivo = crsOrdini.getInt("DIS_ID");
            InfoUtenteFinalePerOrdineOrOmaggio infoUtenteFinalePerOrdineOrOmaggio = null;
            // When the order has no device, the end-user info stays null, and callers must allow
            // for a null end user.
            if (idDispositivo>0) {
                String nomeUtenteFinale = crsOrdini.getString("DIS_NOME_UTENTE");
                String cognomeUtenteFinale = crsOrdini.getString("DIS_COGNOME_UTENTE");
                String emailUtenteFinale = crsOrdini.getString("DIS_EMAIL_UTENTE");
                String telUtenteFinale = crsOrdini.getString("DIS_TEL_UTENTE");
                // The unique identifier is taken from the order row (OMA_UNIQUE_IDENTIFIER), not
                // from dispositivi_client.
                String uniqueIdentifierForDispositivo = crsOrdini.getString("OMA_UNIQUE_IDENTIFIER");

                infoUtenteFinalePerOrdineOrOmaggio = new InfoUtenteFinalePerOrdineOrOmaggio(nomeUtenteFinale, cognomeUtenteFinale, emailUtenteFinale, telUtenteFinale, uniqueIdentifierForDispositivo);
            }

            // Returns one entry per row. An administrator with several address rows produces the
            // same order several times.
            InfoOrdineOrOmaggioDaAppMioFotografo infoOrdineOrOmaggioDaAppMioFotografo = new InfoOrdineOrOmaggioDaAppMioFotografo(infoAmministratoreSottoscrizione, infoUtenteFinalePerOrdineOrOmaggio, idOrdine, descrizioneOrdine, omaggio, relativePathPerFilesOrdine, dataOrdine);
            result.add(infoOrdineOrOmaggioDaAppMioFotografo);

        }


        return result;
    }


    /**
     * Returns the events linked to the device whose DIS_UNIQUE_IDENTIFIER equals UID, newest
     * EV_DATE first.
     */
    public static ArrayList<InfoEventoDelGiorno> getListaEventiAssociatiPerDispositivoUID(DbManager dbManagerMioFotografo,String UID) throws Exception{
        ArrayList<InfoEventoDelGiorno> listaEventiAssociatiPerUID = new ArrayList<InfoEventoDelGiorno>();
        //Escapes backslashes and quotes so the UID stays inside the SQL string literal
        String escapedUID = UID == null ? null : UID.replace("\\", "\\\\").replace("'", "''");
        // DISTINCT collapses repeated links between the same device and event into one row per
        // event.
        String sqlSearch=new StringBuilder()
            .append("SELECT DISTINCT evento.*")
            .append(" FROM evento_dispositivi_rel ")
            .append(" INNER JOIN evento ON (evento_dispositivi_rel.EV_ID = evento.EV_ID) ")
            .append(" INNER JOIN dispositivi_client ON (evento_dispositivi_rel.DIS_ID = dispositivi_client.DIS_ID)")
            .append(" WHERE ")
            .append(" dispositivi_client.DIS_UNIQUE_IDENTIFIER = '")
            .append(escapedUID)
            .append("'")
            .append(" ORDER BY evento.EV_DATE DESC")
            .toString();
        CachedRowSet crsEvents = dbManagerMioFotografo.executeSearchOffline(sqlSearch);
        while (crsEvents.next()) {
            Integer idEvento = crsEvents.getInt("EV_ID");
            String nomeEvento = crsEvents.getString("EV_CODICE_ACCESSO");
            java.sql.Date dataEvento = crsEvents.getDate("EV_DATE");
            String flagLive = crsEvents.getString("EV_FORLIVE");
            boolean live =false;
            if (flagLive!=null) {
                if (flagLive.equalsIgnoreCase(String.valueOf('T'))) {
                    live=true;
                }
            }

            // The administrator info is passed as null, because this query joins no subscription
            // or user data.
            InfoEventoDelGiorno infoEventoDelGiorno = new InfoEventoDelGiorno(idEvento, nomeEvento, live, dataEvento, null);
            listaEventiAssociatiPerUID.add(infoEventoDelGiorno);
        }
        return listaEventiAssociatiPerUID;
    }

    /**
     * Copies the images whose numeric file name falls within firstIndex..lastIndex, inclusive,
     * into dirToZip, and writes a JavaScript array that lists the new names.
     */
    public static void buildDirWithJSForFotolibroLatoAPP(RecursiveFileVital dirWithImages, int firstIndex, int lastIndex,RecursiveFileVital dirToZip) {
        String strForJavaScriptLatoAPP = "var galleria_fotolibro=[\n";
        // The result follows the order of this listing, not the numeric order of the names. The
        // meaning of the three flags is set by RecursiveFileVital.
        RecursiveFileVital[] imageFiles = dirWithImages.listRecursiveFilesImages(true,  true,true);

        boolean isFirstImage = true;
        for (int j = 0; j < imageFiles.length; j++) {
            RecursiveFileVital currImageFile = imageFiles[j];
            String strIndex = currImageFile.getNameWithoutExtension();
            // Every listed image must have a name without extension that parses as an int. A name
            // like "cover" throws NumberFormatException and stops the build before any JavaScript
            // file is written.
            Integer currIndex = Integer.parseInt(strIndex);
            // With firstIndex 5 and lastIndex 8, the files 5, 6, 7 and 8 are copied and 4 and 9
            // are skipped. The comparison is numeric, so "005" counts as 5.
            if ( ( currIndex >= firstIndex) && ( currIndex <= lastIndex) ) {
                String sep = "";
                // A comma goes before every entry except the first one copied, so the array never
                // starts or ends with a stray comma.
                if (isFirstImage) {
                    isFirstImage = false;
                    sep = "";
                } else {
                    sep = ",";
                }
                // Reads the real pixel size so that it can be written into the destination name.
                java.awt.Dimension imageSize = Resize.getImageSize(currImageFile.getAbsolutePath());
                // A 1200x800 image named "005" becomes "1200x800_005.jpg". The original index text
                // keeps its leading zeros, and the extension is always .jpg whatever the source
                // was.
                String currFileNameDestinazione=""+imageSize.width+"x"+imageSize.height+"_"+strIndex+".jpg";
                String strToAppend = sep + "{NOME_IMM:\""+currFileNameDestinazione+"\"}";
                strForJavaScriptLatoAPP = strForJavaScriptLatoAPP + strToAppend;
                String currDestinationPath  = dirToZip.getAbsolutePath() + File.separator + currFileNameDestinazione;
                // Each file is copied, not moved, so dirWithImages is left as it was.
                currImageFile.copyThisTo(currDestinationPath);
            }
        }
        // For the example above, the finished text is: var galleria_fotolibro=[ then a newline,
        // {NOME_IMM:"1200x800_005.jpg"},... then a newline, ]; then a newline, var
        // fotolibroCaricato=1;. An empty range still produces an empty array.
        strForJavaScriptLatoAPP = strForJavaScriptLatoAPP + "\n" + "];";//Chiusura delle accodamenti al JS con il \n corretto
        strForJavaScriptLatoAPP = strForJavaScriptLatoAPP + "\n" + "var fotolibroCaricato=1;";//Chiusura delle accodamenti al JS con il \n corretto
        String filePathForJavaScriptLatoAPP=dirToZip.getAbsolutePath() + File.separator + JS_FOR_IMAGES_IN_FOTOLIBRO_FOR_APP_FILE_NAME;
        // getBytes with no argument encodes with the platform default charset.
        FileUtilities.saveFileFromBuffer(strForJavaScriptLatoAPP.getBytes(),filePathForJavaScriptLatoAPP);
    }

    /**
     * Builds an order identifier from idEvento, aiming at the length
     * ApplicationConstants.MAX_LUNGHEZZA_PER_ID_ORDINE.
     */
    public static String getIdentificativoOrdinePerWebToServer(int idEvento, int defaultStartingNumber){

        String idEventoDaDb = ""+idEvento;
        String strIdOrdine;
        // When the decimal id is longer than the limit, only its first character is dropped. An id
        // one character too long ends up exactly at the limit.
        if (idEventoDaDb.length() > ApplicationConstants.MAX_LUNGHEZZA_PER_ID_ORDINE){
            strIdOrdine = idEventoDaDb.substring(1);
        } else {
            strIdOrdine = idEventoDaDb;
            // Ids already at the limit are returned unchanged.
            if (idEventoDaDb.length() < ApplicationConstants.MAX_LUNGHEZZA_PER_ID_ORDINE){
                // A shorter id goes to StringUtilities.fillStringWithChar with '0' and a length
                // one below the limit, and defaultStartingNumber is put in front. The extra
                // character brings the total back to the limit when defaultStartingNumber is a
                // single digit.
                strIdOrdine = ""+defaultStartingNumber+ StringUtilities.fillStringWithChar(strIdOrdine,'0',ApplicationConstants.MAX_LUNGHEZZA_PER_ID_ORDINE-1);
            }
        }
        return strIdOrdine;

    }


}
