package valsavo.tblimaging2.items;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.media.jai.TiledImage;

import valsavo.exceptions.C_RuntimeException;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.PngScaler;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.tblimaging2.tools.ListenerForMontaggioTestoInVettoriale;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;

import org.w3c.dom.Node;

/**
 * Table item showing a mask image. Its type is TYPE_MASK ("msk") or TYPE_PERSONAL_MASK ("pmsk");
 * any other type makes getWorkingImageFullPath throw. Masks for serigraphy are loaded, scaled and
 * selected differently from plain masks.
 */
public class TableMask extends TableItemGenericImage {

	//percorso relativo alla home dove raggiungere le maschere personali
	public static final String RELATIVE_HOME_PERSONAL_MASK = "personal/maschere";
	public static final String DEFAULT_CATEGORY_PERSONAL_MASK = "user";
	public static final String TYPE_MASK = "msk";
	public static final String TYPE_PERSONAL_MASK = "pmsk";
	
	/**
	 * Used only for HD personal masks for serigraphy: it must be non-empty and must exist, or the
	 * path lookup throws. Only its parent folder is used to build the mask path.
	 */
	public static String MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH;
	
	public static boolean MOUNTING_USER_IMAGE_IN_TAVOLOZZA_FOR_PACKAGING = false;
	//determina il colore di sfondo della maschera
	public static Color BACKGROUND_COLOR_FOR_TEMPLATE = null;


	
	public TableMask(){
		
	}
	
	//crea un item maschera dato il nome immagine e il tipo, eventualmente come maschera per la serigrafia
	public TableMask(String imageName,String typeImage,ImagingTableExtended parentImagingTable, boolean isMaskForSerigraphy) throws IOException{
		// The type and the serigraphy flag are set before genericConstructor because
		// getWorkingImageFullPath and loadWorkingImage branch on both.
		this.type = typeImage;
		setMaskForSerigraphy(isMaskForSerigraphy);
		genericConstructor(imageName, position, null, parentImagingTable);
	}
	

	
	/**
	 * The density fields and the preprocessing listeners are assigned before setInfo, so they are
	 * in place while the item is rebuilt from the XML node.
	 */
	public TableMask(Node xmlNodeParent,Dimension referredTableSize,Dimension actualTableSize,int dotPerCentim,double dblDotPerCentim,ImagingTable parentImagingTable,ImagePreelaborationInterface imagePreelaboration,ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettoriale){
		this.dotPerCentimenter = dotPerCentim;
		this.dblDotPerCentimenter = dblDotPerCentim;
		this.imagePreelaboration = imagePreelaboration;
		this.listenerForMontaggioTestoInVettoriale = listenerForMontaggioTestoInVettoriale;
        setInfo(xmlNodeParent,parentImagingTable,referredTableSize,actualTableSize);
	}



	/**
	 * The copy starts empty; duplicateTableItemInfos fills in the shared item state.
	 */
	public TableItem duplicate() {
		TableMask result = new TableMask();
		duplicateTableItemInfos(result);
		return result;
	}

	
	@Override
	protected void inizializeItemFromXml(Dimension size,Point position,ImagingTableExtended parentImagingTable) {
		genericConstructor(imageName, position, null, parentImagingTable);
	}


	//restituisce il path immagine completa (si analizzi con attenzione il codice perche comporta percorsi differenti a seconda di alcune condizioni per le maschere per la serigrafia
	@Override
	protected String getWorkingImageFullPath() {
		// Resolves the file for this mask. Each later step may override the earlier ones, so the
		// order of the steps decides which path wins.
		String imageFullPath = null;
		if(type.equals(TYPE_MASK)){
			imageFullPath = EffectItem.appRootPath + "/" +"maschere"+"/" + imageName;
			// In HD mode ".work." becomes ".original.". The working flag below is applied
			// afterwards, so it wins: "a.work.png" goes to "a.original.png" and back to
			// "a.work.png".
			if(flgHDMode)
				imageFullPath = StringUtilities.replaceSafety(imageFullPath, ".work.", ".original.");
			if(parentImagingTable!=null && parentImagingTable.isFlgUseWorkingMaskAndBackgroundInsetadOfOriginal())
				imageFullPath = StringUtilities.replaceSafety(imageFullPath, ".original.", ".work.");
		}
		else if(type.equals(TYPE_PERSONAL_MASK)){
				File dirPersonalInAlbumPath = new File(ImagingTableExtended.albumPath + File.separator + RELATIVE_HOME_PERSONAL_MASK);
				String homePersonalFiles;
				// If the personal mask folder exists under the album path, personal files are
				// looked up there; otherwise under the application path.
				if(dirPersonalInAlbumPath.exists())//sono su versione packaging?
					homePersonalFiles = ImagingTableExtended.albumPath;//usa quindi la versione relativa alla cartella album
				else 
					homePersonalFiles = ImagingTableExtended.appPath;
				// The last "working" folder in the stored name is swapped for the current
				// workingDir. The same strTmp is reused by every fallback below.
				String strTmp = StringUtilities.replaceLastDirName(imageName, "working",workingDir);
				
				
				imageFullPath = homePersonalFiles + File.separator + RELATIVE_HOME_PERSONAL_MASK +File.separator + strTmp;
				
				

				//se richiesto usa la versione working al posto della original
				if(parentImagingTable!=null  && parentImagingTable.isFlgUseWorkingMaskAndBackgroundInsetadOfOriginal())
					imageFullPath = StringUtilities.replaceLastDirName(imageFullPath, "original", "working");
				// The album folder exists but the file does not, so fall back to the application
				// folder. The working flag is applied again because this path is rebuilt from
				// strTmp.
				if( dirPersonalInAlbumPath.exists() && !new File(imageFullPath).exists()){//esiste la cartella maschere personali nell'album ma non il file: usa la cartella maschere dell'applicazione
					
					String alternativeFullPath = ImagingTableExtended.appPath + File.separator + RELATIVE_HOME_PERSONAL_MASK +File.separator + strTmp;
					//se richiesto usa la versione working al posto della original
					if(parentImagingTable!=null && parentImagingTable.isFlgUseWorkingMaskAndBackgroundInsetadOfOriginal())
						alternativeFullPath = StringUtilities.replaceLastDirName(alternativeFullPath, "original", "working");
					imageFullPath = alternativeFullPath;
				}

				// The alternative album path replaces the current path only if the file is
				// actually there. Otherwise the previous path is kept, even when it does not
				// exist.
				if(!new File(imageFullPath).exists() && parentImagingTable!=null && parentImagingTable.alternativeAlbumPath!=null){
					String alternativeFullPath = parentImagingTable.alternativeAlbumPath + File.separator +  RELATIVE_HOME_PERSONAL_MASK +File.separator + strTmp; 
					if(new File(alternativeFullPath).exists()){
						imageFullPath = alternativeFullPath;
					}
				}

				// In HD mode a mask for serigraphy ignores all paths above and loads from the
				// folder shared by all servers. A missing configuration throws instead of falling
				// back.
				if(flgHDMode && isMaskForSerigraphy()){
					//se è una maschera per la serigrafia allora carica la maschera dal percorso comune a tutti i server
					if(MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH!=null && MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH.length()>0 && new File(MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH).exists()){
						imageFullPath = new File(MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH).getParentFile().getAbsolutePath() +File.separator + strTmp;
						//prima di utilizzare il path verifica se esiste la versione svg
						String svgPath = imageFullPath.replaceAll("\\.png$", ".svg");
						// If there is no SVG sibling in the shared folder, the album's custom mask
						// is used when strTmp contains "custom". That path is not checked for
						// existence.
						if(!new File(svgPath).exists()){
							//se non esiste il file in maschere generale usa la maschera custom dell'album, se presente
							String tmp = getOriginalPathForMaschereCustomForSerigrafia(strTmp);
						    if(tmp!=null)
						    	imageFullPath = tmp;
						}

					} else
						throw new C_RuntimeException("Configurare correttamente il percorso per le maschere per la serigrafia!");
				}
		}
		else
			throw new RuntimeException("tipo non compatibile: " + type);
		
		return imageFullPath;
	}
		
	//restituisce la imageFullPath relativa alla maschera custom per la serigrafia, altrimenti nullo
	public String getOriginalPathForMaschereCustomForSerigrafia(String strTmp){
		return getOriginalPathForMaschereCustomForSerigrafia(strTmp,ImagingTableExtended.albumPath);
	}
	
	
	/**
	 * Returns null when "custom" is absent or at index 0. The name is cut after "custom" plus one
	 * separator: "x/custom/a/b.png" gives albumPath/personal/a/b.png.
	 */
	public static String getOriginalPathForMaschereCustomForSerigrafia(String strTmp,String albumPath){
		String imageFullPath = null;
		int index = strTmp.indexOf("custom");
		if(index>0){
			String relative = strTmp.substring(index+"custom".length()+1);
			imageFullPath = albumPath + File.separator + "personal" + File.separator + relative;
		}
		return imageFullPath;
	}
	
	
	@Override
	protected Dimension getOriginalImageSize(String imageFullPath) {
		return Resize.getImageSize(imageFullPath);

	}

	@Override
	protected GenericImage loadWorkingImage(String imageFullPath) {
		// Plain masks go through the factory. Masks for serigraphy are kept as a virtual image or
		// a tiled JAI image rather than a fully decoded one.
		if(!isMaskForSerigraphy()){
			return GenericImageFactory.readImage(imageFullPath);
		}
		else{
			if(GenericImageFactory.isFlgUseVirtualImages())
				return new GenericVirtualImage(imageFullPath);
			else{
				return new GenericJaiImage( JAIUtils.loadTiledImage(imageFullPath));
			}
		}
	}

	@Override
	public boolean containMouse(Point mousePos) {
		//se la tavolozza è bloccata e non è una maschera per la serigrafia, allora la maschera non può essere selezionata 
		if(!isMaskForSerigraphy() && parentImagingTable!=null && (parentImagingTable.getTableBlocked() || parentImagingTable.isMaskBlockedAndTopLevel())){
			return false;
		}
		 return super.containMouse(mousePos);
	}	
	
	/**
	 * per le maschere per la serigrafia, se la tavolozza supporta maschere vettoriali, fa scegliere il colore
	 * 
	 */
	public void doDefaultOperation() {
		// Acts only for masks for serigraphy on tables that accept vector masks; otherwise it does
		// nothing.
		if(parentImagingTable!=null && parentImagingTable.canContainMaschereVettoriali() && isMaskForSerigraphy()){
			//cambi colore per maschere in vettoriale...
			parentImagingTable.chooseColorForMaskForSerigraphy();
			
		}
	}


	//PngScaler opzionale per scalare in qualità le maschere per la serigrafia
	public static PngScaler pngScaler = null;
	
	@Override
	protected GenericImage rebuildScaledIamge(GenericImage source,double factorScaleX) {
		// Only masks for serigraphy ask for the result size to be adjusted.
		boolean adjustResultSize = isMaskForSerigraphy();
		
		// In HD mode a JAI mask for serigraphy is rescaled from the file at imagePath, not from
		// the source pixels. The optional pngScaler is preferred when set.
		if(TableItem.flgHDMode && isMaskForSerigraphy() && source instanceof GenericJaiImage){
			//risoluzione vettoriale
			if(pngScaler!=null){
				BufferedImage imgResized = pngScaler.scaleImageFile(imagePath, factorScaleX);
				return new GenericBufferedImage(imgResized);
			}
			else{
				TiledImage tiledImage = JAIUtils.scalePNG(imagePath, factorScaleX,adjustResultSize);
				return new GenericJaiImage(tiledImage);
			}
		}
		else
			return source.scale(factorScaleX,adjustResultSize);
	}



	

}
