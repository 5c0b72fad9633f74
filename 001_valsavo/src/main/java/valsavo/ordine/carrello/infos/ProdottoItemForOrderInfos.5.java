package valsavo.ordine.carrello.infos;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import valsavo.commonsapp.FileTransferClientThreadSender;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.Categoria;
import valsavo.menu.MenuUtils;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.OpzioniCartellinaCarnevaleGrande;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.FTCS_Infos;
import valsavo.ordine.invio.InfoInvio;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.cImage.CImageListItem;

/**
 * Order item for a product. It lays out the product's project folder on disk, with a different
 * layout for each product kind, and sends that folder to the server. It registers itself as the
 * sender's listener.
 */
public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener {

    FileProdotti fileProdotti;
    public int idGruppo;

    public String albumFolderName;

    public GadgetInfos gadgetInfos;

    public boolean flgCartellaProgettoInPreparazione = false;
    public boolean flgCartellaProgettoPronta = false;

    private ArrayList<CImageListItem> listaItemsAllegati;

    public OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    public OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    public OpzioniGenius opzioniGenius;

    /**
     * Copies the connection settings from fTCS_Infos into a new sender. The album ticket the
     * server already holds for this folder is passed as albumTicket.
     */
    public void sendCartellaAlbumToServer(String albumDirPath, String oldTicketCartellaProgettoOnServer, FTCS_Infos fTCS_Infos) throws ThreadCustomAborterException, ThreadAbortedByApplication {
        FileTransferClientThreadSender fileTransferClientThreadSender = new FileTransferClientThreadSender(albumDirPath, this);

        fileTransferClientThreadSender.forViaggiatore = fTCS_Infos.isForViaggiatore();
        fileTransferClientThreadSender.serveripaddress = fTCS_Infos.getServeripaddress();
        fileTransferClientThreadSender.serveripport = fTCS_Infos.getServeripport();
        fileTransferClientThreadSender.dbname = fTCS_Infos.getDbname();
        fileTransferClientThreadSender.username = fTCS_Infos.getUsername();
        fileTransferClientThreadSender.password = fTCS_Infos.getPassword();
        fileTransferClientThreadSender.idSito = fTCS_Infos.getIdSito();
        fileTransferClientThreadSender.albumTicket = oldTicketCartellaProgettoOnServer;
        fileTransferClientThreadSender.threadToCheckPezzotto = fTCS_Infos.getThreadToCheck();
        fileTransferClientThreadSender.configFileNamesToSend = fTCS_Infos.getListaConfigFileNamesToSend();

        int mode = fTCS_Infos.getMode();

        // If the item was not built from the tavolozza, mode is always 3, whatever fTCS_Infos asks
        // for.
        if (!isBuildFromTavolozza()) {
            mode = 3;
        }

        fileTransferClientThreadSender.setMode(mode);

        fileTransferClientThreadSender.main();

    }

    @Override
    public void build(OrderInfoGui orderInfoGui, OrderInfo orderInfo, String applicationPath, ThreadExtended threadToCheck, boolean forBurning, int indexInOrder, File destinationDirPerProducts) {
        buildProdotto(orderInfoGui, orderInfo, threadToCheck, forBurning, destinationDirPerProducts);
    }

    private void buildProdotto(OrderInfoGui orderInfoGui, OrderInfo orderInfo, ThreadExtended threadToCheck, boolean forBurning, File destinationDirPerProducts) {

        // Null when idGruppo has no entry. Then categoria stays null and only the last
        // montaggioLatoServer branch can run, using the GUI application path.
        ProdottoForEditing prodForEditing = fileProdotti.getHtProdotti().get(idGruppo);

        Categoria categoria = null;
        if (prodForEditing != null) {
            categoria = MenuUtils.getCategoriaPerId(prodForEditing.prodottoPerMenu.idCategoria, this.fileProdotti);
        }

        // A non-null destinationDirPerProducts replaces the order's product folder with
        // destinationDirPerProducts/albumFolderName.
        File destinationProductFolder = getProdottoFolder(orderInfo);
        if (destinationDirPerProducts != null) {
            destinationProductFolder = new File(destinationDirPerProducts, this.albumFolderName);
        }

        // original, original_sizes and .tmp are created as siblings directly under the product
        // folder.
        String originalImageDirPath = destinationProductFolder.getAbsolutePath() + "/" + "original";

        File originalDir = new File(originalImageDirPath);
        File originalSizesDir = new File(originalDir.getParentFile(), "original_sizes");
        File tmpDir = new File(originalDir.getParentFile(), ".tmp");

        // Every branch requires InfoInvio.montaggioLatoServer, so when it is false this method
        // builds nothing. The branch order decides the layout. A kit or provini category wins over
        // any tipoProdotto match below. The gadget branch is reached only when the product is
        // neither a listed tipoProdotto nor fai-da-te con cliché.
        if (InfoInvio.montaggioLatoServer && categoria != null && (categoria.isKit() || categoria.isProvini())) {
            originalSizesDir.mkdirs();
            originalDir.mkdirs();
            tmpDir.mkdirs();
            new File(destinationProductFolder + File.separator + "pages").mkdirs();
            new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
            new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

            // InPreparazione is set before the build and Pronta only after it. If the build
            // throws, Pronta stays false.
            flgCartellaProgettoInPreparazione = true;

            buildKit_Provini(orderInfoGui, threadToCheck, orderInfo, originalDir, originalSizesDir, tmpDir, forBurning);

            flgCartellaProgettoPronta = true;

        } else if (prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("slimbookCarnevaleAuto")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("spiraleCarnevaleAuto")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("happyFrameAuto")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleGrande")
                || prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("multiFoglioMiniAuto")) {
            String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

            originalSizesDir.mkdirs();
            originalDir.mkdirs();
            tmpDir.mkdirs();
            new File(destinationProductFolder + File.separator + "pages").mkdirs();
            new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
            new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

            copyProdottiFilesInAlbumDir(orderInfoGui, destinationAlbumPath, null);

            OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalTmp = getOpzioniStampaOffsetMinimal(orderInfo);
            // The photographer's logo is copied only when the options say to send it separately. A
            // null or empty path is skipped. A path to a missing file aborts the build.
            if (opzioniStampaOffsetMinimalTmp != null && opzioniStampaOffsetMinimalTmp.isLogoDaInviareSeparatamente()) {
                OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande = opzioniStampaOffsetMinimalTmp.getOpzioniCartellinaCarnevaleGrande();
                if (opzioniCartellinaCarnevaleGrande != null) {
                    String pathLogo = opzioniCartellinaCarnevaleGrande.getPathLogoFotografo();
                    if (pathLogo != null && !pathLogo.isEmpty()) {
                        if (!new File(pathLogo).exists()) {
                            throw new C_TableItemException("File not Found:", new FileNotFoundException(), "", pathLogo, 0);
                        }
                        File dstFile = new File(destinationAlbumPath, StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
                        FileUtilities.copyFile(pathLogo, dstFile);
                    }
                }
            }

            flgCartellaProgettoInPreparazione = true;

            importaRaggruppamenti(orderInfoGui, destinationAlbumPath, prodForEditing, forBurning, 200, threadToCheck, true);

            flgCartellaProgettoPronta = true;

        } else if (prodForEditing != null && InfoInvio.montaggioLatoServer && ProdottoForMenu.isFaiDaTeConCliche(prodForEditing.prodottoPerMenu.getTipoFaiDaTe())) {
            String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

            originalSizesDir.mkdirs();
            originalDir.mkdirs();
            tmpDir.mkdirs();
            new File(destinationProductFolder + File.separator + "pages").mkdirs();
            new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
            new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

            copyProdottiFilesInAlbumDir(orderInfoGui, destinationAlbumPath, null);

            // This branch reads the opzioniStampaOffsetMinimal field directly, so that field must
            // already be set. A null or empty cliché path imports no cliché.
            if (opzioniStampaOffsetMinimal.getPathFileCliche() != null && opzioniStampaOffsetMinimal.getPathFileCliche().length() > 0) {

                importaCliche(opzioniStampaOffsetMinimal.getPathFileCliche(), destinationAlbumPath, 200);

            }

            flgCartellaProgettoInPreparazione = true;

            // tmp.infos goes into the order's product folder even when destinationDirPerProducts
            // redirected the other files. If creating it fails, the folder is still flagged ready.
            File f = new File(getProdottoFolder(orderInfo), "tmp.infos");
            try {
                f.createNewFile();
            } catch (IOException ex) {

            }

            flgCartellaProgettoPronta = true;

        } else if (prodForEditing != null && InfoInvio.montaggioLatoServer && gadgetInfos != null
                && prodForEditing.prodottoPerMenu.advancedGadgetOptions == null) {
            buildImageForGadget(destinationDirPerProducts, forBurning);
        } else {
            if (prodForEditing != null && InfoInvio.montaggioLatoServer && !isBuildFromTavolozza()) {
                DoubleDimension formato = null;
                if (prodForEditing.prodottoPerMenu.isOffsetSingolo()) {
                    // Loaded from the order only if the field was not set beforehand.
                    if (opzioniStampaOffsetLiberoSingolo == null) {
                        opzioniStampaOffsetLiberoSingolo = getOpzioniStampaOffsetLiberoSingolo(orderInfo);
                    }
                    double w = opzioniStampaOffsetLiberoSingolo.getFormatoOffset().getWidth();
                    double h = opzioniStampaOffsetLiberoSingolo.getFormatoOffset().getHeight();
                    // For a vertical layout, width and height are swapped. For example, a 30 × 20
                    // format becomes 20 × 30. Products that are not offset singolo get a null
                    // formato.
                    if (opzioniStampaOffsetLiberoSingolo.isVerticale()) {
                        formato = new DoubleDimension(h, w);
                    } else {
                        formato = new DoubleDimension(w, h);
                    }
                }

                // Only the three image folders are made here; pages, gns_pages and thumbs are not.
                originalSizesDir.mkdirs();
                originalDir.mkdirs();
                tmpDir.mkdirs();

                flgCartellaProgettoInPreparazione = true;

                buildProductWithoutTavolozza(orderInfoGui, threadToCheck, orderInfo, originalDir, originalSizesDir, tmpDir, formato, forBurning);

                flgCartellaProgettoPronta = true;
            } else if (InfoInvio.montaggioLatoServer) {

                // This product gets its groups imported first. InPreparazione is then reset, and
                // execution continues into the generic import below, which sets it again.
                if (prodForEditing != null && InfoInvio.montaggioLatoServer && prodForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("cartellinaPersonalizzataCarnevaleAuto")) {

                    String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

                    originalSizesDir.mkdirs();
                    originalDir.mkdirs();
                    tmpDir.mkdirs();
                    new File(destinationProductFolder + File.separator + "pages").mkdirs();
                    new File(destinationProductFolder + File.separator + "gns_pages").mkdirs();
                    new File(destinationProductFolder + File.separator + "thumbs").mkdirs();

                    copyProdottiFilesInAlbumDir(orderInfoGui, destinationAlbumPath, null);

                    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalTmp = getOpzioniStampaOffsetMinimal(orderInfo);
                    if (opzioniStampaOffsetMinimalTmp != null && opzioniStampaOffsetMinimalTmp.isLogoDaInviareSeparatamente()) {
                        OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande = opzioniStampaOffsetMinimalTmp.getOpzioniCartellinaCarnevaleGrande();
                        if (opzioniCartellinaCarnevaleGrande != null) {
                            String pathLogo = opzioniCartellinaCarnevaleGrande.getPathLogoFotografo();
                            if (pathLogo != null && !pathLogo.isEmpty()) {
                                if (!new File(pathLogo).exists()) {
                                    throw new C_TableItemException("File not Found:", new FileNotFoundException(), "", pathLogo, 0);
                                }
                                File dstFile = new File(destinationAlbumPath, StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
                                FileUtilities.copyFile(pathLogo, dstFile);
                            }
                        }
                    }
                    flgCartellaProgettoInPreparazione = true;

                    importaRaggruppamenti(orderInfoGui, destinationAlbumPath, prodForEditing, forBurning, 200, threadToCheck, false);
                    flgCartellaProgettoInPreparazione = false;
                }

                String destinationAlbumPath = destinationProductFolder.getAbsolutePath();

                String pagesPath = destinationAlbumPath + File.separator + "pages";

                // The product's workingPath takes precedence over the GUI application path when
                // the product is known.
                String applicationPath = orderInfoGui.getApplicationPath();
                if (prodForEditing != null) {
                    applicationPath = prodForEditing.prodottoPerMenu.workingPath;
                }

                // mkdir creates only the last level, so the product folder must already exist for
                // these to succeed. A failure here is not reported.
                new File(destinationAlbumPath + File.separator + "original_sizes").mkdir();
                new File(destinationAlbumPath + File.separator + "original").mkdir();

                flgCartellaProgettoInPreparazione = true;

                try {

                    //creo le immagini originali
                    OpzioniGenius opzioniGeniusLocal = getOpzioniGenius(orderInfo);
                    // Genius extras are built only when the order carries Genius options.
                    if (opzioniGeniusLocal != null) {
                        buildExtraFilesForGenius(orderInfoGui, threadToCheck, opzioniGenius, originalDir, originalSizesDir, tmpDir, true, forBurning);
                    }

                    // A maximum of 0 attachments disables this import. Cartelline with expositor
                    // groups use their own size limit.
                    if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati() != 0) {
                        ArrayList<CImageListItem> listaItemsAllegati = opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati();
                        if (opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore()) {
                            if (listaItemsAllegati != null && listaItemsAllegati.size() > 0) {
                                importaAllegati(listaItemsAllegati, destinationAlbumPath, OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI, true, 200, false);
                            }
                        } else {
                            if (listaItemsAllegati != null && listaItemsAllegati.size() > 0) {
                                importaAllegati(listaItemsAllegati, destinationAlbumPath, OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM, true, 200, false);
                            }
                        }
                    }

                    // A null list counts as zero attachments. Too few attachments raise the
                    // end-user exception, which triggers the cleanup below.
                    if (prodForEditing != null && prodForEditing.prodottoPerMenu.getNumMinFilesAllegati() != null) {
                        Integer numMinFilesAllegatiPerProdottoGenerico = prodForEditing.prodottoPerMenu.getNumMinFilesAllegati();
                        ArrayList<CImageListItem> listaItemsAllegati = getListaItemsAllegati();
                        if (listaItemsAllegati == null || listaItemsAllegati.size() < numMinFilesAllegatiPerProdottoGenerico) {
                            throw new C_RuntimeExceptionForEndUser("Il numero di files allegati non risulta sufficiente.");
                        }
                        if (listaItemsAllegati.size() > 0) {
                            // The first format is given in cm and converted to whole mm by
                            // truncation. For example, 15.25 × 10.0 cm becomes 152 × 100 mm.
                            double wCM = prodForEditing.prodottoPerMenu.listaFormati.get(0).w;
                            double hCM = prodForEditing.prodottoPerMenu.listaFormati.get(0).h;
                            Dimension maxxSizeMM = new Dimension((int) (wCM * 10), (int) (hCM * 10));
                            importaAllegati(listaItemsAllegati, destinationAlbumPath, maxxSizeMM, true, 200, true);
                        }
                    }

                    //creo l'album del lavoro per il lato server
                    ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                    //copio anche i font richiesti da questo progetto
                    RecursiveFileVital dirConFontToRegister = new RecursiveFileVital(orderInfoGui.getApplicationPath() + "/" + "fonts");
                    importaLavoro(orderInfoGui, threadToCheck, pagesPath, destinationAlbumPath, applicationPath, !forBurning, dirConFontToRegister, prodottoPro, opzioniGeniusLocal);

                } catch (C_RuntimeExceptionForEndUser e) {
                    try {//in caso di errore bloccante elimino la cartella della foto incriminata
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "original_sizes").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "thumbs").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "gns_pages").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "original").deleteThis();
                        new RecursiveFileVital(destinationAlbumPath + File.separator + "po.infos").deleteThis();
                        ticketAlbumOnServer = null;
                        if (!orderInfo.setNewValueForNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName + ".ticketAlbumOnServer", ticketAlbumOnServer)) {
                            orderInfo.addNewNodeToXmlDocument("order.prodottoItemsInfo." + xmlNodeName, "ticketAlbumOnServer", ticketAlbumOnServer);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    throw e;
                }
                // Reached only if the import completed without throwing.
                flgCartellaProgettoPronta = true;
            }
        }
    }

}
