/*
 * Holds every option a customer picks for one book order (format, paper, cover, case, packaging,
 * coupled products, urgency), saves it to and rebuilds it from an XML document, prices it, and
 * checks the composed page files before the order goes out. The typeOrder string steers almost
 * everything: the isTypeOrder... predicates compare it with fixed names, and each pricing,
 * page-index and validation method branches on them. Prices come from FormatoBookGenius and
 * FileProdotti catalogue data, and from the ProdottoPro entry whenever typeOrder is pro_1.
 * Reserved pages (packaging, case, covers, coupled products) sit at file positions that the
 * getIndexFor... methods derive from the same options, so checkVincoliNumFogli and
 * calculateNumFogliPerSerigrafia rely on them. calcolaPrezzoPerDoubleBookAccoppiato builds a
 * second, temporary OpzioniGenius of type doubleBook and prices it through
 * calcolaPrezzoForPreventivo.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ResourceBundle;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.prodotti.FileProdotti;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.magicibook.MagiciBook;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.OpzioniAndPrezziMateriali;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.InfoAdvancedProdottoPro;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.SogliaPrezzoProdottoPro;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.PrezziSerigrafia;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Vector;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.calendari.CalendarioAccoppiato;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import java.io.File;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_Id_Exception;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.tblimaging2.ImagingTable;
import java.util.Hashtable;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.utils.StringUtilities;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.prodotti.prodottiPro.BorsaPersonalizzata;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.DoubleDimension;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtConfigurationPerFormato;
import valsavo.tblimaging2.ImagingTableLibrary;

public class OpzioniGenius {



    /**
     * Localised message bundle; check and checkVincoliNumFogli take the text of most
     * C_Id_Exception messages from it, while a few messages are hard-coded Italian strings.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

    /**
     * Spine material names. calcolaPrezzoForPreventivo compares tipoMaterialeDorso with the same
     * literal strings: napel, cocco and nido d'ape bianco add a per-copy price, while touch
     * instead makes isWithRetroCopertinaWithTavolozza reserve a back-cover page.
     */
    public static final String MATERIALE_DORSO_TIPO_1 = "napel";
    public static final String MATERIALE_DORSO_TIPO_2 = "cocco";
    public static final String MATERIALE_DORSO_TIPO_3 = "touch";
    public static final String MATERIALE_DORSO_TIPO_4 = "nido d'ape bianco";

    /**
     * Spine colour values that coloreDorso can hold; coloreDorso is stored as plain text in the
     * XML.
     */
    public static final String COLORE_DORSO_1 = "bianco";
    public static final String COLORE_DORSO_2 = "glicine";
    public static final String COLORE_DORSO_3 = "celeste";
    public static final String COLORE_DORSO_4 = "marrone";
    public static final String COLORE_DORSO_5 = "rosa";
    public static final String COLORE_DORSO_PERSONALIZZATO = "personalizzato";

    /**
     * Values for tipoValigia. The methods below compare with the literal strings, so a changed
     * value must change in both places. Pricing charges valigia personalizzata, valigiaPremium,
     * scatolaPrestige and scatolaSilver; isWithTavolozzaPerValigetta reserves a case page for all
     * of these except scatolaSilver, and also for collarinoDream and
     * borsaPersonalizzataProdottoPro.
     */
    public static final String VALIGIA_TIPO_1 = "valigia personalizzata";
    public static final String VALIGIA_TIPO_PREMIUM = "valigiaPremium";
    public static final String VALIGIA_TIPO_PRESTIGE = "scatolaPrestige";
    public static final String VALIGIA_TIPO_SILVER = "scatolaSilver";
    public static final String VALIGIA_TIPO_COLLARINO_DREAM = "collarinoDream";
    public static final String VALIGIA_TIPO_BORSA_PERSONALIZZATA_PRODOTTO_PRO = "borsaPersonalizzataProdottoPro";




    /**
     * Demo prices; the base-demo branch of calcolaPrezzoForPreventivo uses the same amounts, 25
     * and 30, as literals.
     */
    private static final double PREZZO_TOUCHBOOK_DEMO_PICCOLO = 25;
    private static final double PREZZO_TOUCHBOOK_DEMO_GRANDE = 30;

    /**
     * Per-pair and per-book double surcharges; the static getCostoPerPackaging writes the same
     * amounts (15, 100 and 12) as literals.
     */
    private static final double COSTO_AGGIUNTIVO_DOUBLE_SERIGRAFIA = 15;
    private static final double COSTO_AGGIUNTIVO_DOUBLE_SCATOLA_COPERTINA_COORDINATE = 100;
    private static final double COSTO_AGGIUNTIVO_DOUBLE_COPERTINA_COORDINATE = 12;


    /**
     * Same amount as the literal 30 used for the premium-demo price.
     */
    private static final double PREZZO_PREMIUM_DEMO = 30;

    /**
     * When true, getCostoPerCarteSpeciali keeps the special-paper setup price even if no page uses
     * special paper yet, so a quote made before any page is composed already includes it. This
     * flag is not saved to XML.
     */
    private boolean forPreventivoProdottoProPrimaDiPassarePerLaTavolozza = false;



    /**
     * Web version, written to and read back from XML as a decimal only when set.
     */
    private Double versionWeb;

    // ATTENZIONE: IL CAMPO IDPRODOTTO SERVE PER PASSARE DALLE LISTE TRANNE CHE NEI CASI IN CUI LO STESSO PRODOTTO GENERA VARIANTI
    // IN QUESTO CASO E' NECESSARIO VALORIZZARE IL CAMPO idFormatoProdottoPro E VALORIZZANDOLO CON L'ID DI UN PRODOTTOPRO O PRODOTTO
    // CHE CORRISPONDA AL FORMATO DELLA VARIANTE SCELTA (il prodotto visto dal genius gestisce solo il fatto che esistano delle varianti
    // sottintendendo che i prezzi saranno ritrovati nel prodotto pro o prodotto corrispondente all'id)
    private Integer idProdotto;

    /**
     * ProdottoPro format id; every pro_1 lookup (threshold price, screen printing, packaging,
     * double options, colours, cover size) uses it together with idProdotto.
     */
    private Integer idFormatoProdottoPro;

    //questo campo può avere un valore nel caso in cui, dopo una scelta del tipo di prodotto (in genera pro)
    //viene creata una lista con tutti i formati possibili ES: Epoque cioè Pro16A, Pro16B, Pro16C
    private Integer idGruppoProdottoForMenu;

    /**
     * Book format; pricing reads its FormatoInfoPerPreventivo, and its proId, nome, width and
     * height are all written to XML so the XML constructor can build a placeholder when the id is
     * unknown.
     */
    private FormatoBookGenius formatoBookGenius;

    /**
     * Paper for the whole book; when null, getTipoCartaFotografica falls back to the paper of the
     * first page.
     */
    private TipoCartaGenius tipoCartaFotografica;

    /*Opzioni utili sia per l'OrdineBookFotografico / Miniprint / MiniOffset:*/
    private boolean autocomposizione;

    /**
     * The first constructor turns autocomposizione on whenever this is true.
     */
    private boolean autocomposizioneAdattata;

    /**
     * Sheets requested; pricing may raise the count to a per-type minimum in a local copy, never
     * in this field.
     */
    private int numFogli;

    //contiene le info per l'ordine del book fotografico
    private OrdineBookFotografico ordineBookFotografico;

    private OrdineMiniBookFotografico ordineMiniBookFotografico;

    //contiene le info per l'ordine del minibook offset
    private OrdineMiniBookOffset ordineMiniBookOffset;

    /**
     * Product type name; every isTypeOrder... predicate calls equals on it, so it must be non-null
     * once any method runs. The XML constructor defaults it to libero.
     */
    private String typeOrder;

    /**
     * Chosen cover: adds its price, decides with its type whether a cover page is composed, and
     * gives the case size for non-pro orders.
     */
    private CopertinaBookFotografico copertinaForBook;

    /**
     * When set, pricing adds the format's endpaper price.
     */
    private Risguardo risguardo;

    
    private String tipoMaterialeDorso;  //è elencato anche nel copertinaBookFotografico, si tiene separato

    
    private String coloreDorso;  //è elencato anche nel copertinaBookFotografico o nel Book Offset, si tiene separato

    /**
     * Case or bag type, one of the VALIGIA_TIPO values; drives the case price and whether a case
     * page is composed.
     */
    private String tipoValigia;

    /**
     * Turns on the binding price in the classic pricing path and the minimum-sheet check in
     * checkVincoliNumFogli.
     */
    private boolean withRilegatura;

    //uvPerTutti usato in quanto il tipo "UV" può essere aggiunto agli altri trattamenti delle foto
    private boolean uvPerTutti = false;

    /**
     * Picks the minibook variant of several format prices and, for base and premium types,
     * reserves a minibook cover page.
     */
    private boolean withMinibookFotografici = false;

    // se true, vuol dire che vengono preparati sempre i file per fare +1, +2, etc minibook fotografici
    // per lo stesso book fotografico
    private boolean tassativo48Ore = false;

    private boolean tassativo24Ore = false;

    private boolean senzaCorrezione = false;

    /**
     * Sample order: pricing returns only the format's sample price plus the tucked-cover
     * supplement, and getMinNumberOfPages can drop to 0.
     */
    private boolean campionario = false;

    private boolean withEpoqueForDoubleDaSolo = false;

    private boolean withRivisteOffsetScelteDaOpzione = false;
    private boolean withMiniEpoque = false;

    /**
     * Adds 5 through getCostoOpzioniFisse.
     */
    private boolean richiestaMasterizzazione = false;





    /**
     * Stored quote; written to XML only when above 0, and the JBook precalculated amount starts
     * from it.
     */
    private double prezzoPreventivo = 0;

    /**
     * Stored total of coupled products, written to XML only when above 0.
     */
    private double totaleCostiProdottiAccoppiati = 0;


    /**
     * A non-empty path adds MagiciBook.PREZZO_PER_MP3_PERSONALIZZATO_PER_EVENTO to the price.
     */
    private String pathMp3ForMagiciBook;

    /**
     * A value above 0 makes isWithMiniCard true and reserves
     * MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO pages, front and back at
     * consecutive positions.
     */
    private Integer qtaForMiniCard = null;

    
    private Integer indexFirstPageForMiniCard = null;  //N.B. index a partire da 0

    /**
     * A value above 0 makes isWithCalendario true; the coupled calendar's sheets are then reserved
     * starting at indexFirstPageForCalendario.
     */
    private Integer qtaForCalendario = null;

    
    private Integer indexFirstPageForCalendario = null;  //N.B. index a partire da 0

    /**
     * A value above 0 makes isWithAgenda true, reserving one page and adding an agenda price.
     */
    private Integer qtaForAgenda = null;

    
    private Integer indexFirstPageForAgenda = null;  //N.B. index a partire da 0

    /**
     * Written to XML only when above 0.
     */
    private Integer qtaForConfezioni = null;


    
    /**
     * Position of the panel page; checkVincoliNumFogli unboxes it whenever withPannello is true,
     * so it must be set in that case.
     */
    private Integer indexPageForPannello = null;  //N.B. index a partire da 0


    
    /**
     * Position of the double's end cover; in the XML the tag is indexPageForCopertinaAllaFine, not
     * the field name.
     */
    private Integer indexPageForCopertinaDoubleAllaFine = null;  //N.B. index a partire da 0

    
    /**
     * First page of the child products; calculateNumFogliPerSerigrafia skips every page from here
     * onward.
     */
    private Integer indexFirstPageForProdottiFigli = null;  //N.B. index a partire da 0

    /**
     * Child product ids, saved as idFiglio0, idFiglio1, ... and resolved against the FileProdotti
     * child table.
     */
    private ArrayList<Integer> listaIdProdottiFigli = null;

    /**
     * Compared with OpzioniGeniusStatic.QTA_FOR_MINI_EPOQUE in getCostoMiniEpoque to choose
     * between the two Mini Epoque prices.
     */
    private Integer qtaForMiniEpoque = null;

    //indica quanto sconto fare sul totale per gestire il campionario quando nel campionario ci sono i fogli interni.
    //Es 100 = sconto del 100%
    private Integer percentualePerScontoCampionarioConFogliInterni = null;

    //Double X accoppiato
    private Integer qtaForDoubleBookAccoppiato = null;

    private boolean correzioneListaPagineOrdineDaMontagenius = false;

    private boolean invioDaMacDaTenereSottoControllo = false;

    
    private String intestazioneLavoroOffset = null;  //deve poter essere editato dal fotografo

    private String intestazioneCopertinaSpecial = null;

    /**
     * Non-null means a fine-art box is coupled; its quantity multiplies the per-format box price
     * in calcolaPrezzoBoxFineArtAccoppiato.
     */
    private BoxFineArtChoice boxFineArtChoice;

    /**
     * Serialised through its own toXml and rebuilt from the miniScatolaFineArt node.
     */
    private MiniScatolaFineArt miniScatolaFineArt;

    
    private PlexiglassAndTessutoProperties plexiglassAndTessutoProperties;  //ha la struttura che va bene sia per plexiglass che per tessuto


    
    private String inizialeSposa = null;  //deve poter essere editato dal fotografo
    
    private String inizialeSposo = null;  //deve poter essere editato dal fotografo

    /**
     * Saved under the tag idModelloCopertinaPrestige, and only when above 0.
     */
    private Integer idTipoCopertinaPrestige = null;

    
    private String nomeModelloPerValigiaDeluxe = null;  //crea un codice univoco con il quale cercare la dimensione della valigia

    /**
     * Defaults to 1; getNumTavolozzeForValigia returns 0 whenever no case page is needed, and
     * toXmlDoc writes the value only when a case page is used.
     */
    private Integer numTavolozzeForValigia = 1;

    
    /**
     * Packaging pages come first in the file list: getIndexForFirstTavolozzaForPackaging returns
     * 1, so these pages are 1..n and the case, cover and later reserved indexes shift by n.
     */
    private Integer numTavolozzeForPackaging = null;  //quante tavolozze calcolare per il packaging

    private Integer idColoreValigiaSmartBook;

    /**
     * Read through getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream; a non-null value
     * makes isLogoDaInviareSeparatamente true for qu book, dream light, jBook and pro_1 orders.
     */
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

    /**
     * When set and the pro format has a colour price table, pricing adds the price of this colour.
     */
    private Integer idColoreDorsoRetroForDreamLight = null;

    
    private Integer idColoretestoForNomeSposiForDreamLightColor = null;  //deve poter essere editato dal fotografo

    
    /**
     * Saved under the tag idColoreSfondoForDreamLightColor. The id 7777 adds
     * Dream.SUPPLEMENTO_COLORE_SFONDO_PERSONALIZZATO_PER_DREAM_LIGHT_COLOR and makes
     * getColoreSfondoDreamLightColorOrDream return the custom colour below.
     */
    private Integer idColoreSfondoForDreamLightColorOrDream = null;  //questo e' per il nostro linen, per le aziende poi può avere un valore personalizzato

    /**
     * Custom background colour, saved as r, g and b child nodes.
     */
    private Color coloreSfondoDreamLightColorOrDreamPersonalizzato = null;


    private Integer idColoreFoulard;

    /**
     * Adds the advanced-info bag price for pro formats.
     */
    private boolean withBorsaProdottoPro;

    /**
     * Adds the advanced-info USB price for pro formats.
     */
    private boolean withUsb;

    /**
     * Also treated as chosen whenever qtaForDoubleBookAccoppiato is above 0; see
     * isWithOpzioneDoubleScelta.
     */
    private boolean withOpzioneDoubleScelta;

    
    private String tipoRilegaturaProdottoPro;  //contiene la rilegatura prescelta se ci sono più tipi possibili di rilegatura

    
    private String inizialeBottone;  //è il nome o il testo che può essere personalizzato  nei puntini di sospensione
    // che si trova sopra l'immagine poco prima di andare sul carrello
    private boolean withPiedistallo;
    /**
     * These accessory flags each add a fixed OpzioniGeniusStatic supplement in the general pricing
     * path.
     */
    private boolean withCollarinoFlok;
    private boolean withBasetta;
    private boolean withEtichetta;
    private boolean withCollarinoGio;
    private boolean withMiniCalendario;
    
    private boolean prodottoTipoNataleNelSacco;  //grande sacco bianco
    /**
     * Adds the format's shopper-and-collar price.
     */
    private boolean withShopperAndCollarino;
    /**
     * Only the value rimboccataGommaPiuma adds a supplement in pricing.
     */
    private String tipoCopertina;
    /**
     * Reserves one page at indexPageForPannello and adds the panel price to the JBook
     * precalculated amount.
     */
    private boolean withPannello;
    private boolean withBrochure;
    private boolean withColorello;


    /**
     * Nullable: written to XML whenever set, even false, while the plain boolean flags are written
     * only when true; null counts as not chosen.
     */
    private Boolean withEpoqueForDoubleAccoppiato = null;

    private boolean disableAnteprimaCarrelloOrderPhoto = false;

    /**
     * Two text lines kept as key and value, saved as riga_uno and riga_due; empty lines are not
     * saved and reload as null.
     */
    private KeyStringValueString testiIncisioneCopertina;

    private KeyStringValueString testiPersonalizzazioneFotografo;

    /**
     * Four questionnaire lines saved as riga_uno to riga_quattro, empty lines omitted.
     */
    private FourStrings testiQuestionarioJBook;

    /**
     * A non-empty one makes a pro_1 order reserve a separate offset cover page.
     */
    private OrdineForOffsetDinamico ordineForOffsetDinamico;

    /**
     * Adds the full-bleed cover supplement and selects the full-bleed cover size from ProdottoPro.
     */
    private boolean withCopertinaTaglioVivo;

    private boolean sfondoCopertinaCambiatoManualmente = false;

    private boolean withSerigrafia;

    //Dettagli per ordine Serigrafia
    private Integer numFogliForSerigrafia = null;

    /**
     * Id of a screen-printing promotion looked up in FileProdotti; it discounts only when the
     * screen-printing cost is above 0.
     */
    private Integer idPromoSerigrafia = null;


    /**
     * Held only in memory; not saved to XML.
     */
    private boolean BoxFineArtTipoScatolaNewBorn;

    /**
     * Turns on the special-paper setup charge in getCostoPerCarteSpeciali.
     */
    private boolean withCartaSpecial;

    /**
     * If it differs, ignoring case, from the first colour listed for the pro format, pricing adds
     * the non-base colour supplement; it is also the fallback fabric colour for MDF doubles.
     */
    private String colorePerProdotto = null;

    //Packaging
    private PackagingChoice packagingChoice;

    //PRODOTTO COMPONIBILE
    private Integer idContenitoreProdottoComponibile;

    /**
     * Bag options for a composable product; the bag path of the static getCostoPerPackaging
     * dereferences it, so it must be set whenever the container is a bag.
     */
    private OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;


    /**
     * Builds options for a new order from the menu choice; every optional field keeps its declared
     * default.
     */
    public OpzioniGenius(Integer idGruppoProdottoForMenu,
                         Integer idProdotto, Integer idFormatoProdottoPro, FormatoBookGenius formatoGenius,
                         boolean autocomposizione, boolean autocomposizioneAdattata, int numFogli, String typeOrder){

        this.idGruppoProdottoForMenu = idGruppoProdottoForMenu;
        this.idProdotto = idProdotto;
        this.idFormatoProdottoPro = idFormatoProdottoPro;
        this.formatoBookGenius = formatoGenius;
        this.autocomposizione = autocomposizione;
        this.autocomposizioneAdattata = autocomposizioneAdattata;
        // an adapted autocomposition is still an autocomposition
        if(autocomposizioneAdattata){
            this.autocomposizione = true;
        }
        this.numFogli = numFogli;
        this.typeOrder = typeOrder;
    }


    /**
     * Rebuilds options from a document written by toXmlDoc. Every value is a child of the
     * document's first node and is matched by tag name, so a missing optional tag leaves the field
     * at its default.
     */
    public OpzioniGenius(Document xmlDoc)
    {
        // typeOrder is read first because the tipoRilegaturaProdottoPro default further down calls
        // typeOrder.equals and needs it non-null.
        String strTypeOrder = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "typeOrder");
        if(strTypeOrder!=null && !strTypeOrder.equals(""))
            typeOrder = strTypeOrder;
        else{
            typeOrder = "libero";
        }
        String stridFormatoGenius = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idFormatoGenius");
        String nomeFormatoGenius = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeFormatoGenius");
        String strWidth = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "w");
        String strHeight = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "h");
        // A known format id resolves to the shared catalogue format; otherwise a placeholder
        // format is built from the stored name and sizes, using 0 x 0 when w or h is missing.
        if(stridFormatoGenius != null)
            formatoBookGenius = OpzioniGeniusStatic.getFormatoBookGeniusById(Integer.parseInt(stridFormatoGenius));
        if(formatoBookGenius==null)
        {
            double w=0,h=0;
            if(strWidth!=null && strHeight!=null)
            {
                w = Double.valueOf(strWidth);
                h = Double.valueOf(strHeight);
            }
            formatoBookGenius = new FormatoBookGenius(nomeFormatoGenius,
                    Integer.parseInt(stridFormatoGenius),w,h, null,null,null,null,null,null,null, true, true, false, false, false, false, false, false);
        }
        String stridTipoCartaFotografica = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idTipoCartaFotografica");
        if(stridTipoCartaFotografica != null)
            tipoCartaFotografica = OpzioniGeniusStatic.getTipoCartaGeniusPerId(Integer.parseInt(stridTipoCartaFotografica),1);
        // Free-text values come back exactly as stored; toXmlDoc wraps these in CDATA.
        intestazioneLavoroOffset = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "intestazioneLavoroOffset");
        intestazioneCopertinaSpecial = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "intestazioneCopertinaSpecial");
        inizialeSposa = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "inizialeSposa");
        inizialeSposo = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "inizialeSposo");
        colorePerProdotto = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "colorePerProdotto");
        // Nested text blocks are rebuilt only when their node exists; each line may come back null
        // when it was empty at save time.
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
        if(testiQuestionarioJBookNode!=null)
        {
            String riga1 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_uno");
            String riga2 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_due");
            String riga3 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_tre");
            String riga4 = xmlUtilities.retrieveChildNodeStringValue(testiQuestionarioJBookNode, "riga_quattro");
            this.testiQuestionarioJBook = new FourStrings(riga1, riga2, riga3, riga4);
        }

        // Composite choices parse their own nodes; the node names come from each class's
        // XML_NOME_NAME or XML_NODE_NAME constant and must match what their toXml writes.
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
        // strFlag is reused for each scalar tag below; an absent tag leaves an Integer field null
        // and most booleans false.
        String strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idContenitoreProdottoComponibile");
        if(strFlag!=null)
        {
            idContenitoreProdottoComponibile = Integer.parseInt(strFlag);
        }
        Node opzioniBorsaNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "OpzioniBorsaProdottoComponibile");
        if(opzioniBorsaNode!=null) {
            opzioniBorsaPerProdottoComponibile= new OpzioniBorsaPerProdottoComponibile(opzioniBorsaNode);
        }
        // The prestige cover id is stored under idModelloCopertinaPrestige.
        strFlag =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idModelloCopertinaPrestige");
        if(strFlag!=null)
            idTipoCopertinaPrestige = Integer.parseInt(strFlag);
        nomeModelloPerValigiaDeluxe = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeModelloPerValigiaDeluxe");
        // When absent, numTavolozzeForValigia keeps its default of 1.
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
        // The XML tag lacks OrDream, matching what toXmlDoc writes.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idColoreSfondoForDreamLightColor");
        if(strFlag!=null)
            idColoreSfondoForDreamLightColorOrDream = Integer.parseInt(strFlag);
        // The custom background is rebuilt from r, g and b; Integer.parseInt throws if a component
        // is missing, and Color throws IllegalArgumentException for a value outside 0..255.
        Node colorePersonalizzatoSfondoDreamLightColorNode = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "coloreSfondoDreamLightColorPersonalizzato");
        if(colorePersonalizzatoSfondoDreamLightColorNode!=null)
        {
            String r = xmlUtilities.retrieveChildNodeStringValue(colorePersonalizzatoSfondoDreamLightColorNode, "r");
            String g = xmlUtilities.retrieveChildNodeStringValue(colorePersonalizzatoSfondoDreamLightColorNode, "g");
            String b = xmlUtilities.retrieveChildNodeStringValue(colorePersonalizzatoSfondoDreamLightColorNode, "b");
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
        // Booleans read this way are false when the tag is missing; Boolean.valueOf is true only
        // for the text true, ignoring case.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizione");
        autocomposizione = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizioneAdattata");
        autocomposizioneAdattata = strFlag!=null && Boolean.valueOf(strFlag);
        // numFogli has no default: a missing tag passes null to Integer.parseInt, which throws
        // NumberFormatException.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numFogli");
        numFogli = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idProdotto");
        if(strFlag!=null)
            idProdotto = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idFormatoProdottoPro");
        if(strFlag!=null)
            idFormatoProdottoPro = Integer.parseInt(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idGruppoProdottoForMenu");
        if(strFlag!=null)
            idGruppoProdottoForMenu = Integer.parseInt(strFlag);
        // The web version is parsed as a Double only when present.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "versionWeb");
        if(strFlag!=null)
            versionWeb = Double.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withRilegatura");
        withRilegatura = strFlag!=null && Boolean.valueOf(strFlag);
        // withMiniEpoque is read before qtaForMiniEpoque because a missing quantity falls back to
        // QTA_FOR_MINI_EPOQUE only when the option is on.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withMiniEpoque");
        withMiniEpoque = strFlag!=null && Boolean.valueOf(strFlag);
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForMiniEpoque");
        if(strFlag!=null)
        {
            qtaForMiniEpoque = Integer.parseInt(strFlag);
        }else if(withMiniEpoque)
        {
            qtaForMiniEpoque = OpzioniGeniusStatic.QTA_FOR_MINI_EPOQUE;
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
        // Endpaper and cover are stored as ids and looked up again; the cover is searched in the
        // current format first and then in the global list, so formatoBookGenius must already be
        // resolved here.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idRisguardo");
        if(strFlag!=null)
        {
            int idRisguardo = Integer.parseInt(strFlag);
            risguardo = OpzioniGeniusStatic.getRisguardoPerId(idRisguardo);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idCopertinaForBook");
        if(strFlag!=null)
        {
            int idCopertinaForBook = Integer.parseInt(strFlag);
            if(formatoBookGenius!=null)
                copertinaForBook = formatoBookGenius.getCopertinaBookPerId(idCopertinaForBook);
            if(copertinaForBook==null)
                copertinaForBook = OpzioniGeniusStatic.getCopertinaPerId(idCopertinaForBook);
        }
        // From here on many flags are assigned only when their tag exists; otherwise the field
        // initialiser value stays.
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
        // withEpoqueForDoubleAccoppiato is a Boolean, so a missing tag leaves it null rather than
        // false.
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
        // A pro_1 order saved without a binding type gets spessa.
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoRilegaturaProdottoPro");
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
            prezzoPreventivo= Double.parseDouble(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "totaleCostiProdottiAccoppiati");
        if(strFlag!=null)
        {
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
        // The double's end cover index is stored under the tag indexPageForCopertinaAllaFine.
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
            listaIdProdottiFigli = new ArrayList<>();
            NodeList childNodes = nodeTmp.getChildNodes();
            // Children are read in document order and every node whose name starts with idFiglio
            // counts, so the idFiglio0, idFiglio1, ... written by toXmlDoc come back in list
            // order; whitespace text nodes fail the name test and are skipped.
            for(int i=0; childNodes!=null && i<childNodes.getLength(); i++)
            {
                Node currChildNode = childNodes.item(i);
                if(currChildNode!=null && currChildNode.getNodeName()!=null && currChildNode.getNodeName().startsWith("idFiglio"))
                {
                    listaIdProdottiFigli.add(Integer.valueOf(currChildNode.getFirstChild().getNodeValue()));
                }
            }
        }
        // Each sub-order parses its own node.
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
            if(combinazioneMiniOffset!=null && combinazioneMiniOffset.getIdProdotto()>0) //il controllo sull'idProdotto è solo uno scrupolo
            {
                //se MOUNTING è true, la combinazione letta viene sostituita con quella del formato, mantenendo nome e nome premium
                CombinazioneMiniOffset combinazioneMiniOffsetConInfoCorrette = formatoBookGenius.getCombinazioneMiniOffsetById(combinazioneMiniOffset.getIdProdotto());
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
	
	
	
	
	
	
	/**
	 * Serialises the options as a single opzionigenius string and parses it into a Document; the
	 * tag names here must stay in step with the XML constructor. Booleans are mostly written only
	 * when true, numbers only when positive, and free text inside CDATA.
	 */
	public Document toXmlDoc() {
		String strXml = "<opzionigenius>";
		if(formatoBookGenius != null) {
			// Id, name and size are all written so the XML constructor can build a placeholder
			// format when the id is not found.
			strXml += "<idFormatoGenius>"+formatoBookGenius.proId+"</idFormatoGenius>";
			strXml += "<nomeFormatoGenius>"+formatoBookGenius.nome+"</nomeFormatoGenius>";
			strXml += "<w>"+formatoBookGenius.width+"</w>";
			strXml += "<h>"+formatoBookGenius.height+"</h>";
		}
		if(idProdotto != null) {
			strXml += "<idProdotto>"+idProdotto+"</idProdotto>";
		}
		if(idFormatoProdottoPro != null) {
			strXml += "<idFormatoProdottoPro>"+idFormatoProdottoPro+"</idFormatoProdottoPro>";
		}
		if(idGruppoProdottoForMenu != null) {
			strXml += "<idGruppoProdottoForMenu>"+idGruppoProdottoForMenu+"</idGruppoProdottoForMenu>";
		}
		if(versionWeb != null) {
			strXml += "<versionWeb>"+versionWeb+"</versionWeb>";
		}
		if(tipoCartaFotografica != null) {
			strXml += "<idTipoCartaFotografica>"+tipoCartaFotografica.getId()+"</idTipoCartaFotografica>";
		}
		// These flags and numFogli are always written; numFogli must be present for the XML
		// constructor.
		strXml += "<autocomposizione>"+autocomposizione+"</autocomposizione>";
		strXml += "<autocomposizioneAdattata>"+isAutocomposizioneAdattata()+"</autocomposizioneAdattata>";
		strXml += "<numFogli>"+numFogli+"</numFogli>";
		strXml += "<uvPerTutti>"+uvPerTutti+"</uvPerTutti>";
		strXml += "<withMinibookFotografici>"+withMinibookFotografici+"</withMinibookFotografici>";
		strXml += "<tassativo48Ore>"+tassativo48Ore+"</tassativo48Ore>";
		strXml += "<tassativo24Ore>"+tassativo24Ore+"</tassativo24Ore>";
		strXml += "<senzaCorrezione>"+senzaCorrezione+"</senzaCorrezione>";
		strXml += "<richiestaMasterizzazione>"+richiestaMasterizzazione+"</richiestaMasterizzazione>";
		// Flags written only when true reload as false through the missing-tag rule.
		if(sfondoCopertinaCambiatoManualmente) {strXml += "<sfondoCopertinaCambiatoManualmente>"+sfondoCopertinaCambiatoManualmente+"</sfondoCopertinaCambiatoManualmente>";}
		if(risguardo != null) {
			strXml += "<idRisguardo>"+risguardo.getId()+"</idRisguardo>";
		}
		if(campionario) {strXml += "<campionario>"+campionario+"</campionario>";}
		if(disableAnteprimaCarrelloOrderPhoto) {strXml += "<disableAnteprimaCarrelloOrderPhoto>"+disableAnteprimaCarrelloOrderPhoto+"</disableAnteprimaCarrelloOrderPhoto>";}
		if(withRilegatura) {strXml += "<withRilegatura>"+withRilegatura+"</withRilegatura>";}
		if(withMiniEpoque) {strXml += "<withMiniEpoque>"+withMiniEpoque+"</withMiniEpoque>";}
		if(withEpoqueForDoubleDaSolo) {strXml += "<withEpoqueForDoubleDaSolo>"+withEpoqueForDoubleDaSolo+"</withEpoqueForDoubleDaSolo>";}
		if(withRivisteOffsetScelteDaOpzione) {strXml += "<withRivisteOffsetScelteDaOpzione>"+withRivisteOffsetScelteDaOpzione+"</withRivisteOffsetScelteDaOpzione>";}
		if(withCopertinaTaglioVivo) {strXml += "<withCopertinaTaglioVivo>"+withCopertinaTaglioVivo+"</withCopertinaTaglioVivo>";}
		if(withShopperAndCollarino) {strXml += "<withShopperAndCollarino>"+withShopperAndCollarino+"</withShopperAndCollarino>";}
		if(withPannello) {strXml += "<withPannello>"+withPannello+"</withPannello>";}
		if(withBrochure) {strXml += "<withBrochure>"+withBrochure+"</withBrochure>";}
		if(withColorello) {strXml += "<withColorello>"+withColorello+"</withColorello>";}
		if(withBorsaProdottoPro) {strXml += "<withBorsaProdottoPro>"+withBorsaProdottoPro+"</withBorsaProdottoPro>";}
		if(withEpoqueForDoubleAccoppiato != null) {strXml += "<withEpoqueForDoubleAccoppiato>"+withEpoqueForDoubleAccoppiato+"</withEpoqueForDoubleAccoppiato>";}
		if(withUsb) {strXml += "<withUsb>"+withUsb+"</withUsb>";}
		if(withPiedistallo) {strXml += "<withPiedistallo>"+withPiedistallo+"</withPiedistallo>";}
		if(withCollarinoFlok) {strXml += "<withCollarinoFlok>"+withCollarinoFlok+"</withCollarinoFlok>";}
		if(withBasetta) {strXml += "<withBasetta>"+withBasetta+"</withBasetta>";}
		if(withEtichetta) {strXml += "<withEtichetta>"+withEtichetta+"</withEtichetta>";}
		if(withCollarinoGio) {strXml += "<withCollarinoGio>"+withCollarinoGio+"</withCollarinoGio>";}
		if(withMiniCalendario) {strXml += "<withMiniCalendario>"+withMiniCalendario+"</withMiniCalendario>";}
		if(prodottoTipoNataleNelSacco) {strXml += "<prodottoTipoNataleNelSacco>"+prodottoTipoNataleNelSacco+"</prodottoTipoNataleNelSacco>";}
		if(withCartaSpecial) {strXml += "<withCartaSpecial>"+withCartaSpecial+"</withCartaSpecial>";}
		if(withSerigrafia) {strXml += "<withSerigrafia>"+withSerigrafia+"</withSerigrafia>";}
		if(inizialeBottone != null) {strXml += "<inizialeBottone><![CDATA["+inizialeBottone+"]]>"+"</inizialeBottone>";}
		if(numFogliForSerigrafia != null) {strXml += "<numFogliForSerigrafia>"+String.valueOf(numFogliForSerigrafia)+"</numFogliForSerigrafia>";}
		if(idPromoSerigrafia != null) {strXml += "<idPromoSerigrafia>"+String.valueOf(idPromoSerigrafia)+"</idPromoSerigrafia>";}
		if(withOpzioneDoubleScelta) {strXml += "<withOpzioneDoubleScelta>"+withOpzioneDoubleScelta+"</withOpzioneDoubleScelta>";}
		if(tipoRilegaturaProdottoPro != null) {strXml += "<tipoRilegaturaProdottoPro>"+tipoRilegaturaProdottoPro+"</tipoRilegaturaProdottoPro>";}
		// Quantities are written only when above 0, so a 0 reloads as null.
		if(qtaForMiniEpoque != null && qtaForMiniEpoque > 0) {strXml += "<qtaForMiniEpoque>"+String.valueOf(qtaForMiniEpoque)+"</qtaForMiniEpoque>";}
		if(qtaForDoubleBookAccoppiato != null && qtaForDoubleBookAccoppiato > 0) {strXml += "<qtaForDoubleBookAccoppiato>"+String.valueOf(qtaForDoubleBookAccoppiato)+"</qtaForDoubleBookAccoppiato>";}
		if(percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni > 0) {strXml += "<percentualePerScontoCampionarioConFogliInterni>"+String.valueOf(percentualePerScontoCampionarioConFogliInterni)+"</percentualePerScontoCampionarioConFogliInterni>";}
		if(copertinaForBook != null) {strXml += "<idCopertinaForBook>"+copertinaForBook.getId()+"</idCopertinaForBook>";}
		if(typeOrder != null) {strXml += "<typeOrder>"+typeOrder+"</typeOrder>";}
		if(tipoMaterialeDorso != null) {strXml += "<tipoMaterialeDorso>"+tipoMaterialeDorso+"</tipoMaterialeDorso>";}
		if(tipoCopertina != null) {strXml += "<tipoCopertina>"+tipoCopertina+"</tipoCopertina>";}
		if(pathLogoPerValigiaSmartBook != null) {strXml += "<pathLogoPerValigiaSmartBook><![CDATA["+pathLogoPerValigiaSmartBook+"]]>"+"</pathLogoPerValigiaSmartBook>";}
		if(coloreDorso != null) {strXml += "<coloreDorso>"+coloreDorso+"</coloreDorso>";}
		if(tipoValigia != null) {strXml += "<tipoValigia>"+tipoValigia+"</tipoValigia>";}
		if(pathMp3ForMagiciBook != null) {strXml += "<pathMp3ForMagiciBook><![CDATA["+pathMp3ForMagiciBook+"]]>"+"</pathMp3ForMagiciBook>";}
		if(qtaForMiniCard != null && qtaForMiniCard > 0) {
			strXml += "<qtaForMiniCard>"+String.valueOf(qtaForMiniCard)+"</qtaForMiniCard>";
		}
		// Page indexes are written only when greater than 1; other values reload as null.
		if(indexFirstPageForMiniCard != null && indexFirstPageForMiniCard > 1) {
			strXml += "<indexFirstPageForMiniCard>"+String.valueOf(indexFirstPageForMiniCard)+"</indexFirstPageForMiniCard>";
		}
		if(qtaForCalendario != null && qtaForCalendario > 0) {
			strXml += "<qtaForCalendario>"+String.valueOf(qtaForCalendario)+"</qtaForCalendario>";
		}
		if(indexFirstPageForCalendario != null && indexFirstPageForCalendario > 1) {
			strXml += "<indexFirstPageForCalendario>"+String.valueOf(indexFirstPageForCalendario)+"</indexFirstPageForCalendario>";
		}
		
		if(qtaForAgenda != null && qtaForAgenda > 0) {
			strXml += "<qtaForAgenda>"+String.valueOf(qtaForAgenda)+"</qtaForAgenda>";
		}
		if(indexFirstPageForAgenda != null && indexFirstPageForAgenda > 1) {
			strXml += "<indexFirstPageForAgenda>"+String.valueOf(indexFirstPageForAgenda)+"</indexFirstPageForAgenda>";
		}
		
		if(qtaForConfezioni != null && qtaForConfezioni > 0) {
			strXml += "<qtaForConfezioni>"+String.valueOf(qtaForConfezioni)+"</qtaForConfezioni>";
		}
		if(indexPageForCopertinaDoubleAllaFine != null && indexPageForCopertinaDoubleAllaFine > 1) {
			strXml += "<indexPageForCopertinaAllaFine>"+String.valueOf(indexPageForCopertinaDoubleAllaFine)+"</indexPageForCopertinaAllaFine>";
		}
		if(indexPageForPannello != null && indexPageForPannello > 1) {
			strXml += "<indexPageForPannello>"+String.valueOf(indexPageForPannello)+"</indexPageForPannello>";
		}
		
		if(indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 1) {
			strXml += "<indexFirstPageForProdottiFigli>"+String.valueOf(indexFirstPageForProdottiFigli)+"</indexFirstPageForProdottiFigli>";
		}
		// Child ids are written as idFiglio0, idFiglio1, ... in list order.
		if(listaIdProdottiFigli != null && listaIdProdottiFigli.size() > 0) {
			strXml += "<listaIdProdottiFigli>";
			String nodeName;
			for(int i = 0; i < listaIdProdottiFigli.size(); i++) {
				nodeName = "idFiglio"+i;
				strXml += "<"+nodeName+">"+listaIdProdottiFigli.get(i)+"</"+nodeName+">";
			}
			strXml += "</listaIdProdottiFigli>";
		}
		// Amounts of 0 or less are left out and reload as 0.
		if(prezzoPreventivo > 0.00) strXml += "<prezzoPreventivo>"+String.valueOf(prezzoPreventivo)+"</prezzoPreventivo>";
		if(totaleCostiProdottiAccoppiati > 0.00) strXml += "<totaleCostiProdottiAccoppiati>"+String.valueOf(totaleCostiProdottiAccoppiati)+"</totaleCostiProdottiAccoppiati>";
		if(correzioneListaPagineOrdineDaMontagenius) strXml += "<correzioneListaPagineOrdineDaMontagenius>"+correzioneListaPagineOrdineDaMontagenius+"</correzioneListaPagineOrdineDaMontagenius>";
		if(invioDaMacDaTenereSottoControllo) strXml += "<invioDaMacDaTenereSottoControllo>"+invioDaMacDaTenereSottoControllo+"</invioDaMacDaTenereSottoControllo>";
		if(intestazioneLavoroOffset != null) strXml += "<intestazioneLavoroOffset><![CDATA["+intestazioneLavoroOffset+"]]>"+"</intestazioneLavoroOffset>";
		if(intestazioneCopertinaSpecial != null) strXml += "<intestazioneCopertinaSpecial><![CDATA["+intestazioneCopertinaSpecial+"]]>"+"</intestazioneCopertinaSpecial>";
		// Composite parts append their own XML fragments, whose node names their constructors
		// expect.
		if(boxFineArtChoice != null) strXml += boxFineArtChoice.toXml();
		if(miniScatolaFineArt != null) strXml += miniScatolaFineArt.toXml();
		if(plexiglassAndTessutoProperties != null) strXml += plexiglassAndTessutoProperties.toXml();
		
		if(ordineForOffsetDinamico != null) strXml += ordineForOffsetDinamico.toXml();
		
		if(inizialeSposa != null) strXml += "<inizialeSposa><![CDATA["+inizialeSposa+"]]>"+"</inizialeSposa>";
		if(inizialeSposo != null) strXml += "<inizialeSposo><![CDATA["+inizialeSposo+"]]>"+"</inizialeSposo>";
		if(colorePerProdotto != null) strXml += "<colorePerProdotto><![CDATA["+colorePerProdotto+"]]>"+"</colorePerProdotto>";
		// Null or empty lines are skipped, so they reload as null.
		if(testiIncisioneCopertina != null) {
			strXml += "<testiIncisioneCopertina>";
			if(testiIncisioneCopertina.key != null && testiIncisioneCopertina.key.length() > 0) strXml += "<riga_uno><![CDATA["+testiIncisioneCopertina.key+"]]>"+"</riga_uno>";
			if(testiIncisioneCopertina.value != null && testiIncisioneCopertina.value.length() > 0) strXml += "<riga_due><![CDATA["+testiIncisioneCopertina.value+"]]>"+"</riga_due>";
			strXml += "</testiIncisioneCopertina>";
		}
		if(testiPersonalizzazioneFotografo != null) {
			strXml += "<testiPersonalizzazioneFotografo>";
			if(testiPersonalizzazioneFotografo.key != null && testiPersonalizzazioneFotografo.key.length() > 0) strXml += "<riga_uno><![CDATA["+testiPersonalizzazioneFotografo.key+"]]>"+"</riga_uno>";
			if(testiPersonalizzazioneFotografo.value != null && testiPersonalizzazioneFotografo.value.length() > 0) strXml += "<riga_due><![CDATA["+testiPersonalizzazioneFotografo.value+"]]>"+"</riga_due>";
			strXml += "</testiPersonalizzazioneFotografo>";
		}
		if(testiQuestionarioJBook != null) {
			strXml += "<testiQuestionarioJBook>";
			String tmp = testiQuestionarioJBook.getString1();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_uno><![CDATA["+tmp+"]]>"+"</riga_uno>";
			tmp = testiQuestionarioJBook.getString2();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_due><![CDATA["+tmp+"]]>"+"</riga_due>";
			tmp = testiQuestionarioJBook.getString3();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_tre><![CDATA["+tmp+"]]>"+"</riga_tre>";
			tmp = testiQuestionarioJBook.getString4();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_quattro><![CDATA["+tmp+"]]>"+"</riga_quattro>";
			strXml += "</testiQuestionarioJBook>";
		}
		
		
		
		// The tag idModelloCopertinaPrestige differs from the field name.
		if(idTipoCopertinaPrestige != null && idTipoCopertinaPrestige > 0) strXml += "<idModelloCopertinaPrestige>"+String.valueOf(idTipoCopertinaPrestige)+"</idModelloCopertinaPrestige>";
		if(nomeModelloPerValigiaDeluxe != null) strXml += "<nomeModelloPerValigiaDeluxe>"+nomeModelloPerValigiaDeluxe+"</nomeModelloPerValigiaDeluxe>";
		// The case-page count is written only when a case page is actually used.
		if(numTavolozzeForValigia != null && numTavolozzeForValigia > 0 && isWithTavolozzaPerValigetta()) strXml += "<numTavolozzeForValigia>"+String.valueOf(numTavolozzeForValigia)+"</numTavolozzeForValigia>";
		if(numTavolozzeForPackaging != null && numTavolozzeForPackaging > 0) strXml += "<numTavolozzeForPackaging>"+String.valueOf(numTavolozzeForPackaging)+"</numTavolozzeForPackaging>";
		if(idColoreValigiaSmartBook != null && idColoreValigiaSmartBook > 0) strXml += "<idColoreValigiaSmartBook>"+String.valueOf(idColoreValigiaSmartBook)+"</idColoreValigiaSmartBook>";
		if(nomeModelloPerValigiaSmartBook != null) strXml += "<nomeModelloPerValigiaSmartBook>"+nomeModelloPerValigiaSmartBook+"</nomeModelloPerValigiaSmartBook>";
		
		if(nomeMotivoPerJBook != null) strXml += "<nomeMotivoPerJBook>"+nomeMotivoPerJBook+"</nomeMotivoPerJBook>";
		if(nomeMotivoPerQuBook != null) strXml += "<nomeMotivoPerQuBook>"+nomeMotivoPerQuBook+"</nomeMotivoPerQuBook>";
		if(nomeLayoutPerScatolaQuBook != null) strXml += "<nomeLayoutPerScatolaQuBook>"+nomeLayoutPerScatolaQuBook+"</nomeLayoutPerScatolaQuBook>";
		if(nomeModelloPerCopertinaQuBook != null) strXml += "<nomeModelloPerCopertinaQuBook>"+nomeModelloPerCopertinaQuBook+"</nomeModelloPerCopertinaQuBook>";
		if(nomeFesteggiato != null) strXml += "<nomeFesteggiato><![CDATA["+nomeFesteggiato+"]]>"+"</nomeFesteggiato>";
		
		if(nomeModelloPerCollarinoDreamLight != null) strXml += "<nomeModelloPerCollarinoDreamLight>"+nomeModelloPerCollarinoDreamLight+"</nomeModelloPerCollarinoDreamLight>";
		if(nomeModelloPerCopertinaDreamLight != null) strXml += "<nomeModelloPerCopertinaDreamLight>"+nomeModelloPerCopertinaDreamLight+"</nomeModelloPerCopertinaDreamLight>";
		if(nomeSposiPerDream != null) strXml += "<nomeSposiPerDream><![CDATA["+nomeSposiPerDream+"]]>"+"</nomeSposiPerDream>";
		if(idColoreShopperPerDream != null) strXml += "<idColoreShopperPerDream>"+idColoreShopperPerDream+"</idColoreShopperPerDream>";
		if(tipoNastrinoPerDream != null) strXml += "<tipoNastrinoPerDream><![CDATA["+tipoNastrinoPerDream+"]]>"+"</tipoNastrinoPerDream>";
		if(idColoreNastrinoPerDream != null && idColoreNastrinoPerDream > 0) strXml += "<idColoreNastrinoPerDream>"+String.valueOf(idColoreNastrinoPerDream)+"</idColoreNastrinoPerDream>";
		if(idColoreDorsoRetroForDreamLight != null && idColoreDorsoRetroForDreamLight > 0) strXml += "<idColoreDorsoRetroForDreamLight>"+String.valueOf(idColoreDorsoRetroForDreamLight)+"</idColoreDorsoRetroForDreamLight>";
		// Written under idColoreSfondoForDreamLightColor, the tag the XML constructor reads.
		if(idColoreSfondoForDreamLightColorOrDream != null && idColoreSfondoForDreamLightColorOrDream > 0) strXml += "<idColoreSfondoForDreamLightColor>"+String.valueOf(idColoreSfondoForDreamLightColorOrDream)+"</idColoreSfondoForDreamLightColor>";
		if(coloreSfondoDreamLightColorOrDreamPersonalizzato != null) {
			strXml += "<coloreSfondoDreamLightColorPersonalizzato>";
			int r = coloreSfondoDreamLightColorOrDreamPersonalizzato.getRed();
			strXml += "<r>"+r+"</r>";
			
			int g = coloreSfondoDreamLightColorOrDreamPersonalizzato.getGreen();
			strXml += "<g>"+g+"</g>";
			
			int b = coloreSfondoDreamLightColorOrDreamPersonalizzato.getBlue();
			strXml += "<b>"+b+"</b>";
			
			strXml += "</coloreSfondoDreamLightColorPersonalizzato>";
		}
		if(idColoretestoForNomeSposiForDreamLightColor != null && idColoretestoForNomeSposiForDreamLightColor > 0) strXml += "<idColoretestoForNomeSposiForDreamLightColor>"+String.valueOf(idColoretestoForNomeSposiForDreamLightColor)+"</idColoretestoForNomeSposiForDreamLightColor>";
		
		if(idColoreFoulard != null && idColoreFoulard > 0) strXml += "<idColoreFoulard>"+String.valueOf(idColoreFoulard)+"</idColoreFoulard>";
		
		if(idContenitoreProdottoComponibile != null) strXml += "<idContenitoreProdottoComponibile>"+String.valueOf(idContenitoreProdottoComponibile)+"</idContenitoreProdottoComponibile>";
		
		if(packagingChoice != null) strXml += packagingChoice.toXml();
		
		if(opzioniBorsaPerProdottoComponibile != null) strXml += opzioniBorsaPerProdottoComponibile.toXml();
		
		if(ordineBookFotografico != null) strXml += ordineBookFotografico.toXml();
		if(ordineMiniBookFotografico != null) strXml += ordineMiniBookFotografico.toXml();
		if(ordineMiniBookOffset != null) strXml += ordineMiniBookOffset.toXml();
		
		strXml += "</opzionigenius>";
		return xmlUtilities.StringToXmlDocument(strXml);
	}
	/**
	 * Prices the order as a single item, not as the coupled double.
	 */
	public double calcolaPrezzoForPreventivo(FileProdotti fileProdotti, Integer idProdotto) throws C_VoceListinoNonTrovata {
		return calcolaPrezzoForPreventivo(fileProdotti, idProdotto,false);
	}



    //----------------------------------------------------------------------------------------------
    public double calcolaPrezzoForPreventivo(FileProdotti fileProdotti, Integer idProdotto, boolean forDoubleAccoppiato) throws C_VoceListinoNonTrovata {
        // Computes the quote. Four cases pick the base: cartonato and maxivision use the
        // incremental catalogue price per copy; the demo types are fixed prices; double books use
        // the format price chosen by a sheet threshold; every other type builds a base from the
        // format or the ProdottoPro entry and then adds each chosen extra. The coupled double, MP3
        // supplement and sample discount follow for all types. forDoubleAccoppiato is true only
        // when pricing the temporary double built by calcolaPrezzoPerDoubleBookAccoppiato.
        FormatoInfoPerPreventivo formatoInfoPerPreventivo;
        double totale = 0;

        // Cartonato and maxivision: per-copy price from the incremental catalogue price, keyed by
        // the lower-case format name, UV flag and sheet count, times the photo-book sub-order
        // quantity, which must be set.
        if (isTypeOrderCartonatoBase() || isTypeOrderMaxivision()) {
            //restituisco il valore del campo bollettazione del prodotto
            int qta = getOrdineBookFotografico().getQta();


            double prezzoAccessori = 0;
            // For cartonato a personalised case is passed as an accessory cost so that it becomes
            // part of the per-copy price.
            if (isTypeOrderCartonatoBase()) {
                if (getTipoValigia() != null && getTipoValigia().equals("valigia personalizzata")) {
                    FormatoInfoPerPreventivo f = getFormatoBookGenius().getFormatoInfoPerPreventivo(getTypeOrder(), false);
                    prezzoAccessori = f.getPrezzoValigia1();
                }
            }

            Integer n = getNumFogli();
            Double t = FileProdotti.getPrezzoBollettazioneIncrementale(fileProdotti, idProdotto, getFormatoBookGenius().nome.toLowerCase(), isUvPerTutti(), n, prezzoAccessori);
            // A null per-copy price leaves totale at 0. Example: 3 copies at 40 give 120.
            if (t != null) {
                totale = qta * t;

            }
        } else if (isTypeOrderBaseDemo()) {
            //prezzi Base Demo
            if (formatoBookGenius.nome.toLowerCase().startsWith("30x50")) {
                totale = 25;
            } else {
                totale = 30;
            }
        } else if (isTypeOrderPremiumDemo()) {
            //prezzi Premium Demo
            totale = 30;
        } else if (isTypeOrderDoubleBook()) {
            // Double book: above the sheet threshold the second price tier applies, otherwise the
            // normal format price; for the coupled double each tier's special price replaces it
            // only when greater than 0.
            formatoInfoPerPreventivo = formatoBookGenius.getFormatoInfoPerPreventivo(typeOrder, false);

            if (numFogli > OpzioniGeniusStatic.SOGLIA_BOLLETTAZIONE_NUM_FOGLI_FOR_DOUBLE_BOOK) {
                totale = formatoInfoPerPreventivo.getPrezzoFormatoSoglia2();
                if (forDoubleAccoppiato) {
                    if (formatoInfoPerPreventivo.getPrezzoDoubleAccoppiatoSoglia2() > 0) {
                        totale = formatoInfoPerPreventivo.getPrezzoDoubleAccoppiatoSoglia2();
                    }
                }

            } else {
                totale = formatoInfoPerPreventivo.getPrezzoFormato(false);
                if (forDoubleAccoppiato) {
                    //gestione prezzo per double accoppiato
                    if (formatoInfoPerPreventivo.getPrezzoDoubleAccoppiato() > 0) {
                        totale = formatoInfoPerPreventivo.getPrezzoDoubleAccoppiato();
                    }
                }
            }

            // Only the cover and the fixed options are added here; none of the general extras
            // below apply to double books.
            if (copertinaForBook != null) {
                totale += copertinaForBook.getPrezzo(false);
            }

            totale += getCostoOpzioniFisse();
        } else {
            // General path: promotional pricing comes from the menu product of the group, except
            // for pro_1 orders or when no group is set.
            boolean promozionale = false;
            if (!isTypeOrderLikePRO_1() && idGruppoProdottoForMenu != null) {//non č il pro 1 su pro2
                ProdottoForEditing prodottoForEditing = null;
                prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenu);
                if (prodottoForEditing != null) {
                    promozionale = prodottoForEditing.prodottoPerMenu.isPromozionale();
                }
            }

            formatoInfoPerPreventivo = formatoBookGenius.getFormatoInfoPerPreventivo(typeOrder, promozionale);
            // Without price data the method returns 0; the diagnostic is printed only for
            // non-empty formats whose type shows a quote.
            if (formatoInfoPerPreventivo == null) {
                if (!formatoBookGenius.isEmpty() && isPreventivoDaMostrare()) {
                    System.out.println("Attenzione.... infoPerPreventivo = null");
                    System.out.println("typeOrder=" + typeOrder);
                    System.out.println("formato " + formatoBookGenius.nome + ", ID=" + formatoBookGenius.proId);
                }
                return totale;
            }

            // numFogliPerCalcoloTotale is the sheet count used for per-sheet prices; numFogli
            // itself stays unchanged and is still used for extra-sheet and some UV charges.
            int numFogliPerCalcoloTotale = numFogli;
            // A prestige order without a real cover is priced 0 and skips every supplement.
            if (isTypeOrderPrestige()) {
                if (copertinaForBook == null || copertinaForBook.isEmptyElement()) {
                    //prestige deve avere obbligatoriamente la copertina
                    return 0;
                }
            }
            // Short books pay as if they had the pricing minimum: a count in
            // [MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE,
            // MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE) is raised to the upper
            // value, and counts below the lower bound are left alone. The same rule repeats per
            // type below, and for dream light only when the price is not promotional.
            if (isTypeOrderBase() || isTypeOrderPremium() || isTypeOrderSilver()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE;
                }
            } else if (isTypeOrderPrestige()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE;
                }
            } else if (isTypeOrderDeluxe()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE;
                }
            } else if (isTypeOrderQuBook()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK;
                }
            } else if (isTypeOrderDreamLight()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT) {
                    if (!promozionale) {
                        //standard
                        numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT;
                    }
                }
            } else if (isTypeOrderJBook()) {
                // JBook and memory always price their fixed maximum sheet count.
                numFogliPerCalcoloTotale = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK;
            } else if (isTypeOrderMemory()) {
                numFogliPerCalcoloTotale = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY;
            } else if (isTypeOrderLikePRO_1()) {
                // Pro_1: any count below the dream-light or pro pricing minimum is raised to it,
                // with no lower bound, unless the product allows 0 sheets as checked below.
                if (isProdottoDreamLight(fileProdotti)) {
                    //se č un DreamLight allora deve essere usato un valore di default per il numero fogli minimo per il calcolo del prezzo
                    if (numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT) {
                        numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT;
                    }
                } else {
                    //negli altri prodotti pro si usa il numero fogli minimo previsto per il calcolo del prezzo dei prodotti pro
                    if (numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_PER_CALCOLO_PREZZO_PRODOTTO_PRO) {
                        numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_PER_CALCOLO_PREZZO_PRODOTTO_PRO;
                    }
                }
                //Se il prodotto ha 0 come numero minimo e massimo di fogli allora il numero di fogli per il calcolo
                //del prezzo č 0
                ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                if (prodotto != null) {
                    Integer numMaxFogli = prodotto.getNumMaxFogli(getContenitoreLibroPerProdottoComponibile(fileProdotti));
                    Integer numMinFogli = prodotto.getNumMinFogli();
                    if (numMaxFogli != null && numMinFogli != null && numMaxFogli == 0 && numMinFogli == 0) {
                        numFogliPerCalcoloTotale = 0;
                    }
                }
            }

            double costoBasePerProdottoPro;
            // Copies of the photo-book sub-order, 1 when there is none; it multiplies memory and
            // eco book prices.
            int qtaBookMemoryOrEcoBook = 1;
            if (ordineBookFotografico != null) {
                qtaBookMemoryOrEcoBook = ordineBookFotografico.getQta();
            }
            //gestione dei prodotti Pro
            InfoAdvancedProdottoPro infoAdvancedProdottoPro = null;
            SogliaPrezzoProdottoPro sogliaPrezzoProdottoPro = null;
            // Memory: copies times the memory-book price, without per-sheet pricing.
            if (isTypeOrderMemory()) {
                totale = qtaBookMemoryOrEcoBook * formatoBookGenius.getMemoryBookInfos().getPrezzo();
            } else {
                costoBasePerProdottoPro = 0;
                // Pro_1 base: the threshold price when the format has one (plus the cover price
                // for composable products), otherwise cover plus binding; then the offset-paper
                // factor 0.8, rounded to a whole amount, and the bag and USB extras. Example:
                // threshold 80 on offset paper gives 64, plus a bag at 10 gives 74. Formats
                // without advanced info use the product's base price.
                if (isTypeOrderLikePRO_1()) {
                    ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                    // prodotto is used without a null check, so the product id must exist in
                    // FileProdotti here.
                    infoAdvancedProdottoPro = prodotto.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
                    if (infoAdvancedProdottoPro != null) {
                        sogliaPrezzoProdottoPro = infoAdvancedProdottoPro.getSogliaPrezzoProdottoPro();

                        if (sogliaPrezzoProdottoPro != null) {
                            costoBasePerProdottoPro = sogliaPrezzoProdottoPro.getPrezzoSoglia();
                            if (prodotto.isProdottoComponibile()) {
                                costoBasePerProdottoPro += infoAdvancedProdottoPro.getPrezzoCopertina();
                            }
                        } else {
                            costoBasePerProdottoPro = infoAdvancedProdottoPro.getPrezzoCopertina() + infoAdvancedProdottoPro.getPrezzoRilegatura();
                        }

                        if (isWithCartaOffsetPerOrdineBookFotografico()) {
                            //carta offset
                            costoBasePerProdottoPro = Math.round(costoBasePerProdottoPro * 0.8);
                        }

                        if (isWithBorsaProdottoPro()) {
                            costoBasePerProdottoPro += infoAdvancedProdottoPro.getPrezzoBorsa();
                        }
                        if (isWithUsb()) {
                            costoBasePerProdottoPro += infoAdvancedProdottoPro.getPrezzoUsb();
                        }
                    } else {
                        costoBasePerProdottoPro = prodotto.getPrezzoBase(idFormatoProdottoPro);
                        if (isWithCartaOffsetPerOrdineBookFotografico()) {
                            //carta offset
                            costoBasePerProdottoPro = Math.round(costoBasePerProdottoPro * 0.8);
                        }
                    }

                    // The colour supplement is charged only when the format lists more than one
                    // colour and the chosen one is not the first, compared ignoring case. Example:
                    // list [bianco, nero] with nero chosen adds the supplement.
                    if (colorePerProdotto != null && !colorePerProdotto.isEmpty()) {
                        //supplemento colori
                        Double supplementoColoriNonBase = prodotto.getSupplementoColoriNonBase(idFormatoProdottoPro);
                        if (supplementoColoriNonBase != null) {
                            ArrayList<String> listaColoriPerProdotto = prodotto.getListaColoriPerProdotto(idFormatoProdottoPro);
                            if (listaColoriPerProdotto != null && listaColoriPerProdotto.size() > 1) {
                                if (!colorePerProdotto.equalsIgnoreCase(listaColoriPerProdotto.get(0))) {
                                    //se il colore scelto non č il primo (quello base) allora aggiungo il supplemento colori al costoBase
                                    costoBasePerProdottoPro += supplementoColoriNonBase;
                                }

                            }

                        }
                    }


                }

                // With advanced info the total starts from the base and adds extra sheets. The
                // free sheet count is the threshold's sheet count when a threshold exists, the
                // dream-light pricing minimum for dream-light products, otherwise the product
                // minimum; the charge applies only when numFogli exceeds the product minimum.
                // Example: threshold at 20 sheets, 25 ordered, 3 per sheet gives 15, or 12 on
                // offset paper.
                if (infoAdvancedProdottoPro != null) {
                    //gestione del prezzo del prodotto pro
                    totale = costoBasePerProdottoPro;
                    ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);

                    if (numFogli > prodotto.getNumMinFogli()) {
                        int numFogliAggiuntivi = numFogli - prodotto.getNumMinFogli();
                        if (sogliaPrezzoProdottoPro != null) {
                            numFogliAggiuntivi = numFogli - sogliaPrezzoProdottoPro.getNumFogli();
                            if (numFogliAggiuntivi < 0) {
                                numFogliAggiuntivi = 0;
                            }
                        } else if (isProdottoDreamLight(fileProdotti)) {
                            numFogliAggiuntivi = numFogli - OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT;
                            if (numFogliAggiuntivi < 0) {
                                numFogliAggiuntivi = 0;
                            }
                        }
                        double supplementoFogliAggiuntivi = numFogliAggiuntivi * infoAdvancedProdottoPro.getPrezzoFoglioAggiuntivo();

                        if (isWithCartaOffsetPerOrdineBookFotografico()) {
                            //carta offset
                            supplementoFogliAggiuntivi = Math.round(supplementoFogliAggiuntivi * 0.8);
                        }

                        totale += supplementoFogliAggiuntivi;
                    }


                    // Plexiglass or fabric: the name personalisation price is added when a cover
                    // type other than the personalised one is chosen, or, with no cover type, when
                    // the product's fabric includes names; a chosen spine or back material adds
                    // its price from the format's material table.
                    if (plexiglassAndTessutoProperties != null) {

                        Integer idTipoCopertinaPlexiglass = plexiglassAndTessutoProperties.getIdTipoCopertinaPlexiglass();
                        if (idTipoCopertinaPlexiglass != null) {
                            if (idTipoCopertinaPlexiglass != PlexiglassAndTessuti.ID_COP_PERSONALIZZATA) {
                                double costoPersonalizzazione = infoAdvancedProdottoPro.getPrezzoPersonalizzazioneNomi();
                                totale += costoPersonalizzazione;

                            }
                        } else {
                            //copertina non scelta
                            boolean tipoMaterialiTessutoConNomi = prodotto.isTipoMaterialiTessutoConNomi();
                            if (tipoMaterialiTessutoConNomi) {
                                //il prodotto prevede i nomi
                                double costoPersonalizzazione = infoAdvancedProdottoPro.getPrezzoPersonalizzazioneNomi();
                                totale += costoPersonalizzazione;

                            }

                        }



                        Materiale materiale = plexiglassAndTessutoProperties.getMaterialePerDorsoRetroCopertina();
                        if (materiale != null) {
                            //č stato scelto un materiale
                            OpzioniAndPrezziMateriali opzioniAndPrezziMateriali = infoAdvancedProdottoPro.getOpzioniAndPrezziMateriali();
                            if (opzioniAndPrezziMateriali != null) {
                                double costoMateriale = opzioniAndPrezziMateriali.getPrezzoMaterialeScelto(materiale);
                                totale += costoMateriale;
                            }
                        }
                    }

                    // A dream-light spine or back colour adds its listed price when the format has
                    // a colour price table.
                    if (idColoreDorsoRetroForDreamLight != null) {
                        PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight = infoAdvancedProdottoPro.getPrezziColoriDorsoRetroPerDreamLight();
                        if (prezziColoriDorsoRetroPerDreamLight != null) {
                            ColoreMateriale colore = OpzioniGeniusStatic.getColoreMaterialePerDorsoRetroPerDreamLightLove(idColoreDorsoRetroForDreamLight);

                            double costoColore = prezziColoriDorsoRetroPerDreamLight.getPrezzoColoreScelto(colore);
                            totale += costoColore;
                        }
                    }

                } else {
                    //vecchia modalitą
                    int moltiplicatore = 1;
                    if (isTypeOrderEcoBook()) {
                        moltiplicatore = qtaBookMemoryOrEcoBook;
                    }

                    double supplementoPerFogli = numFogliPerCalcoloTotale * moltiplicatore * formatoInfoPerPreventivo.getPrezzoFormato(withMinibookFotografici);

                    if (isWithCartaOffsetPerOrdineBookFotografico()) {
                        //carta offset
                        supplementoPerFogli = Math.round(supplementoPerFogli * 0.8);
                    }

                    totale = costoBasePerProdottoPro + supplementoPerFogli;

                }
            }

            //GESTIONE SUPPLEMENTO PER COPERTINA RIMBOCCATA
            double supplementoCopertinaRimboccata = 0;
            // Only rimboccataGommaPiuma has a tucked-cover supplement; it is added before the
            // sample check so that a sample price keeps it.
            if (tipoCopertina != null) {
                if (tipoCopertina.equals("rimboccataGommaPiuma")) {
                    //copertina rimboccata con gomma piuma
                    supplementoCopertinaRimboccata = formatoInfoPerPreventivo.getSupplementoCopertinaRimboccata();
                }

            }

            totale += supplementoCopertinaRimboccata;


            // A sample returns the format's sample price plus that supplement, ignoring the base
            // computed above and every later extra, including the coupled double and the MP3
            // charge.
            if (isCampionario()) {
                return formatoInfoPerPreventivo.getPrezzoCampionario() + supplementoCopertinaRimboccata;
            }

            //supplemento per tipo carta
            if (tipoCartaFotografica != null) {
                if (tipoCartaFotografica.isMista()) {
                    totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_TIPO_CARTA_MISTA;
                }
            }

            // Fixed accessory supplements, one per flag.
            if (isWithPiedistallo()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_PIEDISTALLO_QUADRO_BOOK;
            }

            if (isWithCollarinoFlok()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_COLLARINO_FLOK;
            }

            if (isWithBasetta()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_BASETTA;
            }

            if (isWithEtichetta()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_ETICHETTA;
            }

            if (isWithCollarinoGio()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_COLLARINO_GIO;
            }

            if (isWithMiniCalendario()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_MINI_CALENDARIO;
            }

            // UV on every page: memory is charged per copy, libero per sheet at the format's price
            // for that sheet count, and the base-like types per real sheet with advanced info or
            // per pricing sheet otherwise. Any other type with uvPerTutti set throws a
            // RuntimeException.
            double prezzoUv = 0;

            //controllo se le pagine devono essere uv o meno...
            if (uvPerTutti) {
                if (isTypeOrderMemory()) {
                    prezzoUv = qtaBookMemoryOrEcoBook * formatoBookGenius.getMemoryBookInfos().getSupplementoUV();
                } else if (isTypeOrderLibero()) {
                    prezzoUv = numFogli * formatoBookGenius.getPrezzoUV(numFogli);
                } else if (isTypeOrderLikeBase()) {
                    if (infoAdvancedProdottoPro != null) {
                        prezzoUv = numFogli * infoAdvancedProdottoPro.getPrezzoUvPerFoglio();
                    } else {
                        prezzoUv = numFogliPerCalcoloTotale * formatoInfoPerPreventivo.getPrezzoUv(withMinibookFotografici);
                    }
                } else {
                    throw new RuntimeException("TIPO ORDINE NON PREVISTO!!");
                }
            }


            totale += prezzoUv;

            // The Mini Epoque price depends on its quantity; see getCostoMiniEpoque.
            double prezzoMiniEpoque = 0;
            if (withMiniEpoque) {
                prezzoMiniEpoque = getCostoMiniEpoque();
            }
            totale += prezzoMiniEpoque;


            double prezzoShopperAndCollarino = 0;

            if (withShopperAndCollarino) {
                prezzoShopperAndCollarino = formatoInfoPerPreventivo.getPrezzoShopperAndCollarino();
            }

            totale += prezzoShopperAndCollarino;


            double prezzoSupplementoCopertinaTaglioVivo = 0;

            if (withCopertinaTaglioVivo) {
                prezzoSupplementoCopertinaTaglioVivo = OpzioniGeniusStatic.SUPPLEMENTO_PER_COPERTINA_TAGLIO_VIVO;
            }
            totale += prezzoSupplementoCopertinaTaglioVivo;


            // Dream light love adds its format supplement.
            if (isTypeOrderDreamLightLove()) {
                totale += formatoInfoPerPreventivo.getSupplementoDreamLightLove();
            }


            //GESTIONE PREZZO PER COLORE SFONDO PER PROMO DREAM LIGHT COLOR
            if (idColoreSfondoForDreamLightColorOrDream != null) {
                // Background colour id 7777 adds the custom-colour supplement;
                // getColoreSfondoDreamLightColorOrDream reads the same id.
                if (idColoreSfondoForDreamLightColorOrDream == 7777) {
                    //č stato scelto il colore personalizzato
                    totale += Dream.SUPPLEMENTO_COLORE_SFONDO_PERSONALIZZATO_PER_DREAM_LIGHT_COLOR;
                }
            }
            //FINE GESTIONE PREZZO PER COLORE SFONDO PER PROMO DREAM LIGHT COLOR

            //gestione prezzo carte speciali
            double costoPerCarteSpeciali = getCostoPerCarteSpeciali(fileProdotti);
            // Special paper, screen printing and packaging each compute their own share and return
            // 0 when they do not apply.
            totale += costoPerCarteSpeciali;


            //gestione prezzo per serigrafia
            double costoPerSerigrafia = getCostoPerSerigrafia(fileProdotti);

            totale += costoPerSerigrafia;


            //gestione prezzo per packaging
            double costoPerPackaging = getCostoPerPackaging(fileProdotti);


            totale += costoPerPackaging;


            // The fixed options are included here; calcolaPrezzoConPromozione subtracts them again
            // to keep them out of the discount.
            totale += getCostoOpzioniFisse();


            if (risguardo != null) {
                totale += formatoInfoPerPreventivo.getPrezzoRisguardo(withMinibookFotografici);
            }


            // Offset minibooks: quantity times the combination price, unless the sub-order is
            // marked as excluded from the cost.
            if (ordineMiniBookOffset != null) {
                if (!ordineMiniBookOffset.isEslusoDaCalcoloCosto()) {
                    CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
                    if (combinazioneMiniOffset != null) {
                        totale += (ordineMiniBookOffset.getQta() * combinazioneMiniOffset.getPrezzo());
                    }

                }
            }


            // Classic binding, only without advanced pro info and not for memory; eco book
            // multiplies by copies and offset paper takes the rounded 80%.
            if (withRilegatura && !isTypeOrderMemory() && infoAdvancedProdottoPro == null) {
                //si applica solo x la gestione classica del prezzo base
                int moltiplicatore = 1;

                if (isTypeOrderEcoBook()) {

                    moltiplicatore = qtaBookMemoryOrEcoBook;
                }

                double prezzoRilegatura = formatoInfoPerPreventivo.getPrezzoRilegatura(withMinibookFotografici);
                if (isWithCartaOffsetPerOrdineBookFotografico()) {
                    prezzoRilegatura = Math.round(prezzoRilegatura * 0.8);
                }

                totale += (moltiplicatore * prezzoRilegatura);


            }
            // The cover price uses its minibook variant when minibooks are included.
            if (copertinaForBook != null) {
                totale += copertinaForBook.getPrezzo(withMinibookFotografici);
            }

            // Case price per copy by tipoValigia, with scatolaSilver reusing the personalised-case
            // price. These branches read the photo-book sub-order quantity, so that sub-order must
            // exist when a case is chosen.
            if ((tipoValigia != null) && (tipoValigia.length() > 0)) {
                if (tipoValigia.equals("valigia personalizzata")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoValigia1());
                } else if (tipoValigia.equals("valigiaPremium")) {
                    //questa voce viene usata per valigia premium
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoValigiaPremium());
                } else if (tipoValigia.equals("scatolaPrestige")) {
                    //questa voce viene usata per scatola prestige
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoScatolaPrestige());
                } else if (tipoValigia.equals("scatolaSilver")) {
                    //questa voce viene usata per scatola silver
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoValigia1());  //uso quello gią esistente
                }


            }

            // Spine material per copy: only napel, cocco and nido d'ape bianco have prices; touch
            // and other values add nothing here.
            if ((tipoMaterialeDorso != null) && (tipoMaterialeDorso.length() > 0)) {
                if (tipoMaterialeDorso.equals("napel")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoMateriale1());
                } else if (tipoMaterialeDorso.equals("cocco")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoMateriale2());
                } else if (tipoMaterialeDorso.equals("nido d'ape bianco")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoMaterialeNidoApe());
                }
            }

            // Each page carrying a bristol adds the format's bristol price. Example: 3 bristol
            // pages at 4 give 12.
            if (ordineBookFotografico != null) {
                int numBristols = 0;
                double costoBristol;

                ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
                for (int i = 0; (listaPropertiesForSinglePageForOrders != null) && (i < listaPropertiesForSinglePageForOrders.size()); i++) {
                    if (listaPropertiesForSinglePageForOrders.get(i).getBristol() != null) {
                        numBristols++;
                    }
                }

                costoBristol = formatoInfoPerPreventivo.getPrezzoBristol(withMinibookFotografici);

                totale += (numBristols * costoBristol);
            }

        }

        // Coupled double: prestige with a non-empty format always has one; pro_1 has one when the
        // product includes it, or when the format offers it and the option is chosen.
        // isWithDoubleAccoppiato follows the same rule without the format test.
        boolean withDoubleAccoppiato = false;

        if (isTypeOrderPrestige() && getFormatoBookGenius() != null && !getFormatoBookGenius().isEmpty()) {
            withDoubleAccoppiato = true;
        } else if (isTypeOrderLikePRO_1()) {
            ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
            if (prodotto.isWithDoubleAccoppiato()) {
                withDoubleAccoppiato = true;
            } else if (prodotto.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro)) {
                if (isWithOpzioneDoubleScelta()) {
                    withDoubleAccoppiato = true;
                }
            }

        }
        if (withDoubleAccoppiato) {
            // The temporary double options have typeOrder doubleBook, so pricing them does not
            // reach this block again.
            double prezzoPerDoubleBookAccoppiato = calcolaPrezzoPerDoubleBookAccoppiato(fileProdotti);
            totale += prezzoPerDoubleBookAccoppiato;
        }


        // A non-empty MP3 path adds the per-event MP3 price.
        if (pathMp3ForMagiciBook != null && pathMp3ForMagiciBook.length() > 0) {
            totale += MagiciBook.PREZZO_PER_MP3_PERSONALIZZATO_PER_EVENTO;
        }
        // Sample with inner sheets: the percentage applies to the total less screen printing,
        // special paper and one offset-combination price; for prestige the base is instead the
        // total less the coupled double price. Example: total 200, screen printing 20, special
        // paper 10, 50% gives a discount of 85 and a total of 115.
        if (isWithScontoCampionarioPerFogliInterni()) {
            //sono stati selezionati i fogli interni per il campionario...
            double totaleDaScontare = totale - getCostoPerSerigrafia(fileProdotti) - getCostoPerCarteSpeciali(fileProdotti);
            if (isTypeOrderPrestige()) {
                totaleDaScontare = totale - calcolaPrezzoPerDoubleBookAccoppiato(fileProdotti);
            }
            //rimuovo l'eventuale costo delle riviste offset
            if (ordineMiniBookOffset != null) {
                if (!ordineMiniBookOffset.isEslusoDaCalcoloCosto() && ordineMiniBookOffset.getCombinazioneMiniOffset() != null) {
                    double prezzoRivisteOffset = ordineMiniBookOffset.getCombinazioneMiniOffset().getPrezzo();
                    totaleDaScontare = totaleDaScontare - prezzoRivisteOffset;
                }
            }
            if (percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni > 0) {
                double scontoPerCampionario = (totaleDaScontare * percentualePerScontoCampionarioConFogliInterni) / 100;
                totale = totale - scontoPerCampionario;
            }

        }

        return totale;
    }



    /**
     * Fixed Epoque price when the order has a coupled double and the Boolean option is true; null
     * counts as not chosen.
     */
    public double getCostoPerEpoqueForDoubleAccoppiato(FileProdotti fileProdotti) {

        double result = 0;
        if (isWithDoubleAccoppiato(fileProdotti)) {
            if (withEpoqueForDoubleAccoppiato != null && withEpoqueForDoubleAccoppiato) {
                double prezzoPerEpoquePerDoubleAccoppiato = OpzioniGeniusStatic.PREZZO_EPOQUE_PER_DOUBLE_ACCOPPIATO;

                result = prezzoPerEpoquePerDoubleAccoppiato;
            }
        }

        return result;
    }




    /**
     * Screen-printing cost for pro_1 orders: the format's setup price plus a price per printed
     * sheet; other types print a stack trace and return 0.
     */
    public double getCostoPerSerigrafia(FileProdotti fileProdotti) {
        double costoPerSerigrafia = 0;


        if (isWithSerigrafia()) {

            if (isTypeOrderLikePRO_1()) {
                //Ricavo i dati per la serigrafia dai prodotti PRO
                ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                PrezziSerigrafia prezziSerigrafia = prodottoPro.getPrezziSerigrafia(this.idFormatoProdottoPro);
                double prezzoAvviamento = prezziSerigrafia.getPrezzoAvviamentoSerigrafia();
                costoPerSerigrafia = prezzoAvviamento;
                // A sheet count of exactly 0 cancels the whole cost, setup included; a null count
                // charges the setup only.
                if (this.numFogliForSerigrafia != null) {
                    costoPerSerigrafia = costoPerSerigrafia + (this.numFogliForSerigrafia * prezziSerigrafia.getPrezzoFoglioWithSerigrafia());

                    if (this.numFogliForSerigrafia == 0) {
                        costoPerSerigrafia = 0;
                    }
                }
                //Ora verifico se è presente una promo, in tal caso applico lo sconto solo se lo stampatore ha indicato almeno 1 pagina a serigrafia
                if (costoPerSerigrafia > 0 && (this.idPromoSerigrafia != null)) {

                    PromoSerigrafia promoSerigrafia = fileProdotti.getPromoSerigrafiaPerId(idPromoSerigrafia);
                    if (promoSerigrafia != null) {

                        // If more sheets are printed than the promotion covers, only the setup and
                        // the first numMaxPagineConSerigrafia sheets get the percentage off;
                        // otherwise the whole cost does. Example: setup 50, 10 per sheet, 5 sheets
                        // gives 100; a 20% promotion on up to 3 sheets gives 100 - (10 + 6) = 84,
                        // while 3 sheets give 80 - 16 = 64.
                        int percentualeScontoPerSerigrafia = promoSerigrafia.getPercentualeSconto();
                        int numFogliInPromozione = promoSerigrafia.getNumMaxPagineConSerigrafia();
                        //Se hanno inserito una quantità maggiore di  fogli con serigrafia allora  applicherò lo sconto solo ai primi fogli
                        if ((this.numFogliForSerigrafia != null) && (this.numFogliForSerigrafia > numFogliInPromozione)) {

                            //Alla quota di avviamento calcolo lo sconto, poi calcolo lo sconto per i numFogliInPromozione che sarebbero poi gli additional pagine di cui è previsto gli sconto
                            double valoreDaScontare = prezzoAvviamento * (percentualeScontoPerSerigrafia / 100.0)
                                    + numFogliInPromozione * prezziSerigrafia.getPrezzoFoglioWithSerigrafia() * percentualeScontoPerSerigrafia / 100.0;
                            costoPerSerigrafia = costoPerSerigrafia - valoreDaScontare;
                        } else {
                            //Su tutto
                            double valoreDaScontare = costoPerSerigrafia * percentualeScontoPerSerigrafia / 100.0;
                            costoPerSerigrafia = costoPerSerigrafia - valoreDaScontare;
                        }

                    }
                }

            } else {
                new RuntimeException("Costi per serigrafia non impostati per prodotto di tipo orderphoto/Touch").printStackTrace();
            }

        }


        return costoPerSerigrafia;

    }


    /**
     * Packaging cost for this order: computed only when a packaging choice or a composable
     * container is set and the order is pro_1; other types print a stack trace and return 0.
     */
    public double getCostoPerPackaging(FileProdotti fileProdotti) {


        double costoPerPackaging = 0;

        if ((packagingChoice != null) || isWithContenitoreLibroComponibile()) {
            if (isTypeOrderLikePRO_1()) {
                //Ricavo i costi per il packaging dai prodotti Pro
                ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);

                //La qtà per il double può essere null: se il prodotto prevede il double accoppiato si considerano 2 pezzi
                Integer qtaForDouble = qtaForDoubleBookAccoppiato;
                if ((qtaForDouble == null) && prodottoPro.isWithDoubleAccoppiato()) {
                    qtaForDouble = 2;
                }
                // The container is resolved from the format and container id, and the bag options
                // pass through for colour and double-cover charges.
                return getCostoPerPackaging(fileProdotti,packagingChoice, this.idFormatoProdottoPro, qtaForDouble, prodottoPro,getContenitoreLibroPerProdottoComponibile(fileProdotti),opzioniBorsaPerProdottoComponibile);

            } else {
                new RuntimeException("Costi per packaging non impostati per prodotto di tipo orderphoto/Touch").printStackTrace();
            }

        }

        return costoPerPackaging;
    }





    /**
     * Three exclusive paths: a bag container (base price plus colour, double-cover and MDF-cover
     * extras), a packaging choice (MDF box and cover with optional doubles, or traditional
     * packaging by size), or an MDF box container alone (its base price). qtaForDouble counts
     * books, so per-pair charges use qtaForDouble / 2 with integer division.
     */
    public static double getCostoPerPackaging(FileProdotti fileProdotti,
                                              PackagingChoice _packagingChoice,
                                              int _idFormatoProdottoPro,
                                              Integer qtaForDouble,
                                              ProdottoPro prodottoPro,
                                              ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile,
                                              OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile ) {

        double costoPerPackaging = 0;
        BorsaPerProdottoComponibile borsaPerProdottoComponibile = null ;
        ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = null ;
        // Classifies the composable container; any other subclass leaves both variables null and
        // so takes the packaging-choice path.
        if (contenitoreLibroPerProdottoComponibile!=null){
            if (contenitoreLibroPerProdottoComponibile instanceof BorsaPerProdottoComponibile){
                borsaPerProdottoComponibile =(BorsaPerProdottoComponibile)contenitoreLibroPerProdottoComponibile;
            }else if (contenitoreLibroPerProdottoComponibile instanceof ScatolaMdfPerProdottoComponibile){
                scatolaMdfPerProdottoComponibile= (ScatolaMdfPerProdottoComponibile) contenitoreLibroPerProdottoComponibile;
            }
        }

        // MDF settings for this format, and for the MDF box when there is one, are fetched once
        // and used by every MDF branch below.
        PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(_idFormatoProdottoPro, scatolaMdfPerProdottoComponibile);

        // Bag path: base price plus the colour supplement when the chosen colour differs, ignoring
        // case, from the bag's first colour; opzioniBorsaPerProdottoComponibile is dereferenced,
        // so it must be set.
        if (borsaPerProdottoComponibile!=null){
            costoPerPackaging = borsaPerProdottoComponibile.getPrezzoBase();
            String coloreBase = borsaPerProdottoComponibile.getListaColoriDisponibili().get(0);
            String coloreScelto = opzioniBorsaPerProdottoComponibile.getColoreScelto ();
            if ((coloreScelto!=null)&&(!coloreScelto.equalsIgnoreCase(coloreBase))){
                costoPerPackaging += borsaPerProdottoComponibile.getSupplementoPerColoriDiversi();
            }

            //Verifico se è presente una copertina double

            if (opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleCoordinata()||opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleSerigrafata()){
                // Double cover with the bag: the coordinated or screen-printed price per book
                // times qtaForDouble, where null counts as 0; a missing price is printed and adds
                // nothing. Example: 4 books at 12 give 48.
                Double prezzoCopertinaDouble =null;
                if (opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleCoordinata()){
                    prezzoCopertinaDouble = prodottoPro.getPrezzoCopertinaDoubleCoordinata(_idFormatoProdottoPro);
                }else if (opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleSerigrafata()) {
                    prezzoCopertinaDouble = prodottoPro.getPrezzoPerCopertinaDoubleSerigrafata(_idFormatoProdottoPro, fileProdotti.getPackagingConfiguration());
                }
                if (prezzoCopertinaDouble == null) {
                    System.out.println("prezzoCopertinaDouble ==NULL per opzioniBorsaProdottoComponibile");
                }
                //Calcolare costo considerando la qtà per il double
                if (qtaForDouble==null){
                    qtaForDouble = 0;
                }
                if (prezzoCopertinaDouble!=null){
                    costoPerPackaging +=qtaForDouble.intValue()*prezzoCopertinaDouble;
                }

            }

            // A composable product with an MDF cover also pays the MDF cover's personalisation and
            // colour charges.
            if (prodottoPro.isProdottoComponibileConCopertinaMDF(_idFormatoProdottoPro)) {
                if (_packagingChoice!=null) {
                    if(_packagingChoice.isForMDF()) {
                        double costoPerCopertinaMDF = calcoloCostoPerCopertinaMDF(_packagingChoice, _idFormatoProdottoPro, packagingMDFSettings, prodottoPro);
                        costoPerPackaging = costoPerPackaging+ costoPerCopertinaMDF;

                    }
                }
            }


            // A screen-printed double template costs 15 per pair: 5 books make 2 pairs, so 30.
            if ((_packagingChoice!=null)&&(_packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null)) {
                if ((qtaForDouble != null) && (qtaForDouble > 0)) {
                    int numDoublePerAbito = qtaForDouble / 2;
                    costoPerPackaging = costoPerPackaging + (numDoublePerAbito * 15);
                }
            }

        }else{


            // Packaging choice path.
            if (_packagingChoice!=null) {
                if (_packagingChoice.isForMDF()){
                    // MDF: box and cover settings for this format; the box base price is the
                    // starting cost.
                    PackagingMDFSettingForFormato packagingMDFSettingForScatola = packagingMDFSettings.getPackagingMDFSettingForScatola();
                    PackagingMDFSettingForFormato packagingMDFSettingForCopertina = packagingMDFSettings.getPackagingMDFSettingForCopertina();
                    //Recupero costo base per la scatola
                    costoPerPackaging = packagingMDFSettingForScatola.getPrezzoMDF_Scatola();
                    //Recupero l'id_template
                    Integer idTemplate = _packagingChoice.getIdTemplate();
                    // A template with graphics adds the box graphics supplement; an unknown
                    // template id adds nothing.
                    if (idTemplate != null) {
                        double supplementoTemplateConGrafiche = 0;
                        TemplatePackaging template = fileProdotti.getPackagingConfiguration().getTemplatePackagingPerId(idTemplate);
                        //Se il template contiene grafiche allora aggiungo il supplemento
                        if ((template != null) && (template.isPackagingMDF_conGrafiche())) {
                            supplementoTemplateConGrafiche = packagingMDFSettingForScatola.getPrezzoMDF_SupplementoGrafiche();
                        }
                        costoPerPackaging = costoPerPackaging + supplementoTemplateConGrafiche;
                    }
                    //Verifico il costo per personalizzazioni della scatola Se presente
                    double prezzoSingolaPersonalizzazionePerScatola = packagingMDFSettingForScatola.getPrezzoMDF_SingolaPersonalizzazione();
                    // Each personalisation of the box and its inner box is charged at the box's
                    // single-personalisation price. Example: 2 at 5 give 10.
                    int numeroPersonalizzazioniScatola = _packagingChoice.getNumeroPersonalizzazioniPerScatolaAndInternoScatolaMDF();
                    costoPerPackaging = costoPerPackaging + (numeroPersonalizzazioniScatola * prezzoSingolaPersonalizzazionePerScatola);
                    //Verifico costo per interno scatola fotografico
                    if (_packagingChoice.isWithInternoScatolaFotografico()) {
                        costoPerPackaging = costoPerPackaging + packagingMDFSettingForScatola.getSupplementoInternoScatolaFotografico();
                    }
                    //Verifico il costo per il coloreTessuto scatola
                    String coloreTessutoPerScatola = _packagingChoice.getColoreTessutoPerScatolaMDF();
                    // Box fabric colour is skipped when both box and cover are screen printed.
                    // Otherwise a colour other than the first in the box list adds the non-base
                    // supplement, and an inner-box colour different from the box colour adds the
                    // inner-box supplement.
                    if (coloreTessutoPerScatola != null) {
                        boolean coloreTessutoDefinitoPerScatola = true;
                        if (_packagingChoice.isForMdfConCopertinaSerigrafata() && _packagingChoice.isForMdfConScatolaSerigrafata()) {
                            coloreTessutoDefinitoPerScatola = false;
                        }
                        if (coloreTessutoDefinitoPerScatola) {
                            Double supplementoColoriNonBasePerScatola = packagingMDFSettingForScatola.getSupplementoPerColoriNonBase();
                            ArrayList<String> listaColoriPerScatola = packagingMDFSettingForScatola.getListaColoriPerProdotto();
                            if (listaColoriPerScatola != null && listaColoriPerScatola.size() > 1) {
                                //Verificare se è di colore base se no devo aggiungergli il supplemento
                                if (!coloreTessutoPerScatola.equalsIgnoreCase(listaColoriPerScatola.get(0))) {
                                    costoPerPackaging = costoPerPackaging + supplementoColoriNonBasePerScatola;
                                }
                            }
                            //Verifico il costo per il coloreTessuto per interno scatola(Può esserci solo quando per l'interno scatola NON si sceglie fotogafico).. Altrimenti l'addebito è sullo stesso tessuto
                            //ignoriamo il costo per colori non base perche solo colori base e non sono confrontabili per forza  tra loro (coloreInternoScatolaPerTessuto e coloreTessutoPerInternoScatolaMDF  )
                            String coloreTessutoPerInternoScatola = _packagingChoice.getColoreTessutoPerInternoScatolaMDF();
                            double supplementoColorePerInternoScatola = packagingMDFSettingForScatola.getSupplementoColorePerInternoScatolaMDF();
                            if (coloreTessutoPerInternoScatola != null) {
                                //Se presente e diverso da quello per la scatola bisogna aggiungere il supplemento
                                if (!coloreTessutoPerInternoScatola.equalsIgnoreCase(coloreTessutoPerScatola)) {
                                    costoPerPackaging = costoPerPackaging + supplementoColorePerInternoScatola;
                                }

                            }
                        }
                    }


                    //Ora verifica per la copertina
                    //Verifico il costo per il coloreTessuto per coprtina(Può essere sempre presente)
                    double costoPerCopertinaMDF = calcoloCostoPerCopertinaMDF(_packagingChoice, _idFormatoProdottoPro, packagingMDFSettings, prodottoPro);
                    costoPerPackaging = costoPerPackaging + costoPerCopertinaMDF;


                    //Se si tratta di un double allora vanno calcolati i costi per scatola e copertina relativi al double (Possono essere diversi rispetto a quelle addebitate per l'ordine singolo Ad esempio il interno-scatola fotografico anzicche lo stesso colore tessuto)
                    //Se solo scatola o copertina si paga solo 2/3 altrimenti si paga per tutto il double .. Le personalizzazioni addebitate una-volta sola
                    if ((_packagingChoice.isForDoubleBookScatolaMDF())||(_packagingChoice.isForDoubleBookCopertinaMDF())) {
                        //Mi prendo il prezzo piu alto tra i due prodotti per il prezzoDoubleSenzaPersonalizzazione e il prezzo singola personalizzazione
                        double prezzoDoubleSenzaPersonalizzazione =  Math.max(packagingMDFSettingForScatola.getPrezzoMDF_DoubleSenzaPersonalizzazione(), packagingMDFSettingForCopertina.getPrezzoMDF_DoubleSenzaPersonalizzazione());
                        // Double MDF uses the higher of the box and cover prices. The box share is
                        // 2/3 and the cover share 1/3 of the double price, each rounded to a whole
                        // number, plus two personalisations per requested item; the sum is per
                        // pair. Example: double price 30, 1 personalisation at 5, 4 books give (20
                        // + 10 + 10) x 2 = 80.
                        double prezzoSingolaPersonalizzazionePerDouble = Math.max(packagingMDFSettingForScatola.getPrezzoMDF_SingolaPersonalizzazione(), packagingMDFSettingForCopertina.getPrezzoMDF_SingolaPersonalizzazione());
                        int numPersonalizzazioniPerDouble = _packagingChoice.getNumeroPersonalizzazioniPerMDFPerDouble();
                        int costoPerScatolaDouble = 0;
                        int costoPerCopertinaDouble = 0;
                        if (_packagingChoice.isForDoubleBookScatolaMDF()) {
                            costoPerScatolaDouble = Math.round((float) prezzoDoubleSenzaPersonalizzazione * 2f / 3f);
                        }
                        if (_packagingChoice.isForDoubleBookCopertinaMDF()) {
                            costoPerCopertinaDouble = Math.round((float) prezzoDoubleSenzaPersonalizzazione * 1f / 3f);
                        }
                        double costoPerSingolaCoppiaDelDouble = costoPerScatolaDouble + costoPerCopertinaDouble + (2 * numPersonalizzazioniPerDouble * prezzoSingolaPersonalizzazionePerDouble);
                        //Considerando la qta prevista
                        if (qtaForDouble==null){
                            qtaForDouble = 0;
                        }
                        // qtaForDouble / 2 is integer division, so 5 books count as 2 pairs.
                        double costoPerDouble = (qtaForDouble / 2) * costoPerSingolaCoppiaDelDouble;
                        costoPerPackaging = costoPerPackaging + costoPerDouble;
                    }else{
                        //Il double è composto da Abito-Serigrafato + abito NON serigrafato
                        if (_packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null){
                            // Without MDF double parts: a screen-printed double template costs 15
                            // per pair; otherwise coordinated box and cover cost 100 per pair.
                            if ((qtaForDouble!=null)&&(qtaForDouble>0)) {
                                int numDoublePerAbito = qtaForDouble / 2;
                                costoPerPackaging = costoPerPackaging + (numDoublePerAbito * 15);
                            }
                        } else {
                            //Double con scatola/copertina coordinate
                            if (_packagingChoice.isWithScatolaCopertinaCoordinate()) {
                                if ((qtaForDouble!=null)&&(qtaForDouble>0)) {
                                    int numDoublePerAbito = qtaForDouble / 2;
                                    costoPerPackaging = costoPerPackaging + (numDoublePerAbito * 100); //Costo fisso per ogni double
                                }
                            }
                        }

                    }
                    //Se è presente la copertina per l'abito è possibile avere anche il double per l'abito.. in tal caso bisogna aggiungere il supplemento per copertina double
                    if (_packagingChoice.isWithCopertinaDoubleCoordinata()||_packagingChoice.isWithCopertinaDoubleSerigrafata()){
                        // Double cover with the packaging: the coordinated price per book, or 12
                        // when the product has none, or the screen-printed price from the
                        // packaging configuration; it is charged per book, not per pair. Example:
                        // 4 books at 12 give 48.
                        Double prezzoCopertinaDouble =null;
                        if (_packagingChoice.isWithCopertinaDoubleCoordinata()){
                            prezzoCopertinaDouble = prodottoPro.getPrezzoCopertinaDoubleCoordinata(_idFormatoProdottoPro);
                            //Non è necessariamente previsto un prezzo, in tal caso si usa un costo base provvisorio
                            if (prezzoCopertinaDouble==null){
                                prezzoCopertinaDouble =12d;
                                System.out.println("**** Aggiunto costo base per Double copertina coordinata SOLO per FLY prod verificare....***");
                            }
                        }else if (_packagingChoice.isWithCopertinaDoubleSerigrafata()){
                            prezzoCopertinaDouble = prodottoPro.getPrezzoPerCopertinaDoubleSerigrafata(_idFormatoProdottoPro, fileProdotti.getPackagingConfiguration());
                        }
                        if (prezzoCopertinaDouble==null){
                            System.out.println("prezzoCopertinaDouble==null for packagingChoice");

                        }
                        if (prezzoCopertinaDouble!=null){
                            //Calcolare costo considerando la qtà per il double
                            if (qtaForDouble==null){
                                qtaForDouble = 0;
                            }
                            costoPerPackaging +=qtaForDouble.intValue()*prezzoCopertinaDouble;
                        }

                    }

                }else {
                    // Traditional packaging: the mini price for the double, the large price for
                    // the book, and the case price when a case colour is set; a missing case price
                    // is printed and not charged.
                    PackagingSettingForFormato packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(_idFormatoProdottoPro);
                    if (_packagingChoice.isForDoubleBook()) {
                        costoPerPackaging = costoPerPackaging + packagingSettingForFormato.getPrezzoPackagingMini();
                    }
                    if (_packagingChoice.isForLibro()) {
                        costoPerPackaging = costoPerPackaging + packagingSettingForFormato.getPrezzoPackagingGrande();
                    }
                    String coloreCustodia = _packagingChoice.getColorePerCustodia();
                    if ((coloreCustodia != null) && (coloreCustodia.length() > 0)) {
                        Double prezzoCustodia = packagingSettingForFormato.getPrezzoCustodia();
                        if (prezzoCustodia != null) {
                            costoPerPackaging = costoPerPackaging + prezzoCustodia;
                        } else {

                            new RuntimeException("Prezzo per la custodia del packaging non impostato").printStackTrace();
                        }
                    }


                }

            }else if (scatolaMdfPerProdottoComponibile!=null) {
                // Composable MDF box without a packaging choice: its base price only.
                costoPerPackaging = scatolaMdfPerProdottoComponibile.getPrezzoBase();
            }
        }

        return costoPerPackaging;
    }


    /**
     * MDF cover charge: personalisations at the cover's single price, then a colour rule. For a
     * composable product with an MDF cover, a cover colour other than the first listed pays the
     * non-base supplement; for other products the cover-colour supplement is due only when both
     * colours are set and differ, ignoring case.
     */
    private static double calcoloCostoPerCopertinaMDF(PackagingChoice _packagingChoice, int _idFormatoProdottoPro, PackagingMDFSettings packagingMDFSettings, ProdottoPro prodottoPro) {
        double costoPerCopertinaMDF = 0;
        PackagingMDFSettingForFormato packagingMDFSettingForCopertina = packagingMDFSettings.getPackagingMDFSettingForCopertina();
        double prezzoSingolaPersonalizzazionePerCopertina = packagingMDFSettingForCopertina.getPrezzoMDF_SingolaPersonalizzazione();
        int numeroPersonalizzazioniCopertina = _packagingChoice.getNumeroPersonalizzazioniPerCopertinaMDF();
        costoPerCopertinaMDF = costoPerCopertinaMDF + (numeroPersonalizzazioniCopertina * prezzoSingolaPersonalizzazionePerCopertina);

        String coloreTessutoPerScatola = _packagingChoice.getColoreTessutoPerScatolaMDF();
        String coloreTessutoPerCopertina = _packagingChoice.getColoreTessutoPerCopertinaMDF();

        if (prodottoPro.isProdottoComponibileConCopertinaMDF(_idFormatoProdottoPro)) {
            //I colori di tessuto possono essere diversi a discrezione del cliente (ciò vale
            // anche nel caso comoponibile con cornice..solo l'abito/copertina è addebitato .. il colore tessuto x il vassoio non viene deciso in quanto NON ACCESSIBILE!!
            if (coloreTessutoPerCopertina != null) {
                Double supplementoColoriNonBasePerCopertina = packagingMDFSettingForCopertina.getSupplementoPerColoriNonBase();
                ArrayList<String> listaColoriPerCopertina = packagingMDFSettingForCopertina.getListaColoriPerProdotto();
                if (listaColoriPerCopertina != null && listaColoriPerCopertina.size() > 1) {
                    //Verificare se è di colore base se no devo aggiungergli il supplemento
                    if (!coloreTessutoPerCopertina.equalsIgnoreCase(listaColoriPerCopertina.get(0))) {
                        costoPerCopertinaMDF = costoPerCopertinaMDF + supplementoColoriNonBasePerCopertina;
                    }
                }

            }
        } else {
            if (coloreTessutoPerScatola != null) {
                //Se il colore tessuto della copertina è diverso da quello della scatola addebito il supplemento colore per la copertina
                double supplementoColorePerCopertina = packagingMDFSettingForCopertina.getSupplementoColorePerCopertinaMDF();
                if (coloreTessutoPerCopertina != null) {
                    if (!coloreTessutoPerCopertina.equalsIgnoreCase(coloreTessutoPerScatola)) {
                        costoPerCopertinaMDF = costoPerCopertinaMDF + supplementoColorePerCopertina;
                    }
                }
            }

        }
        return costoPerCopertinaMDF;
    }


    /**
     * Special paper is charged as a single setup price, not per page.
     */
    public double getCostoPerCarteSpeciali(FileProdotti fileProdotti) {
        double costoPerCarteSpeciali = 0;





        if ( isWithCartaSpecial()) {
            boolean atLeastOnePageWithCartaSpecialFound = false;



            costoPerCarteSpeciali = OpzioniGeniusStatic.PREZZO_AVVIAMENTO_TIPO_CARTA_SPECIAL;

            // The list holds only special-paper pages, so the loop below finds one exactly when
            // the list is not empty.
            ArrayList<PropertiesForSinglePageForOrder> listaProperties = getListaPagePropertiesWithCarteSpeciali();


            for (int i = 0; (listaProperties != null) && (i < listaProperties.size()); i++) {
                PropertiesForSinglePageForOrder currProp = listaProperties.get(i);
                TipoCartaGenius currTipoCartaGenius =  currProp.getTipoCartaGenius();
                if ((currTipoCartaGenius != null) && (currTipoCartaGenius.isSpecial())) {
                    atLeastOnePageWithCartaSpecialFound = true;
                    break;
                }


            }

            // Without a special page the setup is dropped, except for quotes made before
            // composition, where it stays as an estimate.
            if (!isForPreventivoProdottoProPrimaDiPassarePerLaTavolozza()) {
                //Deve essere necessariamente almeno una pagina
                if (!atLeastOnePageWithCartaSpecialFound){
                    costoPerCarteSpeciali = 0;
                }
            } //Per un preventivo serve solo un orientativo per la tavolozza

        }


        return costoPerCarteSpeciali;

    }




    /**
     * Pages of the photo-book sub-order whose paper is special; empty when there is no sub-order.
     */
    public ArrayList<PropertiesForSinglePageForOrder> getListaPagePropertiesWithCarteSpeciali() {
        ArrayList<PropertiesForSinglePageForOrder> result = new ArrayList<PropertiesForSinglePageForOrder>();

        OrdineBookFotografico ordineBookFotograficoTmp= getOrdineBookFotografico();
        if (ordineBookFotograficoTmp!=null){
            ArrayList<PropertiesForSinglePageForOrder> listaProperties = ordineBookFotograficoTmp.getListaPropertiesForSinglePageForOrders();
            for (int i = 0; (listaProperties != null) && (i < listaProperties.size()); i++) {
                PropertiesForSinglePageForOrder currProp = listaProperties.get(i);
                TipoCartaGenius currTipoCartaGenius = currProp.getTipoCartaGenius();
                if ((currTipoCartaGenius != null) && (currTipoCartaGenius.isSpecial())) {
                    result.add(currProp);
                }

            }
        }
        return result;
    }

    /**
     * Pages of the photo-book sub-order printed on offset paper; empty when there is no sub-order.
     */
    public ArrayList<PropertiesForSinglePageForOrder> getListaPagePropertiesWithCartaOffsetPerOrdineBookFotografico(){
	ArrayList<PropertiesForSinglePageForOrder> result = new ArrayList<PropertiesForSinglePageForOrder>();
	OrdineBookFotografico ordineBookFotograficoTmp = getOrdineBookFotografico();
	if (ordineBookFotograficoTmp != null){
	    ArrayList<PropertiesForSinglePageForOrder> listaProperties = ordineBookFotograficoTmp.getListaPropertiesForSinglePageForOrders();
	    for (int i =0; listaProperties != null && i< listaProperties.size(); i++){
		PropertiesForSinglePageForOrder currProp = listaProperties.get(i);
		TipoCartaGenius currTipoCartaGenius = currProp.getTipoCartaGenius();
		if ((currTipoCartaGenius != null) && currTipoCartaGenius.isCartaOffsetPerOrdineBookFotografico()){
		    result.add(currProp);
		}//chiudo if
	    }//chiudo for
	}
	return result;
    }

    /**
     * Prices the coupled double by building temporary doubleBook options and pricing them with
     * forDoubleAccoppiato true; pairs beyond the first add discounted copies of that price. A
     * missing price-list entry is printed and gives 0.
     */
    public double calcolaPrezzoPerDoubleBookAccoppiato(FileProdotti fileProdotti){
	double totale = 0;
	try {
	    ProdottoForMenu prodottoForMenuForDoubleBook = fileProdotti.getProdottoForMenuPerDoubleBook();
	    OpzioniGenius opzioniGeniusPerDoubleAccoppiato = creaOpzioniGeniusPerDoubleBookAccoppiato(prodottoForMenuForDoubleBook);

	    Integer idProdottoPerDouble = null;
	    if (prodottoForMenuForDoubleBook != null){
		// The product id comes from the first format of the double-book menu product; without a
		// menu product it stays null.
		idProdottoPerDouble = prodottoForMenuForDoubleBook.listaFormati.get(0).idProdotto;
		}
	    double prezzoPerPrimaCoppiaDoubleBookAccoppiato = opzioniGeniusPerDoubleAccoppiato.calcolaPrezzoForPreventivo(fileProdotti, idProdottoPerDouble, true);
	    totale = prezzoPerPrimaCoppiaDoubleBookAccoppiato;
	    //verifico se mi sono ritrovato qualche coppia aggiuntiva
	    if (qtaForDoubleBookAccoppiato != null && qtaForDoubleBookAccoppiato > 2){
		// Pairs are qtaForDoubleBookAccoppiato / 2: the second pair pays (100 - second discount)%
		// and the third and each later pair (100 - third discount)% of the first pair's price.
		// Example: 8 books make 4 pairs, so first + second + 2 x third; 7 books make 3 pairs.
		int numCoppieDiDouble = qtaForDoubleBookAccoppiato / 2;
		if (numCoppieDiDouble > 1){
		    double percScontoSecondaCoppia = OpzioniGeniusStatic.PERCENTUALE_SCONTO_SECONDA_COPPIA_DOUBLE_ACCOPPIATO;
		    double prezzoPerSecondaCoppiaDouble = prezzoPerPrimaCoppiaDoubleBookAccoppiato * (100-percScontoSecondaCoppia) / 100;
		    totale += prezzoPerSecondaCoppiaDouble;
		}
		if (numCoppieDiDouble > 2){
		    double percScontoTerzaCoppia = OpzioniGeniusStatic.PERCENTUALE_SCONTO_TERZA_COPPIA_DOUBLE_ACCOPPIATO;
		    double prezzoPerTerzaCoppiaDouble = prezzoPerPrimaCoppiaDoubleBookAccoppiato * (100-percScontoTerzaCoppia) / 100;
		    totale += prezzoPerTerzaCoppiaDouble;
		    if (numCoppieDiDouble > 3){
			// Adds one more third-tier price for each pair after the third: i runs from
			// numCoppieDiDouble down to 4.
			for (int i = numCoppieDiDouble; i > 3; i--){
			    totale += prezzoPerTerzaCoppiaDouble;
			}//chiudo for i = numCoppieDiDouble; i > 3; i--
		    }//chiudo if (numCoppieDiDouble > 3)
		}//chiudo if (numCoppieDiDouble > 2)
	    }//chiudo if (qtaForDoubleBookAccoppiato > 2)
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return totale;
    }

    /**
     * Builds the options used to price the coupled double: format and normal cover matched by this
     * format's name, the same sheet count and autocomposition, typeOrder doubleBook, binding on,
     * and this order's photo-book sub-order object passed by reference.
     */
    public OpzioniGenius creaOpzioniGeniusPerDoubleBookAccoppiato(ProdottoForMenu prodottoForMenuPerDoubleBook){
	FormatoBookGenius formatoBookGeniusPerDouble = OpzioniGeniusStatic.recuperaFormatoPerDoubleBookDaNomeFormatoCorrispondente(this.formatoBookGenius.nome);

	Integer idGruppoPerDouble = null;
	Integer idProdottoPerDouble = null;
	
	if (prodottoForMenuPerDoubleBook != null){
	    idGruppoPerDouble = prodottoForMenuPerDoubleBook.idGruppo;
	    idProdottoPerDouble = prodottoForMenuPerDoubleBook.listaFormati.get(0).idProdotto;
	}

	//creo il doubleBook con i dati del book forniti
	OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(idGruppoPerDouble, idProdottoPerDouble, this.idFormatoProdottoPro, formatoBookGeniusPerDouble, this.autocomposizione, this.autocomposizioneAdattata, this.numFogli, "doubleBook");
	opzioniGeniusTmp.setSenzaCorrezione(this.senzaCorrezione);
	if (this.intestazioneLavoroOffset != null && this.intestazioneLavoroOffset.length() > 0){
	    opzioniGeniusTmp.setIntestazioneLavoroOffset(this.intestazioneLavoroOffset);
	}
	if (this.intestazioneCopertinaSpecial != null && this.intestazioneCopertinaSpecial.length() > 0){
	    opzioniGeniusTmp.setIntestazioneCopertinaSpecial(this.intestazioneCopertinaSpecial);
	}
	if (qtaForDoubleBookAccoppiato != null){
	    opzioniGeniusTmp.setQtaForDoubleBookAccoppiato(qtaForDoubleBookAccoppiato);
	}
	CopertinaBookFotografico copertinaForDouble = OpzioniGeniusStatic.getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(this.formatoBookGenius.nome);
	opzioniGeniusTmp.setCopertinaForBook(copertinaForDouble);
	opzioniGeniusTmp.setWithRilegatura(true);
	opzioniGeniusTmp.setOrdineBookFotografico(getOrdineBookFotografico());

	// One offset minibook with the double format's first combination (null when it has none) and
	// no pages, so its price follows that combination.
	Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGeniusPerDouble.getVectorCombinazioniMiniOffset();
	CombinazioneMiniOffset combinazioneMiniOffset = null;
	if (vectorCombinazioniMiniOffset != null && vectorCombinazioniMiniOffset.size() > 0){
	    combinazioneMiniOffset = vectorCombinazioniMiniOffset.get(0);
	}
	OrdineMiniBookOffset ordineMiniBookOffsetPerDoube = new OrdineMiniBookOffset(1, combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);

	opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffsetPerDoube);

	return opzioniGeniusTmp;
    }

    public boolean isWithScontoCampionarioPerFogliInterni(){
	if (this.percentualePerScontoCampionarioConFogliInterni != null && this.percentualePerScontoCampionarioConFogliInterni > 0){
	    return true;
	}
	return false;
    }

    /**
     * Price for 4 when the quantity is null or equals QTA_FOR_MINI_EPOQUE, otherwise the price for
     * 2; 0 when the option is off.
     */
    public double getCostoMiniEpoque(){
	double prezzoMiniEpoque = 0;
	if (this.isWithMiniEpoque()){
	    if (qtaForMiniEpoque != null && qtaForMiniEpoque != OpzioniGeniusStatic.QTA_FOR_MINI_EPOQUE){
		prezzoMiniEpoque = OpzioniGeniusStatic.MINI_EPOQUE_PREZZO_PER_2;
	    } else {
		prezzoMiniEpoque = OpzioniGeniusStatic.MINI_EPOQUE_PREZZO_PER_4;
	    }
	}
	return prezzoMiniEpoque;
    }

    //costi presenti anche quando si applica una promozione
    private double getCostoOpzioniFisse(){
	// 48-hour urgency costs 45 for prestige, 20 for memory and smart book, 30 otherwise; 24-hour
	// urgency costs 20 and counts only when 48-hour is not set; burning adds 5. Example: premium
	// with 48-hour and burning gives 35.
	double costoOpzioni = 0;
	// costi aggiuntivi delle opzioni fisse
	if(tassativo48Ore){
	    if(this.isTypeOrderPrestige()){
		costoOpzioni += 45;
	    } else if(isTypeOrderMemory() || isTypeOrderSmartBook()){
		costoOpzioni += 20;
	    } else {
		costoOpzioni += 30;
	    }//chiudo if(this.isTypeOrderPrestige())
	} else if(tassativo24Ore){
	    costoOpzioni += 20;
	}//chiudo if(tassativo48Ore)
	if(this.richiestaMasterizzazione){
	    costoOpzioni += 5;
	}
	return costoOpzioni;
    }

    /**
     * Applies an admin promotion: the percentage comes off the quote without fixed options, which
     * are added back afterwards; a promotion limited to Mini Epoque gives no discount here.
     * Example: quote 130 with 30 fixed at 10% gives 90 + 30 = 120. A missing price entry becomes a
     * RuntimeException.
     */
    public double calcolaPrezzoConPromozione(FileProdotti fileProdotti, PromozioneSenzaCodice promozioneAdmin){
        double prezzoTotale = 0;
        double costoOpzioniFisse;
        double totaleSenzaCostoOpzioniFisse;
        try {
            prezzoTotale = calcolaPrezzoForPreventivo(fileProdotti, idProdotto);
            costoOpzioniFisse = getCostoOpzioniFisse();
            totaleSenzaCostoOpzioniFisse = prezzoTotale - costoOpzioniFisse;
            
            if(!promozioneAdmin.isSoloMiniEpoque()){
                double percentualeSconto = promozioneAdmin.getPercentualeSconto();
                double sconto = totaleSenzaCostoOpzioniFisse * percentualeSconto / 100;
                totaleSenzaCostoOpzioniFisse -= sconto;
            }
        } catch(C_VoceListinoNonTrovata ex){
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
        prezzoTotale = totaleSenzaCostoOpzioniFisse + costoOpzioniFisse;
        return prezzoTotale;
    }

    public BigDecimal calcolaPrezzoMiniCardAccoppiataConSconto(FileProdotti fileProdotti){
	return calcolaPrezzoMiniCardAccoppiata(fileProdotti, true);
    }

    public BigDecimal calcolaPrezzoMiniCardAccoppiataSenzaSconto(FileProdotti fileProdotti){
	return calcolaPrezzoMiniCardAccoppiata(fileProdotti, false);
    }

    /**
     * Mini card price from a standard offset single-print option for qtaForMiniCard copies; the
     * discount percentage comes from the menu product (by group, else by product id) and is null
     * when conSconto is false. Returns 0 without mini cards.
     */
    private BigDecimal calcolaPrezzoMiniCardAccoppiata(FileProdotti fileProdotti, boolean conSconto){
	BigDecimal prezzoMinicard = BigDecimal.valueOf(0);
	if (this.isWithMiniCard() && qtaForMiniCard != null && qtaForMiniCard > 0){
	    ProdottoForEditing prodottoForEditing;
	    if (idGruppoProdottoForMenu != null){
	        prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenu);
	    } else {
		prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto);
	    }
	    Integer percentualeScontoProdAccoppiato = null;
	    if (conSconto){
		percentualeScontoProdAccoppiato = prodottoForEditing.prodottoPerMenu.getPercentualeScontoProdottoAccoppiato();
	    }
	    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = OpzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCardStandard(qtaForMiniCard);
	    prezzoMinicard = opzioniStampaOffsetLiberoSingoloPerMiniCard.calcolaTotale(percentualeScontoProdAccoppiato);
	}
	return prezzoMinicard;
    }

    /**
     * Both agenda wrappers return null when the price-list lookup fails.
     */
    public BigDecimal calcolaPrezzoAgendaAccoppiataConSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerAgendaAccoppiata(fileProdotti, idGruppoProdottoForMenu, qtaForAgenda, true);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    public BigDecimal calcolaPrezzoAgendaAccoppiataSenzaSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerAgendaAccoppiata(fileProdotti, idGruppoProdottoForMenu, qtaForAgenda, false);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    /**
     * Agenda price: the first format price of menu group 711 times qtaForAgenda, reduced by the
     * main product's agenda discount when asked for and set. Example: 10 x 3 with 20% gives 24.
     * The main product is found by group, else by product id.
     */
    public BigDecimal calcolaPrezzoPerAgendaAccoppiata(FileProdotti fileProdotti, int idGruppoProdottoForMenuPadre, int qta, boolean conSconto) throws C_VoceListinoNonTrovata{
	double prezzoAgenda = 0;
	if(this.isWithAgenda() && qtaForAgenda != null && qtaForAgenda > 0){
	    ProdottoForEditing prodottoForEditing;
	    if (idGruppoProdottoForMenu != null){
	        prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenu);
	    } else {
		prodottoForEditing = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto);
	    }

	    ProdottoForEditing prodottoForEditingAgenda = fileProdotti.getProdottoForEditingPerIdGruppo(711);
	    prezzoAgenda = prodottoForEditingAgenda.prodottoPerMenu.listaFormati.get(0).prezzo * qtaForAgenda;
	    if (conSconto){
		Integer percentualeScontoAgendaAccoppiata = prodottoForEditing.prodottoPerMenu.getPercentualeScontoAgendaAccoppiata();
		if(percentualeScontoAgendaAccoppiata != null){
		    prezzoAgenda = (prezzoAgenda * (100-percentualeScontoAgendaAccoppiata)) / 100.0;
		} 
	    }
	}
	return BigDecimal.valueOf(prezzoAgenda);
    }

        /**
         * Both calendar wrappers return null when the price-list lookup fails.
         */
        public BigDecimal calcolaPrezzoCalendarioAccoppiatoConSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerCalendarioOffsetAccoppiato(fileProdotti, idGruppoProdottoForMenu, qtaForCalendario, true);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    public BigDecimal calcolaPrezzoCalendarioAccoppiatoSenzaSconto(FileProdotti fileProdotti){
	try {
	    return calcolaPrezzoPerCalendarioOffsetAccoppiato(fileProdotti, idGruppoProdottoForMenu, qtaForCalendario, false);
	} catch (C_VoceListinoNonTrovata ex) {
	    ex.printStackTrace();
	}
	return null;
    }

    /**
     * Calendar price from the default coupled calendar through the offset pro billing with fixed
     * settings: UV and box from the CalendarioAccoppiato constants, no finishing, box quantity
     * equal to qta, no incremental billing. The discount comes from the parent menu group's
     * calendar percentage.
     */
    public static BigDecimal calcolaPrezzoPerCalendarioOffsetAccoppiato(FileProdotti fileProdotti, int idGruppoProdottoForMenuPadre, int qta, boolean conSconto) throws C_VoceListinoNonTrovata{
	Calendario calendarioOffset = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
	ArrayList<VoceListinoConFascia> listinoConFascePerProdotto = fileProdotti.getListinoConFascePerCalendarioOffset(calendarioOffset);
	int idProdottoCalendario = calendarioOffset.getListaFormati().get(0).idProdotto;
	int numFogli = calendarioOffset.getNumFogli();
	boolean usaPrezzoAternativo = false;
	boolean uvApplied = CalendarioAccoppiato.UV_PER_CALENDARIO_ACCOPPIATO;
	boolean conAllestimento = false;
	int idBox = -1;
	boolean tassativoPRO = false;

	boolean ignoreQuantita = false;
	boolean bollettazioneIncrementale = false;

	double prezzoBoxDaProdotto = 0;
	if (CalendarioAccoppiato.WITH_CONFEZIONE_PER_CALENDARIO_ACCOPPIATO){
	    //allestimento
	    prezzoBoxDaProdotto = calendarioOffset.getPrezzoBoxConfezione();
	}
	int qtaBox = qta;

	IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama = null;
	double imponibileProdotto = FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti, idProdottoCalendario, numFogli, qta, 
		listinoConFascePerProdotto, usaPrezzoAternativo, uvApplied, conAllestimento, idBox, qtaBox, prezzoBoxDaProdotto, ignoreQuantita, bollettazioneIncrementale, 
		tassativoPRO, null, incrementoForMiniBooksPanorama, null, null);
	Integer percentualeScontoCalendarioAccoppiato = null;
	if (conSconto){
	    ProdottoForEditing prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenuPadre);
	    percentualeScontoCalendarioAccoppiato = prodottoForEditing.prodottoPerMenu.getPercentualeScontoCalendarioAccoppiato();
	    if (percentualeScontoCalendarioAccoppiato != null){
		imponibileProdotto = (imponibileProdotto * (100-percentualeScontoCalendarioAccoppiato)) / 100.0;
	    }
	}
	return new BigDecimal(imponibileProdotto);
    }

    //torna il primo index degli eventuali prodotti accoppiati che hanno delle pagine gestite
    public Integer getFirstIndexProdottoAccoppiato(){
	// Smallest non-null start index among calendar, mini card, agenda, child products, double end
	// cover and panel; null when none is set. Example: calendar 10 and mini card 8 give 8.
	Integer result = null;
	if (this.indexFirstPageForCalendario != null){
	    result = indexFirstPageForCalendario;
	}
	if (this.indexFirstPageForMiniCard != null){
	    if (result != null){
		result = Math.min(this.indexFirstPageForMiniCard, result);
	    } else {
		result = this.indexFirstPageForMiniCard;
	    }
	}
	if (this.indexFirstPageForAgenda != null){
	    if (result != null){
		result = Math.min(this.indexFirstPageForAgenda, result);
	    } else {
		result = this.indexFirstPageForAgenda;
	    }
	}
	if (this.indexFirstPageForProdottiFigli != null){
	    if (result != null){
		result = Math.min(this.indexFirstPageForProdottiFigli, result);
	    } else {
		result = this.indexFirstPageForProdottiFigli;
	    }
	}
	if (this.indexPageForCopertinaDoubleAllaFine != null){
	    if (result != null){
		result = Math.min(this.indexPageForCopertinaDoubleAllaFine, result);
	    } else {
		result = this.indexPageForCopertinaDoubleAllaFine;
	    }
	}
	if (this.indexPageForPannello != null){
	    if (result != null){
		result = Math.min(this.indexPageForPannello, result);
	    } else {
		result = this.indexPageForPannello;
	    }
	}
	return result;
    }

    public ImagingTablePuzzleInfos getImagingTablePuzzleInfosForMinibookGenius(){
	return getImagingTablePuzzleInfos(true);
    }

    public ImagingTablePuzzleInfos getImagingTablePuzzleInfosForBookGenius(){
	return getImagingTablePuzzleInfos(false);
    }

    /**
     * Named formats use prebuilt puzzle layouts; any other format gets a page size of its width
     * and height times 10, truncated, for example 25.5 x 30 gives 255 x 300.
     */
    private ImagingTablePuzzleInfos getImagingTablePuzzleInfos(boolean isForMinibook) {
	ImagingTablePuzzleInfos imagingTablePuzzleInfos;
	if (this.formatoBookGenius.nome.toLowerCase().equals("30x60")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor30x60Fotografico(isForMinibook);
	} else if (this.formatoBookGenius.nome.toLowerCase().equals("40x60")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor40x60Fotografico(isForMinibook);
	} else if (formatoBookGenius.nome.toLowerCase().equals("50x75")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor50x75Fotografico(isForMinibook);
	} else if (formatoBookGenius.nome.toLowerCase().equals("35x50")){
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosFor35x50Fotografico(isForMinibook);
	} else {
	    //faccio le infos a seconda delle dimensioni del formato
	    Dimension pageSize = new Dimension();
	    pageSize.width = (int) (this.formatoBookGenius.width*10);
	    pageSize.height = (int) (this.formatoBookGenius.height*10);
	    imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertinaFotografica(pageSize);
	}
	return imagingTablePuzzleInfos;
    }

    /**
     * True for the types that have a computed quote; types outside this list, such as libero,
     * happyBook, offsetSerigraficoBase and doubleBook, show none.
     */
    public boolean isPreventivoDaMostrare(){
	if(this.isTypeOrderCartonatoBase() || this.isTypeOrderMaxivision() || this.isTypeOrderBase() || this.isTypeOrderPremium() 
		|| this.isTypeOrderBaseDemo() || this.isTypeOrderPremiumDemo() || this.isTypeOrderMemory() || this.isTypeOrderPrestige()|| this.isTypeOrderDeluxe() || this.isTypeOrderLikePRO_1() || this.isTypeOrderSmartBook() || this.isTypeOrderSilver() || this.isTypeOrderQuBook() || this.isTypeOrderDreamLight() || this.isTypeOrderJBook() || isTypeOrderEcoBook()){
	    return true;
	}
	return false;
    }

    /**
     * True only for cartonato and maxivision.
     */
    public boolean isMountedByWebToServer(){
	if(this.isTypeOrderCartonatoBase() || this.isTypeOrderMaxivision()){
	    return true;
	}
	return false;
    }

	/**
	 * True for every type except cartonato, maxivision and offsetSerigraficoBase.
	 */
	public boolean isForFotolibroDiMiofotografo(){
		if(isMountedByWebToServer()==false){
			if(!isTypeOrderOffsetSerigraficobase()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Ritorna la proprietà formatoBookGenius.
	 * @return formatoBookGenius
	 */
	public FormatoBookGenius getFormatoBookGenius() {
		return formatoBookGenius;
	}

	public void setFormatoBookGenius(FormatoBookGenius formatoBookGenius) {
		this.formatoBookGenius = formatoBookGenius;
	}

	public boolean isAutocomposizione() {
		return autocomposizione;
	}

	public void setAutocomposizione(boolean autocomposizione) {
		this.autocomposizione = autocomposizione;
	}

	public int getNumFogli() {
		return numFogli;
	}

	public void setNumFogli(int numFogli) {
		this.numFogli = numFogli;
	}

	public OrdineBookFotografico getOrdineBookFotografico() {
		return ordineBookFotografico;
	}

	public void setOrdineBookFotografico(OrdineBookFotografico ordineBookFotografico) {
		this.ordineBookFotografico = ordineBookFotografico;
	}

	public OrdineMiniBookFotografico getOrdineMiniBookFotografico() {
		return ordineMiniBookFotografico;
	}

	public void setOrdineMiniBookFotografico(OrdineMiniBookFotografico ordineMiniBookFotografico) {
		this.ordineMiniBookFotografico = ordineMiniBookFotografico;
	}

	public OrdineMiniBookOffset getOrdineMiniBookOffset() {
		return ordineMiniBookOffset;
	}

	public void setOrdineMiniBookOffset(OrdineMiniBookOffset ordineMiniBookOffset) {
		this.ordineMiniBookOffset = ordineMiniBookOffset;
	}

	/**
	 * Controlla che le proprietà settate nell'oggetto siano "sufficienti" per poter salvare su xml.
	 * Inoltre per cartonato base e maxivision imposto in automatico il tipo di carta fotografica
	 * prendendolo dalla prima pagina senza bristol.
	 */
	public void check(FileProdotti fileProdotti) throws C_Id_Exception {
		// Validates the sub-orders before saving: photo-book pages, minibook pages and, for types
		// not in the long exclusion list, the offset minibook cover file and pages. Failures are
		// rethrown as C_Id_Exception tagged with the sub-order type so the caller knows which part
		// failed.
		String initialMessage = jdOpzioniGeniusResources.getString("ORDINE_BOOK_FOTOGRAFICO")+":\n";

		if(ordineBookFotografico!=null && ordineBookFotografico.getQta()>0){
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			try {
				OpzioniGeniusStatic. checkListaPropertiesForSinglePageForOrders(listaPropertiesForSinglePageForOrders, initialMessage);
				// For cartonato and maxivision the order's paper becomes the paper of the first
				// page without a bristol; when every page has one, the paper is left unchanged.
				if(isTypeOrderCartonatoBase() || isTypeOrderMaxivision()){
					//Imposto il tipo di carta corretta più sotto.
					ArrayList<PropertiesForSinglePageForOrder> listaProperties = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
					if(listaProperties != null){
						TipoCartaGenius tipoCarta = null;
						for(int i=0; i< listaProperties.size(); i++){
							if(listaProperties.get(i).getBristol()==null){
								tipoCarta = listaProperties.get(i).getTipoCartaGenius();
								break;
							}
						}
						if(tipoCarta!=null){
							setTipoCartaFotografica(tipoCarta);
						}
					}
				} 

			} catch (C_Exception ex) {
					throw new C_Id_Exception(ex.getMessage(), OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
		/* N.B.: quando si compone un libro che non sia happybook o offset serigrafico se l'utente fa chiusura forzata della finestra di editing genius
    		 * ordineBookFotografico risulta null. Inserisco quindi quello che serve per gestire nella gui il problema
    		 */
		} else if (this.isTypeOrderHappyBook() == false && this.isTypeOrderOffsetSerigraficobase() == false		&& this.isTypeOrderDoubleBook()== false && (ordineBookFotografico == null)) {
			// Apart from happy book, offset screen-print base and double book, a missing
			// photo-book sub-order is an error.
			new Exception("GENIUS: ordineBookFotografico = null > precedentemente l'utente potrebbe aver fatto chiusura forzata nella composizione dell'ordine").printStackTrace();
			throw new C_Id_Exception(jdOpzioniGeniusResources.getString("ORDINE_COMPOSTO_CORRETTAMENTE"), OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
		}

		
		if(ordineMiniBookFotografico!=null && ordineMiniBookFotografico.getQta()>0){
			initialMessage = jdOpzioniGeniusResources.getString("ORDINE_MINI_BOOK_FOTOGRAFICO")+":\n";
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineMiniBookFotografico.getListaPropertiesForSinglePageForOrders();
			try {
				OpzioniGeniusStatic.checkListaPropertiesForSinglePageForOrders(listaPropertiesForSinglePageForOrders, initialMessage);
			} catch (C_Exception ex) {					
					throw new C_Id_Exception(ex.getMessage(), OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
			} 

		} 
		// The offset minibook check runs only for types not listed here.
		if(ordineMiniBookOffset!=null && ordineMiniBookOffset.getQta()>0 && this.isTypeOrderBase()==false && this.isTypeOrderPremium()==false &&
				isTypeOrderBaseDemo() == false && isTypeOrderPremiumDemo() == false && this.isTypeOrderMemory() == false &&
				isTypeOrderDoubleBook() == false 
				&& this.isTypeOrderPrestige() == false && this.isTypeOrderDeluxe() ==false && this.isTypeOrderSmartBook()==false
				&& this.isTypeOrderSilver()==false && this.isTypeOrderQuBook()==false
				&& this.isTypeOrderDreamLight()==false && isTypeOrderJBook()==false && isTypeOrderEcoBook() == false
				&& isTypeOrderLikePRO_1() == false
				){
			initialMessage = jdOpzioniGeniusResources.getString("ORDINE_MINI_BOOK_OFFSET")+":\n";

			/*L'utente può lasciare una stringa vuota nel campo del percorso immagine della copertina
			 * in tal caso imposto null così viene generato l'errore e la copertina viene obbligatoriamente scelta*/
			String  userImagePathForCopertina =ordineMiniBookOffset.getUserImagePathForCopertina();
			if(userImagePathForCopertina!=null){
				if(userImagePathForCopertina.equals("")){
					userImagePathForCopertina  = null;
				}
			}
			if(userImagePathForCopertina==null){
				throw new C_Id_Exception(
						jdOpzioniGeniusResources.getString("DEVI_SCEGLIERE_LA_COPERTINA_PER_IL_TUO_MINIBOOK_OFFSET"), 
						OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET);
			}
			/*Se l'utente ha scelto una copertina poi controllo che il file non sia stato cancellato o spostato,
			 * se l'utente ha scelto una copertina di sfondo dal relativo bottone non può aver selezionato
			 * un file inesistente o sottoposto ad altro errore, ma se ha digitato 
			 * da tastiera il percorso della copertina potrebbe succedere*/
			if(!new File(userImagePathForCopertina).exists()){
				throw new C_Id_Exception(
						jdOpzioniGeniusResources.getString("IL_FILE_SCELTO_PER_LA_COPERTINA_DEL_MINIBOOK_OFFSET_CANCELLATO_O_SPOSTATO"), 
						OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET);
			}

			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineMiniBookOffset.getListaPropertiesForSinglePageForOrders();		
			
			try {
				OpzioniGeniusStatic.checkListaPropertiesForSinglePageForOrders(listaPropertiesForSinglePageForOrders, initialMessage);
			} catch (C_Exception ex) {					
					throw new C_Id_Exception(ex.getMessage(), OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET);				
			}
		}
		// Controllo la validità dei prodotti figli (se trovati)
		if(fileProdotti!=null && this.listaIdProdottiFigli!=null && this.listaIdProdottiFigli.size()>0){
			ArrayList<ProdottoFiglio> listaProdottiFiglio = getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
			for(int i=0; listaProdottiFiglio != null && i < listaProdottiFiglio.size(); i++){
				new RuntimeException("COMPORTAMENTO_DA_IMPLEMENTARE").printStackTrace();
			}
		}
	}

	private static int getRealNumberOfPagesDone(File[]xmlFiles){
		/* Conto le pagine effettivamente composte: i file xml mancanti o senza contenuto non vengono contati*/
		int numberOfPagesDone = xmlFiles.length;
		// Example: 10 files with one missing and one empty count 8 pages.
		for(int i =0; i<xmlFiles.length; i++){
			File currentXmlFile = xmlFiles[i];
			if(currentXmlFile.exists()){
				Document currentDoc  = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(), true);
				if(ImagingTable.isEmpty(currentDoc)){
					numberOfPagesDone--;
				}
			} else {
				numberOfPagesDone--;
			}
		}
		return numberOfPagesDone;
	}
	

	
	/**
	 * Controlla che i fogli richiesti dalle opzioni scelte esistano e siano completi
	 * e che il numero di fogli rispetti i minimi richiesti.
	 */
	public void checkVincoliNumFogli(File[] xmlFiles, FileProdotti fileProdotti) throws C_Id_Exception {
	
		// Starts from the pages actually composed; each block below removes the reserved pages it
		// owns and checks their files, named by StringUtilities.rendiNumeroA3Cifre(index) plus
		// .gns in xmlFiles[0]'s folder, and what remains is compared with the binding minimum.
		// xmlFiles must not be empty when any reserved page exists.
		int numFogliCorrente = getRealNumberOfPagesDone(xmlFiles);
		
		// An offset screen-print base with no pages counts as one sheet.
		if (this.isTypeOrderOffsetSerigraficobase() && numFogliCorrente == 0) {
			numFogliCorrente = 1;
		}

		//per l'happy book tolgo i fogli per la copertina e per il pannello
		if (this.isTypeOrderHappyBook()) {
			// Happy book cover and panel pages are not book sheets.
			numFogliCorrente = numFogliCorrente - HappyBookConPannello.NUM_COPERTINE_PER_EDITING_PRODOTTO;
		}
		
		
		//se ho tavolozze per il packaging, lo levo dal conto dei fogli da ordinare
		Integer numTavolozzePackaging = getNumTavolozzeForPackaging();
		if (numTavolozzePackaging != null && numTavolozzePackaging.intValue()>0) {
			numFogliCorrente = numFogliCorrente - numTavolozzePackaging.intValue();
			
			//controllo anche se le tavolozze del packaging sono state fatte per davvero!!
			int firstIndexForPackaging = getIndexForFirstTavolozzaForPackaging();
			// Packaging pages run from the first packaging index for numTavolozze pages, and each
			// must exist and be complete. Example: 2 pages means files 1 and 2.
			for (int i=firstIndexForPackaging; i<firstIndexForPackaging+numTavolozzePackaging.intValue(); i++) {
				
				File xmlFile = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(i)+".gns");

				//controllo se c'è l'immagine per il packaging che avevo fatto 
				if (!xmlFile.exists()) {
					String mess = jdOpzioniGeniusResources.getString("IMMAGINE_PER_PACKAGING_NON_COMPOSTA");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFile.getAbsolutePath(), true);
				if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
					String mess = jdOpzioniGeniusResources.getString("IMMAGINE_PER_PACKAGING_NON_COMPOSTA");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
			
			}
			
			
		}

		//se ho una tavolozza per la valigetta
		if (this.isWithTavolozzaPerValigetta()) {
			// The case pages come off the total; the file checked is at
			// getIndexForTavolozzaValigetta, with 1 used when that gives -1 or 0.
			numFogliCorrente = numFogliCorrente - this.getNumTavolozzeForValigia();
			
			
			int index = getIndexForTavolozzaValigetta();
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaBook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è lo shopper che avevo fatto 
			if (!xmlFileCopertinaBook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LO_SHOPPER_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaBook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LO_SHOPPER_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}

		
		//se ho una tavolozza per la copertina
		if (this.isCopertinaWithTavolozza(fileProdotti)) {
			// The cover page comes off the total and its file sits at the free-cover index.
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaBook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è la copertina che avevo fatto 
			if (!xmlFileCopertinaBook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaBook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}

		
		//se ho una tavolozza per la retrocopertina
		if (this.isWithRetroCopertinaWithTavolozza()) {
			// The back-cover page comes off the total and its file sits right after the cover
			// page.
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForTavolozzaRetrocopertina(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaBook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è la retrocopertina che avevo fatto 
			if (!xmlFileCopertinaBook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETROCOPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaBook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETROCOPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}

		
		

		//se ho una tavolozza per la copertina minibook fotografico
		if (this.isWithCopertinaMinibookFotograficoWithTavolozza()) {
			numFogliCorrente = numFogliCorrente - 1;
			
			
			// The minibook cover sits at 1, or at 2 when a cover page also exists; this index does
			// not shift for packaging or case pages.
			int index = 1;
			//se c'è anche la copertina con tavolozza, la copertina del minibook è sul 2° foglio
			if (isCopertinaWithTavolozza(fileProdotti)) {
				index = 2;
			}
			
			
			File xmlFileCopertinaMinibook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			
			//controllo se c'è la copertina che avevo fatto 
			if (!xmlFileCopertinaMinibook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_MINIBOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaMinibook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_MINIBOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
			}
			
				
		}

		
		
		//se ho una tavolozza per la copertina offsetAparte
		if (this.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
			// The separate offset cover page comes off the total and its file sits after the other
			// reserved pages.
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaOffset = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è la copertina che avevo fatto 
			if (!xmlFileCopertinaOffset.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_OFFSET_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaOffset.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_OFFSET_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
			
				
		}

		
		//se ho una tavolozza per l'interno Scatola
		if (this.isWithInternoScatolaPerMdfInTavolozza()) {
			// The inner-box page comes off the total and its file sits after the case, cover and
			// packaging pages.
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForTavolozzaForInternoScatola(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileInternoScatola = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è l'interno scatola che avevo fatto 
			if (!xmlFileInternoScatola.exists()) {
				String mess = "L'interno scatola risulta incompleto";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileInternoScatola.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = "L'interno scatola risulta incompleto";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}
		
		
		
		int indexFronteMiniCard;
		
		//se ho una minicard, controllo fronte e retro
		if (this.isWithMiniCard()) {
			// Mini card pages: front at indexFirstPageForMiniCard and back right after it; the
			// start index must be set when mini cards are ordered.
			numFogliCorrente = numFogliCorrente - MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;

			indexFronteMiniCard = getIndexFirstPageForMiniCard();
			File xmlFileFronteMiniCard = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexFronteMiniCard)+".gns");
			if (!xmlFileFronteMiniCard.exists()) {
				String mess = jdOpzioniGeniusResources.getString("IL_FRONTE_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileFronteMiniCard.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("IL_FRONTE_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}

			
			int indexRetroMiniCard = indexFronteMiniCard + 1;
			File xmlFileRetroMiniCard = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexRetroMiniCard)+".gns");
			if (!xmlFileRetroMiniCard.exists()) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETRO_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			currentDoc = xmlUtilities.fileToXmlDocument(xmlFileRetroMiniCard.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETRO_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
						
		}
		
		
		// Double end cover: counted out and checked only when its index is above 0.
		File currXmlFileForPageCopertina;
		//se ho la copertina per il Double alla fine
		if (indexPageForCopertinaDoubleAllaFine!=null && indexPageForCopertinaDoubleAllaFine.intValue()>0) {
			//lo tolgo dal conto dei fogli correnti
			numFogliCorrente = numFogliCorrente - 1;

			//posso controllare se c'è un synt per la copertina Double composto altrimenti no è stato postato l'ordine!
			currXmlFileForPageCopertina = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexPageForCopertinaDoubleAllaFine.intValue())+".gns");
			if (!currXmlFileForPageCopertina.exists()) {
				String mess = jdOpzioniGeniusResources.getString("DEVI_COMPORRE_LA_COPERTINA_DEL_DOUBLE");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPageCopertina.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("DEVI_COMPORRE_LA_COPERTINA_DEL_DOUBLE");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}		  

    //se ho il pannello, controllo che ci sia l'xml del pannello
		if (isWithPannello()) {
			//lo tolgo dal conto dei fogli correnti
			numFogliCorrente = numFogliCorrente - 1;

			//posso controllare se c'è un synt per il pannello composto altrimenti no è stato postato l'ordine!
			File currXmlFileForPagePannello = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexPageForPannello.intValue())+".gns");
			// The panel index was unboxed just above, so withPannello requires
			// indexPageForPannello to be set.
			if (!currXmlFileForPagePannello.exists()) {
				String mess = "E' necessario comporre il pannello!";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPagePannello.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = "E' necessario comporre il pannello!";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}

		
    //controllo il calendario
		if (isWithCalendario()) {
			//prendo il nr di fogli del calendario quindi i fogli da scartare dal conto dei fogli di pertinenza
			Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
			// Calendar pages: the default coupled calendar's sheet count comes off the total, and
			// every page from the calendar start index onward must be complete.
			numFogliCorrente = numFogliCorrente - calendarioOffsetAccoppiato.getNumFogli().intValue();
			
			//controllo se il calendario è stato fatto
			int indexFirstPageCalendario = getIndexFirstPageForCalendario();
			for (int i=indexFirstPageCalendario; i<indexFirstPageCalendario+calendarioOffsetAccoppiato.getNumFogli().intValue(); i++) {
				File currXmlFileForPageCalendario = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(i)+".gns");
				if (!currXmlFileForPageCalendario.exists()) {
					String mess = jdOpzioniGeniusResources.getString("IL_CALENDARIO_RISULTA_INCOMPLETO");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPageCalendario.getAbsolutePath(), true);
				if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
					String mess = jdOpzioniGeniusResources.getString("IL_CALENDARIO_RISULTA_INCOMPLETO");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				
			}

			
		}

		

		//se ho l'agenda, controllo che ci sia l'xml per l'agenda
		if (isWithAgenda()) {
			//lo tolgo dal conto dei fogli correnti
			numFogliCorrente = numFogliCorrente - 1;

			//posso controllare se c'è un synt per l'agenda composta altrimenti no é stato postato l'ordine!
			int index = getIndexFirstPageForAgenda();
			// The agenda is a single page at its start index.
			File xmlFileAgenda = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");
			if (!xmlFileAgenda.exists()) {
				String mess = jdOpzioniGeniusResources.getString("AGENDA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileAgenda.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("AGENDA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}

		
    //Se ho i prodotti figli
		if (indexFirstPageForProdottiFigli!=null && indexFirstPageForProdottiFigli.intValue()>0) {
      // Child product pages: their total comes from the resolved child list, and each page's error
      // message names the child found for that relative page. Without a child table no pages are
      // removed or checked.
      Hashtable<Integer, ProdottoFiglio> htProdottiFiglio = fileProdotti.getHtProdottiFiglio();
			
			//prendo il numero di fogli dei prodotti figli
			int numTavolozzeProdottiFigli = 0;
			ArrayList<ProdottoFiglio> listaProdottiFiglio = null;
			if (htProdottiFiglio!=null) {
				listaProdottiFiglio = getListaProdottiFiglio(htProdottiFiglio);
				numTavolozzeProdottiFigli = InfoProdottoPerSito.getNumTavolozzeProdottiFigli(listaProdottiFiglio);
				//tolgo le pagine dal conto dei fogli per il libro
				numFogliCorrente = numFogliCorrente - numTavolozzeProdottiFigli;
			}

			//controllo se i prodotti figli sono stati fatti
			for (int i=indexFirstPageForProdottiFigli; i<indexFirstPageForProdottiFigli.intValue()+numTavolozzeProdottiFigli; i++) {
				
				File currXmlFileForPageProdottoFiglio = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(i)+".gns");
				// Relative page numbers start at 1. Example: start 12 and i = 14 give page 3.
				int numPagina = i - indexFirstPageForProdottiFigli.intValue()+1;
				ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = InfoProdottoPerSito.getProdottoFiglioDaNumPagina(listaProdottiFiglio, numPagina);
				ProdottoFiglio prodottoFiglio = prodottoFiglioNumPaginaRelativa.getProdottoFiglio();
				
				if (!currXmlFileForPageProdottoFiglio.exists()) {
					String mess = "Il prodotto "+prodottoFiglio.getNome()+" risulta incompleto";
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				
				Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPageProdottoFiglio.getAbsolutePath(), true);
				if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
					String mess = "Il prodotto "+prodottoFiglio.getNome()+" risulta incompleto";
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				
			}
			
			
		}

		//controllo il num di pagine necessario per la rilegatura
		if (isWithRilegatura() || isTypeOrderHappyBook() || isTypeOrderOffsetSerigraficobase()) {
			// Binding minimum: remaining sheets plus bristol inserts must reach
			// getMinNumberOfPages. Example: minimum 20 with 18 sheets and 2 bristols passes.
			int numBristol = 0;
			if (ordineBookFotografico!=null)
				numBristol = ordineBookFotografico.getNumBristols();
			
			int minNumberOfPages = getMinNumberOfPages(fileProdotti);
			if (numFogliCorrente+numBristol < minNumberOfPages) {
				String mess = jdOpzioniGeniusResources.getString("NON_CREATO_IL_NUMERO_MINIMO_DI_FOGLI_NECESSARI_PER_LA_RILEGATURA")+
				"("+minNumberOfPages+" "+jdOpzioniGeniusResources.getString("FOGLI")+")!"+"\n";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
		}
		
		// An offset minibook with a libero book needs at least
		// MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS sheets, checked only while the book minimum is
		// above 1.
		if (ordineMiniBookOffset!=null && ordineMiniBookOffset.getQta().intValue()>0
			&&  isTypeOrderLibero() && OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS>1 && numFogliCorrente<OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS) {
			String mess = jdOpzioniGeniusResources.getString("NON_POSSIBILE_ORDINARE_IL_MINIBOOK_OFFSET_PER_QUESTO_LIBRO")+":\n"+
				jdOpzioniGeniusResources.getString("NUMERO_DI_FOGLI_INSUFFICIENTE")+"\n";
			throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
		}

		
		//controlla se la copertina e il pannello sono stati fatti
		if (isTypeOrderHappyBook()) {
			// Happy book: the cover and panel files sit one past the HappyBookConPannello index
			// constants.
			File xmlFileCopertina = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(HappyBookConPannello.INDEX_FOR_COPERTINA+1)+".gns");
			if (!xmlFileCopertina.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertina.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			File xmlFilePannello = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(HappyBookConPannello.INDEX_FOR_PANNELLO+1)+".gns");
			if (!xmlFilePannello.exists()) {
				String mess = jdOpzioniGeniusResources.getString("PANNELLO_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc1 = xmlUtilities.fileToXmlDocument(xmlFilePannello.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc1)) {
				String mess = jdOpzioniGeniusResources.getString("PANNELLO_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}

	} //checkVincoliNumFogli

	


	/**
	 * Minimum sheets: 1 by default and for offset screen-print base, the happy book minimum
	 * without binding, otherwise, only with binding, the per-type minimum. Order matters: base,
	 * premium and silver are tested before the sample check, so a base sample keeps the base
	 * minimum while a libero sample gets 0. Pro_1 uses the product's own minimum.
	 */
	public int getMinNumberOfPages(FileProdotti fileProdotti){
		int minNumberOfPages = 1;
		if(isTypeOrderOffsetSerigraficobase()){
			minNumberOfPages = 1;
		}else if(isTypeOrderHappyBook()){
			minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK; //senza rilegatura
		}else 	if(isWithRilegatura()){
			minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
			if(isTypeOrderBase() || isTypeOrderPremium() || isTypeOrderSilver()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
			}else if(isTypeOrderCartonatoBase()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
			}else if(isTypeOrderBaseDemo() || isTypeOrderPremiumDemo() || isCampionario()) {
				minNumberOfPages = 0;
			}else if(isTypeOrderMaxivision()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
			}else if(isTypeOrderMemory()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
			}else if(isTypeOrderDoubleBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
			}else if(isTypeOrderPrestige()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
			}else if(isTypeOrderDeluxe()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
			}else if(isTypeOrderSmartBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
			}else if(isTypeOrderQuBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
			}else if(isTypeOrderDreamLight()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
			}else if(isTypeOrderJBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
			}else if(isTypeOrderEcoBook()){
				minNumberOfPages = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
			}else if(isTypeOrderLikePRO_1()) {
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
				minNumberOfPages = prodottoPro.getNumMinFogli();
			}
		}
		return minNumberOfPages;
	}


	/**
	 * Reads the big preview image of the page chosen by getIndexForCopertina_PuzzleFotografico.
	 */
	public GenericImage getCopertinaPuzzleFotografico(File albumDir,FileProdotti fileProdotti){
		int pageIndex = getIndexForCopertina_PuzzleFotografico(fileProdotti);
		String imagePath = FileUtilsForGenius.getFilePath(albumDir, pageIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
		return GenericImageFactory.readImage(imagePath);
	}


	/**
	 * Base-like types: 2 when both cover and minibook cover pages exist, 1 with only the minibook
	 * cover, else -1; cartonato and maxivision: 1, or 2 after a case page.
	 */
	public int getIndexForCopertina_PuzzleFotografico(FileProdotti fileProdotti){
		int pageIndexForCopertinaPuzzleFotografico = -1;
		if(isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo() ||
				isTypeOrderPremiumDemo() ||
				isTypeOrderMemory() ||
				isTypeOrderPrestige() ||
				isTypeOrderDeluxe() ||
				isTypeOrderSilver()){
			if(isCopertinaWithTavolozza(fileProdotti) && isWithCopertinaMinibookFotograficoWithTavolozza()){
				pageIndexForCopertinaPuzzleFotografico = 2;
			}else if(!isCopertinaWithTavolozza(fileProdotti) && isWithCopertinaMinibookFotograficoWithTavolozza()){
				pageIndexForCopertinaPuzzleFotografico = 1;
			}
		}else 	if(isTypeOrderCartonatoBase() ||
				isTypeOrderMaxivision()
				){
			pageIndexForCopertinaPuzzleFotografico = 1;
			if(isWithTavolozzaPerValigetta()){
				++pageIndexForCopertinaPuzzleFotografico;
			}
		}
		return pageIndexForCopertinaPuzzleFotografico;
	}

	/**
	 * Free cover page index: 1, shifted by one case page and by every packaging page; -1 for types
	 * not listed or without a cover page. Example: a case and 2 packaging pages give 4.
	 */
	public int getIndexForCopertina_Libera_BookFotografico(FileProdotti fileProdotti){
		int pageIndexForCopertinaBookFotografico = -1;
		if(
				isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo() ||
				isTypeOrderPremiumDemo()||
				isTypeOrderMemory()||
				isTypeOrderDoubleBook() ||
				isTypeOrderPrestige() ||
				isTypeOrderDeluxe() ||
				isTypeOrderSilver() ||
				isTypeOrderQuBook() ||
				isTypeOrderDreamLight() ||
				isTypeOrderJBook() ||
				isTypeOrderEcoBook()  ||
				isTypeOrderLikePRO_1()
				){
			if(isCopertinaWithTavolozza(fileProdotti)){
				pageIndexForCopertinaBookFotografico = 1;
				if(isWithTavolozzaPerValigetta()){
					++pageIndexForCopertinaBookFotografico;	  
				}
				if(getNumTavolozzeForPackaging() != null){
					pageIndexForCopertinaBookFotografico += getNumTavolozzeForPackaging();
				}

			}
		}
		return pageIndexForCopertinaBookFotografico;
	}


	/**
	 * Packaging pages start at 1 when there are any, otherwise -1.
	 */
	public int getIndexForFirstTavolozzaForPackaging(){
		int firstIndexForTavolozzaForPackaging = -1;
		if(getNumTavolozzeForPackaging() != null && getNumTavolozzeForPackaging().intValue() > 0){
			firstIndexForTavolozzaForPackaging = 1;
		}
		return firstIndexForTavolozzaForPackaging;
	}

	

	/**
	 * The case page follows the packaging pages, or is 1 without packaging. Example: 2 packaging
	 * pages put it at 3.
	 */
	public int getIndexForTavolozzaValigetta(){
		int pageIndexForTavolozzaValigetta = -1;
		if((isTypeOrderLikePRO_1() ||
				isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo()||
				isTypeOrderPremiumDemo()||
				isTypeOrderCartonatoBase() ||
				isTypeOrderMemory()||
				isTypeOrderPrestige() ||
				isTypeOrderDeluxe() ||
				isTypeOrderSmartBook() ||
				isTypeOrderQuBook() ||
				isTypeOrderDreamLight() ||
				isTypeOrderJBook()  ||
				isTypeOrderEcoBook()
				) && isWithTavolozzaPerValigetta()){  //Dream no,Silver no
			pageIndexForTavolozzaValigetta = 1;
			if(getNumTavolozzeForPackaging() != null){
				pageIndexForTavolozzaValigetta += getNumTavolozzeForPackaging();
			}
		}
		return pageIndexForTavolozzaValigetta;
	}

	/**
	 * The back-cover page directly follows the free cover page; when there is no cover page this
	 * gives 0, which checkVincoliNumFogli turns into 1.
	 */
	public int getIndexForTavolozzaRetrocopertina(FileProdotti fileProdotti){
		int pageIndex = -1;
		if((isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo()||
				isTypeOrderPremiumDemo()||
				isTypeOrderCartonatoBase() ||
				isTypeOrderMemory()||
				isTypeOrderPrestige()||
				isTypeOrderDeluxe()||
				isTypeOrderSilver()
				) && isWithRetroCopertinaWithTavolozza()){
			pageIndex = getIndexForCopertina_Libera_BookFotografico(fileProdotti) + 1;
		}
		return pageIndex;
	}

	/**
	 * The offset cover goes after the highest of case, cover, inner box and last packaging page,
	 * or at 1 when none exists. Example: packaging 1-2, case 3, cover 4, inner box 5 give 6.
	 */
	public int getIndexForTavolozzaCopertinaOffsetAParte(FileProdotti fileProdotti){
		int pageIndex = -1;
		if(isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)){
			int indexForValigetta = getIndexForTavolozzaValigetta();
			int indexForCopertina = getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			int maxIndexTmp = Math.max(indexForValigetta, indexForCopertina);
			
			int indexForTavolozzaForInternoScatola = getIndexForTavolozzaForInternoScatola(fileProdotti);
			int maxIndex = Math.max(maxIndexTmp, indexForTavolozzaForInternoScatola);
			
			int firstIndexForPackaging = getIndexForFirstTavolozzaForPackaging();
			if(firstIndexForPackaging > 0){
				Integer numTavolozzeForPackagingLocal = getNumTavolozzeForPackaging();
				if(numTavolozzeForPackagingLocal != null && numTavolozzeForPackagingLocal > 0){
					maxIndex = Math.max(maxIndex,firstIndexForPackaging + numTavolozzeForPackagingLocal - 1);
				}
			}
			if(maxIndex > 0){
				pageIndex = maxIndex + 1;
			}else{
				pageIndex = 1;
			}
		}
		return pageIndex;
	}
	
	
	/**
	 * The inner-box page goes after the highest of case, cover and last packaging page, or at 1.
	 * Example: packaging 1-2, case 3, cover 4 give 5.
	 */
	public int getIndexForTavolozzaForInternoScatola(FileProdotti fileProdotti){
		int pageIndex = -1;
		if(isWithInternoScatolaPerMdfInTavolozza()){
			
			
			int indexForValigetta = getIndexForTavolozzaValigetta();
			int indexForCopertina = getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			int maxIndex = Math.max(indexForValigetta, indexForCopertina);
			
			int firstIndexForPackaging = getIndexForFirstTavolozzaForPackaging();
			if(firstIndexForPackaging > 0){
				Integer numTavolozzeForPackagingLocal = getNumTavolozzeForPackaging();
				if(numTavolozzeForPackagingLocal != null && numTavolozzeForPackagingLocal > 0){
					maxIndex = Math.max(maxIndex,firstIndexForPackaging + numTavolozzeForPackagingLocal - 1);
				}
			}
			if(maxIndex > 0){
				pageIndex = maxIndex + 1;
			}else{
				pageIndex = 1;
			}
		}
		return pageIndex;
	}
	
	/**
	 * A minibook cover page exists for base, premium and their demos when minibooks are included.
	 */
	public boolean isWithCopertinaMinibookFotograficoWithTavolozza(){
		if((isTypeOrderBase() ||
				isTypeOrderPremium() ||
				isTypeOrderBaseDemo()||
				isTypeOrderPremiumDemo()
				)
				&& isWithMinibookFotografici()){
			return true;
		}
		return false;
	}


	/**
	 * True for any packaging choice that is not MDF.
	 */
	public boolean isWithPackagingTradizionale(){

		if(packagingChoice != null && !isWithPackagingMDF()){
			return true;
		}
		return false;
	  	 
	}
	
	public boolean isWithPackagingMDF(){
		boolean result = false;

		if(packagingChoice != null && packagingChoice.isForMDF()){
			result = true;
		}
		
		return result;
			  
	}
	
	public boolean isWithPackagingMDFConCopertinaSerigrafata(){
		boolean result = false;

		if(packagingChoice != null && packagingChoice.isForMdfConCopertinaSerigrafata()){
			result = true;
		}
		
		return result;
			  
	}
	

	public boolean isWithPackagingMDFConScatolaSerigrafata(){
		boolean result = false;

		if(packagingChoice != null && packagingChoice.isForMdfConScatolaSerigrafata()){
			result = true;
		}
		
		return result;
			  
	}
	
	
	
	/**
	 * Whether a case or bag page is composed: never for silver, always for memory, smart book, qu
	 * book, dream light and jBook, otherwise only for the listed tipoValigia values.
	 */
	public boolean isWithTavolozzaPerValigetta(){

		if(isTypeOrderSilver()){
			return false;
		}else if(isTypeOrderMemory()){
			return true;
		}else if(isTypeOrderSmartBook()){
			return true;
		}else if(isTypeOrderQuBook()){
			return true;
		}else if(isTypeOrderDreamLight()){
			return true;
		}else	if(isTypeOrderJBook()){
		return true;
	}
		else if(tipoValigia != null && (tipoValigia.equals("valigia personalizzata") 
				|| tipoValigia.equals("valigiaPremium")
				|| tipoValigia.equals("scatolaPrestige")
				|| tipoValigia.equals("collarinoDream")
				|| tipoValigia.equals("borsaPersonalizzataProdottoPro")
				)){
			return true;
		}
		return false;
	}

	/**
	 * Case page size in mm from the cm sizes of the prestige box, the Dream helpers, the
	 * composable or personalised bag, or the cover's box, each times 10 and truncated, for example
	 * 32.45 cm gives 324 mm. A pro_1 product with neither bag throws a RuntimeException, and the
	 * prestige and last branches need a cover.
	 */
	public Dimension getSizeTavolozzaValigettaMM(FileProdotti fileProdotti){
		Dimension result;
		if(isTypeOrderPrestige()){
			result = new Dimension((int)(getCopertinaForBook().getwBoxPrestigeCM() * 10d), (int)(getCopertinaForBook().gethBoxPrestigeCM() * 10d));
		}
		else if(isProdottoDream(fileProdotti)){
			result = Dream.getSizeTavolozzaValigettaMMPerCofanettoDream(formatoBookGenius.nome);
		}else	if(isProdottoDreamLight(fileProdotti)){
			result = Dream.getSizeTavolozzaValigettaMMPerCollarinoDreamLight(formatoBookGenius.nome);
		}
		else if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			BorsaPerProdottoComponibile borsaPerProdottoComponibile = getBorsaPerProdottoComponibile(fileProdotti);
			if(borsaPerProdottoComponibile != null && borsaPerProdottoComponibile.isWithTavolozza()) {
				result = new Dimension((int)(borsaPerProdottoComponibile.getConfigurazionePerBorsaInTavolozza().getLarghezzaBorsaInTavolozzaCM()*10d), (int)(borsaPerProdottoComponibile.getConfigurazionePerBorsaInTavolozza().getAltezzaBorsaInTavolozzaCM()*10d));
			}else if(prodottoPro != null && prodottoPro.isWithBorsaPersonalizzata(idFormatoProdottoPro)) {
				BorsaPersonalizzata borsaPersonalizzata = prodottoPro.getBorsaPersonalizzata(idFormatoProdottoPro);
				result = new Dimension((int)(borsaPersonalizzata.getBorsaPersonalizzataWidth_CM()*10d), (int)(borsaPersonalizzata.getBorsaPersonalizzataHeight_CM()*10d));
			}else {
				throw new RuntimeException("Situazione non prevista...Non e' possibile determinare le dimensioni della borsa: idProdotto= "+getIdProdotto()+", idFormato="+idFormatoProdottoPro);
			}
		}
		else{
			result = new Dimension((int)(getCopertinaForBook().getwBoxCM() * 10d), (int)(getCopertinaForBook().gethBoxCM() * 10d));
		}
		return result;
	}

	/**
	 * Pro_1: the product's personalised-cover flag for this format, or false with a printed trace
	 * when the product is missing; otherwise free-composition and model covers, and always for
	 * cartonato and maxivision.
	 */
	public boolean isCopertinaWithTavolozza(FileProdotti fileProdotti) {
		boolean result = false;
		if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if(prodottoPro != null) {
				return prodottoPro.isWithCopertinaPersonalizzata(idFormatoProdottoPro);
			}
			new RuntimeException("Prodotto PRO NULL::::NON dovrebbe mai succedere").printStackTrace();
			return false;//controllo che non dovrebbe mai succedere
		}else	if(copertinaForBook != null && (copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_COMPOSIZIONE_LIBERA || copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_CON_MODELLO)){
			result = true;
		}else {
			if(isTypeOrderCartonatoBase() ||
					isTypeOrderMaxivision()
					){
				result = true;
			}
		}
		return result;
	}

	/**
	 * Cover page size in mm, rounded: from ProdottoPro for pro_1 (full-bleed size when chosen) or
	 * from the cover's personalised cm size for free composition; null otherwise. Example: 30.25
	 * cm gives 303 mm.
	 */
	public Dimension getSizeTavolozzaForCopetinaMM(FileProdotti fileProdotti){
		Dimension result = null;
		if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			DoubleDimension sizeCopertinaCM = prodottoPro.getSizeCopertinaCM(idFormatoProdottoPro, isWithCopertinaTaglioVivo());
			if(sizeCopertinaCM != null) {
				result = new Dimension();
				result.width = (int)Math.round(sizeCopertinaCM.width*10);
				result.height = (int)Math.round(sizeCopertinaCM.height*10);
			}
		}else if(copertinaForBook != null){
			if(copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_COMPOSIZIONE_LIBERA){
				result = new Dimension();
				result.width = (int)Math.round(copertinaForBook.getwPersCM() * 10);
				result.height = (int)Math.round(copertinaForBook.gethPersCM() * 10);
			}
		}
		if(copertinaForBook != null){
			if(copertinaForBook.getType() == OpzioniGeniusStatic.TYPE_COPERTINA_CON_MODELLO){
				throw new RuntimeException("operazione non ancora implementata");
			}
		}
		return result;
	}

	/**
	 * One page of the spread: half the format width and the full height in mm, truncated. Example:
	 * 60 x 30 cm gives 300 x 300 mm.
	 */
	public Dimension getSizeTavolozzaForCopeRtinaMiniBookOffsetAParteMM(){
		Dimension result = null;
		//larghezza singola pagina
		int width = (int)(getFormatoBookGenius().width * 10d / 2d); //mm
		int height = (int)(getFormatoBookGenius().height * 10d); // mm
		result = new Dimension(width, height);
		return result;
	}



	public CopertinaBookFotografico getCopertinaForBook() {
		return copertinaForBook;
	}

	public void setCopertinaForBook(CopertinaBookFotografico copertinaForBook) {
		this.copertinaForBook = copertinaForBook;
	}

	public Risguardo getRisguardo() {
		return risguardo;
	}

	public void setRisguardo(Risguardo risguardo) {
		this.risguardo = risguardo;
	}



	public boolean isWithRilegatura() {
		return withRilegatura;
	}

	/**
	 * A touch spine needs a back-cover page, except for deluxe.
	 */
	public boolean isWithRetroCopertinaWithTavolozza(){
		boolean result = false;
		if(getTipoMaterialeDorso() != null && getTipoMaterialeDorso().equals("touch") && 
				!isTypeOrderDeluxe()
				){
			result = true;
		}
		return result;
	}

	public void setWithRilegatura(boolean withRilegatura) {
		this.withRilegatura = withRilegatura;
	}

	public boolean isUvPerTutti() {
		return uvPerTutti;
	}

	public void setUvPerTutti(boolean uvPerTutti) {
		this.uvPerTutti = uvPerTutti;
	}




	public boolean isWithMinibookFotografici() {
		return withMinibookFotografici;
	}

	public void setWithMinibookFotografici(boolean withMinibookFotografici) {
		this.withMinibookFotografici = withMinibookFotografici;
	}





	/**
	 * Display name for base, demo, premium demo, prestige and deluxe; other types show the raw
	 * typeOrder.
	 */
	public String getDescrizioneTypeOrder(){
		String descrizione;
		if(isTypeOrderBase()){
			descrizione = "TOUCH";
		}else if(isTypeOrderBaseDemo()){
			descrizione = "DEMO";
		}else if(isTypeOrderPremiumDemo()){
			descrizione = "PREMIUM DEMO";
		}else	if(isTypeOrderPrestige()){
			descrizione = "PRESTIGE";
		}
		else	if(isTypeOrderDeluxe()){
			descrizione = "DELUXE";
		}
		else{
			descrizione = getTypeOrder();
		}
		return descrizione;
	}

	public String getTypeOrder() {
		return typeOrder;
	}

	public void setTypeOrder(String typeOrder) {
		this.typeOrder = typeOrder;
	}


	public boolean isAutocomposizioneAdattata() {
		return autocomposizioneAdattata;
	}


	/**
	 * Same test as isTypeOrderPro_1.
	 */
	public boolean isTypeOrderLikePRO_1() {
		return isTypeOrderPro_1();
	}



	/**
	 * Every type with a predicate here except libero counts as base-like; the UV pricing branch
	 * relies on this list.
	 */
	public boolean isTypeOrderLikeBase() {
		boolean result = false;
		if(isTypeOrderLikePRO_1()
				|| isTypeOrderBase()
				|| isTypeOrderPremium()
				|| isTypeOrderBaseDemo()
				|| isTypeOrderPremiumDemo()
				|| isTypeOrderCartonatoBase()
				|| isTypeOrderMaxivision()
				|| isTypeOrderMemory()
				|| isTypeOrderHappyBook()
				|| isTypeOrderOffsetSerigraficobase()
				|| isTypeOrderDoubleBook()
				|| isTypeOrderPrestige()
				|| isTypeOrderDeluxe()
				|| isTypeOrderSmartBook()
				|| isTypeOrderSilver()
				|| isTypeOrderQuBook()
				|| isTypeOrderDreamLight()
				|| isTypeOrderJBook()  
				|| isTypeOrderEcoBook()  
				){
			result = true;
		}
		return result;
	}

	/**
	 * Each predicate calls equals on typeOrder, so typeOrder must be non-null before any of them
	 * is called.
	 */
	public boolean isTypeOrderCartonatoBase(){
		if(getTypeOrder().equals("cartonatobase")){
			return true;
		}
		return false;
	}
	
	public boolean isTypeOrderHappyBook(){
		if(getTypeOrder().equals("happyBook")){
			return true;
		}
		return false;
	}
	
	public boolean isTypeOrderOffsetSerigraficobase(){
		if(getTypeOrder().equals("offsetSerigraficoBase")){
			return true;
		}
		return false;
	}

	public boolean isTypeOrderMaxivision(){
		if(getTypeOrder().equals("maxivision")){
			return true;
		}
		return false;
	}

	public boolean isTypeOrderBase(){
		if(getTypeOrder().equals("base")){
			return true;
		}
		return false;
	}

	public boolean isTypeOrderSilver(){
		if(getTypeOrder().equals("silver")){
			return true;
		}
		return false;
	}

	
	
	public boolean isTypeOrderBaseDemo() {
		if(getTypeOrder().equals("baseDemo")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderLibero() {
		if(getTypeOrder().equals("libero")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderMemory() {
		if(getTypeOrder().equals("memory")) {
			return true;
		}
		return false;
	}

	public boolean isTypeOrderPremium() {
		if(getTypeOrder().equals("premium")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderPremiumDemo() {
		if(getTypeOrder().equals("premiumDemo")) {
			return true;
		}
		return false;
	}
	/**
	 * doubleBookWithStampe also counts as a double book.
	 */
	public boolean isTypeOrderDoubleBook() {
		if(getTypeOrder().equals("doubleBook") || getTypeOrder().equals("doubleBookWithStampe")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDoubleBookWithStampe() {
		if(getTypeOrder().equals("doubleBookWithStampe")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderPrestige() {
		if(getTypeOrder().equals("prestige")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDeluxe() {
		if(getTypeOrder().equals("deluxe")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderPro_1() {
		if(getTypeOrder().equals("pro_1")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderSmartBook() {
		if(getTypeOrder().equals("smartBook")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderQuBook() {
		if(getTypeOrder().equals("quBook")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderJBook() {
		if(getTypeOrder().equals("jBook")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderEcoBook()  {
		if(getTypeOrder().equals("ecoBook")) {
			return true;
		}
		return false;
	}

	/**
	 * Both the love and the color variants count as dream light.
	 */
	public boolean isTypeOrderDreamLight() {
		if(isTypeOrderDreamLightLove() || isTypeOrderDreamLightColor()) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDreamLightLove() {
		if(getTypeOrder().equals("dreamLightLove")) {
			return true;
		}
		return false;
	}
	public boolean isTypeOrderDreamLightColor() {
		if(getTypeOrder().equals("dreamLightColor")) {
			return true;
		}
		return false;
	}


	
	
	public boolean isBollettazioneFotograficaSoloConPrecalcolato() {
		if(isTypeOrderBase() || isTypeOrderPremium() || isTypeOrderPrestige() || isTypeOrderDeluxe() || isTypeOrderPro_1() || isTypeOrderSmartBook() || isTypeOrderSilver() || isTypeOrderQuBook() || isTypeOrderDreamLight() || isTypeOrderJBook() || isTypeOrderEcoBook()) {
			return true;
		}
		return false;		
	}
	
	public boolean isWithRivisteOffsetSpillateOrdinabili() {
		if(isTypeOrderSmartBook() || isTypeOrderQuBook() || isTypeOrderEcoBook()) {
			return true;
		}
		return false;				
	}
	
	/**
	 * A logo is sent separately only for qu book, dream light, jBook and pro_1 orders that have a
	 * logo path.
	 */
	public boolean isLogoDaInviareSeparatamente() {
		if(isTypeOrderQuBook() || isTypeOrderDreamLight() || isTypeOrderJBook() || isTypeOrderLikePRO_1()) {
			String pathLogo = getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
			if(pathLogo!=null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Falls back to the paper of the first page of the photo-book sub-order, else null; the field
	 * is not changed.
	 */
	public TipoCartaGenius getTipoCartaFotografica() {
		if(tipoCartaFotografica!=null) {
			return tipoCartaFotografica;
		}
		if(ordineBookFotografico!=null) {
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesOrdineBook =  ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			if(listaPropertiesOrdineBook!=null && listaPropertiesOrdineBook.size()>0) {
				return listaPropertiesOrdineBook.get(0).getTipoCartaGenius();
			}
		}
		return null;		
	}
	
	public void setTipoCartaFotografica(TipoCartaGenius tipoCartaFotografica) {
		this.tipoCartaFotografica = tipoCartaFotografica;
	}
	public String getTipoMaterialeDorso() {
		return tipoMaterialeDorso;
	}
	public void setTipoMaterialeDorso(String tipoMaterialeDorso) {
		this.tipoMaterialeDorso = tipoMaterialeDorso;
	}
	public String getColoreDorso() {
		return coloreDorso;
	}
	public void setColoreDorso(String coloreDorso) {
		this.coloreDorso = coloreDorso;
	}
	public String getTipoValigia() {
		return tipoValigia;
	}
	public void setTipoValigia(String tipoValigia) {
		this.tipoValigia = tipoValigia;
	}
	public double getPrezzoPreventivo() {
		return prezzoPreventivo;
	}
	public void setPrezzoPreventivo(double prezzoPreventivo) {
		this.prezzoPreventivo = prezzoPreventivo;
	}
	public boolean isTassativo48Ore() {
		return tassativo48Ore;
	}
	public void setTassativo48Ore(boolean tassativo48Ore) {
		this.tassativo48Ore = tassativo48Ore;
	}

	public boolean isSenzaCorrezione() {
		return senzaCorrezione;
	}
	public void setSenzaCorrezione(boolean senzaCorrezione) {
		this.senzaCorrezione = senzaCorrezione;
	}
	public boolean isRichiestaMasterizzazione() {
		return richiestaMasterizzazione;
	}
	public void setRichiestaMasterizzazione(boolean richiestaMasterizzazione) {
		this.richiestaMasterizzazione = richiestaMasterizzazione;
	}
	public Integer getIdProdotto() {
		return idProdotto;
	}
	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}
	public boolean isCorrezioneListaPagineOrdineDaMontagenius() {
		return correzioneListaPagineOrdineDaMontagenius;
	}
	public void setCorrezioneListaPagineOrdineDaMontagenius(
			boolean correzioneListaPagineOrdineDaMontagenius) {
		this.correzioneListaPagineOrdineDaMontagenius = correzioneListaPagineOrdineDaMontagenius;
	}
	public boolean isTassativo24Ore() {
		return tassativo24Ore;
	}
	public void setTassativo24Ore(boolean tassativo24Ore) {
		this.tassativo24Ore = tassativo24Ore;
	}
	/**
	 * The option dialogs' single urgent box: ticked, it keeps the deadline of the loaded options
	 * (null for a new order) when they had the 24-hour one, and is the 48-hour one otherwise.
	 */
	public void setTassativoDaCasella(boolean casella, OpzioniGenius caricate) {
		// Examples: ticked with no loaded options gives 48-hour; loaded with 24-hour only keeps
		// 24-hour and clears 48-hour; loaded with both keeps both; unticked clears both.
		boolean tassativo24Ore = caricate != null && caricate.isTassativo24Ore();
		setTassativo24Ore(casella && tassativo24Ore);
		setTassativo48Ore(casella && (!tassativo24Ore || caricate.isTassativo48Ore()));
	}
	public boolean isWithMiniCard() {
		if(qtaForMiniCard!=null && qtaForMiniCard>0) {
			return true;
		}
		return false;
	}
	public Integer getQtaForMiniCard() {
		return qtaForMiniCard;
	}
	public void setQtaForMiniCard(Integer qtaForMiniCard) {
		this.qtaForMiniCard = qtaForMiniCard;
	}
	public Integer getIndexFirstPageForMiniCard() {
		return indexFirstPageForMiniCard;
	}
	public void setIndexFirstPageForMiniCard(Integer indexFirstPageForMiniCard) {
		this.indexFirstPageForMiniCard = indexFirstPageForMiniCard;
	}
	public boolean isWithCalendario() {
		if(qtaForCalendario!=null && qtaForCalendario>0) {
			return true;
		}
		return false;
	}
	public Integer getQtaForCalendario() {
		return qtaForCalendario;
	}
	public void setQtaForCalendario(Integer qtaForCalendario) {
		this.qtaForCalendario = qtaForCalendario;
	}
	public Integer getIndexFirstPageForCalendario() {
		return indexFirstPageForCalendario;
	}
	public void setIndexFirstPageForCalendario(Integer indexFirstPageForCalendario) {
		this.indexFirstPageForCalendario = indexFirstPageForCalendario;
	}
	
	/**
	 * A photographic end cover for the coupled double is needed only when no coordinated or
	 * screen-printed double cover is chosen and MDF packaging does not already provide it (double
	 * MDF cover, screen-printed double template or coordinated box and cover). Prestige needs it
	 * unless the cover is ID_COPERTINA_PRESTIGE_COCCODRILLO_213; pro_1 when the product has a
	 * double with personalised cover, or offers one and the option is chosen.
	 */
	public boolean isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(FileProdotti fileProdotti) {
		boolean result = false;
		if(!isWithCopertinaCoordinataPerDoubleAccoppiato(fileProdotti)  && !isWithCopertinaSerigrafataPerDoubleAccoppiato(fileProdotti)) {

			//controllare se ha un packaging mdf che e' gia' a parte
			
			if(isWithPackagingMDF()) {
				if(packagingChoice.isForDoubleBookCopertinaMDF()) {
					return false;
				}
				if(packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) { //in questo caso e' la serigrafia sulla copertina mdf
					return false;
				}
				if(packagingChoice.isWithScatolaCopertinaCoordinate()) {
					return false;
				}				
				
			}
			if(isTypeOrderPrestige()) {
				if(copertinaForBook!=null && copertinaForBook.getId() != OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213) {
					result = true;
				}
			} else if(isTypeOrderLikePRO_1()) {
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
				if(prodottoPro!=null) {
					if(prodottoPro.isWithDoubleBookConCopertinaPersonalizzata()) {
						result = true;
					}
					else if (prodottoPro.isWithOpzioneDoubleBookConCopertinaPersonalizzata(idFormatoProdottoPro)) {
						if(isWithOpzioneDoubleScelta()) {
							result = true;
						}
					}			
				}
			}
		}
		return result;
	}
	
	/**
	 * True for a coordinated double cover from MDF packaging or from the composable bag options;
	 * always false without a coupled double.
	 */
	public boolean isWithCopertinaCoordinataPerDoubleAccoppiato(FileProdotti fileProdotti) {
		if(isWithDoubleAccoppiato(fileProdotti)) {
			if(isWithPackagingMDF()) {
				if(packagingChoice.isWithCopertinaDoubleCoordinata()) {
					return true;
				}
			}
			if(isWithContenitoreLibroComponibile()) {
				if(opzioniBorsaPerProdottoComponibile!=null) {
					if(opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleCoordinata()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public boolean isWithCopertinaSerigrafataPerDoubleAccoppiato(FileProdotti fileProdotti) {
		if(isWithDoubleAccoppiato(fileProdotti)) {
			if(isWithPackagingMDF()) {
				if(packagingChoice.isWithCopertinaDoubleSerigrafata()) {
					return true;
				}
			}
			if(isWithContenitoreLibroComponibile()) {
				if(opzioniBorsaPerProdottoComponibile!=null) {
					if(opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleSerigrafata()) {
						return true;
					}
				}
			}			
		}
		return false;
	}
	
	/**
	 * Number of screen-printed double covers: qtaForDoubleBookAccoppiato / 2, with a null quantity
	 * counted as 2. Example: null gives 1 and 5 gives 2.
	 */
	public int getMoltiplicatorePerCopertinaDoubleSerigrafataPerDoubleAccoppiato(FileProdotti fileProdotti) {
		//SE HO UN DOPPIO LIBRO ACCOPPIATO, NON HO LA COPERTINA DOUBLE INTERCALATA, MA HO UNA SOLA COPERTINA SERIGRAFATA SULLA SCATOLA MDF
		int result = 0;
		if(isWithCopertinaSerigrafataPerDoubleAccoppiato(fileProdotti)) { 
			Integer qtaForDoubleAccoppiato = getQtaForDoubleBookAccoppiato();
			if(qtaForDoubleAccoppiato==null) {
				qtaForDoubleAccoppiato = 2;
			}
			result = qtaForDoubleAccoppiato / 2; //solo qualsiasi sia il qta 2,3,4 vuol dire che e' doppio accoppiato			
		}			
		return result;
	}

	/**
	 * A separate offset cover page: prestige without a cover page, or a pro_1 product with free
	 * offset magazines or a non-empty dynamic offset order.
	 */
	public boolean isWithCopertinaPerMiniBookOffsetAParte(FileProdotti fileProdotti) {
		boolean result = false;
		if(isTypeOrderPrestige()) {
			if(!isCopertinaWithTavolozza(fileProdotti)) {
				result = true;
			}
		} else if(isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
			if(prodottoPro.isWithRivisteOffsetInOmaggio()) {
				result = true;
			} else if(ordineForOffsetDinamico!=null && !ordineForOffsetDinamico.isEmpty()) {
				result = true;				
			}
		}
		return result;
	}
	
	/**
	 * True only for pro_1 orders with MDF packaging and a photographic inner box.
	 */
	public boolean isWithInternoScatolaPerMdfInTavolozza() {
		boolean result = false;
		if(isTypeOrderLikePRO_1()) {
			if(isWithPackagingMDF()) {
				if(packagingChoice.isWithInternoScatolaFotografico()) {		
					return true;
				}
			}						
		}		
		return result;		
	}


	public Integer getIdGruppoProdottoForMenu() {
		return idGruppoProdottoForMenu;
	}

	public void setIdGruppoProdottoForMenu(Integer idGruppoProdottoForMenu) {
		this.idGruppoProdottoForMenu = idGruppoProdottoForMenu;
	}

	public boolean isMontaValigia_e_CopertinaInsieme() {
		if(isTypeOrderPremium() ||isTypeOrderPremiumDemo()) {
			return true;
		}
		return false;
	}

	
	public String getIntestazioneLavoroOffset() {
		return intestazioneLavoroOffset;
	}

	public void setIntestazioneLavoroOffset(String intestazioneLavoroOffset) {
		this.intestazioneLavoroOffset = intestazioneLavoroOffset;
	}

	public String getIntestazioneCopertinaSpecial() {
		return intestazioneCopertinaSpecial;
	}
	public void setIntestazioneCopertinaSpecial(String intestazioneCopertinaSpecial) {
		this.intestazioneCopertinaSpecial = intestazioneCopertinaSpecial;
	}
	public boolean isTestoPerCopertinaSpecialeDoubleBookDisabilitato() {
		return false;
	}
	
	public Integer getQtaForMiniEpoque() {
		return qtaForMiniEpoque;
	}

	public void setQtaForMiniEpoque(Integer qtaForMiniEpoque) {
		this.qtaForMiniEpoque = qtaForMiniEpoque;
	}

	public boolean isWithMiniEpoque() {
		return withMiniEpoque;
	}

	public void setWithMiniEpoque(boolean withMiniEpoque) {
		this.withMiniEpoque = withMiniEpoque;
	}


	public Integer getPercentualePerScontoCampionarioConFogliInterni() {
		return percentualePerScontoCampionarioConFogliInterni;
	}

	public void setPercentualePerScontoCampionarioConFogliInterni(
			Integer _percentualePerScontoCampionarioConFogliInterni) {
		this.percentualePerScontoCampionarioConFogliInterni = _percentualePerScontoCampionarioConFogliInterni;
	}

	public Integer getIndexFirstPageForProdottiFigli() {
		return indexFirstPageForProdottiFigli;
	}

	public void setIndexFirstPageForProdottiFigli(Integer indexFirstPageForProdottiFigli) {
		this.indexFirstPageForProdottiFigli = indexFirstPageForProdottiFigli;
	}

	public ArrayList<Integer> getListaIdProdottiFigli() {
		return listaIdProdottiFigli;
	}

	public void setListaIdProdottiFigli(ArrayList<Integer> listaIdProdottiFigli) {
		this.listaIdProdottiFigli = listaIdProdottiFigli;
	}
	
	/**
	 * Resolves listaIdProdottiFigli against the given table through InfoProdottoPerSito.
	 */
	public ArrayList<ProdottoFiglio> getListaProdottiFiglio(Hashtable<Integer, ProdottoFiglio> htProdottiFigli) {		
		return  InfoProdottoPerSito.getListaProdottiFiglio(listaIdProdottiFigli,htProdottiFigli);
	}
	
	/**
	 * 0 when there are no child ids or no table.
	 */
	public int getNumTavolozzeProdottiFigliPerProdottoComposto(Hashtable<Integer, ProdottoFiglio> htProdottiFigli) {
		if(listaIdProdottiFigli!=null && listaIdProdottiFigli.size()!=0 && htProdottiFigli!=null) {
			return InfoProdottoPerSito.getNumTavolozzeProdottiFigli(getListaProdottiFiglio(htProdottiFigli));
		}
		return 0;
	}
	
	public String getEtichettaPerFoglioDiProdottoFiglio(int indexEtichetta,Hashtable<Integer, ProdottoFiglio> htProdottiFigli) {
		if(listaIdProdottiFigli!=null && listaIdProdottiFigli.size()!=0 && htProdottiFigli!=null) {			
			ArrayList<ProdottoFiglio> listaProdottiFiglio = getListaProdottiFiglio(htProdottiFigli);
			return InfoProdottoPerSito.getEtichettaPerFoglioDiProdottoFiglio(listaProdottiFiglio, indexEtichetta);
		}
		return null;
	}

	public Integer getIndexPageForCopertinaDoubleAllaFine() {
		return indexPageForCopertinaDoubleAllaFine;
	}

	public void setIndexPageForCopertinaDoubleAllaFine(Integer indexPageForCopertinaAllaFine) {
		this.indexPageForCopertinaDoubleAllaFine = indexPageForCopertinaAllaFine;
	}

	public String getInizialeSposa() {
		return inizialeSposa;
	}

	public void setInizialeSposa(String inizialeSposa) {
		this.inizialeSposa = inizialeSposa;
	}

	public String getInizialeSposo() {
		return inizialeSposo;
	}

	public void setInizialeSposo(String inizialeSposo) {
		this.inizialeSposo = inizialeSposo;
	}
	
	
	public Integer getIdTipoCopertinaPrestige() {
		return idTipoCopertinaPrestige;
	}

	public void setIdTipoCopertinaPrestige(Integer _idTipoCopertinaPrestige) {
		this.idTipoCopertinaPrestige = _idTipoCopertinaPrestige;
	}

	public Integer getQtaForAgenda() {
		return qtaForAgenda;
	}

	public void setQtaForAgenda(Integer qtaForAgenda) {
		this.qtaForAgenda = qtaForAgenda;
	}

	public boolean isWithAgenda() {
		if (qtaForAgenda != null && qtaForAgenda > 0) {
			return true;
		}
		return false;
	}

	public Integer getIndexFirstPageForAgenda() {
		return indexFirstPageForAgenda;
	}

	public void setIndexFirstPageForAgenda(Integer indexFirstPageForAgenda) {
		this.indexFirstPageForAgenda = indexFirstPageForAgenda;
	}

	/**
	 * Pages added at the end: mini card pages, calendar sheets, and one each for agenda, double
	 * end cover and panel. For composite products a positive child-page count replaces this total
	 * instead of adding to it.
	 */
	public int getNumCopertineAllaFine(FileProdotti fileProdotti,ProdottoForEditing prodottoForEditing) {
		int result = 0;
		if(isWithMiniCard()) {
			result = result + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
		}
		if(isWithCalendario()) {
			Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
			result = result + calendarioOffsetAccoppiato.getNumFogli();
		}		
		if(isWithAgenda()) {
			result++;
		}		
		if(isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(fileProdotti)) {
			result++;
		}
		if(isWithPannello()) {			
			result++;
		}	
		
		if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) { //per prodotti compositi il dato vero lo ricalcolo dinamicamente sapendo le tavolozze dei prodotti figli
			int numTavolozzeProdottiFigli = getNumTavolozzeProdottiFigliPerProdottoComposto(fileProdotti.getHtProdottiFiglio());
			if (numTavolozzeProdottiFigli>0) {
				result = numTavolozzeProdottiFigli;
			}
		}		
		return result;
	}

	/**
	 * True only for pro_1 orders whose tipoValigia is borsaPersonalizzataProdottoPro, ignoring
	 * case.
	 */
	public boolean isProdottoProConBorsaPersonalizzataPerProdottoComponibileOrConBorsaPersonalizzataPerProdottoKitEsclusiProdottiDreamOrDreamLight() {
		if(isTypeOrderPro_1() && getTipoValigia()!=null && getTipoValigia().equalsIgnoreCase("borsaPersonalizzataProdottoPro")) {
			return true;
		}
		return false;
	}
	public String getNomeModelloPerValigiaDeluxe() {
		return nomeModelloPerValigiaDeluxe;
	}
	public void setNomeModelloPerValigiaDeluxe(String nomeModelloPerValigiaDeluxe) {
		this.nomeModelloPerValigiaDeluxe = nomeModelloPerValigiaDeluxe;
	}
	/**
	 * 0 without a case page; otherwise the stored count, or 1 when it is null.
	 */
	public int getNumTavolozzeForValigia() {
		if(isWithTavolozzaPerValigetta()) {
			if(this.numTavolozzeForValigia!=null) {
				return this.numTavolozzeForValigia;
			}
			return 1;
		}
		return 0;
	}
	public void setNumTavolozzeForValigia(Integer numTavolozze) {
		this.numTavolozzeForValigia = numTavolozze;
	}

	public boolean isInvioDaMacDaTenereSottoControllo() {
		return invioDaMacDaTenereSottoControllo;
	}

	public void setInvioDaMacDaTenereSottoControllo(boolean invioDaMacDaTenereSottoControllo) {
		this.invioDaMacDaTenereSottoControllo = invioDaMacDaTenereSottoControllo;
	}

	public Double getVersionWeb() {
		return versionWeb;
	}

	public void setVersionWeb(Double versionWeb) {
		this.versionWeb = versionWeb;
	}

	public double getTotaleCostiProdottiAccoppiati() {
		return totaleCostiProdottiAccoppiati;
	}

	public void setTotaleCostiProdottiAccoppiati(double totaleCostiProdottiAccoppiati) {
		this.totaleCostiProdottiAccoppiati = totaleCostiProdottiAccoppiati;
	}

	/**
	 * Dream light by type, or a pro_1 product flagged as dream light; the product must exist for
	 * pro_1.
	 */
	public boolean isProdottoDreamLight(FileProdotti fileProdotti) {
		boolean isProdottoDreamLight = false;
		if (isTypeOrderDreamLight()) {
			isProdottoDreamLight = true;
		} else if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDreamLight()) {
				isProdottoDreamLight = true;
			}
		}
		return isProdottoDreamLight;
	}

	public boolean isProdottoDreamLightLove(FileProdotti fileProdotti) {
		boolean isProdottoDreamLightLove = false;
		if (isTypeOrderDreamLightLove()) {
			isProdottoDreamLightLove = true;
		} else if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDreamLightLove()) {
				isProdottoDreamLightLove = true;
			}
		}
		return isProdottoDreamLightLove;
	}

	public boolean isProdottoDreamLightColor(FileProdotti fileProdotti) {
		boolean isProdottoDreamLightColor = false;
		if (isTypeOrderDreamLightColor()) {
			isProdottoDreamLightColor = true;
		} else if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDreamLightColor()) {
				isProdottoDreamLightColor = true;
			}
		}
		return isProdottoDreamLightColor;
	}

	public boolean isProdottoDream(FileProdotti fileProdotti) {
		boolean isProdottoDream = false;
		if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isDream()) {
				isProdottoDream = true;
			}
		}
		return isProdottoDream;
	}

	/**
	 * True when the effective paper, including the first-page fallback, is offset paper for photo
	 * books.
	 */
	public boolean isWithCartaOffsetPerOrdineBookFotografico() {
		boolean result = false;
		if (getTipoCartaFotografica() != null && getTipoCartaFotografica().isCartaOffsetPerOrdineBookFotografico()) {
			result = true;
		}
		return result;
	}

	public boolean isWithCartaOffsetPerOrdineBookFotograficoConImpaginazioneOttimizzata() {
		boolean result = false;
		if (isWithCartaOffsetPerOrdineBookFotografico()
				&& getMassimaLarghezzaMM_PerSingoloFoglioConCartaOffsetPerOrdineBookFotograficoConImpaginazioneOttimizzata() != null) {
			result = true;
		}
		return result;
	}

	// null se il formato non prevede l'impaginazione ottimizzata
	public Integer getMassimaLarghezzaMM_PerSingoloFoglioConCartaOffsetPerOrdineBookFotograficoConImpaginazioneOttimizzata() {
		// Only the 35x50 format, ignoring case, has a limit: the special-paper PDF height minus 10
		// mm.
		if (formatoBookGenius != null && formatoBookGenius.nome.equalsIgnoreCase("35x50")) {
			int pageHeightForCartaOffsetMM = TipoCartaGenius.PDF_FOGLIO_CARTA_SPECIAL_ALTEZZA_FINALE_MM;
			return pageHeightForCartaOffsetMM - 10;
		}
		return null;
	}

	/**
	 * The coupled double goes to its own sub-order for Dream products, or for formats whose double
	 * layout is one photo per sheet or wider than the inner sheets.
	 */
	public boolean isWithDoubleAccoppiatoInSottoOrdineSeparato(FileProdotti fileProdotti) {
		boolean result = false;
		if (isWithDoubleAccoppiato(fileProdotti) && (isProdottoDream(fileProdotti)
				|| OpzioniGeniusStatic.isImpaginazioneDoubleConUnaFotoPerFoglio(formatoBookGenius.nome)
				|| OpzioniGeniusStatic.isImpaginazioneDoubleSuFoglioPiuLargoDeiFogliInterni(formatoBookGenius.nome))) {
			result = true;
		}
		return result;
	}

	/**
	 * Prestige always has a coupled double; pro_1 when the product includes one, or offers it for
	 * this format and the option is chosen. The product must exist for pro_1.
	 */
	public boolean isWithDoubleAccoppiato(FileProdotti fileProdotti) {
		if (isTypeOrderPrestige()) {
			return true;
		}
		if (isTypeOrderLikePRO_1()) {
			ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(getIdProdotto());
			if (prodottoPro.isWithDoubleAccoppiato()) {
				return true;
			}
			if (prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && isWithOpzioneDoubleScelta()) {
				return true;
			}
		}
		return false;
	}

	// per la carta mista si usa la carta non mista di riferimento
	public TipoCartaGenius getTipoCartaPerSottoOrdineConFogliDoubleAccoppiato() {
		TipoCartaGenius tipoCartaForFogliDoubleAccoppiato = tipoCartaFotografica;
		if (tipoCartaFotografica != null && tipoCartaFotografica.isMista()) {
			tipoCartaForFogliDoubleAccoppiato = OpzioniGeniusStatic.getTipoCartaNonMistaDiRiferimento(tipoCartaFotografica);
		}
		return tipoCartaForFogliDoubleAccoppiato;
	}

	public Integer getIdFormatoProdottoPro() {
		return idFormatoProdottoPro;
	}

	public void setIdFormatoProdottoPro(Integer idFormatoProdottoPro) {
		this.idFormatoProdottoPro = idFormatoProdottoPro;
	}

	public Integer getIdColoreValigiaSmartBook() {
		return idColoreValigiaSmartBook;
	}

	public void setIdColoreValigiaSmartBook(Integer idColoreValigiaSmartBook) {
		this.idColoreValigiaSmartBook = idColoreValigiaSmartBook;
	}

	public String getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream() {
		return pathLogoPerValigiaSmartBook;
	}

	public void setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(String pathLogoPerValigiaSmartBook_o_QuBook) {
		this.pathLogoPerValigiaSmartBook = pathLogoPerValigiaSmartBook_o_QuBook;
	}

	public String getNomeModelloPerValigiaSmartBook() {
		return nomeModelloPerValigiaSmartBook;
	}

	public void setNomeModelloPerValigiaSmartBook(String nomeModelloPerValigiaSmartBook) {
		this.nomeModelloPerValigiaSmartBook = nomeModelloPerValigiaSmartBook;
	}

	public Integer getIdColoreFoulard() {
		return idColoreFoulard;
	}

	public void setIdColoreFoulard(Integer idColoreFoulard) {
		this.idColoreFoulard = idColoreFoulard;
	}

	// ritorna true se la carta e' mista ma tutte le pagine usano lo stesso
	// tipoCarta, false al primo tipoCarta trovato diverso dai precedenti
	public boolean isOpzioneTipoCartaMistaSettataMaNonUsufruita() {
		boolean isOpzioneTipoCartaMistaSettataMaNonUsufruita = false;
		if (tipoCartaFotografica != null
				&& tipoCartaFotografica.isMista() && ordineBookFotografico != null) {

			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineBookFotografico
					.getListaPropertiesForSinglePageForOrders();

			Integer previousIdTipoCarta = null;

			// An empty or single-page list keeps the result true; each page must have a paper type
			// because getTipoCartaGenius() is dereferenced.
			if (listaPropertiesForSinglePageForOrders != null) {
				isOpzioneTipoCartaMistaSettataMaNonUsufruita = true;

				for (int i = 0; i < listaPropertiesForSinglePageForOrders	.size(); i++) {

					PropertiesForSinglePageForOrder currProp = listaPropertiesForSinglePageForOrders.get(i);

					int currIdTipoCarta = currProp.getTipoCartaGenius().getId();

					// previousIdTipoCarta is unboxed here, so ids compare by value.
					if (previousIdTipoCarta != null	&& previousIdTipoCarta != currIdTipoCarta) {
						isOpzioneTipoCartaMistaSettataMaNonUsufruita = false;
						break;
					} else {
						previousIdTipoCarta = currIdTipoCarta;
					}

				}
			}
		}

		return isOpzioneTipoCartaMistaSettataMaNonUsufruita;
	}

	public boolean isWithBorsaProdottoPro() {
		return withBorsaProdottoPro;
	}

	public void setWithBorsaProdottoPro(boolean withBorsaProdottoPro) {
		this.withBorsaProdottoPro = withBorsaProdottoPro;
	}

	public String getTipoRilegaturaProdottoPro() {
		return tipoRilegaturaProdottoPro;
	}

	public void setTipoRilegaturaProdottoPro(String tipoRilegaturaProdottoPro) {
		this.tipoRilegaturaProdottoPro = tipoRilegaturaProdottoPro;
	}

	public PlexiglassAndTessutoProperties getPlexiglassAndTessutoProperties() {
		return plexiglassAndTessutoProperties;
	}

	public void setPlexiglassAndTessutoProperties(
			PlexiglassAndTessutoProperties plexiglassAndTessutoProperties) {
		this.plexiglassAndTessutoProperties = plexiglassAndTessutoProperties;
	}

	public OrdineForOffsetDinamico getOrdineForOffsetDinamico() {
		return ordineForOffsetDinamico;
	}

	public void setOrdineForOffsetDinamico(OrdineForOffsetDinamico ordineForOffsetDinamico) {
		this.ordineForOffsetDinamico = ordineForOffsetDinamico;
	}

	public boolean isWithCopertinaPlexiglassConFoto(FileProdotti fileProdotti) {
		boolean result=false;
		
		ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
		
		if(prodottoPro!=null && prodottoPro.isTipoMaterialiPlexiglassConFoto()) {
			result=true;
		}
		
		return result;
	}

	public boolean isWithUsb() {
		return withUsb;
	}

	public void setWithUsb(boolean withUsb) {
		this.withUsb = withUsb;
	}

	public KeyStringValueString getTestiIncisioneCopertina() {
		return testiIncisioneCopertina;
	}

	public void setTestiIncisioneCopertina(
			KeyStringValueString testiIncisioneCopertina) {
		this.testiIncisioneCopertina = testiIncisioneCopertina;
	}

	// una quantita' di double accoppiati maggiore di zero vale come opzione scelta
	public boolean isWithOpzioneDoubleScelta() {
		
		if(qtaForDoubleBookAccoppiato!=null && qtaForDoubleBookAccoppiato>0) {
			return true;
		}else {
			return this.withOpzioneDoubleScelta;
		}
	}

	public void setWithOpzioneDoubleScelta(boolean withDoubleScelta) {
		this.withOpzioneDoubleScelta = withDoubleScelta;
	}

	public boolean isWithEpoqueForDoubleDaSolo() {
		return withEpoqueForDoubleDaSolo;
	}

	public void setWithEpoqueForDoubleDaSolo(boolean withEpoqueConDoubleDaSolo) {
		this.withEpoqueForDoubleDaSolo = withEpoqueConDoubleDaSolo;
	}

	public boolean isWithRivisteOffsetScelteDaOpzione() {
		return withRivisteOffsetScelteDaOpzione;
	}

	public void setWithRivisteOffsetScelteDaOpzione(
			boolean withRivisteOffsetScelteDaOpzione) {
		this.withRivisteOffsetScelteDaOpzione = withRivisteOffsetScelteDaOpzione;
	}

	public boolean isWithShopperAndCollarino() {
		return withShopperAndCollarino;
	}

	public void setWithShopperAndCollarino(boolean withShopperAndCollarino) {
		this.withShopperAndCollarino = withShopperAndCollarino;
	}

	public String getNomeMotivoPerQuBook() {
		return nomeMotivoPerQuBook;
	}

	public void setNomeMotivoPerQuBook(String nomeMotivoPerQuBook) {
		this.nomeMotivoPerQuBook = nomeMotivoPerQuBook;
	}

	public void setTestiPersonalizzazioneFotografo(KeyStringValueString testiPersonalizzazioneFotografo) {
		this.testiPersonalizzazioneFotografo = testiPersonalizzazioneFotografo;
	}

	public KeyStringValueString getTestiPersonalizzazioneFotografo() {
		return this.testiPersonalizzazioneFotografo;
	}

	public String getNomeFesteggiato() {
		return nomeFesteggiato;
	}

	public void setNomeFesteggiato(String nomeFesteggiato) {
		this.nomeFesteggiato = nomeFesteggiato;
	}

	public String getNomeLayoutPerScatolaQuBook() {
		return nomeLayoutPerScatolaQuBook;
	}

	public void setNomeLayoutPerScatolaQuBook(String nomeLayoutPerScatola) {
		this.nomeLayoutPerScatolaQuBook = nomeLayoutPerScatola;
	}

	public String getNomeModelloPerCopertinaQuBook() {
		return nomeModelloPerCopertinaQuBook;
	}

	public void setNomeModelloPerCopertinaQuBook(
			String nomeModelloPerCopertinaQuBook) {
		this.nomeModelloPerCopertinaQuBook = nomeModelloPerCopertinaQuBook;
	}

	public void setTipoCopertina(String tipoCopertina) {
		this.tipoCopertina = tipoCopertina;
	}

	public String getTipoCopertina() {
		return tipoCopertina;
	}

	public boolean isCampionario() {
		return campionario;
	}

	public void setCampionario(boolean campionario) {
		this.campionario = campionario;
	}

	public void setDisableAnteprimaCarrelloOrderPhoto(
			boolean disableAnteprimaCarrelloOrderPhoto) {
		this.disableAnteprimaCarrelloOrderPhoto = disableAnteprimaCarrelloOrderPhoto;
	}

	public boolean isDisableAnteprimaCarrelloOrderPhoto() {
		return disableAnteprimaCarrelloOrderPhoto;
	}

	public String getPathMp3ForMagiciBook() {
		return pathMp3ForMagiciBook;
	}

	public void setPathMp3ForMagiciBook(String pathMp3) {
		this.pathMp3ForMagiciBook = pathMp3;
	}

	public void setTestiQuestionarioJBookOrProdottoProDream(
			FourStrings testiQuestionario) {
		this.testiQuestionarioJBook = testiQuestionario;
	}

	public FourStrings getTestiQuestionarioJBookOrProdottoProDream() {
		return testiQuestionarioJBook;
	}

	public void setNomeMotivoPerJBook(String nomeMotivoPerJBook) {

		this.nomeMotivoPerJBook = nomeMotivoPerJBook;
	}

	public String getNomeMotivoPerJBook() {
		return this.nomeMotivoPerJBook;
	}

	public boolean isWithPannello() {
		return withPannello;
	}

	public void setWithPannello(boolean withPannello) {
		this.withPannello = withPannello;
	}

	public boolean isWithBrochure() {
		return withBrochure;
	}

	public void setWithBrochure(boolean withBrochure) {
		this.withBrochure = withBrochure;
	}

	public boolean isWithColorello() {
		return withColorello;
	}

	public void setWithColorello(boolean withColorello) {
		this.withColorello = withColorello;
	}

	public Integer getIndexPageForPannello() {
		return indexPageForPannello;
	}

	public void setIndexPageForPannello(Integer indexPageForPannello) {
		this.indexPageForPannello = indexPageForPannello;
	}

	public boolean isPrecalcolatoJBookComprendenteCostoProdottiOpzionali() {
		return true;
	}

	/**
	 * JBook precalculated amount: the stored quote plus the format's brochure, colorello and panel
	 * prices, each only when chosen.
	 */
	public double getPrezzoPerPrecalcolatoComprendenteCostoProdottiOpzionaliPerJBook() {

		double imponibile = getPrezzoPreventivo();
		FormatoInfoPerPreventivo formatoInfoPerPreventivo = getFormatoBookGenius().getFormatoInfoPerPreventivo(getTypeOrder(), false);

		if (isWithBrochure()) {
			imponibile += formatoInfoPerPreventivo.getPrezzoBrochure();
		}
		
		if (isWithColorello()) {
			imponibile += formatoInfoPerPreventivo.getPrezzoColorello();
		}
		
		if (isWithPannello()) {
			imponibile += formatoInfoPerPreventivo.getPrezzoPannello();
		}

		return imponibile;

	}

	public String getNomeSposiPerDream() {
		return nomeSposiPerDream;
	}

	public void setNomeSposiPerDream(String nomeSposiPerDream) {
		this.nomeSposiPerDream = nomeSposiPerDream;
	}

	public void setIdColoreShopperPerDream(Integer idColoreShopperPerDream) {
		this.idColoreShopperPerDream = idColoreShopperPerDream;
	}

	public Integer getIdColoreShopperPerDream() {
		return idColoreShopperPerDream;
	}

	public Integer getIdColoreNastrinoPerDream() {
		return idColoreNastrinoPerDream;
	}

	public void setIdColoreNastrinoPerDream(Integer idColoreNastrinoPerDream) {
		this.idColoreNastrinoPerDream = idColoreNastrinoPerDream;
	}

	public String getTipoNastrinoPerDream() {
		return tipoNastrinoPerDream;
	}

	public void setTipoNastrinoPerDream(String tipoNastrinoPerDream) {
		this.tipoNastrinoPerDream = tipoNastrinoPerDream;
	}

	public String getNomeModelloPerCollarinoDreamOrDreamLight() {
		return this.nomeModelloPerCollarinoDreamLight;
	}


	public void setNomeModelloPerCollarinoDreamOrDreamLight(
			String nomeModelloPerCollarinoDreamLight) {
		this.nomeModelloPerCollarinoDreamLight = nomeModelloPerCollarinoDreamLight;
	}

	public boolean isDreamLightConCofanetto() {
		return true;
	}

	public Integer getIdColoreDorsoRetroForDreamLight() {
		return idColoreDorsoRetroForDreamLight;
	}

	public void setIdColoreDorsoRetroForDreamLight(
			Integer idColoreDorsoRetroForDreamLight) {
		this.idColoreDorsoRetroForDreamLight = idColoreDorsoRetroForDreamLight;
	}

	public boolean isWithCopertinaTaglioVivo() {
		return withCopertinaTaglioVivo;
	}

	public void setWithCopertinaTaglioVivo(boolean withCopertinaTaglioVivo) {
		this.withCopertinaTaglioVivo = withCopertinaTaglioVivo;
	}

	/**
	 * Id 7777 returns the stored custom colour, which may be null; other ids go to the material
	 * colour table for Dream or dream light.
	 */
	public Color getColoreSfondoDreamLightColorOrDream(boolean isDream) {

		Color result = null;
		
		if (idColoreSfondoForDreamLightColorOrDream != null) {

			// 7777 indica il colore di sfondo personalizzato
			if (idColoreSfondoForDreamLightColorOrDream == 7777) {
				result = coloreSfondoDreamLightColorOrDreamPersonalizzato;
			} else {
				ColoreMateriale coloreMateriale = OpzioniGeniusStatic.getColoreMaterialePerSfondoDreamLightColorOrDream(idColoreSfondoForDreamLightColorOrDream, isDream);
				result = coloreMateriale.getColor();
			}
		}

		return result;
	}
	
	
	
	public Integer getIdColoreSfondoForDreamLightColorOrDream() {
		return idColoreSfondoForDreamLightColorOrDream;
	}
	public void setIdColoreSfondoForDreamLightColorOrDream(Integer idColoreSfondoForDreamLightColor) {
		this.idColoreSfondoForDreamLightColorOrDream = idColoreSfondoForDreamLightColor;
	}
	
	public Color getColoreSfondoDreamLightColorOrDreamPersonalizzato() {
		return coloreSfondoDreamLightColorOrDreamPersonalizzato;
	}
	public void setColoreSfondoDreamLightColorOrDreamPersonalizzato(Color coloreSfondoDreamLightColorOrDreamPersonalizzato) {
		this.coloreSfondoDreamLightColorOrDreamPersonalizzato = coloreSfondoDreamLightColorOrDreamPersonalizzato;
	}
	
	public Integer getIdColoreTestoForNomeSposi() {
		return idColoretestoForNomeSposiForDreamLightColor;
	}
	public void setIdColoreTestoForNomeSposi(Integer idColoretestoForNomeSposiForDreamLightColor) {
		this.idColoretestoForNomeSposiForDreamLightColor = idColoretestoForNomeSposiForDreamLightColor;
	}

	/**
	 * Null when no id is set or no material colour matches it.
	 */
	public Color getColoreTestoNomeSposiForDreamLightColor() {
		Color result = null;
		Integer idColore = this.getIdColoreTestoForNomeSposi();
		if (idColore != null) {
			ColoreMateriale coloreMateriale = OpzioniGeniusStatic.getColoreMaterialeTestoNomeSposiPerDreamLightColorOrDream(idColore);
			if (coloreMateriale != null) {
				result = coloreMateriale.getColor();
			}
		}
		return result;
	}
	
	
	public String getNomeModelloPerCopertinaDreamOrDreamLight() {
		return nomeModelloPerCopertinaDreamLight;
	}
	public void setNomeModelloPerCopertinaDreamOrDreamLight(String nomeModelloPerCopertinaDreamLight) {
		this.nomeModelloPerCopertinaDreamLight = nomeModelloPerCopertinaDreamLight;
	}
	

	public boolean isSfondoCopertinaCambiatoManualmente() {
		return sfondoCopertinaCambiatoManualmente;
	}
	public void setSfondoCopertinaCambiatoManualmente(boolean sfondoCopertinaCambiatoManualmente) {
		this.sfondoCopertinaCambiatoManualmente = sfondoCopertinaCambiatoManualmente;
	}
	public boolean isWithSerigrafia() {
		return withSerigrafia;
	}
	public void setWithSerigrafia(boolean withSerigrafia) {
		this.withSerigrafia = withSerigrafia;
	}
	public Integer getNumFogliForSerigrafia() {
		return numFogliForSerigrafia;
	}
	public void setNumFogliForSerigrafia(Integer numFogliForSerigrafia) {
		this.numFogliForSerigrafia = numFogliForSerigrafia;
	}
	/**
	 * True only when screen printing is on and at least one sheet is counted for it.
	 */
	public boolean isWithSerigrafiaUtilizzata() {
		boolean result = false;
		if (isWithSerigrafia()) {
			Integer n = getNumFogliForSerigrafia();
			if (n != null && n.intValue() > 0) {
				result = true;
			}
		}
		return result;
	}
	public Integer getQtaForConfezioni() {
		return qtaForConfezioni;
	}
	public void setQtaForConfezioni(Integer qtaForConfezioni) {
		this.qtaForConfezioni = qtaForConfezioni;
	}
	
	
	public Integer getIdPromoSerigrafia() {
		return idPromoSerigrafia;
	}
	public void setIdPromoSerigrafia(Integer idPromoSerigrafia) {
		this.idPromoSerigrafia = idPromoSerigrafia;
	}
	
	public boolean isOnlyEmptyImageAllowed() {
		if (this.isTypeOrderOffsetSerigraficobase()) {
			return true;
		}
		return false;
	}
	//conta i fogli normali, non Special, che contengono almeno un elemento per serigrafia
	public int calculateNumFogliPerSerigrafia(File[] xmlFiles, FileProdotti fileProdotti) {
		// File names must be numeric before the dot; a page is counted once when any of its table
		// items is marked for serigraphy. ordineBookFotografico must be set.
		int result = 0;
		
		for (int i=0;i<xmlFiles.length;i++) {
			File currentXmlFile = xmlFiles[i];
			if(currentXmlFile.exists()) {
				
				//estraggo indice intero del file
				int fileIndex = 0;
				// A name that does not parse leaves fileIndex at 0 and skips the reserved-page
				// tests, because the Throwable is caught and ignored.
				try {
					String fileName = currentXmlFile.getName();
					int lastDotIndex = fileName.lastIndexOf(".");
					if(lastDotIndex > 0) {
						fileIndex = Integer.parseInt(fileName.substring(0, lastDotIndex));

						//vado avanti solo se le pagine considerate sono fogli normali
						if(     (indexPageForCopertinaDoubleAllaFine != null && fileIndex == this.indexPageForCopertinaDoubleAllaFine.intValue())
								||
								(indexFirstPageForAgenda != null && fileIndex == this.indexFirstPageForAgenda)
								||
								(indexFirstPageForCalendario != null && fileIndex >= this.indexFirstPageForCalendario)
								||
								(indexFirstPageForMiniCard != null && fileIndex >= this.indexFirstPageForMiniCard)
								||
								(indexFirstPageForProdottiFigli != null  && fileIndex >= this.indexFirstPageForProdottiFigli)
								||
								(indexPageForPannello != null && fileIndex == this.indexPageForPannello)
						) {
							// Reserved pages are skipped: the double end cover, agenda and panel
							// by exact index, and everything from the calendar, mini card or
							// child-product start onward.
							continue;
						}

						// Offset cover, back cover, inner box and case pages are skipped when
						// their index exists, that is is 0 or more.
						int indexToCheck = getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti);
						if (indexToCheck >= 0) {
							//esiste Offset a parte
							if (fileIndex == indexToCheck) {
								continue;
							}
						}
						
						indexToCheck = getIndexForTavolozzaRetrocopertina(fileProdotti);
						if (indexToCheck >= 0) {
							//esiste retrocopertina
							if (fileIndex == indexToCheck ) {
								continue;
							}
						}
						
						indexToCheck = getIndexForTavolozzaForInternoScatola(fileProdotti);
						if (indexToCheck >= 0) {
							//esiste interno scatola
							if (fileIndex == indexToCheck ) {
								continue;
							}
						}
						
						indexToCheck = getIndexForTavolozzaValigetta();
						if (indexToCheck >= 0) {
							//esiste valigetta
							if (fileIndex == indexToCheck ) {
								continue;
							}
						}
						
						int indexFirstPageForPackaging = this.getIndexForFirstTavolozzaForPackaging();
						Integer numtavolozzeForPackaging = this.getNumTavolozzeForPackaging();
						// Every page up to the last packaging page is skipped. Example: with 2
						// packaging pages, pages 1 and 2.
						if(indexFirstPageForPackaging	> 0
								&&
								numtavolozzeForPackaging != null
								&&
								fileIndex <= indexFirstPageForPackaging + numtavolozzeForPackaging.intValue() - 1
								) {
							continue;
						}
					}
				} catch (Throwable t) {}
				
				
				//per ogni pagina del book vedo se è tipo Special oppure no
				PropertiesForSinglePageForOrder searchedProp = ordineBookFotografico.getPropertiesForSinglePageByIndex(fileIndex);
				if (searchedProp != null) {
					TipoCartaGenius tipoCartaGenius = searchedProp.getTipoCartaGenius();
					if (tipoCartaGenius != null) {
						if (tipoCartaGenius.isSpecial()) {
							continue;
						}
					}
				}
				
				
				// Counts the page once, at its first item marked for serigraphy.
				ArrayList<TableItemInfoFromXml> tableItemInfoFromXmls = ImagingTableLibrary.getTableItemInfosFromXml(currentXmlFile.getAbsolutePath());
				for(int j=0;tableItemInfoFromXmls!=null && j<tableItemInfoFromXmls.size();j++) {
					TableItemInfoFromXml currTableItemInfoFromXml = tableItemInfoFromXmls.get(j);
					if (currTableItemInfoFromXml.isForSerigraphy()) {
						result++;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * MDF box fabric colour, falling back to colorePerProdotto; null without MDF packaging.
	 */
	public String getColoreTessutoMDF_PerDouble() {
		
		String result = null;
		if (isWithPackagingMDF()) {
			result = this.getPackagingChoice().getColoreTessutoPerScatolaMDF();
			if (result == null) {
				result = this.getColorePerProdotto();
			}
		}
		return result;
	}



	public PackagingChoice getPackagingChoice() {
		return packagingChoice;
	}
	public void setPackagingChoice(PackagingChoice packagingChoice) {
		this.packagingChoice = packagingChoice;
	}
	public Integer getNumTavolozzeForPackaging() {
		return numTavolozzeForPackaging;
	}
	public void setNumTavolozzeForPackaging(Integer numTavolozzeForPackaging) {
		this.numTavolozzeForPackaging = numTavolozzeForPackaging;
	}

	public String getColorePerProdotto() {
		return colorePerProdotto;
	}
	public void setColorePerProdotto(String colorePerProdotto) {
		this.colorePerProdotto = colorePerProdotto;
	}

	/**
	 * Summary text: the plain product colour when no fabric colour is set, otherwise each part
	 * that has one. Example: all three set give Tessuto Scatola=a,Interno=b,Copertina=c. Empty
	 * string without MDF packaging.
	 */
	public String getDescrizioneColoriTessutoPerPackagingMDF() {
		String tmpForColoriTessuto = "";
		if (isWithPackagingMDF()) {
			String coloreTessutoScatolaMDF = this.getPackagingChoice().getColoreTessutoPerScatolaMDF();
			String coloreTessutoInternoScatolaMDF = this.getPackagingChoice().getColoreTessutoPerInternoScatolaMDF();
			String coloreTessutoCopertinaMDF = this.getPackagingChoice().getColoreTessutoPerCopertinaMDF();
			if (coloreTessutoScatolaMDF == null && coloreTessutoInternoScatolaMDF == null && coloreTessutoCopertinaMDF == null) {
				tmpForColoriTessuto = "Colore scelto:" + this.getColorePerProdotto();
			} else {
				tmpForColoriTessuto = "Tessuto ";
				if (coloreTessutoScatolaMDF != null) {
					tmpForColoriTessuto += "Scatola="+coloreTessutoScatolaMDF+",";
				}
				if (coloreTessutoInternoScatolaMDF != null) {
					tmpForColoriTessuto += "Interno="+coloreTessutoInternoScatolaMDF+",";
				}
				if (coloreTessutoCopertinaMDF != null) {
					tmpForColoriTessuto += "Copertina="+coloreTessutoCopertinaMDF;
				}
			}
		}
		return tmpForColoriTessuto;
	}
	
	public boolean isWithCartaSpecial() {
		return withCartaSpecial;
	}
	public void setWithCartaSpecial(boolean withCartaSpecial) {
		this.withCartaSpecial = withCartaSpecial;
	}
	public boolean isForPreventivoProdottoProPrimaDiPassarePerLaTavolozza() {
		return forPreventivoProdottoProPrimaDiPassarePerLaTavolozza;
	}
	public void setForPreventivoProdottoProPrimaDiPassarePerLaTavolozza(boolean forPreventivoProdottoProPrimaDiPassarePerLaTavolozza) {
		this.forPreventivoProdottoProPrimaDiPassarePerLaTavolozza = forPreventivoProdottoProPrimaDiPassarePerLaTavolozza;
	}
	public Boolean getWithEpoqueForDoubleAccoppiato() {
		return withEpoqueForDoubleAccoppiato;
	}
	public void setWithEpoqueForDoubleAccoppiato(Boolean withEpoqueForDoubleAccoppiato) {
		this.withEpoqueForDoubleAccoppiato = withEpoqueForDoubleAccoppiato;
	}
	public Integer getQtaForDoubleBookAccoppiato() {
		return qtaForDoubleBookAccoppiato;
	}
	public void setQtaForDoubleBookAccoppiato(Integer qtaForDoubleBookAccoppiato) {
		this.qtaForDoubleBookAccoppiato = qtaForDoubleBookAccoppiato;
	}
	
	/**
	 * True for traditional packaging that is cover-only or complete.
	 */
	public boolean isPrecalcolatoPrincipaleInSottoOrdineConPackagingTradizionaleJPG() {
		boolean result = false;
		if (isWithPackagingTradizionale() && packagingChoice != null ) {
			if (packagingChoice.isForMDF()) {
				result = false;
			} else {
				if (packagingChoice.isPackagingSoloCopertina() || packagingChoice.isPackagingCompleto()) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public boolean isPrecalcolatoPrincipaleInSottoOrdineConPackagingMDF() {
		boolean result = false;
		if (isWithPackagingMDF()) {
			result = true;
		}
		return result;
	}
	
	//PRODOTTO COMPONIBILE
	public Integer getIdContenitoreProdottoComponibile() {
		return idContenitoreProdottoComponibile;
	}
	public void setIdContenitoreProdottoComponibile(Integer idContenitoreProdottoComponibile) {
		this.idContenitoreProdottoComponibile = idContenitoreProdottoComponibile;
	}
	public OpzioniBorsaPerProdottoComponibile getOpzioniBorsaPerProdottoComponibile() {
		return opzioniBorsaPerProdottoComponibile;
	}
	public void setOpzioniBorsaPerProdottoComponibile(OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile) {
		this.opzioniBorsaPerProdottoComponibile = opzioniBorsaPerProdottoComponibile;
	}
	public boolean isWithContenitoreLibroComponibile() {
		if (idContenitoreProdottoComponibile != null) {
			return true;
		}
		return false;
	}
	/**
	 * The composable container when it is an MDF box, otherwise null.
	 */
	public ScatolaMdfPerProdottoComponibile getScatolaMdfPerProdottoComponibile(FileProdotti fileProdotti) {
		ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = null;
		ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = getContenitoreLibroPerProdottoComponibile(fileProdotti);
		if (contenitoreLibroPerProdottoComponibile != null) {
			if (contenitoreLibroPerProdottoComponibile instanceof ScatolaMdfPerProdottoComponibile) {
				scatolaMdfPerProdottoComponibile = (ScatolaMdfPerProdottoComponibile) contenitoreLibroPerProdottoComponibile;
			}
		}
		return scatolaMdfPerProdottoComponibile;
	}
	
	public BorsaPerProdottoComponibile getBorsaPerProdottoComponibile(FileProdotti fileProdotti) {
		BorsaPerProdottoComponibile borsaPerProdottoComponibile = null;
		if (isWithContenitoreLibroComponibile()) {
			ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = getContenitoreLibroPerProdottoComponibile(fileProdotti);
			if (contenitoreLibroPerProdottoComponibile != null) {
				if (contenitoreLibroPerProdottoComponibile instanceof BorsaPerProdottoComponibile) {
					borsaPerProdottoComponibile = (BorsaPerProdottoComponibile) contenitoreLibroPerProdottoComponibile;
				}
			}
		}
		return borsaPerProdottoComponibile;
	}
	/**
	 * Looked up by the format's proId and the container id; null when no container id is set.
	 */
	public ContenitoreLibroPerProdottoComponibile getContenitoreLibroPerProdottoComponibile(FileProdotti fileProdotti) {
		ContenitoreLibroPerProdottoComponibile result = null;
		if (this.idContenitoreProdottoComponibile != null) {
			return fileProdotti.getContenitoreLibroPerProdottoComponibilePerIdRelazioneDb(this.formatoBookGenius.proId, this.idContenitoreProdottoComponibile);
		}
		return result;
	}
	
	//PRODOTTO COMPONIBILE
	public String getDescrizionePerBustaLavorazionePerContenitorePerProdottoComponibile(FileProdotti fileProdotti) {
		// Work-envelope text: Con, the container's type description in upper case, its name, and
		// for bags the chosen colour in brackets; null without a container.
		String result = null;
		if (this.isWithContenitoreLibroComponibile()) {
			ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = getContenitoreLibroPerProdottoComponibile(fileProdotti);
			if (contenitoreLibroPerProdottoComponibile != null) {
				
				String coloreScelto = "";
				if (contenitoreLibroPerProdottoComponibile instanceof BorsaPerProdottoComponibile) {
					if (this.getOpzioniBorsaPerProdottoComponibile() != null) {
						coloreScelto = " [colore "+this.getOpzioniBorsaPerProdottoComponibile().getColoreScelto()+"]";
					}
				}
				result = "Con "+contenitoreLibroPerProdottoComponibile.getDescrizioneTipo().toUpperCase()+" "+contenitoreLibroPerProdottoComponibile.getNome() + coloreScelto;
			}
		}
		return result;
	}
	
	public BoxFineArtChoice getBoxFineArtChoice() {
		return boxFineArtChoice;
	}
	
	public void setBoxFineArtChoice(BoxFineArtChoice boxFineArtChoice) {
		this.boxFineArtChoice = boxFineArtChoice;
	}
	
	public boolean isWithBoxFineArtAccoppiato() {
		if (this.boxFineArtChoice != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Box price: box quantity times the format's box price for pro_1 orders; other orders print a
	 * trace and get 0.
	 */
	public double calcolaPrezzoBoxFineArtAccoppiato(FileProdotti fileProdotti) {
		double result = 0d;
		if (isWithBoxFineArtAccoppiato()) {
			if (isTypeOrderLikePRO_1()) {
				ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(this.idProdotto);
				BoxFineArtConfigurationPerFormato boxFineArtConfigurationPerFormato = prodottoPro.getBoxFineArtConfigurationPerFormato(this.idFormatoProdottoPro);
				if (boxFineArtConfigurationPerFormato != null) {
					result = boxFineArtChoice.getQta()*boxFineArtConfigurationPerFormato.getPrezzo();
				}
			} else {
				//TODO scrivere metodo per calcolare prezzo per BoxFineArt di prodotti non creati dall'amministratore di Orderbook
				(new RuntimeException("Calcolo Prezzo per BoxFineArt non implementato per prodotti non creati dall'amministratore di Orderbook")).printStackTrace();
			}
		}
		return result;
	}
	
	public boolean isWithPiedistallo() {
		return withPiedistallo;
	}
	public void setWithPiedistallo(boolean withPiedistallo) {
		this.withPiedistallo = withPiedistallo;
	}
	
	public boolean isBoxFineArtTipoScatolaNewBorn() {
		return BoxFineArtTipoScatolaNewBorn;
	}
	public void setBoxFineArtTipoScatolaNewBorn(boolean BoxFineArtTipoScatolaNewBorn) {
		this.BoxFineArtTipoScatolaNewBorn = BoxFineArtTipoScatolaNewBorn;
	}
	
	public MiniScatolaFineArt getMiniScatolaFineArt() {
		return miniScatolaFineArt;
	}
	public void setMiniScatolaFineArt(MiniScatolaFineArt miniScatolaFineArt) {
		this.miniScatolaFineArt = miniScatolaFineArt;
	}
	
	public boolean isWithCollarinoFlok() {
		return withCollarinoFlok;
	}
	public void setWithCollarinoFlok(boolean withCollarinoFlok) {
		this.withCollarinoFlok = withCollarinoFlok;
	}
	public boolean isWithBasetta() {
		return withBasetta;
	}
	public void setWithBasetta(boolean withBasetta) {
		this.withBasetta = withBasetta;
	}
	public boolean isWithEtichetta() {
		return withEtichetta;
	}
	public void setWithEtichetta(boolean withEtichetta) {
		this.withEtichetta = withEtichetta;
	}
	public boolean isWithCollarinoGio() {
		return withCollarinoGio;
	}
	public void setWithCollarinoGio(boolean withCollarinoGio) {
		this.withCollarinoGio = withCollarinoGio;
	}
	public String getInizialeBottone() {
		return inizialeBottone;
	}
	public void setInizialeBottone(String inizialeBottone) {
		this.inizialeBottone = inizialeBottone;
	}
	public boolean isWithMiniCalendario() {
		return withMiniCalendario;
	}
	public void setWithMiniCalendario(boolean withMiniCalendario) {
		this.withMiniCalendario = withMiniCalendario;
	}
	public boolean isProdottoTipoNataleNelSacco() {
		return prodottoTipoNataleNelSacco;
	}
	public void setProdottoTipoNataleNelSacco(boolean prodottoTipoNataleNelSacco) {
		this.prodottoTipoNataleNelSacco = prodottoTipoNataleNelSacco;
	}

}
