/*
 * Swing panel in which the user groups chosen photos into kits for one product of the current
 * order and then writes that product into the order. `initialize` reads the product type into the
 * mode flags and sets the chooser's limits from them. For an existing product it reloads the saved
 * kits on a worker thread, and then it checks the configuration. Each "creaKit" event from the
 * chooser validates the selection and builds one kit on a worker thread while the list of created
 * kits grows. Closing, through the button or `chiudiOrdineExternal`, validates the kits, saves the
 * collection XML and each kit, creates the order product when needed, copies configuration files,
 * stores the print options and notifies the listener.
 */
package valsavo.raggruppamento;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import valsavo.awts.JdOptionPane;
import valsavo.awts.JdWait;
import valsavo.awts.JpObjectList;
import valsavo.awts.ObjectListItemFactoryForCollection;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.commonsapp.InfoCollection;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.CartellinaCarnevaleGrandeConfs;
import valsavo.opzioniOffset.JdOpzioniOffsetMinimal;
import valsavo.opzioniOffset.JdSceltaOpzioniPerCartellinaCarnevaleGrande;
import valsavo.opzioniOffset.OpzioniCartellinaCarnevaleGrande;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForCollectionInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.ItemForCollection;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.EditingProdottoListener;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.raggruppamento.carnevale.JdConfiguration;
import valsavo.raggruppamento.carnevale.JdSceltaOpzioniExtraCarnevale;
import valsavo.raggruppamento.carnevale.OpzioniExtraCarnevale;
import valsavo.utils.IOFileFilter;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;

/**
 * The panel is reused between products: `initialize` resets all per-product state. The mode flags
 * it sets decide limits, dialogs and which order fields get written.
 */
public class JpCreateOrderForCollectionV2 extends javax.swing.JPanel  {

    /**
     * Static and mutable, so the value is shared by every instance; it is read and written only
     * through `getMAX_NUMBER_TO_CHOSE` and `setMAX_NUMBER_TO_CHOSE`.
     */
    private static int MAX_NUMBER_TO_CHOSE_PER_ITEMS = 6;
    /**
     * `creaKit` refuses a new kit once the list already holds this many kits. For example, with
     * 100 kits present the next one is rejected and the chosen photos are cleared.
     */
    public static final int MAX_NUMEBER_OF_ITEMS_PER_ORDER= 100;
    /**
     * Evaluated once, when the class is loaded, from the working folder that
     * `ConfigurationFileCarnevale` reports.
     */
    public static String ORDERS_PARENT_FOLDER_PATH = ConfigurationFileCarnevale.getCartellaLavoroPredefinita();

    public static Dimension DEFAULT_SIZE_FOR_ELEMENTS = new Dimension(152, 230);

    /**
     * Overwritten by every constructor call, so it refers to the most recently built panel.
     */
    public static JpCreateOrderForCollectionV2 staticInstance;
    
    /**
     * Loaded from the classpath once per panel and passed to both worker threads that build kit
     * items.
     */
    BufferedImage biConTrasparenza = Resize.readImage(getClass().getResource("/valsavo/images/papers.png"), 4);

    /**
     * Given to the chooser so its file dialog lists only these image extensions.
     */
    IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"}, "JPEG,JPG,TIF,TIFF Image Files");

    /**
     * Source of the product file, configuration folder, parent frame and cart view used throughout
     * the class.
     */
    OrderInfoGui orderInfoGui;
    public String orderFolderPath;
    /**
     * `editable` gates the chooser's editability and the whole save path on close. `forCreation`
     * makes closing build a new order product.
     */
    boolean editable; 
    boolean forCreation = true;
    /**
     * The mode flags are set only in `initialize`, from the product type string, and are all false
     * for the default slimbook mode. They are not exclusive: the FotoGraphicSquare type also sets
     * the passepartout flag.
     */
    boolean modalitaSpiraleCarnevale = false;
    boolean modalitaHappyFrame_or_MultiFoglioMiniAuto = false;
    boolean modalitaCartellinaCarnevaleGrande = false;
    boolean modalitaCartellinaPersonalizzataCarnevale = false;
    boolean modalitaCartellinaCarnevalePassepartout = false;
    /**
     * Only the FotoGraphicSquare type sets this flag, and it always sets the passepartout flag
     * together with it.
     */
    boolean modalitaFotoGraphicSquare = false;
    ProdottoForEditing prodottoForEditing;

    /**
     * Null when a new product is being created, until closing builds one. Non-null means an
     * existing order product is being edited.
     */
    private ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    /**
     * Supplied from outside through the setter. When present in personalised mode, changes in the
     * kit count push the new quantity into it and recompute its quote.
     */
    private JdOpzioniOffsetMinimal jdOpzioniOffsetMinimalCurr;
    /**
     * Options for the cartellina grande and passepartout modes. They are loaded from the existing
     * product or set by the options dialog. Null means they were never chosen, which makes
     * `checkConfiguration` open the dialog.
     */
    OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande;
    FileProdotti fileProdotti;
    EditingProdottoListener editingProdottoListener;
    /**
     * `productDir` is `<order parentDir>/prod/<albumFolderName>`. For a new product
     * `albumFolderName` is the creation time in milliseconds.
     */
    File productDir;
    String albumFolderName;
    int idGruppo;
    ProdottoForMenu prodottoForMenu;
    

    /** Creates new form */
    public JpCreateOrderForCollectionV2() {
        // The generated layout must exist before the fields below configure its components.
        initComponents();

        // Publishes this panel through the static field for code that has no reference to it.
        staticInstance = this;

        SystemUtils.setHandCursorMouse(jbChiudiOrdine);
        SystemUtils.setHandCursorMouse(jbInfos);

        // Makes the chooser build kit items for collections. The image filter limits the files its
        // file dialog offers.
        jpChoseImageFiles.setObjectListItemFactory(new ObjectListItemFactoryForCollection());
        jpChoseImageFiles.setFileFilterForFileChooser(fileFilter);
        jpChoseImageFiles.setAutoInsertImageOnModelloVisible(false); 
        jpElementsList.setAutoScrollToEnd(true);
    }


    public void initialize(boolean editable, boolean forCreation, OrderInfoGui _gui, 
                            ProdottoForMenu prodottoForMenu,
                            int idGruppo,
                            ProdottoItemForOrderInfos prodottoItemForOrderInfos, 
                            EditingProdottoListener editingProdottoListener
    ) {
        // Clears both lists because the panel is reused; kits or selections from the previous
        // product would otherwise remain.
        jpElementsList.removeAll();
        jpChoseImageFiles.removeChosenObjects();
        
        // These are stored first, because `prodottoForEditing` below is looked up by the new
        // `idGruppo` in the new GUI's product file.
        this.editable = editable;
        this.forCreation = forCreation;
        this.orderInfoGui = _gui;
        this.prodottoForMenu = prodottoForMenu;
        this.idGruppo = idGruppo;
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
        fileProdotti = orderInfoGui.getFileProdotti();
        prodottoForEditing = fileProdotti.getHtProdotti().get(this.idGruppo);
        this.editingProdottoListener = editingProdottoListener;
        
        // Every flag is reset before the type checks, which only ever set flags to true; without
        // the reset a previous product's mode would persist. The OPZIONI panel is made visible
        // again for the same reason.
        modalitaSpiraleCarnevale = false;
        modalitaHappyFrame_or_MultiFoglioMiniAuto = false;
        modalitaCartellinaCarnevaleGrande = false;
        modalitaCartellinaPersonalizzataCarnevale = false;
        modalitaCartellinaCarnevalePassepartout = false;
        modalitaFotoGraphicSquare = false;
        jPanel3.setVisible(true);
        
        // Each type check is an independent `if` on the same non-null type string. Only the
        // FotoGraphicSquare type turns on two flags.
        if (prodottoForMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto")) {
            modalitaSpiraleCarnevale = true;
        }
        
        if (
            this.prodottoForMenu.getTipoProdotto_notnull().equals("happyFrameAuto") 
            || this.prodottoForMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto")
        ) {
            modalitaHappyFrame_or_MultiFoglioMiniAuto = true;
        }
        
        if (prodottoForMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande")) {
            modalitaCartellinaCarnevaleGrande = true;
        }
        
        if (prodottoForMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto")) {
            modalitaCartellinaPersonalizzataCarnevale = true;
            // `jPanel3` holds the OPZIONI button, so personalised cartellina products get no
            // configuration button.
            jPanel3.setVisible(false);
        }
        
        if (prodottoForMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout")) {
            modalitaCartellinaCarnevalePassepartout = true;
        }
        
        if (prodottoForMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare")) {
            // Setting the passepartout flag lets FotoGraphicSquare share the passepartout paths
            // for the options dialog, the photo limit and the configuration copy.
            modalitaFotoGraphicSquare = true;
            modalitaCartellinaCarnevalePassepartout = true;
        }
        
        if (modalitaHappyFrame_or_MultiFoglioMiniAuto || 
            modalitaCartellinaCarnevaleGrande || modalitaCartellinaPersonalizzataCarnevale || modalitaFotoGraphicSquare 
        ) {
            //in queste modalità non si vuole inserire il nome della collection
            jpChoseImageFiles.nascondiNomeBimbo(); 
        }
        
        // Cartellina grande always uses its fixed photo cap. The other named modes,
        // FotoGraphicSquare included through its passepartout flag, use the product's
        // `numMaxFogli` only when it is positive, otherwise leaving the chooser's current cap.
        // Every remaining product switches the chooser to slimbook mode.
        if (modalitaCartellinaCarnevaleGrande) {
            int numMaxFilesDaScegliere = CartellinaCarnevaleGrandeConfs.NUM_MAX_PHOTO_DA_SCEGLIERE_PER_GRUPPO;
            jpChoseImageFiles.setMaxNumberOfObjectToChoose(numMaxFilesDaScegliere);
        } else if (modalitaSpiraleCarnevale || modalitaHappyFrame_or_MultiFoglioMiniAuto || 
                   modalitaCartellinaCarnevalePassepartout || modalitaCartellinaPersonalizzataCarnevale) {
            // A value of zero or less means the product sets no sheet cap, so the chooser keeps
            // whatever cap it had.
            int numMaxFilesDaScegliere = this.prodottoForMenu.getNumMaxFogli();
            if (numMaxFilesDaScegliere > 0) {
                jpChoseImageFiles.setMaxNumberOfObjectToChoose(numMaxFilesDaScegliere);
            }
        } else {
            // Slimbook mode is the case where none of the five mode flags is set, matching
            // `isModalitaSlimbook`.
            jpChoseImageFiles.setModalitaSlimbook(true);
        }
        
        jpChoseImageFiles.invalidate();
        jpChoseImageFiles.repaint();
        OrderInfo.getCurrentOrderInfo().recursiveWriteMD5();
        String nomeProdotto = prodottoForMenu.getNomeProdotto(orderInfoGui);

        // Reset so options from a previously opened product are not reused; they are reloaded
        // below only when editing.
        opzioniCartellinaCarnevaleGrande = null;
        if (prodottoItemForOrderInfos != null) {
            // Cancel stays enabled only for new products. An existing product can be left only
            // through the close path.
            jbAnnulla.setEnabled(false);
            //stiamo modificando un prodotto esistente
            System.out.println("Modifica di un prodotto: " + nomeProdotto);
            // Reuses the saved folder name so the existing kits in that folder are found.
            albumFolderName = prodottoItemForOrderInfos.albumFolderName;
            // The cartellina options are recovered from the saved offset options, if there are
            // any.
            OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = prodottoItemForOrderInfos.getOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());
            if (opzioniStampaOffsetMinimal != null) {
                opzioniCartellinaCarnevaleGrande = opzioniStampaOffsetMinimal.getOpzioniCartellinaCarnevaleGrande();
            }
        } else {
            //qua stiamo aprendo un nuovo prodotto...
            jbAnnulla.setEnabled(true);
            System.out.println("Apertura di un nuovo prodotto: " + nomeProdotto);
            // A new product gets a folder named after the current time in milliseconds.
            // `forCreation` is forced true so closing always builds its order product.
            albumFolderName = ""+System.currentTimeMillis();
            forCreation = true;
        }

        // For example, parentDir "/ord" and albumFolderName "X" give "/ord/prod/X", which is also
        // where `creaKit` writes the kit XML files.
        productDir = new File(OrderInfo.getCurrentOrderInfo().parentDir + "/" + "prod" , albumFolderName);
        orderFolderPath = productDir.getAbsolutePath();
        // Only existing products have kits on disk to reload; a new product starts with an empty
        // list.
        if (prodottoItemForOrderInfos != null) {
            //stiamo aprendo un ordine esistente
            loadOrdine(orderFolderPath, this.editable);
        }
        // For new products no reload happened, so the chooser still needs the editable flag
        // applied here.
        updateGraphic();
        
        // Configuration is optional for personalised cartellina products, so no dialog is forced
        // on opening.
        if (!modalitaCartellinaPersonalizzataCarnevale) {
            checkConfiguration();
        }
    } 
    
    /**
     * Returns true when the required configuration already exists. Otherwise it opens the
     * configuration dialog and returns whether the user saved it. Both `initialize` and the close
     * paths rely on this, and the close paths refuse to save on false.
     */
    private boolean checkConfiguration() {
        boolean configurationIsOk=false;
        RecursiveFileVital fdConfigFile = new RecursiveFileVital(getPathConfigurationFile());
        boolean showConfigurationWindows = true;
        ConfigurationFileCarnevale confCarnevale = null;
        // Cartellina grande and passepartout modes ignore the configuration file and depend only
        // on the in-memory cartellina options.
        if (!(modalitaCartellinaCarnevaleGrande || modalitaCartellinaCarnevalePassepartout)) {
            // A missing file leaves the flag true, so the dialog opens.
            if (fdConfigFile.exists()) {
                confCarnevale = new ConfigurationFileCarnevale(fdConfigFile);
                // The field that must be present depends on the mode: the header for happy frame
                // and multi-sheet, the cover code for spirale, and the slimbook cover code for
                // every other mode.
                if (modalitaHappyFrame_or_MultiFoglioMiniAuto) {
                    if (confCarnevale.getIntestazione() != null) {
                        showConfigurationWindows = false;
                    }
                } else if (modalitaSpiraleCarnevale) {
                    if (confCarnevale.getCodiceCopertina() != null) {
                        showConfigurationWindows = false;
                    }
                } else {
                    if (confCarnevale.getCodiceCopertinaSlimBook() != null) {
                        showConfigurationWindows = false;
                    }
                }
            }
        } else {
            // Once options were chosen or loaded, no dialog is needed for these modes.
            if (opzioniCartellinaCarnevaleGrande != null) {
                showConfigurationWindows = false;
            }
        }

        // When the dialog is needed, the result is whether the user saved something in it.
        if (showConfigurationWindows) {
            configurationIsOk = showConfigurationWindows(fdConfigFile);
        } else {
            configurationIsOk = true;
        }
        
        return configurationIsOk;
    }
    
    private String getPathConfigurationFile() {
        // The configuration file lives in the GUI's configuration folder under
        // `ConfigurationFileCarnevale.FILE_NAME`.
        return orderInfoGui.getConfigDirUnchecked().getAbsolutePath() + File.separator + ConfigurationFileCarnevale.FILE_NAME;
    }
    
    private String getPathCopertinaPersonalizzata() {
        // Optional cover image in the configuration folder. It is copied into the order folder on
        // close only if it exists.
        return orderInfoGui.getConfigDirUnchecked().getAbsolutePath() + File.separator + "COPERTINA.jpg";
    }
    
    private boolean showConfigurationWindows(RecursiveFileVital fdConfigFile) {
        // Returns true only when the dialog produced a result. Cancelling leaves the previous
        // options or file untouched and returns false.
        boolean configurationSaved = false;
        // The cartellina modes edit in-memory options rather than a file. The dialog is seeded
        // with the current options, which may be null.
        if (modalitaCartellinaCarnevaleGrande || modalitaCartellinaCarnevalePassepartout) {
            JdSceltaOpzioniPerCartellinaCarnevaleGrande jd = new JdSceltaOpzioniPerCartellinaCarnevaleGrande(orderInfoGui, prodottoForMenu, editable, opzioniCartellinaCarnevaleGrande);
            jd.setVisible(true);
            // A null result means the dialog was dismissed, so the previous options are kept.
            OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrandeTmp = jd.getOpzioniCartellinaCarnevaleGrande();
            if (opzioniCartellinaCarnevaleGrandeTmp != null) {
                opzioniCartellinaCarnevaleGrande = opzioniCartellinaCarnevaleGrandeTmp;
                configurationSaved = true;
            }
        } else {
            // The existing file, if any, seeds the dialog; otherwise the dialog starts with null.
            ConfigurationFileCarnevale confCarnevale = null;
            if (fdConfigFile.exists()) {
                confCarnevale = new ConfigurationFileCarnevale(fdConfigFile);
            }

            // Dialog mode: 1 for spirale, 3 for happy frame or multi-sheet, and 2 for every other
            // mode that reaches this branch, slimbook and personalised included.
            int modeConfiguration;
            if (modalitaSpiraleCarnevale) {
                modeConfiguration = 1;
            } else if (modalitaHappyFrame_or_MultiFoglioMiniAuto) {
                modeConfiguration = 3;
            } else {
                modeConfiguration = 2;
            }
            // The configuration folder is created before the dialog, which is handed that folder.
            File fdParent = fdConfigFile.getParentFile();
            if (!fdParent.exists()) {fdParent.mkdirs();}

            JdConfiguration jdConfiguration = new JdConfiguration(orderInfoGui, true, confCarnevale, orderInfoGui.getConfigDirUnchecked(), orderInfoGui.getSoftwareVersion(), modeConfiguration);
            jdConfiguration.setVisible(true);
            confCarnevale = jdConfiguration.getConfigurationFile();

            // The file is written only when the dialog returns a configuration. The parent check
            // is repeated before writing.
            if (confCarnevale != null) {
                fdParent = fdConfigFile.getParentFile();
                if (!fdParent.exists()) {fdParent.mkdirs();}
                confCarnevale.save(fdConfigFile.getAbsolutePath());
                configurationSaved = true;
            }
        }
        
        return configurationSaved;
    }
            
            
    private boolean isNomeCollectionDaMostrare() {
        boolean mostraNomeCollection;
        // The collection name is hidden in exactly the modes where `initialize` hides the name
        // field: happy frame or multi-sheet, cartellina grande, FotoGraphicSquare and
        // personalised. Plain passepartout still shows it.
        if (
            !(modalitaHappyFrame_or_MultiFoglioMiniAuto || modalitaCartellinaCarnevaleGrande || 
                modalitaFotoGraphicSquare || modalitaCartellinaPersonalizzataCarnevale
            )
        ) {
            mostraNomeCollection = true;
        } else {
            mostraNomeCollection = false;
        }
        return mostraNomeCollection;
    }
    
    /**
     * Rebuilds the kit list from the files in the product folder on a worker thread, then applies
     * `editable`. It is used both for reopening an existing product and by `setEditableExternal`.
     */
    private void loadOrdine(String orderFolderPath, boolean editable) {
        File orderDir = new File(orderFolderPath);
        // `listFiles` returns null when the folder does not exist or is not a directory. That null
        // is passed to the thread as is.
        File[] elementsPerOrdine = orderDir.listFiles();
        
        JdWait jdWait=null;
        // The wait dialog is created only when there is at least one entry to load. An empty or
        // missing folder loads without it.
        if ((elementsPerOrdine != null && elementsPerOrdine.length>0) ) {
            jdWait = new JdWait(orderInfoGui.getParentFrame());
        }
        
        // Computed from the current mode flags so the rebuilt items show or hide the collection
        // name the same way new kits do.
        boolean mostraNomeCollection = isNomeCollectionDaMostrare();

        ThreadCreateElementsForOrdine t = new ThreadCreateElementsForOrdine(
                editable, 
                elementsPerOrdine, 
                jdWait,
                this.biConTrasparenza, 
                mostraNomeCollection);
        
        // The thread is started before the wait dialog is shown, so loading is already running
        // while the dialog is up. `join` then waits until the thread has finished before its list
        // is read.
        t.start();
        if (jdWait != null) {
            jdWait.setVisible(true);
        }
        
        try {
            // An interrupt is ignored and execution continues to read the thread's list.
            t.join();
        } catch (InterruptedException ex) {
        }

        // A null list results in an empty kit list, because the loop below checks for null.
        ArrayList<ItemForCollection> listaItemForCollection = t.getListaItemForCollection();

        // Old items and any chosen photos are cleared, so the list holds exactly the kits read
        // from disk.
        jpElementsList.removeAll();

        jpChoseImageFiles.removeChosenObjects();
        for (int i=0; listaItemForCollection!=null && i<listaItemForCollection.size(); i++) {
            jpElementsList.addObjectListItem(listaItemForCollection.get(i));
        }
        
        // Forces an immediate repaint with the list's current graphics so the loaded kits appear
        // at once.
        jpElementsList.paintForced(jpElementsList.getGraphics(), true);
        // Stored here as well because `setEditableExternal` passes a new flag through this method.
        this.editable = editable;
        updateGraphic();


        // Invalidates and re-lays out the nested panels from the list up to `jpSup` so the new
        // item count is sized correctly.
        invalidate();
        jpElementsList.doLayout();
        jPanel1.doLayout();
        jpSup.doLayout();
    } 
    
    private void updateGraphic() {
        // Only the chooser receives the flag; the kit list and buttons are not changed here.
        jpChoseImageFiles.setEditable(editable);
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The panel is a vertical stack of the message bar and an inner stack. The inner stack
        // holds the chooser on the left and the created-kit list on the right, above a bottom bar
        // with Cancel and Save.
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jbInfos = new javax.swing.JButton();
        jpMessage = new javax.swing.JPanel();
        lbMessage1 = new javax.swing.JLabel();
        lbMessage2 = new javax.swing.JLabel();
        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jpLeft = new javax.swing.JPanel();
        jpLeftSup = new javax.swing.JPanel();
        jpChoseImageFiles = new valsavo.raggruppamento.JpChoseImageFilesV2();
        lbSfondo = new javax.swing.JLabel();
        jpRight = new javax.swing.JPanel();
        jpRightSup = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jpRightInf = new javax.swing.JPanel();
        jpElementsList = new valsavo.awts.JpObjectList();
        jpInf = new javax.swing.JPanel();
        jpInfLeft = new javax.swing.JPanel();
        jpInfRight = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbChiudiOrdine = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("Form"); // NOI18N
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel2.setBackground(new java.awt.Color(237, 236, 236));
        jPanel2.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel2.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel2.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        // `jPanel3` holds only the OPZIONI button; `initialize` hides it in personalised
        // cartellina mode.
        jPanel3.setMaximumSize(new java.awt.Dimension(150, 150));
        jPanel3.setMinimumSize(new java.awt.Dimension(150, 150));
        jPanel3.setName(""); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(150, 150));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 8));

        jbInfos.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jbInfos.setText("OPZIONI");
        jbInfos.setFocusPainted(false);
        jbInfos.setName("jbInfos"); // NOI18N
        jbInfos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfosActionPerformed(evt);
            }
        });
        jPanel3.add(jbInfos);

        jPanel2.add(jPanel3);

        jpMessage.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpMessage.setMinimumSize(new java.awt.Dimension(300, 300));
        jpMessage.setName("jpMessage"); // NOI18N
        jpMessage.setOpaque(false);
        jpMessage.setPreferredSize(new java.awt.Dimension(650, 650));

        lbMessage1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lbMessage1.setText("Seleziona la cartella contenente le foto nel riquadro di sinistra. Scegli le singole foto facendo doppio click su ognuna di esse o trascinandole.");
        lbMessage1.setName("lbMessage1"); // NOI18N
        jpMessage.add(lbMessage1);

        lbMessage2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lbMessage2.setText("Completa la creazione del singolo kit premento il tasto CREA");
        lbMessage2.setName("lbMessage2"); // NOI18N
        jpMessage.add(lbMessage2);

        jPanel2.add(jpMessage);

        add(jPanel2);

        jpExt.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpExt.setMinimumSize(new java.awt.Dimension(250, 250));
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setPreferredSize(new java.awt.Dimension(600, 600));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new java.awt.Color(255, 255, 255));
        jpSup.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpSup.setMinimumSize(new java.awt.Dimension(250, 250));
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setPreferredSize(new java.awt.Dimension(700, 700));
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jPanel1.setMinimumSize(new java.awt.Dimension(190, 190));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(280, 280));
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeft.setName("jpLeft"); // NOI18N
        jpLeft.setPreferredSize(new java.awt.Dimension(450, 450));
        jpLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpLeftSup.setName("jpLeftSup"); // NOI18N
        jpLeftSup.setOpaque(false);
        jpLeftSup.setLayout(new java.awt.CardLayout());

        jpChoseImageFiles.setName("jpChoseImageFiles"); // NOI18N
        jpChoseImageFiles.setPreferredSize(new java.awt.Dimension(500, 500));
        // Every property change of the chooser is routed here. Only the "creaKit" property leads
        // to `creaKit`.
        jpChoseImageFiles.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jpChoseImageFilesPropertyChange(evt);
            }
        });
        jpLeftSup.add(jpChoseImageFiles, "card2");

        jpLeft.add(jpLeftSup);

        jPanel1.add(jpLeft);

        lbSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/listaordini/images/bglistaOrdini.jpg"))); // NOI18N
        lbSfondo.setName("_sfondoS_"); // NOI18N
        lbSfondo.setPreferredSize(new java.awt.Dimension(1, 1));
        jPanel1.add(lbSfondo);

        jpRight.setBackground(new java.awt.Color(235, 244, 255));
        jpRight.setMinimumSize(new java.awt.Dimension(160, 160));
        jpRight.setName("jpRight"); // NOI18N
        jpRight.setPreferredSize(new java.awt.Dimension(250, 250));
        jpRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRightSup.setMaximumSize(new java.awt.Dimension(30, 30));
        jpRightSup.setMinimumSize(new java.awt.Dimension(30, 30));
        jpRightSup.setName("jpRightSup"); // NOI18N
        jpRightSup.setOpaque(false);
        jpRightSup.setPreferredSize(new java.awt.Dimension(30, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jLabel2.setText("KIT CREATI");
        jLabel2.setName("jLabel2"); // NOI18N
        jpRightSup.add(jLabel2);

        jpRight.add(jpRightSup);

        jpRightInf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jpRightInf.setName("jpRightInf"); // NOI18N
        jpRightInf.setOpaque(false);
        jpRightInf.setLayout(new java.awt.CardLayout());

        jpElementsList.setHorizontalSpace(5);
        jpElementsList.setMinimumSize(new java.awt.Dimension(160, 160));
        jpElementsList.setName("jpElementsList"); // NOI18N
        jpElementsList.setOpaque(false);
        jpElementsList.setPreferredSize(new java.awt.Dimension(250, 250));
        jpElementsList.setVerticalSpace(10);
        // Additions and removals in the kit list trigger `refreshHtUsedImagesForAbsolutePath`,
        // which keeps the chooser's used-image marks in step with the list.
        jpElementsList.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jpElementsListPropertyChange(evt);
            }
        });
        jpRightInf.add(jpElementsList, "card2");

        jpRight.add(jpRightInf);

        jPanel1.add(jpRight);

        jpSup.add(jPanel1);

        jpExt.add(jpSup);

        jpInf.setBackground(new java.awt.Color(255, 255, 255));
        jpInf.setBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(0, 0, 0), new java.awt.Color(204, 255, 204)));
        jpInf.setMaximumSize(new java.awt.Dimension(50, 50));
        jpInf.setMinimumSize(new java.awt.Dimension(50, 50));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setPreferredSize(new java.awt.Dimension(50, 50));
        jpInf.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpInfLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpInfLeft.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpInfLeft.setMinimumSize(new java.awt.Dimension(300, 300));
        jpInfLeft.setName("jpInfLeft"); // NOI18N
        jpInfLeft.setPreferredSize(new java.awt.Dimension(600, 600));
        jpInfLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        jpInf.add(jpInfLeft);

        jpInfRight.setBackground(new java.awt.Color(255, 255, 255));
        jpInfRight.setMaximumSize(new java.awt.Dimension(300, 300));
        jpInfRight.setMinimumSize(new java.awt.Dimension(300, 300));
        jpInfRight.setName("jpInfRight"); // NOI18N
        jpInfRight.setPreferredSize(new java.awt.Dimension(300, 300));
        jpInfRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jbAnnulla.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/prodotti/images/it/annulla.jpg"))); // NOI18N
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPreferredSize(new java.awt.Dimension(100, 45));
        // Cancel closes the panel without saving anything.
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInfRight.add(jbAnnulla);

        jbChiudiOrdine.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/prodotti/images/it/salvaechiudi.jpg"))); // NOI18N
        jbChiudiOrdine.setFocusPainted(false);
        jbChiudiOrdine.setName("jbChiudiOrdine"); // NOI18N
        jbChiudiOrdine.setPreferredSize(new java.awt.Dimension(100, 45));
        // Save-and-close runs the full validation and save sequence in
        // `jbChiudiOrdineActionPerformed`.
        jbChiudiOrdine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChiudiOrdineActionPerformed(evt);
            }
        });
        jpInfRight.add(jbChiudiOrdine);

        jpInf.add(jpInfRight);

        jpExt.add(jpInf);

        add(jpExt);
    }// </editor-fold>//GEN-END:initComponents

    public void creaKit() {
        // The item snapshot is taken before the new kit is added. It is used both for the order
        // limit and, at the end, to compute the personalised quantity as its length plus one.
        Component[] comps = jpElementsList.getAllItems();
        //controllo il numero di elementi nel carrello! Max 100 items consentiti per ordine. Se si supera il limite, avvisare di salvare e premere aggiungi prodotti!
        if (comps != null && comps.length >= MAX_NUMEBER_OF_ITEMS_PER_ORDER) {
            new JdOptionPane(null, "ATTENZIONE", "Per ogni ordine non puoi creare piu' di "+MAX_NUMEBER_OF_ITEMS_PER_ORDER+" elementi! Salva l'ordine corrente e creane uno nuovo.Le foto correntemente scelte non saranno aggiunte.",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
            jpChoseImageFiles.removeChosenObjects();
            return;
        }
        String collectionName=null;
        ArrayList<String> filesSelectedForCopertina=null;
        // The chosen files are read before the mode branch. The slimbook branch validates cover
        // photos and sheets instead, while the other branch validates this list.
        ArrayList<String> filesSelected = jpChoseImageFiles.getChosenFiles();
        
        int numFogliCreati=0;
        collectionName = jpChoseImageFiles.getCollectionName();
        // Slimbook kits are validated by sheet count and cover photos, the other modes by the
        // number of chosen photos.
        if (isModalitaSlimbook()) {
            int totaleFogli = getTotaleFogliPerSlimbook();
            // Only sheets of kits already in the list are summed, not the new kit's. A total of
            // exactly 70 therefore still allows one more kit, while 71 blocks it.
            if (totaleFogli > 70) {
                new JdOptionPane(null, "ATTENZIONE", "E' stato raggionto il numero massimo di fogli per un sottoordine,\nper crare altri prodotti salvare e premare \"Aggiungi prodotti\"!",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
                return;
            }
            
            // A slimbook kit needs at least one cover photo.
            filesSelectedForCopertina = jpChoseImageFiles.getChosenFilesForCopertina();
            if (filesSelectedForCopertina == null || filesSelectedForCopertina.size() == 0) {
                new JdOptionPane(null, "ATTENZIONE", "Non hai scelto nessuna fotografia per la copertina!",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
                return;
            }
            // The minimum photo rule for slimbooks is decided by the chooser.
            if (!jpChoseImageFiles.verificaNumeroMinimoFilesPerSlimbook()) {
                new JdOptionPane(null, "ATTENZIONE", "Il numero di foto selezionate non e' sufficiente!",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
                return;
            }
            // The sheet count is stored in the kit so that `getTotaleFogliPerSlimbook` can sum it
            // later.
            numFogliCreati = jpChoseImageFiles.getNumeroFogliPerSlimbook();
            
        } else {
            // Every non-slimbook mode needs at least one photo, whatever the limits below say.
            if (filesSelected == null || filesSelected.size()==0) {
                new JdOptionPane(null, "ATTENZIONE", "Non hai scelto nessuna fotografia!",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
                return;
            }
            // The limits default to 1..6 and are replaced by the product's sheet values when those
            // are positive. Cartellina grande overrides both with its constants, and personalised
            // mode then raises the minimum to 2. For example, with `numMaxFogli` 0 and `numFogli`
            // 3 the range is 3..6, so 2 photos are refused.
            int numMaxFilesPerGroup = 6;
            int tmp = prodottoForMenu.getNumMaxFogli();
            if (tmp>0)
                numMaxFilesPerGroup = tmp;
            
            int numMinFilesPerGroup = 1;
            int tmp2 = prodottoForEditing.numFogli;
            if (tmp2 > 0)
                numMinFilesPerGroup = tmp2;

            
            if (modalitaCartellinaCarnevaleGrande) {
                numMaxFilesPerGroup = CartellinaCarnevaleGrandeConfs.NUM_MAX_PHOTO_DA_SCEGLIERE_PER_GRUPPO;
                numMinFilesPerGroup = CartellinaCarnevaleGrandeConfs.NUM_MIN_PHOTO_DA_SCEGLIERE_PER_GRUPPO;
            }
        
            if (modalitaCartellinaPersonalizzataCarnevale) {
                numMinFilesPerGroup = 2;
            }
        
            // The minimum check runs before the maximum check, so a selection outside both gets
            // the minimum message first.
            if (filesSelected != null && filesSelected.size()<numMinFilesPerGroup) {
                new JdOptionPane(null, "ATTENZIONE", "Si devono inserire "+numMinFilesPerGroup+" fotografie!",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
                return;
            }
        
            if (filesSelected != null && filesSelected.size()>numMaxFilesPerGroup) {
                new JdOptionPane(null, "ATTENZIONE", "Non si possono inserire piu' di "+numMaxFilesPerGroup+" fotografie!",  JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);      
                return;
            }
        } 
        
        // Each kit gets its own XML file in the product folder, named after the current time in
        // milliseconds.
        String xmlFilePath = orderFolderPath + "/" + System.currentTimeMillis()+".xml";
        ItemForCollectionInfos itemForCollectionInfos = new ItemForCollectionInfos(collectionName, filesSelectedForCopertina, filesSelected, numFogliCreati, xmlFilePath);
        // The wait dialog is shown only when the kit contains TIF files; JPEG-only kits are built
        // without it.
        boolean withTifFiles = itemForCollectionInfos.containsTifFiles();
        JdWait jdWait=null;
        if (withTifFiles) {
            jdWait = new JdWait(orderInfoGui.getParentFrame());
        }
        boolean mostraNomeCollection = isNomeCollectionDaMostrare();
        // Built on a worker thread; as in `loadOrdine`, the dialog is shown after `start` and
        // `join` waits for the result.
        ThreadCreateItemForCollection t = new ThreadCreateItemForCollection(itemForCollectionInfos, editable, mostraNomeCollection, jdWait, biConTrasparenza);
        t.start();
        if (jdWait != null) {
            jdWait.setVisible(true);
        }
        try {
            t.join();
        } catch (InterruptedException ex) {}

        // A null item means the thread produced no kit. The chosen photos are then kept so the
        // user can retry.
        ItemForCollection itemCreated = t.getItemCreated();
        // On success the chooser's selection is cleared before the kit is appended to the list.
        if (itemCreated != null) {
            jpChoseImageFiles.removeChosenObjects();
            jpElementsList.addObjectListItem(itemCreated);
        }
        // The quantity is the pre-add count plus one, so 2 existing kits give 3. It is pushed only
        // when the snapshot was non-empty, which means the very first kit does not update the
        // quote here.
        if (modalitaCartellinaPersonalizzataCarnevale && jdOpzioniOffsetMinimalCurr!=null && itemCreated != null) {
            if (comps != null && comps.length>0) {
                jdOpzioniOffsetMinimalCurr.setQtaKitCartellinaCarnevalePersonalizzata(comps.length+1);
                jdOpzioniOffsetMinimalCurr.calcolaPreventivo();
            }
        }
    }

    private void jpElementsListPropertyChange(java.beans.PropertyChangeEvent evt)//GEN-FIRST:event_jpElementsListPropertyChange
    {//GEN-HEADEREND:event_jpElementsListPropertyChange
        // A null property name is tolerated; any other property of the list is ignored.
        String prop = evt.getPropertyName();
        if (prop != null && (prop.equals(JpObjectList.ACTION_ITEM_ADDED) || prop.equals(JpObjectList.ACTION_ITEM_REMOVED) || prop.equals(JpObjectList.ACTION_ITEM_REMOVED_ALL))) {
            refreshHtUsedImagesForAbsolutePath();
        }
    }//GEN-LAST:event_jpElementsListPropertyChange

    private void jbChiudiOrdineActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbChiudiOrdineActionPerformed
    {//GEN-HEADEREND:event_jbChiudiOrdineActionPerformed
        // The collection XML sits in the product folder under
        // `InfoCollection.ORDER_INFO_FILE_NAME`.
        File xmlOrderFile = new File(orderFolderPath, InfoCollection.ORDER_INFO_FILE_NAME);
         // When not editable, only the closing steps at the end run and nothing is saved.
         if (editable) {
            Component[] itemsForCollection = jpElementsList.getAllItems();
            if (itemsForCollection == null || itemsForCollection.length == 0) {
                JOptionPane.showMessageDialog(this, "L'ordine risulta vuoto!");
                return;
            }
            // Cartellina grande orders need at least `NUM_MIN_KIT_PER_ORDINE` kits before they can
            // be saved.
            if (modalitaCartellinaCarnevaleGrande && itemsForCollection.length< CartellinaCarnevaleGrandeConfs.NUM_MIN_KIT_PER_ORDINE) {
                JOptionPane.showMessageDialog(this, "Bisogna creare almeno "+CartellinaCarnevaleGrandeConfs.NUM_MIN_KIT_PER_ORDINE+" Kit per poter inviare l'ordine");
                return;
            }

            //la configurazione per la cartellina personalizzata non è obbligatoria
            if (!modalitaCartellinaPersonalizzataCarnevale) {
                boolean configurationIsOk = checkConfiguration();
                if (!configurationIsOk) {
                    String message = "Per poter salvare l'ordine occorre inserire almeno una volta i propri dati.";
                    if (modalitaCartellinaCarnevaleGrande || modalitaCartellinaCarnevalePassepartout) {
                        message = "Per poter salvare l'ordine occorre impostare le opzioni richieste.";
                    }
                    JOptionPane.showMessageDialog(this, message);
                    return;
                }
            }
            
            // The product folder is created before the collection file and the copied files are
            // written into it.
            productDir.mkdirs();

            // Only an explicit No aborts; closing the confirmation dialog continues with the save.
            if (!jpChoseImageFiles.getChosenObjectItems().isEmpty()) {
                int ans = JOptionPane.showConfirmDialog(this, "Il carrello contiene alcune foto. Chiudere comunque?", "ATTENZIONE", JOptionPane.YES_NO_OPTION);
                if (ans==JOptionPane.NO_OPTION) {
                    return;
                }
            }
            InfoCollection infoCollection=null;
            // Any failure while reading an existing collection file replaces it with a fresh
            // collection that is saved at once, so the steps below always have a non-null object.
            if (xmlOrderFile.exists()) {
                try {
                    infoCollection = new InfoCollection( xmlOrderFile);
                } catch (Throwable t) {
                    infoCollection = new InfoCollection("ordine con prodotti raggruppati", System.currentTimeMillis());
                    infoCollection.save(xmlOrderFile);
                }
            } else {
                infoCollection = new InfoCollection("ordine con prodotti raggruppati", System.currentTimeMillis());
                infoCollection.save(xmlOrderFile);
            }
            
            // Spirale orders ask for the print type. Option index 0 (`YES_OPTION`) stores type 1,
            // index 1 (`NO_OPTION`) stores type 2, and closing the dialog aborts the save.
            if (modalitaSpiraleCarnevale) {
                Object []options = {"Stampa offset", "Stampa fotografica"};
                int tipoStampa = JOptionPane.showOptionDialog(this, "Delle foto appena scelte,\ndesideri ricevere la stampa offset o la stampa fotografica?", "Stampa Offset o fotografica?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
                if (tipoStampa==JOptionPane.YES_OPTION) {
                    infoCollection.setTypeOrder(1);
                } else if (tipoStampa==JOptionPane.NO_OPTION) {
                    infoCollection.setTypeOrder(2);
                } else {
                    return;
                }

                // The three paper buttons map by index: 0 stores 1, 1 stores 2, and 2
                // (`CANCEL_OPTION`) stores 4. Closing the dialog aborts. For offset prints the
                // paper type already stored in the collection is left as it was.
                if (tipoStampa==JOptionPane.NO_OPTION) {//se la stampa scelta non è "offset", suppongo sia "fotografica"
                    Object []tipiCarta = {"LUCIDA", "SATINATA", "SETA"};
                    int tipoCartaFotografica = JOptionPane.showOptionDialog(this, "Scegli adesso il tipo di carta fotografica...", "Tipo di carta fotografica", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, tipiCarta, null);
                    if (tipoCartaFotografica==JOptionPane.YES_OPTION) {
                        infoCollection.setIdTipoCartaFotografica(1);
                    } else if (tipoCartaFotografica==JOptionPane.NO_OPTION) {
                        infoCollection.setIdTipoCartaFotografica(2);
                    } else if (tipoCartaFotografica==JOptionPane.CANCEL_OPTION) {
                        infoCollection.setIdTipoCartaFotografica(4);
                    } else {
                        return;
                    }
                }
                
                // The extra options dialog is seeded with the packaging and brochure values
                // already stored in the collection.
                OpzioniExtraCarnevale opzioniExtraCarnevale=null;
                if (infoCollection!=null) {
                    opzioniExtraCarnevale = new OpzioniExtraCarnevale(infoCollection.isWithConfezione(), infoCollection.getQtaBrochure());
                }

                int numberOfItemsForCollection=0;
                if (itemsForCollection!=null)
                    numberOfItemsForCollection = itemsForCollection.length;

                // Packaging can be chosen only for print type 1.
                boolean sceltaConfezioneEnabled = (infoCollection.getTypeOrder()==1);
                
                JdSceltaOpzioniExtraCarnevale jdSceltaOpzioniExtra = new JdSceltaOpzioniExtraCarnevale(orderInfoGui, opzioniExtraCarnevale, numberOfItemsForCollection, sceltaConfezioneEnabled);
                jdSceltaOpzioniExtra.setVisible(true);
                opzioniExtraCarnevale = jdSceltaOpzioniExtra.getOpzioniExtraCarnevale();
                // Cancelling aborts. The print and paper types set above stay only in memory,
                // because the save below is skipped.
                if (opzioniExtraCarnevale==null) {
                    return;
                }
                infoCollection.setWithConfezione(opzioniExtraCarnevale.isWithConfezione());
                infoCollection.setQtaBrochure(opzioniExtraCarnevale.getQtaBrochure());
            }
            
            // Persists the collection, including the choices just made in spirale mode.
            infoCollection.save(xmlOrderFile);
            
            int numTotFoto=0;
            int numKitMaxi=0;
            int numKitMini=0;
            
            // Each kit with 3 or fewer photos counts as mini and each larger one as maxi. For
            // example, kits of 2, 3, 4 and 6 photos give 2 mini, 2 maxi and 15 photos in total.
            for (int i=0; itemsForCollection!=null && i<itemsForCollection.length; i++) {
                // Every item in the list is cast to `ItemForCollection`; any other component type
                // would throw here.
                ItemForCollection singleItemForCollection = (ItemForCollection) itemsForCollection[i];
                int intTmp = singleItemForCollection.getItemForCollectionInfos().getListaFilesPath().size();
                numTotFoto+=intTmp;
                if (intTmp<=3) {
                    numKitMini++;
                } else {
                    numKitMaxi++;
                }
                // Each kit's info is saved with its collection name after
                // `StringUtilities.settaInizialiMaiuscole`.
                String collectionName = StringUtilities.settaInizialiMaiuscole(singleItemForCollection.getCollectionName());
                singleItemForCollection.getItemForCollectionInfos().save(collectionName);
            }

            // A new product gets the next "PROD" node name after the last product of the current
            // order.
            if (forCreation) {
                ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = OrderInfo.getCurrentOrderInfo().getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
                String s;
                if (listaProdottiForOrderInfos.size() > 0) {
                    // Only the last product in the list is used, not the highest number. For
                    // example, "PROD007" gives "007", which parses to 7 and becomes 8 before
                    // formatting. With no products the counter becomes 1. A suffix that is not
                    // numeric makes `parseInt` throw.
                    ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos) listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size() - 1);
                    s = lastP.xmlNodeName.substring("PROD".length());
                } else {
                    s = "0";
                }
                int counter = Integer.parseInt(s);
                counter++;
                String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                String xmlNodeName = "PROD" + strCounter;
                
                // The product id comes from the first format of the product, and `idGruppo` is
                // refreshed from the product itself.
                int idProdotto = prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                idGruppo = prodottoForEditing.prodottoPerMenu.idGruppo;
                prodottoItemForOrderInfos = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(OrderInfo.getCurrentOrderInfo(), fileProdotti, xmlNodeName, prodottoForEditing.numMinimoCopie, null, false,
                    new ArrayList<>(), idGruppo, idProdotto, albumFolderName, prodottoForEditing.numFogli, 0, null, null, null);

            }
            // The configuration file is copied into the product folder only in the modes that use
            // it, which excludes cartellina grande, passepartout and personalised.
            RecursiveFileVital fdConf = new RecursiveFileVital(getPathConfigurationFile());

            if (!modalitaCartellinaCarnevaleGrande && !modalitaCartellinaCarnevalePassepartout && !modalitaCartellinaPersonalizzataCarnevale) {
                fdConf.copyThisTo(orderFolderPath);
            }
            
            //copiamo l'eventuale copertina personalizzata
            fdConf = new RecursiveFileVital(getPathCopertinaPersonalizzata());
            // The optional custom cover is copied whenever it exists, in every mode.
            if (fdConf.exists()) {
                fdConf.copyThisTo(orderFolderPath);
            }

            
            // The offset options record the product type and quantity for every mode. The quantity
            // equals the number of kits.
            OpzioniStampaOffsetMinimal opzioniMinimal = new OpzioniStampaOffsetMinimal();
            opzioniMinimal.setTipoProdotto_notnull(prodottoForMenu.getTipoProdotto_notnull());
            opzioniMinimal.setBollettazioneDaFileProdotti(true);
            opzioniMinimal.setQta(itemsForCollection.length);
            // The collection fields are copied only outside slimbook mode; slimbook orders store
            // just type, quantity and OS name.
            if (!isModalitaSlimbook()) {
                opzioniMinimal.setKitcarConConfezione(infoCollection.isWithConfezione());
                opzioniMinimal.setKitcarNumBrochure(infoCollection.getQtaBrochure());
                opzioniMinimal.setKitcarTipoOrdine(infoCollection.getTypeOrder());
                opzioniMinimal.setKitcarIdTipoCarta(infoCollection.getIdTipoCartaFotografica());
                opzioniMinimal.setKitcarNumFoto(numTotFoto);
                opzioniMinimal.setKitcarNumKitMini(numKitMini);
                opzioniMinimal.setKitcarNumKitMaxy(numKitMaxi);
            }

            // With cartellina options on the Europe site, the taxable amount is the first format's
            // price times the kit count. The mini passepartout surcharge is added per kit when
            // that option is set. For example, price 2.5 and 10 kits give 25.0 plus 10 surcharges.
            if (opzioniCartellinaCarnevaleGrande != null) {
                opzioniMinimal.setOpzioniCartellinaCarnevaleGrande(opzioniCartellinaCarnevaleGrande);
                if (orderInfoGui.isSitoForEuropa()) {
                    int qta = itemsForCollection.length;
                    boolean isWithCartellinaMini = opzioniCartellinaCarnevaleGrande.isWithMiniCartellinePassepartoutAccoppiato();
                    double imponibileProdotto = this.prodottoForEditing.prodottoPerMenu.listaFormati.get(0).prezzo * qta;
                    if (isWithCartellinaMini) {
                        imponibileProdotto += qta * OpzioniStampaOffsetMinimal.PREZZO_MINI_CARTELLINE_PASSEPARTOUT;
                    }
                    this.getProdottoItemForOrderInfos().setPrezzoPreventivoProdottoPro(imponibileProdotto);
                }
            }

            opzioniMinimal.setOsName(SystemUtils.getOSName());
            // The order product's quantity is set to the number of kits.
            prodottoItemForOrderInfos.qta = itemsForCollection.length;
            
            // The options are attached to the product and saved into the current order before the
            // listener sees it.
            this.getProdottoItemForOrderInfos().setOpzioniStampaOffsetMinimal(opzioniMinimal);
            this.getProdottoItemForOrderInfos().saveOpzioniStampaOffsetMinimal(OrderInfo.getCurrentOrderInfo());
            
            // The listener receives the product, which was just built for new products.
            if (editingProdottoListener!=null) {
                System.out.println("JpSceltaFoto:editingProdottoListener.editingCompleted");
                editingProdottoListener.editingCompleted(getProdottoItemForOrderInfos(), prodottoForEditing, null);
            }
        }
        //chiudo il finestra
        jpChoseImageFiles.destroy();
        // These closing steps run whether or not anything was saved: the chooser is destroyed, the
        // list is cleared, the cart is shown, the order is saved and the panel is hidden.
        jpElementsList.removeAll();
        orderInfoGui.showCarrello();
        OrderInfo.saveCurrentOrder();
        this.setVisible(false);
        System.out.println("JpSceltaFoto:Chiusura!!");
        SystemUtils.freeMemory();
        orderInfoGui.force_paint();
    }//GEN-LAST:event_jbChiudiOrdineActionPerformed

    private void jbInfosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbInfosActionPerformed
    {//GEN-HEADEREND:event_jbInfosActionPerformed
        // Opens the configuration or options dialog on demand; whether it was saved is ignored.
        RecursiveFileVital fdConfigFile = new RecursiveFileVital(getPathConfigurationFile());
        showConfigurationWindows(fdConfigFile);
    }//GEN-LAST:event_jbInfosActionPerformed

    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbAnnullaActionPerformed
    {//GEN-HEADEREND:event_jbAnnullaActionPerformed
       // Returns to the default view and disposes the chooser and list without writing any file.
       orderInfoGui.showFullPanelDefault();
       jpChoseImageFiles.destroy();
       jpElementsList.removeAll();
       this.setVisible(false);
       System.out.println("JpCreateOrderForCollectionV2:ANNULLA -> chiusura della finestra");
    }//GEN-LAST:event_jbAnnullaActionPerformed

    private void jpChoseImageFilesPropertyChange(java.beans.PropertyChangeEvent evt)//GEN-FIRST:event_jpChoseImageFilesPropertyChange
    {//GEN-HEADEREND:event_jpChoseImageFilesPropertyChange
       String propertyName = evt.getPropertyName();
       JpChoseImageFilesV2 jpChoseImageFiles = this.jpChoseImageFiles;
       // Any other property name from the chooser is ignored.
       if (propertyName.equals("creaKit")) {
            creaKit();
       }
    }//GEN-LAST:event_jpChoseImageFilesPropertyChange

    public boolean chiudiOrdineExternal() {
        // Runs the same validation, dialogs and saving as the close button, but returns false
        // wherever that handler returns early and true otherwise. After saving it shows the cart
        // and saves the order, but it leaves this panel's chooser, list and visibility unchanged.
        File xmlOrderFile = new File(orderFolderPath, InfoCollection.ORDER_INFO_FILE_NAME);
        // When not editable nothing is saved and the method still returns true after the closing
        // steps.
        if (editable) {
            Component[] itemsForCollection = jpElementsList.getAllItems();
            if (itemsForCollection == null || itemsForCollection.length == 0) {
                JOptionPane.showMessageDialog(this, "L'ordine risulta vuoto!");
                return false;
            }
            if (modalitaCartellinaCarnevaleGrande && itemsForCollection.length< CartellinaCarnevaleGrandeConfs.NUM_MIN_KIT_PER_ORDINE) {
                JOptionPane.showMessageDialog(this, "Bisogna creare almeno "+CartellinaCarnevaleGrandeConfs.NUM_MIN_KIT_PER_ORDINE+" Kit per poter inviare l'ordine");
                return false;
            }

            //la configurazione per la cartellina personalizzata non è obbligatoria
            if (!modalitaCartellinaPersonalizzataCarnevale) {
                boolean configurationIsOk = checkConfiguration();
                if (!configurationIsOk) {
                    String message = "Per poter salvare l'ordine occorre inserire almeno una volta i propri dati.";
                    if (modalitaCartellinaCarnevaleGrande || modalitaCartellinaCarnevalePassepartout) {
                        message = "Per poter salvare l'ordine occorre impostare le opzioni richieste.";
                    }
                    JOptionPane.showMessageDialog(this, message);
                    return false;
                }
            }
            
            productDir.mkdirs();

            // As on the button path, only an explicit No returns false.
            if (!jpChoseImageFiles.getChosenObjectItems().isEmpty()) {
                int ans = JOptionPane.showConfirmDialog(this, "Il carrello contiene alcune foto. Chiudere comunque?", "ATTENZIONE", JOptionPane.YES_NO_OPTION);
                if (ans==JOptionPane.NO_OPTION) {
                    return false;
                }
            }
            InfoCollection infoCollection=null;
            if (xmlOrderFile.exists()) {
                try {
                    infoCollection = new InfoCollection( xmlOrderFile);
                } catch (Throwable t) {
                    infoCollection = new InfoCollection("ordine con prodotti raggruppati", System.currentTimeMillis());
                    infoCollection.save(xmlOrderFile);
                }
            } else {
                infoCollection = new InfoCollection("ordine con prodotti raggruppati", System.currentTimeMillis());
                infoCollection.save(xmlOrderFile);
            }
            
            // The spirale dialogs map choices to the same print and paper codes as the button
            // handler, and any dismissal returns false.
            if (modalitaSpiraleCarnevale) {
                Object []options = {"Stampa offset", "Stampa fotografica"};
                int tipoStampa = JOptionPane.showOptionDialog(this, "Delle foto appena scelte,\ndesideri ricevere la stampa offset o la stampa fotografica?", "Stampa Offset o fotografica?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
                if (tipoStampa==JOptionPane.YES_OPTION) {
                    infoCollection.setTypeOrder(1);
                } else if (tipoStampa==JOptionPane.NO_OPTION) {
                    infoCollection.setTypeOrder(2);
                } else {
                    return false;
                }

                if (tipoStampa==JOptionPane.NO_OPTION) {//se la stampa scelta non è "offset", suppongo sia "fotografica"
                    Object []tipiCarta = {"LUCIDA", "SATINATA", "SETA"};
                    int tipoCartaFotografica = JOptionPane.showOptionDialog(this, "Scegli adesso il tipo di carta fotografica...", "Tipo di carta fotografica", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, tipiCarta, null);
                    if (tipoCartaFotografica==JOptionPane.YES_OPTION) {
                        infoCollection.setIdTipoCartaFotografica(1); //lucida
                    } else if (tipoCartaFotografica==JOptionPane.NO_OPTION) {
                        infoCollection.setIdTipoCartaFotografica(2); //satinata
                    } else if (tipoCartaFotografica==JOptionPane.CANCEL_OPTION) {
                        infoCollection.setIdTipoCartaFotografica(4); //seta
                    } else {
                        return false;
                    }
                }
                
                OpzioniExtraCarnevale opzioniExtraCarnevale=null;
                if (infoCollection!=null) {
                    opzioniExtraCarnevale = new OpzioniExtraCarnevale(infoCollection.isWithConfezione(), infoCollection.getQtaBrochure());
                }

                int numberOfItemsForCollection=0;
                if (itemsForCollection!=null)
                    numberOfItemsForCollection = itemsForCollection.length;

                boolean sceltaConfezioneEnabled = (infoCollection.getTypeOrder()==1);
                
                JdSceltaOpzioniExtraCarnevale jdSceltaOpzioniExtra = new JdSceltaOpzioniExtraCarnevale(orderInfoGui, opzioniExtraCarnevale, numberOfItemsForCollection, sceltaConfezioneEnabled);
                jdSceltaOpzioniExtra.setVisible(true);
                opzioniExtraCarnevale = jdSceltaOpzioniExtra.getOpzioniExtraCarnevale();
                if (opzioniExtraCarnevale==null) {
                    return false;
                }
                infoCollection.setWithConfezione(opzioniExtraCarnevale.isWithConfezione());
                infoCollection.setQtaBrochure(opzioniExtraCarnevale.getQtaBrochure());
            }
            
            infoCollection.save(xmlOrderFile);
            
            int numTotFoto=0;
            int numKitMaxi=0;
            int numKitMini=0;
            
            // Kits are counted mini or maxi with the same 3-photo threshold, and each kit's info
            // is saved.
            for (int i=0; itemsForCollection!=null && i<itemsForCollection.length; i++) {
                ItemForCollection singleItemForCollection = (ItemForCollection) itemsForCollection[i];
                int intTmp = singleItemForCollection.getItemForCollectionInfos().getListaFilesPath().size();
                numTotFoto+=intTmp;
                if (intTmp<=3) {
                    numKitMini++;
                } else {
                    numKitMaxi++;
                }
                String collectionName = StringUtilities.settaInizialiMaiuscole(singleItemForCollection.getCollectionName());
                singleItemForCollection.getItemForCollectionInfos().save(collectionName);
            }

            // New products get the next "PROD" number, derived from the last product in the order.
            if (forCreation) {
                ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = OrderInfo.getCurrentOrderInfo().getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);
                String s;
                if (listaProdottiForOrderInfos.size() > 0) {
                    ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos) listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size() - 1);
                    s = lastP.xmlNodeName.substring("PROD".length());
                } else {
                    s = "0";
                }
                int counter = Integer.parseInt(s);
                counter++;
                String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                String xmlNodeName = "PROD" + strCounter;
                
                int idProdotto = prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                idGruppo = prodottoForEditing.prodottoPerMenu.idGruppo;
                prodottoItemForOrderInfos = ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(OrderInfo.getCurrentOrderInfo(), fileProdotti, xmlNodeName, prodottoForEditing.numMinimoCopie, null, false,
                    new ArrayList<>(), idGruppo, idProdotto, albumFolderName, prodottoForEditing.numFogli, 0, null, null, null);

            }

            // Configuration and cover copies follow the same mode rules as the button handler.
            RecursiveFileVital fdConf = new RecursiveFileVital(getPathConfigurationFile());

            if (!modalitaCartellinaCarnevaleGrande && !modalitaCartellinaCarnevalePassepartout && !modalitaCartellinaPersonalizzataCarnevale) {
                fdConf.copyThisTo(orderFolderPath);
            }
            
            //copiamo l'eventuale copertina personalizzata
            fdConf = new RecursiveFileVital(getPathCopertinaPersonalizzata());
            if (fdConf.exists()) {
                fdConf.copyThisTo(orderFolderPath);
            }

            
            OpzioniStampaOffsetMinimal opzioniMinimal = new OpzioniStampaOffsetMinimal();
            opzioniMinimal.setTipoProdotto_notnull(prodottoForMenu.getTipoProdotto_notnull());
            opzioniMinimal.setBollettazioneDaFileProdotti(true);
            // The quantity and, outside slimbook mode, the collection fields are put into a fresh
            // options object.
            opzioniMinimal.setQta(itemsForCollection.length);
            if (!isModalitaSlimbook()) {
                opzioniMinimal.setKitcarConConfezione(infoCollection.isWithConfezione());
                opzioniMinimal.setKitcarNumBrochure(infoCollection.getQtaBrochure());
                opzioniMinimal.setKitcarTipoOrdine(infoCollection.getTypeOrder());
                opzioniMinimal.setKitcarIdTipoCarta(infoCollection.getIdTipoCartaFotografica());
                opzioniMinimal.setKitcarNumFoto(numTotFoto);
                opzioniMinimal.setKitcarNumKitMini(numKitMini);
                opzioniMinimal.setKitcarNumKitMaxy(numKitMaxi);
            }

            // The Europe-site price is computed as price times kits, plus the per-kit mini
            // surcharge when that option is set.
            if (opzioniCartellinaCarnevaleGrande != null) {
                opzioniMinimal.setOpzioniCartellinaCarnevaleGrande(opzioniCartellinaCarnevaleGrande);
                if (orderInfoGui.isSitoForEuropa()) {
                    int qta = itemsForCollection.length;
                    boolean isWithCartellinaMini = opzioniCartellinaCarnevaleGrande.isWithMiniCartellinePassepartoutAccoppiato();
                    double imponibileProdotto = this.prodottoForEditing.prodottoPerMenu.listaFormati.get(0).prezzo * qta;
                    if (isWithCartellinaMini) {
                        imponibileProdotto += qta * OpzioniStampaOffsetMinimal.PREZZO_MINI_CARTELLINE_PASSEPARTOUT;
                    }
                    this.getProdottoItemForOrderInfos().setPrezzoPreventivoProdottoPro(imponibileProdotto);
                }
            }

            opzioniMinimal.setOsName(SystemUtils.getOSName());
            // The kit count becomes the order product's quantity before the listener is notified.
            prodottoItemForOrderInfos.qta = itemsForCollection.length;
            
            if (editingProdottoListener!=null) {
                System.out.println("JpSceltaFoto:editingProdottoListener.editingCompleted");
                editingProdottoListener.editingCompleted(getProdottoItemForOrderInfos(), prodottoForEditing, null);
            }
        }
        // The cart is shown and the order saved even when nothing was edited.
        orderInfoGui.showCarrello();
        OrderInfo.saveCurrentOrder();
        System.out.println("JpSceltaFoto:Chiusura!!");
        SystemUtils.freeMemory();
        orderInfoGui.force_paint();
        return true;
    }
    
    private int getTotaleFogliPerSlimbook() {
        // Sums the stored sheet count of every kit in the list. For example, kits of 20, 25 and 30
        // sheets give 75, which makes `creaKit` refuse another slimbook kit.
        int totale=0;
        Component[] itemsForCollection = jpElementsList.getAllItems();
        for (int i=0; itemsForCollection!=null && i<itemsForCollection.length; i++) {
            ItemForCollection singleItemForCollection = (ItemForCollection) itemsForCollection[i];
            totale += singleItemForCollection.getItemForCollectionInfos().getNumFogliCreati();
        }
        return totale;
    }


    //metodi per il passepartout carnevale ---------------->
    public boolean isModalitaSlimbook() {
        // True only when none of the five flags is set. FotoGraphicSquare is excluded through the
        // passepartout flag it always sets.
        return !modalitaSpiraleCarnevale && !modalitaHappyFrame_or_MultiFoglioMiniAuto && !modalitaCartellinaCarnevaleGrande && !modalitaCartellinaCarnevalePassepartout && !modalitaCartellinaPersonalizzataCarnevale;
    }
    
    public void removeSalvaChiudiPanel() { //usato per passepartout
        // Hides the bottom bar holding Cancel and Save, leaving `chiudiOrdineExternal` as the way
        // to save from outside.
        this.jpInf.setVisible(false);
    }
    
    public void refreshHtUsedImagesForAbsolutePath() {
        // Rebuilds from scratch, from every kit in the list, the set of photo paths in use,
        // covering both content and cover photos, and hands it to the chooser. Each path is both
        // key and value, so a path used by several kits appears once.
        Hashtable<String, String> ht = new Hashtable<>();
        Component[] elems = jpElementsList.getAllItems();
        for (int i=0; i<elems.length; i++) {
            ItemForCollection item = (ItemForCollection) elems[i];
            ArrayList<String> listaFilesPath = item.getItemForCollectionInfos().getListaFilesPath();
            for (int j=0; listaFilesPath!=null && j<listaFilesPath.size(); j++) {
                ht.put(listaFilesPath.get(j), listaFilesPath.get(j)); //le key sono in realtà gli absolute path, ma lascio lo stesso come se fossi nel filechooser, così quando deseleziono un file dalla lista, lo ri-seleziono facilmente.
            }
            // Cover photos are included so they are marked as used as well.
            listaFilesPath = item.getItemForCollectionInfos().getListaFilesPathForCopertina();
            for (int j=0; listaFilesPath!=null && j<listaFilesPath.size(); j++) {
                ht.put(listaFilesPath.get(j), listaFilesPath.get(j)); //le key sono in realtà gli absolute path, ma lascio lo stesso come se fossi nel filechooser, così quando deseleziono un file dalla lista, lo ri-seleziono facilmente.
            }
        }
        // The map is replaced on every call, so removing a kit also frees its photos in the
        // chooser.
        jpChoseImageFiles.setHtUsedImagesForAbsolutePathToFilechooser(ht);
        // Personalised mode pushes the current kit count to the options dialog and recomputes its
        // quote. With an empty list nothing is pushed, so the previous quantity stays.
        if (modalitaCartellinaPersonalizzataCarnevale && jdOpzioniOffsetMinimalCurr!=null) {
            if (elems != null && elems.length>0) {
                jdOpzioniOffsetMinimalCurr.setQtaKitCartellinaCarnevalePersonalizzata(elems.length);
                jdOpzioniOffsetMinimalCurr.calcolaPreventivo();
            }
        }
    }
    //<----------------

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbChiudiOrdine;
    private javax.swing.JButton jbInfos;
    private valsavo.raggruppamento.JpChoseImageFilesV2 jpChoseImageFiles;
    private valsavo.awts.JpObjectList jpElementsList;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpInfLeft;
    private javax.swing.JPanel jpInfRight;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpLeftSup;
    private javax.swing.JPanel jpMessage;
    private javax.swing.JPanel jpRight;
    private javax.swing.JPanel jpRightInf;
    private javax.swing.JPanel jpRightSup;
    private javax.swing.JPanel jpSup;
    private javax.swing.JLabel lbMessage1;
    private javax.swing.JLabel lbMessage2;
    private javax.swing.JLabel lbSfondo;
    // End of variables declaration//GEN-END:variables

    public static int getMAX_NUMBER_TO_CHOSE() {
        // The static getter and setter act on the one value shared by all panels.
        return MAX_NUMBER_TO_CHOSE_PER_ITEMS;
    }

    public static void setMAX_NUMBER_TO_CHOSE(int aMAX_NUMBER_TO_CHOSE) {
        MAX_NUMBER_TO_CHOSE_PER_ITEMS = aMAX_NUMBER_TO_CHOSE;
    }
    
    public ProdottoItemForOrderInfos getProdottoItemForOrderInfos() {
        // Null for a new product until a close path builds it.
        return prodottoItemForOrderInfos;
    }

    public JdOpzioniOffsetMinimal getJdOpzioniOffsetMinimalCurr() {
        // The dialog reference used for the personalised quantity and quote updates.
        return jdOpzioniOffsetMinimalCurr;
    }

    public void setJdOpzioniOffsetMinimalCurr(JdOpzioniOffsetMinimal jdOpzioniOffsetMinimalCurr) {
        this.jdOpzioniOffsetMinimalCurr = jdOpzioniOffsetMinimalCurr;
    }

    public void setEditableExternal(boolean editable) {
        // Reloads all kits from the product folder and applies the new flag to the chooser. It
        // relies on `orderFolderPath` having been set by `initialize`.
        loadOrdine(orderFolderPath, editable);
    }
    
    
    
}
