/*
 * A tile in a photo selection list that shows a scaled preview, its 1-based position and a delete
 * button, and that can be dragged onto another tile to reorder the list. The image path runs like
 * this: the constructor shows an hourglass placeholder and loads a thumbnail, or puts a supplied
 * icon straight into the label. refreshPreview then picks a source and scales it into imageToShow,
 * and paint draws that image centred over the label while customPaint is set. buildAnteprima
 * lazily loads a larger preview that refreshPreview can prefer, and destroy drops all image
 * references. Dragging goes through ObjectListItemPerSceltaFotoTransferHandler on the source tile
 * and an ObjectListItemPerSceltaFotoDropListener on each target tile.
 */
package valsavo.kit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.TransferHandler;

import valsavo.awts.ObjectListItem;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

/**
 * Fotografia con visualizzazione dell'indice e bottone per rimuoverla.
 */
public class ObjectListItemPerSceltaFoto extends ObjectListItem implements Serializable {

    /**
     * A single flavor shared by the transferable and the drop listener; the transferable
     * recognises it by its human-readable name.
     */
    public static DataFlavor dataFlavor = new DataFlavor(ObjectListItemPerSceltaFoto.class, ObjectListItemPerSceltaFotoTransferable.HUMAN_NAME);

    ObjectListItemPerSceltaFotoDropListener dropListener;

    /**
     * Static, so changeSize on any tile changes the target size used by refreshPreview on every
     * tile.
     */
    public static int MY_WIDTH = 110;
    public static int MY_HEIGHT = 110;

    public static int MAX_WIDTH = 350;
    public static int MIN_WIDTH = 90;

    private String originalImagePath;
    private Image thumbnailImage;
    private Image imageToShow = null;

    private boolean editable;

    /**
     * When true, paint draws imageToShow itself; it is false only while the label shows an icon
     * supplied to the constructor.
     */
    boolean customPaint = true;

    /**
     * Loaded on first construction and shared by all tiles.
     */
    private static ImageIcon clessidraIcon;

    /** Creates new form ObjectListItemPerSceltaFoto
     */
    public ObjectListItemPerSceltaFoto(String originalImagePath, boolean editable, ImageIcon imageIconOfFile, boolean dragEnabled) {
        super();
        initComponents();
        setOriginalImagePath(originalImagePath);

        if (clessidraIcon == null) {
            clessidraIcon = new ImageIcon(getClass().getResource("/valsavo/images/clessidra.gif"));
        }
        // The placeholder stays visible until refreshPreview finds a thumbnail or a preview to
        // replace it.
        imageToShow = clessidraIcon.getImage();

        this.editable = editable;
        setSize(MY_WIDTH, MY_HEIGHT);

        // With no supplied icon the thumbnail is read from the file; if that yields null,
        // refreshPreview keeps the placeholder.
        if (imageIconOfFile == null) {
            ImageIcon imageicon = LLJTUtils.getThumbnailImageIcon(originalImagePath, true);

            if (imageicon != null) {
                thumbnailImage = imageicon.getImage();
            }
            refreshPreview();
        } else {
            thumbnailImage = imageIconOfFile.getImage();
            lbImage.setIcon(imageIconOfFile);
            customPaint = false;
        }

        SystemUtils.setHandCursorMouse(jbDelete);
        // Delete is usable only on editable tiles.
        jbDelete.setEnabled(editable);

        // The transfer handler and drop target are installed only when both flags are true;
        // otherwise lbImageMouseDragged finds no handler and does nothing.
        if (editable && dragEnabled) {

            //Abilito drag of this object
            this.setTransferHandler(new ObjectListItemPerSceltaFotoTransferHandler());

            //Istanzio il listener di drop su di me
            dropListener = new ObjectListItemPerSceltaFotoDropListener(this);
        }
    }

    /**
     * Writes the shared static size before refreshing, so the new preview is scaled to w by h.
     */
    public void changeSize(int w, int h) {
        MY_WIDTH = w;
        MY_HEIGHT = h;
        setSize(w, h);

        refreshPreview();
        doLayout();
    }

    /**
     * The target area is the tile size minus 5 px of width and minus the status bar's preferred
     * height, e.g. 110x110 gives 105x85. A thumbnail at least as large as the label in either
     * dimension is used directly; note that before layout the label is 0x0, so any thumbnail is
     * chosen. Otherwise the larger preview is used if it has been built, and the small thumbnail
     * is upscaled only as a last resort.
     */
    public void refreshPreview() {
        //Se il thumbnail non è più piccolo dell'area dell'immagine basta ridimensionare quello
        if (thumbnailImage != null && (lbImage.getWidth() <= thumbnailImage.getWidth(null) || lbImage.getHeight() <= thumbnailImage.getHeight(null))) {
            imageToShow = Resize.resizeImage(thumbnailImage, MY_WIDTH - 5, MY_HEIGHT - jpStatus.getPreferredSize().height);
        } else if (imageAnteprima != null) {
            imageToShow = imageAnteprima.scale(MY_WIDTH - 5, MY_HEIGHT - jpStatus.getPreferredSize().height, false).getBufferedImage();
        } else if (thumbnailImage != null) {
            imageToShow = Resize.resizeImage(thumbnailImage, MY_WIDTH - 5, MY_HEIGHT - jpStatus.getPreferredSize().height);
        }
        // Removing the label icon hands drawing to paint, which also switches a tile built with a
        // supplied icon over to custom painting.
        lbImage.setIcon(null);
        customPaint = true;

        this.invalidate();
        repaint();
    }

    public void setStatusColor(Color c) {
        jpStatus.setBackground(c);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jpSup = new javax.swing.JPanel();
        lbImage = new javax.swing.JLabel();
        jpStatus = new javax.swing.JPanel();
        lbIndex = new javax.swing.JLabel();
        jbDelete = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new java.awt.Color(255, 255, 255));
        jpSup.setMinimumSize(new java.awt.Dimension(80, 80));
        jpSup.setPreferredSize(new java.awt.Dimension(150, 150));
        jpSup.setLayout(new java.awt.CardLayout());

        lbImage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImage.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                lbImageMouseDragged(evt);
            }
        });
        jpSup.add(lbImage, "card2");

        add(jpSup);

        jpStatus.setBackground(new java.awt.Color(204, 255, 204));
        jpStatus.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jpStatus.setMaximumSize(new java.awt.Dimension(25, 25));
        jpStatus.setMinimumSize(new java.awt.Dimension(25, 25));
        jpStatus.setPreferredSize(new java.awt.Dimension(25, 25));
        jpStatus.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbIndex.setBackground(new java.awt.Color(255, 255, 255));
        lbIndex.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbIndex.setText("Indice");
        jpStatus.add(lbIndex);

        jbDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/cross.gif"))); // NOI18N
        jbDelete.setToolTipText("Rimuove il file da quelli scelti");
        jbDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbDeleteActionPerformed(evt);
            }
        });
        jpStatus.add(jbDelete);

        add(jpStatus);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * parentPanel is inherited and must already be set by the list that holds this tile.
     */
    private void jbDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbDeleteActionPerformed

        //vo a rimuovere me stesso dal container
        parentPanel.removeObjectListItem(this);

    }//GEN-LAST:event_jbDeleteActionPerformed

    /**
     * The drag starts from the image label but exports the whole tile as a COPY.
     */
    private void lbImageMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbImageMouseDragged
        if (editable) {
            TransferHandler handler = this.getTransferHandler();
            //Senza drag abilitato non c'è alcun transfer handler
            if (handler != null) {
                handler.exportAsDrag(this, evt, TransferHandler.COPY);
            }
        }


    }//GEN-LAST:event_lbImageMouseDragged

    @Override
    public void setSelectedGraphical(boolean selected) {
        int count = 0;
    }

    @Override
    public void paint(Graphics g) {
        // The label is refreshed on every paint from the 0-based listIndex, so index 0 shows "1".
        lbIndex.setText("" + (listIndex + 1));

        super.paint(g);
        // The image is centred on the label with integer division, e.g. a 105-wide label and an
        // 80-wide image give a left offset of 12.
        if (customPaint) {
            if (imageToShow != null) {
                g.drawImage(imageToShow, lbImage.getLocation().x + (lbImage.getWidth() - imageToShow.getWidth(null)) / 2,
                        lbImage.getLocation().y + (lbImage.getHeight() - imageToShow.getHeight(null)) / 2, this);

            }
        }
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    /**
     * Bounds for the larger preview made by buildAnteprima.
     */
    public static int WIDTH_FOR_JFX_PREVIEW = 1024;
    public static int HEIGHT_FOR_JFX_PREVIEW = 1024;
    private GenericImage imageAnteprima;

    public GenericImage getImageAnteprima() {
        return imageAnteprima;
    }

    public void setImageAnteprima(GenericImage biAnteprima) {
        this.imageAnteprima = biAnteprima;

    }

    /**
     * Reads the full file and scales it to fit 1024x1024, only when no preview is present yet;
     * needBuildAnteprima reports that condition.
     */
    public void buildAnteprima() {
        if (imageAnteprima == null) {
            this.imageAnteprima = GenericImageFactory.readImage(originalImagePath);
            imageAnteprima = imageAnteprima.scale(WIDTH_FOR_JFX_PREVIEW, HEIGHT_FOR_JFX_PREVIEW, false);
        }
    }

    public boolean needBuildAnteprima() {
        if (imageAnteprima == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears all image references; a later refreshPreview then finds no source, and paint draws
     * nothing until an image is set again.
     */
    public void destroy() {
        imageAnteprima = null;
        imageToShow = null;
        thumbnailImage = null;
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jbDelete;
    private javax.swing.JPanel jpStatus;
    private javax.swing.JPanel jpSup;
    private javax.swing.JLabel lbImage;
    private javax.swing.JLabel lbIndex;
    // End of variables declaration//GEN-END:variables
}
