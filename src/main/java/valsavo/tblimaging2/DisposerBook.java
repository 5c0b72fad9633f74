/*
 * Builds photo-book pages. It splits a list of image files into half-page layouts, renders each
 * sheet as an ImagingTable, and then either returns the tables or saves each one as a JPG through
 * ImagingHD. makeNewBook converts millimetres to pixels and picks the one-photo-per-sheet path or
 * the half-page path. It then puts model-based opening pages and a cover in front of the photo
 * sheets. In the half-page path, buildBookInfos, buildNextPageInfos and numImagesToUseInNextPage
 * share static counters and an alternation toggle, so numeroMezziFogli must be set before
 * buildBookInfos resets the rest. The background item is cached statically and cleared by each
 * build, and the shadow length comes from ricalcolaLunghezzaOmbraDefault.
 */
package valsavo.tblimaging2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.disposing.DisposerEmptySpaces;
import valsavo.tblimaging2.disposing.DisposingBookInfos;
import valsavo.tblimaging2.disposing.DisposingInformations;
import valsavo.tblimaging2.disposing.DisposingPageInfos;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.ImageInfos;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaginghd2.ImagingHD;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class DisposerBook {

    // //////////////////////////////////////////////////////////////
    // ////////////////////// COSTANTI & CO. /////////////////////////
    // ////////////////////////////////////////////////////////////
    public final static int RESULT_BUILD_AND_RETURN_GNS_PAGES = 0; // ritorna tabelle gns appoggiate su arraylist
    /**
     * In this mode the build methods keep no tables, so they return null and only write files.
     */
    public final static int RESULT_BUILD_AND_SAVE_JPG_MOUNTED = 1; // salva le pagine come jpg
    private final static int OMBRA_FREQUENZA = 1;
    public final static int OMBRA_DIREZIONE = 3;
    /**
     * Shadow length passed to the shadow effect; it is static and not final, set by
     * ricalcolaLunghezzaOmbraDefault, and stays 0 until that method runs.
     */
    public static int OMBRA_LUNGHEZZA;
    public final static int OMBRA_TRASPARENZA = 80;

    /**
     * Half pages that will receive images in the current build; set by makeNewBookRaw2 and read by
     * numImagesToUseInNextPage as the planned total.
     */
    private static int numeroMezziFogli;
    /**
     * Photo counts and half pages made so far; buildBookInfos resets them and each planned half
     * page updates them. Their differences drive the photo count per page.
     */
    private static int numeroFotoTotali;
    private static int numeroFotoGiaUsate;
    private static int numeroMezziFogliGiaCreati;

    /**
     * Background item cached across the pages of one book so the background file is loaded once;
     * each build clears it at the start.
     */
    private static TableItem sfondoTableItem = null;

    /**
     * Entry point that always runs in RESULT_BUILD_AND_RETURN_GNS_PAGES mode, so the returned list
     * holds every sheet in order: the cover if requested, the model pages, then the photo sheets.
     * Any failure is rethrown wrapped in RuntimeException after the adding percentage has been
     * restored.
     */
    public static ArrayList<ImagingTable> makeNewBook(Dimension formatoDestinazioneMm, double DPI, int numeroFogli, int modePages,
            ArrayList<RecursiveFileVital> alFilesToUse, String pathDestinazione, String applicationPath, String pathFileSfondo,
            String pathFileSfondoDinamico, String pathModelloCopertina, Dimension formatoCopertinaMM, ArrayList<String> listaModelliPerPagineIniziali,
            Hashtable<String, String> infoScritteCopertina, DisposingInformations disposingInfos, boolean addCopertina) {
        // Dots per centimetre; sizes in millimetres become pixels as mm * DPC / 10. Example: 300
        // DPI gives about 118.11, so 210 mm becomes round(2480.3) = 2480 px.
        double DPC = DPI / 2.54;
        ArrayList<ImagingTable> result = null;
        // Saved so that the static adding percentage changed below is put back on both the normal
        // path and the exception path.
        int previousAddingPercentage = ImagingTable.addingPercentageSize;
        try {
            ImagingTable.setAddingPercentage(80);
            Dimension maxFormatoDestinazionePx = new Dimension((int) Math.round(formatoDestinazioneMm.width * DPC / 10),
                    (int) Math.round(formatoDestinazioneMm.height * DPC / 10));

            Dimension formatoCopertinaPx;
            // Without a cover size, the cover uses the page size.
            if (formatoCopertinaMM != null)
                formatoCopertinaPx = new Dimension((int) Math.round(formatoCopertinaMM.width * DPC / 10),
                        (int) Math.round(formatoCopertinaMM.height * DPC / 10));
            else
                formatoCopertinaPx = maxFormatoDestinazionePx;

            // The one-photo-per-sheet path ignores numeroFogli and makes sheets from the file
            // count. Both paths pass 1 as the sheet that may be a right half.
            if (disposingInfos.isOneFilePerPage())
                result = makeNewBookRawOneFilePerPage(maxFormatoDestinazionePx, DPC, modePages, alFilesToUse,
                        pathDestinazione, applicationPath, pathFileSfondo, pathFileSfondoDinamico, DisposerBook.RESULT_BUILD_AND_RETURN_GNS_PAGES,
                        disposingInfos, 1);
            else
                result = makeNewBookRaw2(maxFormatoDestinazionePx, DPC, numeroFogli, modePages, alFilesToUse, pathDestinazione, applicationPath,
                        pathFileSfondo, pathFileSfondoDinamico, DisposerBook.RESULT_BUILD_AND_RETURN_GNS_PAGES, disposingInfos, 1);

            if (listaModelliPerPagineIniziali != null && listaModelliPerPagineIniziali.size() > 0) {
                // Walks the models from last to first and inserts each at index 0, so they end up
                // before the photo sheets in their given order.
                for (int i = listaModelliPerPagineIniziali.size() - 1; i >= 0; i--) {
                    ImagingTable currentTable = creaFoglioDaModello(alFilesToUse, applicationPath, listaModelliPerPagineIniziali.get(i),
                            maxFormatoDestinazionePx, DPC, infoScritteCopertina);
                    result.add(0, currentTable);
                }
            }

            // The cover is inserted last at index 0, so it comes before the model pages. Without a
            // cover model, a blank table of cover size is used.
            if (addCopertina) {
                if (pathModelloCopertina != null) {
                    ImagingTable tableCopertina = creaCopertinaAutomatica(alFilesToUse, applicationPath, pathModelloCopertina, formatoCopertinaPx,
                            DPC, infoScritteCopertina);
                    result.add(0, tableCopertina);
                } else {
                    ImagingTable imagingTable = new ImagingTable(formatoCopertinaPx, applicationPath, applicationPath, null);
                    imagingTable.useForDisposing(DPC);
                    result.add(0, imagingTable);
                }
            }
        } catch (Throwable t) {
            ImagingTable.setAddingPercentage(previousAddingPercentage);
            throw new RuntimeException(t);
        }

        ImagingTable.setAddingPercentage(previousAddingPercentage);

        return result;
    }

    /**
     * Plans all half pages first, then builds one sheet per loop pass. A half-width sheet consumes
     * one half-page plan and a full sheet consumes two. indexForRightHalfPage is the sheet number
     * that becomes a right half only when modePages is 2 or 3. Returns null when typeResult is
     * RESULT_BUILD_AND_SAVE_JPG_MOUNTED; any other unknown typeResult throws after the first sheet
     * has been built.
     */
    public static ArrayList<ImagingTable> makeNewBookRaw2(Dimension formatoDestinazionePx, double DPC, int numeroFogli, int modePages,
            ArrayList<RecursiveFileVital> alFilesToUse, String pathDestinazione, String applicationPath, String pathFileSfondo,
            String pathFileSfondoDinamico, int typeResult, DisposingInformations disposingInfos, int indexForRightHalfPage) {
        ArrayList<ImagingTable> result = null;
        boolean onlyHalfPage = false;
        boolean flgAddTestoDinamico = false;
        int numTestoDinamicoAdded = 0;
        ArrayList<EffectItem> preselectedEffects = null;

        // Shallow copy, because planning removes files from the list; the caller's list keeps its
        // entries.
        alFilesToUse = (ArrayList<RecursiveFileVital>) alFilesToUse.clone();

        if (typeResult == DisposerBook.RESULT_BUILD_AND_RETURN_GNS_PAGES)
            result = new ArrayList<ImagingTable>();

        DisposingBookInfos disposerBookInfos;

        // Each sheet has two halves; modes 2 and 3 drop the first half and modes 1 and 3 drop the
        // last. Example: 10 sheets in mode 3 give 20 - 2 = 18 half pages.
        numeroMezziFogli = numeroFogli * 2;

        // calcolo la reale lunghezza del foglio, sottraendo le pagine su cui
        // non andranno le immagini
        if (modePages == 2 || modePages == 3) {
            numeroMezziFogli--;
        }
        if (modePages == 1 || modePages == 3) {
            numeroMezziFogli--;
        }

        // per evitare la situazione in cui tutte le immagini tranne 1 finiscono
        // a sx e l'ultima a dx su un foglio
        // da solo, mettendo invece 2 immagini su 2 fogli (anche se visivamente
        // sembra che ce ne entrino di piu'), applico le
        // regole di disposing piu' avanzate su un foglio in meno, cosi' se lo
        // spazio per ENTRAMBE non cè mi becco la soluzione a 1 mezzo foglio
        // in meno.
        if (numeroMezziFogli == alFilesToUse.size() + 1 && disposingInfos.evitaFotoAFoglioPieno) {
            // Here planning runs with optimisation off and fewer half pages, and an empty plan is
            // appended afterwards. The change to moveImagesToOptimize is made on the caller's
            // object and stays after the call.
            disposingInfos.moveImagesToOptimize = DisposingInformations.DISABLED;
            numeroMezziFogli--;
            // The static total is one lower here and numPages is lower still. Example: 11 half
            // pages for 10 photos plan with a total of 10 and pad towards 9.
            disposerBookInfos = buildBookInfos(modePages, new Dimension(formatoDestinazionePx.width / 2, formatoDestinazionePx.height),
                    alFilesToUse, disposingInfos, numeroMezziFogli - 1);
            disposerBookInfos.add(new DisposingPageInfos());
            numeroMezziFogli++; // riporto numeroMezziFogli al valore di partenza
        } else {
            disposerBookInfos = buildBookInfos(modePages, new Dimension(formatoDestinazionePx.width / 2, formatoDestinazionePx.height),
                    alFilesToUse, disposingInfos, numeroMezziFogli);
        }

        // Never runs after the branch above, since that branch has just set optimisation to
        // DISABLED.
        if (disposingInfos.moveImagesToOptimize != DisposingInformations.DISABLED)
            disposerBookInfos.optimize();

        // Clears the cached background so this book loads its own background once, on the first
        // sheet.
        sfondoTableItem = null;

        int currentPage = 1;

        // Index of the next half-page plan; currentPage counts sheets from 1.
        int currentHalfPage = 0;
        while (currentHalfPage < disposerBookInfos.size()) {
            // Per-sheet copy, so the rotation and decoration choices that
            // generatePreselectedEffect resolves in RANDOM mode are drawn again on every sheet
            // instead of being fixed by the first one.
            DisposingInformations currentDisposingInfos = disposingInfos.clone();

            // Once set, the flag stays on until the text is placed, so text that finds no room
            // carries over to the following sheets.
            if (!flgAddTestoDinamico)
                flgAddTestoDinamico = needTestoDinamico(currentPage, numeroFogli, disposingInfos, numTestoDinamicoAdded);

            onlyHalfPage = false;

            // A sheet is half width when it is the right-half sheet in modes 2 and 3, or the last
            // sheet in modes 1 and 3.
            if ((modePages == 2 || modePages == 3)
                    && currentPage == indexForRightHalfPage) {
                onlyHalfPage = true;
            }
            if ((modePages == 1 || modePages == 3)
                    && currentPage == numeroFogli) {
                onlyHalfPage = true;
            }

            SystemUtils.freeMemory();
            ImagingTable imagingTable;

            if (onlyHalfPage) {
                imagingTable = new ImagingTable(new Dimension(formatoDestinazionePx.width / 2, formatoDestinazionePx.height), "",
                        applicationPath, null);
                imagingTable.setRightHalfPageMode(true);
            } else
                imagingTable = new ImagingTable(formatoDestinazionePx, "", applicationPath, null);

            imagingTable.useForDisposing(DPC);

            preselectedEffects = generatePreselectedEffect(currentDisposingInfos);

            // The background goes in before the images, reusing the cached item after the first
            // sheet.
            aggiungiSfondo(imagingTable, pathFileSfondo, true);

            DisposingPageInfos disposingPageInfos;
            // A half-width sheet takes a single plan at position -1, the same position the
            // single-half case below uses when evitaFotoAFoglioPieno is off.
            if (onlyHalfPage) {
                disposingPageInfos = disposerBookInfos.get(currentHalfPage);
                currentHalfPage++;
                DisposerPaging.disposeImagesInHalfPage(imagingTable, disposingPageInfos, -1, preselectedEffects, applicationPath,
                        currentDisposingInfos);
            }

            else {
                disposingPageInfos = disposerBookInfos.get(currentHalfPage);
                currentHalfPage++;
                // Reading a second plan needs an even number of remaining plans; buildBookInfos
                // pads an odd overflow with an empty plan.
                DisposingPageInfos disposingPageInfosNext = disposerBookInfos.get(currentHalfPage);
                // If either half is empty, only the non-empty plan is placed: at position 0 when
                // evitaFotoAFoglioPieno is on, and at -1 otherwise. Both plans are consumed.
                if (disposingPageInfos.getNumImages() == 0 || disposingPageInfosNext.getNumImages() == 0) {
                    DisposingPageInfos disposingPageInfosTmp = disposingPageInfos;
                    if (!(disposingPageInfos.getNumImages() > 0))
                        disposingPageInfosTmp = disposingPageInfosNext;
                    if (disposingInfos.evitaFotoAFoglioPieno) {
                        DisposerPaging.disposeImagesInHalfPage(imagingTable, disposingPageInfosTmp, 0, preselectedEffects, applicationPath,
                                currentDisposingInfos);
                    } else {
                        DisposerPaging
                                .disposeImagesInHalfPage(imagingTable, disposingPageInfosTmp, -1, preselectedEffects, applicationPath,
                                        currentDisposingInfos);
                    }
                    currentHalfPage++;
                } else {
                    // Both halves have images, so the first plan goes to position 0 and the second
                    // to position 1.
                    DisposerPaging.disposeImagesInHalfPage(imagingTable, disposingPageInfos, 0, preselectedEffects, applicationPath,
                            currentDisposingInfos);
                    currentHalfPage++;
                    DisposerPaging.disposeImagesInHalfPage(imagingTable, disposingPageInfosNext, 1, preselectedEffects, applicationPath,
                            currentDisposingInfos);

                }
            }

            // Items from the dynamic background path fill only the zones left empty by the images,
            // so this step must follow image placement.
            if (pathFileSfondoDinamico != null && pathFileSfondoDinamico.length() > 0) {
                DisposerEmptySpaces spacesDisposer = new DisposerEmptySpaces();
                ArrayList<Rectangle> emptyZones = spacesDisposer.getEmptyZones(imagingTable, new Dimension(40, 40));
                spacesDisposer.disposeTableItemInEmptyAreas(imagingTable, emptyZones, pathFileSfondoDinamico, "pmsk");
            }

            if (flgAddTestoDinamico) {
                // First tries a border label; if that places nothing, falls back to rich text in
                // empty zones. Either success clears the flag and counts one insertion, which
                // needTestoDinamico uses to limit repeats.
                if (DisposerPaging.addBorderLabelRandomTopage(imagingTable, disposingInfos.testoDinamicoRichtText, 1) > 0) {
                    flgAddTestoDinamico = false;
                    numTestoDinamicoAdded++;
                }

                else {
                    DisposerEmptySpaces spacesDisposer = new DisposerEmptySpaces(-1, 4, -1,
                            1, new Dimension(80, 6), 1, false, true);
                    ArrayList<Rectangle> emptyZones = spacesDisposer.getEmptyZones(imagingTable, new Dimension(20, 40));

                    if (spacesDisposer.disposeTableRichTextInEmptyAreas(imagingTable, emptyZones,
                            disposingInfos.testoDinamicoRichtText.richTextDocument,
                            disposingInfos.testoDinamicoRichtText.referringArea) > 0)

                    {
                        flgAddTestoDinamico = false;
                        numTestoDinamicoAdded++;
                    }
                }
            }

            // A custom colour is applied only in CUSTOMIZED mode with a non-null colour.
            if (disposingInfos.sfondoColorato == DisposingInformations.CUSTOMIZED
                    && disposingInfos.sfondoColoratoColor != null) {
                imagingTable.addBackgroundColor(disposingInfos.sfondoColoratoColor);
            }

            // ricostruisco effetti, bordi, &co.
            imagingTable.forceAllItemRebuildImages();

            // In return mode the live table is kept. In JPG mode the table is serialised to XML
            // and destroyed before the high-resolution renderer is created, so the two are never
            // held at once.
            if (typeResult == DisposerBook.RESULT_BUILD_AND_RETURN_GNS_PAGES)
                result.add(imagingTable);
            else if (typeResult == DisposerBook.RESULT_BUILD_AND_SAVE_JPG_MOUNTED) {
                // The output file is named after the sheet number and placed inside
                // pathDestinazione.
                String dstFilePath = pathDestinazione + File.separator + StringUtilities.rendiNumeroA3Cifre(currentPage) + ".jpg";

                Document doc = imagingTable.getXmlInfos();
                imagingTable.destroy();
                imagingTable = null;
                // The JAI flag is switched for this render only and restored once the image is
                // saved.
                GenericImageFactory.setFlgUseJaiTmp(true);
                // Converts back from pixels to millimetres (px / DPC * 10) and to DPI (DPC * 2.54,
                // rounded). Example: 2480 px at 118.11 dots/cm gives 210 mm and 300 DPI.
                ImagingHD imagingHD = new ImagingHD(new Dimension((int) Math.round(formatoDestinazionePx.width / DPC * 10),
                        (int) Math.round(formatoDestinazionePx.height / DPC * 10)), ImagingTable.albumPath, applicationPath, (int) Math.round(DPC * 2.54),
                        "4");
                imagingHD.setXmlInfos(doc);

                imagingHD.saveImage(dstFilePath, null);

                GenericImageFactory.ripristinaFlgUseJaiOld();
                imagingHD = null;

                SystemUtils.freeMemory();
                SystemUtils.freeMemory();
                SystemUtils.freeMemory();
            } else
                throw new RuntimeException("typeResult sconosciuto");

            // currentPage advances once per sheet, whether the sheet is half or full.
            currentPage++;
        }

        return result;
    }

    /**
     * Places one photo per full sheet, in list order, with no background, effects or dynamic text.
     * A half-width sheet receives no image and does not advance to the next file. Returns null in
     * JPG mode.
     */
    public static ArrayList<ImagingTable> makeNewBookRawOneFilePerPage(Dimension formatoDestinazionePx, double DPC, int modePages,
            ArrayList<RecursiveFileVital> alFilesToUse, String pathDestinazione, String applicationPath, String pathFileSfondo,
            String pathFileSfondoDinamico, int typeResult, DisposingInformations disposingInfos, int indexForRightHalfPage) {
        ArrayList<ImagingTable> result = null;
        boolean onlyHalfPage = false;

        alFilesToUse = (ArrayList<RecursiveFileVital>) alFilesToUse.clone();

        // numeroFogli here is the file count; it also marks the last sheet in modes 1 and 3.
        int numeroFogli = alFilesToUse.size();

        if (typeResult == DisposerBook.RESULT_BUILD_AND_RETURN_GNS_PAGES)
            result = new ArrayList<ImagingTable>();

        sfondoTableItem = null;

        int currentPage = 1;
        int currentFile = 1;
        while (currentFile <= numeroFogli) {
            ImagingTable imagingTable;

            onlyHalfPage = false;
            if ((modePages == 2 || modePages == 3)
                    && currentPage == indexForRightHalfPage) {
                onlyHalfPage = true;
            }
            if ((modePages == 1 || modePages == 3)
                    && currentPage == numeroFogli) {
                onlyHalfPage = true;
            }

            if (onlyHalfPage) {
                imagingTable = new ImagingTable(new Dimension(formatoDestinazionePx.width / 2, formatoDestinazionePx.height), "",
                        applicationPath, null);
                imagingTable.setRightHalfPageMode(true);
            } else
                imagingTable = new ImagingTable(formatoDestinazionePx, "", applicationPath, null);

            imagingTable.useForDisposing(DPC);

            if (!onlyHalfPage) {
                boolean ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio = false;
                // Rotation to fit is allowed only when disposingInfos is present and asks for it;
                // a null disposingInfos is tolerated here.
                if (disposingInfos != null && disposingInfos.ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio)
                    ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio = true;

                // currentFile counts from 1, hence the -1 index.
                DisposerPaging.disposeOneImageInPage(imagingTable, ((ImageInfos) alFilesToUse.get(currentFile - 1).getCustomInfos()),
                        ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio);

                // ricostruisco effetti, bordi, &co.
                imagingTable.forceAllItemRebuildImages();
            }

            if (typeResult == DisposerBook.RESULT_BUILD_AND_RETURN_GNS_PAGES)
                result.add(imagingTable);
            else if (typeResult == DisposerBook.RESULT_BUILD_AND_SAVE_JPG_MOUNTED) {
                String dstFilePath = pathDestinazione + File.separator + StringUtilities.rendiNumeroA3Cifre(currentPage) + ".jpg";

                Document doc = imagingTable.getXmlInfos();
                imagingTable.destroy();
                imagingTable = null;
                GenericImageFactory.setFlgUseJaiTmp(true);
                ImagingHD imagingHD = new ImagingHD(new Dimension((int) Math.round(formatoDestinazionePx.width / DPC * 10),
                        (int) Math.round(formatoDestinazionePx.height / DPC * 10)), ImagingTable.albumPath, applicationPath, (int) Math.round(DPC * 2.54),
                        "4");
                imagingHD.setXmlInfos(doc);

                imagingHD.saveImage(dstFilePath, null);

                GenericImageFactory.ripristinaFlgUseJaiOld();
                imagingHD = null;

                SystemUtils.freeMemory();
                SystemUtils.freeMemory();
                SystemUtils.freeMemory();
            } else
                throw new RuntimeException("typeResult sconosciuto");

            currentPage++;
            // Half-width sheets use no file, so only full sheets move on to the next one.
            if (!onlyHalfPage)
                currentFile++;
        }

        return result;
    }

    /**
     * Decides whether the current sheet should receive the dynamic text, which needs CUSTOMIZED
     * mode and text present. The first sheet qualifies when at least one insertion is asked for,
     * and the last sheet when at least two are. The sheets between qualify when their number is
     * divisible by the interval, while fewer than the requested count minus one have been placed.
     */
    private static boolean needTestoDinamico(int currentPage, int numeroFogli, DisposingInformations disposingInfos, int numTestoDinamicoAdded) {
        boolean addTestoDinamico = false;
        if (disposingInfos.testoDinamicoRandom == DisposingInformations.CUSTOMIZED
                && disposingInfos.testoDinamicoRichtText != null) {
            int addOgniNFogli = 0;
            if (disposingInfos.testoDinamicoNumVolteDaInserire > 2) {
                // Interval between insertions: the sheet count divided by the requested count
                // minus one. Example: 10 sheets and 4 insertions give 10 / 3 = 3. If each
                // placement succeeds, text lands on sheets 1, 3 and 6, sheet 9 is skipped because
                // 3 are placed, and sheet 10 takes the fourth.
                addOgniNFogli = numeroFogli / (disposingInfos.testoDinamicoNumVolteDaInserire - 2 + 1);
                // An interval that rounds down to 0 becomes 1, so every sheet qualifies.
                if (addOgniNFogli <= 0)
                    addOgniNFogli = 1;
            }
            if ((disposingInfos.testoDinamicoNumVolteDaInserire >= 1 && currentPage == 1)
                    || (disposingInfos.testoDinamicoNumVolteDaInserire >= 2 && currentPage == numeroFogli)
                    || (addOgniNFogli >= 0 && numTestoDinamicoAdded < (disposingInfos.testoDinamicoNumVolteDaInserire - 1) && (currentPage % addOgniNFogli == 0)))
                addTestoDinamico = true;
        }
        return addTestoDinamico;
    }

    /**
     * Plans every half page by taking files off the head of alFilesToUse until the list is empty,
     * then pads the plan list. It resets the shared counters and the toggle first. The photo count
     * per page depends on numeroMezziFogli, which the caller sets, not on numPages; numPages only
     * shapes the padding.
     */
    public static DisposingBookInfos buildBookInfos(int modePages, Dimension sideSize, ArrayList<RecursiveFileVital> alFilesToUse,
            DisposingInformations disposingInfos, int numPages) {
        alternaPagineVuote = 0;
        DisposingBookInfos bookInfos = new DisposingBookInfos(sideSize);
        numeroFotoTotali = alFilesToUse.size();
        numeroFotoGiaUsate = 0;
        numeroMezziFogliGiaCreati = 0;
        // Every file is placed, even when this makes more half pages than numPages.
        while (alFilesToUse.size() > 0) {
            bookInfos.add(buildNextPageInfos(alFilesToUse, sideSize, disposingInfos));

            numeroMezziFogliGiaCreati++;
        }
        // Half-pages past numPages are laid out two to a sheet, so an odd one gets an empty partner.
        if (bookInfos.size() > numPages && (bookInfos.size() - numPages) % 2 != 0)
            bookInfos.add(new DisposingPageInfos());

        // With fewer plans than numPages the file list is already empty, so each added plan is
        // empty. Example: 15 plans and numPages 18 add 3 empty plans.
        for (int i = bookInfos.size(); i < numPages; i++) {
            bookInfos.add(buildNextPageInfos(alFilesToUse, sideSize, disposingInfos));
            numeroMezziFogliGiaCreati++;
        }

        return bookInfos;
    }

    /**
     * Sets OMBRA_LUNGHEZZA, which generatePreselectedEffect reads, from the longer side of the
     * sheet in whole centimetres; each threshold is exclusive. Example: a 21 x 29 cm sheet gives
     * 3, while 21 x 30 gives 4.
     */
    public static void ricalcolaLunghezzaOmbraDefault(Dimension formatoFoglioCM) {
        int latoLungo = Math.max(formatoFoglioCM.width, formatoFoglioCM.height);

        if (latoLungo < 15)
            OMBRA_LUNGHEZZA = 1;
        else if (latoLungo < 20)
            OMBRA_LUNGHEZZA = 2;
        else if (latoLungo < 30)
            OMBRA_LUNGHEZZA = 3;
        else if (latoLungo < 40)
            OMBRA_LUNGHEZZA = 4;
        else
            OMBRA_LUNGHEZZA = 5;

    }

    /**
     * Plans one half page and removes its files from the list. Returns an empty plan when no files
     * remain or the computed count is 0. In the second case the alternation toggle has already
     * flipped, so the next call asks for 1.
     */
    private static DisposingPageInfos buildNextPageInfos(ArrayList<RecursiveFileVital> alFilesImagesRemained, Dimension sideSize,
            DisposingInformations disposingInfos) {

        DisposingPageInfos disposingPageInfos = new DisposingPageInfos();

        if (alFilesImagesRemained.size() == 0)
            return disposingPageInfos;

        int numImagesToUseThisPage = numImagesToUseInNextPage(alFilesImagesRemained, sideSize, disposingInfos);

        if (numImagesToUseThisPage <= 0)
            return disposingPageInfos;

        // The update step leaves i at 0, so each pass takes the current head of the list and
        // removes it; files are used strictly in list order.
        for (int i = 0; i < alFilesImagesRemained.size(); i--, i++) {
            ImageInfos imgInfos = (ImageInfos) alFilesImagesRemained.get(i).getCustomInfos();

            // Stops when the next file's orientation would make a mix that is not allowed. That
            // file stays at the head and opens the next half page, so a page can hold fewer images
            // than requested.
            if (!canAddNextImage(disposingPageInfos.getNumVerticalImages(), disposingPageInfos.getNumHorizontalImages(),
                    imgInfos.getOrientation()))
                break;

            disposingPageInfos.addImage(alFilesImagesRemained.get(i));
            alFilesImagesRemained.remove(i);

            if (disposingPageInfos.getNumImages() == numImagesToUseThisPage)
                break;
        }

        // Lowers the remaining-photo count used for the next page.
        numeroFotoGiaUsate += disposingPageInfos.getNumImages();
        return disposingPageInfos;
    }

    /**
     * Toggle for sparse books, reset by buildBookInfos. When fewer photos than half pages remain,
     * pages alternate between one photo and none.
     */
    static int alternaPagineVuote = 0;

    /**
     * Returns how many photos the next half page should try to take, from the remaining photos
     * spread over the remaining half pages.
     */
    private static int numImagesToUseInNextPage(ArrayList<RecursiveFileVital> alFilesImages, Dimension sideSize,
            DisposingInformations disposingInfos) {

        int numPhotoToUse;

        // Photos still to place divided by half-pages still to create, in double arithmetic.
        // Example: 10 left over 4 half-pages gives 2.5. With no half-pages left the divisor is 0,
        // giving Infinity rather than an exception, and (int) then lets the page take images until
        // canAddNextImage stops it.
        double numPhotoToUsePerPage = (double) (numeroFotoTotali - numeroFotoGiaUsate) / Math.max(0, numeroMezziFogli - numeroMezziFogliGiaCreati);

        // Example: 3 photos over 5 half pages give 0.6, so successive pages ask for 1, then 0,
        // alternating while the ratio stays below 1.
        if (numPhotoToUsePerPage < 1) { // sulla prossima pagina c'è una sola
                                            // foto o nessuna
            if (alternaPagineVuote == 0)
                numPhotoToUse = 1;
            else
                numPhotoToUse = 0;
            alternaPagineVuote = (alternaPagineVuote + 1) % 2;
        } else {
            // Adds random slack of 0 up to 0.1 to the rounding threshold, so layouts vary between
            // runs.
            double rand = Math.random() * 0.1;
            numPhotoToUse = (int) numPhotoToUsePerPage;
            // Rounds up when the fractional part reaches 0.2 plus the slack. Example: 2.5 becomes
            // 3, while 2.25 becomes 3 only when rand is below 0.05. The MAX_VALUE check stops the
            // Infinity case, which casts to MAX_VALUE, from overflowing on the increment.
            if (numPhotoToUse < Integer.MAX_VALUE && numPhotoToUsePerPage - numPhotoToUse >= 0.2 + rand)
                numPhotoToUse++;

        }
        return numPhotoToUse;

    }

    /**
     * Tells whether a page that already holds totVertical and totHorizontal images can take one
     * more of the given orientation. The new counts become an id through
     * DisposerPaging.buildIdCombination, and the image is accepted only if that id appears among
     * the cases; any other id refuses it.
     */
    private static boolean canAddNextImage(int totVertical, int totHorizontal, int nextOrientation) {
        // orientamento 1 = verticale
        if (nextOrientation == ImageInfos.ORIENTATION_VERTICAL)
            totVertical++;
        else
            totHorizontal++;

        int idCombination = DisposerPaging.buildIdCombination(totVertical, totHorizontal);

        boolean allowed = false;
        switch (idCombination) {

            case 1:
            case 2:
            case 3:
            case 1000:
            case 1001:
            case 2000:
            case 2001:
            case 3000:
            case 4000:
                allowed = true;
                break;
            case 4:
                allowed = true;
                break;
            case 1002:
            case 2002:
                allowed = true;
                break;
            case 1003:
            case 3001:
                allowed = true;
                break;

            default:
                allowed = false;
        }

        return allowed;
    }

    /*
     * controlla se la combinazione di immagini verticali e orizzontali e' ottimale per l'orientamento della pagina
     */
    private static boolean isOptimalDisposing(int totVertical, int totHorizontal, Dimension sideSize) {
        // Book orientation comes from the half-page size: a side wider than tall uses the first id
        // set, and any other side, square included, uses the second.
        boolean allowed = false;

        boolean isHorizontalBook = sideSize.width > sideSize.height;

        int idCombination = DisposerPaging.buildIdCombination(totVertical, totHorizontal);

        if (isHorizontalBook) {
            switch (idCombination) {
                case 1:
                case 4:
                case 2000:
                    allowed = true;
                    break;
                default:
                    allowed = false;
            }
        } else {
            switch (idCombination) {
                case 2:
                case 1000:
                case 4000:
                    allowed = true;
                    break;
                default:
                    allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Adds the background to the table. With reuseTableItem, the first call builds the item and
     * stores it in sfondoTableItem, and later calls reuse it without reading the file. Without it,
     * the item is built anew and the cache is left as it is. A null or empty path adds nothing,
     * and IOException is rethrown unchecked.
     */
    public static void aggiungiSfondo(ImagingTable imagingTable, String pathFileSfondo, boolean reuseTableItem) {
        TableItem itemTmp = null;
        try {
            if ((sfondoTableItem == null || !reuseTableItem) && (pathFileSfondo != null && pathFileSfondo.length() > 0)) {
                // Paths containing both words go through the table's background loader, and others
                // load as an ordinary image with their stored rotation. Either way the item is
                // read back and removed, so it can be added below as a background item.
                if (pathFileSfondo.toLowerCase().contains("personal") && pathFileSfondo.toLowerCase().contains("working")) {
                    imagingTable.addBackground(pathFileSfondo, true);
                    itemTmp = imagingTable.getBackgroundImage();
                    imagingTable.removeBackground();
                } else {
                    ImageInfos sfondoInfos = new ImageInfos(pathFileSfondo);
                    imagingTable.addImageByAbsolutePath(null, pathFileSfondo, null, sfondoInfos.getRotationInRadians(), true);
                    itemTmp = imagingTable.getSelectedImage();
                    imagingTable.removeCurrent();
                }
            }

            if (sfondoTableItem != null && reuseTableItem)
                itemTmp = sfondoTableItem;

            if (itemTmp != null)
                imagingTable.addBackgroundImage(itemTmp);

            if (reuseTableItem)
                sfondoTableItem = itemTmp;

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds the cover from an XML model, with text values set before the model is applied. If the
     * files of either orientation are fewer than the model's slots, the model whose path has
     * _o.gns replaced by _v.gns is applied to the same table. The slots are then filled from the
     * files, and the table is painted with no Graphics.
     */
    private static ImagingTable creaCopertinaAutomatica(ArrayList<RecursiveFileVital> alFilesToUse, String applicationPath,
            String pathModelloCopertina, Dimension sizeFinale, double DPC, Hashtable<String, String> infoScritteCopertina) {

        Document docXmlModello = xmlUtilities.fileToXmlDocument(pathModelloCopertina, true);
        ImagingTable imagingTable = new ImagingTable(sizeFinale, applicationPath, applicationPath, null);
        imagingTable.useForDisposing(DPC);
        imagingTable.setInfoPerModel(infoScritteCopertina);
        imagingTable.addModel(docXmlModello);

        ArrayList<RecursiveFileVital> alVerticalFilesToUse = DisposerBook.getVerticalImages(alFilesToUse);
        ArrayList<RecursiveFileVital> alHorizontalFilesToUse = DisposerBook.getHorizontalImages(alFilesToUse);

        int numHorizontalImages = imagingTable.getNumHorizontalImages();
        int numVerticalImages = imagingTable.getNumVerticalImages();

        if (alVerticalFilesToUse.size() < numVerticalImages || alHorizontalFilesToUse.size() < numHorizontalImages) {
            // se i files verticli e orizontali non bastano li prendo indifferentemente da qualsiasi orientamento
            // prendendo la struttura piu' banale
            pathModelloCopertina = StringUtilities.replaceSafety(pathModelloCopertina, "_o.gns", "_v.gns");
            docXmlModello = xmlUtilities.fileToXmlDocument(pathModelloCopertina, true);
            imagingTable.addModel(docXmlModello);
        }

        if (alFilesToUse.size() > 0)
            insertImagesInCopertina(imagingTable, alFilesToUse);

        imagingTable.paint((Graphics) null);

        return imagingTable;
    }

    /**
     * Uses the same model loading as the cover, for pages that carry only model content and text,
     * with no photos.
     */
    private static ImagingTable creaFoglioDaModello(ArrayList<RecursiveFileVital> alFilesToUse, String applicationPath, String pathModello,
            Dimension sizeFinale, double DPC, Hashtable<String, String> htScritte) {

        Document docXmlModello = xmlUtilities.fileToXmlDocument(pathModello, true);
        ImagingTable imagingTable = new ImagingTable(sizeFinale, applicationPath, applicationPath, null);
        imagingTable.useForDisposing(DPC);
        imagingTable.setInfoPerModel(htScritte);
        imagingTable.addModel(docXmlModello);
        imagingTable.paint((Graphics) null);

        return imagingTable;

    }

    /**
     * Returns a new list holding only the vertical files of the input, in order; the input list
     * keeps its entries because only the shallow copy is edited.
     */
    public static ArrayList<RecursiveFileVital> getVerticalImages(ArrayList<RecursiveFileVital> alFilesToUse) {
        ArrayList<RecursiveFileVital> result = (ArrayList<RecursiveFileVital>) alFilesToUse.clone();

        for (int i = 0; i < result.size(); i++) {
            RecursiveFileVital rfTmp = result.get(i);
            ImageInfos imgInfosTmp = (ImageInfos) rfTmp.getCustomInfos();
            if (imgInfosTmp.getOrientation() != ImageInfos.ORIENTATION_VERTICAL) {
                // After a removal the next element shifts into i, so i is stepped back to check
                // it.
                result.remove(i);
                i--;
            }
        }

        return result;
    }

    /**
     * Same as getVerticalImages, but keeps horizontal files; files with any other orientation
     * value land in neither list.
     */
    public static ArrayList<RecursiveFileVital> getHorizontalImages(ArrayList<RecursiveFileVital> alFilesToUse) {
        ArrayList<RecursiveFileVital> result = (ArrayList<RecursiveFileVital>) alFilesToUse.clone();

        for (int i = 0; i < result.size(); i++) {
            RecursiveFileVital rfTmp = result.get(i);
            ImageInfos imgInfosTmp = (ImageInfos) rfTmp.getCustomInfos();
            if (imgInfosTmp.getOrientation() != ImageInfos.ORIENTATION_HORIZONTAL) {
                result.remove(i);
                i--;
            }
        }

        return result;
    }

    /**
     * Fills the cover slots without borrowing images across orientations.
     */
    public static void insertImagesInCopertina(ImagingTableExtended imagingTable, ArrayList<RecursiveFileVital> alFilesToUse) {
        insertImagesInCopertina(imagingTable, alFilesToUse, false);
    }

    /**
     * Fills each slot the table offers in replace mode with a file of the slot's orientation,
     * spaced evenly through that file list. With useAlwaysSomeImage, an orientation that has no
     * files borrows the other list. Otherwise a missing orientation prints a stack trace and
     * returns, leaving the remaining slots unfilled.
     */
    public static void insertImagesInCopertina(ImagingTableExtended imagingTable, ArrayList<RecursiveFileVital> alFilesToUse,
            boolean useAlwaysSomeImage) {
        ArrayList<RecursiveFileVital> filesVertical = DisposerBook.getVerticalImages(alFilesToUse);
        ArrayList<RecursiveFileVital> filesHorizontal = DisposerBook.getHorizontalImages(alFilesToUse);

        int numVerticalImages = imagingTable.getNumVerticalImages();
        int numHorizontalImages = imagingTable.getNumHorizontalImages();

        int numVerticalUsed = 0;
        int numHorizontalUsed = 0;

        int nextVertical = 0;
        int nextHorizontal = 0;

        // The starting index is half the stride. Example: 10 vertical files and 2 slots give 10 /
        // 2 / 2 = 2, and the later indexes are 5 and then 10.
        if (numVerticalImages > 0)
            nextVertical = filesVertical.size() / numVerticalImages / 2; // la divisione di filesVertical per un
                                                                                // fattore 2 è un coefficiente pressappoco
                                                                                // empirico per distribuire meglio le
                                                                                // immagini all'interno della copertina
        if (numHorizontalImages > 0)
            nextHorizontal = filesHorizontal.size() / numHorizontalImages / 2; // la divisione di filesHorizontal per un
                                                                                        // fattore 2 è un coefficiente
                                                                                        // pressappoco empirico per
                                                                                        // distribuire meglio le immagini
                                                                                        // all'interno della copertina

        RecursiveFileVital rfTmp;
        ImageInfos infosTmp;

        GenericImage imageToReplace;
        Boolean mustBeOrizontal;
        Boolean forzaSaltoImmagineSuccessiva = false;

        // The loop ends only when the table stops reporting replace mode; each pass fills the
        // currently selected slot.
        while (imagingTable.isInReplaceMode()) {
            TableItem ti = imagingTable.getSelectedImage();
            // Slot orientation comes from the size of the slot's cropped image, not from the
            // model's slot counts.
            mustBeOrizontal = Sizes.isOrizontal(ti.originalImageCropped.getDimension());
            forzaSaltoImmagineSuccessiva = false;

            if (mustBeOrizontal) {
                if (filesHorizontal == null || filesHorizontal.size() == 0) {
                    if (useAlwaysSomeImage && filesVertical != null && filesVertical.size() > 0)
                        filesHorizontal = filesVertical;
                    else {
                        new RuntimeException("immagini orizontali non sufficienti per creare la copertina").printStackTrace();
                        return;
                    }
                }
                rfTmp = filesHorizontal.get(nextHorizontal);
                numHorizontalUsed++;
                // The next index is the stride times the slots used so far, computed in double and
                // then truncated. Example: 7 files and 3 slots take indexes 1 (7 / 3 / 2 in
                // integers), then 2 and 4.
                nextHorizontal = (int) (((double) filesHorizontal.size() / numHorizontalImages) * numHorizontalUsed);
            } else {
                if (filesVertical == null || filesVertical.size() == 0) {
                    if (useAlwaysSomeImage && filesHorizontal != null && filesHorizontal.size() > 0)
                        filesVertical = filesHorizontal;
                    else {
                        new RuntimeException("immagini verticali non sufficienti per creare la copertina").printStackTrace();
                        return;
                    }
                }
                rfTmp = filesVertical.get(nextVertical);
                numVerticalUsed++;
                nextVertical = (int) (((double) filesVertical.size() / numVerticalImages) * numVerticalUsed);
            }

            infosTmp = (ImageInfos) rfTmp.getCustomInfos();
            imageToReplace = GenericImageFactory.readImage(rfTmp.getAbsolutePath());
            // The file is scaled to the slot size before the replacement, and its stored rotation
            // in degrees is converted to radians.
            double scaleFactor = Sizes.getScaleFactor(imagingTable.getSelectedImage().size.width,
                    imagingTable.getSelectedImage().size.height, imageToReplace.getWidth(), imageToReplace.getHeight());
            imageToReplace = imageToReplace.scale(scaleFactor);

            try {
                imagingTable.replaceImageByAbsolutePath(imageToReplace, rfTmp.getAbsolutePath(), Math.toRadians(infosTmp.getRotation()),
                        true);
            } catch (IOException ex) {
                throw new RuntimeException("errore nel sostituiore: ", ex);
            }

        }
    }

    /**
     * Builds the effect list for one sheet. Border, traccia and shadow are each skipped when
     * DISABLED, added in RANDOM mode only when the draw returns 1, and always added otherwise.
     * Rotation and decoration in RANDOM mode are resolved in place on disposingInfos, so that
     * object no longer reads RANDOM afterwards.
     */
    public static ArrayList<EffectItem> generatePreselectedEffect(DisposingInformations disposingInfos) {
        ArrayList<EffectItem> result = null;
        Vector parameters;
        if (result == null)
            result = new ArrayList<EffectItem>();

        int intTmp;
        // BORDO
        if (disposingInfos.border != DisposingInformations.DISABLED) {
            if (disposingInfos.border == DisposingInformations.RANDOM)
                intTmp = SystemUtils.getRandomIntegerStartFromOne(2);
            else
                intTmp = 1;

            if (intTmp == 1) {
                parameters = new Vector();
                // Border parameters, as strings: size in millimetres, then colour as an RGB int.
                parameters.add(String.valueOf(disposingInfos.borderSizeMM));
                parameters.add(String.valueOf(disposingInfos.borderColor.getRGB()));
                result.add(new EffectItem(Effects.EFFECT_BORDER, parameters));
            }
        }

        // traccia - linea accanto alla foto
        if (disposingInfos.traccia != DisposingInformations.DISABLED) {
            if (disposingInfos.traccia == DisposingInformations.RANDOM)
                intTmp = SystemUtils.getRandomIntegerStartFromOne(2);
            else
                intTmp = 1;

            if (intTmp == 1) {
                parameters = new Vector();
                // Traccia parameters, as strings: size in tenths of a millimetre, then colour as
                // an RGB int.
                parameters.add(String.valueOf(disposingInfos.tracciaSizeDecimiDiMM));
                parameters.add(String.valueOf(disposingInfos.tracciaColor.getRGB()));
                result.add(new EffectItem(Effects.EFFECT_TRACCIA, parameters));
            }
        }


        // OMBRA
        if (disposingInfos.shadow != DisposingInformations.DISABLED) {
            if (disposingInfos.shadow == DisposingInformations.RANDOM)
                intTmp = SystemUtils.getRandomIntegerStartFromOne(2);
            else
                intTmp = 1;

            if (intTmp == 1) {

                parameters = new Vector();
                // Shadow parameters: the fixed direction, the shared length last set by
                // ricalcolaLunghezzaOmbraDefault, and the fixed transparency.
                intTmp = DisposerBook.OMBRA_DIREZIONE;
                parameters.add(String.valueOf(intTmp));
                parameters.add(String.valueOf(OMBRA_LUNGHEZZA));
                parameters.add(String.valueOf(OMBRA_TRASPARENZA));
                if (result == null)
                    result = new ArrayList<EffectItem>();
                result.add(new EffectItem(Effects.EFFECT_SHADOW, parameters));
            }
        }

        // ROTAZIONE
        if (disposingInfos.rotation == DisposingInformations.RANDOM) {
            // Only a draw of 1 sets DEFAULT; any other result sets DISABLED. Decoration below
            // follows the same rule with a two-way draw.
            intTmp = SystemUtils.getRandomIntegerStartFromOne(3);
            if (intTmp == 1)
                disposingInfos.rotation = DisposingInformations.DEFAULT;
            else
                disposingInfos.rotation = DisposingInformations.DISABLED;
        }

        // DECORAZIONI
        if (disposingInfos.decorazione == DisposingInformations.RANDOM) {
            intTmp = SystemUtils.getRandomIntegerStartFromOne(2);
            if (intTmp == 1)
                disposingInfos.decorazione = DisposingInformations.DEFAULT;
            else
                disposingInfos.decorazione = DisposingInformations.DISABLED;
        }

        return result;
    }

}
