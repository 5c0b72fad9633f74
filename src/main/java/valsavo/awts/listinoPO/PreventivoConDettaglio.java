/*
 * Holds a quote: its summary lines, optional extra charges as key/value pairs, a shipping total, a
 * products-file version number, and a promotion with a code and one without. It is built either
 * directly from values or by reading an XML Document whose first child is the root element, and
 * toXmlDoc writes the header values, lines and extras back under the same element names. The total
 * methods add quantity times unit cost over the lines and parse each extra charge's value as a
 * number. calcolaTotale sums products, extras and shipping, and clamps a negative shipping value
 * to zero in the field itself.
 */
package valsavo.awts.listinoPO;

import java.text.ParseException;
import java.util.ArrayList;

import valsavo.commonsapp.promozioni.PromozioneConCodice;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.utils.StringKeyObjectValue;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PreventivoConDettaglio
{

    public static String XML_ROOT_NODE_NAME = "PreventivoConDettaglio";
    private ArrayList<VoceRiepilogo> alVociRiepilogo;
    double fileProdottiVersion;
    private ArrayList<StringKeyObjectValue> listaSpeseExtra;
    private PromozioneConCodice promozioneConCodice;
    private PromozioneSenzaCodice promozioneSenzaCodice;
    private double speseSpedTotale;
    /**
     * Negative marker for a shipping cost not yet set; calcolaTotale treats any negative shipping
     * value as 0.
     */
    public static double SPESE_SPEDIZIONE_DA_DEFINIRE = -1;

    public PreventivoConDettaglio(ArrayList<VoceRiepilogo> alVociRiepilogo, ArrayList<StringKeyObjectValue> listaSpeseExtra, double fileProdottiVersion, double speseSpedTotale)
    {
        this.alVociRiepilogo = alVociRiepilogo;
        this.listaSpeseExtra = listaSpeseExtra;
        this.fileProdottiVersion = fileProdottiVersion;
        this.speseSpedTotale = speseSpedTotale;
    }

    /**
     * When a lookup returns null, fileProdottiVersion or speseSpedTotale keeps its default of 0;
     * text that is present but not numeric makes Double.valueOf throw NumberFormatException and
     * stops construction.
     */
    public PreventivoConDettaglio(Document document)
    {
        String strTmp = xmlUtilities.retrieveChildNodeStringValue(document.getFirstChild(), "fileProdottiVersion");
        if (strTmp != null)
        {
            fileProdottiVersion = Double.valueOf(strTmp);
        }

        strTmp = xmlUtilities.retrieveChildNodeStringValue(document.getFirstChild(), "speseSpedTotale");
        if (strTmp != null)
        {
            speseSpedTotale = Double.valueOf(strTmp);
        }
        
        alVociRiepilogo = new ArrayList<VoceRiepilogo>();
        
        Node prodottiNode = xmlUtilities.retrieveNode(document.getFirstChild(), "prodotti");
        if (prodottiNode != null)
        {
            // Every child node of prodotti is passed to the VoceRiepilogo constructor in document
            // order, so the list keeps the written order of the lines.
            NodeList prodottiNodes = prodottiNode.getChildNodes();
            for (int i = 0; i < prodottiNodes.getLength(); i++)
            {
                Node currentNode = prodottiNodes.item(i);
                VoceRiepilogo currentVoceRiepilogo = new VoceRiepilogo(currentNode);
                alVociRiepilogo.add(currentVoceRiepilogo);
            }

        }

        //speseExtra
        listaSpeseExtra = new ArrayList<StringKeyObjectValue>();
        // The extras list is created just above, even when this element is absent, so a quote read
        // this way always has a non-null, possibly empty list.
        Node speseExtraNode = xmlUtilities.retrieveNode(document.getFirstChild(), "speseExtra");
        if (speseExtraNode != null)
        {
            NodeList speseExtraNodes = speseExtraNode.getChildNodes();
            for (int i = 0; speseExtraNodes != null && i < speseExtraNodes.getLength(); i++)
            {
                Node currentNode = speseExtraNodes.item(i);
                StringKeyObjectValue currentStringKeyObjectValue = new StringKeyObjectValue(currentNode);
                listaSpeseExtra.add(currentStringKeyObjectValue);
            }
        }
        
        //promozione con codice
        Node promozioneConCodiceNode = xmlUtilities.retrieveNode(document.getFirstChild(), "promozione");
        if (promozioneConCodiceNode != null)
        {
            promozioneConCodice = new PromozioneConCodice(promozioneConCodiceNode);
        }
    
        //promozione senza codice
        Node promozioneSenzaCodiceNode = xmlUtilities.retrieveNode(document.getFirstChild(), "promozioneSenzaCodice");
        if (promozioneSenzaCodiceNode != null)
        {
            // A ParseException from the promotion without code is printed and the field is left
            // null, so the rest of the quote still loads; unchecked exceptions still propagate.
            try
            {
                promozioneSenzaCodice = new PromozioneSenzaCodice(promozioneSenzaCodiceNode);
            } catch (ParseException ex)
            {
                ex.printStackTrace();
                promozioneSenzaCodice = null;
            }
        }
        

    }

    public String toXmlDoc()
    {

        // Numbers are written with Java's default double text, so a shipping marker of -1 appears
        // as -1.0, which Double.valueOf reads back unchanged.
        String strXml = "<" + XML_ROOT_NODE_NAME + ">";

        strXml += "<fileProdottiVersion>" + fileProdottiVersion + "</fileProdottiVersion>";
        strXml += "<speseSpedTotale>" + speseSpedTotale + "</speseSpedTotale>";

        strXml += "<prodotti>";
        // alVociRiepilogo must be non-null here, unlike listaSpeseExtra, which is checked below;
        // the value constructor stores whatever list it is given.
        for (int i = 0; i < alVociRiepilogo.size(); i++)
        {
            strXml += alVociRiepilogo.get(i).toXmlNode();
        }
        strXml += "</prodotti>";
        
        // A null extras list leaves out the speseExtra element entirely, while an empty list
        // writes an empty element; both read back as an empty list.
        if (listaSpeseExtra != null)
        {
            strXml += "<speseExtra>";
            for (int i = 0; i < listaSpeseExtra.size(); i++)
            {
                strXml += listaSpeseExtra.get(i).toXmlNode();
            }
            strXml += "</speseExtra>";
        }
        
        if (promozioneConCodice != null)
        {
            strXml += promozioneConCodice.toXmlDoc();
        }

        if (promozioneSenzaCodice != null)
        {
            strXml += promozioneSenzaCodice.toXmlDoc();
        }

        strXml += "</" + XML_ROOT_NODE_NAME + ">";

        return strXml;
    }

    public double calcolaTotale()
    {
        double totale = 0d;

        double prezzoTotaleProdotti = getTotalePrezziProdotti();

        //SPESE EXTRA
        double totaleSpeseExtra = getTotaleSpeseExtra();

        //spese sped
        if (speseSpedTotale < 0)
        {
            speseSpedTotale = 0;
        }

        totale = prezzoTotaleProdotti + totaleSpeseExtra + speseSpedTotale;

        return totale;
    }

    public double getTotalePrezziProdotti()
    {
        double prezzoTotaleProdotti = 0d;

        //PRODOTTI
        for (int i = 0; i < alVociRiepilogo.size(); i++)
        {
            VoceRiepilogo voceRiepilogo = alVociRiepilogo.get(i);
            double parziale = voceRiepilogo.getCostoUnitario() * voceRiepilogo.getQta();
            prezzoTotaleProdotti += parziale;
        }
        return prezzoTotaleProdotti;
    }

    public double getTotaleSpeseExtra()
    {
        double totaleSpeseExtra = 0d;

        //SPESE EXTRA
        if (listaSpeseExtra != null)
        {
            for (int i = 0; i < listaSpeseExtra.size(); i++)
            {
                // Each value is turned into text and then parsed, so it may be a number or a
                // numeric string; a null value becomes "null" and makes parseDouble throw
                // NumberFormatException.
                double parziale = Double.parseDouble("" + listaSpeseExtra.get(i).value);
                totaleSpeseExtra += parziale;
            }
        }
        return totaleSpeseExtra;
    }

    /**
     * Sums every line with this id, so repeated lines for one product add up; an id with no lines
     * gives 0.
     */
    public double getTotalePrezzoPerProdotto(int idProdotto)
    {
        double prezzoTotalePerProdotto = 0d;
        for (int i = 0; i < alVociRiepilogo.size(); i++)
        {
            VoceRiepilogo voceRiepilogo = alVociRiepilogo.get(i);
            if (voceRiepilogo.getIdProdotto() == idProdotto)
            {
                double parziale = voceRiepilogo.getCostoUnitario() * voceRiepilogo.getQta();
                prezzoTotalePerProdotto += parziale;
            }
        }

        return prezzoTotalePerProdotto;
    }

    /**
     * Returns the cost of the first matching line only and, unlike the total above, throws a
     * RuntimeException when no line has the id.
     */
    public double getPrezzoUnitarioPerProdotto(int idProdotto)
    {
        for (int i = 0; i < alVociRiepilogo.size(); i++)
        {
            VoceRiepilogo voceRiepilogo = alVociRiepilogo.get(i);
            if (voceRiepilogo.getIdProdotto() == idProdotto)
            {
                return voceRiepilogo.getCostoUnitario();
            }
        }

        throw new RuntimeException("Prezzo non trovato per il prodotto " + idProdotto);
    }
    
    public ArrayList<VoceRiepilogo> getAlVociRiepilogo()
    {
        return alVociRiepilogo;
    }

    public void setAlVociRiepilogo(ArrayList<VoceRiepilogo> alVociRiepilogo)
    {
        this.alVociRiepilogo = alVociRiepilogo;
    }

    public ArrayList<StringKeyObjectValue> getListaSpeseExtra()
    {
        return listaSpeseExtra;
    }

    public void setListaSpeseExtra(ArrayList<StringKeyObjectValue> listaSpeseExtra)
    {
        this.listaSpeseExtra = listaSpeseExtra;
    }

    public PromozioneConCodice getPromozioneConCodice()
    {
        return promozioneConCodice;
    }

    public void setPromozioneConCodice(PromozioneConCodice promozione)
    {
        this.promozioneConCodice = promozione;
    }

    public double getSpeseSpedTotale()
    {
        return speseSpedTotale;
    }

    public void setSpeseSpedTotale(double speseSpedTotale)
    {
        this.speseSpedTotale = speseSpedTotale;
    }

    public PromozioneSenzaCodice getPromozioneSenzaCodice()
    {
        return promozioneSenzaCodice;
    }

    public void setPromozioneSenzaCodice(PromozioneSenzaCodice promozioneSenzaCodice)
    {
        this.promozioneSenzaCodice = promozioneSenzaCodice;
    }
}
