/*
 * Builds the Swing cart panel for a photo order and wires its controls to the current order held
 * by OrderInfo. initComponents lays out, from top to bottom, a header, an apply-to-all bar
 * (format, copies, paper type, urgency and no-correction boxes, plus fit, quote, add-photos and
 * effects buttons), a mini-card message row, the item area, and the slideshow commands. The item
 * area is the JpImageListForOrder list, with a scrollable column of effect buttons for the
 * selected photos beside it. Most item operations delegate to jpImageListForOrder, while the event
 * handlers read and write OrderInfo.getCurrentOrderInfo() and call back into orderInfoGui. paint
 * decides from the VIEW field and the current order which command panels are shown, and caches
 * that decision in lastModeManaged. initialize() must be called after construction with
 * orderInfoGui set; switching between list and slideshow empties the list and reloads the order on
 * a ThreadLoadPreviousOrder while a JdWait dialog is shown.
 */
package valsavo.ordine.carrello;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

import valsavo.awts.ImageAndTextListCellRenderer;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWait;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.listinoPO.JdRiepilogoSpese;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.exceptions.C_Exception;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.ItemForOrder;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.ordine.carrello.threads.ThreadAdattaAlFormatoPerTutti;
import valsavo.ordine.carrello.threads.ThreadApplicaFormatoATutti;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.ordine.threads.ThreadLoadPreviousOrder;
import valsavo.ordine.threads.ThreadSlideshowOrder;
import valsavo.prodotti.editing.EditingProdottoListener;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.editing.threads.ThreadSaveWorkings;
import valsavo.prodotti.editing.threads.ThreadSaveWorkingsManager;
import valsavo.utils.IOFileFilter;
import valsavo.webservices.CustomStub;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class Carrello extends JPanel implements EditingProdottoListener {
    
    /**
     * Static bundle shared by every instance; initComponents reads label texts from it while
     * building, initialize reads tooltips from it, and the handlers read dialog messages from it.
     * It must therefore be loaded before the first panel is constructed, which the static
     * initializer guarantees.
     */
    private static ResourceBundle carrelloResources = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");

    /**
     * Reloads the bundle for the current default locale. Texts already set on existing components
     * keep their old strings; only components built afterwards, tooltips set by a later initialize
     * call, and dialog messages built after this point use the new locale.
     */
    public static void myLocaleChanged() {
        carrelloResources = ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");
    }

    /**
     * View identifiers compared by isViewList and isViewSlideshow. Both are public static and not
     * final, so the comparison depends on them keeping distinct values.
     */
    public static int VIEW_LIST = 1;
    public static int VIEW_SLIDESHOW = 2;
    /**
     * Current view of this panel; starts in list view and is switched only by setListView and
     * setSlideshowView, which paint then reads to choose which command panels to show.
     */
    public int VIEW= VIEW_LIST;
    /**
     * Item that was passed to setSlideshowView; setListView resets it to null when the list view
     * is restored.
     */
    public PhotoItemForOrder photoItemForOrderInSlideshow;
    /**
     * Copies-for-all spinner model: starts at 1, range 1 to 99, step 1; it is installed on
     * jsNumCopie in initialize, and its value is pushed to every photo by jsNumCopieStateChanged.
     */
    SpinnerNumberModel jsNumCopieModel = new SpinnerNumberModel(1, 1, 99, 1);
    OrderInfoGui orderInfoGui;
    ThreadSlideshowOrder threadSlideshowOrder;

    public ThreadSaveWorkings threadSaveWorkings;
    /**
     * Built during field initialisation with the value threadSaveWorkings has at that moment,
     * which is null because that field has no initializer; assigning threadSaveWorkings later does
     * not change what was passed here.
     */
    public ThreadSaveWorkingsManager threadSaveWorkingsManager = new ThreadSaveWorkingsManager(threadSaveWorkings);
    
    /**
     * Screen position for the wait dialogs opened by setListView and setSlideshowView: half the
     * screen width minus 50, at y 100. For example, a 1920-pixel-wide screen gives (910, 100). The
     * value is computed once, when the panel is created.
     */
    public Point jdWaitLocation = new Point((Toolkit.getDefaultToolkit().getScreenSize().width / 2) - 50, 100);
    /**
     * Icons that adattaAlFormatoPerTutti swaps on jbAdattaPerTutti; their resource paths come from
     * the bundle, so the locale chooses which image files are loaded.
     */
    public ImageIcon iconAdatta, iconNoAdatta;
    /**
     * Item background images loaded by the constructor; this class only loads them and exposes
     * them to other code.
     */
    public ImageIcon backGroundImageNonSelected, backGroundImageSelected;
    public ImageIcon backGroundImageNonSelectedForSlideshow, backGroundImageSelectedForSlideshow;
    /**
     * Toggle state for adattaAlFormatoPerTutti. It starts false, so the first call fits every
     * photo to its format and the next call undoes that.
     */
    public boolean adattataAlFormatoPerTutti=false;

    /**
     * Set to the most recently constructed panel; setListView calls
     * updatePhotoItemInfosForSlideshow through this reference, so with several instances the
     * latest one is the one updated.
     */
    protected static Carrello staticInstance;
    
    /**
     * Shared icon table, indexed 0 to 2, which the constructor fills as ok, normal and no quality
     * in that order; each new instance overwrites all three entries.
     */
    public static ImageIcon[] qualityIcons= new ImageIcon[3];
    
    
    /**
     * Builds the components and icons without an OrderInfoGui. orderInfoGui stays null, so
     * JpImageListForOrder receives null, and initialize() reads orderInfoGui directly.
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored", "deprecation"})
    public Carrello() {
        initComponents();
        constructor();
    }

    /**
     * orderInfoGui is assigned before initComponents because initComponents passes it to the
     * JpImageListForOrder constructor.
     */
    public Carrello(OrderInfoGui _orderInfoGui) {
        orderInfoGui = _orderInfoGui;
        initComponents();
        constructor();
    }
    
    /**
     * Shared construction step: it registers this panel as staticInstance and loads every icon
     * from the classpath. new ImageIcon(URL) throws on a null URL, so a missing image resource
     * makes construction fail.
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void constructor() {
        staticInstance = this;

        iconAdatta = new ImageIcon(getClass().getResource(carrelloResources.getString("/VALSAVO/ORDINE/CARRELLO/IMAGES/IT/ADATTA.PNG")));
        iconNoAdatta = new ImageIcon(getClass().getResource(carrelloResources.getString("/VALSAVO/ORDINE/CARRELLO/IMAGES/IT/NOADATTA.PNG")));

        // Fills the shared quality table in its index order: 0 ok, 1 normal, 2 no.
        qualityIcons[2] = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/quality_no.png"));
        qualityIcons[1] = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/quality_normale.png"));
        qualityIcons[0] = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/quality_ok.png"));

        backGroundImageNonSelected = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/sfondoItem.png"));
        backGroundImageSelected = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/sfondoItemSelected.png"));

        backGroundImageNonSelectedForSlideshow = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/sfondoItemForSlideshow.png"));
        backGroundImageSelectedForSlideshow = new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/sfondoItemSelectedForSlideshow.png"));
    }

    /**
     * Configures the widgets according to orderInfoGui, and so must run after the OrderInfoGui
     * constructor. It installs the copies model, locks the spinner's text field so values change
     * only through the arrows and stay within 1 to 99, and keeps that field white now that it is
     * not editable.
     */
    public void initialize() {
        jsNumCopie.setModel(jsNumCopieModel);
        ((JSpinner.DefaultEditor) jsNumCopie.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumCopie.getEditor()).getTextField().setBackground(Color.white);

        // One mouse-wheel or arrow step scrolls the effect-button column by 130 pixels.
        jScrollPaneCommandsImageListForSelected.getVerticalScrollBar().setUnitIncrement(130);

// Intermediary mode hides the quote button and shows the metal and silk paper options and the
// no-correction box; other modes do the opposite. paint later resets the metal radio's visibility
// from the current order's carnival flag.
jbPreventivo.setVisible(!orderInfoGui.isIntermediario());
jRadioCartaMetal.setVisible(orderInfoGui.isIntermediario());
jRadioCartaSeta.setVisible(orderInfoGui.isIntermediario());
jCheckBoxSenzaCorrezione.setVisible(orderInfoGui.isIntermediario());


        // The mini-card row starts hidden, and no code in this class shows it again.
        jpMessageMiniCard.setVisible(false);

        // The button that returns to the book-order cart is shown only when the cart is used for a
        // photo order alone.
        if(orderInfoGui.isCarrelloJavaSoloPerOrdineFotografico()==true){
            jbTornaCarrelloOrderBook.setVisible(true);
        }
        else {
            jbTornaCarrelloOrderBook.setVisible(false);                
        }

        // Modes 3, 4, 6 and 7 adjust the layout only when there are no photo formats. Mode 3 hides
        // both the effect column and the apply-to-all bar. Modes 6, 4 and 7 hide the bar and move
        // jbPreventivo into the header, since adding a component to a new container removes it
        // from its old parent.
        if (orderInfoGui.getSystemMode() == 3) {
            if (orderInfoGui.getFormatiFotografici() == null) {
                jScrollPaneCommandsImageListForSelected.setVisible(false);
                jpCommandsImageListForOrderForAll.setVisible(false);
            }
        } else if (orderInfoGui.getSystemMode() == 6 ||
                   orderInfoGui.getSystemMode() == 4 ||
                   orderInfoGui.getSystemMode() == 7) {
            if (orderInfoGui.getFormatiFotografici() == null) {
                jpCommandsImageListForOrderForAll.setVisible(false);
                jpIntestazione.add(jbPreventivo);
            }
        } else if (orderInfoGui.getSystemMode() == 4) { 
            jScrollPaneCommandsImageListForSelected.setVisible(false);
            jpCommandsImageListForOrderForAll.setVisible(false);
        }

        // Frame thumbnails are the PNG files in the application folder's frames/t subfolder.
        // listFiles returns null when that folder is missing or unreadable, and the count below
        // then stays 0.
        IOFileFilter frameFileFilter = new IOFileFilter(new String[]{"png"}, "PNG Image Files");
        String frameThumbsFolderRealtivePath = new StringBuilder().append(orderInfoGui.getApplicationPath()).append("/").append("frames").append("/").append("t").toString();
        File frameIconsFolder = new File(frameThumbsFolderRealtivePath);

        File frames[] = frameIconsFolder.listFiles(frameFileFilter);

        // Only regular files are counted, so subfolders whose names match the filter do not add
        // list entries.
        int numOfFrames = 0;
        for (int i = 0; frames != null && i < frames.length; i++) {
            if (frames[i].isFile()) {
                numOfFrames++;
            }
        }

        // The arrays are sized by the count, but the icons are then loaded by consecutive names
        // rather than by the listed names. Four PNG files, for example, load 0.png, 1.png, 2.png
        // and 3.png, so the thumbnails must be numbered without gaps from 0.
        ImageIcon[] frameImageIcons = new ImageIcon[numOfFrames];
        String[] frameStrings = new String[numOfFrames];
        Integer[] intArray = new Integer[numOfFrames];

        if (frames != null && numOfFrames > 0) {
            // Entry 0 is the no-frame thumbnail; applyFrame treats selecting index 0 as removing
            // the frame from the selected photos.
            File noFrameIconFile = new File(frameIconsFolder, "0.png");
            frameImageIcons[0] = new ImageIcon(noFrameIconFile.getAbsolutePath());
            frameStrings[0] = "";
            for (int i = 1; i < numOfFrames; i++) {
                File frameIconFile = new File(frameIconsFolder, i + ".png");
                frameImageIcons[i] = new ImageIcon(frameIconFile.getAbsolutePath());
                frameStrings[i] = "";
            }
        }

        // List values are the Integers 0 to n-1, so a row's selected index is also the number of
        // its frame file, which applyFrame turns into "<index>.png". With no frames, the list is
        // empty.
        ImageAndTextListCellRenderer imageAndTextListCellRenderer = new ImageAndTextListCellRenderer(frameImageIcons, frameStrings);
        for (int i = 0; i < frameStrings.length; i++) {
            frameImageIcons[i].setDescription(frameStrings[i]);
            intArray[i] = new Integer(i);
        }

        // setListData replaces any previous entries, so calling initialize again rebuilds the
        // frame list from the folder as it is now.
        jListFrames.setListData(intArray);
        jListFrames.setCellRenderer(imageAndTextListCellRenderer);

        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        // Tooltips are read from carrelloResources at this point, so they follow the locale that
        // is active when initialize runs.
        jbSelectAll.setCursor(handCursor);
        jbSelectAll.setToolTipText(carrelloResources.getString("SELEZIONA_TUTTE_LE_FOTO_NEL_CARRELLO"));
        jbSeppia.setCursor(handCursor);
        jbSeppia.setToolTipText(carrelloResources.getString("APPLICA_EFFETTO_SEPPIA_ALLE_FOTO_SELEZIONATE"));
        jbBianco_e_nero.setCursor(handCursor);
        jbBianco_e_nero.setToolTipText(carrelloResources.getString("APPLICA_IL_BIANCO_E_NERO_ALLE_FOTO_SELEZIONATE"));
        jbBorderBlack.setCursor(handCursor);
        jbBorderBlack.setToolTipText(carrelloResources.getString("APPLICA_UN_BORDINO_NERO_ALLE_FOTO_SELEZIONATE"));
        jbBorderGreen.setCursor(handCursor);
        jbBorderGreen.setToolTipText(carrelloResources.getString("APPLICA_UN_BORDINO_VERDE_ALLE_FOTO_SELEZIONATE"));
        jbBorderRed.setCursor(handCursor);
        jbBorderRed.setToolTipText(carrelloResources.getString("APPLICA_UN_BORDINO_ROSSO_ALLE_FOTO_SELEZIONATE"));
        jbBorderWhite.setCursor(handCursor);
        jbBorderWhite.setToolTipText(carrelloResources.getString("APPLICA_UN_BORDINO_BIANCO_ALLE_FOTO_SELEZIONATE"));
        jbRemoveBorder.setCursor(handCursor);
        jbRemoveBorder.setToolTipText(carrelloResources.getString("RIMUOVE_EFFETTO_BORDO_DALLE_FOTO_SELEZIONATE"));
        jbRemoveSelectedItems.setCursor(handCursor);
        jbRemoveSelectedItems.setToolTipText(carrelloResources.getString("ELIMINA_LE_FOTO_SELEZIONATE_DALL'ORDINE_CORRENTE"));
        jbRemoveEffectsFromSelectedImages.setCursor(handCursor);
        jbRemoveEffectsFromSelectedImages.setToolTipText(carrelloResources.getString("RIMUOVE_TUTTI_GLI_EFFETTI_APPLICATI_DALLE_FOTO_SELEZIONATE"));

        jbAdattaPerTutti.setCursor(handCursor);
        jbAdattaPerTutti.setToolTipText(carrelloResources.getString("ADATTA_TUTTE_LE_FOTO_AL_FORMATO_SCELTO"));

        jbPreventivo.setCursor(handCursor);
        jbPreventivo.setToolTipText(carrelloResources.getString("CALCOLA_IL_PREZZO_DEL_CARRELLO"));

        jbAddFotoToCurrentOrder.setCursor(handCursor);
        jbAddFotoToCurrentOrder.setToolTipText(carrelloResources.getString("AGGIUNGE_ALTRE_FOTO_ALL'ORDINE_CORRENTE"));
        jbShowEffects.setCursor(handCursor);
        jbShowEffects.setToolTipText(carrelloResources.getString("MOSTRA_I_COMANDI_PER_APPLICARE_EFFETTI_ALLE_FOTO"));
        jbTornaCarrelloOrderBook.setCursor(handCursor);

        jRadioCartaLucida.setCursor(handCursor);
        jRadioCartaMetal.setCursor(handCursor);
        jRadioCartaSatinata.setCursor(handCursor);
        jRadioCartaSeta.setCursor(handCursor);
        jComboFormati.setCursor(handCursor);
        jsNumCopie.setCursor(handCursor);
        jCheckBoxSenzaCorrezione.setCursor(handCursor);
        jCheckBoxUrgente.setCursor(handCursor);
    }

    /**
     * Rende graficamente l'ordine modificabile o no.
     * @param editable
     */
    public void setOrderEditableGraphically(boolean editable) {
        // Enables or disables the apply-to-all controls. Resetting lastModeManaged to -1 makes the
        // next paint run its mode switch again, and that switch calls enableCommandsPerAll, which
        // can set these same controls to the state implied by the current mode.
        jComboFormati.setEnabled(editable);
        jsNumCopie.setEnabled(editable);
        jRadioCartaLucida.setEnabled(editable);
        jRadioCartaMetal.setEnabled(editable);
        jRadioCartaSatinata.setEnabled(editable);
        jRadioCartaSeta.setEnabled(editable);
        jCheckBoxSenzaCorrezione.setEnabled(editable);
        jCheckBoxUrgente.setEnabled(editable);
        jbAdattaPerTutti.setEnabled(editable);
        lastModeManaged=-1;

        // The panel is painted at once through getGraphics instead of waiting for a queued
        // repaint. getGraphics returns null when the component is not displayable, in which case
        // nothing is drawn.
        if (isVisible()) {
            Graphics g = getGraphics();
            if (g != null) {
                paint(g);
            }
        }
    }

    /**
     * Removes the photo list section from the item area; the work is done by jpImageListForOrder.
     */
    public void removePhotoSection() {
        jpImageListForOrder.removePhotoList();
    }

    /**
     * Total number of photos, as counted by jpImageListForOrder.
     */
    public int getNumTotalePhoto() {
        return jpImageListForOrder.getNumTotalePhoto();
    }

    /**
     * Adds a product entry to the item area; it does not update the current OrderInfo, which
     * editingCompleted does separately.
     */
    public void addProdottoItem(ProdottoItemForOrder prodottoItemForOrder) {
        jpImageListForOrder.addProdottoItem(prodottoItemForOrder);
    }

    public void addPhotoItem(PhotoItemForOrder photoItemForOrder) {
        jpImageListForOrder.addPhotoItem(photoItemForOrder);
    }

    /**
     * Removes the product entry from the list and repaints, so the freed space is redrawn.
     */
    public void removeProdottoItem(ProdottoItemForOrder prodottoItemForOrder) {
        jpImageListForOrder.removeProdottoItem(prodottoItemForOrder);
        repaint();
    }

    /**
     * When the last photo is removed (no photo items, or a null array), checkSizes recomputes the
     * list sizes before the repaint.
     */
    public void removePhotoItem(PhotoItemForOrder photoItemForOrder) {
        jpImageListForOrder.removePhotoItem(photoItemForOrder);
        if(getAllPhotoItems()==null || getAllPhotoItems().length==0) {
            checkSizes();
        }
        repaint();
    }

    /**
     * Returns the length of the photo array directly; unlike getAllItems, it does not check that
     * array for null.
     */
    public int getNumFotoInCarrello(){
        return getAllPhotoItems().length;
    }

    /**
     * Blocca i controlli sulle foto e disabilita i comandi grafici dell'ordine.
     */
    public void setOrderUneditable(){
        // Locks the controls on each photo first, then disables the shared controls through
        // setOrderEditableGraphically(false).
        jpImageListForOrder.setOrderUneditable(); //BLOCCA CONTROLLI SU FOTO !!!
        setOrderEditableGraphically(false);
    }

    /**
     * Empties the item area by calling removeAll on jpImageListForOrder.
     */
    public void svuota() {
        jpImageListForOrder.removeAll();
    }

    public Component[] getAllPhotoItems() {
        return jpImageListForOrder.getAllPhotoItems();
    }

    public Component[] getAllProdottiItems() {
        return jpImageListForOrder.getAllProdottiItems();
    }

    /**
     * Lists the photo items first and then the products, skipping either array when it is null.
     * Each component is cast to ItemForOrder, so any other component type in those arrays would
     * throw ClassCastException.
     */
    public ArrayList<ItemForOrder> getAllItems() {
        Component photoItems[] = jpImageListForOrder.getAllPhotoItems();
        Component prodottiItems[] = jpImageListForOrder.getAllProdottiItems();
        ArrayList<ItemForOrder> listaItemsForOrder = new ArrayList<ItemForOrder>();
        for (int i = 0; (photoItems != null) && (i < photoItems.length); i++) {
            listaItemsForOrder.add((ItemForOrder) photoItems[i]);
        }
        for (int i = 0; (prodottiItems != null) && (i < prodottiItems.length); i++) {
            listaItemsForOrder.add((ItemForOrder) prodottiItems[i]);
        }
        return listaItemsForOrder;
    }

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public PhotoItemForOrder getPhotoItemForOrder(int index) {
        // Index-based access delegated to jpImageListForOrder; the loops in this class call it
        // with 0 up to the photo count minus 1 and log any null it returns.
        return jpImageListForOrder.getPhotoItemForOrder(index);
    }

    /**
     * Applies the same paint flag to both the photo list and the product list.
     */
    public void setPaintEnabled(boolean paintEnabled) {
        jpImageListForOrder.jpPhotoList.setPaintEnabled(paintEnabled);
        jpImageListForOrder.jpProdottiList.setPaintEnabled(paintEnabled);
    }

    public void checkSizes() {
        jpImageListForOrder.checkSizes();
    }

    /**
     * Setta come selezionati gli elementi tra start e end
     * @param start
     * @param end
     */
    public void selezionaPhotoItems(int start, int end) {
        // Selects a range in the photo list only; product items are not affected.
        jpImageListForOrder.jpPhotoList.setSelectedRange(start, end);
    }

    public void rimuoviSelezione() {
        // Clears the selection by passing -1, the same call jsNumCopieStateChanged uses after
        // pushing the copies to every photo.
        jpImageListForOrder.clearSelection(-1);
    }

    /**
     * Aggiorna opzioni come: tipoCarta, etc...
     */
    public void updateOpzioniPerOrdine(OrderInfo orderInfo) {
        // Paper type: a null value or LUCIDA selects glossy, and METAL, SATINATA and SETA are
        // matched ignoring case. Any other value leaves the current radio unchanged. setSelected
        // does not fire ActionEvents, so this refresh does not write the paper type back to the
        // order.
        if ((orderInfo.tipoCarta == null) || orderInfo.tipoCarta.equalsIgnoreCase("LUCIDA")) {
            jRadioCartaLucida.setSelected(true);
        } else {
            if (orderInfo.tipoCarta.equalsIgnoreCase("METAL")) {
                jRadioCartaMetal.setSelected(true);
            } else if (orderInfo.tipoCarta.equalsIgnoreCase("SATINATA")) {
                jRadioCartaSatinata.setSelected(true);
            } else if (orderInfo.tipoCarta.equalsIgnoreCase("SETA")) {
                jRadioCartaSeta.setSelected(true);
            }
        }

        // Both check boxes mirror the order flags; setSelected fires no ActionEvent, so
        // setOrderSenzaCorrezione and setOrderUrgente are not called here.
        if (orderInfo.isSenzaCorrezione) {
            jCheckBoxSenzaCorrezione.setSelected(true);
        } else {
            jCheckBoxSenzaCorrezione.setSelected(false);
        }
        if (orderInfo.isUrgente) {
            jCheckBoxUrgente.setSelected(true);
        } else {
            jCheckBoxUrgente.setSelected(false);
        }

        // When formats exist, the format combo gets a new model built from the format list
        // filtered by the order's UV and carnival flags; with no formats, the combo keeps its
        // model.
        if (orderInfoGui.getFormatiFotografici() != null) {
            jComboFormati.setModel(new DefaultComboBoxModel<String>(orderInfoGui.getFormatiFotografici().getListaFormati(orderInfo.withUV, orderInfo.withCarnevale)));
        }
    }

    /**
     * Returns a constant false.
     */
    public boolean isConSceltaFotoPerMiniCard() {
        return false;
    } 

    /**
     * Paint mode handled by the last paint, with -1 meaning none yet; setOrderEditableGraphically
     * resets it to -1 to force the next switch.
     */
    private int lastModeManaged = -1;
    private static final int PAINT_CARRELLO_CON_FOTO = 0;
    private static final int PAINT_CARRELLO_SENZA_FOTO = 1;
    private static final int PAINT_SLIDESHOW = 2;
    /**
     * Runs on every repaint. It refreshes the UV and carnival labels and the urgent box from the
     * current order, then derives a mode: photo cart, cart without photos, or slideshow.
     * Visibility changes themselves trigger more layout and painting, so the panels are switched
     * only on the paint where the mode differs from lastModeManaged; the frame is then drawn by
     * super.paint.
     */
    @Override
    public void paint(Graphics g) {
        int modalita = -1;
        OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();

        if (currOrderInfo != null) {
            // The UV and carnival status box shows when either flag is set, and each pair of
            // labels follows its own flag.
            jpUvStatusPerOrdine.setVisible(currOrderInfo.withUV | currOrderInfo.withCarnevale);
            lbOrdineWithCarnevale.setVisible(currOrderInfo.withCarnevale);
            lbOrdineWithCarnevale2.setVisible(currOrderInfo.withCarnevale);
            lbOrdineWithUV.setVisible(currOrderInfo.withUV);
            lbOrdineWithUV2.setVisible(currOrderInfo.withUV);
            // Carnival orders hide the metal paper option. This runs on each paint with a current
            // order and replaces the intermediary-based visibility set in initialize; for example,
            // a non-intermediary, non-carnival order shows the metal option.
            jRadioCartaMetal.setVisible(!currOrderInfo.withCarnevale);
        }

        // The urgent box is shown for an order, unless one of the cases below hides it.
        boolean urgenteVisible = currOrderInfo != null;
        // For example, an intermediary in mode 3 with a non-carnival order sees the box, while
        // mode 6, a carnival order, a non-intermediary or no current order hides it.
        if (currOrderInfo != null) {
            if (currOrderInfo.withCarnevale == true ||
                    orderInfoGui.getSystemMode() == 6 ||
                    orderInfoGui.getSystemMode() == 7 ||
                    !orderInfoGui.isIntermediario()) {
                urgenteVisible = false;
            }
        }
        jCheckBoxUrgente.setVisible(urgenteVisible);

        // In list view the photo mode needs a current order with at least one photo item whose
        // sending has not started; any other current order gives the no-photo mode. With no
        // current order, the mode stays -1. Slideshow view gives the slideshow mode whatever the
        // order.
        if (isViewList()) {
            if (currOrderInfo != null) {
                if ((currOrderInfo.containsTypeItem(PhotoItemForOrderInfos.class)) && (currOrderInfo.sending_started == false)) {
                    modalita = PAINT_CARRELLO_CON_FOTO;
                } else {
                    modalita = PAINT_CARRELLO_SENZA_FOTO;
                }
            }
        }else {
            modalita = PAINT_SLIDESHOW;
        }

        // With the mode at -1, none of the branches below match, but revalidate still runs and -1
        // is stored.
        if (modalita!=lastModeManaged) {
            // Slideshow mode shows its own command bar and hides the effect column and the
            // apply-to-all bar. The two cart modes hide the slideshow bar and enable or disable
            // the shared controls; neither cart mode makes the apply-to-all bar visible again,
            // which setListView does.
            if (modalita==PAINT_SLIDESHOW) {
                jpSlideshowCommands.setVisible(true);
                jScrollPaneCommandsImageListForSelected.setVisible(false);
                jpCommandsImageListForOrderForAll.setVisible(false);
            }else if (modalita == PAINT_CARRELLO_CON_FOTO) {
                jpSlideshowCommands.setVisible(false);
                enableCommandsPerAll(true);
                jScrollPaneCommandsImageListForSelected.setVisible(true);
            } else if (modalita == PAINT_CARRELLO_SENZA_FOTO) {
                jpSlideshowCommands.setVisible(false);
                enableCommandsPerAll(false);
                jScrollPaneCommandsImageListForSelected.setVisible(false);
            }
            revalidate();
        }
        lastModeManaged = modalita;

        super.paint(g);
    }

    /**
     * Covers the same controls as setOrderEditableGraphically plus jbShowEffects; the quote and
     * add-photo buttons are not touched.
     */
    public void enableCommandsPerAll(boolean enable) {
        jCheckBoxSenzaCorrezione.setEnabled(enable);
        jCheckBoxUrgente.setEnabled(enable);
        jComboFormati.setEnabled(enable);
        jRadioCartaLucida.setEnabled(enable);
        jRadioCartaMetal.setEnabled(enable);
        jRadioCartaSatinata.setEnabled(enable);
        jRadioCartaSeta.setEnabled(enable);

        jbAdattaPerTutti.setEnabled(enable);
        jsNumCopie.setEnabled(enable);
        jbShowEffects.setEnabled(enable);
    }

    /**
     * Resets the widgets for a new order. The radio and the check boxes change silently, but
     * JComboBox fires an ActionEvent on setSelectedIndex, so selecting format 0 runs
     * jComboFormatiActionPerformed. If checkForOrderToModify allows it, that handler applies the
     * first format to every photo.
     */
    public void setDefaultValuesPerNuovoOrdine() {
        jRadioCartaLucida.setSelected(true);
        if (jComboFormati.getItemCount() > 0) {
            jComboFormati.setSelectedIndex(0);
        }
        
        jCheckBoxSenzaCorrezione.setSelected(false);
        jCheckBoxUrgente.setSelected(false);
    }

    /**
     * Aggiorna le info di tutte le foto con il tipo di carta dato, al ritorno dalla slideshow.
     */
    public void updatePhotoItemInfosForSlideshow(String tipoCarta) {
        // Passes the paper type to each photo item's infos. The loop count comes from the
        // component array, while each item is fetched by index through getPhotoItemForOrder; an
        // index that yields null is logged and skipped.
        Component photoItems[]=jpImageListForOrder.getAllPhotoItems();
        for (int i = 0; i < photoItems.length; i++) {
            PhotoItemForOrder currentPhotoItemForOrder = getPhotoItemForOrder(i);
            if (currentPhotoItemForOrder != null) {
                currentPhotoItemForOrder.updatePhotoItemForOrderInfos(tipoCarta);
            } else {
                System.out.println("***********\nATTENZIONE\ncurrentPhotoItemForOrder=null,i=" + i + "\n*************");
            }
        }
    }

    /**
     * True only while VIEW equals VIEW_SLIDESHOW.
     */
    public boolean isViewSlideshow (){
        if (VIEW == VIEW_SLIDESHOW) return true;
        else return false;
    }

    /**
     * True only while VIEW equals VIEW_LIST.
     */
    public boolean isViewList (){
      if (VIEW == VIEW_LIST) return true;
      else return false;
    }
   


    

/**
 * Toggles between the two views; the item argument is used only when switching into the slideshow.
 */
public void changeViewType (PhotoItemForOrder photoItemForOrder){
    if(isViewList()==true) setSlideshowView(photoItemForOrder);
    else setListView();
}

/**
 * Restores the list view and returns at once if it is already shown. The current paper type must
 * be pushed to the photo items before removeAll, because updatePhotoItemInfosForSlideshow walks
 * the items that are still in the list. The panels hidden by setSlideshowView are shown again,
 * VIEW is switched, and the order is then reloaded in list form.
 */
public void setListView (){    
    if(isViewList()==true) return;    
    System.out.println("visualizzazione NORMALE (ritorno da slideshow)");

    OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
    String tipoCarta = currentOrderInfo.tipoCarta;
    staticInstance.updatePhotoItemInfosForSlideshow(tipoCarta);
    jScrollPaneCommandsImageListForSelected.setVisible(true);
    jpSlideshowCommands.setVisible(false);
    jpCommandsImageListForOrderForAll.setVisible(true);
    jpImageListForOrder.jpProdottiList.setVisible(true);
    repaint();

    // The scrollbar policy returns to as-needed, after setSlideshowView set it to never for the
    // slideshow.
    jpImageListForOrder.jpPhotoList.jScrollPaneItems.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    VIEW = VIEW_LIST;   
    orderInfoGui.setIsCalcoloNumCopieForAll(true);
    jpImageListForOrder.jpPhotoList.jScrollPaneItems.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    // The list is emptied and a ThreadLoadPreviousOrder reloads the order from
    // currentOrderInfo.parentDir, with forSlideshow false and start index 0. The thread is started
    // before jdWait is shown and is handed jdWait.
    JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
    photoItemForOrderInSlideshow=null;
    int indexShow=0;
    boolean forSlideshow=false;
    jpImageListForOrder.removeAll();
    ThreadLoadPreviousOrder threadLoadPreviousOrder = new ThreadLoadPreviousOrder(orderInfoGui, jdWait, currentOrderInfo.parentDir, forSlideshow, indexShow,false);    
    threadLoadPreviousOrder.start();

    jdWait.setLocation(jdWaitLocation);
    jdWait.setVisible(true);    
    orderInfoGui.showOrdineFotografico();  
    
    // The order stays editable only while none of sending_started, completed or completellySent is
    // set; otherwise both the photo items and the shared controls are locked.
    if(!currentOrderInfo.sending_started && !currentOrderInfo.completed && !currentOrderInfo.completellySent) {
        setOrderEditableGraphically(true);
    }else {
        setOrderUneditable();
        setOrderEditableGraphically(false);
    }
}

    /**
     * Switches to the slideshow. The command bars are made visible and laid out before any size is
     * read, so that jpSlideshowCommands has its height when h is computed; h is the panel height
     * minus that height minus 5, for example 800 - 50 - 5 = 745. These visibility changes run even
     * when the slideshow is already shown, because the early return comes after them.
     */
    public void setSlideshowView(PhotoItemForOrder photoItemForOrder){

         System.out.println("visualizzazione SLIDESHOW");
        
        jScrollPaneCommandsImageListForSelected.setVisible(false);
        jpSlideshowCommands.setVisible(true);
        jpCommandsImageListForOrderForAll.setVisible(false);
        jpImageListForOrder.jpProdottiList.setVisible(false);

        doLayout();

        int h = getHeight() - jpSlideshowCommands.getHeight()-5;

        jpImageListForOrder.jpPhotoList.jScrollPaneItems.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        if(isViewSlideshow()==true) return;
        // The order is saved before the list is emptied and reloaded from
        // currentOrderInfo.parentDir.
        OrderInfo.saveCurrentOrder();
        VIEW = VIEW_SLIDESHOW;
        orderInfoGui.setIsCalcoloNumCopieForAll(true);
        
        int w = jpImageListForOrder.getWidth();
       
        // Slideshow sizes are written to JpImageListForOrder's static fields before the reload, so
        // they are already set when the items are rebuilt. The imaging table is 130 pixels
        // narrower than the item to leave room for the button column; for example, w 1000 and h
        // 745 give an item of 1000x745 and a table of 870x745.
        JpImageListForOrder.PHOTO_ITEM_WIDTH_FOR_SLIDESHOW = w ;
        JpImageListForOrder.PHOTO_ITEM_HEIGHT_FOR_SLIDESHOW = h;

        int wConPulsantieraLeft = 130;
        JpImageListForOrder.IMAGING_TABLE_DIMENSION_FOR_SLIDESHOW = new Dimension(w - wConPulsantieraLeft, h);        
        
        jpImageListForOrder.removeAll();

        photoItemForOrderInSlideshow = photoItemForOrder;
        // The slideshow opens on the clicked item's listIndex, or on index 0 when no item is
        // given.
        int indexToShow = 0;
        if (photoItemForOrder != null) {
            indexToShow = photoItemForOrder.listIndex;
        }
        OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
        JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
        jdWait.setLocation(jdWaitLocation);
        boolean forSlideshow =true;
        ThreadLoadPreviousOrder threadLoadPreviousOrder = new ThreadLoadPreviousOrder(orderInfoGui, jdWait, currentOrderInfo.parentDir, forSlideshow, indexToShow, false);
        threadLoadPreviousOrder.start();
        jdWait.setVisible(true);
        
        orderInfoGui.showOrdineFotografico();
        
       // The same editability rule as in setListView, applied after the reload.
       if(!currentOrderInfo.sending_started && !currentOrderInfo.completed && !currentOrderInfo.completellySent) {
            setOrderEditableGraphically(true);
       }else{
            setOrderUneditable();
            setOrderEditableGraphically(false);
       }



}



    /**
     *
     * @return la stringa del formato correntemente selezionato.
     */
    public String getSelectedFormato() {
        // The cast assumes String entries; with no selection the result is null.
        return (String) jComboFormati.getSelectedItem();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Generated by the form editor, which rebuilds it, so layout changes belong in the form
        // definition. Label texts come from carrelloResources and icons from the application
        // ResourceMap.
        tipoCartaGroup = new javax.swing.ButtonGroup();
        jpIntestazione = new javax.swing.JPanel();
        lblIntestazione = new javax.swing.JLabel();
        jpCommandsImageListForOrderForAll = new javax.swing.JPanel();
        jpCommandsImageListForOrderForAllLeft = new javax.swing.JPanel();
        jComboFormati = new javax.swing.JComboBox<String>();
        jCheckBoxUrgente = new javax.swing.JCheckBox();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jsNumCopie = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jbAdattaPerTutti = new javax.swing.JButton();
        lbTipoCarta = new javax.swing.JLabel();
        jRadioCartaLucida = new javax.swing.JRadioButton();
        jRadioCartaSatinata = new javax.swing.JRadioButton();
        jRadioCartaMetal = new javax.swing.JRadioButton();
        jRadioCartaSeta = new javax.swing.JRadioButton();
        jpUvStatusPerOrdine = new javax.swing.JPanel();
        lbOrdineWithCarnevale2 = new javax.swing.JLabel();
        lbOrdineWithCarnevale = new javax.swing.JLabel();
        lbOrdineWithUV = new javax.swing.JLabel();
        lbOrdineWithUV2 = new javax.swing.JLabel();
        jpVuoto1 = new javax.swing.JPanel();
        jpCommandsImageListForOrderForAllRight = new javax.swing.JPanel();
        jbPreventivo = new javax.swing.JButton();
        jbAddFotoToCurrentOrder = new javax.swing.JButton();
        jbShowEffects = new javax.swing.JButton();
        jbTornaCarrelloOrderBook = new javax.swing.JButton();
        jpMessageMiniCard = new javax.swing.JPanel();
        lbMessageMiniCard = new javax.swing.JLabel();
        jbScegliFotoPerMiniCard = new javax.swing.JButton();
        jpOrdineFotoInt = new javax.swing.JPanel();
        // Receives orderInfoGui, which is why the OrderInfoGui constructor assigns that field
        // before calling this method.
        jpImageListForOrder = new JpImageListForOrder(orderInfoGui);
        jScrollPaneCommandsImageListForSelected = new javax.swing.JScrollPane();
        jpCommandsImageListForSelected = new javax.swing.JPanel();
        jbSelectAll = new javax.swing.JButton();
        jbSeppia = new javax.swing.JButton();
        jbBianco_e_nero = new javax.swing.JButton();
        lbBordo = new javax.swing.JLabel();
        jpBorderCommands = new javax.swing.JPanel();
        jbBorderRed = new javax.swing.JButton();
        jbBorderBlack = new javax.swing.JButton();
        jbBorderGreen = new javax.swing.JButton();
        jbBorderWhite = new javax.swing.JButton();
        jbRemoveBorder = new javax.swing.JButton();
        lbFusioni = new javax.swing.JLabel();
        jListFrames = new javax.swing.JList<Integer>();
        jLabel3 = new javax.swing.JLabel();
        jbRemoveSelectedItems = new javax.swing.JButton();
        jbRemoveEffectsFromSelectedImages = new javax.swing.JButton();
        jpSlideshowCommands = new JpSlideshowCommands();

        // Grouping the four paper radios keeps at most one paper type selected.
        tipoCartaGroup.add(jRadioCartaLucida);
        tipoCartaGroup.add(jRadioCartaSatinata);
        tipoCartaGroup.add(jRadioCartaMetal);
        tipoCartaGroup.add(jRadioCartaSeta);

        setBackground(new java.awt.Color(255, 255, 255));
        setName("Form"); // NOI18N
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // The vertical layout stacks the children in the order they are added: header,
        // apply-to-all bar, mini-card row, item area, slideshow commands.
        setLayout(new PanelsLayoutRevisitedVertical());

        jpIntestazione.setBackground(new java.awt.Color(255, 255, 255));
        jpIntestazione.setMaximumSize(new java.awt.Dimension(30, 30));
        jpIntestazione.setMinimumSize(new java.awt.Dimension(30, 30));
        jpIntestazione.setName("jpIntestazione"); // NOI18N
        jpIntestazione.setPreferredSize(new java.awt.Dimension(30, 30));
        jpIntestazione.setLayout(new PanelsLayoutRevisitedHorizontal());

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(Carrello.class);
        lblIntestazione.setIcon(resourceMap.getIcon("lblIntestazione.icon")); // NOI18N
        lblIntestazione.setMaximumSize(new java.awt.Dimension(720, 60));
        lblIntestazione.setMinimumSize(new java.awt.Dimension(10, 10));
        lblIntestazione.setName("lblIntestazione"); // NOI18N
        lblIntestazione.setPreferredSize(new java.awt.Dimension(100, 100));
        jpIntestazione.add(lblIntestazione);

        add(jpIntestazione);

        jpCommandsImageListForOrderForAll.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsImageListForOrderForAll.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jpCommandsImageListForOrderForAll.setMaximumSize(new java.awt.Dimension(50, 50));
        jpCommandsImageListForOrderForAll.setMinimumSize(new java.awt.Dimension(50, 50));
        jpCommandsImageListForOrderForAll.setName("jpCommandsImageListForOrderForAll"); // NOI18N
        jpCommandsImageListForOrderForAll.setOpaque(false);
        jpCommandsImageListForOrderForAll.setPreferredSize(new java.awt.Dimension(50, 50));
        jpCommandsImageListForOrderForAll.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpCommandsImageListForOrderForAllLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsImageListForOrderForAllLeft.setMaximumSize(new java.awt.Dimension(700, 700));
        jpCommandsImageListForOrderForAllLeft.setMinimumSize(new java.awt.Dimension(615, 615));
        jpCommandsImageListForOrderForAllLeft.setName("jpCommandsImageListForOrderForAllLeft"); // NOI18N
        jpCommandsImageListForOrderForAllLeft.setOpaque(false);
        jpCommandsImageListForOrderForAllLeft.setPreferredSize(new java.awt.Dimension(615, 615));
        // The left part of the bar uses absolute positioning; each control added to it gets
        // explicit bounds through setBounds.
        jpCommandsImageListForOrderForAllLeft.setLayout(null);

        jComboFormati.setFont(new java.awt.Font("Lucida Bright 16", java.awt.Font.BOLD, 12));
        jComboFormati.setName("jComboFormati"); // NOI18N
        jComboFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jComboFormati);
        jComboFormati.setBounds(60, 14, 100, 30);

        jCheckBoxUrgente.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxUrgente.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        jCheckBoxUrgente.setForeground(new java.awt.Color(255, 0, 0));
        jCheckBoxUrgente.setText(carrelloResources.getString("TASSATIVO_PER_OGGI")); // NOI18N
        jCheckBoxUrgente.setFocusPainted(false);
        jCheckBoxUrgente.setName("jCheckBoxUrgente"); // NOI18N
        jCheckBoxUrgente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxUrgenteActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jCheckBoxUrgente);
        jCheckBoxUrgente.setBounds(487, 25, 150, 24);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        jCheckBoxSenzaCorrezione.setText(carrelloResources.getString("SENZA_CORREZIONE")); // NOI18N
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jCheckBoxSenzaCorrezione);
        jCheckBoxSenzaCorrezione.setBounds(487, 5, 150, 24);

        jsNumCopie.setFont(new java.awt.Font("Lucida Bright 17", java.awt.Font.BOLD, 12));
        jsNumCopie.setName("jsNumCopie"); // NOI18N
        jsNumCopie.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumCopieStateChanged(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jsNumCopie);
        jsNumCopie.setBounds(3, 14, 45, 30);

        jLabel1.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.ITALIC, 12));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(carrelloResources.getString("APPLICA_A_TUTTI")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jpCommandsImageListForOrderForAllLeft.add(jLabel1);
        jLabel1.setBounds(0, 0, 160, 16);

        jbAdattaPerTutti.setIcon(resourceMap.getIcon("jbAdattaPerTutti.icon")); // NOI18N
        jbAdattaPerTutti.setContentAreaFilled(false);
        jbAdattaPerTutti.setName("jbAdattaPerTutti"); // NOI18N
        jbAdattaPerTutti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAdattaPerTuttiActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jbAdattaPerTutti);
        jbAdattaPerTutti.setBounds(165, 4, 75, 40);

        lbTipoCarta.setBackground(new java.awt.Color(255, 255, 255));
        lbTipoCarta.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.ITALIC, 12));
        lbTipoCarta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTipoCarta.setIcon(resourceMap.getIcon("lbTipoCarta.icon")); // NOI18N
        lbTipoCarta.setName("lbTipoCarta"); // NOI18N
        jpCommandsImageListForOrderForAllLeft.add(lbTipoCarta);
        lbTipoCarta.setBounds(245, 5, 108, 40);

        jRadioCartaLucida.setBackground(new java.awt.Color(255, 255, 255));
        jRadioCartaLucida.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        jRadioCartaLucida.setSelected(true);
        jRadioCartaLucida.setText(carrelloResources.getString("LUCIDA")); // NOI18N
        jRadioCartaLucida.setFocusPainted(false);
        jRadioCartaLucida.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jRadioCartaLucida.setName("jRadioCartaLucida"); // NOI18N
        jRadioCartaLucida.setOpaque(false);
        jRadioCartaLucida.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCartaLucidaActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jRadioCartaLucida);
        jRadioCartaLucida.setBounds(335, 5, 80, 24);

        jRadioCartaSatinata.setBackground(new java.awt.Color(255, 255, 255));
        jRadioCartaSatinata.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        jRadioCartaSatinata.setText(carrelloResources.getString("SATINATA")); // NOI18N
        jRadioCartaSatinata.setFocusPainted(false);
        jRadioCartaSatinata.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jRadioCartaSatinata.setName("jRadioCartaSatinata"); // NOI18N
        jRadioCartaSatinata.setOpaque(false);
        jRadioCartaSatinata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCartaSatinataActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jRadioCartaSatinata);
        jRadioCartaSatinata.setBounds(335, 23, 90, 24);

        jRadioCartaMetal.setBackground(new java.awt.Color(255, 255, 255));
        jRadioCartaMetal.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        jRadioCartaMetal.setText(carrelloResources.getString("METAL")); // NOI18N
        jRadioCartaMetal.setFocusPainted(false);
        jRadioCartaMetal.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jRadioCartaMetal.setName("jRadioCartaMetal"); // NOI18N
        jRadioCartaMetal.setOpaque(false);
        jRadioCartaMetal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCartaMetalActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jRadioCartaMetal);
        jRadioCartaMetal.setBounds(423, 5, 70, 24);

        jRadioCartaSeta.setBackground(new java.awt.Color(255, 255, 255));
        jRadioCartaSeta.setFont(new java.awt.Font("Tahoma 11", java.awt.Font.BOLD, 12));
        jRadioCartaSeta.setText(carrelloResources.getString("SETA")); // NOI18N
        jRadioCartaSeta.setFocusPainted(false);
        jRadioCartaSeta.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jRadioCartaSeta.setName("jRadioCartaSeta"); // NOI18N
        jRadioCartaSeta.setOpaque(false);
        jRadioCartaSeta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCartaSetaActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllLeft.add(jRadioCartaSeta);
        jRadioCartaSeta.setBounds(423, 23, 70, 24);

        jpCommandsImageListForOrderForAll.add(jpCommandsImageListForOrderForAllLeft);

        jpUvStatusPerOrdine.setBackground(new java.awt.Color(255, 255, 255));
        jpUvStatusPerOrdine.setMaximumSize(new java.awt.Dimension(85, 85));
        jpUvStatusPerOrdine.setMinimumSize(new java.awt.Dimension(85, 85));
        jpUvStatusPerOrdine.setName("jpUvStatusPerOrdine"); // NOI18N
        jpUvStatusPerOrdine.setOpaque(false);
        jpUvStatusPerOrdine.setPreferredSize(new java.awt.Dimension(85, 85));
        jpUvStatusPerOrdine.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbOrdineWithCarnevale2.setBackground(new java.awt.Color(255, 255, 255));
        lbOrdineWithCarnevale2.setFont(new java.awt.Font("Tahoma 10", java.awt.Font.BOLD, 12));
        lbOrdineWithCarnevale2.setForeground(new java.awt.Color(0, 0, 204));
        lbOrdineWithCarnevale2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbOrdineWithCarnevale2.setText(carrelloResources.getString("STAMPE")); // NOI18N
        lbOrdineWithCarnevale2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 255), 2, true));
        lbOrdineWithCarnevale2.setName("lbOrdineWithCarnevale2"); // NOI18N
        lbOrdineWithCarnevale2.setOpaque(true);
        jpUvStatusPerOrdine.add(lbOrdineWithCarnevale2);

        lbOrdineWithCarnevale.setBackground(new java.awt.Color(255, 255, 255));
        lbOrdineWithCarnevale.setFont(new java.awt.Font("Tahoma 13", java.awt.Font.BOLD, 12));
        lbOrdineWithCarnevale.setForeground(new java.awt.Color(255, 0, 51));
        lbOrdineWithCarnevale.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbOrdineWithCarnevale.setText(carrelloResources.getString("CARNEVALE")); // NOI18N
        lbOrdineWithCarnevale.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 255), 2, true));
        lbOrdineWithCarnevale.setName("lbOrdineWithCarnevale"); // NOI18N
        lbOrdineWithCarnevale.setOpaque(true);
        lbOrdineWithCarnevale.setPreferredSize(new java.awt.Dimension(79, 30));
        jpUvStatusPerOrdine.add(lbOrdineWithCarnevale);

        lbOrdineWithUV.setBackground(new java.awt.Color(204, 255, 204));
        lbOrdineWithUV.setFont(new java.awt.Font("Tahoma 18", java.awt.Font.BOLD, 12));
        lbOrdineWithUV.setForeground(new java.awt.Color(0, 0, 204));
        lbOrdineWithUV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbOrdineWithUV.setText(carrelloResources.getString("UV")); // NOI18N
        lbOrdineWithUV.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 255), 2, true));
        lbOrdineWithUV.setName("lbOrdineWithUV"); // NOI18N
        lbOrdineWithUV.setOpaque(true);
        lbOrdineWithUV.setPreferredSize(new java.awt.Dimension(60, 30));
        jpUvStatusPerOrdine.add(lbOrdineWithUV);

        lbOrdineWithUV2.setBackground(new java.awt.Color(204, 255, 204));
        lbOrdineWithUV2.setFont(new java.awt.Font("Tahoma 10", java.awt.Font.BOLD, 12));
        lbOrdineWithUV2.setForeground(new java.awt.Color(0, 0, 204));
        lbOrdineWithUV2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbOrdineWithUV2.setText(carrelloResources.getString("PER_TUTTE_LE_FOTO")); // NOI18N
        lbOrdineWithUV2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 255), 2, true));
        lbOrdineWithUV2.setName("lbOrdineWithUV2"); // NOI18N
        lbOrdineWithUV2.setOpaque(true);
        jpUvStatusPerOrdine.add(lbOrdineWithUV2);

        jpCommandsImageListForOrderForAll.add(jpUvStatusPerOrdine);

        jpVuoto1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpVuoto1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpVuoto1.setName("jpVuoto1"); // NOI18N
        jpVuoto1.setOpaque(false);
        jpCommandsImageListForOrderForAll.add(jpVuoto1);

        jpCommandsImageListForOrderForAllRight.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsImageListForOrderForAllRight.setMaximumSize(new java.awt.Dimension(450, 450));
        jpCommandsImageListForOrderForAllRight.setMinimumSize(new java.awt.Dimension(200, 200));
        jpCommandsImageListForOrderForAllRight.setName("jpCommandsImageListForOrderForAllRight"); // NOI18N
        jpCommandsImageListForOrderForAllRight.setOpaque(false);
        jpCommandsImageListForOrderForAllRight.setPreferredSize(new java.awt.Dimension(330, 330));
        jpCommandsImageListForOrderForAllRight.setLayout(new java.awt.GridLayout(1, 0));

        jbPreventivo.setIcon(resourceMap.getIcon("jbPreventivo.icon")); // NOI18N
        jbPreventivo.setContentAreaFilled(false);
        jbPreventivo.setName("jbPreventivo"); // NOI18N
        jbPreventivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbPreventivoActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllRight.add(jbPreventivo);

        jbAddFotoToCurrentOrder.setIcon(resourceMap.getIcon("jbAddFotoToCurrentOrder.icon")); // NOI18N
        jbAddFotoToCurrentOrder.setContentAreaFilled(false);
        jbAddFotoToCurrentOrder.setName("jbAddFotoToCurrentOrder"); // NOI18N
        jbAddFotoToCurrentOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAddFotoToCurrentOrderActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllRight.add(jbAddFotoToCurrentOrder);

        jbShowEffects.setIcon(resourceMap.getIcon("jbShowEffects.icon")); // NOI18N
        jbShowEffects.setContentAreaFilled(false);
        jbShowEffects.setName("jbShowEffects"); // NOI18N
        jbShowEffects.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbShowEffectsActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllRight.add(jbShowEffects);

        jbTornaCarrelloOrderBook.setIcon(resourceMap.getIcon("jbTornaCarrelloOrderBook.icon")); // NOI18N
        jbTornaCarrelloOrderBook.setContentAreaFilled(false);
        jbTornaCarrelloOrderBook.setName("jbTornaCarrelloOrderBook"); // NOI18N
        jbTornaCarrelloOrderBook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbTornaCarrelloOrderBookActionPerformed(evt);
            }
        });
        jpCommandsImageListForOrderForAllRight.add(jbTornaCarrelloOrderBook);

        jpCommandsImageListForOrderForAll.add(jpCommandsImageListForOrderForAllRight);

        add(jpCommandsImageListForOrderForAll);

        jpMessageMiniCard.setBackground(new java.awt.Color(115, 128, 254));
        jpMessageMiniCard.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessageMiniCard.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessageMiniCard.setName("jpMessageMiniCard"); // NOI18N
        jpMessageMiniCard.setPreferredSize(new java.awt.Dimension(20, 20));
        jpMessageMiniCard.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        lbMessageMiniCard.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbMessageMiniCard.setText(resourceMap.getString("lbMessageMiniCard.text")); // NOI18N
        lbMessageMiniCard.setName("lbMessageMiniCard"); // NOI18N
        jpMessageMiniCard.add(lbMessageMiniCard);

        jbScegliFotoPerMiniCard.setText(resourceMap.getString("jbScegliFotoPerMiniCard.text")); // NOI18N
        jbScegliFotoPerMiniCard.setName("jbScegliFotoPerMiniCard"); // NOI18N
        jbScegliFotoPerMiniCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbScegliFotoPerMiniCardActionPerformed(evt);
            }
        });
        jpMessageMiniCard.add(jbScegliFotoPerMiniCard);

        add(jpMessageMiniCard);

        jpOrdineFotoInt.setBackground(new java.awt.Color(255, 255, 255));
        jpOrdineFotoInt.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpOrdineFotoInt.setMinimumSize(new java.awt.Dimension(200, 200));
        jpOrdineFotoInt.setName("jpOrdineFotoInt"); // NOI18N
        jpOrdineFotoInt.setPreferredSize(new java.awt.Dimension(450, 450));
        jpOrdineFotoInt.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpImageListForOrder.setBackground(new java.awt.Color(255, 255, 255));
        jpImageListForOrder.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpImageListForOrder.setMinimumSize(new java.awt.Dimension(200, 200));
        jpImageListForOrder.setName("jpImageListForOrder"); // NOI18N
        jpImageListForOrder.setOpaque(false);
        jpImageListForOrder.setPreferredSize(new java.awt.Dimension(550, 550));
        // The list panel uses a CardLayout; what it shows is managed by JpImageListForOrder.
        jpImageListForOrder.setLayout(new java.awt.CardLayout());
        jpOrdineFotoInt.add(jpImageListForOrder);

        jScrollPaneCommandsImageListForSelected.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPaneCommandsImageListForSelected.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneCommandsImageListForSelected.setMaximumSize(new java.awt.Dimension(120, 120));
        jScrollPaneCommandsImageListForSelected.setMinimumSize(new java.awt.Dimension(120, 120));
        jScrollPaneCommandsImageListForSelected.setName("jScrollPaneCommandsImageListForSelected"); // NOI18N
        jScrollPaneCommandsImageListForSelected.setOpaque(false);
        jScrollPaneCommandsImageListForSelected.setPreferredSize(new java.awt.Dimension(120, 120));

        jpCommandsImageListForSelected.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsImageListForSelected.setMaximumSize(new java.awt.Dimension(110, 110));
        jpCommandsImageListForSelected.setMinimumSize(new java.awt.Dimension(110, 110));
        jpCommandsImageListForSelected.setName("jpCommandsImageListForSelected"); // NOI18N
        jpCommandsImageListForSelected.setPreferredSize(new java.awt.Dimension(110, 110));
        jpCommandsImageListForSelected.setLayout(new PanelsLayoutRevisitedVertical());

        jbSelectAll.setIcon(resourceMap.getIcon("jbSelectAll.icon")); // NOI18N
        jbSelectAll.setContentAreaFilled(false);
        jbSelectAll.setName("jbSelectAll"); // NOI18N
        jbSelectAll.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/it/selezionatuttePressed.png"))); // NOI18N
        jbSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbSelectAllActionPerformed(evt);
            }
        });
        jpCommandsImageListForSelected.add(jbSelectAll);

        jbSeppia.setIcon(resourceMap.getIcon("jbSeppia.icon")); // NOI18N
        jbSeppia.setContentAreaFilled(false);
        jbSeppia.setName("jbSeppia"); // NOI18N
        jbSeppia.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/it/seppiaPressed.png"))); // NOI18N
        jbSeppia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbSeppiaActionPerformed(evt);
            }
        });
        jpCommandsImageListForSelected.add(jbSeppia);

        jbBianco_e_nero.setIcon(resourceMap.getIcon("jbBianco_e_nero.icon")); // NOI18N
        jbBianco_e_nero.setContentAreaFilled(false);
        jbBianco_e_nero.setName("jbBianco_e_nero"); // NOI18N
        jbBianco_e_nero.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/it/bianconeroPressed.png"))); // NOI18N
        jbBianco_e_nero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbBianco_e_neroActionPerformed(evt);
            }
        });
        jpCommandsImageListForSelected.add(jbBianco_e_nero);

        lbBordo.setBackground(new java.awt.Color(255, 255, 255));
        lbBordo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbBordo.setIcon(resourceMap.getIcon("lbBordo.icon")); // NOI18N
        lbBordo.setMaximumSize(new java.awt.Dimension(25, 25));
        lbBordo.setMinimumSize(new java.awt.Dimension(25, 25));
        lbBordo.setName("lbBordo"); // NOI18N
        lbBordo.setOpaque(true);
        lbBordo.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCommandsImageListForSelected.add(lbBordo);

        jpBorderCommands.setBackground(new java.awt.Color(255, 255, 255));
        jpBorderCommands.setMaximumSize(new java.awt.Dimension(30, 30));
        jpBorderCommands.setMinimumSize(new java.awt.Dimension(30, 30));
        jpBorderCommands.setName("jpBorderCommands"); // NOI18N
        jpBorderCommands.setPreferredSize(new java.awt.Dimension(30, 30));
        jpBorderCommands.setLayout(new PanelsLayoutRevisitedHorizontal());

        jbBorderRed.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/borderred.png"))); // NOI18N
        jbBorderRed.setContentAreaFilled(false);
        jbBorderRed.setMaximumSize(new java.awt.Dimension(20, 20));
        jbBorderRed.setMinimumSize(new java.awt.Dimension(20, 20));
        jbBorderRed.setName("jbBorderRed"); // NOI18N
        jbBorderRed.setPreferredSize(new java.awt.Dimension(20, 20));
        jbBorderRed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbBorderRedActionPerformed(evt);
            }
        });
        jpBorderCommands.add(jbBorderRed);

        jbBorderBlack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/borderblack.png"))); // NOI18N
        jbBorderBlack.setContentAreaFilled(false);
        jbBorderBlack.setMaximumSize(new java.awt.Dimension(20, 20));
        jbBorderBlack.setMinimumSize(new java.awt.Dimension(20, 20));
        jbBorderBlack.setName("jbBorderBlack"); // NOI18N
        jbBorderBlack.setPreferredSize(new java.awt.Dimension(20, 20));
        jbBorderBlack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbBorderBlackActionPerformed(evt);
            }
        });
        jpBorderCommands.add(jbBorderBlack);

        jbBorderGreen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/bordergreen.png"))); // NOI18N
        jbBorderGreen.setContentAreaFilled(false);
        jbBorderGreen.setMaximumSize(new java.awt.Dimension(20, 20));
        jbBorderGreen.setMinimumSize(new java.awt.Dimension(20, 20));
        jbBorderGreen.setName("jbBorderGreen"); // NOI18N
        jbBorderGreen.setPreferredSize(new java.awt.Dimension(20, 20));
        jbBorderGreen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbBorderGreenActionPerformed(evt);
            }
        });
        jpBorderCommands.add(jbBorderGreen);

        jbBorderWhite.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/borderwhite.png"))); // NOI18N
        jbBorderWhite.setContentAreaFilled(false);
        jbBorderWhite.setMaximumSize(new java.awt.Dimension(20, 20));
        jbBorderWhite.setMinimumSize(new java.awt.Dimension(20, 20));
        jbBorderWhite.setName("jbBorderWhite"); // NOI18N
        jbBorderWhite.setPreferredSize(new java.awt.Dimension(20, 20));
        jbBorderWhite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbBorderWhiteActionPerformed(evt);
            }
        });
        jpBorderCommands.add(jbBorderWhite);

        jbRemoveBorder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/noborder.png"))); // NOI18N
        jbRemoveBorder.setContentAreaFilled(false);
        jbRemoveBorder.setMaximumSize(new java.awt.Dimension(20, 20));
        jbRemoveBorder.setMinimumSize(new java.awt.Dimension(20, 20));
        jbRemoveBorder.setName("jbRemoveBorder"); // NOI18N
        jbRemoveBorder.setPreferredSize(new java.awt.Dimension(20, 20));
        jbRemoveBorder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRemoveBorderActionPerformed(evt);
            }
        });
        jpBorderCommands.add(jbRemoveBorder);

        jpCommandsImageListForSelected.add(jpBorderCommands);

        lbFusioni.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbFusioni.setIcon(resourceMap.getIcon("lbFusioni.icon")); // NOI18N
        lbFusioni.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        lbFusioni.setMaximumSize(new java.awt.Dimension(25, 25));
        lbFusioni.setMinimumSize(new java.awt.Dimension(25, 25));
        lbFusioni.setName("lbFusioni"); // NOI18N
        lbFusioni.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCommandsImageListForSelected.add(lbFusioni);

        jListFrames.setBackground(new java.awt.Color(192, 192, 192));
        jListFrames.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, new java.awt.Color(128, 128, 128), new java.awt.Color(0, 0, 0)));
        // Single selection means one frame can be applied per click.
        jListFrames.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListFrames.setName("jListFrames"); // NOI18N
        // A mouse click rather than a selection change triggers applyFrame, so clicking the row
        // that is already selected applies that frame again, for example to newly selected photos.
        jListFrames.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListFramesMouseClicked(evt);
            }
        });
        jpCommandsImageListForSelected.add(jListFrames);

        jLabel3.setMaximumSize(new java.awt.Dimension(20, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(4, 4));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(10, 10));
        jpCommandsImageListForSelected.add(jLabel3);

        jbRemoveSelectedItems.setIcon(resourceMap.getIcon("jbRemoveSelectedItems.icon")); // NOI18N
        jbRemoveSelectedItems.setContentAreaFilled(false);
        jbRemoveSelectedItems.setName("jbRemoveSelectedItems"); // NOI18N
        jbRemoveSelectedItems.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/it/eliminaPressed.png"))); // NOI18N
        jbRemoveSelectedItems.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRemoveSelectedItemsActionPerformed(evt);
            }
        });
        jpCommandsImageListForSelected.add(jbRemoveSelectedItems);

        jbRemoveEffectsFromSelectedImages.setIcon(resourceMap.getIcon("jbRemoveEffectsFromSelectedImages.icon")); // NOI18N
        jbRemoveEffectsFromSelectedImages.setContentAreaFilled(false);
        jbRemoveEffectsFromSelectedImages.setName("jbRemoveEffectsFromSelectedImages"); // NOI18N
        jbRemoveEffectsFromSelectedImages.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/it/rimuovieffettiPressed.png"))); // NOI18N
        jbRemoveEffectsFromSelectedImages.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRemoveEffectsFromSelectedImagesActionPerformed(evt);
            }
        });
        jpCommandsImageListForSelected.add(jbRemoveEffectsFromSelectedImages);

        // The effect column sits inside a scroll pane; jbShowEffects adds and removes this scroll
        // pane, and formComponentShown sets the column height so it scrolls down to the last
        // button.
        jScrollPaneCommandsImageListForSelected.setViewportView(jpCommandsImageListForSelected);

        jpOrdineFotoInt.add(jScrollPaneCommandsImageListForSelected);

        add(jpOrdineFotoInt);

        jpSlideshowCommands.setMaximumSize(new java.awt.Dimension(50, 50));
        jpSlideshowCommands.setMinimumSize(new java.awt.Dimension(50, 50));
        jpSlideshowCommands.setName("jpSlideshowCommands"); // NOI18N
        jpSlideshowCommands.setPreferredSize(new java.awt.Dimension(50, 50));
        // Added last, so the slideshow commands sit at the bottom of the panel.
        add(jpSlideshowCommands);
    }//GEN-END:initComponents

    /**
     * @return ArrayList<PhotoItemForOrder>, oppure null se l'ordine non e' modificabile
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private ArrayList getSelectedPhotoItems() {
        // Returns null after showing an error dialog when there is no current order or its sending
        // has started; the callers treat null as "stop silently". Otherwise it returns the photos
        // selected in jpImageListForOrder, which may be an empty list.
        if ((this == null) || (OrderInfo.getCurrentOrderInfo() == null) || OrderInfo.getCurrentOrderInfo().sending_started) {
            String mess = carrelloResources.getString("MODIFICA_INVIATO"); // NOI18N
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return null;
        }

        return jpImageListForOrder.getSelectedPhototListItem();
    }

    private void jbSelectAllActionPerformed(ActionEvent evt) {
        jpImageListForOrder.selectAllPhotoItems();
    }

    private void jbSeppiaActionPerformed(ActionEvent evt) {
        applySeppiaToSelectedPhotoItems();
    }

    private void jbBianco_e_neroActionPerformed(ActionEvent evt) {
        applyGrayScaleToSelectedPhotoItems();
    }

    /**
     * Border buttons pass a Color; jbRemoveBorder passes null, which setBordoToSelectedPhotoItems
     * hands on to each photo's applyBorder.
     */
    private void jbBorderRedActionPerformed(ActionEvent evt) {
        setBordoToSelectedPhotoItems(Color.RED);
    }

    private void jbBorderBlackActionPerformed(ActionEvent evt) {
        setBordoToSelectedPhotoItems(Color.BLACK);
    }

    private void jbBorderGreenActionPerformed(ActionEvent evt) {
        setBordoToSelectedPhotoItems(Color.GREEN);
    }

    private void jbBorderWhiteActionPerformed(ActionEvent evt) {
        setBordoToSelectedPhotoItems(Color.WHITE);
    }

    private void jbRemoveBorderActionPerformed(ActionEvent evt) {
        setBordoToSelectedPhotoItems(null);
    }

    /**
     * With no row selected, getSelectedIndex is -1 and applyFrame does nothing.
     */
    private void jListFramesMouseClicked(MouseEvent evt) {
        applyFrame();
    }

    /**
     * Order of checks: checkMD5 must pass, then the selection must be obtainable and non-empty,
     * then the user must confirm with OK. Only then are the selected photos removed and the copy
     * totals recomputed for the remaining photos.
     */
    @SuppressWarnings("ResultOfObjectAllocationIgnored")
    private void jbRemoveSelectedItemsActionPerformed(ActionEvent evt) {
        if (!OrderInfo.getCurrentOrderInfo().checkMD5()) {
            return;
        }
        ArrayList alSelectedPhotos = getSelectedPhotoItems();
        if (alSelectedPhotos == null) {
            return;
        }

        if (alSelectedPhotos.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_DA_ELIMINARE"); // NOI18N
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        String mess = carrelloResources.getString("VUOI_ELIMINARE_LE_FOTO_SELEZIONATE_DA_ORDINE"); // NOI18N
        JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("CONFERMA"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_OK_NO);
        int opt = jd.getAnswer();

        if (opt == JdOptionPane.EXIT_ON_OK) {
            if (alSelectedPhotos == null) {
                return;
            }
            if (alSelectedPhotos.size() == 0) {
                mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_DA_ELIMINARE"); // NOI18N
                JdOptionPane jdOption = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            }

            jpImageListForOrder.removeSelectedPhotoItemsFromOrder();
            
            orderInfoGui.calcola_aggiorna_NumCopie(true);
        }
    }

    private void jbRemoveEffectsFromSelectedImagesActionPerformed(ActionEvent evt) {
        removeEffectsToSelectedPhotoItems();
    }

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jComboFormatiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboFormatiActionPerformed

        // A negative result from checkForOrderToModify leaves the order as it is and the format is
        // not applied.
        if (OrderInfo.getCurrentOrderInfo().checkForOrderToModify() < 0) {
            return;
        }

        String formato = (String) jComboFormati.getSelectedItem();
        // The popup is closed before the wait dialog appears. The thread receives this panel and
        // the chosen format; setComboFormatiForAllPhotoItems is this panel's method for applying
        // one format to every photo.
        jComboFormati.hidePopup();

        JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
        ThreadApplicaFormatoATutti t = new ThreadApplicaFormatoATutti(jdWait, this, formato);
        t.start();
        jdWait.setVisible(true);
    }//GEN-LAST:event_jComboFormatiActionPerformed

    /**
     * Pushes the spinner value to every photo's own spinner while the copies-for-all flag is true,
     * clears the selection, recounts once and then resets the flag. For example, moving the
     * spinner from 1 to 2 sets every photo to 2 copies before the single recount.
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jsNumCopieStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsNumCopieStateChanged
        if (OrderInfo.getCurrentOrderInfo().checkForOrderToModify() < 0) {
            return;
        }
        orderInfoGui.setIsCalcoloNumCopieForAll(true);
        Integer numCopie = (Integer) jsNumCopie.getValue();
        setSpinnerNumCopieForAllPhotoItems(numCopie);

        jpImageListForOrder.clearSelection(-1);

        orderInfoGui.calcola_aggiorna_NumCopie(true);
        orderInfoGui.setIsCalcoloNumCopieForAll(false);
    }//GEN-LAST:event_jsNumCopieStateChanged

    /**
     * Runs ThreadAdattaAlFormatoPerTutti with this panel and the wait dialog;
     * adattaAlFormatoPerTutti is the toggle in this class that fits or unfits all photos.
     */
    private void jbAdattaPerTuttiActionPerformed(ActionEvent evt) {
          
        JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
        
        ThreadAdattaAlFormatoPerTutti t = new ThreadAdattaAlFormatoPerTutti(this, jdWait);
        t.start();

        jdWait.setVisible(true);         
    }

    /**
     * Stores the paper type on the current order and persists it by order id. Radio ActionEvents
     * fire on user clicks, not on the setSelected calls in updateOpzioniPerOrdine, so a refresh of
     * the widgets does not write back to the order.
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jRadioCartaLucidaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioCartaLucidaActionPerformed
        
        OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
        
        currentOrderInfo.tipoCarta = "LUCIDA";
        OrderInfo.setTipoCarta(currentOrderInfo.id, currentOrderInfo.tipoCarta);

    }//GEN-LAST:event_jRadioCartaLucidaActionPerformed

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jRadioCartaMetalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioCartaMetalActionPerformed
        
        OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
                
        // Same steps as the glossy handler, with METAL.
        currentOrderInfo.tipoCarta = "METAL";
        OrderInfo.setTipoCarta(currentOrderInfo.id, currentOrderInfo.tipoCarta);

    }//GEN-LAST:event_jRadioCartaMetalActionPerformed

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jRadioCartaSatinataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioCartaSatinataActionPerformed
        
        OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
        
        // Same steps as the glossy handler, with SATINATA.
        currentOrderInfo.tipoCarta = "SATINATA";
        OrderInfo.setTipoCarta(currentOrderInfo.id, currentOrderInfo.tipoCarta);

    }//GEN-LAST:event_jRadioCartaSatinataActionPerformed

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jRadioCartaSetaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioCartaSetaActionPerformed
        
        OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
        
        // Same steps as the glossy handler, with SETA.
        currentOrderInfo.tipoCarta = "SETA";
        OrderInfo.setTipoCarta(currentOrderInfo.id, currentOrderInfo.tipoCarta);

    }//GEN-LAST:event_jRadioCartaSetaActionPerformed

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jCheckBoxSenzaCorrezioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
        
        // Copies the box state to the order's no-correction flag.
        if (jCheckBoxSenzaCorrezione.isSelected()) {
            OrderInfo.getCurrentOrderInfo().setOrderSenzaCorrezione(true);
        } else {
            OrderInfo.getCurrentOrderInfo().setOrderSenzaCorrezione(false);
        }

    }//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jCheckBoxUrgenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxUrgenteActionPerformed
        
        // Checking the box marks the order urgent and then shows the urgency message; unchecking
        // only clears the flag.
        if (jCheckBoxUrgente.isSelected()) {
            OrderInfo.getCurrentOrderInfo().setOrderUrgente(true);

            String msg = carrelloResources.getString("MSG_TASSATIVO"); // NOI18N
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), msg, JdOptionPane.TYPE_CONFIRMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        } else {
            OrderInfo.getCurrentOrderInfo().setOrderUrgente(false);
        }

    }//GEN-LAST:event_jCheckBoxUrgenteActionPerformed

    /**
     * Builds a quote for the current order. It first returns to the list view (a no-op if already
     * there), recounts copies and saves. VAT is included only in modes 6 and 7. The quote then
     * comes either from the products file or from the web service, depending on orderInfoGui.
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jbPreventivoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbPreventivoActionPerformed
        setListView();
        orderInfoGui.calcola_aggiorna_NumCopie(true);
        OrderInfo.saveCurrentOrder();

        OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
        boolean calcolaIva =    ((orderInfoGui.getSystemMode() == 6) || 
                                 (orderInfoGui.getSystemMode() == 7));

        if (orderInfoGui.isPreventivoDaFileProdotti()) {
            String strIdOrdineWeb = currentOrderInfo.getIdOrdineWeb();
            int idOrdineWeb = -1;
            // The web order id may carry a "(*)" suffix, which is stripped before parsing; for
            // example "1234(*)" becomes 1234. A null value, ERRORE, or any text that does not
            // parse leaves the id at -1.
            if (strIdOrdineWeb != null && (!strIdOrdineWeb.equals("ERRORE"))) {
                try {
                    if (strIdOrdineWeb.endsWith("(*)")) {
                        strIdOrdineWeb = strIdOrdineWeb.substring(0, strIdOrdineWeb.length() - "(*)".length());
                    }
                    idOrdineWeb = Integer.parseInt(strIdOrdineWeb);
                } catch( Throwable t ) {
                    idOrdineWeb = -1;
                }
            }

            // An order with a positive web id, when completion is done by the program, shows the
            // quote saved at send time without a cancel button; a missing saved quote throws
            // RuntimeException. Other orders get a quote computed from the products file for a
            // one-order list, and a C_Exception from that is shown as an error dialog.
            if (idOrdineWeb > 0 && orderInfoGui.isCompletamentoOrdineDaProgramma()) {
                PreventivoConDettaglio preventivoConDettaglio=currentOrderInfo.getPreventivoConDettaglio();

                if(preventivoConDettaglio==null) throw new RuntimeException("l'ordine e' stato inviato ma nn riesco a recuperare il preventivo mostrato al momento dell'invio!");

                JdRiepilogoSpese jdRiepilogoSpese = new JdRiepilogoSpese(orderInfoGui.getParentFrame(), currentOrderInfo.name, preventivoConDettaglio, calcolaIva, false);
                jdRiepilogoSpese.setButtonAnnullaVisible(false);
                jdRiepilogoSpese.setVisible(true);

            }else {

                ArrayList<OrderInfo> alOrders = new ArrayList<OrderInfo>();
                alOrders.add(currentOrderInfo);
                try {
                    ListaOrdiniHelperOrderphoto.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(alOrders, false, orderInfoGui, false, null, null);
                } catch (C_Exception ex) {
                    new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                    return;
                }
                
            }
            

        } else {
            // Web quote for the site's URL and id; a null result returns without showing anything.
            PreventivoConDettaglio preventivoConDettaglio = CustomStub.calcola_PreventivoDettagliatoDaWEB(currentOrderInfo, orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), orderInfoGui, "");
            if (preventivoConDettaglio == null) {
                return;
            }

            JdRiepilogoSpese jdRiepilogoSpese = new JdRiepilogoSpese(orderInfoGui.getParentFrame(), currentOrderInfo.name, preventivoConDettaglio, calcolaIva, true);
            jdRiepilogoSpese.setButtonAnnullaVisible(false);
            jdRiepilogoSpese.setVisible(true);
        }
    }//GEN-LAST:event_jbPreventivoActionPerformed

    /**
     * Opens the photo chooser for the current order. When that order cannot be modified, a new
     * order is created first: if MenuUtils finds a product for group id 1001 the user is asked
     * about UV treatment, the current order is saved from the cart, and a failed createNewOrder
     * returns to the order list.
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    private void jbAddFotoToCurrentOrderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbAddFotoToCurrentOrderActionPerformed
       
        OrderInfo currOrderInfo = OrderInfo.getCurrentOrderInfo();
        
        if(currOrderInfo==null) return;

        if (currOrderInfo.checkForOrderToModify() < 0) {
            ProdottoForMenu prodottoForMenu = MenuUtils.getProdottoPerIdGruppo(1001, orderInfoGui.getFileProdotti());
            boolean withUvPerOrdineStampeFotografiche = false;
            if (prodottoForMenu != null) {
                String mess = carrelloResources.getString("VUOI_ORDINARE_STAMPE_FOTOGRAFICHE_CON_TRATTAMENTO_UV"); // NOI18N
                JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_OK_NO);
                if(jd.getAnswer()==JdOptionPane.EXIT_ON_OK) withUvPerOrdineStampeFotografiche=true;
            }

            currOrderInfo.saveFromCarrello();
            if (OrderInfo.createNewOrder(withUvPerOrdineStampeFotografiche, false) == false) {
                orderInfoGui.showOrdini();
                return;
            }
        }
        // The MD5 check applies to the order held in currOrderInfo, and only when it contains
        // photo items; a failed check stops before the chooser opens.
        if (currOrderInfo.containsTypeItem(PhotoItemForOrderInfos.class)) {
            if (!currOrderInfo.checkMD5()) {
                return;                
            }
        }

        orderInfoGui.showPanelPerSceltaFoto();
        jpImageListForOrder.checkSizes();
    }//GEN-LAST:event_jbAddFotoToCurrentOrderActionPerformed

    /**
     * Toggles the effect column by its presence in jpOrdineFotoInt: it is removed when it has a
     * parent and appended again when it has none. Appending puts it after the list, on its right.
     * This add or remove is separate from the setVisible calls that paint makes on the same scroll
     * pane.
     */
    private void jbShowEffectsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbShowEffectsActionPerformed
        if (jScrollPaneCommandsImageListForSelected.getParent() == null) {
            jpOrdineFotoInt.add(jScrollPaneCommandsImageListForSelected);
        } else {
            jpOrdineFotoInt.remove(jScrollPaneCommandsImageListForSelected);
        }
        jpOrdineFotoInt.doLayout();
        jpOrdineFotoInt.invalidate();
        doLayout();
    }//GEN-LAST:event_jbShowEffectsActionPerformed

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        
        // The column's height is set to the last button's y plus 15, so the scroll pane can reach
        // that button; for example, y 520 gives 535, and any y below 150 is replaced by 400,
        // giving 415.
        int lastButtonY = jbRemoveEffectsFromSelectedImages.getY();
        if(lastButtonY < 150) { // layout non ancora calcolato: usa un valore di ripiego
            lastButtonY =400;
        }
        jpCommandsImageListForSelected.setPreferredSize(new Dimension(jpCommandsImageListForSelected.getWidth(),lastButtonY+15));
        jpCommandsImageListForSelected.setSize(new Dimension(jpCommandsImageListForSelected.getWidth(),lastButtonY+15));
    }//GEN-LAST:event_formComponentShown
    
    private void jbScegliFotoPerMiniCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbScegliFotoPerMiniCardActionPerformed
        
        
    }//GEN-LAST:event_jbScegliFotoPerMiniCardActionPerformed

    private void jbTornaCarrelloOrderBookActionPerformed(ActionEvent evt) {                                                   
        
        // Leaves the slideshow first so the items are reloaded in list form, then saves and shows
        // the cart.
        if(isViewSlideshow()==true) setListView();
        
        OrderInfo.saveCurrentOrder();
        orderInfoGui.showCarrello();
    }                                                  

    /**
     * Alterna l'adattamento al formato per tutte le foto e aggiorna l'icona del pulsante.
     */
    public void adattaAlFormatoPerTutti(){
       
        // A false state applies the fit to all photos, shows iconNoAdatta and records true; a true
        // state removes it, shows iconAdatta and records false. The icon is set before the photos
        // are changed when turning off, and after them when turning on.
        if(adattataAlFormatoPerTutti==true){
            jbAdattaPerTutti.setIcon(iconAdatta);
            setAdattaForAllPhotoItems(false);
            adattataAlFormatoPerTutti=false;
        }
        else {
            setAdattaForAllPhotoItems(true);
            jbAdattaPerTutti.setIcon(iconNoAdatta);
            adattataAlFormatoPerTutti=true;
        } 
    }

    /**
     * Sets the fit flag on each photo; the loop count comes from the component array and each item
     * is fetched by index, with null results logged and skipped.
     */
    public void setAdattaForAllPhotoItems(boolean adatta) {
        Component imageItems[] = jpImageListForOrder.getAllPhotoItems();
        for (int i = 0; i < imageItems.length; i++) {
            PhotoItemForOrder currentPhotoItemForOrder = jpImageListForOrder.getPhotoItemForOrder(i);
            if (currentPhotoItemForOrder != null) {
                currentPhotoItemForOrder.adattaAlFormato(adatta);
            } else {
                System.out.println("***********\nATTENZIONE\ncurrentPhotoItemForOrder=null,i=" + i + "\n*************");
            }
        }
    }

    /**
     * setValue on each photo spinner makes that item's copies equal the value; the recount
     * afterwards is left to the caller, as jsNumCopieStateChanged does.
     */
    public void setSpinnerNumCopieForAllPhotoItems(Integer numCopie) {
        Component imageItems[] = jpImageListForOrder.getAllPhotoItems();
        for (int i = 0; i < imageItems.length; i++) {
            PhotoItemForOrder currentPhotoItemForOrder = jpImageListForOrder.getPhotoItemForOrder(i);
            if (currentPhotoItemForOrder != null) {
                currentPhotoItemForOrder.jsNumCopie.setValue(numCopie);
            } else {
                System.out.println("***********\nATTENZIONE\ncurrentPhotoItemForOrder=null,i=" + i + "\n*************");
            }
        }
    }

    /**
     * Saves the order, then sets both the combo and the format on each photo.
     * isEventoComboFormatiDisabled stays true while the item combos change, since setSelectedItem
     * fires their ActionEvents. Every Throwable is caught and printed, so the flag is always reset
     * to false afterwards.
     */
    public void setComboFormatiForAllPhotoItems(String formato) {
        OrderInfo.saveCurrentOrder();

        Component imageItems[] = jpImageListForOrder.getAllPhotoItems();

        PhotoItemForOrder.isEventoComboFormatiDisabled = true;
        try {

            for (int i = 0; i < imageItems.length; i++) {
                PhotoItemForOrder currentPhotoItemForOrder = jpImageListForOrder.getPhotoItemForOrder(i);
                if (currentPhotoItemForOrder != null) {
                    currentPhotoItemForOrder.jComboBoxFormato.setSelectedItem(formato);
                    currentPhotoItemForOrder.setFormato(formato);
                } else {
                    System.out.println("***********\nATTENZIONE\ncurrentPhotoItemForOrder=null,i=" + i + "\n*************");
                }
            }
                
        } catch (Throwable t) {
            t.printStackTrace();
        }
        PhotoItemForOrder.isEventoComboFormatiDisabled = false;
    }

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public void removeEffectsToSelectedPhotoItems() {
        // An empty selection shows an error, but the loop then runs zero times, so nothing
        // changes; a null selection has already shown its own error.
        ArrayList alSelectedItems = getSelectedPhotoItems();
        if (alSelectedItems == null) {
            return;
        }

        if (alSelectedItems.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_A_CUI_APPLICARE_L'EFFETTO_DESIDERATO"); // NOI18N
            JdOptionPane jdOption = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
        
        for (int i = 0; i < alSelectedItems.size(); i++) {
            PhotoItemForOrder currentPhotoItemForOrder = (PhotoItemForOrder) alSelectedItems.get(i);
            currentPhotoItemForOrder.removeEffects();
        }
    }

    /**
     * Index 0 removes the frame from the selected photos. A positive index needs the same file
     * name in the thumbnail, original and working folders; index 3, for example, needs
     * frames/t/3.png, frames/o/3.png and frames/w/3.png. If any of the three is missing, an error
     * is shown and nothing is applied. Index -1 does nothing.
     */
    protected void applyFrame() {
        int selectedIndex = jListFrames.getSelectedIndex();
        String frameName = String.valueOf(selectedIndex) + ".png";
        if (selectedIndex == 0) {
            removeFrameToSelectedPhotoItems();
        } else if (selectedIndex > 0) {
            String thumbFramePath = new StringBuilder().append(orderInfoGui.getApplicationPath()).append("/").append("frames").append("/").append("t").append("/").append(frameName).toString();
            String originalFramePath = new StringBuilder().append(orderInfoGui.getApplicationPath()).append("/").append("frames").append("/").append("o").append("/").append(frameName).toString();
            String workingFramePath = new StringBuilder().append(orderInfoGui.getApplicationPath()).append("/").append("frames").append("/").append("w").append("/").append(frameName).toString();

            File thumbFrameFile = new File(thumbFramePath);
            File originalFrameFile = new File(originalFramePath);
            File workingFrameFile = new File(workingFramePath);

            if ((!thumbFrameFile.exists()) || (!workingFrameFile.exists()) || !originalFrameFile.exists()) {
                String mess = carrelloResources.getString("ALCUNI_FILE_SONO_STATI_DANNEGGIATI_NO_EFFETTO"); // NOI18N
                JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                return;
            }
            applyFrameToSelectedPhotoItems(frameName);
        }
    }

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public void removeFrameToSelectedPhotoItems() {
        // Removes the frame from each selected photo; with an empty selection, the information
        // dialog is followed by a loop that runs zero times.
        ArrayList alSelectedPhotos = getSelectedPhotoItems();
        if (alSelectedPhotos == null) {
            return;
        }
        
        if (alSelectedPhotos.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_A_CUI_APPLICARE_EFFETTO_DESIDERATO");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }

        for (int i = 0; i < alSelectedPhotos.size(); i++) {
            PhotoItemForOrder currentPhotoItemForOrder = (PhotoItemForOrder) alSelectedPhotos.get(i);
            currentPhotoItemForOrder.removeFrame();
        }
    }

    /**
     * @param frameName nome del file immagine della cornice
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public void applyFrameToSelectedPhotoItems(String frameName) {
        // Hands the frame file name, such as 3.png, to each selected photo's applyFrame; the file
        // checks were done by applyFrame in this class.
        ArrayList alSelectedItems = getSelectedPhotoItems();
        if (alSelectedItems == null) {
            return;
        }
        if (alSelectedItems.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_A_CUI_APPLICARE_EFFETTO_DESIDERATO");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }

        for (int i = 0; i < alSelectedItems.size(); i++) {
            PhotoItemForOrder currentPhotoItemForOrder = (PhotoItemForOrder) alSelectedItems.get(i);
            currentPhotoItemForOrder.applyFrame(frameName);
        }
    }

    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public void applySeppiaToSelectedPhotoItems() {
        // Applies sepia to each selected photo with the argument false; an empty selection only
        // shows the error.
        ArrayList alSelectedItems = getSelectedPhotoItems();
        if (alSelectedItems == null) {
            return;
        }
        if (alSelectedItems.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_A_CUI_APPLICARE_EFFETTO_DESIDERATO");
            JdOptionPane jdOption = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }

        for (int i = 0; i < alSelectedItems.size(); i++) {
            PhotoItemForOrder currentPhotoItemForOrder = (PhotoItemForOrder) alSelectedItems.get(i);
            currentPhotoItemForOrder.applySeppia(false);
        }
    }

    /**
     * METODO ATTIVATO DAL TASTO "Bianco & Nero"
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public void applyGrayScaleToSelectedPhotoItems() {
        // Applies grayscale to each selected photo with the argument false; an empty selection
        // only shows the error.
        ArrayList alSelectedItems = getSelectedPhotoItems();
        if (alSelectedItems == null) {
            return;
        }
        if (alSelectedItems.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_A_CUI_APPLICARE_EFFETTO_DESIDERATO");
            JdOptionPane jdOption = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }

        for (int i = 0; i < alSelectedItems.size(); i++) {
            PhotoItemForOrder currentPhotoItemForOrder = (PhotoItemForOrder) alSelectedItems.get(i);
            currentPhotoItemForOrder.applyGrayScale(false);
        }
    }

    /**
     *
     * @param border : puo' essere anche NULL
     */
    @SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
    public void setBordoToSelectedPhotoItems(Object border) {
        // Unlike the other effect methods, an empty selection returns right after the dialog. Each
        // selected photo then gets the given border, which is a Color from the border buttons or
        // null from the remove button.
        ArrayList alSelectedItems = getSelectedPhotoItems();
        if (alSelectedItems == null) {
            return;
        }
        if (alSelectedItems.size() == 0) {
            String mess = carrelloResources.getString("NON_HAI_SELEZIONATO_NESSUNA_FOTO_A_CUI_APPLICARE_EFFETTO_DESIDERATO");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), carrelloResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        for (int i = 0; i < alSelectedItems.size(); i++) {
            PhotoItemForOrder currentPhotoItemForOrder = (PhotoItemForOrder) alSelectedItems.get(i);
            currentPhotoItemForOrder.applyBorder(border);
        }
    }

    /**
     * Called when an editing has been completed.
     * @param prodottoItemForOrderInfos
     * @param prodottoForEditing
     * @param previewImage
     */
    @Override
    public void editingCompleted(ProdottoItemForOrderInfos prodottoItemForOrderInfos, ProdottoForEditing prodottoForEditing, BufferedImage previewImage) {
        // The new item is added to the list panel before its infos are registered in the current
        // order, and updateItemCarrello then fills the item from the same infos, preview and
        // editing data.
        ProdottoItemForOrder prodottoItemForOrder = new ProdottoItemForOrder(prodottoItemForOrderInfos, prodottoForEditing, previewImage);
        addProdottoItem(prodottoItemForOrder);

        OrderInfo.getCurrentOrderInfo().addItem(prodottoItemForOrderInfos);
        prodottoItemForOrder.updateItemCarrello(prodottoItemForOrderInfos, previewImage, prodottoForEditing);
    }

    /**
     *
     * @param nomeNodeXmlPerProdotto
     * @return null o ProdottoItemForOrder da leggere.
     */
    public ProdottoItemForOrder getProdottoItemForOrderInCarrelloJava(String nomeNodeXmlPerProdotto) {
        // Linear scan over the product items that compares xmlNodeName with the given name. The
        // loop does not stop at a match, so when two items share a node name the later one is
        // returned; with no match the result is null.
        ProdottoItemForOrder searchedProdottoItemForOrder = null;
        Component comps[] = getAllProdottiItems();
        for (int i = 0; (comps != null) && (i < comps.length); i++) {
            if (comps[i] instanceof ProdottoItemForOrder) {
                ProdottoItemForOrder currProdottoItemForOrder = (ProdottoItemForOrder) comps[i];
                if (currProdottoItemForOrder.prodottoItemForOrderInfos.xmlNodeName.equals(nomeNodeXmlPerProdotto)) {
                    searchedProdottoItemForOrder = currProdottoItemForOrder;
                }
            }
        }
        return searchedProdottoItemForOrder;
    }
    
    // GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JCheckBox jCheckBoxUrgente;
    /**
     * Format names shown in the bar; its model is replaced by updateOpzioniPerOrdine.
     */
    private javax.swing.JComboBox<String> jComboFormati;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    /**
     * Holds frame numbers 0 to n-1, each drawn as its thumbnail by the renderer set in initialize.
     */
    private javax.swing.JList<Integer> jListFrames;
    private javax.swing.JRadioButton jRadioCartaLucida;
    private javax.swing.JRadioButton jRadioCartaMetal;
    private javax.swing.JRadioButton jRadioCartaSatinata;
    private javax.swing.JRadioButton jRadioCartaSeta;
    private javax.swing.JScrollPane jScrollPaneCommandsImageListForSelected;
    private javax.swing.JButton jbAdattaPerTutti;
    private javax.swing.JButton jbAddFotoToCurrentOrder;
    private javax.swing.JButton jbBianco_e_nero;
    private javax.swing.JButton jbBorderBlack;
    private javax.swing.JButton jbBorderGreen;
    private javax.swing.JButton jbBorderRed;
    private javax.swing.JButton jbBorderWhite;
    private javax.swing.JButton jbPreventivo;
    private javax.swing.JButton jbRemoveBorder;
    private javax.swing.JButton jbRemoveEffectsFromSelectedImages;
    private javax.swing.JButton jbRemoveSelectedItems;
    private javax.swing.JButton jbScegliFotoPerMiniCard;
    private javax.swing.JButton jbSelectAll;
    private javax.swing.JButton jbSeppia;
    private javax.swing.JButton jbShowEffects;
    private javax.swing.JButton jbTornaCarrelloOrderBook;
    private javax.swing.JPanel jpBorderCommands;
    private javax.swing.JPanel jpCommandsImageListForOrderForAll;
    private javax.swing.JPanel jpCommandsImageListForOrderForAllLeft;
    private javax.swing.JPanel jpCommandsImageListForOrderForAllRight;
    private javax.swing.JPanel jpCommandsImageListForSelected;
    /**
     * The list of photo and product items; almost every item operation in this class delegates to
     * it.
     */
    private JpImageListForOrder jpImageListForOrder;
    private javax.swing.JPanel jpIntestazione;
    private javax.swing.JPanel jpMessageMiniCard;
    private javax.swing.JPanel jpOrdineFotoInt;
    /**
     * Public so that other code can reach the slideshow command bar; paint, setListView and
     * setSlideshowView switch its visibility.
     */
    public JpSlideshowCommands jpSlideshowCommands;
    private javax.swing.JPanel jpUvStatusPerOrdine;
    private javax.swing.JPanel jpVuoto1;
    private javax.swing.JSpinner jsNumCopie;
    private javax.swing.JLabel lbBordo;
    private javax.swing.JLabel lbFusioni;
    private javax.swing.JLabel lbMessageMiniCard;
    private javax.swing.JLabel lbOrdineWithCarnevale;
    private javax.swing.JLabel lbOrdineWithCarnevale2;
    private javax.swing.JLabel lbOrdineWithUV;
    private javax.swing.JLabel lbOrdineWithUV2;
    private javax.swing.JLabel lbTipoCarta;
    private javax.swing.JLabel lblIntestazione;
    /**
     * Groups the four paper radios so that at most one is selected.
     */
    private javax.swing.ButtonGroup tipoCartaGroup;
    // End of variables declaration//GEN-END:variables
    
}
