/*
 * Shows an album's pages as a list of thumbnails and turns them into one of three kinds of print
 * order: photographic book, photographic minibook or offset minibook. The caller picks the kind
 * with one of the setForXxx flags before calling setAlbum. setAlbum sets up the option bar
 * (jpOverIndex), restores any saved order held by OpzioniGenius, and then appends the remaining
 * pages, either from the "prod_prev" preview folder or from a given list of image files. The user
 * can reorder pages (moveAlbumPage), insert bristol sheets (addBristol) and change UV or paper
 * type, and the getOrdineXxx methods read the thumbnails and quantity back into order objects.
 * show3D builds cover and page images for the 3D preview dialogs, and in book mode page removals
 * are reported to a PageChangingForOrderListener.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import valsavo.awts.JpObjectList;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdAnteprimaCopertinaBook3D;
import valsavo.prodotti.JdAnteprimaLibroFx;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tblimaging2.tools.StaticImagingUtilities;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ImageUtils;
import valsavo.utils.StringUtilities;

public class JpOrdineGenius extends JPanel {

	/**
	 * Localized texts for the messages, labels and dialog options used below.
	 */
	private ResourceBundle jpOrdineGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JpOrdineGenius");
	
	Frame parentframe;
	String appPath;
	
	/**
	 * Accepts images with the extensions jpg, jpeg, tif and tiff.
	 */
	IOFileFilter fileFilter = new IOFileFilter(new String[] { "jpg", "jpeg",  "tif", "tiff" }, "JPEG,JPG,TIF,TIFF Image Files");
	
	/**
	 * Gets told of page removals and of inserted bristol sheets, and only while the panel is in
	 * book mode.
	 */
	protected PageChangingForOrderListener pageChangingForOrderListener;
	
	/**
	 * Order settings given to setAlbum; they are read again by createPagesFromXmlFiles, show3D and
	 * the cover checks.
	 */
	OpzioniGenius opzioniGenius;
	File albumDir;
	FileProdotti fileProdotti;
	AlbumPageForOrder sourceAlbumPageForOrder;
	boolean editable;
	
	
	/**
	 * Order-mode flags, tested in the order book, photographic minibook, offset minibook. One must
	 * be true before setAlbum, getTypeForOrder or getListaTipiCarta runs, or those methods throw a
	 * RuntimeException.
	 */
	private boolean forBookFotografico;
	private boolean forMiniBookFotografico;
	private boolean forMiniBookOffset;
	
	/**
	 * True only while setAlbum is filling the controls; setAlbum sets it at entry and clears it at
	 * the end. The field is package-visible.
	 */
	boolean eventsDisabled = false;
	
	/**
	 * Thumbnail list. Every item is cast to AlbumPageForOrder when read, so nothing else may be
	 * added to it.
	 */
	protected JpObjectList jpIndex;
	/**
	 * Option bar above the list that holds quantity, paper type, UV, format and cover controls.
	 */
	private JpOverIndex jpOverIndex;
	
	/**
	 * Leaves appPath null. appPath is the base for the bristol, endpaper and cover image paths
	 * built in the 3D preview code.
	 */
	public JpOrdineGenius() {
		this(null);
	}
	/**
	 * Builds the two sub-panels and sets the gaps and centered layout of the thumbnails.
	 */
	public JpOrdineGenius(String appPath) {
		this.appPath = appPath;
		initComponents();
		
		jpIndex.setHorizontalSpace(10);
		jpIndex.setVerticalSpace(15);
		jpIndex.setCenteredDisposition(true);
	}
	/**
	 * Fills the panel for one album. It clears the list, sets up the option bar for the current
	 * mode, restores the saved order of that mode (quantity, format or combination, cover path and
	 * per-page properties), then appends new pages. A mode flag must already be set, or the method
	 * throws once it builds the quantity spinner. If filesImagesToUse is null, pages are read from
	 * albumDir/prod_prev; otherwise one thumbnail is made per file. The editable flag controls
	 * whether the option controls are enabled and whether drag and drop works.
	 */
	public void setAlbum(  FileProdotti fileProdotti,
			 OpzioniGenius opzioniGenius,
				File albumDir,  ArrayList<RecursiveFileVital> filesImagesToUse, boolean editable, Frame parentframe) {
		this.eventsDisabled = true;
		this.fileProdotti = fileProdotti;
		this.parentframe = parentframe;
		this.opzioniGenius = opzioniGenius;
		this.albumDir  = albumDir;
		this.editable = editable;
		// Clears thumbnails left from an earlier call, so each call rebuilds the list.
		this.jpIndex.removeAll();
		
		
		
		// For these order types the option bar's option row is hidden and each of its three sizes
		// shrinks by 41 pixels per side. For example, the 125x125 set in initComponents becomes
		// 84x84.
		if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() ||
				opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo() ||
				opzioniGenius.isTypeOrderMemory() ||
				opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe() ||
				opzioniGenius.isTypeOrderSilver()	) {
			jpOverIndex.setOptionBarVisible(false);
			
			Dimension dimTmp;
			
			dimTmp = jpOverIndex.getMaximumSize();
			dimTmp.width -= 41;
			dimTmp.height -= 41;
			jpOverIndex.setMaximumSize(dimTmp);
			
			dimTmp = jpOverIndex.getMinimumSize();
			dimTmp.width -= 41;
			dimTmp.height -= 41;
			jpOverIndex.setMinimumSize(dimTmp);
			
			dimTmp = jpOverIndex.getPreferredSize();
			dimTmp.width -= 41;
			dimTmp.height -= 41;
			jpOverIndex.setPreferredSize(dimTmp);
			
			
		}
		// The UV-for-all checkbox reflects the saved setting only for base-like orders.
		if (opzioniGenius.isTypeOrderLikeBase()) {
			jpOverIndex.jCheckBoxUVperTutti.setSelected(opzioniGenius.isUvPerTutti());
		}
		
		// Every option control follows editable, so a read-only order cannot be changed from the
		// bar.
		jpOverIndex.jCheckBoxUVperTutti.setEnabled(editable);
		jpOverIndex.jComboBoxCombinazioniOffset.setEnabled(editable);
		jpOverIndex.jComboBoxFormatoMinibookFotografico.setEnabled(editable);
		jpOverIndex.jComboBoxTipoCartaPerTutti.setEnabled(editable);
		jpOverIndex.jbReset.setEnabled(editable);
		jpOverIndex.jsQta.setEnabled(editable);
		jpOverIndex.jbResetCopertinaMinibookOffset.setEnabled(editable);
		jpOverIndex.jbScegliCambiaCopertinaMinibookOffset.setEnabled(editable);
		
		// Refills the paper-type combo. When there is more than one type, the list starts with an
		// empty entry (see getListaTipiCarta).
		ArrayList<TipoCartaGenius> listaTipiCarta = getListaTipiCarta();
		jpOverIndex.jComboBoxTipoCartaPerTutti.removeAllItems();
		for (int i = 0; i < listaTipiCarta.size(); i++) {
			jpOverIndex.jComboBoxTipoCartaPerTutti.addItem(listaTipiCarta.get(i));
		}

		SpinnerNumberModel qtaNumberModel;
		
		// Quantity range by mode: book 1..1, or 1..99 for the cartonato base order; photographic
		// minibook 0..MAX_NUMBER_OF_MINIBOOK_FOTOGRAFICI_GENIUS; offset minibook 0..1. The model
		// starts at its minimum.
		if (forBookFotografico) {
			int max = 1;
			if (opzioniGenius.isTypeOrderCartonatoBase()) {
				max = 99;
			}
			
			qtaNumberModel = new SpinnerNumberModel(
					1,
					1,
					max,
					1);
			
		} else if (forMiniBookFotografico) {
			qtaNumberModel = new SpinnerNumberModel(0,
					0,
					OpzioniGeniusStatic.MAX_NUMBER_OF_MINIBOOK_FOTOGRAFICI_GENIUS,
					1);
		} else if (forMiniBookOffset) {
			qtaNumberModel = new SpinnerNumberModel(0,
					0,
					1,
					1);
		} else throw new RuntimeException("MODALITA' ORDINE NON SETTATA CORRETTAMENTE!");
		jpOverIndex.jsQta.setModel(qtaNumberModel);

		// The minibook format choice exists only in photographic-minibook mode; in the other modes
		// the combo and its label are hidden.
		if (forMiniBookFotografico) {
			Vector<FormatoMiniBookFotografico> listaFormatiMiniBookFoto = opzioniGenius.getFormatoBookGenius().getVectorFormatiMiniBookFotografico();
			for (int i = 0; i < listaFormatiMiniBookFoto.size(); i++) {
				jpOverIndex.jComboBoxFormatoMinibookFotografico.addItem(listaFormatiMiniBookFoto.get(i));
			}
		} else {
			jpOverIndex.jComboBoxFormatoMinibookFotografico.setVisible(false);
			jpOverIndex.lbFormato.setVisible(false);
		}
		
		
		// Offset combinations are listed only in offset mode. A null list from the book format
		// leaves the combo empty.
		if (forMiniBookOffset) {
			Vector<CombinazioneMiniOffset> listaCombinazioniOffset = opzioniGenius.getFormatoBookGenius().getVectorCombinazioniMiniOffset();
			for (int i = 0; listaCombinazioniOffset != null && i < listaCombinazioniOffset.size(); i++) {
				jpOverIndex.jComboBoxCombinazioniOffset.addItem(listaCombinazioniOffset.get(i));
			}
		} else {
			jpOverIndex.jComboBoxCombinazioniOffset.setVisible(false);
			jpOverIndex.lbCombinazioniOffset.setVisible(false);
		}
		
		
		
		
		
		
		
		
		
		
		
		
		
		// Per mode: book mode shows the reordering hint and hides the reset button; photographic
		// minibook hides UV; offset minibook hides reset and UV, and for the listed order types
		// also hides its own cover chooser.
		if (forBookFotografico) {
			jpOverIndex.setMessage(jpOrdineGeniusResources.getString("PUOI_CAMBIARE_L\'ORDINE_DI_RILEGATURA_TRASCINANDO_OGNI_SINGOLO_FOGLIO_NELLA_POSIZIONE_DESIDERATA"));
			jpOverIndex.jbReset.setVisible(false);
			jpOverIndex.jpCopertinaMiniBookOffset.setVisible(false);
		} else if (forMiniBookFotografico) {
			jpOverIndex.setMessage(jpOrdineGeniusResources.getString("IL_SINGOLO_FOGLIO_E_RIMOSSO_SOLO_DAL_MINIBOOK_FOTOGRAFICO"));
			jpOverIndex.jCheckBoxUVperTutti.setVisible(false);
			jpOverIndex.jpCopertinaMiniBookOffset.setVisible(false);
		} else if (forMiniBookOffset) {
			if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium()||
					opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo() ||
					opzioniGenius.isTypeOrderMemory() ||
					opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe() ||
					opzioniGenius.isTypeOrderSilver()) {
				jpOverIndex.jpCopertinaMiniBookOffset.setVisible(false);
			}
			jpOverIndex.setMessage("");
			jpOverIndex.jbReset.setVisible(false);
			jpOverIndex.jCheckBoxUVperTutti.setVisible(false);
		}
		
		// A read-only view shows no instruction text.
		if (!editable) {
			jpOverIndex.setMessage("");
		}
		
		
		// Stays null when no order of the current mode was saved, and then no pages are restored.
		ArrayList<PropertiesForSinglePageForOrder> listaProperties = null;
		if (isForBookFotografico()) {
			
			OrdineBookFotografico ordineBookFotografico = opzioniGenius.getOrdineBookFotografico();
			if (ordineBookFotografico != null) {
				jpOverIndex.jsQta.setValue(ordineBookFotografico.getQta());
				listaProperties = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			}
		} else if (isForMiniBookFotografico()) {
			
			
			OrdineMiniBookFotografico ordineMiniBookFotografico = opzioniGenius.getOrdineMiniBookFotografico();
			if (ordineMiniBookFotografico != null) {
				jpOverIndex.jsQta.setValue(ordineMiniBookFotografico.getQta());
				FormatoMiniBookFotografico formatoMiniBookFotografico = ordineMiniBookFotografico.getFormatoMiniBookFotografico();
				jpOverIndex.jComboBoxFormatoMinibookFotografico.setSelectedItem(formatoMiniBookFotografico);
				listaProperties = ordineMiniBookFotografico.getListaPropertiesForSinglePageForOrders();
			} else if (opzioniGenius.isTypeOrderLibero() && opzioniGenius.isWithMinibookFotografici()) {
				jpOverIndex.jsQta.setValue(2);
			}
		} else if (isForMiniBookOffset()) {
			
			OrdineMiniBookOffset ordineMiniBookOffset = opzioniGenius.getOrdineMiniBookOffset();
			if (ordineMiniBookOffset != null) {
				int qta = ordineMiniBookOffset.getQta();
				String userImagePathForCopertina = ordineMiniBookOffset.getUserImagePathForCopertina();
				// The saved offset cover path is restored only if the file still exists on disk.
				if (userImagePathForCopertina != null && (new File(userImagePathForCopertina)).exists()) {
					jpOverIndex.txtPathCopertinaOffset.setText(userImagePathForCopertina);
					jpOverIndex.lbMsgCopertinaOffset.setText("");
				}
				jpOverIndex.jsQta.setValue(qta);
				CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
				if (combinazioneMiniOffset != null) {
					jpOverIndex.jComboBoxCombinazioniOffset.setSelectedItem(combinazioneMiniOffset);
				}
				
				listaProperties = ordineMiniBookOffset.getListaPropertiesForSinglePageForOrders();
				
				
			}
		}
		
		// Folder of the page previews. createPagesFromXmlFiles rebuilds the same path.
		File previewFolder = new File(this.albumDir, "prod_prev");
		

		// First page index still to be appended. It moves to one past the last restored regular
		// page, so createPagesFromXmlFiles adds only the pages after the saved ones. For example,
		// with pages 1..10 restored it becomes 11.
		int startIndex = JdOrdineGenius.startingPageIndexForPagesToOrder;
		// Takes the UV flag of the last restored regular page, or becomes true below when UV is
		// set for all. It is then applied to every appended page.
		boolean uv = false;
		ArrayList<AlbumPageForOrder> listaBristol = new ArrayList<AlbumPageForOrder>();
		// Highest page index that counts as an interior sheet. It starts as the last index in the
		// preview folder and is then lowered to the page before any attached product. For example,
		// previews up to 40 with a calendar starting at 31 give a limit of 30. The mini card value
		// replaces the limit outright, and each later product lowers it only if its value is
		// smaller.
		int lastXmlPageIndexPerFogliInterni = FileUtilities.getLastIndexFromOurPreviewFolder(previewFolder);
		
		if (opzioniGenius.isWithMiniCard()) {
			lastXmlPageIndexPerFogliInterni = opzioniGenius.getIndexFirstPageForMiniCard() - 1;
		}
		if (opzioniGenius.isWithCalendario()) {
			int indexFirstPageForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario() - 1;
			if (indexFirstPageForCalendarioAccoppiato < lastXmlPageIndexPerFogliInterni) {
				lastXmlPageIndexPerFogliInterni = indexFirstPageForCalendarioAccoppiato;
			}
		}
		if (opzioniGenius.isWithPannello()) {
			int indexPageForPannello = opzioniGenius.getIndexPageForPannello() - 1;
			if (indexPageForPannello < lastXmlPageIndexPerFogliInterni) {
				lastXmlPageIndexPerFogliInterni = indexPageForPannello;
			}
		}
		if (opzioniGenius.isWithAgenda()) {
			int indexFirstPageForAgendaAccoppiata = opzioniGenius.getIndexFirstPageForAgenda() - 1;
			if (indexFirstPageForAgendaAccoppiata < lastXmlPageIndexPerFogliInterni) {
				lastXmlPageIndexPerFogliInterni = indexFirstPageForAgendaAccoppiata;
			}
		}
		
		// The end-cover and child-product indices are moved back by one only when they are present
		// and positive. For example, an end cover at page 25 limits interior sheets to 24.
		Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
		if (indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0) {
			indexPageForCopertinaAllaFine--;
			if (indexPageForCopertinaAllaFine < lastXmlPageIndexPerFogliInterni) {
				lastXmlPageIndexPerFogliInterni = indexPageForCopertinaAllaFine;
			}
		}
		Integer indexFirstPageForProdottiFigli = opzioniGenius.getIndexFirstPageForProdottiFigli(); 
		if (indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 0) {
			indexFirstPageForProdottiFigli--;
			if (indexFirstPageForProdottiFigli < lastXmlPageIndexPerFogliInterni) {
				lastXmlPageIndexPerFogliInterni = indexFirstPageForProdottiFigli;
			}
		}
		
		// Paper type to preselect in the combo. It is replaced by the type of a restored page in
		// photographic-minibook mode, or for base-like orders when the page is not a bristol; the
		// last such page wins.
		TipoCartaGenius tipoCartaGeniusToSelect = opzioniGenius.getTipoCartaFotografica();
		if (listaProperties != null) {
			
			for (int i = 0; i < listaProperties.size(); i++) {
				AlbumPageForOrder currentAlbumPageForOrder = null;
				PropertiesForSinglePageForOrder currPropertiesForSinglePageForOrder = listaProperties.get(i);
				int currentIndex = currPropertiesForSinglePageForOrder.getPageIndex();
				String currentName = StringUtilities
						.rendiNumeroA3Cifre(currentIndex)
						+ "_.jpg";
				File currentPreviewFile = new File(previewFolder, currentName);
				// Bristol entries have no preview file. They are rebuilt from their Bristol object
				// and collected so they can be resized once all items exist.
				if (currPropertiesForSinglePageForOrder.getBristol() != null) {
					currentAlbumPageForOrder = new AlbumPageForOrder(-1, editable, currPropertiesForSinglePageForOrder.getBristol(), this.getTypeForOrder(), this);
					listaBristol.add(currentAlbumPageForOrder);
				} else {
					if (!currentPreviewFile.exists()) {
					}
					// A saved regular page whose index is now above the interior limit is not
					// recreated, so it drops out of the order.
					if (currentIndex <= lastXmlPageIndexPerFogliInterni) {
						currentAlbumPageForOrder = new AlbumPageForOrder(currentPreviewFile.getAbsolutePath(), currentIndex,
								editable, this.getTypeForOrder(), this);
						uv = currPropertiesForSinglePageForOrder.isUV();
					} else {
						System.out.println("######Page_deleted#######");
					}
				}
				
				// Restored pages take back their saved paper type, UV and used flags.
				if (currentAlbumPageForOrder != null) {
					currentAlbumPageForOrder.setTipoCarta(currPropertiesForSinglePageForOrder.getTipoCartaGenius());
					currentAlbumPageForOrder.setUV(currPropertiesForSinglePageForOrder.isUV());
					currentAlbumPageForOrder.setUsed(currPropertiesForSinglePageForOrder.isUsed());
					
					// Drag and drop is wired only in editable book mode; the same rule applies
					// wherever pages are created.
					if (isDragAndDropEnabled()) {
						currentAlbumPageForOrder.setTransferHandler(new AlbumPageTransferHandler(this));
						currentAlbumPageForOrder.addMouseMotionListener(new AlbumPageMouseMotionAdapter(this));
					}
					
					if (forMiniBookFotografico || (opzioniGenius.isTypeOrderLikeBase() && currentAlbumPageForOrder.getBristol() == null)) {
						tipoCartaGeniusToSelect = currPropertiesForSinglePageForOrder.getTipoCartaGenius();
					}
					
					jpIndex.addObjectListItem(currentAlbumPageForOrder);
					
					// Only regular pages advance startIndex, since bristol entries are not in the
					// preview numbering.
					if ((currPropertiesForSinglePageForOrder.getBristol() == null)) {
						startIndex = currPropertiesForSinglePageForOrder.getPageIndex() + 1;
					}
				}
				
				
			}
			
			// Bristols get the size of the first regular thumbnail, or 80x80 if there is none (see
			// getSizeForBristol).
			Dimension sizeForBristol = getSizeForBristol();
			for (int i = 0; i < listaBristol.size(); i++) {
				listaBristol.get(i).setSize(sizeForBristol);
			}
			
		}
		
		if(tipoCartaGeniusToSelect != null) {
			jpOverIndex.jComboBoxTipoCartaPerTutti.setSelectedItem(tipoCartaGeniusToSelect);
		}
		
		// Preview pages are appended from startIndex. UV is forced on for them when UV-for-all is
		// set in book mode. Image files instead start at the fixed starting index, whatever was
		// restored.
		if (filesImagesToUse == null) {
			if (opzioniGenius.isUvPerTutti() && this.isForBookFotografico()) {
				uv = true;
			}
			
			this.createPagesFromXmlFiles(startIndex, tipoCartaGeniusToSelect, uv);
		} else {
			this.createPagesFromFilesImages(JdOrdineGenius.startingPageIndexForPagesToOrder, filesImagesToUse, tipoCartaGeniusToSelect);
		}
		
		
		
		
		
		// Exactly one entry means a single real type, because the empty entry is added only when
		// there are two or more. The combo is then hidden and the label names that type. Offset
		// mode hides the choice in either case.
		if (listaTipiCarta.size() == 1) {
			jpOverIndex.jComboBoxTipoCartaPerTutti.setSelectedIndex(0);
			jpOverIndex.jComboBoxTipoCartaPerTutti.setVisible(false);
			jpOverIndex.lbTipoCarta.setText(jpOrdineGeniusResources.getString("TIPO_CARTA_") + listaTipiCarta.get(0));
		} else {
			if (isForMiniBookOffset()) {
				jpOverIndex.jComboBoxTipoCartaPerTutti.setVisible(false);
				jpOverIndex.lbTipoCarta.setText("");
			} else {
				jpOverIndex.jComboBoxTipoCartaPerTutti.setVisible(true);
				jpOverIndex.lbTipoCarta.setText(jpOrdineGeniusResources.getString("CAMBIA_IL_TIPO_DI_CARTA_PER_TUTTI"));
			}
		}
		
		((JSpinner.DefaultEditor) jpOverIndex.jsQta.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor) jpOverIndex.jsQta.getEditor()).getTextField().setBackground(Color.white);
		
		
		if (this.opzioniGenius.isTypeOrderLibero()) {
		}
		// Lowered only on normal completion; a thrown exception leaves it true.
		this.eventsDisabled = false;
	}
	
	/**
	 * Drag and drop needs book mode and an editable order.
	 */
	public boolean isDragAndDropEnabled() {
		return ( (forBookFotografico) && editable);
	}

	/**
	 * In book and photographic-minibook modes a cover exists when the options hold one; in offset
	 * mode the cover path field must not be empty. With no mode flag set it throws.
	 */
	public boolean isWithCopertina() {
		if (isForBookFotografico() || isForMiniBookFotografico()) {
			if(opzioniGenius.getCopertinaForBook() != null) {
				return true;
			} else {
				return false;
			}
		} else if (isForMiniBookOffset()) {
			String path = jpOverIndex.txtPathCopertinaOffset.getText();
			if (path == null || path.equals("")) {
				return false;
			} else {
				return true;
			}
		} else throw new RuntimeException("MODALITA' NON IDENTIFICATA!");
	}
	
	/**
	 * Selecting the item in the combo is all this does here; any effect on the pages comes from
	 * listeners on the combo.
	 */
	public void setTipoCarta(TipoCartaGenius tipoCartaGenius) {
		jpOverIndex.jComboBoxTipoCartaPerTutti.setSelectedItem(tipoCartaGenius);
	}

	/**
	 * Maps the mode flags to the OpzioniGeniusStatic type constant that every AlbumPageForOrder
	 * and show3D receive; with no flag set it throws.
	 */
	private int getTypeForOrder() {
		int type;
		if (this.forBookFotografico) {
			type = OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK;
		} else if (this.forMiniBookFotografico) {
			type = OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO;
		} else if (this.forMiniBookOffset) {
			type = OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET;
		} else throw new RuntimeException("MODALITA' NON DEFINITA!!!");
		return type;
	}
	
	
	/**
	 * Appends one thumbnail for each page index from startIndex up to the interior limit,
	 * inclusive. It computes the limit with the same rules as setAlbum. If startIndex is above the
	 * limit, nothing is added. Each file name is StringUtilities.rendiNumeroA3Cifre of the index
	 * plus "_.jpg" in prod_prev, and the thumbnail is created even when that file does not exist.
	 */
	void createPagesFromXmlFiles(int startIndex, TipoCartaGenius selectedTipoCartaGenius, boolean uv) {
		File previewFolder = new File(this.albumDir, "prod_prev");
		
		int lastPreviewIndexPerFogliInterni = FileUtilities.getLastIndexFromOurPreviewFolder(previewFolder);
		if (opzioniGenius.isWithMiniCard()) {
			lastPreviewIndexPerFogliInterni = opzioniGenius.getIndexFirstPageForMiniCard() - 1;
		}
		if (opzioniGenius.isWithCalendario()) {
			int indexFirstPageForCalendarioAccoppiato = opzioniGenius.getIndexFirstPageForCalendario() - 1;
			if (indexFirstPageForCalendarioAccoppiato < lastPreviewIndexPerFogliInterni) {
				lastPreviewIndexPerFogliInterni = indexFirstPageForCalendarioAccoppiato;
			}
		}
		if (opzioniGenius.isWithPannello()) {
			int indexPageForPannello = opzioniGenius.getIndexPageForPannello() - 1;
			if (indexPageForPannello < lastPreviewIndexPerFogliInterni) {
				lastPreviewIndexPerFogliInterni = indexPageForPannello;
			}
		}
		if (opzioniGenius.isWithAgenda()) {
			int indexFirstPageForAgenda = opzioniGenius.getIndexFirstPageForAgenda() - 1;
			if (indexFirstPageForAgenda < lastPreviewIndexPerFogliInterni) {
				lastPreviewIndexPerFogliInterni = indexFirstPageForAgenda;
			}
		}
		
		Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
		if (indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0) {
			indexPageForCopertinaAllaFine--;
			if (indexPageForCopertinaAllaFine < lastPreviewIndexPerFogliInterni) {
				lastPreviewIndexPerFogliInterni = indexPageForCopertinaAllaFine;
			}
		}
		Integer indexFirstPageForProdottiFigli = opzioniGenius.getIndexFirstPageForProdottiFigli(); 
		if (indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 0) {
			indexFirstPageForProdottiFigli--;
			if (indexFirstPageForProdottiFigli < lastPreviewIndexPerFogliInterni) {
				lastPreviewIndexPerFogliInterni = indexFirstPageForProdottiFigli;
			}
		}
		
		// The order of the loop becomes the order of the list, so pages appear in ascending index.
		for (int j = startIndex; j <= lastPreviewIndexPerFogliInterni; j++) {
			int currentPageIndex = j;
			String currentName = StringUtilities.rendiNumeroA3Cifre(currentPageIndex) + "_.jpg";
			File currentPreviewFile = new File(previewFolder, currentName);
			if (!currentPreviewFile.exists()) {
			}
			AlbumPageForOrder currentAlbumPageForOrder = new AlbumPageForOrder(currentPreviewFile.getAbsolutePath()
					, currentPageIndex, editable, this.getTypeForOrder(), this);
			
			if (isDragAndDropEnabled()) {
				currentAlbumPageForOrder.setTransferHandler(new AlbumPageTransferHandler(this));
				currentAlbumPageForOrder.addMouseMotionListener(new AlbumPageMouseMotionAdapter(this));
			}
			
			// A null paper type keeps the page's own default; UV is set in every case.
			if (selectedTipoCartaGenius != null) {
				currentAlbumPageForOrder.setTipoCarta(selectedTipoCartaGenius);
			}
			currentAlbumPageForOrder.setUV(uv);
			jpIndex.addObjectListItem(currentAlbumPageForOrder);
		}
	}
	
	/**
	 * Makes one thumbnail per given image file, showing its file name. Page indices run on from
	 * startIndex, so three files starting at s get s, s+1 and s+2. Each page takes the given paper
	 * type if there is one, and UV from the options' UV-for-all setting.
	 */
	private void createPagesFromFilesImages(int startIndex, ArrayList<RecursiveFileVital> filesImagesToUse, TipoCartaGenius selectedTipoCartaGenius) {
		int currentIndex = startIndex;
		
		for (int j = 0; j < filesImagesToUse.size(); j++) {
			File currentPreviewFile = filesImagesToUse.get(j);
			AlbumPageForOrder currentAlbumPageForOrder = new AlbumPageForOrder(currentPreviewFile.getAbsolutePath()
					, currentPreviewFile.getName()
					, currentIndex, editable, this.getTypeForOrder(), null, this);
			
			if (isDragAndDropEnabled()) {
				currentAlbumPageForOrder.setTransferHandler(new AlbumPageTransferHandler(this));
				currentAlbumPageForOrder.addMouseMotionListener(new AlbumPageMouseMotionAdapter(this));
			}
			
			if (selectedTipoCartaGenius != null) {
				currentAlbumPageForOrder.setTipoCarta(selectedTipoCartaGenius);
			}
			currentAlbumPageForOrder.setUV(opzioniGenius.isUvPerTutti());
			jpIndex.addObjectListItem(currentAlbumPageForOrder);
			currentIndex++;
		}
	}

	/**
	 * Paper type can be chosen page by page only in an editable free order in book mode.
	 */
	public boolean isSceltaTipoCartaEnabledForSinglePage() {
		if (opzioniGenius.isTypeOrderLibero() && isForBookFotografico() && editable) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the paper types allowed for the mode. Book and photographic minibook use the
	 * photographic list of the order type, and offset minibook uses the offset list. The list is
	 * copied with clone so that adding the empty first entry (only when there are two or more
	 * types) leaves the shared list unchanged; three types come back as four entries.
	 */
	public ArrayList<TipoCartaGenius> getListaTipiCarta() {
		ArrayList<TipoCartaGenius> listaTipiCarta = null;
		if (forBookFotografico || forMiniBookFotografico) {
			listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(opzioniGenius.getTypeOrder());
		} else if (forMiniBookOffset) {
			listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaOffset();
		} else throw new RuntimeException("Modalita' d\'ordine non identificata!!");
		
		@SuppressWarnings("unchecked")
		ArrayList<TipoCartaGenius> listaTipiCartaToReturn = (ArrayList<TipoCartaGenius>) listaTipiCarta.clone();
		if (listaTipiCartaToReturn.size() > 1) {
			listaTipiCartaToReturn.add(0, TipoCartaGenius.getEmptyElement());
		}
		
		return listaTipiCartaToReturn;
	}

	/**
	 * Stacks the fixed 125x125 option bar above the thumbnail list, which can grow, and routes the
	 * list's property events to jpIndexPropertyChange.
	 */
	private void initComponents() {

		jpOverIndex = new JpOverIndex(this);
		jpIndex = new JpObjectList();
		
		setBackground(new java.awt.Color(255, 255, 255));
		setLayout(new PanelsLayoutRevisitedVertical());
		
		jpOverIndex.setMaximumSize(new java.awt.Dimension(125, 125));
		jpOverIndex.setMinimumSize(new java.awt.Dimension(125, 125));
		jpOverIndex.setPreferredSize(new java.awt.Dimension(125, 125));
		add(jpOverIndex);

		jpIndex.setMaximumSize(new java.awt.Dimension(99999, 99999));
		jpIndex.setMinimumSize(new java.awt.Dimension(200, 200));
		jpIndex.setPreferredSize(new java.awt.Dimension(450, 450));
		// Needed so removal events carry the removed AlbumPageForOrder as their new value, which
		// jpIndexPropertyChange casts.
		jpIndex.setPropagateObjectListItemToListener(true);
		jpIndex.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				jpIndexPropertyChange(evt);
			}
		});
		add(jpIndex);

	}
	
	/**
	 * Only removals matter, and only in book mode: the removed item's page index goes to the
	 * listener, which may call back pageRemovedFromBook to renumber the remaining thumbnails.
	 */
	private void jpIndexPropertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if (name != null) {
			if (name.equals(JpObjectList.ACTION_ITEM_REMOVED)) {
				if (forBookFotografico) {
					if (pageChangingForOrderListener != null) {
						AlbumPageForOrder albumPageRemoved = (AlbumPageForOrder) evt.getNewValue();
						pageChangingForOrderListener.pageRemovedFromBook(albumPageRemoved.getPageIndex());
					}
				}
			}
		}
	}
	
	/**
	 * Inserts a bristol sheet at the given list position. It does nothing when no bristols are
	 * defined, and prefers the personalized bristol over the first in the list. The sheet is sized
	 * like the regular pages. It is inserted into the list only when drag and drop is on, and the
	 * listener hears of it only in book mode.
	 */
	public void addBristol(int position) {
		ArrayList<Bristol> listaBristol = OpzioniGeniusStatic.getListaBristol();
		if (listaBristol == null || listaBristol.size() <= 0) {
			return;
		}
		Bristol personalBristol = OpzioniGeniusStatic.getPersonalizedBristol();
		Bristol bristolIniziale;
		if (personalBristol != null) {
			bristolIniziale = personalBristol;
		} else {
			bristolIniziale = listaBristol.get(0);
		}
		Dimension sizeForBristol = this.getSizeForBristol();
		AlbumPageForOrder albumPageForOrderBristol = new AlbumPageForOrder(-1, editable, bristolIniziale, this.getTypeForOrder(), this);
		albumPageForOrderBristol.setSize(sizeForBristol);
		
		if (this.isDragAndDropEnabled()) {
			albumPageForOrderBristol.setTransferHandler(new AlbumPageTransferHandler(this));
			albumPageForOrderBristol.addMouseMotionListener(new AlbumPageMouseMotionAdapter(this));
			jpIndex.addObjectListItem(albumPageForOrderBristol, position);
		}
		if (pageChangingForOrderListener != null && forBookFotografico) {
			this.pageChangingForOrderListener.bristolAdded(position);
		}
	}
	
	/**
	 * Returns the size of the first non-bristol thumbnail, so bristols match the pages; 80x80 when
	 * the list has no regular page.
	 */
	private Dimension getSizeForBristol() {
		Component[] comps = jpIndex.getAllItems();
		Dimension sizeForBristol = new Dimension(80, 80);
		for (int i = 0; comps != null && i < comps.length; i++) {
			AlbumPageForOrder currAlbumPageForOrder = (AlbumPageForOrder)comps[i];
			if (currAlbumPageForOrder.getBristol() == null) {
				sizeForBristol = currAlbumPageForOrder.getSize();
				break;
			}
		}
		return sizeForBristol;
	}

	/**
	 * Passes the 3D preview switch to the option bar.
	 */
	public void set3D_Enabled(boolean enabled) {
		jpOverIndex.set3D_Enabled(enabled);
	}

	/**
	 * Opens a 3D preview. In book mode some order types first ask what to show. The options dialog
	 * returns the index of the chosen button, so Book (0, YES_OPTION) and Minibook (1, NO_OPTION)
	 * pick the page set, while the third button or closing the dialog (-1) shows only the cover in
	 * 3D. Otherwise the pages of the chosen type are shown in a book preview with a cover image
	 * built for the order.
	 */
	void show3D() {
		
		boolean visualizzaCopertinaMinibook3D = false;
		
		int type = this.getTypeForOrder();
		if (isForBookFotografico()) {
			if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza() && opzioniGenius.isWithRilegatura()) {
				String mess = jpOrdineGeniusResources.getString("INDICARE_COSA_SI_DESIDERA_VISUALIZZARE.");
				String[] options = {jpOrdineGeniusResources.getString("BOOK"), jpOrdineGeniusResources.getString("MINIBOOK"),  jpOrdineGeniusResources.getString("COPERTINA_MINIBOOK_IN_3D")};
				int result = JOptionPane.showOptionDialog(this, mess, jpOrdineGeniusResources.getString("ATTENZIONE"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
				if (result == JOptionPane.YES_OPTION) {
					type = OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK;
				} else if (result == JOptionPane.NO_OPTION) {
					type = OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO;
				} else {
					visualizzaCopertinaMinibook3D = true;
				}
			} else if (opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMaxivision()) {
				String mess = jpOrdineGeniusResources.getString("INDICARE_COSA_SI_DESIDERA_VISUALIZZARE.");
				String[] options = {jpOrdineGeniusResources.getString("BOOK"), jpOrdineGeniusResources.getString("COPERTINA_BOOK_IN_3D")};
				int result = JOptionPane.showOptionDialog(this, mess, jpOrdineGeniusResources.getString("ATTENZIONE"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
				if (result == JOptionPane.YES_OPTION) {
					type = OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK;
				} else {
					visualizzaCopertinaMinibook3D = true;
				}
			}
		}
		
		// Cover-only preview built from the puzzle layout: the main table size and the horizontal
		// position of the second child table feed the dialog.
		if (visualizzaCopertinaMinibook3D) {
			GenericImage genericImageCopertina = opzioniGenius.getCopertinaPuzzleFotografico(albumDir, fileProdotti);
			ImagingTablePuzzleInfos imagingTablePuzzleInfos = opzioniGenius.getImagingTablePuzzleInfosForMinibookGenius();
			
			JdAnteprimaCopertinaBook3D jdAnteprimaCopertinaBook3D = new JdAnteprimaCopertinaBook3D(parentframe, true);
			jdAnteprimaCopertinaBook3D.inizialize(genericImageCopertina, imagingTablePuzzleInfos.MainTableSizeMM, imagingTablePuzzleInfos.listaTablesPuzzlesChildrenInfos.get(1).location.width, 11);
			jdAnteprimaCopertinaBook3D.setVisible(true);
			
			
		} else {
			// Every cover below is sized to the first page image, so at least one page image must
			// come back.
			ArrayList<GenericImage> listaPreviewImages = getListaImagesFor3dPreview(type);
			int w = listaPreviewImages.get(0).getWidth();
			int h = listaPreviewImages.get(0).getHeight();
			
			GenericImage genericImageCopertina = null;
			Dimension previewsSize = FileUtilsForGenius.getPreviewsSize(albumDir, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE, opzioniGenius.getFirstIndexProdottoAccoppiato());
			CopertinaBookFotografico copertinaBookFotografico = opzioniGenius.getCopertinaForBook();
					
			// Prestige book with the coccodrillo cover: the prepared preview image for the chosen
			// model is used if it exists, otherwise the white fallback applies.
			if (opzioniGenius.isTypeOrderPrestige() && type == OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK
					&& copertinaBookFotografico != null && copertinaBookFotografico.getId() == OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213) {
				
				Integer idModelloCopertinaPrestige = opzioniGenius.getIdTipoCopertinaPrestige();
				String imagePathCopertina = OpzioniGeniusStatic.getPathPerAnteprimaCopertinaPrestigeWorking(appPath, idModelloCopertinaPrestige, opzioniGenius.getFormatoBookGenius());
				if ((new File(imagePathCopertina)).exists()) {
					genericImageCopertina = GenericImageFactory.readImage(imagePathCopertina);
				}
				
			} else if (type == OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK && opzioniGenius.isCopertinaWithTavolozza(fileProdotti)
					&&  (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderMemory()
					|| opzioniGenius.isTypeOrderLibero() || opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()
					|| opzioniGenius.isTypeOrderSilver())) {
				
				// The custom cover size is kept in centimetres and converted to millimetres, so
				// 30.5 cm becomes 305 mm.
				Dimension sizeCopPersonalizzataMM = new Dimension(
						(int)Math.round(opzioniGenius.getCopertinaForBook().getwPersCM() * 10),
						(int)Math.round(opzioniGenius.getCopertinaForBook().gethPersCM() * 10));
				
				
				
				// The front image is the large preview of the page that holds the cover palette.
				String imagePathCopertina = FileUtilsForGenius.getFilePath(albumDir, opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti),
						FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
				
				GenericImage imageForCopertina = GenericImageFactory.readImage(imagePathCopertina);
				
				GenericImage imgCopertinaDemo = null;
				GenericImage imgRetrocopertina = null;
				// With a "touch" spine the background is plain white at preview size. The back is
				// white for Deluxe and otherwise comes from the back-cover palette page. Other
				// spines use the demo cover image from the application folder and no back.
				if (opzioniGenius.getTipoMaterialeDorso() != null && opzioniGenius.getTipoMaterialeDorso().equals("touch")) {
					if (opzioniGenius.isTypeOrderDeluxe()) {
						imgRetrocopertina = GenericImageFactory.buildGenericImage(imageForCopertina.getWidth(), imageForCopertina.getHeight(), 3);
						imgRetrocopertina.fill(Color.WHITE);
					} else {
						String imagePath = FileUtilsForGenius.getFilePath(albumDir, opzioniGenius.getIndexForTavolozzaRetrocopertina(fileProdotti),
								FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
						imgRetrocopertina = GenericImageFactory.readImage(imagePath);
					}
					imgCopertinaDemo = GenericImageFactory.buildGenericImage(previewsSize.width, previewsSize.height, 3);
					imgCopertinaDemo.fill(Color.WHITE);
				} else {
					imgCopertinaDemo = GenericImageFactory.readImage(appPath + File.separator + opzioniGenius.getCopertinaForBook().getRelativeWorkingPath(opzioniGenius.getFormatoBookGenius()));
				}
				
				// The background is stretched to the preview size so the palette images are placed
				// on the same scale as the pages.
				imgCopertinaDemo = imgCopertinaDemo.resizeImageStretched(previewsSize.width, previewsSize.height);
				
				genericImageCopertina = creaImmagineCopertinaBookPersonalizzata(imgCopertinaDemo, imageForCopertina, imgRetrocopertina,
						sizeCopPersonalizzataMM);
				
			} else if (opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMaxivision()
					|| (type == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO && opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza())
					) {
				
				// Cartonato, maxivision and photographic minibooks with a palette cover get a
				// puzzle cover built from the cover page preview at the page size w x h.
				int pageIndex = opzioniGenius.getIndexForCopertina_PuzzleFotografico(fileProdotti);
				String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
				
				ImagingTablePuzzleInfos imagingTablePuzzleInfos = opzioniGenius.getImagingTablePuzzleInfosForMinibookGenius();
				genericImageCopertina = StaticImagingUtilities.creaImmagineCopertinaPuzzle(imagingTablePuzzleInfos, imagePath, w, h);
				
				
			} else if (type == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET) {
				
				// In offset mode the user's chosen image is stretched to the page size, but only
				// when the path is set and the file exists.
				String userImagePath = this.jpOverIndex.txtPathCopertinaOffset.getText();
				
				if (userImagePath != null && userImagePath.length() > 0 && (new File(userImagePath)).exists()) {
					genericImageCopertina = GenericImageFactory.readImage(userImagePath);
					genericImageCopertina = genericImageCopertina.resizeImageStretched(w, h);
				}
			} 
				
			// When no cover could be built, a white cover the size of a page is used.
			if (genericImageCopertina == null) {
				genericImageCopertina = GenericImageFactory.buildGenericImage(w, h, 3);
				genericImageCopertina.fill(Color.white);
			}
			
			
			JdAnteprimaLibroFx jdAnteprimaLibroFx = new JdAnteprimaLibroFx(parentframe, true, genericImageCopertina, listaPreviewImages);
			jdAnteprimaLibroFx.setVisible(true);
		}
		
	}
	
	/**
	 * Builds the page images in the current list order. Unused regular pages are skipped, a
	 * missing preview becomes a white page of preview size, and bristols are read from the
	 * application folder and stretched. For book or photographic minibook with an endpaper, the
	 * endpaper image is added at both ends. Otherwise, with binding, a white page goes at both
	 * ends. Ten used pages with an endpaper give twelve images, and the same image object fills
	 * both end slots.
	 */
	private ArrayList<GenericImage> getListaImagesFor3dPreview(int type) {
		FormatoBookGenius formatoBookGenius = opzioniGenius.getFormatoBookGenius();
		
		ArrayList<GenericImage> listaPreviewImages = new ArrayList<GenericImage>();
		ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = this.getListaPropertiesForSinglePageForOrders();
		boolean withRisguardo = opzioniGenius.getRisguardo() != null && (
				type == OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK || type == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO
				);
		
		
		Dimension previewsSize = FileUtilsForGenius.getPreviewsSize(albumDir, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE, opzioniGenius.getFirstIndexProdottoAccoppiato());
		
		for (int i = 0; i < listaPropertiesForSinglePageForOrders.size(); i++) {
			PropertiesForSinglePageForOrder currPropertiesForSinglePageForOrder = listaPropertiesForSinglePageForOrders.get(i);
			// Bristol entries are always included, whatever their used flag.
			if (currPropertiesForSinglePageForOrder.getBristol() == null) {
				
				if (currPropertiesForSinglePageForOrder.isUsed()) {
					int pageIndex = currPropertiesForSinglePageForOrder.getPageIndex();
					String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
					
					GenericImage currImage;
					if ((new File(imagePath)).exists()) {
						currImage = GenericImageFactory.readImage(imagePath);
					} else {
						currImage = GenericImageFactory.buildGenericImage(previewsSize.width, previewsSize.height, 3);
						currImage.fill(Color.WHITE);
					}
					listaPreviewImages.add(currImage);
				}
			
			} else {
				String imagePath = appPath + File.separator + currPropertiesForSinglePageForOrder.getBristol().getRelativeWorkingPath(
						formatoBookGenius);
				GenericImage currImage = GenericImageFactory.readImage(imagePath);
				currImage = currImage.resizeImageStretched(previewsSize.width, previewsSize.height);
				listaPreviewImages.add(currImage);
			}
		}
		
		if (withRisguardo) {
			String imagePath = appPath + File.separator + opzioniGenius.getRisguardo().getRelativeWorkingPath(formatoBookGenius);
			GenericImage imageForRisguardo = GenericImageFactory.readImage(imagePath);
			imageForRisguardo = imageForRisguardo.resizeImageStretched(previewsSize.width, previewsSize.height);
			listaPreviewImages.add(0, imageForRisguardo);
			listaPreviewImages.add(imageForRisguardo);
		} else if (opzioniGenius.isWithRilegatura()) {
			GenericImage imageForWhitePage =  GenericImageFactory.buildGenericImage(previewsSize.width, previewsSize.height, 3);
			imageForWhitePage.fill(Color.WHITE);
			listaPreviewImages.add(0, imageForWhitePage);
			listaPreviewImages.add(imageForWhitePage);
		} 
		return listaPreviewImages;
	}

	/**
	 * Pastes the front, and the back if given, onto the demo background. The front is first
	 * trimmed of a margin of SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM on each side and scaled
	 * to the background height. It draws into the background image itself and returns that same
	 * object, not a copy.
	 */
	private GenericImage creaImmagineCopertinaBookPersonalizzata(GenericImage imgDemoCopertina, GenericImage imgPersonalizzataFronte, GenericImage imgPersonalizzataRetro,
			Dimension formatoImgPersonalizzataMM) {
		GenericImage result = imgDemoCopertina;
		
		
		
		Dimension newSizeImgPxTmp = new Dimension();
		// Pixels per millimetre, taken from the width. A 3000 px front for a 300 mm cover gives 10
		// px/mm, so a t mm margin becomes 10t px per side.
		float scaleFactor = (float)imgPersonalizzataFronte.getWidth() / (float)formatoImgPersonalizzataMM.width;
		
		Dimension formatoImgPersonalizzataPx = new Dimension();
		formatoImgPersonalizzataPx.width = Math.round(formatoImgPersonalizzataMM.width * scaleFactor);
		formatoImgPersonalizzataPx.height = Math.round(formatoImgPersonalizzataMM.height * scaleFactor);
		
		
		int scartoCopertinaPerLatoPx = Math.round(ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM * scaleFactor);
		
		// Crop size in image pixels. Width is 3000 - 20t in that example. Height is rescaled by
		// the real image height over the height in millimetres times the scale, in case the image
		// is not in the cover's proportions.
		newSizeImgPxTmp.width = Math.round((float)(formatoImgPersonalizzataPx.width - scartoCopertinaPerLatoPx * 2) * (float)imgPersonalizzataFronte.getWidth() / (float)formatoImgPersonalizzataPx.width);
		newSizeImgPxTmp.height = Math.round((float)(formatoImgPersonalizzataPx.height - scartoCopertinaPerLatoPx * 2) * (float)imgPersonalizzataFronte.getHeight() / (float)formatoImgPersonalizzataPx.height);
		
		
		
		// Centres the crop, so the trimmed margin is taken evenly from each side.
		int x = (imgPersonalizzataFronte.getWidth() - newSizeImgPxTmp.width) / 2;
		int y = (imgPersonalizzataFronte.getHeight() - newSizeImgPxTmp.height) / 2;
		

		
		imgPersonalizzataFronte = imgPersonalizzataFronte.getSubimage(x, y, newSizeImgPxTmp.width, newSizeImgPxTmp.height);
		
		
		
		// Scales the crop so its height equals the background height, keeping its aspect.
		imgPersonalizzataFronte = imgPersonalizzataFronte.scale((double)imgDemoCopertina.getHeight() / (double)imgPersonalizzataFronte.getHeight());
		
		// The front goes flush with the right edge.
		result.DrawImage(imgPersonalizzataFronte, result.getWidth() - imgPersonalizzataFronte.getWidth(), 0);
		
		// The back is cropped with the front's rectangle, so it must be at least that large. It is
		// drawn at the left edge.
		if (imgPersonalizzataRetro != null) {
			imgPersonalizzataRetro = imgPersonalizzataRetro.getSubimage(x, y, newSizeImgPxTmp.width, newSizeImgPxTmp.height);
			imgPersonalizzataRetro = imgPersonalizzataRetro.scale((double)imgDemoCopertina.getHeight() / (double)imgPersonalizzataRetro.getHeight());
			result.DrawImage(imgPersonalizzataRetro, 0, 0);
		}
	
		return result;
	}

	/**
	 * Removes the regular thumbnail with the given page index and shifts every higher regular
	 * index down by one, so after removing 5, pages 6 and 7 become 5 and 6. Bristols are not
	 * touched. The loop walks an array taken before the removal, so removing an item does not
	 * upset it.
	 */
	void pageRemovedFromBook(int pageIndex) {
		Component[] comps = jpIndex.getAllItems();
		
		for (int i = 0; comps != null && i < comps.length; i++) {
			AlbumPageForOrder item = (AlbumPageForOrder)comps[i];
			if (item.getBristol() == null) {
				if (item.getPageIndex() == pageIndex) {
					jpIndex.removeObjectListItem(item);
				} else if (item.getPageIndex() > pageIndex) {
					item.setPageIndex(item.getPageIndex()-1);
				}
			}
		}
	}

	/**
	 * Applies the flag to every item, bristols included.
	 */
	public void setUvPerTutti(boolean uvPerTutti) {
		Component[] comps = jpIndex.getAllItems();
		
		for (int i = 0; i < comps.length; i++) {
			AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder)comps[i];
			albumPageForOrder.setUV(uvPerTutti);
		}
	}

	/**
	 * One properties object per thumbnail, in the list's item order. The 3D preview and all three
	 * order getters depend on this order.
	 */
	protected ArrayList<PropertiesForSinglePageForOrder> getListaPropertiesForSinglePageForOrders() {
		Component[] comps = jpIndex.getAllItems();
		ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = new ArrayList<PropertiesForSinglePageForOrder>();
		
		for (int i = 0; i < comps.length; i++) {
			AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder)comps[i];
			PropertiesForSinglePageForOrder props = albumPageForOrder.getPropertiesForSinglePageForOrder();
			listaPropertiesForSinglePageForOrders.add(props);
		}
		return listaPropertiesForSinglePageForOrders;
	}
	
	/**
	 * Book order: spinner quantity plus the per-page properties.
	 */
	public OrdineBookFotografico getOrdineBookFotografico() {
		ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = getListaPropertiesForSinglePageForOrders();
		
		int qta = (Integer)jpOverIndex.jsQta.getValue();
		
		return new OrdineBookFotografico(qta, listaPropertiesForSinglePageForOrders);
	}
	
	/**
	 * The selected format is whatever the combo holds; it may be null when the combo was never
	 * filled.
	 */
	public OrdineMiniBookFotografico getOrdineMiniBookFotografico() {
		int qta = (Integer)jpOverIndex.jsQta.getValue();
		ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = getListaPropertiesForSinglePageForOrders();
		FormatoMiniBookFotografico formatoMiniBookFotografico = (FormatoMiniBookFotografico)jpOverIndex.jComboBoxFormatoMinibookFotografico.getSelectedItem();
		
		return new OrdineMiniBookFotografico(qta,  formatoMiniBookFotografico, listaPropertiesForSinglePageForOrders);
	}
	
	/**
	 * With quantity 0 the combination and cover path stay null. An empty cover path is also stored
	 * as null.
	 */
	public OrdineMiniBookOffset getOrdineMiniBookOffset() {
		int qta = (Integer)jpOverIndex.jsQta.getValue();
		
		CombinazioneMiniOffset combinazioneMiniOffset = null;
		String userImagePathForCopertina = null;
		if (qta > 0) {
			combinazioneMiniOffset = (CombinazioneMiniOffset)jpOverIndex.jComboBoxCombinazioniOffset.getSelectedItem();
			userImagePathForCopertina = jpOverIndex.txtPathCopertinaOffset.getText();
			if (userImagePathForCopertina != null && userImagePathForCopertina.equals("")) {
				userImagePathForCopertina = null;
			}
		}
		ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = getListaPropertiesForSinglePageForOrders();
			
		
		return new OrdineMiniBookOffset(qta, combinazioneMiniOffset, listaPropertiesForSinglePageForOrders, userImagePathForCopertina);
	}
	
	/**
	 * Linear search on the items' listIndex field; returns null when no item has that index.
	 */
	public AlbumPageForOrder getAlbumPageForOrderPerListIndex(int listIndex) {
		AlbumPageForOrder searchedAlbumPage = null;
		for (int i = 0; i < jpIndex.getAllItems().length; i++) {
			AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder)jpIndex.getObjectListItem(i);
			if (albumPageForOrder.listIndex == listIndex) {
				searchedAlbumPage = albumPageForOrder;
				break;
			}
		}
		return searchedAlbumPage;
	}
	
	
	/**
	 * Returns the highest page index among items whose listIndex is at most dropListIndex. It
	 * starts one below the fixed starting page index and returns that value if nothing qualifies.
	 * An item whose index is below the start value never raises it. For example, page indices 1,
	 * 2, 3 at list positions 0..2 with drop 1 give 2.
	 */
	public int findPageIndexBeforeDropListIndex(int dropListIndex) {
		int result = JdOrdineGenius.startingPageIndexForPagesToOrder-1;
		boolean b = false;
		for (int i = 0; i < jpIndex.getAllItems().length; i++) {
			AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder)jpIndex.getObjectListItem(i);
			if (albumPageForOrder.listIndex <= dropListIndex) {
				if (albumPageForOrder.getPageIndex() >= result) {
					result = albumPageForOrder.getPageIndex();
					b = true;
				}
			}
		}
		if (!b) {
			int f = 0;
		}
		return result;
	}

	/**
	 * Moves a page without moving any component: contents shift one slot toward the drag position,
	 * and the drop slot then takes the dragged contents. The dragged values and the drop page's
	 * index and bristol are saved first because the shift overwrites them. For example, pages 1..4
	 * at positions 0..3 with drag 3 and drop 1 end as images p1, p4, p2, p3 carrying indices 1, 2,
	 * 3, 4. dropPage must exist for the method to work.
	 */
	public void moveAlbumPage(int dragListIndex, int dropListIndex) {
		
		if (dragListIndex == dropListIndex) {
			return;
		}
		AlbumPageForOrder dragPage = this.getAlbumPageForOrderPerListIndex(dragListIndex);
		AlbumPageForOrder dropPage = this.getAlbumPageForOrderPerListIndex(dropListIndex);
		
		ImageIcon dragIcon = null;
		boolean dragUv = false;
		boolean dragUsed = true;
		Bristol dragBristol = null;
		TipoCartaGenius dragTipoCarta = null;
		String dragNomeFile = null;
		if (dragPage != null) {
			dragIcon = dragPage.getImage();
			dragUv = dragPage.isUV();
			dragUsed = dragPage.isUsed();
			dragTipoCarta = dragPage.getTipoCarta();
			dragBristol = dragPage.getBristol();
			dragNomeFile = dragPage.getNomeFile();
		}
		Bristol dropBristol = null;
		int dropPageIndex = dropPage.getPageIndex();
		dropBristol = dropPage.getBristol();
		
		AlbumPageForOrder albumPageForOrder_i = null;
		// Moving up the list: each slot from drag down to drop+1 takes its predecessor. Its index
		// is the predecessor's index when a bristol is being dragged, -1 when the predecessor is a
		// bristol, and the predecessor's index plus one otherwise.
		if (dragListIndex > dropListIndex) {
			AlbumPageForOrder albumPageForOrder_i_meno_1 = null;
			for (int i = dragListIndex; i > dropListIndex; i--) {
				albumPageForOrder_i = this.getAlbumPageForOrderPerListIndex(i);
				albumPageForOrder_i_meno_1 = this.getAlbumPageForOrderPerListIndex(i-1);
				int pageIndex;
				if (dragBristol != null) {
					pageIndex = albumPageForOrder_i_meno_1.getPageIndex();
				} else if (albumPageForOrder_i_meno_1.getBristol() != null) {
					pageIndex = -1;
				} else {
					pageIndex = albumPageForOrder_i_meno_1.getPageIndex() + 1;
				}
				albumPageForOrder_i.setNewValues(pageIndex, albumPageForOrder_i_meno_1.isUV(), albumPageForOrder_i_meno_1.getImage(),
						albumPageForOrder_i_meno_1.isUsed(), albumPageForOrder_i_meno_1.getTipoCarta(), albumPageForOrder_i_meno_1.getBristol(),  albumPageForOrder_i_meno_1.getNomeFile());
			}
			// The drop slot gets -1 for a bristol, the drop page's old index when that page was
			// regular, or one past the nearest regular index before it.
			if (dragPage != null) {
				albumPageForOrder_i = this.getAlbumPageForOrderPerListIndex(dropListIndex);
				
				int pageIndex;
				if (dragBristol != null) {
					pageIndex = -1;
				} else if (dropBristol == null) {
					pageIndex = dropPageIndex;
				} else {
					pageIndex = this.findPageIndexBeforeDropListIndex(dropListIndex)+1;
				}
				
				albumPageForOrder_i.setNewValues(pageIndex, dragUv, dragIcon
						, dragUsed, dragTipoCarta, dragBristol,dragNomeFile);
			}
			
		} else if (dragListIndex < dropListIndex) {
			AlbumPageForOrder albumPageForOrder_i_piu_1 = null;
			// Moving down the list: computed before the loop, which renumbers the slots it reads.
			int pageIndexBeforeDropListIndex = this.findPageIndexBeforeDropListIndex(dropListIndex);
			// Each slot from drag to drop-1 takes its successor's contents. The index is the
			// successor's when a bristol is dragged, -1 for a bristol successor, and the
			// successor's index minus one otherwise.
			for (int i = dragListIndex; i < dropListIndex; i++) {
				albumPageForOrder_i = this.getAlbumPageForOrderPerListIndex(i);
				albumPageForOrder_i_piu_1 = this.getAlbumPageForOrderPerListIndex(i+1);
				int pageIndex;
				if (dragBristol != null) {
					pageIndex = albumPageForOrder_i_piu_1.getPageIndex();
				} else if (albumPageForOrder_i_piu_1.getBristol() != null) {
					pageIndex = -1;
				} else {
					pageIndex = albumPageForOrder_i_piu_1.getPageIndex() - 1;
				}
				albumPageForOrder_i.setNewValues(pageIndex, albumPageForOrder_i_piu_1.isUV(), albumPageForOrder_i_piu_1.getImage(),
						albumPageForOrder_i_piu_1.isUsed(), albumPageForOrder_i_piu_1.getTipoCarta(), albumPageForOrder_i_piu_1.getBristol(), albumPageForOrder_i_piu_1.getNomeFile());
			}
			// Same choice as the other direction, except that behind a bristol drop target the
			// dragged page takes the pre-loop index from findPageIndexBeforeDropListIndex.
			if (dragPage != null) {
				albumPageForOrder_i = this.getAlbumPageForOrderPerListIndex(dropListIndex);
				int pageIndex;
				if (dragBristol != null) {
					pageIndex = -1;
				} else if (dropBristol == null) {
					pageIndex = dropPageIndex;
				} else {
					pageIndex = pageIndexBeforeDropListIndex;
				}
				albumPageForOrder_i.setNewValues(pageIndex, dragUv, dragIcon
						, dragUsed, dragTipoCarta, dragBristol, dragNomeFile);
			}
		}
		// Only contents changed, not components, so the list is repainted explicitly.
		jpIndex.paintForced(jpIndex.getGraphics(), true);
	}

	public boolean isForBookFotografico() {
		return forBookFotografico;
	}

	/**
	 * The mode setters must run before setAlbum, and nothing stops two flags from being true at
	 * once; the first in book, minibook, offset order wins.
	 */
	public void setForBookFotografico(boolean forBookFotografico) {
		this.forBookFotografico = forBookFotografico;
	}

	public boolean isForMiniBookFotografico() {
		return forMiniBookFotografico;
	}

	public void setForMiniBookFotografico(boolean forMiniBookFotografico) {
		this.forMiniBookFotografico = forMiniBookFotografico;
	}

	public boolean isForMiniBookOffset() {
		return forMiniBookOffset;
	}

	public void setForMiniBookOffset(boolean forMiniBookOffset) {
		this.forMiniBookOffset = forMiniBookOffset;
	}

	

	public PageChangingForOrderListener getPageChangingForOrderListener() {
		return pageChangingForOrderListener;
	}

	/**
	 * The listener is called only in book mode; a null listener turns off those notifications.
	 */
	public void setPageChangingForOrderListener(PageChangingForOrderListener pageChangingForOrderListener) {
		this.pageChangingForOrderListener = pageChangingForOrderListener;
	}

}
