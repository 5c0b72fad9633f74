package valsavo.commonsapp.procms.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import valsavo.commonsapp.procms.VO.Utente;
import valsavo.commonsapp.procms.listini.ListiniStaticManager;
import valsavo.commonsapp.promozioni.PromozioneConCodice;
import valsavo.dbtools.MariaDbLocale;

/**
 * The lab web application's data access (users, albums, orders, price lists, promotions) against a fresh
 * database on the local MariaDB, connected the way ConnectionManager and the JNDI data source do it.
 */
public class LaboratorioWebDaoTest {

    private static MariaDbLocale db;
    private static Connection con;

    @BeforeClass
    public static void creaDb() throws Exception {
        db = MariaDbLocale.crea("lab");
        con = ConnectionManager.createConnectionStandAlone("jdbc:mysql://" + MariaDbLocale.HOST + "/" + db.dbName, false);
    }

    @AfterClass
    public static void eliminaDb() throws Exception {
        if (db != null) {
            ConnectionManager.commit(con);
            db.elimina();
        }
    }

    private static int inserisci(String sql, Object... valori) throws Exception {
        PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < valori.length; i++)
            ps.setObject(i + 1, valori[i]);
        ps.executeUpdate();
        ResultSet rs = ps.getGeneratedKeys();
        return rs.next() ? rs.getInt(1) : -1;
    }

    @Test
    public void registrazioneConfermaCambioPasswordEBloccoUtente() throws Exception {
        int id = UtenteDA.insert(con, "mario", "pw1", 2, UtenteDA._CUT_INTERMEDIARIO, new Timestamp(System.currentTimeMillis()));
        assertTrue(id > 0);
        assertTrue(UtenteDA.exist("mario", con));
        Utente u = UtenteDA.selectByUserName("mario", 2, con);
        assertEquals(id, u.getUserId());
        assertTrue(u.isIntermediario());
        assertFalse(u.isConfermato());
        assertNull(UtenteDA.selectByUserName("mario", 3, con));

        assertEquals(1, UtenteDA.updateConfirmationStatus("mario", 2, 'T', con));
        assertEquals(1, UtenteDA.updatePassword("mario", 2, "pw2", con));
        u = UtenteDA.selectByUserName("mario", con);
        assertTrue(u.isConfermato());
        assertEquals("pw2", u.getPasswd());
        assertFalse(u.isBloccato());
        UtenteDA.stopAccess("mario", 2, con);
        assertTrue(UtenteDA.selectByUserName("mario", 2, con).isBloccato());

        // the full registration puts the values into the SQL text: an apostrophe must survive, a null drops the column
        int id2 = UtenteDA.insert(con, "anna", "pw", "anna@example.org", "2", UtenteDA._CUT_FINALE, "Anna", "D'Amico", "", "", "",
                "", "", "F", "T", "F", "2024-01-02 10:00:00", 0, "F", null, 1, "1980-05-06", "", 100, "T", "", "", "mac");
        Utente anna = UtenteDA.selectByUserId(id2, con);
        assertEquals("Anna D'Amico", anna.getIntestazioneCliente());
        assertTrue(anna.isUtenteFinale());
        assertTrue(anna.isAffidabile());
        assertEquals("-1", anna.getIdVtc());
    }

    @Test
    public void albumConImmaginiECartella() throws Exception {
        inserisci("INSERT INTO configuration(CONF_MODE,CONF_NOME_DB) VALUES(?,?)", "MULTISITE", "fotolab");
        db.usaJndi();
        int idAlbum = AlbumDA.create("vacanze", "Vacanze 2024", 5, false, false, new Timestamp(0), "u5/2024", "vacanze", con);
        inserisci("INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME,ALBDET_CANCELLATO) VALUES(?,?,?)", idAlbum, "a.jpg", "F");
        inserisci("INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME,ALBDET_CANCELLATO) VALUES(?,?,?)", idAlbum, "b.jpg", "T");

        assertEquals(Arrays.asList("a.jpg"), AlbumDettaglioDA.selectNonDeletedImageNames(db.connessione(), "" + idAlbum));
        // the folder's name under /albums comes from the configuration table read through the JNDI data source
        assertEquals(new File("/albums/fotolab/u5/2024/vacanze").getAbsolutePath(),
                AlbumDA.getAlbumInfo("" + idAlbum, con).albumPath);
        assertEquals("/albums/fotolab/u5/2024/vacanze/", AlbumDettaglioDA.selectAlbumPath(db.connessione(), "" + idAlbum));

        assertEquals(1, AlbumDA.setFlagCancellato(idAlbum, con));
        assertEquals(1, AlbumDA.deleteByIdUser(5, con));
    }

    @Test
    public void ordineConDettagliSuImmaginiDiUnAlbum() throws Exception {
        int ute = UtenteDA.insert(con, "luigi", "pw", 2, UtenteDA._CUT_FINALE, new Timestamp(0));
        int idAlbum = AlbumDA.create("ord", "ord", ute, false, true, new Timestamp(0), "u7", "ord", con);
        int det1 = inserisci("INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME) VALUES(?,?)", idAlbum, "1.jpg");
        int det2 = inserisci("INSERT INTO album_dettaglio(ALB_ID,ALBDET_NOME) VALUES(?,?)", idAlbum, "2.jpg");
        Timestamp data = Timestamp.valueOf("2024-03-10 12:00:00");

        int idOrdine = OrdineDA.create(ute, 2, data, "Ordine di Mario", 30, 5, 18, 0.4, 1, 2, 0, 1, 1, 1, "", false, true, false,
                null, -1, false, -1, "tk-7", null, con);
        assertTrue(idOrdine > 0);
        assertEquals(1, OrdineDA.createSottoOrdine(idOrdine, 1, 3, con));
        int idDett = OrdineDA.insertDettaglioOrdine(idOrdine, 1, 2, 710, 1.5f, 1f, 0, 1, false, -1, null, null, null, null, null, null, con);
        int idDettDett = OrdineDA.insertDettaglioDettaglioOrdine(idDett, 0, 0, 1, new ArrayList<>(Arrays.asList(det1, det2)), con);
        assertTrue(idDettDett > 0);
        assertEquals(1, OrdineDA.updateDescrizione(idOrdine, "l'ordine di prova", con));
        assertEquals(1, OrdineDA.updateNumOrd(idOrdine, "W-" + idOrdine, con));

        assertEquals(idAlbum, OrdineDA.selectIdAlbumAdministrator(idOrdine, con));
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
    public void allineamentoListiniDopoNuovoProdotto() throws Exception {
        int casaMadre = ListinoDA.insert("base", "", "T", 0, con);
        int aRicarico = ListinoDA.insert("fotografi", "", "F", 10, con);
        int idProdotto = inserisci("INSERT INTO prodotto(PRO_NOME) VALUES(?)", "10x15");

        assertEquals(2, ListiniStaticManager.allineaListini(idProdotto, new int[] { 1, 2 }, new float[] { 10, 20 }, 20, false, con, false));
        assertEquals(2, ListinoDA.countDettagliByIdProdotto(casaMadre, idProdotto, con));
        // prezzo del listino a ricarico: 10 * 1.2 (ricarico base) * 1.1 (ricarico del listino)
        ResultSet rs = con.createStatement().executeQuery(
                "SELECT LISDET_PREZZO_UNITARIO FROM listino_dettaglio WHERE FAS_ID=1 AND LIS_ID=" + aRicarico);
        rs.next();
        assertEquals(13.2, rs.getDouble(1), 1e-4);
        // a product already listed is not added again
        assertEquals(0, ListiniStaticManager.allineaListini(idProdotto, new int[] { 1, 2 }, new float[] { 10, 20 }, 20, false, con, false));
        assertEquals(2, ListinoDA.selectDettaglioPerNuovoSito(casaMadre, con).size());

        ListinoDA.updatePrezziInPercentuale(aRicarico, -1, 0.5, con);
        rs = con.createStatement().executeQuery("SELECT LISDET_PREZZO_UNITARIO FROM listino_dettaglio WHERE FAS_ID=2 AND LIS_ID=" + aRicarico);
        rs.next();
        assertEquals(13.2, rs.getDouble(1), 1e-4);
    }

    @Test
    public void codicePromozioneValidoUsatoEScaduto() throws Exception {
        int tipo = inserisci("INSERT INTO promozione_tipo(PROMTIPO_DESCRIZIONE,PROMTIPO_QTA,PRO_ID) VALUES(?,?,?)", "10 stampe omaggio", 10, 710);
        Date domani = new Date(System.currentTimeMillis() + 86400000L);
        int idCodice = inserisci("INSERT INTO promozione_codice(PROMCOD_CODICE,PROMTIPO_ID,SITO_ID,PROMCOD_DATA_SCADENZA) VALUES(?,?,?,?)",
                "ESTATE", tipo, 2, domani);
        inserisci("INSERT INTO promozione_codice(PROMCOD_CODICE,PROMTIPO_ID,SITO_ID,PROMCOD_DATA_SCADENZA) VALUES(?,?,?,?)",
                "VECCHIO", tipo, 2, Date.valueOf("2001-01-01"));

        PromozioneConCodice p = PromozioneDA.getPromozione(con, "ESTATE", 2, "mac-1");
        assertNull(p.getErrorMessagePerUser());
        assertEquals(idCodice, p.getId());
        assertEquals(10, p.getQta());
        assertEquals(710, p.getIdProdotto());
        assertEquals("CODICE PROMOZIONE NON VALIDO", PromozioneDA.getPromozione(con, "ESTATE", 3, "mac-1").getErrorMessagePerUser());
        assertTrue(PromozioneDA.getPromozione(con, "VECCHIO", 2, "mac-1").getErrorMessagePerUser().contains("scaduta"));

        assertEquals(1, PromozioneDA.assegnaPromozioneAdOrdine(con, 10, idCodice, 4.5, "mac-1"));
        assertTrue(PromozioneDA.getPromozione(con, "ESTATE", 2, "mac-1").getErrorMessagePerUser().startsWith("Hai gia' usufruito"));
        assertTrue(PromozioneDA.getPromozione(con, "ESTATE", 2, "mac-2").getErrorMessagePerUser().contains("gia' utilizzato"));
    }
}
