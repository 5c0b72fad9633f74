package valsavo.tools3d.basic;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.net.URL;

import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;

/*
 Classe utility per funzioni generiche 3d relative allo studio.
 */

public class Tools3DUtils {

    /**
     * Costruiamo un'ombra per l'effetto su un immagine che e' stata piegata o tagliata
     *
     * @param srcImage
     * @param buildOnWidth
     * @return
     */
    public static GenericImage buildOmbraPiegatura(GenericImage srcImage, boolean buildOnWidth) {
        // crea ombra
        final int lunghezzaEffetto = 15; // =lunghezza strisce ombra
        // The transparency value is passed to getShadowMask together with the strip length, and
        // both orientations use it the same way.
        final int trasparenzaEffeto = 75;
        GenericImage ombra;
        GenericImage imgEffettoPiegatura; // = effetto su bordo

        // The mask is built 2 * 15 = 30 px longer than the matching side of the source and 15 / 3
        // = 5 px thick (integer division). The centred crop then removes 15 px from each end. A
        // 200 px wide source gives a 230 x 5 mask, cropped from x = 15 back to 200 x 5.
        if (buildOnWidth) {
            // ombra sull'altezza
            imgEffettoPiegatura = GenericImageFactory.buildGenericImage(
                    srcImage.getWidth() + lunghezzaEffetto * 2, lunghezzaEffetto / 3, 3);
            ombra = imgEffettoPiegatura.getShadowMask(lunghezzaEffetto, trasparenzaEffeto);
            // centriamo l'ombra
            ombra = ombra.getSubimage((ombra.getWidth() - srcImage.getWidth()) / 2, 0, srcImage.getWidth(), ombra.getHeight());
            //prendiamo un singolo layer 
            ombra = ombra.grayScaleSingleLayer();
            //filliamo di nero e utilizziamo l'ombra come trasparenza
            imgEffettoPiegatura = GenericImageFactory.buildGenericImage(ombra.getWidth(), ombra.getHeight(), 3);
            // The fill is solid black and the gray mask becomes the alpha, so the mask alone
            // decides how dark each pixel of the edge looks.
            imgEffettoPiegatura.fill(Color.BLACK);
            imgEffettoPiegatura = imgEffettoPiegatura.addTrasparencyMask(ombra);
        } else {
            // orizzontale
            imgEffettoPiegatura = GenericImageFactory.buildGenericImage(
                    lunghezzaEffetto / 3, srcImage.getHeight() + lunghezzaEffetto * 2, 3);
            ombra = imgEffettoPiegatura.getShadowMask(lunghezzaEffetto, trasparenzaEffeto);
            // centriamo l'ombra
            ombra = ombra.getSubimage(0, (ombra.getHeight() - srcImage.getHeight()) / 2, ombra.getWidth(), srcImage.getHeight());
            //prendiamo un singolo layer 
            ombra = ombra.grayScaleSingleLayer();
            //filliamo di nero e utilizziamo l'ombra come trasparenza
            imgEffettoPiegatura = GenericImageFactory.buildGenericImage(ombra.getWidth(), ombra.getHeight(), 3);
            imgEffettoPiegatura.fill(Color.BLACK);
            imgEffettoPiegatura = imgEffettoPiegatura.addTrasparencyMask(ombra);
        }

        return imgEffettoPiegatura;
    }

    /**
     * Costruisce una tessitura come Texture2D prendendo il dato da un certo pathForTexture 
     *
     * @param pathForTexture
     * @return
     */
    public static Texture2D buildTexture(Object theTallingClass, String pathForTexture) {
        //recuperiamo il classloader con il quale prendere le cose del class path...
        ClassLoader cl = theTallingClass.getClass().getClassLoader();
        //prendiamo l'url della texture 
        URL url = cl.getResource(pathForTexture);
        // The URL comes from the class loader of the object's runtime class, so pathForTexture is
        // a classpath resource name resolved from the classpath root, not from that class's
        // package.
        TextureLoader loader = new TextureLoader(url, null);
        //carichiamo la texture sotto forma di immagine
        ImageComponent2D image = loader.getImage();
        if (image == null) {
            System.out.println("Failed to load the file: " + pathForTexture);
            return null;
        }

        // creiamo la texture e ne inseriamo l'immagine
        Texture2D texture = new Texture2D(Texture.BASE_LEVEL, Texture.RGBA, image.getWidth(), image.getHeight());
        // Level 0 is the base level declared by Texture.BASE_LEVEL, and the texture size is taken
        // from the loaded image.
        texture.setImage(0, image);

        return texture;
    }

}
