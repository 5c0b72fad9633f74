/*
 * Checks and archives the application's log files. isPreviousExecutionTerminatedCorrectly looks
 * for the clean-shutdown marker in an old log. isExeptionLogged scans a log for "Exception" hits
 * that are not preceded by an ignored prefix. putLogFileInSendFolder copies a log into a send
 * folder, naming the copy after the timestamp marker found in the log and pruning existing entries
 * first. putLogFileInSendFolderIfIsExeptionLogged chains the scan and the copy for the current
 * log. Errors are printed rather than thrown.
 */
package valsavo.utils;

import valsavo.gun.rfile.RecursiveFileVital;

public class LogUtilities {


    // Costanti globali
    public static final String MSG_APPLICATION_STARTED = "APPLICAZIONE AVVIATA";
    public static final String MSG_APPLICATION_CORRECTLY_CLOSED = "APPLICAZIONE CHIUSA CORRETTAMENTE";
    public static final String MSG_TIMESTAMP_PREFIX = "TIMESTAMP<";
    public static final String MSG_TIMESTAMP_POSTFIX = ">TIMESTAMP";
    /**
     * Relative paths resolve against the process working directory, so the same log is only found
     * if the application is started from the same place.
     */
    public static final String LOG_FILE_RELATIVE_PATH = "./error.log";
    public static final String LOG_OLD_FILE_RELATIVE_PATH = "./error.log.old";
    public static final String LOG_FILE_DIR_NAME = "logs";
    public static final String LOG_FILE_DIR_TO_SEND = "./"+LOG_FILE_DIR_NAME;
    public static final String LOG_FILE_EXTENTION = ".log";



    // restituisce true se la precedente sessione dell'applicativo è stata chiusa correttamente
    // Controllo de log passato tramite nome del file
    public static boolean isPreviousExecutionTerminatedCorrectly(String logOldFilePath) {
        boolean result = false;
        try {
            // On Mac the check always reports a clean close, even when no log exists.
            if (SystemUtils.isMac())
                return true; // Sul Mac il controllo viene saltato
            RecursiveFileVital fdLogFile = new RecursiveFileVital(logOldFilePath);
            try {
                if (fdLogFile.exists()) {
                    String strContentsLog = FileUtilities.fileToStringRaw(logOldFilePath);
                    // Any occurrence of the marker counts, wherever it appears in the file; a
                    // missing file or a read error leaves the result false.
                    if (strContentsLog.lastIndexOf(MSG_APPLICATION_CORRECTLY_CLOSED) >= 0) {
                        result = true;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return result;
        } catch (Throwable ex) {
            System.out.println("isPreviousExecutionTerminatedCorrectly: errore imprevisto");
            ex.printStackTrace();
            // An unexpected failure is treated as a clean close, unlike the inner read failure,
            // which yields false.
            return true;
        }
    }


    // restituisce true se eccezioni sono state loggate nel file di log passato per nome
    public static boolean isExeptionLogged(String pathLogFile) {
        boolean result = false;
        try {
            // Matches preceded by one of these prefixes (case-insensitive) are not counted, so
            // "InterruptedException" alone does not flag the log.
            String[] prefixExceptionsToDiscard = { "Interrupted" };

            RecursiveFileVital fdLogFile = new RecursiveFileVital(pathLogFile);
            if (fdLogFile.exists()) {
                String strContentsLog = FileUtilities.fileToStringRaw(pathLogFile);
                int posExeptionString = 0;
                boolean continueFind = true;
                while (continueFind) {
                    continueFind = false;
                    // The search restarts one character after each discarded hit. Example: in
                    // "InterruptedException ... IOException", the hit at index 11 is discarded,
                    // and the next search finds the IOException. That hit sets result to true and
                    // ends the loop.
                    posExeptionString = strContentsLog.indexOf("Exception", posExeptionString);
                    if (posExeptionString >= 0) {
                        for (int i = 0; i < prefixExceptionsToDiscard.length; i++) {
                            int posTmp = posExeptionString - prefixExceptionsToDiscard[i].length();
                            // A hit closer to the start than the prefix length cannot carry the
                            // prefix, so it is counted.
                            if (posTmp >= 0) {
                                String strTmp = strContentsLog.substring(posTmp, posTmp +prefixExceptionsToDiscard[i].length());
                                if (strTmp.toLowerCase().equals(prefixExceptionsToDiscard[i].toLowerCase())) {
                                    continueFind = true;
                                    break;
                                }
                            }
                        }
                        if (!continueFind) {
                            result = true;
                        }
                        posExeptionString++;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
        }
        return result;
    }


    // Copia il file di log passato per nome nella cartella logs per l'invio
    public static void putLogFileInSendFolder(String patLogFileToCopy) {
        putLogFileInSendFolder(patLogFileToCopy, LOG_FILE_DIR_TO_SEND);
    }


    // Copia il file di log passato per nome nella cartella di SEND indicata per l'invio
    public static void putLogFileInSendFolder(String patLogFileToCopy, String pathLogFileDirToSend) {
        try {
            RecursiveFileVital fdLogFile = new RecursiveFileVital(patLogFileToCopy);
            RecursiveFileVital fdDirLogToSend = new RecursiveFileVital(pathLogFileDirToSend);
            if (!fdDirLogToSend.exists()) {
                fdDirLogToSend.mkdir();
            }
            String timestamp = null;
            if (fdLogFile.exists()) {
                // Cerco di trovare un riferimento nel log al momento della chiamata usando un timestamp su millisecondi
                String strContentsLog = FileUtilities.fileToStringRaw(patLogFileToCopy);
                // Only the first prefix marker is used, and the timestamp is the text up to the
                // next postfix marker after it.
                int posTmp = strContentsLog.indexOf(MSG_TIMESTAMP_PREFIX);
                if (posTmp >= 0) {
                    posTmp += MSG_TIMESTAMP_PREFIX.length();
                    int posTmp2 = strContentsLog.indexOf(MSG_TIMESTAMP_POSTFIX, posTmp);
                    if (posTmp2 >= 0) {
                        timestamp = strContentsLog.substring(posTmp, posTmp2);
                    }
                }
                if (timestamp == null) {
                    // The "_NF" suffix marks a name built from the current time because no marker
                    // was found in the log.
                    timestamp = String.valueOf(System.currentTimeMillis()) + "_NF";
                }
                String newName = timestamp + LOG_FILE_EXTENTION;
                RecursiveFileVital[] logFilesToSend = fdDirLogToSend.listRecursiveFiles(LOG_FILE_EXTENTION, true, true);
                // With 7 or more .log files, the first length-6 entries in the listing order are
                // deleted. The new copy then brings the folder to 7. Example: 9 files leads to 3
                // deletions, then 6 plus the copy makes 7.
                if (logFilesToSend.length >= 7){
                    int numFilesToDelete = (logFilesToSend.length - 6);
                    for (int i = 0; i < numFilesToDelete; i++) {
                        logFilesToSend[i].deleteThis();
                    }
                }
                fdLogFile.copyThisTo(fdDirLogToSend.getAbsolutePath() + RecursiveFileVital.separator + newName);
            }
            System.out.println("putLogFileInSendFolder() completata");
        } catch (Throwable ex) {
            System.out.println("putLogFileInSendFolder: errore imprevisto");
            ex.printStackTrace();
        }
    }


    // Copia il file di log corrente nella sua cartella logs di SEND per l'invio se è presente almeno una eccezione loggata
    public static void putLogFileInSendFolderIfIsExeptionLogged() {
        // Only the current log is checked and copied; the old log is not considered here.
        if (LogUtilities.isExeptionLogged(LOG_FILE_RELATIVE_PATH)){
            LogUtilities.putLogFileInSendFolder(LOG_FILE_RELATIVE_PATH);
        }
    }


}
