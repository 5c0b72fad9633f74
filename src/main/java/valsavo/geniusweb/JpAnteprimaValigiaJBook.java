/*
 * Previews a 430x355 case in a Swing panel. An optional pattern image, scaled to the panel size,
 * is drawn from the origin. Over it go either a logo or a questionnaire-text image, centered in a
 * 200x80 box whose top is 80 px down and whose left edge is 230 px from the right. Every setter
 * repaints at once through paintComponentSafe, and a non-null logo or non-null text clears the
 * other. getPreview renders the panel into an RGB image.
 */
package valsavo.geniusweb;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import valsavo.commonsapp.geniusweb.JBook;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.basics.FourStrings;

public class JpAnteprimaValigiaJBook extends JPanel
{
  private String applicationPath;
  private GenericImage imgLogoFotografo;
  private FourStrings testiQuestionarioJBook;
  private GenericImage imgMotivo;
  Font fontPertestiQuestionario = null;
  Dimension realSizeMM = null;
  
  public int IMG_TESTI_MAX_WIDTH_PX = 200;
  public int IMG_TESTI_MAX_HEIGHT_PX = 80;
  public int IMG_LOGO_MAX_WIDTH_PX = 80;
  public int IMG_LOGO_MAX_HEIGHT_PX = 80;  
  /**
   * Centering box, 200x80 with the defaults, fixed at construction.
   */
  public int IMG_MAX_WIDTH_PX = Math.max(IMG_TESTI_MAX_WIDTH_PX,IMG_LOGO_MAX_WIDTH_PX);
  public int IMG_MAX_HEIGHT_PX = Math.max(IMG_TESTI_MAX_HEIGHT_PX,IMG_LOGO_MAX_HEIGHT_PX);  
  
  
  /**
   * Placement of the customisable area: its top sits 80 px down and its left edge at the panel
   * width minus 230.
   */
  int distanzaSpazioPersonalizzabileDaBordoSuperiorePX = 80;
  int distanzaSpazioPersonalizzabileDaBordoDestroPX = 230;

  public JpAnteprimaValigiaJBook()
  {
    initComponents();
  }
  
  public void initialize(String _applicationPath, Dimension realSizeMM)
  {
     applicationPath = _applicationPath;  
     this.realSizeMM = realSizeMM; 
  }
  
  /**
   * Off the event dispatch thread the paint is queued on it; otherwise it draws synchronously on
   * the current Graphics, skipping when getGraphics returns null.
   */
  public void paintComponentSafe()
  { 
    final JPanel jp = this; 
            
    if ( ! SwingUtilities.isEventDispatchThread() )
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          Graphics g = jp.getGraphics();
          if ( g != null )
            paintComponent(g);
        }
      });
      
      return;
    }
    
    Graphics g = this.getGraphics();
    if ( g != null )
      paintComponent(g);
  }   
  
  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g); 
    
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f)); 
    
    if ( imgMotivo != null )
      g2d.drawImage(imgMotivo.getBufferedImage(), 0,0, null); 
     
    
    if ( imgLogoFotografo != null )
    {    
      //calcola posizione img logo
      int xForLogo = (this.getWidth() - distanzaSpazioPersonalizzabileDaBordoDestroPX) + (IMG_MAX_WIDTH_PX-imgLogoFotografo.getWidth())/2;
      int yForLogo = distanzaSpazioPersonalizzabileDaBordoSuperiorePX + (IMG_MAX_HEIGHT_PX -imgLogoFotografo.getHeight())/2;
      g2d.drawImage(imgLogoFotografo.getBufferedImage(), xForLogo,yForLogo, null); 
    }
    else if ( testiQuestionarioJBook != null )
    {   
      try
      {    
        int maxWidth = IMG_TESTI_MAX_WIDTH_PX;
        int maxHeight = IMG_TESTI_MAX_HEIGHT_PX;
        
        // Built again on every paint from the current texts, with no cache.
        GenericImage imgTesti = JBook.getImgForQuestionario(testiQuestionarioJBook, maxWidth, maxHeight);
        
        //calcola baseline dopo aver ridimensionato    
        int xForTesti = (this.getWidth() - distanzaSpazioPersonalizzabileDaBordoDestroPX) + (IMG_MAX_WIDTH_PX-imgTesti.getWidth())/2;
        int yForTesti = distanzaSpazioPersonalizzabileDaBordoSuperiorePX + (IMG_MAX_HEIGHT_PX -imgTesti.getHeight())/2;

        g2d.drawImage(imgTesti.getBufferedImage(), xForTesti,yForTesti, null); 
      }
      catch (Throwable t)
      {
        // A failure is only printed; the pattern drawn earlier stays visible.
        t.printStackTrace();
      }      
    } 
  } 
  
  /**
   * A null argument changes no field, so the current logo stays and only a repaint happens.
   */
  public void setImgLogoFotografo(GenericImage _imgLogoFotografo)
  {
     if ( _imgLogoFotografo != null )
     {
        if ( (_imgLogoFotografo.getWidth() > IMG_LOGO_MAX_WIDTH_PX) || (_imgLogoFotografo.getHeight() > IMG_LOGO_MAX_HEIGHT_PX) )
          imgLogoFotografo = _imgLogoFotografo.resize(IMG_LOGO_MAX_WIDTH_PX,IMG_LOGO_MAX_HEIGHT_PX);
        else
          imgLogoFotografo = _imgLogoFotografo;
        
        testiQuestionarioJBook = null;
     }
     paintComponentSafe();
  }  
  
  public void setTestiQuestionarioJBook(FourStrings testiQuestionarioJBook)
  {
     this.testiQuestionarioJBook = testiQuestionarioJBook; 
     if ( testiQuestionarioJBook != null )
       imgLogoFotografo = null;
     
     paintComponentSafe();
  }
  
 
  private void initComponents()
  {
    setBackground(new java.awt.Color(255, 255, 255));
    setMaximumSize(new java.awt.Dimension(430, 355));
    setMinimumSize(new java.awt.Dimension(430, 355));
    setPreferredSize(new java.awt.Dimension(430, 355));
  } 

    public void setImgMotivo(GenericImage _imgMotivo)
    {
      if ( _imgMotivo != null )
      {
        Dimension dim = this.getSize();
        // Scaled to the panel's size at call time, so the panel should already be laid out.
        _imgMotivo = _imgMotivo.scale(dim.width,dim.height, false);
      } 

      imgMotivo = _imgMotivo;      
      paintComponentSafe();
    } 

  /**
   * The panel's current size sets the image size; print draws the pattern and overlay into it.
   */
  public BufferedImage getPreview()
  {
    BufferedImage bi = new BufferedImage(this.getWidth(),this.getHeight(),BufferedImage.TYPE_INT_RGB);  
    Graphics g = bi.createGraphics();
    this.print(g);
    g.dispose();
    return bi;
  }   
}
