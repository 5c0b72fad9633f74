package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import valsavo.awts.JdMostraTesto;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoCarta;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoNastro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoTessuto;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.utils.FileUtilities;

public class JdOpzioniOffsetMinimal extends JDialog {            

    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal");
    boolean withPreventivo;
    boolean withSceltaColore = false;
    /**
     * Options loaded from an earlier session, or null. Only their composed-sheet count is reused
     * on OK.
     */
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalLoaded = null;
    boolean modalitaMinicalendario = false;
    ProdottoForEditing prodottoForEditing;
    
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;

       
    private JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2;
    private String albumFolderNamePlusCartellinaCarnevalePersonalizzata;
    boolean editable = true;
    ProdottoForMenu prodottoForMenu;

    OrderInfoGui orderInfoGui;

    /**
     * While set, the campionario checkbox does not open its explanation popup.
     */
    boolean eventsDisabled = false;

    /**
     * Each option handler below recomputes the quote so the displayed price follows every change.
     */
    private void jsQTAStateChanged(javax.swing.event.ChangeEvent evt) {                                   

        calcolaPreventivo();
    }                                  

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {                                     

        // For the carnival folder, the external order must close first; if it refuses, the dialog
        // stays open and no other check runs.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale") && editable && jpCreateOrderForCollectionV2 != null) {
            if (!jpCreateOrderForCollectionV2.chiudiOrdineExternal()) {
                return;
            }
        }
        
        Calendario calendarioScelto = getCalendarioSelezionato();
        // A calendar is required only while its panel is shown; a hidden panel lets a null choice
        // through.
        if (jpSceltaCalendariOffset.isVisible() && calendarioScelto == null) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_CALENDARIO"));
            return;
        }
        
        // Box Fine Art checks run only when that panel is visible. Paper and format are always
        // required there, while fabric, ribbon and each yes/no option are required only when their
        // own panel is visible.
        if (jpOpzioniBoxFineArt.isVisible()) {


            BoxFineArtTipoCarta boxFineArtTipoCarta = getBoxFineArtTipoCartaSelezionato();
            if (boxFineArtTipoCarta == null) {
                JOptionPane.showMessageDialog(this, "Selezionare " + lbCartaBoxFineArt.getText());
                return;
            }
            
            BoxFineArtFormato boxFineArtFormato = getBoxFineArtFormatoSelezionato();
            if (boxFineArtFormato == null) {
                JOptionPane.showMessageDialog(this, "Selezionare " + lbFormatoBoxFineArt.getText());
                return;
            }
            
            BoxFineArtTipoTessuto boxFineArtTipoTessuto = getBoxFineArtTessutoSelezionato();
            if (jpTipoTessuti.isVisible() && boxFineArtTipoTessuto == null) {
                JOptionPane.showMessageDialog(this, "Selezionare " + lbTessutoFrancescano.getText());
                return;
            }
            BoxFineArtTipoNastro boxFineArtTipoNastro = getBoxFineArtNastroSelezionato();
            if (jpTipoNastro.isVisible() && boxFineArtTipoNastro == null) {
                JOptionPane.showMessageDialog(this, "Selezionare " + lbTipoNastro.getText());
                return;
            }

            // For each SI/NO pair, having neither box selected means the question is unanswered.
            // The first failing check shows its message and returns, leaving the dialog open.
            if (!jCheckCartaFrastagliata_SI.isSelected() && !jCheckCartaFrastagliata_NO.isSelected() && jpOpzioneFrastagliatoBoxFineArt.isVisible()) {
                JOptionPane.showMessageDialog(this, "Indicare se si desidera " + lbFrastagliato.getText());
                return;
            }
            
            if (!jCheckUSB_SI.isSelected() && !jCheckUSB_NO.isSelected() && jpOpzioneUsbYouphoto.isVisible()) {
                JOptionPane.showMessageDialog(this, "Indicare se si desidera la " + lbUSB.getText());
                return;
            }
            
            if (!jCheckqSmart_SI.isSelected() && !jCheckqSmart_NO.isSelected() && jpOpzioneqSmartAccoppiato.isVisible()) {
                JOptionPane.showMessageDialog(this, "Indicare se si desidera i " + lbqSmart.getText());
                return;
            }
            
            if (!jCheckFiabe_SI.isSelected() && !jCheckFiabe_NO.isSelected() && jpOpzioneFiabe.isVisible()) {
                JOptionPane.showMessageDialog(this, "Indicare se si desiderano le " + lbFiabe.getText());
                return;
            }
            
            if (!jCheckPortaFoto_SI.isSelected() && !jCheckPortaFoto_NO.isSelected() && jpOpzionePortaFoto.isVisible()) {
                JOptionPane.showMessageDialog(this, "Indicare se si desidera la " + lbPortaFoto.getText());
                return;
            }
            // The name is optional only when the label reads "Scegli Nome su Metacrillato".
            // Otherwise an empty field blocks confirmation.
            if (jPSceltaNomeLaterale.isVisible() && !lbScegliNome.getText().equalsIgnoreCase("Scegli Nome su Metacrillato") && (jTsceltaNome.getText( )== null || jTsceltaNome.getText().isEmpty())) {
                JOptionPane.showMessageDialog(this, lbScegliNome);
                return;
            }
            // A logo is required only when the button reads "Logo per Copertina". Whichever of the
            // file or text panels is visible decides which field must be filled.
            if (jpScegliLogo.isVisible() && jbScegliLogo.getText().equalsIgnoreCase("Logo per Copertina")) {
                if (jPlogoChooser.isVisible() && (jTxtLogoPath.getText()== null || jTxtLogoPath.getText().isEmpty())) {
                    JOptionPane.showMessageDialog(this, "Inserire un Logo");
                    return;
                }else if (jPlogoAsText.isVisible() && (jTxtlogoInAlternativa.getText()== null || jTxtlogoInAlternativa.getText().isEmpty())) {
                    JOptionPane.showMessageDialog(this, "Inserire il Logo come Testo");
                    return;
                }
            }
            
        }
            
        if (jpCollarino.isVisible()) {
            String tmpSceltaCollarino = (String) jComboCollarino.getSelectedItem();
            // The "- - - - - -" entry is the placeholder and counts as no choice. A null selection
            // passes this check.
            if (tmpSceltaCollarino != null && tmpSceltaCollarino.equalsIgnoreCase("- - - - - -")) {
                JOptionPane.showMessageDialog(this, "Scegliere un Collarino per la Scatolina");
                return;
            }
        }
            
        // When the paper panel is shown, one of the three paper types must be picked.
        if (jpTipoCarta.isVisible() && !radioTipoCartaLucida.isSelected() && !radioTipoCartaLucidaUV.isSelected() && !radioTipoCartaLustrePearl.isSelected()) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_TIPO_DI_CARTA"));
            return;
        }

        // -1 means no colour was chosen. It is passed on only when positive, at the
        // setIdColoreProdotto call below.
        int idColoreProdotto = -1;
        if (withSceltaColore) {
            ButtonModel bm = this.buttonGroupColoreProdotto.getSelection();
            if (bm == null) {
                JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_COLORE"));
                return;
            }
            idColoreProdotto = getIdColoreSelezionato();
        }

        if (jpUV.isVisible() && !jCheckBoxUV_SI.isSelected() && !jCheckBoxUV_NO.isSelected()) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_INDICARE_SE_VUOI_IL_TRATTAMENTO_UV"));
            return;
        }
        
        if (jpConfezione.isVisible() && !jCheckBoxConfezione_SI.isSelected() && !jCheckBoxConfezione_NO.isSelected()) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_INDICARE_SE_VUOI_LA_CONFEZIONE"));
            return;
        }

        // -1 stands for "no quantity" when there is no quote. Otherwise the spinner value is used
        // as is.
        Integer qta = -1;
        if (withPreventivo) {
            qta = (Integer) jsQTA.getValue();
        }
        
        // UV comes from either the UV checkbox or the Lucida UV paper. tipoCarta stays null for
        // Lucida and Lucida UV and becomes "lustre_p" only for Lustre Pearl.
        boolean conUV = false;
        String tipoCarta = null;
        if (jpUV.isVisible() && jCheckBoxUV_SI.isSelected()) {
            conUV = true;
        }
        if (jpTipoCarta.isVisible()) {
            if (radioTipoCartaLucidaUV.isSelected()) {
                conUV = true;
            }
            if (radioTipoCartaLustrePearl.isSelected()) {
                tipoCarta = "lustre_p";
            }
        }
        
        boolean tassativoPRO = jCheckBoxTassatiivoPRO.isSelected();
        
        // Read even when the packaging panel is hidden, so a SI left selected from earlier still
        // counts.
        boolean withConfezione = jCheckBoxConfezione_SI.isSelected();
        
        
        // The result is built only after every check above has passed. An early return leaves
        // opzioniStampaOffsetMinimal as it was.
        opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(conUV, withConfezione, qta, withPreventivo, modalitaMinicalendario);
        
        
        
        
        opzioniStampaOffsetMinimal.setTipoCarta(tipoCarta);
        
        opzioniStampaOffsetMinimal.setTassativoPRO(tassativoPRO);
        
        if (idColoreProdotto > 0) {
            opzioniStampaOffsetMinimal.setIdColoreProdotto(idColoreProdotto);
        }
        if (prodottoForMenu.isWithSceltaCalendario() && calendarioScelto != null) {
            opzioniStampaOffsetMinimal.setIdGruppoCalendario(calendarioScelto.getIdGruppo());
        }
        
        boolean isAutocomposizione = jCheckAutocomposizione.isSelected();
        
        // Box Fine Art products store auto-composition through the adapted setter; all other
        // products use the plain one.
        if (prodottoForMenu.isBoxFineArt()) {            opzioniStampaOffsetMinimal.setAutoComposizioneAdattata(isAutocomposizione);
        } else {
            opzioniStampaOffsetMinimal.setAutoComposizione(isAutocomposizione);
        }
        
        // The sheet count is stored only when its spinner is visible.
        if (jsNumFogli.isVisible()) {
            Integer numFogli = (Integer) jsNumFogli.getValue();
            opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numFogli);
        }

        Integer percentualePerScontoCampionarioConFogliInterni = getPercentualePerScontoCampionarioConFogliInterni();
        opzioniStampaOffsetMinimal.setPercentualePerScontoCampionarioConFogliInterni(percentualePerScontoCampionarioConFogliInterni);
        
        
        if (prodottoForMenu.isBoxFineArt()) {
            BoxFineArtChoice boxFineArtChoice = buildBoxFineArtChoice();
            opzioniStampaOffsetMinimal.setBoxFineArtChoice(boxFineArtChoice);
        }

        // Carries over the number of sheets actually composed from previously loaded options, so
        // reopening the dialog does not drop it.
        if (opzioniStampaOffsetMinimalLoaded != null) {
            opzioniStampaOffsetMinimal.setNumFogliEffettivamenteComposti(opzioniStampaOffsetMinimalLoaded.getNumFogliEffettivamenteComposti());
        }

        // The quote is recomputed at confirmation. Only a positive price is stored, so zero or
        // negative values leave it unset.
        double prezzo = calcolaPreventivo();
        if (prezzo > 0) {
            opzioniStampaOffsetMinimal.setPrezzoPreventivo(prezzo);
        }
        

        // The folder name is captured only under the same carnival conditions as above, and only
        // while the format combo is enabled.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale") && editable && jpCreateOrderForCollectionV2 != null && jpCreateOrderForCollectionV2.getProdottoItemForOrderInfos() != null && jComboBoxFineArtFormato.isEnabled()) {
            albumFolderNamePlusCartellinaCarnevalePersonalizzata = jpCreateOrderForCollectionV2.getProdottoItemForOrderInfos().albumFolderName;
        }

        // Closing here returns control to whoever opened the modal dialog, which can then read
        // opzioniStampaOffsetMinimal.
        dispose(); // モーダルを閉じる
        setVisible(false);        
    }                                    

    private void jCheckBoxUV_SIActionPerformed(java.awt.event.ActionEvent evt) {                                               

        calcolaPreventivo();
    }                                              

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {                                        
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
    }                                       

    private void radioTipoCartaLucidaActionPerformed(java.awt.event.ActionEvent evt) {                                                     

        calcolaPreventivo();
    }                                                    

    private void radioTipoCartaLucidaUVActionPerformed(java.awt.event.ActionEvent evt) {                                                       

        calcolaPreventivo();
    }                                                      

    private void radioTipoCartaLustrePearlActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        
        calcolaPreventivo();
    }                                                         

    private void jCheckBoxTassatiivoPROActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {                                        
        calcolaPreventivo();
    }                                       

    private void jCheckBoxUV_NOActionPerformed(java.awt.event.ActionEvent evt) {                                               
        calcolaPreventivo();
    }                                              

    private void jCheckBoxConfezione_SIActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        calcolaPreventivo();
    }                                                      

    private void jCheckBoxConfezione_NOActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        calcolaPreventivo();
    }                                                      

    private void jCheckCartaFrastagliata_NOActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        calcolaPreventivo();
    }                                                          

    private void jCheckCartaFrastagliata_SIActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        calcolaPreventivo();
    }                                                          

    private void jComboBoxFineArtTipoCartaActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        calcolaPreventivo();
    }                                                         

    /**
     * The format update runs first, so the quote is recomputed after it.
     */
    private void jComboBoxFineArtFormatoActionPerformed(java.awt.event.ActionEvent evt) {
        formatoPerBoxFineArtChanged();
        calcolaPreventivo();
    }

    
    
    /**
     * Stays true once the campionario explanation has been shown, so the automatic popup appears
     * at most once per dialog.
     */
    boolean infoCampionarioShowed = false;
    private JButton btnHelp;
    private ButtonGroup buttonGroupCalendari;
    private ButtonGroup buttonGroupCartaFrastagliata;
    private ButtonGroup buttonGroupColoreProdotto;
    private ButtonGroup buttonGroupConfezione;
    private ButtonGroup buttonGroupFiabe;
    private ButtonGroup buttonGroupPortaFoto;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupUSB;
    private ButtonGroup buttonGroupUV;
    private ButtonGroup buttonGroupqSmart;
    private JLabel icon;
    private JLabel icon1;
    private JCheckBox jCLogoInAlternativa;
    private JCheckBox jCheckAutocomposizione;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
    private JCheckBox jCheckBoxConfezione_NO;
    private JCheckBox jCheckBoxConfezione_SI;
    private JCheckBox jCheckBoxTassatiivoPRO;
    private JCheckBox jCheckBoxUV_NO;
    private JCheckBox jCheckBoxUV_SI;
    private JCheckBox jCheckCartaFrastagliata_NO;
    private JCheckBox jCheckCartaFrastagliata_SI;
    private JCheckBox jCheckFiabe_NO;
    private JCheckBox jCheckFiabe_SI;
    private JCheckBox jCheckPortaFoto_NO;
    private JCheckBox jCheckPortaFoto_SI;
    private JCheckBox jCheckUSB_NO;
    private JCheckBox jCheckUSB_SI;
    private JCheckBox jCheckqSmart_NO;
    private JCheckBox jCheckqSmart_SI;
    private JComboBox jComboBoxFineArtFormato;
    private JComboBox jComboBoxFineArtTipoCarta;
    private JComboBox jComboCollarino;
    private JComboBox jComboTessutoCopertina;
    private JComboBox jComboTipoNastro;
    private JPanel jPLinkFacebook;
    private JPanel jPLinkInstagram;
    private JPanel jPSceltaNomeLaterale;
    private JPanel jPSceltaNomeLaterale2;
    private JPanel jPanel4;
    private JPanel jPlogoAsText;
    private JPanel jPlogoChooser;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JTextField jTlinkFacebook;
    private JTextField jTlinkInstagram;
    private JTextField jTsceltaNome;
    private JTextField jTsceltaNome2;
    private JTextField jTxtLogoPath;
    private JTextField jTxtlogoInAlternativa;
    private JButton jbAnnulla;
    private JButton jbInfoCampionario;
    private JButton jbOK;
    private JButton jbQrCode;
    private JButton jbScegliLogo;
    private JPanel jpAutocomposizione;
    private JPanel jpCalendari;
    private JPanel jpCampionarioConFogliInterni;
    private JPanel jpCollarino;
    private JPanel jpConfezione;
    private JPanel jpEmpty;
    private JPanel jpEmpty2;
    private JPanel jpExt;
    private JPanel jpInf;
    private JPanel jpMessDownloadPatch;
    private JPanel jpMessagePromozione;
    private JPanel jpMessages;
    private JPanel jpNumFogli;
    private JPanel jpOptions;
    private JPanel jpOpzioneFiabe;
    private JPanel jpOpzioneFrastagliatoBoxFineArt;
    private JPanel jpOpzionePortaFoto;
    private JPanel jpOpzioneUsbYouphoto;
    private JPanel jpOpzioneqSmartAccoppiato;
    private JPanel jpOpzioniBoxFineArt;
    private JPanel jpPreventivo;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private JPanel jpQta;
    private JPanel jpScegliColoreProdotto;
    private JPanel jpScegliColoreProdotto2;
    private JPanel jpScegliLogo;
    private JPanel jpSceltaCalendariOffset;
    private JPanel jpTipoCarta;
    private JPanel jpTipoNastro;
    private JPanel jpTipoTessuti;
    private JPanel jpUV;
    private JSpinner jsNumFogli;
    private JSpinner jsQTA;
    private JLabel lbCartaBoxFineArt;
    private JLabel lbCollarino;
    private JLabel lbEmpty;
    private JLabel lbEmpty1;
    private JLabel lbEmpty2;
    private JLabel lbEmpty3;
    private JLabel lbEmpty4;
    private JLabel lbEmpty5;
    private JLabel lbEmpty6;
    private JLabel lbFiabe;
    private JLabel lbForDescrizioneQtaForStampeFineArt;
    private JLabel lbForNumPezziForStampeFineArt;
    private JLabel lbFormatoBoxFineArt;
    private JLabel lbFrastagliato;
    private JLabel lbImgLogo;
    private JLabel lbLinkFacebook;
    private JLabel lbLinkInstagram;
    private JLabel lbMessPromozione;
    private JLabel lbMessScegliCalendario;
    private JLabel lbMessScegliColore;
    private JLabel lbMessaggioPatch;
    private JLabel lbMsgAggiuntivo;
    private JLabel lbPortaFoto;
    private JLabel lbScegliNome;
    private JLabel lbScegliNome2;
    private JLabel lbSpeseSpedizione;
    private JLabel lbTessutoFrancescano;
    private JLabel lbTipoNastro;
    private JLabel lbTipocarta;
    private JLabel lbUSB;
    private JLabel lbUnitaDiMisura;
    private JLabel lblSfondo;
    private JLabel lbqSmart;
    private JRadioButton radioTipoCartaLucida;
    private JRadioButton radioTipoCartaLucidaUV;
    private JRadioButton radioTipoCartaLustrePearl;

    /**
     * Recomputes the quote, then shows the explanation automatically the first time the box is
     * ticked. This is skipped while eventsDisabled is set.
     */
    private void jCheckBoxCampionarioConFogliInterniActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
        if (!infoCampionarioShowed && !eventsDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
            jbInfoCampionarioActionPerformed(null);
        }
    }

    /**
     * A null event marks the automatic call from the checkbox, so the text is anchored to the
     * checkbox instead of the info button. The popup is 200x108.
     */
    private void jbInfoCampionarioActionPerformed(java.awt.event.ActionEvent evt) {
        String mess = resources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
        Dimension size = new Dimension(200, 108);
        Component parentComponent = jbInfoCampionario;
        if (evt == null) {
            parentComponent = jCheckBoxCampionarioConFogliInterni;
        }
        JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), parentComponent, mess, size);

        jdMostraTesto.setVisible(true);
        
        // From here on, ticking the checkbox no longer opens the explanation by itself; the info
        // button still does.
        infoCampionarioShowed = true;
    }

    private void jCheckUSB_SIActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckUSB_NOActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     * Only an existing file is passed on. Cancelling the chooser changes nothing.
     */
    private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {
        String mess = "Seleziona il tuo logo";   
        File logoFile = FileUtilities.showPngChooser(null, mess, this, true, false);
        if (logoFile != null && logoFile.exists()) {
            filePerLogoScelto(logoFile);
        }
    }

    private void jbQrCodeActionPerformed(java.awt.event.ActionEvent evt) {
           JdPreviewQRcode jdPrevQrCode = new JdPreviewQRcode(orderInfoGui.getParentFrame(), true, jTlinkInstagram.getText(), jTlinkFacebook.getText());
           jdPrevQrCode.pack();
           jdPrevQrCode.setLocationRelativeTo(orderInfoGui.getParentFrame());
           jdPrevQrCode.setVisible(true);
    }

    /**
     * Exactly one of the two logo panels stays visible. That choice decides which field the OK
     * checks require.
     */
    private void jCLogoInAlternativaActionPerformed(java.awt.event.ActionEvent evt) {
        if (jCLogoInAlternativa.isSelected()) {
            jPlogoAsText.setVisible(true);
            jPlogoChooser.setVisible(false);
        } else {
            jPlogoAsText.setVisible(false);
            jPlogoChooser.setVisible(true);
        }
    }

     
    /**
     * The limit of 8 is written into the shared prodottoPerMenu, so it persists beyond this
     * dialog. The current sheet count becomes both the minimum and the starting value.
     * SpinnerNumberModel rejects a count above 8 with IllegalArgumentException.
     */
    private void jCheckFiabe_SIActionPerformed(ActionEvent evt) {
        //fiabe: porta il numero massimo di fogli a 8
        prodottoForEditing.prodottoPerMenu.setNumMaxFogli(8);
        Integer maxNumeroFogli = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        Integer minNumeroFogli = prodottoForEditing.numFogli;
        SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli,minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
        // The text field is made read-only, so the count changes only through the spinner arrows
        // and stays inside the model's range.
        jsNumFogli.setModel(numberModel);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        calcolaPreventivo();
    }
}
