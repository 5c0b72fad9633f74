/*
 * Describes one site by its id, an idUteVtc, a zone id and a URL, and builds such objects from an
 * XML list of sites. Both factories read every child of the document's first node. They take the
 * four values from its idSito, idUteVtc, idZona and urlSito attributes. One returns the sites in
 * document order, the other keys them by numeric idSito. The two lookups return the first site
 * whose idUteVtc equals a given number, or null.
 */
package valsavo.ordine.infos;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SiteInfoPerViaggiatore {

    public String idSito;
    public String idUteVtc;
    public String idZonaVtc;
    public String urlSito;

    public SiteInfoPerViaggiatore(String idSito, String idUteVtc, String idZonaVtc, String urlSito) {
        this.idSito = idSito;
        this.idUteVtc = idUteVtc;
        this.idZonaVtc = idZonaVtc;
        this.urlSito = urlSito;
    }

    /**
     * Drops the first four characters of urlSito; a URL shorter than four characters throws
     * StringIndexOutOfBoundsException and a null one throws NullPointerException.
     */
    @Override
    public String toString() {
        return urlSito.substring(4);
    }

    public static ArrayList<SiteInfoPerViaggiatore> getListaFromXmlDocument(Document doc) {
        NodeList sitiNode = doc.getFirstChild().getChildNodes();
        ArrayList<SiteInfoPerViaggiatore> listaSiteInfos = new ArrayList<SiteInfoPerViaggiatore>();
        // Every child node is read as a site, so a child with no attributes, such as a whitespace
        // text node, or a missing attribute makes the chain throw NullPointerException.
        for (int i = 0; i < sitiNode.getLength(); i++) {
            Node currentSiteNode = sitiNode.item(i);
            String idSito = currentSiteNode.getAttributes().getNamedItem("idSito").getTextContent();
            String idUteVtc = currentSiteNode.getAttributes().getNamedItem("idUteVtc").getTextContent();
            String idZona = currentSiteNode.getAttributes().getNamedItem("idZona").getTextContent();
            String urlSito = currentSiteNode.getAttributes().getNamedItem("urlSito").getTextContent();
            SiteInfoPerViaggiatore currentSiteInfoPerViaggiatore = new SiteInfoPerViaggiatore(idSito, idUteVtc, idZona, urlSito);
            listaSiteInfos.add(currentSiteInfoPerViaggiatore);
        }
        return listaSiteInfos;
    }

    public static Hashtable<Integer, SiteInfoPerViaggiatore> getHtFromXmlDocument(Document doc) {
        NodeList sitiNode = doc.getFirstChild().getChildNodes();
        Hashtable<Integer, SiteInfoPerViaggiatore> htResult = new Hashtable<Integer, SiteInfoPerViaggiatore>();
        for (int i = 0; i < sitiNode.getLength(); i++) {
            Node currentSiteNode = sitiNode.item(i);
            String idSito = currentSiteNode.getAttributes().getNamedItem("idSito").getTextContent();
            String idUteVtc = currentSiteNode.getAttributes().getNamedItem("idUteVtc").getTextContent();
            String idZona = currentSiteNode.getAttributes().getNamedItem("idZona").getTextContent();
            String urlSito = currentSiteNode.getAttributes().getNamedItem("urlSito").getTextContent();
            SiteInfoPerViaggiatore currentSiteInfoPerViaggiatore = new SiteInfoPerViaggiatore(idSito, idUteVtc, idZona, urlSito);
            // idSito must be an integer or Integer.valueOf throws NumberFormatException; a
            // repeated idSito replaces the earlier site, keeping the last one in document order.
            htResult.put(Integer.valueOf(idSito), currentSiteInfoPerViaggiatore);
        }
        return htResult;
    }

    public static SiteInfoPerViaggiatore getProperSiteInfoFromIdVtc(int idVtc, ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin) {
        SiteInfoPerViaggiatore result = null;
        for (int i = 0; i < alSiteInfosPerViaggiatore_o_superAdmin.size(); i++) {
            SiteInfoPerViaggiatore currSiteInfoPerViaggiatore = alSiteInfosPerViaggiatore_o_superAdmin.get(i);
            // Sites with a null or empty idUteVtc are skipped; a non-numeric one throws
            // NumberFormatException. The loop stops at the first match, so with repeated ids the
            // earliest in the list wins: idVtc 7 against entries 3, 7, 7 returns the second entry.
            if (currSiteInfoPerViaggiatore.idUteVtc != null && !currSiteInfoPerViaggiatore.idUteVtc.equals("")) {
                int currId = Integer.valueOf(currSiteInfoPerViaggiatore.idUteVtc);
                if (currId == idVtc) {
                    result = currSiteInfoPerViaggiatore;
                    break;
                }
            }
        }
        return result;
    }

    public static SiteInfoPerViaggiatore getProperSiteInfoFromIdVtc(int idVtc, Hashtable<Integer, SiteInfoPerViaggiatore> htSiteInfos) {
        SiteInfoPerViaggiatore result = null;

        Enumeration<SiteInfoPerViaggiatore> listaSiteInfos = htSiteInfos.elements();

        // Hashtable enumeration has no defined order, so if several sites share idVtc, which one
        // is returned is not fixed; with no match the result stays null.
        while (listaSiteInfos.hasMoreElements()) {
            SiteInfoPerViaggiatore currSiteInfoPerViaggiatore = listaSiteInfos.nextElement();
            if (currSiteInfoPerViaggiatore.idUteVtc != null && !currSiteInfoPerViaggiatore.idUteVtc.equals("")) {
                int currId = Integer.valueOf(currSiteInfoPerViaggiatore.idUteVtc);
                if (currId == idVtc) {
                    result = currSiteInfoPerViaggiatore;
                    break;
                }
            }
        }

        return result;
    }

}
