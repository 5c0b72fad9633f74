/*
 * Value object for a site format, holding an id, a name and its height and width. It is built
 * either from explicit values or from an XML node. toXmlString writes the same child element names
 * that the Node constructor reads.
 */
package valsavo.commonsapp.procms.dal;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * Caratteristiche di un formato del sito.
 */
public class Formato {
    
    //
    // variabili d'istanza
    //
    // id
    private Integer idFormato;
    // nome
    private String nomeFormato;
    // dati dimensionali
    private double altezza;
    private double larghezza;
    
    //
    // costruttore
    //
    public Formato(Integer idFormato, String nomeFormato, double altezza, double larghezza) {
    	setIdFormato(idFormato);
    	setNomeFormato(nomeFormato);
    	setAltezza(altezza);
    	setLarghezza(larghezza);
    }

    /**
     * Each child element is optional: a missing id leaves idFormato null and a missing dimension
     * leaves 0.0, while a present but non-numeric value throws NumberFormatException.
     */
    public Formato(Node formatoNode) {
    	String strFlag;

        // id
        strFlag = xmlUtilities.retrieveChildNodeStringValue(formatoNode,"idFormato");
        if (strFlag!=null)
        	this.idFormato = Integer.parseInt(strFlag);
        // nome
        this.nomeFormato = xmlUtilities.retrieveChildNodeStringValue(formatoNode,"nomeFormato");

        // dati dimensionali
        strFlag = xmlUtilities.retrieveChildNodeStringValue(formatoNode,"altezza");
        if (strFlag!=null)
        	this.altezza = Double.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(formatoNode,"larghezza");
        if (strFlag!=null)
        	this.larghezza = Double.valueOf(strFlag);
    }

    //
    // metodi pubblici
    //
    public String toXmlString() {
        String strXml = "<Formato>";

        // A null id is written as the text "null".
        strXml += "<idFormato>" + this.idFormato + "</idFormato>";
        // String.valueOf turns a null name into "null". The & is replaced first so that the
        // entities added by the later replacements are not escaped again, e.g. "A<B" becomes
        // "A&lt;B".
        strXml += "<nomeFormato>" + String.valueOf(this.nomeFormato).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</nomeFormato>";
        strXml += "<altezza>" + this.altezza + "</altezza>";
        strXml += "<larghezza>" + this.larghezza + "</larghezza>";

        strXml += "</Formato>";
        
        return strXml;
    }

	@Override
	public String toString(){
		// The bare name is returned and may be null.
		return nomeFormato;
	}

	//
	// getter / setter
	//
	public Integer getIdFormato() {
		return idFormato;
	}

	public void setIdFormato(Integer idFormato) {
		this.idFormato = idFormato;
	}

	public String getNomeFormato() {
		return nomeFormato;
	}

	public void setNomeFormato(String nomeFormato) {
		this.nomeFormato = nomeFormato;
	}


	public double getAltezza() {
		return altezza;
	}

	public void setAltezza(double altezza) {
		this.altezza = altezza;
	}

	public double getLarghezza() {
		return larghezza;
	}

	public void setLarghezza(double larghezza) {
		this.larghezza = larghezza;
	}
}
