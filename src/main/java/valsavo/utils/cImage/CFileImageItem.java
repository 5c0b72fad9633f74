/*
 * Holds one image file's data: its path, display name, an optional icon, a photo id, a type code,
 * an error flag and a holder count used by the collection in this package. duplicate builds a
 * fresh item from this one. toString returns the path, so lists that show the item show its path.
 * Instances are Serializable and have a DataFlavor, so they can travel in Swing data transfer.
 */
package valsavo.utils.cImage;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;

import javax.swing.ImageIcon;

public class CFileImageItem implements Serializable {

    //------------------------------------------------------------------------------
    public static final int     TYPE_IMAGE                      = 0;
    public static final int     TYPE_BACKGROUND                 = 1;
    public static final int     TYPE_MASK                       = 2;
    public static final int     TYPE_MODEL                      = 3;
    public static final int     TYPE_FRAME                      = 4;
    public static final int     TYPE_FUSIONE                    = 5;
    public static final int     TYPE_IMAGE_BY_ABSOLUTE_PATH     = 6;
    public static final int     TYPE_MASK_VETTORIALE            = 7;
    //------------------------------------------------------------------------------

    public static DataFlavor dataFlavor = new DataFlavor(CFileImageItem.class , "CFileImageItem");
    //------------------------------------------------------------------------------------------------------------

    public boolean errorOccurred                = false;
    /**
     * Stays null until a thumbnail is loaded; the collection's loader skips items whose icon is
     * already set.
     */
    public ImageIcon	icon       			    = null;
    public String name                          = null;
    /**
     * Key under which CFileImageItemCollection stores the item.
     */
    public String fullPath                      = null;
    public String fotoId                        = null;
    public int imageType                        = TYPE_IMAGE;

    /**
     * Raised by each getRespective call and lowered by releaseRespective; the collection removes
     * the entry on the release made while it is 1.
     */
    protected int refererCount                  = 0;
  
    

    public CFileImageItem()
    {

    }

    // ================================================================================================

    public CFileImageItem duplicate()
    {
        CFileImageItem itemTmp      = new CFileImageItem();
        // The icon object is shared, not copied.
        itemTmp.icon                = icon;
        itemTmp.name                = name;
        itemTmp.fullPath            = fullPath;
        // fotoId and errorOccurred are not carried over, and the count restarts at 0.
        itemTmp.fotoId				= null;
        itemTmp.imageType           = imageType;

        itemTmp.refererCount        = 0;

        return itemTmp;
    }

    // ================================================================================================

    @Override
    public String toString()
    {
        return fullPath;
    }

}
