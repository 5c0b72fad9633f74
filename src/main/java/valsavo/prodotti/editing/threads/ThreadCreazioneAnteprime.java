/*
 * Builds preview images for the items of an object list until the thread is stopped or killed.
 * Each pass rereads the list. In polling mode it builds and refreshes the first missing preview,
 * then restarts with a fresh read. With stopIfListIsComplete set, it builds every missing preview
 * in one sweep and ends after the last item. getListaAnteprime hands out previews only when none
 * is missing.
 */
package valsavo.prodotti.editing.threads;

import java.awt.Component;
import java.util.ArrayList;

import valsavo.awts.JpObjectList;
import valsavo.kit.ObjectListItemPerSceltaFoto;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadCreazioneAnteprime extends ThreadExtended {

    JpObjectList jpObjectList;
    /**
     * When true, the loop makes one sweep and ends. When false, it polls without end and refreshes
     * each preview as soon as it is built.
     */
    private boolean stopIfListIsComplete = false;

    public ThreadCreazioneAnteprime(JpObjectList jpObjectList) {
        this.jpObjectList = jpObjectList;
    }

    @Override
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        System.out.println("ThreadCreazioneAnteprime");

	// The label on the outer loop lets the inner code either leave everything or restart a pass
	// with a freshly read item list.
	nextItem:

        while (!isStoppedByUser() && !isKilledByApplication()) {
            Component[] items = jpObjectList.getAllItems();

            for (int i = 0; items != null && i < items.length; i++) {
                ObjectListItemPerSceltaFoto currObjectListItemPerSceltaFoto = (ObjectListItemPerSceltaFoto) items[i];
                if (isStoppedByUser() || isKilledByApplication()) {
                    break nextItem;
                }

                if (currObjectListItemPerSceltaFoto.needBuildAnteprima()) {
                    currObjectListItemPerSceltaFoto.buildAnteprima();

                    if (!stopIfListIsComplete) {
                        currObjectListItemPerSceltaFoto.refreshPreview();
                        // after a refreshed preview, restart from a fresh item list
                        continue nextItem;
                    }
                }

                // Reached on the last item only when no continue happened. For example, with three
                // items already built, i is 2 here, so the thread either ends or waits 800 ms and
                // then rereads the list.
                if (i == items.length - 1) {
                    if (isStopIfListIsComplete()) {
                        break nextItem;
                    } else {
                        mySleep(800);
                    }
                }
            }

            // A null or empty list skips the for loop entirely, so this short wait keeps the outer
            // loop from spinning.
            if (items == null || items.length == 0) {
                mySleep(350);
            }
        }
    }

    public ArrayList<GenericImage> getListaAnteprime() {
        ArrayList<GenericImage> listaAnteprime = new ArrayList<GenericImage>();

        Component[] items = jpObjectList.getAllItems();

        for (int i = 0; items != null && i < items.length; i++) {
            ObjectListItemPerSceltaFoto currObjectListItemPerSceltaFoto = (ObjectListItemPerSceltaFoto) items[i];

            // Returns null as soon as one item still needs its preview, so callers get either all
            // previews or none.
            if (currObjectListItemPerSceltaFoto.needBuildAnteprima()) {
                return null;
            } else {
                listaAnteprime.add(currObjectListItemPerSceltaFoto.getImageAnteprima());
            }
        }

        return listaAnteprime;
    }

    private void mySleep(long millis) {
        try {
            sleep(millis);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * @return the stopIfListIsComplete
     */
    public boolean isStopIfListIsComplete() {
        return stopIfListIsComplete;
    }

    /**
     * @param stopIfListIsComplete the stopIfListIsComplete to set
     */
    public void setStopIfListIsComplete(boolean stopIfListIsComplete) {
        this.stopIfListIsComplete = stopIfListIsComplete;
    }
}
