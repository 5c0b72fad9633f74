/*
 * A selectable list item that shows one photo's thumbnail inside an ImagingTable, with buttons to
 * rotate it and to switch between a fitted print and a movable crop overlay. The constructor sets
 * the rotation from the file's orientation flag, loads and pre-rotates a thumbnail, then builds
 * the table. Each rotation rebuilds the table through initializeImagingTable. Choices are stored
 * in the shared CImageListItem (preRotationAngle, stampaAdattata, cropRectOnPreview), and
 * getcImageListItem writes the live preview size and crop rectangle back into it. Clicks on the
 * buttons and the table are forwarded to this_mouseClicked, so the item can be selected from
 * anywhere on it.
 */
package valsavo.awts.ImprovedImageList;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.tblimaging2.items.TableImage;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageListItem;

public class PhotoItemForSelection3 extends valsavo.awts.ObjectListItem {

    /**
     * Shown on btnAdatta while the crop overlay is active; iconNoAdatta is shown while the print
     * is fitted.
     */
    public ImageIcon iconAdatta;
    public ImageIcon iconNoAdatta;
    /**
     * Default square bound for the thumbnail and the table; instances copy it into their own
     * Dimension objects rather than keeping a reference.
     */
    public static Dimension IMAGING_TABLE_DIMENSION = new Dimension(220, 220);
    /**
     * Replaced on every rebuild; the previous table is removed from jpLeft and destroyed first.
     */
    public ImagingTable imagingTable;
    private CImageListItem cImageListItem;
    private JFrame parentFrame;

    GenericImage imgThumbnail;
    Dimension imagingTableDimension = new Dimension(PhotoItemForSelection3.IMAGING_TABLE_DIMENSION);
    /**
     * Starts as the bounding box passed to readThumbnail, then initializeImagingTable replaces it
     * with the thumbnail's real size; getDimensionFormato reads it to decide orientation.
     */
    Dimension thumbImgSize;
    Dimension jpLeftSize;
    ActionListener imagingTableListener;

    /**
     * Creates new form PhotoItemForSelection3
     */
    public PhotoItemForSelection3(CImageListItem imageListItem, JFrame parent) {

        imagingTableListener = new PhotoItemForSelection_imagingTable_actionAdapter(this);
        thumbImgSize = new Dimension(PhotoItemForSelection3.IMAGING_TABLE_DIMENSION.width, PhotoItemForSelection3.IMAGING_TABLE_DIMENSION.height);
        jpLeftSize = new Dimension(PhotoItemForSelection3.IMAGING_TABLE_DIMENSION.width, PhotoItemForSelection3.IMAGING_TABLE_DIMENSION.height);

        initComponents();

        Resize.setMaxSpped();

        iconAdatta = new ImageIcon(this.getClass().
                getResource("/valsavo/ordine/carrello/images/it/senzataglio.png"));
        iconNoAdatta = new ImageIcon(this.getClass().
                getResource("/valsavo/ordine/carrello/images/it/contaglio.png"));

        // Adds the 100-pixel button column to the table width: 220 + 100 + 4 = 324 wide by 220 + 4
        // = 224 high.
        setSize(IMAGING_TABLE_DIMENSION.width + 100 + 4, IMAGING_TABLE_DIMENSION.height + 4);
        this.parentFrame = parent;
        this.cImageListItem = imageListItem;
        imagePath = imageListItem.fileInfo.fullPath;

        // calcolo preRotationAngle
        if (cImageListItem.preRotationAngle == null) {
            String orientation = LLJTUtils.getOrientationFlag(imagePath);
            if (orientation != null) {
                cImageListItem.preRotationAngle = new Double(LLJTUtils.getRotationAngle(orientation));
            }
        }


        if (!new File(imagePath).exists()) {
            // Any missing file aborts construction here, before a thumbnail read is attempted.
            throw new C_TableItemException("File not Found:", new FileNotFoundException(), "", imagePath, listIndex);
        }
        imgThumbnail = GenericImageFactory.readThumbnail(imagePath, thumbImgSize.width, thumbImgSize.height, true);
        if (cImageListItem.preRotationAngle != null) {
            // preRotationAngle is kept in radians (see rotateImage), so it is passed straight to
            // rotate.
            imgThumbnail = imgThumbnail.rotate(cImageListItem.preRotationAngle, false);
        }
        initializeImagingTable();

    }

    /**
     * Order matters: the real thumbnail size must be known before the table is created, and
     * configureImaginTable needs the new table to exist.
     */
    private void initializeImagingTable() {
        thumbImgSize = imgThumbnail.getDimension();
        createImagingTable();
        configureImaginTable();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpLeft = new javax.swing.JPanel();
        jpRight = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pnlBtnTotation = new javax.swing.JPanel();
        btnRotateLeft = new javax.swing.JButton();
        btnRotateRight = new javax.swing.JButton();
        pnlBtnAdatta = new javax.swing.JPanel();
        btnAdatta = new javax.swing.JButton();

        setBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(0, 255, 255), new java.awt.Color(0, 0, 255)));
        setOpaque(false);
        // A CardLayout with one card makes jpExt fill the whole item.
        setLayout(new java.awt.CardLayout());

        jpExt.setOpaque(false);
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeft.setMinimumSize(new java.awt.Dimension(50, 50));
        jpLeft.setOpaque(false);
        jpLeft.setPreferredSize(new java.awt.Dimension(50, 50));
        org.jdesktop.layout.GroupLayout jpLeftLayout = new org.jdesktop.layout.GroupLayout(jpLeft);
        jpLeft.setLayout(jpLeftLayout);
        jpLeftLayout.setHorizontalGroup(
                jpLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 296, Short.MAX_VALUE));
        jpLeftLayout.setVerticalGroup(
                jpLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 296, Short.MAX_VALUE));
        jpExt.add(jpLeft);

        jpRight.setMaximumSize(new java.awt.Dimension(100, 100));
        jpRight.setMinimumSize(new java.awt.Dimension(100, 100));
        jpRight.setOpaque(false);
        jpRight.setPreferredSize(new java.awt.Dimension(100, 100));
        jpRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jLabel1.setMinimumSize(new java.awt.Dimension(1, 1));
        jLabel1.setPreferredSize(new java.awt.Dimension(100, 100));
        jpRight.add(jLabel1);

        pnlBtnTotation.setMaximumSize(new java.awt.Dimension(50, 50));
        pnlBtnTotation.setMinimumSize(new java.awt.Dimension(50, 50));
        pnlBtnTotation.setPreferredSize(new java.awt.Dimension(50, 50));
        pnlBtnTotation.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        btnRotateLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ruotasx.png")));
        btnRotateLeft.setMaximumSize(new java.awt.Dimension(9999, 9999));
        btnRotateLeft.setMinimumSize(new java.awt.Dimension(10, 10));
        btnRotateLeft.setPreferredSize(new java.awt.Dimension(30, 30));
        // The mouse listener only forwards the click for selection; the rotation itself runs from
        // the action listener below.
        btnRotateLeft.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnRotateLeftMouseClicked(evt);
            }
        });
        btnRotateLeft.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRotateLeftActionPerformed(evt);
            }
        });
        pnlBtnTotation.add(btnRotateLeft);

        btnRotateRight.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ruotadx.png")));
        btnRotateRight.setMaximumSize(new java.awt.Dimension(9999, 9999));
        btnRotateRight.setMinimumSize(new java.awt.Dimension(10, 10));
        btnRotateRight.setPreferredSize(new java.awt.Dimension(30, 30));
        btnRotateRight.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnRotateRightMouseClicked(evt);
            }
        });
        btnRotateRight.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRotateRightActionPerformed(evt);
            }
        });
        pnlBtnTotation.add(btnRotateRight);

        jpRight.add(pnlBtnTotation);

        pnlBtnAdatta.setMaximumSize(new java.awt.Dimension(40, 40));
        pnlBtnAdatta.setMinimumSize(new java.awt.Dimension(40, 40));
        pnlBtnAdatta.setPreferredSize(new java.awt.Dimension(40, 40));
        pnlBtnAdatta.setLayout(new java.awt.CardLayout());

        btnAdatta.setBorder(null);
        btnAdatta.setPreferredSize(new java.awt.Dimension(71, 33));
        btnAdatta.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnAdattaMouseClicked(evt);
            }
        });
        btnAdatta.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdattaActionPerformed(evt);
            }
        });
        pnlBtnAdatta.add(btnAdatta, "card2");

        jpRight.add(pnlBtnAdatta);

        jpExt.add(jpRight);

        add(jpExt, "card2");

    }

    /**
     * Toggles between the fitted print and crop mode.
     */
    private void btnAdattaActionPerformed(ActionEvent evt) {
        if (cImageListItem.stampaAdattata == true) {
            cImageListItem.stampaAdattata = false;
        } else {
            cImageListItem.stampaAdattata = true;

        }
        // A crop position from the other mode would not fit the new layout, so it is discarded.
        cImageListItem.cropRectOnPreview = null;
        configureImaginTable();

    }

    private void btnAdattaMouseClicked(MouseEvent evt) {
        this_mouseClicked(evt);
    }

    private void btnRotateLeftActionPerformed(ActionEvent evt) {
        rotateImageLeft();
    }

    private void btnRotateRightActionPerformed(ActionEvent evt) {
        rotateImageRight();
    }

    private void btnRotateLeftMouseClicked(MouseEvent evt) {
        this_mouseClicked(evt);
    }

    private void btnRotateRightMouseClicked(MouseEvent evt) {
        this_mouseClicked(evt);
    }

    /**
     * Set by setSelectedGraphical and read by paint to draw the orange highlight.
     */
    private boolean selected = false;
    private javax.swing.JButton btnAdatta;
    private javax.swing.JButton btnRotateLeft;
    private javax.swing.JButton btnRotateRight;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpRight;
    private javax.swing.JPanel pnlBtnAdatta;
    private javax.swing.JPanel pnlBtnTotation;

    @Override
    public void paint(java.awt.Graphics g) {
        // The highlight is filled before super.paint so the children draw on top of it; because
        // the panels are non-opaque, the orange shows around them.
        if (selected != false) {
            g.setColor(java.awt.Color.ORANGE);
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
        super.paint(g);
    }

    @Override
    public void setSelectedGraphical(boolean selected) {
        this.selected = selected;
        repaint();
    }

    /**
     * aggiunge l'area in cui verrà caricata l'immagine
     */
    private void createImagingTable() {
        if (imagingTable != null) {
            jpLeft.remove(imagingTable);
            imagingTable.destroy();
        }

        // The table starts at the thumbnail's real size, but setImagingTableOptions then resizes
        // it to imagingTableDimension.
        Dimension imTableSize;
        imTableSize = thumbImgSize;
        Resize.setMaxSpped();

        imagingTable = new ImagingTable(imTableSize, "", "", parentFrame);
        jpLeft.setSize(this.jpLeftSize);//deve contenere l'area di editing
        this.setImagingTableOptions(false, //centerLineVisible,
                new Dimension(imagingTableDimension.width, imagingTableDimension.height), //imagingTableDim,
                100, //addingPercentage,
                true, //bounded,
                true, //menudisabled,
                true, //resizeControlDisabled,
                false, false); //mouseDisabled, adatta

        TableImage imgTmp = null;
        // A failed load is retried once after one second. A second failure other than an interrupt
        // propagates. On an interrupt the flag is restored, imgTmp stays null and no background is
        // added.
        try {

            imgTmp = new TableImage(this.imgThumbnail.getBufferedImage(), new Point(0, 0), imagingTable);

        } catch (Throwable ex) {
            try {
                Thread.sleep(1000);
                imgTmp = new TableImage(this.imgThumbnail.getBufferedImage(), new Point(0, 0), imagingTable);
            } catch (InterruptedException ex1) {
                Thread.currentThread().interrupt();
            }
        }

        if (imgTmp != null) {
            imagingTable.addBackgroundImage(imgTmp);
        }
    }

    /**
     * Besides setting options, this adds the table to jpLeft and registers imagingTableListener.
     * It enables mouse-click events, so clicks on the table come back through
     * imagingTable_actionPerformed.
     */
    private void setImagingTableOptions(boolean centerLineVisible,
            Dimension imagingTableDim,
            int addingPercentage,
            boolean bounded,
            boolean menudisabled,
            boolean resizeControlDisabled,
            boolean mouseDisabled, boolean adatta) {
        imagingTable.setCenterLineVisible(centerLineVisible);
        imagingTable.setSize(imagingTableDim);
        imagingTable.setAddingPercentage(addingPercentage);
        imagingTable.setBounded(bounded);
        imagingTable.setMenuDisabled(menudisabled);
        imagingTable.setResizeControlsDisabled(resizeControlDisabled);
        imagingTable.setMouseDisabled(mouseDisabled);

        jpLeft.add(imagingTable);
        imagingTable.resizePanel();
        imagingTable.setGenerateMouseClickedEvent(true);
        imagingTable.addActionListener(this.imagingTableListener);

        imagingTable.setMarginLineVisible(false);
        imagingTable.setToolTipVisible(false);

    }

    /**
     * Overlays a transparent item that marks the crop area, turned to match the table's
     * orientation.
     */
    private void addTransparentImageForCrop() {
        Dimension transparentImageDimension;
        // The variable refers to the shared Dimension itself, so the swap below changes it for
        // every later reader.
        transparentImageDimension = OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM;

        // The overlay is swapped when its orientation disagrees with the table's. For example, a
        // 150x100 size on a table 160 wide and 220 high becomes 100x150.
        if ((transparentImageDimension.width > transparentImageDimension.height && imagingTable.getSize().width < imagingTable.getSize().height)
                || (transparentImageDimension.width < transparentImageDimension.height && imagingTable.getSize().width > imagingTable.getSize().height)) {
            int intTmp = transparentImageDimension.width;
            transparentImageDimension.width = transparentImageDimension.height;
            transparentImageDimension.height = intTmp;
        }

        // The overlay is made 4 smaller in each direction, for example 100x150 gives 96x146.
        TableImage transparentImage = TableImage.getTransparentImage(transparentImageDimension.width - 4, transparentImageDimension.height - 4, imagingTable);
        imagingTable.setSelectedLineStyle(1, java.awt.Color.red);
        imagingTable.addTableItem(transparentImage);
        imagingTable.centerImage();
    }

    /**
     * Index 0 is also the item that configureImaginTable repositions and that getcImageListItem
     * reads as the crop rectangle; that item is the one removed here.
     */
    private void removeTransparentImageForCrop() {
        imagingTable.selectBackground();
        imagingTable.selectImage(0);
        imagingTable.removeCurrent();
    }

    private void configureImaginTable() {
        // Fitted mode shows bound lines and drops the overlay; crop mode adds the overlay and
        // restores any saved position.
        if (cImageListItem.stampaAdattata == true) {
            imagingTable.setBoundLineVisible(true);
            btnAdatta.setIcon(iconNoAdatta);
            removeTransparentImageForCrop();
        } else {
            addTransparentImageForCrop();
            btnAdatta.setIcon(iconAdatta);
            imagingTable.setBoundLineVisible(false);
            // Only the saved location is restored; the overlay's size always comes from
            // addTransparentImageForCrop.
            if (cImageListItem.cropRectOnPreview != null) {
                Rectangle proportionedCropRect = cImageListItem.cropRectOnPreview;
                imagingTable.selectBackground();
                imagingTable.setTableItemPositionInPixel(0, proportionedCropRect.getLocation());
            }

        }
    }

    private void rotateImageLeft() {
        double degreeRotation = -90;
        rotateImage(degreeRotation);
    }

    private void rotateImageRight() {
        double degreeRotation = 90;
        rotateImage(degreeRotation);
    }

    private void rotateImage(double degreeRotation) {
        // Accumulates in radians, then normalises through Sizes.toAbsoluteDegrees, whose result is
        // converted back with toRadians. For example, a first left turn from null gives 0 +
        // toRadians(-90) = -π/2 before normalising.
        cImageListItem.preRotationAngle = (cImageListItem.preRotationAngle == null ? 0.0 : cImageListItem.preRotationAngle) + Math.toRadians(degreeRotation);
        cImageListItem.preRotationAngle = Math.toRadians(Sizes.toAbsoluteDegrees(cImageListItem.preRotationAngle));
        // Only this step is applied, because the thumbnail already carries the earlier rotations.
        imgThumbnail = imgThumbnail.rotateDegree((int) degreeRotation);
        // Rotation changes the table's shape, so any saved crop position is dropped before the
        // rebuild.
        cImageListItem.cropRectOnPreview = null;

        initializeImagingTable();
    }

    /**
     * Parses a "WxH" string and multiplies each part by 10, for example "10x15" gives 100 and 150.
     * A portrait thumbnail returns (100,150); any other returns (150,100). A missing "x" or a
     * non-numeric part throws.
     */
    protected Dimension getDimensionFormato(String formato) {
        // Lower-casing lets an upper-case "X" separator work as well.
        formato = formato.toLowerCase();

        int formatoWidth = (Integer.valueOf(formato.substring(0, formato.indexOf("x")))).intValue() * 10;
        int formatoHeight = (Integer.valueOf(formato.substring(formato.indexOf("x") + 1))).intValue() * 10;
        if (thumbImgSize.width < thumbImgSize.height) {
            return new Dimension(formatoWidth, formatoHeight);
        } else {
            return new Dimension(formatoHeight, formatoWidth);
        }
    }

    /**
     * Only events with ID 1 are handled. The action command "CTRL" or "SHIFT" becomes the matching
     * modifier mask, and a one-click MOUSE_CLICKED at (0,0) is built so selection works as if the
     * item itself were clicked.
     */
    public void imagingTable_actionPerformed(ActionEvent e) {
        int idEvento = e.getID();
        if (idEvento == 1) {
            String actionCommand = e.getActionCommand();
            int modifier;
            if (actionCommand.equals("CTRL")) {
                modifier = InputEvent.CTRL_DOWN_MASK;
            } else if (actionCommand.equals("SHIFT")) {
                modifier = InputEvent.SHIFT_DOWN_MASK;
            } else {
                modifier = 0;
            }
            MouseEvent me = new MouseEvent(this, MouseEvent.MOUSE_CLICKED, 0, modifier, 0, 0, 1, false);
            this_mouseClicked(me);
        }

    }

    /**
     * Not a plain getter: before returning, it stores the current table size and the pixel
     * rectangle of item 0 into the item.
     */
    public CImageListItem getcImageListItem() {
        cImageListItem.previewSize = imagingTable.getSize();
        cImageListItem.cropRectOnPreview = imagingTable.getTableItemRectangleInPixel(0);
        return cImageListItem;
    }

    /**
     * Only swaps the reference; the table and thumbnail are not rebuilt to match.
     */
    public void setcImageListItem(CImageListItem cImageListItem) {
        this.cImageListItem = cImageListItem;
    }

}
