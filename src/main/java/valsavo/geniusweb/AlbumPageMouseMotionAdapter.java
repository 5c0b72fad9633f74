package valsavo.geniusweb;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Starts dragging an album page of the order panel through the page's AlbumPageTransferHandler,
 * so the page can be dropped on another one to move it.
 */
public class AlbumPageMouseMotionAdapter extends MouseMotionAdapter {

	private JpOrdineGenius parentPanel;

	public AlbumPageMouseMotionAdapter(JpOrdineGenius parentPanel) {
		this.parentPanel = parentPanel;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		JComponent c = (JComponent) e.getSource();
		TransferHandler handler = c.getTransferHandler();
		// Without drag enabled there is no transfer handler
		if (handler != null && parentPanel.isDragAndDropEnabled()) {
			handler.exportAsDrag(c, e, TransferHandler.COPY);
		}
	}
}
