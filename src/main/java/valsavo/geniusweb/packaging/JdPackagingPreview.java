/*
 * A modal, undecorated dialog that shows packaging previews (box and cover images, plus an
 * optional oblique strip and cover band) and records whether the user left it with OK. The
 * constructor builds the Swing form, chooses which preview columns to show from its boolean flags,
 * and sizes the dialog from the parent, enlarging it when both columns are shown. Preview images
 * arrive later through buildCompleted. It computes one scale factor shared by all images, so they
 * keep their relative proportions, then routes each image by its type to its panel. Because the
 * dialog is modal, setVisible(true) blocks the caller until a button disposes it; the caller can
 * then read isExitOnOk.
 */
package valsavo.geniusweb.packaging;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.previewImages.JpPreviewImage;
import valsavo.awts.previewImages.PreviewImage;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.images.GenericImage;

import org.jdesktop.layout.GroupLayout;

/**
 * Receives finished preview images through buildCompleted and shows each one in the panel matching
 * its type; OK or cancel closes the dialog and sets the outcome flag.
 */
public class JdPackagingPreview extends JDialog implements ListenerForThreadBuildPreview {

    OrderInfoGui orderInfoGui;

    /**
     * Creates new form JdPackagingPreview
     */
    public JdPackagingPreview(Dialog parent, OrderInfoGui orderInfoGui, boolean mostraScatolaAndCopertina, boolean showStrisciaObliquaScatola, boolean showBandaCopertina, boolean mostraSoloCopertina, boolean mostraSoloInternoScatola, boolean mostraSoloScatolaDouble, boolean mostraSoloCopertinaDouble, boolean isForMDF, String nomeProdotto) {
        // Modal: setVisible(true) blocks the caller until one of the button handlers hides and
        // disposes the dialog.
        super(parent, true);
        // If removing the decorations fails, the dialog keeps its title bar and construction
        // carries on.
        try {
            setUndecorated(true);
        }
        catch (Throwable t) {
            // non fa nulla
        }
        this.orderInfoGui = orderInfoGui;
        // Must run before any label or panel below is touched, since those fields are null until
        // initComponents creates them.
        initComponents();

        // The labels show the name returned by ProdottoPro.getNomeProdottoPerPackagingStatic, not
        // the raw argument.
        nomeProdotto = ProdottoPro.getNomeProdottoPerPackagingStatic(nomeProdotto);

        lbScatola.setText("Scatola " + nomeProdotto);
        lbCopertina.setText("Copertina " + nomeProdotto);

        // Flags are tested in this order and the first true one wins; for example,
        // mostraScatolaAndCopertina and mostraSoloCopertina both true shows both columns. With
        // every flag false only the box column is shown.
        if (mostraScatolaAndCopertina) {
            jpPreviewForScatola.setVisible(true);
            jpPreviewForCopertina.setVisible(true);
        }
        else if (mostraSoloCopertina) {
            jpPreviewForScatola.setVisible(false);
            jpPreviewForCopertina.setVisible(true);
        }
        else if (mostraSoloInternoScatola) {
            jpPreviewForScatola.setVisible(true);
            jpPreviewForCopertina.setVisible(false);
            lbScatola.setText("Interno Scatola " + nomeProdotto);
        }
        else if (mostraSoloScatolaDouble) {
            jpPreviewForScatola.setVisible(true);
            jpPreviewForCopertina.setVisible(false);
            lbScatola.setText("Scatola Double");
        }
        else if (mostraSoloCopertinaDouble) {
            jpPreviewForScatola.setVisible(false);
            jpPreviewForCopertina.setVisible(true);
            lbCopertina.setText("Copertina Double");
        }
        else {
            jpPreviewForScatola.setVisible(true);
            jpPreviewForCopertina.setVisible(false);
        }

        // The strip and band panels are hidden independently of the column choice, so these flags
        // have no visible effect when their column is already hidden.
        if (!showStrisciaObliquaScatola) {
            jpPreviewImageForStrisciaObliquaScatola.setVisible(false);
        }

        if (!showBandaCopertina) {
            jpPreviewImageForBandaCopertina.setVisible(false);
        }

        // With cancel hidden, OK is the only way out, because window close requests are ignored
        // and the dialog has no decorations.
        if (isForMDF) {
            jbAnnulla.setVisible(false);
        }

        // The size starts from the parent's current size, not from the packed preferred size.
        int w = parent.getWidth();
        int h = parent.getHeight();

        // Grows by 300 px in width and 100 px in height only when the screen is larger than the
        // grown size. Example: parent 1200x800 on a 1366x768 screen gives 1366 > 1500 false and
        // 768 > 900 false, so the size stays 1200x800.
        if (mostraScatolaAndCopertina) {
            // ingrandisco la finestra
            try {
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                double width = screenSize.getWidth();
                double height = screenSize.getHeight();
                int incrementoH = 300;

                if (width > (w + incrementoH)) {
                    w += incrementoH;
                }
                int incrementoV = 100;
                if (height > (h + incrementoV)) {
                    h += incrementoV;
                }
            }
            catch (Throwable t) {
                // non fa nulla
            }
        }

        // Overrides the size chosen by pack() in initComponents.
        setSize(w, h);

        setLocationRelativeTo(parent);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this
     * method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpExt = new JPanel();
        jpPreviews = new JPanel();
        jpPreviewForScatola = new JPanel();
        lbScatola = new JLabel();
        jpPreviewImageForScatola = new JpPreviewImage();
        jpPreviewImageForStrisciaObliquaScatola = new JpPreviewImage();
        jpPreviewForCopertina = new JPanel();
        lbCopertina = new JLabel();
        jpPreviewImageForCopertina = new JpPreviewImage();
        jpPreviewImageForBandaCopertina = new JpPreviewImage();
        jpPulsanti = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();
        lbSfondo3 = new JLabel();

        // Close requests from the window system are ignored, so only the two buttons end the
        // dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // A CardLayout holding a single card makes jpExt fill the whole content pane.
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpPreviews.setOpaque(false);
        jpPreviews.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpPreviewForScatola.setMinimumSize(new Dimension(115, 115));
        jpPreviewForScatola.setOpaque(false);
        jpPreviewForScatola.setPreferredSize(new Dimension(400, 400));
        jpPreviewForScatola.setLayout(new PanelsLayoutRevisitedVertical());

        lbScatola.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        lbScatola.setForeground(new Color(255, 153, 0));
        lbScatola.setHorizontalAlignment(SwingConstants.CENTER);
        lbScatola.setText("Packaging Passion");
        jpPreviewForScatola.add(lbScatola);

        jpPreviewImageForScatola.setMinimumSize(new Dimension(300, 300));
        jpPreviewImageForScatola.setPreferredSize(new Dimension(600, 600));

        GroupLayout jpPreviewImageForScatolaLayout = new GroupLayout(jpPreviewImageForScatola);
        jpPreviewImageForScatola.setLayout(jpPreviewImageForScatolaLayout);
        // The layout has no components; its single gap gives a preferred size of 449x300 and lets
        // the panel stretch. The image itself is set later through setImage.
        jpPreviewImageForScatolaLayout.setHorizontalGroup(jpPreviewImageForScatolaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 449, Short.MAX_VALUE));
        jpPreviewImageForScatolaLayout.setVerticalGroup(jpPreviewImageForScatolaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 300, Short.MAX_VALUE));

        jpPreviewForScatola.add(jpPreviewImageForScatola);

        jpPreviewImageForStrisciaObliquaScatola.setMinimumSize(new Dimension(100, 100));
        jpPreviewImageForStrisciaObliquaScatola.setPreferredSize(new Dimension(140, 140));

        GroupLayout jpPreviewImageForStrisciaObliquaScatolaLayout = new GroupLayout(jpPreviewImageForStrisciaObliquaScatola);
        jpPreviewImageForStrisciaObliquaScatola.setLayout(jpPreviewImageForStrisciaObliquaScatolaLayout);
        // Same empty layout, with a preferred height of 100 for the smaller strip preview.
        jpPreviewImageForStrisciaObliquaScatolaLayout.setHorizontalGroup(jpPreviewImageForStrisciaObliquaScatolaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 449, Short.MAX_VALUE));
        jpPreviewImageForStrisciaObliquaScatolaLayout.setVerticalGroup(jpPreviewImageForStrisciaObliquaScatolaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 100, Short.MAX_VALUE));

        jpPreviewForScatola.add(jpPreviewImageForStrisciaObliquaScatola);

        jpPreviews.add(jpPreviewForScatola);

        jpPreviewForCopertina.setMinimumSize(new Dimension(115, 115));
        jpPreviewForCopertina.setOpaque(false);
        jpPreviewForCopertina.setPreferredSize(new Dimension(400, 400));
        jpPreviewForCopertina.setLayout(new PanelsLayoutRevisitedVertical());

        lbCopertina.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        lbCopertina.setForeground(new Color(255, 153, 0));
        lbCopertina.setHorizontalAlignment(SwingConstants.CENTER);
        lbCopertina.setText("Copertina Passion");
        jpPreviewForCopertina.add(lbCopertina);

        jpPreviewImageForCopertina.setMinimumSize(new Dimension(300, 300));
        jpPreviewImageForCopertina.setPreferredSize(new Dimension(600, 600));

        GroupLayout jpPreviewImageForCopertinaLayout = new GroupLayout(jpPreviewImageForCopertina);
        jpPreviewImageForCopertina.setLayout(jpPreviewImageForCopertinaLayout);
        jpPreviewImageForCopertinaLayout.setHorizontalGroup(jpPreviewImageForCopertinaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 449, Short.MAX_VALUE));
        jpPreviewImageForCopertinaLayout.setVerticalGroup(jpPreviewImageForCopertinaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 300, Short.MAX_VALUE));

        jpPreviewForCopertina.add(jpPreviewImageForCopertina);

        jpPreviewImageForBandaCopertina.setMinimumSize(new Dimension(100, 100));
        jpPreviewImageForBandaCopertina.setPreferredSize(new Dimension(140, 140));

        GroupLayout jpPreviewImageForBandaCopertinaLayout = new GroupLayout(jpPreviewImageForBandaCopertina);
        jpPreviewImageForBandaCopertina.setLayout(jpPreviewImageForBandaCopertinaLayout);
        jpPreviewImageForBandaCopertinaLayout.setHorizontalGroup(jpPreviewImageForBandaCopertinaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 449, Short.MAX_VALUE));
        jpPreviewImageForBandaCopertinaLayout.setVerticalGroup(jpPreviewImageForBandaCopertinaLayout.createParallelGroup(GroupLayout.LEADING).add(0, 100, Short.MAX_VALUE));

        jpPreviewForCopertina.add(jpPreviewImageForBandaCopertina);

        jpPreviews.add(jpPreviewForCopertina);

        jpExt.add(jpPreviews);

        // Minimum, preferred and maximum are all 55x55, so the button row keeps a fixed 55 px
        // height in the vertical layout.
        jpPulsanti.setMaximumSize(new Dimension(55, 55));
        jpPulsanti.setMinimumSize(new Dimension(55, 55));
        jpPulsanti.setOpaque(false);
        jpPulsanti.setPreferredSize(new Dimension(55, 55));
        jpPulsanti.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));

        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbAnnulla);

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbOK);

        jpExt.add(jpPulsanti);

        // A background image label added last to jpExt, after the previews and the buttons.
        lbSfondo3.setIcon(new ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_sfondoForDouble.jpg"))); // NOI18N
        lbSfondo3.setName("_sfondoS_"); // NOI18N
        jpExt.add(lbSfondo3);

        // The only card, so it is the one displayed.
        getContentPane().add(jpExt, "card2");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stays false unless OK is pressed; cancel leaves it false.
     */
    private boolean exitOnOK = false;

    private void jbAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        // Hiding releases the blocked setVisible(true) call of the caller; dispose then frees the
        // window resources.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    private void jbOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        exitOnOK = true;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbOKActionPerformed

    /**
     * Meaningful only after the modal dialog has closed; true means OK was pressed.
     */
    public boolean isExitOnOk() {

        return exitOnOK;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jbAnnulla;
    private JButton jbOK;
    private JPanel jpExt;
    private JPanel jpPreviewForCopertina;
    private JPanel jpPreviewForScatola;
    private JpPreviewImage jpPreviewImageForBandaCopertina;
    private JpPreviewImage jpPreviewImageForCopertina;
    private JpPreviewImage jpPreviewImageForScatola;
    private JpPreviewImage jpPreviewImageForStrisciaObliquaScatola;
    private JPanel jpPreviews;
    private JPanel jpPulsanti;
    private JLabel lbCopertina;
    private JLabel lbScatola;
    private JLabel lbSfondo3;
    // End of variables declaration//GEN-END:variables

    @Override
    public void buildCompleted(ArrayList<PreviewImage> listaPreviewImage) {
        // Starts at 2, above anything getProperScaleFactor returns (at most 1), so after the loop
        // it holds the smallest factor found. Example: a 900x600 box image in a 450x300 panel
        // gives 0.5, a 140x100 band image in a 140x100 panel gives 1, so both images are scaled by
        // 0.5.
        double minScaleFactor = 2d;
        // A null list skips both loops through the loop condition, so nothing is shown.
        for (int i = 0; listaPreviewImage != null && i < listaPreviewImage.size(); i++) {
            PreviewImage currPreviewImage = listaPreviewImage.get(i);
            double currScalefactor = getProperScaleFactor(currPreviewImage);
            if (currScalefactor < minScaleFactor) {
                minScaleFactor = currScalefactor;
            }
        }
        // Second pass: every image gets the same factor computed in the first pass.
        for (int i = 0; listaPreviewImage != null && i < listaPreviewImage.size(); i++) {
            PreviewImage currPreviewImage = listaPreviewImage.get(i);

            showImagePreview(currPreviewImage, minScaleFactor);
        }
    }

    private void showImagePreview(PreviewImage previewImage, double scaleFactorFinale) {
        // For an unknown type the lookup returns null and the image is skipped.
        JpPreviewImage panelDestinationForCurrentImage = getPanelDestination(previewImage.getType());
        if (panelDestinationForCurrentImage != null) {
            GenericImage scaledImage = previewImage.getImgPreview();
            // When the factor is exactly 1 no scaling is done, and the border below is drawn on
            // the image returned by getImgPreview.
            if (scaleFactorFinale != 1d) {
                scaledImage = scaledImage.scale(scaleFactorFinale, false);
            }
            // Draws a 1 px dark gray frame; the far edge is size minus 1 because pixel coordinates
            // start at 0, so a 300 px wide image ends at x = 299.
            scaledImage.DrawRectangle(Color.darkGray, 0, 0, scaledImage.getWidth() - 1, scaledImage.getHeight() - 1, false, 1);
            panelDestinationForCurrentImage.setImage(scaledImage, true);

            // Revalidate, lay out and repaint so the panel takes the new image size into account
            // and draws it at once.
            panelDestinationForCurrentImage.revalidate();
            panelDestinationForCurrentImage.doLayout();
            panelDestinationForCurrentImage.repaint();
        }
    }

    /**
     * Uses the panel's current on-screen size. Before the dialog has been laid out that size is 0,
     * and the factor stays 1.
     */
    private double getProperScaleFactor(PreviewImage previewImage) {
        double scaleFactor = 1d;
        JpPreviewImage panelDestinationForCurrentImage = getPanelDestination(previewImage.getType());
        int panelWidth = panelDestinationForCurrentImage.getWidth();
        int panelHeight = panelDestinationForCurrentImage.getHeight();
        if (panelWidth > 0 && panelHeight > 0) {
            GenericImage currImage = previewImage.getImgPreview();
            // Only shrinks: an image that fits inside the panel keeps factor 1 and is never
            // enlarged.
            if (currImage.getWidth() > panelWidth || currImage.getHeight() > panelHeight) {
                double scaleFactorW = (double) panelWidth / (double) currImage.getWidth();
                double scaleFactorH = (double) panelHeight / (double) currImage.getHeight();
                // The smaller ratio keeps the whole image inside both dimensions. Example: 900x600
                // in a 450x400 panel gives min(0.5, 0.667) = 0.5, so the image becomes 450x300.
                scaleFactor = Math.min(scaleFactorW, scaleFactorH);
            }
        }
        return scaleFactor;
    }

    /**
     * Maps a preview type constant to one of the four image panels, returning null for any other
     * value.
     */
    private JpPreviewImage getPanelDestination(int type) {
        JpPreviewImage panelDestination = null;

        if (type == TYPE_PREVIEW_SCATOLA) {
            panelDestination = jpPreviewImageForScatola;
        }
        else if (type == TYPE_PREVIEW_COPERTINA) {
            panelDestination = jpPreviewImageForCopertina;
        }
        else if (type == TYPE_PREVIEW_BANDA_COPERTINA) {
            panelDestination = jpPreviewImageForBandaCopertina;
        }
        else if (type == TYPE_PREVIEW_STRISCIA_OBLIQUA_SCATOLA) {
            panelDestination = jpPreviewImageForStrisciaObliquaScatola;
        }
        else {
            // The exception is only created and its stack trace printed; it is not thrown, so the
            // method returns null.
            new RuntimeException("Situazione non prevista").printStackTrace();
        }

        return panelDestination;
    }
}
