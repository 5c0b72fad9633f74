/*
 * Runs MyCVSRoot.repairAndUpdate for one module on a background thread, using the progress dialog
 * as the listener for messages, the file total and errors.
 */
package valsavo.cvsutils;

import java.io.File;

import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadCvsRepairAndUpdate extends ThreadExtended
{

    String cvsConnectionString;
    String localPath;
    String modulo;
    CvsListener cvsListener;
    File[] noDeleteFiles;

    int estimatedNumFilesToDownload = -1;

    public ThreadCvsRepairAndUpdate(String cvsConnectionString, String localPath, String modulo,
            File[] noDeleteFiles, JdShowCvsProgress jdShowCvsProgress, int estimatedNumFilesToDownload)
    {
        this.cvsConnectionString = cvsConnectionString;
        this.localPath = localPath;
        this.modulo = modulo;
        this.noDeleteFiles = noDeleteFiles;
        // The dialog serves as the CvsListener that receives progress and the error from main.
        this.cvsListener = jdShowCvsProgress;
        this.estimatedNumFilesToDownload = estimatedNumFilesToDownload;
        // The dialog is also handed to the thread base class.
        setListner(jdShowCvsProgress);
    }

    @Override
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication
    {
        System.out.println("ThreadCvsRepairAndUpdate on " + modulo);
        // A new MyCVSRoot per run, so no connection or listener state is shared with other
        // threads.
        MyCVSRoot cvsr = new MyCVSRoot(cvsConnectionString, noDeleteFiles, cvsListener, estimatedNumFilesToDownload);
        try
        {
            cvsr.repairAndUpdate(localPath, modulo);
        }
        catch (Throwable ex)
        {
            // Throwable is caught so every failure, checked or not, reaches the dialog instead of
            // ending the thread silently.
            cvsListener.errorOccurred(ex);
        }
    }
}
