package valsavo.utils.cImage;

/**
 *	Thread che chiama ciclicamente il caricamento dell'immagine successiva della CFileImageItemCollection
 *	finche' non viene fermato con kill().
 */
public class CThreadFileImageItemLoader extends Thread{

	private CFileImageItemCollection colImageItems;
	private volatile boolean stop;
	
	public CThreadFileImageItemLoader(CFileImageItemCollection colImgItems){
		this.colImageItems = colImgItems;
	}

	public void run(){
		// stop is reset when the loop starts, so a kill() issued before run() begins has no
		// effect.
		this.stop = false;
       
		// Waits 100 ms between successful loads and 1000 ms when nothing was loaded. kill() ends
		// the loop after the current wait.
		while (!stop){
			boolean newImageLoaded = colImageItems.loadNextItem();
			try {
		        if (newImageLoaded){
		        	// se è stata caricata un' immagine aspetta un tanto ed esegui un yield
		            sleep(100);
		            yield();
		        }
		        else{
		        	// se invece non ha caricato alcuna immagine aspetta un po' piu' di tempo
		            sleep(1000);
		        }
		    }
		    catch(InterruptedException ex){}
		}
	}
	
	public void kill(){
		this.stop = true;
	}
	

}
