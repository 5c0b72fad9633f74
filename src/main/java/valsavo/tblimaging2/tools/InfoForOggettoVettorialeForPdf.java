/*
 * Describes one object placed on a tavolozza for PDF output: its position, display and real sizes,
 * rotation, a text flag, border options, an optional cut rectangle, a user colour and a layout id.
 * toXmlString writes it as a "vettoriale" element and the Node constructor rebuilds it from one.
 * Optional values are written only when they differ from their defaults, and the parser leaves
 * those defaults in place when an element is absent, so a round trip keeps them. handleForPdfLib
 * is never serialised and is set only through its setter.
 */
package valsavo.tblimaging2.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

//this class are created to save txt objects too

public class InfoForOggettoVettorialeForPdf {
    
    private String imagePath;
    private int xInTavolozza_PX;
    private int yInTavolozza_PX;
    /**
     * -1 until setHandleForPdfLib is called; because XML ignores it, every object built from a
     * Node starts at -1.
     */
    private int handleForPdfLib=-1;
    private double angleRotationInRadians;
    private Dimension sizeInTavolozzaPX;
    private boolean isTesto;
    private Dimension imageRealSizeInTavolozzaPX;
    /**
     * -1 means no border. toXmlString writes the width only when it is above 0, so a width of 0
     * comes back as -1 after a round trip.
     */
    private int borderWidthPX=-1;
    private boolean isRoundedBorder=false;
    private boolean isRettangoloPieno=false;
    private Rectangle minimumRectForCutTesto=null;
    private Color coloreSceltoFromUser=null;
    private String idFromSvgLayout=null;

    /**
     * The cut rectangle, colour, id and PDF handle keep their defaults here and must be set
     * through their setters.
     */
    public InfoForOggettoVettorialeForPdf(String imagePath, int xInTavolozza_PX, int yInTavolozza_PX, double angleRotationInRadians, Dimension sizeInTavolozzaPX, boolean isTesto, Dimension imageRealSizeInTavolozzaPX, int borderWidthPX, boolean isRoundedBorder, boolean isRettangoloPieno) {
        this.imagePath = imagePath;
        this.xInTavolozza_PX = xInTavolozza_PX;
        this.yInTavolozza_PX = yInTavolozza_PX;
        this.angleRotationInRadians = angleRotationInRadians;
        this.sizeInTavolozzaPX = sizeInTavolozzaPX;
        this.imageRealSizeInTavolozzaPX = imageRealSizeInTavolozzaPX;
        this.isTesto = isTesto;
        this.borderWidthPX = borderWidthPX;
        this.isRoundedBorder = isRoundedBorder;
        this.isRettangoloPieno = isRettangoloPieno;
    }

    
    public InfoForOggettoVettorialeForPdf(Node currVectorNode) {
        // These core values are required: Integer.parseInt throws NumberFormatException if the
        // text is null or not a number, and Double.parseDouble below throws on null or malformed
        // text.
        xInTavolozza_PX = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "x"));
        yInTavolozza_PX = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "y"));
        int w = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "w"));
        int h = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "h"));
        sizeInTavolozzaPX = new Dimension(w, h);
        int imageRealW = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "imageRealW"));
        int imageRealH = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "imageRealH"));
        imageRealSizeInTavolozzaPX = new Dimension(imageRealW, imageRealH);
        angleRotationInRadians = Double.parseDouble(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "angleRotationInRadians"));
        // The path and, further down, the layout id are stored exactly as returned, so they may be
        // null.
        imagePath = xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "imagePath");
        // Boolean.valueOf on null or any text other than "true" (in any case) gives false, so a
        // missing isTesto means not text.
        isTesto = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "isTesto"));
        String tmp = xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "borderWidthPX");
        // A missing value keeps the -1 default, which means no border.
        if(tmp!=null) borderWidthPX = Integer.parseInt(tmp);
        tmp = xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "isRoundedBorder");
        if(tmp!=null) isRoundedBorder = Boolean.valueOf(tmp);
        tmp = xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "isRettangoloPieno");
        if(tmp!=null) isRettangoloPieno = Boolean.valueOf(tmp);
        
        // Once the parent element is present, all four children are required, and each one is
        // parsed with Integer.parseInt.
        Node minimumRectForCutTestoNode = xmlUtilities.retrieveChildNode(currVectorNode , "minimumRectForCutTesto");
        if(minimumRectForCutTestoNode!=null) {
            String strTmp = xmlUtilities.retrieveChildNodeStringValue(minimumRectForCutTestoNode, "x");
            int x = Integer.parseInt(strTmp);
            strTmp = xmlUtilities.retrieveChildNodeStringValue(minimumRectForCutTestoNode, "y");
            int y = Integer.parseInt(strTmp);
            strTmp = xmlUtilities.retrieveChildNodeStringValue(minimumRectForCutTestoNode, "width");
            int width = Integer.parseInt(strTmp);
            strTmp = xmlUtilities.retrieveChildNodeStringValue(minimumRectForCutTestoNode, "height");
            int height = Integer.parseInt(strTmp);
            
            minimumRectForCutTesto = new Rectangle(x,y,width,height);
        }
        tmp = xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "coloreSceltoFromUser");
        // The colour is stored as the int from getRGB, and new Color(int) forces alpha to 255.
        // Opaque red goes out as -65536 and comes back as the same red, but any transparency is
        // lost.
        if(tmp!=null) coloreSceltoFromUser = new Color(Integer.parseInt(tmp));
        idFromSvgLayout =  xmlUtilities.retrieveChildNodeStringValue(currVectorNode, "idFromSvgLayout");
    }
    
    public String toXmlString() {
        // sizeInTavolozzaPX and imageRealSizeInTavolozzaPX are read without a null check, so both
        // must be set before this is called.
        String strXml = "<vettoriale>";
        strXml+="<imagePath>"+imagePath+"</imagePath>";
        strXml+="<x>"+xInTavolozza_PX+"</x>";
        strXml+="<y>"+yInTavolozza_PX+"</y>";
        // Double's string form is what Double.parseDouble reads back, so the angle survives the
        // round trip unchanged.
        strXml+="<angleRotationInRadians>"+angleRotationInRadians+"</angleRotationInRadians>";
        strXml+="<w>"+sizeInTavolozzaPX.width+"</w>";
        strXml+="<h>"+sizeInTavolozzaPX.height+"</h>";
        strXml+="<imageRealW>"+imageRealSizeInTavolozzaPX.width+"</imageRealW>";
        strXml+="<imageRealH>"+imageRealSizeInTavolozzaPX.height+"</imageRealH>";
        strXml+="<isTesto>"+isTesto+"</isTesto>";
        // The two flags below are written only when true. An absent element reads back as false,
        // and a width of 0 or less is omitted.
        if(borderWidthPX>0) strXml+="<borderWidthPX>"+borderWidthPX+"</borderWidthPX>";
        if(isRoundedBorder) strXml+="<isRoundedBorder>"+isRoundedBorder+"</isRoundedBorder>";
        if(isRettangoloPieno) strXml+="<isRettangoloPieno>"+isRettangoloPieno+"</isRettangoloPieno>";
        if(minimumRectForCutTesto!=null)
            strXml += "<minimumRectForCutTesto><x>"+String.valueOf(minimumRectForCutTesto.x)+"</x>"
                    + "<y>"+String.valueOf(minimumRectForCutTesto.y)+"</y>"
                    + "<width>"+String.valueOf(minimumRectForCutTesto.width)+"</width>"
                    + "<height>"+String.valueOf(minimumRectForCutTesto.height)+"</height>"
                    + "</minimumRectForCutTesto>";
        if(coloreSceltoFromUser!=null)
            strXml += "<coloreSceltoFromUser>"+coloreSceltoFromUser.getRGB()+"</coloreSceltoFromUser>";
        if(idFromSvgLayout!=null)
            strXml += "<idFromSvgLayout>"+idFromSvgLayout+"</idFromSvgLayout>";
        strXml+="</vettoriale>";
        return strXml;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getxInTavolozza_PX() {
        return xInTavolozza_PX;
    }

    public void setxInTavolozza_PX(int xInTavolozza_PX) {
        this.xInTavolozza_PX = xInTavolozza_PX;
    }

    public int getyInTavolozza_PX() {
        return yInTavolozza_PX;
    }

    public void setyInTavolozza_PX(int yInTavolozza_PX) {
        this.yInTavolozza_PX = yInTavolozza_PX;
    }

    public int getHandleForPdfLib() {
        return handleForPdfLib;
    }

    public void setHandleForPdfLib(int handleForPdfLib) {
        this.handleForPdfLib = handleForPdfLib;
    }

    public double getAngleRotationInRadians() {
        return angleRotationInRadians;
    }

    public void setAngleRotationInRadians(double angleRotationInRadians) {
        this.angleRotationInRadians = angleRotationInRadians;
    }

    public Dimension getSizeInTavolozzaPX() {
        // This returns the stored Dimension itself, so a caller that changes it changes this
        // object's size.
        return sizeInTavolozzaPX;
    }

    public void setSizeInTavolozzaPX(Dimension sizeInTavolozzaPX) {
        this.sizeInTavolozzaPX = sizeInTavolozzaPX;
    }
    
    public boolean isIsTesto() {
        return isTesto;
    }

    public void setIsTesto(boolean isTesto) {
        this.isTesto = isTesto;
    }

    public Dimension getImageRealSizeInTavolozzaPX() {
        // Like the display size, this returns the stored instance rather than a copy.
        return imageRealSizeInTavolozzaPX;
    }

    public void setImageRealSizeInTavolozzaPX(Dimension imageRealSizeInTavolozzaPX) {
        this.imageRealSizeInTavolozzaPX = imageRealSizeInTavolozzaPX;
    }

    public int getBorderWidthPX() {
        return borderWidthPX;
    }

    public void setBorderWidthPX(int borderWidthPX) {
        this.borderWidthPX = borderWidthPX;
    }

    public boolean isIsRoundedBorder() {
        return isRoundedBorder;
    }

    public void setIsRoundedBorder(boolean isRoundedBorder) {
        this.isRoundedBorder = isRoundedBorder;
    }

    public boolean isIsRettangoloPieno() {
        return isRettangoloPieno;
    }

    public void setIsRettangoloPieno(boolean isRettangoloPieno) {
        this.isRettangoloPieno = isRettangoloPieno;
    }

    public Rectangle getMinimumRectForCutTesto() {
        return minimumRectForCutTesto;
    }

    public void setMinimumRectForCutTesto(Rectangle minimumRectForCutTesto) {
        this.minimumRectForCutTesto = minimumRectForCutTesto;
    }

    public Color getColoreSceltoFromUser() {
        return coloreSceltoFromUser;
    }

    public void setColoreSceltoFromUser(Color coloreSceltoFromUser) {
        this.coloreSceltoFromUser = coloreSceltoFromUser;
    }

    public String getIdFromSvgLayout() {
        return idFromSvgLayout;
    }

    public void setIdFromSvgLayout(String idFromSvgLayout) {
        this.idFromSvgLayout = idFromSvgLayout;
    }

    
}
