/*
 * Deletes a directory on its own thread; the constructor does not start it, so callers must call
 * start().
 */
package valsavo.utils;

import valsavo.gun.rfile.RecursiveFileVital;

public class ThreadDeleteDir extends Thread {
	
	RecursiveFileVital dirToDelete = null;
	
	public ThreadDeleteDir(RecursiveFileVital dirToDelete) {
		this.dirToDelete = dirToDelete;
	}
	
	@Override
	public void run() {
		if(dirToDelete.exists())
			dirToDelete.deleteThis();
	}

}
