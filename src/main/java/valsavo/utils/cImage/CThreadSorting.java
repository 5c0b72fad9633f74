/*
 * Sorts a file chooser's contents on a separate thread, showing a wait cursor meanwhile and
 * closing the wait dialog when sorting ends.
 */
package valsavo.utils.cImage;

import valsavo.awts.JdWait;
import valsavo.utils.SystemUtils;
import valsavo.utils.filesystem.FSFileChooser;

public class CThreadSorting extends Thread{

	FSFileChooser fsFileChooser;
	JdWait jdWait;

	public CThreadSorting(FSFileChooser fsFileChooser, JdWait jdWait){
		this.jdWait = jdWait;
		this.fsFileChooser = fsFileChooser;
	}
	
	public void run(){
		
		SystemUtils.setWaitCursorMouse(fsFileChooser);
		
		try{
			fsFileChooser.sort();
			jdWait.setVisible(false);
			jdWait.dispose();
		}
		catch(Throwable t){
			t.printStackTrace();
			// The dialog is closed on failure too, so it does not stay open after a failed sort.
			jdWait.setVisible(false);
			jdWait.dispose();
		}
		
		SystemUtils.setNormalCursorMouse(fsFileChooser);
		
	}
	

	
}
