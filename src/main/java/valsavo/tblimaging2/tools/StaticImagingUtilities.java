/*
 * Produces print-ready images for hardcover puzzle covers and related formats. The
 * rielaboraCopertinaPuzzle overloads take a flat cover laid out as left panel, default-width spine
 * and right panel. They rebuild it on a larger canvas whose width follows the spine width, derived
 * from the page count or from a fixed thickness. Then, by paper type, they either add board
 * outlines and crop marks and fit the height to a photographic band, or crop to the largest offset
 * sheet. Companion methods draw the back-side board layout, resize an existing cover for new inner
 * page sizes, and centre an image in a container format with diagonal corner cut marks. Calls
 * share nothing except the static constants and size lookups in ImagingTablePuzzleInfos; the
 * drawing methods write into the GenericImage they build or receive.
 */
package valsavo.tblimaging2.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import valsavo.commonsapp.InfosExtraPerImmagineDaCentrare;
import valsavo.graphictext.TextUtil;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

public class StaticImagingUtilities {

    /**
     * Corner selectors for disegnaLineaDiagonalePerAngolo. The ANGLE_POS_UL branch moves the
     * corner point left and up, ANGLE_POS_UR right and up, ANGLE_POS_DL left and down, and
     * ANGLE_POS_DR right and down, before the diagonal mark is laid through it.
     */
    public static final int ANGLE_POS_UL = 0;
    public static final int ANGLE_POS_UR = 1;
    public static final int ANGLE_POS_DL = 2;
    public static final int ANGLE_POS_DR = 3;

    //altezze delle bande fotografiche in mm
    public static final int ALTEZZA_BANDA_25_MM = 254;
    /**
     * determinateAltezzaPrimaBandaUtileMM compares cover heights in millimetres against the 30,
     * 35, 40 and 50 values. rendiCopertinaPuzzleCompatibileConBandaFotografica uses the 30, 35 and
     * 50 values.
     */
    public static final int ALTEZZA_BANDA_30_MM = 305;
    public static final int ALTEZZA_BANDA_35_MM = 356;
    public static final int ALTEZZA_BANDA_40_MM = 406;
    public static final int ALTEZZA_BANDA_50_MM = 508;
    public static final int ALTEZZA_BANDA_60_MM = 610;
    public static final int ALTEZZA_BANDA_70_MM = 712;
    public static final int ALTEZZA_BANDA_80_MM = 812;
    /**
     * Gap between the spine board and each front board, chosen by
     * getDistanzaTraCartoneDorsoEcartoneFronteMM: the first value for most paper types, the second
     * for types 3 and 4. The gap places the outer fold lines and reduces the board width in
     * getSizeCartonePX.
     */
    private static final int DISTANZA_TRA_CARTONE_DROSO_E_CARTONE_FRONTE_MM = 15;
    private static final int DISTANZA_TRA_CARTONE_DROSO_E_CARTONE_FRONTE_SENZA_DORSO_MM = 4;
    public static final int CARTA_DA_TOGLIERE_PER_LATO_DAL_BLOCCO_RILEGATO_MM = 2;
    /**
     * Largest offset sheet. cropCopertinaPuzzleToMaxSize trims covers of paper types 1 and 3 to
     * these limits, keeping them centred.
     */
    public static final int LARGHEZZA_MASSIMA_FOGLIO_OFFSET_MM = 464;
    public static final int ALTEZZA_MASSIMA_FOGLIO_OFFSET_MM = 320;

    public static int LARGHEZZA_FRONTE_VALIGETTA_PRESTIGE_PARTE_SX_MM = 256;
    public static int LARGHEZZA_FRONTE_VALIGETTA_PRESTIGE_PARTE_DX_MM = 363;


    /**
     * Convenience entry for the common case. It passes -1 as the fixed spine thickness, so the
     * spine width is derived from the page count, and it keeps the cover split into panels and
     * spine.
     */
    public static GenericImage rielaboraCopertinaPuzzle(GenericImage imagePageToElaborate, int numPages,
            int DPI, int tipoCarta, Dimension misureFogliInterniPX, String scrittaSuperiore, String scrittaInferiore,
            boolean rendiFotograficoCompatibileConLeBande) {
        return rielaboraCopertinaPuzzle(imagePageToElaborate, numPages, -1,
                DPI, tipoCarta, misureFogliInterniPX, scrittaSuperiore, scrittaInferiore, rendiFotograficoCompatibileConLeBande, false);
    }

    /**
     * Chooses the background colour for the canvas and delegates to the full overload. When the
     * cover is split, the colour is taken from the cover itself, so the extra space opened around
     * the widened spine blends with the artwork.
     */
    public static GenericImage rielaboraCopertinaPuzzle(GenericImage imagePageToElaborate, int numPages, int spessoreDorsoFissoMM,
            int DPI, int tipoCarta, Dimension misureFogliInterniPX, String scrittaSuperiore, String scrittaInferiore,
            boolean rendiFotograficoCompatibileConLeBande, boolean nonSpezzareLaCopertina) {
        Color colorBackGrount = null;
        if (nonSpezzareLaCopertina) {
            colorBackGrount = Color.WHITE;
        } else {
            // Samples the pixel at mid-height just right of the default spine. With a 5000 px wide
            // cover and a default spine (plus 1 mm) of 300 px, x = 2500 + 150 = 2650, which is the
            // first column of the right panel.
            colorBackGrount = new Color(imagePageToElaborate.getRGB(
                    (imagePageToElaborate.getWidth() / 2) + Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta) + 1, DPI) / 2,
                    (imagePageToElaborate.getHeight() / 2)));
        }
        return rielaboraCopertinaPuzzle(imagePageToElaborate, colorBackGrount, numPages, spessoreDorsoFissoMM, DPI, tipoCarta, misureFogliInterniPX, scrittaSuperiore, scrittaInferiore, rendiFotograficoCompatibileConLeBande, nonSpezzareLaCopertina);
    }

    /**
     * Rebuilds a cover on a canvas 13 mm larger on each side and widened by the spine increase
     * from calculateSizeCopertinaRielaborataPX. The input must be symmetric: left panel, a spine
     * of the default width for tipoCarta plus 1 mm, then right panel. Background, side texts and
     * frames are drawn before the artwork, and the type-specific marks after it. Paper types 2 and
     * 4 get board outlines and optional band fitting, types 1 and 3 are cropped to the offset
     * sheet, and any other type is returned as composed.
     */
    public static GenericImage rielaboraCopertinaPuzzle(GenericImage imagePageToElaborate, Color backgroundColor, int numPages, int spessoreDorsoFissoMM,
            int DPI, int tipoCarta, Dimension misureFogliInterniPX, String scrittaSuperiore, String scrittaInferiore,
            boolean rendiFotograficoCompatibileConLeBande, boolean nonSpezzareLaCopertina) {
        GenericImage ImgHD = null;
        int x_tmp = 0, y_tmp = 0;
        int altezzaTestoMM = 6;
        Color colereScritteScure = Color.lightGray;

        // Must equal the border used in calculateSizeCopertinaRielaborataPX, because the panels
        // are placed at this offset inside a canvas sized with it.
        int bordoDaAggiungerePX = Sizes.mmTOpxByDPI(13, DPI);
        Dimension sizeCopertinaRielaborataPX = calculateSizeCopertinaRielaborataPX(imagePageToElaborate.getDimension(), numPages, spessoreDorsoFissoMM, DPI, tipoCarta);
        ImgHD = GenericImageFactory.buildGenericImage(sizeCopertinaRielaborataPX.width, sizeCopertinaRielaborataPX.height, 3);
        ImgHD.fill(Color.white);
        int larghezzaDorsoDefaultPX = Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta) + 1, DPI);
        // Width of each side panel in the source. For a 5000 px cover and a 300 px default spine,
        // (5000 - 300) / 2 = 2350, so the spine occupies columns 2350 to 2649. An odd remainder is
        // dropped by the integer division.
        int larghezzaLatoOriginalePX = (imagePageToElaborate.getWidth() - larghezzaDorsoDefaultPX) / 2;
        int larghezzaLatoMM = Sizes.pxTOmmByDPI(larghezzaLatoOriginalePX, DPI);


        // Floods the whole canvas with the chosen background over the white fill. The widened
        // spine gaps and the 13 mm border end up in this colour.
        ImgHD.DrawRectangle(backgroundColor, x_tmp, y_tmp, ImgHD.getWidth(), ImgHD.getHeight(), true, 1);
        // Types 2 and 4 skip these label strips because aggiungiSquadratureACopertinaPuzzle writes
        // its own measurement message along the top and bottom edges.
        if ((tipoCarta != 2) && (tipoCarta != 4)) {
            // The upper text is built as a light-grey strip and rotated 180 degrees. It is drawn 1
            // mm from the top edge and 1 mm from the bottom edge, ending 24 mm left of the canvas
            // centre.
            GenericImage imgTestoNero = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(scrittaSuperiore, "Arial", 0, colereScritteScure, 0, larghezzaLatoMM / 2, altezzaTestoMM, DPI, 4));
            imgTestoNero = imgTestoNero.rotateDegree(180f);
            ImgHD.DrawImage(imgTestoNero, (ImgHD.getWidth() / 2) - Sizes.mmTOpxByDPI(24, DPI) - imgTestoNero.getWidth(), y_tmp + Sizes.mmTOpxByDPI(1, DPI));
            ImgHD.DrawImage(imgTestoNero, (ImgHD.getWidth() / 2) - Sizes.mmTOpxByDPI(24, DPI) - imgTestoNero.getWidth(), ImgHD.getHeight() - y_tmp - Sizes.mmTOpxByDPI(1, DPI) - imgTestoNero.getHeight());

            // A white copy of the same text starts 24 mm right of the centre, so the label appears
            // in both a light-grey and a white version.
            GenericImage imgTestoBianco = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(scrittaSuperiore, "Arial", 0, Color.WHITE, 0, larghezzaLatoMM / 2, altezzaTestoMM, DPI, 4));
            imgTestoBianco = imgTestoBianco.rotateDegree(180f);
            ImgHD.DrawImage(imgTestoBianco, (ImgHD.getWidth() / 2) + Sizes.mmTOpxByDPI(24, DPI), y_tmp + Sizes.mmTOpxByDPI(1, DPI));
            ImgHD.DrawImage(imgTestoBianco, (ImgHD.getWidth() / 2) + Sizes.mmTOpxByDPI(24, DPI), ImgHD.getHeight() - y_tmp - Sizes.mmTOpxByDPI(1, DPI) - imgTestoBianco.getHeight());
        }

        // Two-pixel black outline on the canvas edge, followed by a white one offset 2 px outward
        // on every side.
        ImgHD.DrawRectangle(Color.black, x_tmp, y_tmp, sizeCopertinaRielaborataPX.width, sizeCopertinaRielaborataPX.height, false, 2);

        //bordo bianco esterno
        ImgHD.DrawRectangle(Color.white, x_tmp - 2, y_tmp - 2, sizeCopertinaRielaborataPX.width + 4, sizeCopertinaRielaborataPX.height + 4, false, 2
        );

        // With nonSpezzareLaCopertina the source is centred whole on the background. Otherwise the
        // left panel is drawn at the 13 mm border and the right panel flush against the right
        // border. The default-width spine cut from the middle is centred, so the width gained from
        // a thicker spine appears as two equal background gaps beside it.
        if (nonSpezzareLaCopertina) {
            ImgHD.DrawImageCentered(imagePageToElaborate);
        } else {
            //lato sinistro
            ImgHD.DrawImage(imagePageToElaborate.getSubimage(0, 0, larghezzaLatoOriginalePX, imagePageToElaborate.getHeight()), bordoDaAggiungerePX, bordoDaAggiungerePX);
            //lato destro
            ImgHD.DrawImage(imagePageToElaborate.getSubimage(imagePageToElaborate.getWidth() - larghezzaLatoOriginalePX, 0, larghezzaLatoOriginalePX, imagePageToElaborate.getHeight()),
                    sizeCopertinaRielaborataPX.width - bordoDaAggiungerePX - larghezzaLatoOriginalePX, bordoDaAggiungerePX);

            //dorso
            GenericImage imgTmp = imagePageToElaborate.getSubimage(larghezzaLatoOriginalePX, 0, larghezzaDorsoDefaultPX, imagePageToElaborate.getHeight());

            // Rounds the centring offset instead of truncating it: a width difference of 5481 px
            // gives 2741, where integer division would give 2740.
            ImgHD.DrawImage(imgTmp, (int) Math.round((ImgHD.getWidth() - imgTmp.getWidth()) / 2.), bordoDaAggiungerePX);
        }

        // Board marks are drawn before the band adjustment, which pads or trims the height
        // symmetrically, so the marks move with the image. The band step only runs when
        // rendiFotograficoCompatibileConLeBande is set.
        if ((tipoCarta == 2) || (tipoCarta == 4)) {

            ImgHD = aggiungiSquadratureACopertinaPuzzle(ImgHD, numPages, spessoreDorsoFissoMM, misureFogliInterniPX, scrittaSuperiore, DPI, tipoCarta);
            if (rendiFotograficoCompatibileConLeBande) {
                ImgHD = rendiCopertinaPuzzleCompatibileConBandaFotografica(ImgHD, DPI);
            }
        } else if ((tipoCarta == 1)
                || (tipoCarta == 3)) {

            // Offset paper types are trimmed, centred, to the offset sheet limits converted to
            // pixels at this DPI.
            ImgHD = cropCopertinaPuzzleToMaxSize(ImgHD,
                    StaticImagingUtilities.LARGHEZZA_MASSIMA_FOGLIO_OFFSET_MM,
                    StaticImagingUtilities.ALTEZZA_MASSIMA_FOGLIO_OFFSET_MM,
                    DPI);
        }

        return ImgHD;
    }

    /**
     * Computes the canvas used by rielaboraCopertinaPuzzle. It is the source size plus a 13 mm
     * border on every side, with the width further changed by the difference between the wanted
     * spine and the default spine; the height only gains the two borders.
     */
    public static Dimension calculateSizeCopertinaRielaborataPX(Dimension sizeCopertinaOriginalePX,
            int numPages, int spessoreDorsoFissoMM, int DPI, int tipoCarta) {
        int maggiorazionePX = 0;

        int bordoDaAggiungerePX = Sizes.mmTOpxByDPI(13, DPI);

        // A non-positive fixed thickness means the spine is derived from the page count. The
        // increase is negative when the wanted spine is thinner than the default, which makes the
        // canvas narrower than the source plus borders.
        if (spessoreDorsoFissoMM <= 0) {
            maggiorazionePX = Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorso(tipoCarta, numPages, true)
                    - ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta), DPI);
        } else {
            maggiorazionePX = Sizes.mmTOpxByDPI(spessoreDorsoFissoMM
                    - ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta), DPI);
        }

        // Example: if the default spine is 10 mm and the page count gives 18 mm, the increase is
        // the pixel value of 8 mm, added once to the width.
        int widthImgFinalePX = sizeCopertinaOriginalePX.width + bordoDaAggiungerePX * 2 + maggiorazionePX;
        int heightImgFinalePX = sizeCopertinaOriginalePX.height + bordoDaAggiungerePX * 2;

        return new Dimension(widthImgFinalePX, heightImgFinalePX);
    }

    /**
     * Draws the fold and cut marks for the board layout on an already rebuilt cover. Fold
     * positions are derived from the final canvas width and the spine rule below. The image must
     * therefore come from rielaboraCopertinaPuzzle with the same page count or fixed thickness for
     * the marks to meet the gaps beside the spine.
     */
    public static GenericImage aggiungiSquadratureACopertinaPuzzle(GenericImage imgCopertinaRielaborata,
            int numPages, int spessoreDorsoFissoMM, Dimension misureFogliInterniPX, String prefissoScritta,
            int DPI, int tipoCarta) {
        int larghezzaDorsoPX;
        int altezzaTestoMM = 6;

        // Same spine rule as calculateSizeCopertinaRielaborataPX, but here the full spine width is
        // used rather than its difference from the default.
        if (spessoreDorsoFissoMM <= 0) {
            larghezzaDorsoPX = getLarghezzaDorsoPX(tipoCarta, numPages, DPI, true);
        } else {
            larghezzaDorsoPX = Sizes.mmTOpxByDPI(spessoreDorsoFissoMM, DPI);
        }

        Dimension sizeCartonePX = getSizeCartonePX(misureFogliInterniPX, tipoCarta, DPI);

        int x, y;

        int[] cordonaturePX = new int[4];

        Color colereScritteScure = Color.lightGray;

        // Fold positions from left to right: index 0 is the inner edge of the left board, 1 and 2
        // are the edges of the spine centred on the canvas, and 3 is the inner edge of the right
        // board. Indexes 0 and 3 sit one board-to-spine gap outside the spine.
        cordonaturePX[1] = (imgCopertinaRielaborata.getWidth() - larghezzaDorsoPX) / 2;
        cordonaturePX[2] = cordonaturePX[1] + larghezzaDorsoPX;

        cordonaturePX[3] = cordonaturePX[2] + Sizes.mmTOpxByDPI(getDistanzaTraCartoneDorsoEcartoneFronteMM(tipoCarta), DPI);
        cordonaturePX[0] = (imgCopertinaRielaborata.getWidth() - larghezzaDorsoPX) / 2
                - Sizes.mmTOpxByDPI(getDistanzaTraCartoneDorsoEcartoneFronteMM(tipoCarta), DPI);

        //stampo un messaggio con le misure
        String scrittaMisure = "cartone: " + Sizes.pxTOmmByDPI(sizeCartonePX.width, DPI)
                + " x " + Sizes.pxTOmmByDPI(sizeCartonePX.height, DPI)
                + "    dorso: " + Sizes.pxTOmmByDPI(larghezzaDorsoPX, DPI) + " x " + Sizes.pxTOmmByDPI(sizeCartonePX.height, DPI) + "  " + numPages + " fogli";
        // Horizontal cut size printed for the operator: half the inner sheet width in millimetres,
        // minus 2.
        String scrittaTaglioOrizzontale = "Taglio orizz.: " + String.valueOf(Sizes.pxTOmmByDPI(misureFogliInterniPX.width / 2, DPI) - 2);
        String messaggioCompleto = prefissoScritta + "  --  " + "  --  "
                + scrittaMisure + "  --  " + scrittaTaglioOrizzontale;
        // The message is rendered twice, in light grey and in dark grey, and both copies are
        // rotated 180 degrees and centred. The light-grey copy goes 1 mm below the top edge and
        // the dark-grey copy 1 mm above the bottom edge.
        GenericImage imgTestoCompletoNero = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(messaggioCompleto, "Arial", 0, colereScritteScure, 0, sizeCartonePX.width / 2, altezzaTestoMM, DPI, 4));
        imgTestoCompletoNero = imgTestoCompletoNero.rotateDegree(180f);
        GenericImage imgTestoCompletoBianco = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(messaggioCompleto, "Arial", 0, Color.DARK_GRAY, 0, sizeCartonePX.width / 2, altezzaTestoMM, DPI, 4));
        imgTestoCompletoBianco = imgTestoCompletoBianco.rotateDegree(180f);
        imgCopertinaRielaborata.DrawImage(imgTestoCompletoNero,   (imgCopertinaRielaborata.getWidth() - imgTestoCompletoNero.getWidth()) / 2, Sizes.mmTOpxByDPI(1, DPI));
        imgCopertinaRielaborata.DrawImage(imgTestoCompletoBianco,   (imgCopertinaRielaborata.getWidth() - imgTestoCompletoBianco.getWidth()) / 2, imgCopertinaRielaborata.getHeight() - imgTestoCompletoBianco.getHeight() - Sizes.mmTOpxByDPI(1, DPI));

        // Each cut or fold line is marked only by 6 mm ticks from the top and bottom edges,
        // leaving the artwork untouched in between.
        int lunghezzaLineaPX = Sizes.mmTOpxByDPI(6, DPI);

        //disegno le linee verticali in alto e in basso
        x = cordonaturePX[0] - sizeCartonePX.width;
        // Six vertical positions are marked: the outer edge of the left board, the four fold
        // positions, and the outer edge of the right board.
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, 0, x, lunghezzaLineaPX, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, imgCopertinaRielaborata.getHeight(), x, imgCopertinaRielaborata.getHeight() - lunghezzaLineaPX, 1, true);

        x = cordonaturePX[0];
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, 0, x, lunghezzaLineaPX, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, imgCopertinaRielaborata.getHeight(), x, imgCopertinaRielaborata.getHeight() - lunghezzaLineaPX, 1, true);

        x = cordonaturePX[1];
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, 0, x, lunghezzaLineaPX, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, imgCopertinaRielaborata.getHeight(), x, imgCopertinaRielaborata.getHeight() - lunghezzaLineaPX, 1, true);

        x = cordonaturePX[2];
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, 0, x, lunghezzaLineaPX, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, imgCopertinaRielaborata.getHeight(), x, imgCopertinaRielaborata.getHeight() - lunghezzaLineaPX, 1, true);

        x = cordonaturePX[3];
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, 0, x, lunghezzaLineaPX, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, imgCopertinaRielaborata.getHeight(), x, imgCopertinaRielaborata.getHeight() - lunghezzaLineaPX, 1, true);

        x = cordonaturePX[3] + sizeCartonePX.width;
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, 0, x, lunghezzaLineaPX, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, x, imgCopertinaRielaborata.getHeight(), x, imgCopertinaRielaborata.getHeight() - lunghezzaLineaPX, 1, true);

        //disegno le linee oriz. a sx e a dx
        y = (imgCopertinaRielaborata.getHeight() - sizeCartonePX.height) / 2;
        // Horizontal ticks from both side edges at the top and the bottom of the boards, which are
        // centred vertically on the canvas.
        imgCopertinaRielaborata.DrawLine(Color.BLACK, 0, y, lunghezzaLineaPX, y, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, imgCopertinaRielaborata.getWidth(), y, imgCopertinaRielaborata.getWidth() - lunghezzaLineaPX, y, 1, true);

        y += sizeCartonePX.height;
        imgCopertinaRielaborata.DrawLine(Color.BLACK, 0, y, lunghezzaLineaPX, y, 1, true);
        imgCopertinaRielaborata.DrawLine(Color.BLACK, imgCopertinaRielaborata.getWidth(), y, imgCopertinaRielaborata.getWidth() - lunghezzaLineaPX, y, 1, true);

        y = (imgCopertinaRielaborata.getHeight() - sizeCartonePX.height) / 2;
        // Angled marks at the four outer board corners. Passing true draws only the two ends near
        // the image edges, not the whole diagonal.
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imgCopertinaRielaborata, new Point(cordonaturePX[0] - sizeCartonePX.width, y), ANGLE_POS_UL, true, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imgCopertinaRielaborata, new Point(cordonaturePX[3] + sizeCartonePX.width, y), ANGLE_POS_UR, true, DPI);

        y += sizeCartonePX.height;
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imgCopertinaRielaborata, new Point(cordonaturePX[3] + sizeCartonePX.width, y), ANGLE_POS_DR, true, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imgCopertinaRielaborata, new Point(cordonaturePX[0] - sizeCartonePX.width, y), ANGLE_POS_DL, true, DPI);
        return imgCopertinaRielaborata;
    }

    /**
     * Compares pixels in the two columns just outside the default spine, and returns true at once
     * if their row-2 pixels differ. Otherwise it scans the right-hand column from row 3 down to
     * height - 3 and returns true at the first pixel that differs from that column's row-2 value.
     * False therefore means both columns start with the same colour and the right one keeps that
     * colour down to height - 3.
     */
    public static boolean verificaSeCopertinaContinua(GenericImage imagePageToElaborate, int DPI, int tipoCarta) {
        boolean result = false;
        long colorBackGrount = 0, lastColorBackGrount = 0;
        int maxY = imagePageToElaborate.getHeight() - 2;
        int scartoDalCentro = Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta) + 1, DPI) / 2;
        int x1 = imagePageToElaborate.getWidth() / 2 + scartoDalCentro;
        int x2 = imagePageToElaborate.getWidth() / 2 - scartoDalCentro;
        lastColorBackGrount = imagePageToElaborate.getRGB(x1, 2);
        colorBackGrount = imagePageToElaborate.getRGB(x2, 2);
        if (colorBackGrount == lastColorBackGrount) {
            for (int y = 3; y < maxY; y++) {
                colorBackGrount = imagePageToElaborate.getRGB(x1, y);
                if (colorBackGrount != lastColorBackGrount) {
                    result = true;
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds a cover image without the spine. It reads the image at imagePath, removes a centred
     * strip whose width is the spine's share of the main table width, joins the two sides and
     * resizes the result to the requested size. The spine rectangle is read from element 1 of
     * listaTablesPuzzlesChildrenInfos.
     */
    public static GenericImage creaImmagineCopertinaPuzzle(ImagingTablePuzzleInfos imagingTablePuzzleInfos,
            String imagePath, int finalImageWidthPx, int finalHeightPx) {
        GenericImage genericImageTmp = GenericImageFactory.readImage(imagePath);

        Rectangle rectDorsoMM = imagingTablePuzzleInfos.listaTablesPuzzlesChildrenInfos.get(1).location;
        Dimension mainTavolozzaDimMM = imagingTablePuzzleInfos.MainTableSizeMM;
        // Proportional conversion from millimetres to source pixels. A 4000 px image with a 400 mm
        // main table and a 20 mm spine gives 4000 * 20 / 400 = 200 px, so w1 = 1900, x2 = 2100, w2
        // = 1900, and the joined width is 3800.
        int finalWidthDorsoToCutPx = genericImageTmp.getWidth() * rectDorsoMM.width / mainTavolozzaDimMM.width;
        int w1 = genericImageTmp.getWidth() / 2 - finalWidthDorsoToCutPx / 2;
        int x2 = genericImageTmp.getWidth() / 2 + finalWidthDorsoToCutPx / 2;
        int w2 = genericImageTmp.getWidth() - x2;
        GenericImage g1 = genericImageTmp.getSubimage(0, 0, w1, genericImageTmp.getHeight());
        GenericImage g2 = genericImageTmp.getSubimage(x2, 0, w2, genericImageTmp.getHeight());

        int widthPx = w1 + w2;

        int tmp = genericImageTmp.getWidth() - finalWidthDorsoToCutPx;

        // The right side is drawn starting where the left one ends, so the spine strip disappears
        // without leaving a gap.
        GenericImage genericImageCopertina = GenericImageFactory.buildGenericImage(widthPx, genericImageTmp.getHeight(), 4);
        genericImageCopertina.fill(Color.white);
        genericImageCopertina.DrawImage(g1, 0, 0);
        genericImageCopertina.DrawImage(g2, g1.getWidth(), 0);

        //ridimensiono l'immagine
        genericImageCopertina = genericImageCopertina.resizeImageStretched(finalImageWidthPx, finalHeightPx);
        return genericImageCopertina;
    }

    /**
     * Always 48 mm, whatever the sheet size.
     */
    public static int getMaggiorazioneAltezzaCopertinaCartonataRispettoAiFogliInterniMM() {
        return (50 - 2);
    }

    /**
     * Picks the smallest of the 30, 35, 40 and 50 band heights that is at least altezzaMM. For
     * example, 320 gives 356, 305 gives 305 itself, and 407 gives 508.
     */
    public static int determinateAltezzaPrimaBandaUtileMM(int altezzaMM) {
        int result = -1;

        if (altezzaMM <= ALTEZZA_BANDA_30_MM) {
            result = ALTEZZA_BANDA_30_MM;
        } else if (altezzaMM <= ALTEZZA_BANDA_35_MM) {
            result = ALTEZZA_BANDA_35_MM;
        } else if (altezzaMM <= ALTEZZA_BANDA_40_MM) {
            result = ALTEZZA_BANDA_40_MM;
        } else if (altezzaMM <= ALTEZZA_BANDA_50_MM) {
            result = ALTEZZA_BANDA_50_MM;
        } else {
            // Heights above the largest band checked here are rejected with an unchecked
            // exception, so callers must stay at or below 508.
            throw new RuntimeException("nessuna banda disponibile");
        }

        return result;
    }

    /**
     * Pads or trims a cover vertically to a photographic band height, keeping it centred. The band
     * is chosen from the height truncated to whole centimetres: 29-31 targets the 30 band, 34-36
     * the 35 band, and 41-50 the 50 band. Any other height, including 32-33 and 37-40, leaves the
     * image unchanged.
     */
    private static GenericImage rendiCopertinaPuzzleCompatibileConBandaFotografica(GenericImage imgSrc, int DPI) {
        GenericImage result = null;
        int altezzaImageMM = Sizes.pxTOmmByDPI(imgSrc.getHeight(), DPI);
        int altezzaImageTroncataCM = altezzaImageMM / 10;
        int differenzaMM = 0;

        // Example: a 347 mm cover truncates to 34, so differenzaMM = 356 - 347 = 9 and the image
        // is padded. A 360 mm cover gives 356 - 360 = -4 and is trimmed.
        if ((altezzaImageTroncataCM >= 29) && (altezzaImageTroncataCM <= 31)) {
            differenzaMM = ALTEZZA_BANDA_30_MM - altezzaImageMM;
        } else if ((altezzaImageTroncataCM >= 34) && (altezzaImageTroncataCM <= 36)) {
            differenzaMM = ALTEZZA_BANDA_35_MM - altezzaImageMM;
        } else if ((altezzaImageTroncataCM >= 41) && (altezzaImageTroncataCM <= 50)) {
            differenzaMM = ALTEZZA_BANDA_50_MM - altezzaImageMM;
        }

        // Negative difference: a centred sub-image is taken, which cuts half of the excess from
        // the top and the remainder from the bottom.
        if (differenzaMM < 0) {
            //abbassa
            differenzaMM = -differenzaMM;
            result = imgSrc.getSubimage(0, Sizes.mmTOpxByDPI(differenzaMM, DPI) / 2, imgSrc.getWidth(), imgSrc.getHeight() - Sizes.mmTOpxByDPI(differenzaMM, DPI));
        } else if (differenzaMM > 0) {
            //alza
            result = GenericImageFactory.buildGenericImage(imgSrc.getWidth(), imgSrc.getHeight() + Sizes.mmTOpxByDPI(differenzaMM, DPI), imgSrc.getNumLivelli());
            // Positive difference: a taller white canvas with the same getNumLivelli value
            // receives the source shifted down by half the added height, so near-equal white bands
            // appear above and below.
            result.fill(Color.WHITE);
            result.DrawImage(imgSrc, 0, Sizes.mmTOpxByDPI(differenzaMM, DPI) / 2);
        } else {
            result = imgSrc;
        }

        return result;
    }

    /**
     * Centres a crop window of the given millimetre size, handling each axis separately; an axis
     * already within the limit keeps its full extent. For example, a 6000 px wide image with a
     * 5480 px limit gets x = 260 and width 5480. The source is returned as is when neither axis
     * exceeds its limit.
     */
    private static GenericImage cropCopertinaPuzzleToMaxSize(GenericImage imgSrc, int maxWidthMM, int maxHeightMM, int DPI) {
        GenericImage result = imgSrc;
        boolean needCropping = false;
        Dimension maxSizePX = new Dimension(Sizes.mmTOpxByDPI(maxWidthMM, DPI), Sizes.mmTOpxByDPI(maxHeightMM, DPI));
        int x = 0, y = 0, w = result.getWidth(), h = result.getHeight();
        if (result.getWidth() > maxSizePX.width) {
            x = (result.getWidth() - maxSizePX.width) / 2;
            w = maxSizePX.width;
            needCropping = true;
        }

        if (result.getHeight() > maxSizePX.height) {
            y = (result.getHeight() - maxSizePX.height) / 2;
            h = maxSizePX.height;
            needCropping = true;
        }

        if (needCropping) {
            result = result.getSubimage(x, y, w, h);
        }

        return result;
    }

    /**
     * Back-side layout for a cover. It computes the spine width and the board size with the same
     * rules as aggiungiSquadratureACopertinaPuzzle, then calls creaRetroCopertinaPuzzleRaw with no
     * extra message, so front and back share fold positions.
     */
    public static GenericImage creaRetroCopertinaPuzzle(Dimension sizeCopertinaRielaborataPX, int numPages, int spessoreDorsoFissoMM, Dimension misureFogliInterniPX,
            int DPI, int tipoCarta) {
        int larghezzaDorsoPX;

        if (spessoreDorsoFissoMM <= 0) {
            larghezzaDorsoPX = getLarghezzaDorsoPX(tipoCarta, numPages, DPI, true);
        } else {
            larghezzaDorsoPX = Sizes.mmTOpxByDPI(spessoreDorsoFissoMM, DPI);
        }

        Dimension sizeCartonePX = getSizeCartonePX(misureFogliInterniPX, tipoCarta, DPI);

        int distanzaTraCartoneDorsoECartoneFronteMM = getDistanzaTraCartoneDorsoEcartoneFronteMM(tipoCarta);
        return creaRetroCopertinaPuzzleRaw(sizeCopertinaRielaborataPX, numPages, sizeCartonePX, larghezzaDorsoPX, distanzaTraCartoneDorsoECartoneFronteMM, DPI, null);
    }

    /**
     * On a white canvas of sizeRetroPX, draws outlines of the spine and the two boards, all
     * centred vertically, with the spine centred horizontally and each board one gap away from it.
     * It adds size labels in millimetres and full diagonal marks on the outer board corners.
     */
    public static GenericImage creaRetroCopertinaPuzzleRaw(Dimension sizeRetroPX, int numPages, Dimension sizeCartonePX, int larghezzaDorsoPX,
            int distanzaTraCartoneDorsoECartoneFronteMM, int DPI,
            String optionalMessage) {
        Color coloreLinee = Color.gray;
        int[] cordonaturePX = new int[4];
        int spessoreLinee = 2;
        int x, y;

        GenericImage result = GenericImageFactory.buildGenericImage(sizeRetroPX.width, sizeRetroPX.height, 3);
        result.fill(Color.white);

        //stampo un messaggio con le misure
        GenericImage imgTestoMisureCartone = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage("cartone: " + Sizes.pxTOmmByDPI(sizeCartonePX.width, DPI) + " x " + Sizes.pxTOmmByDPI(sizeCartonePX.height, DPI), "Arial", 0, coloreLinee, 0, Sizes.pxTOmmByDPI(sizeCartonePX.width, DPI), 7, DPI, 4));

        String msgDorso = "";
        // A positive page count takes precedence: the optional message labels the spine only when
        // numPages is zero or negative. With neither, the label holds just the width and height.
        if (numPages > 0) {
            msgDorso = "dorso: " + numPages + " fogli         ";
        } else if (optionalMessage != null && optionalMessage.length() > 0) {
            msgDorso = optionalMessage + "    ";
        }

        GenericImage imgTestoMisureDorso = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(msgDorso + Sizes.pxTOmmByDPI(larghezzaDorsoPX, DPI) + " x " + Sizes.pxTOmmByDPI(sizeCartonePX.height, DPI), "Arial", 0, coloreLinee, 0, Sizes.pxTOmmByDPI(sizeCartonePX.width, DPI), 7, DPI, 4));
        // Rotated a quarter turn so it runs along the spine, then drawn at the spine's left edge
        // and centred vertically.
        imgTestoMisureDorso = imgTestoMisureDorso.rotateDegree(-90f);

        y = (result.getHeight() - sizeCartonePX.height) / 2;

        x = (result.getWidth() - larghezzaDorsoPX) / 2;
        result.DrawRectangle(coloreLinee, x, y, larghezzaDorsoPX, sizeCartonePX.height, false, spessoreLinee);
        cordonaturePX[1] = x;
        cordonaturePX[2] = cordonaturePX[1] + larghezzaDorsoPX;
        result.DrawImage(imgTestoMisureDorso, x, (result.getHeight() - imgTestoMisureDorso.getHeight()) / 2);

        // The right board starts one gap after the spine's right edge. Its size label sits above
        // it, right-aligned with its outer edge.
        x = x + larghezzaDorsoPX + Sizes.mmTOpxByDPI(distanzaTraCartoneDorsoECartoneFronteMM, DPI);
        result.DrawRectangle(coloreLinee, x, y, sizeCartonePX.width, sizeCartonePX.height, false, spessoreLinee);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(result, new Point(x + sizeCartonePX.width, y), StaticImagingUtilities.ANGLE_POS_UR, false, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(result, new Point(x + sizeCartonePX.width, y + sizeCartonePX.height), StaticImagingUtilities.ANGLE_POS_DR, false, DPI);
        cordonaturePX[3] = x;
        result.DrawImage(imgTestoMisureCartone,   x + sizeCartonePX.width - imgTestoMisureCartone.getWidth(), y - imgTestoMisureCartone.getHeight());

        // The left board mirrors the right one: it ends one gap before the spine's left edge, and
        // its label is left-aligned above it.
        x = (result.getWidth() - larghezzaDorsoPX) / 2 - Sizes.mmTOpxByDPI(distanzaTraCartoneDorsoECartoneFronteMM, DPI) - sizeCartonePX.width;
        result.DrawRectangle(coloreLinee, x, y, sizeCartonePX.width, sizeCartonePX.height, false, spessoreLinee);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(result, new Point(x, y), StaticImagingUtilities.ANGLE_POS_UL, false, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(result, new Point(x, y + sizeCartonePX.height), StaticImagingUtilities.ANGLE_POS_DL, false, DPI);
        cordonaturePX[0] = x + sizeCartonePX.width;
        result.DrawImage(imgTestoMisureCartone,   x, y - imgTestoMisureCartone.getHeight());

        int distanzaDalBordoDelFoglioMM = Math.round((LARGHEZZA_MASSIMA_FOGLIO_OFFSET_MM - Sizes.pxTOmmByDPI(sizeRetroPX.width, DPI)) / 2.0F);
        distanzaDalBordoDelFoglioMM++; //aggiungo un mm di tolleranza

        // The optional message is also printed centred above the boards, at the same height as the
        // board labels.
        if (optionalMessage != null && optionalMessage.length() > 0) {
            GenericImage imgMessage = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(optionalMessage, "Arial", 0, coloreLinee, 0, sizeRetroPX.width, 7, DPI, 4));
            result.DrawImage(imgMessage,   (sizeRetroPX.width - imgMessage.getWidth()) / 2, y - imgMessage.getHeight());
        }
        return result;
    }

    /**
     * Variant with no extra offset for the mark.
     */
    public static void disegnaLineaDiagonalePerAngolo(GenericImage imgToElaborate, Point posAngoloCartone, int posizioneAngolo, boolean disegnaSoloParteInizialeDellaLinea, int DPI) {
        disegnaLineaDiagonalePerAngolo(imgToElaborate, posAngoloCartone, posizioneAngolo, disegnaSoloParteInizialeDellaLinea, 0, DPI);
    }

    /**
     * Draws a 45-degree cut mark beside a board corner. The corner point is first moved outward on
     * both axes, in place on the Point passed in, so callers pass a fresh Point. A line
     * perpendicular to the corner's diagonal is then extended far enough to reach an image edge.
     * posizioneAngolo must be one of the four ANGLE_POS values, because only those branches set
     * the points drawn below.
     */
    public static void disegnaLineaDiagonalePerAngolo(GenericImage imgToElaborate, Point posAngoloCartone, int posizioneAngolo,
            boolean disegnaSoloParteInizialeDellaLinea, int spostamentoAggiuntivoPerLineaTaglioAngoloMM, int DPI) {
        // Moving the corner by c pixels on both axes puts the perpendicular line c times the
        // square root of 2 from it. Setting c = px(4 + extra) * cos 45 therefore places the mark
        // about 4 + extra millimetres from the corner; the added pixel adds a little more
        // clearance.
        int catetoTriangoloOffsetPX = (int) Math.round(Sizes.mmTOpxByDPI((4 + spostamentoAggiuntivoPerLineaTaglioAngoloMM), DPI) * Math.cos(Math.toRadians(45.)));
        catetoTriangoloOffsetPX++; //aggiungo un pixel di spazio

        Point p1 = null, p2 = null;
        Point p1b = null, p2b = null;
        int lunghezzaLineaPX = Sizes.mmTOpxByDPI(4, DPI);
        int distanzaDellaLineaDalBordoPX;
        switch (posizioneAngolo) {
            case ANGLE_POS_UL:
                posAngoloCartone.x -= catetoTriangoloOffsetPX;
                posAngoloCartone.y -= catetoTriangoloOffsetPX;
                // Distance chosen so the line reaches the farther of the two nearest edges. With
                // the shifted corner at (100, 60), d = 100, p1 = (200, -40) and p2 = (0, 160).
                distanzaDellaLineaDalBordoPX = Math.max(posAngoloCartone.x, posAngoloCartone.y);
                p1 = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                p2 = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);

                // For a partial mark, p1b and p2b lie lunghezzaLineaPX closer to the corner. Only
                // the two outer tips, each spanning 4 mm on both axes, are drawn, and the area
                // around the corner stays clear.
                if (disegnaSoloParteInizialeDellaLinea) {
                    distanzaDellaLineaDalBordoPX -= lunghezzaLineaPX;
                    p1b = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                    p2b = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);
                }
                break;
            case ANGLE_POS_UR:
                posAngoloCartone.x += catetoTriangoloOffsetPX;
                posAngoloCartone.y -= catetoTriangoloOffsetPX;
                // Same rule, with the horizontal distance measured to the right edge. The two
                // lower cases measure the vertical distance to the bottom edge.
                distanzaDellaLineaDalBordoPX = Math.max(imgToElaborate.getWidth() - posAngoloCartone.x, posAngoloCartone.y);
                p1 = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                p2 = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);

                if (disegnaSoloParteInizialeDellaLinea) {
                    distanzaDellaLineaDalBordoPX -= lunghezzaLineaPX;
                    p1b = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                    p2b = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);
                }
                break;
            case ANGLE_POS_DL:
                posAngoloCartone.x -= catetoTriangoloOffsetPX;
                posAngoloCartone.y += catetoTriangoloOffsetPX;
                distanzaDellaLineaDalBordoPX = Math.max(posAngoloCartone.x, imgToElaborate.getHeight() - posAngoloCartone.y);
                p1 = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                p2 = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);

                if (disegnaSoloParteInizialeDellaLinea) {
                    distanzaDellaLineaDalBordoPX -= lunghezzaLineaPX;
                    p1b = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                    p2b = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);
                }
                break;
            case ANGLE_POS_DR:
                posAngoloCartone.x += catetoTriangoloOffsetPX;
                posAngoloCartone.y += catetoTriangoloOffsetPX;
                distanzaDellaLineaDalBordoPX = Math.max(imgToElaborate.getWidth() - posAngoloCartone.x, imgToElaborate.getHeight() - posAngoloCartone.y);
                p1 = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                p2 = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);

                if (disegnaSoloParteInizialeDellaLinea) {
                    distanzaDellaLineaDalBordoPX -= lunghezzaLineaPX;
                    p1b = new Point(posAngoloCartone.x + distanzaDellaLineaDalBordoPX, posAngoloCartone.y - distanzaDellaLineaDalBordoPX);
                    p2b = new Point(posAngoloCartone.x - distanzaDellaLineaDalBordoPX, posAngoloCartone.y + distanzaDellaLineaDalBordoPX);
                }
                break;
            default:
                break;
        }

        // A 4 px white line under a 2 px grey one gives the grey mark a white edge.
        if (disegnaSoloParteInizialeDellaLinea) {//disegno la linea un po' più spessa
            imgToElaborate.DrawLine(Color.WHITE, p1.x, p1.y, p1b.x, p1b.y, 4);
            imgToElaborate.DrawLine(Color.GRAY, p1.x, p1.y, p1b.x, p1b.y, 2);

            imgToElaborate.DrawLine(Color.WHITE, p2.x, p2.y, p2b.x, p2b.y, 4);
            imgToElaborate.DrawLine(Color.GRAY, p2.x, p2.y, p2b.x, p2b.y, 2);
        } else {
            //disegno la linea un po' più spessa
            imgToElaborate.DrawLine(Color.WHITE, p1.x, p1.y, p2.x, p2.y, 4);
            imgToElaborate.DrawLine(Color.GRAY, p1.x, p1.y, p2.x, p2.y, 2);
        }
    }

    /**
     * Spine width in pixels for a page count. aggiungiSpessoreFisso is passed straight to
     * ImagingTablePuzzleInfos.getLarghezzaDorso, and both callers here pass true.
     */
    private static int getLarghezzaDorsoPX(int tipoCarta, int numPages, int DPI, boolean aggiungiSpessoreFisso) {
        return Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorso(tipoCarta, numPages, aggiungiSpessoreFisso), DPI);
    }

    /*
     * Misure del cartone: mezza larghezza dei fogli interni meno la distanza tra cartone dorso e fronte, piu' 5mm;
     * altezza dei fogli interni piu' 4mm.
     */
    private static Dimension getSizeCartonePX(Dimension misureFogliInterniPX, int tipoCarta, int DPI) {
        return new Dimension(misureFogliInterniPX.width / 2 - Sizes.mmTOpxByDPI(getDistanzaTraCartoneDorsoEcartoneFronteMM(tipoCarta), DPI) + Sizes.mmTOpxByDPI(5, DPI),
                misureFogliInterniPX.height + Sizes.mmTOpxByDPI(4, DPI));
    }

    /**
     * Horizontal shift of 10 mm at the given dots per centimetre, with no vertical shift.
     */
    public static Point getOffsetPerCentraturaImmagini(double dblDotPerCentimenter) {
        return new Point(Sizes.mmTOpx(10, dblDotPerCentimenter), 0);
    }

    /**
     * Rebuilds a cover for a different inner page size. The target canvas comes from
     * ImagingTablePuzzleInfos.buildInfosForCopertina for the new size in millimetres, and it is
     * filled with a colour sampled from the source just right of the spine. The source is split
     * into left panel, default spine and right panel. When the new pages are not wider, each piece
     * is scaled to fit its share of the target less an 11 mm margin; otherwise the pieces keep
     * their source size.
     */
    public static GenericImage resizeCopertinaPuzzle(GenericImage imgCopertinaSrc, Dimension sizeFogliInterniSrcPX,
            Dimension sizeFogliInterniNewPx, int tipoCarta, int DPI) {
        GenericImage imgResult = null;

        Dimension sizeFogliInterniNewMM = new Dimension(Sizes.pxTOmmByDPI(sizeFogliInterniNewPx.width, DPI),
                Sizes.pxTOmmByDPI(sizeFogliInterniNewPx.height, DPI));
        ImagingTablePuzzleInfos puzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertina(sizeFogliInterniNewMM, tipoCarta);

        Dimension sizeCopertinaDstPx = new Dimension(Sizes.mmTOpxByDPI(puzzleInfos.MainTableSizeMM.width, DPI),
                Sizes.mmTOpxByDPI(puzzleInfos.MainTableSizeMM.height, DPI));

        int larghezzaDorsoDefaultPX = Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta) + 1, DPI);

        Dimension sizeNewFogliInterniPX = new Dimension(Sizes.mmTOpxByDPI(sizeFogliInterniNewMM.width, DPI),
                Sizes.mmTOpxByDPI(sizeFogliInterniNewMM.height, DPI));
        // The new width goes through a millimetre round trip before the comparison, so it is
        // compared at whole-millimetre precision.
        boolean scaleUp = sizeNewFogliInterniPX.width > sizeFogliInterniSrcPX.width;

        Color colorBackGrount = new Color(imgCopertinaSrc.getRGB(
                (imgCopertinaSrc.getWidth() / 2) + Sizes.mmTOpxByDPI(ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(tipoCarta) + 1, DPI) / 2,
                (imgCopertinaSrc.getHeight() / 2)));

        int larghezzaLatoSrcPX = (imgCopertinaSrc.getWidth() - larghezzaDorsoDefaultPX) / 2;

        int spessoreMargineSfumatoPx = Sizes.mmTOpxByDPI(11, DPI);

        Dimension sizeCopertinaVisibileSrcPX = imgCopertinaSrc.getDimension();
        sizeCopertinaVisibileSrcPX.width -= spessoreMargineSfumatoPx;
        sizeCopertinaVisibileSrcPX.height -= spessoreMargineSfumatoPx;

        Dimension sizeCopertinaVisibileDstPx = new Dimension(sizeCopertinaDstPx.width - spessoreMargineSfumatoPx,
                sizeCopertinaDstPx.height - spessoreMargineSfumatoPx);

        //reset copertina
        imgResult = GenericImageFactory.buildGenericImage(Sizes.mmTOpxByDPI(puzzleInfos.MainTableSizeMM.width, DPI), Sizes.mmTOpxByDPI(puzzleInfos.MainTableSizeMM.height, DPI), imgCopertinaSrc.getNumLivelli());
        imgResult.fill(colorBackGrount);

        double scaleFactor = 1;

        //dorso
        int x = larghezzaLatoSrcPX;
        GenericImage imgDorsoSrc = imgCopertinaSrc.getSubimage(x, 0, larghezzaDorsoDefaultPX, imgCopertinaSrc.getHeight());
        // Fits the spine into a box as wide as a source side panel and as tall as the visible
        // target height, using the factor Sizes.getScaleFactor returns for that box.
        if (!scaleUp) {
            scaleFactor = Sizes.getScaleFactor(larghezzaLatoSrcPX, sizeCopertinaVisibileDstPx.height, imgDorsoSrc.getWidth(), imgDorsoSrc.getHeight());
            imgDorsoSrc = imgDorsoSrc.scale(scaleFactor);
        }
        imgResult.DrawImageCentered(imgDorsoSrc);

        //lato sx
        GenericImage imgLatoSxSrc = imgCopertinaSrc.getSubimage(0, 0, larghezzaLatoSrcPX, imgCopertinaSrc.getHeight());
        if (!scaleUp) {
            scaleFactor = Sizes.getScaleFactor((sizeCopertinaVisibileDstPx.width - larghezzaDorsoDefaultPX) / 2, sizeCopertinaVisibileDstPx.height, imgLatoSxSrc.getWidth(), imgLatoSxSrc.getHeight());
            imgLatoSxSrc = imgLatoSxSrc.scale(scaleFactor);
        }
        // The left panel is right-aligned to the left edge of a default-width spine centred on the
        // canvas, and centred vertically.
        imgResult.DrawImage(imgLatoSxSrc, ((imgResult.getWidth() - larghezzaDorsoDefaultPX) / 2) - imgLatoSxSrc.getWidth(), (imgResult.getHeight() - imgLatoSxSrc.getHeight()) / 2);

        //lato dx
        x += larghezzaDorsoDefaultPX;
        GenericImage imgLatoDxSrc = imgCopertinaSrc.getSubimage(x, 0, larghezzaLatoSrcPX, imgCopertinaSrc.getHeight());
        if (!scaleUp) {
            scaleFactor = Sizes.getScaleFactor((sizeCopertinaVisibileDstPx.width - larghezzaDorsoDefaultPX) / 2, sizeCopertinaVisibileDstPx.height, imgLatoDxSrc.getWidth(), imgLatoDxSrc.getHeight());
            imgLatoDxSrc = imgLatoDxSrc.scale(scaleFactor);
        }
        // The right panel starts at that spine's right edge and is centred vertically.
        imgResult.DrawImage(imgLatoDxSrc, ((imgResult.getWidth() - larghezzaDorsoDefaultPX) / 2) + larghezzaDorsoDefaultPX, (imgResult.getHeight() - imgLatoDxSrc.getHeight()) / 2);

        return imgResult;
    }

    /**
     * Returns the board-to-spine gap in millimetres: 4 for paper types 3 and 4, and 15 for every
     * other value.
     */
    private static int getDistanzaTraCartoneDorsoEcartoneFronteMM(int tipoCarta) {
        int result = DISTANZA_TRA_CARTONE_DROSO_E_CARTONE_FRONTE_MM;

        //per i tipi carta 3 e 4 la distanza tra cartone dorso e fronte e' ridotta
        switch (tipoCarta) {
            case 3:
            case 4:
                result = DISTANZA_TRA_CARTONE_DROSO_E_CARTONE_FRONTE_SENZA_DORSO_MM;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Millimetres subtracted from both the width and the height of the centred image to get the
     * board rectangle whose corners receive cut marks in centraImmagineInFormato. The Kronos value
     * reaches that method through impaginaAgendaKronosAccoppiataDaImmagineTavolozza.
     */
    public static int MAGGIORAZIONE_AGGIUNTIVA_PER_DISEGNO_LINEE_DI_TAGLIO_AGENDA_DAILY_MM = 34;
    public static int MAGGIORAZIONE_AGGIUNTIVA_PER_DISEGNO_LINEE_DI_TAGLIO_AGENDA_KRONOS_MM = 16;

    /**
     * Places an image in the middle of a white container sized from the info object. It prints an
     * order header above and the client header below, frames the container, and marks the four
     * corners of a board rectangle equal to the image size minus the extra margin from the info
     * object.
     */
    public static GenericImage centraImmagineInFormato(GenericImage imgToElaborate,
            InfosExtraPerImmagineDaCentrare infosPerImmagineCentrataNelFormato, int DPI) {
        String strMsgBottom = infosPerImmagineCentrataNelFormato.getIntestazioneCliente();
        String tipoProdotto = infosPerImmagineCentrataNelFormato.getTipoProdotto();
        String strData = infosPerImmagineCentrataNelFormato.getSqlDateOrdine();
        String strMsgTop = strData + " | " + infosPerImmagineCentrataNelFormato.getIdSottoordine() + " | " + tipoProdotto.toUpperCase();
        GenericImage imgTestoBottom;

        int dim1 = StaticFieldsAndMethods.cmToPixel("" + infosPerImmagineCentrataNelFormato.getAltezzaCM());
        int dim2 = StaticFieldsAndMethods.cmToPixel("" + infosPerImmagineCentrataNelFormato.getLarghezzaFormatoContenitoreCM());

        int wPixel, hPixel;
        // Orientation follows the image: a landscape image gets the larger container dimension as
        // its width, otherwise the smaller. For example, dim1 = 3000, dim2 = 4000 and a 2000 x
        // 1500 image give a 4000 x 3000 container. A square image takes the portrait branch.
        if (imgToElaborate.getWidth() > imgToElaborate.getHeight()) {
            if (dim1 > dim2) {//la larghezza è la dimensione maggiore
                wPixel = dim1;
                hPixel = dim2;
            } else {
                wPixel = dim2;
                hPixel = dim1;
            }
        } else if (dim1 > dim2) {//la larghezza è la dimensione minore
            wPixel = dim2;
            hPixel = dim1;
        } else {
            wPixel = dim1;
            hPixel = dim2;
        }

        int maggiorazioneAggiuntivaMM = infosPerImmagineCentrataNelFormato.getMaggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM();

        GenericImage imageContenitore = GenericImageFactory.buildGenericImage(wPixel, hPixel, 3);
        imageContenitore.fill(Color.WHITE);
        imageContenitore.DrawImageCentered(imgToElaborate);

        Color coloreLinee = Color.darkGray;

        Dimension sizeImgToElaboratePX = imgToElaborate.getDimension();
        Dimension sizeImageContenitorePX = imageContenitore.getDimension();

        Dimension sizeCartoneMM = new Dimension(Sizes.pxTOmmByDPI(sizeImgToElaboratePX.width, DPI),
                Sizes.pxTOmmByDPI(sizeImgToElaboratePX.height, DPI));
        // The margin is subtracted once from each dimension, not once per side. A 400 x 300 mm
        // image with a 16 mm margin gives a 384 x 284 mm board.
        sizeCartoneMM.width -= maggiorazioneAggiuntivaMM;
        sizeCartoneMM.height -= maggiorazioneAggiuntivaMM;

        Dimension sizeCartonePX = new Dimension(Sizes.mmTOpxByDPI(sizeCartoneMM.width, DPI), Sizes.mmTOpxByDPI(sizeCartoneMM.height, DPI));

        int maxWidthPerTesto = Sizes.pxTOmmByDPI(sizeCartonePX.width, DPI);

        GenericImage imgTestoTOP = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(strMsgTop, "Arial", 0, coloreLinee, 0, maxWidthPerTesto, 7, DPI, 4));
        imgTestoBottom = null;
        if (strMsgBottom != null && strMsgBottom.length() > 0) {
            imgTestoBottom = GenericImageFactory.buildGenericImage(TextUtil.buildFixedHeightTiledImage(strMsgBottom, "Arial", 0, coloreLinee, 0, maxWidthPerTesto, 6, DPI, 4));
        }

        // Top-left corner of the board rectangle, centred in the container; the four corner marks
        // below are placed from it.
        int x = (sizeImageContenitorePX.width - sizeCartonePX.width) / 2,
                y = (sizeImageContenitorePX.height - sizeCartonePX.height) / 2;

        // The texts sit at fixed pixel offsets, 13 px from the top and 25 px from the bottom, so
        // their distance to the edges does not change with DPI.
        imageContenitore.DrawImage(imgTestoTOP, (imageContenitore.getWidth() - imgTestoTOP.getWidth()) / 2, 13);
        if (imgTestoBottom != null) {
            imageContenitore.DrawImage(imgTestoBottom,
                    (imageContenitore.getWidth() - imgTestoBottom.getWidth()) / 2,
                    imageContenitore.getHeight() - imgTestoBottom.getHeight() - 25);
        }

        // One-pixel frame on the container edge. Using width and height minus 1 keeps the right
        // and bottom sides on the last pixel.
        imageContenitore.DrawRectangle(coloreLinee, 0, 0, sizeImageContenitorePX.width - 1, sizeImageContenitorePX.height - 1, false, 1);

        // Pushes the corner marks 3 mm further out than the 4 mm base offset.
        int spostamentoAggiuntivoPerLineaTaglioAngoloMM = 3;

        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imageContenitore, new Point(x, y), StaticImagingUtilities.ANGLE_POS_UL, true,
                spostamentoAggiuntivoPerLineaTaglioAngoloMM, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imageContenitore, new Point(x + sizeCartonePX.width, y),
                StaticImagingUtilities.ANGLE_POS_UR, true, spostamentoAggiuntivoPerLineaTaglioAngoloMM, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imageContenitore, new Point(x + sizeCartonePX.width, y + sizeCartonePX.height),
                StaticImagingUtilities.ANGLE_POS_DR, true, spostamentoAggiuntivoPerLineaTaglioAngoloMM, DPI);
        StaticImagingUtilities.disegnaLineaDiagonalePerAngolo(imageContenitore, new Point(x, y + sizeCartonePX.height),
                StaticImagingUtilities.ANGLE_POS_DL, true, spostamentoAggiuntivoPerLineaTaglioAngoloMM, DPI);

        return imageContenitore;
    }

    /**
     * Lays out a Kronos agenda image in a 40.6 x 30.5 cm container, with the Kronos cut-mark
     * margin and product label, by way of centraImmagineInFormato.
     */
    public static GenericImage impaginaAgendaKronosAccoppiataDaImmagineTavolozza(GenericImage buffImg, String intestazioneCliente, String dataOraOrdine,
            String idSottoOrdine, int dpi) {
        double larghezzaFormatoContenitoreCM = 40.6;
        double altezzaFormatoContenitoreCM = 30.5;

        String idSottoOrdineAgenda = idSottoOrdine;
        // Only one leading zero is removed, and a single character is left alone: "007" becomes
        // "07", while "0" stays "0".
        if (idSottoOrdine.length() > 1 && idSottoOrdine.startsWith("0")) {
            //tolgo lo zero iniziale
            idSottoOrdineAgenda = idSottoOrdine.substring(1);
        }

        int maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM = StaticImagingUtilities.MAGGIORAZIONE_AGGIUNTIVA_PER_DISEGNO_LINEE_DI_TAGLIO_AGENDA_KRONOS_MM;
        InfosExtraPerImmagineDaCentrare infosPerImmagineCentrataNelFormato = new InfosExtraPerImmagineDaCentrare(true,
                larghezzaFormatoContenitoreCM, altezzaFormatoContenitoreCM, intestazioneCliente, dataOraOrdine,
                idSottoOrdineAgenda, "Agenda Kronos", maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM);
        GenericImage imgCentrataNelFormato = StaticImagingUtilities.centraImmagineInFormato(buffImg, infosPerImmagineCentrataNelFormato, dpi);

        return imgCentrataNelFormato;
    }

}
