/*
 * Describes one item laid out on a table: its label, position and size in millimetres, optional
 * plain and rich text, imported file name, rotation angle, type and serigraphy flag. Only label,
 * position and size are set by the constructor; the rest start as null, false or 0.0 until their
 * setters run. isVertical and toString both read sizeMM, and toString also reads positionMM, so
 * those must not be null when these methods are called.
 */
package valsavo.commonsapp;

import java.awt.Dimension;
import java.awt.Point;

public class TableItemInfoFromXml {
    
    private String etichetta;
    /**
     * Point and Dimension hold ints, so position and size are whole millimetres.
     */
    private Point positionMM;
    private Dimension sizeMM;
    private String text;
    private String richTextDocument;
    private String fileNameImported;
    /**
     * Starts at 0.0 until setAngleRotationInRadiant is called.
     */
    private double angleRotationInRadiant;  
    private boolean forSerigraphy;
    private String type;
    
    public TableItemInfoFromXml(String etichetta, Point positionMM, Dimension sizeMM) {
        this.etichetta=etichetta;
        this.positionMM=positionMM;        
        this.sizeMM=sizeMM;        
    }
    
    /**
     * Builds label, position and size, and adds the plain text in brackets only when it is not
     * null. For example, label A at (10,20) with size 30x40 gives
     * A,positionMM=java.awt.Point[x=10,y=20],sizeMM=java.awt.Dimension[width=30,height=40].
     */
    @Override
    public String toString() {
        String result = "";
        result += etichetta+",positionMM="+positionMM.toString()+",sizeMM="+sizeMM.toString();        
        if(text!=null) {
            result += "["+text+"]";
        }        
        return result;
    }
    
    /**
     * Counts as vertical only when height exceeds width by more than 9 mm. With width 100, height
     * 109 gives false (109 < 109 fails), while height 110 gives true; near-square items are
     * treated as not vertical.
     */
    public boolean isVertical() {
        int tolleranzaMM = 9;
        boolean result = this.sizeMM.width+tolleranzaMM<this.sizeMM.height;
        
        return result;
    } 
    
    
    public Dimension getSizeMM() {
        return sizeMM;
    }

    public void setSizeMM(Dimension sizeMM) {
        this.sizeMM = sizeMM;
    }

    public Point getPositionMM() {
        return positionMM;
    }

    public void setPositionMM(Point positionMM) {
        this.positionMM = positionMM;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEtichetta() {
        return etichetta;
    }

    public void setEtichetta(String etichetta) {
        this.etichetta = etichetta;
    }

    public String getRichTextDocument() {
        return richTextDocument;
    }

    public void setRichTextDocument(String richTextDocument) {
        this.richTextDocument = richTextDocument;
    }

    public String getFileNameImported() {
        return fileNameImported;
    }

    public void setFileNameImported(String fileNameImported) {
        this.fileNameImported = fileNameImported;
    }

    public double getAngleRotationInRadiant() {
        return angleRotationInRadiant;
    }

    public void setAngleRotationInRadiant(double angleRotationInRadiant) {
        this.angleRotationInRadiant = angleRotationInRadiant;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isForSerigraphy() {
        return forSerigraphy;
    }

    public void setForSerigraphy(boolean forSerigraphy) {
        this.forSerigraphy = forSerigraphy;
    }
    
    
    
}
