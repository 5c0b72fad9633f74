/*
 * Caches image items by full path so callers asking for the same path share one instance, counting
 * how many hold it. It also fills missing thumbnails lazily. getRespective registers an item or
 * returns the one already stored and raises its count. releaseRespective drops the entry when its
 * last holder releases it. loadNextItem loads one missing thumbnail per call and repaints the
 * container. startThread hands this collection to a CThreadFileImageItemLoader, and stopThread or
 * destroy end that thread. The three table methods are synchronized on the collection.
 */
package valsavo.utils.cImage;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import valsavo.utils.Resize;

public class CFileImageItemCollection {

    //--------------------------------------------------------------------------------------------------

    private Hashtable htItemList;
    private Toolkit toolKit;

    private CThreadFileImageItemLoader threadLoader;
    private Component container;

    //------------------------------------------------------------------------------------------------------------
    public CFileImageItemCollection(Component container)
    {
        this.container      = container;
        toolKit             = Toolkit.getDefaultToolkit();
        htItemList          = new Hashtable();
    }
    //------------------------------------------------------------------------------------------------------------

    public synchronized CFileImageItem getRespective(CFileImageItem item)
    {
        CFileImageItem respectiveItem = null;
        // Hashtable accepts no null keys, so an item whose fullPath is null makes this throw
        // NullPointerException.
        if (!htItemList.containsKey(item.fullPath)) {
            htItemList.put(item.fullPath, item);
            respectiveItem = item;
        } else {
            // For a known path the argument is dropped and the stored item is returned, so callers
            // must keep the return value; two different objects with one path both get the first,
            // whose count then reads 2.
            respectiveItem = (CFileImageItem) htItemList.get(item.fullPath);
        }
        
        respectiveItem.refererCount++;
        return respectiveItem;
    }
    //------------------------------------------------------------------------------------------------------------

    public synchronized void releaseRespective(CFileImageItem item)
    {
        // Releasing a path that is not registered does nothing.
        if (htItemList.containsKey(item.fullPath)) {
            CFileImageItem itemTmp = (CFileImageItem) htItemList.get(item.fullPath);
            // A count of 1 here means this is the last holder.
            if(itemTmp.refererCount==1)
            {
                htItemList.remove(item.fullPath);
            }
            item.refererCount--;
        }
    }
    //------------------------------------------------------------------------------------------------------------

    public synchronized boolean loadNextItem() {
        boolean newImageLoaded = false;
        // Hashtable enumeration order is unspecified, so the thumbnail loaded next does not follow
        // insertion order.
        Enumeration enumItems = htItemList.elements();
        while (enumItems.hasMoreElements()) {
            CFileImageItem itemTmp = (CFileImageItem) enumItems.nextElement();
            if (itemTmp.icon != null) {
                continue;
            }
            // Toolkit.getImage may return a cached image for the same file name;
            // Resize.resizeImage is asked for a 70x70 result.
            Image img = toolKit.getImage(itemTmp.fullPath);
            new Resize();
            itemTmp.icon = new ImageIcon();
            itemTmp.icon.setImage(Resize.resizeImage(img , 70, 70));
            newImageLoaded      = true;
            
            container.repaint();
            // Only one image is loaded per call, keeping the lock short; true means work was done
            // and more may remain, false means every item already has an icon.
            break;
        }
        return newImageLoaded;
    }

    //------------------------------------------------------------------------------------------------------------
    public void destroy()
    {
        // Needs startThread to have run first; join waits for the loader to end, and an interrupt
        // only cuts the wait short.
        threadLoader.kill();
        try {
            threadLoader.join();
        } catch (InterruptedException ex) {
        }
        threadLoader = null;
    }
    //------------------------------------------------------------------------------------------------------------
    public void stopThread() {
        // Does nothing when no loader is running.
        if (threadLoader != null && threadLoader.isAlive()) {
            threadLoader.kill();
            try {
                threadLoader.join();
            } catch (InterruptedException ex) {
            }
            threadLoader = null;
        }
    }
    //------------------------------------------------------------------------------------------------------------

    public void startThread() {
        // A previous loader is only sent kill, not joined, before the new one replaces it.
        if (threadLoader != null) {
            threadLoader.kill();
        }
        threadLoader = new CThreadFileImageItemLoader(this);
        threadLoader.start();
    }
    //------------------------------------------------------------------------------------------------------------


}
