package valsavo.geniusweb;

import java.awt.Color;
import java.util.ArrayList;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Options of a Genius order, read from one XML document. Most fields are optional: an absent
 * element leaves null for object fields, false for flags and the declared initial value otherwise.
 */
public class OpzioniGenius { 
    private Double versionWeb;

    // ATTENZIONE: IL CAMPO IDPRODOTTO SERVE PER PASSARE DALLE LISTE TRANNE CHE NEI CASI IN CUI LO STESSO PRODOTTO GENERA VARIANTI
    // IN QUESTO CASO E' NECESSARIO VALORIZZARE IL CAMPO idFormatoProdottoPro E VALORIZZANDOLO CON L'ID DI UN PRODOTTOPRO O PRODOTTO
    // CHE CORRISPONDA AL FORMATO DELLA VARIANTE SCELTA (il prodotto visto dal genius gestisce solo il fatto che esistano delle varianti
    // sottintendendo che i prezzi saranno ritrovati nel prodotto pro o prodotto corrispondente all'id)
    private Integer idProdotto;
    private Integer idFormatoProdottoPro;
    //questo campo può avere un valore nel caso in cui, dopo una scelta del tipo di prodotto (in genera pro)
    //viene creata una lista con tutti i formati possibili ES: Epoque cioè Pro16A, Pro16B, Pro16C
    private Integer idGruppoProdottoForMenu;

    private FormatoBookGenius formatoBookGenius;
    private TipoCartaGenius tipoCartaFotografica;
    private boolean autocomposizione;
    private boolean autocomposizioneAdattata;
    private int numFogli;
    private OrdineBookFotografico ordineBookFotografico;
    private OrdineMiniBookFotografico ordineMiniBookFotografico;
    private OrdineMiniBookOffset ordineMiniBookOffset;
    private String typeOrder;
    private CopertinaBookFotografico copertinaForBook;
    private Risguardo risguardo;
    private String tipoMaterialeDorso; //è elencato anche nel copertinaBookFotografico, si tiene separato
    private String coloreDorso; //è elencato anche nel copertinaBookFotografico o nel Book Offset, si tiene separato
    private String tipoValigia;
    private boolean withRilegatura;
    //uvPerTutti usato in quanto il tipo "UV" può essere aggiunto agli altri trattamenti delle foto
    private boolean uvPerTutti = false;
    private boolean withMinibookFotografici = false;
    // se true, vuol dire che vengono preparati sempre i file per fare +1, +2, etc minibook fotografici
    // per lo stesso book fotografico
    private boolean tassativo48Ore = false;
    private boolean tassativo24Ore = false;
    private boolean senzaCorrezione = false;
    private boolean campionario = false;
    private boolean withEpoqueForDoubleDaSolo = false;
    private boolean withRivisteOffsetScelteDaOpzione = false;
    private boolean withMiniEpoque = false;
    private boolean richiestaMasterizzazione = false;
    private double prezzoPreventivo = 0d;
    private double totaleCostiProdottiAccoppiati = 0d;
    private String pathMp3ForMagiciBook;
    /**
     * null means the XML carried no quantity for the mini card. The same holds for the other
     * nullable quantities and indexes below.
     */
    private Integer qtaForMiniCard = null;
    private Integer indexFirstPageForMiniCard = null; //N.B. index a partire da 0
    private Integer qtaForCalendario = null;
    private Integer indexFirstPageForCalendario = null; //N.B. index a partire da 0
    private Integer qtaForAgenda = null;
    private Integer indexFirstPageForAgenda = null; //N.B. index a partire da 0
    private Integer qtaForConfezioni = null;
    private Integer indexPageForPannello = null; //N.B. index a partire da 0
    private Integer indexPageForCopertinaDoubleAllaFine = null; //N.B. index a partire da 0
    private Integer indexFirstPageForProdottiFigli = null; //N.B. index a partire da 0
    private ArrayList<Integer> listaIdProdottiFigli = null;
    private Integer qtaForMiniEpoque = null;
    private Integer percentualePerScontoCampionarioConFogliInterni = null;
    private Integer qtaForDoubleBookAccoppiato = null;
    private boolean correzioneListaPagineOrdineDaMontagenius = false;
    private boolean invioDaMacDaTenereSottoControllo = false;
    private String intestazioneLavoroOffset = null;  //deve poter essere editato dal fotografo
    private String intestazioneCopertinaSpecial = null;
    private BoxFineArtChoice boxFineArtChoice;
    private MiniScatolaFineArt miniScatolaFineArt;
    private PlexiglassAndTessutoProperties plexiglassAndTessutoProperties; //ha la struttura che va bene sia per plexiglass che per tessuto
    private String inizialeSposa = null; //deve poter essere editato dal fotografo
    private String inizialeSposo = null; //deve poter essere editato dal fotografo
    private Integer idTipoCopertinaPrestige = null;
    private String nomeModelloPerValigiaDeluxe = null;  //crea un codice univoco con il quale cercare la dimensione della valigia
    /**
     * Starts at 1 and stays there unless the XML gives numTavolozzeForValigia.
     */
    private Integer numTavolozzeForValigia = 1;  //quante tavolozze calcolare per la valigia DeluxeX
    private Integer numTavolozzeForPackaging = null;  //quante tavolozze calcolare per il packaging
    private Integer idColoreValigiaSmartBook;
    private String pathLogoPerValigiaSmartBook;
    private String nomeModelloPerValigiaSmartBook = null;  //crea un codice univoco con il quale cercare la dimensione della valigia
    private String nomeMotivoPerJBook = null;  //crea un codice univoco con il quale cercare il motivo per il disegno della finestra, va in combinazione con formatoBook
    private String nomeMotivoPerQuBook = null;  //crea un codice univoco con il quale cercare il motivo per il disegno della finestra e del plexiglass
    private String nomeLayoutPerScatolaQuBook = null;  //crea un codice univoco con il quale cercare il layout del contenuto per il disegno della finestra e del plexiglass
    private String nomeModelloPerCopertinaQuBook = null;
    private String nomeFesteggiato = null;  //deve poter essere editato dal fotografo
    private String nomeModelloPerCollarinoDreamLight = null;  //crea un codice univoco con il quale cercare il tessuto usato come collarino
    //questa può essere usata anche per determinare il colore del dorso (visto che i collarini diventano fisicamente un tutt'uno col dorso)
    private String nomeModelloPerCopertinaDreamLight = null;  //crea un codice univoco con il quale cercare il tessuto usato come copertina
    private Integer idColoreShopperPerDream;
    private String nomeSposiPerDream = null;  //deve poter essere editato dal fotografo
    private Integer idColoreNastrinoPerDream;  //per il Dream ha sempre uno spessore di 3 mml ma il colore deve cambiare in dipendenza del colore dorso
    private String tipoNastrinoPerDream = null;
    private Integer idColoreDorsoRetroForDreamLight = null;
    private Integer idColoretestoForNomeSposiForDreamLightColor = null; //deve poter essere editato dal fotografo
    private Integer idColoreSfondoForDreamLightColorOrDream = null; //questo e' per il nostro linen, per le aziende poi può avere un valore personalizzato
    private Color coloreSfondoDreamLightColorOrDreamPersonalizzato = null;
    private Integer idColoreFoulard;
    private boolean withBorsaProdottoPro;
    private boolean withUsb;
    private boolean withOpzioneDoubleScelta;
    private String tipoRilegaturaProdottoPro; //contiene la rilegatura prescelta se ci sono più tipi possibili di rilegatura
    private String inizialeBottone; //è il nome o il testo che può essere personalizzato  nei puntini di sospensione
    // che si trova sopra l'immagine poco prima di andare sul carrello
    private boolean withPiedistallo;
    private boolean withCollarinoFlok;
    private boolean withBasetta;
    private boolean withEtichetta;
    private boolean withCollarinoGio;
    private boolean withMiniCalendario;
    private boolean prodottoTipoNataleNelSacco;  //grande sacco bianco
    private boolean withShopperAndCollarino;
    private String tipoCopertina;
    private boolean withPannello;
    private boolean withBrochure;
    private boolean withColorello;
    /**
     * Tri-state: null means the XML had no withEpoqueForDoubleAccoppiato element, which is
     * distinct from an explicit false.
     */
    private Boolean withEpoqueForDoubleAccoppiato = null;

    private boolean disableAnteprimaCarrelloOrderPhoto = false;

    private KeyStringValueString testiIncisioneCopertina;
    private KeyStringValueString testiPersonalizzazioneFotografo;
    private FourStrings testiQuestionarioJBook;

    private boolean withCopertinaTaglioVivo;

    /**
     * Reads every option from the XML in one pass. Any numeric element that is present but not a
     * valid number throws NumberFormatException, and no object is created.
     */
    public OpzioniGenius(Document xmlDoc)
    {
        // Every lookup reads children of xmlDoc.getFirstChild(), so the options element must be
        // the document's first child node. A leading comment or processing instruction would be
        // searched instead.
        String strTypeOrder = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "typeOrder");
        if(strTypeOrder!=null && !strTypeOrder.equals(""))
            typeOrder = strTypeOrder;
        else{
            // A missing or empty typeOrder becomes "libero", so typeOrder is never null
            // afterwards. The typeOrder.equals call further down relies on this.
            typeOrder = "libero";
        }
        // These four values are read up front because the fallback below needs the name, the id
        // and the size.
        String stridFormatoGenius = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idFormatoGenius");
        String nomeFormatoGenius = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeFormatoGenius");
        String strWidth = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "w");
        String strHeight = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "h");
        if(stridFormatoGenius != null)
            formatoBookGenius = OpzioniGeniusStatic.getFormatoBookGeniusById(Integer.parseInt(stridFormatoGenius));
        // A format is built from the raw XML fields only when no id was given or
        // OpzioniGeniusStatic does not know the id. The trailing nulls and booleans are the same
        // for every such fallback.
        if(formatoBookGenius==null)
        {
            double w=0,h=0;
            // Width and height are used only as a pair; if either is missing, both stay 0.
            // Example: w="20.5" and h="30" give a 20.5 by 30 fallback format.
            if(strWidth!=null && strHeight!=null)
            {
                w = Double.valueOf(strWidth);
                h = Double.valueOf(strHeight);
            }
            // The id string is parsed again here, so idFormatoGenius must be present even when the
            // lookup finds nothing. If it is absent, this throws NumberFormatException and the
            // whole constructor fails.
            formatoBookGenius = new FormatoBookGenius(nomeFormatoGenius,
                    Integer.parseInt(stridFormatoGenius),w,h, null,null,null,null,null,null,null, true, true, false, false, false, false, false, false);
        }
        String stridTipoCartaFotografica = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idTipoCartaFotografica");
        if(stridTipoCartaFotografica != null)
            tipoCartaFotografica = OpzioniGeniusStatic.getTipoCartaGeniusPerId(Integer.parseInt(stridTipoCartaFotografica),1);
        intestazioneLavoroOffset = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "intestazioneLavoroOffset");
        intestazioneCopertinaSpecial = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "intestazioneCopertinaSpecial");
        inizialeSposa = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "inizialeSposa");
        inizialeSposo = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "inizialeSposo");
        colorePerProdotto = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "colorePerProdotto");
        // riga_uno and riga_due become the two strings of a KeyStringValueString. With no node,
        // the field stays null.
        Node testiIncisioneCopertinaNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "testiIncisioneCopertina");
        if(testiIncisioneCopertinaNode!=null)
        {
            String riga1 = xmlUtilities.retrieveChildNodeStringValue(testiIncisioneCopertinaNode, "riga_uno");
            String riga2 = xmlUtilities.retrieveChildNodeStringValue(testiIncisioneCopertinaNode, "riga_due");
            this.testiIncisioneCopertina = new KeyStringValueString(riga1, riga2);
        }
        Node testiPersonalizzazioneFotografoNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "testiPersonalizzazioneFotografo");
        if(testiPersonalizzazioneFotografoNode!=null)
        {
            String riga1 = xmlUtilities.retrieveChildNodeStringValue(testiPersonalizzazioneFotografoNode, "riga_uno");
            String riga2 = xmlUtilities.retrieveChildNodeStringValue(testiPersonalizzazioneFotografoNode, "riga_due");
            this.testiPersonalizzazioneFotografo = new KeyStringValueString(riga1, riga2);
        }
        Node testiQuestionarioJBookNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "testiQuestionarioJBook");
        // All four rows are read whenever the node exists, and a null row is passed through to
        // FourStrings as it is.
        if(testiQuestionarioJBookNode!=null)
        {
            String riga1 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_uno");
            String riga2 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_due");
            String riga3 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_tre");
            String riga4 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_quattro");
            this.testiQuestionarioJBook = new FourStrings(riga1, riga2, riga3, riga4);
        }

        // Each nested object below is built from its own node only when that node is present;
        // otherwise the field stays null.
        Node boxFineArtChoiceNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), BoxFineArtChoice.XML_NOME_NAME);
        if(boxFineArtChoiceNode!=null) {
            boxFineArtChoice = new BoxFineArtChoice(boxFineArtChoiceNode);
        }
        Node miniScatolaFineArtNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "miniScatolaFineArt");
        if(miniScatolaFineArtNode!=null) {
            miniScatolaFineArt = new MiniScatolaFineArt(miniScatolaFineArtNode);
        }

        Node plexiglassPropertiesNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), PlexiglassAndTessutoProperties.XML_NOME_NAME);
        if(plexiglassPropertiesNode!=null) {
            plexiglassAndTessutoProperties = new PlexiglassAndTessutoProperties(plexiglassPropertiesNode);
        }

        Node ordineForOffsetDinamicoNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), OrdineForOffsetDinamico.XML_NOME_NAME);
        if(ordineForOffsetDinamicoNode!=null) {
            ordineForOffsetDinamico = new OrdineForOffsetDinamico(ordineForOffsetDinamicoNode);
        }
        Node packagingChoiceNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), PackagingChoice.XML_NODE_NAME);
        if(packagingChoiceNode!=null) {
            packagingChoice = new PackagingChoice(packagingChoiceNode);
        }
        String strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idContenitoreProdottoComponibile");
        // This is set only when the element exists, so an absent element leaves the field's
        // initial value.
        if(strFlag!=null)
        {
            idContenitoreProdottoComponibile = Integer.parseInt(strFlag);
        }
        Node opzioniBorsaNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "OpzioniBorsaProdottoComponibile");
        if(opzioniBorsaNode!=null) {
            opzioniBorsaPerProdottoComponibile= new OpzioniBorsaPerProdottoComponibile(opzioniBorsaNode);
        }
        // The element is idModelloCopertinaPrestige, but the value goes into
        // idTipoCopertinaPrestige.
        strFlag =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idModelloCopertinaPrestige");
        if(strFlag!=null)
            idTipoCopertinaPrestige = Integer.parseInt(strFlag);
        nomeModelloPerValigiaDeluxe = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeModelloPerValigiaDeluxe");
        // When absent, numTavolozzeForValigia keeps its initial value of 1, whereas
        // numTavolozzeForPackaging below stays null.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numTavolozzeForValigia");
        if(strFlag!=null)
            numTavolozzeForValigia = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numTavolozzeForPackaging");
        if(strFlag!=null)
            numTavolozzeForPackaging = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreValigiaSmartBook");
        if(strFlag!=null)
            idColoreValigiaSmartBook = Integer.parseInt(strFlag);
        pathLogoPerValigiaSmartBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "pathLogoPerValigiaSmartBook");
        nomeModelloPerValigiaSmartBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeModelloPerValigiaSmartBook");
        nomeMotivoPerJBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeMotivoPerJBook");
        nomeMotivoPerQuBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeMotivoPerQuBook");
        nomeFesteggiato = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeFesteggiato");
        nomeLayoutPerScatolaQuBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeLayoutPerScatolaQuBook");
        nomeModelloPerCopertinaQuBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeModelloPerCopertinaQuBook");

        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreFoulard");
        if(strFlag!=null)
            idColoreFoulard = Integer.parseInt(strFlag);

        nomeModelloPerCollarinoDreamLight = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeModelloPerCollarinoDreamLight");
        nomeModelloPerCopertinaDreamLight = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeModelloPerCopertinaDreamLight");
        nomeSposiPerDream = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeSposiPerDream");
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreShopperPerDream");
        if(strFlag!=null)
            idColoreShopperPerDream = Integer.parseInt(strFlag);

        tipoNastrinoPerDream = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoNastrinoPerDream");
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreNastrinoPerDream");
        if(strFlag!=null)
            idColoreNastrinoPerDream = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreDorsoRetroForDreamLight");
        if(strFlag!=null)
            idColoreDorsoRetroForDreamLight = Integer.parseInt(strFlag);
        // The element name lacks "OrDream" but fills idColoreSfondoForDreamLightColorOrDream.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreSfondoForDreamLightColor");
        if(strFlag!=null)
            idColoreSfondoForDreamLightColorOrDream = Integer.parseInt(strFlag);
        // The element coloreSfondoDreamLightColorPersonalizzato fills the field whose name ends in
        // OrDreamPersonalizzato.
        Node colorePersonalizzatoSfondoDreamLightColorNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "coloreSfondoDreamLightColorPersonalizzato");
        if(colorePersonalizzatoSfondoDreamLightColorNode!=null)
        {
            String r = xmlUtilities.retrieveChildNodeStringValue(colorePersonalizzatoSfondoDreamLightColorNode, "r");
            String g = xmlUtilities.retrieveChildNodeStringValue(colorePersonalizzatoSfondoDreamLightColorNode, "g");
            String b = xmlUtilities.retrieveChildNodeStringValue(colorePersonalizzatoSfondoDreamLightColorNode, "b");
            // Once the node exists, all three components r, g and b are required. A missing one
            // throws NumberFormatException, and a value outside 0 to 255 makes the Color
            // constructor throw IllegalArgumentException. Example: r=255, g=240, b=200 is
            // accepted.
            this.coloreSfondoDreamLightColorOrDreamPersonalizzato = new Color(Integer.parseInt(r),Integer.parseInt(g),Integer.parseInt(b));
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoretestoForNomeSposiForDreamLightColor");
        if(strFlag!=null)
            idColoretestoForNomeSposiForDreamLightColor = Integer.parseInt(strFlag);
        pathMp3ForMagiciBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "pathMp3ForMagiciBook");
        tipoMaterialeDorso = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoMaterialeDorso");
        coloreDorso = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "coloreDorso");
        tipoValigia = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoValigia");
        tipoCopertina = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoCopertina");
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizione");
        // Two boolean styles appear in this constructor. This one assigns false when the element
        // is absent, while the "if(strFlag!=null)" style leaves the field's initial value. For
        // primitive fields both end at false. Boolean.valueOf gives true only for "true" in any
        // letter case; every other text gives false.
        autocomposizione = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizioneAdattata");
        autocomposizioneAdattata = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numFogli");
        // numFogli is mandatory. Unlike the other numbers it has no null check, so a missing or
        // non-numeric element throws NumberFormatException.
        numFogli = Integer.parseInt(strFlag);
        // idProdotto, idFormatoProdottoPro and idGruppoProdottoForMenu each stay null when their
        // element is absent, so callers can tell "not set" from a real id.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idProdotto");
        if(strFlag!=null)
            idProdotto = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idFormatoProdottoPro");
        if(strFlag!=null)
            idFormatoProdottoPro = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idGruppoProdottoForMenu");
        if(strFlag!=null)
            idGruppoProdottoForMenu = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "versionWeb");
        // When the element is absent, versionWeb stays null rather than 0.
        if(strFlag!=null)
            versionWeb = Double.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withRilegatura");
        withRilegatura = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withMiniEpoque");
        withMiniEpoque = strFlag!=null && Boolean.valueOf(strFlag);
        // This depends on withMiniEpoque having been parsed just above. An explicit quantity
        // always wins; otherwise an enabled mini Epoque defaults to 4 and a disabled one leaves
        // null.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForMiniEpoque");
        if(strFlag!=null)
        {
            qtaForMiniEpoque = Integer.parseInt(strFlag);
        }else if(withMiniEpoque)
        {
            qtaForMiniEpoque = 4;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForDoubleBookAccoppiato");
        if(strFlag!=null)
        {
            qtaForDoubleBookAccoppiato = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "percentualePerScontoCampionarioConFogliInterni");
        if(strFlag!=null)
        {
            percentualePerScontoCampionarioConFogliInterni = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withMinibookFotografici");
        withMinibookFotografici = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "uvPerTutti");
        uvPerTutti = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tassativo48Ore");
        tassativo48Ore = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tassativo24Ore");
        tassativo24Ore = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "campionario");
        campionario = strFlag!=null && Boolean.valueOf(strFlag);

        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "disableAnteprimaCarrelloOrderPhoto");
        disableAnteprimaCarrelloOrderPhoto = strFlag!=null && Boolean.valueOf(strFlag);

        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "senzaCorrezione");
        senzaCorrezione = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "richiestaMasterizzazione");
        richiestaMasterizzazione = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "sfondoCopertinaCambiatoManualmente");
        sfondoCopertinaCambiatoManualmente = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idRisguardo");
        if(strFlag!=null)
        {
            // risguardo is looked up only when idRisguardo is present; otherwise it stays null.
            int idRisguardo = Integer.parseInt(strFlag);
            risguardo = OpzioniGeniusStatic.getRisguardoPerId(idRisguardo);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idCopertinaForBook");
        if(strFlag!=null)
        {
            int idCopertinaForBook = Integer.parseInt(strFlag);
            // The format's own cover list is tried first. The shared table in OpzioniGeniusStatic
            // is consulted only when the format has no cover with that id.
            if(formatoBookGenius!=null)
                copertinaForBook = formatoBookGenius.getCopertinaBookPerId(idCopertinaForBook);
            if(copertinaForBook==null)
                copertinaForBook = OpzioniGeniusStatic.getCopertinaPerId(idCopertinaForBook);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withEpoqueForDoubleDaSolo");
        if(strFlag!=null)
        {
            withEpoqueForDoubleDaSolo= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withRivisteOffsetScelteDaOpzione");
        if(strFlag!=null)
        {
            withRivisteOffsetScelteDaOpzione= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withShopperAndCollarino");
        if(strFlag!=null)
        {
            withShopperAndCollarino= Boolean.valueOf(strFlag);
        }

        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withCopertinaTaglioVivo");
        if(strFlag!=null)
        {
            withCopertinaTaglioVivo= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withPannello");
        if(strFlag!=null)
        {
            withPannello= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withBrochure");
        if(strFlag!=null)
        {
            withBrochure= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withColorello");
        if(strFlag!=null)
        {
            withColorello= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withBorsaProdottoPro");
        if(strFlag!=null)
        {
            withBorsaProdottoPro= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withUsb");
        if(strFlag!=null)
        {
            withUsb= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withPiedistallo");
        if(strFlag!=null)
        {
            withPiedistallo= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withCollarinoFlok");
        if(strFlag!=null)
        {
            withCollarinoFlok= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withBasetta");
        if(strFlag!=null)
        {
            withBasetta= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withEtichetta");
        if(strFlag!=null)
        {
            withEtichetta= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withCollarinoGio");
        if(strFlag!=null)
        {
            withCollarinoGio= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withMiniCalendario");
        if(strFlag!=null)
        {
            withMiniCalendario= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prodottoTipoNataleNelSacco");
        if(strFlag!=null)
        {
            prodottoTipoNataleNelSacco= Boolean.valueOf(strFlag);
        }
        // Only here does an absent element leave null rather than false, because the field is a
        // Boolean object.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withEpoqueForDoubleAccoppiato");
        if(strFlag!=null)
        {
            withEpoqueForDoubleAccoppiato= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withCartaSpecial");
        if(strFlag!=null)
        {
            withCartaSpecial= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withSerigrafia");
        if(strFlag!=null)
        {
            withSerigrafia= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numFogliForSerigrafia");
        if(strFlag!=null)
        {
            numFogliForSerigrafia= Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idPromoSerigrafia");
        if(strFlag!=null)
        {
            idPromoSerigrafia= Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withOpzioneDoubleScelta");
        if(strFlag!=null)
        {
            withOpzioneDoubleScelta= Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoRilegaturaProdottoPro");
        // An explicit value always wins. The "spessa" default applies only when the element is
        // absent and the order type is exactly "pro_1".
        if(strFlag!=null)
        {
            tipoRilegaturaProdottoPro= strFlag;
        }else if(typeOrder.equals("pro_1")) //se è un pro_1 allora imposta di default la spessa
        {
            tipoRilegaturaProdottoPro= "spessa";
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "inizialeBottone");
        if(strFlag!=null)
        {
            inizialeBottone= strFlag;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prezzoPreventivo");
        if(strFlag!=null)
        {
            // Double.parseDouble ignores locale, so the price must use a dot: "12.50" parses,
            // "12,50" throws NumberFormatException.
            prezzoPreventivo= Double.parseDouble(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "totaleCostiProdottiAccoppiati");
        if(strFlag!=null)
        {
            // The same number format as prezzoPreventivo applies here. When the element is absent
            // the total stays 0.
            totaleCostiProdottiAccoppiati= Double.parseDouble(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "correzioneListaPagineOrdineDaMontagenius");
        correzioneListaPagineOrdineDaMontagenius = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "invioDaMacDaTenereSottoControllo");
        invioDaMacDaTenereSottoControllo = strFlag!=null && Boolean.valueOf(strFlag);

        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForMiniCard");
        if(strFlag!=null)
        {
            qtaForMiniCard = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indexFirstPageForMiniCard");
        if(strFlag!=null)
        {
            indexFirstPageForMiniCard = Integer.parseInt(strFlag);
        }
        // The XML element is named indexPageForCopertinaAllaFine, without "Double", while the
        // field is indexPageForCopertinaDoubleAllaFine. Keep the element name as it is when
        // renaming the field.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indexPageForCopertinaAllaFine");
        if(strFlag!=null)
        {
            indexPageForCopertinaDoubleAllaFine = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForCalendario");
        if(strFlag!=null)
        {
            qtaForCalendario = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indexFirstPageForCalendario");
        if(strFlag!=null)
        {
            indexFirstPageForCalendario = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForAgenda");
        if(strFlag!=null)
        {
            qtaForAgenda = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForConfezioni");
        if(strFlag!=null)
        {
            qtaForConfezioni = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indexFirstPageForAgenda");
        if(strFlag!=null)
        {
            indexFirstPageForAgenda = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indexPageForPannello");
        if(strFlag!=null)
        {
            indexPageForPannello = Integer.parseInt(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indexFirstPageForProdottiFigli");
        if(strFlag!=null)
        {
            indexFirstPageForProdottiFigli = Integer.parseInt(strFlag);
        }
        //i figli sono nodi idFiglio1, idFiglio2, ... con l'id del prodotto come valore
        Node nodeTmp = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "listaIdProdottiFigli");
        if(nodeTmp!=null)
        {
            // The list is created as soon as the element exists. An empty listaIdProdottiFigli
            // element therefore yields an empty list, while a missing element leaves null.
            listaIdProdottiFigli = new ArrayList<>();
            NodeList childNodes = nodeTmp.getChildNodes();
            for(int i=0; childNodes!=null && i<childNodes.getLength(); i++)
            {
                Node currChildNode = childNodes.item(i);
                // Whitespace text nodes and any child whose name does not start with idFiglio are
                // skipped. Ids are kept in document order and duplicates are not removed.
                if(currChildNode!=null && currChildNode.getNodeName()!=null && currChildNode.getNodeName().startsWith("idFiglio"))
                {
                    // The value is taken from the element's first child node, so each idFiglio
                    // element must hold just the decimal id. Surrounding spaces or an empty
                    // element make this throw.
                    listaIdProdottiFigli.add(Integer.valueOf(currChildNode.getFirstChild().getNodeValue()));
                }
            }
        }
        Node ordineBookFotograficoNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "ordineBookFotografico");
        if(ordineBookFotograficoNode!=null) { ordineBookFotografico = new OrdineBookFotografico(ordineBookFotograficoNode); }

        Node ordineMiniBookFotograficoNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "ordineMiniBookFotografico");
        if(ordineMiniBookFotograficoNode!=null) { ordineMiniBookFotografico = new OrdineMiniBookFotografico(ordineMiniBookFotograficoNode); }
        Node ordineMiniBookOffsetNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "ordineMiniBookOffset");
        if(ordineMiniBookOffsetNode!=null)
        {
            ordineMiniBookOffset = new OrdineMiniBookOffset(ordineMiniBookOffsetNode);
            //ora devo controllare che l'eventuale combinazione miniOffset non sia errata

            CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
            // formatoBookGenius is never null here, because either the lookup found it or the
            // fallback above built one. A missing combination, or one whose id is zero or less, is
            // left exactly as parsed.
            if(combinazioneMiniOffset!=null && combinazioneMiniOffset.getIdProdotto()>0) //il controllo sull'idProdotto è solo uno scrupolo
            {
                //se MOUNTING è true, la combinazione letta viene sostituita con quella del formato, mantenendo nome e nome premium
                CombinazioneMiniOffset combinazioneMiniOffsetConInfoCorrette = formatoBookGenius.getCombinazioneMiniOffsetById(combinazioneMiniOffset.getIdProdotto());
                // When the format has no combination with that id, or MOUNTING is false, the
                // combination read from the XML is kept unchanged.
                if(combinazioneMiniOffsetConInfoCorrette!=null && StaticFieldsAndMethods.MOUNTING)
                {
                    combinazioneMiniOffsetConInfoCorrette.setNome(combinazioneMiniOffset.getNome());
                    combinazioneMiniOffsetConInfoCorrette.setNomePremium(combinazioneMiniOffset.getNomePremium());
                    //riassegna la combinazione giusta
                    ordineMiniBookOffset.setCombinazioneMiniOffset(combinazioneMiniOffsetConInfoCorrette);
                }
            }
        }
    }

}
