package valsavo.geniusweb;
import java.util.ArrayList;
import java.util.Hashtable;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.ProdottoPro;

public class OpzioniGenius {

	private Integer idProdotto;
	private Integer idFormatoProdottoPro;
	private Integer idGruppoProdottoForMenu;
	
	private TipoCartaGenius tipoCartaFotografica;
	private OrdineBookFotografico ordineBookFotografico;
	private CopertinaBookFotografico copertinaForBook;
	private String tipoMaterialeDorso;
	private String coloreDorso;
	private String tipoValigia;
	private boolean tassativo48Ore = false;
	private boolean tassativo24Ore = false;
	private boolean senzaCorrezione = false;
	private boolean withMiniEpoque = false;
	private boolean richiestaMasterizzazione = false;
	private double prezzoPreventivo = 0;
	/**
	 * Null quantities and start indexes mean the extra was not requested.
	 */
	private Integer qtaForMiniCard = null;
	private Integer indexFirstPageForMiniCard = null;
	private Integer qtaForCalendario = null;
	private Integer indexFirstPageForCalendario = null;	
	private Integer qtaForAgenda = null;
	private Integer indexFirstPageForAgenda = null;
	private Integer indexPageForCopertinaDoubleAllaFine = null;
	private Integer indexFirstPageForProdottiFigli = null;
	private ArrayList<Integer> listaIdProdottiFigli = null;
	private Integer qtaForMiniEpoque = null;
	private Integer percentualePerScontoCampionarioConFogliInterni = null;
	private boolean correzioneListaPagineOrdineDaMontagenius = false;
	private String intestazioneLavoroOffset = null;
	private String intestazioneCopertinaSpecial = null;
	private String inizialeSposa = null;
	private String inizialeSposo = null;
	private Integer idTipoCopertinaPrestige = null;
	private String nomeModelloPerValigiaDeluxe = null;
	/**
	 * Defaults to 1, so a case with a palette counts one unless set otherwise.
	 */
	private Integer numTavolozzeForValigia = 1;
	
	
	private OrdineForOffsetDinamico ordineForOffsetDinamico;
	private PackagingChoice packagingChoice;
	

	private OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;

	
	
	/**
	 * Every type check calls equals on getTypeOrder(), so that value must not be null when any of
	 * these methods runs.
	 */
	public boolean isTypeOrderBaseDemo() {
		if(getTypeOrder().equals("baseDemo")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderLibero() {
		if(getTypeOrder().equals("libero")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderMemory() {
		if(getTypeOrder().equals("memory")) {
			return true;
		}
		return false;
	}

	public boolean isTypeOrderPremium() {
		if(getTypeOrder().equals("premium")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderPremiumDemo() {
		if(getTypeOrder().equals("premiumDemo")) {
			return true;
		}
		return false;
	}	
	/**
	 * This also matches doubleBookWithStampe. To tell the two apart, test
	 * isTypeOrderDoubleBookWithStampe first.
	 */
	public boolean isTypeOrderDoubleBook() {
		if(getTypeOrder().equals("doubleBook") || getTypeOrder().equals("doubleBookWithStampe")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDoubleBookWithStampe() {
		if(getTypeOrder().equals("doubleBookWithStampe")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderPrestige() {
		if(getTypeOrder().equals("prestige")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDeluxe() {
		if(getTypeOrder().equals("deluxe")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderPro_1() {
		if(getTypeOrder().equals("pro_1")) {
			return true;
		}
		return false;
	}	
	public boolean isTypeOrderSmartBook() {
		if(getTypeOrder().equals("smartBook")) {
			return true;
		}
		return false;
	}	
	public boolean isTypeOrderQuBook() {
		if(getTypeOrder().equals("quBook")) {
			return true;
		}
		return false;
	}	
	public boolean isTypeOrderJBook() {
		if(getTypeOrder().equals("jBook")) {
			return true;
		}
		return false;
	}		
	public boolean isTypeOrderEcoBook()  {
		if(getTypeOrder().equals("ecoBook")) {
			return true;
		}
		return false;
	}	

	/**
	 * True for either DreamLight variant, Love or Color.
	 */
	public boolean isTypeOrderDreamLight() {
		if(isTypeOrderDreamLightLove() || isTypeOrderDreamLightColor()) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDreamLightLove() {
		if(getTypeOrder().equals("dreamLightLove")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDreamLightColor() {
		if(getTypeOrder().equals("dreamLightColor")) {
			return true;
		}
		return false;
	}


	
	
	public boolean isBollettazioneFotograficaSoloConPrecalcolato() {
		if(isTypeOrderBase() || isTypeOrderPremium() || isTypeOrderPrestige() || isTypeOrderDeluxe() || isTypeOrderPro_1() || isTypeOrderSmartBook() || isTypeOrderSilver() || isTypeOrderQuBook() || isTypeOrderDreamLight() || isTypeOrderJBook() || isTypeOrderEcoBook()) {
			return true;
		}
		return false;		
	}
	
	public boolean isWithRivisteOffsetSpillateOrdinabili() {
		if(isTypeOrderSmartBook() || isTypeOrderQuBook() || isTypeOrderEcoBook()) {
			return true;
		}
		return false;				
	}
	
	/**
	 * The order type alone is not enough: a logo path must also be set.
	 */
	public boolean isLogoDaInviareSeparatamente() {
		if(isTypeOrderQuBook() || isTypeOrderDreamLight() || isTypeOrderJBook() || isTypeOrderLikePRO_1()) {
			String pathLogo = getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
			if(pathLogo!=null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An explicit paper type wins. Otherwise only the first page of the photo book order is
	 * consulted. Null if neither is set or the page list is empty.
	 */
	public TipoCartaGenius getTipoCartaFotografica() {
		if(tipoCartaFotografica!=null) {
			return tipoCartaFotografica;
		}
		if(ordineBookFotografico!=null) {
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesOrdineBook =  ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			if(listaPropertiesOrdineBook!=null && listaPropertiesOrdineBook.size()>0) {
				return listaPropertiesOrdineBook.get(0).getTipoCartaGenius();
			}
		}
		return null;		
	}
	
	public void setTipoCartaFotografica(TipoCartaGenius tipoCartaFotografica) {
		this.tipoCartaFotografica = tipoCartaFotografica;
	}
	public String getTipoMaterialeDorso() {
		return tipoMaterialeDorso;
	}
	public void setTipoMaterialeDorso(String tipoMaterialeDorso) {
		this.tipoMaterialeDorso = tipoMaterialeDorso;
	}
	public String getColoreDorso() {
		return coloreDorso;
	}
	public void setColoreDorso(String coloreDorso) {
		this.coloreDorso = coloreDorso;
	}
	public String getTipoValigia() {
		return tipoValigia;
	}
	public void setTipoValigia(String tipoValigia) {
		this.tipoValigia = tipoValigia;
	}
	public double getPrezzoPreventivo() {
		return prezzoPreventivo;
	}
	public void setPrezzoPreventivo(double prezzoPreventivo) {
		this.prezzoPreventivo = prezzoPreventivo;
	}
	public boolean isTassativo48Ore() {
		return tassativo48Ore;
	}
	public void setTassativo48Ore(boolean tassativo48Ore) {
		this.tassativo48Ore = tassativo48Ore;
	}

	public boolean isSenzaCorrezione() {
		return senzaCorrezione;
	}
	public void setSenzaCorrezione(boolean senzaCorrezione) {
		this.senzaCorrezione = senzaCorrezione;
	}
	public boolean isRichiestaMasterizzazione() {
		return richiestaMasterizzazione;
	}
	public void setRichiestaMasterizzazione(boolean richiestaMasterizzazione) {
		this.richiestaMasterizzazione = richiestaMasterizzazione;
	}
	public Integer getIdProdotto() {
		return idProdotto;
	}
	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}
	public boolean isCorrezioneListaPagineOrdineDaMontagenius() {
		return correzioneListaPagineOrdineDaMontagenius;
	}
	public void setCorrezioneListaPagineOrdineDaMontagenius(
			boolean correzioneListaPagineOrdineDaMontagenius) {
		this.correzioneListaPagineOrdineDaMontagenius = correzioneListaPagineOrdineDaMontagenius;
	}
	public boolean isTassativo24Ore() {
		return tassativo24Ore;
	}
	public void setTassativo24Ore(boolean tassativo24Ore) {
		this.tassativo24Ore = tassativo24Ore;
	}
	/**
	 * A null, zero or negative quantity means no mini cards. The same rule applies to calendar and
	 * agenda.
	 */
	public boolean isWithMiniCard() {
		if(qtaForMiniCard!=null && qtaForMiniCard>0) {
			return true;
		}
		return false;
	}
	public Integer getQtaForMiniCard() {
		return qtaForMiniCard;
	}
	public void setQtaForMiniCard(Integer qtaForMiniCard) {
		this.qtaForMiniCard = qtaForMiniCard;
	}
	public Integer getIndexFirstPageForMiniCard() {
		return indexFirstPageForMiniCard;
	}
	public void setIndexFirstPageForMiniCard(Integer indexFirstPageForMiniCard) {
		this.indexFirstPageForMiniCard = indexFirstPageForMiniCard;
	}
	public boolean isWithCalendario() {
		if(qtaForCalendario!=null && qtaForCalendario>0) {
			return true;
		}
		return false;
	}
	public Integer getQtaForCalendario() {
		return qtaForCalendario;
	}
	public void setQtaForCalendario(Integer qtaForCalendario) {
		this.qtaForCalendario = qtaForCalendario;
	}
	public Integer getIndexFirstPageForCalendario() {
		return indexFirstPageForCalendario;
	}
	public void setIndexFirstPageForCalendario(Integer indexFirstPageForCalendario) {
		this.indexFirstPageForCalendario = indexFirstPageForCalendario;
	}
	
	/**
	 * A photographic double cover goes at the end only when the coupled book has neither a
	 * coordinated nor a screen-printed cover. MDF packaging that already supplies the cover rules
	 * it out for every order type.
	 */
	public boolean isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(FileProdotti fileProdotti) {
		boolean result = false;
		if(!isWithCopertinaCoordinataPerDoubleAccoppiato(fileProdotti)  && !isWithCopertinaSerigrafataPerDoubleAccoppiato(fileProdotti)) {

			//controllare se ha un packaging mdf che e' gia' a parte
			
			if(isWithPackagingMDF()) {
				// Each of these packaging choices already provides the double cover on the MDF
				// box, so no extra cover sheet is needed.
				if(packagingChoice.isForDoubleBookCopertinaMDF()) {
					return false;
				}
				if(packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) { //in questo caso e' la serigrafia sulla copertina mdf
					return false;
				}
				if(packagingChoice.isWithScatolaCopertinaCoordinate()) {
					return false;
				}				
				
			}
			// Prestige needs a chosen cover whose id is not 1441. A null cover gives false.
			if(isTypeOrderPrestige()) {
				if(copertinaForBook!=null && copertinaForBook.getId() != 1441) {
					result = true;
				}
			} else if(isTypeOrderLikePRO_1()) {
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
				if(prodottoPro!=null) {
					if(prodottoPro.isWithDoubleBookConCopertinaPersonalizzata()) {
						result = true;
					}
					else if (prodottoPro.isWithOpzioneDoubleBookConCopertinaPersonalizzata(idFormatoProdottoPro)) {
						if(isWithOpzioneDoubleScelta()) {
							result = true;
						}
					}			
				}
			}
		}
		return result;
	}
	
	/**
	 * Requires a double coupled book. Either the MDF packaging or the options of the modular
	 * container can supply the coordinated cover, and MDF is checked first.
	 */
	public boolean isWithCopertinaCoordinataPerDoubleAccoppiato(FileProdotti fileProdotti) {
		if(isWithDoubleAccoppiato(fileProdotti)) {
			if(isWithPackagingMDF()) {
				if(packagingChoice.isWithCopertinaDoubleCoordinata()) {
					return true;
				}
			}
			if(isWithContenitoreLibroComponibile()) {
				if(opzioniBorsaPerProdottoComponibile!=null) {
					if(opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleCoordinata()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same rule as the coordinated cover, but for the screen-printed double cover.
	 */
	public boolean isWithCopertinaSerigrafataPerDoubleAccoppiato(FileProdotti fileProdotti) {
		if(isWithDoubleAccoppiato(fileProdotti)) {
			if(isWithPackagingMDF()) {
				if(packagingChoice.isWithCopertinaDoubleSerigrafata()) {
					return true;
				}
			}
			if(isWithContenitoreLibroComponibile()) {
				if(opzioniBorsaPerProdottoComponibile!=null) {
					if(opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleSerigrafata()) {
						return true;
					}
				}
			}			
		}
		return false;
	}	
	
	/**
	 * Returns 0 unless the double coupled book has a screen-printed cover, so callers can multiply
	 * by the result without a separate check.
	 */
	public int getMoltiplicatorePerCopertinaDoubleSerigrafataPerDoubleAccoppiato(FileProdotti fileProdotti) {
		//SE HO UN DOPPIO LIBRO ACCOPPIATO, NON HO LA COPERTINA DOUBLE INTERCALATA, MA HO UNA SOLA COPERTINA SERIGRAFATA SULLA SCATOLA MDF
		int result = 0;
		if(isWithCopertinaSerigrafataPerDoubleAccoppiato(fileProdotti)) { 
			Integer qtaForDoubleAccoppiato = getQtaForDoubleBookAccoppiato();
			// A missing quantity counts as a single coupled pair, so a screen-printed cover is
			// still multiplied by 1, not 0.
			if(qtaForDoubleAccoppiato==null) {
				qtaForDoubleAccoppiato = 2;
			}
			// Integer division, so any odd quantity rounds down: 2 or 3 gives 1, 4 or 5 gives 2,
			// and the null default of 2 gives 1.
			result = qtaForDoubleAccoppiato / 2; //solo qualsiasi sia il qta 2,3,4 vuol dire che e' doppio accoppiato			
		}			
		return result;
	}

	/**
	 * Prestige needs the mini book cover apart only when the cover has no palette. Pro-like orders
	 * need it when the product gives offset magazines free, or when a non-empty dynamic offset
	 * order exists.
	 */
	public boolean isWithCopertinaPerMiniBookOffsetAParte(FileProdotti fileProdotti) {
		boolean result = false;
		if(isTypeOrderPrestige()) {
			if(!isCopertinaWithTavolozza(fileProdotti)) {
				result = true;
			}
		} else if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
			if(prodottoPro.isWithRivisteOffsetInOmaggio()) {
				result = true;
			} else if(ordineForOffsetDinamico!=null && !ordineForOffsetDinamico.isEmpty()) {
				result = true;				
			}
		}
		return result;
	}		
	
	/**
	 * True only for pro-like orders with MDF packaging whose inner box is photographic. Every
	 * other case returns the initial false.
	 */
	public boolean isWithInternoScatolaPerMdfInTavolozza() {
		boolean result = false;
		if(isTypeOrderLikePRO_1()) {
			if(isWithPackagingMDF()) {
				if(packagingChoice.isWithInternoScatolaFotografico()) {		
					return true;
				}
			}						
		}		
		return result;		
	}


	public Integer getIdGruppoProdottoForMenu() {
		return idGruppoProdottoForMenu;
	}

	public void setIdGruppoProdottoForMenu(Integer idGruppoProdottoForMenu) {
		this.idGruppoProdottoForMenu = idGruppoProdottoForMenu;
	}

	/**
	 * Only premium and premiumDemo orders mount case and cover together.
	 */
	public boolean isMontaValigia_e_CopertinaInsieme() {
		if(isTypeOrderPremium() ||isTypeOrderPremiumDemo()) {
			return true;
		}
		return false;
	}

	
	public String getIntestazioneLavoroOffset() {
		return intestazioneLavoroOffset;
	}

	public void setIntestazioneLavoroOffset(String intestazioneLavoroOffset) {
		this.intestazioneLavoroOffset = intestazioneLavoroOffset;
	}

	public String getIntestazioneCopertinaSpecial() {
		return intestazioneCopertinaSpecial;
	}
	public void setIntestazioneCopertinaSpecial(String intestazioneCopertinaSpecial) {
		this.intestazioneCopertinaSpecial = intestazioneCopertinaSpecial;
	}
	/**
	 * Always false, so special text on the double book cover is never disabled here.
	 */
	public boolean isTestoPerCopertinaSpecialeDoubleBookDisabilitato() {
		return false;
	}
	
	public Integer getQtaForMiniEpoque() {
		return qtaForMiniEpoque;
	}

	public void setQtaForMiniEpoque(Integer qtaForMiniEpoque) {
		this.qtaForMiniEpoque = qtaForMiniEpoque;
	}

	public boolean isWithMiniEpoque() {
		return withMiniEpoque;
	}

	public void setWithMiniEpoque(boolean withMiniEpoque) {
		this.withMiniEpoque = withMiniEpoque;
	}


	public Integer getPercentualePerScontoCampionarioConFogliInterni() {
		return percentualePerScontoCampionarioConFogliInterni;
	}

	public void setPercentualePerScontoCampionarioConFogliInterni(
			Integer _percentualePerScontoCampionarioConFogliInterni) {
		this.percentualePerScontoCampionarioConFogliInterni = _percentualePerScontoCampionarioConFogliInterni;
	}	

	public Integer getIndexFirstPageForProdottiFigli() {
		return indexFirstPageForProdottiFigli;
	}

	public void setIndexFirstPageForProdottiFigli(Integer indexFirstPageForProdottiFigli) {
		this.indexFirstPageForProdottiFigli = indexFirstPageForProdottiFigli;
	}

	public ArrayList<Integer> getListaIdProdottiFigli() {
		return listaIdProdottiFigli;
	}

	public void setListaIdProdottiFigli(ArrayList<Integer> listaIdProdottiFigli) {
		this.listaIdProdottiFigli = listaIdProdottiFigli;
	}
	
	public ArrayList<ProdottoFiglio> getListaProdottiFiglio(Hashtable<Integer, ProdottoFiglio> htProdottiFigli) {		
		return  InfoProdottoPerSito.getListaProdottiFiglio(listaIdProdottiFigli,htProdottiFigli);
	}	
	
	/**
	 * Returns 0 when there are no child ids or no lookup table. getNumCopertineAllaFine then keeps
	 * its own total.
	 */
	public int getNumTavolozzeProdottiFigliPerProdottoComposto(Hashtable<Integer, ProdottoFiglio> htProdottiFigli) {
		if(listaIdProdottiFigli!=null && listaIdProdottiFigli.size()!=0 && htProdottiFigli!=null) {
			int result = InfoProdottoPerSito.getNumTavolozzeProdottiFigli(getListaProdottiFiglio(htProdottiFigli));
			return result;
		}
		return 0;
	}	
	
	/**
	 * Null under the same conditions that make the tavolozza count 0.
	 */
	public String getEtichettaPerFoglioDiProdottoFiglio(int indexEtichetta,Hashtable<Integer, ProdottoFiglio> htProdottiFigli) {
		if(listaIdProdottiFigli!=null && listaIdProdottiFigli.size()!=0 && htProdottiFigli!=null) {			
			ArrayList<ProdottoFiglio> listaProdottiFiglio = getListaProdottiFiglio(htProdottiFigli);
			return InfoProdottoPerSito.getEtichettaPerFoglioDiProdottoFiglio(listaProdottiFiglio, indexEtichetta);
		}
		return null;
	}	

	public Integer getIndexPageForCopertinaDoubleAllaFine() {
		return indexPageForCopertinaDoubleAllaFine;
	}

	public void setIndexPageForCopertinaDoubleAllaFine(Integer indexPageForCopertinaAllaFine) {
		this.indexPageForCopertinaDoubleAllaFine = indexPageForCopertinaAllaFine;
	}

	public String getInizialeSposa() {
		return inizialeSposa;
	}

	public void setInizialeSposa(String inizialeSposa) {
		this.inizialeSposa = inizialeSposa;
	}

	public String getInizialeSposo() {
		return inizialeSposo;
	}

	public void setInizialeSposo(String inizialeSposo) {
		this.inizialeSposo = inizialeSposo;
	}
	
	
	public Integer getIdTipoCopertinaPrestige() {
		return idTipoCopertinaPrestige;
	}

	public void setIdTipoCopertinaPrestige(Integer _idTipoCopertinaPrestige) {
		this.idTipoCopertinaPrestige = _idTipoCopertinaPrestige;
	}

	public Integer getQtaForAgenda() {
		return qtaForAgenda;
	}

	public void setQtaForAgenda(Integer qtaForAgenda) {
		this.qtaForAgenda = qtaForAgenda;
	}

	public boolean isWithAgenda() {
		if (qtaForAgenda != null && qtaForAgenda > 0) {
			return true;
		}
		return false;
	}

	public Integer getIndexFirstPageForAgenda() {
		return indexFirstPageForAgenda;
	}

	public void setIndexFirstPageForAgenda(Integer indexFirstPageForAgenda) {
		this.indexFirstPageForAgenda = indexFirstPageForAgenda;
	}

	/**
	 * Counts the extra sheets appended after the book pages. Mini cards add
	 * NUM_FOGLI_PER_EDITING_PRODOTTO, a calendar adds the sheets of the default coupled calendar,
	 * and agenda, photographic double cover and panel add one each. For example, mini cards plus
	 * an agenda give NUM_FOGLI_PER_EDITING_PRODOTTO + 1.
	 */
	public int getNumCopertineAllaFine(FileProdotti fileProdotti,ProdottoForEditing prodottoForEditing) {
		int result = 0;
		if(isWithMiniCard()) {
			result = result + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
		}
		if(isWithCalendario()) {
			Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
			result = result + calendarioOffsetAccoppiato.getNumFogli();
		}		
		if(isWithAgenda()) {
			result++;
		}		
		if(isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(fileProdotti)) {
			result++;
		}
		if(isWithPannello()) {			
			result++;
		}	
		
		// This replaces everything counted above, not adds to it. If the child products report 0
		// sheets, the earlier total is kept.
		if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) { //per prodotti compositi il dato vero lo ricalcolo dinamicamente sapendo le tavolozze dei prodotti figli
			int numTavolozzeProdottiFigli = getNumTavolozzeProdottiFigliPerProdottoComposto(fileProdotti.getHtProdottiFiglio());
			if (numTavolozzeProdottiFigli>0) {
				result = numTavolozzeProdottiFigli;
			}
		}		
		return result;
	}	

	/**
	 * Only exact pro_1 orders qualify. The case type is compared ignoring case, and a null case
	 * type gives false.
	 */
	public boolean isProdottoProConBorsaPersonalizzataPerProdottoComponibileOrConBorsaPersonalizzataPerProdottoKitEsclusiProdottiDreamOrDreamLight() {
		if(isTypeOrderPro_1() && getTipoValigia()!=null && getTipoValigia().equalsIgnoreCase("borsaPersonalizzataProdottoPro")) {
			return true;
		}
		return false;
	}    	  
	public String getNomeModelloPerValigiaDeluxe() {
		return nomeModelloPerValigiaDeluxe;
	}
	public void setNomeModelloPerValigiaDeluxe(String nomeModelloPerValigiaDeluxe) {
		this.nomeModelloPerValigiaDeluxe = nomeModelloPerValigiaDeluxe;
	}
	/**
	 * Returns 0 when the case has no palette. When it has one, the count is used, and a null count
	 * falls back to 1.
	 */
	public int getNumTavolozzeForValigia() {
		if(isWithTavolozzaPerValigetta()) {
			if(this.numTavolozzeForValigia!=null) {
				return this.numTavolozzeForValigia;
			}
			return 1;
		}
		return 0;
	}

}
