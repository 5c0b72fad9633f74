/*
 * Creates one ObjectListItem for a file path on a background thread, then disposes the wait
 * dialog. addItem uses the supplied factory when there is one. Otherwise it uses an
 * ImageObjectListItem sized with the default item width and height of JpChoseImageFilesV2, and it
 * can attach ImageInfos built from the item's image path. getItemCreated returns null until run
 * has finished, or when creation failed.
 */
package valsavo.raggruppamento;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdWait;
import valsavo.awts.ObjectListItem;
import valsavo.awts.ObjectListItemFactory;
import valsavo.tblimaging2.images.ImageInfos;

public class ThreadCreateItemForJpChoseImageFiles extends Thread{
    
    ObjectListItemFactory objectListItemFactory= null;
    String filePath= null;
    int index;
    boolean editable= false;
    boolean createImageInfos= false;
    JdWait jdWait= null;
    
    public ThreadCreateItemForJpChoseImageFiles(ObjectListItemFactory objectListItemFactory, String filePath, boolean editable, boolean createImageInfos, JdWait jdWait){
        this.objectListItemFactory= objectListItemFactory;
        this.createImageInfos= createImageInfos;
        this.filePath= filePath;
        this.editable= editable;
        this.jdWait= jdWait;
    }
    
    @Override
    public void run(){
        try {
            addItem();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        if (jdWait!=null){
            jdWait.dispose();
            jdWait.setVisible(false);
        }
    }


    private void addItem() {
        if (objectListItemFactory != null){
            itemToCreate = objectListItemFactory.createObjectListItem(filePath, this.editable);
        } else{
            itemToCreate = new ImageObjectListItem(filePath, JpChoseImageFilesV2.DEFAULT_ITEM_WIDTH, JpChoseImageFilesV2.DEFAULT_ITEM_HEIGHT);
        }
        
        // ImageInfos is built from the item's imagePath, not from filePath, so it follows whatever
        // path the factory stored in the item.
        if (createImageInfos){
            itemToCreate.customInfos = new ImageInfos(itemToCreate.imagePath);
        }
    }
    
    private ObjectListItem itemToCreate= null;
    
    public ObjectListItem getItemCreated(){
        return itemToCreate;
    }
    
}
