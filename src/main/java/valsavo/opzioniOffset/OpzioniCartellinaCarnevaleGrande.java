/*
 * Holds the layout options of one OpzioniCartellinaCarnevaleGrande: a template id, a format name,
 * two header lines, a logo path and two boolean flags. The options are built from constructor
 * arguments or parsed from the children of a DOM node, and toXmlString writes them back as an XML
 * string. The constructors and setters all write into the same fields that toXmlString reads. The
 * modalitaCartellinaPassepartout flag also picks which of the two static tag names wraps the
 * output.
 */
package valsavo.opzioniOffset;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class OpzioniCartellinaCarnevaleGrande {
    /**
     * Root tag used by toXmlString when modalitaCartellinaPassepartout is false.
     */
    public static String XML_NODE_NAME = "OpzioniCartellinaCarnevaleGrande";
    /**
     * Root tag used by toXmlString instead of XML_NODE_NAME when modalitaCartellinaPassepartout is
     * true.
     */
    public static String XML_NODE_NAME_2 = "OpzioniCartellinaCarnevalePassepartout";
    
    private Integer idTemplate;
    private String nomeFormato;
    private String intestazioneFotografoRiga1;
    private String intestazioneFotografoRiga2;
    private String pathLogoFotografo;
    /**
     * Stays false unless the second constructor, the setter or a child text of "true" sets it.
     */
    private boolean modalitaCartellinaPassepartout = false;
    private boolean withMiniCartellinePassepartoutAccoppiato = false;

    /**
     * Leaves both header lines and the logo path null, and both flags false.
     */
    public OpzioniCartellinaCarnevaleGrande(Integer _idTemplate, String _nomeFormato) {
        this.idTemplate = _idTemplate; this.nomeFormato = _nomeFormato;
    }

    public OpzioniCartellinaCarnevaleGrande(Integer _idTemplate, String _nomeFormato, boolean _modalitaCartellinaPassepartout, boolean _withMiniCartellinePassepartoutAccoppiato) {
        this.idTemplate = _idTemplate; this.nomeFormato = _nomeFormato; this.modalitaCartellinaPassepartout = _modalitaCartellinaPassepartout; this.withMiniCartellinePassepartoutAccoppiato = _withMiniCartellinePassepartoutAccoppiato;
    }

    /**
     * A child that is missing or empty leaves its field at the default, null or false. The
     * constructor doesn't check the node's own name, so a node under either root tag parses the
     * same way.
     */
    public OpzioniCartellinaCarnevaleGrande(Node n) {
        String strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "idTemplate");
        if (strFlag!=null && !strFlag.isEmpty()) {
            // Non-numeric text such as "abc" makes Integer.valueOf throw NumberFormatException,
            // which escapes the constructor.
            this.idTemplate = Integer.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "nomeFormato");
        if (strFlag!=null && !strFlag.isEmpty()) {
            this.nomeFormato = strFlag;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "intestazioneFotografoRiga1");
        if (strFlag!=null && !strFlag.isEmpty()) {
            this.intestazioneFotografoRiga1 = strFlag;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "intestazioneFotografoRiga2");
        if (strFlag!=null && !strFlag.isEmpty()) {
            this.intestazioneFotografoRiga2 = strFlag;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "pathLogoFotografo");
        if (strFlag!=null && !strFlag.isEmpty()) {
            this.pathLogoFotografo = strFlag;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "isCartellinaPassepartout");
        // Only a case-insensitive "true" sets the flag, so "TRUE" gives true while "yes" or "1"
        // leave it false.
        if (strFlag!=null && !strFlag.isEmpty() && strFlag.equalsIgnoreCase("true")) {
            this.modalitaCartellinaPassepartout = true;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(n, "isWithMiniCartellinePassepartout");
        if (strFlag!=null && !strFlag.isEmpty() && strFlag.equalsIgnoreCase("true")) {
            this.withMiniCartellinePassepartoutAccoppiato = true;
        }
    }

    public String toXmlString() {
        String nameOfXml = XML_NODE_NAME;
        // Example: with the flag true the output opens with
        // <OpzioniCartellinaCarnevalePassepartout> and closes with the same tag.
        if (this.modalitaCartellinaPassepartout) {
            nameOfXml = XML_NODE_NAME_2;
        }

        String strXml = "<" + nameOfXml + ">";
        // A null idTemplate writes no tag, so it reads back as null.
        strXml = xmlUtilities.addCampoToStrXmlDoc(strXml, "idTemplate", this.idTemplate != null ? this.idTemplate+"" : "");
        strXml = xmlUtilities.addCampoToStrXmlDoc(strXml, "nomeFormato", this.nomeFormato);
        // The three free-text fields go through the ConCaratteriSpeciali variant, unlike
        // idTemplate and nomeFormato.
        strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "intestazioneFotografoRiga1", this.intestazioneFotografoRiga1);
        strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "intestazioneFotografoRiga2", this.intestazioneFotografoRiga2);
        strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "pathLogoFotografo", this.pathLogoFotografo);
        // A flag is written only when it is true, and the reading constructor treats a missing tag
        // as false, so false survives a round trip.
        if (isModalitaCartellinaPassepartout()) {
            strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "isCartellinaPassepartout", "true");
        }
        if (isWithMiniCartellinePassepartoutAccoppiato()) {
            strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "isWithMiniCartellinePassepartout", "true");
        }
        // The closing tag reuses nameOfXml, so the opening and closing tags always match.
        strXml += "</" + nameOfXml + ">";
        
        return strXml;
    }

    public Integer getIdTemplate() {
        return idTemplate;
    }

    public void setIdTemplate(Integer idTemplate) {
        this.idTemplate = idTemplate;
    }

    public String getNomeFormato() {
        return nomeFormato;
    }

    public void setNomeFormato(String nomeFormato) {
        this.nomeFormato = nomeFormato;
    }

    public String getIntestazioneFotografoRiga1() {
        return intestazioneFotografoRiga1;
    }

    public void setIntestazioneFotografoRiga1(String intestazioneFotografoRiga1) {
        this.intestazioneFotografoRiga1 = intestazioneFotografoRiga1;
    }

    public String getIntestazioneFotografoRiga2() {
        return intestazioneFotografoRiga2;
    }

    public void setIntestazioneFotografoRiga2(String intestazioneFotografoRiga2) {
        this.intestazioneFotografoRiga2 = intestazioneFotografoRiga2;
    }

    public String getPathLogoFotografo() {
        return pathLogoFotografo;
    }

    public void setPathLogoFotografo(String pathLogoFotografo) {
        this.pathLogoFotografo = pathLogoFotografo;
    }

    public boolean isModalitaCartellinaPassepartout() {
        return modalitaCartellinaPassepartout;
    }

    /**
     * Changing this flag also changes the root tag name that toXmlString emits.
     */
    public void setModalitaCartellinaPassepartout(boolean modalitaCartellinaPassepartout) {
        this.modalitaCartellinaPassepartout = modalitaCartellinaPassepartout;
    }

    public boolean isWithMiniCartellinePassepartoutAccoppiato() {
        return withMiniCartellinePassepartoutAccoppiato;
    }

    public void setWithMiniCartellinePassepartoutAccoppiato(boolean withMiniCartellinePassepartoutAccoppiato) {
        this.withMiniCartellinePassepartoutAccoppiato = withMiniCartellinePassepartoutAccoppiato;
    }

}
