/*
 * Describes one product as offered in a menu: its formats, group, folders, prices for extras,
 * colours and a long set of independent feature flags. The constructor fills the identifying and
 * pricing data. Every other flag or limit keeps its field initializer until its setter is called,
 * so callers configure a product in two steps: construct, then set. No method checks one flag
 * against another, so combinations such as both half-page flags being true are stored as given.
 */
package valsavo.commonsapp;

import java.util.ArrayList;

import valsavo.utils.barcode_wts.ColorePerProdotto;

public class ProdottoForMenuBasic {    
    
     /**
      * Public fields like this one are read and written directly, without accessors.
      */
     public int idGruppo;
     public String backGroundImagePath;
     public String nomeProdotto; 
     public boolean questionario;
     public String modelliParentFolder;
     private String copertineParentFolder;
     public String modelloName;    
     public String workingPath;
     /**
      * Defaults to false here, but the constructor always overwrites it.
      */
     private boolean workingPathEssential=false;
     private boolean maschereTopLevel=false;    
     /**
      * Holds the list passed in, not a copy, so changes made by the caller show up here.
      */
     public ArrayList<Formato> listaFormati;
     /**
      * The three offset flags are separate booleans, all false by default; setting one does not
      * clear the others.
      */
     private boolean offsetSingolo=false;
     private boolean faiDaTe=false;     
     /**
      * Stays null until setTipoFaiDaTe is called, whatever faiDaTe holds.
      */
     private String tipoFaiDaTe=null;
     private boolean offsetMulti=false;     
     private boolean offsetMinimal=false;     
     private String geniusType = null; 
     /**
      * Starts as the empty string, and its setter maps null to the empty string, so the getter
      * never returns null.
      */
     private String tipoProdotto_notnull = ""; 
     private boolean rightHalfPage = false;
     private boolean leftHalfPage = false;
     private boolean copertinaPuzzle = false;
     private boolean copertinaCartonata = false;
     /**
      * Boxed so that null, meaning not set, is kept apart from a margin of 0.
      */
     private Integer margineSfumatoLatoMM = null;
     private boolean numFogliVariabile = false;
     /**
      * Not set by the constructor, so it is 0 until setNumMaxFogli is called.
      */
     private int numMaxFogli;
     private boolean forFiera = false;
     /**
      * Zero until setNumMaxFilesAllegati is called.
      */
     private int numMaxFilesAllegati = 0;
     private boolean conBox=false;
     private boolean conBoxConRiquadro=false;     
     private boolean scegliTipoCarta = false;
     private boolean autocomposizioneOffsetPro = false;
     private boolean libroMini = false;
     private boolean bollettazioneIncrementale = false;     
     private boolean bollettazioneSenzaQuantita = false; 
     private boolean autoEditEvento = false;     
     private boolean professionale;      
     private boolean barcodePrecalcolato = false;
     private boolean tassativoPRO = false;
     private String codiceUV;
     /**
      * The -1 initializer never survives, because the constructor always assigns this field.
      */
     private double prezzoUV = -1;
     private String codiceBoxConfezione;
     private double prezzoBoxConfezione = -1; 
     /**
      * Assigned from a raw ArrayList in the constructor, so element types are not checked until
      * elements are read as ColorePerProdotto.
      */
     private ArrayList<ColorePerProdotto> listaColori;     
     /**
      * Not a constructor argument; null until setListaIdSitiMSB is called.
      */
     private ArrayList<Integer> listaIdSitiMSB;     
     private String helpRelativePath = null;
     /**
      * Boxed so that null can mean no template id; null until set.
      */
     private Integer idTemplateOffsetSingolo;
        
    /**
     * Sets sixteen fields straight from the arguments; all flags not listed here keep their
     * initializers, for example offsetSingolo false, geniusType null and numMaxFogli 0.
     */
    public ProdottoForMenuBasic(
        ArrayList<Formato> listaFormati,
        int idGruppo,
        String nomeProdotto, 
        String backGroundImagePath,
        boolean questionario, 
        String modelliFolder, 
        String copertineFolder,
        String modelloName, 
        String workingPath, 
        boolean workingPathEssential,                    
        String codiceUV,
        double prezzoUV,        
        String codiceBoxConfezione,
        double prezzoBoxConfezione,
        ArrayList listaColori,        
        boolean professionale) {
            this.idGruppo = idGruppo; 
            this.professionale = professionale;
            this.backGroundImagePath = backGroundImagePath;
            this.nomeProdotto = nomeProdotto; 
            this.questionario = questionario;
            this.modelliParentFolder = modelliFolder;
            this.copertineParentFolder = copertineFolder;
            this.modelloName = modelloName; 
            this.listaFormati = listaFormati;            
            this.workingPath = workingPath;  
            this.workingPathEssential = workingPathEssential;
            // Raw-to-generic assignment: the compiler warns, and a wrong element type fails only
            // when an element is later used as ColorePerProdotto.
            this.listaColori = listaColori;    
            this.codiceUV=codiceUV;
            this.prezzoUV=prezzoUV;    
            this.codiceBoxConfezione=codiceBoxConfezione;
            this.prezzoBoxConfezione=prezzoBoxConfezione;            
    }

    public String getCopertineParentFolder() {
        return copertineParentFolder;
    }

    public void setCopertineParentFolder(String copertineParentFolder) {
        this.copertineParentFolder = copertineParentFolder;
    }

    public boolean isWorkingPathEssential() {
        return workingPathEssential;
    }

    public void setWorkingPathEssential(boolean workingPathEssential) {
        this.workingPathEssential = workingPathEssential;
    }

    public boolean isOffsetMinimal() {
        return offsetMinimal;
    }

    public void setOffsetMinimal(boolean offsetMinimal) {
        this.offsetMinimal = offsetMinimal;
    }

    public boolean isRightHalfPage() {
        return rightHalfPage;
    }

    public void setRightHalfPage(boolean rightHalfPage) {
        this.rightHalfPage = rightHalfPage;
    }

    public boolean isProfessionale() {
        return professionale;
    }

    public void setProfessionale(boolean professionale) {
        this.professionale = professionale;
    }

    /**
     * Returns the stored list itself, so callers that edit it edit this product's colours.
     */
    public ArrayList<ColorePerProdotto> getListaColori() {
        return listaColori;
    }

    /**
     * Replaces the reference; nothing is copied or checked.
     */
    public void setListaColori(ArrayList<ColorePerProdotto> listaColori) {
        this.listaColori=listaColori;
    }

    public boolean isOffsetSingolo() {
        return offsetSingolo;
    }

    public void setOffsetSingolo(boolean offsetSingolo) {
        this.offsetSingolo = offsetSingolo;
    }

    public boolean isOffsetMulti() {
        return offsetMulti;
    }

    public void setOffsetMulti(boolean offsetMulti) {
        this.offsetMulti = offsetMulti;
    }

    public String getCodiceUV() {
        return codiceUV;
    }

    public void setCodiceUV(String codiceUV) {
        this.codiceUV = codiceUV;
    }

    public double getPrezzoUV() {
        return prezzoUV;
    }

    public void setPrezzoUV(double prezzoUV) {
        this.prezzoUV = prezzoUV;
    }

    /**
     * Returns null if setListaIdSitiMSB was never called.
     */
    public ArrayList<Integer> getListaIdSitiMSB() {
        return listaIdSitiMSB;
    }

    public void setListaIdSitiMSB(ArrayList<Integer> listaIdSitiMSB) {
        this.listaIdSitiMSB=listaIdSitiMSB;
    }

    public boolean isAutoEditEvento() {
        return autoEditEvento;
    }

    public void setAutoEditEvento(boolean autoEditEvento) {
        this.autoEditEvento = autoEditEvento;
    }

    /**
     * Returns null unless a type was set.
     */
    public String getGeniusType() {
        return geniusType;
    }

    public void setGeniusType(String geniusType) {
        this.geniusType = geniusType;
    }
    
    
    public String getCodiceBoxConfezione() {
        return codiceBoxConfezione;
    }

    public void setCodiceBoxConfezione(String codiceBoxConfezione) {
        this.codiceBoxConfezione = codiceBoxConfezione;
    }

    public double getPrezzoBoxConfezione() {
        return prezzoBoxConfezione;
    }

    public void setPrezzoBoxConfezione(double prezzoBoxConfezione) {
        this.prezzoBoxConfezione = prezzoBoxConfezione;
    }


    public boolean isAutocomposizioneOffsetPro() {
        return autocomposizioneOffsetPro;
    }

    public void setAutocomposizioneOffsetPro(boolean autocomposizioneOffsetPro) {
        this.autocomposizioneOffsetPro = autocomposizioneOffsetPro;
    }

    public boolean isCopertinaPuzzle() {
        return copertinaPuzzle;
    }

    public void setCopertinaPuzzle(boolean copertinaPuzzle) {
        this.copertinaPuzzle = copertinaPuzzle;
    }

    /**
     * Independent of numMaxFogli; setting this flag does not set a sheet limit.
     */
    public boolean isNumFogliVariabile() {
        return numFogliVariabile;
    }

    public void setNumFogliVariabile(boolean numFogliVariabile) {
        this.numFogliVariabile = numFogliVariabile;
    }

    public int getNumMaxFogli() {
        return numMaxFogli;
    }

    public void setNumMaxFogli(int numMaxFogli) {
        this.numMaxFogli = numMaxFogli;
    }

    public boolean isBollettazioneIncrementale() {
        return bollettazioneIncrementale;
    }

    public void setBollettazioneIncrementale(boolean bollettazioneIncrementale) {
        this.bollettazioneIncrementale = bollettazioneIncrementale;
    }

    public int getNumMaxFilesAllegati() {
        return numMaxFilesAllegati;
    }

    public void setNumMaxFilesAllegati(int numMaxFilesAllegati) {
        this.numMaxFilesAllegati = numMaxFilesAllegati;
    }

    public boolean isLibroMini() {
        return libroMini;
    }

    public void setLibroMini(boolean libroMini) {
        this.libroMini = libroMini;
    }

    public boolean isBollettazioneSenzaQuantita() {
        return bollettazioneSenzaQuantita;
    }

    public void setBollettazioneSenzaQuantita(boolean bollettazioneSenzaQuantita) {
        this.bollettazioneSenzaQuantita = bollettazioneSenzaQuantita;
    }

    public boolean isFaiDaTe() {
        return faiDaTe;
    }

    public void setFaiDaTe(boolean faiDaTe) {
        this.faiDaTe = faiDaTe;
    }

    /**
     * Returns null until set, even when isFaiDaTe is true.
     */
    public String getTipoFaiDaTe() {
        return tipoFaiDaTe;
    }

    public void setTipoFaiDaTe(String tipoFaiDaTe) {
        this.tipoFaiDaTe = tipoFaiDaTe;
    }

    public boolean isConBox() {
        return conBox;
    }

    public void setConBox(boolean conBox) {
        this.conBox = conBox;
    }

    /**
     * Stored apart from conBox; either can be true without the other.
     */
    public boolean isConBoxConRiquadro() {
        return conBoxConRiquadro;
    }

    public void setConBoxConRiquadro(boolean conBoxConRiquadro) {
        this.conBoxConRiquadro = conBoxConRiquadro;
    }

    /**
     * Returns null until setHelpRelativePath is called.
     */
    public String getHelpRelativePath() {
        return helpRelativePath;
    }

    public void setHelpRelativePath(String helpRelativePath) {
        this.helpRelativePath = helpRelativePath;
    }

    public boolean isScegliTipoCarta() {
        return scegliTipoCarta;
    }

    public void setScegliTipoCarta(boolean scegliTipoCarta) {
        this.scegliTipoCarta = scegliTipoCarta;
    }

    /**
     * Independent of rightHalfPage; both can be true at once.
     */
    public boolean isLeftHalfPage() {
        return leftHalfPage;
    }

    public void setLeftHalfPage(boolean leftHalfPage) {
        this.leftHalfPage = leftHalfPage;
    }

    public boolean isCopertinaCartonata() {
        return copertinaCartonata;
    }

    public void setCopertinaCartonata(boolean copertinaCartonata) {
        this.copertinaCartonata = copertinaCartonata;
    }

    public String getTipoProdotto_notnull() {
        return tipoProdotto_notnull;
    }

    /**
     * A null argument becomes the empty string, so after setTipoProdotto_notnull(null) the getter
     * returns "", not null.
     */
    public void setTipoProdotto_notnull(String tipoProdotto_notnull) {
        if(tipoProdotto_notnull==null) {
            tipoProdotto_notnull = "";
        }
        this.tipoProdotto_notnull = tipoProdotto_notnull;
    }

    public boolean isBarcodePrecalcolato() {
        return barcodePrecalcolato;
    }

    public void setBarcodePrecalcolato(boolean barcodePrecalcolato) {
        this.barcodePrecalcolato = barcodePrecalcolato;
    }

    public boolean isTassativoPRO() {
        return tassativoPRO;
    }

    public void setTassativoPRO(boolean tassativoPRO) {
        this.tassativoPRO = tassativoPRO;
    }

    /**
     * May be null, meaning no margin was set; unboxing it into an int would then throw
     * NullPointerException.
     */
    public Integer getMargineSfumatoLatoMM() {
        return margineSfumatoLatoMM;
    }

    public void setMargineSfumatoLatoMM(Integer margineSfumatoLatoMM) {
        this.margineSfumatoLatoMM = margineSfumatoLatoMM;
    }

    /**
     * May be null until a template id is set.
     */
    public Integer getIdTemplateOffsetSingolo() {
        return idTemplateOffsetSingolo;
    }

    public void setIdTemplateOffsetSingolo(Integer idTemplateOffsetSingolo) {
        this.idTemplateOffsetSingolo = idTemplateOffsetSingolo;
    }

    public boolean isMaschereTopLevel() {
        return maschereTopLevel;
    }

    public void setMaschereTopLevel(boolean maschereTopLevel) {
        this.maschereTopLevel = maschereTopLevel;
    }

    /**
     * False unless setForFiera(true) has been called.
     */
    public boolean isForFiera() {
        return forFiera;
    }

    public void setForFiera(boolean forFiera) {
        this.forFiera = forFiera;
    }
    
    
}
