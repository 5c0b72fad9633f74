/*
 * Holds one row of a quote: description, list price, discounted price, quantity, text colours and
 * flags for VAT text, euro text and ignoring the quantity. toXmlString writes the row as an XML
 * element and the Node constructor reads that element back. Colours and the euro flag are not part
 * of that round trip, so a restored row has black text and no euro text.
 */
package valsavo.opzioniOffset.preventivo;

import java.awt.Color;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class InfoPerRigaPreventivo {
    private String descrizione;
    /**
     * Black unless a caller sets it; the XML round trip never changes it.
     */
    private Color colorForDescrizione = Color.BLACK;
    private Double prezzo;
    private Double prezzoScontato;
    private Integer qta;
    private Color colorForPrezzo = Color.BLACK;
    /**
     * Written to XML on every save, so unlike the prices it is never absent from a saved row.
     */
    private boolean scrittaIvaVisible;
    private boolean scrittaEuroVisible = false;
    /**
     * Stored in XML; a row saved without this tag reads back as false.
     */
    private boolean ignoraQtaPerPreventivoJava = false;

    /**
     * Colours start black and both other flags start false; only the five given values are set
     * here.
     */
    public InfoPerRigaPreventivo(Integer qta, String descrizione,
            Double prezzo, Double prezzoScontato, boolean scrittaIvaVisible) {
        super();
        this.descrizione = descrizione;
        this.qta = qta;
        this.prezzo = prezzo;
        this.prezzoScontato = prezzoScontato;
        this.scrittaIvaVisible = scrittaIvaVisible;
    }

    /**
     * Reads one row back from the element written by toXmlString. prezzo, prezzoScontato and qta
     * stay null when absent. Colours and the euro flag are not stored, so they keep their field
     * defaults.
     */
    public InfoPerRigaPreventivo(Node n) {
        this.descrizione = xmlUtilities.retrieveChildNodeStringValue(n,
                "descrizione");
        String strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "prezzo");
        if (strTmp != null) {
            // Double.valueOf throws NumberFormatException on text that is not a number, for
            // example "12,5" with a comma; "12.5" reads as 12.5.
            this.prezzo = Double.valueOf(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(n,
                "prezzoScontato");
        if (strTmp != null) {
            this.prezzoScontato = Double.valueOf(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "qta");
        if (strTmp != null) {
            this.qta = Integer.valueOf(strTmp);
        }

        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false, so a row without this tag reads as false.
        this.scrittaIvaVisible = Boolean
                .parseBoolean(xmlUtilities.retrieveChildNodeStringValue(n,
                        "scrittaIvaVisible"));

        strTmp = xmlUtilities.retrieveChildNodeStringValue(n,
                "ignoraQtaPerPreventivoJava");
        if (strTmp != null) {
            this.ignoraQtaPerPreventivoJava = Boolean.parseBoolean(strTmp);
        }
    }

    /**
     * Builds the element that the Node constructor reads, so each tag name must match the name
     * read there. prezzo, prezzoScontato and qta are written only when non-null, so a null value
     * comes back as null.
     */
    public String toXmlString() {
        String strXml = "<InfoPerRigaPreventivo>";
        strXml += "<descrizione>" + escapeXml(this.descrizione) + "</descrizione>";
        if (this.prezzo != null) {
            // Concatenation writes the Double in Java's own form, for example 12.5 becomes "12.5",
            // which Double.valueOf in the Node constructor reads back as the same value.
            strXml += "<prezzo>" + this.prezzo + "</prezzo>";
        }
        if (this.prezzoScontato != null) {
            strXml += "<prezzoScontato>" + this.prezzoScontato
                    + "</prezzoScontato>";
        }
        if (this.qta != null) {
            strXml += "<qta>" + this.qta + "</qta>";
        }
        strXml += "<scrittaIvaVisible>" + this.scrittaIvaVisible
                + "</scrittaIvaVisible>";

        strXml += "<ignoraQtaPerPreventivoJava>"
                + this.ignoraQtaPerPreventivoJava
                + "</ignoraQtaPerPreventivoJava>";

        strXml += "</InfoPerRigaPreventivo>";
        return strXml;
    }

    /**
     * Returns null unchanged. The ampersand is replaced first so the ampersands in the entities
     * added afterwards are not escaped a second time; for example "A&B<C" becomes "A&amp;B&lt;C".
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return s;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public String toString() {
        // Joins description and price with a space, for example "Carta 12.5"; a null price leaves
        // the description alone.
        String result = descrizione;
        if (prezzo != null) {
            result += " " + prezzo;
        }
        return result;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public Color getColorForDescrizione() {
        return colorForDescrizione;
    }

    public void setColorForDescrizione(Color colorForDescrizione) {
        this.colorForDescrizione = colorForDescrizione;
    }

    public Double getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(Double prezzo) {
        this.prezzo = prezzo;
    }

    public Color getColorForPrezzo() {
        return colorForPrezzo;
    }

    public void setColorForPrezzo(Color colorForPrezzo) {
        this.colorForPrezzo = colorForPrezzo;
    }

    public boolean isScrittaIvaVisible() {
        return scrittaIvaVisible;
    }

    public void setScrittaIvaVisible(boolean scrittaIvaVisible) {
        this.scrittaIvaVisible = scrittaIvaVisible;
    }

    public boolean isScrittaEuroVisible() {
        return scrittaEuroVisible;
    }

    public void setScrittaEuroVisible(boolean scrittaEuroVisible) {
        this.scrittaEuroVisible = scrittaEuroVisible;
    }

    public Double getPrezzoScontato() {
        return prezzoScontato;
    }

    public void setPrezzoScontato(Double prezzoScontato) {
        this.prezzoScontato = prezzoScontato;
    }

    public Integer getQta() {
        return qta;
    }

    public void setQta(Integer qta) {
        this.qta = qta;
    }

    public boolean isIgnoraQtaPerPreventivoJava() {
        return ignoraQtaPerPreventivoJava;
    }

    public void setIgnoraQtaPerPreventivoJava(
            boolean ignoraQtaPerPreventivoJava) {
        this.ignoraQtaPerPreventivoJava = ignoraQtaPerPreventivoJava;
    }
}
