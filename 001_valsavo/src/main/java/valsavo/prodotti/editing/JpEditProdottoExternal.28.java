package valsavo.prodotti.editing;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;

import org.w3c.dom.Document;

/**
 * Editing panel whose image lists (models, masks, vector masks, backgrounds, fusions) act on the
 * imaging table of the page selected in jpEditProdotto. Every list handler reads the event ID as a
 * command: 1 applies the first selected item, and for models 2 removes it.
 */
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {
	
	public boolean MODALITA_CREA_MODELLI = false;
	
	public OrderInfoGui orderInfoGui;
	
	ProdottoForEditing prodottoForEditing;
	
	public File albumDir; 
	
	Categoria categoria;
	
	private OpzioniGenius opzioniGenius;
	private OpzioniCalendario opzioniCalendario;
	
	ImageIcon iconsbloccatavolozza ;
	ImageIcon iconbloccatavolozza ;
	
	public JpEditProdotto jpEditProdotto;
	
	//MODELLI
	CImageList cImageListModelli;
	
	JTabbedPane jTabbedPane;
	
	CImageList cImageListFusioni;
	
	CImageList cImageListSfondi;
	
	JButton jbBloccaImagingTable;
	
	CImageList cImageListMaschere;
	
	CImageList cImageListMaschereVettoriali;
	
	
	/**
	 * Picks the masks folder. The branches are tested in order, so the first match wins. Under the
	 * categoria branch, the cartonati fallback is built from the application path, while every
	 * other case there uses the product's working path.
	 */
	private String getMaschereFolderPath(){
		String basePath = orderInfoGui.getApplicationPath() + "/";
		String maschereFolderPath;
		if(categoria != null && categoria.modelliPerCopertina){
			String tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
			if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderHappyBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "carnevale_2014";
			}else if(tipoProdotto.equals("slimbook")){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "carnevale_2014_Slim";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderDoubleBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "epoque";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderPrestige()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "hermitage";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderDeluxe()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "deluxe";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderSmartBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "smartbook";
			}else if(MODALITA_CREA_MODELLI && opzioniGenius != null && opzioniGenius.isTypeOrderQuBook()){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "quBook";
			}else{
				maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "cartonati";
			}
		}else if(MODALITA_CREA_MODELLI){
			// In model-creation mode, calendar options take priority over any product.
			if(opzioniCalendario != null){
				maschereFolderPath = opzioniCalendario.getCalendario().getWorkingPath() + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "calendari2024";
			}else if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.workingPath == null){
				maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "fustelle";
				if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isFustella()){ //nel caso di modelli associati alle fustelle.
					maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "fustelle";
				}
			}else if(prodottoForEditing != null){
				maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "DA_IMPOSTARE";
			}else{
				if(opzioniGenius.isTypeOrderLikePRO_1()){
					maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "toscano";
				}else{
					maschereFolderPath = basePath + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "XXXX";
				}
			}
		}else{
			// This is the normal editing path. The folder is "topLevel" when the product asks for
			// top-level masks and "indigo" otherwise, always under the product's working path.
			String folderName = "indigo";
			if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isMaschereTopLevel()) {
				folderName = "topLevel";
			}
			maschereFolderPath = prodottoForEditing.prodottoPerMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + folderName;
		}
		return maschereFolderPath;
	}
	
	
	/**
	 * Renders the model XML on a temporary table sized like the live one, so the live table is not
	 * touched. It writes two images. The larger preview goes next to the thumb with "_" before
	 * ".jpg" (m.jpg gives m_.jpg), and a 90x90 thumb goes at modelloThumbPath.
	 */
	private void salvaThumbPerModello(ImagingTable imagingTable, Document xmlDocModello, String modelloThumbPath){

		ImagingTable imagingTableTmp = new ImagingTable(imagingTable.tableFormat, ImagingTable.albumPath, ImagingTable.appPath, imagingTable.parent);

		if(albumDir != null){
		}
		// Threads are turned off before loading so the table is presumably fully built when
		// getPreview runs.
		imagingTableTmp.setDisableThreads(true);
		imagingTableTmp.setSize(imagingTable.getSize());
		imagingTableTmp.resizePanel();
		imagingTableTmp.setXmlInfos(xmlDocModello);
		
		BufferedImage biPreview;
		biPreview = imagingTableTmp.getPreview();
		biPreview = JAIUtils.resize(biPreview, CImageList.PREVIEW_WIDTH, CImageList.PREVIEW_HEIGHT);
		File modellothumbFile = new File(modelloThumbPath);
		String previewPath = modellothumbFile.getParentFile().getAbsolutePath() + "/" + StringUtilities.replaceSafety(modellothumbFile.getName(), ".jpg", "_.jpg");
		
		Resize.saveImage(biPreview, previewPath, null);
		
		// This shrinks the already-resized preview, not the full render, so the preview save above
		// must come first.
		biPreview = JAIUtils.resize(biPreview, 90, 90);
		Resize.saveImage(biPreview, modelloThumbPath, null);
		
		// The temporary table is released once both images are saved.
		imagingTableTmp.destroy();
	}
	
	
	/**
	 * Only the first selected model is applied. Removal (command 2) runs even while the tabbed
	 * pane is disabled.
	 */
	public void cImageListModelli_actionPerformed(ActionEvent e) {
		int idCommand = e.getID();
		
		//applicazione modello
		if (idCommand == 1 &&  jTabbedPane.isEnabled()) {
			
			SystemUtils.setWaitCursorMouse(this);
		
			Object [] selectedModelli = cImageListModelli.getSelectedItems();
			if(selectedModelli == null || selectedModelli.length == 0){
				return;
			}
			CImageListItem modelloSelezionato =  (CImageListItem) selectedModelli[0];
			String modelloPath = modelloSelezionato.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();

			if(MODALITA_CREA_MODELLI) System.out.println("APPLICO MODELLO: " + new File(modelloPath).getName());
			// A failed application is only printed, and the cursor is still restored below.
			try {
				ImagingTableLibrary.applicaModello(modelloPath, orderInfoGui.getApplicationPath(), orderInfoGui.getApplicationPath(), singlePagePerProduct.imagingTable1);
			} catch (Exception e1) {
				e1.printStackTrace();
				
			}
			
			SystemUtils.setNormalCursorMouse(this);
		}
		//rimozione modello da lista
		else if(idCommand == 2){
			deleteItemFromUpperList(cImageListModelli);
		}
	}
	
	public void cImageListMaschereVettoriali_actionPerformed(ActionEvent e) {
		
		if(! jTabbedPane.isEnabled()){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione maschera vettoriale
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedMaschereVettoriali = cImageListMaschereVettoriali.getSelectedItems();
			
			CImageListItem mascheraVettorialeSelezionata =  (CImageListItem) selectedMaschereVettoriali[0];
			String mascheraPath = mascheraVettorialeSelezionata.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addMaschera(mascheraPath, true, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
		}
	}
	
	public void cImageListMaschere_actionPerformed(ActionEvent e) {
		
		if(! jTabbedPane.isEnabled()){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione maschera
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedMaschere = cImageListMaschere.getSelectedItems();
			
			CImageListItem mascheraSelezionata =  (CImageListItem) selectedMaschere[0];
			String mascheraPath = mascheraSelezionata.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addMaschera(mascheraPath, true, false);
				// In model-creation mode the page is filled right after the mask is added.
				if(MODALITA_CREA_MODELLI)singlePagePerProduct.imagingTable1.fillPage();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
		}
	}
	
	
	public void cImageListSfondi_actionPerformed(ActionEvent e) {
		
		// Backgrounds are also ignored while their own list is disabled, not only while the tabbed
		// pane is.
		if( (! jTabbedPane.isEnabled()) || (! cImageListSfondi.isEnabled())){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione sfondo
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedSfondi = cImageListSfondi.getSelectedItems();
			
			CImageListItem sfondoSelezionato =  (CImageListItem) selectedSfondi[0];
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addBackground(sfondoSelezionato, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
			

		}
	}
	

	
	public void cImageListFusioni_actionPerformed(ActionEvent e) {
		
		if(! jTabbedPane.isEnabled()){
			return;
		}
		
		int idCommand = e.getID();
		//applicazione fusione
		if (idCommand == 1) {
			
			SystemUtils.setWaitCursorMouse(this);
			
			Object [] selectedFusioni = cImageListFusioni.getSelectedItems();
			
			CImageListItem fusioneSelezionata =  (CImageListItem) selectedFusioni[0];
			String fusionePath = fusioneSelezionata.fileInfo.fullPath;
			
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			
			try {
				singlePagePerProduct.imagingTable1.addMaskTransparency(fusionePath, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SystemUtils.setNormalCursorMouse(this);
		}
		
	}
	
	
	/**
	 * Removes the first selected item from the list and deletes its file, its thumb and its
	 * preview. Example: /m/lista/mod1.xml gives the thumb /m/t/mod1.jpg and the preview
	 * /m/t/mod1_.jpg.
	 */
	private void deleteItemFromUpperList(CImageList cImageListItems){
		
		Object [] imgeListItems = cImageListItems.getSelectedItems();
		if(imgeListItems == null || imgeListItems.length == 0){
			return;
		}
		
		CImageListItem imgeListItem =  (CImageListItem) imgeListItems[0];

		// Models stored under the shared commons folder cannot be deleted. The user is told so and
		// nothing is removed.
		if(cImageListItems == cImageListModelli){
			File modelloFile = new File(imgeListItem.fileInfo.fullPath);
			File dirModelliInCvsPoaddonsGeneral = new File(ApplicationConstants.getPercorsoModuloInPoAddonsPerCommonsFiles(orderInfoGui.getApplicationPath()));
			
			if(modelloFile.getAbsolutePath().startsWith(dirModelliInCvsPoaddonsGeneral.getAbsolutePath())){
				JOptionPane.showMessageDialog(this, "Impossibile cancellare questo modello!");
				return;
			}
		}

		// The item leaves the list before the files are deleted, so it stays gone from the list
		// even if a delete fails.
		cImageListItems.removeItem(imgeListItem);
		String workingFullPath = imgeListItem.fileInfo.fullPath;
		File workingFile = new File(workingFullPath);
		workingFile.delete();
		
		String thumbFileName = imgeListItem.fileInfo.name.substring(0, imgeListItem.fileInfo.name.lastIndexOf(".")) + ".jpg";
		// The thumb folder "t" sits next to the item's parent folder, under the same grandparent.
		String thumbFullPath = workingFile.getParentFile().getParent() + "/" + "t" + "/" + thumbFileName;
		File thumbFile = new File(thumbFullPath);
		thumbFile.delete();
		
		File previewFile = new File(thumbFile.getParentFile(), StringUtilities.replaceSafety(thumbFile.getName(), ".jpg", "_.jpg"));
		// The preview may be missing, so it is deleted only if it exists.
		if(previewFile.exists()){
			previewFile.delete();
		}
		cImageListItems.repaint();
	
	}
	

	/**
	 * A blocked table shows iconsbloccatavolozza, and an unblocked table shows
	 * iconbloccatavolozza.
	 */
	public void setJbBloccaImagingTableLook(boolean blocked){
		if(blocked){
			jbBloccaImagingTable.setIcon(iconsbloccatavolozza);
		}else{
			jbBloccaImagingTable.setIcon(iconbloccatavolozza);
		}
	}
	
}
