package valsavo.awts.previewImages;

import valsavo.tblimaging2.images.GenericImage;

/**
 *
 * This is the listener used by the JdSlideshowImagePreview JDialog.
 */
public interface SlideshowAllegatiListener {

    public GenericImage getNextImageToShow();

    public GenericImage getPreviousImageToShow();

    public int getNumTotaleDiAllegati();

    /**
     * Displayed unchanged in the "curr di n" label of the dialog.
     */
    public int getCurrentAllegatoIndex();
    

}
