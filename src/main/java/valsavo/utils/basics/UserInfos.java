/*
 * Stores a user's identifiers and contact fields as strings, plus promotion codes. The object can
 * be written to and read back from XML children with matching names. readUserInfosFromXml builds
 * one instance per fotonegoziante node. getLabelIdSito composes a label from idDatabase and
 * idClienteBollettazione.
 */
package valsavo.utils.basics;

import java.util.ArrayList;
import java.util.Vector;

import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UserInfos {
    public String id;
    public String idSito;
    public String idDatabase; // numero del db, messo davanti all'etichetta dell'id sito
    public String idClienteBollettazione;
    public String nome;
    public String domicilio;
    public String comuneEsteso;
    public String telefono;
    public ArrayList<String> listaCodiciPromozioni = new ArrayList<String>();

    
    /**
     * idDatabase must parse as an integer, or NumberFormatException is thrown. Example: if the
     * helper renders 7 as 07, idDatabase "7" and client "123" give "07FN123".
     */
    public String getLabelIdSito(){
        // idDatabase a 2 cifre + "FN" + idClienteBollettazione
        return StringUtilities.rendiNumeroA2Cifre(Integer.parseInt(idDatabase))+"FN"+idClienteBollettazione;
    }
    
    /**
     * Scrive su xml gli attributi di questo oggetto
     * 
     * @param xmlDoc
     * @param parentNode
     */
    public void writeAttributesInXml(Document xmlDoc,Element parentNode){
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"nome",nome,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"id",id,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"idSito",idSito,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"idDatabase",idDatabase,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"idClienteBollettazione",idClienteBollettazione,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"domicilio",domicilio,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"comuneEsteso",comuneEsteso,false,true);
        xmlUtilities.addChildToNode(xmlDoc,parentNode,"telefono",telefono,false,true);
        // The container is written even for an empty list, so a reader always finds it.
        Element nodeTmp = xmlUtilities.addChildToNode(xmlDoc,parentNode,"listaCodiciPromozioni","");
        // Writes one codicePromozione child per code, in list order.
        for(int i=0;i<listaCodiciPromozioni.size();i++){
            xmlUtilities.addChildToNode(xmlDoc, nodeTmp, "codicePromozione", listaCodiciPromozioni.get(i));
        }
    }
    
    /**
     * inizializzazione attributi di questo oggetto leggendoli da xml
     * 
     * @param parentNode
     */
    public void readAttributesFromXml(Element parentNode){
        // Reads back the same element names that writeAttributesInXml writes.
        this.id = xmlUtilities.retrieveNodeStringValue(parentNode, "id");
        this.idSito = xmlUtilities.retrieveNodeStringValue(parentNode, "idSito");
        this.idDatabase = xmlUtilities.retrieveNodeStringValue(parentNode, "idDatabase");
        this.idClienteBollettazione = xmlUtilities.retrieveNodeStringValue(parentNode, "idClienteBollettazione");
        this.nome = xmlUtilities.retrieveNodeStringValue(parentNode, "nome");
        this.domicilio = xmlUtilities.retrieveNodeStringValue(parentNode, "domicilio");
        this.comuneEsteso = xmlUtilities.retrieveNodeStringValue(parentNode, "comuneEsteso");
        this.telefono = xmlUtilities.retrieveNodeStringValue(parentNode, "telefono");
        
        Node noteTmp = xmlUtilities.retrieveNode(parentNode,"listaCodiciPromozioni");
        // When the container is absent the current list is kept, which is empty on a fresh
        // instance.
        if(noteTmp != null){
            this.listaCodiciPromozioni = xmlUtilities.retrieveChildNodesStringValues(noteTmp, "codicePromozione");
        }
    }
    
    /**
     * dai nodi figli "fotonegoziante" dell'elemento passato estrae
     * i singoli fotonegozianti
     * @param rootNode
     */
    public static Vector<UserInfos> readUserInfosFromXml(Node rootNode) {
        // Stays empty when no fotonegoziante node is found.
        Vector<UserInfos> result = new Vector<UserInfos>();
        ArrayList<Node> listNodesFotonegozianti = xmlUtilities.retrieveChildNodes(rootNode,"fotonegoziante");
        for(int i=0;i<listNodesFotonegozianti.size();i++){
            Node currentNode = listNodesFotonegozianti.get(i);
            UserInfos currentInfos = new UserInfos();
            // Each matched node is cast to Element, so a node of another kind would throw
            // ClassCastException.
            currentInfos.readAttributesFromXml((Element) currentNode);
            result.add(currentInfos);
        }
        return result;
    }
    
}
