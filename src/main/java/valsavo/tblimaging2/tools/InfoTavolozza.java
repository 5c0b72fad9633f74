/*
 * Records where one palette sits on a paginated sheet: its pixel size, its paginated size, its x/y
 * offset on the sheet, the DPI, a sheet index, an optional counter-clockwise rotation flag, an
 * optional side strip and an optional list of TablePuzzleInfos. An instance is built either from
 * values or by parsing a DOM node. toXmlString writes the same element names that the parsing
 * constructor reads, so its output can be parsed back. The rotation flag, puzzle list and side
 * strip are written only when set, and parsing falls back to false or null when they are absent.
 */
package valsavo.tblimaging2.tools;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InfoTavolozza {

    
    /**
     * Used as the enclosing element name in toXmlString.
     */
    public static String XML_NODE_NAME = "InfoTavolozza";
    
    public static String XML_FILE_NAME_SUFFIX_FOR_SERIGRAFIA = "InfoTavolozza.xml";
    public static String XML_FILE_NAME_SUFFIX_FOR_CARTE_SPECIALI = "InfoPuzzleCarteSpeciali.xml";

	private Dimension sizeTavolozzaPX;
	private Dimension sizeTavolozzaImpaginataPX;
	private int xTavolozzaInFoglioImpaginato;
	private int yTavolozzaInFoglioImpaginato;
        private int DPI;
        private String indexFoglio;
   
        // se assente nell'xml vale false
        private boolean tavolozzaRuotataInSensoAntiOrario;

        // se disponibile riporto le informazioni della striscia laterale.
        private InfoStrisciaLaterale infoStrisciaLaterale;

	/**
	 * Stays null when the value constructor is used or the XML has no listaPuzzleInfo element, so
	 * callers of the getter must handle null.
	 */
	private ArrayList<TablePuzzleInfos> listaPuzzleInfo;

    
    
    /**
     * Leaves listaPuzzleInfo null; set it afterwards with setListaPuzzleInfo. A null
     * infoStrisciaLaterale is allowed and is simply omitted from the XML.
     */
    public InfoTavolozza(Dimension sizeTavolozzaPX, Dimension sizeTavolozzaImpaginataPX, int xTavolozzaInFoglioImpaginato, int yTavolozzaInFoglioImpaginato, int DPI, String indexFoglio, boolean tavolozzaRuotataInSensoAntiOrario, InfoStrisciaLaterale infoStrisciaLaterale){
        
        this.sizeTavolozzaPX = sizeTavolozzaPX;
        this.sizeTavolozzaImpaginataPX = sizeTavolozzaImpaginataPX;
        this.xTavolozzaInFoglioImpaginato = xTavolozzaInFoglioImpaginato;
        this.yTavolozzaInFoglioImpaginato = yTavolozzaInFoglioImpaginato;
        this.DPI = DPI;
        this.indexFoglio = indexFoglio;
				
	    this.tavolozzaRuotataInSensoAntiOrario = tavolozzaRuotataInSensoAntiOrario;
        this.infoStrisciaLaterale = infoStrisciaLaterale;
    }
    
    
    /**
     * Every required integer element goes through Integer.parseInt, so a missing or non-numeric
     * value throws NumberFormatException and the object is not created.
     */
    public InfoTavolozza(Node node){
          // PARSING

        int tavolozzaWidthPx = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"tavolozzaWidthPx"));
        int tavolozzaHeightPx = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"tavolozzaHeightPx"));
        sizeTavolozzaPX = new Dimension(tavolozzaWidthPx, tavolozzaHeightPx);

        int tavolozzaImpaginataWidthPx = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"tavolozzaImpaginataWidthPx"));
        int tavolozzaImpaginataHeightPx = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"tavolozzaImpaginataHeightPx"));
        sizeTavolozzaImpaginataPX = new Dimension(tavolozzaImpaginataWidthPx, tavolozzaImpaginataHeightPx);

        xTavolozzaInFoglioImpaginato =  Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"xTavolozzaInFoglioImpaginato"));
        yTavolozzaInFoglioImpaginato =  Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"yTavolozzaInFoglioImpaginato"));
        DPI =  Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(node,"DPI"));
        indexFoglio = xmlUtilities.retrieveChildNodeStringValue(node,"indexFoglio");
        
        
        // parametro opzionale: se non presente vale false
	    String tmp = xmlUtilities.retrieveChildNodeStringValue(node,"tavolozzaRuotataInSensoAntiOrario");
        // Boolean.valueOf yields true only for the text "true" in any letter case; any other text
        // gives false.
        if(tmp != null)
            tavolozzaRuotataInSensoAntiOrario = Boolean.valueOf(tmp);
        else
            tavolozzaRuotataInSensoAntiOrario = Boolean.FALSE;
        
        
        // When the side strip element is absent the field stays null.
        Node  nodeInfoStrisciaLaterale = xmlUtilities.retrieveChildNode(node, InfoStrisciaLaterale.getXML_NODE_NAME());
        if(nodeInfoStrisciaLaterale != null){
            infoStrisciaLaterale = new InfoStrisciaLaterale(nodeInfoStrisciaLaterale);
        }

        
        // TablePuzzleInfos
        Node nodeListaPuzzleInfo = xmlUtilities.retrieveChildNode(node, "listaPuzzleInfo");
        // An absent listaPuzzleInfo leaves the list null, while a present but childless element
        // gives an empty list.
        if(nodeListaPuzzleInfo != null){
            
            listaPuzzleInfo = new ArrayList<>();
            // getChildNodes also returns whitespace text nodes, so the name check below keeps only
            // TablePuzzleInfos elements.
            NodeList listaNodi = nodeListaPuzzleInfo.getChildNodes();
            for(int i = 0; i < listaNodi.getLength(); i++){
                Node currNode = listaNodi.item(i);
                if(currNode.getNodeName() != null && currNode.getNodeName().equals("TablePuzzleInfos")){
                    TablePuzzleInfos currTablePuzzleInfos = new TablePuzzleInfos(currNode);
                    listaPuzzleInfo.add(currTablePuzzleInfos);
                }
            }
        }
    }
    
    /**
     * Builds the XML by string concatenation in a fixed element order; for a palette of 100x50 px
     * it begins
     * "<InfoTavolozza><tavolozzaWidthPx>100</tavolozzaWidthPx><tavolozzaHeightPx>50</tavolozzaHeightPx>".
     */
    public String toXmlString(){
    
        String strXml = "<" + XML_NODE_NAME + ">";
        
        strXml += "<tavolozzaWidthPx>" + sizeTavolozzaPX.width + "</tavolozzaWidthPx>";
        strXml += "<tavolozzaHeightPx>" + sizeTavolozzaPX.height + "</tavolozzaHeightPx>";
        strXml += "<tavolozzaImpaginataWidthPx>" + sizeTavolozzaImpaginataPX.width + "</tavolozzaImpaginataWidthPx>";
        strXml += "<tavolozzaImpaginataHeightPx>" + sizeTavolozzaImpaginataPX.height + "</tavolozzaImpaginataHeightPx>";
        strXml += "<xTavolozzaInFoglioImpaginato>" + xTavolozzaInFoglioImpaginato + "</xTavolozzaInFoglioImpaginato>";
        strXml += "<yTavolozzaInFoglioImpaginato>" + yTavolozzaInFoglioImpaginato + "</yTavolozzaInFoglioImpaginato>";
        strXml += "<DPI>" + DPI + "</DPI>";
        strXml += "<indexFoglio>" + indexFoglio+ "</indexFoglio>";

        // A false flag is omitted, because parsing treats a missing element as false.
        if(tavolozzaRuotataInSensoAntiOrario)
            strXml += "<tavolozzaRuotataInSensoAntiOrario>" + tavolozzaRuotataInSensoAntiOrario+ "</tavolozzaRuotataInSensoAntiOrario>";

        // An empty list is not written, so parsing this output back yields a null list rather than
        // an empty one.
        if(listaPuzzleInfo != null && !listaPuzzleInfo.isEmpty()){
            strXml += "<listaPuzzleInfo>";
            for(int i = 0; i < listaPuzzleInfo.size(); i++){
                
                TablePuzzleInfos currTablePuzzleInfos = listaPuzzleInfo.get(i);
                strXml += currTablePuzzleInfos.toXmlString();
            }
            strXml += "</listaPuzzleInfo>";
        }
        
        // infoStrisciaLaterale
        if(infoStrisciaLaterale != null)
            strXml += infoStrisciaLaterale.toXmlString();


       strXml += "</" + XML_NODE_NAME +  ">";
       return strXml;
    }


    public Dimension getSizeTavolozzaPX() {
        return sizeTavolozzaPX;
    }

    public void setSizeTavolozzaPX(Dimension sizeTavolozzaPX) {
        this.sizeTavolozzaPX = sizeTavolozzaPX;
    }

    public Dimension getSizeTavolozzaImpaginataPX() {
        return sizeTavolozzaImpaginataPX;
    }

    public void setSizeTavolozzaImpaginataPX(Dimension sizeTavolozzaImpaginataPX) {
        this.sizeTavolozzaImpaginataPX = sizeTavolozzaImpaginataPX;
    }

    public int getxTavolozzaInFoglioImpaginato() {
        return xTavolozzaInFoglioImpaginato;
    }

    public void setxTavolozzaInFoglioImpaginato(int xTavolozzaInFoglioImpaginato) {
        this.xTavolozzaInFoglioImpaginato = xTavolozzaInFoglioImpaginato;
    }

    public int getyTavolozzaInFoglioImpaginato() {
        return yTavolozzaInFoglioImpaginato;
    }

    public void setyTavolozzaInFoglioImpaginato(int yTavolozzaInFoglioImpaginato) {
        this.yTavolozzaInFoglioImpaginato = yTavolozzaInFoglioImpaginato;
    }

    public int getDPI() {
        return DPI;
    }

    public void setDPI(int DPI) {
        this.DPI = DPI;
    }

    public String getIndexFoglio() {
        return indexFoglio;
    }

    public void setIndexFoglio(String indexFoglio) {
        this.indexFoglio = indexFoglio;
    }

	public boolean isTavolozzaRuotataInSensoAntiOrario() {
		return tavolozzaRuotataInSensoAntiOrario;
	}

	public void setTavolozzaRuotataInSensoAntiOrario(boolean tavolozzaRuotataInSensoAntiOrario) {
		this.tavolozzaRuotataInSensoAntiOrario = tavolozzaRuotataInSensoAntiOrario;
	}

    public InfoStrisciaLaterale getInfoStrisciaLaterale() {
        return infoStrisciaLaterale;
    }

    public void setInfoStrisciaLaterale(InfoStrisciaLaterale infoStrisciaLaterale) {
        this.infoStrisciaLaterale = infoStrisciaLaterale;
    }

	/**
	 * Returns the held list itself, so changes made by the caller change this object too.
	 */
	public ArrayList<TablePuzzleInfos> getListaPuzzleInfo() {
		return listaPuzzleInfo;
	}

	public void setListaPuzzleInfo(ArrayList<TablePuzzleInfos> listaPuzzleInfo) {
		this.listaPuzzleInfo = listaPuzzleInfo;
	}    
    
    
}
