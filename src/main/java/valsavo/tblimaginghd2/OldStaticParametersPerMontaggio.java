/*
 * Captures seven static settings of the imaging, resize and table-item classes when an instance is
 * created, and ripristinaValori writes them all back. An instance must therefore be built before
 * those statics are changed, and restored afterwards.
 */
package valsavo.tblimaginghd2;

import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemGenericImage;
import valsavo.utils.Resize;

public class OldStaticParametersPerMontaggio
{
	/**
	 * Field initializers run inside the constructor, so each value is read at the moment of new.
	 */
	Object oldRenderParameter=Resize.renderParameter;
	boolean oldFlgUseJai=GenericImageFactory.isFlgUseJai();
	boolean oldFlgUseVirtualImages=GenericImageFactory.isFlgUseVirtualImages();
	boolean oldFlgTableItemHDMode=TableItem.flgHDMode;
	boolean oldFlgTableItemVerifyFonts=TableItem.flgVerifyFonts;
	boolean oldFlgTableItemMontageniusMode=TableItem.flgMontageniusMode;
	String oldTableItemGenericImageWorkingDirName=TableItemGenericImage.workingDir;
	
	/**
	 * The fields are never updated, so repeated calls restore the same snapshot.
	 */
	public void ripristinaValori()
	{
		Resize.renderParameter=oldRenderParameter;
		GenericImageFactory.setFlgUseJai(oldFlgUseJai);
		GenericImageFactory.setFlgUseVirtualImages(oldFlgUseVirtualImages);
		TableItem.flgHDMode=oldFlgTableItemHDMode;
		TableItem.flgVerifyFonts=oldFlgTableItemVerifyFonts;
		TableItem.flgMontageniusMode=oldFlgTableItemMontageniusMode;
		TableItemGenericImage.workingDir=oldTableItemGenericImageWorkingDirName;		
	}
}
