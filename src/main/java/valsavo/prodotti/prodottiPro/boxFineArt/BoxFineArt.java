/*
 * Loads a product catalog of formats, paper types, fabric types and ribbon types, plus quantity
 * limits, quantity discounts and fixed costs, from a DOM configuration node into static fields,
 * then answers lookups by id and discount queries from that shared state. initialize must run
 * first: until then the lists are null, every id lookup returns null and isInitialized reports
 * false. Each XML section is parsed on its own into its own list or setting, and optional
 * attributes fall back to false, 0 or the field's current value. Because all state is static,
 * every caller shares the same lists and prices, so a later initialize or setter call changes them
 * for everyone.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

import java.util.ArrayList;
import java.util.Hashtable;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Only static members and no instance state, so the catalog exists once per loaded class and all
 * readers see the same lists and prices.
 */
public class BoxFineArt {
	public static final String XML_PARENT_NODE_NAME = "boxFineArt";
	
	public static final int ID_TO_CHOOSE = -1;
	
	public static final String IDENTIFICATIVO_PER_BOX_FINE_ART_ACCOPPIATO_PER_MONTAGENIUS = "BoxFineArtAccoppiato";
	public static final String IDENTIFICATIVO_PER_PRODOTTO_STAMPE_FINE_ART_PER_WEBTOSERVER = "StampeFineArt";
	
	
	public static int MAX_QTA_FOR_BOX_FINE_ART_ACCOPPIATO = 10; // Quantita' massima per il box fine art accoppiato. E' un valore configurabile
	public static int MAX_QTA_FOR_BOX_FINE_ART_COME_PRODOTTO = 4; // Quantita' massima x box fine art come prodotto. E' un valore configurabile
	/**
	 * Default code, replaced in initialize by the boxFineArtAccoppiato value whenever a
	 * codiciPrecalcolati section is present.
	 */
	public static String CODICE_PRECALCOLATO_PER_BOX_FINE_ART_ACCOPPIATO = "6101";
	
	
	/**
	 * Default per-piece surcharge, replaced in initialize only when the
	 * supplementoOpzioneFrastagliatura element exists and has text content.
	 */
	public static double SUPPLEMENTO_FRASTAGLIATURA_PER_SINGOLO_PEZZO = 0.5;
	
	/**
	 * Each cost below starts at the same default of 25.4 and is replaced separately by its own
	 * configuration element in initialize. An element that is absent or empty leaves the default,
	 * or the value from an earlier initialize, in place, so one cost can be configured without
	 * touching the others.
	 */
	public static double COSTO_SCATOLA_NEWBORN_FINE_ART = 25.4;
	public static double COSTO_COPERTINA_FRANCESCANO_FINE_ART = 25.4;
	public static double COSTO_FOLDER_PORTRAIT = 25.4;
	public static double COSTO_FOLDER_BOOKFINEART = 25.4;
	public static double COSTO_USB_PACKAGING = 25.4;
	public static double COSTO_USB_PACKAGING_CON_PENNA_USB = 25.4;
	public static double COSTO_CALENDARI_MINI_Q_SMART = 25.4; // Costo per i calendari qSmart mini
	public static double COSTO_CRYSTAL_BOX = 25.4;
	public static double COSTO_TRAILER_BOOK = 25.4;
	public static double COSTO_TRAILER_BOOK_SUPPLEMENTO = 25.4;
	public static double COSTO_PORTA_FOTO = 25.4;
	
	/**
	 * Replaced in initialize from the costoRetroBookFineArt element, under the same
	 * absent-or-empty rule as the other costs.
	 */
	public static double COSTO_RETRO_BOOKFINEART = 25.4;
	
	/**
	 * Copie minime del trailer book considerate per il costo
	 */
	public static int MIN_COPIE_TRAILER_PER_COSTO = 27;
	
	
	/**
	 * The catalog lists stay null until initialize runs. initialize swaps in fresh empty lists
	 * before parsing, so a repeated call rebuilds the catalog rather than appending duplicates to
	 * it.
	 */
	private static ArrayList<BoxFineArtFormato> listaFormati = null;
	private static ArrayList<BoxFineArtTipoCarta> listaTipiCarta = null;
	
	private static ArrayList<BoxFineArtTipoTessuto> listaTipiTessuto = null;
	private static ArrayList<BoxFineArtTipoNastro> listaTipiNastro = null;
	
	/**
	 * Maps a quantity to a discount percentage. It is created only when the
	 * percentualiScontoQtaMultipleProdottoNonAccoppiato section exists; otherwise it keeps its
	 * previous content, which is null on the first load.
	 */
	private static Hashtable<Integer, Double> htScontiQtaMultipleProdottoNonAccoppiato = null;
	
	//----------------------- global initialization
	/**
	 * Carica il catalogo del prodotto Box Fine Art partendo dal nodo di configurazione
	 * @param parentNode
	 */
	public static void initialize(Node parentNode) {
	// Any exception while parsing jumps to the catch at the end and is not rethrown. This includes
	// a NullPointerException from a missing required attribute and a NumberFormatException from a
	// malformed number. Entries read before the failure stay loaded, lists not yet reached stay
	// empty, and settings not yet reached keep their defaults or earlier values.
	try{
		// All four lists are replaced before any section is read, so a section missing from the
		// XML leaves its list empty rather than null.
		listaTipiCarta = new ArrayList<BoxFineArtTipoCarta>();
		listaFormati = new ArrayList<BoxFineArtFormato>();
		listaTipiTessuto = new ArrayList<BoxFineArtTipoTessuto>();
		listaTipiNastro =  new ArrayList<BoxFineArtTipoNastro>();
		
		// A null result skips the whole paper section and leaves listaTipiCarta empty, which in
		// turn makes isInitialized return false.
		Node tipicartaNode = xmlUtilities.retrieveChildNode(parentNode, "tipicarta");
		if (tipicartaNode != null){
				//------------------- Lettura parte tipi carta
				NodeList childNodes = tipicartaNode.getChildNodes();
		        // getChildNodes also returns whitespace text and comment nodes that sit between
		        // elements. The name test below skips them, and equalsIgnoreCase also accepts
		        // spellings such as Carta or CARTA.
		        for (int i=0; childNodes!=null && i<childNodes.getLength(); i++) {

		            Node currNode = childNodes.item(i);
		            
		            // Fine Art Carta
		            if ((currNode.getNodeName()!=null) && (currNode.getNodeName().equalsIgnoreCase("carta"))){
		            	
		            	NamedNodeMap attrs = currNode.getAttributes();
		            	// id and nome are required. If either attribute is absent, getNamedItem
		            	// returns null, the getNodeValue call throws, and the whole remaining load
		            	// ends in the catch.
		            	String strId = attrs.getNamedItem("id").getNodeValue();
		            	// parseInt does not trim, so an id written as " 3" throws instead of
		            	// giving 3.
		            	int idTipoCarta = Integer.parseInt(strId);
		            	String nomeCarta = attrs.getNamedItem("nome").getNodeValue();
		            	
		            	// Every optional flag below follows the same rule. It is true only when
		            	// the attribute is present and equals T ignoring case, so
		            	// stampeFineArt="t" gives true, while an absent attribute, an empty value
		            	// or values such as true or Y give false.
		            	boolean isForStampeFineArt = false; // Se e' valida per il prodotto stampe fine art
		            	if (attrs.getNamedItem("stampeFineArt") != null){	             	    
			            	String stampeFineArt = attrs.getNamedItem("stampeFineArt").getNodeValue();
			            	if (stampeFineArt != null){
			            		isForStampeFineArt = stampeFineArt.equalsIgnoreCase("T");	
			            	}
		            	}
		            	
		            	boolean isForScatolaNewBorn = false; // Se e' valida per la scatola new born
		            	    	if (attrs.getNamedItem("scatolaNewBorn") != null){	             	    
			    	            	String scatolaNewBorn = attrs.getNamedItem("scatolaNewBorn").getNodeValue();
			    	            	if (scatolaNewBorn != null){
			    	            		isForScatolaNewBorn = scatolaNewBorn.equalsIgnoreCase("T");	
			    	            	}
		    	            	}

		            	        boolean isForDesignFrancescano = false; // Se e' valida per la copertina design Francescano
		            	    	if (attrs.getNamedItem("designFrancescano") != null){	             	    
			    	            	String designFrancescano = attrs.getNamedItem("designFrancescano").getNodeValue();
			    	            	if (designFrancescano != null){
			    	            		isForDesignFrancescano = designFrancescano.equalsIgnoreCase("T");	
			    	            	}
		    	            	}
		            	    	
		             	    	boolean isForFolderFineArt = false; // Se e' valida per il folder
			             	    if (attrs.getNamedItem("folderFineArt") != null){	             	    
			    	            	String folderFineArt = attrs.getNamedItem("folderFineArt").getNodeValue();
			    	            	if (folderFineArt != null){
			    	            		isForFolderFineArt = folderFineArt.equalsIgnoreCase("T");	
			    	            	}
			            	     }
			             	    
			             	    boolean isForUsbPackaging = false; // Se e' valida per l'usb packaging
			             	    if (attrs.getNamedItem("usbPackaging") != null){	             	    
			    	            	String usbPackaging = attrs.getNamedItem("usbPackaging").getNodeValue();
			    	            	if (usbPackaging != null){
			    	            		isForUsbPackaging = usbPackaging.equalsIgnoreCase("T");	
			    	            	}
			            	     }
			             	    
			             	   boolean isForCrystalBox = false;
			            	   if (attrs.getNamedItem("crystalBox") != null){	             	    
				    	            	String crystalBox = attrs.getNamedItem("crystalBox").getNodeValue();
				    	            	if (crystalBox != null){
				    	            		isForCrystalBox = crystalBox.equalsIgnoreCase("T");	
				    	            	}
			            	     }
			            	   
			            	   
			            	   boolean isForTrailerBook = false;
				            	if (attrs.getNamedItem("trailerBook") != null){	             	    
						            String trailerBook = attrs.getNamedItem("trailerBook").getNodeValue();
						            if (trailerBook != null){
						            	isForTrailerBook = trailerBook.equalsIgnoreCase("T");	
						            }
				            	}
				            boolean isForFotolibro360 = false;
				            if (attrs.getNamedItem("fotolibro360") != null){	             	    
   					            String fotolibro360 = attrs.getNamedItem("fotolibro360").getNodeValue();
   					            if (fotolibro360 != null){
   					            	isForFotolibro360 = fotolibro360.equalsIgnoreCase("T");	
   					            }
   			            	}
				            boolean isForEasyBook = false;
				            if (attrs.getNamedItem("easyBook") != null){	             	    
	 					            String easyBook = attrs.getNamedItem("easyBook").getNodeValue();
	 					            if (easyBook != null){
	 					            	isForEasyBook = easyBook.equalsIgnoreCase("T");	
	 					            }
 							}
				            
				            
				            boolean isForEasyBookCarnevale = false;
				            if (attrs.getNamedItem("easyBookCarnevale") != null){	             	    
				  					            String easyBookCarnevale = attrs.getNamedItem("easyBookCarnevale").getNodeValue();
				  					            if (easyBookCarnevale != null){
				  					            	isForEasyBookCarnevale = easyBookCarnevale.equalsIgnoreCase("T");	
				  					            }
						   	}
				            
				            boolean isRetroFineArt = false;
			            	   if (attrs.getNamedItem("retroFineArt") != null){	             	    
				    	            	String retroFineArt = attrs.getNamedItem("retroFineArt").getNodeValue();
				    	            	if (retroFineArt != null){
				    	            		isRetroFineArt = retroFineArt.equalsIgnoreCase("T");	
				    	            	}
			            	     }
			            	   
			            	   
			            	   boolean isCalendarioArrotolatoDodiciMesi = false;
				            	   if (attrs.getNamedItem("calendarioArrotolatoDodiciMesi") != null){	             	    
					    	            	String calendarioArrotolatoDodiciMesi = attrs.getNamedItem("calendarioArrotolatoDodiciMesi").getNodeValue();
					    	            	if (calendarioArrotolatoDodiciMesi != null){
					    	            		isCalendarioArrotolatoDodiciMesi = calendarioArrotolatoDodiciMesi.equalsIgnoreCase("T");	
					    	            	}
				            	     }
				            	   
				            	   
				            	   boolean isDailyFrameUSB = false;
				            	   if (attrs.getNamedItem("dailyFrameUSB") != null){	             	    
					    	            	String dailyFrameUSB = attrs.getNamedItem("dailyFrameUSB").getNodeValue();
					    	            	if (dailyFrameUSB != null){
					    	            		isDailyFrameUSB = dailyFrameUSB.equalsIgnoreCase("T");	
					    	            	}
				            	   }
				            	   
				            	   boolean isCartellinaPersonalizzataCarnevale = false;
				            	   if (attrs.getNamedItem("cartellinaPersonalizzataCarnevale") != null){	             	    
					    	            	String cartellinaPersonalizzataCarnevale = attrs.getNamedItem("cartellinaPersonalizzataCarnevale").getNodeValue();
					    	            	if (cartellinaPersonalizzataCarnevale != null){
					    	            		isCartellinaPersonalizzataCarnevale = cartellinaPersonalizzataCarnevale.equalsIgnoreCase("T");	
					    	            	}
				            	   }
					            	   
					            boolean isScatolaNatalizia = false;
					            if (attrs.getNamedItem("scatolaNatalizia") != null){	             	    
					            				String scatolaNatalizia = attrs.getNamedItem("scatolaNatalizia").getNodeValue();
					            				 if (scatolaNatalizia != null){
					            					 isScatolaNatalizia = scatolaNatalizia.equalsIgnoreCase("T");	
						    	            	}
					    }
				            	   
					            boolean isqSmartCalendario = false;
					            if (attrs.getNamedItem("calendarioQSmart") != null){	             	    
					            				String qSmartCalendario = attrs.getNamedItem("calendarioQSmart").getNodeValue();
					            				 if (qSmartCalendario != null){
					            					 isqSmartCalendario = qSmartCalendario.equalsIgnoreCase("T");	
						    	            	}
					    }
					            	   
								// Arguments go in the constructor's order, not the reading order.
								// isForStampeFineArt is read first but passed tenth, right after
								// isForFotolibro360. Swapping two booleans still compiles, so a
								// new flag must be placed by checking each position against the
								// constructor.
								listaTipiCarta.add(new BoxFineArtTipoCarta(idTipoCarta, nomeCarta, isForScatolaNewBorn, isForDesignFrancescano, isForFolderFineArt, isForUsbPackaging, isForCrystalBox, isForTrailerBook, isForFotolibro360, isForStampeFineArt, isForEasyBook, isForEasyBookCarnevale, isRetroFineArt, isCalendarioArrotolatoDodiciMesi, isDailyFrameUSB, isCartellinaPersonalizzataCarnevale, isScatolaNatalizia, isqSmartCalendario) );
		            }
		        }
		        		
		}
		
		
		// The fabric section is optional in the same way as the paper section: if it is absent,
		// listaTipiTessuto stays empty and isInitialized ignores it.
		Node tipitessutoNode = xmlUtilities.retrieveChildNode(parentNode, "tipitessuto");
		if (tipitessutoNode != null){
				//------------------- Lettura parte tipi tessuto
				NodeList childNodes = tipitessutoNode.getChildNodes();
		        for (int i=0; childNodes!=null && i<childNodes.getLength(); i++) {

		            Node currNode = childNodes.item(i);
		            
		            if ((currNode.getNodeName()!=null) && (currNode.getNodeName().equalsIgnoreCase("tessuto"))){
		            	
		            	NamedNodeMap attrs = currNode.getAttributes();
		            	String strId = attrs.getNamedItem("id").getNodeValue();
		            	int idTipoTessuto = Integer.parseInt(strId);
		            	// Despite its name, nomeCarta here holds the nome attribute of the tessuto
		            	// element. Like id, it is required.
		            	String nomeCarta = attrs.getNamedItem("nome").getNodeValue();
		            	
		            	boolean isDesignFrancescano = false; // Se e' valida per la copertina design Francescano
		            	    	if (attrs.getNamedItem("designFrancescano") != null){	             	    
			    	            	String designFrancescano = attrs.getNamedItem("designFrancescano").getNodeValue();
			    	            	if (designFrancescano != null){
			    	            		isDesignFrancescano = designFrancescano.equalsIgnoreCase("T");	
			    	            	}
		    	            	}
		            	    
		            	    	
		            	    	boolean isFolderFineArt = false; // Se e' valida per la copertina folder FineArt
			            			if (attrs.getNamedItem("folderFineArt") != null){	             	    
			    		            	String folderFineArt = attrs.getNamedItem("folderFineArt").getNodeValue();
			    		            	if (folderFineArt != null){
			    		            		isFolderFineArt = folderFineArt.equalsIgnoreCase("T");	
			    		            	}
         	    		            }
			            		
			            		boolean isUsbPackaging = false; // Se e' valida per la copertina usb Packaging
		            			if (attrs.getNamedItem("usbPackaging") != null){	             	    
		    		            	String usbPackaging = attrs.getNamedItem("usbPackaging").getNodeValue();
		    		            	if (usbPackaging != null){
		    		            		isUsbPackaging = usbPackaging.equalsIgnoreCase("T");	
		    		            	}
     		            		}	
		            			
		            			boolean isCrystalBox = false;
		            			if (attrs.getNamedItem("crystalBox") != null){	             	    
		    		            		String crystalBox = attrs.getNamedItem("crystalBox").getNodeValue();
		    		            		if (crystalBox != null){
		    		            			isCrystalBox = crystalBox.equalsIgnoreCase("T");	
		    		            		}
	     		            	}	
		            			
		            			boolean isKbox = false;
		            			if (attrs.getNamedItem("kBox") != null){	             	    
		    		            	 String kBox = attrs.getNamedItem("kBox").getNodeValue();
		    		            	 if (kBox != null){
		    		            		 isKbox = kBox.equalsIgnoreCase("T");	
	    		            			}
	
	     		            		}
		            			
		            			boolean isRetroFineArt = false; // Se e' valida per lo sfondo retro Fine Art
		            			if (attrs.getNamedItem("retroFineArt") != null){	             	    
		     		            	String retroFineArt = attrs.getNamedItem("retroFineArt").getNodeValue();
		     		            	if (retroFineArt != null){
		     		            		isRetroFineArt = retroFineArt.equalsIgnoreCase("T");	
		     		            	}
	         	    		    }
		            			
		            			// The optional price increment defaults to 0.0 when absent.
		            			// Double.valueOf accepts values such as 1.5 or 2 and tolerates
		            			// surrounding spaces, but a comma decimal such as 1,5 throws and
		            			// ends the load.
		            			double incrementoPrezzo = 0.0;
		            			if (attrs.getNamedItem("incrementoPrezzo") != null){	             	    
			     		            	String strIncrementoPrezzo = attrs.getNamedItem("incrementoPrezzo").getNodeValue();
			     		            	if (strIncrementoPrezzo != null){
			     		            		incrementoPrezzo = Double.valueOf(strIncrementoPrezzo);	
			     		            	}
		         	    		    }
			            		
		            		    // In the constructor the name comes sixth, after the four product
		            		    // flags, with kBox, retroFineArt and the increment following it.
		            		    // Keep this order when adding attributes.
		            		    listaTipiTessuto.add(new BoxFineArtTipoTessuto(idTipoTessuto, isDesignFrancescano, isFolderFineArt, isUsbPackaging, isCrystalBox, nomeCarta, isKbox, isRetroFineArt, incrementoPrezzo));
		            }
		        }
		        		
		}
		// Ribbon types need only id and nome and carry just two optional flags, trailerBook and
		// fotolibro360, both read with the same T rule.
		Node tipinastroNode = xmlUtilities.retrieveChildNode(parentNode, "tipinastro");
		if (tipinastroNode != null){
				//------------------- Lettura parte tipi nastro
				NodeList childNodes = tipinastroNode.getChildNodes();
		        for (int i=0; childNodes!=null && i<childNodes.getLength(); i++) {

		            Node currNode = childNodes.item(i);
		            
		            if ((currNode.getNodeName()!=null) && (currNode.getNodeName().equalsIgnoreCase("nastro"))){
		            	
		            	NamedNodeMap attrs = currNode.getAttributes();
		            	String strId = attrs.getNamedItem("id").getNodeValue();
		            	int idTipoNastro = Integer.parseInt(strId);
		            	String nomeNastro = attrs.getNamedItem("nome").getNodeValue();
		            	
		            	boolean isTrailerBook = false; // Se e' valida per il folder TrailerBook
		            	    	if (attrs.getNamedItem("trailerBook") != null){	             	    
			    	            	String trailerBook = attrs.getNamedItem("trailerBook").getNodeValue();
			    	            	if (trailerBook != null){
			    	            		isTrailerBook = trailerBook.equalsIgnoreCase("T");	
			    	            	}
		    	            	}
		    	            	boolean isForFotolibro360 = false;
		    	            	if (attrs.getNamedItem("fotolibro360") != null){	             	    
 			    	            	String fotolibro360 = attrs.getNamedItem("fotolibro360").getNodeValue();
 			    	            	if (fotolibro360 != null){
 			    	            		isForFotolibro360 = fotolibro360.equalsIgnoreCase("T");	
 			    	            	}
		    	            	}
		    	            	
		            	    // The constructor takes id, name, then the trailerBook flag before the
		            	    // fotolibro360 flag, matching the reading order.
		            	    listaTipiNastro.add(new BoxFineArtTipoNastro(idTipoNastro, nomeNastro, isTrailerBook, isForFotolibro360));
		            }
		        }
		        		
		}
		
		
		
		// Formats carry the most data: required size, sheet and price values, optional thresholds
		// and extra dimensions, and one flag per product family.
		Node formatiNode = xmlUtilities.retrieveChildNode(parentNode, "formati");
		if (formatiNode != null){
				//------------------- Lettura parte formati
				NodeList childNodes = formatiNode.getChildNodes();
		        for (int i=0; childNodes!=null && i<childNodes.getLength(); i++) {

		            Node currNode = childNodes.item(i);
		            
		            if ((currNode.getNodeName()!=null) && (currNode.getNodeName().equalsIgnoreCase("formato"))){
		            	
		            	NamedNodeMap attrs = currNode.getAttributes();
		            	// Together with nome, w, h, qtaPerFoglio and minNumTavolozze below, id is
		            	// required for a format; a missing one throws and stops the load.
		            	String strId = attrs.getNamedItem("id").getNodeValue();
		            	int idFormato = Integer.parseInt(strId);
		            	String nomeFormato = attrs.getNamedItem("nome").getNodeValue();
		            	String strW = attrs.getNamedItem("w").getNodeValue();
		            	// Double.valueOf accepts decimal sizes such as 30.5, while qtaPerFoglio
		            	// and minNumTavolozze go through parseInt and must be plain integers
		            	// without spaces.
		            	double w = Double.valueOf(strW);
		            	String strH = attrs.getNamedItem("h").getNodeValue();
		            	double h = Double.valueOf(strH);
		            	String strQtaPerFoglio = attrs.getNamedItem("qtaPerFoglio").getNodeValue();
		            	int qtaPerFoglio = Integer.parseInt(strQtaPerFoglio);
		            		
		            	String strminNumTavolozze = attrs.getNamedItem("minNumTavolozze").getNodeValue();
		            	int minNumTavolozze = Integer.parseInt(strminNumTavolozze);
		            	
		            	// Optional threshold that defaults to 0 when the attribute is absent;
		            	// prezzoSoglia further down follows the same pattern with a default of
		            	// 0.0.
		            	int numTavolozzeSoglia = 0;
		            	if (attrs.getNamedItem("numTavolozzeSoglia") != null){	             	    
			    	            	String strnumTavolozzeSoglia = attrs.getNamedItem("numTavolozzeSoglia").getNodeValue();
			    	            	if (strnumTavolozzeSoglia != null){
			    	            		numTavolozzeSoglia = Integer.parseInt(strnumTavolozzeSoglia);
			    	            	}
		    	            	}
		            	
		            	boolean isScatolaNewBorn = false; // Se e' valida per la scatola new born
		            	    	if (attrs.getNamedItem("scatolaNewBorn") != null){	             	    
			    	            	String scatolaNewBorn = attrs.getNamedItem("scatolaNewBorn").getNodeValue();
			    	            	if (scatolaNewBorn != null){
			    	            		isScatolaNewBorn = scatolaNewBorn.equalsIgnoreCase("T");	
			    	            	}
		    	            	}
		            	    
		            	boolean isDesignFrancescano = false; // Se e' valida per la copertina design Francescano
		            	    	if (attrs.getNamedItem("designFrancescano") != null){	             	    
			    	            	String designFrancescano = attrs.getNamedItem("designFrancescano").getNodeValue();
			    	            	if (designFrancescano != null){
			    	            		isDesignFrancescano = designFrancescano.equalsIgnoreCase("T");	
			    	            	}
		    	            	}
		            	    
		            	    	
		            	    	boolean isFolderFineArt = false; // Se e' valida per la copertina folder FineArt
			            			if (attrs.getNamedItem("folderFineArt") != null){	             	    
			    		            	String folderFineArt = attrs.getNamedItem("folderFineArt").getNodeValue();
			    		            	if (folderFineArt != null){
			    		            		isFolderFineArt = folderFineArt.equalsIgnoreCase("T");	
			    		            	}
         	    		            }
			            		
			            		boolean isUsbPackaging = false; // Se e' valida per la copertina usb Packaging
		            			if (attrs.getNamedItem("usbPackaging") != null){	             	    
		    		            	String usbPackaging = attrs.getNamedItem("usbPackaging").getNodeValue();
		    		            	if (usbPackaging != null){
		    		            		isUsbPackaging = usbPackaging.equalsIgnoreCase("T");	
		    		            	}
     		            		}	
		            			
		            			
		            			boolean isCrystalBox = false;
		            			if (attrs.getNamedItem("crystalBox") != null){	             	    
		    		            		String crystalBox = attrs.getNamedItem("crystalBox").getNodeValue();
		    		            		if (crystalBox != null){
		    		            			isCrystalBox = crystalBox.equalsIgnoreCase("T");	
		    		            		}
	     		            	}	
		            			
		            			
		            			boolean isTrailerBook = false; // Se e' valida per il folder TrailerBook
		            	    	if (attrs.getNamedItem("trailerBook") != null){	             	    
			    	            	String trailerBook = attrs.getNamedItem("trailerBook").getNodeValue();
			    	            	if (trailerBook != null){
			    	            		isTrailerBook = trailerBook.equalsIgnoreCase("T");	
			    	            	}
		    	            	}
		            	    	
		            	    	boolean isFotolibro360 = false; // Se e' valida per il folder Fotolibro360
			    	            	if (attrs.getNamedItem("fotolibro360") != null){	             	    
				    	            	String fotolibro360 = attrs.getNamedItem("fotolibro360").getNodeValue();
				    	            	if (fotolibro360 != null){
				    	            		isFotolibro360 = fotolibro360.equalsIgnoreCase("T");	
				    	            	}
			    	            	}
			    	            boolean isEasyBook = false; // Se e' valida per il folder EasyBook
				    	            	if (attrs.getNamedItem("easyBook") != null){	             	    
					    	            	String easyBook = attrs.getNamedItem("easyBook").getNodeValue();
					    	            	if (easyBook != null){
					    	            		isEasyBook = easyBook.equalsIgnoreCase("T");	
					    	            	}
				    	            	}
		            	    	
				    	            	
				    	            boolean isEasyBookCarnevale = false;
					    	            	if (attrs.getNamedItem("easyBookCarnevale") != null){	             	    
						    	            	String easyBookCarnevale = attrs.getNamedItem("easyBookCarnevale").getNodeValue();
						    	            	if (easyBookCarnevale != null){
						    	            		isEasyBookCarnevale = easyBookCarnevale.equalsIgnoreCase("T");	
						    	            	}
					    	            	}
					    	    boolean isEasyBookFiabato = false;
					    	    if (attrs.getNamedItem("easyBookFiabato") != null){	             	    
					    	            	String easyBookFiabato = attrs.getNamedItem("easyBookFiabato").getNodeValue();
					    	            	if (easyBookFiabato != null){
					    	            		isEasyBookFiabato = easyBookFiabato.equalsIgnoreCase("T");	
					    	            	}
				    	    } 
					    	    
					    	    boolean isKitNatalizio = false;
					    	    // getNamedItem matches attribute names case-sensitively, so this
					    	    // flag is read only from the all-lowercase kitnatalizio, unlike
					    	    // the camel-case names used by the other flags.
					    	    if (attrs.getNamedItem("kitnatalizio") != null){	             	    
					    	            	String kitNatalizio = attrs.getNamedItem("kitnatalizio").getNodeValue();
					    	            	if (kitNatalizio != null){
					    	            		isKitNatalizio = kitNatalizio.equalsIgnoreCase("T");	
					    	            	}
				    	    } 
					    	    
					    	    
		            	// prezzo is required and parsed as a double, so a value such as 12.90
		            	// works but 12,90 throws and aborts the remaining load.
		            	String strprezzo = attrs.getNamedItem("prezzo").getNodeValue();
		            	double prezzo = Double.valueOf(strprezzo);
		            	
		            	double prezzoSoglia = 0.0;
		            	if (attrs.getNamedItem("prezzoSoglia") != null){	             	    
			    	            	String strprezzosoglia = attrs.getNamedItem("prezzoSoglia").getNodeValue();
			    	            	if (strprezzosoglia != null){
			    	            		prezzoSoglia = Double.valueOf(strprezzosoglia);
			    	            	}
		    	            	}
		            	
		            	boolean isKbox = false;
            			if (attrs.getNamedItem("kBox") != null){	             	    
    		            	 String kBox = attrs.getNamedItem("kBox").getNodeValue();
    		            	 if (kBox != null){
    		            		 isKbox = kBox.equalsIgnoreCase("T");	
    		            	 }
    	            	}	
            			
            			boolean isCalendarioArrotolato = false;
        	            	   if (attrs.getNamedItem("calendarioArrotolato") != null){	             	    
        		    	            	String calendarioArrotolato = attrs.getNamedItem("calendarioArrotolato").getNodeValue();
        		    	            	if (calendarioArrotolato != null){
        		    	            		isCalendarioArrotolato = calendarioArrotolato.equalsIgnoreCase("T");	
        		    	            	}
        	            	     }
        	            	   
        	            boolean isCalendarioArrotolatoDodiciMesi = false;
        	            	   if (attrs.getNamedItem("calendarioArrotolatoDodiciMesi") != null){	             	    
        		    	            	String calendarioArrotolatoDodiciMesi = attrs.getNamedItem("calendarioArrotolatoDodiciMesi").getNodeValue();
        		    	            	if (calendarioArrotolatoDodiciMesi != null){
        		    	            		isCalendarioArrotolatoDodiciMesi = calendarioArrotolatoDodiciMesi.equalsIgnoreCase("T");	
        		    	            	}
        	            	     }
        	              boolean isDailyFrameUSB = false;
    	    	              if (attrs.getNamedItem("dailyFrameUSB") != null){	             	    
					    	            	String dailyFrameUSB = attrs.getNamedItem("dailyFrameUSB").getNodeValue();
					    	            	if (dailyFrameUSB != null){
					    	            		isDailyFrameUSB = dailyFrameUSB.equalsIgnoreCase("T");	
					    	            	}
				            	   }
    	              boolean isDailyFrameUSBMaxi = false;
	    	              if (attrs.getNamedItem("dailyFrameUSBMaxi") != null){	             	    
				    	            	String dailyFrameUSBMaxi = attrs.getNamedItem("dailyFrameUSBMaxi").getNodeValue();
				    	            	if (dailyFrameUSBMaxi != null){
				    	            		isDailyFrameUSBMaxi = dailyFrameUSBMaxi.equalsIgnoreCase("T");	
				    	            	}
			            	   }
	              
        	                  boolean isCartellinaPersonalizzataCarnevale = false;
			    	            	  if (attrs.getNamedItem("cartellinaPersonalizzataCarnevale") != null){	             	    
				    	            		String cartellinaPersonalizzataCarnevale = attrs.getNamedItem("cartellinaPersonalizzataCarnevale").getNodeValue();
				    	            		if (cartellinaPersonalizzataCarnevale != null){
				    	            			isCartellinaPersonalizzataCarnevale = cartellinaPersonalizzataCarnevale.equalsIgnoreCase("T");	
				    	            			}
         	            		  }
			    	              
        	  	                   // The four extra cover and back dimensions are optional and
        	  	                   // default to 0.0 when absent.
        	  	                   double copertinaAggiuntivaFAw = 0.0;
    	    	            	   if (attrs.getNamedItem("copertinaAggiuntivaFAw") != null){	             	    
    								String strcopertinaAggiuntivaFAw = attrs.getNamedItem("copertinaAggiuntivaFAw").getNodeValue();
    								if (strcopertinaAggiuntivaFAw != null){
    								copertinaAggiuntivaFAw = Double.valueOf(strcopertinaAggiuntivaFAw);
    										}
        	            	     }
        		            	   
        	                   double copertinaAggiuntivaFAh = 0.0;
        	            	   if (attrs.getNamedItem("copertinaAggiuntivaFAh") != null){	             	    
        						String strcopertinaAggiuntivaFAh = attrs.getNamedItem("copertinaAggiuntivaFAh").getNodeValue();
        					     if (strcopertinaAggiuntivaFAh != null){
        						copertinaAggiuntivaFAh = Double.valueOf(strcopertinaAggiuntivaFAh);
        									}
        		             }
        	            	
        	                double fondoRetroAggiuntivoFAw = 0.0;
        	            	if (attrs.getNamedItem("fondoRetroAggiuntivoFAw") != null){	             	    
        		    					String strfondoRetroAggiuntivoFAw = attrs.getNamedItem("fondoRetroAggiuntivoFAw").getNodeValue();
        		    					if (strfondoRetroAggiuntivoFAw != null){
        		    						fondoRetroAggiuntivoFAw = Double.valueOf(strfondoRetroAggiuntivoFAw);
        		    										}
        		            	     }
        		            	   
        		                  double fondoRetroAggiuntivoFAh = 0.0;
        		            	   if (attrs.getNamedItem("fondoRetroAggiuntivoFAh") != null){	             	    
        							String strfondoRetroAggiuntivoFAh = attrs.getNamedItem("fondoRetroAggiuntivoFAh").getNodeValue();
        						     if (strfondoRetroAggiuntivoFAh != null){
        							fondoRetroAggiuntivoFAh = Double.valueOf(strfondoRetroAggiuntivoFAh);
        										}
        			             }
        		            	   
        		            	 boolean isScatolaNatalizia = false;
    	        	            	   if (attrs.getNamedItem("scatolaNatalizia") != null){	             	    
    	        		    	            	String scatolaNatalizia = attrs.getNamedItem("scatolaNatalizia").getNodeValue();
    	        		    	            	if (scatolaNatalizia != null){
    	        		    	            		isScatolaNatalizia = scatolaNatalizia.equalsIgnoreCase("T");	
    	        		    	            	}
    	        	            	     }
    	        		            	  boolean isqSmartCalendario = false;
    	        	        	            	   if (attrs.getNamedItem("calendarioQSmart") != null){	             	    
    	        	        		    	            	String qSmartCalendario = attrs.getNamedItem("calendarioQSmart").getNodeValue();
    	        	        		    	            	if (qSmartCalendario != null){
    	        	        		    	            		isqSmartCalendario = qSmartCalendario.equalsIgnoreCase("T");	
    	        	        		    	            	}
    	        	        	     }
           	        	              
    	        		                   
        		            	       	
		            	// The constructor order differs from the reading order. isKitNatalizio
		            	// goes between isEasyBook and isEasyBookCarnevale, isKbox follows
		            	// isEasyBookFiabato, and the four extra dimensions sit between isKbox and
		            	// the calendar flags. A misplaced boolean compiles silently, so check
		            	// positions against the constructor.
		            	listaFormati.add(new BoxFineArtFormato(idFormato, nomeFormato, w, h, qtaPerFoglio, minNumTavolozze, numTavolozzeSoglia, prezzo, prezzoSoglia, isScatolaNewBorn, isDesignFrancescano, isFolderFineArt, isUsbPackaging, isCrystalBox, isTrailerBook, isFotolibro360, isEasyBook, isKitNatalizio, isEasyBookCarnevale, isEasyBookFiabato, isKbox, copertinaAggiuntivaFAw, copertinaAggiuntivaFAh, fondoRetroAggiuntivoFAw, fondoRetroAggiuntivoFAh, isCalendarioArrotolato, isCalendarioArrotolatoDodiciMesi, isDailyFrameUSB, isDailyFrameUSBMaxi, isCartellinaPersonalizzataCarnevale,isScatolaNatalizia,isqSmartCalendario));
		   }
		        }
		        		
		}
		
		// The default code is replaced only when the codiciPrecalcolati section exists, and then
		// with whatever retrieveChildNodeStringValue returns for boxFineArtAccoppiato.
		Node codiciPrecalcolatiNode = xmlUtilities.retrieveChildNode(parentNode, "codiciPrecalcolati");
		if (codiciPrecalcolatiNode != null){
				CODICE_PRECALCOLATO_PER_BOX_FINE_ART_ACCOPPIATO = xmlUtilities.retrieveChildNodeStringValue(codiciPrecalcolatiNode, "boxFineArtAccoppiato");
		}
		
		// When the section exists, the table is rebuilt from scratch. If two sconto entries share
		// a qta, the later one wins, because Hashtable.put replaces the earlier value.
		Node percentualiScontoQtaMultipleProdottoNonAccoppiatoNode = xmlUtilities.retrieveChildNode(parentNode, "percentualiScontoQtaMultipleProdottoNonAccoppiato");
		if (percentualiScontoQtaMultipleProdottoNonAccoppiatoNode != null){
			htScontiQtaMultipleProdottoNonAccoppiato = new Hashtable<Integer, Double>();
			
			NodeList childNodes = percentualiScontoQtaMultipleProdottoNonAccoppiatoNode.getChildNodes();
			for (int i=0; childNodes!=null && i<childNodes.getLength(); i++) {
				Node currNode = childNodes.item(i);
				if ((currNode.getNodeName()!=null) && (currNode.getNodeName().equalsIgnoreCase("sconto"))){
	            	NamedNodeMap attrs = currNode.getAttributes();
	            	// qta and percentualeSconto are both required. Neither key nor value can be
	            	// null here, because parseInt autoboxes a non-null Integer and Double.valueOf
	            	// either returns a value or throws.
	            	String strqta = attrs.getNamedItem("qta").getNodeValue();
	            	int qta = Integer.parseInt(strqta);
	            	String strpercentualeSconto = attrs.getNamedItem("percentualeSconto").getNodeValue();
	            	double percentualeSconto = Double.valueOf(strpercentualeSconto);
	            	htScontiQtaMultipleProdottoNonAccoppiato.put(qta, percentualeSconto);
				}
			}
		}
		
		// Max Qta BoxFineArt come prodotto indipendente
		Node maxQtaForBoxFineArtDaSoloNode = xmlUtilities.retrieveChildNode(parentNode, "maxQtaForBoxFineArtDaSolo");
		// The settings below are read from the element's first child text. An absent element or an
		// empty one such as <maxQtaForBoxFineArtDaSolo/> keeps the current value. Integer.valueOf
		// does not trim, so text with surrounding spaces or line breaks throws and stops the rest
		// of the load.
		if (maxQtaForBoxFineArtDaSoloNode != null && maxQtaForBoxFineArtDaSoloNode.getFirstChild() != null){
			MAX_QTA_FOR_BOX_FINE_ART_COME_PRODOTTO = Integer.valueOf(maxQtaForBoxFineArtDaSoloNode.getFirstChild().getNodeValue());
		}

		
		// Max Qta BoxFineArt accoppiato
		Node maxQtaForBoxFineArtAccoppiatoNode = xmlUtilities.retrieveChildNode(parentNode, "maxQtaForBoxFineArtAccoppiato");
		// Same integer rule as above:
		// <maxQtaForBoxFineArtAccoppiato>12</maxQtaForBoxFineArtAccoppiato> sets 12, while the
		// same value wrapped across lines throws.
		if (maxQtaForBoxFineArtAccoppiatoNode != null && maxQtaForBoxFineArtAccoppiatoNode.getFirstChild() != null){
			MAX_QTA_FOR_BOX_FINE_ART_ACCOPPIATO = Integer.valueOf(maxQtaForBoxFineArtAccoppiatoNode.getFirstChild().getNodeValue());
		}
		
		
		
		Node costoFrastagliaturaNode = xmlUtilities.retrieveChildNode(parentNode, "supplementoOpzioneFrastagliatura");
		// Unlike the integer settings, Double.valueOf trims whitespace, so the text " 0.75 "
		// yields 0.75; a comma decimal such as 0,75 throws.
		if (costoFrastagliaturaNode != null && costoFrastagliaturaNode.getFirstChild() != null){
			SUPPLEMENTO_FRASTAGLIATURA_PER_SINGOLO_PEZZO = Double.valueOf(costoFrastagliaturaNode.getFirstChild().getNodeValue());
		}
		
		// Each cost element is read the same way: it is replaced only when the element exists and
		// has a first child, and the text is parsed as a double.
		Node costoScatolaNewBornNode = xmlUtilities.retrieveChildNode(parentNode, "costoScatolaNewBorn");
		if (costoScatolaNewBornNode != null && costoScatolaNewBornNode.getFirstChild() != null){
			COSTO_SCATOLA_NEWBORN_FINE_ART = Double.valueOf(costoScatolaNewBornNode.getFirstChild().getNodeValue());
		}
		
		Node costoCopertinaFrancescano = xmlUtilities.retrieveChildNode(parentNode, "costoCopertinaFrancescano");
		if (costoCopertinaFrancescano != null && costoCopertinaFrancescano.getFirstChild() != null){
			COSTO_COPERTINA_FRANCESCANO_FINE_ART = Double.valueOf(costoCopertinaFrancescano.getFirstChild().getNodeValue());
		}
		Node costoFolderPortrait = xmlUtilities.retrieveChildNode(parentNode, "costoFolderPortrait");
		if (costoFolderPortrait != null && costoFolderPortrait.getFirstChild() != null){
			COSTO_FOLDER_PORTRAIT = Double.valueOf(costoFolderPortrait.getFirstChild().getNodeValue());
		}
		Node costoFolderBookFineArt = xmlUtilities.retrieveChildNode(parentNode, "costoFolderBookFineArt");
		if (costoFolderBookFineArt!= null && costoFolderBookFineArt.getFirstChild() != null){
			COSTO_FOLDER_BOOKFINEART = Double.valueOf(costoFolderBookFineArt.getFirstChild().getNodeValue());
		}
		
		Node costoRetroBookFineArt= xmlUtilities.retrieveChildNode(parentNode, "costoRetroBookFineArt");
		if (costoRetroBookFineArt!= null && costoRetroBookFineArt.getFirstChild() != null){
			COSTO_RETRO_BOOKFINEART = Double.valueOf(costoRetroBookFineArt.getFirstChild().getNodeValue());
		}
		
		
		Node costoUsbPackaging = xmlUtilities.retrieveChildNode(parentNode, "costoUsbPackaging");
		if (costoUsbPackaging != null && costoUsbPackaging.getFirstChild() != null){
			COSTO_USB_PACKAGING = Double.valueOf(costoUsbPackaging.getFirstChild().getNodeValue());
		}
		Node costoUsbPackagingConPennaUSB = xmlUtilities.retrieveChildNode(parentNode, "costoUsbPackagingConPennaUSB");
		if (costoUsbPackagingConPennaUSB != null && costoUsbPackagingConPennaUSB.getFirstChild() != null){
			COSTO_USB_PACKAGING_CON_PENNA_USB = Double.valueOf(costoUsbPackagingConPennaUSB.getFirstChild().getNodeValue());
		}
		
		// Read from the costoQSmartMini element, whose name does not match the field name.
		Node costoCalendariMiniQSmart = xmlUtilities.retrieveChildNode(parentNode, "costoQSmartMini");
		if (costoCalendariMiniQSmart != null && costoCalendariMiniQSmart.getFirstChild() != null){
			COSTO_CALENDARI_MINI_Q_SMART = (Double.valueOf(costoCalendariMiniQSmart.getFirstChild().getNodeValue()));
			}
		Node costoCrystalBox = xmlUtilities.retrieveChildNode(parentNode, "costoCrystalBox");
		if (costoCrystalBox != null && costoCrystalBox.getFirstChild() != null){
			COSTO_CRYSTAL_BOX = Double.valueOf(costoCrystalBox.getFirstChild().getNodeValue());
		}
		// The base cost and the supplement come from two separate elements, so configuring one
		// leaves the other at its default.
		Node costoTrailerBook = xmlUtilities.retrieveChildNode(parentNode, "costoTrailerBook");
		if (costoTrailerBook != null && costoTrailerBook.getFirstChild() != null){
			COSTO_TRAILER_BOOK = Double.valueOf(costoTrailerBook.getFirstChild().getNodeValue());
		}
		Node costoTrailerBookSupplemento = xmlUtilities.retrieveChildNode(parentNode, "costoTrailerBookSupplemento");
		if (costoTrailerBookSupplemento != null && costoTrailerBookSupplemento.getFirstChild() != null){
			COSTO_TRAILER_BOOK_SUPPLEMENTO = Double.valueOf(costoTrailerBookSupplemento.getFirstChild().getNodeValue());
		}
		
		Node costoPortaFoto = xmlUtilities.retrieveChildNode(parentNode, "costoPortaFoto");
		if (costoPortaFoto != null && costoPortaFoto.getFirstChild() != null){
			COSTO_PORTA_FOTO = Double.valueOf(costoPortaFoto.getFirstChild().getNodeValue());
		}
		
		// Integer parse, so the same no-whitespace rule as the maximum quantities applies.
		Node minCopieTrailer = xmlUtilities.retrieveChildNode(parentNode, "minCopieTrailer");
		if (minCopieTrailer != null && minCopieTrailer.getFirstChild() != null){
			MIN_COPIE_TRAILER_PER_COSTO = Integer.valueOf(minCopieTrailer.getFirstChild().getNodeValue());
		}
		
		
		
	} catch (Throwable t){
		// The failure goes to standard output along with the stack trace, and initialize still
		// returns normally. Callers can tell that a load failed only through isInitialized or
		// through missing entries.
		System.out.println("********************************************************************************");
		System.out.println(""); 
		System.out.println("-------- GRAVE: Errore nella lettura della configurazione di BoxFineArt --------");
		System.out.println("");
		System.out.println("********************************************************************************");
		t.printStackTrace();
	}
}

/**
 * Ritorna true se l'oggetto globale e' stato inizializzato
 */
public static boolean isInitialized(){
	// True only when both formats and paper types are non-empty. Fabric and ribbon lists are not
	// checked, so a configuration without those sections still counts as initialized, while one
	// with no carta or no formato entries does not.
	if (listaFormati!=null && !listaFormati.isEmpty() &&  listaTipiCarta!=null && !listaTipiCarta.isEmpty()){
		return true;
	} else return false;
}

// Cerca lo sconto per la quantita' indicata, scendendo alle quantita' inferiori se non configurato
public static Double getPercentualeScontoPerQtaMultiplePerProdottoNonAccoppiato(int qta){
	// Looks up the discount for qta. If there is no entry for qta, it tries smaller quantities one
	// at a time until a match is found.
	Double result = null;
	
	if (htScontiQtaMultipleProdottoNonAccoppiato != null){
		
		// Each key is tried before qta is decremented, and the loop stops on a match or once the
		// decremented qta reaches 1. Example with entries {3: 10.0}: qta 5 misses, 4 misses, 3
		// hits, and the result is 10.0. Starting from 3 checks only 3 and 2, so an entry for 1 is
		// found only when qta is exactly 1. A qta of 0 or below checks just that single key.
		while(true){
			result = htScontiQtaMultipleProdottoNonAccoppiato.get(qta);
			qta --;
			if (result != null || qta <= 1) break;
		}
		
	}
	// Null means no discount table was loaded or no key in the scanned range matched.
	return result;
	
}

	/**
	 * Returns the shared list itself, not a copy, so a caller that modifies it changes the catalog
	 * for everyone. The result is null before initialize.
	 */
	public static ArrayList<BoxFineArtFormato> getListaFormati() {
		return listaFormati;
	}

	public static ArrayList<BoxFineArtTipoCarta> getListaTipiCarta() {
		return listaTipiCarta;
	}
	
	/**
	 * Linear scan over the formats. If two formats share an id, the first one loaded wins. Returns
	 * null when the id is unknown or the list was never loaded.
	 */
	public static BoxFineArtFormato getBoxFineArtFormatoPerID(int id){
		BoxFineArtFormato result = null;
		
		for (int i=0; listaFormati!=null && i<listaFormati.size(); i++){
			BoxFineArtFormato currBoxFineArtFormato = listaFormati.get(i);
			if (currBoxFineArtFormato.getIdFormato() == id){
				result = currBoxFineArtFormato;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Same first-match linear lookup as for formats, over the paper types.
	 */
	public static BoxFineArtTipoCarta getBoxFineArtTipoCartaPerID(int id){
		BoxFineArtTipoCarta result = null;
		
		for (int i=0; listaTipiCarta!=null && i<listaTipiCarta.size(); i++){
			BoxFineArtTipoCarta currBoxFineArtTipoCarta = listaTipiCarta.get(i);
			if (currBoxFineArtTipoCarta.getIdTipoCarta() == id){
				result = currBoxFineArtTipoCarta;
				break;
			}
		}
		return result;
	}
	/**
	 * Same first-match lookup over the fabric types; null if the tipitessuto section was absent or
	 * the id is not listed.
	 */
	public static BoxFineArtTipoTessuto getBoxFineArtTipoTessutoPerID(int id){
		BoxFineArtTipoTessuto result = null;
		
		for (int i=0; listaTipiTessuto!=null && i<listaTipiTessuto.size(); i++){
			BoxFineArtTipoTessuto currBoxFineArtTipoTessuto = listaTipiTessuto.get(i);
			if (currBoxFineArtTipoTessuto.getIdTipoTessuto() == id){
				result = currBoxFineArtTipoTessuto;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Same first-match lookup over the ribbon types; null if the tipinastro section was absent or
	 * the id is not listed.
	 */
	public static BoxFineArtTipoNastro getBoxFineArtTipoNastroPerID(int id){
		BoxFineArtTipoNastro result = null;
		
		for (int i=0; listaTipiNastro!=null && i<listaTipiNastro.size(); i++){
			BoxFineArtTipoNastro currBoxFineArtTipoNastro = listaTipiNastro.get(i);
			if (currBoxFineArtTipoNastro.getIdTipoNastro() == id){
				result = currBoxFineArtTipoNastro;
				break;
			}
		}
		
		return result;
	}
	/**
	 * Returns the live shared list, which is empty rather than null after any initialize call.
	 */
	public static ArrayList<BoxFineArtTipoTessuto> getListaTipiTessuto() {
		return listaTipiTessuto;
	}

	/**
	 * Replaces the fabric list for all callers. The next initialize discards it and installs a
	 * freshly parsed list.
	 */
	public static void setListaTipiTessuto(
			ArrayList<BoxFineArtTipoTessuto> aListaTipiTessuto) {
		listaTipiTessuto = aListaTipiTessuto;
	}

	public static ArrayList<BoxFineArtTipoNastro> getListaTipiNastro() {
		return listaTipiNastro;
	}

	/**
	 * Replaces the ribbon list for all callers. Like the fabric setter, it is overwritten by the
	 * next initialize.
	 */
	public static void setListaTipiNastro(
			ArrayList<BoxFineArtTipoNastro> aListaTipiNastro) {
		listaTipiNastro = aListaTipiNastro;
	}

}
