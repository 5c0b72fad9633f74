/*
 * Connects product editing to the JpEditPage base class and answers most of the base class's
 * queries and callbacks through the shared JpEditProdottoExternal.staticInstance, so that instance
 * must be set before any of these methods runs. Only a few answers are fixed here: previews of 150
 * by 150, page indices that do not start at zero, and the object itself as the imaging-tables
 * manager listener. When orderInfoGui is given, it supplies the parent frame. Showing a page
 * disables the external panel until loading ends. Disposing releases the selected page's imaging
 * table and then stops the manager thread.
 */
package valsavo.prodotti.editing;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;

import valsavo.commonsapp.offset.Fustella;
import valsavo.multiImagingTableEditing.JpEditPage;
import valsavo.multiImagingTableEditing.PagePreview;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.threads.ImagingTablesManagerListener;
import valsavo.utils.DoubleDimension;

public class JpEditProdotto extends JpEditPage {
	/**
	 * Used only by getParentFrame; it stays null when the no-argument constructor is used, so
	 * getParentFrame needs the one-argument constructor.
	 */
	OrderInfoGui orderInfoGui;

	public JpEditProdotto() {

	}

	public JpEditProdotto(OrderInfoGui orderInfoGui) {
		this.orderInfoGui = orderInfoGui;
	}

	/**
	 * Records newIndex in indexPageShown before delegating, so the external panel sees the new
	 * index while it loads the page together with lastModello. The panel is re-enabled on both the
	 * normal path and the failure path. Any Throwable, including an Error, is wrapped in an
	 * Exception.
	 */
	protected void afterShowPage(int newIndex, SinglePagePerProduct singlePagePerProduct) throws Exception {
		JpEditProdottoExternal.staticInstance.setEnabled(false);
		this.indexPageShown = newIndex;
		try {
			JpEditProdottoExternal.staticInstance.afterShowPage(singlePagePerProduct, lastModello);
		} catch (Throwable t) {
			JpEditProdottoExternal.staticInstance.setEnabled(true);
			throw new Exception(t);
		}
		JpEditProdottoExternal.staticInstance.setEnabled(true);
	}

	protected DoubleDimension getDimensionPerPage() {
		return JpEditProdottoExternal.staticInstance.getDimensionPerPage();
	}

	public int getNumFogli() {
		return JpEditProdottoExternal.staticInstance.getNumFogli();
	}

	public String getPreviewImagePath() {
		return JpEditProdottoExternal.staticInstance.getPreviewImagePath();
	}

	public File getPreviewsFolder() {
		return JpEditProdottoExternal.staticInstance.getPreviewsFolder();
	}

	public int getProductPreviewHeight() {
		// The preview size is fixed at 150 by 150 and does not depend on the external panel's
		// settings.
		return 150;
	}

	public int getProductPreviewWidth() {
		return 150;
	}

	public File getXmlFolder() {
		return JpEditProdottoExternal.staticInstance.getXmlFolder();
	}

	public void refreshEffects(ImagingTable it1) {
		JpEditProdottoExternal.staticInstance.refreshEffects(it1);
	}

	/**
	 * Returns false, so the base class treats page indices as not starting from zero.
	 */
	public boolean pageIndexStartingFromZero() {
		return false;
	}

	public String getApplicationPath() {
		return JpEditProdottoExternal.staticInstance.getApplicationPath();
	}

	public String getAlbumPathPerTavolozza() {
		return JpEditProdottoExternal.staticInstance.getAlbumPathPerTavolozza();
	}

	public String getAlternativeAlbumPathPerTavolozza() {
		return JpEditProdottoExternal.staticInstance.getAlternativeAlbumPathPerTavolozza();
	}

	/**
	 * Does nothing, whatever preview and recentProduct flag it receives.
	 */
	public void menuEliminaPagePreview_actionPerformed(PagePreview pagePreviewAdaptee, boolean recentProduct) {

	}

	protected Hashtable<String, String> getHtKeywords() {
		return JpEditProdottoExternal.staticInstance.htKeywords;
	}

	/**
	 * The order matters: the selected page's table is cleaned, then destroyed, and then its
	 * reference in the page is cleared so the table can be collected. The gc, runFinalization, gc
	 * sequence then asks the runtime to reclaim what it held. Only the selected page is released
	 * this way, and stopImagingTableThreadManager(false) runs whether or not a page was selected.
	 */
	public void dispose() {
		SinglePagePerProduct currSinglePagePerProduct = getSelectedSinglePagePerProduct();
		if (currSinglePagePerProduct != null) {
			ImagingTable currImgTbl = currSinglePagePerProduct.imagingTable1;
			currImgTbl.clean();
			currImgTbl.destroy();
			currSinglePagePerProduct.imagingTable1 = null;
			System.gc();
			System.runFinalization();
			System.gc();
		}
		stopImagingTableThreadManager(false);
	}

	/**
	 * Takes the images from the external panel's fSFileChooser1 and passes numImmaginiNecessarie
	 * through unchanged.
	 */
	public ArrayList getNewUnusedImages(int numImmaginiNecessarie) {
		return JpEditProdottoExternal.staticInstance.fSFileChooser1.getUnusedImages(numImmaginiNecessarie);
	}

	/**
	 * The cast requires the OrderInfoGui's parent frame to be a JFrame; any other type throws
	 * ClassCastException.
	 */
	public JFrame getParentFrame() {
		return (JFrame) orderInfoGui.getParentFrame();
	}

	public boolean isAmatoriale() {
		return JpEditProdottoExternal.staticInstance.isAmatoriale();
	}

	public boolean isModalitaConCopertina() {
		return JpEditProdottoExternal.staticInstance.isModalitaConCopertina();
	}

	public boolean isModalitaConDoppiaCopertina() {
		return JpEditProdottoExternal.staticInstance.isModalitaConDoppiaCopertina();
	}

	public int getNumCopertine() {
		return JpEditProdottoExternal.staticInstance.getNumCopertine();
	}

	public String getEtichettaCopertina(int numPagina) {
		return JpEditProdottoExternal.staticInstance.getEtichettaCopertina(numPagina);
	}

	public int getNumCopertineAllaFine() {
		return JpEditProdottoExternal.staticInstance.getNumCopertineAllaFine();
	}

	public boolean isModalitaConCopertinaAllaFine() {
		return JpEditProdottoExternal.staticInstance.isModalitaConCopertinaAllaFine();
	}

	public boolean isModalitaFronteRetro() {
		return JpEditProdottoExternal.staticInstance.isModalitaFronteRetro();
	}

	public Fustella getFustellaPerProdottoFinale() {
		return JpEditProdottoExternal.staticInstance.getFustellaPerProdottoFinale();
	}

	public Fustella getFustellaPerCreazioneModelloMontaggio() {
		return JpEditProdottoExternal.staticInstance.getFustellaPerCreazioneModelloMontaggio();
	}

	public boolean isShowLabelRetroCopertina() {
		return JpEditProdottoExternal.staticInstance.isShowLabelRetroCopertina();
	}

	public void show3DPreview() {
		JpEditProdottoExternal.staticInstance.show3DPreview();
	}

	public void dispose3DPreview() {
		JpEditProdottoExternal.staticInstance.dispose3DPreview();
	}

	public boolean isAutomodello() {
		return JpEditProdottoExternal.staticInstance.isAutomodello();
	}

	/**
	 * Returning this means this class itself serves as the listener for the imaging-tables
	 * manager.
	 */
	protected ImagingTablesManagerListener getImagingTablesManagerListener() {
		return this;
	}

	public boolean errorOccurred(final Throwable t) {
		return JpEditProdottoExternal.staticInstance.errorOccurred(t);
	}

	/**
	 * Reads the external panel's checkbox directly, so the result follows its current selection
	 * state.
	 */
	public boolean isAutoInserimentoFotoPerModello() {
		return JpEditProdottoExternal.staticInstance.jCheckAutoInserimentoFotoPerModello.isSelected();
	}

	@Override
	public String getEtichettaCopertinaAllaFine(int numPagina, int i) {
		return JpEditProdottoExternal.staticInstance.getEtichettaCopertinaAllaFine(numPagina, i);
	}

	public int getNumFogliPerPreview() {
		return JpEditProdottoExternal.staticInstance.getNumFogliPerPreview();
	}

	public boolean isSceltaTipoCartaPaginaCorrenteVisible(SinglePagePerProduct spp) {
		return JpEditProdottoExternal.staticInstance.isSceltaTipoCartaPaginaCorrenteVisible(spp);
	}

	public void tipoCartaMistaSelectionChanged(SinglePagePerProduct spp, boolean clickedFromUser) {
		JpEditProdottoExternal.staticInstance.tipoCartaMistaSelectionChanged(spp, clickedFromUser);
	}

	public boolean checkIfAllowChangeTipoCartaMista(SinglePagePerProduct currentSinglePagePerProductSelected,
			String tipoCartaValue) {
		return JpEditProdottoExternal.staticInstance.checkIfAllowChangeTipoCartaMista(
				currentSinglePagePerProductSelected, tipoCartaValue);
	}

	/**
	 * Any Throwable raised while building the list is printed and swallowed, so callers get no
	 * signal that it failed.
	 */
	public void makeModelliList() {
		try {
			JpEditProdottoExternal.staticInstance.makeModelliList();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void checkForSerigrafia(SinglePagePerProduct singlePagePerProductSelected, boolean onPageLoad) {
		JpEditProdottoExternal.staticInstance.checkForSerigrafia(singlePagePerProductSelected, onPageLoad);
	}

	public void checkVisibilityForMaschereVettoriali() {
		JpEditProdottoExternal.staticInstance.checkVisibilityForMaschereVettoriali();
	}

}
