/*
 * Defines the abstract base for an item placed on a page canvas, the parent imaging table. The
 * item keeps a chain of images: the original, a cropped region of it, a scaled copy with effects,
 * and the rotated image that is drawn. It also holds position, size, on-screen handles and a short
 * XML-based undo list. setInfo and getInfo read and write the item as XML child nodes, and
 * subclasses add their own fields through the abstract hooks. Mouse drags go through
 * getCommandClicked and doCommand to the resize, crop-edge, crop-pan or rotate handlers, and each
 * handler ends in rebuildImages. The static flgHDMode switches the class between interactive
 * editing and high-resolution output, where handles are not laid out and small rescales are
 * skipped.
 */
package valsavo.tblimaging2.items;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import valsavo.exceptions.ExceptionAnalizer;
import valsavo.graphictext.C_FontCopiedNeedRestartApplication;
import valsavo.graphictext.C_FontNotPresentException;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableCore;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.images.ImageNotVisibleException;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.tblimaging2.tools.ListenerForMontaggioTestoInVettoriale;
import valsavo.tblimaginghd2.ImagingHD;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.Resize;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses supply duplication, the XML hooks, scaled-image rebuilding and command enabling. All
 * shared geometry, cropping, effects and undo logic lives here. Most mutators record an undo
 * snapshot first, change position, size, startCrop or angleRotation, and then call rebuildImages
 * so that image, scaledImage, rotatedImage, size and the handle positions agree again.
 */
public abstract class TableItem {

	public ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettoriale;
	/**
	 * Shared by every item. rebuildImages loads it lazily the first time an only-for-serigraphy
	 * item needs it, then stretches it to each item's scaled image. Because it stays set once
	 * loaded, the file is read at most once per run.
	 */
	public static GenericImage transparencyMaskForOnlySerigraphy;

	/**
	 * Negative means not configured. When it is zero or more, init and setInfo copy it into the
	 * freshly created Effects object, so it must be set before either of them runs.
	 */
	public int FATTORE_RISPARMIO_OMBRA = -1;
	
	// Commands Matrix
	static final int SIZE_COMDRECT = 8;
	static final int DISTANCE_BETWEEN_CMD = SIZE_COMDRECT;
	/**
	 * Handle indices that index commandsVisibility, commandsPos and commandsPosOffset. Values 0 to
	 * 3 are the side resize handles, 4 to 7 the corner rotate handles, 8 the centre crop-pan
	 * handle and 9 to 12 the crop-edge handles, so NUM_CMD is 13. doCommand and drawCommands rely
	 * on this exact ordering and its contiguous ranges.
	 */
	static final int CMD_LEFT = 0;
	static final int CMD_TOP = 1;
	static final int CMD_RIGHT = 2;
	static final int CMD_BOTTOM = 3;
	static final int CMD_TL = CMD_BOTTOM + 1;
	static final int CMD_TR = CMD_TL + 1;
	static final int CMD_BR = CMD_TR + 1;
	static final int CMD_BL = CMD_BR + 1;
	public static final int CMD_CENTER = CMD_BL + 1;
	static final int CMD_LEFT_CROP = CMD_CENTER + 1;
	static final int CMD_TOP_CROP = CMD_LEFT_CROP + 1;
	static final int CMD_RIGHT_CROP = CMD_TOP_CROP + 1;
	static final int CMD_BOTTOM_CROP = CMD_RIGHT_CROP + 1;
	static final int NUM_CMD = CMD_BOTTOM_CROP + 1;
	
	/**
	 * doCommand treats any index up to this value as a side resize handle.
	 */
	static final int MAX_CMD_RESIZE = 3;
	static final int MAX_CMD_ROTATE = 7;
	
	/**
	 * Static default that each new item copies into disableRebuildImages when its fields are
	 * initialised. Changing it affects only items created afterwards.
	 */
	public static boolean isDefaultDisableRebuildImages() {
		return defaultDisableRebuildImages;
	}

	public static void setDefaultDisableRebuildImages(
			boolean aDefaultDisableRebuildImages) {
		defaultDisableRebuildImages = aDefaultDisableRebuildImages;
	}


	/**
	 * Parallel per-handle arrays. The Boolean array holds visibility, and commandsPos holds each
	 * handle's top-left corner in canvas pixels. commandsPosOffset keeps, for the four side
	 * handles only, how far calculateCommands pulled a handle back inside the canvas.
	 */
	protected Boolean commandsVisibility[] = null;
	protected Point commandsPos[] = null;
	protected Point commandsPosOffset[] = null;
	/**
	 * Minimo size per ogni lato dell'immaggine
	 */
    protected int MIN_SIZE_SIDE = 50;
    /**
     * Line styles accepted by drawSelected. NORMAL leaves the current stroke untouched.
     */
    public static final int LNTYPE_NORMAL = 0;
	public static final int LNTYPE_DASHED = 1;
	public static final int LNTYPE_BOLD = 2;
	// Last undo Operation
	static final int OP_GENERIC = 0;
	/**
	 * Undo operation codes for manageUndo. Repeated calls with the same code are folded into one
	 * snapshot until endOperation resets the grouping. OP_GENERIC takes a snapshot on every call.
	 */
	static final int OP_MOVE = 1;
	static final int OP_ROTATE = 2;
	static final int OP_RESIZE = 3;
	static final int OP_EFFECT = 4;
	static final int OP_MOVE_CROP = 5;
	static final int OP_CHANGE_CROP = 6;
	/**
	 * At most five XML snapshots are kept; when a sixth is added the oldest is dropped.
	 */
	static final int MAX_UNDO_LIST = 5;
	/**
	 * Selection outlines turn magenta instead of cyan when the computed dpi is positive and below
	 * this value.
	 */
	static final int MIN_DPI_ALERT = 175;
	/**
	 * Snap distance in pixels for the guide-line snapping. The search starts with a best distance
	 * of 2, so only guides 0 or 1 pixel away take effect.
	 */
	static final int DISTANZA_DI_AGGANCIO = 1;
	static final Color COLORE_LINEE_AGGANCIATE = Color.red;
	
	public static final String PERSONAL_DIR_NAME = "personal";
	public static final String FONT_DIR_NAME_IN_PERSONAL = "fonts";
	
	public static final String WORKING_DIR_NAME = "working";
	public static final String ORIGINAL_DIR_NAME = "original";
	public static final String ORIGINALSIZES_DIR_NAME = "original_sizes";
	public static final String GNS_PAGES_DIR_NAME = "gns_pages";
	public static final String THUMBS_DIR_NAME = "thumbs";
	public static final String WORK_SUFFIX_NAME = ".work.";
	public static final String ORIGINAL_SUFFIX_NAME = ".original.";
	public static final String ALLEGATI_DIR_NAME = "allegati";
	public static final String ALLEGATISIZES_DIR_NAME = "allegati_sizes";
	public static final String ALLEGATITHUMBS_DIR_NAME = "allegati_thumbs";

	/**
	 * Written into each new item's version. setInfo stores 0 instead when the XML has no version
	 * node.
	 */
	public static final int CURRENT_VERSION = 2;
	
	/**
	 * Child node names shared by getInfo and setInfo for the optional flags. getInfo writes a flag
	 * only when it is true or non-null, and setInfo restores the default when the node is absent.
	 */
	public static String XML_NODE_NAME_BACKGROUNDCOLOR_FOR_ITEM_TO_CONSIDER_AS_PERSONAL_MASK = "bkgForItemToConsiderAsMask";
	public static String XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK = "toConsiderAsMask";
	public static String XML_NODE_NAME_ITEM_CUORE_DREAM_LIGHT = "cuoreDreamLight";
	public static String XML_NODE_NAME_ITEM_MOTIVO_QUBOOK = "motivoQuBook";
	public static String XML_NODE_NAME_ITEM_MOTIVO_JBOOK = "motivoJBook";
	public static String XML_NODE_NAME_ITEM_EMPTY_IMAGE_NOT_TO_FILL = "emptyImageNotToFill";
	public static String XML_NODE_NAME_ITEM_ONLY_FOR_SERIGRAPHY = "onlyForSerigraphy";
	public static String XML_NODE_NAME_ITEM_MASK_FOR_SERIGRAPHY = "maskForSerigraphy";
	public static String XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY = "colorForMaskForSerigraphy";
	public static String XML_NODE_NAME_CENTER_ITEM_IF_REDUCED_SIZES_FOR_SVG_LAYOUT = "flagCenterItemIfSizesAreReducedForSvgLayout";
	public static String XML_NODE_NAME_ID_FOR_SVG_ELEMENT_FROM_SVG_LAYOUT = "idSvgElementFromSvgLayout";
	
	public String type;
	public int version = CURRENT_VERSION;
	public ImagingTableExtended parentImagingTable = null;
	
	// Undo variables
	private int lastUndoOperation = -1;
	private int lastUndoEffect = -1;

	/**
	 * In high-resolution mode a negative value makes calculateFactorScaleOverridable compare
	 * widths only, instead of the longer side of the destination.
	 */
	public static int versioneGenius = 0;
	/**
	 * Definisce se si lavora in modalità alta risoluzione (montaggio)
	 */
	public static boolean flgHDMode = false;
	public static boolean flgVerifyFonts = true;
	/**
	 * Canvas size used by the high-resolution path of rebuildImages to trim the parts of an item
	 * that fall off the page.
	 */
	protected static Dimension HDParentSize = null;

	public static boolean flgMontageniusMode = false;
	
	/**
	 * Usato in montaggio per gestire la carta speciale e la carta offset
	 */
	public static boolean MOUNTING_CARTA_SPECIALE_OR_CARTA_OFFSET_PER_ORDINE_BOOK_FOTOGRAFICO = false;
	
	/**
	 * Top-left corner and size, in canvas pixels, of the displayed image, which is the rotated
	 * bounding box. rebuildImages sets size to the final image dimensions.
	 */
	public Point position = null;
	public Dimension size = null;
	
	/**
	 * Angles within this many degrees of a right angle count as right angles, both when trimming
	 * off-screen parts and when capping the enlargement of rotated items.
	 */
	protected int DEGREE_TOLLERANCE_FOR_CROP_OUTSCREEN = 3; //per calcolare correttamente il crop in presenza di una rotazione
    /**
     * Area cap relative to the canvas area. Beyond it the corner handles are hidden and a rotated
     * image may not be enlarged further.
     */
    protected float FATTORE_TOLLERANZA_INGRANDIMENTO_ITEMS_RUOTATI  = 1.5F; //tolleranza sull'area massima degli items ruotati rispetto alla tavolozza

	/**
	 * When set, rebuildImages shifts the item so that a smaller result image stays centred in the
	 * previous box.
	 */
	protected boolean flgCenterItemIfSizesAreRedudced = false;//forza la posizione della label al centro se le misure del testo vengono ridotte per un possibile outscreen
    /**
     * Takes precedence over flgCenterItemIfSizesAreRedudced and also applies the rich-text
     * alignment rules. setInfo loads it and getInfo does not write it.
     */
    public boolean flgCenterItemIfSizesAreRedudcedForSvgLayout = false;//forza la posizione della label al centro se le misure del testo vengono ridotte per un possibile outscreen
    public String idSvgElementFromSvgLayout = null;//id dell'elemento SVG usato per costruire l'item		
	/**
	 * When false, getOriginalImageCroppingArea returns null, so the whole original image is used
	 * without a crop.
	 */
	protected boolean flgCropEnabled = true;
	
	// Misure
	protected Point startCrop = new Point(0,0);
	/**
	 * Counts high-resolution rebuilds where calculateFactorScaleOverridable kept a factor of 1.
	 */
	private static int resizeEvitati=0;
	private static boolean defaultDisableRebuildImages = false;
	/**
	 * While true, rebuildImages returns at once and only sizes are changed. draw calls
	 * rebuildImagesForced, which clears the flag once.
	 */
	private boolean disableRebuildImages = TableItem.defaultDisableRebuildImages;	
	/**
	 * One-shot request for rebuildImages to clip the result to the current size, so content is not
	 * scaled up. rebuildImages clears it after use.
	 */
	public boolean blockSizeOneTime = false;
	protected double widthInCm = 0;
	protected double heightInCm = 0;
	/**
	 * Current rotation in radians applied to the scaled image. preAngleRotation is instead baked
	 * into originalImage, at init or by a 90 degree turn on a blocked table.
	 */
	public double angleRotation = 0;
	protected double preAngleRotation = 0;
	protected Double preAngleRotationDaHeader = null;
	protected boolean correzionePerRotazioneApportataNelMontaggio = false;
	
	/**
	 * Holds an image pre-processing helper.
	 */
	ImagePreelaborationInterface imagePreelaboration = null;
	/**
	 * Effects applied on top of the scaled crop. Their pixel usage is subtracted from sizes
	 * wherever the visible content area is needed.
	 */
	public Effects effects;
	/**
	 * Centre of the item in canvas pixels. Rotation code recomputes it from position and size
	 * before reading it.
	 */
	protected Point center = null;
	
	/**
	 * Pixel density of the canvas. draw refreshes both forms from the caller, and the conversions
	 * between pixels, millimetres and centimetres use them.
	 */
	public int dotPerCentimenter;
	protected double dblDotPerCentimenter = 0;
	protected int dpi = 0;
	/**
	 * Pixel size of the source file when known. calculateMisureInfos derives dpi from it, and a 90
	 * degree turn on a blocked table swaps its sides.
	 */
	protected Dimension originalSize = null;
	private int workingImageQualityTipe = -1;

	/**
	 * Image chain. originalImage is the source after pre-rotation, and originalImageCropped is the
	 * region of it currently used. originalImageRotate is that region rotated, and its size is the
	 * reference for the scale factor. scaledImage is the crop scaled with effects applied, before
	 * rotation. rotatedImage and image are the rotated result that is drawn.
	 */
	public GenericImage image  				= null;
	public GenericImage originalImage  			= null;
	public GenericImage originalImageCropped 	= null;
	/**
	 * When non-null, getOriginalImageCropped returns this instead of originalImageCropped.
	 */
	public GenericImage originalImageCroppedForMotivoQuBook ; 
	public GenericVirtualImage originalImageRotate  	= null;
	protected GenericImage rotatedImage  	= null;
	public GenericImage scaledImage  			= null;
	/**
	 * Stack of XML Documents, each produced by getInfo. undo pops the last one and reloads it
	 * through setInfo.
	 */
	protected Vector undoList  				= new Vector();

    /**
     * True for items exclusive to serigraphy, any rich text, and image items that carry a border
     * of positive width.
     */
    public boolean isEnabledForSerigrafia(){
    	boolean enabled = false;
    	if (isExclusiveForSerigraphy()){
    		enabled = true;
    	}else if (this instanceof TableRichText){
    		enabled = true;
    	}else if (this instanceof TableImage && hasBorder()){
    		enabled = true;
    	}
		return enabled;
	}
	/**
	 * Currently equivalent to isMaskForSerigraphy.
	 */
	public boolean isExclusiveForSerigraphy() {
    	boolean enabled = false;
    	if (isMaskForSerigraphy()){
			enabled=true;
		}
		return enabled;
	}
	/**
	 * True when getEffectBorderWidthPX is positive. The -1 it returns without a border counts as
	 * no border.
	 */
	public boolean hasBorder(){
		boolean hasBorder = false;
		int borderSizePX = getEffectBorderWidthPX();
		if (borderSizePX > 0){
			hasBorder = true;
		}
		return hasBorder;
	}
    
	/**
	 * Uses the first border effect found. Its first parameter is a width in millimetres, converted
	 * with the integer density. Example: 3 mm at 118 dots/cm gives round(118 × 0.3) = 35 px.
	 * Returns -1 when there is no effects list or no border effect.
	 */
	public int getEffectBorderWidthPX(){
		int borderSizePX = -1;
		if (effects != null){
			Vector effectsList = effects.getEffectList();
			for (int j=0;effectsList != null && j<effectsList.size();j++){
				EffectItem currEffectItem = (EffectItem) effectsList.get(j);
				// 6 = effetto bordo
				if (currEffectItem.id == Effects.EFFECT_BORDER){
					int borderSizeMM = Integer.parseInt((String) currEffectItem.parameters.get(0));
					borderSizePX = (int) Math.round((double)this.dotPerCentimenter * ((double)borderSizeMM / (double)10));
					return borderSizePX;
				}
			}
		}
		return borderSizePX; 
	}
	/**
	 * The border counts as rounded when it has at least three parameters and the third equals
	 * bordoArrotondato, ignoring case.
	 */
	public boolean hasRoundedBorder(){
		boolean isRoundedBorder = false;
		if (effects != null){
			Vector effectsList = effects.getEffectList();
			for (int j=0;effectsList != null && j<effectsList.size();j++){
				EffectItem currEffectItem = (EffectItem) effectsList.get(j);
				if (currEffectItem.id == Effects.EFFECT_BORDER && currEffectItem.parameters.size() >= 3){
					String param = (String) currEffectItem.parameters.get(2);
					if (param != null && param.equalsIgnoreCase("bordoArrotondato")){
						isRoundedBorder = true;
						return isRoundedBorder;
					}
				}
			}
			
		}
		return isRoundedBorder; 
	}
	
	
	/**
	 * The QuBook crop, when built, shadows the normal crop for every reader of the cropped image.
	 */
	public GenericImage getOriginalImageCropped(){
		if (originalImageCroppedForMotivoQuBook != null){
			return this.originalImageCroppedForMotivoQuBook;
		}else{
			return this.originalImageCropped;
		}
	}

	/**
	 * The extra work runs only when no crop has been taken yet, meaning the crop is still the very
	 * same object as originalImage. In that case the new crop is rotated and becomes the rotated
	 * reference. If the displayed image still matches the old reference's size, the rotated crop
	 * also replaces image and scaledImage. Passing null only clears the field.
	 */
	public void setOriginalImageCropped(GenericImage originalImageCropped) {
		if (originalImageCropped != null && this.originalImageCropped == originalImage){
			GenericImage originRotated = originalImageCropped.rotate(angleRotation, isTextImage());
			if(image.getDimension().equals(this.originalImageRotate.getDimension())){
				image = originRotated;
	  			scaledImage = originRotated;
			}
			this.originalImageRotate = new GenericVirtualImage(originRotated);
		}
		this.originalImageCropped = originalImageCropped;
	}

	/**
	 * Must run before the item is used. The pre-rotation is applied to baseImage before it becomes
	 * the original. At first use originalImageCropped is still null, so setOriginalImageCropped
	 * only stores it. Every image field then starts as the same original. A null position becomes
	 * (-1,-1). Handles are laid out without clamping to the canvas.
	 */
	public void init(GenericImage baseImage,Point position,ImagingTableExtended parentImagingTable){		
		
		commandsVisibility = new Boolean[NUM_CMD];
		this.parentImagingTable = parentImagingTable;
		for (int i=0; i < NUM_CMD; i++) {
			commandsVisibility[i] = true;
		}
		effects = new Effects();
		if (FATTORE_RISPARMIO_OMBRA >= 0){
			effects.FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA;
		}
		if(preAngleRotation != 0){
			baseImage = baseImage.rotate(preAngleRotation, this.isTextImage());
		}
		originalImage = baseImage;
		setOriginalImageCropped(originalImage);
		image  	 = originalImage;
		scaledImage = image;
		rotatedImage = image;
		originalImageRotate = new GenericVirtualImage(image);
		this.size = new Dimension(image.getWidth(), image.getHeight());
		if(position == null){
			this.position = new Point(-1, -1);
		}else{
			this.position = position;
		}
		center = new Point(this.position.x + (this.size.width / 2),this.position.y + (this.size.height / 2));
		commandsPos = new Point[NUM_CMD];
		commandsPosOffset = new Point[NUM_CMD];
		this.calculateCommands(false);		
	}
	
	/**
	 * Set by destroy. Instances reuse a destroyed item only at their own risk, since the geometry
	 * and images are nulled.
	 */
	protected boolean itemDestroyed = false;
	/**
	 * Releases image and geometry references so large pixel buffers can be collected. effects is
	 * nulled before its list would be cleared, so only the undo list is emptied explicitly.
	 */
	public void destroy(){
		itemDestroyed = true;
		center =null;
		commandsPos =null;
		effects =null;
		image  	 = null;
		originalImage  			= null;
		setOriginalImageCropped(null);
		originalImageRotate  	= null;
		originalSize  = null;
		position  	 = null;
		rotatedImage  	= null;
		scaledImage  			= null;
		size  = null;
		if (undoList != null)undoList.removeAllElements();
		if (effects != null)effects.effectsList.removeAllElements();
		undoList  = null;
	}
	
	/**
	 * Called by the garbage collector on collection, and simply runs destroy.
	 */
	@Override
	public void finalize(){
		this.destroy();
	}

	/**
	 * Returns four horizontal guide positions. Example: y 100, height 200 and gap 10 give 90, 100,
	 * 300 and 310.
	 */
	public int[] getLineeGuidaOrizzontali(int spazioTraLeFoto){
		int result[] = new int[4];
		//result 0 = linea sopra
		result[0] = this.position.y - spazioTraLeFoto;
		//result 1 = linea top
		result[1] = this.position.y;
		//result 2 = linea bottom
		result[2] = this.position.y+this.size.height;
		//result 3 = linea sotto
		result[3] = this.position.y+this.size.height + spazioTraLeFoto;
		return result;
	}
	
	/**
	 * Same layout as the horizontal guides. Example: x 50, width 120 and gap 10 give 40, 50, 170
	 * and 180.
	 */
	public int[] getLineeGuidaVerticali(int spazioTraLeFoto){
		int result[] = new int[4];
		//result 0 = linea a sinistra esterna
		result[0] = this.position.x - spazioTraLeFoto;
		//result 1 = linea sinistra
		result[1] = this.position.x;
		//result 2 = linea destra
		result[2] = this.position.x+this.size.width;
		//result 3 = linea a destra esterna
		result[3] = this.position.x+this.size.width + spazioTraLeFoto;
		return result;
	}

	/**
	 * Rebuilds visibility in a fixed order, so later rules override earlier ones. On a blocked
	 * table everything starts hidden. Items larger than 1.5 times the canvas area lose their
	 * corner handles. Example: canvas 1000×800 gives a limit of 1,200,000, so a 1200×1100 item at
	 * 1,320,000 loses them. Full-sheet tables also drop the crop handles, and so do serigraphy
	 * items. The centre handle is shown last in every case.
	 */
	protected void resetCommandVisibility(){
		// Abilito tutti i comandi
		if (commandsVisibility == null) commandsVisibility = new Boolean[NUM_CMD];
		for (int i=0; i < NUM_CMD; i++) {
			if (this.parentImagingTable != null && this.parentImagingTable.getTableBlocked()){
				commandsVisibility[i] = false;
			}else{
				commandsVisibility[i] = true;
			}
		}
		if(this.parentImagingTable != null && this.size != null) {	
			double iArea = this.size.width * this.size.height;
			double tArea = this.parentImagingTable.getSize().width * this.parentImagingTable.getSize().height * this.FATTORE_TOLLERANZA_INGRANDIMENTO_ITEMS_RUOTATI;
			if(iArea > tArea){
				commandsVisibility[CMD_TL] = false; 
				commandsVisibility[CMD_TR] = false;
				commandsVisibility[CMD_BL] = false;
				commandsVisibility[CMD_BR] = false;
			}
		}
		if (this.parentImagingTable != null && this.parentImagingTable.isMargineSfumatoConImmagineAFoglioPieno()){
			//immagine a foglio pieno: niente comandi angolari e niente comandi di crop
			commandsVisibility[CMD_BR]=false;
			commandsVisibility[CMD_BL]=false;
			commandsVisibility[CMD_TR]=false;
			commandsVisibility[CMD_TL]=false;
			commandsVisibility[CMD_BOTTOM_CROP]=false;
			commandsVisibility[CMD_TOP_CROP]=false;
			commandsVisibility[CMD_LEFT_CROP]=false;
			commandsVisibility[CMD_RIGHT_CROP]=false;
		}	
		if (this.parentImagingTable != null  && ((this.parentImagingTable.isForSerigrafia() && this.isEnabledForSerigrafia()) || this.isMaskForSerigraphy()) ){
			commandsVisibility[CMD_BOTTOM_CROP]=false;
			commandsVisibility[CMD_TOP_CROP]=false;
			commandsVisibility[CMD_LEFT_CROP]=false;
			commandsVisibility[CMD_RIGHT_CROP]=false;
		}

		commandsVisibility[CMD_CENTER] = true;
		
	}
	
	/**
	 * Returns a full copy. Subclasses are expected to use duplicateTableItemInfos, which shifts
	 * the copy.
	 */
	public abstract TableItem duplicate();
	
	/**
	 * The copy is first placed with the usual offset by duplicate, then put back at exactly this
	 * item's position.
	 */
	public TableItem duplicateWithouthMove(){
		TableItem result = this.duplicate();

		if (this.parentImagingTable!= null){
			this.parentImagingTable.setTableModified(true);
		}
				
		result.position = new Point(this.position);
		return result;
	}
	/**
	 * Wraps every image of the copy in GenericVirtualImage and copies the flags.
	 * getTableItemAfterRotation uses it to simulate a rotation without disturbing this item.
	 */
	public TableItem duplicateVirtual(){
		TableItem result = this.duplicateWithouthMove();
		
		result.originalImage = new GenericVirtualImage(result.originalImage);
		result.originalImageCropped = new GenericVirtualImage(result.originalImageCropped);
		result.image = new GenericVirtualImage(result.image);
		result.rotatedImage = new GenericVirtualImage(result.rotatedImage);
		result.scaledImage = new GenericVirtualImage(result.scaledImage);
		
		
		result.setToConsiderAsPersonalMask(this.toConsiderAsPersonalMask);
		result.setBackgroundColorPerItemToConsiderAsPersonalMask(backgroundColorPerItemToConsiderAsPersonalMask);
		result.setCuoreForCollarinoDreamLight(cuoreForCollarinoDreamLight);
		result.setMotivoQuBook(motivoQuBook);
		result.setMotivoJBook(motivoJBook);
		result.setOnlyForSerigraphy(onlyForSerigraphy);
		result.setMaskForSerigraphy(maskForSerigraphy);
		result.setColorForMaskForSerigraphy(colorForMaskForSerigraphy);
		return result;
	}


	/**
	 * Deep-copies geometry, effects and images into the destination, then moves the copy so it
	 * does not sit on top of the original. On a constrained sheet the copy moves 20 px toward the
	 * farther margin, horizontally measured within its half of the canvas, but only if at least
	 * the minimum border distance would remain. Otherwise it keeps that coordinate. On other
	 * sheets it moves by (20,20). Handles and images are rebuilt last.
	 */
	public void duplicateTableItemInfos(TableItem destination){
		destination.type = this.type;
		destination.version=this.version;
		destination.parentImagingTable = this.parentImagingTable;
		destination.dblDotPerCentimenter = this.dblDotPerCentimenter;
		destination.dpi = this.dpi;
		destination.heightInCm = this.heightInCm;
		destination.widthInCm  = this.widthInCm;
		destination.startCrop = this.startCrop != null ? new Point(this.startCrop) : new Point(0,0);
		destination.flgCropEnabled = this.flgCropEnabled;
		destination.originalSize = this.originalSize != null ? new Dimension(this.originalSize) : null;
		destination.angleRotation = this.angleRotation;
		destination.preAngleRotation = this.preAngleRotation;
		destination.preAngleRotationDaHeader = this.preAngleRotationDaHeader;
		
		destination.dotPerCentimenter = this.dotPerCentimenter;
		
		destination.effects=this.effects.duplicate();
		destination.image = this.image.getSubimage(0, 0, this.image.getWidth(), this.image.getHeight());
		destination.originalImage = this.originalImage.clone();
		destination.setOriginalImageCropped(this.getOriginalImageCropped().clone());
		destination.originalImageRotate = (GenericVirtualImage) (this.originalImageRotate.clone());
		destination.position = new Point(this.position);
		destination.rotatedImage= this.rotatedImage.getSubimage(0, 0, this.rotatedImage.getWidth(), this.rotatedImage.getHeight());
		destination.scaledImage = this.scaledImage.getSubimage(0, 0, this.scaledImage.getWidth(), this.scaledImage.getHeight());
		destination.size = new Dimension(this.size);
		if (this.parentImagingTable != null && this.parentImagingTable.needToControllarePosizioniPerFoglioConVincoli(this)){
			
			// Default minimum distances, 5 mm from the borders and 0 from the centre line, unless
			// the table provides alternatives.
			int minimaDistanzaDaiBordiMM = 5;
			int minimaDistanzaDaCentroMM = 0;
			if (this.parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() != null){
				minimaDistanzaDaiBordiMM = this.parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();
				minimaDistanzaDaCentroMM = this.parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalCentroMM();
			}
			int minimaDistanzaDaiBordi = Sizes.mmTOpx(minimaDistanzaDaiBordiMM,parentImagingTable.dblDotPerCentimenter);
			
			
			int spostamento = 20;
			int centerX_tavolozza = this.parentImagingTable.getWidth() / 2;
			int distanzaDaMargineSinistro = 0;
			int distanzaDaMargineDestro = 0;
			// Margins are measured inside the item's half of the canvas. Example: canvas 2000
			// wide, item at x 1200 and width 300 gives a left room of 200 and a right room of 500,
			// so with a 59 px minimum the copy moves to x 1220.
			if (this.position.x < centerX_tavolozza){
				distanzaDaMargineSinistro = this.position.x;
				distanzaDaMargineDestro = centerX_tavolozza - position.x - size.width;
			}else{
				distanzaDaMargineSinistro = this.position.x - centerX_tavolozza;
				distanzaDaMargineDestro = this.parentImagingTable.getWidth() - this.position.x - this.size.width;
			}
			
			
			int newX = 0;
			
			// Whenever a centre distance is configured, the copy keeps the original x.
			if (minimaDistanzaDaCentroMM != 0){
				newX = this.position.x; 
			}else if (distanzaDaMargineSinistro >= distanzaDaMargineDestro && distanzaDaMargineSinistro - spostamento > minimaDistanzaDaiBordi){
				newX = this.position.x - spostamento;
			}else if (distanzaDaMargineDestro > distanzaDaMargineSinistro && distanzaDaMargineDestro - spostamento > minimaDistanzaDaiBordi){
				newX = this.position.x + spostamento;
			}else{
				newX = this.position.x;
			}
			
			int distanzaDaBordoSuperiore = this.position.y;
			int distanzaDaBordoInferiore = this.parentImagingTable.getHeight() - this.position.y - this.size.height;
			int newY = 0;
			if (distanzaDaBordoSuperiore >= distanzaDaBordoInferiore && distanzaDaBordoSuperiore - spostamento > minimaDistanzaDaiBordi){
				newY = this.position.y - spostamento;
			}else if (distanzaDaBordoInferiore > distanzaDaBordoSuperiore && distanzaDaBordoInferiore - spostamento > minimaDistanzaDaiBordi){
				newY = this.position.y + spostamento;
			}else{
				newY = this.position.y;
			}
			
			destination.position.setLocation(newX, newY);
		}else{
			destination.position.setLocation(destination.position.x + 20, destination.position.y + 20);
		}
		// center gets a fixed value here; the rotation code recomputes it from position and size
		// before use.
		destination.center = new Point(100,100);
		
		destination.toConsiderAsPersonalMask = this.toConsiderAsPersonalMask;
		destination.backgroundColorPerItemToConsiderAsPersonalMask = this.backgroundColorPerItemToConsiderAsPersonalMask;
		destination.cuoreForCollarinoDreamLight = this.cuoreForCollarinoDreamLight;	
		destination.setOnlyForSerigraphy(this.onlyForSerigraphy);
		destination.setMaskForSerigraphy(this.maskForSerigraphy);
		destination.setColorForMaskForSerigraphy(this.colorForMaskForSerigraphy);
		destination.motivoQuBook = this.motivoQuBook;
		destination.motivoJBook = this.motivoJBook;
		destination.setWorkingImageQualityTipe(this.getWorkingImageQualityTipe());
		destination.calculateCommands(true);
		destination.rebuildImages();
		
		
	}
	
	/**
	 * Used by undo. The table size is passed as the reference size and no actual size is given, so
	 * nothing is rescaled.
	 */
	public void setInfo(Document infoXml, String parentPath,ImagingTable parentImagingTable){
		Node xmlNodeParent = xmlUtilities.retrieveNode(infoXml,parentPath);
		this.setInfo(xmlNodeParent, parentImagingTable,parentImagingTable.getSize(),null);
	}
	@SuppressWarnings("unchecked")
	public void  setInfo(Node xmlNodeParent,ImagingTable parentImagingTable, Dimension referredTableSize,Dimension actualTableSize){
		Point position = null;
		Point cropStart = null;
		Dimension size = null;
		Dimension cropSize = null;

		try {
			this.type = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"type");
			String strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"version");
			if(strTmp != null){
				this.version = Integer.valueOf(strTmp);
			}else{
				this.version = 0;
			}
			// The model label stays null when the node is absent, and getInfo then omits it.
			etichettaPerModello = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"etichettaPerModello");
			
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
			if (strTmp != null){
				this.toConsiderAsPersonalMask  = Boolean.valueOf(strTmp);
			}else{
				this.toConsiderAsPersonalMask = false;
			}
			strTmp= xmlUtilities.retrieveNodeStringValue(xmlNodeParent,TableItem.XML_NODE_NAME_BACKGROUNDCOLOR_FOR_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
			if (strTmp != null){
				this.backgroundColorPerItemToConsiderAsPersonalMask = new Color(Integer.parseInt(strTmp));
			}else{
				this.backgroundColorPerItemToConsiderAsPersonalMask = null;
			}
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,TableItem.XML_NODE_NAME_ITEM_EMPTY_IMAGE_NOT_TO_FILL);
			if (strTmp != null){
				this.emptyImageNotToFill  = Boolean.valueOf(strTmp);
			}else{
				this.emptyImageNotToFill = false;
			}
			
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_MASK_FOR_SERIGRAPHY);
			if (strTmp != null){
				this.setMaskForSerigraphy(Boolean.valueOf(strTmp));
			}else{
				this.setMaskForSerigraphy(false);
			}
			// The mask colour is stored as three child nodes r, g and b. The colour is cleared
			// when the parent node is absent.
			Node nodeTmp= xmlUtilities.retrieveNode(xmlNodeParent,XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY);
			if (nodeTmp!= null){
				int r = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY+".r"));
	    		int g = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY+".g"));
	    		int b = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY+".b"));
	    		setColorForMaskForSerigraphy(new Color(r,g,b));
			}else{
				setColorForMaskForSerigraphy(null);
			}
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_ONLY_FOR_SERIGRAPHY);
			if (strTmp != null){
				this.setOnlyForSerigraphy(Boolean.valueOf(strTmp));
			}else{
				this.setOnlyForSerigraphy(false);
			}

			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_CUORE_DREAM_LIGHT);
			if (strTmp != null){
				this.cuoreForCollarinoDreamLight  = Boolean.valueOf(strTmp);
			}else{
				this.cuoreForCollarinoDreamLight = false;
			}
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_MOTIVO_QUBOOK);
			if (strTmp != null){
				this.motivoQuBook  = Boolean.valueOf(strTmp);
			}else{
				this.motivoQuBook = false;
			}
			
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ITEM_MOTIVO_JBOOK);
			if (strTmp != null){
				this.motivoJBook  = Boolean.valueOf(strTmp);
			}else{
				this.motivoJBook = false;
			}
			
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_CENTER_ITEM_IF_REDUCED_SIZES_FOR_SVG_LAYOUT);
			if (strTmp != null){
				this.flgCenterItemIfSizesAreRedudcedForSvgLayout = Boolean.valueOf(strTmp);
			}else{
				this.flgCenterItemIfSizesAreRedudcedForSvgLayout = false;
			}
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,XML_NODE_NAME_ID_FOR_SVG_ELEMENT_FROM_SVG_LAYOUT);
			if (strTmp != null){
				this.idSvgElementFromSvgLayout = strTmp;
			}else{
				this.idSvgElementFromSvgLayout = null;
			}

			// Runs before position and size are read, so subclasses can set up their own state
			// first.
			setInfoCustomized(xmlNodeParent,  parentImagingTable,  referredTableSize,  actualTableSize);


			position = new Point(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"position.x")),Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"position.y")));
			size = new Dimension(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"dimension.w")),Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"dimension.h")));
					
			// Items that lie wholly outside the referred canvas stop the load with
			// ImageNotVisibleException, which getC_TableItemException passes on unchanged.
			if(!imageIsVisible(position,size,referredTableSize))
				throw new ImageNotVisibleException();
				
			if(referredTableSize != null && actualTableSize != null )
				position= recalculateMisure(position, referredTableSize, actualTableSize);
			
			String xTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"cropstart.x");
			String yTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"cropstart.y");
			// Each crop coordinate outside 0 to 100000 is replaced by 0. Both must be present;
			// otherwise the crop starts at the origin.
			if(xTmp != null && yTmp != null) {
				int intX;
				if(Integer.parseInt(xTmp) >=0 && Integer.parseInt(xTmp) <=100000 )
					intX = Integer.parseInt(xTmp);
				else
					intX = 0;
				
				int intY;
				if(Integer.parseInt(yTmp) >=0 && Integer.parseInt(yTmp) <=100000 )
					intY = Integer.parseInt(yTmp);
				else
					intY = 0;
				
				cropStart = new Point(intX,intY);
				if(referredTableSize != null && actualTableSize != null )
					cropStart = recalculateMisure(cropStart, referredTableSize, actualTableSize);

			}
			else
				cropStart = new Point(0,0); // Sicurezza per vecchi info
			// startCrop is in display-scale pixels, the same scale getOriginalImageCroppingArea
			// converts from.
			startCrop = cropStart;
			xTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"cropsize.w");
			yTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"cropsize.h");
			if(xTmp != null && yTmp != null) {
				cropSize = new Dimension(Integer.parseInt(xTmp),Integer.parseInt(yTmp));
				if(referredTableSize != null && actualTableSize != null )
					cropSize = recalculateMisure(cropSize, referredTableSize, actualTableSize);
			}
			else
				cropSize = null;
			
			
			// prerotation defaults to 0 and prerotationDaHeader stays unchanged when absent.
			// rotation has no default.
			String strPreAngleRotation = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"prerotation");
			if(strPreAngleRotation == null)
				strPreAngleRotation = "0";
			
			preAngleRotation = Double.parseDouble(strPreAngleRotation);
			
			String strPreAngleRotationDaHeader = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"prerotationDaHeader");
			if (strPreAngleRotationDaHeader != null){
				preAngleRotationDaHeader = Double.parseDouble(strPreAngleRotationDaHeader);
			}
			
			angleRotation = Double.parseDouble(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"rotation"));
			// The subclass receives the size as stored in the XML. The rescaled size is assigned
			// only after this call returns.
			inizializeItemFromXml(size,position,	parentImagingTable);
			if(referredTableSize != null && actualTableSize != null )
				this.size = recalculateMisure(size, referredTableSize, actualTableSize);
			else
				this.size = size;
			
			
			
			// For packaging template shapes in high-resolution mounting, the item is forced to
			// cover the whole table from the origin, with no crop offset.
			if (actualTableSize!= null && this.isPngForFormaForTemplatePackagingInMontaggio()){
				this.size = actualTableSize.getSize();
				this.startCrop = new Point(0,0);
				cropSize = this.size;
				this.position = new Point(0,0);
			}
			
			effects = new Effects(xmlNodeParent);
			if (FATTORE_RISPARMIO_OMBRA  >= 0){
				effects.FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA;
			}
			
			// High-resolution only. A stored crop size under 100 px on either side is replaced by
			// the item size less the effect pixels, with the sides swapped when the rotation is
			// within 1 degree of ±90 or ±270.
			if(ImagingHD.flgUsaPezzeDiWebToServer && flgHDMode && cropSize != null){
				Dimension pixelsUsedByEffects = this.effects.getPixelsUsed(this.dotPerCentimenter,this.angleRotation,this.isTextImage());
				if(cropSize.width < 100 || cropSize.height < 100){
					if (!Sizes.areAnglesEquals(Math.toDegrees(this.angleRotation), 90, 1) && !Sizes.areAnglesEquals(Math.toDegrees(this.angleRotation), 270, 1) && !Sizes.areAnglesEquals(Math.toDegrees(this.angleRotation), -270, 1) && !Sizes.areAnglesEquals(Math.toDegrees(this.angleRotation), -90, 1)){
						cropSize.setSize(this.size.width - pixelsUsedByEffects.width, this.size.height - pixelsUsedByEffects.height);
					}else{
						cropSize.setSize(this.size.height - pixelsUsedByEffects.height, this.size.width - pixelsUsedByEffects.width);
					}
				}
				// For one specific mask file, matched by name suffix and existing on disk, at an
				// angle that is not a multiple of 90 degrees, the crop size is taken from the
				// image file's own dimensions.
				if (Math.toDegrees(this.angleRotation)%90.0 !=0 && this instanceof TableMask && ((TableMask)this).imageName.toLowerCase().endsWith("ofsetmask/working/gns_004_gns_003_new40578.S318.S.png".toLowerCase()) && new File(((TableMask)this).imagePath).exists()){
					System.out.println("USO LA PEZZA PER IL PNG DELLA PELLICOLA NELLA COPERTINA");
					cropSize.setSize(Resize.getImageSize(((TableMask)this).imagePath));
				}
			}
			
			// The crop is rebuilt from cropSize, without centring. The rotated reference and
			// scaledImage then follow from it before the full rebuild.
			setOriginalImageCropped(getOriginalCroppedImage(cropSize, false, false));
			
			originalImageRotate = new GenericVirtualImage(getOriginalImageCropped().rotate(angleRotation,this.isTextImage()));
			scaledImage  = getOriginalImageCropped();

			rebuildImages();
		}
		catch(Throwable ex){
			throw this.getC_TableItemException(ex);
		}
	}
	
	/**
	 * Pass-through cases are checked first: font exceptions, ImageNotVisibleException, and runtime
	 * exceptions whose message contains ROTAZIONE are returned unchanged. The rest are wrapped in
	 * C_TableItemException, with a message chosen by cause in this order: out of memory, corrupt
	 * file, IllegalArgumentException, full disk, then generic. The path is the working image path
	 * for generic image items whose type is not eimg, and otherwise the type string.
	 */
	protected RuntimeException getC_TableItemException(Throwable ex){
		RuntimeException result=null;
		String pathFile = null;
		int pageNumber = -1;
		if(this instanceof TableItemGenericImage && !this.type.equals("eimg"))
			pathFile = ((TableItemGenericImage)this).getWorkingImageFullPath();
		else
			pathFile = this.type;
		
		if(this.parentImagingTable != null)
			pageNumber = this.parentImagingTable.index;
		
		String exceptionMessage = "";
		if (ex.getMessage() != null){
			exceptionMessage = ex.getMessage();
		}
		
		if(ex instanceof C_FontCopiedNeedRestartApplication)
			result = (C_FontCopiedNeedRestartApplication)ex;
		else if (ex instanceof C_FontNotPresentException)
			result = (C_FontNotPresentException)ex;
		else if(ex instanceof ImageNotVisibleException)
			result = (ImageNotVisibleException)ex;
		else if(ex instanceof RuntimeException && exceptionMessage.indexOf("ROTAZIONE") >= 0)
			result = (RuntimeException)ex;
		else if(ExceptionAnalizer.isOutOfMemoryError(ex))
			result = new C_TableItemException("MEMORIA INSUFFICIENTE nella manipolazione dell'oggetto:" + pathFile + ". PROBLEMA: " + exceptionMessage,ex, this.type,pathFile,pageNumber);
		else if(ExceptionAnalizer.isFileImageCorruptionException(ex))
			result = new C_TableItemException("PROBABILE FILE CORROTTO O IN FORMATO SCONOSCIUTO:" + pathFile + ". PROBLEMA: " + exceptionMessage,ex, this.type,pathFile,pageNumber);
		else if(ex instanceof IllegalArgumentException)
			result = new C_TableItemException("Problemi nella manipolazione dell'oggetto:" + pathFile + ". PROBLEMA: " + exceptionMessage,ex, this.type,pathFile,pageNumber);
		else if(ExceptionAnalizer.isInsufficientDiskSpace(ex))
			result = new C_TableItemException("SPAZIO SU DISCO INSUFFICIENTE!",ex,null,null,0);
		else
			result = new C_TableItemException("Problemi nella manipolazione dell'oggetto:" + pathFile + ". PROBLEMA: " + exceptionMessage,ex, this.type,pathFile,pageNumber);
		return result;
	}
	
	/**
	 * Reads subclass fields from the same node, before the common geometry.
	 */
	protected abstract void setInfoCustomized(Node xmlNodeParent, ImagingTable parentImagingTable, Dimension referredTableSize,Dimension actualTableSize);

	/**
	 * Lets the subclass build its images from the stored size and the rescaled position before the
	 * crop is applied.
	 */
	protected abstract void inizializeItemFromXml(Dimension size,Point position,	ImagingTableExtended parentImagingTable);

	public Document getInfo(Document infoXml , Element parentNode){
		return getInfo(infoXml,parentNode,false);
	}


	
	/**
	 * Writes the item under parentNode in the order setInfo expects to find it. The crop size is
	 * the scaledImage size less the effect pixels measured at angle 0, because scaledImage is
	 * unrotated and includes effects. Example: a 520×420 scaled image with 20×20 used by effects
	 * is stored as 500×400. Optional flags are written only when set.
	 */
	public Document getInfo(Document infoXml , Element parentNode,boolean ignorePreRotation){
		Element nodeTmp;
			
		xmlUtilities.addChildToNode(infoXml,parentNode,"type",this.type);
		xmlUtilities.addChildToNode(infoXml,parentNode,"version",String.valueOf(this.version));
		
		getInfoCustomized( infoXml , parentNode);
		
		
		nodeTmp = xmlUtilities.addChildToNode(infoXml,parentNode,"position","");
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"x",String.valueOf(position.x));
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"y",String.valueOf(position.y));
		nodeTmp = xmlUtilities.addChildToNode(infoXml,parentNode,"dimension","");
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"w",String.valueOf(size.width));
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"h",String.valueOf(size.height));

		nodeTmp = xmlUtilities.addChildToNode(infoXml,parentNode,"cropstart","");
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"x",String.valueOf(startCrop.x));
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"y",String.valueOf(startCrop.y));
		
		Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,0,this.isTextImage());
		nodeTmp = xmlUtilities.addChildToNode(infoXml,parentNode,"cropsize","");
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"w",String.valueOf(scaledImage.getWidth() - pixelsUsedByEffects.width));
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"h",String.valueOf(scaledImage.getHeight() - pixelsUsedByEffects.height));
		
		xmlUtilities.addChildToNode(infoXml,parentNode,"rotation",String.valueOf(angleRotation));

		// Pre-rotations are skipped when the caller asks, so the stored item does not carry them.
		if (!ignorePreRotation){
			xmlUtilities.addChildToNode(infoXml,parentNode,"prerotation",String.valueOf(preAngleRotation));
			if (this.preAngleRotationDaHeader != null){
				xmlUtilities.addChildToNode(infoXml,parentNode,"prerotationDaHeader",String.valueOf(this.preAngleRotationDaHeader));
			}
		}
		if (this.etichettaPerModello != null){
			xmlUtilities.addChildToNode(infoXml,parentNode,"etichettaPerModello",this.etichettaPerModello);
		}
		if (emptyImageNotToFill){
			xmlUtilities.addChildToNode(infoXml,parentNode,TableItem.XML_NODE_NAME_ITEM_EMPTY_IMAGE_NOT_TO_FILL,String.valueOf(this.emptyImageNotToFill));
		}
		if (this.backgroundColorPerItemToConsiderAsPersonalMask != null){
			xmlUtilities.addChildToNode(infoXml,parentNode,TableItem.XML_NODE_NAME_BACKGROUNDCOLOR_FOR_ITEM_TO_CONSIDER_AS_PERSONAL_MASK,String.valueOf(this.backgroundColorPerItemToConsiderAsPersonalMask.getRGB()));
		}
		if (toConsiderAsPersonalMask){
			xmlUtilities.addChildToNode(infoXml,parentNode,TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK,String.valueOf(this.toConsiderAsPersonalMask));
		}
		
		if (cuoreForCollarinoDreamLight){
			xmlUtilities.addChildToNode(infoXml,parentNode,XML_NODE_NAME_ITEM_CUORE_DREAM_LIGHT,String.valueOf(cuoreForCollarinoDreamLight));
		}
		if (onlyForSerigraphy){
			xmlUtilities.addChildToNode(infoXml,parentNode,XML_NODE_NAME_ITEM_ONLY_FOR_SERIGRAPHY,String.valueOf(onlyForSerigraphy));
		}
		if(maskForSerigraphy){
			xmlUtilities.addChildToNode(infoXml,parentNode,XML_NODE_NAME_ITEM_MASK_FOR_SERIGRAPHY,String.valueOf(maskForSerigraphy));
		}
		if(colorForMaskForSerigraphy != null){
			nodeTmp = xmlUtilities.addChildToNode(infoXml,parentNode, XML_NODE_NAME_ITEM_COLOR_FOR_MASK_FOR_SERIGRAPHY,"");
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"r",String.valueOf(colorForMaskForSerigraphy.getRed()));
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"g",String.valueOf(colorForMaskForSerigraphy.getGreen()));
			xmlUtilities.addChildToNode(infoXml,nodeTmp,"b",String.valueOf(colorForMaskForSerigraphy.getBlue()));
		}
		if (motivoQuBook){
			xmlUtilities.addChildToNode(infoXml,parentNode,XML_NODE_NAME_ITEM_MOTIVO_QUBOOK,String.valueOf(this.motivoQuBook));
		}
		if (motivoJBook){
			xmlUtilities.addChildToNode(infoXml,parentNode,XML_NODE_NAME_ITEM_MOTIVO_JBOOK,String.valueOf(this.motivoJBook));
		}
		

		effects.getInfo(infoXml,parentNode);		

		return infoXml;
	}

	/**
	 * Writes subclass fields after type and version.
	 */
	protected abstract void getInfoCustomized(Document infoXml , Element parentNode);
	
	/**
	 * Called at the start of every rebuildImages to refresh which handles a subclass offers.
	 */
	public abstract void enableCommandButtons();

	/**
	 * True only when the last calculateCommands clamped the side handles into the canvas. When it
	 * is false, doCommandResizeCritical subtracts the stored offsets from its handle copies.
	 */
	boolean calculateCommandCheckedOutscreen = false; //se con controlloOutscreen=true operato un controllo e riassetto dei cmdLaterali
	/**
	 * Lays out all thirteen handles around position and size. It first updates the centimetre size
	 * and dpi from scaledImage, which runs even when position is null. When crop handles are
	 * shown, each side handle shifts 8 px so its crop handle fits 16 px beside it. Example:
	 * position (100,50), size 200×100 and crop handles shown give LEFT at (96,88) and LEFT_CROP at
	 * (96,104). Without them LEFT is at (96,96). High-resolution mode skips all of this.
	 */
	public void calculateCommands(boolean controlloOutscreen){
		//in alta risoluzione i comandi non sono a video
		if (flgHDMode) return;
		calculateMisureInfos(new Dimension(this.scaledImage.getWidth(), this.scaledImage.getHeight()));
		if (position == null || image == null)
			return;
		if (commandsPos == null)
			commandsPos = new Point[NUM_CMD];		
		if (commandsVisibility == null)
			this.resetCommandVisibility();
	
		if (commandsVisibility[TableItem.CMD_LEFT_CROP] == false) {
			commandsPos[CMD_LEFT] = new Point(position.x
					- (SIZE_COMDRECT / 2), position.y + (size.height / 2)
					- (SIZE_COMDRECT / 2));
			commandsPos[CMD_TOP] = new Point(position.x + (size.width / 2)
					- (SIZE_COMDRECT / 2), position.y
					- (SIZE_COMDRECT / 2));
			commandsPos[CMD_RIGHT] = new Point(position.x + size.width
					+ 1 - (SIZE_COMDRECT / 2), position.y
					+ (size.height / 2) - (SIZE_COMDRECT / 2));
			commandsPos[CMD_BOTTOM] = new Point(position.x + (size.width / 2)
					- (SIZE_COMDRECT / 2), position.y + size.height
					+ 1 - (SIZE_COMDRECT / 2));
		} else {
			
			commandsPos[CMD_LEFT] = new Point((position.x
					- (SIZE_COMDRECT / 2))  , position.y + (size.height / 2)
					- (SIZE_COMDRECT / 2) - 8 );
			commandsPos[CMD_TOP] = new Point(position.x + (size.width / 2)
					- (SIZE_COMDRECT / 2) - 8, position.y
					- (SIZE_COMDRECT / 2));
			commandsPos[CMD_RIGHT] = new Point(position.x + size.width
					+ 1 - (SIZE_COMDRECT / 2), position.y
					+ (size.height / 2) - (SIZE_COMDRECT / 2) - 8 );
			commandsPos[CMD_BOTTOM] = new Point(position.x + (size.width / 2)
					- (SIZE_COMDRECT / 2) - 8, position.y + size.height
					+ 1 - (SIZE_COMDRECT / 2));
		}

		// Corner handles sit fully outside the box. With the example above, TL is at (92,42).
		commandsPos[CMD_TL] = new Point(position.x - SIZE_COMDRECT,
				position.y - SIZE_COMDRECT);
		commandsPos[CMD_TR] = new Point(position.x + size.width,
				position.y - SIZE_COMDRECT);
		commandsPos[CMD_BR] = new Point(position.x + size.width,
				position.y + size.height);
		commandsPos[CMD_BL] = new Point(position.x - SIZE_COMDRECT,
				position.y + size.height);
		
		commandsPos[CMD_CENTER] = new Point(position.x + (size.width / 2)
				- (SIZE_COMDRECT / 2), position.y + (size.height / 2)
				- (SIZE_COMDRECT / 2));
		commandsPos[CMD_LEFT_CROP] = new Point(commandsPos[CMD_LEFT].x, commandsPos[CMD_LEFT].y + SIZE_COMDRECT + SIZE_COMDRECT);
		commandsPos[CMD_TOP_CROP] = new Point(commandsPos[CMD_TOP].x + SIZE_COMDRECT + SIZE_COMDRECT, commandsPos[CMD_TOP].y);
		commandsPos[CMD_RIGHT_CROP] = new Point(commandsPos[CMD_RIGHT].x, commandsPos[CMD_RIGHT].y + SIZE_COMDRECT + SIZE_COMDRECT);
		commandsPos[CMD_BOTTOM_CROP] = new Point(commandsPos[CMD_BOTTOM].x + SIZE_COMDRECT + SIZE_COMDRECT, commandsPos[CMD_BOTTOM].y);		

		
		this.calculateCommandCheckedOutscreen = false;
		// Only the four side handles are clamped. The canvas is shrunk by one handle size so a
		// clamped handle stays fully visible, and the distance it was moved is kept in
		// commandsPosOffset.
		if (this.parentImagingTable!= null && controlloOutscreen){
			
			this.calculateCommandCheckedOutscreen = true;
			Dimension sizeImagingTable = new Dimension(this.parentImagingTable.getSize());
			sizeImagingTable.width -= SIZE_COMDRECT;
			sizeImagingTable.height -= SIZE_COMDRECT;
			
			// Se le coordinate dei comandi laterali (CMD_LEFT, CMD_TOP, CMD_RIGHT, CMD_BOTTOM)
			// fuoriescono dalla tavolozza vengono riportate dentro e l'offset viene memorizzato
			if (commandsPosOffset == null){
				commandsPosOffset = new Point[NUM_CMD];				
			}
			for(int i=0;i<=3;i++){
				commandsPosOffset[i] = new Point(0,0);
				if (commandsPos[i].x < 0){
					commandsPosOffset[i].x = commandsPos[i].x;
					commandsPos[i].x = 0;
				}
				if (commandsPos[i].x > sizeImagingTable.width ){
					commandsPosOffset[i].x = commandsPos[i].x - sizeImagingTable.width;
					commandsPos[i].x = sizeImagingTable.width;
				}
				if (commandsPos[i].y < 0){
					commandsPosOffset[i].y = commandsPos[i].y;
					commandsPos[i].y = 0;
				}
				if (commandsPos[i].y > sizeImagingTable.height ){
					commandsPosOffset[i].y = commandsPos[i].y - sizeImagingTable.height;
					commandsPos[i].y = sizeImagingTable.height;
				}
			}
		}
	}

	/**
	 * Hit test on the displayed image. It is false for a null mouse or position, and for
	 * personal-mask or heart items on a table whose mask is blocked and on top. Inside the bounds,
	 * vector-mask tables select a serigraphy mask anywhere unless easy selection is disabled.
	 * Otherwise the pixel under the mouse must have a non-zero alpha byte, and a failure to read
	 * it counts as a miss.
	 */
	public boolean containMouse(Point mousePos) {
		boolean result = true;
		
		if (mousePos == null || position == null){
			return false;
		}else if (this.parentImagingTable != null && this.parentImagingTable.isMaskBlockedAndTopLevel() && (this.isToConsiderAsPersonalMask() || this.isCuoreForCollarinoDreamLight())){
			return false;
		}else{
			Point relativePos = new Point(mousePos.x - position.x,
					mousePos.y - position.y);
			if (relativePos.x >= 0 && relativePos.y >= 0
					&& relativePos.x < image.getWidth()
					&& relativePos.y < image.getHeight()) {		
				
				if (this.parentImagingTable != null && this.parentImagingTable.canContainMaschereVettoriali() && !parentImagingTable.disableEasySelectionForMaskForSerigraphy && this.isMaskForSerigraphy()){
					return true;
				}else{
					long pixel = 0;
					
					try{
						pixel = image.getRGB(relativePos.x, relativePos.y);
					}catch(java.lang.Throwable t){
						return false;
					}
					// pixel completamente trasparente
					if ((pixel & 0xff000000) == 0){
						result = false;
					}
				}
			} else
				result = false;
		}
		return result;
	}

	/**
	 * Returns the first visible handle, in index order, whose 8 px square contains the mouse,
	 * edges included. After that, the centre handle gets an enlarged hit area reaching 16 px
	 * before and 24 px after its corner on each axis. Returns -1 when nothing is hit. Visible
	 * entries need commandsPos filled.
	 */
	public int getCommandClicked(Point mousePos) {
		int result = -1;
		for (int i = 0; i < NUM_CMD; i++) {
			if (commandsVisibility[i] == true
					&& mousePos.x >= commandsPos[i].x
					&& mousePos.y >= commandsPos[i].y
					&& mousePos.x <= (commandsPos[i].x + SIZE_COMDRECT)
					&& mousePos.y <= (commandsPos[i].y + SIZE_COMDRECT))
				return i;
		}
		if (commandsVisibility[CMD_CENTER] == true
				&& mousePos.x >= (commandsPos[CMD_CENTER].x
						- (SIZE_COMDRECT * 2))
				&& mousePos.y >= (commandsPos[CMD_CENTER].y
						- (SIZE_COMDRECT * 2))
				&& mousePos.x <= (commandsPos[CMD_CENTER].x + (SIZE_COMDRECT * 3))
				&& mousePos.y <= (commandsPos[CMD_CENTER].y + (SIZE_COMDRECT * 3)))
			return CMD_CENTER;
		return result;
	}

	/**
	 * Stores the caller's densities, which effects and conversions read later. If rebuilding is
	 * disabled, the first draw forces a rebuild and re-enables it. Then image is painted at
	 * position through a translation.
	 */
	public void draw(Graphics2D g,int dotPerCentimenter,double dblDotPerCentimenter) {
		if (position== null) return;
		this.dotPerCentimenter = dotPerCentimenter;
		this.dblDotPerCentimenter = dblDotPerCentimenter;
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		if (isDisableRebuildImage() ){
			this.rebuildImagesForced();
		}
		
		AffineTransform transform = new AffineTransform();
		transform.translate(position.x, position.y);
		g.drawRenderedImage(image.getRenderedImage(), transform);
	}

	public void drawSelected(Graphics2D g, boolean replaceMode) {
		drawSelected(g,replaceMode, LNTYPE_NORMAL,null);
	}

	/**
	 * Outline colour comes from the caller or from dpi. The dashed stroke is 3 px wide with a
	 * 10-3-3-3 dash pattern, and the bold stroke is 6 px. The stroke stays set on the graphics
	 * context after the call. The rectangle uses the image dimensions.
	 */
	public void drawSelected(Graphics2D g, boolean replaceMode,int lineStyle,Color lineColor) {
		if (replaceMode)
			drawReplacing(g,replaceMode);
		else {
			if (lineColor == null){
				if (this.dpi > 0 && this.dpi < MIN_DPI_ALERT){
					g.setColor(Color.MAGENTA);
				}else{
					g.setColor(Color.CYAN);
				}
			}else{
				g.setColor(lineColor);
			}	
			
			if (lineStyle == LNTYPE_DASHED) {
		        float[] Dashes = {10.0f,3.0f,3.0f,3.0f};
			    BasicStroke s = new BasicStroke(3.0f,
			            BasicStroke.CAP_BUTT,
			            BasicStroke.JOIN_MITER,
			            10.0f,
			            Dashes,
			            0);
			    g.setStroke(s);
			} else {
				if (lineStyle == LNTYPE_BOLD) {
					BasicStroke s = new BasicStroke(6.0f);
					g.setStroke(s);
				}
			}
			g.drawRect(position.x, position.y, image.getWidth(),
		    		image.getHeight());
		}
	}

	/**
	 * Paints an orange layer the size of the item, made partly transparent through a uniform grey
	 * mask of level 200.
	 */
	public void drawReplacing(Graphics g, boolean replaceMode) {
		BufferedImage orangeLaier = new BufferedImage(size.width,size.height,BufferedImage.TYPE_INT_BGR);
		Graphics2D g2 = orangeLaier.createGraphics();
		g2.setColor(Color.ORANGE);
		g2.fillRect(0, 0, orangeLaier.getWidth(), orangeLaier.getHeight());
		g2.dispose();
		
		BufferedImage transparencyLaier = new BufferedImage(size.width,size.height,BufferedImage.TYPE_BYTE_GRAY);
		g2 = transparencyLaier.createGraphics();
		g2.setColor(new Color(200,200,200));
		g2.fillRect(0, 0, transparencyLaier.getWidth(), transparencyLaier.getHeight());
		g2.dispose();
		
		orangeLaier = Resize.addTransparencyMask(orangeLaier, transparencyLaier);
		g.drawImage(orangeLaier, position.x, position.y, null);
	}
	
	/**
	 * Side and corner handles are drawn blue, or orange in replace mode. The centre handle is
	 * drawn as a double-size block with a red core. Crop handles are always red.
	 */
	public void drawCommands(Graphics g, boolean replaceMode) {
		if (replaceMode)
			g.setColor(Color.ORANGE);
		else
			g.setColor(Color.BLUE);
		for (int i = 0; i <= CMD_BL; i++) {
			if (commandsVisibility[i] == true)
				g.fill3DRect(commandsPos[i].x, commandsPos[i].y, SIZE_COMDRECT,SIZE_COMDRECT, true);			
		}
		if (commandsVisibility[CMD_CENTER] == true) {
			g.fill3DRect(commandsPos[CMD_CENTER].x - (SIZE_COMDRECT / 2),
					commandsPos[CMD_CENTER].y - (SIZE_COMDRECT / 2),
					(SIZE_COMDRECT * 2), SIZE_COMDRECT * 2, true);
			g.setColor(Color.red);
			g.fill3DRect(commandsPos[CMD_CENTER].x, commandsPos[CMD_CENTER].y, SIZE_COMDRECT,SIZE_COMDRECT, true);
		}
		g.setColor(Color.red);
		for (int i = CMD_LEFT_CROP; i <= CMD_BOTTOM_CROP; i++) {
			if (commandsVisibility[i] == true)
				g.fill3DRect(commandsPos[i].x, commandsPos[i].y, SIZE_COMDRECT,SIZE_COMDRECT, true);					
		}
	}
	
	
	// Operations
    public void drawLineeGuidaAgganciate(Graphics g2) {
    	// Draws a full-length red line for every guide that exactly matches the item's top or
    	// bottom, or its left or right edge. The previous colour is restored. Errors, such as
    	// missing guide arrays, are printed and then drawing continues.
    	Color currentColor = g2.getColor();
    	g2.setColor(TableItem.COLORE_LINEE_AGGANCIATE);
    	try {
			int lineeGuida[] = this.parentImagingTable.lineeGuidaOrizzontali;
			for (int i=0;i<lineeGuida.length;i++){
				if (lineeGuida[i]==this.position.y || lineeGuida[i]==this.position.y+this.size.height){
					
					g2.drawLine(0, lineeGuida[i], parentImagingTable.getWidth(), lineeGuida[i]);
				}
			}
			lineeGuida = this.parentImagingTable.lineeGuidaVerticali;
			for (int i=0;i<lineeGuida.length;i++){
				if (lineeGuida[i]==this.position.x || lineeGuida[i]==this.position.x+this.size.width){
					g2.drawLine(lineeGuida[i], 0, lineeGuida[i], parentImagingTable.getHeight());
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		g2.setColor(currentColor);
    }

	/**
	 * In high-resolution mode no snapshot is taken through this overload.
	 */
	public void manageUndo(int operation,boolean endOperation){
		if (flgHDMode) return;
		manageUndo(operation, -1, endOperation);
	}

	@SuppressWarnings("unchecked")
	public void manageUndo(int operation,int idEffect,boolean endOperation){
		if (this.parentImagingTable!= null && this.parentImagingTable.isUseTableForMounting()){
			return;
		}
		if (this.parentImagingTable!= null){
			this.parentImagingTable.setTableModified(true);
		}
		if (this instanceof TableImage && ((TableImage)this).type.equals("eimg")){
			undoList.clear();
			return;
		}
        if (operation != lastUndoOperation || operation == OP_GENERIC 
        		|| (operation == OP_EFFECT && idEffect != lastUndoEffect)) {
        	lastUndoOperation = operation;
        	lastUndoEffect = idEffect;
        	Document pageInfoXml = xmlUtilities.buildXmlDocument("undoinfo");
        	this.getInfo(pageInfoXml, (Element)pageInfoXml.getFirstChild());
    		undoList.add(pageInfoXml);
    		if (undoList.size() > MAX_UNDO_LIST){
    			undoList.remove(0);
    		}
        }
        if (endOperation){
    		lastUndoOperation = -1;
        }
        
	}

	//aggancia la posizione dell'oggetto alle linee guida orizzontali e verticali
	public void agganciaLineeGuida(){
		// Snaps vertically and then horizontally. The best distance starts at 2, so a guide 0 or 1
		// px from the top edge, or from the bottom edge, wins, the closer one first. Example: y 99
		// and a guide at 100 give y 100. With a bottom edge at 299 and the same height of 200, a
		// guide at 300 gives y 100. With no guides the loops do nothing.
		int minDelta = -1;
		int nuovaCoordinata = this.position.y;
		int lineeGuida[] = this.parentImagingTable.lineeGuidaOrizzontali;
		for (int i=0;i<lineeGuida.length;i++){
			if (i==0)minDelta = 2;
			//aggancio in top
			int delta = Math.abs(lineeGuida[i]-this.position.y);
			if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
				minDelta = delta;
				nuovaCoordinata = lineeGuida[i];
			}
			
			//aggancio in bottom
			delta = Math.abs(lineeGuida[i]-(this.position.y+this.size.height));
			if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
				minDelta = delta;
				nuovaCoordinata = lineeGuida[i]-this.size.height;
			}
		}
		this.position.y = nuovaCoordinata;
		nuovaCoordinata = this.position.x;
		
		lineeGuida = this.parentImagingTable.lineeGuidaVerticali;
		for (int i=0;i<lineeGuida.length;i++){
			if (i==0)minDelta = 2;
			//aggancio a sinistra
			int delta = Math.abs(lineeGuida[i]-this.position.x);
			if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
				minDelta = delta;
				nuovaCoordinata = lineeGuida[i];
			}
			
			//aggancio a destra
			delta = Math.abs(lineeGuida[i]-(this.position.x+this.size.width));
			if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
				minDelta = delta;
				nuovaCoordinata = lineeGuida[i]-this.size.width;
			}
		}
		this.position.x = nuovaCoordinata;

	}

	/**
	 * Centres by integer division. Example: canvas 1000 wide and item 301 wide give x 349.
	 */
	public void setPositionCenter(){
		setPositionCenter(this.parentImagingTable);
	}
	public void setPositionCenter(ImagingTableExtended _parentImagingTable){
		int x = (_parentImagingTable.getWidth() - this.size.width)/2;
		int y = (_parentImagingTable.getHeight() - this.size.height)/2;
		Point newPosition = new Point(x,y);
		this.setPosition(newPosition);
	}

	/**
	 * Vertical gap in millimetres kept from the top or bottom edge by the two positioning methods
	 * below.
	 */
	private int SPAZIO_VUOTO_VERTICALE_PER_RIPOSIZIONAMENTO_ESTERNO_MM = 5;
	
	public void setPositionTopCenter(){
		setPositionTopCenter(this.parentImagingTable);
	}
	public void setPositionTopCenter(ImagingTableExtended _parentImagingTable){
		int sfasamento = Sizes.mmTOpx(this.SPAZIO_VUOTO_VERTICALE_PER_RIPOSIZIONAMENTO_ESTERNO_MM, this.dblDotPerCentimenter);
		int x = (_parentImagingTable.getWidth() - this.size.width)/2;
		int y = sfasamento;
		Point newPosition = new Point(x,y);
		this.setPosition(newPosition);
	}
	public void setPositionBottomCenter(){
		setPositionBottomCenter(this.parentImagingTable);
	}
	public void setPositionBottomCenter(ImagingTableExtended _parentImagingTable){
		int sfasamento = Sizes.mmTOpx(this.SPAZIO_VUOTO_VERTICALE_PER_RIPOSIZIONAMENTO_ESTERNO_MM, this.dblDotPerCentimenter);
		int x = (_parentImagingTable.getWidth() - this.size.width)/2;
		int y = (_parentImagingTable.getHeight() - this.size.height - sfasamento);
		Point newPosition = new Point(x,y);
		this.setPosition(newPosition);
	}
	
	
	
	/**
	 * Centres the item in a fixed box that starts at 185 mm by 168 mm, is as wide as the
	 * configured constant and 9 mm high. Millimetres become pixels through the table's
	 * pixel-to-millimetre ratio. Example: a 400 mm table of 4000 px maps 200 mm to 2000 px. The
	 * table used is the item's own parent, not the argument.
	 */
	public void setPositionForDoubleBookCopertinaSpeciale(ImagingTableExtended _parentImagingTable){
		Dimension itemSizeMM = this.getSizeMM();
		int maxW_MM = ApplicationConstants.COPERTINA_DOUBLE_BOOK_MAX_WIDTH_TESTO_MM;
		int maxH_MM = 9;
		int xMM = 185+(maxW_MM - itemSizeMM.width)/2;
		int yMM = 168+(maxH_MM - itemSizeMM.height)/2;
		
		Dimension sizeTavolozzaMM = this.parentImagingTable.getSizeMM();
		Dimension sizeTavolozzaPX = this.parentImagingTable.getSize();
		int x = (xMM * sizeTavolozzaPX.width) / sizeTavolozzaMM.width;
		int y = (yMM * sizeTavolozzaPX.height) / sizeTavolozzaMM.height;
		Point newPosition = new Point(x,y);
		this.setPosition(newPosition);
	}	
	
	/**
	 * Three layouts times three roles. Layouts 1 and 2 centre the item horizontally plus 40 mm.
	 * Layout 1 measures y from 20 mm below the top and layout 2 from 30 mm above the bottom, with
	 * the date one configured gap away and the mask halfway. Layout 3 centres vertically and steps
	 * along x from 20 mm instead. An unknown position string throws.
	 */
	public void setPositionForPlexiglass(ImagingTableExtended _parentImagingTable, String itemPosition){
		boolean isNomeSposi = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_1_NOME_SPOSI) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_2_NOME_SPOSI) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI);
		boolean isData = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_1_DATA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_2_DATA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_3_DATA);
		boolean isMaschera = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_1_MASCHERA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_2_MASCHERA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_3_MASCHERA);
		

		boolean isDisposition_1 = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_1_NOME_SPOSI) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_1_DATA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_1_MASCHERA);
		boolean isDisposition_2 = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_2_NOME_SPOSI) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_2_DATA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_2_MASCHERA);
		boolean isDisposition_3 = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_3_DATA) || itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_PLEXIGLASS_DISP_3_MASCHERA);
		
		Dimension itemSizeMM = this.getSizeMM();
		Dimension sizeTavolozzaMM = this.parentImagingTable.getSizeMM();
		Dimension sizeTavolozzaPX = this.parentImagingTable.getSize();
		int xMM = 0;
		int yMM = 0;
		
		int spostamentoOrizzontaleMM = 40;
		
		if (isDisposition_1){
			xMM= (sizeTavolozzaMM.width / 2 - itemSizeMM.width / 2) + spostamentoOrizzontaleMM;
			if (isNomeSposi){
				yMM = 20;
			}else if (isData){
				yMM = 20 + ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM;
			}else if (isMaschera){
				yMM = 20 + ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM/2;
			}else{
				throw new RuntimeException("Unexpected Position For Plexiglass...##1");
			}
		}else if (isDisposition_2){
			xMM= (sizeTavolozzaMM.width / 2 - itemSizeMM.width / 2) + spostamentoOrizzontaleMM;
			if (isNomeSposi){
				yMM = sizeTavolozzaMM.height - 30 - ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM;
			}else if (isData){
				yMM = sizeTavolozzaMM.height - 30;
			}else if (isMaschera){
				yMM = sizeTavolozzaMM.height - 30 -  ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM/2;
			}else{
				throw new RuntimeException("Unexpected Position For Plexiglass...##1");
			}
		}else if (isDisposition_3){
			yMM= sizeTavolozzaMM.height / 2 - itemSizeMM.height / 2;
			if (isNomeSposi){
				xMM = 20;
			}else if (isData){
				xMM = 20 + ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM;
			}else if (isMaschera){
				xMM = 20 + ApplicationConstants.PLEXIGLASS_MAX_DISTANZA_FRA_TESTI_MM/2;
			}else{
				throw new RuntimeException("Unexpected Position For Plexiglass...##1");
			}
		}else{
			throw new RuntimeException("ItemPosition non prevista per plexiglass ###2");
		}
		int x = (xMM * sizeTavolozzaPX.width) / sizeTavolozzaMM.width;
		int y = (yMM * sizeTavolozzaPX.height) / sizeTavolozzaMM.height;
		Point newPosition = new Point(x,y);
		this.setPosition(newPosition);
	}
	
	/**
	 * The text area is 105×33 mm and the logo area 100×100 mm, both starting 155 mm from the right
	 * edge and 80 mm from the top. The item is centred in its area. Example: table width 400 mm
	 * and text 65 mm wide give x = 400 − 155 + 20 = 265 mm. Other position strings throw.
	 */
	public void setPositionForJBook(ImagingTableExtended _parentImagingTable, String itemPosition){
		boolean isTesti = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_J_BOOK_TESTI); 
		boolean isLogo = itemPosition.equalsIgnoreCase(ImagingTableExtended.ITEM_POSITION_J_BOOK_LOGO);
		
		Dimension itemSizeMM = this.getSizeMM();
		Dimension sizeTavolozzaMM = this.parentImagingTable.getSizeMM();
		Dimension sizeTavolozzaPX = this.parentImagingTable.getSize();
		int xMM = 0;
		int yMM = 0;
		
		//area testi: 105x33 mm, area logo: 100x100 mm, a 155 mm dal bordo destro e 80 mm dal bordo superiore
		if (isTesti){
			xMM= sizeTavolozzaMM.width - 155 + (105 - itemSizeMM.width) /2;
			yMM= 80 + (33 - itemSizeMM.height) /2 ;
		}else if (isLogo){
			xMM= sizeTavolozzaMM.width - 155 + (100 - itemSizeMM.width) /2;
			yMM= 80 + (100 - itemSizeMM.height) /2;
		}else{
			throw new RuntimeException("Unexpected Position For testo JBOOK...##1:"+itemPosition);
		}
		
		int x = (xMM * sizeTavolozzaPX.width) / sizeTavolozzaMM.width;
		int y = (yMM * sizeTavolozzaPX.height) / sizeTavolozzaMM.height;
		Point newPosition = new Point(x,y);
		this.setPosition(newPosition);
	}	
	
	
	/**
	 * Snapshots before and after, so the move is undoable as one step. The handles are clamped
	 * into the canvas. No image rebuild is needed for a pure move.
	 */
	public void setPosition(Point newPosition){
		manageUndo(OP_MOVE, true);
		position.x = newPosition.x;
		position.y = newPosition.y;

		calculateCommands(true);
		manageUndo(OP_MOVE, true);
	}
	
	/**
	 * Converts with the table density when there is a parent, else the item's own. Example: 25 mm
	 * at 118 dots/cm gives round(295.0) = 295 px.
	 */
	public void setPositionMM(Point newPositionMM){
		double _dotPerCentimeter = 0;
		if (this.parentImagingTable != null){
			_dotPerCentimeter = this.parentImagingTable.getDblDotPerCentimeter();
		}else{
			_dotPerCentimeter = this.dblDotPerCentimenter;
		}
		
		manageUndo(OP_MOVE, true);
		int newX = (int)Math.round(newPositionMM.x * _dotPerCentimeter / 10 );
		int newY = (int)Math.round(newPositionMM.y * _dotPerCentimeter / 10 );
		
		this.setPosition(new Point(newX,newY));
		
	}
	
	/**
	 * Applies the delta, snaps to guides and re-lays the handles. On endOperation a closing
	 * snapshot is taken even when the delta is zero.
	 */
	public void move(int xmove, int ymove, boolean endOperation){
		if (xmove !=0 || ymove != 0 ){
			manageUndo(TableItem.OP_MOVE, endOperation);
			this.position.x += xmove;
			this.position.y += ymove;
			agganciaLineeGuida();
			calculateCommands(true);
		}
		if (endOperation){
			manageUndo(TableItem.OP_MOVE, endOperation);
		}
	}

	// Do action
	public double doCommand(int cmd, Point startMouse, Point currentMouse,boolean endOperation) {
		
		// Side handles resize, the centre handle pans the crop, the crop-edge handles move one
		// crop edge, and the corner handles rotate. Only rotation returns a value, the angle just
		// applied; the rest return 0.
		if (cmd <= MAX_CMD_RESIZE) {	
			doCommandResize(cmd, startMouse, currentMouse,endOperation);			
		} else if (cmd == CMD_CENTER) {
			doCommandMoveCrop(cmd, startMouse, currentMouse,endOperation);
		} else if (cmd >=CMD_LEFT_CROP && cmd <= CMD_BOTTOM_CROP ) {
			doCommandChangeCrop(cmd, startMouse, currentMouse,endOperation);
		} else {
			return doCommandRotate(cmd, startMouse, currentMouse,endOperation);			
		}
		return 0;
	}
	/**
	 * Returns the displacement adjusted so that the dragged edge lands exactly on a guide within 1
	 * px. The bottom and right cases test position plus displacement plus size, as if the whole
	 * item shifted. Example: y 100, height 200, displacement 49 and a guide at 350 give a bottom
	 * of 349, so the result is 50. Other commands are returned unchanged.
	 */
	public int agganciaLineeGuida(int cmd,int spostamento){
		int minDelta = -1;
		int differenzaSpostamento = 0;
		int newSpostamento  = spostamento;
		
		
		if (cmd == TableItem.CMD_TOP_CROP || cmd == TableItem.CMD_TOP ){
			int nextPos = this.position.y + spostamento;
			int lineeGuida[] = this.parentImagingTable.lineeGuidaOrizzontali;
			//aggancio in top
			minDelta = 2;
			for (int i=0;i<lineeGuida.length;i++){

				int delta = Math.abs(lineeGuida[i]-nextPos);
				if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
					minDelta = delta;
					differenzaSpostamento = lineeGuida[i]-nextPos;
				}
			}
		}else if (cmd == TableItem.CMD_BOTTOM_CROP || cmd == TableItem.CMD_BOTTOM ){
			int nextPos = this.position.y + spostamento;
			int lineeGuida[] = this.parentImagingTable.lineeGuidaOrizzontali;
			minDelta = 2;
			for (int i=0;i<lineeGuida.length;i++){
				int delta = Math.abs(lineeGuida[i]-(nextPos+this.size.height));
				if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
					minDelta = delta;
					differenzaSpostamento = lineeGuida[i]-(nextPos+this.size.height);
				}
			}

		}else if (cmd == TableItem.CMD_LEFT_CROP || cmd == TableItem.CMD_LEFT ){
			int nextPos = this.position.x + spostamento;
			int lineeGuida[] = this.parentImagingTable.lineeGuidaVerticali;
			minDelta = 2;
			for (int i=0;i<lineeGuida.length;i++){
				int delta = Math.abs(lineeGuida[i]-nextPos);
				if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
					minDelta = delta;
					differenzaSpostamento = lineeGuida[i]-nextPos;
				}
			}

		}else if (cmd == TableItem.CMD_RIGHT_CROP || cmd == TableItem.CMD_RIGHT ){
			int nextPos = this.position.x + spostamento;
			int lineeGuida[] = this.parentImagingTable.lineeGuidaVerticali;
			minDelta = 2;
			for (int i=0;i<lineeGuida.length;i++){
				int delta = Math.abs(lineeGuida[i]-(nextPos+this.size.width));
				if (delta <= DISTANZA_DI_AGGANCIO && delta < minDelta){
					minDelta = delta;
					differenzaSpostamento = lineeGuida[i]-(nextPos+this.size.width);
				}
			}
		}
		newSpostamento  = spostamento + differenzaSpostamento;
		return newSpostamento;
	}
	
	/**
	 * Without a configured maximum, enlargement by crop or resize stops at 1.4 times the canvas on
	 * each side.
	 */
	private double maxGenericFactorPerIngrandimento = 1.4; //ingrandimento massimo consentito rispetto alla tavolozza se non è nota una misura massima
	/**
	 * Moves one crop edge, changing the visible frame without rescaling the content. The +4 is
	 * half a handle, so the edge follows the handle centre. MIN_SIZE_SIDE stops opposite edges
	 * from coming closer than 50 px. Growth is refused once the dragged axis reaches the maximum
	 * size. Constrained sheets also check the margins. Refused drags rebuild only at the end of
	 * the operation.
	 */
	private void doCommandChangeCrop(int cmd, Point startMouse,
			Point currentMouse,boolean endOperation) {
		manageUndo(TableItem.OP_CHANGE_CROP, false);
		
		int spostamento = 0;
		Dimension sizeTmp = new Dimension(this.size);
		Point positionTmp = new Point(this.position);
		
		if (cmd == TableItem.CMD_TOP_CROP && currentMouse.y < this.commandsPos[CMD_BOTTOM].y-this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.y-(commandsPos[TableItem.CMD_TOP_CROP].y+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			positionTmp.y += spostamento;
			sizeTmp.height -= spostamento;
			}
		
		if (cmd == TableItem.CMD_BOTTOM_CROP && currentMouse.y > this.commandsPos[CMD_TOP].y+this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.y-(commandsPos[TableItem.CMD_BOTTOM_CROP].y+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			sizeTmp.height += spostamento;
			}

		if (cmd == TableItem.CMD_LEFT_CROP && currentMouse.x < this.commandsPos[CMD_RIGHT].x-this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.x-(this.commandsPos[TableItem.CMD_LEFT_CROP].x+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			positionTmp.x += spostamento;
			sizeTmp.width -= spostamento;
			}

		if (cmd == TableItem.CMD_RIGHT_CROP && currentMouse.x > this.commandsPos[CMD_LEFT].x+this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.x-(commandsPos[TableItem.CMD_RIGHT_CROP].x+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			sizeTmp.width += spostamento;
		}
		
		Dimension maxSizePX = null;
		Dimension maxSizeCm = null;
		maxSizeCm = this.parentImagingTable.getMaxSizePerTableImageCM();
		
		// A maximum in centimetres is converted to pixels with the item density. Empty placeholder
		// images may grow only to the canvas size itself.
		if (maxSizeCm !=null){
			//ricavo la misura massima in pixels
			maxSizePX = new Dimension(
					(int)(maxSizeCm.width*this.dblDotPerCentimenter),
					(int)(maxSizeCm.height*this.dblDotPerCentimenter)
			);
		}
		//se la misura massima non è disponibile la ricavo dalla tavolozza
		if (maxSizePX==null && this.parentImagingTable != null){
			if (isEmptyImageNotToFill()){
				maxSizePX = this.parentImagingTable.getSize();
			}else{
				maxSizePX = new Dimension(
						(int)(this.parentImagingTable.getSize().width * this.maxGenericFactorPerIngrandimento),
						(int)(this.parentImagingTable.getSize().height * this.maxGenericFactorPerIngrandimento)
						);
			}
		}

		// The refusal applies only to image items that are growing, and only along the axis of the
		// dragged handle.
		if( this instanceof TableImage && maxSizePX!=null && (sizeTmp.width > this.image.getWidth() || sizeTmp.height > this.image.getHeight() ) && 
				(
						(sizeTmp.width >= maxSizePX.width && (cmd == TableItem.CMD_LEFT_CROP || cmd == TableItem.CMD_RIGHT_CROP))
						||  (sizeTmp.height >= maxSizePX.height && (cmd == TableItem.CMD_TOP_CROP || cmd == TableItem.CMD_BOTTOM_CROP)) 
				)){
			if(endOperation)
				rebuildImages();
			
			if (this.parentImagingTable.popShown != null){
				this.parentImagingTable.popShown.hide();
				this.parentImagingTable.popShown = null;
			}
			return;
		}
		

		//controllarePosizioniPerFoglioConVincoli
		if (this.parentImagingTable != null && this.parentImagingTable.needToControllarePosizioniPerFoglioConVincoli(this)){
		
			int destinationX = positionTmp.x;
			int destinationY = positionTmp.y;
			int itemWidth = sizeTmp.width;
			int itemHeight = sizeTmp.height;
		
			boolean moveOperationAllowed = checkPositionForTableItemForSerigrafia(this.parentImagingTable, destinationX, destinationY, itemWidth, itemHeight);
			if (!moveOperationAllowed){
				if(endOperation)
					rebuildImages();
				return;
			}
		}
		
			
		size.setSize(sizeTmp);
		position.setLocation(positionTmp);
		
		// A blank virtual image of the new size stands in for scaledImage, because
		// getOriginalImageCroppingArea sizes the crop from scaledImage less the effect pixels.
		// blockSizeOneTime then keeps the rebuilt image from exceeding the new frame.
		scaledImage = new GenericVirtualImage(size.width,size.height, BufferedImage.TYPE_INT_BGR);
		blockSizeOneTime = true;
		this.setOriginalImageCropped(this.getOriginalCroppedImage());
		originalImageRotate = new GenericVirtualImage(this.getOriginalImageCropped());
		rebuildImages();
		
		this.showPopUpForSizeInfo(sizeTmp,currentMouse,endOperation);
		// Empty placeholders are regenerated at the new scaled size, since their content is drawn
		// rather than cropped.
		if (this.isEmptyImageNotToFill() && !flgHDMode){
			TableImage tableImage = (TableImage)this;
			GenericImage emptyImage = tableImage.buildEmptyImageInternal(this.scaledImage.getWidth(),this.scaledImage.getHeight(),this.emptyImageNotToFill);
			tableImage.replaceImage(emptyImage,"emptyImage","emptyImage");
		}
	}


	/**
	 * Pans the crop by moving startCrop against the mouse delta; the undo snapshot is grouped
	 * under OP_ROTATE. Overshoot is clamped in original-image scale and then converted back.
	 * Example: visible width 500, crop width 2000 and original width 4000: startCrop.x 600 maps to
	 * 2400, and 2400 + 2000 > 4000, so it becomes 2000 and is stored as 2000 × 500 / 2000 = 500.
	 * Negative values are clamped to 0 last.
	 */
	private void doCommandMoveCrop(int cmd, Point startMouse, Point currentMouse,boolean endOperation) {
		manageUndo(TableItem.OP_ROTATE, false);
		blockSizeOneTime = true;
		Point spostamento = new Point(0,0);
		
		// Effect pixels are measured at angle 0 because the crop is taken before rotation.
		Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,0,this.isTextImage());
		Dimension sizeAreaVisible = new Dimension(this.scaledImage.getWidth()- pixelsUsedByEffects.width,this.scaledImage.getHeight() - pixelsUsedByEffects.height);
		
		
		spostamento.x = currentMouse.x - startMouse.x;
		spostamento.y = currentMouse.y - startMouse.y;

		startCrop.x -= spostamento.x;
		startCrop.y -= spostamento.y;

		Dimension cropDim = calcolaMisureTaglio(
			new Dimension(sizeAreaVisible.width,sizeAreaVisible.height), 
			new Dimension(this.originalImage.getWidth(),this.originalImage.getHeight()));
		Point cropStart = recalculateMisure(startCrop, new Dimension(sizeAreaVisible.width,sizeAreaVisible.height), cropDim);
		if (cropStart.x + cropDim.width > originalImage.getWidth()){
			startCrop.x = originalImage.getWidth() - cropDim.width;
			startCrop.x = (int)(startCrop.x * sizeAreaVisible.width / cropDim.getWidth());
		}
		if (cropStart.y + cropDim.height > originalImage.getHeight()){
			startCrop.y = originalImage.getHeight() - cropDim.height;
			startCrop.y = (int)(startCrop.y * sizeAreaVisible.height / cropDim.getHeight());
		}
			
		if (startCrop.x < 0)
			startCrop.x = 0;
		if (startCrop.y < 0)
			startCrop.y = 0;
		
		setOriginalImageCropped(this.getOriginalCroppedImage());
		
		rebuildImages();
	}


	/**
	 * After a finished resize on a full-sheet table, an image item is recentred when at least one
	 * edge has come inside the canvas.
	 */
	private void doCommandResize(int cmd, Point startMouse,Point currentMouse,boolean endOperation) {
		doCommandResizeCritical(cmd,  startMouse, currentMouse, endOperation);
		
		if(endOperation && this instanceof TableItemGenericImage && this.parentImagingTable != null && this.parentImagingTable.isMargineSfumatoConImmagineAFoglioPieno() ){
			Dimension tableSize = this.parentImagingTable.getSize(); 
			if (this.position.x >= 0 || this.position.y>=0 || this.position.x + this.size.width <= tableSize.width || this.position.y + this.size.height <= tableSize.height ){
				this.parentImagingTable.centerImage(this, true);
			}
			
		}

	}
	
	/**
	 * Turns a side-handle drag into a proportional resize. signForSpostamento is used as four sign
	 * slots: x and y say how position moves, width and height how size changes. For example, the
	 * top handle moves y by the displacement and shrinks the height by it. The new size and
	 * position are computed, then the full-sheet, constrained-sheet, maximum-size, rotated-area
	 * and canDoResize checks run. Only then is the resized image applied.
	 */
	private void doCommandResizeCritical(int cmd, Point startMouse,	Point currentMouse,boolean endOperation) {
		manageUndo(TableItem.OP_RESIZE, false);
		
		int spostamento = 0;
		Rectangle signForSpostamento = new Rectangle();
		Point cmdBottom = new Point();
		Point cmdTop = new Point();
		Point cmdLeft = new Point();
		Point cmdRight = new Point();
		cmdBottom.setLocation(this.commandsPos[CMD_BOTTOM]);
		cmdTop.setLocation(this.commandsPos[CMD_TOP]);
		cmdLeft.setLocation(this.commandsPos[CMD_LEFT]);
		cmdRight.setLocation(this.commandsPos[CMD_RIGHT]);
		
		// When the handles were not clamped on the last layout, the stored offsets are subtracted
		// from these copies.
		if (!calculateCommandCheckedOutscreen){
			if (this.commandsPosOffset[CMD_BOTTOM]!= null){
				cmdBottom.setLocation(cmdBottom.x-this.commandsPosOffset[CMD_BOTTOM].x ,cmdBottom.y-this.commandsPosOffset[CMD_BOTTOM].y );
			}
			if (this.commandsPosOffset[CMD_TOP]!= null){
				cmdTop.setLocation(cmdTop.x-this.commandsPosOffset[CMD_TOP].x ,cmdTop.y-this.commandsPosOffset[CMD_TOP].y );
			}
			if (this.commandsPosOffset[CMD_LEFT]!= null){
				cmdLeft.setLocation(cmdLeft.x-this.commandsPosOffset[CMD_LEFT].x ,cmdLeft.y-this.commandsPosOffset[CMD_LEFT].y );
			}
			if (this.commandsPosOffset[CMD_RIGHT]!= null){
				cmdRight.setLocation(cmdRight.x-this.commandsPosOffset[CMD_RIGHT].x ,cmdRight.y-this.commandsPosOffset[CMD_RIGHT].y );
			}
			
		}
		
		if (cmd == TableItem.CMD_TOP && currentMouse.y < cmdBottom.y-this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.y-(cmdTop.y+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			signForSpostamento.y = 1;
			signForSpostamento.height =  -1;
		}
		if (cmd == TableItem.CMD_BOTTOM && currentMouse.y > cmdTop.y+this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.y-(cmdBottom.y+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			signForSpostamento.height =  1;
		}
		if (cmd == TableItem.CMD_LEFT && currentMouse.x < cmdRight.x-this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.x-(cmdLeft.x+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			signForSpostamento.x = 1;
			signForSpostamento.width = -1;
		}
		if (cmd == TableItem.CMD_RIGHT && currentMouse.x > cmdLeft.x+this.MIN_SIZE_SIDE ){
			spostamento = currentMouse.x - (cmdRight.x+4);
			spostamento = agganciaLineeGuida(cmd,spostamento);
			signForSpostamento.width = 1;
		}
		
		Dimension sizeTmp = new Dimension();
		Point positionTmp = new Point();
		calculateNewSizeAndNewPosition(sizeTmp, positionTmp, spostamento,signForSpostamento,false);	
		boolean ricalcolaMisure = false;
		
		//ricalcolo lo spostamento per le immagini forzate a foglio pieno
		if (this.parentImagingTable != null && this.parentImagingTable.isMargineSfumatoConImmagineAFoglioPieno()){
			int nuovoSpostamento = ricalcolaSpostamentoPerImmaginiForzateAFoglioPieno(spostamento,sizeTmp,signForSpostamento);
			if (nuovoSpostamento != spostamento){
				spostamento = nuovoSpostamento;
				ricalcolaMisure = true;
			}
		}
	if (this.parentImagingTable.popShown != null){
		this.parentImagingTable.popShown.hide();
	}
		if (ricalcolaMisure){
			calculateNewSizeAndNewPosition(sizeTmp, positionTmp, spostamento,signForSpostamento,false);
		}
		
		//controllarePosizioniPerFoglioConVincoli
		if (this.parentImagingTable != null && this.parentImagingTable.needToControllarePosizioniPerFoglioConVincoli(this)){
		
			int destinationX = positionTmp.x;
			int destinationY = positionTmp.y;
			int itemWidth = sizeTmp.width;
			int itemHeight = sizeTmp.height;
		
			boolean moveOperationAllowed = checkPositionForTableItemForSerigrafia(this.parentImagingTable, destinationX, destinationY, itemWidth, itemHeight);
			if (!moveOperationAllowed){
				
				int distanzaDaBordiMM = 5;
				int distanzaDaCentroMM = 0;
				if (this.parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() != null){
					distanzaDaBordiMM = this.parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();
					distanzaDaCentroMM = this.parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalCentroMM();
				}
				int distanzaDaBordiPX = Sizes.mmTOpx(distanzaDaBordiMM,this.parentImagingTable.dblDotPerCentimenter);
				int distanzaDaCentroPX = Sizes.mmTOpx(distanzaDaCentroMM,this.parentImagingTable.dblDotPerCentimenter);
				
				spostamento = 0;
				signForSpostamento = new Rectangle();


				if (cmd == TableItem.CMD_TOP && currentMouse.y < cmdBottom.y-this.MIN_SIZE_SIDE ){
					spostamento = currentMouse.y-(cmdTop.y+4);
					spostamento = agganciaLineeGuida(cmd,spostamento);
					signForSpostamento.height =  -1;
					signForSpostamento.y = -1;
					
					// When the top margin is already reached, y stays fixed and the item grows
					// downward only.
					if (positionTmp.y - distanzaDaBordiPX <= 0){
						signForSpostamento.y = 0;
					}
					
					int maxRightSideX = 0; //x massima raggiungibile dal lato destro dell'oggetto nei vincoli del foglio
					if (this.parentImagingTable.isCenterLineVisible()){
						if (cmdLeft.x < this.parentImagingTable.getWidth() / 2 ){
							maxRightSideX = (this.parentImagingTable.getWidth() / 2) - distanzaDaCentroPX;
						}else{
							maxRightSideX = this.parentImagingTable.getWidth() - distanzaDaBordiPX;
						}
					}else{
						maxRightSideX = this.parentImagingTable.getWidth() - distanzaDaBordiPX;
					}
					//deve spostarsi a sinistra
					if ((positionTmp.x + sizeTmp.width) >= maxRightSideX ){
						signForSpostamento.x = -1;
					}
				}
				if (cmd == TableItem.CMD_BOTTOM && currentMouse.y > cmdTop.y+this.MIN_SIZE_SIDE ){
					spostamento = currentMouse.y-(cmdBottom.y+4);
					spostamento = agganciaLineeGuida(cmd,spostamento);
					signForSpostamento.height =  1;
					if ((positionTmp.y + sizeTmp.height + distanzaDaBordiPX) >= this.parentImagingTable.getHeight() ){
						signForSpostamento.y = -1;
					}

					
					int maxRightSideX = 0; //x massima raggiungibile dal lato destro dell'oggetto nei vincoli del foglio
					if (this.parentImagingTable.isCenterLineVisible()){
						if (cmdLeft.x < this.parentImagingTable.getWidth() / 2 ){
							maxRightSideX = (this.parentImagingTable.getWidth() / 2) - distanzaDaCentroPX;
						}else{
							maxRightSideX = this.parentImagingTable.getWidth() - distanzaDaBordiPX;
						}
					}else{
						maxRightSideX = this.parentImagingTable.getWidth() - distanzaDaBordiPX;
					}
					//deve spostarsi a sinistra
					if ((positionTmp.x + sizeTmp.width) >= maxRightSideX ){
						signForSpostamento.x = -1;
					}
				}

				if (cmd == TableItem.CMD_LEFT && currentMouse.x < cmdRight.x-this.MIN_SIZE_SIDE ){
					spostamento = currentMouse.x-(cmdLeft.x+4);
					spostamento = agganciaLineeGuida(cmd,spostamento);
					signForSpostamento.width =  -1;
					signForSpostamento.x = -1;
					
					int minLeftSideX = 0; //x minima raggiungibile dal lato sinistro dell'oggetto nei vincoli del foglio
					if (this.parentImagingTable.isCenterLineVisible()){
						if (cmdRight.x < this.parentImagingTable.getWidth() / 2 ){
							minLeftSideX = distanzaDaBordiPX;
						}else{
							minLeftSideX = (this.parentImagingTable.getWidth() / 2) + distanzaDaCentroPX;
						}
					}else{
						minLeftSideX = distanzaDaBordiPX;
					}
					
					// When the bottom margin is reached, the item grows upward instead.
					if((positionTmp.y + sizeTmp.height + distanzaDaBordiPX) >= this.parentImagingTable.getHeight() ){
						signForSpostamento.y = -1;
					}					

					// When the left limit is reached, x stays fixed and the item grows to the
					// right.
					if (positionTmp.x <= minLeftSideX){
						signForSpostamento.x = 0;
					}
				}
				if (cmd == TableItem.CMD_RIGHT && currentMouse.x > cmdLeft.x+this.MIN_SIZE_SIDE ){
					spostamento = currentMouse.x - (cmdRight.x+4);
					spostamento = agganciaLineeGuida(cmd,spostamento);
					signForSpostamento.width = 1;
					if((positionTmp.y + sizeTmp.height + distanzaDaBordiPX) >= this.parentImagingTable.getHeight() ){
						signForSpostamento.y = -1;
					}
					
					int maxRightSideX = 0; //x massima raggiungibile dal lato destro dell'oggetto nei vincoli del foglio
					if (this.parentImagingTable.isCenterLineVisible()){
						if (cmdLeft.x < this.parentImagingTable.getWidth() / 2 ){
							maxRightSideX = (this.parentImagingTable.getWidth() / 2) - distanzaDaCentroPX;
						}else{
							maxRightSideX = this.parentImagingTable.getWidth() - distanzaDaBordiPX;
						}
					}else{
						maxRightSideX = this.parentImagingTable.getWidth() - distanzaDaBordiPX;
					}
					//deve spostarsi a sinistra
					if ((positionTmp.x + sizeTmp.width) >= maxRightSideX ){
						signForSpostamento.x = -1;
					}
				}

				sizeTmp = new Dimension();
				positionTmp = new Point();
				calculateNewSizeAndNewPosition(sizeTmp, positionTmp, spostamento,signForSpostamento,true);	
				
				destinationX = positionTmp.x;
				destinationY = positionTmp.y;
				itemWidth = sizeTmp.width;
				itemHeight = sizeTmp.height;
			
				moveOperationAllowed = checkPositionForTableItemForSerigrafia(this.parentImagingTable, destinationX, destinationY, itemWidth, itemHeight);
				if (!moveOperationAllowed){
					if(endOperation) rebuildImages();
					return;
					
				}
			}
		}		

	
		Dimension maxSizePX = null;
		Dimension maxSizeCm = this.parentImagingTable.getMaxSizePerTableImageCM();
		
		if (maxSizeCm !=null){
			//ricavo la misura massima in pixels
			maxSizePX = new Dimension(
					(int)(maxSizeCm.width*this.dblDotPerCentimenter),
					(int)(maxSizeCm.height*this.dblDotPerCentimenter)
			);
		}
		//se la misura massima non è disponibile la ricavo dalla tavolozza
		if (maxSizePX==null && this.parentImagingTable != null){
			if (isEmptyImageNotToFill()){
				maxSizePX = this.parentImagingTable.getSize();
			}else{
				maxSizePX = new Dimension(
						(int)(this.parentImagingTable.getSize().width * this.maxGenericFactorPerIngrandimento),
						(int)(this.parentImagingTable.getSize().height * this.maxGenericFactorPerIngrandimento)
						);
			}
		}
	
		// Refuses any growth of an image item once either side reaches the maximum size, hiding
		// and clearing the size popup.
		if( this instanceof TableImage && maxSizePX!=null && (sizeTmp.width > this.image.getWidth() || sizeTmp.height > this.image.getHeight() ) && (sizeTmp.width >= maxSizePX.width || sizeTmp.height >= maxSizePX.height) ){
			if(endOperation) rebuildImages();
			
			if (this.parentImagingTable.popShown != null){
				this.parentImagingTable.popShown.hide();
				this.parentImagingTable.popShown = null;
			}
			return;
		}

		// Rotated images at angles that are not right angles may not be enlarged past 1.5 times
		// the canvas area. Example: a 1000×800 canvas caps the area at 1,200,000 px².
		if (this instanceof TableItemGenericImage && ! Sizes.is90degreesMultiple(angleRotation, DEGREE_TOLLERANCE_FOR_CROP_OUTSCREEN) && (sizeTmp.width > this.image.getWidth() || sizeTmp.height > this.image.getHeight() )){
			
			double sizeTmpArea = sizeTmp.width * sizeTmp.height;
			double maxArea = this.parentImagingTable.getSize().width * this.parentImagingTable.getSize().height * this.FATTORE_TOLLERANZA_INGRANDIMENTO_ITEMS_RUOTATI;
			if(sizeTmpArea > maxArea){
				if(endOperation)
					this.rebuildImages();
				return;
			}
		}
		
		boolean cont = canDoResize(sizeTmp, positionTmp);
		if(!cont){
			if(endOperation)
				this.rebuildImages();
			return;
		}
		
		
		// Only position is set here; resizeRotatedImage sets size during the live pass.
		this.position.setLocation(positionTmp);
		image = resizeRotatedImage(sizeTmp.width, sizeTmp.height,endOperation);
		this.showPopUpForSizeInfo(sizeTmp,currentMouse,endOperation);
		if (this.isEmptyImageNotToFill() && !flgHDMode){
			TableImage tableImage = (TableImage)this;
			GenericImage emptyImage = tableImage.buildEmptyImageInternal(this.scaledImage.getWidth(),this.scaledImage.getHeight(),this.emptyImageNotToFill);
			tableImage.replaceImage(emptyImage,"emptyImage","emptyImage");
		}
	}
	/**
	 * Shows the size in centimetres or inches in a popup placed at the mouse, relative to the
	 * canvas position on screen. Any earlier popup is hidden first. On endOperation the popup is
	 * closed at once. Errors are printed and close the popup. Nothing is shown in high-resolution
	 * mode, without a parent, or for empty placeholders.
	 */
	private void showPopUpForSizeInfo(Dimension size, Point currentMouse, boolean endOperation){
		try {
			if (flgHDMode) return;
			if(this.parentImagingTable == null) return;
			if (this.isEmptyImageNotToFill()) return;
			String toolTip = this.getInfosString(parentImagingTable.getDblDotPerCentimenter(),size.width,size.height,false);
			if (this.parentImagingTable.popShown != null){
				this.parentImagingTable.popShown.hide();
				
			}
			JLabel popLabel = new JLabel(toolTip);
			popLabel.setFont(new Font("Tahoma", Font.BOLD, 20));
			popLabel.setHorizontalAlignment(JLabel.CENTER);
			popLabel.setBorder(BorderFactory.createEmptyBorder(4,20,4,20));
			
			Point startingP = this.parentImagingTable.getLocationOnScreen();
			Point location = currentMouse.getLocation();

			
			if (startingP != null &&  location != null){

				int x = startingP.x + location.x;
				int y = startingP.y + location.y;

				this.parentImagingTable.popShown = this.parentImagingTable.popupFactory.getPopup(this.parentImagingTable, popLabel, x,y);
				this.parentImagingTable.popShown.show();
	
				if (endOperation){
					
					if (this.parentImagingTable.popShown != null){
						this.parentImagingTable.popShown.hide();
						this.parentImagingTable.popShown = null;
					}
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
			if (this.parentImagingTable.popShown != null){
				this.parentImagingTable.popShown.hide();
				this.parentImagingTable.popShown = null;
			}
			
		}
	}
	/**
	 * Starts from the current size and position. A width change derives the height from the
	 * image's aspect ratio, and a height change does the reverse. Example: 200×100 image, right
	 * drag 40 gives 240×120. Left drag 40 gives 160×80 with x + 40. With afterBlock the position
	 * moves by the size change instead. For example, growing 40 with sign x −1 moves x left 40.
	 */
	private void calculateNewSizeAndNewPosition(Dimension size,Point position, int spostamento,Rectangle signForSpostamento,boolean afterBlock){
		size.setSize(this.size);
		position.setLocation(this.position);
		
		if (signForSpostamento.width != 0){
			size.width += signForSpostamento.width * spostamento;
			size.height = (int)((double)this.image.getHeight() * size.width / this.image.getWidth());
		}
		if (signForSpostamento.height != 0){
			size.height += signForSpostamento.height * spostamento;
			size.width = (int)((double)this.image.getWidth() * size.height / this.image.getHeight());
		}
		if (afterBlock){
			if (signForSpostamento.x != 0){
				position.x += signForSpostamento.x * (size.width - this.size.width);
			}
			if (signForSpostamento.y != 0){
				position.y += signForSpostamento.y * (size.height - this.size.height);
			}
		}else{
			if (signForSpostamento.x != 0){
				position.x += signForSpostamento.x * spostamento;
			}
			if (signForSpostamento.y != 0){
				position.y += signForSpostamento.y * spostamento;
			}
		}
	}

	/**
	 * Applies only to image items that do not yet exceed the canvas on both sides. It adds the
	 * displacement needed to reach the canvas size plus 3 px, on whichever axis limits. Example:
	 * canvas 1000×800, new size 900×720, right drag: width needs 103 and height needs round(83 /
	 * 0.8) = 104. A positive drag keeps the smaller, 103, giving a width of 1003 and a height of
	 * 802.
	 */
	private int ricalcolaSpostamentoPerImmaginiForzateAFoglioPieno(int spostamento,Dimension newSize, Rectangle signForSpostamento){
		int tolleranza = 3;
		Dimension tableSize = this.parentImagingTable.getSize(); 
		if(!(this instanceof TableImage)) return spostamento;
		if((newSize.width > tableSize.width && newSize.height > tableSize.height)) return spostamento;
		if (signForSpostamento.width != 0){
			double fattoreDiSpostamentoOpposto = (double)newSize.height / (double)newSize.width; //rapporto tra spostamento in altezza e in larghezza
			int spostamentoRelativo =  signForSpostamento.width * (tableSize.width + tolleranza - newSize.width) ;
			int spostamentoRelativoOpposto =  (int)Math.round(
					(double) (signForSpostamento.width * (tableSize.height + tolleranza - newSize.height)) / fattoreDiSpostamentoOpposto) ;
			
			if (spostamento >= 0){
				if (spostamentoRelativoOpposto < spostamentoRelativo){
					spostamentoRelativo = spostamentoRelativoOpposto;
				}
			}else{
				if (spostamentoRelativoOpposto > spostamentoRelativo){
					spostamentoRelativo = spostamentoRelativoOpposto;
				}
			}
			spostamento += spostamentoRelativo;
		}
		if (signForSpostamento.height != 0){
			double fattoreDiSpostamentoOpposto = (double)newSize.width / (double)newSize.height; //rapporto tra spostamento in larghezza e in altezza
			int spostamentoRelativo =  signForSpostamento.height * (tableSize.height + tolleranza - newSize.height) ;
			int spostamentoRelativoOpposto =  (int)Math.round(
					(double)  (signForSpostamento.height * (tableSize.width + tolleranza - newSize.width)) / fattoreDiSpostamentoOpposto ) ;
			
			if (spostamento >= 0){
				if (spostamentoRelativoOpposto < spostamentoRelativo){
					spostamentoRelativo = spostamentoRelativoOpposto;
				}
			}else{
				if (spostamentoRelativoOpposto > spostamentoRelativo){
					spostamentoRelativo = spostamentoRelativoOpposto;
				}
			}
			spostamento += spostamentoRelativo;
		}
		return spostamento;
	}
	
	/**
	 * Full-sheet tables refuse any size smaller than the canvas on either side and print the
	 * shortfall. Subclasses may add more rules.
	 */
	protected boolean canDoResize(Dimension nextSize, Point nextPosition) {
		
		boolean cont = true;
		
		if (this.parentImagingTable != null && this.parentImagingTable.isMargineSfumatoConImmagineAFoglioPieno()){
			Dimension tableSize = this.parentImagingTable.getSize();
			if (nextSize.width < tableSize.width || nextSize.height < tableSize.height){
				System.out.println("w:"+(tableSize.width - nextSize.width) + " h:"+(tableSize.height - nextSize.height));
				cont = false;
			}
		}
		return cont;
	}
	// Resize factor (1.0 = 100%)
	public void resize(double factor) {
		// Factors truncate toward zero. Example: 0.5 on a 301 px width gives 150.
		resize((int)(size.width*factor), (int)(size.height*factor));		
	}

	public void resize(float factor) {
		resize((int)(size.width*factor), (int)(size.height*factor));		
	}
	
	
	/**
	 * Measured on scaledImage, so it includes effects but not rotation. Example: 1181 px at 118.1
	 * dots/cm gives 100 mm.
	 */
	public Dimension getImageSizeMM(){
		double _DotPerCentimenter = this.dblDotPerCentimenter;
		if (this.parentImagingTable != null){
			_DotPerCentimenter = this.parentImagingTable.getDblDotPerCentimeter();
		}
		int wMM = (int)Math.round((double)(scaledImage.getWidth()*10)/_DotPerCentimenter);
		int hMM = (int)Math.round((double)(scaledImage.getHeight()*10)/_DotPerCentimenter);
		return new Dimension(wMM,hMM);
	}
	

	/**
	 * With rebuilding disabled only the stored size changes, rounded to the nearest pixel.
	 * Otherwise a real resize runs.
	 */
	public void resizeMeasures(float factor) {
		if (isDisableRebuildImage()){
			resizeMeasures(Math.round((float)size.width*factor), Math.round((float)size.height*factor));
		}else{  
			resize(factor);
		}
		
	}
	
	
	/**
	 * Uses the table density when there is a parent. Example: x 590 at 118 dots/cm gives 50 mm.
	 */
	public Point getPositionMM(){
		double _DotPerCentimenter = this.dblDotPerCentimenter;
		if (this.parentImagingTable != null){
			_DotPerCentimenter = this.parentImagingTable.getDblDotPerCentimeter();
		}
		int xMM = (int)Math.round((double)(position.x*10)/_DotPerCentimenter);
		int yMM = (int)Math.round((double)(position.y*10)/_DotPerCentimenter);
		return new Point(xMM,yMM);
	}	
	public Dimension getSizeMM(){
		double _DotPerCentimenter = this.dblDotPerCentimenter;
		if (this.parentImagingTable != null){
			_DotPerCentimenter = this.parentImagingTable.getDblDotPerCentimeter();
		}
		int wMM = (int)Math.round((double)(size.width*10)/_DotPerCentimenter);
		int hMM = (int)Math.round((double)(size.height*10)/_DotPerCentimenter);
		return new Dimension(wMM,hMM);
	}
	
	/**
	 * Converts millimetres to pixels and resizes. Example: 100 × 118 / 10 gives 1180 px.
	 */
	public void resizeMM(int wMM,int hMM) {
		double _DotPerCentimenter = this.dblDotPerCentimenter;
		if (this.parentImagingTable != null){
			_DotPerCentimenter = this.parentImagingTable.getDblDotPerCentimeter();
		}
		
		int w = (int)Math.round(wMM*_DotPerCentimenter/(double)10);
		int h = (int)Math.round(hMM*_DotPerCentimenter/10);
		resize(w,h);
	}
	
	/**
	 * A negative side is derived from the other so that the content area, without effect pixels,
	 * keeps its aspect ratio. Example: 220×170 with 20×20 effects and a height of 320 gives
	 * round(300 × 200 / 150) + 20 = 420. For a derived width, both targets grow by 1 px per pass
	 * until size reaches them, which absorbs rounding in the scaler. Each pass runs the live scale
	 * and then the final rebuild.
	 */
	public void resize(int x, int y) {
		manageUndo(TableItem.OP_GENERIC,false);
		Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,this.angleRotation,this.isTextImage());
		
		
		if (x < 0) { 
			//la nuova misura parte dall'altezza
			x = y * size.width / size.height;
			x = Math.round(
						(float)((y - pixelsUsedByEffects.height)* (size.width - pixelsUsedByEffects.width)) / (float)(size.height - pixelsUsedByEffects.height)
					)+pixelsUsedByEffects.width;
			int xTmp = x-1;
			int yTmp = y - 1;
			do{							
				xTmp++;
				yTmp++;
				image = resizeRotatedImage(xTmp, yTmp,false);
				image = resizeRotatedImage(xTmp, yTmp,true);
			}while(size.width < x || size.height < y);
			
		}
		else if (y < 0) {
			//la nuova misura parte dalla larghezza
			y = x * size.height / size.width;
			y = Math.round(
						(float)((x-pixelsUsedByEffects.width)* (size.height - pixelsUsedByEffects.height)) / (float)(size.width-pixelsUsedByEffects.width)		
					)+pixelsUsedByEffects.height;
			image = resizeRotatedImage(x, y,false);
			image = resizeRotatedImage(x, y,true);
		}
		else{
			image = resizeRotatedImage(x, y,false);
			image = resizeRotatedImage(x, y,true);
		}
		if (this.isEmptyImageNotToFill() && !flgHDMode){
			TableImage tableImage = (TableImage)this;
			GenericImage emptyImage = tableImage.buildEmptyImageInternal(this.scaledImage.getWidth(),this.scaledImage.getHeight(),this.emptyImageNotToFill);
			tableImage.replaceImage(emptyImage,"emptyImage","emptyImage");
		}
	}
	
	/**
	 * With rebuilding disabled only the stored size changes. A negative side is derived from the
	 * current aspect, for example 300×200 with a height of 100 gives 150, and then the pair is
	 * fitted through Sizes.calcolaMisureMassime. Otherwise it is a full resize.
	 */
	public void resizeMeasures(int x, int y) {
		if (isDisableRebuildImage()){
			manageUndo(TableItem.OP_GENERIC,false);
			boolean recalculateSize = false;
			if (x < 0 ) { 
				
				x = (int)Math.round((double)(y * size.width) / (double)size.height);
				recalculateSize = true;
			}			
			else if (y < 0) {
				y = (int)Math.round((double)(x * size.height) / (double)size.width);
				recalculateSize = true;
				
			}
			if (recalculateSize){
				size.setSize(Sizes.calcolaMisureMassime(size, new Dimension(x,y)));
			}else{
				size.setSize(x,y);
			}
		}else{
			resize(x,y);
		}
	}	
	
	
	/**
	 * The live pass scales rotatedImage, ignoring effects, and sets size with unclamped handles.
	 * It is cheap enough for every mouse event. The final pass scales startCrop and the centimetre
	 * sizes by the same factor and rebuilds from the original, relying on size already set by a
	 * live pass, as resize does. A non-zero crop offset makes it crop and rebuild again. Example:
	 * a factor of 1.5 turns startCrop (40,20) into (60,30).
	 */
	protected GenericImage resizeRotatedImage(int x, int y,boolean endOperation){
		GenericImage src = rotatedImage;
		Dimension pixelsUsedByEffects;
		if (endOperation){
			pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,angleRotation,this.isTextImage());
		}else{
			pixelsUsedByEffects = new Dimension(0,0);
		}
		double scaleFactor = calculateFactorScale(
				src.getDimension(),
				new Dimension(x,y),
				pixelsUsedByEffects,
				pixelsUsedByEffects);
		GenericImage dest;
		if (!endOperation){
			boolean adjustResultSize = this.isMaskForSerigraphy();
			dest = src.scale(scaleFactor,adjustResultSize);
			size.setSize(x,y);
			calculateCommands(endOperation);
		}
		else {
			startCrop.setLocation(Math.round((float)startCrop.x*scaleFactor), Math.round((float)startCrop.y*scaleFactor));
			widthInCm *= scaleFactor;
			heightInCm *= scaleFactor;
			rebuildImages();
			if (startCrop != null && (startCrop.x != 0 ||  startCrop.y != 0 ) ){
				setOriginalImageCropped(this.getOriginalCroppedImage());
				rebuildImages();
			}
			dest = image;
		}
		return dest;
	}
	
	// Angle rotation (0 = 0° , PI = 180°)
	private double doCommandRotate(int cmd, Point startMouse,Point currentMouse,boolean endOperation) {
		// Measures each mouse position's angle around the centre with atan2(dx, dy) and applies
		// the difference. Example: starting straight above the centre gives 0 and moving to its
		// right gives −π/2, a move of +π/2. startMouse is advanced, so each call applies only the
		// change since the last event. On constrained sheets a simulated copy must pass the margin
		// check, or nothing rotates and 0 is returned.
		manageUndo(TableItem.OP_ROTATE, false);
		Point ret = null;
		Point relStartMouse = new Point();
		Point relCurrentMouse = new Point();
		center.x = position.x + (size.width / 2);
		center.y = position.y + (size.height / 2);
		relStartMouse.x = center.x - startMouse.x;
		relStartMouse.y = center.y - startMouse.y;
		double alphaStart = Math.atan2(relStartMouse.x, relStartMouse.y);
		relCurrentMouse.x = center.x - currentMouse.x;
		relCurrentMouse.y = center.y - currentMouse.y;
		double alphaCurrent = Math.atan2(relCurrentMouse.x, relCurrentMouse.y);
		double alphaMove =  alphaStart - alphaCurrent;
		
		//controllarePosizioniPerFoglioConVincoli
		if (this.parentImagingTable != null && this.parentImagingTable.needToControllarePosizioniPerFoglioConVincoli(this)){

			TableItem tableItemAfterRotation = getTableItemAfterRotation(this,this.angleRotation + alphaMove);
			
			boolean b = checkPositionForTableItemForSerigrafia(this.parentImagingTable, tableItemAfterRotation.position.x, tableItemAfterRotation.position.y, tableItemAfterRotation.size.width, tableItemAfterRotation.size.height);
			if (!b){
				return 0;
			}
		}
		
		angleRotation = angleRotation + alphaMove;
		startMouse.setLocation(currentMouse);
		rotate( endOperation);
		return alphaMove;
		
	}
	
	/**
	 * Simulates a rotation on a virtual copy, with the new bounding box re-centred on the current
	 * centre. Creating the copy marks the table as modified.
	 */
	public static TableItem getTableItemAfterRotation(TableItem tableItem, double angleRotation){

		TableItem tableItemResult = tableItem.duplicateVirtual();
		tableItemResult.center.x = tableItem.position.x + (tableItem.size.width / 2);
		tableItemResult.center.y = tableItem.position.y + (tableItem.size.height / 2);
		tableItemResult.image =  tableItem.scaledImage.rotate(angleRotation,tableItemResult.isTextImage());
		tableItemResult.size.width = tableItemResult.image.getWidth();
		tableItemResult.size.height = tableItemResult.image.getHeight();
		tableItemResult.position.y = tableItemResult.center.y - (tableItemResult.size.height / 2);
		tableItemResult.position.x = tableItemResult.center.x - (tableItemResult.size.width / 2);
		return tableItemResult;
	}
	
	
	
	
	/**
	 * The item must lie within the border distance on all sides. With a visible centre line it
	 * must also stay on one side of it. With a positive centre distance, a left-half item must end
	 * before centre − distance and a right-half item must start after centre + distance. Example:
	 * canvas 2000 wide and a centre distance of 30 px: an item at x 700, 290 wide, ends at 990 ≥
	 * 970 and is refused.
	 */
	public static boolean checkPositionForTableItemForSerigrafia(ImagingTableCore parentImagingTable, int destinationX, int destinationY, int itemWidth, int itemHeight){
		int distanzaDaBordiMM = 5;
		int distanzaDaCentroMM = 0;
		if (parentImagingTable != null && parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() != null){
			distanzaDaBordiMM = parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();
			distanzaDaCentroMM = parentImagingTable.getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalCentroMM();
		}
		int distanzaDaBordiPX = Sizes.mmTOpx(distanzaDaBordiMM,parentImagingTable.dblDotPerCentimenter);
		int distanzaDaCentroPX = Sizes.mmTOpx(distanzaDaCentroMM,parentImagingTable.dblDotPerCentimenter);

		int centerX = parentImagingTable.getSize().width / 2;

		int minimumX = distanzaDaBordiPX;
		int minimumY = distanzaDaBordiPX;
		int maximumX = parentImagingTable.getSize().width - distanzaDaBordiPX;
		int maximumY = parentImagingTable.getSize().height - distanzaDaBordiPX;
		
		if (destinationX < minimumX || (destinationX + itemWidth) > maximumX){ 
			return false;
		}else if (destinationY < minimumY || (destinationY + itemHeight) > maximumY){
			return false;   
		}else if(parentImagingTable.isCenterLineVisible()){
			if (distanzaDaCentroPX > 0){
				if (destinationX < centerX){
					if ((destinationX + itemWidth) >= centerX - distanzaDaCentroPX ){
						return false;   
					}
				}else if ((destinationX - distanzaDaCentroPX) <= centerX ){
					return false;   
				}
			}
			if(destinationX < centerX && (destinationX + itemWidth) >= centerX){
				return false;   
			}else if(destinationX > centerX && (destinationX  <= centerX)){
				return false;   
			}
		}
		
		return true;
	}
	// Imposta la rotazione assoluta dell'oggetto (in radianti)
	public void rotate (double a){
		// Sets the angle absolutely. rotate(true) already rebuilds, and a second rebuild follows.
		this.angleRotation = a;
		rotate(true);
		rebuildImages();
	}
	/**
	 * Rotates around the current centre. A virtual scaledImage is first rebuilt without
	 * re-wrapping, so rotation has real pixels to work on. The final pass also refreshes
	 * originalImageRotate, the scale reference. Size becomes the rotated bounds and position is
	 * re-centred. Example: 200×100 turned 90 degrees around (200,150) becomes 100×200 at (150,50).
	 */
	private void rotate(boolean endOperation ){
		center.x = position.x + (size.width / 2);
		center.y = position.y + (size.height / 2);
		if (this.scaledImage instanceof  GenericVirtualImage){
			rebuildImages(false);
		}
		if (!endOperation){
			image = scaledImage.rotate(this.angleRotation, this.isTextImage());
			this.rotatedImage = image;
		}
		else {
			originalImageRotate =new GenericVirtualImage(getOriginalImageCropped().rotate(this.angleRotation,this.isTextImage()));

			image = scaledImage.rotate(this.angleRotation,this.isTextImage());
			this.rotatedImage = image;
		}
		size.width = image.getWidth();
		size.height = image.getHeight();
		position.y = center.y - (size.height / 2);
		position.x = center.x - (size.width / 2);
		calculateCommands(endOperation);
		if (endOperation) rebuildImages();
	}
	
	
	/**
	 * Turns by 90 degrees left or right. On constrained sheets the target is snapped to a multiple
	 * of 90 and checked first. Example: 30 degrees turned by +90 gives 120 % 90 = 30, a step of 60
	 * and a target of 90. A blocked table bakes the turn into originalImage and swaps
	 * originalSize. Otherwise angleRotation moves to the next multiple: 100 degrees becomes 180,
	 * −30 degrees turned right becomes 0, and anything reaching 360 wraps to 0.
	 */
	public void rotate (int direction){
		int angle;
		if (direction == ImagingTableCore.ROTATE_LEFT ) 
			angle = -90;
		else
			angle= 90;

		
		if (this.parentImagingTable != null && this.parentImagingTable.needToControllarePosizioniPerFoglioConVincoli(this)){

			double currAngleRotationDegree = Math.toDegrees(this.angleRotation);
			double sum = currAngleRotationDegree + angle;
			double parziale = angle - sum%90;
			double resultAngleRotationDegree = currAngleRotationDegree + parziale;
			double resultAngleRotation = Math.toRadians(resultAngleRotationDegree);
			
			TableItem tableItemAfterRotation = getTableItemAfterRotation(this,resultAngleRotation);
			
			boolean b = checkPositionForTableItemForSerigrafia(this.parentImagingTable, tableItemAfterRotation.position.x, tableItemAfterRotation.position.y, tableItemAfterRotation.size.width, tableItemAfterRotation.size.height);
			if (!b){
				return;
			}
		}
		
		
		manageUndo(TableItem.OP_GENERIC, false);
		
		
		if (this.parentImagingTable.getTableBlocked()){
			double angleRot = Math.toRadians(angle);
			this.preAngleRotation += angleRot;
			this.originalImage = this.originalImage.rotate(angleRot,this.isTextImage());
			this.setOriginalImageCropped(this.getOriginalCroppedImage());
			this.originalImageRotate = new GenericVirtualImage(getOriginalImageCropped().rotate(this.angleRotation,this.isTextImage()));
			this.originalSize.setSize(originalSize.height, originalSize.width);
			this.rebuildImages();
		}else{
			double angleRot = Math.toRadians(angle);
			if ( angleRotation == 0) {
				angleRotation =  angleRot;
			}
			else {
				double div =  Math.abs(angleRotation/angleRot);
				if ((int)(div) == 0 && angleRotation < 0 && angleRot > 0){
					angleRotation = 0;
				}else if ((int)(div) == 0 && angleRotation > 0 && angleRot < 0){
					angleRotation = 0;
				}else{
					//porta la rotazione al multiplo successivo di 90°
					angleRotation = angleRot * (int)(angleRotation/angleRot)  + angleRot;
				}
				if (Math.abs(angleRotation) >= 2*Math.PI)
					angleRotation = 0;
			}
			rotate(true);
		}	
	}	
	/**
	 * Default crop: the size comes from the current visible area, without centring.
	 */
	public GenericImage getOriginalCroppedImage(){
		return getOriginalCroppedImage(null,false,false);
	}
	/**
	 * QuBook items cut a top-left region of item size from the original rescaled to 800×406 mm at
	 * the table density, or at the high-resolution density in montage mode. The region is cached
	 * until the item width or original width changes. JBook items in montage mode first replace
	 * the original with a white canvas of item size at the origin. Other items return the cropping
	 * area's sub-image, or the whole original when there is no area.
	 */
	public GenericImage getOriginalCroppedImage(Dimension cropSize, boolean centerCrop, boolean centerCropForced){
		if(isMotivoQuBook()) {
			if (originalImageCroppedForMotivoQuBook == null || originalImageCroppedForMotivoQuBook.getWidth()!= this.size.width || originalImage.getWidth() !=originalSize.width){
				
				double dotPerCentimenterParent ;
				if(!flgMontageniusMode){	
					dotPerCentimenterParent = this.parentImagingTable.getDblDotPerCentimenter();
				} else {
					dotPerCentimenterParent = ImagingHD.dblDotPerCentimenter;
				}
				Dimension sizeImgTotalePX = new Dimension(Sizes.mmTOpx(800, dotPerCentimenterParent),Sizes.mmTOpx(406, dotPerCentimenterParent));
				GenericImage imgTot = this.originalImage;
				if(this.originalImage.getWidth()!=sizeImgTotalePX.getWidth())
					imgTot=this.originalImage.scale(sizeImgTotalePX.width, sizeImgTotalePX.height,false);
				originalImageCroppedForMotivoQuBook = imgTot.getSubimage(0, 0, this.size.width, this.size.height);
			}
			return originalImageCroppedForMotivoQuBook;
		}else{
			if (flgMontageniusMode && this.isMotivoJBook()){
				this.originalImage = GenericImageFactory.buildGenericImage(this.size.width, this.size.height, BufferedImage.TYPE_INT_ARGB_PRE);
				this.originalImage.fill(Color.WHITE);
				this.position = new Point(0,0);
			}
			GenericImage croppedImage = this.originalImage;
			Rectangle croppArea = getOriginalImageCroppingArea(cropSize,centerCrop,centerCropForced);
			if (croppArea != null){
				
				croppedImage = this.originalImage.getSubimage(croppArea.x, croppArea.y, croppArea.width, croppArea.height);
			}
			return croppedImage;
		}
	}
	/**
	 * Returns null, meaning no crop, when rebuilding is disabled and neither a crop size nor
	 * forced centring is asked for. It also returns null when cropping is disabled or the crop
	 * size is not positive. Otherwise it fits cropDim to the crop size's aspect and converts
	 * startCrop from display scale to original pixels. The result is pulled back inside the right
	 * and bottom edges.
	 */
	private Rectangle getOriginalImageCroppingArea(Dimension cropSize, boolean centerCrop, boolean centerCropForced){
		Rectangle result = null;
		if (cropSize == null && isDisableRebuildImage() && !centerCropForced){
			return result;
		}else{
			if (cropSize != null || centerCrop) this.blockSizeOneTime = true;
			if (flgCropEnabled){
				
				Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,0,this.isTextImage());
				
				//area visibile senza i pixels usati dagli effetti
				if (cropSize == null){
					cropSize = new Dimension(this.scaledImage.getWidth() - pixelsUsedByEffects.width,this.scaledImage.getHeight() - pixelsUsedByEffects.height);
				}
				
			    if(cropSize.width <= 0 ||  cropSize.height <= 0){
				    return result;
			    }
				// Serigraphy masks always use the whole original. For others, if the rounded short
				// side falls short of the target, the long side is shortened, with one more pixel
				// removed if needed. Example: target 500×400 and cropDim 1000×797 give 399, so the
				// width becomes round(997.5) = 998. That still gives 399, so the width becomes
				// 997.
				Dimension cropDim = calcolaMisureTaglio(new Dimension(cropSize.width,cropSize.height), new Dimension(this.originalImage.getWidth(),this.originalImage.getHeight()));
				if (isMaskForSerigraphy()){
					cropDim = new Dimension(this.originalImage.getWidth(),this.originalImage.getHeight());
				}else if (cropDim.width >= cropDim.height){
					double dblTmp = Math.round((double)cropSize.width / cropDim.width* cropDim.height);
					if (dblTmp < cropSize.height){
						cropDim.width = (int) Math.round(cropDim.width/(cropSize.height/dblTmp));
						//se risulta ancora minore scarto un pixel
						dblTmp = Math.round((double)cropSize.width / cropDim.width* cropDim.height);
						if (dblTmp < cropSize.height){
							cropDim.width -= 1;
						}
					}else if (dblTmp > cropSize.height){
						//non faccio niente...
					}
				}else{
					double dblTmp = Math.round((double)cropSize.height / cropDim.height* cropDim.width);
					if (dblTmp < cropSize.width){
						cropDim.height = (int) Math.round(cropDim.height/(cropSize.width/dblTmp));
						//se risulta ancora minore scarto un pixel
						dblTmp = Math.round((double)cropSize.height / cropDim.height* cropDim.width);
						if (dblTmp < cropSize.width){
							cropDim.height -= 1;
						}
					}else if (dblTmp > cropSize.height){
						//non faccio niente...
					}
				}
					
				// Centring puts startCrop in display-scale pixels, as the rest of the class keeps
				// it. Example: original width 4000, crop width 2000 and visible width 500 give
				// (4000−2000)/2 = 1000 original pixels, stored as 1000×500/2000 = 250.
				if (centerCrop){
					startCrop.x = Math.round((this.originalImage.getWidth()  - (float)cropDim.getWidth())/(float)2);
					startCrop.x = (int)(startCrop.x * cropSize.width / cropDim.getWidth());
					startCrop.y = Math.round((this.originalImage.getHeight() - (float)cropDim.getHeight())/(float)2);
					startCrop.y = (int)(startCrop.y * cropSize.height / cropDim.getHeight());
				}
				
		
				// startCrop is scaled by cropDim over cropSize. Example: 250 at a visible width of
				// 500 and a crop width of 2000 gives 1000 original pixels.
				Point cropStart = recalculateMisure(startCrop, cropSize, cropDim);
				
				if (cropStart.x + cropDim.width > originalImage.getWidth()){
					cropStart.x = originalImage.getWidth() - cropDim.width;
				}
				if (cropStart.y + cropDim.height > originalImage.getHeight()){
					cropStart.y = originalImage.getHeight() - cropDim.height;
				}
			
				result = new Rectangle(cropStart.x, cropStart.y, cropDim.width, cropDim.height);
				
			}
			return result;
		}
	}
	
	/**
	 * Scales the current crop region into the pixel space of originalSize.
	 */
	public Dimension getOriginalCropSizeReadMe(){
		Rectangle croppingArea = this.getOriginalImageCroppingArea(null, false, false);
		return calcolaMisureTaglio(new Dimension(croppingArea.width,croppingArea.height), new Dimension(this.originalSize.width,this.originalSize.height));
	}
	/**
	 * Converts the crop origin to source-file pixels by proportion. Example: x 500 in a 2000 px
	 * working original with a 6000 px source gives 1500.
	 */
	public Point getOriginalStartCropReadMe(){
		Rectangle croppingArea = this.getOriginalImageCroppingArea(null, false, false);
		int originalCropX = croppingArea.x*this.originalSize.width / this.originalImage.getWidth();
		int originalCropY = croppingArea.y*this.originalSize.height / this.originalImage.getHeight();
		return new Point(originalCropX,originalCropY);
	}
	public double getPreRotation() {
		return this.preAngleRotation;
	}

	/**
	 * Snapshots, marks the table modified, and rotates back to 0 around the same centre.
	 */
	public void removeRotation(){
		manageUndo(TableItem.OP_GENERIC, false);
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}
		angleRotation = 0;
		rotate(true);
	}
	// Image effects (Border, Glow, Shadow...)
	public void addEffectReadMe(EffectItem effectItem ){
		this.addEffectReadMe(effectItem,false);
	}
	/**
	 * Effects.add reports any change of position and size, which manageMeasureChanging applies.
	 * When asked, the item also grows by the pixels of the newest effect. Unlike the other
	 * addEffect methods, it does not recompute the crop or the rotated reference.
	 */
	public void addEffectReadMe(EffectItem effectItem ,boolean enlargeItemIfneeded){
		Rectangle measureChanging = null;
		
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}
		//MANAGEMENT UNDO
		manageUndo(TableItem.OP_EFFECT,effectItem.id, false);
		
		measureChanging = effects.add(effectItem,dblDotPerCentimenter);
		manageMeasureChanging(measureChanging);
		
		if (enlargeItemIfneeded){
			Dimension sizeLastEffect = this.effects.getPixelsUsedByLastEffetc(dotPerCentimenter,this.angleRotation,this.isTextImage());
			if (sizeLastEffect!= null && (sizeLastEffect.width > 0 || sizeLastEffect.height > 0)){
				this.size.width += sizeLastEffect.width;
				this.size.height += sizeLastEffect.height;
			}
		}
		
	}

	/**
	 * Null means the effect changed no geometry, so no rebuild happens.
	 */
	private void manageMeasureChanging(Rectangle measureChanging){
		if (measureChanging != null){
			position.setLocation(position.x + measureChanging.x,position.y + measureChanging.y);
			size.setSize(size.width + measureChanging.width,size.height + measureChanging.height);
			rebuildImages();
		}
	}
	
	public void addEffect(int idEffect){
		addEffect(idEffect, null);
	}
	/**
	 * Effects that use no extra pixels set blockSizeOneTime, so the rebuild clips to the current
	 * size. The crop and rotated reference are recomputed before rebuilding, and the flag is
	 * cleared afterwards in case the rebuild did not consume it.
	 */
	public void addEffect(int idEffect,Object parameter){
		Rectangle measureChanging = null;
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}
		
		//MANAGEMENT UNDO
		manageUndo(TableItem.OP_EFFECT,idEffect,  false);
		
		measureChanging = effects.add(idEffect,parameter,dblDotPerCentimenter);
		manageMeasureChanging(measureChanging);
		
		//se l'effetto non usa pixels aggiuntivi la dimensione resta bloccata
		if (!this.effects.usePixel(idEffect)){
			this.blockSizeOneTime = true;
		}
		this.setOriginalImageCropped(this.getOriginalCroppedImage());
		originalImageRotate = new GenericVirtualImage(getOriginalImageCropped().rotate(this.angleRotation,this.isTextImage()));

		rebuildImages();
			
		this.blockSizeOneTime = false;
	}
	
	/**
	 * The effect is first tried on a duplicate list. It is applied, with an undo snapshot, only if
	 * the total effect pixels stay smaller than the item on both sides. Otherwise the call changes
	 * nothing and records no undo.
	 */
	public void addEffect(int idEffect,Vector parameters){
		Rectangle measureChanging = null;
		
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}
		
		
		Effects effTmp = effects.duplicate();
		effTmp.add(idEffect, parameters, dblDotPerCentimenter);
		Dimension pixelsUsedByEffects = effTmp.getPixelsUsed(dotPerCentimenter,this.angleRotation,this.isTextImage());
		//l'effetto viene applicato solo se l'oggetto è più grande dei pixels usati dagli effetti
		if (pixelsUsedByEffects.width < this.size.width && pixelsUsedByEffects.height < this.size.height ){
			effTmp = null;

			//MANAGEMENT UNDO
			manageUndo(TableItem.OP_EFFECT,idEffect,  false);
			
			
			measureChanging = effects.add(idEffect,parameters,dblDotPerCentimenter);
			manageMeasureChanging(measureChanging);
			
			this.setOriginalImageCropped(this.getOriginalCroppedImage());
			originalImageRotate =  new GenericVirtualImage(getOriginalImageCropped().rotate(this.angleRotation,this.isTextImage()));

			rebuildImages();
		}
		
	}

	/**
	 * Applies any geometry change reported by the removal, then recomputes the crop and rotated
	 * reference before rebuilding.
	 */
	public void removeEffect(int idEffect){
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}

		Rectangle measureChanging = null;
		//MANAGEMENT UNDO
		manageUndo(TableItem.OP_GENERIC,  false);
		
		measureChanging = effects.remove(idEffect,dblDotPerCentimenter);
		manageMeasureChanging(measureChanging);
		setOriginalImageCropped(this.getOriginalCroppedImage());
		originalImageRotate = new GenericVirtualImage(getOriginalImageCropped().rotate(this.angleRotation,this.isTextImage()));
		rebuildImages();
	}
	
	/**
	 * Keeps only the first two border parameters, which drops the rounded-border flag and anything
	 * after it. A snapshot is taken even when there is no border, but a rebuild happens only when
	 * one exists.
	 */
	public void removeDidascaliaBordo(){
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}
		
		manageUndo(TableItem.OP_GENERIC,  false);
		// 6 = effetto bordo
		int intTmp = this.effects.find(Effects.EFFECT_BORDER);
		if (intTmp >= 0){
			EffectItem effectItem = (EffectItem)this.effects.effectsList.get(intTmp);
			while(effectItem.parameters.size() >= 3){
				effectItem.parameters.remove(effectItem.parameters.size()-1);
			}
			rebuildImages();
		}
		
	}
	
	/**
	 * Rebuilds only when a border effect exists to take the colour.
	 */
	public void setBorderColor(Color borderColor) {
		if (this.parentImagingTable != null){
			this.parentImagingTable.setTableModified(true);
		}
		
		manageUndo(TableItem.OP_GENERIC,  false);
		boolean borderPresent = effects.setBorderColor(borderColor);
		if (borderPresent) rebuildImages();
	}
	
	/**
	 * Subclasses return the given source image scaled by the factor.
	 */
	protected abstract GenericImage rebuildScaledIamge(GenericImage image, double factorScale);

	/**
	 * Clears the disable flag for good. If no crop has been taken yet, it takes a centred crop
	 * that fits the current size less the effect pixels, then rebuilds.
	 */
	public void rebuildImagesForced(){
		if (isDisableRebuildImage()){
			setDisableRebuildImage(false);
			if (this.originalImageCropped == this.originalImage){
				Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,0,this.isTextImage());
				this.setOriginalImageCropped(this.getOriginalCroppedImage(new Dimension(this.size.width - pixelsUsedByEffects.width,this.size.height - pixelsUsedByEffects.height), true, false));
			}
			rebuildImages();
		}
	}

	public void rebuildImages(){
		rebuildImages(true);
	}

	/**
	 * Text items get their own rotation handling in every rotate call.
	 */
	private boolean isTextImage(){
		return this instanceof TableRichText || this instanceof TableText;
	}

	/**
	 * True for puzzle children on special or offset paper in interactive mode, and for the
	 * matching static mounting flag in high-resolution mode.
	 */
	public boolean rendiBordiAndFormeDiColoreBiancoAsTrasparente(){
		boolean result = false;
		if (!flgHDMode && this.parentImagingTable != null && (this.parentImagingTable.isPuzzleChildConCartaSpecial() || this.parentImagingTable.isPuzzleChildConCartaOffset())){
			result = true;
		}else if (flgHDMode && MOUNTING_CARTA_SPECIALE_OR_CARTA_OFFSET_PER_ORDINE_BOOK_FOTOGRAFICO){
			result = true;
		}
		return result;
	}

	/**
	 * Regenerates the displayed image from the cropped original. The interactive path scales
	 * first, then applies effects and colour fills. The high-resolution path first trims off-page
	 * parts and skips small rescales. Both then rotate, optionally clip to a blocked size,
	 * re-centre text for SVG layouts, and set size to the final image before laying out the
	 * handles. cleanScaledImage wraps scaledImage as a virtual image afterwards.
	 */
	public void rebuildImages(boolean cleanScaledImage){
		if (isDisableRebuildImage()) return;
		enableCommandButtons();
		Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,this.angleRotation,this.isTextImage());
		double factorScaleX = calculateFactorScale(pixelsUsedByEffects);
		if (!flgHDMode){
			scaledImage = rebuildScaledIamge(this.getOriginalImageCropped(), factorScaleX);
			// Only unrotated items clip here, since rotated ones are clipped inside rotate by
			// passing size.
			if (angleRotation == 0 && blockSizeOneTime
					&& (scaledImage.getWidth() > size.width - pixelsUsedByEffects.width || scaledImage.getHeight() > size.height - pixelsUsedByEffects.height)
					&& !flgHDMode){
				scaledImage = scaledImage.getSubimage(0, 0, size.width - pixelsUsedByEffects.width, size.height - pixelsUsedByEffects.height);
			}
			scaledImage = effects.apply(scaledImage, dotPerCentimenter, angleRotation,
					ImagingTableExtended.getBackgroundColor(this.parentImagingTable),
					this.rendiBordiAndFormeDiColoreBiancoAsTrasparente());
			// Colour fills and the serigraphy transparency mask need real pixels, so they are
			// skipped while scaledImage is virtual.
			if (this.parentImagingTable != null && !(scaledImage instanceof GenericVirtualImage) && this.parentImagingTable.canContainMaschereVettoriali()){
				if (this.isMaskForSerigraphy() && this.colorForMaskForSerigraphy != null){
					scaledImage = GenericImageFactory.buildGenericImage(Resize.fillNonTransparentPartOfPngImage(scaledImage.getBufferedImage(), this.colorForMaskForSerigraphy));
				}
				if (this.isOnlyForSerigraphy()){
					//la maschera di trasparenza viene caricata una sola volta
					if (transparencyMaskForOnlySerigraphy == null){
						String maskForOnlySerigraphyPath = ImagingTable.appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + ImagingTableLibrary.MASK_FOR_ONLY_SERIGRAPHY_FILE_NAME;
						if (new File(maskForOnlySerigraphyPath).exists()){
							transparencyMaskForOnlySerigraphy = GenericImageFactory.readImage(maskForOnlySerigraphyPath);
						}else{
							new RuntimeException("Impossibile trovare " + maskForOnlySerigraphyPath).printStackTrace();
						}
					}
					if (transparencyMaskForOnlySerigraphy != null){
						GenericImage mask = transparencyMaskForOnlySerigraphy.resizeImageStretched(scaledImage.getWidth(), scaledImage.getHeight());
						scaledImage = scaledImage.applyTrasparencyMask(mask);
					}
				}
			}
			if (!(scaledImage instanceof GenericVirtualImage) && this.isToConsiderAsPersonalMask() && this.backgroundColorPerItemToConsiderAsPersonalMask != null){
				scaledImage = GenericImageFactory.buildGenericImage(Resize.fillNonTransparentPartOfPngImage(scaledImage.getBufferedImage(), this.backgroundColorPerItemToConsiderAsPersonalMask));
			}
		}else{
			//in alta risoluzione si parte direttamente dall'immagine originale croppata
			scaledImage = this.getOriginalImageCropped();
			// Off-page trimming is limited to originals under 50 million pixels at right-angle
			// rotations, and rich text is excluded.
			if (originalImage.getWidth() * originalImage.getHeight() < 50000000
					&& Sizes.is90degreesMultiple(angleRotation, DEGREE_TOLLERANCE_FOR_CROP_OUTSCREEN)
					&& !(this instanceof TableRichText)){
				scaledImage = cropOutScreenImageBeforeEffects(scaledImage, (float)factorScaleX, HDParentSize, angleRotation, DEGREE_TOLLERANCE_FOR_CROP_OUTSCREEN);
			}
			boolean needImmagineVettoriale = false;
			if (flgHDMode && this instanceof TableRichText){
				TableRichText tableRichText = (TableRichText)this;
				ListenerForMontaggioTestoInVettoriale listener = tableRichText.listenerForMontaggioTestoInVettoriale;
				if (listener != null){
					needImmagineVettoriale = true;
				}
			}
			boolean isTextForPackaging = false;
			if (flgCenterItemIfSizesAreRedudcedForSvgLayout && this instanceof TableRichText){
				isTextForPackaging = true;
			}
			boolean needToLoadPngGoodQuality = false;
			if (flgHDMode && this.isMaskForSerigraphy()){
				needToLoadPngGoodQuality = true;
			}
			if (this.isPngForFormaForTemplatePackagingInMontaggio() && factorScaleX != 1){
				System.out.println(".... Situazione Inattesa: Png x forma x template Packaging -> factorScale diverso da 1...");
			}
			// Rescales only when the factor differs from 1 or the item needs a fresh render.
			// Vector text, serigraphy masks and packaging text need one. The factor is then reset
			// to 1.
			if (factorScaleX != 1 || needImmagineVettoriale || needToLoadPngGoodQuality || isTextForPackaging){
				scaledImage = rebuildScaledIamge(scaledImage, factorScaleX);
				factorScaleX = 1;
			}
			if (this.isMaskForSerigraphy() && this.colorForMaskForSerigraphy != null){
				scaledImage = GenericImageFactory.buildGenericImage(Resize.fillNonTransparentPartOfPngImage(scaledImage.getBufferedImage(), this.colorForMaskForSerigraphy));
			}
			if (this.isToConsiderAsPersonalMask() && this.backgroundColorPerItemToConsiderAsPersonalMask != null && TableMask.BACKGROUND_COLOR_FOR_TEMPLATE != null){
				// The template colour overwrites the item's own personal-mask colour before
				// filling.
				this.backgroundColorPerItemToConsiderAsPersonalMask = TableMask.BACKGROUND_COLOR_FOR_TEMPLATE;
				scaledImage = GenericImageFactory.buildGenericImage(Resize.fillNonTransparentPartOfPngImage(scaledImage.getBufferedImage(), TableMask.BACKGROUND_COLOR_FOR_TEMPLATE));
			}
			boolean applyEffetcs = true;
			if (isTextForPackaging && (effects.getEffectList() == null || effects.getEffectList().isEmpty())){
				applyEffetcs = false;
			}
			if (applyEffetcs){
				// factorScaleX is always 1 at this point, so effects are applied at the full
				// high-resolution density.
				scaledImage = effects.apply(scaledImage, dblDotPerCentimenter / factorScaleX, angleRotation,
						ImagingTableExtended.getBackgroundColor(this.parentImagingTable),
						this.rendiBordiAndFormeDiColoreBiancoAsTrasparente());
			}
		}
		// With blockSizeOneTime set, the rotation is bounded by the current size and the flag is
		// consumed.
		if (angleRotation != 0){
			if (blockSizeOneTime && !flgHDMode){
				image = scaledImage.rotate(angleRotation, this.isTextImage(), size);
				blockSizeOneTime = false;
			}else{
				image = scaledImage.rotate(angleRotation, this.isTextImage());
			}
		}else{
			image = scaledImage;
		}
		if (cleanScaledImage && scaledImage != null){
			scaledImage = new GenericVirtualImage(scaledImage);
		}
		if (blockSizeOneTime){
			blockSizeOneTime = false;
			if ((image.getWidth() > size.width || image.getHeight() > size.height) && !flgHDMode){
				image = image.getSubimage(0, 0, size.width, size.height);
			}
		}
		rotatedImage = image;
		//riposiziona l'oggetto se le misure finali sono minori di quelle previste
		if (flgCenterItemIfSizesAreRedudcedForSvgLayout){
			if (this instanceof TableRichText){
				TableRichText currItem = (TableRichText)this;
				if (currItem.angleRotation == 0){
					if (currItem.alignment == 0){
						if (size.width > image.getWidth()){
							position.x += 0;
						}
					}else if (currItem.alignment == 2){
						if (size.width > image.getWidth()){
							position.x += size.width - image.getWidth();
						}
					}else if (size.width > image.getWidth()){
						position.x += (size.width - image.getWidth()) / 2;
					}
					if (size.height > image.getHeight()){
						position.y += (size.height - image.getHeight()) / 2;
					}
				}else{
					if (size.width > image.getWidth()){
						position.x += (size.width - image.getWidth()) / 2;
					}
					if (currItem.angleRotation == Math.PI / 2){
						if (currItem.alignment == 0){
							if (size.height > image.getHeight()){
								position.y += 0;
							}
						}else if (currItem.alignment == 2){
							if (size.height > image.getHeight()){
								position.y += size.height - image.getHeight();
							}
						}else if (size.height > image.getHeight()){
							position.y += (size.height - image.getHeight()) / 2;
						}
					}else if (currItem.alignment == 2){
						if (size.height > image.getHeight()){
							position.y += 0;
						}
					}else if (currItem.alignment == 0){
						if (size.height > image.getHeight()){
							position.y += size.height - image.getHeight();
						}
					}else if (size.height > image.getHeight()){
						position.y += (size.height - image.getHeight()) / 2;
					}
				}
			}else{
				if (size.width > image.getWidth()){
					position.x += (size.width - image.getWidth()) / 2;
				}
				if (size.height > image.getHeight()){
					position.y += (size.height - image.getHeight()) / 2;
				}
			}
		}else if (flgCenterItemIfSizesAreRedudced){
			if (size.width > image.getWidth()){
				position.x += (size.width - image.getWidth()) / 2;
			}
			if (size.height > image.getHeight()){
				position.y += (size.height - image.getHeight()) / 2;
			}
		}
		// Size always ends equal to the displayed image, which is why the callers read it after
		// rebuilding.
		size.setSize(image.getWidth(), image.getHeight());
		calculateCommands(true);
	}

	/**
	 * Scales from the rotated crop reference to the current size less the effect pixels.
	 */
	protected double calculateFactorScale(Dimension pixelsUsedByEffects){
		return calculateFactorScale(originalImageRotate.getDimension(), size, new Dimension(0,0), pixelsUsedByEffects);
	}

	/**
	 * Removes effect pixels from both sides before comparing.
	 */
	protected double calculateFactorScale(Dimension sourceSize, Dimension destSize, Dimension srcPixelsUsedByEffects, Dimension dstPixelsUsedByEffects){
		sourceSize = new Dimension(sourceSize.width - srcPixelsUsedByEffects.width, sourceSize.height - srcPixelsUsedByEffects.height);
		destSize = new Dimension(destSize.width - dstPixelsUsedByEffects.width, destSize.height - dstPixelsUsedByEffects.height);
		return calculateFactorScaleOverridable(sourceSize, destSize);
	}

	/**
	 * In interactive mode the factor follows the longer destination side. Example: source
	 * 2000×1500 to 500×400 gives 0.25. In high-resolution mode differences of 5 px or less keep a
	 * factor of 1. A destination with no area is reported and replaced by 5×5. A non-positive
	 * factor becomes 1 divided by a source side.
	 */
	protected double calculateFactorScaleOverridable(Dimension sourceSize, Dimension destSize){
		double factorScaleX = 1;
		int difSize = 0;
		if (destSize.width <= 0 || destSize.height <= 0){
			new RuntimeException("impossibile ricalcolare le dimensioni").printStackTrace();
			destSize.setSize(5, 5);
		}
		if (!flgHDMode){
			if (destSize.width >= destSize.height){
				factorScaleX = (double)destSize.width / sourceSize.width;
			}else{
				factorScaleX = (double)destSize.height / sourceSize.height;
			}
		}else{
			if (versioneGenius < 0){
				difSize = destSize.width - sourceSize.width;
			}else if (destSize.width >= destSize.height){
				difSize = destSize.width - sourceSize.width;
			}else{
				difSize = destSize.height - sourceSize.height;
			}
			//in alta risoluzione piccole differenze non comportano il ridimensionamento
			if (difSize < -5 || difSize > 5){
				if (versioneGenius < 0){
					factorScaleX = (float)destSize.width / (float)sourceSize.getWidth();
				}else if (destSize.width >= destSize.height){
					factorScaleX = (double)destSize.width / sourceSize.width;
				}else{
					factorScaleX = (double)destSize.height / sourceSize.height;
				}
			}
			if (factorScaleX == 1){
				resizeEvitati++;
			}
		}
		if (factorScaleX <= 0){
			if (destSize.width < destSize.height){
				factorScaleX = 1.0 / sourceSize.width;
			}else{
				factorScaleX = 1.0 / sourceSize.height;
			}
		}
		return factorScaleX;
	}

	/**
	 * Removes the parts of the scaled image that fall outside the canvas, working back to source
	 * pixels. Example: x −50, scaled width 400, canvas 1000 and factor 0.5 keep a visible width of
	 * 350 from source x 100, 700 wide. Size becomes the visible part and negative coordinates are
	 * clamped to 0.
	 */
	protected GenericImage cropOutScreenImage(GenericImage imageToCut, float factorScaleX, Dimension tableSize){
		int newW = Math.round(imageToCut.getWidth() * factorScaleX);
		int newH = Math.round(imageToCut.getHeight() * factorScaleX);
		Dimension dimScaledImage = new Dimension(newW, newH);
		if (position.x >= 0 && position.x + newW < tableSize.width && position.y >= 0 && position.y + newH < tableSize.height){
			return imageToCut;
		}
		Point posCrop = new Point(0,0);
		Dimension dimCrop = new Dimension(0,0);
		posCrop.x = position.x >= 0 ? 0 : -position.x;
		posCrop.y = position.y >= 0 ? 0 : -position.y;
		if (position.x < 0){
			if (dimScaledImage.width + position.x > tableSize.width){
				dimCrop.width = tableSize.width;
			}else{
				dimCrop.width = dimScaledImage.width + position.x;
			}
		}else if (dimScaledImage.width + position.x > tableSize.width){
			dimCrop.width = tableSize.width - position.x;
		}else{
			dimCrop.width = dimScaledImage.width;
		}
		if (position.y < 0){
			if (dimScaledImage.height + position.y > tableSize.height){
				dimCrop.height = tableSize.height;
			}else{
				dimCrop.height = dimScaledImage.height + position.y;
			}
		}else if (dimScaledImage.height + position.y > tableSize.height){
			dimCrop.height = tableSize.height - position.y;
		}else{
			dimCrop.height = dimScaledImage.height;
		}
		size.setSize(dimCrop);
		//riporto le misure di taglio alla scala dell'immagine di partenza
		posCrop.x = Math.round(posCrop.x / factorScaleX);
		posCrop.y = Math.round(posCrop.y / factorScaleX);
		dimCrop.width = Math.round(dimCrop.width / factorScaleX);
		dimCrop.height = Math.round(dimCrop.height / factorScaleX);
		imageToCut = imageToCut.getSubimage(posCrop.x, posCrop.y, dimCrop.width, dimCrop.height);
		if (position.x < 0){
			position.x = 0;
		}
		if (position.y < 0){
			position.y = 0;
		}
		return imageToCut;
	}

	/**
	 * No angle tolerance, so only exact right angles swap sides.
	 */
	protected GenericImage cropOutScreenImageBeforeEffects(GenericImage imageToCut, float factorScaleX, Dimension tableSize){
		return cropOutScreenImageBeforeEffects(imageToCut, factorScaleX, tableSize, 0, 0);
	}

	/**
	 * Trims only what lies beyond a margin of the effect pixels plus one centimetre. At angles
	 * other than right angles, the margin grows by 4 percent of the larger canvas side per degree
	 * of tolerance. Example: a 3000×2000 canvas with a tolerance of 3 gives 360 px. The crop is
	 * found in scaled, displayed space, converted to source scale, mirrored for a flip effect and
	 * mapped back through 90, 180 or 270 degree rotations. The effects are then told about the
	 * crop.
	 */
	protected GenericImage cropOutScreenImageBeforeEffects(GenericImage imageToCut, float factorScaleX, Dimension tableSize, double angleRotation, int degreeTollerance){
		boolean needCropLeft = false;
		boolean needCropRight = false;
		boolean needCropTop = false;
		boolean needCropBottom = false;
		int pixelsToRemoveLeft = 0;
		int pixelsToRemoveRight = 0;
		int pixelsToRemoveTop = 0;
		int pixelsToRemoveBottom = 0;
		double angleRotationDegree = Sizes.toAbsoluteDegrees(angleRotation);
		Dimension imageToCutDimension = imageToCut.getDimension();
		Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter,0,this.isTextImage());
		//con rotazioni di 90° e 270° larghezza e altezza sono invertite
		if (Sizes.areAnglesEquals(angleRotationDegree, 90, degreeTollerance) || Sizes.areAnglesEquals(angleRotationDegree, 270, degreeTollerance)){
			imageToCutDimension = new Dimension(imageToCutDimension.height, imageToCutDimension.width);
			pixelsUsedByEffects = new Dimension(pixelsUsedByEffects.height, pixelsUsedByEffects.width);
		}
		Dimension outscreenTollerance = new Dimension(pixelsUsedByEffects.width + dotPerCentimenter, pixelsUsedByEffects.height + dotPerCentimenter);
		if (degreeTollerance != 0 && !Sizes.is90degreesMultiple(angleRotation, 0)){
			int tolleranceIncrement;
			if (tableSize.width > tableSize.height){
				tolleranceIncrement = tableSize.width * 4 / 100 * degreeTollerance;
			}else{
				tolleranceIncrement = tableSize.height * 4 / 100 * degreeTollerance;
			}
			outscreenTollerance.width += tolleranceIncrement;
			outscreenTollerance.height += tolleranceIncrement;
		}
		int imageWidthScaled = Math.round(imageToCutDimension.width * factorScaleX) + pixelsUsedByEffects.width;
		int imageHeightScaled = Math.round(imageToCutDimension.height * factorScaleX) + pixelsUsedByEffects.height;
		Point posCrop = new Point(0,0);
		Dimension dimCrop = new Dimension(Math.round(imageToCutDimension.width * factorScaleX), Math.round(imageToCutDimension.height * factorScaleX));
		if (position.x < -outscreenTollerance.width){
			needCropLeft = true;
			// Example: x −500 with a 138 px margin removes 362 px on the left.
			pixelsToRemoveLeft = -position.x - outscreenTollerance.width;
			posCrop.x = pixelsToRemoveLeft;
			dimCrop.width -= pixelsToRemoveLeft;
		}
		if (position.x + imageWidthScaled > tableSize.width + outscreenTollerance.width){
			needCropRight = true;
			pixelsToRemoveRight = position.x + imageWidthScaled - (tableSize.width + outscreenTollerance.width);
			dimCrop.width -= pixelsToRemoveRight;
		}
		if (position.y < -outscreenTollerance.height){
			needCropTop = true;
			pixelsToRemoveTop = -position.y - outscreenTollerance.height;
			posCrop.y = pixelsToRemoveTop;
			dimCrop.height -= pixelsToRemoveTop;
		}
		if (position.y + imageHeightScaled > tableSize.height + outscreenTollerance.height){
			needCropBottom = true;
			pixelsToRemoveBottom = position.y + imageHeightScaled - (tableSize.height + outscreenTollerance.height);
			dimCrop.height -= pixelsToRemoveBottom;
		}
		if (!needCropLeft && !needCropRight && !needCropTop && !needCropBottom){
			return imageToCut;
		}
		size.setSize(dimCrop);
		if (needCropLeft){
			position.x = position.x + pixelsToRemoveLeft;
		}
		if (needCropTop){
			position.y = position.y + pixelsToRemoveTop;
		}
		//riporto le misure di taglio alla scala dell'immagine di partenza
		posCrop.x = Math.round(posCrop.x / factorScaleX);
		posCrop.y = Math.round(posCrop.y / factorScaleX);
		dimCrop.width = Math.round(dimCrop.width / factorScaleX);
		dimCrop.height = Math.round(dimCrop.height / factorScaleX);
		Point posCropBeforeFlipEffect = new Point(posCrop);
		// 9 = effetto flip
		if (effects.find(Effects.EFFECT_FLIP) >= 0){
			if (!Sizes.areAnglesEquals(angleRotationDegree, 270, degreeTollerance) && !Sizes.areAnglesEquals(angleRotationDegree, 90, degreeTollerance)){
				posCrop.x = imageToCutDimension.width - posCrop.x - dimCrop.width;
			}else{
				posCrop.y = imageToCutDimension.height - posCrop.y - dimCrop.height;
			}
		}
		// At 90 and 270 degrees the displayed sides are swapped relative to the unrotated source.
		if (Sizes.areAnglesEquals(angleRotationDegree, 270, degreeTollerance) || Sizes.areAnglesEquals(angleRotationDegree, 90, degreeTollerance)){
			int intTmp = dimCrop.width;
			dimCrop.width = dimCrop.height;
			dimCrop.height = intTmp;
		}
		//riporto la posizione di taglio nel sistema di riferimento dell'immagine non ruotata
		if (Sizes.areAnglesEquals(angleRotationDegree, 90, degreeTollerance)){
			posCrop.setLocation(posCrop.y, imageToCut.getHeight() - posCrop.x - dimCrop.height);
			posCropBeforeFlipEffect.setLocation(posCropBeforeFlipEffect.y, imageToCut.getHeight() - posCropBeforeFlipEffect.x - dimCrop.height);
		}else if (Sizes.areAnglesEquals(angleRotationDegree, 180, degreeTollerance)){
			posCrop.x = imageToCut.getWidth() - posCrop.x - dimCrop.width;
			posCrop.y = imageToCut.getHeight() - posCrop.y - dimCrop.height;
			posCropBeforeFlipEffect.x = imageToCut.getWidth() - posCropBeforeFlipEffect.x - dimCrop.width;
			posCropBeforeFlipEffect.y = imageToCut.getHeight() - posCropBeforeFlipEffect.y - dimCrop.height;
		}else if (Sizes.areAnglesEquals(angleRotationDegree, 270, degreeTollerance)){
			posCrop.setLocation(imageToCut.getWidth() - posCrop.y - dimCrop.width, posCrop.x);
			posCropBeforeFlipEffect.setLocation(imageToCut.getWidth() - posCropBeforeFlipEffect.y - dimCrop.width, posCropBeforeFlipEffect.x);
		}
		effects.cropImageCausedByCropOutScreen(posCropBeforeFlipEffect, posCrop, dimCrop, imageToCut.getDimension());
		imageToCut = imageToCut.getSubimage(posCrop.x, posCrop.y, dimCrop.width, dimCrop.height);
		return imageToCut;
	}

	/**
	 * Action a subclass performs as its default operation.
	 */
	public abstract void doDefaultOperation();


	/**
	 * Rescales a size the same way as a point.
	 */
	protected Dimension recalculateMisure(Dimension d, Dimension referredDim, Dimension actualDim){
			Point pointTmp = new Point(d.width,d.height);
			pointTmp = recalculateMisure(pointTmp, referredDim, actualDim);
			return new Dimension(pointTmp.x,pointTmp.y);
	}
	
	/**
	 * Proportional rescale from one canvas size to another. Example: (150,75) from 1000×800 to
	 * 2000×1600 gives (300,150).
	 */
	protected Point recalculateMisure(Point p, Dimension referredDim, Dimension actualDim){
			int x = (int)Math.round(p.x * actualDim.getWidth() / referredDim.width);
			int y = (int)Math.round(p.y * actualDim.getHeight() / referredDim.height);
			return new Point(x,y);
	}
	

	/**
	 * Esegue l'undo
	 */
	public void undo() {
		// Pops the newest snapshot and reloads it through setInfo, which rebuilds all images. The
		// undo grouping is reset so the next edit snapshots again. The parent must be an
		// ImagingTable for the cast.
		if (undoList != null && undoList.size() > 0) {
			
			Document undoDoc = (Document)undoList.remove(undoList.size()-1);
			lastUndoOperation = -1;
			lastUndoEffect = -1;
			setInfo(undoDoc, "undoinfo", (ImagingTable)parentImagingTable);
		}
	}

	/**
	 * Measured at the current angle, unlike the angle-0 measurements used for cropping.
	 */
	public Dimension getPixelsUsedByEffects() {
		return this.effects.getPixelsUsed(dotPerCentimenter,this.angleRotation,this.isTextImage());
	}

	/**
	 * Uses the stored centimetre sizes and asks for dpi.
	 */
	public String getInfosString(double dpc){
		return getInfosString(dpc,this.widthInCm,this.heightInCm,true);
	}
	/**
	 * Converts pixels to centimetres with the stored density, rounded to one decimal. Example: 590
	 * px at 118 gives 5.0. The overload it calls then overwrites the stored density with dpc.
	 */
	public String getInfosString(double dpc,int widthPX,int heightPX,boolean showDpiIfPossible){
		double widthCm = (double)widthPX / dblDotPerCentimenter;
		double heightCM =(double)heightPX / dblDotPerCentimenter;
		widthCm = (double) ((int) Math.round(widthCm * 10))/10.0;
		heightCM =    (double) ((int) Math.round(heightCM * 10))/10.0;
		return getInfosString(dpc,widthCm,heightCM,showDpiIfPossible);
	}
	/**
	 * Formats width by height, in inches when the unit setting asks for it. It appends dpi unless
	 * the type is pmsk, the item is an empty placeholder, or dpi was not asked for. A model label
	 * adds a prefix with the distances from the left and bottom edges. Example: table height 300
	 * mm, y 200 mm and height 5.0 cm give 300 − 200 − 50 = 50 mm.
	 */
	public String getInfosString(double dpc,double widthCm,double heightCM,boolean showDpiIfPossible){
		dblDotPerCentimenter = dpc;
		String strInfos = String.valueOf(widthCm) +"x"+String.valueOf(heightCM);
		
		if (Sizes.isUnitaDiMisuraPollici()){
			strInfos = String.valueOf(Sizes.cmToInches(widthCm,1)) +"x"+String.valueOf(Sizes.cmToInches(heightCM,1));
		}
		
		if(originalSize != null && this.type != null && !this.type.equals("pmsk") && !this.isEmptyImageNotToFill() && showDpiIfPossible){
			strInfos = strInfos + "  DPI: " + String.valueOf(this.dpi);
		}
		if (this.etichettaPerModello != null && this.parentImagingTable != null && this.parentImagingTable.isShowMenuPerEtichettePerModello()){
			//Distanza da bordo sinistro - Distanza da bordo inferiore - <etichetta>
			int xMM = Sizes.pxTOmm(position.x, dpc);
			int yMM = Sizes.pxTOmm(position.y, dpc);
			int distanzaDaBordoInferioreMM = this.parentImagingTable.getSizeMM().height - yMM - (int)(heightInCm * 10);
			strInfos	= "["+this.etichettaPerModello+"] -- "+
						  "Distanza da bordo sx="+xMM+"mm,"+
						  "Distanza da bordo inferiore="+distanzaDaBordoInferioreMM+"mm,"+
					      strInfos;
					      
		}
		
		return strInfos;
	}

	/**
	 * Falls back to the integer density when the double one is unset. dpi uses the unrounded
	 * centimetres on the less cropped side. Example: a source width of 3000 over 25.4 cm gives
	 * 3000 / 10 = 300 dpi. The centimetres are rounded to one decimal afterwards.
	 */
	public void calculateMisureInfos(Dimension referreingSize) {
		if (dblDotPerCentimenter == 0) dblDotPerCentimenter = dotPerCentimenter;
		widthInCm   = referreingSize.width/dblDotPerCentimenter;
		heightInCm  = referreingSize.height/dblDotPerCentimenter;
		
		if (originalSize != null ) {
			
			int difW = 0;
			int difH = 0;
			if (this.getOriginalImageCropped() != null){
				difW = this.originalImage.getWidth() - this.getOriginalImageCropped().getWidth();
				difH = this.originalImage.getHeight() - this.getOriginalImageCropped().getHeight();
			}
			//i dpi vengono calcolati sul lato meno croppato
			if (difW <= difH) 
				dpi = (int)(originalSize.width/(widthInCm/2.54));
			else
				dpi = (int)(originalSize.height/(heightInCm/2.54));
		}
		widthInCm   = (double) ((int) Math.round(widthInCm * 10))/10.0;
		heightInCm  = (double) ((int) Math.round(heightInCm * 10))/10.0;
		
		
	}
	/**
	 * Visible when the item overlaps the container shrunk by 1 px on each side. Example: a 100×100
	 * item at (−100,0) ends at x 0 and counts as not visible.
	 */
	protected boolean imageIsVisible(Point position, Dimension size, 	Dimension sizeContainer) {
		
		boolean ret = false;
		Rectangle2D rectObj = new Rectangle(position,size);
		Rectangle2D rectContainer = new Rectangle(1,1, sizeContainer.width - 2, sizeContainer.height - 2);
		if(rectContainer.contains(rectObj) || rectContainer.intersects(rectObj))
			ret = true;
		
		return ret;
	}
	
	
	/**
	 * Sizes the crop region inside the source by delegating to Sizes.calcolaMisureMassime.
	 */
	public Dimension calcolaMisureTaglio(Dimension formato, Dimension src) {
		return Sizes.calcolaMisureMassime(formato, src);
	}
	
	public static Dimension getHDParentSize() {
		return HDParentSize;
	}

	public static void setHDParentSize(Dimension HDParentSize) {
		TableItem.HDParentSize = HDParentSize;
	}
	public boolean isDisableRebuildImage() {
		return disableRebuildImages;
	}

	public void setDisableRebuildImage(boolean disableRebuildImage) {
		this.disableRebuildImages = disableRebuildImage;
	}

	public int getWorkingImageQualityTipe() {
		return workingImageQualityTipe;
	}

	public void setWorkingImageQualityTipe(int workingImageQualityTipe) {
		this.workingImageQualityTipe = workingImageQualityTipe;
	}

	/**
	 * Marks an empty placeholder image. Resizing and cropping redraw it at the new size, and size
	 * popups and dpi are not shown for it.
	 */
	private boolean emptyImageNotToFill = false;
	
	public boolean isEmptyImageNotToFill() {
		return emptyImageNotToFill;
	}

	public void setEmptyImageNotToFill(boolean emptyImageNotToFill) {
		this.emptyImageNotToFill = emptyImageNotToFill;
	}
	/**
	 * Optional model label, written to XML when set and shown as a prefix in the size information.
	 */
	private String etichettaPerModello = null;

	public void setEtichettaPerModello(String _etichettaPerModello){
		this.etichettaPerModello = _etichettaPerModello;
	}

	public String getEtichettaPerModello() {
		return etichettaPerModello;
	}
	/**
	 * Personal-mask flag and fill colour. rebuildImages fills the non-transparent pixels with the
	 * colour, and blocked top-level masks ignore the mouse.
	 */
	private boolean toConsiderAsPersonalMask = false;
	private Color backgroundColorPerItemToConsiderAsPersonalMask;
	public boolean isToConsiderAsPersonalMask() {
		return toConsiderAsPersonalMask;
	}
	public void setToConsiderAsPersonalMask(boolean toConsiderAsMask) {
		this.toConsiderAsPersonalMask = toConsiderAsMask;
	}


	public Color getBackgroundColorPerItemToConsiderAsPersonalMask() {
		return backgroundColorPerItemToConsiderAsPersonalMask;
	}

	public void setBackgroundColorPerItemToConsiderAsPersonalMask(
			Color backgroundColorPerItemToConsiderAsPersonalMask) {
		this.backgroundColorPerItemToConsiderAsPersonalMask = backgroundColorPerItemToConsiderAsPersonalMask;
	}

	private boolean motivoQuBook = false;

	public boolean isMotivoQuBook() {
		return motivoQuBook;
	}

	public void setMotivoQuBook(boolean motivoQuBook) {
		this.motivoQuBook = motivoQuBook;
	}
	private boolean motivoJBook = false;

	/**
	 * Flags persisted by getInfo and setInfo and copied by the duplicate methods.
	 */
	private boolean cuoreForCollarinoDreamLight;

	private boolean onlyForSerigraphy;

	private boolean maskForSerigraphy;

	private Color colorForMaskForSerigraphy;

	public boolean isMotivoJBook() {
		return motivoJBook;
	}

	public void setMotivoJBook(boolean motivoJBook) {
		this.motivoJBook = motivoJBook;
	}
	
	public boolean isCuoreForCollarinoDreamLight() {
		return cuoreForCollarinoDreamLight;
	}
	public void setCuoreForCollarinoDreamLight(boolean isCuoreForCollarinoDreamLight) {
		this.cuoreForCollarinoDreamLight = isCuoreForCollarinoDreamLight;
	}

	public boolean isOnlyForSerigraphy() {
		return onlyForSerigraphy;
	}

	public void setOnlyForSerigraphy(boolean _onlyForSerigraphy) {
		this.onlyForSerigraphy = _onlyForSerigraphy;
	}

	public boolean isMaskForSerigraphy() {
		return maskForSerigraphy;
	}

	public void setMaskForSerigraphy(boolean maskForSerigraphy) {
		this.maskForSerigraphy = maskForSerigraphy;
	}

	public Color getColorForMaskForSerigraphy() {
		return colorForMaskForSerigraphy;
	}

	public void setColorForMaskForSerigraphy(Color colorForMaskForSerigraphy) {
		this.colorForMaskForSerigraphy = colorForMaskForSerigraphy;
	}
	
	/**
	 * True only in high-resolution mode, for personal-mask items, while the packaging mounting
	 * flag on TableMask is set.
	 */
	public boolean isPngForFormaForTemplatePackagingInMontaggio(){
        if (TableItem.flgHDMode && this.isToConsiderAsPersonalMask() && TableMask.MOUNTING_USER_IMAGE_IN_TAVOLOZZA_FOR_PACKAGING){
        	return true; 
        }else{
        	return false;
        }
	}

}
