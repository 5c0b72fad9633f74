/*
 * Renders a page layout described in an XML document into one raster image at a given dpi. The
 * constructor turns a format in millimetres into a pixel size and sets shared static state on
 * TableItem, ImagingTable and EffectItem. setXmlInfos paints the background, then each indexed
 * item from the XML, then each nested puzzle area; each puzzle area is rendered by a child
 * ImagingHD and copied into the parent at its offset. While items are drawn, vector placement data
 * for PDF output can be collected into a table keyed by item index. The saveImage, getImage and
 * getGenericImage methods then expose the result, and return null when nothing was drawn.
 */
package valsavo.tblimaginghd2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.images.ImageNotVisibleException;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemFactory;
import valsavo.tblimaging2.items.TableItemGenericImage;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.tblimaging2.tools.InfoForOggettoVettorialeForPdf;
import valsavo.tblimaging2.tools.ListenerForMontaggioTestoInVettoriale;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ImagingHD {

	public static boolean flgUsaPezzeDiWebToServer=false;
	
	/**
	 * Raw version string; only its first character is parsed into TableItem.versioneGenius, and
	 * arrangeBackgroundImage compares the full string with "2.4".
	 */
	String versioneGenius;
	
	Dimension tableFormat=null;
	String appPath=null;
	String albumPath=null;

	/**
	 * Output size in pixels, derived once in the constructor from tableFormat and dpi.
	 */
	public Dimension size=null;
	GenericImage result=null;
	/**
	 * Starts true and becomes false once the background, any item that passes the filters, or a
	 * non-empty puzzle child is processed; the save and get methods return null while it is true.
	 */
	private boolean isEmpty=true;
	private boolean puzzlePresent=false;
	
	private IIOMetadata metaDataMounting=null;
	
	public boolean conservaPuzzleImagingHD=false;
	private ArrayList<ImagingHD> listaImagingHD_Puzzle=null;
	
	public boolean conservaTableItems=false;
	private ArrayList<TableItem> listaTableItems=null;
	
	public String allegatoPathForEmptyTableItem=null;
	
	/**
	 * Keyed by item index, or by an offset index for items of puzzle children; created lazily
	 * inside setXmlInfos.
	 */
	public Hashtable<Integer,InfoForOggettoVettorialeForPdf> htTableItemsForSerigrafiaInfos=null;
	
	ImagePreelaborationInterface imagePreelaboration=null;
	
	public ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettoriale=null;
	private int dpi;
	public int dotPerCentimenter;
	/**
	 * Static, so every new instance, including the puzzle children created during setXmlInfos,
	 * overwrites it for all instances.
	 */
	public static double dblDotPerCentimenter;
	
	
	
	boolean calendarMode=false;
	
	
	GenericImage calendarImage=null;
	public static String originalPathForMotivoQuBook=null;
	private Color backgroundColor=Color.WHITE;
	/**
	 * Passed to buildGenericImage; with the value 4 the background fills in setXmlInfos are
	 * skipped.
	 */
	private int numLivelli=3;
	
	private ArrayList<String> listaEtichetteDaNonMontare;
	
	private Color defaultColorForTableShape=null;
	
	private Color defaultColorForBackground=null;
	
	
	/**
	 * 
	 * @param tableFormat
	 *            formato tavolozza in mm
	 */
	public ImagingHD(Dimension tableFormat, String albumPath, String appPath, int dpi, String versioneGenius ) {
		
		
		// These calls set static options on Resize, GenericImageFactory and TableItem, so they
		// affect every other user of those classes, not just this instance.
		Resize.setMaxQuality();
		Resize.setIccSample();
		GenericImageFactory.setFlgUseJai(true);
		GenericImageFactory.setFlgUseVirtualImages(false);
		
		TableItem.flgHDMode=true;
		TableItem.flgVerifyFonts=true;
		
		
		// Only the first character is parsed: "2.4" gives 2. A null or empty string gives 4, and a
		// non-digit first character makes parseInt throw.
		if(versioneGenius!=null && versioneGenius.length()!=0){
			TableItem.versioneGenius=Integer.parseInt(versioneGenius.substring(0,1));
		}
		else TableItem.versioneGenius=4;
		this.versioneGenius=versioneGenius;
		
		
		this.tableFormat=tableFormat;
		this.appPath=appPath;
		this.albumPath=albumPath;
		ImagingTable.albumPath=albumPath;
		ImagingTable.appPath=this.appPath;
		
		this.dpi=dpi;
		// At 300 dpi this is 300/2.54 = 118.11 dots per cm, rounded to 118 for the integer field.
		dblDotPerCentimenter=(double)dpi/2.54;
		dotPerCentimenter=(int)Math.round(dblDotPerCentimenter);
		// For versions below 3 the exact value is replaced by the rounded one, so sizes are
		// computed with 118 instead of 118.11 at 300 dpi.
		if(TableItem.versioneGenius<3) dblDotPerCentimenter=(double)dotPerCentimenter;
		EffectItem.appRootPath=appPath;
		
		// tableFormat is in millimetres, hence the division by 10: a 200 mm width at 300 dpi gives
		// round(200*118.11/10) = 2362 px, or 2360 px when the rounded 118 is in force.
		size=new Dimension((int)Math.round((tableFormat.width*dblDotPerCentimenter) /10),(int)Math.round((tableFormat.height*dblDotPerCentimenter) /10));
		
		
		TableItem.setHDParentSize(size);
		

	}
	
	
	public void setListaEtichetteDaNonMontare(ArrayList<String> _listaEtichetteDaNonMontare){
		
		listaEtichetteDaNonMontare=_listaEtichetteDaNonMontare;
	
	}
	
	
	public void enableAutoCorrezione(ImagePreelaborationInterface imagePreelaboration){
		
		this.imagePreelaboration=imagePreelaboration;
		
	}
	
	public void disableAutoCorrezione(){
		
		imagePreelaboration=null;
		
	}
	
	
	/**
	 * Setting four makes setXmlInfos leave the canvas unpainted wherever no background item draws.
	 */
	public void setUsaSfondoTrasparente(){
		
		numLivelli=4;
	}
	
	
	
	
	/**
	 * Sets calendar mode and reads the image at imagePath before rendering the page through
	 * setXmlInfos.
	 */
	public void addCalendario(Document pageInfos, String imagePath){
		
		calendarMode=true;
		calendarImage=GenericImageFactory.readImage(imagePath);
		
		setXmlInfos(pageInfos);
		
	}
	
	
	public void setVerifyFonts(boolean flgVerify){
		
		TableItem.flgVerifyFonts=flgVerify;
	}
	
	/**
	 * Reads metadata only on the first call; later calls keep the first value.
	 */
	private void setMetaData(String imagePath){
		
		if(metaDataMounting==null)
			metaDataMounting=Resize.getMetadata(imagePath);
		
	}
	
	
	
	/**
	 * Crea l'immagine
	 * 
	 * @param pageInfos
	 *            documento con gli xml del layout
	 * 
	 */
	public void setXmlInfos(Document pageInfos) {
		setXmlInfos(pageInfos, -1);
	}

	/**
	 * Crea l'immagine
	 * 
	 * @param pageInfos
	 *            documento con gli xml del layout
	 * 
	 * @param idItemToReturn
	 * 		        id dell'elemento da ricavare per l'ulteriore elaborazione successiva
	 * @return
	 *         TableItem 
	 */
	public TableItem setXmlInfos( Document pageInfos, int idItemToReturn  ) {
		// Looks up the "pageinfo" node of the document and renders from it.
		Node pageinfoNode=xmlUtilities.retrieveNode(pageInfos, "pageinfo");
		return setXmlInfos(pageInfos,pageinfoNode,idItemToReturn);
	}
	
	/**
	 * Crea l'immagine
	 * 
	 * @param pageInfos
	 *            documento con gli xml del layout
	 * 
	 * @param idItemToReturn
	 * 		        id dell'elemento da ricavare per l'ulteriore elaborazione successiva
	 * @return
	 *         TableItem 
	 */
	
	public TableItem setXmlInfos( Document pageInfos, Node pageinfoNode, int idItemToReturn  ) {
		
		// Allocates a fresh result image for every call, so a previous result is replaced.
		result=GenericImageFactory.buildGenericImage( size.width 
				, size.height 
				, ( numLivelli )
				);
		Graphics2D g2DResult = result.createGraphics();
		
		return setXmlInfos( pageInfos, pageinfoNode, g2DResult, idItemToReturn ,null);
		
	}
	
	
	/**
	 * Used for a nested puzzle area: renders into this instance's own image, then draws that image
	 * onto the parent's graphics. The parent has already translated those graphics to the area's
	 * offset, so a plain identity transform places it correctly.
	 */
	public TableItem setXmlInfosForTablePuzzle( Document pageInfos, Node pageinfoNode , Graphics2D g2DResultPuzzle, int idItemToReturn, boolean conservaPuzzleImagingHD_da_Tavolozza_madre, Integer idChildPuzzleForCarteSpeciali ) {
		
		result=GenericImageFactory.buildGenericImage( size.width 
				, size.height 
				, ( numLivelli )
				);
		Graphics2D g2DResult = result.createGraphics();
		
		TableItem itemToReturn = setXmlInfos( pageInfos, pageinfoNode, g2DResult, idItemToReturn,idChildPuzzleForCarteSpeciali );
		
		AffineTransform transform=new AffineTransform();
		g2DResultPuzzle.drawRenderedImage(result.getRenderedImage(), transform); 
		
		
		
		//in caso contrario in ImagingHD image
		if(!conservaPuzzleImagingHD_da_Tavolozza_madre)
			result=null;
		
		return itemToReturn;
	}
	
	
	public boolean invioDaMacDaTenereSottoControllo=false;
	public ArrayList<TablePuzzleInfos> listaPuzzleInfo;
	
	
	/**
	 * Crea l'immagine
	 * 
	 * @param pageInfos
	 *           documento con gli xml del layout
	 * 
	 * @param pageinfoNode
	 *        nodo document da setXmlInfos           
	 * 
	 * @param g2DResult
	 *         immagine in cui andare ad impostare l'output  
	 * @param idItemToReturn
	 * 		        id dell'elemento da ricavare per l'ulteriore elaborazione successiva
	 * @return
	 *         TableItem 
	 */

	public TableItem setXmlInfos(Document pageInfos, Node pageinfoNode, Graphics2D g2DResult, int idItemToReturn, Integer idChildPuzzleForCarteSpeciali) {
		
		TableItem itemToReturn=null;
		clean();
		
		isEmpty=true;
		System.currentTimeMillis();
		TableItem tableItem = null;
		Dimension referredTableSize = null;

		
		
		TableItemGenericImage.workingDir="original";
		// The layout's reference size comes from "size.w" and "size.h"; parseInt throws if either
		// value is missing or not numeric.
		referredTableSize = new Dimension(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(pageinfoNode, "size.w")), Integer
				.parseInt(xmlUtilities.retrieveNodeStringValue(pageinfoNode, "size.h")));
		
		
		boolean forCarteSpecialiWithChildPuzzle=false;
		String flagCartaSpecial=xmlUtilities.retrieveNodeStringValue(pageinfoNode, "forCarteSpecialiWithChildPuzzle");
		if(flagCartaSpecial!=null)
			forCarteSpecialiWithChildPuzzle=Boolean.valueOf(flagCartaSpecial);
		
		
	
		// The background is built separately from the indexed items and drawn first, so items
		// paint over it.
		tableItem = TableItemFactory.buildTableItemBackground( pageinfoNode, referredTableSize, size, dotPerCentimenter, dblDotPerCentimenter, null, imagePreelaboration );
		if (tableItem != null) {
			
			
			// This fill uses the current backgroundColor field before it is updated below from a
			// TableShape background. On a fresh instance that is WHITE.
			if(tableItem.version>0 && numLivelli<4){
				
				g2DResult.setColor(getBackgroundColor());
				g2DResult.fillRect(0, 0, size.width, size.height);
					
			}
			
			
			if(tableItem instanceof TableShape){
			
				backgroundColor = ((TableShape)tableItem).getBackgroundColor();
				
				// For layouts with special-paper child puzzles the override becomes WHITE and
				// stays set on this instance for later calls.
				if((forCarteSpecialiWithChildPuzzle || idChildPuzzleForCarteSpeciali!=null ) && backgroundColor!=null){
					
					defaultColorForBackground=Color.WHITE;
					
				}
				
				if(defaultColorForBackground !=null){
					
					backgroundColor = defaultColorForBackground;
					
					((TableShape)tableItem).setBackgroundColor(defaultColorForBackground);
					
				}
					
				
			}
			
			
			
			
			// Only versions up to 0 are repositioned and resized here; newer backgrounds are drawn
			// as built.
			arrangeBackgroundImage(tableItem);
			tableItem.draw(g2DResult, dotPerCentimenter, dblDotPerCentimenter);
			isEmpty=false;
			tableItem.destroy();
			tableItem=null;
			SystemUtils.freeMemory();
			
		} else {
			if(numLivelli<4){
				
				g2DResult.setColor(getBackgroundColor());
				g2DResult.fillRect(0, 0, size.width, size.height);
					
			}
		}
		boolean continueCicle=false;
		
		int i = 0;
		// Scans items img0, img1, and so on. The loop ends at the first index where buildTableItem
		// returns null without throwing ImageNotVisibleException. Inside a do-while, continue
		// jumps to the loop test and skips the i++ at the bottom, so every early exit below
		// increments i itself.
		do {
			continueCicle=false;
			try {


				// Items flagged with this node are skipped without being built.
				String xmlPathPerItemCuoreDreamLight="imaging.img"+i+"."+TableItem.XML_NODE_NAME_ITEM_CUORE_DREAM_LIGHT;
				
				
				String strFlagItemCuoreDreamLight=xmlUtilities.retrieveNodeStringValue(pageinfoNode, xmlPathPerItemCuoreDreamLight);
				if(strFlagItemCuoreDreamLight!=null && strFlagItemCuoreDreamLight.length()>0){
					
					boolean isItemCuoreDreamLight=Boolean.valueOf(strFlagItemCuoreDreamLight);
					if(isItemCuoreDreamLight){
						
						continueCicle=true;
						i++;
						
						continue;
					}
					
				}
				
				
				String xmlPathPerItemToConsiderAsPersonalMask="imaging.img"+i+"."+TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK;
				
				String strFlagItemToConsiderAsPersonalMask=xmlUtilities.retrieveNodeStringValue(pageinfoNode, xmlPathPerItemToConsiderAsPersonalMask);
				if(strFlagItemToConsiderAsPersonalMask!=null && strFlagItemToConsiderAsPersonalMask.length()>0){
					
					boolean toConsiderAsPersonalMask=Boolean.valueOf(strFlagItemToConsiderAsPersonalMask);
					// Personal-mask items are skipped here only when the packaging flag is off;
					// when it is on they are built but not drawn further down.
					if(toConsiderAsPersonalMask && !TableMask.MOUNTING_USER_IMAGE_IN_TAVOLOZZA_FOR_PACKAGING){
						
						continueCicle=true;
						i++;
						
						continue;
					}
					
				}
				
				
				ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettorialeToPass=null;
				
				if(this.listenerForMontaggioTestoInVettoriale!=null){
					
					// Each item gets its own duplicate of the listener, tagged with the item
					// index, so per-item state such as the cut rectangle is not shared between
					// items.
					listenerForMontaggioTestoInVettorialeToPass=this.listenerForMontaggioTestoInVettoriale.duplicate();
					listenerForMontaggioTestoInVettorialeToPass.setImgIndex(i);
					
				}
				
				
				tableItem = TableItemFactory.buildTableItem( pageinfoNode, i, referredTableSize, size, dotPerCentimenter, dblDotPerCentimenter, null, this.imagePreelaboration, listenerForMontaggioTestoInVettorialeToPass );
				if (tableItem != null) {
					
					continueCicle=true;
					
					if(tableItem instanceof TableRichText){
						
						TableRichText tableRichText=(TableRichText)tableItem;
						if(tableRichText.invioDaMacDaTenereSottoControllo){
							
							invioDaMacDaTenereSottoControllo=true;
						}
						
						// A rich-text item with this flag and empty text is skipped entirely, so
						// it neither draws nor marks the page as non-empty.
						if(tableItem.flgCenterItemIfSizesAreRedudcedForSvgLayout){
							
							
							String text=tableRichText.getText();
							if(text==null||text.isEmpty()){
								i++;
								continue;
							}
							
							
						}
						
					}
					
					
					if(tableItem instanceof TableImage){
						
						TableImage currTableImage =((TableImage)tableItem);
						// For "eimg" items, only those reporting isEmptyImageNotToFill are kept.
						// Their image is replaced with the file at allegatoPathForEmptyTableItem
						// when that path is set.
						if(currTableImage.type!=null && currTableImage.type.equals("eimg")){
							
							if(!currTableImage.isEmptyImageNotToFill()){
								
								i++;
								continue;
								
								
							}
							else if(allegatoPathForEmptyTableItem!=null) {
								
								
								GenericImage currImgAllegato= GenericImageFactory.readImage(allegatoPathForEmptyTableItem);
								currTableImage.replaceImage(currImgAllegato, allegatoPathForEmptyTableItem, new File(allegatoPathForEmptyTableItem).getName());
								
							}
							
							
						}
						
						
					}
					
					
					
					if(defaultColorForTableShape !=null && tableItem instanceof TableShape){
						
						TableShape tableShape=(TableShape)tableItem;
						tableShape.setBackgroundColor(defaultColorForTableShape);
						
					}
					
					// Items whose label appears in the exclusion list are skipped before drawing
					// and before any vector data is recorded.
					if(listaEtichetteDaNonMontare !=null && listaEtichetteDaNonMontare.size()>0){
						
						String etichetta=tableItem.getEtichettaPerModello();
						
						if(StringUtilities.isStringInArrayList(listaEtichetteDaNonMontare, etichetta)){
						  
							i++;
							continue;					
							
						}
						
					}
					
					
					// Serigraphy-only items, and personal masks when the packaging flag is on,
					// still mark the page non-empty and can still record vector data even though
					// nothing is drawn.
					boolean isTableItemToDraw=true;
					
					if(tableItem.isOnlyForSerigraphy()){
						
						isTableItemToDraw=false;
					}
					else{
						
						if(tableItem.isToConsiderAsPersonalMask()){
							
							if(TableMask.MOUNTING_USER_IMAGE_IN_TAVOLOZZA_FOR_PACKAGING)
								isTableItemToDraw=false;
						}
						
					}
					
					
					if(isTableItemToDraw)
						tableItem.draw(g2DResult, dotPerCentimenter, dblDotPerCentimenter);
					
					isEmpty=false;
					
					if(htTableItemsForSerigrafiaInfos==null)
						htTableItemsForSerigrafiaInfos=new Hashtable<Integer,InfoForOggettoVettorialeForPdf>();
					
					
					// Vector data is recorded only when a listener was supplied and the item is
					// either enabled for serigraphy or belongs to a child puzzle.
					if(listenerForMontaggioTestoInVettorialeToPass!=null
					&& 
					( tableItem.isEnabledForSerigrafia()
					|| 
					listenerForMontaggioTestoInVettorialeToPass.getIdPuzzleChild()!=null
					)
					
					 ){
						
						
						
						String svgPath;
						boolean isRoundedBorder=false;
						int borderWidthPX=-1;
						boolean isTesto=false;
						boolean isRettangoloPieno=false;
						Color colorForText=null;
						
						

						// Chooses the vector kind: rich text uses the listener's SVG path and
						// first foreground colour. A serigraphy mask uses a derived SVG file. A
						// bordered item outside a child puzzle records border width and rounding.
						// A child-puzzle item is a filled rectangle. Any other item throws.
						if(tableItem instanceof TableRichText) {
							
							svgPath=listenerForMontaggioTestoInVettorialeToPass.getSvgOutputPathForTableRichText();
							
							isTesto=true;
							
							TableRichText tabeRichText=(TableRichText)tableItem;
							
							colorForText=tabeRichText.getFirstForegroundColor();
							
						}
						else if(tableItem instanceof TableMask && tableItem.isMaskForSerigraphy()){
							
							
							TableMask tableMask=(TableMask)tableItem;
							
						
							// Builds the SVG name by swapping ".png" for ".svg" and replacing the
							// last "working" directory with workingDir, which was set to
							// "original" above.
							String relativePathForSvg=StringUtilities.replaceLastDirName(tableMask.imageName.replace(".png", ".svg"), "working" , TableItemGenericImage.workingDir);
							
							svgPath=new File(TableMask.MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH).getParentFile().getAbsolutePath()+File.separator+relativePathForSvg;
							
							// If that file is missing under the parent of the shared serigraphy
							// mask folder, the mask's custom location is tried; a null answer
							// keeps the first path.
							boolean toSearchIntoCustomMaskForSerigraphyFolder=!new File(svgPath).exists();
							
							
							if(toSearchIntoCustomMaskForSerigraphyFolder){
								
								
								
								String strTmp=StringUtilities.replaceLastDirName(tableMask.imageName.replace(".png", ".svg"), "working" , TableItemGenericImage.workingDir);
								String tmp=tableMask.getOriginalPathForMaschereCustomForSerigrafia(strTmp);
								
								if(tmp!=null)
									svgPath=tmp;
								
							}
							
						}
						else{
							
							
							if(tableItem.hasBorder() && listenerForMontaggioTestoInVettorialeToPass.getIdPuzzleChild()==null ){
									
									svgPath="";
									borderWidthPX=tableItem.getEffectBorderWidthPX();
									isRoundedBorder=tableItem.hasRoundedBorder();
									
								
								
							}
							else{
								
								if(listenerForMontaggioTestoInVettorialeToPass.getIdPuzzleChild()!=null ){
									
									svgPath="";
									isRettangoloPieno=true;
									
									
								}
								else{
									
									throw new RuntimeException("tipo di oggetto per serigrafia non previsto");
									
								}
							}
							
							
						}
						
						
						
						
						// Uses the drawn size of the scaled image, which can differ from
						// tableItem.size.
						Dimension imageRealSizeInTavolozzaPX=tableItem.scaledImage.getDimension();
						
						InfoForOggettoVettorialeForPdf infoForVettorialeForPdf=new InfoForOggettoVettorialeForPdf(svgPath, tableItem.position.x, tableItem.position.y, tableItem.angleRotation, tableItem.size,isTesto,imageRealSizeInTavolozzaPX,borderWidthPX,isRoundedBorder,isRettangoloPieno );
						
						if(listenerForMontaggioTestoInVettorialeToPass.minimumRectForCut!=null){
							
							infoForVettorialeForPdf.setMinimumRectForCutTesto(listenerForMontaggioTestoInVettorialeToPass.minimumRectForCut);
							
						}
							
						
						if(colorForText!=null){
							
							infoForVettorialeForPdf.setColoreSceltoFromUser(colorForText);
							
						}
						
						
						if(tableItem.idSvgElementFromSvgLayout!=null){
							
							infoForVettorialeForPdf.setIdFromSvgLayout(tableItem.idSvgElementFromSvgLayout);
						}
						
						
						// gli elementi dei puzzle figli usano una chiave distinta per ogni puzzle
						Integer keyForHt=i;
						// Keeps child-puzzle entries apart from the parent's own: child 2, item 5
						// gives (2+1)*10000+5 = 30005, while parent item 5 uses key 5.
						if(listenerForMontaggioTestoInVettorialeToPass.getIdPuzzleChild()!=null && idChildPuzzleForCarteSpeciali !=null){
							
							keyForHt=(idChildPuzzleForCarteSpeciali+1)*10000 + i;
							
							
						}
							
						htTableItemsForSerigrafiaInfos.put(keyForHt, infoForVettorialeForPdf);
					}
					
					
					
					// The requested item is handed back to the caller. Otherwise the item is kept
					// in listaTableItems when conservaTableItems is set, or destroyed to free
					// memory.
					if(idItemToReturn==i)
						itemToReturn=tableItem;
					else if(this.conservaTableItems){

						if(listaTableItems==null)
							listaTableItems=new ArrayList<TableItem>();
						listaTableItems.add(tableItem);
						
					}
					else{
						tableItem.destroy();
						tableItem=null;
						SystemUtils.freeMemory();
					}
						
					
				}

			} catch (ImageNotVisibleException ex) {
				// An item that is not visible still lets the scan continue to the next index.
				continueCicle=true;
			} 
			i++;
		} while (continueCicle);
		tableItem=null;

		
		Node nodePuzzles=xmlUtilities.retrieveNode(pageinfoNode, "puzzles");
		if(nodePuzzles!=null){
			
			puzzlePresent=true;
			
			i=0;
			Node tablePuzzleNode;
			do {
				
				Integer idChildPuzzleForCarteSpecialiToPass=null;
				
				boolean saltaMontaggioPuzzle=false;
				
				// Puzzle areas are read as tblpuzzle0, tblpuzzle1, and so on. The loop test checks
				// tablePuzzleNode, which by then holds the first child of the found node.
				tablePuzzleNode=xmlUtilities.retrieveNode(nodePuzzles, "tblpuzzle"+String.valueOf(i));
				if(tablePuzzleNode!=null){
					
					
					
				
					tablePuzzleNode=tablePuzzleNode.getFirstChild();
					
					Node nodeRect=xmlUtilities.retrieveNode(tablePuzzleNode, "rectpuzzle");
					
					Rectangle rectTmp=new Rectangle();
					// The rectangle values are parsed as integers and used as a millimetre format
					// for the child renderer; a missing value makes parseInt throw.
					rectTmp.x=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "x"));
					rectTmp.y=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "y"));
					rectTmp.width=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "w"));
					rectTmp.height=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "h"));
					
					
					Node nodeTmp=xmlUtilities.retrieveNode(tablePuzzleNode, "puzzleconfs");
					
					if(nodeTmp!=null){
						
						String strTmp=xmlUtilities.retrieveNodeStringValue(nodeTmp, "tablePuzzleDisabled");
						// A disabled puzzle is skipped when "semitrasparente" is absent or true; a
						// disabled puzzle with semitrasparente false is still mounted.
						if(strTmp!=null && Boolean.valueOf (strTmp) ){
							
							
							strTmp=xmlUtilities.retrieveNodeStringValue(nodeTmp, "semitrasparente");
							
							
							if(strTmp==null 
							   ||
							   (strTmp!=null && Boolean.valueOf (strTmp) )
							  )
								saltaMontaggioPuzzle=true;
							
						}
						
						
					}
					
					if(!saltaMontaggioPuzzle){
					
					// The child gets the same dpi and paths, so its constructor reassigns the same
					// static settings, this time with its own size.
					ImagingHD imagingHDPuzzle=new ImagingHD( rectTmp.getSize(), albumPath,  appPath,  dpi,  versioneGenius);
					
					
					if(forCarteSpecialiWithChildPuzzle){
						
						idChildPuzzleForCarteSpecialiToPass=i;
						
						// Requires this instance's listener to be set when the layout is flagged
						// for special papers, because it is duplicated and tagged with the child
						// index.
						imagingHDPuzzle.listenerForMontaggioTestoInVettoriale=
								this.listenerForMontaggioTestoInVettoriale.duplicate();
						imagingHDPuzzle.listenerForMontaggioTestoInVettoriale.setIdPuzzleChild(idChildPuzzleForCarteSpecialiToPass);
						
						
						if(listaPuzzleInfo==null)
							listaPuzzleInfo=new ArrayList<TablePuzzleInfos>();
						
						TablePuzzleInfos tablePuzzleInfos=new TablePuzzleInfos();
						tablePuzzleInfos.location=rectTmp;
						tablePuzzleInfos.idChildPuzzle=idChildPuzzleForCarteSpecialiToPass;
						
						listaPuzzleInfo.add(tablePuzzleInfos);
						
					}
					
					// The offset is converted with the same dpi and applied to the shared
					// graphics, then undone after the child has drawn, so later children start
					// from the origin again.
					Point translationDim=new Point(Sizes.mmTOpxByDPI(rectTmp.x, dpi), Sizes.mmTOpxByDPI(rectTmp.y, dpi));
					
					g2DResult.translate(translationDim.x, translationDim.y);
					// The child's return value is discarded; idItemToReturn only matters for this
					// instance's own items.
					imagingHDPuzzle.setXmlInfosForTablePuzzle( pageInfos, tablePuzzleNode , g2DResult, idItemToReturn, this.conservaPuzzleImagingHD, idChildPuzzleForCarteSpecialiToPass );
					g2DResult.translate(-translationDim.x, -translationDim.y);
					
					if(imagingHDPuzzle.isEmpty()==false)
						this.isEmpty=false;
					
					if(listaImagingHD_Puzzle==null)
						listaImagingHD_Puzzle=new ArrayList<ImagingHD>();
					listaImagingHD_Puzzle.add(imagingHDPuzzle);
					imagingHDPuzzle.clean();
					imagingHDPuzzle=null;
					SystemUtils.freeMemory();
					
					}
				}
				
				i++;
			} while (tablePuzzleNode!=null);
			
		}


		// Disposes the graphics passed in, including those created in the public overloads.
		g2DResult.dispose();

		System.currentTimeMillis();
		
		return itemToReturn;
		
	}
	
	
	public void arrangeBackgroundImage(TableItem tableItem){
		
		
		// Legacy backgrounds, with version 0 or below, are placed at the origin and scaled to
		// cover the whole output. For the "2.4" version the current image is used as is; otherwise
		// the original is rotated by angleRotation first. All image fields and the size are then
		// reset to the resized image.
		if(tableItem.version <= 0){
			tableItem.position = new Point(0, 0);
			if("2.4".equals(versioneGenius)){
				tableItem.image = resizeBackground(tableItem.image, size);
			}else{
				tableItem.image = resizeBackground(tableItem.originalImage.rotate(tableItem.angleRotation, false), size);
			}
			tableItem.originalImage = tableItem.image;
			tableItem.setOriginalImageCropped(tableItem.image);
			tableItem.originalImageRotate = new GenericVirtualImage(tableItem.image);
			tableItem.size = new Dimension(tableItem.image.getWidth(), tableItem.image.getHeight());
		}
		
	}


	/**
	 * Salva il file con dpi predefinito
	 * 
	 * @param imageName
	 *            nome del file (path assoluto o relativo alla directory di
	 *            lavoro del programma)
	 */
	public GenericImage saveImage(String imageName, String filePathDaCuiEstrarreMedata) {
		return saveImage(imageName, false, filePathDaCuiEstrarreMedata);
	}

	/**
	 * Salva il file
	 * 
	 * @param imageName
	 *            nome del file (path assoluto o relativo alla directory di
	 *            lavoro del programma)
	 */
	public GenericImage saveImage(String imageName, boolean addThumbToHeader, String filePathDaCuiEstrarreMedata) {
		return saveImage(imageName, addThumbToHeader, false, filePathDaCuiEstrarreMedata);
	}

	/**
	 * Salva il file
	 * 
	 * @param imageName
	 *            nome del file (path assoluto o relativo alla directory di
	 *            lavoro del programma)
	 * @param addThumbToHeader
	 *            abilita la generazione del thumbnail nell'header del file (da
	 *            fare solitamente per la preview)
	 */
	public GenericImage saveImage(String imageName, boolean addThumbToHeader, boolean withoutICC, String filePathDaCuiEstrarreMedata) {
		
		if (!isEmpty()) {
			if (addThumbToHeader)
				result.saveAsWithThumbnail(imageName, filePathDaCuiEstrarreMedata);
			else if(withoutICC)
				result.saveAsWithoutIcc(imageName);
			else
				result.saveAs(imageName, filePathDaCuiEstrarreMedata);
			return result;
		} else
			return null;
	}
	
	public BufferedImage getImage() {
		if (!isEmpty()) {
			return result.getBufferedImage();
		} else
			return null;
	}
	
	public GenericImage getGenericImage() {
		if (!isEmpty()) {
			return result;
		} else
			return null;
	}
	
	public void clean() {
	}
	
	/**
	 * Scales the image to cover size and centre-crops it. The caller's Dimension is enlarged by 4
	 * in place during the ratio step and restored before cropping. For example, a 1000x500 image
	 * with size 2000x2000 aims at 2004x2004. The height ratio wins, giving a proportioned size of
	 * 4008x2004, and a scale of (4008+2)/1000 = 4.01 gives 4010x2005. The crop then takes
	 * 2000x2000 starting at x = 1005, y = 2.
	 */
	protected GenericImage resizeBackground(GenericImage background, Dimension size){
		

		Dimension proportionedSize = new Dimension();
		Dimension imageSize = new Dimension(background.getWidth(), background.getHeight());		

		size.width+=4;
		size.height+=4;
		
		double differenzaLarghezze = (double)size.width / (double) imageSize.width;
		double differenzaAltezze = (double)size.height / (double) imageSize.height;
		if(differenzaLarghezze>differenzaAltezze) {
			proportionedSize.width = size.width;
			proportionedSize.height = imageSize.height*size.width/imageSize.width;
		}else{
			proportionedSize.height = size.height;
			proportionedSize.width = imageSize.width*size.height/imageSize.height;
		}

		// The scale always comes from the proportioned width plus 2 pixels, so the scaled image
		// slightly exceeds the target before cropping.
		float scaleFactor = (float)(proportionedSize.width+2) / (float)imageSize.width;
		
		GenericImage resultImage = background.scale(scaleFactor);
		

		size.width-=4;
		size.height-=4;
		
		Point cropPos= new Point(0,0);
		Dimension cropDim = new Dimension(resultImage.getDimension());
		if(resultImage.getWidth()>size.width){
			cropPos.x = (resultImage.getWidth()-size.width)/2;
			cropDim.width = size.width;
		}
		if(resultImage.getHeight()>size.height){
			cropPos.y = (resultImage.getHeight()-size.height)/2;
			cropDim.height = size.height;
		}

		// This second step recomputes the crop on the axis opposite the one that fixed the scale,
		// overriding the values from the two checks above.
		if(proportionedSize.width<=size.width){
			cropPos.y = (resultImage.getHeight()-size.height)/2;
			cropDim.height = size.height;			
		}else{
			cropPos.x = (resultImage.getWidth()-size.width)/2;
			cropDim.width = size.width;			
		}
			
		resultImage = resultImage.getSubimage(cropPos.x, cropPos.y, cropDim.width, cropDim.height);    	

		
		
		return resultImage;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Replaces the stored result with a sub-image.
	 */
	public void cropResult(int x, int y, int width, int height) {

		result=result.getSubimage(x,  y, width, height, true);
		
	}


	public boolean isPuzzlePresent() {
		return puzzlePresent;
	}

	public ArrayList<ImagingHD> getListaImagingHD_Puzzle() {
		return listaImagingHD_Puzzle;
	}

	public void setListaImagingHD_Puzzle(
			ArrayList<ImagingHD> listaImagingHD_Puzzle) {
		this.listaImagingHD_Puzzle = listaImagingHD_Puzzle;
	}


	public ArrayList<TableItem> getListaTableItems() {
		return listaTableItems;
	}


	public void setListaTableItems(ArrayList<TableItem> listaTableItems) {
		this.listaTableItems = listaTableItems;
	}


	public Color getDefaultColorForTableShape() {
		return defaultColorForTableShape;
	}


	public void setDefaultColorForTableShape(Color defaultColorForTableShape) {
		this.defaultColorForTableShape = defaultColorForTableShape;
	}


	public void setDefaultColorForBackground(Color defaultColorForBackground) {
		this.defaultColorForBackground = defaultColorForBackground;
	}
	
	
	/**
	 * Collects the recorded vector entries in the Hashtable's key enumeration order, which is not
	 * the item index order. It needs a prior setXmlInfos run in which at least one item passed the
	 * filters, because the table is created only then.
	 */
	public ArrayList<InfoForOggettoVettorialeForPdf> getListaInfoOggettiInVettoriale(){
		
		
		Enumeration<Integer> keysEnum=htTableItemsForSerigrafiaInfos.keys();
		
		
		ArrayList<Integer> listaKeysForInfoForOggettoVettorialeForPdf=Collections.list(keysEnum);
		
		
		ArrayList<InfoForOggettoVettorialeForPdf> listaOggettiInVettoriale=new ArrayList<InfoForOggettoVettorialeForPdf>();
		
		
		
		for(int i=0;i<listaKeysForInfoForOggettoVettorialeForPdf.size();i++){
			
			Integer curKey=listaKeysForInfoForOggettoVettorialeForPdf.get(i);
			
			InfoForOggettoVettorialeForPdf currInfoForTestoInVettorialeForPdf=htTableItemsForSerigrafiaInfos.get(curKey);
			
			
			listaOggettiInVettoriale.add(currInfoForTestoInVettorialeForPdf);
			
			
		}
		
		
		return listaOggettiInVettoriale;
		
		
	}




	/**
	 * Linear search returning the first entry with a matching child id, or null when the list was
	 * never created or nothing matches.
	 */
	public TablePuzzleInfos geTablePuzzleInfosPerID(int searchedID) {
		
		TablePuzzleInfos searchedTablePuzzleInfos=null;
		
		for(int i=0; listaPuzzleInfo!=null && i<listaPuzzleInfo.size(); i++ ){
			
			TablePuzzleInfos currTablePuzzleInfos=listaPuzzleInfo.get(i);
			
			if(currTablePuzzleInfos.idChildPuzzle!=null && currTablePuzzleInfos.idChildPuzzle.intValue()==searchedID){
				
				searchedTablePuzzleInfos=currTablePuzzleInfos;
				break;
			}
			
		}
		
		
		return searchedTablePuzzleInfos;
	}
	
	
	

}
