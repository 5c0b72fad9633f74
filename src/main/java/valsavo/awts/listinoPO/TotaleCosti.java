/*
 * Carries a cost summary (product price, shipping cost and an optional shipping-address id) and
 * converts it to and from a small costi XML string. toXml writes the three values as child
 * elements. The String constructor parses such a string back and maps the literal text null to a
 * null id.
 */
package valsavo.awts.listinoPO;

import valsavo.xml.xmlUtilities;

public class TotaleCosti
{

    private double speseSpedizione;
    private double prezzoProdotti;
    private Integer idIndirizzoSpedizioneDB;

    /**
     * The argument order is product price first, then shipping, then the address id.
     */
    public TotaleCosti(double prezzoProdotti, double speseSpedizione,Integer idIndirizzoSpedizioneDB)
    {
        this.speseSpedizione = speseSpedizione;
        this.prezzoProdotti = prezzoProdotti;
        this.idIndirizzoSpedizioneDB=idIndirizzoSpedizioneDB;
    }

    public TotaleCosti(String strDoc)
    {
       org.w3c.dom.Document xmlDoc=xmlUtilities.StringToXmlDocument(strDoc);
       String strSpeseSpedizione=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "speseSpedizione");
       String strPrezzoProdotti=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prezzoProdotti");
       //controllo sul valore null scritto da toXml, altrimenti riceverebbe una eccezione inutilmente
       String strIdIndirizzoSpedizioneDB=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idIndirizzoSpedizioneDB");
       // Text in any of the three elements that does not parse makes valueOf throw
       // NumberFormatException, and construction fails.
       this.idIndirizzoSpedizioneDB="null".equals(strIdIndirizzoSpedizioneDB) ? null : Integer.valueOf(strIdIndirizzoSpedizioneDB);
       this.prezzoProdotti=Double.valueOf(strPrezzoProdotti);
       this.speseSpedizione=Double.valueOf(strSpeseSpedizione);
    }

    public String toXml()
    {
        // Example: 12.5, 4.0 and a null id produce
        // <costi><prezzoProdotti>12.5</prezzoProdotti><speseSpedizione>4.0</speseSpedizione><idIndirizzoSpedizioneDB>null</idIndirizzoSpedizioneDB></costi>.
        String xml="<costi>";

        xml+="<prezzoProdotti>"+prezzoProdotti+"</prezzoProdotti>";
        xml+="<speseSpedizione>"+speseSpedizione+"</speseSpedizione>";
        xml+="<idIndirizzoSpedizioneDB>"+idIndirizzoSpedizioneDB+"</idIndirizzoSpedizioneDB>";

        return xml+"</costi>";

    }

    public double getSpeseSpedizione()
    {
        return speseSpedizione;
    }

    public void setSpeseSpedizione(double speseSpedizione)
    {
        this.speseSpedizione = speseSpedizione;
    }

    public double getPrezzoProdotti()
    {
        return prezzoProdotti;
    }

    public void setPrezzoProdotti(double prezzoProdotti)
    {
        this.prezzoProdotti = prezzoProdotti;
    }

    public Integer getIdIndirizzoSpedizioneDB()
    {
        return idIndirizzoSpedizioneDB;
    }

    public void setIdIndirizzoSpedizioneDB(Integer idIndirizzoSpedizioneDB)
    {
        this.idIndirizzoSpedizioneDB = idIndirizzoSpedizioneDB;
    }    
}
