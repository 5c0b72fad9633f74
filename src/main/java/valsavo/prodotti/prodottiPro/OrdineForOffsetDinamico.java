/*
 * Records counts for three paid groups (qtaForGrandi, qtaForMedie, qtaForPiccole) plus a fourth
 * count, qtaForGrandiInOmaggio, and turns them into XML, a price, text labels and yes/no checks.
 * Counts are nullable Integers: the price and paid-quantity sums skip null or non-positive counts,
 * while the label methods treat null as zero. The Node constructor and toXml use the same four
 * child element names, so an object survives a round trip with its nulls intact.
 * qtaForGrandiInOmaggio is never priced, but both labels add it to the grandi count.
 */
package valsavo.prodotti.prodottiPro;

import java.awt.Dimension;

import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.printing.Sizes;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class OrdineForOffsetDinamico {

    public static double PREZZO_PER_PRECALCOLATO_OMAGGIO = 0.10;// 10 centesimi
    public static String CODICE_PRECALCOLATO_PER_OMAGGIO = "3807";
    public static String CODICE_PRECALCOLATO_PER_OMAGGIO_E_A_PAGAMENTO_INSIEME = "3888";
    public static String CODICE_PRECALCOLATO_PER_A_PAGAMENTO = "3889";

    public static String CODICE_VECCHIO_STILE = "2010";

    public static String IDENTIFICATIVO_NOME_PRODOTTO = "OffsetDinamico";
    public static String IDENTIFICATIVO_NOME_PRODOTTO_PER_OMAGGIO = "OffsetDinamicoOmaggio";
    /**
     * Root element name written by toXml; the Node constructor does not check it and reads the
     * children of whatever node it is given.
     */
    public static String XML_NOME_NAME = "OrdineForOffsetDinamico";

    private Integer qtaForGrandi;
    private Integer qtaForMedie;
    private Integer qtaForPiccole;
    private Integer qtaForGrandiInOmaggio;

    public OrdineForOffsetDinamico(Integer qtaForGrandi,
            Integer qtaForMedie,
            Integer qtaForPiccole,
            Integer qtaForGrandiInOmaggio) {
        this.qtaForGrandi = qtaForGrandi;
        this.qtaForMedie = qtaForMedie;
        this.qtaForPiccole = qtaForPiccole;
        this.qtaForGrandiInOmaggio = qtaForGrandiInOmaggio;
    }

    /**
     * Each missing child element leaves its field null; a present but non-numeric value makes
     * Integer.parseInt throw NumberFormatException, which aborts construction.
     */
    public OrdineForOffsetDinamico(Node node) {
        String strTmp;
        strTmp = xmlUtilities.retrieveChildNodeStringValue(node, "qtaForGrandi");
        if (strTmp != null) {
            this.qtaForGrandi = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(node, "qtaForMedie");
        if (strTmp != null) {
            this.qtaForMedie = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(node, "qtaForPiccole");
        if (strTmp != null) {
            this.qtaForPiccole = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(node, "qtaForGrandiInOmaggio");
        if (strTmp != null) {
            this.qtaForGrandiInOmaggio = Integer.parseInt(strTmp);
        }
    }

    /**
     * Null counts produce no element at all, so an all-null order yields just the empty root pair;
     * zero and negative values are still written.
     */
    public String toXml() {
        String strXml = "<" + OrdineForOffsetDinamico.XML_NOME_NAME + ">";
        if (qtaForGrandi != null) {
            strXml = strXml + "<qtaForGrandi>" + String.valueOf(qtaForGrandi) + "</qtaForGrandi>";
        }
        if (qtaForMedie != null) {
            strXml = strXml + "<qtaForMedie>" + String.valueOf(qtaForMedie) + "</qtaForMedie>";
        }
        if (qtaForPiccole != null) {
            strXml = strXml + "<qtaForPiccole>" + String.valueOf(qtaForPiccole) + "</qtaForPiccole>";
        }
        if (qtaForGrandiInOmaggio != null) {
            strXml = strXml + "<qtaForGrandiInOmaggio>" + String.valueOf(qtaForGrandiInOmaggio) + "</qtaForGrandiInOmaggio>";
        }
        strXml = strXml + "</" + OrdineForOffsetDinamico.XML_NOME_NAME + ">";
        return strXml;
    }

    /**
     * Both checks return the same name, so the result depends only on isWithCopieConPrezzo: any
     * positive paid count gives IDENTIFICATIVO_NOME_PRODOTTO, and anything else gives the OMAGGIO
     * name, an empty order included.
     */
    public String getIDENTIFICATIVO_NOME_PRODOTTO_PER_MONTAGENIUS() {
        if (isWithCopieConPrezzo() && isWithCopieInOmaggio()) {
            return IDENTIFICATIVO_NOME_PRODOTTO;
        }
        if (isWithCopieConPrezzo()) {
            return IDENTIFICATIVO_NOME_PRODOTTO;
        }
        return IDENTIFICATIVO_NOME_PRODOTTO_PER_OMAGGIO;
    }

    /**
     * Sums only positive paid counts and leaves out qtaForGrandiInOmaggio. Example: 5, null, -2
     * gives 5.
     */
    public int getQtaTotDaPagare() {
        int result = 0;
        if (qtaForGrandi != null && qtaForGrandi > 0) {
            result += qtaForGrandi;
        }
        if (qtaForMedie != null && qtaForMedie > 0) {
            result += qtaForMedie;
        }
        if (qtaForPiccole != null && qtaForPiccole > 0) {
            result += qtaForPiccole;
        }
        return result;
    }

    /**
     * Builds a comma-separated list with a count and closed size for each group, with
     * qtaForGrandiInOmaggio added to the grandi count; a group at zero or below is left out, and
     * the result is an empty string if every group is.
     */
    public String getDescrizionePerBustaLavorazione(FormatoBookGenius formatoBookGenius) {
        // Fractional width and height are truncated before scaling by 10, so a width of 20.7
        // becomes 200.
        Dimension formatoSorgenteMM = new Dimension(((int) formatoBookGenius.width) * 10, ((int) formatoBookGenius.height) * 10);
        String result = "";
        int cpGrandi = 0;
        int cpMedie = 0;
        int cpPiccole = 0;
        if (qtaForGrandi != null) {
            cpGrandi = qtaForGrandi;
        }
        if (qtaForGrandiInOmaggio != null) {
            cpGrandi += qtaForGrandiInOmaggio;
        }
        if (qtaForMedie != null) {
            cpMedie = qtaForMedie;
        }
        if (qtaForPiccole != null) {
            cpPiccole = qtaForPiccole;
        }

        if (cpGrandi > 0) {
            Dimension d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO);
            // d.width / 10 is integer division, so the value is already truncated before
            // Math.round sees it: 215 gives 21, not 22.
            int w = Math.round(d.width / 10);
            int h = Math.round(d.height / 10);
            result += cpGrandi + " " + w + "x" + h;
        }
        if (cpMedie > 0) {
            Dimension d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO);
            int w = Math.round(d.width / 10);
            int h = Math.round(d.height / 10);
            String sep = "";
            // The separator goes in only when an earlier group was written, giving for example 3
            // 21x30,2 15x21, with no space after the comma.
            if (result.length() > 0) {
                sep = ",";
            }
            result += sep + cpMedie + " " + w + "x" + h;
        }
        if (cpPiccole > 0) {
            Dimension d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_PICCOLE_PER_MONTAGGIO);
            int w = Math.round(d.width / 10);
            int h = Math.round(d.height / 10);
            String sep = "";
            if (result.length() > 0) {
                sep = ",";
            }
            result += sep + cpPiccole + " " + w + "x" + h;
        }
        return result;
    }

    /**
     * Unlike the description above, all three groups always appear, zeros included, and negative
     * counts are not filtered. Example: grandi 2, grandi in omaggio 1, medie null, piccole 4 gives
     * KIT 3cp_Grandi 0cp_Medie 4cp_Piccole.
     */
    public String getNomePerPreparazioneOffset() {
        String result = "KIT";

        int cpGrandi = 0;
        int cpMedie = 0;
        int cpPiccole = 0;
        if (qtaForGrandi != null) {
            cpGrandi = qtaForGrandi;
        }
        if (qtaForGrandiInOmaggio != null) {
            cpGrandi += qtaForGrandiInOmaggio;
        }
        if (qtaForMedie != null) {
            cpMedie = qtaForMedie;
        }
        if (qtaForPiccole != null) {
            cpPiccole = qtaForPiccole;
        }
        result += " " + cpGrandi + "cp_Grandi";
        result += " " + cpMedie + "cp_Medie";
        result += " " + cpPiccole + "cp_Piccole";

        return result;
    }

    /**
     * prezziBlocchi is dereferenced only when a paid count is positive, so it may be null for an
     * order with none; qtaForGrandiInOmaggio never adds to the total.
     */
    public double calcolaPrezzoTotale(PrezziBlocchiPerOffsetDinamico prezziBlocchi) {
        double totale = 0;

        // il costo si calcola per blocchi completi di montaggio
        if (qtaForGrandi != null && qtaForGrandi > 0) {
            // Integer division drops any remainder: a count below the per-montage number
            // contributes 0, and a count of one block plus a remainder is charged as one block.
            int qtaForCalcoloCosto = qtaForGrandi / OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO;
            totale += qtaForCalcoloCosto * prezziBlocchi.getPrezzoBloccoOffsetGrande();
        }
        if (qtaForMedie != null && qtaForMedie > 0) {
            int qtaForCalcoloCosto = qtaForMedie / OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO;
            totale += qtaForCalcoloCosto * prezziBlocchi.getPrezzoBloccoOffsetMedio();
        }
        if (qtaForPiccole != null && qtaForPiccole > 0) {
            int qtaForCalcoloCosto = qtaForPiccole / OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_PICCOLE_PER_MONTAGGIO;
            totale += qtaForCalcoloCosto * prezziBlocchi.getPrezzoBloccoOffsetPiccolo();
        }
        return totale;

    }

    /**
     * Only qtaForGrandiInOmaggio is checked; the other groups have no such count.
     */
    public boolean isWithCopieInOmaggio() {
        if (qtaForGrandiInOmaggio != null && qtaForGrandiInOmaggio > 0) {
            return true;
        }
        return false;
    }

    public boolean isWithCopieConPrezzo() {
        if (qtaForGrandi != null && qtaForGrandi > 0) {
            return true;
        }
        if (qtaForMedie != null && qtaForMedie > 0) {
            return true;
        }
        if (qtaForPiccole != null && qtaForPiccole > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isWithCopieConPrezzo, this also checks qtaForGrandiInOmaggio, so an order with only
     * those copies is not empty yet has no paid copies.
     */
    public boolean isEmpty() {
        if (qtaForGrandi != null && qtaForGrandi > 0) {
            return false;
        }
        if (qtaForMedie != null && qtaForMedie > 0) {
            return false;
        }
        if (qtaForPiccole != null && qtaForPiccole > 0) {
            return false;
        }
        if (qtaForGrandiInOmaggio != null && qtaForGrandiInOmaggio > 0) {
            return false;
        }
        return true;
    }

    /**
     * Getters return the raw Integer, which may be null; unboxing it into int throws
     * NullPointerException.
     */
    public Integer getQtaForGrandi() {
        return qtaForGrandi;
    }

    public void setQtaForGrandi(Integer qtaForGrandi) {
        this.qtaForGrandi = qtaForGrandi;
    }

    public Integer getQtaForMedie() {
        return qtaForMedie;
    }

    public void setQtaForMedie(Integer qtaForMedie) {
        this.qtaForMedie = qtaForMedie;
    }

    public Integer getQtaForPiccole() {
        return qtaForPiccole;
    }

    public void setQtaForPiccole(Integer qtaForPiccole) {
        this.qtaForPiccole = qtaForPiccole;
    }

    public Integer getQtaForGrandiInOmaggio() {
        return qtaForGrandiInOmaggio;
    }

    public void setQtaForGrandiInOmaggio(Integer qtaForGrandiInOmaggio) {
        this.qtaForGrandiInOmaggio = qtaForGrandiInOmaggio;
    }

}
