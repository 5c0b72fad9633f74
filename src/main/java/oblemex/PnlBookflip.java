/*
 * Builds a JavaFX page-flip book inside a Swing panel from a cover image and a list of two-page
 * spread images. Once the panel is larger than 2x2 pixels, the private showBook sizes the book to
 * the panel and cuts every image into halves. It scales the halves to the page size, registers
 * them in page order through the static BookFlip.addImage, and then creates and centers the book
 * component. A resize listener repeats the whole rebuild, and destroy releases the images and the
 * book.
 */
package oblemex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javafx.scene.image.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

import quavitec.bookflip.BookFlip;

import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.Resize;

public class PnlBookflip extends JPanel {
    
    private static final int MAX_PIXEL=500;
    
    /**
     * Kept by reference so resizes can rebuild the book; destroy therefore clears the caller's own
     * list.
     */
    GenericImage copertina=null;
    ArrayList<GenericImage> gImages=null;
    
    BookFlip bookFx;
    
    /**
     * Swing component returned by BookFlip.getScene, placed by hand because the layout manager is
     * null.
     */
    JComponent bookFxPanel=null;
    
    public PnlBookflip() {
        initComponents();
    }
    
    private void initComponents() {

        setName("Form");
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // the book panel is positioned manually
        this.setLayout(null);
    }
    
    private void formComponentResized(ComponentEvent evt) {
        int i=0;
        // Only rebuilds after showBook has supplied images; resizes before that are ignored.
        if (this.getSize().width>0 && this.getSize().height>0 && gImages!=null){
            showBook();
        }
    }
    
    public void showBook(GenericImage copertina, ArrayList<GenericImage> gImages){
        this.copertina=copertina;
        this.gImages=gImages;
        if (this.getSize().width>2 && this.getSize().height>2){
            showBook();
        }
    }
    
    /**
     * Synchronized because both resize events and the public showBook lead here.
     */
    private synchronized void showBook(){
        if (this.getSize().width>2 && this.getSize().height>2){
            // Tears down the previous book so that a rebuild leaves a single scene component in
            // the panel.
            if (this.bookFx!=null){
                bookFx.destroy();
                this.remove(bookFxPanel);
                bookFx=null;
                bookFxPanel=null;
            }
            // For an 800x640 panel both margins are 80, so the size passed on is at most 760x480;
            // each page then gets half of the returned width.
            int verticalMarginPX=this.getSize().height/8;
            int horizontalMarginPX=verticalMarginPX;
            Color borderColor=new Color(210, 210, 210);
            Resize.setMaxQuality();
            Dimension bookSize=calculateBookSize(copertina, gImages, 
                    new Dimension(this.getSize().width - horizontalMarginPX/2, this.getSize().height-verticalMarginPX*2));
            Dimension pageSize=new Dimension(bookSize.width/2, bookSize.height);
            
            // The right half of the cover is the front; a copy filled with the border color is
            // added before it as a blank first page.
            GenericImage imgTmp=copertina.getSubimage(copertina.getWidth()/2, 0, 
                    copertina.getWidth()/2, copertina.getHeight());
            imgTmp=imgTmp.scale(pageSize.width, pageSize.height, false);
            GenericImage imgTmp2=imgTmp.clone();
            imgTmp2.fill(borderColor);
            Image imgFx=javafx.ext.swing.SwingUtils.toFXImage(imgTmp2.getBufferedImage());
            BookFlip.addImage(imgFx);
            imgTmp2=null;
            imgFx=javafx.ext.swing.SwingUtils.toFXImage(imgTmp.getBufferedImage());
            BookFlip.addImage(imgFx);
            // Each spread adds its left half, then its right half, so with 3 spreads the book
            // holds 2+6+2 = 10 page images.
            for (int i=0; i<gImages.size(); i++){
                imgTmp=gImages.get(i).getSubimage(0, 0, gImages.get(i).getWidth()/2, gImages.get(i).getHeight());
                imgTmp=imgTmp.scale(pageSize.width, pageSize.height, false);
                imgFx=javafx.ext.swing.SwingUtils.toFXImage(imgTmp.getBufferedImage());
                BookFlip.addImage(imgFx);
                imgTmp=gImages.get(i).getSubimage(gImages.get(i).getWidth()/2, 0, 
                        gImages.get(i).getWidth()/2, gImages.get(i).getHeight());
                imgTmp=imgTmp.scale(pageSize.width, pageSize.height, false);
                imgFx=javafx.ext.swing.SwingUtils.toFXImage(imgTmp.getBufferedImage());
                BookFlip.addImage(imgFx);
            }
            // The cover's left half closes the book as the back, followed by a plain gray page.
            imgTmp=copertina.getSubimage(0, 0, copertina.getWidth()/2, copertina.getHeight());
            imgTmp=imgTmp.scale(pageSize.width, pageSize.height, false);
            imgFx=javafx.ext.swing.SwingUtils.toFXImage(imgTmp.getBufferedImage());
            BookFlip.addImage(imgFx);
            imgTmp2=imgTmp.clone();
            imgTmp2.fill(Color.GRAY);
            imgFx=javafx.ext.swing.SwingUtils.toFXImage(imgTmp2.getBufferedImage());
            BookFlip.addImage(imgFx);
            imgTmp2=null;
            
            if (bookFxPanel!=null){
                this.remove(bookFxPanel);
            }
            bookFx=
                    BookFlip.create(bookSize.width, bookSize.height, horizontalMarginPX, verticalMarginPX, javafx.scene.paint.Color.color(0.95f, 0.95f, 0.95f));
            bookFxPanel=bookFx.getScene();
            // Centers the component in the panel by its preferred size, which also becomes its
            // actual size because no layout manager sizes it.
            bookFxPanel.setLocation((int)(this.getSize().width-bookFxPanel.getPreferredSize().getWidth())/2, 
                    (int)(this.getSize().height-bookFxPanel.getPreferredSize().getHeight())/2);
            bookFxPanel.setSize(bookFxPanel.getPreferredSize());
            this.add(bookFxPanel);
            this.invalidate();
            this.doLayout();
            this.repaint();
        }
    }
    
    public Dimension calculateBookSize(GenericImage copertina, ArrayList<GenericImage> gImages, Dimension maxSize){
        Dimension result=null;
        // The cover sets the proportions when present; otherwise the first spread does, which
        // needs a non-empty list.
        if (copertina!=null){
            result=copertina.getDimension();
        } else {
            result=gImages.get(0).getDimension();
        }
        result=Sizes.calcolaMisureMassime(result, maxSize);
        return result;
    }
    
    public void destroy(){
        this.copertina=null;
        if (this.gImages!=null){
            this.gImages.clear();
        }
        this.gImages=null;
        if (bookFx!=null){
            bookFx.destroy();
        }
        bookFx=null;
    }
}
