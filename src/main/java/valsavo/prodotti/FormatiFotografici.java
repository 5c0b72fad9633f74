/*
 * Reads photo formats from the child nodes of an XML node into Photo objects, then builds lookup
 * lists from them. The constructor calls initialize once. It reads each child's attributes, drops
 * professional formats unless forMultiSiteAdmin is set, and keeps the rest in alFormati in
 * document order. It then fills five Vectors: all format strings, Photos with a mini-card minimum,
 * Photos with a mini-epoque minimum, and the format strings with UV or carnevale enabled. Lookups
 * scan alFormati in order and return the first match.
 */
package valsavo.prodotti;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("unchecked")
public class FormatiFotografici {
    /**
     * Price stored on a Photo whose element has no prezzo attribute.
     */
    public static int PREZZO_NOT_DEFINED = -1;
    private Vector listaFormati;
    private Vector<Photo> listaFormatiWithMiniCard;
    private Vector<Photo> listaFormatiWithMiniEpoque;
    
    private Vector listaFormatiWithUvEnabled;
    private Vector listaFormatiWithCarnevaleEnabled;

    private ArrayList<Photo> alFormati;

    /** Creates a new instance of FormatiFotografici */
    public FormatiFotografici(Node formatiNode, boolean forMultiSiteAdmin) {
        initialize(formatiNode, forMultiSiteAdmin);
    }

    

    private void initialize(Node formatiNode, boolean forMultiSiteAdmin) {
        alFormati = new ArrayList();
        try {
            // Every child node must carry the stringa, prodid, prof, h and w attributes. A node
            // with no attributes, such as a whitespace text node, or a missing attribute throws,
            // and the catch below turns that into a RuntimeException.
            NodeList formatiNodeList = formatiNode.getChildNodes();
            for (int i = 0; i < formatiNodeList.getLength(); i++) {
                Node currentNode = formatiNodeList.item(i);
                NamedNodeMap nodeMap = currentNode.getAttributes();
                String formato = nodeMap.getNamedItem("stringa").getNodeValue();
                String proId = nodeMap.getNamedItem("prodid").getNodeValue();
                String strProfessionale = nodeMap.getNamedItem("prof").getNodeValue();
                String strAltezza = nodeMap.getNamedItem("h").getNodeValue();
                String strLarghezza = nodeMap.getNamedItem("w").getNodeValue();
                
                Node tmpNode = nodeMap.getNamedItem("prezzo");
                // The price stays -1.0 unless the attribute is present. A non-numeric value throws
                // and stops the whole load.
                double prezzo=PREZZO_NOT_DEFINED;

                if (tmpNode != null) {
                    String strPrezzo = tmpNode.getNodeValue();
                    prezzo=Double.valueOf(strPrezzo);
                }
                
                tmpNode = nodeMap.getNamedItem("uv");
                boolean uvEnabled=false;

                if (tmpNode != null) {
                    String strUvEnabled = tmpNode.getNodeValue();

                    // Only the exact string "T" turns UV on. Any other value, including "t",
                    // leaves it off.
                    if ((strUvEnabled != null) && strUvEnabled.equals("T")) {
                        uvEnabled=true;
                    }
                }

                tmpNode = nodeMap.getNamedItem("carnevale");
                boolean carnevaleEnabled=false;

                if (tmpNode != null) {
                    String strCarnevaleEnabled = tmpNode.getNodeValue();

                    if ((strCarnevaleEnabled != null) && strCarnevaleEnabled.equals("T")) {
                        carnevaleEnabled=true;
                    }
                }
                
                // When the attribute is absent, the Photo keeps its own minNumPerMiniCard.
                tmpNode = nodeMap.getNamedItem("minNumPerMiniCard");
                Integer minNumPerMiniCard=null;
                if (tmpNode != null) {
                    String strMinNumPerMiniCard = tmpNode.getNodeValue();
                    if (strMinNumPerMiniCard != null) {
                        // A value that is not an integer throws NumberFormatException, which the
                        // catch below wraps.
                        minNumPerMiniCard = Integer.parseInt(strMinNumPerMiniCard);
                    }
                }
                
                tmpNode = nodeMap.getNamedItem("minNumPerMiniEpoque");
                Integer minNumPerMiniEpoque=null;
                if (tmpNode != null) {
                    String strMinNumPerMiniEpoque = tmpNode.getNodeValue();
                    if (strMinNumPerMiniEpoque != null) {
                        minNumPerMiniEpoque = Integer.parseInt(strMinNumPerMiniEpoque);
                    }
                }
                
                double altezza;
                double larghezza;
                boolean toAdd=false;

                // A format with prof="T" is kept only for the multi-site admin; every other format
                // is kept. For example, prof="T" with forMultiSiteAdmin false leaves toAdd false,
                // and the element is skipped.
                if ((strProfessionale != null) && strProfessionale.equals("T")) {
                    if (forMultiSiteAdmin){
                       toAdd=true;
                    }
                } else {
                    toAdd=true;
                }
                   
                if (toAdd){
                    // The h and w values are parsed only for kept elements. An unparsable size on
                    // a skipped professional format therefore causes no error.
                    altezza = Double.valueOf(strAltezza);
                    larghezza = Double.valueOf(strLarghezza);
                    // Width (w) is passed before height (h).
                    Photo currentFormato = new Photo(formato, Integer.parseInt(proId), larghezza, altezza, uvEnabled, carnevaleEnabled);
                    currentFormato.prezzo=prezzo;
                    
                    if (minNumPerMiniCard!=null) {
                        currentFormato.minNumPerMiniCard = minNumPerMiniCard;
                    }
                    
                    if (minNumPerMiniEpoque!=null) {
                        currentFormato.minNumPerMiniEpoque = minNumPerMiniEpoque;
                    }

                    alFormati.add(currentFormato);
                }
            }
        } catch (Throwable ex) {
            // Any failure ends construction with this exception and the original cause attached.
            // No FormatiFotografici is returned.
            throw new RuntimeException("Errore nella lettura del file xml dei formati", ex);
        }

        listaFormati = new Vector();
        listaFormatiWithMiniCard = new Vector();
        listaFormatiWithMiniEpoque = new Vector();
        
        listaFormatiWithUvEnabled = new Vector();
        listaFormatiWithCarnevaleEnabled = new Vector();

        // The derived lists follow alFormati order, and one Photo can appear in several of them.
        for (int i = 0; i < alFormati.size(); i++) {
            Photo currentPhoto  = alFormati.get(i);

            listaFormati.add(currentPhoto.formato);
            
            // A Photo with a null minimum is left out of that list.
            if (currentPhoto.minNumPerMiniCard != null) {
                listaFormatiWithMiniCard.add(currentPhoto);
            }
            
            if (currentPhoto.minNumPerMiniEpoque != null) {
                getListaFormatiWithMiniEpoque().add(currentPhoto);
            }
            
            if (currentPhoto.uvEnabled) {
                listaFormatiWithUvEnabled.add(currentPhoto.formato);
            }
            
            if (currentPhoto.carnevaleEnabled) {
                listaFormatiWithCarnevaleEnabled.add(currentPhoto.formato);
            }
            
        }
    }

    /**
     * Returns the first Photo whose formato equals the argument, or null if none matches.
     */
    public Photo getPhotoByStrformato(String formato) {
        Photo result = null;

        for (int i = 0; i < alFormati.size(); i++) {
            Photo currentPhoto = alFormati.get(i);
            if (currentPhoto.formato.equals(formato)) {
                result = currentPhoto;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Same search as getPhotoByStrformato, but returns proId and throws when nothing matches. A
     * matching Photo whose proId is itself -1 cannot be told apart from no match, so it also
     * throws.
     */
    public int getIdProdottoPhotoByStrformato(String formato) {
        int idProdotto =-1;

        for (int i = 0; i < alFormati.size(); i++) {
            Photo currentPhoto = alFormati.get(i);
            if (currentPhoto.formato.equals(formato)) {
                idProdotto = currentPhoto.proId;
                break;
            }
        }
        
        if (idProdotto==-1){
            throw new RuntimeException ("prod id not found for formato "+formato);
        }
        
        return idProdotto;
    }

    /**
     * Matches on proId and returns the first hit, or null.
     */
    public Photo getPhotoFromId(int id) {
        Photo foundPhoto = null;

        for (int i = 0; i < alFormati.size(); i++) {
            Photo currentPhoto = alFormati.get(i);

            if (currentPhoto.proId == id) {
                foundPhoto = currentPhoto;
                break;
            }
        }

        return foundPhoto;
    }

    /**
     * withUv wins over withCarnevale, so (true, true) returns the UV list. The internal Vectors
     * are returned directly, so a caller's changes affect this object.
     */
    public Vector getListaFormati(boolean withUv, boolean withCarnevale) {
        if (withUv) {
            return listaFormatiWithUvEnabled;
        } else if (withCarnevale) {
            return listaFormatiWithCarnevaleEnabled;
        } else {
            return listaFormati;
        }
    }

    /**
     * Replaces only the all-formats list. alFormati and the filtered lists are left unchanged.
     */
    public void setListaFormati(Vector listaFormati) {
        this.listaFormati = listaFormati;
    }

    public ArrayList<Photo> getAlFormati() {
        return alFormati;
    }

    /**
     * Later lookups search the new list, but the derived Vectors are not rebuilt from it.
     */
    public void setAlFormati(ArrayList<Photo> alFormati) {
        this.alFormati = alFormati;
    }

    public Vector<Photo> getListaFormatiWithMiniCard() {
        return listaFormatiWithMiniCard;
    }

    public Vector<Photo> getListaFormatiWithMiniEpoque() {
        return listaFormatiWithMiniEpoque;
    }


}
