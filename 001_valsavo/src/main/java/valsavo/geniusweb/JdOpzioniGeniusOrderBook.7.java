package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import valsavo.awts.JDColorChooser;
import valsavo.awts.JdInputFromXml;
import valsavo.awts.JdMostraTesto;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.Evento;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

public class JdOpzioniGeniusOrderBook extends JDialog
  implements ListenerForCustomStubAdvanced {

  private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
  OpzioniGenius opzioniGenius;   //ATTUALI
  OpzioniGenius opzioniGeniusLoaded;
  OrderInfoGui orderInfoGui;
  boolean editable = true;
  ProdottoPro prodottoPro;
  private boolean eventiDisabled = false;


  private ButtonGroup buttonGroupColoriSfondoPerDreamLightColor;
  private ButtonGroup buttonGroupTipoCarta;
  private ButtonGroup buttonGroupTipoCartaMista;

  private JCheckBox jCheckBoxAutocomposizione;
  private JCheckBox jCheckBoxAutocomposizioneAdattata;
  private JCheckBox jCheckBoxTassativo;
  private JCheckBox jCheckWithLogo;
  private JRadioButton jRadioCopertinaRimboccata;
  private JRadioButton jRadioTipoCarta1;
  private JRadioButton jRadioTipoCarta2;
  private JRadioButton jRadioTipoCarta3;
  private JRadioButton jRadioTipoCartaMista1;
  private JRadioButton jRadioTipoCartaMista2;
  private JRadioButton jRadioTipoCartaMista3;
  private JButton jbConfiguraPackagingTradizionale;
  private JButton jbInfoTipoCartaMista;
  private JButton jbInfoTipoRilegatura;
  private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
  private JPanel jpDorsoRetroPerDreamLight;
  private JPanel jpLogoInternal;
  private JPanel jpPersonalizzazioneFotografo;
  private JRadioButton jrCustomColorPerSfondoDreamLightColorOrDream;
  private JRadioButton jrPackagingNO;
  private JSpinner jsQtaForOffsetGrandi;
  private JSpinner jsQtaForOffsetMedie;
  private JSpinner jsQtaForOffsetPiccole;
  private JTextField txtIncisioneCopertina_1;
  private JTextField txtIncisioneCopertina_2;
  private JTextField txtNomeSposiPerDream;
  private JTextField txtPathMp3ForMagiciBook;
  private JTextField txtPersonalizzazioneFotografo_1;
  private JTextField txtPersonalizzazioneFotografo_2;
  private JTextField txtPersonalizzazioneFotografo_3;
  private JTextField txtPersonalizzazioneFotografo_4;
  GenericImage imgLogo;

  /* lista chiave-valore jbook_campo1..jbook_campo4:
     se con logo > valori VUOTI
     altrimenti i testi di personalizzazione del fotografo ("EMPTY_STRING" se vuoti)
   */
  private ArrayList<StringKeyObjectValue> componiListaKeyWords(Integer idEvento) {
    // An empty list comes back when idEvento is null or not positive, or when the event is missing
    // from getHtEventi. Otherwise the list always holds four entries, in the order campo1..campo4.
    ArrayList<StringKeyObjectValue> listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
    if (idEvento != null && idEvento > 0) {
      Evento eventoSelezionato = (Evento) orderInfoGui.getFileProdotti().getHtEventi().get(idEvento);
      if (eventoSelezionato != null) {
        // Edits go to the list returned by cloneArrayList, not to eventoSelezionato.listaKeywords
        // itself.
        ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
        listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
        StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsPerEvento);
        StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsPerEvento);
        StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsPerEvento);
        StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsPerEvento);
        // All four values are blanked first, so with the logo selected every campo goes out as "".
        if (stringKeyObjectValueForCampo_1 != null) {
          stringKeyObjectValueForCampo_1.value = "";
        }
        if (stringKeyObjectValueForCampo_2 != null) {
          stringKeyObjectValueForCampo_2.value = "";
        }
        if (stringKeyObjectValueForCampo_3 != null) {
          stringKeyObjectValueForCampo_3.value = "";
        }
        if (stringKeyObjectValueForCampo_4 != null) {
          stringKeyObjectValueForCampo_4.value = "";
        }
        // Without the logo, each empty text field is saved as the marker "EMPTY_STRING" rather
        // than "". For example "Studio", "", "", "" gives "Studio", "EMPTY_STRING",
        // "EMPTY_STRING", "EMPTY_STRING".
        if (!jCheckWithLogo.isSelected()) {
          String tmp = txtPersonalizzazioneFotografo_1.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          stringKeyObjectValueForCampo_1.value = tmp;
          tmp = txtPersonalizzazioneFotografo_2.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          stringKeyObjectValueForCampo_2.value = tmp;
          tmp = txtPersonalizzazioneFotografo_3.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          stringKeyObjectValueForCampo_3.value = tmp;
          tmp = txtPersonalizzazioneFotografo_4.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          stringKeyObjectValueForCampo_4.value = tmp;
        }

        listaKeywordsToSave.add(stringKeyObjectValueForCampo_1);
        listaKeywordsToSave.add(stringKeyObjectValueForCampo_2);
        listaKeywordsToSave.add(stringKeyObjectValueForCampo_3);
        listaKeywordsToSave.add(stringKeyObjectValueForCampo_4);

      }
    }
    return listaKeywordsToSave;
  }

  private void setOpzioniGeniusLoaded() {
    OpzioniGeniusStatic.setNewPropertiesToOpzioniGeniusLoaded(editable, opzioniGeniusLoaded, opzioniGenius, false);
  }

  /**
   * An empty line becomes null. The method returns null only when both lines are empty; otherwise
   * it returns a pair that may hold null on one side. For example "" and "Anna" give (null,
   * "Anna").
   */
  private KeyStringValueString getTestiIncisioneCopertina() {
    KeyStringValueString testiIncisioneCopertina = null;
    String riga1 = txtIncisioneCopertina_1.getText();
    if (riga1 != null && riga1.length() == 0) {
      riga1 = null;
    }
    String riga2 = txtIncisioneCopertina_2.getText();
    if (riga2 != null && riga2.length() == 0) {
      riga2 = null;
    }
    if (riga1 == null && riga2 == null) {
      testiIncisioneCopertina = null;
    } else {
      testiIncisioneCopertina = new KeyStringValueString(riga1, riga2);
    }
    return testiIncisioneCopertina;
  }

  private void jRadioUvNoActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jRadioUvSiActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {
    // The page count is updated before the total is recomputed.
    updateNumPagine();
    calcolaTotalePerPreventivo();
  }

  private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {
    // While eventiDisabled is true, clicks on the two autocomposition boxes change nothing else.
    // Neither handler keeps them exclusive or touches the sheet-count box.
    if (eventiDisabled) return;
    if (jCheckBoxAutocomposizione.isSelected()) {
      jCheckBoxAutocomposizioneAdattata.setSelected(false);
      // setSelected does not fire an ActionEvent, so the adapted checkbox's handler is called
      // directly here. That puts the sheet-count box back and recomputes the total. Passing null
      // is fine because that handler never reads evt.
      jCheckBoxAutocomposizioneAdattataActionPerformed(null);
    }
  }

  private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {
    if (eventiDisabled) return;
    if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
      // No recursion: this setSelected raises no ActionEvent, so the plain autocomposition handler
      // does not run.
      jCheckBoxAutocomposizione.setSelected(false);
      setNumeroFogliVisible(false); //rende invisibile la box per il numero di fogli
    } else {
      setNumeroFogliVisible(true);
      calcolaTotalePerPreventivo();
    }
  }

  private void jbInfoTipoCartaMistaActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_TIPO_CARTA_MISTA");
    // Fixed size of the info box in pixels, 400 wide by 160 high. The binding info box below uses
    // 400 by 130.
    Dimension size = new Dimension(400, 160);
    JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), jbInfoTipoCartaMista, mess, size);
    jdMostraTesto.setVisible(true);
  }


  /**
   * The normal and mixed paper types are two ButtonGroups that act as one choice. Selecting any
   * button in one group clears the other group, so at most one paper type is selected overall.
   */
  private void jRadioTipoCarta1ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCarta1.isSelected()) {
      buttonGroupTipoCartaMista.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCarta3ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCarta3.isSelected()) {
      buttonGroupTipoCartaMista.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCarta2ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCarta2.isSelected()) {
      buttonGroupTipoCartaMista.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCartaMista1ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCartaMista1.isSelected()) {
      buttonGroupTipoCarta.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCartaMista2ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCartaMista2.isSelected()) {
      buttonGroupTipoCarta.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCartaMista3ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCartaMista3.isSelected()) {
      buttonGroupTipoCarta.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jCheckBoxRichiediMasterizzazioneActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jrWithBorsaNoActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jrWithBorsaYesActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jbInfoTipoRilegaturaActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_TIPO_RILEGATURA");
    Dimension size = new Dimension(400, 130);
    JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), jbInfoTipoRilegatura, mess, size);
    jdMostraTesto.setVisible(true);
  }

  private void jrPlexiglassActionPerformed(java.awt.event.ActionEvent evt) {
    resetTipoPlexiglass();
  }

  private void jrPlexiglassCopPersonalizzataActionPerformed(java.awt.event.ActionEvent evt) {
    resetTipoPlexiglass();
  }

  private void btnDisposizione1ActionPerformed(java.awt.event.ActionEvent evt) {
    disposizioneTestiSelezionata();
  }

  private void btnDisposizione2ActionPerformed(java.awt.event.ActionEvent evt) {
    disposizioneTestiSelezionata();
  }

  private void jsQtaForOffsetGrandiStateChanged(javax.swing.event.ChangeEvent evt) {
    // The spinner that changed is always passed first and the other two after it. Each handler
    // keeps this order.
    evitaAzzeramentoOrdineOffset(jsQtaForOffsetGrandi, jsQtaForOffsetMedie, jsQtaForOffsetPiccole);
    calcolaTotalePerPreventivo();
  }

  private void jsQtaForOffsetMedieStateChanged(javax.swing.event.ChangeEvent evt) {
    evitaAzzeramentoOrdineOffset(jsQtaForOffsetMedie, jsQtaForOffsetGrandi, jsQtaForOffsetPiccole);
    calcolaTotalePerPreventivo();
  }

  private void jsQtaForOffsetPiccoleStateChanged(javax.swing.event.ChangeEvent evt) {
    evitaAzzeramentoOrdineOffset(jsQtaForOffsetPiccole, jsQtaForOffsetGrandi, jsQtaForOffsetMedie);
    calcolaTotalePerPreventivo();
  }

  private void jrWithUSB_NOActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jrWithUSB_SIActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jbChooseMp3ForMagiciBookActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = "Seleziona la colonna sonora per questo album.";
    String previousMp3Path = txtPathMp3ForMagiciBook.getText();
    String dirPath = null;
    // The chooser opens in the folder of the previous file only if that folder still exists;
    // otherwise it gets null.
    if (previousMp3Path != null && previousMp3Path.length() > 0) {
      File f = new File(previousMp3Path);
      if (f.getParentFile() != null && f.getParentFile().exists()) {
        dirPath = f.getParentFile().getAbsolutePath();
      }
    }
    File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
    if (mp3File != null) {
      txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
    } else {
      txtPathMp3ForMagiciBook.setText("");
    }
    calcolaTotalePerPreventivo();
  }

  private void jCheckWithLogoActionPerformed(java.awt.event.ActionEvent evt) {
    // The logo and the photographer texts are alternatives. Only one panel is shown, and the
    // preview is refreshed with whichever is chosen.
    if (jCheckWithLogo.isSelected()) {  //voglio con logo
      jpLogoInternal.setVisible(true);
      jpPersonalizzazioneFotografo.setVisible(false);
      jpAnteprimaCollarinoDream.setImgLogoFotografo(imgLogo, true);
    } else {                           //voglio con testi
      jpLogoInternal.setVisible(false);
      jpPersonalizzazioneFotografo.setVisible(true);
      FourStrings testiQuestionario = getTestiQuestionarioPerDreamSimilJBook();
      jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionario, true);
    }
  }

  private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = "Seleziona il tuo logo";
    File logoFile = FileUtilities.showPngChooser(null, mess, this);
    if (logoFile != null && logoFile.exists()) {
      filePerLogoScelto(logoFile);
    }
    // The preview is repainted even when the chooser is cancelled or the file does not exist.
    jpAnteprimaCollarinoDream.paintComponentSafe();
  }

  private void txtPersonalizzazioneFotografo_1KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtPersonalizzazioneFotografo_2KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtPersonalizzazioneFotografo_3KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtPersonalizzazioneFotografo_4KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtNomeSposiPerDreamKeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    // Same key filter as the photographer fields. The couple's name goes to the preview on every
    // other key release.
    jpAnteprimaCollarinoDream.setNomeSposi(
        txtNomeSposiPerDream.getText(),
        true
    );
  }

  private void jRadioCopertinaRimboccataActionPerformed(java.awt.event.ActionEvent evt) {
    // The total is recomputed before the cover-dependent options are updated. The same order is
    // used for the trimmed-edge cover.
    calcolaTotalePerPreventivo();
    checkOpzioniLegateAlTipoDiCopertina();
  }

  private void jRadioCopertinaTaglioVivoActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
    checkOpzioniLegateAlTipoDiCopertina();
  }

  /**
   * Only DreamLight products are affected. The spine/back panel is shown only with the folded
   * cover, and the sheet-count model is rebuilt because the cover choice changes.
   */
  private void checkOpzioniLegateAlTipoDiCopertina() {
    if (prodottoPro.isDreamLight()) {
      if (jRadioCopertinaRimboccata.isSelected()) {
        jpDorsoRetroPerDreamLight.setVisible(true);
      } else {
        jpDorsoRetroPerDreamLight.setVisible(false);
      }
      resetModelPerNumFogli();
    }
  }

  private void jrCustomColorPerSfondoDreamLightColorOrDreamActionPerformed(java.awt.event.ActionEvent evt) {
    // Does nothing when the dialog is read-only.
    if (!editable) return;
    Color c = JDColorChooser.show(this);
    if (c != null) {
      jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(c);
    } else {
      buttonGroupColoriSfondoPerDreamLightColor.clearSelection();
      jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(Color.white);
    }
    coloreSfondoForDreamLightColorOrDreamSelezionato();
  }

  private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {
    // The total is recomputed first. The information message appears only when the option is
    // switched on, not when it is cleared.
    calcolaTotalePerPreventivo();
    if (jCheckBoxTassativo.isSelected()) {
      String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
      JOptionPane.showMessageDialog(this, mess, jCheckBoxTassativo.getText(), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  private void jRadioSerigrafiaNOActionPerformed(java.awt.event.ActionEvent evt) {
    checkOpzioniPerSerigrafia();
    calcolaTotalePerPreventivo();
  }

  private void jRadioSerigrafiaSIActionPerformed(java.awt.event.ActionEvent evt) {
    // The screen-print options are updated before the total is recomputed.
    checkOpzioniPerSerigrafia();
    calcolaTotalePerPreventivo();
  }

  private void jbCheckPromoSerigrafiaActionPerformed(java.awt.event.ActionEvent evt) {
    loadAndCheckPromoSerigrafia();
  }

  /**
   * The configure button is usable only when a packaging other than "no packaging" is selected.
   * The sheet-count model is rebuilt on every call.
   */
  private void checkJbConfiguraPackaging() {
    if (jrPackagingNO.isSelected()) {
      jbConfiguraPackagingTradizionale.setEnabled(false);
    } else {
      jbConfiguraPackagingTradizionale.setEnabled(true);
    }
    resetModelPerNumFogli();
  }


  PackagingInfoFromUser packagingInfoFromUserFromJdPackagingInputFromUser = null;
  Integer idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser = null;
  boolean packagingConfigurationShowed = false;


}
