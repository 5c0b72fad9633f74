package valsavo.tools3d.basic;

import java.awt.Dimension;
import java.awt.Rectangle;

import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;

/**
 * Divide un'immagine in "immagini" 3D: un frammento centrale e
 * due frammenti per ciascun lato (sinistra, destra, superiori, inferiori),
 * ricavati dai rimbocchi e con un'ombra di piegatura.
 * 
 */
public class ClipperStrutturedImage {

	
	/**
	 * sono le parti di immagine che riproducono i rimbocchi di sinistra.
	 * sono due.
	 */
	public ImageInfos3D[] frammentiDiSinistra = new ImageInfos3D[2];

	/**
	 * sono le parti di immagine che riproducono i rimbocchi di destra.
	 * sono due.
	 */
	public ImageInfos3D[] frammentiDiDestra = new ImageInfos3D[2];

	/**
	 * sono le parti di immagine che riproducono i rimbocchi superiori.
	 * sono due.
	 */
	public ImageInfos3D[] frammentiSuperiori = new ImageInfos3D[2];

	/**
	 * sono le parti di immagine che riproducono i rimbocchi inferiori.
	 * sono due.
	 */
	public ImageInfos3D[] frammentiInferiori = new ImageInfos3D[2];

	/** 
	 * è il frammento centrale dell'immagine, senza i rimbocchi. 
	 */
	public ImageInfos3D frammentoCentrale;

	/** Dimensione del rimbocco per faccia: 2 cm
	 */
	public final static int SPESSORE_RIMBOCCO_PER_FACCIA_MM = 20;//mm 


	
	/**
	 * 
	 * @param image è l'immagine da suddividere
	 * @param spessoreRimboccoPerFacciaPX è lo spessore del rimbocco in px
	 * @param image3DFactory factory delle dimensioni 3d
	 */
	public ClipperStrutturedImage(GenericImage image, int spessoreRimboccoPerFacciaPX, ImageInfos3DFactory image3DFactory) {

		// With s the fold width in px, the image is read as a ring two strips deep. Index 0 is the
		// outer strip and index 1 the inner one, each s wide. The centre is (2s, 2s, width - 4s,
		// height - 4s), so both sides must exceed 4s. The false shadow serves the left and right
		// strips, the true one the top and bottom strips.
		GenericImage imgOmbraPiegaturaVerticale = Tools3DUtils.buildOmbraPiegatura(image, false);
		// Side fragments are cloned before the shadow is drawn on them, always on the edge facing
		// the centre. Half the shadow shows on left and top strips, two thirds on right and bottom
		// ones. The centre is not cloned and gets no shadow.
		GenericImage imgOmbraPiegaturaOrizzontale = Tools3DUtils.buildOmbraPiegatura(image, true);
		

		//processo i paramentiDiSinistra e diDestra
		for (int i = 0; i < 2; i++) {
			
			//paramentiDiSinistra
			frammentiDiSinistra[i] = image3DFactory.buildImageInfos3D(image.getSubimage(
					spessoreRimboccoPerFacciaPX * i,
					spessoreRimboccoPerFacciaPX *2,
					spessoreRimboccoPerFacciaPX,
					image.getHeight() - spessoreRimboccoPerFacciaPX * 4)
					.clone());

			//disegno un'ombra
			frammentiDiSinistra[i].getImage()
				.DrawImage(imgOmbraPiegaturaVerticale, 
						frammentiDiSinistra[i].getImage().getWidth()- (imgOmbraPiegaturaVerticale.getWidth()/2), 
						0);
			
			
			//paramentiDiDestra
			frammentiDiDestra[i] = image3DFactory.buildImageInfos3D(image.getSubimage(image.getWidth()
					- spessoreRimboccoPerFacciaPX
					- (spessoreRimboccoPerFacciaPX * i), spessoreRimboccoPerFacciaPX * 2,
					spessoreRimboccoPerFacciaPX, image.getHeight()
							- (spessoreRimboccoPerFacciaPX * 4)).clone());

			//disegno un'ombra
			frammentiDiDestra[i].getImage()
				.DrawImage(imgOmbraPiegaturaVerticale, 
						- (imgOmbraPiegaturaVerticale.getWidth()/3), 
						0);

			
		}

		//processo i "superiori" e "inferiori"
		for (int i = 0; i < 2; i += 1) {
			//"superiori"
			frammentiSuperiori[i] = image3DFactory.buildImageInfos3D(image.getSubimage(spessoreRimboccoPerFacciaPX * 2,
					spessoreRimboccoPerFacciaPX * i, image.getWidth()
							- (spessoreRimboccoPerFacciaPX * 4),
					spessoreRimboccoPerFacciaPX).clone());

			//disegno un'ombra
			frammentiSuperiori[i].getImage()
				.DrawImage(imgOmbraPiegaturaOrizzontale, 
						0, 
						frammentiSuperiori[i].getImage().getHeight() - (imgOmbraPiegaturaOrizzontale.getHeight()/2));

			
			//"inferiori"
			frammentiInferiori[i] = image3DFactory.buildImageInfos3D(image.getSubimage(spessoreRimboccoPerFacciaPX * 2, image
					.getHeight()
					- spessoreRimboccoPerFacciaPX
					- (spessoreRimboccoPerFacciaPX * i), image.getWidth()
					- (spessoreRimboccoPerFacciaPX * 4),
					spessoreRimboccoPerFacciaPX).clone());
			
			//disegno un'ombra
			frammentiInferiori[i].getImage()
				.DrawImage(imgOmbraPiegaturaOrizzontale,
					0, 
					- (imgOmbraPiegaturaOrizzontale.getHeight()/3));

		}

		//processo la parte centrale
		frammentoCentrale = image3DFactory.buildImageInfos3D(image.getSubimage(spessoreRimboccoPerFacciaPX
				* 2,
				spessoreRimboccoPerFacciaPX
						* 2, image
						.getWidth()
						- (spessoreRimboccoPerFacciaPX * 4),
				image.getHeight()
						- (spessoreRimboccoPerFacciaPX * 4)));

	}
	
	
	/**
	 * Divide un'immagine in numRighe x numColonne parti.
	 * 
	 * @param imgSrc immagine da dividere
	 * @param numRighe
	 * @param numColonne
	 * @return le parti dell'immagine
	 */
	public static ClipperStrutturedImage[][] dividiImmagine(ImageInfos3D imgSrc,int numRighe,int numColonne,double dpi, 
			ImageInfos3DFactory image3DFactory) {
		// Each part is cut from its own area given by calcolaAreeDiDivisione. The fold width is
		// SPESSORE_RIMBOCCO_PER_FACCIA_MM converted at the given dpi.
		ClipperStrutturedImage[][] imagesParts =  new ClipperStrutturedImage[numRighe][numColonne];

		//calcolo le aree destinate ad ogni parte per la suddivisione
		Rectangle[][] rectsParts = calcolaAreeDiDivisione(imgSrc.getImage(),numRighe,numColonne,dpi);

		//taglio le parti
		for (int i = 0; i < numRighe; i++) {
			for (int j = 0; j < numColonne; j++) {
				imagesParts[i][j] = new ClipperStrutturedImage(
						imgSrc.getImage().getSubimage(rectsParts[i][j].x, rectsParts[i][j].y,
								rectsParts[i][j].width,rectsParts[i][j].height,true),
								Sizes.mmTOpxByDPI(ClipperStrutturedImage.SPESSORE_RIMBOCCO_PER_FACCIA_MM,dpi),
								image3DFactory);
			}
		}
		return imagesParts;
	}
	

	/**
	 * Calcola le aree (numRighe x numColonne) in cui dividere l'immagine,
	 * aggiungendo a ciascuna i rimbocchi e limitandole alle dimensioni dell'immagine.
	 * 
	 * @param imgSrc immagine da dividere
	 * @param numRighe
	 * @param numColonne
	 * @return le aree di ciascuna parte, rimbocchi compresi
	 * 
	 */
	public  static Rectangle[][] calcolaAreeDiDivisione(GenericImage imgSrc,int numRighe,int numColonne,double dpi){
		//aree delle singole parti
		Rectangle[][] rectsParts =  new Rectangle[numRighe][numColonne];

		//calcolo in pixel la superficie su cui applicare le ricostruzioni NOTA: senza l'aggiunta
		//della "carta inutile" ai bordi
		Dimension sizeSezioneFrontale = calcolaSizeSezioneFrontale(imgSrc.getDimension(),numRighe,numColonne,dpi);

		//calcolo le coordinate...
		for (int i = 0; i < numRighe; i++) {
			for (int j = 0; j < numColonne; j++) {
				rectsParts[i][j] = new Rectangle();
				rectsParts[i][j].width = sizeSezioneFrontale.width;
				rectsParts[i][j].height = sizeSezioneFrontale.height;
				if(i==0){
					// The first section starts 40 mm in, twice the 20 mm fold width, which leaves
					// room for the two strips each side needs.
					rectsParts[i][j].y = Sizes.mmTOpxByDPI(40,dpi);
				}else{
					// Sections are separated by a 20 mm gap. For example, a 500 mm wide image in
					// two columns gives 200 mm sections at x = 40 and x = 260 mm.
					rectsParts[i][j].y = rectsParts[i-1][j].y + rectsParts[i-1][j].height + Sizes.mmTOpxByDPI(20,dpi);
				}
				if(j==0){
					rectsParts[i][j].x = Sizes.mmTOpxByDPI(40,dpi);
				}else{
					rectsParts[i][j].x = rectsParts[i][j-1].x + rectsParts[i][j-1].width + 	Sizes.mmTOpxByDPI(20,dpi);
				}
			}
		}

		//e aggiungo i rimbocchi...
		for (int i = 0; i < numRighe; i++) {
			for (int j = 0; j < numColonne; j++) {
				// Growing each area by 40 mm per side lets the constructor trim 2s back off and
				// find the front section again as its centre. In the example the areas become
				// 0-280 and 220-500 mm, overlapping by 60 mm.
				rectsParts[i][j].x = rectsParts[i][j].x -  Sizes.mmTOpxByDPI(40,dpi);
				rectsParts[i][j].y = rectsParts[i][j].y -  Sizes.mmTOpxByDPI(40,dpi);
				rectsParts[i][j].width = rectsParts[i][j].width + Sizes.mmTOpxByDPI(80,dpi);
				rectsParts[i][j].height = rectsParts[i][j].height + Sizes.mmTOpxByDPI(80,dpi);

				// Only the right and bottom edges are clipped. Left and top start at 40 mm and go
				// back exactly to 0.
				if((rectsParts[i][j].x+rectsParts[i][j].width)>imgSrc.getWidth()){
					rectsParts[i][j].width = rectsParts[i][j].width-  ((rectsParts[i][j].x+rectsParts[i][j].width)-imgSrc.getWidth());
				}
				if((rectsParts[i][j].y+rectsParts[i][j].height)>imgSrc.getHeight()){
					rectsParts[i][j].height = rectsParts[i][j].height-  ((rectsParts[i][j].y+rectsParts[i][j].height)-imgSrc.getHeight());
				}
			}
		}
		return rectsParts;		
	}

	/**
	 * controllo per rilegare la cover si devono effettuare dei tagli alle dimensioni attuali.
	 * tale funzione evidenzia la regione di interesse per l'implementazione dei tagli.
	 * @param sizeImage è la dimensione dell'immagine di partenza
	 * @param numRighe
	 * @param numColonne
	 * @param dpi density for inch risoluzione usata per l'immagine
	 * @return dimensione di una singola parte sia per la lunghezza che per l'altezza
	 */
	public static Dimension calcolaSizeSezioneFrontale(Dimension sizeImage,int numRighe,int numColonne,double dpi){
		// Works on a copy of sizeImage. First 80 mm is removed per axis: 40 mm of folds on each
		// side.
		Dimension currentSizeImage = new Dimension(sizeImage);

		//tolgo i bordi
		currentSizeImage.width = currentSizeImage.width 
		- Sizes.mmTOpxByDPI(4*20,dpi);
		currentSizeImage.height = currentSizeImage.height 
		- Sizes.mmTOpxByDPI(4*20,dpi);

		//tolgo le parti "a piegare"
		if(numRighe>1){
			// Each gap between rows takes 20 mm, and the rest is split evenly, with integer
			// division rounding down. For 500 mm in two rows: (500 - 80 - 20) / 2 = 200 mm.
			currentSizeImage.height = currentSizeImage.height -  Sizes.mmTOpxByDPI((20)*(numRighe-1), dpi);
			currentSizeImage.height = currentSizeImage.height/numRighe;
		}

		if(numColonne>1){
			currentSizeImage.width = currentSizeImage.width -  Sizes.mmTOpxByDPI((20)*(numColonne-1), dpi);
			currentSizeImage.width = currentSizeImage.width/numColonne; 
		}

		//aggiungo i rimbocchi e le parti "a piegare"
		int wTmp=currentSizeImage.width*numColonne+Sizes.mmTOpxByDPI(4*20,dpi)+Sizes.mmTOpxByDPI((20)*(numColonne-1),dpi);
		// Converting each term to px separately can round past the image size. The total is
		// rebuilt, and if it no longer fits the section is shrunk by 1 px, only once.
		if(wTmp>sizeImage.width){
			currentSizeImage.width--;
		}
		int hTmp=currentSizeImage.height*numRighe+Sizes.mmTOpxByDPI(4*20,dpi)+Sizes.mmTOpxByDPI((20)*(numRighe-1),dpi);
		if(hTmp>sizeImage.height){
			currentSizeImage.height--;
		}
		return currentSizeImage;
	}

}
