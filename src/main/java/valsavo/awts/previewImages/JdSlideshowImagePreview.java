/*
 * Modal dialog that steps through images supplied by a SlideshowAllegatiListener. The constructor
 * stores the listener and then calls the next-button handler once, so the first image and the
 * "curr di n" counter are filled in before the caller shows the dialog. The previous and next
 * buttons each set wait cursors, ask the listener for an image, show any non-null result in the
 * preview panel, refresh the counter and restore the cursors. OK hides and disposes the dialog.
 * The listener keeps the position and the total; the dialog stores no index of its own.
 */
package valsavo.awts.previewImages;

import java.awt.Component;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.SystemUtils;

import org.jdesktop.layout.GroupLayout;

/**
 * JdSlideshowImagePreview.java
 */
public class JdSlideshowImagePreview extends javax.swing.JDialog {

    /**
     * Source of the images and of the counter values; it must be non-null, because both navigation
     * handlers and updateIndices call it.
     */
    SlideshowAllegatiListener slideshowAllegatiListener;
    Component locationRelativeToComponent;

    /**
     * Creates new form JdSlideshowImagePreview
     */
    public JdSlideshowImagePreview(java.awt.Frame parent, SlideshowAllegatiListener slideshowAllegatiListener, Component locationRelativeToComponent) {
        // true makes the dialog modal, so the caller's setVisible(true) blocks until the dialog is
        // closed with OK.
        super(parent, true);
        initComponents();
        this.slideshowAllegatiListener = slideshowAllegatiListener;
        this.locationRelativeToComponent = locationRelativeToComponent;
        // Replaces the size that pack() chose in initComponents. For example, a 1024 x 768 parent
        // gives a 974 x 728 dialog. parent must be non-null here.
        setSize(parent.getWidth() - 50, parent.getHeight() - 40);
        setLocationRelativeTo(locationRelativeToComponent);
        // Must follow the listener assignment above, because the handler calls the listener. A
        // null event is fine, since the handler never reads it.
        jbNextActionPerformed(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpPreviewImage1 = new valsavo.awts.previewImages.JpPreviewImage();
        jpCommands = new javax.swing.JPanel();
        lbMessage = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jbPrev = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();
        jbNext = new javax.swing.JButton();

        // The window's close button does nothing, so OK is the only control here that closes the
        // dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(80, 80));
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        GroupLayout jpPreviewImage1Layout = new GroupLayout(jpPreviewImage1);
        jpPreviewImage1.setLayout(jpPreviewImage1Layout);
        jpPreviewImage1Layout.setHorizontalGroup(
            jpPreviewImage1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 663, Short.MAX_VALUE)
        );
        jpPreviewImage1Layout.setVerticalGroup(
            jpPreviewImage1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 477, Short.MAX_VALUE)
        );

        jpExt.add(jpPreviewImage1);

        // Equal minimum, preferred and maximum sizes keep the command panel at 60 x 60 whatever
        // the dialog size.
        jpCommands.setMaximumSize(new java.awt.Dimension(60, 60));
        jpCommands.setMinimumSize(new java.awt.Dimension(60, 60));
        jpCommands.setOpaque(false);
        jpCommands.setPreferredSize(new java.awt.Dimension(60, 60));
        jpCommands.setLayout(new PanelsLayoutRevisitedVertical());

        lbMessage.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text, replaced by updateIndices during the first load in the constructor.
        lbMessage.setText("1 di n");
        jpCommands.add(lbMessage);

        jPanel1.setOpaque(false);

        jbPrev.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jbPrev.setText("<");
        jbPrev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbPrevActionPerformed(evt);
            }
        });
        jPanel1.add(jbPrev);

        jbOK.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jbOK.setText("OK");
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jPanel1.add(jbOK);

        jbNext.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jbNext.setText(">");
        jbNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNextActionPerformed(evt);
            }
        });
        jPanel1.add(jbNext);

        jpCommands.add(jPanel1);

        jpExt.add(jpCommands);

        getContentPane().add(jpExt, "card2");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jbNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbNextActionPerformed

        SystemUtils.setWaitCursorMouse(jbNext);
        SystemUtils.setWaitCursorMouse(jbOK);
        SystemUtils.setWaitCursorMouse(jbPrev);
        SystemUtils.setWaitCursorMouse(this);

        // Stays null if the listener throws. The currently shown image then stays on screen.
        GenericImage img = null;
        try{
            img = slideshowAllegatiListener.getNextImageToShow();
        }catch(Throwable t){
            t.printStackTrace();
            // After any Throwable from the listener, garbage collection and finalization are
            // requested before the handler goes on.
            System.gc();
            System.runFinalization();
            System.gc();
        }

        // Runs even when no image came back. The previous handler, by contrast, refreshes the
        // counter only for a non-null image.
        updateIndices();
        if(img != null) jpPreviewImage1.setImage(img, false);

        // Still reached when the listener fails, because the Throwable is caught above, so such a
        // failure does not leave the wait cursors in place.
        SystemUtils.setHandCursorMouse(jbNext);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbPrev);
        SystemUtils.setNormalCursorMouse(this);


    }//GEN-LAST:event_jbNextActionPerformed

    private void jbPrevActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbPrevActionPerformed

        SystemUtils.setWaitCursorMouse(jbNext);
        SystemUtils.setWaitCursorMouse(jbOK);
        SystemUtils.setWaitCursorMouse(jbPrev);
        SystemUtils.setWaitCursorMouse(this);

        GenericImage img = null;
        try{
            img = slideshowAllegatiListener.getPreviousImageToShow();
        }catch(Throwable t){
            t.printStackTrace();
        }
        if(img != null){
                jpPreviewImage1.setImage(img, false);
                updateIndices();
        }

        SystemUtils.setHandCursorMouse(jbNext);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbPrev);
        SystemUtils.setNormalCursorMouse(this);
    }//GEN-LAST:event_jbPrevActionPerformed

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed

        // Hiding first releases the caller blocked in setVisible(true). dispose then frees the
        // window's native resources.
        setVisible(false);
        dispose();

    }//GEN-LAST:event_jbOKActionPerformed

    private void updateIndices(){
            int n = slideshowAllegatiListener.getNumTotaleDiAllegati();
            int curr = slideshowAllegatiListener.getCurrentAllegatoIndex();
                   // Shows the numbers exactly as the listener reports them: index 2 of 5 appears
                   // as "2 di 5". Whether counting starts at 0 or 1 is up to the listener.
                   lbMessage.setText("" + curr +  " di " + n );
    }
        // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton jbNext;
    private javax.swing.JButton jbOK;
    private javax.swing.JButton jbPrev;
    private javax.swing.JPanel jpCommands;
    private javax.swing.JPanel jpExt;
    private valsavo.awts.previewImages.JpPreviewImage jpPreviewImage1;
    private javax.swing.JLabel lbMessage;
    // End of variables declaration//GEN-END:variables

        }
