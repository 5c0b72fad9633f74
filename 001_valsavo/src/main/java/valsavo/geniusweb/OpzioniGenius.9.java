package valsavo.geniusweb;
import java.awt.Dimension;
import java.io.File;

import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.BorsaPersonalizzata;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.DoubleDimension;

public class OpzioniGenius {

	private Integer idProdotto;
	private Integer idFormatoProdottoPro;

	private FormatoBookGenius formatoBookGenius;
	private boolean autocomposizioneAdattata;

	private String typeOrder;

	private CopertinaBookFotografico copertinaForBook;
	private Risguardo risguardo;

	private String tipoValigia;
	private boolean withRilegatura;

	private boolean uvPerTutti = false;


	private boolean withMinibookFotografici = false;
	private PackagingChoice packagingChoice;

	


	public int getMinNumberOfPages(FileProdotti fileProdotti){
		int minNumberOfPages = 1;
		// Order matters. Offset serigrafico and happyBook are checked before rilegatura, so their
		// minimum holds whether or not the book is bound. Any other unbound order keeps the
		// default of 1.
		if(isTypeOrderOffsetSerigraficobase()){
			minNumberOfPages = 1;
		}else if(isTypeOrderHappyBook()){
			minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK; //senza rilegatura
		}else 	if(isWithRilegatura()){
			minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
			if(isTypeOrderBase() || isTypeOrderPremium() || isTypeOrderSilver()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
			}else if(isTypeOrderCartonatoBase()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
			}else if(isTypeOrderBaseDemo() || isTypeOrderPremiumDemo() || isCampionario()) {
				minNumberOfPages = 0;
			}else if(isTypeOrderMaxivision()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
			}else if(isTypeOrderMemory()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
			}else if(isTypeOrderDoubleBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
			}else if(isTypeOrderPrestige()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
			}else if(isTypeOrderDeluxe()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
			}else if(isTypeOrderSmartBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
			}else if(isTypeOrderQuBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
			}else if(isTypeOrderDreamLight()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
			}else if(isTypeOrderJBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
			}else if(isTypeOrderEcoBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
			}else if(isTypeOrderLikePRO_1()) {
				// fileProdotti is used only on this branch, so callers that never reach PRO_1 may
				// pass any value.
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
				minNumberOfPages = prodottoPro.getNumMinFogli();
			}
		}
		return minNumberOfPages;
	}


	public GenericImage getCopertinaPuzzleFotografico(File albumDir,FileProdotti fileProdotti){
		int pageIndex = getIndexForCopertina_PuzzleFotografico(fileProdotti);
		String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
		GenericImage genericImageCopertina = GenericImageFactory.readImage(imagePath);
		return genericImageCopertina;
	}


	/**
	 * Base-like types get index 2 when the cover also has its own tavolozza and 1 otherwise. Both
	 * cases need minibook tavolozzas; without them the result stays -1. For cartonato and
	 * maxivision, the index moves from 1 to 2 when a valigetta tavolozza takes page 1.
	 */
	public int getIndexForCopertina_PuzzleFotografico(FileProdotti fileProdotti){
		int pageIndexForCopertinaPuzzleFotografico = -1;
		if(isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo() ||
				isTypeOrderPremiumDemo() ||
				isTypeOrderMemory() ||
				isTypeOrderPrestige() ||
				isTypeOrderDeluxe() ||
				isTypeOrderSilver()){
			if(isCopertinaWithTavolozza(fileProdotti) && isWithCopertinaMinibookFotograficoWithTavolozza()){
				pageIndexForCopertinaPuzzleFotografico = 2;
			}else if(!isCopertinaWithTavolozza(fileProdotti) && isWithCopertinaMinibookFotograficoWithTavolozza()){
				pageIndexForCopertinaPuzzleFotografico = 1;
			}
		}else 	if(isTypeOrderCartonatoBase() ||
				isTypeOrderMaxivision()
				){
			pageIndexForCopertinaPuzzleFotografico = 1;
			if(isWithTavolozzaPerValigetta()){
				++pageIndexForCopertinaPuzzleFotografico;
			}
		}
		return pageIndexForCopertinaPuzzleFotografico;
	}

	/**
	 * Free cover tavolozza index: it comes after packaging and valigetta. With a valigetta and 2
	 * packaging tavolozze it is 1 + 1 + 2 = 4. Returns -1 when the type is not listed or the cover
	 * has no tavolozza.
	 */
	public int getIndexForCopertina_Libera_BookFotografico(FileProdotti fileProdotti){
		int pageIndexForCopertinaBookFotografico = -1;
		if(
				isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo() ||
				isTypeOrderPremiumDemo()||
				isTypeOrderMemory()||
				isTypeOrderDoubleBook() ||
				isTypeOrderPrestige() ||
				isTypeOrderDeluxe() ||
				isTypeOrderSilver() ||
				isTypeOrderQuBook() ||
				isTypeOrderDreamLight() ||
				isTypeOrderJBook() ||
				isTypeOrderEcoBook()  ||
				isTypeOrderLikePRO_1()
				){
			if(isCopertinaWithTavolozza(fileProdotti)){
				pageIndexForCopertinaBookFotografico = 1;
				if(isWithTavolozzaPerValigetta()){
					++pageIndexForCopertinaBookFotografico;	  
				}
				// A null packaging count adds nothing.
				if(getNumTavolozzeForPackaging() != null){
					pageIndexForCopertinaBookFotografico += getNumTavolozzeForPackaging();
				}

			}
		}
		return pageIndexForCopertinaBookFotografico;
	}


	/**
	 * Packaging tavolozze always start at page 1. Returns -1 when the count is null or zero.
	 */
	public int getIndexForFirstTavolozzaForPackaging(){
		int firstIndexForTavolozzaForPackaging = -1;
		if(getNumTavolozzeForPackaging() != null && getNumTavolozzeForPackaging().intValue() > 0){
			firstIndexForTavolozzaForPackaging = 1;
		}
		return firstIndexForTavolozzaForPackaging;
	}

	

	/**
	 * Valigetta tavolozza index: it follows any packaging tavolozze. With 2 packaging tavolozze it
	 * is 1 + 2 = 3; with none it is 1. Returns -1 when the order type is not listed or has no
	 * valigetta.
	 */
	public int getIndexForTavolozzaValigetta(){
		int pageIndexForTavolozzaValigetta = -1;
		if((isTypeOrderLikePRO_1() ||
				isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo()||
				isTypeOrderPremiumDemo()||
				isTypeOrderCartonatoBase() ||
				isTypeOrderMemory()||
				isTypeOrderPrestige() ||
				isTypeOrderDeluxe() ||
				isTypeOrderSmartBook() ||
				isTypeOrderQuBook() ||
				isTypeOrderDreamLight() ||
				isTypeOrderJBook()  ||
				isTypeOrderEcoBook()
				) && isWithTavolozzaPerValigetta()){  //Dream no,Silver no
			pageIndexForTavolozzaValigetta = 1;
			if(getNumTavolozzeForPackaging() != null){
				pageIndexForTavolozzaValigetta += getNumTavolozzeForPackaging();
			}
		}
		return pageIndexForTavolozzaValigetta;
	}

	public int getIndexForTavolozzaRetrocopertina(FileProdotti fileProdotti){
		int pageIndex = -1;
		if((isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo()||
				isTypeOrderPremiumDemo()||
				isTypeOrderCartonatoBase() ||
				isTypeOrderMemory()||
				isTypeOrderPrestige()||
				isTypeOrderDeluxe()||
				isTypeOrderSilver()
				) && isWithRetroCopertinaWithTavolozza()){
			// The back cover tavolozza sits immediately after the cover tavolozza. For example, a
			// cover at 4 puts it at 5.
			pageIndex = getIndexForCopertina_Libera_BookFotografico(fileProdotti) + 1;
		}
		return pageIndex;
	}

	/**
	 * Same rule as the inner box, but the inner-box index also counts. This page therefore always
	 * comes last: 6 in the example above.
	 */
	public int getIndexForTavolozzaCopertinaOffsetAParte(FileProdotti fileProdotti){
		int pageIndex = -1;
		if(isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)){
			int indexForValigetta = getIndexForTavolozzaValigetta();
			int indexForCopertina = getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			int maxIndexTmp = Math.max(indexForValigetta, indexForCopertina);
			
			int indexForTavolozzaForInternoScatola = getIndexForTavolozzaForInternoScatola(fileProdotti);
			int maxIndex = Math.max(maxIndexTmp, indexForTavolozzaForInternoScatola);
			
			int firstIndexForPackaging = getIndexForFirstTavolozzaForPackaging();
			if(firstIndexForPackaging > 0){
				Integer numTavolozzeForPackagingLocal = getNumTavolozzeForPackaging();
				if(numTavolozzeForPackagingLocal != null && numTavolozzeForPackagingLocal > 0){
					maxIndex = Math.max(maxIndex,firstIndexForPackaging + numTavolozzeForPackagingLocal - 1);
				}
			}
			if(maxIndex > 0){
				pageIndex = maxIndex + 1;
			}else{
				pageIndex = 1;
			}
		}
		return pageIndex;
	}
	
	
	/**
	 * The inner-box tavolozza goes right after the highest index already taken by valigetta, cover
	 * or packaging. With the numbers above, max(3, 4, 1 + 2 - 1) = 4, so it gets 5. If none of
	 * them is present, it gets 1.
	 */
	public int getIndexForTavolozzaForInternoScatola(FileProdotti fileProdotti){
		int pageIndex = -1;
		if(isWithInternoScatolaPerMdfInTavolozza()){
			
			
			int indexForValigetta = getIndexForTavolozzaValigetta();
			int indexForCopertina = getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			int maxIndex = Math.max(indexForValigetta, indexForCopertina);
			
			int firstIndexForPackaging = getIndexForFirstTavolozzaForPackaging();
			if(firstIndexForPackaging > 0){
				Integer numTavolozzeForPackagingLocal = getNumTavolozzeForPackaging();
				if(numTavolozzeForPackagingLocal != null && numTavolozzeForPackagingLocal > 0){
					maxIndex = Math.max(maxIndex,firstIndexForPackaging + numTavolozzeForPackagingLocal - 1);
				}
			}
			if(maxIndex > 0){
				pageIndex = maxIndex + 1;
			}else{
				pageIndex = 1;
			}
		}
		return pageIndex;
	}
	
	/**
	 * Minibook tavolozzas exist only for base, premium and their demo variants, and only when
	 * minibooks are selected.
	 */
	public boolean isWithCopertinaMinibookFotograficoWithTavolozza(){
		if((isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo()||
				isTypeOrderPremiumDemo()
				)
				&& isWithMinibookFotografici()){
			return true;
		}
		return false;
	}


	/**
	 * Any packaging choice that is not MDF counts as traditional. With no choice set, the order is
	 * neither traditional nor MDF.
	 */
	public boolean isWithPackagingTradizionale(){

		if(packagingChoice != null && !isWithPackagingMDF()){
			return true;
		}
		return false;
	  	 
	}
	
	public boolean isWithPackagingMDF(){
		boolean result = false;

		if(packagingChoice != null && packagingChoice.isForMDF()){
			result = true;
		}
		
		return result;
			  
	}
	
	public boolean isWithPackagingMDFConCopertinaSerigrafata(){
		boolean result = false;

		if(packagingChoice != null && packagingChoice.isForMdfConCopertinaSerigrafata()){
			result = true;
		}
		
		return result;
			  
	}
	

	public boolean isWithPackagingMDFConScatolaSerigrafata(){
		boolean result = false;

		if(packagingChoice != null && packagingChoice.isForMdfConScatolaSerigrafata()){
			result = true;
		}
		
		return result;
			  
	}
	
	
	
	public boolean isWithTavolozzaPerValigetta(){

		// Silver is tested first, so it never has a valigetta tavolozza, whatever tipoValigia
		// holds. The next five types always have one. Any other type depends on an exact
		// tipoValigia string match.
		if(isTypeOrderSilver()){
			return false;
		}else if(isTypeOrderMemory()){
			return true;
		}else if(isTypeOrderSmartBook()){
			return true;
		}else if(isTypeOrderQuBook()){
			return true;
		}else if(isTypeOrderDreamLight()){
			return true;
		}else	if(isTypeOrderJBook()){
		return true;
	}
		else if(tipoValigia != null && (tipoValigia.equals("valigia personalizzata") 
				|| tipoValigia.equals("valigiaPremium")
				|| tipoValigia.equals("scatolaPrestige")
				|| tipoValigia.equals("collarinoDream")
				|| tipoValigia.equals("borsaPersonalizzataProdottoPro")
				)){
			return true;
		}
		return false;
	}

	public Dimension getSizeTavolozzaValigettaMM(FileProdotti fileProdotti){
		Dimension result;
		if(isTypeOrderPrestige()){
			// Sizes are in cm; times 10 and cast to int gives mm, truncated. For example, 21.57 cm
			// gives 215 mm.
			result = new Dimension((int)(getCopertinaForBook().getwBoxPrestigeCM() * 10d), (int)(getCopertinaForBook().gethBoxPrestigeCM() * 10d));
		}
		else if(isProdottoDream(fileProdotti)){
			result = Dream.getSizeTavolozzaValigettaMMPerCofanettoDream(formatoBookGenius.nome);
		}else	if(isProdottoDreamLight(fileProdotti)){
			result = Dream.getSizeTavolozzaValigettaMMPerCollarinoDreamLight(formatoBookGenius.nome);
		}
		else if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			// A composable bag with a tavolozza takes precedence over the product's custom bag.
			// When neither applies, the size cannot be derived and the method throws.
			BorsaPerProdottoComponibile borsaPerProdottoComponibile = getBorsaPerProdottoComponibile(fileProdotti);
			if(borsaPerProdottoComponibile != null && borsaPerProdottoComponibile.isWithTavolozza()) {
				result = new Dimension((int)(borsaPerProdottoComponibile.getConfigurazionePerBorsaInTavolozza().getLarghezzaBorsaInTavolozzaCM()*10d), (int)(borsaPerProdottoComponibile.getConfigurazionePerBorsaInTavolozza().getAltezzaBorsaInTavolozzaCM()*10d));
			}else if(prodottoPro != null && prodottoPro.isWithBorsaPersonalizzata(idFormatoProdottoPro)) {
				BorsaPersonalizzata borsaPersonalizzata = prodottoPro.getBorsaPersonalizzata(idFormatoProdottoPro);
				result = new Dimension((int)(borsaPersonalizzata.getBorsaPersonalizzataWidth_CM()*10d), (int)(borsaPersonalizzata.getBorsaPersonalizzataHeight_CM()*10d));
			}else {
				throw new RuntimeException("Situazione non prevista...Non e' possibile determinare le dimensioni della borsa: idProdotto= "+getIdProdotto()+", idFormato="+idFormatoProdottoPro);
			}
		}
		else{
			// The fallback reads the cover box size, so copertinaForBook must be set for every
			// type not handled above.
			result = new Dimension((int)(getCopertinaForBook().getwBoxCM() * 10d), (int)(getCopertinaForBook().gethBoxCM() * 10d));
		}
		return result;
	}

	public boolean isCopertinaWithTavolozza(FileProdotti fileProdotti) {
		boolean result = false;
		// For PRO_1 orders, the product definition decides. A missing product only prints a stack
		// trace and reports no tavolozza, so callers get false rather than an exception.
		if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if(prodottoPro != null) {
				return prodottoPro.isWithCopertinaPersonalizzata(idFormatoProdottoPro);
			}
			new RuntimeException("Prodotto PRO NULL::::NON dovrebbe mai succedere").printStackTrace();
			return false;//controllo che non dovrebbe mai succedere
		}else	if(copertinaForBook != null && (copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_COMPOSIZIONE_LIBERA || copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_CON_MODELLO)){
			result = true;
		}else {
			// Cartonato base and maxivision always have a cover tavolozza, whatever
			// copertinaForBook holds.
			if(isTypeOrderCartonatoBase() ||
					isTypeOrderMaxivision()
					){
				result = true;
			}
		}
		return result;
	}

	public Dimension getSizeTavolozzaForCopetinaMM(FileProdotti fileProdotti){
		Dimension result = null;
		if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			DoubleDimension sizeCopertinaCM = prodottoPro.getSizeCopertinaCM(idFormatoProdottoPro, isWithCopertinaTaglioVivo());
			if(sizeCopertinaCM != null) {
				result = new Dimension();
				// This method uses Math.round, unlike the valigetta size, which truncates: 21.57
				// cm gives 216 mm here.
				result.width = (int)Math.round(sizeCopertinaCM.width*10);
				result.height = (int)Math.round(sizeCopertinaCM.height*10);
			}
		}else if(copertinaForBook != null){
			if(copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_COMPOSIZIONE_LIBERA){
				result = new Dimension();
				result.width = (int)Math.round(copertinaForBook.getwPersCM() * 10);
				result.height = (int)Math.round(copertinaForBook.gethPersCM() * 10);
			}
		}
		// This check runs after both branches above, so a model cover throws even for a PRO_1
		// order. Callers otherwise get null when no size is known.
		if(copertinaForBook != null){
			if(copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_CON_MODELLO){
				throw new RuntimeException("operazione non ancora implementata");
			}
		}
		return result;
	}

	public Dimension getSizeTavolozzaForCopeRtinaMiniBookOffsetAParteMM(){
		Dimension result = null;
		//larghezza singola pagina
		int width = (int)(getFormatoBookGenius().width * 10d / 2d); //mm
		int height = (int)(getFormatoBookGenius().height * 10d); // mm
		result = new Dimension(width, height);
		return result;
	}



	public CopertinaBookFotografico getCopertinaForBook() {
		return copertinaForBook;
	}

	public void setCopertinaForBook(CopertinaBookFotografico copertinaForBook) {
		this.copertinaForBook = copertinaForBook;
	}

	public Risguardo getRisguardo() {
		return risguardo;
	}

	public void setRisguardo(Risguardo risguardo) {
		this.risguardo = risguardo;
	}



	public boolean isWithRilegatura() {
		return withRilegatura;
	}

	/**
	 * Only a "touch" spine material gives a back cover tavolozza, and never for Deluxe.
	 */
	public boolean isWithRetroCopertinaWithTavolozza(){
		boolean result = false;
		if(getTipoMaterialeDorso() != null && getTipoMaterialeDorso().equals("touch") && 
				!isTypeOrderDeluxe()
				){
			result = true;
		}
		return result;
	}

	public void setWithRilegatura(boolean withRilegatura) {
		this.withRilegatura = withRilegatura;
	}

	public boolean isUvPerTutti() {
		return uvPerTutti;
	}

	public void setUvPerTutti(boolean uvPerTutti) {
		this.uvPerTutti = uvPerTutti;
	}




	public boolean isWithMinibookFotografici() {
		return withMinibookFotografici;
	}

	public void setWithMinibookFotografici(boolean withMinibookFotografici) {
		this.withMinibookFotografici = withMinibookFotografici;
	}





	/**
	 * Only these types get a display label. Premium and all other types show the raw typeOrder
	 * string.
	 */
	public String getDescrizioneTypeOrder(){
		String descrizione;
		if(isTypeOrderBase()){
			descrizione = "TOUCH";
		}else if(isTypeOrderBaseDemo()){
			descrizione = "DEMO";
		}else if(isTypeOrderPremiumDemo()){
			descrizione = "PREMIUM DEMO";
		}else	if(isTypeOrderPrestige()){
			descrizione = "PRESTIGE";
		}
		else	if(isTypeOrderDeluxe()){
			descrizione = "DELUXE";
		}
		else{
			descrizione = getTypeOrder();
		}
		return descrizione;
	}

	public String getTypeOrder() {
		return typeOrder;
	}

	public void setTypeOrder(String typeOrder) {
		this.typeOrder = typeOrder;
	}


	public boolean isAutocomposizioneAdattata() {
		return autocomposizioneAdattata;
	}


	public boolean isTypeOrderLikePRO_1() {
		return isTypeOrderPro_1();
	}



	public boolean isTypeOrderLikeBase() {
		boolean result = false;
		if(isTypeOrderLikePRO_1()
				|| isTypeOrderBase()
				|| isTypeOrderPremium()
				|| isTypeOrderBaseDemo()
				|| isTypeOrderPremiumDemo()
				|| isTypeOrderCartonatoBase()
				|| isTypeOrderMaxivision()
				|| isTypeOrderMemory()
				|| isTypeOrderHappyBook()
				|| isTypeOrderOffsetSerigraficobase()
				|| isTypeOrderDoubleBook()
				|| isTypeOrderPrestige()
				|| isTypeOrderDeluxe()
				|| isTypeOrderSmartBook()
				|| isTypeOrderSilver()
				|| isTypeOrderQuBook()
				|| isTypeOrderDreamLight()
				|| isTypeOrderJBook()  
				|| isTypeOrderEcoBook()  
				){
			result = true;
		}
		return result;
	}

	public boolean isTypeOrderCartonatoBase(){
		// Every isTypeOrder check calls equals on getTypeOrder(), so typeOrder must be set before
		// any of them runs; a null typeOrder throws NullPointerException.
		if(getTypeOrder().equals("cartonatobase")){
			return true;
		}
		return false;
	}
	
	public boolean isTypeOrderHappyBook(){
		if(getTypeOrder().equals("happyBook")){
			return true;
		}
		return false;
	}
	
	public boolean isTypeOrderOffsetSerigraficobase(){
		if(getTypeOrder().equals("offsetSerigraficoBase")){
			return true;
		}
		return false;
	}

	public boolean isTypeOrderMaxivision(){
		if(getTypeOrder().equals("maxivision")){
			return true;
		}
		return false;
	}

	public boolean isTypeOrderBase(){
		if(getTypeOrder().equals("base")){
			return true;
		}
		return false;
	}

	public boolean isTypeOrderSilver(){
		if(getTypeOrder().equals("silver")){
			return true;
		}
		return false;
	}

}
