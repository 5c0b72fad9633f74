package valsavo.opzioniOffset;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import valsavo.commonsapp.offset.Busta;
import valsavo.commonsapp.offset.BustaDettaglio;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageListItem;

/**
 * Dialog for the options of a single free offset product: format, envelope, cutting, normal and
 * special creasing, front/back and attachments. Enabled and visible controls follow the flags
 * forCreation, editable and forCartellina.
 */
public class JdOpzioniOffsetLiberoSingolo extends JDialog {
    
    Frame parentFrame;
    boolean forCreation;
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    boolean forCartellina;
    boolean editable;
    boolean eventiDisabled = false;
    
    //RESOURCES
    private ResourceBundle resources = 
            ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");
    
    //FILES ALLEGATI
    private int numMaxFilesAllegati;
    private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti;
    private ArrayList<CImageListItem> fdListaFilesAllegati;

    //CONTROLLI
    private JToggleButton btnCordonatura1;
    private JToggleButton btnCordonatura2;
    private JToggleButton btnCordonatura3;
    private JToggleButton btnCordonatura4;
    private JToggleButton btnCordonaturaSpeciale1;
    private JToggleButton btnCordonaturaSpeciale2;
    private JToggleButton btnCordonaturaSpeciale3;
    private JToggleButton btnCordonaturaSpeciale4;
    private JButton btnSelezionaFilesAllegati;
    private JCheckBox jCheckBusta;
    private JCheckBox jCheckCordonato;
    private JCheckBox jCheckCordonatureSpeciali;
    private JCheckBox jCheckFilePronti;
    private JCheckBox jCheckVerticale;
    private JComboBox jComboBustaDettaglio;
    private JComboBox jComboFormati;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;
    private JButton jbAnnulla;
    private JButton jbDecrementa;
    private JButton jbIncrementa;
    private JRadioButton jrTaglio_NO;
    private JRadioButton jrTaglio_SI;
    private JSpinner jsQta;
    private JLabel lbImageBusta;
    private JLabel lbMsgCordonatura;
    private JLabel lbMsgCordonaturaSpeciale;
    private JLabel lblFilePronti;

	/**
	 * Applies the rules of the selected envelope, or undoes them when the envelope is unchecked.
	 */
	private void resetValuesForBusta() {
        if (jCheckBusta.isSelected()) {
            if (editable) {
                //busta
                jComboBustaDettaglio.setEnabled(true);
                //taglio: sì (la busta va creata quindi viene forzato il taglio a sì)
                jrTaglio_SI.setSelected(true);
                jrTaglio_NO.setEnabled(false);
                //cordonatura: il prodotto viene consegnato con la busta già incollata, quindi la metto come no
                jCheckCordonato.setEnabled(false);
            }
            
            // The envelope's crease list is looked up by the selected format id. Only a list of
            // exactly one entry is applied here, and a null entry means that format has no crease.
            FormatoOffset formatoOffset = 
                    (FormatoOffset) jComboFormati.getSelectedItem();
            BustaDettaglio bustaDettaglio = 
                    (BustaDettaglio) jComboBustaDettaglio.getSelectedItem();
            //imposto la cordonatura "invisibile" per la busta dettaglio selezionata
            Integer idBusta = bustaDettaglio.getIdBusta();
            Busta busta = OpzioniOffsetStatic.getBustaPerId(idBusta);
            ArrayList<Cordonatura> listaCordonature = 
                    (ArrayList) busta.getHtIdFormatoListaCordonature().get(formatoOffset.getId());
            if (listaCordonature.size() == 1) {
                // A single crease is fixed by the envelope. Vertical is cleared and locked, and
                // only the matching crease button stays selected.
                Cordonatura cordonatura = listaCordonature.get(0);
                if(cordonatura == null){
					jCheckCordonato.setSelected(false);
					jCheckVerticale.setEnabled(true);
				}
				else {
					//non so se ho una o più cordonatura per lo stesso formato
					jCheckCordonato.setSelected(true);
					jCheckVerticale.setEnabled(false);
					jCheckVerticale.setSelected(false);
					{
						//INIZIO CORDONATURA
						setBtnCordonaturaEnabledPerBusta(btnCordonatura1,cordonatura.getNomeCordonatura());
						setBtnCordonaturaEnabledPerBusta(btnCordonatura2,cordonatura.getNomeCordonatura());
						setBtnCordonaturaEnabledPerBusta(btnCordonatura3,cordonatura.getNomeCordonatura());
						setBtnCordonaturaEnabledPerBusta(btnCordonatura4,cordonatura.getNomeCordonatura());
						//FINE CORDONATURA
					}
				}
            }
            else
            {
                new RuntimeException("GESTIRE CASO IN CUI HO + CORDONATURE PER UN FORMATO");
            }
            
            //imposto l'immagine dettaglio
            if(new File(bustaDettaglio.getImgagePath()).exists()){
                BufferedImage bi = Resize.readImage(bustaDettaglio.getImgagePath());
				lbImageBusta.setText("");
                lbImageBusta.setIcon(new ImageIcon(bi));
            }
            else 
            {
				lbImageBusta.setText(resources.getString("ANTEPRIMA_NON_DISPONIBILE"));
                lbImageBusta.setIcon(null);
            }
            
        } else {
            // Cut and crease controls are unlocked again only when editable, not a folder, and
            // creating.
            if (editable && (!forCartellina) && (forCreation == true)) {
                jrTaglio_SI.setEnabled(true);
                jrTaglio_NO.setEnabled(true);
                jCheckCordonato.setEnabled(true);
            }
            jComboBustaDettaglio.setEnabled(false); 
            lbImageBusta.setText("");
            lbImageBusta.setIcon(null);
            // The envelope disabled some crease buttons, so they are recomputed from the format.
            checkIfCordonaturaEnabledPerFormato();
        }
    }
    
    //AGGIORNO I CONTROLLI CON I VALORI NON MODIFICABILI
    //JCOMBO CON FORMATO SELEZIONATO
    //VERIFICO LE OPZIONI DIPENDENTI DALLE PROPRIETA' CORRENTI SELEZIONATE
    private void resetProperties() {

        //SE ABILITATA RIMUOVO LA CORDONATURA PER QUESTO FORMATO
        FormatoOffset formatoOffset = 
                (FormatoOffset) jComboFormati.getSelectedItem();
        // Its result decides whether crease buttons are enabled when the format has no envelopes.
        boolean cordonaturaEnabled = checkIfCordonaturaEnabledPerFormato();

        //busta
        ArrayList<Busta> listaBustePerFormato = 
                OpzioniOffsetStatic.getListaBustePerFormato(formatoOffset);
        if ((listaBustePerFormato != null) && (listaBustePerFormato.size() > 0)) {
            // Refilling the combo changes its selection. The flag is raised for the whole refill
            // and must always be lowered again at the end.
            eventiDisabled = true;
            jComboBustaDettaglio.removeAllItems();
            for (int i=0; (listaBustePerFormato != null) && 
                (i<listaBustePerFormato.size()); i++) {
                Busta currBusta = listaBustePerFormato.get(i);
                for (int k=0; k<currBusta.getListaBusteDettaglio().size(); k++) {
                    BustaDettaglio currBustaDettaglio = 
                            (BustaDettaglio) currBusta.getListaBusteDettaglio().get(k);
                    jComboBustaDettaglio.addItem(currBustaDettaglio);
                }
            }
            BustaDettaglio bustaDettaglio = opzioniStampaOffsetLiberoSingolo.getBustaDettaglio();
            if (bustaDettaglio != null) {
                jCheckBusta.setSelected(true);
                jComboBustaDettaglio.setSelectedItem(bustaDettaglio);
                 // A stored envelope forces cutting, so "no cut" stays disabled.
                 jrTaglio_NO.setEnabled(false);
            }
            eventiDisabled = false;
        } else {
            jCheckBusta.setSelected(false);
            if (editable) {
                if (!forCartellina) {
                    //nel caso della cartellina non propongo il taglio
                    jrTaglio_SI.setEnabled(true);
                    // When editing an item that already has a special crease, "no cut" stays
                    // disabled.
                    boolean taglioNoEnabled = true;
                    if(!forCreation){
                        Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                        if ((c != null) && (c.isCordonaturaSpeciale() == true)) {
                            taglioNoEnabled = false;
                        }
                    }
                    jrTaglio_NO.setEnabled(taglioNoEnabled);
                }
                //cordonatura in base alle dimensioni
                if (cordonaturaEnabled) {
                    btnCordonatura1.setEnabled(true);
                    btnCordonatura2.setEnabled(true);
                    btnCordonatura3.setEnabled(true);
                    btnCordonatura4.setEnabled(true);
                    btnCordonaturaSpeciale1.setEnabled(true);
                    btnCordonaturaSpeciale2.setEnabled(true);
                    btnCordonaturaSpeciale3.setEnabled(true);
                    btnCordonaturaSpeciale4.setEnabled(true);
                }
            }
        }
        
        //UV -> CASO DI CARTELLINA CON GRUPPI CARNEVALE
        checkOpzioneUvForCartellinaConGruppiCarnevale();

        //applico le regole di cordonatura per busta e le configuro
        resetValuesForBusta();
		
		// This must run after resetValuesForBusta. That method changes jCheckCordonato,
		// jCheckVerticale and the envelope check, and these are read here.
		riconfiguraControlliCordonature();
        
         //FRONTE/RETRO
		if(numMaxFilesAllegati != 0){
			// When attachments are allowed, front/back is forced and locked. The quantity then
			// follows the attached files instead of the increment buttons.
			jRadioFronteRetro.setSelected(true);
			jRadioFronte.setEnabled(false);
			jRadioFronteRetro.setEnabled(false);
			jCheckFilePronti.setVisible(false);
			lblFilePronti.setVisible(false);
			btnSelezionaFilesAllegati.setVisible(true);
			
			jbIncrementa.setVisible(false);
			jbDecrementa.setVisible(false);
			
			// The quantity equals the number of attached files, and 1 when there are none yet.
			if((fdListaFilesAllegati != null) && (fdListaFilesAllegati.size() > 0 )){
				//ho già dei files da associare ad una struttura ordine: utilizzo la numerosità della lista come numero da abbinare al prodotto
				jsQta.setValue(fdListaFilesAllegati.size());
			}
			else {
				//imposto a 1 la quantità del prodotto, dato che è legata al numero di files allegati
				jsQta.setValue(1);
			}
			
		}
		else {
			btnSelezionaFilesAllegati.setVisible(false);
			jbIncrementa.setVisible(true);
			jbDecrementa.setVisible(true);
		}
        
		calcolaTotaleECreaOpzioni();
		repaint();
    }

	//SE LA CORDONATURA SPECIALE NON E' ABILITATA E NON C'E' SIGNIFICA CHE SONO STATI COMBIATI DEI PARAMETRI E DEVO RESETTARLE!
	private void riconfiguraControlliCordonature(){
		//CORDONATURA NORMALE
		JToggleButton[] listaPulsantiCordonature = new JToggleButton[4];
		// The normal and special sets are handled alike. Only the special set also depends on
		// isCordonaturaSpecialeConsentita.
		listaPulsantiCordonature[0] = btnCordonatura1;
		listaPulsantiCordonature[1] = btnCordonatura2;
		listaPulsantiCordonature[2] = btnCordonatura3;
		listaPulsantiCordonature[3] = btnCordonatura4;
		riconfiguraControlliCordonature(jCheckCordonato,lbMsgCordonatura,listaPulsantiCordonature,false);
		
		//CORDONATURA SPECIALE
		listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
		listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
		listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
		listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;
		riconfiguraControlliCordonature(jCheckCordonatureSpeciali,lbMsgCordonaturaSpeciale,listaPulsantiCordonature,true);
	}

	private void riconfiguraControlliCordonature(JCheckBox chkBoxCordonatura, 
			JLabel labelMessaggio, JToggleButton[] listaBtnCordonature,
			boolean cordonatureSpeciali){
		
		boolean opzioniCordonaturaVisibili = chkBoxCordonatura.isSelected();
		
		
		if(cordonatureSpeciali){
			// Special creasing buttons show only when isCordonaturaSpecialeConsentita allows them,
			// even if the box is checked.
			opzioniCordonaturaVisibili = opzioniCordonaturaVisibili && isCordonaturaSpecialeConsentita();
		}
		
		listaBtnCordonature[0].setVisible(opzioniCordonaturaVisibili);
		listaBtnCordonature[1].setVisible(opzioniCordonaturaVisibili);
		listaBtnCordonature[2].setVisible(opzioniCordonaturaVisibili);
		listaBtnCordonature[3].setVisible(opzioniCordonaturaVisibili);
		labelMessaggio.setVisible(opzioniCordonaturaVisibili);
		if(chkBoxCordonatura.isSelected()){
			if(opzioniCordonaturaVisibili){
				//SE NESSUN RADIOBUTTON è SELEZIONATO, SELEZIONO IL PRIMO DI DEFAULT
				if(!listaBtnCordonature[0].isSelected() && !listaBtnCordonature[1].isSelected() &&
					!listaBtnCordonature[2].isSelected() && !listaBtnCordonature[3].isSelected()){
					listaBtnCordonature[0].setSelected(true); 
				}
					
			}
			else {
				// A checked box with hidden buttons is unchecked, so it never stays selected with
				// no visible choice.
				chkBoxCordonatura.setSelected(false);
			}
		}
		// The painted border marks the selected button.
		listaBtnCordonature[0].setBorderPainted(listaBtnCordonature[0].isSelected());
		listaBtnCordonature[1].setBorderPainted(listaBtnCordonature[1].isSelected());
		listaBtnCordonature[2].setBorderPainted(listaBtnCordonature[2].isSelected());
		listaBtnCordonature[3].setBorderPainted(listaBtnCordonature[3].isSelected());
		
		
		//IN TUTTI I CASI SE SELEZIONO UNA CORDONATURA DEVO SELEZIONARE OBBLIGATORIAMENTE ANCHE IL TAGLIO
		if((chkBoxCordonatura.isSelected()) && (!jrTaglio_SI.isSelected())){
			JOptionPane.showMessageDialog(parentFrame,
					resources.getString("CON_LA_CORDONATURA_VIENE_ATTIVATA_ANCHE_OPZIONE_DI_TAGLIO"), 
					resources.getString("INFORMAZIONE"), 
					JOptionPane.INFORMATION_MESSAGE);
			jrTaglio_SI.setSelected(true);
		}
	}

	private boolean checkIfCordonaturaEnabledPerFormato(){
		boolean result = false;
		
		//cordonatura
		boolean resultTmp = false;
		JToggleButton[] listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonatura1;
		listaPulsantiCordonature[1] = btnCordonatura2;
		listaPulsantiCordonature[2] = btnCordonatura3;
		listaPulsantiCordonature[3] = btnCordonatura4;
		// Both checks always run before combining the results. This way normal and special buttons
		// are both reconfigured, and the result is true if either is allowed.
		resultTmp = checkIfCordonaturaEnabledPerFormato(jCheckCordonato,
				listaPulsantiCordonature,false);
		result = result || resultTmp;
		//cordonatura speciale
		
		listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
		listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
		listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
		listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;
		resultTmp = checkIfCordonaturaEnabledPerFormato(jCheckCordonatureSpeciali,
				listaPulsantiCordonature,true);
		result = result || resultTmp;
		
		return result;
	}
	
	private boolean isFormatoEnabledForCordonaturaSpeciale(FormatoOffset formatoOffset){
		boolean cordonaturaSpecialeEnabled = false;
		
		// Empty formats never allow special creasing. Otherwise only the unrotated width counts:
		// 20 or more.
		if(formatoOffset.isEmptyElement()){
			cordonaturaSpecialeEnabled = false;
		}
		else {
			if(formatoOffset.getWidth() >= 20.0){
				cordonaturaSpecialeEnabled = true;
			}
			else {
				cordonaturaSpecialeEnabled = false;
			}
		}
		return cordonaturaSpecialeEnabled;
	}
	
	private boolean isFormatoEnabledForCordonaturaNormale(FormatoOffset formatoOffset){
		//PER LA CORDONATURA NORMALE BASTA CHE IL FORMATO SIA > TAL DELLA DIMENSIONE DEL SEGMENTO DI CORDONATURA
		boolean cordonaturaEnabled = true;
		
		// This is false only when the oriented side yields zero creases, that is below 15.0, since
		// 149 / 75 - 1 = 0.
		int numCordonatureConsentite = getNumCordonatureDaDimensioniFormato(formatoOffset);
		
		if (numCordonatureConsentite == 0) {
			cordonaturaEnabled = false;
		}
		return cordonaturaEnabled;
	}

	private boolean isCordonaturaSpecialeConsentita(){
		boolean result = true;
		
		// Special creasing needs front/back printing, not vertical, no envelope, and not a folder.
		if((!jRadioFronteRetro.isSelected()) || (jCheckVerticale.isSelected()) ||
			(jCheckBusta.isSelected()) || forCartellina){
			result = false;
		}
		
		return result;
	}
		
	private boolean checkIfCordonaturaEnabledPerFormato(JCheckBox chkBoxCordonatura, JToggleButton[] listaBtnCordonature,
			boolean cordonatureSpeciali){
		
		
		//SE IL FORMATO NON PERMETTE CORDONATURA LA DISABILITO
		boolean cordonaturaEnabled = true;
		
		FormatoOffset formatoOffset = (FormatoOffset) jComboFormati.getSelectedItem();
		
		// A missing or empty format returns false without touching any control.
		if((formatoOffset == null) || formatoOffset.isEmptyElement()){
			return false;
		}
		
		//Cordonature normali
		{
			int numCordonatureConsentite = 0;
			numCordonatureConsentite = getNumCordonatureDaDimensioniFormato(formatoOffset);
			// The user is told only if creasing was checked. The box is cleared either way.
			if (numCordonatureConsentite == 0) {
				if(chkBoxCordonatura.isSelected()){
					JOptionPane.showMessageDialog(parentFrame,
						resources.getString("CON_QUESTO_FORMATO_LA_CORDONATURA_NON_POSSIBILE"), 
						resources.getString("INFORMAZIONE"), JOptionPane.INFORMATION_MESSAGE);					
				}
				chkBoxCordonatura.setSelected(false);
				cordonaturaEnabled = false;
			} else if ((!forCartellina) && (editable)) {
			   //La casistica delle cartelline è a parte... non posso prevedere le gestioni delle cordonature...
                                if((numCordonatureConsentite >= 4) && (formatoOffset.getWidth() <= 40.0)){
                                        // This cap checks the format's own width, not the oriented
                                        // side used for the count. For example, width 40 and
                                        // height 30, not vertical: 400 / 75 - 1 = 4 becomes 3.
                                        // Width 45 keeps 4.
                                        numCordonatureConsentite = 3;
                                }
				if(cordonatureSpeciali){
					// Special creasing offers all four buttons only when the width is at least 20
					// and normal creasing allowed at least one. Otherwise it offers none.
					if((formatoOffset.getWidth() >= 20.0) && (numCordonatureConsentite > 0)){
						//la cordonatura speciale non si consiglia mai se non è possibile eseguire la cordonatura.
						numCordonatureConsentite = listaBtnCordonature.length;
					}
					else {
						numCordonatureConsentite = 0;
					}
				}
				// While editing an existing item a button stays enabled only if it is already
				// selected. That way the stored choice stays visible but the count cannot change.
				if(numCordonatureConsentite > 0){
					// in questo caso le ho abilitate quindi ci sono!
					chkBoxCordonatura.setEnabled(forCreation);
					//------------------------------------------------------
					//PRIMA CORDONATURA
					//------------------------------------------------------
					listaBtnCordonature[0].setEnabled(forCreation || listaBtnCordonature[0].isSelected());
					cordonaturaEnabled = true;
				}
				else {
					chkBoxCordonatura.setSelected(false);
					cordonaturaEnabled = false;
					listaBtnCordonature[0].setEnabled(forCreation);
				}
				//------------------------------------------------------
                                //SECONDA CORDONATURA
                                //------------------------------------------------------
				if(numCordonatureConsentite > 1){
					listaBtnCordonature[1].setEnabled(forCreation || 
													listaBtnCordonature[1].isSelected());
				}
                else {
					listaBtnCordonature[1].setEnabled(forCreation);
				}
                //------------------------------------------------------
                //TERZA CORDONATURA
                //------------------------------------------------------
				if(numCordonatureConsentite > 2){
					listaBtnCordonature[2].setEnabled(forCreation ||
													listaBtnCordonature[2].isSelected());
				}
                else {
					listaBtnCordonature[2].setEnabled(forCreation);
				}
                //------------------------------------------------------
                //QUARTA CORDONATURA
                //------------------------------------------------------
				if(numCordonatureConsentite > 3){
					listaBtnCordonature[3].setEnabled(forCreation || 
													listaBtnCordonature[3].isSelected());
				}
                else {
					listaBtnCordonature[3].setEnabled(forCreation);
				}
			}
			//se la cordonatura selezionata non è abilitata seleziono quella precedente
			if(forCreation && chkBoxCordonatura.isSelected()){
				if(listaBtnCordonature[3].isSelected() && (!listaBtnCordonature[3].isEnabled())){
					listaBtnCordonature[2].setSelected(true);
				}
				if(listaBtnCordonature[2].isSelected() && (!listaBtnCordonature[2].isEnabled())){
					listaBtnCordonature[1].setSelected(true);
				}
				if(listaBtnCordonature[1].isSelected() && (!listaBtnCordonature[1].isEnabled())){
					listaBtnCordonature[0].setSelected(true);
				}
			}
		}
		return cordonaturaEnabled;
	}
	
	private int getNumCordonatureDaDimensioniFormato(FormatoOffset formatoOffset) {
		double widthFormato = formatoOffset.getWidth();   //la base minima per eseguire una cordonatura è 7,50 CM
		double heightFormato = formatoOffset.getHeight();

		// With vertical checked the shorter side is counted, otherwise the longer one. For
		// example, 10 x 30 not vertical counts 30, giving 3 creases. The same format marked
		// vertical counts 10, giving 0.
		if (((jCheckVerticale.isSelected() && (widthFormato > heightFormato)) ||
			((!jCheckVerticale.isSelected()) && (widthFormato < heightFormato)))) {
			double dblTmp = widthFormato;
			widthFormato = heightFormato;
			heightFormato = dblTmp;
		}    

		// Math.round gives a long, so the division by 75 is whole-number division. The side is
		// taken in tenths, so 75 matches the 7,50 minimum per crease. For example, 21.0 gives 210
		// / 75 - 1 = 1 crease, 30.0 gives 3, and 14.9 gives 149 / 75 - 1 = 0.
		int numCordonatureConsentite = 
				(int) (((Math.round(widthFormato*10) / 75)) - 1);
		return numCordonatureConsentite;
	}
	
	private void setBtnCordonaturaEnabledPerBusta(
			JToggleButton btnCordonatura, String nomeCordonatura) {
		// A button is matched by its component name, which must equal the crease name. The match
		// is selected and the others are cleared and disabled. When editing an existing item, the
		// match is disabled too.
		if (btnCordonatura.getName().equals(nomeCordonatura)) {
			btnCordonatura.setEnabled(forCreation);
			btnCordonatura.setSelected(true);
		} else {
			btnCordonatura.setEnabled(false);
			btnCordonatura.setSelected(false);
		}
	}
	
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;

	public ArrayList<ImageFileForProductWithoutTavolozza> getListaPathFilePronti() {
		return listaPathFilePronti;
	}

	public void setListaPathFilePronti(ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti) {
		this.listaPathFilePronti = listaPathFilePronti;
	}

	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
		return structurePreventivoProdottiAccoppiatiToSave;
	}
        
        public void disableAnnulla(){
            jbAnnulla.setVisible(false);
        }
        
    boolean forCartellinaConGruppiEspositore;

    public boolean isForCartellinaConGruppiEspositore() {
        return forCartellinaConGruppiEspositore;
    }

    public void setForCartellinaConGruppiEspositore(boolean forCartellinaConGruppiEspositore) {
        this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
    }
}
