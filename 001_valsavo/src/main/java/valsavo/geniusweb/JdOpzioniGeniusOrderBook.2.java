package valsavo.geniusweb;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

/**
 * Dialog showing the options of a Genius book order. initialize fills its controls from a saved
 * OpzioniGenius, and passing editable false makes most of them read-only.
 */
public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced {
	OpzioniGenius opzioniGeniusLoaded;

	Integer idFormatoProdottoPro = null;

	FileProdotti fileProdotti;

	boolean editable = true;

	ProdottoPro prodottoPro;

	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

	ArrayList<String> listaTipiCartaSalvatiDaTavolozza;
	File[] xmlFiles;

	private boolean eventiDisabled = false;

	PackagingChoice packagingChoiceFromWizard = null;

	ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto;

	private JToggleButton btnDisposizione1;
	private JToggleButton btnDisposizione2;
	private ButtonGroup buttonGroupColoriSfondoPerDreamLightColor;
	private ButtonGroup buttonGroupTipoCarta;
	private ButtonGroup buttonGroupTipoCartaMista;
	private JCheckBox jCheckBoxCampionarioConFogliInterni;
	private JCheckBox jCheckBoxRichiediMasterizzazione;
	private JCheckBox jCheckBoxSenzaCorrezione;
	private JCheckBox jCheckBoxTassativo;
	private JCheckBox jCheckCartaOffsetPerOrdineBookFotografico;
	private JCheckBox jCheckWithLogo;
	private JComboBox jComboBoxColoriCustodiaPackaging;
	private JComboBox jComboBoxColoriDisponibiliPerProdotto;
	private JComboBox jComboBoxQtaBoxFineArt;
	private JComboBox jComboMiniScatolaFineArt;
	private JRadioButton jRadioCartaSpecialNO;
	private JRadioButton jRadioCartaSpecialSI;
	private JRadioButton jRadioCopertinaRimboccata;
	private JRadioButton jRadioCopertinaTaglioVivo;
	private JRadioButton jRadioSerigrafiaNO;
	private JRadioButton jRadioSerigrafiaSI;
	private JRadioButton jRadioUvNo;
	private JRadioButton jRadioUvSi;
	private JTextField jTxtLogoPath;
	private JButton jbAnnulla;
	private JButton jbChooseMp3ForMagiciBook;
	private JButton jbScegliLogo;
	private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
	private JPanel jpAutocomposizione;
	private JPanel jpBasetta;
	private JPanel jpBorsa;
	private JPanel jpBottone;
	private JPanel jpBoxFineArt;
	private JPanel jpCollarinoFlok;
	private JPanel jpColoriDisponibiliPerProdotto;
	private JPanel jpColoriDorsoRetroPerDreamLight;
	private JPanel jpColoriMaterialiDorsoRetroCopertina;
	private JPanel jpColoriNastrino;
	private JPanel jpColoriPlexiglas;
	private JPanel jpColoriShopperPerDream;
	private JPanel jpColoriTestoNomeSposiPerDreamLightColor;
	private JPanel jpData;
	private JPanel jpDisposizioniTestoPerPlexiglassInternal;
	private JPanel jpEpoqueExternal;
	private JPanel jpEtichetta;
	private JPanel jpFlagsVari;
	private JPanel jpInizialiSposi;
	private JPanel jpMaterialiDorsoRetroCopertina;
	private JPanel jpMiniCalendario;
	private JPanel jpMiniScatolaFineArt;
	private JPanel jpMp3ForMagiciBook;
	private JPanel jpNomeSposi;
	private JPanel jpOffsetDinamico;
	private JPanel jpOpzioneDoubleBook;
	private JPanel jpPackagingCustodia;
	private JPanel jpPiedistallo;
	private JPanel jpRiepilogoTipiCarta;
	private JPanel jpTipoCartaInternal;
	private JPanel jpTipoCartaMistaInternal;
	private JPanel jpTipoRilegatura;
	private JPanel jpUsb;
	private JPanel jpUv;
	private JRadioButton jrCustodiaPackagingNO;
	private JRadioButton jrCustodiaPackagingSI;
	private JRadioButton jrCustomColorPerSfondoDreamLightColorOrDream;
	private JRadioButton jrPackagingLibroAndDouble;
	private JRadioButton jrPackagingNO;
	private JRadioButton jrPackagingSoloLibro;
	private JRadioButton jrTipoNastrinoPois;
	private JRadioButton jrTipoNastrinoSemplice;
	private JRadioButton jrTipoRilegaturaMoltoSpessa;
	private JRadioButton jrTipoRilegaturaSottile;
	private JRadioButton jrTipoRilegaturaSpessa;
	private JRadioButton jrWithBasettaNO;
	private JRadioButton jrWithBasettaSI;
	private JRadioButton jrWithBorsaNo;
	private JRadioButton jrWithBorsaYes;
	private JRadioButton jrWithCollarinoNO;
	private JRadioButton jrWithCollarinoSI;
	private JRadioButton jrWithEpoqueNO;
	private JSpinner jsNumFogli;

	/**
	 * prodottoPro must be set before this is called, because it is dereferenced without a null
	 * check. The paper list and XML files are kept as given, and a null paper list is rebuilt from
	 * the saved pages.
	 */
	public void initialize(OpzioniGenius opzioniGenius, boolean editable,
			StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad,
			ArrayList<String> _listaTipiCartaSalvatiDaTavolozza, File[] _xmlFiles) {
		// eventiDisabled stays true while the controls are filled from the saved options and is
		// cleared only near the end, just before the single total calculation. Any early return or
		// exception between here and that reset leaves it set to true, including the
		// RuntimeException thrown for an unknown paper type.
		eventiDisabled = true;
		this.opzioniGeniusLoaded = opzioniGenius;

		this.editable = editable;

		this.xmlFiles = _xmlFiles;
		this.listaTipiCartaSalvatiDaTavolozza = _listaTipiCartaSalvatiDaTavolozza;

		// tipoCartaAlbum is tested for null here, but later lines call
		// isCartaOffsetPerOrdineBookFotografico, getNome and isMista on it without a check. In
		// practice a null paper type makes initialize throw NullPointerException.
		TipoCartaGenius tipoCartaAlbum = opzioniGenius.getTipoCartaFotografica();
		if ((tipoCartaAlbum != null && tipoCartaAlbum.isMista()) || opzioniGenius.isWithCartaSpecial()) {
			OrdineBookFotografico ordineBookFotografico = opzioniGenius.getOrdineBookFotografico();
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = null;
			if (ordineBookFotografico != null) {
				listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			}

			// This tests the field assigned from the parameter above. It is rebuilt from the saved
			// page properties only when the caller passed null. The range is inclusive: a first
			// inner sheet at index 2 with 10 sheets gives indexes 2 to 11.
			if (listaTipiCartaSalvatiDaTavolozza == null) {
				// getIndexForPrimoFoglioInterno is given opzioniGeniusLoaded, so this must stay
				// after the field is assigned at the top of the method.
				int startingIndexForFogliInterni = getIndexForPrimoFoglioInterno(opzioniGeniusLoaded);
				int lastIndexForFogliInterni = startingIndexForFogliInterni + opzioniGenius.getNumFogli() - 1;
				listaTipiCartaSalvatiDaTavolozza = OpzioniGeniusStatic
						.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaAlbum,
								listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni,
								lastIndexForFogliInterni);
			}

			if (tipoCartaAlbum != null && tipoCartaAlbum.isMista()) {
				setComponentChildrenVisible(jpRiepilogoTipiCarta, true);

				RiepilogoOrdineFogliInterniPerTipoCarta riepilogoOrdineFogliInterniPerTipoCarta = RiepilogoOrdineFogliInterniPerTipoCarta
						.buildFromStrings(listaTipiCartaSalvatiDaTavolozza);
				lbCounterForLucido.setText("" + riepilogoOrdineFogliInterniPerTipoCarta.getNumFogliTipoCartaLucido());
				lbCounterForSatinato
						.setText("" + riepilogoOrdineFogliInterniPerTipoCarta.getNumFogliTipoCartaSatinato());
				lbCounterForSeta.setText("" + riepilogoOrdineFogliInterniPerTipoCarta.getNumFogliTipoCartaSeta());
			}
		}

		this.jbAnnulla.setVisible(false);

		// The sheet count is shown but can never be changed here. The page count is updated from
		// it right away.
		this.jsNumFogli.setValue(opzioniGenius.getNumFogli());
		this.jsNumFogli.setEnabled(false);
		updateNumPagine();

		String pathMp3 = opzioniGenius.getPathMp3ForMagiciBook();
		if (pathMp3 != null && pathMp3.length() > 0) {
			this.jpMp3ForMagiciBook.setVisible(true);
			this.txtPathMp3ForMagiciBook.setText(pathMp3);
			this.jbChooseMp3ForMagiciBook.setEnabled(editable);
		}
		// Both options are disabled, then only the saved one is re-enabled. The user sees the
		// saved choice and cannot switch to the other. Serigrafia and special paper below follow
		// the same pattern.
		this.jRadioCopertinaTaglioVivo.setEnabled(false);
		this.jRadioCopertinaRimboccata.setEnabled(false);
		if (opzioniGenius.isWithCopertinaTaglioVivo()) {
			this.jRadioCopertinaTaglioVivo.setSelected(true);
			this.jRadioCopertinaTaglioVivo.setEnabled(true);
		} else {
			this.jRadioCopertinaRimboccata.setSelected(true);
			this.jRadioCopertinaRimboccata.setEnabled(true);
		}

		if (opzioniGenius.isUvPerTutti()) {
			this.jRadioUvSi.setSelected(true);
		} else {
			this.jRadioUvNo.setSelected(true);
		}

		if (opzioniGenius.isSenzaCorrezione()) {
			this.jCheckBoxSenzaCorrezione.setSelected(true);
		}

		if (opzioniGenius.isRichiestaMasterizzazione()) {
			this.jCheckBoxRichiediMasterizzazione.setSelected(true);
		}

		// One checkbox stands for both the 24-hour and 48-hour urgent options.
		this.jCheckBoxTassativo
				.setSelected(opzioniGenius.isTassativo24Ore() || opzioniGenius.isTassativo48Ore());
		this.jCheckBoxTassativo.setEnabled(editable);

		this.jRadioSerigrafiaSI.setEnabled(false);
		this.jRadioSerigrafiaNO.setEnabled(false);
		if (opzioniGenius.isWithSerigrafia()) {
			this.jRadioSerigrafiaSI.setSelected(true);
			this.jRadioSerigrafiaSI.setEnabled(true);
		} else {
			this.jRadioSerigrafiaNO.setSelected(true);
			this.jRadioSerigrafiaNO.setEnabled(true);
		}

		this.jRadioCartaSpecialSI.setEnabled(false);
		this.jRadioCartaSpecialNO.setEnabled(false);
		if (opzioniGenius.isWithCartaSpecial()) {
			this.jRadioCartaSpecialSI.setSelected(true);
			this.jRadioCartaSpecialSI.setEnabled(true);
		} else {
			this.jRadioCartaSpecialNO.setSelected(true);
			this.jRadioCartaSpecialNO.setEnabled(true);
		}

		this.jComboBoxColoriDisponibiliPerProdotto.setEnabled(editable);
		String colorePerProdotto = opzioniGenius.getColorePerProdotto();
		if (colorePerProdotto != null) {
			// With MDF packaging and a choice from the wizard, the saved product colour goes into
			// the packaging choice for the MDF box rather than only into the combo. The combo is
			// set only when its panel is visible.
			if (prodottoPro.isWithPackagingMDF(idFormatoProdottoPro) && packagingChoiceFromWizard != null) {
				ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = null;
				// Only a ScatolaMdfPerProdottoComponibile container is passed to the settings
				// lookup. Any other container, or none, passes null.
				if (contenitoreLibroPerProdottoComponibileScelto != null && contenitoreLibroPerProdottoComponibileScelto instanceof  ScatolaMdfPerProdottoComponibile) {
					scatolaMdfPerProdottoComponibile = (ScatolaMdfPerProdottoComponibile) contenitoreLibroPerProdottoComponibileScelto;
				}
				packagingChoiceFromWizard.setColoreTessutoPerScatolaMDF(colorePerProdotto);
				if (jpColoriDisponibiliPerProdotto.isVisible()) {
					this.jComboBoxColoriDisponibiliPerProdotto.setSelectedItem(colorePerProdotto);
				}
				PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(idFormatoProdottoPro, scatolaMdfPerProdottoComponibile);
				PackagingMDFSettingForFormato packagingMDFSettingForCopertina = packagingMDFSettings.getPackagingMDFSettingForCopertina();
				PackagingMDFSettingForFormato packagingMDFSettingForScatola = packagingMDFSettings.getPackagingMDFSettingForScatola();
				// The cover gets the colour unless the cover is excluded from the MDF wizard or
				// the format has a traditional packaging group for covers only.
				if (!prodottoPro.isEscludiCopertinaDaWizardMDF(idFormatoProdottoPro, packagingMDFSettingForCopertina) && prodottoPro.getIdGruppoForPackagingTradizionaleSoloPerCopertine(idFormatoProdottoPro) == null) {
					packagingChoiceFromWizard.setColoreTessutoPerCopertinaMDF(colorePerProdotto);
				}
				// The inner box gets the colour unless it is excluded for this box or the inner
				// box is photographic.
				if (!packagingMDFSettingForScatola.isEscludiInternoScatolaMDF() && !packagingChoiceFromWizard.isWithInternoScatolaFotografico()) {
					packagingChoiceFromWizard.setColoreTessutoPerInternoScatolaMDF(colorePerProdotto);
				}
				// From here on the colour is held only by packagingChoiceFromWizard. Clearing it
				// on opzioniGeniusLoaded means a second initialize with the same object skips this
				// whole block, because getColorePerProdotto then returns null.
				opzioniGeniusLoaded.setColorePerProdotto(null);
			} else {
				this.jComboBoxColoriDisponibiliPerProdotto.setSelectedItem(colorePerProdotto);
			}
		}

		PackagingChoice packagingChoice = opzioniGenius.getPackagingChoice();
		// An existing non-MDF packaging cannot be set back to "no": that button is disabled, while
		// the other packaging controls follow editable. A null or MDF choice selects "no" and
		// hides the custodia panel.
		if (packagingChoice != null && !packagingChoice.isForMDF()) {
			this.jrPackagingNO.setEnabled(false);
			this.jrPackagingLibroAndDouble.setEnabled(editable);
			this.jrPackagingSoloLibro.setEnabled(editable);
			this.jrCustodiaPackagingSI.setEnabled(editable);
			this.jrCustodiaPackagingNO.setEnabled(editable);
			this.jComboBoxColoriCustodiaPackaging.setEnabled(editable);
			if (packagingChoice.isForDoubleBook()) {
				this.jrPackagingLibroAndDouble.setSelected(true);
			} else if (packagingChoice.isForLibro()) {
				this.jrPackagingSoloLibro.setSelected(true);
			}
		} else {
			this.jrPackagingLibroAndDouble.setEnabled(false);
			this.jrPackagingSoloLibro.setEnabled(false);
			this.jrPackagingNO.setSelected(true);
			this.jpPackagingCustodia.setVisible(false);
		}

		if (opzioniGenius.isWithBorsaProdottoPro()) {
			this.jrWithBorsaYes.setSelected(true);
		} else {
			this.jrWithBorsaNo.setSelected(true);
		}

		if (opzioniGenius.isWithUsb()) {
			this.jrWithUSB_SI.setSelected(true);
		} else {
			this.jrWithUSB_NO.setSelected(true);
		}

		if (opzioniGenius.isWithPiedistallo()) {
			this.jrWithPiedistalloSI.setSelected(true);
		} else {
			this.jrWithPiedistalloNO.setSelected(true);
		}

		if (opzioniGenius.isWithMiniCalendario()) {
			this.jrWithMiniCalendarioSI.setSelected(true);
		} else {
			this.jrWithMiniCalendarioNO.setSelected(true);
		}

		if (opzioniGenius.isWithCollarinoFlok()) {
			this.jrWithCollarinoSI.setSelected(true);
		} else {
			this.jrWithCollarinoNO.setSelected(true);
		}

		if (opzioniGenius.isWithBasetta()) {
			this.jrWithBasettaSI.setSelected(true);
		} else {
			this.jrWithBasettaNO.setSelected(true);
		}

		if (opzioniGenius.isWithEtichetta()) {
			this.jrWithEtichettaSI.setSelected(true);
		} else {
			this.jrWithEtichettaNO.setSelected(true);
		}

		if (opzioniGenius.isWithCollarinoGio()) {
			this.jrWithCollarinoSI.setSelected(true);
		} else {
			this.jrWithCollarinoNO.setSelected(true);
		}

		// With no saved quantity, the default is 2 for a double accoppiato and 0 otherwise. The
		// combo is filled only when its panel is visible.
		Integer qtaForDoubleAccoppiato = opzioniGenius.getQtaForDoubleBookAccoppiato();
		if (qtaForDoubleAccoppiato == null) {
			if (opzioniGenius.isWithDoubleAccoppiato(fileProdotti)) {
				qtaForDoubleAccoppiato = 2;
			} else {
				qtaForDoubleAccoppiato = 0;
			}
		}
		if (jpOpzioneDoubleBook.isVisible()) {
			popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(qtaForDoubleAccoppiato);
		}
		/*
		 Se il tipo di rilegatura non è indicato, di default si seleziona la rilegatura spessa.
		 */
		String tipoRilegatura = opzioniGenius.getTipoRilegaturaProdottoPro();
		// A non-null value other than the three handled here leaves all three binding buttons
		// unselected. Only null falls back to the thick binding.
		if (tipoRilegatura != null) {
			if (tipoRilegatura.equals("sottile")) {
				this.jrTipoRilegaturaSottile.setSelected(true);
			} else if (tipoRilegatura.equals("spessa")) {
				this.jrTipoRilegaturaSpessa.setSelected(true);
			} else if (tipoRilegatura.equals("molto spessa")) {
				this.jrTipoRilegaturaMoltoSpessa.setSelected(true);
			}
		} else {
			this.jrTipoRilegaturaSpessa.setSelected(true);
		}

		if (tipoCartaAlbum.isCartaOffsetPerOrdineBookFotografico()) {
			this.jCheckCartaOffsetPerOrdineBookFotografico.setSelected(true);
		} else {
			String nomeTipoCarta = tipoCartaAlbum.getNome().toLowerCase();
			// The lower-cased paper name is tried first in the normal paper group and then in the
			// mixed paper group. A name found in neither makes initialize throw, so every paper
			// type reaching this dialog must have a matching button.
			if(selezionaRadioButton(buttonGroupTipoCarta, nomeTipoCarta)) {
			} else if (selezionaRadioButton(buttonGroupTipoCartaMista, nomeTipoCarta)) {
			} else {
				throw(new RuntimeException("situazione non gestita."));
			}
		}
		this.jCheckCartaOffsetPerOrdineBookFotografico.setEnabled(false);


		BoxFineArtChoice boxFineArtChoice = opzioniGenius.getBoxFineArtChoice();
		if (boxFineArtChoice != null) {
			// On a non-editable JComboBox, setSelectedItem ignores a value that is not in its
			// list, so an unknown quantity leaves the previous selection. 0 is forced only when
			// the panel is visible.
			this.jComboBoxQtaBoxFineArt.setSelectedItem(boxFineArtChoice.getQta());
		} else if (jpBoxFineArt.isVisible()) {
			this.jComboBoxQtaBoxFineArt.setSelectedItem(0);
		}
		this.jComboBoxQtaBoxFineArt.setEnabled(editable);

		MiniScatolaFineArt miniScatolaFineArt = opzioniGenius.getMiniScatolaFineArt();
		if (miniScatolaFineArt != null) {
			this.jComboMiniScatolaFineArt.setSelectedItem(miniScatolaFineArt.getQtaScatolaFineArt());
			this.txtMiniScatolaFineArtNomeSCelto.setText(miniScatolaFineArt.getNomeSceltoPerMiniScatola());
		} else if (jpMiniScatolaFineArt.isVisible()) {
			this.jComboMiniScatolaFineArt.setSelectedItem(0);
		}
		this.jComboMiniScatolaFineArt.setEnabled(editable);
		this.txtMiniScatolaFineArtNomeSCelto.setEnabled(editable);

		if (!editable) {
			disablePanelChildren(jpUv);
			disablePanelChildren(jpTipoCartaInternal);
			disablePanelChildren(jpTipoCartaMistaInternal);
			disablePanelChildren(jpEpoqueExternal);
			disablePanelChildren(jpBottone);
			disablePanelChildren(jpInizialiSposi);
			disablePanelChildren(jpFlagsVari);
			disablePanelChildren(jpBorsa);
			disablePanelChildren(jpUsb);
			disablePanelChildren(jpPiedistallo);
			disablePanelChildren(jpMiniCalendario);
			disablePanelChildren(jpCollarinoFlok);
			disablePanelChildren(jpBasetta);
			disablePanelChildren(jpEtichetta);
			disablePanelChildren(jpTipoRilegatura);
			disablePanelChildren(jpNomeSposi);
			disablePanelChildren(jpData);
			disablePanelChildren(jpOffsetDinamico);

		}
		// For mixed or offset paper, both paper panels are disabled even when editable. The paper
		// type can then not be changed in this dialog.
		if (!tipoCartaAlbum.isMista() && !tipoCartaAlbum.isCartaOffsetPerOrdineBookFotografico()) {
			disablePanelChildren(jpTipoCartaMistaInternal);
		} else {
			disablePanelChildren(jpTipoCartaInternal);
			disablePanelChildren(jpTipoCartaMistaInternal);
		}

		if (opzioniGeniusLoaded.getInizialeBottone() != null) {
			this.txtInizialeBottone.setText(opzioniGeniusLoaded.getInizialeBottone());
		}

		if (opzioniGeniusLoaded.getInizialeSposa() != null) {
			this.txtIniziialeSposa.setText(opzioniGeniusLoaded.getInizialeSposa());
		}
		this.txtIniziialeSposa.setEnabled(editable);

		if (opzioniGeniusLoaded.getInizialeSposo() != null) {
			this.txtIniziialeSposo.setText(opzioniGeniusLoaded.getInizialeSposo());
		}
		this.txtIniziialeSposo.setEnabled(editable);

		KeyStringValueString testiIncisioneCopeertina = opzioniGeniusLoaded.getTestiIncisioneCopertina();
		if (testiIncisioneCopeertina != null) {
			String riga1 = testiIncisioneCopeertina.key;
			String riga2 = testiIncisioneCopeertina.value;
			if (riga1 != null && riga1.length() > 0) {
				this.txtIncisioneCopertina_1.setText(riga1);
			}
			if (riga2 != null && riga2.length() > 0) {
				this.txtIncisioneCopertina_2.setText(riga2);
			}
		}
		this.txtIncisioneCopertina_1.setEnabled(editable);
		this.txtIncisioneCopertina_2.setEnabled(editable);

		PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGeniusLoaded
				.getPlexiglassAndTessutoProperties();
		if (plexiglassAndTessutoProperties != null) {
			Integer idTipoCopertinaPlexiglass = plexiglassAndTessutoProperties.getIdTipoCopertinaPlexiglass();
			if (idTipoCopertinaPlexiglass != null) {
				// Each toggle button's action command is parsed as an integer id. A non-numeric
				// command throws NumberFormatException. A button with no action command is
				// skipped.
				Component[] coloriButtons = jpColoriPlexiglas.getComponents();
				for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
					if (coloriButtons[i] instanceof JToggleButton) {
						JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
						String strIDColore = currToggleButton.getActionCommand();
						if (strIDColore != null) {
							int currButtonId = Integer.parseInt(strIDColore);
							if (currButtonId == idTipoCopertinaPlexiglass.intValue()) {
								currToggleButton.setSelected(true);
							}
							// When the saved cover is the personalised one, only that button stays
							// enabled. Otherwise only the personalised button is disabled, and the
							// other buttons keep their current state.
							if (idTipoCopertinaPlexiglass == PlexiglassAndTessuti.ID_COP_PERSONALIZZATA) {
								if (currButtonId == PlexiglassAndTessuti.ID_COP_PERSONALIZZATA.intValue()) {
									currToggleButton.setEnabled(true);
								} else {
									currToggleButton.setEnabled(false);
								}
							} else {
								if (currButtonId == PlexiglassAndTessuti.ID_COP_PERSONALIZZATA.intValue()) {
									currToggleButton.setEnabled(false);
								}
							}
						}
					}
				}

			}

			Materiale materialePerDorsoRetroCopertina = plexiglassAndTessutoProperties
					.getMaterialePerDorsoRetroCopertina();
			if (materialePerDorsoRetroCopertina != null) {
				Integer idMaterialePerDorsoRetroCopertina = materialePerDorsoRetroCopertina.getId();
				Component[] materialiButtons = this.jpMaterialiDorsoRetroCopertina.getComponents();
				for (int i = 0; materialiButtons != null && i < materialiButtons.length; i++) {
					if (materialiButtons[i] instanceof JToggleButton) {
						JToggleButton currToggleButton = (JToggleButton) materialiButtons[i];
						String strID = currToggleButton.getActionCommand();
						if (strID != null) {
							int idMateriale = Integer.parseInt(strID);
							if (idMateriale == idMaterialePerDorsoRetroCopertina.intValue()) {
								currToggleButton.setSelected(true);
								// The material handler runs right after its button is selected,
								// before the colour loop below restores the material colour.
								tipoMaterialeDorsoRetroCopertinaSelezionato();
							}
						}
					}
				}
			}

			ColoreMateriale coloreMaterialePerDorsoRetroCopertina = plexiglassAndTessutoProperties
					.getColoreMaterialePerDorsoRetroCopertina();
			if (coloreMaterialePerDorsoRetroCopertina != null) {
				Integer idColoreMaterialePerDorsoRetroCopertina = coloreMaterialePerDorsoRetroCopertina.getId();
				Component[] coloriMaterialiButtons = this.jpColoriMaterialiDorsoRetroCopertina.getComponents();
				for (int i = 0; coloriMaterialiButtons != null && i < coloriMaterialiButtons.length; i++) {
					if (coloriMaterialiButtons[i] instanceof JToggleButton) {
						JToggleButton currToggleButton = (JToggleButton) coloriMaterialiButtons[i];
						String strID = currToggleButton.getActionCommand();
						if (strID != null) {
							int idColoreMateriale = Integer.parseInt(strID);
							if (idColoreMateriale == idColoreMaterialePerDorsoRetroCopertina.intValue()) {
								currToggleButton.setSelected(true);
								coloreMaterialeSelezionato();
							}
						}
					}
				}
			}

			Integer idModelloDisposizioneTesto = plexiglassAndTessutoProperties.getIdModelloDisposizioneTesto();
			if (idModelloDisposizioneTesto != null) {
				// Only ids 1 and 2 map to a button. Any other id selects nothing, but
				// disposizioneTestiSelezionata still runs.
				if (idModelloDisposizioneTesto.intValue() == 1) {
					btnDisposizione1.setSelected(true);
				} else if (idModelloDisposizioneTesto.intValue() == 2) {
					btnDisposizione2.setSelected(true);
				}
				disposizioneTestiSelezionata();
			}

			if (!editable) {
				disablePanelChildren(jpDisposizioniTestoPerPlexiglassInternal);
				disablePanelChildren(jpMaterialiDorsoRetroCopertina);
				disablePanelChildren(jpColoriMaterialiDorsoRetroCopertina);
				disablePanelChildren(jpColoriPlexiglas);
			}

			if (plexiglassAndTessutoProperties.getNomeSposi() != null) {
				this.txtNomeSposi.setText(plexiglassAndTessutoProperties.getNomeSposi());
			}
			this.txtNomeSposi.setEnabled(editable);

			if (plexiglassAndTessutoProperties.getDataEvento() != null) {
				this.txtData.setText(plexiglassAndTessutoProperties.getDataEvento());
			}
			this.txtData.setEnabled(editable);
		}

		OrdineForOffsetDinamico ordineForOffsetDinamico = opzioniGeniusLoaded.getOrdineForOffsetDinamico();
		Integer qtaForGrandi = null;
		Integer qtaForMedie = null;
		Integer qtaForPiccole = null;
		if (ordineForOffsetDinamico != null) {
			qtaForGrandi = ordineForOffsetDinamico.getQtaForGrandi();
			if (qtaForGrandi != null) {
				this.jsQtaForOffsetGrandi.setValue(qtaForGrandi);
			}

			qtaForMedie = ordineForOffsetDinamico.getQtaForMedie();
			if (qtaForMedie != null) {
				this.jsQtaForOffsetMedie.setValue(qtaForMedie);
			}

			qtaForPiccole = ordineForOffsetDinamico.getQtaForPiccole();
			if (qtaForPiccole != null) {
				this.jsQtaForOffsetPiccole.setValue(qtaForPiccole);
			}
		}
		// When the product includes offset magazines as a gift, the panel's visibility is left
		// untouched. Otherwise the panel shows only if at least one of the three quantities is
		// positive.
		if (prodottoPro.isWithRivisteOffsetInOmaggio()) {
		} else {
			if (isPositiveInteger(qtaForGrandi) || isPositiveInteger(qtaForMedie) || isPositiveInteger(qtaForPiccole)) {
				jpOffsetDinamico.setVisible(true);
			} else {
				jpOffsetDinamico.setVisible(false);
			}
		}

		if (opzioniGeniusLoaded.isWithScontoCampionarioPerFogliInterni()) {
			this.jCheckBoxCampionarioConFogliInterni.setSelected(true);
		}
		this.jCheckBoxCampionarioConFogliInterni.setEnabled(editable);

		Boolean withEpoqueForDoubleAccoppiato = opzioniGeniusLoaded.getWithEpoqueForDoubleAccoppiato();
		// With no saved value, epoque for the double accoppiato defaults to yes.
		if (withEpoqueForDoubleAccoppiato == null) {
			this.jrWithEpoqueSI.setSelected(true);
		} else {
			this.jrWithEpoqueSI.setSelected(withEpoqueForDoubleAccoppiato.booleanValue());
			this.jrWithEpoqueNO.setSelected(!withEpoqueForDoubleAccoppiato.booleanValue());
		}
		this.jrWithEpoqueSI.setEnabled(editable);
		this.jrWithEpoqueNO.setEnabled(editable);

		if(opzioniGeniusLoaded.getIntestazioneLavoroOffset() != null) {
			this.txtIntestazioneLavoroOffsetPerEpoque.setText(opzioniGeniusLoaded.getIntestazioneLavoroOffset());
		}
		this.txtIntestazioneLavoroOffsetPerEpoque.setEnabled(editable);

		this.jTxtLogoPath.setEnabled(false);
		String pathLogo = opzioniGeniusLoaded.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		// setSelected does not fire an ActionEvent, so the checkbox handler is called directly
		// with a null event. Any code in that handler must accept a null event.
		if (pathLogo != null) {
			jTxtLogoPath.setText(pathLogo);
			this.jCheckWithLogo.setSelected(true);
			this.jCheckWithLogoActionPerformed(null);
			filePerLogoScelto(new File(pathLogo));
		}
		this.jCheckWithLogo.setEnabled(editable);
		this.jbScegliLogo.setEnabled(editable);

		FourStrings testiQuestionarioJBook = opzioniGeniusLoaded.getTestiQuestionarioJBookOrProdottoProDream();
		this.txtPersonalizzazioneFotografo_1.setEnabled(editable);
		this.txtPersonalizzazioneFotografo_2.setEnabled(editable);
		this.txtPersonalizzazioneFotografo_3.setEnabled(editable);
		this.txtPersonalizzazioneFotografo_4.setEnabled(editable);
		// Null texts are written as empty strings, so each field is overwritten rather than
		// keeping earlier content.
		if (testiQuestionarioJBook != null) {
			String value = testiQuestionarioJBook.getString1();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_1.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_1.setText("");
			}

			value = testiQuestionarioJBook.getString2();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_2.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_2.setText("");
			}

			value = testiQuestionarioJBook.getString3();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_3.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_3.setText("");
			}

			value = testiQuestionarioJBook.getString4();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_4.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_4.setText("");
			}

			this.jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionarioJBook, false);
		}

		String nomeSposiPerDream = opzioniGeniusLoaded.getNomeSposiPerDream();
		if (nomeSposiPerDream != null && nomeSposiPerDream.length() > 0) {
			this.txtNomeSposiPerDream.setText(nomeSposiPerDream);
			this.jpAnteprimaCollarinoDream.setNomeSposi(nomeSposiPerDream, false);
		}
		this.txtNomeSposiPerDream.setEnabled(editable);

		Integer idColoreShopperPerDream = opzioniGeniusLoaded.getIdColoreShopperPerDream();
		if (idColoreShopperPerDream != null) {
			int i;
			Component[] coloriShopperPerDreamButtons = this.jpColoriShopperPerDream.getComponents();
			// The button matching the saved id is selected and its enabled state is left as is.
			// Every other button follows editable. The nastrino, dream light and text colour loops
			// below work the same way.
			for (i = 0; coloriShopperPerDreamButtons != null && i < coloriShopperPerDreamButtons.length; i++) {
				if (coloriShopperPerDreamButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriShopperPerDreamButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoreShopperPerDream.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}
			this.coloreShopperDreamSelezionato(false);
		}

		this.jrTipoNastrinoPois.setEnabled(editable);
		this.jrTipoNastrinoSemplice.setEnabled(editable);
		String tipoNastrino = opzioniGeniusLoaded.getTipoNastrinoPerDream();
		if (tipoNastrino != null) {
			if (tipoNastrino.equals("semplice")) {
				this.jrTipoNastrinoSemplice.setSelected(true);
				// The saved ribbon type is re-enabled even in read-only mode. The other type stays
				// as set by editable.
				this.jrTipoNastrinoSemplice.setEnabled(true);
			} else if (tipoNastrino.equals("pois")) {
				this.jrTipoNastrinoPois.setSelected(true);
				this.jrTipoNastrinoPois.setEnabled(true);
			}
		}

		Integer idColoreNastrinoDream = opzioniGeniusLoaded.getIdColoreNastrinoPerDream();
		if (idColoreNastrinoDream != null) {
			int i;
			Component[] coloriNastrinoButtons = this.jpColoriNastrino.getComponents();
			for (i = 0; coloriNastrinoButtons != null && i < coloriNastrinoButtons.length; i++) {
				if (coloriNastrinoButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriNastrinoButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoreNastrinoDream.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}

			this.coloreNastrinoDreamSelezionato();
		}

		Integer idColoreDorsoRetroForDreamLight = opzioniGeniusLoaded.getIdColoreDorsoRetroForDreamLight();
		if (idColoreDorsoRetroForDreamLight != null) {
			int i;
			Component[] coloriButtons = this.jpColoriDorsoRetroPerDreamLight.getComponents();
			for (i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
				if (coloriButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoreDorsoRetroForDreamLight.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}

			this.coloreDorsoRetroForDreamLightSelezionato();
		}

		Integer idColoreSfondoForDreamLightColor = opzioniGeniusLoaded.getIdColoreSfondoForDreamLightColorOrDream();
		if (idColoreSfondoForDreamLightColor != null) {
			Enumeration<AbstractButton> coloriButtons = this.buttonGroupColoriSfondoPerDreamLightColor.getElements();
			while (coloriButtons.hasMoreElements()) {
				AbstractButton currColorButton = coloriButtons.nextElement();
				String strID = currColorButton.getActionCommand();
				if (strID != null) {
					int idColoreMateriale = Integer.parseInt(strID);
					if (idColoreMateriale == idColoreSfondoForDreamLightColor.intValue()) {
						currColorButton.setSelected(true);
					} else {
						currColorButton.setEnabled(editable);
					}
				}
			}

			// For id 7777, the custom-colour button's background is taken from the saved
			// personalised colour before the selection handler runs.
			if (idColoreSfondoForDreamLightColor.intValue() == 7777) {
				this.jrCustomColorPerSfondoDreamLightColorOrDream
						.setBackground(opzioniGeniusLoaded.getColoreSfondoDreamLightColorOrDreamPersonalizzato());
			}
			this.coloreSfondoForDreamLightColorOrDreamSelezionato();
		}

		Integer idColoretestoForNomeSposiForDreamLightColor = opzioniGeniusLoaded.getIdColoreTestoForNomeSposi();

		if (idColoretestoForNomeSposiForDreamLightColor != null) {
			int i;
			Component[] coloriButtons = this.jpColoriTestoNomeSposiPerDreamLightColor.getComponents();
			for (i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
				if (coloriButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoretestoForNomeSposiForDreamLightColor.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}

			this.coloreTestoNomeSposiForDreamLightColorSelezionato(true);
		}

		if (plexiglassAndTessutoProperties != null) {
			resetTipoPlexiglass();
		}

		// These checks run only after every control has been filled, so they see the complete
		// restored state.
		checkCampiForDoubleBook();
		this.checkOpzioniLegateAlTipoDiCopertina();
		this.checkOpzioniPerSerigrafia();
		this.checkJbConfiguraPackaging();
		// This is called directly with a null event for the same reason: the checkbox state was
		// set without firing its listener.
		jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed(null);

		if (prodottoPro.isDream() || prodottoPro.isDreamLight()) {
			this.jpAnteprimaCollarinoDream.paintComponentSafe();
		}

		this.jpAutocomposizione.setVisible(false);

		// The preventivo structure is stored last, after all the checks above have run.
		this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;

		this.eventiDisabled = false;

		// The total is computed once, after events are re-enabled, instead of once per restored
		// control.
		calcolaTotalePerPreventivo();
	}
}
