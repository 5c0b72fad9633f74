/*
 * Builds a single ItemForCollection from a prepared descriptor on a background thread, hiding its
 * name unless mostraNomeCollection is set, and closes the wait dialog when done. run calls
 * createItem and then disposes jdWait even if creation threw. getItemCreated returns the item, or
 * null if creation has not finished or has failed.
 */
package valsavo.raggruppamento;

import java.awt.image.BufferedImage;

import valsavo.awts.JdWait;
import valsavo.ordine.carrello.infos.ItemForCollectionInfos;
import valsavo.ordine.carrello.items.ItemForCollection;

public class ThreadCreateItemForCollection extends Thread{
    
    ItemForCollectionInfos itemForCollectionInfos= null;
    boolean editable= false;
    boolean mostraNomeCollection= false;
    JdWait jdWait= null;
    BufferedImage biConTrasparenza= null;
    
    public ThreadCreateItemForCollection(ItemForCollectionInfos itemForCollectionInfos, boolean editable, boolean mostraNomeCollection, JdWait jdWait, BufferedImage biConTrasparenza){
        this.itemForCollectionInfos= itemForCollectionInfos;
        this.editable= editable;
        this.mostraNomeCollection= mostraNomeCollection;
        this.jdWait= jdWait;
        this.biConTrasparenza= biConTrasparenza;
    }
    
    @Override
    public void run(){
        try {
            createItem();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        if (jdWait!=null){
            jdWait.dispose();
            jdWait.setVisible(false);
        }
    }
    
    
    ItemForCollection itemToCreate= null;
    
    /**
     * Can also be called directly without starting the thread; each call replaces the item built
     * before.
     */
    public void createItem() {
        itemToCreate = new ItemForCollection(itemForCollectionInfos, JpCreateOrderForCollectionV2.DEFAULT_SIZE_FOR_ELEMENTS, this.editable, biConTrasparenza);
        if (!mostraNomeCollection){
            itemToCreate.nascondiNome();
        }
    }
    
    public ItemForCollection getItemCreated(){
        return itemToCreate;
    }
    
}
