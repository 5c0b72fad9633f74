/*
 * Modal Swing dialog where the user configures one photo-book order and sees a live price quote.
 * The options cover format, sheets, paper, UV, binding, cover, spine, case, offset magazines,
 * coupled MiniCard, calendar and agenda, and the Epoque extras. The constructor builds the widgets
 * with initComponents, then shapes visibility, defaults and window size from orderType and the
 * site flags of OrderInfoGui. inizialize can then load saved OpzioniGenius and lock fields for
 * read-only viewing. Nearly every widget event runs either resetProperties, which rebuilds the
 * format- and type-dependent lists under the eventiDisabled guard, or calcolaTotalePerPreventivo,
 * which builds a fresh OpzioniGenius from the widgets, prices it and fills the quote panel. OK
 * validates the visible sections, stores that object for getOpzioniGenius and disposes the dialog;
 * Annulla leaves the result null.
 */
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
import java.awt.Component;
import javax.swing.JDialog;
import javax.swing.Popup;
import valsavo.awts.JdPixelReali;
import javax.swing.JComponent;
import valsavo.utils.SystemUtils;
import javax.swing.border.SoftBevelBorder;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import javax.swing.ButtonModel;
import javax.swing.JOptionPane;
import valsavo.utils.Resize;
import java.awt.Color;
import valsavo.awts.PreviewPanel;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import javax.swing.BorderFactory;
import valsavo.awts.JdMostraTesto;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.utils.FileUtilities;
import java.util.Vector;
import valsavo.utils.StringUtilities;
import java.math.BigDecimal;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.IntegerString;
import java.awt.Insets;
import java.awt.event.ActionListener;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.BevelBorder;

/**
 * Options dialog for a single order. It implements ComponentListener through
 * calcolaTotalePerPreventivo, and the constructor registers the dialog itself as that listener on
 * jpSceltaMiniEpoque1. The coupled-product panels get their own PropertyChangeListeners that call
 * the same method. Apart from a few flags and the result fields, all state lives in the Swing
 * widgets. Pricing and validation therefore always read the current widget state rather than a
 * cached model, and any new option must be both written in calcolaTotalePerPreventivo and loaded
 * in inizialize.
 */
public class JdOpzioniGenius extends javax.swing.JDialog implements ComponentListener {

 /**
  * Main text bundle. Every label, message and quote description is looked up here by key.
  * ResourceBundle.getString throws MissingResourceException when a key is absent, so renaming a
  * key breaks either dialog construction or the handler that uses it.
  */
 private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
 /**
  * Second bundle, used only for the label of the offset job header field in the Epoque section.
  */
 private ResourceBundle jdOpzioniGeniusEpoqueResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");
	/**
	 * Result of the dialog. It stays null until OK passes every check, and Annulla sets it back to
	 * null. Because the dialog is modal, a caller reads it through getOpzioniGenius after
	 * setVisible(true) returns.
	 */
	private OpzioniGenius opzioniGenius;
 /**
  * Re-entrancy guard. Filling, clearing or reselecting combos and radio groups fires their
  * listeners. While this flag is true, resetProperties, calcolaTotalePerPreventivo and the combo
  * and checkbox handlers that test it return at once, so a programmatic rebuild neither triggers
  * nested rebuilds nor prices a half-built state. Whoever sets it must clear it again, as the
  * constructor and resetProperties do, or pricing stays off.
  */
 private boolean eventiDisabled = false;
	/**
	 * Order type string such as base, premium, prestige, deluxe, silver, memory, cartonatobase,
	 * maxivision or libero. It is compared with equals throughout, so it must be non-null. The
	 * value decides visible panels, defaults, sheet bounds and how the case is recorded.
	 */
	private String orderType;
	/**
	 * Root folder for cover, risguardo and prestige preview images; relative thumbnail and working
	 * paths are appended to it.
	 */
	private String appPath;
	/**
	 * Set once by the caller. In resetProperties, for the book order types, true hides the
	 * bound-with-cover radio and selects unbound. False hides the unbound radio, selects bound and
	 * hides the whole binding panel.
	 */
	private boolean disableRilegatura;
	/**
	 * Both minibook flags are only ever set to true, inside resetProperties for some order types.
	 * From then on they hide the photographic minibook checkbox and the offset combination combo
	 * on every later rebuild.
	 */
	private boolean disableMinibook = false;
	private boolean disableMinibookOffset = false;
	/**
	 * Order context: parent frame, site flags, chosen language, software version, product price
	 * file, currency symbol, exchange rate and VAT flag, all read during construction or pricing.
	 */
	private OrderInfoGui orderInfoGui;
	/**
	 * Product id passed to every new OpzioniGenius and to calcolaPrezzoForPreventivo.
	 */
	private Integer idProdotto;
 /**
  * Saved options passed to inizialize, or null for a new order. When set, resetProperties
  * reselects its cover, calcolaTotalePerPreventivo hands it to setTassativoDaCasella, and OK
  * copies the new choices back into it through setOpzioniGeniusLoaded.
  */
 private OpzioniGenius opzioniGeniusLoaded = null;
	/**
	 * Menu product being configured. It supplies colours, help path, coupled-product billing
	 * prefixes, discount percentages and names. Its idGruppo is read by calcolaTotalePerPreventivo
	 * without a null check, so pricing needs it to be non-null.
	 */
	ProdottoForMenu prodottoForMenu;
 /**
  * Client-property key. resetProperties stores the CombinazioneMiniOffset behind each offset radio
  * button under this key, and calcolaTotalePerPreventivo reads it back to build the
  * OrdineMiniBookOffset for the selected button.
  */
 private static String OFFSET_PROPERTY_FOR_JRADIO = "offset";
 /**
  * Last quote structure that calcolaTotalePerPreventivo built from the current choices. Its getter
  * exposes it so a caller can keep the rows that were shown when the user confirmed.
  */
 private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
 /**
  * Quote structure handed in by inizialize. When it is non-null, calcolaTotalePerPreventivo
  * displays it unchanged instead of building rows from the current choices.
  */
 private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
	
	/**
	 * Builds the dialog for one order type. appPath roots preview image paths. disableRilegatura
	 * and idProdotto are kept for resetProperties and pricing. The parent frame of orderInfoGui
	 * owns the dialog, and the true flag makes it modal, so showing it blocks the caller until OK
	 * or Annulla disposes it.
	 */
	public JdOpzioniGenius(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, String orderType, String appPath, boolean disableRilegatura, Integer idProdotto) {
		super(orderInfoGui.getParentFrame(), true);
		
		this.orderInfoGui = orderInfoGui;
		this.orderType = orderType;
		this.idProdotto=idProdotto;
		this.disableRilegatura = disableRilegatura;
		this.appPath = appPath;
		this.prodottoForMenu = prodottoForMenu;

		// Must run first: every statement below works on fields that initComponents creates,
		// including the unit label, which starts as cm and is replaced only when the measuring
		// unit is inches.
		initComponents();
		if (Sizes.isUnitaDiMisuraPollici()) {
			lbUnitaDiMisura.setText(Sizes.getUnitaDiMisura());
		}
		// The null check short-circuits, so a missing menu product simply hides the mp3 soundtrack
		// panel instead of failing.
		boolean sceltaMp3ForMagiciBookEnabled = prodottoForMenu!=null && prodottoForMenu.isSceltaMp3ForMagiciBookEnabled(orderInfoGui);
		if (sceltaMp3ForMagiciBookEnabled) {
			jpMp3ForMagiciBook.setVisible(true);
		} else {
			jpMp3ForMagiciBook.setVisible(false);
		}
		

		// Layout bookkeeping for the three coupled-product panels. The first visible panel keeps
		// its full border and each later one drops its top edge, so stacked panels share one line.
		// The count decides the sizes of the lower area and the quote further down. For example,
		// with minicard and agenda enabled, minicard keeps its border, agenda loses its top edge,
		// and the count ends at 2.
		boolean primoProdottoAccoppiatoAggiunto = false;
		int numeroProdottiAccoppiati = 0;
		
		// Each coupled panel (minicard, calendar, agenda) appears only when the product has the
		// matching billing prefix and the site is not the European one; otherwise it is hidden.
		// Hidden panels drop out of both OK validation and pricing, because those test isVisible.
		if (prodottoForMenu!=null && prodottoForMenu.getPrefissoBollettazioneProdAccoppiato()!=null && ! orderInfoGui.isSitoForEuropa() ) {

			// Any change inside the minicard panel reprices the whole order, so its quantity shows
			// in the quote at once.
			PropertyChangeListener propertyChangeListenerForMiniCard = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					calcolaTotalePerPreventivo();
				}
			};
			jpOpzioneMiniCardAccoppiata1.initialize(propertyChangeListenerForMiniCard, prodottoForMenu);
			// As the first panel checked, minicard always takes the else branch here. The same
			// test in the calendar and agenda blocks is what gives them the borderless top when an
			// earlier panel is shown.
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
			// Same wiring as minicard: calendar changes reprice through their own listener, and
			// the panel receives the menu product for its setup.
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
			// Agenda follows the same pattern, last in the stacking order.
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
		// Hand cursors for clickable controls, and the shared popup factory used by the risguardo
		// enlargement popup.
		setCursors();
		popupFactory = PopupFactory.getSharedInstance();
		
		// Help stays available only when both the help repository root and the product's relative
		// help path are known, because btnHelpActionPerformed opens help from that relative path.
		if (HelpWindow.getRepositoryHelpPath()==null || this.prodottoForMenu==null || this.prodottoForMenu.getHelpRelativePath()==null) {
			btnHelp.setVisible(false);
		}
		// The tassativo (rush) checkbox is offered only on the own-customers site, and the
		// sample-with-inner-sheets option only when OrderInfoGui allows it.
		if (orderInfoGui.isSitoForNostriClienti()==false) {
			jCheckBoxTassativo.setVisible(false);
		}
		if (orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile()==false) {
			jpCampionarioConFogliInterni.setVisible(false);
		}
		// The mini Epoque panel starts hidden; setPropertiesPerMiniEpoque and
		// tipoValigettaCambiata decide later whether it shows. The dialog registers itself as the
		// panel's listener so that its changes can reach calcolaTotalePerPreventivo.
		jpSceltaMiniEpoque1.setVisible(false);
		jpSceltaMiniEpoque1.setComponentListener(this);
		
		// Length limits through custom documents: the offset job header is capped at the
		// double-book text maximum, and each spouse initial at one character.
		txtIntestazioneLavoroOffsetPerEpoque.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));
		txtIniziialeSposa.setDocument(new JTextFieldLimit(1,true));
		txtIniziialeSposo.setDocument(new JTextFieldLimit(1,true));

		// Panels used by only some order types start hidden. The silver branch below turns the
		// foulard colour chooser and the product picture back on.
		jpOpzioniCopertinaPrestige.setVisible(false);
		jpTipoValigiaDeluxe.setVisible(false);
		jpSceltaColoreFoulardPerSilver.setVisible(false);
		jpImmagineProdotto.setVisible(false);		
		
		// Silver builds one toggle button and caption per product colour from the menu product's
		// colour list, so the menu product must be non-null for this type.
		if (orderType.equals("silver")) {
			jpSceltaColoreFoulardPerSilver.setVisible(true);
			jpImmagineProdotto.setVisible(true);
			
			// The list order is the button order in jpColoriFoulard and the caption order in the
			// description row.
			ArrayList<ColorePerProdotto> listaColori = this.prodottoForMenu.getListaColori();
			for (int i = 0; i < listaColori.size(); i++) {
				ColorePerProdotto cpp = listaColori.get(i);
				
				creaBtnColoreFoulardPerSilver(cpp);

			}// end for colori
			
			
			// Paints the initial borders. Nothing is selected yet, so every colour gets the thin
			// black one.
			manageColoriFoulard();
			
		} // end if silver
		
		
		// The guard is on while the format combo is filled. Adding the first item to an empty
		// JComboBox selects it and fires an action event, which would otherwise run
		// jComboFormatiGeniusActionPerformed and a full resetProperties on a half-filled list.
		eventiDisabled=true;
		
		// Formats available for this order type, supplied by OpzioniGeniusStatic.
		ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(orderType);
		jComboFormatiGenius.removeAllItems();
		// The empty element at index 0 means no format chosen, and OK refuses it. When exactly one
		// format exists it is preselected at index 1, e.g. items [empty, F] select F.
		jComboFormatiGenius.addItem(FormatoBookGenius.getEmptyElement());
		for (int i = 0; i < listaFormatiGenius.size(); i++) {
			FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
			jComboFormatiGenius.addItem(currFormatoBookGenius);
		}
		if (listaFormatiGenius.size()==1) {
			jComboFormatiGenius.setSelectedIndex(1); // seleziono il primo valore se sono disponibile solo 1 formato
		}
		
		// Maps the paper types of this order type onto the four paper radio buttons in group
		// order. Group order is the order the buttons were added in initComponents: 1, 3, 2, 4.
		// Each button's name gets the internal paper name, which calcolaTotalePerPreventivo and
		// inizialize match on, and its text gets the translated label. With two paper types, for
		// example, buttons 1 and 3 are used. The list must hold at most four entries, or
		// nextElement runs out of elements.
		ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(this.orderType);
		Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
		
		
		for (int i = 0; i < listaTipiCarta.size(); i++) {
			String currentNomeCarta = listaTipiCarta.get(i).getNome();
			JRadioButton jrbTmp = (JRadioButton)elements.nextElement();

			jrbTmp.setName(currentNomeCarta);
			
			String nomeCartaDaVisualizzare = listaTipiCarta.get(i).getNomeDaVisualizzareTradotto();
			jrbTmp.setText(nomeCartaDaVisualizzare);

		}

		// Buttons not claimed by a paper type are hidden. selezionaRadioButton ignores invisible
		// buttons, so a saved paper type can only land on one of the used buttons.
		while (elements.hasMoreElements()) {
			JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
			jrbTmp.setVisible(false);
		}

		// Prestige shows the cover-type panel and loads the thumbnails of cover models 1 to 3. A
		// null path or a missing file leaves that model's toggle without an icon.
		if (orderType.equals("prestige")) {
			jpTipoCopertinaPrestige.setVisible(true);
			
			// per prestige carico le anteprime dei modelli di copertina
			if (listaFormatiGenius!=null && listaFormatiGenius.size() > 0) {
				// Thumbnails always come from the first format in the list, whatever format is
				// selected later.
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
		
		// Shows or hides the Epoque section. jrWithEpoqueSI is still unselected at this point, so
		// the header field starts disabled.
		checkCampiForEpoque();
		
		if(orderType.equals("deluxe")) {
		}
		
		// The guard is released before resetProperties, which sets and clears it itself and ends
		// by pricing the initial state.
		eventiDisabled=false;

		
		// Blank until a risguardo preview is actually loaded.
		lbCliccaPerIngrandireRisguardo.setText("");
		
		resetProperties();
		
		// per memory imposto il numero massimo di fogli previsto
		if (orderType.equals("memory")) {
			// Memory starts at the largest sheet count allowed by the spinner model that
			// resetModelPerNumFogli installed inside resetProperties.
			Integer maxNumFogli = (Integer) ((SpinnerNumberModel)jsNumFogli.getModel()).getMaximum();
			jsNumFogli.setValue(maxNumFogli);
		}
		
		// inizializzo il numero di fogli al minimo previsto per il tipo di ordine
		Integer defaultValuePerNumFogli = null;
		// Default sheet count per order family. It is applied only if it lies within the current
		// spinner bounds; otherwise the value set by resetModelPerNumFogli is kept. Setting the
		// value fires jsNumFogliStateChanged, which updates the page label and reprices.
		if (orderType.equals("base") ||
			orderType.equals("premium") ||
			orderType.equals("silver")) {
				defaultValuePerNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE;
		}

		if (orderType.equals("prestige")) {
			// Prestige and deluxe have their own pricing minimums. These replace any value chosen
			// above, although base, premium and silver never reach these branches.
			defaultValuePerNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE;
		} else if (orderType.equals("deluxe")) {
			defaultValuePerNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE;
		}

		if (defaultValuePerNumFogli!=null) {
			Integer maxNumFogli = (Integer) ((SpinnerNumberModel)jsNumFogli.getModel()).getMaximum();
			Integer minNumFogli = (Integer) ((SpinnerNumberModel)jsNumFogli.getModel()).getMinimum();
			if (defaultValuePerNumFogli>=minNumFogli && defaultValuePerNumFogli<=maxNumFogli) {
				jsNumFogli.setValue(defaultValuePerNumFogli);				
			}
		}
		
		// Refreshes the page label for whatever count the spinner now holds, including when no
		// default was applied.
		updateNumPagine();

		// Quantity and paper type start hidden; the size block below shows them again for the
		// types that use them.
		lbQta.setVisible(false);
		jsQta.setVisible(false);
		setSceltaTipoCartaFotograficaVisible(false);

		// For any language other than Italian, the cancel button takes language-specific icons. A
		// missing resource makes getResource return null and the ImageIcon constructor throw. The
		// Throwable is printed, and the default icons from initComponents stay.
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
		
		// Without coupled products the lower area is given a fixed smaller size: 105 pixels for
		// libero and 310 for every other type, with minimum, preferred and maximum all set alike.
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
		
		// Prestige, or three or more coupled products, gets a smaller quote panel (232) and a
		// larger lower area (400). This runs after the block above, so these values win. For
		// example, a prestige order with no coupled products ends at 400, not 310.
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
		
		// Final dialog size, overriding the size pack chose in initComponents. Width is 800.
		// Height is 550 for libero, 750 for the book types and for unlisted types, and 715 for
		// cartonatobase.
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
			// The book types get the paper type chooser back; cartonatobase also shows the number
			// of books.
			setSceltaTipoCartaFotograficaVisible(true);
		} else if (orderType.equals("cartonatobase")) {
			h = 715;
			lbQta.setVisible(true);
			jsQta.setVisible(true);
			setSceltaTipoCartaFotograficaVisible(true);
		}
		setSize(w, h);
		
		// Memory allows one to three books. The new model replaces the 1 to 50 model from
		// initComponents and starts again at 1.
		if (orderType.equals("memory")) {
			lbQta.setVisible(true);
			jsQta.setVisible(true);
			jsQta.setModel(new SpinnerNumberModel(1, 1, 3, 1));
		}


		((JSpinner.DefaultEditor)jsQta.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor)jsQta.getEditor()).getTextField().setBackground(java.awt.Color.white);
		((JSpinner.DefaultEditor)jsQta.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.BOLD, 10));

		// On the European site in book mode, the promotion note also shows the shipping-cost
		// label, and the burning-request checkbox is hidden. Other sites show the note only when
		// the product asks for it.
		boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
		boolean isConPromozioneOrderPhoto = prodottoForMenu!=null && prodottoForMenu.isMessagePerPromozioneVisible();
		jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto); 
		// The shipping-cost line is tied to the European book mode alone, independent of any
		// product promotion.
		lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);
		if (isSitoOrderBookForEuropa) {
			jCheckBoxRichiediMasterizzazione.setVisible(false);
		}
		
		// Centers the dialog on the order window.
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}
	
	
 /**
  * False after inizialize loads options read-only. OK then skips several checks,
  * tipoValigettaCambiata and checkCampiForEpoque avoid enabling controls, and inizialize ends by
  * disabling most panels.
  */
 boolean editable = true;
		



	// Variables declaration - do not modify
    PopupFactory popupFactory;
    private JButton btnHelp;
    /**
     * Paper-type buttons. Their add order in initComponents (1, 3, 2, 4) fixes which paper type
     * each one receives in the constructor.
     */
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
    
    /**
     * Offset magazine choices for the book types: NO, plus two buttons whose text and client
     * property resetProperties fills from the format's offset combinations.
     */
    private ButtonGroup buttonGroupMinibookBase;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JToggleButton jRadioColoreDorso1;
    private JToggleButton jRadioColoreDorso2;
    private JToggleButton jRadioColoreDorso3;
    private JToggleButton jRadioColoreDorso4;
    private JToggleButton jRadioColoreDorso5;
    private JRadioButton jRadioMinibookOffsetNO;
    private JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
    private JRadioButton jRadioTipoCopertinaPrestigePersonalizzata;
    private JRadioButton jRadioTipoDorsoCocco;
    private JRadioButton jRadioTipoDorsoNapel;
    private JRadioButton jRadioTipoDorsoNidoApeBianco;
    private JRadioButton jRadioTipoDorsoSoftTouch;
    private JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
    private JRadioButton jRadioTipoValigiaDeluxeConUnaTavolozza;
    private JRadioButton jRadioUvNo;
    private JRadioButton jRadioUvSi;
    private JRadioButton jRadioValigettaA;
    private JRadioButton jRadioValigettaNessuna;
    private JButton jbChooseMp3ForMagiciBook;
    private JPanel jpAutocomposizione;
    private JPanel jpColoriFoulard;
    private JPanel jpNumFogli;
    private JPanel jpOpzioneEpoqueExternal;
    private JPanel jpSceltaMinibookBase;
    private JRadioButton jrWithEpoqueNO;
    private JRadioButton jrWithEpoqueSI;
    private JLabel lbNumPagine;
    private JLabel lblNumFogli;
    private JTextField txtPathMp3ForMagiciBook;
    
    
    /**
     * Last value passed to setPropertiesPerMiniEpoque. tipoValigettaCambiata uses it to decide
     * whether the mini Epoque panel reappears when a case is chosen.
     */
    boolean sceltaOpzioneMiniEpoque=false;
    /**
     * At most one preview popup is kept. Each method that shows a new one hides the previous one
     * first, and the mouse-exit handlers hide and clear it.
     */
    Popup popShown;
    /**
     * Last full-size preview window opened from the prestige model zoom buttons.
     */
    JdPixelReali jdPixelReali;
    private JPanel jpSceltaMinibooksLibero;
    private JPanel jpTipoCarta;
    private JPanel jpDorso;
    private JLabel lbRisguardoPreview;
    private JButton jbOK;
    private JPanel jpUv;
    private JComboBox jComboBoxCombinazioneOffset;
    private JCheckBox jCheckBoxMinibookFotografici;
    private JComboBox jComboBoxCopertina;
    private JComboBox jComboBoxRisguardo;
    private JPanel jpRisguardo;
    private JPanel jpCopertina;
    private JPanel jpInizialiSposi;
    private JPanel jpFormato;
    private JRadioButton jRadioRilegatoConCopertina;
    private JRadioButton jRadioSenzaRilegatura;
    private JPanel jpRilegatura;
    private JRadioButton jRadioTipoCarta3;
    private JRadioButton jRadioTipoCarta2;
    private JRadioButton jRadioTipoCarta4;
    private JRadioButton jRadioTipoCarta1;
    private JPanel jpValigetta;
    private JButton jbShowAnteprimaCopertinePrestigeInsieme;
    private JButton jbShowAnteprimaModelloCopertinaPrestige_3;
    private JButton jbShowAnteprimaModelloCopertinaPrestige_2;
    private JButton jbShowAnteprimaModelloCopertinaPrestige_1;
    private JCheckBox jCheckBoxAutocomposizione;
    private JCheckBox jCheckBoxAutocomposizioneAdattata;
    private JPanel jpFlagsVari;
    private JRadioButton jRadioMinibookOffset2;
    private JRadioButton jRadioMinibookOffset4;

    // <editor-fold>
    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroupColoreDorso;
    /**
     * Filled at runtime by creaBtnColoreFoulardPerSilver. Each button's action command holds the
     * colour's database id, parsed back to an Integer when the choice is read.
     */
    private javax.swing.ButtonGroup buttonGroupColoriFoulardSilver;
    /**
     * Standard versus personalized prestige cover, two radio buttons.
     */
    private javax.swing.ButtonGroup buttonGroupCopertinaPrestige;
    private javax.swing.ButtonGroup buttonGroupMaterialeDorso;
    private javax.swing.ButtonGroup buttonGroupRilegatura;
    /**
     * The three prestige cover model toggles. Despite the similar name, this group is separate
     * from buttonGroupCopertinaPrestige.
     */
    private javax.swing.ButtonGroup buttonGroupTipoCopertinaPrestige;
    private javax.swing.ButtonGroup buttonGroupTipoValigiaDeluxe;
    private javax.swing.ButtonGroup buttonGroupUV;
    private javax.swing.ButtonGroup buttonGroupValigetta;
    private javax.swing.ButtonGroup buttonGroupWithEpoque;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JButton jbInfoCampionario;
    private javax.swing.JPanel jpDescrizioneColoriFoulard;
    private javax.swing.JPanel jpDescrizioneTestiFoulard;
    private JLabel lbInizialeSposa;
    private JLabel lbInizialeSposo;

    
    private JPanel jpOpzioneEpoque;
    private JLabel lbIntestazioneLavoroOffset;
    private JLabel lbCopertinaPreview;


	/**
	 * Makes the sample-with-inner-sheets description open on its own only the first time the
	 * checkbox is ticked.
	 */
	private boolean infoCampionarioShowed = false;
	private JPanel jpEmpty;
	private JPanel jpEmpty1;
	private JPanel jpEmpty2;
	private JPanel jpEmty;
	private JPanel jpEmty1;
	private JPanel jpInizialeSposa;
	private JPanel jpInizialeSposo;
	private JPanel jpIntestazioneLavoroOffsetPerEpoque;
	private JPanel jpModelliCopertinaPrestige;
	private JPanel jpModelliCopertinaPrestigeInternal;
	private JPanel jpModelliCopertinaPrestige_1;
	private JPanel jpModelliCopertinaPrestige_2;
	private JPanel jpModelliCopertinaPrestige_3;
	private JPanel jpOpzioniExtra;
	private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
	private JPanel jpPulsanti;
	private JPanel jpRilegaturaInternal;
	private JPanel jpSceltaMinibookFotograficiLibero;
	private JPanel jpSceltaMinibookOffsetLibero;
	private JPanel jpTipoCopertinaPrestigeInternal;
	private JPanel jpTipoValigiaDeluxeInternal;
	private JPanel jpTop;
	private JPanel jpTopLeft;
	private JPanel jpTopRight;
	private JPanel jpUpSide;
	private JLabel lbColoreFoulard;
	private JLabel lbColoreOrientativo;
	private JLabel lbConEpoque;
	private JLabel lbImmagineProdotto;
	private JLabel lbMp3ForMagiciBook;
	private JLabel lblAlbum;
	private JLabel lblColoreDorso;
	private JLabel lblColoreDorsoSoftTouch;
	private JLabel lblCombinazioneOffset;
	private JLabel lblImgBianco;
	private JLabel lblImgBiancoNidoApe;
	private JLabel lblImgCeleste;
	private JLabel lblImgGlicine;
	private JLabel lblImgMarrone;
	private JLabel lblImgRosa;
	private JLabel lblSfondo;


    
    /**
     * Loads saved options into the widgets, for editing or, with editable false, for viewing;
     * opzioniGeniusToLoad must be non-null. Programmatic setSelected calls do not fire
     * ActionListeners, so the handlers of the radios and checkboxes set here do not run. The view
     * is made consistent by the explicit refresh calls near the end and by resetProperties, which
     * also reprices.
     */
    public void inizialize(OpzioniGenius opzioniGeniusToLoad,boolean editable, StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) {
       

        
        // Must be stored before the format is selected below, because that selection runs
        // resetProperties, which reads opzioniGeniusLoaded to reselect the saved cover.
        opzioniGeniusLoaded=opzioniGeniusToLoad;
     
        this.editable=editable;
        
        // Stored early as well, so any pricing triggered while loading shows the saved quote rows
        // rather than rebuilt ones.
        this.structurePreventivoProdottiAccoppiatiToLoad=structurePreventivoProdottiAccoppiatiToLoad;
        
        // Selects the saved format by comparing proId on each combo item, the empty element
        // included; with no match the current selection stays. Selecting an index fires
        // jComboFormatiGeniusActionPerformed. That handler passes the binding group to
        // SystemUtils.clearSelectionForButtonGroup and runs resetProperties, which rebuilds the
        // cover and offset lists for this format before the rest is loaded.
        valsavo.geniusweb.FormatoBookGenius formatoGenius=opzioniGeniusToLoad.getFormatoBookGenius();
                    
        for(int i=0; i<jComboFormatiGenius.getItemCount();i++){
        
            FormatoBookGenius currentFormato = (FormatoBookGenius) jComboFormatiGenius.getItemAt(i);
        
            if(currentFormato.proId==formatoGenius.proId){
            
                jComboFormatiGenius.setSelectedIndex(i);
                break;
            
            }
        
        }
        
        // The format is locked even when editable.
        jComboFormatiGenius.setEnabled(false);
        
        
        if(opzioniGeniusToLoad.isUvPerTutti()){
            
            // UV: a saved true selects yes and anything else selects no, so the UV group always
            // ends with a selection after loading.
            jRadioUvSi.setSelected(true);
            
        }
        else{
        
            jRadioUvNo.setSelected(true);
        
        }
        
        
        // Either rush flag, 48 or 24 hours, shows as the single tassativo checkbox.
        if(opzioniGeniusToLoad.isTassativo48Ore() || opzioniGeniusToLoad.isTassativo24Ore()){
        
            jCheckBoxTassativo.setSelected(true);
        
        }
        
        if(opzioniGeniusToLoad.isSenzaCorrezione()){
        
            jCheckBoxSenzaCorrezione.setSelected(true);
        
        }
        
        
       
        if(opzioniGeniusToLoad.isRichiestaMasterizzazione()){
            
            jCheckBoxRichiediMasterizzazione.setSelected(true);
            
        }
        
        
        
        // A saved mp3 path shows the panel even if the product would not normally offer it, and
        // the chooser button follows editable.
        String pathMp3=opzioniGeniusToLoad.getPathMp3ForMagiciBook();
        
        if(pathMp3!=null && pathMp3.length()>0){
        
            jpMp3ForMagiciBook.setVisible(true);
        
            txtPathMp3ForMagiciBook.setText(pathMp3);
            
            // The path field itself is not editable (set in initComponents), so the chooser button
            // is the only way to change it.
            jbChooseMp3ForMagiciBook.setEnabled(editable);
            
        }
        
        
        
        // Coupled quantities. The second argument is true only when editing and a positive
        // quantity was saved, so a saved 0 or null loads disabled.
        Integer qtaForMinicard=opzioniGeniusToLoad.getQtaForMiniCard();
        
        jpOpzioneMiniCardAccoppiata1.setQtaForMiniCard(qtaForMinicard, editable && qtaForMinicard!=null && qtaForMinicard>0);
                
        
        
        Integer qtaForCalendario=opzioniGeniusToLoad.getQtaForCalendario();
        
        jpOpzioneCalendarioAccoppiato1.setQta(qtaForCalendario, editable && qtaForCalendario!=null && qtaForCalendario>0);
        
        Integer qtaForAgenda=opzioniGeniusToLoad.getQtaForAgenda();
        
        jpOpzioneAgendaAccoppiata1.setQta(qtaForAgenda, editable && qtaForAgenda!=null && qtaForAgenda>0);
        
            
        
        
        
           
        // The mini Epoque panel is loaded only if it is already visible, which depends on calls
        // made before this method.
        if(jpSceltaMiniEpoque1.isVisible()){
        
            jpSceltaMiniEpoque1.initialize(opzioniGeniusToLoad, editable);
                
        }

        // A null flag (options saved without this choice) selects yes; otherwise yes and no mirror
        // the saved value.
        Boolean withEpoqueForDoubleAccoppiato=opzioniGeniusToLoad.getWithEpoqueForDoubleAccoppiato();        
        
        if(withEpoqueForDoubleAccoppiato==null){
        
            jrWithEpoqueSI.setSelected(true);
            
        }
        else{
        
            jrWithEpoqueSI.setSelected(withEpoqueForDoubleAccoppiato.booleanValue());
            
            jrWithEpoqueNO.setSelected(!withEpoqueForDoubleAccoppiato.booleanValue());
        
        }
        
        // Both answers follow editable. The header field's enabled state is decided again later by
        // checkCampiForEpoque.
        jrWithEpoqueSI.setEnabled(editable);
        jrWithEpoqueNO.setEnabled(editable);
        
        
        
        
        // The saved header is copied only when present; the field keeps its length limit from the
        // constructor.
        if(opzioniGeniusToLoad.getIntestazioneLavoroOffset()!=null){
        
            txtIntestazioneLavoroOffsetPerEpoque.setText(opzioniGeniusToLoad.getIntestazioneLavoroOffset());
        
        }
        
        txtIntestazioneLavoroOffsetPerEpoque.setEnabled(editable);
        
        
        // For prestige, the saved cover decides the cover-type radio: the coccodrillo cover id
        // selects standard, and any other cover selects personalized. Nothing is selected when the
        // saved cover is null.
        if(opzioniGeniusToLoad.isTypeOrderPrestige()){
        
            CopertinaBookFotografico copertinaBookFotografico=opzioniGeniusToLoad.getCopertinaForBook();
            
            if(copertinaBookFotografico!=null){
            
                if(copertinaBookFotografico.getId()==OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213){
                
                    jRadioTipoCopertinaPrestigeCoccodrillo_213.setSelected(true);
                    
                }
                else{
                
                    jRadioTipoCopertinaPrestigePersonalizzata.setSelected(true);
                    
                }
            
            }
            
        
        }
        
        // Both cover-type radios are disabled even in edit mode, so the prestige cover type cannot
        // change after saving.
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setEnabled(false);
        jRadioTipoCopertinaPrestigePersonalizzata.setEnabled(false);
        
        
        // Initials are copied only when present and follow editable.
        if(opzioniGeniusToLoad.getInizialeSposa()!=null){
        
            txtIniziialeSposa.setText(opzioniGeniusToLoad.getInizialeSposa());
        
        }
        
        txtIniziialeSposa.setEnabled(editable);
        
        if(opzioniGeniusToLoad.getInizialeSposo()!=null){
        
            txtIniziialeSposo.setText(opzioniGeniusToLoad.getInizialeSposo());
        
        }
        
        txtIniziialeSposo.setEnabled(editable);
        
        
        
        // Model toggles follow editable, but the saved model is always enabled and selected so it
        // stays readable. For example, a saved model 2 in read-only mode leaves 1 and 3 disabled
        // and 2 enabled and selected. Values other than 1 to 3 select nothing, and a null id
        // leaves all three toggles as they are.
        Integer idModelloCopertinaPrestige=opzioniGeniusToLoad.getIdTipoCopertinaPrestige();
        
        if(idModelloCopertinaPrestige!=null){
          
            jbModelloCopertinaPrestige_1.setEnabled(editable);
            jbModelloCopertinaPrestige_2.setEnabled(editable);
            jbModelloCopertinaPrestige_3.setEnabled(editable);

            if(idModelloCopertinaPrestige==1){
                
                jbModelloCopertinaPrestige_1.setSelected(true);
                
                jbModelloCopertinaPrestige_1.setEnabled(true);
                                            
            }
            else if(idModelloCopertinaPrestige==2){
            
                jbModelloCopertinaPrestige_2.setSelected(true);
                
                jbModelloCopertinaPrestige_2.setEnabled(true);
            
                
            }
            else if(idModelloCopertinaPrestige==3){
            
                jbModelloCopertinaPrestige_3.setSelected(true);
                
                jbModelloCopertinaPrestige_3.setEnabled(true);
            
            }
        
        }
        
        
        
        // A saved count of 2 selects the two-palette case, and any other value selects one
        // palette.
        if(jpTipoValigiaDeluxe.isVisible()){
        
            if(opzioniGeniusToLoad.getNumTavolozzeForValigia()==2){
            
                jRadioTipoValigiaDeluxeConDueTavolozze.setSelected(true);                
            
            }
            else{
            
                jRadioTipoValigiaDeluxeConUnaTavolozza.setSelected(true);
            
            }
        
        }
        
        
        // Reselects the saved foulard colour. Each toggle's action command, the database id set in
        // creaBtnColoreFoulardPerSilver, is parsed and compared with the saved id. Every colour
        // toggle is enabled or disabled per editable, and the borders are repainted. Nothing
        // happens when no colour was saved.
        if(jpSceltaColoreFoulardPerSilver.isVisible()) {
        
            Integer idColoreFoulardPrecedente=opzioniGeniusToLoad.getIdColoreFoulard();

            if(idColoreFoulardPrecedente!=null) {

                Component[] coloriButtons = jpColoriFoulard.getComponents();
            
                
                for(int i=0; coloriButtons!=null && i<coloriButtons.length; i++) {
                    
                    // Only toggle buttons are inspected; jpColoriFoulard holds just the colour
                    // toggles added by creaBtnColoreFoulardPerSilver.
                    if(coloriButtons[i] instanceof JToggleButton) {
                        
                        JToggleButton currToggleButton=(JToggleButton)coloriButtons[i];
                        
                        currToggleButton.setEnabled(editable);
                    
                        String strColore=currToggleButton.getActionCommand();
                        
                        if(strColore!=null) {
                        
                            // The action command is always set to the numeric id in
                            // creaBtnColoreFoulardPerSilver, so the parse receives digits.
                            int idColore=Integer.parseInt(strColore);
                            
                            if(idColore==idColoreFoulardPrecedente.intValue()) {

                                currToggleButton.setSelected(true);
                                
                            }
                        
                        }
                        
                    }

                    
                }

                manageColoriFoulard();
                
            }
        
        }

                

        // Paper type is matched by button name, case-insensitively, among visible buttons only. A
        // saved paper type that matches no visible button throws and aborts loading.
        // getTipoCartaFotografica must be non-null for these types.
        if(opzioniGeniusToLoad.isTypeOrderCartonatoBase() || opzioniGeniusToLoad.isTypeOrderBase() || opzioniGeniusToLoad.isTypeOrderPremium() || opzioniGeniusToLoad.isTypeOrderMemory() || opzioniGeniusToLoad.isTypeOrderPrestige() || opzioniGeniusToLoad.isTypeOrderDeluxe() || opzioniGeniusToLoad.isTypeOrderSilver()){
            
            
            String nomeTmp=opzioniGeniusToLoad.getTipoCartaFotografica().getNome().toLowerCase();
                
            // byName true because the constructor put the internal paper names in the button
            // names, while the texts hold translated labels.
            if(!selezionaRadioButton(buttonGroupTipoCarta, nomeTmp, true)){
                
                throw new RuntimeException("situazione non gestita.");
                
            }

        
        }
        
                                      


        // Offset magazines for the book types. Matching is by button text, because resetProperties
        // writes the combination names into the texts.
        if(orderType.equals("base")|| orderType.equals("premium") || orderType.equals("prestige") || orderType.equals("deluxe") || orderType.equals("silver")){
            

            if(opzioniGeniusToLoad.getOrdineMiniBookOffset()!=null){
                
                String nomeTmp=opzioniGeniusToLoad.getOrdineMiniBookOffset().getCombinazioneMiniOffset().nome.toLowerCase();
                
                // Premium uses the premium name when the combination has one, the same choice
                // resetProperties made when labelling the radios, so both sides compare the same
                // string.
                if(orderType.equals("premium")){
                    
                    String nomeAlternativo=opzioniGeniusToLoad.getOrdineMiniBookOffset().getCombinazioneMiniOffset().getNomePremium();
                    
                    if(nomeAlternativo!=null){
                        
                        nomeAlternativo=nomeAlternativo.toLowerCase();
                        
                        nomeTmp=nomeAlternativo;
                        
                    }

                }
                

                // The minibook panel must be visible here, otherwise loading fails with an
                // exception.
                if(!jpSceltaMinibookBase.isVisible()){
                    
                    throw new RuntimeException("situazione non gestita.");
                    
                }
                
                // byName false: the text holds the combination name. An unmatched name falls back
                // to NO, as does a missing offset order.
                if(!selezionaRadioButton(buttonGroupMinibookBase, nomeTmp, false)){
                    
                    jRadioMinibookOffsetNO.setSelected(true);
                    
                }
                        
            }
            else{
                
                
                jRadioMinibookOffsetNO.setSelected(true);
                    
            }
                    
            
            
            
            
            // Spine material strings are the same literals calcolaTotalePerPreventivo writes, and
            // an unknown value selects nothing.
            if(opzioniGeniusToLoad.getTipoMaterialeDorso()!=null){
                
                if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("napel")){
                    
                    jRadioTipoDorsoNapel.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("cocco")){
                    
                    jRadioTipoDorsoCocco.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("touch")){
                    
                    jRadioTipoDorsoSoftTouch.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("nido d'ape bianco")){
                
                    jRadioTipoDorsoNidoApeBianco.setSelected(true);
                    
                }
                
                // Loads the swatches for the chosen material, e.g. cocco icons after cocco, and
                // repaints the selection borders.
                resetColoriDorso(true);
                            
            }
            
            
            
            
            // Spine colour names map to swatch buttons 1 to 5 in the order bianco, glicine,
            // celeste, marrone, rosa, matching what calcolaTotalePerPreventivo writes.
            if(opzioniGeniusToLoad.getColoreDorso()!=null){
                
                if(opzioniGeniusToLoad.getColoreDorso().equals("bianco")){
                    
                    jRadioColoreDorso1.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("glicine")){
                    
                    jRadioColoreDorso2.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("celeste")){
                    
                    jRadioColoreDorso3.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("marrone")){
                
                    jRadioColoreDorso4.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("rosa")){
                    
                    jRadioColoreDorso5.setSelected(true);
                    
                }

            }
            
            
            // Case choice: none by default, and any non-null saved case type selects the case.
            jRadioValigettaNessuna.setSelected(true);
            
            if(opzioniGeniusToLoad.getTipoValigia()!=null){
                
                jRadioValigettaA.setSelected(true);
                
            }
            
            // The case radios and three of the spine material radios are disabled whatever
            // editable says.
            jRadioValigettaNessuna.setEnabled(false);
            
            jRadioValigettaA.setEnabled(false);
            
            jRadioTipoDorsoNapel.setEnabled(false);
            
            jRadioTipoDorsoCocco.setEnabled(false);
            
            jRadioTipoDorsoSoftTouch.setEnabled(false);
                                    
        }
        else if(orderType.equals("cartonatobase")){
            
            
            // Cartonatobase keeps only the case choice, locked the same way.
            jRadioValigettaNessuna.setSelected(true);
            
            
            if(opzioniGeniusToLoad.getTipoValigia()!=null){
                
                jRadioValigettaA.setSelected(true);
                
            }
            
            jRadioValigettaNessuna.setEnabled(false);
            
            jRadioValigettaA.setEnabled(false);
            
            
        }
        
        
        
            
        
        if(opzioniGeniusToLoad.isWithScontoCampionarioPerFogliInterni()){
            
            jCheckBoxCampionarioConFogliInterni.setSelected(true);
            
        }
        
        // The sample checkbox follows editable after its saved state is restored.
        jCheckBoxCampionarioConFogliInterni.setEnabled(editable);
        
        
        // Refreshes the mini Epoque panel and re-applies its visibility from the case choice just
        // loaded.
        jpSceltaMiniEpoque1.refresh();
        
        tipoValigettaCambiata();
        
        
        // Autocomposition is never offered when loading. The sheets panel is hidden too, except
        // for the two types below.
        jpAutocomposizione.setVisible(false);
        
        jpNumFogli.setVisible(false);
        
        if(opzioniGeniusToLoad.isTypeOrderMemory() || opzioniGeniusToLoad.isTypeOrderCartonatoBase()) {

            // Memory and cartonatobase show the sheets panel with only the book quantity. The
            // quantity comes from the saved book order, which must exist for these types.
            jpNumFogli.setVisible(true);
            lblNumFogli.setVisible(false);
            jsNumFogli.setVisible(false);

            lbNumPagine.setVisible(false);

            lbQta.setVisible(true);
            jsQta.setVisible(true);

            Integer qta = opzioniGeniusToLoad.getOrdineBookFotografico().getQta();
            jsQta.setValue(qta);


        } 

        
        // The saved sheet count goes in after the panel setup, and the change listener updates
        // pages and reprices.
        jsNumFogli.setValue(opzioniGeniusToLoad.getNumFogli());
                
        updateNumPagine();
        
        
        
        // Epoque visibility is recomputed now that the yes/no radio is set. resetProperties then
        // rebuilds the dependent lists, reselects the loaded cover and prices the loaded state.
        checkCampiForEpoque(); 
        
        resetProperties();



        // Read-only mode disables OK and the option panels. The window close button does nothing
        // (DO_NOTHING_ON_CLOSE), so among the dialog's own controls only Annulla closes it then.
        if(!editable) {
            
            disableAllProperties();
            
        }
        
    }
    
    /**
     * Decides whether the mini Epoque panel is offered and remembers the choice for
     * tipoValigettaCambiata. If both that panel and the Epoque header section end up visible, a
     * stack trace is printed as a warning and nothing is thrown.
     */
    public void setPropertiesPerMiniEpoque(boolean sceltaOpzioneMiniEpoqueVisibile) {

        jpSceltaMiniEpoque1.setVisible(sceltaOpzioneMiniEpoqueVisibile);
    
        sceltaOpzioneMiniEpoque=sceltaOpzioneMiniEpoqueVisibile;

        // Refresh runs whether the panel was shown or hidden.
        jpSceltaMiniEpoque1.refresh();
        
        if(jpSceltaMiniEpoque1.isVisible()) {
       
            if(jpOpzioneEpoqueExternal.isVisible()) {
            
                new RuntimeException("INTESTAZIONE LAVORO OFFSET....").printStackTrace();            
            
            }
            
        }
        


    }
    
    
    
    /**
     * Pages are twice the sheets; for example 15 sheets give the label (30 pages), with the word
     * taken from the PAGINE key.
     */
    private void updateNumPagine() {
        
        
        Integer numFogliCorrente=(Integer)jsNumFogli.getValue();
        
        int numPagine=numFogliCorrente*2;
        
        
        lbNumPagine.setText("("+numPagine+" "+jdOpzioniGeniusResources.getString("PAGINE")+")");

        
    }

    /**
     * Disabilita tutte le proprietà
     *
     */
    private void disableAllProperties() {

        // OK goes first, so a read-only dialog cannot return new options; the panels below are
        // then disabled with all nested components.
        jbOK.setEnabled(false);
        disablePanelChildren(jpFlagsVari);
        disablePanelChildren(jpAutocomposizione);
        disablePanelChildren(jpSceltaMinibookBase);
        disablePanelChildren(jpCopertina);
        disablePanelChildren(jpDorso);
        disablePanelChildren(jpFormato);
        disablePanelChildren(jpNumFogli);
        disablePanelChildren(jpRilegatura);
        disablePanelChildren(jpRisguardo);
        disablePanelChildren(jpSceltaMinibooksLibero);
        disablePanelChildren(jpTipoCarta);
        disablePanelChildren(jpUv);
        disablePanelChildren(jpValigetta);
        disablePanelChildren(jpSceltaMiniEpoque1);
        disablePanelChildren(jpInizialiSposi);
        disablePanelChildren(jpTipoCopertinaPrestige);
    }

    /**
     * Disabilita i componenti del pannello passato, ricorsivamente
     *
     * @param panel pannello da disabilitare
     */
    private void disablePanelChildren(JPanel panel) {
        // Every child must be a JComponent, or the cast throws ClassCastException.
        Component[] comps = panel.getComponents();
        for (int i = 0; i < comps.length; i++) {
            ((JComponent) comps[i]).setEnabled(false);

            // Children that are JPanels are walked recursively. Any other container is disabled
            // only at its own level, so what happens inside it depends on that component.
            if (comps[i] instanceof JPanel) // Cerchiamo tra i figli...
            {
                disablePanelChildren((JPanel) comps[i]);
            }
        }
    }

    /**
     * Seleziona un elemento visibile di un ButtonGroup
     *
     * @param group gruppo in cui cercare
     * @param strTextBase testo (o nome) da cercare, senza distinzione di maiuscole
     * @param byName se true confronta il nome del componente invece del testo
     * @return true se un elemento è stato selezionato
     */
    private boolean selezionaRadioButton(javax.swing.ButtonGroup group, String strTextBase, boolean byName) {
        // Compares the lowercased button text, or the lowercased name when byName is true, with
        // the lowercased key. Invisible buttons never match, and only the first visible match is
        // selected. Every group member must be a JRadioButton, and with byName every button needs
        // a name, as the paper buttons get in the constructor.
        boolean bOK = false;
        strTextBase = strTextBase.toLowerCase();
        JRadioButton jrbTmp;
        String strTmp;
        Enumeration<javax.swing.AbstractButton> elements = group.getElements();

        while (elements.hasMoreElements()) {
            jrbTmp = (JRadioButton) elements.nextElement();
            strTmp = jrbTmp.getText().toLowerCase();
            if (byName) {
                strTmp = jrbTmp.getName().toLowerCase();
            }
            // Returns true on the first match; callers treat false as either an error (paper) or a
            // cue to fall back to NO (offset).
            if (jrbTmp.isVisible() && strTmp.equals(strTextBase)) {
                jrbTmp.setSelected(true);
                bOK = true;
                break;
            }
        }
        return bOK;
    }

    /**
     * Cursori dei componenti
     */
    private void setCursors() {

        SystemUtils.setHandCursorMouse(btnHelp);

        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);

        SystemUtils.setHandCursorMouse(jComboFormatiGenius);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizione);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizioneAdattata);

        SystemUtils.setHandCursorMouse(jsNumFogli);
        SystemUtils.setHandCursorMouse(jsQta);

        SystemUtils.setHandCursorMouse(jRadioRilegatoConCopertina);
        SystemUtils.setHandCursorMouse(jRadioSenzaRilegatura);

        SystemUtils.setHandCursorMouse(jCheckBoxMinibookFotografici);
        SystemUtils.setHandCursorMouse(jComboBoxCombinazioneOffset);

        SystemUtils.setHandCursorMouse(jComboBoxCopertina);
        SystemUtils.setHandCursorMouse(jComboBoxRisguardo);
        SystemUtils.setHandCursorMouse(lbRisguardoPreview);
        SystemUtils.setHandCursorMouse(jCheckBoxTassativo);
        SystemUtils.setHandCursorMouse(jCheckBoxSenzaCorrezione);
        SystemUtils.setHandCursorMouse(jCheckBoxRichiediMasterizzazione);

        SystemUtils.setHandCursorMouse(jRadioTipoCarta1);
        SystemUtils.setHandCursorMouse(jRadioTipoCarta2);
        SystemUtils.setHandCursorMouse(jRadioTipoCarta3);
        SystemUtils.setHandCursorMouse(jRadioTipoCarta4);

        SystemUtils.setHandCursorMouse(jRadioUvSi);
        SystemUtils.setHandCursorMouse(jRadioUvNo);

        SystemUtils.setHandCursorMouse(jRadioValigettaA);
        SystemUtils.setHandCursorMouse(jRadioValigettaNessuna);

        SystemUtils.setHandCursorMouse(jRadioTipoCopertinaPrestigePersonalizzata);
        SystemUtils.setHandCursorMouse(jRadioTipoCopertinaPrestigeCoccodrillo_213);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaCopertinePrestigeInsieme);

        SystemUtils.setHandCursorMouse(jRadioTipoDorsoNapel);
        SystemUtils.setHandCursorMouse(jRadioTipoDorsoCocco);
        SystemUtils.setHandCursorMouse(jRadioTipoDorsoSoftTouch);
        SystemUtils.setHandCursorMouse(jRadioTipoDorsoNidoApeBianco);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso1);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso2);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso3);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso4);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso5);

        SystemUtils.setHandCursorMouse(jbModelloCopertinaPrestige_1);
        SystemUtils.setHandCursorMouse(jbModelloCopertinaPrestige_2);
        SystemUtils.setHandCursorMouse(jbModelloCopertinaPrestige_3);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaModelloCopertinaPrestige_1);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaModelloCopertinaPrestige_2);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaModelloCopertinaPrestige_3);

        SystemUtils.setHandCursorMouse(jRadioMinibookOffset4);
        SystemUtils.setHandCursorMouse(jRadioMinibookOffset2);
        SystemUtils.setHandCursorMouse(jRadioMinibookOffsetNO);

        SystemUtils.setHandCursorMouse(jRadioTipoValigiaDeluxeConDueTavolozze);
        SystemUtils.setHandCursorMouse(jRadioTipoValigiaDeluxeConUnaTavolozza);       
    }

    /**
     * The paper type panel as a whole; individual unused buttons are hidden separately by the
     * constructor.
     */
    private void setSceltaTipoCartaFotograficaVisible(boolean visibile) {
        jpTipoCarta.setVisible(visibile);
    }

    /**
     * Builds and lays out all the components of the dialog.
     */
    private void initComponents()
    {
        jpCopertina = new javax.swing.JPanel();
        jComboBoxCopertina = new javax.swing.JComboBox<Object>();
        lbCopertinaPreview = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        lblImgBiancoNidoApe = new JLabel();
        // Button groups make their radios or toggles mutually exclusive. Several OK checks read
        // getSelection, which stays null until the user or the code picks a member.
        buttonGroupRilegatura = new javax.swing.ButtonGroup();
        buttonGroupMaterialeDorso = new javax.swing.ButtonGroup();
        buttonGroupColoreDorso = new javax.swing.ButtonGroup();
        buttonGroupValigetta = new javax.swing.ButtonGroup();
        buttonGroupMinibookBase = new javax.swing.ButtonGroup();
        buttonGroupTipoCarta = new javax.swing.ButtonGroup();
        lblSfondo = new javax.swing.JLabel();
        lblImgBianco = new javax.swing.JLabel();
        lblImgGlicine = new javax.swing.JLabel();
        lblImgCeleste = new javax.swing.JLabel();
        lblImgMarrone = new javax.swing.JLabel();
        lblImgRosa = new javax.swing.JLabel();
        buttonGroupUV = new javax.swing.ButtonGroup();
        jpRisguardo = new javax.swing.JPanel();
        jComboBoxRisguardo = new javax.swing.JComboBox<Object>();
        jLabel12 = new javax.swing.JLabel();
        lbRisguardoPreview = new javax.swing.JLabel();
        lbCliccaPerIngrandireRisguardo = new javax.swing.JLabel();
        buttonGroupCopertinaPrestige = new javax.swing.ButtonGroup();
        buttonGroupTipoCopertinaPrestige = new javax.swing.ButtonGroup();
        buttonGroupTipoValigiaDeluxe = new javax.swing.ButtonGroup();
        buttonGroupColoriFoulardSilver = new javax.swing.ButtonGroup();
        jpTipoValigiaDeluxe = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jpTipoValigiaDeluxeInternal = new javax.swing.JPanel();
        jRadioTipoValigiaDeluxeConUnaTavolozza = new javax.swing.JRadioButton();
        jRadioTipoValigiaDeluxeConDueTavolozze = new javax.swing.JRadioButton();
        buttonGroupWithEpoque = new ButtonGroup();
        jpTop = new javax.swing.JPanel();
        jpUpSide = new javax.swing.JPanel();
        jpTopLeft = new javax.swing.JPanel();
        jpFormato = new javax.swing.JPanel();
        jComboFormatiGenius = new javax.swing.JComboBox<Object>();
        jLabel2 = new javax.swing.JLabel();
        lblAlbum = new javax.swing.JLabel();
        lbUnitaDiMisura = new javax.swing.JLabel();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpNumFogli = new javax.swing.JPanel();
        lblNumFogli = new javax.swing.JLabel();
        jsNumFogli = new javax.swing.JSpinner();
        jsQta = new javax.swing.JSpinner();
        lbQta = new javax.swing.JLabel();
        lbNumPagine = new javax.swing.JLabel();
        jpTipoCarta = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jRadioTipoCarta1 = new javax.swing.JRadioButton();
        jRadioTipoCarta3 = new javax.swing.JRadioButton();
        jRadioTipoCarta2 = new javax.swing.JRadioButton();
        jRadioTipoCarta4 = new javax.swing.JRadioButton();
        jpUv = new javax.swing.JPanel();
        jRadioUvNo = new javax.swing.JRadioButton();
        jRadioUvSi = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        jpSceltaMinibookBase = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jRadioMinibookOffsetNO = new javax.swing.JRadioButton();
        jRadioMinibookOffset4 = new javax.swing.JRadioButton();
        jRadioMinibookOffset2 = new javax.swing.JRadioButton();
        jpSceltaMinibooksLibero = new javax.swing.JPanel();
        jpSceltaMinibookFotograficiLibero = new javax.swing.JPanel();
        jCheckBoxMinibookFotografici = new javax.swing.JCheckBox();
        jpSceltaMinibookOffsetLibero = new javax.swing.JPanel();
        jComboBoxCombinazioneOffset = new javax.swing.JComboBox<Object>();
        lblCombinazioneOffset = new javax.swing.JLabel();
        jpMp3ForMagiciBook = new javax.swing.JPanel();
        txtPathMp3ForMagiciBook = new javax.swing.JTextField();
        jbChooseMp3ForMagiciBook = new javax.swing.JButton();
        lbMp3ForMagiciBook = new javax.swing.JLabel();
        jpTopRight = new javax.swing.JPanel();
        jpRilegatura = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jpRilegaturaInternal = new javax.swing.JPanel();
        jRadioSenzaRilegatura = new javax.swing.JRadioButton();
        jRadioRilegatoConCopertina = new javax.swing.JRadioButton();
        jpValigetta = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jRadioValigettaNessuna = new javax.swing.JRadioButton();
        jRadioValigettaA = new javax.swing.JRadioButton();
        jpTipoCopertinaPrestige = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jpTipoCopertinaPrestigeInternal = new javax.swing.JPanel();
        jRadioTipoCopertinaPrestigePersonalizzata = new javax.swing.JRadioButton();
        jRadioTipoCopertinaPrestigeCoccodrillo_213 = new javax.swing.JRadioButton();
        jbShowAnteprimaCopertinePrestigeInsieme = new javax.swing.JButton();
        jpOpzioniCopertinaPrestige = new javax.swing.JPanel();
        jpInizialiSposi = new javax.swing.JPanel();
        jpInizialeSposa = new javax.swing.JPanel();
        txtIniziialeSposa = new javax.swing.JTextField();
        lbInizialeSposa = new javax.swing.JLabel();
        jpInizialeSposo = new javax.swing.JPanel();
        txtIniziialeSposo = new javax.swing.JTextField();
        lbInizialeSposo = new javax.swing.JLabel();
        jpModelliCopertinaPrestige = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jpModelliCopertinaPrestigeInternal = new javax.swing.JPanel();
        jpModelliCopertinaPrestige_1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jbShowAnteprimaModelloCopertinaPrestige_1 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jbModelloCopertinaPrestige_1 = new javax.swing.JToggleButton();
        jpModelliCopertinaPrestige_2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jbShowAnteprimaModelloCopertinaPrestige_2 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jbModelloCopertinaPrestige_2 = new javax.swing.JToggleButton();
        jpModelliCopertinaPrestige_3 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jbShowAnteprimaModelloCopertinaPrestige_3 = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jbModelloCopertinaPrestige_3 = new javax.swing.JToggleButton();
        jpDorso = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblColoreDorso = new javax.swing.JLabel();
        jRadioTipoDorsoNapel = new javax.swing.JRadioButton();
        jRadioTipoDorsoCocco = new javax.swing.JRadioButton();
        jRadioColoreDorso2 = new javax.swing.JToggleButton();
        jRadioColoreDorso3 = new javax.swing.JToggleButton();
        jRadioColoreDorso4 = new javax.swing.JToggleButton();
        jRadioColoreDorso5 = new javax.swing.JToggleButton();
        jRadioColoreDorso1 = new javax.swing.JToggleButton();
        jRadioTipoDorsoSoftTouch = new javax.swing.JRadioButton();
        lblColoreDorsoSoftTouch = new javax.swing.JLabel();
        jRadioTipoDorsoNidoApeBianco = new javax.swing.JRadioButton();
        jpSceltaColoreFoulardPerSilver = new javax.swing.JPanel();
        jpDescrizioneTestiFoulard = new javax.swing.JPanel();
        lbColoreFoulard = new javax.swing.JLabel();
        lbColoreOrientativo = new javax.swing.JLabel();
        jpColoriFoulard = new javax.swing.JPanel();
        jpDescrizioneColoriFoulard = new javax.swing.JPanel();
        jpImmagineProdotto = new javax.swing.JPanel();
        jpEmpty1 = new javax.swing.JPanel();
        lbImmagineProdotto = new javax.swing.JLabel();
        jpEmpty2 = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpOpzioniExtra = new javax.swing.JPanel();
        jpFlagsVari = new javax.swing.JPanel();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jCheckBoxRichiediMasterizzazione = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jpSceltaMiniEpoque1 = new valsavo.geniusweb.JpSceltaMiniEpoque();
        jpOpzioneEpoqueExternal = new javax.swing.JPanel();
        jpOpzioneEpoque = new javax.swing.JPanel();
        lbConEpoque = new javax.swing.JLabel();
        jrWithEpoqueSI = new javax.swing.JRadioButton();
        jrWithEpoqueNO = new javax.swing.JRadioButton();
        jpIntestazioneLavoroOffsetPerEpoque = new javax.swing.JPanel();
        lbIntestazioneLavoroOffset = new javax.swing.JLabel();
        txtIntestazioneLavoroOffsetPerEpoque = new javax.swing.JTextField();
        jpDownSide = new javax.swing.JPanel();
        jpOpzioneMiniCardAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata();
        jpOpzioneCalendarioAccoppiato1 = new valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato();
        jpOpzioneAgendaAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata();
        jpPreventivo = new javax.swing.JPanel();
        jpEmty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmty1 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpPulsanti = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Cover panel with absolute positioning (null layout), so each child is placed with
        // setBounds.
        jpCopertina.setBackground(new java.awt.Color(255, 255, 255));
        jpCopertina.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCopertina.setMaximumSize(new java.awt.Dimension(60, 60));
        jpCopertina.setMinimumSize(new java.awt.Dimension(60, 60));
        jpCopertina.setName("jpCopertina"); // NOI18N
        jpCopertina.setOpaque(false);
        jpCopertina.setPreferredSize(new java.awt.Dimension(60, 60));
        jpCopertina.setLayout(null);

        jComboBoxCopertina.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxCopertina.setForeground(new java.awt.Color(102, 102, 102));
        jComboBoxCopertina.setName("jComboBoxCopertina"); // NOI18N
        // Cover selection updates the thumbnail and reprices; ignored while eventiDisabled is set.
        jComboBoxCopertina.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxCopertinaActionPerformed(evt);
            }
        });
        jpCopertina.add(jComboBoxCopertina);
        jComboBoxCopertina.setBounds(20, 20, 190, 21);

        lbCopertinaPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCopertinaPreview.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCopertinaPreview.setName("lbCopertinaPreview"); // NOI18N
        jpCopertina.add(lbCopertinaPreview);
        lbCopertinaPreview.setBounds(260, 0, 240, 60);

        jLabel11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(102, 102, 102));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText(jdOpzioniGeniusResources.getString("COPERTINA")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jpCopertina.add(jLabel11);
        jLabel11.setBounds(20, 0, 190, 15);

        // These swatch labels are never added to a container; they only hold icons for
        // resetColoriDorso. Each colour label's normal icon is the napel swatch and its disabled
        // icon the cocco swatch of the same colour, while the nido d'ape label holds its white
        // swatch in both.
        lblImgBiancoNidoApe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/nidoApe/bianco.jpg"))); // NOI18N
        lblImgBiancoNidoApe.setText(jdOpzioniGeniusResources.getString("BIANCO")); // NOI18N
        lblImgBiancoNidoApe.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/nidoApe/bianco.jpg"))); // NOI18N
        lblImgBiancoNidoApe.setName("lblImgBiancoNidoApe"); // NOI18N

        lblSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N
        lblSfondo.setName("_sfondoS_"); // NOI18N

        lblImgBianco.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/bianco.jpg"))); // NOI18N
        lblImgBianco.setText(jdOpzioniGeniusResources.getString("BIANCO")); // NOI18N
        lblImgBianco.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/bianco.jpg"))); // NOI18N
        lblImgBianco.setName("lblImgBianco"); // NOI18N

        lblImgGlicine.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/glicine.jpg"))); // NOI18N
        lblImgGlicine.setText(jdOpzioniGeniusResources.getString("GLICINE")); // NOI18N
        lblImgGlicine.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/glicine.jpg"))); // NOI18N
        lblImgGlicine.setName("lblImgGlicine"); // NOI18N

        lblImgCeleste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/celeste.jpg"))); // NOI18N
        lblImgCeleste.setText(jdOpzioniGeniusResources.getString("CELESTE")); // NOI18N
        lblImgCeleste.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/celeste.jpg"))); // NOI18N
        lblImgCeleste.setName("lblImgCeleste"); // NOI18N

        lblImgMarrone.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/marrone.jpg"))); // NOI18N
        lblImgMarrone.setText(jdOpzioniGeniusResources.getString("MARRONE")); // NOI18N
        lblImgMarrone.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/marrone.jpg"))); // NOI18N
        lblImgMarrone.setName("lblImgMarrone"); // NOI18N

        lblImgRosa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/rosa.jpg"))); // NOI18N
        lblImgRosa.setText(jdOpzioniGeniusResources.getString("ROSA")); // NOI18N
        lblImgRosa.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/rosa.jpg"))); // NOI18N
        lblImgRosa.setName("lblImgRosa"); // NOI18N

        jpRisguardo.setBackground(new java.awt.Color(255, 255, 255));
        jpRisguardo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpRisguardo.setMaximumSize(new java.awt.Dimension(120, 120));
        jpRisguardo.setMinimumSize(new java.awt.Dimension(120, 120));
        jpRisguardo.setName("jpRisguardo"); // NOI18N
        jpRisguardo.setOpaque(false);
        jpRisguardo.setPreferredSize(new java.awt.Dimension(120, 120));
        jpRisguardo.setLayout(null);

        jComboBoxRisguardo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxRisguardo.setForeground(new java.awt.Color(102, 102, 102));
        jComboBoxRisguardo.setName("jComboBoxRisguardo"); // NOI18N
        // Risguardo selection updates the preview and reprices; also called directly with a null
        // event after a format change.
        jComboBoxRisguardo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxRisguardoActionPerformed(evt);
            }
        });
        jpRisguardo.add(jComboBoxRisguardo);
        jComboBoxRisguardo.setBounds(20, 55, 190, 21);

        jLabel12.setFont(new java.awt.Font("Tahoma", Font.ITALIC, 12)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(102, 102, 102));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText(jdOpzioniGeniusResources.getString("RISGUARDO")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jpRisguardo.add(jLabel12);
        jLabel12.setBounds(20, 35, 190, 15);

        lbRisguardoPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbRisguardoPreview.setName("lbRisguardoPreview"); // NOI18N
        // A click enlarges the risguardo preview in a popup, and leaving the label closes it.
        lbRisguardoPreview.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                lbRisguardoPreviewMouseClicked(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                lbRisguardoPreviewMouseExited(evt);
            }
        });
        jpRisguardo.add(lbRisguardoPreview);
        lbRisguardoPreview.setBounds(290, 15, 200, 90);

        lbCliccaPerIngrandireRisguardo.setFont(new java.awt.Font("Tahoma", Font.ITALIC, 10)); // NOI18N
        lbCliccaPerIngrandireRisguardo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCliccaPerIngrandireRisguardo.setText(jdOpzioniGeniusResources.getString("CLICCA_SU_IMMAGINE_PER_INGRANDIRE")); // NOI18N
        lbCliccaPerIngrandireRisguardo.setName("lbCliccaPerIngrandireRisguardo"); // NOI18N
        jpRisguardo.add(lbCliccaPerIngrandireRisguardo);
        lbCliccaPerIngrandireRisguardo.setBounds(290, 5, 190, 10);

        jpTipoValigiaDeluxe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoValigiaDeluxe.setMaximumSize(new java.awt.Dimension(40, 40));
        jpTipoValigiaDeluxe.setMinimumSize(new java.awt.Dimension(40, 40));
        jpTipoValigiaDeluxe.setName("jpTipoValigiaDeluxe"); // NOI18N
        jpTipoValigiaDeluxe.setOpaque(false);
        jpTipoValigiaDeluxe.setPreferredSize(new java.awt.Dimension(40, 40));
        jpTipoValigiaDeluxe.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel15.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(102, 102, 102));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText(jdOpzioniGeniusResources.getString("TIPO_VALIGIA")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jpTipoValigiaDeluxe.add(jLabel15);

        jpTipoValigiaDeluxeInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoValigiaDeluxeInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoValigiaDeluxeInternal.setName("jpTipoValigiaDeluxeInternal"); // NOI18N
        jpTipoValigiaDeluxeInternal.setOpaque(false);
        jpTipoValigiaDeluxeInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoValigiaDeluxeInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        buttonGroupTipoValigiaDeluxe.add(jRadioTipoValigiaDeluxeConUnaTavolozza);
        jRadioTipoValigiaDeluxeConUnaTavolozza.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoValigiaDeluxeConUnaTavolozza.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoValigiaDeluxeConUnaTavolozza.setText(jdOpzioniGeniusResources.getString("TIPO_VALIGIA_DELUXE_CON_MODELLI")); // NOI18N
        jRadioTipoValigiaDeluxeConUnaTavolozza.setFocusPainted(false);
        jRadioTipoValigiaDeluxeConUnaTavolozza.setName("jRadioTipoValigiaDeluxeConUnaTavolozza"); // NOI18N
        jRadioTipoValigiaDeluxeConUnaTavolozza.setOpaque(false);
        jRadioTipoValigiaDeluxeConUnaTavolozza.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited(evt);
            }
        });
        jRadioTipoValigiaDeluxeConUnaTavolozza.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed(evt);
            }
        });
        jpTipoValigiaDeluxeInternal.add(jRadioTipoValigiaDeluxeConUnaTavolozza);

        buttonGroupTipoValigiaDeluxe.add(jRadioTipoValigiaDeluxeConDueTavolozze);
        jRadioTipoValigiaDeluxeConDueTavolozze.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoValigiaDeluxeConDueTavolozze.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoValigiaDeluxeConDueTavolozze.setText(jdOpzioniGeniusResources.getString("TIPO_VALIGIA_DELUXE_MANUALE")); // NOI18N
        jRadioTipoValigiaDeluxeConDueTavolozze.setFocusPainted(false);
        jRadioTipoValigiaDeluxeConDueTavolozze.setName("jRadioTipoValigiaDeluxeConDueTavolozze"); // NOI18N
        jRadioTipoValigiaDeluxeConDueTavolozze.setOpaque(false);
        jRadioTipoValigiaDeluxeConDueTavolozze.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed(evt);
            }
        });
        jpTipoValigiaDeluxeInternal.add(jRadioTipoValigiaDeluxeConDueTavolozze);

        jpTipoValigiaDeluxe.add(jpTipoValigiaDeluxeInternal);

        // The window close button does nothing; the dialog closes only through OK or Annulla,
        // which both call setVisible(false) and dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        // Single-card CardLayout holding jpTop.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpTop.setBackground(new java.awt.Color(255, 255, 255));
        // A null base border makes createTitledBorder use the look and feel's default border for
        // the title.
        jpTop.setBorder(javax.swing.BorderFactory.createTitledBorder(null, jdOpzioniGeniusResources.getString("jpTop.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 12))); // NOI18N
        jpTop.setName("jpTop"); // NOI18N
        jpTop.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpUpSide.setBackground(new java.awt.Color(255, 255, 255));
        jpUpSide.setMaximumSize(new java.awt.Dimension(900, 900));
        jpUpSide.setMinimumSize(new java.awt.Dimension(320, 320));
        jpUpSide.setName("jpUpSide"); // NOI18N
        jpUpSide.setOpaque(false);
        jpUpSide.setPreferredSize(new java.awt.Dimension(320, 320));
        jpUpSide.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpTopLeft.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpTopLeft.setMaximumSize(new java.awt.Dimension(240, 240));
        jpTopLeft.setMinimumSize(new java.awt.Dimension(240, 240));
        jpTopLeft.setName("jpTopLeft"); // NOI18N
        jpTopLeft.setOpaque(false);
        jpTopLeft.setPreferredSize(new java.awt.Dimension(240, 240));
        jpTopLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpFormato.setBackground(new java.awt.Color(255, 255, 255));
        jpFormato.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpFormato.setMaximumSize(new java.awt.Dimension(45, 45));
        jpFormato.setMinimumSize(new java.awt.Dimension(45, 45));
        jpFormato.setName("jpFormato"); // NOI18N
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new java.awt.Dimension(45, 45));

        jComboFormatiGenius.setFont(new java.awt.Font("Trebuchet MS", Font.PLAIN, 12)); // NOI18N
        jComboFormatiGenius.setForeground(new java.awt.Color(102, 102, 102));
        jComboFormatiGenius.setName("jComboFormatiGenius"); // NOI18N
        // Format changes rebuild every dependent list through jComboFormatiGeniusActionPerformed.
        jComboFormatiGenius.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboFormatiGeniusActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText(jdOpzioniGeniusResources.getString("FORMATO")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        lblAlbum.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblAlbum.setForeground(new java.awt.Color(102, 102, 102));
        lblAlbum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblAlbum.setText(jdOpzioniGeniusResources.getString("ALBUM")); // NOI18N
        lblAlbum.setName("lblAlbum"); // NOI18N

        lbUnitaDiMisura.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbUnitaDiMisura.setForeground(java.awt.Color.red);
        lbUnitaDiMisura.setText("cm"); // NOI18N
        lbUnitaDiMisura.setName("lbUnitaDiMisura"); // NOI18N

        // GroupLayout from the org.jdesktop swing-layout library. The label, the combo at 118
        // pixels and the unit label share one baseline, with the album size label below.
        org.jdesktop.layout.GroupLayout jpFormatoLayout = new org.jdesktop.layout.GroupLayout(jpFormato);
        jpFormato.setLayout(jpFormatoLayout);
        jpFormatoLayout.setHorizontalGroup(
            jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpFormatoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpFormatoLayout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jComboFormatiGenius, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 118, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lbUnitaDiMisura, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(lblAlbum))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jpFormatoLayout.setVerticalGroup(
            jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpFormatoLayout.createSequentialGroup()
                .add(jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jComboFormatiGenius, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbUnitaDiMisura))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(lblAlbum)
                .addContainerGap())
        );

        jpTopLeft.add(jpFormato);

        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(35, 35));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(20, 20));
        jpCampionarioConFogliInterni.setName("jpCampionarioConFogliInterni"); // NOI18N
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(35, 35));
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setForeground(new java.awt.Color(102, 102, 102));
        // Same bundle as jdOpzioniGeniusResources, loaded again under a local name for a few keys.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
        jCheckBoxCampionarioConFogliInterni.setText(bundle.getString("JdOpzioniGenius.jCheckBoxCampionarioConFogliInterni.text")); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setName("jCheckBoxCampionarioConFogliInterni"); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        // Reprices, and opens the sample description the first time the box is ticked.
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbInfoCampionario.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jbInfoCampionario.text")); // NOI18N
        jbInfoCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setName("jbInfoCampionario"); // NOI18N
        jbInfoCampionario.setPreferredSize(new java.awt.Dimension(40, 15));
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);

        jpTopLeft.add(jpCampionarioConFogliInterni);

        jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(46, 46));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(46, 46));
        jpNumFogli.setName("jpNumFogli"); // NOI18N
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(46, 46));
        jpNumFogli.setLayout(null);

        lblNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI")); // NOI18N
        lblNumFogli.setName("lblNumFogli"); // NOI18N
        jpNumFogli.add(lblNumFogli);
        lblNumFogli.setBounds(2, 4, 110, 15);

        jsNumFogli.setFont(new java.awt.Font("Trebuchet MS 14", Font.PLAIN, 12)); // NOI18N
        jsNumFogli.setName("jsNumFogli"); // NOI18N
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        // Each sheet change updates the page label and reprices.
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);
        jsNumFogli.setBounds(116, 1, 50, 20);

        jsQta.setFont(new java.awt.Font("Trebuchet MS 14", Font.PLAIN, 12)); // NOI18N
        // Default book quantity model, 1 to 50; the constructor replaces it for memory.
        jsQta.setModel(new javax.swing.SpinnerNumberModel(1, 1, 50, 1));
        jsQta.setName("jsQta"); // NOI18N
        jsQta.setPreferredSize(new java.awt.Dimension(40, 20));
        jsQta.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jsQtaStateChanged(evt);
            }
        });
        jpNumFogli.add(jsQta);
        jsQta.setBounds(116, 24, 50, 20);

        lbQta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbQta.setForeground(new java.awt.Color(102, 102, 102));
        lbQta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbQta.setText(jdOpzioniGeniusResources.getString("NUMERO_LIBRI")); // NOI18N
        lbQta.setName("lbQta"); // NOI18N
        jpNumFogli.add(lbQta);
        lbQta.setBounds(2, 25, 110, 15);

        lbNumPagine.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        lbNumPagine.setForeground(new java.awt.Color(102, 102, 102));
        lbNumPagine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNumPagine.setText(bundle.getString("PAGINE")); // NOI18N
        lbNumPagine.setName("lbNumPagine"); // NOI18N
        jpNumFogli.add(lbNumPagine);
        lbNumPagine.setBounds(168, 5, 62, 13);

        jpTopLeft.add(jpNumFogli);

        jpTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCarta.setMaximumSize(new java.awt.Dimension(70, 70));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(70, 70));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(70, 70));
        jpTipoCarta.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(102, 102, 102));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText(jdOpzioniGeniusResources.getString("TIPO_CARTA")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jpTipoCarta.add(jLabel6);
        jLabel6.setBounds(-4, 0, 90, 15);

        // The add order below (1, 3, 2, 4) is the group order the constructor relies on when
        // assigning paper types.
        buttonGroupTipoCarta.add(jRadioTipoCarta1);
        jRadioTipoCarta1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta1.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta1.setText(jdOpzioniGeniusResources.getString("LUCIDO")); // NOI18N
        jRadioTipoCarta1.setFocusPainted(false);
        jRadioTipoCarta1.setName("jRadioTipoCarta1"); // NOI18N
        jRadioTipoCarta1.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta1);
        jRadioTipoCarta1.setBounds(92, 0, 130, 20);

        buttonGroupTipoCarta.add(jRadioTipoCarta3);
        jRadioTipoCarta3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta3.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta3.setText(jdOpzioniGeniusResources.getString("SETA")); // NOI18N
        jRadioTipoCarta3.setFocusPainted(false);
        jRadioTipoCarta3.setName("jRadioTipoCarta3"); // NOI18N
        jRadioTipoCarta3.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta3);
        jRadioTipoCarta3.setBounds(92, 23, 140, 20);

        buttonGroupTipoCarta.add(jRadioTipoCarta2);
        jRadioTipoCarta2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta2.setText(jdOpzioniGeniusResources.getString("SATINATO")); // NOI18N
        jRadioTipoCarta2.setFocusPainted(false);
        jRadioTipoCarta2.setName("jRadioTipoCarta2"); // NOI18N
        jRadioTipoCarta2.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta2);
        jRadioTipoCarta2.setBounds(92, 46, 140, 20);

        buttonGroupTipoCarta.add(jRadioTipoCarta4);
        jRadioTipoCarta4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta4.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta4.setText(jdOpzioniGeniusResources.getString("METAL")); // NOI18N
        jRadioTipoCarta4.setFocusPainted(false);
        jRadioTipoCarta4.setName("jRadioTipoCarta4"); // NOI18N
        jRadioTipoCarta4.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta4);
        jRadioTipoCarta4.setBounds(92, 69, 140, 20);

        jpTopLeft.add(jpTipoCarta);

        jpUv.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpUv.setMaximumSize(new java.awt.Dimension(25, 25));
        jpUv.setMinimumSize(new java.awt.Dimension(25, 25));
        jpUv.setName("jpUv"); // NOI18N
        jpUv.setOpaque(false);
        jpUv.setPreferredSize(new java.awt.Dimension(25, 25));

        buttonGroupUV.add(jRadioUvNo);
        jRadioUvNo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioUvNo.setForeground(new java.awt.Color(102, 102, 102));
        jRadioUvNo.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioUvNo.setFocusPainted(false);
        jRadioUvNo.setName("jRadioUvNo"); // NOI18N
        jRadioUvNo.setOpaque(false);
        // Both UV radios only reprice; which one is selected is read by
        // calcolaTotalePerPreventivo.
        jRadioUvNo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioUvNoActionPerformed(evt);
            }
        });

        buttonGroupUV.add(jRadioUvSi);
        jRadioUvSi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioUvSi.setForeground(new java.awt.Color(102, 102, 102));
        jRadioUvSi.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioUvSi.setFocusPainted(false);
        jRadioUvSi.setName("jRadioUvSi"); // NOI18N
        jRadioUvSi.setOpaque(false);
        jRadioUvSi.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioUvSiActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setText(jdOpzioniGeniusResources.getString("UV_(PER_TUTTI_I_FOGLI)")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        org.jdesktop.layout.GroupLayout jpUvLayout = new org.jdesktop.layout.GroupLayout(jpUv);
        jpUv.setLayout(jpUvLayout);
        jpUvLayout.setHorizontalGroup(
            jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpUvLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jRadioUvNo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jRadioUvSi)
                .addContainerGap(26, Short.MAX_VALUE))
        );
        jpUvLayout.setVerticalGroup(
            jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpUvLayout.createSequentialGroup()
                .add(jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jRadioUvNo)
                    .add(jRadioUvSi))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpTopLeft.add(jpUv);

        jpSceltaMinibookBase.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaMinibookBase.setMaximumSize(new java.awt.Dimension(85, 85));
        jpSceltaMinibookBase.setMinimumSize(new java.awt.Dimension(85, 85));
        jpSceltaMinibookBase.setName("jpSceltaMinibookBase"); // NOI18N
        jpSceltaMinibookBase.setOpaque(false);
        jpSceltaMinibookBase.setPreferredSize(new java.awt.Dimension(85, 85));
        jpSceltaMinibookBase.setLayout(null);

        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(jdOpzioniGeniusResources.getString("RIVISTE_OFFSET")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jpSceltaMinibookBase.add(jLabel8);
        jLabel8.setBounds(0, 0, 230, 15);

        buttonGroupMinibookBase.add(jRadioMinibookOffsetNO);
        jRadioMinibookOffsetNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioMinibookOffsetNO.setForeground(new java.awt.Color(102, 102, 102));
        jRadioMinibookOffsetNO.setText(bundle.getString("NO")); // NOI18N
        jRadioMinibookOffsetNO.setFocusPainted(false);
        jRadioMinibookOffsetNO.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jRadioMinibookOffsetNO.setName("jRadioMinibookOffsetNO"); // NOI18N
        jRadioMinibookOffsetNO.setOpaque(false);
        jRadioMinibookOffsetNO.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioMinibookOffsetNOActionPerformed(evt);
            }
        });
        jpSceltaMinibookBase.add(jRadioMinibookOffsetNO);
        jRadioMinibookOffsetNO.setBounds(50, 15, 180, 23);

        buttonGroupMinibookBase.add(jRadioMinibookOffset4);
        jRadioMinibookOffset4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioMinibookOffset4.setForeground(new java.awt.Color(102, 102, 102));
        jRadioMinibookOffset4.setText(jdOpzioniGeniusResources.getString("MINIBOOK_4")); // NOI18N
        jRadioMinibookOffset4.setFocusPainted(false);
        jRadioMinibookOffset4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jRadioMinibookOffset4.setName("jRadioMinibookOffset4"); // NOI18N
        jRadioMinibookOffset4.setOpaque(false);
        jRadioMinibookOffset4.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioMinibookOffset4ActionPerformed(evt);
            }
        });
        jpSceltaMinibookBase.add(jRadioMinibookOffset4);
        jRadioMinibookOffset4.setBounds(50, 38, 180, 23);

        buttonGroupMinibookBase.add(jRadioMinibookOffset2);
        jRadioMinibookOffset2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioMinibookOffset2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioMinibookOffset2.setText(jdOpzioniGeniusResources.getString("MINIBOOK_2")); // NOI18N
        jRadioMinibookOffset2.setFocusPainted(false);
        jRadioMinibookOffset2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jRadioMinibookOffset2.setName("jRadioMinibookOffset2"); // NOI18N
        jRadioMinibookOffset2.setOpaque(false);
        jRadioMinibookOffset2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioMinibookOffset2ActionPerformed(evt);
            }
        });
        jpSceltaMinibookBase.add(jRadioMinibookOffset2);
        jRadioMinibookOffset2.setBounds(50, 61, 180, 23);

        jpTopLeft.add(jpSceltaMinibookBase);

        jpSceltaMinibooksLibero.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaMinibooksLibero.setMaximumSize(new java.awt.Dimension(70, 70));
        jpSceltaMinibooksLibero.setMinimumSize(new java.awt.Dimension(70, 70));
        jpSceltaMinibooksLibero.setName("jpSceltaMinibooksLibero"); // NOI18N
        jpSceltaMinibooksLibero.setOpaque(false);
        jpSceltaMinibooksLibero.setPreferredSize(new java.awt.Dimension(70, 70));
        jpSceltaMinibooksLibero.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSceltaMinibookFotograficiLibero.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaMinibookFotograficiLibero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaMinibookFotograficiLibero.setMaximumSize(new java.awt.Dimension(30, 30));
        jpSceltaMinibookFotograficiLibero.setMinimumSize(new java.awt.Dimension(30, 30));
        jpSceltaMinibookFotograficiLibero.setName("jpSceltaMinibookFotograficiLibero"); // NOI18N
        jpSceltaMinibookFotograficiLibero.setOpaque(false);
        jpSceltaMinibookFotograficiLibero.setPreferredSize(new java.awt.Dimension(30, 30));
        jpSceltaMinibookFotograficiLibero.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jCheckBoxMinibookFotografici.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxMinibookFotografici.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxMinibookFotografici.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxMinibookFotografici.setText(jdOpzioniGeniusResources.getString("2_MINIBOOK_FOTOGRAFICI")); // NOI18N
        jCheckBoxMinibookFotografici.setFocusPainted(false);
        jCheckBoxMinibookFotografici.setName("jCheckBoxMinibookFotografici"); // NOI18N
        jCheckBoxMinibookFotografici.setOpaque(false);
        jCheckBoxMinibookFotografici.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxMinibookFotograficiActionPerformed(evt);
            }
        });
        jpSceltaMinibookFotograficiLibero.add(jCheckBoxMinibookFotografici);

        jpSceltaMinibooksLibero.add(jpSceltaMinibookFotograficiLibero);

        jpSceltaMinibookOffsetLibero.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaMinibookOffsetLibero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaMinibookOffsetLibero.setMaximumSize(new java.awt.Dimension(35, 35));
        jpSceltaMinibookOffsetLibero.setMinimumSize(new java.awt.Dimension(35, 35));
        jpSceltaMinibookOffsetLibero.setName("jpSceltaMinibookOffsetLibero"); // NOI18N
        jpSceltaMinibookOffsetLibero.setOpaque(false);
        jpSceltaMinibookOffsetLibero.setPreferredSize(new java.awt.Dimension(35, 35));
        jpSceltaMinibookOffsetLibero.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 3));

        jComboBoxCombinazioneOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxCombinazioneOffset.setForeground(new java.awt.Color(102, 102, 102));
        jComboBoxCombinazioneOffset.setName("jComboBoxCombinazioneOffset"); // NOI18N
        jComboBoxCombinazioneOffset.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxCombinazioneOffsetActionPerformed(evt);
            }
        });
        jpSceltaMinibookOffsetLibero.add(jComboBoxCombinazioneOffset);

        lblCombinazioneOffset.setFont(new java.awt.Font("Trebuchet MS 14", Font.PLAIN, 12)); // NOI18N
        lblCombinazioneOffset.setForeground(new java.awt.Color(102, 102, 102));
        lblCombinazioneOffset.setText(jdOpzioniGeniusResources.getString("OFFSET")); // NOI18N
        lblCombinazioneOffset.setName("lblCombinazioneOffset"); // NOI18N
        jpSceltaMinibookOffsetLibero.add(lblCombinazioneOffset);

        jpSceltaMinibooksLibero.add(jpSceltaMinibookOffsetLibero);

        jpTopLeft.add(jpSceltaMinibooksLibero);

        jpMp3ForMagiciBook.setBackground(new java.awt.Color(204, 204, 255));
        jpMp3ForMagiciBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMp3ForMagiciBook.setMaximumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setMinimumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setName("jpMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setLayout(null);

        txtPathMp3ForMagiciBook.setEditable(false);
        txtPathMp3ForMagiciBook.setName("txtPathMp3ForMagiciBook"); // NOI18N
        txtPathMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(150, 20));
        jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);
        txtPathMp3ForMagiciBook.setBounds(2, 16, 170, 20);

        jbChooseMp3ForMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
        jbChooseMp3ForMagiciBook.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
        jbChooseMp3ForMagiciBook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbChooseMp3ForMagiciBook.setName("jbChooseMp3ForMagiciBook"); // NOI18N
        // Opens the mp3 chooser; the chosen path lands in the read-only field next to it.
        jbChooseMp3ForMagiciBook.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbChooseMp3ForMagiciBookActionPerformed(evt);
            }
        });
        jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
        jbChooseMp3ForMagiciBook.setBounds(190, 2, 35, 35);

        lbMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbMp3ForMagiciBook.setText(bundle.getString("JdOpzioniGenius.lbMp3ForMagiciBook.text")); // NOI18N
        lbMp3ForMagiciBook.setName("lbMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);
        lbMp3ForMagiciBook.setBounds(2, 0, 180, 15);

        jpTopLeft.add(jpMp3ForMagiciBook);

        jpUpSide.add(jpTopLeft);

        jpTopRight.setBackground(new java.awt.Color(255, 255, 255));
        jpTopRight.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpTopRight.setName("jpTopRight"); // NOI18N
        jpTopRight.setOpaque(false);
        jpTopRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRilegatura.setBackground(new java.awt.Color(255, 255, 255));
        jpRilegatura.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpRilegatura.setMaximumSize(new java.awt.Dimension(45, 45));
        jpRilegatura.setMinimumSize(new java.awt.Dimension(45, 45));
        jpRilegatura.setName("jpRilegatura"); // NOI18N
        jpRilegatura.setOpaque(false);
        jpRilegatura.setPreferredSize(new java.awt.Dimension(45, 45));
        jpRilegatura.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText(jdOpzioniGeniusResources.getString("RILEGATURA")); // NOI18N
        jLabel3.setMaximumSize(new java.awt.Dimension(20, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(20, 20));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(20, 20));
        jpRilegatura.add(jLabel3);

        jpRilegaturaInternal.setBackground(new java.awt.Color(255, 255, 255));
        jpRilegaturaInternal.setMaximumSize(new java.awt.Dimension(20, 20));
        jpRilegaturaInternal.setMinimumSize(new java.awt.Dimension(20, 20));
        jpRilegaturaInternal.setName("jpRilegaturaInternal"); // NOI18N
        jpRilegaturaInternal.setOpaque(false);
        jpRilegaturaInternal.setPreferredSize(new java.awt.Dimension(20, 20));
        jpRilegaturaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupRilegatura.add(jRadioSenzaRilegatura);
        jRadioSenzaRilegatura.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioSenzaRilegatura.setForeground(new java.awt.Color(102, 102, 102));
        // Unbound is the initial binding until resetProperties applies the rules for the order
        // type.
        jRadioSenzaRilegatura.setSelected(true);
        jRadioSenzaRilegatura.setText(jdOpzioniGeniusResources.getString("SENZA_RILEGATURA")); // NOI18N
        jRadioSenzaRilegatura.setFocusPainted(false);
        jRadioSenzaRilegatura.setName("jRadioSenzaRilegatura"); // NOI18N
        jRadioSenzaRilegatura.setOpaque(false);
        // Both binding radios run resetProperties, because binding decides whether cover and
        // risguardo are enabled and which sheet range applies.
        jRadioSenzaRilegatura.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioSenzaRilegaturaActionPerformed(evt);
            }
        });
        jpRilegaturaInternal.add(jRadioSenzaRilegatura);

        buttonGroupRilegatura.add(jRadioRilegatoConCopertina);
        jRadioRilegatoConCopertina.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioRilegatoConCopertina.setForeground(new java.awt.Color(102, 102, 102));
        jRadioRilegatoConCopertina.setText(jdOpzioniGeniusResources.getString("RILEGATO_CON_COPERTINA")); // NOI18N
        jRadioRilegatoConCopertina.setFocusPainted(false);
        jRadioRilegatoConCopertina.setName("jRadioRilegatoConCopertina"); // NOI18N
        jRadioRilegatoConCopertina.setOpaque(false);
        jRadioRilegatoConCopertina.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioRilegatoConCopertinaActionPerformed(evt);
            }
        });
        jpRilegaturaInternal.add(jRadioRilegatoConCopertina);

        jpRilegatura.add(jpRilegaturaInternal);

        jpTopRight.add(jpRilegatura);

        jpValigetta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpValigetta.setMaximumSize(new java.awt.Dimension(35, 35));
        jpValigetta.setMinimumSize(new java.awt.Dimension(35, 35));
        jpValigetta.setName("jpValigetta"); // NOI18N
        jpValigetta.setOpaque(false);
        jpValigetta.setPreferredSize(new java.awt.Dimension(35, 35));

        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(102, 102, 102));
        jLabel5.setText(jdOpzioniGeniusResources.getString("SHOPPER_TOUCH")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        buttonGroupValigetta.add(jRadioValigettaNessuna);
        jRadioValigettaNessuna.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioValigettaNessuna.setForeground(new java.awt.Color(102, 102, 102));
        jRadioValigettaNessuna.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioValigettaNessuna.setFocusPainted(false);
        jRadioValigettaNessuna.setName("jRadioValigettaNessuna"); // NOI18N
        jRadioValigettaNessuna.setOpaque(false);
        jRadioValigettaNessuna.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioValigettaNessunaActionPerformed(evt);
            }
        });

        buttonGroupValigetta.add(jRadioValigettaA);
        jRadioValigettaA.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioValigettaA.setForeground(new java.awt.Color(102, 102, 102));
        jRadioValigettaA.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioValigettaA.setFocusPainted(false);
        jRadioValigettaA.setName("jRadioValigettaA"); // NOI18N
        jRadioValigettaA.setOpaque(false);
        jRadioValigettaA.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioValigettaAActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpValigettaLayout = new org.jdesktop.layout.GroupLayout(jpValigetta);
        jpValigetta.setLayout(jpValigettaLayout);
        jpValigettaLayout.setHorizontalGroup(
            jpValigettaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpValigettaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5)
                .add(18, 18, 18)
                .add(jRadioValigettaNessuna)
                .add(18, 18, 18)
                .add(jRadioValigettaA)
                .addContainerGap(505, Short.MAX_VALUE))
        );
        jpValigettaLayout.setVerticalGroup(
            jpValigettaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpValigettaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpValigettaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(jRadioValigettaNessuna)
                    .add(jRadioValigettaA))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpTopRight.add(jpValigetta);

        jpTipoCopertinaPrestige.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCopertinaPrestige.setMaximumSize(new java.awt.Dimension(40, 40));
        jpTipoCopertinaPrestige.setMinimumSize(new java.awt.Dimension(40, 40));
        jpTipoCopertinaPrestige.setName("jpTipoCopertinaPrestige"); // NOI18N
        jpTipoCopertinaPrestige.setOpaque(false);
        jpTipoCopertinaPrestige.setPreferredSize(new java.awt.Dimension(40, 40));
        jpTipoCopertinaPrestige.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(102, 102, 102));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(jdOpzioniGeniusResources.getString("TIPO_COPERTINA")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jpTipoCopertinaPrestige.add(jLabel7);

        jpTipoCopertinaPrestigeInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoCopertinaPrestigeInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoCopertinaPrestigeInternal.setName("jpTipoCopertinaPrestigeInternal"); // NOI18N
        jpTipoCopertinaPrestigeInternal.setOpaque(false);
        jpTipoCopertinaPrestigeInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoCopertinaPrestigeInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        buttonGroupCopertinaPrestige.add(jRadioTipoCopertinaPrestigePersonalizzata);
        jRadioTipoCopertinaPrestigePersonalizzata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCopertinaPrestigePersonalizzata.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCopertinaPrestigePersonalizzata.setText(jdOpzioniGeniusResources.getString("PERSONALIZZATA")); // NOI18N
        jRadioTipoCopertinaPrestigePersonalizzata.setFocusPainted(false);
        jRadioTipoCopertinaPrestigePersonalizzata.setName("jRadioTipoCopertinaPrestigePersonalizzata"); // NOI18N
        jRadioTipoCopertinaPrestigePersonalizzata.setOpaque(false);
        jRadioTipoCopertinaPrestigePersonalizzata.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoCopertinaPrestigePersonalizzataActionPerformed(evt);
            }
        });
        jpTipoCopertinaPrestigeInternal.add(jRadioTipoCopertinaPrestigePersonalizzata);

        buttonGroupCopertinaPrestige.add(jRadioTipoCopertinaPrestigeCoccodrillo_213);
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setText(jdOpzioniGeniusResources.getString("STANDARD")); // NOI18N
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setFocusPainted(false);
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setName("jRadioTipoCopertinaPrestigeCoccodrillo_213"); // NOI18N
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setOpaque(false);
        // Leaving the standard cover radio hides any open preview popup.
        jRadioTipoCopertinaPrestigeCoccodrillo_213.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited(evt);
            }
        });
        jRadioTipoCopertinaPrestigeCoccodrillo_213.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed(evt);
            }
        });
        jpTipoCopertinaPrestigeInternal.add(jRadioTipoCopertinaPrestigeCoccodrillo_213);

        jbShowAnteprimaCopertinePrestigeInsieme.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaCopertinePrestigeInsieme.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaCopertinePrestigeInsieme.toolTipText")); // NOI18N
        jbShowAnteprimaCopertinePrestigeInsieme.setBorderPainted(false);
        jbShowAnteprimaCopertinePrestigeInsieme.setContentAreaFilled(false);
        jbShowAnteprimaCopertinePrestigeInsieme.setFocusPainted(false);
        jbShowAnteprimaCopertinePrestigeInsieme.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaCopertinePrestigeInsieme.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaCopertinePrestigeInsieme.setName("jbShowAnteprimaCopertinePrestigeInsieme"); // NOI18N
        jbShowAnteprimaCopertinePrestigeInsieme.setPreferredSize(new java.awt.Dimension(25, 25));
        // Zoom button for all prestige models, handled with a null model id.
        jbShowAnteprimaCopertinePrestigeInsieme.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed(evt);
            }
        });
        jpTipoCopertinaPrestigeInternal.add(jbShowAnteprimaCopertinePrestigeInsieme);

        jpTipoCopertinaPrestige.add(jpTipoCopertinaPrestigeInternal);

        jpTopRight.add(jpTipoCopertinaPrestige);

        jpOpzioniCopertinaPrestige.setMaximumSize(new java.awt.Dimension(181, 181));
        jpOpzioniCopertinaPrestige.setMinimumSize(new java.awt.Dimension(181, 181));
        jpOpzioniCopertinaPrestige.setName("jpOpzioniCopertinaPrestige"); // NOI18N
        jpOpzioniCopertinaPrestige.setOpaque(false);
        jpOpzioniCopertinaPrestige.setPreferredSize(new java.awt.Dimension(181, 181));
        jpOpzioniCopertinaPrestige.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpInizialiSposi.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpInizialiSposi.setMaximumSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setMinimumSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setName("jpInizialiSposi"); // NOI18N
        jpInizialiSposi.setOpaque(false);
        jpInizialiSposi.setPreferredSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpInizialeSposa.setName("jpInizialeSposa"); // NOI18N
        jpInizialeSposa.setOpaque(false);

        txtIniziialeSposa.setName("txtIniziialeSposa"); // NOI18N
        txtIniziialeSposa.setPreferredSize(new java.awt.Dimension(20, 20));
        jpInizialeSposa.add(txtIniziialeSposa);

        lbInizialeSposa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbInizialeSposa.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeSposa.setText(jdOpzioniGeniusResources.getString("INIZIALE_SPOSA")); // NOI18N
        lbInizialeSposa.setName("lbInizialeSposa"); // NOI18N
        jpInizialeSposa.add(lbInizialeSposa);

        jpInizialiSposi.add(jpInizialeSposa);

        jpInizialeSposo.setName("jpInizialeSposo"); // NOI18N
        jpInizialeSposo.setOpaque(false);

        txtIniziialeSposo.setName("txtIniziialeSposo"); // NOI18N
        txtIniziialeSposo.setPreferredSize(new java.awt.Dimension(20, 20));
        jpInizialeSposo.add(txtIniziialeSposo);

        lbInizialeSposo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbInizialeSposo.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeSposo.setText(jdOpzioniGeniusResources.getString("INIZIALE_SPOSO")); // NOI18N
        lbInizialeSposo.setName("lbInizialeSposo"); // NOI18N
        jpInizialeSposo.add(lbInizialeSposo);

        jpInizialiSposi.add(jpInizialeSposo);

        jpOpzioniCopertinaPrestige.add(jpInizialiSposi);

        jpModelliCopertinaPrestige.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpModelliCopertinaPrestige.setMaximumSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige.setMinimumSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige.setName("jpModelliCopertinaPrestige"); // NOI18N
        jpModelliCopertinaPrestige.setOpaque(false);
        jpModelliCopertinaPrestige.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel13.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(102, 102, 102));
        jLabel13.setText(jdOpzioniGeniusResources.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        jpModelliCopertinaPrestige.add(jLabel13);

        jpModelliCopertinaPrestigeInternal.setName("jpModelliCopertinaPrestigeInternal"); // NOI18N
        jpModelliCopertinaPrestigeInternal.setOpaque(false);
        jpModelliCopertinaPrestigeInternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpModelliCopertinaPrestige_1.setMinimumSize(new java.awt.Dimension(40, 40));
        jpModelliCopertinaPrestige_1.setName("jpModelliCopertinaPrestige_1"); // NOI18N
        jpModelliCopertinaPrestige_1.setOpaque(false);
        jpModelliCopertinaPrestige_1.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige_1.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel3.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel3.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jbShowAnteprimaModelloCopertinaPrestige_1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_1.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaModelloCopertinaPrestige_1.toolTipText")); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_1.setBorderPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_1.setContentAreaFilled(false);
        jbShowAnteprimaModelloCopertinaPrestige_1.setFocusPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaModelloCopertinaPrestige_1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaModelloCopertinaPrestige_1.setName("jbShowAnteprimaModelloCopertinaPrestige_1"); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_1.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaModelloCopertinaPrestige_1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed(evt);
            }
        });
        jPanel3.add(jbShowAnteprimaModelloCopertinaPrestige_1);

        jpModelliCopertinaPrestige_1.add(jPanel3);

        jPanel7.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel7.setMinimumSize(new java.awt.Dimension(45, 45));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTipoCopertinaPrestige.add(jbModelloCopertinaPrestige_1);
        jbModelloCopertinaPrestige_1.setContentAreaFilled(false);
        jbModelloCopertinaPrestige_1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbModelloCopertinaPrestige_1.setName("jbModelloCopertinaPrestige_1"); // NOI18N
        // Each model toggle reruns radioTipoCopertinaPrestigeChanged to repaint the selection
        // borders.
        jbModelloCopertinaPrestige_1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbModelloCopertinaPrestige_1ActionPerformed(evt);
            }
        });
        jPanel7.add(jbModelloCopertinaPrestige_1);

        jpModelliCopertinaPrestige_1.add(jPanel7);

        jpModelliCopertinaPrestigeInternal.add(jpModelliCopertinaPrestige_1);

        jpModelliCopertinaPrestige_2.setMinimumSize(new java.awt.Dimension(40, 40));
        jpModelliCopertinaPrestige_2.setName("jpModelliCopertinaPrestige_2"); // NOI18N
        jpModelliCopertinaPrestige_2.setOpaque(false);
        jpModelliCopertinaPrestige_2.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige_2.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel5.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel5.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jbShowAnteprimaModelloCopertinaPrestige_2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_2.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaModelloCopertinaPrestige_2.toolTipText")); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_2.setBorderPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_2.setContentAreaFilled(false);
        jbShowAnteprimaModelloCopertinaPrestige_2.setFocusPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaModelloCopertinaPrestige_2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaModelloCopertinaPrestige_2.setName("jbShowAnteprimaModelloCopertinaPrestige_2"); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_2.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaModelloCopertinaPrestige_2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed(evt);
            }
        });
        jPanel5.add(jbShowAnteprimaModelloCopertinaPrestige_2);

        jpModelliCopertinaPrestige_2.add(jPanel5);

        jPanel8.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel8.setMinimumSize(new java.awt.Dimension(45, 45));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTipoCopertinaPrestige.add(jbModelloCopertinaPrestige_2);
        jbModelloCopertinaPrestige_2.setContentAreaFilled(false);
        jbModelloCopertinaPrestige_2.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbModelloCopertinaPrestige_2.setName("jbModelloCopertinaPrestige_2"); // NOI18N
        jbModelloCopertinaPrestige_2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbModelloCopertinaPrestige_2ActionPerformed(evt);
            }
        });
        jPanel8.add(jbModelloCopertinaPrestige_2);

        jpModelliCopertinaPrestige_2.add(jPanel8);

        jpModelliCopertinaPrestigeInternal.add(jpModelliCopertinaPrestige_2);

        jpModelliCopertinaPrestige_3.setMinimumSize(new java.awt.Dimension(40, 40));
        jpModelliCopertinaPrestige_3.setName("jpModelliCopertinaPrestige_3"); // NOI18N
        jpModelliCopertinaPrestige_3.setOpaque(false);
        jpModelliCopertinaPrestige_3.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige_3.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel6.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel6.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jbShowAnteprimaModelloCopertinaPrestige_3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_3.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaModelloCopertinaPrestige_3.toolTipText")); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_3.setBorderPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_3.setContentAreaFilled(false);
        jbShowAnteprimaModelloCopertinaPrestige_3.setFocusPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaModelloCopertinaPrestige_3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaModelloCopertinaPrestige_3.setName("jbShowAnteprimaModelloCopertinaPrestige_3"); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_3.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaModelloCopertinaPrestige_3.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed(evt);
            }
        });
        jPanel6.add(jbShowAnteprimaModelloCopertinaPrestige_3);

        jpModelliCopertinaPrestige_3.add(jPanel6);

        jPanel9.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel9.setMinimumSize(new java.awt.Dimension(45, 45));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setOpaque(false);
        jPanel9.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTipoCopertinaPrestige.add(jbModelloCopertinaPrestige_3);
        jbModelloCopertinaPrestige_3.setContentAreaFilled(false);
        jbModelloCopertinaPrestige_3.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbModelloCopertinaPrestige_3.setName("jbModelloCopertinaPrestige_3"); // NOI18N
        jbModelloCopertinaPrestige_3.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbModelloCopertinaPrestige_3ActionPerformed(evt);
            }
        });
        jPanel9.add(jbModelloCopertinaPrestige_3);

        jpModelliCopertinaPrestige_3.add(jPanel9);

        jpModelliCopertinaPrestigeInternal.add(jpModelliCopertinaPrestige_3);

        jpModelliCopertinaPrestige.add(jpModelliCopertinaPrestigeInternal);

        jpOpzioniCopertinaPrestige.add(jpModelliCopertinaPrestige);

        jpTopRight.add(jpOpzioniCopertinaPrestige);

        jpDorso.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpDorso.setMaximumSize(new java.awt.Dimension(165, 165));
        jpDorso.setMinimumSize(new java.awt.Dimension(165, 165));
        jpDorso.setName("jpDorso"); // NOI18N
        jpDorso.setOpaque(false);
        jpDorso.setPreferredSize(new java.awt.Dimension(165, 165));

        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 102, 102));
        jLabel1.setText(jdOpzioniGeniusResources.getString("TIPO_MATERIALE_DEL_RETRO_COPERTINA")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        lblColoreDorso.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblColoreDorso.setForeground(new java.awt.Color(102, 102, 102));
        lblColoreDorso.setText(jdOpzioniGeniusResources.getString("COLORE_DEL_DORSO")); // NOI18N
        lblColoreDorso.setName("lblColoreDorso"); // NOI18N

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoNapel);
        jRadioTipoDorsoNapel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoDorsoNapel.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoNapel.setText(jdOpzioniGeniusResources.getString("NAPEL")); // NOI18N
        jRadioTipoDorsoNapel.setFocusPainted(false);
        jRadioTipoDorsoNapel.setName("jRadioTipoDorsoNapel"); // NOI18N
        jRadioTipoDorsoNapel.setOpaque(false);
        jRadioTipoDorsoNapel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoNapelActionPerformed(evt);
            }
        });

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoCocco);
        jRadioTipoDorsoCocco.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoDorsoCocco.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoCocco.setText(jdOpzioniGeniusResources.getString("COCCO")); // NOI18N
        jRadioTipoDorsoCocco.setFocusPainted(false);
        jRadioTipoDorsoCocco.setName("jRadioTipoDorsoCocco"); // NOI18N
        jRadioTipoDorsoCocco.setOpaque(false);
        jRadioTipoDorsoCocco.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoCoccoActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso2);
        // Placeholder text; resetColoriDorso(true) clears it and sets the swatch icon.
        jRadioColoreDorso2.setText("jToggleButton2"); // NOI18N
        jRadioColoreDorso2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso2.setName("jRadioColoreDorso2"); // NOI18N
        jRadioColoreDorso2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso2ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso3);
        jRadioColoreDorso3.setText("jToggleButton3"); // NOI18N
        jRadioColoreDorso3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso3.setName("jRadioColoreDorso3"); // NOI18N
        jRadioColoreDorso3.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso3ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso4);
        jRadioColoreDorso4.setText("jToggleButton4"); // NOI18N
        jRadioColoreDorso4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso4.setName("jRadioColoreDorso4"); // NOI18N
        jRadioColoreDorso4.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso4ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso5);
        jRadioColoreDorso5.setText("jToggleButton5"); // NOI18N
        jRadioColoreDorso5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso5.setName("jRadioColoreDorso5"); // NOI18N
        jRadioColoreDorso5.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso5ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso1);
        jRadioColoreDorso1.setText("jToggleButton1"); // NOI18N
        jRadioColoreDorso1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso1.setName("jRadioColoreDorso1"); // NOI18N
        jRadioColoreDorso1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso1ActionPerformed(evt);
            }
        });

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoSoftTouch);
        jRadioTipoDorsoSoftTouch.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoDorsoSoftTouch.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoSoftTouch.setText(jdOpzioniGeniusResources.getString("SOFT_TOUCH")); // NOI18N
        jRadioTipoDorsoSoftTouch.setFocusPainted(false);
        jRadioTipoDorsoSoftTouch.setName("jRadioTipoDorsoSoftTouch"); // NOI18N
        jRadioTipoDorsoSoftTouch.setOpaque(false);
        jRadioTipoDorsoSoftTouch.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoSoftTouchActionPerformed(evt);
            }
        });

        lblColoreDorsoSoftTouch.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblColoreDorsoSoftTouch.setForeground(new java.awt.Color(102, 102, 102));
        lblColoreDorsoSoftTouch.setText(jdOpzioniGeniusResources.getString("LA_SCELTA_DEL_COLORE_LIBERA")); // NOI18N
        lblColoreDorsoSoftTouch.setName("lblColoreDorsoSoftTouch"); // NOI18N

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoNidoApeBianco);
        jRadioTipoDorsoNidoApeBianco.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoDorsoNidoApeBianco.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoNidoApeBianco.setText(jdOpzioniGeniusResources.getString("jRadioTipoDorsoNidoApeBianco.text")); // NOI18N
        jRadioTipoDorsoNidoApeBianco.setContentAreaFilled(false);
        jRadioTipoDorsoNidoApeBianco.setFocusPainted(false);
        jRadioTipoDorsoNidoApeBianco.setName("jRadioTipoDorsoNidoApeBianco"); // NOI18N
        jRadioTipoDorsoNidoApeBianco.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoNidoApeBiancoActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpDorsoLayout = new org.jdesktop.layout.GroupLayout(jpDorso);
        jpDorso.setLayout(jpDorsoLayout);
        jpDorsoLayout.setHorizontalGroup(
            jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpDorsoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jpDorsoLayout.createSequentialGroup()
                        .add(jRadioTipoDorsoNapel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioTipoDorsoCocco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioTipoDorsoNidoApeBianco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioTipoDorsoSoftTouch))
                    .add(jpDorsoLayout.createSequentialGroup()
                        .add(lblColoreDorso)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblColoreDorsoSoftTouch))
                    .add(jpDorsoLayout.createSequentialGroup()
                        .add(jRadioColoreDorso1)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso2)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso3)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso4)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso5)))
                .addContainerGap(213, Short.MAX_VALUE))
        );
        jpDorsoLayout.setVerticalGroup(
            jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpDorsoLayout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioTipoDorsoNapel)
                    .add(jRadioTipoDorsoCocco)
                    .add(jRadioTipoDorsoNidoApeBianco)
                    .add(jRadioTipoDorsoSoftTouch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblColoreDorso)
                    .add(lblColoreDorsoSoftTouch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioColoreDorso4)
                    .add(jRadioColoreDorso5)
                    .add(jRadioColoreDorso1)
                    .add(jRadioColoreDorso2)
                    .add(jRadioColoreDorso3))
                .addContainerGap(82, Short.MAX_VALUE))
        );

        jpTopRight.add(jpDorso);

        jpSceltaColoreFoulardPerSilver.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaColoreFoulardPerSilver.setMaximumSize(new java.awt.Dimension(90, 90));
        jpSceltaColoreFoulardPerSilver.setMinimumSize(new java.awt.Dimension(90, 90));
        jpSceltaColoreFoulardPerSilver.setName("jpSceltaColoreFoulardPerSilver"); // NOI18N
        jpSceltaColoreFoulardPerSilver.setOpaque(false);
        jpSceltaColoreFoulardPerSilver.setPreferredSize(new java.awt.Dimension(90, 90));
        jpSceltaColoreFoulardPerSilver.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpDescrizioneTestiFoulard.setMaximumSize(new java.awt.Dimension(15, 15));
        jpDescrizioneTestiFoulard.setMinimumSize(new java.awt.Dimension(15, 15));
        jpDescrizioneTestiFoulard.setName("jpDescrizioneTestiFoulard"); // NOI18N
        jpDescrizioneTestiFoulard.setOpaque(false);
        jpDescrizioneTestiFoulard.setPreferredSize(new java.awt.Dimension(15, 15));
        jpDescrizioneTestiFoulard.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbColoreFoulard.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreFoulard.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreFoulard.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbColoreFoulard.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.lbColoreFoulard.text")); // NOI18N
        lbColoreFoulard.setName("lbColoreFoulard"); // NOI18N
        jpDescrizioneTestiFoulard.add(lbColoreFoulard);

        lbColoreOrientativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreOrientativo.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreOrientativo.setText(bundle.getString("COLORE_ORIENTATIVO")); // NOI18N
        lbColoreOrientativo.setName("lbColoreOrientativo"); // NOI18N
        jpDescrizioneTestiFoulard.add(lbColoreOrientativo);

        jpSceltaColoreFoulardPerSilver.add(jpDescrizioneTestiFoulard);

        jpColoriFoulard.setMaximumSize(new java.awt.Dimension(55, 55));
        jpColoriFoulard.setMinimumSize(new java.awt.Dimension(55, 55));
        jpColoriFoulard.setName("jpColoriFoulard"); // NOI18N
        jpColoriFoulard.setOpaque(false);
        jpColoriFoulard.setPreferredSize(new java.awt.Dimension(55, 55));
        jpColoriFoulard.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        jpSceltaColoreFoulardPerSilver.add(jpColoriFoulard);

        jpDescrizioneColoriFoulard.setMaximumSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriFoulard.setMinimumSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriFoulard.setName("jpDescrizioneColoriFoulard"); // NOI18N
        jpDescrizioneColoriFoulard.setOpaque(false);
        jpDescrizioneColoriFoulard.setPreferredSize(new java.awt.Dimension(18, 18));
        jpSceltaColoreFoulardPerSilver.add(jpDescrizioneColoriFoulard);

        jpTopRight.add(jpSceltaColoreFoulardPerSilver);

        jpImmagineProdotto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpImmagineProdotto.setMaximumSize(new java.awt.Dimension(150, 150));
        jpImmagineProdotto.setMinimumSize(new java.awt.Dimension(150, 150));
        jpImmagineProdotto.setName("jpImmagineProdotto"); // NOI18N
        jpImmagineProdotto.setOpaque(false);
        jpImmagineProdotto.setPreferredSize(new java.awt.Dimension(150, 150));
        jpImmagineProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(300, 300));

        org.jdesktop.layout.GroupLayout jpEmpty1Layout = new org.jdesktop.layout.GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 714, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpImmagineProdotto.add(jpEmpty1);

        lbImmagineProdotto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The product picture is a fixed resource under valsavo/geniusweb/resources. As with every
        // icon here, a missing file makes the ImageIcon constructor throw.
        lbImmagineProdotto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/silver.jpg"))); // NOI18N
        lbImmagineProdotto.setName("lbImmagineProdotto"); // NOI18N
        jpImmagineProdotto.add(lbImmagineProdotto);

        jpEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setOpaque(false);
        jpEmpty2.setPreferredSize(new java.awt.Dimension(300, 300));

        org.jdesktop.layout.GroupLayout jpEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 714, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpImmagineProdotto.add(jpEmpty2);

        jpTopRight.add(jpImmagineProdotto);

        jpEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(150, 150));

        org.jdesktop.layout.GroupLayout jpEmptyLayout = new org.jdesktop.layout.GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 714, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpTopRight.add(jpEmpty);

        jpOpzioniExtra.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniExtra.setMaximumSize(new java.awt.Dimension(300, 300));
        jpOpzioniExtra.setMinimumSize(new java.awt.Dimension(95, 95));
        jpOpzioniExtra.setName("jpOpzioniExtra"); // NOI18N
        jpOpzioniExtra.setOpaque(false);
        jpOpzioniExtra.setPreferredSize(new java.awt.Dimension(95, 95));
        jpOpzioniExtra.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpFlagsVari.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(102, 204, 255)));
        jpFlagsVari.setMaximumSize(new java.awt.Dimension(215, 215));
        jpFlagsVari.setMinimumSize(new java.awt.Dimension(215, 215));
        jpFlagsVari.setName("jpFlagsVari"); // NOI18N
        jpFlagsVari.setOpaque(false);
        jpFlagsVari.setPreferredSize(new java.awt.Dimension(215, 215));
        jpFlagsVari.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxTassativo.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(jdOpzioniGeniusResources.getString("TASSATIVO_48_ORE")); // NOI18N
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.setOpaque(false);
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxTassativo);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE")); // NOI18N
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxSenzaCorrezione);

        jCheckBoxRichiediMasterizzazione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxRichiediMasterizzazione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxRichiediMasterizzazione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxRichiediMasterizzazione.setText(jdOpzioniGeniusResources.getString("RICHIESTA_MASTERIZZAZIONE")); // NOI18N
        jCheckBoxRichiediMasterizzazione.setFocusPainted(false);
        jCheckBoxRichiediMasterizzazione.setName("jCheckBoxRichiediMasterizzazione"); // NOI18N
        jCheckBoxRichiediMasterizzazione.setOpaque(false);
        jCheckBoxRichiediMasterizzazione.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxRichiediMasterizzazioneActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxRichiediMasterizzazione);

        jpOpzioniExtra.add(jpFlagsVari);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // Mini Epoque chooser placed above the Epoque section in the extra-options column.
        jpSceltaMiniEpoque1.setMinimumSize(new java.awt.Dimension(60, 60));
        jpSceltaMiniEpoque1.setName("jpSceltaMiniEpoque1"); // NOI18N
        jpSceltaMiniEpoque1.setPreferredSize(new java.awt.Dimension(90, 90));
        jPanel1.add(jpSceltaMiniEpoque1);

        jpOpzioneEpoqueExternal.setMaximumSize(new java.awt.Dimension(70, 70));
        jpOpzioneEpoqueExternal.setMinimumSize(new java.awt.Dimension(70, 70));
        jpOpzioneEpoqueExternal.setName("jpOpzioneEpoqueExternal"); // NOI18N
        jpOpzioneEpoqueExternal.setOpaque(false);
        jpOpzioneEpoqueExternal.setPreferredSize(new java.awt.Dimension(70, 70));
        jpOpzioneEpoqueExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOpzioneEpoque.setMaximumSize(new java.awt.Dimension(20, 20));
        jpOpzioneEpoque.setMinimumSize(new java.awt.Dimension(20, 20));
        jpOpzioneEpoque.setName("jpOpzioneEpoque"); // NOI18N
        jpOpzioneEpoque.setOpaque(false);
        jpOpzioneEpoque.setPreferredSize(new java.awt.Dimension(20, 20));
        jpOpzioneEpoque.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbConEpoque.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbConEpoque.setForeground(new java.awt.Color(102, 102, 102));
        lbConEpoque.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.lbConEpoque.text")); // NOI18N
        lbConEpoque.setName("lbConEpoque"); // NOI18N
        jpOpzioneEpoque.add(lbConEpoque);

        // Yes and no both recheck the header field state and reprice.
        buttonGroupWithEpoque.add(jrWithEpoqueSI);
        jrWithEpoqueSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithEpoqueSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEpoqueSI.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jrWithEpoqueSI.text")); // NOI18N
        jrWithEpoqueSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEpoqueSI.setFocusPainted(false);
        jrWithEpoqueSI.setName("jrWithEpoqueSI"); // NOI18N
        jrWithEpoqueSI.setOpaque(false);
        jrWithEpoqueSI.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrWithEpoqueSIActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrWithEpoqueSI);

        buttonGroupWithEpoque.add(jrWithEpoqueNO);
        jrWithEpoqueNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithEpoqueNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEpoqueNO.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jrWithEpoqueNO.text")); // NOI18N
        jrWithEpoqueNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEpoqueNO.setFocusPainted(false);
        jrWithEpoqueNO.setName("jrWithEpoqueNO"); // NOI18N
        jrWithEpoqueNO.setOpaque(false);
        jrWithEpoqueNO.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrWithEpoqueNOActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrWithEpoqueNO);

        jpOpzioneEpoqueExternal.add(jpOpzioneEpoque);

        jpIntestazioneLavoroOffsetPerEpoque.setMaximumSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoque.setMinimumSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoque.setName("jpIntestazioneLavoroOffsetPerEpoque"); // NOI18N
        jpIntestazioneLavoroOffsetPerEpoque.setOpaque(false);
        jpIntestazioneLavoroOffsetPerEpoque.setPreferredSize(new java.awt.Dimension(50, 50));
        // A horizontal gap of 9000 leaves no room for two components on one row, so FlowLayout
        // wraps the label and the text field onto separate rows.
        jpIntestazioneLavoroOffsetPerEpoque.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9000, 5));

        lbIntestazioneLavoroOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbIntestazioneLavoroOffset.setForeground(new java.awt.Color(102, 102, 102));
        lbIntestazioneLavoroOffset.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbIntestazioneLavoroOffset.text")); // NOI18N
        lbIntestazioneLavoroOffset.setName("lbIntestazioneLavoroOffset"); // NOI18N
        jpIntestazioneLavoroOffsetPerEpoque.add(lbIntestazioneLavoroOffset);

        txtIntestazioneLavoroOffsetPerEpoque.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtIntestazioneLavoroOffsetPerEpoque.setName("txtIntestazioneLavoroOffsetPerEpoque"); // NOI18N
        txtIntestazioneLavoroOffsetPerEpoque.setPreferredSize(new java.awt.Dimension(200, 21));
        jpIntestazioneLavoroOffsetPerEpoque.add(txtIntestazioneLavoroOffsetPerEpoque);

        jpOpzioneEpoqueExternal.add(jpIntestazioneLavoroOffsetPerEpoque);

        jPanel1.add(jpOpzioneEpoqueExternal);

        jpOpzioniExtra.add(jPanel1);

        jpTopRight.add(jpOpzioniExtra);

        jpUpSide.add(jpTopRight);

        jpTop.add(jpUpSide);

        jpDownSide.setBackground(new java.awt.Color(255, 255, 255));
        jpDownSide.setMaximumSize(new java.awt.Dimension(385, 385));
        jpDownSide.setMinimumSize(new java.awt.Dimension(310, 310));
        jpDownSide.setName("jpDownSide"); // NOI18N
        jpDownSide.setOpaque(false);
        jpDownSide.setPreferredSize(new java.awt.Dimension(385, 385));
        jpDownSide.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOpzioneMiniCardAccoppiata1.setMaximumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setMinimumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setName("jpOpzioneMiniCardAccoppiata1"); // NOI18N
        jpOpzioneMiniCardAccoppiata1.setPreferredSize(new java.awt.Dimension(25, 25));
        jpDownSide.add(jpOpzioneMiniCardAccoppiata1);

        jpOpzioneCalendarioAccoppiato1.setName("jpOpzioneCalendarioAccoppiato1"); // NOI18N
        jpDownSide.add(jpOpzioneCalendarioAccoppiato1);

        jpOpzioneAgendaAccoppiata1.setName("jpOpzioneAgendaAccoppiata1"); // NOI18N
        jpDownSide.add(jpOpzioneAgendaAccoppiata1);

        jpPreventivo.setMaximumSize(new java.awt.Dimension(200, 200));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(200, 200));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(200, 200));
        jpPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmty.setName("jpEmty"); // NOI18N
        jpEmty.setOpaque(false);
        jpEmty.setPreferredSize(new java.awt.Dimension(150, 150));

        org.jdesktop.layout.GroupLayout jpEmtyLayout = new org.jdesktop.layout.GroupLayout(jpEmty);
        jpEmty.setLayout(jpEmtyLayout);
        jpEmtyLayout.setHorizontalGroup(
            jpEmtyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 257, Short.MAX_VALUE)
        );
        jpEmtyLayout.setVerticalGroup(
            jpEmtyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 200, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmty);

        // Quote table of rows and discounts, filled by calcolaTotalePerPreventivo through
        // setValues.
        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setName("jpPreventivoProdottiAccoppiati1"); // NOI18N
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO")); // NOI18N
        jpPreventivo.add(jpPreventivoProdottiAccoppiati1);

        jpEmty1.setName("jpEmty1"); // NOI18N
        jpEmty1.setOpaque(false);
        jpEmty1.setPreferredSize(new java.awt.Dimension(150, 150));

        org.jdesktop.layout.GroupLayout jpEmty1Layout = new org.jdesktop.layout.GroupLayout(jpEmty1);
        jpEmty1.setLayout(jpEmty1Layout);
        jpEmty1Layout.setHorizontalGroup(
            jpEmty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 257, Short.MAX_VALUE)
        );
        jpEmty1Layout.setVerticalGroup(
            jpEmty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 200, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmty1);

        jpDownSide.add(jpPreventivo);

        jpMessagePromozione.setBackground(new java.awt.Color(255, 255, 255));
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel14.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel14.setForeground(java.awt.Color.red);
        jLabel14.setText(jdOpzioniGeniusResources.getString("IL_PREVENTIVO_NON_TIENE_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jpMessagePromozione.add(jLabel14);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(new java.awt.Color(255, 0, 0));
        lbSpeseSpedizione.setText(bundle.getString("E_DI_SPESE_SPEDIZIONE")); // NOI18N
        lbSpeseSpedizione.setName("lbSpeseSpedizione"); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpDownSide.add(jpMessagePromozione);

        jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE")); // NOI18N
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setName("jCheckBoxAutocomposizione"); // NOI18N
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI")); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setName("jCheckBoxAutocomposizioneAdattata"); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

        jpDownSide.add(jpAutocomposizione);

        jpPulsanti.setBackground(new java.awt.Color(255, 255, 255));
        jpPulsanti.setMaximumSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setMinimumSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setName("jpPulsanti"); // NOI18N
        jpPulsanti.setOpaque(false);
        jpPulsanti.setPreferredSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        // Opens product help; hidden by the constructor when no help path exists.
        btnHelp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnHelpActionPerformed(evt);
            }
        });
        jpPulsanti.add(btnHelp);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel4.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        jpPulsanti.add(jPanel4);

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        // Cancel discards the result; OK validates and stores it.
        jbAnnulla.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbOKActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbOK);

        jpDownSide.add(jpPulsanti);

        jpTop.add(jpDownSide);

        getContentPane().add(jpTop, "card3");

        // pack sizes the dialog to its preferred layout; the constructor then overrides the size
        // with setSize.
        pack();
    }
    
   
    /**
     * Returns the database id of the selected foulard colour, parsed from the button's action
     * command. It returns null when the silver colour panel is hidden or no colour is selected.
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
    
    /**
     * A new format passes the binding group to SystemUtils.clearSelectionForButtonGroup, rebuilds
     * everything that depends on the format through resetProperties, then refreshes the risguardo
     * preview with a null event.
     */
    private void jComboFormatiGeniusActionPerformed(ActionEvent evt) {
    	SystemUtils.clearSelectionForButtonGroup(buttonGroupRilegatura);
    	
    	resetProperties();
    	
    	jComboBoxRisguardoActionPerformed(null);
    }
        
    /**
     * Changing the binding rebuilds cover and risguardo availability and the sheet range, then
     * reprices.
     */
    private void jRadioSenzaRilegaturaActionPerformed(ActionEvent evt) {
    	resetProperties();
    }
    
   

    private void jRadioRilegatoConCopertinaActionPerformed(ActionEvent evt) {
    	resetProperties();
    }
  
    
    /**
     * Updates the cover thumbnail and reprices. The empty element clears the preview. Otherwise
     * the path is appPath joined with the cover's relative thumbnail path for the selected format,
     * and a missing file shows the not-available text instead.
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
 

     	calcolaTotalePerPreventivo();
    }

    /**
     * Cancel: the result is reset to null so the caller sees no options, then the dialog is
     * disposed.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
    	opzioniGenius = null;
        setVisible(false);
        dispose();
    }

    /**
     * OK runs the checks in a fixed order. The first failing check shows a message and returns
     * with the dialog still open. Only when all checks pass is the result stored, the loaded
     * options updated and the dialog disposed.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        
    	// The empty element at index 0 reports isEmpty, so OK refuses until a real format is
    	// selected.
    	if(((FormatoBookGenius)jComboFormatiGenius.getSelectedItem()).isEmpty()) {
    		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_SELEZIONARE_IL_FORMATO_DESIDERATO"));
        	return;
    	}
    	
    	// A binding must be chosen. The check matters for order types for which resetProperties
    	// selects no binding.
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
    	
    	// Prices once more to get the options object the later checks read. It returns null only
    	// while eventiDisabled is set, and then OK does nothing.
    	OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo();
    	if(opzioniGeniusTmp==null) return;
    	
    	
    	 //VALIDAZIONE
   	
    	// nel caso di rilegatura con copertina verifico che sia stata scelta una copertina
    	if (this.jRadioRilegatoConCopertina.isSelected()) {
    		// With binding, the priced options must carry a real cover; calcolaTotalePerPreventivo
    		// records a cover only when bound and non-empty.
    		CopertinaBookFotografico cop = opzioniGeniusTmp.getCopertinaForBook();
    		if(cop==null || cop.isEmptyElement()) {
    			JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("BISOGNA_SCEGLIERE_LA_COPERTINA"));
            	return;
    		}
        }
        
        //verifico che sia stato scelto il risguardo
        if(isWithSceltaRisguardo() && jRadioRilegatoConCopertina.isSelected()) {
        	// The risguardo is required only for libero orders with binding, which is when
        	// isWithSceltaRisguardo is true.
        	Risguardo ris = opzioniGeniusTmp.getRisguardo();
        	if(ris==null || ris.isEmptyElement()) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("CON_LA_RILEGATURA_INDICARE_ANCHE_IL_RISGUARDO_DESIDERATO"));
        		return;
        	}
        }
        
       
        
       //VERIFICO CHE SIA STATO SCELTO ANCHE IL TIPO DI CARTA
        if(jpTipoCarta.isVisible()) {
        	// Paper and UV answers are required only when their panels are visible.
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
        	// One of NO, 4 or 2 must be selected whenever the book minibook panel shows.
        	if(!jRadioMinibookOffset4.isSelected() && !jRadioMinibookOffset2.isSelected() && !jRadioMinibookOffsetNO.isSelected()) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_MINIBOOK_DESIDERATI"));
        		return;
        	}
        }
        
        // Every spine material except soft touch also needs a colour; soft touch leaves the colour
        // free.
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
              
        // The case answer is required only when the case panel shows, which resetProperties limits
        // to base and some cartonatobase formats.
        if(jpValigetta.isVisible()) {
        	if(!jRadioValigettaA.isSelected() && !jRadioValigettaNessuna.isSelected()) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_LO_SHOPPER_TOUCH"));
        		return;
        	}
        }
        
        // A null quantity from a coupled panel means the user has not answered. Any number,
        // including 0, passes.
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
        
         // Prestige needs a cover type.
         if(jpTipoCopertinaPrestige.isVisible()) {
             if(!jRadioTipoCopertinaPrestigeCoccodrillo_213.isSelected() && !jRadioTipoCopertinaPrestigePersonalizzata.isSelected()) {
            	 String mess = jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_COPERTINA");
                 JOptionPane.showMessageDialog(this, mess);
                 return;
             }
             if(jRadioTipoCopertinaPrestigeCoccodrillo_213.isSelected()) {      
                 // The standard coccodrillo type also needs both one-letter initials and one of
                 // the three models; an empty initial field gets the focus.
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
        
        // The mini Epoque quantity is required whenever its panel shows.
        if(jpSceltaMiniEpoque1.isVisible()) {
        	Integer qtaForMiniEpoque = this.jpSceltaMiniEpoque1.getQtaSelected();
        	if(qtaForMiniEpoque==null) {
        		JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_INDICARE_SE_SI_DESIDERA_IL_MINIEPOQUE"));
        		return;
        	}
        	else {
        		String intestazioneOffset = this.jpSceltaMiniEpoque1.getIntestazioneOffset();
        		// With a positive quantity and an empty offset header, the user may still confirm
        		// and continue; cancelling keeps the dialog open.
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
        
        // In edit mode, a visible yes/no Epoque choice must be answered.
        if(jpOpzioneEpoqueExternal.isVisible()) {
        	 if(editable && this.jpOpzioneEpoque.isVisible()) {
                 ButtonModel bm = buttonGroupWithEpoque.getSelection();
                 if(bm==null) {
                	 JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_EPOQUE"));
                     return;
                 }
        	 }
        	 
           	 //e che non sia vuota l'intestazioneLavoro solo nel caso in cui sia stata scelta l'opzione completamento epoque
             if(editable && this.txtIntestazioneLavoroOffsetPerEpoque.isEnabled() && this.jrWithEpoqueSI.isSelected()) {
             	// Choosing yes with an empty header asks for confirmation, and anything other than
             	// OK returns to the dialog.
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
         
         // Deluxe case type and foulard colour are checked only in edit mode.
         if(jpTipoValigiaDeluxe.isVisible() && editable) {
             if(!this.jRadioTipoValigiaDeluxeConDueTavolozze.isSelected() && !this.jRadioTipoValigiaDeluxeConUnaTavolozza.isSelected()) {
            	 String mess = jdOpzioniGeniusResources.getString("DEVI_SCEGLIERE_IL_TIPO_DI_VALIGIA");
                 JOptionPane.showMessageDialog(this, mess);
                 return;
             }
         }
     
         
         // The foulard colour is written onto the result here, since calcolaTotalePerPreventivo
         // does not set it.
         if(jpSceltaColoreFoulardPerSilver.isVisible() && editable) {
        	 ButtonModel bm = buttonGroupColoriFoulardSilver.getSelection();
        	 if(bm==null) {
        		 JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("DEVI_SCEGLIERE_UN_COLORE_PER_IL_FOULARD")+"!");
                 return;
        	 }
        	Integer idColoreFoulardSilver = getIdColoreSelezionatoPerFoulardSilver();
        	opzioniGeniusTmp.setIdColoreFoulard(idColoreFoulardSilver);
         }
         
         // A non-empty mp3 path must point to an existing file when editing.
         String pathMp3 = this.txtPathMp3ForMagiciBook.getText();
         if(editable && pathMp3!=null && pathMp3.length()>0 && !(new File(pathMp3)).exists()) {
         	 JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
     		 return;
         }
        
        
        // Stores the result, then copies the new choices into the options passed to inizialize, if
        // any.
        opzioniGenius = opzioniGeniusTmp;	
        
        

		//MODIFICO ANCHE l'OGGETTO PASSATO IN INGRESSO SE NON NULL
		if(opzioniGeniusLoaded!=null) setOpzioniGeniusLoaded();
        

		
        // Hiding and disposing releases the modal wait of the caller, which can then read
        // getOpzioniGenius.
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Hands the copy of the new choices into opzioniGeniusLoaded to OpzioniGeniusStatic, passing
     * the editable flag.
     */
    private void setOpzioniGeniusLoaded() {
    	OpzioniGeniusStatic.setNewPropertiesToOpzioniGeniusLoaded(editable,opzioniGeniusLoaded,opzioniGenius,true);
    }

    private void jCheckBoxMinibookFotograficiActionPerformed(ActionEvent evt) {
    	calcolaTotalePerPreventivo();
    }


    /**
     * A new offset combination can raise the minimum sheet count, so the spinner model is rebuilt
     * before repricing; both steps are skipped during programmatic rebuilds.
     */
    private void jComboBoxCombinazioneOffsetActionPerformed(ActionEvent evt) {
    	if(!eventiDisabled){
    		resetModelPerNumFogli();
    		calcolaTotalePerPreventivo();
    	}
    }

    /**
     * Rebuilds the sheet spinner bounds. Without binding, or for unlisted types such as libero,
     * the range is 10 up to the general maximum; with binding each listed order type has its own
     * range.
     */
    private void resetModelPerNumFogli() {
        int numMinimoFogli = 10;
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;

        if (jRadioRilegatoConCopertina.isSelected()) {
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

        // A non-empty combination in the libero offset combo raises the minimum to the minibook
        // minimum if it is lower. The combo keeps its value when hidden, so a leftover choice
        // still counts.
        CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset) jComboBoxCombinazioneOffset.getSelectedItem();
        if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {
            if (numMinimoFogli < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS;
            }
        }

        // A current value below the new minimum is raised to it; for example 8 sheets with a
        // minimum of 10 become 10.
        Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
        if (numFogliCorrente < numMinimoFogli) {
            numFogliCorrente = numMinimoFogli;
        }
        // Replacing the model makes JSpinner create a new default editor, so the read-only, white,
        // bold styling must be applied again afterwards.
        jsNumFogli.setModel(new SpinnerNumberModel(numFogliCorrente.intValue(), numMinimoFogli, numMaxFogli, 1));

        ((javax.swing.JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((javax.swing.JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

        updateNumPagine();
    }

    /**
     * Spinner changes, from the user or from setValue, refresh the page count and the quote.
     */
    private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumFogliStateChanged
        updateNumPagine();
        calcolaTotalePerPreventivo();
    }

    /**
     * Shows the risguardo thumbnail scaled to the label's current size, then reprices. The empty
     * element clears the preview and the hint.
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
            String imagePath = appPath + "/" + ris.getRelativeThumbPath(formatoBookGenius);
            if (new File(imagePath).exists()) {
                // A label not yet laid out (width or height 0) gets no new icon, so the preview
                // can stay blank until the next selection after the dialog is shown.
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
    }

    /**
     * Opens a 450 by 300 popup with the working image of the chosen risguardo, above the thumbnail
     * and centred on it. The working image, not the thumbnail, is used, joined with
     * File.separator.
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

        // Target box for the scaled image; the popup content is sized to it.
        int w = 450;
        int h = 300;
        GenericImage genericImageToDraw = GenericImageFactory.scaleImageFromFile(imagePath, w, h, false);

        JPanel content = new PreviewPanel(w, h, genericImageToDraw.getBufferedImage());

        // Only one popup at a time: the previous one is hidden first.
        if (popShown != null) {
            popShown.hide();
        }

        // For a 200 pixel label and a 450 pixel image, x is the label's screen x minus 125. y
        // places the popup 310 pixels above the label's top: the 300 of its height plus a 10 pixel
        // gap.
        int x = (int) lbRisguardoPreview.getLocationOnScreen().getX() - (genericImageToDraw.getWidth() - lbRisguardoPreview.getWidth()) / 2;
        int y = (int) lbRisguardoPreview.getLocationOnScreen().getY() - h - 10;

        popShown = popupFactory.getPopup(this, content, x, y);
        popShown.show();
    }

    /**
     * Leaving the thumbnail closes the enlarged popup.
     */
    private void lbRisguardoPreviewMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbRisguardoPreviewMouseExited
        if (popShown != null) {
            popShown.hide();
            popShown = null;
        }
    }

    /**
     * The two autocomposition options exclude each other. Choosing the adapted one unticks the
     * plain one and hides the sheet count. Unticking it shows the count again and reprices.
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
    }

    /**
     * Ticking plain autocomposition unticks the adapted one and runs its handler with a null
     * event, which shows the sheet count again and reprices.
     */
    private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneActionPerformed
        if (eventiDisabled) {
            return;
        }
        if (jCheckBoxAutocomposizione.isSelected()) {
            jCheckBoxAutocomposizioneAdattata.setSelected(false);
            jCheckBoxAutocomposizioneAdattataActionPerformed(null);
        }
    }

    private void jsQtaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsQtaStateChanged
        calcolaTotalePerPreventivo();
    }

    /**
     * Constructs a HelpWindow with the help title and the product's relative help path.
     */
    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        if (prodottoForMenu != null) {
            new HelpWindow(jdOpzioniGeniusResources.getString("HELP"), prodottoForMenu.getHelpRelativePath());
        }
    }

    /**
     * Both case radios resync the mini Epoque panel and reprice.
     */
    private void jRadioValigettaNessunaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioValigettaNessunaActionPerformed
        tipoValigettaCambiata();
        calcolaTotalePerPreventivo();
    }

    private void jRadioValigettaAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioValigettaAActionPerformed
        tipoValigettaCambiata();
        calcolaTotalePerPreventivo();
    }

    /**
     * No case disables and hides the mini Epoque panel. With a case, in edit mode only, the panel
     * is enabled and shown if setPropertiesPerMiniEpoque allowed it; in read-only mode it is left
     * as it is.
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
     * A material change reloads the swatch icons for that material and reprices.
     */
    private void jRadioTipoDorsoNapelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoNapelActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }

    private void jRadioTipoDorsoCoccoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoCoccoActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }

    /**
     * A colour change only repaints the selection borders; the new colour is picked up at the next
     * pricing.
     */
    private void jRadioColoreDorso2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso2ActionPerformed
        resetColoriDorso(false);
    }

    private void jRadioColoreDorso3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso3ActionPerformed
        resetColoriDorso(false);
    }

    private void jRadioColoreDorso4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso4ActionPerformed
        resetColoriDorso(false);
    }

    private void jRadioColoreDorso5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso5ActionPerformed
        resetColoriDorso(false);
    }

    private void jRadioColoreDorso1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioColoreDorso1ActionPerformed
        resetColoriDorso(false);
    }

    private void jRadioTipoDorsoSoftTouchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoSoftTouchActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }

    private void jRadioUvNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioUvNoActionPerformed
        calcolaTotalePerPreventivo();
    }

    private void jRadioUvSiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioUvSiActionPerformed
        calcolaTotalePerPreventivo();
    }

    /**
     * Reprices first, then, when the box is ticked, shows the rush notice titled with the checkbox
     * text.
     */
    private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTassativoActionPerformed
        calcolaTotalePerPreventivo();
        if (jCheckBoxTassativo.isSelected()) {
            String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
            JOptionPane.showMessageDialog(JdOpzioniGenius.this, mess,
                    jCheckBoxTassativo.getText(),
                    JOptionPane.INFORMATION_MESSAGE);
        }

    }

    private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
        calcolaTotalePerPreventivo();
    }

    private void jCheckBoxRichiediMasterizzazioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxRichiediMasterizzazioneActionPerformed
        calcolaTotalePerPreventivo();
    }

    private void jRadioTipoDorsoNidoApeBiancoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoDorsoNidoApeBiancoActionPerformed
        resetColoriDorso(true);
        calcolaTotalePerPreventivo();
    }

 /**
  * Both cover-type radios go through radioTipoCopertinaPrestigeChanged.
  */
 private void jRadioTipoCopertinaPrestigePersonalizzataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoCopertinaPrestigePersonalizzataActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }

    private void jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }

    private void mostraAnteprimaCopertinaPrestigeCoccodrillo_213() {
        String imgPath = null;

        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        if (formatoBookGenius == null || formatoBookGenius.isEmpty()) {
            return;
        }

        CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213);
        imgPath = appPath + "/" + copertinaBookFotografico.getRelativeThumbPath(formatoBookGenius);

        if (!new File(imgPath).exists()) {
            return;
        }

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
        int y = (int) jRadioTipoCopertinaPrestigeCoccodrillo_213.getLocationOnScreen().getY() + jRadioTipoCopertinaPrestigeCoccodrillo_213.getHeight() + 5;

        popShown = popupFactory.getPopup(this, content, x, y);
        popShown.show();
    }

    /**
     * Opens a JdPixelReali window for the selected format, showing one prestige model's full
     * image, or, with a null id, the image for no particular model, titled without a model number.
     * It returns early when no real format is selected, and closes any thumbnail popup before
     * showing.
     */
    private void mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(Integer idModello) {
        String imgPath = null;
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        if (formatoBookGenius == null || formatoBookGenius.isEmpty()) {
            return;
        }
        imgPath = OpzioniGeniusStatic.getPathPerAnteprimaCopertinaPrestigeOriginal(appPath, idModello, formatoBookGenius);
        String title = "Copertina Prestige Coccodrillo art.213" + (idModello != null ? " (Modello " + idModello + ")" : "");
        // The path comes from OpzioniGeniusStatic for this model and format; a fresh window
        // replaces the reference each time.
        jdPixelReali = new valsavo.awts.JdPixelReali(imgPath, this, title, false, new Dimension(600, 600));
        if (popShown != null) {
            popShown.hide();
            popShown = null;
        }
        jdPixelReali.setVisible(true);
    }

    /**
     * Leaving the standard cover radio hides any thumbnail popup.
     */
    private void jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited
        if (popShown != null) {
            popShown.hide();
            popShown = null;
        }
    }

    /**
     * Selecting a model repaints the model borders through radioTipoCopertinaPrestigeChanged.
     */
    private void jbModelloCopertinaPrestige_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbModelloCopertinaPrestige_1ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }

    private void jbModelloCopertinaPrestige_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbModelloCopertinaPrestige_2ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }

    private void jbModelloCopertinaPrestige_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbModelloCopertinaPrestige_3ActionPerformed
        radioTipoCopertinaPrestigeChanged();
    }

    /**
     * The zoom buttons open the full-size view of models 1, 2 and 3; the shared zoom button passes
     * null.
     */
    private void jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(1);
    }

    private void jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(2);
    }

    private void jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(3);
    }

    private void jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed
        mostraAnteprimaCopertinaPrestigeCoccodrillo_213PixelReali(null/*idModello*/);
    }

    private void jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed

    }

    private void jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited

    }

    private void jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed

    }

    /**
     * Each offset magazine choice reprices.
     */
    private void jRadioMinibookOffsetNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioMinibookOffsetNOActionPerformed
        calcolaTotalePerPreventivo();
    }

    private void jRadioMinibookOffset4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioMinibookOffset4ActionPerformed
        calcolaTotalePerPreventivo();
    }

    private void jRadioMinibookOffset2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioMinibookOffset2ActionPerformed
        calcolaTotalePerPreventivo();
    }//GEN-LAST:event_jRadioMinibookOffset2ActionPerformed


	/**
	 * Lets the user pick an mp3 soundtrack, then reprices.
	 */
	private void jbChooseMp3ForMagiciBookActionPerformed(ActionEvent evt) {
		String mess = "Seleziona la colonna sonora per questo album.";
		String previousMp3Path = this.txtPathMp3ForMagiciBook.getText();
		String dirPath = null;
		// The chooser starts in the folder of the previous file when that folder still exists;
		// otherwise the chooser gets a null folder.
		if (previousMp3Path != null && previousMp3Path.length() > 0) {
			File f = new File(previousMp3Path);
			if (f.getParentFile() != null && f.getParentFile().exists()) {
				dirPath = f.getParentFile().getAbsolutePath();
			}
		}

		// Cancelling the chooser returns null and clears the stored path.
		File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
		if (mp3File != null) {
			this.txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
		} else {
			this.txtPathMp3ForMagiciBook.setText("");
		}

		this.calcolaTotalePerPreventivo();
	}



	/**
	 * The Epoque answer enables or disables the header field and reprices.
	 */
	private void jrWithEpoqueSIActionPerformed(ActionEvent evt) {
		this.checkCampiForEpoque();
		this.calcolaTotalePerPreventivo();
	}

	private void jrWithEpoqueNOActionPerformed(ActionEvent evt) {
		this.checkCampiForEpoque();
		this.calcolaTotalePerPreventivo();
	}
	/**
	 * Reprices, then, the first time the user ticks the box, opens the description automatically.
	 * The guard check keeps programmatic changes from opening it.
	 */
	private void jCheckBoxCampionarioConFogliInterniActionPerformed(ActionEvent evt) {
		this.calcolaTotalePerPreventivo();

		if (!this.infoCampionarioShowed && !this.eventiDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
			this.jbInfoCampionarioActionPerformed(null);
		}

	}
	
	/**
	 * Shows the sample description in a 200 by 108 window. A null event marks the automatic
	 * opening and anchors it on the checkbox instead of the info button. Either way, later
	 * automatic openings are suppressed.
	 */
	private void jbInfoCampionarioActionPerformed(ActionEvent evt) {
		String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
		Dimension size = new Dimension(200, 108);
		Component parentComponent = this.jbInfoCampionario;
		if (evt == null) {
			parentComponent = this.jCheckBoxCampionarioConFogliInterni;
		}
		// The description window is owned by the order window's frame and positioned against the
		// chosen component.
		JdMostraTesto jdMostraTesto = new JdMostraTesto(this.orderInfoGui.getParentFrame(), parentComponent, mess, size);
		jdMostraTesto.setVisible(true);
		this.infoCampionarioShowed = true;
	}

	
	
	/**
	 * The Epoque section appears only for prestige on the own-customers site.
	 */
	private void checkCampiForEpoque() {
		// Controllo se visualizzare i pannelli per le epoque
		if (this.orderType.equals("prestige") && this.orderInfoGui.isSitoForNostriClienti()) {
			this.jpOpzioneEpoqueExternal.setVisible(true);
			this.jpOpzioneEpoque.setVisible(true);
			// The header field is editable only when yes is chosen and the dialog itself is
			// editable.
			if (this.jrWithEpoqueSI.isSelected()) {
				this.txtIntestazioneLavoroOffsetPerEpoque.setEnabled(this.editable);
			} else {
				this.txtIntestazioneLavoroOffsetPerEpoque.setEnabled(false);
			}
		} else {
			this.jpOpzioneEpoqueExternal.setVisible(false);
			this.jpOpzioneEpoque.setVisible(false);
		}
	}

	
	/**
	 * Applies the prestige cover type. Both dependent panels are hidden first, so with no type
	 * chosen neither shows. The selected format must be non-null.
	 */
	private void radioTipoCopertinaPrestigeChanged() {
		FormatoBookGenius formatoBookGenius = (FormatoBookGenius)this.jComboFormatiGenius.getSelectedItem();
		this.jpOpzioniCopertinaPrestige.setVisible(false);
		this.jpDorso.setVisible(false);

		if (jRadioTipoCopertinaPrestigeCoccodrillo_213.isSelected()) {
			this.jpOpzioniCopertinaPrestige.setVisible(true);
			this.jpDorso.setVisible(false);
			// versione prestige con copertina cartonata coccodrillo 213
			CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213);
			// A format lacking the cover leaves the cover combo as it was.
			if (copertinaBookFotografico != null) {
				this.jComboBoxCopertina.setSelectedItem(copertinaBookFotografico);
			}
			
			// The selected model gets a 4 pixel #66ccff border and the others a white one of the
			// same width, so the layout does not shift when the selection moves.
			Color coloreSelezione = new Color(102, 204, 255);
			int spessoreBordo = 4;
			this.jbModelloCopertinaPrestige_1.setBorder(!this.jbModelloCopertinaPrestige_1.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
			this.jbModelloCopertinaPrestige_2.setBorder(!this.jbModelloCopertinaPrestige_2.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
			this.jbModelloCopertinaPrestige_3.setBorder(!this.jbModelloCopertinaPrestige_3.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
		} else  if (jRadioTipoCopertinaPrestigePersonalizzata.isSelected()) {
			this.jpOpzioniCopertinaPrestige.setVisible(false);
			this.jpDorso.setVisible(true);
			// versione prestige con copertina cartonata To Be Personalized
			CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(1440);
			// Personalized shows the spine panel and selects the cover with id 1440 when the
			// format has it.
			if (copertinaBookFotografico != null) {
				this.jComboBoxCopertina.setSelectedItem(copertinaBookFotografico);
			}
		}
	}


	/**
	 * Refreshes the spine colour swatches for the current material and order type.
	 */
	private void resetColoriDorso(boolean ricaricaImmagini) {
    	boolean coloriVidibili = false;
    	boolean isCocco = false;
    	// Memory forces white and disables the other colours.
    	if (orderType.equals("memory")) {
    		jRadioColoreDorso1.setSelected(true);
			jRadioColoreDorso2.setEnabled(false);
			jRadioColoreDorso3.setEnabled(false);
			jRadioColoreDorso4.setEnabled(false);
			jRadioColoreDorso5.setEnabled(false);
    	}
    	// Premium hides napel and cocco; every other type hides nido d'ape.
    	if (orderType.equals("premium")) {
    		jRadioTipoDorsoCocco.setVisible(false);
    		jRadioTipoDorsoNapel.setVisible(false);
    	} else {
    		jRadioTipoDorsoNidoApeBianco.setVisible(false);
    	}
    	// Colours show only for napel, cocco or nido d'ape.
    	if (jRadioTipoDorsoNapel.isSelected() || jRadioTipoDorsoCocco.isSelected() || jRadioTipoDorsoNidoApeBianco.isSelected()) coloriVidibili = true;
    	if (jRadioTipoDorsoCocco.isSelected()) isCocco = true;

    	lblColoreDorso.setVisible(coloriVidibili);
    	jRadioColoreDorso1.setVisible(coloriVidibili);
    	jRadioColoreDorso2.setVisible(coloriVidibili);
    	jRadioColoreDorso3.setVisible(coloriVidibili);
    	jRadioColoreDorso4.setVisible(coloriVidibili);
    	jRadioColoreDorso5.setVisible(coloriVidibili);
    	// Nido d'ape keeps only white, and selects it.
    	if (jRadioTipoDorsoNidoApeBianco.isSelected()) {
	    	jRadioColoreDorso2.setVisible(false);
	    	jRadioColoreDorso3.setVisible(false);
	    	jRadioColoreDorso4.setVisible(false);
	    	jRadioColoreDorso5.setVisible(false);
	    	jRadioColoreDorso1.setSelected(true);
    	}
    	// Reloads the icons from the hidden swatch labels. Cocco uses each label's disabled icon
    	// and the others the normal icon; premium takes white from the nido d'ape label.
    	if (ricaricaImmagini) {
	    	jRadioColoreDorso1.setText("");
	    	JLabel sourceLabel = lblImgBianco;
	    	if (orderType.equals("premium")) sourceLabel = lblImgBiancoNidoApe;
	    	jRadioColoreDorso1.setIcon(isCocco ? sourceLabel.getDisabledIcon() : sourceLabel.getIcon());
	    	jRadioColoreDorso2.setText("");
	    	jRadioColoreDorso2.setIcon(isCocco ? lblImgGlicine.getDisabledIcon() : lblImgGlicine.getIcon());
	    	jRadioColoreDorso3.setText("");
	    	jRadioColoreDorso3.setIcon(isCocco ? lblImgCeleste.getDisabledIcon() : lblImgCeleste.getIcon());
	    	jRadioColoreDorso4.setText("");
	    	jRadioColoreDorso4.setIcon(isCocco ? lblImgMarrone.getDisabledIcon() : lblImgMarrone.getIcon());
	    	jRadioColoreDorso5.setText("");
	    	jRadioColoreDorso5.setIcon(isCocco ? lblImgRosa.getDisabledIcon() : lblImgRosa.getIcon());
    	}
    	// The selected swatch gets a 4 pixel #66ccff border and the others a white one.
    	Color coloreSelezione = new Color(102,204,255);
		int spessoreBordo = 4;
    	jRadioColoreDorso1.setBorder(!jRadioColoreDorso1.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso2.setBorder(!jRadioColoreDorso2.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso3.setBorder(!jRadioColoreDorso3.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso4.setBorder(!jRadioColoreDorso4.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso5.setBorder(!jRadioColoreDorso5.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	// The free-colour note shows for soft touch except on deluxe.
    	lblColoreDorsoSoftTouch.setVisible(jRadioTipoDorsoSoftTouch.isSelected() && !orderType.equals("deluxe"));
	}

	/**
	 * Rebuilds every format- and type-dependent part of the dialog: spine, prestige cover type,
	 * cover list, minibook and case panels, flags, offset names, album size, binding, risguardo
	 * list and sheet bounds, then prices. A call made while the guard is set does nothing at all,
	 * and listeners fired inside return at once.
	 */
	private void resetProperties() {

		if (eventiDisabled) return;
    	eventiDisabled = true;

    	// The spine panel belongs to base, premium, prestige and deluxe; the swatches are
    	// refreshed in both branches.
    	if (orderType.equals("base") || orderType.equals("premium")
    		|| orderType.equals("prestige")|| orderType.equals("deluxe")) {
    		jpDorso.setVisible(true);
    		resetColoriDorso(false);
    	} else {
    		jpDorso.setVisible(false);
    		resetColoriDorso(false);
    	}
    	
    	// Reapplies the prestige cover type, which may select a cover in the cover combo before
    	// the list below is rebuilt.
    	if (orderType.equals("prestige")) {
    		radioTipoCopertinaPrestigeChanged();
    	}

    	// The format may be the empty element, whose cover list is used as it comes back.
    	FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();

    	ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(orderType);
    	jComboBoxCopertina.removeAllItems();

    	// The empty cover is offered only when there is a real choice, so a single cover is the
    	// only item and is selected. For example, three covers give [empty, c1, c2, c3] and one
    	// cover gives [c1].
    	if (listaCopertine != null && listaCopertine.size() > 1) jComboBoxCopertina.addItem(CopertinaBookFotografico.getEmptyElement());
		for (int i = 0; listaCopertine != null && i < listaCopertine.size(); i++) {
    		jComboBoxCopertina.addItem(listaCopertine.get(i));
    	}

		// With no covers, only unbound is offered. With more than one, the cover panel and both
		// binding radios show. With exactly one, the panel is hidden, bound is offered and the
		// single cover is selected.
		if (listaCopertine == null || listaCopertine.size() == 0) {
			setComponentsVisible(jpCopertina, false);
    		jRadioRilegatoConCopertina.setVisible(false);
    		jRadioSenzaRilegatura.setVisible(true);
    	} else {
    		if (listaCopertine != null && listaCopertine.size() > 1) {
    			setComponentsVisible(jpCopertina, true);
    			jRadioRilegatoConCopertina.setVisible(true);
    			jRadioSenzaRilegatura.setVisible(true);
    		} else if (listaCopertine == null || listaCopertine.size() < 2) {
    			setComponentsVisible(jpCopertina, false);
    			if (listaCopertine != null && listaCopertine.size() == 1) {
    				jRadioRilegatoConCopertina.setVisible(true);
    				jComboBoxCopertina.setSelectedItem(listaCopertine.get(0));
    			}
    		}
    	}

    	// The book types use the fixed offset radios instead of the libero minibook panel.
    	if (orderType.equals("base") || orderType.equals("premium") || orderType.equals("prestige")
    		|| orderType.equals("deluxe") || orderType.equals("silver")) {

    		// disableMinibook becomes true here and stays true for the dialog's lifetime.
    		disableMinibook = true;
    		if (orderType.equals("prestige") || orderType.equals("deluxe")) {
    			jRadioMinibookOffset2.setVisible(false);
    		}

    		// Prestige and deluxe lose the second offset radio, leaving NO and one combination.
    		jpSceltaMinibookBase.setVisible(true);
    		jpSceltaMinibooksLibero.setVisible(false);
    		jpValigetta.setVisible(true);
	    	// Premium, prestige, deluxe and silver always include their case: the case radio is
	    	// selected, no is disabled and the case panel is hidden. Base keeps the case choice.
	    	if (orderType.equals("premium") || orderType.equals("prestige") || orderType.equals("deluxe")
	    	   || orderType.equals("silver")) {
	    		jRadioValigettaA.setSelected(true);
	    		jRadioValigettaNessuna.setEnabled(false);
    			jpValigetta.setVisible(false);
	    	}
	    } else {
	    	jpSceltaMinibookBase.setVisible(false);
	    	jpSceltaMinibooksLibero.setVisible(true);
	    	jpValigetta.setVisible(false);
	    }

    	// The rush, no-correction and burning flags apply to the book types and memory.
    	if (orderType.equals("base") || orderType.equals("memory") || orderType.equals("premium")
    		|| orderType.equals("prestige") || orderType.equals("deluxe") || orderType.equals("silver")) {
        	jpFlagsVari.setVisible(true);
        } else {
        	jpFlagsVari.setVisible(false);
        }

    	// These types get no minibooks or offset combos. Bound is selected and unbound hidden,
    	// though for memory and deluxe the binding block below may still override this according
    	// to disableRilegatura. Maxivision also loses the UV choice.
    	if (orderType.equals("cartonatobase") || orderType.equals("memory") || orderType.equals("deluxe")
    		|| orderType.equals("maxivision")) {
    		disableMinibook = true;
    		disableMinibookOffset = true;
    	    jRadioSenzaRilegatura.setVisible(false);
    	    jRadioRilegatoConCopertina.setSelected(true);
    	    jRadioRilegatoConCopertina.setVisible(true);
    	}
    	if (orderType.equals("maxivision")) {
    		jpUv.setVisible(false);
    	}

    	// Offset names come from the selected format.
    	if (!formatoBookGenius.isEmpty()) {

	    	Vector<CombinazioneMiniOffset> listaCombinazioniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
			if (orderType.equals("base") || orderType.equals("premium")
				|| (orderType.equals("silver") && listaCombinazioniOffset.size() <= 2)
				) {

				String nomeCombnazioneOffset1 = null;
				String nomeCombnazioneOffset2 = null;
				// Base, premium and silver with at most two combinations use the first two
				// entries, which must exist, for radios 4 and 2. Premium uses the premium names
				// only when both entries have one.
				CombinazioneMiniOffset combinazioneMiniOffset1 = listaCombinazioniOffset.get(0);
				CombinazioneMiniOffset combinazioneMiniOffset2 = listaCombinazioniOffset.get(1);

				if (orderType.equals("premium") && combinazioneMiniOffset1.getNomePremium() != null && combinazioneMiniOffset2.getNomePremium() != null) {
					nomeCombnazioneOffset1 = combinazioneMiniOffset1.getNomePremium();
					nomeCombnazioneOffset2 = combinazioneMiniOffset2.getNomePremium();
				} else {
					nomeCombnazioneOffset1 = combinazioneMiniOffset1.nome;
					nomeCombnazioneOffset2 = combinazioneMiniOffset2.nome;
				}

				jRadioMinibookOffset4.setText(nomeCombnazioneOffset1);
				jRadioMinibookOffset4.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset1);
				jRadioMinibookOffset2.setText(nomeCombnazioneOffset2);
				jRadioMinibookOffset2.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset2);

			} else if (orderType.equals("deluxe") || orderType.equals("prestige")) {

				String nomeCombnazioneOffset1 = null;
				CombinazioneMiniOffset combinazioneMiniOffset1 = null;
				// Deluxe and prestige use the second combination, or the first if only one exists.
				if (listaCombinazioniOffset.size() > 1) {
					combinazioneMiniOffset1 = listaCombinazioniOffset.get(1);
				} else {
					combinazioneMiniOffset1 = listaCombinazioniOffset.get(0);
				}

				nomeCombnazioneOffset1 = combinazioneMiniOffset1.nome;

				jRadioMinibookOffset4.setText(nomeCombnazioneOffset1);
				jRadioMinibookOffset4.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset1);

			} else {
				// Other types refill the combo and restore the previous index when it is still in
				// range. For example, index 2 with three combinations (four items including the
				// empty one) is kept, while index 5 is not.
				int selectedIndexForCombinazioneOffset = jComboBoxCombinazioneOffset.getSelectedIndex();
				jComboBoxCombinazioneOffset.removeAllItems();
	    		jComboBoxCombinazioneOffset.addItem(CombinazioneMiniOffset.getEmptyElement());
				for (int i = 0; listaCombinazioniOffset != null && i < listaCombinazioniOffset.size(); i++) {
					jComboBoxCombinazioneOffset.addItem(listaCombinazioniOffset.get(i));
				}
				if (selectedIndexForCombinazioneOffset >= 0 && selectedIndexForCombinazioneOffset < listaCombinazioniOffset.size() + 1) {
					jComboBoxCombinazioneOffset.setSelectedIndex(selectedIndexForCombinazioneOffset);
				}
			}

	    	// Shows the closed album size derived from the format name.
	    	lblAlbum.setText(jdOpzioniGeniusResources.getString("ALBUM_CHIUSO_") + " " + StringUtilities.calcolaNomeFormatoChiuso(formatoBookGenius.nome));

    	} else {
    		lblAlbum.setText("");
    	}

    	// Binding per order family: the book types follow disableRilegatura, and libero is always
    	// unbound.
    	if (orderType.equals("base") || orderType.equals("memory") || orderType.equals("premium")
    	    || orderType.equals("prestige") || orderType.equals("deluxe") || orderType.equals("silver")) {
    		if (disableRilegatura) {
        		jRadioRilegatoConCopertina.setVisible(false);
        		jRadioSenzaRilegatura.setSelected(true);
        	} else {
        		jRadioSenzaRilegatura.setVisible(false);
        		jRadioRilegatoConCopertina.setSelected(true);
        		jpRilegatura.setVisible(false);
        	}
    	} else if (orderType.equals("libero")) {
    		jRadioRilegatoConCopertina.setVisible(false);
    		jRadioSenzaRilegatura.setSelected(true);
    	} else if (orderType.equals("cartonatobase")) {
    		// Cartonatobase shows the case choice only when the format's first cover has a box
    		// width above zero; this reads get(0), so the format needs at least one cover.
    		if (!formatoBookGenius.isEmpty() && formatoBookGenius.getListaCopertine(orderType).get(0).getwBoxCM() > 0 ) {
    			jpValigetta.setVisible(true);
    		} else {
    			jpValigetta.setVisible(false);
    		}
    	}

    	// The minibook flags hide their controls, and with both set the whole libero minibook
    	// panel goes.
    	if (disableMinibook) {
    		jCheckBoxMinibookFotografici.setSelected(false);
			jCheckBoxMinibookFotografici.setVisible(false);
    	}
    	if (disableMinibookOffset) {
			jComboBoxCombinazioneOffset.setVisible(false);
			lblCombinazioneOffset.setVisible(false);
		}
		if (disableMinibook && disableMinibookOffset) {
			jpSceltaMinibooksLibero.setVisible(false);
		}

		// Rebuilds the risguardo list: empty first, then the personalized one when present, then
		// the standard ones.
		ArrayList<Risguardo> listaRisguardi = OpzioniGeniusStatic.getListaRisguardi();
		if (isWithSceltaRisguardo()) {
			setComponentsVisible(jpRisguardo, true);
		} else {
			setComponentsVisible(jpRisguardo, false);
		}
		// The previous choice is read before the list is cleared and reselected afterwards by
		// equality, so switching format keeps the same risguardo when it is still offered.
		Risguardo selectedRisguardo = (Risguardo) jComboBoxRisguardo.getSelectedItem();
		jComboBoxRisguardo.removeAllItems();
		jComboBoxRisguardo.addItem(Risguardo.getEmptyElement());
		Risguardo risguardoPersonalizzato = OpzioniGeniusStatic.getPersonalizedRisguardo();
		if (risguardoPersonalizzato != null) jComboBoxRisguardo.addItem(risguardoPersonalizzato);
		for (int i = 0; listaRisguardi != null && i < listaRisguardi.size(); i++) {
			jComboBoxRisguardo.addItem(listaRisguardi.get(i));
		}
		if (selectedRisguardo != null) jComboBoxRisguardo.setSelectedItem(selectedRisguardo);

		// Unbound disables cover and risguardo and resets both to index 0, the empty element for
		// risguardo.
		if (jRadioSenzaRilegatura.isSelected()) {
			jComboBoxCopertina.setEnabled(false);
			if (jComboBoxCopertina.getItemCount() > 0) jComboBoxCopertina.setSelectedIndex(0);
			jComboBoxRisguardo.setEnabled(false);
			if (jComboBoxRisguardo.getItemCount() > 0) jComboBoxRisguardo.setSelectedIndex(0);
		} else if (jRadioRilegatoConCopertina.isSelected()) {
			jComboBoxCopertina.setEnabled(true);
			jComboBoxRisguardo.setEnabled(true);
			jComboBoxRisguardo.setEnabled(true);
			// Bound enables both and resets the cover to index 0: the empty element when several
			// covers exist, otherwise the only cover.
			if (jComboBoxCopertina.getItemCount() > 0) jComboBoxCopertina.setSelectedIndex(0);
		}

		// When loading saved options, their cover replaces that default, but only when there is a
		// real choice of covers.
		if (opzioniGeniusLoaded != null && listaCopertine != null && listaCopertine.size() > 1) {
			CopertinaBookFotografico copertinaBookFotografico = opzioniGeniusLoaded.getCopertinaForBook();
			if (copertinaBookFotografico != null && ! copertinaBookFotografico.isEmptyElement()) {
				jComboBoxCopertina.setSelectedItem(copertinaBookFotografico);
			}
		}
		
		// nascondo panel copertina
    	setComponentsVisible(jpCopertina, false);
		// Sheet bounds depend on the binding and offset choices made above, so they are rebuilt
		// last. The guard is released before pricing, which would otherwise return null.
		resetModelPerNumFogli();
    	eventiDisabled = false;

    	calcolaTotalePerPreventivo();
    }

	/**
	 * True only for libero orders with at least one risguardo while bound-with-cover is offered.
	 */
	private boolean isWithSceltaRisguardo() {
		ArrayList<Risguardo> listaRisguardi = OpzioniGeniusStatic.getListaRisguardi();
    	if (orderType.equals("libero")
    		&& listaRisguardi != null && listaRisguardi.size() > 0
    	    && jRadioRilegatoConCopertina.isVisible()) return true;
    	return false;
	}

	/**
	 * Sets the visibility of every direct child and of the panel itself.
	 */
	private void setComponentsVisible(JPanel parentPanel, boolean visible) {
		Component comps[] = parentPanel.getComponents();
		for (int i = 0; comps != null && i < comps.length; i++) {
			comps[i].setVisible(visible);
		}
		parentPanel.setVisible(visible);
	}

	/**
	 * Public switch that shows or hides the autocomposition options together with the sheets
	 * panel.
	 */
	public void setAutocomposizioneEnabled(boolean enabled) {
		jpAutocomposizione.setVisible(enabled);
		jpNumFogli.setVisible(enabled);
	}
    

 /**
 * calcola il prezzo a seconda delle opzioni scelte e aggiorna il pannello del preventivo
 */
    @Override
    public OpzioniGenius calcolaTotalePerPreventivo() {
        
        // Builds a new OpzioniGenius from the current widgets, prices it and refreshes the quote
        // panel. It returns null only while the guard is set. Most options are written only when
        // the widget holding them is visible and selected, so a hidden panel contributes nothing.
        if (eventiDisabled){
            return null;
        }
        
        
        // The selected format, possibly the empty element, and the sheet count seed the new
        // options; the product format id passed is always null.
        FormatoBookGenius formatoGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        int numFogli = (Integer) jsNumFogli.getValue();

        
        Integer idFormatoProdottoPro = null;
        
        
        // The menu product must be non-null; its idGruppo goes through Integer.valueOf.
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(Integer.valueOf(prodottoForMenu.idGruppo), idProdotto, idFormatoProdottoPro, formatoGenius, 
                jCheckBoxAutocomposizione.isSelected(), jCheckBoxAutocomposizioneAdattata.isSelected(), numFogli, orderType);
        
        // The web software version is parsed as a Double. A missing or non-numeric value is
        // printed and the version is left unset.
        try{
            Double softwareVersion = Double.valueOf(orderInfoGui.getSoftwareVersion());
            opzioniGeniusTmp.setVersionWeb(softwareVersion);
            
        }catch(Throwable t){
            t.printStackTrace();
        }
        
        // The paper type is looked up by the selected button's name in this type's paper list; no
        // selection leaves it unset.
        if (opzioniGeniusTmp.isTypeOrderCartonatoBase() || opzioniGeniusTmp.isTypeOrderMaxivision() || opzioniGeniusTmp.isTypeOrderBase() 
                || opzioniGeniusTmp.isTypeOrderPremium() || opzioniGeniusTmp.isTypeOrderMemory() || opzioniGeniusTmp.isTypeOrderPrestige() 
                || opzioniGeniusTmp.isTypeOrderDeluxe() || opzioniGeniusTmp.isTypeOrderSilver()) {
            
            // Same source list the constructor used to name the buttons, so names match as long as
            // the order type is unchanged.
            ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(orderType);
            
            Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
            
            JRadioButton jrbSelected = null;
            while(elements.hasMoreElements()){
                JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
                if (jrbTmp.isSelected()){
                    jrbSelected = jrbTmp;
                    break;
                }
            }
            
            if (jrbSelected != null){
                for (int i = 0; i < listaTipiCarta.size(); i++) {
                    if (listaTipiCarta.get(i).getNome().equals(jrbSelected.getName())){
                        
                        opzioniGeniusTmp.setTipoCartaFotografica(listaTipiCarta.get(i));
                        break;
                    }
                }
            }
        }
                
        // The book quantity goes into the existing book order, or into a new one when the options
        // have none.
        Integer qta = (Integer) jsQta.getValue();
        OrdineBookFotografico ordineBookFotografico = opzioniGeniusTmp.getOrdineBookFotografico();
        
        if (ordineBookFotografico == null) {
            ordineBookFotografico = new OrdineBookFotografico(qta.intValue(), null);
        }
        
        ordineBookFotografico.setQta(qta);
        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);
        
        
        // The boolean options below are written only when true, so an unticked box leaves the new
        // object's default.
        opzioniGeniusTmp.setWithMinibookFotografici(jCheckBoxMinibookFotografici.isSelected());
        
        if (jRadioUvSi.isSelected()) {
            opzioniGeniusTmp.setUvPerTutti(true);
        }
        
        if (jCheckBoxTassativo.isSelected()) {
            // The rush flag is handed the loaded options as well, which the options object uses
            // when recording the rush delivery.
            opzioniGeniusTmp.setTassativoDaCasella(true, opzioniGeniusLoaded);
        }
        
        if (jCheckBoxSenzaCorrezione.isSelected()) {
            opzioniGeniusTmp.setSenzaCorrezione(true);
        }
                
        if (jCheckBoxRichiediMasterizzazione.isSelected()) {
            opzioniGeniusTmp.setRichiestaMasterizzazione(true);
       }
        
        
        boolean withRilegatura = jRadioRilegatoConCopertina.isSelected();
        if (withRilegatura) {
            opzioniGeniusTmp.setWithRilegatura(withRilegatura);
        }        
                
        
        
        // Offset orders are always one set with an empty page list.
        Vector<CombinazioneMiniOffset> listaCombinazioniOffset = formatoGenius.getVectorCombinazioniMiniOffset();
        if (jpSceltaMinibookBase.isVisible()) {
            if (listaCombinazioniOffset != null && listaCombinazioniOffset.size() > 0) {
                
                if (jRadioMinibookOffset4.isSelected()) {
                    CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jRadioMinibookOffset4.getClientProperty(OFFSET_PROPERTY_FOR_JRADIO);
                    // For the book types, the client property of the selected radio gives the
                    // combination, and only this route marks the offset as chosen from the
                    // options. NO adds nothing.
                    OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1), combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                    opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                    opzioniGeniusTmp.setWithRivisteOffsetScelteDaOpzione(true);
                    
                }else if (jRadioMinibookOffset2.isSelected()) {
                    CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jRadioMinibookOffset2.getClientProperty(OFFSET_PROPERTY_FOR_JRADIO);
                    OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1), combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                    opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                    opzioniGeniusTmp.setWithRivisteOffsetScelteDaOpzione(true);
                }
            }
            
        } else if (jpSceltaMinibooksLibero.isVisible()) {
            
            CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jComboBoxCombinazioneOffset.getSelectedItem();
            if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {
                OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1), combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                
            }
        }
        
        
        

        // The cover counts only when bound, while a non-empty risguardo is taken whatever the
        // binding.
        CopertinaBookFotografico copertina = (CopertinaBookFotografico) jComboBoxCopertina.getSelectedItem();
        if (jRadioRilegatoConCopertina.isSelected() && copertina != null && !copertina.isEmptyElement()) {
            opzioniGeniusTmp.setCopertinaForBook(copertina);
        }
               
        
        
        Risguardo risguardo = (Risguardo) jComboBoxRisguardo.getSelectedItem();
        if (risguardo != null && !risguardo.isEmptyElement()) {
            opzioniGeniusTmp.setRisguardo(risguardo);
        }        
        
        
        // Spine material and colour use fixed strings that inizialize maps back.
        if (jpDorso.isVisible()) {
            if (jRadioTipoDorsoNapel.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("napel");
            }else if (jRadioTipoDorsoCocco.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("cocco");
            }else  if (jRadioTipoDorsoSoftTouch.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("touch");
            }else  if (jRadioTipoDorsoNidoApeBianco.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("nido d'ape bianco");
            }
            
            
            // A colour counts only when its swatch is visible, so a colour selected and then
            // hidden by a material change is ignored.
            if (jRadioColoreDorso1.isVisible() && jRadioColoreDorso1.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("bianco");
                
            }else if (jRadioColoreDorso2.isVisible() && jRadioColoreDorso2.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("glicine");
                
            }else if (jRadioColoreDorso3.isVisible() && jRadioColoreDorso3.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("celeste");
            
            }else if (jRadioColoreDorso4.isVisible() && jRadioColoreDorso4.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("marrone");
            
            }else if (jRadioColoreDorso5.isVisible() && jRadioColoreDorso5.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("rosa");
            }else if (jRadioTipoDorsoSoftTouch.isSelected()) {
            	opzioniGeniusTmp.setColoreDorso("personalizzato");
            }
            
        }
        
        
        
        
        
        
        //bisogna capire se è silver oppure xprestige oppure deluxe oppure valigia per gli altri
        if(opzioniGeniusTmp.isTypeOrderSilver()){

            // The case type follows the order type for silver, deluxe, prestige and premium; for
            // the other types only a visible, selected case adds the personalised case.
            opzioniGeniusTmp.setTipoValigia("scatolaSilver");
         
        }else if(opzioniGeniusTmp.isTypeOrderDeluxe()){

            opzioniGeniusTmp.setTipoValigia("valigia personalizzata");
            
        }else if (opzioniGeniusTmp.isTypeOrderPrestige()) {
            
            opzioniGeniusTmp.setTipoValigia("scatolaPrestige");
         
        } else if (opzioniGeniusTmp.isTypeOrderPremium()) {
            //può solo essere la valigia premium
            opzioniGeniusTmp.setTipoValigia("valigiaPremium");    
         
        
        }else if (jpValigetta.isVisible() && jRadioValigettaA.isSelected()) {
            opzioniGeniusTmp.setTipoValigia("valigia personalizzata");
        }
        
        // Palette count for the deluxe case: 2 when that radio is selected, otherwise 1.
        if (jpTipoValigiaDeluxe.isVisible()) {
            if (jRadioTipoValigiaDeluxeConDueTavolozze.isSelected()) {
                opzioniGeniusTmp.setNumTavolozzeForValigia(2);
            }else {
                opzioniGeniusTmp.setNumTavolozzeForValigia(1);   
            }
        }
        

        
        String  pathMp3  = txtPathMp3ForMagiciBook.getText();
        if (pathMp3 != null && pathMp3.length() > 0) {
            opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
        }
        
        
        
        // A positive mini Epoque quantity enables it with quantity and header; 0 or null disables
        // it.
        if (jpSceltaMiniEpoque1.isVisible()) {
            
            Integer qtaForMiniEpoque = jpSceltaMiniEpoque1.getQtaSelected();
            if (qtaForMiniEpoque != null && qtaForMiniEpoque.intValue() > 0) {
                
                opzioniGeniusTmp.setQtaForMiniEpoque(qtaForMiniEpoque);
                opzioniGeniusTmp.setWithMiniEpoque(true);
                
                opzioniGeniusTmp.setIntestazioneLavoroOffset(jpSceltaMiniEpoque1.getIntestazioneOffset());    
                
            }else {
                opzioniGeniusTmp.setWithMiniEpoque(false);
            }
        }
        
        
        // Double-book Epoque defaults to no and becomes yes only when the visible yes radio is
        // selected.
        opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
        
        if (jpOpzioneEpoqueExternal.isVisible()) {
       
            if (jpOpzioneEpoque.isVisible()) {
       
                if (jrWithEpoqueSI.isSelected()) {

                    opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(true);

                } else if (jrWithEpoqueNO.isSelected()) {

                    opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
                }
            }
            
            
            String intestazioneLavoroOffset = txtIntestazioneLavoroOffsetPerEpoque.getText();
            if (intestazioneLavoroOffset != null && intestazioneLavoroOffset.length() > 0) {
                
                // A non-empty header field here overrides the mini Epoque header set above.
                opzioniGeniusTmp.setIntestazioneLavoroOffset(intestazioneLavoroOffset);               
            }
        }
                
        
        // Initials and model number are recorded only while the standard prestige panel shows;
        // empty initials are still copied.
        if (jpOpzioniCopertinaPrestige.isVisible()) {
            
            String inizialeSposa = txtIniziialeSposa.getText();
            if (inizialeSposa != null) {
                opzioniGeniusTmp.setInizialeSposa(inizialeSposa);
            }
            
            String inizialeSposo = txtIniziialeSposo.getText();
            if (inizialeSposo != null) {
                opzioniGeniusTmp.setInizialeSposo(inizialeSposo);
            }
            
            if (jbModelloCopertinaPrestige_1.isSelected()) {
                opzioniGeniusTmp.setIdTipoCopertinaPrestige(1);
            }else if (jbModelloCopertinaPrestige_2.isSelected()) {
                opzioniGeniusTmp.setIdTipoCopertinaPrestige(2);
            }else if (jbModelloCopertinaPrestige_3.isSelected()) {
                opzioniGeniusTmp.setIdTipoCopertinaPrestige(3);
            }
            
        }    
        
        
        
        
        // The sample discount percentage is read from FileProdotti for this order context when the
        // box is visible and ticked.
        if (jpCampionarioConFogliInterni.isVisible()) {
            
            if (jCheckBoxCampionarioConFogliInterni.isSelected()) {
                
                int percentualeScontoCampionario = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(orderInfoGui);
                opzioniGeniusTmp.setPercentualePerScontoCampionarioConFogliInterni(percentualeScontoCampionario);
            }
        }
        
        
        
        double totale = 0;
        double prezzoPerDoubleBookAccoppiato = 0;

        
        
        // Pricing runs only when the options' sheet count reaches the minimum for the type;
        // unlisted types use 0.
        int minNumFogli = 0;
        
        if (opzioniGeniusTmp.isTypeOrderBase() || opzioniGeniusTmp.isTypeOrderPremium() || opzioniGeniusTmp.isTypeOrderSilver()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
            
        } else if (opzioniGeniusTmp.isTypeOrderMemory()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
            
        } else if (opzioniGeniusTmp.isTypeOrderPrestige()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
            
        } else if (opzioniGeniusTmp.isTypeOrderDeluxe()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
        }
        
        
        if (opzioniGeniusTmp.getNumFogli() >= minNumFogli) {
            
            opzioniGeniusTmp.setNumFogli((Integer) jsNumFogli.getValue());

            try{
                
                // A price-list entry that cannot be found is printed and leaves the total at 0, so
                // the book row shows 0 instead of failing.
                totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
                // Prestige with a real format also gets a separate double-book price.
                if (opzioniGeniusTmp.isTypeOrderPrestige() && opzioniGeniusTmp.getFormatoBookGenius() != null && !opzioniGeniusTmp.getFormatoBookGenius().isEmpty()) {
                    prezzoPerDoubleBookAccoppiato = opzioniGeniusTmp.calcolaPrezzoPerDoubleBookAccoppiato(orderInfoGui.getFileProdotti());
                }
                
            }catch(C_VoceListinoNonTrovata ex){
                
                ex.printStackTrace();
                
                totale = 0;
            }
        }
        
        // Stores the total on the options for the listed types only.
        if (opzioniGeniusTmp.isTypeOrderBase() || opzioniGeniusTmp.isTypeOrderPremium() || opzioniGeniusTmp.isTypeOrderBaseDemo() || opzioniGeniusTmp.isTypeOrderPremiumDemo() || opzioniGeniusTmp.isTypeOrderMemory() || opzioniGeniusTmp.isTypeOrderCartonatoBase() || opzioniGeniusTmp.isTypeOrderPrestige() || opzioniGeniusTmp.isTypeOrderDeluxe() || opzioniGeniusTmp.isTypeOrderSilver()) {
            
            opzioniGeniusTmp.setPrezzoPreventivo(totale);
        }
        
        // The book row shows the total minus the double-book price, which gets its own row; for
        // example, a total of 100 with a double of 30 shows 70 and 30. A zero total shows 0.
        double totalePerVisualizzazionePreventivo = 0;
        
        if (totale > 0) {
            totalePerVisualizzazionePreventivo = (totale - prezzoPerDoubleBookAccoppiato);
        }
        
        
        
        StructurePreventivoProdottiAccoppiati st = null;
        
        // A structure loaded through inizialize is shown unchanged. In that case the whole else
        // branch is skipped, including the coupled quantity setters and the coupled total.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            
            st = structurePreventivoProdottiAccoppiatiToLoad;
            
        }else {
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

            
            
            //mettiamo il nome del prodotto
            
            String descrizionePerRigaPreventivo;
            
            // Row description: the product name, with Coccodrillo art. 213 appended for that
            // prestige cover. The personalized prestige cover replaces the whole text.
            if (opzioniGeniusTmp.isTypeOrderPrestige()) {
                
                descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);

                CopertinaBookFotografico copertinaScelta = opzioniGeniusTmp.getCopertinaForBook();
                if (copertinaScelta != null) {

                    if (copertinaScelta.getId() == OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213) {
                        //Cocco
                        descrizionePerRigaPreventivo += " " + jdOpzioniGeniusResources.getString("Coccodrillo") + " art. 213";

                    } else if (copertinaScelta.getId() == OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_PERSONALIZZATA_STILE_TOUCH) {
                        //Personalizzata
                        descrizionePerRigaPreventivo = " " + jdOpzioniGeniusResources.getString("LIBRO_COPERTINA_PERSONALIZZATA");

                    }
                }

            }else {
                
                descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);
            }
            
            // A sample discount adds its percentage in brackets, e.g. " (...campionario..._10%)".
            if (opzioniGeniusTmp.isWithScontoCampionarioPerFogliInterni()) {
                
                String descrizioneScontoCampionario = jdOpzioniGeniusResources.getString("SCONTO") + jdOpzioniGeniusResources.getString("CAMPIONARIO_CON_FOGLI_INTERNI") + "_" + opzioniGeniusTmp.getPercentualePerScontoCampionarioConFogliInterni() + "%";
                descrizionePerRigaPreventivo += " (" + descrizioneScontoCampionario + ")";
            }
                
            
            
            
            //l'order numero 0 è il libro
            InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(
                    qta, 
                    descrizionePerRigaPreventivo, 
                    Double.valueOf(totalePerVisualizzazionePreventivo), 
                    Double.valueOf(totalePerVisualizzazionePreventivo), false);            
            // The first row is the book, with the same value as both price and discounted price.
            listaProdotti.add(infoPerRigaProdotto1);
            
            
            
            //aggiungiamo double book ed epoque
            if (prezzoPerDoubleBookAccoppiato > 0) {
                // With a double-book price, a row for it follows, and then a row for Epoque.
                InfoPerRigaPreventivo infoPerRigaProdottoPerDouble = new InfoPerRigaPreventivo(
                        qta, 
                        " Double Book", 
                        Double.valueOf(prezzoPerDoubleBookAccoppiato), 
                        Double.valueOf(prezzoPerDoubleBookAccoppiato), false);            
                listaProdotti.add(infoPerRigaProdottoPerDouble);
                
                // The Epoque row is labelled free when its cost is 0.
                double costoPerEpoquePerDoubleAccoppiato = opzioniGeniusTmp.getCostoPerEpoqueForDoubleAccoppiato(orderInfoGui.getFileProdotti());
                String strInOmaggio = "(" + jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")";
                if (costoPerEpoquePerDoubleAccoppiato > 0) {
                    strInOmaggio = "";
                }
                
                
                boolean addRigaForEpoque;
        
                // The Epoque row is omitted only when the Epoque section is shown and yes is not
                // selected.
                if (jpOpzioneEpoqueExternal.isVisible() && jpOpzioneEpoque.isVisible()) {
                    
                    if (jrWithEpoqueSI.isSelected()) {
                        addRigaForEpoque = true;
                        
                    }else {
                        addRigaForEpoque = false;
                        
                    }
                }else {
                    addRigaForEpoque = true;
                }
                
                if(addRigaForEpoque) {
                	
                	InfoPerRigaPreventivo infoPerRigaProdottoPerEpoqueOmaggio = new InfoPerRigaPreventivo(
                            qta, 
                            " Epoque " + strInOmaggio, 
                            Double.valueOf(costoPerEpoquePerDoubleAccoppiato), 
                            Double.valueOf(costoPerEpoquePerDoubleAccoppiato), false);            
                        listaProdotti.add(infoPerRigaProdottoPerEpoqueOmaggio);
                	
                }

                        
            }
            
            
            //mettiamo il minibook offset da opzione
            if (jpSceltaMinibookBase.isVisible() && (jRadioMinibookOffset4.isSelected() || jRadioMinibookOffset2.isSelected())) {
                
                // Offset magazines chosen by radio add a row using the combination's option price.
                OrdineMiniBookOffset ordineMiniBookOffset = opzioniGeniusTmp.getOrdineMiniBookOffset();
                
                if (ordineMiniBookOffset != null) {
                    
                    CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
                    if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {

                        Double prezzoOffsetDaOpzione = combinazioneMiniOffset.getPrezzoDaOpzione();
                        
                        IntegerString infoPerDescrizioneProdotto = combinazioneMiniOffset.getInfoPerDescrizioneProdotto();
                        
                        // The row quantity and the text after the heading come from the
                        // combination's description info.
                        int qtaForRivisteOffset = infoPerDescrizioneProdotto.getInteger();
                        
                        String descrizioneRiga = " " + jdOpzioniGeniusResources.getString("RIVISTE_OFFSET") + " " + infoPerDescrizioneProdotto.getString();
                        
                        InfoPerRigaPreventivo infoPerRigaProdottoPerRivisteDaOpzione = new InfoPerRigaPreventivo(Integer.valueOf(qtaForRivisteOffset), descrizioneRiga, prezzoOffsetDaOpzione, prezzoOffsetDaOpzione, false);            
                        listaProdotti.add(infoPerRigaProdottoPerRivisteDaOpzione);
                        
                    }
                }
            }

            
            
            
            
            // Sum of the discounted coupled-product prices, also added to the displayed total.
            double totaleCostiProdottiAccoppiati = 0;
            
            

            
            
            
            //OPZIONI ACCOPPIATE
            BigDecimal prezzoMiniCardAccoppiata = null;
            // MiniCard: the quantity is stored even when 0 or null.
            if (jpOpzioneMiniCardAccoppiata1.isVisible()) {
                
                Integer numPezziForMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA();
                opzioniGeniusTmp.setQtaForMiniCard(numPezziForMiniCard);
                
                if (numPezziForMiniCard != null && numPezziForMiniCard.intValue() > 0) {
                    
                    // A positive quantity adds a row with list and discounted price and a discount
                    // row with the difference; for example, 20 list and 16 discounted give a
                    // discount row of 4.
                    prezzoMiniCardAccoppiata = opzioniGeniusTmp.calcolaPrezzoMiniCardAccoppiataConSconto(orderInfoGui.getFileProdotti());
                    totaleCostiProdottiAccoppiati += prezzoMiniCardAccoppiata.doubleValue();
                    
                    totalePerVisualizzazionePreventivo += prezzoMiniCardAccoppiata.doubleValue();
                    
                    
                    BigDecimal prezzoMiniCardSenzaSconto = opzioniGeniusTmp.calcolaPrezzoMiniCardAccoppiataSenzaSconto(orderInfoGui.getFileProdotti());
                        
                    //riga costo minicard senza sconto
                    InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(
                            numPezziForMiniCard, 
                            " MiniCard", 
                            Double.valueOf(prezzoMiniCardSenzaSconto.doubleValue()), 
                            Double.valueOf(prezzoMiniCardAccoppiata.doubleValue()), false);            
                    listaProdotti.add(infoPerRigaProdotto2);
                    
                    //riga sconto minicard accoppiata
                    Integer percentualeScontoProdAccoppiato = prodottoForMenu.getPercentualeScontoProdottoAccoppiato();
                    BigDecimal scontoPerMiniCard = prezzoMiniCardSenzaSconto.subtract(prezzoMiniCardAccoppiata );
                    InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(
                            null, 
                            jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoProdAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " MiniCard", 
                            Double.valueOf(scontoPerMiniCard.doubleValue()), 
                            null, false);
                    listaSconti.add(infoPerSconto);
                }
            }
            
            // Agenda rows follow the MiniCard pattern.
            BigDecimal prezzoAgendaAccoppiata = null;
            if (jpOpzioneAgendaAccoppiata1.isVisible()) {

                Integer qtaForAgendaAccoppiata = jpOpzioneAgendaAccoppiata1.getQTA();
                opzioniGeniusTmp.setQtaForAgenda(qtaForAgendaAccoppiata);
                
                if (qtaForAgendaAccoppiata != null && qtaForAgendaAccoppiata.intValue() > 0) {

                    try{
                        
                        prezzoAgendaAccoppiata = opzioniGeniusTmp.calcolaPrezzoAgendaAccoppiataConSconto(orderInfoGui.getFileProdotti());
                        
                        totaleCostiProdottiAccoppiati  += prezzoAgendaAccoppiata.doubleValue();
                        
                        totalePerVisualizzazionePreventivo += prezzoAgendaAccoppiata.doubleValue();
                        
                        
                        BigDecimal prezzoAgendaSenzaSconto = opzioniGeniusTmp.calcolaPrezzoAgendaAccoppiataSenzaSconto(orderInfoGui.getFileProdotti());
                        
                        // The row name comes from the product of group 711 in the product file.
                        ProdottoForEditing prodottoForEditingAgenda = orderInfoGui.getFileProdotti().getProdottoForEditingPerIdGruppo(711);
                        
                        //riga costo agenda senza sconto
                        InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(
                                qtaForAgendaAccoppiata, 
                                " " + prodottoForEditingAgenda.prodottoPerMenu.getNomeProdotto(orderInfoGui), 
                                Double.valueOf(prezzoAgendaSenzaSconto.doubleValue()), 
                                Double.valueOf(prezzoAgendaAccoppiata.doubleValue()), false);            
                        listaProdotti.add(infoPerRigaProdotto2);
                        
                        
                        //riga sconto agenda accoppiata
                        Integer percentualeScontoAgendaAccoppiato = prodottoForMenu.getPercentualeScontoAgendaAccoppiata();
                        BigDecimal scontoPerAgenda = prezzoAgendaSenzaSconto.subtract(prezzoAgendaAccoppiata );
                        InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(
                                null, 
                                jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoAgendaAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " " + prodottoForEditingAgenda.prodottoPerMenu.getNomeProdotto(orderInfoGui), 
                                Double.valueOf(scontoPerAgenda.doubleValue()), 
                                null, false);
                        listaSconti.add(infoPerSconto);
                        
                    }catch(Throwable t){
                        // Any exception is printed and the remaining agenda rows are skipped;
                        // amounts already added to the totals stay.
                        t.printStackTrace();
                    }
                }
            }
            
            
            // Calendar rows follow the MiniCard pattern, named after the default coupled offset
            // calendar; failures are printed.
            BigDecimal prezzoCalendarioAccoppiato = null;
            if (jpOpzioneCalendarioAccoppiato1.isVisible()) {

                Integer qtaForCalendarioAccoppiato = jpOpzioneCalendarioAccoppiato1.getQTA();
                opzioniGeniusTmp.setQtaForCalendario(qtaForCalendarioAccoppiato);
                
                if (qtaForCalendarioAccoppiato != null && qtaForCalendarioAccoppiato.intValue() > 0) {

                    try{
                        
                        prezzoCalendarioAccoppiato = opzioniGeniusTmp.calcolaPrezzoCalendarioAccoppiatoConSconto(orderInfoGui.getFileProdotti());
                        
                        totaleCostiProdottiAccoppiati  += prezzoCalendarioAccoppiato.doubleValue();
                        
                        totalePerVisualizzazionePreventivo += prezzoCalendarioAccoppiato.doubleValue();
                        
                        
                        Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(orderInfoGui.getFileProdotti());
                        
                        BigDecimal prezzoCalendarioSenzaSconto = opzioniGeniusTmp.calcolaPrezzoCalendarioAccoppiatoSenzaSconto(orderInfoGui.getFileProdotti());
                        
                        //riga costo calendario senza sconto
                        InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(
                                qtaForCalendarioAccoppiato, 
                                " " + calendarioOffsetAccoppiato.getNome(), 
                                Double.valueOf(prezzoCalendarioSenzaSconto.doubleValue()), 
                                Double.valueOf(prezzoCalendarioAccoppiato.doubleValue()), false);            
                        listaProdotti.add(infoPerRigaProdotto2);
                        
                        
                        //riga sconto calendario accoppiata
                        Integer percentualeScontoCalendarioAccoppiato = prodottoForMenu.getPercentualeScontoCalendarioAccoppiato();
                        BigDecimal scontoPerCalendario = prezzoCalendarioSenzaSconto.subtract(prezzoCalendarioAccoppiato );
                        InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(
                                null, 
                                jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoCalendarioAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " " + "Calendario", 
                                Double.valueOf(scontoPerCalendario.doubleValue()), 
                                null, false);
                        listaSconti.add(infoPerSconto);
                        
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            }
            
            // The coupled total is stored on the options only when positive.
            if (totaleCostiProdottiAccoppiati > 0) {
                //lo settiamo internamente
                opzioniGeniusTmp.setTotaleCostiProdottiAccoppiati(totaleCostiProdottiAccoppiati);
            }
            
            // The built structure is kept for getStructurePreventivoProdottiAccoppiatiToSave.
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            
            
            structurePreventivoProdottiAccoppiatiToSave = st;
        }

        
        // Fills the quote panel with the order's VAT flag, currency symbol and exchange rate.
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati1.doLayout();  
        
        
        // The quote panel shows only when the options say a quote should be displayed.
        setCalcoloPreventivoVisible(opzioniGeniusTmp.isPreventivoDaMostrare());
        
        return opzioniGeniusTmp;
    }
	
	private void setCalcoloPreventivoVisible(boolean b)
	{
		jpPreventivo.setVisible(b);
	}

	/**
	 * Shows or hides the sheet spinner, its label and the page count together.
	 */
	private void setNumeroFogliVisible(boolean b) {
		jsNumFogli.setVisible(b);
		lblNumFogli.setVisible(b);
		lbNumPagine.setVisible(b);
	}
	
	/**
	 * Builds one 50 by 50 toggle filled with the product colour and adds it, with its caption, to
	 * the foulard colour panel.
	 */
	private JToggleButton creaBtnColoreFoulardPerSilver(ColorePerProdotto cpp)
	{
		int w = 50;
		int h = 50;
		
		JToggleButton btnColoreProdotto = new JToggleButton();
		GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
		img.fill(cpp.getColor());
		btnColoreProdotto.setIcon(new javax.swing.ImageIcon(img.getBufferedImage()));
		// The same image serves as the disabled icon, so the colour stays visible when inizialize
		// disables the toggles in read-only mode.
		btnColoreProdotto.setDisabledIcon(new javax.swing.ImageIcon(img.getBufferedImage()));

		// The action command carries the colour's database id, read back by
		// getIdColoreSelezionatoPerFoulardSilver and inizialize.
		btnColoreProdotto.setActionCommand(cpp.getIdDatabase() + "");
		btnColoreProdotto.setHorizontalTextPosition(SwingConstants.CENTER);
		btnColoreProdotto.setMargin(new Insets(0, 0, 0, 0));
		btnColoreProdotto.setPreferredSize(new Dimension(w, h));
		btnColoreProdotto.setFocusPainted(false);
		btnColoreProdotto.setToolTipText(cpp.getNome(orderInfoGui.getLanguageScelto()));
		SystemUtils.setHandCursorMouse(btnColoreProdotto);
		btnColoreProdotto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				manageColoriFoulard();
			}
		});
		
		// Joining the group makes the colours mutually exclusive.
		buttonGroupColoriFoulardSilver.add(btnColoreProdotto);
		jpColoriFoulard.add(btnColoreProdotto);
		
		// The caption uses the chosen language and is added in step with the buttons, so captions
		// line up under their colours.
		JLabel lbDescrizioneColore = new JLabel(cpp.getNome(orderInfoGui.getLanguageScelto()));
		lbDescrizioneColore.setPreferredSize(new Dimension(w, 13));
		lbDescrizioneColore.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
		lbDescrizioneColore.setHorizontalAlignment(SwingConstants.CENTER);

		jpDescrizioneColoriFoulard.add(lbDescrizioneColore);
		
		return btnColoreProdotto;
	}
	
	/**
	 * Gives the selected colour a 5 pixel #66ccff border and every other colour a 1 pixel black
	 * one.
	 */
	private void manageColoriFoulard()
	{
		Color coloreSelezione = new Color(102,204,255);  //colore #66ccff
		
		Border b = BorderFactory.createLineBorder(Color.BLACK, 1);  //border per bottone non selezionato
		Border b1 = BorderFactory.createLineBorder(coloreSelezione, 5);  //border per bottone selezionato

		Component[] coloriButtons =  jpColoriFoulard.getComponents();
		

		// Only toggle buttons in jpColoriFoulard are touched.
		for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
			if (coloriButtons[i] instanceof JToggleButton)
			{
				JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
				currToggleButton.setBorder(currToggleButton.isSelected() ? b1 : b);
				
			}
		}
	}
	
	
	
	/**
	 * Null unless OK succeeded.
	 */
	public OpzioniGenius getOpzioniGenius() {
		return opzioniGenius;
	}
	
	/**
	 * Null until a quote has been built without a loaded structure.
	 */
	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
		return structurePreventivoProdottiAccoppiatiToSave;
	}

}
