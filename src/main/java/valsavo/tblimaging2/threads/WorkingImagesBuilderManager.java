/*
 * Keeps reduced-size working copies of image files for the imaging tables, keyed by full path.
 * getWorkingImage serves a cached copy, or else an embedded thumbnail while queuing the full
 * build, or else builds one at once. Pending requests wait in listImagesToLoad, and each call to
 * buildNextWorkingImageInfos picks one of them, favoring the current page, builds it outside the
 * lock and moves it to htImagesLoaded. It then notifies ImagingTablesManager and its listener.
 * setIndexCurrentPage changes that order, and imagingTableDestroyed drops entries no table still
 * uses. Most methods that touch the collections synchronize on the manager instance, which the
 * static builder also locks.
 */
package valsavo.tblimaging2.threads;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import valsavo.exceptions.ExceptionAnalizer;
import valsavo.multiImagingTableEditing.ThreadChangePage;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

public class WorkingImagesBuilderManager {
	//dimensione massima predefinita dell'immagine in memoria di lavoro
	public static final int DEFAULT_WORKING_IMAGE_MAX_WIDTH_PX = 850;
	public static final int DEFAULT_WORKING_IMAGE_MAX_HEIGHT_PX = 850;

	//dimensione massima dell'immagine in memoria di lavoro
	public static int WORKING_IMAGE_MAX_WIDTH_PX = 850;
	public static int WORKING_IMAGE_MAX_HEIGHT_PX = 850;
	
	/**
	 * Built images by full path; an entry is kept while its table queue is not empty.
	 */
	private Hashtable<String, WorkingImageInfos> htImagesLoaded = new Hashtable<String, WorkingImageInfos>();
	/**
	 * Pending builds, one entry per path; an entry stays here until setImageLoaded, even after it
	 * has been taken from the high-priority list.
	 */
	private ArrayList<WorkingImageInfos> listImagesToLoad = new ArrayList<WorkingImageInfos>();
	/**
	 * Holds the pending entries of one page, as the same objects found in listImagesToLoad; it is
	 * refilled only once it is empty.
	 */
	private ArrayList<WorkingImageInfos> listImagesToLoadHightPriority = new ArrayList<WorkingImageInfos>();
	
	private int indexNextPageToLoad = 0;
	/**
	 * Highest table index ever queued, used as the last page of the scan; while it is 0 the scan
	 * never runs and the background builder builds nothing.
	 */
	private int maxIndexPage = 0;
	private int indexCurrentPage = 0;
	/**
	 * Set on the first out-of-memory failure and reset by dispose.
	 */
	private boolean outOfMemoryMessageShowed = false;

	/**
	 * The new limits apply only to builds started afterwards; images already in htImagesLoaded
	 * keep their size.
	 */
	public static void setMaxMeasuresForAmatoriale(){
		WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX = 850;
		WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX = 850;

		ImagingTablesManager.setDimensioneFinestraPerAmatoriale();
	}
	
	/**
	 * Only the width grows, to 1700 by 850.
	 */
	public static void setMaxMeasuresForProfessionale(){
		WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX = 1700;
		WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX = 850;

		ImagingTablesManager.setDimensioneFinestraPerProfessionale();
	}	

	/**
	 * Includes the entries now in the high-priority list, since those are also held here.
	 */
	public synchronized int getNumElementsToBuild(){
		return this.listImagesToLoad.size();
	}
	
	/**
	 * A hit also enqueues tableIndex on the entry, so imagingTableDestroyed keeps an image another
	 * table still shows; a miss returns null.
	 */
	public synchronized GenericImage getImageFromLoadedImages(String imageFullPath, int tableIndex){
		GenericImage result = null;
		
		WorkingImageInfos searchedImageInfos = this.htImagesLoaded.get(imageFullPath);
		if(searchedImageInfos!=null){
			searchedImageInfos.enqueToImagingTable(tableIndex);
			result = searchedImageInfos.getWorkingImage();
		}
		
		return result;
	}
	
	public synchronized void addImageToLoadedImages(String imageFullPath, WorkingImageInfos workingImageInfos){
		this.htImagesLoaded.put(imageFullPath, workingImageInfos);
	}
	
	/**
	 * Drops every pending entry with this path, so the builder will not pick it again.
	 */
	public synchronized void setImageLoaded(String imageFullPath, WorkingImageInfos workingImageInfos){
		this.addImageToLoadedImages(imageFullPath, workingImageInfos);
		
		for(int i=0; i<this.listImagesToLoad.size(); i++){
			if(this.listImagesToLoad.get(i).imageFullPath.equals(imageFullPath)){
				this.listImagesToLoad.remove(i);
			}
		}
	}
	
	/**
	 * A second request for a path only enqueues the new table on the existing entry. The table
	 * index also raises maxIndexPage, so tables are scanned as pages.
	 */
	public synchronized void addImageToImagesToLoad(String imageFullPath, int idImagingTable){
		
		boolean added = false;		
		for(int i=0; i<this.listImagesToLoad.size(); i++){
			if(this.listImagesToLoad.get(i).imageFullPath.equals(imageFullPath)){
				this.listImagesToLoad.get(i).enqueToImagingTable(idImagingTable);
				added = true;				
				break;
			}
		}
		if(!added)
			this.listImagesToLoad.add(new WorkingImageInfos(imageFullPath, idImagingTable));
		
		if(idImagingTable > this.maxIndexPage)
			this.maxIndexPage= idImagingTable;
	}

	/**
	 * Order of sources: the cache, then the file's embedded thumbnail (quality 1), then a
	 * synchronous build (quality 2). A cache hit keeps the default of 2.
	 */
	public synchronized GenericImage getWorkingImage(String imageFullPath, int imagingTableIndex, boolean putInThread, ImagingTablesManager tablesManager, boolean forceWorkingQuality){
		GenericImage imageTmp = null;
		int qualityType = 2;
		imageTmp = this.getImageFromLoadedImages(imageFullPath, imagingTableIndex);
		if(imageTmp==null){
			ImageIcon iconTmp = null;
			// forceWorkingQuality skips the thumbnail and always builds the full working image.
			if(!forceWorkingQuality)
				iconTmp = LLJTUtils.getThumbnailImageIcon(imageFullPath);
			if(iconTmp!=null){
				// Without putInThread the thumbnail is returned and no full build is queued.
				if(putInThread)
					this.addImageToImagesToLoad(imageFullPath, imagingTableIndex);

				//riutilizzo l'ImagIcon trovato come se fosse una GenericImage
				imageTmp = GenericImageFactory.buildGenericImage(iconTmp.getIconWidth(), iconTmp.getIconHeight(), 4); 
				// Copies the thumbnail pixels into a GenericImage of the same size.
				iconTmp.paintIcon(null, imageTmp.createGraphics(), 0, 0);
				
				qualityType = 1;				
			}else{
				// Builds while this method still holds the manager lock, so other callers wait for
				// the file read.
				WorkingImageInfos workingImageInfos = this.buildWorkingImageInfos(imageFullPath, imagingTableIndex, putInThread, tablesManager);
				imageTmp = workingImageInfos.getWorkingImage();
				qualityType = 2;
			}
		}		

		// The image is null when the build failed for lack of memory.
		if(imageTmp!=null){
			imageTmp.setQualityTipe(qualityType);
		}
		
		return imageTmp;
	}

	/**
	 * Debug dump to standard output, taken without the lock.
	 */
	public void printStatus() {
		StringBuffer strbResutl = new StringBuffer("");
		
		strbResutl.append("hightPriprity: \n");		
		for(int i=0; i<this.listImagesToLoadHightPriority.size(); i++){
			WorkingImageInfos currWorkingImageInfos = this.listImagesToLoadHightPriority.get(i);
			currWorkingImageInfos.appendStatus(strbResutl);
		}
		
		strbResutl.append("toLoad: \n");
		for(int i=0; i<this.listImagesToLoad.size(); i++){
			WorkingImageInfos currWorkingImageInfos = this.listImagesToLoad.get(i);
			currWorkingImageInfos.appendStatus(strbResutl);
		}

		strbResutl.append("loaded: \n");
		Enumeration<String> keys = this.htImagesLoaded.keys();
		while(keys.hasMoreElements()){
			String currentImagePath = keys.nextElement();
			WorkingImageInfos currWorkingImageInfos = this.htImagesLoaded.get(currentImagePath);
			currWorkingImageInfos.appendStatus(strbResutl);
		}	
		
		System.out.println(strbResutl.toString());
	}

	/**
	 * Resets the out-of-memory flag so a later failure sets it again.
	 */
	public void dispose() {
		if(this.htImagesLoaded!=null)
			this.htImagesLoaded.clear();
				
		if(this.listImagesToLoad!=null)
			this.listImagesToLoad.clear();

		if(this.listImagesToLoadHightPriority!=null)
			this.listImagesToLoadHightPriority.clear();
					
		this.outOfMemoryMessageShowed = false;
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}

	/**
	 * Appends and does not clear; it is called only while the list is empty.
	 */
	private synchronized void rebuildListImagesToLoadHightPriority(int pageIndex){
		for(int i=0; i<this.listImagesToLoad.size(); i++){
			WorkingImageInfos workingImageInfos = this.listImagesToLoad.get(i);
			if(workingImageInfos!=null){
				if(workingImageInfos.isPresentInPage(pageIndex)){
					this.listImagesToLoadHightPriority.add(workingImageInfos);
				}
			}
		}
	}
	
	/**
	 * Takes one pending entry, preferring the pages the user is near. Selection happens under the
	 * builder lock and the slow build happens outside it. The result goes to setImageLoaded, to
	 * the table manager and to the listener, which is told of a memory error when the image is
	 * null.
	 */
	public static void buildNextWorkingImageInfos(ImagingTablesManager tableManager, final WorkingImagesBuilderManager builder){
		WorkingImageInfos workingImageInfosToBuild;
		GenericImage imageTmp = null;
		workingImageInfosToBuild = null;		
		
		int stepPageDirection = 1;
		
		synchronized(builder){
		if(builder.listImagesToLoad.size()==0)
			return;
		
		// The page scan runs only when the previous page's entries are used up.
		if(builder.listImagesToLoadHightPriority.size()<=0 && builder.maxIndexPage>0){
			
			// The scan starts from the current page, capped at maxIndexPage, or from 1 when the
			// current page is 0 or less.
			if(builder.getIndexCurrentPage()<=0)
				builder.indexNextPageToLoad = 1;
			else
				builder.indexNextPageToLoad = Math.min(builder.getIndexCurrentPage(), builder.maxIndexPage); 

			// Example with maxIndexPage 5 and current page 3: the loop checks pages 3, 4 and 5,
			// then restarts at 3 going down and checks 2 and 1. That makes exactly 5 checks, and
			// it stops at the first page with pending entries.
			int numPages = builder.maxIndexPage;
			for(int i=0; i<numPages; i++){
				builder.rebuildListImagesToLoadHightPriority(builder.indexNextPageToLoad);
				if(builder.listImagesToLoadHightPriority.size()>0){
					break;
				}else{
					if(builder.indexNextPageToLoad<=0){
						System.out.println("### ATTENIONE ###: non dovrebbe mai succedere (299)");
						break;
					}
					
					// Reaching the last page restarts from the current page (or the last page, if
					// lower) and reverses direction, so pages below the current one are visited last.
					if(builder.indexNextPageToLoad>=numPages){
						builder.indexNextPageToLoad = Math.min(builder.getIndexCurrentPage(), numPages);
						stepPageDirection = -1;
					}
					builder.indexNextPageToLoad += stepPageDirection;
				}				
			}	
		}

		if(builder.listImagesToLoadHightPriority.size()>0)
			workingImageInfosToBuild = builder.listImagesToLoadHightPriority.remove(0);
		}

		// The lock has been released, so other threads can query the manager during the read and
		// scale.
		if(workingImageInfosToBuild!=null){
			
			try{
				imageTmp = buildWorkingImageRaw(workingImageInfosToBuild.imageFullPath, builder);
			}catch(RuntimeException e){
				// An image that cannot be read leaves the pending list, or the builder thread would
				// pick it again at once and for good. It is tried again when a table asks for it.
				synchronized(builder){
					builder.listImagesToLoad.remove(workingImageInfosToBuild);
				}
				throw e;
			}
		
			// After an out-of-memory failure the null image is still stored and marked loaded.
			workingImageInfosToBuild.setWorkingImage(imageTmp);
			
			builder.setImageLoaded(workingImageInfosToBuild.imageFullPath, workingImageInfosToBuild);
			
			if(tableManager!=null){
				ImagingTablesManager.updateWorkingImage(workingImageInfosToBuild, imageTmp, tableManager);	
				
				if(ImagingTablesManager.imagingTablesManagerListener!=null){
					boolean memoryErrorOccurred = false;
					if(imageTmp==null)
						memoryErrorOccurred = true; 

					ImagingTablesManager.imagingTablesManagerListener.workingImageBuilt(memoryErrorOccurred);
				}
			}
		}
	}
	
	/**
	 * Builds one image at once, taking it out of both pending lists. A pending entry is reused so
	 * its table queue survives; otherwise a new entry is made for tableIndex. The result is cached
	 * and sent to the table manager only with putInThread.
	 */
	public WorkingImageInfos buildWorkingImageInfos(String imageFullPath, int tableIndex, boolean putInThread, ImagingTablesManager tableManager){
		WorkingImageInfos currWorkingImageInfos = null;
		
		for(int i=0; i<this.listImagesToLoadHightPriority.size(); i++){
			currWorkingImageInfos = this.listImagesToLoadHightPriority.get(i);
			if(currWorkingImageInfos.imageFullPath.equals(imageFullPath)){
				this.listImagesToLoadHightPriority.remove(currWorkingImageInfos);
				break;
			}
		}
		
		boolean found = false;
		for(int i=0; i<this.listImagesToLoad.size(); i++){
			currWorkingImageInfos = this.listImagesToLoad.get(i);
			if(currWorkingImageInfos.imageFullPath.equals(imageFullPath)){
				found = true;
				this.listImagesToLoad.remove(currWorkingImageInfos);
				break;
			}
		}
		
		GenericImage image = buildWorkingImageRaw(imageFullPath, this);
		// When found is false, currWorkingImageInfos holds the last entry scanned, so a new entry
		// replaces it.
		if(found){
			currWorkingImageInfos.setWorkingImage(image);
		}else{
			currWorkingImageInfos = new WorkingImageInfos(imageFullPath, tableIndex, image);
		}
		
		if(putInThread){		
			this.addImageToLoadedImages(imageFullPath, currWorkingImageInfos);

			if(tableManager!=null)
				ImagingTablesManager.updateWorkingImage(currWorkingImageInfos, currWorkingImageInfos.getWorkingImage(), tableManager);	
		}
		
		if(tableManager!=null){
			if(ImagingTablesManager.imagingTablesManagerListener!=null){
				boolean memoryErrorOccurred = false;
				if(image==null)
					memoryErrorOccurred = true; 
			
				ImagingTablesManager.imagingTablesManagerListener.workingImageBuilt(memoryErrorOccurred);
			}
		}		
		
		return currWorkingImageInfos;
	}

	/**
	 * Reads the file, scales it within the current working limits and adds transparency.
	 */
	private static GenericImage buildWorkingImageRaw(String imageFullPath, WorkingImagesBuilderManager builder) {
		GenericImage imageResult = null;
		
		try{
			BufferedImage imgTmp = Resize.readImage(imageFullPath); 
			
			imgTmp = Resize.scaleImage(imgTmp, WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX, WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX); 
			imageResult = GenericImageFactory.buildGenericImage(imgTmp);

			imageResult = imageResult.addTrasparency();

		}catch(Throwable e){
			e.printStackTrace();
			
			System.out.println("Errore nel caricamento di "+imageFullPath);
						
			// Out of memory returns null, which callers report as a memory error. Any other
			// failure closes the loading dialog and is rethrown unchecked.
			if(ExceptionAnalizer.isOutOfMemoryError(e)){
				System.out.println("OutOfMemoryError");
					
				if(!builder.outOfMemoryMessageShowed){
					builder.outOfMemoryMessageShowed=true;
				}
			}
			else{
				ThreadChangePage.disposeJdCaricamentoImmagini();
				
				
				System.out.println("ELSE..."+e);
				throw new RuntimeException(e);
			}			
		}		

		return imageResult;
	}
	
	/**
	 * Removes the table from the queue of every entry in all three collections and discards
	 * entries left with no table.
	 */
	public synchronized void imagingTableDestroyed(int imagingTableIndex){
		if(imagingTableIndex>3){
			int tttt = 0;
		}
		
		// The walk runs backward, so removing an entry does not skip the next one.
		for(int i=this.listImagesToLoadHightPriority.size()-1; i>=0; i--){
			WorkingImageInfos currWorkingImageInfos = this.listImagesToLoadHightPriority.get(i);
			currWorkingImageInfos.removeFromImagingTableQueue(imagingTableIndex);
			
			if(currWorkingImageInfos.getImagingTablesIndexQueue().size()==0){
				this.listImagesToLoadHightPriority.remove(currWorkingImageInfos);				
			}
		}
		
		for(int i=this.listImagesToLoad.size()-1; i>=0; i--){
			WorkingImageInfos currWorkingImageInfos = this.listImagesToLoad.get(i);
			currWorkingImageInfos.removeFromImagingTableQueue(imagingTableIndex);
			
			if(currWorkingImageInfos.getImagingTablesIndexQueue().size()==0){
				this.listImagesToLoad.remove(currWorkingImageInfos);				
			}
		}

		Enumeration<String> keys = this.htImagesLoaded.keys();
		while(keys.hasMoreElements()){
			String currentImagePath = keys.nextElement();
			WorkingImageInfos currWorkingImageInfos = this.htImagesLoaded.get(currentImagePath);
			currWorkingImageInfos.removeFromImagingTableQueue(imagingTableIndex);
			
			if(currWorkingImageInfos.getImagingTablesIndexQueue().size()==0){
				this.htImagesLoaded.remove(currentImagePath);				
			}
		}		
	}

	public int getIndexCurrentPage() {
		return indexCurrentPage;
	}

	/**
	 * Clearing the high-priority list makes the next build call scan again from the new page; the
	 * pending entries stay as they are.
	 */
	public synchronized void setIndexCurrentPage(int indexCurrentPage) {
		this.indexCurrentPage = indexCurrentPage;
		this.indexNextPageToLoad = indexCurrentPage;
		this.listImagesToLoadHightPriority.clear();
	};
}
