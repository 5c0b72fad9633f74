/*
 * Carries the metadata of an exported album and converts it to and from XML with xmlUtilities. One
 * constructor takes the values directly. The other reads a file and fetches each value from the
 * children of the document's first node. toXmlDoc writes the same element names back as a string
 * and turns it into a Document, so its output matches what the file constructor looks up. Optional
 * elements are written only when set, and fall back to defaults on reading.
 */
package valsavo.ordine.infos;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class InfosPerExportAlbum {

    public static final String INFOS_PER_EXPORT_ALBUM_FILE_NAME = "export.infoexport";
    public static final String IMPORTED_ORIGINAL_DIR_NAME = "oi";
    private String orderName;
    private String softwareVersion;
    /**
     * Boxed so that an absent fileProdottiVersion element can stay null, and toXmlDoc then omits
     * it.
     */
    private Double fileProdottiVersion;
    private int idProdotto;
    private int idGruppo;
    private int idColore;
    private int idEvento;
    private String albumFolderName;
    private int qta;
    private boolean offsetLiberoSingolo;
    private boolean offsetMinimal;
    private boolean offsetLiberoMulti;
    private boolean kit;

    /**
     * The double fileProdottiVersion is autoboxed, so objects built here always write a
     * fileProdottiVersion element.
     */
    public InfosPerExportAlbum(String orderName, String softwareVersion, double fileProdottiVersion, int idProdotto, int idGruppo, int idColore, int idEvento, String albumFolderName, int qta, boolean offsetLiberoSingolo, boolean offsetMinimal, boolean offsetLiberoMulti, boolean kit, String workingPathProdotto) {
        this.orderName = orderName;
        this.softwareVersion = softwareVersion;
        this.fileProdottiVersion = fileProdottiVersion;
        this.idProdotto = idProdotto;
        this.idColore = idColore;
        this.idGruppo = idGruppo;
        this.idEvento = idEvento;
        this.albumFolderName = albumFolderName;
        this.qta = qta;
        this.offsetLiberoSingolo = offsetLiberoSingolo;
        this.offsetMinimal = offsetMinimal;
        this.offsetLiberoMulti = offsetLiberoMulti;
        this.kit = kit;
    }

    public InfosPerExportAlbum(String filePath) {

        // Expects the document's first child to be the InfosPerExportAlbum root that toXmlDoc
        // produces; every lookup below reads that node's children.
        Document doc = xmlUtilities.fileToXmlDocument(filePath, true);

        softwareVersion = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "softwareVersion");
        String strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "orderName");
        if (strTmp != null) {
            orderName = strTmp;
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "fileProdottiVersion");
        if (strTmp != null) {
            // Accepts a comma as decimal separator: the text 1,5 becomes 1.5 before
            // Double.valueOf; other unparsable text throws NumberFormatException.
            strTmp = strTmp.replaceAll(",", ".");
            fileProdottiVersion = Double.valueOf(strTmp);
        }

        // idProdotto, idGruppo and qta get no null check: if the lookup returns null, parseInt
        // throws NumberFormatException, unlike the optional fields checked below.
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idProdotto");
        idProdotto = Integer.parseInt(strTmp);
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idGruppo");
        idGruppo = Integer.parseInt(strTmp);

        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idColore");
        // When idColore or idEvento is absent the field keeps its default 0, matching toXmlDoc,
        // which omits them unless they are above zero.
        if (strTmp != null) {
            idColore = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idEvento");
        if (strTmp != null) {
            idEvento = Integer.parseInt(strTmp);
        }

        albumFolderName = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "albumFolderName");

        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "qta");
        qta = Integer.parseInt(strTmp);
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idEvento");
        if (strTmp != null) {
            idEvento = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "offsetLiberoSingolo");
        // Boolean.valueOf yields true only for the text true in any letter case, so any other
        // value reads as false, as does a missing element.
        if (strTmp != null) {
            offsetLiberoSingolo = Boolean.valueOf(strTmp);
        } else {
            offsetLiberoSingolo = false;
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "offsetMinimal");
        if (strTmp != null) {
            offsetMinimal = Boolean.valueOf(strTmp);
        } else {
            offsetMinimal = false;
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "offsetLiberoMulti");
        if (strTmp != null) {
            offsetLiberoMulti = Boolean.valueOf(strTmp);
        } else {
            offsetLiberoMulti = false;
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "kit");
        if (strTmp != null) {
            kit = Boolean.valueOf(strTmp);
        } else {
            kit = false;
        }
    }

    public Document toXmlDoc() {
        String strXml = "<InfosPerExportAlbum>";

        // A null softwareVersion or albumFolderName is concatenated as the text null rather than
        // left out.
        strXml += "<softwareVersion>" + escapeXml(softwareVersion) + "</softwareVersion>";
        if (fileProdottiVersion != null) {
            // Double's toString always writes a dot, so a value of 2 is written here as 2.0.
            strXml += "<fileProdottiVersion>" + fileProdottiVersion + "</fileProdottiVersion>";
        }
        if (orderName != null) {
            strXml += "<orderName>" + escapeXml(orderName) + "</orderName>";
        }
        strXml += "<idProdotto>" + idProdotto + "</idProdotto>";
        strXml += "<idGruppo>" + idGruppo + "</idGruppo>";
        // Only positive ids are written, so a zero or negative id is dropped and reads back as 0.
        if (idColore > 0) {
            strXml += "<idColore>" + idColore + "</idColore>";
        }
        if (idEvento > 0) {
            strXml += "<idEvento>" + idEvento + "</idEvento>";
        }
        strXml += "<albumFolderName>" + escapeXml(albumFolderName) + "</albumFolderName>";
        strXml += "<qta>" + qta + "</qta>";

        // The four flags are always written as true or false, so reading them back never hits the
        // missing-element default.
        strXml += "<offsetLiberoMulti>" + offsetLiberoMulti + "</offsetLiberoMulti>";
        strXml += "<offsetLiberoSingolo>" + offsetLiberoSingolo + "</offsetLiberoSingolo>";
        strXml += "<offsetMinimal>" + offsetMinimal + "</offsetMinimal>";
        strXml += "<kit>" + kit + "</kit>";

        strXml += "</InfosPerExportAlbum>";

        // Text values pass through escapeXml above so that characters such as < or & in a name
        // stay literal text in the resulting document.
        return xmlUtilities.StringToXmlDocument(strXml);
    }

    // Escapes XML special characters in text content; null stays null.
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        // Ampersands are replaced first; doing it later would turn the &lt; and &gt; just produced
        // into &amp;lt; and &amp;gt;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public int getIdProdotto() {
        return idProdotto;
    }

    public void setIdProdotto(int idProdotto) {
        this.idProdotto = idProdotto;
    }

    public int getIdGruppo() {
        return idGruppo;
    }

    public void setIdGruppo(int idGruppo) {
        this.idGruppo = idGruppo;
    }

    public int getIdColore() {
        return idColore;
    }

    public void setIdColore(int idColore) {
        this.idColore = idColore;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public int getQta() {
        return qta;
    }

    public void setQta(int qta) {
        this.qta = qta;
    }

    public boolean isOffsetLiberoSingolo() {
        return offsetLiberoSingolo;
    }

    public void setOffsetLiberoSingolo(boolean offsetLiberoSingolo) {
        this.offsetLiberoSingolo = offsetLiberoSingolo;
    }

    public boolean isOffsetMinimal() {
        return offsetMinimal;
    }

    public void setOffsetMinimal(boolean offsetMinimal) {
        this.offsetMinimal = offsetMinimal;
    }

    public boolean isOffsetLiberoMulti() {
        return offsetLiberoMulti;
    }

    public void setOffsetLiberoMulti(boolean offsetLiberoMulti) {
        this.offsetLiberoMulti = offsetLiberoMulti;
    }

    public boolean isKit() {
        return kit;
    }

    public void setKit(boolean kit) {
        this.kit = kit;
    }

    public Double getFileProdottiVersion() {
        return fileProdottiVersion;
    }

    public void setFileProdottiVersion(Double fileProdottiVersion) {
        this.fileProdottiVersion = fileProdottiVersion;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

}
