/*
 * Carries the prices and option switches of an advanced product as a mutable record: the
 * constructor takes every value at once, and getters and setters read or replace each field
 * afterwards. Prices are primitive doubles, so an absent price reads as 0.0, while the boxed and
 * object-typed fields use null for not set. The withBorsa and withUsb flags are stored apart from
 * their prices and from the BorsaPersonalizzata object, and nothing here keeps them consistent.
 * The only derived value is isWithCopertinaDoubleCoordinata, which depends only on whether
 * prezzoCopertinaDoubleCoordinata is null.
 */
package valsavo.prodotti.prodottiPro;

import valsavo.geniusweb.PrezziColoriDorsoRetroPerDreamLight;
import valsavo.geniusweb.plexiglassAndTessuti.OpzioniAndPrezziMateriali;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtConfigurationPerFormato;

public class InfoAdvancedProdottoPro {

    private double prezzoRilegatura;
    private boolean withBorsa;
    private double prezzoBorsa;
    private boolean withUsb;
    private double prezzoUsb;
    private boolean withTestoIncisioneCopertina;
    private double prezzoCopertina;
    private double prezzoFoglioAggiuntivo;
    private double prezzoUvPerFoglio;
    private double prezzoPersonalizzazioneNomi;
    private boolean offsetDinamico;
    /**
     * Same type that OrdineForOffsetDinamico.calcolaPrezzoTotale reads block prices from; that
     * method dereferences its argument whenever a paid quantity is positive, so a null here must
     * not reach it in that case.
     */
    private PrezziBlocchiPerOffsetDinamico prezziBlocchiPerOffsetDinamico;
    private OpzioniAndPrezziMateriali opzioniAndPrezziMateriali;
    private PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight;
    private String pngCopertinaFileName;

    /**
     * The only constructor assigns both flags, so these false initialisers never survive
     * construction.
     */
    private boolean withOpzioneDoubleBookSenzaCopertinaPersonalizzata = false;
    private boolean withOpzioneDoubleBookConCopertinaPersonalizzata = false;
    /**
     * Tri-state: null means not set and is distinct from FALSE.
     */
    private Boolean cartaMistaEnabled = null;

    /**
     * Like the other object fields, it stays null if the constructor or setter receives null.
     */
    private TipiRilegaturaProdottoPro tipiRilegatura = null;
    private BorsaPersonalizzata borsaPersonalizzata = null;

    /**
     * Takes all 23 values positionally. Five doubles run in a row from prezzoBorsa to
     * prezzoPersonalizzazioneNomi, and three booleans sit side by side after prezzoUsb, so swapped
     * arguments compile without error and store wrong values. Parameter order also differs from
     * field order; for example, withUsb comes after pngCopertinaFileName.
     */
    public InfoAdvancedProdottoPro(double prezzoRilegatura,
            boolean withBorsa,
            double prezzoBorsa,
            double prezzoCopertina,
            double prezzoFoglioAggiuntivo,
            double prezzoUvPerFoglio,
            double prezzoPersonalizzazioneNomi,
            boolean offsetDinamico,
            PrezziBlocchiPerOffsetDinamico prezziBlocchiOffset,
            OpzioniAndPrezziMateriali opzioniAndPrezziMateriali,
            String pngCopertinaFileName,
            boolean withUsb,
            double prezzoUsb,
            boolean withTestoIncisioneCopertina,
            boolean withOpzioneDoubleBookSenzaCopertinaPersonalizzata,
            boolean withOpzioneDoubleBookConCopertinaPersonalizzata,
            PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight,
            Boolean cartaMistaEnabled,
            TipiRilegaturaProdottoPro tipiRilegatura,
            BorsaPersonalizzata borsaPersonalizzata,
            SogliaPrezzoProdottoPro sogliaPrezzoProdottoPro,
            Double prezzoCopertinaDoubleCoordinata,
            BoxFineArtConfigurationPerFormato boxFineArtConfiguration) {
        this.prezzoRilegatura = prezzoRilegatura;
        this.withBorsa = withBorsa;
        this.prezzoBorsa = prezzoBorsa;
        this.prezzoCopertina = prezzoCopertina;
        this.prezzoFoglioAggiuntivo = prezzoFoglioAggiuntivo;
        this.prezzoUvPerFoglio = prezzoUvPerFoglio;
        this.prezzoPersonalizzazioneNomi = prezzoPersonalizzazioneNomi;
        this.offsetDinamico = offsetDinamico;
        this.prezziBlocchiPerOffsetDinamico = prezziBlocchiOffset;
        this.opzioniAndPrezziMateriali = opzioniAndPrezziMateriali;
        this.pngCopertinaFileName = pngCopertinaFileName;
        this.withUsb = withUsb;
        this.prezzoUsb = prezzoUsb;
        this.withTestoIncisioneCopertina = withTestoIncisioneCopertina;
        this.withOpzioneDoubleBookSenzaCopertinaPersonalizzata = withOpzioneDoubleBookSenzaCopertinaPersonalizzata;
        this.withOpzioneDoubleBookConCopertinaPersonalizzata = withOpzioneDoubleBookConCopertinaPersonalizzata;
        this.prezziColoriDorsoRetroPerDreamLight = prezziColoriDorsoRetroPerDreamLight;
        this.cartaMistaEnabled = cartaMistaEnabled;
        this.tipiRilegatura = tipiRilegatura;
        this.borsaPersonalizzata = borsaPersonalizzata;
        // These three fields are declared further down with null initialisers; field initialisers
        // run before the constructor body, so the assignments here win regardless of where the
        // fields are declared.
        this.sogliaPrezzoProdottoPro = sogliaPrezzoProdottoPro;
        // Any non-null value here, even 0.0, makes isWithCopertinaDoubleCoordinata return true.
        this.prezzoCopertinaDoubleCoordinata = prezzoCopertinaDoubleCoordinata;
        this.boxFineArtConfiguration = boxFineArtConfiguration;
    }

    public double getPrezzoRilegatura() {
        return prezzoRilegatura;
    }

    public void setPrezzoRilegatura(double prezzoRilegatura) {
        this.prezzoRilegatura = prezzoRilegatura;
    }

    /**
     * The price is kept even when withBorsa is false; the flag and the price are read separately.
     */
    public double getPrezzoBorsa() {
        return prezzoBorsa;
    }

    public void setPrezzoBorsa(double prezzoBorsa) {
        this.prezzoBorsa = prezzoBorsa;
    }

    public double getPrezzoCopertina() {
        return prezzoCopertina;
    }

    public void setPrezzoCopertina(double prezzoCopertina) {
        this.prezzoCopertina = prezzoCopertina;
    }

    public double getPrezzoFoglioAggiuntivo() {
        return prezzoFoglioAggiuntivo;
    }

    public void setPrezzoFoglioAggiuntivo(double prezzoFoglioAggiuntivo) {
        this.prezzoFoglioAggiuntivo = prezzoFoglioAggiuntivo;
    }

    public double getPrezzoUvPerFoglio() {
        return prezzoUvPerFoglio;
    }

    public void setPrezzoUvPerFoglio(double prezzoUvPerFoglio) {
        this.prezzoUvPerFoglio = prezzoUvPerFoglio;
    }

    public boolean isWithBorsa() {
        return withBorsa;
    }

    public void setWithBorsa(boolean withBorsa) {
        this.withBorsa = withBorsa;
    }

    public double getPrezzoPersonalizzazioneNomi() {
        return prezzoPersonalizzazioneNomi;
    }

    public void setPrezzoPersonalizzazioneNomi(double prezzoPersonalizzazioneNomi) {
        this.prezzoPersonalizzazioneNomi = prezzoPersonalizzazioneNomi;
    }

    public PrezziBlocchiPerOffsetDinamico getPrezziBlocchiPerOffsetDinamico() {
        return prezziBlocchiPerOffsetDinamico;
    }

    public void setPrezziBlocchiPerOffsetDinamico(PrezziBlocchiPerOffsetDinamico prezziBlocchiPerOffsetDinamico) {
        this.prezziBlocchiPerOffsetDinamico = prezziBlocchiPerOffsetDinamico;
    }

    public boolean isOffsetDinamico() {
        return offsetDinamico;
    }

    public void setOffsetDinamico(boolean offsetDinamico) {
        this.offsetDinamico = offsetDinamico;
    }

    public OpzioniAndPrezziMateriali getOpzioniAndPrezziMateriali() {
        return opzioniAndPrezziMateriali;
    }

    public void setOpzioniAndPrezziMateriali(OpzioniAndPrezziMateriali opzioniAndPrezziMateriali) {
        this.opzioniAndPrezziMateriali = opzioniAndPrezziMateriali;
    }

    public String getPngCopertinaFileName() {
        return pngCopertinaFileName;
    }

    public void setPngCopertinaFileName(String pngCopertinaFileName) {
        this.pngCopertinaFileName = pngCopertinaFileName;
    }

    public boolean isWithUsb() {
        return withUsb;
    }

    public void setWithUsb(boolean withUsb) {
        this.withUsb = withUsb;
    }

    public double getPrezzoUsb() {
        return prezzoUsb;
    }

    public void setPrezzoUsb(double prezzoUsb) {
        this.prezzoUsb = prezzoUsb;
    }

    public boolean isWithTestoIncisioneCopertina() {
        return withTestoIncisioneCopertina;
    }

    public void setWithTestoIncisioneCopertina(boolean withTestoIncisioneCopertina) {
        this.withTestoIncisioneCopertina = withTestoIncisioneCopertina;
    }

    public boolean isWithOpzioneDoubleBookSenzaCopertinaPersonalizzata() {
        return withOpzioneDoubleBookSenzaCopertinaPersonalizzata;
    }

    public void setWithOpzioneDoubleBookSenzaCopertinaPersonalizzata(boolean withOpzioneDoubleBookSenzaCopertinaPersonalizzata) {
        this.withOpzioneDoubleBookSenzaCopertinaPersonalizzata = withOpzioneDoubleBookSenzaCopertinaPersonalizzata;
    }

    public boolean isWithOpzioneDoubleBookConCopertinaPersonalizzata() {
        return withOpzioneDoubleBookConCopertinaPersonalizzata;
    }

    public void setWithOpzioneDoubleBookConCopertinaPersonalizzata(boolean withOpzioneDoubleBookConCopertinaPersonalizzata) {
        this.withOpzioneDoubleBookConCopertinaPersonalizzata = withOpzioneDoubleBookConCopertinaPersonalizzata;
    }

    public PrezziColoriDorsoRetroPerDreamLight getPrezziColoriDorsoRetroPerDreamLight() {
        return prezziColoriDorsoRetroPerDreamLight;
    }

    public void setPrezziColoriDorsoRetroPerDreamLight(PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight) {
        this.prezziColoriDorsoRetroPerDreamLight = prezziColoriDorsoRetroPerDreamLight;
    }

    /**
     * Returns the boxed Boolean despite the is prefix; auto-unboxing a null result, as in if
     * (info.isCartaMistaEnabled()), throws NullPointerException.
     */
    public Boolean isCartaMistaEnabled() {
        return cartaMistaEnabled;
    }

    public void setCartaMistaEnabled(Boolean cartaMistaEnabled) {
        this.cartaMistaEnabled = cartaMistaEnabled;
    }

    public TipiRilegaturaProdottoPro getTipiRilegatura() {
        return tipiRilegatura;
    }

    public void setTipiRilegatura(TipiRilegaturaProdottoPro tipiRilegatura) {
        this.tipiRilegatura = tipiRilegatura;
    }

    /**
     * Independent of isWithBorsa: the object may be null while withBorsa is true, or set while it
     * is false.
     */
    public BorsaPersonalizzata getBorsaPersonalizzata() {
        return borsaPersonalizzata;
    }

    public void setBorsaPersonalizzata(BorsaPersonalizzata borsaPersonalizzata) {
        this.borsaPersonalizzata = borsaPersonalizzata;
    }

    private SogliaPrezzoProdottoPro sogliaPrezzoProdottoPro = null;
    
    public SogliaPrezzoProdottoPro getSogliaPrezzoProdottoPro() {
        return sogliaPrezzoProdottoPro;
    }

    public void setSogliaPrezzoProdottoPro(SogliaPrezzoProdottoPro sogliaPrezzoProdottoPro) {
        this.sogliaPrezzoProdottoPro = sogliaPrezzoProdottoPro;
    }

    /**
     * Nullable price whose presence, not its amount, drives isWithCopertinaDoubleCoordinata.
     */
    private Double prezzoCopertinaDoubleCoordinata = null;

    public Double getPrezzoCopertinaDoubleCoordinata() {
        return prezzoCopertinaDoubleCoordinata;
    }

    /**
     * Setting null makes isWithCopertinaDoubleCoordinata return false; there is no separate flag
     * to keep in step.
     */
    public void setPrezzoCopertinaDoubleCoordinata(Double prezzoCopertinaDoubleCoordinata) {
        this.prezzoCopertinaDoubleCoordinata = prezzoCopertinaDoubleCoordinata;
    }
    
    /**
     * Derived, not stored: true exactly when the price is non-null. For example, 12.5 or 0.0 give
     * true, and null gives false.
     */
    public boolean isWithCopertinaDoubleCoordinata() {
        if(getPrezzoCopertinaDoubleCoordinata() != null) {
            return true;
        }
        return false;
    }

    /**
     * Nullable; set only by the constructor or the setter below, with no flag tied to it.
     */
    private BoxFineArtConfigurationPerFormato boxFineArtConfiguration = null;
    
    
    public BoxFineArtConfigurationPerFormato getBoxFineArtConfiguration() {
        return boxFineArtConfiguration;
    }

    public void setBoxFineArtConfiguration(BoxFineArtConfigurationPerFormato boxFineArtConfiguration) {
        this.boxFineArtConfiguration = boxFineArtConfiguration;
    }
}
