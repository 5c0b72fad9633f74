/*
 * A Swing panel lets the user pick JPEG or TIFF files from a vertical file chooser on the left
 * into an ordered, drag-and-drop list in the centre, for one of two product modes: proof sheets,
 * driven by OpzioniProvini, or a print/offset kit, driven by OpzioniKit. The constructor picks the
 * mode and tunes the widgets. When an existing order item is passed, it reloads that item's files
 * on ThreadOperationsKit while a JdPainting dialog is shown; otherwise it uses a new album folder
 * named from the current time. Additions go through addItem, which applies the duplicate prompt
 * and, in kit mode, the proportion check, and then ricalcola refreshes the count and the quote. OK
 * validates the count and, in kit mode, walks the user through cover photos, a summary and a book
 * preview, then stores the options on the order item, saves the current order and closes; Cancel
 * returns to the default panel.
 */
package valsavo.prodotti.editing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.JdOptionPane;
import valsavo.awts.JdPainting;
import valsavo.awts.JpObjectList;
import valsavo.awts.JpObjectListDropListener;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.help.HelpWindow;
import valsavo.kit.CombinazioneOffset;
import valsavo.kit.CopertinaKit;
import valsavo.kit.FormatoKit;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.JdOpzioniKit;
import valsavo.kit.JdRiepilogoKit;
import valsavo.kit.ObjectListItemPerSceltaFoto;
import valsavo.kit.OpzioniKit;
import valsavo.kit.OpzioniKitStatic;
import valsavo.menu.Categoria;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdAnteprimaLibroFx;
import valsavo.prodotti.OpzioniProvini;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.editing.threads.ThreadAddFilesSceltiPerProvini;
import valsavo.prodotti.editing.threads.ThreadCreazioneAnteprime;
import valsavo.prodotti.editing.threads.ThreadOperationsKit;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ImageUtils;
import valsavo.utils.LLJTUtils;
import valsavo.utils.MathFormatter;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CFileImageItem;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.FSFileChooserVertical;
import valsavo.utils.filesystem.JdExactNumberFileChooser;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JpSceltaFotoPerProvini extends JPanel {

    /**
     * Kit-mode options. A non-null value selects kit mode in most branches.
     * jbOpzioniActionPerformed replaces it when the options dialog returns a new object, and
     * Cancel sets it to null.
     */
    OpzioniKit opzioniKit;
    /**
     * Proof-sheet options. Exactly one of this and opzioniKit should be non-null: the constructor
     * and createListFiles test this one first, while initialize, checkMaxNumberOfFiles, ricalcola
     * and the OK handler test opzioniKit first. checkMaxNumberOfFiles throws when both are null.
     */
    OpzioniProvini opzioniProvini;
    Frame parent;
    /**
     * Set at the end of the constructor to <parentDir>/prod/<albumFolderName>. It is created on
     * disk only by OK in editable mode, and it stays null when loading an existing item fails.
     */
    File productDir;
    /**
     * The initial true is always overwritten by the constructor: false when an existing item is
     * passed. In the OK handler it decides whether a new order item with a fresh PROD node name is
     * built.
     */
    boolean forCreation = true;
    /**
     * When false, double-click, drops and both add buttons do nothing, and OK skips the count
     * checks, the folder creation and the saving of options.
     */
    boolean editable;
    /**
     * Copied from ThreadOperationsKit when reloading an existing item fails. A non-null value
     * means the constructor returned early, so the creator must check it before using the panel.
     */
    public Throwable exceptionOccurred = null;
    /**
     * Key into the products table of fileProdotti. When OK creates a new item, it is overwritten
     * with the product's own idGruppo.
     */
    int idGruppo;
    Categoria categoria;
    /**
     * Name of the product folder under prod: the item's folder when editing, or the current time
     * in milliseconds for a new product.
     */
    String albumFolderName;
    ProdottoForEditing prodottoForEditing;
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    /**
     * Preview builder on the object list. It is started only in kit mode, so any code that calls
     * it unguarded, such as the tail of closeForKit, relies on kit mode.
     */
    ThreadCreazioneAnteprime threadCreazioneAnteprime;
    OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    /**
     * Shared by the left chooser and both cover pickers, so all of them list the same four
     * extensions.
     */
    IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"}, "JPEG,JPG,TIF,TIFF Image Files");
    /**
     * Told about the saved item on OK in editable mode; may be null.
     */
    EditingProdottoListener editingProdottoListener;
    ProdottoForMenu prodottoForMenu;

    /**
     * The order of steps matters: the widgets are built by initComponents before any mode-specific
     * tuning touches them, and productDir and ricalcola come last because they need
     * albumFolderName and the loaded items.
     */
    public JpSceltaFotoPerProvini(Frame parent, ProdottoForMenu prodottoForMenu, int idGruppo, OpzioniKit opzioniKit, OpzioniProvini opzioniProvini, boolean forCreation, ProdottoItemForOrderInfos prodottoItemForOrderInfos, boolean editable, OrderInfoGui orderInfoGui, EditingProdottoListener editingProdottoListener) {
        this.parent = parent;
        this.prodottoForMenu = prodottoForMenu;
        this.orderInfoGui = orderInfoGui;
        this.editingProdottoListener = editingProdottoListener;
        fileProdotti = orderInfoGui.getFileProdotti();
        this.opzioniKit = opzioniKit;
        this.opzioniProvini = opzioniProvini;
        this.forCreation = forCreation;
        this.idGruppo = idGruppo;
        this.editable = editable;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
        // The product entry is looked up by idGruppo. ricalcola and the OK handler dereference it
        // through prodottoPerMenu.listaFormati.get(0), so a missing entry or an empty format list
        // fails there.
        prodottoForEditing = orderInfoGui.getFileProdotti().getHtProdotti().get(this.idGruppo);
        OrderInfo.getCurrentOrderInfo().recursiveWriteMD5();
        initComponents();
        // The help button is hidden if the help repository, the menu product or its help path is
        // null, so btnHelpActionPerformed only runs with a usable prodottoForMenu.
        if (HelpWindow.getRepositoryHelpPath() == null || this.prodottoForMenu == null || this.prodottoForMenu.getHelpRelativePath() == null) {
            btnHelp.setVisible(false);
        }
        if (opzioniProvini != null) {
            System.out.println("JpSceltaFoto:PHOTO-PREVIEW");
            // With price thresholds only the options button is hidden and the quote stays visible.
            // Without them, the whole right box (quote title, amount and options button) is
            // hidden.
            if (opzioniProvini.isWithSogliaPrezzi()) {
                jbOpzioni.setVisible(false);
            } else {
                jpRight.setVisible(false);
            }
            // Proof sheets use a fixed preview size, so the slider is hidden and its handler never
            // runs in this mode.
            jSliderDimensioniAnteprima.setVisible(false);
            // These are static fields, so every item created afterwards, in this panel or any
            // other, uses 110x110. Nothing in this class restores the previous values.
            ObjectListItemPerSceltaFoto.MY_WIDTH = 110;
            ObjectListItemPerSceltaFoto.MY_HEIGHT = 110;
            // Only proof-sheet mode replaces the placeholder text of this label with the real
            // limit.
            lbMaxNumber.setText("Numero massimo: " + opzioniProvini.getNumMaxFoto());
            fSFileChooserVertical1.setShowAlwaysByDate(true);
            fSFileChooserVertical1.setOrdinamentoEnabled(true, this.parent);
        } else if (opzioniKit != null) {
            // When kit prices are disabled, only the quote title and amount are hidden; the
            // options button stays.
            if (!OpzioniKitStatic.isWithPrezzi()) {
                jLabel2.setVisible(false);
                lbPreventivo.setVisible(false);
            }
            System.out.println("JpSceltaFoto:KIT-STAMPA + OFFSET");
            // The slider range follows the item size limits and starts at the current static
            // width, so the first change event resizes items from that value.
            jSliderDimensioniAnteprima.setMinimum(ObjectListItemPerSceltaFoto.MIN_WIDTH);
            jSliderDimensioniAnteprima.setMaximum(ObjectListItemPerSceltaFoto.MAX_WIDTH);
            jSliderDimensioniAnteprima.setValue(ObjectListItemPerSceltaFoto.MY_WIDTH);
            // Kit mode only: the preview thread works on the object list from here until it is
            // killed by OK, Cancel or a failed reload.
            threadCreazioneAnteprime = new ThreadCreazioneAnteprime(jpObjectList1);
            threadCreazioneAnteprime.start();
        }
        // Installed in both modes; drops from the chooser reach jpObjectList1PropertyChange as
        // property events.
        jpObjectList1.setDropTargetListener(new JpObjectListDropListener(jpObjectList1));
        SystemUtils.setHandCursorMouse(jbAggiungiTutti);
        SystemUtils.setHandCursorMouse(jbAggiungiSelezione);
        SystemUtils.setHandCursorMouse(btnHelp);
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbOpzioni);
        // One scroll unit equals one item height. It is read after the proof-sheet override, so it
        // is 110 in that mode.
        jpObjectList1.jScrollPaneItems.getVerticalScrollBar().setUnitIncrement(ObjectListItemPerSceltaFoto.MY_HEIGHT);
        fSFileChooserVertical1.removeMenuElimina();
        // Restricts the chooser to the jpg, jpeg, tif and tiff filter built in the field.
        fSFileChooserVertical1.setFileFilter(fileFilter);
        // Edit path. The existing item supplies the folder name, and Cancel is disabled so editing
        // can only end through OK.
        if (prodottoItemForOrderInfos != null) {
            System.out.println("Modifica di un prodotto");
            albumFolderName = prodottoItemForOrderInfos.albumFolderName;
            forCreation = false;
            jbAnnulla.setEnabled(false);
            // The thread receives this panel and fills it. The dialog is shown after the thread
            // starts, and the thread's exception field is read only after setVisible returns.
            JdPainting jdPainting = new JdPainting(parent, true);
            ThreadOperationsKit t = new ThreadOperationsKit(this, jdPainting);
            t.start();
            jdPainting.setVisible(true);
            if (t.exceptionOccurred != null) {
                exceptionOccurred = t.exceptionOccurred;
                // On failure the preview thread is killed before the early return. productDir then
                // stays null and ricalcola and setSize are skipped.
                if (threadCreazioneAnteprime != null) {
                    threadCreazioneAnteprime.killThread();
                }
                return;
            }
        } else {
            System.out.println("Apertura di un prodotto");
            //usiamo il timestamp come nome della cartella
            albumFolderName = "" + System.currentTimeMillis();
            forCreation = true;
        }
        productDir = new File(OrderInfo.getCurrentOrderInfo().parentDir + "/" + "prod", albumFolderName);
        // Forces layout and repaint so that items added while loading appear at once.
        jpObjectList1.invalidate();
        jpObjectList1.doLayout();
        jpObjectList1.repaint();
        // Replaces the "20" and "€ 5" placeholders with the real count and quote.
        ricalcola();
        // The panel is kept 4 pixels smaller than the parent in each direction, for example
        // 1020x764 inside a 1024x768 frame.
        setSize(parent.getWidth() - 4, parent.getHeight() - 4);
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        fSFileChooserVertical1.customRepaint(0.3);
    }

    /**
     * Public start for the chooser's worker. Its counterpart stopThread runs in dispose, and each
     * cover picker stops the worker and restarts it around its dialog.
     */
    public void startFileChooserThread() {
        fSFileChooserVertical1.startThread();
    }

    /**
     * Builds the whole widget tree: jpExt holds jpLeft (chooser, selection-state label, add
     * buttons) and jpCenter (hint text with quote box, object list, count row, command row). Each
     * listener only forwards to a handler method, and all of this must run before the constructor
     * touches any widget.
     */
    private void initComponents() {

        jpExt = new JPanel();
        jpLeft = new JPanel();
        fSFileChooserVertical1 = new FSFileChooserVertical();
        jPanel3 = new JPanel();
        lbFileChooserState = new JLabel();
        jPanel2 = new JPanel();
        jbAggiungiTutti = new JButton();
        jLabel3 = new JLabel();
        jbAggiungiSelezione = new JButton();
        jpCenter = new JPanel();
        jpMessage = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jpRight = new JPanel();
        jLabel2 = new JLabel();
        lbPreventivo = new JLabel();
        jbOpzioni = new JButton();
        jpObjectList1 = new JpObjectList();
        jPanel4 = new JPanel();
        lbtext = new JLabel();
        lbNumberOfElementsChosen = new JLabel();
        lbEmpty = new JLabel();
        lbMaxNumber = new JLabel();
        jpCommands = new JPanel();
        btnHelp = new JButton();
        jPanel5 = new JPanel();
        jSliderDimensioniAnteprima = new JSlider();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        setLayout(new PanelsLayoutRevisitedHorizontal());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpExt.setMinimumSize(new java.awt.Dimension(400, 400));
        jpExt.setPreferredSize(new java.awt.Dimension(800, 800));
        jpExt.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpLeft.setMaximumSize(new java.awt.Dimension(270, 270));
        jpLeft.setMinimumSize(new java.awt.Dimension(270, 270));
        jpLeft.setPreferredSize(new java.awt.Dimension(270, 270));
        jpLeft.setLayout(new PanelsLayoutRevisitedVertical());

        fSFileChooserVertical1.setTypePerImageList(6);
        fSFileChooserVertical1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        fSFileChooserVertical1.setMinimumSize(new java.awt.Dimension(400, 400));
        fSFileChooserVertical1.setPreferredSize(new java.awt.Dimension(400, 400));
        // Chooser events, such as double-click and selection changes, arrive here as property
        // changes.
        fSFileChooserVertical1.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                fSFileChooserVertical1PropertyChange(evt);
            }
        });
        jpLeft.add(fSFileChooserVertical1);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setMaximumSize(new java.awt.Dimension(18, 18));
        jPanel3.setMinimumSize(new java.awt.Dimension(18, 18));
        jPanel3.setPreferredSize(new java.awt.Dimension(18, 18));
        jPanel3.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 5, 1));

        lbFileChooserState.setBackground(new java.awt.Color(192, 236, 247));
        lbFileChooserState.setFont(new java.awt.Font("Lucida Bright", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11));
        lbFileChooserState.setPreferredSize(new java.awt.Dimension(200, 18));
        jPanel3.add(lbFileChooserState);

        jpLeft.add(jPanel3);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setMaximumSize(new java.awt.Dimension(60, 60));
        jPanel2.setMinimumSize(new java.awt.Dimension(60, 60));
        jPanel2.setPreferredSize(new java.awt.Dimension(60, 60));
        jPanel2.setLayout(new PanelsLayoutRevisitedHorizontal());

        // The icon is loaded from the classpath; new ImageIcon with the null URL that getResource
        // returns for a missing resource throws NullPointerException, so these images must ship
        // with the classes.
        jbAggiungiTutti.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/addall.png"))); // NOI18N
        jbAggiungiTutti.setToolTipText("Aggiunge tutti i file nella cartella corrente a quelli scelti");
        jbAggiungiTutti.setContentAreaFilled(false);
        jbAggiungiTutti.setFocusPainted(false);
        jbAggiungiTutti.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbAggiungiTutti.setMaximumSize(new java.awt.Dimension(200, 200));
        jbAggiungiTutti.setMinimumSize(new java.awt.Dimension(30, 30));
        jbAggiungiTutti.setPreferredSize(new java.awt.Dimension(100, 100));
        jbAggiungiTutti.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jbAggiungiTuttiActionPerformed(evt);
            }
        });

        jPanel2.add(jbAggiungiTutti);

        jLabel3.setMaximumSize(new java.awt.Dimension(100, 100));
        jLabel3.setPreferredSize(new java.awt.Dimension(2, 2));
        jPanel2.add(jLabel3);

        jbAggiungiSelezione.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/addselezione.png"))); // NOI18N
        jbAggiungiSelezione.setToolTipText("Aggiunge i file selezionati nella cartella corrente a quelli scelti");
        jbAggiungiSelezione.setContentAreaFilled(false);
        jbAggiungiSelezione.setFocusPainted(false);
        jbAggiungiSelezione.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbAggiungiSelezione.setMaximumSize(new java.awt.Dimension(200, 200));
        jbAggiungiSelezione.setMinimumSize(new java.awt.Dimension(30, 30));
        jbAggiungiSelezione.setPreferredSize(new java.awt.Dimension(100, 100));
        jbAggiungiSelezione.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jbAggiungiSelezioneActionPerformed(evt);
            }
        });

        jPanel2.add(jbAggiungiSelezione);

        jpLeft.add(jPanel2);

        jpExt.add(jpLeft);

        jpCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenter.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpCenter.setMinimumSize(new java.awt.Dimension(250, 250));
        jpCenter.setPreferredSize(new java.awt.Dimension(400, 400));
        jpCenter.setLayout(new PanelsLayoutRevisitedVertical());

        jpMessage.setBackground(new java.awt.Color(204, 221, 249));
        jpMessage.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        jpMessage.setMaximumSize(new java.awt.Dimension(80, 80));
        jpMessage.setMinimumSize(new java.awt.Dimension(80, 80));
        jpMessage.setPreferredSize(new java.awt.Dimension(80, 80));
        jpMessage.setLayout(new PanelsLayoutRevisitedHorizontal());

        jPanel1.setBackground(new java.awt.Color(102, 204, 255));
        jPanel1.setLayout(new PanelsLayoutRevisitedVertical());

        jTextArea1.setBackground(new java.awt.Color(218, 235, 252));
        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 11)); // NOI18N
        jTextArea1.setRows(3);
        // Hint text shown above the list in both modes.
        jTextArea1.setText("Puoi aggiungere le tue foto dal riquadro di sinistra facendo doppio click");
        jTextArea1.append("\nsu ognuna di esse oppure scegli una cartella e clicca su \"Aggiungi tutti\" o \"Aggiungi selezione\"");
        jScrollPane1.setViewportView(jTextArea1);

        jPanel1.add(jScrollPane1);

        jpMessage.add(jPanel1);

        jpRight.setBackground(new java.awt.Color(255, 255, 255));
        jpRight.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        jpRight.setMaximumSize(new java.awt.Dimension(90, 90));
        jpRight.setMinimumSize(new java.awt.Dimension(90, 90));
        jpRight.setPreferredSize(new java.awt.Dimension(90, 90));

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("PREVENTIVO");

        lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder amount; ricalcola overwrites it only when it computes a total.
        lbPreventivo.setText("€ 5");

        jbOpzioni.setText("Opzioni");
        jbOpzioni.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jbOpzioniActionPerformed(evt);
            }
        });

        // GroupLayout from the swing-layout library stacks the PREVENTIVO title, the amount and
        // the Opzioni button inside the 90-pixel box.
        GroupLayout jpRightLayout = new GroupLayout(jpRight);
        jpRight.setLayout(jpRightLayout);
        jpRightLayout.setHorizontalGroup(
                jpRightLayout.createParallelGroup(GroupLayout.LEADING).add(jpRightLayout.createSequentialGroup().add(jpRightLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jbOpzioni, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE).add(GroupLayout.TRAILING, lbPreventivo, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)).addContainerGap()).add(jpRightLayout.createSequentialGroup().add(2, 2, 2).add(jLabel2, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)));
        jpRightLayout.setVerticalGroup(
                jpRightLayout.createParallelGroup(GroupLayout.LEADING).add(jpRightLayout.createSequentialGroup().addContainerGap().add(jLabel2).addPreferredGap(LayoutStyle.RELATED).add(lbPreventivo, GroupLayout.PREFERRED_SIZE, 14, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jbOpzioni, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        jpMessage.add(jpRight);

        jpCenter.add(jpMessage);

        // Items can be dragged within the list and dropped from the chooser; list events go to
        // jpObjectList1PropertyChange.
        jpObjectList1.setDragAndDropEnabled(true);
        jpObjectList1.setScrollOnAdd(true);
        jpObjectList1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpObjectList1.setMinimumSize(new java.awt.Dimension(200, 200));
        jpObjectList1.setPreferredSize(new java.awt.Dimension(500, 500));
        jpObjectList1.setDisposition(1);
        jpObjectList1.setHorizontalSpace(15);
        jpObjectList1.setVerticalSpace(15);
        jpObjectList1.setCenteredDisposition(true);
        jpObjectList1.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                jpObjectList1PropertyChange(evt);
            }
        });

        jpCenter.add(jpObjectList1);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setMaximumSize(new java.awt.Dimension(18, 18));
        jPanel4.setMinimumSize(new java.awt.Dimension(18, 18));
        jPanel4.setPreferredSize(new java.awt.Dimension(18, 18));

        lbtext.setFont(new java.awt.Font("Lucida Bright", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11));
        lbtext.setText("Numero di file scelti:");
        jPanel4.add(lbtext);

        lbNumberOfElementsChosen.setFont(new java.awt.Font("Lucida Bright", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11));
        // Placeholder count, replaced by ricalcola at the end of the constructor.
        lbNumberOfElementsChosen.setText("20");
        lbNumberOfElementsChosen.setPreferredSize(new java.awt.Dimension(30, 14));
        jPanel4.add(lbNumberOfElementsChosen);

        lbEmpty.setPreferredSize(new java.awt.Dimension(50, 0));
        jPanel4.add(lbEmpty);

        lbMaxNumber.setFont(new java.awt.Font("Lucida Bright", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11));
        // Kit mode keeps this placeholder; only proof-sheet mode replaces it with the real
        // maximum.
        lbMaxNumber.setText("Limite superiore: ");
        lbMaxNumber.setPreferredSize(new java.awt.Dimension(150, 14));
        jPanel4.add(lbMaxNumber);

        jpCenter.add(jPanel4);

        jpCommands.setBackground(new java.awt.Color(255, 255, 255));
        jpCommands.setMaximumSize(new java.awt.Dimension(60, 60));
        jpCommands.setMinimumSize(new java.awt.Dimension(60, 60));
        jpCommands.setPreferredSize(new java.awt.Dimension(60, 60));

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        jpCommands.add(btnHelp);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel5.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel5.setOpaque(false);

        // Empty 40x60 spacer between the help button and the slider.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 40, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 60, Short.MAX_VALUE));

        jpCommands.add(jPanel5);

        jSliderDimensioniAnteprima.setToolTipText("Modifica la dimensione delle anteprime");
        jSliderDimensioniAnteprima.setOpaque(false);
        jSliderDimensioniAnteprima.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                jSliderDimensioniAnteprimaStateChanged(evt);
            }
        });

        jpCommands.add(jSliderDimensioniAnteprima);

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });

        jpCommands.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });

        jpCommands.add(jbOK);

        jpCenter.add(jpCommands);

        jpExt.add(jpCenter);

        add(jpExt);

    }

    /**
     * Releases each list item through destroy, then stops the chooser worker. Errors from
     * stopThread are swallowed so that dispose always completes. The preview thread is not touched
     * here; OK and Cancel kill it themselves.
     */
    public void dispose() {
        destroy();
        try {
            fSFileChooserVertical1.stopThread();
        } catch (Throwable t) {
        }
    }

    /**
     * Public preload of the files already saved in the options; the constructor does not call it.
     * opzioniKit is checked first here.
     */
    public void initialize() {
        ArrayList<ImageFileForProductWithoutTavolozza> listaFiles = null;
        if (opzioniKit != null) {
            listaFiles = opzioniKit.getListaFiles();
        } else if (opzioniProvini != null) {
            listaFiles = opzioniProvini.getListaFiles();
        }
        if (listaFiles != null) {
            for (int i = 0; i < listaFiles.size(); i++) {
                // Preloading skips the duplicate prompt. In kit mode the proportion check still
                // runs, so a saved file that no longer fits is reported and left out.
                addItem(listaFiles.get(i).getAbsolutePath(), false, null);
            }
            // Paints the list at once so the preloaded items show without waiting for a repaint.
            jpObjectList1.paint(jpObjectList1.getGraphics());
        }
    }

    private void fSFileChooserVertical1PropertyChange(PropertyChangeEvent evt) {
        Object source = evt.getSource();
        // Only events from the chooser's image list are handled; other sources are ignored.
        if (source instanceof CImageList) {
            //"1": doppio click su un item
            if (evt.getPropertyName().equals("1")) {
                // Double-clicks are ignored on read-only products; a double-click adds the first
                // of the list's selected items, after the limit check for one more file.
                if (editable) {
                    //esco se ho raggiunto il numero max di foto ammesse
                    if (!checkMaxNumberOfFiles(1)) {
                        return;
                    }
                    CImageList list = (CImageList) source;
                    CImageListItem item = (CImageListItem) list.getSelectedItems()[0];
                    addItem(item.fileInfo.fullPath, true, item.fileInfo.icon);
                }
            //"4": selezione cambiata
            } else if (evt.getPropertyName().equals("4")) {
                // The label shows the selection size: 1 gives "1 file selezionato", 3 gives "3
                // file selezionati", 0 shows the folder total as "file:N", and a null array leaves
                // the label unchanged.
                Object[] selectedItems = fSFileChooserVertical1.getSelecterItems();
                if (selectedItems != null) {
                    int n = selectedItems.length;
                    if (n == 1) {
                        lbFileChooserState.setText("" + selectedItems.length + " file selezionato");
                    } else if (n >= 2) {
                        lbFileChooserState.setText("" + selectedItems.length + " file selezionati");
                    } else {
                        Object[] items = fSFileChooserVertical1.getAllItems();
                        int num = 0;
                        if (items != null) {
                            num = items.length;
                        }
                        lbFileChooserState.setText("file:" + num);
                    }
                }
            }
        }
    }

    /**
     * Returns false, after an error dialog, when the list size plus the new count would exceed the
     * mode's limit. It runs before the duplicate and proportion checks, so files that addItem
     * later rejects still count here.
     */
    private boolean checkMaxNumberOfFiles(int numberOfElementsSelected) {
        int maxNumberOfFileToChoose;
        if (opzioniKit != null) {
            // The kit limit is ten above NUM_MAX_FOGLI, so the list can hold up to ten more photos
            // than closeForKit accepts at OK.
            maxNumberOfFileToChoose = OpzioniKitStatic.NUM_MAX_FOGLI + 10;
        } else if (opzioniProvini != null) {
            maxNumberOfFileToChoose = opzioniProvini.getNumMaxFoto();
        } else {
            throw new RuntimeException("opzioni kit e provini entrambi uguali a null!");
        }
        // Example: 18 items on screen plus 3 selected gives 21, which passes only if the limit is
        // at least 21.
        int newValue = jpObjectList1.getAllItems().length + numberOfElementsSelected;
        if (newValue > maxNumberOfFileToChoose) {
            new JdOptionPane(parent, "ATTENZIONE", "Non e' possibile aggiungere piu' di " + maxNumberOfFileToChoose + " files!", JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return false;
        }
        return true;
    }

    /**
     * Adds every file in the current folder, all or nothing: if the folder count would exceed the
     * limit, none are added.
     */
    private void jbAggiungiTuttiActionPerformed(ActionEvent evt) {
        if (!editable) {
            return;
        }
        //esco se ho raggiunto il numero max di foto ammesse
        Object[] items = fSFileChooserVertical1.getAllItems();
        int numberOfElementsSelected = 0;
        if (items != null) {
            numberOfElementsSelected = items.length;
        }
        if (!checkMaxNumberOfFiles(numberOfElementsSelected)) {
            return;
        }
        // The adding runs on ThreadAddFilesSceltiPerProvini, which receives this panel and the
        // chooser items, while the JdPainting dialog is shown.
        JdPainting jdPainting = new JdPainting(parent, true);
        ThreadAddFilesSceltiPerProvini t = new ThreadAddFilesSceltiPerProvini(this, items, jdPainting);
        t.start();
        jdPainting.setVisible(true);
    }

    /**
     * Public batch entry. Each element must be a CImageListItem or the cast throws, and a null
     * array adds nothing. Each file goes through the duplicate prompt, and list painting is
     * switched back on at the end.
     */
    public void addSelectedItems(Object[] items) {
        for (int i = 0; items != null && i < items.length; i++) {
            CImageListItem item = (CImageListItem) items[i];
            addItem(item.fileInfo.fullPath, true, item.fileInfo.icon);
        }
        jpObjectList1.setPaintEnabled(true);
    }

    /**
     * Appends: the insertion index is the current item count, so 5 items give position 5, right
     * after the last one.
     */
    private void addItem(String imagepath, boolean checkIfAlreadyAdded, ImageIcon imageIconOfFile) {
        addItem(imagepath, checkIfAlreadyAdded, jpObjectList1.getAllItems().length, imageIconOfFile);
    }

    /**
     * Single insertion point for new items. pos is the index in the list, and the method always
     * ends with ricalcola unless the user declines a duplicate.
     */
    private void addItem(String imagepath, boolean checkIfAlreadyAdded, int pos, ImageIcon imageIconOfFile) {
        Component[] comps = jpObjectList1.getAllItems();
        //check if the selected image was already selected
        boolean alreadyExist = false;
        // Duplicates are found by exact string equality of the original path, so two different
        // spellings of the same file are not detected.
        if (checkIfAlreadyAdded) {
            for (int i = 0; comps != null && i < comps.length; i++) {
                ObjectListItemPerSceltaFoto currObjectListItemPerSceltaFoto = (ObjectListItemPerSceltaFoto) comps[i];
                if (currObjectListItemPerSceltaFoto.getOriginalImagePath().equals(imagepath)) {
                    alreadyExist = true;
                    break;
                }
            }
        }
        if (alreadyExist && checkIfAlreadyAdded) {
            JdOptionPane jd = new JdOptionPane(parent, "ATTENZIONE", "La foto " + imagepath + " era stata precedentemente aggiunta. Aggiungerla di nuovo?", JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);
            // Any answer other than OK drops the file, and ricalcola is then skipped because
            // nothing changed.
            if (jd.getAnswer() != JdOptionPane.EXIT_ON_OK) {
                return;
            }
        }
        // In kit mode the chooser's icon is discarded and the item is built with a null icon.
        if (opzioniKit != null) {
            imageIconOfFile = null;
        }
        ObjectListItemPerSceltaFoto objectListItem = new ObjectListItemPerSceltaFoto(imagepath, editable, imageIconOfFile, isSingleItemDraggable());
        if (opzioniKit != null) {
            // The photo must match the kit format's W:H proportion, with 0.41 passed as the last
            // argument. Accepted items get the status color (204,255,204); a rejected photo is
            // reported and not added, but ricalcola still runs.
            if (ImageUtils.checkProportion(pos, objectListItem.getOriginalImagePath(), opzioniKit.getFormatoKit().getW(), opzioniKit.getFormatoKit().getH(), false, 0.41)) {
                objectListItem.setStatusColor(new Color(204, 255, 204));
                jpObjectList1.addObjectListItem(objectListItem, pos);
            } else {
                new JdOptionPane(parent, "ATTENZIONE", "La foto " + imagepath + " non e' in proporzione col formato scelto!", JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            }
        } else {
            // Proof sheets take any file without a proportion check.
            jpObjectList1.addObjectListItem(objectListItem, pos);
        }
        ricalcola();
    }

    /**
     * Single items are draggable only on editable kit products.
     */
    private boolean isSingleItemDraggable() {
        if (opzioniKit != null && editable) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes the item count label and, when a price applies, the quote from the current list.
     */
    private void ricalcola() {
        int num = 0;
        Component[] comps = jpObjectList1.getAllItems();
        if (comps != null) {
            num = comps.length;
        }
        lbNumberOfElementsChosen.setText("" + num);

        Double totale = null;
        if (opzioniKit != null) {
            // The sheet count is written into the options before calcolaTotale, so the total
            // always reflects the list on screen, even before OK.
            opzioniKit.setNumFogli(num);
            BigDecimal totaleTmp = opzioniKit.calcolaTotale();
            totale = totaleTmp.doubleValue();
        } else if (opzioniProvini != null && opzioniProvini.isWithSogliaPrezzi()) {
            //dobbiamo prendere l'id del prodotto
            int idProdotto = prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
            SogliaPrezzi sogliaPrezzi = fileProdotti.getSoglia(idProdotto, num);
            totale = sogliaPrezzi.getPrezzo();
            opzioniProvini.setPrezzoPreventivo(totale);
        }
        // When no total applies, the label keeps its old text; in proof-sheet mode without
        // thresholds the whole box is hidden anyway.
        if (totale!=null) {
            lbPreventivo.setText("Euro " + MathFormatter.formatValuta(totale));
        }
    }

    private void jbAnnullaActionPerformed(ActionEvent evt) {
        //killing of ThreadCreazioneAnteprime in case is running
        if (threadCreazioneAnteprime != null) {
            // Stops the kit preview thread, if any, before leaving.
            threadCreazioneAnteprime.killThread();
        }
        orderInfoGui.showFullPanelDefault();
        //chiudo la finestra
        dispose();
        // The options are dropped after dispose, so nothing from this session reaches the order.
        opzioniKit = null;
        System.out.println("JpSceltaFoto:ANNULLA -> chiusura della finestra");
    }

    /**
     * Turns the on-screen items into the numbered file list stored in the options; numbers start
     * at 1.
     */
    private ArrayList<ImageFileForProductWithoutTavolozza> createListFiles() {
        ArrayList<ImageFileForProductWithoutTavolozza> list = new ArrayList<ImageFileForProductWithoutTavolozza>();
        Component[] comps = jpObjectList1.getAllItems();
        if (opzioniProvini != null) {
            // Proof sheets: the paths are copied into an array that
            // ordinaListaImmaginiPerDataScatto reorders in place, so the numbering follows that
            // order rather than the on-screen order.
            File[] listaFiles = new File[comps.length];
            for (int i = 0; i < comps.length; i++) {
                listaFiles[i] = new File(((ObjectListItemPerSceltaFoto) comps[i]).getOriginalImagePath());
            }
            FileUtilities.ordinaListaImmaginiPerDataScatto(listaFiles);
            for (int i = 0; i < listaFiles.length; i++) {
                ImageFileForProductWithoutTavolozza currImageFileForKit = new ImageFileForProductWithoutTavolozza(listaFiles[i].getAbsolutePath(), false, i + 1);
                list.add(currImageFileForKit);
            }
        } else if (opzioniKit != null) {
            // Kit: the on-screen order is kept, so the third item on screen gets number 3.
            for (int i = 0; i < comps.length; i++) {
                ImageFileForProductWithoutTavolozza currImageFileForKit = new ImageFileForProductWithoutTavolozza(((ObjectListItemPerSceltaFoto) comps[i]).getOriginalImagePath(), false, i + 1);
                list.add(currImageFileForKit);
            }
        }
        return list;
    }

    private void jbOKActionPerformed(ActionEvent evt) {
        SystemUtils.freeMemory();

        // Kit mode can veto closing; false keeps the panel open with all state unchanged.
        if (opzioniKit != null) {
            boolean retValue = closeForKit();
            if (retValue == false) {
                return;
            }
        } else if (opzioniProvini != null) {
            //preparo la lista di files per i provini...
            ArrayList<ImageFileForProductWithoutTavolozza> list = createListFiles();
            //controllo che il numero minimo di foto...
            if (list.size() < OpzioniProvini.MIN_NUMBER_OF_FILES) {
                // Proof sheets need at least MIN_NUMBER_OF_FILES photos; there is no maximum check
                // here because checkMaxNumberOfFiles already bounds every addition.
                new JdOptionPane(parent, "ATTENZIONE", "Il numero di foto scelte e' inferiore al minimo consentito (" + OpzioniProvini.MIN_NUMBER_OF_FILES + ") !", JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                return;
            }
            // The options receive the new list only after the minimum check passes.
            opzioniProvini.setListaFiles(list);
        }
        System.out.println("JpSceltaFoto:OK -> chiusura della finestra ");
        // Read-only products skip folder creation, option saving and the listener, but the order
        // is still saved and the panel closed below.
        if (editable) {
            // mkdirs creates the product folder and any missing parents.
            productDir.mkdirs();
            if (forCreation) {
                //calcoliamo il numero per chiamarlo nella forma PROD+numero...
                ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = OrderInfo.getCurrentOrderInfo().getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
                String s;
                // The next node name is derived from the last product item: "PROD007" gives "007"
                // after removing the four-letter prefix, which parses to 7, so the counter is 8.
                // With no product items the counter is 1. A suffix that is not a number makes
                // Integer.parseInt throw NumberFormatException.
                if (listaProdottiForOrderInfos.size() > 0) {
                    ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos) listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size() - 1);
                    s = lastP.xmlNodeName.substring("PROD".length());
                } else {
                    s = "0";
                }
                int counter = Integer.parseInt(s) + 1;
                String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                String xmlNodeName = "PROD" + strCounter;

                // The new item uses the first format's product id, the product's own group id, its
                // minimum copy count and sheet count, and this panel's album folder.
                int idProdotto = prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                idGruppo = prodottoForEditing.prodottoPerMenu.idGruppo;
                prodottoItemForOrderInfos = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(OrderInfo.getCurrentOrderInfo(), fileProdotti, xmlNodeName, prodottoForEditing.numMinimoCopie, null, false, new ArrayList<String>(), idGruppo, idProdotto, albumFolderName, prodottoForEditing.numFogli,
                        0, null,
                        null, null);
            }
            // The options go onto the item and are saved through the current order, the kit or
            // proof-sheet variant matching the mode.
            if (opzioniKit != null) {
                prodottoItemForOrderInfos.setOpzioniKit(opzioniKit);
                prodottoItemForOrderInfos.saveOpzioniKit(OrderInfo.getCurrentOrderInfo());
            } else if (opzioniProvini != null) {
                prodottoItemForOrderInfos.setOpzioniProvini(opzioniProvini);
                prodottoItemForOrderInfos.saveOpzioniProvini(OrderInfo.getCurrentOrderInfo());
            }

            if (editingProdottoListener != null) {
                System.out.println("JpSceltaFoto:editingProdottoListener.editingCompleted");
                editingProdottoListener.editingCompleted(prodottoItemForOrderInfos, prodottoForEditing, null);
            }
        }
        // The order is saved here and again after the cart is shown.
        OrderInfo.saveCurrentOrder();
        //killing of ThreadCreazioneAnteprime in case is running
        if (threadCreazioneAnteprime != null) {
            // Kills the kit preview thread before the panel is torn down.
            threadCreazioneAnteprime.killThread();
        }
        orderInfoGui.showCarrello();
        OrderInfo.saveCurrentOrder();
        // The teardown order is hide, dispose (which still needs the list), then drop the list.
        // After this, any method that reads jpObjectList1 throws NullPointerException, so the
        // panel must not be reused.
        setVisible(false);
        dispose();
        System.out.println("JpSceltaFoto:Chiusura!!");
        jpObjectList1 = null;
        SystemUtils.freeMemory();
        orderInfoGui.force_paint();
    }

    /**
     * Kit-side OK. It returns false to keep the panel open, and true only after the optional book
     * preview has been shown.
     */
    private boolean closeForKit() {
        System.out.println("JpSceltaFoto:OK -> chiusura della finestra ");
        if (editable) {
            Component[] comps = jpObjectList1.getAllItems();
            // A null item array counts as too few photos.
            if (comps == null || comps.length < OpzioniKitStatic.NUM_MIN_FOGLI) {
                new JdOptionPane(parent, "ATTENZIONE", "Il numero di foto scelte e' inferiore al minimo consentito (" + OpzioniKitStatic.NUM_MIN_FOGLI + ") !", JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                System.out.println("JpSceltaFoto:num di foto scelte non sufficente");
                return false;
            }
            if (comps.length > OpzioniKitStatic.NUM_MAX_FOGLI) {
                new JdOptionPane(parent, "ATTENZIONE", "Il numero di foto scelto e' superiore al massimo consentito (" + OpzioniKitStatic.NUM_MAX_FOGLI + ")!", JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                System.out.println("JpSceltaFoto:num di foto scelte eccessivo");
                return false;
            }
            //preparo la lista di files per il kit...
            ArrayList<ImageFileForProductWithoutTavolozza> list = createListFiles();

            //setto la lista di files alle opzioni...
            opzioniKit.setListaFiles(list);
            // The sheet count is fixed to the final number of photos.
            opzioniKit.setNumFogli(comps.length);

            /*
            ok, adesso la matrice per il kit dovrebbe essere pronta.
            Dobbiamo regolare la copertina(se richiesta...).
             */
            CopertinaKit copertinaKit = opzioniKit.getCopertinaKit();
            // A photographic cover needs a user photo; a previous choice is reused only if its
            // path is set, the file exists and it still fits the photo box proportion.
            if (copertinaKit != null && copertinaKit.isWithPhoto()) {
                System.out.println("JpSceltaFoto:scelta foto per copertina");
                String userImagePathForCopertina = opzioniKit.getUserImagePathForCopertinaFotografica();
                if (userImagePathForCopertina != null && (new File(userImagePathForCopertina)).exists() && ImageUtils.checkProportion(-1, userImagePathForCopertina, copertinaKit.getFotoW(), copertinaKit.getFotoH(), true, 0.41)) {
                    String mess = "Precedentemente hai scelto per la copertina del libro fotografico la foto:\n " + userImagePathForCopertina + ".\n" + "E' confermata?";
                    JdOptionPane jdQuestion = new JdOptionPane(parent, "Attenzione", mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);
                    // Empty branch: confirming keeps the previous cover photo as it is.
                    if (jdQuestion.getAnswer() == JdOptionPane.EXIT_ON_OK) {
                    } else {
                        String mess2 = "Adesso scegli la foto per la copertina del libro fotografico.\nAttenzione: La foto deve esser in proporzione con " + copertinaKit.getFotoW() + "x" + copertinaKit.getFotoH() + "!";
                        new JdOptionPane(parent, "COPERTINA LIBRO FOTOGRAFICO", mess2, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                        // The picker returning false means the user cancelled, so OK is aborted
                        // and the panel stays open.
                        if (!scegliFotoPerCopertinaFotografica(copertinaKit)) {
                            System.out.println("JpSceltaFoto:scelta foto ANNULLATA!!Resto in JpSceltaFotoPerKit");
                            return false;
                        }
                    }
                } else {
                    String mess2 = "Adesso scegli la foto per la copertina del libro fotografico.\nAttenzione: La foto deve esser in proporzione con " + copertinaKit.getFotoW() + "x" + copertinaKit.getFotoH() + "!";
                    new JdOptionPane(parent, "COPERTINA LIBRO FOTOGRAFICO", mess2, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                    if (!scegliFotoPerCopertinaFotografica(copertinaKit)) {
                        System.out.println("JpSceltaFoto:scelta foto ANNULLATA!!Resto in JpSceltaFotoPerKit");
                        return false;
                    }
                }
            }

            /*
            E' necessario settare la copertina Offset?
             */
            CombinazioneOffset combinazioneOffset = opzioniKit.getCombinazioneOffset();

            // An offset combination needs its own cover photo, checked against the kit format W:H
            // instead of the photo box.
            if (combinazioneOffset != null) {
                String userImagePathForCopertinaOffset = opzioniKit.getUserImagePathForCopertinaOffset();
                System.out.println("JpSceltaFoto:scelta foto per copertina offset!");
                if (userImagePathForCopertinaOffset != null && (new File(userImagePathForCopertinaOffset)).exists() && ImageUtils.checkProportion(-1, userImagePathForCopertinaOffset, opzioniKit.getFormatoKit().getW(), opzioniKit.getFormatoKit().getH(), false, 0.41)) {
                    String mess = "Precedentemente hai scelto per la copertina OFFSET la foto: " + opzioniKit.getUserImagePathForCopertinaOffset() + ".\n" + "E' confermata?";
                    JdOptionPane jdQuestion = new JdOptionPane(parent, "Attenzione", mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);
                    if (jdQuestion.getAnswer() == JdOptionPane.EXIT_ON_OK) {
                    } else {
                        String mess2 = "Adesso scegli la foto per la copertina OFFSET.\nAttenzione: La foto deve esser in proporzione con " + opzioniKit.getFormatoKit().getW() + "x" + opzioniKit.getFormatoKit().getH() + "!";
                        new JdOptionPane(parent, "COPERTINA OFFSET", mess2, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                        if (!scegliFotoPerCopertinaOffset(opzioniKit.getFormatoKit(), combinazioneOffset)) {
                            System.out.println("JpSceltaFoto:scelta foto ANNULLATA!!Resto in JpSceltaFotoPerKit");
                            return false;
                        }
                    }
                } else {
                    String mess2 = "Adesso scegli la foto per la copertina OFFSET.\nAttenzione: La foto deve esser in proporzione con " + opzioniKit.getFormatoKit().getW() + "x" + opzioniKit.getFormatoKit().getH() + "!";
                    new JdOptionPane(parent, "COPERTINA OFFSET", mess2, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                    if (!scegliFotoPerCopertinaOffset(opzioniKit.getFormatoKit(), combinazioneOffset)) {
                        System.out.println("JpSceltaFoto:scelta foto ANNULLATA!!Resto in JpSceltaFotoPerKit");
                        return false;
                    }
                }
            }

            //mostro un riepilogo delle scelte. In seguito si puo' cliccare su annulla...
            JdRiepilogoKit jdRiepilogoKit = new JdRiepilogoKit(orderInfoGui.getParentFrame(), true, opzioniKit);
            jdRiepilogoKit.setVisible(true);
            if (!jdRiepilogoKit.isExitOnOk()) {
                System.out.println("JpSceltaFotoPer:ANNULLA dopo finestra di riepilogo !!Resto in JpSceltaFotoPerKit");

                return false;
            }
        }
        // The book preview runs only when an offset or a cover is requested, and it also runs for
        // read-only products.
        if (opzioniKit.getCombinazioneOffset() != null || opzioniKit.getCopertinaKit() != null) {
            System.out.println("JpSceltaFoto:In attesa di mostrare anteprimaFX!");
            ArrayList<GenericImage> listaAnteprime = null;
            //a questo punto la lista di anteprime dovrebbe essere pronta!!!
            listaAnteprime = threadCreazioneAnteprime.getListaAnteprime();
            if (listaAnteprime == null) {
                System.out.println("JpSceltaFoto:lista Anteprime non pronta");
                // Not ready: the old thread is stopped and killed, the UI is repainted, and a new
                // thread is started that stops once the list is complete and shows a wait dialog.
                paint(getGraphics());
                threadCreazioneAnteprime.stopThreadByUser();
                threadCreazioneAnteprime.killThread();
                try {
                    Thread.sleep(500);
                    Thread.yield();
                    paint(getGraphics());
                } catch (InterruptedException ex) {
                }
                threadCreazioneAnteprime = new ThreadCreazioneAnteprime(jpObjectList1);
                threadCreazioneAnteprime.setStopIfListIsComplete(true);
                threadCreazioneAnteprime.setJdWaitStandardVisible(true, parent, true, "....Costruzione del libro in corso....");
                threadCreazioneAnteprime.start();
                listaAnteprime = threadCreazioneAnteprime.getListaAnteprime();
                // Still not ready: a plain background thread is started again and OK is aborted,
                // so the user can press OK again later.
                if (listaAnteprime == null) {
                    try {
                        threadCreazioneAnteprime.stopThreadByUser();
                        threadCreazioneAnteprime.killThread();
                        Thread.sleep(500);
                        Thread.yield();
                        paint(getGraphics());
                    } catch (InterruptedException ex) {
                    }
                    threadCreazioneAnteprime = new ThreadCreazioneAnteprime(jpObjectList1);
                    threadCreazioneAnteprime.start();
                    return false;
                }
            }
            threadCreazioneAnteprime.stopThreadByUser();
            threadCreazioneAnteprime.killThread();
            // The clone of the first preview is used only for its width and height, which size the
            // cover image.
            GenericImage imgBase = listaAnteprime.get(0).clone();
            GenericImage imgCopertina = buildImageForCopertina(opzioniKit, imgBase);
            System.out.println("JpSceltaFoto:showAnteprimaFx");
            showAnteprimaFx(imgCopertina, listaAnteprime);
        }
        return true;
    }

    /**
     * Builds the cover image at the size of imgBase: the offset photo alone, or the cover template
     * with the user photo placed in its photo box. It throws when neither is requested.
     */
    private GenericImage buildImageForCopertina(OpzioniKit opzioniKit, GenericImage imgBase) {
        CopertinaKit copertinaKit = opzioniKit.getCopertinaKit();
        CombinazioneOffset combinazioneOffset = opzioniKit.getCombinazioneOffset();
        // Blank canvas of the base size; the offset-only branch replaces it with the scaled user
        // photo.
        GenericImage imgToReturn = GenericImageFactory.buildGenericImage(imgBase.getWidth(), imgBase.getHeight(), 3);
        if (copertinaKit == null && combinazioneOffset != null) {
            String userImagePath = opzioniKit.getUserImagePathForCopertinaOffset();
            // The offset-only branch reads the user's offset cover path; closeForKit sets it
            // before this runs in editable mode.
            imgToReturn = GenericImageFactory.readImage(userImagePath);
            imgToReturn = imgToReturn.scale(imgBase.getWidth(), imgBase.getHeight(), false);
        } else if (copertinaKit != null) {
            String workingPath = copertinaKit.getWorkingPath();
            // The cover template is scaled to the base size and drawn at the origin as the
            // background.
            GenericImage imgTmp = GenericImageFactory.scaleImageFromFile(workingPath, imgBase.getWidth(), imgBase.getHeight(), false);

            imgToReturn.DrawImage(imgTmp, 0, 0);
            if (copertinaKit.isWithPhoto()) {
                String userImagePath = opzioniKit.getUserImagePathForCopertinaFotografica();
                if (userImagePath != null) {
                    double fotoX = copertinaKit.getFotoX();
                    double fotoy = copertinaKit.getFotoY();
                    double fotow = copertinaKit.getFotoW();
                    double fotoh = copertinaKit.getFotoH();
                    // Box coordinates are in format units. Example: base width 1000, format W 20,
                    // box width 10 and x 2 give a scale of 50, a photo 500 pixels wide and x =
                    // 100.
                    double scaleFactorW = imgBase.getWidth() / opzioniKit.getFormatoKit().getW();
                    double scaleFactorH = imgBase.getHeight() / opzioniKit.getFormatoKit().getH();
                    int imgUserW = (int) (fotow / opzioniKit.getFormatoKit().getW() * imgBase.getWidth());
                    int imgUserH = (int) (fotoh / opzioniKit.getFormatoKit().getH() * imgBase.getHeight());
                    // The photo is rotated by its orientation flag before scaling, so it fills the
                    // box in its final orientation.
                    double angleRotation = getAngleRotation(userImagePath);
                    GenericImage imgUser = GenericImageFactory.readImage(userImagePath);
                    imgUser = imgUser.rotate(Math.toRadians(angleRotation), false);
                    imgUser = imgUser.scale(imgUserW, imgUserH, false);
                    int newX = (int) (fotoX * scaleFactorW);
                    int newY = (int) (fotoy * scaleFactorH);
                    imgToReturn.DrawImage(imgUser, newX, newY);
                }
            }
        } else {
            throw new RuntimeException("Non e' stata chiesta ne' la rilegatura ne' l'offset");
        }
        return imgToReturn;
    }

    /**
     * Loops until the user picks a photo that fits the cover photo box (true), or cancels (false).
     * The chooser worker is stopped while the dialog is open and restarted on both exits, since
     * the loop only ends by break.
     */
    private boolean scegliFotoPerCopertinaFotografica(CopertinaKit copertinaKit) {
        fSFileChooserVertical1.stopThread();
        boolean retValue = false;
        while (true) {
            String mess1 = "Scegli la foto per la copertina del libro fotografico!";
            String mess2 = "La foto deve esser in proporzione con " + copertinaKit.getFotoW() + "x" + copertinaKit.getFotoH() + "!";
            JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser(parent,
                    1, mess1, mess2);
            jdExactNumberFileChooser.setTitle("Scegli la foto per la copertina del libro fotografico...");
            jdExactNumberFileChooser.setFileFilter(fileFilter);
            jdExactNumberFileChooser.setVisible(true);
            CImageListItem[] chosen = jdExactNumberFileChooser.getSelectedItems();
            // Cancel or an empty choice clears the stored cover path and ends the loop with false.
            if (chosen == null || chosen.length == 0) {
                opzioniKit.setUserImagePathForCopertinaFotografica(null);
                retValue = false;
                break;
            } else if (ImageUtils.checkProportion(-1, chosen[0].fileInfo.fullPath, copertinaKit.getFotoW(), copertinaKit.getFotoH(), true, 0.41)) {
                opzioniKit.setUserImagePathForCopertinaFotografica(chosen[0].fileInfo.fullPath);
                retValue = true;
                break;
            }
            // A photo that does not fit clears the stored path, shows an error, and the picker
            // opens again.
            String mess = "La foto scelta non rispetta le proporzioni dovute!";
            new JdOptionPane(parent, "Attenzione", mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            opzioniKit.setUserImagePathForCopertinaFotografica(null);
            retValue = false;
        }
        fSFileChooserVertical1.startThread();
        return retValue;
    }

    /**
     * Same loop as the photographic cover, but the proportion is checked against the kit format
     * and the result goes to the offset cover path.
     */
    private boolean scegliFotoPerCopertinaOffset(FormatoKit formatoKit, CombinazioneOffset combinazioneOffset) {
        fSFileChooserVertical1.stopThread();
        boolean retValue = false;
        while (true) {
            String mess1 = "Scegli la foto per la copertina offset!";
            String mess2 = "La foto deve esser in proporzione con " + formatoKit.getW() + "x" + formatoKit.getH() + "!";
            JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser(parent,
                    1, mess1, mess2);
            jdExactNumberFileChooser.setTitle("Scegli la foto per la copertina OFFSET...");
            jdExactNumberFileChooser.setFileFilter(fileFilter);
            jdExactNumberFileChooser.setVisible(true);
            CImageListItem[] chosen = jdExactNumberFileChooser.getSelectedItems();
            if (chosen == null || chosen.length == 0) {
                opzioniKit.setUserImagePathForCopertinaOffset(null);
                retValue = false;
                break;
            } else if (ImageUtils.checkProportion(-1, chosen[0].fileInfo.fullPath, formatoKit.getW(), formatoKit.getH(), false, 0.41)) {
                opzioniKit.setUserImagePathForCopertinaOffset(chosen[0].fileInfo.fullPath);
                retValue = true;
                break;
            }
            String mess = "La foto scelta non rispetta le proporzioni dovute!";
            new JdOptionPane(parent, "Attenzione", mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            opzioniKit.setUserImagePathForCopertinaOffset(null);
            retValue = false;
        }
        fSFileChooserVertical1.startThread();
        return retValue;
    }

    /**
     * Opens the kit options dialog. It assumes kit mode, because the button is hidden in
     * proof-sheet mode only when thresholds are on.
     */
    private void jbOpzioniActionPerformed(ActionEvent evt) {
        if (editable) {
            // On editable products the options first receive the current on-screen list, so the
            // dialog sees the files as they are now.
            opzioniKit.setListaFiles(createListFiles());
        }
        JdOpzioniKit jdOpzioniKit = new JdOpzioniKit(orderInfoGui, OpzioniKitStatic.getListaFormati(), opzioniKit, editable);
        jdOpzioniKit.setVisible(true);
        OpzioniKit newOpzioniKit = jdOpzioniKit.getOpzioniKit();
        // A null result keeps the old options; a new object replaces them and the quote is
        // recomputed.
        if (newOpzioniKit != null) {
            opzioniKit = newOpzioniKit;
            //refresh ui...
            ricalcola();
        }
    }

    /**
     * Resizes every item to a square of the slider value, for example 150x150.
     */
    private void jSliderDimensioniAnteprimaStateChanged(ChangeEvent evt) {
        int newValue = jSliderDimensioniAnteprima.getValue();
        Component[] comps = jpObjectList1.getAllItems();
        // Painting is switched off during the loop so that items are not repainted one by one; a
        // single forced paint follows.
        jpObjectList1.setPaintEnabled(false);
        for (int i = 0; comps != null && i < comps.length; i++) {
            ObjectListItemPerSceltaFoto currObjectListItemPerSceltaFoto = (ObjectListItemPerSceltaFoto) comps[i];
            currObjectListItemPerSceltaFoto.changeSize(newValue, newValue);
        }
        SystemUtils.freeMemory();
        jpObjectList1.setPaintEnabled(true);
        jpObjectList1.paintForced(jpObjectList1.getGraphics(), true);
    }

    /**
     * Handles drops from the chooser onto the list. Both kinds are ignored on read-only products
     * and need room for one more file.
     */
    private void jpObjectList1PropertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        if (prop != null && prop.equals(JpObjectList.ACTION_ITEM_DROPPED_FROM_FC_ON_ITEM)) {
            if (editable) {
                //esco se ho raggiunto il numero max di foto ammesse
                if (!checkMaxNumberOfFiles(1)) {
                    return;
                }
                //newValue e' il file trascinato dal file chooser
                CFileImageItem newItem = (CFileImageItem) evt.getNewValue();
                //olditem e' l'objectlistitem su cui e' stato rilasciato
                ObjectListItemPerSceltaFoto oldItem = (ObjectListItemPerSceltaFoto) evt.getOldValue();
                // A drop onto an item inserts the new file at that item's index.
                addItem(newItem.fullPath, true, oldItem.listIndex, newItem.icon);
            }
        } else if (prop != null && prop.equals(JpObjectList.ACTION_ITEM_DROPPED_FROM_FC_ON_EMPTY_SPACE)) {
            if (editable) {
                //esco se ho raggiunto il numero max di foto ammesse
                if (!checkMaxNumberOfFiles(1)) {
                    return;
                }
                //newValue e' il file trascinato dal file chooser
                CFileImageItem newItem = (CFileImageItem) evt.getNewValue();
                //olditem e' costituito dalla posizione in cui deve essere inserito il nuovo item
                Point dropPosition = (Point) evt.getOldValue();
                //ora ottengo l'effettivo indice dell'item dalla posizione di rilascio
                int newIndex = jpObjectList1.getIndexForEmptyPosition(dropPosition);
                //inserisco l'item
                addItem(newItem.fullPath, true, newIndex, newItem.icon);
            }
        }
        // Runs for every property change of the list, including ones not handled above.
        ricalcola();
    }

    /**
     * Adds the chooser's current selection, all or nothing against the limit, on the same worker
     * thread and dialog as Add all.
     */
    private void jbAggiungiSelezioneActionPerformed(ActionEvent evt) {
        if (!editable) {
            return;
        }
        //esco se ho raggiunto il numero max di foto ammesse
        Object[] items = fSFileChooserVertical1.getSelecterItems();
        int numberOfElementsSelected = 0;
        if (items != null) {
            numberOfElementsSelected = items.length;
        }
        if (!checkMaxNumberOfFiles(numberOfElementsSelected)) {
            return;
        }
        JdPainting jdPainting = new JdPainting(parent, true);
        ThreadAddFilesSceltiPerProvini t = new ThreadAddFilesSceltiPerProvini(this, items, jdPainting);
        t.start();
        jdPainting.setVisible(true);
    }

    private void btnHelpActionPerformed(ActionEvent evt) {
        // prodottoForMenu is non-null here, because the constructor hides this button otherwise.
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
    }

    /**
     * Stops the preview thread by user request before opening the book preview dialog with the
     * cover and the page previews.
     */
    private void showAnteprimaFx(GenericImage copertina, ArrayList<GenericImage> listaAnteprime) {
        threadCreazioneAnteprime.stopThreadByUser();
        JdAnteprimaLibroFx jdAnteprimaLibroFx = new JdAnteprimaLibroFx(parent, true, copertina, listaAnteprime);
        jdAnteprimaLibroFx.setVisible(true);
    }

    /**
     * Calls destroy on each list item; dispose runs it first.
     */
    public void destroy() {
        Component[] items = jpObjectList1.getAllItems();
        for (int i = 0; items != null && i < items.length; i++) {
            ObjectListItemPerSceltaFoto currObjectListItemPerSceltaFoto = (ObjectListItemPerSceltaFoto) items[i];
            currObjectListItemPerSceltaFoto.destroy();
        }
    }

    /**
     * Maps the file's orientation marker to a rotation in degrees: "R" gives 90, "P" 180 and "O"
     * 270. A null marker, "S" or any other marker gives 0.
     */
    private double getAngleRotation(String userImagePath) {
        String orientation = LLJTUtils.getOrientationFlag(userImagePath);
        String ourOrientationMarker = LLJTUtils.getOrientationMarker(orientation);
        double angleRotation = 0;
        if (ourOrientationMarker == null || ourOrientationMarker.equals("S")) {
            angleRotation = 0;
        } else if (ourOrientationMarker.equals("R")) {
            angleRotation = 90;
        } else if (ourOrientationMarker.equals("P")) {
            angleRotation = 180;
        } else if (ourOrientationMarker.equals("O")) {
            angleRotation = 270;
        }
        return angleRotation;
    }

    /**
     * Widgets built by initComponents; jpObjectList1 holds the chosen items and is set to null
     * when OK closes the panel.
     */
    private JButton btnHelp;
    private FSFileChooserVertical fSFileChooserVertical1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JSlider jSliderDimensioniAnteprima;
    private JTextArea jTextArea1;
    private JButton jbAggiungiSelezione;
    private JButton jbAggiungiTutti;
    private JButton jbAnnulla;
    private JButton jbOK;
    private JButton jbOpzioni;
    private JPanel jpCenter;
    private JPanel jpCommands;
    private JPanel jpExt;
    private JPanel jpLeft;
    private JPanel jpMessage;
    private JpObjectList jpObjectList1;
    private JPanel jpRight;
    private JLabel lbEmpty;
    private JLabel lbFileChooserState;
    private JLabel lbMaxNumber;
    private JLabel lbNumberOfElementsChosen;
    private JLabel lbPreventivo;
    private JLabel lbtext;
}
