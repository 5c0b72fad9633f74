/*
 * Re-lays out the images of one half of a page. It takes the table's items and drops those to
 * discard or that don't lie within the chosen side, then uses what remains to pick a layout
 * combination. DisposerPaging first computes positions and then disposes the half page, in that
 * order, and optional rotation and asymmetric offsets are added afterwards.
 */
package valsavo.tblimaging2;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.tblimaging2.disposing.DisposingInformations;
import valsavo.tblimaging2.disposing.VirtualTableItemForDisposing;
import valsavo.tblimaging2.items.TableItem;

public class DisposerSinglePage {
	
	public static void redisposeImagesInHalfPage(ImagingTable imagingTable, int side, 
			ArrayList<Double> disposePuntiCordonatura, DisposingInformations effectsInfos) {

		boolean isHorizontalBook = false;
		// Removals below act on the list returned by cloneVirtual, and the combination id is
		// derived only from the items left in it.
		ArrayList<VirtualTableItemForDisposing> itemsToUse = Disposer.cloneVirtual(imagingTable.tableItems);
		removeItemsToDiscard(itemsToUse, side, disposePuntiCordonatura, imagingTable.getSize());
		
		int idCombination = DisposerPaging.buildIdCombinationForTableItems(itemsToUse);

		DisposerPaging.calculatePositionForImageInAPage(imagingTable, idCombination, side, isHorizontalBook);
		DisposerPaging.disposeHalfPage(imagingTable, idCombination, side, isHorizontalBook, effectsInfos);
		
		// Rotations and asymmetric placement run after disposeHalfPage, so they start from the
		// layout it produced; each is skipped when its setting equals DISABLED.
		if(effectsInfos.rotation != DisposingInformations.DISABLED) 
			DisposerPaging.addRotations(imagingTable, idCombination, side, effectsInfos);
		
		if(effectsInfos.asimmetrics != DisposingInformations.DISABLED) 
			DisposerPaging.addAsimetricPositions(imagingTable, idCombination, 3, side, isHorizontalBook);
	}
	
	public static void solveConflict(ImagingTable imagingTable, ArrayList itemsToUse, int idCombination) {
	}
	
// Scarta gli elementi da non considerare e quelli che escono dal lato oltre 10 mm
	private static void removeItemsToDiscard(ArrayList<VirtualTableItemForDisposing> tableItems, int disposeSide,
			ArrayList<Double> disposePuntiCordonatura, Dimension pageSize) {
		TableItem itemTmp = null;
		Disposer disposer = new Disposer();
		disposer.removeItemsToDiscard(tableItems);
		for(int i=0; i < tableItems.size(); i++) {
			itemTmp = (tableItems.get(i)).getVirtualTableItem();
			if(! Disposer.IsItemCompletelyInTheSide(new VirtualTableItemForDisposing(itemTmp), disposeSide, 
					disposePuntiCordonatura, pageSize, 10)) {
				// Removing at i shifts the next item into slot i, so i is stepped back to avoid
				// skipping it.
				tableItems.remove(i);
				i--;
			}
		}
	}
	
}
