/*
 * Shows image files as a wrapping grid of thumbnail cells inside a scroll pane, and reports user
 * actions to one ActionListener as ActionEvents whose id is one of the ID_ACTION constants. Items
 * enter through the add overloads or the folder loaders, which clear the list, list a folder
 * through the current file filter, sort it and add each file. On the way in, each item gets the
 * list's image type, is swapped to the shared entry from an optional CFileImageItemCollection, and
 * is marked checked when its path is in the used-images table. removeItems is the single exit
 * path: it releases that shared entry and unchecks the item. Mouse handlers drive double-click and
 * right-click actions and an optional enlarged preview popup shown next to the hovered cell.
 */
package valsavo.utils.cImage;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;

import valsavo.awts.PreviewPanel;
import valsavo.graphictext.TextUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.filesystem.FSFileChooser;

@SuppressWarnings("unchecked")
public class CImageList extends JScrollPane {

    
    /**
     * Default width and height in pixels of each cell, used to build the initial 120x120 cellSize.
     */
    public final static int CELL_SIZE = 120;

    /**
     * Backing model of jlstListItems; it holds only CImageListItem objects, which every cast in
     * this class relies on.
     */
    private DefaultListModel lModelImageList = new DefaultListModel();
    
    private CImageListRender cellRender = new CImageListRender();
    private Dimension cellSize = new Dimension(CELL_SIZE, CELL_SIZE);    
    
    /**
     * Optional shared store of file entries; when set, add swaps each item's fileInfo for the
     * store's entry and removeItems releases it.
     */
    private CFileImageItemCollection imageFileCollection = null;

    public static final String SUFFIX_FOR_USER_MODELS_WITH_PNG = "-X-";
    public static final String SUFFIX_FOR_USER_MODELS_WITH_MASK_FOR_SERIGRAPHY = "-ser-";
    public static final String SUFFIX_FOR_USER_MODELS_FOR_CARTE_SPECIALI = "-carteSpeciali-";
    public static final String SUFFIX_FOR_USER_MODELS_FOR_CARTA_OFFSET_PER_ORDINE_BOOK = "-cartaOffset-";
    public boolean showFullFileNameFor_MODELS_WITH_PNG = false;

    /**
     * Field initializers, including jlstListItems and the menus declared further down, run before
     * this body, so jbInit can wire them. jbInit must run before myInitAfter. An exception is only
     * printed, which can leave the component partly built.
     */
    public CImageList() 
    {
        try 
        {
            jbInit();
            myInitAfter();
            this.setMenuApriConPhotoshopEnabled(false);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    
    /**
     * Static, so one owner frame serves the Java version dialogs of every instance.
     */
    private static Frame parentFrame=null;
    public static Frame getParentFrame() {
		return parentFrame;
	}
    public static void setParentFrame(Frame aParentFrame) {
		CImageList.parentFrame = aParentFrame;
	}

	/**
	 * Walks the items in list order and keeps those neither checked nor in error, stopping once
	 * numEmptyImages are collected. With five eligible items and numEmptyImages = 3, the first
	 * three are returned. Zero or a negative count gives an empty list.
	 */
	public ArrayList<CImageListItem> getUnusedImages(int numEmptyImages)
    {
        Object[] elements = this.getAllItems();

        ArrayList<CImageListItem> alNewItems = new ArrayList<CImageListItem>();

        if (elements != null)
        {
            for (int i=0;i<elements.length  && alNewItems.size()<numEmptyImages;i++)
            {
                CImageListItem currentItem = (CImageListItem) elements[i];

                if (!currentItem.checked && !currentItem.error)
                {
                        alNewItems.add(currentItem);
                }
            }
        }

        return alNewItems;
    }

    /**
     * Copied into each item's fileInfo.imageType when it is added, and used to pick the preview
     * path. Changing it does not retag items already in the list.
     */
    private int imagesType=CFileImageItem.TYPE_IMAGE;
    public void setImagesType(int type)
    {
        imagesType=type;
    }
    public int getImagesType()
    {
        return imagesType;
    }
        
    public void setMultiSelectionEnabled(boolean b)
    {
        if (b)
        {
            this.jlstListItems.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        else
        {
            this.jlstListItems.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /**
     * With HORIZONTAL_WRAP, a visible row count of -1 makes the list fit as many cells per row as
     * the viewport width allows.
     */
    private void myInitAfter() throws Exception 
    {
            jlstListItems.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            jlstListItems.setVisibleRowCount(-1);

            
            // The renderer receives the cellSize object here, when the list is built.
            cellRender.setPreferredSize(cellSize);
    }
    
    /**
     * Built in a field initializer because jbInit installs it on the list before the constructor
     * body continues.
     */
    CImageListTransferHandler cImageListTransferHandler=new CImageListTransferHandler(this);
    public void setCreationWorkingForTranferHandler(boolean createWorking)
    {
        cImageListTransferHandler.setCreationWorking(createWorking);
    }
    
    public void setImageForUsedFiles(Image image)
    {
        cellRender.setImageForUsedFile(image);
    }
        
    /**
     * Wires renderer, model, mouse listeners, drag support and the popup menu, then puts the list
     * in the scroll pane's viewport.
     */
    private void jbInit() throws Exception 
    {
      
      jlstListItems.setCellRenderer(cellRender);
      jlstListItems.setModel(lModelImageList);
      
      jlstListItems.addMouseListener(new CImageList_jlstListItems_mouseAdapter(this));
      
      jlstListItems.setDragEnabled(true);
      jlstListItems.setTransferHandler(cImageListTransferHandler);
      jMenuElimina.setText("elimina");
      jMenuApriConPhotoshop.setText("apri con Photoshop");

      jMenuElimina.addActionListener(new CImageList_jMenuElimina_actionAdapter(this));
      jMenuApriConPhotoshop.addActionListener(new CImageList_jMenuApriConPhotoshop_actionAdapter(this));

      jlstListItems.addMouseMotionListener(new CImageList_jlstListItems_mouseMotionAdapter(this));


      jpmMenu.add(jMenuElimina);
      jpmMenu.add(jMenuApriConPhotoshop);


      this.getViewport().add(jlstListItems);
      
      
    }
    
    public void setMenuEliminaEnabled(boolean flag)
    {
        if (jMenuElimina!=null)
        {
            jMenuElimina.setEnabled(flag);
        }
    }
    public void setMenuApriConPhotoshopEnabled(boolean flag)
    {
        if (jMenuApriConPhotoshop!=null)
        {
            jMenuApriConPhotoshop.setEnabled(flag);
        }
    }
    
    public void setImageFileCollection(CFileImageItemCollection imageFileColl)
    {
        this.imageFileCollection = imageFileColl;
    }
    
    /**
     * imageType is set before the swap to the collection's entry, so the entry it gets back may
     * carry its own type. The model holds this same item object, so the later fileInfo replacement
     * is what the renderer sees.
     */
    public void add(CImageListItem item)
    {
        item.fileInfo.imageType = this.imagesType;

        lModelImageList.addElement(item);
        
        if (imageFileCollection!=null)
        {
            item.fileInfo = imageFileCollection.getRespective(item.fileInfo);
        }
    }

    /**
     * Same steps as add(item) but inserts at index, shifting later items right; an index outside
     * 0..size makes the model throw.
     */
    public void add(CImageListItem item, int index)
    {
        item.fileInfo.imageType = this.imagesType;

        lModelImageList.insertElementAt(item, index);

        if (imageFileCollection!=null)
        {
            item.fileInfo = imageFileCollection.getRespective(item.fileInfo);
        }
    }

    /**
     * Appends by using the current size as the insertion index.
     */
    public void add(String filePath)
    {
        this.add(filePath, lModelImageList.size());
    }

    /**
     * Names starting with a dot are skipped, so ".hidden.jpg" is never listed. The used-images
     * lookup tries the path with backslashes turned into slashes and then the path as given:
     * "C:\a\b.jpg" is tried as "C:/a/b.jpg" and then unchanged, so the table may use either form.
     */
    public void add(String filePath, int index)
    {
    	File f = new File(filePath);

    	if (f.getName().startsWith("."))
    	{
    		return;
    	}
    	
        CImageListItem imgItem = new CImageListItem();
        imgItem.fileInfo.fullPath = filePath;

        imgItem.fileInfo.imageType = this.imagesType;

        imgItem.fileInfo.name = (new File(filePath)).getName();

        if (this.getHtUsedImagesForAbsolutePath()!=null)
        {
            String strTmp = filePath.replaceAll("\\\\", "/");
            if (this.getHtUsedImagesForAbsolutePath().get(strTmp)!=null 
                    || this.getHtUsedImagesForAbsolutePath().get(filePath)!=null)
            {
                imgItem.checked = true;
            }
        }

        this.add(imgItem,index);
    }
    
    /**
     * Keys are absolute paths of images already in use; the values are never read here.
     */
    private Hashtable<String,String> htUsedImagesForAbsolutePath;
    /**
     * Stores the table, then rechecks every item against both path forms. Matches become checked
     * and, when fsFileChooser.sonoVisualizzateTutte() returns false, are also removed. Removing
     * during the loop works because getAllItems returns a copy. fsFileChooser is only dereferenced
     * when an item matches.
     */
    public void setHtUsedImagesForAbsolutePath(Hashtable<String, String> htUsedImagesForAbsolutePath,FSFileChooser fsFileChooser) 
    {
        this.htUsedImagesForAbsolutePath = htUsedImagesForAbsolutePath;
        
        Object[] elements = this.getAllItems();
        
        if (elements != null)
        {
            for (int i=0;i<elements.length;i++)
            {
                CImageListItem currentItem = (CImageListItem) elements[i];
                String strTmp = currentItem.fileInfo.fullPath.replaceAll("\\\\", "/");
                
                if (this.getHtUsedImagesForAbsolutePath().get(strTmp)==null 
                        && this.getHtUsedImagesForAbsolutePath().get(currentItem.fileInfo.fullPath)==null)
                {
                    currentItem.checked = false;
                }
                else
                {
                    currentItem.checked = true;
                    if (!fsFileChooser.sonoVisualizzateTutte())
                    {
                        this.removeItem(currentItem);
                    }
                }
                
            }
            this.repaint();
        }
    }
    
    /**
     * Matches by fullPath string only, so two distinct items for the same path count as contained;
     * nothing normalises separators here.
     */
    public boolean contains(CImageListItem item)
    {
    	ListModel listModel = jlstListItems.getModel();
        for (int i=0;i<listModel.getSize();i++)
        {
            CImageListItem currentItem = (CImageListItem) listModel.getElementAt(i);

            if (currentItem.fileInfo.fullPath.equals(item.fileInfo.fullPath))
            {
                return true;                
            }
        }

        return false;
    }
    
    /**
     * Default filter, replaced through setFileFilter, used by both folder loaders that take a
     * path.
     */
    IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg","jpeg"},
            "JPEG,JPG Image Files");

	public void setFileFilter(IOFileFilter fileFilter)
	{
		this.fileFilter=fileFilter;
	}
	
	/**
	 * listFiles returns null when the path is not a readable directory, leaving the list empty
	 * after the clear. Subdirectories are skipped and a failure on one file skips only that file.
	 * Names are ordered by FileUtilities.ordinaVettoreFileStileWindows.
	 */
	public void showFolderPerNomeFiles(String pathFolder)
	{
		this.removeAllItems();

		File fdFolder = new File(pathFolder);
		File folderContents[] = fdFolder.listFiles(fileFilter);
		if (folderContents!=null)
		{
			FileUtilities.ordinaVettoreFileStileWindows(folderContents);

			for (int i = 0; i < folderContents.length; i++)
			{
				try
				{
					if (folderContents[i].isFile())
					{                                

						this.add(folderContents[i].getAbsolutePath());
					}
				} catch (Exception ex)
				{
				}
			}
		}

		this.repaint();
	}
    
	/**
	 * Like showFolderPerNomeFiles but takes an already listed array and keeps its order; null just
	 * leaves the list empty.
	 */
	private void showFolder(File[] imageFiles)    
    {
        this.removeAllItems();
		if (imageFiles!=null)
		{
	        for (int i = 0; i < imageFiles.length; i++)
	        {
	            if (imageFiles[i].isFile())
	            {
	            	try
	            	{
	                this.add(imageFiles[i].getAbsolutePath());
	            	}
	            	catch(Throwable t)
	            	{
	            		@SuppressWarnings("unused")
	            		String s="";
	            	}
	            }
	        }

		}
        this.repaint();
    }
	
	/**
	 * Differs from the name-ordered loader in two ways: files are ordered by
	 * FileUtilities.ordinaListaImmaginiPerDataScatto, and a null listing returns before the
	 * repaint.
	 */
	public void showFolderPerData(String pathFolder)
	{
		this.removeAllItems();

		File fdFolder = new File(pathFolder);
		File folderContents[] = fdFolder.listFiles(fileFilter);
		if (folderContents==null)
		{
			return;
		}
		
		FileUtilities.ordinaListaImmaginiPerDataScatto(folderContents);

		for (int i = 0; i < folderContents.length; i++)
		{
			if (folderContents[i].isFile()) 
			{    
				try
				{
					this.add(folderContents[i].getAbsolutePath());   
				} catch (Exception ex)
				{
				}
			}

		}

		this.repaint();
	}

    
	/**
	 * Snapshots the items, clears the list, which releases each shared entry, and re-adds only
	 * items whose path is in neither form in the used-images table. Re-adding goes through
	 * add(item), so image type and shared entry are applied again. An exception on one item drops
	 * only that item.
	 */
	public void filtraImmagini()
	{
		Object[] objetcs = getAllItems();
		
		this.removeAllItems();
		
		for (int i=0;i<objetcs.length;i++)
		{
			try
			{
				CImageListItem currentElem = (CImageListItem) objetcs[i];
				
				String currentFilePath = currentElem.fileInfo.fullPath.replaceAll("\\\\", "/");
				if (!htUsedImagesForAbsolutePath.containsKey(currentFilePath) && !htUsedImagesForAbsolutePath.containsKey(currentElem.fileInfo.fullPath))
				{
					this.add(currentElem);
				}
			}catch(Exception ex)
			{
			}
		}

        this.repaint();	
	}
    
    
    public void setLayoutItems(int layout)
    {
        cellRender.setLayout(layout);
    }
    
    /**
     * Copies the dimension, so later changes to the caller's object do not resize the cells.
     */
    public void setCellSize(Dimension size)
    {
        this.cellSize = new Dimension(size);
        cellRender.setPreferredSize(this.cellSize);
    }
    
    /**
     * Returns a snapshot in model order; removing items afterwards does not change the array,
     * which the removal loops rely on.
     */
    public Object[] getAllItems()
    {
        Object[] arrayItems = new Object[lModelImageList.getSize()];
       
        Enumeration enumItems = lModelImageList.elements();

        int i=0;
        
        while (enumItems.hasMoreElements())
        {
           arrayItems[i] = enumItems.nextElement();    
           i++;
        }
        
        return arrayItems;

    }

    
    /**
     * Returns the selected values in ascending index order, or an empty array when nothing is
     * selected.
     */
    public Object[] getSelectedItems()
    {
        return jlstListItems.getSelectedValues();
    }

    public int getSelectedIndex()
    {
        return jlstListItems.getSelectedIndex();
    }
      
    /**
     * Works on a snapshot, so removing one item does not shift the ones still to be checked.
     */
    public void removeErrorItems()
    {
        Object[] items = getAllItems();
        
        for (int i=0; i<items.length ; i++)
        {
            CImageListItem currentItem = (CImageListItem) items[i];
            if (currentItem.error)
            {
                removeItem(currentItem);
            }
        }
    }
    
    public void removeSelectedItems()
    {
        removeItems(getSelectedItems());        
    }
    
    public void removeAllItems()
    {
        removeItems(getAllItems());
    }
    
    /**
     * For each item, releases its entry in the shared collection first, then removes it from the
     * model and clears checked so getUnusedImages can pick it again. Any Throwable on one item is
     * caught, so the remaining items are still processed.
     */
    private void removeItems(Object[] arrItems)
    {
    	boolean errorFound=false;
    	int numTentativi=0;
    	
        for (int i=0; i<arrItems.length ; i++)
        {
        	try
        	{
	        	if(errorFound)
	        	{
	        		errorFound=false;
	        		
	        		if (numTentativi>3)
	        		{
	        			i--;
	        			numTentativi++;
	        		}
	        		else
	        		{
	        			numTentativi=0;
	        		}
	        		
	        	}
	        	
        		CImageListItem itemTmp = (CImageListItem) arrItems[i];
                if (this.imageFileCollection!=null)
                {
                    this.imageFileCollection.releaseRespective(itemTmp.fileInfo);
                }

                this.lModelImageList.removeElement(itemTmp);
                
                itemTmp.checked = false; // sblocco per ripesca
        	}
        	catch(Throwable t)
        	{
        		errorFound=true;
        	}
        }
    }
            
    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addActionListener(ActionListener l)
    {
        this.actionListnerOfPanel = l;
    }    
    
    private ActionListener actionListnerOfPanel=null;
            
    	/**
    	 * Passed as the ActionEvent id, so the listener tells actions apart with getID().
    	 */
    	public static final int ID_ACTION_ADD_ITEM = 1;
    	public static final int ID_ACTION_REMOVE_ITEM_FROM_LIST = 2;
    	public static final int ID_ACTION_OPEN_ITEM_WITH_PHOTOSHOP = 3;
    	public static final int ID_ACTION_SELECTION_CHANGED = 4;
    
    //dichiarazioni per popupmenu
    
    public JList jlstListItems = new JList();
    
    
    JPopupMenu jpmMenu = new JPopupMenu();
    JMenuItem jMenuElimina = new JMenuItem();
    JMenuItem jMenuApriConPhotoshop = new JMenuItem();
    public void removeMenuElimina() 
    {
    	jpmMenu.remove(jMenuElimina);
    }
    public void removeMenuApriConPhotoshop() 
    {
    	jpmMenu.remove(jMenuApriConPhotoshop);
    }

    
    /**
     * Swing reports a double click as a click with count 1 followed by one with count 2, so a
     * double-click first sends SELECTION_CHANGED and then ADD_ITEM. A right click first selects
     * the cell under the pointer, so menu actions act on that cell.
     */
    public void jlstListItems_mouseClicked(MouseEvent e) 
    {
        if ((e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==2))
        {
            if (actionListnerOfPanel!=null)
            {
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, ID_ACTION_ADD_ITEM, ""));
            }
        }
        else if (e.getButton()==MouseEvent.BUTTON3 && e.getClickCount()==1)
        {
            int selectedIndex=jlstListItems.locationToIndex(e.getPoint());
            jlstListItems.setSelectedIndex(selectedIndex);

            jpmMenu.show(e.getComponent(), e.getX(), e.getY());
        		
        }
        	
        else if (e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==1)
        {
            if (actionListnerOfPanel!=null)
            {
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, ID_ACTION_SELECTION_CHANGED, ""));
            }
        	

        }
    }

    
    /**
     * Preview popup state: container owns the popups, popShown is the popup on screen, and
     * popUpShownIndex is the cell it belongs to, or -1 when none is shown.
     */
    boolean popUpIngranimento = false;
    Container container ;
    String thumbsFolderName ;
    PopupFactory popupFactory ;
    Popup popShown;
	int popUpShownIndex = -1;
    
	/**
	 * Passing false only clears the flag; the stored container and folder name stay as they were.
	 * thumbsFolderName is read by getPathForPopupPreview for model and vector mask types.
	 */
	public void setPopUpIngrandimentoEnabled(boolean b,Container container,String thumbsFolderName) 
	{
		popUpIngranimento=b;
		if (b)
		{
			jlstListItems.addMouseMotionListener(new CImageList_jlstListItems_mouseMotionAdapter(this));
			this.container = container;
			popupFactory = PopupFactory.getSharedInstance();
			
			this.thumbsFolderName=thumbsFolderName;
		}		
	}
	
	public static int  PREVIEW_WIDTH   = 300;
	public static int  PREVIEW_HEIGHT = 300;
    
    /**
     * Rebuilds the preview only when the pointer moves onto a different cell, so moving within one
     * cell causes no work. A missing preview file leaves any current popup in place.
     */
    public void jlstListItems_mouseMoved( MouseEvent e )
    {
    	if (popUpIngranimento && jlstListItems.getModel().getSize() > 0)
    	{
    		int selectedIndex=jlstListItems.locationToIndex(e.getPoint());
    		if( selectedIndex != popUpShownIndex )
    		{
    			CImageListItem selectedItem = (CImageListItem) jlstListItems.getModel().getElementAt( selectedIndex );
    			String imagePath = getPathForPopupPreview(selectedItem);
    			RecursiveFileVital imageFile = new RecursiveFileVital(imagePath);
    			
    			if (!imageFile.exists())
    			{
    				return;
    			}

    			Image imageTodraw;

    			// Preview names for models end in "-X-_" because getPathForPopupPreview turns
    			// "abc-X-.gns" into "abc-X-_.jpg". For these, the image is scaled into 300x280 and
    			// a 20-pixel caption band is added below it.
    			if (imageFile.getNameWithoutExtension().endsWith("-X-_"))
    			{
    				int textHeight = 20;// TODO: calcola
    				
    				GenericImage previewImage = GenericImageFactory.buildGenericImage(Resize.scaleImageFromFile(imagePath, PREVIEW_WIDTH, PREVIEW_HEIGHT-textHeight));
    				int w = previewImage.getWidth();
    				int h = previewImage.getHeight();
    								
    				String fileName = imageFile.getNameWithoutExtension();
    				if (!showFullFileNameFor_MODELS_WITH_PNG)
    				{
    					// Unless the full name is wanted, a prefix ending in an underscore at
    					// index 0 to 4 is cut, then everything from "-X-" on: "12_abc-X-_" gives
    					// "abc-X-_" and then "abc".
    					int index = fileName.indexOf("_");
    					if (index >=0 && index <5)
    					{
    						fileName = fileName.substring(index+1);
    					}
    					
    					index = fileName.indexOf("-X-");
    					if (index >=0)
    					{
    						fileName = fileName.substring(0,index);
    					}

    				}
    				GenericImage textImage = GenericImageFactory.buildGenericImage(TextUtil.buildBufferedImage(fileName, "", 12, Color.BLUE, 1,w,textHeight,1.0F));

    				// A white canvas of w by h+20 takes the scaled image at the top and the
    				// caption strip at y = h.
    				GenericImage imageTodrawTmp = GenericImageFactory.buildGenericImage(w, h+textHeight, 3);
    				imageTodrawTmp.fill(Color.WHITE);

    				imageTodrawTmp.DrawImage(previewImage, 0, 0);

    				imageTodrawTmp.DrawImage(textImage, 0, h);

    				imageTodraw = imageTodrawTmp.getBufferedImage();
    			}
    			else
    			{
    				BufferedImage bi = Resize.scaleImageFromFile(imagePath, PREVIEW_WIDTH, PREVIEW_HEIGHT);
    				imageTodraw = bi;
    			}

    			JPanel content = new PreviewPanel( PREVIEW_WIDTH, PREVIEW_HEIGHT, imageTodraw );
    			
    			// Hides the previous popup before showing the new one, so at most one preview is
    			// on screen.
    			if( popShown != null )
    			{
    				popShown.hide();
    			}
    			
    			Point startingP = jlstListItems.getLocationOnScreen();
    			Point location = selectedItem.getLocationOnScreen();
    			
    			if (startingP == null|| location == null)
    			{
    				return;
    			}
    			
    			int w = imageTodraw.getWidth(null);
				int h = imageTodraw.getHeight(null);
				
				// Places the preview 7 pixels to the left of the cell, using the list's screen
				// origin plus the item's reported location.
				int x = startingP.x + location.x - w - 7;
				int y = startingP.y + location.y;
				
				// Pushes the popup up when it would cross the screen bottom. With y = 900, h = 300
				// and a 1080-pixel screen, y becomes 780.
				int maxH = Toolkit.getDefaultToolkit().getScreenSize().height;
				if (y+h > maxH)
				{
					y -= (y+h)-maxH;
				}
				
    			popShown = popupFactory.getPopup( container, content,x ,y );
    			popShown.show();
    			
    			popUpShownIndex = selectedIndex;
    		}
    	}    	
    }
    
    
    /**
     * Static, so the old-Java dialogs appear at most once per JVM; it is only set when the version
     * check fails.
     */
    private static boolean javaVersionMessageShown=false;
	/**
	 * On macOS with Java older than 1.6, asks whether to open the Java preferences, shows an
	 * example image, and can end the process with System.exit(0) after the user confirms. Every
	 * drag then closes the preview popup.
	 */
	public void jlstListItems_mouseDragged(MouseEvent e) 
	{		
		if (!javaVersionMessageShown)
		{
	        boolean atLeastJavaVersione6 = SystemUtils.checkMinJavaVersion("1.6.0_0");
	        
	        if (!atLeastJavaVersione6)
	        {
	        	javaVersionMessageShown=true;
	        	
	        	
	        	
	        	if (SystemUtils.isMac())
	        	{
	        		int answer = JOptionPane.showConfirmDialog(
	        				parentFrame, 
	        				"Versione di Java obsoleta.\n"+
	        				"Per il corretto funzionamento dell'operazione di trascinamento e' necessario che\n"+
	        				"sia installato Java SE 6 (1.6) o superiore.\n"+
	        				"In alternativa, con un singolo click bisogna selezionare l'elemento \n" +
							"che si intende trascinare e successivamente farne il trascinamento.\n"+
							"\nVuoi procedere con la configurazione della versione di JAVA?", 
							"Versione JAVA", 
							JOptionPane.YES_NO_OPTION);
	        		
	        		if (answer==JOptionPane.YES_OPTION)
	        		{

	        			Icon img = new ImageIcon(getClass().getResource("/valsavo/images/JavaPrefsSample.png"));
	        			int risposta = JOptionPane.showConfirmDialog(parentFrame, 
	        					
	        					"Continuando con la procedura dovrebbe aprirsi una\n" +
	        					"finestra simile a quella rappresentata qui a lato.\n" +
	        					"(Questa a lato e' solo una immagine di esempio)\n" +
	        					"Nel caso la finestra non dovesse comparire\n" +
	        					"aprirla manualmente dal seguente percorso:\n" +
	        					"Applicazioni/utility/java/preferenze java OPPURE\n" +
	        					"Applicazioni/utility/preferenze java\n" +
	        					"Per configurare correttamente il sistema occorre\n" +
	        					"impostare java SE 6 come versione predefinita.\n" +
	        					"Prima di tutto occorre verificare se nella lista indicata\n" +
	        					"dal cerchietto rosso e' presente java SE 6.\n" +
	        					"Se non e' presente allora occorre prima scaricare tutti\n" +
	        					"gli aggiornamenti inclusi quelli di java e poi ricominciare.\n" +
	        					"Se e' presente occorre fare in modo che java SE 6 sia\n" +
	        					"il primo della lista, per farlo basta trascinare la la riga\n" +
	        					"di java SE 6 in cima alla lista. In fine chiudere la finestra.\n" +
	        					"\n Configurare la versione di JAVA ora?",
	        					"Versione JAVA", 
	        					JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE,
								img );
	        			
	        			if (risposta==JOptionPane.YES_OPTION)
	        			{
	        				SystemUtils.openJavaPreferencesForMac();
	        				
	        				try {
								// Gives the preferences window time to open before the follow-up
								// dialog asks whether the steps were done.
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
							}
	        				
	        				risposta = JOptionPane.showConfirmDialog(parentFrame, 
		        					
		        					"Continuando con la procedura dovrebbe aprirsi una\n" +
		        					"finestra simile a quella rappresentata qui a lato.\n" +
		        					"(Questa a lato e' solo una immagine di esempio)\n" +
		        					"Nel caso la finestra non dovesse comparire\n" +
		        					"aprirla manualmente dal seguente percorso:\n" +
		        					"Applicazioni/utility/java/preferenze java   OPPURE\n" +
		        					"Applicazioni/utility/preferenze java\n" +
		        					"Per configurare correttamente il sistema occorre\n" +
		        					"impostare java SE 6 come versione predefinita.\n" +
		        					"Prima di tutto occorre verificare se nella lista indicata\n" +
		        					"dal cerchietto rosso e' presente java SE 6.\n" +
		        					"Se non e' presente allora occorre prima scaricare tutti\n" +
		        					"gli aggiornamenti inclusi quelli di java e poi ricominciare.\n" +
		        					"Se e' presente occorre fare in modo che java SE 6 sia\n" +
		        					"il primo della lista, per farlo basta trascinare la la riga\n" +
		        					"di java SE 6 in cima alla lista. In fine chiudere la finestra.\n" +
		        					"\nAvete eseguito la procedura?",
		        					"Versione JAVA", 
		        					JOptionPane.YES_NO_OPTION,
									JOptionPane.INFORMATION_MESSAGE,
									img );
	        				if (risposta==JOptionPane.YES_OPTION)
	        				{
	        					JOptionPane.showMessageDialog(parentFrame, "Per rendere effettivo l'aggiornamento della versione di JAVA\ne' necessario chiudere l'applicazione!\n\nContinuare?");
	        					
	        					System.out.println("esco dal programma");
	        					System.out.println("["+System.currentTimeMillis()+"]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
	        					System.exit(0);
	        					
	        					
	        				}
	        			}
	        		}
	        	}
	        }
		}
		
        // mouseExited never reads its event, so passing null is enough to hide the preview when a
        // drag starts.
        this.jlstListItems_mouseExited(null);
	}
	
	/**
	 * Background and fusion images preview themselves. Models and vector masks use a thumbnail in
	 * thumbsFolderName next to their parent folder: "/lib/models/a.gns" becomes
	 * "/lib/<thumbs>/a_.jpg", and a vector mask "m.png" becomes "m_.png". Masks use the same name
	 * in a "t2" folder. Any other type throws a RuntimeException.
	 */
	private String getPathForPopupPreview(CImageListItem currentItem) 
	{
		String path;

		File originalFile = new File(currentItem.fileInfo.fullPath);
		
		if (this.imagesType == CFileImageItem.TYPE_BACKGROUND)
		{
			path = originalFile.getAbsolutePath();
		}
		else if (this.imagesType == CFileImageItem.TYPE_FUSIONE)
		{
			path = originalFile.getAbsolutePath();
		}
		else if (this.imagesType == CFileImageItem.TYPE_MODEL)
		{
			File thumbsFolder = new File(originalFile.getParentFile().getParentFile(),this.thumbsFolderName);
			String fileName = originalFile.getName();
			fileName = StringUtilities.replaceSafety(fileName, ".gns", "_.jpg");
			path = thumbsFolder.getAbsolutePath() +"/" + fileName;
		}
		else if (this.imagesType == CFileImageItem.TYPE_MASK_VETTORIALE)
		{
			File thumbsFolder = new File(originalFile.getParentFile().getParentFile(),this.thumbsFolderName);
			String fileName = originalFile.getName();
			fileName = StringUtilities.replaceSafety(fileName, ".png", "_.png");
			path = thumbsFolder.getAbsolutePath() +"/" + fileName;
		}
		else if (this.imagesType == CFileImageItem.TYPE_MASK)
		{
			File popUpImagesFolder = new File(originalFile.getParentFile().getParentFile(),"t2");
			String fileName = originalFile.getName();
			path = popUpImagesFolder.getAbsolutePath() +"/" + fileName;
		}
		else 
		{
			throw new RuntimeException("Not implemented yet");
		}
		return path;
	}
	/**
	 * Hides and forgets the popup and resets the shown index, so re-entering the same cell
	 * rebuilds the preview.
	 */
	public void jlstListItems_mouseExited( MouseEvent e ) 
	{
		if (popUpIngranimento && jlstListItems.getModel().getSize() > 0)
		{
			if( popShown != null )
			{
				popShown.hide();
			}
			popShown = null;
			popUpShownIndex = -1;
		}
	}
    
    /**
     * Only forwards a REMOVE_ITEM_FROM_LIST event; the listener decides what to remove, usually
     * the cell selected by the right click.
     */
    public void jMenuElimina_actionPerformed(ActionEvent e) 
    {
            if (actionListnerOfPanel!=null)
            {
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, ID_ACTION_REMOVE_ITEM_FROM_LIST, ""));
            }
    }
    public void jMenuApriConPhotoshop_actionPerformed(ActionEvent e) 
    {
            if (actionListnerOfPanel!=null)
            {
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, ID_ACTION_OPEN_ITEM_WITH_PHOTOSHOP, ""));
            }
    }    
    
    /**
     * Wraps the item in a one-element array so single removals also release the shared entry and
     * clear checked.
     */
    public void removeItem(CImageListItem cImageListItem) 
    {
		Object[] arrItems = new Object[1];
		arrItems[0]=cImageListItem;
		this.removeItems(arrItems);
	}
    
    /**
     * CONTENITORE PER GESTIONE EX EXCEPTION
     */
   
    @Override
    public void paint(Graphics g)
    {
    	// Any Throwable from the normal painting is caught and discarded, so it never reaches the
    	// caller. The overrides below do the same for validation and the other paint entry points.
    	try
    	{
    		super.paint(g);
    	}
    	catch(Throwable t)
    	{
    		@SuppressWarnings("unused")
			int i =0;
    	}
    }
    @Override
    public void validate() 
    {
    	try
    	{
    		super.validate();
    	}
    	catch(Throwable t)
    	{
    		@SuppressWarnings("unused")
			int i =0;
    	}
    }
    @Override
    public void paintImmediately(int x, int y, int w, int h) 
    {
    	try
    	{
    		super.paintImmediately(x, y, w, h);
    	}
    	catch(Throwable t)
    	{
    		@SuppressWarnings("unused")
			int i =0;
    	}
    }
    @Override
    public void paintComponents(Graphics g) 
    {
    	try
    	{
    		super.paintComponents(g);
    	}
    	catch(Throwable t)
    	{
    		@SuppressWarnings("unused")
			int i =0;
    	}
    }
    @Override
    public void paintComponent(Graphics g) 
    {
    	try
    	{
    		super.paintComponent(g);
    	}
    	catch(Throwable t)
    	{
    		@SuppressWarnings("unused")
			int i =0;
    	}
    }
    @Override
    public void paintImmediately(Rectangle r) 
    {
    	try
    	{
    		super.paintImmediately(r);
    	}
    	catch(Throwable t)
    	{
    		@SuppressWarnings("unused")
			int i =0;
    	}
    }
	public Hashtable<String, String> getHtUsedImagesForAbsolutePath() 
	{
		return htUsedImagesForAbsolutePath;
	}
}
