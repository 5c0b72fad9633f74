package valsavo.awts;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;

import valsavo.utils.cImage.CFileImageItem;

/**
 * Drop target for the inner panel of a JpObjectList. It accepts a CFileImageItem dragged from the
 * file chooser and tells the list's listener where it was released: on an item
 * (ACTION_ITEM_DROPPED_FROM_FC_ON_ITEM, old value the item) or on free space
 * (ACTION_ITEM_DROPPED_FROM_FC_ON_EMPTY_SPACE, old value the point in the inner panel). The new
 * value is the dropped data in both cases.
 */
public class JpObjectListDropListener implements DropTargetListener {

    JpObjectList jpObjectList;
    protected DropTarget dropTarget;
    protected boolean acceptableType;

    public JpObjectListDropListener(JpObjectList jpObjectList) {
        this.jpObjectList = jpObjectList;
        // Creating the DropTarget on the panel registers it, so it is active immediately.
        dropTarget = new DropTarget(jpObjectList.jpElements, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        acceptableType = dtde.getTransferable().isDataFlavorSupported(CFileImageItem.dataFlavor);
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
        if ((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
            dtde.acceptDrop(dtde.getDropAction());
            try {
                dtde.dropComplete(dropComponent(dtde.getTransferable(), dtde.getLocation()));
            } catch (Exception e) {
                e.printStackTrace();
                dtde.dropComplete(false);
            }
        } else {
            dtde.rejectDrop();
        }
    }

    protected boolean dropComponent(Transferable transferable, Point dropPosition) throws Exception {
        if (!transferable.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
            return false;
        }
        // Without a listener there is nobody to add the file, so the drop is only acknowledged.
        if (jpObjectList.propertyChangeListener != null) {
            Object transferData = transferable.getTransferData(CFileImageItem.dataFlavor);
            Component comp = jpObjectList.jpElements.getComponentAt(dropPosition);
            if (comp instanceof ObjectListItem) {
                jpObjectList.propertyChangeListener.propertyChange(new PropertyChangeEvent(jpObjectList, JpObjectList.ACTION_ITEM_DROPPED_FROM_FC_ON_ITEM, comp, transferData));
            } else {
                jpObjectList.propertyChangeListener.propertyChange(new PropertyChangeEvent(jpObjectList, JpObjectList.ACTION_ITEM_DROPPED_FROM_FC_ON_EMPTY_SPACE, dropPosition, transferData));
            }
        }
        return true;
    }

    /**
     * Accepts a copy or move of an acceptable type; a link is accepted as a copy.
     */
    protected void acceptOrRejectDrag(DropTargetDragEvent dtde) {
        int dropAction = dtde.getDropAction();
        if (acceptableType && (dtde.getSourceActions() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
            if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) == 0) {
                dtde.acceptDrag(DnDConstants.ACTION_COPY);
            } else {
                dtde.acceptDrag(dropAction);
            }
        } else {
            dtde.rejectDrag();
        }
    }
}
