/*
 * Polls a download's temporary file on a background thread and reports its growing size to a
 * CvsListener. It looks in the "CVS" folder beside the watched file for exactly one "tmp" entry,
 * gives up with -1 if none shows up after two checks, and otherwise reports the length every 100
 * ms until the file disappears, ending with -1. A static list keeps only one watcher alive: each
 * new thread kills every registered thread before adding itself, and removes itself when it
 * finishes.
 */
package valsavo.cvsutils;

import java.io.File;
import java.util.ArrayList;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadCheckFileProgression extends ThreadExtended
{

    /**
     * Shared by all instances and only changed through the synchronized static methods below.
     */
    public static ArrayList<ThreadCheckFileProgression> listaThreads = new ArrayList<ThreadCheckFileProgression>();
    
    File currFile;
    CvsListener cvsListener;

    public ThreadCheckFileProgression(File currFile, CvsListener cvsListener)
    {
        this.currFile = currFile;
        this.cvsListener = cvsListener;
    }

    @Override
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication
    {
        // The "CVS" subfolder inside the watched file's parent directory.
        RecursiveFileVital currCvsDir = new RecursiveFileVital(currFile.getParent(), "CVS");
                        
        // Stoppo tutti gli altri thread che stanno girando
        stopPreviousThreads();

        // Allows one retry: a first miss sleeps 100 ms and sets this flag, a second miss reports
        // -1 and ends, so the file must appear within roughly 200 ms.
        boolean alreadySleeped = false;
        
        // Registered only after stopPreviousThreads, so the thread does not kill itself.
        addToListaThreads(this);

        RecursiveFileVital currTmpFile = null;
        // Mi metto in attesa che il <file>.tmp venga generato dalla procedura di download                        
        do
        {
            RecursiveFileVital [] files = currCvsDir.listRecursiveFiles("tmp", true);
            // Exactly one entry is required; zero or several count as a miss.
            if(files != null && files.length == 1)
            {
                currTmpFile = files[0];
            }
            else
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException ex)
                {
                }

                if (alreadySleeped)
                {
                    // Notifico evento -1
                    cvsListener.fileProgression(-1L);                    
                    // Deregisters on every exit path, so the list holds only running watchers.
                    removeFromListaThreads(this);
                    return;
                }
                else
                {
                    alreadySleeped = true;
                    
                }
            }
        }
        while (currTmpFile == null);

        // --------------------------------------------------------------
        // Ora notifico la dimensione del file finché esiste
        // --------------------------------------------------------------
        do
        {
            // Notifico l'evento per la grandezza del file
            cvsListener.fileProgression(currTmpFile.length());

            try
            {
                // 100 ms polling; once the file is gone the loop stops, so the last size reported
                // is from before it vanished.
                Thread.sleep(100);
            }
            catch (InterruptedException ex)
            {
                // Non gestito!
            }
            
        }
        while (currTmpFile.exists());
        
        // -1 signals the end of progress to the listener, just as in the early exit above.
        cvsListener.fileProgression(-1L);
        removeFromListaThreads(this);

    }

    public static synchronized void addToListaThreads(ThreadCheckFileProgression t)
    {        
        listaThreads.add(t);
    }

    public static synchronized void removeFromListaThreads(ThreadCheckFileProgression t)
    {
        listaThreads.remove(t);
    }

    public static synchronized void stopPreviousThreads()
    {
        if (listaThreads.size() > 0)
        {
            for (int i = 0; i < listaThreads.size(); i++)
            {
                ThreadCheckFileProgression t = listaThreads.get(i);
                t.killThread();
            }
        }

        // The list is replaced, not cleared; a killed thread that later calls
        // removeFromListaThreads acts on the new list, where it no longer appears.
        listaThreads = new ArrayList<ThreadCheckFileProgression>();

    }

}
