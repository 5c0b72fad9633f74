/*
 * Holds the options of an item printed on plexiglass or fabric and moves them to and from an XML
 * fragment. The options are the plexiglass cover type id, the spine/back-cover material and
 * colour, the text layout model id, the couple's names and the event date. Both constructors go
 * through commonConstructor; the XML one first reads each child element as text and parses the
 * numeric ones. Material and colour are kept as objects looked up by id in PlexiglassAndTessuti,
 * and toXml writes their getId() back, so toXml output can be read again by the Node constructor.
 * A null field writes no element, and a missing element leaves the field null.
 */
package valsavo.geniusweb.plexiglassAndTessuti;

import java.awt.Color;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * Proprietà dell'oggetto stampato su plexiglass e su tessuto
 */
public class PlexiglassAndTessutoProperties {
    /**
     * Tag name of the root element written by toXml; the Node constructor reads only the children
     * of the node it gets, so it never checks this name.
     */
    public static String XML_NOME_NAME = "PlexiglassAndTessutoProperties";


    /**
     * When non-null this id decides the cover text colour in getColorePerTestoPerCopertina, ahead
     * of the material colour.
     */
    private Integer idTipoCopertinaPlexiglass;        // specifico per copertina plexiglass
    /**
     * Kept as resolved objects rather than ids; toXml turns them back into ids through getId().
     */
    private Materiale materialePerDorsoRetroCopertina;
    private ColoreMateriale coloreMaterialePerDorsoRetroCopertina;

    private Integer idModelloDisposizioneTesto;

    /**
     * Free text that toXml writes inside CDATA, so markup characters such as & stay plain text.
     */
    private String nomeSposi = null;
    private String dataEvento = null;


    /**
     * Takes raw ids; commonConstructor resolves the material and colour ids to objects, and any
     * null argument leaves the matching field null.
     */
    public PlexiglassAndTessutoProperties(Integer idTipoCopertinaPlexiglass,
                                          Integer idMaterialePerDorsoRetroCopertina, Integer idColoreMaterialePerDorsoRetroCopertina,
                                          Integer idModelloDisposizioneTesto, String nomeSposi, String dataEvento) {
        commonConstructor(idTipoCopertinaPlexiglass,
                idMaterialePerDorsoRetroCopertina, idColoreMaterialePerDorsoRetroCopertina,
                idModelloDisposizioneTesto, nomeSposi, dataEvento);
    }



    /**
     * Rebuilds the properties from an element shaped like toXml output. Each child is read as a
     * string and absent ones give null. Numeric children go through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text, an empty value included.
     */
    public PlexiglassAndTessutoProperties(Node n) {
        // Type of copertina plexiglass
        String  strTmp = xmlUtilities.retrieveChildNodeStringValue(n,"idTipoCopertinaPlexiglass");
        Integer idTipoCopertinaPlexiglassTmp = null;
        if ( strTmp != null) {
            idTipoCopertinaPlexiglassTmp = Integer.parseInt(strTmp);
        }

        // Dorso/RetroCopertina material
        strTmp = xmlUtilities.retrieveChildNodeStringValue(n,"idMaterialePerDorsoRetroCopertina");
        Integer idMaterialePerDorsoRetroCopertina = null;
        if (strTmp != null) {
            idMaterialePerDorsoRetroCopertina = Integer.parseInt(strTmp);
        }

        // Color material dorso/retrocopertina
        strTmp = xmlUtilities.retrieveChildNodeStringValue(n,"idColoreMaterialePerDorsoRetroCopertina");
        Integer idColoreMaterialePerDorsoRetroCopertina = null;
        if (strTmp != null) {
            idColoreMaterialePerDorsoRetroCopertina = Integer.parseInt(strTmp);
        }

        // Modello disposizione testo
        strTmp = xmlUtilities.retrieveChildNodeStringValue(n,"idModelloDisposizioneTesto");
        Integer idModelloDisposizioneTestoTmp = null;
        if ( strTmp != null) {
            idModelloDisposizioneTestoTmp = Integer.parseInt(strTmp);
        }
        // Nome sposi
        String nomeSposiTmp = xmlUtilities.retrieveChildNodeStringValue(n,"nomeSposi");
        // Data evento
        String dataEventoTmp = xmlUtilities.retrieveChildNodeStringValue(n,"dataEvento");


        commonConstructor(idTipoCopertinaPlexiglassTmp,
                idMaterialePerDorsoRetroCopertina, idColoreMaterialePerDorsoRetroCopertina,
                idModelloDisposizioneTestoTmp,
                nomeSposiTmp, dataEventoTmp);

    }

    /**
     * Shared by both constructors; only material and colour need a lookup, and the null checks
     * skip PlexiglassAndTessuti entirely so those fields stay null.
     */
    private void commonConstructor(Integer idTipoCopertinaPlexiglass,
                                   Integer idMaterialePerDorsoRetroCopertina, Integer idColoreMaterialePerDorsoRetroCopertina,
                                   Integer idModelloDisposizioneTesto, String nomeSposi, String dataEvento) {
        this.idTipoCopertinaPlexiglass = idTipoCopertinaPlexiglass;               // specifico per copertina plexiglass

        if ( idMaterialePerDorsoRetroCopertina != null) {
            this.materialePerDorsoRetroCopertina = PlexiglassAndTessuti.getMaterialeFromID(idMaterialePerDorsoRetroCopertina);
        }
        if ( idColoreMaterialePerDorsoRetroCopertina != null) {
            this.coloreMaterialePerDorsoRetroCopertina = PlexiglassAndTessuti.getColorePerMaterialeFromID(idColoreMaterialePerDorsoRetroCopertina);
        }
        this.idModelloDisposizioneTesto = idModelloDisposizioneTesto;
        this.nomeSposi = nomeSposi;
        this.dataEvento = dataEvento;
    }


    /**
     * Concatenates elements in a fixed order and omits null fields. For example, type 3 and names
     * "A & B" alone give
     * <PlexiglassAndTessutoProperties><idTipoCopertinaPlexiglass>3</idTipoCopertinaPlexiglass><nomeSposi><![CDATA[A
     * & B]]></nomeSposi></PlexiglassAndTessutoProperties>.
     */
    public String toXml() {
        String strXml = "<" + XML_NOME_NAME + ">";

        // plexiglass type
        if (this.idTipoCopertinaPlexiglass != null) {
            strXml += "<idTipoCopertinaPlexiglass>" + String.valueOf(this.idTipoCopertinaPlexiglass) + "</idTipoCopertinaPlexiglass>";
        }

        // Dorso/retrocopertina material
        if (this.materialePerDorsoRetroCopertina != null) {
            // The id written here is the one the material object reports, which the Node
            // constructor resolves again through getMaterialeFromID.
            strXml += "<idMaterialePerDorsoRetroCopertina>" + String.valueOf(this.materialePerDorsoRetroCopertina.getId())
                    + "</idMaterialePerDorsoRetroCopertina>";
        }
        // Color material dorso/retrocopertina
        if (this.coloreMaterialePerDorsoRetroCopertina != null) {
            strXml += "<idColoreMaterialePerDorsoRetroCopertina>" + String.valueOf(this.coloreMaterialePerDorsoRetroCopertina.getId())
                    + "</idColoreMaterialePerDorsoRetroCopertina>";
        }

        if (this.idModelloDisposizioneTesto != null) {
            strXml += "<idModelloDisposizioneTesto>" + String.valueOf(this.idModelloDisposizioneTesto) + "</idModelloDisposizioneTesto>";
        }

        if (this.nomeSposi != null) {
            strXml += "<nomeSposi><![CDATA[" + this.nomeSposi + "]]>" + "</nomeSposi>";
        }

        if (this.dataEvento != null) {
            strXml += "<dataEvento><![CDATA[" + this.dataEvento + "]]>" + "</dataEvento>";
        }

        strXml += "</" + XML_NOME_NAME + ">";
        return strXml;
    }


    public Materiale getMaterialePerDorsoRetroCopertina() {
        return materialePerDorsoRetroCopertina;
    }

    public void setMaterialePerDorsoRetroCopertina(Materiale materialePerDorsoRetroCopertina) {
        this.materialePerDorsoRetroCopertina = materialePerDorsoRetroCopertina;
    }

    public ColoreMateriale getColoreMaterialePerDorsoRetroCopertina() {
        return coloreMaterialePerDorsoRetroCopertina;
    }

    public void setColoreMaterialePerDorsoRetroCopertina(ColoreMateriale coloreMaterialePerDorsoRetroCopertina) {
        this.coloreMaterialePerDorsoRetroCopertina = coloreMaterialePerDorsoRetroCopertina;
    }


    public Integer getIdTipoCopertinaPlexiglass() {
        return idTipoCopertinaPlexiglass;
    }

    public void setIdTipoCopertinaPlexiglass(Integer idTipoCopertinaPlexiglass) {
        this.idTipoCopertinaPlexiglass = idTipoCopertinaPlexiglass;
    }


    public Integer getIdModelloDisposizioneTesto() {
        return idModelloDisposizioneTesto;
    }

    public void setIdModelloDisposizioneTesto(Integer idModelloDisposizioneTesto) {
        this.idModelloDisposizioneTesto = idModelloDisposizioneTesto;
    }

    public String getNomeSposi() {
        return nomeSposi;
    }

    public void setNomeSposi(String nomeSposi) {
        this.nomeSposi = nomeSposi;
    }

    public String getDataEvento() {
        return dataEvento;
    }

    public void setDataEvento(String dataEvento) {
        this.dataEvento = dataEvento;
    }

    /**
     * A set plexiglass type id wins and its text colour comes from PlexiglassAndTessuti. Otherwise
     * the colour is derived from the spine/back-cover material colour used as background, which is
     * passed on even when it is null.
     */
    public Color getColorePerTestoPerCopertina() {
        Color textColor;
        if (this.idTipoCopertinaPlexiglass != null) {
            textColor = PlexiglassAndTessuti.getColorPerTestoCopertinaPlexiglass(this.idTipoCopertinaPlexiglass);
        } else {
            ColoreMateriale coloreMateriale =  this.getColoreMaterialePerDorsoRetroCopertina();
            textColor = PlexiglassAndTessuti.getColorPerTestoCopertinaFromColoreSfondo(coloreMateriale);
        }
        return textColor;
    }


}
