package valsavo.tools3d.basic;

import valsavo.tblimaging2.images.GenericImage;

/**
 * Rappresenta una immagine con le relative dimensioni. 
 * La scala dipende dal fattore interno di calcolo.
 *
 */
public class ImageInfos3D {
	
	/**
	 * UNITA Di MISURA.
	 * è la dimensione 3D del lato maggiore di una immagine
	 * quando le dimensioni sono calcolate dalle proporzioni.
	 */
	public final static float UNITA_DI_MISURA = 1.5f;
	
	
	private GenericImage image;
	
	private float width3D;
	private float height3D;
	
	
	
	
	/**
	 * Calcola le dimensioni 3D mantenendo le proporzioni dell'immagine:
	 * il lato maggiore vale UNITA_DI_MISURA.
	 * 
	 * @param image
	 */
	public ImageInfos3D(GenericImage image) {
		this.setImage(image);
		
		// The longer side gets UNITA_DI_MISURA and the other keeps the aspect ratio; a square
		// counts as wider. For example, 400x300 px gives 1.5 x 1.125.
		if(this.getImage().getWidth()>=this.getImage().getHeight()){
			//lato longitudine (partendo dall'origine)
			this.setWidth3D(UNITA_DI_MISURA);
			
			//la terza parte, con una proporzione dà la dimensione in altezza
			this.setHeight3D(((float)(this.getImage().getHeight())/(float)(this.getImage().getWidth()))*UNITA_DI_MISURA);
	
		}else{
			//lato altezza (partendo dall'origine)
			this.setHeight3D(UNITA_DI_MISURA);
				
			//la terza parte, con una proporzione dà la dimensione in lunghezza
			this.setWidth3D(((float)(this.getImage().getWidth())/(float)(this.getImage().getHeight()))*UNITA_DI_MISURA);
		}
		
	}
	
	/**
	 * Costruisce un oggeto ImageInfos3D per la gestione
	 * di una specifica immagine con le misure desiderate.
	 * 
	 * @param image
	 * @param width3D
	 * @param height3D
	 */
	public ImageInfos3D(GenericImage image,float width3D,float height3D) {
		// Sizes are taken as given, with no link to the image's proportions. ImageInfos3DFactory
		// uses this to scale every image by one common factor.
		this.setImage(image);
		this.setWidth3D(width3D);
		this.setHeight3D(height3D);
	}



	/**
	 * @return the image
	 */
	public GenericImage getImage() {
		return image;
	}



	/**
	 * @param image the image to set
	 */
	public void setImage(GenericImage image) {
		this.image = image;
	}



	/**
	 * @return the width3D
	 */
	public float getWidth3D() {
		return width3D;
	}



	/**
	 * @param width the width3D to set
	 */
	public void setWidth3D(float width) {
		this.width3D = width;
	}



	/**
	 * @return the height3D
	 */
	public float getHeight3D() {
		return height3D;
	}



	/**
	 * @param height the height3D to set
	 */
	public void setHeight3D(float height) {
		this.height3D = height;
	}
		
	

}
