package valsavo.opzioniOffset;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ButtonGroup;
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
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

import valsavo.awts.ImprovedImageList.JdSelectImageFilesWithCrop;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.utils.cImage.CImageListItem;

/**
 * Dialog for set options for a printable
 */
public class JdOpzioniOffsetLiberoSingolo extends JDialog {
    
    Vector<FormatoOffset> formatiOffsetDisponibili;
    Vector<TipoCartaOffset> tipiCartaDisponibili;
    Frame parentFrame;
    boolean forCreation;
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    
    boolean forCartellina;
    boolean forCartellinaConGruppiEspositore;
    boolean eventiDisabled = false;
    
    ProdottoForMenu prodottoForMenu;
    
    private int numMaxFilesAllegati;

    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");    

    private ArrayList<CImageListItem> fdListaFilesAllegati;
    
    /**
     * This method fill the formati combo
     */
    private void populateComboFormati(boolean selectPrimoFormatoConBusta) {
        // Rebuilding the combo fires action events. Handlers that check eventiDisabled, as the
        // envelope detail one does, ignore them. It must be cleared again at the end.
        eventiDisabled=true;
        // Read before the combo is cleared so the choice can be restored below. After
        // removeAllItems and addItem the combo selects its first item. If the old format is
        // filtered out, setSelectedItem leaves that first item selected.
        FormatoOffset formatoOffsetSelezionato = (FormatoOffset)jComboFormati.getSelectedItem();
        jComboFormati.removeAllItems();
        //se è presente solo un formato lo seleziono direttamente
        if (formatiOffsetDisponibili.size()>1) {
            jComboFormati.addItem(FormatoOffset.getEmptyElement());
        }
        
        for (int i = 0; i < formatiOffsetDisponibili.size(); i++) {
            FormatoOffset currFormatoOffset = formatiOffsetDisponibili.get(i);
            // Each filter passes when its check box is unchecked. A format is listed only if all
            // four pass.
            boolean toAdd1 = (!jCheckBusta.isSelected() || (jCheckBusta.isSelected() && currFormatoOffset.isBustaEnabled()));
            boolean toAdd2 = (!jCheckCordonato.isSelected() || (jCheckCordonato.isSelected() && isFormatoEnabledForCordonaturaNormale(currFormatoOffset)));
            boolean toAdd3 = (!jCheckCordonatureSpeciali.isSelected() || (jCheckCordonatureSpeciali.isSelected() && isFormatoEnabledForCordonaturaSpeciale(currFormatoOffset)));
            boolean toAdd4 = true;
            // The crease-count filter runs only when normal creasing is on and the call is not
            // selecting the first format with an envelope.
            if (jCheckCordonato.isSelected() && !selectPrimoFormatoConBusta) {
                //analizzo il formato..voglio vedere di quante cordonature mi serve
                int n = getNumCordonatureDaDimensioniFormato(currFormatoOffset);
                
                // Except on a folder, a format that needs 4 or more creases but is at most 40 wide
                // is counted as taking 3. So it is dropped when four creases are chosen but passes
                // for three, two or one.
                if (!forCartellina && n >= 4 && currFormatoOffset.getWidth() <= 40) {
                    //QUI LA CORDONATURA SARÀ DI 3
                    n = 3;
                }
                
                // The chosen crease button sets a minimum. For example, a format needing n = 2 is
                // kept for one or two creases and dropped for three or four. With no button
                // selected, nothing is filtered.
                if (btnCordonatura1.isSelected()) {
                    if (n < 1) {
                        toAdd4 = false;
                    }
                } else if (btnCordonatura2.isSelected()) {
                    if (n < 2) {
                        toAdd4 = false;
                    }
                } else if (btnCordonatura3.isSelected()) {
                    if (n < 3) {
                        toAdd4 = false;
                    }
                } else if (btnCordonatura4.isSelected()) {
                    if (n < 4) {
                        toAdd4 = false;
                    }
                }
            }
            
            if (toAdd1 && toAdd2 && toAdd3 && toAdd4) {
                jComboFormati.addItem(currFormatoOffset);
            }
        }
        if (formatoOffsetSelezionato != null) {
            jComboFormati.setSelectedItem(formatoOffsetSelezionato);
        }
        
        if (selectPrimoFormatoConBusta) {
            //seleziono il primo formato con busta
            if (!formatoOffsetSelezionato.isBustaEnabled()) jComboFormati.setSelectedIndex(1); //il nullo è nella posizione 0
        }
        eventiDisabled = false;
    }
    
    private void jComboBustaDettaglioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBustaDettaglioActionPerformed
        // The item-count check ignores events fired while the combo is empty, such as during
        // clearing.
        if (jComboBustaDettaglio.getItemCount() > 0 && !eventiDisabled) {
            resetValuesForBusta();
            calcolaTotaleECreaOpzioni();
        }
    }//GEN-LAST:event_jComboBustaDettaglioActionPerformed

    private void jCheckVerticaleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckVerticaleActionPerformed
        // Special creasing and vertical orientation exclude each other.
        if (jCheckVerticale.isSelected() && jCheckCordonatureSpeciali.isSelected()) {
            //Cordonatura speciale non supportata sul formato verticale
            jCheckCordonatureSpeciali.setSelected(false);
        }
        resetProperties();
    }//GEN-LAST:event_jCheckVerticaleActionPerformed
    
    private void btnSelezionaFilesAllegatiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelezionaFilesAllegatiActionPerformed
        visualizzaSceltaAllegati();
    }//GEN-LAST:event_btnSelezionaFilesAllegatiActionPerformed
    
    private void btnCordonatura4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonatura4ActionPerformed
        populateComboFormati(false);
        resetProperties();
    }//GEN-LAST:event_btnCordonatura4ActionPerformed
    
    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
        
    }//GEN-LAST:event_btnHelpActionPerformed
    
    private void btnCordonaturaSpeciale1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale1ActionPerformed
        resetProperties();
    }//GEN-LAST:event_btnCordonaturaSpeciale1ActionPerformed
    
    private void btnCordonaturaSpeciale2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale2ActionPerformed
        resetProperties();
    }//GEN-LAST:event_btnCordonaturaSpeciale2ActionPerformed
    
    private void btnCordonaturaSpeciale3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale3ActionPerformed
        resetProperties();
    }//GEN-LAST:event_btnCordonaturaSpeciale3ActionPerformed
    
    private void jCheckCordonatureSpecialiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckCordonatureSpecialiActionPerformed
        //richiede la scelta fronte retro...
        eventiDisabled = true;
        // setSelected on these buttons fires no action event. The other handlers do not run for
        // the changes made here, so their side effects are repeated by hand below.
        if (jCheckCordonatureSpeciali.isSelected()) {
            //cordonatura normale e cordonatura speciale si escludono
            jCheckCordonato.setSelected(false);
            
            // The message is built step by step and shown only if at least one other option had to
            // be changed.
            boolean showMessage = false;
            String mess = resources.getString("ATTIVANDO_LA_CORDONATURA_SPECIALE");
            if (!jRadioFronteRetro.isSelected()) {
                jRadioFronteRetro.setSelected(true);
                showMessage = true;
                mess = mess + "\n - " + resources.getString("E_ABILITATO_IL_FRONTE_RETRO");
            }
            
            //Le cordonature speciali NON possono essere inserite su prodotti verticali!!!!
            if (jCheckVerticale.isSelected()) {
                jCheckVerticale.setSelected(false);
                showMessage = true;
                mess = mess + "\n - " + resources.getString("IL_FORMATO_DEVE_ESSERE_ORIZZONTALE");
            }
            
            if (jCheckBusta.isSelected()) {
                showMessage = true;
                mess = mess + "\n - " + resources.getString("LA_SCELTA_DELLA_BUSTA_NON_E_POSSIBILE");
                
                jCheckBusta.setSelected(false);
                //se avevo delle opzioni busta registrate...le tolgo!!!!
                if (opzioniStampaOffsetLiberoSingolo != null)
                    opzioniStampaOffsetLiberoSingolo.setBustaDettaglio(null);
            }
            
            if (showMessage) {
                JOptionPane.showMessageDialog(parentFrame,mess,resources.getString("INFORMAZIONE"),JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // The combos are rebuilt only while creating. Paper types come first, then formats.
        if (forCreation) {
            populateComboTipiCarta();
            populateComboFormati(false);
        }
        // The flag is cleared before resetProperties, so the recalculation it triggers is not
        // suppressed.
        eventiDisabled = false;
        
        resetProperties();
    }//GEN-LAST:event_jCheckCordonatureSpecialiActionPerformed
    
    private void populateComboTipiCarta() {
        eventiDisabled = true;
        
        tipiCartaDisponibili = (Vector<TipoCartaOffset>) tipiCartaDisponibili.clone();

        TipoCartaOffset tipoCartaOffsetSelezionata = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();
        jComboTipoCarta.removeAllItems();
        jComboTipoCarta.addItem(TipoCartaOffset.getEmptyElement());
        for (int i = 0; i < tipiCartaDisponibili.size(); i++) {
            TipoCartaOffset currTipoCartaOffset = tipiCartaDisponibili.get(i);
            // Empty elements in the source list are skipped because the placeholder is already
            // added at index 0. With special creasing on, only papers that allow it are listed.
            boolean toAdd = (!currTipoCartaOffset.isEmptyElement() && (!jCheckCordonatureSpeciali.isSelected() || (jCheckCordonatureSpeciali.isSelected() && currTipoCartaOffset.isCordonaturaSpecialeEnabled())));
            if (toAdd) {
                jComboTipoCarta.addItem(currTipoCartaOffset);
            }
        }
        if (tipoCartaOffsetSelezionata != null) jComboTipoCarta.setSelectedItem(tipoCartaOffsetSelezionata);
        eventiDisabled = false;
    }
    
    private void btnCordonaturaSpeciale4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale4ActionPerformed
        resetProperties();
    }//GEN-LAST:event_btnCordonaturaSpeciale4ActionPerformed
    
    private void sceltaMiniCard_o_Agenda_Cambiata() {
        // A null or zero quantity means that product is not added.
        boolean isWithMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA()!=null && jpOpzioneMiniCardAccoppiata1.getQTA().intValue()>0;
        boolean isWithMiniAgenda = jpOpzioneAgendaAccoppiata1.getQTA()!=null && jpOpzioneAgendaAccoppiata1.getQTA().intValue()>0;
        if (isWithMiniCard || isWithMiniAgenda) {
            jCheckFilePronti.setSelected(false);
            jCheckFilePronti.setEnabled(false);
        } else {
            
            // Ready files are enabled again only while creating and when no attachments are
            // allowed. Otherwise the check box keeps its current state.
            if (forCreation && numMaxFilesAllegati<=0) {
                jCheckFilePronti.setEnabled(true);
            }
        }

        checkFileProntiCommands();
        resetProperties();
        
    }
    
    private void jrUV_SIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrUV_SIActionPerformed
        calcolaTotaleECreaOpzioni();
    }//GEN-LAST:event_jrUV_SIActionPerformed

    
    private void jrUV_NOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrUV_NOActionPerformed
        calcolaTotaleECreaOpzioni();
    }//GEN-LAST:event_jrUV_NOActionPerformed

    private void jrTaglio_NOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrTaglio_NOActionPerformed
        //Se esco con cordonatura o cordonatura speciale attiva, và tutto disattivato
        if (jCheckCordonato.isSelected() || jCheckCordonatureSpeciali.isSelected()) {
            JOptionPane.showMessageDialog(parentFrame, resources.getString("DISATTIVANDO_OPZIONE_DI_TAGLIO_LA_CORDONATURA_VIENE_DISABILITATA"), resources.getString("INFORMAZIONE"), JOptionPane.INFORMATION_MESSAGE);
            if (jCheckCordonato.isSelected()) {
                jCheckCordonato.setSelected(false);
                jCheckCordonatoActionPerformed(null);
            } else if (jCheckCordonatureSpeciali.isSelected()) {
                jCheckCordonatureSpeciali.setSelected(false);
                jCheckCordonatureSpecialiActionPerformed(null);
            }
        } else {
            calcolaTotaleECreaOpzioni();
        }
    }//GEN-LAST:event_jrTaglio_NOActionPerformed

    private void jrTaglio_SIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrTaglio_SIActionPerformed
        resetProperties();
    }//GEN-LAST:event_jrTaglio_SIActionPerformed

    
    private void jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged
        calcolaTotaleECreaOpzioni();
    }//GEN-LAST:event_jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged
        
    /**
     * Dialog to select the images to add in the table
     */
    JdSelectImageFilesWithCrop jdSelectImageFiles = null;
    
    /**
     * Visualizza la finestra con i file immagine.
     */
    private void visualizzaSceltaAllegati() {
        // A new chooser is built on each call. The property change handler disposes of it and sets
        // the field back to null.
        jdSelectImageFiles = new JdSelectImageFilesWithCrop(parentFrame, true);
        
        int numMinimoFilesDaSceglere = 0;
        // A null minimum from the product becomes 0.
        Integer tmp = prodottoForMenu.getNumMinFotoPerGruppi();
        if (tmp != null) numMinimoFilesDaSceglere = tmp;
        jdSelectImageFiles.setLimitiPerNumeroFilesDaScegliere(numMinimoFilesDaSceglere, numMaxFilesAllegati);
        // The same file may be picked more than once, so the resulting list can hold duplicates.
        jdSelectImageFiles.setAllowDuplicatedFiles(true);
        
        //aggiungo il formato dei gruppi al messaggio in modo che sia più chiaro
        String strFormatoGruppo = String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM.width)/10d);
        strFormatoGruppo = strFormatoGruppo + "x" + String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM.height)/10d);
        if (forCartellinaConGruppiEspositore) {
            strFormatoGruppo = "15x20";
            strFormatoGruppo = String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI.width)/10d);
            strFormatoGruppo = strFormatoGruppo + "x" + String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI.height)/10d);
        }
        jdSelectImageFiles.setMessaggioAggiuntivo(resources.getString("SELEZIONA_LE_FOTO_DEI_GRUPPI") + " (" + strFormatoGruppo + ") " + resources.getString("ATTENZIONE_RUOTARE_LE_FOTO_IN_MODO_CHE_I_SOGGETTI_SIANO_SEMPRE_IN_VERTICALE"));
        
        jdSelectImageFiles.addPropertyChangeListener(
                new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                jdSelectImageFilesPropertyChange(evt);
            }
        }
        );
        
        // The previous selection is loaded into the chooser. If a file cannot be reloaded, an
        // error is shown and the method returns before the chooser is displayed. The stored list
        // stays unchanged.
        if (fdListaFilesAllegati!=null && fdListaFilesAllegati.size()>0)  {
            try {
                jdSelectImageFiles.setSelectedItems(fdListaFilesAllegati);
            } catch (Throwable t) {
                String mess = "Errore nel ricaricare i file per i gruppi!!\n";
                if (t instanceof C_TableItemException) {
                    mess = mess + resources.getString("IMPOSSIBILE_TROVARE_IL_FILE") + ":\n" + ((C_TableItemException)t).getPathFile()
                            + "\n" + resources.getString("RIPORTARE_IL_FILE_NELLA_SUA_POSIZIONE");
                }
                JOptionPane.showMessageDialog(this,mess);
                return;
            }
        }
        
        jdSelectImageFiles.setVisible(true);
        
    }
    
    
    private void jdSelectImageFilesPropertyChange(PropertyChangeEvent evt) {
        // Only the "OK" property replaces the stored list. Every property change event, whatever
        // its name, still disposes of the chooser and calls resetProperties.
        if (evt.getPropertyName().equals("OK")) {
            CImageListItem[] cImageListItems = (CImageListItem[]) jdSelectImageFiles.getSelectedImages();
            
            // The list is replaced by a new one holding the chosen images in the chooser's order.
            fdListaFilesAllegati = null;
            fdListaFilesAllegati = new ArrayList<CImageListItem>();
            for (int i=0;i<cImageListItems.length;i++) {
                fdListaFilesAllegati.add(cImageListItems[i]);
            }
        }
        
        jdSelectImageFiles.dispose();
        jdSelectImageFiles=null;
        resetProperties();
    }
    
    
    
    // Variables declaration - do not modify
    private JToggleButton btnCordonatura1;
    private JToggleButton btnCordonatura2;
    private JToggleButton btnCordonatura3;
    private JToggleButton btnCordonatura4;
    private JToggleButton btnCordonaturaSpeciale1;
    private JToggleButton btnCordonaturaSpeciale2;
    private JToggleButton btnCordonaturaSpeciale3;
    private JToggleButton btnCordonaturaSpeciale4;
    private JButton btnHelp;
    private JButton btnSelezionaFilesAllegati;
    private ButtonGroup buttonGroupCordonatura;
    private ButtonGroup buttonGroupCordonatureSpeciali;
    private ButtonGroup buttonGroupFronteReetro;
    private ButtonGroup buttonGroupTaglio;
    private ButtonGroup buttonGroupUV;
    private ButtonGroup buttonGroupWithMiniCard;
    private JCheckBox jCheckBoxAvviamento;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckBusta;
    private JCheckBox jCheckCordonato;
    private JCheckBox jCheckCordonatureSpeciali;
    private JCheckBox jCheckFilePronti;
    private JCheckBox jCheckVerticale;
    private JComboBox jComboBustaDettaglio;
    private JComboBox jComboFormati;
    private JComboBox jComboTipoCarta;
    private JPanel jPanel4;
    private JPanel jPanel8;
    private JPanel jPanelChooseFileFiniti;
    private JPanel jPanelUsaTavolozza;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;
    private JButton jbAnnulla;
    private JButton jbChangeFilePath1;
    private JButton jbChangeFilePath2;
    private JButton jbDecrementa;
    private JButton jbIncrementa;
    private JButton jbOK;
    private JPanel jpBusta;
    private JPanel jpBustaInternal;
    private JPanel jpCenter;
    private JPanel jpCenterCenter;
    private JPanel jpCommands;
    private JPanel jpConfezionePerCartellinaCarnevaleConGruppi;
    private JPanel jpCordonatureNormali;
    private JPanel jpCordonatureSpeciali;
    private JPanel jpCordontaure;
    private JPanel jpExt;
    private JPanel jpFormato;
    private JPanel jpFormatoInternal;
    private JPanel jpFronteRetro;
    private JPanel jpMessagePromozione;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JPanel jpOpzioniVarie;
    private JPanel jpOpzioniVarieLeft;
    private JPanel jpOrientamento;
    private JPanel jpPreventivo;
    private JPanel jpPreventivoNuovo;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati;
    private JPanel jpQTA;
    private JPanel jpTaglio;
    private JPanel jpTipoCarta;
    private JPanel jpTipoCartaInternal;
    private JPanel jpTop;
    private JPanel jpTopCenter;
    private JPanel jpUV;
    private JRadioButton jrTaglio_NO;
    private JRadioButton jrTaglio_SI;
    private JRadioButton jrUV_NO;
    private JRadioButton jrUV_SI;
    private JSpinner jsQta;
    private JSpinner jsQtaForConfezioniForCartellinaCarnevaleConGruppi;
    private JLabel lbConfezioneCartellinaCarnevaleGruppi;
    private JLabel lbDescrizioneQta;
    private JLabel lbEmpty;
    private JLabel lbFogli;
    private JLabel lbFormato;
    private JLabel lbImageBusta;
    private JLabel lbIva;
    private JLabel lbMessPromozioni;
    private JLabel lbMsgBusta;
    private JLabel lbMsgCordonatura;
    private JLabel lbMsgCordonaturaSpeciale;
    private JLabel lbPreventivo;
    private JLabel lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi;
    private JLabel lbTipoCarta;
    private JLabel lblFilePronti;
    private JPanel pnlEmpty;
    private JPanel pnlEmpty1;
    private JPanel pnlEmpty2;
    private JPanel pnlEmpty3;
    private JPanel pnlEmpty4;
    private JPanel pnlEmpty5;
    private JPanel pnlEmpty6;
    private JPanel pnlEmpty7;
    private JTextField txtImageFilePath_1;
    private JTextField txtImageFilePath_2;
    // End of variables declaration
    
}
