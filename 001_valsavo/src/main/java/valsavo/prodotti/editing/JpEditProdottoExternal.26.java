package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.offset.Fustella;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.graphictext.JDTextEditor;
import valsavo.graphictext.TextUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.Categoria;
import valsavo.menu.ProdottoForMenu;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.ComboFiltraModelliItem;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageList;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Editing panel for a product's pages: text, saved models, covers and backgrounds.
 */
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {

    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    public boolean MODALITA_CREA_MODELLI = false;
    public static int MIN_NUMBER_OF_IMAGES_FOR_PAGE = 2;
    public static int MAX_NUMBER_OF_IMAGES_FOR_PAGE = 6;
    public OrderInfoGui orderInfoGui;
    ProdottoForEditing prodottoForEditing;
    Categoria categoria;
    private OpzioniGenius opzioniGenius;
    public JpEditProdotto jpEditProdotto;
    CImageList cImageListModelli;
    JButton jbScegliColoreBordo;
    JComboBox jComboFiltraModelli;

    /**
     * Adds rich text to the selected page. It needs an editable product, a selected page and a
     * table that is not blocked.
     */
    public void jbTesto_actionPerformed(ActionEvent e) {

        if (!jpEditProdotto.editable) {
            return;
        }

        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct == null) {
            return;
        }


        if (selectedSinglePagePerProduct.imagingTable1.getTableBlocked()) {
            String mess = ImagingTable.MSG_TABLE_BLOCKED;
            new JdOptionPane(orderInfoGui.getParentFrame(),
                    editingResources.getString("ATTENZIONE"),
                    mess,
                    JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        if (selectedSinglePagePerProduct.imagingTable1.isForSerigrafia() && selectedSinglePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached && !ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
            String mess = ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
            // The flag is static, so the promotional message appears only once for all tables.
            ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
        }

        // -1 means the table has no puzzle sections, and it is passed as-is to addRichText.
        int sideToUse = -1;
        int numPuzzles = selectedSinglePagePerProduct.imagingTable1.getNumChidrenPuzzle();
        if (numPuzzles > 0) {
            String[] options = null;
            if (numPuzzles == 2) {
                options = new String[]{editingResources.getString("SINISTRA"), editingResources.getString("DESTRA")};
            } else if (numPuzzles == 3) {
                options = new String[]{editingResources.getString("SINISTRA"), editingResources.getString("CENTRO"), editingResources.getString("DESTRA")};
            }

            if (options != null) {
                sideToUse = JOptionPane.showOptionDialog(this, editingResources.getString("A_QUALE_SEZIONE_SI_DESIDERA_AGGIUNGERE_IL_TESTO"), editingResources.getString("SCEGLIERE_IL_LATO"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
                // Closing the dialog aborts. Otherwise the result is the index of the chosen
                // option, starting from 0.
                if (sideToUse == JOptionPane.CLOSED_OPTION) {
                    return;
                }
            } else {
                // Other section counts, such as 1 or 4, use section 0 without asking.
                sideToUse = 0;
            }
        }
        JDTextEditor editor = new JDTextEditor();
        editor.setModal(true);
        editor.setSize(700, 400);
        editor.setLocationRelativeTo(this);
        editor.setDefaultColor(jbScegliColoreBordo.getBackground());

        if (selectedSinglePagePerProduct.imagingTable1.isForSerigrafia()) {
            editor.enableOpzioneSoloPerSerigrafia();
        }

        // Index 1 is "DESTRA" with two sections and "CENTRO" with three. Either way the text is
        // limited to one line of 60 characters.
        if (sideToUse == 1) {
            editor.setDisabledRitornoACapo(true);
            editor.setMaxCharacters(60);
        }

        boolean aggiungiTestoInBasso = false;
        Fustella fustella = null;
        if (prodottoForEditing != null) {
            fustella = prodottoForEditing.prodottoPerMenu.getFustella();
        }
        // For the Venezia die-cut, pages with index 1 or 3 get their text centred at the bottom.
        // That call takes neither the chosen side nor the serigraphy-only flag.
        if (fustella != null && fustella.getId().intValue() == Fustella.ID_FUSTELLA_VENEZIA && (selectedSinglePagePerProduct.index == 1 || selectedSinglePagePerProduct.index == 3)) {
            aggiungiTestoInBasso = true;
        }

        // The editor is modal, so this blocks until it is closed.
        editor.setVisible(true);
        if (editor.isConfirmed()) {

            Dimension areaSize = editor.getTextAreaSize();
            int alignment = editor.getAlignment();

            String strRtfDoc = TextUtil.StyledDocumentToRichText(editor.getStyledDocument());
            boolean onlyForSerigraphy = false;
            if (editor.isOnlyForSerigraphy()) {
                onlyForSerigraphy = true;
            }
            if (aggiungiTestoInBasso) {
                selectedSinglePagePerProduct.imagingTable1.addRichText(strRtfDoc, areaSize, alignment, ImagingTable.ITEM_POSITION_BOTTOM_CENTER_IN_IMAGING_TABLE);
            } else {
                if (sideToUse >= 0) {
                    selectedSinglePagePerProduct.imagingTable1.addRichText(strRtfDoc, areaSize, alignment, sideToUse, null, onlyForSerigraphy);
                } else {
                    selectedSinglePagePerProduct.imagingTable1.addRichText(strRtfDoc, areaSize, alignment, -1, null, onlyForSerigraphy);
                }
            }
        }
    }

    /**
     * Saves the table as a model: an XML .gns in the working folder and a .jpg thumbnail with the
     * same base name in the thumbnail folder. The selector is then refreshed.
     */
    public void salvaModello(ImagingTable imagingTable) {
        Fustella fustellaPerCreazioneModello = getFustellaPerCreazioneModelloMontaggio();
        // Pages for an assembly die-cut, or with labels shown, need a label on every image.
        // Otherwise the save stops before anything is written.
        if (fustellaPerCreazioneModello != null || isMostraEtichettePerModelloNonFustellaMontaggio()) {
            boolean b = imagingTable.checkEtichettePerSalvataggioModello();
            if (!b) {
                JOptionPane.showMessageDialog(this, "Ci sono immagini senza etichetta");
                return;
            }
        }
        boolean withBackground;
        // Wizard categories store models without background.
        if (categoria != null && categoria.wizard) {
            withBackground = false;
        } else {
            withBackground = true;
        }
        Document docPerModello = imagingTable.getXmlInfosPerModello((JFrame) orderInfoGui.getParentFrame(), withBackground, true);
        int numFoto = imagingTable.getNumImages();
        String proportionsTag = Sizes.calculateProportionsTag(imagingTable.getSize().width, imagingTable.getSize().height);
        String pngFilePath = ImagingTableLibrary.getFirstPngPathInXml(docPerModello);
        File thumbFolder = getThumbsFolderPerModelli();
        // The folders are created on demand, so the first save can write into them.
        thumbFolder.mkdirs();

        File workingFolder = getWorkingFolderPerModelli();
        workingFolder.mkdirs();

        File tmpFile = null;

        Fustella fustella = null;
        if (prodottoForEditing != null) {
            fustella = prodottoForEditing.prodottoPerMenu.getFustella();
        }

        String modelName;

        // In creation mode, numbering starts at the number of files already in the working folder,
        // so new models continue the sequence. The loops below still increment until the name is
        // free.
        int counter = 1;
        if (MODALITA_CREA_MODELLI) {
            counter = FileUtilities.numberOfFileInDir(workingFolder);
        }
        if (imagingTable.isForSerigrafia() && imagingTable.containsItemsExclusiveForSerigraphy()) {
            // Names with the current millisecond need no existence check. The trailing tag marks
            // the kind of page, for example 3 photos gives "3_<millis>_<tag>-ser-".
            modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag + "-ser-";
        } else if (imagingTable.forCarteSpecialiWithChildPuzzle) {
            modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag + "-carteSpeciali-";
        } else if (imagingTable.forCartaOffsetPerOrdineBookFotografico) {
            modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag + "-cartaOffset-";
        } else if (pngFilePath != null) {
            // The base name comes from the first PNG in the model. The loop adds a counter until
            // no .gns with that name exists. Outside creation mode, with 2 photos and "rose.png"
            // it tries "2_rose_<tag>-X-", then "2_rose1_<tag>-X-", then "2_rose2_<tag>-X-".
            RecursiveFileVital f = new RecursiveFileVital(pngFilePath);
            String strCounter = "";
            do {
                if (MODALITA_CREA_MODELLI) {
                    strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                    if (this.isCurrentPageValigiaDeluxeConUnaTavolozza()) {
                        modelName = strCounter;
                    } else {
                        modelName = strCounter + "_" + proportionsTag + "-X-";
                    }
                } else {
                    modelName = numFoto + "_" + f.getNameWithoutExtension() + strCounter + "_" + proportionsTag + "-X-";
                }

                tmpFile = new File(workingFolder, modelName + ".gns");
                // In creation mode this value is overwritten on the next pass. Only the increment
                // of counter matters there.
                strCounter = "" + (counter++);
            } while (tmpFile.exists());
        } else {
            String strCounter = "";
            if (MODALITA_CREA_MODELLI) {
                String suffix = "-X-";
                String tipoProdotto = "";
                if (prodottoForEditing != null) {
                    tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
                }
                // These product types save models under the bare counter, with no proportions tag
                // and no "-X-" suffix.
                if (tipoProdotto.equals("slimbook")
                        || (opzioniGenius != null && opzioniGenius.isTypeOrderHappyBook())
                        || this.isCurrentPageValigiaDeluxeConUnaTavolozza()) {
                    proportionsTag = "";
                    suffix = "";
                }
                do {
                    strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
                    if (fustella != null) {
                        // indexPageShown counts from 1, hence the -1. If the die-cut's page name
                        // is taken, the counter is appended. Each retry rebuilds the name from the
                        // page name plus the next counter.
                        modelName = fustella.getNomeModelloPerPagina(jpEditProdotto.indexPageShown - 1);//0, 1, 2...
                        tmpFile = new File(workingFolder, modelName + ".gns");
                        if (tmpFile.exists()) {
                            modelName += "_" + strCounter;
                        }
                    } else {
                        modelName = strCounter;
                        if (this.isCurrentPageCopertinaDreamLight() || this.isCurrentPageCopertinaDream()) {
                            modelName = "cop_" + strCounter;
                        }
                        if (proportionsTag != null && !proportionsTag.equals("")) {
                            modelName += "_" + proportionsTag;
                        }
                        modelName += suffix;
                    }

                    tmpFile = new File(workingFolder, modelName + ".gns");
                    counter++;
                } while (tmpFile.exists());
            } else {
                // Outside creation mode with no PNG, the name is timestamp based and is not
                // checked against existing files.
                modelName = numFoto + "_" + System.currentTimeMillis() + "_" + proportionsTag;
            }
        }

        File thumbsFile = new File(thumbFolder, modelName + ".jpg");
        File currentWorkingFile = new File(workingFolder, modelName + ".gns");

        // In creation mode the thumbnail is rendered from the table's full XML. The .gns file is
        // always written from the model document.
        if (MODALITA_CREA_MODELLI) {//solo in caso di creazione dei modelli
            Document docPerModelloConAnteprima = imagingTable.getXmlInfos();
            this.salvaThumbPerModello(imagingTable, docPerModelloConAnteprima, thumbsFile.getAbsolutePath());
        } else {
            this.salvaThumbPerModello(imagingTable, docPerModello, thumbsFile.getAbsolutePath());
        }

        xmlUtilities.writeXmlFile(docPerModello, currentWorkingFile.getAbsolutePath(), true);

        try {
            // When models are filtered by photo count, the matching combo entry is selected.
            // Otherwise the new model is added to the list directly.
            boolean modelliPerNumFoto = modelliPerNumFoto();
            if (modelliPerNumFoto) {
                ComboFiltraModelliItem item = getProperComboFiltraModelliItem(numFoto);
                if (item != null) {
                    this.jComboFiltraModelli.setSelectedItem(item);
                }
            } else {
                this.addItemToCImageList(cImageListModelli, currentWorkingFile, thumbsFile.getAbsolutePath());
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Counts outside MIN..MAX map to the entry with numFoto -1, so 7 photos selects that entry.
     * Returns null if no entry matches.
     */
    private ComboFiltraModelliItem getProperComboFiltraModelliItem(int numFoto) {
        int max = jComboFiltraModelli.getItemCount();
        if (numFoto < MIN_NUMBER_OF_IMAGES_FOR_PAGE || numFoto > MAX_NUMBER_OF_IMAGES_FOR_PAGE) {
            numFoto = -1;
        }
        for (int k = 0; k < max; k++) {
            ComboFiltraModelliItem item = (ComboFiltraModelliItem) jComboFiltraModelli.getItemAt(k);
            if (item.numFoto == numFoto) {
                return item;
            }
        }
        return null;
    }

    /**
     * @return Il path della pagina gns della copertina scelta nel caso di
     * successo; altrimenti null.
     */
    public static String scegliCopertinaPerWizard(ProdottoForMenu prodottoForMenu, Frame parentFrame, Dialog parentDialog, String appPath, String mess) {
        String copertinaThumbFolderPath = getCopertineThumbFolder(prodottoForMenu, appPath);
        String copertinaWorkingFolderPath = getCopertineWorkingFolder(prodottoForMenu, appPath);
        RecursiveFileVital copertinaThumbFolder = new RecursiveFileVital(copertinaThumbFolderPath);
        File[] thumbs = copertinaThumbFolder.listRecursiveFiles("jpg", true);

        Color borderColor = Color.WHITE;
        ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
        // The chooser opens only with two or more thumbnails. Its list keeps only thumbnails that
        // have a matching .gns.
        if (thumbs != null && thumbs.length > 1) {
            // The loop stops at the first entry that is not a regular file, so later thumbnails
            // are skipped.
            for (int i = 0; thumbs != null && i < thumbs.length && thumbs[i].isFile(); i++) {
                File workingFile = new File(copertinaWorkingFolderPath, StringUtilities.replaceSafety(thumbs[i].getName(), ".jpg", ".gns"));
                if (workingFile.exists()) {
                    ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "");
                    list.add(imageObjectListItem);
                }
            }

            JdChooseImageObjectListItem dialog;
            if (parentDialog != null) {
                dialog = new JdChooseImageObjectListItem(parentDialog, list, mess, new Dimension(715, 625), false);
            } else {
                dialog = new JdChooseImageObjectListItem(parentFrame, list, mess, new Dimension(715, 625), false);
            }
            dialog.setVisible(true);
            ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();
            String thumbPath = chosenImageObjectListItem.getImagePath();
            // The model path is the thumbnail's file name with .jpg replaced by .gns, inside the
            // working folder.
            String pathModelloCopertina = copertinaWorkingFolderPath + "/" + StringUtilities.replaceSafety(new File(thumbPath).getName(), ".jpg", ".gns");

            return pathModelloCopertina;
        } else {
            // A single cover is returned without asking and without checking that its .gns exists.
            if (thumbs != null && thumbs.length == 1) {
                String thumbPath = thumbs[0].getAbsolutePath();
                String pathModelloCopertina = copertinaWorkingFolderPath + "/" + StringUtilities.replaceSafety(new File(thumbPath).getName(), ".jpg", ".gns");

                return pathModelloCopertina;
            } else {
                return null;
            }
        }
    }

    public static ImageObjectListItem scegliSfondoPerWizard(String appPath, Frame parentFrame, Dialog parentDialog, String mess) {
        String nomeCategoriaSfondi = "offset";

        File[] thumbs;
        thumbs = getBackgroundThumbs(appPath, nomeCategoriaSfondi);

        ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
        Color borderColor = new Color(253, 244, 170);
        // The loop stops at the first entry that is not a regular file.
        for (int i = 0; i < thumbs.length && thumbs[i].isFile(); i++) {
            ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "sfondo tradizionale a pagina piena");
            list.add(imageObjectListItem);
        }

        thumbs = getDynamicBackgroundThumbs(appPath);
        // Dynamic backgrounds are listed from PNG thumbnails and traditional ones from JPG. The
        // border colour tells them apart in the dialog.
        borderColor = new Color(100, 250, 150);
        // Worked example: with traditional T0 T1 T2 and dynamic D0 D1 the list becomes D0 T0 D1 T1
        // T2. With only T0 and dynamic D0 D1 D2, D1 goes at index 2 and D2 is appended at the end.
        for (int i = 0; thumbs != null && i < thumbs.length && thumbs[i].isFile(); i++) {
            ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "sfondo dinamico");
            // alterna gli sfondi dinamici a quelli tradizionali, in coda quando questi finiscono
            list.add(Math.min(2 * i, list.size()), imageObjectListItem);
        }

        JdChooseImageObjectListItem dialog;
        if (parentDialog != null) {
            dialog = new JdChooseImageObjectListItem(parentDialog, list, mess, new Dimension(715, 625), true);
        } else {
            dialog = new JdChooseImageObjectListItem(parentFrame, list, mess, new Dimension(715, 625), true);
        }
        dialog.setVisible(true);
        ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();

        return chosenImageObjectListItem;
    }

    public static String getDynamicBackgroundsFolderPath(String appPath) {
        String sfondiFolderPath = appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + "persfondo";
        return sfondiFolderPath;
    }

    public static String getDynamicBackgroundsThumbFolder(String appPath) {
        String sfondiFolderPath = getDynamicBackgroundsFolderPath(appPath);
        String sfondiThumbFolderPath = sfondiFolderPath + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
        return sfondiThumbFolderPath;
    }

    public static String getDynamicBackgroundWorkingFolder(String appPath) {
        String sfondiFolderPath = getDynamicBackgroundsFolderPath(appPath);
        String sfondiWorkingFolderPath = sfondiFolderPath + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
        return sfondiWorkingFolderPath;
    }

    public static File[] getDynamicBackgroundThumbs(String appPath) {
        RecursiveFileVital sfondiThumbFolder = new RecursiveFileVital(getDynamicBackgroundsThumbFolder(appPath));
        File[] thumbs = sfondiThumbFolder.listRecursiveFiles("png", true);
        return thumbs;
    }

    private static File[] getBackgroundThumbs(String appPath, String nomeCategoriaSfondi) {
        RecursiveFileVital sfondiThumbFolder = new RecursiveFileVital(getBackgroundThumbFolder(appPath, nomeCategoriaSfondi));
        File[] thumbs = sfondiThumbFolder.listRecursiveFiles("jpg", true);
        return thumbs;
    }

    public static String getBackgroundThumbFolder(String appPath, String nomeCategoriaSfondi) {
        String sfondiFolderPath = getBackgroundFolderPath(appPath, nomeCategoriaSfondi);
        String sfondiThumbFolderPath = sfondiFolderPath + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
        return sfondiThumbFolderPath;
    }

    private File[] getFusioniThumbs() {
        String fusioniFolderPath = getFusioniFolder() + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
        RecursiveFileVital fusioniThumbFolder = new RecursiveFileVital(fusioniFolderPath);
        File[] thumbs = fusioniThumbFolder.listRecursiveFiles("jpg", true);
        return thumbs;
    }

    public String getFusioniWorkingFolder() {
        String fusioniFolderPath = getFusioniFolder() + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
        return fusioniFolderPath;
    }

    public String getFusioniFolder() {
        String appPath = getAppPathForBackground();
        String fusioniFolderPath = appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "fusioni" + "/generic";
        return fusioniFolderPath;
    }

    /**
     * For geniusBase and fotoCartonatoPro with an essential working path, resources come from the
     * product's working path. Otherwise they come from the application folder.
     */
    private String getAppPathForBackground() {
        boolean useApplicationPath = true;
        String appPath;

        String tipoProdotto = "";
        if (prodottoForEditing != null) {
            tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
        }
        if ((tipoProdotto.equals("geniusBase") || tipoProdotto.equals("fotoCartonatoPro")) && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.workingPath != null && prodottoForEditing.prodottoPerMenu.isWorkingPathEssential()) {
            useApplicationPath = false;
        }

        if (useApplicationPath) {
            appPath = orderInfoGui.getApplicationPath();
        } else {
            appPath = prodottoForEditing.prodottoPerMenu.workingPath;
        }
        return appPath;
    }

    public static String getBackgroundWorkingFolder(String appPath, String nomeCategoriaSfondi) {
        String sfondiFolderPath = getBackgroundFolderPath(appPath, nomeCategoriaSfondi);
        String sfondiWorkingFolderPath = sfondiFolderPath + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
        return sfondiWorkingFolderPath;
    }

    private static String getBackgroundFolderPath(String appPath, String nomeCategoriaSfondi) {
        String sfondiFolderPath = appPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "sfondi" + "/" + nomeCategoriaSfondi;
        return sfondiFolderPath;
    }

    private static String getCopertineWorkingFolder(ProdottoForMenu prodottoForMenu, String appPath) {
        String copertinaWorkingFolderPath = getCopertineFolderPath(prodottoForMenu, appPath) + "/" + ImagingTableLibrary.WORKING_IMAGES_FOLDER;
        return copertinaWorkingFolderPath;
    }

    public static String getCopertineThumbFolder(ProdottoForMenu prodottoForMenu, String appPath) {
        String copertinaThumbFolderPath = getCopertineFolderPath(prodottoForMenu, appPath) + "/" + ImagingTableLibrary.THUMBS_IMAGES_FOLDER;
        return copertinaThumbFolderPath;
    }
}
