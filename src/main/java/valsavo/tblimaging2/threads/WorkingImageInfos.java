/*
 * Pairs an image path with an optional built working image and the list of imaging table indexes
 * that use it. enqueToImagingTable adds an index only if it is not already listed,
 * removeFromImagingTableQueue drops the first match, and isPresentInPage tests membership.
 */
package valsavo.tblimaging2.threads;

import java.util.ArrayList;

import valsavo.tblimaging2.images.GenericImage;

public class WorkingImageInfos
{

	public String imageFullPath;
	private ArrayList<Integer> imagingTablesIndexQueue=new ArrayList<Integer>();
	private GenericImage workingImage=null;
	
	public WorkingImageInfos(String imageFullPath,int idImagingTable)
	{
	this.imageFullPath=imageFullPath;
	imagingTablesIndexQueue.add(new Integer(idImagingTable));
	}
	
public WorkingImageInfos(String imageFullPath,int idImagingTable,GenericImage workingImage)
	{
	this.imageFullPath=imageFullPath;
	imagingTablesIndexQueue.add(new Integer(idImagingTable));
	this.workingImage=workingImage;
	}

public void enqueToImagingTable(int idImagingTable)
{
boolean founded=false;
for(int i=0;i<getImagingTablesIndexQueue().size();i++)
{
// The Integer is unboxed here, so the test compares values, not object identity.
if(getImagingTablesIndexQueue().get(i)==idImagingTable)
{
founded=true;
break;
}
}
if(!founded)
{
getImagingTablesIndexQueue().add(new Integer(idImagingTable));
}
}

public void removeFromImagingTableQueue(int idImagingTable)
{
for(int i=0;i<this.imagingTablesIndexQueue.size();i++)
{
if(this.imagingTablesIndexQueue.get(i).intValue()==idImagingTable)
{
this.imagingTablesIndexQueue.remove(i);
break;
}
}
}

/**
 * @return the imagingTablesIndexQueue
 */
public ArrayList<Integer> getImagingTablesIndexQueue()
{
return imagingTablesIndexQueue;
}

/**
 * @param imagingTablesIndexQueue the imagingTablesIndexQueue to set
 */
public void setImagingTablesIndexQueue(ArrayList<Integer> imagingTablesIndexQueue)
{
this.imagingTablesIndexQueue = imagingTablesIndexQueue;
}

public boolean isPresentInPage(int pageIndex)
{
// Null entries are skipped, and if the list shrinks during the scan the method reports false
// instead of throwing.
try
{
for(int i=0;i<imagingTablesIndexQueue.size();i++)
{
if((imagingTablesIndexQueue.get(i)!=null)&&(imagingTablesIndexQueue.get(i).intValue()==pageIndex))
{
return true;
}
}
}
catch(IndexOutOfBoundsException ex)
{
return false;
}
return false;
}

/**
 * @return the workingImage
 */
public GenericImage getWorkingImage()
{
return workingImage;
}

/**
 * @param workingImage the workingImage to set
 */
public void setWorkingImage(GenericImage workingImage)
{
this.workingImage = workingImage;
}

public void appendStatus(StringBuffer strbResult)
{
// For indexes 3 and 5 this appends "path:3 - 5 - " followed by a newline, with a separator after
// the last index too.
strbResult.append(imageFullPath+":");
for(int i=0;i<imagingTablesIndexQueue.size();i++)
{
strbResult.append(String.valueOf(imagingTablesIndexQueue.get(i))+" - ");
}
strbResult.append("\n");
}
}
