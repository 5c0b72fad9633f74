package valsavo.tblimaging2.disposing;

import java.util.ArrayList;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.images.ImageInfos;

/**
 * Images of one page, with running counts of horizontal and vertical images. The counts stay
 * correct only while images are added and removed through addImage, addImageToHead and
 * removeImage.
 */
public class DisposingPageInfos
{
	
	private DisposingBookInfos parentBookInfos;

	private ArrayList<RecursiveFileVital> alFilesImages = new ArrayList<RecursiveFileVital>();
	private boolean freeOnLeftForOptimization = false;
	private boolean freeOnRightForOptimization = false;
	private int numVerticalImages = 0;
	private int numHorizontalImages = 0;
	private boolean optimalDisposing = false; 

	public DisposingBookInfos getParentBookInfos()
	{
		return(parentBookInfos);
	}

	public void setParentBookInfos(DisposingBookInfos parentBookInfos)
	{
		this.parentBookInfos = parentBookInfos;
	}

	public RecursiveFileVital getImage(int index)
	{
		return(alFilesImages.get(index));
	}

	/**
	 * Assumes getCustomInfos holds an ImageInfos. Any other object makes the cast throw
	 * ClassCastException.
	 */
	public ImageInfos getImageInfos(int index)
	{

		return(
				(ImageInfos)alFilesImages.get(index).getCustomInfos() // devo supporre che l' oggetto abbia le info ottenute dall'analiziatore di immagini
				);
		
	}

	/**
	 * aggiunge una immagine in testa e tiene aggiornati i valori del numero di immagini
	 * @param fdImage RecursiveFileVital l immagine da aggiungere
	 */
	public void addImageToHead(RecursiveFileVital fdImage)
	{
		alFilesImages.add(0, fdImage);
		imageAdded(fdImage);
	}

	/**
	 * aggiunge una immagine in coda e tiene aggiornati i valori del numero di immagini
	 * @param fdImage RecursiveFileVital l immagine da aggiungere
	 */
	public void addImage(RecursiveFileVital fdImage)
	{
		alFilesImages.add(fdImage);
		imageAdded(fdImage);
	}

	/**
	 * aggiorna il numero dele immagini horizontali e verticali nella pagina
	 * @param fdImage
	 */
	private void imageAdded(RecursiveFileVital fdImage)
	{
		// orientamento 0 = orizzontale
		if(((ImageInfos)fdImage.getCustomInfos()).getOrientation() == ImageInfos.ORIENTATION_HORIZONTAL)
			numHorizontalImages++;
		else
			numVerticalImages++;
	}

	public int getNumImages()
	{
		return(alFilesImages.size());
	}

	public int getNumVerticalImages()
	{
		return(numVerticalImages);
	}

	public int getNumHorizontalImages()
	{
		return(numHorizontalImages);
	}
	/**
	 * determina se la pagina puo' essere modificata per ottimizzare le pagine vicine:
	 * se ci sono 4 o piu' immagini la pagina non e' modificabile
	 * 
	 * @return boolean
	 */
	public boolean isChangebleToOptimizeTheNeighboard()
	{
		
		boolean result = true;
		if(getNumImages()>=4)
			result = false;
		return(result);
	}

	/**
	 * determina se una pagina con le imagini specificate aggiunte e' ottimalmente
	 * disposta
	 * 
	 * @param alImagesToEvaluate
	 *            ArrayList le immagini aggiuntive da valutare
	 * @return boolean true se la disposizione delle foto è ottimale, ovvero se
	 *         la combinazione e' una delle seguenti:
	 * 
	 *         libro orizzontale: 0001; 0004; 2000; 3000;
	 * 
	 *         libro verticale: 0002; 1000; 4000;
	 * 
	 */
	public boolean isOptimizedWithImages(ArrayList<RecursiveFileVital> alImagesToEvaluate)
	{

		int numVerticals = numVerticalImages;
		int numHorizontals = numHorizontalImages;

		// aggiungo le immagini da valutare a quelle presenti in pagina
		for(int i = 0; i < alImagesToEvaluate.size(); i++)
		{

			if(((ImageInfos)alImagesToEvaluate.get(i).getCustomInfos()).isHorizontal())
				numHorizontals++;
			else
				numVerticals++;
		}

		// adesso confronto sui nuovi numeri da valutare
		int idCombination = getIdCombination(numVerticals,numHorizontals);
		// parentBookInfos must be set before calling, or this throws NullPointerException.
		return(determinateIfIsOptimalDisposing(parentBookInfos.isHorizontalBook(),idCombination)); 
	}
	
	/**
	 * determina se la pagina e' ottimalmente
	 * disposta dopo che vengono rimossi i primi count elementi
	 * 
	 * @param count int il numero di elementi da eliminare
	 * @return boolean true se la disposizione delle foto è ottimale, ovvero se
	 *         la combinazione e' una delle seguenti:
	 * 
	 *         libro orizzontale: 0001; 0004; 2000; 3000;
	 * 
	 *         libro verticale: 0002; 1000; 4000;
	 */
	public boolean isOptimizedWithoutFirstImages(int count)
	{
		// At least one image must remain, so a count equal to the page size throws.
		if(count >= getNumImages())
			throw new RuntimeException("impossibile ottimizzare rimuovendo tutte le immagini");
		int numVerticals = numVerticalImages;
		int numHorizontals = numHorizontalImages;

		
		// Works on local copies of the counts; the page itself is not modified.
		for(int i = 0; i < count; i++)
		{

			if((getImageInfos(i)).isHorizontal())
				numHorizontals--;
			else
				numVerticals--;
		}

		
		int idCombination = getIdCombination(numVerticals,numHorizontals);
		return(determinateIfIsOptimalDisposing(parentBookInfos.isHorizontalBook(),idCombination));
	}

	/**
	 * determina se la pagina e' ottimalmente
	 * disposta dopo che vengono rimossi gli ultimi count elementi
	 * 
	 * @param count int il numero di elementi da eliminare
	 * @return boolean true se la disposizione delle foto è ottimale, ovvero se
	 *         la combinazione e' una delle seguenti:
	 * 
	 *         libro orizzontale: 0001; 0004; 2000; 3000;
	 * 
	 *         libro verticale: 0002; 1000; 4000;
	 */
	public boolean isOptimizedWithoutLastImages(int count)
	{
		if(count >= getNumImages())
			throw new RuntimeException("impossibile ottimizzare rimuovendo tutte le immagini");
		
		int numVerticals = numVerticalImages;
		int numHorizontals = numHorizontalImages;

		
		// Visits the last count indexes from the end. For example, size 5 and count 2 visits 4 and
		// then 3.
		for(int i = getNumImages() - 1; i >= getNumImages() - count; i--)
		{

			 if((getImageInfos(i)).isHorizontal())
				numHorizontals--;
			else
				numVerticals--;
		}


		int idCombination = getIdCombination(numVerticals,numHorizontals);
		return(determinateIfIsOptimalDisposing(parentBookInfos.isHorizontalBook(),idCombination));
	}

	
	
	/**
	 * determina se la disposizione delle foto è ottimale in base
	 * all' orientamento del libro
	 * 
	 * @return boolean
	 */
	private boolean determinateIfIsOptimalDisposing()
	{
		int idCombination = getIdCombination();
		return(determinateIfIsOptimalDisposing(parentBookInfos.isHorizontalBook(),idCombination));
		// 1000 = 1 vertical image

	}

	/**
	 * determina se la combinazione stabilita e' ottimale per il tipo di libro
	 * @param isHorizontalBook
	 * @param idCombination
	 * @return
	 */
	
	private static boolean determinateIfIsOptimalDisposing(boolean isHorizontalBook, int idCombination)
	{
		//gli id sono calcolati con la funzione getIdCombination e rappresentano le immagini verticali come 1000 unita
		//e orizzontali come 1 unita
		//es. 2 img verticali e 3 orizzontali valgono 2000 + 3 = 2003
		boolean isOptimal = false;
		// Any page that mixes vertical and horizontal images has a code outside these cases, so it
		// is never optimal in either book orientation.
		if(isHorizontalBook)
		{
			switch(idCombination)
			{
				case(1):// 1 immagine orizzontale
				case(4):// 4 immagini orizzontali
				case(2000): // 2 immagini verticali
				case(3000): // 3 immagini verticali
					isOptimal = true;
					break;
				default:
					isOptimal = false;
			}
		} else
		{
			switch(idCombination)
			{
				case(2):// 2 immagini orizzontali
				case(1000):// 1 immagine verticale
				case(4000): // 4 immagini verticali
					isOptimal = true;
					break;

				default:
					isOptimal = false;
			}
		}

		return(isOptimal);
	}
	
	/**
	 * Restituisce il codice delle caratteristiche della pagina corrente
	 * vedi getIdCombination(int, int)
	 * @return int il codice delle caratteristiche della pagina corrente
	 */
	public int getIdCombination()
	{
		return(getIdCombination(numVerticalImages,numHorizontalImages));
	}
	
	/**
	 * Restituisce il codice  corrispondente alla pagina in base al numero delle
	 * immagini verticali ed orizontali prese come parametri
	 * 
	 * @param numVerticalImages int
	 * @param numHorizontalImages int
	 * @return int il codice, cioe: numero verticali * 1000 + numero orizzontali * 1
	 */
	
	private static int getIdCombination(int numVerticalImages, int numHorizontalImages)
	{
		// The code separates the two counts only while the horizontal count stays below 1000. For
		// example, 3 verticals and 1 horizontal give 3001.
		int idCombination = (1000 * numVerticalImages) + (1 * numHorizontalImages);
		return(idCombination);
	}

	/**
	 * determina se la disposizione delle foto della pagina è ottimale
	 * per l' orientamento del libro
	 * 
	 * @return boolean
	 */

	public boolean isOptimalDisposing()
	{
		boolean result = determinateIfIsOptimalDisposing();

		return(result);
	}
	/**
	 * Determina se e' previsto spazio libero a sinistra per l' ottimizzazione
	 * @return boolean
	 */
	public boolean isFreeOnLeftForOptimization()
	{
		return freeOnLeftForOptimization;
	}
	
	/**
	 * Definisce se e' previsto spazio libero a sinistra per l' ottimizzazione
	 * @param freeOnLeftForOptimization boolean
	 */
	public void setFreeOnLeftForOptimization(boolean freeOnLeftForOptimization)
	{
		this.freeOnLeftForOptimization = freeOnLeftForOptimization;
	}
	/**
	 * Determina se e' previsto spazio libero a destra per l' ottimizzazione
	 * @return boolean
	 */
	public boolean isFreeOnRightForOptimization()
	{
		return freeOnRightForOptimization;
	}
	/**
	 * Definisce se e' previsto spazio libero a destra per l' ottimizzazione
	 * @param freeOnRightForOptimization boolean
	 */
	public void setFreeOnRightForOptimization(boolean freeOnRightForOptimization)
	{
		this.freeOnRightForOptimization = freeOnRightForOptimization;
	}
	
	/**
	 * restituisce le ultime numImages immagini mantenendone l' ordine
	 * @param numImages
	 * @return ArrayList<RecursiveFileVital>
	 */
	public ArrayList<RecursiveFileVital> getLastImages(int numImages)
	{
		ArrayList<RecursiveFileVital> lastImages = new ArrayList<RecursiveFileVital>();
		
		if (this.getNumImages() < numImages) {
			int f = 0;
		}
		for(int i = 0; i < numImages; i++)
		{
			// Inserting at index 0 while walking backwards keeps the original order. For example,
			// with A B C D and numImages 2 the result is C D. If numImages exceeds the page size,
			// get throws IndexOutOfBoundsException.
			lastImages.add(0,getImage(getNumImages() - 1 - i));
		}
		return(lastImages);
	}
	
	/**
	 * raccoglie e rimuove le ultime numImagesToRemove immagini mantenendone l' ordine
	 * @param numImagesToRemove
	 * @return ArrayList<RecursiveFileVital>
	 */
	public ArrayList<RecursiveFileVital> removeLastImages(int numImagesToRemove)
	{
		ArrayList<RecursiveFileVital> alImagesRemoved = new ArrayList<RecursiveFileVital>();
		
		if (this.getNumImages() <= numImagesToRemove) {
			int f = 0;
		}
		for(int i = 0; i < numImagesToRemove; i++)
		{
			// Uses the same ordering as getLastImages. Each removal goes through removeImage, so
			// the counts stay in step.
			alImagesRemoved.add(0,removeImage(getNumImages() - 1));
		}
		return(alImagesRemoved);
	}
	
	/**
	 * Only reads the first images; nothing is removed from the page.
	 */
	public ArrayList<RecursiveFileVital> getFirstImages(int numImagesToRemove)
	{
		ArrayList<RecursiveFileVital> alImagesRemoved = new ArrayList<RecursiveFileVital>();
		
		for(int i = 0; i < numImagesToRemove; i++)
		{
			alImagesRemoved.add(getImage(i));
		}
		return(alImagesRemoved);
	}
	
	/**
	 * raccoglie e rimuove le prime numImagesToRemove immagini
	 * @param numImagesToRemove
	 * @return ArrayList<RecursiveFileVital>
	 */
	public ArrayList<RecursiveFileVital> removeFirstImages(int numImagesToRemove)
	{
		ArrayList<RecursiveFileVital> alImagesRemoved = new ArrayList<RecursiveFileVital>();
		
		if (this.getNumImages() <= numImagesToRemove) {
			int f = 0;
		}
		for(int i = 0; i < numImagesToRemove; i++)
		{
			// Repeatedly removing index 0 takes the first images in their original order.
			alImagesRemoved.add(removeImage(0));
		}
		return(alImagesRemoved);
	}

	/**
	 * rimuove l' immagine specificata per indice e modifica le variabili interne relative al numero delle immagini presenti
	 * @param index int posizione da rimuovere
	 * @return RecursiveFileVital l' immagine rimossa
	 */
	public RecursiveFileVital removeImage(int index)
	{
		RecursiveFileVital removedImage = getImage(index);
		
		// The counts are updated before the list removal because getImageInfos needs the image
		// still at index.
		if((getImageInfos(index)).isHorizontal())
		{
			numHorizontalImages--;
		} else
		{
			numVerticalImages--;
		}
		alFilesImages.remove(index);
		
		return removedImage;
	}

	/**
	 * aggiunge in coda immagini specificate
	 * @param alImagesToAdd l' ArrayList delle immagini da aggiungere
	 */
	public void addImagesToTail(ArrayList<RecursiveFileVital> alImagesToAdd)
	{
		for(int i=0;i<alImagesToAdd.size();i++)
			addImage(alImagesToAdd.get(i));
	}
	/**
	 * aggiunge in testa le immagini specificate, una alla volta nell' ordine della lista
	 * @param alImagesToAdd l' ArrayList delle immagini da aggiungere
	 */
	public void addImagesToHead(ArrayList<RecursiveFileVital> alImagesToAdd)
	{
		// Each image is put at the head in list order, so the added block ends up reversed. For
		// example, adding A, B in front of X gives B, A, X.
		for(int i=0;i<alImagesToAdd.size();i++)
			addImageToHead(alImagesToAdd.get(i));
	}
	
}
