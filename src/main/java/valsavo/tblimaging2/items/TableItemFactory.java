/*
 * Builds the table item stored in a page's XML, picking the subclass from the item's type string
 * and passing it the sizes, resolution, parent table and helpers. Both public entry points only
 * form the node path and then share one private builder; the background entry passes no text
 * listener. The result is null when the node or its type is absent, and an unknown type throws.
 */
package valsavo.tblimaging2.items;

import java.awt.Dimension;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.tblimaging2.tools.ListenerForMontaggioTestoInVettoriale;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class TableItemFactory {

	

	
	public static TableItem buildTableItem (Node pageInfos, int itemIndexInThePage,  Dimension referredTableSize, Dimension actualTableSize, int dotPerCentim, double dblDotPerCentim, ImagingTable parentImagingTable, ImagePreelaborationInterface imagePreelaboration, ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettoriale) {
		// Example: index 3 reads the node at imaging.img3.
		String itemXmlPath = "imaging.img" + itemIndexInThePage;
		return buildTableItem(pageInfos, itemXmlPath,  referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration, listenerForMontaggioTestoInVettoriale);
	}

	public static TableItem buildTableItemBackground(Node pageInfos, Dimension referredTableSize, Dimension actualTableSize, int dotPerCentim, double dblDotPerCentim, ImagingTable parentImagingTable, ImagePreelaborationInterface imagePreelaboration) {
		// The fixed path still goes through the full type dispatch, so whatever type is stored
		// there gets built, with a null listener.
		String itemXmlPath = "imaging.imgbkg";
		return buildTableItem(pageInfos, itemXmlPath,  referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration, null);
	}



	private static TableItem buildTableItem(Node pageInfos, String itemXmlPath, Dimension referredTableSize, Dimension actualTableSize, int dotPerCentim, double dblDotPerCentim, ImagingTable parentImagingTable, ImagePreelaborationInterface imagePreelaboration, ListenerForMontaggioTestoInVettoriale listenerForMontaggioTestoInVettoriale) {
		TableItem tableItem = null;
		String imageType = null;
		Node xmlNodeParent = xmlUtilities.retrieveNode(pageInfos, itemXmlPath);
		if(xmlNodeParent!=null)
		{
			imageType = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"type");
    		if(imageType!=null)
    		{
    			// bkgCol yields a TableShape. The cornice type is not among the accepted strings,
    			// so a node with that type throws.
    			if(imageType.equals("bkgCol")) tableItem = new TableShape(xmlNodeParent, referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration);
				else if(imageType.equals("pmsk") || imageType.equals("msk")) tableItem = new TableMask(xmlNodeParent, referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration, listenerForMontaggioTestoInVettoriale);
				else if(imageType.equals("bkg") || imageType.equals("pbkg")) tableItem = new TableBackgroud(xmlNodeParent, referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration);
				else if(imageType.equals("img") || imageType.equals("ximg") || imageType.equals("eimg") || imageType.equals("api")) tableItem = new TableImage(xmlNodeParent, referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration);
    			else if(imageType.equals("txt")) tableItem = new TableText(xmlNodeParent, referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration);
    			else if(imageType.equals("rtxt")) tableItem = new TableRichText(xmlNodeParent, referredTableSize, actualTableSize, dotPerCentim, dblDotPerCentim, parentImagingTable, imagePreelaboration, listenerForMontaggioTestoInVettoriale);
    			else {
    				// Thrown as a plain RuntimeException, not as C_TableItemException.
    				throw new RuntimeException("tipo di immagine incompatibile: " + imageType);
    			}
    		}
		}
    	// Still null here if the node or its type was missing.
    	return 	tableItem;

	}

}
