/*
 * Holds one set of box choices: a quantity, nullable ids for paper, format, fabric and ribbon,
 * sheet counts, boolean options and personalisation texts. An instance is built from explicit
 * values or from an XML Node through xmlUtilities. toXml writes the fields back under the same
 * element names, so the Node constructor can read them again. The ids become catalogue objects
 * through static lookups on BoxFineArt, and getNumeroFogliPerCalcoloPrezzo combines the sheet
 * counts with the chosen format's minimum. ForScatolaNewBorn, forDesignFrancescano,
 * forFolderFineArt and fileLogoFineArt never appear in the XML, so an object rebuilt from XML has
 * them false or null.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

import java.io.File;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class BoxFineArtChoice {

	
	/**
	 * @return the withFiabe
	 */
	public boolean isWithFiabe() {
		return withFiabe;
	}

	
	
	/**
	 * @return the withCalendariMini
	 */
	public boolean isWithCalendariMini() {
		return withCalendariMini;
	}


	/**
	 * Root element name; toXml opens and closes the whole record with it.
	 */
	public static String XML_NOME_NAME = "BoxFineArtChoice";
	
	/**
	 * The Node constructor requires this element to be present and numeric; setQta can change it
	 * later.
	 */
	private int qta;
	/**
	 * A null id means nothing was chosen; the matching getBoxFineArt... method then returns null
	 * without calling the BoxFineArt lookup.
	 */
	private final Integer idTipoCarta;
	private final Integer idFormato;
	private final Integer idTipoTessuto;
	private final Integer idTipoNastro;
	private final int qtaCartellinaCarnevalePersonalizzata;
	/**
	 * May be null here, but getNumeroFogliPerCalcoloPrezzo unboxes it on every call, so it must be
	 * non-null before that call.
	 */
	private Integer numFogli;
	/**
	 * Not taken by the value constructor; it stays null until setNumFogliEffettivamenteComposti is
	 * called or the element is present in the XML.
	 */
	private Integer numFogliEffettivamenteComposti;
	private final boolean withFrastagliatura;
	private final boolean withPennaUSB;

	/**
	 * These four flags come only from the value constructor or setters; the Node constructor never
	 * reads them and toXml never writes them, so they are false after an XML round trip.
	 */
	private boolean ForScatolaNewBorn;
	private boolean forDesignFrancescano;
	private boolean forFolderFineArt;
	private boolean nonVisualizzarePezzisuBusta;

	private String nomeSceltoPerPersonalizzazioni;
	private String nomeSceltoPerPersonalizzazioniRiga2;
	private String linkNomeInstagramQRcode;
	private String linkNomeFacebookQRcode;
	/**
	 * Set only through setFileLogoFineArt and never serialized.
	 */
	private File fileLogoFineArt = null;
	private String nomeLogoInAlternativa;
	private final boolean withFiabe;
	private final boolean withPortaFoto;
	private String collarinoScatolaNatalizia;
	private final boolean withCalendariMini;

	
	/**
	 * Stores every argument as given, with no null checks or defaults;
	 * numFogliEffettivamenteComposti and fileLogoFineArt start null.
	 */
	public BoxFineArtChoice(int qta, Integer idTipoCarta, Integer idFormato, 
			Integer idTipoTessuto, Integer idTipoNastro, Integer numFogli, boolean withFrastagliatura, 
			boolean withPennaUSB, boolean ForScatolaNewBorn, boolean forDesignFrancescano, boolean forFolderFineArt, 
			String nomeSceltoPerPersonalizzazioni, String nomeSceltoPerPersonalizzazioniRiga2, 
			String linkNomeInstagramQRcode, String linkNomeFacebookQRcode, String nomeLogoInAlternativa,
			boolean nonVisualizzarePezzisuBusta, boolean withFiabe, boolean withPortaFoto, 
			int qtaCartellinaCarnevalePersonalizzata, String collarinoScatolaNatalizia,
			boolean withCalendariMini) {
		super();
		this.qta = qta;
		this.ForScatolaNewBorn = ForScatolaNewBorn;
		this.forDesignFrancescano = forDesignFrancescano;
		this.nonVisualizzarePezzisuBusta = nonVisualizzarePezzisuBusta;
		this.idTipoCarta = idTipoCarta;
		this.idFormato = idFormato;
		this.idTipoTessuto = idTipoTessuto;
		this.idTipoNastro = idTipoNastro;
		this.numFogli = numFogli;
		this.withFrastagliatura = withFrastagliatura;
		this.withPennaUSB = withPennaUSB;
		this.nomeSceltoPerPersonalizzazioni = nomeSceltoPerPersonalizzazioni;
		this.nomeSceltoPerPersonalizzazioniRiga2 = nomeSceltoPerPersonalizzazioniRiga2;
		
		this.linkNomeInstagramQRcode = linkNomeInstagramQRcode;
		this.linkNomeFacebookQRcode = linkNomeFacebookQRcode;
		
		this.forFolderFineArt = forFolderFineArt;
		this.nomeLogoInAlternativa = nomeLogoInAlternativa;
		this.withFiabe = withFiabe;
		this.withPortaFoto = withPortaFoto;
		this.qtaCartellinaCarnevalePersonalizzata = qtaCartellinaCarnevalePersonalizzata;
		this.collarinoScatolaNatalizia = collarinoScatolaNatalizia;
		this.withCalendariMini = withCalendariMini;
	}
	
	/**
	 * Reads each field from a child element of n; optional elements fall back to null, false, an
	 * empty string or 0, while text that is not a valid integer makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public BoxFineArtChoice(Node n){
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "qta");
					
		// qta has no fallback: a missing element passes null to Integer.parseInt, which throws
		// NumberFormatException.
		qta = Integer.parseInt(strTmp);
		
		// A missing id element leaves the id null, the same as an unset choice in the value
		// constructor.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "idTipoCarta");
		if (strTmp != null) {
			idTipoCarta = Integer.parseInt(strTmp);
		} else {idTipoCarta = null;}
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "idFormato");
		if (strTmp != null) {
			idFormato = Integer.parseInt(strTmp);
		} else {idFormato = null;}		
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "idTipoTessuto");
		if (strTmp != null) {
			idTipoTessuto = Integer.parseInt(strTmp);
		} else {idTipoTessuto = null;}

		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "idTipoNastro");
		if (strTmp != null) {
			idTipoNastro = Integer.parseInt(strTmp);
		} else {idTipoNastro = null;}

		// Falls back to the nomeLateraleScatolaNewBorn element when the main one is absent; e.g. a
		// record holding only <nomeLateraleScatolaNewBorn>ABC</nomeLateraleScatolaNewBorn> gives
		// "ABC" here.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nomeSceltoPerPersonalizzazioni");
		if (strTmp != null) {
			nomeSceltoPerPersonalizzazioni = strTmp;
		} else {
			strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nomeLateraleScatolaNewBorn");
			if (strTmp != null) {
				nomeSceltoPerPersonalizzazioni = strTmp;
			} else {
				nomeSceltoPerPersonalizzazioni = "";
			}
		}

		// The second line falls back to the same element, so that example record also gets "ABC"
		// as its second line.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nomeSceltoPerPersonalizzazioniRiga2");
		if (strTmp != null) {
			nomeSceltoPerPersonalizzazioniRiga2 = strTmp;
		} else {
			strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nomeLateraleScatolaNewBorn");
			if (strTmp != null) {
				nomeSceltoPerPersonalizzazioniRiga2 = strTmp;		
			} else {
				nomeSceltoPerPersonalizzazioniRiga2 = "";
			}
		}				
		
		// Text fields default to an empty string, which toXml omits, so a missing value and an
		// empty one are written the same way.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "linkNomeInstagramQRcode");
		if (strTmp != null) {
			linkNomeInstagramQRcode = strTmp;		
		} else {
			linkNomeInstagramQRcode = "";
		}				
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "linkNomeFacebookQRcode");
		if (strTmp != null) {
			linkNomeFacebookQRcode = strTmp;		
		} else {
			linkNomeFacebookQRcode = "";
		}				
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nomeLogoInAlternativa");
		if (strTmp != null) {
			nomeLogoInAlternativa = strTmp;		
		} else {
			nomeLogoInAlternativa = "";
		}				
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "numFogli");
		if (strTmp != null) {
			numFogli = Integer.parseInt(strTmp);
		} else {numFogli = null;}

		// Boolean.valueOf gives true only for "true" in any letter case; any other text, such as
		// "1" or "yes", reads as false.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "withFrastagliatura");
		if (strTmp != null) {
			withFrastagliatura = Boolean.valueOf(strTmp);		
		} else {
			withFrastagliatura = false;
		}				
				
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "withPennaUSB");
		if (strTmp != null) {
			withPennaUSB = Boolean.valueOf(strTmp);		
		} else { 
			withPennaUSB = false;
		}				
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "withCalendariMini");
		if (strTmp != null) {
			withCalendariMini = Boolean.valueOf(strTmp);		
		} else {
			withCalendariMini = false;
		}				
				
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "nonVisualizzarePezzisuBusta");
		if (strTmp != null) {
			nonVisualizzarePezzisuBusta = Boolean.valueOf(strTmp);		
		} else {
			nonVisualizzarePezzisuBusta = false;
		}				

		// With no else branch the field keeps Java's default null, the same start value as in the
		// value constructor.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "numFogliEffettivamenteComposti");
		if (strTmp != null) {
			this.numFogliEffettivamenteComposti = Integer.parseInt(strTmp);
		}
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "withFiabe");
		if (strTmp != null) {
			this.withFiabe = Boolean.valueOf(strTmp);		
		} else {
			this.withFiabe = false;
		}				
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "withPortaFoto");
		if (strTmp != null) {
			this.withPortaFoto = Boolean.valueOf(strTmp);		
		} else {
			this.withPortaFoto = false;
		}				

		// Defaults to 0 when missing; toXml always writes this element, so the value survives a
		// round trip even at 0.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "qtaCartellinaCarnevalePersonalizzata");
		if (strTmp != null) {
			qtaCartellinaCarnevalePersonalizzata = Integer.parseInt(strTmp);		
		} else {
			qtaCartellinaCarnevalePersonalizzata = 0;
		}		
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "collarinoScatolaNatalizia");
		if (strTmp != null) {
			collarinoScatolaNatalizia = strTmp;		
		} else {
			collarinoScatolaNatalizia = "";
		}		
		
	}
	
	/**
	 * Builds the XML by string concatenation. Null ids, false booleans and null or empty strings
	 * are left out, and the constructor reads each missing element back as null, false or an empty
	 * string. '&', '<' and '>' are escaped in the text fields.
	 */
	public String toXml(){
		String strXml = "<" + XML_NOME_NAME + ">";

		// qta is written unconditionally because the Node constructor cannot read a record without
		// it.
		strXml += "<qta>" + String.valueOf(qta) + "</qta>";
		
		if (idTipoCarta != null) {
			strXml += "<idTipoCarta>" + String.valueOf(idTipoCarta) + "</idTipoCarta>";
		}
		if (idFormato != null) {
			strXml += "<idFormato>" + String.valueOf(idFormato) + "</idFormato>";
		}
		if (idTipoTessuto != null) {
			strXml += "<idTipoTessuto>" + String.valueOf(idTipoTessuto) + "</idTipoTessuto>";
		}
		if (idTipoNastro != null) {
			strXml += "<idTipoNastro>" + String.valueOf(idTipoNastro) + "</idTipoNastro>";
		}		
	
		// The field is escaped only for the write, so it keeps the raw text. For
		// example, "A&B" is written as "A&amp;B" and the field stays "A&B".
		if (nomeSceltoPerPersonalizzazioni != null && !nomeSceltoPerPersonalizzazioni.isEmpty()) {
			strXml += "<nomeSceltoPerPersonalizzazioni>" + escapeXml(nomeSceltoPerPersonalizzazioni) + "</nomeSceltoPerPersonalizzazioni>";
		}
		

		if (nomeSceltoPerPersonalizzazioniRiga2 != null && !nomeSceltoPerPersonalizzazioniRiga2.isEmpty()) {
			strXml += "<nomeSceltoPerPersonalizzazioniRiga2>" + escapeXml(nomeSceltoPerPersonalizzazioniRiga2) 
					+ "</nomeSceltoPerPersonalizzazioniRiga2>";
		}				
		
		if (linkNomeInstagramQRcode != null && !linkNomeInstagramQRcode.isEmpty()) {
			strXml += "<linkNomeInstagramQRcode>" + escapeXml(linkNomeInstagramQRcode) + "</linkNomeInstagramQRcode>";
		}		
		if (linkNomeFacebookQRcode != null && !linkNomeFacebookQRcode.isEmpty()) {
			strXml += "<linkNomeFacebookQRcode>" + escapeXml(linkNomeFacebookQRcode) + "</linkNomeFacebookQRcode>";
		}		
		
		if (nomeLogoInAlternativa != null && !nomeLogoInAlternativa.isEmpty()) {
			strXml += "<nomeLogoInAlternativa>" + escapeXml(nomeLogoInAlternativa) + "</nomeLogoInAlternativa>";
		}				
		
		if (numFogli != null) {
			strXml += "<numFogli>" + String.valueOf(numFogli) + "</numFogli>";
		}
		// False flags are omitted and the reader turns a missing flag into false, so only true
		// values need to be stored.
		if (withFrastagliatura) {
			strXml += "<withFrastagliatura>"+ String.valueOf(withFrastagliatura) + "</withFrastagliatura>";
		}
		if (withPennaUSB) {
			strXml += "<withPennaUSB>"+ String.valueOf(withPennaUSB) + "</withPennaUSB>";
		}
		if (this.withCalendariMini) {
			strXml += "<withCalendariMini>"+ String.valueOf(this.withCalendariMini) + "</withCalendariMini>";
		}
		if (nonVisualizzarePezzisuBusta) {
			strXml += "<nonVisualizzarePezzisuBusta>"+ String.valueOf(nonVisualizzarePezzisuBusta) + "</nonVisualizzarePezzisuBusta>";
		}		

		if (numFogliEffettivamenteComposti != null) {
			strXml += "<numFogliEffettivamenteComposti>" + String.valueOf(numFogliEffettivamenteComposti) + "</numFogliEffettivamenteComposti>";
		}		
		
		// Goes through the getters, which return the fields directly, so the output matches the
		// other flags.
		if (this.isWithFiabe()) {
			strXml += "<withFiabe>"+ String.valueOf(this.isWithFiabe()) + "</withFiabe>";
		}		
		if (this.isWithPortaFoto()) {
			strXml += "<withPortaFoto>"+ String.valueOf(this.isWithPortaFoto()) + "</withPortaFoto>";
		}		
		
		if (collarinoScatolaNatalizia != null && !collarinoScatolaNatalizia.isEmpty()) {
			strXml += "<collarinoScatolaNatalizia>" + escapeXml(collarinoScatolaNatalizia) + "</collarinoScatolaNatalizia>";
		}
		// Written even when 0, unlike the other optional fields.
		strXml += "<qtaCartellinaCarnevalePersonalizzata>" + String.valueOf(this.qtaCartellinaCarnevalePersonalizzata) + "</qtaCartellinaCarnevalePersonalizzata>";
				
		strXml += "</" + XML_NOME_NAME + ">";
        
		return strXml;
	}

	/**
	 * '&' is replaced first so that the '&' inside entities added by the later replaces is not
	 * escaped again: "<" becomes "&lt;", not "&amp;lt;". Quotes are left as they are, which is
	 * enough inside element text.
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Returns null when no paper id is set; otherwise returns whatever
	 * BoxFineArt.getBoxFineArtTipoCartaPerID gives for the id.
	 */
	public BoxFineArtTipoCarta getBoxFineArtTipoCarta(){
		
		BoxFineArtTipoCarta result = null;
		
		Integer id = this.getIdTipoCarta();
		if (id != null){
			result = BoxFineArt.getBoxFineArtTipoCartaPerID(id);
		}		
		
		return result;
	}
	
	/**
	 * Same pattern as getBoxFineArtTipoCarta, using the fabric id.
	 */
	public BoxFineArtTipoTessuto getBoxFineArtTipoTessuto(){
		
		BoxFineArtTipoTessuto result = null;
		
		Integer id = this.getIdTipoTessuto();
		if (id != null){
			result = BoxFineArt.getBoxFineArtTipoTessutoPerID(id);
		}		
		
		return result;
	}
	
	/**
	 * Same pattern as getBoxFineArtTipoCarta, using the ribbon id.
	 */
	public BoxFineArtTipoNastro getBoxFineArtTipoNastro(){
		
		BoxFineArtTipoNastro result = null;
		
		Integer id = this.getIdTipoNastro();
		if (id != null){
			result = BoxFineArt.getBoxFineArtTipoNastroPerID(id);
		}		
		
		return result;
	}
	
	public Integer getIdTipoCarta() {
		return idTipoCarta;
	}

	public int getQta() {
		return qta;
	}

	/**
	 * Same pattern as getBoxFineArtTipoCarta, using the format id; getNumeroFogliPerCalcoloPrezzo
	 * depends on it.
	 */
	public BoxFineArtFormato getBoxFineArtFormato(){
		
		BoxFineArtFormato result = null;
		
		Integer id = this.getIdFormato();
		if (id != null){
			result = BoxFineArt.getBoxFineArtFormatoPerID(id);
		}		
		
		return result;
	}
	
	public Integer getIdFormato() {
		return idFormato;
	}

	public Integer getNumFogli() {
		return numFogli;
	}


	public boolean isWithFrastagliatura() {
		return withFrastagliatura;
	}

	/**
	 * Changes the quantity after construction; toXml writes the new value.
	 */
	public void setQta(int qta) {
		this.qta = qta;
	}

	public void setNumFogli(Integer numFogli) {
		this.numFogli = numFogli;
	}
	
	public Integer getNumFogliEffettivamenteComposti() {
		return numFogliEffettivamenteComposti;
	}

	public void setNumFogliEffettivamenteComposti(Integer numFogliEffettivamenteComposti) {
		this.numFogliEffettivamenteComposti = numFogliEffettivamenteComposti;
	}
	
	
	/**
	 * Uses the composed sheet count, raised to the format's minimum, when both are known; e.g.
	 * numFogli 10, composed 6, format minimum 8 gives max(8, 6) = 8 and numFogli is ignored. If
	 * either is null the result is numFogli.
	 */
	public int getNumeroFogliPerCalcoloPrezzo() {
		// numFogli is unboxed here before any check, so a null value throws NullPointerException
		// even when the composed count would replace it.
		int result = this.numFogli;
		// Null when idFormato is null, which leaves the result at numFogli.
		BoxFineArtFormato boxFineArtFormato = this.getBoxFineArtFormato();
		
		Integer numFogliComposti = this.getNumFogliEffettivamenteComposti();
		
		if (numFogliComposti != null && boxFineArtFormato != null) {
			result = Math.max(boxFineArtFormato.getMinNumTavolozze(), numFogliComposti.intValue());
		}
		return result;
	}

	/**
	 * @return the forScatolaNewBorn
	 */
	public boolean isForScatolaNewBorn() {
		return ForScatolaNewBorn;
	}

	/**
	 * @param isForScatolaNewBorn the forScatolaNewBorn to set
	 */
	public void setIsForScatolaNewBorn(boolean isForScatolaNewBorn) {
		this.ForScatolaNewBorn = isForScatolaNewBorn;
	}

	/**
	 * @return the nomeSceltoPerPersonalizzazioni
	 */
	public String getNomeSceltoPerPersonalizzazioni() {
		return nomeSceltoPerPersonalizzazioni;
	}

	/**
	 * @param nomeSceltoPerPersonalizzazioni the nomeSceltoPerPersonalizzazioni to set
	 */
	public void setNomeSceltoPerPersonalizzazioni(String nomeSceltoPerPersonalizzazioni) {
		// A null or empty value is omitted by toXml and read back as an empty string.
		this.nomeSceltoPerPersonalizzazioni = nomeSceltoPerPersonalizzazioni;
	}


	public Integer getIdTipoTessuto() {
		return idTipoTessuto;
	}

	public Integer getIdTipoNastro() {
		return idTipoNastro;
	}


	/**
	 * @return the forDesignFrancescano
	 */
	public boolean isForDesignFrancescano() {
		return forDesignFrancescano;
	}

	/**
	 * @param forDesignFrancescano the forDesignFrancescano to set
	 */
	public void setForDesignFrancescano(boolean forDesignFrancescano) {
		this.forDesignFrancescano = forDesignFrancescano;
	}

	/**
	 * @return the forFolderFineArt
	 */
	public boolean isForFolderFineArt() {
		return forFolderFineArt;
	}

	/**
	 * @param forFolderFineArt the forFolderFineArt to set
	 */
	public void setForFolderFineArt(boolean forFolderFineArt) {
		this.forFolderFineArt = forFolderFineArt;
	}

	/**
	 * @return the withPennaUSB
	 */
	public boolean isWithPennaUSB() {
		return withPennaUSB;
	}

	/**
	 * @return the nomeSceltoPerPersonalizzazioniRiga2
	 */
	public String getNomeSceltoPerPersonalizzazioniRiga2() {
		return nomeSceltoPerPersonalizzazioniRiga2;
	}

	/**
	 * @param nomeSceltoPerPersonalizzazioniRiga2 the nomeSceltoPerPersonalizzazioniRiga2 to set
	 */
	public void setNomeSceltoPerPersonalizzazioniRiga2(String nomeSceltoPerPersonalizzazioniRiga2) {
		this.nomeSceltoPerPersonalizzazioniRiga2 = nomeSceltoPerPersonalizzazioniRiga2;
	}

	/**
	 * An object rebuilt from XML has this null until setFileLogoFineArt is called.
	 */
	public File getFileLogoFineArt() {
		return fileLogoFineArt;
	}

	public void setFileLogoFineArt(File fileLogoFineArt) {
		this.fileLogoFineArt = fileLogoFineArt;
	}

	public String getLinkNomeInstagramQRcode() {
		return linkNomeInstagramQRcode;
	}

	/**
	 * A null or empty value makes toXml omit the element, and it reads back as an empty string.
	 */
	public void setLinkNomeInstagramQRcode(String linkNomeInstagramQRcode) {
		this.linkNomeInstagramQRcode = linkNomeInstagramQRcode;
	}
	
	public String getLinkNomeFacebookQRcode() {
		return linkNomeFacebookQRcode;
	}

	public void setLinkNomeFacebookQRcode(String linkNomeFacebookQRcode) {
		this.linkNomeFacebookQRcode = linkNomeFacebookQRcode;
	}
	
	/**
	 * @return the nomeLogoInAlternativa
	 */
	public String getNomeLogoInAlternativa() {
		return nomeLogoInAlternativa;
	}

	/**
	 * @param nomeLogoInAlternativa the nomeLogoInAlternativa to set
	 */
	public void setNomeLogoInAlternativa(String nomeLogoInAlternativa) {
		this.nomeLogoInAlternativa = nomeLogoInAlternativa;
	}	

	/**
	 * @return the nonVisualizzarePezzisuBusta
	 */
	public boolean isNonVisualizzarePezzisuBusta() {
		return nonVisualizzarePezzisuBusta;
	}


	/**
	 * @param nonVisualizzarePezzisuBusta the nonVisualizzarePezzisuBusta to set
	 */
	public void setNonVisualizzarePezzisuBusta(boolean nonVisualizzarePezzisuBusta) {
		this.nonVisualizzarePezzisuBusta = nonVisualizzarePezzisuBusta;
	}


	
	/**
	 * @return the withPortaFoto
	 */
	public boolean isWithPortaFoto() {
		return withPortaFoto;
	}

	

	/**
	 * @return the qtaCartellinaCarnevalePersonalizzata
	 */
	public int getQtaCartellinaCarnevalePersonalizzata() {
		return qtaCartellinaCarnevalePersonalizzata;
	}

	/**
	 * @return the collarinoScatolaNatalizia
	 */
	public String getCollarinoScatolaNatalizia() {
		return collarinoScatolaNatalizia;
	}

	/**
	 * @param CollarinoScatolaNatalizia the collarinoScatolaNatalizia to set
	 */
	public void setCollarinoScatolaNatalizia(String CollarinoScatolaNatalizia) {
		this.collarinoScatolaNatalizia = CollarinoScatolaNatalizia;
	}

}
