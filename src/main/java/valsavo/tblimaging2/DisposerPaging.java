/*
 * Lays out the photos of one half of a two-page table (side 0 left, side 1 right): it classifies
 * them by orientation into a combination id, reorders them, places each in a grid cell, then adds
 * them with a per-cell maximum size. Effects, optional small rotations and a second grid pass
 * follow, then the table's own disposeImages spacing, and finally optional off-axis shifts. The
 * half-page methods must run in the order used by disposeImagesInHalfPage, because each later step
 * reads the items and sizes the earlier step left on the table. Random choices come from
 * Math.random and SystemUtils, so two runs on the same photos can give different pages. The class
 * also lays one photo over a whole page and can add text to the thickest image borders.
 */
package valsavo.tblimaging2;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import valsavo.graphictext.RichTextInfos;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.disposing.DisposingInformations;
import valsavo.tblimaging2.disposing.DisposingPageInfos;
import valsavo.tblimaging2.disposing.VirtualTableItemForDisposing;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.ImageInfos;
import valsavo.tblimaging2.items.TableItem;
import valsavo.utils.SystemUtils;

/***
 * classe che a fronte di semplici foto generate distribuite nell'area di lavoro
 * assumibile come parti di pagina 
 * calcola la migliore disposizione per essere visualizzate su una pagina
 * 
 * **/
public class DisposerPaging {
	/***
	 * variabile statica che regola per ogni mezzo foglio
	 * quanti effetto casuali saranno garantiti per foglio
	 * **/
	public static int DEFAULT_NUM_EFFETTI_CASUALI_PER_MEZZO_FOGLIO=1;
	/**
	 * Mutable static read on every addEffectsToHalfPage call, so changing it affects every later
	 * half page in the process, not only the current one.
	 */
	public static int NUM_EFFETTI_CASUALI_PER_MEZZO_FOGLIO=DEFAULT_NUM_EFFETTI_CASUALI_PER_MEZZO_FOGLIO;
	
	/**
	 * Negative, so it cannot equal an id from buildIdCombination, whose counts are never negative;
	 * callers pass it explicitly to get a square grid (a cover layout) instead of an
	 * orientation-based one.
	 */
	public final static int ID_COMBINATION_COPERTINA=-1;

	/***
	 * calcola la disposizione delle immagini di mezza pagina
	 * */
	public static void disposeImagesInHalfPage(ImagingTable a_tavolozza, DisposingPageInfos dpi,int side, ArrayList<EffectItem> preeffects,String applicationPath,DisposingInformations a_disposingInformations) {
		// On a null or empty set this only prints a stack trace and returns; nothing is added to
		// the table.
		if ((dpi==null) || (dpi.getNumImages()==0)) {
			new RuntimeException("non ci sono abbastanza foto per la composizione").printStackTrace();
		}else{
			// Each image's custom infos is cast to ImageInfos, so every image in dpi must carry
			// one or a ClassCastException is thrown.
			ImageInfos[] ii=new ImageInfos[dpi.getNumImages()]; 
			for (int i = 0; i < dpi.getNumImages(); i++) {
				ImageInfos ii1=(ImageInfos) dpi.getImage(i).getCustomInfos();
 				ii[i]=ii1;
			}			
			disposeImagesInHalfPage(a_tavolozza, ii, side, preeffects,applicationPath,a_disposingInformations);
		}
	}
	public static void disposeImagesInHalfPage(ImagingTable a_tavolozza, ImageInfos[] filesToUseInTheHalfPage, int side, ArrayList<EffectItem> preeffects,String applicationPath,DisposingInformations a_disposingInformations) {
		// A half page is the table width divided by two; for a 3000x1000 table the half is
		// 1500x1000, wider than high, so the layout switches to the horizontal-book variants
		// below.
		boolean horizontalBook=(a_tavolozza.getSize().width/2)>a_tavolozza.getSize().height;
		// The id is 1000 per vertical photo plus 1 per horizontal photo; two verticals and one
		// horizontal give 2001.
		int idCombination=buildIdCombination(filesToUseInTheHalfPage);
		Point[] coordinateImagesInHalfPage=new Point[filesToUseInTheHalfPage.length];
		// Reorders the array in place before coordinates are computed, because every layout below
		// assigns grid cells by array index.
		solveConflict(filesToUseInTheHalfPage, idCombination,horizontalBook);
		//***********************************************************************************
		//ora inizio a simulare le posizioni nella mezzo dfoglio
		//***********************************************************************************
		//calcolare la posizione di ogni foto
		Dimension maxSizeImagesToAdd=calculatePositionForImageInAPage(filesToUseInTheHalfPage, coordinateImagesInHalfPage, idCombination, new Dimension(a_tavolozza.getSize().width/2,a_tavolozza.getSize().height), side,horizontalBook);
		
		
		//**********************************************************************************
		//inserire le foto nella tavolozza
		//**********************************************************************************
		addImagesInHalfPage(a_tavolozza, filesToUseInTheHalfPage, coordinateImagesInHalfPage, applicationPath,maxSizeImagesToAdd);
		//**********************************************************************************
		//completare con gli effetti
		//**********************************************************************************		
	  addEffectsToHalfPage(a_tavolozza, side, preeffects,applicationPath, a_disposingInformations,true);
	  // Two passes: the first (onlyRandom true) adds only a random decoration to a few chosen
	  // items, the second applies the caller's preset effects to every item on the side.
	  addEffectsToHalfPage(a_tavolozza, side, preeffects,applicationPath, a_disposingInformations,false);
	  // a_disposingInformations must be non-null here, since its fields are read without a check.
	  // After the optional rotations, the second calculatePositionForImageInAPage overload resets
	  // each item's position from the table items, then disposeHalfPage spaces them.
	  if(a_disposingInformations.rotation!=DisposingInformations.DISABLED){
		    //previa chiamata a ripotizionamento per avere un layout piu' preciso
		    addRotations(a_tavolozza, idCombination, side, a_disposingInformations);
	  }
	  //**********************************************************************************
	  //ulterire postionamento in caso di rotazioni delle immagini 
	  calculatePositionForImageInAPage(a_tavolozza, idCombination, side, horizontalBook);
		//**********************************************************************************
		//calcolare la disposizione definitiva 
		//**********************************************************************************
	  int  pezzaSpessoreBordo=disposeHalfPage( a_tavolozza, idCombination, side, horizontalBook, a_disposingInformations);
		

		// The margin returned by disposeHalfPage (already doubled when small) is reused as the
		// border distance for the off-axis shifts.
		if(a_disposingInformations.asimmetrics!=DisposingInformations.DISABLED){
		    //previa chiamata a ripotizionamento per avere un layout piu' preciso
		    addAsimetricPositions( a_tavolozza, idCombination, pezzaSpessoreBordo, side, horizontalBook);
		}

		
}
	/****
	 * inserisce una immagine, la centra ne l' area di lavoro e la scala completamente
	 * 
	 * **/
	public static void disposeOneImageInPage(ImagingTable a_tavolozza, ImageInfos filesToUse, boolean ruotaImmagineSeNecessario){

		try {
			// The stored rotation is in degrees and the table takes radians, so 90 becomes about
			// 1.5708.
			double preRotationRadiant=Math.toRadians(filesToUse.getRotation());
			// The image is added at the origin; its final placement and scale come from fillPage
			// below.
			a_tavolozza.addImageByAbsolutePath(null,filesToUse.getFilePath(),new Point(0,0),preRotationRadiant,false);
		    
			// Automatic rotation is only tried when the caller allows it and the image has no
			// stored rotation, so an explicit rotation is never combined with an extra quarter
			// turn.
			if((ruotaImmagineSeNecessario) && (preRotationRadiant==0)){
				Dimension imageSize=a_tavolozza.getSelectedImage().size;
				Dimension tavolozzaSize=a_tavolozza.getSize();
				
		        // Rotates only on an orientation mismatch, a vertical photo on a horizontal table
		        // or the reverse, so that fillPage can cover more of the page.
		        if(((Sizes.isVertical(imageSize)) && (Sizes.isOrizontal(tavolozzaSize)))
		        		|| ((Sizes.isOrizontal(imageSize)) && (Sizes.isVertical(tavolozzaSize)))){
		            a_tavolozza.rotateImage(ImagingTableCore.ROTATE_LEFT);
		        }
			}
			// Runs after the optional rotation so the fill uses the rotated size.
			a_tavolozza.fillPage();
			
			
			
			
		} catch (IOException ex) {
			// The IOException from loading the file is rethrown unchecked, so callers need no
			// throws clause.
			throw (new RuntimeException(ex));
		}
		
	}
	/****
	 * scambia se necessario per evitare conflitti di orientamento
	 * 
	 * **/
	public static void solveConflict(ImageInfos[] filesImages, int idCombination, boolean horizontalBook){
		ImageInfos fileTmp;
		// Only ids 2001 and 2002 are reordered for every book; the second switch adds swaps that
		// apply only to horizontal books. Other ids leave the array untouched.
		switch (idCombination) {
		// Two verticals and one horizontal: a horizontal at index 1 is moved to index 2, so the
		// horizontal photo ends at index 0 or 2, which the 2001 layout expects.
		case 2001:
			if(filesImages[1].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL){
				fileTmp=filesImages[1];
				filesImages[1]=filesImages[2];
				filesImages[2]=fileTmp;
			}
			break;
		case 2002:
			// Two of each orientation in a 2x2 grid (0 top-left, 1 top-right, 2 bottom-left, 3
			// bottom-right): horizontals sharing the left column are split to indexes 0 and 3.
			if((filesImages[0].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL) && (filesImages[2].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL)){
				fileTmp=filesImages[2];
				filesImages[2]=filesImages[3];
				filesImages[3]=fileTmp;
			}
			// Horizontals sharing the right column (1 and 3) are split the same way by swapping 0
			// and 1, again leaving them at 0 and 3; after the first swap this test cannot match,
			// since index 1 then holds a vertical.
			if((filesImages[1].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL) && (filesImages[3].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL)){
				fileTmp=filesImages[0];
				filesImages[0]=filesImages[1];
				filesImages[1]=fileTmp;
			}

			break;
		}
		if(horizontalBook){
			switch (idCombination) {
				// One vertical and two horizontals: a vertical at index 1 is moved to index 2.
				case 1002:
					if(filesImages[1].getOrientation()==ImageInfos.ORIENTATION_VERTICAL){
						fileTmp=filesImages[1];
						filesImages[1]=filesImages[2];
						filesImages[2]=fileTmp;
					}
					break;
				case 2002:
					// When the first two share an orientation, index 1 and 2 swap so that the top
					// row holds one photo of each orientation.
					if((filesImages[0].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL) && (filesImages[1].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL )
							|| (filesImages[0].getOrientation()==ImageInfos.ORIENTATION_VERTICAL) && (filesImages[1].getOrientation()==ImageInfos.ORIENTATION_VERTICAL)){
						fileTmp=filesImages[1];
						filesImages[1]=filesImages[2];
						filesImages[2]=fileTmp;
					}
					break;
				case 3001:
					// Three verticals and one horizontal: a horizontal at index 1 moves to index
					// 0; otherwise one at index 2 moves to index 3, matching the 3001
					// horizontal-book layout which keeps the single horizontal at index 0 or 3.
					if(filesImages[1].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL){
						fileTmp=filesImages[1];
						filesImages[1]=filesImages[0];
						filesImages[0]=fileTmp;
					}else if(filesImages[2].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL){
						fileTmp=filesImages[2];
						filesImages[2]=filesImages[3];
						filesImages[3]=fileTmp;
					}
					break;
			}
		}
	}
	
	
	
	
	
	/**
	 * Fills coordinateImagesInHalfPage with the top-left corner of each grid cell and returns the
	 * cell size minus 10 in each direction, used as the maximum size of every image. For a
	 * 1000x1400 half page and id 4 the cells are 500x700, the result is 490x690 and the corners
	 * are (5,0), (505,0), (5,700), (505,700). For an id not handled here, no point is set and the
	 * result stays 0x0.
	 */
	public static Dimension calculatePositionForImageInAPage(ImageInfos[] filesImages, Point[] coordinateImagesInHalfPage, int idCombination, Dimension sizeHalfPage, int side, boolean horizontalBook){
		Dimension result=new Dimension();
		// Every x starts 5 in from the half's left edge; on side 1 the whole half-page width is
		// added so the grid lands on the right half.
		int startX=5;
		int rand;
		if(side==1){
			startX+=sizeHalfPage.width;
		}
		switch (idCombination) {
		case ID_COMBINATION_COPERTINA:{
			// The grid side is the floor of the square root: 9 images give a 3x3 grid, while 5
			// images give dims 2 and only the first 4 entries get a point.
			int dims=(int)Math.sqrt(filesImages.length);
			result.setSize(sizeHalfPage.width/dims-10, sizeHalfPage.height/dims-10);
			int i,j;
			for (i = 0; i < dims; i++) {
				for (j= 0; j < dims; j++) {
					// i is the column and j the row, so entries fill column by column across each
					// row of indexes (index i+j*dims).
					coordinateImagesInHalfPage[i+j*dims]=new Point(startX+i*(sizeHalfPage.width/dims),j*(sizeHalfPage.height/dims));
				}
			}
		}	
			break;
		// A bare small number is the id of photos that are all horizontal, since the vertical
		// count is zero; 1 and 1000 both mean a single photo, taking the whole half.
		case 1:
		case 1000:
			result.setSize(sizeHalfPage.width-10, sizeHalfPage.height-10);
			coordinateImagesInHalfPage[0]=new Point(startX,0);
			break;		
		// Any two photos are stacked in two full-width rows, each half the height.
		case 2:
		case 2000:
		case 1001:
			result.setSize(sizeHalfPage.width-10, sizeHalfPage.height/2-10);
			coordinateImagesInHalfPage[0]=new Point(startX,0);
			coordinateImagesInHalfPage[1]=new Point(startX,sizeHalfPage.height/2);
			break;		
		case 3:
		case 1002:
			result.setSize(sizeHalfPage.width-10, sizeHalfPage.height/3-10);
			coordinateImagesInHalfPage[0]=new Point(startX,0);
			coordinateImagesInHalfPage[1]=new Point(startX,sizeHalfPage.height/3);
			coordinateImagesInHalfPage[2]=new Point(startX,sizeHalfPage.height/3*2);
			break;
		// All four-photo mixes except two verticals with two horizontals in reverse... share the
		// same 2x2 grid; mixes are decided by the earlier reordering.
		case 4:
		case 4000:
		case 2002:
		case 3001:
		case 1003:
			result.setSize(sizeHalfPage.width/2-10, sizeHalfPage.height/2-10);
			coordinateImagesInHalfPage[0]=new Point(startX,0);
			coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/2,0);
			coordinateImagesInHalfPage[2]=new Point(startX,sizeHalfPage.height/2);
			coordinateImagesInHalfPage[3]=new Point(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
			break;
		case 2001:
			result.setSize(sizeHalfPage.width/2-10, sizeHalfPage.height/2-10);
			// With a vertical first, the horizontal sits at index 2 bottom-left; with a horizontal
			// first it stays top-left and the two verticals fill the bottom row.
			if(filesImages[0].getOrientation()!=ImageInfos.ORIENTATION_HORIZONTAL){
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/2,0);
				coordinateImagesInHalfPage[2]=new Point(startX,sizeHalfPage.height/2);
			}else{
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX,sizeHalfPage.height/2);
				coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
			}
			break;
		case 3000:
			// Math.floor(Math.random()*2+1) yields 1 or 2 with equal odds, choosing whether the
			// empty cell of the 2x2 grid is bottom-right or bottom-left.
			rand=(int)Math.floor(Math.random()*2+1);
			if(rand==1){
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX,sizeHalfPage.height/2);
				coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,0);
			}else{
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/2,0);
				coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
			}
			result.setSize(sizeHalfPage.width/2-10, sizeHalfPage.height/2-10);
			break;
		}
		//calcolo in ogni caso orizzontale 
		if(horizontalBook){
			// For horizontal books these cases overwrite the size and points set above; ids not
			// listed keep the vertical-page layout.
			switch (idCombination){
			case 2:
			case 2000:
			case 1001:
				// Two photos sit side by side in two full-height columns instead of two rows.
				result.setSize(sizeHalfPage.width/2-10,sizeHalfPage.height-10);
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/2,0);
				break;
			case 3:
				result.setSize(sizeHalfPage.width/2-10, sizeHalfPage.height/2-10);
				//calcolare la posizione delle immagini verticali a destra o a sinistra
				rand=(int)Math.floor(Math.random()*4+1);
				// Math.random()*4+1 gives 1 to 4, so the odd test is a 50% choice of which 2x2
				// cell stays empty (top-right or bottom-left).
				if(rand%2==1){
					coordinateImagesInHalfPage[0]=new Point(startX,0);
					coordinateImagesInHalfPage[1]=new Point(startX,sizeHalfPage.height/2);
					coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
				}else{
					coordinateImagesInHalfPage[0]=new Point(startX,0);
					coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/2,0);
					coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
				}
				break;
			case 1002:
				//dipendenza dal tipo di fotografia
				result.setSize(sizeHalfPage.width/2-10, sizeHalfPage.height/2-10);
				if(filesImages[0].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL){
					coordinateImagesInHalfPage[0]=new Point(startX,0);
					coordinateImagesInHalfPage[1]=new Point(startX,sizeHalfPage.height/2);
					coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,0);
				}else{
					coordinateImagesInHalfPage[0]=new Point(startX,0);
					coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/2,0);
					coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
				}
				break;			
			case 3000:
				// Three verticals become three columns, each a third of the half-page width and
				// full height.
				result.setSize(sizeHalfPage.width/3-10, sizeHalfPage.height-10);
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/3*1,0);
				coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/3*2,0);
				break;
			case 3001:
				// One horizontal and three verticals: a horizontal first takes the top row and the
				// verticals share the bottom row in thirds; otherwise the verticals go on top and
				// the last photo takes bottom-left.
				result.setSize(sizeHalfPage.width/3-10, sizeHalfPage.height/2-10);
				if(filesImages[0].getOrientation()==ImageInfos.ORIENTATION_HORIZONTAL){
					coordinateImagesInHalfPage[0]=new Point(startX,0);
					coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/3*0,sizeHalfPage.height/2);
					coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/3*1,sizeHalfPage.height/2);
					coordinateImagesInHalfPage[3]=new Point(startX+sizeHalfPage.width/3*2,sizeHalfPage.height/2);
				}else{
					coordinateImagesInHalfPage[0]=new Point(startX+sizeHalfPage.width/3*0,0);
					coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/3*1,0);
					coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/3*2,0);
					coordinateImagesInHalfPage[3]=new Point(startX,sizeHalfPage.height/2);
				}

				break;
			case 4000:
				// Four verticals become four equal full-height columns; e.g. a 1000-wide half
				// gives columns at startX, +250, +500, +750 with a 240-wide maximum.
				result.setSize(sizeHalfPage.width/4-10, sizeHalfPage.height-10);
				coordinateImagesInHalfPage[0]=new Point(startX,0);
				coordinateImagesInHalfPage[1]=new Point(startX+sizeHalfPage.width/4*1,0);
				coordinateImagesInHalfPage[2]=new Point(startX+sizeHalfPage.width/4*2,0);
				coordinateImagesInHalfPage[3]=new Point(startX+sizeHalfPage.width/4*3,0);
				break;
			}
		}
		
		// The caller passes this size to addImagesInHalfPage as the maximum size for every image
		// of the half.
		return result;
		
		
		
	}

	/**
	 * Repeats the grid placement on the items already on the table for this side, moving each
	 * item's position in place rather than filling a points array. It reads orientation from each
	 * item's original image dimension, and it also handles five-photo ids, which the array
	 * overload does not.
	 */
	public static void calculatePositionForImageInAPage(ImagingTable a_tavolozza,int idCombination, int side, boolean horizontalBook){
		Dimension sizeHalfPage=new Dimension(a_tavolozza.getSize().width/2,a_tavolozza.getSize().height);
		// Item order here must match the order used when the images were added, since cells are
		// assigned by list index.
		ArrayList<TableItem> imagingTableItems=a_tavolozza.getImagesOnSide(side);
		int startX=5;
		if(side==1){
			startX+=sizeHalfPage.width;
		}
		switch (idCombination) {
		case ID_COMBINATION_COPERTINA:{
			// Same floor-of-square-root grid as the array overload; items past dims*dims keep
			// their current position.
			int dims=(int)Math.sqrt(imagingTableItems.size());
			for (int i = 0; i < dims; i++) {
				for (int j= 0; j < dims; j++) {
					imagingTableItems.get(i+j*dims).position.setLocation(startX+i*(sizeHalfPage.width/dims),j*(sizeHalfPage.height/dims));
				}
			}
		}	
			break;
		case 1:
		case 1000:
			imagingTableItems.get(0).position.setLocation(startX,0);
			break;		
		case 2:
		case 2000:
		case 1001:
			imagingTableItems.get(0).position.setLocation(startX,0);
			imagingTableItems.get(1).position.setLocation(startX,sizeHalfPage.height/2);
			break;		
		case 3:
		case 1002:
			imagingTableItems.get(0).position.setLocation(startX,0);
			imagingTableItems.get(1).position.setLocation(startX,sizeHalfPage.height/3);
			imagingTableItems.get(2).position.setLocation(startX,sizeHalfPage.height/3*2);
			break;
		case 4:
		case 4000:
		case 2002:
		case 3001:
		case 1003:
			imagingTableItems.get(0).position.setLocation(startX,0);
			imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/2,0);
			
			imagingTableItems.get(2).position.setLocation(startX,sizeHalfPage.height/2);
			imagingTableItems.get(3).position.setLocation(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
			break;
		// Five photos: two on top, one alone on the left of the middle third, two at the bottom.
		case 5:
		case 1004:
		case 2003:
		case 3002:
		case 4001:
		case 5000:
	        imagingTableItems.get(0).position.setLocation( startX, 0);
	        imagingTableItems.get(1).position.setLocation( startX+ sizeHalfPage.width/2, 0);
	        imagingTableItems.get(2).position.setLocation( startX, sizeHalfPage.height/ 3);
	        imagingTableItems.get(3).position.setLocation( startX, (sizeHalfPage.height/ 3)* 2);
	        imagingTableItems.get(4).position.setLocation( startX+ sizeHalfPage.width/2, (sizeHalfPage.height/ 3)* 2);			
			break;			
		case 2001:
			// Orientation is read from the original image, not the current size, so a rotation
			// applied earlier does not change which branch is taken.
			if(Sizes.isOrizontal(imagingTableItems.get(0).originalImage.getDimension())){
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX,sizeHalfPage.height/2);
				imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
			}else{
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/2,0);
				imagingTableItems.get(2).position.setLocation(startX,sizeHalfPage.height/2);
			}
			break;
		case 3000:
			int rand=(int)Math.floor(Math.random()*2+1);
			if(rand==1){
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX,sizeHalfPage.height/2);
				imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,0);
			}else{
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/2,0);
				imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
			}
			break;
		}
		//calcolo in ogni caso orizzontale 
		if(horizontalBook){
			// As in the array overload, horizontal books override these ids and all others keep
			// the positions set above.
			switch (idCombination){
			case 2:
			case 2000:
			case 1001:
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/2,0);
				break;
			case 3:
				//calcolare la posizione delle immagini verticali a destra o a sinistra
				int rand=(int)Math.floor(Math.random()*4+1);
				if(rand%2==1){
					imagingTableItems.get(0).position.setLocation(startX,0);
					imagingTableItems.get(1).position.setLocation(startX,sizeHalfPage.height/2);
					imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
				}else{
					imagingTableItems.get(0).position.setLocation(startX,0);
					imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/2,0);
					imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
				}
				break;
			case 1002:
				//dipendenza dal tipo di fotografia
				if(Sizes.isOrizontal(imagingTableItems.get(0).originalImage.getDimension())){
					imagingTableItems.get(0).position.setLocation(startX,0);
					imagingTableItems.get(1).position.setLocation(startX,sizeHalfPage.height/2);
					imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,0);
				}else{
					imagingTableItems.get(0).position.setLocation(startX,0);
					imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/2,0);
					imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/2,sizeHalfPage.height/2);
				}
				break;			
			case 3000:
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/3*1,0);
				imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/3*2,0);
				break;
			case 3001:
				if(Sizes.isOrizontal(imagingTableItems.get(0).originalImage.getDimension())){
					imagingTableItems.get(0).position.setLocation(startX+sizeHalfPage.width/3*0,0);
					imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/3*0,sizeHalfPage.height/2);
					imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/3*1,sizeHalfPage.height/2);
					imagingTableItems.get(3).position.setLocation(startX+sizeHalfPage.width/3*2,sizeHalfPage.height/2);
				}else{
					imagingTableItems.get(0).position.setLocation(startX+sizeHalfPage.width/3*0,0);
					imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/3*1,0);
					imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/3*2,0);
					imagingTableItems.get(3).position.setLocation(startX+sizeHalfPage.width/3*0,sizeHalfPage.height/2);
				}
				break;
			case 4000:
				imagingTableItems.get(0).position.setLocation(startX,0);
				imagingTableItems.get(1).position.setLocation(startX+sizeHalfPage.width/4*1,0);
				imagingTableItems.get(2).position.setLocation(startX+sizeHalfPage.width/4*2,0);
				imagingTableItems.get(3).position.setLocation(startX+sizeHalfPage.width/4*3,0);
				break;
			}
		}
	
	}
	
	/**
	 * Adds each file at its matching point, with index i of the files array paired to index i of
	 * the points array, and caps each image at maxSize.
	 */
	public static void addImagesInHalfPage(ImagingTable a_tavolozza, ImageInfos[] filesToUseInTheHalfPage, Point[] coordinateImagesInHalfPage,String applicationPath,Dimension maxSize) {
		int i=0;
		while( i<filesToUseInTheHalfPage.length){
			
			try {
				double preRotationRadiant=Math.toRadians(filesToUseInTheHalfPage[i].getRotation());
				// The stored rotation is passed as radians so the image is added already turned.
				a_tavolozza.addImageByAbsolutePath(null,filesToUseInTheHalfPage[i].getFilePath(), coordinateImagesInHalfPage[i],preRotationRadiant,false,maxSize);
				
	    		// The index only advances after a successful add; a failed add leaves the loop via
	    		// the unchecked exception.
	    		i++;
			} catch (IOException ex) {
				throw (new RuntimeException(ex));
			}
		}
		
	}
	
	static int pezzaSpessoreBordoDebug=10;

	
	/**
	 * Builds a fresh effect list for one image: copies of the preset effects, with a random border
	 * thickness when borders are random, plus one random decoration when this image was chosen and
	 * decorations are enabled.
	 */
	private static ArrayList<EffectItem> buildRandomEffects(String applicationPath,ArrayList<EffectItem> preeffects, boolean addRandomEffect, int numImagesPresents,DisposingInformations a_disposingInformations){
		ArrayList<EffectItem> result=null;
		EffectItem effectTmp;
		int intTmp;
		String borderSize;
		
        result=new ArrayList<EffectItem>();
        // With null or empty presets the list starts empty, so a chosen image gets only the
        // decoration.
        if((preeffects!=null) && (preeffects.size()>0)){    
            for (int i = 0; i < preeffects.size(); i++) {
				// Each preset is duplicated so the thickness written below changes only this
				// image's copy, not the caller's list.
				effectTmp=preeffects.get(i).duplicate();
				if((a_disposingInformations.border==DisposingInformations.RANDOM) && (effectTmp.id==Effects.EFFECT_BORDER)){
					// Thickness is a random draw scaled by 5 when more than two images share the
					// half, or by 10 otherwise; a draw of 0 is raised to 1 or 5, and a draw of 1
					// gives 5 or 10.
					if(numImagesPresents>2){
						intTmp=SystemUtils.getRandomIntegerStartFromZero(2);
						intTmp= intTmp*5;
						intTmp= (intTmp==0) ? 1 : intTmp;
					}else{
						intTmp=SystemUtils.getRandomIntegerStartFromZero(3);
						intTmp= intTmp*10;
						intTmp= (intTmp==0) ? 5 : intTmp;
					}
					borderSize=String.valueOf(intTmp);
					// Parameter 0 of a border effect holds the thickness as a string;
					// addBorderLabelRandomTopage later parses it back with Integer.parseInt.
					effectTmp.parameters.set(0, borderSize);
				}
				result.add(effectTmp);
			}
        }  
  
        // A null decoration (no files found) is skipped, so the list can be shorter than
        // requested.
        if((addRandomEffect) && (a_disposingInformations.decorazione!=DisposingInformations.DISABLED)){
	        effectTmp=buildRandomDecorazione(applicationPath);
	        if(effectTmp!=null){
	        	result.add(effectTmp);
	        }
        }
        return result;
		
	}
	
	/**
	 * costruisce una decorazione a caso e la ritorna 
	 Le decorazioni sono all' interno della sottocartella working 
	 della cartella delle decorazioni
	 * **/
	public static EffectItem  buildRandomDecorazione(String applicationPath){
		EffectItem result=null;
        // Looks in the working subfolder under the decoration folder of the application path.
        RecursiveFileVital homeDecorazioni=new RecursiveFileVital(applicationPath+File.separator+EffectItem.DECORAZIONI_FOLDER+File.separator+"working");
        RecursiveFileVital[] listaFdDecorazioni=null;
        int intTmp;
        // Collects .png files recursively; the true flag is passed through to listRecursiveFiles.
        listaFdDecorazioni=homeDecorazioni.listRecursiveFiles(".png", true);
        if((listaFdDecorazioni!=null) &&(listaFdDecorazioni.length>0)){
        	// Math.random() times the length, floored, picks each file with equal odds; with 4
        	// files the index is 0 to 3.
        	intTmp=(int)Math.floor(Math.random()*listaFdDecorazioni.length);
        	// The effect stores a path made of working plus the file name, not the full path found
        	// above.
        	result=new EffectItem(Effects.EFFECT_DECORAZIONE, "working"+File.separator+listaFdDecorazioni[intTmp].getName());
        }else{
        	// With no decoration files, a stack trace is printed and null returned instead of
        	// throwing.
        	new RuntimeException("impossibile trovare i files delle decorazioni").printStackTrace();
        }
        
        return result;
	}

	private static void appyEffectsToCurrentImage(TableItem a_ti,ArrayList<EffectItem> a_effects){
		EffectItem itemTmp;
		// A null list means no change at all, not even a rebuild; an empty list still triggers
		// rebuildImages.
		if(a_effects==null){
			//tutto annullato
			return;
		}
		for (int i = 0; i < a_effects.size(); i++) {
			itemTmp=a_effects.get(i);
			// Each effect is handed to the item in list order, then the item is rebuilt once after
			// all of them instead of once per effect.
			a_ti.addEffectReadMe(itemTmp,true);
		}
		a_ti.rebuildImages();
	}
	/***
	 * calcola la disposizione definitiva della mezza pagina 
	 * e ritorna la distanza dai margini usata 
	 * **/
	public static int disposeHalfPage(ImagingTable a_tavolozza, int idCombination, int side, boolean horizontalBook, DisposingInformations a_disposingInformations){
		int distanceBetweenImages;
		int forcedMarginFromBorder;
		int direction;
		// Horizontal books start with forced spacing on; some ids and any custom spacing below
		// turn it off.
		boolean forceDistanceBetweenImages=horizontalBook;
		boolean forzaDisposizioneRettangolare=false;
		
		if(a_disposingInformations!=null){
			// Null information is allowed here and leaves the defaults chosen by id.
			forzaDisposizioneRettangolare=(a_disposingInformations.forzaDisposizioneRettangolare!=DisposingInformations.DISABLED);
		}

		// Negative distances are passed straight to disposeImages; the per-id values only differ
		// in margin, spacing and direction (0 or 1).
		switch (idCombination) {
		case ID_COMBINATION_COPERTINA:
			forcedMarginFromBorder=20;
			// Covers use a wide 20 margin, which stays 20 since the doubling below applies only to
			// 5 or less.
			distanceBetweenImages=-1;//azzerare tutte le distanze extra
			direction=1;
			break;
		case 4:
		case 4000:
			//metterle piu'vicine l' una con ll' altraG
			forcedMarginFromBorder=3;
			distanceBetweenImages=-15;
			direction=0;
			break;			
		case 1002:
			forcedMarginFromBorder=3;
			distanceBetweenImages=-18;
			direction=1;
			break;
		case 2001:
			//metterle separate assolutamente
			forcedMarginFromBorder=3;
			distanceBetweenImages=-11;
			direction=0;
			break;
		case 3000: 
		default:
			forcedMarginFromBorder=3;
			distanceBetweenImages=-10;
			direction=1;
			break;
		}
		if(horizontalBook){
			// Horizontal books flip the direction (0 becomes 1, 1 becomes 0) before per-id
			// adjustments; id 1002 then forces it back to 1.
			direction=(direction+1)%2;
			switch (idCombination){
			case 2:
			case 4000:
				forceDistanceBetweenImages=false;
				distanceBetweenImages=-24;
				break;
			case 1001:
				forceDistanceBetweenImages=false;
				break;
			case 2001:
				distanceBetweenImages=-20;
				break;
			case 1003:
			case 3000:
				forcedMarginFromBorder=5;
				break;
			case 1002:
				direction=1;
				break;
			}
		}
		// Any non-default spacing setting disables forced spacing and uses the custom value in
		// millimetres, or 0 for any other non-default choice.
		if((a_disposingInformations!=null) && (a_disposingInformations.distanceBetweenObjects!=DisposingInformations.DEFAULT)){
			forceDistanceBetweenImages=false;
			if(a_disposingInformations.distanceBetweenObjects==DisposingInformations.CUSTOMIZED){
				distanceBetweenImages=a_disposingInformations.distanceBetweenObjectsMM;				
			}else{
				distanceBetweenImages=0;
			}
		}
		// A non-default margin setting replaces the per-id margin, before the doubling below.
		if((a_disposingInformations!=null) && (a_disposingInformations.distanceFromMargins!=DisposingInformations.DEFAULT)){
			forcedMarginFromBorder=a_disposingInformations.distanceFromMarginsMM;
		}
		//per questioni estheticge
		if(forcedMarginFromBorder<=5){
			forcedMarginFromBorder*=2;
		}
		// The table then does the actual spacing of the images on this side using these values.
		a_tavolozza.disposeImages(side,forcedMarginFromBorder,distanceBetweenImages, true, direction, forceDistanceBetweenImages,forzaDisposizioneRettangolare);
		// Returns the margin after doubling, which disposeImagesInHalfPage forwards to
		// addAsimetricPositions.
		return forcedMarginFromBorder;
	}
	/**
	 * riposiziona fuori asse le immagini gia'riposizionate dentro al contorno in SISTE DI PIXEL
	 * **/
	public static void addAsimetricPositions(ImagingTable a_tavolozza, int idCombination , int pezzaSpessoreBordo, int side, boolean horizontalBook){
		// Shifts images already spaced by disposeHalfPage off their straight lines; only some ids
		// get a shift, and others are left as they are.
		ArrayList<TableItem> imagingTableItems=a_tavolozza.getImagesOnSide(side);
		int widthOneSide;
	
		// The margin is scaled by the table's per-centimetre factor divided by 10; a margin of 6
		// with a factor of 118.11 becomes round(70.87) = 71 pixels.
		int pezzaSpessoreBordoPixel=(int)Math.round(pezzaSpessoreBordo * a_tavolozza.getDblDotPerCentimenter()/10.0);
		int startX=5;
		// Side -1 means the whole table width; side 0 is the left half, side 1 the right half with
		// startX moved past the left half.
		if(side==-1){
			widthOneSide=a_tavolozza.getSize().width;
		}else{
			widthOneSide=a_tavolozza.getSize().width/2;
			if(side==1){
				startX+=widthOneSide;
			}			
		}
		
		// Vertical books shift single columns sideways, 2x2 grids up and down per column, and the
		// 1002 stack in a zig-zag.
		if(!horizontalBook){
			switch (idCombination){
			case 2:
			case 2000:
			case 1001:
				riposizionaCasualeUnaColonna(imagingTableItems, startX, pezzaSpessoreBordoPixel, widthOneSide);
				break;
			case 3:
				riposizionaCasualeUnaColonna(imagingTableItems, startX, pezzaSpessoreBordoPixel, widthOneSide);
				break;
			case 4:
			case 1003:
			case 2002:
			case 3001:
				// Two-column layouts use the full table height and a start y of 0, moving only
				// vertical positions.
				riposizionaDueColonneAlternate(imagingTableItems, 0, pezzaSpessoreBordoPixel, a_tavolozza.getSize().height);
				break;
			
			case 1002:
				riposizionaZigZag(imagingTableItems, startX, pezzaSpessoreBordoPixel, widthOneSide);
				break;
			}
		}else{
			// Horizontal books only shift single-row layouts, moving each item up or down.
			switch (idCombination){
			case 2:
			case 2000:
			case 1001:
			case 3000:
			case 4000:
				riposizionaCasualeUnaRiga(imagingTableItems, startX, pezzaSpessoreBordoPixel, a_tavolozza.getSize().height);
				break;
			}
			
		}
	
	}
		
	
	
	/****
	 * ruota le immagini di un lato alternando il verso di rotazione, 
	 * con un angolo massimo che dipende dal numero di immagini 
	 * e dal fatto che siano disposte su una sola colonna 
	 * oppure da quello configurato 
	 *  
	 * **/
	public static void addRotations(ImagingTable a_tavolozza, int idCombination, int side,DisposingInformations a_disposingInformations){
		// Rotates each image of the side by a random whole number of degrees, alternating sign,
		// with the cap set by the image count or by the custom setting.
		boolean oneColumn=false;
		ArrayList<TableItem> imagingTableItems=a_tavolozza.getImagesOnSide(side);
		switch (idCombination) {
		case 2:
		case 3:
		case 1001:
		case 1002:
		case 2000:
			oneColumn=true;
			break;
		default:
			oneColumn=false;
			break;
		}

		int maxDegree=0;
		// One image gets up to 2 degrees, two images up to 3; more images get 4 in a single column
		// and 2 otherwise.
		if(imagingTableItems.size()<=2){
			if(imagingTableItems.size()==1){
				maxDegree=2;
			}else{
				maxDegree=3;
			}
		}else{
			if(oneColumn){
				maxDegree=4;
			}else{
				maxDegree=2;
			}
		}
		
		// A customized setting overrides the cap; a cap of 0 still yields 1 degree, since the draw
		// below always adds 1.
		if(a_disposingInformations.rotation==DisposingInformations.CUSTOMIZED ){
			maxDegree=a_disposingInformations.rotationMaxDegree;
		}
		
		// sign starts at 1 or 2 with equal odds, and 2 is turned into -1, so the first image tilts
		// either way.
		int sign=(int)Math.floor(Math.random() * 2+1);
		int rotationAngle;
		if(sign==2){
			sign=-1;
		}
		for (int i = 0; i < imagingTableItems.size(); i++) {
			// floor(random*maxDegree+1) gives an integer from 1 to maxDegree; with a cap of 3
			// every angle is 1, 2 or 3 degrees.
			rotationAngle=(int)Math.floor(Math.random() * maxDegree+1);
			imagingTableItems.get(i).rotate((Math.toRadians(sign * rotationAngle)));
			imagingTableItems.get(i).rebuildImages();
			// Flipping the sign makes neighbouring images tilt in opposite directions, e.g. +2,
			// -3, +1.
			sign*=-1;
		}

	}
	private static void addEffectsToHalfPage(ImagingTable a_tavolozza, int side, ArrayList<EffectItem> preeffects, String applicationPath, DisposingInformations a_disposingInformations,boolean onlyRandom) {
		// With onlyRandom it marks up to NUM_EFFETTI_CASUALI_PER_MEZZO_FOGLIO distinct items for a
		// decoration and drops the presets; without it no item is marked and every item gets the
		// presets.
		ArrayList<TableItem> imagingTableItems=a_tavolozza.getImagesOnSide(side);
		ArrayList<EffectItem> effects;
		TableItem itemTmp;
		int intTmp;
		//minimo=1 e massimo=imagingTableItems.size()-1
		boolean[] addRandomEffects=new boolean[imagingTableItems.size()];
		int numItemSelected=0;
		if(onlyRandom){
			preeffects=null;
			// Stops when enough items are marked or every item is, so it cannot request more marks
			// than there are items.
			while ((numItemSelected<NUM_EFFETTI_CASUALI_PER_MEZZO_FOGLIO) && (numItemSelected<imagingTableItems.size())) {
				intTmp=SystemUtils.getRandomIntegerStartFromZero(imagingTableItems.size()-1);
				if(!addRandomEffects[intTmp]){
					addRandomEffects[intTmp]=true;
					numItemSelected++;
				}else{
					//gia' selezionata: si cerca la prossima libera
					intTmp=(intTmp+3)%imagingTableItems.size();
					// Walks forward to the next unmarked item; the loop condition above guarantees
					// one exists, so this ends.
					while (addRandomEffects[intTmp]){
						intTmp=(intTmp+1)%imagingTableItems.size();
					}
					addRandomEffects[intTmp]=true;
					numItemSelected++;
				}
			}
		}
		

		for (int i = 0; i < imagingTableItems.size(); i++) {
			itemTmp=imagingTableItems.get(i);
			// The effect list is built anew for each item, so random border thicknesses differ
			// from item to item.
			effects=buildRandomEffects(applicationPath,preeffects, addRandomEffects[i],imagingTableItems.size(),a_disposingInformations);
			appyEffectsToCurrentImage(itemTmp, effects);

		}		

			
	}
	
	/****
	 * riposizione randomicamente una colonna di immagini 
	 * 50% possibilita' che sara' a dx oppure a sx 
	 * poi si fa un casuale se devono essere in diagonale oppure in 
	 * zig zag 
	 * **/
	private static void riposizionaCasualeUnaColonna(ArrayList<TableItem> imagingTableItems, int startX, int distanceFromBorder, int widthPage){
		// type is 1 to 5: 1 and 2 (40%) give a diagonal when there are more than two items, and
		// every other case gives a zig-zag. Only x positions change.
		int type=(int)Math.floor(Math.random() * 5+1);
		switch (type) {
		case 1: // DIAGONALE NELLA REGOLA AUREA
		case 2:
			//DIAGONALE NELLA REGOLA AUREA
			if(imagingTableItems.size()>2){
				// The diagonal is kept for more than two items, because its step divides by the
				// item count minus one.
				riposizionaDiagonale(imagingTableItems, startX, distanceFromBorder, widthPage);
				break;
			}else{
				riposizionaZigZag(imagingTableItems, startX, distanceFromBorder, widthPage);
			}
			break;
		case 3: // ZIG ZAG
		case 4:
		case 5:
			//ZIG ZAG
			riposizionaZigZag(imagingTableItems, startX, distanceFromBorder, widthPage);
			break;
		}
	}
	/***
	 * riposizione le immagini in orizontale con un effetto zig zag 
	 * partendo dal lato sinisto o destro quindi
	 * **/
	private static void riposizionaZigZag(ArrayList<TableItem> imagingTableItems, int startX, int distanceFromBorder, int widthPage){
		boolean onLeft=true;
		// rand is 1 to 10, so the first item starts on the right or the left with equal odds.
		int rand=(int)Math.floor(Math.random() * 10+1);
		if(rand<=5){
			onLeft=false;
		}		
		for (int i = 0; i < imagingTableItems.size(); i++) {
			if(onLeft){
				// Left side: x is startX plus the border distance.
				imagingTableItems.get(i).position.x=startX + distanceFromBorder;
			}else{
				// Right side: the item's right edge sits the border distance from the column's
				// right edge; with startX 5, width 1000, border 71 and a 400-wide item, x is 534.
				imagingTableItems.get(i).position.x=startX + widthPage -  imagingTableItems.get(i).size.width   - distanceFromBorder;
			}
			onLeft=!onLeft;
		}
	}
	
	/****
	 * riposiziona in orizontale o una sola riga 
	 * le immagini 
	 * con un certo criterio 
	 * **/
    private static void riposizionaCasualeUnaRiga(ArrayList<TableItem> imagingTableItems, int startX, int distanceFromBorder, int widthPage){
        // type is 1 to 5, but every branch calls the horizontal zig-zag, so the result is the same
        // whatever the draw.
        int type=(int)Math.floor(Math.random() * 5+1);
        switch (type) {
        case 1:
        case 2:
                //ZIG ZAG ROW
        		if(imagingTableItems.size()>2){
        			// The fourth argument is passed on as the page height; addAsimetricPositions
        			// supplies the table height here.
        			riposizionaZigZagOrizzontale(imagingTableItems, startX, distanceFromBorder, widthPage);
        		} else{
        			riposizionaZigZagOrizzontale(imagingTableItems, startX, distanceFromBorder, widthPage);
        		}
                break;
        case 3: // ZIG ZAG 
        case 4:
        case 5:
                //ZIG ZAG
                riposizionaZigZagOrizzontale(imagingTableItems, startX, distanceFromBorder, widthPage);
                break;
        }
}    
	/**
	 * Alternates items between the top and bottom edges, starting on either with equal odds; only
	 * y changes, and startX is not read.
	 */
	private static void riposizionaZigZagOrizzontale(ArrayList<TableItem> imagingTableItems, int startX, int distanceFromBorder, int heightPage){
		boolean onTop=true;
		int rand=(int)Math.floor(Math.random() * 10+1);
		if(rand<=5){
			onTop=false;
		}		
		for (int i = 0; i < imagingTableItems.size(); i++) {
			if(onTop){
				// Top: y is the border distance.
				imagingTableItems.get(i).position.y = distanceFromBorder;
			}else{
				// Bottom: the item's lower edge sits the border distance above heightPage; height
				// 1400, border 71 and a 600-high item give y = 729.
				imagingTableItems.get(i).position.y=heightPage  -  imagingTableItems.get(i).size.height - distanceFromBorder;
			}
			onTop=!onTop;
		}
	}	


	/**
	 * riposizionamento delle immagini in diagonale 
	 * con un incremento tra l' una 
	 * e l' altra 
	 */
	private static void riposizionaDiagonale(ArrayList<TableItem> imagingTableItems, int startX, int distanceFromBorder, int widthPage){
		// The first item's width is used for every item, so the step assumes equal widths.
		int imagesWidth=imagingTableItems.get(0).size.width;
		// The step spreads items evenly from one margin to the other; width 1000, border 71, image
		// 400 and 3 items give round(458/2) = 229.
		int increment=(int)Math.round((double)(widthPage-(distanceFromBorder*2)-imagesWidth)/(imagingTableItems.size()-1));
		boolean onLeft=true;
		int rand=(int)Math.floor(Math.random() * 10+1);
		if(rand<=5){
			onLeft=false;
		}
		for (int i = 0; i < imagingTableItems.size(); i++) {
			if(onLeft){
				// From the left the x values in that example are 76, 305 and 534.
				imagingTableItems.get(i).position.x=startX + distanceFromBorder + increment*i;
			}else{
				// From the right the same example gives 534, 305 and 76, mirroring the left
				// diagonal.
				imagingTableItems.get(i).position.x=startX + widthPage -  imagesWidth   - distanceFromBorder - increment*i;
			}
		}
	}

	private static void riposizionaDueColonneAlternate(ArrayList<TableItem> imagingTableItems, int startY,int distanceFromBorder, int heightPage){
		// Splits items into columns by x: any item starting right of the first item's horizontal
		// middle goes right; the first item is always in the left column.
		ArrayList<TableItem> colonnaSx=new  ArrayList<TableItem>();
		ArrayList<TableItem> colonnaDx=new  ArrayList<TableItem>();
		TableItem imgRiferimento=imagingTableItems.get(0);
		TableItem itemTmp;
		colonnaSx.add(imgRiferimento);
		for (int i = 1; i < imagingTableItems.size(); i++) {
			itemTmp=imagingTableItems.get(i);
			if(itemTmp.position.x>(imgRiferimento.position.x+(imgRiferimento.size.width/2))){
				colonnaDx.add(itemTmp);
			}else{
				colonnaSx.add(itemTmp);
			}
		}
		//riposizionamento Da sx a destra
		boolean colSxStartOnTop=true;
		// rand is 1 to 10, so the left column starts at the top or the bottom with equal odds, and
		// the right column always starts at the other end.
		int rand=(int)Math.floor(Math.random() * 10+1);
		if(rand<=5){
			colSxStartOnTop=false;
		}		
		riposizionaColonnaInVerticale(colonnaSx, colSxStartOnTop, distanceFromBorder, heightPage);	
		riposizionaColonnaInVerticale(colonnaDx, !colSxStartOnTop, distanceFromBorder, heightPage);
		
	}
	private static void riposizionaColonnaInVerticale(ArrayList<TableItem> imagingTableItems,boolean startOnTop, int distanceFromBorder, int heightPage){
		// Free height is the page height minus both margins minus every item's height; if the
		// items don't fit, positions are left untouched.
		int increment=heightPage-(distanceFromBorder*2);
		for (int i = 0; i < imagingTableItems.size(); i++) {
			increment-=imagingTableItems.get(i).size.height;
		}
		if(increment<0){
			return;
		}
		// The free height is split into equal gaps per item; height 1400, border 71 and two
		// 600-high items leave 58, so the gap is 29.
		increment/=	imagingTableItems.size();	
		int nextY=distanceFromBorder;
		// Starting on top puts the first item at the margin; otherwise it moves down one gap, so
		// the last item ends at the bottom margin.
		if((startOnTop) || (increment<0)){
			nextY=distanceFromBorder;
		}else{
			nextY+=increment;
		}
		for (int i = 0; i < imagingTableItems.size(); i++) {
			imagingTableItems.get(i).position.y=nextY;
			// Each next y adds the item height and the gap: from the top 71 then 700, from the
			// bottom 100 then 729.
			nextY+=imagingTableItems.get(i).size.height+increment;
		}
	}

	/**
	 * ritorna l' identificativo della combinazione 
	 * basandosi sul numero di immagini verticali ed orizontali 
	 * **/
	public static int buildIdCombination(ArrayList<RecursiveFileVital> alFilesImages){
		// Reads each file's custom infos as ImageInfos; anything not vertical counts as
		// horizontal.
		int numPhotoVertical,numPhotoHorizontal;
		RecursiveFileVital fdImmagine;
		ImageInfos imgInfos;
		numPhotoVertical=0;
		numPhotoHorizontal=0;
		for (int i = 0; i < alFilesImages.size(); i++) {
			fdImmagine=alFilesImages.get(i);
			imgInfos=(ImageInfos)fdImmagine.getCustomInfos();
			if(imgInfos.getOrientation()==ImageInfos.ORIENTATION_VERTICAL){
				numPhotoVertical++;
			}else{
				numPhotoHorizontal++;
			}
		}
		return buildIdCombination(numPhotoVertical, numPhotoHorizontal);
	}
	/**
	 * Same count as the list overload, done directly on ImageInfos.
	 */
	public static int buildIdCombination(ImageInfos[] alFilesImages){
		int numPhotoVertical,numPhotoHorizontal;
		ImageInfos imgInfos;
		numPhotoVertical=0;
		numPhotoHorizontal=0;
		for (int i = 0; i < alFilesImages.length; i++) {
			imgInfos=alFilesImages[i];
			if(imgInfos.getOrientation()==ImageInfos.ORIENTATION_VERTICAL){
				numPhotoVertical++;
			}else{
				numPhotoHorizontal++;
			}
		}
		return buildIdCombination(numPhotoVertical, numPhotoHorizontal);
	}

	public static int buildIdCombinationForTableItems(ArrayList<VirtualTableItemForDisposing> a_tableItems){
		int numPhotoVertical,numPhotoHorizontal;
		TableItem itemTmp;
		numPhotoVertical=0;
		numPhotoHorizontal=0;
		for (int i = 0; i < a_tableItems.size(); i++) {
			itemTmp=a_tableItems.get(i).getVirtualTableItem();
			// Counts from the virtual item's current size, so a size that is not horizontal counts
			// as vertical.
			if(Sizes.isOrizontal(itemTmp.size)){
				numPhotoHorizontal++;
			}else{
				numPhotoVertical++;
			}
		}
		return buildIdCombination(numPhotoVertical, numPhotoHorizontal);
	}	
	
	/***
	 * ritorna l' identificativo della combinazione 
	 * normalmente è la somma di numero di foto verticalii + * 1000 
	 * e orizontali * 1
	 * ESEMPIO 
	 * indice di combinazione di 2 foto verticali e 3 foto grafiche 
	 * 2003
	 * 
	 * @param totVertical
	 * @param totHorizontal
	 * @return id combinazione 
	 */
	public static int buildIdCombination(int totVertical,int totHorizontal){
		int idCombination;
		// Vertical count times 1000 plus horizontal count; 2 verticals and 3 horizontals give
		// 2003, and all-horizontal sets give bare counts such as 3.
		idCombination=1000*totVertical+1*totHorizontal;
		return idCombination;
	}	
	
	/**
	 * aggiunge un testo al bordo di alcune immagini scelte a caso 
	 * tra quelle con il bordo piu' spesso 
	 * @return numero di testi aggiunti 
	 */
	protected static int addBorderLabelRandomTopage(ImagingTable a_ti,RichTextInfos a_richTextInfos, int numTimesToAdd){
		int result=0;
		// Works on a copy of the table's list (ArrayList.clone copies the list, not its items) so
		// removals don't touch the table, while parameter edits still reach the shared effects.
		ArrayList<TableItem> alTableItems=(ArrayList<TableItem>)a_ti.tableItems.clone();
		TableItem itemTmp;
		int currPos;
		for (int i = 0; i < alTableItems.size(); i++) {
			itemTmp=alTableItems.get(i);
			// Items with no border effect are dropped; the index steps back so the item that
			// shifted into this slot is checked too.
			if(itemTmp.effects.find(Effects.EFFECT_BORDER)<0 ){
				alTableItems.remove(i);
				i--;
			}
		}
		if(alTableItems.size()>0){
			EffectItem borderEffect;
			int borderSizeCurrent;
			int borderSizeNext;
			boolean continueSort=true;
			// Bubble sort by border thickness, ascending, repeated until a pass makes no swap.
			while(continueSort){
				continueSort=false;
				for (int i = 0; i < alTableItems.size()-1; i++) {
					itemTmp=alTableItems.get(i);
					borderEffect=(EffectItem)itemTmp.effects.effectsList.get(itemTmp.effects.find(Effects.EFFECT_BORDER));
					borderSizeCurrent=Integer.parseInt((String)borderEffect.parameters.get(0));
					
					itemTmp=alTableItems.get(i+1);
					borderEffect=(EffectItem)itemTmp.effects.effectsList.get(itemTmp.effects.find(Effects.EFFECT_BORDER));
					borderSizeNext=Integer.parseInt((String)borderEffect.parameters.get(0));
					if(borderSizeCurrent>borderSizeNext){
						continueSort=true;
						itemTmp=alTableItems.get(i);
						alTableItems.set(i, alTableItems.get(i+1));
						alTableItems.set(i+1, itemTmp);
					}
				}
				
			}
			//tenere solo le immagini con il bordo piu' spesso
			for (int i = 0; i < alTableItems.size()-1; i++) {
				// After the sort, any item thinner than its neighbour or thinner than 2 is removed
				// and the scan restarts (i = -1 then ++), leaving only the thickest items;
				// [1,5,10,10] becomes [10,10]. The last item is never removed.
				itemTmp=alTableItems.get(i);
				borderEffect=(EffectItem)itemTmp.effects.effectsList.get(itemTmp.effects.find(Effects.EFFECT_BORDER));
				borderSizeCurrent=Integer.parseInt((String)borderEffect.parameters.get(0));
				
				itemTmp=alTableItems.get(i+1);
				borderEffect=(EffectItem)itemTmp.effects.effectsList.get(itemTmp.effects.find(Effects.EFFECT_BORDER));
				borderSizeNext=Integer.parseInt((String)borderEffect.parameters.get(0));
				// Removal needs either a smaller thickness than the next item or a thickness under
				// 2; equal thicknesses of 2 or more are all kept.
				if((borderSizeCurrent<borderSizeNext) || (borderSizeCurrent<2)){
					alTableItems.remove(i);
					i=-1;
				}

			}

			
										//preferire quelli con bordo maggiore
			for (int i = 0; i < numTimesToAdd; i++) {
				// Each pass picks a random remaining item for one label.
				currPos=SystemUtils.getRandomIntegerStartFromZero(alTableItems.size()-1);
				itemTmp=alTableItems.get(currPos);
				borderEffect=(EffectItem)itemTmp.effects.effectsList.get(itemTmp.effects.find(Effects.EFFECT_BORDER));
				// With three or more parameters, slot 2 takes the text document and width, height
				// and alignment are inserted at slots 3 to 5, shifting any later entries;
				// otherwise all four are appended.
				if(borderEffect.parameters.size()>=3){
					borderEffect.parameters.set(2,a_richTextInfos.richTextDocument);
					borderEffect.parameters.add(3,String.valueOf(a_richTextInfos.referringArea.width));
					borderEffect.parameters.add(4,String.valueOf(a_richTextInfos.referringArea.height));
					borderEffect.parameters.add(5,String.valueOf(a_richTextInfos.textAlignment));
					
				}else{
					borderEffect.parameters.add(a_richTextInfos.richTextDocument);
					borderEffect.parameters.add(String.valueOf(a_richTextInfos.referringArea.width));
					borderEffect.parameters.add(String.valueOf(a_richTextInfos.referringArea.height));
					borderEffect.parameters.add(String.valueOf(a_richTextInfos.textAlignment));
				}
				result++;
				// The labelled item is removed so no item gets two labels in one call.
				alTableItems.remove(currPos);
			}
		}
		// Counts one per completed pass, so it equals numTimesToAdd when the loop finishes and 0
		// when no item has a border.
		return result;
		

	}	

}
