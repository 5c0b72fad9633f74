/*
 * Uploads a local folder to a file-transfer server on its own thread, and reports progress through
 * a listener and a progress bar. main connects to the server and sends the login type that setMode
 * chose. It logs in, then either opens a new upload and receives a ticket, or resumes one by
 * sending the stored albumTicket. It hands the socket helper to sendFolder or sendAlbumGenius,
 * which poll the folder until a completion marker appears, send each pending file and mark it so
 * it is not sent again. The session ends with cmd_no_more_file and a server ok, plus an order-id
 * handshake in collection mode; the helper is disposed on exit even after an exception.
 */
package valsavo.commonsapp;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JProgressBar;

import valsavo.gun.netutils.FileTransferHelper;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.LogUtilities;
import valsavo.utils.Resize;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

/**
 * Thread usato per inviare al server i files o cartelle dell'album genius.
 * La cartella viene mandata a seconda del mode specificato
 */
public class FileTransferClientThreadSender extends ThreadExtended {
	
	
	/**
	 * Host and port for the FileTransferHelper connection; the port is parsed with
	 * Integer.parseInt in main, so a non-numeric value fails there with NumberFormatException.
	 */
	public String serveripaddress = null;
	public String serveripport = null;
	/**
	 * These four values form the login array sent by doLogin, in the order dbname, username,
	 * password, idSito, unless forViaggiatore is set.
	 */
	public String dbname = null;
	public String username = "";
	public String password = "";
	public String idSito = null;
	public boolean flgOperationCompleted = false;
	/**
	 * Null means main starts a new upload and stores the ticket the server returns; a non-null
	 * value makes main resume that upload with cmdContinueSend instead.
	 */
	public String albumTicket = null;
	/**
	 * File names relative to the album folder, sent near the end of sendAlbumGenius; names whose
	 * file does not exist are skipped but still advance the progress bar.
	 */
	public ArrayList<String> configFileNamesToSend = null;
	/**
	 * When true, doLogin sends a fixed credential array instead of the dbname, username, password
	 * and idSito fields.
	 */
	public boolean forViaggiatore = false;
	
	public static final int MODE_SEND_GENIUS_FOLDER = 1;
	public static final int MODE_SEND_GENIUS_FOLDER_WITH_NO_GNS_PAGES = 3;
	public static final int MODE_SEND_FOLDER_FOR_COLLECTION = 2;

	
	/**
	 * Thread whose progress bar, abort state and team checks are used throughout the transfer;
	 * main falls back to this thread when it is unset.
	 */
	public ThreadExtended threadToCheckPezzotto = null;
	
	/**
	 * These four values are kept consistent only by setMode, so set the mode before the thread
	 * runs main.
	 */
	private int mode = MODE_SEND_GENIUS_FOLDER;
	private int loginType = FileTransferHelper.LOGIN_FOR_UPLOAD_GENIUS_PO;
	private int cmdNewSend = FileTransferHelper.cmd_new_upload_genius;
	private int cmdContinueSend = FileTransferHelper.cmd_continue_upload_genius;
	String pathDestination;
	FileTransferHelper fth;

	/**
	 * Receives ticket, per-file, completion and termination callbacks; main and the send methods
	 * call it without a null check, so it must be supplied.
	 */
	FileTransferClientThreadSenderListener sendListener;
	
	/**
	 * @param pathDestination Path della cartella da trasferire
	 */
	public FileTransferClientThreadSender(String pathDestination, FileTransferClientThreadSenderListener senderListener) {
		this.pathDestination = pathDestination;
		sendListener = senderListener;
	}
	
	/**
	 * Per sapere il mode corrente di invio 
	 */
	public int getMode() {
		return mode;
	}
	
	/**
	 * Imposta il mode di invio dell'album
	 */
	public void setMode(int mode) {
		// Both genius modes use the same commands and differ only in whether sendAlbumGenius
		// requires the pages and gns_pages folders; collection mode switches to the
		// order-without-webapplication commands.
		if(mode == MODE_SEND_GENIUS_FOLDER) {
			loginType = FileTransferHelper.LOGIN_FOR_UPLOAD_GENIUS_PO;
			cmdNewSend = FileTransferHelper.cmd_new_upload_genius;
			cmdContinueSend = FileTransferHelper.cmd_continue_upload_genius;
		}
		else if(mode == MODE_SEND_GENIUS_FOLDER_WITH_NO_GNS_PAGES) {
			loginType = FileTransferHelper.LOGIN_FOR_UPLOAD_GENIUS_PO;
			cmdNewSend = FileTransferHelper.cmd_new_upload_genius;
			cmdContinueSend = FileTransferHelper.cmd_continue_upload_genius;
		}
		else if(mode == MODE_SEND_FOLDER_FOR_COLLECTION) {
			loginType = FileTransferHelper.LOGIN_FOR_UPLOAD_GENIUS_PO;
			cmdNewSend = FileTransferHelper.cmd_new_upload_order_without_webapplication;
			cmdContinueSend = FileTransferHelper.cmd_continue_upload_order_without_webapplication;
		}
		else
			throw new RuntimeException("MODALITA' NON VALIDA PER "+getClass().getName()+"!!!");
				
		
		
		this.mode = mode;
	}
	
	@Override
	public void stopThreadByUser()
	{
		// When the helper's socket reports itself suspended indefinitely, closing it is what ends
		// a transfer that is blocked on it after the stop request.
		super.stopThreadByUser();
		if(fth != null && fth.extended_socket.isSuspendedUndefinitelly())
			fth.extended_socket.close();
	}

	@Override
	public void killThread()
	{

		// Same socket handling as stopThreadByUser, applied when the thread is killed.
		super.killThread();
		if(fth != null && fth.extended_socket.isSuspendedUndefinitelly())
			fth.extended_socket.close();
		
	}
	
	private boolean doLogin() {
		boolean ret=false;
		try {
			
			// The server answers the four-string login array with a single operation code; only
			// risp_ok counts as success.
			if (forViaggiatore)
				fth.sendLoginData(new String[]{"dbMultisite2","<username>","<password>","56"});		
			else
				fth.sendLoginData(new String[]{dbname, username, password, idSito});
			int response = fth.receiveOperation();
			if (response == FileTransferHelper.risp_ok)
				ret = true;
			else
				ret = false;
		} catch (Throwable t) {
			// Every failure, including network errors, is rethrown as a RuntimeException, so
			// callers see a readable message instead of the original exception type.
			if (isNetworkException(t))
				throw new RuntimeException("Impossibile collegarsi al server....\nVerificare che la connessione ad Internet sia attiva!");
			throw new RuntimeException(t.getMessage());
		}
		return ret;
	}

	@Override
	public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
		// Resize settings are applied before any file is sent.
		Resize.setIccSample ();
		Resize.setMaxQuality ();
		
		// When this runs as a live thread and no external thread was given, progress text and
		// abort checks go through this thread itself.
		if(isAlive() && threadToCheckPezzotto == null) {
			threadToCheckPezzotto = this;
		}
		//nascondo il testo della progress bar
		threadToCheckPezzotto.setTextVisibleProgressBar(false);
		

		int receivedOperation;
		try {
			//connessione al server
			threadToCheckPezzotto.setTextProgressBar("Contatto il Server per la ricezione dei files..");
			// Connecting happens inside the try, so a failed connection leaves fth null and the
			// finally block has nothing to dispose.
			fth = new FileTransferHelper(serveripaddress, Integer.parseInt(serveripport));
			threadToCheckPezzotto.setTextProgressBar("Connessione al Server Riuscita");

			fth.setThreadParent(threadToCheckPezzotto);

			//invio tipo di client che si logga
			fth.sendOperation(loginType);

			//verifica accetazione login
			receivedOperation = fth.receiveOperation();
			// The server must accept the login type before credentials are sent; any other reply
			// aborts the session.
			if(receivedOperation != FileTransferHelper.risp_ok)
				throw new RuntimeException("Il client non e' stato accettato dal server");

			//invio dati di accesso e ricevo il ticket
			if(doLogin()) {
				

					//controllo se continuare il caricamento di un album...
				if (albumTicket == null) {
				
					// A new upload needs two replies: risp_ok, then cmd_id_folder followed by the
					// ticket string.
					fth.sendOperation(cmdNewSend);
					receivedOperation = fth.receiveOperation();
					if(receivedOperation != FileTransferHelper.risp_ok) {
						throw new RuntimeException("risposta inaspettata dal server");
					}
					int opTmp = fth.receiveOperation();
					if (opTmp == FileTransferHelper.cmd_id_folder) {
						albumTicket = fth.extended_socket.receiveString();
						// The listener gets the ticket so a later run can set albumTicket and
						// resume this upload.
						sendListener.setTicketAlbumOnServer(albumTicket);
						System.out.println("cmdNewSend: albumTicket="+albumTicket);
						threadToCheckPezzotto.setTextProgressBar("ID ALBUM: "+albumTicket);
					}
					else {
						// The helper is disposed here, so with fth cleared the finally block skips it.
						fth.dispose();
						fth = null;
						throw new RuntimeException("errore di comunicazione con il server, risposta errata");
						
					}
				}
				else {
					// Resuming sends the command, then the ticket, then waits for one risp_ok.
					fth.sendOperation(cmdContinueSend);
					System.out.println("cmdContinueSend: albumTicket="+albumTicket);
					//invio il ticket
					fth.extended_socket.sendString(albumTicket);
					//aspetto conferma
					receivedOperation = fth.receiveOperation();
					if(receivedOperation != FileTransferHelper.risp_ok) {
						throw new RuntimeException("risposta inaspettata dal server");
					}
				}
				
			}
			else {
				threadToCheckPezzotto.setTextProgressBar("IMPOSSIBILE LOGGARSI CON IL SERVER");
				throw new RuntimeException("Username e/o password non corretti!");
			}
			
				//comincio l'invio dei files
				threadToCheckPezzotto.setTextProgressBar("Invio progetto Genius in corso..");
	
				// Abort point before any file is sent, so a stop request during login ends the run
				// here.
				testThreadRunStatus(threadToCheckPezzotto, "Thread Killed");
				
				//e' qui che comincia l'invio vero e proprio
				if(mode == MODE_SEND_FOLDER_FOR_COLLECTION) {
					sendFolder(pathDestination, fth);
				}
				else if(mode == MODE_SEND_GENIUS_FOLDER) {
					sendAlbumGenius(pathDestination, fth, true);
				}
				else if(mode == MODE_SEND_GENIUS_FOLDER_WITH_NO_GNS_PAGES) {
					sendAlbumGenius(pathDestination, fth, false);
				}
				
				//notifico al server la fine dell'invio.
				fth.sendOperation(FileTransferHelper.cmd_no_more_file);
		
				//controllo ok dal server
				receivedOperation = fth.receiveOperation();
				if(receivedOperation != FileTransferHelper.risp_ok) {
					throw new RuntimeException("risposta inaspettata dal server");
				}
			
				// Only collection mode expects the extra order-completed exchange after the
				// upload.
				if(mode == MODE_SEND_FOLDER_FOR_COLLECTION) {
					receiveCompleteOrder();
				}
				
				
			threadToCheckPezzotto.setTextProgressBar("TRASFERIMENTO TERMINATO");
		
			// The listener is told of completion only after every step above succeeded; any
			// exception skips this call.
			sendListener.operationTerminated();
		} 
		finally {
			//comunque vada...
			if(fth != null)
				fth.dispose();
		}
	}
	
	
	/**
	 * Marker file whose presence tells sendFolder that the folder is fully built; info.sent is
	 * accepted as the same signal.
	 */
	public static String COMPLETION_FOR_SENDING_FOLDER_FILE_NAME = "info.completed";
	
	/**
	 * sendFolder sends only files ending in .ready and renames each to .sent afterwards.
	 */
	public static String EXTENSION_FOR_FILES_SENT_IN_MODE_SEND_NORMAL_FOLDER = ".sent";
	public static String EXTENSION_FOR_FILES_BUILT_IN_MODE_SEND_NORMAL_FOLDER = ".ready";
	
	/**
	 * Finche' non trova info.completed (o info.sent), invia
	 * tutti i files che trova nella cartella con estensione .ready. Dopo l'invio
	 * li rinomina con estensione .sent.
	 * @param dirToSendPath
	 * @param fth
	 * @throws ThreadCustomAborterException 
	 * @throws ThreadAbortedByApplication 
	 */
	private void sendFolder(String dirToSendPath, FileTransferHelper fth) throws ThreadCustomAborterException, ThreadAbortedByApplication {
		// Runs in two stages: poll and send .ready files until a marker exists, then send each
		// top-level subdirectory whole.
		RecursiveFileVital dirToSend = new RecursiveFileVital(dirToSendPath);
		
		File buildCompletedFile = new File(dirToSendPath, COMPLETION_FOR_SENDING_FOLDER_FILE_NAME);
		File buildCompletedFileSent = new File(dirToSendPath, "info.sent");
		
		boolean mountingNotCompleted = true;
		
		do {
			testThreadRunStatus(threadToCheckPezzotto, "");
			
			//controllo se secondo questo thread la cartella e' montata
			mountingNotCompleted = buildCompletedFile.exists() == false && buildCompletedFileSent.exists() == false;
			
			// While the folder is incomplete, the team threads are checked on each pass.
			if(mountingNotCompleted)
				threadToCheckPezzotto.checkTeamThreads();
				
			RecursiveFileVital[] filesToSend = dirToSend.listRecursiveFiles(EXTENSION_FOR_FILES_BUILT_IN_MODE_SEND_NORMAL_FOLDER, true);
			for(int i = 0; filesToSend != null && i < filesToSend.length; i++) {
				
				String currentFileName = filesToSend[i].getName();
				
				sendListener.startSendingCurrentFile(filesToSend[i]);
							
				System.out.println("invio "+currentFileName+"- ticket="+albumTicket);
				
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				//invio il file
				fth.sendFileWhithRelativePath(filesToSend[i].getAbsolutePath(), filesToSend[i].getParent(),
						currentFileName.substring(0, currentFileName.lastIndexOf(".")));

				// The relative name and the new name both drop only the last extension; for
				// example photo.jpg.ready is sent as photo.jpg and renamed to photo.jpg.sent.
				String newFileName = currentFileName.substring(0, currentFileName.lastIndexOf(".")) + EXTENSION_FOR_FILES_SENT_IN_MODE_SEND_NORMAL_FOLDER;
				
				//lo rinomino in modo da riconoscerlo come gia' inviato
				File newFile = new File(filesToSend[i].getParentFile(), newFileName);
				
				// The rename is what keeps the file out of the next pass's .ready listing; if it
				// fails, the same file is sent again.
				filesToSend[i].renameTo(newFile);
				
				testThreadRunStatus(threadToCheckPezzotto, "Thread Killed");
			}
		} while (mountingNotCompleted);
		
		//se sono arrivato fin qui vuol dire che ho finito tutti i files ready dell'ordine,
		//ma ora mancano quelli di completamento (info.complete)...
		File[] filesToSend = dirToSend.listFiles();
		// Only directories are sent in this second stage; plain files at the top level are skipped
		// here.
		for(int i = 0; filesToSend != null && i < filesToSend.length; i++) {

			//invio solamente le cartelle...
			if(filesToSend[i].isDirectory()) {
				JProgressBar progressBarTmp = threadToCheckPezzotto.getProgressBar();
				testThreadRunStatus(threadToCheckPezzotto, "Thread Killed");
				sendListener.startSendingCompletitionFiles();
				// Progress maximum is twice the directory's entries plus 10; for example 5 entries
				// give 20.
				progressBarTmp.setMaximum(filesToSend[i].listFiles().length*2 + 10);
				progressBarTmp.setValue(1);
				
				fth.sendRecursiveDirectory(filesToSend[i], filesToSend[i].getParent());
			}
		}

	}

	/**
	 * Expects original and original_sizes folders; each .sizes file in original_sizes (or in
	 * allegati_sizes) names a source file to send alongside it. Polls until a .infos file appears,
	 * then sends the remaining folders and option files.
	 */
	private void sendAlbumGenius(String albumGeniusDir, FileTransferHelper fth, boolean checkForGnsPages) throws ThreadCustomAborterException, ThreadAbortedByApplication {
		RecursiveFileVital fdSourceDirToSend = new RecursiveFileVital(albumGeniusDir);
		
		JProgressBar progressBarTmp = null;
		
		File[] fdListFileToSend = fdSourceDirToSend.listFiles();
		File fdOriginalDir = null;
		File fdAllegatiDir = null;
		RecursiveFileVital fdOriginalSizesDir = null;
		RecursiveFileVital fdAllegatiSizesDir = null;

		boolean continueWhile = true;
		boolean isAllegato = false;
		File fdSrcDir = null;

		//cerco le cartelle particolari che servono
		for(int i = 0; i < fdListFileToSend.length; i++) {
			if(fdListFileToSend[i].getName().toLowerCase().equals("original")) {
				fdOriginalDir = fdListFileToSend[i];
				fdListFileToSend[i] = null;
			}
			else if(fdListFileToSend[i].getName().toLowerCase().equals("original_sizes")) {
				fdOriginalSizesDir = new RecursiveFileVital(fdListFileToSend[i].getAbsolutePath());
				fdListFileToSend[i] = null;
			}
			else if(fdListFileToSend[i].getName().toLowerCase().equals("allegati")) {
				fdAllegatiDir = fdListFileToSend[i];
				fdListFileToSend[i] = null;
			}
			else if(fdListFileToSend[i].getName().toLowerCase().equals("allegati_sizes")) {
				fdAllegatiSizesDir = new RecursiveFileVital(fdListFileToSend[i].getAbsolutePath());
				fdListFileToSend[i] = null;
			}				
		}
	
		if(fdOriginalDir != null && fdOriginalSizesDir != null) {
			while (continueWhile) {
				isAllegato = false;

				testThreadRunStatus(threadToCheckPezzotto, "Thread Killed");
				
				// Mounted status is read at the start of each pass, so the pass that first sees
				// .infos still sends the .sizes files found in it.
				if(isAlbumGeniusCompletelyMounted(fdSourceDirToSend))
					continueWhile = false;
				else
					threadToCheckPezzotto.checkTeamThreads();
				
				// legge names size files da original_sizes
				RecursiveFileVital[] fdListSizesFiles = fdOriginalSizesDir.listRecursiveFiles(".sizes", true);

				fdSrcDir = fdOriginalDir;
				
				// Original sizes take priority; the allegati sizes are used only on a pass where
				// original_sizes has none.
				if((fdListSizesFiles == null || (fdListSizesFiles.length == 0)) && fdAllegatiSizesDir != null) {
					fdListSizesFiles = fdAllegatiSizesDir.listRecursiveFiles(".sizes", true);
					fdSrcDir = fdAllegatiDir;
					isAllegato = true;
				}
				else if(continueWhile == false && fdAllegatiSizesDir != null) {
					//se il finche non e' folse posso andare a vedere se c'e' qualche size nella cartella allegati
					//ma solo se c'e' una cartella allegati esistente...
					if(fdAllegatiSizesDir.exists()) {
						RecursiveFileVital[] fdListTmp = fdAllegatiSizesDir.listRecursiveFiles(".sizes", true);
						if(fdListTmp != null && fdListTmp.length > 0) {
							continueWhile = true;
						}
					}
				}
				
	
				for(int i = 0; i < fdListSizesFiles.length; i++) {
					
					testThreadRunStatus(threadToCheckPezzotto, "Thread Killed");
					
					RecursiveFileVital fdOriginalSizeFileTmp = fdListSizesFiles[i];
	
					// The source file takes the .sizes file's name without its extension and is
					// looked up in the folder chosen above (original or allegati).
					RecursiveFileVital fdOriginalFileTmp = new RecursiveFileVital(fdSrcDir.getAbsolutePath()+File.separator+fdOriginalSizeFileTmp.getNameWithoutExtension());
		
					//invio i files
					sendListener.startSendingCurrentFile(fdOriginalFileTmp, isAllegato);
					fth.sendOperation(FileTransferHelper.cmd_has_more_file);
					fth.sendFileWhithRelativePath(fdOriginalFileTmp.getAbsolutePath(), fdSourceDirToSend.getParent());

					progressBarTmp = threadToCheckPezzotto.getProgressBar();
					// The progress bar is detached while the sizes file is sent so it tracks only
					// the source file, then reattached.
					threadToCheckPezzotto.setProgressBar(null);
					
					fth.sendOperation(FileTransferHelper.cmd_has_more_file);
					fth.sendFileWhithRelativePath(fdOriginalSizeFileTmp.getAbsolutePath(), fdSourceDirToSend.getParent());
					
					threadToCheckPezzotto.setProgressBar(progressBarTmp);
					
					//rinmino il file
					fdOriginalSizeFileTmp.moveTo(fdOriginalSizeFileTmp.getAbsolutePath()+"_sent");
				}
				
				// On an empty pass, wait half a second before polling again so the loop does not
				// spin.
				if(fdListSizesFiles.length == 0) {
					localSleep(500);

					if(isAlbumGeniusCompletelyMounted(fdSourceDirToSend) == false) {
						threadToCheckPezzotto.checkTeamThreads();
					}
				}
				
				testThreadRunStatus(threadToCheckPezzotto, "Thread Killed");
			}
			
			//se arrivo qui vuol dire che ho finito i files e devo inviare solo le cartelle
			
			progressBarTmp = threadToCheckPezzotto.getProgressBar();
			// From here the progress bar is detached from the thread and driven directly, then
			// handed back at the end of the method.
			threadToCheckPezzotto.setProgressBar(null);
			
			sendListener.startSendingCompletitionFiles();
			
			//verifico che in fdSourceDirToSend esiste la cartella pages che dovra' semplicemente essere inviata...
			RecursiveFileVital fdPagesDir = new RecursiveFileVital(albumGeniusDir + File.separator + "pages");
			RecursiveFileVital fdGnsPagesDir = new RecursiveFileVital(albumGeniusDir + File.separator + "gns_pages");
			
			// With checkForGnsPages both pages and gns_pages must exist; otherwise pages is
			// optional and gns_pages is sent only alongside it.
			if(checkForGnsPages) {
			if(!fdPagesDir.exists() || !fdGnsPagesDir.exists())
				throw new RuntimeException("impossibile trovare alcune cartelle dell'import (pages, gns_pages)");
			}
			
			if (fdPagesDir.exists()) {
				// Progress maximum is four times the pages entries plus 15; for example 10 entries
				// give 55, and the bar is forced to its maximum at the end anyway.
				int maximum = fdPagesDir.listFiles().length*4+15;
				progressBarTmp.setMaximum( maximum );
				progressBarTmp.setValue(1);
				
				//pages
				fth.sendRecursiveDirectory(fdPagesDir, fdSourceDirToSend.getParent(), progressBarTmp);
				fth.sendRecursiveDirectory(fdGnsPagesDir, fdSourceDirToSend.getParent(), progressBarTmp);
			}
			
			File f = new File(albumGeniusDir + File.separator + "prod_prev");
			if(f.exists())
				fth.sendRecursiveDirectory(f, fdSourceDirToSend.getParent(), progressBarTmp);
			
			f = new File(albumGeniusDir + File.separator + "prod_prev_large");
			if(f.exists())
				fth.sendRecursiveDirectory(f, fdSourceDirToSend.getParent());

			f = new File(albumGeniusDir + File.separator + "gns_pages_cop");
			if(f.exists())
				fth.sendRecursiveDirectory(f, fdSourceDirToSend.getParent());
			
			// Each optional item below is sent as cmd_has_more_file followed by the file, and the
			// bar advances by one even when the file is absent.
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);
			
			f = new File(albumGeniusDir + File.separator + "personal");
			if(f.exists())
				fth.sendRecursiveDirectory(f, fdSourceDirToSend.getParent(), progressBarTmp);
			
			f = new File(albumGeniusDir + File.separator + "allegati");
			if(f.exists()) {
				File[] fdListFiles = f.listFiles();
				// Only subdirectories of allegati are sent here; its loose files went through the
				// sizes loop above.
				for(int i = 0; i < fdListFiles.length; i++) {
					if(fdListFiles[i].isDirectory()) {
						fth.sendRecursiveDirectory(fdListFiles[i], fdSourceDirToSend.getParent(), progressBarTmp);
					}
				}
			}
			
			// send ozioni singola stampa offset
			File fileOzioniSingolaStampaOffset = new File(albumGeniusDir, "opt_off_s");
			if (fileOzioniSingolaStampaOffset.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(fileOzioniSingolaStampaOffset.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);

			// send ozioni multi stampa offset
			File fileOzioniMultiStampaOffset = new File(albumGeniusDir, "opt_off_m");
			if (fileOzioniMultiStampaOffset.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(fileOzioniMultiStampaOffset.getAbsolutePath(), fdSourceDirToSend.getParent());
			}			
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);
			
			// send ozioni offset minimal
			File fileOzioniOffsetMinimal = new File(albumGeniusDir, "opt_off");
			if (fileOzioniOffsetMinimal.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(fileOzioniOffsetMinimal.getAbsolutePath(), fdSourceDirToSend.getParent());
			}			
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);

			// send ozioni kit
			File fileOzioniKit = new File(albumGeniusDir, StaticFieldsAndMethods.PRODOTTI_OPZIONI_KIT_FILE_NAME);
			if (fileOzioniKit.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(fileOzioniKit.getAbsolutePath(), fdSourceDirToSend.getParent());
			}			
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);


			// send ozioni provini
			File fileOzioniProvini = new File(albumGeniusDir, StaticFieldsAndMethods.PRODOTTI_OPZIONI_PROVINI_FILE_NAME);
			if (fileOzioniProvini.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(fileOzioniProvini.getAbsolutePath(), fdSourceDirToSend.getParent());
			}			
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);

			//config files
			if(configFileNamesToSend != null && configFileNamesToSend.size() > 0) {
				for(int i = 0; configFileNamesToSend != null && i < configFileNamesToSend.size(); i++) {
					String currFileNameToSend = configFileNamesToSend.get(i);
					File fileToSend = new File(albumGeniusDir, currFileNameToSend);
					if (fileToSend.exists()) {
						fth.sendOperation(FileTransferHelper.cmd_has_more_file);
						fth.sendFileWhithRelativePath(fileToSend.getAbsolutePath(), fdSourceDirToSend.getParent());
					}
					progressBarTmp.setValue(progressBarTmp.getValue() + 1);
				}
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);
			 
			File extraOptionsFile = new File(albumGeniusDir, "extras.opt");
			if (extraOptionsFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(extraOptionsFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);

			// send ozioni web
			File geniusOptionsFile = new File(albumGeniusDir, "opt_gns.web");
			if (geniusOptionsFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(geniusOptionsFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);
			 
			// send file os_info
			File osInfoFile = new File(albumGeniusDir, "os_info");
			if (osInfoFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(osInfoFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);


			// send file logo fotografo
			File logoFile = new File(albumGeniusDir, StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
			if (logoFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(logoFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);

			// send ozioni web azp
			File autocomposizioneOffsetProOptionsFile = new File(albumGeniusDir, "opt_auto_offpro.web");
			if (autocomposizioneOffsetProOptionsFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(autocomposizioneOffsetProOptionsFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);
			 
			
			// send file opzioni calendario
			File calendarioOptionsFile = new File(albumGeniusDir, "cal.opt");
			if (calendarioOptionsFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(calendarioOptionsFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);

			
			
			// send file advanced gadget infos
			File advancedGadgetInfosFile = new File(albumGeniusDir, StaticFieldsAndMethods.PRODOTTI_ADVANCED_GADGET_INFOS_FILE_NAME);
			if (advancedGadgetInfosFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(advancedGadgetInfosFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			progressBarTmp.setValue(progressBarTmp.getValue() + 1);
			 
			// send file opzioni allegati generici
			File allegatiGenericiOptionsFile = new File(albumGeniusDir, "allegati_general");
			if (allegatiGenericiOptionsFile.exists()) {
				fth.sendOperation(FileTransferHelper.cmd_has_more_file);
				fth.sendFileWhithRelativePath(allegatiGenericiOptionsFile.getAbsolutePath(), fdSourceDirToSend.getParent());
			}
			
			//ora invio i log degli errori se ci sono...

			if(LogUtilities.isExeptionLogged("./error.log")) {
				//devo scaricare il file di log in una cartella destinata all'ordine
				RecursiveFileVital fdLogFilesDir = new RecursiveFileVital(albumGeniusDir + File.separator + "logs");
				fdLogFilesDir.mkdir();
				LogUtilities.putLogFileInSendFolder("./error.log", fdLogFilesDir.getAbsolutePath());

				fth.sendRecursiveDirectory(fdLogFilesDir, fdSourceDirToSend.getParent(), progressBarTmp);
			}
			progressBarTmp.setValue( progressBarTmp.getMaximum() );

			threadToCheckPezzotto.setProgressBar(progressBarTmp);
		} //if esistono le due cartelle fondamentali
		else
			throw new RuntimeException("la cartella non e' un album genius valido.");

	}

	//ritorna true se nella cartella albumgenius c'e il file .infos
	private boolean isAlbumGeniusCompletelyMounted(RecursiveFileVital fdAlbumDir) {
		boolean result = false;
		
		// Mounting counts as complete when at least one .infos file exists anywhere under the
		// album folder.
		RecursiveFileVital[] fdListTmp = fdAlbumDir.listRecursiveFiles(".infos", true);
		
		if(fdListTmp != null && fdListTmp.length > 0)
			result = true;
		
		return result;
	}
	
	/**
	 * Sleeps for the given milliseconds between polling passes.
	 */
	private void localSleep(int milliseconds) {
		if(isAlive())
			sleepMillis(milliseconds);
		else
			sleepMillis(milliseconds);
	}
	
	/**
	 * Called after the server has acknowledged cmd_no_more_file; it reads the completion code and
	 * the order id, notifies the listener, then acknowledges with risp_ok.
	 */
	private void receiveCompleteOrder() {
		int receivedOperation = fth.receiveOperation();
		if(receivedOperation != FileTransferHelper.cmd_order_without_webapplication_completed) {
			throw new RuntimeException("risposta inaspettata dal server, atteso cmd_order_without_webapplication_completed");
		}

		String ordId = fth.receiveOrderCompleted();
		sendListener.orderWithouthWebappicationCompleted(ordId);
		
		fth.sendOperation(FileTransferHelper.risp_ok);
		
	}
	
}
