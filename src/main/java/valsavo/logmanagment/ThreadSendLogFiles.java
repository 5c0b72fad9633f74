/*
 * Uploads the .log files found under ./logs from a background thread held in a static field.
 * startThreadSendLogFilesIfNeeded starts a new thread only when at least one log file exists, and
 * stops any previous instance first. main sends each file and deletes it once its upload returns.
 */
package valsavo.logmanagment;

import valsavo.exceptions.ExceptionAnalizer;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.LogUtilities;
import valsavo.webservices.CustomStub;

public class ThreadSendLogFiles extends ThreadExtended {
	
	private final static String URL_SEND_LOG_FILE = "http://<URL_SITO>/servlet/Services?op=sendLogFile&idSito=<ID_SITO>";
		
	private String urlSito;
	
	private int idSito;
	
	/**
	 * Only one instance is tracked; a new start stops the old one and then overwrites this
	 * reference.
	 */
	private static ThreadSendLogFiles threadSendLogFilesStaticInstance = null;
	
	/*
	 * startThreadSendLogFilesIfNeeded
	 * Nel caso ci siano dei log da inviare lancia il thread che invia i log
	 */
	
	public static void startThreadSendLogFilesIfNeeded(String urlSito, int idSito) {		
		LogUtilities.putLogFileInSendFolderIfIsExeptionLogged();		
		RecursiveFileVital fdDirLogToSend = new RecursiveFileVital("./logs");		
						
		if(fdDirLogToSend.exists()) {
			RecursiveFileVital[] fdFilesToSend = fdDirLogToSend.listRecursiveFiles(".log", true, true);
			if(fdFilesToSend.length > 0) {
				//sto utilizzando il thread static
				stopThreadSendLogFiles();
				threadSendLogFilesStaticInstance = new ThreadSendLogFiles(urlSito, idSito);
				threadSendLogFilesStaticInstance.start();											
			}
		}
	}	
	
	public static void stopThreadSendLogFiles() {
		if(threadSendLogFilesStaticInstance != null) {
			if(threadSendLogFilesStaticInstance.isAlive()) {			
				// Besides killThread, the thread is interrupted and woken from any wait on its own
				// monitor, so join does not block on a sleeping or waiting thread; each exception
				// in this sequence is ignored.
				threadSendLogFilesStaticInstance.killThread();
				try {
					threadSendLogFilesStaticInstance.interrupt();
					synchronized(threadSendLogFilesStaticInstance) { threadSendLogFilesStaticInstance.notifyAll(); }
					threadSendLogFilesStaticInstance.join();
				} catch (Throwable ex) {				
				}
			} else {
				// A finished thread is only cleared; nothing new is started here.
				threadSendLogFilesStaticInstance = null;
			}
		}		
	}
	
	public ThreadSendLogFiles(String urlSito, int idSito) {
		this.urlSito = urlSito;
		this.idSito = idSito;
	}	
		
	@Override
	public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
		System.out.println("ThreadSendLogFiles");
		RecursiveFileVital fdFolderLogsToSend = new RecursiveFileVital("./logs");
				
		// Any Throwable from listing, uploading or deleting ends the loop and is swallowed; only
		// network failures print a message.
		try {
			if(fdFolderLogsToSend.exists()) {
				RecursiveFileVital[] fdListFilesToSend = fdFolderLogsToSend.listRecursiveFiles(".log", true, true);								
				for(int i=0; i<fdListFilesToSend.length; i++) {
					// The run status is tested before each upload, so a stop request takes effect
					// between files.
					ThreadExtended.testThreadRunStatus(this, "Thread Killed");
					CustomStub.sendLogFile(fdListFilesToSend[i].getAbsolutePath(), urlSito, idSito, this);
					// A file is deleted only after sendLogFile returns without throwing; on
					// failure, it and the remaining files stay for a later run.
					fdListFilesToSend[i].deleteThis();
				}
				System.out.println("ThreadSendLogFiles: invio dei files di log avvenuto con successo");
			}	
			
		} catch (Throwable ex) {
			//se e' avvenuta una Network Exeption non loggo nulla
			if(ExceptionAnalizer.isNetworkException(ex)) {
				System.out.println("ThreadSendLogFiles: impossibile inviare i files di log causa problemi con la rete");
			}
		}		
	} 
	

}
