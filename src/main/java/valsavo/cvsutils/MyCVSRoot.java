/*
 * Runs CVS commands (update, diff, a remote dry-run checkout, checkout, add, remove, commit) with
 * the NetBeans CVS client over a pserver connection against a local working directory. Each
 * command method first calls startConnection, which aborts the previous client and builds a fresh
 * parsed root, global options, connection, Client and BasicListener for the given directory. Lists
 * of differing files are read back from that listener's fields right after the command ends. The
 * revert and repair path chains remoteDiff, deleteDiffs and checkout: reported files are deleted
 * from disk unless they resolve outside destDir or lie under a path in noDeleteFiles, and the
 * module is then checked out again.
 */
package valsavo.cvsutils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.SystemUtils;

import org.netbeans.lib.cvsclient.CVSRoot;
import org.netbeans.lib.cvsclient.Client;
import org.netbeans.lib.cvsclient.admin.StandardAdminHandler;
import org.netbeans.lib.cvsclient.command.CommandException;
import org.netbeans.lib.cvsclient.command.GlobalOptions;
import org.netbeans.lib.cvsclient.command.add.AddCommand;
import org.netbeans.lib.cvsclient.command.checkout.CheckoutCommand;
import org.netbeans.lib.cvsclient.command.commit.CommitCommand;
import org.netbeans.lib.cvsclient.command.diff.DiffCommand;
import org.netbeans.lib.cvsclient.command.remove.RemoveCommand;
import org.netbeans.lib.cvsclient.command.unedit.UneditCommand;
import org.netbeans.lib.cvsclient.command.update.UpdateCommand;
import org.netbeans.lib.cvsclient.connection.AuthenticationException;
import org.netbeans.lib.cvsclient.connection.PServerConnection;

public class MyCVSRoot
{

    /**
     * Loaded once for the class; it supplies the message that revertModificationsAndUpdate shows
     * before its checkout.
     */
    private static ResourceBundle resources = ResourceBundle.getBundle("valsavo/cvsutils/resources/JdShowCvsProgress");

    public String connectionType;
    public String user;
    public String host;
    public String repository;

    String cvsConnectionString;
    GlobalOptions globalOptions;
    PServerConnection con;
    /**
     * Null until the first startConnection, then replaced by every command, so it always refers to
     * the client of the most recent operation.
     */
    public Client client = null;
    /**
     * Replaced by every startConnection; diff and remoteDiff read their results from this object,
     * so another command on the same instance in between would lose them.
     */
    BasicListener currentBasicListener;
    CvsListener cvsListener;
    /**
     * Files to keep, together with everything beneath them; null means deleteDiffs protects
     * nothing.
     */
    File[] noDeleteFiles;

    /**
     * Any value of zero or less means no estimate; it is only used when the remote diff yields no
     * files.
     */
    int estimatedNumFilesToDownload = -1;

    String[] dirsToIgnore =
        {
        "bin/images"};

    public MyCVSRoot(String cvsConnectionString, File[] noDeleteFiles, CvsListener cvsListener) throws IllegalArgumentException
    {
        // -1 means no estimate of the download size.
        this(cvsConnectionString, noDeleteFiles, cvsListener, -1);
    }

    public MyCVSRoot(String cvsConnectionString, File[] noDeleteFiles, CvsListener cvsListener, int estimatedNumFilesToDownload) throws IllegalArgumentException
    {
        // Only stores the settings; nothing connects until a command method calls startConnection.
        this.cvsConnectionString = cvsConnectionString;
        this.cvsListener = cvsListener;
        this.noDeleteFiles = noDeleteFiles;
        this.estimatedNumFilesToDownload = estimatedNumFilesToDownload;
    }

    public void startConnection(String destDir)
    {
        // Tears down the previous client first, so each command runs on a new client and listener
        // and never reuses the state of an earlier command.
        closeConnection();

        // The one parsed root feeds the global options, the connection and the listener, so all
        // three name the same repository.
        CVSRoot cvsroot = CVSRoot.parse(cvsConnectionString);

        globalOptions = new GlobalOptions();

        globalOptions.setCVSRoot(cvsroot.toString());

        con = new PServerConnection(cvsroot);
        
        currentBasicListener = new BasicListener();
        currentBasicListener.setCvsListener(cvsListener);
        currentBasicListener.setWorkingDirectory(destDir);
        currentBasicListener.setServerCvsrootDir(cvsroot.getRepository());

        client = new Client(con, new StandardAdminHandler());

        // Registered before any executeCommand, so the listener receives every event of the
        // command that follows.
        client.getEventManager().addCVSListener(currentBasicListener);

        client.setLocalPath(destDir);        
    }

    public void closeConnection()
    {
        if (client != null)
        {
            client.abort();
        }
        // Dropped here; startConnection installs a new listener right after this call.
        currentBasicListener = null;                
        if(con != null)
        {
            try
            {
                con.close();
            }
            catch (IOException ex)
            {
                // A failed close is only logged, so the new connection in startConnection still
                // goes ahead.
                ex.printStackTrace();
            }
        }
    }

    public void unedit(String destDir)
    {

        startConnection(destDir);

        UneditCommand unedit = new UneditCommand();

        try
        {

            // Failures are printed and swallowed, so callers never learn that unedit failed.
            client.executeCommand(unedit, globalOptions);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void update(String destDir)
    {

        startConnection(destDir);

        currentBasicListener.setCurrentOperation(BasicListener.OP_UPDATE);

        UpdateCommand cmd = new UpdateCommand();
        cmd.setCVSCommand('q', "update");
        // -d and -P are the standard cvs update switches that create new directories and prune
        // empty ones.
        cmd.setCVSCommand('d', "");
        cmd.setCVSCommand('P', "");

        try
        {

            client.executeCommand(cmd, globalOptions);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Unlike unedit and diff, a failure is rethrown unchecked, so the caller sees it.
            throw new RuntimeException(e);
        }
    }

    public void revertModificationsAndUpdate(String destDir, String modulo) throws AuthenticationException, CommandException
    {
        // With false the module is always checked out again, even when no file differs.
        revertModificationsAndUpdate(destDir, modulo, false);
    }

    /**
     * Deletes the files that differ, then checks the module out again so they are fetched fresh.
     * filesDiffs comes from the listener that remoteDiff left behind, not from a call to diff.
     * When dontUpdateIfNothingDiffers is true, the checkout is skipped only if both lists are null.
     */
    public void revertModificationsAndUpdate(String destDir, String modulo, boolean dontUpdateIfNothingDiffers) throws AuthenticationException, CommandException
    {
        // remoteDiff must run first: it starts the connection whose new listener the next line
        // reads, so reading before it would see the previous command's listener.
        Vector<String> remoteFilesDiffs = remoteDiff(destDir, modulo);
        Vector<String> filesDiffs = currentBasicListener.fileDiffers;

        if (filesDiffs != null)
        {
            // Local differences are deleted before remote ones; a path reported in both lists is
            // simply skipped the second time by the exists check in deleteDiffs.
            deleteDiffs(destDir, filesDiffs);
        }

        if (remoteFilesDiffs != null)
        {
            deleteDiffs(destDir, remoteFilesDiffs);
        }

        // Verifico se devo fare l'aggiornamento
        if (filesDiffs != null || remoteFilesDiffs != null || !dontUpdateIfNothingDiffers)
        {
            if (cvsListener != null)
            {
                String mess = resources.getString("CONTROLLO_FILES_DA_AGGIORNARE");
                cvsListener.showMessage(mess);

                // Gli do informazioni per la stima dei tempi di download
                if (remoteFilesDiffs != null && remoteFilesDiffs.size() > 0)
                {
                    // Example: 4 remotely differing files give a total of 5, and with no list and
                    // an estimate of 10 the total is 11.
                    cvsListener.setTotFiles(remoteFilesDiffs.size() + 1);
                } 
                else if (estimatedNumFilesToDownload > 0)
                {
                    cvsListener.setTotFiles(estimatedNumFilesToDownload + 1);
                }

            }
            // Opens yet another connection; failures here propagate to the caller.
            checkout(destDir, modulo);
        }
    }

    //--------------------------------------------------------------------------    
    // Effettua un primo aggiornamento "semplice",
    // se verifica la presenza di file diffs,
    // allora forza un secondo aggiornamento
    //--------------------------------------------------------------------------    
    public void repairAndUpdate(String destDir, String modulo) throws AuthenticationException, CommandException
    {
        // The second pass checks out again only if local or remote differences are still found.
        revertModificationsAndUpdate(destDir, modulo, false);
        revertModificationsAndUpdate(destDir, modulo, true);
    }

    public Vector<String> diff(String destDir)
    {
        startConnection(destDir);
        // Reset first, so null is returned both when nothing differs and when the command fails,
        // because exceptions are only printed.
        currentBasicListener.fileDiffers = null;
        DiffCommand cmd = new DiffCommand();
        try
        {
            client.executeCommand(cmd, globalOptions);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return currentBasicListener.fileDiffers;
    }

    public Vector<String> remoteDiff(String destDir, String modulo)
    {
        startConnection(destDir);
        currentBasicListener.remoteFileDiffers = null;

        currentBasicListener.setCurrentOperation(BasicListener.OP_REMOTE_DIFF);
        // Checks out the module, but the global -n below makes it a dry run, so the listener
        // records what would change without touching the files.
        CheckoutCommand cmd = new CheckoutCommand(true, modulo);
        cmd.setCVSCommand('R', "");

        // Cloned so the -n flag stays out of the shared globalOptions.
        GlobalOptions gOption = (GlobalOptions) globalOptions.clone();
        gOption.setCVSCommand('n', "");

        try
        {
            client.executeCommand(cmd, gOption);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return currentBasicListener.remoteFileDiffers;
    }


    /**
     * Entries are paths relative to destDir.
     */
    public void deleteDiffs(String destDir, Vector<String> fileDiffers)
    {
        for (int i = 0; i < fileDiffers.size(); i++)
        {
            boolean flgDelete = true;
            // Example: destDir "/w" and entry "src/A.java" give "/w/src/A.java".
            String strFileToDelete = destDir + File.separator + fileDiffers.get(i);

            RecursiveFileVital fileToDelete = new RecursiveFileVital(strFileToDelete);
            String fileToDeletePath = fileToDelete.getAbsolutePath();

            // Entries such as "../x" that resolve outside destDir are skipped, as is any path
            // whose canonical form cannot be computed.
            if (!isInsideDir(new File(destDir), fileToDelete))
            {
                continue;
            }

            if (noDeleteFiles != null)
            {
                for (int j = 0; j < noDeleteFiles.length; j++)
                {

                    String currNoDeleteFilePath = noDeleteFiles[j].getAbsolutePath();

                    // The separator makes a protected "/w/doc" cover "/w/doc/a.txt" but not
                    // "/w/docs/a.txt"; an exact match is protected too.
                    if (fileToDeletePath.startsWith(currNoDeleteFilePath + File.separator) || currNoDeleteFilePath.equals(fileToDeletePath))
                    {
                        flgDelete = false;
                        break;
                    }
                }
            }

            // Se il file non è tra quelli da preservare allora .. cancello ..
            if (flgDelete)
            {
                if (fileToDelete.exists())
                {
                    // Only paths that still exist reach deleteThis.
                    fileToDelete.deleteThis();
                }
            }
        }
    }

    private static boolean isInsideDir(File baseDir, File file)
    {
        try
        {
            String basePath = baseDir.getCanonicalPath();
            // Canonical paths resolve ".." and links; the trailing separator makes base "/w"
            // reject "/w2/x", and base "/w" itself, lacking the slash, also counts as outside.
            if (!basePath.endsWith(File.separator))
            {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        }
        catch (IOException ex)
        {
            // A failure to resolve counts as outside, so deleteDiffs leaves that entry alone.
            return false;
        }
    }

    public void checkout(String destDir, String modulo) throws AuthenticationException, CommandException
    {
        // Unlike update, failures are not caught here and reach the caller.
        startConnection(destDir);

        currentBasicListener.setCurrentOperation(BasicListener.OP_UPDATE);

        CheckoutCommand cmd = new CheckoutCommand(true, modulo);
        client.executeCommand(cmd, globalOptions);

    }

    public void cancellaFilesDaCVS(String destDir, File[] listaFilesToRemove) throws CommandException, AuthenticationException
    {

        startConnection(destDir);
        RemoveCommand removeCommand = new RemoveCommand();

        removeCommand.setFiles(listaFilesToRemove);
        // The library command is asked to delete the local files before the cvs remove, and the
        // commit below then records the removal.
        removeCommand.setDeleteBeforeRemove(true);
        client.executeCommand(removeCommand, this.globalOptions);

        CommitCommand commitCommand = new CommitCommand();
        commitCommand.setMessage("commit deleting" + SystemUtils.getCurrentDateFormatted());
        client.executeCommand(commitCommand, this.globalOptions);

    }

    // Inserisce tutti i files della directory passata nel cvs e ne fa il commit.
    public void aggiungiFiles(RecursiveFileVital cvsLocalDirPerSito) throws CommandException, AuthenticationException
    {
        // Defaults to rooting the connection at the directory's parent.
        aggiungiFiles(cvsLocalDirPerSito, false);
    }
    
    public void aggiungiFiles(RecursiveFileVital cvsLocalDirPerSito, boolean isParentDir) throws CommandException, AuthenticationException
    {
        
        // When true, the directory itself is the working directory; otherwise its parent is, so
        // the directory is added as an entry of that parent.
        if(isParentDir)
        {
            startConnection(cvsLocalDirPerSito.getAbsolutePath());        
        }
        else
        {
            startConnection(cvsLocalDirPerSito.getParentFile().getAbsolutePath());        
        }
        
        AddCommand addCommand = new AddCommand();
        ArrayList <RecursiveFileVital> listaFilesToCommit = cvsLocalDirPerSito.listRecursiveFileRecursively(null, false, true);
        // Slot 0 holds the directory itself so it is added ahead of its contents; example: 3
        // listed files give an array of 4.
        File[] filesToCommit = new File[listaFilesToCommit.size() + 1];
        filesToCommit[0] = cvsLocalDirPerSito;
        // Copio tutti i files dall'ArrayList
        // all'array di tipo normale File []
        for(int i=0; i<listaFilesToCommit.size(); i++)
        {
            filesToCommit[i + 1] = listaFilesToCommit.get(i);            
        }        

        addCommand.setFiles(filesToCommit);
      
        client.executeCommand(addCommand, this.globalOptions);

        // Reconnects rooted at the added directory, whatever isParentDir was, so the commit runs
        // from inside it.
        startConnection(cvsLocalDirPerSito.getAbsolutePath());        
                
        CommitCommand commitCommand = new CommitCommand();
        commitCommand.setMessage("commit ADD " + SystemUtils.getCurrentDateFormatted());
        
        client.executeCommand(commitCommand, this.globalOptions);        
        
    }

    public void commitSingleFile(RecursiveFileVital parentDir, File fileToCommit) throws CommandException, AuthenticationException
    {
        File[] filesToCommit = new File[1];
        filesToCommit[0] = fileToCommit;
        startConnection(parentDir.getAbsolutePath());        

        
        CommitCommand commitCommand = new CommitCommand();
        commitCommand.setMessage("commit ADD " + SystemUtils.getCurrentDateFormatted());
        // Forces the commit, as cvs commit -f does, so the file is committed even if CVS sees no
        // change.
        commitCommand.setForceCommit(true);
        commitCommand.setFiles(filesToCommit);
        client.executeCommand(commitCommand, this.globalOptions);                

    }

}
