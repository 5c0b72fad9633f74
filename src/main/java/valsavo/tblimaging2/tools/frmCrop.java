package valsavo.tblimaging2.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;

import valsavo.tblimaging2.items.TableImage;

/**
 * Finestra modale di taglio di un'immagine della tavola: contiene il PnlCropping, che la chiude
 * a taglio eseguito.
 */
public class frmCrop extends JDialog {

	PnlCropping pnlCropping = new PnlCropping();

	public frmCrop() {
		setTitle("Taglio immagine");
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pnlCropping, BorderLayout.CENTER);
		try {
			pnlCropping.setFrameParent(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setSize(new Dimension(460, 580));
		setLocationRelativeTo(null);
	}

	public void setTableImage(TableImage tableImage) {
		pnlCropping.setTableImage(tableImage);
	}
}
