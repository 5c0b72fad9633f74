package valsavo.geniusweb;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * The transfer carries no image: createTransferable resets it to null, and a drop reads the source
 * page from parentPanel instead.
 */
public class AlbumPageTransferHandler extends TransferHandler implements Transferable {
	
	private static final DataFlavor flavors[] = { DataFlavor.imageFlavor };

	private Image image;
	
	private JpOrdineGenius parentPanel;

	
	public AlbumPageTransferHandler(JpOrdineGenius parentPanel) {
		this.parentPanel = parentPanel;
	}
	
	@Override
	public int getSourceActions(JComponent comp) {
		return TransferHandler.COPY;
	}

	// Can import iff the hosting component is an album page and
	// it supports our flavor
	@Override
	public boolean canImport(JComponent comp, final DataFlavor flavor[]) {
		boolean rv = false;
		if (!(comp instanceof AlbumPageForOrder)) {
			return false;
		}

		// Counts both indices down and stops at the first matching flavor.
		for (int i = flavor.length; !rv && --i >= 0;) {
			for (int fi = flavors.length; !rv && --fi >= 0;) {
				if (flavor[i].equals(flavors[fi])) {
					rv = true;
				}
			}
		}

		return rv;
	}

	// Create the transferable and save the source album page in the parent panel
	@Override
	public Transferable createTransferable(JComponent comp) {
		image = null;
		if (comp instanceof AlbumPageForOrder) {
			AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder) comp;
			// importData reads this field, so it must be set before a drop arrives.
			parentPanel.sourceAlbumPageForOrder = albumPageForOrder;
			return this;
		}
		return null;
	}

	// Notify the listener that the source page was moved onto the destination page
	@Override
	public boolean importData(JComponent comp, Transferable t) {
		if (comp instanceof AlbumPageForOrder) {
			AlbumPageForOrder dropAlbumPageForOrder = (AlbumPageForOrder) comp;
			if (t.isDataFlavorSupported(flavors[0]) && parentPanel.sourceAlbumPageForOrder != null) {
				int fromPage = parentPanel.sourceAlbumPageForOrder.listIndex;
				int toPage = dropAlbumPageForOrder.listIndex;
				// The drop still returns true when the listener is null or isForBookFotografico is
				// false; no page moves then.
				if (parentPanel.pageChangingForOrderListener != null && parentPanel.isForBookFotografico()) {
					parentPanel.pageChangingForOrderListener.pageMoved(fromPage, toPage);
				}
				return true;
			}

			
		}
		return false;
	}

	// Forget the source album page once its drag or copy has ended
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		parentPanel.sourceAlbumPageForOrder = null;
	}

	// Return our image

	
	@Override
	public Object getTransferData(DataFlavor flavor) {
		if (isDataFlavorSupported(flavor)) {
			return image;
		}
		return null;
	}

	// supported data flavors
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Must stay consistent with the flavors array.
		return flavor.equals(DataFlavor.imageFlavor);
	}

}
