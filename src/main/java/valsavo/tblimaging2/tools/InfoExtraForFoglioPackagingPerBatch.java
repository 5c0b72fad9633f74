/*
 * Holds the extra settings for one sheet (a serigrafia flag, an optional page index and an
 * optional template file name) and converts them to and from an XML fragment. The Node constructor
 * reads the child elements and toXml writes them back inside a "foglio" element. Fields that are
 * absent are left unset, and the template getter then falls back to a fixed name.
 */
package valsavo.tblimaging2.tools;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class InfoExtraForFoglioPackagingPerBatch {
    
    /**
     * toXml uses this for both the opening and closing tag, so changing it renames the element
     * that toXml writes.
     */
    public static String XML_NODE_NAME = "foglio";
    
    boolean withSerigrafia;
    private Integer pageIndex;
    private String templateSoloPalliniFileName;

    public InfoExtraForFoglioPackagingPerBatch(boolean withSerigrafia, Integer pageIndex, String templateSoloPalliniFileName) {
        this.withSerigrafia = withSerigrafia;
        this.pageIndex = pageIndex;
        this.templateSoloPalliniFileName = templateSoloPalliniFileName;
    }
    
    public InfoExtraForFoglioPackagingPerBatch(Node node) {
        String tmp = xmlUtilities.retrieveChildNodeStringValue(node, "withSerigrafia");
        // Boolean.valueOf gives true only for "true" in any letter case; any other text leaves the
        // flag false.
        if(tmp!=null) withSerigrafia = Boolean.valueOf(tmp);
        tmp = xmlUtilities.retrieveChildNodeStringValue(node, "pageIndex");
        // Integer.valueOf throws NumberFormatException on non-numeric text, so a malformed page
        // index aborts construction.
        if(tmp!=null) pageIndex = Integer.valueOf(tmp);
        tmp = xmlUtilities.retrieveChildNodeStringValue(node, "templateSoloPalliniFileName");
        // An empty name is treated like a missing one, so the getter's default applies.
        if(tmp!=null && !tmp.isEmpty())
            templateSoloPalliniFileName = tmp;
    }
    
    public String toXml() {
        String strXml = "<" +XML_NODE_NAME+">";
        // The flag is always written, while the other two are written only when set, so parsing
        // the output with the Node constructor restores the same values.
        strXml += "<withSerigrafia>"+String.valueOf(withSerigrafia)+"</withSerigrafia>";
        if(pageIndex!=null)
            strXml += "<pageIndex>"+String.valueOf(pageIndex)+"</pageIndex>";
        if(templateSoloPalliniFileName!=null &&!templateSoloPalliniFileName.isEmpty())
            strXml += "<templateSoloPalliniFileName>"+templateSoloPalliniFileName+"</templateSoloPalliniFileName>";
        strXml +="</"+XML_NODE_NAME+">";
        return strXml;
    }

    public boolean isWithSerigrafia() {
        return withSerigrafia;
    }

    public void setWithSerigrafia(boolean withSerigrafia) {
        this.withSerigrafia = withSerigrafia;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public String getTemplateSoloPalliniFileName() {
        // For example, a null or "" template name returns "soloPallini_670x508", while "abc"
        // returns "abc".
        if(templateSoloPalliniFileName==null || 
                templateSoloPalliniFileName.isEmpty()) 
            return "soloPallini_670x508";
        return templateSoloPalliniFileName;
    }
    
}
