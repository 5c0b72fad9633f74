/*
 * Declares the callbacks an item uses while sending: show a status text and icon, pass a file's
 * bytes with a source and a target name and get a String back, and adjust the files-sent and
 * progress-bar counters.
 */
package valsavo.ordine.carrello.infos;

import javax.swing.ImageIcon;

import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;

public interface ItemForOrderInfoSendingListener {
    
    public void updateInfosGrafiche(String text, ImageIcon icon);
    public String sendFile(String sorgente, byte[] content, String fileVersoUpload)  throws ThreadCustomAborterException, ThreadAbortedByApplication;
    public void incrementNumberOfFilesSent();    
    public void decrementNumberOfFilesSent();
    public void incrementaMaximumForProgressBarTotale();
}
