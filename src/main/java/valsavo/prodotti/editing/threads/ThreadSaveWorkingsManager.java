package valsavo.prodotti.editing.threads;

import java.util.ArrayList;

import valsavo.commonsapp.FileToSaveWorking;

/**
 * Shared queue of files needing working copies. It is scanned circularly from index in the current
 * direction, and all state changes are synchronized.
 */
public class ThreadSaveWorkingsManager {

	public final static int DIRECTION_RIGHT = 1;
	public final static int DIRECTION_LEFT = 2;
	private int direction = DIRECTION_RIGHT;
	private ArrayList<FileToSaveWorking> alOriginalFilesToSaveWorking;
	private int index = 0;
	/**
	 * Items skipped since the last reset; reaching the list size means a full lap found nothing to
	 * do.
	 */
	private int checked = 0;
	private String currentOrderFolderName;
	private ThreadSaveWorkings threadSaveWorkings;

	public ThreadSaveWorkingsManager(ThreadSaveWorkings _threadSaveWorkings) {
		threadSaveWorkings = _threadSaveWorkings;
	}

	/**
	 * Same order folder: the files are appended and the scan restarts at 0. A different folder
	 * replaces the list and resets the direction to right.
	 */
	public synchronized void updateList(ArrayList<FileToSaveWorking> alOriginalFilesToAdd) {
		String orderFolderName = getListOrderFolderName(alOriginalFilesToAdd);

		if (alOriginalFilesToSaveWorking == null) { //inizio
			// The caller's list itself is kept, so later appends also change it.
			alOriginalFilesToSaveWorking = alOriginalFilesToAdd;
			currentOrderFolderName = orderFolderName;

		} else {  //aggiungiamo un'altra lista

			if (currentOrderFolderName.equals(orderFolderName)) {//siamo sullo stesso ordine:aggiungiamo solo i file 
				for (int i = 0; i < alOriginalFilesToAdd.size(); i++) {
					alOriginalFilesToSaveWorking.add(alOriginalFilesToAdd.get(i));
				}

				index = 0;
				checked = 0;

			} else { // siamo su un nuovo ordine: resettiamo

				alOriginalFilesToSaveWorking = alOriginalFilesToAdd;
				currentOrderFolderName = orderFolderName;

				index = 0;
				checked = 0;
				direction = DIRECTION_RIGHT;
			}
		}
	}

	/**
	 * Requires a non-empty list. It returns the item at index without advancing, so the same item
	 * comes back until its working file appears or skipElement passes over it.
	 */
	public synchronized FileToSaveWorking getNextElement() {

		do {
			FileToSaveWorking currentFileToSaveWorking = alOriginalFilesToSaveWorking.get(index);

			if (currentFileToSaveWorking.originalFile.exists()) {
				if (!currentFileToSaveWorking.workingFile.exists()) {
					return currentFileToSaveWorking;
				} else {
					setNextIndex();
					checked++;
				}
			} else {
				setNextIndex();
				checked++;
			}

		} while (checked < alOriginalFilesToSaveWorking.size());

		return null;
	}

	/**
	 * Passes over an item whose working copy could not be written, counting it as checked like an
	 * item already done, so the scan goes on to the others. Nothing happens if index has moved
	 * meanwhile.
	 */
	public synchronized void skipElement(FileToSaveWorking fileToSkip) {
		if (alOriginalFilesToSaveWorking.get(index) == fileToSkip) {
			setNextIndex();
			checked++;
		}
	}

	private synchronized void setNextIndex() {
		int numTotale = alOriginalFilesToSaveWorking.size();

		if (direction == DIRECTION_LEFT) {
			// Adding numTotale keeps the result non-negative: with 5 items, index 0 moves left to
			// (0+5-1)%5 = 4.
			index = (index + numTotale - 1) % numTotale;
		} else {
			index = (index + 1) % numTotale;
		}
	}

	public synchronized void setDirection(int newDirection) {

		// A new direction restarts the lap count; index is kept.
		if (direction != newDirection) {
			direction = newDirection;
			checked = 0;
		}
	}

	/**
	 * Jumps to the given working file only while it is still missing, then makes sure a saver
	 * thread is running.
	 */
	public synchronized void setIndex(String workingFilePath) {
		boolean missingWorkingFound = false;
		for (int i = 0; i < alOriginalFilesToSaveWorking.size(); i++) {
			FileToSaveWorking currentFileToSaveWorking = alOriginalFilesToSaveWorking.get(i);

			if (currentFileToSaveWorking.workingFile.getAbsolutePath().equals(workingFilePath)) {
				if (!currentFileToSaveWorking.workingFile.exists()) {
					index = i;
					checked = 0;
					missingWorkingFound = true;
				}

				break;
			}
		}

		if (missingWorkingFound) { // lanciamo il saver se non c'e'

			// A finished Thread cannot be restarted, so a new worker is created on this manager.
			if (threadSaveWorkings == null || !threadSaveWorkings.isAlive()) {
				threadSaveWorkings = new ThreadSaveWorkings(this);
				threadSaveWorkings.start();
			}
		}
	}

	private synchronized String getListOrderFolderName(ArrayList<FileToSaveWorking> alOriginalFiles) {
		String orderFolderName = "";

		if (alOriginalFiles.size() > 0) {
			// The grandparent folder of the first working file names the order; an empty list
			// gives "".
			orderFolderName = alOriginalFiles.get(0).workingFile.getParentFile().getParentFile().getName();
		}

		return orderFolderName;
	}

	/**
	 * Only asks the worker to stop; it ends after its current image.
	 */
	public void killThread() {
		if (threadSaveWorkings != null && threadSaveWorkings.isAlive()) {
			threadSaveWorkings.kill();
		}
	}
}
