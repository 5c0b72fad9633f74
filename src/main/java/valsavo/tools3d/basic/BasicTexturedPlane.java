/*
 * Builds a flat textured rectangle from an ImageInfos3D. The image is first padded up to
 * power-of-two dimensions. A quad centred on the origin takes the 3D width and height. Its texture
 * coordinates cover only the part of the padded texture that holds the original pixels. The
 * constructor computes the padded image once and hands the same one to both createGeometry and
 * createAppearance, which must agree on it.
 */
package valsavo.tools3d.basic;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Dimension;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;

public class BasicTexturedPlane extends Shape3D {

	
	private float size = 0.3f;

	
	/**
	 * creazione del piano da una immagine
	 * 
	 * @param imageInfo
	 */
	public BasicTexturedPlane(ImageInfos3D imageInfo) {

		GenericImage powOfTwoTexture = null;
		// Only a warning: construction goes on, and TextureLoaderImproved then uses whatever
		// observer is currently set.
		if (TextureLoaderImproved.getImageObserver() == null) {
			System.out.println("call NewTextureLoader.setImageObserver()");
		}

		//converto l'immagine in una che sia potenza di due per poterla trasformare in texture
		powOfTwoTexture = convertToPowerOfTwoTexture(imageInfo.getImage());

		setGeometry(createGeometry(imageInfo,powOfTwoTexture));

		setAppearance(createAppearance(imageInfo,powOfTwoTexture));

	}
	

	Geometry createGeometry(ImageInfos3D imageInfo,GenericImage powOfTwoTexture) {
		// we need a squared area of texture as geometric representation of the
		// plane
		float deltaX = imageInfo.getWidth3D()/2;
		float deltaY = imageInfo.getHeight3D()/2;

		QuadArray plane = new QuadArray(4, GeometryArray.COORDINATES
				| GeometryArray.TEXTURE_COORDINATE_2);

		// Vertices run top-left, bottom-left, bottom-right, top-right in the z=0 plane, so the
		// quad spans width3D by height3D around the origin.
		Point3f p = new Point3f(-deltaX, deltaY, 0.0f);
		plane.setCoordinate(0, p);
		p.set(-deltaX, -deltaY, 0.0f);
		plane.setCoordinate(1, p);
		p.set(deltaX, -deltaY, 0.0f);
		plane.setCoordinate(2, p);
		p.set(deltaX, deltaY, 0.0f);
		plane.setCoordinate(3, p);


		float textureWidth = 1.0f;
		float textureHeight = 1.0f;

		// These are the fractions of the padded texture covered by the real image; for example, a
		// 300 px wide image padded to 512 gives 300/512 ≈ 0.586.
		textureWidth = (float)imageInfo.getImage().getWidth() / (float)powOfTwoTexture.getWidth();
		textureHeight = (float)imageInfo.getImage().getHeight() / (float)powOfTwoTexture.getHeight();



		// Each vertex gets the matching corner of that region, which starts at texture origin
		// (0,0) to match the bottom-left placement made by convertToPowerOfTwoTexture.
		Point2f q = new Point2f(0.0f, textureHeight);
		plane.setTextureCoordinate(0, q);
		q.set(0.0f, 0.0f);
		plane.setTextureCoordinate(1, q);
		q.set(textureWidth, 0.0f);
		plane.setTextureCoordinate(2, q);
		q.set(textureWidth, textureHeight);
		plane.setTextureCoordinate(3, q);

		return plane;
	}


	Appearance createAppearance(ImageInfos3D imageInfo,GenericImage powOfTwoTexture) {
		//creazione della texture dall'immagine powOfTwo
		TextureLoader loader = new TextureLoaderImproved(powOfTwoTexture.getBufferedImage());
		ImageComponent2D image = loader.getImage();

		return createAppearance(image);

	}


	Appearance createAppearance(ImageComponent2D image) {
		Appearance appear = new Appearance();
		Texture2D texture = null;


		if (image == null) {
			System.out.println("load failed for texture: ");
		}

		System.out.println("Image width  = " + image.getWidth());
		System.out.println("Image height = " + image.getHeight());

		// The texture is sized from the loaded image, whose sides are already powers of two after
		// padding.
		texture = new Texture2D(Texture.BASE_LEVEL, Texture.RGB, image
				.getWidth(), image.getHeight());
		texture.setImage(0, image);
		texture.setMagFilter(12);
		texture.setEnable(true);


		Material material = new Material();
		appear.setMaterial(material);
		appear.setTexture(texture);

		return appear;
	}





	//Converte l'immagine in ingresso in una immagine le cui dimensioni siano potenze di due
	//l'anteprima sarà allineata in basso a sinistra
	private GenericImage convertToPowerOfTwoTexture(GenericImage image){
		GenericImage result = null;

		//Creazione di una nuova immagine power2
		Dimension dimResult = new Dimension(image.getDimension());

		// A non-integer log2 means the side is not a power of two, so it is raised to the next
		// one: 300 gives log2 ≈ 8.23, hence 2^9 = 512, while 256 gives exactly 8 and is kept.
		double dblTmp = log2(dimResult.width);
		if( dblTmp != (int) dblTmp) {
			dimResult.width = (int) Math.pow(2, (int)dblTmp+1);
		}

		dblTmp = log2(dimResult.height);
		if( dblTmp != (int) dblTmp) {
			dimResult.height = (int) Math.pow(2, (int)dblTmp+1);
		}

		// The padded image keeps the source image's getNumLivelli value.
		result = GenericImageFactory.buildGenericImage(dimResult.width, dimResult.height, image.getNumLivelli());

		//disegno l'immagine originaria in tale nuova texture in basso a sinistra
		result.DrawImage(image, 0, result.getHeight()-image.getHeight());

		return result;
	}

	private static double log2(double num){
		return (Math.log(num)/Math.log(2));
	} 
}
