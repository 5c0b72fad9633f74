/*
 * Implementations return the image at the given file path scaled by factorScale.
 */
package valsavo.tblimaging2;

import java.awt.image.BufferedImage;

public interface PngScaler {
	public BufferedImage scaleImageFile(String imageFilePath, double factorScale);
}
