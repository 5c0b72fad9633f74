package valsavo.geniusweb;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

/**
 * Options dialog for a Genius book. opzioniGenius is null after Annulla and holds the validated
 * options after OK.
 */
public class JdOpzioniGenius extends JDialog implements ComponentListener {

	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
	

	private OpzioniGenius opzioniGenius;
	/**
	 * While true, the copertina and offset-combination handlers do nothing, so combos can be
	 * filled without triggering previews or recalculation.
	 */
	private boolean eventiDisabled = false;
	

	private String appPath;
    
    /**
     * When non-null, a successful OK also copies the new properties into this object.
     */
    private OpzioniGenius opzioniGeniusLoaded=null;
   
    /**
     * When false, OK skips the epoque, valigia deluxe, foulard colour and mp3 checks.
     */
    boolean editable = true;
    
    private ButtonGroup buttonGroupColoreDorso;
    private ButtonGroup buttonGroupColoriFoulardSilver;
    private ButtonGroup buttonGroupRilegatura;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupUV;
    private ButtonGroup buttonGroupWithEpoque;
    
    private JRadioButton jRadioRilegatoConCopertina;
    private JPanel jpTipoCarta;
    private JPanel jpUv;

    private JPanel jpSceltaMinibookBase;
    private JRadioButton jRadioMinibookOffset2;
    private JRadioButton jRadioMinibookOffset4;
    private JRadioButton jRadioMinibookOffsetNO;

    
    
    private JPanel jpDorso;
    private JRadioButton jRadioTipoDorsoCocco;
    private JRadioButton jRadioTipoDorsoNapel;
    private JRadioButton jRadioTipoDorsoNidoApeBianco;
    private JRadioButton jRadioTipoDorsoSoftTouch;

    private JPanel jpValigetta;
    private JRadioButton jRadioValigettaA;
    private JRadioButton jRadioValigettaNessuna;

    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JpOpzioneCalendarioAccoppiato jpOpzioneCalendarioAccoppiato1;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;

    
    
    private JPanel jpTipoCopertinaPrestige;
    private JRadioButton jRadioTipoCopertinaPrestigePersonalizzata;
    private JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
    private JToggleButton jbModelloCopertinaPrestige_1;
    private JToggleButton jbModelloCopertinaPrestige_2;
    private JToggleButton jbModelloCopertinaPrestige_3;
    private JLabel lbInizialeSposa;
    private JLabel lbInizialeSposo;
    private JTextField txtIniziialeSposa;
    private JTextField txtIniziialeSposo;

    
    private JPanel jpOpzioneEpoque;
    private JRadioButton jrWithEpoqueSI;
    private JTextField txtIntestazioneLavoroOffsetPerEpoque;
    private JLabel lbIntestazioneLavoroOffset;
    
    private JPanel jpTipoValigiaDeluxe;
    private JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
    private JRadioButton jRadioTipoValigiaDeluxeConUnaTavolozza;

    private JPanel jpSceltaColoreFoulardPerSilver;
    
	 private JpSceltaMiniEpoque jpSceltaMiniEpoque1;

    private JTextField txtPathMp3ForMagiciBook;
    
   
    /**
     * Returns null when the colour panel is hidden, nothing is selected, or the selected button
     * has no action command. A non-numeric action command throws NumberFormatException.
     */
    private Integer getIdColoreSelezionatoPerFoulardSilver() {
    	Integer idColoreProdotto = null;
    	
    	if(jpSceltaColoreFoulardPerSilver.isVisible()) {
    		ButtonModel bm = buttonGroupColoriFoulardSilver.getSelection();
    		if(bm!=null) {
    			String actionCommand = bm.getActionCommand();
    			if(actionCommand!=null) idColoreProdotto = Integer.parseInt(actionCommand);
    		}
    	}
    	
    
    	return idColoreProdotto;
    }

  
    private JComboBox jComboFormatiGenius;
  

    private JPanel jpOpzioneEpoqueExternal;
    
    /**
     * Changing the format clears the binding choice, so OK refuses until a binding is picked
     * again. The risguardo handler is then called with a null event, so it must not read its
     * argument.
     */
    private void jComboFormatiGeniusActionPerformed(ActionEvent evt) {
    	SystemUtils.clearSelectionForButtonGroup(buttonGroupRilegatura);
    	
    	resetProperties();
    	
    	jComboBoxRisguardoActionPerformed(null);
    }
        
    /**
     * Choosing no binding, like choosing binding with cover, only resets the dependent properties.
     */
    private void jRadioSenzaRilegaturaActionPerformed(ActionEvent evt) {
    	resetProperties();
    }
    
   

    private void jRadioRilegatoConCopertinaActionPerformed(ActionEvent evt) {
    	resetProperties();
    }

  
    private JComboBox jComboBoxCopertina;
    private JLabel lbCopertinaPreview;
  
    
    /**
     * The preview thumbnail depends on both the selected cover and the selected format. If the
     * file is missing under appPath, a localised text replaces the image. Either way the icon and
     * text are cleared in turn, so stale content does not remain.
     */
    private void jComboBoxCopertinaActionPerformed(ActionEvent evt) {
        if(eventiDisabled) return;
        
    	CopertinaBookFotografico cop = (CopertinaBookFotografico)jComboBoxCopertina.getSelectedItem();
    	if(cop.isEmptyElement()) {
    		lbCopertinaPreview.setText("");
    		lbCopertinaPreview.setIcon(null);
    	}
    	else {
    		FormatoBookGenius formatoBookGenius = (FormatoBookGenius)jComboFormatiGenius.getSelectedItem();
        	String imagePath = appPath + "/"+cop.getRelativeThumbPath(formatoBookGenius);
        	if(new File(imagePath).exists()) {
        		BufferedImage biCop = Resize.readImage(imagePath);
        		lbCopertinaPreview.setIcon(new ImageIcon(biCop));
        		lbCopertinaPreview.setText("");
        	}
        	else {
        		lbCopertinaPreview.setText(jdOpzioniGeniusResources.getString("ANTEPRIMA_NON_DISPONIBILE"));
        		lbCopertinaPreview.setIcon(null);
        	}
    	}
 

     	// The quote is recalculated even when no preview is available.
     	calcolaTotalePerPreventivo();
    }

    /**
     * Clearing the result tells the caller the dialog was cancelled.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
    	opzioniGenius = null;
        setVisible(false);
        dispose();
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns. The dialog
     * then stays open and opzioniGenius is left unchanged. Only panels that are visible are
     * checked.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        
    	if(((FormatoBookGenius)jComboFormatiGenius.getSelectedItem()).isEmpty()) {
    		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_SELEZIONARE_IL_FORMATO_DESIDERATO"));
        	return;
    	}
    	
    	// This passes if any binding button is selected, whichever one it is.
    	Enumeration<AbstractButton> rilegaturaElements = buttonGroupRilegatura.getElements();
    	boolean selectionFound = false;
    	while(rilegaturaElements.hasMoreElements()){
    		if(rilegaturaElements.nextElement().isSelected()){
    			selectionFound = true;
    			break;
    		}
    	}
    	if(!selectionFound) {
    		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_IL_TIPO_DI_RILEGATURA"));
        	return;
    	}
    	
    	// A null from the quote calculation aborts OK without a message from this method.
    	OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo();
    	if(opzioniGeniusTmp==null) return;
    	
    	
    	 //VALIDAZIONE
   	
    	// nel caso di rilegatura con copertina verifico che sia stata scelta una copertina
    	if (this.jRadioRilegatoConCopertina.isSelected()) {
    		CopertinaBookFotografico cop = opzioniGeniusTmp.getCopertinaForBook();
    		if(cop==null || cop.isEmptyElement()) {
    			JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("BISOGNA_SCEGLIERE_LA_COPERTINA"));
            	return;
    		}
        }
        
        //verifico che sia stato scelto il risguardo
        if(isWithSceltaRisguardo() && jRadioRilegatoConCopertina.isSelected()) {
        	Risguardo ris = opzioniGeniusTmp.getRisguardo();
        	if(ris==null || ris.isEmptyElement()) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("CON_LA_RILEGATURA_INDICARE_ANCHE_IL_RISGUARDO_DESIDERATO"));
        		return;
        	}
        }
        
       
        
       //VERIFICO CHE SIA STATO SCELTO ANCHE IL TIPO DI CARTA
        if(jpTipoCarta.isVisible()) {
        	ButtonModel bm = buttonGroupTipoCarta.getSelection();
        	if(bm==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_CARTA"));
        		return;
        	}
        }
        
        //verifico che sia stato indicato se serve o meno il trattamento UV
        if(jpUv.isVisible()) {
        	ButtonModel bm = buttonGroupUV.getSelection();
        	if(bm==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_TRATTAMENTO_UV"));
        		return;
        	}
        }
       
        
        //SE VISIBILE verifico che sia stato indicato il tipo di minibook BASE desiderato
        if(jpSceltaMinibookBase.isVisible()) {
        	if(!jRadioMinibookOffset4.isSelected() && !jRadioMinibookOffset2.isSelected() && !jRadioMinibookOffsetNO.isSelected()) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_MINIBOOK_DESIDERATI"));
        		return;
        	}
        }
        
        if(jpDorso.isVisible()) {
        	if(!jRadioTipoDorsoNapel.isSelected()
        			&& !jRadioTipoDorsoCocco.isSelected() 
        			&& !jRadioTipoDorsoSoftTouch.isSelected()
        			&&  !jRadioTipoDorsoNidoApeBianco.isSelected() 
        	) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_IL_TIPO_DI_MATERIALE_PER_IL_RETRO_COPERTINA"));
        		return;
        	}
        	else if(!jRadioTipoDorsoSoftTouch.isSelected()) {
        		//verifico che ci sia stato indicato anche il colore del materiale
                ButtonModel bm = buttonGroupColoreDorso.getSelection();
                if(bm==null) {
                	JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_IL_COLORE_PER_IL_MATERIALE"));
            		return;
                }
        	}
        	
        }
              
        if(jpValigetta.isVisible()) {
        	if(!jRadioValigettaA.isSelected() && !jRadioValigettaNessuna.isSelected()) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_LO_SHOPPER_TOUCH"));
        		return;
        	}
        }
        
        if(jpOpzioneMiniCardAccoppiata1.isVisible()) {
        	Integer qtaMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA();
        	if(qtaMiniCard==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_LA_MINICARD"));
        		return;
        	}
        }
        
        if(jpOpzioneCalendarioAccoppiato1.isVisible()) {
        	Integer qta = jpOpzioneCalendarioAccoppiato1.getQTA();
        	if(qta==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_IL_CALENDARIO"));
        		return;
        	}
        }
        
        if(jpOpzioneAgendaAccoppiata1.isVisible()) {
        	Integer qta = jpOpzioneAgendaAccoppiata1.getQTA();
        	if(qta==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_L_AGENDA"));
        		return;
        	}
        }
        
         if(jpTipoCopertinaPrestige.isVisible()) {
             if(!jRadioTipoCopertinaPrestigeCoccodrillo_213.isSelected() && !jRadioTipoCopertinaPrestigePersonalizzata.isSelected()) {
            	 String mess = jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_COPERTINA");
                 JOptionPane.showMessageDialog(this, mess);
                 return;
             }
             // Initials and a model are required only for the Coccodrillo_213 cover, and the
             // personalised cover skips them. Only an exactly empty string is rejected, so a field
             // of spaces passes.
             if(jRadioTipoCopertinaPrestigeCoccodrillo_213.isSelected()) {      
                 String tmp1 = this.txtIniziialeSposa.getText();
                 String tmp2 = this.txtIniziialeSposo.getText();
                 if(tmp1==null || tmp1.equals("")) { 
                	 String mess = jdOpzioniGeniusResources.getString("CAMPO_NON_RIEMPITO")+":"+this.lbInizialeSposa.getText();
                     JOptionPane.showMessageDialog(this, mess);
                     txtIniziialeSposa.requestFocus();
                     return;
                  }
                 if(tmp2==null || tmp2.equals("")) {
                     String mess = jdOpzioniGeniusResources.getString("CAMPO_NON_RIEMPITO")+":"+this.lbInizialeSposo.getText();
                     JOptionPane.showMessageDialog(this, mess);
                     txtIniziialeSposo.requestFocus();
                     return;
                  }
                  if(!jbModelloCopertinaPrestige_1.isSelected() && !jbModelloCopertinaPrestige_2.isSelected() && !jbModelloCopertinaPrestige_3.isSelected()) {
                      String mess = jdOpzioniGeniusResources.getString("NON_HAI_SCELTO_IL_MODELLO_PER_LA_COPERTINA");
                      JOptionPane.showMessageDialog(this, mess);
                      return;
                  }
             }
         }
        
        if(jpSceltaMiniEpoque1.isVisible()) {
        	Integer qtaForMiniEpoque = this.jpSceltaMiniEpoque1.getQtaSelected();
        	if(qtaForMiniEpoque==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_IL_MINIEPOQUE"));
        		return;
        	}
        	else {
        		String intestazioneOffset = this.jpSceltaMiniEpoque1.getIntestazioneOffset();
        		// A quantity of 0 needs no offset heading. With a quantity above 0, a missing
        		// heading is only a warning the user can confirm past, and Cancel keeps the dialog
        		// open.
        		if(qtaForMiniEpoque.intValue()>0 && (intestazioneOffset==null || intestazioneOffset.length()==0)) {
        			if(intestazioneOffset==null || intestazioneOffset.length()==0) {
        				String mess = jdOpzioniGeniusResources.getString("CAMPO_NON_RIEMPITO")+":"+this.jpSceltaMiniEpoque1.getDescrizionePerIntestazioneOffsetInLinguaCorrente()+"\n"+jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ")+"?";
        	        	int ans=JOptionPane.showConfirmDialog(this, mess, jdOpzioniGeniusResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        	        	if(ans!=JOptionPane.OK_OPTION) {
        	        		return;
        	        	}
        			}
        		}
        		
          	}
        }
        
        if(jpOpzioneEpoqueExternal.isVisible()) {
        	 // When the dialog is not editable, the epoque checks are skipped entirely.
        	 if(editable && this.jpOpzioneEpoque.isVisible()) {
                 ButtonModel bm = buttonGroupWithEpoque.getSelection();
                 if(bm==null) {
                	 JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_EPOQUE"));
                     return;
                 }
        	 }
        	 
           	 //e che non sia vuota l'intestazioneLavoro solo nel caso in cui sia stata scelta l'opzione completamento epoque
             if(editable && this.txtIntestazioneLavoroOffsetPerEpoque.isEnabled() && this.jrWithEpoqueSI.isSelected()) {
             	String str = txtIntestazioneLavoroOffsetPerEpoque.getText();
             	if(str==null || str.length()==0) {
             		String mess = jdOpzioniGeniusResources.getString("CAMPO_NON_RIEMPITO")+":"+this.lbIntestazioneLavoroOffset.getText()+"\n"+jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ")+"?";
             		int ans=JOptionPane.showConfirmDialog(this, mess, jdOpzioniGeniusResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                 	if(ans!=JOptionPane.OK_OPTION) {
                 		return;
                 	}
             	}
             }
          }
         
         if(jpTipoValigiaDeluxe.isVisible() && editable) {
             if(!this.jRadioTipoValigiaDeluxeConDueTavolozze.isSelected() && !this.jRadioTipoValigiaDeluxeConUnaTavolozza.isSelected()) {
            	 String mess = jdOpzioniGeniusResources.getString("DEVI_SCEGLIERE_IL_TIPO_DI_VALIGIA");
                 JOptionPane.showMessageDialog(this, mess);
                 return;
             }
         }
     
         
         if(jpSceltaColoreFoulardPerSilver.isVisible() && editable) {
        	 ButtonModel bm = buttonGroupColoriFoulardSilver.getSelection();
        	 if(bm==null) {
        		 JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("DEVI_SCEGLIERE_UN_COLORE_PER_IL_FOULARD")+"!");
                 return;
        	 }
        	// The foulard colour is written into the result only here, so it is set only when the
        	// colour panel is visible and the dialog is editable.
        	Integer idColoreFoulardSilver = getIdColoreSelezionatoPerFoulardSilver();
        	opzioniGeniusTmp.setIdColoreFoulard(idColoreFoulardSilver);
         }
         
         String pathMp3 = this.txtPathMp3ForMagiciBook.getText();
         // The mp3 path is optional, and an empty field passes. A non-empty path must point to an
         // existing file, but this is checked only when editable.
         if(editable && pathMp3!=null && pathMp3.length()>0 && !(new File(pathMp3)).exists()) {
         	 JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
     		 return;
         }
        
        
        // The result is assigned only after every check has passed, so an early return never
        // leaves half-validated options.
        opzioniGenius = opzioniGeniusTmp;	
        
        

		//MODIFICO ANCHE l'OGGETTO PASSATO IN INGRESSO SE NON NULL
		if(opzioniGeniusLoaded!=null) setOpzioniGeniusLoaded();
        

		
        this.setVisible(false);
        this.dispose();
    }
    
    private void setOpzioniGeniusLoaded() {
    	OpzioniGeniusStatic.setNewPropertiesToOpzioniGeniusLoaded(editable,opzioniGeniusLoaded,opzioniGenius,true);
    }

    private void jCheckBoxMinibookFotograficiActionPerformed(ActionEvent evt) {
    	calcolaTotalePerPreventivo();
    }


    /**
     * resetModelPerNumFogli runs before the quote, so the total is computed on the reset model.
     */
    private void jComboBoxCombinazioneOffsetActionPerformed(ActionEvent evt) {
    	if(!eventiDisabled){
    		resetModelPerNumFogli();
    		calcolaTotalePerPreventivo();
    	}
    }
    
}
