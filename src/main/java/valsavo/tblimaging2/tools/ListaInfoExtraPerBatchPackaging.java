/*
 * Holds a list of per-sheet packaging entries, converts it to and from XML, and splits it into
 * groups. The Node constructor reads the entries under a "listaFogli" child, toXml writes that
 * same shape back, and toXmlDoc parses the string from toXml into a DOM Document through
 * xmlUtilities. dividiInSottoOrdiniForMontagenius groups the entries by template file name, and
 * each group becomes a new instance that holds the same entry objects rather than copies.
 */
package valsavo.tblimaging2.tools;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListaInfoExtraPerBatchPackaging {

    public static final String FILE_NAME = "infoExtraForBatch.info";
    /**
     * Root element that toXml wraps around the list; the Node constructor does not check it and
     * only looks for a "listaFogli" child of the node it is given.
     */
    public static final String XML_NODE_NAME = "InfoForFogliPerPackagingPerBatch";

    /**
     * Public and shared with callers; toXml treats a null list as empty.
     */
    public ArrayList<InfoExtraForFoglioPackagingPerBatch> listaInfoPerFogliPackagingPerBatch;

    /**
     * The caller's list is stored as given, so later changes the caller makes to it show up here
     * too.
     */
    public ListaInfoExtraPerBatchPackaging(ArrayList<InfoExtraForFoglioPackagingPerBatch> listaInfoPerFogliWithSerigrafiaPerBatch) {
        this.listaInfoPerFogliPackagingPerBatch = listaInfoPerFogliWithSerigrafiaPerBatch;
    }

    /**
     * A missing "listaFogli" child leaves the list empty; children with any other name, such as
     * whitespace text nodes, are skipped.
     */
    public ListaInfoExtraPerBatchPackaging(Node node) {
        listaInfoPerFogliPackagingPerBatch = new ArrayList<InfoExtraForFoglioPackagingPerBatch>();

        Node listaFogliParentNode = xmlUtilities.retrieveChildNode(node, "listaFogli");
        if (listaFogliParentNode != null) {
            NodeList childNodes = listaFogliParentNode.getChildNodes();
            for (int i = 0; childNodes != null && i < childNodes.getLength(); i++) {
                Node currNodeFiglio = childNodes.item(i);
                if (currNodeFiglio.getNodeName() != null
                        && currNodeFiglio.getNodeName().equals(InfoExtraForFoglioPackagingPerBatch.XML_NODE_NAME)) {
                    InfoExtraForFoglioPackagingPerBatch currInfo = new InfoExtraForFoglioPackagingPerBatch(currNodeFiglio);
                    listaInfoPerFogliPackagingPerBatch.add(currInfo);
                }
            }
        }
    }

    /**
     * Built by string concatenation with no escaping here, so each entry's toXml must produce
     * well-formed text. With two entries whose XML is A and B, the result is
     * "<InfoForFogliPerPackagingPerBatch><listaFogli>AB</listaFogli></InfoForFogliPerPackagingPerBatch>";
     * an empty list still writes an empty listaFogli element.
     */
    public String toXml() {
        String strXml = "<" + XML_NODE_NAME + ">";

        strXml += "<listaFogli>";
        for (int i = 0; listaInfoPerFogliPackagingPerBatch != null && i < listaInfoPerFogliPackagingPerBatch.size(); i++) {
            InfoExtraForFoglioPackagingPerBatch currInfo = listaInfoPerFogliPackagingPerBatch.get(i);
            strXml += currInfo.toXml();
        }
        strXml += "</listaFogli>";

        strXml += "</" + XML_NODE_NAME + ">";
        return strXml;
    }

    public Document toXmlDoc() {
        String strXml = toXml();
        return xmlUtilities.StringToXmlDocument(strXml);
    }

    /**
     * Each entry joins the first group whose first element has the same template name ignoring
     * case, or else starts a new group, so groups keep the order in which each name first appears.
     * For example, names A, B, a give the groups [A, a] and [B].
     */
    public ArrayList<ListaInfoExtraPerBatchPackaging> dividiInSottoOrdiniForMontagenius(int DPI) {
        ArrayList<ListaInfoExtraPerBatchPackaging> result = new ArrayList<ListaInfoExtraPerBatchPackaging>();
        for (int i = 0; i < this.listaInfoPerFogliPackagingPerBatch.size(); i++) {
            InfoExtraForFoglioPackagingPerBatch currInfo = this.listaInfoPerFogliPackagingPerBatch.get(i);
            //se trovo una lista omogenea ci aggiungo l'oggetto corrente
            boolean currInfoAdded = false;
            for (int j = 0; j < result.size(); j++) {
                ListaInfoExtraPerBatchPackaging currList = result.get(j);
                // A group is never empty because it is created with one entry, so get(0) is safe
                // and that entry acts as the group key.
                InfoExtraForFoglioPackagingPerBatch firstElement = currList.listaInfoPerFogliPackagingPerBatch.get(0);

                String templateSoloPalliniFileNameForFirstElement = firstElement.getTemplateSoloPalliniFileName();
                String currTemplateSoloPalliniFileName = currInfo.getTemplateSoloPalliniFileName();

                // The first element's name must not be null because equalsIgnoreCase is called on
                // it; a null current name just fails to match.
                if (!templateSoloPalliniFileNameForFirstElement.equalsIgnoreCase(currTemplateSoloPalliniFileName)) {
                    continue;
                }

                currList.listaInfoPerFogliPackagingPerBatch.add(currInfo);
                currInfoAdded = true;
                break;
            }
            //se non ho una lista omogenea 
            if (!currInfoAdded) {
                ArrayList<InfoExtraForFoglioPackagingPerBatch> newList = new ArrayList<InfoExtraForFoglioPackagingPerBatch>();
                newList.add(currInfo);
                ListaInfoExtraPerBatchPackaging newSottoOrdine = new ListaInfoExtraPerBatchPackaging(newList);
                result.add(newSottoOrdine);
            }
            if (result.size() > 1) {
                int xxx = 0;
            }
        }
        return result;
    }
}
