/*
 * A Swing panel that shows an image in a TblCropping area with crop and square buttons. On crop it
 * writes a cropped copy into the album's "original" folder and a resized copy with the same name
 * into the working folder, then swaps the new image into the TableImage and closes the dialog.
 * setTableImage and setFrameParent must be called before the crop button is used, because the crop
 * handler reads the image path from tblCropping1 and disposes frmParent.
 */
package valsavo.tblimaging2.tools;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.metadata.IIOMetadata;
import javax.media.jai.RenderedOp;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayout;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;

public class PnlCropping extends JPanel {

    Icon iconTaglia = new ImageIcon("statics_files/images/taglia.png");
    PanelsLayout horizontalLayout = new PanelsLayout(1);
    PanelsLayout verticalLayout = new PanelsLayout(0);
    /**
     * Stays null until setFrameParent is called; a successful crop disposes it.
     */
    JDialog frmParent = null;

    /**
     * Errors during setup are printed rather than thrown, so a failure can leave a partly built
     * panel. myInitBefore sets the layouts before jbInit adds the components, and myInitAfter
     * applies them again afterwards.
     */
    public PnlCropping() {
        try {
            myInitBefore();
            jbInit();
            myInitAfter();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The component fields declared further down are initialized before the constructor body runs,
     * so pnlCommands is already non-null here.
     */
    private void myInitBefore() throws Exception {
        this.setLayout(verticalLayout);
        pnlCommands.setLayout(horizontalLayout);
    }

    private void myInitAfter() throws Exception {
        this.setLayout(verticalLayout);
        pnlCommands.setLayout(horizontalLayout);
    }

    private void jbInit() throws Exception {
        pnlAreaCrop.setBorder(BorderFactory.createEtchedBorder());
        pnlAreaCrop.setBounds(new Rectangle(2, 5, 449, 420));
        // The CardLayout holds a single card, tblCropping1, which is the only child of the crop
        // area.
        pnlAreaCrop.setLayout(cardLayout1);
        pnlCommands.setBorder(BorderFactory.createEtchedBorder());
        pnlCommands.setMaximumSize(new Dimension(80, 80));
        pnlCommands.setMinimumSize(new Dimension(80, 80));
        pnlCommands.setPreferredSize(new Dimension(80, 80));
        pnlCommands.setBounds(new Rectangle(4, 451, 445, 84));
        btnCrop.setFocusPainted(false);
        btnCrop.setIcon(iconTaglia);
        btnCrop.setMnemonic('0');
        btnCrop.addActionListener(new PnlCropping_btnCrop_actionAdapter(this));
        // Empty labels with a large maximum size sit on either side of the buttons in pnlCommands;
        // how the spare space is shared depends on PanelsLayout.
        lblRight.setMaximumSize(new Dimension(7777, 7777));
        lblRight.setMinimumSize(new Dimension(10, 10));
        lblRight.setPreferredSize(new Dimension(50, 50));
        lblLeft.setMaximumSize(new Dimension(7777, 7777));
        lblLeft.setMinimumSize(new Dimension(10, 10));
        lblLeft.setPreferredSize(new Dimension(50, 50));
        btnSquare.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 9));
        btnSquare.setMaximumSize(new Dimension(72, 48));
        btnSquare.setMinimumSize(new Dimension(72, 48));
        btnSquare.setPreferredSize(new Dimension(72, 48));
        btnSquare.setInputVerifier(null);
        btnSquare.setMargin(new Insets(0, 0, 0, 0));
        btnSquare.setText("QUADRATO");
        btnSquare.addActionListener(new PnlCropping_btnSquare_actionAdapter(this));
        // Components are added in this order: the crop area, then the command row, and inside the
        // row lblLeft, btnCrop, btnSquare and lblRight.
        this.add(pnlAreaCrop);
        pnlAreaCrop.add(tblCropping1, "tblCropping1");
        this.add(pnlCommands);
        pnlCommands.add(lblLeft);
        pnlCommands.add(btnCrop);
        pnlCommands.add(btnSquare);
        pnlCommands.add(lblRight);
    }

    public void setFrameParent(JDialog parent) throws Exception {
        frmParent = parent;
    }

    JPanel pnlAreaCrop = new JPanel();
    JPanel pnlCommands = new JPanel();
    CardLayout cardLayout1 = new CardLayout();
    TblCropping tblCropping1 = new TblCropping();
    JButton btnCrop = new JButton();
    JLabel lblRight = new JLabel();
    JLabel lblLeft = new JLabel();
    JButton btnSquare = new JButton();

    public void setTableImage(TableImage tblImage) {

        tblCropping1.setTableImage(tblImage);
    }

    public void btnCrop_actionPerformed(ActionEvent e) {
        String pathImage = tblCropping1.getPathImage();
        String imageName = new File(pathImage).getName();
        // The crop is taken from the file with the same name in the album's "original" folder, not
        // from the file the table displays.
        pathImage = ImagingTable.albumPath + "/original/" + imageName;
        // The metadata stays null and is passed to saveImage as is.
        IIOMetadata iamgeMetaData = null;
        // recupero immagine e taglio
        try {
            BufferedImage biOriginalImage = valsavo.utils.Resize.readImage(pathImage);

            double angRotation = valsavo.utils.Resize.getRotationByNameAndOrFile(pathImage, true, false);
            // The image is rotated before getCrop, so the crop is cut from the rotated image.
            biOriginalImage = valsavo.utils.Resize.rotateImage(biOriginalImage, angRotation, false);

            BufferedImage biCroppedImage = tblCropping1.getCrop(biOriginalImage);

            File originalDir = new File(ImagingTable.albumPath + "/original");
            String prefix, suffix;
            // The name must contain a dot, or lastIndexOf returns -1 and substring throws. For
            // example, "foto.jpg" gives the prefix "foto" and the suffix ".jpg".
            prefix = imageName.substring(0, imageName.lastIndexOf("."));
            suffix = imageName.substring(imageName.lastIndexOf("."));
            File destFile;

            // A file whose name already holds "gns_crop_" is overwritten in place, so cropping
            // again does not stack prefixes. Any other file gets a new unique name such as
            // "gns_crop_foto" followed by random digits and ".jpg"; the prefix always meets
            // createTempFile's three-character minimum.
            if (prefix.indexOf("gns_crop_") >= 0) {
                destFile = new File(originalDir.getAbsolutePath() + "/" + imageName);
            } else {
                destFile = File.createTempFile("gns_crop_" + prefix, suffix, originalDir);
            }
            valsavo.utils.Resize.saveImage(biCroppedImage, iamgeMetaData, destFile.getPath(), pathImage);

            //crea l'immagine della cartella working
            RenderedOp roWork = JAIUtils.convertBufferedImage(biCroppedImage);
            //tagliato al worst case
            roWork = JAIUtils.resize(roWork, 1024, 768);
            // The working copy takes destFile's name, so the original and working folders hold
            // matching file names.
            JAIUtils.save(roWork, ImagingTable.albumPath + "/" + ImagingTable.WORKING_IMAGES_FOLDER + "/" + destFile.getName());

            //modifica i dati di tableImage
            tblCropping1.tableImage.replaceImage(
                    GenericImageFactory.buildGenericImage(roWork.getAsBufferedImage()),
                    destFile.getPath(),
                    destFile.getName());

            //chiude la finestra
            frmParent.dispose();

        } catch (IOException ex1) {
            // The IOException is wrapped in an unchecked exception so it can leave the listener;
            // dispose is not reached, so the dialog stays open.
            RuntimeException exx = new RuntimeException("impossibile eseguire il crop, errore inaspettato", ex1);
            throw exx;
        }
    }

    public void btnSquare_actionPerformed(ActionEvent e) {
        tblCropping1.setCropAreaSquare();
    }
}
