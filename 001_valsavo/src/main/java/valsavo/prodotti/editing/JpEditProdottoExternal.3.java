package valsavo.prodotti.editing;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdSelectImageFiles;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.ComboFiltraModelliItem;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.bollettazioneSoglie.OpzioniCreazioneAmatoriale;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CThreadCreateWorkingImage;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * Panel for editing one product of an order. It also listens for rendering errors, the
 * close-for-export event and the choice of a custom background.
 */
public class JpEditProdottoExternal extends javax.swing.JPanel implements ErrorRenderingListener,
		ChiusuraEditingListenerForEsporta,
		SceltaSfondoPersonalizzatoListener {

	public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");;
	
	public boolean MODALITA_CREA_MODELLI = false;
	/**
	 * These static limits set both the per-page image range of the wizard and the entries of the
	 * models filter combo, so changing them changes both.
	 */
	public static int MIN_NUMBER_OF_IMAGES_FOR_PAGE = 2;
	public static int MAX_NUMBER_OF_IMAGES_FOR_PAGE = 6;
	
	private boolean storable = true;	
	boolean necessitaChiusuraImmediata = false;

	JdSelectImageFiles jdSelectImageFiles;
	
	public OrderInfoGui orderInfoGui;
	
	FileProdotti fileProdotti;
	
	String pathDynamicSfondoWizard;
	String pathSfondoWizard;
	String pathModelloCopertinaWizard;
	/**
	 * -1 means no page count chosen yet. It is checked before the wizard asks for images.
	 */
	int numPagesForThisBook = -1;


	ProdottoForEditing prodottoForEditing;
	ProdottoItemForOrderInfos prodottoItemForOrderInfos;
	
	public boolean initialized = false;
	private boolean jumpInitialization = false;
	
	String albumFolderName;
	public File albumDir;
	boolean forCreation = true;
	int idGruppoFileProdottiOrderPhoto;
	
	public OpzioniCreazioneAmatoriale opzioniCreazioneAmatoriale = null;
	public ArrayList<SogliaPrezzi> listaSogliaPrezzi = null;
	Categoria categoria;
	
	private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo; 
	private OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti; 
	private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	private OpzioniGenius opzioniGenius;
	
	private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
	private OpzioniCalendario opzioniCalendario;
	
	public static JpEditProdottoExternal staticInstance;
	
	Hashtable<String, String> htKeywords;
	
	public JpEditProdotto jpEditProdotto;
	FSFileChooser fSFileChooser1;
	CImageList cImageListModelli;
	
	JButton jbEsportaProdotto;
	JButton jbHelp;
	JButton jbAnnulla;
	
	JTabbedPane jTabbedPane;
	
	CImageList cImageListFusioni;
	
	JpStrumenti jpStrumenti;
	
	JSlider jsSpessoreBordo;
	JSlider jsTrasparenza;
	
	JButton jbNextPage;
	JButton jbPreviousPage;
	
	JPanel jpListModelli;
	JPanel jpCommandsListModelli;
	JComboBox jComboFiltraModelli;
	
	CImageList cImageListSfondi;
	CImageList cImageListMaschere;
	
	CImageList cImageListMaschereVettoriali; 

	/**
	 * Sets up the editing panel for the current product: reads its options, optionally
	 * runs the autocomposition image choice, and configures the image lists and tabs.
	 */
	private void init(ProdottoItemForOrderInfos prodottoItemForOrderInfos,
  			 		 boolean editable, boolean forceforCreation, String albumFolderNameSpecial) {
		createIcons();
		
		ImagingTable.setAddingPercentage(80);
		// This static flag is cleared on each init so its state from a previous product does not
		// carry over.
		ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = false; 
		jbEsportaProdotto.setVisible(orderInfoGui.is_Importa_Esporta_Prodotto_Consentito() && editable);
		jpEditProdotto = new JpEditProdotto(orderInfoGui);
		OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
		// The MD5 write runs only when a current order exists.
		if (currOrderInfo !=null)
			currOrderInfo.recursiveWriteMD5();
		
		jpEditProdotto.setDoubleSavingPreviews(true, new Dimension(300, 300));
		jpEditProdotto.setModelAppliedListener(new JdEditProdotto_modelApplied_actionAdapter(this));
		jpEditProdotto.setEditTextSenzaFormattazioneListener(new JdEditProdotto_EditTextSenzaFormattazione_actionAdapter(this));
		jpEditProdotto.setImageReplacedListener(new ImageReplaced_actionAdapter(this));
		jpEditProdotto.setBackdroundRemovedListener(new BackgroundRemoved_actionAdapter(this));
		jpEditProdotto.setGeneralOperationForSerigraphyListener(new GeneralOperationForSerigraphy_actionAdapter(this));
		
		// The most recently initialized panel becomes the shared instance.
		staticInstance = this;
		
		jpEditProdotto.editable = editable;
		// storable takes the caller's editable value before the read-only override below, so that
		// override leaves storable unchanged.
		storable = editable;
		
		jpEditProdotto.setJpStrumenti(this.jpStrumenti);
		
		prodottoForEditing = this.fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoFileProdottiOrderPhoto);
		// The price thresholds are read through the first format's product id, so listaFormati
		// must not be empty here.
		if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()) {
			this.listaSogliaPrezzi = this.fileProdotti.getlistaSogliaPrezzi(prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto);
		}
		
		// The help button is hidden when any link needed to find the help page is missing.
		if (HelpWindow.getRepositoryHelpPath() == null ||
				this.prodottoForEditing == null ||
				this.prodottoForEditing.prodottoPerMenu == null ||
				this.prodottoForEditing.prodottoPerMenu.getHelpRelativePath() == null)
			this.jbHelp.setVisible(false);
		
		// Products of this do-it-yourself type always open read-only, whatever the caller asked.
		if (editable && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision")) {
			editable = false;
			jpEditProdotto.editable = false;
		}
		
		if (prodottoForEditing!=null) {
			System.out.println("Nome Prodotto:" + prodottoForEditing.prodottoPerMenu.getNomeProdotto(null));		
		}
		
		// The 3D preview flag is static and shared, so it is set on every init. The first matching
		// condition wins. Among do-it-yourself products, only the "clipper" type and products with
		// no type enable it.
		if (orderInfoGui != null && orderInfoGui.isOrderBookMode())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (categoria!=null && categoria.autoModello)
			SinglePagePerProduct.preview3dEnabled = false;
		else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGenius())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
			SinglePagePerProduct.preview3dEnabled = false;
		else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {
			if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper"))
				SinglePagePerProduct.preview3dEnabled = true;
			else if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() == null)
				SinglePagePerProduct.preview3dEnabled = true;
			else
				SinglePagePerProduct.preview3dEnabled = false;
		}
		else
			SinglePagePerProduct.preview3dEnabled = true;
		
		
		// Options already held by the panel are kept. They are only fetched from the order item
		// while still null.
		if (opzioniStampaOffsetLiberoSingolo == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetSingolo())
	    	opzioniStampaOffsetLiberoSingolo = prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());
			    	    	
		if (prodottoForEditing!=null && opzioniStampaOffsetLiberoSingolo!=null) {
			
			// Sheet count for single offset: 2 for front-and-back, otherwise 1. The minicard
			// sheets and one agenda sheet are added on top. Example: front-and-back with an agenda
			// gives 3.
			if (opzioniStampaOffsetLiberoSingolo.isFronteRetro())
				prodottoForEditing.numFogli = 2;
			else
				prodottoForEditing.numFogli = 1;			
							
			if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard())
				prodottoForEditing.numFogli = prodottoForEditing.numFogli + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;

			if (opzioniStampaOffsetLiberoSingolo.isWithAgenda())
				prodottoForEditing.numFogli = prodottoForEditing.numFogli + 1;				
		}
		
		if (opzioniStampaOffsetLiberoMulti == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMulti()) 
			opzioniStampaOffsetLiberoMulti = this.prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti(OrderInfo.getCurrentOrderInfo());
		
		if (prodottoForEditing!=null && opzioniStampaOffsetLiberoMulti!=null) {
			// When both single and multi offset options are present, the multi facing count
			// overwrites the value set above.
			prodottoForEditing.numFogli = opzioniStampaOffsetLiberoMulti.getNumFacciate();
		}

		if (opzioniStampaOffsetMinimal == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMinimal()) 
			opzioniStampaOffsetMinimal = this.prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());
	    	    
		
		// Genius options are also fetched when no product was found for the group.
		if (opzioniGenius == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGenius()) 
			opzioniGenius = prodottoItemForOrderInfos.getOpzioniGenius(OrderInfo.getCurrentOrderInfo());
		else if (opzioniGenius == null && prodottoForEditing == null) 
			opzioniGenius = prodottoItemForOrderInfos.getOpzioniGenius(OrderInfo.getCurrentOrderInfo());
		
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1() && fileProdotti!=null) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
			if (prodottoPro!=null) {
				String text="ProdottoPro "+prodottoPro.getNomeProdotto(null);
				FormatoBookGenius formatoBookGenius = opzioniGenius.getFormatoBookGenius();
				if (formatoBookGenius!=null)
					text += " "+formatoBookGenius.nome;
				Integer idFormatoPro = opzioniGenius.getIdFormatoProdottoPro();
				if (idFormatoPro!=null)
					text += "["+idFormatoPro+"]";
				
				System.out.println(text);
			}	
		}

		if (opzioniAutocomposizioneOffsetPro == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro()) {
	    	opzioniAutocomposizioneOffsetPro = prodottoItemForOrderInfos.getOpzioniAutocomposizioneOffsetPro(OrderInfo.getCurrentOrderInfo());
	    	// This reloads the minimal offset options unconditionally, replacing any value set
	    	// before init.
	    	opzioniStampaOffsetMinimal = prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());
		}

		if (opzioniCalendario == null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario()) {
	    	opzioniCalendario = prodottoItemForOrderInfos.getOpzioniCalendario(OrderInfo.getCurrentOrderInfo());
		}
				
		if (opzioniAutocomposizioneOffsetPro!=null) {
			if (opzioniAutocomposizioneOffsetPro.listaKeywords!=null) {
				// Duplicate keys keep the last value. Hashtable.put throws NullPointerException on
				// a null key or value.
				ArrayList<KeyStringValueString> listaKeywordsPerEveno = opzioniAutocomposizioneOffsetPro.listaKeywords;
				htKeywords= new Hashtable<String, String>();
				for (int i=0;i<listaKeywordsPerEveno.size();i++) 
					htKeywords.put(listaKeywordsPerEveno.get(i).key, listaKeywordsPerEveno.get(i).value);
			}
		}		
	
		
		jpEditProdotto.checkPreviewList();

		// An existing order item reuses its album folder and is a creation only when forced. A
		// non-empty special name starts a new creation in that folder. Otherwise a timestamp names
		// a new folder.
		if (prodottoItemForOrderInfos!=null) {
	    	albumFolderName = prodottoItemForOrderInfos.albumFolderName;
	    	if (forceforCreation)
	    		forCreation = true;
	    	else
	    		forCreation = false;
	    	jbAnnulla.setEnabled(false);
		} else if (albumFolderNameSpecial!=null && !albumFolderNameSpecial.isEmpty()) {
			albumFolderName = albumFolderNameSpecial;
			forCreation = true;
		} else {
			albumFolderName = "" + System.currentTimeMillis();
	    	forCreation = true;
	    }
	    
	    // Albums live under the order's parentDir, in "prod/<albumFolderName>". The directory is
	    // created before any wizard dialog, so it exists even if the user cancels.
	    albumDir = new File(OrderInfo.getCurrentOrderInfo().parentDir + "/" + "prod", albumFolderName);
		
		boolean isPanoramaPerFiera = false;
		
		if (this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isPanorama() && this.prodottoForEditing.prodottoPerMenu.isForFiera())
			isPanoramaPerFiera = true;
		
		albumDir.mkdirs();
		

		// The wizard runs only for a new album and only when a category, panorama or options flag
		// asks for autocomposition. Otherwise the tables are built directly.
		if (forCreation && ((this.categoria!=null && this.categoria.wizard) || isPanoramaPerFiera || (opzioniGenius!=null && opzioniGenius.isAutocomposizione()) || (opzioniStampaOffsetMinimal != null &&  (opzioniStampaOffsetMinimal.isAutoComposizione() || opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())) || (opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isAutocomposizione()))) {
	    	
			if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getCopertineParentFolder()!=null) {
				// A cover path preset in the offset-pro options is used instead of asking the user
				// to choose one.
				if(opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.getPathModelloCopertina() != null) {
					pathModelloCopertinaWizard = opzioniAutocomposizioneOffsetPro.getPathModelloCopertina();
				} else {
					pathModelloCopertinaWizard = scegliCopertinaPerWizard(prodottoForEditing.prodottoPerMenu, orderInfoGui.getParentFrame(), null, orderInfoGui.getApplicationPath(), editingResources.getString("SCEGLI_LA_TUA_COPERTINA"));
				}
			}
    			
    		if ((prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProfessionale()) || (opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())) {
    			
    			int res;
    			// The answer is taken from the options whenever they decide it. The question
    			// dialog (yes/cancel/no) appears only when no option applies.
    			if (opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())
    				res = JdOptionPane.EXIT_ON_OK;
    			else if (opzioniAutocomposizioneOffsetPro!=null) {
    				if (opzioniAutocomposizioneOffsetPro.isAutocomposizione())
    					res = JdOptionPane.EXIT_ON_OK;
    				else
    					res = JdOptionPane.EXIT_ON_NO;
    			}
    			else if (opzioniGenius!=null) {
    				if (opzioniGenius.isAutocomposizione())
    					res = JdOptionPane.EXIT_ON_OK;
    				else
    					res = JdOptionPane.EXIT_ON_NO;
    			}
				else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && opzioniStampaOffsetMinimal!=null) {
					if (opzioniStampaOffsetMinimal.isAutoComposizione())
						res = JdOptionPane.EXIT_ON_OK;
					else
						res = JdOptionPane.EXIT_ON_NO;
				}
    			else {
    				JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("CONFERMA"), editingResources.getString("VUOI_PROSEGUIRE_CON_L'AUTOCOMPOSIZIONE"), JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA_NO);
    				res = jd.getAnswer();
    			}
    			
    			if (res == JdOptionPane.EXIT_ON_OK) {
				
    				// Order of precedence: Genius sheets, then offset-pro sheets plus one (unless
    				// it uses finished files), then the price-threshold count, then the product's
    				// own sheets.
    				if (opzioniGenius!=null && opzioniGenius.isAutocomposizione()) {
    					numPagesForThisBook = opzioniGenius.getNumFogli();
    					
    				}
    				else if (opzioniAutocomposizioneOffsetPro!=null && !opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti())
    				  numPagesForThisBook = opzioniAutocomposizioneOffsetPro.getNumFogli()+1;
    				else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && opzioniStampaOffsetMinimal != null)
    					numPagesForThisBook = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
					else
    					numPagesForThisBook = prodottoForEditing.numFogli;
    						    				
    					
    				// The minimum counts files, one less than the sheet count. The maximum drops
    				// the sheets reserved by the imaging table mode (one for modes 1 and 2, two
    				// for mode 3) and allows up to MAX_NUMBER_OF_IMAGES_FOR_PAGE per sheet.
    				// Example: 10 sheets in mode 1 give 9 to 54.
    				int minPages = numPagesForThisBook-1;
    				
    				
    				// Panorama products not meant for a fair get one more required file, so the
    				// minimum equals the sheet count.
    				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isPanorama() && !prodottoForEditing.prodottoPerMenu.isForFiera())
    					minPages ++;
    				
    				int maxPages = numPagesForThisBook;
    				if (getModeForImagingTableManager() == 1 || getModeForImagingTableManager() == 2)
    					maxPages --;
    				else if (getModeForImagingTableManager() == 3)
    					maxPages -= 2;
    				
    				
    				maxPages = maxPages * MAX_NUMBER_OF_IMAGES_FOR_PAGE;
    				
    				// Adapted autocomposition takes its minimum from the minimal options. The
    				// maximum is 99 unless the product's own maximum is at least that minimum.
    				if (opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isAutoComposizioneAdattata()) {
						minPages = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
    					maxPages = 99;
						if (prodottoForEditing != null) {
							int tmp = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
							if (tmp >= minPages)
								maxPages = tmp;
						}
					}
    				
    				else if (opzioniGenius != null && opzioniGenius.isAutocomposizioneAdattata()) {
    					// PRO_1 orders take both bounds from the ProdottoPro. For DreamLight
    					// without a taglio vivo cover, the maximum is capped at the rimboccata
    					// limit.
    					if (opzioniGenius.isTypeOrderLikePRO_1()) {
    						ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = opzioniGenius.getContenitoreLibroPerProdottoComponibile(fileProdotti);
    						ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
    						minPages = prodottoPro.getNumMinFogli();
    						maxPages = prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
    						if (prodottoPro.isDreamLight()) {
    							if (opzioniGenius.isWithCopertinaTaglioVivo())
    								maxPages = prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
    							else
    								maxPages = Math.min(prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile), OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA);
    						}
    						
    					} else if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderSilver()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
	    				}else if (opzioniGenius.isTypeOrderCartonatoBase()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_CARTONATO;
    					}	else if (opzioniGenius.isTypeOrderMaxivision()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MAXIVISION;
    					} else if (opzioniGenius.isTypeOrderMemory()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY;
    					} else if (opzioniGenius.isTypeOrderDoubleBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
    					} else if (opzioniGenius.isTypeOrderPrestige()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE;
    					} else if (opzioniGenius.isTypeOrderDeluxe()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DELUXE;
    					} else if (opzioniGenius.isTypeOrderSmartBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK;	
    					} else if (opzioniGenius.isTypeOrderQuBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK;
    					} else if (opzioniGenius.isTypeOrderDreamLight()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
    						if (opzioniGenius.isWithCopertinaTaglioVivo())
    							maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO;
    						else
    							maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA;
    					} else if (opzioniGenius.isTypeOrderJBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK;
    						
    					} else if (opzioniGenius.isTypeOrderEcoBook()) {
    						minPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
    					} else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
							minPages =  OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO;
							maxPages =  OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO;
    					} else {
    						minPages = opzioniGenius.getNumFogli();
    						maxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
    					}
    					     
    				} else if (opzioniGenius != null && (opzioniGenius.isTypeOrderLikePRO_1() || opzioniGenius.isTypeOrderMemory() || opzioniGenius.isTypeOrderBase() 
							 || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderLibero() 
							 || opzioniGenius.isTypeOrderDoubleBook() || opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()
							 || opzioniGenius.isTypeOrderSmartBook() 
							 || opzioniGenius.isTypeOrderQuBook()
							 || opzioniGenius.isTypeOrderDreamLight()
							 || opzioniGenius.isTypeOrderJBook()
							 || opzioniGenius.isTypeOrderEcoBook()
							 || opzioniGenius.isTypeOrderSilver()))
    					if (!opzioniGenius.isAutocomposizioneAdattata()) {
    						minPages = opzioniGenius.getNumFogli();
    					}
    				
    				
    				// Offset-pro options override every range computed above. With the minimal
    				// options and "una immagine per foglio adattata" or finished files, the range
    				// is numFogli-1 up to the product's maximum, and no fallback applies here if
    				// that maximum is negative. Minibook style doubles both bounds: numFogli 11
    				// and max 20 give 20 to 40.
    				if (opzioniAutocomposizioneOffsetPro!=null) {
    					if (opzioniStampaOffsetMinimal != null) {
    						if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneUnaImgPerFoglioAdattata() || opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {
    							minPages = prodottoForEditing.numFogli -1;
    							maxPages = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
    						}
    						else if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneStileMinilibri()) {
    							minPages = (prodottoForEditing.numFogli -1)*2;
    							maxPages = prodottoForEditing.prodottoPerMenu.getNumMaxFogli()*2;
    							// A negative maximum means the product property is not configured.
    							// The range falls back to 50, and the exception is only printed,
    							// never thrown, so the wizard still opens.
    							if (maxPages <0) {
    								maxPages = 50;
    								new RuntimeException("proprieta' per numMaxFogli non configurata per il prodotto:"+prodottoForEditing.prodottoPerMenu.getNomeProdotto(null)).printStackTrace();
    							}
    						}

    					} else if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {
    							minPages = prodottoForEditing.numFogli -1;
    							maxPages = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
    							if (maxPages <0) {
    								maxPages = 50;
    								new RuntimeException("proprieta' per numMaxFogli non configurata per il prodotto:"+prodottoForEditing.prodottoPerMenu.getNomeProdotto(null)).printStackTrace();
    							}
    					}	
    				}
    				
    				// This type skips the file dialog and calls the selection handler directly
    				// with a null event.
    				if (opzioniAutocomposizioneOffsetPro!=null && opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()) {
    					jdSelectImageFiles1PropertyChange(null);
    				} else {
    				    				
    					String mess = editingResources.getString("ADESSO_SCEGLI_LE_FOTO_CON_CUI_VUOI_CREARE_IL_TUO_LIBRO")+"("+ editingResources.getString("MIN=")+minPages+","+ editingResources.getString("MAX=")+maxPages+")";
    					new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("AIUTO"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    					
    					// The product is looked up again before the dialog opens.
    					prodottoForEditing = (ProdottoForEditing) orderInfoGui.getFileProdotti().getHtProdotti().get(idGruppoFileProdottiOrderPhoto);
    					jdSelectImageFiles = new JdSelectImageFiles(orderInfoGui.getParentFrame(), true);
    					jdSelectImageFiles.setLimitiPerNumeroFilesDaScegliere(minPages, maxPages);
    					// Adapted composition rejects duplicate files and checks each file against
    					// the page size with tolerance 0.5. Swapped width and height are accepted
    					// only for box fine art.
    					if ((opzioniGenius!=null && opzioniGenius.isAutocomposizioneAdattata()) || (opzioniStampaOffsetMinimal != null &&  opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())) {
    						jdSelectImageFiles.setAllowDuplicatedFiles(false);
	    					
	    					DoubleDimension dim = getDimensionPerPage();
							double widthCM_daControllare = dim.width;
	    					double heightCM_daControllare = dim.height;
	    					
	    					jdSelectImageFiles.setMessaggioAggiuntivo("("+widthCM_daControllare+"x"+heightCM_daControllare+")");
	    					
	    					boolean consentiDimensioniInvertite = false;
	    					if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
	    						consentiDimensioniInvertite = true;
	    					
	    					jdSelectImageFiles.setFormatoDaVerificareCM(widthCM_daControllare, heightCM_daControllare, 0.5, consentiDimensioniInvertite);		    					
	    				}
	    				
	    				
	    				// Finished files must be unique and all share one format, with tolerance
	    				// 0.5.
	    				if (opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {
	    					jdSelectImageFiles.setAllowDuplicatedFiles(false);      

	    					jdSelectImageFiles.setMessaggioAggiuntivo("("+editingResources.getString("TUTTI_I_FILES_DELLO_STESSO_FORMATO")+")");
	    					jdSelectImageFiles.setTutteLeFotoDelloStessoFormato(true, 0.5);		    					
	    				}
	    				
    					// The listener is attached before the dialog is shown, so no change fired
    					// while it is open is missed.
    					jdSelectImageFiles.addPropertyChangeListener(new PropertyChangeListener() {
    					    public void propertyChange(PropertyChangeEvent evt) {
    					    	jdSelectImageFiles1PropertyChange(evt);
    					    }
    				    });
    					jdSelectImageFiles.setVisible(true);
    				}
    			} else if (res == JdOptionPane.EXIT_ON_NO) {
    				setListImagingTablesToEditProdotto(null, getModeForImagingTableManager());
    			} else if (res == JdOptionPane.EXIT_ON_ANNULLA) {
    				// Cancel hides and disposes the panel and returns at once, skipping list
    				// setup, sizing and the immediate-close check.
    				setVisible(false);
    				dispose();
    				return;
				}
    		} else {
    			// Default is to build the tables without autocomposition. Offset-pro options
    			// decide first, then creazione amatoriale for price-threshold products, otherwise
    			// the user is asked.
    			int res = JdOptionPane.EXIT_ON_NO;
    			if (opzioniAutocomposizioneOffsetPro != null)
    				res = opzioniAutocomposizioneOffsetPro.isAutocomposizione()?JdOptionPane.EXIT_ON_OK : JdOptionPane.EXIT_ON_NO;
    			
    			else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && opzioniCreazioneAmatoriale != null) {
    				numPagesForThisBook = opzioniCreazioneAmatoriale.getNumFogli();
    				res = opzioniCreazioneAmatoriale.isAutocomposizione()?JdOptionPane.EXIT_ON_OK : JdOptionPane.EXIT_ON_NO;
    			}
    			else { 
    				JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("CONFERMA"), editingResources.getString("VUOI_PROSEGUIRE_CON_L'AUTOCOMPOSIZIONE"), JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA_NO);
    				res = jd.getAnswer();
    			}
    			if (res == JdOptionPane.EXIT_ON_OK) {
    				
    				// numPagesForThisBook still holds its initial -1 unless creazione amatoriale
    				// set it above, so the product's sheet count is used instead.
    				if (numPagesForThisBook<0)
    					numPagesForThisBook = prodottoForEditing.numFogli;
    				
    				{
    					String appPath = orderInfoGui.getApplicationPath();
    					ImageObjectListItem chosenImageObjectListItem = scegliSfondoPerWizard(appPath, orderInfoGui.getParentFrame(), null, editingResources.getString("SCEGLI_IL_TUO_SFONDO"));
	    				// Both wizard background paths are reset, then at most one is set from the
	    				// chosen item's type description. With no choice, both stay null.
	    				pathSfondoWizard = null;
		    			pathDynamicSfondoWizard = null;
	    				if (chosenImageObjectListItem!=null) {
		    				String thumbPath = chosenImageObjectListItem.getImagePath();
		    				String imageName = new File(thumbPath).getName();
		    				
		    				// Traditional backgrounds are always looked up in the "offset"
		    				// category working folder.
		    				String nomeCategoriaSfondi = "offset";
		    									        					    				
		    				if (chosenImageObjectListItem.getDescrizioneTipo().equals("sfondo tradizionale a pagina piena")) {
		    					String sfondiWorkingFolderPath = getBackgroundWorkingFolder(appPath, nomeCategoriaSfondi);
		    					pathSfondoWizard = sfondiWorkingFolderPath+"/"+imageName;
		    				}
		    				else { 
		    					String sfondiWorkingFolderPath = getDynamicBackgroundWorkingFolder(appPath);
		    					pathDynamicSfondoWizard = sfondiWorkingFolderPath+"/"+imageName;
		    				}
    					}
    				}
    				
    				// The non-professional range counts images per page and not files per sheet.
    				// Example: 10 sheets in mode 3 leave 8 pages, so the range is 16 to 48.
    				int numPages = numPagesForThisBook;
    				
    				if (getModeForImagingTableManager() == 1 || getModeForImagingTableManager() == 2)
    					numPages --;
    				else if (getModeForImagingTableManager() == 3)
    					numPages -= 2;
    				
    				int minPages = numPages * MIN_NUMBER_OF_IMAGES_FOR_PAGE;
    				int maxPages = numPages * MAX_NUMBER_OF_IMAGES_FOR_PAGE;
    				
    				
    				String mess=editingResources.getString("ADESSO_SCEGLI_LE_FOTO_CON_CUI_VUOI_CREARE_IL_TUO_LIBRO")+"("+ editingResources.getString("MIN=")+minPages+","+ editingResources.getString("MAX=")+maxPages+")";
    				new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("AIUTO"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    				
    				prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoFileProdottiOrderPhoto);
    				jdSelectImageFiles = new JdSelectImageFiles(orderInfoGui.getParentFrame(), true);
    				jdSelectImageFiles.setLimitiPerNumeroFilesDaScegliere(minPages, maxPages);
    				jdSelectImageFiles.addPropertyChangeListener(new PropertyChangeListener() {
    					public void propertyChange(PropertyChangeEvent evt) {
    						jdSelectImageFiles1PropertyChange(evt);
    					}
    				});
    				jdSelectImageFiles.setVisible(true);
    				
    			} else if (res == JdOptionPane.EXIT_ON_NO) {
    				setListImagingTablesToEditProdotto(null, getModeForImagingTableManager());
    			} else if (res == JdOptionPane.EXIT_ON_ANNULLA) {
    				setVisible(false);
    				dispose();
    				return;
				}
    		}
    	} else
    		setListImagingTablesToEditProdotto(null, getModeForImagingTableManager());
		
		// Offset serigraphic base orders hide the file chooser.
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
			fSFileChooser1.setVisible(false);
		} 
		
		fSFileChooser1.setTypePerImageList(6);
		fSFileChooser1.setFilteringImagesEnabled(true);
		
		cImageListModelli.setLayoutItems(4);
		cImageListModelli.removeMenuApriConPhotoshop();
		cImageListModelli.setImagesType(3);
		cImageListModelli.setPopUpIngrandimentoEnabled(true, this, "t");
		
		cImageListSfondi.setLayoutItems(4);
		cImageListSfondi.removeMenuApriConPhotoshop();
		cImageListSfondi.removeMenuElimina();
		cImageListSfondi.setImagesType(1);
		cImageListSfondi.setPopUpIngrandimentoEnabled(true, this, "t");

		cImageListFusioni.setLayoutItems(4);
		cImageListFusioni.setImagesType(5);
		cImageListFusioni.setPopUpIngrandimentoEnabled(true, this, "t");
		cImageListFusioni.removeMenuElimina();
		cImageListFusioni.removeMenuApriConPhotoshop();
		
		cImageListMaschere.setLayoutItems(4);
		cImageListMaschere.setImagesType(2);
		cImageListMaschere.setPopUpIngrandimentoEnabled(true, this, "t");
		cImageListMaschere.removeMenuElimina();
		cImageListMaschere.removeMenuApriConPhotoshop();
		
		cImageListMaschereVettoriali.setLayoutItems(4);
		cImageListMaschereVettoriali.setImagesType(7);
		cImageListMaschereVettoriali.setPopUpIngrandimentoEnabled(true, this, ImagingTableLibrary.THUMBS_IMAGES_FOLDER);
		cImageListMaschereVettoriali.removeMenuElimina();
		cImageListMaschereVettoriali.removeMenuApriConPhotoshop();
		
		fSFileChooser1.setCreationWorkingForTranferHandler(true);
		fSFileChooser1.removeMenuElimina();
		// When initialization is skipped, lists, tabs, sliders and sizing are not set up, and
		// initialized stays false.
		if (!jumpInitialization) {
			try {
				jbInit();
				
				makeModelliList();
				makeFusioniList();
			
				if (prodottoForEditing!=null && 
						(
							prodottoForEditing.prodottoPerMenu.isOffsetSingolo() ||
							prodottoForEditing.prodottoPerMenu.isOffsetMulti()
						)
					) {
				
					FormatoOffset formatoOffset = null;
					boolean isVerticale = true;
						if (opzioniStampaOffsetLiberoMulti!=null) {
							formatoOffset = opzioniStampaOffsetLiberoMulti.getFormatoOffset();
							isVerticale = opzioniStampaOffsetLiberoMulti.isVerticale(); 
						} else if (opzioniStampaOffsetLiberoSingolo!=null) {
							formatoOffset = opzioniStampaOffsetLiberoSingolo.getFormatoOffset();
							isVerticale = opzioniStampaOffsetLiberoSingolo.isVerticale();
						}
						// The masks list is added for horizontal offset formats only, with width
						// at most 30 and height at most 20.
						if (!isVerticale && formatoOffset != null && formatoOffset.getWidth() <= 30 && formatoOffset.getHeight() <= 20)
							makeMaschereList();
				}		
				if (this.MODALITA_CREA_MODELLI)
					makeMaschereList();
						
				if (prodottoForEditing!=null && opzioniGenius!=null) {
					String nomeCategoriaPersonalPerSfondi = prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi();
					// Genius products without a personal backgrounds category lose the backgrounds
					// tab, except in model-creation mode.
					if ((nomeCategoriaPersonalPerSfondi==null || nomeCategoriaPersonalPerSfondi.equals("")) && !this.MODALITA_CREA_MODELLI ) 
						jTabbedPane.remove(cImageListSfondi);
				}		
				
				
				// Reset on every init. It is replaced only when the Genius options give a non-null
				// serigraphy sheet count.
				jpEditProdotto.numFogliWithSerigrafy = 0;
				boolean isProdottoGeniusWithSerigrafia = false;
				if (opzioniGenius != null && opzioniGenius.isWithSerigrafia()) {
					isProdottoGeniusWithSerigrafia = true;
					if (opzioniGenius.getNumFogliForSerigrafia()!=null)
						jpEditProdotto.numFogliWithSerigrafy = opzioniGenius.getNumFogliForSerigrafia();
				}
				
				boolean isProdottoGeniusConCartaSpecial = false;
				if (opzioniGenius != null && opzioniGenius.isWithCartaSpecial())
					isProdottoGeniusConCartaSpecial = true;
				
				boolean isProdottoGeniusConOffsetPerOrdineBookFotografico = false;
				if (opzioniGenius != null && opzioniGenius.isWithCartaOffsetPerOrdineBookFotografico())
					isProdottoGeniusConOffsetPerOrdineBookFotografico = true;
				
				// The vector masks tab is kept only for serigraphy, carta special or offset paper
				// for a photo book.
				if (isProdottoGeniusWithSerigrafia == false && isProdottoGeniusConCartaSpecial == false && isProdottoGeniusConOffsetPerOrdineBookFotografico==false)						
					jTabbedPane.remove(this.cImageListMaschereVettoriali);	
				else
					makeMaschereVettorialiList();
				
				// Tab setup is a cascade in which the first match wins.
				// JTabbedPane.setSelectedComponent throws IllegalArgumentException for a tab
				// already removed, including one removed above.
				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isMaschereTopLevel()) {
					makeMaschereList();
					jTabbedPane.setSelectedComponent(cImageListMaschere);
				} else
				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()) {
			
					jTabbedPane.setSelectedComponent(this.jpListModelli);
					jTabbedPane.remove(this.cImageListFusioni);
					jTabbedPane.remove(this.cImageListMaschere);
					jTabbedPane.remove(this.cImageListSfondi);
				}
				else if (prodottoForEditing!=null && (prodottoForEditing.prodottoPerMenu.idCategoria == 2 || prodottoForEditing.prodottoPerMenu.idCategoria == 3)) {
				
					jTabbedPane.setSelectedComponent(this.jpListModelli);
					jTabbedPane.remove(this.cImageListSfondi);
					jTabbedPane.remove(this.cImageListMaschere);
				}
				else if (prodottoForEditing!=null && (prodottoForEditing.modalitaMinicalendari || prodottoForEditing.prodottoPerMenu.idCategoria == 4 || prodottoForEditing.prodottoPerMenu.idCategoria == 107)){
					jTabbedPane.remove(this.cImageListFusioni);
					jTabbedPane.remove(this.cImageListSfondi);
					if (this.MODALITA_CREA_MODELLI == false)
						jTabbedPane.remove(this.cImageListMaschere);
				}else
				if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.idCategoria == 5){
			
					jTabbedPane.setSelectedComponent(this.cImageListSfondi);
					jTabbedPane.remove(this.cImageListMaschere);
				} 
				else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.idCategoria == 7) {
				
					jTabbedPane.setSelectedComponent(this.jpListModelli);
					jTabbedPane.remove(this.cImageListMaschere);
					jTabbedPane.remove(this.cImageListSfondi);
				}				
				else if (prodottoForEditing!=null && 
						(
							prodottoForEditing.prodottoPerMenu.isOffsetSingolo() ||
							prodottoForEditing.prodottoPerMenu.isOffsetMulti() 
						)
					) {
										
					if (prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo()!=null && prodottoForEditing.prodottoPerMenu.isWorkingPathEssential()) 
						jTabbedPane.setSelectedComponent(this.cImageListSfondi);
					else {
						jTabbedPane.remove(this.cImageListSfondi);
						if (prodottoForEditing.prodottoPerMenu.isFustella()) {
							if (this.MODALITA_CREA_MODELLI == false)
								jTabbedPane.remove(this.cImageListMaschere);
							// Die-cut (fustella) products open on the fusions tab, and masks are
							// removed unless in model-creation mode.
							jTabbedPane.setSelectedComponent(this.cImageListFusioni);
						}
						else															
							jTabbedPane.setSelectedComponent(this.cImageListMaschere);
					}	
				} 
				
				// Wrapped so that a failure selecting or removing tabs does not abort the rest of
				// init.
				if (isProdottoGeniusWithSerigrafia) {
					try {
						jTabbedPane.setSelectedComponent(cImageListMaschereVettoriali);
						
						if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
							jTabbedPane.remove(cImageListMaschere);
							jTabbedPane.remove(cImageListFusioni);
						}
					} catch (Throwable t ) {
						t.printStackTrace();
					}
				}
				
				
			
				// The filter combo gets a -1 entry first, then one entry for each image count from
				// MIN to MAX_NUMBER_OF_IMAGES_FOR_PAGE (2 to 6 by default).
				if (modelliPerNumFoto()) {
					makeSfondiList();
							
					ComboFiltraModelliItem item = new ComboFiltraModelliItem(-1);
					jComboFiltraModelli.addItem(item);
					for (int j=MIN_NUMBER_OF_IMAGES_FOR_PAGE; j<=MAX_NUMBER_OF_IMAGES_FOR_PAGE; j++) {
						item = new ComboFiltraModelliItem(j);
						jComboFiltraModelli.addItem(item);
					}			
					
				} else 
					jpListModelli.remove(this.jpCommandsListModelli);
				
				// Border thickness ranges from 1 to 30 and starts at 1. Transparency ranges from 0
				// to 255 and starts at its maximum.
				jsSpessoreBordo.setMinimum(1);
				jsSpessoreBordo.setMaximum(30);
				jsSpessoreBordo.setValue(1);
				jsTrasparenza.setMinimum(0);
				jsTrasparenza.setMaximum(255);
				jsTrasparenza.setValue(255);
				
				setHandCursors();
				
				setFsFileChooserProperties();
				
				// A single-sheet product has no page navigation. The box fine art choice below
				// overrides this in either direction.
				if (prodottoForEditing!=null && prodottoForEditing.numFogli==1) {
					jbPreviousPage.setEnabled(false);
					jbNextPage.setEnabled(false);
										
				}
				
				if (opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null) {
					int n = opzioniStampaOffsetMinimal.getBoxFineArtChoice().getNumFogli();
					if (n>1) {
						jbPreviousPage.setEnabled(true);
						jbNextPage.setEnabled(true);
					} else {
						jbPreviousPage.setEnabled(false);
						jbNextPage.setEnabled(false);	
					}
				}
				
				// Set only when the whole block succeeds. Exceptions are printed, not rethrown, so
				// init goes on to sizing.
				initialized = true;
			} 
			catch(Exception ex) {
				ex.printStackTrace();
			}
			
			
			// The panel fills the parent frame less 4 pixels each way. Example: a 1280x800 frame
			// gives 1276x796.
			setSize(this.orderInfoGui.getParentFrame().getWidth()-4, this.orderInfoGui.getParentFrame().getHeight()-4);
		}
		
		// Runs whether or not initialization was skipped.
		CThreadCreateWorkingImage.setMaxMeasuresForAmatoriale();
		
		// Runs last, after all setup, with a null event, so the OK handler must accept null.
		if (necessitaChiusuraImmediata)
			this.jbOK_actionPerformed(null);
	}

}
