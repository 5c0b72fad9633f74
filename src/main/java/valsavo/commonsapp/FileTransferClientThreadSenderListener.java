/*
 * Callbacks through which the upload thread reports ticket, per-file progress, completion-file
 * stage, order id and termination to its owner.
 */
package valsavo.commonsapp;

import java.io.File;

public interface FileTransferClientThreadSenderListener {
	public void operationTerminated();
	public void setTicketAlbumOnServer(String ticket);
	public void startSendingCurrentFile(File nr);
	public void startSendingCurrentFile(File nr, boolean flgIsAllegato);
	public void startSendingCompletitionFiles();
	public void orderWithouthWebappicationCompleted(String ordId);
}
