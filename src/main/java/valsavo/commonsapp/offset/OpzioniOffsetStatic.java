/*
 * Loads the offset-printing catalogue and price list from a DOM subtree into process-wide static
 * fields, then answers lookups against those fields. initializeStaticValuesFromXml must run first.
 * It finds each named section with getSubSectionNode, builds paper types, formats, creasing
 * patterns, envelopes, single templates and extras, and stores scalar prices, keeping the
 * cartellina prices in separate fields. Paper types, formats and creasings are stored before
 * templates and envelopes are parsed, because those later sections resolve their references
 * through the lookup methods that read the stored lists. The lookups scan the stored lists
 * linearly and either return null or throw a RuntimeException when nothing matches.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import valsavo.utils.StringUtilities;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OpzioniOffsetStatic {
	
    /**
     * Within this class only getFirstTipoCartaPerCordonatureSpeciali reads this list, and it uses
     * the element at index 0, so the order of the ids decides which paper type is returned.
     * Arrays.asList gives a fixed-size list, so add and remove throw
     * UnsupportedOperationException, while set is allowed.
     */
    public static List<Integer> listaIdTipiCartaPerCordonaturaSpeciali = Arrays.asList(3508,3513,3515,3516,3517,3510);
	
	public static final String XML_ROOT_NODE_NAME="options";
	public static String RILEGATURA_BROSSURATO="brossurato";
	public static String RILEGATURA_SPILLATO="spillato";
	
	/**
	 * Replaced on every load, once before templates are parsed and again in setStaticValues. The
	 * format lookups read it, and getFormatiOffsetDisponibiliForMultipage throws
	 * NullPointerException if it is called before any load.
	 */
	private static Vector<FormatoOffset> formatiOffsetDisponibili;
	/**
	 * Stored before formats and templates are parsed so that getTipoCarta can resolve template
	 * references during the same load, then stored again with the same vector in setStaticValues.
	 */
	private static Vector<TipoCartaOffset> tipiCartaOffsetDisponibili;
	/**
	 * Replaced only when the loaded XML has a templatesOffsetSingolo section; otherwise it keeps
	 * the value from the previous load, or null before the first one.
	 */
	private static Vector<TemplateOffsetSingolo> listaTemplatesOffsetSingolo;
	/**
	 * Rebuilt on every load before envelopes and templates, which resolve creasing names against
	 * it through getCordonaturaPerNome.
	 */
	private static ArrayList<Cordonatura> listaCordonature;
	private static ArrayList<Busta> listaBuste;
	/**
	 * Holds a fraction, not a percent: a site value of 15 is stored as 0.15. Every load sets it to
	 * 0 unless an entry matches the site id.
	 */
	private static double percentualeIncrementoPrezzi=0;
	
	/**
	 * Base prices, written together by setStaticValues at the very end of loading, after every
	 * collection has already been replaced.
	 */
	private static double prezzoAvviamento;
	private static double prezzoCordonatura;
	private static double prezzoCordonaturaSpeciale;
	private static double prezzoTassativo;
	private static double prezzoTaglio;
	private static double prezzoTaglioFustella;
	private static double prezzoUV;
	private static double prezzoSpillatura;
	private static String descrizioneTassativo;
	
	/**
	 * Cartellina prices, written only when an optionsCartellina section exists; otherwise they
	 * keep the values from the previous load, 0.0 before the first one.
	 */
	private static double prezzoAvviamentoCartellina;
	private static double prezzoCordonaturaCartellina;
	private static double prezzoTassativoCartellina;
	private static double prezzoTaglioCartellina;
	private static double prezzoUVCartellina;
	private static String descrizioneTassativoCartellina;
	
	/**
	 * Replaced by a fresh instance only when an extras section is present; otherwise the previous
	 * load's value, or null, remains.
	 */
	private static Extras extras;	
	
	
	/**
	 * Returns the first direct child whose name equals nodeName exactly (case-sensitive), or null
	 * when no child matches. Callers that use the result without a null check treat that section
	 * as mandatory.
	 */
	public static Node getSubSectionNode(Node parentNode, String nodeName){
        
        NodeList childs = parentNode.getChildNodes();
        Node searchedNode = null;
        for (int i=0; i<childs.getLength(); i++) {
            Node currentNode =  childs.item(i);
            if (currentNode.getNodeName().equals(nodeName)) {
                searchedNode = currentNode;
                break;
            }
        }
        return searchedNode;        
	}

	/**
	 * Parses the sections of stampaOffsetNode into the static fields. tipicarta, formati and
	 * options are dereferenced without a null check, so they must be present; the other sections
	 * are optional. idSito selects the price increment, appPath prefixes envelope detail images,
	 * and isSitoForEuropa with idFasciaPrezziOrderphoto only affect how extras prices are chosen.
	 * A malformed number or a missing required attribute throws partway through and leaves fields
	 * from earlier steps already replaced.
	 */
	public static void initializeStaticValuesFromXml(Node stampaOffsetNode, int idSito, String appPath, boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto){
		
		Node tipiCartaNode = getSubSectionNode(stampaOffsetNode, "tipicarta");
		Node formatiNode = getSubSectionNode(stampaOffsetNode, "formati");
		Node optionsNode = getSubSectionNode(stampaOffsetNode, "options");
		Node optionsMultiNode = getSubSectionNode(stampaOffsetNode, "optionsMulti");
        Node optionsCartellinaNode = getSubSectionNode(stampaOffsetNode, "optionsCartellina");
        Node optionsCordonatureNode = getSubSectionNode(stampaOffsetNode, "cordonature");
        Node busteNode = getSubSectionNode(stampaOffsetNode, "buste");
        Node incrementoPrezziNode = getSubSectionNode(stampaOffsetNode, "incrementoPrezzi");
        Node extrasNode = getSubSectionNode(stampaOffsetNode, "extras");
        Node templatesOffsetSingoloNode = getSubSectionNode(stampaOffsetNode, "templatesOffsetSingolo");
        
        
	    Vector<TipoCartaOffset> tipiCartaOffsetDisponibiliVar = new Vector<TipoCartaOffset>();
	    TipoCartaOffset currentTipoCartaOffset;
	    
        // Whitespace text nodes between elements have no attribute map (DOM returns null for
        // non-elements), so the null check below skips them. Every element must carry id, nome,
        // prezzo and prezzoFronteRetro, or getNamedItem returns null and the read fails.
        NodeList tipiCarta = tipiCartaNode.getChildNodes();
        for (int i=0; i<tipiCarta.getLength(); i++) {
            Node tmpNode = tipiCarta.item(i);
            NamedNodeMap currentNodeMap = tmpNode.getAttributes();
            if(currentNodeMap!=null) {
	            String strId = currentNodeMap.getNamedItem("id").getNodeValue();
	
	            // idFronteRetro and idPerStampa are optional and fall back to "0" before being
	            // converted to Integer.
	            Node n = currentNodeMap.getNamedItem("idFronteRetro");
	            String strIdFronteRetro="0";
	            if(n!=null){
	            	strIdFronteRetro = n.getNodeValue();
	            }
	            
	            n = currentNodeMap.getNamedItem("idPerStampa");
	            String strIdPerStampa="0";
	            if(n!=null){
	            	strIdPerStampa = n.getNodeValue();
	            }
	            
	            String strNome = currentNodeMap.getNamedItem("nome").getNodeValue();
	            String strPrezzo = currentNodeMap.getNamedItem("prezzo").getNodeValue();
	            String strPrezzoFronteRetro = currentNodeMap.getNamedItem("prezzoFronteRetro").getNodeValue();
	            // fronteRetro and uvEnabled default to true and are switched off only by the exact
	            // value "F". copertina and the three cartellina flags default to false and are
	            // switched on only by the exact value "T". Any other value, such as "f" or "yes",
	            // leaves the default.
	            boolean fronteRetroEnabled = true;
	            Node nodeFlag = currentNodeMap.getNamedItem("fronteRetro");
	            if(nodeFlag!=null && nodeFlag.getNodeValue().equals("F")){
	            	fronteRetroEnabled = false;
	            }
	            boolean copertinaEnabled = false;
	            nodeFlag = currentNodeMap.getNamedItem("copertina");
	            if(nodeFlag!=null && nodeFlag.getNodeValue().equals("T")){
	            	copertinaEnabled = true;
	            }
	            boolean forCartellina = false;
	            nodeFlag = currentNodeMap.getNamedItem("cartellina");
	            if(nodeFlag!=null && nodeFlag.getNodeValue().equals("T")){
	            	forCartellina = true;
	            }
	            boolean forCartellinaConGruppi = false;
	            nodeFlag = currentNodeMap.getNamedItem("cartellina_gruppi");
	            if(nodeFlag!=null && nodeFlag.getNodeValue().equals("T")){
	            	forCartellinaConGruppi = true;
	            }
	            boolean forCartellinaConGruppiEspositore = false;
	            nodeFlag = currentNodeMap.getNamedItem("cartellinaespositore");
	            if(nodeFlag!=null && nodeFlag.getNodeValue().equals("T")){
	            	forCartellinaConGruppiEspositore = true;
	            }
	
	            
	            boolean uvEnabled = true;
	            nodeFlag = currentNodeMap.getNamedItem("uvEnabled");
	            if(nodeFlag!=null && nodeFlag.getNodeValue().equals("F")){
	            	uvEnabled = false;
	            }
	            
	            // Defaults to 5 sheets when the attribute is absent; a non-numeric value throws
	            // NumberFormatException and aborts the load.
	            Node maxFogliNode = currentNodeMap.getNamedItem("numMaxFogli");
	            int numMaxFogli = 5;
		        if(maxFogliNode!=null){
		        	String strNumMaxFogli = maxFogliNode.getNodeValue();
		        	numMaxFogli = Integer.parseInt(strNumMaxFogli);
		        }
		        
	            // The copertineMulti text is turned into a list of ids by StringUtilities; without
	            // the attribute the list stays null rather than empty.
	            Node copertineMultiNode = currentNodeMap.getNamedItem("copertineMulti");
	            ArrayList<Integer> listaIdTipiCartaPerCopertinaMultipagina = null;
		        if(copertineMultiNode!=null){
		        	listaIdTipiCartaPerCopertinaMultipagina = StringUtilities.getListaId_FromString(copertineMultiNode.getNodeValue());
		        }
	            
		        // Multipage is enabled as soon as the paper element has any child node at all.
		        // Only the first child is read, as the container of the multipage entries, and
		        // each of its children must expose idFormato, id, prezzo, formatoChiuso, codiceUV
		        // and prezzoUV.
		        ArrayList<CartaMultiPagina> listaCarteMultiPagina = null;
		        boolean multiPagineEnabled=false;
		        NodeList childNodes = tmpNode.getChildNodes();
		        if (childNodes != null && childNodes.getLength() > 0){
		        	multiPagineEnabled = true;
		        	listaCarteMultiPagina = new ArrayList<>();
		        	Node current = childNodes.item(0);
		        	NodeList multiNodes = current.getChildNodes(); 
			        for(int k=0; k<multiNodes.getLength(); k++){
			        	Node currentMultiNode = multiNodes.item(k);
			        	NamedNodeMap multiAttributes = currentMultiNode.getAttributes();
			        	String idFormato = multiAttributes.getNamedItem("idFormato").getNodeValue(); 
			        	String multiId =  multiAttributes.getNamedItem("id").getNodeValue(); 
			        	String strPrezzoMulti =  multiAttributes.getNamedItem("prezzo").getNodeValue();
			        	String formatoChiuso =  multiAttributes.getNamedItem("formatoChiuso").getNodeValue();
			        	String codiceUV =  multiAttributes.getNamedItem("codiceUV").getNodeValue();
			        	String strPrezzoUV =  multiAttributes.getNamedItem("prezzoUV").getNodeValue();
		                // The minimum piece count defaults to 1 when numMinPezzi is absent.
		                Node tmpN = multiAttributes.getNamedItem("numMinPezzi");
		                String strNumMinPezzi="1";
		                if(tmpN!=null){
		                	strNumMinPezzi = tmpN.getNodeValue();
		                }
			        	// An empty prezzo or prezzoUV value gives 0.0 instead of a
			        	// NumberFormatException; for example prezzo="" produces a multipage price
			        	// of 0.0.
			        	double prezzoMulti=0;
			        	if(strPrezzoMulti!=null && !strPrezzoMulti.equals("")){
			        		prezzoMulti=Double.parseDouble(strPrezzoMulti);
			        	}
			        	double prezzoUVMulti=0;
			        	if(strPrezzoUV!=null && !strPrezzoUV.equals("")){
			        		prezzoUVMulti=Double.parseDouble(strPrezzoUV);
			        	}
			        	CartaMultiPagina cartaMulti = new CartaMultiPagina(Integer.parseInt(multiId), Integer.parseInt(idFormato), prezzoMulti, formatoChiuso, Integer.parseInt(codiceUV), prezzoUVMulti, Integer.parseInt(strNumMinPezzi));
			        	listaCarteMultiPagina.add(cartaMulti);
			        }
		        }
	            
		        // id, idFronteRetro and idPerStampa must be integers and both prices must be
		        // decimals, otherwise the conversion throws before anything after this point of
		        // the load is stored.
		        currentTipoCartaOffset = new TipoCartaOffset(
	            	Integer.valueOf(strId), Integer.valueOf(strIdFronteRetro), Integer.valueOf(strIdPerStampa),
	            	strNome, Double.parseDouble(strPrezzo), Double.parseDouble(strPrezzoFronteRetro), fronteRetroEnabled,multiPagineEnabled, copertinaEnabled, uvEnabled, numMaxFogli, listaIdTipiCartaPerCopertinaMultipagina
	            );
	            
	            // The multipage list and the three cartellina flags are not constructor arguments,
	            // so they are applied through setters before the object is added.
	            currentTipoCartaOffset.setListaCarteMultiPagina(listaCarteMultiPagina);
	            currentTipoCartaOffset.setForCartellina(forCartellina);
	            currentTipoCartaOffset.setForCartellinaConGruppi(forCartellinaConGruppi);
	            currentTipoCartaOffset.setForCartellinaConGruppiEspositore(forCartellinaConGruppiEspositore);
	            tipiCartaOffsetDisponibiliVar.add(currentTipoCartaOffset);
            }
        }
        
        
        // Published now rather than only at the end, because template parsing later in this method
        // calls getTipoCarta, which reads the static field.
        setTipiCartaOffsetDisponibili(tipiCartaOffsetDisponibiliVar);
        
	    Vector<FormatoOffset> formatiOffsetDisponibiliVar = new Vector<FormatoOffset>();
	    FormatoOffset currentFormatoOffset;

        // Unlike the paper-type loop there is no check for a null attribute map here, so every
        // child of formati must be an element with id, nome, qtaPerFoglio, w and h.
        NodeList formati = formatiNode.getChildNodes();
        for (int i=0; i<formati.getLength(); i++) {
            Node tmpNode = formati.item(i);
            NamedNodeMap currentNodeMap = tmpNode.getAttributes();
            String strId = currentNodeMap.getNamedItem("id").getNodeValue();
            String strNome = currentNodeMap.getNamedItem("nome").getNodeValue();
            String strQtaPerFoglio = currentNodeMap.getNamedItem("qtaPerFoglio").getNodeValue();
            String strWidth = currentNodeMap.getNamedItem("w").getNodeValue();
            String strHeight = currentNodeMap.getNamedItem("h").getNodeValue();
            
            // tmpNode is reused to hold each optional attribute node; multi, cartellina and
            // cartellinaespositore become true only for the exact value "T".
            tmpNode = currentNodeMap.getNamedItem("multi");
            boolean forMultiPage=false;
            if(tmpNode!=null && tmpNode.getNodeValue().equals("T")){
            	forMultiPage=true;
            }
            tmpNode = currentNodeMap.getNamedItem("cartellina");
            boolean forCartellina=false;
            if(tmpNode!=null && tmpNode.getNodeValue().equals("T")){
            	forCartellina=true;
            }
            tmpNode = currentNodeMap.getNamedItem("cartellinaespositore");
            boolean forCartellinaGruppiEspositore=false;
            if(tmpNode!=null && tmpNode.getNodeValue().equals("T")){
            	forCartellinaGruppiEspositore=true;
            }
            
            currentFormatoOffset = new FormatoOffset(
            	Integer.valueOf(strId), strNome, Integer.parseInt(strQtaPerFoglio), Double.parseDouble(strWidth), Double.parseDouble(strHeight), forMultiPage, forCartellina, forCartellinaGruppiEspositore
            );
            formatiOffsetDisponibiliVar.add(currentFormatoOffset);
        }

        // Published before templates are parsed, because getFormatoOffsetPerId reads the static
        // field when templates resolve their format.
        setFormatiOffsetDisponibili(formatiOffsetDisponibiliVar);
        
        // Child names are compared without regard to case, and unknown names, text nodes included,
        // are ignored. If a name appears twice, the later element wins. avviamento, taglio, uv and
        // cordonatura have no default, so if any is missing its string stays null and the final
        // parseDouble throws NullPointerException.
        NodeList options = optionsNode.getChildNodes();
        String nomeAttributoPrezzo="prezzo";
        String strPrezzoAvviamento = null;
        String strPrezzoTaglio = null;
        String strPrezzoUV = null;
        String strPrezzoCordonatura = null;
        // These options are optional: cordonaturaSpeciale, tassativo and taglioFustella default to
        // a price of "0", and the tassativo description defaults to empty.
        String strPrezzoCordonaturaSpeciale = "0";
        String strPrezzoTassativo = "0";
        String strDescrizioneTassativo="";
        String strPrezzoTaglioFustella="0";
        for (int i=0; options!=null && i<options.getLength(); i++) {
            Node currOptionNode = options.item(i);
            if(currOptionNode.getNodeName().equalsIgnoreCase("avviamento")){
                strPrezzoAvviamento = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();
            }
        	else if(currOptionNode.getNodeName().equalsIgnoreCase("taglio")){
                strPrezzoTaglio = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();        		
        	}
        	else if(currOptionNode.getNodeName().equalsIgnoreCase("taglioFustella")){
                strPrezzoTaglioFustella = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();        		
        	}
        	else if(currOptionNode.getNodeName().equalsIgnoreCase("uv")){
                strPrezzoUV = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();        		
        	}
        	else if(currOptionNode.getNodeName().equalsIgnoreCase("cordonatura")){
                strPrezzoCordonatura = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();        		
        	}
        	else if(currOptionNode.getNodeName().equalsIgnoreCase("cordonaturaSpeciale")){
                strPrezzoCordonaturaSpeciale = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();        		
        	}
        	else if(currOptionNode.getNodeName().equalsIgnoreCase("tassativo")){
                // A tassativo element must carry both prezzo and descrizione.
                strPrezzoTassativo = currOptionNode.getAttributes().getNamedItem(nomeAttributoPrezzo).getNodeValue();        		
                strDescrizioneTassativo = currOptionNode.getAttributes().getNamedItem("descrizione").getNodeValue();        		
        	}
        }
        // The stapling price comes from the first child of optionsMulti, which must be an element
        // with prezzo; without the section it defaults to 0.
        String strPrezzoSpillatura="0";
        if(optionsMultiNode!=null){
            NodeList multiOptions = optionsMultiNode.getChildNodes();
            strPrezzoSpillatura= multiOptions.item(0).getAttributes().getNamedItem("prezzo").getNodeValue();
        }
        
        if(optionsCartellinaNode!=null){
            NodeList optionsCartellina = optionsCartellinaNode.getChildNodes();
            // The children are read by position, not by name: items 0 to 3 become avviamento,
            // taglio, UV and cordonatura whatever they are called, so their order in the XML
            // matters. Whitespace text between them would shift the positions.
            String  strPrezzoAvviamentoCartellina = optionsCartellina.item(0).getAttributes().getNamedItem("prezzo").getNodeValue();
            String  strPrezzoTaglioCartellina     = optionsCartellina.item(1).getAttributes().getNamedItem("prezzo").getNodeValue();
            String  strPrezzoUVCartellina         = optionsCartellina.item(2).getAttributes().getNamedItem("prezzo").getNodeValue();
            String  strPrezzoCordonaturaCartellina= optionsCartellina.item(3).getAttributes().getNamedItem("prezzo").getNodeValue();
            String  strPrezzoTassativoCartellina=null,strDescrizioneTassativoCartellina=null;
            // DOM's item returns null for an index past the end, so with only four children the
            // cartellina tassativo price becomes 0 and its description becomes empty.
            Node nodeTmp = optionsCartellina.item(4);
            if(nodeTmp!=null){
            	strPrezzoTassativoCartellina= nodeTmp.getAttributes().getNamedItem("prezzo").getNodeValue();
            	strDescrizioneTassativoCartellina=nodeTmp.getAttributes().getNamedItem("descrizione").getNodeValue();
            }
            else{
            	strPrezzoTassativoCartellina="0";
            	strDescrizioneTassativoCartellina="";
            }
            
            // The arguments are reordered to match setValuesForCartellina, which takes the
            // cordonatura price last.
            setValuesForCartellina(Double.parseDouble(strPrezzoAvviamentoCartellina), Double.parseDouble(strPrezzoTaglioCartellina), Double.parseDouble(strPrezzoUVCartellina), Double.parseDouble(strPrezzoTassativoCartellina), strDescrizioneTassativoCartellina, Double.parseDouble(strPrezzoCordonaturaCartellina));
        }
        
        // Always replaced, even when no cordonature section exists, so names from a previous load
        // stop resolving. Each creasing element needs nome, img and forCartellina, while
        // cordonaturaSpeciale is optional and false unless it is exactly "T".
        listaCordonature = new ArrayList<Cordonatura>();
        if(optionsCordonatureNode!=null){
            NodeList cordonatureNodes = optionsCordonatureNode.getChildNodes();
        	for(int i=0; i<cordonatureNodes.getLength(); i++){
        		Node cordonaturaNode = cordonatureNodes.item(i);
        		NamedNodeMap attrs = cordonaturaNode.getAttributes();
        		String nomeCordonatura = attrs.getNamedItem("nome").getNodeValue();
        		String path = attrs.getNamedItem("img").getNodeValue();
        		String flagCartellina = attrs.getNamedItem("forCartellina").getNodeValue();
        		boolean forCartellina = flagCartellina!=null && flagCartellina.equals("T");
        		boolean cordonaturaSpeciale = false;
        		Node nodeTmp = attrs.getNamedItem("cordonaturaSpeciale");
        		if(nodeTmp!=null){
        			String flagCordonaturaSpeciale = nodeTmp.getNodeValue();
        			cordonaturaSpeciale = flagCordonaturaSpeciale!=null && flagCordonaturaSpeciale.equals("T");
        		}
        		// Every child of a creasing element is read as a point with a numeric value
        		// attribute; for example, children with value="10" and value="20.5" give the list
        		// [10.0, 20.5].
        		NodeList points = cordonaturaNode.getChildNodes();
        		ArrayList<Double> alPoints = new ArrayList<Double>();
        		for(int j=0; j<points.getLength(); j++){
        			Node pointNode = points.item(j);
        			String strValue = pointNode.getAttributes().getNamedItem("value").getNodeValue(); 
        			alPoints.add(new Double(strValue));
        		}
        		Cordonatura cordonaturaCartellina = new Cordonatura(alPoints, nomeCordonatura, path, forCartellina,cordonaturaSpeciale);
        		listaCordonature.add(cordonaturaCartellina);
        	}
        }
        
        //Incremento prezzi
        boolean nodoTrovato=false;
        // Each child must carry MSB_ID and value, and the first child whose MSB_ID equals idSito
        // wins. For example, MSB_ID="7" and value="15" with idSito 7 store 15/100 = 0.15.
        if(incrementoPrezziNode!=null){
            NodeList incrementoNodes = incrementoPrezziNode.getChildNodes();
            for(int i=0; incrementoNodes!=null && i<incrementoNodes.getLength(); i++){
                Node tmpNode = incrementoNodes.item(i);
                NamedNodeMap currentNodeMap = tmpNode.getAttributes();
                String strId = currentNodeMap.getNamedItem("MSB_ID").getNodeValue();
                String strPercentualeIncremento = currentNodeMap.getNamedItem("value").getNodeValue();
                if(Integer.parseInt(strId)==idSito){
                    percentualeIncrementoPrezzi = Double.valueOf(strPercentualeIncremento)/100;
                    nodoTrovato=true;
                    break; //verida trovato il nodo per l'id del sito
                }
            }
        }
        // With no section or no matching site the increment is forced back to 0, so a value from
        // an earlier load never carries over.
        if(!nodoTrovato){
            percentualeIncrementoPrezzi = 0;
        }
        //Fine incremento prezzi
        
        
        //Parsing buste
        listaBuste = new ArrayList<Busta>();
        // Only children named busta are parsed, so text nodes and other elements under buste are
        // skipped.
        if(busteNode!=null){
        	Busta busta;
            NodeList busteNodes = busteNode.getChildNodes();
            for(int i=0; busteNodes!=null && i<busteNodes.getLength(); i++){
                Node tmpNode = busteNodes.item(i);
                if(tmpNode.getNodeName()!=null && tmpNode.getNodeName().equals("busta")){
                	NamedNodeMap currentNodeMap = tmpNode.getAttributes();
                	String strIdBusta = currentNodeMap.getNamedItem("id").getNodeValue();
                	String strNome = currentNodeMap.getNamedItem("nome").getNodeValue();
                	Hashtable<Integer,ArrayList<Cordonatura>> htIdFormatoListaCordonature = new Hashtable<Integer,ArrayList<Cordonatura>>();
                	// Each r element maps one format id to the creasings named in its
                	// nomiCordonatura list. A repeated idFormato replaces the earlier entry,
                	// because Hashtable.put overwrites the existing key.
                	Node rel_formati_cordonatureNode = xmlUtilities.retrieveChildNode(tmpNode,"r_formati_cordonatura");
                	if(rel_formati_cordonatureNode!=null){
                    	NodeList relazioneNodes = rel_formati_cordonatureNode.getChildNodes();
                    	for(int k=0; relazioneNodes!=null && k<relazioneNodes.getLength(); k++){
                    		Node currRelazioneNode = relazioneNodes.item(k);
                    		String nodeName = currRelazioneNode.getNodeName();
                    		if(currRelazioneNode!=null && nodeName!=null && nodeName.equals("r")){
                        		NamedNodeMap relAttributes = currRelazioneNode.getAttributes();
                        		String strIdFormato = relAttributes.getNamedItem("idFormato").getNodeValue();
                        		String nomiCordonatura = relAttributes.getNamedItem("nomiCordonatura").getNodeValue();
                        		// Names are resolved against the creasing list built above, so a
                        		// name that is not defined there becomes a null entry in the list.
                        		ArrayList<Cordonatura> listaCordonaturePerFormato = getListaCordonatureFromString(nomiCordonatura);
                        		htIdFormatoListaCordonature.put(Integer.valueOf(strIdFormato), listaCordonaturePerFormato);
                    		}
                    		
                    	}
                	}
                	ArrayList<BustaDettaglio> listaBusteDettaglio = new ArrayList<BustaDettaglio>();
                	// Only dettagliobusta children are read. The image path is appPath, a slash,
                	// then the imgagePath attribute; for example appPath "base" and "img/b1.png"
                	// give "base/img/b1.png".
                	Node dettaglioBustaNode = xmlUtilities.retrieveChildNode(tmpNode,"dettaglio");
                	if(dettaglioBustaNode!=null){
                    	NodeList dettagliNodes = dettaglioBustaNode.getChildNodes();
                    	for(int k=0; dettagliNodes!=null && k<dettagliNodes.getLength(); k++){
                    		Node currDettaglioNode = dettagliNodes.item(k);
                    		String nodeName = currDettaglioNode.getNodeName();
                    		if(currDettaglioNode!=null && nodeName!=null && nodeName.equals("dettagliobusta")){
                        		NamedNodeMap dettaglioAttributes = currDettaglioNode.getAttributes();
                        		String strId = dettaglioAttributes.getNamedItem("id").getNodeValue();
                        		String nome = dettaglioAttributes.getNamedItem("nome").getNodeValue();
                        		String imgagePath = appPath + "/"+ dettaglioAttributes.getNamedItem("imgagePath").getNodeValue();
                        		String strPrezzo = dettaglioAttributes.getNamedItem("prezzo").getNodeValue();
                        		String strCodiceBollettazione = dettaglioAttributes.getNamedItem("codice").getNodeValue();
                        		BustaDettaglio bustaDettaglio = new BustaDettaglio(Integer.valueOf(strId), Integer.valueOf(strIdBusta), nome, imgagePath, Double.parseDouble(strPrezzo), strCodiceBollettazione);
                        		listaBusteDettaglio.add(bustaDettaglio);
                    		}
                    		
                    	}
                	}
                	busta = new Busta(Integer.valueOf(strIdBusta), strNome,listaBusteDettaglio,htIdFormatoListaCordonature);
                	listaBuste.add(busta);
                }
            }
        }
        // Templates are rebuilt only when the section exists. Each child needs id,
        // tipoCartaOffset, idTipoCartaOffsetPerStampa, formatoOffset and taglio, while nome,
        // nomeCordonatura, fronteRetro and UV are optional.
        if(templatesOffsetSingoloNode!=null){
        	listaTemplatesOffsetSingolo = new Vector<TemplateOffsetSingolo>();
        	NodeList templatesNodes = templatesOffsetSingoloNode.getChildNodes();
            for(int k=0; templatesNodes!=null && k<templatesNodes.getLength(); k++){
            	Node currTemplateNode = templatesNodes.item(k);
            	NamedNodeMap templateAttributes = currTemplateNode.getAttributes();
            	String strId =  templateAttributes.getNamedItem("id").getNodeValue();
            	Node nodoNome = templateAttributes.getNamedItem("nome");
            	String nomeTemplate="";
            	if(nodoNome!=null){
            		nomeTemplate = nodoNome.getNodeValue();
            	}
            	String strIdTipoCartaOffset =  templateAttributes.getNamedItem("tipoCartaOffset").getNodeValue();
            	String strIdTipoCartaOffsetPerStampa =  templateAttributes.getNamedItem("idTipoCartaOffsetPerStampa").getNodeValue();
            	TipoCartaOffset tipoCartaOffset = null;
            	// A paper-type id above 0 must match a stored paper type on both id and
            	// idPerStampa, or getTipoCarta throws and the load stops. An id of 0 or less
            	// leaves the template without a paper type, but idTipoCartaOffsetPerStampa is
            	// still read and must be present.
            	int idTipoCartaOffset = Integer.parseInt(strIdTipoCartaOffset);
            	if(idTipoCartaOffset>0){
            		tipoCartaOffset = getTipoCarta(idTipoCartaOffset, Integer.parseInt(strIdTipoCartaOffsetPerStampa));
            	}
            	String strIdFormatoOffset =  templateAttributes.getNamedItem("formatoOffset").getNodeValue();
            	// An unknown format id does not throw here; getFormatoOffsetPerId returns null and
            	// the template stores null.
            	FormatoOffset formatoOffset = getFormatoOffsetPerId(Integer.parseInt(strIdFormatoOffset));
            	
            	Node cordonaturaNode = templateAttributes.getNamedItem("nomeCordonatura");
            	Cordonatura cordonatura = null;
            	if(cordonaturaNode!=null){
            		String nomeCordonatura =  cordonaturaNode.getNodeValue();
            		// An unknown creasing name likewise yields null through getCordonaturaPerNome.
            		cordonatura = getCordonaturaPerNome(nomeCordonatura);
            	}
            	
            	String strtaglio = templateAttributes.getNamedItem("taglio").getNodeValue();
            	// Boolean.valueOf is true only for "true" in any letter case. The value "T", which
            	// the flags elsewhere in this file use, therefore gives false here.
            	boolean taglio = Boolean.valueOf(strtaglio);

            	boolean fronteRetro = false;
            	Node n = templateAttributes.getNamedItem("fronteRetro");
	            if(n!=null){
	            	String strFronteRetro = n.getNodeValue();
	            	fronteRetro = Boolean.valueOf(strFronteRetro);
	            }
            	            	
            	boolean UV = false;
            	n = templateAttributes.getNamedItem("UV");
	            if(n!=null){
	            	String strUV = n.getNodeValue();
	            	UV = Boolean.valueOf(strUV);
	            }
            	TemplateOffsetSingolo templateOffsetSingolo = new TemplateOffsetSingolo(Integer.parseInt(strId), tipoCartaOffset, formatoOffset, fronteRetro, cordonatura, taglio, UV);
            	templateOffsetSingolo.setNome(nomeTemplate);
            	listaTemplatesOffsetSingolo.add(templateOffsetSingolo);
            }
        }
        String nodeNameTassativoPro = "tassativoPRO";
        String nodeNameIncrementoPanorama = "incrementoMiniBookPanorama";
        // tassativoPRO children become the PRO tassativo option and incrementoMiniBookPanorama
        // children are added as panorama increments; the element names are compared
        // case-sensitively.
        if(extrasNode!=null){
            NodeList extrasNodes = extrasNode.getChildNodes();
            String codiceBollettazione;
            String strPrezzo;
            String descrizione;
            Integer idColore;
            extras = new Extras();
            for(int i=0; extrasNodes!=null && i<extrasNodes.getLength(); i++){
                Node tmpNode = extrasNodes.item(i);
                String currNodeName = tmpNode.getNodeName();
                if(currNodeName!=null){
                	boolean currNodeForTassativoPro = currNodeName.equals(nodeNameTassativoPro); 
                	boolean currNodeForIncrementoPanorama = currNodeName.equals(nodeNameIncrementoPanorama); 
                	if(currNodeForTassativoPro){
	                    NamedNodeMap currentNodeMap = tmpNode.getAttributes();
	                    codiceBollettazione = currentNodeMap.getNamedItem("codice").getNodeValue();
	    	            // Only the price attribute node is chosen through StaticFieldsAndMethods,
	    	            // using isSitoForEuropa and idFasciaPrezziOrderphoto; codice and
	    	            // descrizione are read directly. idColore is optional and applied only
	    	            // when present.
	    	            Node prezzoNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(currentNodeMap,"prezzo",  isSitoForEuropa, idFasciaPrezziOrderphoto);
	    	            strPrezzo = prezzoNode.getNodeValue();
	                    descrizione = currentNodeMap.getNamedItem("descrizione").getNodeValue();
	                    Node nodeIdColore = currentNodeMap.getNamedItem("idColore");
	                    idColore=null;
	                    if(nodeIdColore!=null){
	                    	idColore = Integer.parseInt(nodeIdColore.getNodeValue());
	                    }
	                    ExtraOption extraOption = new ExtraOption(descrizione, Double.valueOf(strPrezzo), codiceBollettazione);
	                    if(idColore!=null){
	                    	extraOption.setIdColore(idColore);
	                    }
	                    if(currNodeForTassativoPro){
	                    	extras.setTassativoPRO(extraOption);
	                    }
                	}
                	else if(currNodeForIncrementoPanorama){
                		// The whole element is handed to the IncrementoForMiniBookPanorama
                		// constructor, which reads it using the same Europa flag and price band.
                		IncrementoForMiniBookPanorama incrementoForMiniBookPanorama = new IncrementoForMiniBookPanorama(tmpNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
                		extras.addIncrementoPanoramaPerMinibookPerColore(incrementoForMiniBookPanorama);
                	}
                	else{
                		// The exception is created and printed but not thrown, so parsing
                		// continues with the next child. Any other node name reaches this branch,
                		// text nodes included.
                		new RuntimeException("File dei prodotti non configurato correttamente per nodo Extras in opzioni offset").printStackTrace();
                	}
                }
            }
        }
        // The base prices are committed last. A required option that was missing throws
        // NullPointerException here, after paper types, formats, creasings, envelopes, templates
        // and extras have already been replaced. The two vectors are stored again, with the same
        // instances as before.
        setStaticValues(Double.parseDouble(strPrezzoAvviamento), Double.parseDouble(strPrezzoTaglio), Double.parseDouble(strPrezzoUV), Double.parseDouble(strPrezzoTassativo), strDescrizioneTassativo, Double.parseDouble(strPrezzoCordonatura), Double.parseDouble(strPrezzoCordonaturaSpeciale), Double.parseDouble(strPrezzoSpillatura), tipiCartaOffsetDisponibiliVar, formatiOffsetDisponibiliVar);
        // The die-cut price is stored separately because setStaticValues does not take it.
        setPrezzoTaglioFustella(Double.parseDouble(strPrezzoTaglioFustella));
	}
	
	
	
	
	
	/**
	 * La stringa ricevuta e' una lista di nomi di cordonature separati da virgole
	 * @param listaNomi
	 * @return
	 */
	public static ArrayList<Cordonatura> getListaCordonatureFromString(String listaNomi){
		// Splits on commas without trimming and resolves each piece with getCordonaturaPerNome.
		// For "A,B,C" the loop takes "A" and keeps "B,C", then takes "B" and keeps "C"; then no
		// comma is left, so "C" is added after the loop. "A, B" looks up " B" with a leading
		// space. Unknown names add null entries, a null input returns null, and the creasing list
		// must already be loaded.
		ArrayList<Cordonatura> result = null;
		if(listaNomi!=null){
			result = new ArrayList<Cordonatura>();
			while(true){
				int index = listaNomi.indexOf(",");
				if(index==-1){
					break;
				}
				String currNome = listaNomi.substring(0, index);
				listaNomi = listaNomi.substring(index+1);
				Cordonatura currCord = getCordonaturaPerNome(currNome);
				result.add(currCord);
			}
			String currNome=listaNomi;
			Cordonatura currCord = getCordonaturaPerNome(currNome);
			result.add(currCord);
		}
		return result;
	}
	
	/**
	 * Stores every base price and re-stores both catalogue vectors. The cartellina prices and the
	 * die-cut price are set through their own setters.
	 */
	private static void setStaticValues(double prezzoAvviamento, double prezzoTaglio, double prezzoUV, double prezzoTassativo, String descrizioneTassativo, double prezzoCordonatura, double prezzoCordonaturaSpeciale, double prezzoSpillatura, Vector<TipoCartaOffset> tipiCartaOffsetDisponibili, Vector<FormatoOffset> formatiOffsetDisponibili) {
		setPrezzoAvviamento(prezzoAvviamento);
		setPrezzoUV(prezzoUV);
		setPrezzoTaglio(prezzoTaglio);
		setPrezzoTassativo(prezzoTassativo);
		setDescrizioneTassativo(descrizioneTassativo);
		setPrezzoCordonatura(prezzoCordonatura);
		setPrezzoCordonaturaSpeciale(prezzoCordonaturaSpeciale);
		setPrezzoSpillatura(prezzoSpillatura);
	    setTipiCartaOffsetDisponibili(tipiCartaOffsetDisponibili);
	    setFormatiOffsetDisponibili(formatiOffsetDisponibili);
	}
	
	/**
	 * Stores the six cartellina values taken from positional children of optionsCartellina.
	 */
	private static void setValuesForCartellina(double prezzoAvviamentoCartellina, double prezzoTaglioCartellina, double prezzoUVCartellina, double prezzoTassativoCartellina, String descrizioneTassativoCartellina, double prezzoCordonaturaCartellina){
		setPrezzoAvviamentoCartellina(prezzoAvviamentoCartellina);
		setPrezzoUVCartellina(prezzoUVCartellina);
		setPrezzoTaglioCartellina(prezzoTaglioCartellina);
		setPrezzoTassativoCartellina(prezzoTassativoCartellina);
		setDescrizioneTassativoCartellina(descrizioneTassativoCartellina);
		setPrezzoCordonaturaCartellina(prezzoCordonaturaCartellina);
	}
	
	//***********************************************************************************************************************************
	//********************************************UTILITY*********************************************************************************
	//***********************************************************************************************************************************
	
	public static Vector<FormatoOffset> getFormatiOffsetDisponibiliForMultipage() {
		// Builds a new vector on each call, holding the same format objects that isMultiEnabled
		// accepts. It throws NullPointerException if no load has happened yet.
		Vector<FormatoOffset> formatiOffsetMultipage = new Vector<FormatoOffset>();
		for(int i=0; i<formatiOffsetDisponibili.size(); i++){
			FormatoOffset formatoOffset = formatiOffsetDisponibili.get(i);
			if(formatoOffset.isMultiEnabled()){
				formatiOffsetMultipage.add(formatoOffset);
			}
		}
		return formatiOffsetMultipage;
	}

	public static Vector<TipoCartaOffset> getTipiCartaOffsetDisponibiliForMultipage() {
		// Keeps only the paper types whose multipage flag was set during loading because the paper
		// element had child nodes.
		Vector<TipoCartaOffset> tipoCartaOffsetMultiPage = new Vector<TipoCartaOffset>();
		for(int i=0; i<tipiCartaOffsetDisponibili.size(); i++){
			TipoCartaOffset tipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
			if(tipoCartaOffset.isMultiPageEnabled()){
				tipoCartaOffsetMultiPage.add(tipoCartaOffset);
			}
		}
		return tipoCartaOffsetMultiPage;
	}

	public static Vector<TipoCartaOffset> getTipiCartaOffsetDisponibiliForCopertinaForBrossurato() {
		// Keeps the paper types whose copertina flag was "T". As with the other filters, the
		// stored vector must already be loaded.
		Vector<TipoCartaOffset> tipoCartaOffsetForCopertina = new Vector<TipoCartaOffset>();
		for(int i=0; i<tipiCartaOffsetDisponibili.size(); i++){
			TipoCartaOffset tipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
			if(tipoCartaOffset.isForCopertina()){
				tipoCartaOffsetForCopertina.add(tipoCartaOffset);
			}
		}
		return tipoCartaOffsetForCopertina;
	}

	public static TipoCartaOffset getTipoCartaForIdStampa(Integer idPerStampa) {
		// Returns the first paper type whose idPerStampa matches. When nothing matches, or nothing
		// is loaded, it throws instead of returning null, so callers never receive null.
		for(int i=0; tipiCartaOffsetDisponibili!=null && i<tipiCartaOffsetDisponibili.size(); i++){
			TipoCartaOffset currTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
			if(currTipoCartaOffset.getIdPerStampa().intValue() == idPerStampa.intValue()){
				return currTipoCartaOffset;
			}
		}
		throw new RuntimeException("Il tipo di carta ricercato (idPerStampa="+idPerStampa+") non e' presente! Verificare coerenza file Prodotti!");
	}
	
	public static TipoCartaOffset getTipoCarta(Integer id, Integer idPerStampa) {
		// Both id and idPerStampa must match, since several paper types can share an id. The
		// exception is what makes an invalid template reference abort loading.
		for(int i=0; tipiCartaOffsetDisponibili!=null && i<tipiCartaOffsetDisponibili.size(); i++){
			TipoCartaOffset currTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
			if(currTipoCartaOffset.getId().intValue() == id.intValue()&& currTipoCartaOffset.getIdPerStampa().intValue()==idPerStampa.intValue()){
				return currTipoCartaOffset;
			}
		}
		throw new RuntimeException("Il tipo di carta ricercato (id="+id+",idPerStampa="+idPerStampa+") non e' presente! Verificare coerenza file Prodotti!");
	}
	
	public static TipoCartaOffset getTipoCartaPerCordonaturaSpeciale(Integer id) {
		// Matches on id alone but skips paper types flagged for cartellina or for cartellina with
		// groups; the espositore flag is not checked. It throws when no such paper type exists.
		for(int i=0; tipiCartaOffsetDisponibili!=null && i<tipiCartaOffsetDisponibili.size(); i++){
			TipoCartaOffset currTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
			if(currTipoCartaOffset.getId().intValue() == id.intValue()&& !currTipoCartaOffset.isForCartellina() && ! currTipoCartaOffset.isForCartellinaConGruppi()){
				return currTipoCartaOffset;
			}
		}
		throw new RuntimeException("Il tipo di carta ricercato (id="+id+" non e' presente! Verificare coerenza file Prodotti!");
	}

	public static TipoCartaOffset getFirstTipoCartaPerCordonatureSpeciali() {
		// Uses the id at index 0 of the special-creasing list, so it throws if that id has no
		// non-cartellina paper type.
		return getTipoCartaPerCordonaturaSpeciale(listaIdTipiCartaPerCordonaturaSpeciali.get(0));
	}
	
	
	
	public static TemplateOffsetSingolo getTemplateOffsetSingolo(Integer idTemplate) {
		// Returns null when the id is unknown or the section was never loaded; an idTemplate of
		// null throws NullPointerException once a template is compared.
		for(int i=0; listaTemplatesOffsetSingolo!=null && i<listaTemplatesOffsetSingolo.size(); i++){
			TemplateOffsetSingolo currTemplateOffsetSingolo = listaTemplatesOffsetSingolo.get(i);
			if(currTemplateOffsetSingolo.getId().intValue() == idTemplate.intValue()){
				return currTemplateOffsetSingolo;
			}
		}
		return null;
	}

	
	
	//***********************************************************************************************************************************
	//********************************************GETTERS E SETTERS***********************************************************************
	//***********************************************************************************************************************************


	
	public static double getPrezzoAvviamento(boolean forCartellina) {
		// true selects the cartellina start-up price, false the base one; the cartellina value is
		// 0.0 if no cartellina section has ever been loaded.
		if(forCartellina){
			return prezzoAvviamentoCartellina;
		}
		else{
			return prezzoAvviamento;
		}
	}

	public static void setPrezzoAvviamento(double aPrezzoAvviamento) {
		prezzoAvviamento = aPrezzoAvviamento;
	}

	public static double getPrezzoCordonatura(boolean forCartellina) {
		if(forCartellina){
			return prezzoCordonaturaCartellina;
		}
		else{
			return prezzoCordonatura;
		}
	}

	public static void setPrezzoCordonatura(double aPrezzoCordonatura) {
		prezzoCordonatura = aPrezzoCordonatura;
	}

	public static double getPrezzoCordonaturaSpeciale() {
		return prezzoCordonaturaSpeciale;
	}
	public static void setPrezzoCordonaturaSpeciale(double aPrezzoCordonaturaSpeciale) {
		prezzoCordonaturaSpeciale = aPrezzoCordonaturaSpeciale;
	}
	
	
	public static double getPrezzoTassativo(boolean forCartellina) {
		if(forCartellina){
			return prezzoTassativoCartellina;
		}
		else{
			return prezzoTassativo;
		}
	}

	public static void setPrezzoTassativo(double aPrezzoTassativo) {
		prezzoTassativo = aPrezzoTassativo;
	}

	/**
	 * The flag simply selects the cartellina cut price, which is read from the second child of
	 * optionsCartellina.
	 */
	public static double getPrezzoTaglio(boolean forCartellinaConGruppi) {
		if(forCartellinaConGruppi){
			return prezzoTaglioCartellina;
		}
		else{
			return prezzoTaglio;
		}
	}

	public static void setPrezzoTaglio(double aPrezzoTaglio) {
		prezzoTaglio = aPrezzoTaglio;
	}

    public static double getPrezzoTaglioFustella(){
    	return prezzoTaglioFustella;
    }
    
    public static void setPrezzoTaglioFustella(double aPrezzoTaglioFustella){
    	prezzoTaglioFustella=aPrezzoTaglioFustella;
    }
    
	public static double getPrezzoUV(boolean forCartellina) {
		if(forCartellina){
			return prezzoUVCartellina;
		}
		else{
			return prezzoUV;
		}
	}

	public static void setPrezzoUV(double aPrezzoUV) {
		prezzoUV = aPrezzoUV;
	}

	public static String getDescrizioneTassativo(boolean forCartellina) {
		if(forCartellina){
			return descrizioneTassativoCartellina;
		}
		else{
			return descrizioneTassativo;
		}
	}

	public static void setDescrizioneTassativo(String aDescrizioneTassativo) {
		descrizioneTassativo = aDescrizioneTassativo;
	}
	
	public static Vector<FormatoOffset> getFormatiOffsetDisponibili() {
		return formatiOffsetDisponibili;
	}

	public static void setFormatiOffsetDisponibili(Vector<FormatoOffset> aFormatiOffsetDisponibili) {
		formatiOffsetDisponibili = aFormatiOffsetDisponibili;
	}
	

	public static Vector<TipoCartaOffset> getTipiCartaOffsetDisponibili() {
		return tipiCartaOffsetDisponibili;
	}

	public static void setTipiCartaOffsetDisponibili(Vector<TipoCartaOffset> aTipiCartaOffsetDisponibili) {
		tipiCartaOffsetDisponibili = aTipiCartaOffsetDisponibili;
	}

	public static double getPrezzoSpillatura() {
		return prezzoSpillatura;
	}

	public static void setPrezzoSpillatura(double aPrezzoSpillatura) {
		prezzoSpillatura = aPrezzoSpillatura;
	}

	public static void setPrezzoAvviamentoCartellina(double aPrezzoAvviamentoCartellina) {
		prezzoAvviamentoCartellina = aPrezzoAvviamentoCartellina;
	}

	public static void setPrezzoCordonaturaCartellina(double aPrezzoCordonaturaCartellina) {
		prezzoCordonaturaCartellina = aPrezzoCordonaturaCartellina;
	}

	public static void setPrezzoTassativoCartellina(double aPrezzoTassativoCartellina) {
		prezzoTassativoCartellina = aPrezzoTassativoCartellina;
	}

	public static void setPrezzoTaglioCartellina(double aPrezzoTaglioCartellina) {
		prezzoTaglioCartellina = aPrezzoTaglioCartellina;
	}

	public static void setPrezzoUVCartellina(double aPrezzoUVCartellina) {
		prezzoUVCartellina = aPrezzoUVCartellina;
	}

	public static void setDescrizioneTassativoCartellina(String aDescrizioneTassativoCartellina) {
		descrizioneTassativoCartellina = aDescrizioneTassativoCartellina;
	}
	
	
	
	public static Cordonatura getCordonaturaPerNome(String nomeCordonatura) {
		Cordonatura result=null;
		// Exact, case-sensitive comparison that returns the first match, or null when the name is
		// unknown or no list is loaded; it never throws for an unknown name.
		for(int i=0; listaCordonature!=null && i<listaCordonature.size(); i++){
			Cordonatura cordonatura = listaCordonature.get(i);
			if(cordonatura.getNomeCordonatura().equals(nomeCordonatura)){
				result = cordonatura;
				break;
			}
		}
		return result;
	}

	public static ArrayList<Cordonatura> getListaCordonature(boolean forCartelline) {
		ArrayList<Cordonatura> result=new ArrayList<Cordonatura>();
		// Returns a new list holding the creasings whose cartellina flag equals the argument; for
		// example, false gives every creasing whose forCartellina attribute was not "T". The list
		// is empty before loading.
		for(int i=0; listaCordonature!=null && i<listaCordonature.size(); i++){
			Cordonatura cordonatura = listaCordonature.get(i);
			if(cordonatura.isForCartellina()==forCartelline){
				result.add(cordonatura);
			}
		}
		return result;
	}

	public static void setListaCordonature(ArrayList<Cordonatura> aListaCordonatureCartellina) {
		listaCordonature = aListaCordonatureCartellina;
	}

	public static double getPercentualeIncrementoPrezzi() {
		return percentualeIncrementoPrezzi;
	}

	public static void setPercentualeIncrementoPrezzi(double aPercentualeIncrementoPrezzi) {
		percentualeIncrementoPrezzi = aPercentualeIncrementoPrezzi;
	}


	public static ArrayList<Busta> getListaBuste() {
		return listaBuste;
	}


	public static void setListaBuste(ArrayList<Busta> aListaBuste) {
		listaBuste = aListaBuste;
	}

	public static Busta getBustaPerId(Integer idBusta) {
		Busta result = null;
		// Linear search by id that returns null when no envelope matches.
		for(int i=0; listaBuste!=null && i<listaBuste.size(); i++){
			Busta currBusta = listaBuste.get(i);
			if(currBusta.getId().intValue()==idBusta.intValue()){
				result=currBusta;
				break;
			}
		}
		return result;
	}
	
	public static BustaDettaglio getBustaDettaglioPerId(Integer idBustaDettaglio) {
		BustaDettaglio result = null;
		// Asks each envelope in load order and returns the first non-null detail, so if detail ids
		// are repeated across envelopes the earliest envelope wins.
		for(int i=0; listaBuste!=null && i<listaBuste.size(); i++){
			Busta currBusta = listaBuste.get(i);
			result = currBusta.getBustaDettaglioPerId(idBustaDettaglio);
			if(result!=null){
				break;
			}
		}
		return result;
	}

	public static ArrayList<Busta> getListaBustePerFormato(FormatoOffset formatoOffset) {
		ArrayList<Busta> result = new ArrayList<Busta>();
		// An envelope is included when its map has an entry for this format id. Hashtable cannot
		// hold null values, so having the key is enough. A null format, or one that isEmptyElement
		// reports as empty, gives an empty list.
		if(formatoOffset!=null && ! formatoOffset.isEmptyElement()){
			for(int i=0; listaBuste!=null && i<listaBuste.size(); i++){
				Busta currBusta = listaBuste.get(i);
				Hashtable<Integer, ArrayList<Cordonatura>> htIdFormatoListaCordonature = currBusta.getHtIdFormatoListaCordonature();
				ArrayList<Cordonatura> listaCordonaturePerBusta = htIdFormatoListaCordonature.get(formatoOffset.getId());
				if(listaCordonaturePerBusta!=null){
					result.add(currBusta);
				}
			}
		}
		return result;
	}


	public static FormatoOffset getFormatoOffsetPerId(Integer idFormato) {
		FormatoOffset result=null;
		// Returns the first format with this id, or null when none matches; template loading
		// relies on this null instead of an exception.
		for(int i=0; formatiOffsetDisponibili!=null && i<formatiOffsetDisponibili.size(); i++){
			FormatoOffset currFormatoOffset = formatiOffsetDisponibili.get(i);
			if(currFormatoOffset.getId().intValue()==idFormato.intValue()){
				result = currFormatoOffset;
				break;
			}
		}
		return result;
	}


	public static Extras getExtras() {
		return extras;
	}


	public static void setExtras(Extras aExtras) {
		extras = aExtras;
	}


	public static Vector<TemplateOffsetSingolo> getListaTemplatesOffsetSingolo() {
		return listaTemplatesOffsetSingolo;
	}

	public static void setListaTemplatesOffsetSingolo(Vector<TemplateOffsetSingolo> aListaTemplatesOffsetSingolo) {
		listaTemplatesOffsetSingolo = aListaTemplatesOffsetSingolo;
	}
    
}
