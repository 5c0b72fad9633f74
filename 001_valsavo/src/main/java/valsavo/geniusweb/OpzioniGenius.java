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

/**
 * Options chosen for one Genius product order. The constructor sets only the identity and layout
 * fields it receives; every other field keeps its declared default until set.
 */
public class OpzioniGenius {



    /**
     * Loaded per instance as a field initializer, so it runs before the constructor body. If the
     * bundle is missing, getBundle throws MissingResourceException and no instance is created.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

    /**
     * These constants are plain strings, so any comparison against them must match the exact text,
     * including case and spaces.
     */
    public static final String MATERIALE_DORSO_TIPO_1 = "napel";
    public static final String MATERIALE_DORSO_TIPO_2 = "cocco";
    public static final String MATERIALE_DORSO_TIPO_3 = "touch";
    public static final String MATERIALE_DORSO_TIPO_4 = "nido d'ape bianco";

    public static final String COLORE_DORSO_1 = "bianco";
    public static final String COLORE_DORSO_2 = "glicine";
    public static final String COLORE_DORSO_3 = "celeste";
    public static final String COLORE_DORSO_4 = "marrone";
    public static final String COLORE_DORSO_5 = "rosa";
    public static final String COLORE_DORSO_PERSONALIZZATO = "personalizzato";

    /**
     * The type names mix a spaced phrase and camelCase identifiers, so callers cannot derive one
     * from another.
     */
    public static final String VALIGIA_TIPO_1 = "valigia personalizzata";
    public static final String VALIGIA_TIPO_PREMIUM = "valigiaPremium";
    public static final String VALIGIA_TIPO_PRESTIGE = "scatolaPrestige";
    public static final String VALIGIA_TIPO_SILVER = "scatolaSilver";
    public static final String VALIGIA_TIPO_COLLARINO_DREAM = "collarinoDream";
    public static final String VALIGIA_TIPO_BORSA_PERSONALIZZATA_PRODOTTO_PRO = "borsaPersonalizzataProdottoPro";




    private static final double PREZZO_TOUCHBOOK_DEMO_PICCOLO = 25;
    private static final double PREZZO_TOUCHBOOK_DEMO_GRANDE = 30;

    private static final double COSTO_AGGIUNTIVO_DOUBLE_SERIGRAFIA = 15;
    private static final double COSTO_AGGIUNTIVO_DOUBLE_SCATOLA_COPERTINA_COORDINATE = 100;
    private static final double COSTO_AGGIUNTIVO_DOUBLE_COPERTINA_COORDINATE = 12;


    private static final double PREZZO_PREMIUM_DEMO = 30;

    private boolean forPreventivoProdottoProPrimaDiPassarePerLaTavolozza = false;



    private Double versionWeb;

    private Integer idProdotto;

    private Integer idFormatoProdottoPro;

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

    private String tipoMaterialeDorso;

    private String coloreDorso;

    private String tipoValigia;

    private boolean withRilegatura;

    private boolean uvPerTutti = false;

    private boolean withMinibookFotografici = false;

    private boolean tassativo48Ore = false;

    private boolean tassativo24Ore = false;

    private boolean senzaCorrezione = false;

    private boolean campionario = false;

    private boolean withEpoqueForDoubleDaSolo = false;

    private boolean withRivisteOffsetScelteDaOpzione = false;
    private boolean withMiniEpoque = false;

    private boolean richiestaMasterizzazione = false;





    /**
     * Both amounts start at 0 rather than null, so they can be added to without a null check.
     */
    private double prezzoPreventivo = 0;

    private double totaleCostiProdottiAccoppiati = 0;


    private String pathMp3ForMagiciBook;

    /**
     * The boxed Integer fields from here on start as null, which keeps "not set" distinct from an
     * explicit 0.
     */
    private Integer qtaForMiniCard = null;

    private Integer indexFirstPageForMiniCard = null;

    private Integer qtaForCalendario = null;

    private Integer indexFirstPageForCalendario = null;

    private Integer qtaForAgenda = null;

    private Integer indexFirstPageForAgenda = null;

    private Integer qtaForConfezioni = null;


    private Integer indexPageForPannello = null;


    private Integer indexPageForCopertinaDoubleAllaFine = null;

    private Integer indexFirstPageForProdottiFigli = null;

    private ArrayList<Integer> listaIdProdottiFigli = null;

    private Integer qtaForMiniEpoque = null;

    private Integer percentualePerScontoCampionarioConFogliInterni = null;

    private Integer qtaForDoubleBookAccoppiato = null;

    private boolean correzioneListaPagineOrdineDaMontagenius = false;

    private boolean invioDaMacDaTenereSottoControllo = false;

    private String intestazioneLavoroOffset = null;

    private String intestazioneCopertinaSpecial = null;

    private BoxFineArtChoice boxFineArtChoice;

    private MiniScatolaFineArt miniScatolaFineArt;

    private PlexiglassAndTessutoProperties plexiglassAndTessutoProperties;


    private String inizialeSposa = null;
    private String inizialeSposo = null;

    private Integer idTipoCopertinaPrestige = null;

    private String nomeModelloPerValigiaDeluxe = null;

    /**
     * This defaults to 1, while the packaging count below defaults to null.
     */
    private Integer numTavolozzeForValigia = 1;

    private Integer numTavolozzeForPackaging = null;

    private Integer idColoreValigiaSmartBook;

    private String pathLogoPerValigiaSmartBook;

    private String nomeModelloPerValigiaSmartBook = null;

    private String nomeMotivoPerJBook = null;

    private String nomeMotivoPerQuBook = null;

    private String nomeLayoutPerScatolaQuBook = null;

    private String nomeModelloPerCopertinaQuBook = null;

    private String nomeFesteggiato = null;

    private String nomeModelloPerCollarinoDreamLight = null;

    private String nomeModelloPerCopertinaDreamLight = null;

    private Integer idColoreShopperPerDream;

    private String nomeSposiPerDream = null;

    private Integer idColoreNastrinoPerDream;

    private String tipoNastrinoPerDream = null;

    private Integer idColoreDorsoRetroForDreamLight = null;

    private Integer idColoretestoForNomeSposiForDreamLightColor = null;

    private Integer idColoreSfondoForDreamLightColorOrDream = null;

    private Color coloreSfondoDreamLightColorOrDreamPersonalizzato = null;


    private Integer idColoreFoulard;

    private boolean withBorsaProdottoPro;

    private boolean withUsb;

    private boolean withOpzioneDoubleScelta;

    private String tipoRilegaturaProdottoPro;

    private String inizialeBottone;
    private boolean withPiedistallo;
    private boolean withCollarinoFlok;
    private boolean withBasetta;
    private boolean withEtichetta;
    private boolean withCollarinoGio;
    private boolean withMiniCalendario;
    private boolean prodottoTipoNataleNelSacco;
    private boolean withShopperAndCollarino;
    private String tipoCopertina;
    private boolean withPannello;
    private boolean withBrochure;
    private boolean withColorello;


    /**
     * This is a boxed Boolean, so it has three states: null (no choice made), true and false.
     */
    private Boolean withEpoqueForDoubleAccoppiato = null;

    private boolean disableAnteprimaCarrelloOrderPhoto = false;

    private KeyStringValueString testiIncisioneCopertina;

    private KeyStringValueString testiPersonalizzazioneFotografo;

    private FourStrings testiQuestionarioJBook;

    private OrdineForOffsetDinamico ordineForOffsetDinamico;

    private boolean withCopertinaTaglioVivo;

    private boolean sfondoCopertinaCambiatoManualmente = false;

    private boolean withSerigrafia;

    private Integer numFogliForSerigrafia = null;

    private Integer idPromoSerigrafia = null;


    private boolean BoxFineArtTipoScatolaNewBorn;

    private boolean withCartaSpecial;

    private String colorePerProdotto = null;

    private PackagingChoice packagingChoice;

    private Integer idContenitoreProdottoComponibile;

    private OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;


    /**
     * Only numFogli and the two autocomposition flags are primitives here. The boxed ids and
     * formatoGenius are stored exactly as passed, including null.
     */
    public OpzioniGenius(Integer idGruppoProdottoForMenu,
                         Integer idProdotto, Integer idFormatoProdottoPro, FormatoBookGenius formatoGenius,
                         boolean autocomposizione, boolean autocomposizioneAdattata, int numFogli, String typeOrder){

        this.idGruppoProdottoForMenu = idGruppoProdottoForMenu;
        this.idProdotto = idProdotto;
        this.idFormatoProdottoPro = idFormatoProdottoPro;
        this.formatoBookGenius = formatoGenius;
        this.autocomposizione = autocomposizione;
        // This must run after autocomposizione is assigned, so that the override below is not
        // overwritten. As a result, autocomposizione is always true whenever
        // autocomposizioneAdattata is true.
        this.autocomposizioneAdattata = autocomposizioneAdattata;
        // an adapted autocomposition is still an autocomposition
        if(autocomposizioneAdattata){
            this.autocomposizione = true;
        }
        this.numFogli = numFogli;
        this.typeOrder = typeOrder;
    }

}
