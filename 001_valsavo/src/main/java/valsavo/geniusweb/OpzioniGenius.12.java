package valsavo.geniusweb;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtConfigurationPerFormato;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.tblimaging2.ImagingTableLibrary;

/**
 * Options chosen for a single Genius book order. Many fields are nullable objects, where null
 * means the option wasn't chosen or the section isn't present.
 */
public class OpzioniGenius {

	private boolean forPreventivoProdottoProPrimaDiPassarePerLaTavolozza = false;
	private Integer idProdotto;
	private Integer idFormatoProdottoPro;
	private FormatoBookGenius formatoBookGenius;
	private OrdineBookFotografico ordineBookFotografico;
	
	/**
	 * Page indexes of the optional sections of the book. Null means the section isn't in this
	 * order; these values decide which pages count toward serigraphy.
	 */
	private Integer indexFirstPageForMiniCard = null;
	private Integer indexFirstPageForCalendario = null;
	private Integer indexFirstPageForAgenda = null;
	private Integer qtaForConfezioni = null;
	private Integer indexPageForPannello = null;
	private Integer indexPageForCopertinaDoubleAllaFine = null;
	private Integer indexFirstPageForProdottiFigli = null;
	private Integer qtaForDoubleBookAccoppiato = null;
	private BoxFineArtChoice boxFineArtChoice;
	private MiniScatolaFineArt miniScatolaFineArt;

	/**
	 * Number of palette pages used for packaging, counted from the first packaging palette. Null
	 * means there are none.
	 */
	private Integer numTavolozzeForPackaging = null;
	
	
	private String nomeModelloPerCopertinaDreamLight = null;
	private Integer idColoretestoForNomeSposiForDreamLightColor = null; //gestisce anche colore testo nome sposi per prodotto tipo DREAM
	private Integer idColoreSfondoForDreamLightColorOrDream = null;
	private Color coloreSfondoDreamLightColorOrDreamPersonalizzato = null;
	
	
	
	private String inizialeBottone;
	private boolean withPiedistallo;
	private boolean withCollarinoFlok;
	private boolean withBasetta;
	private boolean withEtichetta;
	private boolean withCollarinoGio;
	private boolean withMiniCalendario;
	private boolean prodottoTipoNataleNelSacco;
	
	/**
	 * Null means no choice has been made yet, as distinct from true or false.
	 */
	private Boolean withEpoqueForDoubleAccoppiato = null;
	private boolean sfondoCopertinaCambiatoManualmente = false;

	
	private boolean withSerigrafia;
	private Integer numFogliForSerigrafia = null;
	private Integer idPromoSerigrafia= null;
	
	private boolean BoxFineArtTipoScatolaNewBorn;
	private boolean withCartaSpecial;
	
	
	private String colorePerProdotto= null;
	private PackagingChoice packagingChoice;
	
	
	//PRODOTTO COMPONIBILE
	private Integer idContenitoreProdottoComponibile;
	private OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;
	
	
	
	public Integer getIdColoreSfondoForDreamLightColorOrDream() {
		return idColoreSfondoForDreamLightColorOrDream;
	}
	public void setIdColoreSfondoForDreamLightColorOrDream(Integer idColoreSfondoForDreamLightColor) {
		this.idColoreSfondoForDreamLightColorOrDream = idColoreSfondoForDreamLightColor;
	}
	
	public Color getColoreSfondoDreamLightColorOrDreamPersonalizzato() {
		return coloreSfondoDreamLightColorOrDreamPersonalizzato;
	}
	public void setColoreSfondoDreamLightColorOrDreamPersonalizzato(Color coloreSfondoDreamLightColorOrDreamPersonalizzato) {
		this.coloreSfondoDreamLightColorOrDreamPersonalizzato = coloreSfondoDreamLightColorOrDreamPersonalizzato;
	}
	
	public Integer getIdColoreTestoForNomeSposi() {
		return idColoretestoForNomeSposiForDreamLightColor;
	}
	public void setIdColoreTestoForNomeSposi(Integer idColoretestoForNomeSposiForDreamLightColor) {
		this.idColoretestoForNomeSposiForDreamLightColor = idColoretestoForNomeSposiForDreamLightColor;
	}

	public Color getColoreTestoNomeSposiForDreamLightColor() {
		Color result = null;
		Integer idColore = this.getIdColoreTestoForNomeSposi();
		if (idColore != null) {
			// Returns null when no colour id is set or when the id has no matching material
			// colour.
			ColoreMateriale coloreMateriale = OpzioniGeniusStatic.getColoreMaterialeTestoNomeSposiPerDreamLightColorOrDream(idColore);
			if (coloreMateriale != null) {
				result = coloreMateriale.getColor();
			}
		}
		return result;
	}
	
	
	public String getNomeModelloPerCopertinaDreamOrDreamLight() {
		return nomeModelloPerCopertinaDreamLight;
	}
	public void setNomeModelloPerCopertinaDreamOrDreamLight(String nomeModelloPerCopertinaDreamLight) {
		this.nomeModelloPerCopertinaDreamLight = nomeModelloPerCopertinaDreamLight;
	}
	

	public boolean isSfondoCopertinaCambiatoManualmente() {
		return sfondoCopertinaCambiatoManualmente;
	}
	public void setSfondoCopertinaCambiatoManualmente(boolean sfondoCopertinaCambiatoManualmente) {
		this.sfondoCopertinaCambiatoManualmente = sfondoCopertinaCambiatoManualmente;
	}
	public boolean isWithSerigrafia() {
		return withSerigrafia;
	}
	public void setWithSerigrafia(boolean withSerigrafia) {
		this.withSerigrafia = withSerigrafia;
	}
	public Integer getNumFogliForSerigrafia() {
		return numFogliForSerigrafia;
	}
	public void setNumFogliForSerigrafia(Integer numFogliForSerigrafia) {
		this.numFogliForSerigrafia = numFogliForSerigrafia;
	}
	/**
	 * The serigraphy flag alone is not enough. At least one sheet must also be counted, and a null
	 * sheet count counts as unused.
	 */
	public boolean isWithSerigrafiaUtilizzata() {
		boolean result = false;
		if (isWithSerigrafia()) {
			Integer n = getNumFogliForSerigrafia();
			if (n != null && n.intValue() > 0) {
				result = true;
			}
		}
		return result;
	}
	public Integer getQtaForConfezioni() {
		return qtaForConfezioni;
	}
	public void setQtaForConfezioni(Integer qtaForConfezioni) {
		this.qtaForConfezioni = qtaForConfezioni;
	}
	
	
	public Integer getIdPromoSerigrafia() {
		return idPromoSerigrafia;
	}
	public void setIdPromoSerigrafia(Integer idPromoSerigrafia) {
		this.idPromoSerigrafia = idPromoSerigrafia;
	}
	
	/**
	 * Only an empty image is allowed for the base screen-printed offset order type.
	 */
	public boolean isOnlyEmptyImageAllowed() {
		if (this.isTypeOrderOffsetSerigraficobase()) {
			return true;
		}
		return false;
	}
	//conta i fogli normali, non Special, che contengono almeno un elemento per serigrafia
	public int calculateNumFogliPerSerigrafia(File[] xmlFiles, FileProdotti fileProdotti) {
		int result = 0;
		
		for (int i=0;i<xmlFiles.length;i++) {
			File currentXmlFile = xmlFiles[i];
			if(currentXmlFile.exists()) {
				
				//estraggo indice intero del file
				int fileIndex = 0;
				try {
					String fileName = currentXmlFile.getName();
					int lastDotIndex = fileName.lastIndexOf(".");
					if(lastDotIndex > 0) {
						// The page index comes from the file name before the last dot, so "12.xml"
						// is page 12. A name without a dot, or one that doesn't parse as an
						// integer, leaves fileIndex at 0, skips every exclusion below and still
						// goes on to the Special and serigraphy checks.
						fileIndex = Integer.parseInt(fileName.substring(0, lastDotIndex));

						//vado avanti solo se le pagine considerate sono fogli normali
						if(     (indexPageForCopertinaDoubleAllaFine != null && fileIndex == this.indexPageForCopertinaDoubleAllaFine.intValue())
								||
								(indexFirstPageForAgenda != null && fileIndex == this.indexFirstPageForAgenda)
								||
								(indexFirstPageForCalendario != null && fileIndex >= this.indexFirstPageForCalendario)
								||
								(indexFirstPageForMiniCard != null && fileIndex >= this.indexFirstPageForMiniCard)
								||
								(indexFirstPageForProdottiFigli != null  && fileIndex >= this.indexFirstPageForProdottiFigli)
								||
								(indexPageForPannello != null && fileIndex == this.indexPageForPannello)
						) {
							continue;
						}

						// A negative index means this palette doesn't exist for the product, so
						// only a non-negative match skips the page. The same rule holds for the
						// back cover, box interior and case checks below.
						int indexToCheck = getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti);
						if (indexToCheck >= 0) {
							//esiste Offset a parte
							if (fileIndex == indexToCheck) {
								continue;
							}
						}
						
						indexToCheck = getIndexForTavolozzaRetrocopertina(fileProdotti);
						if (indexToCheck >= 0) {
							//esiste retrocopertina
							if (fileIndex == indexToCheck ) {
								continue;
							}
						}
						
						indexToCheck = getIndexForTavolozzaForInternoScatola(fileProdotti);
						if (indexToCheck >= 0) {
							//esiste interno scatola
							if (fileIndex == indexToCheck ) {
								continue;
							}
						}
						
						indexToCheck = getIndexForTavolozzaValigetta();
						if (indexToCheck >= 0) {
							//esiste valigetta
							if (fileIndex == indexToCheck ) {
								continue;
							}
						}
						
						int indexFirstPageForPackaging = this.getIndexForFirstTavolozzaForPackaging();
						Integer numtavolozzeForPackaging = this.getNumTavolozzeForPackaging();
						// The packaging palettes run from the first index for
						// numtavolozzeForPackaging pages, so the last one is first + num - 1. For
						// example, 5 and 2 give 6. An index of 0 or less, or a null count, means
						// there is no packaging and this step excludes nothing.
						if(indexFirstPageForPackaging	> 0
								&&
								numtavolozzeForPackaging != null
								&&
								fileIndex <= indexFirstPageForPackaging + numtavolozzeForPackaging.intValue() - 1
								) {
							continue;
						}
					}
				} catch (Throwable t) {}
				
				
				//per ogni pagina del book vedo se è tipo Special oppure no
				PropertiesForSinglePageForOrder searchedProp = ordineBookFotografico.getPropertiesForSinglePageByIndex(fileIndex);
				if (searchedProp != null) {
					TipoCartaGenius tipoCartaGenius = searchedProp.getTipoCartaGenius();
					if (tipoCartaGenius != null) {
						if (tipoCartaGenius.isSpecial()) {
							continue;
						}
					}
				}
				
				
				ArrayList<TableItemInfoFromXml> tableItemInfoFromXmls = ImagingTableLibrary.getTableItemInfosFromXml(currentXmlFile.getAbsolutePath());
				for(int j=0;tableItemInfoFromXmls!=null && j<tableItemInfoFromXmls.size();j++) {
					TableItemInfoFromXml currTableItemInfoFromXml = tableItemInfoFromXmls.get(j);
					if (currTableItemInfoFromXml.isForSerigraphy()) {
						result++;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	
	
	public String getColoreTessutoMDF_PerDouble() {
		
		String result = null;
		if (isWithPackagingMDF()) {
			// When the MDF box has no fabric colour of its own, the product colour is used.
			// Outside MDF packaging the result is null.
			result = this.getPackagingChoice().getColoreTessutoPerScatolaMDF();
			if (result == null) {
				result = this.getColorePerProdotto();
			}
		}
		return result;
	}



	public PackagingChoice getPackagingChoice() {
		return packagingChoice;
	}
	public void setPackagingChoice(PackagingChoice packagingChoice) {
		this.packagingChoice = packagingChoice;
	}
	public Integer getNumTavolozzeForPackaging() {
		return numTavolozzeForPackaging;
	}
	public void setNumTavolozzeForPackaging(Integer numTavolozzeForPackaging) {
		this.numTavolozzeForPackaging = numTavolozzeForPackaging;
	}

	public String getColorePerProdotto() {
		return colorePerProdotto;
	}
	public void setColorePerProdotto(String colorePerProdotto) {
		this.colorePerProdotto = colorePerProdotto;
	}

	/**
	 * Returns an empty string when the packaging isn't MDF. When none of the three MDF fabric
	 * colours is set, only the product colour is reported; otherwise each colour that is set is
	 * listed.
	 */
	public String getDescrizioneColoriTessutoPerPackagingMDF() {
		String tmpForColoriTessuto = "";
		if (isWithPackagingMDF()) {
			String coloreTessutoScatolaMDF = this.getPackagingChoice().getColoreTessutoPerScatolaMDF();
			String coloreTessutoInternoScatolaMDF = this.getPackagingChoice().getColoreTessutoPerInternoScatolaMDF();
			String coloreTessutoCopertinaMDF = this.getPackagingChoice().getColoreTessutoPerCopertinaMDF();
			if (coloreTessutoScatolaMDF == null && coloreTessutoInternoScatolaMDF == null && coloreTessutoCopertinaMDF == null) {
				tmpForColoriTessuto = "Colore scelto:" + this.getColorePerProdotto();
			} else {
				tmpForColoriTessuto = "Tessuto ";
				if (coloreTessutoScatolaMDF != null) {
					tmpForColoriTessuto += "Scatola="+coloreTessutoScatolaMDF+",";
				}
				if (coloreTessutoInternoScatolaMDF != null) {
					tmpForColoriTessuto += "Interno="+coloreTessutoInternoScatolaMDF+",";
				}
				if (coloreTessutoCopertinaMDF != null) {
					tmpForColoriTessuto += "Copertina="+coloreTessutoCopertinaMDF;
				}
			}
		}
		return tmpForColoriTessuto;
	}
	
	public boolean isWithCartaSpecial() {
		return withCartaSpecial;
	}
	public void setWithCartaSpecial(boolean withCartaSpecial) {
		this.withCartaSpecial = withCartaSpecial;
	}
	public boolean isForPreventivoProdottoProPrimaDiPassarePerLaTavolozza() {
		return forPreventivoProdottoProPrimaDiPassarePerLaTavolozza;
	}
	public void setForPreventivoProdottoProPrimaDiPassarePerLaTavolozza(boolean forPreventivoProdottoProPrimaDiPassarePerLaTavolozza) {
		this.forPreventivoProdottoProPrimaDiPassarePerLaTavolozza = forPreventivoProdottoProPrimaDiPassarePerLaTavolozza;
	}
	public Boolean getWithEpoqueForDoubleAccoppiato() {
		return withEpoqueForDoubleAccoppiato;
	}
	public void setWithEpoqueForDoubleAccoppiato(Boolean withEpoqueForDoubleAccoppiato) {
		this.withEpoqueForDoubleAccoppiato = withEpoqueForDoubleAccoppiato;
	}
	public Integer getQtaForDoubleBookAccoppiato() {
		return qtaForDoubleBookAccoppiato;
	}
	public void setQtaForDoubleBookAccoppiato(Integer qtaForDoubleBookAccoppiato) {
		this.qtaForDoubleBookAccoppiato = qtaForDoubleBookAccoppiato;
	}
	
	public boolean isPrecalcolatoPrincipaleInSottoOrdineConPackagingTradizionaleJPG() {
		boolean result = false;
		// An MDF packaging choice is never treated as traditional JPG, even when traditional
		// packaging is active. Otherwise only cover-only or complete packaging qualifies.
		if (isWithPackagingTradizionale() && packagingChoice != null ) {
			if (packagingChoice.isForMDF()) {
				result = false;
			} else {
				if (packagingChoice.isPackagingSoloCopertina() || packagingChoice.isPackagingCompleto()) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public boolean isPrecalcolatoPrincipaleInSottoOrdineConPackagingMDF() {
		boolean result = false;
		if (isWithPackagingMDF()) {
			result = true;
		}
		return result;
	}
	
	//PRODOTTO COMPONIBILE
	public Integer getIdContenitoreProdottoComponibile() {
		return idContenitoreProdottoComponibile;
	}
	public void setIdContenitoreProdottoComponibile(Integer idContenitoreProdottoComponibile) {
		this.idContenitoreProdottoComponibile = idContenitoreProdottoComponibile;
	}
	public OpzioniBorsaPerProdottoComponibile getOpzioniBorsaPerProdottoComponibile() {
		return opzioniBorsaPerProdottoComponibile;
	}
	public void setOpzioniBorsaPerProdottoComponibile(OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile) {
		this.opzioniBorsaPerProdottoComponibile = opzioniBorsaPerProdottoComponibile;
	}
	/**
	 * A container id alone marks the composable product as having a container. The container is
	 * resolved only on request.
	 */
	public boolean isWithContenitoreLibroComponibile() {
		if (idContenitoreProdottoComponibile != null) {
			return true;
		}
		return false;
	}
	/**
	 * Returns null when there is no container or when the container is not an MDF box.
	 */
	public ScatolaMdfPerProdottoComponibile getScatolaMdfPerProdottoComponibile(FileProdotti fileProdotti) {
		ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = null;
		ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = getContenitoreLibroPerProdottoComponibile(fileProdotti);
		if (contenitoreLibroPerProdottoComponibile != null) {
			if (contenitoreLibroPerProdottoComponibile instanceof ScatolaMdfPerProdottoComponibile) {
				scatolaMdfPerProdottoComponibile = (ScatolaMdfPerProdottoComponibile) contenitoreLibroPerProdottoComponibile;
			}
		}
		return scatolaMdfPerProdottoComponibile;
	}
	
	/**
	 * Returns null when there is no container or when the container is a different kind.
	 */
	public BorsaPerProdottoComponibile getBorsaPerProdottoComponibile(FileProdotti fileProdotti) {
		BorsaPerProdottoComponibile borsaPerProdottoComponibile = null;
		if (isWithContenitoreLibroComponibile()) {
			ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = getContenitoreLibroPerProdottoComponibile(fileProdotti);
			if (contenitoreLibroPerProdottoComponibile != null) {
				if (contenitoreLibroPerProdottoComponibile instanceof BorsaPerProdottoComponibile) {
					borsaPerProdottoComponibile = (BorsaPerProdottoComponibile) contenitoreLibroPerProdottoComponibile;
				}
			}
		}
		return borsaPerProdottoComponibile;
	}
	public ContenitoreLibroPerProdottoComponibile getContenitoreLibroPerProdottoComponibile(FileProdotti fileProdotti) {
		ContenitoreLibroPerProdottoComponibile result = null;
		if (this.idContenitoreProdottoComponibile != null) {
			// The container is looked up by the book format's proId together with the container
			// id, so formatoBookGenius must be set whenever a container id is.
			return fileProdotti.getContenitoreLibroPerProdottoComponibilePerIdRelazioneDb(this.formatoBookGenius.proId, this.idContenitoreProdottoComponibile);
		}
		return result;
	}
	
	//PRODOTTO COMPONIBILE
	public String getDescrizionePerBustaLavorazionePerContenitorePerProdottoComponibile(FileProdotti fileProdotti) {
		String result = null;
		if (this.isWithContenitoreLibroComponibile()) {
			ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = getContenitoreLibroPerProdottoComponibile(fileProdotti);
			if (contenitoreLibroPerProdottoComponibile != null) {
				
				String coloreScelto = "";
				if (contenitoreLibroPerProdottoComponibile instanceof BorsaPerProdottoComponibile) {
					if (this.getOpzioniBorsaPerProdottoComponibile() != null) {
						coloreScelto = " [colore "+this.getOpzioniBorsaPerProdottoComponibile().getColoreScelto()+"]";
					}
				}
				// The text has the form "Con " + type in upper case + " " + name. The bracketed
				// colour is added only for a bag that has bag options set.
				result = "Con "+contenitoreLibroPerProdottoComponibile.getDescrizioneTipo().toUpperCase()+" "+contenitoreLibroPerProdottoComponibile.getNome() + coloreScelto;
			}
		}
		return result;
	}
	
	public BoxFineArtChoice getBoxFineArtChoice() {
		return boxFineArtChoice;
	}
	
	public void setBoxFineArtChoice(BoxFineArtChoice boxFineArtChoice) {
		this.boxFineArtChoice = boxFineArtChoice;
	}
	
	/**
	 * A box choice that is set alone marks the box as coupled. Its quantity is not checked here.
	 */
	public boolean isWithBoxFineArtAccoppiato() {
		if (this.boxFineArtChoice != null) {
			return true;
		}
		return false;
	}
	
	public double calcolaPrezzoBoxFineArtAccoppiato(FileProdotti fileProdotti) {
		double result = 0d;
		if (isWithBoxFineArtAccoppiato()) {
			if (isTypeOrderLikePRO_1()) {
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(this.idProdotto);
				BoxFineArtConfigurationPerFormato boxFineArtConfigurationPerFormato = prodottoPro.getBoxFineArtConfigurationPerFormato(this.idFormatoProdottoPro);
				if (boxFineArtConfigurationPerFormato != null) {
					// The price is quantity times the per-format price: 3 boxes at 12.5 give 37.5.
					// It stays 0 when no box is chosen or the product has no box configuration for
					// this format.
					result = boxFineArtChoice.getQta()*boxFineArtConfigurationPerFormato.getPrezzo();
				}
			} else {
				//TODO scrivere metodo per calcolare prezzo per BoxFineArt di prodotti non creati dall'amministratore di Orderbook
				(new RuntimeException("Calcolo Prezzo per BoxFineArt non implementato per prodotti non creati dall'amministratore di Orderbook")).printStackTrace();
			}
		}
		return result;
	}
	
	public boolean isWithPiedistallo() {
		return withPiedistallo;
	}
	public void setWithPiedistallo(boolean withPiedistallo) {
		this.withPiedistallo = withPiedistallo;
	}
	
	public boolean isBoxFineArtTipoScatolaNewBorn() {
		return BoxFineArtTipoScatolaNewBorn;
	}
	public void setBoxFineArtTipoScatolaNewBorn(boolean BoxFineArtTipoScatolaNewBorn) {
		this.BoxFineArtTipoScatolaNewBorn = BoxFineArtTipoScatolaNewBorn;
	}
	
	public MiniScatolaFineArt getMiniScatolaFineArt() {
		return miniScatolaFineArt;
	}
	public void setMiniScatolaFineArt(MiniScatolaFineArt miniScatolaFineArt) {
		this.miniScatolaFineArt = miniScatolaFineArt;
	}
	
	public boolean isWithCollarinoFlok() {
		return withCollarinoFlok;
	}
	public void setWithCollarinoFlok(boolean withCollarinoFlok) {
		this.withCollarinoFlok = withCollarinoFlok;
	}
	public boolean isWithBasetta() {
		return withBasetta;
	}
	public void setWithBasetta(boolean withBasetta) {
		this.withBasetta = withBasetta;
	}
	public boolean isWithEtichetta() {
		return withEtichetta;
	}
	public void setWithEtichetta(boolean withEtichetta) {
		this.withEtichetta = withEtichetta;
	}
	public boolean isWithCollarinoGio() {
		return withCollarinoGio;
	}
	public void setWithCollarinoGio(boolean withCollarinoGio) {
		this.withCollarinoGio = withCollarinoGio;
	}
	public String getInizialeBottone() {
		return inizialeBottone;
	}
	public void setInizialeBottone(String inizialeBottone) {
		this.inizialeBottone = inizialeBottone;
	}
	public boolean isWithMiniCalendario() {
		return withMiniCalendario;
	}
	public void setWithMiniCalendario(boolean withMiniCalendario) {
		this.withMiniCalendario = withMiniCalendario;
	}
	public boolean isProdottoTipoNataleNelSacco() {
		return prodottoTipoNataleNelSacco;
	}
	public void setProdottoTipoNataleNelSacco(boolean prodottoTipoNataleNelSacco) {
		this.prodottoTipoNataleNelSacco = prodottoTipoNataleNelSacco;
	}
	
}
