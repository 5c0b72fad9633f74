/*
 * Single-method callback taking a GenericImage and a path-or-UUID string; implementations define
 * the processing.
 */
package valsavo.tblimaging2.tools;

import valsavo.tblimaging2.images.GenericImage;

public interface ImagePreelaborationInterface {
    public void preelaborateImage(GenericImage image, String pathOrUuid);
}
