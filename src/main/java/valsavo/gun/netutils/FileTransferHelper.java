/*
 * Implements a command-driven file transfer protocol on top of a SocketExtended, where both peers
 * must call matching methods in the same order because every read expects exactly what the other
 * side wrote. The sending side walks a directory tree depth-first. For each file it writes
 * cmd_has_more_file, the file's relative parent path, its name and its body. For each top-level
 * subfolder it then writes cmd_folder_completed and deletes that folder locally, and it ends the
 * walk with cmd_no_more_file. The receiving side loops on manageNextOperation, which writes each
 * file through a .tmp name and renames each completed folder with an .OK suffix. An optional MD5
 * exchange makes the sender resend a file until the receiver's hash check passes.
 */
package valsavo.gun.netutils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JProgressBar;

import valsavo.gun.md5summer.MD5Summer;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.thread.ThreadExtended;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;

public class FileTransferHelper {

    public static final int LOGIN_FOR_UPLOAD_GENIUS_PO = 1;
    public static final int LOGIN_FOR_DOWNLOAD_ORDERS_MULTISITE = 2;
    public static final int LOGIN_FOR_DOWNLOAD_ORDERS_SINGLESITE = 3;
    /**
     * Command codes travel as single integers through sendOperation and receiveOperation, so their
     * values must match on both peers; cmd_file_already_sent and cmd_get_file_hash also serve as
     * replies inside the file exchange.
     */
    public static final int cmd_login = 1;
    public static final int cmd_file_already_sent = 2;
    public static final int cmd_get_file_hash = 3;
    public static final int cmd_retrieve_files = 4;
    public static final int cmd_has_more_file = 5;
    public static final int cmd_no_more_file = 6;

    public static final int cmd_folder_completed = 7;
    public static final int cmd_new_upload_genius = 8;
    public static final int cmd_continue_upload_genius = 9;
    public static final int cmd_id_folder = 10;
    public static final int cmd_retrieve_files_for_azienda_X = 11;
    public static final int cmd_new_upload_order_without_webapplication = 12;
    public static final int cmd_continue_upload_order_without_webapplication = 13;
    public static final int cmd_order_without_webapplication_completed = 14;
    public static final int cmd_ping = 98;
    /**
     * Reuses SocketExtended.socket_closed (99), which keeps it apart from the other command
     * values.
     */
    public static final int cmd_socket_closed = SocketExtended.socket_closed;
    /**
     * risp_ok acknowledges a step; risp_errore_generico is the receiver's reply when an MD5 check
     * fails.
     */
    public static final int risp_ok = 0;
    public static final int risp_errore_generico = -1;
    /**
     * Received data is first saved under the final name plus this suffix and renamed afterwards,
     * so a file with the final name is always complete.
     */
    public static final String TMP_EXTENSION = ".tmp";
    /**
     * Every protocol read and write goes through this one connection.
     */
    public SocketExtended extended_socket = null;
    private ThreadExtended thread_parent = null;
    /**
     * Holds the code read by the latest manageNextOperation call.
     */
    private int lastReceivedOperation = -1;
    private MD5Summer md5 = null;
    private long millisecondiAVuotoConsecutivi = 0;
    private int sleepMilliseconds = 200;
    private int timeoutMilliseconds = -1;

    /**
     * Opens a new connection; SocketExtended throws NetworkingException when the host cannot be
     * reached, while an error applying the timeout or keep-alive options is only printed.
     */
    public FileTransferHelper(String acceptorHost, int acceptorPort) {
        extended_socket = new SocketExtended(acceptorHost, acceptorPort);

        try {
            this.extended_socket.setSoTimeout(1000 * 60 * 2);
            this.extended_socket.setKeepAlive(true);
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        md5 = new MD5Summer();
    }

    /**
     * Wraps an already connected socket, for example one accepted on the server side; no socket
     * options are applied here.
     */
    public FileTransferHelper(SocketExtended extended_socket) {
        this.extended_socket = extended_socket;
        md5 = new MD5Summer();
    }

    public int getAmountOfByteAvailable() {
        return extended_socket.getAmountOfByteAvailable();
    }

    public void sendOperation(int operation) {
        extended_socket.sendInteger(operation);
    }

    public int receiveOperation() {
        return extended_socket.receiveInteger();
    }

    /**
     * Reads one code and handles the two codes that carry further data, receiving files with JPEG
     * re-encoding switched on. Any other code, such as cmd_no_more_file, is returned untouched so
     * the caller's loop can decide whether to stop.
     */
    public int manageNextOperation(String pathDestination, String newFileName, boolean checkFileIntegrity) {
        lastReceivedOperation = extended_socket.receiveInteger();
        if (lastReceivedOperation == cmd_has_more_file) {
            receiveFileWhithRelativePath(pathDestination, newFileName, checkFileIntegrity, true);
        }

        if (lastReceivedOperation == cmd_folder_completed) {
            receiveFolderComleted(pathDestination);
        }

        return lastReceivedOperation;
    }

    /**
     * Expects cmd_login, then an argument count, then that many strings. It returns null when the
     * first integer is a different code, and that integer has already been consumed by then. A
     * count of zero gives an empty array.
     */
    public String[] receiveLoginData() {
        String[] ret = null;
        int op = -1;

        op = receiveOperation();
        if (op != cmd_login) {
            return null;
        }
        int numArgs = extended_socket.receiveInteger();

        ret = new String[numArgs];
        for (int i = 0; i < numArgs; i++) {
            ret[i] = extended_socket.receiveString();
        }
        return ret;
    }

    /**
     * Writes exactly the sequence that receiveLoginData reads: cmd_login, the count, then each
     * string.
     */
    public void sendLoginData(String[] args) {
        int numArgs = args.length;

        sendOperation(cmd_login);
        extended_socket.sendInteger(numArgs);

        for (int i = 0; i < numArgs; i++) {
            extended_socket.sendString(args[i]);
        }
    }

    /**
     * The destination name defaults to the source file's own name.
     */
    public void sendFile(String filePath) {

        sendFile(filePath, new File(filePath).getName());
    }
    public static int FILE_REALLY_SENT = 1;
    public static int FILE_NOT_SENT_AGAIN_ALREADY_PRESENT = 2;

    /**
     * The receiver answers the name with risp_ok to ask for the body, with cmd_get_file_hash to go
     * straight to the hash check, or with any other code, such as cmd_file_already_sent, in which
     * case nothing more is sent. After the body, the receiver replies cmd_get_file_hash when it
     * checks integrity and risp_ok otherwise.
     */
    public void sendFile(String filePath, String newDestinationName) {
        String fileName = filePath;
        extended_socket.sendString(newDestinationName);
        if (thread_parent != null) {
            thread_parent.setTextProgressBar(fileName);
        }
        int ack = extended_socket.receiveInteger();
        if (ack == FileTransferHelper.risp_ok) {
            // Sends a 4-byte length followed by the raw bytes.
            extended_socket.sendFile(filePath);
            int fin = extended_socket.receiveInteger();
            if (fin == cmd_get_file_hash) {
                sendCheckMD5(filePath, newDestinationName);
            } else if (fin == risp_ok) {
                System.out.println("File inviato correttamente");
            } else {
                System.out.println("Errore nella ricezione del file da parte del client!");

                if (thread_parent != null) {
                    thread_parent.setTextProgressBar( "- Errore invio -");
                }
            }
        } else if (ack == cmd_get_file_hash) {
            sendCheckMD5(filePath, newDestinationName);
        }
    }

    public void sendFileWhithRelativePath(String filePath, String homePath) {

        sendFileWhithRelativePath(filePath, homePath, new File(filePath).getName());
    }

    /**
     * Sends the parent directory relative to homePath ahead of the name, so the receiver can
     * rebuild the same tree under its own destination; a file whose path does not start with
     * homePath is rejected before anything is written.
     */
    public void sendFileWhithRelativePath(String filePath, String homePath, String newFileName) {
        String relativePath = null;
        if (!filePath.startsWith(homePath)) {
            throw new valsavo.exceptions.C_RuntimeException("file da spedire non prensente nella home dei files da spedire");
        }
        relativePath = getRelativeParentPath(filePath, homePath);
        extended_socket.sendString(relativePath);
        sendFile(filePath, newFileName);
    }

    /**
     * Strips homePath and then the last separator and everything after it. For example, with home
     * "/data/out" and file "/data/out/a/b.txt", the rest is "/a/b.txt" and the result is "/a". A
     * file directly in the home, or a subdirectory such as "/data/out/sub", yields "". The leading
     * separator is kept.
     */
    public String getRelativeParentPath(String filePath, String homePath) {
        if (homePath.length() >= filePath.length()) {
            return "";
        }
        String relativePath = filePath.substring(homePath.length());
        int intTmp = relativePath.lastIndexOf(File.separator);
        relativePath = relativePath.substring(0, intTmp);
        if (relativePath == null) {
            relativePath = "";
        }

        return relativePath;
    }

    /**
     * The name is always read from the socket, even when newFileName overrides it, so the stream
     * stays aligned with what the sender wrote.
     */
    public void receiveFile(String pathDestination, String newFileName, boolean checkFileIntegrity, boolean flgResizeJpg) {
        byte[] baFileReceived;
        String fileName;

        fileName = extended_socket.receiveString();
        if (newFileName != null) {
            fileName = newFileName;
        }
        if (thread_parent != null) {
            thread_parent.setTextProgressBar(fileName);
        }
        // A trailing separator is needed so the concatenations below form child paths.
        if (!pathDestination.endsWith(File.separator)) {
            pathDestination = pathDestination + File.separator;
        }
        File fdDestinazione = new File(pathDestination + fileName);
        File fdDestinazioneTmp = new File(pathDestination + fileName + FileTransferHelper.TMP_EXTENSION);
        File fdDestinazioneDir = new File(pathDestination);
        // Canonical containment checks make a received name containing ".." that resolves outside
        // the destination directory throw before any reply is sent or file written.
        if (!isInsideFolder(fdDestinazioneDir, fdDestinazione) || !isInsideFolder(fdDestinazioneDir, fdDestinazioneTmp)) {
            throw new RuntimeException("Percorso di destinazione non valido: " + fdDestinazione.getAbsolutePath());
        }
        System.out.println("ricezione: " + fdDestinazione.getAbsolutePath());
        // When the final file already exists, the reply is cmd_file_already_sent and no body is
        // read, which also ends the sender's sendFile.
        if (!fdDestinazione.exists()) {
            if (!fdDestinazioneDir.exists()) {
                fdDestinazioneDir.mkdirs();
                if (!fdDestinazioneDir.exists()) {
                    throw new RuntimeException("Impossibile creare la cartella " + fdDestinazioneDir.getAbsolutePath());
                }
            }
            extended_socket.sendInteger(FileTransferHelper.risp_ok);
            baFileReceived = extended_socket.receiveFileInByteArray();
            // On a hash mismatch, verifyMD5OnByteArray has already replied with an error, so the
            // sender's sendCheckMD5 calls sendFile again. That call resends the name, and the
            // recursive call starts by reading that name.
            if (checkFileIntegrity) {
                extended_socket.sendInteger(cmd_get_file_hash);
                if (!verifyMD5OnByteArray(baFileReceived)) {
                    // the sender sends the file again
                    receiveFile(pathDestination, newFileName, checkFileIntegrity, flgResizeJpg);
                    return;
                }
            } else {
                extended_socket.sendInteger(FileTransferHelper.risp_ok);
            }
            // The suffix test ignores case, so names ending in "JPG" or "jpeg" are decoded and
            // saved again through Resize instead of being written byte for byte.
            if (flgResizeJpg && (fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg"))) {
                BufferedImage bImage = Resize.readImage(baFileReceived);
                Resize.saveImage(bImage, Resize.getDefaultMetadata(), fdDestinazioneTmp.getAbsolutePath(), null);
            } else {
                FileUtilities.saveFileFromBuffer(baFileReceived, fdDestinazioneTmp.getAbsolutePath());
            }
            // If renameTo returns false, an exception is thrown and the .tmp file is left on disk.
            if (!fdDestinazioneTmp.renameTo(fdDestinazione)) {
                throw new java.lang.RuntimeException("Errore nel rinominare il file " + fdDestinazioneTmp.getAbsolutePath() + " ---> " + fdDestinazione.getAbsolutePath());
            }
            System.out.println("ricezione completata: " + fdDestinazione.getAbsolutePath());
        } else {
            extended_socket.sendInteger(cmd_file_already_sent);
            System.out.println("file gia' presente: " + fdDestinazione.getAbsolutePath());
        }
    }

    public void receiveFileWhithRelativePath(String pathDestination, String newFileName, boolean checkFileIntegrity, boolean flgResizeJpg) {
        String relativePath = extended_socket.receiveString();
        // Backslashes become "/", so a relative path built with Windows separators still works
        // when joined onto the local destination.
        relativePath = relativePath.replaceAll("\\\\", "/");
        if (!pathDestination.endsWith(File.separator)) {
            pathDestination = pathDestination + File.separator;
        }
        if (relativePath != null && !relativePath.endsWith(File.separator)) {
            relativePath = relativePath + File.separator;
        }
        // The relative directory must canonicalize inside the destination; receiveFile then checks
        // the file name against that subdirectory.
        if (!isInsideFolder(new File(pathDestination), new File(pathDestination + relativePath))) {
            throw new RuntimeException("Percorso di destinazione non valido: " + pathDestination + relativePath);
        }
        receiveFile(pathDestination + relativePath, newFileName, checkFileIntegrity, flgResizeJpg);
    }

    /**
     * Canonical paths resolve ".." segments before the comparison. The base gets a trailing
     * separator so that "/data/out2" does not count as inside "/data/out", while the base
     * directory itself does. An IOException counts as outside, which makes callers throw.
     */
    private static boolean isInsideFolder(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
        } catch (IOException ex) {
            return false;
        }
    }

    public void dispose() {
        extended_socket.close();
    }

    /**
     * The socket uses the same parent to drive the progress bar during file streaming and to abort
     * transfers when the thread has been stopped.
     */
    public void setThreadParent(ThreadExtended thread_parent) {
        extended_socket.setThreadParent(thread_parent);
        this.thread_parent = thread_parent;
    }

    public valsavo.thread.HttpThreadInterface getThreadParent() {
        return thread_parent;
    }

    /**
     * Reads the sender's hash string and answers risp_ok or risp_errore_generico; the boolean
     * result tells receiveFile whether to wait for a resend.
     */
    private boolean verifyMD5OnByteArray(byte[] baFileToCheck) {
        String remoteMD5 = extended_socket.receiveString();
        if (md5.verifyHash(remoteMD5, baFileToCheck)) {
            extended_socket.sendInteger(risp_ok);
            return true;
        }
        extended_socket.sendInteger(risp_errore_generico);
        return false;
    }

    /**
     * On any verdict other than risp_ok, the whole sendFile exchange repeats (name,
     * acknowledgement, body, hash), and it keeps repeating for as long as the receiver reports a
     * mismatch.
     */
    private void sendCheckMD5(String filePath, String newDestinationName) {
        extended_socket.sendString(md5.getHash(new File(filePath)));
        int fin = extended_socket.receiveInteger();
        if (fin != FileTransferHelper.risp_ok) {
            sendFile(filePath, newDestinationName);
        }
    }

    /**
     * The absolute path of the root becomes the home for relative paths. The final
     * cmd_no_more_file is what ends the receiver's manageNextOperation loop.
     */
    public void sendDirectory(String sourceDirToSend) {
        File fdSourceDirToSend = null;
        String homeDir = null;
        fdSourceDirToSend = new File(sourceDirToSend);
        if (!fdSourceDirToSend.isDirectory()) {
            throw new valsavo.exceptions.C_RuntimeException("il FileDescriptor non corrisponde a una directory");
        }
        homeDir = fdSourceDirToSend.getAbsolutePath();
        sendRecursiveDirectory(fdSourceDirToSend, homeDir);
        sendOperation( cmd_no_more_file);
    }

    public void sendRecursiveDirectory(File fdSourceDirToSend, String homePath) {
        sendRecursiveDirectory(fdSourceDirToSend, homePath, null);
    }

    /**
     * Subdirectories are handled before the entries that follow them. Each file goes out as
     * cmd_has_more_file plus the relative-path exchange and moves the progress bar by one, so the
     * bar's maximum should be the file count. Only directly nested directories, those whose
     * relative parent is "", are announced with cmd_folder_completed. Each such directory is then
     * deleted locally once it has been fully sent. This method does not send cmd_no_more_file
     * itself.
     */
    public void sendRecursiveDirectory(File fdSourceDirToSend, String homePath, JProgressBar jProgressBar) {
        if (!fdSourceDirToSend.exists()) {
            throw new java.lang.RuntimeException("file inesistente: " + fdSourceDirToSend.getAbsolutePath());
        }
        File[] fdListFileToSend = fdSourceDirToSend.listFiles();
        for (int i = 0; i < fdListFileToSend.length; i++) {
            if (fdListFileToSend[i].isDirectory()) {
                sendRecursiveDirectory(fdListFileToSend[i], homePath, jProgressBar);
                String relativePath = getRelativeParentPath(fdListFileToSend[i].getAbsolutePath(), homePath);
                if (relativePath.length() == 0) {
                    sendOperation( cmd_folder_completed);
                    extended_socket.sendString(relativePath);
                    extended_socket.sendString(fdListFileToSend[i].getName());
                    RecursiveFileVital rfDir = new RecursiveFileVital(fdListFileToSend[i].getAbsolutePath());
                    rfDir.deleteThis();
                }
            } else {
                sendOperation( cmd_has_more_file);
                sendFileWhithRelativePath(fdListFileToSend[i].getAbsolutePath(), homePath);
                if (jProgressBar != null) {
                    jProgressBar.setValue(jProgressBar.getValue() + 1);
                }
            }
        }
    }

    /**
     * Requires children named "original" and "original_sizes", matched without regard to case, and
     * throws if either is missing. It then sends only the "gns_page" and "tmp" entries under the
     * source directory, skipping either one when it exists neither as a directory nor as a file.
     * Folder completion and local deletion follow the same top-level rule as
     * sendRecursiveDirectory, and no cmd_no_more_file is sent.
     */
    public void sendRecursiveDirectoryAlbumGenius(File fdSourceDirToSend, String homePath) {
        File[] fdListFileToSend = fdSourceDirToSend.listFiles();
        File fdOriginalDir = null;
        File fdOriginalSizesDir = null;
        for (int i = 0; i < fdListFileToSend.length; i++) {
            if (fdListFileToSend[i].getName().toLowerCase().equals("original")) {
                fdOriginalDir = fdListFileToSend[i];
                fdListFileToSend[i] = null;
            } else if (fdListFileToSend[i].getName().toLowerCase().equals("original_sizes")) {
                fdOriginalSizesDir = fdListFileToSend[i];
                fdListFileToSend[i] = null;
            }
        }
        if (fdOriginalDir == null || fdOriginalSizesDir == null) {
            throw new RuntimeException("la cartella non e' un album genius valido");
        }
        fdListFileToSend = new File[2];
        fdListFileToSend[0] = new File(fdSourceDirToSend.getAbsolutePath() + File.separator + "gns_page");
        fdListFileToSend[1] = new File(fdSourceDirToSend.getAbsolutePath() + File.separator + "tmp");
        for (int i = 0; i < fdListFileToSend.length; i++) {
            if (fdListFileToSend[i].isDirectory()) {
                sendRecursiveDirectory(fdListFileToSend[i], homePath);
                String relativePath = getRelativeParentPath(fdListFileToSend[i].getAbsolutePath(), homePath);
                if (relativePath.length() == 0) {
                    sendOperation( cmd_folder_completed);
                    extended_socket.sendString(relativePath);
                    extended_socket.sendString(fdListFileToSend[i].getName());
                    RecursiveFileVital rfDir = new RecursiveFileVital(fdListFileToSend[i].getAbsolutePath());
                    rfDir.deleteThis();
                }
            } else if (fdListFileToSend[i].isFile()) {
                sendOperation( cmd_has_more_file);
                sendFileWhithRelativePath(fdListFileToSend[i].getAbsolutePath(), homePath);
            }
        }
    }

    /**
     * Reads the relative path and folder name written after cmd_folder_completed and renames that
     * folder to the same name plus ".OK". An empty relative path, as sendRecursiveDirectory sends,
     * places the folder directly under the destination.
     */
    public void receiveFolderComleted(String pathDestination) {
        String relativePath = extended_socket.receiveString();
        String fileName = extended_socket.receiveString();
        if (!pathDestination.endsWith(File.separator)) {
            pathDestination = pathDestination + File.separator;
        }
        if (relativePath != null && relativePath.length() > 0) {
            relativePath = relativePath + "/";
        }
        String suffix = ".OK";
        File fileToRename = new File(pathDestination + relativePath + fileName);
        File fileDestination = new File(pathDestination + relativePath + fileName + suffix);
        File fdBaseDir = new File(pathDestination);
        if (!isInsideFolder(fdBaseDir, fileToRename) || !isInsideFolder(fdBaseDir, fileDestination)) {
            throw new RuntimeException("Percorso di destinazione non valido: " + fileToRename.getAbsolutePath());
        }
        // Any earlier ".OK" folder is deleted first so the rename has a free target.
        if (fileDestination.exists()) {
            RecursiveFileVital rfvDestination = new RecursiveFileVital(fileDestination.getAbsolutePath());
            rfvDestination.deleteThis();
        }
        if (!fileToRename.renameTo(fileDestination)) {
            throw new java.lang.RuntimeException("Errore nel rinominare la cartella " + fileToRename.getAbsolutePath() + " ---> " + fileDestination.getAbsolutePath());
        }
        // ascii files inside the renamed folder must point to the new folder name
        if (fileDestination.getParent().indexOf("File Ascii") != -1) {
            File[] asciiFiles = fileDestination.listFiles();
            File currFileAscii;
            for (int i = 0; asciiFiles != null && i < asciiFiles.length; i++) {
                currFileAscii = asciiFiles[i];
                String fileContent = FileUtilities.fileToString(currFileAscii.getAbsolutePath(), true);
                String folderName = fileDestination.getName();
                // Pattern.quote and quoteReplacement keep characters in folder names literal. For
                // example, with folder "ORD1" renamed to "ORD1.OK", a line containing
                // "ORD1\img.jpg" becomes "ORD1.OK\img.jpg"; occurrences not followed by a
                // backslash are left alone.
                String newFileContent = fileContent.replaceAll(Pattern.quote(folderName.substring(0, folderName.length() - suffix.length())) + "\\\\", Matcher.quoteReplacement(folderName) + "\\\\");
                FileUtilities.stringBufferToFile(new StringBuffer(newFileContent), currFileAscii.getAbsolutePath());
            }
        }
    }

    /**
     * Reads the single string that follows the order-completed command.
     */
    public String receiveOrderCompleted() {

        return extended_socket.receiveString();
    }
}
