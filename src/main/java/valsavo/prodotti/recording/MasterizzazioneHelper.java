/*
 * Contract for a burn helper: set an optional message label and a thread to check, prepare the
 * files, then report success.
 */
package valsavo.prodotti.recording;

import javax.swing.JLabel;

import valsavo.exceptions.C_Exception;
import valsavo.thread.ThreadExtended;

public interface MasterizzazioneHelper {
    public void setLabelPerMessaggi(JLabel jLabel);
    public void preparaMasterizzazione() throws C_Exception;
	public void masterizzazioneTerminataConSuccesso();
    public void setThreadToCheck(ThreadExtended threadToCheck);
}
