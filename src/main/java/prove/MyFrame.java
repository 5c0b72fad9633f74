/*
 * Window for viewing and resizing images. A split pane holds a file chooser on the left and, once
 * an image is chosen, a JpResizedImg on the right; two buttons sit below. Choosing a file in the
 * chooser or pressing ADD puts a new JpResizedImg in the right side. The save button scales the
 * fixed image to the current size of that panel and writes it to disk. The adapter classes route
 * the button and chooser events back to the handler methods.
 */
package prove;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import valsavo.awts.PanelsLayoutRevisited;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.FSFileChooser;

public class MyFrame  extends JFrame {
  /**
   * Only the vertical layout is applied, to jPanel2, which stacks the split pane above the button
   * row.
   */
  PanelsLayoutRevisited horizontalLayout=new PanelsLayoutRevisited(PanelsLayoutRevisited.HORIZONTAL_ORIENTATION);
  PanelsLayoutRevisited verticalLayout=new PanelsLayoutRevisited(PanelsLayoutRevisited.VERTICAL_ORIENTATION);
  
    MyDropListener dropListener;
    public MyFrame() {
        try {
          jbInit();
          jPanel2.setLayout(verticalLayout);
          // Opens maximized; jbInit has already made the frame visible.
          this.setExtendedState(JFrame.MAXIMIZED_BOTH);
          dropListener=new MyDropListener(this);
          fSFileChooser1.setCreationWorkingForTranferHandler(true);
          
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        MyFrame frame = new MyFrame();
    }
    /**
     * Makes the frame visible first and then adds the components, and the close operation disposes
     * only this frame.
     */
    private void jbInit() throws Exception {
      this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
       
         this.setVisible(true);
         this.getContentPane().setLayout(gridLayout1);
         jButton2.setText("save resize");
         jButton2.addActionListener(new MyFrame_jButton2_actionAdapter(this));
       jPanel2.setBackground(Color.white);
      fSFileChooser1.addPropertyChangeListener(new MyFrame_fSFileChooser1_propertyChangeAdapter(this));
      jPanel1.add(jButton1);
      jPanel1.add(jButton2);
      jPanel2.setLayout(verticalLayout);
    //Crea la finestra di visualizzazione
         this.getContentPane().add(jPanel2);
        jPanel2.add(jSplitPane1);
        jPanel2.add(jPanel1);
        // The "left" and "right" constraints place the chooser and the image on either side of the
        // split pane.
        jSplitPane1.add( fSFileChooser1, "left");
        jButton1.addActionListener(new MyFrame_jButton1_actionAdapter(this));
        jButton1.setText("ADD");
      }
    GridLayout gridLayout1 = new GridLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    JButton jButton1 = new JButton();
    JPanel jPanel1 = new JPanel();
    JButton jButton2 = new JButton();
    public static final String imgPath="/a.jpg";
  JpResizedImg  jpResizedImg;
  
  FSFileChooser fSFileChooser1 = new FSFileChooser();
  JPanel jPanel2 = new JPanel();

  /**
   * Each press creates a new panel for the fixed image path and puts it in the right side of the
   * split pane.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    jpResizedImg=new JpResizedImg(imgPath);
    
    jSplitPane1.add(jpResizedImg, "right");
  }

  /**
   * Does nothing until an image panel exists. It scales the image read from disk to the panel's
   * current pixel size, saves it, and prints the time taken in milliseconds.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (jpResizedImg == null) return;
    long t1=System.currentTimeMillis();
    BufferedImage bi=Resize.readImage(imgPath);
    BufferedImage biS=Resize.scaleImage(bi, jpResizedImg.getWidth(), jpResizedImg.getHeight());
    Resize.saveImage(biS,"/xxxxx.jpg",null);
    long t2=System.currentTimeMillis();
    System.out.println("Resize saving: t="+(t2-t1));
  }

  /**
   * Assumes the chooser has at least one selected item and that the first one is a CImageListItem;
   * otherwise indexing or the cast throws. The new panel replaces the right side of the split
   * pane.
   */
  public void fSFileChooser1_propertyChange(PropertyChangeEvent e) {
    Object[]selectedItems =fSFileChooser1.getSelecterItems();
    CImageListItem selectedItem=(CImageListItem)selectedItems[0];
    
    jpResizedImg=new JpResizedImg(selectedItem.fileInfo.fullPath);
    jSplitPane1.add(jpResizedImg, "right");
    int a=0;
  }

  

}
