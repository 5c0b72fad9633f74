/*
 * Holds the customisations a user chose for a product's packaging and converts them to and from
 * XML. A map keyed by strings holds the text entries, the background colour and the custom logo
 * file name, while colour ids, fabric data, the QR code text and the transparency flag live in
 * separate fields. The Node constructor rebuilds an instance from the element that toXML writes,
 * so the two must stay in step on element names and formats. Every map insertion goes through
 * addValue, which trims name, initial and group texts. The other methods rewrite colours and
 * fonts, count personalisations or add and remove the photographer's logo on the stored entries.
 */
package valsavo.commonsapp.packaging;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.utils.barcode_wts.ColorePerProdotto;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PackagingInfoFromUser {

	/**
	 * Element names passed by callers to toXML; the Node constructor reads only the children, so
	 * it accepts any of these as the enclosing element.
	 */
	public static String XML_NODE_NAME_FOR_PACKAGING_TRADIZIONALE = "PackagingInfoFromUser";

	public static String XML_NODE_NAME_FOR_HT_FOR_MDF = "HtPackagingInfoFromUserForMDF";

    /**Nome del nodo xml per il packaging dei cartoncini etichette.*/
	public static String XML_NODE_NAME_FOR_PACKAGING_ETICHETTE = "PackagingInfoFromUserEtichette";

	/**Nome del nodo xml per scatola*/
	public static String XML_NODE_NAME_FOR_PACKAGING_MDF_SCATOLA = "PackagingInfoFromUserScatola";
	/**Nome del nodo xml per copertina*/
	public static String XML_NODE_NAME_FOR_PACKAGING_MDF_COPERTINA = "PackagingInfoFromUserCopetrtina";
	/**Nome del nodo xml per interno della scatola*/
	public static String XML_NODE_NAME_FOR_PACKAGING_MDF_INTERNO_SCATOLA = "PackagingInfoFromUserInternoScatola";
	/**Nome del nodo xml per scatola con doppia personalizzazione*/
	public static String XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_SCATOLA = "PackagingInfoFromUserDouble";
	/**Nome del nodo xml per copertina con doppia personalizzazione*/
	public static String XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_COPERTINA = "PackagingInfoFromUserDoubleCopertina";

	/**
	 * Map keys for the two non-text entries; text entries are keyed by their own identifier, and
	 * toXML and the counting methods treat keys starting with "CAMPO-" or "G-" as texts.
	 */
	public static final String KEY_FOR_BACKGROUND_COLOR = "BACKGROUND_COLOR";
	public static final String KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME = "CUSTOM_LOGO_RELATIVE_FILE_PATH";
	
	/**
	 * Values are TextInfoForPackaging for text keys, a Color for the background key and a String
	 * for the logo key; toXML casts by key, so a value of another type under one of these keys
	 * makes serialisation fail with ClassCastException.
	 */
	private Hashtable<String, Object> htInfoPackaging = new Hashtable<String, Object>();

    /** Id del colore con cui stampare il logo del fotografo. E' NULL di default. */
    private Integer idColoreLogoFotografo;

	/**Id del colore di sfondo oppure NULL*/
	private Integer idColoreSfondo;
	/**
	 * Written together with idColoreSfondo by setColorePerTemplatePerSfondo, but parsed
	 * independently, so either can be null when the other is set.
	 */
	private String nomeColoreSfondo;

	/**Nome del tessuto per il dorso retro copertina.*/
	private String nomeTessutoPerDorso;
	/**Id del tessuto per il dorso retro copertina.*/
	private Integer idTessutoPerDorso;

	/**Testo di cui verra' generato il QRCode per la pagina 'dal mio fotografo'.*/
	private String qrCodeDalMioFotografoText;
	/**Se true il packaging e' con trasparenza.*/
	private boolean withTrasparenza;

	public PackagingInfoFromUser() {

	}
	
	/**
	 * Walks the direct children once; the text, colour and logo children become map entries, the
	 * rest fill fields, and children with any other name (including whitespace text nodes) leave
	 * key and value null and are skipped.
	 */
	public PackagingInfoFromUser(Node packagingInfoFromUserNode) {
		
		NodeList nodeList = packagingInfoFromUserNode.getChildNodes();
		
		for (int i = 0; nodeList != null && i < nodeList.getLength(); i++) {
			
			Node currNode = nodeList.item(i);
			String currNodeName = currNode.getNodeName();
			if (currNodeName == null) continue;
			
			String currKey = null;
			Object currValue = null;
			
			// The stored key is the identifier read from the XML, so two text children with the
			// same identifier keep only the later one.
			if (currNodeName.equals(TextInfoForPackaging.XML_NODE_NAME)) {
				TextInfoForPackaging textInfoForPackaging = new TextInfoForPackaging(currNode);
				currKey = textInfoForPackaging.getIdentifier();
				currValue = textInfoForPackaging;
			} else if (currNodeName.equals("coloreBkg")) {
				currKey = KEY_FOR_BACKGROUND_COLOR;
				NamedNodeMap colorNodeAttributes = currNode.getAttributes();
				// Any failure, such as a missing r, g or b attribute or a non-numeric or
				// out-of-range component, makes the colour fall back to white instead of aborting
				// the load.
				try {
					int r = Integer.parseInt(colorNodeAttributes.getNamedItem("r").getNodeValue());
					int g = Integer.parseInt(colorNodeAttributes.getNamedItem("g").getNodeValue());
					int b = Integer.parseInt(colorNodeAttributes.getNamedItem("b").getNodeValue());
					currValue = new Color(r, g, b);
				} catch (Throwable t) {
					currValue = Color.white;
					new RuntimeException("Errore nel caricamento del colore di sfondo per il packaging salvato!", t);
				}
			} else if (currNodeName.equals("pngLogoFileName")) {
				currKey = KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME;
				// An empty element has no child, leaving the value null so no logo entry is
				// stored.
				if (currNode.getFirstChild() != null) {
					String pngLogoFileName = currNode.getFirstChild().getNodeValue();
					currValue = pngLogoFileName;
				}
			} else if (currNodeName.equals("idColoreLogoFotografo")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp.length() > 0) {
						// Unlike the colour, a non-numeric id is not caught here and the
						// NumberFormatException leaves the constructor.
						this.idColoreLogoFotografo = Integer.parseInt(strTmp);
					}
				}
			} else if (currNodeName.equals("idColoreSfondo")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp.length() > 0) {
						this.idColoreSfondo = Integer.parseInt(strTmp);
					}
				}
			} else if (currNodeName.equals("nomeColoreSfondo")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp != null && strTmp.length() > 0) {
						this.nomeColoreSfondo = strTmp;
					}
				}
			} else if (currNodeName.equals("idTessutoPerDorso")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp != null && strTmp.length() > 0) {
						this.idTessutoPerDorso = Integer.parseInt(strTmp);
					}
				}
			} else if (currNodeName.equals("nomeTessutoPerDorso")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp != null && strTmp.length() > 0) {
						this.nomeTessutoPerDorso = strTmp;
					}
				}			
			} else if (currNodeName.equals("qrCodeDalMioFotografoText")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp != null && strTmp.length() > 0) {
						this.qrCodeDalMioFotografoText = strTmp;
					}
				}
			} else if (currNodeName.equals("withTrasparenza")) {
				if (currNode.getFirstChild() != null) {
					String strTmp = currNode.getFirstChild().getNodeValue();
					if (strTmp != null && strTmp.length() > 0) {
						// Boolean.valueOf gives true only for "true" in any letter case; any other
						// text leaves the flag false.
						this.withTrasparenza = Boolean.valueOf(strTmp);
					}
				}
			}
			
			// Routed through addValue so loaded names and initials are trimmed exactly as when set
			// interactively.
			if (currKey != null && currValue != null) {
				this.addValue(currKey, currValue);
			}
			
		}
		
	}
	
	/**Modifica tutti i testi con colore bianco in 'Grigio (manual)', cosi' come il colore del logo del fotografo.*/
	public void modificaColoreTestiBianchi() {
		
		// Enumeration order of a Hashtable is unspecified, but each step only touches its own
		// entry or the logo colour field, so the order does not affect the result.
		Enumeration<String> keys = htInfoPackaging.keys();
		while (keys.hasMoreElements()) {
			
			String currKey = keys.nextElement();
			Object currValue = htInfoPackaging.get(currKey);

			// The text object is changed in place, so any caller holding the same object sees the
			// grey colour id.
			if (currValue != null && currValue instanceof TextInfoForPackaging) {
				TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging)currValue;				
				ColorePerProdotto colorePerProdotto = FontsForPackaging.getColorePerProdottoByID(textInfoForPackaging.getColorID());
				if (colorePerProdotto != null && colorePerProdotto.getColor().equals(Color.WHITE)) {
					textInfoForPackaging.setColorID(FontsForPackaging.ID_COLORE_PER_TESTO_GRIGIO_MANUAL);
				}
			}			
			
			// per il logo del fotografo
           if (currKey.equalsIgnoreCase(KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME) && this.getIdColoreLogoFotografo() != null) {
           		// This check runs only on the iteration that reaches the logo key, so a white logo
           		// colour is left unchanged when no custom logo file is stored.
           		ColorePerProdotto colorePerProdottoPerLogoFotografo = FontsForPackaging.getColorePerProdottoByID(this.getIdColoreLogoFotografo());
           		if (colorePerProdottoPerLogoFotografo != null && colorePerProdottoPerLogoFotografo.getColor().equals(Color.WHITE)) {
           			this.setIdColoreLogoFotografo(FontsForPackaging.ID_COLORE_PER_TESTO_GRIGIO_MANUAL);
           		}
           }
			
		}
		
	}
	
	/**
	 * Builds the XML by string concatenation: map entries first, in Hashtable enumeration order,
	 * then the field elements in fixed order, each omitted when null or empty so the constructor
	 * leaves that field at its default.
	 */
	public String toXML(String xmlNodeName) {
		
		String strXml = "<" + xmlNodeName + ">";
		
		Enumeration<String> keys = htInfoPackaging.keys();
		while (keys.hasMoreElements()) {
			String currKey = keys.nextElement();
			Object currValue = htInfoPackaging.get(currKey);
			// The prefix test, not the value's type, decides the cast, so every text identifier
			// must begin with "CAMPO-" or "G-" to be written back.
			if (currKey.startsWith("CAMPO-") || currKey.startsWith("G-")) {   // sono TextInfoForPackaging
				TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging)currValue;
				strXml += textInfoForPackaging.toXML();
				continue;
			}			
			if (currKey.equalsIgnoreCase(KEY_FOR_BACKGROUND_COLOR)) {
				Color c = (Color)currValue;
				// Written as attributes in the exact form the constructor parses, e.g. white gives
				// r="255" g="255" b="255".
				strXml += "<coloreBkg r=\"" + c.getRed() + "\" g=\"" + c.getGreen() + "\" b=\"" + c.getBlue() + "\"/>";				
			} else if (currKey.equalsIgnoreCase(KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME)) {
				String pngLogoFileName = (String)currValue;
				strXml += "<pngLogoFileName>" + escapeXml(pngLogoFileName) + "</pngLogoFileName>";
			}        
		}
		
		if (this.idColoreLogoFotografo != null) {
			strXml += "<idColoreLogoFotografo>" + this.idColoreLogoFotografo + "</idColoreLogoFotografo>";
		}
		if (this.idColoreSfondo != null) {
			strXml += "<idColoreSfondo>" + this.idColoreSfondo + "</idColoreSfondo>";
		}
		if (this.nomeColoreSfondo != null && this.nomeColoreSfondo.length() > 0) {
			strXml += "<nomeColoreSfondo>" + escapeXml(this.nomeColoreSfondo) + "</nomeColoreSfondo>";
		}
		if (this.idTessutoPerDorso != null) {
			strXml += "<idTessutoPerDorso>" + this.idTessutoPerDorso + "</idTessutoPerDorso>";
		}
		if (this.nomeTessutoPerDorso != null && this.nomeTessutoPerDorso.length() > 0) {
			strXml += "<nomeTessutoPerDorso>" + escapeXml(this.nomeTessutoPerDorso) + "</nomeTessutoPerDorso>";
		}
		if (this.qrCodeDalMioFotografoText != null && this.qrCodeDalMioFotografoText.length() > 0) {
			strXml += "<qrCodeDalMioFotografoText>" + escapeXml(qrCodeDalMioFotografoText) + "</qrCodeDalMioFotografoText>";
		}
		// Omitting the node when false round-trips correctly because a missing node leaves the
		// field at its default false.
		if (this.withTrasparenza) {  // scrive il nodo solo se 'true'
			strXml += "<withTrasparenza>" + this.withTrasparenza + "</withTrasparenza>";			
		}
		
		strXml += "</" + xmlNodeName + ">";
		
		return strXml;		
	}

	/**Sostituisce i caratteri speciali xml con le relative entita'.*/
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand must be replaced first. Otherwise entities produced by later replacements
		// would be escaped again, e.g. "<" would become "&lt;" and then "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**Aggiunge il valore; per i testi dei nomi, delle iniziali e dei gruppi elimina gli spazi iniziali e finali.*/
	public void addValue(String key, Object value) {
		
		// Trimming applies only when the value really is a TextInfoForPackaging; other values
		// under these keys are stored untouched.
		if ((key.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSA) || 
		        key.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSO) || 
		        key.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA) || 
		        key.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO) || 
		        key.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT) ||
		        key.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA) ||
		        key.startsWith("G-"))
		        && value != null && value instanceof TextInfoForPackaging) {
			TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging)value;
			String testo = textInfoForPackaging.getTesto();
			if (testo != null && !testo.isEmpty()) {
				// Modifies the caller's object, so e.g. " Anna " becomes "Anna" in both the map
				// and whoever passed it in.
				testo = testo.trim();
				textInfoForPackaging.setTesto(testo);
			}
		}		
		
		// Replaces any previous value under the same key.
		htInfoPackaging.put(key, value);
		
	}
	
	/**Rimuove il logo del fotografo, sia come immagine che come testo.*/
	public void removeLogoFotografoComeLogoOrComeTesto() {
		
		// Removing an absent key does nothing, so this may be called whatever the current state.
		this.htInfoPackaging.remove(KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME);
		
		this.htInfoPackaging.remove(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT);
		this.htInfoPackaging.remove(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA);		
		
	}
	
	/**Aggiunge un TextInfoForPackaging vuoto per il nome del fotografo come testo, ma SOLO se non sono presenti
	 * ne' il logo del fotografo ne' il nome del fotografo come testo.
	 * @param forMDF se true usa il primo font disponibile per il packaging MDF, altrimenti quello per il packaging tradizionale.*/
    public void addLogoFotografoComeTestoVuotoIfNecessary(boolean forMDF) {

        // Only the first-line key is checked; an entry under the second-line key alone does not
        // prevent the empty text from being added.
        Object obj1 = this.getValue(KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME);
        Object obj2 = this.getValue(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT);
        if (obj1 == null && obj2 == null) {
            int idFont;
            if (forMDF) {
                // Takes the first entry of each list, so these lists must be non-empty or get(0)
                // throws.
                idFont = FontsForPackaging.listaFontForPackagingMDFWithFamilyName.get(0).getId();
            } else {
                idFont = FontsForPackaging.listaFontForPackagingWithFamilyName.get(0).getId();
            }
            int idColore = FontsForPackaging.listaColoriPerTesti.get(0).getIdDatabase();
            // The text is empty, so getNumeroPersonalizzazioni does not count it until the user
            // fills it in.
            TextInfoForPackaging textInfoForPackaging = new TextInfoForPackaging(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, "", idFont, idColore, 1);
            this.addValue(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, textInfoForPackaging);
        }

    }
	
	public Object getValue(String key) {
		return htInfoPackaging.get(key);
	}
	
	public Enumeration<String> getKeys() {
		return this.htInfoPackaging.keys();
	}

	/**
	 * Looks only at the map; a background colour id, fabric, QR text or transparency set through
	 * fields still leaves the object reported as empty.
	 */
	public boolean isEmpty() {
		int size = this.htInfoPackaging.keySet().size();
		if (size > 0) {
			return false;			
		} else {
			return true;
		}
	}
	
	/**Imposta l'id e il nome del colore di sfondo.*/
	public void setColorePerTemplatePerSfondo(ColorePerTemplate colorePerTemplate) {
		this.idColoreSfondo = colorePerTemplate.getID();
		this.nomeColoreSfondo = colorePerTemplate.getNome();
	}

	public Integer getIdColoreSfondo() {
		return idColoreSfondo;
	}

	public String getNomeColoreSfondo() {
		return nomeColoreSfondo;
	}
	
	public void setTessutoDorsoRetroCopertina(TessutoDorsoRetroCopertina tessutoDorsoRetroCopertina) {
		this.nomeTessutoPerDorso = tessutoDorsoRetroCopertina.getNome();
		this.idTessutoPerDorso = tessutoDorsoRetroCopertina.getId();
	}

	public String getNomeTessutoPerDorso() {
		return nomeTessutoPerDorso;
	}
	
	public Integer getIdTessutoPerDorso() {
		return idTessutoPerDorso;
	}	
	
	public boolean isWithTrasparenza() {
		return withTrasparenza;
	}

	public void setWithTrasparenza(boolean withTrasparenza) {
		this.withTrasparenza = withTrasparenza;
	}
	
	/**Conta le personalizzazioni: ogni testo non vuoto e il logo custom. Il nome del fotografo come testo (una o due righe),
	 * i nomi degli sposi e le iniziali degli sposi contano ciascuno come una sola personalizzazione.*/
	public int getNumeroPersonalizzazioni() {

		// Among entries whose key passes the prefix test and whose text is non-empty, each
		// photographer line pair, each pair of spouse names and each pair of initials adds at most
		// 1, and every other text adds 1. Example: bride and groom names, both photographer lines,
		// one other text and a logo file give 1 + 1 + 1 + 1 + 1 = 5.
		int result = 0;
		
		boolean logoFotografoAsTextAlreadyCounted = false;
		boolean nomeSposoOrNomeSposaAlreadyCounted = false;
		boolean inizialeSposiAlreadyCounted = false;

        Enumeration<String> keys = this.getKeys();
        while (keys.hasMoreElements()) {
            String currKey = keys.nextElement();
            Object currValue = this.getValue(currKey);
            // Non-text entries such as the background colour are skipped here and the logo is
            // counted in the second loop.
            if (!currKey.startsWith("CAMPO-") && !currKey.startsWith("G-")) continue;
            TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging)currValue;
            String currTextInfoForPackaging = textInfoForPackaging.getTesto();
            // Empty texts, like the placeholder from addLogoFotografoComeTestoVuotoIfNecessary,
            // are not personalisations.
            if (currTextInfoForPackaging == null || currTextInfoForPackaging.isEmpty()) continue;
            if (currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT) || currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA)) {
            	if (!logoFotografoAsTextAlreadyCounted) {
            		result++;
            		logoFotografoAsTextAlreadyCounted = true;
            	}
            	continue;
            }
            if (currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_SPOSA) || currKey.equals(TextInfoForPackaging.KEY_FOR_NOME_SPOSO)) {
            	if (!nomeSposoOrNomeSposaAlreadyCounted) {
            		result++;
            		nomeSposoOrNomeSposaAlreadyCounted = true;
            	}
            	continue;
            }
            if (currKey.equals(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA) || currKey.equals(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {
                if (!inizialeSposiAlreadyCounted) {
                    result++;
                    inizialeSposiAlreadyCounted = true;
                }
                continue;
            }
		    // Reached only by texts outside the three grouped pairs, each counting on its own.
		    result++;
        }        
            		
		// per eventuale logo custom
        keys = this.getKeys();
        while (keys.hasMoreElements()) {
            String currKey = keys.nextElement();
        	if (currKey.equalsIgnoreCase(KEY_FOR_CUSTOM_LOGO_IN_SERIGRAFIA_FILE_NAME)) {
        		result++;
        	}
        	
        }
		
		return result;
		
	}

	public Integer getIdColoreLogoFotografo() {
		return idColoreLogoFotografo;
	}

	public void setIdColoreLogoFotografo(Integer idColoreLogoFotografo) {
		this.idColoreLogoFotografo = idColoreLogoFotografo;
	}
	
	/**Imposta il font di default per tutti i testi.*/
	public void setDefaultFontIdForAllText(boolean forMdf) {

	    // The flag picks one of two constants, and every text gets that same font.
	    int idFont = FontsForPackaging.ID_FONT_DEFAULT_FOR_PACKAGING_TRADIZIONALE;
	    if (forMdf) {
	        idFont = FontsForPackaging.ID_FONT_DEFAULT_FOR_MDF;
	    }
	    
	    Enumeration<String> keys = this.getKeys();
        while (keys.hasMoreElements()) {
            String currKey = keys.nextElement();
            Object currValue = this.getValue(currKey);
            // Only text entries carry a font; the colour and logo entries are skipped.
            if (!currKey.startsWith("CAMPO-") && !currKey.startsWith("G-")) continue;
            TextInfoForPackaging textInfoForPackaging = (TextInfoForPackaging)currValue;
            textInfoForPackaging.setFontID(idFont);
        }
	    
	}

	public String getQrCodeDalMioFotografoText() {
		return qrCodeDalMioFotografoText;
	}

	public void setQrCodeDalMioFotografoText(String qrCodeDalMioFotografoText) {
		this.qrCodeDalMioFotografoText = qrCodeDalMioFotografoText;
	}
	
}
