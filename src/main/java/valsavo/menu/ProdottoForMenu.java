/*
 * Represents one product in the product-selection menu as a clickable button, and runs the whole
 * creation flow for that product when the button is clicked. The constructor copies the settings
 * of a ProdottoForMenuBasic into fields and builds the button from a background image or from the
 * product name; other flags are set later through setters. A click calls creaProdotto. It checks
 * the required software version and the downloadable folders, and makes sure an order is open. It
 * then opens a photo or collection panel, or walks the user through a chain of option dialogs
 * whose results go to a JpEditProdottoExternal editor. Helper methods supply keyword input, price
 * bands, colour choice, box messages and module downloads.
 */
package valsavo.menu;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.awts.JdInputFromXml;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdScegliOpzioni;
import valsavo.awts.ObjectListItem;
import valsavo.awts.ObjectToChoose;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.ProdottoForMenuBasic;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.commonsapp.promozioni.PromoInfoLatoClient;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.cvsutils.JdShowCvsProgress;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.JdOpzioniDreamLight;
import valsavo.geniusweb.JdOpzioniEcoBook;
import valsavo.geniusweb.JdOpzioniEpoque;
import valsavo.geniusweb.JdOpzioniGenius;
import valsavo.geniusweb.JdOpzioniGeniusDemo;
import valsavo.geniusweb.JdOpzioniJBook;
import valsavo.geniusweb.JdOpzioniQuBook;
import valsavo.geniusweb.JdOpzioniSmartBook;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.JdOpzioniKit;
import valsavo.kit.OpzioniKit;
import valsavo.kit.OpzioniKitStatic;
import valsavo.opzioniOffset.JdOpzioniCliche;
import valsavo.opzioniOffset.JdOpzioniFaiDaTe;
import valsavo.opzioniOffset.JdOpzioniOffsetLiberoMulti;
import valsavo.opzioniOffset.JdOpzioniOffsetLiberoSingolo;
import valsavo.opzioniOffset.JdOpzioniOffsetMinimal;
import valsavo.opzioniOffset.JdOpzioniPartecipazione;
import valsavo.opzioniOffset.JdOpzioniTemplateOffsetSingolo;
import valsavo.opzioniOffset.JdOpzioniTemplateOffsetSingoloPro;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.Evento;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdOpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.JdOpzioniProdottoComposto;
import valsavo.prodotti.JdProdottoSempliceConPrezzo;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.bollettazioneSoglie.JdOpzioniProdottoConSogliaPrezzi;
import valsavo.prodotti.bollettazioneSoglie.OpzioniCreazioneAmatoriale;
import valsavo.prodotti.calendari.JdSceltaCalendarioFotografico;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetOptions;
import valsavo.prodotti.prodottiComposti.FormatoPadre;
import valsavo.prodotti.prodottiComposti.InfoFormatoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.ThreeStrings;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.StringIntegerBoolean;
import valsavo.webservices.CustomStub;

/**
 * A menu item that holds one product's settings. The settings come from the basic product and from
 * the FileProdotti data, and the creation flow reads them to decide which dialogs to show.
 */
public class ProdottoForMenu extends ObjectListItem {

	/**
	 * Shared by every instance and loaded for the default locale when the class is loaded.
	 */
	private static ResourceBundle prodottoForMenuResources = ResourceBundle.getBundle("valsavo/menu/resources/ProdottoForMenu");
	/**
	 * Reloads the shared bundle so that later messages use the current default locale. It must be
	 * called after the default locale changes, because otherwise the bundle stays the one loaded
	 * with the class.
	 */
	public static void myLocaleChanged(){
		prodottoForMenuResources = ResourceBundle.getBundle("valsavo/menu/resources/ProdottoForMenu");
	}

	public static final String FOLDER_NAME_MASCHERE_TOP_LEVEL = "topLevel";
	/**
	 * Category ids compared in getMessageConfezione: products in either of these categories get
	 * the gift-box message instead of the box-case message.
	 */
	public static final int ID_CATEGORIA_CALENDARI = 4;
	public static final int ID_CATEGORIA_CALENDARI_YOUPHOTO = 107;
	public int idGruppo;
	public int idCategoriaDettaglio;
	public int idCategoria;
	/**
	 * Taken from JpSceltaProdotto.staticIstance when the item is built, so that panel must exist
	 * before any item is created.
	 */
	JpSceltaProdotto parentDialog;
	public String backGroundImagePath;
	private String nomeProdotto;
	public boolean questionario;
	public String modelliParentFolder;
	private String copertineParentFolder;
	public String modelloName;
	public String workingPath;
	/**
	 * When true, a missing working folder must be downloaded before creation can go on. When
	 * false, the download is only offered and creation continues either way.
	 */
	private boolean workingPathEssential = false;
	private boolean maschereTopLevel = false;
	public ArrayList<Formato> listaFormati;
	protected boolean offsetSingolo = false;
	private boolean faiDaTe = false;
	private String tipoFaiDaTe = "";
	protected boolean offsetMulti = false;
	private boolean offsetMinimal = false;
	private String geniusType;
	/**
	 * Never null: the constructor sets it through setTipoProdotto_notnull and the getter also
	 * turns null into an empty string, so the equals tests on it need no null check.
	 */
	private String tipoProdotto_notnull = "";
	private boolean rightHalfPage = false;
	private boolean leftHalfPage = false;
	private boolean copertinaPuzzle = false;
	private boolean copertinaCartonata = false;
	private Integer margineSfumatoLatoMM = null;
	private Double larghezzaDorsoPerCordonaturaMM = null;
	private boolean tassativoEnabled = true;
	private boolean campionarioEnabled = true;
	private boolean copertinaRimboccataEnabled = true;
	private boolean libroMini = false;
	private boolean conBox = false;
	private boolean conBoxConRiquardo = false;
	private boolean scegliTipoCarta = false;
	private boolean barcodePrecalcolato = false;
	private boolean tassativoPRO = false;
	private boolean numFogliVariabile = false;
	/**
	 * Stays -1 unless the basic product supplies a value. creaProdotto passes it as the upper page
	 * bound to the autocomposition and do-it-yourself dialogs.
	 */
	private int numMaxFogli = -1;
	private boolean forFiera = false;
	private boolean autocomposizioneOffsetPro = false;
	private boolean bollettazioneIncrementale = false;
	/**
	 * This flag and several below (calendar choice, super admin, composite product, die id,
	 * minimum version, fine-art sizes) are not copied by the constructor. They keep their defaults
	 * until a setter is called.
	 */
	private boolean withSogliaPrezzi = false;
	private boolean withSceltaKit = false;

	private boolean withSceltaCalendario = false;
	private String nomeCategoriaPersonalPerSfondi = null;
	private boolean bollettazioneSenzaQuantita = false;
	private boolean autoEditEvento = false;
	private boolean menuVisible = true;
	private boolean professionale;
	private boolean forSuperAdmin = false;
	private boolean promozionale = false;
	private boolean withSerigrafia = false;
	private boolean boxFineArt = false;
	private boolean multiImmaginiTavolozzaBoxFineArt = false;
	private boolean etichettaFineArtinTavolozza = false;
	private Double widthCopertinaFA = null;
	private Double heightCopertinaFA = null;
	private Double widthFondoOrRetroFA = null;
	private Double heightFondoOrRetroFA = null;
	private Double widthScatolinaFA = null;
	private Double heightScatolinaFA = null;

	private boolean withLogoPNGforFineArt = false;
	/**
	 * Both dialog fields and withLogoPNGforFineArt keep their values across calls to creaProdotto.
	 * They are reassigned only when the offset-minimal options dialog runs, and the editor step at
	 * the end of the flow reads them.
	 */
	private JdOpzioniOffsetMinimal jdOpzioniOffsetMinimalInstanceFoLogo = null;

	private JdOpzioniOffsetMinimal jdOpzioniOffsetMinimalInstanceForCartellinaCarnevalePersonalizzata = null;
	private String nominativoCopertinaInTavolozza = null;
	private boolean cartellinaConGruppiCarnevale = false;
	private boolean cartellinaConGruppiEspositore = false;
	private Integer numMinFotoPerGruppi = null;
	private Integer numMinFilesAllegati = null;
	private Integer numMaxFilesAllegati = null;

	private boolean prodottoComposto = false;
	private Hashtable<Integer, InfoFormatoProdottoPerSito> htInfoFormatoProdottoPerSito;

	private String codiceUV;
	/**
	 * -1 is the field default; the constructor replaces it with the basic product's price.
	 */
	private double prezzoUV = -1;
	private String codiceBoxConfezione;
	private double prezzoBoxConfezione = -1;
	private ArrayList<ColorePerProdotto> listaColori;
	private ArrayList<Integer> listaIdSitiMSB;
	public FileProdotti fileProdotti;

	private Integer idTemplateOffsetSingolo;
	private Integer idFustella;

	private Integer prefissoBollettazioneProdAccoppiato = null;
	private Integer prefissoBollettazioneCalendarioAccoppiato = null;
	private Integer prefissoBollettazioneMiniEpoqueAccoppiato = null;
	private Integer prefissoBollettazioneAgendaAccoppiata = null;

	/**
	 * When set, creaProdotto compares it with the running software version and requires an update
	 * if it is higher.
	 */
	private Double minVersion;
	public ProdottoForMenuBasic currentProdottoForMenuBasic = null;

	public AdvancedGadgetOptions advancedGadgetOptions = null;

	private String helpRelativePath = null;
	private ArrayList<String> listaColoriDisponibili = null;

	/**
	 * Copies the settings from the basic product, mostly through the setters, then builds the
	 * button. Exceptions while building the button are printed and not rethrown, so the item is
	 * created even if its button is left incomplete.
	 */
	public ProdottoForMenu(ProdottoForMenuBasic prodottoForMenuBasic, int idCategoriaDettaglio,int idCategoria,String appPath, FileProdotti fileProdotti) {
		this.currentProdottoForMenuBasic = prodottoForMenuBasic;
		this.fileProdotti = fileProdotti;

		this.idGruppo = prodottoForMenuBasic.idGruppo;
		this.idCategoria = idCategoria;
		this.idCategoriaDettaglio =idCategoriaDettaglio;

		this.professionale = prodottoForMenuBasic.isProfessionale();
		// The current selection panel is read from its static field. creaProdotto uses the same
		// static when it is called without a GUI.
		this.parentDialog = JpSceltaProdotto.staticIstance;
		this.backGroundImagePath = prodottoForMenuBasic.backGroundImagePath;
		this.nomeProdotto =prodottoForMenuBasic.nomeProdotto;
		this.questionario = prodottoForMenuBasic.questionario;
		this.modelliParentFolder =prodottoForMenuBasic.modelliParentFolder;
		this.copertineParentFolder =prodottoForMenuBasic.getCopertineParentFolder();
		this.modelloName =prodottoForMenuBasic.modelloName;
		this.listaFormati =prodottoForMenuBasic.listaFormati;
		this.workingPath = prodottoForMenuBasic.workingPath;
		this.workingPathEssential = prodottoForMenuBasic.isWorkingPathEssential();
		this.listaColori = prodottoForMenuBasic.getListaColori();
		this.codiceUV = prodottoForMenuBasic.getCodiceUV();
		this.prezzoUV = prodottoForMenuBasic.getPrezzoUV();
		this.codiceBoxConfezione = prodottoForMenuBasic.getCodiceBoxConfezione();
		this.prezzoBoxConfezione = prodottoForMenuBasic.getPrezzoBoxConfezione();
		// Going through the setters matters for the product type, which setTipoProdotto_notnull
		// turns from null into an empty string.
		this.setOffsetSingolo(prodottoForMenuBasic.isOffsetSingolo());
		this.setFaiDaTe(prodottoForMenuBasic.isFaiDaTe());
		this.setTipoFaiDaTe(prodottoForMenuBasic.getTipoFaiDaTe());
		this.setTipoProdotto_notnull(prodottoForMenuBasic.getTipoProdotto_notnull());
		this.setOffsetMulti(prodottoForMenuBasic.isOffsetMulti());
		this.setGeniusType(prodottoForMenuBasic.getGeniusType());
		this.setRightHalfPage(prodottoForMenuBasic.isRightHalfPage());
		this.setLeftHalfPage(prodottoForMenuBasic.isLeftHalfPage());
		this.setCopertinaPuzzle(prodottoForMenuBasic.isCopertinaPuzzle());
		this.setCopertinaCartonata(prodottoForMenuBasic.isCopertinaCartonata());
		this.setMargineSfumatoLatoMM(prodottoForMenuBasic.getMargineSfumatoLatoMM());
		this.setLibroMini(prodottoForMenuBasic.isLibroMini());
		this.setConBox(prodottoForMenuBasic.isConBox());
		this.setConBoxConRiquardo(prodottoForMenuBasic.isConBoxConRiquadro());
		this.setScegliTipoCarta(prodottoForMenuBasic.isScegliTipoCarta());
		this.setBarcodePrecalcolato(prodottoForMenuBasic.isBarcodePrecalcolato());
		this.setTassativoPRO(prodottoForMenuBasic.isTassativoPRO());
		this.setNumFogliVariabile(prodottoForMenuBasic.isNumFogliVariabile());
		this.setBollettazioneIncrementale(prodottoForMenuBasic.isBollettazioneIncrementale());
		this.setBollettazioneSenzaQuantita(prodottoForMenuBasic.isBollettazioneSenzaQuantita());
		this.setForFiera(prodottoForMenuBasic.isForFiera());
		this.setNumMaxFogli(prodottoForMenuBasic.getNumMaxFogli());
		this.setAutocomposizioneOffsetPro(prodottoForMenuBasic.isAutocomposizioneOffsetPro());
		this.setAutoEditEvento(prodottoForMenuBasic.isAutoEditEvento());
		this.setOffsetMinimal(prodottoForMenuBasic.isOffsetMinimal());
		this.setListaIdSitiMSB(prodottoForMenuBasic.getListaIdSitiMSB());
		this.setHelpRelativePath(prodottoForMenuBasic.getHelpRelativePath());
		this.setIdTemplateOffsetSingolo(prodottoForMenuBasic.getIdTemplateOffsetSingolo());
		this.maschereTopLevel = prodottoForMenuBasic.isMaschereTopLevel();

		// jbInit lays out the panel and attaches the click listener. The button and panel fields
		// already exist here, because field initialisers run before the constructor body.
		try {
			jbInit();
			// The image is used only if the path names an existing regular file. The item then
			// takes the image's pixel size, so a 400x120 image gives a 400x120 item.
			if (this.backGroundImagePath != null && new File(this.backGroundImagePath).exists()
					&& new File(this.backGroundImagePath).isFile()) {
				ImageIcon icon = new ImageIcon(this.backGroundImagePath);
				jButton1.setIcon(icon);
				this.setSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
			} else {
				// Without a usable image the button shows the product name on a fixed 360x100
				// item.
				jButton1.setText(nomeProdotto);
				this.setSize(new Dimension(360,100));
			}

			Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			jButton1.setCursor(handCursor);

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}





	@Override
	public String toString() {
		return this.nomeProdotto;
	}

	/**
	 * Linear search of the formats that returns the first one whose idProdotto matches, or null
	 * when none does. listaFormati must be non-null.
	 */
	public Formato getFormatoSceltoDaIdProdotto(int idProdotto) {
		for (int i=0;i<this.listaFormati.size();i++) {
			Formato currFormato = listaFormati.get(i);
			if (currFormato.idProdotto==idProdotto)
				return currFormato;
		}
		return null;
	}

	/**
	 * Draws the promotion overlay onto the button's current image. Nothing happens when the
	 * overlay image is missing, when the button has no ImageIcon (text-only items), or when the
	 * image cannot be wrapped. The drawing starts from the icon already on the button, so a second
	 * call draws over the result of the first.
	 */
	public void applicaEffettoPromozione() {

		Image imageEffettoPromozione = new MenuUtils().getImageEvidenziaCategoriaConPromozione();
		if (imageEffettoPromozione==null)
			return;

		Icon icon = jButton1.getIcon();
		if (icon instanceof ImageIcon) {
			ImageIcon imageIcon = (ImageIcon)icon;
			Image img = imageIcon.getImage();
			GenericImage backgroundImage = GenericImageFactory.buildGenericImageTest(img);
			if (backgroundImage!=null) {
				// The overlay is centred horizontally and placed 7 pixels above the bottom edge.
				// For a 360x100 background and a 120x20 overlay, x = (360-120)/2 = 120 and y =
				// 100-20-7 = 73.
				int x = (backgroundImage.getWidth()-imageEffettoPromozione.getWidth(this))/2;
				int y = backgroundImage.getHeight()-imageEffettoPromozione.getHeight(this)-7;
				backgroundImage.DrawImage(imageEffettoPromozione, x , y);
				ImageIcon imageIconFinale = new ImageIcon(backgroundImage.getBufferedImage());
				jButton1.setIcon(imageIconFinale);
			}
		}
	}






	@Override
	public void setSelectedGraphical(boolean selected) {
		//nothing to do
	}
	public boolean isOffsetMulti() {
		return offsetMulti;
	}
	public void setOffsetMulti(boolean offsetMulti) {
		this.offsetMulti = offsetMulti;
	}
	public boolean isOffsetSingolo() {
		return offsetSingolo;
	}
	public void setOffsetSingolo(boolean offsetSingolo) {
		this.offsetSingolo = offsetSingolo;
	}
	/**
	 * A button click calls creaProdotto with no GUI, so the GUI of the static selection panel is
	 * used.
	 */
	public void jButton1_mouseClicked(MouseEvent e) {
		this.creaProdotto(null);
	}

	/**
	 * Runs the full creation flow for this product. It returns false when the user cancels or a
	 * check fails, and also after an editor or photo panel has been opened; the only true result
	 * comes from the collection-panel branch. The steps run in this order: version check,
	 * working-folder check, open order, then a branch on idGruppo. Later steps depend on earlier
	 * ones; for example, the colour step is skipped once Genius options are set.
	 */
	public boolean creaProdotto(OrderInfoGui orderInfoGui) {
		// A null argument falls back to the static selection panel's GUI, which must then exist.
		if (orderInfoGui==null)
			orderInfoGui = JpSceltaProdotto.staticIstance.orderInfoGui;
		// Version check. With minVersion 5.2 and a software version of "5.1", 5.2 > 5.1, so the
		// user is asked to update; with "5.2" the check passes. The version string is parsed with
		// Double.valueOf, so a string that is not a number throws out of this method.
		if (this.minVersion!=null) {
			double softwareVersion = Double.valueOf(orderInfoGui.getSoftwareVersion());
			if (this.minVersion>softwareVersion) {
				String mess = prodottoForMenuResources.getString("PER_COSTRUIRE_IL_PRODOTTO")+"\n"+
							  this.getNomeProdotto(orderInfoGui)+"\n"+
							  prodottoForMenuResources.getString("NECESSARIO_AGGIORNARE_IL_SOFTWARE")+"\n"+
							  prodottoForMenuResources.getString("PROSEGUIRE_CON_AGGIORNAMENTO");
				JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("AGGIORNAMENTI"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_NO);
				int ans = jd.getAnswer();
				// Any answer other than OK cancels creation without updating.
				if (ans != JdOptionPane.EXIT_ON_OK) {
					return false;
				}
				// A failed update, or a software version still below the minimum afterwards, stops
				// creation.
				boolean aggiornato = true;
				try {
					if (this.workingPath!=null) {
						// The module name is the last name element of the working path. Without a
						// working path only the application update runs.
						aggiornato = updatePatch(orderInfoGui, new File(this.workingPath).getName(), false);
						Thread.sleep(200);
					}
					orderInfoGui.checkExeFilesDateAndUpdateApplication(true, true, null, true,false);
					Thread.sleep(200);
				}
				catch (Throwable t) {
					t.printStackTrace();
					aggiornato = false;
				}
				if (!aggiornato || this.minVersion>Double.valueOf(orderInfoGui.getSoftwareVersion())) {
					new JdOptionPane(
							orderInfoGui.getParentFrame(),
							prodottoForMenuResources.getString("ERRORE"),
							prodottoForMenuResources.getString("PRODOTTO_NON_AL_MOMENTO_DISPONIBILE"),
							JdOptionPane.TYPE_ERROR_MESSAGE,
							JdOptionPane.OPTION_TYPE_OK);
					return false;
				}
			}
		}

		// Working-folder check. It runs after the version check, so an update made there may
		// already have created the folder.
		if (this.workingPath!=null) {
			File f = new File(this.workingPath);
			if (!f.exists()) {
				// For an essential folder the user must accept the download, and the folder must
				// exist afterwards; otherwise creation stops with an error message.
				if (this.workingPathEssential) {
					String mess = prodottoForMenuResources.getString("PER_COSTRUIRE_IL_PRODOTTO")+"\n"+
								  this.getNomeProdotto(orderInfoGui)+"\n"+
								  prodottoForMenuResources.getString("NECESSARIO_SCARICARNE_GLI_AGGIORNAMENTI.PROSEGUIRE_CON_L'AGGIORNAMENTO");
					JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("AGGIORNAMENTI"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_NO);
					int ans = jd.getAnswer();
					if (ans != JdOptionPane.EXIT_ON_OK) {
						return false;
					}
					try {
						updatePatch(orderInfoGui, new File(this.workingPath).getName(), false);
						Thread.sleep(200);
						orderInfoGui.checkExeFilesDateAndUpdateApplication(true, true, f.getName(), true,false);
						Thread.sleep(200);
					}
					catch (Throwable t) {
						t.printStackTrace();
					}
					// Exceptions during the update are only printed; whether creation continues
					// depends only on the folder existing now.
					if (!f.exists()) {
						new JdOptionPane(
								orderInfoGui.getParentFrame(),
								prodottoForMenuResources.getString("ERRORE"),
								prodottoForMenuResources.getString("PRODOTTO_NON_AL_MOMENTO_DISPONIBILE"),
								JdOptionPane.TYPE_ERROR_MESSAGE,
								JdOptionPane.OPTION_TYPE_OK);
						return false;
					}
				}
				else {
					// For a non-essential folder the download is only offered. Whatever the answer
					// or the outcome of the update, creation continues.
					JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("INFORMAZIONE"), prodottoForMenuResources.getString("DESIDERI_SCARICARE_LE_MASCHERE"),
							JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_SI_NO);
					int ans = jd.getAnswer();
					if (ans == JdOptionPane.EXIT_ON_OK) {
						try {
							updatePatch(orderInfoGui, new File(this.workingPath).getName(), false);
							Thread.sleep(200);
							orderInfoGui.checkExeFilesDateAndUpdateApplication(true, true, f.getName(), true,false);
							Thread.sleep(200);
						}
						catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
			}
		}
		// A new order is created when none is open or when the open one has started sending. Group
		// 1001 makes it a UV order, group 1002 a Carnevale order, and every other group gets a
		// plain order. If the creation fails, the flow stops.
		if (OrderInfo.getCurrentOrderInfo()==null|| OrderInfo.getCurrentOrderInfo().sending_started) {
			boolean withUv = false;
			boolean withCarnevale = false;
			if (this.idGruppo==1001) {
				withUv = true;
			}
			if (this.idGruppo==1002) {
				withCarnevale = true;
			}

			if (!OrderInfo.createNewOrder(withUv,withCarnevale)) {
				return false;
			}
		}



		// Groups 1000, 1001 and 1002 print photos. Each one makes the open order match its kind
		// (plain, UV, Carnevale) and then shows the photo chooser. Group 2000 opens the editor
		// directly, and every other group goes through the option dialogs.
		switch (this.idGruppo) {
			case 1000 :{
				OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
				if (currOrderInfo==null) {
					return false;
				}
				// An order that already holds photos keeps its kind. Its MD5 check must pass. If
				// the order is UV or Carnevale, the user is told and a new plain order is opened,
				// so that plain photos do not go into it.
				if (currOrderInfo.containsTypeItem(PhotoItemForOrderInfos.class)) {
					if (!currOrderInfo.checkMD5())
						return false;
					if (currOrderInfo.withUV){
						String mess = prodottoForMenuResources.getString("ORDINE_CORRENTE_CONTIENE_FOTO_CON_TRATTAMENTO_UV");
						new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
						if (!OrderInfo.createNewOrder(false,false)) {
							// When the new order cannot be created, the orders list is shown and
							// the flow stops.
							orderInfoGui.showOrdini();
							return false;
						}
					}
					if (currOrderInfo.withCarnevale){
						String mess = prodottoForMenuResources.getString("ORDINE_CORRENTE_CONTIENE_FOTO_PER_IL_CARNEVALE");
						new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
						if (!OrderInfo.createNewOrder(false,false)) {
							orderInfoGui.showOrdini();
							return false;
						}
					}

				}
				else {
					// An order without photos is switched to plain in place: its flags are stored
					// for its id and the GUI reloads it, so no new order is needed.
					currOrderInfo.withUV = false;
					currOrderInfo.withCarnevale = false;
					OrderInfo.setOrderWithUVAndCarnevale(currOrderInfo.id, currOrderInfo.withUV, currOrderInfo.withCarnevale);
					orderInfoGui.orderLoaded(currOrderInfo,false);
				}
				// Reached in both branches; the photo chooser works on whichever order is current
				// after the checks.
				orderInfoGui.showPanelPerSceltaFoto();
				break;
			}
			case 1001 :{
				OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
				if (currOrderInfo==null) {
					return false;
				}
				if (currOrderInfo.containsTypeItem(PhotoItemForOrderInfos.class)) {
					if (!currOrderInfo.checkMD5())
						return false;
					// An order that holds photos but is not UV is left alone, and a new UV order
					// is opened for this product; a failure shows the orders list.
					if (!currOrderInfo.withUV){
						String mess = prodottoForMenuResources.getString("ORDINE_CORRENTE_CONTIENE_FOTO_SENZA_TRATTAMENTO_UV");
						new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
						if (!OrderInfo.createNewOrder(true,false)){
							orderInfoGui.showOrdini();
							return false;
						}
					}
				}
				else {
					// An order without photos becomes a UV order in place.
					currOrderInfo.withUV = true;
					currOrderInfo.withCarnevale = false;
					OrderInfo.setOrderWithUVAndCarnevale(currOrderInfo.id, currOrderInfo.withUV, currOrderInfo.withCarnevale);
					orderInfoGui.orderLoaded(currOrderInfo,false);
				}
				orderInfoGui.showPanelPerSceltaFoto();
				break;
			}
			case 1002 :{
				OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
				if (currOrderInfo==null) {
					return false;
				}
				if (currOrderInfo.containsTypeItem(PhotoItemForOrderInfos.class)) {
					if (!currOrderInfo.checkMD5())
						return false;
					// Same rule for Carnevale: an order with non-Carnevale photos is replaced by a
					// new Carnevale order, and an order without photos is switched in place.
					if (!currOrderInfo.withCarnevale){
						String mess = prodottoForMenuResources.getString("ORDINE_CORRENTE_CONTIENE_FOTO_STANDARD");
						new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
						if (!OrderInfo.createNewOrder(false,true)){
							orderInfoGui.showOrdini();
							return false;
						}
					}

				}
				else {
					currOrderInfo.withUV = false;
					currOrderInfo.withCarnevale = true;
					OrderInfo.setOrderWithUVAndCarnevale(currOrderInfo.id, currOrderInfo.withUV, currOrderInfo.withCarnevale);
					orderInfoGui.orderLoaded(currOrderInfo,false);
				}
				orderInfoGui.showPanelPerSceltaFoto();
				break;
			}
			// Opens the editor for category 6 with no options. Category 6 must exist, since its id
			// is read without a null check.
			case 2000 :{

				Categoria categoria = MenuUtils.getCategoriaPerId(6, fileProdotti);
				int idCat = categoria.idCategoria;
				// The group defaults to 101. It is replaced by the group of the first product in
				// the first detail category of category 6 when both lists are non-empty.
				int gruppo = 101;
	        	ArrayList<CategoriaDettaglio> alCatDetts = MenuUtils.getListaCategorieDettaglioPerIdCategoria(idCat,fileProdotti);
	        	if (alCatDetts.size()>0) {
	        		CategoriaDettaglio catDet = alCatDetts.get(0);
    				int idCatDet = catDet.id;
		        	ArrayList<ProdottoForMenu> alProds = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(idCatDet, idCat,fileProdotti);
		        	if (alProds.size()>0) {
		        		gruppo = alProds.get(0).idGruppo;
		        	}
	        	}
				JpEditProdottoExternal jd = new JpEditProdottoExternal(orderInfoGui,
						gruppo,
						null,
						0,
						categoria,null,
						null,null,null,null,
						-1,
						orderInfoGui.getCarrello(),
						null, null,
						null);
				// The editor is shown and loaded only if its constructor marked it initialised.
				if (jd.initialized) {
					orderInfoGui.showFullPanel(jd);
					jd.setVisible(true);
					jd.loadExternal();
				}
				break;
			}
			default :
				//questo switch è sul gruppo, poi dentro faccio altri if in base alla categoria
				Hashtable<String, String> htKeywordsPerProdotto = fileProdotti.getHtKeyWordsCompleteConValoriResettati();

				// From here on, a dialog that returns null means the user cancelled, and the
				// method returns false. The variables below collect the options that are finally
				// handed to the editor constructor.
				OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale = null;
				Categoria categoria = MenuUtils.getCategoriaPerId(idCategoria,fileProdotti);
				// Both the category and the editing record for this group must exist, because they
				// are read below without null checks.
				ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(this.idGruppo);

				// Kit and proof-sheet categories skip every other dialog. Kit options come from a
				// dialog, where cancelling stops the flow; proof options are built from the
				// editing record's page count and the price-threshold flag. The photo chooser
				// panel then takes over.
				if (categoria.isKit() || categoria.isProvini()){
					OpzioniKit opzioniKit = null;
					OpzioniProvini opzioniProvini = null;
					if (categoria.isKit()) {
						JdOpzioniKit jdOpzioniKit = new JdOpzioniKit(orderInfoGui, OpzioniKitStatic.getListaFormati(),null,true);
						jdOpzioniKit.setVisible(true);
						opzioniKit = jdOpzioniKit.getOpzioniKit();
						if (opzioniKit==null)
							return false;
					}
					else {
						opzioniProvini = new OpzioniProvini(new ArrayList<ImageFileForProductWithoutTavolozza>(), prodottoForEditing.numFogli, this.isWithSogliaPrezzi());
					}

					JpSceltaFotoPerProvini jp = new JpSceltaFotoPerProvini(orderInfoGui.getParentFrame(), this, this.idGruppo, opzioniKit, opzioniProvini, true,null,true,orderInfoGui,orderInfoGui.getCarrello());

					orderInfoGui.showFullPanel(jp);
					jp.setVisible(true);
					// The file chooser thread starts only after the panel has been shown.
					jp.startFileChooserThread();
					jp = null;
					SystemUtils.freeMemory();SystemUtils.freeMemory();SystemUtils.freeMemory();SystemUtils.freeMemory();
					break;
				}
				//i prodotti di questi tipi vengono creati con il pannello di creazione per raccolta
				if (this.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto") ||
						this.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto") ||
						this.getTipoProdotto_notnull().equals("happyFrameAuto") ||
						this.getTipoProdotto_notnull().equals("multiFoglioMiniAuto") ||
						this.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout") ||
						this.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare") ||
						this.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande")
				) {
					// These product types are built from a collection of photos. The panel is
					// initialised before it is shown, and this is the only branch of the method
					// that returns true.
					JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2 = new JpCreateOrderForCollectionV2();
					jpCreateOrderForCollectionV2.initialize(true, true, orderInfoGui, this, this.idGruppo,null,orderInfoGui.getCarrello());
					orderInfoGui.showFullPanel(jpCreateOrderForCollectionV2);
					jpCreateOrderForCollectionV2.setVisible(true);
					jpCreateOrderForCollectionV2 = null;
					SystemUtils.freeMemory();
					SystemUtils.freeMemory();
					return true;
				}
				// 0 means no event. It stays 0 when the category has no events or the user picks
				// none, and the keyword questionnaire later runs only for a non-zero id.
				Integer idEventoSelezionato = 0;

				// An event fixed on the editing record takes precedence over the category's list;
				// its string must parse as an integer.
				if (prodottoForEditing.eventoId!=null) {
					idEventoSelezionato = Integer.parseInt(prodottoForEditing.eventoId);
				}
				else if (categoria.alListaEventi!=null && categoria.alListaEventi.size()>1) {
					// With several events the user picks one in a single-choice dialog; closing it
					// without a choice leaves 0.
					JdScegliOpzioni jdScegliEvento = new JdScegliOpzioni(orderInfoGui.getParentFrame(),
							categoria.alListaEventi,
							prodottoForMenuResources.getString("SCEGLI_IL_TIPO_DI_RICORRENZA"),
							JdScegliOpzioni.TYPE_SINGLE_CHOICE,
							false,
							false);
					jdScegliEvento.setVisible(true);

					ArrayList<ObjectToChoose> alSelectedIdEventi = jdScegliEvento.getAlSelectedObjects();
					if (alSelectedIdEventi!=null && alSelectedIdEventi.size()>0)
						idEventoSelezionato = alSelectedIdEventi.get(0).id;

				}
				else if (categoria.alListaEventi!=null && categoria.alListaEventi.size()==1) {
					// A single event is taken without asking.
					idEventoSelezionato = categoria.alListaEventi.get(0).id;
				}

				OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo = null;
				OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti = null;
				OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;
				OpzioniGenius opzioniGenius = null;
				OpzioniCalendario opzioniCalendario = null;
				Calendario calendarioScelto = null;
				OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = null;

				// Autocomposition, skipped for do-it-yourself products, asks for pages and
				// quantity. The lower bound is the editing record's page count minus one, so 12
				// pages give a minimum of 11, and the upper bound is numMaxFogli. A quantity must
				// be chosen when billing is incremental or without quantity. The price bands for
				// the first format's product are passed in.
				if (this.isAutocomposizioneOffsetPro() && !isFaiDaTe()){
					int min = prodottoForEditing.numFogli-1;
					int max = this.getNumMaxFogli();
					boolean qtaDaSceliere = (this.isBollettazioneIncrementale() || this.isBollettazioneSenzaQuantita());
					ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = this.getListinoConFascie(orderInfoGui.getFileProdotti());
					JdOpzioniAutocomposizioneOffsetPro jdOpzioniAutocomposizioneOffsetPro = new JdOpzioniAutocomposizioneOffsetPro(orderInfoGui,
							this,
							min, max,
							this.listaFormati.get(0).idProdotto,
							qtaDaSceliere,
							listinoConFascePerProdotto);
					jdOpzioniAutocomposizioneOffsetPro.setVisible(true);
					opzioniAutocomposizioneOffsetPro = jdOpzioniAutocomposizioneOffsetPro.getOpzioniAutocomposizioneOffsetPro();

					if (opzioniAutocomposizioneOffsetPro==null)
						return false;
					// The same dialog also yields minimal-offset print options, which later stand
					// in for the minimal options dialog.
					opzioniStampaOffsetMinimal = jdOpzioniAutocomposizioneOffsetPro.getOpzioniStampaOffsetMinimal();
				}

				// Single-sheet offset. forCartellina is true for categories 2 and 3, and also for
				// folders with Carnevale groups.
				if (this.isOffsetSingolo()) {
					boolean forCartellina = idCategoria == 2 ? true : false;
					forCartellina = idCategoria == 3 ? true : forCartellina;
					if (isCartellinaConGruppiCarnevale())
						forCartellina = true;
					// With a template id the options start from that template; otherwise the free
					// single-sheet dialog is used.
					if (this.idTemplateOffsetSingolo!=null) {
						opzioniStampaOffsetLiberoSingolo = new OpzioniStampaOffsetLiberoSingolo(OpzioniOffsetStatic.getTemplateOffsetSingolo(this.idTemplateOffsetSingolo));
						boolean opzioniOffsetCreatePerPromozione = false;
						if (this.isProfessionale()) {
							// For professional users on the minicard template with an active
							// promotion on the first format, the options are preset and no dialog
							// is shown: promotional quantity, standard UV, and the default
							// minicard paper when one exists.
							if (this.idTemplateOffsetSingolo==TemplateOffsetSingolo.ID_TEMPLATE_MINICARD) {
								PromozioneSenzaCodice p = this.fileProdotti.getPromozioneFileProdottiPerIdProdotto(this.listaFormati.get(0).idProdotto);
								if (p!=null && p.isActual()) {
									opzioniOffsetCreatePerPromozione = true;
									opzioniStampaOffsetLiberoSingolo.setQta(MiniCardPerTemplateOffsetPro.QTA_PER_PROMOZIONE);
									opzioniStampaOffsetLiberoSingolo.setUV(MiniCardPerTemplateOffsetPro.UV_STANDARD);
									TipoCartaOffset tipoCartaOffset = MiniCardPerTemplateOffsetPro.getDefaultTipoCartaOffsetPerMiniCard();
									if (tipoCartaOffset!=null)
										opzioniStampaOffsetLiberoSingolo.setTipoCartaOffset(tipoCartaOffset);
								}
							}
							else if (this.isFustella()) {
								// The die-cut branch works the same way. With an active promotion
								// it presets the die id, quantity 1, UV on and the die's default
								// paper. getFustella must find the die, because its default paper
								// id is read without a null check.
								PromozioneSenzaCodice p = this.fileProdotti.getPromozioneFileProdottiPerIdProdotto(this.listaFormati.get(0).idProdotto);
								if (p!=null && p.isActual()) {
									opzioniOffsetCreatePerPromozione = true;
									opzioniStampaOffsetLiberoSingolo.setIdFustella(idFustella);
									opzioniStampaOffsetLiberoSingolo.setQta(1);
									opzioniStampaOffsetLiberoSingolo.setUV(true);
									Fustella fustella = this.getFustella();
									Integer idPerStampaCartaOffset = fustella.getDefaultIdPerStampaCartaOffset();
									TipoCartaOffset tipoCartaOffset = OpzioniOffsetStatic.getTipoCartaForIdStampa(idPerStampaCartaOffset);
									if (tipoCartaOffset!=null)
										opzioniStampaOffsetLiberoSingolo.setTipoCartaOffset(tipoCartaOffset);
								}
							}
							// Without a promotion preset, the professional template dialog is
							// shown, seeded with the template options.
							if (!opzioniOffsetCreatePerPromozione) {
								JdOpzioniTemplateOffsetSingoloPro jdOpzioniTemplateOffsetSingoloPro = new JdOpzioniTemplateOffsetSingoloPro(orderInfoGui, this, fileProdotti);
								jdOpzioniTemplateOffsetSingoloPro.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo,true,true);
								jdOpzioniTemplateOffsetSingoloPro.setVisible(true);
								opzioniStampaOffsetLiberoSingolo = jdOpzioniTemplateOffsetSingoloPro.getOpzioniStampaOffsetLiberoSingolo();
							}
						}
						else {
							// Non-professional users always get the basic template dialog.
							JdOpzioniTemplateOffsetSingolo jdOpzioniTemplateOffsetSingolo = new JdOpzioniTemplateOffsetSingolo(orderInfoGui, this);
							jdOpzioniTemplateOffsetSingolo.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo,true,true);
							jdOpzioniTemplateOffsetSingolo.setVisible(true);
							opzioniStampaOffsetLiberoSingolo = jdOpzioniTemplateOffsetSingolo.getOpzioniStampaOffsetLiberoSingolo();
						}
						// A cancelled template dialog stops the flow; preset options are never
						// null here.
						if (opzioniStampaOffsetLiberoSingolo==null)
							return false;
					}
					else {
						// The free single-sheet dialog receives the promotion message flag, the
						// basic product's maximum number of attached files and the display-stand
						// flag.
						JdOpzioniOffsetLiberoSingolo jdOpzioniOffsetLiberoSingolo = new JdOpzioniOffsetLiberoSingolo(orderInfoGui, true, this,forCartellina,true,isMessagePerPromozioneVisible(),currentProdottoForMenuBasic.getNumMaxFilesAllegati(),isCartellinaConGruppiEspositore());
						jdOpzioniOffsetLiberoSingolo.setVisible(true);
						opzioniStampaOffsetLiberoSingolo = jdOpzioniOffsetLiberoSingolo.getStampaOffsetLiberoSingolo();
						if (opzioniStampaOffsetLiberoSingolo==null) {
							return false;
						}
						else {
							// When the dialog returns ready-made files, no editor is needed. A
							// product item is built straight from them and added to the cart, the
							// order is saved, its MD5 is rewritten, and the flow ends.
							ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti = jdOpzioniOffsetLiberoSingolo.getListaPathFilePronti();
							if (listaPathFilePronti!=null && listaPathFilePronti.size()>0) {
								ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = OrderInfo.getCurrentOrderInfo().getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
								int counter=1;
								if (listaProdottiForOrderInfos.size()>0) {
									// The new node name continues from the last product item in
									// the order: a last node PROD007 gives counter 8, and an order
									// with no product items gives counter 1. The part after "PROD"
									// must be numeric.
									ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos)listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size()-1);
									String s = lastP.xmlNodeName.substring("PROD".length());
									counter = Integer.parseInt(s)+1;
								}
								String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
								String xmlNodeName = "PROD"+strCounter;
								int idProdotto = this.listaFormati.get(0).idProdotto;
								// The product folder is named after the current time in
								// milliseconds.
								String productDirName=""+System.currentTimeMillis();
								ProdottoItemForOrderInfos prodottoItemForOrderInfos = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(OrderInfo.getCurrentOrderInfo(),
										this.fileProdotti,
										xmlNodeName,
										opzioniStampaOffsetLiberoSingolo.getQta(),
										null, false, new ArrayList<>(),
										idGruppo, idProdotto, productDirName,listaPathFilePronti.size(),idEventoSelezionato, null,null,listaPathFilePronti);

								prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo);
								prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());

								// The cart is told that editing is complete, so the item appears
								// there without opening the editor.
								orderInfoGui.getCarrello().editingCompleted(prodottoItemForOrderInfos,prodottoForEditing,null);

								orderInfoGui.showCarrello();
								OrderInfo.saveCurrentOrder();
				    			OrderInfo.getCurrentOrderInfo().recursiveWriteMD5();

								// Returns false even though the item was added; the cart is
								// already on screen.
								return false;
							}
						}
					}
				}

				// Multi-sheet offset options come from their own dialog, and cancelling stops the
				// flow.
				if (this.isOffsetMulti()) {
					JdOpzioniOffsetLiberoMulti jdOpzioniOffsetLiberoMulti = new JdOpzioniOffsetLiberoMulti(orderInfoGui, true, this);
					jdOpzioniOffsetLiberoMulti.setVisible(true);
					opzioniStampaOffsetLiberoMulti = jdOpzioniOffsetLiberoMulti.getOpzioniStampaOffsetLiberoMulti();
					if (opzioniStampaOffsetLiberoMulti==null)
						return false;
				}

				// offBook and slimbook get fixed minimal options tagged with the product type,
				// with no dialog.
				if (this.getTipoProdotto_notnull().equals("offBook")) {
					opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(false,false,1,true,false);
					opzioniStampaOffsetMinimal.setTipoProdotto_notnull(this.getTipoProdotto_notnull());
				}
				else if (this.getTipoProdotto_notnull().equals("slimbook")) {
					opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(false,false,1,true,false);
					opzioniStampaOffsetMinimal.setTipoProdotto_notnull(this.getTipoProdotto_notnull());
				}
				else if (this.isOffsetMinimal() && !isAutocomposizioneOffsetPro() && !isFaiDaTe()) {
					// Other minimal-offset products that are neither autocomposed nor
					// do-it-yourself use the minimal dialog.
					JdOpzioniOffsetMinimal jdOpzioniOffsetMinimal = new JdOpzioniOffsetMinimal(orderInfoGui, prodottoForEditing);
					jdOpzioniOffsetMinimal.setVisible(true);
					opzioniStampaOffsetMinimal = jdOpzioniOffsetMinimal.getOpzioniStampaOffsetMinimal();
					if (opzioniStampaOffsetMinimal==null)
						return false;

					// The dialog instance is kept in fields because the fine-art logo and the
					// personalised Carnevale folder name are read from it after the editor is
					// created.
					withLogoPNGforFineArt = jdOpzioniOffsetMinimal.isIsWithLogoPNFforFineArt();
					if (withLogoPNGforFineArt)
						jdOpzioniOffsetMinimalInstanceFoLogo = jdOpzioniOffsetMinimal;

					jdOpzioniOffsetMinimalInstanceForCartellinaCarnevalePersonalizzata = jdOpzioniOffsetMinimal;
					// With calendar choice, the calendar group from the minimal options selects
					// the calendar. Its first format and the chosen quantity form the calendar
					// options. The group id must map to a calendar in the product file.
					if (this.isWithSceltaCalendario()) {
						Integer idGruppoCalendario = opzioniStampaOffsetMinimal.getIdGruppoCalendario();
						if (idGruppoCalendario!=null) {
							Calendario calendarioOffset = fileProdotti.getCalendarioPerIdGruppo(idGruppoCalendario);
							opzioniCalendario = new OpzioniCalendario(calendarioOffset, calendarioOffset.getListaFormati().get(0), opzioniStampaOffsetMinimal.getQta());
							calendarioScelto = calendarioOffset;
						}
					}
				}
				// Amateur options with price thresholds are asked only in wizard categories and
				// only for non-professional users.
				if (categoria.wizard && this.isWithSogliaPrezzi() && !isProfessionale()) {
					JdOpzioniProdottoConSogliaPrezzi jdOpzioniProdottoConSogliaPrezzi = new JdOpzioniProdottoConSogliaPrezzi(orderInfoGui, prodottoForEditing);
					jdOpzioniProdottoConSogliaPrezzi.setVisible(true);
					opzioniCreazioneAmatoriale = jdOpzioniProdottoConSogliaPrezzi.getOpzioniCreazioneAmatoriale();
					if (opzioniCreazioneAmatoriale==null)
						return false;
				}

				// Filled only for composite Genius products; used later to check the children's
				// working folders.
				ArrayList<Integer> listaIdProdottiFigliProdottoComposto = null;



				// Genius products. geniusType is non-null inside this block, so the equals tests
				// below cannot throw. Composite products are handled first, then each named type,
				// with JdOpzioniGenius as the fallback.
				if (this.isGenius()) {
					if (this.isProdottoComposto()) {
						FormatoPadre formatoPadrePerProdottoComposto = null;

						// The user picks a parent format, and the product's info table maps its id
						// to the list of child products.
						JdOpzioniProdottoComposto jdOpzioniProdottoComposto = new JdOpzioniProdottoComposto(orderInfoGui.getParentFrame(), htInfoFormatoProdottoPerSito, fileProdotti.getHtFormatiPerProdottoPadre());
						jdOpzioniProdottoComposto.setVisible(true);
						formatoPadrePerProdottoComposto = jdOpzioniProdottoComposto.getSelectedFormatoPadre();

						if (formatoPadrePerProdottoComposto==null)
							return false;

						FormatoBookGenius formatoGenius = new FormatoBookGenius(formatoPadrePerProdottoComposto);

						Integer idFormatoProdottoPro = null;
						// The Genius format is built from the chosen parent format, and the
						// options carry the child product ids taken from the info table for that
						// format.
						opzioniGenius = new OpzioniGenius(this.idGruppo,this.listaFormati.get(0).idProdotto, idFormatoProdottoPro, formatoGenius, false, false, prodottoForEditing.numFogli, this.geniusType);

						InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito.get(formatoPadrePerProdottoComposto.getId());

						ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli = infoFormatoProdottoPerSito.getListaInfoProdottiFigli();
						listaIdProdottiFigliProdottoComposto = new ArrayList<Integer>();
						for (int i=0;i<listaInfoProdottiFigli.size();i++) {
							listaIdProdottiFigliProdottoComposto.add(listaInfoProdottiFigli.get(i).getIdProdotto());
						}
						opzioniGenius.setListaIdProdottiFigli(listaIdProdottiFigliProdottoComposto);
				}
				else if (this.geniusType.equals("happyBook")) {
					Integer idFormatoProdottoPro = null;
					// happyBook needs no dialog: a format is built from the first format's name,
					// width and height.
					FormatoBookGenius formatoGenius = new FormatoBookGenius(this.listaFormati.get(0).nome, 8888, this.listaFormati.get(0).w, this.listaFormati.get(0).h, null, null, null, null, null, null, null, false, false, false, true, false, false, false, false);
					opzioniGenius = new OpzioniGenius(this.idGruppo,this.listaFormati.get(0).idProdotto, idFormatoProdottoPro, formatoGenius, false, false, prodottoForEditing.numFogli, this.geniusType);
				} else if (this.geniusType.equals("offsetSerigraficoBase")) {
					Integer idFormatoProdottoPro = null;
					FormatoBookGenius formatoGenius = new FormatoBookGenius(this.listaFormati.get(0).nome, 8888, this.listaFormati.get(0).w, this.listaFormati.get(0).h, null, null, null, null, null, null, null, false, false, false, true, false, false, false, false);
					opzioniGenius = new OpzioniGenius(this.idGruppo,this.listaFormati.get(0).idProdotto, idFormatoProdottoPro, formatoGenius, false, false, prodottoForEditing.numFogli, this.geniusType);
					// The serigraphy variant builds the same kind of format and also turns
					// serigraphy on.
					opzioniGenius.setWithSerigrafia(true);
				}

				else if (this.geniusType.equals("baseDemo") || this.geniusType.equals("premiumDemo")) {
					// Both demo types share one dialog, which receives the Genius type and the
					// working path.
					JdOpzioniGeniusDemo jdOpzioniGeniusDemo = new JdOpzioniGeniusDemo(orderInfoGui, this, this.geniusType, this.workingPath, false, this.listaFormati.get(0).idProdotto);
					jdOpzioniGeniusDemo.setVisible(true);
					opzioniGenius = jdOpzioniGeniusDemo.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
				}
				else if (this.geniusType.equals("doubleBook") || this.geniusType.equals("doubleBookWithStampe")) {
					JdOpzioniEpoque jdOpzioniEpoque = new JdOpzioniEpoque(orderInfoGui,this,this.listaFormati.get(0).idProdotto);
					jdOpzioniEpoque.setVisible(true);
					opzioniGenius = jdOpzioniEpoque.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
				}
				else if (this.geniusType.equals("smartBook")) {
					// The event id is optional here and is read only when the editing record has
					// one.
					Integer idEventoPerSmartBook = null;
					if (prodottoForEditing!=null && prodottoForEditing.eventoId!=null) {
						idEventoPerSmartBook = Integer.valueOf(prodottoForEditing.eventoId);
					}
					JdOpzioniSmartBook jdOpzioniSmartBook = new JdOpzioniSmartBook(orderInfoGui,this,this.listaFormati.get(0).idProdotto,idEventoPerSmartBook);
					jdOpzioniSmartBook.setVisible(true);
					// This dialog also supplies the keyword table, replacing the reset table from
					// the start of the branch.
					htKeywordsPerProdotto = jdOpzioniSmartBook.getHtKeyWordsPerProdotto();
					opzioniGenius = jdOpzioniSmartBook.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
				}
				else if (this.geniusType.equals("quBook")) {
					// quBook, dreamLight and jBook need an event id on the editing record;
					// Integer.valueOf throws on a null id.
					JdOpzioniQuBook jdOpzioniQuBook = new JdOpzioniQuBook(orderInfoGui,this,this.listaFormati.get(0).idProdotto, Integer.valueOf(prodottoForEditing.eventoId));
					jdOpzioniQuBook.setVisible(true);
					htKeywordsPerProdotto = jdOpzioniQuBook.getHtKeyWordsPerProdotto();
					opzioniGenius = jdOpzioniQuBook.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;

				}
				else if (this.geniusType.equals("dreamLightLove") || this.geniusType.equals("dreamLightColor")) {
					JdOpzioniDreamLight jdOpzioni  = new JdOpzioniDreamLight(orderInfoGui,this,this.listaFormati.get(0).idProdotto, Integer.valueOf(prodottoForEditing.eventoId));
					jdOpzioni.setVisible(true);
					opzioniGenius = jdOpzioni.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
				}
				else if (this.geniusType.equals("jBook")) {
					JdOpzioniJBook jdOpzioni = new JdOpzioniJBook(orderInfoGui,this, this.listaFormati.get(0).idProdotto, Integer.valueOf(prodottoForEditing.eventoId));
					jdOpzioni.setVisible(true);
					opzioniGenius = jdOpzioni.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
				}
				else if (this.geniusType.equals("ecoBook")) {
					JdOpzioniEcoBook jdOpzioniEcoBook = new JdOpzioniEcoBook(orderInfoGui,this,this.listaFormati.get(0).idProdotto);
					jdOpzioniEcoBook.setVisible(true);
					opzioniGenius = jdOpzioniEcoBook.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
				}
				else {
					// Fallback Genius dialog. Whether the mini-Epoque option is shown is decided
					// before the dialog is made visible.
					JdOpzioniGenius jdOpzioniGenius = new JdOpzioniGenius(orderInfoGui,this, geniusType,this.workingPath,false,this.listaFormati.get(0).idProdotto);
					boolean miniEpoqueOpzionabile = OpzioniGeniusStatic.isMiniEpoqueOpzionabilePerTipoGenius(geniusType, orderInfoGui);
					boolean primoInvioPerPromozioneMiniEpoque = false;
					boolean impossibileRecuperareInformazioni = false;
					PromozioneSenzaCodice promoSoloEpoque = fileProdotti.getActualPromozioneSoloPerEpoquePerIdProdotto(this.listaFormati.get(0).idProdotto);
					// A first-order-only promotion that is active can hide the option. The server
					// answers whether this is the first send: true hides the option and false
					// shows it.
					if (miniEpoqueOpzionabile && promoSoloEpoque!=null && promoSoloEpoque.isSoloPerPrimoOrdine() && promoSoloEpoque.isActual()) {
						Boolean b = CustomStub.isPrimoInvioPerPromozione(orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), promoSoloEpoque.getId());
						if (b!=null)
							primoInvioPerPromozioneMiniEpoque = b.booleanValue();
						else {
							// With no server answer, a local promotion file means this is not the
							// first send, so the option is shown. With no file the state cannot be
							// known, and the option is hidden.
							PromoInfoLatoClient promoInfoLatoClient = new PromoInfoLatoClient(orderInfoGui.getUrlSito(), orderInfoGui.getIdSito()+"", promoSoloEpoque.getId());
							String promoInfoLatoClientFilePath = promoInfoLatoClient.getUniqueFilePath();
							if (promoInfoLatoClientFilePath!=null && new File(promoInfoLatoClientFilePath).exists()) {
								primoInvioPerPromozioneMiniEpoque = false;
							}
							else {
								impossibileRecuperareInformazioni = true;
							}
						}
					}
					// Worked cases: no matching promotion leaves the option visible whenever the
					// type allows it; a server answer of true hides it; no answer and no local
					// file hides it.
					boolean sceltaOpzioneEpoqueVisibile = miniEpoqueOpzionabile && !primoInvioPerPromozioneMiniEpoque && !impossibileRecuperareInformazioni;

					jdOpzioniGenius.setPropertiesPerMiniEpoque(sceltaOpzioneEpoqueVisibile);
					jdOpzioniGenius.setVisible(true);
					opzioniGenius = jdOpzioniGenius.getOpzioniGenius();
					if (opzioniGenius==null)
						return false;
					// A Genius order with a calendar takes the default coupled offset calendar.
					if (opzioniGenius.isWithCalendario()) {
						calendarioScelto = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
					}
				}
				}

				// Calendar choice by dialog. It is skipped for minimal offset, which already set
				// its calendar from its own options.
				if (this.isWithSceltaCalendario() && !isOffsetMinimal()) {
					JdSceltaCalendarioFotografico jdSceltaCalendario = new JdSceltaCalendarioFotografico(orderInfoGui);
					jdSceltaCalendario.setVisible(true);
					opzioniCalendario = jdSceltaCalendario.getOpzioniCalendario();
					if (opzioniCalendario==null)
						return false;
					calendarioScelto = opzioniCalendario.getCalendario();
				}
				// Do-it-yourself products use one of three dialogs, chosen by tipoFaiDaTe.
				if (this.isFaiDaTe()) {

					// Invitations: the cover is chosen first, and its path is passed to the dialog
					// together with the price bands for all products.
					if (this.getTipoFaiDaTe()!=null && this.getTipoFaiDaTe().equals("partecipazioniMutivision")) {
						String pathModelloCopertina = JpEditProdottoExternal.scegliCopertinaPerWizard(this, JpSceltaProdotto.staticIstance.orderInfoGui.getParentFrame(), null, this.workingPath, prodottoForMenuResources.getString("SCEGLI_LA_TUA_COPERTINA"));

						Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = getListiniConFasciePerTuttiIProdotti(orderInfoGui);

						JdOpzioniPartecipazione jdOpzioniPartecipazione = new JdOpzioniPartecipazione(orderInfoGui, true, this, listaFormati.get(0).idProdotto, pathModelloCopertina,htListinoConFasce);
						jdOpzioniPartecipazione.setVisible(true);

						opzioniAutocomposizioneOffsetPro = jdOpzioniPartecipazione.getOpzioniAutocomposizioneOffsetPro();
						if (opzioniAutocomposizioneOffsetPro==null)
							return false;
						opzioniStampaOffsetMinimal = jdOpzioniPartecipazione.getOpzioniStampaOffsetMinimal();
					}
					else if (isFaiDaTeConCliche(getTipoFaiDaTe())){
						// Cliché types get their own dialog, with the price bands, the type and
						// the cart.
						Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = getListiniConFasciePerTuttiIProdotti(orderInfoGui);
						JdOpzioniCliche jdOpzioniCliche = new JdOpzioniCliche(orderInfoGui, true, this, -1,-1, this.listaFormati.get(0).idProdotto,true, htListinoConFasce, this.getTipoFaiDaTe(),orderInfoGui.getCarrello());
						jdOpzioniCliche.setVisible(true);
						opzioniStampaOffsetMinimal = jdOpzioniCliche.getOpzioniStampaOffsetMinimal();
						if (opzioniStampaOffsetMinimal==null)
							return false;
						// For cliché types the flow ends after the dialog whether or not it
						// returned options; nothing below runs for them.
						return false;
					}
					else {
						// The generic do-it-yourself dialog uses the full page count as its
						// minimum, while autocomposition uses one less.
						int min = prodottoForEditing.numFogli;
						int max = this.getNumMaxFogli();
						boolean qtaDaSceliere = this.isBollettazioneIncrementale();

						Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = getListiniConFasciePerTuttiIProdotti(orderInfoGui);

						JdOpzioniFaiDaTe jdOpzioniFaiDaTe = new JdOpzioniFaiDaTe(orderInfoGui, true, this, min, max, this.listaFormati.get(0).idProdotto, qtaDaSceliere, htListinoConFasce, currentProdottoForMenuBasic.getTipoFaiDaTe());

						jdOpzioniFaiDaTe.setVisible(true);

						opzioniAutocomposizioneOffsetPro = jdOpzioniFaiDaTe.getOpzioniAutocomposizioneOffsetPro();
						if (opzioniAutocomposizioneOffsetPro==null)
							return false;
						opzioniStampaOffsetMinimal = jdOpzioniFaiDaTe.getOpzioniStampaOffsetMinimal();
					}
				}

				Integer qtaSceltaPrecedentemente = null;
				// Same test as isProdottoSempliceConPrezzo: a first format with a positive price
				// asks for a quantity, which is later handed to the editor.
				if (this.listaFormati!=null && this.listaFormati.size()>0 && this.listaFormati.get(0).prezzo>0) {
					JdProdottoSempliceConPrezzo jd = new JdProdottoSempliceConPrezzo(orderInfoGui, this, this.listaFormati.get(0).idProdotto, orderInfoGui.getFileProdotti());
					jd.setVisible(true);
					qtaSceltaPrecedentemente = jd.getQtaScelta();
					if (qtaSceltaPrecedentemente==null)
						return false;
				}


				Fustella fustellaSceltaPerModelloMontaggio = null;
				// Super admins may pick a die for the mounting model; with no choice it stays
				// null.
				if (isForSuperAdmin()) {
					JdScegliFustella jdScegliFustella = new JdScegliFustella(orderInfoGui);
					jdScegliFustella.setVisible(true);
					fustellaSceltaPerModelloMontaggio = jdScegliFustella.getFustellaScelta();
				}


				int idColore = -1;
				// A colour is needed only for non-Genius products that have a colour list.
				if (this.listaColori!=null && opzioniGenius==null) {
					// With price thresholds and minimal options the colour comes from those
					// options, with no dialog.
					if (opzioniStampaOffsetMinimal!=null &&  this.isWithSogliaPrezzi()) {
						idColore = opzioniStampaOffsetMinimal.getIdColoreProdotto();
					}
					else {
						// Otherwise the user picks a colour, and a negative result means the
						// dialog was closed without a choice.
						idColore = scegliColorePerProdotto(orderInfoGui);
						if (idColore<0)
							return false;
					}
				}

				// The chosen calendar's folder must exist. If it does not, the user may download
				// it, under the same accept-and-recheck rule as an essential working folder.
				if (calendarioScelto!=null) {
					String workingPathCalendario = calendarioScelto.getWorkingPath();
					File dirPoAddonsCalendario = new File(workingPathCalendario);
					if (!dirPoAddonsCalendario.exists()) {
						String mess = prodottoForMenuResources.getString("PER_COSTRUIRE_IL_PRODOTTO")+"\n"+
									  this.getNomeProdotto(orderInfoGui)+"\n"+
									  prodottoForMenuResources.getString("NECESSARIO_SCARICARNE_GLI_AGGIORNAMENTI.PROSEGUIRE_CON_L'AGGIORNAMENTO");
						JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("AGGIORNAMENTI"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_NO);
						int ans = jd.getAnswer();
						if (ans != JdOptionPane.EXIT_ON_OK) {
							return false;
						}
						try {
							updatePatch(orderInfoGui, dirPoAddonsCalendario.getName(), true);
							Thread.sleep(200);
						}
						catch (Throwable t) {
							t.printStackTrace();
						}
						// The folder is checked again after the update, because exceptions in the
						// update are only printed.
						if (!dirPoAddonsCalendario.exists()) {
							new JdOptionPane(
									orderInfoGui.getParentFrame(),
									prodottoForMenuResources.getString("ERRORE"),
									prodottoForMenuResources.getString("PRODOTTO_NON_AL_MOMENTO_DISPONIBILE"),
									JdOptionPane.TYPE_ERROR_MESSAGE,
									JdOptionPane.OPTION_TYPE_OK);
							return false;
						}
					}

					String strIdEvento = calendarioScelto.getEventoId();
					// For non-Genius products the calendar's event replaces the event picked
					// earlier.
					if (strIdEvento!=null && opzioniGenius==null) {
						idEventoSelezionato = Integer.parseInt(strIdEvento);
					}
				}


				// Composite products: every child that has a model group must have its folder
				// present before the editor opens.
				if (this.isProdottoComposto() && opzioniGenius!=null && listaIdProdottiFigliProdottoComposto!=null) {
					ArrayList<ProdottoFiglio> listaProdottiFiglio = opzioniGenius.getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
					for (int i=0;i<listaProdottiFiglio.size();i++) {
						ProdottoFiglio currProdottoFiglio = listaProdottiFiglio.get(i);
						Integer idGruppoFiglioPerModelli = currProdottoFiglio.getIdGruppoPerModelli();
						if (idGruppoFiglioPerModelli!=null) {
							ProdottoForEditing p = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoFiglioPerModelli);
							String workingPathProdottoFiglio;
							// A group with no editing record is looked up as a calendar; that
							// calendar must exist.
							if (p==null) {
								Calendario calendario = fileProdotti.getCalendarioPerIdGruppo(idGruppoFiglioPerModelli);
								workingPathProdottoFiglio = calendario.getWorkingPath();
							}
							else {
								ProdottoForMenu prodottoForMenu = p.prodottoPerMenu;
								workingPathProdottoFiglio = prodottoForMenu.workingPath;
							}

							File dirPoAddonsProdottoFiglio = new File(workingPathProdottoFiglio);
							// Missing child folders follow the same accept, download and recheck
							// rule as the calendar folder.
							if (!dirPoAddonsProdottoFiglio.exists()) {
								String mess = prodottoForMenuResources.getString("PER_COSTRUIRE_IL_PRODOTTO")+"\n"+
										this.getNomeProdotto(orderInfoGui)+"\n"+
										prodottoForMenuResources.getString("NECESSARIO_SCARICARNE_GLI_AGGIORNAMENTI.PROSEGUIRE_CON_L'AGGIORNAMENTO");
								JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), prodottoForMenuResources.getString("AGGIORNAMENTI"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_NO);
								int ans = jd.getAnswer();
								if (ans != JdOptionPane.EXIT_ON_OK) {
									return false;
								}
								try {
									updatePatch(orderInfoGui, dirPoAddonsProdottoFiglio.getName(), true);
									Thread.sleep(200);
								}
								catch (Throwable t) {
									t.printStackTrace();
								}
								if (!dirPoAddonsProdottoFiglio.exists()) {
									new JdOptionPane(
											orderInfoGui.getParentFrame(),
											prodottoForMenuResources.getString("ERRORE"),
											prodottoForMenuResources.getString("PRODOTTO_NON_AL_MOMENTO_DISPONIBILE"),
											JdOptionPane.TYPE_ERROR_MESSAGE,
											JdOptionPane.OPTION_TYPE_OK);
									return false;
								}
							}
						}
					}
				}

				// The questionnaire flag comes from the basic product and can be turned off below.
				boolean chiediQuestionario = this.questionario;


				// Deluxe orders with more than one palette skip the questionnaire, and so do
				// smartBook, quBook, dreamLight and jBook orders.
				if (opzioniGenius!=null && opzioniGenius.isTypeOrderDeluxe()) {
					if (opzioniGenius.getNumTavolozzeForValigia()>1) {
						chiediQuestionario = false;
					}
				}
				else if (opzioniGenius!=null && (opzioniGenius.isTypeOrderSmartBook() || opzioniGenius.isTypeOrderQuBook() || opzioniGenius.isTypeOrderDreamLight() || opzioniGenius.isTypeOrderJBook())) {
					chiediQuestionario = false;
				}

				// Keywords are asked only when an event is set; otherwise the table from the
				// earlier steps is used.
				if (idEventoSelezionato!=0 && chiediQuestionario) {

					htKeywordsPerProdotto = getHtKeywordsPerProdottto(idEventoSelezionato, orderInfoGui);

				}
				JpEditProdottoExternal jd;
				// A non-empty album folder name from the minimal dialog selects the editor
				// constructor that takes it. The test reads the dialog field, which keeps its
				// value from an earlier call when the minimal dialog did not run this time.
				if (jdOpzioniOffsetMinimalInstanceForCartellinaCarnevalePersonalizzata!=null && jdOpzioniOffsetMinimalInstanceForCartellinaCarnevalePersonalizzata.getAlbumFolderNamePlusCartellinaCarnevalePersonalizzata()!=null && !jdOpzioniOffsetMinimalInstanceForCartellinaCarnevalePersonalizzata.getAlbumFolderNamePlusCartellinaCarnevalePersonalizzata().isEmpty())
					jd = new JpEditProdottoExternal(orderInfoGui,
							this.idGruppo,
							htKeywordsPerProdotto,
							idEventoSelezionato,
							categoria,opzioniStampaOffsetLiberoSingolo,
							opzioniStampaOffsetLiberoMulti,opzioniStampaOffsetMinimal,opzioniGenius,opzioniAutocomposizioneOffsetPro,
							idColore,
							orderInfoGui.getCarrello(),
							opzioniCreazioneAmatoriale,opzioniCalendario,fustellaSceltaPerModelloMontaggio, jdOpzioniOffsetMinimalInstanceForCartellinaCarnevalePersonalizzata.getAlbumFolderNamePlusCartellinaCarnevalePersonalizzata());
				else
					jd = new JpEditProdottoExternal(orderInfoGui,
							this.idGruppo,
							htKeywordsPerProdotto,
							idEventoSelezionato,
							categoria,opzioniStampaOffsetLiberoSingolo,
							opzioniStampaOffsetLiberoMulti,opzioniStampaOffsetMinimal,opzioniGenius,opzioniAutocomposizioneOffsetPro,
							idColore,
							orderInfoGui.getCarrello(),
							opzioniCreazioneAmatoriale,opzioniCalendario,fustellaSceltaPerModelloMontaggio);

				// The logo is copied after the editor exists, because the target is the editor's
				// album folder.
				if (withLogoPNGforFineArt) {
					jdOpzioniOffsetMinimalInstanceFoLogo.copyLogoFineArtToAlbumFolder(jd.albumDir.getAbsolutePath());
				}

				// A quantity chosen in the price dialog is passed on to the editor.
				if (qtaSceltaPrecedentemente!=null)
					jd.qtaSceltaEsternamente = qtaSceltaPrecedentemente;
				// The editor is shown and loaded only if it initialised; in both cases the method
				// returns false.
				if (jd.initialized) {
					orderInfoGui.showFullPanel(jd);
					jd.setVisible(true);
					jd.loadExternal();
				}
		}
		// Reached by every branch that does not return earlier, including after an editor or panel
		// has been opened.
		return false;

	}

	public boolean isSceltaMp3ForMagiciBookEnabled(OrderInfoGui orderInfoGui) {
		return false;
	}
	/**
	 * Uses the keywords the GUI remembers for this event.
	 */
	public Hashtable<String, String> getHtKeywordsPerProdottto(Integer idEventoSelezionato, OrderInfoGui orderInfoGui) {
		return getHtKeywordsPerProdottto(idEventoSelezionato, orderInfoGui,orderInfoGui.getListaKeywordsToRemember(idEventoSelezionato));
	}

	/**
	 * Shows the keyword input for the event and returns a table with one entry for each key in the
	 * complete keyword table: the entered value, or an empty string for keys the event does not
	 * have. The event id must exist in the GUI's event table. The remembered list is saved through
	 * the GUI even when no dialog is shown.
	 */
	public Hashtable<String, String> getHtKeywordsPerProdottto(Integer idEventoSelezionato, OrderInfoGui orderInfoGui, ArrayList<StringKeyObjectValue> keywordToRemember) {
		Hashtable<String, String> htKeywordsPerProdotto = null;
		Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(idEventoSelezionato);
		// The event's keywords are cloned, and the dialog receives the copy. Values are read back
		// from this copy after the dialog closes, so entries stored there end up in the result.
		ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);

		// Triples passed to the dialog as keywords to avoid.
		ArrayList<ThreeStrings> keyWordsDaEvitare = new ArrayList<ThreeStrings>();
		keyWordsDaEvitare.add(new ThreeStrings("X","Iniziale sposa","camposposa"));
		keyWordsDaEvitare.add(new ThreeStrings("Y","Iniziale sposo","camposposo"));
		keyWordsDaEvitare.add(new ThreeStrings("X","Iniziale","campofesteggiato"));
		if (listaKeywordsPerEvento!=null && listaKeywordsPerEvento.size()>0) {
			// For deluxe products, the remembered date and name fields are removed from the list
			// passed in before the dialog receives it.
			if (geniusType != null && geniusType.equals("deluxe")) {
				if (keywordToRemember!=null && keywordToRemember.size()>0) {
					// The loop runs backwards so that removing an element does not shift the ones
					// still to be visited.
					for (int i=keywordToRemember.size()-1;i>=0;i--) {
						StringKeyObjectValue currStringKeyObjectValue = keywordToRemember.get(i);
						if (currStringKeyObjectValue!=null && currStringKeyObjectValue.key!=null) {
							if (currStringKeyObjectValue.key.equalsIgnoreCase("campodata") || currStringKeyObjectValue.key.equalsIgnoreCase("camponome")) {
								keywordToRemember.remove(currStringKeyObjectValue);
							}
						}
					}
				}
			}
			// One length limit per event key, built before the dialog and applied to it after
			// construction.
			ArrayList<StringIntegerBoolean> listaCoppieKeyMaxLunghezza = new ArrayList<StringIntegerBoolean>();
			for (int i=0;i<listaKeywordsPerEvento.size();i++) {
				StringKeyObjectValue currStringKeyObjectValue = listaKeywordsPerEvento.get(i);
				String currKey = currStringKeyObjectValue.key;
				// Default limit of 35 characters; the telephone field gets 16. For deluxe, the
				// Genius constants apply to the date field, the site field and all other fields.
				int maxLunghezzaPerTesto = 35;
				boolean testoConSoleLettere = false;
				if (currKey.equalsIgnoreCase("campotelefono")) {
					maxLunghezzaPerTesto = 16;
				}
				else if (geniusType != null && geniusType.equals("deluxe")) {

					if (currKey.equalsIgnoreCase("campodata")) {
						maxLunghezzaPerTesto = OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE_CAMPO_DATA;
					}
					else if (currKey.equalsIgnoreCase("camposito")) {
						maxLunghezzaPerTesto = OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE_CAMPO_SITO;
					}
					else {
						maxLunghezzaPerTesto = OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE;
					}
				}
				StringIntegerBoolean coppiaKeyMaxLunghezza = new StringIntegerBoolean(currKey, maxLunghezzaPerTesto, testoConSoleLettere);
				listaCoppieKeyMaxLunghezza.add(coppiaKeyMaxLunghezza);
			}
			// The limits are applied after the dialog is built and before it is made visible.
			JdInputFromXml jdInputFromXml = new JdInputFromXml(listaKeywordsPerEvento,orderInfoGui.getParentFrame(),true,keyWordsDaEvitare,keywordToRemember,this.getHelpRelativePath());
			for (int i=0;i<listaCoppieKeyMaxLunghezza.size();i++) {
				StringIntegerBoolean currCoppia = listaCoppieKeyMaxLunghezza.get(i);
				jdInputFromXml.setMaxLunghezzaPertesto(currCoppia.getIntValue(), currCoppia.getStringValue());
				if (currCoppia.isBooleanValue()) {
					jdInputFromXml.setTestoSenzaNumero(currCoppia.getStringValue());
				}
			}
			jdInputFromXml.setVisible(true);
		}
		// Saves the remembered keywords whether or not the dialog was shown.
		orderInfoGui.saveKeyWordsToRemember(keywordToRemember);



		// Every key in the complete table appears in the result, and keys missing from the event
		// map to an empty string. Stored values must be Strings, because they are cast.
		Hashtable<String, String> htKeyWordsComplete = fileProdotti.getHtKeyWordsComplete();
		Enumeration<String> keys = htKeyWordsComplete.keys();
		htKeywordsPerProdotto = new Hashtable<String,String>();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			StringKeyObjectValue skov = JdInputFromXml.getElementFromKey(key, listaKeywordsPerEvento);
			String value = "";
			if (skov!=null) {
				value = (String)skov.value;
			}
			htKeywordsPerProdotto.put(key, value);
		}
		return htKeywordsPerProdotto;
	}

	/**
	 * Price bands for the product of the first format. Returns null when the product file has no
	 * band table or no entry for that id.
	 */
	public ArrayList<VoceListinoConFascia> getListinoConFascie(FileProdotti fileProdotti) {
		ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = null;
		Hashtable<Integer, ArrayList<VoceListinoConFascia>> htListinoConFasce = fileProdotti.getHtListinoConFasce();
		if (htListinoConFasce!=null) {
			int idProdotto = this.listaFormati.get(0).idProdotto;
			listinoConFascePerProdotto = htListinoConFasce.get(idProdotto);
		}
		return listinoConFascePerProdotto;
	}

    public Hashtable<Integer, ArrayList<VoceListinoConFascia>> getListiniConFasciePerTuttiIProdotti(OrderInfoGui orderInfoGui) {
    	return orderInfoGui.getFileProdotti().getHtListinoConFasce();
    }

	/**
	 * True only for an active promotion on the first format's product that is not limited to
	 * mini-Epoque.
	 */
	public boolean isMessagePerPromozioneVisible() {
		int idProdotto = this.listaFormati.get(0).idProdotto;

		PromozioneSenzaCodice promozioneAdmin = fileProdotti.getPromozioneFileProdottiPerIdProdotto(idProdotto);
		boolean messagePromozioneVisible = false;
		if (promozioneAdmin!=null && promozioneAdmin.isActual() && !promozioneAdmin.isSoloMiniEpoque()) {
			messagePromozioneVisible = true;
		}
		return messagePromozioneVisible;
	}

	/**
	 * Shows the product's colours in a 600x600 chooser and returns the chosen id, or -1 when the
	 * dialog closes without a choice.
	 */
	private int scegliColorePerProdotto(OrderInfoGui orderInfoGui) {
		ArrayList<ImageObjectListItem> listaObjectListItems = new ArrayList<ImageObjectListItem>();
		for (int i=0;i<this.listaColori.size();i++) {
			ColorePerProdotto cpp = this.listaColori.get(i);
			// Each colour's selection is cleared first, so no earlier choice appears preselected;
			// the colour objects themselves are changed.
			cpp.setSelected(false);
			listaObjectListItems.add(cpp);
		}
		Dimension size = new Dimension(600, 600);
		JdChooseImageObjectListItem jd = new JdChooseImageObjectListItem(
				JpSceltaProdotto.staticIstance.orderInfoGui.getParentFrame(),
				listaObjectListItems,
				prodottoForMenuResources.getString("SCEGLI_IL_COLORE_PER_IL_TUO_")+" "+this.getNomeProdotto(orderInfoGui),
				size, false);
		jd.setVisible(true);
		ImageObjectListItem imageObjectListItem = jd.getChosenImageObjectListItem();
		if (imageObjectListItem==null) {
			return -1;
		}
		return imageObjectListItem.getId();
	}

	/**
	 * Returns the box message, or null.
	 */
	public String getMessageConfezione(Calendario calendarioOffset) {
		String messageConfezione = null;
		// Minimal offset with calendar choice and a given calendar uses only the calendar's box
		// code. If the calendar has none, the result is null, and the product's own code is not
		// checked.
		if (this.isOffsetMinimal() && this.isWithSceltaCalendario() && calendarioOffset!=null) {
			if (calendarioOffset.getCodiceBoxConfezione()!=null && calendarioOffset.getCodiceBoxConfezione().length()>0) {
				messageConfezione = prodottoForMenuResources.getString("CON_CONFEZIONE_REGALO");
			}
		}
		else if (this.isOffsetMinimal() && this.codiceBoxConfezione!=null && this.codiceBoxConfezione.length()>0) {
			// Otherwise the product's own box code decides the message, and the category must
			// exist.
			Categoria categoria = MenuUtils.getCategoriaPerId(this.idCategoria,fileProdotti);

			// Products in the two calendar categories get the gift-box message; all other
			// categories get the box-case message.
			if (categoria.idCategoria==ID_CATEGORIA_CALENDARI  || categoria.idCategoria==ID_CATEGORIA_CALENDARI_YOUPHOTO) {
				messageConfezione = prodottoForMenuResources.getString("CON_CONFEZIONE_REGALO");
			}
			else {
				messageConfezione = prodottoForMenuResources.getString("CON_CUSTODIA_BOX");
			}
		}
		return messageConfezione;
	}
	/**
	 * True when the lower-cased name contains the panorama constant; the name must be non-null.
	 */
	public boolean isPanorama() {
		boolean result=false;
		String nomeProd=nomeProdotto.toLowerCase();
		if(nomeProd.indexOf(StaticFieldsAndMethods.PANORAMA)>=0)
			result=true;
		return result;
	}



	/**
	 * A product counts as a gadget when it has a non-empty model name or advanced gadget options.
	 */
	public boolean isGadget() {
		if (modelloName!=null && !modelloName.equals(""))
			return true;
		if (advancedGadgetOptions!=null)
			return true;
		return false;
	}



	/**
	 * Downloads a module through the CVS progress dialog and returns true unless the dialog
	 * reports an error. The message names the product, or the module when the product name is null
	 * or empty.
	 */
	public boolean updatePatch(OrderInfoGui orderInfoGui, String nomeModulo, boolean showCompletedMessage) {
		String strTmp = this.getNomeProdotto(orderInfoGui);
		if (strTmp==null || strTmp.length()==0){
			strTmp = nomeModulo;
		}

		// Files go into the parent of the application folder.
		String localPath = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath();
		// The module path is the patch module path, then "/", then the module name.
		String modulo = orderInfoGui.getCVS_MODULO_PATCH()+"/"+nomeModulo;

		JdShowCvsProgress jdShowCvsProgress = new JdShowCvsProgress(
				orderInfoGui.getParentFrame(),
				true, orderInfoGui.getURL_CVS_UPDATE(),
				localPath,
				modulo,
				null,
				showCompletedMessage);
		jdShowCvsProgress.setMessage(prodottoForMenuResources.getString("AGGIORNAMENTO_IN_CORSO_PER..._")+strTmp);
		jdShowCvsProgress.setVisible(true);

		return !jdShowCvsProgress.withError;
	}



    /**
     * Places the button in a grid panel on this item and attaches a Prodotto_jButton1_mouseAdapter
     * bound to this item.
     */
    private void jbInit() throws Exception {
    	jPanel1.setLayout(gridLayout1);
        jButton1.setBackground(Color.white);
        jButton1.addMouseListener(new Prodotto_jButton1_mouseAdapter(this));
        jPanel1.setOpaque(false);
        this.add(jPanel1);
    	jPanel1.add(jButton1);
    }

    /**
     * Created by field initialisers, which run before the constructor body, so jbInit finds them
     * ready.
     */
    JPanel jPanel1 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JButton jButton1 = new JButton();


	public String getCopertineParentFolder() {
		return copertineParentFolder;
	}
	public void setCopertineParentFolder(String copertineParentFolder) {
		this.copertineParentFolder = copertineParentFolder;
	}
	public boolean isWorkingPathEssential() {
		return workingPathEssential;
	}
	public void setWorkingPathEssential(boolean workinPathEssential) {
		this.workingPathEssential = workinPathEssential;
	}
	public boolean isRightHalfPage() {
		return rightHalfPage;
	}
	public void setRightHalfPage(boolean rightHalfPage) {
		this.rightHalfPage = rightHalfPage;
	}
	public ArrayList<ColorePerProdotto> getListaColori() {
		return listaColori;
	}
	public void setListaColori(ArrayList<ColorePerProdotto> listaColori) {
		this.listaColori = listaColori;
	}

	public boolean isProfessionale() {
		return professionale;
	}
	public void setProfessionale(boolean professionale) {
		this.professionale = professionale;
	}
	public boolean isOffsetMinimal() {
		return offsetMinimal;
	}
	public void setOffsetMinimal(boolean offsetMinimal) {
		this.offsetMinimal = offsetMinimal;
	}
	public ArrayList<Integer> getListaIdSitiMSB() {
		return listaIdSitiMSB;
	}
	public void setListaIdSitiMSB(ArrayList<Integer> listaIdSitiMSB) {
		this.listaIdSitiMSB = listaIdSitiMSB;
	}
	public String getCodiceUV() {
		return codiceUV;
	}
	public void setCodiceUV(String codiceUV) {
		this.codiceUV = codiceUV;
	}
	public double getPrezzoUV() {
		return prezzoUV;
	}
	public void setPrezzoUV(double prezzoUV) {
		this.prezzoUV = prezzoUV;
	}
	public boolean isAutoEditEvento() {
		return autoEditEvento;
	}
	public void setAutoEditEvento(boolean autoEditEvento) {
		this.autoEditEvento = autoEditEvento;
	}
	/**
	 * Any non-null Genius type, including an empty string, marks a Genius product.
	 */
	public boolean isGenius() {
		if (this.geniusType != null) {
			return true;
		}
		return false;
	}

	public String getGeniusType() {
		return geniusType;
	}
	public void setGeniusType(String geniusType) {
		this.geniusType = geniusType;
	}
	public String getCodiceBoxConfezione() {
		return codiceBoxConfezione;
	}
	public void setCodiceBoxConfezione(String codiceBoxConfezione) {
		this.codiceBoxConfezione = codiceBoxConfezione;
	}
	public double getPrezzoBoxConfezione() {
		return prezzoBoxConfezione;
	}
	public void setPrezzoBoxConfezione(double prezzoBoxConfezione) {
		this.prezzoBoxConfezione = prezzoBoxConfezione;
	}
	public boolean isAutocomposizioneOffsetPro() {
		return autocomposizioneOffsetPro;
	}
	public void setAutocomposizioneOffsetPro(boolean autocomposizioneOffsetPro) {
		this.autocomposizioneOffsetPro = autocomposizioneOffsetPro;
	}
	public boolean isCopertinaPuzzle() {
		return copertinaPuzzle;
	}
	public void setCopertinaPuzzle(boolean copertinaPuzzle) {
		this.copertinaPuzzle = copertinaPuzzle;
	}
	public boolean isNumFogliVariabile() {
		return numFogliVariabile;
	}
	public void setNumFogliVariabile(boolean numFogliVariabile) {
		this.numFogliVariabile = numFogliVariabile;
	}
	public int getNumMaxFogli() {
		return numMaxFogli;
	}
	public void setNumMaxFogli(int numMaxFogli) {
		this.numMaxFogli = numMaxFogli;
	}
	public boolean isBollettazioneIncrementale() {
		return bollettazioneIncrementale;
	}
	public void setBollettazioneIncrementale(boolean bollettazioneIncrementale) {
		this.bollettazioneIncrementale = bollettazioneIncrementale;
	}
	public boolean isMenuVisible() {
		return menuVisible;
	}
	public void setMenuVisible(boolean menuVisible) {
		this.menuVisible = menuVisible;
	}
	/**
	 * Returns the libroMini flag.
	 */
	public boolean isLibroRemember() {
		return libroMini;
	}
	public void setLibroMini(boolean libroMini) {
		this.libroMini = libroMini;
	}


	public boolean isBollettazioneSenzaQuantita() {
		return bollettazioneSenzaQuantita;
	}
	public void setBollettazioneSenzaQuantita(boolean bollettazioneSenzaQuantita) {
		this.bollettazioneSenzaQuantita = bollettazioneSenzaQuantita;
	}
	public boolean isFaiDaTe() {
		return faiDaTe;
	}
	public void setFaiDaTe(boolean faiDaTe) {
		this.faiDaTe = faiDaTe;
	}
	public String getTipoFaiDaTe() {
		return tipoFaiDaTe;
	}

	/**
	 * True for the four cliché-based do-it-yourself types; null gives false.
	 */
	public static boolean isFaiDaTeConCliche(String tipoFaiDaTe){
		if (tipoFaiDaTe!=null && (tipoFaiDaTe.equals("nastroPersonalizzato")
				|| tipoFaiDaTe.equals("nastroPerVelina")
				|| tipoFaiDaTe.equals("velinePersonalizzate")
				|| tipoFaiDaTe.equals("bristolPersonalizzati")))
			return true;

		return false;
	}
	public void setTipoFaiDaTe(String tipoFaiDaTe) {
		this.tipoFaiDaTe = tipoFaiDaTe;
	}
	public ProdottoForMenuBasic getCurrentProdottoForMenuBasic() {
		return currentProdottoForMenuBasic;
	}

	public boolean isConBox() {
		return conBox;
	}
	public void setConBox(boolean conBox) {
		this.conBox = conBox;
	}
	public boolean isConBoxConRiquardo() {
		return conBoxConRiquardo;
	}
	public void setConBoxConRiquardo(boolean conBoxConRiquardo) {
		this.conBoxConRiquardo = conBoxConRiquardo;
	}
	public String getHelpRelativePath() {
		return helpRelativePath;
	}
	public void setHelpRelativePath(String helpRelativePath) {
		this.helpRelativePath = helpRelativePath;
	}

	public boolean isScegliTipoCarta() {
		return scegliTipoCarta;
	}

	public void setScegliTipoCarta(boolean scegliTipoCarta) {
		this.scegliTipoCarta = scegliTipoCarta;
	}

	public boolean isLeftHalfPage() {
		return leftHalfPage;
	}

	public void setLeftHalfPage(boolean leftHalfPage) {
		this.leftHalfPage = leftHalfPage;
	}


	public boolean isCopertinaCartonata() {
		return copertinaCartonata;
	}

	public void setCopertinaCartonata(boolean copertinaCartonata) {
		this.copertinaCartonata = copertinaCartonata;
	}

	/**
	 * Restores the empty-string rule if the field was ever set to null directly.
	 */
	public String getTipoProdotto_notnull() {
		if (this.tipoProdotto_notnull==null)
			this.tipoProdotto_notnull = "";
		return tipoProdotto_notnull;
	}

	public void setTipoProdotto_notnull(String tipoProdotto_notnull) {
		if (tipoProdotto_notnull==null)
			tipoProdotto_notnull = "";
		this.tipoProdotto_notnull = tipoProdotto_notnull;
	}

	public boolean isBarcodePrecalcolato() {
		return barcodePrecalcolato;
	}

	public void setBarcodePrecalcolato(boolean barcodePrecalcolato) {
		this.barcodePrecalcolato = barcodePrecalcolato;
	}
	public boolean isTassativoPRO() {
		return tassativoPRO;
	}

	public void setTassativoPRO(boolean tassativoPRO) {
		this.tassativoPRO = tassativoPRO;
	}


	public Integer getMargineSfumatoLatoMM() {
		return margineSfumatoLatoMM;
	}

	public void setMargineSfumatoLatoMM(Integer margineSfumatoLatoMM) {
		this.margineSfumatoLatoMM = margineSfumatoLatoMM;
	}
	public Integer getIdTemplateOffsetSingolo() {
		return idTemplateOffsetSingolo;
	}

	public void setIdTemplateOffsetSingolo(Integer idTemplateOffsetSingolo) {
		this.idTemplateOffsetSingolo = idTemplateOffsetSingolo;
	}

	public boolean isMaschereTopLevel() {
		return maschereTopLevel;
	}
	public void setMaschereTopLevel(boolean maschereTopLevel) {
		this.maschereTopLevel = maschereTopLevel;
	}
	public boolean isWithSogliaPrezzi() {
		return withSogliaPrezzi;
	}
	public void setWithSogliaPrezzi(boolean withSogliaPrezzi) {
		this.withSogliaPrezzi = withSogliaPrezzi;
	}
	//3 = entrambe le pagine, 2 = pagina destra, 1 = pagina sinistra, 0 = pagina intera
	public int getModeForImagingTableManager() {
		if (isRightHalfPage() && isLeftHalfPage())
			return 3;
		if (isRightHalfPage())
			return 2;
		if (isLeftHalfPage())
			return 1;
		return 0;
	}
	public boolean isWithSceltaKit() {
		return withSceltaKit;
	}
	public void setWithSceltaKit(boolean withSceltaKit) {
		this.withSceltaKit = withSceltaKit;
	}

	public boolean isWithSceltaCalendario() {
		return this.withSceltaCalendario;
	}
	public void setWithSceltaCalendario(boolean withSceltaCalendario) {
		this.withSceltaCalendario = withSceltaCalendario;
	}

	public String getNomeCategoriaPersonalPerSfondi() {
		return nomeCategoriaPersonalPerSfondi;
	}
	public void setNomeCategoriaPersonalPerSfondi(String _nomeCategoriaPersonalPerSfondi) {
		nomeCategoriaPersonalPerSfondi = _nomeCategoriaPersonalPerSfondi;
	}
	public Double getMinVersion() {
		return minVersion;
	}
	public void setMinVersion(Double minVersion) {
		this.minVersion = minVersion;
	}

	public Integer getPrefissoBollettazioneProdAccoppiato() {
		return prefissoBollettazioneProdAccoppiato;
	}

	public void setPrefissoBollettazioneProdAccoppiato(Integer prefissoBollettazioneProdAccoppiato) {
		this.prefissoBollettazioneProdAccoppiato = prefissoBollettazioneProdAccoppiato;
	}

	/**
	 * The discount is derived from the billing prefix as (prefix - 10) * 10. A prefix of 13 gives
	 * 30, a prefix of 10 gives 0, and a prefix below 10 gives a negative value; without a prefix
	 * the result is null.
	 */
	public Integer getPercentualeScontoProdottoAccoppiato() {
		Integer result = null;
		if (prefissoBollettazioneProdAccoppiato!=null) {
			result = (prefissoBollettazioneProdAccoppiato - 10)*10;
		}
		return result;
	}

	public Integer getPrefissoBollettazioneCalendarioAccoppiato() {
		return prefissoBollettazioneCalendarioAccoppiato;
	}

	public void setPrefissoBollettazioneCalendarioAccoppiato(Integer prefissoBollettazioneCalendarioAccoppiato) {
		this.prefissoBollettazioneCalendarioAccoppiato = prefissoBollettazioneCalendarioAccoppiato;
	}

	/**
	 * Same formula applied to the calendar prefix: 15 gives 50.
	 */
	public Integer getPercentualeScontoCalendarioAccoppiato() {
		Integer result = null;
		if (prefissoBollettazioneCalendarioAccoppiato!=null) {
			result = (prefissoBollettazioneCalendarioAccoppiato - 10)*10;
		}
		return result;
	}

	public boolean isForSuperAdmin() {
		return forSuperAdmin;
	}
	public void setForSuperAdmin(boolean forSuperAdmin) {
		this.forSuperAdmin = forSuperAdmin;
	}

	/**
	 * A die counts only when its id is positive; null or 0 means none.
	 */
	public boolean isFustella() {
		return (idFustella!=null && idFustella.intValue()>0);
	}

	/**
	 * Looks up the die in the product file by the stored id, which may be null.
	 */
	public Fustella getFustella() {
		Fustella result = null;
		result = fileProdotti.getFustella(idFustella);
		return result;
	}

	public Integer getIdFustella() {
		return idFustella;
	}
	public void setIdFustella(Integer idFustella) {
		this.idFustella = idFustella;
	}
	public Integer getPrefissoBollettazioneMiniEpoqueAccoppiato() {
		return prefissoBollettazioneMiniEpoqueAccoppiato;
	}
	public void setPrefissoBollettazioneMiniEpoqueAccoppiato(Integer prefissoBollettazioneMiniEpoqueAccoppiato) {
		this.prefissoBollettazioneMiniEpoqueAccoppiato = prefissoBollettazioneMiniEpoqueAccoppiato;
	}

	/**
	 * Same formula for the mini-Epoque prefix: 12 gives 20.
	 */
	public Integer getPercentualeScontoMiniEpoqueAccoppiato() {
		Integer result = null;
		if (prefissoBollettazioneMiniEpoqueAccoppiato!=null) {
			result = (prefissoBollettazioneMiniEpoqueAccoppiato - 10)*10;
		}
		return result;

	}

	public boolean isProdottoComposto() {
		return prodottoComposto;
	}

	public void setProdottoComposto(boolean prodottoComposto) {
		this.prodottoComposto = prodottoComposto;
	}

	public Hashtable<Integer, InfoFormatoProdottoPerSito> getHtInfoFormatoProdottoPerSito() {
		return htInfoFormatoProdottoPerSito;
	}

	public void setHtInfoFormatoProdottoPerSito(Hashtable<Integer, InfoFormatoProdottoPerSito> htInfoFormatoProdottoPerSito) {
		this.htInfoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito;
	}

	public Double getLarghezzaDorsoPerCordonaturaMM() {
		return larghezzaDorsoPerCordonaturaMM;
	}
	public void setLarghezzaDorsoPerCordonaturaMM(Double larghezzaDorsoPerCordonaturaMM) {
		this.larghezzaDorsoPerCordonaturaMM = larghezzaDorsoPerCordonaturaMM;
	}
	public Integer getPrefissoBollettazioneAgendaAccoppiata() {
		return prefissoBollettazioneAgendaAccoppiata;
	}
	public void setPrefissoBollettazioneAgendaAccoppiata(Integer prefissoBollettazioneAgendaAccoppiata) {
		this.prefissoBollettazioneAgendaAccoppiata = prefissoBollettazioneAgendaAccoppiata;
	}

	/**
	 * Same formula for the agenda prefix: 11 gives 10.
	 */
	public Integer getPercentualeScontoAgendaAccoppiata() {
		Integer result = null;
		if (prefissoBollettazioneAgendaAccoppiata!=null) {
			result = (prefissoBollettazioneAgendaAccoppiata - 10)*10;
		}
		return result;
	}

	/**
	 * The same test that creaProdotto uses before asking for a quantity.
	 */
	public boolean isProdottoSempliceConPrezzo() {
		boolean result = false;
		if (this.listaFormati!=null && this.listaFormati.size()>0 && this.listaFormati.get(0).prezzo>0) {
			result = true;
		}
		return result;
	}






	/**
	 * Formats flagged solopadre are left out, and the order of the others is kept.
	 */
	public ArrayList<Formato> getListaFormatiEscludendoFormatoSoloPadre() {
		ArrayList<Formato> result = new ArrayList<Formato>();
		for (int i=0;i<this.listaFormati.size();i++) {
			Formato formatoCorrente = this.listaFormati.get(i);
			if (!formatoCorrente.solopadre) {
				result.add(formatoCorrente);
			}
		}
		return result;
	}

    /**
     * Returns the stored name unless the GUI is in order-book mode.
     */
    public String getNomeProdotto(OrderInfoGui orderInfoGui) {
    	String result = this.nomeProdotto;

    	// In order-book mode the name comes from the professional product of the first format, in
    	// the chosen language, unless that product is missing, is of touch category, or the first
    	// format's id is not positive.
    	if (orderInfoGui!=null && orderInfoGui.isOrderBookMode() && orderInfoGui.getFileProdotti()!=null && this.listaFormati!=null && this.listaFormati.size()>0) {
			int idProdotto = this.listaFormati.get(0).idProdotto;
			if (idProdotto>0) {
				ProdottoPro prodottoPro = orderInfoGui.getFileProdotti().getProdottoProFromIdProdotto(idProdotto);
				if (prodottoPro!=null && !prodottoPro.isCategoriaTipoTouch()) {
					result = prodottoPro.getNomeProdotto(orderInfoGui.getLanguageScelto());
				}
			}

    	}
    	return result;
	}
	public void setNomeProdotto(String nomeProdotto) {
		this.nomeProdotto = nomeProdotto;
	}
	public boolean isForFiera() {
		return forFiera;
	}
	public void setForFiera(boolean forFiera) {
		this.forFiera = forFiera;
	}

	public boolean isTassativoEnabled() {
		return tassativoEnabled;
	}

	public void setTassativoEnabled(boolean tassativoEnabled) {
		this.tassativoEnabled = tassativoEnabled;
	}
	public boolean isCampionarioEnabled() {
		return campionarioEnabled;
	}

	public void setCampionarioEnabled(boolean campionarioEnabled) {
		this.campionarioEnabled = campionarioEnabled;
	}

	public boolean isCopertinaRimboccataEnabled() {
		return copertinaRimboccataEnabled;
	}

	public void setCopertinaRimboccataEnabled(boolean copertinaRimboccataEnabled) {
		this.copertinaRimboccataEnabled = copertinaRimboccataEnabled;
	}
	public boolean isPromozionale() {
		return promozionale;
	}

	public void setPromozionale(boolean promozionale) {
		this.promozionale = promozionale;
	}

	public boolean isWithSerigrafia() {
		return withSerigrafia;
	}

	public void setWithSerigrafia(boolean withSerigrafia) {
		this.withSerigrafia = withSerigrafia;
	}

	public Integer getNumMinFilesAllegati() {
		return numMinFilesAllegati;
	}

	public void setNumMinFilesAllegati(Integer numMinFilesAllegati) {
		this.numMinFilesAllegati = numMinFilesAllegati;
	}

	public Integer getNumMaxFilesAllegati() {
		return numMaxFilesAllegati;
	}

	public void setNumMaxFilesAllegati(Integer numMaxFilesAllegati) {
		this.numMaxFilesAllegati = numMaxFilesAllegati;
	}

	public boolean isCartellinaConGruppiCarnevale() {
		return cartellinaConGruppiCarnevale;
	}

	public void setCartellinaConGruppiCarnevale(boolean cartellinaConGruppiCarnevale) {
		this.cartellinaConGruppiCarnevale = cartellinaConGruppiCarnevale;
	}

	public Integer getNumMinFotoPerGruppi() {
		return this.numMinFotoPerGruppi;
	}

	public void setNumMinFotoPerGruppi(Integer numMinFoto) {
		this.numMinFotoPerGruppi = numMinFoto;
	}
	public ArrayList<String> getListaColoriDisponibili() {
		return listaColoriDisponibili;
	}
	public void setListaColoriDisponibili(ArrayList<String> listaColoriDisponibili) {
		this.listaColoriDisponibili = listaColoriDisponibili;
	}


	public boolean isBoxFineArt() {
		return boxFineArt;
	}

	public void setBoxFineArt(boolean boxFineArt) {
		this.boxFineArt = boxFineArt;
	}
	public Double getWidthCopertinaFA() {
		return widthCopertinaFA;
	}
	public void setWidthCopertinaFA(Double widthCopertinaFA) {
		this.widthCopertinaFA = widthCopertinaFA;
	}
	public Double getHeightCopertinaFA() {
		return heightCopertinaFA;
	}
	public void setHeightCopertinaFA(Double heightCopertinaFA) {
		this.heightCopertinaFA = heightCopertinaFA;
	}

	/**
	 * Both dimensions must be set; one alone counts as no fine-art cover.
	 */
	public boolean isWithCopertinaFineArt() {
		if (this.getWidthCopertinaFA()==null || this.getHeightCopertinaFA()==null)
			return false;
		return true;
	}

	public Double getWidthFondoOrRetroFA() {
		return widthFondoOrRetroFA;
	}
	public void setWidthFondoOrRetroFA(Double widthFondoOrRetroFA) {
		this.widthFondoOrRetroFA = widthFondoOrRetroFA;
	}
	public Double getHeightFondoOrRetroFA() {
		return heightFondoOrRetroFA;
	}
	public void setHeightFondoOrRetroFA(Double heightFondoOrRetroFA) {
		this.heightFondoOrRetroFA = heightFondoOrRetroFA;
	}

	/**
	 * Same rule for the back or base: both dimensions must be set.
	 */
	public boolean isWithRetroOrFondo() {
		if (this.getWidthFondoOrRetroFA()==null || this.getHeightFondoOrRetroFA()==null)
			return false;
		return true;
	}

	/**
	 * Same rule for the small box: both dimensions must be set.
	 */
	public boolean isWithScatolina() {
		if (this.getWidthScatolinaFA()==null || this.getHeightScatolinaFA()==null)
			return false;
		return true;
	}

	public boolean isMultiImmaginiTavolozzaBoxFineArt() {
		return multiImmaginiTavolozzaBoxFineArt;
	}

	public void setMultiImmaginiTavolozzaBoxFineArt(boolean multiImmaginiTavolozzaBoxFineArt) {
		this.multiImmaginiTavolozzaBoxFineArt = multiImmaginiTavolozzaBoxFineArt;
	}

	public boolean isEtichettaFineArtinTavolozza() {
		return etichettaFineArtinTavolozza;
	}

	public void setEtichettaFineArtinTavolozza(boolean etichettaFineArtinTavolozza) {
		this.etichettaFineArtinTavolozza = etichettaFineArtinTavolozza;
	}


	public String getNominativoCopertinaInTavolozza() {
		return nominativoCopertinaInTavolozza;
	}

	public void setNominativoCopertinaInTavolozza(String nominativoCopertinaInTavolozza) {
		this.nominativoCopertinaInTavolozza = nominativoCopertinaInTavolozza;
	}



	public boolean isCartellinaConGruppiEspositore() {
		return cartellinaConGruppiEspositore;
	}

	public void setCartellinaConGruppiEspositore(boolean cartellinaConGruppiEspositore) {
		this.cartellinaConGruppiEspositore = cartellinaConGruppiEspositore;
	}

	public Double getWidthScatolinaFA() {
		return widthScatolinaFA;
	}

	public void setWidthScatolinaFA(Double widthScatolinaFA) {
		this.widthScatolinaFA = widthScatolinaFA;
	}

	public Double getHeightScatolinaFA() {
		return heightScatolinaFA;
	}

	public void setHeightScatolinaFA(Double heightScatolinaFA) {
		this.heightScatolinaFA = heightScatolinaFA;
	}

}
