/*
 * Holds the option set of one offset print order and moves it to and from XML. The constructor
 * that takes a Document reads the child elements of the document's first element one at a time.
 * When an element is absent, the matching field keeps its default. toXmlDoc writes the fields back
 * as an options element, mostly skipping those still at a default, then parses the string into a
 * Document. The other methods are accessors plus a few boolean tests derived from the product
 * type, box id, paper type and nested option objects. setQta also pushes the quantity into the
 * BoxFineArtChoice, so that object must be set first to receive it.
 */
package valsavo.opzioniOffset;

import java.awt.Dimension;

import valsavo.menu.ProdottoForMenu;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Extends OpzioniStampaOffset and overrides its toXmlDoc, tagging the written options with the
 * type MINIMAL.
 */
public class OpzioniStampaOffsetMinimal extends OpzioniStampaOffset {

	/**
	 * Static and not final, so one value is shared by every instance; no code in this class
	 * assigns it.
	 */
	public static double PREZZO_MINI_CARTELLINE_PASSEPARTOUT;

	/**
	 * Possible values for coloreBox; the field accepts any string, and this class never compares
	 * it with these constants.
	 */
	public static final String COLORE_BOX_BIANCO = "bianco";
	public static final String COLORE_BOX_NERO = "nero";

	/**
	 * Box ids as stored in idBox: isBoxPersonalizzato treats 2, 3 and 4 as personalised and the
	 * standard id 1 as not.
	 */
	public static final int ID_BOX_STANDARD_IN_FILE_PRODOTTI = 1;
	public static final int ID_BOX_PERSONALIZZATO_IN_FILE_PRODOTTI = 2;
	public static final int ID_BOX_CON_RIQUADRO_PERSONALIZZATO_IN_FILE_PRODOTTI = 3;
	public static final int ID_BOX_SHOPPER_TRASPARENTE_IN_FILE_PRODOTTI = 4;

	/**
	 * usaPrezzoAlternativo returns true only when tipoCarta equals this value exactly.
	 */
	public final static String TIPO_CARTA_LUSTRE_PEARL = "lustre_p";

	// Dimensioni confezione personalizzata
	public static final Dimension SIZE_CONFEZIONE_PERSONALIZZATA_MM = new Dimension(290,455);
	/**
	 * Sizes in millimetres, built as Dimension(width, height), so this window is 260 wide and 175
	 * high.
	 */
	public static final Dimension SIZE_RIQUADRO_CONFEZIONE_PERSONALIZZATA_MM = new Dimension(260,175);
	public static final Dimension SIZE_RIQUADRO_SHOPPER_TRASPARENTE_MM = new Dimension(305,437);

	/**
	 * 0.0 stands for no quote; toXmlDoc writes it only when above 0.0, so a zero or negative price
	 * is dropped and reads back as 0.0.
	 */
	private double prezzoPreventivo = 0.0;
	/**
	 * Read with Boolean.parseBoolean and no null check, so a missing UV element yields false, the
	 * same as the default.
	 */
	private boolean UV=false;
	private boolean conAllestimento=false;
	private boolean withConfezione=false;
	private String coloreBox=null;
	/**
	 * -1 means no box chosen; toXmlDoc writes it only when at least 0, and the XML constructor
	 * keeps -1 when the element is missing.
	 */
	private int idBox=-1;
	/**
	 * Null means no custom size; serialised as the pair sizeTavolozzaBoxW and sizeTavolozzaBoxH
	 * and restored only when both are present.
	 */
	private Dimension sizeTavolozzaBox = null; // per le misure personalizzate dei box
	private Dimension sizeTavolozzaRiquadroBox = null; // per le misure personalizzate dei box
	private boolean bollettazioneDaFileProdotti=false;
	/**
	 * No explicit default, so 0; toXmlDoc writes it only when positive, so 0 or a negative count
	 * is not stored.
	 */
	private int qta;
	/**
	 * -1 by default; like qta, only positive values are written.
	 */
	private int qtaForConfezioni = -1;
	
	/**
	 * Written only when greater than 0, so a value of 0 is not stored and reads back as -1.
	 */
	private int idProdottoDaFormato=-1;
	
	// TIPI PARTICOLARI
	private boolean modalitaMinicalendario=false;
	/**
	 * Passed to ProdottoForMenu.isFaiDaTeConCliche in isWTSSenzaMontaggio; null until set.
	 */
	private String tipoFaiDate=null;
	/**
	 * Starts as an empty string rather than null, so the equals calls in isWTSSenzaMontaggio and
	 * isCollectionDivisaInSottoOrdiniDaWTS have an object to call on; the setter does not stop a
	 * null.
	 */
	private String tipoProdotto_notnull="";
	/**
	 * numRighe and numColonne are written when at least 0, so 0 survives the round trip while -1
	 * is left out.
	 */
	private int numRighe=-1;
	private int numColonne=-1;
	/**
	 * Serialised under the element name numFogli, and only when positive.
	 */
	private int numFogliPerAutocomposizione_o_Preventivo = -1;
	// ID del colore prodotto (in base al tipo prodotto esistono diverse grafiche con colori di sfondo diversi)
	private int idColoreProdotto = -1;
	// altri parametri
	private Integer idGruppoCalendario;
	/**
	 * richText and pathFileCliche are the only strings toXmlDoc wraps in CDATA, so markup
	 * characters inside them are kept as text.
	 */
	private String richText=null;
	private String pathFileCliche=null;
	// per passepartout
	private Dimension sizeClicheMaxMM=null;
	/**
	 * -1 until set; written only when positive, as is DistanzaTraStampeMM.
	 */
	private int altezzaStampaMM=-1;
	// per passepartout
	private int DistanzaTraStampeMM=-1;
	// ##SIZE_GENERC_MM -> dimensioni margine maschera per PASSEPARTOUT e NOMECARD e sibusuru
	private Dimension sizeGenercMM=null;
	/**
	 * Compared with TIPO_CARTA_LUSTRE_PEARL in usaPrezzoAlternativo; null means no paper type
	 * given.
	 */
	private String tipoCarta=null;
	private int kitcarNumFoto = -1;
	private boolean kitcarConConfezione=false;
	private int kitcarNumBrochure=-1;
	private int kitcarNumKitMaxy=-1;
	private int kitcarNumKitMini=-1;
	/**
	 * -1 means no kit order. toXmlDoc writes all seven kitcar fields only when this differs from
	 * -1, so while it is -1 the other six are not stored even if set.
	 */
	private int kitcarTipoOrdine=-1;
	private int kitcarIdTipoCarta=-1;


	/**
	 * Written on every call to toXmlDoc, as are autoComposizione, UV, conAllestimento,
	 * withConfezione, bollettazioneDaFileProdotti and modalitaMinicalendario.
	 */
	private boolean tassativoPRO = false; // per il calendario
	private boolean autoComposizione = false;
	/**
	 * Written only when true; false is also the default on reading, so both values survive.
	 */
	private boolean autoComposizioneAdattata = false;
	

	// per cartellina grande di carnevale
	private String osName;
	/**
	 * Filled from either of two element names; if both are present, the one under XML_NODE_NAME_2
	 * is read last and replaces the first.
	 */
	private OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande;

	// box Fine Art Paper
	private BoxFineArtChoice boxFineArtChoice;

	// numero fogli composti per il catalogo fine art
	private Integer numFogliEffettivamenteComposti;
	// percentuale di sconto campionario per ordini con fogli interni
	private Integer percentualePerScontoCampionarioConFogliInterni = null;


	/**
	 * Leaves every field at its declared default.
	 */
	public OpzioniStampaOffsetMinimal(){}

	/**
	 * Goes through the setters. setQta cannot reach a BoxFineArtChoice here because none is set
	 * yet.
	 */
	public OpzioniStampaOffsetMinimal(boolean UV, boolean withConfezione, int qta, boolean bollettazioneDaFileProdotti, boolean modalitaMinicalendario){
		this.setUV(UV);
		this.setWithConfezione(withConfezione);
		this.setQta(qta);
		this.setBollettazioneDaFileProdotti(bollettazioneDaFileProdotti);
		this.setModalitaMinicalendario(modalitaMinicalendario);
	}

	/**
	 * Every lookup starts from xmlDoc.getFirstChild(), which must be the options element, and a
	 * null result from the helper is taken as a missing element. Integer.parseInt throws
	 * NumberFormatException on a value that is present but not numeric, and the exception leaves
	 * this constructor.
	 */
	public OpzioniStampaOffsetMinimal(Document xmlDoc){
		String strFlag;
		this.UV = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"UV"));
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"withConfezione");
		// Apart from UV, the booleans are assigned only when their element exists, so a missing
		// element keeps the field's default.
		if(strFlag!=null) this.withConfezione = Boolean.parseBoolean(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"conAllestimento");
		if(strFlag!=null) this.conAllestimento = Boolean.parseBoolean(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"idBox");
		if(strFlag!=null) this.idBox = Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeTavolozzaBoxW");
		// Width and height are read as a pair. If W is present and H is missing, the half-built
		// Dimension is set back to null; an H without a W is never looked at. For example, W=300
		// with no H leaves sizeTavolozzaBox null.
		if(strFlag!=null) {
			sizeTavolozzaBox = new Dimension();
			sizeTavolozzaBox.width = Integer.parseInt(strFlag);
			strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeTavolozzaBoxH");
			if(strFlag!=null) {
				sizeTavolozzaBox.height = Integer.parseInt(strFlag);
			}else{
				// in caso di errore...
				sizeTavolozzaBox = null;
			}
		}
		// riquadro tavolozza
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeTavolozzaRiquadroBoxW");
		// Same pairing rule as sizeTavolozzaBox: without the H element the size stays null.
		if(strFlag!=null) {
			sizeTavolozzaRiquadroBox = new Dimension();
			sizeTavolozzaRiquadroBox.width = Integer.parseInt(strFlag);
			strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeTavolozzaRiquadroBoxH");
			if(strFlag!=null) {
				sizeTavolozzaRiquadroBox.height = Integer.parseInt(strFlag);
			}else{
				// in caso di errore...
				sizeTavolozzaRiquadroBox = null;
			}
		}
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeClicheMaxMMW");
		// Same W/H pairing rule; a lone width leaves sizeClicheMaxMM null.
		if(strFlag!=null) {
			sizeClicheMaxMM = new Dimension();
			sizeClicheMaxMM.width = Integer.parseInt(strFlag);
			strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeClicheMaxMMH");
			if(strFlag!=null) {
				sizeClicheMaxMM.height = Integer.parseInt(strFlag);
			}else{
				// in caso di errore...
				sizeClicheMaxMM = null;
			}
		}
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeGenercMMW");
		// Same W/H pairing rule; a lone width leaves sizeGenercMM null.
		if(strFlag!=null) {
			sizeGenercMM = new Dimension();
			sizeGenercMM.width = Integer.parseInt(strFlag);
			strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"sizeGenercMMH");
			if(strFlag!=null) {
				sizeGenercMM.height = Integer.parseInt(strFlag);
			}else{
				// in caso di errore...
				sizeGenercMM = null;
			}
		}
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"tipoFaiDate");
		if(strFlag!=null) this.tipoFaiDate = strFlag;
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"tipoProdotto");
		// A missing tipoProdotto leaves the empty-string default in place.
		if(strFlag!=null) this.tipoProdotto_notnull = strFlag;
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"richText");
		if(strFlag!=null) this.richText = strFlag;
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"pathFileCliche");
		if(strFlag!=null) this.pathFileCliche = strFlag;
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"altezzaStampaMM");
		if(strFlag!=null) this.altezzaStampaMM =  Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"DistanzaTraStampeMM");
		if(strFlag!=null) this.DistanzaTraStampeMM =  Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"idProdottoDaFormato");
		if(strFlag!=null) this.idProdottoDaFormato = Integer.parseInt(strFlag);
		
		// Assigned without a check; since the default is already null, a missing element changes
		// nothing as long as the helper returns null for it.
		this.coloreBox = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"coloreBox");
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"bollettazioneDaFileProdotti");
		if(strFlag!=null) this.bollettazioneDaFileProdotti = Boolean.parseBoolean(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"modalitaMinicalendario");
		if(strFlag!=null) this.modalitaMinicalendario =  Boolean.parseBoolean(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"qta");
		if(strFlag!=null) this.qta = Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"qtaForConfezioni");
		if(strFlag!=null) this.qtaForConfezioni = Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"numRighe");
		if(strFlag!=null) this.numRighe = Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"numColonne");
		if(strFlag!=null) this.numColonne = Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"numFogli");
		// The element is named numFogli, not after the field.
		if(strFlag!=null) this.numFogliPerAutocomposizione_o_Preventivo = Integer.parseInt(strFlag);
		
		// Same unchecked assignment as coloreBox.
		this.tipoCarta = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"tipoCarta");
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarConConfezione");
		// Boolean.valueOf gives a Boolean that is unboxed into the primitive field; any text other
		// than true, ignoring case, gives false.
		if(strFlag!=null) this.kitcarConConfezione =  Boolean.valueOf(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarIdTipoCarta");
		if(strFlag!=null) this.kitcarIdTipoCarta =  Integer.parseInt(strFlag);

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarNumBrochure");
		if(strFlag!=null) this.kitcarNumBrochure =  Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarNumFoto");
		if(strFlag!=null) this.kitcarNumFoto =  Integer.parseInt(strFlag);

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarNumKitMaxy");
		if(strFlag!=null) this.kitcarNumKitMaxy =  Integer.parseInt(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarNumKitMini");
		if(strFlag!=null) this.kitcarNumKitMini =  Integer.parseInt(strFlag);

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"kitcarTipoOrdine");
		if(strFlag!=null) this.kitcarTipoOrdine =  Integer.parseInt(strFlag);

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"tassativoPRO");
		if(strFlag!=null) this.tassativoPRO =  Boolean.valueOf(strFlag);
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"autoComposizione");
		if(strFlag!=null) this.autoComposizione =  Boolean.valueOf(strFlag);
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"autoComposizioneAdattata");
		if(strFlag!=null) this.autoComposizioneAdattata =  Boolean.valueOf(strFlag);
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"idColoreProdotto");
		if(strFlag!=null) this.idColoreProdotto = Integer.parseInt(strFlag);

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"idGruppoCalendario");
		// Integer.valueOf keeps the boxed type, so null can still mean no calendar group.
		if(strFlag!=null) this.idGruppoCalendario = Integer.valueOf(strFlag);

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"prezzoPreventivo");
		// Double.valueOf is unboxed into the primitive field; a non-numeric value throws
		// NumberFormatException.
		if(strFlag!=null) this.prezzoPreventivo = Double.valueOf(strFlag);
		
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"osName");
		// An empty osName is ignored, leaving the field null rather than empty.
		if(strFlag!=null && ! strFlag.isEmpty()) this.osName = strFlag;

		Node node = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), OpzioniCartellinaCarnevaleGrande.XML_NODE_NAME);
		if(node!=null) {
			this.opzioniCartellinaCarnevaleGrande = new OpzioniCartellinaCarnevaleGrande(node);
		}
		// nome di nodo alternativo per le stesse opzioni
		node = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), OpzioniCartellinaCarnevaleGrande.XML_NODE_NAME_2);
		// The alternative element name is checked after the first, so it wins when both exist.
		if(node!=null) {
			this.opzioniCartellinaCarnevaleGrande = new OpzioniCartellinaCarnevaleGrande(node);
		}

		// This constructor never calls setQta, so the choice built here is not handed the qta read
		// above.
		node = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), BoxFineArtChoice.XML_NOME_NAME);
		if(node!=null) {
			this.boxFineArtChoice = new BoxFineArtChoice(node);
		}

		// Kept as an Integer so that null means no count was given; a present value is parsed as
		// an int and boxed.
		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"numFogliEffettivamenteComposti");
		if(strFlag!=null) {
			this.numFogliEffettivamenteComposti = Integer.parseInt(strFlag);
		}

		strFlag = xmlUtilities.retrieveChildNodeStringValue( xmlDoc.getFirstChild(),"percentualePerScontoCampionarioConFogliInterni");
		if(strFlag!=null) {
			this.percentualePerScontoCampionarioConFogliInterni = Integer.parseInt(strFlag);
		}

	}

	/**
	 * Builds the XML by string concatenation in a fixed order and returns
	 * xmlUtilities.StringToXmlDocument of the result. Values at their unset markers are left out,
	 * so the XML constructor falls back to its defaults. For example, qta 0 and idBox -1 produce
	 * no qta or idBox elements. The type element is written here, but the XML constructor of this
	 * class never reads it.
	 */
	@Override
	public Document toXmlDoc(){
		String strXml = "<options>";
		strXml += "<type>MINIMAL</type>";
		strXml += "<UV>"+UV+"</UV>";
		strXml += "<conAllestimento>"+conAllestimento+"</conAllestimento>";
		strXml += "<withConfezione>"+withConfezione+"</withConfezione>";
		if(this.idBox>=0)strXml += "<idBox>"+ idBox+"</idBox>";
		if(this.coloreBox!=null)strXml += "<coloreBox>"+ coloreBox+"</coloreBox>";
		if(this.tipoFaiDate!=null)strXml += "<tipoFaiDate>"+ tipoFaiDate+"</tipoFaiDate>";
		// The field is normally never null, so this element is written even when the value is
		// still the empty string.
		if(this.tipoProdotto_notnull!=null)strXml += "<tipoProdotto>"+ tipoProdotto_notnull+"</tipoProdotto>";

		if(this.richText!=null) strXml += "<richText><![CDATA["+this.richText+"]]></richText>";
		if(this.pathFileCliche!=null) strXml += "<pathFileCliche><![CDATA["+this.pathFileCliche+"]]></pathFileCliche>";
		if(this.altezzaStampaMM>0) strXml += "<altezzaStampaMM>"+this.altezzaStampaMM+"</altezzaStampaMM>";
		if(this.DistanzaTraStampeMM>0) strXml += "<DistanzaTraStampeMM>"+this.DistanzaTraStampeMM+"</DistanzaTraStampeMM>";

		if(this.idProdottoDaFormato>0) strXml += "<idProdottoDaFormato>"+ idProdottoDaFormato+"</idProdottoDaFormato>";

		if(this.sizeTavolozzaBox!=null) {
			strXml += "<sizeTavolozzaBoxW>"+ this.sizeTavolozzaBox.width+"</sizeTavolozzaBoxW>";
			strXml += "<sizeTavolozzaBoxH>"+ this.sizeTavolozzaBox.height+"</sizeTavolozzaBoxH>";
		}
		if(this.sizeTavolozzaRiquadroBox!=null) {
			strXml += "<sizeTavolozzaRiquadroBoxW>"+ this.sizeTavolozzaRiquadroBox.width+"</sizeTavolozzaRiquadroBoxW>";
			strXml += "<sizeTavolozzaRiquadroBoxH>"+ this.sizeTavolozzaRiquadroBox.height+"</sizeTavolozzaRiquadroBoxH>";
		}
		if(this.sizeClicheMaxMM!=null) {
			strXml += "<sizeClicheMaxMMW>"+ this.sizeClicheMaxMM.width+"</sizeClicheMaxMMW>";
			strXml += "<sizeClicheMaxMMH>"+ this.sizeClicheMaxMM.height+"</sizeClicheMaxMMH>";
		}
		if(this.sizeGenercMM!=null) {
			strXml += "<sizeGenercMMW>"+ this.sizeGenercMM.width+"</sizeGenercMMW>";
			strXml += "<sizeGenercMMH>"+ this.sizeGenercMM.height+"</sizeGenercMMH>";
		}

		strXml += "<bollettazioneDaFileProdotti>"+bollettazioneDaFileProdotti+"</bollettazioneDaFileProdotti>";
		strXml += "<modalitaMinicalendario>"+modalitaMinicalendario+"</modalitaMinicalendario>";
		if(this.qta>0) strXml += "<qta>"+qta+"</qta>";
		if(this.qtaForConfezioni>0) strXml += "<qtaForConfezioni>"+qtaForConfezioni+"</qtaForConfezioni>";
		if(this.getNumRighe()>=0) strXml += "<numRighe>"+this.getNumRighe()+"</numRighe>";
		if(this.getNumColonne()>=0) strXml += "<numColonne>"+this.getNumColonne()+"</numColonne>";
		// Uses the numFogli name that the constructor reads back.
		if(this.getNumFogliPerAutocomposizione_o_Preventivo() > 0) strXml += "<numFogli>"+this.getNumFogliPerAutocomposizione_o_Preventivo()+"</numFogli>";
		if(this.getIdColoreProdotto()>=0) strXml += "<idColoreProdotto>"+this.getIdColoreProdotto()+"</idColoreProdotto>";
		if(this.idGruppoCalendario!=null) strXml += "<idGruppoCalendario>"+ this.idGruppoCalendario+"</idGruppoCalendario>";
		// Nested option objects append their own XML fragments inside the options element.
		if(this.opzioniCartellinaCarnevaleGrande!=null)strXml += this.opzioniCartellinaCarnevaleGrande.toXmlString();
		if(this.boxFineArtChoice!=null)strXml += this.boxFineArtChoice.toXml();
		
		if(this.numFogliEffettivamenteComposti!=null)
			strXml += "<numFogliEffettivamenteComposti>"+
					  this.numFogliEffettivamenteComposti+
					  "</numFogliEffettivamenteComposti>";
		
		if(this.percentualePerScontoCampionarioConFogliInterni!=null)
			strXml += "<percentualePerScontoCampionarioConFogliInterni>"+
					  this.percentualePerScontoCampionarioConFogliInterni+
					  "</percentualePerScontoCampionarioConFogliInterni>";

		// The helper returns the extended string, so its result must be reassigned to strXml;
		// osName is passed even when it is null.
		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "osName", osName);
		
		if(this.tipoCarta!=null) strXml += "<tipoCarta>" + this.tipoCarta + "</tipoCarta>";

		strXml += "<tassativoPRO>" + this.tassativoPRO + "</tassativoPRO>";

		strXml += "<autoComposizione>" + this.autoComposizione + "</autoComposizione>";
		if(this.autoComposizioneAdattata) strXml += "<autoComposizioneAdattata>" + this.autoComposizioneAdattata + "</autoComposizioneAdattata>";
		
		// The whole kitcar group depends on kitcarTipoOrdine alone; for example, kitcarNumFoto 12
		// with kitcarTipoOrdine -1 is not written.
		if(this.kitcarTipoOrdine!=-1) {
			strXml += "<kitcarTipoOrdine>"+kitcarTipoOrdine+"</kitcarTipoOrdine>";
			strXml += "<kitcarConConfezione>"+kitcarConConfezione+"</kitcarConConfezione>";
			strXml += "<kitcarIdTipoCarta>"+kitcarIdTipoCarta+"</kitcarIdTipoCarta>";
			strXml += "<kitcarNumBrochure>"+kitcarNumBrochure+"</kitcarNumBrochure>";
			strXml += "<kitcarNumFoto>" + this.kitcarNumFoto + "</kitcarNumFoto>";

			strXml += "<kitcarNumKitMaxy>"+kitcarNumKitMaxy+"</kitcarNumKitMaxy>";
			strXml += "<kitcarNumKitMini>"+kitcarNumKitMini+"</kitcarNumKitMini>";
		}
		
		if(this.prezzoPreventivo>0.0) strXml += "<prezzoPreventivo>"+this.prezzoPreventivo+"</prezzoPreventivo>";

		strXml += "</options>";
		// The string must be well-formed for the parse to succeed; only richText and
		// pathFileCliche are wrapped in CDATA.
		return xmlUtilities.StringToXmlDocument(strXml);
	}

	/**
	 * True only when big carnival card options exist and their photographer logo path is neither
	 * null nor empty.
	 */
	public boolean isLogoDaInviareSeparatamente(){
		boolean result = false;
		if(opzioniCartellinaCarnevaleGrande!=null){
			String pathLogo = opzioniCartellinaCarnevaleGrande.getPathLogoFotografo();
			if(pathLogo!=null && ! pathLogo.isEmpty()){
				result = true;
			}
		}
		return result;
	}

	/**
	 * Null and values of 0 or below both count as no discount, while 15 gives true. The null check
	 * must come first because the comparison unboxes the Integer.
	 */
	public boolean isWithScontoCampionarioPerFogliInterni(){
		if(percentualePerScontoCampionarioConFogliInterni!=null &&
				percentualePerScontoCampionarioConFogliInterni>0){

			return true;

		}else{
			return false;
		}
	}

	public boolean isUV() {
		return UV;
	}

	public void setUV(boolean uV) {
		UV = uV;
	}

	public boolean isWithConfezione() {
		return withConfezione;
	}

	public void setWithConfezione(boolean withConfezione) {
		this.withConfezione = withConfezione;
	}

	public int getQta() {
		return qta;
	}

	/**
	 * Keeps the fine-art box choice, when one is set, in step with the order quantity. A choice
	 * set later through setBoxFineArtChoice is not updated until setQta runs again.
	 */
	public void setQta(int qta) {
		this.qta = qta;
		if(this.boxFineArtChoice!=null) this.boxFineArtChoice.setQta(qta);
	}

	public boolean isBollettazioneDaFileProdotti() {
		return bollettazioneDaFileProdotti;
	}

	public void setBollettazioneDaFileProdotti(boolean bollettazioneDaFileProdotti) {
		this.bollettazioneDaFileProdotti = bollettazioneDaFileProdotti;
	}

	public boolean isModalitaMinicalendario() {
		return modalitaMinicalendario;
	}

	public void setModalitaMinicalendario(boolean modalitaMinicalendario) {
		this.modalitaMinicalendario = modalitaMinicalendario;
	}


	public String getColoreBox() {
		return coloreBox;
	}

	public void setColoreBox(String coloreBox) {
		this.coloreBox = coloreBox;
	}

	/**
	 * @return the idBox
	 */
	public int getIdBox() {
		return idBox;
	}

	/**
	 * @param idBox the idBox to set
	 */
	public void setIdBox(int idBox) {
		this.idBox = idBox;
	}
	
	/**
	 * Needs both a package and a personalised box id; idBox 3 with withConfezione false still
	 * gives false, as does the default idBox -1.
	 */
	public boolean isBoxPersonalizzato() {
		boolean result = false;
		if(this.isWithConfezione() && (this.getIdBox() == ID_BOX_PERSONALIZZATO_IN_FILE_PRODOTTI || this.getIdBox() == ID_BOX_CON_RIQUADRO_PERSONALIZZATO_IN_FILE_PRODOTTI || this.getIdBox() == ID_BOX_SHOPPER_TRASPARENTE_IN_FILE_PRODOTTI) ) {
			result = true;
		}
		return result;
	}
	
	public Dimension getSizeTavolozzaBox() {
		return sizeTavolozzaBox;
	}

	public void setSizeTavolozzaBox(Dimension sizeTavolozzaBox) {
		this.sizeTavolozzaBox = sizeTavolozzaBox;
	}

	public String getTipoFaiDate() {
		return tipoFaiDate;
	}

	public void setTipoFaiDate(String tipoFaiDate) {
		this.tipoFaiDate = tipoFaiDate;
	}
	
	public int getNumRighe() {
		return numRighe;
	}
	
	public void setNumRighe(int numRighe) {
		this.numRighe = numRighe;
	}
	
	public int getNumColonne() {
		return numColonne;
	}

	public void setNumColonne(int numColonne) {
		this.numColonne = numColonne;
	}

	public boolean isConAllestimento() {
		return conAllestimento;
	}

	public void setConAllestimento(boolean conAllestimento) {
		this.conAllestimento = conAllestimento;
	}
	
	public int getIdProdottoDaFormato() {
		return idProdottoDaFormato;
	}

	public void setIdProdottoDaFormato(int idProdottoDaFormato) {
		this.idProdottoDaFormato = idProdottoDaFormato;
	}

	public Dimension getSizeTavolozzaRiquadroBox() {
		return sizeTavolozzaRiquadroBox;
	}

	public void setSizeTavolozzaRiquadroBox(Dimension sizeTavolozzaRiquadroBox) {
		this.sizeTavolozzaRiquadroBox = sizeTavolozzaRiquadroBox;
	}
	
	public String getRichText() {
		return richText;
	}

	public void setRichText(String richText) {
		this.richText = richText;
	}

	// senza montaggio solo per i fai-da-te con cliche e per i prodotti elencati
	public boolean isWTSSenzaMontaggio() {
		// Returns true when tipoFaiDate passes ProdottoForMenu.isFaiDaTeConCliche, or when
		// tipoProdotto_notnull equals one of the eight listed product names; otherwise false. For
		// example, tipoProdotto "happyFrameAuto" makes one condition false, so the early return is
		// skipped and true is returned.
		boolean result = false;
		if(!ProdottoForMenu.isFaiDaTeConCliche(tipoFaiDate) 
				&& !tipoProdotto_notnull.equals("slimbookCarnevaleAuto")
				&& !tipoProdotto_notnull.equals("spiraleCarnevaleAuto")
				&& !tipoProdotto_notnull.equals("happyFrameAuto")
				&& !tipoProdotto_notnull.equals("multiFoglioMiniAuto")
				&& !tipoProdotto_notnull.equals("cartellinaCarnevalepassepartout")
				&& !tipoProdotto_notnull.equals("cartellinaCarnevaleFotoGraphicSquare")
				&& !tipoProdotto_notnull.equals("cartellinaPersonalizzataCarnevaleAuto")
				&& !tipoProdotto_notnull.equals("cartellinaCarnevaleGrande")
			) {
			return result;
		}
		return true;
	}

	/**
	 * True only for happyFrameAuto and multiFoglioMiniAuto, both of which also make
	 * isWTSSenzaMontaggio return true.
	 */
	public boolean isCollectionDivisaInSottoOrdiniDaWTS() {
		boolean result = false;
		if(tipoProdotto_notnull.equals("happyFrameAuto")
				|| tipoProdotto_notnull.equals("multiFoglioMiniAuto")) result = true;
		return result;
	}
	

	/**
	 * @return the pathFileCliche
	 */
	public String getPathFileCliche() {
		return pathFileCliche;
	}

	/**
	 * @param pathFileCliche the pathFileCliche to set
	 */
	public void setPathFileCliche(String pathFileCliche) {
		this.pathFileCliche = pathFileCliche;
	}

	public int getAltezzaStampaMM() {
		return altezzaStampaMM;
	}

	public void setAltezzaStampaMM(int altezzaStampaMM) {
		this.altezzaStampaMM = altezzaStampaMM;
	}

	public int getDistanzaTraStampeMM() {
		return DistanzaTraStampeMM;
	}

	public void setDistanzaTraStampeMM(int distanzaTraStampeMM) {
		DistanzaTraStampeMM = distanzaTraStampeMM;
	}

	public Dimension getSizeGenercMM() {
		return sizeGenercMM;
	}

	public void setSizeGenercMM(Dimension sizeGenercMM) {
		this.sizeGenercMM = sizeGenercMM;
	}

	public Dimension getSizeClicheMaxMM() {
		return sizeClicheMaxMM;
	}

	public void setSizeClicheMaxMM(Dimension sizeClicheMaxMM) {
		this.sizeClicheMaxMM = sizeClicheMaxMM;
	}
	
	public String getTipoCarta() {
		return tipoCarta;
	}

	public void setTipoCarta(String tipoCarta) {
		this.tipoCarta = tipoCarta;
	}
	
	public String getTipoProdotto_notnull() {
		return tipoProdotto_notnull;
	}

	public void setTipoProdotto_notnull(String tipoProdotto_notnull) {
		this.tipoProdotto_notnull = tipoProdotto_notnull;
	}
	
	public boolean isKitcarConConfezione() {
		return kitcarConConfezione;
	}

	public void setKitcarConConfezione(boolean kitcarConConfezione) {
		this.kitcarConConfezione = kitcarConConfezione;
	}

	public int getKitcarNumBrochure() {
		return kitcarNumBrochure;
	}

	public void setKitcarNumBrochure(int kitcarNumBrochure) {
		this.kitcarNumBrochure = kitcarNumBrochure;
	}

	public int getKitcarNumKitMaxy() {
		return kitcarNumKitMaxy;
	}

	public void setKitcarNumKitMaxy(int kitcarNumKitMaxy) {
		this.kitcarNumKitMaxy = kitcarNumKitMaxy;
	}

	public int getKitcarNumKitMini() {
		return kitcarNumKitMini;
	}

	public void setKitcarNumKitMini(int kitcarNumKitMini) {
		this.kitcarNumKitMini = kitcarNumKitMini;
	}

	public int getKitcarTipoOrdine() {
		return kitcarTipoOrdine;
	}

	public void setKitcarTipoOrdine(int kitcarTipoOrdine) {
		this.kitcarTipoOrdine = kitcarTipoOrdine;
	}

	public int getKitcarIdTipoCarta() {
		return kitcarIdTipoCarta;
	}

	public void setKitcarIdTipoCarta(int kitcarIdTipoCarta) {
		this.kitcarIdTipoCarta = kitcarIdTipoCarta;
	}
	
	public int getKitcarNumFoto() {
		return kitcarNumFoto;
	}

	public void setKitcarNumFoto(int kitcarNumFoto) {
		this.kitcarNumFoto = kitcarNumFoto;
	}

	public boolean isTassativoPRO() {
		return tassativoPRO;
	}

	public void setTassativoPRO(boolean tassativoPRO) {
		this.tassativoPRO = tassativoPRO;
	}
	
	/**
	 * The null check comes before equals, so a missing paper type gives false instead of throwing.
	 */
	public boolean usaPrezzoAlternativo() {
		boolean result = false;
		if(getTipoCarta()!=null && getTipoCarta().equals(TIPO_CARTA_LUSTRE_PEARL)) result = true;
		return result;
	}

	public int getNumFogliPerAutocomposizione_o_Preventivo() {
		return numFogliPerAutocomposizione_o_Preventivo;
	}

	public void setNumFogliPerAutocomposizione_o_Preventivo(int numFogliPerAutocomposizione_o_Preventivo) {
		this.numFogliPerAutocomposizione_o_Preventivo = numFogliPerAutocomposizione_o_Preventivo;
	}

	public boolean isAutoComposizione() {
		return autoComposizione;
	}

	public void setAutoComposizione(boolean autoComposizione) {
		this.autoComposizione = autoComposizione;
	}

	public int getIdColoreProdotto() {
		return idColoreProdotto;
	}

	public void setIdColoreProdotto(int idColoreProdotto) {
		this.idColoreProdotto = idColoreProdotto;
	}

	public Integer getIdGruppoCalendario() {
		return idGruppoCalendario;
	}

	public void setIdGruppoCalendario(Integer idGruppoCalendario) {
		this.idGruppoCalendario = idGruppoCalendario;
	}

	public double getPrezzoPreventivo() {
		return prezzoPreventivo;
	}

	public void setPrezzoPreventivo(double prezzoPreventivo) {
		this.prezzoPreventivo = prezzoPreventivo;
	}

	public int getQtaForConfezioni() {
		return qtaForConfezioni;
	}

	public void setQtaForConfezioni(int qtaForConfezioni) {
		this.qtaForConfezioni = qtaForConfezioni;
	}

	public OpzioniCartellinaCarnevaleGrande getOpzioniCartellinaCarnevaleGrande() {
		return opzioniCartellinaCarnevaleGrande;
	}

	public void setOpzioniCartellinaCarnevaleGrande(OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande) {
		this.opzioniCartellinaCarnevaleGrande = opzioniCartellinaCarnevaleGrande;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public BoxFineArtChoice getBoxFineArtChoice() {
		return boxFineArtChoice;
	}

	public void setBoxFineArtChoice(BoxFineArtChoice boxFineArtChoice) {
		// Storing a choice does not copy qta into it; call setQta afterwards if the two must
		// match.
		this.boxFineArtChoice = boxFineArtChoice;
	}

	public boolean isAutoComposizioneAdattata() {
		return autoComposizioneAdattata;
	}

	public void setAutoComposizioneAdattata(boolean autoComposizioneAdattata) {
		this.autoComposizioneAdattata = autoComposizioneAdattata;
	}

	public Integer getNumFogliEffettivamenteComposti() {
		return numFogliEffettivamenteComposti;
	}

	public void setNumFogliEffettivamenteComposti(Integer numFogliEffettivamenteComposti) {
		this.numFogliEffettivamenteComposti = numFogliEffettivamenteComposti;
	}

	public Integer getPercentualePerScontoCampionarioConFogliInterni() {
		return percentualePerScontoCampionarioConFogliInterni;
	}

	public void setPercentualePerScontoCampionarioConFogliInterni(
			Integer percentualePerScontoCampionarioConFogliInterni) {
		this.percentualePerScontoCampionarioConFogliInterni = percentualePerScontoCampionarioConFogliInterni;
	}
}
