package valsavo.prodotti.editing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageList;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {

	public boolean MODALITA_CREA_MODELLI = false;
	public OrderInfoGui orderInfoGui;
	FileProdotti fileProdotti;
	ProdottoForEditing prodottoForEditing;
	ProdottoItemForOrderInfos prodottoItemForOrderInfos;
	Categoria categoria;
	private OpzioniGenius opzioniGenius;
	public JpEditProdotto jpEditProdotto;
	CImageList cImageListModelli;
	JButton jbBloccaImagingTable;

	/**
	 * Computes whether the "block table" button is enabled. The rules are applied in order and
	 * each later one wins: the OR of page conditions, then the model-clear override, then the
	 * non-editable force, then the Dream cover exception, then gadgets, then model-creation mode.
	 */
	private void checkJbBloccaImagingTableEnabled(){
		Object[] modelliItems = cImageListModelli.getAllItems();
		boolean isCurrentPageCopertinaQuBookConModelli = isCurrentPageCopertinaQuBook() && modelliItems!=null && modelliItems.length>0;
		boolean isCurrentPageScatolaQuBookConModelli = isCurrentPageScatolaQuBook() && modelliItems!=null && modelliItems.length>0;
		SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		boolean tavolozzaBloccataPerProdottoFiglio = false;
		ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto =
			getProdottoFiglioPerCurrentPage(singlePagePerProduct.index);
		if(prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null){
			ProdottoFiglio prodottoFiglioCurrentPage = prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio();
			tavolozzaBloccataPerProdottoFiglio = prodottoFiglioCurrentPage.isTavolozzaBloccata();
		}
		boolean copertinaSpecialeDoubleBook = false;
		boolean sottoPannelloHappyBook = false;
		if(opzioniGenius!=null && isDoubleBookConCopertinaSpecial() &&
		   singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)){
			copertinaSpecialeDoubleBook = true;
		} else if(opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook() &&
				  singlePagePerProduct.index==HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO+1){
			sottoPannelloHappyBook = true;
		}
		boolean copertinaFotoBook = categoria!=null && prodottoForEditing!=null && categoria.wizard &&
			prodottoForEditing.prodottoPerMenu.getCopertineParentFolder()!=null &&
			singlePagePerProduct.index==1;
		boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();
		boolean tableBlocked = tavolozzaBloccataPerProdottoFiglio || isCurrentPageScatolaQuBookConModelli ||
			isCurrentPageCopertinaQuBookConModelli || copertinaSpecialeDoubleBook || sottoPannelloHappyBook ||
			categoria!=null && categoria.blocked || copertinaFotoBook ||
			isCurrentPageRetroCopertina(singlePagePerProduct.index) ||
			isCurrentPageCalendarioAccoppiato(singlePagePerProduct.index) ||
			isCurrentPageValigiaDeluxeConUnaTavolozza() || isCurrentPageValigiaSmartBook() ||
			isCurrentPageValigiaJBook() || isCurrentPageCofanettoDream() || isCurrentPageCofanettoDreamLight() ||
			isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream ||
			isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato();
		// A model that has already cleared and unblocked the table cancels every page condition
		// above. It comes before the editable check, so a non-editable product still stays
		// blocked.
		tableBlocked = tableBlocked && !singlePagePerProduct.imagingTable1.isModelSvuotaAndSbloccaApplied();
		if(!jpEditProdotto.editable){
			tableBlocked = true;
		}
		//le copertine Dream senza modelli restano sbloccate
		if((isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) &&
		   (modelliItems==null || modelliItems.length==0)){
			// This runs after the editable check, so a Dream or Dream Light cover with no models
			// is left unblocked even when the product is not editable.
			tableBlocked = false;
		}
		jbBloccaImagingTable.setEnabled(!tableBlocked);
		if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()){
			jbBloccaImagingTable.setEnabled(false);
		}
		if(MODALITA_CREA_MODELLI){
			// Model-creation mode is checked last, so it enables the button even for gadgets and
			// non-editable products.
			jbBloccaImagingTable.setEnabled(true);
		}
	}

	/**
	 * Every failure here, including the unexpected product type below, is printed and swallowed.
	 * The page then simply gets no background. For fabric, nothing is added when no material
	 * colour is set.
	 */
	private void aggiungiSfondoPerCopertinaPlexiglassOrTessutoConTestoBloccato(SinglePagePerProduct singlePagePerProduct){
		try {
			PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
			Color backGroundColor = null;
			if(prodottoPro.isTipoMaterialiPlexiglassConNomi()){
				Integer idTipoCopertinaPlexiglass = plexiglassAndTessutoProperties.getIdTipoCopertinaPlexiglass();
				backGroundColor = PlexiglassAndTessuti.getColorPerCopertinaPlexiglass(idTipoCopertinaPlexiglass);
				singlePagePerProduct.imagingTable1.addBackgroundColor(backGroundColor);
			} else if(prodottoPro.isTipoMaterialiTessutoConNomi()){
				ColoreMateriale coloreMateriale = plexiglassAndTessutoProperties.getColoreMaterialePerDorsoRetroCopertina();
				if(coloreMateriale!=null){
					String imgPathMateriale = coloreMateriale.getImgForMaterialeWorkingPath(orderInfoGui);
					if(imgPathMateriale!=null && new File(imgPathMateriale).exists()){
						// The material image is used only if its file exists on disk; otherwise
						// the material's plain colour is used.
						singlePagePerProduct.imagingTable1.addBackground(imgPathMateriale, true);
					} else {
						backGroundColor = coloreMateriale.getColor();
						singlePagePerProduct.imagingTable1.addBackgroundColor(backGroundColor);
					}
				}
			} else {
				throw new RuntimeException("Copertina ConTestoBloccato : tipo prodotto non previsto: " + prodottoPro.toString());
			}
		} catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	private static enum ProdottoProPngType{
		FOR_BORSA,
		FOR_COPERTINA;
	}

	/**
	 * Returns true only when the PNG file was found and added as a personal mask. A blocked table
	 * is unblocked for the insertion and blocked again after the try, so a failure while loading
	 * still restores the block.
	 */
	private boolean aggiungiPngPerCopertinaOrBorsaPerProdottoPro(SinglePagePerProduct singlePagePerProduct, boolean fillPngWithMateriale, ProdottoProPngType prodottoProPngType){
		
		boolean tableBlockedPrev = singlePagePerProduct.imagingTable1.getTableBlocked();
		if (tableBlockedPrev) {
			singlePagePerProduct.imagingTable1.setTableBlocked(false);
		}
		boolean maskAdded = false;
		ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
        String tmpPath;
		String descrizioneForLog; 
		if(prodottoProPngType.equals(ProdottoProPngType.FOR_BORSA)) {
			BorsaPerProdottoComponibile borsaPerProdottoComponibile = opzioniGenius.getBorsaPerProdottoComponibile(fileProdotti);
			if (borsaPerProdottoComponibile != null && borsaPerProdottoComponibile.isWithPngForTavolozza(orderInfoGui)) {
				tmpPath = borsaPerProdottoComponibile.getPngFilePathPerTavolozza(orderInfoGui);
			} else {
				tmpPath = prodottoPro.getPercorsoRelativoPngPerBorsaConFoto(opzioniGenius.getIdFormatoProdottoPro());
			}
			descrizioneForLog = "borsa";
		} else if(prodottoProPngType.equals(ProdottoProPngType.FOR_COPERTINA)) {
			tmpPath = prodottoPro.getPercorsoRelativoPngPerCopertinaConFoto(opzioniGenius.getIdFormatoProdottoPro());
			descrizioneForLog = "copertina";
		} else {
			// Only reachable if a new ProdottoProPngType value is added without a branch here.
			new RuntimeException("aggiungiPngPerCopertinaOrBorsaPerProdottoPro Png Type non previsto!!!").printStackTrace();
			return false;
		}
		if(tmpPath==null){
			System.out.println("aggiungiPngPerCopertinaOrBorsaPerProdottoPro: PNG Non settato per " + descrizioneForLog +":" + prodottoPro.getNomeProdotto(null));
			return false;
		}
		// The path is relative to the working directory, e.g. "obhtml/<idSito>/<tmpPath>". The
		// per-client HTML folder is tried only when this file is missing, a client id is set and
		// the client path is not null.
		String percorsoRelativoPng = "obhtml/"+orderInfoGui.getIdSito() +"/" + tmpPath;
		File fdPngPerCopertina = new File(percorsoRelativoPng);
		try {
			if(!fdPngPerCopertina.exists() && orderInfoGui.getIdCliente()!=null){
				String relativePathPerDirHtmlPerCliente = 
					orderInfoGui.getRelativePathPerDirHtmlPerCliente();
						
				if(relativePathPerDirHtmlPerCliente!=null){
					percorsoRelativoPng = relativePathPerDirHtmlPerCliente+"/"+tmpPath;
					fdPngPerCopertina = new File(percorsoRelativoPng);
				}
			}
			if(fdPngPerCopertina.exists()){
				// Set before the image is read; the catch below resets it, so an unreadable PNG
				// returns false.
				maskAdded = true;
			    BufferedImage biPngCopertina =
			    	Resize.readImage(fdPngPerCopertina.getAbsolutePath());
				// The non-transparent part of the PNG is filled with the material image if that
				// file exists, else with its colour. With no properties or no colour, the PNG is
				// used unchanged.
				if(fillPngWithMateriale) {
					PlexiglassAndTessutoProperties plexiglassAndTessutoProperties =
							opzioniGenius.getPlexiglassAndTessutoProperties();
					if (plexiglassAndTessutoProperties != null) {
						ColoreMateriale coloreMateriale =
								plexiglassAndTessutoProperties.getColoreMaterialePerDorsoRetroCopertina();
						if (coloreMateriale != null) {
							String imgPathForFillingNonTrasparentPartOfTopPng =
									coloreMateriale.getImgForMaterialeWorkingPath(orderInfoGui);
							if (imgPathForFillingNonTrasparentPartOfTopPng != null &&
									new File(imgPathForFillingNonTrasparentPartOfTopPng).exists()) {
								biPngCopertina =
										Resize.fillNonTransparentPartOfPngImage(biPngCopertina,
												imgPathForFillingNonTrasparentPartOfTopPng);
							} else {
								biPngCopertina =
										Resize.fillNonTransparentPartOfPngImage(biPngCopertina,
												coloreMateriale.getColor());
							}
						}
					}
				}
				boolean needRearrange = false;
				boolean isToConsiderAsPersonalMask = true;
				Dimension maxSizeAvailable = singlePagePerProduct.imagingTable1.getSize();
				// The bound is one pixel larger than the table in each direction, e.g. 800x600
				// becomes 801x601.
				maxSizeAvailable.width++;
				maxSizeAvailable.height++;
				Point position = new Point(0,0);
				if(prodottoProPngType.equals(ProdottoProPngType.FOR_COPERTINA)) {
					// Only the cover variant removes earlier personal masks, so repeating it
					// replaces the cover PNG. Bag PNGs are added on top of existing masks.
					singlePagePerProduct.imagingTable1.removeAllTableItemsToConsiderAsPersonalMask(false);
				}
				singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biPngCopertina, fdPngPerCopertina.getAbsolutePath(),
						position,
						0.0,
						needRearrange,
						maxSizeAvailable,
						false,
						null, 
						isToConsiderAsPersonalMask);		    	 
	     	}
		 } catch(Throwable t){
			 t.printStackTrace();
			 maskAdded=false;
		 }
     	singlePagePerProduct.imagingTable1.removeSelection();
		if (tableBlockedPrev) {
			singlePagePerProduct.imagingTable1.setTableBlocked(true);			
		}
		return maskAdded;
	}
	
	/**
	 * Only Dream and Dream Light covers record that their background was changed by hand.
	 */
	public void backgroundRemoved(ActionEvent event){
		if(opzioniGenius!=null && (isCurrentPageCopertinaDreamLight() || isCurrentPageCopertinaDream())){
			opzioniGenius.setSfondoCopertinaCambiatoManualmente(true);
		}
	}
	public void imageReplaced(ActionEvent event){
		if (event != null) {
			// The event source must be a TableImage; any other source throws ClassCastException.
			TableImage tableImage = (TableImage) event.getSource();
			String etichetta = tableImage.getEtichettaPerModello();
		    boolean isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = 
		    	false;
			// The logo slot is found by the model label: the SmartBook constant, "4" on QuBook box
			// or cover pages, and "1" on JBook and Dream pages. Other labels leave the options
			// untouched.
			if(etichetta!=null){
			   if(isCurrentPageValigiaSmartBook() && etichetta.equals(SmartBook.ETICHETTA_PER_LOGO_PER_MODELLO_VALIGIA)){
			       isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = true;
			   }
			   else if(((isCurrentPageScatolaQuBook() || isCurrentPageCopertinaQuBook()) 
					   		&& etichetta.equals("4"))){				   
			      isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = true; 
			   } else if((isCurrentPageValigiaJBook() || 
						isCurrentPageCofanettoDream() || 
						isCurrentPageCofanettoDreamLight() ||
						isCurrentPageCopertinaDreamLight() ||
						isCurrentPageCopertinaDream())
			                  && etichetta.equals("1")){
				      isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream = true;				      
			   }
			}
			if(isEtichettaForLogoPerValigiaSmartBook_QuBook_JBook_CollarinoDream){
				String newLogoPath = tableImage.imagePath;
				opzioniGenius.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(newLogoPath);
				// The new logo path is written to the current order only when this panel is bound
				// to an order item.
				if (prodottoItemForOrderInfos != null) {
					prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
					prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
				}	
				SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();						
				if(isCurrentPageValigiaJBook()){
					aggiungiTestiOrLogoToTavolozzaPerValigiaJBook();
				} else {					
				  inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(singlePagePerProduct.imagingTable1);
				}
			}
		}
	}
	
	/**
	 * Replaces each model placeholder carrying the logo label with the stored logo, sized and
	 * centred in the model's area. A QuBook order on any other page throws out of this method. An
	 * unknown order type is printed and ignored.
	 */
	private void inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(ImagingTable imagingTable){
		     String pathLogo = opzioniGenius.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		     boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
		     boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
		     boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
		     boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();
		     ArrayList<TableItem> listaTableItemsPerEtichetta;
		     String nomeModello;
		     if(opzioniGenius.isTypeOrderSmartBook()){
		    	 nomeModello = opzioniGenius.getNomeModelloPerValigiaSmartBook();
		    	 listaTableItemsPerEtichetta = imagingTable.getListaTableItemsPerEtichetta(SmartBook.ETICHETTA_PER_LOGO_PER_MODELLO_VALIGIA);		    	 
		     } else if(opzioniGenius.isTypeOrderQuBook()){
		    	 if(isCurrentPageScatolaQuBook()) {
		    		 nomeModello = opzioniGenius.getNomeLayoutPerScatolaQuBook(); 		    		 
		    	 } else if(isCurrentPageCopertinaQuBook()){		    		
		    		 nomeModello = opzioniGenius.getNomeModelloPerCopertinaQuBook(); 		    		 
		    	 } else 
		    		 throw new RuntimeException("Situazione non prevista");
		    	 listaTableItemsPerEtichetta = imagingTable.getListaTableItemsPerEtichetta("4");
		     } else if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCofanettoDream || isCurrentPageCopertinaDream){
		    	 if(isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream){
			    	 nomeModello = opzioniGenius.getNomeModelloPerCopertinaDreamOrDreamLight(); 		    		 
				 }  else {
					 nomeModello = opzioniGenius.getNomeModelloPerCollarinoDreamOrDreamLight();
				 }	    	 
		    	 listaTableItemsPerEtichetta = 
		    			 imagingTable.getListaTableItemsPerEtichetta("1");
		     } else {
		    	 new RuntimeException("Tipo Genius non previsto:::non e' possibile inserire il logo!!!").printStackTrace();
		    	 return;
		     }
		     // If the logo file is missing, non-Dream pages lose their placeholders, while Dream
		     // pages keep them.
		     if(pathLogo!=null && new File(pathLogo).exists() && listaTableItemsPerEtichetta!=null){
		    	 for(int i=0; i<listaTableItemsPerEtichetta.size(); i++){
		    		 try {
		    			 TableItem tableItemForLogoDaModello = listaTableItemsPerEtichetta.get(i);
						 // The pre-rotation comes from the logo file's orientation flag, so the
						 // inserted image is shown upright.
						 String orientation = LLJTUtils.getOrientationFlag(pathLogo);
						 String orientationMarker = LLJTUtils.getOrientationMarker(orientation);
						 double preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(orientationMarker);				 
						 BufferedImage workingBiLogo = Resize.scaleImageFromFile(pathLogo,  
													   WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
													   WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,
													   true);
						 TableItemInfoFromXml tableItemInfoFromXml = getTableItemInfoFromXml(tableItemForLogoDaModello.getEtichettaPerModello(), nomeModello, "eimg", null);
						 Dimension sizeMM_fromModello = tableItemInfoFromXml.getSizeMM();
						 Point position = tableItemForLogoDaModello.position;
						 // The placeholder is removed before the logo is added. The next lines
						 // rely on the image just added being the selected one.
						 imagingTable.removeTableItem(tableItemForLogoDaModello);
						 imagingTable.replaceMode = false;
						 // The table is unblocked only for the insertion and blocked again right
						 // after the rotation.
						 imagingTable.setTableBlocked(false);
						 imagingTable.addImageByAbsolutePath(workingBiLogo, pathLogo, null, preRotationAngle);
						 TableItem tableItemForLogoAppenaAggiunto = imagingTable.getSelectedImage();
						 tableItemForLogoAppenaAggiunto.setEtichettaPerModello(tableItemForLogoDaModello.getEtichettaPerModello());
						 tableItemForLogoAppenaAggiunto.position = position;
						 double angleRotation = tableItemInfoFromXml.getAngleRotationInRadiant();
						 // Only Dream pages apply the model's rotation, and only when it is
						 // non-zero.
						 if((isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCofanettoDream || isCurrentPageCopertinaDream) && angleRotation!=0)
						    tableItemForLogoAppenaAggiunto.rotate(angleRotation);
						 imagingTable.setTableBlocked(true);
	        			 // The logo is scaled to fit the model size while keeping its own
	        			 // proportions.
	        			 Dimension newDimensionMM = Resize.getProportionatedDim(tableItemForLogoAppenaAggiunto.getSizeMM(), sizeMM_fromModello);
	        			 tableItemForLogoAppenaAggiunto.resizeMM(newDimensionMM.width, newDimensionMM.height);
	        			 imagingTable.repaint();
	        			 //centra il logo nell'area prevista dal modello
                   	     int newPositionX_MM = tableItemInfoFromXml.getPositionMM().x +
                   	    		 				(tableItemInfoFromXml.getSizeMM().width-tableItemForLogoAppenaAggiunto.getSizeMM().width)/2;
                   	     int newPositionY_MM = tableItemInfoFromXml.getPositionMM().y +
  				    		 					(tableItemInfoFromXml.getSizeMM().height-tableItemForLogoAppenaAggiunto.getSizeMM().height)/2;
                   	     tableItemForLogoAppenaAggiunto.setPositionMM(new Point(newPositionX_MM, newPositionY_MM));
	        			 imagingTable.removeSelection();
	        			 imagingTable.repaint();
	        	    } catch(Throwable t){
	        	      t.printStackTrace();
	        	      // A failure on one placeholder shows a dialog and continues with the next
	        	      // one.
	        	      JOptionPane.showMessageDialog(this,  "Si e' verificato un errore per il logo:" + pathLogo);
	        	    }		    		 
		    	 }
		     } else if(!isCurrentPageCofanettoDreamLight && !isCurrentPageCopertinaDreamLight &&
		    		   !isCurrentPageCofanettoDream && !isCurrentPageCopertinaDream){
			   for(int i=0; listaTableItemsPerEtichetta!=null && i<listaTableItemsPerEtichetta.size(); i++){
			      TableItem tableItemForLogoDaModello = listaTableItemsPerEtichetta.get(i);
			      if(tableItemForLogoDaModello!=null){
			         imagingTable.removeTableItem(tableItemForLogoDaModello);
				     imagingTable.replaceMode = false;
			      }   
			   }
		    }
	}

}
