/*
 * Queues ExecuteCmdsThread objects and starts them one at a time, in the order they were added.
 */
package valsavo.gun.streamUtils;

import java.util.Vector;

public class Supervisor {
	Vector threads;
	
	public Supervisor() {
		threads = new Vector();
	}
	
	public synchronized void addThread(ExecuteCmdsThread th) {	
		threads.addElement(th);
	}
	
	public synchronized void removeThread() {
		threads.removeElementAt(0);
	}
	
	public synchronized void go() {
		if (! threads.isEmpty()) {
			ExecuteCmdsThread th=(ExecuteCmdsThread) threads.elementAt(0);
			th.start();
		}
	}
	
	/**
	 * Drops the head of the queue and starts the next thread. Calling it on an empty queue throws
	 * from removeElementAt.
	 */
	public synchronized void finished() {
		removeThread();
		go();
	}
	
	

}
