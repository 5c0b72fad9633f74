/*
 * Holds one calendar order choice: the calendar, its format, a quantity and an optional quote
 * price. It converts that choice to and from a small XML document. The XML constructor reads child
 * values of the document's first node. It resolves idGruppo to a Calendario through FileProdotti,
 * then resolves prodid to a Formato through that calendar, so the group lookup has to come first.
 * toXmlDoc writes back the same element names that the constructor reads.
 */
package valsavo.prodotti.calendari;

import valsavo.commonsapp.Formato;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.prodotti.FileProdotti;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class OpzioniCalendario {
    public static String XML_ROOT_NODE_NAME = "opzioniCalendario";

    private Calendario calendario;
    private Formato formato;
    /**
     * Stays at 1 when the XML has no qta element.
     */
    private Integer qta = 1;
    /**
     * Zero means no quote price: toXmlDoc writes the element only when the value is above zero.
     */
    private double prezzoPreventivoFotografico = 0;

    public OpzioniCalendario(Document xmlDoc, FileProdotti fileProdotti){
        String strTmp;
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idGruppo");
        // idGruppo is not null-checked, so a missing element makes Integer.valueOf throw
        // NumberFormatException.
        calendario = fileProdotti.getCalendarioPerIdGruppo(Integer.valueOf(strTmp));
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prodid");
        formato = calendario.getFormatoPerIdProdotto(Integer.parseInt(strTmp));
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qta");
        if (strTmp != null){
            qta = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prezzoPreventivo");
        if (strTmp != null) {
            prezzoPreventivoFotografico = Double.valueOf(strTmp);
        }
    }

    public Document toXmlDoc(){
        String strXml = "<"+XML_ROOT_NODE_NAME+">";
        strXml += "<idGruppo>"+calendario.getIdGruppo()+"</idGruppo>";
        strXml += "<prodid>"+formato.idProdotto+"</prodid>";
        strXml += "<qta>"+qta+"</qta>";
        // Example: a price of 0 writes no prezzoPreventivo element, so reading the document back
        // leaves the default 0.
        if (prezzoPreventivoFotografico > 0){
            strXml += "<prezzoPreventivo>"+prezzoPreventivoFotografico+"</prezzoPreventivo>";
        }

        strXml += "</"+XML_ROOT_NODE_NAME+">";
        return xmlUtilities.StringToXmlDocument(strXml);
    }

    /**
     * The quote price stays 0 until setPrezzoPreventivoPerFotografico is called.
     */
    public OpzioniCalendario(Calendario calendario,
                             Formato formato,
                             Integer qta) {
        this.calendario = calendario;
        this.formato = formato;
        this.qta = qta;
    }

    /**
     * Example: calendar name "A" with format name "B" gives "A B"; with a null format the result
     * is just "A".
     */
    public String getNomeCompletoPerW2S(){
        String nome = calendario.getNome();
        if (formato != null){
            nome += " "+formato.nome;
        }
        return nome;
    }

    public Calendario getCalendario() {
        return calendario;
    }

    public void setCalendario(Calendario calendario) {
        this.calendario = calendario;
    }

    public Formato getFormato() {
        return formato;
    }

    public void setFormato(Formato formato) {
        this.formato = formato;
    }

    public Integer getQta() {
        return qta;
    }

    public void setQta(Integer qta) {
        this.qta = qta;
    }

    public double getPrezzoPreventivoPerFotografico() {
        return prezzoPreventivoFotografico;
    }

    public void setPrezzoPreventivoPerFotografico(double prezzoPreventivo) {
        this.prezzoPreventivoFotografico = prezzoPreventivo;
    }
}
