/*
 * Shows a modal options dialog for one product that is being added to or edited in an order, and
 * turns the user's choices into an OpzioniStampaOffsetMinimal. The constructor reads the product's
 * flags and name to decide which sections appear, fills the combos from catalogue lists, sizes the
 * window and shows a first quote. initialize, which must be called after construction and before
 * setVisible(true) because the dialog is modal, restores a saved choice and can lock the controls.
 * Nearly every control's listener calls calcolaPreventivo, which rebuilds the price and the quote
 * panel from the current widget state. jbOK checks the visible choices, builds the result and
 * closes; jbAnnulla closes with a null result, which callers read through
 * getOpzioniStampaOffsetMinimal.
 */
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
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.io.File;
import java.util.Enumeration;
import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import javax.swing.ButtonModel;
import javax.swing.JOptionPane;
import valsavo.awts.JdMostraTesto;
import valsavo.utils.FileUtilities;
import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

/**
 * The fields below mirror the widgets, and the flags record which optional sections are active.
 * calcolaPreventivo, buildBoxFineArtChoice and jbOKActionPerformed read many sections only while
 * their panel's own visibility flag is set, so showing or hiding a panel changes what ends up in
 * the result. A new section therefore needs both a visibility rule in the constructor and a
 * matching read in those methods.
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
	 * Bundle for labels, titles and messages. initComponents also loads the bundle with the same
	 * name into a local variable, so lookups through either one read the same keys.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal");
	/**
	 * True when a quote can be computed. The constructor sets it when the product has a tiered
	 * price list, a calendar choice or is a box fine art. While it is false, calcolaPreventivo
	 * returns 0 at once, jbOK stores quantity -1, initialize skips restoring the quantity, and the
	 * quote panel is hidden and its height taken off the dialog.
	 */
	boolean withPreventivo;
	/**
	 * True only for products with price thresholds and at least one colour. It gates the colour
	 * restore in initialize and the required-colour check in jbOK, and getIdColoreSelezionato
	 * returns -1 while it is false.
	 */
	boolean withSceltaColore = false;
	/**
	 * Tiered price list that sets the quantity bounds and feeds pricing. It is replaced whenever a
	 * calendar is picked, and for threshold-priced products it is reloaded on every
	 * calcolaPreventivo for the current sheet count, so its value always matches the latest widget
	 * state only after a recalculation.
	 */
	ArrayList<VoceListinoConFascia> listinoConFasce;
	/**
	 * True until initialize runs. While true, formatoPerBoxFineArtChanged resets the sheet spinner
	 * to the format's minimum and leaves it enabled; once false it keeps a stored count that is at
	 * or above the minimum and disables the spinner.
	 */
	boolean onProductCreation = true;
 /**
  * Options being edited, set by initialize; it stays null for a new product. It supplies the
  * composed sheet count copied into the result and the quantity restored when the same format is
  * chosen again.
  */
 OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalLoaded = null;
	/**
	 * Copied from the editing request. It picks the calendar list passed to
	 * getListaCalendariOffset, hides the options row and UV choice and shows the extra message,
	 * and is passed to the result's constructor in jbOK.
	 */
	boolean modalitaMinicalendario = false;
	ProdottoForEditing prodottoForEditing;


	/**
	 * Order item for the cartellina flow. getProdottoItemForOrderInfos dereferences it, so
	 * setProdottoItemForOrderInfos must be called first.
	 */
	private ProdottoItemForOrderInfos prodottoItemForOrderInfos;

	/**
	 * Embedded collection-order panel, created by the constructor only when the product name
	 * matches the cartellina string; it is null for every other product.
	 * initializeJpCreateCollectionV2Modfica uses it without a check, so it may only be called for
	 * that product.
	 */
	private JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2;
	/**
	 * Album folder name copied by jbOK from the embedded panel's item when the cartellina product
	 * is confirmed while editable and with the format combo still enabled; callers read it after
	 * the dialog closes.
	 */
	private String albumFolderNamePlusCartellinaCarnevalePersonalizzata;
	/**
	 * Kit quantity set from outside through its setter. When it is above zero, calcolaPreventivo
	 * prices this quantity instead of the spinner value, and buildBoxFineArtChoice copies it into
	 * the choice.
	 */
	private int qtaKitCartellinaCarnevalePersonalizzata = 0;
	/**
	 * False for a read-only view. initialize uses it to enable or disable each restored control,
	 * and jbOK runs the embedded panel's close step only while it is true.
	 */
	boolean editable = true;
	ProdottoForMenu prodottoForMenu;
	OrderInfoGui orderInfoGui;
	/**
	 * Becomes true once a logo file has been chosen or restored through filePerLogoScelto; callers
	 * read it through isIsWithLogoPNFforFineArt.
	 */
	private boolean isWithLogoPNFforFineArt = false;
	boolean fiabaCheckSi = false;
	boolean fiabaCheckNo = false;
	/**
	 * Quote structure built by the latest calcolaPreventivo run that had no saved structure to
	 * show; callers read it after the dialog closes to store the quote.
	 */
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
	/**
	 * Saved quote passed to initialize. While it is non-null, calcolaPreventivo displays it
	 * unchanged instead of building a new row, although the price that calcolaPreventivo returns
	 * is still recomputed from the widgets.
	 */
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
    private ButtonGroup buttonGroupColoreProdotto;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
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
    private JTextField jTlinkFacebook;
    private JTextField jTlinkInstagram;
    private JTextField jTsceltaNome2;
    private JTextField jTxtlogoInAlternativa;

    /**
     * Set to true for the length of initialize; the only reader is the campionario checkbox
     * handler, which then skips its automatic information popup.
     */
    boolean eventsDisabled = false;
    private ButtonGroup buttonGroupCartaFrastagliata;
    private ButtonGroup buttonGroupConfezione;
    private ButtonGroup buttonGroupFiabe;
    private ButtonGroup buttonGroupPortaFoto;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupUSB;
    private ButtonGroup buttonGroupUV;
    private ButtonGroup buttonGroupqSmart;
    private JLabel icon;
    private JLabel icon1;
    private JPanel jPanel4;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JTextField jTxtLogoPath;
    private JButton jbInfoCampionario;
    private JPanel jpEmpty;
    private JPanel jpEmpty2;
    private JPanel jpInf;
    private JPanel jpMessDownloadPatch;
    private JLabel lbCollarino;
    private JLabel lbEmpty;
    private JLabel lbEmpty1;
    private JLabel lbEmpty2;
    private JLabel lbEmpty3;
    private JLabel lbEmpty4;
    private JLabel lbEmpty5;
    private JLabel lbEmpty6;
    private JLabel lbFiabe;
    private JLabel lbFormatoBoxFineArt;
    /**
     * Result of the dialog. jbOK builds it, Annulla sets it to null and
     * getOpzioniStampaOffsetMinimal returns it, so null after closing means the user cancelled.
     * formatoPerBoxFineArtChanged and filePerLogoScelto also read or update it when it is
     * non-null.
     */
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;

    
    
    /**
     * Makes the campionario description pop up by itself at most once, the first time the checkbox
     * is ticked; the info button shows the text every time and also sets this flag.
     */
    boolean infoCampionarioShowed = false;
    private JLabel lbFrastagliato;
    private JLabel lbImgLogo;
    private JLabel lbLinkFacebook;
    private JLabel lbLinkInstagram;
    private JLabel lbMessPromozione;
    private JLabel lbMessScegliCalendario;
    private JLabel lbMessScegliColore;
    private JLabel lbPortaFoto;
    private JLabel lbTessutoFrancescano;
    private JLabel lbTipoNastro;
    private JLabel lbTipocarta;
    private JLabel lbUSB;
    private JLabel lblSfondo;
    private JLabel lbqSmart;

	/**
	 * Creates new form JdOpzioniOffsetMinimal
	 */
	public JdOpzioniOffsetMinimal(OrderInfoGui orderInfoGui, ProdottoForEditing prodottoForEditing) {
		// Modal on the order GUI's frame, so setVisible(true) blocks the caller until OK or
		// Annulla disposes the dialog; everything the caller needs must be configured before that
		// call.
		super(orderInfoGui.getParentFrame(), true);
                this.prodottoForEditing = prodottoForEditing;
		prodottoForMenu = prodottoForEditing.prodottoPerMenu;
                this.orderInfoGui =orderInfoGui;

                 // Read before initComponents and the price list lookup because it decides which
                 // calendar list is loaded further down.
                 modalitaMinicalendario = prodottoForEditing.modalitaMinicalendari;
                 
                 
		// Threshold-priced products take their tiers for the first format's product id and the
		// requested sheet count; all others ask the menu entry for its list. An empty or null
		// result leaves withPreventivo to be decided by the calendar and box fine art rules
		// further down.
		if (prodottoForMenu.isWithSogliaPrezzi()) {
			this.listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(prodottoForMenu.listaFormati.get(0).idProdotto, this.prodottoForEditing.numFogli);
		} else {
			this.listinoConFasce = prodottoForMenu.getListinoConFascie(orderInfoGui.getFileProdotti());
		}
		// Builds every widget. All visibility, text and combo contents set below act on these
		// instances, so no widget may be touched before this call.
		initComponents();

                //
                // opzione campionario con fogli interni in prodotto di panorama
                //
                if(!orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile() || !prodottoForMenu.isPanorama())
                    jpCampionarioConFogliInterni.setVisible(false);


                
                // Hidden until gestisciOpzioniCalendariOffset finds that the chosen calendar's
                // working folder is missing.
                lbMessaggioPatch.setVisible(false);

		//gestione scelta calendari offset
		if(prodottoForMenu.isWithSceltaCalendario()) {
	        // Replaces the design-time placeholder buttons with one radio per calendar. Each
	        // button's name holds the calendar's group id as text, which getCalendarioSelezionato
	        // and initialize parse back into a number, so the name must stay numeric. Only these
	        // buttons join buttonGroupCalendari, so the placeholders never count as a selection.
	        ArrayList<Calendario> listaCalendariOffset;
	        listaCalendariOffset = orderInfoGui.getFileProdotti().getListaCalendariOffset(modalitaMinicalendario);

			Font fontRadioButtons = new Font("Tahoma", Font.PLAIN, 12);
		    jpCalendari.removeAll();
		    for (int i=0;i<listaCalendariOffset.size();i++){
		    	Calendario currCalendario=listaCalendariOffset.get(i);
		    	JRadioButton jr=new JRadioButton(currCalendario.getNome());
		    	jr.setName(""+currCalendario.getIdGruppo());
		        jr.setPreferredSize(new Dimension(230,20));
		        jr.setFocusPainted(false);
		        jr.setOpaque(false);
		        jr.setFont(fontRadioButtons);
		        jr.setMargin(new Insets(1, 1, 1, 1));
		        buttonGroupCalendari.add(jr);
		        jpCalendari.add(jr);
		        SystemUtils.setHandCursorMouse(jr);
		        // Picking a calendar refreshes the packaging panel and the quantity range for that
		        // calendar and then recomputes the quote.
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

                // Panorama products hide the UV pair and keep the paper-type radios, while every
                // other product hides the paper radios. The two panels are therefore never visible
                // together, so conUV in jbOK and calcolaPreventivo comes from at most one of them.
                if(prodottoForMenu.isPanorama()){
                 jpUV.setVisible(false);
                 if(prodottoForMenu.isForFiera()){
                     // For fair products shown with isOrderBookMode() and isSitoForEuropa() both
                     // true, only the UV gloss radio remains and it is preselected, so the paper
                     // check in jbOK passes without user input.
                     if(orderInfoGui.isOrderBookMode() && orderInfoGui.isSitoForEuropa()){
                         radioTipoCartaLucida.setVisible(false);
                         radioTipoCartaLustrePearl.setVisible(false);
                         radioTipoCartaLucidaUV.setSelected(true);
                     }
                     // The packaging panel is hidden for all panorama products but its answer is
                     // preset: NO for fair products and SI otherwise, so jbOK's withConfezione and
                     // the box price in calcolaPreventivo follow this preset.
                     jpConfezione.setVisible(false);
                     jCheckBoxConfezione_NO.setSelected(true);
                 }
                 else {
                     jpConfezione.setVisible(false);
                     jCheckBoxConfezione_SI.setSelected(true);
                 }
                }
                else{
                 jpTipoCarta.setVisible(false);
                }

                // Each box fine art variant is recognised by a case-insensitive match of the
                // product name against a fixed string. The flags drive which panels appear, which
                // catalogue entries fill the combos and which labels are shown, so a product whose
                // name matches none of them takes the generic fineArtBase path.
                if(prodottoForMenu.isBoxFineArt()){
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

		    // True only when the name matches none of the twenty-one variant strings; it selects
		    // the generic fine art prints layout and the unfiltered format list below.
		    boolean fineArtBase = !scatolaNewborn && !designFrancescano && !folderPortrait && !folderBook && !usbPackaging && !crystalBox && !trailerBook && !fotolibro360 && !easyBook && !easyBookCarnevale && !easyBookFiabato && !kitNatalizio &&
                            !kBox && !retroBook && !calendarioArrotolato && !calendarioArrotolatoDodiciMesi && !dailyFrameUSB && !dailyFrameUSBMaxi && !cartellinaPersonlizzataCarnevale && !scatolaNatalizia && !qSmartCalendario;

		    // The side-name panel shows for the named variants except easyBookCarnevale,
		    // easyBookFiabato, kBox, both calendarioArrotolato variants,
		    // cartellinaPersonlizzataCarnevale, scatolaNatalizia and qSmartCalendario; jbOK then
		    // requires a name while it is visible.
		    if(scatolaNewborn || designFrancescano || folderPortrait || folderBook || usbPackaging || crystalBox || trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox
                            || retroBook || calendarioArrotolato || calendarioArrotolatoDodiciMesi || dailyFrameUSB || dailyFrameUSBMaxi || cartellinaPersonlizzataCarnevale  || scatolaNatalizia || qSmartCalendario){
                        // visualizzo pannello nome laterale
                        jPSceltaNomeLaterale.setVisible(easyBookCarnevale || easyBookFiabato || kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi || cartellinaPersonlizzataCarnevale  || scatolaNatalizia  || qSmartCalendario ? false : true) ;
                        // Gives retroBook a JTextFieldLimit(2) document for the name field,
                        // replacing any text it held.
                        if(retroBook)
                            jTsceltaNome.setDocument(new JTextFieldLimit(2));
                        // Only crystalBox gets the second name line, which jbOK never requires.
                        jPSceltaNomeLaterale2.setVisible(crystalBox);
                        // Logo panel for crystalBox and the book, kit, kBox, rolled-calendar and
                        // dailyFrame variants. The two social link rows and the QR preview button
                        // appear only for trailerBook, fotolibro360, the three easyBook variants,
                        // kitNatalizio and kBox.
                        jpScegliLogo.setVisible(crystalBox || trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio ||kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi || dailyFrameUSB || dailyFrameUSBMaxi);
                        jPLinkFacebook.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox);
                        jPLinkInstagram.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox);
                        jbQrCode.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox);
                        // The text-logo panel starts hidden and the file chooser shown.
                        // jCLogoInAlternativa swaps them and is offered to every logo variant
                        // except crystalBox.
                        jPlogoAsText.setVisible(false);
                        if(jpScegliLogo.isVisible() == true){
                            jPlogoChooser.setVisible(true);
                            jCLogoInAlternativa.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio || kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi || dailyFrameUSB || dailyFrameUSBMaxi);
                        }
                        // The jagged-edge choice belongs only to the generic prints.
                        // jpOpzioneFiabe, jpOpzioneUsbYouphoto, jpOpzioneqSmartAccoppiato and
                        // jpOpzionePortaFoto each belong to a single variant: easyBookFiabato,
                        // usbPackaging, qSmartCalendario and kBox. jbOK demands an SI or NO answer
                        // only for the panels left visible here.
                        jpOpzioneFrastagliatoBoxFineArt.setVisible(false);
                        jpOpzioneFiabe.setVisible(easyBookFiabato);
                        jpOpzioneUsbYouphoto.setVisible(usbPackaging);
                        jpOpzioneqSmartAccoppiato.setVisible(qSmartCalendario);
                        jpOpzionePortaFoto.setVisible(kBox);

                        // Every named variant shows the packaging choice;
                        // gestisciOpzioniCalendariOffset may still hide it later when the product
                        // gives no packaging message.
                        jpConfezione.setVisible(true);
                        
                        // The fabric combo is shown for seven variants; the quantity row and the
                        // ribbon combo for the six book and kit variants; the collar combo only
                        // for scatolaNatalizia. Each getter for these combos ignores the value
                        // while its panel is hidden.
                        jpTipoTessuti.setVisible(designFrancescano || folderPortrait || folderBook || usbPackaging || crystalBox || kBox || retroBook);
                        jpQta.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio);
                        jpTipoNastro.setVisible(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio);
                        jpCollarino.setVisible(scatolaNatalizia);
                        // The six book and kit variants label the quantity row with the plain
                        // word, while generic prints use the bundle description set further down.
                        if(trailerBook || fotolibro360 || easyBook || easyBookCarnevale || easyBookFiabato || kitNatalizio)
			   lbForDescrizioneQtaForStampeFineArt.setText("Quantit\u00e0");
                        // The cartellina product hides autocomposition and the whole options row;
                        // calcolaPreventivo then prices qtaKitCartellinaCarnevalePersonalizzata
                        // whenever that value is above zero.
                        if(cartellinaPersonlizzataCarnevale){
                            jpAutocomposizione.setVisible(false);
                            jpOptions.setVisible(false);
                        }
                    }
                    else{
                        // Generic fine art prints: every personalisation row is hidden, while the
                        // quantity row and the jagged-edge SI/NO choice are shown.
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

                    // Drops the titles of the quantity and sheet panels and doubles their
                    // preferred width; see riadattaPannelloPerBoxFineArt.
                    riadattaPannelloPerBoxFineArt(jpQta);
                    riadattaPannelloPerBoxFineArt(jpNumFogli);

		    // The unit label comes from Sizes; the pieces label set here is replaced as soon as
		    // formatoPerBoxFineArtChanged runs for a chosen format.
		    lbUnitaDiMisura.setText(Sizes.getUnitaDiMisura());
		    lbForNumPezziForStampeFineArt.setText(resources.getString("PEZZI"));

		    // Box fine art products use the adapted-autocomposition wording, matching jbOK, which
		    // stores this checkbox as setAutoComposizioneAdattata for them.
		    jCheckAutocomposizione.setText(resources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_ADATTATA"));
                    // The UV choice is never offered for box fine art, so conUV stays false for
                    // them in jbOK and calcolaPreventivo.
                    jpUV.setVisible(false);

                    // Generic prints get a default-constructed format first, followed by every
                    // catalogue format that carries none of the variant flags, so the combo never
                    // opens on a real format. A null list leaves only the leading entry.
                    if(fineArtBase){
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        jComboBoxFineArtFormato.addItem(new BoxFineArtFormato());
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                            if(!listaFormati.get(i).isForScatolaNewBorn() &&  !listaFormati.get(i).isDesignFrancescano() && !listaFormati.get(i).isCrystalBox() &&  !listaFormati.get(i).isFolderFineArt()
                                    && !listaFormati.get(i).isFotolibro360() && !listaFormati.get(i).isKitNatalizio() && !listaFormati.get(i).isEasyBook() && !listaFormati.get(i).isUsbPackaging()
                                    && !listaFormati.get(i).isTrailerBook() && !listaFormati.get(i).isEasyBookCarnevale() && !listaFormati.get(i).isKbox() && !listaFormati.get(i).isCalendarioArrotolato() &&
                                    !listaFormati.get(i).isCalendarioArrotolatoDodiciMesi() && !listaFormati.get(i).isEasyBookFiabato() && !listaFormati.get(i).isCartellinaPersonalizzataCarnevale() && !listaFormati.get(i).isScatolaNatalizia() && !listaFormati.get(i).isqSmartCalendario()
                                    && !listaFormati.get(i).isDailyFrameUSB() && !listaFormati.get(i).isDailyFrameUSBMaxi())
                                jComboBoxFineArtFormato.addItem(listaFormati.get(i));
                        }
                    }
                    else
                    if(scatolaNewborn){
                        // Counts the formats flagged for this variant and remembers the last
                        // match. With exactly one, only that entry is added and, as JComboBox
                        // selects the first item added, the format is preset; with zero or
                        // several, a default-constructed entry goes first and the matches follow.
                        // Example: three flagged formats give a four-item combo opening on the
                        // leading entry.
                        int counter = 0;
                        int index = 0;
                        ArrayList<BoxFineArtFormato> listaFormati = BoxFineArt.getListaFormati();
                        for(int i=0; listaFormati!=null && i<listaFormati.size(); i++){
                           if(listaFormati.get(i).isForScatolaNewBorn()){
                               counter++;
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
                        // Same count-then-fill rule as the block above, filtered with
                        // isDesignFrancescano.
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
                         // folderPortrait, folderBook and retroBook share the formats flagged
                         // isFolderFineArt, although retroBook takes its papers from a different
                         // flag below.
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
                         // Same rule, filtered with isUsbPackaging.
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
                        // Same rule, filtered with isCrystalBox.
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
                        // Same rule, filtered with isTrailerBook.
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
                        // fotolibro360 uses its own format flag, although it shares its paper list
                        // with kitNatalizio below.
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
                        // Same rule, filtered with isEasyBook.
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
                        // easyBookCarnevale uses its own format flag, while its paper list is
                        // shared with easyBookFiabato below.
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
                        // Same rule, filtered with isEasyBookFiabato.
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
                        // Same rule, filtered with isKitNatalizio.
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
                        // Same rule, filtered with isKbox.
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
                        // The plain rolled calendar uses its own format flag; for papers it falls
                        // through to the generic fine art list further down.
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
                        // Same rule, filtered with isCalendarioArrotolatoDodiciMesi.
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
                        // dailyFrameUSB has its own format flag, but both dailyFrame sizes share
                        // the isDailyFrameUSB paper list below.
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
                        // Same rule, filtered with isDailyFrameUSBMaxi.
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
                        // Same rule, filtered with isCartellinaPersonalizzataCarnevale.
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
                        // Same rule, filtered with isScatolaNatalizia.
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
                         // Same rule, filtered with isqSmartCalendario; this is the last variant,
                         // so a combo left empty here can only come from a name that matched no
                         // branch.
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


			// The paper list follows the same one-or-leading-entry rule. Several variants share a
			// flag: folderPortrait and folderBook use isFolderFineArt, fotolibro360 and
			// kitNatalizio use isFotolibro360, easyBookCarnevale and easyBookFiabato use
			// isEasyBookCarnevale, and both dailyFrame sizes use isDailyFrameUSB. kBox,
			// calendarioArrotolato and the generic prints fall through to the final branch.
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
                        // retroBook takes its papers flagged isRetroFineArt, while its formats
                        // came from isFolderFineArt above.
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
                        // kitNatalizio shares the fotolibro360 paper list.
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
                        // easyBookFiabato shares the easyBookCarnevale paper list.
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
                        // Both dailyFrame sizes share the papers flagged isDailyFrameUSB.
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
                            // The paper class spells this flag isCartellinaPersonlizzataCarnevale,
                            // unlike isCartellinaPersonalizzataCarnevale used for formats above.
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
				// Fallback for kBox, calendarioArrotolato and the generic prints: it always adds
				// the leading entry, even when only one paper matches, and then every paper
				// flagged isStampeFineArt.
				ArrayList<BoxFineArtTipoCarta> listaTipiCarta = BoxFineArt.getListaTipiCarta();
				jComboBoxFineArtTipoCarta.addItem(new BoxFineArtTipoCarta());
				for(int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
		  			if(listaTipiCarta.get(i).isStampeFineArt())
		     				jComboBoxFineArtTipoCarta.addItem(listaTipiCarta.get(i));
				}
			}

                    // Fabric combo. The seven variants with a fabric panel get a leading
                    // default-constructed entry plus their flagged fabrics; every other product
                    // gets the leading entry plus the whole unfiltered list, but its jpTipoTessuti
                    // is hidden, so getBoxFineArtTessutoSelezionato ignores it.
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
                           ArrayList<BoxFineArtTipoTessuto> listaTipiTessuto = BoxFineArt.getListaTipiTessuto();
                           jComboTessutoCopertina.addItem(new BoxFineArtTipoTessuto());
                           for(int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
		             jComboTessutoCopertina.addItem(listaTipiTessuto.get(i));
		           }

                    }

                    // The ribbon combo starts with an entry built with id -1 and a dash label.
                    // trailerBook lists ribbons flagged isTrailerBook, while fotolibro360,
                    // kitNatalizio and the three easyBook variants share the isFotolibro360
                    // ribbons. Other products leave the combo empty, and their ribbon panel is
                    // hidden.
                    if(trailerBook){
                         ArrayList<BoxFineArtTipoNastro> listaTipiNastro = BoxFineArt.getListaTipiNastro();
                         jComboTipoNastro.addItem(new BoxFineArtTipoNastro(-1,"- - - - - -",false,false));
                         for (int i = 0; listaTipiNastro!=null && i<listaTipiNastro.size(); i++){
                             if(listaTipiNastro.get(i).isTrailerBook())
                              jComboTipoNastro.addItem(listaTipiNastro.get(i));
                          }
                     }else
                     if(fotolibro360 || kitNatalizio || easyBook || easyBookCarnevale || easyBookFiabato){
                         ArrayList<BoxFineArtTipoNastro> listaTipiNastro = BoxFineArt.getListaTipiNastro();
                         jComboTipoNastro.addItem(new BoxFineArtTipoNastro(-1,"- - - - - -",false,false));
                         for (int i = 0; listaTipiNastro!=null && i<listaTipiNastro.size(); i++){
                             if(listaTipiNastro.get(i).isFotolibro360())
                              jComboTipoNastro.addItem(listaTipiNastro.get(i));
                          }
                     }

                     // For scatolaNatalizia the collar combo gets the dash placeholder and two
                     // fixed choices. jbOK rejects the placeholder by comparing this exact dash
                     // string, so the two places must change together.
                     if(scatolaNatalizia){
                        // jComboCollarino
                        ArrayList<String> listaTest = new ArrayList<String>();
                        listaTest.add("- - - - - -");
                        listaTest.add("Scatola Verde");
                        listaTest.add("Scatola Rossa");
                        for(int i = 0; i<listaTest.size();i++)
                            jComboCollarino.addItem(listaTest.get(i));
                     }
                     
                     // The combo itself is hidden for every other product, in addition to its
                     // panel.
                     jComboCollarino.setVisible(scatolaNatalizia);


                    // Name-label text per variant. The crystalBox text doubles as a flag: jbOK
                    // skips the empty-name check when lbScegliNome shows that text, so crystal
                    // names are optional.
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

                    // These assignments override the ones above. The logo-button text "Logo per
                    // Copertina" is set only for trailerBook, fotolibro360, easyBook and
                    // kitNatalizio, and jbOK requires a logo only while the button shows that
                    // text.
                    if(trailerBook||fotolibro360||easyBook||kitNatalizio){
                     lbScegliNome.setText("Scegli nome per Etichetta");
                     jbScegliLogo.setText("Logo per Copertina");
                     lbCartaBoxFineArt.setText("Colore Copertina");
                    }

			if(easyBookCarnevale || easyBookFiabato){
				 jbScegliLogo.setText("Logo Per Collarino");
				 lbCartaBoxFineArt.setText("Colore Copertina");
			}
                        // kBox and both rolled calendars keep a logo button with the collar text,
                        // so their logo is optional in jbOK.
                        if(kBox || calendarioArrotolato || calendarioArrotolatoDodiciMesi){
                             jbScegliLogo.setText("Logo Per Collarino");
                        }
			// The dailyFrame sizes also relabel the name row; their logo stays optional because
			// the button text differs from the one jbOK checks.
			if(dailyFrameUSB || dailyFrameUSBMaxi){
                            lbScegliNome.setText("Scegli nome personalizzato");
                             jbScegliLogo.setText("Logo Per Collarino e Interno Cornice");
                     }
                }
                else jpOpzioniBoxFineArt.setVisible(false);
		//fine gestione opzioni per box fine art


		//gestione opzione tassativo pro
		ExtraOption extraOptionTassativoPRO = null;
		// The PRO checkbox appears only when the product allows it and the extras define the
		// option. With isSitoForEuropa() it stays hidden; otherwise its label is the option's
		// description. jbOK and calcolaPreventivo read isSelected() whatever the visibility, so a
		// hidden box counts only if initialize selects it.
		Extras extras = OpzioniOffsetStatic.getExtras();
		if(extras!=null)
	      extraOptionTassativoPRO = extras.getTassativoPRO();
		if(!prodottoForMenu.isTassativoPRO() || extraOptionTassativoPRO==null){
			jCheckBoxTassatiivoPRO.setVisible(false);
		}else{

			//caso europa no prezzo tassativo pro is disabilitato
			if(orderInfoGui.isSitoForEuropa())
				jCheckBoxTassatiivoPRO.setVisible(false);
			else
				jCheckBoxTassatiivoPRO.setText(extraOptionTassativoPRO.getDescrizione());
		}

		// Outside minicalendar mode the message row is hidden; in that mode the options row and UV
		// choice are hidden instead and the message row shows the UV text from the bundle.
		if(!modalitaMinicalendario){
			jpMessages.setVisible(false);
		}else{
			jpOptions.setVisible(false);
			jpUV.setVisible(false);
			lbMsgAggiuntivo.setText(resources.getString("CON_TRATTAMENTO_UV"));
		}

		//qui si costruiscono i bottoni colore per prodotto
		ArrayList<ColorePerProdotto> listaColori = prodottoForMenu.getListaColori();
		if(!prodottoForMenu.isWithSogliaPrezzi() || listaColori==null || listaColori.size()==0){
			withSceltaColore = false;
		}else{
			withSceltaColore = true;
			boolean onlyOneColor = false;

			if(listaColori!=null&&listaColori.size()==1)
				onlyOneColor = true;
			for(int i=0; i<listaColori.size(); i++){
				ColorePerProdotto cpp = listaColori.get(i);
				JToggleButton currentButton=this.creaBtnColoreProdotto(cpp,onlyOneColor);
				jpScegliColoreProdotto2.add(currentButton);
			}

			if(onlyOneColor)
				jpScegliColoreProdotto.setVisible(false);

			manageColori();
		}

		//imposto opzioni per numero fogli
		if (prodottoForMenu.isWithSogliaPrezzi() || prodottoForMenu.isBoxFineArt()){
			// The sheet spinner runs from the requested sheet count up to the product maximum in
			// steps of 1. SpinnerNumberModel rejects a start value above its maximum, so numFogli
			// must not exceed getNumMaxFogli. For box fine art, formatoPerBoxFineArtChanged
			// replaces this model again.
			Integer maxNumeroFogli = this.prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
			Integer minNumeroFogli = this.prodottoForEditing.numFogli;
			SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
			jsNumFogli.setModel(numberModel);
			((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
			((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
		}else{
			// Products without thresholds and outside box fine art have no sheet choice, and
			// autocomposition goes with it.
			jpNumFogli.setVisible(false);
			jpAutocomposizione.setVisible(false);
		}

		// The quantity range defaults to 1..100. A tier list sets it from its bounds; otherwise
		// calendar-choice and box fine art products still get a quote, box fine art capped by
		// BoxFineArt.MAX_QTA_FOR_BOX_FINE_ART_COME_PRODOTTO, and the trailerBook name forces
		// 27..999 with step 9, giving 27, 36, 45 and so on.
		MinMaxIntegers minMaxIntegers = new MinMaxIntegers(1,100);
		if (listinoConFasce != null && listinoConFasce.size() > 0) {
			withPreventivo = true;
			minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce(listinoConFasce);
		} else {
			if(prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() || prodottoForEditing.prodottoPerMenu.isBoxFineArt()){
				withPreventivo = true;

                                if(prodottoForEditing.prodottoPerMenu.isBoxFineArt()){
                                   minMaxIntegers = new MinMaxIntegers(1,BoxFineArt.MAX_QTA_FOR_BOX_FINE_ART_COME_PRODOTTO);
                                    
                                }

                                if(prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Trailer Book")){
                                   minMaxIntegers = new MinMaxIntegers(27,999);
                                   prodottoForEditing.setStepCopie(9);
                                }

			}
			else withPreventivo = false;
		}

		//valutiamo se applicare l'icona dell'annulla nella lingua scelta
		try{

                  // Swaps in the cancel icons from the chosen language's image folder for any
                  // language other than "it". Any failure, such as a missing image, is printed and
                  // the default icons set in initComponents stay.
                  String language = orderInfoGui.getLanguageScelto();
                  if(language!=null && language.length()>0 && !language.equalsIgnoreCase("it")){
                        String path1 = "/valsavo/images/"+language+"/annulla2.png";
                  	jbAnnulla.setIcon(new ImageIcon(getClass().getResource(path1)));
                        String path2 = "/valsavo/images/"+language+"/annulla2pressed.png";
                        jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(path2)));
                  }
		}catch(Throwable t){t.printStackTrace();}


                //GESTIONE DEL MESSAGGIO PER LA PROMOZIONE
                boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();

                // The promotion row shows for the European order-book site or when the product
                // asks for it; the shipping-costs label only for the European order-book site.
                boolean isConPromozioneOrderPhoto = (prodottoForMenu!=null && prodottoForMenu.isMessagePerPromozioneVisible());
                jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
                lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);
                //FINE GESTIONE DEL MESSAGGIO PER LA PROMOZIONE

		//estraggo min max qta
		int minValue = minMaxIntegers.getMin();
		int maxValue = minMaxIntegers.getMax();
		// The step comes from prodottoForEditing, which the trailerBook branch above may have just
		// set to 9. Calendar products get their own range from gestisciOpzioniCalendariOffset once
		// a calendar is picked.
		jsQTA.setModel(new SpinnerNumberModel(Integer.valueOf(minValue), Integer.valueOf(minValue), Integer.valueOf(maxValue), Integer.valueOf(prodottoForEditing.getStepCopie())));

		//azzero l'inizializazione di partenza per la gestione dei preventivi
		jpPreventivoProdottiAccoppiati1.cleanValues();

                // Applies the starting calendar state. No calendar is selected yet, so the patch
                // message stays hidden and the packaging panel is decided from the product's
                // message for a null calendar.
                gestisciOpzioniCalendariOffset();


		// Hand cursor on every clickable control; the listeners themselves are attached in
		// initComponents.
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


		// The dialog height starts at 1085 pixels and loses the preferred height of each section
		// left hidden, or the minimum height for the quote panel. Example: a product with no
		// quote, no colours and no calendar choice loses 150, 140 and 95, reaching 700 before the
		// other hidden sections are taken off. Visibility must therefore be final before this
		// point.
		int h = 1085;
		if(!withPreventivo ){
			h = h - jpPreventivo.getMinimumSize().height;
			jpPreventivo.setVisible(false);
		}
		// This also covers the single-colour case, where the section was hidden earlier even
		// though withSceltaColore is true.
		if(!withSceltaColore || !jpScegliColoreProdotto.isVisible()){
			jpScegliColoreProdotto.setVisible(false);
			h = h - jpScegliColoreProdotto.getPreferredSize().height;
		}
		if(!prodottoForMenu.isWithSceltaCalendario()){
			jpSceltaCalendariOffset.setVisible(false);
			h = h - jpSceltaCalendariOffset.getPreferredSize().height;
		}
		if(!jpOpzioniBoxFineArt.isVisible())
			h = h - jpOpzioniBoxFineArt.getPreferredSize().height;
                if(!jpCampionarioConFogliInterni.isVisible())
			h = h - jpCampionarioConFogliInterni.getPreferredSize().height;
		if(!jpAutocomposizione.isVisible())
			h = h - jpAutocomposizione.getPreferredSize().height;
		if(!jpTipoCarta.isVisible())
			h = h - jpTipoCarta.getPreferredSize().height;
		if(!jpOptions.isVisible())
			h = h - jpOptions.getPreferredSize().height;
		if(!jpMessages.isVisible())
			h = h - jpMessages.getPreferredSize().height;
		if(!jpScegliLogo.isVisible())
			h = h - jpScegliLogo.getPreferredSize().height;
		if(!jPLinkFacebook.isVisible())
			h = h - jPLinkFacebook.getPreferredSize().height;
		if(!jPLinkInstagram.isVisible())
			h = h - jPLinkInstagram.getPreferredSize().height;

                // Width is 680 pixels, widened to 740 for calendar-choice and box fine art
                // products.
                int w = 680;
                if(prodottoForMenu.isWithSceltaCalendario()||prodottoForMenu.isBoxFineArt() )
                  w = 740;

				// For the cartellina product the dialog takes its parent's width and height and
				// inserts a JpCreateOrderForCollectionV2 as the first component of the content
				// pane, since JDialog.add forwards there. The panel prefers half the parent's
				// height with at least 100 pixels, the box fine art options shrink to 50x50, and
				// the panel receives a back reference to this dialog.
				if(prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale")){
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					 Dimension panelSize = new Dimension(w,h);
					jpExt.setPreferredSize(panelSize);
					jpExt.setPreferredSize(panelSize);
					jpExt.setPreferredSize(panelSize);

					h =  getParent().getHeight();
					w =  getParent().getWidth();
					Dimension prefSize = new Dimension(50,50);

					jpOpzioniBoxFineArt.setPreferredSize(prefSize);
					jpOpzioniBoxFineArt.setMinimumSize(prefSize);
					jpOpzioniBoxFineArt.setMaximumSize(prefSize);
					Dimension prefSize2 = new Dimension(50,50);

					// When an order item is already known it is handed to the embedded panel so
					// that it opens on that item; otherwise the panel starts empty.
					if(prodottoItemForOrderInfos!=null){
						jpCreateOrderForCollectionV2 = new JpCreateOrderForCollectionV2();
						jpCreateOrderForCollectionV2.removeSalvaChiudiPanel();
						jpCreateOrderForCollectionV2.initialize(true,true,orderInfoGui,prodottoForEditing.prodottoPerMenu,416,this.prodottoItemForOrderInfos,null);
						jpCreateOrderForCollectionV2.setJdOpzioniOffsetMinimalCurr(this);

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

		        // Runs once for whichever format the combo preselected, so a single-format variant
		        // gets its sheet and quantity ranges before the first quote, and calcolaPreventivo
		        // then fills the quote panel.
		        formatoPerBoxFineArtChanged();
			calcolaPreventivo();

		// Replaces the size chosen by pack in initComponents with the computed one and centres on
		// the order frame.
		setSize(w, h);
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}


    /**
     * Loads saved options into the widgets. It must be called after construction and before
     * setVisible(true). editable set to false gives a read-only view, and a non-null saved quote
     * structure is displayed instead of a rebuilt row.
     */
    public void initialize(OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal, boolean editable,
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) {
        // The flag stays on until every widget is restored, so the campionario popup does not open
        // while values are being loaded.
        eventsDisabled = true;
        onProductCreation = false;
        opzioniStampaOffsetMinimalLoaded = opzioniStampaOffsetMinimal;
        this.editable = editable;
        // Read-only mode is passed on to the embedded collection panel when there is one.
        if (!editable && jpCreateOrderForCollectionV2 != null) {
            jpCreateOrderForCollectionV2.setEditableExternal(editable);
        }

        Integer idGruppoCalendario = opzioniStampaOffsetMinimal.getIdGruppoCalendario();
        Calendario calendarioOffset = null;

        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;


        // Selects the saved calendar's radio and disables every other one, so the calendar cannot
        // be changed while editing. The saved id is resolved to a calendar first, and each
        // button's name is parsed back into a group id to compare.
        if (prodottoForMenu.isWithSceltaCalendario() && idGruppoCalendario != null) {
            calendarioOffset = orderInfoGui.getFileProdotti().getCalendarioPerIdGruppo(idGruppoCalendario);

            Enumeration<AbstractButton> jrsCalendari = buttonGroupCalendari.getElements();

            while (jrsCalendari.hasMoreElements()) {
                AbstractButton b = jrsCalendari.nextElement();
                int currIdGruppo = Integer.parseInt(b.getName());
                if (currIdGruppo == calendarioOffset.getIdGruppo()) {
                    b.setSelected(true);
                } else {
                    b.setEnabled(false);
                }

            }
        }

        // Must run after the calendar is selected and before the quantity is restored: it replaces
        // the quantity model with the calendar's range, which would throw away a value set
        // earlier.
        radioCalendarioSelezionato(); // mi setta i bottoni e la visibilità delle opzioni in base al calendario selezionato

        // Autocomposition is never offered when editing saved options.
        jpAutocomposizione.setVisible(false);
        // A saved campionario discount ticks the box; its enabled state follows editable whether
        // or not it was ticked.
        if (opzioniStampaOffsetMinimal.isWithScontoCampionarioPerFogliInterni()) {
            jCheckBoxCampionarioConFogliInterni.setSelected(true);
        }
        jCheckBoxCampionarioConFogliInterni.setEnabled(editable);

        // UV is restored only when its panel is visible; a saved false selects NO so the pair
        // always has an answer.
        if (jpUV.isVisible()) {
            if (opzioniStampaOffsetMinimal.isUV()) {
                jCheckBoxUV_SI.setSelected(true);
            } else {
                jCheckBoxUV_NO.setSelected(true);
            }
            jCheckBoxUV_SI.setEnabled(editable);
            jCheckBoxUV_NO.setEnabled(editable);
        }

        // The saved sheet count is restored, and the spinner stays disabled even in editable mode.
        if (jsNumFogli.isVisible()) {
            jsNumFogli.setValue(opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo());

            jsNumFogli.setEnabled(false); // sempre disabilitato
        }

        // Reselects the saved colour by matching each toggle's action command, which holds the
        // colour id, and repaints the borders; toggles follow editable.
        if (withSceltaColore) {
            int idColorePrecedente = opzioniStampaOffsetMinimal.getIdColoreProdotto();

            Component[] coloriButtons = jpScegliColoreProdotto2.getComponents();

            for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {

                if (coloriButtons[i] instanceof JToggleButton) {
                    JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                    currToggleButton.setEnabled(editable);

                    String strColore = currToggleButton.getActionCommand();
                    if (strColore != null) {
                        int idColore = Integer.parseInt(strColore);

                        if (idColore == idColorePrecedente) {
                            currToggleButton.setSelected(true);
                        }
                    }
                }

            }

            manageColori();
        }

        // Plain gloss is selected first as the default. A stored paper type, which jbOK writes
        // only for lustre, selects lustre; otherwise a stored UV flag selects the UV gloss. This
        // reverses how jbOK derives tipoCarta and conUV.
        if (jpTipoCarta.isVisible()) {
            radioTipoCartaLucida.setSelected(true);
            if (opzioniStampaOffsetMinimal.getTipoCarta() != null) {
                radioTipoCartaLustrePearl.setSelected(true);
            } else if (opzioniStampaOffsetMinimal.isUV()) {
                radioTipoCartaLucidaUV.setSelected(true);
            }
            radioTipoCartaLucida.setEnabled(editable);
            radioTipoCartaLucidaUV.setEnabled(editable);
            radioTipoCartaLustrePearl.setEnabled(editable);
        }
        // Packaging always gets an answer, SI or NO, from the saved flag.
        if (opzioniStampaOffsetMinimal.isWithConfezione()) {
            jCheckBoxConfezione_SI.setSelected(true);
        } else {
            jCheckBoxConfezione_NO.setSelected(true);
        }
        jCheckBoxConfezione_NO.setEnabled(editable);
        jCheckBoxConfezione_SI.setEnabled(editable);

        jCheckBoxTassatiivoPRO.setSelected(opzioniStampaOffsetMinimal.isTassativoPRO());
        jCheckBoxTassatiivoPRO.setEnabled(editable);

        // setValue fires the spinner's change listener, so the quote is recomputed with the
        // restored quantity; the value must lie within the model set by the calendar refresh
        // above.
        if (withPreventivo) {
            jsQTA.setValue(opzioniStampaOffsetMinimal.getQta());
            jsQTA.setEnabled(editable);
        }

        // Restores every box fine art choice that was saved with the options.
        BoxFineArtChoice boxFineArtChoice = opzioniStampaOffsetMinimal.getBoxFineArtChoice();
        if (boxFineArtChoice != null) {

            BoxFineArtFormato boxFineArtFormato = boxFineArtChoice.getBoxFineArtFormato();
            jComboBoxFineArtFormato.setSelectedItem(boxFineArtFormato);
            // The format stays locked even when editable, so a saved order keeps its format.
            jComboBoxFineArtFormato.setEnabled(false); // se vengo da un ordine allora blocco la scelta del formato

            BoxFineArtTipoCarta boxFineArtTipoCarta = boxFineArtChoice.getBoxFineArtTipoCarta();
            // JComboBox.setSelectedItem on a non-editable combo only selects an item equal to the
            // argument and otherwise keeps the current selection, so restoring relies on these
            // types' equals matching the catalogue entries.
            jComboBoxFineArtTipoCarta.setSelectedItem(boxFineArtTipoCarta);
            jComboBoxFineArtTipoCarta.setEnabled(editable);

            BoxFineArtTipoTessuto boxFineArtTipoTessuto = boxFineArtChoice.getBoxFineArtTipoTessuto();
            jComboTessutoCopertina.setSelectedItem(boxFineArtTipoTessuto);
            jComboTessutoCopertina.setEnabled(editable);

            BoxFineArtTipoNastro boxFineArtTipoNastro = boxFineArtChoice.getBoxFineArtTipoNastro();
            jComboTipoNastro.setSelectedItem(boxFineArtTipoNastro);
            jComboTipoNastro.setEnabled(editable);

            // Names and links are written back only when non-empty; the name fields are then
            // enabled according to editable, while empty ones keep their default state.
            if (boxFineArtChoice.getNomeSceltoPerPersonalizzazioni() != null
                    && !boxFineArtChoice.getNomeSceltoPerPersonalizzazioni().isEmpty()) {
                jTsceltaNome.setText(boxFineArtChoice.getNomeSceltoPerPersonalizzazioni());
                jTsceltaNome.setEnabled(editable);
            }

            if (boxFineArtChoice.getNomeSceltoPerPersonalizzazioniRiga2() != null
                    && !boxFineArtChoice.getNomeSceltoPerPersonalizzazioniRiga2().isEmpty()) {
                jTsceltaNome2.setText(boxFineArtChoice.getNomeSceltoPerPersonalizzazioniRiga2());
                jTsceltaNome2.setEnabled(editable);
            }

            // Both link fields follow editable whether or not a link was saved.
            if (boxFineArtChoice.getLinkNomeInstagramQRcode() != null
                    && !boxFineArtChoice.getLinkNomeInstagramQRcode().isEmpty()) {
                jTlinkInstagram.setText(boxFineArtChoice.getLinkNomeInstagramQRcode());
                jTlinkInstagram.setEnabled(editable);
            } else {
                jTlinkInstagram.setEnabled(editable);
            }

            if (boxFineArtChoice.getLinkNomeFacebookQRcode() != null
                    && !boxFineArtChoice.getLinkNomeFacebookQRcode().isEmpty()) {
                jTlinkFacebook.setText(boxFineArtChoice.getLinkNomeFacebookQRcode());
                jTlinkFacebook.setEnabled(editable);
            } else {
                jTlinkFacebook.setEnabled(editable);
            }

            // A saved text logo selects the text mode and locks both the field and the checkbox,
            // so it cannot be switched back to a file.
            if (boxFineArtChoice.getNomeLogoInAlternativa() != null
                    && !boxFineArtChoice.getNomeLogoInAlternativa().isEmpty()) {

                jTxtlogoInAlternativa.setText(boxFineArtChoice.getNomeLogoInAlternativa());
                jCLogoInAlternativa.setSelected(true);
                jTxtlogoInAlternativa.setEnabled(false);
                jCLogoInAlternativa.setEnabled(false);
                jPlogoAsText.setVisible(true);
                jPlogoChooser.setVisible(false);
            }

            // A saved logo file is reloaded through filePerLogoScelto and the chooser locked; the
            // text mode is unticked and hidden.
            if (boxFineArtChoice.getFileLogoFineArt() != null) {
                filePerLogoScelto(boxFineArtChoice.getFileLogoFineArt());
                jbScegliLogo.setEnabled(false);
                jCLogoInAlternativa.setSelected(false);
                jCLogoInAlternativa.setEnabled(false);
                jPlogoAsText.setVisible(false);
                jPlogoChooser.setVisible(true);
            } else {
                // In read-only mode a choice with neither a logo file nor a text logo hides the
                // whole logo section.
                if(!editable) { // read only
                    if(boxFineArtChoice.getNomeLogoInAlternativa() == null || boxFineArtChoice.getNomeLogoInAlternativa().isEmpty()){
                        jpScegliLogo.setVisible(false);
                    }
                }
            }

            // Each SI/NO pair gets an answer from the saved flag, so jbOK's answer checks pass for
            // a restored choice.
            if (boxFineArtChoice.isWithFrastagliatura()) {
                jCheckCartaFrastagliata_SI.setSelected(true);
            } else {
                jCheckCartaFrastagliata_NO.setSelected(true);
            }
            jCheckCartaFrastagliata_SI.setEnabled(editable);
            jCheckCartaFrastagliata_NO.setEnabled(editable);

            if (boxFineArtChoice.isWithPennaUSB()) {
                jCheckUSB_SI.setSelected(true);
            } else {
                jCheckUSB_NO.setSelected(true);
            }
            jCheckUSB_SI.setEnabled(editable);
            jCheckUSB_NO.setEnabled(editable);

            if (boxFineArtChoice.isWithFiabe()) {
                jCheckFiabe_SI.setSelected(true);
            } else {
                jCheckFiabe_NO.setSelected(true);
            }
            // The fiabe pair stays disabled in every mode, so the maximum sheet count that its
            // handlers set cannot change once options are loaded.
            jCheckFiabe_SI.setEnabled(false);
            jCheckFiabe_NO.setEnabled(false); // sempre disabilitato

            if (boxFineArtChoice.isWithPortaFoto()) {
                jCheckPortaFoto_SI.setSelected(true);
            } else {
                jCheckPortaFoto_NO.setSelected(true);
            }
            jCheckPortaFoto_SI.setEnabled(editable);
            jCheckPortaFoto_NO.setEnabled(editable);

            if (boxFineArtChoice.isWithCalendariMini()) {
                jCheckqSmart_SI.setSelected(true);
            } else {
                jCheckqSmart_NO.setSelected(true);
            }
            jCheckqSmart_SI.setEnabled(editable);
            jCheckqSmart_NO.setEnabled(editable);

            // The collar choice is restored only when one was saved; it is matched to the fixed
            // strings added in the constructor.
            if (boxFineArtChoice.getCollarinoScatolaNatalizia() != null
                    && !boxFineArtChoice.getCollarinoScatolaNatalizia().isEmpty()) {
                jComboCollarino.setSelectedItem(boxFineArtChoice.getCollarinoScatolaNatalizia());
                jComboCollarino.setEnabled(editable);
            }
        }
        // Rebuilds the sheet and quantity ranges for the restored format with onProductCreation
        // now false: a stored sheet count at or above the format minimum is kept and the spinner
        // disabled, and for the book variants the saved quantity is put back when the format id
        // matches.
        formatoPerBoxFineArtChanged();

        eventsDisabled = false;

        // Final recalculation with every value in place; the listeners fired above may already
        // have run it with values only partly restored.
        calcolaPreventivo();
    }

    /**
     * Adapts a panel for the box fine art layout. When the border is titled, its title is cleared
     * and, with a FlowLayout, the vertical gap set to 8; the preferred width is doubled in every
     * case. Example: jpQta, preferred 150x50 from initComponents, becomes 300x50.
     */
    private static void riadattaPannelloPerBoxFineArt(JPanel jp) {
        Border b = jp.getBorder();
        if (b != null && b instanceof TitledBorder) {
            TitledBorder b1 = (TitledBorder) b;
            b1.setTitle("");
            LayoutManager layoutManager = jp.getLayout();
            if (layoutManager != null && layoutManager instanceof FlowLayout) {
                FlowLayout flowLayout = (FlowLayout) layoutManager;
                flowLayout.setVgap(8);
            }
        }

        Dimension dim = jp.getPreferredSize();
        if (dim != null) {
            jp.setPreferredSize(new Dimension(dim.width * 2, dim.height));
        }
    }

    /**
     * Hides the cancel button; the title-bar close does nothing, so OK becomes the only way to
     * close the dialog.
     */
    public void disableAnnulla() {
        jbAnnulla.setVisible(false);
    }

    /**
     * Shared handler for every calendar radio: refresh the calendar-dependent state first, then
     * price it.
     */
    private void radioCalendarioSelezionato() {
        gestisciOpzioniCalendariOffset();
        calcolaPreventivo();
    }

    /**
     * Refreshes everything that depends on the chosen calendar. It is called from the constructor
     * with nothing selected, from each calendar radio and from initialize.
     */
    private void gestisciOpzioniCalendariOffset() {
        Calendario calendarioSelezionato = getCalendarioSelezionato();
        // Cleared first on every call so that switching to a calendar whose working folder exists
        // removes an earlier message.
        lbMessaggioPatch.setVisible(false);

        if (calendarioSelezionato != null) {
            // verifico la patch Italia
            File dir = new File(calendarioSelezionato.getWorkingPath());
            if (!dir.exists()) {
                lbMessaggioPatch.setVisible(true);
            }

        }

        // getMessageConfezione receives null when no calendar is chosen. A non-empty message
        // becomes the packaging panel's title and shows the panel; panorama products never show it
        // from here.
        String messageConfezione = prodottoForMenu.getMessageConfezione(calendarioSelezionato);
        boolean isPanorama = prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isPanorama();
        if (messageConfezione != null && !messageConfezione.equals("") && !isPanorama) {
            Border b = jpConfezione.getBorder();
            if (b != null && b instanceof TitledBorder) {
                TitledBorder b1 = (TitledBorder) b;
                b1.setTitle(messageConfezione);
            }

            jpConfezione.setVisible(true);
        } else {
            jCheckBoxConfezione_NO.setSelected(false);
            jpConfezione.setVisible(false);
        }

        // When a calendar is chosen its own tiers replace listinoConFasce, and the quantity
        // spinner is rebuilt from the tier bounds with the calendar's step and reset to the
        // minimum, so switching calendar discards the previous quantity. With no calendar the
        // existing range stays.
        if (prodottoForMenu.isWithSceltaCalendario()) {
            Calendario calendarioOffset = getCalendarioSelezionato();

            MinMaxIntegers minMaxIntegers = new MinMaxIntegers(1, 100);
            Integer stepCopie = 1;
            if (calendarioOffset != null) {
                listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFascePerCalendarioOffset(calendarioOffset);
                minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce(listinoConFasce);
                stepCopie = calendarioOffset.getStepCopie();
                jsQTA.setModel(new SpinnerNumberModel(minMaxIntegers.getMin(), minMaxIntegers.getMin(), minMaxIntegers.getMax(), stepCopie));
                ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setEditable(false);
                ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setBackground(Color.white);

            }
        }

    }

    /**
     * Builds one colour swatch toggle. The selected argument is true only when the product has a
     * single colour, which leaves that colour chosen without user input.
     */
    private JToggleButton creaBtnColoreProdotto(ColorePerProdotto cpp, boolean selected) {
        int w = 100;
        int h = 100;

        JToggleButton btnColoreProdotto = new JToggleButton();

        // The swatch image is 100x100 pixels and filled with the colour; the button's preferred
        // size below is 90x90 with no margin.
        GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
        img.fill(cpp.getColor());

        btnColoreProdotto.setIcon(new ImageIcon(img.getBufferedImage()));
        // The same image serves as the disabled icon, so a read-only view still shows the real
        // colour instead of a greyed one.
        btnColoreProdotto.setDisabledIcon(new ImageIcon(img.getBufferedImage()));
        // The action command carries the colour's database id as text; getIdColoreSelezionato and
        // initialize parse it back, so it must stay numeric.
        btnColoreProdotto.setActionCommand("" + cpp.getIdDatabase());

        btnColoreProdotto.setHorizontalTextPosition(SwingConstants.CENTER);

        btnColoreProdotto.setMargin(new Insets(0, 0, 0, 0));
        btnColoreProdotto.setPreferredSize(new Dimension(90, 90));

        btnColoreProdotto.setFocusPainted(false);
        // Tooltip is the colour's name in the chosen language.
        btnColoreProdotto.setToolTipText(cpp.getNome(orderInfoGui.getLanguageScelto()));
        SystemUtils.setHandCursorMouse(btnColoreProdotto);
        // A click repaints all swatch borders before pricing, so the selection border and the
        // quote stay in step.
        btnColoreProdotto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                manageColori();
                calcolaPreventivo();

            }

        });

        // The shared group keeps at most one colour selected; jbOK reads the choice through the
        // group's selection.
        buttonGroupColoreProdotto.add(btnColoreProdotto);

        if (selected) {
            btnColoreProdotto.setSelected(selected);
        }
        return btnColoreProdotto;

    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget and button group first, then configures and nests them. Each SI/NO
        // pair below shares a ButtonGroup, so at most one of the two can be selected at a time.
        buttonGroupTipoCarta = new javax.swing.ButtonGroup();
        lblSfondo = new javax.swing.JLabel();
        buttonGroupColoreProdotto = new javax.swing.ButtonGroup();
        buttonGroupCalendari = new javax.swing.ButtonGroup();
        buttonGroupUV = new javax.swing.ButtonGroup();
        buttonGroupConfezione = new javax.swing.ButtonGroup();
        buttonGroupCartaFrastagliata = new javax.swing.ButtonGroup();
        buttonGroupUSB = new javax.swing.ButtonGroup();
        buttonGroupFiabe = new javax.swing.ButtonGroup();
        buttonGroupPortaFoto = new javax.swing.ButtonGroup();
        buttonGroupqSmart = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpSceltaCalendariOffset = new javax.swing.JPanel();
        lbMessScegliCalendario = new javax.swing.JLabel();
        jpCalendari = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jpMessDownloadPatch = new javax.swing.JPanel();
        lbMessaggioPatch = new javax.swing.JLabel();
        jpTipoCarta = new javax.swing.JPanel();
        lbTipocarta = new javax.swing.JLabel();
        radioTipoCartaLucida = new javax.swing.JRadioButton();
        radioTipoCartaLucidaUV = new javax.swing.JRadioButton();
        radioTipoCartaLustrePearl = new javax.swing.JRadioButton();
        jpOpzioniBoxFineArt = new javax.swing.JPanel();
        lbFormatoBoxFineArt = new javax.swing.JLabel();
        jComboBoxFineArtFormato = new javax.swing.JComboBox();
        lbUnitaDiMisura = new javax.swing.JLabel();
        lbEmpty2 = new javax.swing.JLabel();
        lbCartaBoxFineArt = new javax.swing.JLabel();
        jComboBoxFineArtTipoCarta = new javax.swing.JComboBox();
        lbEmpty3 = new javax.swing.JLabel();
        jpTipoTessuti = new javax.swing.JPanel();
        lbTessutoFrancescano = new javax.swing.JLabel();
        jComboTessutoCopertina = new javax.swing.JComboBox();
        lbEmpty1 = new javax.swing.JLabel();
        jpTipoNastro = new javax.swing.JPanel();
        lbTipoNastro = new javax.swing.JLabel();
        jComboTipoNastro = new javax.swing.JComboBox();
        lbEmpty4 = new javax.swing.JLabel();
        jpCollarino = new javax.swing.JPanel();
        lbCollarino = new javax.swing.JLabel();
        jComboCollarino = new javax.swing.JComboBox();
        lbEmpty5 = new javax.swing.JLabel();
        jpOpzioneFrastagliatoBoxFineArt = new javax.swing.JPanel();
        lbFrastagliato = new javax.swing.JLabel();
        jCheckCartaFrastagliata_SI = new javax.swing.JCheckBox();
        jCheckCartaFrastagliata_NO = new javax.swing.JCheckBox();
        jpOpzioneqSmartAccoppiato = new javax.swing.JPanel();
        lbqSmart = new javax.swing.JLabel();
        jCheckqSmart_SI = new javax.swing.JCheckBox();
        jCheckqSmart_NO = new javax.swing.JCheckBox();
        jpOpzioneUsbYouphoto = new javax.swing.JPanel();
        lbUSB = new javax.swing.JLabel();
        jCheckUSB_SI = new javax.swing.JCheckBox();
        jCheckUSB_NO = new javax.swing.JCheckBox();
        jpOpzioneFiabe = new javax.swing.JPanel();
        lbFiabe = new javax.swing.JLabel();
        jCheckFiabe_SI = new javax.swing.JCheckBox();
        jCheckFiabe_NO = new javax.swing.JCheckBox();
        jpOpzionePortaFoto = new javax.swing.JPanel();
        lbPortaFoto = new javax.swing.JLabel();
        jCheckPortaFoto_SI = new javax.swing.JCheckBox();
        jCheckPortaFoto_NO = new javax.swing.JCheckBox();
        jPSceltaNomeLaterale = new javax.swing.JPanel();
        lbScegliNome = new javax.swing.JLabel();
        jTsceltaNome = new javax.swing.JTextField();
        jPSceltaNomeLaterale2 = new javax.swing.JPanel();
        lbScegliNome2 = new javax.swing.JLabel();
        jTsceltaNome2 = new javax.swing.JTextField();
        jPLinkInstagram = new javax.swing.JPanel();
        lbLinkInstagram = new javax.swing.JLabel();
        icon = new javax.swing.JLabel();
        jTlinkInstagram = new javax.swing.JTextField();
        jPLinkFacebook = new javax.swing.JPanel();
        lbLinkFacebook = new javax.swing.JLabel();
        icon1 = new javax.swing.JLabel();
        jTlinkFacebook = new javax.swing.JTextField();
        jbQrCode = new javax.swing.JButton();
        jpScegliLogo = new javax.swing.JPanel();
        jCLogoInAlternativa = new javax.swing.JCheckBox();
        jPlogoChooser = new javax.swing.JPanel();
        jbScegliLogo = new javax.swing.JButton();
        jTxtLogoPath = new javax.swing.JTextField();
        lbImgLogo = new javax.swing.JLabel();
        jPlogoAsText = new javax.swing.JPanel();
        jTxtlogoInAlternativa = new javax.swing.JTextField();
        jpOptions = new javax.swing.JPanel();
        jpQta = new javax.swing.JPanel();
        lbForDescrizioneQtaForStampeFineArt = new javax.swing.JLabel();
        jsQTA = new javax.swing.JSpinner();
        jpNumFogli = new javax.swing.JPanel();
        jsNumFogli = new javax.swing.JSpinner();
        lbForNumPezziForStampeFineArt = new javax.swing.JLabel();
        jpUV = new javax.swing.JPanel();
        jCheckBoxUV_SI = new javax.swing.JCheckBox();
        jCheckBoxUV_NO = new javax.swing.JCheckBox();
        jpConfezione = new javax.swing.JPanel();
        jCheckBoxConfezione_SI = new javax.swing.JCheckBox();
        jCheckBoxConfezione_NO = new javax.swing.JCheckBox();
        jCheckBoxTassatiivoPRO = new javax.swing.JCheckBox();
        jpMessages = new javax.swing.JPanel();
        lbMsgAggiuntivo = new javax.swing.JLabel();
        jpScegliColoreProdotto = new javax.swing.JPanel();
        lbMessScegliColore = new javax.swing.JLabel();
        jpScegliColoreProdotto2 = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        lbEmpty6 = new javax.swing.JLabel();
        jpPreventivo = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty2 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozione = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckAutocomposizione = new javax.swing.JCheckBox();
        jpInf = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        lblSfondo.setName("_sfondoS_"); // NOI18N

        // The title-bar close does nothing; only jbOK and jbAnnulla dispose the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(resources.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // Vertical stacking layout from the application's own awts package, used for the dialog
        // and several sections.
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        // This title is bold 12 point. If no font family named Tahoma is installed, Java falls back
        // to its logical Dialog font, and the preferred sizes worked out from text may change slightly.
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 12), new java.awt.Color(51, 51, 255))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        // Section sizes set here are the ones the constructor takes off the dialog height when a
        // section is hidden, so changing one shifts the computed window height.
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setName("jpCampionarioConFogliInterni"); // NOI18N
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckBoxCampionarioConFogliInterni.text")); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setName("jCheckBoxCampionarioConFogliInterni"); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbInfoCampionario.setText(resources.getString("JdOpzioniOffsetMinimal.jbInfoCampionario.text")); // NOI18N
        jbInfoCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setName("jbInfoCampionario"); // NOI18N
        jbInfoCampionario.setPreferredSize(new java.awt.Dimension(40, 15));
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);

        jpExt.add(jpCampionarioConFogliInterni);

        jpSceltaCalendariOffset.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaCalendariOffset.setMaximumSize(new java.awt.Dimension(95, 95));
        jpSceltaCalendariOffset.setMinimumSize(new java.awt.Dimension(95, 95));
        jpSceltaCalendariOffset.setName("jpSceltaCalendariOffset"); // NOI18N
        jpSceltaCalendariOffset.setOpaque(false);
        jpSceltaCalendariOffset.setPreferredSize(new java.awt.Dimension(95, 95));
        jpSceltaCalendariOffset.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbMessScegliCalendario.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbMessScegliCalendario.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessScegliCalendario.setText(resources.getString("lbMessScegliCalendario.text")); // NOI18N
        lbMessScegliCalendario.setName("lbMessScegliCalendario"); // NOI18N
        jpSceltaCalendariOffset.add(lbMessScegliCalendario);

        jpCalendari.setName("jpCalendari"); // NOI18N
        jpCalendari.setOpaque(false);

        // Design-time placeholders outside buttonGroupCalendari. The constructor removes them when
        // the product offers a calendar choice; otherwise the whole calendar section is hidden
        // with them.
        jRadioButton1.setText("CAL 1");
        jRadioButton1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jRadioButton1.setFocusPainted(false);
        jRadioButton1.setName("jRadioButton1"); // NOI18N
        jRadioButton1.setOpaque(false);
        jRadioButton1.setPreferredSize(new java.awt.Dimension(200, 20));
        jpCalendari.add(jRadioButton1);

        jRadioButton2.setText("CAL 2");
        jRadioButton2.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jRadioButton2.setFocusPainted(false);
        jRadioButton2.setName("jRadioButton2"); // NOI18N
        jRadioButton2.setOpaque(false);
        jRadioButton2.setPreferredSize(new java.awt.Dimension(200, 20));
        jpCalendari.add(jRadioButton2);

        jRadioButton3.setText("CAL 3");
        jRadioButton3.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jRadioButton3.setFocusPainted(false);
        jRadioButton3.setName("jRadioButton3"); // NOI18N
        jRadioButton3.setOpaque(false);
        jRadioButton3.setPreferredSize(new java.awt.Dimension(200, 20));
        jpCalendari.add(jRadioButton3);

        jpSceltaCalendariOffset.add(jpCalendari);

        jpMessDownloadPatch.setMaximumSize(new java.awt.Dimension(26, 26));
        jpMessDownloadPatch.setMinimumSize(new java.awt.Dimension(26, 26));
        jpMessDownloadPatch.setName("jpMessDownloadPatch"); // NOI18N
        jpMessDownloadPatch.setOpaque(false);
        jpMessDownloadPatch.setPreferredSize(new java.awt.Dimension(26, 26));
        jpMessDownloadPatch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        lbMessaggioPatch.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbMessaggioPatch.setForeground(new java.awt.Color(0, 0, 155));
        lbMessaggioPatch.setText(resources.getString("lbMessaggioPatch.text")); // NOI18N
        lbMessaggioPatch.setName("lbMessaggioPatch"); // NOI18N
        jpMessDownloadPatch.add(lbMessaggioPatch);

        jpSceltaCalendariOffset.add(jpMessDownloadPatch);

        jpExt.add(jpSceltaCalendariOffset);

        jpTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCarta.setMaximumSize(new java.awt.Dimension(41, 41));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(41, 41));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(41, 41));

        lbTipocarta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTipocarta.setText(resources.getString("lbTipocarta.text")); // NOI18N
        lbTipocarta.setName("lbTipocarta"); // NOI18N

        // The three paper radios share one group; calcolaPreventivo returns 0 while none of them
        // is selected and the panel is visible.
        buttonGroupTipoCarta.add(radioTipoCartaLucida);
        radioTipoCartaLucida.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        radioTipoCartaLucida.setText(resources.getString("radioTipoCartaLucida.text")); // NOI18N
        radioTipoCartaLucida.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        radioTipoCartaLucida.setFocusPainted(false);
        radioTipoCartaLucida.setName("radioTipoCartaLucida"); // NOI18N
        radioTipoCartaLucida.setOpaque(false);
        radioTipoCartaLucida.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLucidaActionPerformed(evt);
            }
        });

        buttonGroupTipoCarta.add(radioTipoCartaLucidaUV);
        radioTipoCartaLucidaUV.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        radioTipoCartaLucidaUV.setText(resources.getString("radioTipoCartaLucidaUV.text")); // NOI18N
        radioTipoCartaLucidaUV.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        radioTipoCartaLucidaUV.setFocusPainted(false);
        radioTipoCartaLucidaUV.setName("radioTipoCartaLucidaUV"); // NOI18N
        radioTipoCartaLucidaUV.setOpaque(false);
        radioTipoCartaLucidaUV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLucidaUVActionPerformed(evt);
            }
        });

        buttonGroupTipoCarta.add(radioTipoCartaLustrePearl);
        radioTipoCartaLustrePearl.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        radioTipoCartaLustrePearl.setText(resources.getString("radioTipoCartaLustrePearl.text")); // NOI18N
        radioTipoCartaLustrePearl.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        radioTipoCartaLustrePearl.setFocusPainted(false);
        radioTipoCartaLustrePearl.setName("radioTipoCartaLustrePearl"); // NOI18N
        radioTipoCartaLustrePearl.setOpaque(false);
        radioTipoCartaLustrePearl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLustrePearlActionPerformed(evt);
            }
        });

        // Lays the paper label and three radios in a row with 18-pixel gaps.
        org.jdesktop.layout.GroupLayout jpTipoCartaLayout = new org.jdesktop.layout.GroupLayout(jpTipoCarta);
        jpTipoCarta.setLayout(jpTipoCartaLayout);
        jpTipoCartaLayout.setHorizontalGroup(
            jpTipoCartaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbTipocarta)
                .add(18, 18, 18)
                .add(radioTipoCartaLucida)
                .add(18, 18, 18)
                .add(radioTipoCartaLucidaUV)
                .add(18, 18, 18)
                .add(radioTipoCartaLustrePearl)
                .addContainerGap(475, Short.MAX_VALUE))
        );
        jpTipoCartaLayout.setVerticalGroup(
            jpTipoCartaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpTipoCartaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lbTipocarta)
                    .add(radioTipoCartaLucida)
                    .add(radioTipoCartaLucidaUV)
                    .add(radioTipoCartaLustrePearl))
                .addContainerGap(10, Short.MAX_VALUE))
        );

        jpExt.add(jpTipoCarta);

        jpOpzioniBoxFineArt.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        // Focus traversal cycles within the box fine art section.
        jpOpzioniBoxFineArt.setFocusCycleRoot(true);
        jpOpzioniBoxFineArt.setMaximumSize(new java.awt.Dimension(60, 450));
        jpOpzioniBoxFineArt.setMinimumSize(new java.awt.Dimension(60, 100));
        jpOpzioniBoxFineArt.setName("jpOpzioniBoxFineArt"); // NOI18N
        jpOpzioniBoxFineArt.setOpaque(false);
        // Preferred height of this section is the amount taken off the dialog when box fine art is
        // not in use.
        jpOpzioniBoxFineArt.setPreferredSize(new java.awt.Dimension(60, 285));

        lbFormatoBoxFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal"); // NOI18N
        lbFormatoBoxFineArt.setText(bundle.getString("JdOpzioniOffsetMinimal.lbFormatoBoxFineArt.text")); // NOI18N
        lbFormatoBoxFineArt.setName("lbFormatoBoxFineArt"); // NOI18N
        jpOpzioniBoxFineArt.add(lbFormatoBoxFineArt);

        jComboBoxFineArtFormato.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboBoxFineArtFormato.setName("jComboBoxFineArtFormato"); // NOI18N
        // Changing the format first rebuilds the sheet and quantity ranges and then prices them.
        jComboBoxFineArtFormato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFineArtFormatoActionPerformed(evt);
            }
        });
        jpOpzioniBoxFineArt.add(jComboBoxFineArtFormato);

        lbUnitaDiMisura.setText("cm"); // NOI18N
        lbUnitaDiMisura.setName("lbUnitaDiMisura"); // NOI18N
        jpOpzioniBoxFineArt.add(lbUnitaDiMisura);

        lbEmpty2.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbEmpty2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new java.awt.Dimension(50, 20));
        jpOpzioniBoxFineArt.add(lbEmpty2);

        lbCartaBoxFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbCartaBoxFineArt.setText(bundle.getString("lbTipocarta.text")); // NOI18N
        lbCartaBoxFineArt.setName("lbCartaBoxFineArt"); // NOI18N
        jpOpzioniBoxFineArt.add(lbCartaBoxFineArt);

        jComboBoxFineArtTipoCarta.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboBoxFineArtTipoCarta.setName("jComboBoxFineArtTipoCarta"); // NOI18N
        // Changing the paper only reprices; the paper does not alter any range.
        jComboBoxFineArtTipoCarta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFineArtTipoCartaActionPerformed(evt);
            }
        });
        jpOpzioniBoxFineArt.add(jComboBoxFineArtTipoCarta);

        lbEmpty3.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbEmpty3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty3.setName("lbEmpty3"); // NOI18N
        lbEmpty3.setPreferredSize(new java.awt.Dimension(50, 20));
        jpOpzioniBoxFineArt.add(lbEmpty3);

        jpTipoTessuti.setName("jpTipoTessuti"); // NOI18N
        jpTipoTessuti.setOpaque(false);

        lbTessutoFrancescano.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTessutoFrancescano.setText(bundle.getString("JdOpzioniOffsetMinimal.lbTessutoFrancescano.text")); // NOI18N
        lbTessutoFrancescano.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbTessutoFrancescano.toolTipText")); // NOI18N
        lbTessutoFrancescano.setName("lbTessutoFrancescano"); // NOI18N
        jpTipoTessuti.add(lbTessutoFrancescano);

        jComboTessutoCopertina.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboTessutoCopertina.setName("jComboTessutoCopertina"); // NOI18N
        // Changing the fabric reprices.
        jComboTessutoCopertina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboTessutoCopertinaActionPerformed(evt);
            }
        });
        jpTipoTessuti.add(jComboTessutoCopertina);

        lbEmpty1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbEmpty1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(50, 20));
        jpTipoTessuti.add(lbEmpty1);

        jpOpzioniBoxFineArt.add(jpTipoTessuti);

        jpTipoNastro.setName("jpTipoNastro"); // NOI18N
        jpTipoNastro.setOpaque(false);

        lbTipoNastro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTipoNastro.setText(bundle.getString("JdOpzioniOffsetMinimal.lbTipoNastro.text")); // NOI18N
        lbTipoNastro.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbTipoNastro.toolTipText")); // NOI18N
        lbTipoNastro.setName("lbTipoNastro"); // NOI18N
        jpTipoNastro.add(lbTipoNastro);

        // No listener is attached, so a ribbon change is reflected in the quote the next time
        // another control recomputes it.
        jComboTipoNastro.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboTipoNastro.setName("jComboTipoNastro"); // NOI18N
        jpTipoNastro.add(jComboTipoNastro);

        lbEmpty4.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbEmpty4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty4.setName("lbEmpty4"); // NOI18N
        lbEmpty4.setPreferredSize(new java.awt.Dimension(50, 20));
        jpTipoNastro.add(lbEmpty4);

        jpOpzioniBoxFineArt.add(jpTipoNastro);

        jpCollarino.setName("jpCollarino"); // NOI18N
        jpCollarino.setOpaque(false);

        lbCollarino.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbCollarino.setText(bundle.getString("JdOpzioniOffsetMinimal.lbCollarino.text")); // NOI18N
        lbCollarino.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbCollarino.toolTipText")); // NOI18N
        lbCollarino.setName("lbCollarino"); // NOI18N
        jpCollarino.add(lbCollarino);

        // No listener is attached here either; the collar choice is only read by jbOK and
        // buildBoxFineArtChoice.
        jComboCollarino.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboCollarino.setName("jComboCollarino"); // NOI18N
        jpCollarino.add(jComboCollarino);

        lbEmpty5.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbEmpty5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty5.setName("lbEmpty5"); // NOI18N
        lbEmpty5.setPreferredSize(new java.awt.Dimension(50, 20));
        jpCollarino.add(lbEmpty5);

        jpOpzioniBoxFineArt.add(jpCollarino);

        jpOpzioneFrastagliatoBoxFineArt.setName("jpOpzioneFrastagliatoBoxFineArt"); // NOI18N
        jpOpzioneFrastagliatoBoxFineArt.setOpaque(false);
        jpOpzioneFrastagliatoBoxFineArt.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbFrastagliato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbFrastagliato.setText(resources.getString("JdOpzioniOffsetMinimal.lbFrastagliato.text")); // NOI18N
        lbFrastagliato.setName("lbFrastagliato"); // NOI18N
        jpOpzioneFrastagliatoBoxFineArt.add(lbFrastagliato);

        // The jagged-edge pair shares a group; jbOK requires one of the two while the panel is
        // visible.
        buttonGroupCartaFrastagliata.add(jCheckCartaFrastagliata_SI);
        jCheckCartaFrastagliata_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckCartaFrastagliata_SI.setText(resources.getString("SI")); // NOI18N
        jCheckCartaFrastagliata_SI.setContentAreaFilled(false);
        jCheckCartaFrastagliata_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckCartaFrastagliata_SI.setFocusPainted(false);
        jCheckCartaFrastagliata_SI.setName("jCheckCartaFrastagliata_SI"); // NOI18N
        // Both answers reprice because the jagged-edge flag is part of the box fine art choice
        // used for pricing.
        jCheckCartaFrastagliata_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCartaFrastagliata_SIActionPerformed(evt);
            }
        });
        jpOpzioneFrastagliatoBoxFineArt.add(jCheckCartaFrastagliata_SI);

        buttonGroupCartaFrastagliata.add(jCheckCartaFrastagliata_NO);
        jCheckCartaFrastagliata_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckCartaFrastagliata_NO.setText(resources.getString("NO")); // NOI18N
        jCheckCartaFrastagliata_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckCartaFrastagliata_NO.setFocusPainted(false);
        jCheckCartaFrastagliata_NO.setName("jCheckCartaFrastagliata_NO"); // NOI18N
        jCheckCartaFrastagliata_NO.setOpaque(false);
        jCheckCartaFrastagliata_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCartaFrastagliata_NOActionPerformed(evt);
            }
        });
        jpOpzioneFrastagliatoBoxFineArt.add(jCheckCartaFrastagliata_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneFrastagliatoBoxFineArt);

        jpOpzioneqSmartAccoppiato.setName("jpOpzioneqSmartAccoppiato"); // NOI18N
        jpOpzioneqSmartAccoppiato.setOpaque(false);
        jpOpzioneqSmartAccoppiato.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbqSmart.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbqSmart.setText(resources.getString("JdOpzioniOffsetMinimal.lbqSmart.text")); // NOI18N
        lbqSmart.setName("lbqSmart"); // NOI18N
        jpOpzioneqSmartAccoppiato.add(lbqSmart);

        buttonGroupqSmart.add(jCheckqSmart_SI);
        jCheckqSmart_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckqSmart_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckqSmart_SI.text")); // NOI18N
        jCheckqSmart_SI.setContentAreaFilled(false);
        jCheckqSmart_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckqSmart_SI.setFocusPainted(false);
        jCheckqSmart_SI.setName("jCheckqSmart_SI"); // NOI18N
        // Both qSmart answers reprice through the calendar-mini flag in the box fine art choice.
        jCheckqSmart_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckqSmart_SIActionPerformed(evt);
            }
        });
        jpOpzioneqSmartAccoppiato.add(jCheckqSmart_SI);

        buttonGroupqSmart.add(jCheckqSmart_NO);
        jCheckqSmart_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckqSmart_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckqSmart_NO.text")); // NOI18N
        jCheckqSmart_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckqSmart_NO.setFocusPainted(false);
        jCheckqSmart_NO.setName("jCheckqSmart_NO"); // NOI18N
        jCheckqSmart_NO.setOpaque(false);
        jCheckqSmart_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckqSmart_NOActionPerformed(evt);
            }
        });
        jpOpzioneqSmartAccoppiato.add(jCheckqSmart_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneqSmartAccoppiato);

        jpOpzioneUsbYouphoto.setName("jpOpzioneUsbYouphoto"); // NOI18N
        jpOpzioneUsbYouphoto.setOpaque(false);
        jpOpzioneUsbYouphoto.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbUSB.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbUSB.setText(resources.getString("JdOpzioniOffsetMinimal.lbUSB.text")); // NOI18N
        lbUSB.setName("lbUSB"); // NOI18N
        jpOpzioneUsbYouphoto.add(lbUSB);

        buttonGroupUSB.add(jCheckUSB_SI);
        jCheckUSB_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckUSB_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckUSB_SI.text")); // NOI18N
        jCheckUSB_SI.setContentAreaFilled(false);
        jCheckUSB_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckUSB_SI.setFocusPainted(false);
        jCheckUSB_SI.setName("jCheckUSB_SI"); // NOI18N
        // Both USB answers reprice through the pen flag in the box fine art choice.
        jCheckUSB_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckUSB_SIActionPerformed(evt);
            }
        });
        jpOpzioneUsbYouphoto.add(jCheckUSB_SI);

        buttonGroupUSB.add(jCheckUSB_NO);
        jCheckUSB_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckUSB_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckUSB_NO.text")); // NOI18N
        jCheckUSB_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckUSB_NO.setFocusPainted(false);
        jCheckUSB_NO.setName("jCheckUSB_NO"); // NOI18N
        jCheckUSB_NO.setOpaque(false);
        jCheckUSB_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckUSB_NOActionPerformed(evt);
            }
        });
        jpOpzioneUsbYouphoto.add(jCheckUSB_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneUsbYouphoto);

        jpOpzioneFiabe.setName("jpOpzioneFiabe"); // NOI18N
        jpOpzioneFiabe.setOpaque(false);
        jpOpzioneFiabe.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbFiabe.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbFiabe.setText(resources.getString("JdOpzioniOffsetMinimal.lbFiabe.text")); // NOI18N
        lbFiabe.setName("lbFiabe"); // NOI18N
        jpOpzioneFiabe.add(lbFiabe);

        buttonGroupFiabe.add(jCheckFiabe_SI);
        jCheckFiabe_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckFiabe_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckFiabe_SI.text")); // NOI18N
        jCheckFiabe_SI.setContentAreaFilled(false);
        jCheckFiabe_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckFiabe_SI.setFocusPainted(false);
        jCheckFiabe_SI.setName("jCheckFiabe_SI"); // NOI18N
        // The fiabe handlers also rewrite the product's maximum sheet count, unlike the other
        // SI/NO pairs.
        jCheckFiabe_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckFiabe_SIActionPerformed(evt);
            }
        });
        jpOpzioneFiabe.add(jCheckFiabe_SI);

        buttonGroupFiabe.add(jCheckFiabe_NO);
        jCheckFiabe_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckFiabe_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckFiabe_NO.text")); // NOI18N
        jCheckFiabe_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckFiabe_NO.setFocusPainted(false);
        jCheckFiabe_NO.setName("jCheckFiabe_NO"); // NOI18N
        jCheckFiabe_NO.setOpaque(false);
        jCheckFiabe_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckFiabe_NOActionPerformed(evt);
            }
        });
        jpOpzioneFiabe.add(jCheckFiabe_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneFiabe);

        jpOpzionePortaFoto.setName("jpOpzionePortaFoto"); // NOI18N
        jpOpzionePortaFoto.setOpaque(false);
        jpOpzionePortaFoto.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbPortaFoto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbPortaFoto.setText(resources.getString("JdOpzioniOffsetMinimal.lbPortaFoto.text")); // NOI18N
        lbPortaFoto.setName("lbPortaFoto"); // NOI18N
        jpOpzionePortaFoto.add(lbPortaFoto);

        buttonGroupPortaFoto.add(jCheckPortaFoto_SI);
        jCheckPortaFoto_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckPortaFoto_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckPortaFoto_SI.text")); // NOI18N
        jCheckPortaFoto_SI.setContentAreaFilled(false);
        jCheckPortaFoto_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckPortaFoto_SI.setFocusPainted(false);
        jCheckPortaFoto_SI.setName("jCheckPortaFoto_SI"); // NOI18N
        // Both photo-holder answers reprice.
        jCheckPortaFoto_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckPortaFoto_SIActionPerformed(evt);
            }
        });
        jpOpzionePortaFoto.add(jCheckPortaFoto_SI);

        buttonGroupPortaFoto.add(jCheckPortaFoto_NO);
        jCheckPortaFoto_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckPortaFoto_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckPortaFoto_NO.text")); // NOI18N
        jCheckPortaFoto_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckPortaFoto_NO.setFocusPainted(false);
        jCheckPortaFoto_NO.setName("jCheckPortaFoto_NO"); // NOI18N
        jCheckPortaFoto_NO.setOpaque(false);
        jCheckPortaFoto_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckPortaFoto_NOActionPerformed(evt);
            }
        });
        jpOpzionePortaFoto.add(jCheckPortaFoto_NO);

        jpOpzioniBoxFineArt.add(jpOpzionePortaFoto);

        jPSceltaNomeLaterale.setName("jPSceltaNomeLaterale"); // NOI18N
        jPSceltaNomeLaterale.setOpaque(false);

        lbScegliNome.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbScegliNome.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbScegliNome.setText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome.text")); // NOI18N
        lbScegliNome.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome.toolTipText")); // NOI18N
        lbScegliNome.setName("lbScegliNome"); // NOI18N
        lbScegliNome.setPreferredSize(new java.awt.Dimension(190, 20));
        jPSceltaNomeLaterale.add(lbScegliNome);

        jTsceltaNome.setName("jTsceltaNome"); // NOI18N
        jTsceltaNome.setPreferredSize(new java.awt.Dimension(130, 20));
        jPSceltaNomeLaterale.add(jTsceltaNome);

        jpOpzioniBoxFineArt.add(jPSceltaNomeLaterale);

        jPSceltaNomeLaterale2.setName("jPSceltaNomeLaterale2"); // NOI18N
        jPSceltaNomeLaterale2.setOpaque(false);

        lbScegliNome2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbScegliNome2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbScegliNome2.setText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome2.text")); // NOI18N
        lbScegliNome2.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome2.toolTipText")); // NOI18N
        lbScegliNome2.setName("lbScegliNome2"); // NOI18N
        lbScegliNome2.setPreferredSize(new java.awt.Dimension(190, 20));
        jPSceltaNomeLaterale2.add(lbScegliNome2);

        jTsceltaNome2.setName("jTsceltaNome2"); // NOI18N
        jTsceltaNome2.setPreferredSize(new java.awt.Dimension(130, 20));
        jPSceltaNomeLaterale2.add(jTsceltaNome2);

        jpOpzioniBoxFineArt.add(jPSceltaNomeLaterale2);

        jPLinkInstagram.setName("jPLinkInstagram"); // NOI18N
        jPLinkInstagram.setOpaque(false);
        jPLinkInstagram.setPreferredSize(new java.awt.Dimension(970, 30));

        lbLinkInstagram.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbLinkInstagram.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbLinkInstagram.setText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkInstagram.text")); // NOI18N
        lbLinkInstagram.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkInstagram.toolTipText")); // NOI18N
        lbLinkInstagram.setMaximumSize(new java.awt.Dimension(260, 15));
        lbLinkInstagram.setName("lbLinkInstagram"); // NOI18N
        lbLinkInstagram.setPreferredSize(new java.awt.Dimension(260, 20));
        jPLinkInstagram.add(lbLinkInstagram);

        // Icon images are loaded from the class path; the link text fields beside them feed the QR
        // preview and the saved choice.
        icon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/instaIcon.png"))); // NOI18N
        icon.setText(bundle.getString("JdOpzioniOffsetMinimal.icon.text")); // NOI18N
        icon.setName("icon"); // NOI18N
        jPLinkInstagram.add(icon);

        jTlinkInstagram.setName("jTlinkInstagram"); // NOI18N
        jTlinkInstagram.setPreferredSize(new java.awt.Dimension(130, 20));
        jPLinkInstagram.add(jTlinkInstagram);

        jpOpzioniBoxFineArt.add(jPLinkInstagram);

        jPLinkFacebook.setName("jPLinkFacebook"); // NOI18N
        jPLinkFacebook.setOpaque(false);
        jPLinkFacebook.setPreferredSize(new java.awt.Dimension(970, 30));

        lbLinkFacebook.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbLinkFacebook.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbLinkFacebook.setText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkFacebook.text")); // NOI18N
        lbLinkFacebook.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkFacebook.toolTipText")); // NOI18N
        lbLinkFacebook.setMaximumSize(new java.awt.Dimension(300, 15));
        lbLinkFacebook.setName("lbLinkFacebook"); // NOI18N
        lbLinkFacebook.setPreferredSize(new java.awt.Dimension(260, 20));
        jPLinkFacebook.add(lbLinkFacebook);
        lbLinkFacebook.getAccessibleContext().setAccessibleName(bundle.getString("JdOpzioniOffsetMinimal.lbLinkFacebook.AccessibleContext.accessibleName")); // NOI18N

        icon1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/facebIcon.png"))); // NOI18N
        icon1.setText(bundle.getString("JdOpzioniOffsetMinimal.icon1.text")); // NOI18N
        icon1.setName("icon1"); // NOI18N
        jPLinkFacebook.add(icon1);

        jTlinkFacebook.setName("jTlinkFacebook"); // NOI18N
        jTlinkFacebook.setPreferredSize(new java.awt.Dimension(130, 20));
        jPLinkFacebook.add(jTlinkFacebook);

        jpOpzioniBoxFineArt.add(jPLinkFacebook);

        jbQrCode.setText(bundle.getString("JdOpzioniOffsetMinimal.jbQrCode.text")); // NOI18N
        jbQrCode.setName("jbQrCode"); // NOI18N
        // Opens a preview built from the two link fields' current text.
        jbQrCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbQrCodeActionPerformed(evt);
            }
        });
        jpOpzioniBoxFineArt.add(jbQrCode);

        jpScegliLogo.setName("jpScegliLogo"); // NOI18N
        jpScegliLogo.setOpaque(false);
        jpScegliLogo.setPreferredSize(new java.awt.Dimension(970, 170));

        jCLogoInAlternativa.setBackground(new java.awt.Color(255, 255, 255));
        jCLogoInAlternativa.setForeground(new java.awt.Color(51, 51, 51));
        jCLogoInAlternativa.setText(bundle.getString("JdOpzioniOffsetMinimal.jCLogoInAlternativa.text")); // NOI18N
        jCLogoInAlternativa.setName("jCLogoInAlternativa"); // NOI18N
        // Swaps between the logo file chooser and the text-logo field.
        jCLogoInAlternativa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCLogoInAlternativaActionPerformed(evt);
            }
        });
        jpScegliLogo.add(jCLogoInAlternativa);

        jPlogoChooser.setBackground(new java.awt.Color(255, 255, 255));
        jPlogoChooser.setName("jPlogoChooser"); // NOI18N

        jbScegliLogo.setText(bundle.getString("JdOpzioniOffsetMinimal.jbScegliLogo.text")); // NOI18N
        jbScegliLogo.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.jbScegliLogo.toolTipText")); // NOI18N
        jbScegliLogo.setName("jbScegliLogo"); // NOI18N
        jbScegliLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jPlogoChooser.add(jbScegliLogo);

        // The path field is read-only; it is filled only through filePerLogoScelto and cleared if
        // the logo image cannot be read.
        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 8)); // NOI18N
        jTxtLogoPath.setName("jTxtLogoPath"); // NOI18N
        jTxtLogoPath.setPreferredSize(new java.awt.Dimension(120, 20));
        jPlogoChooser.add(jTxtLogoPath);

        // Placeholder image until a logo is loaded and scaled into this label.
        lbImgLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/emptyLogo.png"))); // NOI18N
        lbImgLogo.setName("lbImgLogo"); // NOI18N
        jPlogoChooser.add(lbImgLogo);

        jpScegliLogo.add(jPlogoChooser);

        jPlogoAsText.setBackground(new java.awt.Color(255, 255, 255));
        jPlogoAsText.setName("jPlogoAsText"); // NOI18N

        jTxtlogoInAlternativa.setName("jTxtlogoInAlternativa"); // NOI18N
        jTxtlogoInAlternativa.setPreferredSize(new java.awt.Dimension(220, 20));
        jPlogoAsText.add(jTxtlogoInAlternativa);

        jpScegliLogo.add(jPlogoAsText);

        jpOpzioniBoxFineArt.add(jpScegliLogo);

        jpExt.add(jpOpzioniBoxFineArt);

        jpOptions.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOptions.setMaximumSize(new java.awt.Dimension(66, 66));
        jpOptions.setMinimumSize(new java.awt.Dimension(66, 66));
        jpOptions.setName("jpOptions"); // NOI18N
        jpOptions.setOpaque(false);
        jpOptions.setPreferredSize(new java.awt.Dimension(66, 66));

        // The title set here is removed for box fine art by riadattaPannelloPerBoxFineArt.
        jpQta.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("lbQta.text"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.PLAIN, 12))); // NOI18N
        jpQta.setName("jpQta"); // NOI18N
        jpQta.setOpaque(false);
        jpQta.setPreferredSize(new java.awt.Dimension(150, 50));
        jpQta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbForDescrizioneQtaForStampeFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbForDescrizioneQtaForStampeFineArt.setName("lbForDescrizioneQtaForStampeFineArt"); // NOI18N
        jpQta.add(lbForDescrizioneQtaForStampeFineArt);

        jsQTA.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        // Starting model from 1 with no upper bound; the constructor replaces it with the computed
        // range.
        jsQTA.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsQTA.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jsQTA.setName("jsQTA"); // NOI18N
        jsQTA.setPreferredSize(new java.awt.Dimension(50, 22));
        // Every quantity change reprices, including changes made through setValue during
        // initialize.
        jsQTA.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQTAStateChanged(evt);
            }
        });
        jpQta.add(jsQTA);

        jpOptions.add(jpQta);

        jpNumFogli.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("lbNumFogli.text"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12))); // NOI18N
        jpNumFogli.setName("jpNumFogli"); // NOI18N
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(150, 50));
        jpNumFogli.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jsNumFogli.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jsNumFogli.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jsNumFogli.setName("jsNumFogli"); // NOI18N
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 22));
        // Every sheet-count change reprices; for threshold-priced products this also reloads the
        // price tiers for the new count.
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        lbForNumPezziForStampeFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbForNumPezziForStampeFineArt.setName("lbForNumPezziForStampeFineArt"); // NOI18N
        jpNumFogli.add(lbForNumPezziForStampeFineArt);

        jpOptions.add(jpNumFogli);

        jpUV.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("jpUV.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12))); // NOI18N
        jpUV.setName("jpUV"); // NOI18N
        jpUV.setOpaque(false);
        jpUV.setPreferredSize(new java.awt.Dimension(150, 50));
        jpUV.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, -1));

        buttonGroupUV.add(jCheckBoxUV_SI);
        jCheckBoxUV_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxUV_SI.setText(resources.getString("SI")); // NOI18N
        jCheckBoxUV_SI.setContentAreaFilled(false);
        jCheckBoxUV_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxUV_SI.setFocusPainted(false);
        jCheckBoxUV_SI.setName("jCheckBoxUV_SI"); // NOI18N
        // Both UV answers reprice.
        jCheckBoxUV_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxUV_SIActionPerformed(evt);
            }
        });
        jpUV.add(jCheckBoxUV_SI);

        buttonGroupUV.add(jCheckBoxUV_NO);
        jCheckBoxUV_NO.setText(resources.getString("NO")); // NOI18N
        jCheckBoxUV_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxUV_NO.setFocusPainted(false);
        jCheckBoxUV_NO.setName("jCheckBoxUV_NO"); // NOI18N
        jCheckBoxUV_NO.setOpaque(false);
        jCheckBoxUV_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxUV_NOActionPerformed(evt);
            }
        });
        jpUV.add(jCheckBoxUV_NO);

        jpOptions.add(jpUV);

        jpConfezione.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("jpConfezione.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12))); // NOI18N
        jpConfezione.setName("jpConfezione"); // NOI18N
        jpConfezione.setOpaque(false);
        jpConfezione.setPreferredSize(new java.awt.Dimension(150, 50));
        jpConfezione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupConfezione.add(jCheckBoxConfezione_SI);
        jCheckBoxConfezione_SI.setFont(new java.awt.Font("Tahoma 12", Font.PLAIN, 12)); // NOI18N
        jCheckBoxConfezione_SI.setText(resources.getString("SI")); // NOI18N
        jCheckBoxConfezione_SI.setContentAreaFilled(false);
        jCheckBoxConfezione_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxConfezione_SI.setFocusPainted(false);
        jCheckBoxConfezione_SI.setName("jCheckBoxConfezione_SI"); // NOI18N
        // Both packaging answers reprice, since SI adds a box price in calcolaPreventivo.
        jCheckBoxConfezione_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxConfezione_SIActionPerformed(evt);
            }
        });
        jpConfezione.add(jCheckBoxConfezione_SI);

        buttonGroupConfezione.add(jCheckBoxConfezione_NO);
        jCheckBoxConfezione_NO.setText(resources.getString("NO")); // NOI18N
        jCheckBoxConfezione_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxConfezione_NO.setFocusPainted(false);
        jCheckBoxConfezione_NO.setName("jCheckBoxConfezione_NO"); // NOI18N
        jCheckBoxConfezione_NO.setOpaque(false);
        jCheckBoxConfezione_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxConfezione_NOActionPerformed(evt);
            }
        });
        jpConfezione.add(jCheckBoxConfezione_NO);

        jpOptions.add(jpConfezione);

        jCheckBoxTassatiivoPRO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxTassatiivoPRO.setText(resources.getString("jCheckBoxTassatiivoPRO.text")); // NOI18N
        jCheckBoxTassatiivoPRO.setContentAreaFilled(false);
        jCheckBoxTassatiivoPRO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxTassatiivoPRO.setFocusPainted(false);
        jCheckBoxTassatiivoPRO.setName("jCheckBoxTassatiivoPRO"); // NOI18N
        // Toggling the PRO option reprices.
        jCheckBoxTassatiivoPRO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassatiivoPROActionPerformed(evt);
            }
        });
        jpOptions.add(jCheckBoxTassatiivoPRO);

        jpExt.add(jpOptions);

        jpMessages.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMessages.setMaximumSize(new java.awt.Dimension(30, 30));
        jpMessages.setMinimumSize(new java.awt.Dimension(30, 30));
        jpMessages.setName("jpMessages"); // NOI18N
        jpMessages.setOpaque(false);
        jpMessages.setPreferredSize(new java.awt.Dimension(30, 30));

        lbMsgAggiuntivo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbMsgAggiuntivo.setName("lbMsgAggiuntivo"); // NOI18N
        jpMessages.add(lbMsgAggiuntivo);

        jpExt.add(jpMessages);

        jpScegliColoreProdotto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpScegliColoreProdotto.setMaximumSize(new java.awt.Dimension(140, 140));
        jpScegliColoreProdotto.setMinimumSize(new java.awt.Dimension(140, 140));
        jpScegliColoreProdotto.setName("jpScegliColoreProdotto"); // NOI18N
        jpScegliColoreProdotto.setOpaque(false);
        jpScegliColoreProdotto.setPreferredSize(new java.awt.Dimension(140, 140));
        jpScegliColoreProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbMessScegliColore.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbMessScegliColore.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessScegliColore.setText(resources.getString("lbMessScegliColore.text")); // NOI18N
        lbMessScegliColore.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        lbMessScegliColore.setMaximumSize(new java.awt.Dimension(20, 20));
        lbMessScegliColore.setMinimumSize(new java.awt.Dimension(20, 20));
        lbMessScegliColore.setName("lbMessScegliColore"); // NOI18N
        lbMessScegliColore.setPreferredSize(new java.awt.Dimension(20, 20));
        jpScegliColoreProdotto.add(lbMessScegliColore);

        jpScegliColoreProdotto2.setBackground(new java.awt.Color(255, 255, 255));
        jpScegliColoreProdotto2.setMaximumSize(new java.awt.Dimension(100, 100));
        jpScegliColoreProdotto2.setMinimumSize(new java.awt.Dimension(100, 100));
        jpScegliColoreProdotto2.setName("jpScegliColoreProdotto2"); // NOI18N
        jpScegliColoreProdotto2.setPreferredSize(new java.awt.Dimension(100, 100));
        // Colour swatches are added to this panel by the constructor; manageColori and initialize
        // walk its components.
        jpScegliColoreProdotto2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));
        jpScegliColoreProdotto.add(jpScegliColoreProdotto2);

        lbEmpty.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbEmpty.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty.setMaximumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(20, 20));
        jpScegliColoreProdotto.add(lbEmpty);

        jpExt.add(jpScegliColoreProdotto);

        lbEmpty6.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty6.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty6.setName("lbEmpty6"); // NOI18N
        lbEmpty6.setPreferredSize(new java.awt.Dimension(10, 10));
        jpExt.add(lbEmpty6);

        jpPreventivo.setMaximumSize(new java.awt.Dimension(150, 150));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(150, 150));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(150, 150));
        // Horizontal layout that centres the quote panel between two empty spacer panels.
        jpPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(15, 15));
        jpEmpty.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());
        jpPreventivo.add(jpEmpty);

        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(600, 600));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(500, 500));
        jpPreventivoProdottiAccoppiati1.setName("jpPreventivoProdottiAccoppiati1"); // NOI18N
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(500, 500));
        // The quote panel keeps its title; its rows are replaced on every calcolaPreventivo.
        jpPreventivoProdottiAccoppiati1.setTitolo(resources.getString("PREVENTIVO"));
        jpPreventivo.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty2.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setOpaque(false);
        jpEmpty2.setPreferredSize(new java.awt.Dimension(15, 15));

        org.jdesktop.layout.GroupLayout jpEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 123, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 150, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmpty2);

        jpExt.add(jpPreventivo);

        jpMessagePromozione.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        lbMessPromozione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbMessPromozione.setForeground(java.awt.Color.red);
        lbMessPromozione.setText(resources.getString("lbMessPromozione.text")); // NOI18N
        lbMessPromozione.setName("lbMessPromozione"); // NOI18N
        jpMessagePromozione.add(lbMessPromozione);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(java.awt.Color.red);
        lbSpeseSpedizione.setText(bundle.getString("JdOpzioniOffsetMinimal.lbSpeseSpedizione.text")); // NOI18N
        lbSpeseSpedizione.setName("lbSpeseSpedizione"); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpExt.add(jpMessagePromozione);

        jpAutocomposizione.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(350, 350));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(30, 30));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(30, 30));

        // No listener is attached; only jbOK reads this checkbox.
        jCheckAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckAutocomposizione.setText(resources.getString("jCheckAutocomposizione.text")); // NOI18N
        jCheckAutocomposizione.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckAutocomposizione.setFocusPainted(false);
        jCheckAutocomposizione.setName("jCheckAutocomposizione"); // NOI18N
        jCheckAutocomposizione.setOpaque(false);
        jpAutocomposizione.add(jCheckAutocomposizione);

        jpExt.add(jpAutocomposizione);

        jpInf.setMaximumSize(new java.awt.Dimension(65, 65));
        jpInf.setMinimumSize(new java.awt.Dimension(65, 65));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(65, 65));

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        // Opens the product's help page; the constructor hides the button when no help path is
        // known.
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        jpInf.add(btnHelp);

        jPanel4.setMaximumSize(new java.awt.Dimension(10, 10));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jpInf.add(jPanel4);

        // Default cancel icons; the constructor swaps them for other languages.
        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jbOK.setDefaultCapable(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        // OK checks the choices and only closes when every check passes.
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt);

        // Computes a first size from the nested sizes; the constructor later overrides it with
        // setSize.
        pack();
    }

    /**
     * Clearing the result before disposing is how callers detect a cancel through
     * getOpzioniStampaOffsetMinimal.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        opzioniStampaOffsetMinimal = null;
        dispose();
        setVisible(false);
    }

    /**
     * Returns the selected colour's id, or -1 when there is no colour choice or nothing is
     * selected. The id comes from the toggle's action command set in creaBtnColoreProdotto.
     */
    private int getIdColoreSelezionato() {
        int idColoreProdotto = -1;
        if (withSceltaColore) {
            ButtonModel bm = buttonGroupColoreProdotto.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColoreProdotto = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColoreProdotto;
    }

    /**
     * Snapshots every box fine art widget into a new BoxFineArtChoice. It is used both for pricing
     * in calcolaPreventivo and for the result in jbOK, and leaves the widgets untouched, so it can
     * run on every recalculation.
     */
    private BoxFineArtChoice buildBoxFineArtChoice() {
        Integer qta = (Integer) jsQTA.getValue();
        BoxFineArtTipoCarta boxFineArtTipoCarta = getBoxFineArtTipoCartaSelezionato();
        BoxFineArtFormato boxFineArtFormato = getBoxFineArtFormatoSelezionato();
        BoxFineArtTipoTessuto boxFineArtTipoTessuto = getBoxFineArtTessutoSelezionato();
        BoxFineArtTipoNastro boxFineArtTipoNastro = getBoxFineArtNastroSelezionato();
        // Each id stays null when its combo has no real choice or its panel is hidden.
        Integer idTipoCarta = null;
        Integer idFormato = null;
        Integer idTipoTessuto = null;
        Integer idTipoNastro = null;
        if (boxFineArtTipoCarta != null) {
            idTipoCarta = boxFineArtTipoCarta.getIdTipoCarta();
        }
        if (boxFineArtFormato != null) {
            idFormato = boxFineArtFormato.getIdFormato();
        }
        if (boxFineArtTipoTessuto != null) {
            idTipoTessuto = boxFineArtTipoTessuto.getIdTipoTessuto();
        }
        if (boxFineArtTipoNastro != null) {
            idTipoNastro = boxFineArtTipoNastro.getIdTipoNastro();
        }
        // The sheet count is taken from the spinner as-is.
        Integer numFogli = (Integer) jsNumFogli.getValue();
        boolean withFrastagliatura = jCheckCartaFrastagliata_SI.isSelected();
        boolean withPennaUSB = jCheckUSB_SI.isSelected();
        boolean withCalendariMini = jCheckqSmart_SI.isSelected();
        boolean withFiabe = jCheckFiabe_SI.isSelected();
        boolean withPortaFoto = jCheckPortaFoto_SI.isSelected();
        // Product-type flags come from the same case-insensitive name matches used in the
        // constructor.
        boolean isForScatolaNewBorn = false;
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("scatola newborn")) {
            isForScatolaNewBorn = true;
        }
        boolean nonVisualizzarePezzisuBusta = false;
        // nonVisualizzarePezzisuBusta is true for trailerBook, fotolibro360, kitNatalizio and any
        // name that contains the easyBook string ignoring case, which covers all three easyBook
        // variants.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Trailer Book")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Fotolibro 360")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Kit Natalizio")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).toLowerCase().contains("Easy Book".toLowerCase())) {
            nonVisualizzarePezzisuBusta = true;
        }
        boolean isForDesignFrancescano = false;
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("design francescano")) {
            isForDesignFrancescano = true;
        }
        boolean isForFolderFineArt = false;
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Folder Portrait")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Folder BookFineArt")) {
            isForFolderFineArt = true;
        }
        // Free-text entries are read only from panels whose visibility flag is set; otherwise an
        // empty string is stored, never null.
        String nomeScelto = "";
        if (jPSceltaNomeLaterale.isVisible() && jTsceltaNome.getText() != null) {
            nomeScelto = jTsceltaNome.getText();
        }
        String nomeSceltoRiga2 = "";
        if (jPSceltaNomeLaterale2.isVisible() && jTsceltaNome2.getText() != null) {
            nomeSceltoRiga2 = jTsceltaNome2.getText();
        }
        String linkNomeInstagramQRcode = "";
        if (jPLinkInstagram.isVisible() && jTlinkInstagram.getText() != null) {
            linkNomeInstagramQRcode = jTlinkInstagram.getText();
        }
        String linkNomeFacebookQRcode = "";
        if (jPLinkFacebook.isVisible() && jTlinkFacebook.getText() != null) {
            linkNomeFacebookQRcode = jTlinkFacebook.getText();
        }
        String nomeLogoInAlternativa = "";
        if (jTxtlogoInAlternativa.isVisible() && jTxtlogoInAlternativa.getText() != null) {
            nomeLogoInAlternativa = jTxtlogoInAlternativa.getText();
        }
        if (qtaKitCartellinaCarnevalePersonalizzata > 0) {
        }
        // The collar string is read only when both its panel and the combo are visible; otherwise
        // it stays empty.
        String collarinoScatolaNatalizia = "";
        if (jpCollarino.isVisible() && jComboCollarino.isVisible()) {
            collarinoScatolaNatalizia = (String) jComboCollarino.getSelectedItem();
        }
        // The order of these constructor arguments must match BoxFineArtChoice's parameter list
        // exactly; several are booleans or Integers, so a swap would compile without complaint.
        BoxFineArtChoice boxFineArtChoice = new BoxFineArtChoice(qta, idTipoCarta, idFormato, idTipoTessuto, idTipoNastro, numFogli, withFrastagliatura, withPennaUSB, isForScatolaNewBorn, isForDesignFrancescano, isForFolderFineArt,
                nomeScelto, nomeSceltoRiga2, linkNomeInstagramQRcode, linkNomeFacebookQRcode, nomeLogoInAlternativa, nonVisualizzarePezzisuBusta, withFiabe, withPortaFoto, qtaKitCartellinaCarnevalePersonalizzata, collarinoScatolaNatalizia,
                withCalendariMini);
        // A logo file is attached only in file mode and only when a path is present; the path is
        // cleared when the logo image cannot be read, so a failed image is never attached.
        if (jPlogoChooser.isVisible() && jTxtLogoPath.getText() != null && !jTxtLogoPath.getText().isEmpty()) {
            boxFineArtChoice.setFileLogoFineArt(new File(jTxtLogoPath.getText()));
        }
        // The composed sheet count is carried over from the loaded options so that it survives
        // editing.
        if (opzioniStampaOffsetMinimalLoaded != null && opzioniStampaOffsetMinimalLoaded.getNumFogliEffettivamenteComposti() != null) {
            boxFineArtChoice.setNumFogliEffettivamenteComposti(opzioniStampaOffsetMinimalLoaded.getNumFogliEffettivamenteComposti());
        }
        return boxFineArtChoice;
    }

    /**
     * Returns null when the box fine art section is hidden or the selected paper reports
     * isToChoose(). jbOK treats null as not chosen, and buildBoxFineArtChoice stores a null id.
     */
    private BoxFineArtTipoCarta getBoxFineArtTipoCartaSelezionato() {
        BoxFineArtTipoCarta result = null;
        if (jpOpzioniBoxFineArt.isVisible()) {
            BoxFineArtTipoCarta boxFineArtTipoCarta = (BoxFineArtTipoCarta) jComboBoxFineArtTipoCarta.getSelectedItem();
            if (!boxFineArtTipoCarta.isToChoose()) {
                result = boxFineArtTipoCarta;
            }
        }
        return result;
    }

    /**
     * Same rule for the format; jbOK refuses to close while this returns null.
     */
    private BoxFineArtFormato getBoxFineArtFormatoSelezionato() {
        BoxFineArtFormato result = null;
        if (jpOpzioniBoxFineArt.isVisible()) {
            BoxFineArtFormato boxFineArtFormato = (BoxFineArtFormato) jComboBoxFineArtFormato.getSelectedItem();
            if (!boxFineArtFormato.isToChoose()) {
                result = boxFineArtFormato;
            }
        }
        return result;
    }

    /**
     * Also needs jpTipoTessuti to be visible, so fabrics are ignored for variants that hide the
     * panel even though the combo was filled.
     */
    private BoxFineArtTipoTessuto getBoxFineArtTessutoSelezionato() {
        BoxFineArtTipoTessuto result = null;
        if (jpOpzioniBoxFineArt.isVisible() && jpTipoTessuti.isVisible()) {
            BoxFineArtTipoTessuto boxFineArtTipoTessuto = (BoxFineArtTipoTessuto) jComboTessutoCopertina.getSelectedItem();
            if (!boxFineArtTipoTessuto.isToChoose()) {
                result = boxFineArtTipoTessuto;
            }
        }
        return result;
    }

    /**
     * Also needs jpTipoNastro to be visible, so products without ribbons report null.
     */
    private BoxFineArtTipoNastro getBoxFineArtNastroSelezionato() {
        BoxFineArtTipoNastro result = null;
        if (jpOpzioniBoxFineArt.isVisible() && jpTipoNastro.isVisible()) {
            BoxFineArtTipoNastro boxFineArtTipoNastro = (BoxFineArtTipoNastro) jComboTipoNastro.getSelectedItem();
            if (!boxFineArtTipoNastro.isToChoose()) {
                result = boxFineArtTipoNastro;
            }
        }
        return result;
    }

    /**
     * Reprices on every quantity change.
     */
    private void jsQTAStateChanged(javax.swing.event.ChangeEvent evt) {                                   

        calcolaPreventivo();
    }

    /**
     * Checks the visible sections in a fixed order, stopping at the first problem with a message
     * and leaving the dialog open. Only when every check passes does it build the result, store it
     * in opzioniStampaOffsetMinimal and close.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {                                     

        // For the editable cartellina product the embedded collection panel must close its own
        // order first; if it refuses, OK stops here.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale") && editable && jpCreateOrderForCollectionV2 != null) {
            if (!jpCreateOrderForCollectionV2.chiudiOrdineExternal()) {
                return;
            }
        }
        
        Calendario calendarioScelto = getCalendarioSelezionato();
        // A calendar is required whenever its section is visible.
        if (jpSceltaCalendariOffset.isVisible() && calendarioScelto == null) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_CALENDARIO"));
            return;
        }
        
        // Box fine art checks: paper, format and, when their panels are visible, fabric and
        // ribbon, then each visible SI/NO pair, the name and the logo. The messages reuse the
        // current label texts, so relabelled variants get matching messages.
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

            // Each SI/NO pair counts only while its panel is visible; a hidden pair may stay
            // without an answer.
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
            // The name is required while its panel is visible, except when the label shows the
            // crystalBox text, which makes crystal names optional.
            if (jPSceltaNomeLaterale.isVisible() && !lbScegliNome.getText().equalsIgnoreCase("Scegli Nome su Metacrillato") && (jTsceltaNome.getText( )== null || jTsceltaNome.getText().isEmpty())) {
                JOptionPane.showMessageDialog(this, lbScegliNome.getText());
                return;
            }
            // A logo is required only while the logo button shows the cover-logo text: a file path
            // in file mode, or non-empty text in text mode.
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
            
        // The collar combo's dash placeholder counts as no choice.
        if (jpCollarino.isVisible()) {
            String tmpSceltaCollarino = (String) jComboCollarino.getSelectedItem();
            if (tmpSceltaCollarino != null && tmpSceltaCollarino.equalsIgnoreCase("- - - - - -")) {
                JOptionPane.showMessageDialog(this, "Scegliere un Collarino per la Scatolina");
                return;
            }
        }
            
        // Panorama products must pick one of the three papers.
        if (jpTipoCarta.isVisible() && !radioTipoCartaLucida.isSelected() && !radioTipoCartaLucidaUV.isSelected() && !radioTipoCartaLustrePearl.isSelected()) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_TIPO_DI_CARTA"));
            return;
        }

        // The colour is required through the group's selection; a single-colour product passes
        // because its only button was created selected.
        int idColoreProdotto = -1;
        if (withSceltaColore) {
            ButtonModel bm = this.buttonGroupColoreProdotto.getSelection();
            if (bm == null) {
                JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_COLORE"));
                return;
            }
            idColoreProdotto = getIdColoreSelezionato();
        }

        // The UV and packaging questions need an answer only while their panels are visible.
        if (jpUV.isVisible() && !jCheckBoxUV_SI.isSelected() && !jCheckBoxUV_NO.isSelected()) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_INDICARE_SE_VUOI_IL_TRATTAMENTO_UV"));
            return;
        }
        
        if (jpConfezione.isVisible() && !jCheckBoxConfezione_SI.isSelected() && !jCheckBoxConfezione_NO.isSelected()) {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_INDICARE_SE_VUOI_LA_CONFEZIONE"));
            return;
        }

        // Quantity -1 marks options without a quote.
        Integer qta = -1;
        if (withPreventivo) {
            qta = (Integer) jsQTA.getValue();
        }
        
        // UV comes from the SI checkbox or, for panorama, from the UV gloss radio; lustre is
        // stored as the paper code "lustre_p" and plain gloss leaves tipoCarta null. initialize
        // reverses this mapping when restoring.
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
        
        // Both flags are read whatever the visibility of their controls, so a preset hidden
        // packaging answer is stored too.
        boolean tassativoPRO = jCheckBoxTassatiivoPRO.isSelected();
        
        boolean withConfezione = jCheckBoxConfezione_SI.isSelected();
        
        
        opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(conUV, withConfezione, qta, withPreventivo, modalitaMinicalendario);
        
        
        
        
        opzioniStampaOffsetMinimal.setTipoCarta(tipoCarta);
        
        opzioniStampaOffsetMinimal.setTassativoPRO(tassativoPRO);
        
        // A colour is stored only for a positive id, so -1 leaves the result's colour untouched.
        if (idColoreProdotto > 0) {
            opzioniStampaOffsetMinimal.setIdColoreProdotto(idColoreProdotto);
        }
        // The calendar is stored as its group id, which initialize uses to reselect the radio.
        if (prodottoForMenu.isWithSceltaCalendario() && calendarioScelto != null) {
            opzioniStampaOffsetMinimal.setIdGruppoCalendario(calendarioScelto.getIdGruppo());
        }
        
        boolean isAutocomposizione = jCheckAutocomposizione.isSelected();
        
        // Box fine art stores the checkbox as adapted autocomposition, every other product as
        // plain autocomposition, matching the label set in the constructor.
        if (prodottoForMenu.isBoxFineArt()) {            opzioniStampaOffsetMinimal.setAutoComposizioneAdattata(isAutocomposizione);
        } else {
            opzioniStampaOffsetMinimal.setAutoComposizione(isAutocomposizione);
        }
        
        // The sheet count is stored for the autocomposition or the quote.
        if (jsNumFogli.isVisible()) {
            Integer numFogli = (Integer) jsNumFogli.getValue();
            opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numFogli);
        }

        // Null unless the campionario section is visible and ticked; see
        // getPercentualePerScontoCampionarioConFogliInterni.
        Integer percentualePerScontoCampionarioConFogliInterni = getPercentualePerScontoCampionarioConFogliInterni();
        opzioniStampaOffsetMinimal.setPercentualePerScontoCampionarioConFogliInterni(percentualePerScontoCampionarioConFogliInterni);
        
        
        if (prodottoForMenu.isBoxFineArt()) {
            BoxFineArtChoice boxFineArtChoice = buildBoxFineArtChoice();
            opzioniStampaOffsetMinimal.setBoxFineArtChoice(boxFineArtChoice);
        }

        // The composed sheet count from the loaded options survives editing.
        if (opzioniStampaOffsetMinimalLoaded != null) {
            opzioniStampaOffsetMinimal.setNumFogliEffettivamenteComposti(opzioniStampaOffsetMinimalLoaded.getNumFogliEffettivamenteComposti());
        }

        // A last recalculation fixes the stored price; a zero price, as when no price list entry
        // was found, is not stored.
        double prezzo = calcolaPreventivo();
        if (prezzo > 0) {
            opzioniStampaOffsetMinimal.setPrezzoPreventivo(prezzo);
        }
        

        // The album folder name is captured only for the editable cartellina product with an item
        // in the embedded panel and the format combo still enabled.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Cartellina Personalizzata Carnevale") && editable && jpCreateOrderForCollectionV2 != null && jpCreateOrderForCollectionV2.getProdottoItemForOrderInfos() != null && jComboBoxFineArtFormato.isEnabled()) {
            albumFolderNamePlusCartellinaCarnevalePersonalizzata = jpCreateOrderForCollectionV2.getProdottoItemForOrderInfos().albumFolderName;
        }

        dispose(); // モーダルを閉じる
        setVisible(false);        
    }

    /**
     * UV changes alter the price tier.
     */
    private void jCheckBoxUV_SIActionPerformed(java.awt.event.ActionEvent evt) {                                               

        calcolaPreventivo();
    }

    /**
     * The constructor hides the help button when no path is available, so the path is assumed
     * present here.
     */
    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {                                        
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
    }

    /**
     * Paper choice changes UV and the alternative price in calcolaPreventivo.
     */
    private void radioTipoCartaLucidaActionPerformed(java.awt.event.ActionEvent evt) {                                                     

        calcolaPreventivo();
    }

    private void radioTipoCartaLucidaUVActionPerformed(java.awt.event.ActionEvent evt) {                                                       

        calcolaPreventivo();
    }

    private void radioTipoCartaLustrePearlActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        
        calcolaPreventivo();
    }

    /**
     * The PRO flag is passed to the price calculation.
     */
    private void jCheckBoxTassatiivoPROActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     * For threshold-priced products a new sheet count also selects a different price tier list.
     */
    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {                                        
        calcolaPreventivo();
    }

    private void jCheckBoxUV_NOActionPerformed(java.awt.event.ActionEvent evt) {                                               
        calcolaPreventivo();
    }

    /**
     * SI adds the box price; NO removes it.
     */
    private void jCheckBoxConfezione_SIActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        calcolaPreventivo();
    }

    private void jCheckBoxConfezione_NOActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        calcolaPreventivo();
    }

    /**
     * Jagged edges are part of the box fine art choice used for pricing.
     */
    private void jCheckCartaFrastagliata_NOActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        calcolaPreventivo();
    }

    private void jCheckCartaFrastagliata_SIActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        calcolaPreventivo();
    }

    /**
     * Paper changes only reprice; the ranges stay the same.
     */
    private void jComboBoxFineArtTipoCartaActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        calcolaPreventivo();
    }

    /**
     * Ranges must be rebuilt before pricing so that the quote uses a sheet count and quantity
     * valid for the new format.
     */
    private void jComboBoxFineArtFormatoActionPerformed(java.awt.event.ActionEvent evt) {
        formatoPerBoxFineArtChanged();
        calcolaPreventivo();
    }

    /**
     * Reprices first, then shows the description the first time the box is ticked outside
     * initialize.
     */
    private void jCheckBoxCampionarioConFogliInterniActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
        if (!infoCampionarioShowed && !eventsDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
            jbInfoCampionarioActionPerformed(null);
        }
    }

    /**
     * A null event means an automatic call from the checkbox handler, so the popup is anchored to
     * the checkbox instead of the info button.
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
        
        // Set after the popup closes, so a later tick does not reopen it automatically.
        infoCampionarioShowed = true;
    }

    /**
     * USB pen changes reprice.
     */
    private void jCheckUSB_SIActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckUSB_NOActionPerformed(java.awt.event.ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     * Opens a PNG chooser; a cancelled dialog or a file that no longer exists leaves the current
     * logo unchanged.
     */
    private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {
        String mess = "Seleziona il tuo logo";   
        File logoFile = FileUtilities.showPngChooser(null, mess, this, true, false);
        if (logoFile != null && logoFile.exists()) {
            filePerLogoScelto(logoFile);
        }
    }

    /**
     * The QR preview is built from the current link texts, which may be empty; it is modal on the
     * order frame.
     */
    private void jbQrCodeActionPerformed(java.awt.event.ActionEvent evt) {
           JdPreviewQRcode jdPrevQrCode = new JdPreviewQRcode(orderInfoGui.getParentFrame(), true, jTlinkInstagram.getText(), jTlinkFacebook.getText());
           jdPrevQrCode.pack();
           jdPrevQrCode.setLocationRelativeTo(orderInfoGui.getParentFrame());
           jdPrevQrCode.setVisible(true);
    }

    /**
     * Only one logo mode is visible at a time; buildBoxFineArtChoice and jbOK decide which input
     * to use from these visibility flags.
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
     * Sets the product's maximum to 8 on the shared menu entry, so the change outlives this dialog
     * and formatoPerBoxFineArtChanged reads the same value. The spinner restarts at the requested
     * sheet count, losing the current value; SpinnerNumberModel needs that count to be at most 8.
     */
    private void jCheckFiabe_SIActionPerformed(ActionEvent evt) {
        //fiabe: porta il numero massimo di fogli a 8
        prodottoForEditing.prodottoPerMenu.setNumMaxFogli(8);
        Integer maxNumeroFogli = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        Integer minNumeroFogli = prodottoForEditing.numFogli;
        SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli,minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
        jsNumFogli.setModel(numberModel);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        calcolaPreventivo();
    }

    /**
     * NO restores a maximum of 12 on the shared menu entry and restarts the spinner at the
     * requested sheet count before repricing.
     */
    private void jCheckFiabe_NOActionPerformed(ActionEvent evt) {

        prodottoForEditing.prodottoPerMenu.setNumMaxFogli(12);

        Integer maxNumeroFogli = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        Integer minNumeroFogli = prodottoForEditing.numFogli;
        SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
        jsNumFogli.setModel(numberModel);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);

        calcolaPreventivo();
    }

    /**
     * Fabric changes reprice.
     */
    private void jComboTessutoCopertinaActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     * Photo-holder changes reprice.
     */
    private void jCheckPortaFoto_SIActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckPortaFoto_NOActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     * qSmart changes reprice.
     */
    private void jCheckqSmart_SIActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckqSmart_NOActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     *
     * Dopo aver selezionato il file scelto
     *
     * @param logoFile
     */
    private void filePerLogoScelto(final File logoFile) {
        // Writes the file into the choice of both the current result and the loaded options when
        // they exist, so whichever object the caller keeps carries the new logo.
        if (opzioniStampaOffsetMinimal != null
                && opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null) {
            opzioniStampaOffsetMinimal.getBoxFineArtChoice().setFileLogoFineArt(logoFile);
        }
        if (opzioniStampaOffsetMinimalLoaded != null
                && opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice() != null) {
            opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice().setFileLogoFineArt(logoFile);
        }

        // The path shows at once; the preview image follows asynchronously.
        jTxtLogoPath.setText(logoFile.getAbsolutePath());
        isWithLogoPNFforFineArt = true;

        // The image is read later on the event thread; on failure the path is cleared and a
        // message shown, so buildBoxFineArtChoice and jbOK then treat the logo as missing.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    GenericImage imgLogo = GenericImageFactory.readImage(logoFile.getAbsolutePath(), false, true);
                    // The logo is scaled to 150x150 for the preview label only; the file itself is
                    // not changed.
                    imgLogo = imgLogo.scale(150, 150, false, false, false);

                    lbImgLogo.setIcon(new ImageIcon(imgLogo.getBufferedImage()));

                } catch (Throwable t) {
                    t.printStackTrace();
                    String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
                    jTxtLogoPath.setText("");
                    JOptionPane.showMessageDialog(jbScegliLogo, errorMess);
                }
            }
        });
    }

    /**
     * @param pathAlbumFolder - cartella dell'album in cui copiare il logo
     */
    public void copyLogoFineArtToAlbumFolder(String pathAlbumFolder) {

        if (!jPlogoChooser.isVisible()) {
            return; //non usa il logo fine art
        }

        RecursiveFileVital fileLogoOriginale = new RecursiveFileVital(jTxtLogoPath.getText());

        // The destination folder is created first so the copy has a place to land.
        String destinationForLogo = pathAlbumFolder + File.separator + StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
        RecursiveFileVital fileLogoDestinazione = new RecursiveFileVital(destinationForLogo);
        fileLogoDestinazione.getParentFile().mkdirs();

        //Eseguo la copia del logo solo se origine e destinazione sono diverse.
        if (!(fileLogoOriginale.getAbsolutePath().equalsIgnoreCase(fileLogoDestinazione.getAbsolutePath()))) {
            // The paths are compared ignoring case, so a logo already at the destination is not
            // copied onto itself.
            fileLogoOriginale.copyThisTo(fileLogoDestinazione.getAbsolutePath());
        }

    }

    /**
     *
     * A mano a mano che cambia un formato per Fine Art, devo cambiare anche le
     * quantità da ordinare.
     *
     */
    private void formatoPerBoxFineArtChanged() {

        // Rebuilds the sheet spinner, and for some variants the quantity spinner, after the format
        // changes. Only box fine art products are affected.
        if (prodottoForMenu != null && prodottoForMenu.isBoxFineArt()) {

            BoxFineArtFormato boxFineArtFormato = getBoxFineArtFormatoSelezionato();
            String testoPerNumFogli;

            if (boxFineArtFormato != null) {

                Integer numFogli = (Integer) jsNumFogli.getValue();
                Integer minNumeroFogli = boxFineArtFormato.getMinNumTavolozze();

                // On product creation the count restarts at the format's minimum; when editing, a
                // stored count is kept unless it is below that minimum.
                if (onProductCreation) {
                    numFogli = minNumeroFogli;
                } else {
                    if (numFogli < minNumeroFogli) {
                        numFogli = minNumeroFogli;
                    }
                }

                // The product maximum is used only when it is at least the format minimum;
                // otherwise the bound falls back to 99. Example: a minimum of 10 with a product
                // maximum of 8 gives a 10..99 spinner.
                Integer maxNumeroFogli = 99;
                Integer maxFogliDaProdotto = prodottoForMenu.getNumMaxFogli();
                if (maxFogliDaProdotto >= minNumeroFogli) {
                    maxNumeroFogli = maxFogliDaProdotto;
                }

                SpinnerNumberModel numberModel = new SpinnerNumberModel(numFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
                jsNumFogli.setModel(numberModel);
                ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
                ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);

                // Sheets stay adjustable only on product creation.
                jsNumFogli.setEnabled(onProductCreation);

                // The pieces label names the format, for example the PEZZI text followed by the
                // format's toString.
                testoPerNumFogli = resources.getString("PEZZI") + " " + boxFineArtFormato.toString();

                // For fotolibro360, kitNatalizio and every name containing the easyBook string,
                // the quantity runs from the format's pieces per sheet up to 999 in steps of that
                // size. Example: 4 per sheet gives 4, 8, 12 and so on.
                if (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Fotolibro 360")
                        || prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Kit Natalizio")
                        || prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).toLowerCase().contains("Easy Book".toLowerCase())) {

                    int minQta = 1;
                    // A quantity is restored only when the current or loaded choice has the same
                    // format id; otherwise the spinner starts at the minimum.
                    boolean formatoUguale = (opzioniStampaOffsetMinimal != null)
                            && (opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null)
                            && (opzioniStampaOffsetMinimal.getBoxFineArtChoice().getBoxFineArtFormato().getIdFormato() == boxFineArtFormato.getIdFormato());
                    boolean formatoUgualeLoaded = (opzioniStampaOffsetMinimalLoaded != null)
                            && (opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice() != null)
                            && (opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice().getBoxFineArtFormato().getIdFormato() == boxFineArtFormato.getIdFormato());

                    MinMaxIntegers minMaxIntegers = new MinMaxIntegers(1, 100);
                    minMaxIntegers = new MinMaxIntegers(boxFineArtFormato.getQtaPerFoglio(),999);
                    /**
                     * 
                     * Lo step delle copie e' pari alla quantita' per foglio del formato
                     * 
                     */
                    prodottoForEditing.setStepCopie(boxFineArtFormato.getQtaPerFoglio());

                    int minValue = minMaxIntegers.getMin();
                    int maxValue = minMaxIntegers.getMax();
                    jsQTA.setModel(new SpinnerNumberModel(Integer.valueOf(minValue), Integer.valueOf(minValue), Integer.valueOf(maxValue), Integer.valueOf(prodottoForEditing.getStepCopie())));

                    // The restored quantity must lie within the new model's range and steps.
                    if (formatoUguale) {
                        jsQTA.setValue(opzioniStampaOffsetMinimal.getQta());
                    } else if (formatoUgualeLoaded) {
                        jsQTA.setValue(opzioniStampaOffsetMinimalLoaded.getQta());
                    }

                }

            } else {
                // With no format chosen the spinner is disabled and the label shows only the
                // pieces word.
                jsNumFogli.setEnabled(false);
                testoPerNumFogli = resources.getString("PEZZI");
            }
            lbForNumPezziForStampeFineArt.setText(testoPerNumFogli);
        }
    }

    /**
     *
     * Colorazione dei bottoni: il bottone selezionato ha il bordo azzurrino, gli
     * altri nero.
     */
    private void manageColori() {
        // Paints every swatch: a 5-pixel light-blue border for the selected toggle and a 1-pixel
        // black one for the rest.
        Color coloreSelezione = new Color(102, 204, 255);
        Border bordoNormale = BorderFactory.createLineBorder(Color.BLACK, 1);
        Border bordoSelezione = BorderFactory.createLineBorder(coloreSelezione, 5);
        Component[] coloriButtons = jpScegliColoreProdotto2.getComponents();
        for (int i = 0; (coloriButtons != null && i < coloriButtons.length); i++) {
            if (coloriButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                currToggleButton.setBorder((!currToggleButton.isSelected()) ? bordoNormale : bordoSelezione);
            }
        }
    }

    /**
     * Prices the current widget state and refreshes the quote panel. It returns 0 without a quote,
     * while a panorama paper is not chosen, or when no price list entry is found.
     */
    public double calcolaPreventivo() {

        if (!withPreventivo) {
            return 0;
        }

        Integer qta = (Integer) jsQTA.getValue();

        boolean usaPrezzoAlternativo = false;
        boolean conUV = false;
        boolean tassativoPRO = jCheckBoxTassatiivoPRO.isSelected();

        // Panorama: no paper chosen yields 0 without touching the quote panel; UV gloss sets UV
        // and lustre uses the alternative price.
        if (jpTipoCarta.isVisible()) {
            if (!radioTipoCartaLucida.isSelected()
                    && !radioTipoCartaLucidaUV.isSelected()
                    && !radioTipoCartaLustrePearl.isSelected()) {
                return 0;
            } else {
                if (radioTipoCartaLucidaUV.isSelected()) {
                    conUV = true;
                }
                if (radioTipoCartaLustrePearl.isSelected()) {
                    usaPrezzoAlternativo = true;
                }
            }
        }

        // Outside panorama the UV flag comes from the SI checkbox when its panel is visible.
        if (jpUV.isVisible()) {
            conUV = jCheckBoxUV_SI.isSelected();
        }

        Calendario calendarioOffset = getCalendarioSelezionato();
        // -1 means no box price; packaging SI takes the calendar's box price or the product's
        // non-negative one.
        double preBoxDaAggiungere = -1;

        if (jCheckBoxConfezione_SI.isSelected()) {
            if (calendarioOffset != null && prodottoForMenu.isWithSceltaCalendario()) {
                preBoxDaAggiungere = calendarioOffset.getPrezzoBoxConfezione();
            } else {
                if (prodottoForMenu.getPrezzoBoxConfezione() >= 0) {
                    preBoxDaAggiungere = prodottoForMenu.getPrezzoBoxConfezione();
                } else {
                    // A negative product box price is only printed as a stack trace, and the box
                    // price stays -1.
                    new RuntimeException("Opzione Box selezionata, ma il prezzo per il box e' negativo!").printStackTrace();
                }
            }
        }

        // The first format's product id identifies the product for pricing; threshold-priced
        // products also reload their tiers for the current sheet count.
        Integer idProdotto = prodottoForMenu.listaFormati.get(0).idProdotto;
        if (prodottoForMenu.isWithSogliaPrezzi()) {
            Integer numFogli = (Integer) jsNumFogli.getValue();
            listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(idProdotto, numFogli);
        }
        // The box quantity is taken before the cartellina override below, so the box is priced on
        // the spinner quantity.
        int qtaBox = qta;

        /**
         * 
         * Incremento per i minibook del panorama, in base al colore selezionato
         * 
         */
        IncrementoForMiniBookPanorama incrementoForMiniBookPanorama = null;
        // Panorama minibook surcharge depends on the selected colour, the alternative paper and
        // the sheet count; no colour means no surcharge.
        if (prodottoForMenu.isPanorama()) {
            int idColoreSelezionato = getIdColoreSelezionato();
            if (idColoreSelezionato > 0){
                Extras extras = OpzioniOffsetStatic.getExtras();
                if (extras != null) {
                    Integer numFogli = (Integer) jsNumFogli.getValue();
                    incrementoForMiniBookPanorama = extras.getIncrementoPanoramaPerMinibookPerColore(idColoreSelezionato, usaPrezzoAlternativo, numFogli);
                }
            }
        }
        
        /**
         * 
         * Caso in particolare per le Box Fine Art
         * 
         */
        BoxFineArtChoice boxFineArtChoice = null;
        // Box fine art pricing uses the full choice built from the widgets.
        if (prodottoForMenu.isBoxFineArt()) {
            boxFineArtChoice = buildBoxFineArtChoice();
        }
        Integer percentualePerScontoCampionarioConFogliInterni = getPercentualePerScontoCampionarioConFogliInterni();

        double prezzo;
        Integer qtaInOrdinePerDeterminareFascia = null;

        // A kit quantity above zero replaces the spinner quantity for the product price and the
        // quote row.
        if (qtaKitCartellinaCarnevalePersonalizzata > 0) {
            qta = qtaKitCartellinaCarnevalePersonalizzata;
        }
        try {
            // The fixed arguments -1, false and -1 and the null fascia quantity are passed
            // unchanged in every call.
            prezzo = FileProdotti.getPrezzoBollettazioneOffsetPro(orderInfoGui.getFileProdotti(),
                    idProdotto, -1, qta,
                    listinoConFasce, usaPrezzoAlternativo, conUV, false, -1, qtaBox, preBoxDaAggiungere, prodottoForMenu.isBollettazioneSenzaQuantita(), prodottoForMenu.isBollettazioneIncrementale(), tassativoPRO, qtaInOrdinePerDeterminareFascia, incrementoForMiniBookPanorama, boxFineArtChoice, percentualePerScontoCampionarioConFogliInterni);

        } catch (C_VoceListinoNonTrovata ex) {
            // A missing price list entry gives a zero price instead of an error; jbOK then stores
            // no price.
            prezzo = 0.0;
            ex.printStackTrace();
        }
        // A saved structure passed to initialize is shown unchanged; otherwise a fresh one-row
        // quote is built and kept for callers.
        StructurePreventivoProdottiAccoppiati st = null;
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
        } else {

            boolean addRigaPerPreventivo = true;
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<>();

            // The row text starts with a space before the product name.
            String descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);

            if (prodottoForMenu.isPanorama()) {//caso in particolare per il panorama
                // Panorama rows read "Kit " followed by that text, so a name N becomes "Kit  N"
                // with two spaces; non-fair products add the case text.
                descrizionePerRigaPreventivo = "Kit " + descrizionePerRigaPreventivo;

                if (prodottoForMenu.isForFiera()) {

                } else {
                    descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " " + resources.getString("CON_CUSTODIA");
                }
            } else if (prodottoForMenu.isBoxFineArt()) {//Box Fine Art
                // Box fine art rows show the sheet count used for the price, falling back to the
                // spinner value.
                Integer numFogliPerCalcoloPrezzo = (Integer) jsNumFogli.getValue();
                if (boxFineArtChoice != null) {
                    numFogliPerCalcoloPrezzo = boxFineArtChoice.getNumeroFogliPerCalcoloPrezzo();
                }
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " (di " + numFogliPerCalcoloPrezzo + " " + lbForNumPezziForStampeFineArt.getText() + ")";

                // A box fine art quote with no format chosen and a zero price shows no row at all.
                if (getBoxFineArtFormatoSelezionato() == null && prezzo == 0.0) {
                    addRigaPerPreventivo = false;
                }
            } 

            if (incrementoForMiniBookPanorama != null) {
                // The minibook count is twice the quantity; a quantity of 15 replaces NNN with 30.
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " " + resources.getString("CON_NNN_MINIBOOK").replaceAll("NNN", "" + (qta * 2));//numero di minibook: il doppio della quantita'
            }

            if ((percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni > 0)) {
                // The discount text joins the SCONTO text, the checkbox label, an underscore and
                // the percentage, for example ending in "_10%".
                String descrizioneScontoCampionario = resources.getString("SCONTO") + jCheckBoxCampionarioConFogliInterni.getText() + "_" + percentualePerScontoCampionarioConFogliInterni + "%";
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " (" + descrizioneScontoCampionario + ")";
            }

            if (addRigaPerPreventivo) {
                // The price fills both price columns of the row.
                InfoPerRigaPreventivo infoPerRigaProdotto = new InfoPerRigaPreventivo(qta, descrizionePerRigaPreventivo, Double.valueOf(prezzo), Double.valueOf(prezzo), false);
                listaProdotti.add(infoPerRigaProdotto);
            }
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            structurePreventivoProdottiAccoppiatiToSave = st;
        }
        // The panel receives VAT, currency symbol and conversion rate from the order GUI.
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione(), true);
        jpPreventivoProdottiAccoppiati1.doLayout();
        return prezzo;

    }

    /**
     * Returns the configured campionario discount only while the section is visible and ticked;
     * otherwise null.
     */
    private Integer getPercentualePerScontoCampionarioConFogliInterni() {
        Integer percentualePerScontoCampionarioConFogliInterni = null;
        if (jpCampionarioConFogliInterni.isVisible()) {
            if (jCheckBoxCampionarioConFogliInterni.isSelected()) {
                percentualePerScontoCampionarioConFogliInterni = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(orderInfoGui);
            }
        }
        return percentualePerScontoCampionarioConFogliInterni;
    }
    
   /**
    * Returns the calendar behind the selected radio, or null when the product has no calendar
    * choice or no radio is selected. The radio's name is parsed as the calendar's group id.
    */
   private Calendario getCalendarioSelezionato() {

        Calendario calendario = null;
        if (prodottoForMenu.isWithSceltaCalendario() == false) {
            return null;
        }
        Enumeration<AbstractButton> jrsCalendari = buttonGroupCalendari.getElements();
        AbstractButton jrScelto = null;
        while (jrsCalendari.hasMoreElements()) {
            AbstractButton bottoneCalendario = jrsCalendari.nextElement();
            if (bottoneCalendario.isSelected()) {
                jrScelto = bottoneCalendario;
                break;
            }
        }

        Integer idGruppoCalendarioScelto = null;
        if (jrScelto != null) {
            idGruppoCalendarioScelto = Integer.valueOf((jrScelto).getName());
            calendario = orderInfoGui.getFileProdotti().getCalendarioPerIdGruppo(idGruppoCalendarioScelto);
        }
        return calendario;
    }
    

    /**
     * Null until a calcolaPreventivo runs without a saved structure to show.
     */
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return structurePreventivoProdottiAccoppiatiToSave;
    }

    /**
     * Null after cancel and before OK.
     */
    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal() {
        return opzioniStampaOffsetMinimal;
    }

    public boolean isIsWithLogoPNFforFineArt() {
        return isWithLogoPNFforFineArt;
    }

    /**
     * Writes the current result into the stored item before returning it;
     * setProdottoItemForOrderInfos must have been called first.
     */
    public ProdottoItemForOrderInfos getProdottoItemForOrderInfos() {
        prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
        return prodottoItemForOrderInfos;
    }

    /**
     * Stores the item used by getProdottoItemForOrderInfos; the embedded panel is created in the
     * constructor, before this can be called.
     */
    public void setProdottoItemForOrderInfos(ProdottoItemForOrderInfos prodottoItemForOrderInfos) {
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
    }

    /**
     * Null unless jbOK captured it for the cartellina product.
     */
    public String getAlbumFolderNamePlusCartellinaCarnevalePersonalizzata() {
        return albumFolderNamePlusCartellinaCarnevalePersonalizzata;
    }

    /**
     * Reinitialises the embedded panel on the given item; only valid for the cartellina product,
     * which is the only one that creates that panel.
     */
    public void initializeJpCreateCollectionV2Modfica(ProdottoItemForOrderInfos prodottoItemForOrderInfos) {
        jpCreateOrderForCollectionV2.initialize(true, true, orderInfoGui, prodottoForEditing.prodottoPerMenu, 416, prodottoItemForOrderInfos, null);
        
    }

    /**
     * Zero unless set from outside; while above zero, calcolaPreventivo prices this quantity.
     */
    public int getQtaKitCartellinaCarnevalePersonalizzata() {
        return qtaKitCartellinaCarnevalePersonalizzata;
    }

    /**
     * The new value takes effect at the next recalculation; nothing here reprices immediately.
     */
    public void setQtaKitCartellinaCarnevalePersonalizzata(int qtaKitCartellinaCarnevalePersonalizzata) {
        this.qtaKitCartellinaCarnevalePersonalizzata = qtaKitCartellinaCarnevalePersonalizzata;
    }

}
