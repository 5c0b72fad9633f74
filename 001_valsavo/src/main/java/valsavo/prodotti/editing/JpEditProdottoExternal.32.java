package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.media.j3d.RenderingError;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.ObjectListItem;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.Formato;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.PagePreview;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.JdAnteprimaCopertinaBook3D;
import valsavo.prodotti.JdAnteprimaLibroFx;
import valsavo.prodotti.JdAnteprimaValigia3D;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tblimaging2.tools.StaticImagingUtilities;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.filesystem.FSFileChooser;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta,
        SceltaSfondoPersonalizzatoListener {

    public ResourceBundle editingResources =
            ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    public OrderInfoGui orderInfoGui;
    ProdottoForEditing prodottoForEditing;
    public File albumDir;
    Categoria categoria;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    public JpEditProdotto jpEditProdotto;
    FSFileChooser fSFileChooser1;
    JPanel jpCommands;
    JPanel jpInt;
    JButton jbNextPage;
    JButton jbPreviousPage;
    JButton jbDeleteCurrentPage;
    JButton jbAddPage;
    /**
     * Tag passed to updateIndiciPerPuzzleInfosAllaFine when a page is added.
     */
    private static String ON_ADD = "onAdd";

    /**
     * Pages come from the large-preview folder, sorted by file name so the book opens in page
     * order. Any failure, including an empty folder reached through get(0) below, ends in the
     * generic 3D error dialog.
     */
    public void showBook3DPreview() {
        try {
            RecursiveFileVital fdPreviewHD = new RecursiveFileVital(getLargePreviewsFolder().getAbsolutePath());
            RecursiveFileVital[] fdListPages = fdPreviewHD.listRecursiveFilesImages(true, false, true);
            FileUtilities.ordinaVettoreFile(fdListPages);
            GenericImage imgCopertina = null;
            ArrayList<GenericImage> listaPreviews = new ArrayList<GenericImage>();
            for (int i = 0; i < fdListPages.length; i++) {
                listaPreviews.add(GenericImageFactory.readImage(fdListPages[i].getAbsolutePath()));
            }
            if (opzioniGenius != null) {
                // Genius products get a plain white cover sized like the first page, so every
                // preview stays an inner page.
                GenericImage imgTmp = listaPreviews.get(0);
                imgCopertina = GenericImageFactory.buildGenericImage(imgTmp.getWidth(), imgTmp.getHeight(), imgTmp.getNumLivelli());
                imgCopertina.fill(Color.WHITE);
            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
                // The puzzle cover image is page 1, or page 2 when there is a double cover.
                int indexCopertinaPuzzle = 1;
                if (isModalitaConDoppiaCopertina()) {
                    //rimuovo la lista di previews la prima copertina A
                    listaPreviews.remove(0);
                    indexCopertinaPuzzle = 2;
                }
                String imagePath = FileUtilsForGenius.getFilePath(albumDir, indexCopertinaPuzzle, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
                ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
                // Only with more than one page: the first page is dropped and the puzzle cover is
                // built at the size of the next page. The same white image is then put at both
                // ends of the list.
                if (listaPreviews.size() > 1) {//metto una pagina bianca all'indici 0 e un'altra alla fine
                    listaPreviews.remove(0);
                    int w = listaPreviews.get(0).getWidth();
                    int h = listaPreviews.get(0).getHeight();
                    imgCopertina = StaticImagingUtilities.creaImmagineCopertinaPuzzle(imagingTablePuzzleInfos, imagePath, w, h);
                    GenericImage gi = GenericImageFactory.buildGenericImage(w, h, 3);
                    gi.fill(Color.WHITE);
                    listaPreviews.add(0, gi);
                    listaPreviews.add(gi);
                }
            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM() != null) {
                //genero l'immagine con copertina carta + dorso carta
                GenericImage imgTmp = listaPreviews.get(0);
                Formato formato = prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
                double margineSfumatoLatoCM = prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM().intValue() / 10.0;
                // Converts the side margin from centimetres to pixels of the page image. Example:
                // 5 mm gives 0.5 cm; with a 3000 px wide image and formato.w of 30, the margin is
                // 50 px and is cut from all four sides.
                double margineDaTagliarePx = margineSfumatoLatoCM * imgTmp.getWidth() / formato.w;
                int margineDaTagliarePx_int = (int) margineDaTagliarePx;
                imgTmp = imgTmp.getSubimage(margineDaTagliarePx_int, margineDaTagliarePx_int, imgTmp.getWidth() - 2 * margineDaTagliarePx_int, imgTmp.getHeight() - 2 * margineDaTagliarePx_int);
                // The cover canvas is two cropped pages wide plus two margins. The cropped front
                // is drawn on its right half, so the left half stays white as the back.
                GenericImage whitePage = GenericImageFactory.buildGenericImage(2 * margineDaTagliarePx_int + imgTmp.getWidth() * 2, imgTmp.getHeight(), 3);
                whitePage.fill(Color.WHITE);
                imgCopertina = whitePage.clone();
                imgCopertina.DrawImage(imgTmp, 2 * margineDaTagliarePx_int + imgTmp.getWidth(), 0);
                listaPreviews.remove(0);
                // The first page becomes the cover, so it is replaced by a blank page of cover
                // width at the end of the list.
                listaPreviews.add(whitePage);
            }
            if (listaPreviews == null || listaPreviews.size() == 0) {
                JOptionPane.showMessageDialog(this, editingResources.getString("PAGINE_MANCANTI_PER_3D"));
                return;
            }
            // If no branch built a cover, the first page is used as the cover and taken out of the
            // page list.
            if (imgCopertina == null) {
                imgCopertina = listaPreviews.get(0);
                listaPreviews.remove(0);
            }
            JdAnteprimaLibroFx jdAnteprimaLibroFx = new JdAnteprimaLibroFx(orderInfoGui.getParentFrame(), true, imgCopertina, listaPreviews);
            jdAnteprimaLibroFx.setVisible(true);
        } catch (Throwable t) {
            t.printStackTrace();
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL_ANTEPRIMA_3D"));
        }
    }

    /**
     * Always shows page 1. larghezzaDorsoMM is unboxed, so it must not be null.
     */
    public void showCopertinaConCordonatura3DPreviewPerProdottoNonGenius(Double larghezzaDorsoMM, int margineSfumatoMM) {
        int pageIndex = 1;
        String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
        GenericImage genericImageCopertina = GenericImageFactory.readImage(imagePath);
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        JdAnteprimaCopertinaBook3D jdAnteprimaCopertinaBook3D = new JdAnteprimaCopertinaBook3D(orderInfoGui.getParentFrame(), true);
        jdAnteprimaCopertinaBook3D.inizialize(genericImageCopertina, selectedSinglePagePerProduct.imagingTable1.getSizeMM(), larghezzaDorsoMM.intValue(), margineSfumatoMM);
        jdAnteprimaCopertinaBook3D.setVisible(true);
    }

    /**
     * Shows the missing-pages message when the cover preview file is absent. Otherwise it opens
     * only for puzzle-cover products.
     */
    public void showCopertinaPuzzle3DPreviewPerProdottoNonGenius() {
        int pageIndex = 1;
        if (isModalitaConDoppiaCopertina()) {
            pageIndex = 2;
        }
        String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
        if (!new File(imagePath).exists()) {
            JOptionPane.showMessageDialog(this, editingResources.getString("PAGINE_MANCANTI_PER_3D"));
            return;
        }
        GenericImage genericImageCopertina = GenericImageFactory.readImage(imagePath);
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
            ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
            JdAnteprimaCopertinaBook3D jdAnteprimaCopertinaBook3D = new JdAnteprimaCopertinaBook3D(orderInfoGui.getParentFrame(), true);
            // The spine width is the width of the second puzzle child; 11 is passed on as it is.
            jdAnteprimaCopertinaBook3D.inizialize(genericImageCopertina, imagingTablePuzzleInfos.MainTableSizeMM, imagingTablePuzzleInfos.listaTablesPuzzlesChildrenInfos.get(1).location.width, 11);
            jdAnteprimaCopertinaBook3D.setVisible(true);
        }
    }

    /**
     * Needs opzioniGenius and prodottoForEditing set; the page comes from the case palette index.
     */
    public void showValigiaPrestige3DPreview() {
        String imagePath = FileUtilsForGenius.getFilePath(albumDir, opzioniGenius.getIndexForTavolozzaValigetta(), FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
        GenericImage genericImageValigia = GenericImageFactory.readImage(imagePath);
        JdAnteprimaValigia3D jdAnteprimaValigia3D = new JdAnteprimaValigia3D(orderInfoGui.getParentFrame(), true);
        String prodottoWorkingPath = prodottoForEditing.prodottoPerMenu.workingPath;
        jdAnteprimaValigia3D.inizialize(prodottoWorkingPath, genericImageValigia, new Dimension(1000, 508), 80, 25);
        jdAnteprimaValigia3D.setVisible(true);
    }

    /**
     * Puts the editing panel back in slot 0 of jpInt in place of the 3D view, and enables the
     * chooser and commands again.
     */
    public void dispose3DPreview() {
        fSFileChooser1.setEnabled(true);
        jpCommands.setEnabled(true);
        jpInt.remove(0);
        jpInt.add(jpEditProdotto, 0);
        doLayout();
        repaint();
    }

    /**
     * Without a category the product is never an auto model.
     */
    public boolean isAutomodello() {
        if (categoria != null) {
            return categoria.autoModello;
        } else {
            return false;
        }
    }

    /**
     * Walks the cause chain. It stops at a null cause or at an exception that is its own cause, so
     * a self-referencing chain cannot loop forever.
     */
    public static boolean isC_TableItemException(Throwable ex) {
        Throwable t1 = ex, t2 = ex;
        do {
            t1 = t2;
            if (t1 instanceof C_TableItemException) {
                return true;
            } else {
                t2 = t1.getCause();
            }
        } while (t1 != null && t2 != null && t1 != t2);
        return false;
    }

    /**
     * The message is chosen in this order: out of memory, then CMYK profile, then missing image.
     * The stack trace is skipped only for the missing-image case with page and path set. Returns
     * whether the trace was printed.
     */
    boolean errorOccurred(Throwable t) {
        boolean stampaEccezione = true;
        String mess = editingResources.getString("SI_E_VERIFICATO_UN_ERRORE_GENERAL");
        if (ExceptionAnalizer.isOutOfMemoryError(t)) {
            mess = editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_DI_MEMORIA!_PROVA_A_RIAVVIARE_IL_PROGRAMMA");
            if (isC_TableItemException(t)) {
                C_TableItemException ex = (C_TableItemException) t;
                String filePath = ex.getPathFile();
                if (filePath != null && filePath.length() > 0) {
                    mess = editingResources.getString("PROBLEMA_DI_MEMORIA_NELL_ELABORAZIONE_DEL_FILE") + "\n" + filePath;
                    mess = mess + "\n" + editingResources.getString("PROVA_A");
                    mess = mess + "\n" + editingResources.getString("PROVA_TOGLIERE_OTTIMIZZAZIONE_FILE");
                    if (SystemUtils.isWindows()) {
                        mess = mess + "\n" + editingResources.getString("PROVA_CONFIGURA_MEMORIA");
                    }
                    mess = mess + "\n" + editingResources.getString("PROVA_A_RIAVVIARE_IL_PROGRAMMA_O_A_RIDURRE_LA_DIMENSIONE_DEL_SUDDETTO_FILE");
                }
            }
        } else if (ExceptionAnalizer.isCMYKProfileException(t)) {
            mess = t.getMessage();
        } else if (isC_TableItemException(t)) {
            C_TableItemException ex = (C_TableItemException) t;
            int pageNumber = ex.getPageNumber();
            String filePath = ex.getPathFile();
            if (pageNumber > 0 && filePath != null && filePath.length() > 0) {
                mess = editingResources.getString("IMPOSSIBILE_TROVARE_UNA_O_PIU_IMMAGINI_UTILIZZATE_NELLA_COMPOSIZIONE_DEL_PRODOTTO") + "\n"
                        + editingResources.getString("PAGINA_N.") + Math.max(pageNumber - 1, 1) + "\n"
                        + editingResources.getString("PERCORSO_IMMAGINE") + " " + filePath + "\n"
                        + editingResources.getString("PROVARE_A_RIPORTARE_I_FILES_NELLA_LORO_POSIZIONE_ORIGINALE");
                stampaEccezione = false;
            }
        }
        if (stampaEccezione) {
            t.printStackTrace();
        }
        // After the dialog, editing is stopped, this panel is hidden and the cart is shown again.
        new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        jpEditProdotto.stopImagingTableThreadManager(false);
        dispose();
        setVisible(false);
        orderInfoGui.showCarrello();
        orderInfoGui.force_paint();
        return stampaEccezione;
    }

    //per ErrorRenderingListener
    @Override
    public void error3Doccurred(RenderingError e) {
        // A rendering error only informs the user and goes back to editing.
        JOptionPane.showMessageDialog(getParent(), editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL_ANTEPRIMA_3D"));
        dispose3DPreview();
    }

    /**
     * Does nothing without a selected preview or when the shown page index is not positive.
     */
    public void jbAddPage_actionPerformed(ActionEvent e) {
        ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
        if (alItems == null || alItems.size() == 0) {
            return;
        }
        int currentPageIndex = jpEditProdotto.indexPageShown;
        if (currentPageIndex <= 0) {
            return;
        }

        // Add and delete stay disabled while the page is inserted; this method never enables them
        // again.
        jbDeleteCurrentPage.setEnabled(false);
        jbAddPage.setEnabled(false);
        Integer startingIndexForProdottiFigli = getStartingIndexForProdottFigli();
        Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
        Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
        if (isWithAgendaAllaFine() || isWithMiniCardAllaFine() || isWithCalendarioAllaFine() ||
                (startingIndexForProdottiFigli != null && startingIndexForProdottiFigli > 0) || (indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0)
                || (indexPageForPannelloAllaFine != null && indexPageForPannelloAllaFine > 0)) {
            // Indices of the products placed at the end are updated before the new table is added.
            // The 300 ms pause ignores interruption.
            updateIndiciPerPuzzleInfosAllaFine(ON_ADD);//aggiorno anche gli indici dei vari prodotti inclusi nella grande pagina
            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {
            }
        }
        jpEditProdotto.updateListaTipiCartaOnPageAddedAfterIndex(currentPageIndex);
        jpEditProdotto.threadImagingTableManager.addNewImagingTableAfterIndex(currentPageIndex);
        // A page is inserted before the trailing sections, so each start index stored in
        // opzioniGenius moves forward by one.
        if (opzioniGenius != null && opzioniGenius.isWithMiniCard()) {
            Integer startingIndexForMinicard = getStartingIndexForMiniCardAccoppiata();
            startingIndexForMinicard++;
            opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMinicard);
        }
        if (opzioniGenius != null && opzioniGenius.isWithCalendario()) {
            Integer startingIndexForcalendarioAccoppiato = getStartingIndexForCalendarioAccoppiato();
            startingIndexForcalendarioAccoppiato++;
            opzioniGenius.setIndexFirstPageForCalendario(startingIndexForcalendarioAccoppiato);
        }
        if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {
            Integer startingIndexForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();
            startingIndexForAgendaAccoppiata++;
            opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgendaAccoppiata);
        }
        // These two indices were read before the insertion, so a single increment puts them one
        // page later.
        if (opzioniGenius != null && indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine > 0) {
            indexPageForCopertinaAllaFine++;
            opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
        }
        if (opzioniGenius != null && indexPageForPannelloAllaFine != null && indexPageForPannelloAllaFine > 0) {
            indexPageForPannelloAllaFine++;
            opzioniGenius.setIndexPageForPannello(indexPageForPannelloAllaFine);
        }
        if (opzioniGenius != null && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
            Integer indexFirstPageForProdottoFiglio = getStartingIndexForProdottFigli();
            if (indexFirstPageForProdottoFiglio != null && indexFirstPageForProdottoFiglio > 0) {
                indexFirstPageForProdottoFiglio++;
                opzioniGenius.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottoFiglio);
            }
        }

        // Every branch equals currentPageIndex - (numCopertine - 1). Example: with 2 covers and
        // currentPageIndex 5, the new page is labelled "5"; with no cover, "6".
        int newPageIndex;
        int numCopertine = getNumCopertine();
        if (numCopertine >= 4) {
            newPageIndex = currentPageIndex - (numCopertine - 1);
        } else if (numCopertine == 3) {
            newPageIndex = currentPageIndex - 2;
        } else if (numCopertine == 2) {
            newPageIndex = currentPageIndex - 1;
        } else if (numCopertine == 1) {
            newPageIndex = currentPageIndex;
        } else {
            newPageIndex = currentPageIndex + 1;
        }

        // The new preview takes index currentPageIndex + 1 and is put at list position
        // currentPageIndex.
        PagePreview newCurrentPagePreview = new PagePreview(null, currentPageIndex + 1, "" + newPageIndex, jpEditProdotto, jpEditProdotto.editable);
        jpEditProdotto.jpPreviewsList.addObjectListItem(newCurrentPagePreview, currentPageIndex);
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        if (opzioniAutocomposizioneOffsetPro != null) {
            // The sheet count leaves out the covers.
            opzioniAutocomposizioneOffsetPro.setNumFogli(numPages - getNumCopertine());
        }
        //aggiusto l'indice visuale delle pagine successive
        for (int i = currentPageIndex + 1; i < numPages; i++) {
            PagePreview currentPagePreview = (PagePreview) jpEditProdotto.jpPreviewsList.getObjectListItem(i);
            String strVisualIndex;
            try {
                strVisualIndex = String.valueOf(Integer.valueOf(currentPagePreview.visualIndex) + 1);
            } catch (Throwable t) {
                strVisualIndex = currentPagePreview.visualIndex;
            }
            currentPagePreview.setIndex(currentPagePreview.index + 1, strVisualIndex);
        }
        jpEditProdotto.jpPreviewsList.repaint();
        calcolaPrezzoSeNecessario();
        // A synthetic left click opens the new page. Errors from it are only logged, so the
        // cursors are still restored and the options are still written.
        MouseEvent mouseEvent = new MouseEvent(newCurrentPagePreview, 1, 1L, 1, 1, 1, 1, false, MouseEvent.BUTTON1);
        SystemUtils.setWaitCursorMouse(jbNextPage);
        SystemUtils.setWaitCursorMouse(jbPreviousPage);
        //entriamo forzatamente nella nuova pagina
        try {
            newCurrentPagePreview.invalidateIndexPageShown();
            newCurrentPagePreview.lbImage_mouseClicked(mouseEvent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        scriviOpzioniGeniusSeNecessario();
        SystemUtils.setHandCursorMouse(jbNextPage);
        SystemUtils.setHandCursorMouse(jbPreviousPage);
    }

}
