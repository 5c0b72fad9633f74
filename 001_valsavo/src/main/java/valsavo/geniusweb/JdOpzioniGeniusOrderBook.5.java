package valsavo.geniusweb;
import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.InfoAdvancedProdottoPro;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.PrezziBlocchiPerOffsetDinamico;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced {


	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle
			.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

	OpzioniGenius opzioniGeniusLoaded;
	FormatoBookGenius formatoBookGenius;
	Integer idProdotto;
	Integer idFormatoProdottoPro = null;

	String orderType;
	FileProdotti fileProdotti;
	OrderInfoGui orderInfoGui;
	ProdottoPro prodottoPro;

	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

	ArrayList<String> listaTipiCartaSalvatiDaTavolozza;
	File[] xmlFiles;

	PromoSerigrafia promoSerigrafia = null;

	PackagingChoice packagingChoiceFromWizard = null;
	ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto;
	OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;

	private Integer numFogliForSerigrafiaCalcolatiDaXmlFiles = null;

	PackagingInfoFromUser packagingInfoFromUserFromJdPackagingInputFromUser = null;
	Integer idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser = null;

	private JToggleButton btnDisposizione1;
	private JToggleButton btnDisposizione2;
	private ButtonGroup buttonGroupTipoCarta;
	private ButtonGroup buttonGroupTipoCartaMista;
	private JCheckBox jCheckBoxAutocomposizione;
	private JCheckBox jCheckBoxAutocomposizioneAdattata;
	private JCheckBox jCheckBoxCampionarioConFogliInterni;
	private JCheckBox jCheckBoxRichiediMasterizzazione;
	private JCheckBox jCheckBoxSenzaCorrezione;
	private JCheckBox jCheckBoxTassativo;
	private JCheckBox jCheckCartaOffsetPerOrdineBookFotografico;
	private JCheckBox jCheckWithLogo;
	private JComboBox jComboBoxColoriDisponibiliPerProdotto;
	private JRadioButton jRadioCartaSpecialSI;
	private JRadioButton jRadioCopertinaTaglioVivo;
	private JRadioButton jRadioSerigrafiaSI;
	private JRadioButton jRadioUvSi;
	private JTextField jTxtLogoPath;
	private JPanel jpBasetta;
	private JPanel jpBorsa;
	private JPanel jpBottone;
	private JPanel jpBoxFineArt;
	private JPanel jpCampionarioConFogliInterni;
	private JPanel jpCartaSpecial;
	private JPanel jpCollarinoFlok;
	private JPanel jpColoreSfondoDreamLightColorOrDream;
	private JPanel jpColoriDisponibiliPerProdotto;
	private JPanel jpColoriDorsoRetroPerDreamLight;
	private JPanel jpColoriNastrino;
	private JPanel jpColoriShopperPerDream;
	private JPanel jpColoriTestoNomeSposiPerDreamLightColor;
	private JPanel jpData;
	private JPanel jpDisposizioniTestoPerPlexiglass;
	private JPanel jpDream;
	private JPanel jpEpoqueExternal;
	private JPanel jpEtichetta;
	private JPanel jpInizialiSposi;
	private JPanel jpMessageCheckPromoSerigrafia;
	private JPanel jpMiniCalendario;
	private JPanel jpMiniScatolaFineArt;
	private JPanel jpNomeSposi;
	private JPanel jpNomeSposiPerDream;
	private JPanel jpOffsetDinamico;
	private JPanel jpOpzioneDoubleBook;
	private JPanel jpOpzioneEpoque;
	private JPanel jpPackaging;
	private JPanel jpPiedistallo;
	private JPanel jpPlexiglass;
	private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
	private JPanel jpSerigrafia;
	private JPanel jpTestiIncisioneCopertina;
	private JPanel jpTipoCartaOffset;
	private JPanel jpTipoMaterialeRetroCopertinaDorso;
	private JPanel jpTipoNastrino;
	private JPanel jpTipoPlexiglass;
	private JPanel jpUsb;
	private JRadioButton jrCustomColorPerSfondoDreamLightColorOrDream;
	private JRadioButton jrPackagingLibroAndDouble;
	private JRadioButton jrPackagingSoloLibro;
	private JRadioButton jrTipoNastrinoPois;
	private JRadioButton jrTipoNastrinoSemplice;
	private JRadioButton jrTipoRilegaturaMoltoSpessa;
	private JRadioButton jrTipoRilegaturaSottile;
	private JRadioButton jrTipoRilegaturaSpessa;
	private JRadioButton jrWithBasettaSI;
	private JRadioButton jrWithBorsaYes;

	/**
	 * Builds a fresh OpzioniGenius from the current state of the dialog, prices it and fills the
	 * quote panel with it, then returns it. Besides the return value it can cache the serigraphy
	 * sheet count, set structurePreventivoProdottiAccoppiatiToSave and show or hide the serigraphy
	 * promo message panel, so calling it again is not free of side effects.
	 */
	private OpzioniGenius calcolaTotalePerPreventivo() {
		int numFogli = (Integer) jsNumFogli.getValue();

		Integer idGruppo = null;

		OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(idGruppo, idProdotto, idFormatoProdottoPro,
				formatoBookGenius, jCheckBoxAutocomposizione.isSelected(),
				jCheckBoxAutocomposizioneAdattata.isSelected(), numFogli, orderType);

		// If the software version cannot be parsed as a number, the error is only printed and the
		// web version stays unset.
		try {
			Double softwareVersion = Double.valueOf(orderInfoGui.getSoftwareVersion());
			opzioniGeniusTmp.setVersionWeb(softwareVersion);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// Binding is always requested for these books.
		opzioniGeniusTmp.setWithRilegatura(true);

		ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(orderType);

		JRadioButton jrbSelected = null;

		Enumeration<AbstractButton> elementsTipoCartaNormali = buttonGroupTipoCarta.getElements();
		while (elementsTipoCartaNormali.hasMoreElements()) {
			JRadioButton jrbTmp = (JRadioButton) elementsTipoCartaNormali.nextElement();
			if (jrbTmp.isSelected()) {
				jrbSelected = jrbTmp;
				break;
			}
		}

		// Provo a leggere se ho selezionato qualcosa tra le tipo carta mista

		Enumeration<AbstractButton> elementsTipoCartaMista = buttonGroupTipoCartaMista.getElements();
		// The mixed-paper group is scanned after the normal one, so a selection here replaces one
		// found in the normal group. If neither group has a selection, jrbSelected stays null and
		// no photographic paper is set.
		while (elementsTipoCartaMista.hasMoreElements()) {
			JRadioButton jrbTmp = (JRadioButton) elementsTipoCartaMista.nextElement();
			if (jrbTmp.isSelected()) {
				jrbSelected = jrbTmp;
				break;
			}
		}

		TipoCartaGenius tipoCartaScelto = null;
		if (jrbSelected != null) {
			for (int i = 0; i < listaTipiCarta.size(); i++) {
				TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);

				// The button's component name must equal the paper type name. A selected button
				// whose name matches no entry in listaTipiCarta leaves tipoCartaScelto null, as if
				// nothing had been chosen.
				if (currTipoCartaGenius.getNome().equals(jrbSelected.getName())) {
					opzioniGeniusTmp.setTipoCartaFotografica(currTipoCartaGenius);

					tipoCartaScelto = listaTipiCarta.get(i);
					break;
				} // end if
			} // end for i:listaTipiCarta
		} // fine jrbSelected!=null

		// Offset paper is only a fallback: it is used when no photographic paper matched and the
		// offset panel is both visible and checked.
		if (tipoCartaScelto == null && jpTipoCartaOffset.isVisible()
				&& jCheckCartaOffsetPerOrdineBookFotografico.isSelected()) {
			tipoCartaScelto = TipoCartaGenius.getCartaOffsetPerOrdineBookFotografico();
			opzioniGeniusTmp.setTipoCartaFotografica(tipoCartaScelto);
		}

		// Each product row uses a quantity of 1.
		Integer qta = 1;

		if (jRadioUvSi.isSelected()) {
			opzioniGeniusTmp.setUvPerTutti(true);
		}

		if (jRadioCopertinaTaglioVivo.isSelected()) {
			opzioniGeniusTmp.setWithCopertinaTaglioVivo(true);
		}

		if (jpBorsa.isVisible() && jrWithBorsaYes.isSelected()) {
			opzioniGeniusTmp.setWithBorsaProdottoPro(true);
		}

		if (jpUsb.isVisible() && jrWithUSB_SI.isSelected()) {
			opzioniGeniusTmp.setWithUsb(true);
		}

		if (jpPiedistallo.isVisible() && jrWithPiedistalloSI.isSelected()) {
			opzioniGeniusTmp.setWithPiedistallo(true);
		}

		if (jpMiniCalendario.isVisible() && jrWithMiniCalendarioSI.isSelected()) {
			opzioniGeniusTmp.setWithMiniCalendario(true);
		}

		if (prodottoPro.isForProdottoTipoNataleNelSacco()) {

			opzioniGeniusTmp.setProdottoTipoNataleNelSacco(true);
		}

		if (jpBottone.isVisible()) {
			opzioniGeniusTmp.setInizialeBottone(txtInizialeBottone.getText());
		}

		if (jpCollarinoFlok.isVisible() && jrWithCollarinoSI.isSelected()) {
			if (prodottoPro.isWithOpzioneCollarinoFlok()) {
				opzioniGeniusTmp.setWithCollarinoFlok(true);
			}

			if (prodottoPro.isForProdottoTipoGio()) {
				opzioniGeniusTmp.setWithCollarinoGio(true);
			}
		}

		if (jpBasetta.isVisible() && jrWithBasettaSI.isSelected()) {
			opzioniGeniusTmp.setWithBasetta(true);
		}

		if (jpEtichetta.isVisible() && jrWithEtichettaSI.isSelected()) {
			opzioniGeniusTmp.setWithEtichetta(true);
		}

		// No quantity from the panel does not always mean no double. A product with the double
		// included, or one with an optional double whose wizard packaging or bag choice does not
		// exclude it, gets 2. Otherwise the value stays null.
		if (jpOpzioneDoubleBook.isVisible()) {
			Integer qtaForDoubleAccoppiato = getQtaForDoubleBookAccoppiato();
			if (qtaForDoubleAccoppiato == null) {
				// potrebbe essere un prodotto con double incluso
				if (prodottoPro.isWithDoubleAccoppiato()) {
					qtaForDoubleAccoppiato = 2;
				} else if (prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro)) {
					// potrebbe essere il caso di prodotto che prevede double
					// con stesse modalità del packaging oppure per un contenitore
					// di prodotto componibile
					if (packagingChoiceFromWizard != null && !packagingChoiceFromWizard.isWithoutDoubleAtAll()) {
						qtaForDoubleAccoppiato = 2;
					} else if (opzioniBorsaPerProdottoComponibile != null
							&& !opzioniBorsaPerProdottoComponibile.isWithoutDoubleAtAll()) {
						qtaForDoubleAccoppiato = 2;
					}
				}
			} // end if potrebbe essere un prodotto con double incluso

			opzioniGeniusTmp.setQtaForDoubleBookAccoppiato(qtaForDoubleAccoppiato);

			// The double is marked as chosen only for a positive quantity, so a null or 0 quantity
			// is stored without setting the flag.
			if (qtaForDoubleAccoppiato != null && qtaForDoubleAccoppiato.intValue() > 0) {
				opzioniGeniusTmp.setWithOpzioneDoubleScelta(true);
			}
		}

		Integer idPromoSerigrafia = null; // potrebbe valere null perchè
		// non c'è promo in corso
		// in quella scrittura del file prodotti oppure perchè
		// .... l'utente ha selezionato la promo ma ... è
		// scaduta
		if (jpSerigrafia.isVisible() && jRadioSerigrafiaSI.isSelected()) {
			opzioniGeniusTmp.setWithSerigrafia(true);
			// The promo id is passed only while the promo is active. Otherwise null is stored,
			// which also clears any id carried over from earlier.
			if (promoSerigrafia != null && promoSerigrafia.isAttiva()) {
				idPromoSerigrafia = promoSerigrafia.getIdPromo();
			}
		}
		opzioniGeniusTmp.setIdPromoSerigrafia(idPromoSerigrafia);

		if (jpCampionarioConFogliInterni.isVisible() && jCheckBoxCampionarioConFogliInterni.isSelected()) {
			int percentualeScontoCampionario = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(
					orderInfoGui);
			opzioniGeniusTmp.setPercentualePerScontoCampionarioConFogliInterni(percentualeScontoCampionario);
		}

		if (jpCartaSpecial.isVisible() && jRadioCartaSpecialSI.isSelected()) {
			opzioniGeniusTmp.setWithCartaSpecial(true);
		}

		if (jpColoriDisponibiliPerProdotto.isVisible()) {
			String colorePerProdotto = (String) jComboBoxColoriDisponibiliPerProdotto.getSelectedItem();
			int numElementiInCombo = jComboBoxColoriDisponibiliPerProdotto.getItemCount();

			// Il colore per il prodotto potrebbe essere stato
			// selezionato SOLO se di default c'è più di un record
			// altrimenti la combo sarà disabilitata e starà selezionato
			// per forza l'unico elemento, che non avrà senso
			// passare, in quanto il colore è indifferente
			if (numElementiInCombo > 1) {
				int selectedIndexForComboColoriPerProdotto = jComboBoxColoriDisponibiliPerProdotto.getSelectedIndex();
				// When the combo has more than one entry, index 0 is sent as null, so only entries
				// from index 1 on count as a chosen colour. With a single entry, that entry is
				// passed as it is.
				if (selectedIndexForComboColoriPerProdotto == 0) {
					colorePerProdotto = null;
				}
			}

			opzioniGeniusTmp.setColorePerProdotto(colorePerProdotto);
		} // fine if jpColoriDisponibiliPerProdotto is visible

		// Lettura packaging
		boolean copertinaConPackagingSerigrafico = false;
		// This flag can enable the packaging branch below even when jpPackaging is hidden, because
		// the format's packaging settings ask for cover-only packaging.
		if (prodottoPro.isWithPackagingTradizionale(idFormatoProdottoPro)) {
			PackagingSettingForFormato packagingSettingForFormato = prodottoPro
					.getPackagingSettingForFormato(idFormatoProdottoPro);
			copertinaConPackagingSerigrafico = packagingSettingForFormato.isForPackagingSoloConCopertine();
		}

		if (contenitoreLibroPerProdottoComponibileScelto != null) {
			opzioniGeniusTmp.setIdContenitoreProdottoComponibile(
					contenitoreLibroPerProdottoComponibileScelto.getIdRelazioneDB());
		}

		if (opzioniBorsaPerProdottoComponibile != null) {
			opzioniGeniusTmp.setOpzioniBorsaPerProdottoComponibile(opzioniBorsaPerProdottoComponibile);
		}

		// A choice made in the wizard takes precedence, and the packaging radio buttons are then
		// ignored.
		if (packagingChoiceFromWizard != null) {
			opzioniGeniusTmp.setPackagingChoice(packagingChoiceFromWizard);
		} else if (jpPackaging.isVisible() || copertinaConPackagingSerigrafico) {

			PackagingSettingForFormato packagingSettingForFormato = prodottoPro
					.getPackagingSettingForFormato(idFormatoProdottoPro);

			boolean packagingCompleto = packagingSettingForFormato.isForPackagingCompleto();

			boolean forLibro = jrPackagingSoloLibro.isSelected() || jrPackagingLibroAndDouble.isSelected();
			boolean forDouble = jrPackagingLibroAndDouble.isSelected();

			String colorePerCustodiaSelezionato = null;
			if (packagingSettingForFormato.isWithCustodia()) {
				colorePerCustodiaSelezionato = PackagingConfiguration.COLORE_PER_CUSTODIA_DEFAULT;
			}

			if (forLibro || forDouble) {
				PackagingChoice packagingChoice;
				// When an order is being modified, its template id and user-entered packaging info
				// are carried over into the new choice. The flags are taken from the current radio
				// buttons.
				if (opzioniGeniusLoaded != null) {
					// potrebbe trattarsi di un ordine in fase di modifica, e
					// forse va preso qualcosa da lì
					PackagingChoice packagingChoiceLoaded = opzioniGeniusLoaded.getPackagingChoice();
					packagingChoice = new PackagingChoice(packagingChoiceLoaded.getIdTemplate(), forLibro, forDouble,
							packagingChoiceLoaded.getPackagingInfoFromUser(), packagingCompleto,
							colorePerCustodiaSelezionato, copertinaConPackagingSerigrafico, null, false);
				} else {
					packagingChoice = new PackagingChoice(null, forLibro, forDouble, null, packagingCompleto,
							colorePerCustodiaSelezionato, copertinaConPackagingSerigrafico, null, false);
				}
				// Attraverso il pannello per l'editing packaging
				// possono essere stati
				// definiti alcuni campi ma anche modificato il
				// templatePackaging.
				// Può anche darsi che lì sia stato definito qualcosa e
				// nessun campo sia
				// stato definito.

				if (packagingInfoFromUserFromJdPackagingInputFromUser != null) {
					packagingChoice.setPackagingInfoFromUser(packagingInfoFromUserFromJdPackagingInputFromUser);
				}

				if (idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser != null) {
					packagingChoice
							.setIdTemplate(idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser);
				}

				// Fine lettura se è definito packaging custom oppure no

				opzioniGeniusTmp.setPackagingChoice(packagingChoice);
			} // end if (forLibro || forDouble)
		} // end if (jpPackaging.isVisible())

		// Fine lettura packaging

		PackagingChoice packagingChoiceSetted = opzioniGeniusTmp.getPackagingChoice();
		if (packagingChoiceSetted != null) {

			// Conto le pagine (quindi i fogli) che vanno gestiti nella
			// tavolozza
			// che sono molto semplicemente tanti quanti sono gli elementi da
			// avere una
			// selezione personalizabile nell' SVG del template +
			// l'immagine copertina (sempre con selezione disabilitata)

			// Come primo controllo, prendo sempre il template per il libro, se
			// c'è
			// perchè anche
			// nel caso di algoritmo che usa l'algoritmo automatico, va
			// segnalato comunque
			// il template
			// selezionato (nel caso ne abbia scelto uno con opzione the best)

			Integer idTemplate = packagingChoiceSetted.getIdTemplate();
			Integer idTemplatePerCopertina = packagingChoiceSetted.getIdTemplateCopertina();
			Integer idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF = packagingChoiceSetted
					.getIdTemplateCopertinaSerigraficaInPackagingMDF();
			Integer idTemplateDoubleScatolaCopertinaSerigrafia = packagingChoiceSetted
					.getIdTemplateDoubleScatolaCopertinaSerigrafata();

			Integer idTemplateInternoScatola = packagingChoiceSetted.getIdTemplateInternoScatola();

			if (idTemplate != null || idTemplatePerCopertina != null
					|| idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF != null
					|| idTemplateDoubleScatolaCopertinaSerigrafia != null || idTemplateInternoScatola != null) {

				PackagingConfiguration packagingConfiguration = fileProdotti.getPackagingConfiguration();

				int numTavolozzePerPackaging = 0;

				if (idTemplate != null) {
					TemplatePackaging templatePackaging = packagingConfiguration.getTemplatePackagingPerId(idTemplate);
					String templateParentDirPath = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(),
							orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());

					// With cover-only serigraphic packaging, the book template is counted only
					// when the choice comes from the wizard.
					if (!copertinaConPackagingSerigrafico || packagingChoiceFromWizard != null) {

						String svgPath = templateParentDirPath + "/" + "template.svg";
						if ((new File(svgPath)).exists()) {

							SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter
									.getSvgAsLayoutInterpreter(svgPath);

							numTavolozzePerPackaging += svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true)
									.size();

						} // end if template svg exists
						else {
							System.out.println("Situazione inattesa: SVG per packaging " + svgPath
									+ " not exists1");
						}
					} // end if(!copertinaConPackagingSerigrafico)
				} // end if(idTemplate!=null)

				if (packagingChoiceSetted.isPackagingCompleto() || copertinaConPackagingSerigrafico
						|| packagingChoiceFromWizard != null) {

					TemplatePackaging templatePerCopertina = null;

					// Precedence for the cover template is: the serigraphic MDF cover template,
					// then the cover template, then the book template.
					if (idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF != null) {
						templatePerCopertina = packagingConfiguration
								.getTemplatePackagingPerId(
										idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF);
					} else if (idTemplatePerCopertina != null) {
						templatePerCopertina = packagingConfiguration
								.getTemplatePackagingPerId(idTemplatePerCopertina);
					} else if (idTemplate != null) {
						templatePerCopertina = packagingConfiguration.getTemplatePackagingPerId(idTemplate);
					}

					if (templatePerCopertina != null) {
						String templateParentDirPath = templatePerCopertina
								.getParentDir(orderInfoGui.getApplicationPath(),
										orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());

						// Non è detto che il file si chiami
						// template.svg: è possibile
						// specificare un nome diverso
						// a seconda del formato del
						// prodotto
						String svgFileNameForCopertina = formatoBookGenius
								.getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();

						// The cover SVG file name depends on the book format. A missing file is
						// only logged and adds nothing to the count.
						String svgPathForCopertina = templateParentDirPath + "/" + svgFileNameForCopertina;
						if ((new File(svgPathForCopertina)).exists()) {

							SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina = SvgAsLayoutInterpreter
									.getSvgAsLayoutInterpreter(svgPathForCopertina);

							int numTavolozzePerPackagingCopertina = svgAsLayoutInterpreterForCopertina
									.getListaElementiPerUserImage(false, true).size();

							numTavolozzePerPackaging += numTavolozzePerPackagingCopertina;

						} // end if (file svg copertina esiste sul server)
						else {
							System.out.println("Situazione inattesa: SVG per packaging " + svgPathForCopertina
									+ " not exists2");
						}
					} // end if(templatePerCopertina!=null)
				} // end if (packaging completo)

				// The inner box and double box templates are counted only for choices made in the
				// wizard.
				if (idTemplateInternoScatola != null && packagingChoiceFromWizard != null) {
					TemplatePackaging templatePackaging = packagingConfiguration
							.getTemplatePackagingPerId(idTemplateInternoScatola);
					String templateParentDirPath = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(),
							orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
					// Per il momento il nome dell'svg è hardcoded
					String svgPath = templateParentDirPath + "/" + "templateInterno.svg";
					if ((new File(svgPath)).exists()) {
						SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter
								.getSvgAsLayoutInterpreter(svgPath);

						numTavolozzePerPackaging += svgAsLayoutInterpreter
								.getListaElementiPerUserImage(false, true).size();

					} // end if template svg interno scatola exists
					else {
						System.out.println("Situazione inattesa: SVG per packaging " + svgPath
								+ " not exists1");
					}
				}

				if (idTemplateDoubleScatolaCopertinaSerigrafia != null
						&& packagingChoiceFromWizard != null) {
					TemplatePackaging templatePerDouble = packagingConfiguration
							.getTemplatePackagingPerId(idTemplateDoubleScatolaCopertinaSerigrafia);

					if (templatePerDouble != null) {
						String templateParentDirPath = templatePerDouble.getParentDir(
								orderInfoGui.getApplicationPath(),
								orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
						// Per il momento il nome dell'svg è hardcoded
						String svgPathForDouble = templateParentDirPath + "/"
								+ "template.svg";

						if ((new File(svgPathForDouble)).exists()) {

							SvgAsLayoutInterpreter svgAsLayoutInterpreterForDouble = SvgAsLayoutInterpreter
									.getSvgAsLayoutInterpreter(svgPathForDouble);

							int numTavolozzePerPackagingDouble = svgAsLayoutInterpreterForDouble
									.getListaElementiPerUserImage(false, true).size();

							numTavolozzePerPackaging += numTavolozzePerPackagingDouble;

							// Fine Gestione tavolozze per double

						} // end if (file svg copertina double esiste sul
							// server)
						else {
							System.out.println("Situazione inattesa: SVG per packaging " + svgPathForDouble
									+ " not exists3");
						}
					} // end if(templatePerDouble!=null)
				} // end if(idTemplateDoubleScatolaCopertinaSerigrafia!=null)

				// Fine gestione tavolozze packaging

				if (numTavolozzePerPackaging > 0) {
					opzioniGeniusTmp.setNumTavolozzeForPackaging(numTavolozzePerPackaging);
				}

			} // end if (packaging configuration settata con i/il template
			// interno e/o finale copertina)
		} // end if (packaging choice != null)

		// Only one of these strings, or null when no binding type is selected, is stored.
		String tipoRilegatura = null;
		if (jrTipoRilegaturaSottile.isSelected()) {
			tipoRilegatura = "sottile";
		} else if (jrTipoRilegaturaSpessa.isSelected()) {
			tipoRilegatura = "spessa";
		} else if (jrTipoRilegaturaMoltoSpessa.isSelected()) {
			tipoRilegatura = "molto spessa";
		}

		opzioniGeniusTmp.setTipoRilegaturaProdottoPro(tipoRilegatura);

		if (jCheckBoxSenzaCorrezione.isSelected()) {
			opzioniGeniusTmp.setSenzaCorrezione(true);
		}

		if (jCheckBoxTassativo.isSelected()) {
			opzioniGeniusTmp.setTassativo48Ore(true);
		}

		if (jCheckBoxRichiediMasterizzazione.isSelected()) {
			opzioniGeniusTmp.setRichiestaMasterizzazione(true);
		}

		// The flag is reset first, so it stays false whenever the Epoque panel is hidden or
		// neither radio button is selected.
		opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
		if (jpEpoqueExternal.isVisible()) {
			if (jrWithEpoqueSI.isSelected()) {
				opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(true);
			} else if (jrWithEpoqueNO.isSelected()) {
				opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
			}

			String intestazioneLavoroOffset = txtIntestazioneLavoroOffsetPerEpoque.getText();
			if (intestazioneLavoroOffset != null && intestazioneLavoroOffset.length() > 0) {
				opzioniGeniusTmp.setIntestazioneLavoroOffset(intestazioneLavoroOffset);
			}
		}

		// Unlike the names and dates below, initials are stored even when empty.
		if (jpInizialiSposi.isVisible()) {
			String inizialeSposa = txtIniziialeSposa.getText();
			if (inizialeSposa != null) {
				opzioniGeniusTmp.setInizialeSposa(inizialeSposa);
			}

			String inizialeSposo = txtIniziialeSposo.getText();
			if (inizialeSposo != null) {
				opzioniGeniusTmp.setInizialeSposo(inizialeSposo);
			}
		}

		if (jpTestiIncisioneCopertina.isVisible()) {
			KeyStringValueString testiIncisioneCopertina = getTestiIncisioneCopertina();
			if (testiIncisioneCopertina != null) {
				opzioniGeniusTmp.setTestiIncisioneCopertina(testiIncisioneCopertina);
			}
		}

		if (jpPlexiglass.isVisible()) {

			// The plexiglass type comes from the panel when that panel is visible. If the panel is
			// hidden but the product uses plexiglass materials, the personalised cover id is used.
			// Otherwise it stays null.
			Integer idTipoCopertinaPlexiglass = null;
			if (jpTipoPlexiglass.isVisible()) {
				idTipoCopertinaPlexiglass = getIdPerTipoPlexiglassSelezionato();
			} else if (prodottoPro.isTipoMaterialiConPlexiglass()) {
				idTipoCopertinaPlexiglass = PlexiglassAndTessuti.ID_COP_PERSONALIZZATA;
			}

			Integer idMaterialeDorsoRetroCopertinaSelezionato = null;
			Integer idColoreMaterialeDorsoRetroCopertinaSelezionato = null;
			Integer idModelloDisposizioneTesto = null;

			if (jpTipoMaterialeRetroCopertinaDorso.isVisible()) {
				idMaterialeDorsoRetroCopertinaSelezionato = getIdMaterialeDorsoRetroCopertinaSelezionato();

				idColoreMaterialeDorsoRetroCopertinaSelezionato = getIdColoreMaterialeDorsoRetroCopertinaSelezionato();
			}

			// The text layout id is 1 or 2 depending on the button, or null when neither is
			// selected.
			if (jpDisposizioniTestoPerPlexiglass.isVisible()) {
				if (btnDisposizione1.isSelected()) {
					idModelloDisposizioneTesto = 1;
				} else if (btnDisposizione2.isSelected()) {
					idModelloDisposizioneTesto = 2;
				}
			}

			String nomeSposi = null;
			if (jpNomeSposi.isVisible()) {
				String tmp = txtNomeSposi.getText();
				if (tmp != null && tmp.length() > 0) {
					nomeSposi = tmp;
				}
			}

			String dataEvento = null;
			if (jpData.isVisible()) {
				String tmp = txtData.getText();
				if (tmp != null && tmp.length() > 0) {
					dataEvento = tmp;
				}
			}
			PlexiglassAndTessutoProperties plexiglassProperties = new PlexiglassAndTessutoProperties(
					idTipoCopertinaPlexiglass, idMaterialeDorsoRetroCopertinaSelezionato,
					idColoreMaterialeDorsoRetroCopertinaSelezionato, idModelloDisposizioneTesto, nomeSposi, dataEvento

			);

			opzioniGeniusTmp.setPlexiglassAndTessutoProperties(plexiglassProperties);
		} // fine if jpPlexiglass is visible

		BoxFineArtChoice boxFineArtChoice = null;
		if (jpBoxFineArt.isVisible()) {

			Integer qtaBoxFineArt = getQtaForBoxFineArt();

			// A Box FineArt choice is made only for a positive quantity. Null or 0 means no box
			// row in the quote.
			if (qtaBoxFineArt != null && qtaBoxFineArt.intValue() > 0) {
				// TODO: Salvare info box

				boxFineArtChoice = new BoxFineArtChoice(qtaBoxFineArt.intValue(), null, null, null, null, null, false,
						false, false, false, false, "", "", "", "", "", false, false, false, 0, "", false);

				opzioniGeniusTmp.setBoxFineArtChoice(boxFineArtChoice);

			} // end if qta boxFineArtPositivo
		} // end if panel jpBoxFineArt.isVisible()

		MiniScatolaFineArt miniScatolaFineArt = null;
		if (jpMiniScatolaFineArt.isVisible()) {
			Integer qtaMiniScatolaFineArt = getQtaForMiniScatolaFineArt();

			// A mini box is likewise made only for a positive quantity.
			if (qtaMiniScatolaFineArt != null && qtaMiniScatolaFineArt.intValue() > 0) {
				// TODO: Salvare info box

				miniScatolaFineArt = new MiniScatolaFineArt(qtaMiniScatolaFineArt.intValue(), null, "");

				opzioniGeniusTmp.setMiniScatolaFineArt(miniScatolaFineArt);

			} // end if qta miniScatolaFineArt positiva
		} // end if panel jpMiniScatolaFineArt.isVisible()

		// Collarino Dream
		boolean prodottoComponibileConTavolozzaPerBorsa = false;
		BorsaPerProdottoComponibile borsaSceltaPerProdottoComponibile = opzioniGeniusTmp
				.getBorsaPerProdottoComponibile(fileProdotti);
		if (borsaSceltaPerProdottoComponibile != null) {
			if (borsaSceltaPerProdottoComponibile.isWithTavolozza()) {
				prodottoComponibileConTavolozzaPerBorsa = true;
			}
		}

		// Dream products always get the Dream collar. A custom bag applies only to products that
		// are not Dream.
		if (prodottoPro.isDream() || prodottoPro.isDreamLight()) {
			opzioniGeniusTmp.setTipoValigia("collarinoDream");

		} else if (prodottoPro.isWithBorsaPersonalizzata(idFormatoProdottoPro)

				|| prodottoComponibileConTavolozzaPerBorsa) {

			opzioniGeniusTmp.setTipoValigia("borsaPersonalizzataProdottoPro");

		}

		if (jpDream.isVisible()) {

			// A logo and the photographer questionnaire texts exclude each other. With the logo
			// box checked but an empty path, neither is stored.
			if (jCheckWithLogo.isSelected()) {
				String path = jTxtLogoPath.getText();
				if (path != null && path.length() > 0) {
					opzioniGeniusTmp.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(path);
				}
			} // end if check with logo selected
			else {
				FourStrings testiPersonalizzazioneFotografo = getTestiQuestionarioPerDreamSimilJBook();

				if (testiPersonalizzazioneFotografo != null) {

					opzioniGeniusTmp.setTestiQuestionarioJBookOrProdottoProDream(testiPersonalizzazioneFotografo);
				}
			} // end else di with logo selected

			String nomeSposiPerDream = null;
			if (jpNomeSposiPerDream.isVisible()) {
				String tmp = txtNomeSposiPerDream.getText();
				if (tmp != null && tmp.length() > 0) {
					nomeSposiPerDream = tmp;
					opzioniGeniusTmp.setNomeSposiPerDream(nomeSposiPerDream);
				}
			} // end if jpNomeSposiPerDream is visisble

			Integer idColoreShopperSelezionato = null;
			if (jpColoriShopperPerDream.isVisible()) {
				idColoreShopperSelezionato = getIdColoreShopperDreamSelezionato();
				opzioniGeniusTmp.setIdColoreShopperPerDream(idColoreShopperSelezionato);
			} // end if jpColoriShopperPerDream is visisble

			// DreamLight always uses the "pois" ribbon, whatever the ribbon panels show.
			if (prodottoPro != null && prodottoPro.isDreamLight()) {
				opzioniGeniusTmp.setTipoNastrinoPerDream("pois");
			} else {
				Integer idColoreNastrinoSelezionato = null;
				if (jpColoriNastrino.isVisible() || jpTipoNastrino.isVisible()) {
					idColoreNastrinoSelezionato = getIdColoreNastrinoSelezionato();
					opzioniGeniusTmp.setIdColoreNastrinoPerDream(idColoreNastrinoSelezionato);

					String tipoNastrino = null;
					if (jrTipoNastrinoPois.isSelected()) {
						tipoNastrino = "pois";

					} else if (jrTipoNastrinoSemplice.isSelected()) {
						tipoNastrino = "semplice";
					}
					opzioniGeniusTmp.setTipoNastrinoPerDream(tipoNastrino);
				} // end if jpColoriNastrino is visible
			} // end else di prodotto is dream light

			if (jpColoriDorsoRetroPerDreamLight.isVisible()) {
				Integer idColoreDorsoRetro = getIdColoreDorsoRetroPerDreamLight();

				opzioniGeniusTmp.setIdColoreDorsoRetroForDreamLight(idColoreDorsoRetro);
			}

			if (jpColoreSfondoDreamLightColorOrDream.isVisible()) {
				Integer idColoreSfondoDreamLightColor = getIdColoreSfondoDreamLightColorSelezionato();

				if (idColoreSfondoDreamLightColor != null) // controllo sempre
						// superfluo
					{
					opzioniGeniusTmp.setIdColoreSfondoForDreamLightColorOrDream(idColoreSfondoDreamLightColor);

					// 7777: colore di sfondo personalizzato
					if (idColoreSfondoDreamLightColor.intValue() == 7777) {
						Color c = jrCustomColorPerSfondoDreamLightColorOrDream.getBackground();
						opzioniGeniusTmp.setColoreSfondoDreamLightColorOrDreamPersonalizzato(c);
					}
				}

			} // fine if jpColoreSfondoDreamLightColor is visible

			if (jpColoriTestoNomeSposiPerDreamLightColor.isVisible()) {

				Integer idColoreNomeSposi = getIdColoreTestoNomeSposiSelezionato();
				opzioniGeniusTmp.setIdColoreTestoForNomeSposi(idColoreNomeSposi);

			} // end if jpColoriTestoNomeSposiPerDreamLightColor is visible

		} // end if jpDream is visible =>se prodotto è il Dream

		// The MP3 path is read whatever panels are visible, and it is stored only when it is not
		// empty.
		String pathMp3 = txtPathMp3ForMagiciBook.getText();
		if (pathMp3 != null && pathMp3.length() > 0) {
			opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
		}

		Integer qtaForGrandiInOmaggio = null;
		// A product with free offset magazines must be set up with either two or four of them. Any
		// other setup aborts the whole quote with a RuntimeException.
		if (prodottoPro.isWithRivisteOffsetInOmaggio()) {
			if (prodottoPro.isWithDueRivisteOffset()) {
				qtaForGrandiInOmaggio = 2;
			} // end if due riviste offset
			else if (prodottoPro.isWithQuattroRivisteOffset()) {
				qtaForGrandiInOmaggio = 4;
			} // end if quattro riviste offset
			else {
				throw new RuntimeException(
						"File dei prodotti non configurato correttamente: ProdottoPro con RivisteOffset");
			}

		}
		// fine settaggio qtaForGrandiInOmaggio

		Integer qtaForGrandi = null;
		Integer qtaForMedie = null;
		Integer qtaForPiccole = null;

		if (jpOffsetDinamico.isVisible()) {
			qtaForGrandi = (Integer) jsQtaForOffsetGrandi.getValue();
			qtaForMedie = (Integer) jsQtaForOffsetMedie.getValue();
			qtaForPiccole = (Integer) jsQtaForOffsetPiccole.getValue();
		} // end if component jpOffsetDinamico is visible

		OrdineForOffsetDinamico ordineForOffsetDinamico = null;

		// An offset order is created when any quantity is positive. The free magazines alone are
		// enough, even when the dynamic offset panel is hidden.
		if ((qtaForGrandiInOmaggio != null && qtaForGrandiInOmaggio.intValue() > 0)
				|| (qtaForGrandi != null && qtaForGrandi.intValue() > 0)
				|| (qtaForMedie != null && qtaForMedie.intValue() > 0)
				|| (qtaForPiccole != null && qtaForPiccole.intValue() > 0)) {
			ordineForOffsetDinamico = new OrdineForOffsetDinamico(qtaForGrandi, qtaForMedie, qtaForPiccole,
					qtaForGrandiInOmaggio);

			opzioniGeniusTmp.setOrdineForOffsetDinamico(ordineForOffsetDinamico);
		}

		// The first inner sheet comes after the covers. For example, with 2 covers and numFogli 20
		// the range is 3 to 22. With numFogli 0 the last index is one less than the first, so the
		// range is empty.
		int firstPageIndexForOrdineFotografico = getIndexForPrimoFoglioInterno(opzioniGeniusTmp);

		int lastIndexForOrdineFotografico = numFogli + firstPageIndexForOrdineFotografico - 1;

		boolean withUV = jRadioUvSi.isSelected();

		OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(
				firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV, tipoCartaScelto,
				listaTipiCartaSalvatiDaTavolozza);

		opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);

		if (opzioniGeniusTmp.isWithSerigrafia()) {
			// Se così non fosse, per i migliori record verrebbe
			// selezionato N=0 pagine
			if (numFogliForSerigrafiaCalcolatiDaXmlFiles == null && xmlFiles != null) {

				if (opzioniGeniusLoaded != null) {
					// Caso di modifica
					numFogliForSerigrafiaCalcolatiDaXmlFiles = opzioniGeniusLoaded
							.calculateNumFogliPerSerigrafia(xmlFiles, fileProdotti);
				} else {
					numFogliForSerigrafiaCalcolatiDaXmlFiles = opzioniGeniusTmp
							.calculateNumFogliPerSerigrafia(xmlFiles, fileProdotti);
				}

			}

			if (numFogliForSerigrafiaCalcolatiDaXmlFiles != null) {
				opzioniGeniusTmp.setNumFogliForSerigrafia(numFogliForSerigrafiaCalcolatiDaXmlFiles);
			}
		}

		double totale = 0;
		try {

			// A new order is priced page by page, before the palette has chosen the best records.
			// A modified order reuses what it already has and prices only the options.
			if (opzioniGeniusLoaded == null) {
				// Dovrò preventivare pagina per pagina e non tenendo conto dei
				// record migliori e selezionati
				opzioniGeniusTmp.setForPreventivoProdottoProPrimaDiPassarePerLaTavolozza(true);
			} else {
				// Caso di modifica: c'è un ordine parzialmente riciclabile. Non
				// va considerato l'effettivo prezzo del prodotto (non delle
				// opzioni)
				opzioniGeniusTmp.setForPreventivoProdottoProPrimaDiPassarePerLaTavolozza(false);
			}

			totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(fileProdotti, idProdotto);

		} catch (C_VoceListinoNonTrovata ex) {
			ex.printStackTrace();
			totale = 0;
		}

		opzioniGeniusTmp.setPrezzoPreventivo(totale);

		double totalePerVisualizzazionePreventivo = totale;
		double costoPerSerigrafia = opzioniGeniusTmp.getCostoPerSerigrafia(fileProdotti);

		// Serigraphy and special papers get their own rows further down, so their cost is taken
		// out of the product row to avoid counting it twice. This is skipped when totale is 0, for
		// example after a missing price list entry, so the row does not go negative.
		if (totale > 0 && opzioniGeniusTmp.isWithSerigrafia()) {
			totalePerVisualizzazionePreventivo -= costoPerSerigrafia;
		}

		double costoPerCarteSpeciali = opzioniGeniusTmp.getCostoPerCarteSpeciali(fileProdotti);
		if (totale > 0 && opzioniGeniusTmp.isWithCartaSpecial()) {
			totalePerVisualizzazionePreventivo -= costoPerCarteSpeciali;
		}

		StructurePreventivoProdottiAccoppiati st = null;

		// A structure given for loading is shown exactly as it is. In that case none of the rows
		// below are built, and structurePreventivoProdottiAccoppiatiToSave keeps its previous
		// value.
		if (structurePreventivoProdottiAccoppiatiToLoad != null) {
			st = structurePreventivoProdottiAccoppiatiToLoad;
		} else {

			ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
			ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

			// Riga prodotto
			// Descrizione prodotto
			String descrizionePerRigaPreventivo = " " + prodottoPro.getNomeProdotto(orderInfoGui.getLanguageScelto());

			if (opzioniGeniusTmp.isWithScontoCampionarioPerFogliInterni()) {
				String descrizioneScontoCampionario = jdOpzioniGeniusResources.getString("SCONTO")
						+ jdOpzioniGeniusResources.getString("CAMPIONARIO_CON_FOGLI_INTERNI") + "_"
						+ opzioniGeniusTmp.getPercentualePerScontoCampionarioConFogliInterni() + "%";

				descrizionePerRigaPreventivo += " (" + descrizioneScontoCampionario + ")";
			}

			InfoPerRigaPreventivo infoPerRigaProdotto = new InfoPerRigaPreventivo(qta, descrizionePerRigaPreventivo,
					totalePerVisualizzazionePreventivo, totalePerVisualizzazionePreventivo, false);

			listaProdotti.add(infoPerRigaProdotto);

			if (opzioniGeniusTmp.isWithDoubleAccoppiato(fileProdotti)) {
				double costoPerEpoquePerDoubleAccoppiato = opzioniGeniusTmp
						.getCostoPerEpoqueForDoubleAccoppiato(fileProdotti);

				// Riga opzione epoque: in omaggio se senza costo
				String strInOmaggio = ("(" + jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")");

				if (costoPerEpoquePerDoubleAccoppiato > 0) {
					strInOmaggio = "";
				}
				boolean addRigaForEpoque = false;
				// The Epoque row needs both Epoque panels visible and "yes" selected. Its label
				// says "free" when the cost is 0.
				if (jpEpoqueExternal.isVisible() && jpOpzioneEpoque.isVisible()) {
					if (jrWithEpoqueSI.isSelected()) {
						addRigaForEpoque = true;
					} else {
						addRigaForEpoque = false;
					}
				}
				if (addRigaForEpoque) {
					InfoPerRigaPreventivo infoPerRigaProdottoPerEpoqueOmaggio = new InfoPerRigaPreventivo(qta,
							" Epoque " + strInOmaggio, costoPerEpoquePerDoubleAccoppiato,
							costoPerEpoquePerDoubleAccoppiato, false);
					listaProdotti.add(infoPerRigaProdottoPerEpoqueOmaggio);

				}
			} // end if opzioniGeniusTmp.isWithDoubleAccoppiato(fileProdotti)

			if (opzioniGeniusTmp.isWithCartaSpecial()) {
				String opzioneNonUsufruita = "";

				ArrayList<PropertiesForSinglePageForOrder> listaProperties = opzioniGeniusTmp
						.getListaPagePropertiesWithCarteSpeciali();
				// "Not used" is shown only when an order is being modified and no page uses
				// special paper at no cost.
				if (opzioniGeniusLoaded != null && (costoPerCarteSpeciali == 0)
						&& (listaProperties == null || listaProperties.isEmpty())) {
					opzioneNonUsufruita = " (Opzione non usufruita)";
				}
				InfoPerRigaPreventivo infoPerRigaProdottoPerSerigrafia = new InfoPerRigaPreventivo(1,
						" Con Carte Speciali" + opzioneNonUsufruita, costoPerCarteSpeciali, costoPerCarteSpeciali,
						false);

				listaProdotti.add(infoPerRigaProdottoPerSerigrafia);
			} // end if opzioniGeniusTmp.isWithCarteSpeciali()

			if (opzioniGeniusTmp.isWithSerigrafia()) {

				String strForPromoSerigrafia = "";
				if (promoSerigrafia != null && promoSerigrafia.isAttiva()) {
					if (costoPerSerigrafia == 0) {
						strForPromoSerigrafia = " (" + jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")";
					} // end if costo per serigrafia zero
					else {
						strForPromoSerigrafia = " (" + jdOpzioniGeniusResources.getString("SCONTO") + " "
								+ promoSerigrafia.getPercentualeSconto() + "% per "
								+ promoSerigrafia.getNumMaxPagineConSerigrafia() + " "
								+ jdOpzioniGeniusResources.getString("FOGLI") + ")";
					}

					// The "(**)" mark and the message panel appear when the promo has no valid
					// expiry date.
					if (dataScadenzaForPromoSerigrafiaValida == null) {
						strForPromoSerigrafia += "(**)";
						jpMessageCheckPromoSerigrafia.setVisible(true);
					} // end if
					else {
						jpMessageCheckPromoSerigrafia.setVisible(false);
					}
				} // end if PromoSerigrafia attiva

				String opzioneNonUsufruita = "";
				// "Not used" is shown only when an order is being modified and serigraphy was
				// chosen but no sheets carry it and it costs nothing.
				if (opzioniGeniusLoaded != null && opzioniGeniusTmp.getNumFogliForSerigrafia() != null
						&& (opzioniGeniusTmp.getNumFogliForSerigrafia().intValue() == 0) && costoPerSerigrafia == 0) {
					opzioneNonUsufruita = " (Opzione non usufruita)";
				}
				InfoPerRigaPreventivo infoPerRigaProdottoPerSerigrafia = new InfoPerRigaPreventivo(1,
						" " + jdOpzioniGeniusResources.getString("CON_SERIGRAFIA") + strForPromoSerigrafia
								+ opzioneNonUsufruita,
						costoPerSerigrafia, costoPerSerigrafia, false);

				listaProdotti.add(infoPerRigaProdottoPerSerigrafia);

			} // end if opzioniGeniusTmp.isWithSerigrafia()

			if (prodottoPro.isWithRivisteOffsetInOmaggio()) {
				String descrizioneRivisteOffset = jdOpzioniGeniusResources.getString("RIVISTE_OFFSET");

				int qtaForRivisteOffset;
				// Anything other than four means two here, because the setup was already checked
				// above and would have thrown otherwise.
				if (prodottoPro.isWithQuattroRivisteOffset()) {
					qtaForRivisteOffset = 4;
				}

				else {
					qtaForRivisteOffset = 2;
				}

				InfoPerRigaPreventivo infoPerRigaProdottoPerRivisteOffsetOmaggio = new InfoPerRigaPreventivo(
						qtaForRivisteOffset, descrizioneRivisteOffset + " ("
								+ jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")", 0.0, 0.0, false);

				listaProdotti.add(infoPerRigaProdottoPerRivisteOffsetOmaggio);
			} // end if prodotto contiene riviste in omaggio

			// The dynamic offset row is added only for copies that have a price and when the
			// format has advanced info. Otherwise the copies are left out of the quote.
			if (ordineForOffsetDinamico != null && ordineForOffsetDinamico.isWithCopieConPrezzo()) {
				InfoAdvancedProdottoPro infoAdvancedProdottoPro = prodottoPro
						.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
				if (infoAdvancedProdottoPro != null) {
					PrezziBlocchiPerOffsetDinamico prezziBlocchiPerOffsetDinamico = infoAdvancedProdottoPro
							.getPrezziBlocchiPerOffsetDinamico();

					double totalePerOffsetDinamico = ordineForOffsetDinamico
							.calcolaPrezzoTotale(prezziBlocchiPerOffsetDinamico);

					String descrizioneForOffsetDinamico = jdOpzioniGeniusResources.getString("RIVISTE_OFFSET")
							+ " (tot." + ordineForOffsetDinamico.getQtaTotDaPagare() + ")";

					InfoPerRigaPreventivo infoPerRigaProdottoPerOffsetDinamico = new InfoPerRigaPreventivo(Integer
							.valueOf(1), descrizioneForOffsetDinamico, totalePerOffsetDinamico,
							totalePerOffsetDinamico, false);

					listaProdotti.add(infoPerRigaProdottoPerOffsetDinamico);

				} // end if infoAdvancedProdottoPro != null

			} // end if ordineForOffsetDinamico != null &&
				// ordineForOffsetDinamico.isWithCopieConPrezzo

			if (boxFineArtChoice != null) {
				String descrizioneForFineArt = "Box FineArt";

				int qtaBoxFineArt = boxFineArtChoice.getQta();

				double prezzoBoxFineArt = opzioniGeniusTmp.calcolaPrezzoBoxFineArtAccoppiato(fileProdotti);

				InfoPerRigaPreventivo infoPerRigaProdottoPerBoxFineArt = new InfoPerRigaPreventivo(Integer
						.valueOf(qtaBoxFineArt), descrizioneForFineArt, prezzoBoxFineArt, prezzoBoxFineArt, false);
				listaProdotti.add(infoPerRigaProdottoPerBoxFineArt);
			} // end if

			if (miniScatolaFineArt != null) {
				String descrizioneMiniScatolaFineArt = "Mini Scatola FineArt";

				int qtaMiniScatolaFineArt = miniScatolaFineArt.getQtaScatolaFineArt();

				opzioniGeniusTmp.calcolaPrezzoBoxFineArtAccoppiato(fileProdotti);
				// ***** Da recuperare da DB******
				double prezzoDaRecuperareDaPHP = 17;

				double prezzoMiniScatolaFineArt = (prezzoDaRecuperareDaPHP * qtaMiniScatolaFineArt);
				InfoPerRigaPreventivo infoPerRigaProdottoPerMiniScatolaFineArt = new InfoPerRigaPreventivo(Integer
						.valueOf(qtaMiniScatolaFineArt), descrizioneMiniScatolaFineArt, prezzoMiniScatolaFineArt,
						prezzoMiniScatolaFineArt, false);
				listaProdotti.add(infoPerRigaProdottoPerMiniScatolaFineArt);
			} // end if

			// The row carries the negative mixed-paper supplement, which takes it back off the
			// total. It is flagged to ignore qta so the amount is applied once and not multiplied.
			if (opzioniGeniusLoaded != null && opzioniGeniusTmp.isOpzioneTipoCartaMistaSettataMaNonUsufruita()) {
				// Caso di ordine modificato e opzione carta mista settata
				// originariamente ma non più usufruita. Viene aggiunta nel
				// preventivo una riga col costo (negativo) per la carta mista.
				descrizionePerRigaPreventivo = jdOpzioniGeniusResources.getString("OPZIONE_CARTA_MISTA_NON_USUFRUITA");
				InfoPerRigaPreventivo infoPerRigaOpzioneCartaMistaNonUsufruita = new InfoPerRigaPreventivo(qta,
						descrizionePerRigaPreventivo, -OpzioniGeniusStatic.SUPPLEMENTO_PER_TIPO_CARTA_MISTA,
						-OpzioniGeniusStatic.SUPPLEMENTO_PER_TIPO_CARTA_MISTA, false);

				infoPerRigaOpzioneCartaMistaNonUsufruita.setIgnoraQtaPerPreventivoJava(true);
				listaProdotti.add(infoPerRigaOpzioneCartaMistaNonUsufruita);
			}

			st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);

			// Only a structure rebuilt from the current options is kept for saving.
			this.structurePreventivoProdottiAccoppiatiToSave = st;
		} // else di if (structurePreventivoProdottiAccoppiatiToLoad!=null)
		// The quote is shown with VAT handling, currency symbol and conversion rate taken from the
		// order info.
		jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(),
				orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());

		jpPreventivoProdottiAccoppiati1.doLayout();

		return opzioniGeniusTmp;
	} // end metodo calcolaTotalePerPreventivo()

	/**
	 * Page indexes are 1-based and the covers come first, so the first inner sheet is 1 plus the
	 * cover count for these options. For example, 1 cover gives index 2 and no covers gives index
	 * 1.
	 */
	public int getIndexForPrimoFoglioInterno(OpzioniGenius opzioniGeniusTmp) {

		int firstPageIndexForOrdineFotografico = 1;

		int numCopertine = prodottoPro.getNumCopertine(opzioniGeniusTmp);

		firstPageIndexForOrdineFotografico += numCopertine;

		return firstPageIndexForOrdineFotografico;
	}

}
