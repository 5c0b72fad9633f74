package valsavo.prodotti.prodottiPro.boxFineArt;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class MiniScatolaFineArt {

	


	/**
	 * toXml uses this name for the wrapper element. The Node constructor expects to be given that
	 * element itself and reads its children.
	 */
	public static final String XML_PARENT_NODE_NAME = "miniScatolaFineArt";


	//FIELDS
	private int qtaScatolaFineArt;
	private Integer numImmaginiFromLibro;
	private String nomeSceltoPerMiniScatola;


	//CONSTRUCTORS

	public MiniScatolaFineArt(int qtaScatolaFineArt, Integer numImmaginiFromLibro, String nomeSceltoPerMiniScatola) {

		this.qtaScatolaFineArt = qtaScatolaFineArt;

		this.numImmaginiFromLibro = numImmaginiFromLibro;

		this.nomeSceltoPerMiniScatola = nomeSceltoPerMiniScatola;

	}


	/**
	 * "qta" is required. If it is absent or not a number, Integer.parseInt throws
	 * NumberFormatException and no object is built.
	 */
	public MiniScatolaFineArt(Node n) {

		String strTmp;

		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "qta");
		this.qtaScatolaFineArt = Integer.parseInt(strTmp);

		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "numImmaginiFromLibro");
		// A missing element leaves the count null, and toXml then omits it again, so absence
		// survives a round trip.
		if (strTmp!=null) {
			this.numImmaginiFromLibro = Integer.parseInt(strTmp);
		} else {
			this.numImmaginiFromLibro = null;
		}


		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nomeSceltoPerMiniScatola");
		// A missing name becomes "" rather than null, so the next toXml writes an empty
		// nomeSceltoPerMiniScatola element.
		if (strTmp!=null) {
			this.nomeSceltoPerMiniScatola = strTmp;
		} else {
			this.nomeSceltoPerMiniScatola = "";
		}


	}



	//METODI


	public String toXml() {

		String strXml = "<" + XML_PARENT_NODE_NAME + ">";

		strXml += "<qta>"+String.valueOf(qtaScatolaFineArt)+"</qta>";

		if (this.numImmaginiFromLibro!=null) strXml += "<numImmaginiFromLibro>"+String.valueOf(numImmaginiFromLibro)+"</numImmaginiFromLibro>";

		if (this.nomeSceltoPerMiniScatola!=null) {
			// The field is escaped only while it is written, then restored, so the getter keeps
			// returning the raw text. The "&" is escaped first and restored last. For example,
			// "&lt;" is written as "&amp;lt;" and comes back as "&lt;". Quotes are left as they
			// are, which is valid in element content.
			this.nomeSceltoPerMiniScatola = this.nomeSceltoPerMiniScatola.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			strXml += "<nomeSceltoPerMiniScatola>"+String.valueOf(nomeSceltoPerMiniScatola)+"</nomeSceltoPerMiniScatola>";
			this.nomeSceltoPerMiniScatola = this.nomeSceltoPerMiniScatola.replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
		}


		strXml += "</" + XML_PARENT_NODE_NAME + ">";

		return strXml;

	}



	// GETTERS / SETTERS







	public int getQtaScatolaFineArt() {
		return qtaScatolaFineArt;
	}

	public void setQtaScatolaFineArt(int qtaScatolaFineArt) {
		this.qtaScatolaFineArt = qtaScatolaFineArt;
	}


	public String getNomeSceltoPerMiniScatola() {
		return nomeSceltoPerMiniScatola;
	}


	/**
	 * A null set here makes toXml skip the element entirely, while reading it back yields "".
	 */
	public void setNomeSceltoPerMiniScatola(String nomeSceltoPerMiniScatola) {
		this.nomeSceltoPerMiniScatola = nomeSceltoPerMiniScatola;
	}


	public Integer getNumImmaginiFromLibro() {
		return numImmaginiFromLibro;
	}


	public void setNumImmaginiFromLibro(Integer numImmaginiFromLibro) {
		this.numImmaginiFromLibro = numImmaginiFromLibro;
	}

	







}
