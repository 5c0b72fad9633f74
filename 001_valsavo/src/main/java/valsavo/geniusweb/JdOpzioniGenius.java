package valsavo.geniusweb;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.PopupFactory;
import javax.swing.SpinnerNumberModel;

import valsavo.awts.JTextFieldLimit;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.utils.barcode_wts.ColorePerProdotto;

/**
 * Modal options dialog for a book order. It registers itself as the ComponentListener of the mini
 * Epoque panel. orderInfoGui must be non-null because the constructor dereferences it throughout.
 */
public class JdOpzioniGenius extends javax.swing.JDialog implements ComponentListener {

	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
	private ResourceBundle jdOpzioniGeniusEpoqueResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");
	private OpzioniGenius opzioniGenius;
	private boolean eventiDisabled = false;
	private String orderType;
	private String appPath;
	private boolean disableRilegatura;
	private boolean disableMinibook = false;
	private boolean disableMinibookOffset = false;
	private OrderInfoGui orderInfoGui;
	private Integer idProdotto;
	private OpzioniGenius opzioniGeniusLoaded = null;
	ProdottoForMenu prodottoForMenu;
	private static String OFFSET_PROPERTY_FOR_JRADIO = "offset";
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
	
	public JdOpzioniGenius(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, String orderType, String appPath, boolean disableRilegatura, Integer idProdotto) {
		// Owned by the order window's parent frame and modal, so the caller blocks until the
		// dialog closes.
		super(orderInfoGui.getParentFrame(), true);
		
		this.orderInfoGui = orderInfoGui;
		this.orderType = orderType;
		this.idProdotto=idProdotto;
		this.disableRilegatura = disableRilegatura;
		this.appPath = appPath;
		this.prodottoForMenu = prodottoForMenu;

		initComponents();
		if (Sizes.isUnitaDiMisuraPollici()) {
			lbUnitaDiMisura.setText(Sizes.getUnitaDiMisura());
		}
		boolean sceltaMp3ForMagiciBookEnabled = prodottoForMenu!=null && prodottoForMenu.isSceltaMp3ForMagiciBookEnabled(orderInfoGui);
		if (sceltaMp3ForMagiciBookEnabled) {
			jpMp3ForMagiciBook.setVisible(true);
		} else {
			jpMp3ForMagiciBook.setVisible(false);
		}
		

		// The first visible coupled-product panel keeps its full border. Later ones drop the top
		// side so stacked borders are not drawn twice. The order mini card, calendar, agenda
		// therefore decides which panel keeps its border.
		boolean primoProdottoAccoppiatoAggiunto = false;
		int numeroProdottiAccoppiati = 0;
		
		if (prodottoForMenu!=null && prodottoForMenu.getPrefissoBollettazioneProdAccoppiato()!=null && ! orderInfoGui.isSitoForEuropa() ) {

			// Any change in a coupled-product panel recalculates the quote total.
			PropertyChangeListener propertyChangeListenerForMiniCard = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					calcolaTotalePerPreventivo();
				}
			};
			jpOpzioneMiniCardAccoppiata1.initialize(propertyChangeListenerForMiniCard, prodottoForMenu);
			if (primoProdottoAccoppiatoAggiunto) {
				jpOpzioneMiniCardAccoppiata1.setBorderSenzaLatoSuperiore();
			} else {
				primoProdottoAccoppiatoAggiunto = true;
			}
			numeroProdottiAccoppiati ++;
			
		}else {
			jpOpzioneMiniCardAccoppiata1.setVisible(false);			
		}
		if (prodottoForMenu!=null && prodottoForMenu.getPrefissoBollettazioneCalendarioAccoppiato()!=null  && ! orderInfoGui.isSitoForEuropa() ) {
			PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					calcolaTotalePerPreventivo();
				}
			};
			jpOpzioneCalendarioAccoppiato1.initialize(propertyChangeListener, prodottoForMenu);
			if (primoProdottoAccoppiatoAggiunto) {
				jpOpzioneCalendarioAccoppiato1.setBorderSenzaLatoSuperiore();
			} else {
				primoProdottoAccoppiatoAggiunto = true;
			}
			numeroProdottiAccoppiati ++;
 
		} else {
			jpOpzioneCalendarioAccoppiato1.setVisible(false);
		}

		if (prodottoForMenu!=null && prodottoForMenu.getPrefissoBollettazioneAgendaAccoppiata()!=null && ! orderInfoGui.isSitoForEuropa() ) {
			PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					calcolaTotalePerPreventivo();
				}
			};
			jpOpzioneAgendaAccoppiata1.initialize(propertyChangeListener, prodottoForMenu);
			if (primoProdottoAccoppiatoAggiunto) {
				jpOpzioneAgendaAccoppiata1.setBorderSenzaLatoSuperiore();
			} else {
				primoProdottoAccoppiatoAggiunto = true;
			}
			numeroProdottiAccoppiati ++;
		} else {
			jpOpzioneAgendaAccoppiata1.setVisible(false);
		}		
		setCursors();
		popupFactory = PopupFactory.getSharedInstance();
		
		// Help is shown only when the help repository path and the product's help path are both
		// set.
		if (HelpWindow.getRepositoryHelpPath()==null || this.prodottoForMenu==null || this.prodottoForMenu.getHelpRelativePath()==null) {
			btnHelp.setVisible(false);
		}
		if (orderInfoGui.isSitoForNostriClienti()==false) {
			jCheckBoxTassativo.setVisible(false);
		}
		if (orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile()==false) {
			jpCampionarioConFogliInterni.setVisible(false);
		}
		jpSceltaMiniEpoque1.setVisible(false);
		jpSceltaMiniEpoque1.setComponentListener(this);
		
		txtIntestazioneLavoroOffsetPerEpoque.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));
		// Each initial is limited to one character.
		txtIniziialeSposa.setDocument(new JTextFieldLimit(1,true));
		txtIniziialeSposo.setDocument(new JTextFieldLimit(1,true));

		jpOpzioniCopertinaPrestige.setVisible(false);
		jpTipoValigiaDeluxe.setVisible(false);
		jpSceltaColoreFoulardPerSilver.setVisible(false);
		jpImmagineProdotto.setVisible(false);		
		
		if (orderType.equals("silver")) {
			jpSceltaColoreFoulardPerSilver.setVisible(true);
			jpImmagineProdotto.setVisible(true);
			
			// For "silver", prodottoForMenu and its colour list must be non-null. Each colour gets
			// one foulard button before manageColoriFoulard runs.
			ArrayList<ColorePerProdotto> listaColori = this.prodottoForMenu.getListaColori();
			for (int i = 0; i < listaColori.size(); i++) {
				ColorePerProdotto cpp = listaColori.get(i);
				
				creaBtnColoreFoulardPerSilver(cpp);

			}// end for colori
			
			
			manageColoriFoulard();
			
		} // end if silver
		
		
		// The flag stays set while the combo and radio buttons are filled in programmatically. It
		// is cleared at the end of this block.
		eventiDisabled=true;
		
		ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(orderType);
		jComboFormatiGenius.removeAllItems();
		// Index 0 is always the empty element, so real formats start at index 1.
		jComboFormatiGenius.addItem(FormatoBookGenius.getEmptyElement());
		for (int i = 0; i < listaFormatiGenius.size(); i++) {
			FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
			jComboFormatiGenius.addItem(currFormatoBookGenius);
		}
		if (listaFormatiGenius.size()==1) {
			jComboFormatiGenius.setSelectedIndex(1); // seleziono il primo valore se sono disponibile solo 1 formato
		}
		
		ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(this.orderType);
		// Paper types are matched to the group's radio buttons by position. The group must hold at
		// least as many buttons as there are types, or nextElement throws NoSuchElementException.
		Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
		
		
		for (int i = 0; i < listaTipiCarta.size(); i++) {
			String currentNomeCarta = listaTipiCarta.get(i).getNome();
			JRadioButton jrbTmp = (JRadioButton)elements.nextElement();

			// The name holds the internal paper name and the text holds the translated label.
			jrbTmp.setName(currentNomeCarta);
			
			String nomeCartaDaVisualizzare = listaTipiCarta.get(i).getNomeDaVisualizzareTradotto();
			jrbTmp.setText(nomeCartaDaVisualizzare);

		}

		// Buttons left over after the last paper type are hidden. With two types and four buttons,
		// the last two disappear.
		while (elements.hasMoreElements()) {
			JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
			jrbTmp.setVisible(false);
		}

		if (orderType.equals("prestige")) {
			jpTipoCopertinaPrestige.setVisible(true);
			
			// per prestige carico le anteprime dei modelli di copertina
			if (listaFormatiGenius!=null && listaFormatiGenius.size() > 0) {
				// Cover thumbnails always come from the first format. A missing or absent file
				// leaves that button's icon as it was.
				FormatoBookGenius formatoBookGenius = listaFormatiGenius.get(0);
				String imgPathIconModelloPrestige_1 = OpzioniGeniusStatic.getPathPerAnteprimaCopertinaPrestigeThumb(appPath, 1, formatoBookGenius);
				if (imgPathIconModelloPrestige_1!=null && new File(imgPathIconModelloPrestige_1).exists()) {
					jbModelloCopertinaPrestige_1.setIcon(new ImageIcon(imgPathIconModelloPrestige_1));
				}
				String imgPathIconModelloPrestige_2 = OpzioniGeniusStatic.getPathPerAnteprimaCopertinaPrestigeThumb(appPath, 2, formatoBookGenius);
				if (imgPathIconModelloPrestige_2!=null && new File(imgPathIconModelloPrestige_2).exists()) {
					jbModelloCopertinaPrestige_2.setIcon(new ImageIcon(imgPathIconModelloPrestige_2));
				}
				String imgPathIconModelloPrestige_3 = OpzioniGeniusStatic.getPathPerAnteprimaCopertinaPrestigeThumb(appPath, 3, formatoBookGenius);
				if (imgPathIconModelloPrestige_3!=null && new File(imgPathIconModelloPrestige_3).exists()) {
					jbModelloCopertinaPrestige_3.setIcon(new ImageIcon(imgPathIconModelloPrestige_3));
				}
			} // end controllo su lista formati
		} else {
			jpTipoCopertinaPrestige.setVisible(false);
		}
		
		checkCampiForEpoque();
		
		if(orderType.equals("deluxe")) {
		}
		
		eventiDisabled=false;

		
		lbCliccaPerIngrandireRisguardo.setText("");
		
		resetProperties();
		
		// per memory imposto il numero massimo di fogli previsto
		if (orderType.equals("memory")) {
			// Memory starts at the spinner maximum. It gets no minimum default below, so it keeps
			// this value.
			Integer maxNumFogli = (Integer) ((SpinnerNumberModel)jsNumFogli.getModel()).getMaximum();
			jsNumFogli.setValue(maxNumFogli);
		}
		
		// inizializzo il numero di fogli al minimo previsto per il tipo di ordine
		Integer defaultValuePerNumFogli = null;
		if (orderType.equals("base") ||
			orderType.equals("premium") ||
			orderType.equals("silver")) {
				defaultValuePerNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE;
		}

		if (orderType.equals("prestige")) {
			defaultValuePerNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE;
		} else if (orderType.equals("deluxe")) {
			defaultValuePerNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE;
		}

		if (defaultValuePerNumFogli!=null) {
			Integer maxNumFogli = (Integer) ((SpinnerNumberModel)jsNumFogli.getModel()).getMaximum();
			Integer minNumFogli = (Integer) ((SpinnerNumberModel)jsNumFogli.getModel()).getMinimum();
			// A default outside the spinner's bounds is ignored and the current value stays.
			if (defaultValuePerNumFogli>=minNumFogli && defaultValuePerNumFogli<=maxNumFogli) {
				jsNumFogli.setValue(defaultValuePerNumFogli);				
			}
		}
		
		// Runs after the sheet count is final so the page count matches it.
		updateNumPagine();

		// Quantity and paper choice are hidden by default. Only the order types handled below show
		// them again.
		lbQta.setVisible(false);
		jsQta.setVisible(false);
		setSceltaTipoCartaFotograficaVisible(false);

		// Non-Italian languages load localized cancel icons. A missing resource gives a null URL,
		// and the failure is caught and printed so the dialog still opens. If the first icon
		// fails, the pressed icon is not set either.
		try {
			String language = orderInfoGui.getLanguageScelto();
			if (language!=null && language.length()>0 && !language.equalsIgnoreCase("it")) {
				String path1 = "/valsavo/images/" + language + "/annulla2.png"; 
				jbAnnulla.setIcon( new javax.swing.ImageIcon(getClass().getResource(path1)));
				String path2 = "/valsavo/images/" + language + "/annulla2pressed.png"; 
				jbAnnulla.setPressedIcon( new javax.swing.ImageIcon(getClass().getResource(path2)));		
			}
		}catch(Throwable t) { // NOPMD
			t.printStackTrace();
		}
		
		// Without coupled products the lower side panel shrinks: 105 for "libero", 310 otherwise.
		if (numeroProdottiAccoppiati == 0)  { // non ho prodotti accoppiati
			// rimpicciolisco la parte laterale con le opzioni sul lato sinistro
			if (orderType.equals("libero")) {
				jpDownSide.setMinimumSize(new Dimension(105, 105));
				jpDownSide.setPreferredSize(new Dimension(105, 105));
				jpDownSide.setMaximumSize(new Dimension(105, 105));	
			} else {
				jpDownSide.setMinimumSize(new Dimension(310, 310));
				jpDownSide.setPreferredSize(new Dimension(310, 310));
				jpDownSide.setMaximumSize(new Dimension(310, 310));	
			}
		}
		
		// This runs after the block above, so for prestige or three coupled products the lower
		// panel is 400, whatever was set there.
		if (orderType.equals("prestige") ||  numeroProdottiAccoppiati>=3) {
			// rimpicciolisco la parte laterale con il preventivo
			int hForPreventivo = 232;
			jpPreventivo.setMinimumSize(new Dimension(hForPreventivo, hForPreventivo));
			jpPreventivo.setPreferredSize(new Dimension(hForPreventivo, hForPreventivo));
			jpPreventivo.setMaximumSize(new Dimension(hForPreventivo, hForPreventivo));
			
			jpDownSide.setMinimumSize(new Dimension(400, 400));
			jpDownSide.setPreferredSize(new Dimension(400,400));
			jpDownSide.setMaximumSize(new Dimension(400, 400));			
		}
		
		// Height defaults to 750. Types not listed keep it but never show the paper choice.
		int w = 800;
		int h = 750;
		if (orderType.equals("libero")) {
			h = 550;
		} else if (orderType.equals("base") ||
				   orderType.equals("memory") ||
				   orderType.equals("premium") ||
				orderType.equals("prestige") || 
				orderType.equals("deluxe") ||
				orderType.equals("silver")) {
			h = 750;
			setSceltaTipoCartaFotograficaVisible(true);
		} else if (orderType.equals("cartonatobase")) {
			h = 715;
			lbQta.setVisible(true);
			jsQta.setVisible(true);
			setSceltaTipoCartaFotograficaVisible(true);
		}
		setSize(w, h);
		
		if (orderType.equals("memory")) {
			lbQta.setVisible(true);
			jsQta.setVisible(true);
			// Memory allows 1 to 3 copies starting at 1. Replacing the model also replaces the
			// default editor, so the editor styling below must come after this call.
			jsQta.setModel(new SpinnerNumberModel(1, 1, 3, 1));
		}


		((JSpinner.DefaultEditor)jsQta.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor)jsQta.getEditor()).getTextField().setBackground(java.awt.Color.white);
		((JSpinner.DefaultEditor)jsQta.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.BOLD, 10));

		// Order-book mode on European sites shows the shipping note and hides the burn request. A
		// product promotion alone shows only the promotion panel.
		boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
		boolean isConPromozioneOrderPhoto = prodottoForMenu!=null && prodottoForMenu.isMessagePerPromozioneVisible();
		jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto); 
		lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);
		if (isSitoOrderBookForEuropa) {
			jCheckBoxRichiediMasterizzazione.setVisible(false);
		}
		
		// Placed after setSize so centering uses the final dimensions.
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}
	
	
	boolean editable = true;
		



	// Variables declaration - do not modify
    PopupFactory popupFactory;
    private JButton btnHelp;
    private ButtonGroup buttonGroupTipoCarta;
    private JCheckBox jCheckBoxRichiediMasterizzazione;
    private JCheckBox jCheckBoxTassativo;
    private JComboBox jComboFormatiGenius;
    private JButton jbAnnulla;
    private JToggleButton jbModelloCopertinaPrestige_1;
    private JToggleButton jbModelloCopertinaPrestige_2;
    private JToggleButton jbModelloCopertinaPrestige_3;
    private JPanel jpCampionarioConFogliInterni;
    private JPanel jpDownSide;
    private JPanel jpImmagineProdotto;
    private JPanel jpMessagePromozione;
    private JPanel jpMp3ForMagiciBook;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneCalendarioAccoppiato jpOpzioneCalendarioAccoppiato1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private javax.swing.JPanel jpOpzioniCopertinaPrestige;
    private javax.swing.JPanel jpPreventivo;
    private JPanel jpSceltaColoreFoulardPerSilver;
    private JpSceltaMiniEpoque jpSceltaMiniEpoque1;
    private javax.swing.JPanel jpTipoCopertinaPrestige;
    private JPanel jpTipoValigiaDeluxe;
    private JSpinner jsNumFogli;
    private JSpinner jsQta;
    private JLabel lbCliccaPerIngrandireRisguardo;
    private JLabel lbQta;
    private JLabel lbSpeseSpedizione;
    private JLabel lbUnitaDiMisura;
    private JTextField txtIniziialeSposa;
    private JTextField txtIniziialeSposo;
    private JTextField txtIntestazioneLavoroOffsetPerEpoque;

}
