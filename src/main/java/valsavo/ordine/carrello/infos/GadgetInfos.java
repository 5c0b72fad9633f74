/*
 * Holds the state for one cart gadget: the source image path, the rotation and crop rectangle
 * applied to it, an album detail id, a mounted flag, and a user image kept with an encoded byte
 * copy. The byte copy has no setter and changes only through setUserImage, so the two stay in
 * step.
 */
package valsavo.ordine.carrello.infos;

import java.awt.Dimension;
import java.awt.Point;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.Resize;

public class GadgetInfos {
    private double preRotation;
    private Dimension originalCropSize;
    private Point originalStartCrop;
    private String originalImagePath;
    /**
     * Encoded form of userImage from Resize.saveImageToByteArray, null whenever userImage is null.
     */
    private byte[] byteArrayImage;
    private GenericImage userImage;
    private boolean montato;
    private String albdetId;


    /**
     * userImage and byteArrayImage start null and montato false until their setters run.
     */
    public GadgetInfos(String originalImagePath, double preRotation, Dimension originalCropSize, Point originalStartCrop, String albDetId) {
        this.originalImagePath = originalImagePath;
        this.preRotation = preRotation;
        this.originalCropSize = originalCropSize;
        this.originalStartCrop = originalStartCrop;
        this.albdetId = albDetId;
    }


    public double getPreRotation() {
        return preRotation;
    }

    public void setPreRotation(double preRotation) {
        this.preRotation = preRotation;
    }

    public Dimension getOriginalCropSize() {
        return originalCropSize;
    }

    /**
     * The Dimension is stored by reference, so later changes to the caller's object show here too.
     */
    public void setOriginalCropSize(Dimension originalCropSize) {
        this.originalCropSize = originalCropSize;
    }

    public Point getOriginalStartCrop() {
        return originalStartCrop;
    }

    public void setOriginalStartCrop(Point originalStartCrop) {
        this.originalStartCrop = originalStartCrop;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public byte[] getByteArrayImage() {
        return byteArrayImage;
    }

    public GenericImage getUserImage() {
        return userImage;
    }

    public void setUserImage(GenericImage image) {
        userImage = image;
        // Every non-null image is re-encoded so the bytes match it, and null clears both fields.
        if(image!=null)
            byteArrayImage = Resize.saveImageToByteArray(image.getBufferedImage());
        else
            byteArrayImage = null;
    }

    public boolean isMontato() {
        return montato;
    }

    public void setMontato(boolean montato) {
        this.montato = montato;
    }

    public String getAlbdetId() {
        return albdetId;
    }

    public void setAlbdetId(String albdetId) {
        this.albdetId = albdetId;
    }


}
