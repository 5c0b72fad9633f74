package valsavo.prodotti.editing;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdSelectImageFiles;
import valsavo.commonsapp.OpzioniPhotobook;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.tblimaging2.DisposerBook;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.ImageInfos;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;
import valsavo.utils.Resize;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener  {

    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

    JdSelectImageFiles jdSelectImageFiles;

    public OrderInfoGui orderInfoGui;

    ProdottoForEditing prodottoForEditing;
    private boolean jumpInitialization = false;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    Hashtable<String, String> htKeywords;

    String pathDynamicSfondoWizard;
    String pathSfondoWizard;
    String pathModelloCopertinaWizard;
    /**
     * -1 means the page count is not set yet; creaBook throws if it is still negative when the
     * pages are laid out.
     */
    int numPagesForThisBook = -1;

    /**
     * Builds the book's tables from the selected images. The page count in numPagesForThisBook
     * includes the cover page. Later blocks overwrite the counts set by earlier ones, so their
     * order decides which count wins.
     */
    public void creaBook(OpzioniPhotobook opzioniPhotobook) {

        Dimension sizeCopertinaMM = null;

        //gestione dei soli files e delle condizioni che ne derivano
        Object[] objs = null;
        if (jdSelectImageFiles != null) {
            objs = jdSelectImageFiles.getSelectedImages();
        } else {
            objs = new Object[0];
        }

        ArrayList<RecursiveFileVital> fileVitals = null;
        try {
            fileVitals = ImageInfos.getOrderedImageFilesAndInfos(objs, opzioniPhotobook.isOrdinamentoPerDataScatto());
        } catch (C_Exception ex) {
            ex.printStackTrace();
            new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ERRORE"), ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            jdSelectImageFiles.jpSelectImageFiles1.removeErrorItems();
            return;
        }


        if (opzioniAutocomposizioneOffsetPro != null) {

            if (opzioniStampaOffsetMinimal != null && opzioniAutocomposizioneOffsetPro.isAutocomposizione() && !opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti() && !opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision() && opzioniAutocomposizioneOffsetPro.isAutocomposizioneStileMinilibri()) {

                if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneUnaImgPerFoglioAdattata()) {
                    //autocomposizione automatica anche delle pagine
                    numPagesForThisBook = objs.length;
                } else {
                    // Two images per page, rounded up. For example, 5 images give 3 pages, the
                    // cover makes 4, and setNumFogli receives 3.
                    numPagesForThisBook = (objs.length + 1) / 2; //pagine senza copertina
                    opzioniPhotobook.disposeInfos.evitaFotoAFoglioPieno = true;
                }

                //pagina in piu' per la prima pagina
                numPagesForThisBook++;

                opzioniAutocomposizioneOffsetPro.setNumFogli(numPagesForThisBook - 1);



            } else if (opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {

                // Only the first ordered file sets the format. Its pixel size is converted to mm
                // at 200 DPI and then capped by the maximum open offset format.
                Dimension dimTmp = Resize.getImageSize(fileVitals.get(0).getAbsolutePath());
                dimTmp.width = Sizes.pxTOmmByDPI(dimTmp.width, 200);
                dimTmp.height = Sizes.pxTOmmByDPI(dimTmp.height, 200);

                if (opzioniAutocomposizioneOffsetPro.isWithCopertinaPuzzle()) {
                    dimTmp = Sizes.calcolaMisureMassime(dimTmp, OpzioniAutocomposizioneOffsetPro.DIM_MAX_FORMATO_OFFSET_APERTO_PER_CARTONATI_MM);
                } else {
                    dimTmp = Sizes.calcolaMisureMassime(dimTmp, OpzioniAutocomposizioneOffsetPro.DIM_MAX_FORMATO_OFFSET_APERTO_MM);
                }


                // The files are open spreads, so the closed format has half the width. For
                // example, an open 600x300 mm gives a closed 300x300 mm.
                opzioniAutocomposizioneOffsetPro.formatoChiusoMM = new Dimension(dimTmp.width / 2, dimTmp.height);

                // The closed size is shown in cm (mm / 10.0) with height before width.
                new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ATTENZIONE"), editingResources.getString("IL_FORMATO_DEL_LIBRO_IN_PROPORZIONE_AI_FILES_DA_LEI_SCELTI_SARA") + "\n" + opzioniAutocomposizioneOffsetPro.formatoChiusoMM.height / 10.0 + "x" + opzioniAutocomposizioneOffsetPro.formatoChiusoMM.width / 10.0 + " chiuso (" + getDimensionPerPage().height + "x" + getDimensionPerPage().width + " aperto)", JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

            } else if (opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()) {

                // Only this branch sets sizeCopertinaMM. Every other path passes null to the
                // disposer.
                sizeCopertinaMM = opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM();

                numPagesForThisBook = 1; //solo la copertina

            }

        }


        DoubleDimension dDim = getDimensionPerPage();
        // Multiplying by 10 and casting to int truncates. For example, 21.05 becomes 210 mm.
        Dimension dimAlbumMM = new Dimension((int) (dDim.width * 10), (int) (dDim.height * 10));


        getXmlFolder().mkdirs();

        if (numPagesForThisBook < 0) {
            throw new RuntimeException("il numero delle pagine per l'autocomposizione non e' mai stato settato");
        }
        // The disposer count leaves out the cover page.
        int numPagesForDisposer = numPagesForThisBook - 1;  //senza quella di copertina


        if (opzioniGenius != null) {

            //Qui solo le pagine
            numPagesForDisposer++;


            if (opzioniGenius.isAutocomposizioneAdattata()) {

                //operazione analoga per l'ordinamento dei files
                numPagesForDisposer = fileVitals.size();
                // With adapted composition there is one page per file, and this replaces the count
                // computed above.
                numPagesForThisBook = numPagesForDisposer;
                opzioniGenius.setNumFogli(numPagesForDisposer);
            }
        }


        if (opzioniStampaOffsetMinimal != null && opzioniStampaOffsetMinimal.isAutoComposizioneAdattata()) {


            //operazione analoga per l'ordinamento dei files
            numPagesForDisposer = fileVitals.size();
            numPagesForThisBook = numPagesForDisposer;
            opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPagesForDisposer);

            if (opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null) {
                opzioniStampaOffsetMinimal.getBoxFineArtChoice().setNumFogli(numPagesForDisposer);
            }
        }



        if (opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()) {

            //operazione analoga per l'ordinamento dei files
            numPagesForDisposer = fileVitals.size();
            numPagesForThisBook = numPagesForDisposer;

            // A right-half-page product adds one page to the book count only. The disposer count
            // stays equal to the number of files.
            if ((prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu.isRightHalfPage())) {
                numPagesForThisBook++;
            }

            opzioniAutocomposizioneOffsetPro.setNumFogli(numPagesForThisBook);
        }



        ArrayList<String> listaModelliPrimePagine = null;
        if ((opzioniAutocomposizioneOffsetPro != null) && opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()) {
            listaModelliPrimePagine = new ArrayList<String>();
            RecursiveFileVital fdModelloPrimoFoglio = new RecursiveFileVital(pathModelloCopertinaWizard.replaceAll(".gns", "_2.gns"));
            listaModelliPrimePagine.add(fdModelloPrimoFoglio.getAbsolutePath());
        }



        // These static flags set high-quality rendering for the build. Lines 240-248 switch them
        // back to fast mode afterwards.
        ImagingTable.setMakeImportForAbsolutePathImages(false);
        Resize.setMaxQuality();
        GenericImageFactory.setFlgUseVirtualImages(true);
        TableItem.flgHDMode = true;

        TableItem.versioneGenius = 3;
        TableItem.flgVerifyFonts = false;

        Resize.setIccSample();

        //NON AGGIUNGERE LA COPERTINA COMPOSTA SEPARATAMENTE PER:
        //-TOOL PANORAMA
        //-BOX FINE ART
        boolean addCopertina = true;

        // A panorama product that is not for a fair has no separate cover. Its slot becomes one
        // more disposer page.
        if ((prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isPanorama() && !prodottoForEditing.prodottoPerMenu.isForFiera()) {
            addCopertina = false;
            numPagesForDisposer++;
        }

        // No extra page is added here, because the count already equals the number of files.
        if ((opzioniStampaOffsetMinimal != null) && (opzioniStampaOffsetMinimal.isAutoComposizioneAdattata())) {
            addCopertina = false;
        }


        if ((prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) &&
                prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
                ((prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()) ||
                (prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()) ||
                (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()) ||
                (prodottoForEditing.prodottoPerMenu.isWithScatolina()) ||
                (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale")) ||
                (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")))) {

            addCopertina = false;
            numPagesForDisposer++;

        }



        ArrayList<ImagingTable> alImagingTables = DisposerBook.makeNewBook(dimAlbumMM, 200.0, numPagesForDisposer, getModeForImagingTableManager(), fileVitals, getXmlFolder().getAbsolutePath(), orderInfoGui.getApplicationPath(), pathSfondoWizard, pathDynamicSfondoWizard, pathModelloCopertinaWizard, sizeCopertinaMM, listaModelliPrimePagine, htKeywords, opzioniPhotobook.disposeInfos, addCopertina);

        //verifica se deve rimuovere la prima copertina di default
        boolean rimuoviCopertinaInStoriesEMultivision = (opzioniGenius != null);

        if (!rimuoviCopertinaInStoriesEMultivision && opzioniAutocomposizioneOffsetPro != null && opzioniAutocomposizioneOffsetPro.isWithCopertinaPuzzle()) {
            rimuoviCopertinaInStoriesEMultivision = true;
        }

        if (rimuoviCopertinaInStoriesEMultivision) {
            alImagingTables.remove(0);
        }


        ImagingTable.setMakeImportForAbsolutePathImages(false);
        Resize.setMaxSpped();
        GenericImageFactory.setFlgUseVirtualImages(false);
        TableItem.flgHDMode = false;

        TableItem.versioneGenius = 3;
        TableItem.flgVerifyFonts = false;

        Resize.setIccSample();


        // The selection dialog is closed only after the tables have been built.
        if (jdSelectImageFiles != null) {
            jdSelectImageFiles.dispose();
            jdSelectImageFiles.setVisible(false);
        }


        setListImagingTablesToEditProdotto(alImagingTables, getModeForImagingTableManager());
    }

    /**
     * Shows the interruption message and closes the selection dialog. It then hides this panel and
     * returns to the default full panel, so the flow starts over.
     */
    private void operazioneAnnullata() {

        String mess = editingResources.getString("AUTOCOMPOSIZIONE_INTERROTTA");
        new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

        jdSelectImageFiles.dispose();
        jdSelectImageFiles.setVisible(false);

        // Set before the panel is hidden and disposed.
        jumpInitialization = true;
        setVisible(false);
        dispose();

        //ricomincia da capo
        orderInfoGui.showFullPanelDefault();
    }

    public boolean tavolozzaSbloccata = false;
}
