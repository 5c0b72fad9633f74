/*
 * Serializable cart line holding boxed ids, quantity, unit and base prices, crop offsets and crop
 * type, millimetre sizes, a list of album-detail ids, a few strings and DOM Documents with option
 * sets. The full constructor fills ids, quantity and unit price and gives the crop fields starting
 * values; every other field stays null until its setter is called. No accessor checks or copies
 * its argument. Default Java serialization only succeeds when every non-null field value,
 * including the Document and list fields, is itself serializable.
 */
package valsavo.commonsapp.procms.VO;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Rappresenta le informazioni essenziali di un prodotto singolo o complesso che può essere contenuto
 * nel carrello ordini di un utente.
 */
public class RigaCarrello implements Serializable {

    /**
     * The codes 1, 2 and 3 for taglioTipo are made with new Integer, so they are separate
     * instances and must be compared with equals, not ==.
     */
    public static final Integer _ADATTATO = new Integer(1);
    public static final Integer _CENTRATO = new Integer(2);
    public static final Integer _CUSTOM = new Integer(3);
    public static final Integer _DEFAULTID = new Integer(-1);
    public static final Double _DEFAULT_PREZZO = new Double(0.0);
    /**
     * Private and without a setter, so every object from the full constructor starts with crop
     * type 2 (_CENTRATO).
     */
    private static Integer _defaultTaglioTipo=_CENTRATO;
    private Integer idProdotto;
    private Integer idTipoProdotto;
    private Integer qta;
    private Double prezzo_u;
    private Double prezzo_u_base;
    private Integer idAlbDet;
    private Integer idColore;
    private Integer idTipoCarta;
    private Integer idFormato;
    private Integer idTaglia;
    /**
     * The offsets start at 0 and the type at _defaultTaglioTipo only with the full constructor;
     * after the no-arg one all three are null.
     */
    private Integer taglioX;
    private Integer taglioY;
    private Integer taglioTipo;
    private Float larInMm;
    private Float lunInMm;
    private Float altInMm;
    /**
     * Stored and returned as the same list object, so changes a caller makes to it show up in this
     * line.
     */
    private ArrayList<Integer> alAlbDetIds;
    private String ticketAlbumGenius;
    private String albIdForMounting;
    /**
     * The six Document fields are held by reference and are null until their setters are called.
     */
    private Document docForOpzioniOffsetSingoloFoglio;
    private Document docForOpzioniOffsetMinimal;
    private Document docForOpzioniOffsetMultiFoglio;
    private Document docForOpzioniKit;
    private Document docForOpzioniGenius;
    private Document docForOpzioniPhotoPreview;
    private Integer idPromozioneOrderBook;

    /**
     * Every field stays null here, including taglioX, taglioY and taglioTipo, so unboxing their
     * getters' results throws NullPointerException.
     */
    public RigaCarrello() {
    }

    /**
     * Arguments go in order product, product type, quantity, unit price, album detail, colour,
     * paper type, format, size; new RigaCarrello(10, 2, 3, 4.5, 7, 1, 5, 8, 9) gives idProdotto
     * 10, idTipoProdotto 2, qta 3, prezzo_u 4.5, idAlbDet 7, idColore 1, idTipoCarta 5, idFormato
     * 8, idTaglia 9.
     */
    public RigaCarrello(Integer idp, Integer idtp, Integer qta, Double prezzo_u,
            Integer idad, Integer idc, Integer idtc, Integer idf, Integer idt) {
        this.idProdotto = idp;
        this.idTipoProdotto = idtp;
        this.idAlbDet = idad;
        this.idColore = idc;
        this.idFormato = idf;
        this.idTaglia = idt;
        this.idTipoCarta = idtc;
        // Only the unit price is set here; prezzo_u_base stays null until setPrezzo_u_base is
        // called.
        this.prezzo_u = prezzo_u;
        this.qta = qta;
        // Gives the offsets and crop type values so their getters return non-null right after
        // construction.
        this.taglioX = new Integer(0);
        this.taglioY = new Integer(0);
        this.taglioTipo = _defaultTaglioTipo;
    }

    /**
     * @return the idProdotto
     */
    public Integer getIdProdotto() {
        return idProdotto;
    }

    /**
     * @param idProdotto the idProdotto to set
     */
    public void setIdProdotto(Integer idProdotto) {
        this.idProdotto = idProdotto;
    }

    public Integer getIdTipoProdotto() {
        return this.idTipoProdotto;
    }

    public void setIdTipoProdotto(Integer idtp) {
        this.idTipoProdotto = idtp;
    }

    /**
     * @return the qta
     */
    public Integer getQta() {
        return qta;
    }

    /**
     * @param qta the qta to set
     */
    public void setQta(Integer qta) {
        this.qta = qta;
    }

    /**
     * @return the prezzo_u
     */
    public Double getPrezzo_u() {
        return prezzo_u;
    }

    /**
     * @param prezzo_u the prezzo_u to set
     */
    public void setPrezzo_u(Double prezzo_u) {
        this.prezzo_u = prezzo_u;
    }

    /**
     * @return the prezzo_u_base
     */
    public Double getPrezzo_u_base() {
        return prezzo_u_base;
    }

    /**
     * @param prezzo_u the prezzo_u_base to set
     */
    public void setPrezzo_u_base(Double prezzo_u) {
        // The parameter is named prezzo_u but it is written to prezzo_u_base and leaves the unit
        // price unchanged.
        this.prezzo_u_base = prezzo_u;
    }

    /**
     * @return the idAlbDet
     */
    public Integer getIdAlbDet() {
        return idAlbDet;
    }

    /**
     * @param idAlbDet the idAlbDet to set
     */
    public void setIdAlbDet(Integer idAlbDet) {
        this.idAlbDet = idAlbDet;
    }

    /**
     * @return the idColore
     */
    public Integer getIdColore() {
        return idColore;
    }

    /**
     * @param idColore the idColore to set
     */
    public void setIdColore(Integer idColore) {
        this.idColore = idColore;
    }

    public Integer getIdTipoCarta() {
        return this.idTipoCarta;
    }

    public void setIdTipoCarta(Integer idtc) {
        this.idTipoCarta = idtc;
    }

    public Integer getIdFormato() {
        return this.idFormato;
    }

    public void setIdFormato(Integer val) {
        this.idFormato = val;
    }

    public Integer getIdTaglia() {
        return this.idTaglia;
    }

    public void setIdTaglia(Integer val) {
        this.idTaglia = val;
    }

    /**
     * The offsets are Integer, and the value can be null after the no-arg constructor or after
     * setting null.
     */
    public Integer getTaglioX() {
        return taglioX;
    }

    public void setTaglioX(Integer taglioX) {
        this.taglioX = taglioX;
    }

    public Integer getTaglioY() {
        return taglioY;
    }

    public void setTaglioY(Integer taglioY) {
        this.taglioY = taglioY;
    }

    public Integer getTaglioTipo() {
        return taglioTipo;
    }

    public void setTaglioTipo(Integer taglioTipo) {
        this.taglioTipo = taglioTipo;
    }

    /**
     * The width, length and height in millimetres are Float and null until set, because no
     * constructor fills them.
     */
    public Float getLarInMm() {
        return larInMm;
    }

    public void setLarInMm(Float larInMm) {
        this.larInMm = larInMm;
    }

    public Float getLunInMm() {
        return lunInMm;
    }

    public void setLunInMm(Float lunInMm) {
        this.lunInMm = lunInMm;
    }

    public Float getAltInMm() {
        return altInMm;
    }

    public void setAltInMm(Float altInMm) {
        this.altInMm = altInMm;
    }

    public ArrayList<Integer> getAlAlbDetIds() {
        // Returns the stored list itself and not a copy.
        return alAlbDetIds;
    }

    public void setAlAlbDetIds(ArrayList<Integer> alAlbDetIds) {
        this.alAlbDetIds = alAlbDetIds;
    }

    public String getTicketAlbumGenius() {
        // Null until set, because neither constructor assigns it.
        return ticketAlbumGenius;
    }

    public void setTicketAlbumGenius(String ticketAlbumGenius) {
        this.ticketAlbumGenius = ticketAlbumGenius;
    }

    /**
     * @return the albIdForMounting
     */
    public String getAlbIdForMounting() {
        // A String id, null until its setter is called.
        return albIdForMounting;
    }

    /**
     * @param albIdForMounting the albIdForMounting to set
     */
    public void setAlbIdForMounting(String albIdForMounting) {
        this.albIdForMounting = albIdForMounting;
    }

    /**
     * @return the docForOpzioniOffsetSingoloFoglio
     */
    public Document getDocForOpzioniOffsetSingoloFoglio() {
        return docForOpzioniOffsetSingoloFoglio;
    }

    /**
     * @param docForOpzioniOffsetSingoloFoglio the docForOpzioniOffsetSingoloFoglio to set
     */
    public void setDocForOpzioniOffsetSingoloFoglio(Document docForOpzioniOffsetSingoloFoglio) {
        this.docForOpzioniOffsetSingoloFoglio = docForOpzioniOffsetSingoloFoglio;
    }

    /**
     * @return the docForOpzioniOffsetMultiFoglio
     */
    public Document getDocForOpzioniOffsetMultiFoglio() {
        return docForOpzioniOffsetMultiFoglio;
    }

    /**
     * @param docForOpzioniOffsetMultiFoglio the docForOpzioniOffsetMultiFoglio to set
     */
    public void setDocForOpzioniOffsetMultiFoglio(Document docForOpzioniOffsetMultiFoglio) {
        this.docForOpzioniOffsetMultiFoglio = docForOpzioniOffsetMultiFoglio;
    }

    /**
     * @return the docForOpzioniKit
     */
    public Document getDocForOpzioniKit() {
        return docForOpzioniKit;
    }

    /**
     * @param docForOpzioniKit the docForOpzioniKit to set
     */
    public void setDocForOpzioniKit(Document docForOpzioniKit) {
        this.docForOpzioniKit = docForOpzioniKit;
    }

    public Document getDocForOpzioniOffsetMinimal() {
        return docForOpzioniOffsetMinimal;
    }

    public void setDocForOpzioniOffsetMinimal(Document docForOpzioniOffsetMinimal) {
        this.docForOpzioniOffsetMinimal = docForOpzioniOffsetMinimal;
    }

    public Document getDocForOpzioniGenius() {
        return docForOpzioniGenius;
    }

    public void setDocForOpzioniGenius(Document docForOpzioniGenius) {
        this.docForOpzioniGenius = docForOpzioniGenius;
    }

    public Document getDocForOpzioniPhotoPreview() {
        return docForOpzioniPhotoPreview;
    }

    public void setDocForOpzioniPhotoPreview(Document docForOpzioniPhotoPreview) {
        this.docForOpzioniPhotoPreview = docForOpzioniPhotoPreview;
    }

    public Integer getIdPromozioneOrderBook() {
        // Null until set, and no constructor assigns it.
        return idPromozioneOrderBook;
    }

    public void setIdPromozioneOrderBook(Integer idPromozioneOrderBook) {
        this.idPromozioneOrderBook = idPromozioneOrderBook;
    }
}
