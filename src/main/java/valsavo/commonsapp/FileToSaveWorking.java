/*
 * Pairs a file with a working file as two public fields set by the constructor.
 */
package valsavo.commonsapp;

import java.io.File;

public class FileToSaveWorking {

	public File originalFile;
	
	public File workingFile;
	
	public FileToSaveWorking(File originalFile, File workingFile)
	{
		this.originalFile = originalFile;
		
		this.workingFile = workingFile;
	}
	
}
