/*
 * Loads kit formats from an XML DOM subtree into static state shared by the whole application,
 * then serves lookups from it. initializeKitValues first reads two flag attributes on the kit
 * node. The price flag decides whether each later price string is parsed or forced to zero by
 * getPrezzoFromString. It then walks the format elements by child position and builds the covers
 * and offset combinations of each format. getFormatoKit and getListaFormati read the stored list,
 * so initializeKitValues with a non-null node, or setListaFormati, must run before them.
 */
package valsavo.kit;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OpzioniKitStatic {
		
	/**
	 * Null until initializeKitValues runs with a non-null node or setListaFormati is called;
	 * entries keep the order in which formats appear in the XML.
	 */
	private static Vector<FormatoKit> listaFormatiKit;
	
	private static boolean initialized = false;
	
	/**
	 * Base directory prefixed to each cover's imgPath attribute when thumbnail paths are built.
	 */
	static String APP_PATH;
	
	public static int NUM_MIN_FOGLI = 30;
	
	public static int NUM_MAX_FOGLI = 50;
	
	public static final double MARGINE_RAPPORTO_CM = 0.41;
		
	public static String COPERTINA_OFFSET_FILE_NAME = "_COPERTINA_OFFSET.jpg";
	
	public static String COPERTINA_FOTOLIBRO_FILE_NAME = "_COPERTINA_FOTOLIBRO.jpg";
	
	/**
	 * When false, getPrezzoFromString returns 0 without parsing, so every price built afterwards
	 * is zero.
	 */
	private static boolean withPrezzi;
		
	/**
	 * Set from the kit node's withCopertinaFotografica attribute, not from an attribute of its own
	 * name.
	 */
	private static boolean withRilegatura;
	
	
	public final static String XML_ROOT_NODE_NAME = "optionsKit";
		
	public static void initializeKitValues(String appPath, Node kitNode) {
		// A null node leaves all static state untouched, including the previous list, flags and
		// APP_PATH.
		if(kitNode == null) return;
		APP_PATH = appPath;
		// The list is replaced before parsing starts; if a missing attribute or a bad number
		// throws later, the list keeps only the formats added so far and this call does not set
		// initialized.
		OpzioniKitStatic.listaFormatiKit = new Vector<FormatoKit>();
		
		NodeList list = kitNode.getChildNodes();
		
		NamedNodeMap kitAttrs = kitNode.getAttributes();
		if(kitAttrs != null) {
			// Only the exact value "T" turns a flag on; any other value turns it off, and an
			// absent attribute leaves the previous setting.
			Node tmpNode = kitAttrs.getNamedItem("withCopertinaFotografica");
			if(tmpNode != null) {
				String strFlag = tmpNode.getNodeValue();
				if(strFlag != null) {
					OpzioniKitStatic.setWithRilegatura(strFlag.equals("T"));
				}				
			}
			// This must be read before the format loop, because every getPrezzoFromString call
			// below consults it.
			tmpNode = kitAttrs.getNamedItem("withPrezzi");
			if(tmpNode != null) {
				String strFlag = tmpNode.getNodeValue();
				if(strFlag != null) {
					OpzioniKitStatic.setWithPrezzi(strFlag.equals("T"));
				}	
			}
		}
				
		// Children are addressed by position, so the first child must be the formats element and
		// no whitespace text or comment nodes may sit between elements; a text node has null
		// attributes and would throw here or below.
		Node formatiNode = list.item(0); //primo nodo i formati kit
		NodeList formati = formatiNode.getChildNodes();		
		for(int i=0; i<formati.getLength(); i++) {
			Node tmpNode = formati.item(i);
			NamedNodeMap currentNodeMap = tmpNode.getAttributes();
		
			// Each attribute read with getNamedItem(...).getNodeValue() is required, because
			// getNamedItem returns null for an absent name and the chained call then throws a
			// NullPointerException.
			String strId = currentNodeMap.getNamedItem("id").getNodeValue();
			String strNome = currentNodeMap.getNamedItem("nome").getNodeValue();
			String strWidth = currentNodeMap.getNamedItem("w").getNodeValue();
			String strHeight = currentNodeMap.getNamedItem("h").getNodeValue();
			
			// Each format expects exactly this child order: product codes, then prices, then
			// covers, then offset combinations.
			Node codiciNode = tmpNode.getChildNodes().item(0); //primo figlio i codici prodotto
			NamedNodeMap nodeMapCodici = codiciNode.getAttributes();			
			
			String strCodiceLucida = nodeMapCodici.getNamedItem("lucida").getNodeValue();
			String strCodiceMetal = nodeMapCodici.getNamedItem("metal").getNodeValue();
			String strCodiceSatinata = nodeMapCodici.getNamedItem("satinata").getNodeValue();
			String strCodiceSeta = nodeMapCodici.getNamedItem("seta").getNodeValue();
			
			String strCodiceLucidaRilegata = nodeMapCodici.getNamedItem("lucidaR").getNodeValue();
			String strCodiceMetalRilegata = nodeMapCodici.getNamedItem("metalR").getNodeValue();
			String strCodiceSatinataRilegata = nodeMapCodici.getNamedItem("satinataR").getNodeValue();
			String strCodiceSetaRilegata = nodeMapCodici.getNamedItem("setaR").getNodeValue();
			
			String strCodiceUV = nodeMapCodici.getNamedItem("uv").getNodeValue();
									
			Node prezziNode = tmpNode.getChildNodes().item(1); //secondo figlio i prezzi del prodotto
			NamedNodeMap nodeMapPrezzi = prezziNode.getAttributes();	 
			
			String strPrezzoLucida = nodeMapPrezzi.getNamedItem("lucida").getNodeValue();
			String strPrezzoMetal = nodeMapPrezzi.getNamedItem("metal").getNodeValue();
			String strPrezzoSatinata = nodeMapPrezzi.getNamedItem("satinata").getNodeValue();
			String strPrezzoSeta = nodeMapPrezzi.getNamedItem("seta").getNodeValue();
			
			String strPrezzoLucidaRilegata = nodeMapPrezzi.getNamedItem("lucidaR").getNodeValue();
			String strPrezzoMetalRilegata = nodeMapPrezzi.getNamedItem("metalR").getNodeValue();
			String strPrezzoSatinataRilegata = nodeMapPrezzi.getNamedItem("satinataR").getNodeValue();
			String strPrezzoSetaRilegata = nodeMapPrezzi.getNamedItem("setaR").getNodeValue();
						
			String strPrezzoUv = nodeMapPrezzi.getNamedItem("uv").getNodeValue();
			
			
			Node copertineNode = tmpNode.getChildNodes().item(2); //terzo figlio le copertine
			NodeList copertine = copertineNode.getChildNodes();
			
			ArrayList<CopertinaKit> listaCopertine = new ArrayList<CopertinaKit>();
			
			for(int j=0; j<copertine.getLength(); j++) {
				Node n = copertine.item(j);
				NamedNodeMap attrs = n.getAttributes();
				
				String strIdCopertina = attrs.getNamedItem("id").getNodeValue();
				String nome = attrs.getNamedItem("nome").getNodeValue();
				
				// With APP_PATH "/app" and imgPath "img/thumb/c1.jpg" this gives
				// "/app/img/thumb/c1.jpg"; if that file exists, the working path is the
				// grandparent's absolute path plus "/working/c1.jpg", that is
				// "/app/img/working/c1.jpg", otherwise it stays empty.
				String thumbPath = APP_PATH + "/" + attrs.getNamedItem("imgPath").getNodeValue(); 
				
				File f = new File(thumbPath);
				String workingPath = "";
				if(f.exists()) {
					workingPath = 	f.getParentFile().getParentFile().getAbsolutePath() + "/" +
									"working" + "/" + f.getName();
				}		
				
				String strPrezzo = attrs.getNamedItem("prezzo").getNodeValue();
				Double prezzo = getPrezzoFromString(strPrezzo);
						
				String strWithFoto = attrs.getNamedItem("withFoto").getNodeValue();
				boolean withPhoto;
				// Only "T" enables the photo; otherwise the four photo attributes are not read and
				// stay 0.0.
				if(strWithFoto != null && strWithFoto.equals("T")) {
					withPhoto = true;
				} else {
					withPhoto = false;
				}
				
				Double fotoW=0.0, fotoH=0.0, fotoX=0.0, fotoY=0.0;
				if(withPhoto) {
					String strFotoW = attrs.getNamedItem("fotoW").getNodeValue();
					String strFotoH = attrs.getNamedItem("fotoH").getNodeValue();
					String strFotoX = attrs.getNamedItem("fotoX").getNodeValue();
					String strFotoY = attrs.getNamedItem("fotoY").getNodeValue();					
					
					// Unlike prices, these values are parsed with no fallback, so a malformed
					// number throws and aborts the whole initialization.
					fotoW = Double.valueOf(strFotoW);
					fotoH = Double.valueOf(strFotoH);
					fotoX = Double.valueOf(strFotoX);
					fotoY = Double.valueOf(strFotoY);
					
				}
				
				CopertinaKit copertinaKit = new CopertinaKit(Integer.parseInt(strIdCopertina), nome, 
															thumbPath, workingPath, withPhoto,
															fotoW, fotoH, fotoX, fotoY, prezzo);
				
				listaCopertine.add(copertinaKit);
			}
			
			Node combinazioniOffsetNode = tmpNode.getChildNodes().item(3); //quarto figlio le combinazioni copertina offset
			NodeList combinazioni = combinazioniOffsetNode.getChildNodes();
			
			Vector<CombinazioneOffset> listaCombinazioniOffset = new Vector<CombinazioneOffset>();
			
			for(int j=0; j<combinazioni.getLength(); j++) {
				Node n = combinazioni.item(j);
				NamedNodeMap attrs = n.getAttributes();
				
				String strIdCombOffset = attrs.getNamedItem("id").getNodeValue();
				String nome = attrs.getNamedItem("nome").getNodeValue();				
				String strPrezzo = attrs.getNamedItem("prezzo").getNodeValue();
				// The code attribute is optional; when it is absent, the combination gets a null
				// code.
				Node tmpN = attrs.getNamedItem("codice");
				String codiceBollettazione = null;
				if(tmpN != null) {
					codiceBollettazione = attrs.getNamedItem("codice").getNodeValue();
				}
				
				Double prezzo = getPrezzoFromString(strPrezzo);
				
				CombinazioneOffset currCombinazioneOffset = new CombinazioneOffset(Integer.parseInt(strIdCombOffset), nome, prezzo, codiceBollettazione);
				listaCombinazioniOffset.add(currCombinazioneOffset);								
			}
			
			//Aggiungi il formatoKit alla lista dei formati
			FormatoKit formatoKit = new 	FormatoKit(Integer.parseInt(strId), 
											strNome, 
											Double.valueOf(strWidth), 
											Double.valueOf(strHeight), 											
											getPrezzoFromString(strPrezzoLucida),
											getPrezzoFromString(strPrezzoMetal),
											getPrezzoFromString(strPrezzoSatinata),
											getPrezzoFromString(strPrezzoSeta),
											getPrezzoFromString(strPrezzoLucidaRilegata),
											getPrezzoFromString(strPrezzoMetalRilegata),
											getPrezzoFromString(strPrezzoSatinataRilegata),
											getPrezzoFromString(strPrezzoSetaRilegata), 
											getPrezzoFromString(strPrezzoUv),
											Integer.parseInt(strCodiceUV), listaCopertine, 
											listaCombinazioniOffset,
											Integer.parseInt(strCodiceLucida),
											Integer.parseInt(strCodiceMetal),
											Integer.parseInt(strCodiceSatinata),
											Integer.parseInt(strCodiceSeta),
											Integer.parseInt(strCodiceLucidaRilegata),
											Integer.parseInt(strCodiceMetalRilegata),
											Integer.parseInt(strCodiceSatinataRilegata),
											Integer.parseInt(strCodiceSetaRilegata));
			
			listaFormatiKit.add(formatoKit);
		}
		// Reached only if every format parsed without throwing.
		setInitialized(true);
	}
	
	
	/**
	 * Returns 0 when prices are disabled, without looking at the string; otherwise parses it, so
	 * "12.50" gives 12.5, while null or "12,50" throws, prints the stack trace and yields 0.0, so
	 * a bad price never stops loading.
	 */
	private static Double getPrezzoFromString(String strPrezzo) {
		Double prezzo = 0.00;
		try {			
			prezzo = isWithPrezzi() ? Double.valueOf(strPrezzo).doubleValue() : 0;
		} catch(Throwable t) {
			t.printStackTrace();
		}			
		return prezzo;
	}
	
	/**
	 * Linear scan that returns the first format whose id matches, or null when none does; it
	 * throws if the list was never set.
	 */
	public static FormatoKit getFormatoKit(int id) {
		FormatoKit formatoKit = null;
		for(int i=0; i<listaFormatiKit.size(); i++) {
			FormatoKit currFormatoKit = listaFormatiKit.get(i);
			if(currFormatoKit.getId().intValue() == id){
				formatoKit = currFormatoKit;
				break;
			}
		}	
		
		return formatoKit;
	}

	public static Vector<FormatoKit> getListaFormati() {
		return listaFormatiKit;
	}
	
	public static void setListaFormati(Vector<FormatoKit> aListaFormati) {
		listaFormatiKit = aListaFormati;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized(boolean initialized) {
		OpzioniKitStatic.initialized = initialized;
	}

	public static boolean isWithPrezzi() {
		return withPrezzi;
	}

	public static void setWithPrezzi(boolean aWithPrezzi) {
		OpzioniKitStatic.withPrezzi = aWithPrezzi;
	}

	public static boolean isWithRilegatura() {
		return withRilegatura;
	}

	public static void setWithRilegatura(boolean aWithRilegatura) {
		OpzioniKitStatic.withRilegatura = aWithRilegatura;
	}	

}
