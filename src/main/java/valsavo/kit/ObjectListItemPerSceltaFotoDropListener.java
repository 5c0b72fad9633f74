/*
 * Turns one list tile into a drop target and acts on what is dropped on it. A CFileImageItem is
 * forwarded as a property change event to the parent list's listener, with this tile as the old
 * value and the dropped data as the new value. Another tile is not read from the transferable: the
 * source comes from a static field that the transfer handler sets when the drag starts, and both
 * list indices go to the parent's changePositionForDragAndDrop. Accepting happens in two stages:
 * dragEnter checks the flavor once and caches the result, and every drag event then accepts or
 * rejects based on that flag and the actions.
 */
package valsavo.kit;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;

import valsavo.awts.JpObjectList;
import valsavo.utils.cImage.CFileImageItem;

public class ObjectListItemPerSceltaFotoDropListener implements DropTargetListener {

    ObjectListItemPerSceltaFoto objectListItemPerSceltaFotoDestinationDrop;
    /**
     * Static and shared by all listeners; it holds the last tile whose drag was exported and is
     * set by ObjectListItemPerSceltaFotoTransferHandler.createTransferable.
     */
    public static ObjectListItemPerSceltaFoto objectListItemPerSceltaFotoSourceDrag;
    protected DropTarget dropTarget;
    // Current drop position
    protected Point dropPosition;
    protected boolean acceptableType;
    protected DataFlavor targetFlavor;

    public ObjectListItemPerSceltaFotoDropListener(ObjectListItemPerSceltaFoto item) {

        this.objectListItemPerSceltaFotoDestinationDrop = item;
        // Creating this active DropTarget is what enables drops on the tile, for copy or move
        // actions.
        dropTarget = new DropTarget(objectListItemPerSceltaFotoDestinationDrop, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
    }

    /**
     * The flavor is checked only on enter; dragOver and dropActionChanged reuse the cached
     * acceptableType.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        checkTransferType(dtde);
        acceptOrRejectDrag(dtde);
    }

    public void dragOver(DropTargetDragEvent dtde) {
        acceptOrRejectDrag(dtde);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        acceptOrRejectDrag(dtde);
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void drop(DropTargetDropEvent dtde) {


        // The drop is accepted before its data is read, as the drag-and-drop protocol requires;
        // link-only drops are rejected.
        if ((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
            dtde.acceptDrop(dtde.getDropAction());
            Transferable transferable = dtde.getTransferable();
            try {
                boolean result = dropComponent(transferable);
                dtde.dropComplete(result);
            } catch (Exception e) {
                e.printStackTrace();
                dtde.dropComplete(false);
            }
        } else {
            dtde.rejectDrop();
        }
    }

    /**
     * Returns false only on an exception; an unmatched flavor or a missing parent listener still
     * reports success.
     */
    protected boolean dropComponent(Transferable transferable) {
        try {
            if (transferable.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
                //E' stato droppato su di me un CFileImageItem

                JpObjectList parentPanel = objectListItemPerSceltaFotoDestinationDrop.parentPanel;
                // Without a parent panel or its listener, the dropped file is ignored.
                if (parentPanel != null && parentPanel.propertyChangeListener != null) {
                    //Chiedo il dato al transferable
                    Object transferData = transferable.getTransferData(CFileImageItem.dataFlavor);

                    //Scateno evento di ricezione drop di un CFileImageItem
                    parentPanel.propertyChangeListener.propertyChange(new PropertyChangeEvent(this, JpObjectList.ACTION_ITEM_DROPPED_FROM_FC_ON_ITEM, objectListItemPerSceltaFotoDestinationDrop, transferData));
                }
            } else if (transferable.isDataFlavorSupported(ObjectListItemPerSceltaFoto.dataFlavor)) {
                //E' stato droppato sopra di me un altro elemento della lista: scambio le posizioni
                int sourceIndex = objectListItemPerSceltaFotoSourceDrag.listIndex;
                // Dropping a tile onto itself passes equal indices.
                int destIndex = objectListItemPerSceltaFotoDestinationDrop.listIndex;
                objectListItemPerSceltaFotoDestinationDrop.parentPanel.changePositionForDragAndDrop(sourceIndex, destIndex);

            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /** Sets the target drop action to the default, if the component can accept
     * the transfer. */
    protected boolean acceptOrRejectDrag(DropTargetDragEvent dtde) {
        int dropAction = dtde.getDropAction();
        int sourceActions = dtde.getSourceActions();

        boolean acceptedDrag = false;

        // A link request is still accepted as a copy when the source offers copy or move;
        // otherwise the requested action is kept.
        if (acceptableType && (sourceActions & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
            if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) == 0) {
                dtde.acceptDrag(DnDConstants.ACTION_COPY);
                // accept drag as copy
                // even if target action is link
                dropPosition = dtde.getLocation();
                acceptedDrag = true;
            } else {
                // dropAction matches one of the actions
                // supported by the source
                dtde.acceptDrag(dropAction);
                // accept drag with the target action
                dropPosition = dtde.getLocation();
                acceptedDrag = true;
            }

        } else {
            dropPosition = null;
            dtde.rejectDrag();
        }
        return acceptedDrag;
    }

    /** Determine if we can handle a transfer of the given type. */
    protected void checkTransferType(DropTargetDragEvent dtde) {

        // Reset on each enter so a flag left from an earlier drag cannot carry over.
        acceptableType = false;
        Transferable trasf = dtde.getTransferable();

        if (trasf.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
            acceptableType = true;

        } else if (trasf.isDataFlavorSupported(ObjectListItemPerSceltaFoto.dataFlavor)) {

            acceptableType = true;
        }

    }
}
