/*
 * Represents a parent product: a ProdottoGeneral that also holds one InfoPerFormatoPadre per
 * parent format. Each one carries a price and two child-ID lists, regular and mandatory. The XML
 * constructor parses these from the "prFor" child after the base constructor has read the common
 * fields. Every per-format query goes through getProperInfoPerFormatoPadre, which finds the entry
 * whose format ID matches. aggiungiProdottiFigli uses the presence checks before inserting child
 * IDs into that entry's lists.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.ArrayList;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProdottoPadre extends ProdottoGeneral
{

    /**
     * Prefix of the element name, so a parent with id 7 is written as "p7". It is one character,
     * as the base constructor requires.
     */
    public static String XML_PREFISSO_PER_NODO       = "p";
    public static String XML_NODE_NAME_PER_PREZZI_PER_FORMATO = "prFor";
    
    /**
     * Null unless set or parsed from a "prFor" element. Package-private, so classes in this
     * package can reach it directly as well as through the getter.
     */
    ArrayList<InfoPerFormatoPadre> listaInfoPerFormatoPadre;
    
    public ProdottoPadre(Node node)
    {
        super(node);
        Node prezziPerFormatoParentNode = xmlUtilities.retrieveChildNode(node, XML_NODE_NAME_PER_PREZZI_PER_FORMATO);
        if (prezziPerFormatoParentNode != null)
        {
            NodeList prezziPerFormatoNodes = prezziPerFormatoParentNode.getChildNodes();
            listaInfoPerFormatoPadre = new ArrayList<InfoPerFormatoPadre>();
            for (int i=0; i < prezziPerFormatoNodes.getLength(); i++)
            {
                Node currPrezzoNode = prezziPerFormatoNodes.item(i);
                // The name match ignores case, and text and whitespace nodes are skipped. Only
                // elements named like InfoPerFormatoPadre.XML_NODE_NAME become entries.
                if (currPrezzoNode.getNodeName() != null && currPrezzoNode.getNodeName().equalsIgnoreCase(InfoPerFormatoPadre.XML_NODE_NAME))
                {
                    InfoPerFormatoPadre currInfoPerFormatoPadre = new InfoPerFormatoPadre(currPrezzoNode);
                    listaInfoPerFormatoPadre.add(currInfoPerFormatoPadre);
                }
            }
        }
    }
        
    public ProdottoPadre (Integer id, String nome, String codicePrecalcolato, Double prezzoBase)
    {
        super(id, nome, codicePrecalcolato, prezzoBase);
    }

    @Override
    String getXmlAttributes()
    {
        return super.getXmlAttributes();
    }
    
    public void setListaInfoPerFormatoPadre(ArrayList<InfoPerFormatoPadre> listaInfoPerFormatoPadre)
    {
        this.listaInfoPerFormatoPadre = listaInfoPerFormatoPadre;
    }
    
    public ArrayList<InfoPerFormatoPadre> getListaInfoPerFormatoPadre()
    {
        return listaInfoPerFormatoPadre;
    }
    
    /**
     * A linear scan that returns the first entry whose format ID equals formatoPadre's ID,
     * comparing unboxed int values. It returns null when the list is null or nothing matches.
     * Duplicate format IDs after the first are never returned.
     */
    public InfoPerFormatoPadre getProperInfoPerFormatoPadre (FormatoPadre formatoPadre)
    {
        InfoPerFormatoPadre infoPerFormatoPadre = null;
        for (int i=0; listaInfoPerFormatoPadre != null && i < listaInfoPerFormatoPadre.size(); i++)
        {
            InfoPerFormatoPadre currInfoPerFormatoPadre = listaInfoPerFormatoPadre.get(i);
            if (currInfoPerFormatoPadre.getIdFormatoPadre().intValue() == formatoPadre.getId().intValue())
            {
                infoPerFormatoPadre = currInfoPerFormatoPadre;
                break;
            }
        }
        return infoPerFormatoPadre;
    }
    
    /**
     * The per-format price, or null when this parent has no entry for the format. It is separate
     * from the product-wide prezzoBase.
     */
    public Double getPrezzoPerFormatoPadre (FormatoPadre formatoPadre)
    {
        Double result = null;
        InfoPerFormatoPadre infoPerFormatoPadre = getProperInfoPerFormatoPadre(formatoPadre );
        if (infoPerFormatoPadre != null)
            result = infoPerFormatoPadre.getPrezzoBase();
        return result;
    }
    
    /**
     * Both lists are checked, so an ID cannot be added to one list when the other already holds
     * it. Each insert goes into the live list, so a repeated ID later in the same batch is caught
     * too. The per-format entry is dereferenced directly, so it must already exist for
     * formatoPadre.
     */
    public void aggiungiProdottiFigli(ArrayList<ProdottoFiglio> listaProdottiFigliDaAggiungere, boolean figliObbligatori, FormatoPadre formatoPadre)
    {
        for (int i=0; i < listaProdottiFigliDaAggiungere.size(); i++)
        {
            int currIdFiglioDaAggiungere = listaProdottiFigliDaAggiungere.get(i).getId().intValue();
            if (this.isIdPresenteTraFigli(currIdFiglioDaAggiungere, formatoPadre) || this.isIdPresenteTraFigliObbligatori(currIdFiglioDaAggiungere, formatoPadre) )
            {
                // The exception is created and printed but not thrown. The duplicate is skipped
                // and the loop goes on with the next child.
                new RuntimeException("Codice 2011: cerco di aggiungere un figlio al padre che ha già un figlio col suo ID!" +
                                     "\nProdotto Padre ID=" + this.getId() +
                                     "Prodotto Figlio ID=" + currIdFiglioDaAggiungere).printStackTrace();
            }
            else
            {
                InfoPerFormatoPadre infoPerFormatoPadre = this.getProperInfoPerFormatoPadre(formatoPadre);
                if (figliObbligatori)
                {
                    ArrayList<Integer> listaIdFigliObbligatori = infoPerFormatoPadre.getListaIdFigliObbligatori();
                    if (listaIdFigliObbligatori == null)
                        listaIdFigliObbligatori = new ArrayList<Integer>();
                    StaticFieldsAndMethods.insertIntegerValueInArrayListInOrdineCrescente(listaIdFigliObbligatori, currIdFiglioDaAggiungere);                                    
                    // Setting the list back is needed when a new list was just created for a null
                    // one. Otherwise the inserted ID would be lost.
                    infoPerFormatoPadre.setListaIdFigliObbligatori(listaIdFigliObbligatori);                        
                }
                else
                {
                    ArrayList<Integer> listaIdFigli = infoPerFormatoPadre.getListaIdFigli();
                    if (listaIdFigli == null)
                        listaIdFigli = new ArrayList<Integer>();
                    StaticFieldsAndMethods.insertIntegerValueInArrayListInOrdineCrescente(listaIdFigli, currIdFiglioDaAggiungere);                                    
                    infoPerFormatoPadre.setListaIdFigli(listaIdFigli);                    
                }                
            }
        }
    }
    /**
     * Returns false when this parent has no entry for the format. Otherwise the answer comes from
     * StaticFieldsAndMethods.isIntegerValueInList on the regular child list.
     */
    public boolean isIdPresenteTraFigli(int idFiglioPossibile, FormatoPadre formatoPadre)
    {
        InfoPerFormatoPadre infoPerFormatoPadre = this.getProperInfoPerFormatoPadre(formatoPadre);
        if (infoPerFormatoPadre != null)
            return StaticFieldsAndMethods.isIntegerValueInList(infoPerFormatoPadre.getListaIdFigli(), idFiglioPossibile);
        return false;
    }
    public boolean isIdPresenteTraFigliObbligatori(int idFiglioPossibile, FormatoPadre formatoPadre)
    {
        InfoPerFormatoPadre infoPerFormatoPadre = this.getProperInfoPerFormatoPadre(formatoPadre);
        if (infoPerFormatoPadre != null)
            return StaticFieldsAndMethods.isIntegerValueInList(infoPerFormatoPadre.getListaIdFigliObbligatori(), idFiglioPossibile);
        return false;
    }
    @Override
    public String getPrefissoPerXmlNode()
    {
        return XML_PREFISSO_PER_NODO;
    }
    @Override
    public String getXmlNodeNamePerNodoPadre()
    {
        return ProdottoComposto.XML_NODE_NAME_PRODOTTI_PADRE;   
    }  
    /**
     * Returns null when there is no entry for the format, and it can also return null when the
     * entry's list itself is null. Callers must handle both cases.
     */
    public ArrayList<Integer> getListaIdFigli(FormatoPadre formatoPadre)
    {
        InfoPerFormatoPadre infoPerFormatoPadre = this.getProperInfoPerFormatoPadre(formatoPadre);
        if (infoPerFormatoPadre != null)
            return infoPerFormatoPadre.getListaIdFigli();
        return null;
    }
    public ArrayList<Integer> getListaIdFigliObbligatori(FormatoPadre formatoPadre)
    {
        InfoPerFormatoPadre infoPerFormatoPadre = this.getProperInfoPerFormatoPadre(formatoPadre);
        if (infoPerFormatoPadre != null)
            return infoPerFormatoPadre.getListaIdFigliObbligatori();
        return null;
    }
}
