package valsavo.prodotti.editing;
import java.util.ResourceBundle;
import javax.swing.JPanel;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.menu.Categoria;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * Panel that holds JpEditProdotto. Its label methods pick the name of each cover slot and trailing
 * sheet from whichever option object is set: opzioniGenius, the minimal offset options or the
 * single offset options.
 */
public class JpEditProdottoExternal extends JPanel
        
       implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {
    
    public JpEditProdotto jpEditProdotto;
    
    public String getEtichettaCopertina(int index){
        int pageIndex=index;
        if (this.opzioniGenius!=null){
            Integer numTavolozzeForPackaging =  this.opzioniGenius.getNumTavolozzeForPackaging();
            if (numTavolozzeForPackaging!=null && numTavolozzeForPackaging>0){
                // Slots 1..numTavolozzeForPackaging belong to the packaging. A null or
                // non-positive count means no packaging slots, and the index is used as given.
                if (index<=numTavolozzeForPackaging){
                    int numTavolozzeForScatola=0;
                    // && binds tighter than ||. The box template is counted when neither
                    // cover-only nor MDF with printed cover is chosen. It is also counted whenever
                    // MDF with printed box is chosen, whatever the other two flags are.
                    if (!this.opzioniGenius.getPackagingChoice().isPackagingSoloCopertina() && !this.opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata() ||
                           this.opzioniGenius.isWithPackagingMDFConScatolaSerigrafata()){
                        String templateParentDirPath = getTemplateForPackagingParentDirPath(false);
                        if (templateParentDirPath!=null){
                            String svgPath=templateParentDirPath+"/"+"template.svg";

                            SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                            numTavolozzeForScatola=svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true).size();

                        }
                    }
                    int numTavolozzeForCopertina=0;
                    if (this.opzioniGenius.getPackagingChoice().isPackagingSoloCopertina() || this.opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata()){
                        String templateParentDirPath=getTemplateForPackagingParentDirPath(true);
                        if (templateParentDirPath!=null){
                            String svgFileNameForCopertina = this.opzioniGenius.getFormatoBookGenius().getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();

                            String svgPath=templateParentDirPath+"/"+svgFileNameForCopertina;
                            SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                            numTavolozzeForCopertina=svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true).size();
                        }
                    }

                    int numTavolozzeForInternoScatola=0;
                    int numTavolozzeForDouble=0;
                    if (this.opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null){
                        String templateParentDirPath=getTemplateForPackagingParentDirPath(false, false, true);
                        if (templateParentDirPath!=null){
                            String svgPath=templateParentDirPath+"/"+"template.svg";

                            SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                            numTavolozzeForDouble=svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true).size();

                        }
                    }

                    // Fallback name used when the product id has no matching ProdottoPro.
                    String nomeProdotto="Passion";
                    
                    ProdottoPro prodottoPro=this.fileProdotti.getProdottoProFromIdProdotto(this.opzioniGenius.getIdProdotto());
                    if (prodottoPro!=null){
                        nomeProdotto=prodottoPro.getNomeProdottoPerPackaging(this.orderInfoGui.getLanguageScelto());
                    }
                    
                    // Packaging slots are split by cumulative counts in this order: box, cover,
                    // inner box, double. With 2 box slots, 1 cover slot and 1 double slot, index
                    // 1-2 gives "Packaging", 3 gives "Copertina" and 4 gives "Double". Any higher
                    // index up to numTavolozzeForPackaging falls back to "Copertina".
                    if (index<=numTavolozzeForScatola){
                        return  "Packaging "+nomeProdotto;
                    }else if (index<=(numTavolozzeForScatola+numTavolozzeForCopertina)){
                        return  "Copertina "+nomeProdotto;
                    }else if (index<=(numTavolozzeForScatola+numTavolozzeForCopertina+numTavolozzeForInternoScatola)){
                        return  "Int/Fondo Scatola "+nomeProdotto;
                    }else if (index<=(numTavolozzeForScatola+numTavolozzeForCopertina+numTavolozzeForInternoScatola+numTavolozzeForDouble)){
                        return  "Double "+nomeProdotto;
                    }else{
                        return  "Copertina "+nomeProdotto;
                    }
                }else{
                  // Past the packaging slots, the index is shifted so the first non-packaging slot
                  // becomes 1. The label methods below still receive the unshifted pageIndex,
                  // which they compare against the absolute indexes returned by opzioniGenius.
                  index=index-numTavolozzeForPackaging;
                }
            }
        }    
        // Only slots 1 to 5 have their own label. Zero, negative and larger indexes get the
        // generic "COP" label.
        if (index==1){
            return getEtichettaPrimaCopertina(pageIndex);
        }else if (index==2){
            
            return getEtichettaSecondaCopertina(pageIndex);
        }else if (index==3){
                
               return getEtichettaTerzaCopertina(pageIndex);
        }else if (index==4){
            
            return getEtichettaQuartaCopertina(pageIndex);
        }else if (index==5){
            
            return getEtichettaQuintaCopertina();
        }else{
            return editingResources.getString("COP");
        }
    }

    /**
     * Label for the first cover slot. Checks run in order and the first match wins, so the
     * inner-box and separate offset cover index tests take precedence over order type and box
     * options.
     */
    public String getEtichettaPrimaCopertina(int pageIndex){
        String result=editingResources.getString("COPERTINA");
        if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
           result = "Interno scatola"; 
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
            result = editingResources.getString("COPERTINA_RIVISTA_OFFSET");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderHappyBook()){
            result=editingResources.getString("SOTTO_PANNELLO");
        }else if (this.opzioniStampaOffsetMinimal!=null && this.opzioniStampaOffsetMinimal.isBoxPersonalizzato()){
            if (this.opzioniStampaOffsetMinimal.getIdBox()==4) {
                result=editingResources.getString("SHOPPER");
            }
            else{
                result=editingResources.getString("COFANETTO");
            }
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithTavolozzaPerValigetta()){
            // With more than one suitcase slot, slot 1 is the upper front and slot 2 the lower
            // front (see getEtichettaSecondaCopertina).
            if (this.opzioniGenius.getNumTavolozzeForValigia()>1){
                result = editingResources.getString("FRONTE_SUPERIORE_VALIGIA");
            }else{
                if (this.opzioniGenius.isTypeOrderPrestige())
                    result=editingResources.getString("COFANETTO");
                else if(this.opzioniGenius.isTypeOrderQuBook()){
                    // Returns directly, which is the same as setting result because nothing else
                    // runs after this branch.
                    return "BOX";
                }else if (this.isProdottoDream() || this.isProdottoDreamLight()){
                    result=editingResources.getString("COFANETTO");
                }else if (this.opzioniGenius.isProdottoProConBorsaPersonalizzataPerProdottoComponibileOrConBorsaPersonalizzataPerProdottoKitEsclusiProdottiDreamOrDreamLight()){
                    result="Borsa";
                    BorsaPerProdottoComponibile borsaPerProdottoComponibile = this.opzioniGenius.getBorsaPerProdottoComponibile(this.fileProdotti);
                    if (borsaPerProdottoComponibile!=null){
                        result=borsaPerProdottoComponibile.getNome();
                    }
                }
                else{
                    result=editingResources.getString("SHOPPER");
                }
            }
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            result=editingResources.getString("FRONTE_CARTELLINA");
        }
        return result;
    }
    
    public String getEtichettaSecondaCopertina(int pageIndex){
        String result=editingResources.getString("COPERTINA_MINIBOOK");
        if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderHappyBook()){
            result=editingResources.getString("PANNELLO");
        }else if (this.opzioniStampaOffsetMinimal!=null && this.opzioniStampaOffsetMinimal.isBoxPersonalizzato()){
            result=editingResources.getString("COPERTINA");
        }else if (this.opzioniGenius!=null){
            if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
               result = "Interno scatola"; 
            }else if (this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
                result=editingResources.getString("COPERTINA_RIVISTA_OFFSET");
            }else
                if (this.opzioniGenius.isWithTavolozzaPerValigetta()){
                    if (this.opzioniGenius.getNumTavolozzeForValigia()>1){
                        result = editingResources.getString("FRONTE_INFERIORE_VALIGIA");
                    }else
                        result=editingResources.getString("COPERTINA");
                }else
                    result=editingResources.getString("RETRO_COPERTINA");
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            if (this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
                result=editingResources.getString("RETRO_CARTELLINA");
            }else if (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard()){
                result=editingResources.getString("FRONTE_MINICARD");
            }else if (this.opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
                result="Agenda";
            }
            
        }
        return result;
    }
    
    public String getEtichettaTerzaCopertina(int pageIndex){
        String result=editingResources.getString("RETRO_COPERTINA");
        if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderHappyBook()){
            result=editingResources.getString("COPERTINA");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.getNumTavolozzeForValigia()==2){
                result=editingResources.getString("COPERTINA");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
            result=editingResources.getString("COPERTINA_RIVISTA_OFFSET");
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
           result = "Interno scatola"; 
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            if (this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard()){
                if (this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
                    result=editingResources.getString("FRONTE_MINICARD");
                }else{
                    result=editingResources.getString("RETRO_MINICARD");
                }
            }else if (this.opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
                result="Agenda";
            }
        }        
        return result;
    }
    
    /**
     * With minicard and agenda, fronte-retro puts the minicard on slots 3 and 4 and moves the
     * agenda to slot 5 (getEtichettaQuintaCopertina). Without fronte-retro the minicard takes
     * slots 2 and 3 and the agenda is slot 4.
     */
    public String getEtichettaQuartaCopertina(int pageIndex){
         String result=editingResources.getString("RETRO_COPERTINA");
        if (this.opzioniGenius!=null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza() && this.opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)==pageIndex){
           result = "Interno scatola"; 
        }else if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti) && 
                this.opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)==pageIndex){
            result=editingResources.getString("COPERTINA_RIVISTA_OFFSET");
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
            result=editingResources.getString("RETRO_MINICARD");
        }else if (this.opzioniStampaOffsetLiberoSingolo!=null && this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && this.opzioniStampaOffsetLiberoSingolo.isWithAgenda() && !this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
            result="Agenda";
        }
        return result;
    }
  
    public String getEtichettaQuintaCopertina(){
        String result=editingResources.getString("RETRO_COPERTINA");
        if (this.opzioniStampaOffsetLiberoSingolo!=null && this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && this.opzioniStampaOffsetLiberoSingolo.isWithAgenda() && this.opzioniStampaOffsetLiberoSingolo.isFronteRetro()){
            result="Agenda";
        }
        return result;
    }
    
   /**
    * Decides whether cover slots are used. PRO_1-like orders depend only on
    * isCopertinaWithTavolozza, so none of the later checks apply to them.
    */
   boolean isModalitaConCopertina(){
        if (this.opzioniGenius!=null && this.opzioniGenius.isTypeOrderLikePRO_1())
         return this.opzioniGenius.isCopertinaWithTavolozza(fileProdotti);
        
        if(this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isPanorama() && this.prodottoForEditing.prodottoPerMenu.isForFiera())
            return true;
         
        if(this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook"))
           return true;
        
        // Reaching this line requires categoria and prodottoForEditing to be set. The category-2
        // test also needs more than one sheet, while the other conditions stand alone.
        return categoria.wizard || categoria.idCategoria==7 || 
        		prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle() ||
        		prodottoForEditing.prodottoPerMenu.isCopertinaCartonata() ||
        		prodottoForEditing.prodottoPerMenu.isOffsetMulti() ||
                        ((prodottoForEditing.prodottoPerMenu.isFaiDaTe()) ||
                        categoria.idCategoria==2 && prodottoForEditing.numFogli>1    ||
                        (this.opzioniGenius!=null && this.opzioniGenius.isCopertinaWithTavolozza(fileProdotti))  
                        );
    }
    
   boolean isModalitaConCopertinaAllaFine(){
       int numCopertineAllaFineModalitaProBook = this.getNumCopertineAllaFine();
       if (numCopertineAllaFineModalitaProBook>0)
           return true;
        return false;
    }
   
   /**
    * Categories 4 and 107 with more than two sheets count one trailing cover. Whenever
    * opzioniGenius is set, its count replaces this rule entirely, including when it returns 0.
    */
   int getNumCopertineAllaFine(){
 
       int result = 0;

       if (prodottoForEditing != null && (prodottoForEditing.prodottoPerMenu.idCategoria==4 || prodottoForEditing.prodottoPerMenu.idCategoria==107) &&
                    prodottoForEditing.numFogli > 2)
       {
           result = 1;
       }
       if (this.opzioniGenius!=null){
            result=this.opzioniGenius.getNumCopertineAllaFine(this.fileProdotti, this.prodottoForEditing);
       }

       return result;
   }
    
   /**
    * Index is 0-based here, so the last sheet is numTotaleFogli-1. Composite products with child
    * products hand the whole label to opzioniGenius. The checks below run in order and the first
    * match wins over the default cover label.
    */
   public String getEtichettaCopertinaAllaFine(int index, int numTotaleFogli){
        if (this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isProdottoComposto() && this.opzioniGenius!=null
                    && this.opzioniGenius.getListaIdProdottiFigli()!=null && this.opzioniGenius.getListaIdProdottiFigli().size()>0){
            return this.opzioniGenius.getEtichettaPerFoglioDiProdottoFiglio(index, this.fileProdotti.getHtProdottiFiglio());
        }
            
            String result=editingResources.getString("COPERTINA");
            if (index==numTotaleFogli-1)
                result=editingResources.getString("COPERTINA_MINIBOOK");
        
        if(this.opzioniGenius!=null && this.opzioniGenius.isWithCalendario()){
            Integer    startingIndexForCalendario = this.getStartingIndexForCalendarioAccoppiato();
            Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(this.fileProdotti);
            // The calendar range is [start, start+numFogli). Its last sheet is the calendar cover
            // and the others are numbered from 1. With start 10 and 13 sheets, indexes 10..21 give
            // "Cal 1".."Cal 12" and 22 gives "Cop. calendario".
            if (index>=startingIndexForCalendario && index<startingIndexForCalendario+calendarioOffsetAccoppiato.getNumFogli()){
                if (index==startingIndexForCalendario+calendarioOffsetAccoppiato.getNumFogli()-1){
                    return "Cop. calendario";
                }
                else
                    return "Cal "+(index-startingIndexForCalendario+1);
            }
        }
        if(this.opzioniGenius!=null && this.opzioniGenius.isWithMiniCard()){
            Integer    startingIndexForMinicard = this.getStartingIndexForMiniCardAccoppiata();
            
            // The first sheet of the minicard range is the front and every following sheet inside
            // it is the back.
            if (index>=startingIndexForMinicard && index<(startingIndexForMinicard+MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO)){
                if (index==startingIndexForMinicard){
                    return editingResources.getString("FRONTE_MINICARD");
                }
                else
                    return editingResources.getString("RETRO_MINICARD");
            }
        }
        if (this.opzioniGenius!=null && this.opzioniGenius.isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(this.fileProdotti)){
            Integer indexPageForCopertinaAllaFine=getIndexPageForCopertineAllaFine();
            if(indexPageForCopertinaAllaFine!=null && index==indexPageForCopertinaAllaFine){
                return "Cop. "+editingResources.getString("DOUBLE");

            }
        }

        if(this.opzioniGenius!=null && this.opzioniGenius.isWithPannello()){
            Integer    indexPageForPannello = this.getIndexPageForPannelloAccoppiato();
            
            if (index==indexPageForPannello){
                return "Pannello";
            }
        }
        if(this.opzioniGenius!=null && this.opzioniGenius.isWithAgenda()){
            Integer    indexPageForAgendaAccoppiata = this.getStartingIndexForAgendaAccoppiata();
            
            if (index==indexPageForAgendaAccoppiata){
                return "Agenda";
            }
        }
        
        return result;
    }
   
   /**
    * The back-cover label is hidden for slimbook, happy book, offset serigrafico base and panorama
    * products. It is shown in every other case, including when prodottoForEditing is null.
    */
   public boolean isShowLabelRetroCopertina(){
       boolean result=true;
       if (this.prodottoForEditing!=null){
            String tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
            if (tipoProdotto.equals("slimbook") || this.opzioniGenius!=null && (this.opzioniGenius.isTypeOrderHappyBook() || this.opzioniGenius.isTypeOrderOffsetSerigraficobase()) ||  (this.prodottoForEditing.prodottoPerMenu.isPanorama()))
                result = false;
       }
       return result;
       
   }

   /**
    * Categories 4 and 107 with exactly two sheets are front/back. With more than two sheets they
    * get a trailing cover instead (getNumCopertineAllaFine), so the two rules never overlap.
    */
   boolean isModalitaFronteRetro()
    {
        if (this.prodottoForEditing!=null && (prodottoForEditing.prodottoPerMenu.idCategoria==4 || prodottoForEditing.prodottoPerMenu.idCategoria==107) &&
            this.prodottoForEditing.numFogli==2)
        {
            return true;
        }
        
        // A single offset print is front/back only when it has neither minicard nor agenda.
        // Otherwise those extra sheets get their own labels.
        if (this.prodottoForEditing!=null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() && this.opzioniStampaOffsetLiberoSingolo!=null && !this.opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && !this.opzioniStampaOffsetLiberoSingolo.isWithAgenda())
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * Order: stop the file chooser thread, dispose the inner editor, hide this panel, then repaint
     * the order view. Any Throwable is swallowed, so a failure in one step silently skips the
     * steps after it.
     */
    public void dispose(){
        try{
            this.fSFileChooser1.stopThread();
            this.jpEditProdotto.dispose();
            setVisible(false);
            
            this.orderInfoGui.force_paint();
        }catch(Throwable t){}
        
    }
    
   
   /**
    * Loaded per instance at construction. getString throws MissingResourceException for an absent
    * key, so every key used in this class must exist in the Editing bundle.
    */
   public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

   public OrderInfoGui orderInfoGui;
   FileProdotti fileProdotti;
   ProdottoForEditing prodottoForEditing;
   Categoria categoria;
   
   private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
   private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
   private OpzioniGenius opzioniGenius;
   FSFileChooser fSFileChooser1;
    
}
