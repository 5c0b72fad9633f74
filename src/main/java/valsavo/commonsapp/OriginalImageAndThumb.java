/*
 * Pairs an image's raw bytes with a decoded thumbnail; the constructor stores both references as
 * given.
 */
package valsavo.commonsapp;

import java.awt.image.BufferedImage;

public class OriginalImageAndThumb {
    public byte[] originalImage;
    public BufferedImage thumbImage;

    public OriginalImageAndThumb(byte[] originalImage, BufferedImage thumbImage) {
        this.originalImage = originalImage;
        this.thumbImage = thumbImage;
    }
    
}
