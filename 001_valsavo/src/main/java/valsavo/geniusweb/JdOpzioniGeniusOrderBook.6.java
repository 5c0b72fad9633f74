package valsavo.geniusweb;
import java.io.File;
import java.util.ArrayList;
import javax.swing.ButtonModel;
import javax.swing.JOptionPane;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

/**
 * Dialog for choosing the options of a book order. Each panel is shown or hidden per product and
 * format, and its visibility decides which answers are mandatory on confirmation.
 */
public class JdOpzioniGeniusOrderBook extends javax.swing.JDialog  implements ListenerForCustomStubAdvanced{



	/**
	 * All user messages in the checks come from this bundle, except a few fixed texts further
	 * down.
	 */
	private java.util.ResourceBundle jdOpzioniGeniusResources = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

	/**
	 * Set only when confirmation succeeds. It stays unchanged if the user leaves the dialog any
	 * other way.
	 */
	OpzioniGenius opzioniGenius;

	/**
	 * Non-null when existing options are being edited. This skips the offset order prompt and
	 * triggers setOpzioniGeniusLoaded on confirmation.
	 */
	OpzioniGenius opzioniGeniusLoaded;



	Integer idFormatoProdottoPro = null;
	OrderInfoGui orderInfoGui;

	/**
	 * When false, the Epoque, names, date, mp3 and Dream checks are skipped.
	 */
	boolean editable = true;

	ProdottoPro prodottoPro;

	/**
	 * A non-null choice from the wizard bypasses the packaging checks entirely.
	 */
	PackagingChoice packagingChoiceFromWizard = null;

	/**
	 * Left non-null by the packaging input dialog when the user entered data. Confirmation is
	 * retried only in that case.
	 */
	PackagingInfoFromUser packagingInfoFromUserFromJdPackagingInputFromUser = null;

	/**
	 * While false, confirmation opens the packaging configuration even if the stored choice is
	 * complete.
	 */
	boolean packagingConfigurationShowed = false;






	/**
	 * Confirms the options by running one check per visible panel, in screen order. The first
	 * failing check shows a message and returns, leaving the dialog open. A hidden panel is never
	 * checked.
	 */
	private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {
		// A null total stops confirmation before any check runs.
		OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo();
		if (opzioniGeniusTmp == null) {
			return;
		}
		
		
		//CHECK TIPO CARTA, se c'è
		if (jpTipoCartaExternal.isVisible()){
			ButtonModel bmTipoCarta =buttonGroupTipoCarta.getSelection(); 
			ButtonModel bmTipoCartaMista = buttonGroupTipoCartaMista.getSelection();
			// An empty paper type choice is accepted only when the offset paper panel is visible
			// and its photographic book checkbox is ticked. If that panel is hidden, the flag
			// stays false and the message is shown.
			if  (bmTipoCarta == null && bmTipoCartaMista == null) {
				//se non è premuto nulla, posso essere giustificato da lavoro Offset dove il tipoCarta non è visibile oppure
				// da carta Offset per Ordini BookFrm Fotografico
				
				boolean cartaOffsetPerOrdineBookScelta = false; 
				if (jpTipoCartaOffset.isVisible()){
					if(jCheckCartaOffsetPerOrdineBookFotografico.isSelected() ==false){
						cartaOffsetPerOrdineBookScelta = false;
					}
					else{
						cartaOffsetPerOrdineBookScelta = true;
					}
				}

				if (cartaOffsetPerOrdineBookScelta == false){
					JOptionPane.showMessageDialog(this, 
							jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_CARTA"));
					return;
				}
			}
		}

		//CHECK SE TRATTAMENTO UV E' STATO SCELTO
		if (jpUv.isVisible()){
			ButtonModel bm =buttonGroupUV.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_TRATTAMENTO_UV"));
				return;
			}} 

		//CHECK SE TIPO COPERTINA E' STATO SCELTO
		if (jpTaglioVivo.isVisible()){

			ButtonModel bm =buttonGroupTipoCopertina.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(
						this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_COPERTINA"));
				return;
			}} 


		//CHECK SE EPOQUE E' STATA SCELTA
		if (jpEpoqueExternal.isVisible() &&  editable == true){

			if (jpOpzioneEpoque.isVisible()){
				ButtonModel bm =buttonGroupWithEpoque.getSelection();

				if  (bm == null) {
					JOptionPane.showMessageDialog(this, 
							jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_EPOQUE"));
					return;
				}
			} 

			//controllo anche che sia stato inserito un nome o una intestazione per le riviste offset di epoque
			if (txtIntestazioneLavoroOffsetPerEpoque.isEnabled()){
				String str = txtIntestazioneLavoroOffsetPerEpoque.getText();
				if (str== null || str.length() == 0 ){
					String mess = new StringBuilder().append(jdOpzioniGeniusResources.getString("NON_HAI_INSERITO")).append(" ").
					append(lbIntestazioneLavoroOffset.getText()).append("\"").append("\n").
					append(jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ")).append("?").toString();
					// With OK_CANCEL_OPTION the OK button returns OK_OPTION, which has the same
					// value as YES_OPTION. Cancel or closing the window returns anything else,
					// which aborts confirmation.
					int ans =JOptionPane.showConfirmDialog(this, mess, 
							jdOpzioniGeniusResources.getString("ATTENZIONE"), 
							javax.swing.JOptionPane.OK_CANCEL_OPTION,  
							javax.swing.JOptionPane.QUESTION_MESSAGE);
					if (ans != javax.swing.JOptionPane.YES_OPTION) return; 
				}
			}

		}



		//CHECK SE BOTTONE E' STATO INDICATOO
		if (jpBottone.isVisible()){
			String str =this.txtInizialeBottone.getText();
			if (str == null || str.equalsIgnoreCase("")){
				String mess = jdOpzioniGeniusResources.getString("NON_HAI_INSERITO") + " " +lbInizialeBottone.getText();
				JOptionPane.showMessageDialog(this, mess);
				return;
			}
		}


		//CHECK SE TIPO COPERTINA PLEXIGLASS SCELTO
		if (jpTipoPlexiglass.isVisible()){
			ButtonModel bmTipoPlexiglass =buttonGroupTipoPlexiglass.getSelection();
			if  (bmTipoPlexiglass == null) {
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE_IL_TIPO_DI_COPERTINA_IN_PLEXIGLASS"));
				return;
			}}  


		//CHECK SE MATERIALE DORSO RETRO COPERTINA SCELTA
		if (jpTipoMaterialeRetroCopertinaDorso.isVisible()){
			ButtonModel bmMaterialeDorsoRetroCopertina =buttonGroupMaterialeDorsoRetroCopertina.getSelection();
			if (bmMaterialeDorsoRetroCopertina == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbTipoMateriale.getText());
				return; 
			}

			ButtonModel bmColoriMaterialeDorsoRetroCopertina =buttonGroupColoriMaterialeDorsoRetroCopertina.getSelection();
			if (bmColoriMaterialeDorsoRetroCopertina == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+jdOpzioniGeniusResources.getString("UN_COLORE"));
				return; 
			}




		}  

		//CHECK SE DISPOSIZIONE TESTO PLEXIGLASS
		if (jpDisposizioniTestoPerPlexiglass.isVisible()){ 
			ButtonModel bmMaterialeDorsoRetroCopertina =buttonGroupDisposizioniTestoPlexiglass.getSelection();
			if (bmMaterialeDorsoRetroCopertina == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbDisposizioniTestoPlexiglass.getText());
				return; 
			}
		
		}

		//CHECK SE OCCORRE RENDERIZZARE I NOMI DEGLI SPOSI
		if (jpNomeSposi.isVisible() &&   editable == true && txtNomeSposi.isEnabled()){
			String str = this.txtNomeSposi.getText();
			if (str == null || str.length() == 0){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + "  " + lbNomeSposi.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				txtNomeSposi.requestFocus();
				return;
			}
		}

		//CHECK SE OCCORRE RENDERIZZARE LA DATA DEL MATRIMONIO 
		if (jpData.isVisible() &&   editable == true && txtData.isEnabled()){
			String str = this.txtData.getText();
			// The wedding date is optional, so this check never blocks confirmation.
			if (str != null && str.length() == 0){
				//la data non è obbligatoria
			}
		}


		//CHECK SE OCCORRE RENDERIZZARE LE INIZIALI DEGLI SPOSI
		if (jpInizialiSposi.isVisible()){
			String tmp1 = txtIniziialeSposa.getText();
			String tmp2 = txtIniziialeSposo.getText();
			if (tmp1 == null || tmp1.equals("")){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + " " + lbInizialeSposa.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				txtIniziialeSposa.requestFocus();
				return;
			}
			if (tmp2 == null || tmp2.equals("")){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + " " + lbInizialeSposo.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				txtIniziialeSposo.requestFocus();
				return;}
		}

		//CHECK SE BORSA E' STATA SCELTA
		if (jpBorsa.isVisible()){


			ButtonModel bm =buttonGroupWithBorsa.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_BORSA"));
				return;
			}
		} 

		//CHECK SE CARTA SPECIAL E' STATA SCELTA
		if (jpCartaSpecial.isVisible()){
			ButtonModel bm =buttonGroupCartaSpecial.getSelection();
			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_VUOLE_UTILIZZARE_CARTA_SPECIAL"));
				return;
			}
		}


		//CHECK SE SERIGRAFIA E' STATA SCELTA
		if (jpSerigrafia.isVisible()){

			ButtonModel bm =buttonGroupSerigrafia.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_SERIGRAFIA"));
				return;
			}
		} 


		//CHECK SE USB E' STATA SCELTA
		if (jpUsb.isVisible()){
			ButtonModel bm =buttonGroupWithUsb.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_USB"));
				return;
			}
		} 


		//CHECK SE PIEDISTALLO E' STATO SCELTO
		if (jpPiedistallo.isVisible()){
			ButtonModel bm =buttonGroupWithPiedistallo.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera il Piedistallo!");
				return;
			}
		} 

		//CHECK SE MINI CALENDARIO E' STATO SCELTO
		if (jpMiniCalendario.isVisible()){
			ButtonModel bm =buttonGroupWithMiniCalendario.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera il Mini Calendario!");
				return;
			}
		} 

		//CHECK SE COLLARINO E' STATO SCELTO
		if (jpCollarinoFlok.isVisible()){
			ButtonModel bm =buttonGroupWithCollarinoFlok.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera il Collarino!");
				return;
			}
		} 

		//CHECK SE BASETTA E' STATO SCELTO
		if (jpBasetta.isVisible()){
			ButtonModel bm =buttonGroupWithBasetta.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera la Basetta!");
				return;
			}
		} 

		//CHECK SE ETICHETTA E' STATO SCELTO
		if (jpEtichetta.isVisible()){
			ButtonModel bm =buttonGroupWithEtichetta.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera l'Etichetta!");
				return;
			}
		} 


		//CHECK DOUBLEBOOK
		if (jpOpzioneDoubleBook.isVisible()){
			// A null quantity means the double book question was left unanswered.
			Integer qtaForDoubleBookAccoppiato = getQtaForDoubleBookAccoppiato();
			if (qtaForDoubleBookAccoppiato == null ){
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_DOUBLEBOOK"));
				return;
			}
		}

		
		//jpTipoRilegatura
		if (jpTipoRilegatura.isVisible()){
			ButtonModel bm =buttonGroupTipoRilegatura.getSelection();
			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_RILEGATURA"));
				return;
			}

		}

		//jpTestiIncisioneCopertina

		if (jpTestiIncisioneCopertina.isVisible()){
			KeyStringValueString testiIncisioneCopertina = getTestiIncisioneCopertina() ;
			if (testiIncisioneCopertina == null){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + " " + this.lbIncisioneCopertina.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				return;
			}
		}

		
		
		//check file mp3
		String pathMp3 = txtPathMp3ForMagiciBook.getText();
		// The mp3 path is optional. When given in an editable dialog, the file only has to exist.
		if (editable && (pathMp3 != null) && ( pathMp3.length() > 0  ) ) {
			if (!new File(pathMp3).exists()) {
				JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
				return;
			}
		}
		
		//CASO DREAM: CHECK 
		if (jpDream.isVisible() &&  editable == true   ){
			if (jCheckWithLogo.isSelected()){
				String pathLogo=  jTxtLogoPath.getText();
				if (pathLogo == null || pathLogo.length() == 0){
					String mess = "scegliere il logo"; 
					JOptionPane.showMessageDialog(this, mess);
					return;
				}

				//copio il logo nella directory di configurazione
				RecursiveFileVital f = new RecursiveFileVital(pathLogo);
				String destinationForLogo  = orderInfoGui.getConfigDirUnchecked()+File.separator+ StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME; 
				RecursiveFileVital f2 = new RecursiveFileVital(destinationForLogo);
				// The parent directory is created first so the copy has somewhere to land on a
				// fresh order.
				f2.getParentFile().mkdirs();

				// The copy is skipped when the chosen file already is the destination, compared
				// case-insensitively by absolute path. This happens when the user picks the logo
				// from a previous confirmation.
				if (! f.getAbsolutePath().equalsIgnoreCase(f2.getAbsolutePath()) ){
					f.copyThisTo(f2.getAbsolutePath());
				}

				//check personalizzazione fotografo, solo se non è stato scelto il logo
			}else if (jpQuestionarioDream.isVisible()){
				boolean atLeastOneFieldFilled = false; 
				String personalizzazioneFotografo_1 = txtPersonalizzazioneFotografo_1.getText();
				String personalizzazioneFotografo_2 = txtPersonalizzazioneFotografo_2.getText();
				String personalizzazioneFotografo_3 = txtPersonalizzazioneFotografo_3.getText();
				String personalizzazioneFotografo_4 = txtPersonalizzazioneFotografo_4.getText();

				if (personalizzazioneFotografo_1!= null && personalizzazioneFotografo_1.length() > 0){
					atLeastOneFieldFilled = true;
				}else if(personalizzazioneFotografo_2!= null && personalizzazioneFotografo_2.length() > 0){
					atLeastOneFieldFilled = true;
				}else if(personalizzazioneFotografo_3!= null && personalizzazioneFotografo_3.length() > 0){
					atLeastOneFieldFilled = true;
				}else if(personalizzazioneFotografo_4!= null && personalizzazioneFotografo_4.length() > 0){
					atLeastOneFieldFilled = true;}

				if (atLeastOneFieldFilled==false){
					String mess = jdOpzioniGeniusResources.getString("ALCUNI_CAMPI_NON_SONO_STATI_RIEMPITI")+":\n"
					+jdOpzioniGeniusResources.getString("PERSONALIZZAZIONE_FOTOGRAFO");  

					JOptionPane.showMessageDialog(this, mess);
					return;}

			}

			//check nomi sposi per dream
			if (jpNomeSposiPerDream.isVisible() ){
				String str = this.txtNomeSposiPerDream.getText();
				if (str == null || str.length() == 0){
					String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") +"  " + lbNomeSposiPerDream.getText() + "!";
					JOptionPane.showMessageDialog(this, mess);
					txtNomeSposiPerDream.requestFocus();
					return;
				}
			}

			//check scelta colore shopper
			if (jpShopperPerDream.isVisible() ){
				ButtonModel  bmColoriShopper  = buttonGroupColoriShopperPerDream.getSelection();		
				if (bmColoriShopper == null ){
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreShopper.getText());
					return;
				}
			}

			//check scelta tipo NASTRINO
			if (jpTipoNastrino.isVisible() ){
				// The ribbon type is read from its two radio buttons directly. Either one counts
				// as a choice.
				if (!(jrTipoNastrinoPois.isSelected() || jrTipoNastrinoSemplice.isSelected())  ){
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbTipoNastrino.getText());
					return;
				}
			}

			//check scelta colore NASTRINO
			if (jpColoriNastrino.isVisible() ){
				Integer idColoreNastrinoSelezionato = this.getIdColoreNastrinoSelezionato();
				if (idColoreNastrinoSelezionato == null){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreNastrino.getText());
					return;
				}
			}

			//check scelta colore DORSO_RETRO
			if (jpDorsoRetroPerDreamLight.isVisible() ){
				Integer idColore =getIdColoreDorsoRetroPerDreamLight();
				// A missing colour is only an error when the group offers at least one colour. An
				// empty group lets the check pass.
				if (idColore == null && buttonGroupColoriDorsoRetroPerDreamLight.getButtonCount() > 0){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreDorsoRetro.getText());
					return;
				}
			}

			//check scelta colore SFONDO
			if (jpColoreSfondoDreamLightColorOrDream.isVisible() ){
				Integer idColore = this.getIdColoreSfondoDreamLightColorSelezionato();
				if (idColore == null){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreSfondo.getText());
					return;
				}
			}


			//check scelta colore TESTO NOMI SPOSI
			if (jpColoriTestoNomeSposiPerDreamLightColor.isVisible() ){
				Integer idColore = this.getIdColoreTestoNomeSposiSelezionato();
				if (idColore == null){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreTestoNomeSposiPerDreamLightColor.getText());
					return;
				}
			}


		}

		//check colore disponibile per prodotto
		if (jpColoriDisponibiliPerProdotto.isVisible()){
			int numElementiInCombo = jComboBoxColoriDisponibiliPerProdotto.getItemCount();
			// Same rule as the custody colours: with one item or fewer there is nothing to choose.
			// With more, index 0 counts as unselected.
			if (numElementiInCombo > 1) { //se magari c'e' solo un colore standard non serve nemmeno che me lo scelga

				int selectedIndexForComboColoriPerProdotto =jComboBoxColoriDisponibiliPerProdotto.getSelectedIndex();
				if (selectedIndexForComboColoriPerProdotto == 0){
					JOptionPane.showMessageDialog(this, 
							jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoriDisponibiliPerProdotto.getText());
					return;}
			}
		}


		//check mini scatola Fine Art selezionata
		if (jpMiniScatolaFineArt.isVisible()){
			// A null quantity means neither option was chosen, which is different from choosing 0.
			Integer qtaMiniScatolaFineArt = getQtaForMiniScatolaFineArt();
			if (qtaMiniScatolaFineArt == null){
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_LA_MINI_SCATOLA_FINE_ART"));
				return;
			}
			String nomePersonalizzazioneMiniScatolaFineArt  = txtMiniScatolaFineArtNomeSCelto.getText();
			// A blank name is accepted only when the quantity is 0. The name is stored on the
			// result either way, including the empty string.
			if (nomePersonalizzazioneMiniScatolaFineArt.equals("")) {
				if  (qtaMiniScatolaFineArt != 0){
					JOptionPane.showMessageDialog(this, 	jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_NOME_PER_LA_MINI_SCATOLA_FINEART"));
					return;
				}
			}
			opzioniGeniusTmp.getMiniScatolaFineArt(). setNomeSceltoPerMiniScatola(nomePersonalizzazioneMiniScatolaFineArt);
		}

		//check BOX FINE ART selezionata
		if (jpBoxFineArt.isVisible()){
			Integer qtaBoxFineArt = getQtaForBoxFineArt();
			if (qtaBoxFineArt == null){
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_BOX_FINE_ART"));
				return;
			}
		}


		////**check packaging richiesto
		//PRIMA CONTROLLO FORMATO PER PACKAGING
		boolean packagingSoloPerCopertina = false; 
		// The format id is passed as is to the product's packaging lookups.
		if (prodottoPro.isWithPackagingTradizionale(idFormatoProdottoPro) ){
			PackagingSettingForFormato  packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);
			packagingSoloPerCopertina = packagingSettingForFormato.isForPackagingSoloConCopertine();

		}

		// The packaging check is skipped for MDF packaging and when the wizard already supplied a
		// choice.
		if ( 
				( jpPackaging.isVisible() || packagingSoloPerCopertina ) 
				&& 
				( ! prodottoPro.isWithPackagingMDF(idFormatoProdottoPro)) 

				&&

				(packagingChoiceFromWizard  == null)	

				){
			ButtonModel bm =buttonGroupPackaging.getSelection();
			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_PACKAGING") );
				return;
			}
			else{
				// Only the "book" and "book + double" packaging choices need a template and a
				// custody case. Any other selection in the group passes as is.
				if (jrPackagingSoloLibro.isSelected() || jrPackagingLibroAndDouble.isSelected() ){
					// packagingSetted holds only when the choice has both a template id and user
					// info. A choice missing either one counts as not configured.
					PackagingChoice packagingChoice = opzioniGeniusTmp.getPackagingChoice();
					boolean packagingSetted  = true;
					if (packagingChoice == null) {packagingSetted  = false;}
					else{
						Integer idTemplatePackaging = packagingChoice.getIdTemplate();
						PackagingInfoFromUser  packagingInfoFromUser = packagingChoice.getPackagingInfoFromUser();
						if (idTemplatePackaging == null) {packagingSetted  = false;}
						else if (packagingInfoFromUser == null){packagingSetted  = false;}
					}
					//custodia packaging
					if (jpPackagingCustodia.isVisible()){
						ButtonModel bmCustodiaPackaging =buttonGroupCustodiaPackaging.getSelection();
						if  (bmCustodiaPackaging == null) {
							JOptionPane.showMessageDialog(this, 
									jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_CUSTODIA_PER_IL_PACKAGING") );
							return;
						}
						if (jrCustodiaPackagingSI.isSelected()) {
							int numElementiInCombo = jComboBoxColoriCustodiaPackaging.getItemCount();
							// Index 0 of the colour combo is taken as the "no choice" entry, so a
							// choice is only required when there are real colours after it. For
							// example, two items means index 0 is rejected, while a single item
							// needs no choice.
							if (numElementiInCombo > 1) { //se magari c'e' solo un colore standard non serve nemmeno che me lo scelga
								int selectedIndexForComboColoriCustodia =	jComboBoxColoriCustodiaPackaging.getSelectedIndex();
								if (selectedIndexForComboColoriCustodia == 0){
									JOptionPane.showMessageDialog(this, 
											jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_UN_COLORE_PER_LA_CUSTODIA_PER_IL_PACKAGING"));  
									return;}}}


					//configurazione packaging mancante: apro la configurazione e, se completata, riprovo la conferma
					if  (! packagingSetted ||  !  this.packagingConfigurationShowed    )  {
						jbConfiguraPackagingTradizionaleActionPerformed(null);
						if (packagingInfoFromUserFromJdPackagingInputFromUser != null) {
							this.jbOKActionPerformed(null);
						}

						return;
					}}}}

		}



		//check ordine per offset
		if (opzioniGeniusLoaded == null   ){
			if ( jpOffsetDinamico.isVisible() ){
				OrdineForOffsetDinamico	ordineForOffsetDinamico = opzioniGeniusTmp.getOrdineForOffsetDinamico();
				if (! prodottoPro.isWithRivisteOffsetInOmaggio()){


					if (
							(ordineForOffsetDinamico == null)  ||
							(ordineForOffsetDinamico.isEmpty()) 
							){
						String mess =jdOpzioniGeniusResources. getString("ORDINE_OFFSET_NON_INSERITO");
						mess = mess   +"\n"+ jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ") + "?";
						int ans = JOptionPane.showConfirmDialog(
								this, 
								mess, 
								jdOpzioniGeniusResources.getString("ATTENZIONE"),  
								javax.swing.JOptionPane.OK_CANCEL_OPTION, 
								javax.swing.JOptionPane.QUESTION_MESSAGE);

						// Only OK continues; Cancel or closing the prompt keeps the dialog open so
						// the offset order can still be entered.
						if (ans != javax.swing.JOptionPane.YES_OPTION) return;

					}}}}

		//salvo le keyWords in OrderInfoGui
		if (jpDream.isVisible()){
			ArrayList<StringKeyObjectValue> listaKeywordsToSave= componiListaKeyWords(JBook.ID_EVENTO); 
			orderInfoGui.saveKeyWordsToRemember(listaKeywordsToSave );
		}
		
		// The result is published only here, at the end. Every earlier return leaves opzioniGenius
		// as it was.
		opzioniGenius= opzioniGeniusTmp;
		// When existing options were loaded, they are updated from the confirmed values as well.
		if (opzioniGeniusLoaded != null) {setOpzioniGeniusLoaded();}


		// The dialog is hidden and disposed only on success. Callers read opzioniGenius after it
		// closes.
		this.setVisible(false);
		this.dispose();
	}





	private javax.swing.ButtonGroup buttonGroupColoriDorsoRetroPerDreamLight;

	
	private javax.swing.ButtonGroup buttonGroupColoriMaterialeDorsoRetroCopertina;
	private javax.swing.ButtonGroup buttonGroupCartaSpecial;
	private javax.swing.ButtonGroup buttonGroupSerigrafia;
	private javax.swing.ButtonGroup buttonGroupTipoCarta;
	private javax.swing.ButtonGroup buttonGroupTipoCopertina;
	private javax.swing.ButtonGroup buttonGroupTipoCartaMista;

	private javax.swing.ButtonGroup buttonGroupTipoRilegatura;

	private javax.swing.ButtonGroup buttonGroupUV;

	private javax.swing.ButtonGroup buttonGroupTipoPlexiglass;
	private javax.swing.ButtonGroup buttonGroupMaterialeDorsoRetroCopertina;
	
	private javax.swing.ButtonGroup buttonGroupDisposizioniTestoPlexiglass;

	private javax.swing.ButtonGroup buttonGroupWithBorsa;
	private javax.swing.ButtonGroup buttonGroupWithEpoque;
	private javax.swing.ButtonGroup buttonGroupWithMiniCalendario;
	private javax.swing.ButtonGroup buttonGroupWithUsb;
	private javax.swing.ButtonGroup buttonGroupWithPiedistallo;
	private javax.swing.ButtonGroup buttonGroupWithBasetta;
	private javax.swing.ButtonGroup buttonGroupWithCollarinoFlok;
	private javax.swing.ButtonGroup buttonGroupWithEtichetta;
	private javax.swing.ButtonGroup buttonGroupPackaging;

	private javax.swing.ButtonGroup buttonGroupCustodiaPackaging;
	
	private javax.swing.ButtonGroup buttonGroupColoriShopperPerDream;

	private javax.swing.JCheckBox jCheckCartaOffsetPerOrdineBookFotografico;
	

	private javax.swing.JCheckBox jCheckWithLogo;


	private javax.swing.JComboBox jComboBoxColoriDisponibiliPerProdotto;
	private javax.swing.JComboBox jComboBoxColoriCustodiaPackaging;
	
	private javax.swing.JTextField jTxtLogoPath;

	private javax.swing.JPanel jpBasetta;
	private javax.swing.JPanel jpBorsa;
	private javax.swing.JPanel jpBottone;
	private javax.swing.JPanel jpBoxFineArt;
	private javax.swing.JPanel jpCartaSpecial;
	private javax.swing.JPanel jpCollarinoFlok;
	private javax.swing.JPanel jpColoreSfondoDreamLightColorOrDream;
	private javax.swing.JPanel jpColoriDisponibiliPerProdotto;
	private javax.swing.JPanel jpColoriNastrino;
	private javax.swing.JPanel jpColoriTestoNomeSposiPerDreamLightColor;
	
	
	private javax.swing.JPanel jpDorsoRetroPerDreamLight;
		private javax.swing.JPanel jpTipoMaterialeRetroCopertinaDorso;
	
	private javax.swing.JPanel jpData;
	private javax.swing.JPanel jpEpoqueExternal;
	private javax.swing.JPanel jpDream;
	private javax.swing.JPanel jpDisposizioniTestoPerPlexiglass;
	private javax.swing.JPanel jpEtichetta;
	private javax.swing.JPanel jpInizialiSposi;
	private javax.swing.JPanel jpMiniCalendario;
	private javax.swing.JPanel jpMiniScatolaFineArt;
	private javax.swing.JPanel jpNomeSposi;
	private javax.swing.JPanel jpNomeSposiPerDream;
	private javax.swing.JPanel jpOffsetDinamico;
	private javax.swing.JPanel jpPackaging;
	private javax.swing.JPanel jpPackagingCustodia;
	private javax.swing.JPanel jpPiedistallo;
	private javax.swing.JPanel jpQuestionarioDream;
	private javax.swing.JPanel jpSerigrafia;
	private javax.swing.JPanel jpShopperPerDream;
	
	private javax.swing.JPanel jpTipoCartaExternal;
	private javax.swing.JPanel jpTipoCartaOffset;
	private javax.swing.JPanel jpTipoNastrino;
	private javax.swing.JPanel jpTipoPlexiglass;
	
	private javax.swing.JPanel jpTaglioVivo;
	private javax.swing.JPanel jpTestiIncisioneCopertina;
	private javax.swing.JPanel jpTipoRilegatura;
	private javax.swing.JPanel jpUsb;
	private javax.swing.JPanel jpUv;
	private javax.swing.JPanel jpOpzioneEpoque;
	private javax.swing.JPanel jpOpzioneDoubleBook;
	

	private javax.swing.JRadioButton jrCustodiaPackagingSI;
	
	
	private javax.swing.JLabel lbIncisioneCopertina;
	
	
	private javax.swing.JLabel lbColoriDisponibiliPerProdotto;
	private javax.swing.JLabel lbDisposizioniTestoPlexiglass;
		
	private javax.swing.JRadioButton jrPackagingLibroAndDouble;

	private javax.swing.JRadioButton jrPackagingSoloLibro;
	private javax.swing.JRadioButton jrTipoNastrinoPois;
	private javax.swing.JRadioButton jrTipoNastrinoSemplice;

	private javax.swing.JLabel lbColoreDorsoRetro;

	private javax.swing.JLabel lbColoreNastrino;
	private javax.swing.JLabel lbColoreSfondo;

	private javax.swing.JLabel lbColoreShopper;

	private javax.swing.JLabel lbColoreTestoNomeSposiPerDreamLightColor;
	



	// End of variables declaration//GEN-END:variables

}
