/*
 * Holds the layout of a strip of side text: the text, its maximum width and height, its x position
 * and starting y in pixels, the DPI, optional page numbering, an optional pages-per-register count
 * and an optional nested list. It converts to and from XML. The Node constructor reads the child
 * elements that toXmlString writes, so both must keep the same element names. The XML root name is
 * a static shared by all instances.
 */
package valsavo.tblimaging2.tools;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class InfoStrisciaLaterale {
    
    /**
     * Static and changeable through setXML_NODE_NAME, so a change alters the root tag written by
     * every instance.
     */
    private static String XML_NODE_NAME = "InfoStrisciaLaterale";
    
    private int maxLarghezzaPerInfoLateralePX;
    private int maxAltezzaPerInfoLateralePX;
    private int xForInfoLateraliPX;
    private int startingYForInfoLaterali_PX;
    /**
     * The first constructor stores this value as given, with no default; only the Node constructor
     * falls back to 200.
     */
    private int DPI;
    private String textToDraw;
    private boolean addNumerazionePagina=false;
    /**
     * Null means unset; toXmlString then writes no element for it, and reading that XML leaves it
     * null again.
     */
    private Integer numOfPagesPerRegistro=null;
    
    /**
     * Optional nested data; null leaves its element out of the XML.
     */
    private ListaInfoExtraPerBatchPackaging infoForFogliPerPackagingPerBatch;
    
    
    /**
     * Sets only the text, DPI and geometry. Page numbering stays false, the page count null and
     * the nested list null until their setters are called.
     */
    public InfoStrisciaLaterale(String textToDraw,int DPI, int maxLarghezzaPerInfoLateralePX, 
            int maxAltezzaPerInfoLateralePX, int xForInfoLateraliPX, int startingYForInfoLaterali_PX) {
        this.textToDraw=textToDraw;
        this.DPI = DPI;
        this.maxLarghezzaPerInfoLateralePX = maxLarghezzaPerInfoLateralePX;
        this.maxAltezzaPerInfoLateralePX = maxAltezzaPerInfoLateralePX;
        this.xForInfoLateraliPX=xForInfoLateraliPX;
        this.startingYForInfoLaterali_PX = startingYForInfoLaterali_PX;
    }

    /**
     * A null from retrieveChildNodeStringValue is treated here as a missing element, so textToDraw
     * is null when its element is absent.
     */
    public InfoStrisciaLaterale(Node node) {
        this.textToDraw=xmlUtilities.retrieveChildNodeStringValue(node, "textToDraw");
        // The four geometry values are required; a value that is not a number throws
        // NumberFormatException.
        maxLarghezzaPerInfoLateralePX = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node, "maxLarghezzaPerInfoLateralePX"));
        maxAltezzaPerInfoLateralePX = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node, "maxAltezzaPerInfoLateralePX"));
        xForInfoLateraliPX=Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node, "xForInfoLateraliPX"));
        startingYForInfoLaterali_PX = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node, "startingYForInfoLaterali_PX"));
        // A missing DPI reads as 200. toXmlString writes DPI only when above zero, so 0 or a
        // negative value reads back as 200.
        String tmp = xmlUtilities.retrieveChildNodeStringValue(node, "DPI");
        if(tmp!=null)
            DPI = Integer.parseInt(tmp);
        else DPI=200;
        // Optional values keep their defaults when absent: addNumerazionePagina false,
        // numOfPagesPerRegistro null.
        tmp = xmlUtilities.retrieveChildNodeStringValue(node, "addNumerazionePagina");
        if(tmp!=null)
            addNumerazionePagina = Boolean.valueOf(tmp);
        tmp = xmlUtilities.retrieveChildNodeStringValue(node, "numOfPagesPerRegistro");
        // Integer.valueOf throws NumberFormatException on text that is not a number, as the
        // required fields do.
        if(tmp!=null) numOfPagesPerRegistro = Integer.valueOf(tmp);
        // toXmlString appends the list's own toXml output, so that output must use this element
        // name for a round trip to restore the list.
        Node tmpNode = xmlUtilities.retrieveChildNode(node, "InfoForFogliPerPackagingPerBatch");
        if(tmpNode!=null) {
            infoForFogliPerPackagingPerBatch = new ListaInfoExtraPerBatchPackaging(tmpNode);
        }
    }
    
    
    public String toXmlString() {
        // Builds the XML by string concatenation with no declaration, so the result is a fragment
        // that can be embedded in a larger document.
        String strXml = "<"+XML_NODE_NAME+">";
        // Only the free text is escaped; every other value written is a number or a boolean and
        // needs no escaping.
        strXml+="<textToDraw>"+escapeXmlText(textToDraw)+"</textToDraw>";
        strXml+="<maxLarghezzaPerInfoLateralePX>"+maxLarghezzaPerInfoLateralePX+"</maxLarghezzaPerInfoLateralePX>";
        strXml+="<maxAltezzaPerInfoLateralePX>"+maxAltezzaPerInfoLateralePX+"</maxAltezzaPerInfoLateralePX>";
        strXml+="<xForInfoLateraliPX>"+xForInfoLateraliPX+"</xForInfoLateraliPX>";
        strXml+="<startingYForInfoLaterali_PX>"+startingYForInfoLaterali_PX+"</startingYForInfoLaterali_PX>";
        if(DPI>0)
            strXml+="<DPI>"+DPI+"</DPI>";
        if(numOfPagesPerRegistro!=null)
            strXml += "<numOfPagesPerRegistro>"+numOfPagesPerRegistro+"</numOfPagesPerRegistro>";
        // Written only when true; an absent element reads back as false.
        if(addNumerazionePagina)
            strXml += "<addNumerazionePagina>"+addNumerazionePagina+"</addNumerazionePagina>";
        // The nested list writes its own markup; the Node constructor finds it by the element name
        // InfoForFogliPerPackagingPerBatch.
        if(infoForFogliPerPackagingPerBatch!=null)
            strXml += infoForFogliPerPackagingPerBatch.toXml();
        strXml +="</"+XML_NODE_NAME+">";
        return strXml;
    }

    

    /**
     * Escapes the three characters that cannot appear raw in element text. Quotes are left as they
     * are, since the text never goes into an attribute.
     */
    private static String escapeXmlText(String s) {
        if(s==null)
            return null;
        // The ampersand is replaced first so the entities added for the angle brackets are not
        // escaped again. Example: "a<b&c" becomes "a&lt;b&amp;c", where the reverse order would
        // give "a&amp;lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public int getMaxLarghezzaPerInfoLateralePX() {
        return maxLarghezzaPerInfoLateralePX;
    }

    public void setMaxLarghezzaPerInfoLateralePX(int maxLarghezzaPerInfoLateralePX) {
        this.maxLarghezzaPerInfoLateralePX = maxLarghezzaPerInfoLateralePX;
    }

    public int getxForInfoLateraliPX() {
        return xForInfoLateraliPX;
    }

    public void setxForInfoLateraliPX(int xForInfoLateraliPX) {
        this.xForInfoLateraliPX = xForInfoLateraliPX;
    }

    public int getStartingYForInfoLaterali_PX() {
        return startingYForInfoLaterali_PX;
    }

    public void setStartingYForInfoLaterali_PX(int startingYForInfoLaterali_PX) {
        this.startingYForInfoLaterali_PX = startingYForInfoLaterali_PX;
    }

    public int getDPI() {
        return DPI;
    }

    public void setDPI(int DPI) {
        this.DPI = DPI;
    }

    public String getTextToDraw() {
        return textToDraw;
    }

    public void setTextToDraw(String textToDraw) {
        this.textToDraw = textToDraw;
    }

    public int getMaxAltezzaPerInfoLateralePX() {
        return maxAltezzaPerInfoLateralePX;
    }

    public void setMaxAltezzaPerInfoLateralePX(int maxAltezzaPerInfoLateralePX) {
        this.maxAltezzaPerInfoLateralePX = maxAltezzaPerInfoLateralePX;
    }

    public boolean isAddNumerazionePagina() {
        return addNumerazionePagina;
    }

    public void setAddNumerazionePagina(boolean addNumerazionePagina) {
        this.addNumerazionePagina = addNumerazionePagina;
    }

    public Integer getNumOfPagesPerRegistro() {
        return numOfPagesPerRegistro;
    }

    public void setNumOfPagesPerRegistro(Integer numOfPagesPerRegistro) {
        this.numOfPagesPerRegistro = numOfPagesPerRegistro;
    }

    public ListaInfoExtraPerBatchPackaging getInfoForFogliPerPackagingPerBatch() {
        return infoForFogliPerPackagingPerBatch;
    }

    public void setInfoForFogliPerPackagingPerBatch(ListaInfoExtraPerBatchPackaging infoForFogliPerPackagingPerBatch) {
        this.infoForFogliPerPackagingPerBatch = infoForFogliPerPackagingPerBatch;
    }

    /**
     * Returns the current root tag, which may differ from the default if setXML_NODE_NAME has been
     * called.
     */
    public static String getXML_NODE_NAME() {
        return XML_NODE_NAME;
    }

    /**
     * Affects every instance, including those already built.
     */
    public static void setXML_NODE_NAME(String aXML_NODE_NAME) {
        XML_NODE_NAME = aXML_NODE_NAME;
    }

    
}
