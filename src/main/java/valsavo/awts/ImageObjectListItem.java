/*
 * Shows an image file, or a plain block when there is no usable image, as a toggle button inside
 * an object list, with an optional caption strip under it. Every constructor first builds the
 * child components with initComponents and then calls initialize, which picks the icon and fixes
 * the item's size around it. Clicking the button marks the item selected and calls the parent
 * panel's clearSelection with this item's list index. Selection is drawn only by swapping the
 * button's line border between the selection color and the stored non-selected border.
 * abilitaPopupPreview adds a mouse listener that floats a preview image near the item while the
 * pointer is over the button.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.Border;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;

public class ImageObjectListItem extends ObjectListItem {

    ImageIcon icon;
    private Color borderColor;
    Border nonSelectedBorder;
    private String descrizioneTipo;
    /**
     * Thickness in pixels of the button's line border, used for both the selected and the
     * non-selected border.
     */
    private int sizePerBorder = 15;
    private Color selectionColor = new Color(0, 0, 255);
    /**
     * Cleared by the path-and-size constructors, which makes setSelectedGraphical do nothing for
     * those items.
     */
    private boolean selectionEnabled = true; // if false no border etc...
    private boolean editable = true;
    /**
     * Box the icon must fit in when the constructor is not given a size; larger images are shrunk.
     */
    private int max_width_default = 350;
    private int max_height_default = 350;
    private JPanel jpInfoAggiuntive;
    private JLabel lbInfoAggiuntive;
    private JToggleButton toggleButton;

    /**
     * No image path, so the item gets the 280x180 default size and a white border.
     */
    public ImageObjectListItem() {
        initComponents();
        initialize(Color.WHITE, "descrizione", null, max_width_default, max_height_default, false, false);
    }

    /**
     * Preview-only item: selection is not drawn and no border color is given.
     */
    public ImageObjectListItem(String imagePath, int w, int h) {
        initComponents();
        selectionEnabled = false;
        initialize(null, "", imagePath, w, h, false, false);
    }

    /**
     * With qualityPreview true, an oversize image is read whole and scaled instead of using a
     * thumbnail.
     */
    public ImageObjectListItem(String imagePath, int w, int h, boolean qualityPreview) {
        initComponents();
        selectionEnabled = false;
        initialize(null, "", imagePath, w, h, qualityPreview, false);
    }

    public ImageObjectListItem(String imagePath, Color borderColor, String descrizioneTipo) {
        initComponents();
        initialize(borderColor, descrizioneTipo, imagePath, max_width_default, max_height_default, false, false);
    }

    /**
     * Constructor with additional text information panel
     * @param borderColor
     * @param aggoiungiInfoAggiuntive
     */
    public ImageObjectListItem(String imagePath, Color borderColor, boolean aggoiungiInfoAggiuntive) {

        initComponents();
        initialize(borderColor, null, imagePath, max_width_default, max_height_default, false, aggoiungiInfoAggiuntive);

    }

    /**
     * Constructor for objects not associated with an image
     *
     */
    public ImageObjectListItem(Integer id, Color color, Color borderColor, String descrizioneTipo) {
        // Item with no image: the button background is set to color and selection is drawn in
        // yellow.
        initComponents();
        setId(id);
        selectionColor = Color.yellow;
        initialize(borderColor, descrizioneTipo, null, max_width_default, max_height_default, false, false);

        toggleButton.setOpaque(true);
        toggleButton.setContentAreaFilled(false);
        toggleButton.setBackground(color);

    }

    /**
     * Needs initComponents to have run first, since it uses toggleButton and jpInfoAggiuntive.
     */
    private void initialize(Color borderColor, String descrizioneTipo, String path, int width, int height,
            boolean qualityPreview, boolean aggiungiInfoAggiuntive) {
        this.borderColor = borderColor;
        this.descrizioneTipo = descrizioneTipo;
        this.imagePath = path;
        this.jpInfoAggiuntive.setVisible(aggiungiInfoAggiuntive);
        int altezzaPerInfoAggiuntive = 0;
        if (aggiungiInfoAggiuntive) {
            // The caption height comes from the panel's minimum size, 20 as set in initComponents.
            altezzaPerInfoAggiuntive = jpInfoAggiuntive.getMinimumSize().height;
        }
        // A path whose file is missing is shown like no image at all.
        if (this.imagePath != null && (new File(this.imagePath)).exists()) {


            Dimension dim = Resize.getImageSize(imagePath);
            // The file is shown unscaled only when both sides fit; a 400x300 image in a 350x350
            // box takes the shrinking branch.
            if (dim.width <= width && dim.height <= height) {

                icon = new ImageIcon(this.imagePath);


            } else {
                if (qualityPreview) {
                    BufferedImage inputImage = Resize.readImage(path);
                    icon = new ImageIcon(Resize.scaleImage(inputImage, width, height));
                } else {
                    icon = LLJTUtils.getThumbnailImageIcon(this.imagePath, width, height);
                }
            }
            this.toggleButton.setIcon(icon);
            // A 300x200 icon with the caption strip gives a fixed 318x238 item, as all four sizes
            // are set alike.
            Dimension size = new Dimension(icon.getIconWidth() + 18, icon.getIconHeight() + 18 + altezzaPerInfoAggiuntive);
            this.setSize(size);
            this.setMinimumSize(size);
            this.setPreferredSize(size);
            this.setMaximumSize(size);
        } else {// given no image the list item has default size
            Dimension size = new Dimension(280, 180 + altezzaPerInfoAggiuntive);
            this.setSize(size);
            this.setMinimumSize(size);
            this.setPreferredSize(size);
            this.setMaximumSize(size);
        }
        // Done after both branches, so the border from the borderColor argument is applied with or
        // without an image.
        nonSelectedBorder = BorderFactory.createLineBorder(borderColor, sizePerBorder);
        this.toggleButton.setBorder(nonSelectedBorder);
    }

    public void setInfoAggiuntive(String info) {
        // Visible only if the caption panel was turned on when the item was built.
        this.lbInfoAggiuntive.setText(info);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        toggleButton = new javax.swing.JToggleButton();
        jpInfoAggiuntive = new javax.swing.JPanel();
        lbInfoAggiuntive = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 255)));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        toggleButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 255), 15));
        toggleButton.setContentAreaFilled(false);
        toggleButton.setFocusPainted(false);
        toggleButton.setFocusable(false);
        toggleButton.setMaximumSize(new java.awt.Dimension(2000, 2000));
        toggleButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleButtonActionPerformed(evt);
            }
        });
        add(toggleButton);

        jpInfoAggiuntive.setMaximumSize(new java.awt.Dimension(20, 20));
        jpInfoAggiuntive.setMinimumSize(new java.awt.Dimension(20, 20));
        jpInfoAggiuntive.setOpaque(false);
        jpInfoAggiuntive.setPreferredSize(new java.awt.Dimension(20, 20));
        jpInfoAggiuntive.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbInfoAggiuntive.setText("......");
        jpInfoAggiuntive.add(lbInfoAggiuntive);

        add(jpInfoAggiuntive);

    }

    private void toggleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Ignored when the item is not editable; otherwise selects this item and has the parent
        // panel clear the selection using listIndex.
        if (editable) {
            setSelected(true);
            parentPanel.clearSelection(listIndex);
        }
    }

    @Override
    public void setSelectedGraphical(boolean selected) {
        // With selection disabled the border never changes, so the item always looks unselected.
        if (!selectionEnabled) {
            return;
        }
        if (selected) {
            toggleButton.setBorder(BorderFactory.createLineBorder(selectionColor, sizePerBorder));
        } else {
            toggleButton.setBorder(nonSelectedBorder);
        }

    }

    public void removeExternalBorder() {
        // Drops the 1-pixel outer line set in initComponents; the button's own border stays.
        this.setBorder(null);
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Unlike initialize, an oversize image is always scaled from the full file, and the item is
     * sized to the icon plus 5 with no caption height.
     */
    public void setImagePath(String imagePath, int width, int height) {
        this.imagePath = imagePath;
        // If the file does not exist, the previous icon is kept and sized again; with no previous
        // icon the item is left as it is.
        if ((new File(this.imagePath)).exists()) {

            Dimension dim = Resize.getImageSize(imagePath);
            if (dim.width <= width && dim.height <= height) {

                icon = new ImageIcon(this.imagePath);


            } else {
                BufferedImage inputImage = Resize.readImage(imagePath);
                icon = new ImageIcon(Resize.scaleImage(inputImage, width, height));
            }
        }
        if (icon == null) {
            return;
        }
        this.toggleButton.setIcon(icon);
        Dimension size = new Dimension(icon.getIconWidth() + 5, icon.getIconHeight() + 5);
        this.setSize(size);
        this.setMinimumSize(size);
        this.setPreferredSize(size);
        this.setMaximumSize(size);
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        // The border is rebuilt and applied at once, so a selected item shows the non-selected
        // border until setSelectedGraphical is called again.
        this.borderColor = borderColor;
        nonSelectedBorder = BorderFactory.createLineBorder(borderColor, sizePerBorder);
        this.toggleButton.setBorder(nonSelectedBorder);
    }

    public String getDescrizioneTipo() {
        return descrizioneTipo;
    }

    public void setDescrizioneTipo(String descrizioneTipo) {
        this.descrizioneTipo = descrizioneTipo;
    }

    public int getSizePerBorder() {
        return sizePerBorder;
    }

    public void setSizePerBorder(int sizePerBorder, Color nonSelectedBorderColor) {
        // Without a color the new thickness reaches the non-selected border only when it is next
        // rebuilt; the selected border uses it at the next selection.
        this.sizePerBorder = sizePerBorder;
        if (nonSelectedBorderColor != null) {
            this.borderColor = nonSelectedBorderColor;
            nonSelectedBorder = BorderFactory.createLineBorder(borderColor, sizePerBorder);
            this.toggleButton.setBorder(nonSelectedBorder);
        }

    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(Color selectionColor) {
        this.selectionColor = selectionColor;
    }

    /**
     * showedPopup is this item's visible preview or null; lastPopUpShowedStatic holds the latest
     * popup shown by any item.
     */
    PopupFactory popupFactory = PopupFactory.getSharedInstance();
    Popup showedPopup;
    public static Popup lastPopUpShowedStatic;

    MouseAdapter mouseAdapter;
    String previewPath;
    boolean showID = false;

    public void abilitaPopupPreview(String previewPath, boolean showID, JpObjectList _parentPanel) {
        // Uses the shared default limit of 400 pixels.
        abilitaPopupPreview(previewPath, showID, _parentPanel, MAX_SIZE_PREVIEW_DEFAULT);
    }

    public void abilitaPopupPreview(String previewPath, boolean showID, JpObjectList _parentPanel, Integer maxSizeForPreview) {
        // Each call adds another mouse listener to the button and sets parentPanel, which the
        // click handler and the popup owner use.
        maxSizePerPreview = maxSizeForPreview;
        this.previewPath = previewPath;
        this.showID = showID;
        mouseAdapter = new ImageObjectListItem_mouseAdapter(this);
        toggleButton.addMouseListener(mouseAdapter);
        parentPanel = _parentPanel;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
/**
 * Read by the field initializer below and by the short abilitaPopupPreview, so changing it affects
 * items and calls made later.
 */
public static int MAX_SIZE_PREVIEW_DEFAULT = 400;
    private int maxSizePerPreview = MAX_SIZE_PREVIEW_DEFAULT; // default

    public void setMaxSizePerPreview(int maxSizePerPreview) {
        this.maxSizePerPreview = maxSizePerPreview;
    }
    /**
     * Keeps the outer item to read its screen position and size when placing the popup.
     */
    class ImageObjectListItem_mouseAdapter extends MouseAdapter {

        private ImageObjectListItem imageObjectListItem;

        ImageObjectListItem_mouseAdapter(ImageObjectListItem adaptee) {
            imageObjectListItem = adaptee;
        }

        @Override
        public void mouseClicked(MouseEvent e) {}
        @Override
        public void mouseEntered(MouseEvent e) {
            // A preview is built only if none is showing, a preview path was given and the file
            // exists; it is read again on every entry.
            if (showedPopup == null && previewPath != null) {
                File previewFile = new File(previewPath);
                if (previewFile.exists()) {
                    GenericImage img = GenericImageFactory.readImage(previewFile.getAbsolutePath(), false, true);
                      // Scaled only when a side exceeds maxSizePerPreview, with that value as both
                      // limits.
                      if (img.getWidth() > maxSizePerPreview || img.getHeight() > maxSizePerPreview)
                     {
                         img = img.scale(maxSizePerPreview, maxSizePerPreview, false);
                     }

                        if (showID)
                        {
                            // The id is drawn in red on the image itself, at the left edge with
                            // baseline 20 so the 20-point text fits.
                            Graphics2D g2 = img.createGraphics();
                            g2.setColor(Color.RED);
                            g2.setFont(new Font("Arial", Font.BOLD, 20));
                            g2.drawString("" + getId(), 0, 20);
                            g2.dispose();
                        }
                    PreviewPanel content = new PreviewPanel(img.getWidth(), img.getHeight(), img.getBufferedImage());
                    // Centers the preview under the item: an item 100 wide at x 500 with a
                    // 300-wide image gives x = 500 - (300 - 100) / 2 = 400.
                    int xForPopupPreview = imageObjectListItem.getLocationOnScreen().x
                            - (img.getWidth() - imageObjectListItem.getWidth()) / 2;
                    int yForPopupPreview = imageObjectListItem.getLocationOnScreen().y
                            + imageObjectListItem.getHeight() + 5;
                    Rectangle usableBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                    int screenHeight = usableBounds.height;
                    // If the preview would pass the bottom of the usable screen area, it is moved
                    // above the item with the same 5-pixel gap.
                    if (yForPopupPreview + content.getHeight() > screenHeight)
                    {
                            yForPopupPreview = imageObjectListItem.getLocationOnScreen().y
                            - content.getHeight() - 5;
                    }
                    // The parent panel owns the popup; the item itself is used when no parent is
                    // set.
                    Component owner = imageObjectListItem.parentPanel;
                    if (imageObjectListItem.parentPanel == null)
                    {
                        owner = imageObjectListItem;
                    }

                    showedPopup = popupFactory.getPopup(owner, content,
                            xForPopupPreview, yForPopupPreview);
                    showedPopup.show();
                    lastPopUpShowedStatic = showedPopup;
                }
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // The popup is hidden and cleared on every exit, so the next entry builds a fresh one.
            if (showedPopup != null) {
                Point mouseLocation = e.getLocationOnScreen();
                Point buttonLocation = toggleButton.getLocationOnScreen();
                Dimension buttonSize = toggleButton.getSize();
                boolean outX = false;
                boolean outY = false;
                if (mouseLocation.x <= buttonLocation.x || mouseLocation.x >= buttonLocation.x + buttonSize.width)
                    outX = true;
                if (mouseLocation.y <= buttonLocation.y || mouseLocation.y >= buttonLocation.y + buttonSize.height)
                    outY = true;
                showedPopup.hide();
                showedPopup = null;
            }
        }
    }
}
