/*
 * Wraps one CFileImageItem for AWT data transfer. getTransferDataFlavors advertises
 * CFileImageItem.dataFlavor, and getTransferData checks the requested flavor through
 * isDataFlavorSupported before returning the item stored by the constructor.
 */
package valsavo.utils.cImage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Carries a CFileImageItem by reference. getTransferData returns that same instance.
 */
public class CImageTranferable implements Transferable
{
    /**
     * Package-private, so classes in this package can read or replace it; a null item is kept as
     * given and returned as null.
     */
    CFileImageItem fileImageListItem;

    /**
     * CFileImageItem.dataFlavor must carry this human-presentable name, or getTransferData would
     * reject the very flavor this class advertises.
     */
    private static String HUMAN_NAME = "CFileImageItem";
    //-------------------------------------------------------------------------------

    public CImageTranferable(CFileImageItem imgItem)
    {
        fileImageListItem   = imgItem;
    }
    //-------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------
    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        // A new one-element array is built on each call, so a caller changing it affects no later
        // call.
        DataFlavor[] ret = new DataFlavor[1];
        ret[0]           = CFileImageItem.dataFlavor;
        return ret;
    }
    //-------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------
    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // Only the human-presentable name is compared. Any flavor named "CFileImageItem" is
        // accepted, whatever its MIME type.
        if (flavor.getHumanPresentableName().equals(HUMAN_NAME)) return true;
        return false;
    }
    //-------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------
    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
        // A flavor named "CFileImageItem" returns the item; any other name falls through to the
        // throw below.
        if (isDataFlavorSupported(flavor))
        {
            return fileImageListItem;
        }
        // Unsupported flavors throw UnsupportedFlavorException.
        throw new UnsupportedFlavorException(flavor);
    }
    //-------------------------------------------------------------------------------

}
