/*
 * Holds three lists of InfoPerRigaPreventivo rows (products, discounts, and products without a
 * price) and converts them to and from an XML document. toXmlDoc writes each list as an element
 * under a StructurePreventivoProdotti root and fills it with each entry's own toXmlString output.
 * The Document constructor reads those elements back from the document's first child, building one
 * entry per child node. Lists given to the constructor or the setters are stored by reference, not
 * copied.
 */
package valsavo.opzioniOffset.preventivo;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StructurePreventivoProdottiAccoppiati {
    private ArrayList<InfoPerRigaPreventivo> listaProdotti;
    private ArrayList<InfoPerRigaPreventivo> listaSconti;
    private ArrayList<InfoPerRigaPreventivo> listaProdottiSenzaPrezzo;
    /**
     * Any of the lists may be null here; toXmlDoc writes a null list as an empty element.
     */
    public StructurePreventivoProdottiAccoppiati(ArrayList<InfoPerRigaPreventivo> listaProdotti, ArrayList<InfoPerRigaPreventivo> listaSconti,  ArrayList<InfoPerRigaPreventivo> listaProdottiSenzaPrezzo)
    {
        this.listaProdotti = listaProdotti;
        this.listaSconti = listaSconti;
        this.listaProdottiSenzaPrezzo = listaProdottiSenzaPrezzo;
    }

    /**
     * The listaProdotti and listaSconti elements are used without a null check, so the first child
     * of doc must contain both. listaProdottiSenzaPrezzo may be absent, and then that list stays
     * null.
     */
    public StructurePreventivoProdottiAccoppiati(Document doc) {
        Node listaProdottiNode = xmlUtilities.removeChildNode(doc.getFirstChild(), "listaProdotti");
        NodeList listaProdotttiNodes = listaProdottiNode.getChildNodes();
        this.listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
        // Each child node, whatever its node type, becomes one entry, so the list has as many
        // entries as the element has children.
        for (int i=0; listaProdotttiNodes != null && i<listaProdotttiNodes.getLength(); i++)
        {
            Node currNode = listaProdotttiNodes.item(i);
            InfoPerRigaPreventivo infoPerRigaPreventivo = new InfoPerRigaPreventivo(currNode);
            this.listaProdotti.add(infoPerRigaPreventivo);
        }

        Node listaScontiNode = xmlUtilities.removeChildNode(doc.getFirstChild(), "listaSconti");
        NodeList listaScontiNodes = listaScontiNode.getChildNodes();
        this.listaSconti = new ArrayList<InfoPerRigaPreventivo>();
        for (int i=0; listaScontiNodes != null && i<listaScontiNodes.getLength(); i++)
        {
            Node currNode = listaScontiNodes.item(i);
            InfoPerRigaPreventivo infoPerRigaPreventivo = new InfoPerRigaPreventivo(currNode);
            this.listaSconti.add(infoPerRigaPreventivo);
        }

        Node listaProdottiSenzaPrezzoNode = xmlUtilities.removeChildNode(doc.getFirstChild(), "listaProdottiSenzaPrezzo");
        if (listaProdottiSenzaPrezzoNode != null) {
            NodeList listaProdotttiSenzaPrezzoNodes = listaProdottiSenzaPrezzoNode.getChildNodes();
            this.listaProdottiSenzaPrezzo = new ArrayList<InfoPerRigaPreventivo>();
            for (int i=0; listaProdotttiSenzaPrezzoNodes != null && i<listaProdotttiSenzaPrezzoNodes.getLength(); i++)
            {
                Node currNode = listaProdotttiSenzaPrezzoNodes.item(i);
                InfoPerRigaPreventivo infoPerRigaPreventivo = new InfoPerRigaPreventivo(currNode);
                this.listaProdottiSenzaPrezzo.add(infoPerRigaPreventivo);
            }
        }
    }

    /**
     * Builds the text by concatenation and then parses it. Each entry's toXmlString output is
     * inserted verbatim, so it must be well-formed XML on its own. A null list and an empty list
     * both produce an empty element, so reading the result back turns a null
     * listaProdottiSenzaPrezzo into an empty list.
     */
    public Document toXmlDoc() {
        String strXml = "<StructurePreventivoProdotti>";

        strXml += "<listaProdotti>";
        for (int i=0; listaProdotti != null && i<listaProdotti.size(); i++)
        {
            InfoPerRigaPreventivo currInfoPerRigaPreventivo = listaProdotti.get(i);
            strXml += currInfoPerRigaPreventivo.toXmlString();
        }
        strXml += "</listaProdotti>";


        strXml += "<listaSconti>";
        for (int i=0; listaSconti != null && i<listaSconti.size(); i++)
        {
            InfoPerRigaPreventivo currInfoPerRigaPreventivo = listaSconti.get(i);
            strXml += currInfoPerRigaPreventivo.toXmlString();
        }
        strXml += "</listaSconti>";


        strXml += "<listaProdottiSenzaPrezzo>";
        for (int i=0; listaProdottiSenzaPrezzo != null && i<listaProdottiSenzaPrezzo.size(); i++)
        {
            InfoPerRigaPreventivo currInfoPerRigaPreventivo = listaProdottiSenzaPrezzo.get(i);
            strXml += currInfoPerRigaPreventivo.toXmlString();
        }
        strXml += "</listaProdottiSenzaPrezzo>";


        strXml += "</StructurePreventivoProdotti>";

        return xmlUtilities.StringToXmlDocument(strXml);
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in the next toXmlDoc.
     */
    public ArrayList<InfoPerRigaPreventivo> getListaProdotti() {
        return listaProdotti;
    }

    public void setListaProdotti(ArrayList<InfoPerRigaPreventivo> listaProdotti) {
        this.listaProdotti = listaProdotti;
    }

    public ArrayList<InfoPerRigaPreventivo> getListaSconti() {
        return listaSconti;
    }

    public void setListaSconti(ArrayList<InfoPerRigaPreventivo> listaSconti) {
        this.listaSconti = listaSconti;
    }

    public ArrayList<InfoPerRigaPreventivo> getListaProdottiSenzaPrezzo() {
        return listaProdottiSenzaPrezzo;
    }

    public void setListaProdottiSenzaPrezzo(ArrayList<InfoPerRigaPreventivo> listaProdottiSenzaPrezzo) {
        this.listaProdottiSenzaPrezzo = listaProdottiSenzaPrezzo;
    }
}
