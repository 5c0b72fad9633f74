package prove;

import java.awt.Color;

import javax.media.jai.TiledImage;

import valsavo.utils.JAIUtils;

/**
 * Turns each of three fixed JPG files into a PNG by using the JPG as a transparency mask over a
 * white image of the same size.
 */
public class CreaPng {
  
  public static void main(String[] args) {
    CreaPng creapng=new CreaPng();
    creapng.crea("d:/tmp2/fusioni/1.jpg", "d:/tmp2/fusioni/1.png");
    creapng.crea("d:/tmp2/fusioni/2.jpg", "d:/tmp2/fusioni/2.png");
    creapng.crea("d:/tmp2/fusioni/3.jpg", "d:/tmp2/fusioni/3.png");

    
  }
  public void crea(String transparencyMaskPath,String outputPath){
    TiledImage tiTransparency=JAIUtils.loadTiledImage(transparencyMaskPath);
    // Makes a 4-band image filled with white that matches the size of the mask, so the mask can be
    // applied band for band.
    TiledImage tiResult=JAIUtils.newFilledTiledImage(tiTransparency.getWidth(),tiTransparency.getHeight() , 4 ,Color.white);
    tiResult=JAIUtils.applyTransparencyMask(tiResult, tiTransparency);
    JAIUtils.save(tiResult, outputPath);
  }
}
