package valsavo.commonsapp.packaging;

import java.awt.Color;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * <p> Rappresenta le informazioni di/su un Text Field di un MDF.
 * <br> Tali informazioni comprendono: testo, font, color, allineamento di un generico MDF. </p>
 */
public class TextInfoForPackaging {
	/**
	 * Element name used both to open and to close the XML written by toXML.
	 */
	public static String XML_NODE_NAME = "TextInfoForPackaging";
	
	// DEFINING BASIC VALUE SETTINGS
	public static Color COLOR_FOR_TEXT_DEFAULT = new Color(62, 61, 64); // <- #3E3D40
	
	/** Identifica un Text Field come "Nome Sposa" */
	public static final int ID_FOR_NOME_SPOSA = 1; // (1 << 0)
	/** Identifica un Text Field come "Nome Sposo" */
	public static final int ID_FOR_NOME_SPOSO = 2; // (1 << 1)
	/** Identifica un Text Field come "Data Evento" */
	public static final int ID_FOR_DATA_EVENTO = 3; // (1 << 0 | 1 << 1)
	/** Identifica un Text Field come "Nome Fotografo as Text" */
	public static final int ID_FOR_NOME_FOTOGRAFO_AS_TEXT = 0;
	/** Identifica un Text Field come "Nome Fotografo as Text Seconda Riga" */
	public static final int ID_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA = 4; //  (1 << 2)
	/** Identifica un Text Field come "Nome Sposi" */
	public static final int ID_FOR_NOME_SPOSI = 5; // (1 << 2 | 1 << 0)
	/** Identifica un Text Field come "Iniziale Sposa" */
	public static final int ID_FOR_INIZIALE_SPOSA = 6; // (1 << 2 | 1 << 1)
	/** Identifica un Text Field come "Iniziale Sposo" */
	public static final int ID_FOR_INIZIALE_SPOSO = 7; // (1 << 0 | 1 << 1 | 1 << 2)
	
	// FESTEGGIATO
	public static final String STRINGA_FOR_FESTEGGIATO_FOR_MDF = "FESTEGGIATO";
	
	// DEFINING KEY FOR <TextInfoMapForPackaging>
	/** Definisce la key per la voce "Nome Sposa" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_NOME_SPOSA = "CAMPO-1";
	/** Definisce la key per la voce "Nome Sposo" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_NOME_SPOSO = "CAMPO-2";
	/** Definisce la key per la voce "Data Evento" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_DATA_EVENTO = "CAMPO-3";
	/** Definisce la key per la voce "Nome Fotografo as Text" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_NOME_FOTOGRAFO_AS_TEXT = "CAMPO-0";
	/** Definisce la key per la voce "Nome Fotografo as Text Seconda Riga" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA = "CAMPO-4";
	/** Definisce la key per la voce "Nome Sposi" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_NOME_SPOSI = "CAMPO-5";
	/** Definisce la key per la voce "Iniziale Sposa" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_INIZIALE_SPOSA = "CAMPO-6";
	/** Definisce la key per la voce "Iniziale Sposo" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_INIZIALE_SPOSO = "CAMPO-7";
	
	/** Definisce la key per la voce "FESTEGGIATO" da mappare in un <TextInfoMapForPackaging> */
	public static String KEY_FOR_CAMPO_FESTEGGIATO = "G-" + STRINGA_FOR_FESTEGGIATO_FOR_MDF;
 
	// VALUES
	/** L'identificativo univoco del Text Field rappresentato dall'oggetto <TextInfoForPackaging>  */
	private String identifier;
	/** Il testo del Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	private String testo;
	/** Il font relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	private int fontID;
	/** Il color relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	private int colorID;
	/** Il tipo di allineamento relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	private int alignment;
	
	/**
	 * Costruisce un oggetto <TextInfoForPackaging> settando tutti i valori.
	 *
	 * @param identifier L'identificativo univoco del Text Field rappresentato dall'oggetto <TextInfoForPackaging> 
	 * @param testo Il testo del Text Field rappresentato dall'oggetto <TextInfoForPackaging> 
	 * @param fontID Il font relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging>
	 * @param colorID Il color relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging>
	 * @param alignment Il tipo di allineamento relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging>
	 */
	public TextInfoForPackaging(String identifier, String testo, int fontID, int colorID, int alignment) {
		this.identifier = identifier;
		this.testo = testo;
		this.fontID = fontID;
		this.colorID = colorID;
		this.alignment = alignment;
	}
	
	// COSTUTTORE da NODO
	public TextInfoForPackaging(Node textInfoForPackagingNode) {
		// Reverse of toXML. Reads the child elements by name.
		java.lang.String tmp;
		
		this.identifier = xmlUtilities.retrieveChildNodeStringValue(textInfoForPackagingNode, "identifier");
		
		this.testo = xmlUtilities.retrieveChildNodeStringValue(textInfoForPackagingNode, "testo");
		
		// The numeric children are optional. A missing one leaves its field at 0. A present but
		// non-numeric one makes Integer.parseInt throw NumberFormatException, so no object is
		// built.
		tmp = xmlUtilities.retrieveChildNodeStringValue(textInfoForPackagingNode, "fontID");
		if (tmp != null)
			this.fontID = Integer.parseInt(tmp);
		
		tmp = xmlUtilities.retrieveChildNodeStringValue(textInfoForPackagingNode, "colorID");
		if (tmp != null)
			this.colorID = Integer.parseInt(tmp);
		
		tmp = xmlUtilities.retrieveChildNodeStringValue(textInfoForPackagingNode, "alignment");
		if (tmp != null)
			this.alignment = Integer.parseInt(tmp);
	}
	
	// RESTITUISCE LA RAPPRESENTAZIONE XML DELL'OGGETTO CORRENTE
	public String toXML() {
		// Only testo goes inside CDATA. The identifier and the numbers are written exactly as they
		// stand.
		String strXml = "<" + XML_NODE_NAME + ">";
		
		// String concatenation writes a null identifier as the text "null".
		strXml += "<identifier>" + this.identifier + "</identifier>";
		
		// A null testo leaves out the whole testo element. It does not write an empty one.
		if (this.testo != null)
			strXml += "<testo><![CDATA[" + this.testo + "]]>" + "</testo>";
		
		// The numeric fields are always written, so the Node constructor always finds them when
		// reading this output back.
		strXml += "<fontID>" + this.fontID + "</fontID>";
		strXml += "<colorID>" + this.colorID + "</colorID>";
		strXml += "<alignment>" + this.alignment + "</alignment>";
		
		strXml += "</" + XML_NODE_NAME + ">";
	
		return strXml;
	}
	
	/** @return Il testo del Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public String getTesto() {
		return testo;
	}

	/** @param testo Il testo del Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public void setTesto(String testo) {
		this.testo = testo;
	}

	/** @return Il font relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public int getFontID() {
		return fontID;
	}

	/** @param fontID Il font relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public void setFontID(int fontID) {
		this.fontID = fontID;
	}

	/** @return Il color relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public int getColorID() {
		return colorID;
	}

	/** @param colorID Il color relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public void setColorID(int colorID) {
		this.colorID = colorID;
	}

	/** @return Il tipo di allineamento relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public int getAlignment() {
		return alignment;
	}

	/** @param alignment Il tipo di allineamento relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/** @return L'identificativo univoco del Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public String getIdentifier() {
		return identifier;
	}

	/** @param identifier L'identificativo univoco del Text Field rappresentato dall'oggetto <TextInfoForPackaging> */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Restituisce il "default" tipo di allineamento relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging>
	 * avendo come riferimento la "key" del Text Filed relativo al MDF.
	 *
	 * @param key la "key" del Text Filed relativo al MDF
	 * @return Il "default" tipo di allineamento relativo al Text Field rappresentato dall'oggetto <TextInfoForPackaging>
	 */
	public static int getProperAlignmentForKey(String key) {
		// The key must not be null, since equalsIgnoreCase is called on it. Any key not listed
		// below keeps the default 1.
		int alignment = 1;
		
		// The named keys are matched without regard to case. The first match wins.
		if (key.equalsIgnoreCase(KEY_FOR_NOME_SPOSA)) {
			alignment = 2;
		} else {
			if (key.equalsIgnoreCase(KEY_FOR_NOME_SPOSO)) {
				alignment = 0;
			} else {
				if (key.equalsIgnoreCase(KEY_FOR_INIZIALE_SPOSA)) {
					alignment = 2;
				} else {
					if (key.equalsIgnoreCase(KEY_FOR_INIZIALE_SPOSO)) {
						alignment = 0;
					} else {
						if (key.equalsIgnoreCase(KEY_FOR_DATA_EVENTO)) {
							alignment = 2;
						} else {
							if (key.equalsIgnoreCase(KEY_FOR_NOME_SPOSI)) {
								alignment = 1;
							} else {
								// The prefix check is case-sensitive, unlike the named keys above.
								// It covers "G-" keys such as KEY_FOR_CAMPO_FESTEGGIATO, giving
								// them the same value as the default.
								if (key.startsWith("G-")) {
									alignment = 1;
								}
							}
						}
					}
				}
			}
		}
		
		return alignment;
	}
}
