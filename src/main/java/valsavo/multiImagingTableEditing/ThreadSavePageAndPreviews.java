/*
 * Runs a page-and-preview save on its own thread. The constructor stores the panel, an optional
 * painting dialog and the save arguments, and run() passes those arguments unchanged to
 * parentPanel.savePagesAndPreviews. Around that call, run() sets wait cursors on the panel and on
 * all previews, then restores hand and normal cursors. Last, it hides and disposes the dialog if
 * one was given.
 */
package valsavo.multiImagingTableEditing;

import valsavo.awts.JdPainting;
import valsavo.utils.SystemUtils;

public class ThreadSavePageAndPreviews  extends Thread{
    boolean buttonOkPressed;
    SinglePagePerProduct currentComponent;
    
    int numFogli;
    int productPreviewWidth;
    int productPreviewHeight;
    
    JpEditPage parentPanel;
    JdPainting jdPainting;

    public ThreadSavePageAndPreviews(JpEditPage parentPanel,JdPainting jdPainting,
            boolean buttonOkPressed,
            SinglePagePerProduct currentComponent, 
            int numFogli, 
            int productPreviewWidth, 
            int productPreviewHeight) {
        this.parentPanel=parentPanel;
        this.jdPainting=jdPainting;
        this.buttonOkPressed=buttonOkPressed;
        this.currentComponent=currentComponent;
    
        this.numFogli = numFogli;
        this.productPreviewWidth = productPreviewWidth;
        this.productPreviewHeight = productPreviewHeight;
        
    }
    
    @Override
    public void run() {
        SystemUtils.setWaitCursorMouse(parentPanel);
        parentPanel.setWaitCursorMouseForAllPreviews();
        // This call blocks this thread, so the cursors are restored only after the save returns.
        parentPanel.savePagesAndPreviews(buttonOkPressed, currentComponent, numFogli, productPreviewWidth, productPreviewHeight);
        parentPanel.setHandCursorMouseForAllPreviews();

        SystemUtils.setNormalCursorMouse(parentPanel);
    // A null jdPainting is accepted; the dialog step is then skipped.
    if(jdPainting!=null){
        jdPainting.setVisible(false);
        jdPainting.dispose();
    }
    }
}
