/*
 * Carries a reference to a dragged tile under the single ObjectListItemPerSceltaFoto flavor. The
 * flavor is matched by its human-presentable name, so any flavor carrying that name is treated as
 * supported.
 */
package valsavo.kit;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ObjectListItemPerSceltaFotoTransferable implements Transferable {

    //è questo che viene detto come nome nel dataFlavor (humanName)
    public static String HUMAN_NAME = "ObjectListItemPerSceltaFoto";
    ObjectListItemPerSceltaFoto item;

    public ObjectListItemPerSceltaFotoTransferable(ObjectListItemPerSceltaFoto item) {
        this.item = item;
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] ret = new DataFlavor[1];
        ret[0] = ObjectListItemPerSceltaFoto.dataFlavor;
        return ret;

    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // flavor must be non-null, because its name is read directly.
        if (flavor.getHumanPresentableName().equals(HUMAN_NAME)) {
            return true;
        }
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            return item;
        }
        // For an unsupported flavor the result is Boolean false rather than an exception.
        return false;
    }
}
