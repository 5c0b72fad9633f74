package valsavo.awts.previewImages;

import valsavo.tblimaging2.images.GenericImage;

/**
 * Pairs a preview image with an int type; the type's meaning is left to callers and is not checked
 * here.
 */
public class PreviewImage {

    private GenericImage imgPreview;
    private int type;

    public PreviewImage(GenericImage imgPreview, int type) {

        this.imgPreview = imgPreview;
        this.type = type;
    }

    /**
     * @return the imgPreview
     */
    public GenericImage getImgPreview() {
        return imgPreview;
    }

    /**
     * @param imgPreview the imgPreview to set
     */
    public void setImgPreview(GenericImage imgPreview) {
        this.imgPreview = imgPreview;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
}
