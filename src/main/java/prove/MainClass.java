/*
 * Reads a fixed PNG, fills its non-transparent area once with blue and once with a second image,
 * and saves the second result.
 */
package prove;

import java.awt.Color;
import java.awt.image.BufferedImage;

import valsavo.utils.Resize;

public class MainClass {
  
  public static void main(String[] args) {
    
    String inputPath="D:\\tmp\\a.png";
    String fillingImagePath="D:\\tmp\\nero.jpg";
    
    // The current time in milliseconds makes each output name unique per run; the second path adds
    // a "0" so it differs from the first.
    String outputPath1="D:\\tmp\\"+System.currentTimeMillis()+".png";
    String outputPath2="D:\\tmp\\"+System.currentTimeMillis()+"0.png";
    
    BufferedImage img=Resize.readImage(inputPath);
    BufferedImage result1=Resize.fillNonTransparentPartOfPngImage(img, Color.BLUE);
    BufferedImage result2=Resize.fillNonTransparentPartOfPngImage(img, fillingImagePath);
    Resize.saveImage(result2, outputPath2,null);
    
    
  }
}
