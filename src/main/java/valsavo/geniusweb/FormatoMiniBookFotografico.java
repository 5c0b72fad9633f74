/*
 * Mini photo-book format that is built either from values or from an XML node. toXml writes it
 * back using the same child names nome, w and h, so the node constructor can read its output
 * again.
 */
package valsavo.geniusweb;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class FormatoMiniBookFotografico extends FormatoGenius {

  public FormatoMiniBookFotografico(String nome, double w, double h) {
    super();
    
    this.nome = nome;
    this.width = w;
    
    this.height = h;
  } // end constructor.

  public FormatoMiniBookFotografico(Node xmlNode) {
    String strTmp;
    
    this.nome = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "nome");
    
    strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "w");
    this.width = Double.parseDouble(strTmp);

    strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "h");
    this.height = Double.parseDouble(strTmp);
  } // end constructor
  
  public String toXml() {
    String strXml = "<formatoMiniBookFotografico>";
    
    strXml = strXml + "<nome>" + this.nome + "</nome>";

    // Doubles use Java's default formatting, so 15 is written as 15.0, which Double.parseDouble
    // reads back unchanged.
    strXml = strXml + "<w>" + this.width + "</w>";
    
    strXml = strXml + "<h>" + this.height + "</h>";
    
    strXml = strXml + "</formatoMiniBookFotografico>";
    
    return strXml;
  } // end toXml().

  @Override
  public String toString() {
    return nome;
  } // end toString()

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

} // end class.
