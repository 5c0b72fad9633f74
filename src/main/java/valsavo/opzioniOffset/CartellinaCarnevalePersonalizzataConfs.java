/*
 * Holds one constant, a destination directory name for generated PDFs.
 */
package valsavo.opzioniOffset;

public class CartellinaCarnevalePersonalizzataConfs {
    public static final String DESTINATION_DIR_NAME_IN_SERIGRAFIA_DIR_FOR_PDF_CREATED_BY_PREP_OFFSET = "CARTELLINA_CARNEVALE_PERSONALIZZATA";
}
