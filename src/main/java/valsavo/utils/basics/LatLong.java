/*
 * Holds a latitude/longitude pair. geocode resolves a street and municipality by querying a
 * geocoding web service over HTTP and parsing its XML reply. It drops results whose locality
 * component matches the municipality neither by long nor short name, then requires exactly one
 * survivor. Zero or several survivors raise C_Exception, and main runs one sample lookup and
 * prints the outcome.
 */
package valsavo.utils.basics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import valsavo.exceptions.C_Exception;
import valsavo.utils.FileUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LatLong {

    private double latitudine;
    private double longitudine;

    public LatLong(double latitudine, double longitudine) {
        this.latitudine = latitudine;
        this.longitudine = longitudine;
    }

    @Override
    public String toString() {
        return "lat = " + latitudine + " - lng = " + longitudine;
    }

    /**
     * Any exception from the sample lookup is only printed.
     */
    public static void main(String[] args) {
        try {
            System.out.println(geocode("via roma", "napoli"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static LatLong geocode(String via, String comune)
            throws MalformedURLException, UnsupportedEncodingException,
            IOException, C_Exception {
        // Example: "via roma" and "napoli" become "via roma,napoli", which UTF-8 URL encoding
        // turns into via+roma%2Cnapoli for the query string.
        String address = via + "," + comune;

        String baseURL = "http://maps.google.com/maps/api/geocode/xml?address=";

        URL url = new URL(baseURL
                + URLEncoder.encode(address, "UTF-8")
                + "&sensor=false&hl=it");

        URLConnection conn = url.openConnection();
        // Asks the service for an Italian-language reply.
        conn.setRequestProperty("Accept-Language", "it-it,it");
        String result = "";
        result = FileUtilities.streamToString(conn.getInputStream(), result);
        Document doc = xmlUtilities.StringToXmlDocument(result);
        // The document's first child is the reply's root element, and its children are scanned for
        // result elements.
        NodeList resultNodes = doc.getFirstChild().getChildNodes();
        int resultFound = 0;
        for (int i = 0; resultNodes != null && i < resultNodes.getLength(); i++) {
            Node currentResultNode = resultNodes.item(i);
            if (currentResultNode.getNodeName().equals("result")) {
                // Each result is counted up front and counted back down if its locality
                // mismatches, so results without any locality component stay counted.
                resultFound++;

                NodeList dettagliResult = currentResultNode.getChildNodes();
                // Walks the result's child nodes from the end backwards.
                for (int j = dettagliResult.getLength() - 1; j > 0; j--) {
                    Node currentDettaglioNode = dettagliResult.item(j);
                    if (currentDettaglioNode.getNodeName().equalsIgnoreCase("address_component")) {
                        Node typeNode = xmlUtilities.retrieveChildNode(currentDettaglioNode, "type");
                        // Only an address_component whose type child text is locality, in any
                        // letter case, is compared with the municipality.
                        if (typeNode != null && typeNode.getFirstChild() != null
                                && typeNode.getFirstChild().getNodeValue().equalsIgnoreCase("locality")) {
                            //trovato tipo "locality"
                            Node n1 = xmlUtilities.retrieveChildNode(currentDettaglioNode, "long_name");
                            Node n2 = xmlUtilities.retrieveChildNode(currentDettaglioNode, "short_name");

                            // A missing name becomes an empty string and so matches the
                            // municipality only when that is empty too.
                            String longName = n1 != null ? n1.getFirstChild().getNodeValue() : "";
                            String shortName = n2 != null ? n2.getFirstChild().getNodeValue() : "";
                            // The comparison ignores case, so comune "napoli" matches long_name
                            // "Napoli" and the result is kept.
                            if (!longName.equalsIgnoreCase(comune)
                                    && !shortName.equalsIgnoreCase(comune)) {
                                //comune non corrispondente
                                resultFound--;
                                // The DOM child list is live, so removing this result shifts later
                                // siblings down one place. i-- makes the outer loop revisit the
                                // same index, and break stops scanning the removed node.
                                doc.getFirstChild().removeChild(currentResultNode);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (resultFound == 0) {
            throw new C_Exception("Nessun risultato trovato per l'indirizzo specificato!");
        }

        // More than one surviving result means the address is ambiguous.
        if (resultFound > 1) {
            throw new C_Exception("Indirizzo non completo!");
        }

        //se siamo qui deve essere stato trovato un solo result
        Node locationNode = xmlUtilities.retrieveNode(doc.getFirstChild(), "result.geometry.location");
        String strLat = xmlUtilities.retrieveChildNodeStringValue(locationNode, "lat");
        String strLong = xmlUtilities.retrieveChildNodeStringValue(locationNode, "lng");

        return new LatLong(Double.parseDouble(strLat), Double.parseDouble(strLong));
    }

    public double getLatitudine() {
        return latitudine;
    }

    public void setLatitudine(double latitudine) {
        this.latitudine = latitudine;
    }

    public double getLongitudine() {
        return longitudine;
    }

    public void setLongitudine(double longitudine) {
        this.longitudine = longitudine;
    }
}
