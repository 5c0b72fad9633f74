package valsavo.geniusweb;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.calendari.CalendarioAccoppiato;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;

/**
 * Options for one Genius book order: product ids, format, composition mode, urgency flags and the
 * quantities and first page indexes of each coupled product. These drive the quote and the page
 * layout.
 */
public class OpzioniGenius {

    private Integer idProdotto;
    private Integer idFormatoProdottoPro;
    private Integer idGruppoProdottoForMenu;

    private FormatoBookGenius formatoBookGenius;

    private boolean autocomposizione;
    private boolean autocomposizioneAdattata;

    private int numFogli;

    private boolean tassativo48Ore = false;
    private boolean tassativo24Ore = false;
    private boolean senzaCorrezione = false;
    private boolean richiestaMasterizzazione = false;

    private Integer qtaForMiniCard = null;
    private Integer indexFirstPageForMiniCard = null;

    private Integer qtaForCalendario = null;
    private Integer indexFirstPageForCalendario = null;

    private Integer qtaForAgenda = null;
    private Integer indexFirstPageForAgenda = null;

    private Integer indexPageForPannello = null;
    private Integer indexPageForCopertinaDoubleAllaFine = null;
    private Integer indexFirstPageForProdottiFigli = null;

    private Integer qtaForMiniEpoque = null;

    private Integer percentualePerScontoCampionarioConFogliInterni = null;

    private Integer qtaForDoubleBookAccoppiato = null;

    private String intestazioneLavoroOffset = null;
    private String intestazioneCopertinaSpecial = null;

    /**
     * Never returns null. With no book order, or no page list, the result is empty. Pages without
     * a paper type are skipped.
     */
    public ArrayList<PropertiesForSinglePageForOrder> getListaPagePropertiesWithCartaOffsetPerOrdineBookFotografico(){
	ArrayList<PropertiesForSinglePageForOrder> result = new ArrayList<PropertiesForSinglePageForOrder>();
	OrdineBookFotografico ordineBookFotograficoTmp = getOrdineBookFotografico();
	if (ordineBookFotograficoTmp != null){
	    ArrayList<PropertiesForSinglePageForOrder> listaProperties = ordineBookFotograficoTmp.getListaPropertiesForSinglePageForOrders();
	    for (int i =0; listaProperties != null && i< listaProperties.size(); i++){
		PropertiesForSinglePageForOrder currProp = listaProperties.get(i);
		TipoCartaGenius currTipoCartaGenius = currProp.getTipoCartaGenius();
		if ((currTipoCartaGenius != null) && currTipoCartaGenius.isCartaOffsetPerOrdineBookFotografico()){
		    result.add(currProp);
		}//chiudo if
	    }//chiudo for
	}
	return result;
    }

    /**
     * The first pair is priced at full quote. The second pair takes the second-pair discount, and
     * the third and every later pair take the third-pair discount. For example, qty 8 gives 4
     * pairs: full + second-discount + 2 × third-discount. An odd quantity drops the leftover book,
     * so 5 counts as 2 pairs. If a price list entry is missing, it returns whatever was summed so
     * far, which is 0 when the first quote fails.
     */
    public double calcolaPrezzoPerDoubleBookAccoppiato(FileProdotti fileProdotti){
	double totale = 0;
	try {
	    ProdottoForMenu prodottoForMenuForDoubleBook = fileProdotti.getProdottoForMenuPerDoubleBook();
	    OpzioniGenius opzioniGeniusPerDoubleAccoppiato = creaOpzioniGeniusPerDoubleBookAccoppiato(prodottoForMenuForDoubleBook);

	    Integer idProdottoPerDouble = null;
	    if (prodottoForMenuForDoubleBook != null){
		idProdottoPerDouble = prodottoForMenuForDoubleBook.listaFormati.get(0).idProdotto;
		}
	    // The trailing true selects the double-book quote path. When no double-book product
	    // exists, the product id passed is null.
	    double prezzoPerPrimaCoppiaDoubleBookAccoppiato = opzioniGeniusPerDoubleAccoppiato.calcolaPrezzoForPreventivo(fileProdotti, idProdottoPerDouble, true);
	    totale = prezzoPerPrimaCoppiaDoubleBookAccoppiato;
	    //verifico se mi sono ritrovato qualche coppia aggiuntiva
	    if (qtaForDoubleBookAccoppiato != null && qtaForDoubleBookAccoppiato > 2){
		int numCoppieDiDouble = qtaForDoubleBookAccoppiato / 2;
		if (numCoppieDiDouble > 1){
		    double percScontoSecondaCoppia = OpzioniGeniusStatic.PERCENTUALE_SCONTO_SECONDA_COPPIA_DOUBLE_ACCOPPIATO;
		    double prezzoPerSecondaCoppiaDouble = prezzoPerPrimaCoppiaDoubleBookAccoppiato * (100-percScontoSecondaCoppia) / 100;
		    totale += prezzoPerSecondaCoppiaDouble;
		}
		if (numCoppieDiDouble > 2){
		    double percScontoTerzaCoppia = OpzioniGeniusStatic.PERCENTUALE_SCONTO_TERZA_COPPIA_DOUBLE_ACCOPPIATO;
		    double prezzoPerTerzaCoppiaDouble = prezzoPerPrimaCoppiaDoubleBookAccoppiato * (100-percScontoTerzaCoppia) / 100;
		    totale += prezzoPerTerzaCoppiaDouble;
		    if (numCoppieDiDouble > 3){
			// This runs numCoppieDiDouble - 3 times, once for each pair beyond the third.
			for (int i = numCoppieDiDouble; i > 3; i--){
			    totale += prezzoPerTerzaCoppiaDouble;
			}//chiudo for i = numCoppieDiDouble; i > 3; i--
		    }//chiudo if (numCoppieDiDouble > 3)
		}//chiudo if (numCoppieDiDouble > 2)
	    }//chiudo if (qtaForDoubleBookAccoppiato > 2)
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return totale;
    }

    /**
     * Builds the companion double book from this book. Composition settings, sheet count,
     * correction flag and non-empty headings are copied. The format and cover are looked up from
     * this format's name, so the lookup must find a format, or line 143 fails. Binding is always
     * on.
     */
    public OpzioniGenius creaOpzioniGeniusPerDoubleBookAccoppiato(ProdottoForMenu prodottoForMenuPerDoubleBook){
	FormatoBookGenius formatoBookGeniusPerDouble = OpzioniGeniusStatic.recuperaFormatoPerDoubleBookDaNomeFormatoCorrispondente(this.formatoBookGenius.nome);

	Integer idGruppoPerDouble = null;
	Integer idProdottoPerDouble = null;
	
	if (prodottoForMenuPerDoubleBook != null){
	    idGruppoPerDouble = prodottoForMenuPerDoubleBook.idGruppo;
	    // listaFormati must have at least one entry.
	    idProdottoPerDouble = prodottoForMenuPerDoubleBook.listaFormati.get(0).idProdotto;
	}

	//creo il doubleBook con i dati del book forniti
	OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(idGruppoPerDouble, idProdottoPerDouble, this.idFormatoProdottoPro, formatoBookGeniusPerDouble, this.autocomposizione, this.autocomposizioneAdattata, this.numFogli, "doubleBook");
	opzioniGeniusTmp.setSenzaCorrezione(this.senzaCorrezione);
	if (this.intestazioneLavoroOffset != null && this.intestazioneLavoroOffset.length() > 0){
	    opzioniGeniusTmp.setIntestazioneLavoroOffset(this.intestazioneLavoroOffset);
	}
	if (this.intestazioneCopertinaSpecial != null && this.intestazioneCopertinaSpecial.length() > 0){
	    opzioniGeniusTmp.setIntestazioneCopertinaSpecial(this.intestazioneCopertinaSpecial);
	}
	if (qtaForDoubleBookAccoppiato != null){
	    opzioniGeniusTmp.setQtaForDoubleBookAccoppiato(qtaForDoubleBookAccoppiato);
	}
	CopertinaBookFotografico copertinaForDouble = OpzioniGeniusStatic.getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(this.formatoBookGenius.nome);
	opzioniGeniusTmp.setCopertinaForBook(copertinaForDouble);
	opzioniGeniusTmp.setWithRilegatura(true);
	// The double book is given this book's own photo book order, not a new one.
	opzioniGeniusTmp.setOrdineBookFotografico(getOrdineBookFotografico());

	Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGeniusPerDouble.getVectorCombinazioniMiniOffset();
	CombinazioneMiniOffset combinazioneMiniOffset = null;
	// Uses the first mini offset combination. With none, the mini book order is built with a null
	// combination.
	if (vectorCombinazioniMiniOffset != null && vectorCombinazioniMiniOffset.size() > 0){
	    combinazioneMiniOffset = vectorCombinazioniMiniOffset.get(0);
	}
	OrdineMiniBookOffset ordineMiniBookOffsetPerDoube = new OrdineMiniBookOffset(1, combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);

	opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffsetPerDoube);

	return opzioniGeniusTmp;
    }

    public boolean isWithScontoCampionarioPerFogliInterni(){
	if (this.percentualePerScontoCampionarioConFogliInterni != null && this.percentualePerScontoCampionarioConFogliInterni > 0){
	    return true;
	}
	return false;
    }

    /**
     * A null quantity or exactly 4 is charged the 4-piece price. Any other quantity is charged the
     * 2-piece price.
     */
    public double getCostoMiniEpoque(){
	double prezzoMiniEpoque = 0;
	if (this.isWithMiniEpoque()){
	    if (qtaForMiniEpoque != null && qtaForMiniEpoque != 4){
		prezzoMiniEpoque = OpzioniGeniusStatic.MINI_EPOQUE_PREZZO_PER_2;
	    } else {
		prezzoMiniEpoque = OpzioniGeniusStatic.MINI_EPOQUE_PREZZO_PER_4;
	    }
	}
	return prezzoMiniEpoque;
    }

    //costi presenti anche quando si applica una promozione
    private double getCostoOpzioniFisse(){
	double costoOpzioni = 0;
	// costi aggiuntivi delle opzioni fisse
	if(tassativo48Ore){
	    if(this.isTypeOrderPrestige()){
		costoOpzioni += 45;
	    } else if(isTypeOrderMemory() || isTypeOrderSmartBook()){
		costoOpzioni += 20;
	    } else {
		costoOpzioni += 30;
	    }//chiudo if(this.isTypeOrderPrestige())
	} else if(tassativo24Ore){
	    costoOpzioni += 20;
	}//chiudo if(tassativo48Ore)
	if(this.richiestaMasterizzazione){
	    costoOpzioni += 5;
	}
	return costoOpzioni;
    }

    /**
     * Fixed option costs are taken out before the discount and added back after, so the discount
     * never reduces them. For example, 130 total with 30 fixed at 10% gives 90 + 30 = 120. With a
     * mini-epoque-only promotion, the full quote is returned unchanged. A missing price list entry
     * becomes an unchecked exception carrying only the message.
     */
    public double calcolaPrezzoConPromozione(FileProdotti fileProdotti, PromozioneSenzaCodice promozioneAdmin){
        double prezzoTotale = 0;
        double costoOpzioniFisse;
        double totaleSenzaCostoOpzioniFisse;
        try {
            prezzoTotale = calcolaPrezzoForPreventivo(fileProdotti, idProdotto);
            costoOpzioniFisse = getCostoOpzioniFisse();
            totaleSenzaCostoOpzioniFisse = prezzoTotale - costoOpzioniFisse;
            
            if(!promozioneAdmin.isSoloMiniEpoque()){
                double percentualeSconto = promozioneAdmin.getPercentualeSconto();
                double sconto = totaleSenzaCostoOpzioniFisse * percentualeSconto / 100;
                totaleSenzaCostoOpzioniFisse -= sconto;
            }
        } catch(C_VoceListinoNonTrovata ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
        prezzoTotale = totaleSenzaCostoOpzioniFisse + costoOpzioniFisse;
        return prezzoTotale;
    }

    public BigDecimal calcolaPrezzoMiniCardAccoppiataConSconto(FileProdotti fileProdotti){
	return calcolaPrezzoMiniCardAccoppiata(fileProdotti, true);
    }

    public BigDecimal calcolaPrezzoMiniCardAccoppiataSenzaSconto(FileProdotti fileProdotti){
	return calcolaPrezzoMiniCardAccoppiata(fileProdotti, false);
    }

    /**
     * Returns zero unless a minicard is selected with a positive quantity. The parent product is
     * found by group id when one is set, otherwise by product id. Without a discount, a null
     * percentage is passed to the offset total.
     */
    private BigDecimal calcolaPrezzoMiniCardAccoppiata(FileProdotti fileProdotti, boolean conSconto){
	BigDecimal prezzoMinicard = BigDecimal.valueOf(0);
	if (this.isWithMiniCard() && qtaForMiniCard != null && qtaForMiniCard > 0){
	    ProdottoForEditing prodottoForEditing;
	    if (idGruppoProdottoForMenu != null){
	        prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenu);
	    } else {
		prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto);
	    }
	    Integer percentualeScontoProdAccoppiato = null;
	    if (conSconto){
		percentualeScontoProdAccoppiato = prodottoForEditing.prodottoPerMenu.getPercentualeScontoProdottoAccoppiato();
	    }
	    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = OpzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCardStandard(qtaForMiniCard);
	    prezzoMinicard = opzioniStampaOffsetLiberoSingoloPerMiniCard.calcolaTotale(percentualeScontoProdAccoppiato);
	}
	return prezzoMinicard;
    }

    /**
     * qtaForAgenda and idGruppoProdottoForMenu are unboxed to int here, so if either is null, a
     * NullPointerException is thrown before the try body can catch anything. A missing price list
     * entry returns null.
     */
    public BigDecimal calcolaPrezzoAgendaAccoppiataConSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerAgendaAccoppiata(fileProdotti, idGruppoProdottoForMenu, qtaForAgenda, true);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    public BigDecimal calcolaPrezzoAgendaAccoppiataSenzaSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerAgendaAccoppiata(fileProdotti, idGruppoProdottoForMenu, qtaForAgenda, false);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    public BigDecimal calcolaPrezzoPerAgendaAccoppiata(FileProdotti fileProdotti, int idGruppoProdottoForMenuPadre, int qta, boolean conSconto) throws C_VoceListinoNonTrovata{
	double prezzoAgenda = 0;
	// Returns zero unless an agenda is selected with a positive quantity.
	if(this.isWithAgenda() && qtaForAgenda != null && qtaForAgenda > 0){
	    ProdottoForEditing prodottoForEditing;
	    if (idGruppoProdottoForMenu != null){
	        prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenu);
	    } else {
		prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto);
	    }

	    ProdottoForEditing prodottoForEditingAgenda = fileProdotti.getProdottoForEditingPerIdGruppo(711);
	    // The price is the first format's price times the quantity. For example, 10 × 3 = 30, and
	    // with a 20% discount that becomes 24.
	    prezzoAgenda = prodottoForEditingAgenda.prodottoPerMenu.listaFormati.get(0).prezzo * qtaForAgenda;
	    if (conSconto){
		Integer percentualeScontoAgendaAccoppiata = prodottoForEditing.prodottoPerMenu.getPercentualeScontoAgendaAccoppiata();
		if(percentualeScontoAgendaAccoppiata != null){
		    prezzoAgenda = (prezzoAgenda * (100-percentualeScontoAgendaAccoppiata)) / 100.0;
		} 
	    }
	}
	return BigDecimal.valueOf(prezzoAgenda);
    }

        /**
         * Same unboxing rule as the agenda wrappers: a null quantity or group id throws before the
         * call. A missing entry returns null.
         */
        public BigDecimal calcolaPrezzoCalendarioAccoppiatoConSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerCalendarioOffsetAccoppiato(fileProdotti, idGruppoProdottoForMenu, qtaForCalendario, true);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    public BigDecimal calcolaPrezzoCalendarioAccoppiatoSenzaSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerCalendarioOffsetAccoppiato(fileProdotti, idGruppoProdottoForMenu, qtaForCalendario, false);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    /**
     * Prices the default coupled offset calendar through the offset billing table. The box count
     * equals the calendar quantity. The box price is added only when the coupled calendar comes
     * with packaging. The discount comes from the parent product's group.
     */
    public static BigDecimal calcolaPrezzoPerCalendarioOffsetAccoppiato(FileProdotti fileProdotti, int idGruppoProdottoForMenuPadre, int qta, boolean conSconto) throws C_VoceListinoNonTrovata{
	Calendario calendarioOffset = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
	ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = fileProdotti.getListinoConFascePerCalendarioOffset(calendarioOffset);
	int idProdottoCalendario = ((Formato) calendarioOffset.getListaFormati().get(0)).idProdotto;
	int numFogli = calendarioOffset.getNumFogli();
	boolean usaPrezzoAternativo = false;
	boolean uvApplied = CalendarioAccoppiato.UV_PER_CALENDARIO_ACCOPPIATO;
	boolean conAllestimento = false;
	int idBox = -1;
	boolean tassativoPRO = false;

	boolean ignoreQuantita = false;
	boolean bollettazioneIncrementale = false;

	double prezzoBoxDaProdotto = 0;
	if (CalendarioAccoppiato.WITH_CONFEZIONE_PER_CALENDARIO_ACCOPPIATO){
	    //allestimento
	    prezzoBoxDaProdotto = calendarioOffset.getPrezzoBoxConfezione();
	}
	int qtaBox = qta;

	IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama = null;
	double imponibileProdotto = FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti, idProdottoCalendario, numFogli, qta, 
		listinoConFascePerProdotto, usaPrezzoAternativo, uvApplied, conAllestimento, idBox, qtaBox, prezzoBoxDaProdotto, ignoreQuantita, bollettazioneIncrementale, 
		tassativoPRO, null, incrementoForMiniBooksPanorama, null, null);
	Integer percentualeScontoCalendarioAccoppiato = null;
	if (conSconto){
	    ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenuPadre);
	    percentualeScontoCalendarioAccoppiato = prodottoForEditing.prodottoPerMenu.getPercentualeScontoCalendarioAccoppiato();
	    if (percentualeScontoCalendarioAccoppiato != null){
		imponibileProdotto = (imponibileProdotto * (100-percentualeScontoCalendarioAccoppiato)) / 100.0;
	    }
	}
	// new BigDecimal(double) keeps the exact binary value of the double. The agenda price uses
	// BigDecimal.valueOf instead.
	BigDecimal result = new BigDecimal(imponibileProdotto);
	return result;
    }

    //torna il primo index degli eventuali prodotti accoppiati che hanno delle pagine gestite
    public Integer getFirstIndexProdottoAccoppiato(){
	Integer result = null;
	if (this.indexFirstPageForCalendario != null){
	    result = indexFirstPageForCalendario;
	}
	if (this.indexFirstPageForMiniCard != null){
	    if (result != null){
		result = Math.min(this.indexFirstPageForMiniCard, result);
	    } else {
		result = this.indexFirstPageForMiniCard;
	    }
	}
	if (this.indexFirstPageForAgenda != null){
	    if (result != null){
		result = Math.min(this.indexFirstPageForAgenda, result);
	    } else {
		result = this.indexFirstPageForAgenda;
	    }
	}
	if (this.indexFirstPageForProdottiFigli != null){
	    if (result != null){
		result = Math.min(this.indexFirstPageForProdottiFigli, result);
	    } else {
		result = this.indexFirstPageForProdottiFigli;
	    }
	}
	if (this.indexPageForCopertinaDoubleAllaFine != null){
	    if (result != null){
		result = Math.min(this.indexPageForCopertinaDoubleAllaFine, result);
	    } else {
		result = this.indexPageForCopertinaDoubleAllaFine;
	    }
	}
	if (this.indexPageForPannello != null){
	    if (result != null){
		result = Math.min(this.indexPageForPannello, result);
	    } else {
		result = this.indexPageForPannello;
	    }
	}
	return result;
    }

    public ImagingTablePuzzleInfos getImagingTablePuzzleInfosForMinibookGenius(){
	return getImagingTablePuzzleInfos(true);
    }

    public ImagingTablePuzzleInfos getImagingTablePuzzleInfosForBookGenius(){
	return getImagingTablePuzzleInfos(false);
    }

    /**
     * The format name is compared case-insensitively. Any other format is built from its size
     * times 10, truncated to int: 20.5 × 30 gives 205 × 300. That path is the same for book and
     * minibook.
     */
    private ImagingTablePuzzleInfos getImagingTablePuzzleInfos(boolean isForMinibook) {
	ImagingTablePuzzleInfos imagingTablePuzzleInfos;
	if (this.formatoBookGenius.nome.toLowerCase().equals("30x60")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor30x60Fotografico(isForMinibook);
	} else if (this.formatoBookGenius.nome.toLowerCase().equals("40x60")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor40x60Fotografico(isForMinibook);
	} else if (formatoBookGenius.nome.toLowerCase().equals("50x75")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor50x75Fotografico(isForMinibook);
	} else if (formatoBookGenius.nome.toLowerCase().equals("35x50")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor35x50Fotografico(isForMinibook);
	} else {
	    //faccio le infos a seconda delle dimensioni del formato
	    Dimension pageSize = new Dimension();
	    pageSize.width = (int) (this.formatoBookGenius.width*10);
	    pageSize.height = (int) (this.formatoBookGenius.height*10);
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertinaFotografica(pageSize);
	}
	return imagingTablePuzzleInfos;
    }

    /**
     * Only the order types listed here show a quote.
     */
    public boolean isPreventivoDaMostrare(){
	if(this.isTypeOrderCartonatoBase() || this.isTypeOrderMaxivision() || this.isTypeOrderBase() || this.isTypeOrderPremium() 
		|| this.isTypeOrderBaseDemo() || this.isTypeOrderPremiumDemo() || this.isTypeOrderMemory() || this.isTypeOrderPrestige()|| this.isTypeOrderDeluxe() || this.isTypeOrderLikePRO_1() || this.isTypeOrderSmartBook() || this.isTypeOrderSilver() || this.isTypeOrderQuBook() || this.isTypeOrderDreamLight() || this.isTypeOrderJBook() || isTypeOrderEcoBook()){
	    return true;
	}
	return false;
    }

    public boolean isMountedByWebToServer(){
	if(this.isTypeOrderCartonatoBase() || this.isTypeOrderMaxivision()){
	    return true;
	}
	return false;
    }

}
