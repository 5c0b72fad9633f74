/*
 * Holds directory names and numeric limits for one product, plus a helper that finds its templates
 * directory.
 */
package valsavo.opzioniOffset;

import java.io.File;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;

public class CartellinaCarnevaleGrandeConfs {
    public static final String PARENT_TEMPLATES_DIR_NAME_FOR_CLIENT = "templates";
    public static final String PARENT_DIR_NAME_FOR_ORIGINAL_FILES_FOR_TEMPLATES = "CARTELLINA_CARNEVALE_MAX";
    public static final String DESTINATION_DIR_NAME_IN_SERIGRAFIA_DIR_FOR_PDF_CREATED_BY_PREP_OFFSET = "CARTELLINA_CARNEVALE_MAX";
    public static final String DESTINATION_DIR_NAME_IN_SERIGRAFIA_DIR_FOR_PDF_CREATED_BY_PREP_OFFSET_FOTO_GRAPHIC_SQUARE = "FOTO_GRAPHIC_SQUARE";

    /**
     * These limits are non-final statics, so any code can change them at runtime; with min and max
     * both 3, a group takes exactly three photos.
     */
    public static int NUM_MIN_PHOTO_DA_SCEGLIERE_PER_GRUPPO = 3;
    public static int NUM_MAX_PHOTO_DA_SCEGLIERE_PER_GRUPPO = 3;
    public static int WIDTH_STRISCIA_LATERALE_MM = 15;
    public static int NUM_MIN_KIT_PER_ORDINE = 5;

    /**
     * Joins prodottoForMenu.workingPath and "templates" with the platform separator; for example,
     * "/w" on Unix gives "/w/templates".
     */
    public static RecursiveFileVital getParentDir(String orderInfoGuiAppPath, ProdottoForMenu prodottoForMenu) {

        RecursiveFileVital dirForTemplatesForAll
                = new RecursiveFileVital(prodottoForMenu.workingPath
                        + File.separator + PARENT_TEMPLATES_DIR_NAME_FOR_CLIENT);

        return dirForTemplatesForAll;
    }
}
