/*
 * Runs the automatic book composition with the given photobook options on a separate thread, with
 * a wait cursor on the editing panel meanwhile. Errors are only printed. After that, the waiting
 * dialog is closed and the cursor restored in every case.
 */
package valsavo.prodotti.editing.threads;

import valsavo.awts.JdPainting;
import valsavo.commonsapp.OpzioniPhotobook;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.utils.SystemUtils;

public class ThreadCreaBook extends Thread {

	JpEditProdottoExternal parentDialog;
	JdPainting jdPainting;
	OpzioniPhotobook opzioniPhotobook;

	public ThreadCreaBook(JpEditProdottoExternal parentDialog, JdPainting jdPainting, OpzioniPhotobook opzioniPhotobook) {
		this.parentDialog = parentDialog;
		this.jdPainting = jdPainting;
		this.opzioniPhotobook=opzioniPhotobook;
	}

	@Override
	public void run() {
		System.out.println("Autocomposizione...");
		SystemUtils.setWaitCursorMouse(parentDialog.jpEditProdotto);
		try {
			parentDialog.creaBook(opzioniPhotobook);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// Null means no waiting dialog was shown.
		if (jdPainting != null) {
			jdPainting.setVisible(false);
			jdPainting.dispose();
		}

		SystemUtils.setNormalCursorMouse(parentDialog.jpEditProdotto);
	}
}
