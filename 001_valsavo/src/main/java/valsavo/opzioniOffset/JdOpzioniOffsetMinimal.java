package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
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
import javax.swing.SpinnerNumberModel;

import valsavo.awts.JTextFieldLimit;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.ExtraOption;
import valsavo.commonsapp.offset.Extras;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArt;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoCarta;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoNastro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoTessuto;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.utils.basics.MinMaxIntegers;

/**
 * Modal dialog for the offset print options of one product being edited. Which panels show, what
 * the combos hold, and the final size all depend on the product's flags and its exact display
 * name.
 */
public class JdOpzioniOffsetMinimal extends JDialog {
	private JButton btnHelp;
	private ButtonGroup buttonGroupCalendari;
	private JCheckBox jCLogoInAlternativa;
	private JCheckBox jCheckAutocomposizione;
	private JCheckBox jCheckBoxConfezione_NO;
	private JCheckBox jCheckBoxConfezione_SI;
	private JCheckBox jCheckBoxTassatiivoPRO;
	private JCheckBox jCheckBoxUV_NO;
	private JCheckBox jCheckBoxUV_SI;
	private JComboBox jComboBoxFineArtFormato;
	private JComboBox jComboBoxFineArtTipoCarta;
	private JComboBox jComboCollarino;
	private JComboBox jComboTessutoCopertina;
	private JComboBox jComboTipoNastro;
	private JPanel jPLinkFacebook;
	private JPanel jPLinkInstagram;
	private JPanel jPSceltaNomeLaterale;
	private JPanel jPSceltaNomeLaterale2;
	private JPanel jPlogoAsText;
	private JPanel jPlogoChooser;
	private JTextField jTsceltaNome;
	private JButton jbAnnulla;
	private JButton jbOK;
	private JButton jbQrCode;
	private JButton jbScegliLogo;
	private JPanel jpAutocomposizione;
	private JPanel jpCalendari;
	private JPanel jpCampionarioConFogliInterni;
	private JPanel jpCollarino;
	private JPanel jpConfezione;
	private JPanel jpExt;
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
	private JLabel lbForDescrizioneQtaForStampeFineArt;
	private JLabel lbForNumPezziForStampeFineArt;
	private JLabel lbMessaggioPatch;
	private JLabel lbMsgAggiuntivo;
	private JLabel lbScegliNome;
	private JLabel lbScegliNome2;
	private JLabel lbSpeseSpedizione;
	private JLabel lbUnitaDiMisura;
	private JRadioButton radioTipoCartaLucida;
	private JRadioButton radioTipoCartaLucidaUV;
	private JRadioButton radioTipoCartaLustrePearl;
	/**
	 * Labels are read from this bundle by key, so every key used below must exist in it, or
	 * getString throws.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal");
	boolean withPreventivo;
	/**
	 * Set in the constructor. True only when colour buttons were built.
	 */
	boolean withSceltaColore = false;
	ArrayList<VoceListinoConFascia> listinoConFasce;
	/**
	 * Stays at its default here. Other code is expected to read it.
	 */
	boolean onProductCreation = true;
	OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalLoaded = null;
	boolean modalitaMinicalendario = false;
	ProdottoForEditing prodottoForEditing;


	private ProdottoItemForOrderInfos prodottoItemForOrderInfos;

	private JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2;
	private String albumFolderNamePlusCartellinaCarnevalePersonalizzata;
	/**
	 * The constructor leaves this at 0.
	 */
	private int qtaKitCartellinaCarnevalePersonalizzata = 0;
	boolean editable = true;
	ProdottoForMenu prodottoForMenu;
	OrderInfoGui orderInfoGui;
	private boolean isWithLogoPNFforFineArt = false;
	boolean fiabaCheckSi = false;
	boolean fiabaCheckNo = false;
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

	/**
	 * Creates new form JdOpzioniOffsetMinimal
	 */
	public JdOpzioniOffsetMinimal(OrderInfoGui orderInfoGui, ProdottoForEditing prodottoForEditing) {
		// Modal on the order frame. orderInfoGui and prodottoForEditing must be non-null, because
		// both are dereferenced at once.
		super(orderInfoGui.getParentFrame(), true);
                this.prodottoForEditing = prodottoForEditing;
		prodottoForMenu = prodottoForEditing.prodottoPerMenu;
                this.orderInfoGui =orderInfoGui;

                 modalitaMinicalendario = prodottoForEditing.modalitaMinicalendari;
                 
                 
		// Threshold-priced products read their price bands for the first format's idProdotto at
		// the current sheet count, so listaFormati must not be empty. Every other product takes
		// the bands from the menu entry.
		if (prodottoForMenu.isWithSogliaPrezzi()) {
			this.listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(prodottoForMenu.listaFormati.get(0).idProdotto, this.prodottoForEditing.numFogli);
		} else {
			this.listinoConFasce = prodottoForMenu.getListinoConFascie(orderInfoGui.getFileProdotti());
		}
		// All components are created here. Nothing above this line may touch a Swing field,
		// because each one is still null.
		initComponents();

                //
                // opzione campionario con fogli interni in prodotto di panorama
                //
                if(!orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile() || !prodottoForMenu.isPanorama())
                    jpCampionarioConFogliInterni.setVisible(false);


                
                lbMessaggioPatch.setVisible(false);

		//gestione scelta calendari offset
		if(prodottoForMenu.isWithSceltaCalendario()) {
	        ArrayList<Calendario> listaCalendariOffset;
	        listaCalendariOffset = orderInfoGui.getFileProdotti().getListaCalendariOffset(modalitaMinicalendario);

			Font fontRadioButtons = new Font("Tahoma", Font.PLAIN, 12);
		    // The panel is emptied first so it holds only the calendars loaded for the current
		    // mode (standard or mini).
		    jpCalendari.removeAll();
		    for (int i=0;i<listaCalendariOffset.size();i++){
		    	Calendario currCalendario=listaCalendariOffset.get(i);
		    	JRadioButton jr=new JRadioButton(currCalendario.getNome());
		    	// The radio button's name carries the calendar group id as text, so the selection
		    	// handler can map the chosen button back to its group.
		    	jr.setName(""+currCalendario.getIdGruppo());
		        jr.setPreferredSize(new Dimension(230,20));
		        jr.setFocusPainted(false);
		        jr.setOpaque(false);
		        jr.setFont(fontRadioButtons);
		        jr.setMargin(new Insets(1, 1, 1, 1));
		        // The shared ButtonGroup keeps at most one calendar selected.
		        buttonGroupCalendari.add(jr);
		        jpCalendari.add(jr);
		        SystemUtils.setHandCursorMouse(jr);
		        jr.addActionListener(new ActionListener() {
		            @Override
		            public void actionPerformed(ActionEvent evt) {
		            	radioCalendarioSelezionato();
		            }
		        });
		    }
        }

		//gestione bottone help
		if(HelpWindow.getRepositoryHelpPath()==null || prodottoForMenu==null || prodottoForMenu.getHelpRelativePath()==null)
			btnHelp.setVisible(false);

                // Panorama products never show the UV panel. The packaging choice is hidden but
                // preset: NO for trade-fair products, SI for all others.
                if(prodottoForMenu.isPanorama()){
                 jpUV.setVisible(false);
                 if(prodottoForMenu.isForFiera()){
                     // A European order-book fair order may only use glossy UV paper, so the other
                     // two paper radios are hidden and that one is preselected.
                     if(orderInfoGui.isOrderBookMode() && orderInfoGui.isSitoForEuropa()){
                         radioTipoCartaLucida.setVisible(false);
                         radioTipoCartaLustrePearl.setVisible(false);
                         radioTipoCartaLucidaUV.setSelected(true);
                     }
                     jpConfezione.setVisible(false);
                     jCheckBoxConfezione_NO.setSelected(true);
                 }
                 else {
                     jpConfezione.setVisible(false);
                     jCheckBoxConfezione_SI.setSelected(true);
                 }
                }
                else{
                 // Paper-type radios exist only for panorama products.
                 jpTipoCarta.setVisible(false);
                }

                if(prodottoForMenu.isBoxFineArt()){
                    // Each flag is an exact, case-insensitive match on the product's display name.
                    // A name can equal at most one of these strings, so at most one flag is true,
                    // and the else-if chains below do not depend on their order. Renaming a
                    // product in the catalogue silently moves it to the generic fine art layout.
                    boolean scatolaNewborn = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("scatola newborn");
		    boolean designFrancescano = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("design francescano");
		    boolean folderPortrait = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Folder Portrait" );
		    boolean folderBook = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Folder BookFineArt" );
		    boolean usbPackaging = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("USB Packaging" );
		    boolean crystalBox = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Crystal Box" );
                    boolean trailerBook= prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Trailer Book");
                    boolean fotolibro360= prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Fotolibro 360");
                    boolean easyBook = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book");
                    boolean easyBookCarnevale = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale");
                    boolean easyBookFiabato = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato");
		    boolean kBox = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Kbox");
                    boolean kitNatalizio = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Kit Natalizio");
		    boolean retroBook = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("retro BookFineArt" );
		    boolean calendarioArrotolato = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Calendario Arrotolato" );
		    boolean calendarioArrotolatoDodiciMesi = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Calendario Arrotolato 12 mesi" );
		    boolean dailyFrameUSB = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Daily Frame USB" );
		    boolean dailyFrameUSBMaxi = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Daily Frame USB Maxi" );
                    boolean cartellinaPersonlizzataCarnevale = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale");
                    boolean scatolaNatalizia = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Scatola Natalizia");
				    boolean qSmartCalendario = prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Q Smart" );

		    // True only when the name matched none of the variants above, i.e. plain fine art
		    // prints.
		    boolean fineArtBase = !scatolaNewborn && !designFrancescano && !folderPortrait && !folderBook && !usbPackaging && !crystalBox && !trailerBook && !fotolibro360 && !easyBook && !easyBookCarnevale && !easyBookFiabato && !kitNatalizio &&
                            !kBox && !retroBook && !calendarioArrotolato && !calendarioArrotolatoDodiciMesi && !dailyFrameUSB && !dailyFrameUSBMaxi && !cartellinaPersonlizzataCarnevale && !scatolaNatalizia && !qSmartCalendario;

		    if(scatolaNewborn || designFrancescano || folderPortrait || folderBook || usbPackaging || crystalBox || trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox
                            || retroBook || calendarioArrotolato || calendarioArrotolatoDodiciMesi || dailyFrameUSB || dailyFrameUSBMaxi || cartellinaPersonlizzataCarnevale  || scatolaNatalizia || qSmartCalendario){
                        // visualizzo pannello nome laterale
                        jPSceltaNomeLaterale.setVisible(easyBookCarnevale || easyBookFiabato || kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi || cartellinaPersonlizzataCarnevale  || scatolaNatalizia  || qSmartCalendario ? false : true) ;
                        if(retroBook)
                            jTsceltaNome.setDocument(new JTextFieldLimit(2));
                        // The second name line is used only by crystalBox.
                        jPSceltaNomeLaterale2.setVisible(crystalBox);
                        jpScegliLogo.setVisible(crystalBox || trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio ||kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi || dailyFrameUSB || dailyFrameUSBMaxi);
                        jPLinkFacebook.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox);
                        jPLinkInstagram.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox);
                        jbQrCode.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox);
                        jPlogoAsText.setVisible(false);
                        // This must follow the setVisible call on jpScegliLogo, because it reads
                        // the visibility just set.
                        if(jpScegliLogo.isVisible() == true){
                            jPlogoChooser.setVisible(true);
                            jCLogoInAlternativa.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi || dailyFrameUSB || dailyFrameUSBMaxi);
                        }
                        jpOpzioneFrastagliatoBoxFineArt.setVisible(false);
                        jpOpzioneFiabe.setVisible(easyBookFiabato);
                        jpOpzioneUsbYouphoto.setVisible(usbPackaging);
                        jpOpzioneqSmartAccoppiato.setVisible(qSmartCalendario);
                        jpOpzionePortaFoto.setVisible(kBox);

                        jpConfezione.setVisible(true);
                        
                        jpTipoTessuti.setVisible(designFrancescano || folderPortrait || folderBook || usbPackaging || crystalBox || kBox || retroBook);
                        jpQta.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio);
                        jpTipoNastro.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio);
                        jpCollarino.setVisible(scatolaNatalizia);
                        if(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio)
			   lbForDescrizioneQtaForStampeFineArt.setText("Quantit\u00e0");
                        // The personalised carnival folder drops autocomposition and options,
                        // since the collection panel added near the end of the constructor takes
                        // their place.
                        if(cartellinaPersonlizzataCarnevale){
                            jpAutocomposizione.setVisible(false);
                            jpOptions.setVisible(false);
                        }
                    }
                    else{
                        jPLinkFacebook.setVisible(false);
                        jPLinkInstagram.setVisible(false);
                        jbQrCode.setVisible(false);
                        jPSceltaNomeLaterale.setVisible(false);
                        jPSceltaNomeLaterale2.setVisible(false);
                        jpScegliLogo.setVisible(false);
                        jpOpzioneFrastagliatoBoxFineArt.setVisible(true);
                        jpOpzioneUsbYouphoto.setVisible(false);
			jpOpzioneqSmartAccoppiato.setVisible(false);
                        jpOpzionePortaFoto.setVisible(false);
                        jpOpzioneFiabe.setVisible(false);

			jpQta.setVisible(true);
			lbForDescrizioneQtaForStampeFineArt.setText(resources.getString("DESCRIZIONE_QTA_FINE_ART"));
			jpTipoTessuti.setVisible(false);
                        jpTipoNastro.setVisible(false);
                        jpCollarino.setVisible(false);
                    }

                    // Both panels are adapted for box fine art in every branch, named variant or
                    // generic.
                    riadattaPannelloPerBoxFineArt(jpQta);
                    riadattaPannelloPerBoxFineArt(jpNumFogli);

		    lbUnitaDiMisura.setText(Sizes.getUnitaDiMisura());
		    lbForNumPezziForStampeFineArt.setText(resources.getString("PEZZI"));

		    jCheckAutocomposizione.setText(resources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_ADATTATA"));
                    jpUV.setVisible(false);

                    if(fineArtBase){
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                            // Generic fine art lists every format not reserved for one of the
                            // named variants, after a blank placeholder. Dropping a flag here
                            // would leak that variant's formats into the generic list.
                            if(!listaFormati.get(i).isForScatolaNewBorn() &&  !listaFormati.get(i).isDesignFrancescano() && !listaFormati.get(i).isCrystalBox() &&  !listaFormati.get(i).isFolderFineArt()
                                    && !listaFormati.get(i).isFotolibro360() && !listaFormati.get(i).isKitNatalizio() && !listaFormati.get(i).isEasyBook() && !listaFormati.get(i).isUsbPackaging()
                                    && !listaFormati.get(i).isTrailerBook() && !listaFormati.get(i).isEasyBookCarnevale() && !listaFormati.get(i).isKbox() && !listaFormati.get(i).isCalendarioArrotolato() &&
                                    !listaFormati.get(i).isCalendarioArrotolatoDodiciMesi() && !listaFormati.get(i).isEasyBookFiabato() && !listaFormati.get(i).isCartellinaPersonalizzataCarnevale() && !listaFormati.get(i).isScatolaNatalizia() && !listaFormati.get(i).isqSmartCalendario())
                                jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                        }
                    }
                    else
                    if(scatolaNewborn){
                        // Shared pattern for every variant below: count the formats flagged for
                        // this product and remember the last match. With exactly one match it is
                        // added alone, so the combo opens already set to it. Otherwise a blank
                        // placeholder comes first, followed by all matches. With zero matches the
                        // combo holds only the placeholder.
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isForScatolaNewBorn()){
                               counter++;
                               // When counter ends at 1, index is the position of that single
                               // match, because index is overwritten on every hit.
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isForScatolaNewBorn())
                                    jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(designFrancescano){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isDesignFrancescano()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isDesignFrancescano())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(folderPortrait || folderBook || retroBook){
                         int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isFolderFineArt()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isFolderFineArt())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(usbPackaging){
                         int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isUsbPackaging()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isUsbPackaging())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(crystalBox){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isCrystalBox()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isCrystalBox())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
			}
                    else
                    if(trailerBook){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isTrailerBook()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isTrailerBook())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(fotolibro360){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isFotolibro360()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isFotolibro360())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(easyBook){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isEasyBook()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isEasyBook())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(easyBookCarnevale){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isEasyBookCarnevale()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isEasyBookCarnevale())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(easyBookFiabato){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isEasyBookFiabato()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isEasyBookFiabato())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(kitNatalizio){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isKitNatalizio()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isKitNatalizio())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(kBox){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isKbox()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isKbox())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }else
                    if(calendarioArrotolato){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isCalendarioArrotolato()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isCalendarioArrotolato())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                     else
                    if(calendarioArrotolatoDodiciMesi){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isCalendarioArrotolatoDodiciMesi()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isCalendarioArrotolatoDodiciMesi())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                    else
                    if(dailyFrameUSB){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isDailyFrameUSB()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isDailyFrameUSB())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                     else
                    if(dailyFrameUSBMaxi){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isDailyFrameUSBMaxi()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isDailyFrameUSBMaxi())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                    }
                     else
                     if(cartellinaPersonlizzataCarnevale){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isCartellinaPersonalizzataCarnevale()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isCartellinaPersonalizzataCarnevale())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                     }
                     else
                     if(scatolaNatalizia){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isScatolaNatalizia()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                        else{
                            jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                            for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                                if(listaFormati.get(i).isScatolaNatalizia())
                                  jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                            }
                        }
                     }
                      else
                     if (qSmartCalendario) {
                         int counter = 0;
                         int index = 0;
                         ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                         for (int i = 0; listaFormati != null && i < listaFormati.size(); i++) {
                             if (listaFormati.get(i).isqSmartCalendario()) {
                                 counter++;
                                 index = i;
                             }
                         }
                         if (counter == 1) {
                             jComboBoxFineArtFormato.addItem(listaFormati.get(index));
                         } else {
                             jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                             for (int i = 0; listaFormati != null && i < listaFormati.size(); i++) {
                                 if (listaFormati.get(i).isqSmartCalendario()) {
                                     jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                                 }
                             }
                         }
                     }


			// Paper types follow the same single-match-or-placeholder pattern as formats. Some
			// variants share a paper list: folders use the folder papers, fotolibro360 and
			// kitNatalizio use the fotolibro360 papers, both carnival and fairy-tale easy books
			// use the carnival papers, and both daily frame variants use the daily frame papers.
			if(usbPackaging){
                         int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isUsbPackaging()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                                if(listaTipiCarta.get(i).isUsbPackaging())
                                  jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }else
                    if(scatolaNewborn){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isScatolaNewBorn()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isScatolaNewBorn())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }else
                    if(designFrancescano){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isDesignFrancescano()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isDesignFrancescano())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }else
                    if(folderPortrait || folderBook){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isFolderFineArt()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isFolderFineArt())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if(retroBook){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isRetroFineArt()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isRetroFineArt())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if(crystalBox){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isCrystalBox()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isCrystalBox())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
			}
                    else
                    if(trailerBook){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isTrailerBook()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isTrailerBook())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if(fotolibro360 || kitNatalizio){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isFotolibro360()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isFotolibro360())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if(easyBook){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isEasyBook()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isEasyBook())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if(easyBookCarnevale || easyBookFiabato){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isEasyBookCarnevale()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isEasyBookCarnevale())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if(calendarioArrotolatoDodiciMesi){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isCalendarioArrotolatoDodiciMesi()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                            jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isCalendarioArrotolatoDodiciMesi())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
                    else
                    if (qSmartCalendario) {
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for (int i = 0; listaTipiCarta != null && i < listaTipiCarta.size(); i++) {
                            if (listaTipiCarta.get(i).isqSmartCalendario()) {
                                counter++;
                                index = i;
                            }
                        }
                        if (counter == 1) {
                            jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        } else {
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for (int i = 0; listaTipiCarta != null && i < listaTipiCarta.size(); i++) {
                                if (listaTipiCarta.get(i).isqSmartCalendario()) {
                                    jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                                }
                            }
                        }
                    }
                    else    
                    if(dailyFrameUSB || dailyFrameUSBMaxi){
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                        for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                           if(listaTipiCarta.get(i).isDailyFrameUSB()){
                               counter++;
                               index = i;
                           }
                        }
                        if(counter==1)
                          jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                        else{
                            jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isDailyFrameUSB())
                                jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                            }
                        }
                    }
			else
                        if(cartellinaPersonlizzataCarnevale){
                            int counter = 0;
                            int index = 0;
                            ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isCartellinaPersonlizzataCarnevale()){
                                   counter++;
                                   index = i;
                               }
                            }
                            if(counter==1)
                              jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                            else{
                                jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                                for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                                   if(listaTipiCarta.get(i).isCartellinaPersonlizzataCarnevale())
                                    jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                                }
                            }
                        }
			else    
			if(scatolaNatalizia){
                            int counter = 0;
                            int index = 0;
                            ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
                            for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                               if(listaTipiCarta.get(i).isScatolaNatalizia()){
                                   counter++;
                                   index = i;
                               }
                            }
                            if(counter==1)
                              jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(index));
                            else{
                                jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
                                for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
                                   if(listaTipiCarta.get(i).isScatolaNatalizia())
                                    jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
                                }
                            }
                        }else
                        {
				// Reached by every product without its own branch above, including kBox,
				// calendarioArrotolato and fineArtBase. These get the blank placeholder plus all
				// papers flagged isStampeFineArt.
				ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
				jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
				for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
		  			if(listaTipiCarta.get(i).isStampeFineArt())
		     				jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
				}
			}

                    // Only these seven variants get a filtered fabric list, and each picks its own
                    // flag.
                    if(designFrancescano || folderPortrait || folderBook || usbPackaging || crystalBox || kBox || retroBook)
                    {
                     ArrayList<BoxFineArtTipoTessuto> listaTipiTessuto = BoxFineArt.getListaTipiTessuto();

                     if(designFrancescano){
                        jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
                        for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
                          if(listaTipiTessuto.get(i).isDesignFrancescano())
                             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
                        }
                     }else
                     if(folderPortrait || folderBook){
			    	jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
			    	for(int i=0; listaTipiTessuto!=null
					&& i<listaTipiTessuto.size(); i++){
			          if(listaTipiTessuto.get(i).isFolderFineArt())
			             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
			        }
			    }else
                            if(retroBook){
                              jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
			    	for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
			          if(listaTipiTessuto.get(i).isRetroFineArt())
			             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
			        }
                            }else
			    if(usbPackaging){
			    	jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
			    	for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
			          if(listaTipiTessuto.get(i).isUsbPackaging())
			             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
			        }
			    }
			    else
			    if(crystalBox){
			    	jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
			    	for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
			          if(listaTipiTessuto.get(i).isCrystalBox())
			             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
			        }
                            }else
			    if(kBox){
			    	jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
			    	for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
			          if(listaTipiTessuto.get(i).isKbox())
			             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
			        }
			    }

                    }else
                    {
                           // All other products get the unfiltered fabric list behind a
                           // placeholder, even though jpTipoTessuti is hidden for them.
                           ArrayList<BoxFineArtTipoTessuto> listaTipiTessuto = BoxFineArt.getListaTipiTessuto();
                           jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
                           for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
		             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
		           }

                    }

                    // The placeholder ribbon carries id -1 and a dashed label. trailerBook gets
                    // its own ribbons. The book and kit variants share the ribbons flagged
                    // isFotolibro360. Any other product leaves this combo empty.
                    if(trailerBook){
                         ArrayList<BoxFineArtTipoNastro> listaTipiNastro = BoxFineArt.getListaTipiNastro();
                         // Placeholder entry for the ribbon combo.
                         jComboTipoNastro.addItem(new BoxFineArtTipoNastro(-1,"- - - - - -",false,false));
                         for (int i = 0; listaTipiNastro!=null && i<listaTipiNastro.size(); i++){
                             if(listaTipiNastro.get(i).isTrailerBook())
                              jComboTipoNastro.addItem(listaTipiNastro.get(i));
                          }
                     }else
                     if(fotolibro360 || kitNatalizio || easyBook || easyBookCarnevale || easyBookFiabato){
                         ArrayList<BoxFineArtTipoNastro> listaTipiNastro = BoxFineArt.getListaTipiNastro();
                         // Same placeholder as for trailerBook.
                         jComboTipoNastro.addItem(new BoxFineArtTipoNastro(-1,"- - - - - -",false,false));
                         for (int i = 0; listaTipiNastro!=null && i<listaTipiNastro.size(); i++){
                             if(listaTipiNastro.get(i).isFotolibro360())
                              jComboTipoNastro.addItem(listaTipiNastro.get(i));
                          }
                     }

                     if(scatolaNatalizia){
                        // jComboCollarino
                        ArrayList<String> listaTest = new ArrayList<String>();
                        listaTest.add("- - - - - -");
                        listaTest.add("Scatola Verde");
                        listaTest.add("Scatola Rossa");
                        for(int i = 0; i<listaTest.size();i++)
                            jComboCollarino.addItem(listaTest.get(i));
                     }
                     
                     jComboCollarino.setVisible(scatolaNatalizia);


                    // Side-name label text depends on the variant. For crystalBox both lines get a
                    // label.
                    if(scatolaNewborn)
                      lbScegliNome.setText("Scegli nome placchetta laterale");
                    else
		    if(designFrancescano  || folderPortrait || folderBook || usbPackaging)
                      lbScegliNome.setText("Scegli nome per Copertina");
                    else
                    if(crystalBox){
                      lbScegliNome.setText("Scegli Nome su Metacrillato");
                      lbScegliNome2.setText("Scegli Nome su Metacrillato Riga 2");
                    }
                    else
		    if(retroBook){
                       lbScegliNome.setText("Scegli Iniziale/i Bottone");
		    }

                    // Runs after the chain above and overwrites the name label for these products,
                    // so this block must stay after that chain.
                    if(trailerBook||fotolibro360||easyBook||kitNatalizio){
                     lbScegliNome.setText("Scegli nome per Etichetta");
                     jbScegliLogo.setText("Logo per Copertina");
                     lbCartaBoxFineArt.setText("Colore Copertina");
                    }

			// Carnival and fairy-tale books place the logo on the collar and relabel the paper
			// combo as cover colour.
			if(easyBookCarnevale || easyBookFiabato){
				 jbScegliLogo.setText("Logo Per Collarino");
				 lbCartaBoxFineArt.setText("Colore Copertina");
			}
                        if(kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi){
                             jbScegliLogo.setText("Logo Per Collarino");
                        }
			// Daily frame products relabel both the name field and the logo button.
			if(dailyFrameUSB || dailyFrameUSBMaxi){
                            lbScegliNome.setText("Scegli nome personalizzato");
                             jbScegliLogo.setText("Logo Per Collarino e Interno Cornice");
                     }
                }
                else jpOpzioniBoxFineArt.setVisible(false);
		//fine gestione opzioni per box fine art


		//gestione opzione tassativo pro
		ExtraOption extraOptionTassativoPRO = null;
		Extras extras = OpzioniOffsetStatic.getExtras();
		if(extras!=null)
	      extraOptionTassativoPRO = extras.getTassativoPRO();
		// The PRO option appears only when the product allows it and the extras define it.
		// European sites never show it. Otherwise its label comes from the extras description.
		if(!prodottoForMenu.isTassativoPRO() || extraOptionTassativoPRO==null){
			jCheckBoxTassatiivoPRO.setVisible(false);
		}else{

			//caso europa no prezzo tassativo pro is disabilitato
			if(orderInfoGui.isSitoForEuropa())
				jCheckBoxTassatiivoPRO.setVisible(false);
			else
				jCheckBoxTassatiivoPRO.setText(extraOptionTassativoPRO.getDescrizione());
		}

		// Mini-calendar mode hides the options and UV panels and shows the UV message instead.
		// Outside that mode the message panel stays hidden.
		if(!modalitaMinicalendario){
			jpMessages.setVisible(false);
		}else{
			jpOptions.setVisible(false);
			jpUV.setVisible(false);
			lbMsgAggiuntivo.setText(resources.getString("CON_TRATTAMENTO_UV"));
		}

		//qui si costruiscono i bottoni colore per prodotto
		ArrayList<ColorePerProdotto> listaColori = prodottoForMenu.getListaColori();
		// Colour buttons exist only for threshold-priced products with at least one colour.
		if(!prodottoForMenu.isWithSogliaPrezzi() || listaColori==null || listaColori.size()==0){
			withSceltaColore = false;
		}else{
			withSceltaColore = true;
			boolean onlyOneColor = false;

			// With a single colour the button is still created, but the panel is hidden. The
			// colour is presumably applied without a visible choice.
			if(listaColori!=null&&listaColori.size()==1)
				onlyOneColor = true;
			for(int i=0; i<listaColori.size(); i++){
				ColorePerProdotto cpp = listaColori.get(i);
				JToggleButton currentButton=this.creaBtnColoreProdotto(cpp,onlyOneColor);
				jpScegliColoreProdotto2.add(currentButton);
			}

			if(onlyOneColor)
				jpScegliColoreProdotto.setVisible(false);

			// Called only after all buttons are in jpScegliColoreProdotto2.
			manageColori();
		}

		//imposto opzioni per numero fogli
		if (prodottoForMenu.isWithSogliaPrezzi() || prodottoForMenu.isBoxFineArt()){
			Integer maxNumeroFogli = this.prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
			Integer minNumeroFogli = this.prodottoForEditing.numFogli;
			// SpinnerNumberModel rejects a value outside [minimum, maximum] with
			// IllegalArgumentException, so numFogli must not exceed getNumMaxFogli(). The current
			// sheet count is also the minimum, so the user can only add sheets, one at a time. A
			// null maximum leaves the spinner unbounded above.
			SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
			jsNumFogli.setModel(numberModel);
			((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
			((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
		}else{
			jpNumFogli.setVisible(false);
			jpAutocomposizione.setVisible(false);
		}

		// The default quantity range is 1..100. It is replaced by the price-band bounds when bands
		// exist, by the box fine art cap for those products, and by a fixed range for Trailer
		// Book.
		MinMaxIntegers minMaxIntegers = new MinMaxIntegers(1,100);
		if (listinoConFasce != null && listinoConFasce.size() > 0) {
			withPreventivo = true;
			minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce(listinoConFasce);
		} else {
			if(prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() || prodottoForEditing.prodottoPerMenu.isBoxFineArt()){
				withPreventivo = true;

                                if(prodottoForEditing.prodottoPerMenu.isBoxFineArt()){
                                   // The box fine art cap may be overridden just below.
                                   minMaxIntegers = new MinMaxIntegers(1,BoxFineArt.MAX_QTA_FOR_BOX_FINE_ART_COME_PRODOTTO);
                                    
                                }

                                if(prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Trailer Book")){
                                   minMaxIntegers = new MinMaxIntegers(27,999);
                                   // Stored on prodottoForEditing, so the step also lives beyond
                                   // this dialog.
                                   prodottoForEditing.setStepCopie(9);
                                }

			}
			else withPreventivo = false;
		}

		//valutiamo se applicare l'icona dell'annulla nella lingua scelta
		try{

                  String language = orderInfoGui.getLanguageScelto();
                  // Italian keeps the default cancel icons. Other languages load theirs from a
                  // per-language image folder.
                  if(language!=null && language.length()>0 && !language.equalsIgnoreCase("it")){
                        String path1 = "/valsavo/images/"+language+"/annulla2.png";
                  	// A missing image makes getResource return null and the ImageIcon constructor
                  	// throw. The catch below then keeps the icons already in place, so the button
                  	// may end up with a localised normal icon and the default pressed icon.
                  	jbAnnulla.setIcon(new ImageIcon(getClass().getResource(path1)));
                        String path2 = "/valsavo/images/"+language+"/annulla2pressed.png";
                        jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(path2)));
                  }
		}catch(Throwable t){t.printStackTrace();}


                //GESTIONE DEL MESSAGGIO PER LA PROMOZIONE
                boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();

                // The promotion message shows for European order-book sites or when the product
                // flags it. The shipping-cost line shows only for the former.
                boolean isConPromozioneOrderPhoto = (prodottoForMenu!=null && prodottoForMenu.isMessagePerPromozioneVisible());
                jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
                lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);
                //FINE GESTIONE DEL MESSAGGIO PER LA PROMOZIONE

		//estraggo min max qta
		int minValue = minMaxIntegers.getMin();
		int maxValue = minMaxIntegers.getMax();
		// The quantity starts at its minimum. The step comes from prodottoForEditing, which is 9
		// for Trailer Book as set above.
		jsQTA.setModel(new SpinnerNumberModel(Integer.valueOf(minValue), Integer.valueOf(minValue), Integer.valueOf(maxValue), Integer.valueOf(prodottoForEditing.getStepCopie())));

		//azzero l'inizializazione di partenza per la gestione dei preventivi
		jpPreventivoProdottiAccoppiati1.cleanValues();

                // Runs after the quantity spinner and quote reset are set up.
                gestisciOpzioniCalendariOffset();


		SystemUtils.setHandCursorMouse(jbAnnulla);
		SystemUtils.setHandCursorMouse(jbOK);
		SystemUtils.setHandCursorMouse(btnHelp);
		SystemUtils.setHandCursorMouse(jCheckBoxConfezione_SI);
		SystemUtils.setHandCursorMouse(jCheckBoxConfezione_NO);
		SystemUtils.setHandCursorMouse(jCheckBoxUV_SI);
		SystemUtils.setHandCursorMouse(jCheckBoxUV_NO);
		SystemUtils.setHandCursorMouse(jsQTA);
		SystemUtils.setHandCursorMouse(jCheckBoxTassatiivoPRO);
		SystemUtils.setHandCursorMouse(radioTipoCartaLucida);
		SystemUtils.setHandCursorMouse(radioTipoCartaLucidaUV);
		SystemUtils.setHandCursorMouse(radioTipoCartaLustrePearl);
		SystemUtils.setHandCursorMouse(jsNumFogli);
		SystemUtils.setHandCursorMouse(jCheckAutocomposizione);

		((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setBackground(Color.white);


		// 1085 is the height with every optional panel shown. Each hidden panel's height is
		// subtracted below, e.g. hiding one panel of preferred height 60 gives 1025. These checks
		// read isVisible(), so they must stay after every setVisible call above.
		int h = 1085;
		if(!withPreventivo ){
			// The quote panel is measured by its minimum height, while every other panel uses its
			// preferred height.
			h = h - jpPreventivo.getMinimumSize().height;
			jpPreventivo.setVisible(false);
		}
		if(!withSceltaColore || !jpScegliColoreProdotto.isVisible()){
			jpScegliColoreProdotto.setVisible(false);
			h = h - jpScegliColoreProdotto.getPreferredSize().height;
		}
		if(!prodottoForMenu.isWithSceltaCalendario()){
			jpSceltaCalendariOffset.setVisible(false);
			h = h - jpSceltaCalendariOffset.getPreferredSize().height;
		}
		if(!jpOpzioniBoxFineArt.isVisible())
			h = h - (int)jpOpzioniBoxFineArt.getPreferredSize().height;
                if(!jpCampionarioConFogliInterni.isVisible())
			h = h - (int)jpCampionarioConFogliInterni.getPreferredSize().height;
		if(!jpAutocomposizione.isVisible())
			h = h - (int)jpAutocomposizione.getPreferredSize().height;
		if(!jpTipoCarta.isVisible())
			h = h - (int)jpTipoCarta.getPreferredSize().height;
		if(!jpOptions.isVisible())
			h = h - (int)jpOptions.getPreferredSize().height;
		if(!jpMessages.isVisible())
			h = h - (int)jpMessages.getPreferredSize().height;
		if(!jpScegliLogo.isVisible())
			h = h - (int)jpScegliLogo.getPreferredSize().height;
		if(!jPLinkFacebook.isVisible())
			h = h - (int)jPLinkFacebook.getPreferredSize().height;
		if(!jPLinkInstagram.isVisible())
			h = h - (int)jPLinkInstagram.getPreferredSize().height;

                // Calendar and box fine art layouts need the wider 740 px instead of 680.
                int w = 680;
                if(prodottoForMenu.isWithSceltaCalendario()||prodottoForMenu.isBoxFineArt() )
                  w = 740;

				// The personalised carnival folder swaps the fixed layout for an embedded
				// order-collection panel. The dialog takes its owner's full size and the box fine
				// art panel is pinned to 50×50.
				if(prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale")){
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					 Dimension panelSize = new Dimension(w,h);
					jpExt.setPreferredSize(panelSize);
					jpExt.setPreferredSize(panelSize);
					jpExt.setPreferredSize(panelSize);

					// From here w and h are the owner's size, not the computed panel size. The
					// setSize call at the end uses these values.
					h =  getParent().getHeight();
					w =  getParent().getWidth();
					Dimension prefSize = new Dimension(50,50);

					jpOpzioniBoxFineArt.setPreferredSize(prefSize);
					jpOpzioniBoxFineArt.setMinimumSize(prefSize);
					jpOpzioniBoxFineArt.setMaximumSize(prefSize);
					Dimension prefSize2 = new Dimension(50,50);

					if(prodottoItemForOrderInfos!=null){
						jpCreateOrderForCollectionV2 = new JpCreateOrderForCollectionV2();
						jpCreateOrderForCollectionV2.removeSalvaChiudiPanel();
						// The two branches differ only in whether prodottoItemForOrderInfos is
						// passed to initialize. The panel is inserted at index 0, so it sits
						// before all other content.
						jpCreateOrderForCollectionV2.initialize(true,true,orderInfoGui,prodottoForEditing.prodottoPerMenu,416,this.prodottoItemForOrderInfos,null);
						jpCreateOrderForCollectionV2.setJdOpzioniOffsetMinimalCurr(this);

						// The collection panel asks for half the owner's height, never shrinks
						// below 100 px, and never grows beyond the size computed for jpExt.
						prefSize = new Dimension(w,h/2);
						Dimension minsize = new Dimension(w,100);
						jpCreateOrderForCollectionV2.setPreferredSize(prefSize);
						jpCreateOrderForCollectionV2.setMinimumSize(minsize);
						jpCreateOrderForCollectionV2.setMaximumSize(panelSize);
						jpCreateOrderForCollectionV2.setVisible(true);
						add(jpCreateOrderForCollectionV2,0);
					}else{
					 jpCreateOrderForCollectionV2 = new JpCreateOrderForCollectionV2();
					 jpCreateOrderForCollectionV2.removeSalvaChiudiPanel();
					 jpCreateOrderForCollectionV2.initialize(true,true,orderInfoGui,prodottoForEditing.prodottoPerMenu,416,null,null);
					 jpCreateOrderForCollectionV2.setJdOpzioniOffsetMinimalCurr(this);
					 prefSize = new Dimension(w,h/2);
					 Dimension minsize = new Dimension(w,100);
					 jpCreateOrderForCollectionV2.setPreferredSize(prefSize);
					 jpCreateOrderForCollectionV2.setMinimumSize(minsize);
					 jpCreateOrderForCollectionV2.setMaximumSize(panelSize);
					 jpCreateOrderForCollectionV2.setVisible(true);
					 add(jpCreateOrderForCollectionV2,0);
					}
				}

		        // Runs only after every combo, spinner and the quote reset are in place, so the
		        // first quote reflects the default selections.
		        formatoPerBoxFineArtChanged();
			calcolaPreventivo();

		// For the carnival folder these are the owner's dimensions. Otherwise they are the
		// computed layout size.
		setSize(w, h);
		// Sized first, then centred on the owner frame, so centring uses the final size.
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}
}
