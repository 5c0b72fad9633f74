package valsavo.prodotti.editing;

import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdSelectImageFiles;
import valsavo.awts.JdWait;
import valsavo.dettaglioordine.InfoProdotto;
import valsavo.graphictext.FontsUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.editing.threads.ThreadChiudiEditingProdotto;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener
{

	
	public boolean MODALITA_CREA_MODELLI=false;
	
	
	public OrderInfoGui orderInfoGui;
	
	ProdottoForEditing prodottoForEditing;
	ProdottoItemForOrderInfos prodottoItemForOrderInfos;
	
	public File albumDir;
	public JpEditProdotto jpEditProdotto;
	
	
	JdSelectImageFiles jdSelectImageFilesForAllegati;
	ArrayList<CImageListItem> listaFilesAllegatiSelezionati; 
	public boolean operazioneChiusuraConErrore;
	
	JdWait jdWaitForClosing;
	
	
	JPanel jpCommands;
	
	CImageList cImageListFusioni;
	
	
	private void makeFusioniList() throws InterruptedException
	{
		if (MODALITA_CREA_MODELLI)
		{
			makePersonalFusioniList();
			return;
		}
		
		
		IOFileFilter imgFileFilter=new IOFileFilter(new String[]{ "jpg","jpeg" },"JPEG,JPG Image Files");
		File categoryDir=new File(orderInfoGui.getApplicationPath(),"fusioni");
		
		File[] categoryDirFiles=FileUtilities.myListFiles(categoryDir, imgFileFilter);
		// A folder that cannot be listed leaves the list empty without an error.
		if (categoryDirFiles==null) return;
		
		for (int i=0;i<categoryDirFiles.length;i++)
		{
			// Only ".work.jpg" files become entries, so the ".thumb." files in the same folder are
			// never listed on their own.
			if (categoryDirFiles[i].getName().endsWith(".work.jpg"))
			{
				//la miniatura ha lo stesso percorso del file di lavoro, con ".thumb." al posto di ".work."
				String thumbPath=StringUtilities.replaceSafety(categoryDirFiles[i].getAbsolutePath(), ".work.", ".thumb.");
				if (thumbPath!=null) addItemToCImageList(cImageListFusioni, categoryDirFiles[i], thumbPath);
			}
		}
	}
	
	private void makePersonalFusioniList() throws InterruptedException
	{
		String fusioniWorkingFolderPath=null;
		File[] thumbs=null;
		
		if (MODALITA_CREA_MODELLI)
		{
			fusioniWorkingFolderPath=getFusioniWorkingFolder();
			thumbs=getFusioniThumbs();
			if (thumbs!=null)
			{
				for (int k=0;k<thumbs.length;k++)
				{
					// A thumbnail pairs with the working file of the same name in the working
					// folder; thumbnails with no working file are skipped.
					File workingFile=new File(fusioniWorkingFolderPath,thumbs[k].getName());
					
					if (workingFile.exists()) 
					{
						addItemToCImageList(cImageListFusioni, workingFile, thumbs[k].getAbsolutePath());
					}
				}
			}
			return;
		}
		
		// This is reached only when MODALITA_CREA_MODELLI is false; it logs a stack trace without
		// throwing and adds nothing.
		new RuntimeException("situazione non gestita").printStackTrace();
	}
	
	
	
	
	public CImageListItem addItemToCImageList(CImageList cImageList, File workingFile, String thumbPath) throws InterruptedException
	{
		return addItemToCImageList(cImageList,workingFile, thumbPath,false);
	}
	
	
	
	
	
	
	
	/**
	 * On any failure the item is logged and not added, but the item may still be returned (null
	 * only if its construction failed), so a non-null result does not mean it is in the list.
	 */
	public CImageListItem addItemToCImageList(CImageList cImageList, File workingFile, String thumbPath,boolean retryAfterException) throws InterruptedException
	{
		CImageListItem imageListItem=null;
		
		try
		{
			imageListItem=new CImageListItem();
			
			imageListItem.prodotto=new InfoProdotto();
			
			
			imageListItem.fileInfo.name=workingFile.getName();
			imageListItem.fileInfo.fullPath=workingFile.getAbsolutePath(); 
			
			BufferedImage thumbImg=Resize.readImage(thumbPath);
		
			//la miniatura non supera i 100x100
			if (thumbImg.getWidth(this)>100 || thumbImg.getHeight(this)>100) thumbImg=Resize.scaleImage(thumbImg,100, 100);
			// Blocks until the thumbnail is fully loaded, so the icon is built from complete
			// pixels.
			MediaTracker tracker=new MediaTracker(this);
			tracker.addImage(thumbImg, 0);
			tracker.waitForID(0);
		
			imageListItem.fileInfo.icon=new ImageIcon(thumbImg);
			cImageList.add(imageListItem);
		}	
		catch (Throwable ex)
			{
				System.out.println("Errore nel caricamento di " + workingFile.getName() + " e " + thumbPath);
			}

		return imageListItem;
	}

	
	
	
	public void jbAnnulla_actionPerformed(ActionEvent e)
	{
		// Clicks are ignored while the command panel is disabled.
		if (!jpCommands.isEnabled()) return;
		// A failure while stopping the thread manager must not keep the editor from closing.
		try
		{
			jpEditProdotto.stopImagingTableThreadManager(false);
		}
		catch (Throwable t) { t.printStackTrace();}
		
		orderInfoGui.showFullPanelDefault();
		System.out.println("Uscita dall'editing del prodotto tramite Annulla");
		dispose();
	}

	
	public void jbEsportaProdotto_actionPerformed(ActionEvent e)
	{
		//copia i fonts usati nella cartella personal/fonts dell'album
	
		ArrayList<String> listaFonts=jpEditProdotto.threadImagingTableManager.getListaFonts();
	
	
		// The system font info is loaded only for this copy and freed right after.
		FontsUtil.loadSystemFontInfos(new RecursiveFileVital(orderInfoGui.getApplicationPath() + "/" + "fonts"));
		String pathFontsDestination=albumDir.getAbsolutePath() + File.separator + "personal" + File.separator + "fonts";
		TableRichText.importFonts(listaFonts,pathFontsDestination);
		FontsUtil.freeSystemFontInfos(false);
	
		// The fonts are copied before closing so the album holds them by the time the product is
		// closed.
		jbOK_actionPerformed(this);
	}
	
	
	
	private void visualizzaSceltaAllegatiPerProdottoGenerico()
	{
		jdSelectImageFilesForAllegati=new JdSelectImageFiles(orderInfoGui.getParentFrame(),true);
		// By default 1 to 999 attachments are allowed; each product limit that is not null
		// overrides its bound.
		int min=1;
		int max=999;
		if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu!=null) 
		{
			if (prodottoForEditing.prodottoPerMenu.getNumMinFilesAllegati()!=null) min=prodottoForEditing.prodottoPerMenu.getNumMinFilesAllegati();
			if (prodottoForEditing.prodottoPerMenu.getNumMaxFilesAllegati()!=null) max=prodottoForEditing.prodottoPerMenu.getNumMaxFilesAllegati();
		}
		jdSelectImageFilesForAllegati.setLimitiPerNumeroFilesDaScegliere(min,max);
		jdSelectImageFilesForAllegati.setAllowDuplicatedFiles(true);
		
		SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
		
		// The cast fails unless the item to keep empty is a TableImage.
		TableItem tableItem=singlePageForProduct.imagingTable1.getEmptyImageNotToFill();
		TableImage emptyImageNotToFill=(TableImage)tableItem;
		
		Dimension imageSizeMM=emptyImageNotToFill.getImageSizeMM();
		// Millimetres become centimetres by integer division, so 152x102 mm shows as "(15x10)".
		String messageAggiuntivo="(" + (imageSizeMM.width/10) + "x" + (imageSizeMM.height/10) +")";
		
		jdSelectImageFilesForAllegati.setMessaggioOriginale("Scegli le tue foto");
		
		jdSelectImageFilesForAllegati.setFormatoDaVerificareCM(imageSizeMM.width/10, imageSizeMM.height/10,1.5d,false);
		
		jdSelectImageFilesForAllegati.setMessaggioAggiuntivo(messageAggiuntivo); 
		jdSelectImageFilesForAllegati.addPropertyChangeListener(new PropertyChangeListener()
				{@Override public void propertyChange(PropertyChangeEvent evt) {jdSelectImageFilesForAllegatiPropertyChange(evt);}});
		
		ArrayList<CImageListItem> listAllegati=null;
		
		if (prodottoItemForOrderInfos!=null) listAllegati=prodottoItemForOrderInfos.getListaItemsAllegati();
		// Previous attachments are preselected; if one is missing, the message is shown and the
		// dialog is not opened.
		if (listAllegati!=null && listAllegati.size()>0)
		{
			try
			{
				jdSelectImageFilesForAllegati.setSelectedItems(listAllegati,true); //esce con eccezione se non trova i files
			}
			catch (Throwable t)
			{
				String mess="Errore nel ricaricare i file allegati!!\n";
				if (t instanceof C_TableItemException)
				{
					mess+="Impossibile trovare il file" + ":\n" + ((C_TableItemException)t).getPathFile() + "\n" + 
					"Riportare il file nella posizione originale." ;
					
				}
				JOptionPane.showMessageDialog(this,mess);
				return;
			}
		}
		
		// The wait dialog is hidden before the selection dialog opens.
		if (jdWaitForClosing!=null) jdWaitForClosing.setVisible(false); //can be null
		
		jdSelectImageFilesForAllegati.setVisible(true); 
	}
	
	
	private void jdSelectImageFilesForAllegatiPropertyChange(PropertyChangeEvent evt)
	{
		// Any property other than "OK" sets the selection to null, which tells a cancel apart from
		// an empty list; the dialog is disposed in both cases.
		if (evt.getPropertyName().equals("OK"))
		{
			Object[] cImageListItems=jdSelectImageFilesForAllegati.getSelectedImages();
			listaFilesAllegatiSelezionati=new ArrayList<CImageListItem>();
			for (int i=0;i<cImageListItems.length;i++) listaFilesAllegatiSelezionati.add((CImageListItem)cImageListItems[i]);
		}
		else listaFilesAllegatiSelezionati=null;
			
		jdSelectImageFilesForAllegati.dispose();
		jdSelectImageFilesForAllegati=null;
	}
	
	
	//invocato anche da jbEsportaProdotto_actionPerformed()
	
	public void jbOK_actionPerformed(ChiusuraEditingListenerForEsporta chiusuraEditingListenerForEsporta) 
	{
		// The flag is cleared so an error from an earlier close is not carried into this one.
		operazioneChiusuraConErrore=false;
		
		System.out.println("..chiusura editing prodotto in corso...");
		jdWaitForClosing=new JdWait(orderInfoGui.getParentFrame());
			
		jpEditProdotto.threadImagingTableManager.setJdWaitExternal(jdWaitForClosing);
		
		// The closing thread gets the same wait dialog as the manager and starts before the dialog
		// is shown.
		ThreadChiudiEditingProdotto thread=new ThreadChiudiEditingProdotto(this, jdWaitForClosing, chiusuraEditingListenerForEsporta);
		thread.start();
		
		try
		{
			 jdWaitForClosing.showDialog();
		}
		catch (Throwable ex)
		{
			//nuovo tentativo dopo una breve attesa
			try { Thread.sleep(100); } catch (InterruptedException ex1) {};
			// Retried only once after 100 ms; a second failure propagates.
			jdWaitForClosing.showDialog();
		}
	}


}
