/*
 * Panel that shows an image scaled down or up to fit its width and height while keeping the aspect
 * ratio, then resizes itself to the height of the scaled image.
 */
package prove;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import valsavo.utils.Resize;

public class JpResizedImg extends JPanel {
  BufferedImage bi;
  int originalW;
  int originalH;
  
  float scale;
  
  long t1=System.currentTimeMillis();
  public JpResizedImg(BufferedImage bi) {
    super();
    this.bi=bi;
    originalW=bi.getWidth();
    originalH=bi.getHeight();
    
    
  }
  public JpResizedImg(String imgPath){
    super();
    bi=Resize.readImage(imgPath);
    originalW=bi.getWidth();
    originalH=bi.getHeight();
  }
  public void paint(Graphics g){
    
    long t2=System.currentTimeMillis();
    boolean successuful=false;
    // drawImage returns true only when the image is fully available, and only then are the scaled
    // size and the panel size updated.
    if(g.drawImage(bi, 0, 0, null)){

      // Uses the larger ratio so that both sides fit. Example: an 800x600 image in a 400x400 panel
      // gives ratios 2 and 1.5, so the scale is 2 and the image is drawn at 400x300.
      scale = Math.max((float)originalW/this.getWidth(),(float)originalH/this.getHeight());
      // Stops before the divisions below when the scale is zero.
      if(scale==0){return;}
      
      int finalW = Math.round(originalW/scale);
      int finalH = Math.round(originalH/scale);
      successuful=g.drawImage(bi,0,0,finalW,finalH,null);
      // Either way the panel height is set to the height of the scaled image; in the 400x300
      // example the panel becomes 400x300.
      if(finalW==this.getWidth())
        this.setSize(finalW,finalH);
      else
        this.setSize(this.getWidth(),finalH);
    }
  }
}
