/*
 * Exercises the lab web application's data-access classes against one database and one connection
 * shared by all tests of the class, so rows written by one test stay visible to the others. Most
 * tests seed rows with MariaDbLocale.inserisci, call a DA method, and check either its return
 * value or the rows it leaves. The shared connection is opened with false and is committed in
 * eliminaDb before the database is dropped; the transaction test opens its own connections with
 * true and checks that rollback and commit decide what the shared connection sees. Some tests also
 * use db.connessione(), a JNDI data source, or the common databases, which they create themselves.
 */
package valsavo.commonsapp.procms.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import valsavo.commonsapp.Distributore;
import valsavo.commonsapp.StoricoOrdineSuDbCommons;
import valsavo.commonsapp.orderbook.OrderBookSiteExtraInfo;
import valsavo.commonsapp.orderbook.ProdottoOrderBookInfo;
import valsavo.commonsapp.procms.VO.Indirizzo;
import valsavo.commonsapp.procms.VO.Sito;
import valsavo.commonsapp.procms.VO.Utente;
import valsavo.commonsapp.procms.listini.ListiniStaticManager;
import valsavo.commonsapp.promozioni.PromozioneConCodice;
import valsavo.dbtools.DbManager;
import valsavo.dbtools.MariaDbLocale;
import valsavo.dbtools.SqlUtils;
import valsavo.dbtools.StrSqlUtilities;

/**
 * The lab web application's data access (users, albums, orders, price lists, promotions) against a fresh
 * database on the local MariaDB, connected the way ConnectionManager and the JNDI data source do it.
 */
public class LaboratorioWebDaoTest {

    /**
     * Shared by every test of the class; created once in creaDb.
     */
    private static MariaDbLocale db;
    private static Connection con;

    @BeforeClass
    public static void creaDb() throws Exception {
        db = MariaDbLocale.crea("lab");
        // Built from MariaDbLocale.HOST and the database name through ConnectionManager, the way
        // the application connects, with false as the flag.
        con = ConnectionManager.createConnectionStandAlone("jdbc:mysql://" + MariaDbLocale.HOST + "/" + db.dbName, false);
    }

    @AfterClass
    public static void eliminaDb() throws Exception {
        if (db != null) {
            // Commits whatever the shared connection still holds before the database is dropped.
            ConnectionManager.commit(con);
            db.elimina();
        }
    }


    @Test
    public void registrazioneConfermaCambioPasswordEBloccoUtente() throws Exception {
        // Inserts an intermediary user on site 2 and returns its new id.
        int id = UtenteDA.insert(con, "mario", "pw1", 2, UtenteDA._CUT_INTERMEDIARIO, new Timestamp(System.currentTimeMillis()));
        assertTrue(id > 0);
        assertTrue(UtenteDA.exist("mario", con));
        Utente u = UtenteDA.selectByUserName("mario", 2, con);
        assertEquals(id, u.getUserId());
        assertTrue(u.isIntermediario());
        assertFalse(u.isConfermato());
        // Users are scoped by site: the same name on site 3 is not found.
        assertNull(UtenteDA.selectByUserName("mario", 3, con));

        // Each update reports one affected row for the user on site 2.
        assertEquals(1, UtenteDA.updateConfirmationStatus("mario", 2, 'T', con));
        assertEquals(1, UtenteDA.updatePassword("mario", 2, "pw2", con));
        // The lookup without a site finds the user and shows both updates.
        u = UtenteDA.selectByUserName("mario", con);
        assertTrue(u.isConfermato());
        assertEquals("pw2", u.getPasswd());
        assertFalse(u.isBloccato());
        // After stopAccess, the user on site 2 reads back as blocked.
        UtenteDA.stopAccess("mario", 2, con);
        assertTrue(UtenteDA.selectByUserName("mario", 2, con).isBloccato());

        // the full registration puts the values into the SQL text: an apostrophe must survive, a null drops the column
        int id2 = UtenteDA.insert(con, "anna", "pw", "anna@example.org", "2", UtenteDA._CUT_FINALE, "Anna", "D'Amico", "", "", "",
                "", "", "F", "T", "F", "2024-01-02 10:00:00", 0, "F", null, 1, "1980-05-06", "", 100, "T", "", "", "mac");
        Utente anna = UtenteDA.selectByUserId(id2, con);
        // The header joins name and surname with a space, keeping the apostrophe.
        assertEquals("Anna D'Amico", anna.getIntestazioneCliente());
        assertTrue(anna.isUtenteFinale());
        assertTrue(anna.isAffidabile());
        assertEquals("-1", anna.getIdVtc());
    }

    @Test
    public void albumConImmaginiECartella() throws Exception {
        // Stores "fotolab" as the database name, which becomes the folder under /albums in the
        // paths checked below.
        MariaDbLocale.inserisci(con, "INSERT INTO configuration(CONF_MODE,CONF_NOME_DB) VALUES(?,?)", "MULTISITE", "fotolab");
        db.usaJndi();
        // Album for user 5 with folder "u5/2024" and name "vacanze"; the expected path is /albums
        // + fotolab + u5/2024 + vacanze.
        int idAlbum = AlbumDA.create("vacanze", "Vacanze 2024", 5, false, false, new Timestamp(0), "u5/2024", "vacanze", con);
        MariaDbLocale.inserisci(con, "INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME,ALBDET_CANCELLATO) VALUES(?,?,?)", idAlbum, "a.jpg", "F");
        // Flagged as deleted, so b.jpg is left out of the image names.
        MariaDbLocale.inserisci(con, "INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME,ALBDET_CANCELLATO) VALUES(?,?,?)", idAlbum, "b.jpg", "T");

        assertEquals(Arrays.asList("a.jpg"), AlbumDettaglioDA.selectNonDeletedImageNames(db.connessione(), "" + idAlbum));
        // the folder's name under /albums comes from the configuration table read through the JNDI data source
        assertEquals(new File("/albums/fotolab/u5/2024/vacanze").getAbsolutePath(),
                AlbumDA.getAlbumInfo("" + idAlbum, con).albumPath);
        assertEquals("/albums/fotolab/u5/2024/vacanze/", AlbumDettaglioDA.selectAlbumPath(db.connessione(), "" + idAlbum));

        // Setting the deleted flag leaves the row in place, so deleteByIdUser still removes one
        // album.
        assertEquals(1, AlbumDA.setFlagCancellato(idAlbum, con));
        assertEquals(1, AlbumDA.deleteByIdUser(5, con));
    }

    @Test
    public void connessioneConTransazioneRollbackECommit() throws Exception {
        String url = "jdbc:mysql://" + MariaDbLocale.HOST + "/" + db.dbName;
        // With true, the album insert stays pending: after rollback, the shared connection finds
        // nothing to delete for user 9.
        Connection tx = ConnectionManager.createConnectionStandAlone(url, true);
        AlbumDA.create("bozza", "bozza", 9, false, true, new Timestamp(0), "u9", "bozza", tx);
        ConnectionManager.rollback(tx);
        assertEquals(0, AlbumDA.deleteByIdUser(9, con));

        // The same insert, committed this time, is visible to the shared connection and deleted
        // there.
        tx = ConnectionManager.createConnectionStandAlone(url, true);
        AlbumDA.create("bozza", "bozza", 9, false, true, new Timestamp(0), "u9", "bozza", tx);
        ConnectionManager.commit(tx);
        assertEquals(1, AlbumDA.deleteByIdUser(9, con));
    }

    @Test
    public void ordineConDettagliSuImmaginiDiUnAlbum() throws Exception {
        int ute = UtenteDA.insert(con, "luigi", "pw", 2, UtenteDA._CUT_FINALE, new Timestamp(0));
        int idAlbum = AlbumDA.create("ord", "ord", ute, false, true, new Timestamp(0), "u7", "ord", con);
        int det1 = MariaDbLocale.inserisci(con, "INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME) VALUES(?,?)", idAlbum, "1.jpg");
        int det2 = MariaDbLocale.inserisci(con, "INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME) VALUES(?,?)", idAlbum, "2.jpg");
        // 10 March lies inside the March range used for the takings below.
        Timestamp data = Timestamp.valueOf("2024-03-10 12:00:00");

        // The ticket "tk-7" is what selectIdOrdineFromTicket looks up later.
        int idOrdine = OrdineDA.create(ute, 2, data, "Ordine di Mario", 30, 5, 18, 0.4, 1, 2, 0, 1, 1, 1, "", false, true, false,
                null, -1, false, -1, "tk-7", null, con);
        assertTrue(idOrdine > 0);
        // an order with no stored order-book document has none
        assertNull(OrdineDA.getXmlInfoOrdineOrderBook(idOrdine, con));
        assertEquals(1, OrdineDA.createSottoOrdine(idOrdine, 1, 3, con));
        // Detail for product 710, which makes 710 no longer a first order for this user while 711
        // still is.
        int idDett = OrdineDA.insertDettaglioOrdine(idOrdine, 1, 2, 710, 1.5f, 1f, 0, 1, false, -1, null, null, null, null, null, null, con);
        // Links both album images to the detail through a mutable list.
        int idDettDett = OrdineDA.insertDettaglioDettaglioOrdine(idDett, 0, 0, 1, new ArrayList<>(Arrays.asList(det1, det2)), con);
        assertTrue(idDettDett > 0);
        // The description carries an apostrophe, read back unchanged from the order row below.
        assertEquals(1, OrdineDA.updateDescrizione(idOrdine, "l'ordine di prova", con));
        assertEquals(1, OrdineDA.updateNumOrd(idOrdine, "W-" + idOrdine, con));

        // The order reaches the album only through the two image ids in its detail.
        assertEquals(idAlbum, OrdineDA.selectIdAlbumAdministrator(idOrdine, con));
        // The id comes back as a String.
        assertEquals("" + idOrdine, OrdineDA.selectIdOrdineFromTicket("tk-7", ute, con));
        assertFalse(OrdineDA.isFirstOrderFotografoPerProdotto(con, 710, ute));
        assertTrue(OrdineDA.isFirstOrderFotografoPerProdotto(con, 711, ute));
        // incasso = prodotti + spedizione + indice + imballaggio + amministrazione
        assertEquals(38.0, OrdineDA.selectIncassoSito(2, Timestamp.valueOf("2024-03-01 00:00:00"),
                Timestamp.valueOf("2024-03-31 00:00:00"), 1, con), 1e-9);

        ResultSet rs = con.createStatement().executeQuery("SELECT ORD_STATO, ORD_URGENTE, ORD_DESCRIZIONE FROM ordine WHERE ORD_ID=" + idOrdine);
        rs.next();
        assertEquals("X", rs.getString(1));
        assertEquals("T", rs.getString(2));
        assertEquals("l'ordine di prova", rs.getString(3));
    }

    @Test
    public void primoOrdineDiUnUtente() throws Exception {
        int ute = UtenteDA.insert(con, "giulia", "pw", 2, UtenteDA._CUT_FINALE, new Timestamp(0));
        // The user has no order yet; one bare order row is enough to clear the first-order flag.
        assertTrue(OrdineDA.isFirstOrderFouUser(ute, con));
        MariaDbLocale.inserisci(con, "INSERT INTO ordine(UTE_ID,SITO_ID) VALUES(?,?)", ute, 2);
        assertFalse(OrdineDA.isFirstOrderFouUser(ute, con));
    }

    @Test
    public void filtroSuUnCognomeConApostrofo() throws Exception {
        int ute = UtenteDA.insert(con, "obrien", "pw", 2, UtenteDA._CUT_FINALE, new Timestamp(0));
        MariaDbLocale.inserisci(con, "UPDATE utente SET UTE_COGNOME=? WHERE UTE_ID=?", "O'Brien", ute);
        List<String> valori = new ArrayList<>();
        // Each call appends a condition, takes a quote mark for text ("'") or none for numbers,
        // and adds the value to the list for binding.
        String where = StrSqlUtilities.addWhereCondition("", "UTE_COGNOME", "O'Br", "'", valori);
        where = StrSqlUtilities.addWhereCondition(where, "SITO_ID", "2", "", valori);
        // The returned condition is appended right after WHERE, so it must start with its own
        // space.
        PreparedStatement ps = con.prepareStatement("SELECT UTE_ID FROM utente WHERE" + where);
        // Values are bound in the order the conditions were added.
        for (int i = 0; i < valori.size(); i++)
            ps.setString(i + 1, valori.get(i));
        ResultSet rs = ps.executeQuery();
        // "O'Br" matches "O'Brien" and only that row.
        assertTrue(rs.next());
        assertEquals(ute, rs.getInt(1));
        assertFalse(rs.next());
    }

    @Test
    public void allineamentoListiniDopoNuovoProdotto() throws Exception {
        // Parent list "T" with no markup; the second list has markup 10.
        int casaMadre = ListinoDA.insert("base", "", "T", 0, con);
        int aRicarico = ListinoDA.insert("fotografi", "", "F", 10, con);
        int idProdotto = MariaDbLocale.inserisci(con, "INSERT INTO prodotto(PRO_NOME) VALUES(?)", "10x15");

        // Phases 1 and 2 with base prices 10 and 20 and base markup 20; two detail rows are
        // expected in the parent list.
        assertEquals(2, ListiniStaticManager.allineaListini(idProdotto, new int[] { 1, 2 }, new float[] { 10, 20 }, 20, false, con, false));
        assertEquals(2, ListinoDA.countDettagliByIdProdotto(casaMadre, idProdotto, con));
        // prezzo del listino a ricarico: 10 * 1.2 (ricarico base) * 1.1 (ricarico del listino)
        ResultSet rs = con.createStatement().executeQuery(
                "SELECT LISDET_PREZZO_UNITARIO FROM listino_dettaglio WHERE FAS_ID=1 AND LIS_ID=" + aRicarico);
        rs.next();
        assertEquals(13.2, rs.getDouble(1), 1e-4);
        // a product already listed is not added again
        assertEquals(0, ListiniStaticManager.allineaListini(idProdotto, new int[] { 1, 2 }, new float[] { 10, 20 }, 20, false, con, false));
        // Both detail rows of the parent list are offered for a new site.
        assertEquals(2, ListinoDA.selectDettaglioPerNuovoSito(casaMadre, con).size());

        // The phase 2 price, 20 * 1.2 * 1.1 = 26.4 after alignment, is expected at 13.2, half of
        // that, after this call with 0.5.
        ListinoDA.updatePrezziInPercentuale(aRicarico, -1, 0.5, con);
        rs = con.createStatement().executeQuery("SELECT LISDET_PREZZO_UNITARIO FROM listino_dettaglio WHERE FAS_ID=2 AND LIS_ID=" + aRicarico);
        rs.next();
        assertEquals(13.2, rs.getDouble(1), 1e-4);
    }

    @Test
    public void codicePromozioneValidoUsatoEScaduto() throws Exception {
        // A promotion type for 10 free prints of product 710.
        int tipo = MariaDbLocale.inserisci(con, "INSERT INTO promozione_tipo(PROMTIPO_DESCRIZIONE,PROMTIPO_QTA,PRO_ID) VALUES(?,?,?)", "10 stampe omaggio", 10, 710);
        // Expires tomorrow, so "ESTATE" is valid today, while "VECCHIO" expired in 2001.
        Date domani = new Date(System.currentTimeMillis() + 86400000L);
        int idCodice = MariaDbLocale.inserisci(con, "INSERT INTO promozione_codice(PROMCOD_CODICE,PROMTIPO_ID,SITO_ID,PROMCOD_DATA_SCADENZA) VALUES(?,?,?,?)",
                "ESTATE", tipo, 2, domani);
        MariaDbLocale.inserisci(con, "INSERT INTO promozione_codice(PROMCOD_CODICE,PROMTIPO_ID,SITO_ID,PROMCOD_DATA_SCADENZA) VALUES(?,?,?,?)",
                "VECCHIO", tipo, 2, Date.valueOf("2001-01-01"));

        // A valid code gives no error message and carries the type's quantity and product.
        PromozioneConCodice p = PromozioneDA.getPromozione(con, "ESTATE", 2, "mac-1");
        assertNull(p.getErrorMessagePerUser());
        assertEquals(idCodice, p.getId());
        assertEquals(10, p.getQta());
        assertEquals(710, p.getIdProdotto());
        // The same code asked for site 3 is not valid.
        assertEquals("CODICE PROMOZIONE NON VALIDO", PromozioneDA.getPromozione(con, "ESTATE", 3, "mac-1").getErrorMessagePerUser());
        assertTrue(PromozioneDA.getPromozione(con, "VECCHIO", 2, "mac-1").getErrorMessagePerUser().contains("scaduta"));

        // Assigns code "ESTATE" to order 10 from device "mac-1"; one row is written.
        assertEquals(1, PromozioneDA.assegnaPromozioneAdOrdine(con, 10, idCodice, 4.5, "mac-1"));
        // The same device is told it already used the promotion; another device is told the code
        // is already taken.
        assertTrue(PromozioneDA.getPromozione(con, "ESTATE", 2, "mac-1").getErrorMessagePerUser().startsWith("Hai gia' usufruito"));
        assertTrue(PromozioneDA.getPromozione(con, "ESTATE", 2, "mac-2").getErrorMessagePerUser().contains("gia' utilizzato"));
    }

    @Test
    public void catalogoProdottoFotograficoFormatoEDettagli() throws Exception {
        // no photographic product yet: the formats file is empty
        assertEquals(0, SqlUtils.createConfigDocFormati(con).getElementsByTagName("formato").getLength());
        // Its last size, 130, is the value expected as w, written with two decimals.
        int idFormato = FormatoDA.insertNuovoFormato(con, new Formato(null, "13x18", 180, 130));
        // PROCAT_PROF "T" is what the formats file shows as prof.
        int idCategoria = MariaDbLocale.inserisci(con, "INSERT INTO prodotto_categoria(PROCAT_PROF) VALUES(?)", "T");
        int idFoto = ProdottoFotograficoDA.insert("13x18 lucida", 1, idFormato, 1, 1, false, con);
        // Product linked to orderbook product 710, returned as such by the lookup below.
        int idProdotto = ProdottoDA.create("13x18", "Stampa 13x18 lucida", idCategoria, 710, con);
        assertEquals(1, ProdottoDA.updateFotoId(idProdotto, idFoto, con));
        // The finished product's new id is passed straight to updateFinitoId.
        assertEquals(1, ProdottoDA.updateFinitoId(idProdotto, ProdottoFinitoDA.insert("Cornice", "Arte", "C1", null, con), con));

        assertEquals(idFormato, ProdottoFotograficoDA.selectIdFormatoByIdProdotto(idProdotto, con));
        assertEquals(idProdotto, ProdottoDA.selectFirstId("" + idCategoria, con));
        assertEquals(Integer.valueOf(710), ProdottoDA.getIdProdottoCorrispondenteSuDbOrderbook(idProdotto, con));
        assertEquals("13x18", FormatoDA.getListaFormati(con).get(0).getNomeFormato());
        // the formats file the programs download: name, professional flag and size of each photographic product
        Element formato = (Element) SqlUtils.createConfigDocFormati(con).getElementsByTagName("formato").item(0);
        // prodid holds the product id, not that of the photographic product.
        assertEquals("" + idProdotto, formato.getAttribute("prodid"));
        assertEquals("T", formato.getAttribute("prof"));
        assertEquals("130.00", formato.getAttribute("w"));

        // a deleted product leaves the category's list, but is still counted
        assertEquals(1, ProdottoDA.updateCancellato(idProdotto, true, new Date(System.currentTimeMillis()), con));
        assertTrue(ProdottoDA.selectIds(idCategoria, con).isEmpty());
        assertEquals(1, ProdottoDA.selectCountByCategoria("" + idCategoria, con));
        // a product with no orderbook counterpart has none, not product 0
        assertNull(ProdottoDA.getIdProdottoCorrispondenteSuDbOrderbook(ProdottoDA.create("10x15", "Stampa 10x15", idCategoria, null, con), con));

        // two requests add a format at the same time, the other one's insert landing right after this one's
        Connection altra = ConnectionManager.createConnectionStandAlone("jdbc:mysql://" + MariaDbLocale.HOST + "/" + db.dbName, false);
        // A one-element array lets the lambda hand back the other request's id.
        int[] idAltro = new int[1];
        // Every Connection call goes to con; only the PreparedStatements it returns are wrapped,
        // and right after each executeUpdate another format is inserted on the second connection.
        Connection richiesta = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (p, m, a) -> {
            Object r = m.invoke(con, a);
            return !(r instanceof PreparedStatement) ? r
                    : Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PreparedStatement.class }, (p2, m2, a2) -> {
                        Object r2 = m2.invoke(r, a2);
                        if (m2.getName().equals("executeUpdate"))
                            idAltro[0] = FormatoDA.insertNuovoFormato(altra, new Formato(null, "20x30", 300, 200));
                        return r2;
                    });
        });
        // If the new id were read from the table after the update rather than from this insert, it
        // would be the 20x30 row's id.
        int id = FormatoDA.insertNuovoFormato(richiesta, new Formato(null, "10x10", 100, 100));
        altra.close();
        assertTrue(id != idAltro[0]);
        assertEquals("10x10", FormatoDA.getListaFormati(con).stream().filter(f -> f.getIdFormato() == id).findFirst().get().getNomeFormato());
    }

    @Test
    public void sitoConAmministratoreIndirizzoFatturaValutaEDistributore() throws Exception {
        int admin = UtenteDA.insert(con, "studio", "pw", 2, UtenteDA._CUT_INTERMEDIARIO, new Timestamp(0));
        // The third argument becomes the photographer's price list id, 2.
        int idSito = SitoDA.insert("www.studio.example", 1, 2, admin, con);
        Sito sito = SitoDA.select(idSito, con);
        assertEquals(Integer.valueOf(admin), sito.getIdAmin());
        assertEquals(Integer.valueOf(2), sito.getIdListinoFotografo());
        // A site id with no row gives null.
        assertNull(SitoDA.select(idSito + 100, con));

        int comune = MariaDbLocale.inserisci(con, "INSERT INTO comune(COM_NOME,COM_CAP) VALUES(?,?)", "Ivrea", "10015");
        // The postcode is stored only in the comune row, so the address is expected to reach it
        // through the comune id.
        IndirizzoDA.create(admin, "via Roma 1", comune, "0125 1", null, "", true, con);
        Indirizzo indirizzo = IndirizzoDA.selectFromUserId(admin, con);
        assertEquals("10015", indirizzo.getCap());
        assertEquals("via Roma 1", indirizzo.getVia());

        MariaDbLocale.inserisci(con, "UPDATE sito SET SITO_PREFISSO_FATTURA=? WHERE SITO_ID=?", "W", idSito);
        // The counter starts at 0; storing 0 + 1 is read back as 1, with prefix "W".
        assertEquals(1, SitoDA.updateContatoreFattura(idSito, SitoDA.selectCodiceFattura(idSito, con).getContatore() + 1, con));
        assertEquals("W", SitoDA.selectCodiceFattura(idSito, con).getPrefisso());
        assertEquals(1, SitoDA.selectCodiceFattura(idSito, con).getContatore());

        int euro = MariaDbLocale.inserisci(con, "INSERT INTO valuta(VALUTA_LABEL,VALUTA_SIMBOLO_UNICODE,VALUTA_TASSOCONVERSIONE) VALUES(?,?,?)", "EUR", "\u20ac", 1);
        // Links the site to the euro row, marks it as EU and sets 22 percent tax, as the extra
        // info reads back.
        MariaDbLocale.inserisci(con, "UPDATE sito SET ID_VALUTA=?,SITO_FOR_EU=?,SITO_PERC_TAX=? WHERE SITO_ID=?", euro, "T", 22, idSito);
        OrderBookSiteExtraInfo extra = SitoDA.selectOrderBookSiteExtraInfo(idSito, con);
        assertTrue(extra.isForEuropa());
        assertEquals("EUR", extra.getValuta().getNome());
        assertEquals(22, extra.getPercentualeTasse(), 0);

        int idDistributore = DistributoreDA.create(new Distributore(null, "Foto Rossi", idSito, "www.rossi.example", "rossi@example.org"), con);
        assertEquals("rossi@example.org", DistributoreDA.selectPerId(idDistributore, con).getEmail());
        assertEquals(1, DistributoreDA.getListaDistributoriPerSito(idSito, con).size());
    }

    @Test
    public void databaseComuniClientiBloccatiPackagingEProdottiOrderbook() throws Exception {
        // The common databases are created inside the test and dropped in finally, so a failing
        // assertion does not leave them behind.
        MariaDbLocale.creaDatabaseComuni();
        try {
            // Client 4711 starts unblocked; the flag is set and then cleared.
            assertFalse(DbCommonsDA.checkIfBlocked(4711, con));
            assertEquals(1, DbCommonsDA.updateFlagBloccato(4711, true, con));
            assertTrue(DbCommonsDA.checkIfBlocked(4711, con));
            DbCommonsDA.updateFlagBloccato(4711, false, con);
            assertFalse(DbCommonsDA.checkIfBlocked(4711, con));

            // No custom packaging version yet gives null; after "2.5" is stored it reads back as
            // the number 2.5.
            assertNull(DbCommonsDA.getPackagingVersionPerCliente("4711", con));
            DbCommonsDA.updateVersionePackagingCustom("2.5", "4711", con);
            assertEquals(2.5, DbCommonsDA.getPackagingVersionPerCliente("4711", con), 0);
            // The general packaging version update touches one row.
            assertEquals(1, DbCommonsDA.updateVersionePackaging("3", con));
            MariaDbLocale.inserisci(con, "INSERT INTO dbCommons.packaging_gruppi(PACKAGING_LABEL,WITH_COPERTINA_DOUBLE_SERIGRAFATA,"
                    + "PREZZO_SINGOLA_COPERTINA_DOUBLE_SERIGRAFATA) VALUES(?,?,?)", "Scatole", "T", 1.5);
            assertEquals(1.5, DbCommonsDA.selectGruppiPackaging(con).get(0).getPrezzoCopertinaDoubleSerigrafata(), 0);
            // The history insert is expected to return a positive value.
            assertTrue(DbCommonsDA.insertStoricoOrdini(new StoricoOrdineSuDbCommons(5, "fotolab", new Timestamp(0), 710, 3, "4711"), con) > 0);

            // a product of a dbMultisite2 site and the orderbook product it stands for
            MariaDbLocale.inserisci(con, "INSERT INTO orderbook.prodotto(PRO_ID,PRODCAT_ID) VALUES(?,?)", 710, 4);
            MariaDbLocale.inserisci(con, "INSERT INTO dbMultisite2.prodotto(PRO_ID,PRO_ID_ORDERBOOK) VALUES(?,?)", 33, 710);
            // Zones "12" and "-1"; only "12" is expected from getElencoZone.
            MariaDbLocale.inserisci(con, "INSERT INTO dbMultisite2.utente(UTE_ID_ZONA) VALUES(?),(?)", "12", "-1");
            // Wraps the shared connection in a DbManager for the lookups that take one.
            DbManager dbm = new DbManager(con, true);
            ProdottoOrderBookInfo p = ProdottoDA.getInfoProdottoCorrispondenteSuDbOrderBook(33, dbm);
            assertEquals(Integer.valueOf(710), p.getIdProdotto());
            assertEquals(Integer.valueOf(4), p.getIdCategoria());
            // Product 34 has no row, so no orderbook info comes back.
            assertNull(ProdottoDA.getInfoProdottoCorrispondenteSuDbOrderBook(34, dbm));
            assertEquals(Arrays.asList("12"), SqlUtils.getElencoZone(dbm));
        } finally {
            MariaDbLocale.eliminaDatabaseComuni();
        }
    }
}
