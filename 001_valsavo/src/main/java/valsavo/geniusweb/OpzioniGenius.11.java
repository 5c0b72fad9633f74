package valsavo.geniusweb;

import java.awt.Color;
import java.util.ArrayList;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;

/**
 * Bean standard che contiene parametri opzionali utilizzati durante la
 * creazione di un ordine.
 */
public class OpzioniGenius {
	public void setNumTavolozzeForValigia(Integer numTavolozze) {
		this.numTavolozzeForValigia = numTavolozze;
	}

	private Double versionWeb;

	private Integer idProdotto;
	private Integer idFormatoProdottoPro;
	private FormatoBookGenius formatoBookGenius;

	private TipoCartaGenius tipoCartaFotografica;
	private OrdineBookFotografico ordineBookFotografico;

	private boolean campionario = false;
	private boolean withEpoqueForDoubleDaSolo = false;
	private boolean withRivisteOffsetScelteDaOpzione = false;

	/**
	 * Starts at zero so the total can be summed or read before any accoppiato cost is set.
	 */
	private double totaleCostiProdottiAccoppiati = 0d;

	private String pathMp3ForMagiciBook;

	private String nomeMotivoPerJBook = null;

	private Integer indexPageForPannello = null;
	private Integer qtaForDoubleBookAccoppiato = null;
	private boolean invioDaMacDaTenereSottoControllo = false;

	private PlexiglassAndTessutoProperties plexiglassAndTessutoProperties;
	/**
	 * The number of tavolozze defaults to 1 rather than null, so a reader can unbox it without
	 * setting it first.
	 */
	private Integer numTavolozzeForValigia = 1;

	private Integer idColoreValigiaSmartBook;
	private String pathLogoPerValigiaSmartBook;

	private String nomeModelloPerValigiaSmartBook = null;

	private String nomeMotivoPerQuBook = null;
	private String nomeLayoutPerScatolaQuBook = null;
	private String nomeModelloPerCopertinaQuBook = null;
	private String nomeFesteggiato = null;

	private String nomeSposiPerDream = null;

	private String nomeModelloPerCollarinoDreamLight = null;

	private Integer idColoreFoulard;

	public boolean isInvioDaMacDaTenereSottoControllo() {
		return invioDaMacDaTenereSottoControllo;
	}

	public void setInvioDaMacDaTenereSottoControllo(boolean invioDaMacDaTenereSottoControllo) {
		this.invioDaMacDaTenereSottoControllo = invioDaMacDaTenereSottoControllo;
	}

	public Double getVersionWeb() {
		return versionWeb;
	}

	public void setVersionWeb(Double versionWeb) {
		this.versionWeb = versionWeb;
	}

	public double getTotaleCostiProdottiAccoppiati() {
		return totaleCostiProdottiAccoppiati;
	}

	public void setTotaleCostiProdottiAccoppiati(double totaleCostiProdottiAccoppiati) {
		this.totaleCostiProdottiAccoppiati = totaleCostiProdottiAccoppiati;
	}

	public boolean isProdottoDreamLight(FileProdotti fileProdotti) {
		// The order type alone is enough for DreamLight orders; only PRO-like orders look the
		// product up, and that lookup must find a product for idProdotto.
		boolean isProdottoDreamLight = false;
		if (isTypeOrderDreamLight()) {
			isProdottoDreamLight = true;
		} else if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDreamLight()) {
				isProdottoDreamLight = true;
			}
		}
		return isProdottoDreamLight;
	}

	public boolean isProdottoDreamLightLove(FileProdotti fileProdotti) {
		boolean isProdottoDreamLightLove = false;
		if (isTypeOrderDreamLightLove()) {
			isProdottoDreamLightLove = true;
		} else if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDreamLightLove()) {
				isProdottoDreamLightLove = true;
			}
		}
		return isProdottoDreamLightLove;
	}

	public boolean isProdottoDreamLightColor(FileProdotti fileProdotti) {
		boolean isProdottoDreamLightColor = false;
		if (isTypeOrderDreamLightColor()) {
			isProdottoDreamLightColor = true;
		} else if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDreamLightColor()) {
				isProdottoDreamLightColor = true;
			}
		}
		return isProdottoDreamLightColor;
	}

	public boolean isProdottoDream(FileProdotti fileProdotti) {
		boolean isProdottoDream = false;
		// Unlike the DreamLight checks there is no order type for Dream, so only a PRO-like order
		// whose product is Dream gives true.
		if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDream()) {
				isProdottoDream = true;
			}
		}
		return isProdottoDream;
	}

	public boolean isWithCartaOffsetPerOrdineBookFotografico() {
		boolean result = false;
		if (getTipoCartaFotografica() != null && getTipoCartaFotografica().isCartaOffsetPerOrdineBookFotografico()) {
			result = true;
		}
		return result;
	}

	public boolean isWithCartaOffsetPerOrdineBookFotograficoConImpaginazioneOttimizzata() {
		boolean result = false;
		// True only when the carta is offset and the format yields a maximum sheet width.
		if (isWithCartaOffsetPerOrdineBookFotografico()
				&& getMassimaLarghezzaMM_PerSingoloFoglioConCartaOffsetPerOrdineBookFotograficoConImpaginazioneOttimizzata() != null) {
			result = true;
		}
		return result;
	}

	// null se il formato non prevede l'impaginazione ottimizzata
	public Integer getMassimaLarghezzaMM_PerSingoloFoglioConCartaOffsetPerOrdineBookFotograficoConImpaginazioneOttimizzata() {
		// Only the 35x50 format supports the optimised layout; the width is the special sheet
		// height minus a 10 mm margin, so a height of 350 would give 340.
		if (formatoBookGenius != null && formatoBookGenius.nome.equalsIgnoreCase("35x50")) {
			int pageHeightForCartaOffsetMM = TipoCartaGenius.PDF_FOGLIO_CARTA_SPECIAL_ALTEZZA_FINALE_MM;
			int maxWidthSingleImageMM = pageHeightForCartaOffsetMM - 10;
			return maxWidthSingleImageMM;
		}
		return null;
	}

	public boolean isWithDoubleAccoppiatoInSottoOrdineSeparato(FileProdotti fileProdotti) {
		boolean result = false;
		// The name of formatoBookGenius is read only when double accoppiato applies and the
		// product is not Dream, so in that case formatoBookGenius must be non-null.
		if (isWithDoubleAccoppiato(fileProdotti) && (isProdottoDream(fileProdotti)
				|| OpzioniGeniusStatic.isImpaginazioneDoubleConUnaFotoPerFoglio(formatoBookGenius.nome)
				|| OpzioniGeniusStatic.isImpaginazioneDoubleSuFoglioPiuLargoDeiFogliInterni(formatoBookGenius.nome))) {
			result = true;
		}
		return result;
	}

	public boolean isWithDoubleAccoppiato(FileProdotti fileProdotti) {
		// Prestige orders always count as double accoppiato, with no product lookup.
		if (isTypeOrderPrestige()) {
			return true;
		}
		if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isWithDoubleAccoppiato()) {
				return true;
			}
			// The option needs both conditions: the product offers double accoppiato for the
			// chosen idFormatoProdottoPro, and the option was chosen by flag or by a positive
			// quantity.
			if (prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && isWithOpzioneDoubleScelta()) {
				return true;
			}
		}
		return false;
	}

	// per la carta mista si usa la carta non mista di riferimento
	public TipoCartaGenius getTipoCartaPerSottoOrdineConFogliDoubleAccoppiato() {
		// A null tipoCartaFotografica is returned as null; only a mista carta is replaced.
		TipoCartaGenius tipoCartaForFogliDoubleAccoppiato = tipoCartaFotografica;
		if (tipoCartaFotografica != null && tipoCartaFotografica.isMista()) {
			tipoCartaForFogliDoubleAccoppiato = OpzioniGeniusStatic.getTipoCartaNonMistaDiRiferimento(tipoCartaFotografica);
		}
		return tipoCartaForFogliDoubleAccoppiato;
	}

	public Integer getIdFormatoProdottoPro() {
		return idFormatoProdottoPro;
	}

	public void setIdFormatoProdottoPro(Integer idFormatoProdottoPro) {
		this.idFormatoProdottoPro = idFormatoProdottoPro;
	}

	public Integer getIdColoreValigiaSmartBook() {
		return idColoreValigiaSmartBook;
	}

	public void setIdColoreValigiaSmartBook(Integer idColoreValigiaSmartBook) {
		this.idColoreValigiaSmartBook = idColoreValigiaSmartBook;
	}

	/**
	 * One field holds the logo path for Valigia SmartBook, QuBook, JBook and Dream products alike,
	 * so setting it for one product replaces it for the others.
	 */
	public String getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream() {
		return pathLogoPerValigiaSmartBook;
	}

	public void setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(String pathLogoPerValigiaSmartBook_o_QuBook) {
		this.pathLogoPerValigiaSmartBook = pathLogoPerValigiaSmartBook_o_QuBook;
	}

	public String getNomeModelloPerValigiaSmartBook() {
		return nomeModelloPerValigiaSmartBook;
	}

	public void setNomeModelloPerValigiaSmartBook(String nomeModelloPerValigiaSmartBook) {
		this.nomeModelloPerValigiaSmartBook = nomeModelloPerValigiaSmartBook;
	}

	public Integer getIdColoreFoulard() {
		return idColoreFoulard;
	}

	public void setIdColoreFoulard(Integer idColoreFoulard) {
		this.idColoreFoulard = idColoreFoulard;
	}

	// ritorna true se la carta e' mista ma tutte le pagine usano lo stesso
	// tipoCarta, false al primo tipoCarta trovato diverso dai precedenti
	public boolean isOpzioneTipoCartaMistaSettataMaNonUsufruita() {
		// A null list, a null tipoCartaFotografica or a non-mista carta gives false; an empty list
		// gives true, as does a single page.
		boolean isOpzioneTipoCartaMistaSettataMaNonUsufruita = false;
		if (tipoCartaFotografica != null
				&& tipoCartaFotografica.isMista() && ordineBookFotografico != null) {

			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineBookFotografico
					.getListaPropertiesForSinglePageForOrders();

			Integer previousIdTipoCarta = null;

			if (listaPropertiesForSinglePageForOrders != null) {
				isOpzioneTipoCartaMistaSettataMaNonUsufruita = true;

				for (int i = 0; i < listaPropertiesForSinglePageForOrders	.size(); i++) {

					PropertiesForSinglePageForOrder currProp = listaPropertiesForSinglePageForOrders.get(i);

					// Pages are compared by carta id, and every page must carry a non-null
					// TipoCartaGenius.
					int currIdTipoCarta = currProp.getTipoCartaGenius().getId();

					if (previousIdTipoCarta != null	&& previousIdTipoCarta != currIdTipoCarta) {
						isOpzioneTipoCartaMistaSettataMaNonUsufruita = false;
						break;
					} else {
						previousIdTipoCarta = currIdTipoCarta;
					}

				}
			}
		}

		return isOpzioneTipoCartaMistaSettataMaNonUsufruita;
	}

	private boolean withBorsaProdottoPro;
	private boolean withUsb;
	private boolean withOpzioneDoubleScelta;

	public boolean isWithBorsaProdottoPro() {
		return withBorsaProdottoPro;
	}

	public void setWithBorsaProdottoPro(boolean withBorsaMonogramata) {
		this.withBorsaProdottoPro = withBorsaMonogramata;
	}

	private String tipoRilegaturaProdottoPro;

	public String getTipoRilegaturaProdottoPro() {
		return tipoRilegaturaProdottoPro;
	}

	public void setTipoRilegaturaProdottoPro(String tipoRilegaturaCordinatura) {
		this.tipoRilegaturaProdottoPro = tipoRilegaturaCordinatura;
	}

	public PlexiglassAndTessutoProperties getPlexiglassAndTessutoProperties() {
		return plexiglassAndTessutoProperties;
	}

	public void setPlexiglassAndTessutoProperties(
			PlexiglassAndTessutoProperties plexiglassAndTessutoProperties) {
		this.plexiglassAndTessutoProperties = plexiglassAndTessutoProperties;
	}

	private OrdineForOffsetDinamico ordineForOffsetDinamico;

	public OrdineForOffsetDinamico getOrdineForOffsetDinamico() {
		return ordineForOffsetDinamico;
	}

	public void setOrdineForOffsetDinamico(OrdineForOffsetDinamico ordineForOffsetDinamico) {
		this.ordineForOffsetDinamico = ordineForOffsetDinamico;
	}	

	public boolean isWithCopertinaPlexiglassConFoto(FileProdotti fileProdotti) {
		boolean result=false;
		
		// The product is looked up for every order type here, and a null result gives false
		// instead of failing.
		ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
		
		if(prodottoPro!=null && prodottoPro.isTipoMaterialiPlexiglassConFoto()) {
			result=true;
		}
		
		return result;
	}

	public boolean isWithUsb() {
		return withUsb;
	}

	public void setWithUsb(boolean withUsb) {
		this.withUsb = withUsb;
	}

	private KeyStringValueString testiIncisioneCopertina;

	public KeyStringValueString getTestiIncisioneCopertina() {
		return testiIncisioneCopertina;
	}

	public void setTestiIncisioneCopertina(
			KeyStringValueString testiIncisioneCopertina) {
		this.testiIncisioneCopertina = testiIncisioneCopertina;
	}

	// una quantita' di double accoppiati maggiore di zero vale come opzione scelta
	public boolean isWithOpzioneDoubleScelta() {
		
		// A quantity above zero wins over the stored flag, so setting the flag to false does not
		// turn off the option while a positive quantity is set; a null or non-positive quantity
		// leaves the decision to the flag.
		if(qtaForDoubleBookAccoppiato!=null && qtaForDoubleBookAccoppiato>0) {
			return true;
		}else {
			return this.withOpzioneDoubleScelta;
		}
	}    	

	public void setWithOpzioneDoubleScelta(boolean withDoubleScelta) {
		this.withOpzioneDoubleScelta = withDoubleScelta;
	}

	public boolean isWithEpoqueForDoubleDaSolo() {
		return withEpoqueForDoubleDaSolo;
	}

	public void setWithEpoqueForDoubleDaSolo(boolean withEpoqueConDoubleDaSolo) {
		this.withEpoqueForDoubleDaSolo = withEpoqueConDoubleDaSolo;
	}

	public boolean isWithRivisteOffsetScelteDaOpzione() {
		return withRivisteOffsetScelteDaOpzione;
	}

	public void setWithRivisteOffsetScelteDaOpzione(
			boolean withRivisteOffsetScelteDaOpzione) {
		this.withRivisteOffsetScelteDaOpzione = withRivisteOffsetScelteDaOpzione;
	}

	private boolean withShopperAndCollarino;

	public boolean isWithShopperAndCollarino() {
		return withShopperAndCollarino;
	}

	public void setWithShopperAndCollarino(boolean withShopperAndCollarino) {
		this.withShopperAndCollarino = withShopperAndCollarino;
	}

	public String getNomeMotivoPerQuBook() {
		return nomeMotivoPerQuBook;
	}

	public void setNomeMotivoPerQuBook(String nomeTramaPerQuBook) {
		this.nomeMotivoPerQuBook = nomeTramaPerQuBook;
	}

	private KeyStringValueString testiPersonalizzazioneFotografo;

	public void setTestiPersonalizzazioneFotografo(KeyStringValueString testiPersonalizzazioneFotografo) {
		this.testiPersonalizzazioneFotografo = testiPersonalizzazioneFotografo;
	}

	public KeyStringValueString getTestiPersonalizzazioneFotografo() {
		return this.testiPersonalizzazioneFotografo;
	}

	public String getNomeFesteggiato() {
		return nomeFesteggiato;
	}

	public void setNomeFesteggiato(String nomeFesteggiato) {
		this.nomeFesteggiato = nomeFesteggiato;
	}

	public String getNomeLayoutPerScatolaQuBook() {
		return nomeLayoutPerScatolaQuBook;
	}

	public void setNomeLayoutPerScatolaQuBook(String nomeLayoutPerScatola) {
		this.nomeLayoutPerScatolaQuBook = nomeLayoutPerScatola;
	}

	public String getNomeModelloPerCopertinaQuBook() {
		return nomeModelloPerCopertinaQuBook;
	}

	public void setNomeModelloPerCopertinaQuBook(
			String nomeModelloPerCopertinaQuBook) {
		this.nomeModelloPerCopertinaQuBook = nomeModelloPerCopertinaQuBook;
	}

	private String tipoCopertina;

	public void setTipoCopertina(String tipoCopertina) {
		this.tipoCopertina = tipoCopertina;
	}

	public String getTipoCopertina() {
		return tipoCopertina;
	}

	public boolean isCampionario() {
		return campionario;
	}

	public void setCampionario(boolean campionario) {
		this.campionario = campionario;
	}

	private boolean disableAnteprimaCarrelloOrderPhoto = false;

	public void setDisableAnteprimaCarrelloOrderPhoto(
			boolean disableAnteprimaCarrelloOrderPhoto) {
		this.disableAnteprimaCarrelloOrderPhoto = disableAnteprimaCarrelloOrderPhoto;
	}

	public boolean isDisableAnteprimaCarrelloOrderPhoto() {
		return disableAnteprimaCarrelloOrderPhoto;
	}

	public String getPathMp3ForMagiciBook() {
		return pathMp3ForMagiciBook;
	}

	public void setPathMp3ForMagiciBook(String pathMp3) {
		this.pathMp3ForMagiciBook = pathMp3;
	}

	private FourStrings testiQuestionarioJBook;

	/**
	 * The JBook questionnaire and the Dream product texts share this single field.
	 */
	public void setTestiQuestionarioJBookOrProdottoProDream(
			FourStrings fourStringsARF) {
		this.testiQuestionarioJBook = fourStringsARF;
	}

	public FourStrings getTestiQuestionarioJBookOrProdottoProDream() {
		return testiQuestionarioJBook;
	}

	public void setNomeMotivoPerJBook(String nomeMotivoPerJBook) {

		this.nomeMotivoPerJBook = nomeMotivoPerJBook;
	}

	public String getNomeMotivoPerJBook() {
		return this.nomeMotivoPerJBook;
	}

	private boolean withPannello;
	private boolean withBrochure;
	private boolean withColorello;

	public boolean isWithPannello() {
		return withPannello;
	}

	public void setWithPannello(boolean withPannello) {
		this.withPannello = withPannello;
	}

	public boolean isWithBrochure() {
		return withBrochure;
	}

	public void setWithBrochure(boolean withBrochure) {
		this.withBrochure = withBrochure;
	}

	public boolean isWithColorello() {
		return withColorello;
	}

	public void setWithColorello(boolean withColorello) {
		this.withColorello = withColorello;
	}

	public Integer getIndexPageForPannello() {
		return indexPageForPannello;
	}

	public void setIndexPageForPannello(Integer indexPageForPannello) {
		this.indexPageForPannello = indexPageForPannello;
	}

	/**
	 * Always true, whatever options are set.
	 */
	public boolean isPrecalcolatoJBookComprendenteCostoProdottiOpzionali() {
		return true;
	}

	public double getPrezzoPerPrecalcolatoComprendenteCostoProdottiOpzionaliPerJBook() {

		double imponibile = getPrezzoPreventivo();
		// Needs a non-null formatoBookGenius; each chosen extra adds its price to the quote, so
		// 100 with brochure at 20 and pannello at 30 gives 150.
		FormatoInfoPerPreventivo formatoInfoPerPreventivo = getFormatoBookGenius().getFormatoInfoPerPreventivo(getTypeOrder(), false);

		if (isWithBrochure()) {
			imponibile += formatoInfoPerPreventivo.getPrezzoBrochure();
		}
		
		if (isWithColorello()) {
			imponibile += formatoInfoPerPreventivo.getPrezzoColorello();
		}
		
		if (isWithPannello()) {
			imponibile += formatoInfoPerPreventivo.getPrezzoPannello();
		}

		return imponibile;

	}

	public String getNomeSposiPerDream() {
		return nomeSposiPerDream;
	}

	public void setNomeSposiPerDream(String nomeSposiPerDream) {
		this.nomeSposiPerDream = nomeSposiPerDream;
	}

	private Integer idColoreShopperPerDream;

	public void setIdColoreShopperPerDream(Integer idColoreShopperPerDream) {
		this.idColoreShopperPerDream = idColoreShopperPerDream;
	}

	public Integer getIdColoreShopperPerDream() {
		return idColoreShopperPerDream;
	}

	private Integer idColoreNastrinoPerDream;

	public Integer getIdColoreNastrinoPerDream() {
		return idColoreNastrinoPerDream;
	}

	public void setIdColoreNastrinoPerDream(Integer idColoreNastrinoPerDream) {
		this.idColoreNastrinoPerDream = idColoreNastrinoPerDream;
	}

	private String tipoNastrinoPerDream = null;

	public String getTipoNastrinoPerDream() {
		return tipoNastrinoPerDream;
	}

	public void setTipoNastrinoPerDream(String tipoNastrinoPerDream) {
		this.tipoNastrinoPerDream = tipoNastrinoPerDream;
	}

	/**
	 * Dream and DreamLight share this single collar model name.
	 */
	public String getNomeModelloPerCollarinoDreamOrDreamLight() {
		return this.nomeModelloPerCollarinoDreamLight;
	}


	public void setNomeModelloPerCollarinoDreamOrDreamLight(
			String nomeModelloPerCollarinoDreamLight) {
		this.nomeModelloPerCollarinoDreamLight = nomeModelloPerCollarinoDreamLight;
	}

	/**
	 * Always true, whatever options are set.
	 */
	public boolean isDreamLightConCofanetto() {
		return true;
	}

	private Integer idColoreDorsoRetroForDreamLight = null;

	public Integer getIdColoreDorsoRetroForDreamLight() {
		return idColoreDorsoRetroForDreamLight;
	}

	public void setIdColoreDorsoRetroForDreamLight(
			Integer idColoreDorsoRetroForDreamLight) {
		this.idColoreDorsoRetroForDreamLight = idColoreDorsoRetroForDreamLight;
	}

	private boolean withCopertinaTaglioVivo;

	public boolean isWithCopertinaTaglioVivo() {
		return withCopertinaTaglioVivo;
	}

	public void setWithCopertinaTaglioVivo(boolean withCopertinaTaglioVivo) {
		this.withCopertinaTaglioVivo = withCopertinaTaglioVivo;
	}

	private Integer idColoreSfondoForDreamLightColorOrDream = null;

	private Color coloreSfondoDreamLightColorOrDreamPersonalizzato = null;

	public Color getColoreSfondoDreamLightColorOrDream(boolean isDream) {

		Color result = null;
		
		// With no colour id the result is null; any id other than 7777 is resolved through the
		// colour table for the Dream or DreamLight Color case selected by isDream.
		if (idColoreSfondoForDreamLightColorOrDream != null) {

			// 7777 indica il colore di sfondo personalizzato
			if (idColoreSfondoForDreamLightColorOrDream == 7777) {
				result = coloreSfondoDreamLightColorOrDreamPersonalizzato;
			} else {
				ColoreMateriale coloreMateriale = OpzioniGeniusStatic.getColoreMaterialePerSfondoDreamLightColorOrDream(idColoreSfondoForDreamLightColorOrDream, isDream);
				result = coloreMateriale.getColor();
			}
		}

		return result;
	}

	
}
