/*
 * Scroll pane whose own painting draws either a background image stretched over the whole pane or,
 * when no image is set, its background color over the viewport border area, and then the viewport
 * border. setBackgroundImage does not repaint, so a new image shows on the next paint.
 */
package valsavo.awts;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class JScrollPaneWithBackgroundImage extends JScrollPane
{
  public JScrollPaneWithBackgroundImage()
  {
    super();
  }

  public JScrollPaneWithBackgroundImage(Component view)
  {
    super(view);
  }

  public void paintComponent(Graphics g)
  {
    Rectangle r;
    // The image takes precedence over the color; super.paintComponent is not called, so these
    // branches are everything the pane paints for itself.
    if (backgroundImage!=null)
      g.drawImage(backgroundImage.getImage(),0,0,getWidth(),getHeight(), this);
    else if (getBackground()!=null)
    {
      g.setColor(getBackground());
      r=getViewportBorderBounds();
      g.fillRect(r.x,r.y,r.width,r.height);
    }
    Border border=getViewportBorder();
    if (border!=null)
    {
      r=getViewportBorderBounds();
      border.paintBorder(this,g,r.x,r.y,r.width,r.height);
    }
  }

  public void setBackgroundImage(ImageIcon image)
  {
    backgroundImage=image;
  }

  ImageIcon backgroundImage=null;
}
