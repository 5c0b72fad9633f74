package valsavo.opzioniOffset;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 *
 * Base class for offset print options.
 * 
 */
public  abstract class OpzioniStampaOffset {

    //Factory method to generate instances of OpzioniStampaOffset
    public static OpzioniStampaOffset getOpzioniStampaOffset(Document xmlDoc) {

        // The order of checks matters. A type of MINIMAL wins even when numFacciate is present.
        // Next, any numFacciate child selects LiberoMulti, then a root named "options" selects
        // LiberoSingolo, and anything else returns null. The document's first child is taken as
        // the root element.
        String numFacciate = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numFacciate");
        String type = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "type");
        String nodeName = xmlDoc.getFirstChild().getNodeName();
        if (type!=null && type.equals("MINIMAL")) {

            return new OpzioniStampaOffsetMinimal(xmlDoc);

        } else  if (numFacciate!=null) {

            return new OpzioniStampaOffsetLiberoMulti(xmlDoc);

        } else if (nodeName!=null && nodeName.equals("options")) {

            return new OpzioniStampaOffsetLiberoSingolo(xmlDoc);

        }

        return null;

    }

    /**
     * Uses the same MINIMAL test as the factory's first branch, so keep the two in step.
     */
    public static boolean isDocForOpzioniOffsetMinimal(Document xmlDoc) {

        String type = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "type");
        if (type!=null && type.equals("MINIMAL")) {

            return true;

        }

        return false;

    }

    // Method to be implemented by sub-classes to render the XML representation for the object
    public abstract Document toXmlDoc();
}
