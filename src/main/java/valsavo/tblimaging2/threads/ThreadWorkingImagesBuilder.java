/*
 * Background loop that builds queued working images one at a time through a
 * WorkingImagesBuilderManager, sleeping 250 ms whenever nothing is queued. Any Throwable from a
 * build is printed and the loop keeps going. getTableManager returns null until setTableManager is
 * called, and that value is passed to every build and to every getWorkingImage call.
 */
package valsavo.tblimaging2.threads;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadWorkingImagesBuilder extends ThreadExtended
{
private WorkingImagesBuilderManager builderManager;
private ImagingTablesManager tableManager=null;
public ThreadWorkingImagesBuilder()
{
builderManager=new WorkingImagesBuilderManager();
}

public ImagingTablesManager getTableManager()
{
return tableManager;
}

public void setTableManager(ImagingTablesManager tableManager)
{
this.tableManager=tableManager;
}
@Override
public void main() throws ThreadCustomAborterException,ThreadAbortedByApplication
{
while(true)
{
ThreadExtended.testThreadRunStatus(this, "Thread Killed");
if(builderManager.getNumElementsToBuild()>0)
{
try
{
WorkingImagesBuilderManager.buildNextWorkingImageInfos(getTableManager(), builderManager);
}
catch(Throwable t)
{t.printStackTrace();}
}
else
{
sleepMillis(250);
}
}
}
/**
 * This only releases the builder manager; stopping the loop is a separate killThread call.
 */
public void dispose()
{
builderManager.dispose();
}
public void setCurrentImagingTableIndex(int imagingTableIndex)
{
builderManager.setIndexCurrentPage(imagingTableIndex);
}
public GenericImage getWorkingImage(String imageFullPath, int imagingTableIndex,boolean putInThread,boolean forceWorkingQuality) 
{
return builderManager.getWorkingImage(imageFullPath, imagingTableIndex,putInThread,getTableManager(),forceWorkingQuality);
}
public void imagingTableDestroyed(int index)
{
builderManager.imagingTableDestroyed(index);
}
}
