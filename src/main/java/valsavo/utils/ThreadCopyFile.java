/*
 * Copies a file on a background thread started by the constructor, skipping the copy if the
 * destination exists.
 */
package valsavo.utils;

import java.io.File;

public class ThreadCopyFile extends Thread {
	
	String srcFilePath = null ;
	File dstFile = null;
	
	public ThreadCopyFile(String srcFilePath,File dstFile) {
		this.srcFilePath = srcFilePath ;
		this.dstFile = dstFile;
		start();
	}
	
	@Override
	public void run() {
		if(!dstFile.exists())
			FileUtilities.copyFile(srcFilePath, dstFile);
	}

}
