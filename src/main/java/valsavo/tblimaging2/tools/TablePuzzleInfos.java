/*
 * Holds a puzzle table's location, an optional child puzzle id, a background message and five
 * boolean flags, and converts them to and from XML. toXmlString always writes the booleans but
 * writes location, idChildPuzzle and backgroundMessage only when they are non-null. The Node
 * constructor reads those same element names and keeps the field defaults for any that are
 * missing. tmpOldSizePX is neither written nor read.
 */
package valsavo.tblimaging2.tools;

import java.awt.Dimension;
import java.awt.Rectangle;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class TablePuzzleInfos {

    
    /**
     * Null unless it is set directly or read from XML; isDorso dereferences it when
     * usedOnlyForText is true.
     */
    public Rectangle location;
    public boolean tableDisabled = false;
    public String backgroundMessage = null;
    public boolean usedOnlyForText = false;
    public boolean editTextSenzaFormattazione = false;
    /**
     * Unlike the other flags, this one defaults to true. Because toXmlString always writes it, an
     * explicit false still survives being written and read back.
     */
    public boolean semitrasparente = true;
    public boolean puzzleRemovable = false;

    /**
     * Null means there is no child puzzle, and in that case the element is not written.
     */
    public Integer idChildPuzzle = null;


    //campo ausiliario per salvare temporaneamente le dimensioni
    public Dimension tmpOldSizePX = null;
    
    public TablePuzzleInfos(){
    }
    
    /**
     * A missing element keeps the field default: semitrasparente true, the other flags false, the
     * rest null. An element that is present but empty has no first child and throws, except
     * backgroundMessage, which then reads as an empty string. location
     * needs all four of x, y, w and h as integers, or Integer.valueOf throws.
     */
    public TablePuzzleInfos(Node n){
        
        Node tmpNode = xmlUtilities.retrieveChildNode(n, "location");
        if (tmpNode != null) {
            String strTmp;
            int x,y,w,h;
            strTmp = xmlUtilities.retrieveChildNodeStringValue(tmpNode, "x");
            x = Integer.valueOf(strTmp);
            strTmp = xmlUtilities.retrieveChildNodeStringValue(tmpNode, "y");
            y = Integer.valueOf(strTmp);
            strTmp = xmlUtilities.retrieveChildNodeStringValue(tmpNode, "w");
            w = Integer.valueOf(strTmp);
            strTmp = xmlUtilities.retrieveChildNodeStringValue(tmpNode, "h");
            h = Integer.valueOf(strTmp);
            this.location = new Rectangle(x, y, w, h);
        }
        
        tmpNode = xmlUtilities.retrieveChildNode(n, "backgroundMessage");  
        if(tmpNode != null){
           this.backgroundMessage = tmpNode.getFirstChild() != null ? tmpNode.getFirstChild().getNodeValue() : "";
        }
        
        tmpNode = xmlUtilities.retrieveChildNode(n, "idChildPuzzle");  
        if(tmpNode != null){
           // Integer.parseInt throws NumberFormatException on text that is not an integer, such as
           // "12a".
           this.idChildPuzzle = Integer.parseInt(tmpNode.getFirstChild().getNodeValue());
        }
        
        tmpNode = xmlUtilities.retrieveChildNode(n, "tableDisabled");  
        if(tmpNode != null){
           // Boolean.valueOf returns true only for "true" ignoring case, so text such as "yes" or
           // "1" reads as false without any error; the same rule applies to the flags below.
           this.tableDisabled = Boolean.valueOf(tmpNode.getFirstChild().getNodeValue());
        }
        
        tmpNode = xmlUtilities.retrieveChildNode(n, "usedOnlyForText");  
        if(tmpNode != null){
           this.usedOnlyForText = Boolean.valueOf(tmpNode.getFirstChild().getNodeValue());
        }
        
        tmpNode = xmlUtilities.retrieveChildNode(n, "editTextSenzaFormattazione");  
        if(tmpNode != null){
           this.editTextSenzaFormattazione = Boolean.valueOf(tmpNode.getFirstChild().getNodeValue());
        }
        
        tmpNode = xmlUtilities.retrieveChildNode(n, "semitrasparente");  
        if (tmpNode != null) {
            this.semitrasparente = Boolean.valueOf(tmpNode.getFirstChild().getNodeValue());
        }

        tmpNode = xmlUtilities.retrieveChildNode(n, "puzzleRemovable");
        if (tmpNode != null) {
            this.puzzleRemovable = Boolean.valueOf(tmpNode.getFirstChild().getNodeValue());
        }
    }

    /**
     * With only usedOnlyForText set and the other fields left at their defaults, the output is
     * "<TablePuzzleInfos><tableDisabled>false</tableDisabled><usedOnlyForText>true</usedOnlyForText>"
     * followed by the remaining three flags and the closing tag.
     */
    public String toXmlString() {
        String result = "<TablePuzzleInfos>";

        if (this.location != null) {
            result += "<location>";
            result += "<x>" + this.location.x + "</x>";
            result += "<y>" + this.location.y + "</y>";
            result += "<w>" + this.location.width + "</w>";
            result += "<h>" + this.location.height + "</h>";
            result += "</location>";
        }

        if(this.idChildPuzzle != null){
            result += "<idChildPuzzle>" + this.idChildPuzzle + "</idChildPuzzle>";
        }

        if (this.backgroundMessage != null) {
            // Only the message is escaped, because every other value written is a number or a
            // boolean.
            result += "<backgroundMessage>" + escapeXml(this.backgroundMessage) + "</backgroundMessage>";
        }

        result += "<tableDisabled>" + this.tableDisabled + "</tableDisabled>";
        result += "<usedOnlyForText>" + this.usedOnlyForText + "</usedOnlyForText>";
        result += "<editTextSenzaFormattazione>" + this.editTextSenzaFormattazione + "</editTextSenzaFormattazione>";
        result += "<semitrasparente>" + this.semitrasparente + "</semitrasparente>";
        result += "<puzzleRemovable>" + this.puzzleRemovable + "</puzzleRemovable>";
        
        result += "</TablePuzzleInfos>";

        return result;
    }

    //evita che caratteri speciali nel testo rompano l'xml
    private static String escapeXml(String s) {
        // "&" must be replaced first, or the "&lt;" made next would turn into "&amp;lt;". Example:
        // "a<b&c" becomes "a&lt;b&amp;c". Quotes need no escaping inside element text.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public boolean isDorso() {
        // The && stops before location is read when usedOnlyForText is false. Otherwise location
        // must be non-null with a non-zero width, or the int division throws ArithmeticException.
        // The division truncates, so width 100 with height 550 gives 5 and returns true, while
        // height 499 gives 4 and returns false.
        if (this.usedOnlyForText && this.location.height / this.location.width >= 5) {
            return true;
        } else {
            return false;
        }
    }
    
}
