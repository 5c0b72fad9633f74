/*
 * Keeps a list of image items on top of the JpObjectList container, wrapping each one in a
 * PhotoItemForSelection3 built with the stored parent frame. Items are added by file path or as
 * ready CImageListItem objects. They are found, removed or tested for membership by comparing full
 * paths. Every lookup casts each child component to PhotoItemForSelection3, so items should only
 * enter through these add methods.
 */
package valsavo.awts.ImprovedImageList;

import java.awt.Component;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JFrame;

import valsavo.awts.JpObjectList;
import valsavo.utils.cImage.CImageListItem;

public class ImprovedImageList extends JpObjectList{

	private JFrame parentFrame;
	private Hashtable<String, String> htUsedImagesForAbsolutePath;
	
	public void setLayoutItems(int layout){
		
		
	}
	
	public void removeSelectedItems(){
		removeSelectedObjectListItem();
	}
	
	public void removeAllItems(){
		removeAll();
	}
	
	public void removeErrorItems(){
	
		// Works on the array returned by getAllItems and removes each item whose error flag is set
		// through removeItem, which looks it up again by full path.
		Component[] components = getAllItems();
		for(int  i = 0 ; i < components.length ; i++){
			CImageListItem currentItem = ((PhotoItemForSelection3)components[i]).getcImageListItem();
			if(currentItem.error)
				removeItem(currentItem);
		}
		
	}
	
	public void removeItem(CImageListItem cImageListItem){
		PhotoItemForSelection3 itemFound = findItem(cImageListItem);
		if(itemFound!=null)
			removeObjectListItem(itemFound);
	}
	
	public void add(String filePath){
		add(filePath, getNumItems());
	}
	
	public void add(CImageListItem item) {
		PhotoItemForSelection3 itemToAdd = new PhotoItemForSelection3(item,parentFrame);
		addObjectListItem(itemToAdd);
	}
	
	public void add(CImageListItem item, int index) {
		PhotoItemForSelection3 itemToAdd = new PhotoItemForSelection3(item, parentFrame);
		addObjectListItem(itemToAdd, index);
	}
	
	public void add(String filePath, int index){
		
		File f = new File(filePath);
		// Names beginning with a dot are skipped silently, so the item count does not change for
		// them.
		if(f.getName().startsWith("."))
			return;

		CImageListItem imgItem = new CImageListItem();
		imgItem.fileInfo.fullPath = filePath;
		imgItem.fileInfo.name = 	new File(filePath).getName();
		
		// l'immagine va in check se gia utilizzata 
		if(getHtUsedImagesForAbsolutePath()!=null){
			// The regex matches one backslash, so "C:\img\a.jpg" becomes "C:/img/a.jpg"; both this
			// form and the path as given are looked up, so either spelling in the table marks the
			// item as checked.
			String strTmp = filePath.replaceAll("\\\\", "/");
			if(	( getHtUsedImagesForAbsolutePath().get(strTmp)!=null || getHtUsedImagesForAbsolutePath().get(filePath)!=null ) )
				imgItem.checked = true;
		}
		
		add(imgItem, index);
	}
	
	public boolean contains(CImageListItem item){
		PhotoItemForSelection3 itemFound = findItem(item);
		
		if(itemFound==null)
			return false;
		else
			return true;
	}

	public PhotoItemForSelection3 findItem(CImageListItem item){
		
		PhotoItemForSelection3 result = null;
		
		Component[] components= getAllItems();
		for(int i = 0 ; i < components.length ; i++){
			
			CImageListItem currentItem  = ((PhotoItemForSelection3)components[i]).getcImageListItem();
			
			// There is no break: when several items share the full path, the last one in list
			// order is returned, and null is returned when none matches.
			if(currentItem.fileInfo.fullPath.equals(item.fileInfo.fullPath))
				result = (PhotoItemForSelection3)components[i];
		}
		return result;
	}
	
	public CImageListItem[] getAllCImageListItem(){
	
		Component[] imageItems = getAllItems();
		
		CImageListItem[] result = new CImageListItem[imageItems.length];
		
		for(int  i = 0 ; i < imageItems.length ; i++){
			result[i] = ((PhotoItemForSelection3)imageItems[i]).getcImageListItem();
		}
		
		return result;
	}

	public JFrame getParentFrame() {
		return parentFrame;
	}

	public void setParentFrame(JFrame parentFrame) {
		this.parentFrame = parentFrame;
	}

	public Hashtable<String, String> getHtUsedImagesForAbsolutePath() {
		return htUsedImagesForAbsolutePath;
	}
}
