/*
 * Checks the magiciBook helpers against two local MariaDB setups: a lab database that prepara
 * creates for each test, and the common databases, both dropped by elimina. The test seeds a
 * subscription, the products and categories its type includes, and a lab user pointing at that
 * subscription. It then reads them back through MagiciBook, checks inclusion and expiry, records a
 * free event for a client and stores an event that is found again by its password. The
 * subscription rows go through a DbManager on the magiciBook database, but the per-user lookup is
 * given only the lab connection, so it is expected to reach the subscription data from the user
 * row.
 */
package valsavo.commonsapp.magicibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.MariaDbLocale;

/**
 * MagiciBook subscriptions, their products and free events: the magiciBook database (database-comuni.sql)
 * beside a lab database whose photographer holds the subscription.
 */
public class MagiciBookTest {

    /**
     * Lab database for the current test; stays null when crea throws, which elimina relies on.
     */
    private MariaDbLocale lab;

    @Before
    public void prepara() throws Exception {
        lab = MariaDbLocale.crea("magici");
        MariaDbLocale.creaDatabaseComuni();
    }

    @After
    public void elimina() throws Exception {
        // When the lab database was never created, neither it nor the common databases are
        // dropped.
        if (lab != null) {
            lab.elimina();
            MariaDbLocale.eliminaDatabaseComuni();
        }
    }

    /**
     * Binds each value by its 1-based position with setObject, so the values must follow the
     * placeholders' order; the returned update count is not used.
     */
    private static void esegui(Connection c, String sql, Object... valori) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < valori.length; i++)
            ps.setObject(i + 1, valori[i]);
        ps.executeUpdate();
    }

    @Test
    public void sottoscrizioneProdottiInclusiEventoOmaggio() throws Exception {
        DbManager magici = new DbManager(MariaDbLocale.SERVER, MagiciBook.DB_NAME_MAGICIBOOK, MariaDbLocale.USER, MariaDbLocale.PASSWORD);
        Connection c = magici.getConnessioneDb();
        // Subscription 5 of user 3, subscription type 2, expiring in 2099 so that it counts as
        // current until the update further down.
        esegui(c, "INSERT INTO sottoscrizione(SOTT_ID,SOTT_REGISTRATION_DATE,SOTT_EXPIRATION_DATE,UTE_ID,ID_ABBONAM) VALUES(?,?,?,?,?)",
                5, Timestamp.valueOf("2024-01-01 00:00:00"), Timestamp.valueOf("2099-01-01 00:00:00"), 3, 2);
        // Two inclusion rows for type 2: one names product 710 with no category, the other names
        // category 4 with no product.
        esegui(c, "INSERT INTO r_pro_cat_abbon_magici(ID_ABBONAM,PRO_ID,CAT_ID) VALUES(?,?,?),(?,?,?)", 2, 710, null, 2, null, 4);
        // The lab user "studio" on site 2 refers to subscription 5 by its id.
        esegui(lab.connessione(), "INSERT INTO utente(UTE_USERNAME,SITO_ID,ID_SOTTOSCRIZIONE_MAGICIBOOK) VALUES(?,?,?)", "studio", 2, 5);

        assertEquals(Integer.valueOf(2), MagiciBook.getSottoScrizione(5, magici).getIdTipoAbbonamento());
        // Product 710 is included by its own row even though category 1 is not listed; product 999
        // is included only because category 4 is, and in category 5 it matches neither row.
        assertTrue(MagiciBook.isProdottoInclusoInAbbonamento(2, 710, 1, magici));
        assertTrue(MagiciBook.isProdottoInclusoInAbbonamento(2, 999, 4, magici));
        assertFalse(MagiciBook.isProdottoInclusoInAbbonamento(2, 999, 5, magici));
        SottoScrizioneMagiciBookInfoPerProdotti info = MagiciBook.getSottoScrizioneMagiciBookInfoPerProdottiPerOrderBook("studio", 2, lab.connessione());
        assertFalse(info.isIsExpired());
        // The product list takes only rows with a product id and the category list only rows with
        // a category id, so 710 and 4 land in separate lists.
        assertEquals(Arrays.asList(710), info.getListaIdProdotti());
        assertEquals(Arrays.asList(4), info.getListaIdCategorie());
        // once the subscription has run out the products are still listed, marked as expired
        esegui(c, "UPDATE sottoscrizione SET SOTT_EXPIRATION_DATE=? WHERE SOTT_ID=?", Timestamp.valueOf("2020-01-01 00:00:00"), 5);
        assertTrue(MagiciBook.getSottoScrizioneMagiciBookInfoPerProdottiPerOrderBook("studio", 2, lab.connessione()).isIsExpired());

        // Client "4711" has no free event until assegnaEventoOmaggioToClient records one, after
        // which the check turns true.
        assertFalse(MagiciBook.isEventoOmaggioAlreadyAssignedToClient("4711", magici));
        MagiciBook.assegnaEventoOmaggioToClient("4711", 90, magici);
        assertTrue(MagiciBook.isEventoOmaggioAlreadyAssignedToClient("4711", magici));

        // insertInDB is expected to return a positive value for the new event.
        assertTrue(new EventoMagiciBook("Matrimonio", MagiciBook.TYPE_EVENTO_FROM_WEB, 5, "AB12", "W-90", new Timestamp(0)).insertInDB(c) > 0);
        assertEquals("Matrimonio", EventoMagiciBook.selectPerPassword("AB12", c).getNomeEvento());
        // A password with no matching event yields null rather than an exception.
        assertNull(EventoMagiciBook.selectPerPassword("ab13", c));
        magici.dispose();
    }
}
