/*
 * Keeps an XML configuration document in memory, built by xmlUtilities from the root name or
 * loaded from the file when it exists. The writing methods save it back with the same encripted
 * flag. Flat fields are first-level children of the root, while repeated groups are second-level
 * nodes whose children hold values; these groups are added, listed, looked up and removed by their
 * name and a key child. The static inviaOperazione moves a directory's files and does not touch
 * the XML state.
 */
package valsavo.gun.configuration;

import java.io.File;
import java.util.Vector;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurationManager {
    private String configurationFileName;
    private String localRootNode;
    /**
     * Count of fields that makeNewConfFile, makeNewConfFileSafe and updateAllValues process, so
     * the arrays passed to them need at least this many entries or the loop throws an index error.
     */
    private int localNumFields;
    private Document configurationDocumentXML;
    private boolean encripted;
    
    public ConfigurationManager(String confFileName, String rootNode, int numFields, boolean encripted){
        configurationFileName=confFileName;
        this.localRootNode=rootNode;
        configurationDocumentXML=xmlUtilities.buildXmlDocument(rootNode);
        localNumFields=numFields;
        this.encripted=encripted;
        
        // An existing file replaces the freshly built document, so values saved earlier win over
        // the empty root.
        if(new File(confFileName).exists())
            configurationDocumentXML = xmlUtilities.fileToXmlDocument(confFileName, encripted);
    }

    /**
     * Appends localNumFields name/value nodes under the root and writes the file. Any Throwable,
     * index errors included, is rethrown as a RuntimeException with its cause, unlike
     * makeNewConfFile, which prints and returns false.
     */
    public void makeNewConfFileSafe(String[] fieldNames, String[] fieldValues){
        try{
            for(int i=0; i<localNumFields; i++){
                xmlUtilities.addNodeTo(configurationDocumentXML, localRootNode, fieldNames[i], fieldValues[i]);
            }
            
            // Uses the absolute path so a bare name like "conf.xml" still has a parent directory
            // to create.
            new File(configurationFileName).getAbsoluteFile().getParentFile().mkdirs();
            xmlUtilities.writeXmlFile(configurationDocumentXML,configurationFileName,encripted);
        }catch(Throwable t){
        	throw new RuntimeException("Errore creazione file : "+t.getMessage(),t);
        }
    }
    
    public boolean makeNewConfFile(String[] fieldNames, String[] fieldValues){
        boolean retval=false;
        try{
            for(int i=0; i<localNumFields; i++){
                xmlUtilities.addNodeTo(configurationDocumentXML, localRootNode, fieldNames[i], fieldValues[i]);
            }
            
            new File(configurationFileName).getAbsoluteFile().getParentFile().mkdirs();
            xmlUtilities.writeXmlFile(configurationDocumentXML,configurationFileName,encripted);
            retval=true;
        }catch(Throwable t){
        System.out.println("Errore creazione file : "+t.getMessage());
        }
        return retval;
    }

    /**
     * Assigns values by position: child i of the root gets fieldValues[i], so the array order must
     * match the order of the root's child nodes. It returns true only if every set and the write
     * succeed.
     */
    public boolean updateAllValues(String[] fieldValues){
        boolean retval=false;
        try{
            NodeList childs = configurationDocumentXML.getFirstChild().getChildNodes();
            for(int i=0; i<localNumFields; i++){
                xmlUtilities.setNodeStringValue(childs.item(i), fieldValues[i]);
            }
            
            new File(configurationFileName).getAbsoluteFile().getParentFile().mkdirs();
            xmlUtilities.writeXmlFile(configurationDocumentXML,configurationFileName,encripted);
            retval=true;
        }catch(Throwable t){
        System.out.println("Errore Uptate Values : "+t.getMessage());
        }
        return retval;
    }

    /**
     * Returns false after printing the message if the set or the write throws, and true once both
     * have finished.
     */
    public boolean setValueAt(String fieldName, String newValue){
        boolean retval=false;
        try{
        xmlUtilities.setNodeStringValue(configurationDocumentXML.getFirstChild(), fieldName, newValue);
        
        new File(configurationFileName).getAbsoluteFile().getParentFile().mkdirs();
        xmlUtilities.writeXmlFile(configurationDocumentXML, configurationFileName, encripted);
        retval=true;
        }catch(Throwable t){
        System.out.println("Errore Set Value : "+t.getMessage());
        }
        return retval;
    }
    
    public String getValueAt(String fieldName){
        String retval=null;
        try{
        // On any failure this stays null, so null means either a missing field or an error.
        retval=xmlUtilities.retrieveNodeStringValue(configurationDocumentXML.getFirstChild(), fieldName);
        }catch(Throwable t){
        System.out.println("Errore Get Value : "+t.getMessage());
        }
        return retval;
    }
    
    /**
     * Builds a text outline of the root's children and grandchildren. For a child <port>80</port>
     * it adds " '-<port>", then " ' '-<#text>" and " '    '-<80>", since the value is a text node
     * grandchild. A child with attributes also gets its own text content on a separate line.
     */
    public String getTreeView(){
        NodeList figli=configurationDocumentXML.getFirstChild().getChildNodes();
        String treeView = "-<"+localRootNode+">\n";
        int numNodes=figli.getLength();
        for(int i=0; i<numNodes; i++){
            Node figlio = figli.item(i);
            treeView += " '-<"+figlio.getNodeName()+">\n";
            if(figlio.hasAttributes())
                treeView += "   '-<"+figlio.getTextContent()+">\n";
            NodeList nipoti = figlio.getChildNodes();
            int nipotiNum = nipoti.getLength();
            for(int j=0; j<nipotiNum; j++){
                Node nipote = nipoti.item(j);
                treeView += " ' '-<"+nipote.getNodeName()+">\n";
                treeView += " '    '-<"+nipote.getTextContent()+">\n";
            }
        }
        return treeView;
    }
    
    /**
     * Appends a new group node with one empty child per name and writes the file, then fills the
     * children in order from the attribute array and writes again. The attribute array must be at
     * least as long as the names array.
     */
    public void setSecondLevelAttribute(String secondLevelNodeName, String[] secondLevelFieldsNames, String[] secondLevelFieldsAttribute){
        
        Node newNode = configurationDocumentXML.getFirstChild().appendChild(configurationDocumentXML.createElement(secondLevelNodeName));
        for(int i=0; i<secondLevelFieldsNames.length; i++){        
            newNode.appendChild(configurationDocumentXML.createElement(secondLevelFieldsNames[i]));
        }
        
        xmlUtilities.writeXmlFile(configurationDocumentXML,configurationFileName,encripted);
        
        Node child;
        NodeList childNodes = newNode.getChildNodes();
        int j=0;
        for(int i = 0; i < childNodes.getLength(); i++){
            child = childNodes.item(i);
            child.setTextContent(secondLevelFieldsAttribute[j]);
            j++;
        }
        
        xmlUtilities.writeXmlFile(configurationDocumentXML,configurationFileName,encripted);
    }
    
    /**
     * Collects, for every root child with the given name, its children's text in order. It returns
     * null rather than an empty Vector when no child matches.
     */
    public Vector<String[]> getSecondLevelAttributes(String secondLevelNodeName){
        Node child,grandSon;
        Vector<String[]> elements=null;
        
        NodeList childNodes = configurationDocumentXML.getFirstChild().getChildNodes();
        for(int i = 0; i < childNodes.getLength(); i++){
            child = childNodes.item(i);
            
            if(child.getNodeName().equals(secondLevelNodeName)){
                if(elements == null)
                    elements = new Vector<String[]>();
                    
                NodeList grandSons = child.getChildNodes();
                int grandSonLen=grandSons.getLength();
                String[] attributes = new String[grandSonLen];
                for(int j=0; j<grandSonLen; j++){
                    grandSon = grandSons.item(j);
                    
                    attributes[j] = grandSon.getTextContent();
                }
                elements.add(attributes);
            }
        }
        return elements;
    }
    
    /**
     * Finds groups with a child whose name and text match the key and returns that group's
     * children's text. The loops never stop early, so the last matching group wins, and null means
     * no match.
     */
    public String[] getSecondLevelChildAttributesByKey(String secondLevelFieldName, String keyAttributeFieldName, String keyAttributeFieldValue){
        Node child,grandSon;
        String[] childValue=null;
        
        NodeList childNodes = configurationDocumentXML.getFirstChild().getChildNodes();
        for(int i = 0; i < childNodes.getLength(); i++){
            child = childNodes.item(i);
            
            if(child.getNodeName().equals(secondLevelFieldName)){
                NodeList grandSons = child.getChildNodes();
                for(int j=0; j<grandSons.getLength(); j++){
                    grandSon = grandSons.item(j);

                    if(grandSon.getNodeName().equals(keyAttributeFieldName))
                        if(grandSon.getTextContent().equals(keyAttributeFieldValue)){
                            childValue=new String[grandSons.getLength()];
                            for(int k=0; k<grandSons.getLength();k++)
                                childValue[k]=grandSons.item(k).getTextContent();
                        }
                }
            }
        }
        return childValue;
    }
    
    /**
     * Removes the first group whose key child matches and saves the file. The labelled break stops
     * the walk right after the removal, because childNodes is a live list that the removal
     * changes.
     */
    public boolean removeSecondLevelChildByKey(String secondLevelFieldName, String keyAttributeFieldName, String keyAttributeFieldValue){
        Node child,grandSon;
        NodeList childNodes = configurationDocumentXML.getFirstChild().getChildNodes();
        boolean ret=false;
        LOOP:for(int i = 0; i < childNodes.getLength(); i++){
            child = childNodes.item(i);
            
            if(child.getNodeName().equals(secondLevelFieldName)){
                NodeList grandSons = child.getChildNodes();
                for(int j=0; j<grandSons.getLength(); j++){
                    grandSon = grandSons.item(j);

                    if(grandSon.getNodeName().equals(keyAttributeFieldName))
                        if(grandSon.getTextContent().equals(keyAttributeFieldValue)){
                            configurationDocumentXML.getFirstChild().removeChild(child);
                            xmlUtilities.writeXmlFile(configurationDocumentXML,configurationFileName,encripted);
                            ret=true;
                            break LOOP;
                        }
                }
            }
        }
        return ret;
    }
    
    /**
     * Copies every file in source except .templateconf ones into destination/<source name>; for
     * example, source "/in/job1" with destination "/out" gives "/out/job1". Without a
     * .templateconf, source is copied to errorDestination and the partial copy is deleted. Source
     * is deleted in both cases.
     */
    public static void inviaOperazione(String source, String destination, String errorDestination){

        String destinationDir=destination+"/"+new File(source).getName();
        String tc_name=null;
        new RecursiveFileVital(destinationDir).mkdirs();
        File[] listFile = new RecursiveFileVital(source).listFiles();
        for(int i = 0 ; i < listFile.length ; i++){
            if(!listFile[i].getName().endsWith(".templateconf"))
                new RecursiveFileVital(listFile[i].getAbsolutePath()).copyThisTo(destinationDir);
            else
                tc_name=listFile[i].getName();
        }
        
        if (tc_name == null){
            new RecursiveFileVital(source).copyThisTo(errorDestination);
            new RecursiveFileVital(destinationDir).deleteThis();
        }else{
            // The template file is copied after every other file, and only when one was found.
            new RecursiveFileVital(source+"/"+tc_name).copyThisTo(destinationDir);
        }

        new RecursiveFileVital(source).deleteThis();
    }
}
