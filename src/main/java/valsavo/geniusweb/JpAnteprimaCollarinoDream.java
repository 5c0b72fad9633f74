/*
 * Previews a 400x120 strip in a Swing panel. It fills an optional background colour, then draws
 * either a photographer logo or a rendered questionnaire-text image in the lower right, and
 * finally a names image at the top left with an optional heart image placed next to it by Dream.
 * Setters store their input and null the matching cached image, so paintComponent rebuilds it
 * lazily on the next paint. With the force flag set, a setter repaints at once through
 * paintComponentSafe. getPreview renders the panel into an RGB image.
 */
package valsavo.geniusweb;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.StringUtilities;
import valsavo.utils.basics.FourStrings;

public class JpAnteprimaCollarinoDream extends JPanel
{
  /**
   * Logo already shrunk to the logo limits; when non-null it is painted instead of the
   * questionnaire text.
   */
  private GenericImage imgLogoFotografo;
  private FourStrings testiQuestionario;
  /**
   * Questionnaire image built on the first paint after setTestiQuestionario nulls it, then reused.
   */
  GenericImage imgTesti;

  /**
   * When null, Dream.getImgForNomeSposi receives a null colour.
   */
  private Integer idColoreTestoPerNomeSposi = null;  
  private String nomeSposi;
  /**
   * Cached names image, nulled by setNomeSposi and setIdColoreTestoNomeSposi so the next paint
   * rebuilds it.
   */
  GenericImage imgNomeSposi;
  
  boolean isForDreamLightColor;  
  Font fontPertestiQuestionario = null;  
  
  public int IMG_TESTI_MAX_WIDTH_PX = 200;
  public int IMG_TESTI_MAX_HEIGHT_PX = 80;

  public int IMG_NOME_SPOSI_MAX_WIDTH_PX = 150;
  public int IMG_NOME_SPOSI_MAX_HEIGHT_PX = 50;    
     
  public int IMG_LOGO_MAX_WIDTH_PX = 80;
  public int IMG_LOGO_MAX_HEIGHT_PX = 80;  

  public int IMG_CUORE_MAX_WIDTH_PX = 65;
  public int IMG_CUORE_MAX_HEIGHT_PX = 70;  
  
  /**
   * Centering box for the logo or texts, 200x80 with the defaults; computed once at construction,
   * so later changes to the public limits do not reach it.
   */
  public int IMG_MAX_WIDTH_PX = Math.max(IMG_TESTI_MAX_WIDTH_PX,IMG_LOGO_MAX_WIDTH_PX);
  public int IMG_MAX_HEIGHT_PX = Math.max(IMG_TESTI_MAX_HEIGHT_PX,IMG_LOGO_MAX_HEIGHT_PX);    

  private Color backGroundColor;
  GenericImage imgCuore;    
  
    public JpAnteprimaCollarinoDream()
    {
        initComponents();
    }
    
    public void initialize(boolean isForDreamLightColor)
    {
       this.isForDreamLightColor = isForDreamLightColor; 
    }
    
  /**
   * Off the event dispatch thread the paint is queued and this returns at once; on it the paint
   * runs synchronously.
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
            paintOnCurrentGraphics();
        }
    });
      
    return;
    }
    
    paintOnCurrentGraphics();
  }   
  
  /**
   * Draws straight onto the panel's current Graphics outside the repaint cycle; getGraphics gives
   * null when the panel is not displayable, so nothing is drawn then.
   */
  private void paintOnCurrentGraphics()
  {
    Graphics g = this.getGraphics();
    if ( g == null ) return;
    try
    {
      paintComponent(g);
    }
    finally
    {
      g.dispose();
    }
  }
  
  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g); 
    
    Graphics2D g2d=(Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f)); 
                
    if ( backGroundColor != null )
    {
      g.setColor(backGroundColor);
      g.fillRect(0,0,this.getWidth(),this.getHeight());
    } 
    
    //disegna img logo  
    if ( imgLogoFotografo != null )
    {    
      //calcola baseline dopo aver ridimensionato    
      int xForLogo = (this.getWidth()-10-IMG_MAX_WIDTH_PX) + (IMG_MAX_WIDTH_PX -imgLogoFotografo.getWidth())/2;
      int yForLogo = (this.getHeight()-2-IMG_MAX_HEIGHT_PX) + (IMG_MAX_HEIGHT_PX -imgLogoFotografo.getHeight())/2;      
      g2d.drawImage(imgLogoFotografo.getBufferedImage(), xForLogo,yForLogo, null); 
    }
    else if ( testiQuestionario != null )
    {   
      try
      {    
        if ( imgTesti == null )
        {  
          int maxWidth = IMG_TESTI_MAX_WIDTH_PX;
          int maxHeight = IMG_TESTI_MAX_HEIGHT_PX;
          imgTesti = JBook.getImgForQuestionario(testiQuestionario, maxWidth, maxHeight);
        } 
        
        //calcola baseline dopo aver ridimensionato    
        int xForTesti = (this.getWidth()-2-IMG_MAX_WIDTH_PX) + (IMG_MAX_WIDTH_PX -imgTesti.getWidth())/2;
        int yForTesti = (this.getHeight()-2-imgTesti.getHeight());

        g2d.drawImage(imgTesti.getBufferedImage(), xForTesti,yForTesti, null); 
      }
      catch (Throwable t)
      {
        // A rendering failure is only printed, and painting goes on with the names.
        t.printStackTrace();
      }      
    } 

    // Names image is anchored with its top-left corner at (25, 10).
    int xForNomeSposi = 20+5;
    int yForNomeSposi = 10;
    
    if ( nomeSposi != null )
    {   
      try
      {    
        if ( imgNomeSposi == null )
        {  
          int maxWidth = IMG_NOME_SPOSI_MAX_WIDTH_PX;
          int maxHeight = IMG_NOME_SPOSI_MAX_HEIGHT_PX;
          Color coloreForNomeSposiForDreamLightColor = null;
          if ( idColoreTestoPerNomeSposi != null )
          {  
            ColoreMateriale coloreMaterialeForNomeSposiForDreamLightColor = OpzioniGeniusStatic.getColoreMaterialeTestoNomeSposiPerDreamLightColorOrDream(idColoreTestoPerNomeSposi);
            coloreForNomeSposiForDreamLightColor = coloreMaterialeForNomeSposiForDreamLightColor.getColor();
          }
          imgNomeSposi = Dream.getImgForNomeSposi(nomeSposi, maxWidth, maxHeight,isForDreamLightColor,coloreForNomeSposiForDreamLightColor);
        } 
        
        // The heart is drawn before the names so the names image covers any overlap.
        if ( imgCuore != null )
        {
          Dimension dimForImgCuore = new Dimension(imgCuore.getWidth(),imgCuore.getHeight());
          Dimension dimForImgNomeSposi = new Dimension(imgNomeSposi.getWidth(),imgNomeSposi.getHeight());
          // Center of the names image; a 150x50 image gives (100, 35).
          Point centerpointForNomeSposi = new Point(xForNomeSposi + imgNomeSposi.getWidth()/2,yForNomeSposi + imgNomeSposi.getHeight()/2);
          Point p = Dream.getPositionForImgCuorePerCollarinoDreamLight(dimForImgCuore, dimForImgCuore, dimForImgNomeSposi, centerpointForNomeSposi, 0,this.getSize());
          g2d.drawImage(imgCuore.getBufferedImage(), p.x,p.y, null);  
        }
        
        g2d.drawImage(imgNomeSposi.getBufferedImage(), xForNomeSposi,yForNomeSposi, null); 
      }
      catch (Throwable t)
      {
        t.printStackTrace();
      }      
    } 
  }
  
  /**
   * An image larger than 80x80 in either dimension is resized to the logo limits, while smaller
   * ones are kept as given; a non-null logo also clears the questionnaire text.
   */
  public void setImgLogoFotografo(GenericImage _imgLogoFotografo, boolean forcePaint)
  {
    if ( _imgLogoFotografo != null )
    { 
      if ( (_imgLogoFotografo.getWidth() > IMG_LOGO_MAX_WIDTH_PX) || (_imgLogoFotografo.getHeight() > IMG_LOGO_MAX_HEIGHT_PX) )
        imgLogoFotografo = _imgLogoFotografo.resize(IMG_LOGO_MAX_WIDTH_PX,IMG_LOGO_MAX_HEIGHT_PX);      
      else
        imgLogoFotografo = _imgLogoFotografo;
      
      testiQuestionario = null;
    }
    else
      imgLogoFotografo = null;    
        
    if ( forcePaint ) paintComponentSafe();
  }  
  
  /**
   * Nulling imgTesti forces the next paint to render the new texts; non-null texts clear the logo.
   */
  public void setTestiQuestionario(FourStrings testiQuestionarioPerDreamSimilJBook, boolean forcePaint)
  {
     testiQuestionario = testiQuestionarioPerDreamSimilJBook; 
     imgTesti = null;
     if ( testiQuestionarioPerDreamSimilJBook != null )
       imgLogoFotografo = null;
     
    if ( forcePaint ) paintComponentSafe();
  }   
  

    private void initComponents() {

        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(400, 120));
        setMinimumSize(new java.awt.Dimension(400, 120));
        setPreferredSize(new java.awt.Dimension(400, 120));
    }   

  /**
   * The image has the panel's current size, so the panel needs a non-zero size, or the
   * BufferedImage constructor throws; print runs paintComponent into it.
   */
  public BufferedImage getPreview()
  {
    BufferedImage bi = new BufferedImage(this.getWidth(),this.getHeight(),BufferedImage.TYPE_INT_RGB);  
    Graphics g = bi.createGraphics();
    this.print(g);
    g.dispose();
    return bi;
  }   
    
  /**
   * Initials are capitalised before storing; a null name disables painting of the names and the
   * heart.
   */
  public void setNomeSposi(String nomeSposi, boolean forcePaint)
  {
    if ( nomeSposi != null )
    {  
      nomeSposi = StringUtilities.settaInizialiMaiuscole(nomeSposi);
    }

    this.nomeSposi = nomeSposi;     
    imgNomeSposi = null;
        
    if ( forcePaint ) paintComponentSafe(); 
  } 
  
  public void setImgCuore(GenericImage _imgCuore, boolean forcePaint)
  {
    if ( _imgCuore != null )
    { 
      if ( (_imgCuore.getWidth() > IMG_CUORE_MAX_WIDTH_PX) || (_imgCuore.getHeight() > IMG_CUORE_MAX_HEIGHT_PX) )
        imgCuore = _imgCuore.resize(IMG_CUORE_MAX_WIDTH_PX,IMG_CUORE_MAX_HEIGHT_PX);      
      else
        imgCuore = _imgCuore;
    }
    else
      imgCuore = null;    
        
    if ( forcePaint ) paintComponentSafe();
  } 
  
  /**
   * Unlike the other setters, this one always repaints at once.
   */
  public void setBackGroundColor(Color backGroundColor)
  {
    this.backGroundColor = backGroundColor;
    paintComponentSafe();
  }
  
    /**
     * Nulling the cached names image makes the next paint rebuild it in the new colour.
     */
    void setIdColoreTestoNomeSposi(Integer idColoreTesto) 
    {
      idColoreTestoPerNomeSposi = idColoreTesto; 
      imgNomeSposi = null;                
      paintComponentSafe();
    }

}
