/*
 * Value object holding the options chosen for a bag: a colour and four flags, round-tripped
 * through XML. The Node constructor reads child elements whose names match those that toXml writes
 * under XML_NODE_NAME. toXml writes only a non-null colour and the flags that are true. On
 * reading, absent children leave each flag at its false default, so writing and re-reading keeps
 * the same values.
 */
package valsavo.geniusweb.prodottoComponibile;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class OpzioniBorsaPerProdottoComponibile {
    public static final String XML_NODE_NAME="OpzioniBorsaProdottoComponibile";
	/**
	 * May be null, in which case toXml omits it; it is written inside CDATA so markup characters
	 * in the colour name are kept as text.
	 */
	private String coloreScelto;
	//Niente doublegia
	private boolean withoutDoubleAtAll=false;
	//Double coordinata
	private boolean withCopertinaDoubleCoordinata=false;
	//Double serigrafata sulla coperina
	private boolean withCopertinaDoubleSerigrafata=false;
	
	private boolean withDoubleScatolaCopertinaSerigrafato=false;
	
	public String getColoreScelto() {
		return coloreScelto;
	}

	public void setColoreScelto(String coloreScelto) {
		this.coloreScelto = coloreScelto;
	}

	public boolean isWithoutDoubleAtAll() {
		return withoutDoubleAtAll;
	}

	public void setWithoutDoubleAtAll(boolean withoutDoubleAtAll) {
		this.withoutDoubleAtAll = withoutDoubleAtAll;
	}

	public boolean isWithCopertinaDoubleCoordinata() {
		return withCopertinaDoubleCoordinata;
	}

	public void setWithCopertinaDoubleCoordinata(
			boolean withCopertinaDoubleCoordinata) {
		this.withCopertinaDoubleCoordinata = withCopertinaDoubleCoordinata;
	}

	public boolean isWithCopertinaDoubleSerigrafata() {
		return withCopertinaDoubleSerigrafata;
	}

	public void setWithCopertinaDoubleSerigrafata(
			boolean withCopertinaDoubleSerigrafata) {
		this.withCopertinaDoubleSerigrafata = withCopertinaDoubleSerigrafata;
	}

	public boolean isWithDoubleScatolaCopertinaSerigrafato() {
		return withDoubleScatolaCopertinaSerigrafato;
	}

	public void setWithDoubleScatolaCopertinaSerigrafato(
			boolean withDoubleScatolaCopertinaSerigrafato) {
		this.withDoubleScatolaCopertinaSerigrafato = withDoubleScatolaCopertinaSerigrafato;
	}

	public OpzioniBorsaPerProdottoComponibile(
			String coloreScelto,
			boolean withoutDoubleAtAll,
			boolean withCopertinaDoubleCoordinata,
			boolean withCopertinaDoubleSerigrafata,
			boolean withDoubleScatolaCopertinaSerigrafato
			) {
		super();
		this.coloreScelto = coloreScelto;
		this.withoutDoubleAtAll=withoutDoubleAtAll;
		this.withCopertinaDoubleCoordinata=withCopertinaDoubleCoordinata;
		this.withCopertinaDoubleSerigrafata=withCopertinaDoubleSerigrafata;
		this.withDoubleScatolaCopertinaSerigrafato=withDoubleScatolaCopertinaSerigrafato;
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any case; any other text, such as "T" or "1",
	 * gives false.
	 */
	public OpzioniBorsaPerProdottoComponibile(Node xmlNode) {
		coloreScelto=xmlUtilities.retrieveChildNodeStringValue(xmlNode, "coloreScelto");
		String tmp=xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withoutDoubleAtAll");
		if(tmp!=null) withoutDoubleAtAll=Boolean.valueOf(tmp);
		tmp=xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withCopertinaDoubleCoordinata");
		if(tmp!=null) withCopertinaDoubleCoordinata=Boolean.valueOf(tmp);
		tmp=xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withCopertinaDoubleSerigrafata");
		if(tmp!=null) withCopertinaDoubleSerigrafata=Boolean.valueOf(tmp);
		tmp=xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withDoubleScatolaCopertinaSerigrafato");
		if(tmp!=null) withDoubleScatolaCopertinaSerigrafato=Boolean.valueOf(tmp);
	}
	
	/**
	 * Builds a fragment with no XML declaration. For example, colour "Rosso" with only the
	 * coordinated flag set gives
	 * "<OpzioniBorsaProdottoComponibile><coloreScelto><![CDATA[Rosso]]></coloreScelto><withCopertinaDoubleCoordinata>true</withCopertinaDoubleCoordinata></OpzioniBorsaProdottoComponibile>".
	 */
	public String toXml() {
		String strXml="<" + XML_NODE_NAME + ">" ;
		if(coloreScelto!=null) strXml+= "<coloreScelto><![CDATA[" + coloreScelto + "]]>"+"</coloreScelto>";
		if(withoutDoubleAtAll) strXml+= "<withoutDoubleAtAll>" + withoutDoubleAtAll + "</withoutDoubleAtAll>";
		if(withCopertinaDoubleCoordinata) strXml+= "<withCopertinaDoubleCoordinata>" + withCopertinaDoubleCoordinata + "</withCopertinaDoubleCoordinata>";
		if(withCopertinaDoubleSerigrafata) strXml+= "<withCopertinaDoubleSerigrafata>" + withCopertinaDoubleSerigrafata + "</withCopertinaDoubleSerigrafata>";
		if(isWithDoubleScatolaCopertinaSerigrafato()) strXml+= "<withDoubleScatolaCopertinaSerigrafato>" + isWithDoubleScatolaCopertinaSerigrafato() + "</withDoubleScatolaCopertinaSerigrafato>";
		strXml+= "</" + XML_NODE_NAME + ">";
		return strXml;
	}
	
}
