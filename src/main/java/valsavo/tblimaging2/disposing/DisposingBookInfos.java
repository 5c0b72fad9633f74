package valsavo.tblimaging2.disposing;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.gun.rfile.RecursiveFileVital;

/**
 * definisce come disporre su una pagina multiple immagini, e' utilizzato per definire l'impaginazione di un libro
 */
public class DisposingBookInfos {
	
	private Dimension sideSize;
	private ArrayList<DisposingPageInfos> disposingPageInfosList=new ArrayList<DisposingPageInfos>();
	
	public DisposingBookInfos(Dimension sideSize) {
		super();
		// The size is copied, so later changes to the caller's Dimension do not reach the book.
		// setSideSize keeps the reference it is given.
		this.setSideSize(new Dimension(sideSize));
	}

	/**
	 * aggiungi una pagina in coda al libro, collegandola alla pagina precedente per l'ottimizzazione
	 * @param disposingPageInfos pagina da aggiungere
	 */
	public void add(DisposingPageInfos disposingPageInfos){
		// Each page after the first is linked to the one before it: it becomes free on the left,
		// and the previous page becomes free on the right. Here the first page is never marked
		// free on the left, nor the last page free on the right.
		disposingPageInfos.setParentBookInfos(this);
		if(size()>0){
			//connect pages optimalisation
			disposingPageInfos.setFreeOnLeftForOptimization(true);
			get(size()-1).setFreeOnRightForOptimization(true);
		}
		disposingPageInfosList.add(disposingPageInfos);
	}
	
	public DisposingPageInfos get(int pos){
		return disposingPageInfosList.get(pos);
	}
	
	
	/**
	 * ritorna il numero di pagine asseganate
	 * @return numero di pagine assegnate
	 */
	public int size(){
		return disposingPageInfosList.size();
	}

	
	/**
	 * ottieni la dimensione del lato
	 * @return dimensione del lato
	 */
	public Dimension getSideSize(){
		return sideSize;
	}

	/**
	 * imposta la dimensione del lato
	 * @param bookSize dimensione del lato
	 */
	public void setSideSize(Dimension bookSize){
		this.sideSize = bookSize;
	}	

	public boolean isHorizontalBook(){
		// A square side counts as horizontal.
		return (getSideSize().width >= getSideSize().height);
	}



	/**
	 * @return the number of page optimized
	 */
	public int getNumPagesOptimized() {
		int result = 0;
		for(int i=0;i<size();i++) {
			if(get(i).isOptimalDisposing()) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Nothing is done when every page is already optimal. Phase one never moves images onto an
	 * optimal page; phase two may.
	 */
	public void optimize(){
		int numPagesOptimized = getNumPagesOptimized();
		if ( numPagesOptimized == size() ) {
			return;
		}
		
		/*
		 * split optimalisation in two phases: the first one doesn't move
		 * images to pages already optimized, the second one allows it
		 */
		makeAnOptimization(false);
		makeAnOptimization(true);
		
		numPagesOptimized = getNumPagesOptimized();		
	}



	/**
	 * Only pages not yet optimal start a move. Moving left is tried first, and moving right only
	 * when nothing moved left.
	 */
	private void makeAnOptimization(boolean canOptimizeToAPageOptimized) {
		DisposingPageInfos currentPageInfos;
		for(int i=0;i<size();i++) {
			currentPageInfos = get(i);
			
			if(!currentPageInfos.isOptimalDisposing()) {
				boolean optimizedToLeft=false;
				if(currentPageInfos.isFreeOnLeftForOptimization()) {
					optimizedToLeft = optimizeToLeft(i, canOptimizeToAPageOptimized);
				}
				if(optimizedToLeft) {
					continue;
				}
				
				if(currentPageInfos.isFreeOnRightForOptimization() ) {
					optimizeToRight(i, canOptimizeToAPageOptimized);
				}
			}
		}
	}

	
	
	/**
	 * Walks leftwards, moving one image per step. It first pulls the neighbour's last image onto
	 * this page when that makes this page optimal; otherwise it pushes this page's first image to
	 * the neighbour. A donor must hold more than one image, so no page is emptied. Each move
	 * clears the receiving page's flag on that boundary. The walk ends at page 0.
	 */
	private boolean optimizeToLeft(int startIndex, boolean canOptimizeToAPageOptimized) {
		boolean optimizedPage=false;
		//take images to left
		
		int i = startIndex;
		boolean continueTryOtimization=true;
		DisposingPageInfos currentPageInfos;
		DisposingPageInfos pageInfosTmp;
		ArrayList<RecursiveFileVital> alImagesTmp;
		while(continueTryOtimization && i>=1) {
			currentPageInfos = get(i);
			
			pageInfosTmp = get(i-1);
			//if ok insert one item (and change to a possible position for its neighbourd)
			continueTryOtimization=false;
			if(pageInfosTmp.isFreeOnRightForOptimization() && !pageInfosTmp.isOptimalDisposing() && pageInfosTmp.getNumImages()>1) {				
				alImagesTmp = pageInfosTmp.getLastImages(1);
				if(currentPageInfos.isOptimizedWithImages(alImagesTmp)) {
					optimizedPage=true;//when added an image retry other try
					continueTryOtimization=true;
					alImagesTmp = pageInfosTmp.removeLastImages(1);
					currentPageInfos.addImagesToHead(alImagesTmp);
					currentPageInfos.setFreeOnLeftForOptimization(false);
					
					i--;
					continue;
				}
			}
					
			//if images are not changed put images to started page 
			if(currentPageInfos.isFreeOnLeftForOptimization() && !currentPageInfos.isOptimalDisposing() && currentPageInfos.getNumImages()>1) {
				
				// In phase one an optimal neighbour is never given an image.
				if(pageInfosTmp.isChangebleToOptimizeTheNeighboard() && (canOptimizeToAPageOptimized || !pageInfosTmp.isOptimalDisposing()) ) {
					optimizedPage=true;
					continueTryOtimization=true;
					alImagesTmp = currentPageInfos.removeFirstImages(1);
					pageInfosTmp.addImagesToTail(alImagesTmp);
					pageInfosTmp.setFreeOnRightForOptimization(false);
					
					i--;
					continue;
				}
			}
			break;
		}
		
		
		return optimizedPage;
	}
	
	
	
	/**
	 * Mirror of optimizeToLeft towards higher indexes. It pulls the next page's first image onto
	 * this page's tail, or pushes this page's last image onto the next page's head, and stops at
	 * the last page.
	 */
	private boolean optimizeToRight(int startIndex, boolean canOptimizeToAPageOptimized) {
		boolean optimizedPage = false;
		//take images to right		
		int i = startIndex;
		DisposingPageInfos currentPageInfos;
		DisposingPageInfos pageInfosTmp;
		ArrayList<RecursiveFileVital> alImagesTmp;
		boolean continueTryOtimization = true;
		
		while( continueTryOtimization && i < (size()-1) ) {
			currentPageInfos = get(i);
			
			pageInfosTmp = get(i+1);
			//take images to page on right and insert to current page
			continueTryOtimization = false;
			if (pageInfosTmp.isFreeOnLeftForOptimization() && !pageInfosTmp.isOptimalDisposing()	&& pageInfosTmp.getNumImages() > 1 ) {
				alImagesTmp = pageInfosTmp.getFirstImages(1);
				if(currentPageInfos.isOptimizedWithImages(alImagesTmp)) {
					optimizedPage=true;//when added an image retry other try
					continueTryOtimization=true;
					alImagesTmp = pageInfosTmp.removeFirstImages(1);
					currentPageInfos.addImagesToTail(alImagesTmp);
					currentPageInfos.setFreeOnRightForOptimization(false);
					
					i++;
					continue;
				}
			}
			
			//if images are not changed put images to started page 
			if(currentPageInfos.isFreeOnRightForOptimization() && !currentPageInfos.isOptimalDisposing() && currentPageInfos.getNumImages()>1) {
				
				if(pageInfosTmp.isChangebleToOptimizeTheNeighboard() && (canOptimizeToAPageOptimized || !pageInfosTmp.isOptimalDisposing())) {
					optimizedPage = true;
					continueTryOtimization = true;
					alImagesTmp = currentPageInfos.removeLastImages(1);
					pageInfosTmp.addImagesToHead(alImagesTmp);
					pageInfosTmp.setFreeOnLeftForOptimization(false);
					
					i++;
					continue;
				}
			}
			break;
		}
		return optimizedPage;
	}
	

}
