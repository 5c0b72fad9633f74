package valsavo.prodotti.editing;

import java.util.ArrayList;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.geniusweb.CopertinaBookFotografico;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiPro.BorsaPersonalizzata;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;

/**
 * Works out the starting page indexes of the paired products (mini cards, calendar,
 * agenda, child products, panel) and checks for pro bags and covers with PNG images.
 */
public class JpEditProdottoExternal extends javax.swing.JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {
    public OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    
    ProdottoForEditing prodottoForEditing;
    
    /**
     * When true, the index getters fill in and store defaults for blocks not yet placed. When
     * false, they only return what is stored.
     */
    boolean forCreation = true;
    
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    
    private OpzioniGenius opzioniGenius;
    
    
    /**
     * Returns the smallest non-null index already stored for the cover at the end, mini card,
     * calendar, agenda and panel, or null when none is stored or opzioniGenius is null. The
     * getters below use it to place a new block just before whatever is already placed, so the
     * getter called first gets the last sheets.
     */
    public Integer getNextIndexForProdottoAccoppiatoAGenius(){
        Integer nextIndex = null;
        if (opzioniGenius != null) {
            Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
            if (indexPageForCopertinaAllaFine != null) {
                nextIndex = indexPageForCopertinaAllaFine;
            }
            Integer startingIndexForMiniCardAccoppiata = opzioniGenius.getIndexFirstPageForMiniCard();
            if (startingIndexForMiniCardAccoppiata != null && ((nextIndex == null) || (nextIndex != null && startingIndexForMiniCardAccoppiata < nextIndex))) {
                nextIndex = startingIndexForMiniCardAccoppiata;
            }
            Integer startingIndexForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario();
            if (startingIndexForCalendarioAccoppiato != null && ((nextIndex == null) || (nextIndex != null && startingIndexForCalendarioAccoppiato < nextIndex))) {
                nextIndex = startingIndexForCalendarioAccoppiato;
            }
            Integer startingIndexForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda();
            if (startingIndexForAgendaAccoppiata != null && ((nextIndex == null) || (nextIndex != null && startingIndexForAgendaAccoppiata < nextIndex))) {
                nextIndex = startingIndexForAgendaAccoppiata;
            }
            Integer indexForPannelloAccoppiato = opzioniGenius.getIndexPageForPannello();
            if (indexForPannelloAccoppiato != null && ((nextIndex == null) || (nextIndex != null && indexForPannelloAccoppiato < nextIndex))) {
                nextIndex = indexForPannelloAccoppiato;
            }
        }
        return nextIndex;
    }
    
    
    public Integer getIndexPageForCopertineAllaFine(){
        Integer indexPageForCopertinaAllaFine = null;
        if (opzioniGenius != null) {
            if (forCreation) {
                indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
                // A missing or non-positive stored index means "not placed yet". A default is
                // computed only when a photo cover at the end is wanted.
                if ((indexPageForCopertinaAllaFine == null || indexPageForCopertinaAllaFine <= 0) && opzioniGenius.isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(fileProdotti)) {
                    int numPagineEditate = getNumFogliPerPreview();
                    indexPageForCopertinaAllaFine = numPagineEditate;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        // The cover is placed on the sheet just before the next placed product.
                        // With 20 preview sheets and a panel at 18, the cover goes to 17.
                        indexPageForCopertinaAllaFine = Math.min(nextIndexForProdottoAccoppiato -1, indexPageForCopertinaAllaFine);
                    }
                    
                    // The computed default is stored, so later calls and
                    // getNextIndexForProdottoAccoppiatoAGenius see it and do not recompute it.
                    opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
                }
            } else {
                // Outside creation mode, only the stored value is returned, possibly null or
                // non-positive.
                indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
            }
        }
        return indexPageForCopertinaAllaFine;
    }
   
    public Integer getStartingIndexForMiniCardAccoppiata(){
        Integer startingIndexForMiniCardAccoppiata = null;
        //se la minicard è presente nel singolo preinstalla comunque l indice del foglio:
        if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
            if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                startingIndexForMiniCardAccoppiata = 3;
            } else {
                startingIndexForMiniCardAccoppiata = 2;
            }
        } else if (opzioniGenius != null && opzioniGenius.isWithMiniCard()) {
            if (forCreation) {
                startingIndexForMiniCardAccoppiata = opzioniGenius.getIndexFirstPageForMiniCard();
                if (startingIndexForMiniCardAccoppiata == null || startingIndexForMiniCardAccoppiata <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    // The mini card block takes NUM_FOGLI_PER_EDITING_PRODOTTO sheets ending on
                    // the last preview sheet. For a block of k sheets and 20 preview sheets, the
                    // start is 21 - k.
                    startingIndexForMiniCardAccoppiata = numPagineEditate - MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO +1;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        // This keeps the block entirely before the next placed product. If that
                        // product starts at 18, the start becomes min(18 - k, 21 - k) = 18 - k.
                        startingIndexForMiniCardAccoppiata = Math.min(nextIndexForProdottoAccoppiato - MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO, startingIndexForMiniCardAccoppiata);
                    }
                    opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMiniCardAccoppiata);
                }
            } else {
                startingIndexForMiniCardAccoppiata = opzioniGenius.getIndexFirstPageForMiniCard();
            }
        }
        return startingIndexForMiniCardAccoppiata;
    }
    
    public Integer getStartingIndexForCalendarioAccoppiato(){
        Integer startingIndexForCalendarioAccoppiato = null;
        if (opzioniGenius != null && opzioniGenius.isWithCalendario()) {
            if (forCreation) {
                startingIndexForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario();
                if (startingIndexForCalendarioAccoppiato == null || startingIndexForCalendarioAccoppiato <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
                    // The calendar's sheets end on the last preview sheet. The default calendar
                    // from OpzioniGeniusStatic must be non-null here.
                    startingIndexForCalendarioAccoppiato = numPagineEditate - calendarioOffsetAccoppiato.getNumFogli() +1;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        startingIndexForCalendarioAccoppiato = Math.min((nextIndexForProdottoAccoppiato - calendarioOffsetAccoppiato.getNumFogli()), startingIndexForCalendarioAccoppiato);
                    }
                    opzioniGenius.setIndexFirstPageForCalendario(startingIndexForCalendarioAccoppiato);
                }
            } else {
                startingIndexForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario();
            }
        }
        return startingIndexForCalendarioAccoppiato;
    }
    
    public Integer getStartingIndexForAgendaAccoppiata(){
        Integer startingIndexForAgendaAccoppiata = null;
        if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithAgenda()) {
            // Calling this can store a Genius mini card index as a side effect when the single
            // option has no mini card and forCreation is true.
            Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
            if (startingIndexForMiniCardAccoppiata != null) {
                // The agenda starts on the first sheet after the mini card block.
                startingIndexForAgendaAccoppiata = startingIndexForMiniCardAccoppiata + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            } else {
                if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                    startingIndexForAgendaAccoppiata = 3;
                } else {
                    startingIndexForAgendaAccoppiata = 2;
                }
            }
            
        } else if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {
            if (forCreation) {
                startingIndexForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda();
                if (startingIndexForAgendaAccoppiata == null || startingIndexForAgendaAccoppiata <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    startingIndexForAgendaAccoppiata = numPagineEditate;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        // The agenda and the panel each take one sheet: the last one, or the one
                        // just before the next placed product.
                        startingIndexForAgendaAccoppiata = Math.min(nextIndexForProdottoAccoppiato - 1, startingIndexForAgendaAccoppiata);
                    }
                    opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgendaAccoppiata);
                }
            } else {
                startingIndexForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda();
            }
        }
        return startingIndexForAgendaAccoppiata;
    }
    
    public Integer getStartingIndexForProdottFigli(){
        Integer indexFirstPageForProdottoFiglio = null;
        // prodottoPerMenu is dereferenced here, so it must be non-null whenever prodottoForEditing
        // is set.
        if (opzioniGenius != null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
            if (forCreation) {
                // This requires fileProdotti to be non-null, and the list is built even when a
                // stored index is reused.
                ArrayList<ProdottoFiglio> listaProdottiFiglio = opzioniGenius.getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
                indexFirstPageForProdottoFiglio = opzioniGenius.getIndexFirstPageForProdottiFigli();
                if (indexFirstPageForProdottoFiglio == null || indexFirstPageForProdottoFiglio <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    int numTavolozzeProdottiFigliPerProdottoComposto = InfoProdottoPerSito.getNumTavolozzeProdottiFigli(listaProdottiFiglio);
                    // The child products' palettes fill the last sheets. Unlike the other blocks,
                    // this start is not clamped against the next placed product. With 20 sheets
                    // and 3 palettes, the start is 18.
                    indexFirstPageForProdottoFiglio = numPagineEditate - numTavolozzeProdottiFigliPerProdottoComposto + 1;  
                    opzioniGenius.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottoFiglio);
                }
            } else {
                indexFirstPageForProdottoFiglio = opzioniGenius.getIndexFirstPageForProdottiFigli();
            }
        }
        return indexFirstPageForProdottoFiglio;
    }
    
    
    public Integer getIndexPageForPannelloAccoppiato() {
        Integer indexForPannelloAccoppiato = null;
        if (opzioniGenius != null && opzioniGenius.isWithPannello()) {
            if (forCreation) {
                indexForPannelloAccoppiato = opzioniGenius.getIndexPageForPannello();
                if (indexForPannelloAccoppiato == null || indexForPannelloAccoppiato <= 0) {
                    int numPagineEditate = getNumFogliPerPreview();
                    indexForPannelloAccoppiato = numPagineEditate;
                    Integer nextIndexForProdottoAccoppiato = getNextIndexForProdottoAccoppiatoAGenius();
                    if (nextIndexForProdottoAccoppiato != null) {
                        indexForPannelloAccoppiato = Math.min(nextIndexForProdottoAccoppiato - 1, indexForPannelloAccoppiato);
                    }
                    opzioniGenius.setIndexPageForPannello(indexForPannelloAccoppiato);
                }
            } else {
                indexForPannelloAccoppiato = opzioniGenius.getIndexPageForPannello();
            }
        }
        return indexForPannelloAccoppiato;
    }

    private boolean isDoubleBookConCopertinaSpecial() {
        boolean result = false;
        if (opzioniGenius != null && opzioniGenius.isTypeOrderDoubleBook()) {
            CopertinaBookFotografico copertinaBookFotografico  = opzioniGenius.getCopertinaForBook();
            // True only for double-book orders whose cover is flagged as a special double book.
            if (copertinaBookFotografico != null && copertinaBookFotografico.isSpecialDoubleBook()) {
                result = true;
            }
        }
        return result;
    }
    
    private boolean isProdottoProConBorsaPersonalizzataConPng() {
        boolean isProdottoProConBorsaPersonalizzataConPng = false;
        if (fileProdotti != null && opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
            BorsaPerProdottoComponibile borsaPerProdottoComponibile = opzioniGenius.getBorsaPerProdottoComponibile(fileProdotti);
            // A composable bag with a PNG for this order decides first. Otherwise, the pro
            // product's custom bag for the chosen format is checked.
            if (borsaPerProdottoComponibile != null && borsaPerProdottoComponibile.isWithPngForTavolozza(this.orderInfoGui)) {
                isProdottoProConBorsaPersonalizzataConPng = true;
            } else {
                ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                if (prodottoPro != null) {
                    BorsaPersonalizzata borsaPersonalizzata = prodottoPro.getBorsaPersonalizzata(opzioniGenius.getIdFormatoProdottoPro());
                    // Only a non-null PNG file name counts.
                    if (borsaPersonalizzata != null && borsaPersonalizzata.getPngBorsaFileName() != null) {
                        isProdottoProConBorsaPersonalizzataConPng = true;
                    }
                }
                
            }
        }
        return isProdottoProConBorsaPersonalizzataConPng;
    }
    
    
    private boolean isProdottoProConCopertinaPersonalizzataConPng() {
        boolean isProdottoProConCopertinaPersonalizzataConPng = false;
        if (fileProdotti != null && opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
            if (prodottoPro != null) {
               String tmpPath = prodottoPro.getPercorsoRelativoPngPerCopertinaConFoto(opzioniGenius.getIdFormatoProdottoPro());
               // Any non-null relative path counts as a custom cover with a PNG.
               if (tmpPath != null) {
                   isProdottoProConCopertinaPersonalizzataConPng = true;
               }
            }
        }
        return isProdottoProConCopertinaPersonalizzataConPng;
    }

}
