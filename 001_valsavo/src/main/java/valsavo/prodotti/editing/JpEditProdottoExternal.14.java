package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.text.StyledDocument;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.graphictext.TextUtil;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.basics.FourStrings;

/**
 * Panel that adds the automatic texts, masks and logos to the page currently selected in the
 * product editor. It is also registered as a listener for rendering errors, export closing and
 * custom background choice.
 */
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener,
ChiusuraEditingListenerForEsporta,SceltaSfondoPersonalizzatoListener{

	public OrderInfoGui orderInfoGui;
	FileProdotti fileProdotti;
	ProdottoForEditing prodottoForEditing;
	
	private OpzioniGenius opzioniGenius;
	public JpEditProdotto jpEditProdotto;
		
	

	int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
	int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
	
	private void aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassOrTessutoConTestoBloccato(){
		
	   
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		
		//recall settings for copertina bloccata plexiglass...
		PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();
		// Missing properties, a null model or any model other than 1, 2 or 3 throws before the
		// table is touched.
		if (plexiglassAndTessutoProperties==null){
			throw new RuntimeException( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> plexiglassProperties ==null ");
		}
		Color textColor = plexiglassAndTessutoProperties.getColorePerTestoPerCopertina();
		// Unlike the other missing settings, a missing colour only logs and returns. This happens
		// before anything on the table is removed, so the page stays as it was.
		if (textColor==null){
			System.out.println( "#######################################");
			System.out.println( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> textColor ==null ");
			System.out.println( "#######################################");
			return;
		}
		Integer idModelloDisposizioneTesto = plexiglassAndTessutoProperties.getIdModelloDisposizioneTesto();
		if (idModelloDisposizioneTesto==null){
			throw new RuntimeException( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> idModelloDisposizioneTesto ==null ");
		}
		String positionForNomeSposi;
		String positionForData;
		String positionForMaschera;
		String nomeMaschera;
		if (idModelloDisposizioneTesto.intValue()==1){
			positionForNomeSposi=ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_1_NOME_SPOSI;
			positionForData = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_1_DATA;
			positionForMaschera = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_1_MASCHERA;
			nomeMaschera="disp_1.png";
		} else if (idModelloDisposizioneTesto.intValue()==2){
			positionForNomeSposi=ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_2_NOME_SPOSI;
			positionForData = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_2_DATA;
			positionForMaschera = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_2_MASCHERA;
			nomeMaschera="disp_2.png";
		} else if (idModelloDisposizioneTesto.intValue()==3){
			positionForNomeSposi=ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI;
			positionForData = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_DATA;
			positionForMaschera = ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_MASCHERA;
			nomeMaschera="disp_3.png";
		} else {
			throw new RuntimeException( "GRAVE: aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassBloccata -> idModelloDisposizioneTesto non previsto ");
		}
		
		// Old texts and masks go first, so a repeat call replaces them rather than stacking new
		// ones. A blocked table is unblocked for the additions and re-blocked at the end.
		selectedSinglePagePerProduct.imagingTable1.removeAllRichtTextItems();
		selectedSinglePagePerProduct.imagingTable1.removeAllTableMaskItems();
		boolean tableBlockedPrev = selectedSinglePagePerProduct.imagingTable1.getTableBlocked();
		if (tableBlockedPrev){
			selectedSinglePagePerProduct.imagingTable1.setTableBlocked(false);
		}
		
		//nome sposi...
		String nomeSposi = plexiglassAndTessutoProperties.getNomeSposi();
		// A null or empty couple name adds no text item.
		if (nomeSposi!=null && nomeSposi.length()>0){
			String fontName=PlexiglassAndTessuti.FONT_NAME_PER_TESTI;
			int fontSize=10; 
			int maxFinalWidth_MM = ApplicationConstants.PLEXIGLASS_MAX_WIDTH_TESTO_NOME_SPOSI_MM;
			int maxFinalHeight_MM = ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
			//se idModelloDisposizioneTesto==3, le dimensioni massime devono essere invertite necessariamente...
			if (idModelloDisposizioneTesto.intValue()==3){
				int tmp = maxFinalWidth_MM;
				maxFinalWidth_MM = maxFinalHeight_MM;
				maxFinalHeight_MM = tmp;
			}
			aggiungiTestoToTavolozza(selectedSinglePagePerProduct.imagingTable1, nomeSposi, maxFinalWidth_MM, maxFinalHeight_MM,textColor,positionForNomeSposi,fontName,fontSize);
		}
		
		//data
		String dataEvento = plexiglassAndTessutoProperties.getDataEvento();
		// A null or empty event date adds no text item.
		if (dataEvento!=null && dataEvento.length()>0){
			boolean possibiliTestiLunghi = true;
			String fontName=PlexiglassAndTessuti.FONT_NAME_PER_TESTI;
			int fontSize=10; 
			int maxFinalWidth_MM = ApplicationConstants.PLEXIGLASS_MAX_WIDTH_TESTO_DATA_MM;
			int maxFinalHeight_MM = ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
			//se idModelloDisposizioneTesto==3, le dimensioni massime devono essere invertite necessariamente...
			if (idModelloDisposizioneTesto.intValue()==3){
				int tmp = maxFinalWidth_MM;
				maxFinalWidth_MM = maxFinalHeight_MM;
				maxFinalHeight_MM = tmp;
			}
			aggiungiTestoToTavolozza(selectedSinglePagePerProduct.imagingTable1, dataEvento, maxFinalWidth_MM, maxFinalHeight_MM,textColor,positionForData,fontName,fontSize);
		}
		
		//maschera
		try{
			selectedSinglePagePerProduct.imagingTable1.removeSelection();
			String mascheraPath = orderInfoGui.getApplicationPath() + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER +"/"
		    		+"maschere"
		    		+"/"+"plexiglass"+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER
		    		+"/"+nomeMaschera;
			// A missing mask file is skipped without error.
			boolean imagePresent = new File(mascheraPath).exists();
			if (imagePresent){
				selectedSinglePagePerProduct.imagingTable1.addMaschera(mascheraPath, true,false);
				//resizeMm su maschera...
				selectedSinglePagePerProduct.imagingTable1.paint(selectedSinglePagePerProduct.imagingTable1.getGraphics());
				TableItem t = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
				if (t!=null){
					Dimension sizeMM = t.getSizeMM();
					if (idModelloDisposizioneTesto.intValue()==3){
						// The mask may use only the room left between the texts, which is the
						// maximum text distance minus the maximum text height. If those were 40
						// and 10, the mask would be capped at 30 mm. With model 3 the cap applies
						// to the width, matching the swapped text sizes; otherwise it applies to
						// the height.
						int maxWidthMM = ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM-ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
						if (sizeMM.width>maxWidthMM){
							Dimension newDimensionMM = Resize.getProportionatedDim(sizeMM,new Dimension(maxWidthMM, sizeMM.height));
							t.resizeMM(newDimensionMM.width, newDimensionMM.height);
						}
					} else {
						int maxHeightMM = ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM-ApplicationConstants.PLEXIGLASS_MAX_HEIGHT_TESTO_MM;
						if (sizeMM.height>maxHeightMM){
							Dimension newDimensionMM = Resize.getProportionatedDim(sizeMM,new Dimension(sizeMM.width, maxHeightMM));
							t.resizeMM(newDimensionMM.width, newDimensionMM.height);
						}
					}
					selectedSinglePagePerProduct.imagingTable1.repaint();
					t.setPositionForPlexiglass(selectedSinglePagePerProduct.imagingTable1,positionForMaschera);
				}
				selectedSinglePagePerProduct.imagingTable1.removeSelection();
			}
			
			// i testi devono essere riportati in primo piano...
			ArrayList<TableRichText> listaTesti = selectedSinglePagePerProduct.imagingTable1.getListaTableRichText();
			// The mask is added after the texts and would otherwise cover them. This also runs
			// when no mask file exists.
			for (int i=0; i<listaTesti.size();i++){
				selectedSinglePagePerProduct.imagingTable1.riportaTableItemInPrimoPiano(listaTesti.get(i));
			}
		} catch(Throwable t){
			System.out.println("Errore nell'ADD della maschera per i plexiglass...");
			t.printStackTrace();
		}
		
		if (tableBlockedPrev){
			selectedSinglePagePerProduct.imagingTable1.setTableBlocked(true);
		}
	}
	

	private void aggiungiTestoToTavolozzaPerCopertinaSpecialeDoubleBook(){
		// When the special-cover text is disabled nothing on the page changes.
		if (opzioniGenius!=null && opzioniGenius.isTestoPerCopertinaSpecialeDoubleBookDisabilitato()){
			//non faccio nulla il testo è disabilitato...
			return;
		}
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		//definisco i parametri per una aggiunta del testo sulla copertina special del double book...
		Color color = ApplicationConstants.DOUBLE_BOOK_COLORE_TESTO_COPPERTINA_SPECIAL;
		int maxFinalWidth_MM = ApplicationConstants.COPERTINA_DOUBLE_BOOK_MAX_WIDTH_TESTO_MM;
		int maxFinalHeight_MM = 9;
		String itemPosition = ImagingTable.ITEM_POSITION_DOUBLE_BOOK_COPERTINA_SPECIALE;
		// Without options the text stays empty, and the method returns below.
		String testo = "";
		if (opzioniGenius!=null){
			testo = opzioniGenius.getIntestazioneCopertinaSpecial();
		}
		// A null or empty heading returns before the existing texts are removed, so they survive.
		if (testo==null || testo.length()==0){
			return;
		}
		//cancello tutti i testi...
		selectedSinglePagePerProduct.imagingTable1.removeAllRichtTextItems();
		String fontName = OpzioniGeniusStatic.FONT_NAME_PER_INTESTAZIONI_DOUBLE_BOOK;
		int fontSize=10;
		aggiungiTestoToTavolozza(selectedSinglePagePerProduct.imagingTable1, testo, maxFinalWidth_MM, maxFinalHeight_MM,color,itemPosition,fontName,fontSize);
		selectedSinglePagePerProduct.imagingTable1.removeSelection();
	}
	
	private void aggiungiTestiOrLogoToTavolozzaPerValigiaJBook(){
		try{
			SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			if (opzioniGenius!=null){
					// Texts and every item tagged "1" are always removed first. The logo gets that
					// tag below, so switching between texts and logo never leaves the other one
					// behind.
					selectedSinglePagePerProduct.imagingTable1.removeAllRichtTextItems();//allways
				ArrayList<TableItem> listaPngLogo = selectedSinglePagePerProduct.imagingTable1.getListaTableItemsPerEtichetta("1");
				for (int i=0; listaPngLogo!=null && i<listaPngLogo.size();i++){
					TableItem currItemLogo = listaPngLogo.get(i);
					selectedSinglePagePerProduct.imagingTable1.removeTableItem(currItemLogo);
				}
				// Questionnaire texts take precedence; the photographer logo is inserted only when
				// there are none.
				FourStrings testiQuestionarioJBook = opzioniGenius.getTestiQuestionarioJBookOrProdottoProDream();
				if (testiQuestionarioJBook!=null){
					//va aggiunto il testo.
					aggiungiTestoToTavolozzaPerValigiaJBook(selectedSinglePagePerProduct, testiQuestionarioJBook);
				} else {
					//inserisco logo del fotografo
					inserisciLogoFotografoPerValigiaJBook(selectedSinglePagePerProduct);
				}
				selectedSinglePagePerProduct.imagingTable1.removeSelection();
			}
		} catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	private void aggiungiTestoToTavolozzaPerValigiaJBook(SinglePagePerProduct singlePagePerProduct,FourStrings testiQuestionario) throws Exception{
		// This is the maximum final size in millimetres for the texts block.
		int maxFinalWidth_MM = 105;
		int maxFinalHeight_MM = 33;
		String itemPosition = ImagingTable.ITEM_POSITION_J_BOOK_TESTI;
		
		// These two fields give the pixel size of the box the rich text is first created in.
		int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
	 	int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
		StyledDocument styledDocument = JBook.buildStyledDocumentPerQuestionatioSimilJBook(testiQuestionario);
		String richText1 = TextUtil.StyledDocumentToRichText(styledDocument);
		
		boolean imagingTableTemporaneamenteSbloccata = false;
		if (singlePagePerProduct.imagingTable1.getTableBlocked()){
			singlePagePerProduct.imagingTable1.setTableBlocked(false);
			imagingTableTemporaneamenteSbloccata = true;
		}
		singlePagePerProduct.imagingTable1.addRichText(richText1,new Dimension(wTestoPx, hTestoPx),1,itemPosition);
		TableItem item = singlePagePerProduct.imagingTable1.getSelectedImage();
		//se siamo in modalita MASCHERA_BLOCCATA e TOP_LEVEL, bisogna spostare in
		// primo piano l'oggetto TableRichText appena instanziato...
		if (singlePagePerProduct.imagingTable1.isMaskBlockedAndTopLevel() || singlePagePerProduct.imagingTable1.isMaskTopLevel()){
			singlePagePerProduct.imagingTable1.riportaTableItemInPrimoPiano(item);
		}
		// The previous block state is restored before the size and position are recalculated.
		if (imagingTableTemporaneamenteSbloccata){
			singlePagePerProduct.imagingTable1.setTableBlocked(true);
		}
		this.ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(item, maxFinalWidth_MM, maxFinalHeight_MM,singlePagePerProduct.imagingTable1,itemPosition);
	}

	private boolean inserisciLogoFotografoPerValigiaJBook(SinglePagePerProduct singlePagePerProduct){
		//recupero il logo se c'è...
		boolean tableBlockedPrev = singlePagePerProduct.imagingTable1.getTableBlocked();
		if (tableBlockedPrev){
			singlePagePerProduct.imagingTable1.setTableBlocked(false);
		}
		boolean maskAdded=false;
		String pathLogo = opzioniGenius.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		try{
			if (pathLogo!=null && new File(pathLogo).exists()){
				// The orientation flag read from the file gives the pre-rotation angle for the
				// scaled working image.
				String orientation = LLJTUtils.getOrientationFlag(pathLogo);
				String orientationMarker = LLJTUtils.getOrientationMarker(orientation);
				double preRotationAngle;
				preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(orientationMarker);
				BufferedImage workingBiLogo = Resize.scaleImageFromFile(pathLogo,WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,true);
				singlePagePerProduct.imagingTable1.addImageByAbsolutePath(workingBiLogo,pathLogo,null, preRotationAngle);
				//pos+size per logo...
				TableItem tableItemForLogoAppenaAggiunto = singlePagePerProduct.imagingTable1.getSelectedImage();
				if (tableItemForLogoAppenaAggiunto!=null){
					Dimension sizeMM = tableItemForLogoAppenaAggiunto.getSizeMM();
					int maxWidthMM = 100;
					int maxHeightMM = 100;
					// The logo is scaled only when a side exceeds 100 mm; smaller logos keep their
					// size.
					if (sizeMM.height>maxHeightMM|| sizeMM.width>maxWidthMM){
						Dimension newDimensionMM = Resize.getProportionatedDim(sizeMM,new Dimension(maxWidthMM, maxHeightMM));
						tableItemForLogoAppenaAggiunto.resizeMM(newDimensionMM.width, newDimensionMM.height);
					}
					singlePagePerProduct.imagingTable1.repaint();
					// The tag "1" lets the next call find this logo and remove it.
					tableItemForLogoAppenaAggiunto.setEtichettaPerModello("1");
					tableItemForLogoAppenaAggiunto.setPositionForJBook(singlePagePerProduct.imagingTable1,ImagingTable.ITEM_POSITION_J_BOOK_LOGO);
				}
			}
		} catch(Throwable t){
			t.printStackTrace();
			maskAdded=false;
		}
		// Cleanup runs also when there is no logo path or the file is missing.
		singlePagePerProduct.imagingTable1.removeSelection();
		if (tableBlockedPrev){
			singlePagePerProduct.imagingTable1.setTableBlocked(true);
		}
		return maskAdded;
	}
	
	private boolean isCurrentPageCalendarioAccoppiato(int pageIndex){
		boolean currentPageIsCalendarioAccoppiato = false;
		if (opzioniGenius!=null && opzioniGenius.isWithCalendario()){
			//è abilitato il calendario..
			//recupero il file xml per il calendario richiesto...
			Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
			//in questa sezione lavoro su pagine dei soli prodotti non sulle card delle accoppiate...
			//quindi lo startIndex del calendario va normalizzato escludendo le card...
			int startIndexForCalendario = opzioniGenius.getIndexFirstPageForCalendario();
			// The range is inclusive at both ends. A start of 4 with 12 sheets covers pages 4 to
			// 15.
			if (pageIndex>=startIndexForCalendario && pageIndex<=(startIndexForCalendario+calendarioOffsetAccoppiato.getNumFogli()-1)){
				currentPageIsCalendarioAccoppiato = true;
			}
		}
		return currentPageIsCalendarioAccoppiato;
	}
	
	private boolean isCurrentPageMiniCardAccoppiata(){
		boolean currentPageIsMiniCardAccoppiata = false;
		Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct!=null){
			int pageIndex = selectedSinglePagePerProduct.index;
			if (startingIndexForMiniCardAccoppiata!=null && pageIndex>=startingIndexForMiniCardAccoppiata){
				// The range is half-open: pages from the start index up to, but not including,
				// start plus NUM_FOGLI_PER_EDITING_PRODOTTO. A null start index always gives
				// false.
				boolean currMiniCard = (pageIndex < (startingIndexForMiniCardAccoppiata+MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO));
				if (currMiniCard){
					currentPageIsMiniCardAccoppiata = true;
				} 
			} 
		}
		return currentPageIsMiniCardAccoppiata;
	}
	
	private ProdottoFiglioNumPaginaRelativa getProdottoFiglioPerCurrentPage(int pageIndex){
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = null;
		Integer startingIndexForProdottFigli = getStartingIndexForProdottFigli();
		if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()){
			// A null start index, or one that is zero or less, means no child product for any
			// page.
			if (opzioniGenius!=null && startingIndexForProdottFigli!=null && startingIndexForProdottFigli>0){
				if (pageIndex>=startingIndexForProdottFigli){
					ArrayList<ProdottoFiglio> listaProdottiFiglio = opzioniGenius.getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
					// This turns a 0-based page index into a 1-based page number within the child
					// sequence. With a start of 10, page index 12 gives page number 3.
					int numPaginaNellaSequenzaDeiProdottiFigli = (pageIndex - startingIndexForProdottFigli)+1;//(+1) x avere num e indice giusti per il prodotto figlio...
					prodottoFiglioNumPaginaRelativa = InfoProdottoPerSito.getProdottoFiglioDaNumPagina(listaProdottiFiglio, numPaginaNellaSequenzaDeiProdottiFigli);
				}
			}
		}
		return prodottoFiglioNumPaginaRelativa;
	}
	
	
	private boolean isCurrentPageScatolaQuBook(){
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		boolean isCurrentPageScatolaQuBook = false;
		// With no selected page the answer is always false.
		if (selectedSinglePagePerProduct==null){
			return false;
		}
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderQuBook()){
			// This is true only for QuBook orders whose selected page sits at the case board
			// index.
			if (selectedSinglePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta()){ 
				//anche se dinamica...
				isCurrentPageScatolaQuBook = true;
			}
		}
		return isCurrentPageScatolaQuBook;
	}
	
	/**
	 * true se è presente e selezionata la copertina qu book...
	 */
	private boolean isCurrentPageCopertinaQuBook(){
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		boolean isCurrentPageCopertinaQuBook = false;
		if (selectedSinglePagePerProduct==null){
			return false;
		}
		if (opzioniGenius!=null && opzioniGenius.isTypeOrderQuBook()){
			// This is true only for QuBook orders whose selected page sits at the free cover index
			// for the current products file.
			if (selectedSinglePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)){ 
				//anche se dinamica...
				isCurrentPageCopertinaQuBook = true;
			}
		}
		return isCurrentPageCopertinaQuBook;
		
	}
		
}
