/*
 * Holds one kit option: a numeric id, a name, a billing code and an optional price. It is built
 * either from the attributes of an XML DOM node or directly from values, and it offers plain
 * getters and setters.
 */
package valsavo.prodotti;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class KitOffset {
    private Integer id;
    private String nome;
    private String codiceBollettazione;
    private Double prezzo; 
    
    
    /**
     * Reads the attributes id, nome and codice, which must be present, with id parsed as an
     * integer; prezzo is optional and stays null when absent.
     */
    public KitOffset (Node opzioneKitOffsetNode) {
        NamedNodeMap attributes = opzioneKitOffsetNode.getAttributes();
        Node nodeTmp = attributes.getNamedItem("id");
        this.id = Integer.parseInt(nodeTmp.getNodeValue());
        this.nome = attributes.getNamedItem("nome").getNodeValue();
        this.codiceBollettazione = attributes.getNamedItem("codice").getNodeValue();
        nodeTmp = attributes.getNamedItem("prezzo");
        if (nodeTmp!=null)  this.prezzo = Double.valueOf(nodeTmp.getNodeValue());
    }
    
    public KitOffset(Integer id, String nome, String codiceBollettazione, Double prezzo) {
        this.id = id;
        this.nome = nome;
        this.codiceBollettazione = codiceBollettazione;
        this.prezzo = prezzo;
    }
    
    @Override
    public String toString() {
        return nome;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }
    
    /**
     * Prefixes "Kit Rivista " and turns square brackets into underscores, so nome "A[2]" gives
     * "Kit Rivista A_2_".
     */
    public String getNomePerW2S() {
        String result = "Kit Rivista "+getNome();
        result = result.replace("[", "_");
        result = result.replace("]", "_");
        return result;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCodiceBollettazione() {
        return codiceBollettazione;
    }

    public void setCodiceBollettazione(String codiceBollettazione) {
        this.codiceBollettazione = codiceBollettazione;
    }
    
    public Double getPrezzo() {
        return prezzo;
    }
    
    public void setPrezzo(Double prezzo) {
        this.prezzo=prezzo;
    }
}
