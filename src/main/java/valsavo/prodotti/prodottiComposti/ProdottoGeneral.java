/*
 * Maps a product between an XML DOM element and Java fields, and writes it back out as an XML
 * string. The constructor takes the numeric ID from the element name and reads attributes into
 * fields. It collects "pagine" children as PageInfo objects. toXmlString builds the element name
 * from the subclass prefix plus the ID. It writes the attributes from getXmlAttributes, then the
 * page list, then the per-format list when the object is a ProdottoPadre. Reading and writing
 * share the same attribute-name constants. The subclass prefix must be one character long, because
 * the constructor strips exactly one character.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ProdottoGeneral
{
    /**
     * Attribute names used both when parsing and in getXmlAttributes. Renaming one changes the
     * written format, and existing XML using the old name will no longer be read.
     */
    private static String XML_NODE_NAME_PER_NOME                 = "n";
    private static String XML_NODE_NAME_PER_CODICE_PRECALCOLATO  = "c";
    private static String XML_NODE_NAME_PER_PREZZO_BASE          = "p";
    private static String XML_NODE_NAME_PER_ID_GRUPPO_PER_MODELLI = "idGruppoModelli";
    private static String XML_NODE_NAME_PER_ID_EVENTO = "idEvento";
    private static String XML_NODE_NAME_PER_ID_TEMPLATE_OFFSET_SINGOLO = "idTemplateOffset";
    private static String XML_NODE_NAME_PER_AUTO_MODELLO         = "autoModello";
    private static String XML_NODE_NAME_PER_COPERTINA            = "copertina";
    private static String XML_NODE_NAME_PER_TAVOLOZZA_BLOCCATA   = "tableBlocked";
    private static String XML_NODE_NAME_PER_MASK_BLOCKED_TOP_LEVEL  = "maskTopLevel";
    
    private static String XML_NODE_NAME_PARENT_PROPERTIES_PAGINE = "pagine";
    /**
     * Comes from the element name, not an attribute. With prefix "p" and id 7 the element is "p7".
     */
    private Integer    id; // ID del prodotto
    private String       nome;
    private String       codicePrecalcolato;
    private Double       prezzoBase; // il prezzo base a prescindere dai formati
    /**
     * Null when the element had no "pagine" child. toXmlString then writes no "pagine" element, so
     * the absence survives a round trip.
     */
    private ArrayList<PageInfo>listaPageInfo;
    private Integer idGruppoPerModelli; // raggruppa i Modelli in gruppi
    private Integer idEventoPerQuestionario;
    private Integer idTemplateOffsetSingolo; // l'offset della pagina singola
    private boolean autoModello = false;
    private boolean copertina = false; // attributo usato per i prodotti copertina
    private boolean tavolozzaBloccata = false;
    private boolean maskBlockedTopLevel = false;
    /**
     * Never read from or written to XML. It is only set through its setter, so it is lost on a
     * round trip through toXmlString.
     */
    private String workingPathForTavolozza;

    public ProdottoGeneral (Node node)
    {
        super();
        String nodeName = node.getNodeName();
        // il nome del nodo e' un prefisso di un carattere seguito dall'ID
        id = Integer.valueOf(nodeName.substring(1));
        NamedNodeMap attrs = node.getAttributes();
        // The "n" and "c" attributes are dereferenced without a null check, so they must be
        // present. Every attribute after them is optional and leaves the field at its default when
        // absent.
        nome = attrs.getNamedItem(XML_NODE_NAME_PER_NOME).getNodeValue();
        codicePrecalcolato = attrs.getNamedItem(XML_NODE_NAME_PER_CODICE_PRECALCOLATO).getNodeValue();
        Node nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_PREZZO_BASE);
        if (nodeTmp    != null)
        {
            String strPrezzo = nodeTmp.getNodeValue();
            prezzoBase = Double.valueOf(strPrezzo);            
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_ID_TEMPLATE_OFFSET_SINGOLO);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            idTemplateOffsetSingolo = Integer.valueOf(strTmp);
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_ID_EVENTO);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            idEventoPerQuestionario = Integer.valueOf(strTmp);
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_ID_GRUPPO_PER_MODELLI);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            idGruppoPerModelli = Integer.valueOf(strTmp);
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_AUTO_MODELLO);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            // Boolean.valueOf yields true only for "true", ignoring case. Any other text, such as
            // "1" or "yes", leaves the flag false. The same holds for the three flags below.
            autoModello = Boolean.valueOf(strTmp);
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_COPERTINA);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            copertina = Boolean.valueOf(strTmp);
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_TAVOLOZZA_BLOCCATA);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            tavolozzaBloccata = Boolean.valueOf(strTmp);
        }
        nodeTmp    = attrs.getNamedItem(XML_NODE_NAME_PER_MASK_BLOCKED_TOP_LEVEL);
        if (nodeTmp    != null)
        {
            String strTmp  = nodeTmp.getNodeValue();
            maskBlockedTopLevel = Boolean.valueOf(strTmp);
        }
          
        // Only a direct child named "pagine" is looked for, as resolved by
        // xmlUtilities.retrieveChildNode.
        Node parentNodeProprietaFigli = xmlUtilities.retrieveChildNode(node, XML_NODE_NAME_PARENT_PROPERTIES_PAGINE);
        if (parentNodeProprietaFigli != null)
        {
            NodeList listaNodiProprietaFigli  = parentNodeProprietaFigli.getChildNodes();
            // The list is created as soon as the "pagine" element exists, even with no matching
            // children. An empty "pagine" element therefore yields an empty list rather than null,
            // and is written back as an empty element.
            listaPageInfo = new ArrayList<PageInfo>();
            for (int i=0; listaNodiProprietaFigli != null && i < listaNodiProprietaFigli.getLength(); i++)
            {
                Node currNodeProprietaFiglio = listaNodiProprietaFigli.item(i);
                // The prefix test skips text and whitespace nodes between elements, whose DOM
                // names start with "#", as well as any other elements.
                if (currNodeProprietaFiglio.getNodeName() != null && 
                    currNodeProprietaFiglio.getNodeName().startsWith(PageInfo.XML_NODE_NAME_PREFISSO_PER_PROPERTIES_PAGINA))
                {
                    PageInfo currPageInfo = new PageInfo(currNodeProprietaFiglio);
                    listaPageInfo.add(currPageInfo);
                }
            }
            
        }
    }

    /**
     * Builds a product without XML. The optional IDs stay null, the flags stay false and
     * listaPageInfo stays null, so toXmlString writes only "n", "c" and, when not null, "p".
     */
    public ProdottoGeneral (Integer id, String nome, String codicePrecalcolato, Double prezzoBase)
    {
        super();
        this.id = id;
        this.nome = nome;
        this.codicePrecalcolato = codicePrecalcolato;
        this.prezzoBase = prezzoBase;
    }
    
    public abstract String getPrefissoPerXmlNode();
    public abstract String getXmlNodeNamePerNodoPadre();
    public String toXmlString()
    {
        // The prefix comes from the subclass, for example "p" in ProdottoPadre. It must match the
        // one character the XML constructor drops when reading the ID back.
        String nodeName = getPrefissoPerXmlNode() + id; 
        String strXml = "<" + nodeName + " ";
        strXml = strXml + getXmlAttributes() + ">";
        if (listaPageInfo != null)
        {
            strXml = strXml + "\n<" + XML_NODE_NAME_PARENT_PROPERTIES_PAGINE + ">";
            for (int i=0; i < listaPageInfo.size(); i++)
            {
                PageInfo currPageInfo = listaPageInfo.get(i);
                strXml = strXml +  " \n" + currPageInfo.toXmlString();
            }
            strXml = strXml + "\n</" + XML_NODE_NAME_PARENT_PROPERTIES_PAGINE + ">";
        }
        
        // The base class writes the subclass's per-format list itself. Unlike "pagine", the
        // "prFor" element is omitted when the list is empty, so an empty list reads back as null.
        if (this instanceof ProdottoPadre)
        {
            ProdottoPadre prodottoPadre = (ProdottoPadre) this;
            ArrayList<InfoPerFormatoPadre> listaPrezziPerFormato = prodottoPadre.getListaInfoPerFormatoPadre();
            if (listaPrezziPerFormato != null && listaPrezziPerFormato.size() > 0)
            {
                strXml = strXml + "\n<" + ProdottoPadre.XML_NODE_NAME_PER_PREZZI_PER_FORMATO + ">";
                for (int i=0; i < listaPrezziPerFormato.size(); i++)
                {
                    InfoPerFormatoPadre currPrezzoPerFormatoPadre = listaPrezziPerFormato.get(i);
                    strXml = strXml +  " \n" + currPrezzoPerFormatoPadre.toXmlString();
                }
                strXml = strXml + "\n</" + ProdottoPadre.XML_NODE_NAME_PER_PREZZI_PER_FORMATO + ">";                
            }
        }
        
        strXml = strXml + "\n</" + nodeName + ">";
        return strXml;
    }

    String getXmlAttributes()
    {
        // Every attribute is added with a leading space, so the opening tag gets two spaces after
        // the name. This is still well-formed XML.
        String strXmlAttributes = "";        
        // Only the two free-text attributes are escaped. The numeric and boolean values come from
        // toString of Integer, Double or boolean, which produce no characters needing escapes.
        strXmlAttributes = strXmlAttributes + " " +  XML_NODE_NAME_PER_NOME                + "=\"" + FormatoPadre.escapeXmlAttr(nome)+ "\"";
        strXmlAttributes = strXmlAttributes + " " +  XML_NODE_NAME_PER_CODICE_PRECALCOLATO + "=\"" + FormatoPadre.escapeXmlAttr(codicePrecalcolato) + "\"";        
        if (prezzoBase != null)
            strXmlAttributes = strXmlAttributes + " " +  XML_NODE_NAME_PER_PREZZO_BASE + "=\"" + prezzoBase + "\"";        
        if (idGruppoPerModelli != null)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_ID_GRUPPO_PER_MODELLI   + "=\"" + idGruppoPerModelli + "\"";
        if (idEventoPerQuestionario != null)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_ID_EVENTO + "=\"" + idEventoPerQuestionario + "\"";
        if (this.getIdTemplateOffsetSingolo() != null)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_ID_TEMPLATE_OFFSET_SINGOLO + "=\"" + this.getIdTemplateOffsetSingolo() + "\"";
        // Flags are written only when true. A false flag is omitted, and it reads back as the
        // field default false.
        if (autoModello)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_AUTO_MODELLO   + "=\"" + autoModello + "\"";
        if (copertina)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_COPERTINA   + "=\"" + copertina + "\"";        
        if (tavolozzaBloccata)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_TAVOLOZZA_BLOCCATA   + "=\"" + tavolozzaBloccata + "\"";        
        if (maskBlockedTopLevel)
            strXmlAttributes = strXmlAttributes + " " +   XML_NODE_NAME_PER_MASK_BLOCKED_TOP_LEVEL   + "=\"" + maskBlockedTopLevel + "\"";        
        return strXmlAttributes;
    }

    @Override
    public String toString()
    {
        // For id 7, nome "Album" and prezzoBase 12.5 this gives "ID=7-Album-€ 12.5". The price
        // part is dropped when prezzoBase is null.
        String s = "ID=" + id + "-" + nome;
        if (prezzoBase != null)
        {
            s = s + "-€ " + prezzoBase;
        }
        return s;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getNome()
    {
        return nome;
    }

    public void setNome(String nome)
    {
        this.nome = nome;
    }

    public String getCodicePrecalcolato()
    {
        return codicePrecalcolato;
    }

    public void setCodicePrecalcolato(String codicePrecalcolato)
    {
        this.codicePrecalcolato = codicePrecalcolato;
    }

    public Double getPrezzoBase()
    {
        return prezzoBase;
    }

    public void setPrezzoBase(Double prezzoBase)
    {
        this.prezzoBase = prezzoBase;
    }

    public ArrayList<PageInfo> getListaPageInfo()
    {
        return listaPageInfo;
    }

    public void setListaPageInfo(ArrayList<PageInfo> listaPageInfo)
    {
        this.listaPageInfo = listaPageInfo;
    }
    
    public Integer getIdGruppoPerModelli()
    {
        return idGruppoPerModelli;
    }

    public void setIdGruppoPerModelli(Integer idGruppoPerModelli)
    {
        this.idGruppoPerModelli = idGruppoPerModelli;
    }
    
    public String getWorkingPathForTavolozza()
    {
        return workingPathForTavolozza;
    }

    /**
     * The value is kept only in memory. Neither parsing nor toXmlString touch it.
     */
    public void setWorkingPathForTavolozza(String workingPathForTavolozza)
    {
        this.workingPathForTavolozza = workingPathForTavolozza;
    }

    public boolean isAutoModello()
    {
       return autoModello; 
    }
    
    public void setAutoModello(boolean autoModello)
    {
        this.autoModello = autoModello; 
    }
     
    public boolean isTavolozzaBloccata()
    {
       return tavolozzaBloccata; 
    }
    
    public void setTavolozzaBloccata(boolean tavolozzaBloccata)
    {
        this.tavolozzaBloccata = tavolozzaBloccata; 
    }
    
    public boolean isMaskBlockedTopLevel()
    {
        return maskBlockedTopLevel;
    }

    public void setMaskBlockedTopLevel(boolean maskBlockedTopLevel)
    {
        this.maskBlockedTopLevel = maskBlockedTopLevel;
    }
    public Integer getIdEventoPerQuestionario()
    {
        return idEventoPerQuestionario;
    }
    public void setIdEventoPerQuestionario(Integer idEventoPerQuestionario)
    {
        this.idEventoPerQuestionario = idEventoPerQuestionario;
    }
    public Integer getIdTemplateOffsetSingolo()
    {
        return idTemplateOffsetSingolo;
    }
    public void setIdTemplateOffsetSingolo(Integer idTemplateOffsetSingolo)
    {
        this.idTemplateOffsetSingolo = idTemplateOffsetSingolo;
    }
    public boolean isCopertina()
    {
        return copertina;
    }
    public void setCopertina(boolean copertina)
    {
        this.copertina = copertina;
    }    
}
