package valsavo.tblimaging2.disposing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;

import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTableCore;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.items.TableItem;
import valsavo.utils.SystemUtils;
import valsavo.utils.maths.RandomValues;

/**
 * classe che opera con le aree del tavolo da disegno e contiene funzioni e valori utili per la ricerca di zone adatte ad essere riempite con nuovi TableItem
 * 
 */
public class DisposerEmptySpaces {
	
	private static final int DISCARD_A_ZONE_EACH_N=3;
	
	private int MINIMUM_SPACE_AREA=7;
	private int MINIMUM_SPACE_WIDTH=-1;
	private int MINIMUM_SPACE_HEIGHT=-1;
	private int MAX_NUM_ZONE_TO_USE=2;
	private Dimension maxAreaSizeMM=null;
	private int distanceFromBorderCM=1;
	private boolean rotationItemsEnables=true;
	private boolean divideTableInTwoSides=false;
	
	private static final int DIRECTION_LEFT=0;
	private static final int DIRECTION_RIGHT=1;	
	private static final int DIRECTION_TOP=2;
	private static final int DIRECTION_BOTTOM=3;
	
	
	public DisposerEmptySpaces() {
		super();
	}



	public DisposerEmptySpaces(int minimumSpaceAreaCMQ, int minimumSpaceWidthCM, int minimumSpaceHeightCM, int distanceFromBorderCM, Dimension maxAreaSizeMM, int inserItemMaxNTimePerPage, boolean rotateItems, boolean divideTableInTwoSides) {
		super();
		MINIMUM_SPACE_AREA=minimumSpaceAreaCMQ;
		MINIMUM_SPACE_WIDTH=minimumSpaceWidthCM;
		MINIMUM_SPACE_HEIGHT=minimumSpaceHeightCM;
		this.distanceFromBorderCM=distanceFromBorderCM;
		this.maxAreaSizeMM=maxAreaSizeMM;
		MAX_NUM_ZONE_TO_USE=inserItemMaxNTimePerPage;
		rotationItemsEnables=rotateItems;
		this.divideTableInTwoSides=divideTableInTwoSides;
	}
	
	
	
	/**
	 * ricava le zone vuote di una tabella imaging, espresse in punti.
	 * @param imagingTable la tabella imaging
	 * @param dimSample dimensione di esempio dell'oggetto da inserire
	 * @return le zone vuote, null se non ce ne sono
	 */
	public ArrayList<Rectangle> getEmptyZones(ImagingTableCore imagingTable, Dimension dimSample) {
		// null is returned only when no grid cell is free. Otherwise the list may still be empty
		// once zones are filtered.
		ArrayList<Rectangle> result=null;
		// griglia con celle di un centimetro
		Dimension gridSize=new Dimension((int)(imagingTable.getSize().width/imagingTable.getDblDotPerCentimenter()), (int)(imagingTable.getSize().height/imagingTable.getDblDotPerCentimenter()));
		byte[][] grid=new byte[gridSize.width][gridSize.height];
		setUsedCellsInGrid(imagingTable, grid);
		result=getEmptyZones(grid, dimSample);
		// Converts cells back to dots: at 40 dots/cm, zone (2,3,4,5) becomes (80,120,160,200).
		convertEmptyZonesToRealSize(result, imagingTable.getDblDotPerCentimenter());
		return result;
	}


	/**
     * disponi un testo RichText nelle zone vuote di una tabella imaging.
     * @param imagingTable la tabella imaging
     * @param zonesList le zone vuote
     * @param strRichText il testo da disporre
     * @param areaReferredSize area di riferimento in cui dimensionare il testo
     * @return numero di elementi aggiunti
     */
    public int disposeTableRichTextInEmptyAreas(ImagingTableExtended imagingTable, ArrayList<Rectangle> zonesList, String strRichText, Dimension areaReferredSize) {
        if(zonesList==null){
            return 0;
        }
        
        TableItem tableItemToAdd=null;
        
        // The table builds and selects the item, and it is taken off again at once, so only the
        // copies placed in the zones remain.
        imagingTable.addRichText(strRichText, areaReferredSize, 0);
        tableItemToAdd=imagingTable.getSelectedImage();
        imagingTable.removeCurrent();        
        
        return disposeTableItemInEmptyAreas(imagingTable, zonesList, tableItemToAdd);
    }
	
	
	
	/**
	 * disponi un elemento letto da file nelle zone vuote di una tabella imaging.
	 * @param imagingTable la tabella imaging
	 * @param zonesList le zone vuote
	 * @param pathFile il percorso del file da disporre
	 * @param type il tipo del file
	 * @return numero di elementi aggiunti
	 */
	public int disposeTableItemInEmptyAreas(ImagingTableExtended imagingTable, ArrayList<Rectangle> zonesList, String pathFile, String type) {
		if(zonesList==null){
			return 0;
		}
		
		TableItem tableItemToAdd=null;

		// Only "pmsk" is handled; any other type throws, and a null type fails on equals.
		if(type.equals("pmsk")){
			try{
				imagingTable.addMaschera(pathFile, true, false);
			}catch (IOException ex) {
				// The IOException from loading is rethrown unchecked.
				throw new RuntimeException(ex);
			}
	        tableItemToAdd=imagingTable.getSelectedImage();
	        imagingTable.removeCurrent();		
			return disposeTableItemInEmptyAreas(imagingTable, zonesList, tableItemToAdd);
		}else{
			throw new RuntimeException("tipo non gestito");
		}
	}
	

	/**
	 * disponi un TableItem nelle zone vuote di una tabella imaging.
	 * @param imagingTable la tabella imaging
	 * @param zonesList le zone vuote
	 * @param tableItemToAdd l'elemento da duplicare e disporre
	 * @return numero di elementi aggiunti
	 */
	private int disposeTableItemInEmptyAreas(ImagingTableExtended imagingTable, ArrayList<Rectangle> zonesList, TableItem tableItemToAdd) {
	    int numItemsAdded=0;
	    if(zonesList==null){
	        return numItemsAdded;
	    }
		Dimension newSizeMax;
		int i, intTmp;
		
		if(maxAreaSizeMM!=null){
			// maxAreaSizeMM is in millimetres, and dots per centimetre divided by 10 gives dots
			// per millimetre: 50 mm at 40 dots/cm gives 200 dots.
			newSizeMax=new Dimension((int)Math.round((maxAreaSizeMM.width * imagingTable.getDblDotPerCentimenter()) / 10), (int)Math.round((maxAreaSizeMM.height * imagingTable.getDblDotPerCentimenter()) / 10));
		}else{
			// Without a maximum, the cap is a square whose side is 7 cm plus a random whole number
			// of centimetres.
			intTmp = 7+SystemUtils.getRandomIntegerStartFromZero( 2 );
			newSizeMax=new Dimension((int)Math.round(intTmp * imagingTable.getDblDotPerCentimenter()), (int)Math.round(intTmp * imagingTable.getDblDotPerCentimenter()));
		}

		// Keeps at most MAX_NUM_ZONE_TO_USE zones, chosen at random. About a third are dropped,
		// but never fewer than needed to reach the cap: 9 zones with a cap of 2 lose 7, not 3.
		// With 6 zones and a cap of 5, 2 are dropped and only 4 remain.
		if ( zonesList.size() > MAX_NUM_ZONE_TO_USE ) {
			int numZoneToRemove = zonesList.size() / DISCARD_A_ZONE_EACH_N;
			if ( ( zonesList.size() - numZoneToRemove ) > MAX_NUM_ZONE_TO_USE ) {
				numZoneToRemove = ( zonesList.size() - MAX_NUM_ZONE_TO_USE );
			}
			for ( i = numZoneToRemove; i > 0; i-- ) {
				intTmp = (int) Math.floor( Math.random() * ( zonesList.size() ) );
				zonesList.remove(intTmp);
			}
		}
		
		int sign=0;

		// floor(random*2 + 1) is 1 or 2, and 2 becomes -1, so the first tilt may go either way.
		sign=(int)Math.floor((Math.random()*2)+1);
		if (sign==2)
			sign=-1;
		
		for ( i = zonesList.size()-1; i >= 0; i-- ) {
			Rectangle currentZone = zonesList.get(i);
			// Each zone gets its own copy; the template itself never goes on the table.
			TableItem currentTableItem=tableItemToAdd.duplicate();
			
			imagingTable.addTableItem(currentTableItem);
			numItemsAdded++;
			
			if(rotationItemsEnables){
				int rotationAngle;
				// A tilt of 3 to 6 degrees. The sign flips after each item, so consecutive items
				// lean opposite ways.
				rotationAngle=(int)Math.floor((Math.random()*4)+3);
				currentTableItem.rotate( Math.toRadians(sign*rotationAngle) );
				sign=sign*(-1);
			}
			
			Dimension newSize = Sizes.calcolaMisureMassime( currentTableItem.size, currentZone.getSize() );
			// The fitted size is reduced to the cap only when it exceeds the cap in either axis.
			if ( newSize.width > newSizeMax.width || newSize.height > newSizeMax.height ) {
				newSize = Sizes.calcolaMisureMassime( newSize, newSizeMax );
			}
			currentTableItem.resize( newSize.width, newSize.height );
			currentTableItem.position.setLocation( currentZone.x + RandomValues.intFromZeroToNMinusOne( currentZone.width - currentTableItem.size.width ),
			        currentZone.y + RandomValues.intFromZeroToNMinusOne( currentZone.height - currentTableItem.size.height ) );
			// Images are rebuilt once, after rotation, size and position are all set.
			currentTableItem.rebuildImages();
		}
		imagingTable.removeSelection();
		return numItemsAdded;
	}
	
	
	
	/**
	 * incrementa di uno le celle della griglia in cui e' presente parte di uno o piu oggetti TableItem
	 * @param imagingTable
	 * @param grid
	 */
	private void setUsedCellsInGrid(ImagingTableCore imagingTable, byte[][] grid){
		TableItem tableItem;
		Point startPoint;
		Point endPoint;
		ArrayList imagingTableItems = imagingTable.tableItems;
		float f = (float) Math.ceil((float) (0.95)); 
		for (int i=0; i < imagingTableItems.size(); i++) {
		     tableItem = (TableItem) imagingTableItems.get(i);
			// Start cells are truncated and end cells use ceil minus one, so a partly covered cell
			// counts as used. At 40 dots/cm, x 50 with width 100 covers cells 1 to 3 (50/40 = 1,
			// ceil(150/40) - 1 = 3).
			startPoint=new Point( (int)(tableItem.position.x/imagingTable.getDblDotPerCentimenter()) , (int)(tableItem.position.y/imagingTable.getDblDotPerCentimenter()));
			endPoint=new Point((int)(Math.ceil((tableItem.position.x + tableItem.size.width)/imagingTable.getDblDotPerCentimenter()))-1, (int)(Math.ceil((tableItem.position.y + tableItem.size.height)/imagingTable.getDblDotPerCentimenter()))-1);
			setUsedCellsInGrid(grid, startPoint, endPoint);
		}
	}
	

	
	private void setUsedCellsInGrid(byte[][] grid, Point startPoint, Point endPoint){
		int ix=0, iy=0;
		for(ix=startPoint.x; ix <=endPoint.x; ix++){
			for(iy=startPoint.y; iy <=endPoint.y; iy++){
				// Cells outside the grid are skipped, so an item partly off the table marks only
				// what lies on it.
				if(ix >=0 && iy >=0 && ix < grid.length && iy < grid[ix].length){
					// A counter rather than a flag: any value above zero means occupied.
					grid[ix][iy]++;
				}
			}
		}
	}

	

	/**
	 * Order matters. Sorting must come before selection so the largest zones claim cells first.
	 * The size filter runs after selection, so a small zone dropped there has still blocked the
	 * cells it reserved.
	 */
	private ArrayList<Rectangle> getEmptyZones(byte[][] grid, Dimension dimSample) {
		ArrayList<Rectangle> result=null;
		result = getAllPossibleEmptyZones(grid, dimSample);
		sortZonesByArea(result);
		selectZonesToUse(grid, result);
		discardZonesTooSmall(result);
		return result;
	}



	private ArrayList<Rectangle> getAllPossibleEmptyZones(byte[][] grid, Dimension dimSample) {
		ArrayList<Rectangle> result=null;		
		Rectangle rectTmp;
		for(int i=0; i<grid.length; i++){
			for(int j=0; j<grid[i].length; j++){
				// Every free cell seeds a candidate, so candidates overlap heavily;
				// selectZonesToUse resolves the overlap.
				if(grid[i][j]==0){
					if(result==null){
						result=new ArrayList<Rectangle>();
					}
					rectTmp = getMaxEmptyZone(grid, new Point(i, j), dimSample);
					if(rectTmp != null){
						result.add(rectTmp);
					}
				}
			}
		}
		return result;
	}



	private Rectangle getMaxEmptyZone(byte[][] grid, Point startZone, Dimension dimSample) {
		Rectangle result=null;
		boolean continueIncreasing;
		int dirToEnlarge=-1;
		Dimension dimResultX10;
		Dimension dimTmp;
		
		// Seeds inside the left, top, right or bottom margin are skipped. Further
		// growth is held back by the margin checks in canIncreaseZoneWidth and
		// canIncreaseZoneHeight.
		if(distanceFromBorderCM > 0){
			//non processare l'area se non rispetta il margine dal bordo minimo
			if(startZone.x < distanceFromBorderCM || startZone.y < distanceFromBorderCM || startZone.x >= grid.length-distanceFromBorderCM || startZone.y >= grid[0].length-distanceFromBorderCM){
				return null;
			}
		}
		
		dimResultX10= new Dimension(0,0);
		result=new Rectangle(startZone.x, startZone.y, 1, 1);
		continueIncreasing=true;
		while(continueIncreasing){
			//incrementa la dimensione
			continueIncreasing=false;
			// The zone size in cells is scaled by 10 before it is compared with the sample. The
			// direction is chosen again after every single-cell growth.
			dimResultX10.setSize(result.width*10, result.height*10);
			dimTmp = Sizes.calcolaMisureMassime(dimSample, dimResultX10);
			if(dimTmp.width==dimResultX10.width && dimTmp.height==dimResultX10.height){
				if (Sizes.isOrizontal(dimSample)){
					//allarga verso destra
					dirToEnlarge=DIRECTION_RIGHT;
				}else{
					//allarga in basso
					dirToEnlarge=DIRECTION_BOTTOM;
				}
			}else{
				//la width dell'oggetto è il pezzo mancante ==> allargare a destra
				if(dimTmp.width >= dimResultX10.width ){
					dirToEnlarge=DIRECTION_RIGHT;
				}else{
					//==> allargare in basso
					dirToEnlarge=DIRECTION_BOTTOM;
				}
			}
			
			// Only one direction is tried per step, so growth ends as soon as that direction is
			// blocked, even when the other is free. maximizeZone widens kept zones later.
			continueIncreasing=increaseZone(grid, result, dirToEnlarge);
		}
		return result;
	}


	
	/**
	 * Bubble sort into ascending area. On equal areas the zone with the larger x goes first, and
	 * on equal x the larger y goes first. So the end of the list holds the largest zone and, among
	 * equal areas, the leftmost and then the topmost one. A null list is left alone.
	 */
	private void sortZonesByArea(ArrayList<Rectangle> zonesList) {
		Rectangle rectTmp;
		boolean continueSort=true;
		boolean needSwitch=false;
		while(zonesList!=null && continueSort){
			continueSort=false;
			for(int i=0; i<(zonesList.size()-1); i++){
				needSwitch=false;
				if(zonesList.get(i).width * zonesList.get(i).height > zonesList.get(i+1).width * zonesList.get(i+1).height){
					//needSwitch
					needSwitch=true;
				}else if(zonesList.get(i).width * zonesList.get(i).height == zonesList.get(i+1).width * zonesList.get(i+1).height){
					//==> se aree uguali scegli la zona piu a sinistra
					if(zonesList.get(i).x < zonesList.get(i+1).x){
						 //needSwitch
						 needSwitch=true;
					}else if(zonesList.get(i).x == zonesList.get(i+1).x){
						if(zonesList.get(i).y < zonesList.get(i+1).y){
							//==> se aree uguali scegli la zona piu in alto
							needSwitch=true;
						}
					}
				}
				
				if(needSwitch){
					rectTmp=zonesList.get(i);
					zonesList.set(i, zonesList.get(i+1));
					zonesList.set(i+1, rectTmp);
					continueSort=true;
				}
			}
		}
	}

	
	
	/**
	 * Walks from the end, so the largest zones claim cells first. Each kept zone is grown in every
	 * direction and its cells are marked in the grid, so a later candidate overlapping it fails
	 * isZoneFree and is removed; kept zones never overlap.
	 */
	private void selectZonesToUse(byte[][] grid, ArrayList<Rectangle> zonesList) {
		
		if(zonesList==null){
			return;
		}
		
		Rectangle currentZone;
		
		for(int i=zonesList.size()-1; i>=0; i--){
			currentZone = zonesList.get(i);
			if(isZoneFree(grid, currentZone)){
				//se l'area è libera marca le cellette nella griglia come occupate
				maximizeZone(grid, currentZone);
				setUsedCellsInGrid(grid, new Point(currentZone.x, currentZone.y), new Point(currentZone.x+currentZone.width -1, currentZone.y+currentZone.height -1));
			}else{
				zonesList.remove(i);
			}
		}
	}
	
	

	/**
	 * Thresholds are in grid cells, centimetres and square centimetres, since zones are not yet
	 * converted to dots. A value of zero or less turns that check off.
	 */
	private void discardZonesTooSmall(ArrayList<Rectangle> zonesList) {
		if(zonesList == null){
			return;
		}
		
		Rectangle currentZone;
		for(int i=zonesList.size()-1; i>=0; i--){
			currentZone = zonesList.get(i);
			if( 
					( MINIMUM_SPACE_AREA > 0 && (currentZone.width * currentZone.height) < MINIMUM_SPACE_AREA ) ||
					( MINIMUM_SPACE_WIDTH > 0 && currentZone.width < MINIMUM_SPACE_WIDTH ) ||
					( MINIMUM_SPACE_HEIGHT > 0 && currentZone.height < MINIMUM_SPACE_HEIGHT )
			){
				zonesList.remove(i);
			}
		}
	}
	
	

	/**
	 * Each direction is exhausted before the next, so the zone first widens over its current
	 * height, then grows in height over the widened span.
	 */
	private void maximizeZone(byte[][] grid, Rectangle zone) {
		while(increaseZone(grid, zone, DIRECTION_LEFT));
		while(increaseZone(grid, zone, DIRECTION_RIGHT));
		while(increaseZone(grid, zone, DIRECTION_TOP));
		while(increaseZone(grid, zone, DIRECTION_BOTTOM));
	}

	
	
	private void convertEmptyZonesToRealSize(ArrayList<Rectangle> zonesList, double dotPerCentimeter) {
		Rectangle currentZone;
		for(int i=0; zonesList!=null && i<zonesList.size(); i++){
			currentZone = zonesList.get(i);
			currentZone.setBounds(
					(int)Math.round(currentZone.x*dotPerCentimeter),
					(int)Math.round(currentZone.y*dotPerCentimeter),
					(int)Math.round(currentZone.width*dotPerCentimeter),
					(int)Math.round(currentZone.height*dotPerCentimeter)
			);
		}
	}
	
	
	
	/**
	 * A zone reaching past the grid counts as not free.
	 */
	private boolean isZoneFree(byte[][] grid, Rectangle zone){
		boolean result=true;
		for(int i=0; i<zone.width; i++){
			for(int j=0; j<zone.height; j++){
				if(  zone.x+i >= grid.length || zone.y+j  >= grid[zone.x+i].length) {
					result=false;
					break;
				}
				if(grid[zone.x+i][zone.y+j]>0) {
					result=false;
					break;
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * incrementa la dimensione di una zona
	 * @param grid griglia con indicazione di posizioni occupate
	 * @param zone zona espressa in grid
	 * @param dirToEnlarge direzione lungo cui incrementare la zona
	 * @return true se la zona è stata incrementata
	 */
	private boolean increaseZone(byte[][] grid, Rectangle zone, int dirToEnlarge) {
		// Growing left or up also moves the origin, so the opposite edge stays put. An unknown
		// direction returns false.
		boolean zoneIncreased=false;
		if(dirToEnlarge == DIRECTION_RIGHT){
			//expand to right
			if(canIncreaseZoneWidth(grid, zone, DIRECTION_RIGHT)){
				zone.width++;
				zoneIncreased=true;
			}
		}else if(dirToEnlarge == DIRECTION_LEFT){
			//expand to left
			if(canIncreaseZoneWidth(grid, zone, DIRECTION_LEFT)){				
				zone.width++;
				zone.x--;
				zoneIncreased=true;
			}
		}else if(dirToEnlarge == DIRECTION_BOTTOM){
			//expand to bottom
			if(canIncreaseZoneHeight(grid, zone, DIRECTION_BOTTOM)){
				zone.height++;
				zoneIncreased=true;
			}
		}else if(dirToEnlarge == DIRECTION_TOP){
			//expand to top
			if(canIncreaseZoneHeight(grid, zone, DIRECTION_TOP)){
				zone.height++;
				zone.y--;
				zoneIncreased=true;
			}
		}
		return zoneIncreased;
	}
	
	
	
	private boolean canIncreaseZoneWidth(byte[][] grid, Rectangle zone, int direction){
		boolean result=true;
		int startRightSide;
		int endLeftSide;
		// With the table split, growth in width never crosses the middle. For 9 columns the left
		// side ends at column 3 and the right side starts at 5, so column 4 is never joined by
		// growing. For 8 columns the sides are 0..3 and 4..7. Height growth is not limited by the
		// split.
		if(divideTableInTwoSides){
			if((grid.length % 2) > 0){
				startRightSide = (grid.length/2)+1;
			}else{
				startRightSide = grid.length/2;
			}    						
			endLeftSide = (grid.length/2)-1;

			if(zone.x >= startRightSide){
				if(direction==DIRECTION_LEFT && ((zone.x -1) < startRightSide) ){
					//non andare sulla sinistra se sei sul lato destro
					return false;
				}
			}else{
				if(direction==DIRECTION_RIGHT && ((zone.x + zone.width) > endLeftSide) ){
					//non andare sulla destra se sei sul lato sinistro
					return false;
				}
			}
		}
		
		if(direction==DIRECTION_RIGHT){
			// The column to add, x+width, must lie before the last distanceFromBorderCM columns:
			// with 20 columns and a margin of 1 a zone reaches at most column 18.
			if((zone.x + zone.width) >= grid.length-distanceFromBorderCM){
				// se la zone incrementata va oltre al margine minimo ==> esci
				return false;
			}
		}else if(direction==DIRECTION_LEFT){
			// Growth to the left stops once the left column reaches the margin, so x never goes
			// below distanceFromBorderCM.
			if(zone.x <= (0+distanceFromBorderCM)){
				// se la zone incrementata va oltre al margine minimo ==> esci
				return false;
			}
		}else{
			return false;
		}
		
		for(int i=0; i<zone.height; i++){
			if(direction==DIRECTION_RIGHT){
				if(grid[zone.x + zone.width][zone.y + i]>0) {
					result=false;
					break;
				}
			}else if(direction==DIRECTION_LEFT){
				if(grid[zone.x -1][zone.y + i]>0) {
					result=false;
					break;
				}
			}			
		}
		return result;
	}
	
	
	
	private boolean canIncreaseZoneHeight(byte[][] grid, Rectangle zone, int direction){
		boolean result=true;
		
		if(direction==DIRECTION_BOTTOM){
			// Same margin rule as for width, on rows. grid[0].length is the row count of every
			// column because the grid is created rectangular.
			if((zone.y + zone.height) >= grid[0].length-distanceFromBorderCM){
				// se la zone incrementata va oltre al margine minimo ==> esci
				return false;
			}
		}else if(direction==DIRECTION_TOP){
			if(zone.y <= (0+distanceFromBorderCM)){
				// se la zone incrementata va oltre al margine minimo ==> esci
				return false;
			}
		}else{
			return false;
		}
		
		for(int i=0; i<zone.width; i++){
			if(direction==DIRECTION_BOTTOM){
				if(grid[zone.x + i][zone.y + zone.height]>0) {
					result=false;
					break;
				}
			}else if(direction==DIRECTION_TOP){
				if(grid[zone.x + i][zone.y -1]>0) {
					result=false;
					break;
				}
			}
		}
		return result;
	}

}
