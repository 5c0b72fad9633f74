/*
 * Sends an order by handing its first item to the item's own send routine, with transfer infos
 * built for the folder mode. It primes the wait dialog and the overall progress bar from the
 * order's file counts, then loops. Network errors trigger a countdown and a retry, and other
 * generic errors are retried until more than five have occurred. Thread aborts and mounting-thread
 * failures are rethrown as runtime exceptions, the latter with a localized message. The listener
 * is notified after success and after every caught failure.
 */
package valsavo.ordine.invio;

import java.io.File;

import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class OrderSenderCollectionWithoutWebApp extends OrderSender {
	@Override
	public void send(InfoInvio infoInvio) throws ThreadCustomAborterException {

		this.infoInvio = infoInvio;
		OrderInfo orderToSend = infoInvio.getOrderInfo();

		this.jdWaitForUpload.setFileName("L'operazione potrebbe richiedere qualche minuto");
		this.jdWaitForUpload.setGifImage(ThreadManagerSendOrder.gifIconForElaborazione);

		boolean tryAgain = false;

		startUploadTime = System.currentTimeMillis();

		// One extra unit goes into the count and another into the bar maximum: with 3 files
		// pending, the total becomes 4 and the maximum 5, while the bar starts at the number
		// already sent.
		totalNumberOfFilesToSend = infoInvio.getTotalNumberFilesToSend()+1;
		numberOfFilesPreviouslySent = numberOfFilesSent = infoInvio
				.getTotalNumberFilesSent();
		this.jdWaitForUpload.jProgressBarTotal
				.setValue(numberOfFilesSent);

		this.jdWaitForUpload.jProgressBarTotal
				.setMaximum(totalNumberOfFilesToSend + 1);

		do {
			try {
				// Team threads are checked only while some item still needs mounting; once every
				// item is mounted, the send goes ahead without that check.
				if (infoInvio.hasMoreItemsForMounting()) {
					threadToCheck.checkTeamThreads();
				}
				tryAgain = false;

				// si supponga che l'ordine abbia assegnata una sola foto
				ItemForOrderInfos itemForOrderInfos = null;
				// Only index 0 is used, and the other items of the order are not sent here.
				itemForOrderInfos = infoInvio.getItem(0);
 
				FTCS_Infos ftcs_Infos = buildFTCS_Infos(InfoInvioManager.TYPE_INVIO_CARTELLA);
				itemForOrderInfos.send(null, orderToSend, this,ftcs_Infos);
				
				// comunica l'invio al listener se specificato
				if (invioListener != null)
					invioListener.invioCompletato(orderToSend.id,orderToSend.date,null,sitoUrl,null);
				this.numErroriGenerici = 0;
				this.numNetworkErrors = 0;
			} catch (Throwable ex) {
				ex.printStackTrace();
				// The listener gets the same completion call, with a null error message, as on
				// success, and it comes before the error is classified.
				if (invioListener != null)
					invioListener.invioCompletato(orderToSend.id,orderToSend.date,null,sitoUrl,null);
				if (ThreadExtended.isThreadException(ex)) {
					tryAgain = false;
					throw new RuntimeException(ex);
				} else if (ThreadExtended.isNetworkException(ex)) {
					// Network retries have no count limit here; each one waits through the
					// countdown and then loops again.
					this.countdownForNetException();
					tryAgain = true;
				} else if (ThreadExtended.isCheckTeamThreadException(ex)) {
					tryAgain = false;
					// The exception recorded by the mounting thread decides the message; when
					// there is none, or it is not a table item error, a generic localized message
					// is thrown.
					Throwable t = ThreadManagerSendOrder.getThreadMontaggio().getLastExcpetionOccurred();
					if (t != null) {
						if (t instanceof C_TableItemException) {
							C_TableItemException c_t = (C_TableItemException) t;
							String pathFile = c_t.getPathFile();
							c_t.getPageNumber();
							String message;
							if (pathFile != null) {
								// A missing file whose folder exists gets the file-not-found text
								// with the full path; when the folder is missing too, the message
								// names the folder and the file separately.
								if (ExceptionAnalizer.isFileNotFoundException(c_t)) {
									File parentDir = new File(pathFile).getParentFile();
									File missingFile = new File(pathFile);
									if (parentDir.exists()) {
										message = invioResources.getString("ERROR_MESSAGE_FILE_NOT_FOUND_A")+"\n"+pathFile+"\n" +
												invioResources.getString("ERROR_MESSAGE_FILE_NOT_FOUND_B")+"\n" +
												invioResources.getString("ERROR_MESSAGE_FILE_NOT_FOUND_C");
									} else {
										message = invioResources.getString("ERROR_MESSAGE_FOLDER_NOT_FOUND_A")+"\n"+parentDir.getName()+"\n"+
												invioResources.getString("ERROR_MESSAGE_FOLDER_NOT_FOUND_B")+"\n"+missingFile.getName()+".\n"+ 
												invioResources.getString("ERROR_MESSAGE_FOLDER_NOT_FOUND_C");
									}
								} else {
									message = invioResources.getString("ERROR_MESSAGE_GENERIC_PER_FILE_A")+"\n"+pathFile+"\n"+ 
											invioResources.getString("ERROR_MESSAGE_GENERIC_PER_FILE_B");
								}
							} else {
								message = t.getMessage();
							}
							throw new C_RuntimeException(
									message,
									t);
						} else {
							throw new C_RuntimeException(
								invioResources.getString("ERROR_MESSAGE_GENERICO_X")
								);
						}
					} else {
						throw new C_RuntimeException(
								invioResources.getString("ERROR_MESSAGE_GENERICO_X")
								);						
					}
				} else {
					// Resets the network counter and allows five generic retries, so the sixth
					// generic failure counted since the last success goes past 5 and aborts with
					// the cause attached.
					this.numErroriGenerici++;
					this.numNetworkErrors = 0;

					if (this.numErroriGenerici > 5) {
						throw new RuntimeException(
								"numero massimo di tentativi raggiunto " + this.numErroriGenerici
										+ " x errori di tipo generico", ex);
					}
					
					tryAgain = true;
				}
				if (!tryAgain && (this.jdWaitForUpload != null))
					this.jdWaitForUpload.dispose();
			}
		} while (tryAgain);

	}
}
