/*
 * Lets frame.jPanel2 take drags that carry CFileImageItem data and rejects all other data. Drag
 * events are accepted as a copy only when that flavour is offered. A drop builds a JpResizedImg
 * from the item's fullPath, stores it in the frame and adds it to the split pane.
 */
package prove;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import valsavo.utils.cImage.CFileImageItem;

/**
 * Drop target on the frame's panel: an image dragged from the file chooser is shown resized in
 * the right side of the split pane.
 */
public class MyDropListener implements DropTargetListener {

  MyFrame frame;
  DropTarget dropTarget;

  public MyDropListener(MyFrame frame) {
    this.frame = frame;
    // Because the active flag is true, the target works on jPanel2 as soon as the constructor
    // returns.
    dropTarget = new DropTarget(frame.jPanel2, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
  }

  public void dragEnter(DropTargetDragEvent dtde) {
    checkDrag(dtde);
  }

  public void dragOver(DropTargetDragEvent dtde) {
    checkDrag(dtde);
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
    checkDrag(dtde);
  }

  public void dragExit(DropTargetEvent dte) {
  }

  public void drop(DropTargetDropEvent dtde) {
    if (!dtde.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
      dtde.rejectDrop();
      return;
    }
    // The drop must be accepted before getTransferData is called, and it is always taken as a
    // copy.
    dtde.acceptDrop(DnDConstants.ACTION_COPY);
    try {
      CFileImageItem item = (CFileImageItem) dtde.getTransferable().getTransferData(CFileImageItem.dataFlavor);
      frame.jpResizedImg = new JpResizedImg(item.fullPath);
      // The "right" constraint puts the panel in the split pane's right slot, in place of the
      // panel from an earlier drop.
      frame.jSplitPane1.add(frame.jpResizedImg, "right");
      dtde.dropComplete(true);
    }
    catch (Exception ex) {
      // Any failure while reading the data or building the panel tells the source that the drop
      // did not complete.
      ex.printStackTrace();
      dtde.dropComplete(false);
    }
  }

  private void checkDrag(DropTargetDragEvent dtde) {
    if (dtde.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
      dtde.acceptDrag(DnDConstants.ACTION_COPY);
    }
    else {
      dtde.rejectDrag();
    }
  }
}
