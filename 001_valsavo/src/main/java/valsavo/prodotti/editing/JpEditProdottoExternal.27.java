package valsavo.prodotti.editing;
import java.io.File;
import javax.swing.JPanel;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.offset.Fustella;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.Categoria;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.Evento;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;

public class JpEditProdottoExternal extends JPanel implements 
ErrorRenderingListener, ChiusuraEditingListenerForEsporta,SceltaSfondoPersonalizzatoListener{

	
	public OrderInfoGui orderInfoGui;
	FileProdotti fileProdotti = null;
	ProdottoForEditing prodottoForEditing;
	Integer idEvento;

	private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	private OpzioniGenius opzioniGenius;
	
	private OpzioniCalendario opzioniCalendario;
	public JpEditProdotto jpEditProdotto;

	/**
	 * The covers folder sits under the personal imports "modelli" folder, in the product's cover
	 * parent folder.
	 */
	private static String getCopertineFolderPath(ProdottoForMenu prodottoForMenu,String appPath) {
		String folderName = prodottoForMenu.getCopertineParentFolder();
		String copertinaFolderPath = appPath+"/"+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"modelli" +"/"+ folderName;
		return copertinaFolderPath;
	}

	/**
	 * Thumbnails ("t") and working images ("w") are sibling subfolders of the same models folder.
	 */
	public File getThumbsFolderPerModelli() {
		File thumbsFolder = new File(getFolderPerModelli(),"t");
		return thumbsFolder;
	}

	public File getWorkingFolderPerModelli() {
		File workingFolder = new File(getFolderPerModelli(),"w");
		return workingFolder;
	}

	public File getFolderPerModelli() {
		// These two flags are computed from the panel's absolute page index before any child
		// override changes indexPageShown.
		boolean currentPageIsCopertina = isPageConCopertina(jpEditProdotto.indexPageShown);
		
		boolean currentPageIsCalendarioAccoppiato = isCurrentPageCalendarioAccoppiato(jpEditProdotto.indexPageShown);
		Integer startingIndexForCalendarioAccoppiato = getStartingIndexForCalendarioAccoppiato();
		
		Integer idEventoPerModelli = idEvento;
		ProdottoForMenu prodottoForMenu = null;
		if (prodottoForEditing != null) {
			prodottoForMenu = prodottoForEditing.prodottoPerMenu;
		}
		int indexPageShown = jpEditProdotto.indexPageShown;
		Calendario calendario = null;
		if (opzioniCalendario!=null) {
			calendario = opzioniCalendario.getCalendario();
		}
		
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPage = getProdottoFiglioPerCurrentPage(jpEditProdotto.indexPageShown);
		if (prodottoFiglioNumPaginaRelativaPerCurrentPage != null) {
			ProdottoFiglio prodottoFiglioPerCurrentPage = prodottoFiglioNumPaginaRelativaPerCurrentPage.getProdottoFiglio(); 
			
			Integer idGruppoFiglioPerModelli = prodottoFiglioPerCurrentPage.getIdGruppoPerModelli();
			
			if (idGruppoFiglioPerModelli!=null) {
				
				ProdottoForEditing p = fileProdotti.getProdottoForEditingPerIdGruppo(
						idGruppoFiglioPerModelli); 
				// When no product exists for the group, the group is taken to be a calendar, and
				// the calendar path rules apply.
				if (p == null) {
					calendario = fileProdotti.getCalendarioPerIdGruppo(
							idGruppoFiglioPerModelli);
				}else {
					prodottoForMenu = p.prodottoPerMenu;
					
					// A child bound to a product group is always treated as a cover, so the folder
					// is resolved through the cover branch of getFolderPerModelli.
					currentPageIsCopertina = true;
				}
				// From here on the page index is relative to the child, not to the whole panel.
				indexPageShown = prodottoFiglioNumPaginaRelativaPerCurrentPage.getNumPaginaRelativa();
			}
		}	
		
		return getFolderPerModelli(orderInfoGui, prodottoForMenu, indexPageShown, currentPageIsCopertina,
				idEventoPerModelli,currentPageIsCalendarioAccoppiato,startingIndexForCalendarioAccoppiato,calendario);
	}

	/**
	 * Each test in the else-if chain wins over the ones below it, so reordering changes which
	 * folder a page maps to. Calendar and paired-calendar settings are applied last and override
	 * the parent folder chosen earlier.
	 */
	public File getFolderPerModelli(OrderInfoGui orderInfoGui,ProdottoForMenu prodottoForMenu,int indexPageShown,
			boolean currentPageIsCopertina,Integer idEventoPerModelli,
			boolean currentPageIsCalendarioAccoppiato,Integer startingIndexForCalendarioAccoppiato,
			Calendario calendario) {
		File modelliFolder;

		Categoria categoriaProdotto = null;
		if (prodottoForMenu != null) {
			categoriaProdotto = MenuUtils.getCategoriaPerId(prodottoForMenu.idCategoria, orderInfoGui.getFileProdotti());
		}

		int numCopertineAllaFine = getNumCopertineAllaFine();
		int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
		if(numPages<1) {
			numPages=1;
		}
		// A page counts as a closing cover when its index is past numPages - numCopertineAllaFine.
		// For example, with 10 pages and 2 closing covers, indexes 9 and 10 qualify. With no
		// previews the count is taken as 1.
		boolean currentPageIsCopertinaAllaFine = indexPageShown > numPages - numCopertineAllaFine;

		boolean isGadget = prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget();
		
		boolean isCartellina = opzioniStampaOffsetLiberoSingolo!=null && (
				opzioniStampaOffsetLiberoSingolo.isForCartellina() ||  
				opzioniStampaOffsetLiberoSingolo.isForCartellinaNewStyle() ||
				opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppi()); 

		boolean isCalendarioVecchioStile = categoriaProdotto!=null && categoriaProdotto.modelliPerNumPagina;

		boolean isFustella = prodottoForMenu!=null &&  prodottoForMenu.isFustella();
				
		
		boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
		boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
		boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream(); 
				
		// Only plain inner sheets reach this branch. Any cover, dream, gadget, cartellina,
		// old-style calendar, fustella or calendar context goes to the else branch.
		if (calendario==null && !currentPageIsCopertina && !isCurrentPageCofanettoDream && !isCurrentPageCofanettoDreamLight
				&& !isCurrentPageCopertinaDreamLight && !isCurrentPageCopertinaDream &&
				!currentPageIsCopertinaAllaFine &&
				!isGadget && (!isCartellina) && (!isCalendarioVecchioStile) && ! isFustella ) {
			String modelliParentFolder = "custom";
			if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isBoxFineArt()) {
				modelliParentFolder = "boxFineArt";
			}
			String folderName = getFolderNamePerModelliPerFogliInterni();
			modelliFolder = new File(orderInfoGui.getApplicationPath() + "/" + "modelli" + "/" + modelliParentFolder + "/"
					+ folderName);
		} else {

			String folderName;
			
			if (opzioniGenius!=null && (isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight ||
					isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)) {
				boolean isDreamLightLove = false;
				boolean isDreamLightColor = false;
				if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight) {
					isDreamLightLove = isProdottoDreamLightLove();
					isDreamLightColor = isProdottoDreamLightColor();
				}
				
				boolean isTaglioVivo = opzioniGenius.isWithCopertinaTaglioVivo();
				
				int indexCopertina =opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti) ;
				// The cover flag is set only for a positive index that equals the shown page. An
				// index of 0 or less never matches.
				boolean isCopertina = indexCopertina >0 && indexPageShown==indexCopertina;
				
				
				folderName = Dream.getFolderNameForModelliCollarinoDreamOrDreamLight(opzioniGenius.getFormatoBookGenius().nome,
						isDreamLightLove,
						isDreamLightColor,
						isTaglioVivo,
						isCopertina
						);

			} else if (prodottoForMenu!=null &&
					prodottoForMenu.getGeniusType() !=null &&
					prodottoForMenu.getGeniusType().equals("happyBook") ) {

				// The page index is compared to the HappyBook constants plus one.
				if (indexPageShown == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO+1) {
					folderName="sp";
				}else if (indexPageShown == HappyBookConPannello.INDEX_FOR_COPERTINA+1) {
					folderName="cop";
				}else {

					folderName = "0";
				}
			} else if ((categoriaProdotto != null && categoriaProdotto.modelliPerNumPagina)||calendario!=null) {
				// The folder is named by page number, so page 3 maps to "3".
				folderName = "" + indexPageShown;
			} else if ((categoriaProdotto != null && categoriaProdotto.modelliPerCopertina) && currentPageIsCopertina) {
				folderName = "copertina";
				if (opzioniGenius != null && opzioniGenius.getNumTavolozzeForValigia()>1) {
					folderName = "val_"+jpEditProdotto.indexPageShown;
				} else
				if (opzioniGenius != null && opzioniGenius.isTypeOrderQuBook()) {
					boolean isWithMotivoScelto = true;
					String nomeMotivoQuBook = opzioniGenius.getNomeMotivoPerQuBook();
					// A null or empty motif name counts as no motif chosen. Both the cover and the
					// box then share "copertina_NoMotivo".
					if (nomeMotivoQuBook==null || nomeMotivoQuBook.length()==0) {
						isWithMotivoScelto = false;
					}
					// If the page is neither the cover nor the case palette, the folder stays
					// "copertina".
					if (indexPageShown == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)) {
						if (isWithMotivoScelto) {
							folderName = "copertina";
						}else {
							folderName = "copertina_NoMotivo";
						}
					} else if (indexPageShown == opzioniGenius.getIndexForTavolozzaValigetta()) {
						if (isWithMotivoScelto) {
							folderName = "box";
						}else {
							folderName = "copertina_NoMotivo";
						}
					}
				}
			} else if (opzioniGenius != null && (opzioniGenius.isTypeOrderLikePRO_1())) {
				if (currentPageIsCopertina ) {
					folderName = "copertina";
				} else {
					folderName = "0";
				}
			} else if (categoriaProdotto!=null && categoriaProdotto.wizard) {
				folderName = "0";
			} else if (prodottoForMenu!=null && prodottoForMenu.isGadget() ) {
				folderName = "0";
			}else if (prodottoForMenu!=null && prodottoForMenu.isFustella()) {
				Fustella fustella = prodottoForMenu.getFustella();
				folderName = fustella.getNome();
			}else if (opzioniGenius != null && opzioniGenius.isTypeOrderJBook() && currentPageIsCopertinaAllaFine) {
				folderName = "pannello";
		
			} else {
				Evento evento = (Evento) orderInfoGui.getFileProdotti().getHtEventi().get(idEventoPerModelli);
				// The event name, lowercased, is used only for non-Genius products. Otherwise the
				// folder is "0".
				if (evento != null && prodottoForMenu!=null && prodottoForMenu.getGeniusType()==null) {
					folderName = evento.nome.toLowerCase();
				} else {
					folderName = "0";
				}

			}

			String modelliParentFolder = "0";
			if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight ) {
				modelliParentFolder = "dreamLight";
			}else
			if (isCurrentPageCofanettoDream || isCurrentPageCopertinaDream  ) {
				modelliParentFolder = "dream";
			} else {
				if (prodottoForMenu != null) {

					modelliParentFolder = prodottoForMenu.modelliParentFolder;
				}else  if (opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
					modelliParentFolder = ""+opzioniGenius.getIdProdotto(); 
				}
			}
			// This overrides the parent folder chosen by the dream/product rules above.
			if (calendario!=null) {
				modelliParentFolder = calendario.getModelliFolder();
			}
			
			// A paired offset calendar overrides both the parent folder and the folder name. Pages
			// are numbered from its starting index, so with a start of 5, page 7 maps to "3". The
			// starting index is unboxed here, so it must be non-null whenever the page is a paired
			// calendar.
			Calendario calendarioOffsetAccoppiato = null;
			if (currentPageIsCalendarioAccoppiato) {
				calendarioOffsetAccoppiato =OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(orderInfoGui.getFileProdotti());
				
				modelliParentFolder = calendarioOffsetAccoppiato.getModelliFolder();
				folderName = ""+(indexPageShown-startingIndexForCalendarioAccoppiato+1);
				
			}

			// The application path is the default. Dream pages, calendars and products whose
			// working path is essential use their own base instead.
			String startPath;
			boolean useApplicationPath = true;
			if (isCurrentPageCofanettoDreamLight || isCurrentPageCofanettoDream||isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
				useApplicationPath = false;
			}else if (prodottoForMenu!=null &&  prodottoForMenu.isGenius()) {
				String tipoProdotto = prodottoForMenu.getTipoProdotto_notnull();
				if (tipoProdotto.equals("geniusBase") ||
					tipoProdotto.equals("fotoCartonatoPro") ) {
					if (prodottoForMenu.workingPath !=null && prodottoForMenu.isWorkingPathEssential()) {
						useApplicationPath = false;
					}
				}else
					if (prodottoForMenu.getGeniusType()!=null && 
							prodottoForMenu.getGeniusType().equals("happyBook")) {
						if (prodottoForMenu.isWorkingPathEssential()) {
							useApplicationPath = false;
						}
					}
				
			}else if (calendario!= null || (prodottoForMenu != null && prodottoForMenu.workingPath != null && prodottoForMenu.isWorkingPathEssential()) ) {
				useApplicationPath = false;
			}
			if (useApplicationPath) {
				startPath = orderInfoGui.getApplicationPath();
			}else if (calendario!= null) {
				startPath = calendario.getWorkingPath();
			}else
			if (calendarioOffsetAccoppiato != null) {
				startPath = calendarioOffsetAccoppiato.getWorkingPath();
			} else
				if (isCurrentPageCofanettoDreamLight || isCurrentPageCofanettoDream || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream ) {
					startPath = Dream.getWorkingPathPerProdottoPro(orderInfoGui.getApplicationPath());
				}else{
					startPath = prodottoForMenu.workingPath;
				}
			modelliFolder = new File(startPath + "/" + "modelli" + "/" + modelliParentFolder + "/" + folderName);

		}

			return modelliFolder;
	}


	/**
	 * Inner-sheet folders are named by the page size in whole centimetres, truncated. For example,
	 * 21.0 x 29.7 cm gives "21x29". When no page is selected the name is "000".
	 */
	private String getFolderNamePerModelliPerFogliInterni() {
		SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		String folderName;
		if (singlePagePerProduct !=null){
			DoubleDimension sizeTavolozzaCM = singlePagePerProduct.imagingTable1.getSizeCM();
			
			folderName = (int)sizeTavolozzaCM.width+"x"+(int)sizeTavolozzaCM.height;
			
			
		}else {
			folderName = "000";
		}
		return folderName;
	}

	public File[] getMaschereVettorialiThumbs() {
		RecursiveFileVital maschereVettorialiThumbFolder = new RecursiveFileVital(getMaschereVettorialiThumbFolder());
		File[] thumbs = maschereVettorialiThumbFolder.listRecursiveFiles("png", true);
		return thumbs;
	}
	
	public String getMaschereVettorialiThumbFolder(){
		String maschereVettorialiFolderPath = getMaschereVettorialiFolderPath();
		String maschereVettorialiThumbFolderPath = maschereVettorialiFolderPath+"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
		return maschereVettorialiThumbFolderPath;
	}
	
	public String getMaschereVettorialiWorkingFolder(){
		String maschereVettorialiFolderPath = getMaschereVettorialiFolderPath();
		String maschereVettorialiWorkingFolderPath = maschereVettorialiFolderPath+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
		return maschereVettorialiWorkingFolderPath;
	}
	
	private  String getMaschereVettorialiFolderPath(){
	
		String basePath = orderInfoGui.getApplicationPath()+"/";
		String folderNameForMaschereVettoriali = ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME;
		// Serigraphic base orders use the product's working path when it is set, and the app path
		// otherwise. They also use the carnevale mask folder.
		if (opzioniGenius != null && opzioniGenius.isTypeOrderOffsetSerigraficobase() ) {
			basePath=orderInfoGui.getApplicationPath()+"/";
			if (prodottoForEditing.prodottoPerMenu.workingPath != null) 
				basePath= prodottoForEditing.prodottoPerMenu.workingPath+"/";
			folderNameForMaschereVettoriali = ImagingTableLibrary.MASK_FOR_VETTORIALI_CARNEVALE_FOLDER_NAME;
		}
		
		String maschereVettorialiFolderPath = basePath+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"maschere"+"/"+folderNameForMaschereVettoriali;
		return maschereVettorialiFolderPath;
	}

	public File[] getMaschereVettorialiCustomThumbs() {
		RecursiveFileVital maschereVettorialiCustomThumbFolder = new RecursiveFileVital(getMaschereVettorialiCustomThumbFolder());
		File[] thumbs = maschereVettorialiCustomThumbFolder.listRecursiveFiles("png", true);
		return thumbs;
	}
	
	public String getMaschereVettorialiCustomThumbFolder(){
		String maschereVettorialiCustomFolderPath = getMaschereVettorialiCustomFolderPath();
		String maschereVettorialiCustomThumbFolderPath = maschereVettorialiCustomFolderPath+"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
		return maschereVettorialiCustomThumbFolderPath;
	}
	public String getMaschereVettorialiCustomWorkingFolder(){
		String maschereVettorialiCustomFolderPath = getMaschereVettorialiCustomFolderPath();
		String maschereVettorialiCustomWorkingFolderPath = maschereVettorialiCustomFolderPath+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
		return maschereVettorialiCustomWorkingFolderPath;
	}
	public String getMaschereVettorialiCustomOriginalFolder(){
		String maschereVettorialiCustomFolderPath = getMaschereVettorialiCustomFolderPath();
		String maschereVettorialiCustomOriginalFolderPath = maschereVettorialiCustomFolderPath+"/"+ImagingTableLibrary.ORIGINAL_IMAGES_FOLDER;
		return maschereVettorialiCustomOriginalFolderPath;
	}
	
	private  String getMaschereVettorialiCustomFolderPath(){
	
		String codiceCliente = orderInfoGui.getCodiceCliente();
		// A null customer code becomes an empty path segment, which gives
		// ".../custom//serigrafia".
		if (codiceCliente==null) {
			codiceCliente = "";
		}
		String basePath = orderInfoGui.getApplicationPath()+"/";
		String maschereVettorialiCustomFolderPath = basePath+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"maschere"+"/"+ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME+"/"+"custom"+"/"+codiceCliente+"/"+"serigrafia";
		return maschereVettorialiCustomFolderPath;
	}

	
	public File[] getMaschereThumbs() {
		RecursiveFileVital maschereThumbFolder = new RecursiveFileVital(getMaschereThumbFolder());
		File[] thumbs = maschereThumbFolder.listRecursiveFiles("png", true);
		return thumbs;
	}
	
	public String getMaschereThumbFolder(){
		String maschereFolderPath = getMaschereFolderPath();
		String maschereThumbFolderPath = maschereFolderPath+"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
		return maschereThumbFolderPath;
	
	}
	
	public String getMaschereWorkingFolder(){
		String maschereFolderPath = getMaschereFolderPath();
		String maschereWorkingFolderPath = maschereFolderPath+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
		return maschereWorkingFolderPath;
	}
	
}
