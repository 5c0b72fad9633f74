package valsavo.cvsutils;

/**
 * Interfaccia utilizzata per trasmettere i progressi degli aggiornamenti 
 */

public interface CvsListener {

	/**
	 * numFiles is the expected count of startDownloadingFile calls; the progress dialog uses it as
	 * the bar maximum.
	 */
	void setTotFiles(int numFiles);

	/**
	 * @param message		il percorso relativo del file che sta  cominciando a ricevere
	 * 
	 */
	void startDownloadingFile(String message);
	
	/**
	 * @param t	eccezione occorsa durante l' aggiornamento 
	 */
	void errorOccurred(Throwable t);

	void showMessage(String message);
	
	/**
	 * riporta l' andamento del download del file correntemente ricevuto
	 * 
	 * @param currFileSize	la dimensione del file in download in byte	
	 */
	void fileProgression(long currFileSize);
	
	
}
