/*
 * Drag source for a CImageList that only exports: canImport and importData always refuse, and COPY
 * is the only action offered. createTransferable wraps the first selected item's file info in a
 * CImageTranferable. When setCreationWorking has enabled it, it first starts a
 * CThreadCreateWorkingImage for that file's path. With nothing selected it returns null, which
 * Swing treats as no transfer.
 */
package valsavo.utils.cImage;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class CImageListTransferHandler extends TransferHandler
{
    CImageList cImageList;
    /**
     * False until setCreationWorking turns it on.
     */
    boolean createWorking;

    public CImageListTransferHandler(CImageList imgList)
    {
        cImageList  = imgList;
    }

    public void setCreationWorking(boolean createWorking) {
        this.createWorking = createWorking;
    }
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    @Override
    public boolean canImport(TransferSupport info)
    {
        return false;
    }
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    @Override
    protected Transferable createTransferable(JComponent comp)
    {
        Transferable ret = null;
        // Only the first selected item is exported even when several are selected.
        Object items[] = cImageList.getSelectedItems();
        if (items.length>0)
        {
            if (createWorking)
            {

                CImageListItem selectedItem = (CImageListItem)items[0];
                // The thread runs on its own; the transferable is returned without waiting for it
                // to finish.
                CThreadCreateWorkingImage thread = new CThreadCreateWorkingImage(selectedItem.fileInfo.fullPath);
                thread.start();
                
            }

            ret = new CImageTranferable(((CImageListItem)items[0]).fileInfo);
        }
        return ret;

    }
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    @Override
    public int getSourceActions(JComponent c)
    {
        return COPY;
    }
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    @Override
    public boolean importData(TransferSupport info)
    {

        return false;
    }
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    @Override
    protected void exportDone(JComponent c, Transferable data, int action)
    {

    }
    //---------------------------------------------------------------------
}
