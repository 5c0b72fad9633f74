/*
 * Holds one version-news entry, made of a version number, a content text and a set of boolean
 * target flags, and round-trips it through XML. toXML writes a news element wrapping a version
 * element that carries the number in its value attribute and one child per flag plus content; the
 * Node constructor reads that same shape back from the news element. isForZeroNoveDesign is the
 * only accessor that derives its answer instead of returning the field.
 */
package valsavo.utils.version_infos;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class InfoForNewVersion {

    /**
     * Each flag is read from and written to a child element of the same name inside the version
     * element.
     */
    private boolean forMultiSite;
    private boolean forMultiSiteB;
    private boolean forSingleSite;
    private boolean forMiofotolibro;
    private boolean forOriginalfoto;
    private boolean forZeroNoveDesign;
    private boolean professional;
    private double version;
    private String content;

    /**
     * The parameter order differs from the field order: professional comes fourth, after
     * forSingleSite and before forMiofotolibro, so positional callers must follow this signature.
     */
    public InfoForNewVersion(boolean forMultiSite, boolean forMultiSiteB, boolean forSingleSite, boolean professional, boolean forMiofotolibro, boolean forOriginalfoto, boolean forZeroNoveDesign, double version, String content) {
        this.forMultiSite = forMultiSite;
        this.forMultiSiteB = forMultiSiteB;
        this.forSingleSite = forSingleSite;
        this.forMiofotolibro = forMiofotolibro;
        this.forOriginalfoto = forOriginalfoto;
        this.forZeroNoveDesign = forZeroNoveDesign;
        this.professional = professional;
        this.version = version;
        this.content = content;
    }

    public InfoForNewVersion(Node n) {
        // n is the news element and its first child must be the version element; a text node there
        // has no attributes and this line throws. A missing or non-numeric value attribute also
        // throws.
        version = Double.valueOf(n.getFirstChild().getAttributes().getNamedItem("value").getNodeValue());

        Node n2 = n.getFirstChild();
        // Boolean.valueOf gives true only for the text true in any letter case; null or any other
        // text yields false.
        professional = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "professional"));
        forMultiSite = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "forMultiSite"));
        forMultiSiteB = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "forMultiSiteB"));
        forSingleSite = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "forSingleSite"));
        forMiofotolibro = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "forMiofotolibro"));
        forOriginalfoto = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "forOriginalfoto"));
        forZeroNoveDesign = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n2, "forZeroNoveDesign"));
        content = xmlUtilities.retrieveChildNodeStringValue(n2, "content");
    }

    public String toXML() {
        String strXml = "<news>";
        // The version is written in Double's string form, so 4.6 stays 4.6 and 12 becomes 12.0;
        // the Node constructor parses either form back.
        strXml += "<version value=\"" + version + "\">";
        strXml += "<professional>" + professional + "</professional>";
        strXml += "<forMultiSite>" + forMultiSite + "</forMultiSite>";
        strXml += "<forMultiSiteB>" + forMultiSiteB + "</forMultiSiteB>";
        strXml += "<forSingleSite>" + forSingleSite + "</forSingleSite>";
        strXml += "<forMiofotolibro>" + forMiofotolibro + "</forMiofotolibro>";
        strXml += "<forOriginalfoto>" + forOriginalfoto + "</forOriginalfoto>";
        strXml += "<forZeroNoveDesign>" + forZeroNoveDesign + "</forZeroNoveDesign>";
        // Only content can carry arbitrary text, so it alone is escaped; the flags print as true
        // or false.
        strXml += "<content>" + escapeText(content) + "</content>";
        strXml += "</version>";
        strXml += "</news>";
        return strXml;
    }

    private static String escapeText(String s) {
        if (s == null) {
            return null;
        }
        // Replacing & before < and > keeps the entities made by the later calls from being escaped
        // a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    /**
     * @return the professional
     */
    public boolean isProfessional() {
        return professional;
    }

    /**
     * @param professional the professional to set
     */
    public void setProfessional(boolean professional) {
        this.professional = professional;
    }

    /**
     * @return the version
     */
    public double getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(double version) {
        this.version = version;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the forMultiSite
     */
    public boolean isForMultiSite() {
        return forMultiSite;
    }

    /**
     * @param forMultiSite the forMultiSite to set
     */
    public void setForMultiSite(boolean forMultiSite) {
        this.forMultiSite = forMultiSite;
    }

    /**
     * @return the forMultiSiteB
     */
    public boolean isForMultiSiteB() {
        return forMultiSiteB;
    }

    /**
     * @param forMultiSiteB the forMultiSiteB to set
     */
    public void setForMultiSiteB(boolean forMultiSiteB) {
        this.forMultiSiteB = forMultiSiteB;
    }

    /**
     * @return the forSingleSite
     */
    public boolean isForSingleSite() {
        return forSingleSite;
    }

    /**
     * @param forSingleSite the forSingleSite to set
     */
    public void setForSingleSite(boolean forSingleSite) {
        this.forSingleSite = forSingleSite;
    }

    /**
     * @return the forMiofotolibro
     */
    public boolean isForMiofotolibro() {
        return forMiofotolibro;
    }

    /**
     * @param forMiofotolibro the forMiofotolibro to set
     */
    public void setForMiofotolibro(boolean forMiofotolibro) {
        this.forMiofotolibro = forMiofotolibro;
    }

    /**
     * @return the forOriginalfoto
     */
    public boolean isForOriginalfoto() {
        return forOriginalfoto;
    }

    /**
     * @param forOriginalfoto the forOriginalfoto to set
     */
    public void setForOriginalfoto(boolean forOriginalfoto) {
        this.forOriginalfoto = forOriginalfoto;
    }

    /**
     * @return the forZeroNoveDesign
     */
    public boolean isForZeroNoveDesign() {

        // Strictly between 10.2 and 12.2 the forMiofotolibro flag also counts: at version 11.0
        // with only forMiofotolibro set this returns true, while at exactly 10.2 or 12.2, or at
        // 13.0, only forZeroNoveDesign decides. The stored field is unchanged, so toXML still
        // writes the raw flag.
        if(version < 12.2 && version > 10.2){
            return (forMiofotolibro || forZeroNoveDesign);
        }

        return forZeroNoveDesign;
    }

    /**
     * @param forZeroNoveDesign the forZeroNoveDesign to set
     */
    public void setForZeroNoveDesign(boolean forZeroNoveDesign) {
        this.forZeroNoveDesign = forZeroNoveDesign;
    }

}
