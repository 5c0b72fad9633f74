/*
 * Custom copy hook: the check methods decide whether a file or directory needs custom copying, and
 * the copy methods perform it.
 */
package valsavo.gun.rfile;

import java.io.File;

public interface RecursiveFilePersonalCopier  {
    
    public boolean fileNeedPersonalCopying(File file);
    
    public void copyFile(File fileSource, File fileDestination,RecursiveFile superClass);
    
    public boolean dirNeedPersonalCopying(File dir);
    
    public void copyDir (File dirSource, File dirDest, RecursiveFile superClass);
    
}
