package valsavo.tools3d.basic;

import valsavo.tblimaging2.images.GenericImage;

/**
 * Configura una scala a seconda della lunghezza totale in px
 * delle immagini da rappresentare in 3D.
 *  
 */
public class ImageInfos3DFactory {
	
	
	
	/**
	 * Factor scale: the 3D size corresponding to 100px.
	 */
	private double factor3D100px;
	
	/**
	 * Costruisce i fattori di conversione delle immagini per la loro 
	 * definizione in immagini 3D.
	 * 
	 * @param totalLenght è la somma tra le lunghezze in px di tutte le immagini che parteciparanno a una modellazione 3D.
	 */
	public ImageInfos3DFactory(int totalLenght) {
		// totalLenght px map to 1.2 units. 1200 px gives 0.1 per 100 px, so a 600 px wide image is
		// 0.6 wide. A total of 0 gives an infinite factor.
		this.factor3D100px = 1.2/(totalLenght/100.0);
	}


	
	
	public ImageInfos3D buildImageInfos3D(GenericImage image){				
		ImageInfos3D result = new ImageInfos3D(image, (float)((image.getWidth()/100.0)*this.factor3D100px), (float)((image.getHeight()/100.0)*this.factor3D100px));	
		
		return result;
	}
	
	

}
