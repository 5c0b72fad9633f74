/*
 * Holds the options chosen for one photobook and builds the layout settings object they imply. The
 * constructor picks one DisposingInformations factory by priority, then clears border, traccia and
 * shadow on the result when the book is for serigrafia. Sort order is kept as an int and tested
 * against the two constants. The decoration flag has no field of its own: it is read and written
 * through disposeInfos, so any other code that changes that object changes what isUsoDecorazioni
 * reports.
 */
package valsavo.commonsapp;

import valsavo.tblimaging2.disposing.DisposingInformations;

public class  OpzioniPhotobook {
    public static final int TIPO_ORDINAMENTO_ALFABETICO = 1;
    public static final int TIPO_ORDINAMENTO_DATA_SCATTO = 2;
    
    private String sfondoThumbName;    
    private String copertinaThumbName;
    /**
     * Public and mutable; the class reads decorazione from it, so it must not be null after
     * construction.
     */
    public DisposingInformations disposeInfos;
    private int tipoOrdinamento;
    private String titoloLibro;
    String tipoSfondo;
    private boolean professionalBook;
    private boolean oneFilePerPage;
    private boolean forSerigrafia;
            
    
    public OpzioniPhotobook(
        String sfondoThumbName, 
        String tipoSfondo,
        String copertinaThumbName, 
        boolean isProfessional, 
        boolean isUnaImmaginePerPagina,
        int tipoOrdinamento,
        String titoloLibro,
        boolean forSerigrafia) {
        
        professionalBook = isProfessional;        
        oneFilePerPage   = isUnaImmaginePerPagina;
        
        
            // Checks run in order, so one image per page wins even when isProfessional is also
            // true; the amateur set is used only when both flags are false.
            if (oneFilePerPage) {
                disposeInfos = DisposingInformations.createInformazioniUnaFotoPerPagina();
            
            } else if (isProfessional) {
                disposeInfos = DisposingInformations.createInformazioniProfessionali();            
            } else {
                disposeInfos = DisposingInformations.createInformazioniAmatoriali();
            }
            
            this.sfondoThumbName = sfondoThumbName;
            this.tipoSfondo = tipoSfondo;
            this.copertinaThumbName = copertinaThumbName;
            this.tipoOrdinamento = tipoOrdinamento;
            this.titoloLibro = titoloLibro;
            this.forSerigrafia = forSerigrafia;
            
       // Runs after the factory call so these zeros override whatever the chosen factory set.
       if(forSerigrafia) {
            disposeInfos.border = 0;
            disposeInfos.traccia = 0;
            disposeInfos.shadow = 0;
       }
    }
    
    
     
    public boolean isProfessionalBook() {
        return professionalBook;
    }
    
    /**
     * Only the value 1 gives true; 0, 2 or any other value gives false.
     */
    public boolean isOrdinamentoAlfabetico() {
        if(tipoOrdinamento==TIPO_ORDINAMENTO_ALFABETICO) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * With a value other than 1 or 2, both this and isOrdinamentoAlfabetico return false.
     */
    public boolean isOrdinamentoPerDataScatto() {
        if (tipoOrdinamento==TIPO_ORDINAMENTO_DATA_SCATTO) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any nonzero decorazione counts as on, not just 1.
     */
    public boolean isUsoDecorazioni() {
        return disposeInfos.decorazione != 0;
    }

    /**
     * Maps the boolean to 1 or 0 on the shared disposeInfos.
     */
    public void setUsoDecorazioni(boolean usoDecorazioni) {        
        if(usoDecorazioni) {
            disposeInfos.decorazione = 1;
        } else {
            disposeInfos.decorazione = 0;
        }            
    }


    public int getTipoOrdinamento() {
        return tipoOrdinamento;
    }

    public void setTipoOrdinamento(int tipoOrdinamento) {
        this.tipoOrdinamento = tipoOrdinamento;
    }

    public String getTitoloLibro() {
        return titoloLibro;
    }

    public void setTitoloLibro(String titoloLibro) {
        this.titoloLibro = titoloLibro;
    }

    public String getCopertinaThumbName() {
        return copertinaThumbName;
    }

    public void setCopertinaThumbName(String copertinaThumbName) {
        this.copertinaThumbName = copertinaThumbName;
    }

    public String getSfondoThumbName() {
        return sfondoThumbName;
    }

    public String getTipoSfondo() {
        return tipoSfondo;
    }

    /**
     * Name and type are always replaced together; there is no setter for just one of them.
     */
    public void setSfondo(String nomeSfondo, String tipoSfondo) {
        sfondoThumbName = nomeSfondo;
        this.tipoSfondo = tipoSfondo;
    }

    public boolean isForSerigrafia() {
        return forSerigrafia;
    }

    /**
     * Changes only the flag; border, traccia and shadow on disposeInfos keep the values set in the
     * constructor.
     */
    public void setForSerigrafia(boolean forSerigrafia) {
        this.forSerigrafia = forSerigrafia;
    }
    
    
    
}
