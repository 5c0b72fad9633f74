/*
 * Swing transfer handler that exports a list tile as a copy-only drag and records it as the drag
 * source for the drop listener. It refuses imports, because drops on tiles are handled by
 * ObjectListItemPerSceltaFotoDropListener's DropTarget.
 */
package valsavo.kit;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class ObjectListItemPerSceltaFotoTransferHandler extends TransferHandler {

    @Override
    public boolean canImport(TransferSupport info) {
        if (!info.isDataFlavorSupported(ObjectListItemPerSceltaFoto.dataFlavor)) {
            return false;
        }

        return true;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        Transferable ret = null;
        // c must be an ObjectListItemPerSceltaFoto, since both casts fail otherwise.
        ret = new ObjectListItemPerSceltaFotoTransferable((ObjectListItemPerSceltaFoto) c);

        //istanzio l'objectListItemPerSceltaFotoSourceDrag
        ObjectListItemPerSceltaFotoDropListener.objectListItemPerSceltaFotoSourceDrag = (ObjectListItemPerSceltaFoto) c;
        return ret;

    }

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }

    /**
     * Always false; the DropTarget listener performs the actual move.
     */
    @Override
    public boolean importData(TransferSupport info) {
        return false;
    }

    @Override
    protected void exportDone(JComponent c, Transferable data, int action) {
    }
}
