/*
 * Static helpers that read and edit page-layout XML documents. Each document holds a `pageinfo`
 * with numbered `imaging.img0`, `img1`… items, an optional `imgbkg` background and optional
 * `puzzles.tblpuzzle0`… sub-pages. Every numbered list is scanned from index 0 until a lookup
 * returns null. The helpers do four jobs: turn image items into empty placeholders before a layout
 * is saved as a model, and find the first PNG in a layout. They also apply a model to an
 * `ImagingTableExtended`, first copying the personal files it references into the album. Finally,
 * they compute per-file import scale factors for export at a chosen dpi and extract item geometry
 * in millimetres. `checkImg` and `checkEffectsPerTableItem` both reach `copyFileFromPersonal`
 * through `moveFile`.
 */
package valsavo.tblimaging2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.StyledDocument;

import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.graphictext.TextUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.items.TableItem;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.ThreadCopyFile;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ImagingTableLibrary
{

    /**
     * Category folder names, each used as one path segment under the personal imports folder in
     * both the application tree and the album tree built by `copyFileFromPersonal`.
     */
    public static final String CORNICI = "cornici";
    public static final String FUSIONI = "fusioni";
    public static final String SFONDI = "sfondi";
    public static final String MASCHERE = "maschere";
    public static final String MODELLI = "modelli";
    /**
     * These folder names are non-final statics, so an assignment anywhere changes every path built
     * after it by `moveFile` and `copyFileFromPersonal`.
     */
    public static String ORIGINAL_IMAGES_FOLDER = "original";
    public static String WORKING_IMAGES_FOLDER = "working";
    public static String THUMBS_IMAGES_FOLDER = "thumbs";
    public static String WORKING_LOW_IMAGES_FOLDER = "working_low";
    public static String PERSONAL_IMPORTS_FOLDER = "personal";
    public static String MASK_FOR_ONLY_SERIGRAPHY_FILE_NAME = "maskForOnlySerigraphy.png";
    public static String MASK_FOR_VETTORIALI_FOLDER_NAME = "vettoriali";
    public static String MASK_FOR_VETTORIALI_CARNEVALE_FOLDER_NAME = "vettorialiCarnevale";
    /**
     * Inches per centimetre, so `dpi * CM_INCHES` gives dots per centimetre: 300 dpi becomes 300 *
     * 0.3937 = 118.11 dots/cm.
     */
    public static final double CM_INCHES = 0.3937;

    /**
     * Imposta come immagini vuote ("eimg") le immagini del Document,
     * sia della pagina principale sia dei subpuzzles.
     * Se preservePng e' true le immagini png vengono mantenute.
     */
    public static Document setEmptyImagesOnXmlDocument(Document currentXmlDoc, JFrame owner, boolean preservePng)
    {
        Node currentPuzzlesNode, currentTblPuzzleNode, pageInfoNode;
        // The main page is processed before any sub-page, with the same routine applied to each
        // `pageinfo`.
        pageInfoNode = xmlUtilities.retrieveNode(currentXmlDoc, "pageinfo");
        setEmptyImagesOnSubTables(pageInfoNode, owner, preservePng);
        currentPuzzlesNode = xmlUtilities.retrieveNode(pageInfoNode, "puzzles");
        if (currentPuzzlesNode != null)
        {
            // Sub-pages are numbered from `tblpuzzle0`; the scan stops at the first missing index,
            // so any sub-page after a gap in the numbering is not visited.
            int i = 0;
            currentTblPuzzleNode = xmlUtilities.retrieveNode(currentPuzzlesNode, "tblpuzzle" + i);
            while (currentTblPuzzleNode != null)
            {
                pageInfoNode = xmlUtilities.retrieveNode(currentTblPuzzleNode, "pageinfo");
                setEmptyImagesOnSubTables(pageInfoNode, owner, preservePng);
                i++;
                currentTblPuzzleNode = xmlUtilities.retrieveNode(currentPuzzlesNode, "tblpuzzle" + i);
            }
        }
        return currentXmlDoc;
    }

    /**
     * Imposta a "eimg" il tipo di immagini di tipo immagine del pageinfo dato e rimuove l'immagine di sfondo
     */
    private static void setEmptyImagesOnSubTables(Node pageInfoNode, JFrame owner, boolean preservePng)
    {
        Node imagingNode;

        // All lookups below are relative to this `imaging` node of the given page.
        imagingNode = xmlUtilities.retrieveNode(pageInfoNode, "imaging");
        int i = 0;
        String type;
        type = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".type");
        // The loop ends at the first index with no `type` value, so items are expected to be
        // numbered contiguously from `img0`.
        while (type != null)
        {
            // Only `img` and `api` items are candidates; every other item type keeps its type
            // unchanged.
            if (type.equals("img") || type.equals("api"))
            {
                boolean currentImageToBeSetAsEmpty = true;

                if (preservePng)
                {
                    // With `preservePng`, an item whose filename ends in `.png` in any case, e.g.
                    // `Foto.PNG`, keeps its type; this call expects the filename to be present for
                    // such items.
                    String filePath = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".filename");
                    if (filePath.toLowerCase().endsWith(".png"))
                    {
                        currentImageToBeSetAsEmpty = false;
                    }
                }

                if (currentImageToBeSetAsEmpty)
                {
                    // Only the type string is replaced; the filename and the other child nodes
                    // stay in the document.
                    xmlUtilities.setNodeStringValue(imagingNode, "img" + i + ".type", "eimg");
                }
            }
            i++;
            type = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".type");
        }

        String imageXmlPath = "imgbkg";
        // The background is handled apart from the numbered items: an `img` background is removed
        // outright rather than turned into `eimg`, and a background of any other type is left as
        // is.
        type = xmlUtilities.retrieveNodeStringValue(imagingNode, imageXmlPath + ".type");
        if (type != null)
        {
            if (type.equals("img"))
            {
                Node nodeToRemove = xmlUtilities.retrieveNode(imagingNode, imageXmlPath);
                imagingNode.removeChild(nodeToRemove);
                // The dialog is shown once for each `pageinfo` whose background is removed, so a
                // document with sub-pages can show it several times.
                JOptionPane.showMessageDialog(owner, "Il modello verra' salvato senza sfondo");
            }
        }
    }

    /**
     * Only the top-level page's numbered items are scanned, not the background or any sub-page.
     * The first `img` or `api` item in index order whose filename ends in `.png` (any case) is
     * returned, and null is returned when none matches.
     */
    public static String getFirstPngPathInXml(Document doc)
    {
        int i = 0;

        String type = "";
        type = xmlUtilities.retrieveNodeStringValue(doc, "pageinfo.imaging." + "img" + i + ".type");
        while (type != null)
        {
            if (type.equals("img") || type.equals("api"))
            {
                String filePath = xmlUtilities.retrieveNodeStringValue(doc, "pageinfo.imaging." + "img" + i + ".filename");
                if (filePath.toLowerCase().endsWith(".png"))
                {
                    return filePath;
                }
            }
            i++;
            type = xmlUtilities.retrieveNodeStringValue(doc, "pageinfo.imaging." + "img" + i + ".type");
        }
        return null;
    }

    /**
     * Applica il modello al foglio di stampa
     */
    public static void applicaModello(String xmlFilePath, String applicationPath, String albumPath, ImagingTableExtended imagingTable)
            throws Exception
    {
        Document currentXmlDoc;
        // Kept so the catch block can put the table back to the layout it showed before the model
        // was applied.
        Document previousDoc = imagingTable.getXmlInfos();
        // Captured before any change, so the flag can be restored even if `removeBackground`
        // throws.
        boolean allowDefaultBackgroundOperationOriginal = imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION;
        try
        {
            // When the default background operation is off, the current background is removed
            // before the model's own items are added.
            if (!imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION)
            {
                imagingTable.removeBackground();
            }
            // Read again after `removeBackground`, so the value restored after `addModel` is the
            // one in force at this point.
            allowDefaultBackgroundOperationOriginal = imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION;
            // The flag is turned off only for the duration of `addModel`, so adding the model
            // cannot trigger the default background operation.
            if (imagingTable.neverAskForBackgroundColorIfModelApplied)
            {
                imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION = false;
            }
            // The model file is loaded with the conversion of older document layouts, so models
            // saved in an earlier layout can still be applied.
            currentXmlDoc = xmlUtilities.fileToXmlDocumentConvertOldVersions(xmlFilePath, true);
            // Personal masks, backgrounds, frames and blends referenced by the model are copied
            // into the album before `addModel` runs, so the model's relative paths can be found
            // under the album.
            ImagingTableLibrary.checkImg(currentXmlDoc, applicationPath, albumPath);
            ImagingTableLibrary.checkEffetcsPerModello(currentXmlDoc, applicationPath, albumPath);
            imagingTable.addModel(currentXmlDoc);
            imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION = allowDefaultBackgroundOperationOriginal;
            // Listeners are told the model was applied, with the event id `EV_ID_MODEL_APPLIED`
            // and the model path as the command string.
            if (imagingTable.actionListnerOfPanel != null)
            {
                imagingTable.actionListnerOfPanel.actionPerformed(new ActionEvent(
                        imagingTable,
                        ImagingTable.EV_ID_MODEL_APPLIED,
                        xmlFilePath));
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // On any failure, the user is told, the flag and the previous layout are restored, and
            // the exception is rethrown so the caller still sees the failure.
            JOptionPane.showMessageDialog(null, "Impossibile applicare il modello:\n" + "alcuni dei file utilizzati potrebbero\n"
                    + "esser stati cancellati");
            imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION = allowDefaultBackgroundOperationOriginal;
            imagingTable.setXmlInfos(previousDoc, true, false);
            throw ex;
        }
        int i = 0;
    }

    /**
     * Controlla gli effetti delle immagini del modello e copia nell'album i file personali
     * usati dagli effetti cornice e fusione.
     */
    public static void checkEffetcsPerModello(Document currentXmlDoc, String applicationPath, String albumPath)
    {
        int i = 0, j;
        Node tableItemXml;

        {

            // Only the top-level page's numbered items are checked here; the background and
            // sub-pages are not scanned for effects.
            tableItemXml = xmlUtilities.retrieveNode(currentXmlDoc, "pageinfo.imaging.img" + i);
            while (tableItemXml != null)
            {
                checkEffectsPerTableItem(tableItemXml, applicationPath, albumPath);
                i++;
                tableItemXml = xmlUtilities.retrieveNode(currentXmlDoc, "pageinfo.imaging.img" + i);
            }
        }
    }

    public static void checkEffectsPerTableItem(Node tableItemNode, String applicationPath, String albumPath)
    {
        int i = 0;
        // The effect node and its id are read by the same index, so `effectNode` always refers to
        // the effect whose id is being tested. The loop ends at the first index without an id.
        Node effectNode = xmlUtilities.retrieveNode(tableItemNode, "effects.eff" + i);
        String effectId = xmlUtilities.retrieveNodeStringValue(tableItemNode, "effects.eff" + i + ".id");
        while (effectId != null)
        {
            // 102: effetto cornice
            if (effectId.equals(String.valueOf(102)))
            {
                // Parameter `p0` holds the frame file's path relative to the `cornici` category
                // folder; `moveFile` splits it into category name and file name.
                String fileRelativePath = xmlUtilities.retrieveNodeStringValue(effectNode, "parameters.p0");
                moveFile(ImagingTableLibrary.CORNICI, fileRelativePath, applicationPath, albumPath);
            }
            // 103: effetto fusione
            else if (effectId.equals(String.valueOf(103)))
            {
                // As for frames, `p0` is the blend file's path, here relative to the `fusioni`
                // category folder.
                String fileRelativePath = xmlUtilities.retrieveNodeStringValue(effectNode, "parameters.p0");
                moveFile(ImagingTableLibrary.FUSIONI, fileRelativePath, applicationPath, albumPath);
            }
            i++;
            effectNode = xmlUtilities.retrieveNode(tableItemNode, "effects.eff" + i);
            effectId = xmlUtilities.retrieveNodeStringValue(tableItemNode, "effects.eff" + i + ".id");
        }
    }

    public static void checkImg(Document currentXmlDoc, String applicationPath, String albumPath)
    {
        int i;
        String type;

        //gestione immagini
        i = 0;
        type = xmlUtilities.retrieveNodeStringValue(currentXmlDoc, "pageinfo.imaging." + "img" + i + ".type");
        while (type != null)
        {
            String fileRelativePath;
            // Among the numbered items, only personal masks (`pmsk`) are copied, from the
            // `maschere` category.
            if (type.equals("pmsk"))
            {
                fileRelativePath = xmlUtilities.retrieveNodeStringValue(currentXmlDoc, "pageinfo.imaging." + "img" + i + ".filename");
                moveFile(ImagingTableLibrary.MASCHERE, fileRelativePath, applicationPath, albumPath);
            }
            i++;
            type = xmlUtilities.retrieveNodeStringValue(currentXmlDoc, "pageinfo.imaging." + "img" + i + ".type");
        }

        //gestione immagine di fondo
        String fileRelativePath;
        String imageXmlPath = "pageinfo.imaging." + "imgbkg";
        type = xmlUtilities.retrieveNodeStringValue(currentXmlDoc, imageXmlPath + ".type");
        if (type != null)
        {
            // The background may be a personal mask or a personal background (`pbkg`); each is
            // copied from its own category folder, and any other background type needs no copy.
            if (type.equals("pmsk"))
            {
                fileRelativePath = xmlUtilities.retrieveNodeStringValue(currentXmlDoc, imageXmlPath + ".filename");
                moveFile(MASCHERE, fileRelativePath, applicationPath, albumPath);
            }
            else if (type.equals("pbkg"))
            {
                fileRelativePath = xmlUtilities.retrieveNodeStringValue(currentXmlDoc, imageXmlPath + ".filename");
                moveFile(SFONDI, fileRelativePath, applicationPath, albumPath);
            }
        }
    }

    public static void moveFile(String categoryType, String fileRelativePath, String applicationPath, String albumPath)
    {
        File fileToCopy;
        String categoryName;

        // Example: category `cornici` with relative path `fiori/working/rosa.png` gives
        // `<app>/personal/cornici/fiori/working/rosa.png`. The grandparent folder name `fiori`
        // becomes the category name and `rosa.png` the file name. The middle folder in the
        // relative path is discarded, because both the original and the working copies are handled
        // below.
        fileToCopy = new File(applicationPath + "/" + PERSONAL_IMPORTS_FOLDER + "/" + categoryType + "/" + fileRelativePath);
        categoryName = fileToCopy.getParentFile().getParentFile().getName();
        String fileName = fileToCopy.getName();
        copyFileFromPersonal(categoryType, categoryName, fileName, applicationPath, albumPath);
    }

    public static void copyFileFromPersonal(String categoryType, String categoryName, String fileName, String applicationPath, String albumPath)
    {
        // Both source variants, `original` and `working`, live side by side under the same
        // category name, and the album receives the same structure under its own `personal`
        // folder.
        String originalFilePath = applicationPath + "/" + PERSONAL_IMPORTS_FOLDER + "/" + categoryType + "/" + categoryName + "/" + ORIGINAL_IMAGES_FOLDER + "/" + fileName;
        String workingFilePath = applicationPath + "/" + PERSONAL_IMPORTS_FOLDER + "/" + categoryType + "/" + categoryName + "/" + WORKING_IMAGES_FOLDER + "/" + fileName;
        String dstFolderPathOriginal = albumPath + "/" + PERSONAL_IMPORTS_FOLDER + "/" + categoryType + "/" + categoryName + "/" + ORIGINAL_IMAGES_FOLDER;
        String dstFolderPathWorking = albumPath + "/" + PERSONAL_IMPORTS_FOLDER + "/" + categoryType + "/" + categoryName + "/" + WORKING_IMAGES_FOLDER;

        // When the source folder and the album folder resolve to the same path, e.g. the album
        // path equals the application path, there is nothing to copy.
        if (new File(originalFilePath).getParentFile().getAbsolutePath().equals(
                new File(dstFolderPathOriginal).getAbsolutePath()))
        {
            return;
        }

        //non esegue alcuna operazione in presenza dei file
        if ((new File(dstFolderPathOriginal + "/" + fileName).exists())
                && (new File(dstFolderPathWorking + "/" + fileName).exists()))
        {
            return;
        }
        //non esegue la copia se l'immagine working di destinazione esiste ma manca quella sorgente
        else if ((new File(dstFolderPathWorking + "/" + fileName).exists())
                && !(new File(workingFilePath).exists()))
        {
            return;
        }

        File dstFolderOriginal = new File(dstFolderPathOriginal);
        // Both destination folders are created even if only one of the two files is then copied.
        dstFolderOriginal.mkdirs();
        File dstFolderWorking = new File(dstFolderPathWorking);
        dstFolderWorking.mkdirs();

        // effettua la copia della immagine working
        File copiedWorkingFile = new File(dstFolderWorking, fileName);
        // A file is copied only when its source exists and the album copy is absent, so an
        // existing album file is never overwritten.
        if (new File(workingFilePath).exists() && !copiedWorkingFile.exists())
        {
            FileUtilities.copyFile(workingFilePath, copiedWorkingFile);
        }

        // effettua la copia della immagine originale tramite thread, attendendone la fine
        {
            File copiedOriginalFile = new File(dstFolderOriginal, fileName);
            if (new File(originalFilePath).exists()
                    && !copiedOriginalFile.exists())
            {
                {
                    // The original image is copied through a `ThreadCopyFile`, and `join` below
                    // waits for that thread to end, so the call stays synchronous for callers such
                    // as `applicaModello`, which add the model right after.
                    ThreadCopyFile threadCopyFile = new ThreadCopyFile(originalFilePath, copiedOriginalFile);
                    try
                    {
                        threadCopyFile.join();
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
            }
        }
    }

    public static Dimension retrieveImagingTableSize(String strFormatoAlbum)
    {
        // The editing size comes from `Sizes` for the given album format string; this class does
        // not interpret that string.
        return Sizes.retrievePrintingSize(strFormatoAlbum);
    }

    /**
     * determina per ogni file di import (x tutti i gns specificati nel parametro fdPages e nei suoi subpuzzles ) il fattore di
     * conversione ottimmale in base alla risoluzione dpi richiesta e se optimizeImageSize e' true.
     * Nella determinazione del fattore ottimale si prende il massimo tra tutti i fattori di conversione relativi
     * al singolo file di import.
     * Il percorso di ogni file di inport e dei dati di conversione vengono memorizzati nella hashtable restituita.
     * Inoltre vengono fissati anche i nomi dei file di import con percorsi relativi mediante l'apposito metodo
     * {@link InfoPerImportFiles#setFileNameForImport setFileNameForImport} leggendo i percorsi relativi dal gns corretto
     * @param fdPages l'elenco di tutti i gns dell'album
     * @param dirGnsConPercorsiRelativi il percorso della cartella con i gns corretti per i percorsi relativi.
     * @param dpi il numero di punti al pollice impostato nella finestra di conversione
     * @param optimizeImageSize se true calcola il fattore di scala, altrimenti usa 1
     * @return una hashtable contenete i percorsi di ogni file con i dati di conversione.
     */
    public static Hashtable<String, InfoPerImportFiles> buildInfosForImportFiles(RecursiveFileVital[] fdPages, RecursiveFileVital dirGnsConPercorsiRelativi, double dpi, boolean optimizeImageSize)
    {
        // Keys are the normalised absolute image paths found in the layouts; each value
        // accumulates the largest scale factor required across every use of that file.
        Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles = new Hashtable<>();

        try
        {
            // A null page array yields an empty table.
            for (int i = 0; fdPages != null && i < fdPages.length; i++)
            {
                Document currentXmlDoc = xmlUtilities.fileToXmlDocument(fdPages[i].getAbsolutePath(), true);

                Node pageInfoNode = xmlUtilities.retrieveNode(currentXmlDoc, "pageinfo");
                // The matching layout with relative paths is found by the same file name inside
                // `dirGnsConPercorsiRelativi`. If that file is missing, no import names are set
                // for the page, but its scale factors are still computed.
                String pathXmlCorrispondenteConPercorsiRelativi = dirGnsConPercorsiRelativi.getAbsolutePath() + "/" + fdPages[i].getName();
                Node pageInfoNodeConPercorsiRelativi = null;
                Node currentPuzzlesNodeConPercorsiRelativi = null;
                if (new File(pathXmlCorrispondenteConPercorsiRelativi).exists())
                {
                    Document currentXmlDocConPercorsiRelativi = xmlUtilities.fileToXmlDocument(pathXmlCorrispondenteConPercorsiRelativi, true);
                    pageInfoNodeConPercorsiRelativi = xmlUtilities.retrieveNode(currentXmlDocConPercorsiRelativi, "pageinfo");
                    if (pageInfoNodeConPercorsiRelativi != null)
                    {
                        currentPuzzlesNodeConPercorsiRelativi = xmlUtilities.retrieveNode(pageInfoNodeConPercorsiRelativi, "puzzles");
                    }
                }

                //processa le immagini
                populateHtInfosForImportFiles(pageInfoNode, pageInfoNodeConPercorsiRelativi, dpi, htInfoPerImportFiles, optimizeImageSize);

                // Sub-pages are handled like the main page, each with its own table format and
                // editing size.
                Node currentPuzzlesNode = xmlUtilities.retrieveNode(pageInfoNode, "puzzles");
                if (currentPuzzlesNode != null)
                {
                    int j = 0;
                    Node currentTblPuzzleNode = xmlUtilities.retrieveNode(currentPuzzlesNode, "tblpuzzle" + j);
                    Node currentTblPuzzleNodeConPercorsiRelativi = null;
                    if (currentPuzzlesNodeConPercorsiRelativi != null)
                    {
                        // Sub-pages of the two documents are paired by index, so sub-page `j` of
                        // the relative-path layout supplies the import names for sub-page `j` of
                        // the main layout.
                        currentTblPuzzleNodeConPercorsiRelativi = xmlUtilities.retrieveNode(currentPuzzlesNodeConPercorsiRelativi, "tblpuzzle" + j);
                    }
                    while (currentTblPuzzleNode != null)
                    {
                        pageInfoNode = xmlUtilities.retrieveNode(currentTblPuzzleNode, "pageinfo");
                        pageInfoNodeConPercorsiRelativi = null;
                        if (currentTblPuzzleNodeConPercorsiRelativi != null)
                        {
                            pageInfoNodeConPercorsiRelativi = xmlUtilities.retrieveNode(currentTblPuzzleNodeConPercorsiRelativi, "pageinfo");
                        }
                        populateHtInfosForImportFiles(pageInfoNode, pageInfoNodeConPercorsiRelativi, dpi, htInfoPerImportFiles, optimizeImageSize);
                        j++;
                        currentTblPuzzleNode = xmlUtilities.retrieveNode(currentPuzzlesNode, "tblpuzzle" + j);
                        if (currentPuzzlesNodeConPercorsiRelativi != null)
                        {
                            currentTblPuzzleNodeConPercorsiRelativi = xmlUtilities.retrieveNode(currentPuzzlesNodeConPercorsiRelativi, "tblpuzzle" + j);
                        }
                    }
                }

            }
        }
        catch (Throwable t)
        {
            // Any error stops processing at that page; the table built so far, including factors
            // from earlier pages, is still returned.
            t.printStackTrace();
        }
        return htInfoPerImportFiles;
    }

    private static void populateHtInfosForImportFiles(Node pageInfoNode, Node pageInfoNodeConPercorsiRelativi, double dpi, Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles, boolean optimizeImageSize)
    {
        //il numero di punti per centimetro e'
        // dpi * 0.3937
        double dblDotPerCentimeter = dpi * ImagingTableLibrary.CM_INCHES;

        // recupera il formato della tabella preso dal XML
        Node tableFormatNode = xmlUtilities.retrieveNode(pageInfoNode, "tableFormat");
        String strValue1 = xmlUtilities.retrieveChildNodeStringValue(tableFormatNode, "w");
        String strValue2 = xmlUtilities.retrieveChildNodeStringValue(tableFormatNode, "h");
        Dimension imagingTableSizeFinalePX = new Dimension();
        // `tableFormat` `w` and `h` are in millimetres, so dividing by 10 gives centimetres.
        // Example: `w = 300` at 300 dpi gives 30 * 118.11 = 3543.3, rounded to 3543 px in the
        // exported page.
        imagingTableSizeFinalePX.width = (int) Math.round(Integer.valueOf(strValue1) / 10.0 * dblDotPerCentimeter);
        imagingTableSizeFinalePX.height = (int) Math.round(Integer.valueOf(strValue2) / 10.0 * dblDotPerCentimeter);//il formato finale in pixel con cui verra' esportata la tavolozza

        // recupera la grandezza della tabella in fase di editing
        Node tableSizeNode = xmlUtilities.retrieveNode(pageInfoNode, "size");
        strValue1 = xmlUtilities.retrieveChildNodeStringValue(tableSizeNode, "w");
        strValue2 = xmlUtilities.retrieveChildNodeStringValue(tableSizeNode, "h");
        // The editing size is in the editor's own units; the ratio between it and the final pixel
        // size maps item dimensions to export pixels.
        DoubleDimension tableSizeForEditing = new DoubleDimension(Double.valueOf(strValue1), Double.valueOf(strValue2));

        Node imagingNode = xmlUtilities.retrieveNode(pageInfoNode, "imaging");
        Node imagingNodeConPercorsiRelativi = null;
        if (pageInfoNodeConPercorsiRelativi != null)
        {
            imagingNodeConPercorsiRelativi = xmlUtilities.retrieveNode(pageInfoNodeConPercorsiRelativi, "imaging");
        }
        int i = 0;
        String type;
        type = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".type");
        while (type != null)
        {

            boolean toConsiderAsPersonalMask = false;
            boolean cuoreDreamLight = false;
            boolean isMotivoQuBook = false;
            boolean isMotivoJBook = false;

            // Each flag defaults to false, and `Boolean.valueOf` yields true only for the text
            // "true" in any case, so a missing, empty or other value leaves the flag false.
            String strFlagMotivoJBook = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + "." + TableItem.XML_NODE_NAME_ITEM_MOTIVO_JBOOK);
            if (strFlagMotivoJBook != null && strFlagMotivoJBook.length() > 0)
            {
                isMotivoJBook = Boolean.valueOf(strFlagMotivoJBook);
            }

            String strFlagMotivoQuBook = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + "." + TableItem.XML_NODE_NAME_ITEM_MOTIVO_QUBOOK);
            if (strFlagMotivoQuBook != null && strFlagMotivoQuBook.length() > 0)
            {
                isMotivoQuBook = Boolean.valueOf(strFlagMotivoQuBook);
            }

            String strFlagCuoreDreamLight = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + "." + TableItem.XML_NODE_NAME_ITEM_CUORE_DREAM_LIGHT);
            if (strFlagCuoreDreamLight != null && strFlagCuoreDreamLight.length() > 0)
            {
                cuoreDreamLight = Boolean.valueOf(strFlagCuoreDreamLight);
            }

            String strFlagToConsiderAsPersonalMask = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + "." + TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
            if (strFlagToConsiderAsPersonalMask != null && strFlagToConsiderAsPersonalMask.length() > 0)
            {
                toConsiderAsPersonalMask = Boolean.valueOf(strFlagToConsiderAsPersonalMask);
            }

            // Only `api` items with none of the four flags set contribute a scale factor; flagged
            // items are skipped even though they are `api`.
            if (type.equals("api") && !toConsiderAsPersonalMask && !cuoreDreamLight && !isMotivoQuBook && !isMotivoJBook)
            {
                Node currImageNode = xmlUtilities.retrieveNode(imagingNode, "img" + i);
                Node currImageNodeConPercorsiRelativi = null;
                if (imagingNodeConPercorsiRelativi != null)
                {
                    // The relative-path item is matched by the same `img` index as the item in the
                    // main layout.
                    currImageNodeConPercorsiRelativi = xmlUtilities.retrieveNode(imagingNodeConPercorsiRelativi, "img" + i);
                }
                populateHtInfosForImportFilesForSingleImage(currImageNode, currImageNodeConPercorsiRelativi, imagingTableSizeFinalePX, tableSizeForEditing, htInfoPerImportFiles, optimizeImageSize);

            }
            i++;
            type = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".type");
        }

        //gestione dello sfondo
        String imageXmlPath = "imgbkg";
        type = xmlUtilities.retrieveNodeStringValue(imagingNode, imageXmlPath + ".type");
        // The background is considered only when it is an `api` image, and none of the item flags
        // are checked for it.
        if (type != null && type.equals("api"))
        {
            Node currImageNode = xmlUtilities.retrieveNode(imagingNode, imageXmlPath);
            Node currImageNodeConPercorsiRelativi = null;
            if (imagingNodeConPercorsiRelativi != null)
            {
                currImageNodeConPercorsiRelativi = xmlUtilities.retrieveNode(imagingNodeConPercorsiRelativi, imageXmlPath);
            }
            populateHtInfosForImportFilesForSingleImage(currImageNode, currImageNodeConPercorsiRelativi, imagingTableSizeFinalePX, tableSizeForEditing, htInfoPerImportFiles, optimizeImageSize);
        }

    }

    private static void populateHtInfosForImportFilesForSingleImage(Node currentImageNode, Node imagingNodeConPercorsiRelativi, Dimension imagingTableSizeFinalePX, DoubleDimension tableSizeForEditing, Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles, boolean optimizeImageSize)
    {
        double factorScale;
        String strValue;

        String filePath = xmlUtilities.retrieveNodeStringValue(currentImageNode, "filename");
        // Without optimisation every file keeps factor 1, i.e. it is imported at full size.
        factorScale = 1;
        if (optimizeImageSize)
        {

            // recupera la grandezza della immagine effettiva nel file
            Node srcSizeNode = xmlUtilities.retrieveNode(currentImageNode, "srcsize");
            strValue = xmlUtilities.retrieveChildNodeStringValue(srcSizeNode, "w");
            String strValue2 = xmlUtilities.retrieveChildNodeStringValue(srcSizeNode, "h");
            int originaleImageW_PX = Integer.parseInt(strValue);
            int originaleImageH_PX = Integer.parseInt(strValue2);

            //recupera la grandezza della immagine in interfaccia
            Node dimensionNode = xmlUtilities.retrieveNode(currentImageNode, "dimension");
            strValue = xmlUtilities.retrieveChildNodeStringValue(dimensionNode, "w");
            strValue2 = xmlUtilities.retrieveChildNodeStringValue(dimensionNode, "h");
            double imageInTavolozzaW = Double.valueOf(strValue);
            double imageInTavolozzaH = Double.valueOf(strValue2);

            // determina la grandezza della immagine alla risoluzione dpi richiesta
            // e il rapporto tra questi valori e le dimensioni reali dell'immagine
            double resized_W_PX = imageInTavolozzaW * imagingTableSizeFinalePX.width / tableSizeForEditing.width;
            double resized_H_PX = imageInTavolozzaH * imagingTableSizeFinalePX.height / tableSizeForEditing.height;
            double factor_W = resized_W_PX / originaleImageW_PX;
            double factor_H = resized_H_PX / originaleImageH_PX;

            //determina il fattore richiesto con il limite di un ingrandimento di 1:1
            factorScale = Math.min(1, Math.max(factor_W, factor_H));

        }

        String fileNameForImport = null;
        if (imagingNodeConPercorsiRelativi != null)
        {
            fileNameForImport = xmlUtilities.retrieveNodeStringValue(imagingNodeConPercorsiRelativi, "filename");
        }

        // The normalised path is used both as the table key and as the path stored in a new entry,
        // so uses of the same file that normalise to one string share a single entry.
        filePath = FileUtilities.rendiPathCompatibileLinux(filePath);

        // se non e' stato ancora trovato lo inserisce
        // altrimenti mantiene il fattore di scala maggiore
        InfoPerImportFiles infoPerImportFiles = htInfoPerImportFiles.get(filePath);
        if (infoPerImportFiles == null)
        {
            // The import name starts null here and is filled in below when the relative-path
            // layout provides one.
            infoPerImportFiles = new InfoPerImportFiles(filePath, factorScale, null);
            htInfoPerImportFiles.put(filePath, infoPerImportFiles);
        }
        else
        {
            double previousFactorScale = infoPerImportFiles.getFactorScaleUsedForImport();
            // Only a larger factor replaces the stored one: a file used at 0.3 on one page and 0.6
            // on another is imported at 0.6.
            if (previousFactorScale < factorScale)
            {
                infoPerImportFiles.setFactorScaleUsedForImport(factorScale);
            }
        }
        if (fileNameForImport != null)
        {
            // When the same file appears several times, the last non-null import name read
            // replaces earlier ones.
            infoPerImportFiles.setFileNameForImport(fileNameForImport);
        }

    }

    public static ArrayList<TableItemInfoFromXml> getTableItemInfosFromXml(String xmlFilePath)
    {
        // A null type means items of every type, including the background.
        return getTableItemInfosFromXml(xmlFilePath, null);
    }

    public static ArrayList<TableItemInfoFromXml> getTableRichTextItemInfosFromXml(String xmlFilePath)
    {
        return getTableItemInfosFromXml(xmlFilePath, "rtxt");
    }

    public static ArrayList<TableItemInfoFromXml> getTablePersonalMaskItemInfosFromXml(String xmlFilePath)
    {
        return getTableItemInfosFromXml(xmlFilePath, "pmsk");
    }

    /**
     *
     * @param xmlFilePath
     * @param searchedType il tipo di elemento cercato, null per tutti i tipi
     */
    public static ArrayList<TableItemInfoFromXml> getTableItemInfosFromXml(String xmlFilePath, String searchedType)
    {
        ArrayList<TableItemInfoFromXml> result;
        result = new ArrayList<TableItemInfoFromXml>();

        Document currentXmlDoc = xmlUtilities.fileToXmlDocument(xmlFilePath, true);
        Node pageInfoNode = xmlUtilities.retrieveNode(currentXmlDoc, "pageinfo");
        Node tableFormatNode = xmlUtilities.retrieveNode(pageInfoNode, "tableFormat");
        String tableFormatW = xmlUtilities.retrieveChildNodeStringValue(tableFormatNode, "w");
        String tableFormatH = xmlUtilities.retrieveChildNodeStringValue(tableFormatNode, "h");
        // The table format is in millimetres, and the editing size is in editor units; both are
        // parsed as integers here.
        Dimension tableFormat = new Dimension(Integer.valueOf(tableFormatW), Integer.valueOf(tableFormatH));

        Node tableSizeNode = xmlUtilities.retrieveNode(pageInfoNode, "size");
        String tableSizeW = xmlUtilities.retrieveChildNodeStringValue(tableSizeNode, "w");
        String tableSizeH = xmlUtilities.retrieveChildNodeStringValue(tableSizeNode, "h");
        Dimension tableSizeForEditing = new Dimension(Integer.valueOf(tableSizeW), Integer.valueOf(tableSizeH));

        // Editor units per centimetre: an editing width of 1000 over a 300 mm format gives 1000 /
        // 30 = 33.33 units per cm. Only the width is used, so the height is assumed to scale the
        // same way.
        double dblDotPerCentimeter = tableSizeForEditing.getWidth() / (tableFormat.width / 10.0);

        Node imagingNode = xmlUtilities.retrieveNode(pageInfoNode, "imaging");
        int i = 0;
        String type = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".type");
        while (type != null)
        {
            // The type filter is an exact, case-sensitive string match.
            if (searchedType == null || searchedType.equals(type))
            {
                Node currImageNode = xmlUtilities.retrieveNode(imagingNode, "img" + i);

                TableItemInfoFromXml currItemInfoFromXml;
                currItemInfoFromXml = getSingleTableItemInfoFromNode(currImageNode, dblDotPerCentimeter, type);
                result.add(currItemInfoFromXml);
            }
            i++;
            type = xmlUtilities.retrieveNodeStringValue(imagingNode, "img" + i + ".type");
        }

        //gestione dello sfondo
        String imageXmlPath = "imgbkg";
        type = xmlUtilities.retrieveNodeStringValue(imagingNode, imageXmlPath + ".type");
        // The background is added after the numbered items, so it is always last in the list when
        // it matches.
        if (type != null && (searchedType == null || searchedType.equals(type)))
        {
            Node currImageNode = xmlUtilities.retrieveNode(imagingNode, imageXmlPath);
            TableItemInfoFromXml currItemInfoFromXml;
            currItemInfoFromXml = getSingleTableItemInfoFromNode(currImageNode, dblDotPerCentimeter, type);
            result.add(currItemInfoFromXml);
        }

        return result;
    }

    private static TableItemInfoFromXml getSingleTableItemInfoFromNode(Node currentImageNode, double dblDotPerCentimeter, String type)
    {
        TableItemInfoFromXml tableItemInfoFromXml;

        Node dimensionNode = xmlUtilities.retrieveNode(currentImageNode, "dimension");
        String strW = xmlUtilities.retrieveChildNodeStringValue(dimensionNode, "w");
        double imageInTavolozzaW = Double.valueOf(strW);
        String strH = xmlUtilities.retrieveChildNodeStringValue(dimensionNode, "h");
        double imageInTavolozzaH = Double.valueOf(strH);
        // Sizes are truncated while positions below are rounded. Example: width 200 at 33.33
        // units/cm gives 200 * 10 / 33.33 = 60 mm.
        int wMM = (int) (imageInTavolozzaW * 10 / dblDotPerCentimeter);
        int hMM = (int) (imageInTavolozzaH * 10 / dblDotPerCentimeter);
        Dimension sizeMM = new Dimension(wMM, hMM);

        Node positionNode = xmlUtilities.retrieveNode(currentImageNode, "position");
        String strX = xmlUtilities.retrieveChildNodeStringValue(positionNode, "x");
        double imageInTavolozzaX = Double.valueOf(strX);
        String strY = xmlUtilities.retrieveChildNodeStringValue(positionNode, "y");
        double imageInTavolozzaY = Double.valueOf(strY);
        int xMM = (int) Math.round(imageInTavolozzaX * 10 / dblDotPerCentimeter);
        int yMM = (int) Math.round(imageInTavolozzaY * 10 / dblDotPerCentimeter);
        Point positionMM = new Point(xMM, yMM);

        Node nodeEtichetta = xmlUtilities.retrieveNode(currentImageNode, "etichettaPerModello");
        // Items without a label node or label text get an empty label rather than null.
        String etichetta = "";
        if (nodeEtichetta != null && nodeEtichetta.getFirstChild() != null)
        {
            etichetta = nodeEtichetta.getFirstChild().getNodeValue();
        }

        tableItemInfoFromXml = new TableItemInfoFromXml(etichetta, positionMM, sizeMM);
        tableItemInfoFromXml.setType(type);

        Node richtextNode = xmlUtilities.retrieveNode(currentImageNode, "richtext");
        if (richtextNode != null)
        {
            try
            {
                // The stored rich text is parsed into a styled document only to extract its plain
                // text. Any failure, including a `richtext` node with no child, is rethrown as a
                // `RuntimeException`, which aborts the whole listing.
                String richTextDocument = richtextNode.getFirstChild().getNodeValue();
                StyledDocument doc = TextUtil.RichTextToStyledDocument(richTextDocument);
                String text = doc.getText(0, doc.getLength());
                tableItemInfoFromXml.setRichTextDocument(richTextDocument);
                tableItemInfoFromXml.setText(text);
            }
            catch (Throwable ex)
            {
                throw new RuntimeException("Errore nel recupero delle informazioni dal modello", ex);
            }
        }

        // The imported file name is set only when it is present and non-empty.
        Node fileNameNode = xmlUtilities.retrieveNode(currentImageNode, "filename");
        if (fileNameNode != null && fileNameNode.getFirstChild() != null)
        {
            String fileNameImported = fileNameNode.getFirstChild().getNodeValue();
            if (fileNameImported != null && fileNameImported.length() > 0)
            {
                tableItemInfoFromXml.setFileNameImported(fileNameImported);
            }
        }

        Node rotationNode = xmlUtilities.retrieveNode(currentImageNode, "rotation");
        if (rotationNode != null && rotationNode.getFirstChild() != null)
        {
            // The rotation is stored as text in radians and passed on unchanged.
            String strAngleRotationInRadiant = rotationNode.getFirstChild().getNodeValue();
            if (strAngleRotationInRadiant != null && strAngleRotationInRadiant.length() > 0)
            {
                double angleRotation = Double.valueOf(strAngleRotationInRadiant);
                tableItemInfoFromXml.setAngleRotationInRadiant(angleRotation);
            }
        }

        // An item is marked for serigraphy when it is rich text, when its mask-for-serigraphy flag
        // is true, or when it has a border effect.
        if ((type != null && type.equals("rtxt"))
                || isMaskForSerigraphy(currentImageNode)
                || isWithBorderEffect(currentImageNode))
        {
            tableItemInfoFromXml.setForSerigraphy(true);
        }

        return tableItemInfoFromXml;
    }

    public static boolean isMaskForSerigraphy(Node imageNode)
    {
        // The flag node's first text child is read; a missing node, missing text or empty text
        // gives false, and any text other than "true" (any case) also gives false.
        boolean maskForSerigraphy = false;
        Node maskForSerigraphyNode = xmlUtilities.retrieveNode(imageNode, TableItem.XML_NODE_NAME_ITEM_MASK_FOR_SERIGRAPHY);
        if (maskForSerigraphyNode != null && maskForSerigraphyNode.getFirstChild() != null)
        {
            String strFlag = maskForSerigraphyNode.getFirstChild().getNodeValue();
            if (strFlag != null && strFlag.length() > 0)
            {
                maskForSerigraphy = Boolean.valueOf(strFlag);
            }
        }
        return maskForSerigraphy;
    }

    public static boolean isWithBorderEffect(Node imageNode)
    {
        boolean withBorderEffect = false;
        // File loading is a static setting of `Effects`, so it is turned off only while the
        // effects are parsed from the node and the previous value is restored right after.
        boolean oldFlg = Effects.isLoadFilesDisabled();
        Effects.setLoadFilesDisabled(true);
        Effects effects = new Effects(imageNode);
        Effects.setLoadFilesDisabled(oldFlg);
        // The scan stops at the first effect whose id equals `Effects.EFFECT_BORDER`; a null
        // effects list gives false.
        for (int i = 0; effects.effectsList != null && i < effects.effectsList.size(); i++)
        {
            EffectItem effectItem = (EffectItem) effects.effectsList.get(i);
            // 6: effetto bordo
            if (effectItem.id == Effects.EFFECT_BORDER)
            {
                withBorderEffect = true;
                break;
            }
        }
        return withBorderEffect;
    }

}
