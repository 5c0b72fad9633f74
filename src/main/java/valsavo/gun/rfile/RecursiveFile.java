/*
 * Contract for a file or directory tree that can copy, move, rename and delete itself, while
 * counting copied files and reporting progress for each file.
 */
package valsavo.gun.rfile;

import java.io.File;

public interface RecursiveFile
{
    public void copyContentTo(String destination);
            
    public void copyThisTo(String destination);

    public void moveTo(String destination);
    
    public boolean renameThis(String suffix, boolean addBaseFolderName);
    
    public void deleteThis();
    
    public void deleteThis(Boolean deleteOnExit);
    
    public void incrementsNumFilesCopied(int num);
    
    public void updateOutput(File file, File destination);
}
