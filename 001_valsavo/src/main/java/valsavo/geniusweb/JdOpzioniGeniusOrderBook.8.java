package valsavo.geniusweb;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import valsavo.awts.JdMostraTesto;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.geniusweb.packaging.JdPackagingInputFromUser;
import valsavo.geniusweb.packaging.JdWizardPackagingMDF;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.JdSceltaScatolaBorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.basics.FourStrings;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

/**
 * Options dialog for a book order. Most control changes recompute the quote through
 * calcolaTotalePerPreventivo; the packaging and wizard buttons open child dialogs whose results
 * are kept in the fields below.
 */
public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced {
	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
	OpzioniGenius opzioniGeniusLoaded;
	FormatoBookGenius formatoBookGenius;
	Integer idProdotto;
	OrderInfoGui orderInfoGui;
	Integer idFormatoProdottoPro = null;
	ProdottoPro prodottoPro;
	boolean editable = true;
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
	File[] xmlFiles;
	/**
	 * Suppresses combo handlers while values are set by code.
	 */
	private boolean eventiDisabled = false;
	ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto;
	OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;

	/**
	 * Latest values confirmed in the packaging dialogs. They stay null until a dialog returns a
	 * result and then survive reopening it.
	 */
	PackagingInfoFromUser packagingInfoFromUserFromJdPackagingInputFromUser = null;
	Integer idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser = null;
	boolean packagingConfigurationShowed = false;
	PackagingChoice packagingChoiceFromWizard = null;

	private void jbConfiguraPackagingTradizionaleActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbConfiguraPackagingTradizionaleActionPerformed
		PackagingSettingForFormato packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);
		String albumPath;
		if (opzioniGeniusLoaded != null && xmlFiles != null && xmlFiles.length > 0) {
			// With loaded options the album folder is two levels above the first XML file, e.g.
			// /a/album/xml/p.xml gives /a/album.
			albumPath = xmlFiles[0].getParentFile().getParentFile().getAbsolutePath();
		} else {
			// Otherwise a "tmp" folder next to the application path is used, e.g. /opt/app/bin
			// gives /opt/app/tmp. It is created first so the packaging dialog can write there; the
			// result of mkdirs is not checked.
			albumPath = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath() + "/tmp";
			(new File(albumPath)).mkdirs();
		}
		JdPackagingInputFromUser jdPackagingInputFromUser = new JdPackagingInputFromUser(orderInfoGui, this, formatoBookGenius, albumPath, packagingSettingForFormato, prodottoPro);
		PackagingInfoFromUser packagingInfoFromUserSaved = null;
		Integer idTemplateSaved = null;
		boolean onAlbumCreation = true;
		if (opzioniGeniusLoaded != null) {
			PackagingChoice packagingChoice = opzioniGeniusLoaded.getPackagingChoice();
			// Loaded options must carry a non-null PackagingChoice. The saved template is taken
			// only together with saved packaging info.
			if (packagingChoice.getPackagingInfoFromUser() != null) {
				packagingInfoFromUserSaved = packagingChoice.getPackagingInfoFromUser();
				idTemplateSaved = packagingChoice.getIdTemplate();
			}
			onAlbumCreation = false;
		}
		//Uso quelle nuove, se presenti
		if (packagingInfoFromUserFromJdPackagingInputFromUser != null){
			packagingInfoFromUserSaved = packagingInfoFromUserFromJdPackagingInputFromUser;
		}
		if (idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser != null){
			idTemplateSaved = idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser;
		}
		jdPackagingInputFromUser.initialize(packagingInfoFromUserSaved, idTemplateSaved, editable, onAlbumCreation);
		// The results are read right after setVisible, so this relies on the dialog blocking until
		// it is closed.
		jdPackagingInputFromUser.setVisible(true);

		PackagingInfoFromUser packagingInfoFromUser = jdPackagingInputFromUser.getPackagingInfoFromUser();
		Integer idTemplateSelected = jdPackagingInputFromUser.getIdTemplateSelected();
		// A choice is kept only when both values came back; a cancelled dialog leaves the previous
		// choice and packagingConfigurationShowed unchanged.
		if (packagingInfoFromUser != null && idTemplateSelected != null) {
			packagingInfoFromUserFromJdPackagingInputFromUser = packagingInfoFromUser;
			idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser = idTemplateSelected;
			packagingConfigurationShowed = true;
		}

	}// GEN-LAST:event_jbConfiguraPackagingTradizionaleActionPerformed

	private void jrPackagingNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrPackagingNOActionPerformed
		checkJbConfiguraPackaging();
		popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());

		// Without packaging there can be no custodia: NO is forced and the SI button and its
		// colour combo are locked.
		jrCustodiaPackagingNO.setSelected(true);
		jrCustodiaPackagingSI.setEnabled(false);
		jComboBoxColoriCustodiaPackaging.setEnabled(false);
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrPackagingNOActionPerformed

	private void jrPackagingSoloLibroActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrPackagingSoloLibroActionPerformed
		checkJbConfiguraPackaging();
		popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());

		// The custodia is allowed again but not preselected; the previous NO stays until the user
		// changes it.
		jrCustodiaPackagingSI.setEnabled(editable);
		jComboBoxColoriCustodiaPackaging.setEnabled(editable);
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrPackagingSoloLibroActionPerformed

	private void jrPackagingLibroAndDoubleActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrPackagingLibroAndDoubleActionPerformed
		checkJbConfiguraPackaging();
		popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());

		jrCustodiaPackagingSI.setEnabled(editable);
		jComboBoxColoriCustodiaPackaging.setEnabled(editable);
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrPackagingLibroAndDoubleActionPerformed

	private void jrCustodiaPackagingSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrCustodiaPackagingSIActionPerformed
		calcolaTotalePerPreventivo();
		checkColoriPerCustodiaPackaging();
	}// GEN-LAST:event_jrCustodiaPackagingSIActionPerformed

	private void jrCustodiaPackagingNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrCustodiaPackagingNOActionPerformed
		calcolaTotalePerPreventivo();
		checkColoriPerCustodiaPackaging();
	}// GEN-LAST:event_jrCustodiaPackagingNOActionPerformed

	private void jComboBoxColoriCustodiaPackagingActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxColoriCustodiaPackagingActionPerformed
		int numElementiInCombo = jComboBoxColoriCustodiaPackaging.getItemCount();
		if (numElementiInCombo > 1) {
			int selectedIndexForComboColoriCustodia = jComboBoxColoriCustodiaPackaging.getSelectedIndex();
			// Index 0 is not treated as a colour choice. Picking a real colour while no custodia
			// answer is given selects SI; setSelected fires no action event, so the total is not
			// recomputed here.
			if (selectedIndexForComboColoriCustodia > 0 && !jrCustodiaPackagingNO.isSelected() && !jrCustodiaPackagingSI.isSelected()) {
				jrCustodiaPackagingSI.setSelected(true);
			}
		}
	}// GEN-LAST:event_jComboBoxColoriCustodiaPackagingActionPerformed

	private void jRadioCartaSpecialNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jRadioCartaSpecialNOActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jRadioCartaSpecialNOActionPerformed

	private void jRadioCartaSpecialSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jRadioCartaSpecialSIActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jRadioCartaSpecialSIActionPerformed

	private void jrWithEpoqueSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEpoqueSIActionPerformed
		checkCampiForDoubleBook();
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithEpoqueSIActionPerformed

	private void jrWithEpoqueNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEpoqueNOActionPerformed
		checkCampiForDoubleBook();
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithEpoqueNOActionPerformed

	private void jComboBoxQtaForDoubleAccoppiatoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxQtaForDoubleAccoppiatoActionPerformed
		// While eventiDisabled is set, the combos are being filled by code and must not trigger
		// checks or a recalculation.
		if (eventiDisabled) {
			return;
		}
		checkCampiForDoubleBook();
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jComboBoxQtaForDoubleAccoppiatoActionPerformed

	private void jComboBoxColoriDisponibiliPerProdottoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxColoriDisponibiliPerProdottoActionPerformed
		if (eventiDisabled) {
			return;
		}
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jComboBoxColoriDisponibiliPerProdottoActionPerformed

	private void jbShowWizardProdottoComponibileOrMDFActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbShowWizardProdottoComponibileOrMDFActionPerformed
		OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo(); //Opzioni correnti da passare al wizard

		boolean ordineCompletato = false;
		// A preventivo structure to load means the order is already complete, and the wizards are
		// told so.
		if (structurePreventivoProdottiAccoppiatiToLoad != null) {
			ordineCompletato = true;
		}
		boolean onAlbumCreation = true;
		if (opzioniGeniusLoaded != null) {
			onAlbumCreation = false;
		}

		String albumPath;
		if (opzioniGeniusLoaded != null && xmlFiles != null && xmlFiles.length > 0) {
			albumPath = xmlFiles[0].getParentFile().getParentFile().getAbsolutePath();
		} else {
			albumPath = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath() + "/tmp";
			(new File(albumPath)).mkdirs();
		}

		if (prodottoPro.isProdottoComponibile()) {
			JdSceltaScatolaBorsaPerProdottoComponibile jd = new JdSceltaScatolaBorsaPerProdottoComponibile(orderInfoGui, this, idFormatoProdottoPro, prodottoPro, editable, albumPath, formatoBookGenius, ordineCompletato,
					onAlbumCreation, opzioniGeniusTmp);
			jd.setVisible(true);
			ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile_TMP = jd.getContenitoreLibroPerProdottoComponibileScelto();
			OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile_TMP = jd.getOpzioniBorsaPerProdottoComponibile();
			PackagingChoice packagingChoiceForMDF_TMP = jd.getPackagingChoiceMDF();

			// The wizard's results are taken only when a container was chosen. Then all three are
			// replaced together, including a null packaging choice, and the sheet-count model is
			// rebuilt.
			if (contenitoreLibroPerProdottoComponibile_TMP != null) {
				contenitoreLibroPerProdottoComponibileScelto = contenitoreLibroPerProdottoComponibile_TMP;
				packagingChoiceFromWizard = packagingChoiceForMDF_TMP;
				opzioniBorsaPerProdottoComponibile = opzioniBorsaPerProdottoComponibile_TMP;
				resetModelPerNumFogli();
			}
		} else if (prodottoPro.isWithPackagingMDF(idFormatoProdottoPro) || prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro)) {
			JdWizardPackagingMDF jdWizardPackagingMDF = new JdWizardPackagingMDF(orderInfoGui, this, albumPath, editable, formatoBookGenius, idProdotto, idFormatoProdottoPro, packagingChoiceFromWizard,
					opzioniGeniusTmp, ordineCompletato, onAlbumCreation);
			jdWizardPackagingMDF.setVisible(true);
			PackagingChoice packagingChoiceReturned = jdWizardPackagingMDF.getPackagingChoice();
			if (packagingChoiceReturned != null) {
				packagingChoiceFromWizard = packagingChoiceReturned;
			}
		}
		// The wizard may change what is allowed with the double book, so visibility is rechecked
		// before the total.
		checkVisibilitaDoubleAccoppiato();
		calcolaTotalePerPreventivo();

	}// GEN-LAST:event_jbShowWizardProdottoComponibileOrMDFActionPerformed

	private void jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed
		if (jCheckCartaOffsetPerOrdineBookFotografico.isSelected()) {
			buttonGroupTipoCarta.clearSelection(); //Tolgo le fotografiche normali ora che la carta e' stata forzata a carta offset
			buttonGroupTipoCartaMista.clearSelection(); //Tolgo le fotografiche miste ora che la carta e' stata forzata a carta offset
			if (jRadioUvSi.isSelected()) {
				buttonGroupUV.clearSelection();
			}
			jRadioUvNo.setSelected(true);
			jRadioUvSi.setEnabled(false);
			disablePanelChildren(jpTipoCartaInternal);
			disablePanelChildren(jpTipoCartaMistaInternal);
			if (jpSerigrafia.isVisible()) {
				// The warning appears only if serigrafia had been chosen in an editable dialog;
				// serigrafia is switched off in every case.
				if (jRadioSerigrafiaSI.isSelected() && editable) {
					JOptionPane.showMessageDialog(this, "La serigrafia non e' disponibile con la carta offset!");
				}
				jRadioSerigrafiaSI.setSelected(false);
				jRadioSerigrafiaSI.setEnabled(false);
				jRadioSerigrafiaNO.setSelected(true);
				checkOpzioniPerSerigrafia();
			}
			// Autocomposizione is reset only while creating a new album. setSelected fires no
			// action event, so the handlers are called by hand with a null event.
			if (opzioniGeniusLoaded == null) {
				if (jCheckBoxAutocomposizione.isSelected()) {
					jCheckBoxAutocomposizione.setSelected(false);
					jCheckBoxAutocomposizioneActionPerformed(null);
				}
				if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
					jCheckBoxAutocomposizioneAdattata.setSelected(false);
					jCheckBoxAutocomposizioneAdattataActionPerformed(null);
				}
				disablePanelChildren(jpAutocomposizione);
			}
		} else {
			// With loaded options the paper and autocomposizione panels stay disabled even when
			// offset paper is unchecked.
			if (opzioniGeniusLoaded == null) {
				enablePanelChildren(jpTipoCartaInternal);
				enablePanelChildren(jpTipoCartaMistaInternal);
				enablePanelChildren(jpAutocomposizione);
			}
			boolean withSerigrafia = jRadioSerigrafiaSI.isSelected();
			boolean withCartaOffset = jCheckCartaOffsetPerOrdineBookFotografico.isSelected();
			// UV stays off while serigrafia is chosen or the dialog is read-only.
			jRadioUvSi.setEnabled(editable && !withSerigrafia && !withCartaOffset);
			if (jpSerigrafia.isVisible()) {
				if (opzioniGeniusLoaded == null) {
					// Serigrafia can be re-enabled only for a new album; with loaded options it
					// keeps its current state.
					jRadioSerigrafiaSI.setEnabled(true);
				}
				checkOpzioniPerSerigrafia();
			}
		}
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed

	private void jComboBoxQtaBoxFineArtActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxQtaBoxFineArtActionPerformed
		if (!eventiDisabled) {
			calcolaTotalePerPreventivo();
		}
	}// GEN-LAST:event_jComboBoxQtaBoxFineArtActionPerformed

	private void jCheckBoxCampionarioConFogliInterniActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jCheckBoxCampionarioConFogliInterniActionPerformed
		calcolaTotalePerPreventivo();
		// The description pops up by itself only the first time the box is checked by the user,
		// never while events are disabled. The total is computed first.
		if (!infoCampionarioShowed && !eventiDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
			jbInfoCampionarioActionPerformed(null);
		}
	}// GEN-LAST:event_jCheckBoxCampionarioConFogliInterniActionPerformed
	private boolean infoCampionarioShowed = false;
	private void jbInfoCampionarioActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbInfoCampionarioActionPerformed
		final String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
		Dimension size = new Dimension(200, 108);
		Component parentComponent = jbInfoCampionario;
		// A null event means an automatic call, so the text is anchored to the checkbox instead of
		// the info button.
		if (evt == null) {
			parentComponent = jCheckBoxCampionarioConFogliInterni;
		}
		JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), parentComponent, mess, size);
		jdMostraTesto.setVisible(true);
		// Set on every showing, so after one click on the info button the automatic popup no
		// longer appears.
		infoCampionarioShowed = true;
	}// GEN-LAST:event_jbInfoCampionarioActionPerformed

	private void jrWithPiedistalloNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithPiedistalloNOActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithPiedistalloNOActionPerformed

	private void jrWithPiedistalloSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithPiedistalloSIActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithPiedistalloSIActionPerformed

	private void jComboMiniScatolaFineArtActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboMiniScatolaFineArtActionPerformed
		if (!eventiDisabled) {
			calcolaTotalePerPreventivo();
		}
	}// GEN-LAST:event_jComboMiniScatolaFineArtActionPerformed

	private void jComboMiniScatolaFineArt1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboMiniScatolaFineArt1ActionPerformed
	}// GEN-LAST:event_jComboMiniScatolaFineArt1ActionPerformed

	private void jrWithCollarinoNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithCollarinoNOActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithCollarinoNOActionPerformed

	private void jrWithCollarinoSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithCollarinoSIActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithCollarinoSIActionPerformed

	private void jrWithBasettaNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithBasettaNOActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithBasettaNOActionPerformed

	private void jrWithBasettaSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithBasettaSIActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithBasettaSIActionPerformed

	private void jrWithEtichettaNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEtichettaNOActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithEtichettaNOActionPerformed

	private void jrWithEtichettaSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEtichettaSIActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithEtichettaSIActionPerformed

	private void jrWithMiniCalendarioNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithMiniCalendarioNOActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithMiniCalendarioNOActionPerformed

	private void jrWithMiniCalendarioSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithMiniCalendarioSIActionPerformed
		calcolaTotalePerPreventivo();
	}// GEN-LAST:event_jrWithMiniCalendarioSIActionPerformed

	/**
	 * Only SI or NO change the combo; with neither selected it keeps its current state.
	 */
	private void checkColoriPerCustodiaPackaging() {
		if (jrCustodiaPackagingSI.isSelected()) {
			jComboBoxColoriCustodiaPackaging.setEnabled(editable);
		} else if (jrCustodiaPackagingNO.isSelected()) {
			jComboBoxColoriCustodiaPackaging.setEnabled(false);
		}
	}

	// Con la serigrafia: niente UV, niente rilegatura sottile e, se previsto dal formato, solo carta satinata
	private void checkOpzioniPerSerigrafia() {
		// Does nothing for formats without serigrafia, and nothing when the dialog is read-only.
		if (prodottoPro.isWithSerigrafia(idFormatoProdottoPro)) {
			boolean withSerigrafia = jRadioSerigrafiaSI.isSelected();
			boolean withCartaOffset = jCheckCartaOffsetPerOrdineBookFotografico.isSelected();
			if (editable) {
				if (withSerigrafia) {
					if (jRadioUvSi.isSelected()) {
						buttonGroupUV.clearSelection();
					}
					jRadioUvNo.setSelected(true);
				}
				jRadioUvSi.setEnabled(editable && !withSerigrafia && !withCartaOffset);
				if (withSerigrafia) {
					if (jrTipoRilegaturaSottile.isSelected()) {
						buttonGroupTipoRilegatura.clearSelection();
					}
					// The thin binding is not allowed with serigrafia, so the thickest visible
					// binding is chosen instead.
					if (jrTipoRilegaturaMoltoSpessa.isVisible()) {
						jrTipoRilegaturaMoltoSpessa.setSelected(true);
					} else if (jrTipoRilegaturaSpessa.isVisible()) {
						jrTipoRilegaturaSpessa.setSelected(true);
					}
				}
				jrTipoRilegaturaSottile.setEnabled(editable && !withSerigrafia);
				if (prodottoPro.isWithSerigrafiaSoloSuCartaSatinata(idFormatoProdottoPro)) {
					Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
					while (elements.hasMoreElements()) {
						JRadioButton jrbTmp = (JRadioButton) elements.nextElement();
						String nomeCarta = jrbTmp.getName();
						// Papers are matched by the button's component name, not its label, so
						// every button in buttonGroupTipoCarta needs a name containing "satinat"
						// (any case) to count as satin. A name left null would fail on
						// toLowerCase.
						if (nomeCarta.toLowerCase().contains("satinat".toLowerCase())) {
							// The satin paper is preselected only while the mixed paper panel is
							// hidden.
							if (!jpTipoCartaMista.isVisible() && withSerigrafia) {
								jrbTmp.setSelected(true);
							}
							continue;
						}
						// Clearing the group as soon as a non-satin paper is found selected leaves
						// no paper chosen until the satin one is picked or preselected above.
						if (withSerigrafia && jrbTmp.isSelected()) {
							buttonGroupTipoCarta.clearSelection();
						}
						boolean currButtonEnabled = true;
						// && binds tighter than ||, so this reads withSerigrafia || (loaded
						// options with a mixed photographic paper): either one disables every
						// non-satin button.
						if (withSerigrafia || opzioniGeniusLoaded != null
								&& opzioniGeniusLoaded.getTipoCartaFotografica() != null
								&& opzioniGeniusLoaded.getTipoCartaFotografica().isMista()) {
							currButtonEnabled = false;
						}
						jrbTmp.setEnabled(currButtonEnabled);
					}
				}
			}
		}
	}

	private void testoQuestionarioCambiato() {
		FourStrings testiQuestionarioPerDreamSimilJBook = getTestiQuestionarioPerDreamSimilJBook();
		jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionarioPerDreamSimilJBook, true);
	}


	private javax.swing.ButtonGroup buttonGroupTipoCarta;
	private javax.swing.ButtonGroup buttonGroupTipoCartaMista;
	private javax.swing.ButtonGroup buttonGroupTipoRilegatura;
	private javax.swing.ButtonGroup buttonGroupUV;
	private javax.swing.JCheckBox jCheckBoxAutocomposizione;
	private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
	private javax.swing.JCheckBox jCheckBoxCampionarioConFogliInterni;
	private javax.swing.JCheckBox jCheckCartaOffsetPerOrdineBookFotografico;
	private javax.swing.JComboBox jComboBoxColoriCustodiaPackaging;
	private javax.swing.JRadioButton jRadioSerigrafiaNO;
	private javax.swing.JRadioButton jRadioSerigrafiaSI;
	private javax.swing.JRadioButton jRadioUvNo;
	private javax.swing.JRadioButton jRadioUvSi;
	private javax.swing.JButton jbInfoCampionario;
	private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
	private javax.swing.JPanel jpAutocomposizione;
	private javax.swing.JPanel jpSerigrafia;
	private javax.swing.JPanel jpTipoCartaInternal;
	private javax.swing.JPanel jpTipoCartaMista;
	private javax.swing.JPanel jpTipoCartaMistaInternal;
	private javax.swing.JRadioButton jrCustodiaPackagingNO;
	private javax.swing.JRadioButton jrCustodiaPackagingSI;
	private javax.swing.JRadioButton jrTipoRilegaturaMoltoSpessa;
	private javax.swing.JRadioButton jrTipoRilegaturaSottile;
	private javax.swing.JRadioButton jrTipoRilegaturaSpessa;

}
