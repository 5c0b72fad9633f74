/*
 * Bundles an image with the path of the file its metadata is to be read from and a page index
 * within that file, so the three travel together. All three are set in the constructor and stay
 * replaceable.
 */
package valsavo.utils.basics;

import valsavo.tblimaging2.images.GenericImage;

public class GenericImageWithPathPerMetadata {

    private GenericImage image;
    private String filePathDaCuiEstrarreMetadata;
    /**
     * The index is stored exactly as given, with no range check.
     */
    private int pageIndex;

    public GenericImageWithPathPerMetadata(GenericImage image, String filePathDaCuiEstrarreMetadata, int pageIndex) {
        this.image = image;
        this.filePathDaCuiEstrarreMetadata = filePathDaCuiEstrarreMetadata;
        this.pageIndex = pageIndex;
    }

    public GenericImage getImage() {
        return image;
    }

    public void setImage(GenericImage image) {
        this.image = image;
    }

    public String getFilePathDaCuiEstrarreMetadata() {
        return filePathDaCuiEstrarreMetadata;
    }

    public void setFilePathDaCuiEstrarreMetadata(String filePathDaCuiEstrarreMetadata) {
        this.filePathDaCuiEstrarreMetadata = filePathDaCuiEstrarreMetadata;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    
}
