/*
 * Represents one line of a quote summary: a product id, its name, a quantity and a unit cost. It
 * can be built from values or read from the child elements of an XML node, and it is written back
 * as a voceRiepilogo element. PreventivoConDettaglio multiplies quantity by unit cost to price
 * each line.
 */
package valsavo.awts.listinoPO;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * voce per il riepilogo
 */
public class VoceRiepilogo
{

    private int idProdotto;
    private int qta;
    private String nomeProdotto;
    private double costoUnitario;

    public VoceRiepilogo(int idProdotto, int qta, String nomeProdotto, double costoUnitario)
    {
        this.qta = qta;
        this.idProdotto = idProdotto;
        this.nomeProdotto = nomeProdotto;
        this.costoUnitario = costoUnitario;
    }

    public VoceRiepilogo(Node n)
    {
        // Each numeric element must hold text that parses; otherwise parseInt or parseDouble
        // throws, and reading the whole node fails.
        this.idProdotto = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(n, "idProdotto"));
        this.nomeProdotto = xmlUtilities.retrieveChildNodeStringValue(n, "nomeProdotto");
        this.qta = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(n, "qta"));
        this.costoUnitario = Double.parseDouble(xmlUtilities.retrieveChildNodeStringValue(n, "costoUnitario"));
    }

    @Override
    public String toString()
    {
        return "\n" + "nomeProdotto=" + nomeProdotto + ",\n" + "idProdotto=" + idProdotto + ",\n" + "qta=" + qta + ",\n" + "costoUnitario=" + costoUnitario;
    }

    /**
     * Writes the same element names the Node constructor reads, so an entry can be rebuilt from
     * its own output. The name is inserted with XML special characters escaped.
     */
    public String toXmlNode()
    {
        String strXml = "<voceRiepilogo>";

        strXml += "<idProdotto>" + idProdotto + "</idProdotto>";
        strXml += "<qta>" + qta + "</qta>";
        strXml += "<nomeProdotto>" + escapeXml(nomeProdotto) + "</nomeProdotto>";
        // The cost is written as Java's default double text, for example 4.5 or 1.0E7, which
        // parseDouble reads back exactly.
        strXml += "<costoUnitario>" + costoUnitario + "</costoUnitario>";

        strXml += "</voceRiepilogo>";

        return strXml;
    }

    /**
     * Ampersands are replaced first so that the entities added by the later replacements are not
     * escaped again: "A<B&C" becomes "A&lt;B&amp;C". A null name stays null and is then written as
     * the text null.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public int getQta()
    {
        return qta;
    }

    public void setQta(int qta)
    {
        this.qta = qta;
    }

    public String getNomeProdotto()
    {
        return nomeProdotto;
    }

    public void setNomeProdotto(String nomeProdotto)
    {
        this.nomeProdotto = nomeProdotto;
    }

    public double getCostoUnitario()
    {
        return costoUnitario;
    }

    public void setCostoUnitario(double costoUnitario)
    {
        this.costoUnitario = costoUnitario;
    }

    public int getIdProdotto()
    {
        return idProdotto;
    }

    public void setIdProdotto(int idProdotto)
    {
        this.idProdotto = idProdotto;
    }
}
