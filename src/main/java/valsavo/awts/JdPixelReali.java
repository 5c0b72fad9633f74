/*
 * A dialog shows an image file at its real pixel size inside a scroll pane, turned by the rotation
 * angle that Resize derives for the file. genericConstructor reads and rotates the image, wraps it
 * in a label, and attaches a ScrollPaneBidule to the scroll pane. Both the label's mouse-move
 * adapter and the window-opened adapter call scb.display() when its popup is hidden. showImage
 * hands the work to a JdWait and a ThreadShowRealPicture.
 */
package valsavo.awts;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import valsavo.utils.Resize;

public class JdPixelReali extends JDialog {
  private String imagePath;
  /**
   * Created in genericConstructor; the mouse and window handlers read its popup.
   */
  ScrollPaneBidule scb;

  public JdPixelReali() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  JLabel label = null;

  public JdPixelReali(String filePath, Frame parent, String titolo, boolean modal) {
    super(parent, titolo, modal);
    this.genericConstructor(filePath, null);
  }

  public JdPixelReali(String filePath, JDialog parent, String titolo, boolean modal, Dimension dialogSize) {
    super(parent, titolo, modal);
    this.genericConstructor(filePath, dialogSize);
    this.setLocationRelativeTo(parent);
  }

  private void genericConstructor(String filePath, Dimension dialogSize) {
    this.imagePath = filePath;
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // The angle is read for the same path and applied before the label is built, so the label's
    // preferred size is that of the rotated image.
    BufferedImage imgToShow = Resize.readImage(filePath);
    // controllo se c'e' un parametro di rotazione
    double angRotation = Resize.getRotationByNameAndOrFile(filePath, true, false);
    imgToShow = Resize.rotateImage(imgToShow, angRotation, false);
    label = new JLabel(new ImageIcon(imgToShow));
    label.addMouseMotionListener(new JdPixelReali_label_mouseMotionAdapter(this));
    this.addWindowListener(new JdPixelReali_this_windowAdapter(this));
    JScrollPane scrollPane = new JScrollPane(label);
    scb = new ScrollPaneBidule(scrollPane);
    setContentPane(scrollPane);
    // Packing first lets the scroll pane settle before the size is overridden below.
    pack();
    if (dialogSize == null) {
      // With no size given, the dialog takes the full screen width and 35 px less than the screen
      // height; a 1920x1080 screen gives 1920x1045.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      this.setMaximumSize(new Dimension(screenSize.width, screenSize.height - 35));
      this.setPreferredSize(new Dimension(screenSize.width, screenSize.height - 35));
      this.setSize(screenSize.width, screenSize.height - 35);
    }
    else {
      this.setSize(dialogSize);
    }
  }

  public static void showImage(String imgFilePath, JFrame parentFrame) {
    JdWait jdWait = new JdWait(parentFrame);
    new ThreadShowRealPicture(imgFilePath, parentFrame, jdWait);
  }

  private void jbInit() throws Exception {
    label.addMouseMotionListener(new JdPixelReali_label_mouseMotionAdapter(this));
    this.addWindowListener(new JdPixelReali_this_windowAdapter(this));
  }

  /**
   * Calls display only while the popup is hidden, so further movement does not show it again.
   */
  public void label_mouseMoved(MouseEvent e) {
    if (!scb.thePopupMenu.isVisible()) {
      scb.display();
    }
  }

  public void this_windowOpened(WindowEvent e) {
    if (!scb.thePopupMenu.isVisible()) {
      scb.display();
    }
  }

}
