/*
 * Resolves, loads and scales the image of a background item, and the item's type string decides
 * where the file is found: personal backgrounds sit under the album or application path, and plain
 * ones sit under the effects root. An item is built either from an image name and type, through
 * the inherited genericConstructor, or from a page XML node, through the inherited setInfo.
 * duplicate copies the shared item data into an empty instance. getWorkingImageFullPath supplies
 * the path that getOriginalImageSize and loadWorkingImage then read.
 */
package valsavo.tblimaging2.items;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;

import org.w3c.dom.Node;

public class TableBackgroud extends TableItemGenericImage {
	public static final String RELATIVE_HOME_PERSONAL_BACKGROUND = "/personal/sfondi/";
	public static final String TYPE_BACKGROUND="bkg";
	public static final String TYPE_PERSONAL_BACKGROUND="pbkg";

	
	public TableBackgroud () {
	}
	
	/**
	 * type is assigned before genericConstructor runs, and the position passed on is whatever the
	 * inherited field holds at that moment.
	 */
	public  TableBackgroud (String imageName, String typeImage, ImagingTableExtended parentImagingTable) throws IOException {
		this.type=typeImage;
		genericConstructor(imageName, position, null, parentImagingTable);
	}


	public TableBackgroud (Node xmlNodeParent, Dimension referredTableSize, Dimension actualTableSize, int dotPerCentim, double dblDotPerCentim,  ImagingTable parentImagingTable, ImagePreelaborationInterface imagePreelaboration) {
		this.dotPerCentimenter=dotPerCentim;
		this.dblDotPerCentimenter=dblDotPerCentim;
		this.setInfo(xmlNodeParent, parentImagingTable, referredTableSize, actualTableSize);
	}
	

	@Override
	public TableItem duplicate() {
		TableBackgroud result=new TableBackgroud();
		duplicateTableItemInfos(result);
		return result;
	}


	@Override
	protected void inizializeItemFromXml(Dimension size, Point position, ImagingTableExtended parentImagingTable) {
		// The size argument is not used; only imageName and the given position are passed on.
		genericConstructor(imageName, position, null, parentImagingTable);
	}


	@Override
	protected String getWorkingImageFullPath() {
		String homePersonalFiles;
		String imageFullPath=null;
		
		// A type other than the two constants ends in the RuntimeException below, and a null type
		// fails on this equals call.
		if (this.type.equals(TYPE_PERSONAL_BACKGROUND)) {
			String strTmp=StringUtilities.replaceLastDirName(this.imageName, "working", this.workingDir);
			//se la cartella degli sfondi personali esiste nel path dell'album si cerca li' il file
			if(new File(ImagingTableExtended.albumPath+ File.separator + RELATIVE_HOME_PERSONAL_BACKGROUND).exists())
			{
				// Example: if the album's personal folder exists, the version is 2 and the file is
				// missing from that folder, the application path is used; with version 1 the album
				// path is kept even then.
				if(this.version>=2)
				{
					//dalla versione 2 si usa il file dell'album se esiste, altrimenti quello dell'applicazione
					if(new File(ImagingTableExtended.albumPath+ File.separator + RELATIVE_HOME_PERSONAL_BACKGROUND + strTmp).exists() ) homePersonalFiles=ImagingTableExtended.albumPath;
					else homePersonalFiles=ImagingTableExtended.appPath;
				}else {
					//per la versione 1 si usa sempre il path dell'album
					homePersonalFiles=ImagingTableExtended.albumPath;
				}
			}else homePersonalFiles=ImagingTableExtended.appPath;
			
			imageFullPath= homePersonalFiles + RELATIVE_HOME_PERSONAL_BACKGROUND + strTmp;

			//se richiesto si usa l'immagine di working al posto dell'originale
			if(this.parentImagingTable!=null && this.parentImagingTable.isFlgUseWorkingMaskAndBackgroundInsetadOfOriginal()) imageFullPath=StringUtilities.replaceLastDirName(imageFullPath, "original", "working");


		}else if (this.type.equals(TYPE_BACKGROUND)) {
			// The HD swap runs before the working-image check, so when both apply the path ends up
			// with .work., which means the working flag wins.
			imageFullPath=EffectItem.appRootPath+"/"+"sfondi"+"/"+this.imageName;
			//in modalita' HD si usa il path dell'immagine originale
			if(TableMask.flgHDMode) {
				imageFullPath=StringUtilities.replaceSafety(imageFullPath, ".work.", ".original.");
			}

			//se mi viene chiesta di utilizzare l'immagine di working allora ritorno il path giusto altrimenti in automatico ritorno l'originale
			if(this.parentImagingTable!=null && this.parentImagingTable.isFlgUseWorkingMaskAndBackgroundInsetadOfOriginal()) imageFullPath=StringUtilities.replaceSafety(imageFullPath, ".original.", ".work.");

		}else throw new RuntimeException("tipo non compatibile: " + this.type);

		return imageFullPath;
	}


	@Override
	protected Dimension getOriginalImageSize(String imageFullPath) {
		return Resize.getImageSize(imageFullPath);
	}
	

	@Override
	protected GenericImage loadWorkingImage(String imageFullPath) {
		return GenericImageFactory.readImage(imageFullPath);
	}


	@Override
	public void doDefaultOperation() {
	}


	@Override
	protected GenericImage rebuildScaledIamge(GenericImage source, double factorScaleX) {
		// Backgrounds are resampled from the source image using the single factor passed in.
		return  source.scale(factorScaleX);
	}

	
}
