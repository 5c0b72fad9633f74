/*
 * Turns an interpreted SVG layout and the user's answers into a "pageinfo" XML document for an
 * imaging table. The document holds a page size node, an imaging node with children named img0,
 * img1, … in the order they are emitted, and a closing print-format string. The main builder first
 * edits the interpreter's shared element list: it picks one slot of each label pair, renames logo
 * slots and assigns file paths to user-image slots. It then emits the background colour, shaped
 * images, the background PNG, QR codes and the remaining elements, with
 * addInfoToNodeForImagingTableXml filling in each node's geometry and its content. Paired texts
 * are sized by mounting two temporary tables that hold only those texts, then copying the smallest
 * scale and cut values back onto every copy of them.
 */
package valsavo.tblimaginghd2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.text.StyledDocument;

import valsavo.commonsapp.QrCodeGenerator;
import valsavo.commonsapp.packaging.FontForPackaging;
import valsavo.commonsapp.packaging.FontForPackagingMDF;
import valsavo.commonsapp.packaging.FontsForPackaging;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.graphictext.TextUtil;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemGenericImage;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.utils.basics.FourStrings;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlBuilderFromSvgLayout 
{	
	/**
	 * Point size given to TextUtil.buildStyledDocument for every single-line rich text. Because
	 * the field is static and mutable, changing it affects every later build, not just the current
	 * one.
	 */
	public static int fontSize = 60;
	
	//dimensioni della finestra per l'editing del testo nella richtTextWindow nella tavolozza
	public static int widthForFinestraEditingtesto = 4000;
	/**
	 * Both editing-window values are copied into the originalsize w/h children of every text node,
	 * so they must hold the wanted values before a build starts.
	 */
	public static int heightForFinestraEditingtesto = 1500;
	
	/**
	 * Replaces the editing-window size and returns the previous pair so the caller can restore it
	 * later. For example, calling with 2000, 800 on the initial values returns 4000x1500, and
	 * later text nodes carry 2000/800.
	 */
	public static Dimension changeDimensioniFinestraEditingTestoLatoClient(int w, int h)
	{
		Dimension oldValues = new Dimension(widthForFinestraEditingtesto , heightForFinestraEditingtesto);
		widthForFinestraEditingtesto = w;
		heightForFinestraEditingtesto = h;
		
		return oldValues;
	}
	
	//utilizzato per costruire il qrcode per il fotolibro DalMioFotografo
	public static QrCodeGenerator qrCodeGenerator = null;
	
	/**
	 * Type 1 turns on paired-text sizing, shaped images, the background PNG, QR codes and crop
	 * swapping for rotated images. With type 3 the general element loop is skipped, so only the
	 * background-colour node can be emitted.
	 */
	public static int XML_TYPE_NORMAL = 1;
	public static int XML_TYPE_FOR_FONDO__SCATOLA_PACKAGING_TRADIZIONALE = 3;
	
	private enum STEP_MONTAGGIO_PER_TESTI_ACCOPPIATI
	{
		STEP_O,
		STEP_1_PER_DETERMINARE_LA_GRANDEZZA,
		STEP_2_PER_DETERMINARE_TAGLIO 
	}
	
	/**
	 * Full build. Passing false lets paired-text sizing run when the layout contains paired names
	 * or initials and the type is normal.
	 */
	public static Document buildXmlForImagingTableFromSvgLayout(String pngFilePath, int xmlType, SvgAsLayoutInterpreter svgAsLayoutInterpreter, 
			PackagingInfoFromUser packagingInfoFromUser, String albumPath, int DPI, 
			String codiceCliente, double scaleFactorForDouble, int startingIndexForUserImage, boolean isForMDF)
	{
		//questo parametro e' false SE deve montare la tavolozza per tutte le tipologie di elementi SVG 
		boolean forMountingOnlyTestiAccoppiati = false;
		
		return buildXmlForImagingTableFromSvgLayout(forMountingOnlyTestiAccoppiati,
				pngFilePath, xmlType, svgAsLayoutInterpreter, packagingInfoFromUser, albumPath, 
				DPI, codiceCliente, scaleFactorForDouble, startingIndexForUserImage, isForMDF);
	}
	
	/**
	 * Millimetres left empty on the left and on the right of the background-colour rectangle. It
	 * is converted to pixels with the scaled conversion DPI, not the plain DPI.
	 */
	public static int DISTANZA_BACKGROUND_COLOR_DA_BORDI_MM = 15; 
	/**
	 * costruisce la tavolozza 
	 *  se (forMountingOnlyTestiAccoppiati == true) allora costruisce la tavolozza con solo gli elementi SVG per i testi accoppiati 
	 *  se (forMountingOnlyTestiAccoppiati == false) allora costruisce la tavolozza con tutti gli elementi SVG, compresi quelli testi accoppiati 
	 */
	public static Document buildXmlForImagingTableFromSvgLayout(boolean forMountingOnlyTestiAccoppiati, String pngFilePath, int xmlType, SvgAsLayoutInterpreter svgAsLayoutInterpreter, 
			PackagingInfoFromUser packagingInfoFromUser,
			String albumPath, int DPI, String codiceCliente, double scaleFactorForDouble, int startingIndexForUserImage, boolean isForMDF)
	{
		// Pixels per SVG user unit at the requested DPI, without the scale factor. For example, an
		// element two inches wide in user units becomes 2×DPI pixels. This factor sizes the page
		// and the QR code images.
		double factorFromSvgMeasureToDpiTavolozza = (double) DPI/Sizes.userUnitsPerPollice;
		
		//gestisco l'eventuale logo scelto dall'utente (se necessario)
		boolean templatePerEtichette = isWithEtichettaElement(svgAsLayoutInterpreter);
		// Set only when the user's logo file is read and its integer width/height ratio is below
		// 2. It decides which slot of a label pair keeps the logo.
		boolean logoQuadrato = false;
		boolean isLogoAsTextOrNull = false;
		double widthLogo = 0;
		double heightLogo = 0;
		// Label handling removes entries from the interpreter's own list in place, so every later
		// step, including the user-image indexing, sees only the slots that remain.
		if (templatePerEtichette)
		{
			//individuo l'elemento id="IMGLOGO" e poco dopo ricerco la coppia di elementi per l'etichetta
			for (int i=0; i<svgAsLayoutInterpreter.getListaElementi().size(); i++)
			{
				SvgLayoutElement tmpSvgLE = svgAsLayoutInterpreter.getListaElementi().get(i);
				
				// The IMGLOGO placeholder is dropped from the list, and its width and height are
				// recorded first.
				if (tmpSvgLE.getId().contains("IMGLOGO")) {
					heightLogo = tmpSvgLE.getHeight();
					widthLogo = tmpSvgLE.getWidth();
					svgAsLayoutInterpreter.getListaElementi().remove(i);
				}
			}
			
			//adesso cerco l'immagine del logo scelto dall'utente per verificare se è rettangolare o quadrato
			
			String logoName = (String) packagingInfoFromUser.getValue("CUSTOM_LOGO_RELATIVE_FILE_PATH");
			// The logo path is first built relative to the mask folder under
			// custom/<client>/serigrafia/<working folder>. Its last "working" directory is then
			// replaced and the path is mapped under the album, before the file is read.
			if (logoName != null) {
				String imagePath = ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME + "/" + "custom" + "/" + codiceCliente + "/" + "serigrafia" + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER + "/" + logoName;
				BufferedImage bimg = null;
				
				String strTmp = StringUtilities.replaceLastDirName(imagePath, "working",
						TableItemGenericImage.workingDir);
				
				imagePath = TableMask.getOriginalPathForMaschereCustomForSerigrafia(strTmp, albumPath);
				
				try {
				      bimg = ImageIO.read(new File( imagePath));
				      int width          = bimg.getWidth();
				      int height         = bimg.getHeight();
				      // Integer division truncates the ratio. A 300x200 logo gives 1 and counts as
				      // square, while 400x200 gives 2 and counts as rectangular. Any logo taller
				      // than it is wide gives 0, which also counts as square.
				      int proporzioniLogo = width/height;
				      
				      if(proporzioniLogo<2) {
				    	System.out.println("Logo Quadrato");
				    	logoQuadrato = true;
				      }else {
				    	System.out.println("Logo Rettangolare");
				    	
				      }
				      System.out.println(width);
				      System.out.println(height);
				      
				} catch (IOException ex) {
					// When the logo cannot be read, logoQuadrato stays false, so a pair that falls
					// back to the logo later keeps its non-square slot.
					System.out.println("Errore nella lettura delle dimensioni del logo per L'etichetta");
					isLogoAsTextOrNull = true;
				}
				
			} else {
				isLogoAsTextOrNull = true;
			}
			 
			
			// Second pass over the list. For each element whose id contains "etichetta", the
			// user's text for that id is fetched and the first later element with the same id
			// (ignoring case) is taken as its pair; one slot of the pair is then removed.
			for (int i=0; i<svgAsLayoutInterpreter.getListaElementi().size(); i++)
			{
				SvgLayoutElement tmpSvgLE = svgAsLayoutInterpreter.getListaElementi().get(i);
				String textValue = "";
				
				// For a missing value the instanceof test is false, so textValue stays an empty
				// string and the pair falls back to the logo.
				if (packagingInfoFromUser.getValue(tmpSvgLE.getId()) instanceof TextInfoForPackaging) {
		
					TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging) packagingInfoFromUser.getValue(tmpSvgLE.getId());
					
					if(textInfoForPackaging != null) {
						textValue = textInfoForPackaging.getTesto();
					}
				}
				
				if (tmpSvgLE.getId().toLowerCase().contains("etichetta")) {

					double proporzioniElemento;
					double proporzioniElementoSecond;
					//Il nome coincide, ho trovato la coppia
					for (int j=i+1; j<svgAsLayoutInterpreter.getListaElementi().size(); j++) {
						SvgLayoutElement tmpSvgLEforCoppia = svgAsLayoutInterpreter.getListaElementi().get(j);
						
						if (tmpSvgLEforCoppia.getId().equalsIgnoreCase(tmpSvgLE.getId() )) {
							
							//capisco quale tra i due lementi è quello rettangolare
							boolean usaLogoInAlternativaAlNome = false;
							
							// A ratio of exactly 1 marks the square slot of the pair. For example,
							// 40x40 gives 1, while 120x40 gives 3 and counts as the wide slot.
							proporzioniElemento = svgAsLayoutInterpreter.getListaElementi().get(i).getWidth()/svgAsLayoutInterpreter.getListaElementi().get(i).getHeight();
							proporzioniElementoSecond = svgAsLayoutInterpreter.getListaElementi().get(j).getWidth()/svgAsLayoutInterpreter.getListaElementi().get(j).getHeight();
							// se testo null oppure vuoto
							String textValueWithoutSpace = textValue;
							boolean isTextCon3Lettere = false;
							
							if (textValue == null) {
								usaLogoInAlternativaAlNome = true;
							}else if (textValue.equals("")) {
										usaLogoInAlternativaAlNome = true;	
							}
							
							// With no text, the kept slot is renamed IMGLOGO. A square logo keeps
							// the square slot and any other logo keeps the non-square one. If
							// neither slot matches, for example a square logo with two wide slots,
							// nothing is removed, but the search for a pair still stops.
							if (usaLogoInAlternativaAlNome) {
								if (logoQuadrato) {
									//rimuovo quello piu' largo 
									if (proporzioniElemento == 1) {
										svgAsLayoutInterpreter.getListaElementi().get(i).setId("IMGLOGO");
										svgAsLayoutInterpreter.getListaElementi().remove(j);
									}else if (proporzioniElementoSecond == 1) {
										svgAsLayoutInterpreter.getListaElementi().get(j).setId("IMGLOGO");
										svgAsLayoutInterpreter.getListaElementi().remove(i);
										// Element i was removed, so the next element has moved
										// into index i. Stepping back makes the outer loop's
										// increment land on it again instead of skipping it.
										i--;
									}
								} else {
									//rimuovo l'elemento quadrato
									if (proporzioniElemento != 1) {
										svgAsLayoutInterpreter.getListaElementi().get(i).setId("IMGLOGO");
										svgAsLayoutInterpreter.getListaElementi().remove(j);
									}else if (proporzioniElementoSecond != 1) {
										svgAsLayoutInterpreter.getListaElementi().get(j).setId("IMGLOGO");
										svgAsLayoutInterpreter.getListaElementi().remove(i);
										i--;
									}
								}
								
								break;
							}
							
							if (textValueWithoutSpace != null) {
								textValueWithoutSpace = textValueWithoutSpace.replaceAll(" ", "");
							}else {
								textValueWithoutSpace = "";
							}
							
							
							// Spaces are removed before counting. "A B C" becomes "ABC", length 3,
							// so the square slot is kept. "ABCD" has length 4, so the wide slot is
							// kept. Which slot counts as square is judged from the first element's
							// ratio only.
							isTextCon3Lettere = textValueWithoutSpace.length()<4;
							
							//se ho al massimo 3 lettere allora tengo l'elemento quadrato e rimuovo quello largo, altrimenti l'opposto
							if (isTextCon3Lettere) {
								if (proporzioniElemento == 1) {
									svgAsLayoutInterpreter.getListaElementi().remove(j);
								}else{
									svgAsLayoutInterpreter.getListaElementi().remove(i);
									i--;
								}
							}else {
								if (proporzioniElemento == 1) {
									svgAsLayoutInterpreter.getListaElementi().remove(i);
									i--;
								}else {
									svgAsLayoutInterpreter.getListaElementi().remove(j);
								}
							}
							
							break;
						}
					}
				}
			}
		
		}
		
		{
			//gestione dei testi accoppiati per i nomi degli sposi
			if (svgAsLayoutInterpreter.containsNomeSposaAndNomeSposoSeparatamente() 
					||  svgAsLayoutInterpreter.containsInizialiSposiSeparatamente()) 
			{
				// Paired sizing runs only in a full normal build. The inner builds pass true here,
				// which stops them from sizing pairs again and recursing without end. Names are
				// handled before initials.
				if (!forMountingOnlyTestiAccoppiati) {
					if (xmlType == XML_TYPE_NORMAL) {
						determinaDimensioniAndPosizioniPerTestiAccoppiati(TextInfoForPackaging.KEY_FOR_NOME_SPOSA, 
								TextInfoForPackaging.KEY_FOR_NOME_SPOSO, xmlType, svgAsLayoutInterpreter, packagingInfoFromUser, 
								albumPath, DPI, codiceCliente, scaleFactorForDouble, startingIndexForUserImage, isForMDF);
						
						determinaDimensioniAndPosizioniPerTestiAccoppiati(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA, 
								TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO, xmlType, svgAsLayoutInterpreter, packagingInfoFromUser, 
								albumPath, DPI, codiceCliente, scaleFactorForDouble, startingIndexForUserImage, isForMDF);
						
					}
				}
			}
		}
		
		//prima di costruire la stringa xml devo aggiungere alla lista di elementi 
		//i percorsi delle immagini scelte dall'utente
		ArrayList<SvgLayoutElement> listaElementiForUserImage = svgAsLayoutInterpreter.getListaElementiPerUserImage(false, false);
		// The full list may hold the same slot more than once, and the deduplicated one does not.
		// A slot's position in the deduplicated list chooses its image file, so every copy of a
		// slot points at the same file.
		ArrayList<SvgLayoutElement> listaElementiForUserImageWithoutDuplicated = svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true);
		
		for(int i=0; listaElementiForUserImage!=null && i<listaElementiForUserImage.size(); i++)
		{
			SvgLayoutElement svgLayoutElementForUserImage = listaElementiForUserImage.get(i);
			int indexForUserImage = -1;

			for(int j=0; listaElementiForUserImageWithoutDuplicated!=null && j<listaElementiForUserImageWithoutDuplicated.size(); j++)
			{
				 SvgLayoutElement currElementFromListWithoutDuplicated =  listaElementiForUserImageWithoutDuplicated.get(j);
				 
				 // Slots are matched by reference. For templates with a duplicated cover or front,
				 // copies are separate objects, so they are matched by their unique id instead.
				 boolean elementEqual = currElementFromListWithoutDuplicated == svgLayoutElementForUserImage;
				 
				 if (svgAsLayoutInterpreter.isTemplateForCopertinaDuplicated() || svgAsLayoutInterpreter.isTemplateForFronteDuplicated())
				 {
				 	elementEqual = currElementFromListWithoutDuplicated.getIdUnivocoPerGestioneImmagineDuplicate().equals(svgLayoutElementForUserImage.getIdUnivocoPerGestioneImmagineDuplicate());
				 }
				
				if (elementEqual)
				{
					indexForUserImage = j;
					break;
				}
			}
			
			// A user-image slot with no counterpart in the deduplicated list aborts the whole
			// build.
			if (indexForUserImage<0)
			{
				throw new RuntimeException("Errore inatteso: Impossibile trovare " +  svgLayoutElementForUserImage.getId());
			}
			
			// index in the list return from SvgAsLayoutInterpreter::getListaElementiPerUserImage() method  (indexForUserImage) is the index of correct user image
			indexForUserImage = indexForUserImage + startingIndexForUserImage;
			
			// The file name comes from the list position plus the starting offset. For example,
			// position 2 with startingIndexForUserImage 10 gives number 12, formatted by
			// rendiNumeroA3Cifre.
			String imagePath = getDirForUserImageMounted(albumPath)
								+ File.separator + StringUtilities.rendiNumeroA3Cifre(indexForUserImage) + ".jpg";
			
			// Slots with a shape take a PNG from the tavPng subfolder, so the image and its shape
			// arrive as one picture.
			if (svgLayoutElementForUserImage.isForUserImageWithForma())
			{
				imagePath =  getDirForUserImageMounted(albumPath) + File.separator + "tavPng" + File.separator + StringUtilities.rendiNumeroA3Cifre(indexForUserImage) + ".png";
			}

			svgLayoutElementForUserImage.setImagePath(imagePath);
		}
		
		float originalSvgWidthInSvg = svgAsLayoutInterpreter.getOriginalSvgWidthInSvg();
		float originalSvgHeightInSvg = svgAsLayoutInterpreter.getOriginalSvgHeightInSvg();
		
		int pageWidthPX;
		int pageHeightPX;
		
		// The page is sized from the SVG's own size only when there is no scale factor and both
		// sizes are positive. Otherwise the size of the image at pngFilePath is read, so that file
		// must exist in this case.
		if (scaleFactorForDouble == 1 && originalSvgWidthInSvg>0 && originalSvgHeightInSvg>0)
		{
			// da pixel di Inkscape a pixel di tavolozza
			pageWidthPX = Math.round((float) (originalSvgWidthInSvg*factorFromSvgMeasureToDpiTavolozza));
			pageHeightPX = Math.round((float) (originalSvgHeightInSvg*factorFromSvgMeasureToDpiTavolozza));
		}
		else
		{
			Dimension pageSize = Resize.getImageSize(pngFilePath);
			
			pageWidthPX = pageSize.width;
			pageHeightPX = pageSize.height;
		}
		
		Document pageInfoXml = xmlUtilities.buildXmlDocument("pageinfo");
		// The root element created by buildXmlDocument is the document's first child. The size,
		// imaging and formato nodes all hang from it.
		Element pageinfoNode = (Element) pageInfoXml.getChildNodes().item(0);
		
		Element nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "size", "");
		
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(pageWidthPX));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(pageHeightPX));
		
		Element imagingNode = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "imaging", "");
		
		SvgLayoutElement elementForFronteScatola = svgAsLayoutInterpreter.getElementoPerFronteScatola();
		
		// Element positions and sizes use the DPI multiplied by the scale factor. For example, DPI
		// 300 with factor 2 converts measures as if at 600.
		double dpiForConvertingSvgMeasure = (double) DPI;
		
		if (scaleFactorForDouble != 1f)
		{
			dpiForConvertingSvgMeasure = DPI * scaleFactorForDouble;
		}
		
		// Shared by all emission steps and incremented after each node, so the img numbers follow
		// the order of emission without gaps.
		int counterForXMlNode = 0;
		
    //inserisco l'info per il colore di sfondo per la parte "card" del template
    Color backgroundColor = (Color) packagingInfoFromUser.getValue("BACKGROUND_COLOR");
		// When a background colour is set it is always the first node, img0, and it is emitted for
		// every type, including type 3.
		if (backgroundColor != null)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img" + String.valueOf(counterForXMlNode), "");
			addInfoToNodeForImagingTableXml(DPI, pageInfoXml, nodeTmp, null, 
			null, packagingInfoFromUser , backgroundColor, albumPath, 
			dpiForConvertingSvgMeasure, elementForFronteScatola, xmlType, svgAsLayoutInterpreter, scaleFactorForDouble, isForMDF);
			
			counterForXMlNode++;		
		}
		
		if (xmlType == XML_TYPE_NORMAL)
		{
			//prima inserisco tutte le immagini forma scelte dall'utente
			ArrayList<SvgLayoutElement> listaElementiForUserImageConForma = svgAsLayoutInterpreter.getListaElementiPerUserImageConForma(false);
			for(int i=0; listaElementiForUserImageConForma!=null && i<listaElementiForUserImageConForma.size(); i++)
			{
				SvgLayoutElement svgLayoutElementConForma = listaElementiForUserImageConForma.get(i);				
			    
				//la forma con l'immagine e' codificata il png. Questa modalita' garantisce che venga restituita una sola immagine finale (e
				//non due immagini disegnate una sopra l'altra, ma soltanto graficamente)
				Element currNode = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img" + String.valueOf(counterForXMlNode), "");
				addInfoToNodeForImagingTableXml(DPI, pageInfoXml, currNode, svgLayoutElementConForma, null, packagingInfoFromUser , null, albumPath, 
											dpiForConvertingSvgMeasure, elementForFronteScatola, xmlType, svgAsLayoutInterpreter, scaleFactorForDouble, isForMDF);
			
				counterForXMlNode++;
			}
		
		
		
			// In the inner paired-text builds pngFilePath is null, so no background node is added
			// and the temporary table holds only texts.
			if (pngFilePath != null) {
				nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img" + String.valueOf(counterForXMlNode), "");
				addInfoToNodeForImagingTableXml(DPI, pageInfoXml, nodeTmp, null, 
						pngFilePath, packagingInfoFromUser , null, albumPath, 
						dpiForConvertingSvgMeasure, elementForFronteScatola, xmlType, svgAsLayoutInterpreter, scaleFactorForDouble, isForMDF);
				
				counterForXMlNode++;
			}
			
			// Each QR slot gets its own generated image. A slot is skipped, and its counter not
			// used, when the QR text is null or empty.
			ArrayList<SvgLayoutElement> listaElementiForQrCode = svgAsLayoutInterpreter.getListaElementiPerQrCodeDalMioFotografo();
			for(int i=0; listaElementiForQrCode!=null && i<listaElementiForQrCode.size(); i++)
			{
				SvgLayoutElement svgLayoutElement = listaElementiForQrCode.get(i);
				
				String qrCode = packagingInfoFromUser.getQrCodeDalMioFotografoText();
				
				if (qrCode!= null && !qrCode.isEmpty())
				{
					try
					{
						//sono necessari due passaggi: 
						//	--1^ passaggio: determino il codice
						//	--2^ passaggio: aggiungo il codice all'immagine con gli eventuali testi sopra e sotto il QRCode
						
						if (qrCodeGenerator == null)
						{
							throw new RuntimeException("Necessario settare qrCodeGenerator");
						}
					
						// The pixel size uses the unscaled factor. For rotated slots width and
						// height are swapped, so the composite image is drawn upright and turned
						// by the node's rotation.
						int widthInTavolozza_PX = Math.round((float) (svgLayoutElement.getWidth()*factorFromSvgMeasureToDpiTavolozza));
						int heightInTavolozza_PX = Math.round((float) (svgLayoutElement.getHeight()*factorFromSvgMeasureToDpiTavolozza));
						if (svgLayoutElement.isForQrCodeFotolitbroDalMioFotografoWithRotation())
						{
							int tmp = widthInTavolozza_PX;
							widthInTavolozza_PX = heightInTavolozza_PX;
							heightInTavolozza_PX = tmp;
						}
						
						// Transparency is fixed to true, so no colour is removed when trimming and
						// the composite image is not filled with white.
						boolean qrCodeWithTransparency = true;
						Color colorToRemove;
						if (qrCodeWithTransparency)
						{
							colorToRemove = null;
						}
						else
						{
							colorToRemove = Color.white;
						}
						
						BufferedImage biQrCode = qrCodeGenerator.getQrCodeImage(qrCode, widthInTavolozza_PX, heightInTavolozza_PX, qrCodeWithTransparency);
						GenericImage qrCodeImageTmp = GenericImageFactory.buildGenericImage(biQrCode);
						
						//calcolo e determino il rettangolo minimo con informazione
						Rectangle minimumRect = TextUtil.calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(biQrCode, colorToRemove);
						// Only the top and bottom of the code image are trimmed to the painted
						// area. Its full width is kept, so the captions below are built to the
						// same width.
						qrCodeImageTmp = qrCodeImageTmp.getSubimage(0, minimumRect.y, qrCodeImageTmp.getWidth(), minimumRect.height);
						
						// The slot height left over around the trimmed code is split evenly
						// between the top and bottom caption lines. For example, a 500 px slot
						// with a 400 px code leaves 50 px for each line.
						int maxHeightForSingleLineOfText = (heightInTavolozza_PX-qrCodeImageTmp.getHeight())/2;
						
						BufferedImage biTextImageSup = TextUtil.buildMaxBufferedImage("Codice fotolibro DalMioFotografo ", "Arial", Color.BLACK, 0,  qrCodeImageTmp.getWidth(), maxHeightForSingleLineOfText, 4);
						GenericImage textImageSup = GenericImageFactory.buildGenericImage(biTextImageSup);
						Rectangle minimumRect2 = TextUtil.calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(biTextImageSup);
						textImageSup = textImageSup.getSubimage(0, minimumRect2.y, textImageSup.getWidth(), minimumRect2.height);
						
						BufferedImage biTextImageInf = TextUtil.buildMaxBufferedImage(qrCode+"", "Arial", Color.BLACK, 0,  qrCodeImageTmp.getWidth(), maxHeightForSingleLineOfText, 4);
						GenericImage textImageInf = GenericImageFactory.buildGenericImage(biTextImageInf);
						Rectangle minimumRect3 = TextUtil.calculateMinimumRectangleByRemovingWhiteSpaceOnAllSides(biTextImageInf);
						textImageInf = textImageInf.getSubimage(0, minimumRect3.y, textImageInf.getWidth(), minimumRect3.height);
						
						// The final image has the slot's size. The fixed caption is centred at the
						// top, the code in the middle and the code text centred at the bottom.
						GenericImage qrCodeImage = GenericImageFactory.buildGenericImage(widthInTavolozza_PX, heightInTavolozza_PX, 4);
						
						if (!qrCodeWithTransparency)
						{
							qrCodeImage.fill(Color.white);
						}
						
						qrCodeImage.DrawImage(textImageSup, (qrCodeImage.getWidth()-textImageSup.getWidth())/2, 0);
						qrCodeImage.DrawImageCentered(qrCodeImageTmp);
						qrCodeImage.DrawImage(textImageInf, (qrCodeImage.getWidth()-textImageInf.getWidth())/2, qrCodeImage.getHeight()-textImageInf.getHeight());
							
						int widthMM = Sizes.converFromSvgMeasureToMM(svgLayoutElement.getWidth());
						int heightMM = Sizes.converFromSvgMeasureToMM(svgLayoutElement.getHeight());
						
						System.out.println("Creating QrCode DalMioFotografo: " + widthMM + "x" + heightMM + "(mm)");
						File qrCodeDir = new File( getDirForUserImageMounted(albumPath) + File.separator + "QRCODE");
						qrCodeDir.mkdirs();
						// The image is saved under a QRCODE folder inside the mounted-image
						// directory, named by the current time in milliseconds. The element takes
						// this path so its node writes it as the filename.
						String imagePath = qrCodeDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png"; 
						
						qrCodeImage.saveAsWithoutIcc(imagePath, 1f);
						svgLayoutElement.setImagePath(imagePath);
					}
					catch(Throwable ex)
					{
						// Any failure while making the QR image, including a missing generator,
						// becomes an unchecked exception that aborts the whole document.
						throw new RuntimeException(ex);
					}
				
					Element currNode = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img" + String.valueOf(counterForXMlNode), "");
					addInfoToNodeForImagingTableXml(DPI, pageInfoXml, currNode, svgLayoutElement, null, packagingInfoFromUser , null, albumPath, 
						dpiForConvertingSvgMeasure, elementForFronteScatola, xmlType, svgAsLayoutInterpreter, scaleFactorForDouble, isForMDF);
				
					counterForXMlNode++;
				}
			}
		}
		
     //inserisco le info per i placeholders che sono stati riconosciuti come immagini e per i testi
		ArrayList<SvgLayoutElement> listaElementi = svgAsLayoutInterpreter.getListaElementi();
		// The type test sits in the loop condition, so for type 3 no element node is ever emitted.
		// Every other element must fall into one of the branches below, or the build throws.
		for(int i=0; xmlType!=XML_TYPE_FOR_FONDO__SCATOLA_PACKAGING_TRADIZIONALE && listaElementi!=null && i<listaElementi.size(); i++)
		{
			SvgLayoutElement svgLayoutElement = listaElementi.get(i);
		
			// Shaped images and QR slots were emitted in the normal-type block. Here they are
			// skipped for every type, so under other types they produce no node at all.
			if (svgLayoutElement.isForUserImageWithForma() || svgLayoutElement.isForQrCodeFotolitbroDalMioFotografo())
			{
				//gli elementi 'forma' li ho gia' processati prima
				continue;				
			}
			
			if (svgLayoutElement.isForUserImage())
			{
				//il percorso dell'immagine utente e' gia' stato impostato
			}
			else if (svgLayoutElement.isForLogoFotografo())
			{
				// With a logo file the slot gets its relative path. With none its id is replaced
				// by KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, and the node built below carries that id.
				String logoFileName = (String) packagingInfoFromUser.getValue("CUSTOM_LOGO_RELATIVE_FILE_PATH");
				
				if (logoFileName != null)
				{
					String imagePath = ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME + "/" + "custom" + "/" + codiceCliente + "/" + "serigrafia" + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER + "/" + logoFileName;
					svgLayoutElement.setImagePath(imagePath);
				}
				else
				{
					svgLayoutElement.setId(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT);
				}
				
			}
			else if (svgLayoutElement.isForFronteScatola() || svgLayoutElement.isForEtichette() || svgLayoutElement.isForScodixORO() 
					|| svgLayoutElement.isForCopertina() || svgLayoutElement.isForDoubleCopertina() || svgLayoutElement.isForBandaCopertina()
				|| svgLayoutElement.isForStrisciaObliquaScatola())
			{
				//gli elementi per il Fronte SCATOLA li ho gia' processati (se necessario) quando ho impostato il colore di sfondo
				continue;
			}
			else if (svgLayoutElement.isForTesto())
			{
				
			}
			else
			{
				throw new RuntimeException("Tipo Elemento inatteso:" + svgLayoutElement.getId());	
			}
			
			Element currNode = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img" + String.valueOf(counterForXMlNode), "");
			addInfoToNodeForImagingTableXml(DPI, pageInfoXml, currNode, svgLayoutElement, null, packagingInfoFromUser , null, albumPath, 
					dpiForConvertingSvgMeasure, elementForFronteScatola, xmlType, svgAsLayoutInterpreter, scaleFactorForDouble, isForMDF);
		
			counterForXMlNode++;
		}
		
		// The formato node is added last, as height then width in centimetres. The inner
		// paired-text builds read it to size their temporary table.
		xmlUtilities.addNodeTo(pageInfoXml, "pageinfo", "formato",  getStringFormatoStampa(pageWidthPX, pageHeightPX, DPI));
		
		return pageInfoXml;
	}
	
	private static boolean isWithEtichettaElement(SvgAsLayoutInterpreter svgAsLayoutInterpreter)
	{
		// Returns true at the first id that contains "etichetta" in any case. It returns false for
		// an empty list.
		boolean result = false;
		
		for (int i=0; i<svgAsLayoutInterpreter.getListaElementi().size(); i++) {
			SvgLayoutElement tmpSvgLE = svgAsLayoutInterpreter.getListaElementi().get(i);
			
			if (tmpSvgLE.getId().toLowerCase().contains("etichetta")) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/***
	 * Inserisco la dimensione del font e la larghezza e l'altezza del rettangolo per le due parti dei testi accoppiati
	 */
	private static void determinaDimensioniAndPosizioniPerTestiAccoppiati(String key1, String key2, int xmlType, 
			SvgAsLayoutInterpreter svgAsLayoutInterpreter, 
			PackagingInfoFromUser packagingInfoFromUser,
			String albumPath, int DPI, String codiceCliente, double scaleFactorForDouble, int startingIndexForUserImage, boolean isForMDF)
	{
		// Needs non-empty text for both keys. If either is missing the elements are left untouched
		// and are later built as independent texts.
		TextInfoForPackaging textInfoForPackagingForKey1 = (TextInfoForPackaging) packagingInfoFromUser.getValue(key1);
		TextInfoForPackaging textInfoForPackagingForKey2 = (TextInfoForPackaging) packagingInfoFromUser.getValue(key2);
		
		if (textInfoForPackagingForKey1 == null || textInfoForPackagingForKey1.getTesto() == null || textInfoForPackagingForKey1.getTesto().isEmpty() 
			|| textInfoForPackagingForKey2 == null || textInfoForPackagingForKey2.getTesto() == null || textInfoForPackagingForKey2.getTesto().isEmpty())
		{
			//posso aver solo uno dei due valori, non necessito dei testi accoppiati
			return;
		}
		
		System.out.println("Testi Accoppiati -> " + key1 +" -" + key2);
		
		// The interpreter's list is swapped for the paired elements only, so both inner builds
		// emit just those texts. It is restored below before the values are copied to all copies.
		ArrayList<SvgLayoutElement> listaElementiOriginale = svgAsLayoutInterpreter.getListaElementi();
		
		//didn't need duplicated elements for testo
		ArrayList<SvgLayoutElement> listaElementiPerTestiAccoppiatiSenzaDuplicati = svgAsLayoutInterpreter.getListaElementiPerTestiAccoppiati(false, key1, key2);
		
		svgAsLayoutInterpreter.setListaElementi(listaElementiPerTestiAccoppiatiSenzaDuplicati);
		
		
		System.out.println("Fase 1");
		//fase 1: costruisco un xml con solo testi accoppiati e determino le dimensioni dei due testi accoppiati
		ImagingHD imagingHD_Step1 = mountTavolozzaSoloPerTestiAccoppiati(xmlType, svgAsLayoutInterpreter, 
				packagingInfoFromUser, albumPath, DPI, codiceCliente, scaleFactorForDouble, startingIndexForUserImage, isForMDF);
		
		ArrayList<TableItem> listaItemMontatiStep1 = imagingHD_Step1.getListaTableItems();
	
		// 999999 marks "no rich text seen". The common scale is applied only if some mounted text
		// reported a smaller value.
		int factorScaleIniziale = 999999;
		double minFactorScaleDaApplicare = factorScaleIniziale;
		
		for (int i=0; listaItemMontatiStep1 != null && i<listaItemMontatiStep1.size(); i++)
		{
			TableItem currTableItem = listaItemMontatiStep1.get(i);
			
			if (currTableItem instanceof TableRichText)
			{
				TableRichText currTableRichText = (TableRichText) currTableItem;
				
				Double currFactorScale = currTableRichText.getFinalFactorScale();
				// The smallest final scale among the mounted texts wins, so both texts render at
				// the same size. For example, 0.8 and 0.65 give 0.65.
				if (currFactorScale < minFactorScaleDaApplicare)
				{
					minFactorScaleDaApplicare = currFactorScale;
				}
			}
		}		
		
		// The scale is set on the deduplicated elements first, so the second mount renders with it
		// and reports the cuts at that size.
		for (SvgLayoutElement currElement : listaElementiPerTestiAccoppiatiSenzaDuplicati)
		{
			if (minFactorScaleDaApplicare != factorScaleIniziale)
			{
				currElement.setFactorScalePerOggettoDiTestoAccoppiato(minFactorScaleDaApplicare);
			}
		}
		
		//libero memoria
		imagingHD_Step1 = null;
		SystemUtils.freeMemory();
		
		
		System.out.println("Fase 2");
		//step 2: costruisco un xml con solo testi accoppiati e fattore scale precedentemente determinato 
		// In questo modo posso determinare l'eventuale taglio da operare sui due testi accoppiati
		ImagingHD imagingHD_Step2 = mountTavolozzaSoloPerTestiAccoppiati(xmlType, svgAsLayoutInterpreter, 
				packagingInfoFromUser, albumPath, DPI, codiceCliente, scaleFactorForDouble, startingIndexForUserImage, isForMDF);
		
		ArrayList<TableItem> listaItemMontatiStep2 = imagingHD_Step2.getListaTableItems();
		
		// Both cut sentinels work like the scale sentinel. Each cut becomes the smallest top or
		// bottom value reported by any rich text in the second mount.
		int minY_perTaglioTestoSuperioreIniziale = 999999;
		Integer minPixelTagliatiSuParteSuperioreInRebuildImages = minY_perTaglioTestoSuperioreIniziale;
		
		int minPixelTagliatiSuParteInferioreInRebuildImagesIniziale = 999999;
		int minPixelTagliatiSuParteInferioreInRebuildImages = minPixelTagliatiSuParteInferioreInRebuildImagesIniziale;
		
		for (int i=0; listaItemMontatiStep2 != null && i<listaItemMontatiStep2.size(); i++)
		{
			TableItem currTableItem = listaItemMontatiStep2.get(i);
			
			if (currTableItem instanceof TableRichText)
			{
				TableRichText currTableRichText = (TableRichText) currTableItem;
				
				Integer pixelTagliatiSuParteSuperioreInRebuildImages = currTableRichText.getPixelTagliatiSuParteSuperioreInRebuildImages();
				if (pixelTagliatiSuParteSuperioreInRebuildImages < minPixelTagliatiSuParteSuperioreInRebuildImages)
				{
					minPixelTagliatiSuParteSuperioreInRebuildImages = pixelTagliatiSuParteSuperioreInRebuildImages;
				}
				
				
				Integer pixelTagliatiSuParteInferioreInRebuildImages = currTableRichText.getPixelTagliatiSuParteInferioreInRebuildImages();
				if (pixelTagliatiSuParteInferioreInRebuildImages < minPixelTagliatiSuParteInferioreInRebuildImages)
				{
					minPixelTagliatiSuParteInferioreInRebuildImages = pixelTagliatiSuParteInferioreInRebuildImages;
				}
			}
		}		
		
		svgAsLayoutInterpreter.setListaElementi(listaElementiOriginale);
		// The list that includes duplicates receives the scale and cut values, so every copy of
		// the paired texts in the full build writes the same nodes.
		ArrayList<SvgLayoutElement> listaElementiPerTestiAccoppiatiConDuplicati = svgAsLayoutInterpreter.getListaElementiPerTestiAccoppiati(true, key1, key2);
		
		for (SvgLayoutElement currElement : listaElementiPerTestiAccoppiatiConDuplicati)
		{
			if (minFactorScaleDaApplicare != factorScaleIniziale)
			{
				currElement.setFactorScalePerOggettoDiTestoAccoppiato(minFactorScaleDaApplicare);
			}
			
			if (minPixelTagliatiSuParteSuperioreInRebuildImages != minY_perTaglioTestoSuperioreIniziale)
			{
				currElement.setPixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages(minPixelTagliatiSuParteSuperioreInRebuildImages);
			}
			
			if (minPixelTagliatiSuParteInferioreInRebuildImages != minPixelTagliatiSuParteInferioreInRebuildImagesIniziale)
			{
				currElement.setPixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages(minPixelTagliatiSuParteInferioreInRebuildImages);
			}
		}
		System.out.println("Fine testi accoppiati");
		
		//libero memoria
		imagingHD_Step2 = null;
		SystemUtils.freeMemory();
	}

	private static ImagingHD mountTavolozzaSoloPerTestiAccoppiati(int xmlType, SvgAsLayoutInterpreter svgAsLayoutInterpreter, 
			PackagingInfoFromUser packagingInfoFromUser,
			String albumPath, int DPI, String codiceCliente, double scaleFactorForDouble, int startingIndexForUserImage, boolean isForMDF)
	{
		//questo parametro e' false SE deve montare la tavolozza per tutte le tipologie di elementi SVG 
		boolean forMountingOnlyTestiAccoppiati = true;
		String pngFilePath = null;
			
		// Builds a document that holds only the elements currently in the interpreter's list, with
		// no background PNG and without further paired sizing.
		Document xmlDocForPackaging =
				buildXmlForImagingTableFromSvgLayout(forMountingOnlyTestiAccoppiati, 
				pngFilePath, xmlType, svgAsLayoutInterpreter, packagingInfoFromUser, albumPath, 
				DPI, codiceCliente, scaleFactorForDouble, startingIndexForUserImage, isForMDF);
		
		String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDocForPackaging.getFirstChild(), "formato");
		// The table size comes from the formato string of the document just built, so it matches
		// that page size.
		Dimension imagingTableSize = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);
		
		//costruisco l'oggetto imaging
		ImagingHD imagingHD_forPackaging = new ImagingHD(imagingTableSize, albumPath, albumPath, DPI, "4");
		
		// The mounted items are kept so the caller can read their final scale and cut pixels
		// through getListaTableItems.
		imagingHD_forPackaging.conservaTableItems = true;
		
		//libero memoria
		SystemUtils.freeMemory();

		imagingHD_forPackaging.setXmlInfos(xmlDocForPackaging);
		
		return imagingHD_forPackaging;
	}
	
	private static void addInfoToNodeForImagingTableXml(int DPI, Document pageInfoXml, Element currNode, SvgLayoutElement svgLayoutElement, 
		String pngBackGroundFilePath, PackagingInfoFromUser packagingInfoFromUser , Color backgroundColor, String albumPath, 
		double dpiForConvertingSvgMeasure, SvgLayoutElement elementForFronteScatola, int xmlType, SvgAsLayoutInterpreter svgAsLayoutInterpreter, double scalefactorForDouble, boolean isForMDF)
	{
		//da pixel di Inkscape a pixel di tavolozza ... problema di arrotondamenti ...
		double factorFromSvgMeasureToDpiTavolozza = dpiForConvertingSvgMeasure/Sizes.userUnitsPerPollice;
		
		int width;
		int height;
		int x;
		int y;
		
		int cropWidth;
		int cropHeight;
		
		// Images and the background PNG keep this type. Colour, text and logo-mask nodes override
		// it below.
		String type = "api";
		
		boolean maskForSerigraphy = false;
		Integer idColorePerLogoFotografo = null;
		
		double angleRotation = 0;
		// The colour band reads the page w/h nodes already written, so the size node must exist
		// before this call. For example, a 3000 px page at about 177 px per 15 mm becomes a band
		// about 2646 px wide starting at x 177, at full height.
		if (backgroundColor != null)
		{
			type = "bkgCol";
			
			Node sizeNode = xmlUtilities.retrieveNode(pageInfoXml.getFirstChild(), "size");
			String strW = xmlUtilities.retrieveChildNodeStringValue(sizeNode, "w");
			String strH = xmlUtilities.retrieveChildNodeStringValue(sizeNode, "h"); 
			
			int spazioOrizzontaleDaBordiPX = Sizes.mmTOpxByDPI(DISTANZA_BACKGROUND_COLOR_DA_BORDI_MM, dpiForConvertingSvgMeasure);
			
			x = spazioOrizzontaleDaBordiPX;
			y = 0;
			width = Integer.parseInt(strW) - 2*spazioOrizzontaleDaBordiPX;
			height = Integer.parseInt(strH);
			
			cropWidth = width;
			cropHeight = height;
		}
		else if (svgLayoutElement != null)
		{
			// Each measure is scaled and rounded on its own, so x+width may differ by a pixel from
			// the scaled right edge.
			x = Math.round((float) (svgLayoutElement.getX()*factorFromSvgMeasureToDpiTavolozza));
			y = Math.round((float) (svgLayoutElement.getY()*factorFromSvgMeasureToDpiTavolozza));
			width = Math.round((float) (svgLayoutElement.getWidth()*factorFromSvgMeasureToDpiTavolozza));
			height = Math.round((float) (svgLayoutElement.getHeight()*factorFromSvgMeasureToDpiTavolozza));

			cropWidth = width;
			cropHeight = height;
			
			// Texts from a former logo rotate only when their logo flag says so. Other texts are
			// turned 90° whenever the slot is taller than it is wide.
			if (svgLayoutElement.isForTesto())
			{
				type = "rtxt";
				
				if (svgLayoutElement.wasForLogoFotografo())
				{
					if (svgLayoutElement.wasForLogoFotografoWithRotation())
					{
						{
							angleRotation = Math.PI/2;
						}
					}
				}
				else
				{
					//caso in cui disegno una serie di caratteri non inclinati, ma la cui altezza e' piu' grande della larghezza
					//in questo caso: se l'oggetto e' piu' alto che largo, allora devo ruotare l'oggetto
					if (svgLayoutElement.getHeight() > svgLayoutElement.getWidth())
					{
						angleRotation = Math.PI/2;	
					}
				}
			}
			else if (svgLayoutElement.isForLogoFotografo())
			{
				// A logo file is mounted as a serigraphy mask, and the colour id chosen by the
				// user is written with it below.
				type = "pmsk";
				maskForSerigraphy = true;
				idColorePerLogoFotografo = packagingInfoFromUser.getIdColoreLogoFotografo();
			}
			
			if (svgLayoutElement.isForUserImage() || svgLayoutElement.isForLogoFotografo() || svgLayoutElement.isForQrCodeFotolitbroDalMioFotografo())
			{
				String imagePath = svgLayoutElement.getImagePath();
				
				if (svgLayoutElement.isForLogoFotografo())
				{
					String strTmp = StringUtilities.replaceLastDirName(imagePath, "working",
						TableItemGenericImage.workingDir);
					
					imagePath = TableMask.getOriginalPathForMaschereCustomForSerigrafia(strTmp, albumPath);
				}
				
				// The real image size is read from disk, using the original path for logos.
				// Rotated slots swap that size and get a 90° turn before fitting.
				Dimension imageSize = Resize.getImageSize(imagePath);
				
				if (svgLayoutElement.isForLogoFotografoWithRotation() 
					|| svgLayoutElement.isForUserImageWithRotation() 
					|| svgLayoutElement.isForQrCodeFotolitbroDalMioFotografoWithRotation())
				{
					imageSize = new Dimension(imageSize.height, imageSize.width);
					angleRotation = Math.PI/2;
				}
				
				Dimension sizeFromTemplate = new Dimension(width, height);
				
				Dimension proportionedSize = Resize.getProportionatedDim(imageSize, sizeFromTemplate);
				
				//se il template e' piu' largo dell'immagine, centro sull'orizzontale le immagini
				if (sizeFromTemplate.width> proportionedSize.width)
				{
					// The image is fitted into the slot keeping its proportions and centred in the
					// spare room. For example, a 600x400 slot fitted to 400x400 moves x right by
					// 100.
					x = x + (sizeFromTemplate.width-proportionedSize.width)/2;
				}
				
				//se il template e' piu' alto dell'immagine, centro sulla verticale le immagini
				if (sizeFromTemplate.height> proportionedSize.height)
				{
					y = y + (sizeFromTemplate.height-proportionedSize.height)/2;
				}
				
				width = proportionedSize.width;
				height = proportionedSize.height;
				
				if (xmlType==XML_TYPE_NORMAL)
				{
					//devo bruciare (per creare il taglio): nelle "rebuild images" ... 
					if (svgLayoutElement.isForLogoFotografoWithRotation() || svgLayoutElement.isForUserImageWithRotation() || svgLayoutElement.isForQrCodeFotolitbroDalMioFotografoWithRotation())
					{
						// In normal builds a rotated image gets a crop size with width and height
						// swapped, matching the image before it is turned.
						cropWidth = height;
						cropHeight = width;
					}
				}
			}
		}
		else 
		{
			if (pngBackGroundFilePath != null)
			{
				x = 0;
				y = 0;
	
				float originalSvgWidthInSvg = svgAsLayoutInterpreter.getOriginalSvgWidthInSvg();
				float originalSvgHeightInSvg = svgAsLayoutInterpreter.getOriginalSvgHeightInSvg();
	
				// The background PNG covers the page under the same rule as the page size: SVG
				// size when unscaled and known, else the PNG's own size.
				if (scalefactorForDouble == 1 && originalSvgWidthInSvg>0 && originalSvgHeightInSvg>0)
				{
					width = Math.round((float) (originalSvgWidthInSvg*factorFromSvgMeasureToDpiTavolozza));
					height = Math.round((float) (originalSvgHeightInSvg*factorFromSvgMeasureToDpiTavolozza));
				}
				else
				{
					Dimension pageSize = Resize.getImageSize(pngBackGroundFilePath);
					width = pageSize.width;
					height = pageSize.height;
				}
				
				cropWidth = width;
				cropHeight = height;
			}
			else
			{
				throw new RuntimeException("Situazione non prevista");
			}
		}

		xmlUtilities.addChildToNode(pageInfoXml, currNode, "type", type);
		xmlUtilities.addChildToNode(pageInfoXml, currNode, "version", String.valueOf(2));
		
		// The mask flag is always written. The r, g, b colour is added only when a logo colour id
		// exists and resolves to a colour.
		xmlUtilities.addChildToNode(pageInfoXml, currNode, TableItem.XML_NODE_NAME_ITEM_MASK_FOR_SERIGRAPHY, String.valueOf(maskForSerigraphy));
		if (idColorePerLogoFotografo != null)
		{
			ColorePerProdotto colorePerProdottoPerLogoFotografo = FontsForPackaging.getColorePerProdottoByID(idColorePerLogoFotografo); 
			
			if (colorePerProdottoPerLogoFotografo != null)
			{
				Color c = colorePerProdottoPerLogoFotografo.getColor();
				
				Element nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, currNode, TableItem.XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY, "");
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "r", String.valueOf(c.getRed()));
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "g", String.valueOf(c.getGreen()));
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "b", String.valueOf(c.getBlue()));
			}
		}

		// Exactly one kind of content follows: a bkcolor value, text data, or a filename.
		if (backgroundColor != null)
		{
			xmlUtilities.addChildToNode(pageInfoXml, currNode, "bkcolor", String.valueOf(backgroundColor.getRGB()));
		}
		else if (svgLayoutElement != null && svgLayoutElement.isForTesto())
		{
			String originalID = svgLayoutElement.getId();
			
			TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging) packagingInfoFromUser.getValue(originalID); 
			
			//OSS. if there is a problem with value from questionario, I try previous rotation mode
			if (textInfoForPackaging == null && svgLayoutElement.isWithRotazioneAntiOraria())
			{
				String originalIDsenzaRotazione = svgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria();
				textInfoForPackaging = (TextInfoForPackaging) packagingInfoFromUser.getValue(originalIDsenzaRotazione);
			}
			
			boolean logoFotografoComeTestoWillBeSuDueRighe = false;
			TextInfoForPackaging textInfoForPackagingForSecondaRigaLogoFotografo = (TextInfoForPackaging) packagingInfoFromUser.getValue(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA);
			// The former logo is laid out on two lines only when the second-line key holds
			// non-empty text. This also changes the enlargement and height limits below.
			if (textInfoForPackagingForSecondaRigaLogoFotografo != null 
				&& textInfoForPackagingForSecondaRigaLogoFotografo.getTesto()!= null && !textInfoForPackagingForSecondaRigaLogoFotografo.getTesto().isEmpty())
			{
				logoFotografoComeTestoWillBeSuDueRighe = true;
			}
			
			Float fattoreDiIngrandimentoPerFontMdf = null;
			
			// If the font is not found for the current material, the other material's list is
			// tried.
			FontForPackaging fontForPackaging =  FontsForPackaging.getFontForPackagingByID(textInfoForPackaging.getFontID(), isForMDF);
			if (fontForPackaging == null)
			{
				//if this case, i try to retrive font packaging with inverse isForMDF
				fontForPackaging =  FontsForPackaging.getFontForPackagingByID(textInfoForPackaging.getFontID(), !isForMDF);
			}
			// The MDF enlargement grows the shorter side around its centre. For example, height
			// 200 with factor 1.3 becomes 260, and y moves up 30.
			if (isForMDF && (fontForPackaging instanceof FontForPackagingMDF))
			{
				FontForPackagingMDF fontForPackagingMDF = (FontForPackagingMDF) fontForPackaging;
				fattoreDiIngrandimentoPerFontMdf = fontForPackagingMDF.getFattoreDiRidimensionamento();
				
				// Label texts with fewer than four characters after removing spaces keep factor 1,
				// so they are not enlarged.
				if (svgLayoutElement.getId().toLowerCase().contains("etichetta"))
				{
					//Controllo se il testo ha meno di 4 caratteri
					if (textInfoForPackaging.getTesto()!= null && textInfoForPackaging.getTesto().replaceAll(" ", "").length() < 4) 
					{
						fattoreDiIngrandimentoPerFontMdf = (float) 1;
					}
				}
				
				if (svgLayoutElement.wasForLogoFotografo())
				{
					// On two lines the factor is moved halfway toward 1. For example, 1.6 becomes
					// 1 + 0.3 = 1.3.
					float factorDiBase = 1;
					if (logoFotografoComeTestoWillBeSuDueRighe) 
					{
						//per ottenere una scala di 1.3 con una scala base di 1, devo avvicinarmi alla meta'
						float factorToAdd = (fattoreDiIngrandimentoPerFontMdf-factorDiBase)/2;
						fattoreDiIngrandimentoPerFontMdf = factorDiBase + factorToAdd;
					}
				}
				
				if (width>height)
				{
					int originalHeight = height; 
					height = Math.round(height*fattoreDiIngrandimentoPerFontMdf);
					cropHeight = Math.round(cropHeight*fattoreDiIngrandimentoPerFontMdf);
					
					y = y -(height-originalHeight)/2;
				}
				else
				{
					int originalWidth = width; 
					width = Math.round(width*fattoreDiIngrandimentoPerFontMdf);
					cropWidth = Math.round(cropWidth*fattoreDiIngrandimentoPerFontMdf);
					
					x = x - (width - originalWidth)/2;
				}
			}
			
			// Heights are measured in millimetres with the plain DPI and swapped for rotated
			// logos, so the limit applies along the reading direction.
			if (svgLayoutElement.wasForLogoFotografo())
			{
				int widthMM = Sizes.pxTOmmByDPI(width, DPI);
				int heightMM = Sizes.pxTOmmByDPI(height, DPI);
				
				if (svgLayoutElement.wasForLogoFotografoWithRotation())
				{
					int tmp = widthMM;
					widthMM = heightMM;
					heightMM = tmp;
				}
				
				int altezzaDiRiferimentoMM = 25;
				
				// Above 25 mm only part of the excess is kept: 40% on two lines, 15% on one line.
				// The width is cut to 80%. For example, 45 mm on one line gives 25 + 3 = 28 mm,
				// and 100 mm wide gives 80 mm.
				if (heightMM>altezzaDiRiferimentoMM)
				{
					int differenceMM  = heightMM -altezzaDiRiferimentoMM;
					int differenceToAddMM = Math.round(differenceMM*40f/100);
					if (!logoFotografoComeTestoWillBeSuDueRighe)
					{
						differenceToAddMM = Math.round(differenceMM*15f/100);
					}
					
					heightMM = altezzaDiRiferimentoMM + differenceToAddMM;
					widthMM = Math.round(widthMM*80f/100);
					
					if (svgLayoutElement.wasForLogoFotografoWithRotation())
					{
						int tmp = widthMM;
						widthMM = heightMM;
						heightMM = tmp;
					}
					
					int newWidth = Sizes.mmTOpxByDPI(widthMM, DPI);
					int newHeight = Sizes.mmTOpxByDPI(heightMM, DPI);
					 
					// A new width is applied only when it is narrower. A new height is applied
					// whenever it differs. Both stay centred and the crop follows them.
					if (newWidth<width)
					{
						x= x + (width-newWidth)/2;
						width = newWidth;
					}
					
					if (newHeight != height)
					{
						y= y + (height-newHeight)/2;
						height = newHeight;
					}
					
					cropWidth = width;
					cropHeight = height;
				}
			}
			
			String fontName = fontForPackaging.getFontFamilyName();
		
			ColorePerProdotto colorePerProdotto = FontsForPackaging.getColorePerProdottoByID(textInfoForPackaging.getColorID());
			// The text colour is looked up by the colour id from the answers.
			Color colorePerTesto = colorePerProdotto.getColor();
		
			String richText;
			//gestione logo fotografo in due righe ...
			if (svgLayoutElement.wasForLogoFotografo())
			{
				String secondaRiga = null;
				if (textInfoForPackagingForSecondaRigaLogoFotografo != null)
				{
					secondaRiga = textInfoForPackagingForSecondaRigaLogoFotografo.getTesto();
				}
				
				FourStrings fourStrings = new FourStrings(textInfoForPackaging.getTesto(), secondaRiga, null, null);
				try {
					richText = buildRichtTextPerNomeFotografo(fourStrings, fontName, colorePerTesto);	
				} catch (Throwable t)
				{
					System.out.println("NON DOVREBBE MAI SUCCEDERE-> errore nella costruzione del nome fotografo su due righe: lo costruisco su una riga");
					t.printStackTrace();
					
					StyledDocument styledDocument = TextUtil.buildStyledDocument(textInfoForPackaging.getTesto(), fontName, fontSize, colorePerTesto);
					richText = TextUtil.StyledDocumentToRichText(styledDocument);
				}
			}
			else
			{
				StyledDocument styledDocument = TextUtil.buildStyledDocument(textInfoForPackaging.getTesto(), fontName, fontSize, colorePerTesto);
				richText = TextUtil.StyledDocumentToRichText(styledDocument);
			}
			
			xmlUtilities.addChildToNode(pageInfoXml, currNode, "richtext", richText);
			
			//Alignment
			int alignment = textInfoForPackaging.getAlignment();
			xmlUtilities.addChildToNode(pageInfoXml, currNode, "alignment", String.valueOf(alignment));
			
			// These values come from the paired-text sizing and are written only when it ran for
			// this element.
			Double factorScalePerTestoAccoppiato = svgLayoutElement.getFactorScalePerOggettoDiTestoAccoppiato();
			if (factorScalePerTestoAccoppiato != null )
			{
				xmlUtilities.addChildToNode(pageInfoXml, currNode, TableRichText.XML_NODE_NAME_FACTOR_SCALE_PER_TESTI_ACCOPPIATI, String.valueOf(factorScalePerTestoAccoppiato));				
			}
			
			Integer tmp = svgLayoutElement.getPixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages();
			if (tmp != null)
			{
				xmlUtilities.addChildToNode(pageInfoXml, currNode, TableRichText.XML_NODE_NAME_PIXEL_TAGLIATI_PARTE_SUPERIORE_IN_REBUILD_IMAGES_PER_TESTI_ACCOPPIATI, String.valueOf(tmp));
			}
			
			tmp = svgLayoutElement.getPixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages();
			if (tmp != null)
			{
				xmlUtilities.addChildToNode(pageInfoXml, currNode, TableRichText.XML_NODE_NAME_PIXEL_TAGLIATI_PARTE_INFERIORE_IN_REBUILD_IMAGES_PER_TESTI_ACCOPPIATI, String.valueOf(tmp));
			}

			if (fattoreDiIngrandimentoPerFontMdf != null)
			{
				xmlUtilities.addChildToNode(pageInfoXml, currNode, TableRichText.XML_NODE_NAME_FATTORE_INGRANDIMENTO_PER_FONT_MDF,
						String.valueOf(fattoreDiIngrandimentoPerFontMdf));
			}
			
			// The originalsize node records the static editing-window size, not the slot's own
			// size.
			Element originalsizeNode = xmlUtilities.addChildToNode(pageInfoXml, currNode, "originalsize", "");
			xmlUtilities.addChildToNode(pageInfoXml, originalsizeNode, "w", String.valueOf(widthForFinestraEditingtesto));
			xmlUtilities.addChildToNode(pageInfoXml, originalsizeNode, "h", String.valueOf(heightForFinestraEditingtesto));
		}
		else
		{
			String fileName;
			
			if (pngBackGroundFilePath != null)
			{
				fileName = pngBackGroundFilePath;
			}
			else if (svgLayoutElement != null)
			{
				fileName = svgLayoutElement.getImagePath();
			}
			else
			{
				throw new RuntimeException("Situazione non prevista");
			}
			
			xmlUtilities.addChildToNode(pageInfoXml, currNode, "filename", fileName);
		}
			
		Element nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, currNode, "position", "");
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "x", String.valueOf(x));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "y", String.valueOf(y));
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, currNode, "dimension", "");
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(width));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(height));

		//Crop Image
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, currNode, "cropstart", "");
		// The crop always starts at 0,0. Only its size differs from the dimension node, as it does
		// for rotated images.
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "x", String.valueOf(0));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "y", String.valueOf(0));
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, currNode, "cropsize", "");
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(cropWidth));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(cropHeight));
		
		// Any non-zero rotation on an anticlockwise element becomes −90°, whatever the branch that
		// set it.
		if (angleRotation != 0 && svgLayoutElement != null && svgLayoutElement.isWithRotazioneAntiOraria())
		{
			//dovrei girare in senso antiorario .... devo stare attendo al problema dell'altezza e larghezza nel caso di rotazione dell'immaginye 
			angleRotation = -Math.PI/2;
		}
		
		xmlUtilities.addChildToNode(pageInfoXml, currNode, "rotation", String.valueOf(angleRotation));
		xmlUtilities.addChildToNode(pageInfoXml, currNode, TableItem.XML_NODE_NAME_CENTER_ITEM_IF_REDUCED_SIZES_FOR_SVG_LAYOUT, String.valueOf(true));
		
		if (svgLayoutElement != null && svgLayoutElement.getId() != null)
		{
			// The SVG id is stored on the node so that a mounted item can be traced back to its
			// layout element.
			xmlUtilities.addChildToNode(pageInfoXml, currNode, TableItem.XML_NODE_NAME_ID_FOR_SVG_ELEMENT_FROM_SVG_LAYOUT, svgLayoutElement.getId());
		}
	}

	/***
	 * Restituisce il nome della Directory per inserire le immagini utente
	 */
	public static String getDirForUserImageMounted(String albumPath) {
		// A fixed chain of subfolders under the album path, joined with "/". Callers then add
		// File.separator and the file name.
		String destinationDirForUserImage = albumPath + "/" + "result" + "/" + "THETA 2" + "/" + "tmp_img_folder";

		return destinationDirForUserImage;
	}
	
	private static String getStringFormatoStampa(int w, int h, int DPI)
	{
		// Height comes first, then width, each in centimetres. For example, if pxTOmmByDPI gives
		// 200 for h and 300 for w, the result is "20.0x30.0".
		String strFormatoStampa = (Sizes.pxTOmmByDPI(h, DPI)/10.0) + "x" + (Sizes.pxTOmmByDPI(w, DPI)/10.0);
		
		return strFormatoStampa;
	}
	
	public static String buildRichtTextPerNomeFotografo(FourStrings testiQuestionario, String fontName, Color c) throws Exception
	{
		Color colorForLastLetter = c;
		
		// RTF template. The user's font is f2 and the colour table repeats c three times. The
		// first line is drawn at \fs100 (50 pt, since RTF sizes are half-points), split into name,
		// surname and last letter. The second line is drawn at \fs70.
		String richText = 
			"{\\rtf1\\ansi"+
				"\n" +
				"{\\fonttbl\\f0\\fnil Monospaced;\\f1\\fnil Tahoma;\\f2\\fnil XXXfontNameFromUserXXX;}" +
				"\n" +
				"{" +
					"\\colortbl\\red" + c.getRed() +   //colore rosso
					"\\green" + c.getGreen()+   //colore verde
					"\\blue" + c.getBlue()+   //colore blu
					";" +
					"\\red" + c.getRed() +   //colore rosso
					"\\green" + c.getGreen()+   //colore verde
					"\\blue" + c.getBlue()+   //colore blu
					";" +
					"\\red" + colorForLastLetter.getRed() +   //colore rosso
					"\\green" + colorForLastLetter.getGreen()+   //colore verde
					"\\blue" + colorForLastLetter.getBlue()+   //colore blu
					";" +
				"}"+
				"\n" +
				"\n" +
				"\\li0\\ri0\\fi0\\f2\\fs100\\i0\\b0\\ul0\\cf0 NomeXX \\cf1 CognomeXX \\cf2 AXSE\\fs40\\cf0\\par"+
				"\n" +
				"\\fs70 packaging_riga2\\fs40\\par"+
				"\n" +
				"}";	
		
		richText = richText.replaceAll("XXXfontNameFromUserXXX", fontName);
		
		String riga1 = testiQuestionario.getString1(); 
		if (riga1 == null)
		{
			riga1 = "";
		}
		
		String nomeFotografo = riga1; 
		String cognomeFotografo = "";
		String ultimaLettera = "";
		// Text longer than one character is split so that its last character is drawn on its own.
		// For example, "Ab Cd" gives name "Ab", surname "C" and last letter "d". "Abcd" gives name
		// "Abc" and last letter "d". A single character stays whole as the name.
		if (riga1.length()  > 1)
		{
			ultimaLettera = riga1.substring(riga1.length() -1);
			
			//tento di trovare il primo spazio
			int index = riga1.indexOf(" ");
			if (index >0 && index < riga1.length() - 1)
			{
				nomeFotografo = riga1.substring(0, index);
				cognomeFotografo = riga1.substring(index+1, riga1.length() -1);
			}
			else
			{
				nomeFotografo = riga1.substring(0, riga1.length() -1);
			}
		}
		
		richText = TextUtil.replaceText(richText, "NomeXX", nomeFotografo, true);
		richText = TextUtil.replaceText(richText, "CognomeXX", cognomeFotografo, true);
		richText = TextUtil.replaceText(richText, "AXSE", ultimaLettera, true, true);
		
		String riga2 = testiQuestionario.getString2(); 
		if (riga2 == null)
		{
			riga2 = "";
		}
		// A missing second line becomes an empty string, which leaves an empty second paragraph in
		// the text.
		richText = TextUtil.replaceText(richText, "packaging_riga2", riga2, true);
		
		String riga3 = testiQuestionario.getString3(); 
		if (riga3 == null)
		{
			riga3 = "";
		}
		richText = TextUtil.replaceText(richText, "packaging_riga3", riga3, true);
	
		String riga4 = testiQuestionario.getString4(); 
		if (riga4 == null)
		{
			riga4 = "";
		}
		richText = TextUtil.replaceText(richText, "packaging_riga4", riga4, true);
	
	
		return richText;
	}
}
