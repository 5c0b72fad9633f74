/*
 * Contract for rendering text as a QR code image; implementations may throw any Throwable.
 */
package valsavo.commonsapp;

import java.awt.image.BufferedImage;

public interface QrCodeGenerator {
    BufferedImage getQrCodeImage(String content, int size, int borderWidth, boolean withDownloadText) throws Throwable;
    
}
