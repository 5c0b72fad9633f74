/*
 * Runs a background loop that loads missing 95 by 95 thumbnails for the items of a CImageList. It
 * starts paused and, while paused, only sleeps 250 ms per turn. Unpausing or selectionChanged
 * triggers a pass over getAllItems that loads each item lacking both an icon and a prior error,
 * repainting the list after each one. kill sets stop, which the loop checks between items and at
 * the end of each turn, and every exit lowers the static count numberOfThreadsRunning.
 */
package valsavo.utils.filesystem;

import valsavo.utils.LLJTUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;

public class ThreadLoadImages extends Thread {
  private volatile boolean stop;
  public volatile boolean paused = true;
  private volatile boolean isSelectionChanged = false;
  CImageList imageList = null;
  private static volatile int numberOfThreadsRunning = 0;

  public ThreadLoadImages(CImageList imageList) {
    this.imageList = imageList;
    this.paused = true;
  }

  public boolean isKilled() {
    return this.stop;
  }

  public void kill() {
    this.stop = true;
    this.paused = false;
  }

  public void run() {
    synchronized (ThreadLoadImages.class) { numberOfThreadsRunning++; }
    // Clears stop on entry, so kill takes effect only once run has begun.
    this.stop = false;

    Object[] items = null;
    CImageListItem itemList = null;
    int fotoCounter;

    while (true) {
      if (this.stop) {
        synchronized (ThreadLoadImages.class) { numberOfThreadsRunning--; }
        return;
      }

      fotoCounter = 0;

      try {
        if (!paused || isSelectionChanged) {
          isSelectionChanged = false;

          try {
            items = imageList.getAllItems();
          } catch (Exception e) {
            e.printStackTrace();
            items = null;
          }

          if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
              if (this.stop) {
                synchronized (ThreadLoadImages.class) { numberOfThreadsRunning--; }
                return;
              }

              itemList = (CImageListItem) items[i];

              if (itemList != null && itemList.fileInfo != null &&
                  itemList.fileInfo.icon == null && !itemList.fileInfo.errorOccurred) {

                try {
                  itemList.fileInfo.icon = LLJTUtils.getThumbnailImageIcon(
                      itemList.fileInfo.fullPath, 95, 95);
                } catch (Throwable ex) {
                  System.out.println("Errore nella lettura di " + itemList.fileInfo.fullPath + " per il recupero dell'anteprima..." + ex.getMessage());
                  // Marking the error keeps this file from being tried again on later passes.
                  itemList.fileInfo.errorOccurred = true;
                  this.sleep(500);
                }

                if (++fotoCounter == 20) {
                  this.yield();
                  fotoCounter = 0;
                }

                imageList.repaint();
              }

              if (this.isSelectionChanged) {
                items = imageList.getAllItems(); //ricarico la lista...
                break;
              }
            }

            // A selection change during the pass keeps the thread unpaused for a fresh pass;
            // otherwise it pauses until the next change.
            if (this.isSelectionChanged) {
              this.isSelectionChanged = false;
              paused = false;
            } else {
              paused = true;
            }
          } else if (items==null || items.length == 0) //niente da visualizzare...
            paused = true;

          // The wait grows with the number of running instances: with three threads, each waits
          // 450 ms.
          super.sleep(150*this.numberOfThreadsRunning);
          this.yield();

          //Libera la memoria dopo un ciclo di lettura
          if (fotoCounter>=0) {
            System.gc();
            System.runFinalization();
            System.gc();
            fotoCounter=-1;
          }
        } else { //paused
          super.sleep(250);
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      }

      if (this.stop) {
        synchronized (ThreadLoadImages.class) { numberOfThreadsRunning--; }
        return;
      }
    }
  }

  public void selectionChanged() {
    this.isSelectionChanged = true;
    this.paused = false;
  }
}
