/*
 * Holds one gadget's chosen colour and size, and turns them into and back from an XML document
 * with a root element whose optional "colore" and "taglia" children carry the values. On output,
 * markup characters in the values are escaped. The class also builds a short text description of
 * the values.
 */
package valsavo.prodotti.gadgetAdvanced;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class AdvancedGadgetInfos
{
    public static final char SEPATATOR_FOR_INFOS = '#';
    private String colore;
    private String taglia;

    public AdvancedGadgetInfos(String colore, String taglia)
    {
        this.colore = colore;
        this.taglia = taglia;
    }

    public AdvancedGadgetInfos(Document doc)
    {
        // Both values are read from children of the document's first node, so the root element
        // must be that first node or neither value is found.
        colore = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "colore");
        taglia = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "taglia");
    }

    public Document toXmlDoc()
    {
        // A null field produces no element at all, so an absent value stays absent rather than
        // being written as an empty element.
        String strXml = "<AdvancedGadgetInfos>";
        if (colore != null) {
            strXml += "<colore>" + escapeXml(colore) + "</colore>";
        }
        if (taglia != null) {
            strXml += "<taglia>" + escapeXml(taglia) + "</taglia>";
        }
        strXml += "</AdvancedGadgetInfos>";
        return xmlUtilities.StringToXmlDocument(strXml);
    }

    // escapes markup characters so that values cannot alter the XML structure
    private static String escapeXml(String value)
    {
        // "&" must be replaced first. Otherwise the "&" inside "&lt;" would be escaped again,
        // turning "a<b" into "a&amp;lt;b" instead of "a&lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Each present value starts with "# "; for colore "rosso" and taglia "M" the result is "#
     * colore = rosso# taglia = M", and with both null it is "".
     */
    public String getDescrition()
    {
        String description = "";
        if (colore != null) {
            description += "# colore = " + colore;
        }
        if (taglia != null) {
            description += "# taglia = " + taglia;
        }
        return description;
    }

    public String getColore()
    {
        return colore;
    }

    public void setColore(String colorePerProdotto)
    {
        this.colore = colorePerProdotto;
    }

    public String getTaglia()
    {
        return taglia;
    }

    public void setTaglia(String taglia)
    {
        this.taglia = taglia;
    }
}
