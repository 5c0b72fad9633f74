package valsavo.tblimaging2.tools;

import java.awt.Rectangle;
import java.io.IOException;

import javax.swing.text.View;

/**
 * Base for writers that turn a text View region into vector output. Subclasses supply the SVG
 * output path, the drawing and a copy of themselves. imgIndex starts at 0 and idPuzzleChild at
 * null.
 */
public abstract class ListenerForMontaggioTestoInVettoriale {

    static public String DIR_NAME_IN_ALBUM_PATH = "vectors";
    static public String SEPARATOR_PAGE_IMAGE_INDEX = "__";
    private int imgIndex;  //indica la posizione dell'immagine (0,1,2...)
    //indica l'id dell'oggetto puzzle figlio nel caso che si stia editando un figlio
    private Integer idPuzzleChild = null;

    public int getImgIndex() {
        return imgIndex;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    public ListenerForMontaggioTestoInVettoriale() {
    }

    public abstract String getSvgOutputPathForTableRichText();

    public abstract void creaVettorialeFromView(View view, int x, int y, int width, int height, float scale) throws IOException;

    public abstract ListenerForMontaggioTestoInVettoriale duplicate();
    
    //serve per tagliare solo quel rect, questa variabile è ausiliare
    public Rectangle minimumRectForCut = null;

    public Integer getIdPuzzleChild() {
        return idPuzzleChild;
    }

    public void setIdPuzzleChild(Integer idPuzzleChild) {
        this.idPuzzleChild = idPuzzleChild;
    }
}
