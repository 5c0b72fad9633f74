/*
 * Tests MioFotografoUtilities and the live board on a database that prepara creates for each test
 * and elimina drops. The test builds a user, a subscription of the My Social Party type, a live
 * event and two devices: an iOS admin device linked to the event, and an Android device that has
 * no admin flag and no link. It adds a post with one image and a config row, then checks device
 * tokens, events per device, live events to bill, the configured price and the board built from
 * the event id. Each MariaDbLocale.inserisci result is used as the new row's key, which chains the
 * foreign keys from row to row.
 */
package valsavo.commonsapp.miofotografo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import valsavo.commonsapp.miofotografo.bachecalive.EventoLive;
import valsavo.dbtools.DbManager;
import valsavo.dbtools.MariaDbLocale;

/**
 * The MioFotografo app's events, devices and live board, read from a database made from amministrazione.sql.
 */
public class MioFotografoTest {

    /**
     * Per-test database, null when crea throws so elimina skips the drop.
     */
    private MariaDbLocale db;
    /**
     * One connection on that database, used for every seeding insert.
     */
    private Connection c;

    @Before
    public void prepara() throws Exception {
        db = MariaDbLocale.crea("miofoto");
        c = db.connessione();
    }

    @After
    public void elimina() throws Exception {
        if (db != null)
            db.elimina();
    }


    @Test
    public void eventoLiveConDispositiviEBacheca() throws Exception {
        // The returned key becomes UTE_ID for the address and the subscription below.
        int ute = MariaDbLocale.inserisci(c, "INSERT INTO utente(UTE_USERNAME,UTE_NOME,UTE_ID_CLIENTE) VALUES(?,?,?)", "anna", "Anna", 4711);
        MariaDbLocale.inserisci(c, "INSERT INTO indirizzo(UTE_ID,IND_COMPLETO) VALUES(?,?)", ute, "via Roma 1, Ivrea");
        int sott = MariaDbLocale.inserisci(c, "INSERT INTO sottoscrizione(SOTT_TIPO_ID,UTE_ID) VALUES(?,?)", MioFotografoUtilities.TIPO_SOTTOSCRIZIONE_MY_SOCIAL_PARTY, ute);
        // EV_FORLIVE "T" marks the event as live, the only one the billing list is expected to
        // find.
        int ev = MariaDbLocale.inserisci(c, "INSERT INTO evento(ID_SOTTOSCRIZIONE_MIOFOTOGRAFO,EV_CODICE_ACCESSO,EV_DATE,EV_FORLIVE) VALUES(?,?,?,?)",
                sott, "Sposi2024", Timestamp.valueOf("2024-06-01 12:00:00"), "T");
        // The only device with an iOS token and the only one flagged admin; it is linked to the
        // event and writes the post.
        int dis = MariaDbLocale.inserisci(c, "INSERT INTO dispositivi_client(ID_SOTTOSCRIZIONE_MIOFOTOGRAFO,DIS_UNIQUE_IDENTIFIER,DIS_IOS_TOKEN_ID,DIS_IS_ADMIN,DIS_NOME_UTENTE)"
                + " VALUES(?,?,?,?,?)", sott, "uid-1", "ios-A", "T", "Luca");
        MariaDbLocale.inserisci(c, "INSERT INTO dispositivi_client(ID_SOTTOSCRIZIONE_MIOFOTOGRAFO,DIS_UNIQUE_IDENTIFIER,DIS_ANDROID_TOKEN_ID) VALUES(?,?,?)", sott, "uid-2", "and-B");
        MariaDbLocale.inserisci(c, "INSERT INTO evento_dispositivi_rel(EV_ID,DIS_ID) VALUES(?,?)", ev, dis);
        int post = MariaDbLocale.inserisci(c, "INSERT INTO post(EV_ID,DIS_ID,POST_DATE,POST_TEXT) VALUES(?,?,?,?)", ev, dis, Timestamp.valueOf("2024-06-01 13:00:00"), "Ciao");
        MariaDbLocale.inserisci(c, "INSERT INTO post_media(POST_ID,MEDIA_RELATIVE_PATH,MEDIA_TYPE) VALUES(?,?,?)", post, "a.jpg", "IMAGE");
        MariaDbLocale.inserisci(c, "INSERT INTO configNotifichePerEvento(NUM_GIORNI_PER_CHIUSURA_EVENTO,PREZZO_PER_EVENTO_LIVE) VALUES(?,?)", 3, 12);

        DbManager dbm = db.dbManager();
        // For this subscription with true, only the admin device's iOS token comes back.
        assertEquals(Arrays.asList("ios-A"), MioFotografoUtilities.getListaDispositiviIos(dbm, sott, true));
        // With no subscription and false, the Android token of the unflagged device comes back.
        assertEquals(Arrays.asList("and-B"), MioFotografoUtilities.getListaDispositiviAndroid(dbm, null, false));
        // The subscription's only Android device has no admin flag, and with true the list is
        // empty.
        assertTrue(MioFotografoUtilities.getListaDispositiviAndroid(dbm, sott, true).isEmpty());
        assertEquals(1, MioFotografoUtilities.getListaEventiAssociatiPerDispositivoUID(dbm, "uid-1").size());
        // An unknown device id gives an empty list, not null.
        assertTrue(MioFotografoUtilities.getListaEventiAssociatiPerDispositivoUID(dbm, "uid-9").isEmpty());
        assertEquals(1, MioFotografoUtilities.getListaEventiLiveDaBollettare(dbm).size());
        // Loads the config row into static fields such as PREZZO_PER_EVENTO_LIVE, which must
        // happen before the price is read.
        MioFotografoUtilities.readConfigValuesForNotificheForEventoFromDB(dbm);
        // A delta of 0 demands exactly the 12 stored in the config row.
        assertEquals(12, MioFotografoUtilities.PREZZO_PER_EVENTO_LIVE, 0);

        EventoLive bacheca = new EventoLive(ev, dbm);
        // No other title column is set, so the title is expected to match the event's access code.
        assertEquals("Sposi2024", bacheca.getTitoloEvento());
        assertEquals(1, bacheca.getListaPost().size());
        dbm.dispose();
    }
}
