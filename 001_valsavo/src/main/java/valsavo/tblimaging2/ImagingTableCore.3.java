package valsavo.tblimaging2;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.swing.JPanel;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.threads.ThreadWorkingImagesBuilder;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Panel that holds the items of one table, an optional background and, recursively, child puzzle
 * tables. The whole tree can be written as one "pageinfo" XML document, and the images and fonts
 * it uses can be imported.
 */
public abstract class ImagingTableCore extends JPanel
{
	public boolean forCarteSpecialiWithChildPuzzle = false;
	public Integer idCartaSpeciale = null;
	
	public boolean forCartaOffsetPerOrdineBookFotografico = false;
	
	public ArrayList tableItems = new ArrayList();
	
	public Dimension tableFormat = null;
	
	/**
	 * Static, so every table shares one builder. reloadWorkingImages tells it which table is
	 * current by passing that table's index.
	 */
	public static ThreadWorkingImagesBuilder threadWorkingBuilder = null;
	public int index = -1;
	
	private boolean editTextSenzaFormattazione = false;
	
	
	ArrayList<ImagingTable> TablesPuzzleCilds = null;
	public TablePuzzleInfos imagingTablePuzzleChildInfos;
	
	public boolean tablePuzzleDisabled = false;
	public int spessoreDorsoPuzzleMM = -1;
	
		
	
	/**
	 * Builds a child's puzzle settings from a "pageinfo" node shaped like the one getXmlInfos
	 * writes. "size" and "rectpuzzle" must be present with numeric values, because
	 * Integer.parseInt throws on null or non-numeric text. The optional flags keep their defaults
	 * when absent.
	 */
	private TablePuzzleInfos loadTablePuzzleInfos(Node pageInfoNode)
	{
		TablePuzzleInfos currentPuzzleChildInfos = null;
		currentPuzzleChildInfos = new TablePuzzleInfos();
		currentPuzzleChildInfos.tmpOldSizePX = new Dimension(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(pageInfoNode, "size.w")),Integer.parseInt(xmlUtilities.retrieveNodeStringValue(pageInfoNode, "size.h")));
		
		String strOnlyForText = xmlUtilities.retrieveNodeStringValue(pageInfoNode, "onlyfortext");
		if(strOnlyForText != null)
			currentPuzzleChildInfos.usedOnlyForText = Boolean.valueOf(strOnlyForText);
		
		Node nodeRect = xmlUtilities.retrieveNode(pageInfoNode, "rectpuzzle");
		Rectangle rectTmp = new Rectangle();
		rectTmp.x = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "x"));
		rectTmp.y = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "y"));

		rectTmp.width = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "w"));
		rectTmp.height = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(nodeRect, "h"));
		currentPuzzleChildInfos.location = rectTmp;
		
		
		
		// Stored on this table, not on the child infos. Only the first value found is kept,
		// because later calls see it already positive.
		if(spessoreDorsoPuzzleMM <= 0)
		{
			String strTmp = xmlUtilities.retrieveNodeStringValue(pageInfoNode, "spessoreDorsoPuzzleMM");
			if(strTmp != null)
				spessoreDorsoPuzzleMM = Integer.valueOf(strTmp);
					
		}
		
		Node nodeTmp = xmlUtilities.retrieveNode(pageInfoNode, "puzzleconfs");
		if(nodeTmp != null)
		{
			String strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "tablePuzzleDisabled");
			if(strTmp != null)
				currentPuzzleChildInfos.tableDisabled = Boolean.valueOf(strTmp);
			
			currentPuzzleChildInfos.backgroundMessage = xmlUtilities.retrieveNodeStringValue(nodeTmp, "backgroundMessage");
			
			strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "semitrasparente");
			if(strTmp != null)
				currentPuzzleChildInfos.semitrasparente = Boolean.valueOf(strTmp);
			
			strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "puzzleRemovable");
			if(strTmp != null)
				currentPuzzleChildInfos.puzzleRemovable = Boolean.valueOf(strTmp);
			
			strTmp = xmlUtilities.retrieveNodeStringValue(nodeTmp, "editTextSenzaFormattazione");
			if(strTmp != null)
				currentPuzzleChildInfos.editTextSenzaFormattazione = Boolean.valueOf(strTmp);
		}
	
		
		
		return currentPuzzleChildInfos;
	}
	
	private void riadattaPuzzleCildInfosPerDorsoFisso(TablePuzzleInfos puzzleChildInfos, Dimension referredTableSize, int spessoreDorsoFissoPx)
	{
		// The rectangle is filled in mm, derived from this panel's pixel size, and spans the full
		// height from the top.
		puzzleChildInfos.location.height = Sizes.pxTOmm(getSize().height, getDblDotPerCentimenter());
		puzzleChildInfos.location.y = Sizes.pxTOmm(0, getDblDotPerCentimenter());
		
		
		if(puzzleChildInfos.isDorso())
		{
			// The spine is centred. For example, a width of 2000 px with a 200 px spine gives x =
			// 900 px before conversion.
			puzzleChildInfos.location.x = Sizes.pxTOmm((getSize().width-spessoreDorsoFissoPx)/2, getDblDotPerCentimenter());
			puzzleChildInfos.location.width = Sizes.pxTOmm(spessoreDorsoFissoPx, getDblDotPerCentimenter());
		}
		else
		{
			int larghezzaLatoPx = (getSize().width-spessoreDorsoFissoPx)/2;
			// Each side loses 2 mm, converted to pixels, from its half of the space left beside
			// the spine.
			larghezzaLatoPx -= 2*Sizes.mmTOpx(1, getDblDotPerCentimenter());
			puzzleChildInfos.location.width = Sizes.pxTOmm(larghezzaLatoPx, getDblDotPerCentimenter());
			
			// A side whose stored x is below 50 is pinned to the left edge. Any other side is
			// placed so that it ends at the right edge.
			if(puzzleChildInfos.location.x < 50)
			{
				puzzleChildInfos.location.x = 0;
				
				// shrink the left side by one mm when the leftover space cannot be split evenly
				int larghezzaTavolozzaMM = Sizes.pxTOmm(getSize().width, getDblDotPerCentimenter());
				int larghezzaDorsoMM = Sizes.pxTOmm(spessoreDorsoFissoPx, getDblDotPerCentimenter());
				int spazioVuotoAvanzatoMM = larghezzaTavolozzaMM - larghezzaDorsoMM - puzzleChildInfos.location.width * 2;
				
				// Example: a 301 mm table, a 20 mm spine and 140 mm sides leave 1 mm, which is
				// odd, so the width becomes 139. In Java a negative odd leftover gives -1 here,
				// which leaves the width unchanged.
				if(spazioVuotoAvanzatoMM % 2 == 1)
					puzzleChildInfos.location.width--;
			}
			else
				puzzleChildInfos.location.x = Sizes.pxTOmm(getWidth() - larghezzaLatoPx, getDblDotPerCentimenter());
			
		}
	}
	
	public Document getXmlInfos()
	{
		// By default the background is included and pre-rotation is kept.
		return getXmlInfos(true,false);
	}
	
	public Document getXmlInfos(boolean withBackground,boolean ignorePreRotation)
	{
		Document pageInfoXml = xmlUtilities.buildXmlDocument("pageinfo");
		// The built document's first child is the root element that everything is appended to.
		Element pageinfoNode = (Element)pageInfoXml.getChildNodes().item(0);
		return getXmlInfos(pageInfoXml,pageinfoNode,withBackground,ignorePreRotation);
	}	
		
	public Document getXmlInfos(Document pageInfoXml, Element pageinfoNode,boolean withBackground,boolean ignorePreRotation)
	{
		Element nodeTmp;
		// This runs the import pass on every serialization. Puzzle children are imported here and
		// again when their own getXmlInfos runs below.
		importTableImages();
		
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "size", "");
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(getSize().width));
		xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(getSize().height));
		
		if(tableFormat != null)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "tableFormat", "");
			// Pixels divided by dots per cm, times 10, gives rounded millimetres. For example,
			// 2362 px at 118.11 gives 200. The values come from the current size; tableFormat only
			// decides whether the element is written.
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(Math.round(getSize().width / getDblDotPerCentimeter() * 10.0)));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(Math.round(getSize().height / getDblDotPerCentimeter() * 10.0)));
		}
		
		// Both half-page flags are always written. The flags below appear only when set, so a
		// missing element means false or null.
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "righthalfpage", String.valueOf(isRightHalfPageMode()));
		nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "lefthalfpage", String.valueOf(isLeftHalfPageMode()));
		
		if(isModelSvuotaAndSbloccaApplied())
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "svuotaAndSblocca", String.valueOf(isModelSvuotaAndSbloccaApplied()));
		
		if(forCarteSpecialiWithChildPuzzle)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "forCarteSpecialiWithChildPuzzle", String.valueOf(forCarteSpecialiWithChildPuzzle));
		
		if(idCartaSpeciale != null)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "idCartaSpeciale", String.valueOf(idCartaSpeciale));
		
		if(forCartaOffsetPerOrdineBookFotografico)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "forCartaOffsetPerOrdineBook", String.valueOf(forCartaOffsetPerOrdineBookFotografico));
			
		
		Element imagingNode = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "imaging", "");
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 			
			// Items are named img0, img1 and so on in list order, so reordering tableItems changes
			// which name each item gets.
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "img"+String.valueOf(i), "");
			tableItem.getInfo(pageInfoXml, nodeTmp, ignorePreRotation);
		}
		
		if(getBackgroundImage() != null && withBackground)
		{
			// The background sits inside "imaging" after the items and is written without the
			// ignorePreRotation flag.
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, imagingNode, "imgbkg", "");
			getBackgroundImage().getInfo(pageInfoXml, nodeTmp);
		}
		
		
		if(TablesPuzzleCilds != null)
		{
			Element puzzlesNode = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "puzzles","");
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				ImagingTableCore currentTablePuzzle = TablesPuzzleCilds.get(i);
				nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, puzzlesNode, "tblpuzzle"+String.valueOf(i),"");
				
				// Each child is written into this same document under puzzles/tblpuzzleN/pageinfo.
				nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "pageinfo", "");
				currentTablePuzzle.getXmlInfos(pageInfoXml, nodeTmp, withBackground, ignorePreRotation);
			}
		}
	
		if(imagingTablePuzzleChildInfos != null)
		{
			// loadTablePuzzleInfos reads these four values back as the child's location.
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "rectpuzzle", "");
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "x", String.valueOf(imagingTablePuzzleChildInfos.location.x));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "y", String.valueOf(imagingTablePuzzleChildInfos.location.y));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "w", String.valueOf(imagingTablePuzzleChildInfos.location.width));
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "h", String.valueOf(imagingTablePuzzleChildInfos.location.height));
		}

		// Only positive thicknesses are written, which matches the loader's check.
		if(spessoreDorsoPuzzleMM > 0)
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "spessoreDorsoPuzzleMM", String.valueOf(spessoreDorsoPuzzleMM));
		
		// tablePuzzleDisabled comes from this table's field. The loader reads it into the child
		// infos' tableDisabled.
		if(TablesPuzzleCilds != null || imagingTablePuzzleChildInfos != null)
		{
			nodeTmp = xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "puzzleconfs", "");
			
			xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "tablePuzzleDisabled", String.valueOf(tablePuzzleDisabled));
			
			if(imagingTablePuzzleChildInfos != null)
			{
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "semitrasparente", String.valueOf(imagingTablePuzzleChildInfos.semitrasparente));
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "puzzleRemovable", String.valueOf(imagingTablePuzzleChildInfos.puzzleRemovable));
				xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "editTextSenzaFormattazione", String.valueOf(imagingTablePuzzleChildInfos.editTextSenzaFormattazione));
				
				if(imagingTablePuzzleChildInfos.backgroundMessage != null)
					xmlUtilities.addChildToNode(pageInfoXml, nodeTmp, "backgroundMessage", imagingTablePuzzleChildInfos.backgroundMessage);
			}
		}
		
		if(isUseTableOnlyForText())
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "onlyfortext", String.valueOf(isUseTableOnlyForText()));
		
		if(isEditTextSenzaFormattazione())
			xmlUtilities.addChildToNode(pageInfoXml, pageinfoNode, "editTextSenzaFormattazione", String.valueOf(isEditTextSenzaFormattazione()));
		
		return pageInfoXml;
	}
	
	
	/**
	 * Covers the items and the background only. Puzzle children are not rebuilt.
	 */
	public void forceAllItemRebuildImages()
	{
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 
			tableItem.rebuildImagesForced();
		}
		
		if(getBackgroundImage() != null)
			getBackgroundImage().rebuildImagesForced();
	}
	
	public void forceImportForAbsolutePathImage(String filePath) 
	{
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
		
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 
			// Items of type "api" are cast to TableImage. Only exact path matches are imported,
			// and puzzle children are not visited.
			if(tableItem.type.equals("api"))
			{
				TableImage tableImage = (TableImage)tableItem;
				if(tableImage.imagePath.equals(filePath))
					tableImage.importIfIsAbsolutePathImage();
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage().type.equals("api"))
		{
			TableImage tableImage = (TableImage)getBackgroundImage();
			if(tableImage.imagePath.equals(filePath))
				tableImage.importIfIsAbsolutePathImage();
		}
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	public void importOnlyTableImagesPNGAndConverToPersonalMask()
	{
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
		
		for(int i=0; i<tableItems.size(); i++)
		{
			TableItem tableItem = (TableItem)tableItems.get(i); 
			// Matches by image name ending in ".png", in any case. Each match is imported before
			// it is converted.
			if(tableItem instanceof TableImage && ((TableImage)tableItem).imageName.toLowerCase().endsWith(".png"))
			{
				TableImage tableImage = (TableImage)tableItems.get(i);
				tableImage.importIfIsAbsolutePathImage();
				tableImage.convertToPersonalMask();
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && ((TableImage)getBackgroundImage()).imageName.toLowerCase().endsWith(".png"))
		{
			((TableImage)getBackgroundImage()).importIfIsAbsolutePathImage();
			((TableImage)getBackgroundImage()).convertToPersonalMask();
		}
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				TablesPuzzleCilds.get(i).importOnlyTableImagesPNGAndConverToPersonalMask();
			}
		}
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	public void reloadWorkingImages()
	{
		reloadWorkingImages(true,false);
	}
	public void reloadWorkingImages(boolean setThisToCurrentImagingTable,boolean forceLoadWorkingQuality)
	{
		// Skipped when no builder exists or when the caller keeps the current table unchanged.
		if(threadWorkingBuilder != null && setThisToCurrentImagingTable)
        	threadWorkingBuilder.setCurrentImagingTableIndex(index);
		
		// Walks the items from last to first. Only the background gets the panel size and true,
		// and puzzle children are not reloaded.
		for(int i=tableItems.size()-1; i>=0; i--)
		{
			if(tableItems.get(i) instanceof TableImage)
			{
				TableImage tableImage = (TableImage)tableItems.get(i);
				tableImage.relaodWorkingImagesIfNeeded(forceLoadWorkingQuality,false,null);
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableImage)
		{
			((TableImage)getBackgroundImage()).relaodWorkingImagesIfNeeded(forceLoadWorkingQuality,true,getSize());
		}
	}
	
	
	public void importTableImages()
	{
		importTableImages(false,null);
	}
	
	
	/**
	 * Names from items and the background are listed once each. Names from children are appended
	 * without that check, so the result can repeat a font.
	 */
	public ArrayList<String> getListaFontsUsati()
	{
		ArrayList<String> fontsList = new ArrayList<String>();
		for(int i=0; i<tableItems.size(); i++)
		{
			if(tableItems.get(i) instanceof TableRichText)
			{
				TableRichText tableRichTextTmp = (TableRichText)tableItems.get(i);
				ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
				if(listTmp != null && listTmp.size() > 0)
				{
					for(int j=0; j<listTmp.size(); j++)
					{
						if(!fontsList.contains(listTmp.get(j)))
							fontsList.add(listTmp.get(j));
					}
				}
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableRichText)
		{
			TableRichText tableRichTextTmp = (TableRichText)getBackgroundImage();
			ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
			if(listTmp != null && listTmp.size() > 0)
			{
				for(int j=0; j<listTmp.size(); j++)
				{
					if(!fontsList.contains(listTmp.get(j)))
						fontsList.add(listTmp.get(j));
				}
			}
		}
		
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				ArrayList<String> tmpList = TablesPuzzleCilds.get(i).getListaFontsUsati();
				for(int k=0; tmpList != null && k<tmpList.size(); k++)
				{
					fontsList.add(tmpList.get(k));
				}
			}
		}
		
		return fontsList;
	}
	
	public void importFonts()
	{
		ArrayList<String> fontsList = new ArrayList<String>();
		for(int i=0; i<tableItems.size(); i++)
		{
			if(tableItems.get(i) instanceof TableRichText)
			{
				TableRichText tableRichTextTmp = (TableRichText)tableItems.get(i);
				ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
				if(listTmp != null && listTmp.size() > 0)
				{
					for(int j=0; j<listTmp.size(); j++)
					{
						if(!fontsList.contains(listTmp.get(j)))
							fontsList.add(listTmp.get(j));
					}
				}
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableRichText)
		{
			TableRichText tableRichTextTmp = (TableRichText)getBackgroundImage();
			ArrayList<String> listTmp = tableRichTextTmp.getFontListUsed(tableRichTextTmp.getRichTextDocument());
			if(listTmp != null && listTmp.size() > 0)
			{
				for(int j=0; j<listTmp.size(); j++)
				{
					if(!fontsList.contains(listTmp.get(j)))
						fontsList.add(listTmp.get(j));
				}
			}
		}
		
		
		// Each child imports its own fonts before this table's list is imported.
		// TableRichText.importFonts therefore runs once per table.
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				TablesPuzzleCilds.get(i).importFonts();
			}
		}
		
		TableRichText.importFonts(fontsList);
	}
	
	public void importTableImages(boolean optimizeImageSize,Hashtable<String, InfoPerImportFiles> htInfoPerImportFiles)
	{
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
		
		for(int i=0; i<tableItems.size(); i++)
		{
			if(tableItems.get(i) instanceof TableImage)
			{
				TableImage tableImage = (TableImage)tableItems.get(i);
				// Personal masks, motivo images and the collarino heart are never imported here.
				if(!tableImage.isToConsiderAsPersonalMask() && !tableImage.isMotivoQuBook() && !tableImage.isMotivoJBook() && !tableImage.isCuoreForCollarinoDreamLight())
				{
					tableImage.importIfIsAbsolutePathImage(optimizeImageSize,htInfoPerImportFiles);
				}
			}
		}
		
		if(getBackgroundImage() != null && getBackgroundImage() instanceof TableImage)
		{
			boolean isMotivoQuBook = ((TableImage)getBackgroundImage()).isMotivoQuBook();
			boolean isMotivoJBook = ((TableImage)getBackgroundImage()).isMotivoJBook();
			
			// For the background only the two motivo checks apply; masks and the heart are still
			// imported.
			if(!isMotivoQuBook && !isMotivoJBook)
				((TableImage)getBackgroundImage()).importIfIsAbsolutePathImage(optimizeImageSize,htInfoPerImportFiles);
		}
		
		if(TablesPuzzleCilds != null)
		{
			for(int i=0; i<TablesPuzzleCilds.size(); i++)
			{
				TablesPuzzleCilds.get(i).importTableImages(optimizeImageSize,htInfoPerImportFiles);
			}
		}
		
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
}
