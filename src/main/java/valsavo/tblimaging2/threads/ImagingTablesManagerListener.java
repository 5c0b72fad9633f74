/*
 * Callbacks for a built working image and for an error, whose handler returns a boolean.
 */
package valsavo.tblimaging2.threads;

public interface ImagingTablesManagerListener 
{
public void workingImageBuilt(boolean loadTableInMemoryIfNeeded);
public boolean errorOccurred(Throwable throwable);
}
