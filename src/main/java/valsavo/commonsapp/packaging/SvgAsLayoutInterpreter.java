/*
 * Loads an SVG template from a file and turns each rect element whose upper-cased id starts with a
 * recognised prefix or key into a SvgLayoutElement, kept in listaElementi in the order of a
 * children-first walk. The id carries extra data: text after the first underscore is dropped, a
 * trailing "-A" marks anticlockwise rotation, and "-COLORI" or "-FONT" followed by digits gives
 * lists of colour or font ids. The constructor also reads the root width and height and registers
 * the instance in a static cache keyed by path, which getSvgAsLayoutInterpreter consults first.
 * The query methods rescan listaElementi through the element's own predicates. The check methods
 * throw C_Exception or C_RuntimeException when the template breaks a rule, reading the font and
 * colour tables held by FontsForPackaging.
 */
package valsavo.commonsapp.packaging;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;

import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_RuntimeException;
import valsavo.printing.Sizes;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Apart from the setters, state is fixed once construction ends. Every query walks listaElementi
 * again on each call, so results follow any list installed later with setListaElementi.
 */
public class SvgAsLayoutInterpreter
{
	/**
	 * Matched against the upper-cased id, so lower-case ids in the SVG are recognised as well.
	 */
	public static final String				PREFIX_FOR_TEXT_IN_SVG											=	"CAMPO-";															// Non cancellare vecchio tipo di Prefisso.
	
	/**
	 * Ids with this prefix keep their own name as the element id, cut before the first "-FONT" or
	 * "-COLORI" property, instead of being collapsed to a fixed key.
	 */
	public static final String				PREFIX_FOR_TEXT_GENERIC_IN_SVG									=	"G-";
	
	/**
	 * Introduces a font id list inside a rect id: digits follow it, a "." separates ids and a "-"
	 * or the end of the id closes the list, so "-FONT12.3" yields the ids 12 and 3.
	 */
	public static final String				PROPERTY_FOR_SPECIFIC_FONT										=	"-FONT";
	
	public static final String				PROPERTY_FOR_ETICHETTA_LOGO_OR_NOME								=	"etichetta";
	
	/**
	 * Same syntax as the font list, but each colour id is checked against
	 * FontsForPackaging.listaColoriPerTesti while the SVG is parsed, so an unknown colour stops
	 * construction.
	 */
	public static final String				PROPERTY_FOR_LISTA_COLORI_PER_TESTO								=	"-COLORI";
	
	public static final String				PREFIX_FOR_IMG_IN_SVG											=	"IMG-";
	
	public static final String				PREFIX_FOR_IMG_ROTATED_IN_SVG									=	"IMGR-";
	
	public static final String				PREFIX_FOR_IMG_CON_FORMA_IN_SVG									=	"IMGF-";
	
	public static final String				PREFIX_FOR_IMG_CON_FORMA_ROTATED_IN_SVG							=	"IMGFR-";
	
	public static final String				KEY_FOR_IMG_LOGO_FOTOGRAFO_IN_SVG								=	"IMGLOGO";
	
	/**
	 * The walk tests this key before KEY_FOR_IMG_LOGO_FOTOGRAFO_IN_SVG because every id that
	 * starts with "IMGLOGOR" also starts with "IMGLOGO".
	 */
	public static final String				KEY_FOR_IMG_LOGO_FOTOGRAFO_ROTATED_IN_SVG						=	"IMGLOGOR";
	
	public static final String				KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_IN_SVG				=	"QRCODE";
	
	/**
	 * The walk tests this key before the plain QRCODE key for the same reason: "QRCODER..." also
	 * starts with "QRCODE".
	 */
	public static final String				KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_ROTATED_IN_SVG		=	"QRCODER";
	
	public static final String				KEY_FOR_FRONTE_SCATOLA_IN_SVG									=	"FRONTE";
	
	public static final String				KEY_FOR_FRONTE_DUPLICATED_SCATOLA_IN_SVG						=	"FRONTED";
	
	public static final String				KEY_FOR_FRONTE_DUPLICATED_AND_ROTATED_SCATOLA_IN_SVG			=	"FRONTEDR";
	
	public static final String				KEY_FOR_ETICHETTE_IN_SVG										=	"ETICHETTE";
	
	public static final String				KEY_FOR_ETICHETTE_ROTATED_IN_SVG								=	"ETICHETTER";
	
	public static final String				KEY_FOR_SCODIX_ORO_IN_SVG										=	"SCODIXORO";
	
	public static final String				KEY_FOR_FRONTE_SCATOLA_ROTATED_IN_SVG							=	"FRONTER";
	
	public static final String				KEY_FOR_COPERTINA_IN_SVG										=	"COPERTINA";
	
	public static final String				KEY_FOR_COPERTINA_DUPLICATED_IN_SVG								=	"COPERTINAD";
	
	public static final String				KEY_FOR_COPERTINA_DUPLICATED_AND_ROTATED_IN_SVG					=	"COPERTINADR";
	
	public static final String				KEY_FOR_DOUBLE_COPERTINA_IN_SVG									=	"DOUBLECOPERTINA";
	
	public static final String				KEY_FOR_DOUBLE_COPERTINA_ROTATED_IN_SVG							=	"DOUBLECOPERTINAR";
	
	public static final String				KEY_FOR_BANDA_COPERTINA_IN_SVG									=	"BANDA";
	
	public static final String				KEY_FOR_STRISCIA_OBLIQUA_SCATOLA_IN_SVG							=	"FASCIAOBLIQUA";
	
	/**
	 * Static cache of interpreters keyed by normalised file path. It stays null until the first
	 * constructor call and is shared by every instance.
	 */
	public static Hashtable<String, SvgAsLayoutInterpreter>	htInterpreters;
	
	/**
	 * The rotation test applies this suffix to the whole remainder of the id after its key, so
	 * "-A" must be the last thing in the id, after any -FONT or -COLORI list.
	 */
	public static final String				SUFFIX_FOR_ROTAZIONE_ANTIORARIA									=	"-A";
	
	/**
	 * Stays -1 when the svg element or its width or height attribute is missing or cannot be
	 * parsed; callers must treat negative values as unknown.
	 */
	private float							originalSvgWidthInSvg											=	-1.0f;
	private float							originalSvgHeightInSvg											=	-1.0f;
	
	/**
	 * Receives every recognised rect, including those whose rectangle is null because an attribute
	 * was missing.
	 */
	private ArrayList<SvgLayoutElement>		listaElementi													=	null;
	
	/**
	 * Parses the whole file, reads the overall size, collects the elements and only then adds
	 * itself to the cache. An exception from the element walk, such as a bad -COLORI list,
	 * propagates and leaves nothing cached for the path.
	 */
	public SvgAsLayoutInterpreter(String svgFilePath )
	{
		org.w3c.dom.Document svgDoc = xmlUtilities.fileToXmlDocument(svgFilePath, false);
		// The walk starts from the document's own children, so the root element and everything
		// below it are visited.
		NodeList listaNodi = svgDoc.getChildNodes();
		
		try {
			Node svgNode = xmlUtilities.retrieveChildNodeStartingFromLast(svgDoc, "svg");
			// The regex strips units but keeps digits, dots and commas: "210mm" becomes 210.0,
			// while "210,5mm" keeps the comma, parseFloat throws and the width stays -1.
			originalSvgWidthInSvg = Float.parseFloat(svgNode.getAttributes().getNamedItem("width").getNodeValue().replaceAll("[^0-9.,]",""));
			originalSvgHeightInSvg = Float.parseFloat(svgNode.getAttributes().getNamedItem("height").getNodeValue().replaceAll("[^0-9.,]",""));
			
		} catch (Throwable t) {
			System.out.println("Impossibile recuperare le dimensioni dell'SVG");
			t.printStackTrace();
		}
		
		listaElementi = new ArrayList<SvgLayoutElement>();
		
		// Runs after the size lookup, and its failures are not caught here.
		analizzaFigliNodi(listaNodi);
		
		if(htInterpreters==null) {
			htInterpreters = new Hashtable<String, SvgAsLayoutInterpreter>();
		}
		
		// The key is the path as returned by FileUtilities.rendiPathCompatibileLinux, the same
		// form getSvgAsLayoutInterpreter looks up.
		String path = FileUtilities.rendiPathCompatibileLinux(svgFilePath);
		SvgAsLayoutInterpreter svgAsLayoutInterpreterPreviouslyLoaded = htInterpreters.get(path);
		// The first instance built for a path stays cached. Later constructions for the same path
		// work but are not stored, and the cached one is never refreshed if the file changes.
		if(svgAsLayoutInterpreterPreviouslyLoaded==null) {
			htInterpreters.put(path, this);
		}
	}
	
	/**
	 * Returns the cached interpreter for the normalised path, or builds a new one, which caches
	 * itself. A file edited after its first load is not read again through this method.
	 */
	public static SvgAsLayoutInterpreter getSvgAsLayoutInterpreter(String svgFilePath )
	{
		SvgAsLayoutInterpreter svgAsLayoutInterpreterPreviouslyLoaded = null;
		if(htInterpreters!=null) {
			String path = FileUtilities.rendiPathCompatibileLinux(svgFilePath);
			svgAsLayoutInterpreterPreviouslyLoaded = htInterpreters.get(path);
		}
		if(svgAsLayoutInterpreterPreviouslyLoaded!=null) {
			return svgAsLayoutInterpreterPreviouslyLoaded;
		}
		
		return new SvgAsLayoutInterpreter(svgFilePath);
	}
	
	/**
	 * Depth-first walk that visits a node's children before the node itself, so elements are
	 * appended in that order. A node is descended into whenever it has at least one child node.
	 */
	private void analizzaFigliNodi(NodeList listaFigli )
	{
		// The null test inside the loop condition also covers a null list passed from the
		// recursion.
		for (int i = 0; listaFigli != null && i < listaFigli.getLength(); i++) {
			Node currNode = listaFigli.item(i);
			NodeList listaFigliInternal = currNode.getChildNodes();
			// Recursing before the node itself puts nested rects ahead of their ancestors in
			// listaElementi; every query that keeps the first match depends on this order.
			if ((listaFigliInternal != null) && (listaFigliInternal.getLength() > 0)) {
				analizzaFigliNodi(listaFigliInternal);
			}
			
			String currNodeName = currNode.getNodeName();
			// Only rect elements are considered, compared case-insensitively. Other shapes are
			// ignored even when their id matches a prefix.
			if ((currNodeName != null) && (currNodeName.equalsIgnoreCase("rect"))) {
				NamedNodeMap attributes = currNode.getAttributes();
				if (attributes != null) {
					
					Node nodeTmp = attributes.getNamedItem("id");
					String id = null;
					String original_ID = null;
					if (nodeTmp != null) {
						
						id = nodeTmp.getNodeValue();
						if (id != null) {
							id = id.toUpperCase();
							
							// fino al primo sotto lineato compreso ignora il resto es.G-NOME-SPOSA_1 diventa G-NOME-SPOSA
							int underScoreIndex = id.indexOf("_");
							// Testing for an index greater than zero means a leading underscore
							// does not empty the id; "_X" stays "_X".
							if (underScoreIndex > 0) {
								id = id.substring(0, underScoreIndex);
							}
						}
					}
					// original_ID keeps the upper-cased, underscore-cut id with all its properties
					// and suffixes, while id may be collapsed to a bare key below. The property
					// parsing therefore always reads original_ID.
					original_ID = id;
					// A rect whose id matches none of these prefixes is skipped completely.
					// Because startsWith is used, the short keys also admit their longer variants,
					// for example COPERTINA also lets COPERTINAD and COPERTINADR through.
					if ((id != null) && (id.startsWith(PREFIX_FOR_TEXT_IN_SVG) || id.startsWith(PREFIX_FOR_TEXT_GENERIC_IN_SVG)
							|| id.startsWith(PREFIX_FOR_IMG_IN_SVG) || id.startsWith(PREFIX_FOR_IMG_ROTATED_IN_SVG)
							|| id.startsWith(PREFIX_FOR_IMG_CON_FORMA_IN_SVG) || id.startsWith(PREFIX_FOR_IMG_CON_FORMA_ROTATED_IN_SVG)
							|| id.startsWith(KEY_FOR_DOUBLE_COPERTINA_IN_SVG) || id.startsWith(KEY_FOR_DOUBLE_COPERTINA_ROTATED_IN_SVG)
							|| id.startsWith(KEY_FOR_IMG_LOGO_FOTOGRAFO_IN_SVG) || id.startsWith(KEY_FOR_IMG_LOGO_FOTOGRAFO_ROTATED_IN_SVG)
							|| id.startsWith(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_IN_SVG) || id.startsWith(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_ROTATED_IN_SVG)
							|| id.startsWith(KEY_FOR_FRONTE_SCATOLA_IN_SVG) || id.startsWith(KEY_FOR_FRONTE_SCATOLA_ROTATED_IN_SVG)
							|| id.startsWith(KEY_FOR_ETICHETTE_IN_SVG) || id.startsWith(KEY_FOR_ETICHETTE_ROTATED_IN_SVG)
							|| id.startsWith(KEY_FOR_SCODIX_ORO_IN_SVG) || id.startsWith(KEY_FOR_FRONTE_DUPLICATED_SCATOLA_IN_SVG)
							|| id.startsWith(KEY_FOR_FRONTE_DUPLICATED_AND_ROTATED_SCATOLA_IN_SVG) || id.startsWith(KEY_FOR_STRISCIA_OBLIQUA_SCATOLA_IN_SVG)
							|| id.startsWith(KEY_FOR_BANDA_COPERTINA_IN_SVG) || id.startsWith(KEY_FOR_COPERTINA_IN_SVG)
							|| id.startsWith(KEY_FOR_COPERTINA_DUPLICATED_IN_SVG) || id.startsWith(KEY_FOR_COPERTINA_DUPLICATED_AND_ROTATED_IN_SVG))) {
						
						// In each branch rotation is set only when the text after the key is
						// non-empty and ends with "-A". A key followed by "-A" therefore rotates,
						// and the bare key does not.
						boolean rotazioneAntioraria = false;
						// The TextInfoForPackaging branches collapse id to the bare key, so a "-A"
						// suffix or a -FONT list after the key never appears in the element id.
						// Those details survive only as the rotation flag and the parsed lists.
						if (id.startsWith(TextInfoForPackaging.KEY_FOR_NOME_SPOSA)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_NOME_SPOSA.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = TextInfoForPackaging.KEY_FOR_NOME_SPOSA;
						} else if (id.startsWith(TextInfoForPackaging.KEY_FOR_NOME_SPOSO)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_NOME_SPOSO.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = TextInfoForPackaging.KEY_FOR_NOME_SPOSO;
						} else if (id.startsWith(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA;
						} else if (id.startsWith(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO;
						}else if (id.startsWith(TextInfoForPackaging.KEY_FOR_DATA_EVENTO)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_DATA_EVENTO.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = TextInfoForPackaging.KEY_FOR_DATA_EVENTO;
						}
						else if (id.startsWith(TextInfoForPackaging.KEY_FOR_NOME_SPOSI)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_NOME_SPOSI.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							id = TextInfoForPackaging.KEY_FOR_NOME_SPOSI;
						}
						else if (id.startsWith(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT)) {
							String tmp = id.substring(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							id = TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT;
						}						
						else if (id.startsWith(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_ROTATED_IN_SVG)) {
							String tmp = id.substring(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_ROTATED_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_ROTATED_IN_SVG;
						} else if (id.startsWith(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_IN_SVG)) {
							// Plain QRCODE and IMGLOGO ids are collapsed to the key with no
							// rotation check, so anything after these keys is discarded.
							id = KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_IN_SVG;
						} else if (id.startsWith(KEY_FOR_IMG_LOGO_FOTOGRAFO_ROTATED_IN_SVG)) {
							String tmp = id.substring(KEY_FOR_IMG_LOGO_FOTOGRAFO_ROTATED_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
							
							id = KEY_FOR_IMG_LOGO_FOTOGRAFO_ROTATED_IN_SVG;
						} else if (id.startsWith(KEY_FOR_IMG_LOGO_FOTOGRAFO_IN_SVG)) {
							id = KEY_FOR_IMG_LOGO_FOTOGRAFO_IN_SVG;
						} else if (id.startsWith(PREFIX_FOR_TEXT_GENERIC_IN_SVG)) {
							String tmp = id.substring(PREFIX_FOR_TEXT_GENERIC_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
						} else if (id.startsWith(PREFIX_FOR_IMG_ROTATED_IN_SVG)) {
							String tmp = id.substring(PREFIX_FOR_IMG_ROTATED_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
						} else if (id.startsWith(PREFIX_FOR_IMG_CON_FORMA_ROTATED_IN_SVG)) {
							String tmp = id.substring(PREFIX_FOR_IMG_CON_FORMA_ROTATED_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
						} else if (id.startsWith(KEY_FOR_COPERTINA_DUPLICATED_AND_ROTATED_IN_SVG)) {
							String tmp = id.substring(KEY_FOR_COPERTINA_DUPLICATED_AND_ROTATED_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
						} else if (id.startsWith(KEY_FOR_FRONTE_SCATOLA_ROTATED_IN_SVG)) {
							String tmp = id.substring(KEY_FOR_FRONTE_SCATOLA_ROTATED_IN_SVG.length());
							if ((tmp.length() > 0) && (tmp.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA))) {
								rotazioneAntioraria = true;
							} else {
								rotazioneAntioraria = false;
							}
						}
						
						// Prefixes with no branch above, such as IMG-, IMGF-, FRONTE or BANDA,
						// keep rotation false and their id unchanged. 99999 marks "no property
						// found"; an id is cut only when a property index smaller than its length
						// replaces it.
						int indexForPropertyToCutFromID = 99999;
						
						ArrayList<Integer> listaIdColoriPerTesto = null;
						if (original_ID.contains(PROPERTY_FOR_LISTA_COLORI_PER_TESTO)) {
							try {
								listaIdColoriPerTesto = new ArrayList<Integer>();
								// Only the first occurrence of "-COLORI" in the id is read.
								int startingIndexForProperty = original_ID.indexOf(PROPERTY_FOR_LISTA_COLORI_PER_TESTO);
								int startingIndexForListaColori = startingIndexForProperty + PROPERTY_FOR_LISTA_COLORI_PER_TESTO.length();
								
								// The character right after "-COLORI" must be a digit. Otherwise
								// Integer.valueOf throws, or charAt does when the id ends right
								// there, and both errors are rewrapped below with the tag.
								char tmp = original_ID.charAt(startingIndexForListaColori);
								String strTmp = String.valueOf(tmp);
								boolean numeroFinito = false;
								
								String strForListaColori = "" + Integer.valueOf(strTmp);
								
								// legge le cifre fino al prossimo "-", il "." separa gli id (es. -COLORI1.2 diventa "1,2")
								for (int currIndex = startingIndexForListaColori + 1; !numeroFinito; currIndex++) {
									if (currIndex > (original_ID.length() - 1)) {
										numeroFinito = true;
										continue;
									}
									
									tmp = original_ID.charAt(currIndex);
									strTmp = String.valueOf(tmp);
									if (strTmp.equalsIgnoreCase("-")) {
										numeroFinito = true;
									}
									else if (strTmp.equalsIgnoreCase(".")) {
										strForListaColori = strForListaColori + ",";
									} else {
										// Any character other than a digit, "-" or "." throws
										// here: "-COLORI1X" fails on the X.
										int currNumberTmp = Integer.valueOf(strTmp);
										strForListaColori = strForListaColori + currNumberTmp;
									}
								}
								
								listaIdColoriPerTesto = StringUtilities.getListaId_FromString(strForListaColori);
								// Keeps the earliest property position, whether it came from
								// -COLORI or -FONT, for cutting generic ids.
								if (startingIndexForProperty < indexForPropertyToCutFromID) {
									indexForPropertyToCutFromID = startingIndexForProperty;
								}
								
								if ((listaIdColoriPerTesto!=null) && (!listaIdColoriPerTesto.isEmpty())) {
									// An unknown colour id throws inside this try, so the catch
									// below rewraps it and adds the tag to the message.
									checkListaColoriPerTesto(listaIdColoriPerTesto);
								}
								
							} catch (Throwable t) {
								throw new C_RuntimeException("Errore con la lista dei colori per il testo con tag " + original_ID + ":" + t.getMessage());
							}
						}
						
						ArrayList<Integer> listaIdFontPerTesto = null;
						// Same parsing as the colour list, but font ids are not validated here.
						// checkValidityForIdSpecificFontOnAllTextElements checks them later
						// against the font tables.
						if (original_ID.contains(PROPERTY_FOR_SPECIFIC_FONT)) {
							try {
								listaIdFontPerTesto = new ArrayList<Integer>();
								int startingIndexForProperty = original_ID.indexOf(PROPERTY_FOR_SPECIFIC_FONT);
								int startingIndexForListaFont = startingIndexForProperty + PROPERTY_FOR_SPECIFIC_FONT.length();
								
								char tmp = original_ID.charAt(startingIndexForListaFont);
								String strTmp = String.valueOf(tmp);
								boolean numeroFinito = false;
								
								String strForListaFont = "" + Integer.valueOf(strTmp);
								
								for (int currIndex = startingIndexForListaFont + 1; !numeroFinito; currIndex++) {
									if (currIndex > (original_ID.length() - 1)) {
										numeroFinito = true;
										continue;
									}
									
									tmp = original_ID.charAt(currIndex);
									strTmp = String.valueOf(tmp);
									if (strTmp.equalsIgnoreCase("-")) {
										numeroFinito = true;
									}
									else if (strTmp.equalsIgnoreCase(".")) {
										strForListaFont = strForListaFont + ",";
									} else {
										int currNumberTmp = Integer.valueOf(strTmp);
										strForListaFont = strForListaFont + currNumberTmp;
									}
								}
								
								listaIdFontPerTesto = StringUtilities.getListaId_FromString(strForListaFont);
								if (startingIndexForProperty < indexForPropertyToCutFromID) {
									indexForPropertyToCutFromID = startingIndexForProperty;
								}
							} catch (Throwable t) {
								throw new C_RuntimeException(
										"Errore con l'id del font per il template con grafiche  per il tag " + original_ID + ":" + t.getMessage());
							}
						}
						
						// Per gli ID generici l'ID si ferma prima della prima proprietà trovata
						if (original_ID.startsWith(PREFIX_FOR_TEXT_GENERIC_IN_SVG)) {
							if (indexForPropertyToCutFromID < original_ID.length()) {
								id = original_ID.substring(0, indexForPropertyToCutFromID);
							}
						}
						
						Double x = null;
						Double y = null;
						Double width = null;
						Double height = null;
						
						// Double.valueOf accepts only plain numbers, so a coordinate with a unit
						// such as "10px" throws NumberFormatException. It is not caught here and
						// ends construction.
						nodeTmp = attributes.getNamedItem("x");
						if (nodeTmp != null) {
							String tmpValue = nodeTmp.getNodeValue();
							if ((tmpValue != null) && (tmpValue.length() > 0)) {
								x = Double.valueOf(tmpValue);
							}
						}
						nodeTmp = attributes.getNamedItem("y");
						if (nodeTmp != null) {
							String tmpValue = nodeTmp.getNodeValue();
							if ((tmpValue != null) && (tmpValue.length() > 0)) {
								y = Double.valueOf(tmpValue);
							}
						}
						nodeTmp = attributes.getNamedItem("width");
						if (nodeTmp != null) {
							String tmpValue = nodeTmp.getNodeValue();
							if ((tmpValue != null) && (tmpValue.length() > 0)) {
								width = Double.valueOf(tmpValue);
							}
						}
						nodeTmp = attributes.getNamedItem("height");
						if (nodeTmp != null) {
							String tmpValue = nodeTmp.getNodeValue();
							if ((tmpValue != null) && (tmpValue.length() > 0)) {
								height = Double.valueOf(tmpValue);
							}
						}
						
						Rectangle2D.Double rectangle2D = null;
						// If any of the four attributes is absent or empty, the element is still
						// created, but with a null rectangle.
						if ((x != null) && (y != null) && (width != null) && (height != null)) {
							rectangle2D = new Rectangle2D.Double(x.doubleValue(), y.doubleValue(), width.doubleValue(), height.doubleValue());
						}
						
						SvgLayoutElement svgLayoutElement = new SvgLayoutElement(id, rectangle2D);
						svgLayoutElement.setWithRotazioneAntiOraria(rotazioneAntioraria);
						
						// The consistency checks apply only to text elements, and only when the
						// new element carries a list of its own.
						if (svgLayoutElement.isForTesto()) {
							if ((listaIdFontPerTesto != null) && (!listaIdFontPerTesto.isEmpty())) {
								svgLayoutElement.setListaIdFontPerTesto(listaIdFontPerTesto);
								
								// Only elements already collected, meaning earlier in the walk,
								// are compared. The new element is added to listaElementi only
								// after these checks pass.
								ArrayList<SvgLayoutElement> currSvgLayoutElementsForTesto = getListaElementiPerTesto();
								for (int k = 0; (currSvgLayoutElementsForTesto != null) && (k < currSvgLayoutElementsForTesto.size()); ++k) {
									SvgLayoutElement currSvgLayoutElement = currSvgLayoutElementsForTesto.get(k);
									String currID = currSvgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria();
									ArrayList<Integer> currListaIdFontPerTesto = currSvgLayoutElement.getListaIdFontPerTesto();
									// An earlier element with no font list counts as the single
									// wildcard id, so a later copy of the same field must name
									// exactly that id or an error is thrown.
									if ((currListaIdFontPerTesto == null) || currListaIdFontPerTesto.isEmpty()) {
										currListaIdFontPerTesto = new ArrayList<Integer>();
										currListaIdFontPerTesto.add(FontsForPackaging.ID_FONT_FOR_LETTING_CHOOSE_EVERY_FONT_IN_TEMPLATE_MDF_CON_GRAFICHE);
									}
									
									String str1 = StringUtilities.getStringFromListaId(listaIdFontPerTesto);
									String str2 = StringUtilities.getStringFromListaId(currListaIdFontPerTesto);
									// Fields are matched by id without the rotation suffix, so
									// rotated and unrotated copies of the same field must declare
									// the same font list.
									if (currID.equals(svgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria()) && (!str1.equalsIgnoreCase(str2))) {
										
										throw new C_RuntimeException(
											"Non \u00e8 possibile aggiungere due campi uguali con " + PROPERTY_FOR_SPECIFIC_FONT + " diverso .......ID_CAMPO :" + currID + ", lista1:" + str1 + " ,lista2:" + str2);
									}
								}
							}
							
							// Same rule for colours, but with no default: an earlier element
							// without a colour list is compared through whatever
							// getStringFromListaId returns for it.
							if ((listaIdColoriPerTesto != null) && (!listaIdColoriPerTesto.isEmpty())) {
								svgLayoutElement.setListaIdColoriPerTesto(listaIdColoriPerTesto);
								
								ArrayList<SvgLayoutElement> currSvgLayoutElementsForTesto = getListaElementiPerTesto();
								for (int k = 0; (currSvgLayoutElementsForTesto != null) && (k < currSvgLayoutElementsForTesto.size()); ++k) {
									SvgLayoutElement currSvgLayoutElement = currSvgLayoutElementsForTesto.get(k);
									String currID = currSvgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria();
									ArrayList<Integer> currListaIdColoriPerTesto = currSvgLayoutElement.getListaIdColoriPerTesto();
									
									String str1 = StringUtilities.getStringFromListaId(listaIdColoriPerTesto);
									String str2 = StringUtilities.getStringFromListaId(currListaIdColoriPerTesto);
									if (currID.equals(svgLayoutElement.getIdSenzaSuffissoPerRotazioneAntioraria()) && (!str1.equalsIgnoreCase(str2))) {
										
										throw new C_RuntimeException(
											"Non \u00e8 possibile aggiungere due campi uguali con " + PROPERTY_FOR_LISTA_COLORI_PER_TESTO + " diverso .......ID_CAMPO :" + currID + ", lista1:" + str1 + " ,lista2:" + str2);
									}
								}
							}
						}
						
						listaElementi.add(svgLayoutElement);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the internal list itself rather than a copy, so changes made by a caller alter every
	 * later query.
	 */
	public ArrayList<SvgLayoutElement> getListaElementi()
	{
		return listaElementi;
	}
	
	/**
	 * Both the argument and each element id are reduced with the static
	 * getIdUnivocoPerGestioneImmagineDuplicate and compared ignoring case. Every user-image
	 * element that shares the reduced id is returned, in walk order.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerUserImageByID(String idToCheck)
	{
		idToCheck = SvgLayoutElement.getIdUnivocoPerGestioneImmagineDuplicate(idToCheck);
		
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForUserImage()) {
				if (currElement.getIdUnivocoPerGestioneImmagineDuplicate().equalsIgnoreCase(idToCheck)) {
					result.add(currElement);
				}
			}
		}
		return result;
	}
	
	/**
	 * escludiElementiConForma drops elements for which isForUserImageWithForma is true.
	 * escludiDuplicati keeps only the first element, in walk order, for each reduced id.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerUserImage(boolean escludiElementiConForma, boolean escludiDuplicati)
	{
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		
		Hashtable<String, String> htIdAdded = new Hashtable<String, String>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForUserImage()) {
				if ((!escludiElementiConForma) || (!currElement.isForUserImageWithForma())) {
					String currID = currElement.getId();
					if (escludiDuplicati) {
						currID = currElement.getIdUnivocoPerGestioneImmagineDuplicate();
						// The table is consulted only when duplicates are excluded; otherwise
						// every matching element is added, even though ids are still recorded.
						if (htIdAdded.containsKey(currID)) {
							continue;
						}
					}
					
					result.add(currElement);
					htIdAdded.put(currID, currID);
				}
			}
		}
		return result;
	}
	
	/**
	 * Duplicates here are judged by getIdForUserImageWithForma, not by the reduced id used for
	 * plain user images, and the first element in walk order wins.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerUserImageConForma(boolean escludiDuplicati)
	{
		Hashtable<String, String> htIdAdded = new Hashtable<String, String>();
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForUserImageWithForma()) {
				boolean toAdd = true;
				String currIdForUserImageWithForma = currElement.getIdForUserImageWithForma();
				if (escludiDuplicati) {
					if (htIdAdded.containsKey(currIdForUserImageWithForma)) {
						toAdd = false;
					}
				}
				
				if (toAdd) {
					result.add(currElement);
					htIdAdded.put(currIdForUserImageWithForma, currIdForUserImageWithForma);
				}
			}
		}
		return result;
	}
	
	/**
	 * getListaElementiPerID matches by substring, so the QRCODE lookup alone also finds QRCODER
	 * ids; the result is true if either list is non-empty.
	 */
	public boolean containsQrCodeFotolibroDalMioFotografo()
	{
		boolean result = false;
		ArrayList<SvgLayoutElement> listaElementiQrCode = getListaElementiPerID(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_IN_SVG);
		ArrayList<SvgLayoutElement> listaElementiQrCodeRotated = getListaElementiPerID(KEY_FOR_QR_CODE_FOTOLIBRO_DALMIOFOTOGRAFO_ROTATED_IN_SVG);
		if (!listaElementiQrCode.isEmpty() || ! listaElementiQrCodeRotated.isEmpty()) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Selects through the element's own predicate, unlike containsQrCodeFotolibroDalMioFotografo,
	 * which matches ids by substring.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerQrCodeDalMioFotografo()
	{
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForQrCodeFotolitbroDalMioFotografo()) {
				result.add(currElement);
			}
		}
		return result;
	}
	
	/**
	 * Exact comparison is enough because the walk collapses every KEY_FOR_NOME_SPOSI variant,
	 * rotated or not, to the bare key.
	 */
	public boolean containsNomeSposi()
	{
		boolean result = false;
		ArrayList<SvgLayoutElement> listaElementiPerTesto = getListaElementiPerTesto();
		
		for (int i = 0; (listaElementiPerTesto != null) && (i < listaElementiPerTesto.size()); i++) {
			SvgLayoutElement currElement = listaElementiPerTesto.get(i);
			if (currElement.getId().equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSI)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Removes one trailing "-A" before comparing, so both orientations of the field are found.
	 */
	public boolean containsCampoFesteggiato()
	{
		boolean result = false;
		ArrayList<SvgLayoutElement> listaElementiPerTesto = getListaElementiPerTesto();
		
		for (int i = 0; (listaElementiPerTesto != null) && (i < listaElementiPerTesto.size()); i++) {
			SvgLayoutElement currElement = listaElementiPerTesto.get(i);
			String id = currElement.getId();
			if(id.endsWith(SUFFIX_FOR_ROTAZIONE_ANTIORARIA)) {
				id = id.substring(0,id.length()-SUFFIX_FOR_ROTAZIONE_ANTIORARIA.length());
			}
			if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_CAMPO_FESTEGGIATO)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * True only when at least one non-logo text element exists and each one has a font list. The
	 * first element without a list returns false at once, and a template with no such text
	 * elements also gives false.
	 */
	public boolean containsAllCampiExceptLogoFotografoIlFontSpecificato()
	{
		boolean result = false;
		ArrayList<SvgLayoutElement> listaElementiPerTesto = getListaElementiPerTesto();
		
		for (int i = 0; (listaElementiPerTesto != null) && (i < listaElementiPerTesto.size()); i++) {
			SvgLayoutElement currElement = listaElementiPerTesto.get(i);
			if(!currElement.wasForLogoFotografo()) {
				if((currElement.getListaIdFontPerTesto()==null) || currElement.getListaIdFontPerTesto().isEmpty() ) {
					result=false;
					break;
				}
				else {
					result=true;
				}
			}		
		}
		
		return result;
	}
	
	public boolean containsNomeSposaAndNomeSposoSeparatamente()
	{
		return containsTestiAccoppiati(TextInfoForPackaging.KEY_FOR_NOME_SPOSA, TextInfoForPackaging.KEY_FOR_NOME_SPOSO);
	}
	
	public boolean containsInizialiSposiSeparatamente()
	{
		return containsTestiAccoppiati(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA, TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO);
	}
	
	/**
	 * Matches ids without the rotation suffix. Because a match on key1 skips the key2 test, the
	 * result is always false when key1 equals key2.
	 */
	public boolean containsTestiAccoppiati(String key1, String key2)
	{
		boolean result = false;
		boolean key1Found = false;
		boolean key2Found = false;
		
		ArrayList<SvgLayoutElement> listaElementiPerTesto = getListaElementiPerTesto();
		
		for (int i = 0; (listaElementiPerTesto != null) && (i < listaElementiPerTesto.size()); i++) {
			SvgLayoutElement currElement = listaElementiPerTesto.get(i);
			String currId = currElement.getIdSenzaSuffissoPerRotazioneAntioraria();
			if (currId.equalsIgnoreCase(key1)) {
				key1Found = true;
			}
			else {
				if (currId.equalsIgnoreCase(key2)) {
					key2Found = true;
				}
			}
			
			if (key1Found && key2Found) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	

	/**
	 * Checks the name pair first, then the initials pair; the first size mismatch throws and the
	 * second pair is not checked.
	 */
	public void checkDimensioniPerTestiAccoppiati(String svgFilePath) throws C_Exception {
		checkDimensioniPerTestiAccoppiati(svgFilePath,TextInfoForPackaging.KEY_FOR_NOME_SPOSA, TextInfoForPackaging.KEY_FOR_NOME_SPOSO);
		checkDimensioniPerTestiAccoppiati(svgFilePath,TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA, TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO);
	}
	
	/**
	 * Sizes are rounded to whole millimetres and swapped so the longer side counts as width, which
	 * makes orientation irrelevant. Example: 40x10 then 10x41 gives 41x10 against the first 40x10,
	 * a difference of 1, which passes; 42 would throw.
	 */
	private void checkDimensioniPerTestiAccoppiati(String svgFilePath,String key1, String key2) throws C_Exception
	{
		ArrayList<SvgLayoutElement> lista = getListaElementiPerTestiAccoppiati(true,key1, key2);
		if ((lista!=null) && !lista.isEmpty() ) {
			Dimension uniqueSize = null;
			for (int i = 0; i < lista.size(); i++) {
				SvgLayoutElement currElement = lista.get(i);
				int widthMM = Sizes.converFromSvgMeasureToMM(currElement.getWidth());
				int heightMM = Sizes.converFromSvgMeasureToMM(currElement.getHeight());
				
				if(widthMM<heightMM) {
					int tmp =widthMM;
					widthMM = heightMM;
					heightMM = tmp;
				}
				
				// Every element is compared with the first one only, not with its neighbours, and
				// either dimension may differ by 1 mm.
				if (uniqueSize != null) {
					int diffW = Math.abs(uniqueSize.width-widthMM);
					int diffH = Math.abs(uniqueSize.height-heightMM);
					if((diffW>1) || (diffH>1)) {
						throw new C_Exception("Le misure degli elementi \""+key1+"\" e \""+key2+"\" risultano di misure diverse: "+svgFilePath);
					}
				} else {
					uniqueSize = new Dimension(widthMM,heightMM);
				}
			}
		}
	}
	
	/**
	 * With includeDuplicated true the found flags are never set, so every element matching either
	 * key is returned. With false, matches are collected until both keys have been seen, and then
	 * the walk stops.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerTestiAccoppiati(boolean includeDuplicated ,String key1, String key2)
	{
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		boolean key1Found = false;
		boolean key2Found = false;
		
		ArrayList<SvgLayoutElement> listaElementiPerTesto = getListaElementiPerTesto();
		for (int i = 0; (listaElementiPerTesto != null) && (i < listaElementiPerTesto.size()); i++) {
			SvgLayoutElement currElement = listaElementiPerTesto.get(i);
			String currId = currElement.getIdSenzaSuffissoPerRotazioneAntioraria();
			if (currId.equalsIgnoreCase(key1) && ((!includeDuplicated) || (!key1Found)) ) {
				if(!includeDuplicated) {
					key1Found = true;
				}
				result.add(currElement);
			}
			else {
				if (currId.equalsIgnoreCase(key2) && ((!includeDuplicated) || (!key2Found))) {
					if(!includeDuplicated) {
						key2Found = true;
					}
					result.add(currElement);
				}
			}
			
			if(!includeDuplicated) {
				if (key1Found && key2Found) {
					break;
				}				
			}
			
		}
		
		return result;
	}
	
	/**
	 * When consentito is true the template must contain a DOUBLECOPERTINA element; when false it
	 * must not. Both failures throw C_Exception.
	 */
	public boolean checkElementoForDoubleCopertina(boolean consentito) throws C_Exception
	{
		boolean result = false;
		
		SvgLayoutElement currElementoForDoubleCopertina = getElementoPerDoubleCopertina();
		if (consentito) {
			if (currElementoForDoubleCopertina == null) {
				throw new C_Exception("Per pubblicare un Template di questo gruppo \u00e8 obbligatorio l'elemento DOUBLECOPERTINA nel SVG");
			}
		} else {
			if (currElementoForDoubleCopertina != null) {
				throw new C_Exception("Stai cercando di aggiungere un template con l'elemento DOUBLECOPERTINA nel SVG sbagliato o ad un gruppo senza la Propiet\u00e0");
			}
		}
		
		return result;
	}
	
	/**
	 * Runs only for duplicated copertina or fronte templates. Every user image must match, within
	 * 0.02 SVG units, the size of each element sharing its reduced id, the element itself
	 * included.
	 */
	public void checkElementiPerUserImageDuplicatiInSvgIfDuplicated(String svgFilePath)
	{
		
		if( isTemplateForCopertinaDuplicated() || isTemplateForFronteDuplicated() ) {
			ArrayList<SvgLayoutElement> listaElementiPerUserImage = getListaElementiPerUserImage(false,false);
			for (int i = 0; (listaElementiPerUserImage != null) && (i < listaElementiPerUserImage.size()); i++) {
				double tollerance = 0.02;
				SvgLayoutElement currElement = listaElementiPerUserImage.get(i);
				
				ArrayList<SvgLayoutElement> listaElementiConStessoID = getListaElementiPerUserImageByID(currElement.getId());
				for(int j=0; (listaElementiConStessoID!=null) && j<listaElementiConStessoID.size();++j ) {
					
					double currElementWidth = currElement.getWidth();
					double currElementHeight =  currElement.getHeight();
					// For a rotated element width and height are swapped before comparing, so a
					// rotated 100x50 and a plain 50.01x100 differ by 0.01 and pass.
					if(currElement.isForUserImageWithRotation()) {
						currElementWidth = currElement.getHeight();
						currElementHeight = currElement.getWidth();
					}
					
					SvgLayoutElement currElementWithSameId = listaElementiConStessoID.get(j);
					
					double currElementWithSameIdWidth = currElementWithSameId.getWidth();
					double currElementWithSameIdHeight = currElementWithSameId.getHeight();
					if(currElementWithSameId.isForUserImageWithRotation())  {
						currElementWithSameIdWidth = currElementWithSameId.getHeight();
						currElementWithSameIdHeight = currElementWithSameId.getWidth();
					}
					
					if(Math.abs(currElementWidth-currElementWithSameIdWidth) >tollerance || Math.abs(currElementHeight-currElementWithSameIdHeight)> tollerance  ) {
						throw new C_RuntimeException("Errore per "+svgFilePath+"! Gli elementi con ID "+currElement.getId()+" risultano di misure diverse");
					}
				}
			}
		}
	}
	
	/**
	 * The reverse rule: in a template that is not duplicated, no reduced user-image id may appear
	 * on more than one element.
	 */
	public void checkIfElementiPerUserImageDuplicatiArePresent(String svgFilePath)
	{
		
		if( !isTemplateForCopertinaDuplicated() && !isTemplateForFronteDuplicated() ) {
			ArrayList<SvgLayoutElement> listaElementiPerUserImage = getListaElementiPerUserImage(false,false);
			for (int i = 0; (listaElementiPerUserImage != null) && (i < listaElementiPerUserImage.size()); i++) {
				SvgLayoutElement currElement = listaElementiPerUserImage.get(i);
				
				ArrayList<SvgLayoutElement> listaElementiConStessoID = getListaElementiPerUserImageByID(currElement.getId());
				if((listaElementiConStessoID!=null) && (listaElementiConStessoID.size()>1)) {
					throw new C_RuntimeException("Errore per "+svgFilePath+"! ci sono "+listaElementiConStessoID.size()+"elemeni con ID "+currElement.getId()+" per "+svgFilePath);
				}
			}
		}
	}
	
	/**
	 * The left and top edges must lie strictly inside the container, while the right and bottom
	 * edges may touch. With a container at x 0 and width 100, an element at x 0 fails, and one at
	 * x 1 with width 99 passes.
	 */
	public static boolean isElementContainedInElement(SvgLayoutElement currElement, SvgLayoutElement elemContainer)
	{
		double currX = currElement.getX();
		double currY = currElement.getY();
		
		double currWidth = currElement.getWidth();
		double currHeight = currElement.getHeight();
		
		boolean isElementContained = false;
		if ((currX > elemContainer.getX()) && ((currX + currWidth) <= (elemContainer.getX() + elemContainer.getWidth()))) {
			if ((currY > elemContainer.getY()) && ((currY + currHeight) <= (elemContainer.getY() + elemContainer.getHeight()))) {
				isElementContained = true;				
			}
		}
		
		return isElementContained;
	}
	
	/**
	 * Builds a new list on each call, holding text elements in walk order.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerTesto()
	{
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForTesto()) {
				result.add(currElement);
			}
		}
		return result;
	}
	
	public ArrayList<SvgLayoutElement> getListaElementiPerNomeSposi()
	{
		return getListaElementiPerID(TextInfoForPackaging.KEY_FOR_NOME_SPOSI);
	}
	
	/**
	 * Case-insensitive substring match, so a short key also returns elements whose ids only
	 * contain it, such as QRCODE matching QRCODER.
	 */
	public ArrayList<SvgLayoutElement> getListaElementiPerID(String id)
	{
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.getId().toLowerCase().contains(id.toLowerCase())) {
				result.add(currElement);
			}
		}
		return result;
	}
	
	public ArrayList<SvgLayoutElement> getListaElementiPerLogoFotografo()
	{
		ArrayList<SvgLayoutElement> result = new ArrayList<SvgLayoutElement>();
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForLogoFotografo()) {
				result.add(currElement);
			}
		}
		return result;
	}
	
	/**
	 * Returns null when no element is found and throws when there are two or more.
	 */
	public SvgLayoutElement getElementoPerEtichette()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForEtichette()) {
				if (result != null) {
					throw new C_RuntimeException("Nel template esiste piu' di un elemento per l'Etichette");
				}
				result = currElement;
			}
		}
		return result;
	}
	
	/**
	 * Returns null when none is found and throws when there are two or more, with the same message
	 * text as the labels lookup.
	 */
	public SvgLayoutElement getElementoPerScodixORO()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForScodixORO()) {
				if (result != null) {
					throw new C_RuntimeException("Nel template esiste piu' di un elemento per l'Etichette");
				}
				result = currElement;
			}
		}
		return result;
	}
	
	/**
	 * Throws on a second fronte element, so isTemplateForFronteDuplicated also throws in that
	 * case.
	 */
	public SvgLayoutElement getElementoPerFronteScatola()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForFronteScatola()) {
				if (result != null) {
					throw new C_RuntimeException("Nel template esiste piu' di un elemento per il Fronte Scatola");
				}
				result = currElement;
			}
		}
		return result;
	}
	
	/**
	 * Returns the first match in walk order without checking for further ones; the banda and
	 * double copertina lookups below work the same way.
	 */
	public SvgLayoutElement getElementoPerStrisciaObliquaScatola()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForStrisciaObliquaScatola()) {
				result = currElement;
				break;
			}
		}
		return result;
	}
	
	public SvgLayoutElement getElementoPerBandaCopertina()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForBandaCopertina()) {
				result = currElement;
				break;
			}
		}
		return result;
	}
	
	public SvgLayoutElement getElementoPerDoubleCopertina()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForDoubleCopertina()) {
				result = currElement;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Throws on a second copertina element. isTemplateForCopertinaDuplicated and every check built
	 * on it inherit that exception.
	 */
	public SvgLayoutElement getElementoPerCopertina()
	{
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForCopertina()) {
				if (result != null) {
					throw new C_RuntimeException("Nel template esiste piu' di un elemento per determinare le dimensioni della copertina");
				}
				result = currElement;
			}
		}
		return result;
	}
	

	
	/**
	 * Can throw instead of returning when the template holds more than one Scodix element.
	 */
	public boolean isTemplateForScodixORO()
	{
		boolean isTemplateForScodixORO = false;
		
		SvgLayoutElement elemForScodixORO = getElementoPerScodixORO(); 
		if(elemForScodixORO!=null) {
			isTemplateForScodixORO = true;
		}
		
		return isTemplateForScodixORO;
	}
	
	/**
	 * True only when the single copertina element reports itself as duplicated; with no such
	 * element the result is false.
	 */
	public boolean isTemplateForCopertinaDuplicated()
	{
		boolean isTemplateForCopertinaDuplicated = false;
		
		SvgLayoutElement elemForCopertina = getElementoPerCopertina(); 
		if(  (elemForCopertina!=null) && elemForCopertina.isForCopertinaDuplicated() ) {
			isTemplateForCopertinaDuplicated = true;
		}
		
		return isTemplateForCopertinaDuplicated;
	}
	
	public boolean isTemplateForFronteDuplicated()
	{
		boolean isTemplateForFronteDuplicated = false;
		
		SvgLayoutElement elemForFronte = getElementoPerFronteScatola(); 
		if(  (elemForFronte!=null) && elemForFronte.isForFronteDuplicated() ) {
			isTemplateForFronteDuplicated = true;
		}
		
		return isTemplateForFronteDuplicated;
	}
	
	/**
	 * Returns the first element with the given forma id, or null. A repeat throws in a template
	 * that is not duplicated. In a duplicated one each repeat must match the first within 0.02 SVG
	 * units.
	 */
	public SvgLayoutElement getElementoForUserImageWithForma(String idForUserImageWithForma)
	{
		// Computed once before the loop. Either call can throw when the template holds several
		// copertina or fronte elements.
		boolean isTemplateForCopertinaDuplicated = isTemplateForCopertinaDuplicated();
		boolean isTemplateForFronteDuplicated = isTemplateForFronteDuplicated();
		SvgLayoutElement result = null;
		for (int i = 0; i < listaElementi.size(); i++) {
			SvgLayoutElement currElement = listaElementi.get(i);
			if (currElement.isForUserImageWithForma()) {
				
				if (currElement.getIdForUserImageWithForma().equalsIgnoreCase(idForUserImageWithForma)) {
					
					if (result == null) {
						result = currElement;
					} else {
						if(!isTemplateForCopertinaDuplicated && !isTemplateForFronteDuplicated ) {
							throw new C_RuntimeException("Nel template esiste piu' di un elemento con forma con ID=" + idForUserImageWithForma);
						}
						else {
							// Unlike checkElementiPerUserImageDuplicatiInSvgIfDuplicated, no width
							// and height swap is made for rotation here.
							double tollerance = 0.02;
							if( (Math.abs(currElement.getWidth()-result.getWidth())>tollerance) || (Math.abs(currElement.getHeight()-result.getHeight())>tollerance) ) {
								throw new C_RuntimeException("Nel template gli elementi con forma con ID=" + idForUserImageWithForma+" hanno misure diverse");
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Every query reads this list; setting null makes them throw NullPointerException.
	 */
	public void setListaElementi(ArrayList<SvgLayoutElement> listaElementi)
	{
		this.listaElementi = listaElementi;
	}
	
	/**
	 * -1 when the root width could not be read during construction.
	 */
	public float getOriginalSvgWidthInSvg()
	{
		return originalSvgWidthInSvg;
	}
	
	public void setOriginalSvgWidthInSvg(float originalSvgWidthInSvg)
	{
		this.originalSvgWidthInSvg = originalSvgWidthInSvg;
	}
	
	public float getOriginalSvgHeightInSvg()
	{
		return originalSvgHeightInSvg;
	}
	
	public void setOriginalSvgHeightInSvg(float originalSvgHeightInSvg)
	{
		this.originalSvgHeightInSvg = originalSvgHeightInSvg;
	}
	
	/**
	 * forMDF chooses which font table to search; the search stops at the first matching id.
	 */
	private boolean checkIfIdFontIsPresent(Integer idToCheck, boolean forMDF)
	{
		boolean result = false;
		ArrayList<FontForPackaging> listaFontForPackaging;
		if(forMDF) {
			listaFontForPackaging = FontsForPackaging.listaFontForPackagingMDFWithFamilyName;
		}
		else {
			listaFontForPackaging = FontsForPackaging.listaFontForPackagingWithFamilyName;
		}
		
		for (int i = 0; i < listaFontForPackaging.size(); i++) {
			FontForPackaging currFontForPackaging = listaFontForPackaging.get(i);
			if (currFontForPackaging.getId() == idToCheck) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Stops at the first id missing from the colour table. A null list is accepted and does
	 * nothing.
	 */
	private void checkListaColoriPerTesto(ArrayList<Integer> listaIdsToCheck)
	{
		for (int i = 0; (listaIdsToCheck != null) && (i < listaIdsToCheck.size()); i++) {
			Integer currId = listaIdsToCheck.get(i);
			boolean tmp = checkIfIdColorePerTestoIsPresent(currId);
			if (!tmp) {
				throw new C_RuntimeException("L'id " + currId + " non esiste nella lista dei colori!");
			}
		}
	}
	
	/**
	 * Linear search of FontsForPackaging.listaColoriPerTesti.
	 */
	private boolean checkIfIdColorePerTestoIsPresent(Integer idToCheck)
	{
		boolean result = false;
		ArrayList<ColorePerProdotto> listaColoriPerTesto = FontsForPackaging.listaColoriPerTesti;
		for (int i = 0; i < listaColoriPerTesto.size(); i++) {
			ColorePerProdotto currColore = listaColoriPerTesto.get(i);
			if (currColore.getId() == idToCheck) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	// Check Per il nome del font selezionato per un particolare testo, in uno specifico template mdf
	public void checkValidityForIdSpecificFontOnAllTextElements(boolean forMDF, String nomeComponente)
	{
		// Each text element's list is checked in turn. Elements without a font list are skipped.
		ArrayList<SvgLayoutElement> listaTesti = getListaElementiPerTesto();
		for (int i = 0; (listaTesti != null) && i < listaTesti.size(); i++) {
			SvgLayoutElement currTextElem = listaTesti.get(i);
			ArrayList<Integer> listFontPerTesto = currTextElem.getListaIdFontPerTesto();
			if (listFontPerTesto != null) {
				for (int j = 0; j < listFontPerTesto.size(); j++) {
					Integer idSpecificFont = listFontPerTesto.get(j);
					// Null entries and the wildcard id that allows every font are not looked up;
					// every other id must appear in the table chosen by forMDF, or the first
					// missing one throws.
					if( (idSpecificFont!=null) && (idSpecificFont!= FontsForPackaging.ID_FONT_FOR_LETTING_CHOOSE_EVERY_FONT_IN_TEMPLATE_MDF_CON_GRAFICHE) ) {
						if (!checkIfIdFontIsPresent(idSpecificFont,forMDF)) {
							throw new C_RuntimeException("Errore per il componente" + nomeComponente + ". L'id " + idSpecificFont + " non \u00e8 presente nella lista dei font da utilizzare");
						}						
					}

				}
			}
		}
	}
}
