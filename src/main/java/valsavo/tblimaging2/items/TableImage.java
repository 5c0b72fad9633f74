/*
 * Represents a raster image placed on an imaging table. It can be built from an in-memory image, a
 * file name, an XML node, or an empty or transparent placeholder. The type string decides where
 * the working image comes from: the album working directory for "img" and "ximg", or the name
 * itself for absolute-path and empty images. Absolute-path images are loaded through a shared
 * background builder when one is available, and they can be imported into the album's original,
 * working and thumbs directories under a numbered "gns_" name, optionally downscaled to the pixels
 * the item's effects use. Replacing an image recomputes originalImage, then the cropped image,
 * then the rotated image, and only then calls rebuildImages, so each stage is derived from the one
 * before it.
 */
package valsavo.tblimaging2.items;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.media.jai.TiledImage;

import valsavo.commonsapp.packaging.TemplatePackagingFormaInfo;
import valsavo.exceptions.C_CMYKProfileException;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableCore;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.InfoPerImportFiles;
import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tblimaging2.tools.ExifTool;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.JAIUtils;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.DoubleByteArrayStructure;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TableImage extends TableItemGenericImage {
	/**
	 * Type codes stored in the type field. getWorkingImageFullPath, loadWorkingImage and the
	 * replace methods branch on them, and getWorkingImageFullPath throws for any other non-empty
	 * value.
	 */
	public static final String TYPE_IMGAGE="img";
	public static final String TYPE_ENCRIPTED_IMAGE="ximg";
	public static final String TYPE_EMPTY_IMAGE="eimg";
	public static final String TYPE_ABSOLUTE_PATH_IMAGE="api";
	/**
	 * Builds a three-band image and a one-band mask of the same size, fills the mask with the
	 * color (1,1,1), and joins the two with addTrasparencyMask. The result is placed at (-1,-1),
	 * the position that rearrangeImage treats as not yet dragged.
	 */
	public static TableImage getTransparentImage(int width, int height,ImagingTable parentImagingTable) {
		TableImage result=new TableImage();
		result.type=TYPE_IMGAGE;
		GenericImage imgTmp=GenericImageFactory.buildGenericImage(width,height,3);
		GenericImage biAlpha=GenericImageFactory.buildGenericImage(width,height,1);
		Graphics2D gr2D=biAlpha.createGraphics();
		gr2D.setColor(new Color(1,1,1));
		gr2D.fillRect(0, 0, width, height);
		gr2D.dispose();
		imgTmp=imgTmp.addTrasparencyMask(biAlpha);
		result.init(imgTmp, new Point(-1,-1),parentImagingTable);
		return result;
	}
	/**
	 * Only sets needCheckRotation. duplicate relies on this bare instance and fills it through
	 * duplicateTableItemInfos.
	 */
	public TableImage(){
		setDefaultValues();
	}
	/**
	 * The image is wrapped and handed straight to init, so no file is read and genericConstructor
	 * is not involved.
	 */
	public TableImage(BufferedImage baseImage,Point position0,ImagingTable parentImagingTable){
		setDefaultValues();
		this.type=TYPE_IMGAGE;
		this.init(GenericImageFactory.buildGenericImage(baseImage), position0,parentImagingTable);
	}
	public TableImage(
			String imageName,Point position0,String appRootPath,String type,int dotPerCent,double dblDotPerCent,
			ImagingTable parentImagingTable,
			ImagePreelaborationInterface imagePreelaboration) throws IOException{
		// A null type falls back to TYPE_IMGAGE. Resolution and the preelaboration hook are set
		// before genericConstructor runs, and null is passed as its image argument.
		setDefaultValues();
		if(type!=null)
			this.type=type;
		else
			this.type=TYPE_IMGAGE;
		
		this.dotPerCentimenter=dotPerCent;
		this.dblDotPerCentimenter=dblDotPerCent;
		this.imagePreelaboration=imagePreelaboration;
		genericConstructor(imageName, position0, null,parentImagingTable);
	}
	public TableImage(String imageName,String typeImage,ImagingTable parentImagingTable) throws IOException{
		// Unlike the constructor above, the type is taken as given, with no default. The position
		// passed on is the item's own position field rather than a parameter.
		setDefaultValues();
		this.type=typeImage;
		genericConstructor(imageName, position, null,parentImagingTable);
	}
	/**
	 * costruttore per immagine vuota
	 */
	public TableImage(ImagingTable imagingTable,boolean isEmptyImageNotToFill){
		// Only true is accepted; false throws a RuntimeException. This constructor does not call
		// setDefaultValues.
		if(!isEmptyImageNotToFill)
			throw new RuntimeException("Costruttore invocato erroneamente");
		this.dblDotPerCentimenter=imagingTable.getDblDotPerCentimenter();
		type=TableImage.TYPE_EMPTY_IMAGE;
		setEmptyImageNotToFill(isEmptyImageNotToFill);
		
		// The empty image takes the parent table's full width and height and starts at (-1,-1).
		int parentW=imagingTable.getWidth();
		int parentH=imagingTable.getHeight();
		Point localPosition=new Point(-1,-1);
		
		buildEmptyImage(parentW, parentH, localPosition, imagingTable,true);
		
	}
	
	public TableImage(BufferedImage workingImage,String imagePath,
			Point position0,String appRootPath,String type,
			int dotPerCent,double dblDotPerCent,double preAngleRotation0,
			ImagingTable parentImagingTable) throws IOException{
		// For TYPE_ABSOLUTE_PATH_IMAGE the given path is kept as sourceImagePath, which
		// getSourceOriginalPath returns. The pre-rotation is stored both as the current value and
		// as the header-derived value.
		setDefaultValues();
		if(type!=null)
			this.type=type;
		else
			this.type=TYPE_IMGAGE;
		if(this.type.equals(TYPE_ABSOLUTE_PATH_IMAGE)){
			sourceImagePath=imagePath;
		}
		this.preAngleRotation=preAngleRotation0;
		this.preAngleRotationDaHeader=preAngleRotation0;
		this.dotPerCentimenter=dotPerCent;
		this.dblDotPerCentimenter=dblDotPerCent;
		
		GenericImage imgTmp=GenericImageFactory.buildGenericImage(workingImage);
		if(imagePreelaboration!=null){
			imgTmp=imgTmp.clone();
			imagePreelaboration.preelaborateImage(imgTmp, imagePath);
		}
		
		genericConstructor(imagePath,position0,
				imgTmp,parentImagingTable);
	}
	public TableImage(Node xmlNodeParent,
			Dimension referredTableSize,Dimension actualTableSize,
			int dotPerCentim,double dblDotPerCentim,
			ImagingTable parentImagingTable,
			ImagePreelaborationInterface imagePreelaboration) {
		// The node and both table sizes go to setInfo. Afterwards, an image flagged as
		// empty-not-to-fill is swapped, outside HD mode, for a fresh empty image the size of
		// scaledImage, named "emptyImage".
		setDefaultValues();
		this.dotPerCentimenter=dotPerCentim;
		this.dblDotPerCentimenter=dblDotPerCentim;
		this.imagePreelaboration=imagePreelaboration;
		
		super.setInfo(xmlNodeParent,parentImagingTable, referredTableSize, actualTableSize);
		
		if(isEmptyImageNotToFill()&&!flgHDMode){
			TableImage tableImage=this;
			GenericImage emptyImage=tableImage.buildEmptyImageInternal(scaledImage.getWidth(),
					scaledImage.getHeight(),true);
			tableImage.replaceImage(emptyImage, "emptyImage","emptyImage");
		}
	}
	/**
	 * Called by every constructor except the empty-image one.
	 */
	private void setDefaultValues() {
		this.needCheckRotation=true;
	}
	/**
	 * A bare instance is created, and the superclass copies the item fields into it.
	 */
	@Override
	public TableItem duplicate(){
		TableImage result=new TableImage();
		super.duplicateTableItemInfos(result);
		return result;
	}
	
	/**
	 * Used when rebuilding from XML. Empty images are rebuilt at the stored size and position and
	 * keep the not-to-fill flag. Every other type goes through genericConstructor with the stored
	 * imageName.
	 */
	@Override
	protected void inizializeItemFromXml(Dimension size,Point position,ImagingTableExtended parentImagingTable){
		if(this.type.equals(TYPE_EMPTY_IMAGE)){
			buildEmptyImage(size.width, size.height, position, (ImagingTable)parentImagingTable,isEmptyImageNotToFill());
		}else{
			genericConstructor(this.imageName, position, null,parentImagingTable);
		}
	}
	
	
	/**
	 * Copies the image file from the album's original, working and thumbs directories into
	 * "personal/maschere/user" under both the application path and the album path, creating parent
	 * directories first. A TableMask of type "pmsk" then takes over the geometry, crop, effects,
	 * resolution and every cached image stage, and the parent table swaps this item for the mask.
	 * Point and Dimension fields are copied into new objects, while images and effects are shared
	 * by reference.
	 */
	public void convertToPersonalMask(){
		//qui va costruita la struttura di directory 
		String homeAppUserPersonalMask=ImagingTableExtended.appPath+"/"
		+ "personal/maschere" + "/" + "user";
		String homeAlbumUserPersonalMask=ImagingTableExtended.albumPath+"/"
		+ "personal/maschere" + "/" + "user";
		// Only the bare file name is kept, so each copy has the same name as its source.
		String srcNomeFile=new File(this.imageName).getName();
		String dstNomeFile=srcNomeFile;
		String dirToElaborate="original";
		String srcFile= ImagingTableExtended.albumPath +"/"+dirToElaborate+"/"+srcNomeFile;
		String appDstFile=homeAppUserPersonalMask+"/"+dirToElaborate+"/"+dstNomeFile;
		String albumDstFile=homeAlbumUserPersonalMask+"/"+dirToElaborate+"/"+dstNomeFile;
		RecursiveFileVital fdSrcFile = new RecursiveFileVital(srcFile);
		RecursiveFileVital fdAppDstFile = new RecursiveFileVital(appDstFile);
		RecursiveFileVital fdAlbumDstFile = new RecursiveFileVital(albumDstFile);
		fdAppDstFile.getParentFile().mkdirs();
		fdSrcFile.copyThisTo(fdAppDstFile.getAbsolutePath());
		fdAlbumDstFile.getParentFile().mkdirs();
		fdSrcFile.copyThisTo(fdAlbumDstFile.getAbsolutePath());
		// Same copy for the working directory; here copyThisTo receives the destination's parent
		// directory, not the file path.
		dirToElaborate="working";
		srcFile=
			ImagingTableExtended.albumPath +"/"+dirToElaborate+"/"+srcNomeFile;
		appDstFile=
			homeAppUserPersonalMask+"/"+dirToElaborate+"/"+dstNomeFile;
		albumDstFile=
			homeAlbumUserPersonalMask+"/"+dirToElaborate+"/"+dstNomeFile;
		fdSrcFile = new RecursiveFileVital(srcFile);
		fdAppDstFile = new RecursiveFileVital(appDstFile);
		fdAlbumDstFile = new RecursiveFileVital(albumDstFile);
		fdAppDstFile.getParentFile().mkdirs();
		fdSrcFile.copyThisTo(fdAppDstFile.getParentFile().getAbsolutePath());
		fdAlbumDstFile.getParentFile().mkdirs();
		fdSrcFile.copyThisTo(fdAlbumDstFile.getParentFile().getAbsolutePath());
		// Same pattern for the thumbs directory.
		dirToElaborate="thumbs";
		srcFile=
			ImagingTableExtended.albumPath +"/"+dirToElaborate+"/"+srcNomeFile;
		appDstFile=
			homeAppUserPersonalMask+"/"+dirToElaborate+"/"+dstNomeFile;
		albumDstFile=
			homeAlbumUserPersonalMask+"/"+dirToElaborate+"/"+dstNomeFile;
		fdSrcFile = new RecursiveFileVital(srcFile);
		fdAppDstFile = new RecursiveFileVital(appDstFile);
		fdAlbumDstFile = new RecursiveFileVital(albumDstFile);
		fdAppDstFile.getParentFile().mkdirs();
		fdSrcFile.copyThisTo(fdAppDstFile.getParentFile().getAbsolutePath());
		fdAlbumDstFile.getParentFile().mkdirs();
		fdSrcFile.copyThisTo(fdAlbumDstFile.getParentFile().getAbsolutePath());
		// The mask name is "user/working/" plus the file name, matching the working copy made
		// above.
		String tableMaskName="user/working/"+dstNomeFile;
		TableMask tableMask=new TableMask();
		tableMask.parentImagingTable=this.parentImagingTable;
		tableMask.type="pmsk";
		tableMask.imageName=tableMaskName;
		tableMask.imagePath=this.imagePath;
		tableMask.position=new Point(this.position);
		tableMask.size=new Dimension(this.size);
		tableMask.preAngleRotation=this.preAngleRotation;
		tableMask.preAngleRotationDaHeader=this.preAngleRotationDaHeader;
		tableMask.angleRotation=this.angleRotation;
		tableMask.flgCropEnabled=this.flgCropEnabled;
		tableMask.startCrop=(this.startCrop==null)?null:new Point(this.startCrop);
		tableMask.effects=this.effects;
		tableMask.center=(this.center==null)?null:new Point(this.center);
		tableMask.dotPerCentimenter=this.dotPerCentimenter;
		tableMask.dblDotPerCentimenter=this.dblDotPerCentimenter;
		tableMask.dpi=this.dpi;
		tableMask.originalSize=(this.originalSize==null)?null:new Dimension(this.originalSize);
		tableMask.sourceSizeForControls=(this.sourceSizeForControls==null)?null:new Dimension(this.sourceSizeForControls);
		tableMask.image=this.image;
		tableMask.originalImage=this.originalImage;
		tableMask.originalImageCropped=this.originalImageCropped;
		tableMask.originalImageRotate=this.originalImageRotate;
		tableMask.rotatedImage=this.rotatedImage;
		tableMask.scaledImage=this.scaledImage;
		// replaceTableItem is reached through the mask's parent reference, which was taken from
		// this item at the top of the block.
		tableMask.parentImagingTable.replaceTableItem(this, tableMask);
	}
	/**
	 * Acts only when this is an absolute-path image whose name matches imageFullPath, and returns
	 * whether that was the case. The new working image is pre-rotated into originalImage, the crop
	 * is taken from that, and the rotated image is built from the crop, in that order, before
	 * rebuildImages.
	 */
	public boolean replaceWorkingImageIfNeeded(String imageFullPath,GenericImage imgWorking,boolean isBackground,Dimension imagingTableSize){
		boolean workingReplaced=false;
		if(type.equals(TYPE_ABSOLUTE_PATH_IMAGE)
				&&FileUtilities.areEqualsAbsolutePaths(imageName,imageFullPath)){
			blockSizeOneTime=true;
			// Backgrounds are fitted to the table size only when version is zero or less.
			if (isBackground && version <= 0) {
				imgWorking = ImagingTableCore.resizeBackground(imgWorking, imagingTableSize);
			}
			// The quality type is recorded from the incoming image before any transparency band is
			// added.
			setWorkingImageQualityTipe(imgWorking.getQualityTipe());
			// Three-band images get a transparency band added.
			if (imgWorking.getNumLivelli() == 3) {
				imgWorking = imgWorking.addTrasparency();
			}
			
			originalImage = imgWorking.rotate(preAngleRotation, false);
			originalImageCropped=getOriginalCroppedImage();
			originalImageRotate = new GenericVirtualImage(getOriginalImageCropped().rotate(angleRotation, false));
			blockSizeOneTime=true;
			rebuildImages();
			
			workingReplaced=true;
		}
		return workingReplaced;
	}
	/**
	 * ricarica il working delle immagini a path assoluto se la qualita' attuale e' di tipo 1
	 * @param forceWorkingQuality
	 */
	public void relaodWorkingImagesIfNeeded(boolean forceWorkingQuality,boolean isBackground,Dimension imagingTableSize){
		// The new working image is compared by reference with originalImage, and it is passed on
		// only when the two are different objects.
		if(
				type.equals(TYPE_ABSOLUTE_PATH_IMAGE)
				&&getWorkingImageQualityTipe()==1
				){
			GenericImage currentWorking=loadWorkingImage(imagePath,forceWorkingQuality);
			if(originalImage!=currentWorking)
				//se currentWorking non e' lo stesso oggetto in memoria, vuol dire che e' stato ricaricato!
				replaceWorkingImageIfNeeded(imagePath,currentWorking,isBackground,imagingTableSize);
		}
	}
	/**
	 * Imports without size optimization and without a shared import table.
	 */
	public void importIfIsAbsolutePathImage() {
		importIfIsAbsolutePathImage(false,null);
	}
	public void importIfIsAbsolutePathImage(
			boolean optimizeImageSize,
			Hashtable<String,InfoPerImportFiles> htInfoPerImportFiles
			)
	{
		// Returns early when the item has a parent table and absolute-path import is switched off
		// globally; an item with no parent skips that check. After an import, sourceImagePath
		// keeps the external path, imageName becomes the new album file name, and the type becomes
		// TYPE_IMGAGE, so getWorkingImageFullPath resolves the image under the working directory
		// from then on. Any Throwable is wrapped by getC_TableItemException and rethrown.
		try{
			if(this.parentImagingTable!=null
					&&!ImagingTableExtended.isMakeImportForAbsolutePathImages()){
				return;
			}
			if(type.equals(TYPE_ABSOLUTE_PATH_IMAGE)){
				sourceImagePath=imagePath;
				imageName=importAbsolutePathImage(optimizeImageSize,htInfoPerImportFiles);
				type=TYPE_IMGAGE;
				SystemUtils.freeMemory();
			}
		}catch(Throwable ex){
			throw getC_TableItemException(ex);
		}
	}
	/**
	 * Saves the source file under original as "gns_" plus the next counter (formatted by
	 * rendiNumeroA3Cifre) plus "_" plus the normalized file name. It then saves a working copy and
	 * a thumbnail under the same name and returns that name. For example, if gns_007 is the
	 * highest existing index, the counter becomes 8.
	 */
	private String importAbsolutePathImage(
			boolean optimizeImageSize,
			Hashtable<String,InfoPerImportFiles> htInfoPerImportFiles
	){
		String newFileName=null;
		File originalDir=new File(getOriginaDirPath());
		int numFotoIndex = getNumFotoCounter(originalDir);
        numFotoIndex++;
        String strNum = StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
        originalDir.mkdirs();
        new File(getWorkingDirPath()).mkdirs();
        new File(getThumbDirPath()).mkdirs();
        // The in-memory original size is captured now, before optimization, for the sizes record
        // written at the end.
        Dimension sizeOriginalBeforeOptimize=new Dimension(originalImage.getDimension());
        
        Dimension sizeOriginalFromFile=Resize.getImageSize(imagePath);
        String strNameTmp=new File(imagePath).getName();
        
        strNameTmp=FileUtilities.changeNameExtensionFromTiffToJpg(strNameTmp);
        File dstFile=new File(originalDir,"gns_"+strNum+"_"+StringUtilities.normalizzaNomeFile(strNameTmp,60));
        newFileName=dstFile.getName();
        Double factorScaleUnico=null;
        // The shared table is keyed by image path, with a Linux-compatible form of the path as a
        // fallback. If an entry already has a file name, that name is returned at once and nothing
        // is written. Otherwise this import claims the entry with its own new name and reuses the
        // entry's stored scale factor, which may be null.
        if(htInfoPerImportFiles!=null){
        	//gli indici sono i path delle immagini
        	InfoPerImportFiles infoPerImportFiles=htInfoPerImportFiles.get(imagePath);
        	if(infoPerImportFiles==null)//in unix il path e' da un'altra parte
        		infoPerImportFiles=htInfoPerImportFiles.get(
        				FileUtilities.rendiPathCompatibileLinux(imagePath));
        	if(infoPerImportFiles!=null){
        		String newFileNameTmp=infoPerImportFiles.getFileNameForImport();
        		if(newFileNameTmp!=null&&newFileNameTmp.length()>0){
        			//riusa il nome file gia' assegnato
        			return newFileNameTmp;
        		}else{
        			//se uno dei file e' un'immagine gia' importata, la importa con un nome uguale
        			infoPerImportFiles.setFileNameForImport(newFileName);
        			//mantiene il factor di scale usato
        			factorScaleUnico=infoPerImportFiles.getFactorScaleUsedForImport();
        		}
        	}
        }
        
    	// The whole source file is read into memory. This buffer is saved as the original unless
    	// optimization replaces it.
    	byte[] fileBuffer=FileUtilities.getByteArrayFromFile(imagePath);
    	
    	boolean needToRewriteMetadata=false;
    	
        // Optimization returns the new bytes together with the factor used. A factor below 1 means
        // the file was rescaled, so after saving, the metadata is copied from sourceImagePath into
        // the new file with ExifTool.
        if(optimizeImageSize){
        	DoubleByteArrayStructure doubleByteArrayStructure=
        		optimizeAbsolutePathImage(fileBuffer,imagePath,factorScaleUnico);
        	fileBuffer=doubleByteArrayStructure.getByteArray();
        	if(doubleByteArrayStructure.getDoubleValue()<1){
        		needToRewriteMetadata=true;
        	}
        }
        FileUtilities.saveFileFromBuffer(
            	fileBuffer,
            	dstFile.getAbsolutePath());

        if(needToRewriteMetadata){
        	ExifTool.copyMedataWithExifTool(sourceImagePath,dstFile.getAbsolutePath());
        }
    	boolean importFromFile=false;
        GenericImage imgOriginal=null;
        GenericImage imgThumbs=null;
        GenericImage imgWork=null;
        if(importFromFile){//un salvataggio da file
        	imgOriginal=new GenericJaiImage(
        			JAIUtils.buildTiledImage(JAIUtils.getPlanarImage(fileBuffer)));
            imgWork=imgOriginal.resizeImageStretched(1024,768);
        }else{//un salvataggio da immagine
        	// The working copy is the in-memory original with the pre-rotation undone, so it keeps
        	// the file's own orientation.
        	imgOriginal=originalImage;
        	imgWork=imgOriginal.rotate(-preAngleRotation,false);
        }
        
        
        
        // The working image is saved without an ICC profile in the working directory, under the
        // new name.
        imgWork.saveAsWithoutIcc(getWorkingDirPath()+"/"+newFileName);
        
        // After optimization, a virtual original is replaced by one decoded from the optimized
        // buffer, and the thumbnail is scaled from it with 100 passed to scale. In every other
        // case the thumbnail is scaled from the working image with 90. Thumbnails are saved at
        // quality 0.93.
        if(optimizeImageSize&&(imgOriginal instanceof GenericVirtualImage)){
        	//ricarichiamo il buffer che e' stato sovrascritto
        	//crea l'originale direttamente dal file dell'originale gia scalato
        	imgOriginal=new GenericJaiImage(
        			JAIUtils.buildTiledImage(JAIUtils.getPlanarImage(fileBuffer)));
        	
        	imgThumbs=imgOriginal.scale(100, 100, false);
        }else{
        	imgThumbs=imgWork.scale(90, 90, false);
        }
        
        imgThumbs.saveAsWithoutIcc(getThumbDirPath()+"/"+newFileName,(float)0.93);
        // With optimization, a "sizes" XML document is written to original_sizes. It records the
        // in-memory size before optimization, the size read from the file, originalSize, and the
        // rotation angle derived from the file's orientation header. It is written under a .tmp
        // name and then moved to the .sizes name.
        if(optimizeImageSize){
        	String nameFileSizes=dstFile.getName();
        	RecursiveFileVital fdFileSizesTmp=new RecursiveFileVital(ImagingTableExtended.albumPath+
					File.separator+"original_sizes"+File.separator+nameFileSizes+".tmp");
        	RecursiveFileVital fdFileSizes=new RecursiveFileVital(ImagingTableExtended.albumPath+
					File.separator+"original_sizes"+File.separator+nameFileSizes+".sizes");
        	fdFileSizes.getParentFile().mkdir();
        	Document xmlDoc=xmlUtilities.buildXmlDocument("sizes");
    		xmlUtilities.addNodeTo(xmlDoc,"sizes", "width",
    				String.valueOf(sizeOriginalBeforeOptimize.width));
    		xmlUtilities.addNodeTo(xmlDoc,"sizes", "height",
    				String.valueOf(sizeOriginalBeforeOptimize.height));
    		xmlUtilities.addNodeTo(xmlDoc,"sizes", "wfromfile",
    				String.valueOf(sizeOriginalFromFile.width));
    		xmlUtilities.addNodeTo(xmlDoc,"sizes", "hfromfile",
    				String.valueOf(sizeOriginalFromFile.height));
    		
    		xmlUtilities.addNodeTo(xmlDoc,"sizes", "worigin",
    				String.valueOf(originalSize.width));
    		xmlUtilities.addNodeTo(xmlDoc,"sizes", "horigin",
    				String.valueOf(originalSize.height));
    		String orientation=LLJTUtils.getOrientationFlag(imagePath);
    		String orientationMarker=LLJTUtils.getOrientationMarker(orientation);
    		double preAngleRotationDaHeaderAllInvio=
    			Resize.getRotationAngleByOurOrientationMarker(orientationMarker);
    		xmlUtilities.addNodeTo(xmlDoc,"sizes",
    				"preAngleRotationDaHeaderAllInvio",
    				String.valueOf(preAngleRotationDaHeaderAllInvio));
    		
    		xmlUtilities.writeXmlFile(xmlDoc, fdFileSizesTmp.getAbsolutePath(),false);
    		fdFileSizesTmp.moveTo(fdFileSizes.getAbsolutePath());
        }
        
        return newFileName;
	}
	
	private DoubleByteArrayStructure
	optimizeAbsolutePathImage(
			byte[] bufferOriginalFileToOptimize,
			String originalFilePath,
			Double factorScaleUnico
	){
		// rebuildImagesForced runs before the effects report the pixels they use at the item's
		// resolution and rotation. Those pixels determine the scale factor unless a shared factor
		// was passed in.
		rebuildImagesForced();
		Dimension pixelsUsedByEffects= //pixel usati per risultato finale COSI' COM'E'
        	effects.getPixelsUsed(dotPerCentimenter,angleRotation,false);
        
        double factorScale;//fattore di scala usato per l'invio

        if(factorScaleUnico!=null)
        	factorScale=factorScaleUnico;
        else
        	factorScale=calculateFactorScale(pixelsUsedByEffects);
   
        byte[] result;
        // Below 1, the buffer is decoded, scaled and re-encoded at 0.95. At 1 or above, TIFF
        // sources are decoded and re-encoded unscaled, and any other file keeps its original
        // bytes.
        if(factorScale<1){
        	GenericImage imageToOptimize=new GenericJaiImage(bufferOriginalFileToOptimize);
        	
        	// A .jpg or .jpeg file that decodes to four bands is rejected with
        	// C_CMYKProfileException.
        	if(
        			(originalFilePath.toLowerCase().endsWith("jpg")||originalFilePath.toLowerCase().endsWith("jpeg"))
        			&&
        			imageToOptimize.getNumLivelli()==4
        	)
        		throw new C_CMYKProfileException("Il file jpeg"
            			+" e' di un formato non valido, probabilmente e' in formato CMYK"
            			+", corvertire l'immagine in RGB"
            	);
        	
        	
        	// The factor is raised so the scaled image is two pixels larger in the dominant
        	// direction, and a one-pixel frame is cut away below. Example with 1000x800 at 0.6:
        	// w=600 gives sfW=602/1000=0.602, and h=480 gives sfH=482/800=0.6025. So 0.6025 is
        	// used, and trimming brings the result back close to 600x480. Below 0.5 there is no
        	// padding and no trim.
        	if(factorScale>=0.5){//perette di togliere il bordine nero che compare sui TiledImage ridimensionati
        		int w=(int)Math.round(imageToOptimize.getWidth()*factorScale);
        		double sfW=(double)(w+2)/(double)imageToOptimize.getWidth();
        		int h=(int)Math.round(imageToOptimize.getHeight()*factorScale);
        		double sfH=(double)(h+2)/(double)imageToOptimize.getHeight();
        		if(sfW>=sfH)
        			factorScale=sfW;
        		else
        			factorScale=sfH;
        	}
        	
        	// The returned factor is this adjusted value, so importers that share it through
        	// InfoPerImportFiles receive 0.6025 in the example above.
        	imageToOptimize=imageToOptimize.scale(factorScale);
        	
        	if(factorScale>=0.5)
        		imageToOptimize=imageToOptimize.getSubimage(1, 1, imageToOptimize.getWidth()-2, imageToOptimize.getHeight()-2);
        	
        	
        	// Four-band images are written as PNG; all others use the two-argument
        	// saveToByteArray.
        	if(imageToOptimize.getNumLivelli()==4)
        		result=JAIUtils.saveToByteArray(imageToOptimize.getTiledImage(),"PNG",(float)0.95);
        	else
        		result=JAIUtils.saveToByteArray(imageToOptimize.getTiledImage(),(float)0.95);
        }else{
        	if(
        			originalFilePath!=null&&
        			(originalFilePath.toLowerCase().endsWith("tif")||originalFilePath.toLowerCase().endsWith("tiff"))
        	){
        		GenericImage imageNotToOptimize=new GenericJaiImage(bufferOriginalFileToOptimize);
    			result=JAIUtils.saveToByteArray(imageNotToOptimize.getTiledImage(),(float)0.95);
        	}else{
        		result=bufferOriginalFileToOptimize;
        	}
        }
        return new DoubleByteArrayStructure(result,factorScale);
	}
	
	/**
	 * Lists the jpg, jpeg and png files in the directory and returns their highest "gns_" index. A
	 * null listing returns 0. For example, gns_003 and gns_011 give 11.
	 */
	public static int getNumFotoCounter(File imagesDir){
		int maxIndex=0;
		IOFileFilter imgFileFilter=new IOFileFilter(new String []{"jpg","jpeg","png"},"JPEG,JPG Image Files");
        File[] imageFiles = FileUtilities.myListFiles(imagesDir,imgFileFilter);
        if(imageFiles!=null)
        	maxIndex=getMaxIndex(imageFiles);
		return maxIndex;
	}
	
	/**
	 * The three characters after the "gns_" prefix are read from every name and the largest
	 * number is returned, whatever the listing order. For example "gns_012_a.jpg" gives 12.
	 */
	public static int getMaxIndex(File []imageFiles){
		int maxIndex=0;
        for(int i=imageFiles.length-1;i>=0;i--){
            String fileName=imageFiles[i].getName();
            String strIndex = fileName.substring(4,7);
            int index;
            try{
            	// If the three characters do not parse as an integer, the index is 0, so that file
            	// never raises the maximum.
            	index=Integer.valueOf(strIndex);
            }catch(Exception ex){
            	index=0;
            }
            if(index>maxIndex){
            	maxIndex=index;
            }
        }
        return maxIndex;
	}
	
	/**
	 * When sourceImagePath is null and the item is still an absolute-path image, imageName is
	 * itself the external path and is returned. Otherwise the result is sourceImagePath and can be
	 * null.
	 */
	public String getSourceOriginalPath(){
		String result=sourceImagePath;
		if(result==null&&type.equals(TYPE_ABSOLUTE_PATH_IMAGE))
			result=imageName;
		return result;
	}
	
	/**
	 * All three directories sit under albumPath. The original and thumbs names are fixed, while
	 * the working name comes from the workingDir field.
	 */
	protected String getOriginaDirPath(){
		return new StringBuilder().append(ImagingTableExtended.albumPath).append("/").append("original").toString();
	}
	protected String getWorkingDirPath(){
		return ImagingTableExtended.albumPath+"/"+workingDir;
	}
	protected String getThumbDirPath(){
		return new StringBuilder().append(ImagingTableExtended.albumPath).append("/").append("thumbs").toString();
	}
	@Override
	protected String getWorkingImageFullPath(){
		// A null or empty type is set to TYPE_IMGAGE in the field itself, so calling this getter
		// changes the item. The packaging-shape check runs last and overrides the path chosen by
		// type.
		String imageFullPath=null;
		if(type==null||type.length()==0)
			type=TYPE_IMGAGE;
		if(type.equals(TYPE_IMGAGE)||type.equals(TYPE_ENCRIPTED_IMAGE)){
			imageFullPath=getWorkingDirPath()+"/"+imageName;
		}else if(type.equals(TYPE_ABSOLUTE_PATH_IMAGE)){
			imageFullPath=imageName;
		}else if(type.equals(TYPE_EMPTY_IMAGE)){
			imageFullPath=imageName;
		}else
			throw new RuntimeException("tipo non compatibile: "+type);
		if(isPngForFormaForTemplatePackagingInMontaggio()){
			imageFullPath=getPathPngForFormaForTemplatePackagingInMontaggio();
		}
		return imageFullPath;
	}
	/**
	 * path del PNG della forma per il template packaging in montaggio
	 * @return
	 */
	public String getPathPngForFormaForTemplatePackagingInMontaggio() {
		String result=null;
		// Group id, template id and PNG name come from TemplatePackagingFormaInfo built on
		// imageName. The result is the parent of MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH, then
		// "packaging", group, template and PNG name. A missing file throws instead of returning a
		// path.
		TemplatePackagingFormaInfo templatePackagingFormaInfo=
			new TemplatePackagingFormaInfo(new File(imageName));
		String pngFileName=templatePackagingFormaInfo.getPngFileName();
		String idTemplate=templatePackagingFormaInfo.getIdTemplate();
		String idGruppo=templatePackagingFormaInfo.getIdGruppo();
		String sep=File.separator;
		result=new File(
		TableMask.MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH
		).getParentFile()
		.getAbsolutePath()+sep+"packaging"+sep+idGruppo+sep+
		idTemplate+sep+
		pngFileName;
		if(!new File(result).exists()){
			throw new RuntimeException("PNG forma per packaging per il template "+idTemplate+
					" non trovato:"+result);
		}
		return result;
	}
	
	/**
	 * For any type other than absolute-path, the last "working" directory in the path is replaced
	 * by "original", so the size comes from the full-size file.
	 */
	@Override
	protected Dimension getOriginalImageSize(String imageFullPath){
		if(!type.equals(TYPE_ABSOLUTE_PATH_IMAGE))
			imageFullPath=StringUtilities.replaceLastDirName(imageFullPath,"working","original");
		return Resize.getImageSize(imageFullPath);
	}
	
	/**
	 * Good quality is forced only when a parent table exists and asks for it.
	 */
	@Override
	protected GenericImage loadWorkingImage(String imageFullPath){
		boolean forceWorkingQuality=false;
		if(parentImagingTable!=null&&parentImagingTable.isForceLoadWorkingImageAtGoodQuality())
			forceWorkingQuality=true;
		return loadWorkingImage(imageFullPath,forceWorkingQuality);
	}
	/**
	 * Loads through one of three routes and records the quality type of each. The shared
	 * background builder reports its own quality. A direct scaled read, capped at the builder's
	 * maximum working size, records 2. A full read of the file records 3. The builder and the
	 * scaled read are used only for absolute-path images on a table that is neither for mounting
	 * nor running without threads. Preelaboration runs on whichever image results.
	 */
	protected GenericImage loadWorkingImage(String imageFullPath,boolean forceWorkingQuality){
		GenericImage imageTmp=null;
		
		if(type.equals(TYPE_ABSOLUTE_PATH_IMAGE)&&
				parentImagingTable!=null&&
				!parentImagingTable.isUseTableForMounting()&&
				!parentImagingTable.isDisableThreads()
		){
			if(ImagingTable.threadWorkingBuilder!=null){
				int imaginTableIndex=parentImagingTable.index;
				// A puzzle child table passes its puzzle parent's index to the builder.
				if(parentImagingTable.imagingTablePuzzleChildInfos!=null)
					imaginTableIndex=parentImagingTable.tablePuzzleParent.index;
				imageTmp=ImagingTable.threadWorkingBuilder.getWorkingImage(
						imageFullPath,imaginTableIndex,!parentImagingTable.isDestroyingMode(),forceWorkingQuality
				);
				// The retry without forced quality happens only outside HD mode and when the file
				// exists on disk.
				if(imageTmp==null&&!flgHDMode&&new File(imageFullPath).exists()){
					//il thread non ha reso disponibile l'immagine: la richiede senza forzare la qualita'
					imageTmp=ImagingTable.threadWorkingBuilder.getWorkingImage(
							imageFullPath,imaginTableIndex,!parentImagingTable.isDestroyingMode(),false
					);
				}
				if(imageTmp!=null){
					setWorkingImageQualityTipe(imageTmp.getQualityTipe());
				}
			}
			// Used when there is no builder or the builder returned nothing. Masks for serigraphy
			// ask scaleImageFromFile to adjust the result size.
			if(imageTmp==null){
				boolean adjustResultSize=this.isMaskForSerigraphy();
						
				imageTmp=GenericImageFactory.scaleImageFromFile(imageFullPath,
						WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
						WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,
						adjustResultSize
				);
				setWorkingImageQualityTipe(2);
			}
		}else{
			imageTmp=GenericImageFactory.readImage(imageFullPath);
			setWorkingImageQualityTipe(3);
		}
		if(imagePreelaboration!=null)
			imagePreelaboration.preelaborateImage(imageTmp,imageFullPath);
		return imageTmp;
	}
	/**
	 * Position (-1,-1) marks an image that was not dragged. The target box is the container, or
	 * half its width when twoSide. A dragged image gets 30% of the box, and any other image gets
	 * percentage. Example: a 2000x1000 container, twoSide, 50 percent, not dragged, gives a
	 * 1000x1000 half, so the box is 500x500.
	 */
	public void rearrangeImage(Dimension containerDimension,boolean twoSide,int percentage) {
		boolean imageDraged=true;
		if(this.position.x==-1&&this.position.y==-1)
			imageDraged=false;
		Dimension dimTmp;
		if(twoSide)
			dimTmp=new Dimension(containerDimension.width/2,containerDimension.height);
		else
			dimTmp=new Dimension(containerDimension.width,containerDimension.height);
		if(imageDraged)
			dimTmp.setSize(
				dimTmp.width*30/100,dimTmp.height*30/100
			);
		else
			dimTmp.setSize(dimTmp.width*percentage/100,dimTmp.height*percentage/100);
		// The box is capped at the table's maximum size in centimetres times dblDotPerCentimenter.
		// Dimension.setSize with doubles rounds up, so 10 cm at 39.37 dots per cm gives 394.
		if(this.parentImagingTable.getMaxSizePerTableImageCM()!=null){
			Dimension dimMax=new Dimension(this.parentImagingTable.getMaxSizePerTableImageCM());
			dimMax.setSize(
				dimMax.width*this.dblDotPerCentimenter,
				dimMax.height*this.dblDotPerCentimenter
			);
			if(dimTmp.width>dimMax.width)
				dimTmp.width=dimMax.width;
			if(dimTmp.height>dimMax.height)
				dimTmp.height=dimMax.height;
		}
		// The box becomes the new size in the image's own proportions, from getProportionatedDim.
		dimTmp=Resize.getProportionatedDim(this.size,dimTmp);
			this.size.setSize(
				dimTmp.width,dimTmp.height
			);
		// A dragged image is centred on its drop point. In two-sided layout the image is centred
		// in the left or right half, and imgOnLeft flips so the next call uses the other half. A
		// single-sided image is centred in the container.
		if(imageDraged)
			this.position.setLocation(position.x-this.size.width/2,position.y-this.size.height/2);
		else if(twoSide){
			if(this.imgOnLeft)
				this.position.setLocation(((containerDimension.width/2-this.size.width))/2,(containerDimension.height-this.size.height)/2);
			else
				this.position.setLocation(containerDimension.width/2+((containerDimension.width/2-this.size.width))/2,(containerDimension.height-this.size.height)/2);
			this.imgOnLeft=!this.imgOnLeft;
		}else
			this.position.setLocation((containerDimension.width-this.size.width)/2,(containerDimension.height-this.size.height)/2);
		calculateCommands(true);
		rebuildImages();
	}
	/**
	 * The file is read from the album working directory, so imagePath becomes that full working
	 * path.
	 */
	public void replaceImage(String imageName) throws IOException{
		manageUndo(0, false);
		String imageFullPath=ImagingTableExtended.albumPath +"/"+workingDir+"/"+imageName;
		GenericImage imageTmp=GenericImageFactory.readImage(imageFullPath);
		if(imagePreelaboration!=null)
			imagePreelaboration.preelaborateImage(imageTmp,imageFullPath);
		replaceImage(imageTmp, imageFullPath,imageName);
	}
	/**
	 * The pre-rotation is passed as 0, so no rotation is applied to the other item's originalImage
	 * here. Its rotation values, names and paths are copied afterwards, and originalSize is shared
	 * by reference.
	 */
	public void replaceImage(TableImage talbeImage){
		this.replaceImage(talbeImage.originalImage, talbeImage.imagePath, talbeImage.imageName, talbeImage.type, 0);
		this.preAngleRotation=talbeImage.preAngleRotation;
		this.preAngleRotationDaHeader=talbeImage.preAngleRotationDaHeader;
		this.originalSize=talbeImage.originalSize;
		this.imageName=talbeImage.imageName;
		this.imagePath=talbeImage.imagePath;
		this.sourceImagePath=talbeImage.sourceImagePath;
	}
	public void replaceImage(GenericImage newImage,String imagePath,String imageName) {
		this.replaceImage(newImage, imagePath, imageName,null,0);
	}
	/**
	 * A null type keeps the current type.
	 */
	public void replaceImage(GenericImage newImage,String imagePath,String imageName,String newType,double preAngleRotation) {
		this.replaceImage(newImage, imagePath, imageName,newType, preAngleRotation, false);
	}
	public void replaceImage(GenericImage newImage,
			String imagePath,String imageName,
			String newType,double preAngleRotation,
			boolean centerCropForced
	) {
		
		// Marks the table as modified, records undo, and updates type and paths, then rebuilds the
		// image stages in order: originalSize, originalImage, pre-rotation, crop, rotation, then
		// rebuildImages.
		if(parentImagingTable!=null)parentImagingTable.setTableModified(true);
		if(newType!=null)
			this.type=newType;
		this.preAngleRotation=preAngleRotation;
		this.preAngleRotationDaHeader=preAngleRotation;
		manageUndo(0, false);
		
		// An empty image stays empty only when flagged not-to-fill and outside HD mode. Any other
		// empty image becomes TYPE_IMGAGE once it receives content.
		boolean isEmptyImageNotToFillLatoClient=false;
		if(isEmptyImageNotToFill()&&!flgHDMode)
			isEmptyImageNotToFillLatoClient=true;
		
		if(type.equals(TYPE_EMPTY_IMAGE)&&!isEmptyImageNotToFillLatoClient)
			this.type=TYPE_IMGAGE;
		this.imagePath=imagePath;
		this.imageName=imageName;
		if(this.type.equals(TYPE_ABSOLUTE_PATH_IMAGE))
			this.sourceImagePath=this.imagePath;
		if(this.imagePath!=null){
    		String imageFullPath=imagePath;
    		// For images that are neither absolute-path nor flagged not-to-fill, the size is read
    		// from the original directory rather than the working one.
    		if(!this.type.equals(TYPE_ABSOLUTE_PATH_IMAGE)
				&&!isEmptyImageNotToFill()
			)
    			imageFullPath=StringUtilities.replaceLastDirName(imageFullPath,"working","original");
    		
    		this.originalSize=Resize.getImageSize(imageFullPath);
    		this.sourceSizeForControls=(this.originalSize==null)?null:new Dimension(this.originalSize);
    	}
		// Images with fewer than four bands get a transparency band; four-band images are cloned.
		if(newImage.getNumLivelli()<4)
			this.originalImage=newImage.addTrasparency();
		else
			this.originalImage=newImage.clone();
		if(this.preAngleRotation!=0)
			this.originalImage=originalImage.rotate(this.preAngleRotation,false);
		// If pre-rotation flipped the orientation, originalSize is swapped to match. Example: a
		// 4000x3000 file rotated to 3000 wide and 4000 high gives signs +1 and -1, so originalSize
		// becomes 3000x4000.
		if(
			this.originalSize!=null&&
			Math.signum(this.originalSize.width-this.originalSize.height)!=Math.signum(originalImage.getWidth()-originalImage.getHeight())
		)
			this.originalSize.setSize(this.originalSize.height,this.originalSize.width);
		
		originalImageCroppedForMotivoQuBook=null;
		setOriginalImageCropped(getOriginalCroppedImage(null, true, centerCropForced));
		originalImageRotate = new GenericVirtualImage(getOriginalImageCropped().rotate(angleRotation, false));
		rebuildImages();
	}
	/**
	 * This item has no default operation; the override does nothing.
	 */
	@Override
	public void doDefaultOperation() {
    }
	
	/**
	 * Only in HD mode, for a personal mask whose imagePath ends in .png, is the PNG rescaled from
	 * the file: with TableMask.pngScaler when set, otherwise with JAIUtils.scalePNG. Those two
	 * routes read imagePath and ignore source. Every other case scales the in-memory source.
	 */
	@Override
	protected GenericImage rebuildScaledIamge(GenericImage source,double factorScaleX){
		//aggiungo il fatto che la maschera deve essere adattata anche ai bordi se mascehra per serigrafia
		boolean adjustResultSize=this.isMaskForSerigraphy();
		
		//il ricampionamento dei PNG in modalita' HD va fatto con un pngScaler
		boolean isPngFile=imagePath!=null&&new File(imagePath).getName().toLowerCase().endsWith(".png");
		if(!flgHDMode||!this.isToConsiderAsPersonalMask()||!isPngFile){
			return source.scale(factorScaleX,adjustResultSize);
		}
		GenericImage result=null;
		if(TableMask.pngScaler!=null){
			BufferedImage imgResized=TableMask.pngScaler.scaleImageFile(imagePath,factorScaleX);
			result=new GenericBufferedImage(imgResized);
		}else{
			TiledImage tiledImage=JAIUtils.scalePNG(imagePath, factorScaleX, adjustResultSize);
			result=new GenericJaiImage(tiledImage);
		}
		
		return result;
	}
}
