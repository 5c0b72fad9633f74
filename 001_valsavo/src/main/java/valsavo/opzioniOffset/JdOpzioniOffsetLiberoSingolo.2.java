package valsavo.opzioniOffset;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import valsavo.commonsapp.AgendaKronosAccoppiata;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.utils.cImage.CImageListItem;

/*
 * Dialog delle opzioni di stampa offset per un singolo foglio.
 */
public class JdOpzioniOffsetLiberoSingolo extends JDialog
{
	
	boolean                                       forCreation;

	private OpzioniStampaOffsetLiberoSingolo       opzioniStampaOffsetLiberoSingolo;

	boolean                                       forCartellina;
	boolean                                       forCartellinaConGruppiEspositore;

	boolean                                       editable;

	/**
	 * Raised only briefly around programmatic selections made by initialize.
	 */
	boolean                                       eventiDisabled                                 = false;

	/**
	 * Index 0 is the front file and index 1 the back file. Null or empty means build from the
	 * tavolozza.
	 */
	private ArrayList<ImageFileForProductWithoutTavolozza >                               listaPathFilePronti;

	/**
	 * Any nonzero value leaves just the first creasing button on the panel.
	 */
	private int                                   numMaxFilesAllegati;

    private ArrayList <CImageListItem>            fdListaFilesAllegati;

	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad          = null;
	

	JTextField jtxtNomi;

    private boolean                               duringInitialization                           = false;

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
    private JPanel jPanelChooseFileFiniti;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;
    private JButton jbAnnulla;
    private JButton jbChangeFilePath1;
    private JButton jbChangeFilePath2;
    private JButton jbDecrementa;
    private JButton jbIncrementa;
    private JButton jbOK;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JRadioButton jrTaglio_NO;
    private JRadioButton jrTaglio_SI;
    private JRadioButton jrUV_NO;
    private JRadioButton jrUV_SI;
    private JSpinner jsQta;
    private JSpinner jsQtaForConfezioniForCartellinaCarnevaleConGruppi;
    private JLabel lbMsgCordonatura;
    private JTextField txtImageFilePath_1;
    private JTextField txtImageFilePath_2;

    /*
     * Associa a ciascun pulsante icona e nome della cordonatura corrispondente;
     * i pulsanti senza cordonatura vengono rimossi dal pannello.
     */
    private void caricaListaCordonature(JPanel panelCordonature, JToggleButton[] listaBtnCordonature, ArrayList<Cordonatura> listaCordonature)
    {

        Cordonatura cordonaturaCartellina ;
        String iconPath                   ;
        
        // Slots are filled from the last button down to the first. Slot i is filled only when the
        // list has at least i+1 entries; otherwise its button is taken off the panel. With two
        // entries, buttons 3 and 4 are removed and buttons 1 and 2 are filled.
        if (listaCordonature.size() >= 4)
        {
            cordonaturaCartellina = listaCordonature.get(3);
            iconPath = cordonaturaCartellina.getImagePath();

            // A missing image file leaves the button with whatever icon it already had.
            if (new File(iconPath).exists())
            {
                listaBtnCordonature[3].setIcon(new ImageIcon(iconPath));
            }
            // The name is set even when no icon file exists, because initCordonature later finds
            // the selected button by comparing getName() with the creasing name.
            listaBtnCordonature[3].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[3]);
        }
        
        if (listaCordonature.size() >= 3)
        {
            cordonaturaCartellina = listaCordonature.get(2);
            iconPath = cordonaturaCartellina.getImagePath();

            if (new File(iconPath).exists())
            {
                listaBtnCordonature[2].setIcon(new ImageIcon(iconPath));
            }
            listaBtnCordonature[2].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[2]);
        }
        
        if (listaCordonature.size() >= 2)
        {
            cordonaturaCartellina = listaCordonature.get(1);
            iconPath = cordonaturaCartellina.getImagePath();

            if (new File(iconPath).exists())
            {
                listaBtnCordonature[1].setIcon(new ImageIcon(iconPath));
            }
            listaBtnCordonature[1].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[1]);
        }
        
        if (listaCordonature.size() >= 1)
        {
            cordonaturaCartellina = listaCordonature.get(0);
            iconPath = cordonaturaCartellina.getImagePath();

            if (new File(iconPath).exists())
            {
                listaBtnCordonature[0].setIcon(new ImageIcon(iconPath));
            }
            listaBtnCordonature[0].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[0]);
        }
        
        
        /*
         *  Se sono previsti files allegati si rimuovono tre bottoni,
         *  lasciando solo la prima cordonatura.
         */
        if (numMaxFilesAllegati != 0)
        {
            // Removing a component that is no longer a child of the panel has no effect. Buttons
            // already dropped above cause no trouble here.
            panelCordonature.remove(listaBtnCordonature[3]);
            panelCordonature.remove(listaBtnCordonature[2]);
            panelCordonature.remove(listaBtnCordonature[1]);
        }

    }

    public void initialize (OpzioniStampaOffsetLiberoSingolo        opzioniStampaOffsetLiberoSingolo, 
                                                   boolean                 editable,
                                                   ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti,
                                                   StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) 
    {
        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;
        this.listaPathFilePronti                         = listaPathFilePronti;
        // initialize always opens an existing configuration, never a new one.
        forCreation                                      = false;
        // duringInitialization stays true until just before resetProperties, so the whole control
        // setup below happens under this flag.
        duringInitialization                             = true;
        this.editable                                    = editable;
        this.opzioniStampaOffsetLiberoSingolo            = opzioniStampaOffsetLiberoSingolo;

        boolean buildFromTavolozza;
        
        // A null or empty list means no ready-made files, and the dialog builds from the
        // tavolozza.
        if (listaPathFilePronti == null || listaPathFilePronti.size() <= 0)
        {
            buildFromTavolozza                      = true;
        }
        else
        {
            buildFromTavolozza                      = false;
        }
        
        /***************************
         * Inizializza i controlli *
         ***************************/
        TipoCartaOffset tipoCartaOffset = opzioniStampaOffsetLiberoSingolo.getTipoCartaOffset();
        // The paper type is selected before the list is filtered.
        jComboTipoCarta.setSelectedItem(tipoCartaOffset);
        
        /*************************
         * Elenco files allegati *
         *************************/
        
        this.fdListaFilesAllegati 				= opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati();
        
		boolean fronteRetro = opzioniStampaOffsetLiberoSingolo.isFronteRetro();

        // In fronte/retro si eliminano i tipi di carta che non lo consentono
        ArrayList <TipoCartaOffset> tipiCartaDaEliminare = new ArrayList<TipoCartaOffset>();
		// Unsuitable paper types are collected first and removed afterwards. Removing inside this
		// loop would shift the indexes and skip items. Filtering happens only in fronte/retro
		// mode.
		for (int i = 0; i < jComboTipoCarta.getItemCount(); i++)
        {
			TipoCartaOffset currCartaOffset = (TipoCartaOffset) jComboTipoCarta.getItemAt(i);
			if (fronteRetro)
			{
                if (!currCartaOffset.isFronteRetroEnabled())
    				tipiCartaDaEliminare.add(currCartaOffset);
			}
        }
		
		for (int k=0; k<tipiCartaDaEliminare.size(); k++)
			jComboTipoCarta.removeItem(tipiCartaDaEliminare.get(k));
            
        initCordonature(opzioniStampaOffsetLiberoSingolo);
        
        if (!buildFromTavolozza)
		{
        	jCheckFilePronti.setSelected(true);
	       
            // Index 0 holds the front file and index 1 the back file. A null first entry leaves
            // both path fields untouched.
            ImageFileForProductWithoutTavolozza currImageFile = listaPathFilePronti.get(0);

	       if (currImageFile != null)
	       {
	    	   String imagePathFronte = currImageFile.getAbsolutePath();
		        if (imagePathFronte != null) 
		            txtImageFilePath_1.setText(imagePathFronte);
		        
		        if (listaPathFilePronti.size() > 1)
		        {
		        	currImageFile = listaPathFilePronti.get(1);
		        	String imagePathRetro = currImageFile.getAbsolutePath();
			        if (imagePathRetro != null) 
			        {
			        	// The back path is loaded only in fronte/retro. checkFileProntiCommands
			        	// clears it again when the back side is hidden.
			        	if (opzioniStampaOffsetLiberoSingolo.isFronteRetro())
			        		txtImageFilePath_2.setText(imagePathRetro);
			        }
		        }
	       }
		}
		else
		{
			jCheckFilePronti.setSelected(false);
		}
        
        jCheckBoxSenzaCorrezione.setSelected(opzioniStampaOffsetLiberoSingolo.isSenzaCorrezione());
        jCheckVerticale.setSelected(opzioniStampaOffsetLiberoSingolo.isVerticale());
        
        if (opzioniStampaOffsetLiberoSingolo.isTaglio()) jrTaglio_SI.setSelected(true);
        else jrTaglio_NO.setSelected(true);
        
        jCheckBoxTassativo.setSelected(opzioniStampaOffsetLiberoSingolo.isTassativo());
        
        if (opzioniStampaOffsetLiberoSingolo.isUV())
        	jrUV_SI.setSelected(true);
        else
        	jrUV_NO.setSelected(true);
        

        checkOpzioneUvForCartellinaConGruppiCarnevale();

        // eventiDisabled is raised only around this programmatic format selection and is lowered
        // right after it.
        eventiDisabled = true;
        jComboFormati.setSelectedItem(opzioniStampaOffsetLiberoSingolo.getFormatoOffset());
        eventiDisabled = false;
        
        // The face radios must be set before checkFileProntiCommands runs further down, because
        // that method reads jRadioFronteRetro.
        jRadioFronte.setSelected(!opzioniStampaOffsetLiberoSingolo.isFronteRetro());
        jRadioFronteRetro.setSelected(opzioniStampaOffsetLiberoSingolo.isFronteRetro());

        if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard())
        {
            jpOpzioneMiniCardAccoppiata1.setQtaForMiniCard(opzioniStampaOffsetLiberoSingolo.getNumPezziSingoli(), false);
        }
        else
        {
            jpOpzioneMiniCardAccoppiata1.setQtaForMiniCard(null, false);
        }
        
    	if (opzioniStampaOffsetLiberoSingolo.isWithAgenda())
    	{
    		// The agenda quantity is always the fixed offset-single constant, never a value taken
    		// from the options.
    		jpOpzioneAgendaAccoppiata1.setQta(AgendaKronosAccoppiata.QTA_PER_OFFSET_SINGOLO, false);
    	}
        else
        {
        	jpOpzioneAgendaAccoppiata1.setQta(null, false);
        }



    	int qtaForConfezioniForCartellinaCarnevaleConGruppi = opzioniStampaOffsetLiberoSingolo.getQtaForConfezioniForCartellinaCarnevaleConGruppi();
    	// A negative quantity leaves the spinner at its current value.
    	if (qtaForConfezioniForCartellinaCarnevaleConGruppi >= 0)
        	jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setValue(new Integer(qtaForConfezioniForCartellinaCarnevaleConGruppi));

    	jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setEnabled(editable);


    	jsQta.setValue(opzioniStampaOffsetLiberoSingolo.getQta());


    	// Format, paper, orientation, faces and the ready-files checkbox are always locked here,
    	// whatever the value of editable.
    	jComboFormati.setEnabled(false);
        jComboTipoCarta.setEnabled(false);

        
    	jCheckVerticale.setEnabled(false);
    	
        jRadioFronte.setEnabled(false);
        jRadioFronteRetro.setEnabled(false);
        
        /*
         * Con una cordonatura speciale il taglio non può essere tolto.
         */
    	boolean cordonaturaSpeciale = false;
    	Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
    	if (c != null && c.isCordonaturaSpeciale())
    		cordonaturaSpeciale = true;
        
        // In a cartellina both cut options are locked. A special creasing locks only "no cut", so
        // the cut stays on.
        jrTaglio_SI.setEnabled(editable && !forCartellina);
        jrTaglio_NO.setEnabled(editable && !forCartellina && !cordonaturaSpeciale);
        
        jCheckCordonato.setEnabled(editable && !forCartellina);
        
        // When not editable, a creasing button stays enabled only if it is selected, so the chosen
        // creasing still shows as active.
        btnCordonatura1.setEnabled(editable || btnCordonatura1.isSelected());
        btnCordonatura2.setEnabled(editable || btnCordonatura2.isSelected());
        btnCordonatura3.setEnabled(editable || btnCordonatura3.isSelected());
        btnCordonatura4.setEnabled(editable || btnCordonatura4.isSelected());
        
        jCheckCordonatureSpeciali.setEnabled(false);		
        
        // Special creasing buttons are never editable here; only the selected one stays enabled.
        btnCordonaturaSpeciale1.setEnabled(btnCordonaturaSpeciale1.isSelected());
        btnCordonaturaSpeciale2.setEnabled(btnCordonaturaSpeciale2.isSelected());
        btnCordonaturaSpeciale3.setEnabled(btnCordonaturaSpeciale3.isSelected());
        btnCordonaturaSpeciale4.setEnabled(btnCordonaturaSpeciale4.isSelected());
        
        jCheckBoxSenzaCorrezione.setEnabled(editable);
        jCheckBoxTassativo.setEnabled(editable);
        
        jrUV_SI.setEnabled(editable);
        jrUV_NO.setEnabled(editable);
        
        btnSelezionaFilesAllegati.setEnabled(editable);
        
        jComboBustaDettaglio.setEnabled(editable);
        
        jbIncrementa.setEnabled(editable);
        jbDecrementa.setEnabled(editable);
             
        jbChangeFilePath1.setEnabled(editable);
        jbChangeFilePath2.setEnabled(editable);
        
    	jCheckFilePronti.setEnabled(false);

        // Names are shown only for a cartellina with espositore groups, and only when a value is
        // present.
        if (forCartellinaConGruppiEspositore)
        {
            if (opzioniStampaOffsetLiberoSingolo.getNomeSposi() != null)
            	jtxtNomi.setText(opzioniStampaOffsetLiberoSingolo.getNomeSposi());
        }
       
        // This runs after the face radios are set, so the back-file field follows the loaded
        // fronte/retro state.
        checkFileProntiCommands();
        
        // The flag is lowered before resetProperties, so that call runs as a normal,
        // non-initialization step.
        duringInitialization = false;
                
        resetProperties();
        
        /*
         * Relayout del dialog.
         */
        this.invalidate();
        this.doLayout();
        this.repaint();
    }

    private void initCordonature(OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo)
    {
    	Cordonatura cord                        = opzioniStampaOffsetLiberoSingolo.getCordonatura();

    	// Exactly one of the two branches runs. Special creasings use the special buttons and
    	// checkbox; none or a normal creasing uses the standard ones.
    	if (cord == null || (cord != null && !cord.isCordonaturaSpeciale()) )
    	{
	        JToggleButton[] listaPulsantiCordonature  = new JToggleButton[4];
	        
	        listaPulsantiCordonature[0] = btnCordonatura1;
	        listaPulsantiCordonature[1] = btnCordonatura2;
	        listaPulsantiCordonature[2] = btnCordonatura3;
	        listaPulsantiCordonature[3] = btnCordonatura4;

	        initCordonature(cord, opzioniStampaOffsetLiberoSingolo, jCheckCordonato, lbMsgCordonatura, listaPulsantiCordonature);
    	}

    	if (cord != null && cord.isCordonaturaSpeciale())
    	{
	        JToggleButton[] listaPulsantiCordonature  = new JToggleButton[4];
	        listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
	        listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
	        listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
	        listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;

	        initCordonature(cord, opzioniStampaOffsetLiberoSingolo, jCheckCordonatureSpeciali, lbMsgCordonatura, listaPulsantiCordonature);
    	}

    }

    /**
     * With a Cordonatura the button is matched by name, and only the first match is selected and
     * enabled. If no name matches, the checkbox stays ticked with no button selected.
     */
    private void initCordonature(Cordonatura cord, OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo, JCheckBox chkBoxCordonatura, JLabel labelMessaggio, JToggleButton[] listaBtnCordonature)
    {
        if (cord != null)
        {
        	chkBoxCordonatura.setSelected(true);
            String nomeCordonatura = cord.getNomeCordonatura();
            
            for (int i = 0; i < listaBtnCordonature.length; i++)
            {
                if (listaBtnCordonature[i].getName().equals(nomeCordonatura))
                {
                	listaBtnCordonature[i].setSelected(true);
                	listaBtnCordonature[i].setEnabled(true);
                    return;
                }
            }

            return;
        } 

        // Without a Cordonatura, tipoCordonatura 0 means no creasing. Any other value is a 1-based
        // button index, so 2 selects listaBtnCordonature[1]. Values must lie between 0 and 4.
        int tipoCordonatura = opzioniStampaOffsetLiberoSingolo.getTipoCordonatura();
        if (tipoCordonatura == 0)
            chkBoxCordonatura.setSelected(false);
        else
        {
        	chkBoxCordonatura.setSelected(true);
        	listaBtnCordonature[tipoCordonatura - 1].setSelected(true);
        	listaBtnCordonature[tipoCordonatura - 1].setEnabled(true);
        }
    }
    
    
    private void checkFileProntiCommands()
    {
        // The chooser panel is visible only while ready-made files are selected.
        boolean withFilePronti = jCheckFilePronti.isSelected();
        jPanelChooseFileFiniti.setVisible(withFilePronti);
        
        boolean isFronteRetro = jRadioFronteRetro.isSelected();
        txtImageFilePath_2.setVisible(isFronteRetro);
		jbChangeFilePath2.setVisible(isFronteRetro);
		
        // Outside fronte/retro the back path is emptied, so a hidden field never keeps an old back
        // file.
        if (!isFronteRetro)
        {
        	txtImageFilePath_2.setText("");
        }
        
    }

    private void setCursors()
    {
        // The same hand cursor is applied to every clickable control, including ones that
        // initialize may later disable.
        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        btnHelp.setCursor                        (handCursor);
        jbAnnulla.setCursor                      (handCursor);
        jbOK.setCursor                           (handCursor);
        
        jbDecrementa.setCursor                   (handCursor);
        jbIncrementa.setCursor                   (handCursor);
        
        jRadioFronte.setCursor                   (handCursor);
        jRadioFronteRetro.setCursor              (handCursor);
        
        jComboFormati.setCursor                  (handCursor);
        
        jCheckBoxAvviamento.setCursor            (handCursor);
        jCheckBoxSenzaCorrezione.setCursor      (handCursor);
        
        jrTaglio_SI.setCursor                    (handCursor);
        jrTaglio_NO.setCursor                    (handCursor);
        
        jCheckBoxTassativo.setCursor(handCursor);
        
        jrUV_SI.setCursor                        (handCursor);
        jrUV_NO.setCursor                        (handCursor);
        
        jCheckCordonato.setCursor                (handCursor);
        jCheckCordonatureSpeciali.setCursor      (handCursor);

        jCheckVerticale.setCursor(handCursor);
        
        jComboTipoCarta.setCursor                (handCursor);
        
        btnCordonatura1.setCursor                (handCursor);
        btnCordonatura2.setCursor                (handCursor);
        btnCordonatura3.setCursor                (handCursor);
        btnCordonatura4.setCursor                (handCursor);

        btnCordonaturaSpeciale1.setCursor        (handCursor);
        btnCordonaturaSpeciale2.setCursor        (handCursor);
        btnCordonaturaSpeciale3.setCursor        (handCursor);
        btnCordonaturaSpeciale4.setCursor        (handCursor);
        
        jbChangeFilePath1.setCursor              (handCursor);
        jbChangeFilePath2.setCursor              (handCursor);
        
        jCheckFilePronti.setCursor               (handCursor);
        
        jCheckBusta.setCursor                    (handCursor);
        jComboBustaDettaglio.setCursor           (handCursor);
        btnSelezionaFilesAllegati.setCursor      (handCursor);
    }
    
}
