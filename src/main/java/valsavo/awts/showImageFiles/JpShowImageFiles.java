/*
 * Turns an array of files into image items of a given size and appends them to an object list
 * panel, which is the only child of this panel.
 */
package valsavo.awts.showImageFiles;

import java.awt.Color;

import javax.swing.JPanel;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JpObjectList;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.gun.rfile.RecursiveFileVital;

public class JpShowImageFiles extends JPanel {
    private JpObjectList jpObjectList1;

    /** Creates new form JpShowImageFiles */
    public JpShowImageFiles() {
        initComponents();
    }

    /**
     * A null array adds nothing. Each file becomes an item scaled to imageW x imageH with a white
     * border. Items are appended after any already added, since nothing here clears the list. A
     * null entry throws when its path is read.
     */
    public void setListaImagesToShow(RecursiveFileVital[] listaImages, int imageW, int imageH){
        for(int i=0;listaImages!=null && i<listaImages.length;i++){
            RecursiveFileVital file = listaImages[i];
            ImageObjectListItem o = new ImageObjectListItem(file.getAbsolutePath(), imageW, imageH, true);
            o.setBorderColor(Color.white);
            jpObjectList1.addObjectListItem(o);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpObjectList1 = new JpObjectList();

        setLayout(new PanelsLayoutRevisitedVertical());
        add(jpObjectList1);

    }// </editor-fold>//GEN-END:initComponents

}
