/*
 * Pairs a parsed order XML document with the file it was read from, so callers such as
 * MagiciBookXmlInfoFromWebToServer.createFromAlbumDir get both from one lookup. Both fields are
 * plain get and set properties with no checks.
 */
package valsavo.utils;

import valsavo.gun.rfile.RecursiveFileVital;

import org.w3c.dom.Document;

public class XmlOrderDocumentExtended {
    
    private Document xmlOrderDocument;
    private RecursiveFileVital file;
    
    public XmlOrderDocumentExtended(Document xmlOrderDocument, RecursiveFileVital file) {
        super();
        this.xmlOrderDocument = xmlOrderDocument;
        this.file = file;
    }
    public Document getXmlOrderDocument() {
        return xmlOrderDocument;
    }
    public void setXmlOrderDocument(Document xmlOrderDocument) {
        this.xmlOrderDocument = xmlOrderDocument;
    }
    public RecursiveFileVital getFile() {
        return file;
    }
    public void setFile(RecursiveFileVital file) {
        this.file = file;
    }
    
    

}
