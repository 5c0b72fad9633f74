package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SpinnerNumberModel;
import valsavo.awts.JdPixelReali;
import valsavo.awts.PreviewPanel;
import valsavo.awts.help.HelpWindow;
import valsavo.menu.ProdottoForMenu;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.Resize;

public class JdOpzioniGenius extends JDialog implements ComponentListener {

    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    /**
     * While true, the handlers that check it (lining and autocomposition) return immediately.
     * Handlers that don't check it still run.
     */
    private boolean eventiDisabled = false;

    private String orderType;
    private String appPath;

    ProdottoForMenu prodottoForMenu;
    boolean editable = true;

    boolean sceltaOpzioneMiniEpoque = false;

    PopupFactory popupFactory;
    /**
     * The single popup currently shown. Mouse-exit handlers hide it and set it to null, and every
     * new preview hides it before replacing it.
     */
    Popup popShown;

    JdPixelReali jdPixelReali;

    private JCheckBox jCheckBoxAutocomposizione;
    private JCheckBox jCheckBoxAutocomposizioneAdattata;
    private JCheckBox jCheckBoxTassativo;
    private JComboBox jComboBoxCombinazioneOffset;
    private JComboBox jComboBoxRisguardo;
    private JComboBox jComboFormatiGenius;
    private JRadioButton jRadioRilegatoConCopertina;
    private JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
    private JRadioButton jRadioValigettaA;
    private JRadioButton jRadioValigettaNessuna;
    private JpSceltaMiniEpoque jpSceltaMiniEpoque1;
    private JSpinner jsNumFogli;
    private JLabel lbCliccaPerIngrandireRisguardo;
    private JLabel lbRisguardoPreview;

    /**
     * Rebuilds the sheet-count spinner range. The default range is 10 to
     * MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS. A bound-with-cover order takes its range from
     * orderType, and an unknown type keeps the default range.
     */
    private void resetModelPerNumFogli() {
        int numMinimoFogli = 10;
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;

        if (jRadioRilegatoConCopertina.isSelected()) {
            // orderType must be non-null whenever the bound-with-cover radio is selected, because
            // it is compared without a null check.
            if (orderType.equals("cartonatobase")) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
                numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_CARTONATO;
            } else if (orderType.equals("maxivision")) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
                numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MAXIVISION;
            } else if (orderType.equals("base") || orderType.equals("premium") || orderType.equals("silver")) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
                numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
            } else if (orderType.equals("memory")) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
                numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY;
            } else if (orderType.equals("prestige")) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
                numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE;
            } else if (orderType.equals("deluxe")) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
                numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DELUXE;
            }
        }

        CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset) jComboBoxCombinazioneOffset.getSelectedItem();
        // A null selection or the placeholder empty element means no offset combination. Only a
        // real combination lifts the minimum to the minibook value, and only when the minimum is
        // lower.
        if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {
            if (numMinimoFogli < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS;
            }
        }

        // The current value is only raised to the new minimum, never lowered. For example, a
        // spinner at 8 with a minimum of 10 restarts at 10.
        Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
        if (numFogliCorrente < numMinimoFogli) {
            numFogliCorrente = numMinimoFogli;
        }
        // JSpinner.setModel swaps in a fresh default editor for the new model. The read-only,
        // white, bold-font text field settings below must therefore come after it, or they would
        // be lost on every rebuild.
        jsNumFogli.setModel(new SpinnerNumberModel(numFogliCorrente.intValue(), numMinimoFogli, numMaxFogli, 1));

        ((javax.swing.JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

        // The value may have just been raised, so the page count is refreshed against the new
        // model.
        updateNumPagine();
    }

    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumFogliStateChanged
        updateNumPagine();
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jsNumFogliStateChanged

    /**
     * The null check must come before the cast and the isEmptyElement call, because the combo can
     * report no selection.
     */
    private void jComboBoxRisguardoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxRisguardoActionPerformed
        if (eventiDisabled) {
            return;
        }
        if (jComboBoxRisguardo.getSelectedItem() == null) {
            return;
        }
        Risguardo ris = (Risguardo) jComboBoxRisguardo.getSelectedItem();

        if (ris.isEmptyElement()) {
            lbRisguardoPreview.setText("");
            lbCliccaPerIngrandireRisguardo.setText("");
            lbRisguardoPreview.setIcon(null);
        } else {
            FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
            // The thumbnail path depends on the selected format as well as the lining.
            String imagePath = appPath + "/" + ris.getRelativeThumbPath(formatoBookGenius);
            if (new File(imagePath).exists()) {
                // Before layout the label is 0x0. Then nothing is drawn, the label keeps its
                // previous icon and text, and only the total is recalculated.
                int w = lbRisguardoPreview.getWidth();
                int h = lbRisguardoPreview.getHeight();
                if (w > 0 && h > 0) {
                    BufferedImage bi = Resize.readImage(imagePath);
                    bi = Resize.scaleImage(bi, w, h);
                    lbRisguardoPreview.setIcon(new ImageIcon(bi));
                    lbRisguardoPreview.setText("");
                    lbCliccaPerIngrandireRisguardo.setText(jdOpzioniGeniusResources.getString("CLICCA_SU_IMMAGINE_PER_INGRANDIRE"));
                }

            } else {
                lbRisguardoPreview.setText(jdOpzioniGeniusResources.getString("ANTEPRIMA_NON_DISPONIBILE"));
                lbCliccaPerIngrandireRisguardo.setText("");
                lbRisguardoPreview.setIcon(null);
            }
        }
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jComboBoxRisguardoActionPerformed

    /**
     * Shows the working image, not the thumbnail, scaled into a 450x300 popup above the preview
     * label. It does nothing when there is no real selection or the file is missing.
     */
    private void lbRisguardoPreviewMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbRisguardoPreviewMouseClicked
        // clicca per ingrandire l'immagine
        Risguardo selectedRisguardo = (Risguardo) jComboBoxRisguardo.getSelectedItem();
        if (selectedRisguardo == null || selectedRisguardo.isEmptyElement()) {
            return;
        }
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        String imagePath = appPath + File.separator + selectedRisguardo.getRelativeWorkingPath(formatoBookGenius);
        if (!new File(imagePath).exists()) {
            return;
        }

        int w = 450;
        int h = 300;
        GenericImage genericImageToDraw = GenericImageFactory.scaleImageFromFile(imagePath, w, h, false);

        JPanel content = new PreviewPanel(w, h, genericImageToDraw.getBufferedImage());

        // Only one popup is tracked in popShown, and it is shared with the cover preview. Any
        // popup already showing is hidden before the field is overwritten.
        if (popShown != null) {
            popShown.hide();
        }

        // Centres the popup horizontally on the label using the scaled image's width. For example,
        // a label at screen x 400 that is 150 wide, with a 450-wide image, gives x = 400 - (450 -
        // 150) / 2 = 250.
        int x = (int) lbRisguardoPreview.getLocationOnScreen().getX() - (genericImageToDraw.getWidth() - lbRisguardoPreview.getWidth()) / 2;
        // The popup's top edge sits h + 10 pixels above the label, so it ends 10 pixels above it.
        int y = (int) lbRisguardoPreview.getLocationOnScreen().getY() - h - 10;

        popShown = popupFactory.getPopup(this, content, x, y);
        popShown.show();
    }//GEN-LAST:event_lbRisguardoPreviewMouseClicked

    private void lbRisguardoPreviewMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbRisguardoPreviewMouseExited
        if (popShown != null) {
            popShown.hide();
            popShown = null;
        }
    }//GEN-LAST:event_lbRisguardoPreviewMouseExited

    /**
     * The two autocomposition boxes are mutually exclusive. The adapted one hides the sheet count
     * and skips the recalculation on that path.
     */
    private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneAdattataActionPerformed
        if (eventiDisabled) {
            return;
        }
        if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
            jCheckBoxAutocomposizione.setSelected(false);
            setNumeroFogliVisible(false);
        } else {
            setNumeroFogliVisible(true);
            calcolaTotalePerPreventivo();
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneAdattataActionPerformed

    /**
     * Deselecting does nothing. Selecting clears the adapted option and runs its handler directly,
     * which shows the sheet count again and recalculates the total. The handler ignores its event,
     * so null is passed.
     */
    private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneActionPerformed
        if (eventiDisabled) {
            return;
        }
        if (jCheckBoxAutocomposizione.isSelected()) {
            jCheckBoxAutocomposizioneAdattata.setSelected(false);
            jCheckBoxAutocomposizioneAdattataActionPerformed(null);
        }
    }//GEN-LAST:event_jCheckBoxAutocomposizioneActionPerformed

    private void jsQtaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsQtaStateChanged
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jsQtaStateChanged

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        // Help opens only when a product is set, because its help path comes from prodottoForMenu.
        if (prodottoForMenu != null) {
            new HelpWindow(jdOpzioniGeniusResources.getString("HELP"), prodottoForMenu.getHelpRelativePath());
        }
    }//GEN-LAST:event_btnHelpActionPerformed

    private void jRadioValigettaNessunaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioValigettaNessunaActionPerformed
        tipoValigettaCambiata();
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioValigettaNessunaActionPerformed

    private void jRadioValigettaAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioValigettaAActionPerformed
        tipoValigettaCambiata();
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioValigettaAActionPerformed

    /**
     * "None" always disables and hides the mini epoque panel. Option A enables it only when
     * editable, and shows it only if sceltaOpzioneMiniEpoque is set. When not editable, A leaves
     * the panel unchanged.
     */
    private void tipoValigettaCambiata() {
        if (jRadioValigettaNessuna.isSelected()) {
            jpSceltaMiniEpoque1.disabilitaScelta();
            jpSceltaMiniEpoque1.setVisible(false);
        } else if (jRadioValigettaA.isSelected()) {
            if (editable) {
                jpSceltaMiniEpoque1.abilitaScelta();
                jpSceltaMiniEpoque1.setVisible(sceltaOpzioneMiniEpoque);
            }
        }
    }

    /**
     * Spine-type radios call resetColoriDorso(true) and recalculate the total. The colour radios
     * below pass false and do not recalculate.
     */
    private void jRadioTipoDorsoNapelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoNapelActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioTipoDorsoNapelActionPerformed

    private void jRadioTipoDorsoCoccoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoCoccoActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioTipoDorsoCoccoActionPerformed

    private void jRadioColoreDorso2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso2ActionPerformed
        resetColoriDorso(false);
    }//GEN-LAST:event_jRadioColoreDorso2ActionPerformed

    private void jRadioColoreDorso3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso3ActionPerformed
        resetColoriDorso(false);
    }//GEN-LAST:event_jRadioColoreDorso3ActionPerformed

    private void jRadioColoreDorso4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso4ActionPerformed
        resetColoriDorso(false);
    }//GEN-LAST:event_jRadioColoreDorso4ActionPerformed

    private void jRadioColoreDorso5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso5ActionPerformed
        resetColoriDorso(false);
    }//GEN-LAST:event_jRadioColoreDorso5ActionPerformed

    private void jRadioColoreDorso1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso1ActionPerformed
        resetColoriDorso(false);
    }//GEN-LAST:event_jRadioColoreDorso1ActionPerformed

    private void jRadioTipoDorsoSoftTouchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoSoftTouchActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioTipoDorsoSoftTouchActionPerformed

    private void jRadioUvNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioUvNoActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioUvNoActionPerformed

    private void jRadioUvSiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioUvSiActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioUvSiActionPerformed

    private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTassativoActionPerformed
        // The total is recalculated before the message, because showMessageDialog is modal and
        // blocks until dismissed. The message appears only when the box is being selected.
        calcolaTotalePerPreventivo();
        if (jCheckBoxTassativo.isSelected()) {
            String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
            JOptionPane.showMessageDialog(JdOpzioniGenius.this, mess,
                    jCheckBoxTassativo.getText(),
                    JOptionPane.INFORMATION_MESSAGE);
        }

    }//GEN-LAST:event_jCheckBoxTassativoActionPerformed

    private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

    private void jCheckBoxRichiediMasterizzazioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxRichiediMasterizzazioneActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jCheckBoxRichiediMasterizzazioneActionPerformed

    private void jRadioTipoDorsoNidoApeBiancoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoNidoApeBiancoActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioTipoDorsoNidoApeBiancoActionPerformed

 private void jRadioTipoCopertinaPrestigePersonalizzataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoCopertinaPrestigePersonalizzataActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }//GEN-LAST:event_jRadioTipoCopertinaPrestigePersonalizzataActionPerformed

    private void jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }//GEN-LAST:event_jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed

    private void mostraAnteprimaCopertinaPrestigeCoccodrillo_213() {
        String imgPath = null;

        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        if (formatoBookGenius == null || formatoBookGenius.isEmpty()) {
            return;
        }

        // The cover with id 1441 must exist in every non-empty format, because its result is used
        // without a null check.
        CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(1441);
        imgPath = appPath + "/" + copertinaBookFotografico.getRelativeThumbPath(formatoBookGenius);

        if (!new File(imgPath).exists()) {
            return;
        }

        // Hides the real-pixel dialog so it and the popup are never shown together.
        if (jdPixelReali != null && jdPixelReali.isVisible()) {
            jdPixelReali.setVisible(false);
        }

        int w = 350;
        int h = 200;

        GenericImage genericImageToDraw = GenericImageFactory.scaleImageFromFile(imgPath, w, h, false);

        JPanel content = new PreviewPanel(w, h, genericImageToDraw.getBufferedImage());

        if (popShown != null) {
            popShown.hide();
        }

        int x = (int) jRadioTipoCopertinaPrestigeCoccodrillo_213.getLocationOnScreen().getX() - (genericImageToDraw.getWidth() - jRadioTipoCopertinaPrestigeCoccodrillo_213.getWidth()) / 2;
        // The popup opens 5 pixels below the radio button and is centred on it the same way as the
        // lining preview.
        int y = (int) jRadioTipoCopertinaPrestigeCoccodrillo_213.getLocationOnScreen().getY() + jRadioTipoCopertinaPrestigeCoccodrillo_213.getHeight() + 5;

        popShown = popupFactory.getPopup(this, content, x, y);
        popShown.show();
    }

    /**
     * A null idModello shows all models together, and the title then has no model suffix. For
     * example, 2 gives "Copertina Prestige Coccodrillo art.213 (Modello 2)". Each call creates a
     * new dialog and replaces jdPixelReali, and any open popup is hidden first.
     */
    private void mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(Integer idModello) {
        String imgPath = null;
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        if (formatoBookGenius == null || formatoBookGenius.isEmpty()) {
            return;
        }
        imgPath = OpzioniGeniusStatic.getPathPerAnteprimaCopertinaPrestigeOriginal(appPath, idModello, formatoBookGenius);
        String title = "Copertina Prestige Coccodrillo art.213" + (idModello != null ? " (Modello " + idModello + ")" : "");
        jdPixelReali = new valsavo.awts.JdPixelReali(imgPath, this, title, false, new Dimension(600, 600));
        if (popShown != null) {
            popShown.hide();
            popShown = null;
        }
        jdPixelReali.setVisible(true);
    }

    private void jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited
        if (popShown != null) {
            popShown.hide();
            popShown = null;
        }
    }//GEN-LAST:event_jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited

    /**
     * All three model buttons share the handler used by the cover-type radios.
     */
    private void jbModelloCopertinaPrestige_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbModelloCopertinaPrestige_1ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }//GEN-LAST:event_jbModelloCopertinaPrestige_1ActionPerformed

    private void jbModelloCopertinaPrestige_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbModelloCopertinaPrestige_2ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }//GEN-LAST:event_jbModelloCopertinaPrestige_2ActionPerformed

    private void jbModelloCopertinaPrestige_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbModelloCopertinaPrestige_3ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }//GEN-LAST:event_jbModelloCopertinaPrestige_3ActionPerformed

    private void jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(1);
    }//GEN-LAST:event_jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed

    private void jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(2);
    }//GEN-LAST:event_jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed

    private void jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(3);
    }//GEN-LAST:event_jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed

    private void jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(null/*idModello*/);
    }//GEN-LAST:event_jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed

    private void jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed

    }//GEN-LAST:event_jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed

    private void jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited

    }//GEN-LAST:event_jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited

    private void jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed

    }//GEN-LAST:event_jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed

    private void jRadioMinibookOffsetNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioMinibookOffsetNOActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioMinibookOffsetNOActionPerformed

    private void jRadioMinibookOffset4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioMinibookOffset4ActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioMinibookOffset4ActionPerformed

    private void jRadioMinibookOffset2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioMinibookOffset2ActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioMinibookOffset2ActionPerformed
}
