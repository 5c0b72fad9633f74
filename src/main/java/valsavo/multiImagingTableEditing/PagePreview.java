/*
 * Builds one thumbnail tile for a page list: a bordered image label showing either a preview image
 * or a text placeholder, placed with a small index label inside an inner panel. Mouse events on
 * the image label come in through an adapter. A left click asks the owning JpEditPage to deselect
 * the other tables and show this page, a single right click opens a delete menu when the tile is
 * deletable, and hovering opens a larger preview popup read from the parent's previews folder. The
 * numeric index, used for files and for comparing with the parent's indexPageShown, is kept apart
 * from the visualIndex string shown to the user.
 */
package valsavo.multiImagingTableEditing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.awts.PreviewPanel;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;

public class PagePreview extends ObjectListItem
{
  private ResourceBundle resources = ResourceBundle.getBundle("valsavo/multiImagingTableEditing/resources/TableEditing");
  public static final int TEXT_HEIGHT = 15; 
  public static final int IMAGE_WIDTH = 90; 
  public static final int IMAGE_HEIGHT = 90;
  /**
   * Each side adds TEXT_HEIGHT plus 2 pixels to the image size: 90 + 15 + 2 = 107 for both width
   * and height.
   */
  public static final int PREVIEW_WIDTH = (IMAGE_WIDTH+TEXT_HEIGHT+2); 
  public static final int PREVIEW_HEIGHT = (IMAGE_HEIGHT+TEXT_HEIGHT+2);
  
  PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
  PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);
  /**
   * Numeric page index: passed to the parent to show or deselect pages, compared with
   * parentPanel.indexPageShown, and formatted through rendiNumeroA3Cifre to find the hover preview
   * file.
   */
  public int index;
  /**
   * Label shown to the user; it may be an integer or any text, and that choice changes how the
   * tooltip and placeholder are built.
   */
  public String visualIndex;
  /**
   * Only deletable tiles open the right-click popup menu.
   */
  boolean deletable;
  JpEditPage parentPanel;
    
  
  public PagePreview(String imagePath,int index,String visualIndex, JpEditPage parentPanel, boolean deletable)
  {
      this.deletable = deletable;
      this.index = index;
      this.visualIndex = visualIndex;
      this.parentPanel = parentPanel;
      
      
          try 
          {
            // Field initializers declared below still run before this body, so jbInit finds the
            // labels created; its failure is only printed and construction goes on.
            jbInit();
          }  
          catch(Exception ex) 
          {ex.printStackTrace();}     
          

          String toolTip = resources.getString("MODIFICA")+" "+resources.getString("FOGLIO")+" "+this.visualIndex;
          String lbText = resources.getString("FOGLIO")+" "+visualIndex;
          Font f = lbImage.getFont();
          // Sizes derive from the fonts set in jbInit: lbImage starts at 18, so medium is 10 and
          // small 8; lbIndex starts at 11, giving 9 and 8. The small variants are clamped to at
          // least 1.
          Font mediumFontForLbImage = new Font(f.getFontName(),Font.PLAIN,f.getSize()-8);
          Font smallFontForLbImage = new Font(f.getFontName(),Font.PLAIN,Math.max(f.getSize()-10,1));
          
          f = lbIndex.getFont();
          Font mediumFontForLbIndex = new Font(f.getFontName(),f.getStyle(),f.getSize()-2);
          Font smallFontForLbIndex = new Font(f.getFontName(),f.getStyle(),Math.max(f.getSize()-3,1));
          
          // Longer labels get smaller fonts: more than 18 characters use the small pair, 9 to 18
          // the medium pair, and up to 8 keep the defaults; a 12-character label gets medium.
          if(visualIndex.length() > 18)
          {
            lbImage.setFont(smallFontForLbImage);
            lbIndex.setFont(smallFontForLbIndex);
          }            
          else
          if(visualIndex.length() > 8)  
          {
            lbImage.setFont(mediumFontForLbImage);
            lbIndex.setFont(mediumFontForLbIndex);
          }
            

          // When visualIndex is not an integer, the FOGLIO word is dropped from both tooltip and
          // placeholder, so a label such as "A1" appears as it is.
          try
          {Integer.parseInt(visualIndex);} //Se e' numerica la setta cosi', altrimenti no: questo diventera' il ToolTip.
          catch(Throwable t)
          {
            toolTip = resources.getString("MODIFICA")+" "+this.visualIndex;
            lbText = visualIndex;
          }
          
          setSize(PREVIEW_WIDTH,PREVIEW_HEIGHT);
          lbIndex.setText(""+visualIndex);
          lbImage.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          lbImage.setToolTipText(toolTip);
              
          // The image is read only when the path is non-null and the file exists; if reading
          // throws, the error is ignored and the label gets neither icon nor text.
          if(imagePath != null && (new File(imagePath)).exists())
          {              
              try
              {
                BufferedImage buffImage = Resize.readImage(imagePath);
                lbImage.setIcon(new ImageIcon(buffImage));
              }
              catch(Throwable t)
              {}
          }
          else
          lbImage.setText(lbText);
          // normalborder is the unselected look, the same one setSelectedGraphical restores.
          lbImage.setBorder(normalborder);          
  }
  
  public JLabel lbImage = new JLabel();
  /**
   * Border used while the tile is selected; normalborder is used otherwise.
   */
  Border selectionborder = BorderFactory.createEtchedBorder(Color.cyan,Color.blue);
  Border normalborder = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
  JPanel jpExt = new JPanel();
  JLabel lbIndex = new JLabel();
  /**
   * Holds only the delete item and is shown by manageMouseClick.
   */
  JPopupMenu jPopupMenu = new JPopupMenu();
  JMenuItem jMenuElimina = new JMenuItem();

   
  /**
   * Renumbers the tile: updates both indices and rebuilds the tooltip with the same integer rule
   * as the constructor. Placeholder text is rewritten only when no icon was loaded, so an image
   * tile keeps its image. Font sizes are not recomputed for the new label length.
   */
  public void setIndex(int index,String visualIndex)
  {
      this.visualIndex = visualIndex;
      this.index = index;
      String toolTip = resources.getString("MODIFICA")+" "+this.visualIndex;
      try
      {
        Integer.parseInt(visualIndex);
        toolTip = resources.getString("MODIFICA")+" "+resources.getString("FOGLIO")+" "+this.visualIndex;
      }
      catch(Throwable t)
      {}
      lbImage.setToolTipText(toolTip);
      lbIndex.setText(""+visualIndex);
      if(lbImage.getIcon() == null)
      {
        try
        {
          Integer.parseInt(visualIndex);
          lbImage.setText(resources.getString("FOGLIO")+" "+visualIndex);
        }
        catch(Throwable t)
        {lbImage.setText(visualIndex);}
      }
  }
  

  @Override
  public void setSelectedGraphical(boolean selected)
  {
      // Selecting swaps lbImage's border and colors lbIndex yellow, making it opaque so the
      // background is painted; deselecting sets it back to white but leaves it opaque.
      if(selected)
      {
        lbImage.setBorder(selectionborder);
        lbIndex.setBackground(Color.yellow);
        lbIndex.setOpaque(true);
      }
      else
      {
        lbIndex.setBackground(Color.WHITE); 
        lbImage.setBorder(normalborder);  
      }
  }
  
  
  /**
   * Adds lbIndex then lbImage to jpExt, which uses verticalLayout. The mouse adapter is attached
   * only to lbImage, so clicks on the index label or margins trigger nothing.
   */
  private void jbInit() throws Exception
  {
    //Solo lbImage ha il bordo (come fosse uno schermo); il pannello ext contiene sia lbIndex (che mostra e funziona come l'indice di preview) e lbImage.
    setBackground(Color.white);    
    lbImage.setBackground(Color.white);
    lbImage.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
    lbImage.setMaximumSize(new Dimension(500, 500));
    lbImage.setMinimumSize(new Dimension(IMAGE_WIDTH, IMAGE_HEIGHT));
    lbImage.setPreferredSize(new Dimension(IMAGE_WIDTH, IMAGE_HEIGHT));
    lbImage.setHorizontalAlignment(SwingConstants.CENTER);
    lbImage.setHorizontalTextPosition(SwingConstants.CENTER);
    lbImage.addMouseListener(new PagePreview_lbImage_mouseAdapter(this));
    jpExt.setBackground(Color.white);
    jpExt.setLayout(verticalLayout);
    lbIndex.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    // lbIndex is fixed to a TEXT_HEIGHT square, 15 by 15 pixels.
    lbIndex.setMaximumSize(new Dimension(TEXT_HEIGHT, TEXT_HEIGHT));
    lbIndex.setMinimumSize(new Dimension(TEXT_HEIGHT, TEXT_HEIGHT));
    lbIndex.setPreferredSize(new Dimension(TEXT_HEIGHT, TEXT_HEIGHT));
    lbIndex.setHorizontalAlignment(SwingConstants.CENTER);
    lbIndex.setHorizontalTextPosition(SwingConstants.CENTER);
    jMenuElimina.setText("Elimina");
    jMenuElimina.addActionListener(new PagePreview_jMenuElimina_actionAdapter(this));
    add(jpExt);
    jpExt.add(lbIndex);
    jpExt.add(lbImage);
    jPopupMenu.add(jMenuElimina);
  }
  
  
  /**
   * With the parent's indexPageShown at -1, the check in manageMouseClick passes for any tile
   * whose index is not -1, so a left click reloads even the page already shown.
   */
  public void invalidateIndexPageShown()
  { parentPanel.indexPageShown = -1; }
  
    
  public void lbImage_mouseClicked(MouseEvent e)
  { manageMouseClick(e,false); }

  
  
  /**
   * disableSaving is inverted into showPagePublic's saving argument. A left click on the page
   * already shown is ignored; the menu needs exactly one right click and a deletable tile.
   */
  public void manageMouseClick(MouseEvent e, boolean disableSaving)
  {
      if(e.getButton() == MouseEvent.BUTTON3 && e.getClickCount() == 1 && deletable)
      {
          jPopupMenu.show(e.getComponent(),e.getX(),e.getY());
          SystemUtils.setNormalCursorMouse(jPopupMenu);
      }
      else
      if(e.getButton() == MouseEvent.BUTTON1 && parentPanel.indexPageShown!=index)
      {
          parentPanel.deselectOtherImagingTables(index);
          parentPanel.showPagePublic(index,!disableSaving); //nel caso di visual navigation disabilita il salvataggio.
      }          
  }
  
  
  
  public void setImage(BufferedImage biPagePreview)
  {
    // Clearing the placeholder first leaves only the image, since text and icon share the centered
    // position.
    lbImage.setText("");
    lbImage.setIcon(new ImageIcon(biPagePreview));
  }
  
  
  /**
   * Delegates deletion to the parent, passing this tile and true.
   */
  public void jMenuElimina_actionPerformed(ActionEvent e)
  {
      parentPanel.menuEliminaPagePreview_actionPerformed(this,true);      
  }

  PopupFactory popupFactory = PopupFactory.getSharedInstance();
  
  public void lbImage_mouseEntered(MouseEvent e)
  {
      if(parentPanel.biggerPreviewSize != null && showedPopup==null)
      {
          File previewFolder = parentPanel.getPreviewsFolder();
          File previewFile = new File(previewFolder,StringUtilities.rendiNumeroA3Cifre(index)+"_.jpg");
          if(previewFile.exists())
          {
              BufferedImage bi = Resize.readImage(previewFile.getAbsolutePath());
              PreviewPanel content = new PreviewPanel(parentPanel.biggerPreviewSize.width,parentPanel.biggerPreviewSize.height,bi);
              // Centers the bigger preview horizontally under the tile and 10 pixels below its
              // bottom: with a popup width of 300 and a tile width of 107, x is the tile's screen
              // x minus (300 - 107) / 2 = 96.
              showedPopup = popupFactory.getPopup(parentPanel,content,getLocationOnScreen().x-(parentPanel.biggerPreviewSize.width-getWidth())/2,
                                                  getLocationOnScreen().y+getHeight()+10);
              showedPopup.show();
          }
      }
  }

  
    /**
     * Non-null while a hover preview is open; it blocks a second popup and is cleared on exit.
     */
    Popup showedPopup;

 
  
    public void lbImage_mouseExited(MouseEvent e)
    {
        // Hiding and nulling the popup lets the next mouse enter open a fresh one.
        if(showedPopup != null)
        {
            showedPopup.hide();
            showedPopup = null;
        }
    }

}
