/*
 * Shows an image thumbnail as a button, above a strip with optional rotate-left and rotate-right
 * buttons and an optional delete button. commonConstructor stores the path, builds the components,
 * sizes the item, loads a thumbnail that fits above the strip, and, when rotation is allowed,
 * applies the rotation read from the file's orientation flag. Rotation is kept as a running total
 * in degreeRotation; each rotate button adds 90 or -90, reads the thumbnail from the file again
 * and turns it by the whole total. Clicking the image selects the item, the delete button asks the
 * parent panel to remove it, and selection is not drawn.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

public class ImageObjectListItemExtra extends ObjectListItem {


    /**
     * The icon currently on the center button, already rotated.
     */
    ImageIcon imageIcon;

    /**
     * Creates new form ImageObjectListItemExtra
     */
    public ImageObjectListItemExtra() {
        // Builds the components only; no path, size or icon is set.
        initComponents();

    }

    public ImageObjectListItemExtra(String imagePath, int w, int h, boolean removable) {
        commonConstructor(imagePath, w, h, removable, false);
    }

    public ImageObjectListItemExtra(String imagePath, int w, int h, boolean removable, boolean allowRotation) {
        commonConstructor(imagePath, w, h, removable, allowRotation);
    }
    /**
     * Sum of all applied turns in degrees, not kept within a range: two left clicks from 0 give
     * -180.
     */
    private int degreeRotation = 0; // rotation applied from now!

    /**
     * setSize must come before the thumbnail is loaded, because the preview limits are taken from
     * the item's size.
     */
    public void commonConstructor(String imagePath, int w, int h, boolean removable, boolean allowRotation) {
        this.imagePath = imagePath;
        initComponents();
        jbDelete.setVisible(removable);
        // The delete panel is hidden too, not just its button.
        if (!removable) {
            jpDelete.setVisible(false);
        }

        jpRotateCommands.setVisible(allowRotation);

        setSize(w, h);
        // With w 200 and h 220 the thumbnail must fit 198x200: 2 less in width and the strip's 20
        // maximum height less in height.
        imageIcon = LLJTUtils.getThumbnailImageIcon( imagePath, getMaxWidthForImagePreview(), getMaxHeightForImagePreview());
        if (allowRotation) // read rotation from file
        {
          String strRotateOrientation=LLJTUtils.getOrientationFlag(imagePath);

          if (strRotateOrientation!=null)
          {
              // The orientation marker is turned into degrees; a nonzero value rotates the
              // thumbnail just loaded without reading the file again.
              int preDegreeRotation = Resize.getRotationByOurOrientationMarker(LLJTUtils.getOrientationMarker(strRotateOrientation));
              if (preDegreeRotation != 0) {
                  rotateImage(preDegreeRotation, false);

              }
          }
        }
        // Set after any rotation so the first icon shown is already turned.
        jbCenter.setIcon(imageIcon);

        SystemUtils.setHandCursorMouse(jbDelete);
        SystemUtils.setHandCursorMouse(jbRotateLeft);
        SystemUtils.setHandCursorMouse(jbRotateRight);
    }

    private int getMaxWidthForImagePreview() {
        // Leaves 2 pixels of width free around the image.
        return this.getSize().width - 2;
    }

    private int getMaxHeightForImagePreview() {
        // Reserves the strip's maximum height, 20, below the image.
        return this.getSize().height - jpInf.getMaximumSize().height;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jpImg = new javax.swing.JPanel();
        jbCenter = new javax.swing.JButton();
        jpInf = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpRotateCommands = new javax.swing.JPanel();
        jbRotateLeft = new javax.swing.JButton();
        jbRotateRight = new javax.swing.JButton();
        jpDelete = new javax.swing.JPanel();
        jbDelete = new javax.swing.JButton();
        jpEmpty1 = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("Form"); // NOI18N
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpImg.setBackground(new java.awt.Color(255, 255, 255));
        jpImg.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpImg.setMinimumSize(new java.awt.Dimension(75, 75));
        jpImg.setName("jpImg"); // NOI18N
        jpImg.setPreferredSize(new java.awt.Dimension(400, 400));
        jpImg.setLayout(new java.awt.CardLayout());

        jbCenter.setBorderPainted(false);
        jbCenter.setContentAreaFilled(false);
        jbCenter.setFocusable(false);
        jbCenter.setName("jbCenter"); // NOI18N
        jbCenter.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCenterActionPerformed(evt);
            }
        });
        jpImg.add(jbCenter, "card3");

        add(jpImg);

        jpInf.setBackground(new java.awt.Color(255, 255, 255));
        jpInf.setMaximumSize(new java.awt.Dimension(20, 20));
        jpInf.setMinimumSize(new java.awt.Dimension(20, 20));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setPreferredSize(new java.awt.Dimension(20, 20));
        jpInf.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMaximumSize(new java.awt.Dimension(200, 200));
        jpEmpty.setMinimumSize(new java.awt.Dimension(0, 0));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(9, 9));
        jpInf.add(jpEmpty);

        jpRotateCommands.setMinimumSize(new java.awt.Dimension(55, 55));
        jpRotateCommands.setName("jpRotateCommands"); // NOI18N
        jpRotateCommands.setOpaque(false);
        jpRotateCommands.setPreferredSize(new java.awt.Dimension(100, 100));
        jpRotateCommands.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 1));

        jbRotateLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ruotasx.png"))); // NOI18N
        jbRotateLeft.setContentAreaFilled(false);
        jbRotateLeft.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jbRotateLeft.setName("jbRotateLeft"); // NOI18N
        jbRotateLeft.setPreferredSize(new java.awt.Dimension(20, 18));
        jbRotateLeft.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRotateLeftActionPerformed(evt);
            }
        });
        jpRotateCommands.add(jbRotateLeft);

        jbRotateRight.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ruotadx.png"))); // NOI18N
        jbRotateRight.setContentAreaFilled(false);
        jbRotateRight.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jbRotateRight.setName("jbRotateRight"); // NOI18N
        jbRotateRight.setPreferredSize(new java.awt.Dimension(20, 18));
        jbRotateRight.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRotateRightActionPerformed(evt);
            }
        });
        jpRotateCommands.add(jbRotateRight);

        jpInf.add(jpRotateCommands);

        jpDelete.setMaximumSize(new java.awt.Dimension(25, 25));
        jpDelete.setMinimumSize(new java.awt.Dimension(25, 25));
        jpDelete.setName("jpDelete"); // NOI18N
        jpDelete.setOpaque(false);
        jpDelete.setPreferredSize(new java.awt.Dimension(25, 25));
        jpDelete.setLayout(new java.awt.CardLayout());

        jbDelete.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jbDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/cross.gif"))); // NOI18N
        jbDelete.setContentAreaFilled(false);
        jbDelete.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbDelete.setName("jbDelete"); // NOI18N
        jbDelete.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbDeleteActionPerformed(evt);
            }
        });
        jpDelete.add(jbDelete, "card2");

        jpInf.add(jpDelete);

        jpEmpty1.setMaximumSize(new java.awt.Dimension(200, 200));
        jpEmpty1.setMinimumSize(new java.awt.Dimension(0, 0));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(9, 9));
        jpInf.add(jpEmpty1);

        add(jpInf);

    }

    private void jbDeleteActionPerformed(ActionEvent evt) {
       // Relies on parentPanel being set; the parent decides how the item is removed.
       parentPanel.removeObjectListItem(this);
    }

    private void jbCenterActionPerformed(ActionEvent evt) {
        // Only marks this item selected; the parent panel is not asked to clear other items.
        setSelected(true);
    }

    private void jbRotateLeftActionPerformed(ActionEvent evt) {
        int currRotation = -90;
        rotateImage(currRotation, true);
    }

    private void jbRotateRightActionPerformed(ActionEvent evt) {
        int currRotation = 90;
        rotateImage(currRotation, true);
    }

    /**
     * Adds the turn to the total, then rotates by the whole total. From 0, two right clicks give
     * 180, and the freshly read thumbnail is turned 180 once, so turns do not build up on an
     * already rotated image.
     */
    private void rotateImage(int currRotation, boolean readAgainFromFile) {
        degreeRotation += currRotation;
        ImageIcon imageIconTmp;
        if (readAgainFromFile) {

            imageIconTmp = LLJTUtils.getThumbnailImageIcon(imagePath, getMaxWidthForImagePreview(),
                    getMaxHeightForImagePreview());
        } else {
            imageIconTmp = imageIcon;
        }
        // The icon is drawn into a plain 3-byte BGR buffer so Resize.rotateImage gets a
        // BufferedImage.
        BufferedImage bi = new BufferedImage(imageIconTmp.getIconWidth(),
                imageIconTmp.getIconHeight(), BufferedImage.TYPE_3BYTE_BGR);
        bi.getGraphics().drawImage(imageIconTmp.getImage(), 0, 0, null);
        BufferedImage biRotated = Resize.rotateImage(bi, Math.toRadians(degreeRotation), false);

        imageIcon = new ImageIcon(biRotated);
        jbCenter.setIcon(imageIcon);

    }

    @Override
    public void setSelectedGraphical(boolean selected) {
}

    private javax.swing.JButton jbCenter;
    private javax.swing.JButton jbDelete;
    private javax.swing.JButton jbRotateLeft;
    private javax.swing.JButton jbRotateRight;
    private javax.swing.JPanel jpDelete;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpImg;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpRotateCommands;

    public int getDegreeRotation() {
        return degreeRotation;
    }

    /**
     * Only stores the value; the icon is not redrawn, and the next rotate button adds to it.
     */
    public void setDegreeRotation(int degreeRotation) {
        this.degreeRotation = degreeRotation;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        // Only stores the path; the icon stays as it is until the next rotation reads the
        // thumbnail from this path.
        this.imagePath = imagePath;
    }
}
