/*
 * Runs a card-based multi-step wizard in which each card is a JpStepSingoloForWizardPackagingMDF
 * tagged with a numeric component code, and collects the user's template ids and entered data into
 * a PackagingChoice. The no-argument constructor builds the cards, and initialize must then be
 * called before any navigation. initialize reads the product's packaging settings, removes the
 * cards that do not apply, loads template lists for the rest and, when an existing choice is
 * edited, pushes its saved values back into the steps. goToNextSTEP and goToPreviousSTEP move
 * through the cards: going forward copies the current step's template and input into
 * packagingChoice and carries the input keys gathered so far on to later steps. A second
 * PackagingChoice, packagingChoiceForCalcoloPrezzo, is kept in step with user actions to recompute
 * the price label, while completed and canceled report to a listener or close the owning dialog.
 */
package valsavo.geniusweb.packaging;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import valsavo.awts.AwtsUtils;
import valsavo.awts.input.ListenerForInputTextAdvanced;
import valsavo.awts.wizardInSteps.jpContainerWizard;
import valsavo.commonsapp.packaging.FontsForPackaging;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.MathFormatter;

/**
 * Implements ListenerForInputTextAdvanced so that disabilitaChanged and fieldStatusChanged, raised
 * by input fields, both lead to updatePrezzoPackaging and the price label is refreshed while the
 * user types or toggles options.
 */
public class JpContainerStepsForWizardPackagingMDF extends jpContainerWizard implements ListenerForInputTextAdvanced{
    
    /**
     * Taken from orderInfoGui's product file in initialize. It supplies every template list
     * through getListaTemplatePerIdGruppo and resolves saved template ids through
     * getTemplatePackagingPerId in both loading and navigation.
     */
    PackagingConfiguration packagingConfiguration;
    /**
     * Either a new PackagingChoice built in initialize or the result of duplicate() on the choice
     * passed in. canceled sets it to null after a confirmed exit without a listener, so
     * getPackagingChoice then returns null.
     */
    private PackagingChoice packagingChoice;

    /**
     * Gates every write into packagingChoice in goToNextSTEP. It also decides
     * scartaTemplateCancellati: only an editable wizard passes true to the template queries.
     */
    boolean editable;
    /**
     * Overwritten by initialize. When true and the product only offers the double accoppiato
     * option for this format, qtaForDouble starts at 2 even though the saved choice is not
     * consulted.
     */
    boolean onAlbumCreation=true;
    /**
     * True when initialize received no PackagingChoice. When it is false, initialize calls
     * loadPackagingChoiceToStepSingolo so the steps show the saved data, and the flag is also
     * forwarded to each step's initialize.
     */
    boolean onPackagingChoiceCreation;
    /**
     * When true, updatePrezzoPackaging clears the price label and returns before any computation.
     */
    boolean ordineCompletato;
    private JDialog parentDialog;
    private OrderInfoGui orderInfoGui;
    private int idFormatoProdottoPro;
    private ProdottoPro prodottoPro;
    /**
     * Non-null only when the product defines a group for the serigrafica cover in this format. It
     * then replaces the cover group in initialize, and getComponenteCheHaSettatoIlTemplateMDF no
     * longer reports code 3.
     */
    private Integer idGruppoForCopertinaSerigraficaInMDF=null;
    /**
     * Read from the scatola settings. When set, and no borsa is involved, the scatola step is
     * flagged through setSenzaPersonalizzazione(true).
     */
    private boolean escludiPersonalizzazioneScatola=false;
    
    /**
     * These three flags stop initialize from initializing the matching step. They are set from the
     * settings or forced to true in the branches that remove those cards.
     */
    private boolean escludiInternoScatola=false;
    private boolean escludiCopertina=false;
    private boolean escludiScatola=false;
    /**
     * Quantity passed to the price calculation. A null value at the end of the quantity logic in
     * initialize removes both double cards. setScelteForDoubleBook sets it to 0 when the user
     * declines the double, and back to 2 when the user accepts it again from null or 0.
     */
    Integer qtaForDouble;
    OpzioniGenius opzioniGeniusLoaded;
    
    /**
     * When null, completed and canceled manage parentDialog directly instead of notifying this
     * listener.
     */
    ListenerForWizardInternal listenerForWizardInternal;
    ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile;
    /**
     * Created lazily by addCurrentPackagingInfoFromUserToPackagingInfoFromUserWithAllKeys. It
     * merges the non-empty input of every step left by going forward and is handed to each step's
     * initializeJpInputForSvgLayout.
     */
    private PackagingInfoFromUser packagingInfoFromUserWithAllKeysToLoadOnNextSteps=null;
    /**
     * Set to true when only the double scatola card survives in initialize, or when the loaded
     * choice already holds a double serigrafata template. Together with a non-null borsa, it makes
     * completed and updatePrezzoPackaging use the borsa as the book container.
     */
    boolean doubleScatolaCopertinaSerigrafatoinProdComponibile=false;
    /**
     * When true, the scatola and interno scatola cards are removed, no double cards are shown, and
     * the borsa becomes the container used for pricing and completion.
     */
    boolean forCopertinaMdfDiProdottoComponibileConBorsa=false;
    
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton jbExit;
    private javax.swing.JButton jbNext;
    private javax.swing.JButton jbPrevious;
    private javax.swing.JPanel jpCommands;
    private javax.swing.JPanel jpCommandsInternal;
    private javax.swing.JPanel jpSingleSteps;
    private valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardCoprtinaMDF_2;
    private valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardDoubleCopertinaMDF_5;
    private valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardDoubleScatolaMDF_4;
    private valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardEtichetteMDF_0;
    private valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardInternoScatolaMDF_3;
    private valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardScatolaMDF_1;
    private javax.swing.JLabel lbCostoPackaging;
    private javax.swing.JLabel lbNext;
    private javax.swing.JLabel lbPrevious;
    private javax.swing.JLabel lbSfondo;
    /**
     * Leaves every Swing field null because initComponents is not called. initialize and the
     * navigation methods dereference those fields, so they must not be used on an instance built
     * this way.
     */
    public JpContainerStepsForWizardPackagingMDF(boolean onlyForDesign) {
      
    }
    
    /**
     * Components must exist before the superclass hook and the cursor setup run, since both work
     * on the buttons and cards created here. The codes assigned below are the only values that
     * savePackagingInfoFromUserOnPackagingChoiceForTipologiaComponente,
     * saveColoreTessutoPerComponente, isTemplateModificabile and
     * getComponenteCheHaSettatoIlTemplateMDF switch on.
     */
    public JpContainerStepsForWizardPackagingMDF() {
        initComponents();
        super.initAfterInitComponentsOfSubclass();

         setHandCursorMouseToAllComponents();
         
         // Fixed mapping from card to code: Etichette 1, Scatola 2, Coprtina 3, InternoScatola 6,
         // DoubleScatola 7, DoubleCopertina 8. The codes 4 and 5 are never assigned here.
         jpStepSingoloForWizardEtichetteMDF_0.setTipologiaDiComponente(1);
         jpStepSingoloForWizardScatolaMDF_1.setTipologiaDiComponente(2);
         jpStepSingoloForWizardCoprtinaMDF_2.setTipologiaDiComponente(3);
         jpStepSingoloForWizardInternoScatolaMDF_3.setTipologiaDiComponente(6);
         jpStepSingoloForWizardDoubleScatolaMDF_4.setTipologiaDiComponente(7);
         jpStepSingoloForWizardDoubleCopertinaMDF_5.setTipologiaDiComponente(8);

    }
    
    /**
     * Convenience overload that forwards every argument and passes null for the borsa. With a null
     * borsa, only forCopertinaMdfDiProdottoComponibileConBorsa can make the borsa the container.
     */
    public void initialize(OrderInfoGui orderInfoGui, JDialog parentDialog, String albumPath, boolean editable, 
            FormatoBookGenius formatoBookGenius, int idProdottoPro, int idFormatoProdottoPro,
            ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile,
            PackagingChoice _packagingChoice,
            OpzioniGenius opzioniGeniusToLoad, boolean ordineCompletato, boolean onAlbumCreation, ListenerForWizardInternal listenerForWizardInternal,
            boolean forCopertinaMdfDiProdottoComponibileConBorsa
            )
    {
          this.initialize(orderInfoGui, parentDialog, albumPath, editable, formatoBookGenius, idProdottoPro, idFormatoProdottoPro,
            scatolaMdfPerProdottoComponibile, _packagingChoice, opzioniGeniusToLoad,
           ordineCompletato,  onAlbumCreation,listenerForWizardInternal, forCopertinaMdfDiProdottoComponibileConBorsa, null);
    }
    
    /**
     * Works in phases. It stores the arguments, chooses template lists and removes cards according
     * to which settings exist, creates or duplicates the PackagingChoice, derives qtaForDouble,
     * initializes each remaining step and finally reloads saved values when editing. Cards are
     * removed from jpSingleSteps before any step is shown, so the card order seen by the user is
     * whatever remains of the order built in initComponents.
     */
    public void initialize(OrderInfoGui orderInfoGui, JDialog parentDialog, String albumPath, boolean editable, 
            FormatoBookGenius formatoBookGenius, int idProdottoPro, int idFormatoProdottoPro,
            ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile,
            PackagingChoice _packagingChoice,
            OpzioniGenius opzioniGeniusToLoad, boolean ordineCompletato, boolean onAlbumCreation, ListenerForWizardInternal listenerForWizardInternal,
            boolean forCopertinaMdfDiProdottoComponibileConBorsa,
            BorsaPerProdottoComponibile borsaPerProdottoComponibile_
    ) {
        this.forCopertinaMdfDiProdottoComponibileConBorsa =forCopertinaMdfDiProdottoComponibileConBorsa;
         
         this.listenerForWizardInternal=listenerForWizardInternal;
         this.scatolaMdfPerProdottoComponibile=scatolaMdfPerProdottoComponibile;
         borsaPerProdottoComponibile=borsaPerProdottoComponibile_;
         this.orderInfoGui=orderInfoGui;
         this.parentDialog=parentDialog;
         this.opzioniGeniusLoaded=opzioniGeniusToLoad;
         this.ordineCompletato=ordineCompletato;
         this.onAlbumCreation=onAlbumCreation;
         // idProdottoPro must resolve to a product, since prodottoPro is dereferenced right after
         // this lookup and throughout the wizard.
         prodottoPro=orderInfoGui.getFileProdotti().getProdottoProFromIdProdotto(idProdottoPro);
         this.editable=editable;
         this.idFormatoProdottoPro=idFormatoProdottoPro;
         packagingConfiguration = orderInfoGui.getFileProdotti().getPackagingConfiguration();
         // scartaTemplateCancellati stays true for an editable wizard and becomes false for a
         // read-only one. That value is passed to every getListaTemplatePerIdGruppo call below.
         boolean scartaTemplateCancellati=true;
         if (!editable)
             scartaTemplateCancellati=false;
         // A null result selects one of the two else branches. One handles the traditional
         // complete packaging and the other leaves only the double scatola card.
         PackagingMDFSettings packagingMDFSettings= prodottoPro.getPackagingMDFSettingForFormato(
                 idFormatoProdottoPro,scatolaMdfPerProdottoComponibile);
         
         PackagingMDFSettingForFormato packagingMDFSettingForScatola=null;
        ArrayList<String> listaColoriTessutoPerScatola=null;
        ArrayList<String> listaColoriTessutoPerCopertina=null;
         
         boolean forCopertinaSerigraficaPerPackagingMDF=false;
         boolean forScatolaSerigraficaPerPackagingMDF=false;
         boolean isProdottoConPackagingTradizionaleCompletoConWizard=false;
         doubleScatolaCopertinaSerigrafatoinProdComponibile=false;

         
         ArrayList<TemplatePackaging> listaTemplatesPerEtichette;
         ArrayList<TemplatePackaging> listaTemplatesPerScatola;
         ArrayList<TemplatePackaging> listaTemplatesPerInternoScatola;
         ArrayList<TemplatePackaging> listaTemplatesPerCopertina;
         ArrayList<TemplatePackaging> listaTemplatePerDoubleSerigrafato;
        
         if (packagingMDFSettings!=null) {
             
             
             packagingMDFSettingForScatola= packagingMDFSettings.getPackagingMDFSettingForScatola();
             PackagingMDFSettingForFormato packagingMDFSettingForCopertina=packagingMDFSettings.getPackagingMDFSettingForCopertina();
             int idGruppoEtichette = packagingMDFSettingForScatola.getIdGruppoEtichette();
             int idGruppoScatola = packagingMDFSettingForScatola.getIdGruppoScatola();
             int idGruppoInternoScatola = packagingMDFSettingForScatola.getIdGruppoInternoScatola();
             int idGruppoCopertina =  packagingMDFSettingForCopertina.getIdGruppoCopertina();
             listaColoriTessutoPerScatola=packagingMDFSettingForScatola.getListaColoriPerProdotto();
             listaColoriTessutoPerCopertina=packagingMDFSettingForCopertina.getListaColoriPerProdotto();
             escludiPersonalizzazioneScatola=packagingMDFSettingForScatola.isEscludiPersonalizzazioneScatola();
             // With a borsa the scatola card is dropped entirely. Otherwise, an exclusion of
             // personalization keeps the card but marks it as without personalization.
             if (forCopertinaMdfDiProdottoComponibileConBorsa){
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardScatolaMDF_1);  
             }
             else if (escludiPersonalizzazioneScatola)
                 jpStepSingoloForWizardScatolaMDF_1.setSenzaPersonalizzazione(true);
             escludiInternoScatola=packagingMDFSettingForScatola.isEscludiInternoScatolaMDF();
             // The interno scatola card is removed when the settings exclude it or a borsa is
             // involved. If it stays but the fotografico variant is excluded, only the step's
             // inner choice between fotografico and tessuto is removed.
             if (escludiInternoScatola || forCopertinaMdfDiProdottoComponibileConBorsa) 
                this.getContainerForSingleSteps().remove(jpStepSingoloForWizardInternoScatolaMDF_3);
             else if (packagingMDFSettingForScatola.isEscludiInternoScatolaFotografico()){ 
               jpStepSingoloForWizardInternoScatolaMDF_3.removeStepForSceltaInternoScatolaFotograficoOrTessuto();  
             }
             // A non-null group found here switches the cover list below to the serigrafica group,
             // queried with recuperaTemplateSoloCopertine true and recuperaTemplateForMdf false.
             idGruppoForCopertinaSerigraficaInMDF=prodottoPro.getIdGruppoForPackagingTradizionaleSoloPerCopertine(idFormatoProdottoPro);
            
             escludiCopertina=prodottoPro.isEscludiCopertinaDaWizardMDF(idFormatoProdottoPro, packagingMDFSettingForCopertina);
             if (escludiCopertina) this.getContainerForSingleSteps().remove(jpStepSingoloForWizardCoprtinaMDF_2);
           
            
             // -1 marks the absence of an Etichette group: the card is removed and its list stays
             // null.
             if (idGruppoEtichette==-1) {
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardEtichetteMDF_0);
                 listaTemplatesPerEtichette=null;
             }
             else listaTemplatesPerEtichette=
                     packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoEtichette,
                             scartaTemplateCancellati, orderInfoGui.getCodiceCliente(), false, false , true );
             
             
             
             // The last argument is true on the first query. If that returns nothing, the query is
             // repeated with false, and a non-empty result marks the scatola as serigrafica. For
             // example, 0 templates on the first query and 3 on the second gives a serigrafica
             // scatola list of 3.
             listaTemplatesPerScatola=
                     packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoScatola,
                             scartaTemplateCancellati, orderInfoGui.getCodiceCliente(), false, false , true );
             
             if (listaTemplatesPerScatola.isEmpty()){
                 listaTemplatesPerScatola=packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoScatola, 
                         scartaTemplateCancellati,
                         orderInfoGui.getCodiceCliente(),false,false, false);
                 if (!listaTemplatesPerScatola.isEmpty())
                     forScatolaSerigraficaPerPackagingMDF=true;
             }
             
             // The interno scatola list is loaded even when its card was removed above; in that
             // case escludiInternoScatola prevents the step from being initialized with it.
             listaTemplatesPerInternoScatola=
                    packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoInternoScatola, 
                            scartaTemplateCancellati,
                            orderInfoGui.getCodiceCliente(),false,false, true);
             
             if (idGruppoForCopertinaSerigraficaInMDF!=null) {
                 forCopertinaSerigraficaPerPackagingMDF=true;
                 boolean recuperaTemplateForMdf=false;
                 boolean recuperaTemplateSoloCopertine=true;
                 listaTemplatesPerCopertina =
                        packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoForCopertinaSerigraficaInMDF, 
                            scartaTemplateCancellati,
                            orderInfoGui.getCodiceCliente(),false,recuperaTemplateSoloCopertine, recuperaTemplateForMdf);
             }else
                 listaTemplatesPerCopertina =
                    packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoCopertina, 
                            scartaTemplateCancellati,
                            orderInfoGui.getCodiceCliente(),false,false, true);
             
             // The double group is looked up from the format's string form. A null group leaves
             // the double list null, and the double scatola step is then initialized without
             // templates.
             Integer idGruppoDoubleSerigrafato = PackagingConfiguration.getGruppoDoubleDaFormato(prodottoPro.getFormatoBookGenius(idFormatoProdottoPro ).toString());
             if (idGruppoDoubleSerigrafato!=null) {
                 listaTemplatePerDoubleSerigrafato= 
                    packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoDoubleSerigrafato,scartaTemplateCancellati,
                    orderInfoGui.getCodiceCliente(),false,false, false);
             }
             else 
                 listaTemplatePerDoubleSerigrafato=null;
                
         }else{
             // Traditional complete packaging: Etichette and interno scatola are removed, and both
             // lists are taken from PackagingSettingForFormato instead of MDF settings.
             if (prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro)){
                 isProdottoConPackagingTradizionaleCompletoConWizard=true;
                 PackagingSettingForFormato packagingSettingForFormato=prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);
                 escludiInternoScatola=true;
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardInternoScatolaMDF_3);
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardEtichetteMDF_0);
                 listaTemplatesPerEtichette=null;
                 listaTemplatesPerInternoScatola=null;
                     
                    int idGruppoScatola = packagingSettingForFormato.getIdGruppoScatola();
                    listaTemplatesPerScatola=
                            packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoScatola,
                                    scartaTemplateCancellati, orderInfoGui.getCodiceCliente(), false , false , false );
                    int idGruppoCopertina =  packagingSettingForFormato.getIdGruppoCopertina();
                    // The cover list is first queried with the fifth argument true. Only if that
                    // is empty is it queried again with the fifth false and the last true.
                    listaTemplatesPerCopertina = packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoCopertina,
                                scartaTemplateCancellati, orderInfoGui.getCodiceCliente(), false, true , false );
                    if (listaTemplatesPerCopertina.isEmpty())
                        listaTemplatesPerCopertina = packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoCopertina,
                            scartaTemplateCancellati, orderInfoGui.getCodiceCliente(), false, false , true );
                                
                Integer idGruppoDoubleSerigrafato = PackagingConfiguration.getGruppoDoubleDaFormato(prodottoPro.getFormatoBookGenius(idFormatoProdottoPro ).toString());
                if (idGruppoDoubleSerigrafato!=null) {
                    listaTemplatePerDoubleSerigrafato= 
                       packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoDoubleSerigrafato,scartaTemplateCancellati,
                       orderInfoGui.getCodiceCliente(),false,false, false);
                
                }else
                    listaTemplatePerDoubleSerigrafato=null;
             }else { 
                 

                 // Neither MDF nor traditional settings: only the double scatola card stays. The
                 // double copertina card is removed together with cards 0 to 3, and the three
                 // escludi flags keep those steps from being initialized.
                 doubleScatolaCopertinaSerigrafatoinProdComponibile=true;
                 escludiInternoScatola=true;
                 escludiCopertina=true;
                 escludiScatola=true;
                 listaTemplatesPerEtichette=null;
                 listaTemplatesPerInternoScatola=null;
                 listaTemplatesPerCopertina=null;
                 listaTemplatesPerScatola=null;
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardEtichetteMDF_0);
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardScatolaMDF_1);
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardCoprtinaMDF_2);
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardInternoScatolaMDF_3);
                 this.getContainerForSingleSteps().remove(jpStepSingoloForWizardDoubleCopertinaMDF_5);
                
                 Integer idGruppoDoubleSerigrafato = PackagingConfiguration.getGruppoDoubleDaFormato(prodottoPro.getFormatoBookGenius(idFormatoProdottoPro ).toString());
                 if (idGruppoDoubleSerigrafato!=null) {
                    listaTemplatePerDoubleSerigrafato= 
                       packagingConfiguration.getListaTemplatePerIdGruppo(idGruppoDoubleSerigrafato,scartaTemplateCancellati,
                       orderInfoGui.getCodiceCliente(),false,false, false);
                   
                 }else{
                     // Only reached when the format has no double group; the double scatola step
                     // then receives a null template list.
                     System.out.println("formato non presente per il double");
                     listaTemplatePerDoubleSerigrafato=null;
                 }
             }
        }
         
         
        // A new choice starts with an empty Hashtable of per-component user info, so every
        // get…FromWizard call returns whatever PackagingChoice gives for a missing entry until a
        // step saves its data.
        if (_packagingChoice==null)   {        
            onPackagingChoiceCreation=true;
            boolean forDoubleBook=false;
            packagingChoice = new PackagingChoice(null,true, forDoubleBook, null,prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(
                    Integer.valueOf(idFormatoProdottoPro)), null , false,
                    new Hashtable<Integer, PackagingInfoFromUser>() , isProdottoConPackagingTradizionaleCompletoConWizard);
        
            // Only when the settings exclude the MDF interno scatola does the fotografico flag get
            // set, to the opposite of its own exclusion flag. For example, fotografico not
            // excluded gives setWithInternoScatolaFotografico(true).
            if (packagingMDFSettingForScatola!=null)
                if ( packagingMDFSettingForScatola .isEscludiInternoScatolaMDF())
                    packagingChoice.setWithInternoScatolaFotografico(!packagingMDFSettingForScatola .isEscludiInternoScatolaFotografico());

        }
        else {
            onPackagingChoiceCreation=false;
            packagingChoice = _packagingChoice.duplicate();
        }
        
        // Derives the starting double quantity. A saved value in opzioniGeniusLoaded wins.
        // Otherwise, a product with double accoppiato gives 2, and a format offering it as an
        // option gives 2 during album creation or when the choice does not say "without double".
        // Any other case leaves null, which removes both double cards.
        Integer qtaForDoubleIniziale =null;
        if (opzioniGeniusLoaded!=null) qtaForDoubleIniziale=opzioniGeniusLoaded.getQtaForDoubleBookAccoppiato();
        
        if (qtaForDoubleIniziale==null){
            if (prodottoPro.isWithDoubleAccoppiato())

                qtaForDoubleIniziale=2;
            else if (prodottoPro.isWithOpzioneDoubleAccoppiato( idFormatoProdottoPro )){
                if (this.onAlbumCreation)
                    qtaForDoubleIniziale=2;
                else if (!packagingChoice.isWithoutDoubleAtAll())
                    qtaForDoubleIniziale=2;
            }
        }
        
        qtaForDouble=qtaForDoubleIniziale;
        // The double cards are kept only with a quantity, no borsa and no traditional complete
        // packaging; every other combination removes both of them in the else branch.
        if (qtaForDouble!=null && !forCopertinaMdfDiProdottoComponibileConBorsa 
                &&!isProdottoConPackagingTradizionaleCompletoConWizard){
            if (prodottoPro.isWithDoubleBookSenzaCopertinaPersonalizzata() 
                    || prodottoPro.isWithOpzioneDoubleBookSenzaCopertinaPersonalizzata(idFormatoProdottoPro)) {
                // For products whose double book has no personalized cover, the double copertina
                // card goes away. setScelteForDoubleBook(false, …) sets withoutDoubleAtAll and
                // forDoubleBookCopertinaMDF to false and turns a quantity of 0 into 2, for example
                // a saved 0 becomes 2.
                this.getContainerForSingleSteps().remove(jpStepSingoloForWizardDoubleCopertinaMDF_5);
                setScelteForDoubleBook(false, null,false,null, null, null);
            }
        }
        else{
            this.getContainerForSingleSteps().remove(jpStepSingoloForWizardDoubleScatolaMDF_4);
            this.getContainerForSingleSteps().remove(jpStepSingoloForWizardDoubleCopertinaMDF_5);
         }

         
         // Both font lists are initialized from the fonts folder beside the application path
         // before any step is initialized.
         String fontDirPath=orderInfoGui.getApplicationPath() + File.separator + "fonts";
         FontsForPackaging.initializeListaFontFamilyNames(fontDirPath);
         FontsForPackaging.initializeListaFontMDFFamilyNames(fontDirPath);
         // True only when both the scatola and the cover use serigrafica lists. The flag is then
         // passed to both of those steps.
         boolean scatolaEcopertinaSerigraficiInPackageMDF=false;
         if (forScatolaSerigraficaPerPackagingMDF && forCopertinaSerigraficaPerPackagingMDF)
             scatolaEcopertinaSerigraficiInPackageMDF=true;
         
         // The Etichette step is initialized in every branch, including those that removed its
         // card; there its template list is null.
         jpStepSingoloForWizardEtichetteMDF_0.initialize(orderInfoGui, parentDialog, albumPath,packagingConfiguration,
                    this, formatoBookGenius,false ,forScatolaSerigraficaPerPackagingMDF,listaTemplatesPerEtichette,
                 editable,onPackagingChoiceCreation, onAlbumCreation, prodottoPro, idFormatoProdottoPro, listaColoriTessutoPerScatola);
        
         if (!escludiScatola){
        
         // The scatola step is told whether the cover was excluded before its own initialize runs.
         jpStepSingoloForWizardScatolaMDF_1.setCopertinaMDFesclusa(escludiCopertina);
         jpStepSingoloForWizardScatolaMDF_1.initialize(orderInfoGui, parentDialog, albumPath,packagingConfiguration,
                    this, formatoBookGenius,false ,forScatolaSerigraficaPerPackagingMDF,listaTemplatesPerScatola,
                 editable,onPackagingChoiceCreation, onAlbumCreation, prodottoPro,idFormatoProdottoPro, listaColoriTessutoPerScatola);
         jpStepSingoloForWizardScatolaMDF_1.setScatolaEcopertinaSerigraficiInPackageMDF(scatolaEcopertinaSerigraficiInPackageMDF);
         }
         
        if (!escludiCopertina){
         jpStepSingoloForWizardCoprtinaMDF_2.initialize(orderInfoGui, parentDialog, albumPath,packagingConfiguration,
                    this, formatoBookGenius,forCopertinaSerigraficaPerPackagingMDF,false ,listaTemplatesPerCopertina,
                 editable,onPackagingChoiceCreation, onAlbumCreation, prodottoPro, idFormatoProdottoPro, listaColoriTessutoPerCopertina);
        jpStepSingoloForWizardCoprtinaMDF_2.setScatolaEcopertinaSerigraficiInPackageMDF(scatolaEcopertinaSerigraficiInPackageMDF);
        }
         if (!escludiInternoScatola){
         jpStepSingoloForWizardInternoScatolaMDF_3.initialize(orderInfoGui, parentDialog, albumPath,packagingConfiguration,
                    this, formatoBookGenius,false ,false,listaTemplatesPerInternoScatola,
                 editable,onPackagingChoiceCreation, onAlbumCreation, prodottoPro, idFormatoProdottoPro, listaColoriTessutoPerScatola);
         }
         // The double steps are initialized only when a quantity exists, which matches the branch
         // that kept their cards.
         if (qtaForDouble!=null ){
             jpStepSingoloForWizardDoubleScatolaMDF_4.initialize(orderInfoGui, parentDialog, albumPath,packagingConfiguration,
                        this, formatoBookGenius,false ,false,listaTemplatePerDoubleSerigrafato,
                     editable,onPackagingChoiceCreation, onAlbumCreation, prodottoPro,idFormatoProdottoPro, listaColoriTessutoPerScatola);
             
             boolean forScatolaMDFcomponibile=false;
             boolean forBorsaComponibile=false;
             if (scatolaMdfPerProdottoComponibile!=null) forScatolaMDFcomponibile=true;
             if (borsaPerProdottoComponibile_!=null) forBorsaComponibile=true;
             
             Integer idTemplateDoubleScatolaCopertinaSerigrafata=null;
             // A saved double serigrafata template forces the serigrafata mode on the double
             // scatola step, even in a wizard that did not start in that mode.
             if (packagingChoice!=null && packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) 
                        doubleScatolaCopertinaSerigrafatoinProdComponibile=true;
             jpStepSingoloForWizardDoubleScatolaMDF_4.setDoubleScatolaCopertinaSerigrafatoinProdComponibile(
            doubleScatolaCopertinaSerigrafatoinProdComponibile, forScatolaMDFcomponibile, forBorsaComponibile,
                    idTemplateDoubleScatolaCopertinaSerigrafata);
               
               // The double copertina step receives the scatola template list, not a cover list.
               jpStepSingoloForWizardDoubleCopertinaMDF_5.initialize(orderInfoGui, parentDialog, albumPath,packagingConfiguration,
                        this, formatoBookGenius,false ,false,listaTemplatesPerScatola,
                     editable,onPackagingChoiceCreation, onAlbumCreation, prodottoPro, idFormatoProdottoPro, listaColoriTessutoPerScatola);
         }
         
         // Saved values are pushed only after every step was initialized, since loading calls
         // setTemplate and setPackagingInfoFromUser on those steps. The scatola step then rebuilds
         // its input layout with no accumulated keys.
         if (!onPackagingChoiceCreation){
             loadPackagingChoiceToStepSingolo();
            if (!escludiScatola)
                jpStepSingoloForWizardScatolaMDF_1.initializeJpInputForSvgLayout( null);
        }
  

         doLayout();
         repaint();
    }


    /**
     * Shows the card at index 0, which is whichever card survived the removals made in initialize.
     */
    void mostraPrimoComponente(){
        AwtsUtils.setSingleComponentInForegroundForCardLayout(jpSingleSteps.getComponent(0));
    }
    
    
   

    

    
    private void setHandCursorMouseToAllComponents() {
        jbExit.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbPrevious.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbNext.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
    }
    
    
    
    /**
     * Builds the card container with the six steps in fixed order and a command bar holding the
     * exit button, the previous and next buttons with their labels, and the price label. Only
     * jbExit gets an action listener here; jbNext and jbPrevious are exposed to the superclass
     * through getJbNext and getJbPrevious.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jpSingleSteps = new javax.swing.JPanel();
        jpStepSingoloForWizardEtichetteMDF_0 = new valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF();
        jpStepSingoloForWizardScatolaMDF_1 = new valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF();
        jpStepSingoloForWizardCoprtinaMDF_2 = new valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF();
        jpStepSingoloForWizardInternoScatolaMDF_3 = new valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF();
        jpStepSingoloForWizardDoubleScatolaMDF_4 = new valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF();
        jpStepSingoloForWizardDoubleCopertinaMDF_5 = new valsavo.geniusweb.packaging.JpStepSingoloForWizardPackagingMDF();
        jpCommands = new javax.swing.JPanel();
        lbSfondo = new javax.swing.JLabel();
        jbExit = new javax.swing.JButton();
        jpCommandsInternal = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jbPrevious = new javax.swing.JButton();
        lbPrevious = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jbNext = new javax.swing.JButton();
        lbNext = new javax.swing.JLabel();
        lbCostoPackaging = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSingleSteps.setMinimumSize(new java.awt.Dimension(200, 200));
        // CardLayout makes the insertion order the navigation order. goToNextSTEP and
        // goToPreviousSTEP rely on isTheLastCardofCardLayout and isTheFirstCardOfCardLayout over
        // this container.
        jpSingleSteps.setLayout(new java.awt.CardLayout());
        jpSingleSteps.add(jpStepSingoloForWizardEtichetteMDF_0, "card6");
        jpSingleSteps.add(jpStepSingoloForWizardScatolaMDF_1, "card5");
        jpSingleSteps.add(jpStepSingoloForWizardCoprtinaMDF_2, "card4");
        jpSingleSteps.add(jpStepSingoloForWizardInternoScatolaMDF_3, "card2");
        jpSingleSteps.add(jpStepSingoloForWizardDoubleScatolaMDF_4, "card3");
        jpSingleSteps.add(jpStepSingoloForWizardDoubleCopertinaMDF_5, "card3");

        add(jpSingleSteps);

        jpCommands.setBackground(new java.awt.Color(255, 255, 255));
        jpCommands.setMaximumSize(new java.awt.Dimension(50, 70));
        jpCommands.setMinimumSize(new java.awt.Dimension(50, 70));
        jpCommands.setPreferredSize(new java.awt.Dimension(50, 70));
        jpCommands.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_sfondo2R.jpg")));
        lbSfondo.setName("_sfondoS_");
        jpCommands.add(lbSfondo);

        jbExit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_exit.png")));
        jbExit.setBorderPainted(false);
        jbExit.setContentAreaFilled(false);
        jbExit.setFocusPainted(false);
        jbExit.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jbExit.setMaximumSize(new java.awt.Dimension(90, 90));
        jbExit.setMinimumSize(new java.awt.Dimension(90, 90));
        jbExit.setPreferredSize(new java.awt.Dimension(90, 90));
        jbExit.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_exitPressed.png")));
        jbExit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbExitActionPerformed(evt);
            }
        });
        jpCommands.add(jbExit);

        jpCommandsInternal.setOpaque(false);
        jpCommandsInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_indietro.png")));
        jbPrevious.setBorderPainted(false);
        jbPrevious.setContentAreaFilled(false);
        jbPrevious.setFocusPainted(false);
        jbPrevious.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_indietroPressed.png")));
        jPanel1.add(jbPrevious);

        lbPrevious.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPrevious.setText("Indietro");
        jPanel1.add(lbPrevious);

        jpCommandsInternal.add(jPanel1);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_avanti.png")));
        jbNext.setBorderPainted(false);
        jbNext.setContentAreaFilled(false);
        jbNext.setFocusPainted(false);
        jbNext.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_avantiPressed.png")));
        jPanel2.add(jbNext);

        lbNext.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNext.setText("Avanti");
        jPanel2.add(lbNext);

        jpCommandsInternal.add(jPanel2);

        jpCommands.add(jpCommandsInternal);

        lbCostoPackaging.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbCostoPackaging.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text, replaced on each updatePrezzoPackaging call unless ordineCompletato
        // clears it.
        lbCostoPackaging.setText("............");
        lbCostoPackaging.setMaximumSize(new java.awt.Dimension(90, 90));
        lbCostoPackaging.setMinimumSize(new java.awt.Dimension(90, 90));
        lbCostoPackaging.setPreferredSize(new java.awt.Dimension(90, 90));
        jpCommands.add(lbCostoPackaging);

        add(jpCommands);

        jpCommands.getAccessibleContext().setAccessibleName("");
    }

    /**
     * Passes true so the listener, or the confirmation path, can tell the exit button apart from
     * going back from the first card.
     */
    private void jbExitActionPerformed(java.awt.event.ActionEvent evt) {
        canceled(true);
    }


 
    
    
    /**
     * Returns the working choice, or null after a confirmed cancel without a listener.
     */
    public PackagingChoice getPackagingChoice() {
        return packagingChoice;
    }

    
    
    /**
     * Stores one step's user info into a PackagingChoice chosen by the step's component code. For
     * every code handled, a null info removes that component's entry instead of setting it, for
     * example code 7 with null info calls removePackagingInfoFromUserForDoubleScatolaMDF. A code
     * outside 1, 2, 3, 6, 7 and 8 stores nothing here, but the colour is still saved at the end.
     */
    public void savePackagingInfoFromUserOnPackagingChoiceForTipologiaComponente(
            JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardPackagingMDF, boolean forCalcoloPrezzo){
         int currTipologiaComponente=jpStepSingoloForWizardPackagingMDF.getTipologiaDiComponente();
         PackagingChoice _packagingChoice;
         PackagingInfoFromUser packagingInfoFromUser;
         // Price mode writes into the price copy, using the step's live graphical info. It is only
         // called from updatePrezzoPackaging after that copy was created, since a null copy would
         // fail here.
         if (forCalcoloPrezzo){
             _packagingChoice=packagingChoiceForCalcoloPrezzo;
             packagingInfoFromUser=jpStepSingoloForWizardPackagingMDF.getCurrentGraphicalPackagingInfoFromUser(forCalcoloPrezzo);
         }else{
             _packagingChoice=packagingChoice;
             packagingInfoFromUser=jpStepSingoloForWizardPackagingMDF.getPackagingInfoFromUser();
         }
		 if (currTipologiaComponente == 1){
             if (packagingInfoFromUser!=null)							_packagingChoice.setPackagingInfoFromUserForEtichetteFromWizard(packagingInfoFromUser);
			 else														_packagingChoice.removePackagingInfoFromUserForEtichettaMDF();
		 }else if (currTipologiaComponente == 2){
			 if (packagingInfoFromUser!=null)								_packagingChoice.setPackagingInfoFromUserForScatolaFromWizard(packagingInfoFromUser);
			else															_packagingChoice.removePackagingInfoFromUserForScatolaMDF();
		 }
		 else if (currTipologiaComponente == 3){
			 if (packagingInfoFromUser!=null)								_packagingChoice.setPackagingInfoFromUserForCopertinaFromWizard(packagingInfoFromUser);
			else															_packagingChoice.removePackagingInfoFromUserForCopertinaMDF();
		 }
         else if (currTipologiaComponente == 6){
			if (packagingInfoFromUser!=null)								_packagingChoice.setPackagingInfoFromUserForInternoScatolaFromWizard(packagingInfoFromUser);
			else															_packagingChoice.removePackagingInfoFromUserForInternoScatolaMDF();
        }else if (currTipologiaComponente == 7){
			if (packagingInfoFromUser!=null)								_packagingChoice.setPackagingInfoFromUserForDoubleScatolaMDF(packagingInfoFromUser);
			else															_packagingChoice.removePackagingInfoFromUserForDoubleScatolaMDF();
        }else if (currTipologiaComponente == 8){
			if (packagingInfoFromUser!=null)								_packagingChoice.setPackagingInfoFromUserForDoubleCopertinaMDF(packagingInfoFromUser);
			else															_packagingChoice.removePackagingInfoFromUserForDoubleCopertinaMDF();
        }
        // The colour is saved after the info, and for the same target choice, so price and final
        // choices stay consistent.
        saveColoreTessutoPerComponente(jpStepSingoloForWizardPackagingMDF,_packagingChoice);
    }
    /**
     * Only codes 2, 3 and 6 carry a fabric colour. Etichette and the double steps are ignored, and
     * a null selected colour is written as it is.
     */
    private void saveColoreTessutoPerComponente(JpStepSingoloForWizardPackagingMDF jpStepSingoloForWizardPackagingMDF, PackagingChoice _packagingChoice){ 
        String selectedColorePerTemplatePerComponente=jpStepSingoloForWizardPackagingMDF.getSelectedColoreTessutoPerComponente();
        int currTipologiaComponente=jpStepSingoloForWizardPackagingMDF.getTipologiaDiComponente();
        if (currTipologiaComponente==2)  
                        _packagingChoice.setColoreTessutoPerScatolaMDF(selectedColorePerTemplatePerComponente); 
        else if (currTipologiaComponente==3)          
                        _packagingChoice.setColoreTessutoPerCopertinaMDF(selectedColorePerTemplatePerComponente);
        else if (currTipologiaComponente==6)  
                        _packagingChoice.setColoreTessutoPerInternoScatolaMDF(selectedColorePerTemplatePerComponente); 
    }
    
    
    /**
     * Pushes a saved choice back into every step. Each step gets its resolved template only when
     * the choice holds user info for that component, otherwise setTemplate(null); then the double
     * flags, the fotografico flag, the user info and the colours follow.
     */
    private void loadPackagingChoiceToStepSingolo(){
        
        
        
        // packagingChoice is read here before the null check below; initialize only calls this
        // after assigning it.
        Integer idTemplateSaved=packagingChoice.getIdTemplate();
        Integer idDesignSaved=packagingChoice.getIdDesignCopertinaSpecial();
        
        TemplatePackaging templatePackagingSelected=null;
        
        if (packagingChoice!=null) {
            PackagingInfoFromUser currInfoForEtichette=packagingChoice.getPackagingInfoFromUserForEtichetteFromWizard();
            PackagingInfoFromUser currInfoForScatola=packagingChoice.getPackagingInfoFromUserForScatolaFromWizard();
            PackagingInfoFromUser currInfoForCopertina=packagingChoice.getPackagingInfoFromUserForCopertinaFromWizard();
            PackagingInfoFromUser currInfoForInternoScatola=packagingChoice.getPackagingInfoFromUserForInternoScatolaFromWizard();
            PackagingInfoFromUser currInfoForDoubleScatola=packagingChoice.getPackagingInfoFromUserForDoubleScatolaMDF();
            PackagingInfoFromUser currInfoForDoubleCopertina=packagingChoice.getPackagingInfoFromUserForDoubleCopertinaMDF();
            
            if (idTemplateSaved!=null)
                templatePackagingSelected=packagingConfiguration.getTemplatePackagingPerId(idTemplateSaved);
            
            // Cover template resolution: the serigrafica cover id wins, then the cover id, and
            // otherwise the main template. For example, with only idTemplate 5 saved, the cover
            // step also receives template 5.
            TemplatePackaging templatePackagingPerCopertina=templatePackagingSelected;
            if (packagingChoice.getIdTemplateCopertinaSerigraficaInPackagingMDF()!=null)
                templatePackagingPerCopertina=packagingConfiguration.getTemplatePackagingPerId(packagingChoice.getIdTemplateCopertinaSerigraficaInPackagingMDF());
            else if (packagingChoice.getIdTemplateCopertina()!=null)
                templatePackagingPerCopertina=packagingConfiguration.getTemplatePackagingPerId(packagingChoice.getIdTemplateCopertina());
            
            // The double and interno scatola templates fall back to the main template in the same
            // way, while Etichette has no fallback and stays null without its own id.
            TemplatePackaging templatePackagingPerDoubleSerigrafato=templatePackagingSelected;
            if (packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null)
                templatePackagingPerDoubleSerigrafato=packagingConfiguration.getTemplatePackagingPerId(packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata());
            
            TemplatePackaging templatePackagingPerInternoScatola=templatePackagingSelected;
             if (packagingChoice.getIdTemplateInternoScatola()!=null)
                templatePackagingPerInternoScatola=packagingConfiguration.getTemplatePackagingPerId(packagingChoice.getIdTemplateInternoScatola());
            
            TemplatePackaging templatePackagingPerEtichette=null;
            if (packagingChoice.getIdTemplateEtichette()!=null)
              templatePackagingPerEtichette=packagingConfiguration.getTemplatePackagingPerId(
                      packagingChoice.getIdTemplateEtichette());

            if (currInfoForEtichette!=null) jpStepSingoloForWizardEtichetteMDF_0.setTemplate(templatePackagingPerEtichette);
            else                            jpStepSingoloForWizardEtichetteMDF_0.setTemplate(null);    
            // The scatola step uses the main template only, and only when user info for the
            // scatola exists.
            if (templatePackagingSelected!=null) {
                 if (currInfoForScatola!=null) jpStepSingoloForWizardScatolaMDF_1.setTemplate(templatePackagingSelected);
                 else                          jpStepSingoloForWizardScatolaMDF_1.setTemplate(null);      
            }else                              jpStepSingoloForWizardScatolaMDF_1.setTemplate(null);  
            if (templatePackagingPerInternoScatola!=null) {
                 if (currInfoForInternoScatola!=null) jpStepSingoloForWizardInternoScatolaMDF_3.setTemplate(templatePackagingPerInternoScatola);
                 else                                 jpStepSingoloForWizardInternoScatolaMDF_3.setTemplate(null);      
            }else                                     jpStepSingoloForWizardInternoScatolaMDF_3.setTemplate(null);
            if (templatePackagingPerCopertina!=null) {
                 if (currInfoForCopertina!=null) jpStepSingoloForWizardCoprtinaMDF_2.setTemplate(templatePackagingPerCopertina);
                 else                            jpStepSingoloForWizardCoprtinaMDF_2.setTemplate(null);      
            }else                                jpStepSingoloForWizardCoprtinaMDF_2.setTemplate(null);
            // A saved special cover design is applied independently of whether a cover template
            // was set.
            if (idDesignSaved!=null)
                jpStepSingoloForWizardCoprtinaMDF_2.setDesignCopertinaSpecial(idDesignSaved);
            
            if (templatePackagingPerDoubleSerigrafato!=null) {
                 if (currInfoForDoubleScatola!=null) jpStepSingoloForWizardDoubleScatolaMDF_4.setTemplate(templatePackagingPerDoubleSerigrafato);
                 else                                jpStepSingoloForWizardDoubleScatolaMDF_4.setTemplate(null);      
            }else                                    jpStepSingoloForWizardDoubleScatolaMDF_4.setTemplate(null);
            
            
            // The double scatola step receives null for the cover-related flags, and the double
            // copertina step receives false for the serigrafata-scatola flag; both share
            // withScatolaCopertinaCoordinate.
            boolean withDoubleBookScatolaEcopertinaSerigrafato=packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null;
            boolean withScatolaCopertinaCoordinate=packagingChoice.isWithScatolaCopertinaCoordinate();
            jpStepSingoloForWizardDoubleScatolaMDF_4.setWithDoubleBook(packagingChoice.isWithoutDoubleAtAll(), 
                    packagingChoice.isForDoubleBookScatolaMDF(),
                    null ,
                    null ,withDoubleBookScatolaEcopertinaSerigrafato,
                    withScatolaCopertinaCoordinate    );
            jpStepSingoloForWizardDoubleCopertinaMDF_5.setWithDoubleBook(packagingChoice.isWithoutDoubleAtAll(), 
                    packagingChoice.isForDoubleBookCopertinaMDF(),
                    packagingChoice.isWithCopertinaDoubleCoordinata(), 
                    packagingChoice.isWithCopertinaDoubleSerigrafata(), false,
                    withScatolaCopertinaCoordinate   
                    );
           
            
             jpStepSingoloForWizardInternoScatolaMDF_3.setWithInternoScatolaFotografico(packagingChoice.isWithInternoScatolaFotografico());
            
             // User info is pushed after all templates are set, each step getting exactly its own
             // component's entry, possibly null.
             jpStepSingoloForWizardEtichetteMDF_0.setPackagingInfoFromUser(currInfoForEtichette);
             jpStepSingoloForWizardScatolaMDF_1.setPackagingInfoFromUser(currInfoForScatola);
             jpStepSingoloForWizardCoprtinaMDF_2.setPackagingInfoFromUser(currInfoForCopertina);
             jpStepSingoloForWizardInternoScatolaMDF_3.setPackagingInfoFromUser(currInfoForInternoScatola);
             jpStepSingoloForWizardDoubleScatolaMDF_4.setPackagingInfoFromUser(currInfoForDoubleScatola);
             jpStepSingoloForWizardDoubleCopertinaMDF_5.setPackagingInfoFromUser(currInfoForDoubleCopertina);
             
             // A colour is restored only where the step enables the colour choice. Both double
             // steps are reset to null because the choice stores no colour for them.
             if (jpStepSingoloForWizardScatolaMDF_1.isSceltaColoreTessutoPerComponenteAbilitata())
                 jpStepSingoloForWizardScatolaMDF_1.setSelectedColoreTessutoPerComponente(
                        packagingChoice.getColoreTessutoPerScatolaMDF());
             if (jpStepSingoloForWizardCoprtinaMDF_2.isSceltaColoreTessutoPerComponenteAbilitata())
                 jpStepSingoloForWizardCoprtinaMDF_2.setSelectedColoreTessutoPerComponente(packagingChoice.getColoreTessutoPerCopertinaMDF());
             if (jpStepSingoloForWizardInternoScatolaMDF_3.isSceltaColoreTessutoPerComponenteAbilitata())
                 jpStepSingoloForWizardInternoScatolaMDF_3.setSelectedColoreTessutoPerComponente(packagingChoice.getColoreTessutoPerInternoScatolaMDF());
             if (jpStepSingoloForWizardDoubleScatolaMDF_4.isSceltaColoreTessutoPerComponenteAbilitata())
                 jpStepSingoloForWizardDoubleScatolaMDF_4.setSelectedColoreTessutoPerComponente(null );
             if (jpStepSingoloForWizardDoubleCopertinaMDF_5.isSceltaColoreTessutoPerComponenteAbilitata())
                 jpStepSingoloForWizardDoubleCopertinaMDF_5.setSelectedColoreTessutoPerComponente(null );
             
        }
    }
    
   
    /**
     * Main template id of the working choice, or null once a cancel has cleared it.
     */
    public Integer getIdTemplate(){
        if (packagingChoice!=null){
            return packagingChoice.getIdTemplate();            
       
        }else
            return null;
    }
    
    /**
     * Reports which component owns the MDF template, by priority. Scatola (2) wins when it has
     * info, then the cover (3) only when no serigrafica cover group exists, then interno scatola
     * (6). For example, no scatola info, cover info and a serigrafica group gives 6 if interno
     * info exists, else null.
     */
    public Integer getComponenteCheHaSettatoIlTemplateMDF(){
        Integer result=null;
       
            if (packagingChoice.getPackagingInfoFromUserForScatolaFromWizard()!=null) result=2;               
            else if (packagingChoice.getPackagingInfoFromUserForCopertinaFromWizard()!=null && idGruppoForCopertinaSerigraficaInMDF==null) 
                result=3;
            else if (packagingChoice.getPackagingInfoFromUserForInternoScatolaFromWizard()!=null)  result=6;           
            else  result=null;

        return result;
    }

    /**
     * Every code except 7 and 8 is modifiable. A double step counts only when it is in serigrafato
     * mode; for example, a code 8 step with isDoubleScatolaCopertinaSerigrafato false returns
     * false.
     */
    public boolean isTemplateModificabile(JpStepSingoloForWizardPackagingMDF singoloStep) {
       boolean result=false;
       if ( (singoloStep.getTipologiaDiComponente()!=7 && 
               singoloStep.getTipologiaDiComponente()!=8) || 
               singoloStep.isDoubleScatolaCopertinaSerigrafato()
               )
           result=true;
        return result;
    }

    @Override
    public JPanel getContainerForSingleSteps() {
        return jpSingleSteps;
    }

    @Override
    public JButton getJbNext() {
        return jbNext;
    }

    /**
     * Empty override: the hook is invoked from the constructor through
     * super.initAfterInitComponentsOfSubclass.
     */
    @Override
    public void REMEMBER_TO_CALL_initAfterInitComponentsOfSubclass() {
        
    }
    
    
    /**
     * Handles the next button. It refreshes the price, lets the current step consume the press for
     * its own sub-pages, then stores the step's template and info in packagingChoice, and either
     * advances and prepares the next step or completes the wizard on the last card. Every path
     * returns null.
     */
    @Override
    public Component goToNextSTEP() {
        try{
        // The price is recomputed from the current card before anything is saved, so the label
        // reflects what the user sees on that card.
        updatePrezzoPackaging();
        Component currentComponent =getComponentInForeground();
        
        
        if (!(currentComponent instanceof JpStepSingoloForWizardPackagingMDF)) return null;
        JpStepSingoloForWizardPackagingMDF currSingoloStep=(JpStepSingoloForWizardPackagingMDF)currentComponent;
        // When the step handled the press internally, it only rebuilds its input layout with the
        // keys accumulated so far, and no card change or save happens.
        if (currSingoloStep.nextStepPressedInternal()){
            currSingoloStep.initializeJpInputForSvgLayout(packagingInfoFromUserWithAllKeysToLoadOnNextSteps);
            return null;
        }
        // The order of the checks matters: the serigrafica cover test comes before the plain cover
        // test. Anything not matched falls through to the main idTemplate, which a serigrafica
        // scatola also writes into its own field.
        if (isTemplateModificabile(currSingoloStep) && this.editable) {
            Integer idTemplate=currSingoloStep.getIdTemplate();
            Integer idDesign=currSingoloStep.getIdDesign();
            if (currSingoloStep.isForEtichettaMDF())
                packagingChoice.setIdTemplateEtichette(idTemplate); 
            else if (currSingoloStep.isForCopertinaSerigraficaPerPackagingMDF()){
                packagingChoice.setIdTemplateCopertinaSerigraficaInPackagingMDF(idTemplate);
                packagingChoice.setIdDesignCopertinaSpecial(idDesign);
            }else if (currSingoloStep.isForCopertinaMDF()){
                packagingChoice.setIdTemplateCopertina(idTemplate);
                packagingChoice.setIdDesignCopertinaSpecial(idDesign);
            }else if (currSingoloStep.isForInternoScatolaMDF() || currSingoloStep.isForInternoScatolaFotografico())
                packagingChoice.setIdTemplateInternoScatola(idTemplate);
            else if (currSingoloStep.isDoubleScatolaCopertinaSerigrafato())
                packagingChoice.setIdTemplateDoubleScatolaCopertinaSerigrafata(idTemplate);
            else{
                if (currSingoloStep.isForScatolaSerigraficaPerPackagingMDF()){
                        packagingChoice.setIdTemplateScatolaSerigraficaInPackagingMDF(idTemplate);  
                        
                }
                  packagingChoice.setIdTemplate(idTemplate);
            }                
        }
      
        // In a read-only wizard nothing is written back, but navigation still proceeds.
        if (this.editable)
           savePackagingInfoFromUserOnPackagingChoiceForTipologiaComponente(currSingoloStep,false); 
        
        // The last card completes the wizard instead of advancing.
        if (!AwtsUtils.isTheLastCardofCardLayout(this.getContainerForSingleSteps())){
            Component nextComponent= super.goToNextSTEP();
            if (nextComponent instanceof JpStepSingoloForWizardPackagingMDF) {
                JpStepSingoloForWizardPackagingMDF nextSingoloStep=(JpStepSingoloForWizardPackagingMDF)nextComponent;
                TemplatePackaging templatePackagingSelected=null;
                
                // The next step's saved template id defaults to the main template and is
                // overridden for the serigrafica cover, the cover, the interno scatola and the
                // double serigrafato cases.
                Integer idTemplateSaved=packagingChoice.getIdTemplate();
                if (nextSingoloStep.isForCopertinaSerigraficaPerPackagingMDF())
                    idTemplateSaved=packagingChoice.getIdTemplateCopertinaSerigraficaInPackagingMDF();
                else if (nextSingoloStep.isForCopertinaMDF()){
                    idTemplateSaved=packagingChoice.getIdTemplateCopertina();
                    if (packagingChoice.getIdDesignCopertinaSpecial()!=null) ;
                }else if (nextSingoloStep.isForInternoScatolaMDF())
                    idTemplateSaved=packagingChoice.getIdTemplateInternoScatola();
                else if (nextSingoloStep.isDoubleScatolaCopertinaSerigrafato())
                    idTemplateSaved=packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata();

                // setTemplate is called only when an id resolves to a template, so a step with no
                // saved id keeps whatever template it already had.
                if (idTemplateSaved!=null)
                    templatePackagingSelected=packagingConfiguration.getTemplatePackagingPerId(idTemplateSaved);
                if (templatePackagingSelected!=null) 
                    nextSingoloStep.setTemplate(templatePackagingSelected);
                
                nextSingoloStep.updateElementToShowOnNextStep(true );
                
                // The current step's live info is merged into the accumulator before the next
                // step's layout is built, so the next step receives the keys of every step passed
                // so far.
                addCurrentPackagingInfoFromUserToPackagingInfoFromUserWithAllKeys(currSingoloStep.
                        getCurrentGraphicalPackagingInfoFromUser(false));
                nextSingoloStep.initializeJpInputForSvgLayout(packagingInfoFromUserWithAllKeysToLoadOnNextSteps);
                nextSingoloStep.sceltaTipoTemplateCambiata();
            }
        }
        else this.completed();
         }catch(C_Exception ex){
            JOptionPane.showMessageDialog( this, ex.getMessage());
        }
        return null;
    }
    /**
     * Merges one step's info into the accumulator, creating it on first use. A text entry with
     * null or empty text is skipped, so an earlier non-empty value under the same key is not
     * passed to addValue again: key X holding "abc" from step 1 stays "abc" when step 2 has X
     * empty. Any Throwable is printed and swallowed, keeping the keys merged before it.
     */
    private void addCurrentPackagingInfoFromUserToPackagingInfoFromUserWithAllKeys(PackagingInfoFromUser _packagingInfoFromUserFromCurrentStep){
        try{
            if (packagingInfoFromUserWithAllKeysToLoadOnNextSteps==null)
                packagingInfoFromUserWithAllKeysToLoadOnNextSteps=new PackagingInfoFromUser();
            if (_packagingInfoFromUserFromCurrentStep!=null){
                Enumeration<String> keys=_packagingInfoFromUserFromCurrentStep.getKeys();
                while (keys.hasMoreElements()){
                    String currKey=keys.nextElement();
                    Object currValue=_packagingInfoFromUserFromCurrentStep.getValue(currKey);
                    if (currValue instanceof TextInfoForPackaging &&
                        ((((TextInfoForPackaging)currValue).getTesto()==null ||
                        ((TextInfoForPackaging)currValue).getTesto().isEmpty())) ) continue;
                    packagingInfoFromUserWithAllKeysToLoadOnNextSteps.addValue(currKey, currValue);
                    // The logo key also carries its colour id, copied from the same step's info.
                    if (currKey.equalsIgnoreCase("CUSTOM_LOGO_RELATIVE_FILE_PATH"))
                        this.packagingInfoFromUserWithAllKeysToLoadOnNextSteps.setIdColoreLogoFotografo(_packagingInfoFromUserFromCurrentStep.getIdColoreLogoFotografo());
                }
            }
        }catch(Throwable t){
           t.printStackTrace();
        }
    }

    /**
     * Handles the back button without saving anything. A step that consumes the press internally
     * keeps the card; the first card cancels with exitPressed false; otherwise the previous card
     * is shown and, when it has no saved info, is modifiable and is neither interno fotografico
     * nor serigrafica cover, its template chooser is shown again, except for fly copertina special
     * products.
     */
    @Override
    public Component goToPreviousSTEP() {
        updatePrezzoPackaging();
        Component currentComponent = getComponentInForeground();
        if (currentComponent!=null && currentComponent instanceof JpStepSingoloForWizardPackagingMDF){
            JpStepSingoloForWizardPackagingMDF currSingoloStep=(JpStepSingoloForWizardPackagingMDF)currentComponent;
            // The empty statement means that a step handling the press itself leaves everything
            // else unchanged.
            if (currSingoloStep.previousStepPressedInternal());
            else{
                if (AwtsUtils.isTheFirstCardOfCardLayout(this.getContainerForSingleSteps()))
                    this.canceled(false);
                else{
                    Component previousComponent = super.goToPreviousSTEP();
                    if (previousComponent != null && previousComponent instanceof JpStepSingoloForWizardPackagingMDF) {
                        JpStepSingoloForWizardPackagingMDF previousSingoloStep=(JpStepSingoloForWizardPackagingMDF)previousComponent;
                        PackagingInfoFromUser prevPackagingInfoFromUser=previousSingoloStep.getPackagingInfoFromUser();
                        boolean showSceltaTemplatePerMdfPuro=!previousSingoloStep.isForInternoScatolaFotografico() && 
                                !previousSingoloStep.isForCopertinaSerigraficaPerPackagingMDF() && 
                                this.isTemplateModificabile(previousSingoloStep) && prevPackagingInfoFromUser==null;
                        if (showSceltaTemplatePerMdfPuro && 
                                !prodottoPro.isForProdottoTipoFlyCopertinaSpecial()) {
                            previousSingoloStep.setJpChooseTemplateVisible(true);
                            previousSingoloStep.sceltaTipoTemplateCambiata();
                        }

                    }
                }
            }
        }    
        return null;
    }

    @Override
    public JButton getJbPrevious() {
        return jbPrevious;
    }

    /**
     * With a listener, the container passed is the borsa when the wizard serves a borsa cover, or
     * when it is in double serigrafato mode with a borsa present; otherwise it is the MDF scatola,
     * possibly null. Without a listener the dialog is hidden and disposed, and packagingChoice
     * stays available through getPackagingChoice.
     */
    @Override
    public void completed() {
        if (listenerForWizardInternal!=null)
            
            listenerForWizardInternal.completedWizardMDF(
                    forCopertinaMdfDiProdottoComponibileConBorsa || (this.doubleScatolaCopertinaSerigrafatoinProdComponibile && this.borsaPerProdottoComponibile!=null)?borsaPerProdottoComponibile:scatolaMdfPerProdottoComponibile, packagingChoice,opzioniBorsaPerProdottoComponibile);   
        else {
            parentDialog.setVisible(false);
            parentDialog.dispose();   
        }
        
    }

    /**
     * With a listener, no confirmation is asked here. Without one, only a YES answer clears
     * packagingChoice and closes the dialog, and any other answer keeps the wizard open as it was.
     */
    @Override
    public void canceled(boolean exitPressed) {
        if (listenerForWizardInternal!=null){
            listenerForWizardInternal.cancelledWizardMDF(exitPressed);
        }else{        
            int answer = JOptionPane.showConfirmDialog(parentDialog, "Le modifiche apportate andranno perse. Sei sicuro di voler uscire?", 
                        "Attenzione", JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    packagingChoice =null;
                    parentDialog.dispose();
                    parentDialog.setVisible(false);      
            }
        }
    }

    
    /**
     * Price-only copy created lazily from packagingChoice on the first price update. It is never
     * rebuilt from packagingChoice afterwards, which is why the setters below update both choices.
     */
    PackagingChoice packagingChoiceForCalcoloPrezzo=null;
    /**
     * Both set by setOpzioniBorsaPerProdottoComponibile; the borsa is also set by initialize, and
     * the options reach the price calculation only when the borsa is the chosen container.
     */
    OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;
    BorsaPerProdottoComponibile borsaPerProdottoComponibile;
    /**
     * Recomputes the price label from the current card. It copies the card's live template id,
     * info or colour into the price copy, picks the book container, computes the cost and converts
     * the currency. Any Throwable is printed and the label keeps its previous text.
     */
    void updatePrezzoPackaging() {
        if (this.ordineCompletato) {
            lbCostoPackaging.setText("");
            return;
        }
        try {
        boolean isWithDoubleSerigrato=false;
         if (packagingChoiceForCalcoloPrezzo==null && packagingChoice!=null) 
                packagingChoiceForCalcoloPrezzo=packagingChoice.duplicate();
            if (packagingChoiceForCalcoloPrezzo!=null) {
                Component currentComponent = getComponentInForeground();
                if (currentComponent instanceof JpStepSingoloForWizardPackagingMDF) {
                    JpStepSingoloForWizardPackagingMDF currJpStepSingolo = (JpStepSingoloForWizardPackagingMDF) currentComponent;
                   
                    // While the step shows its text questionnaire, or the interno scatola
                    // fotografico/tessuto choice, its whole live info is copied; otherwise only
                    // its colour is.
                    if (currJpStepSingolo.isShowingQuestionarioPerTesti()  ||
                        currJpStepSingolo.isForInternoScatolaWithSceltaFotograficoOrTessutoMDF()) 
                        this.savePackagingInfoFromUserOnPackagingChoiceForTipologiaComponente(currJpStepSingolo,true); 
                    else
                        this.saveColoreTessutoPerComponente(currJpStepSingolo,packagingChoiceForCalcoloPrezzo); 
                    
                    
                    
                       // Mirrors the id routing of goToNextSTEP but writes only to the price copy,
                       // and does so regardless of editable.
                       if (isTemplateModificabile(currJpStepSingolo)) {
                            Integer currIdTemplate = currJpStepSingolo.getIdTemplate();
                            
                            if (currJpStepSingolo.isForEtichettaMDF())
                                packagingChoiceForCalcoloPrezzo.setIdTemplateEtichette(currIdTemplate);
                            else if (currJpStepSingolo.isForCopertinaSerigraficaPerPackagingMDF())
                                packagingChoiceForCalcoloPrezzo.setIdTemplateCopertinaSerigraficaInPackagingMDF(currIdTemplate);
                            else if (currJpStepSingolo.isForCopertinaMDF())
                                packagingChoiceForCalcoloPrezzo.setIdTemplateCopertina(currIdTemplate);
                            else if (currJpStepSingolo.isForInternoScatolaMDF()
                                    || currJpStepSingolo.isForInternoScatolaFotografico())
                                packagingChoiceForCalcoloPrezzo.setIdTemplateInternoScatola(currIdTemplate);
                            else if (currJpStepSingolo.isDoubleScatolaCopertinaSerigrafato()){
                                packagingChoiceForCalcoloPrezzo.setIdTemplateDoubleScatolaCopertinaSerigrafata(currIdTemplate);
                            }
                            else {
                                if (currJpStepSingolo.isForScatolaSerigraficaPerPackagingMDF())
                                    packagingChoiceForCalcoloPrezzo.setIdTemplateScatolaSerigraficaInPackagingMDF(currIdTemplate);
                                packagingChoiceForCalcoloPrezzo.setIdTemplate(currIdTemplate);   
                            }                        
                        }

                       // Remembered so that a double serigrafata template id is kept only while
                       // such a step is on screen.
                       isWithDoubleSerigrato=currJpStepSingolo.isDoubleScatolaCopertinaSerigrafato()
                               || currJpStepSingolo.isDoubleScatolaCopertinaSerigrafatoinProdComponibile();
                       
                }
                    // The MDF scatola is the default container, and the borsa with its options
                    // replaces it under the same condition used in completed.
                    ContenitoreLibroPerProdottoComponibile contenitoreLibroScelto=scatolaMdfPerProdottoComponibile;
                     OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibileToPass=null;
                    if (forCopertinaMdfDiProdottoComponibileConBorsa || 
                            (doubleScatolaCopertinaSerigrafatoinProdComponibile && this.borsaPerProdottoComponibile!=null)){
                        contenitoreLibroScelto=this.borsaPerProdottoComponibile;
                        opzioniBorsaPerProdottoComponibileToPass=opzioniBorsaPerProdottoComponibile;
                    }
                   
                        // For example, a template chosen on the double serigrafato card is dropped
                        // from the price copy once the user is on another card, so it no longer
                        // affects the cost.
                        if (!isWithDoubleSerigrato)
                            packagingChoiceForCalcoloPrezzo.setIdTemplateDoubleScatolaCopertinaSerigrafata(null);
                        
                        // A failing cost calculation shows 0 instead of aborting the label update.
                        double costoPackaging=0;
                       try{                     
                                 costoPackaging=OpzioniGenius.getCostoPerPackaging(orderInfoGui.getFileProdotti(), packagingChoiceForCalcoloPrezzo ,
                                        this.idFormatoProdottoPro,this.qtaForDouble, this.prodottoPro,
                                         contenitoreLibroScelto,opzioniBorsaPerProdottoComponibileToPass
                                        );
                         }catch(Exception e){
                              costoPackaging=0;
                         }
                    String simboloValuta=Character.toString('\u20AC');    
                             
                         
                        // A conversion rate other than 1 multiplies the cost and switches the
                        // symbol from the euro sign; for example, 10.0 at rate 1.2 shows 12.0 with
                        // orderInfoGui's symbol.
                        if (this.orderInfoGui.getTassoConversione() != 1) {
                            costoPackaging *=  this.orderInfoGui.getTassoConversione();
                            simboloValuta = orderInfoGui.getSimboloValuta();
                        }
                        
                        String strPrezzoDaVisualizzare =  MathFormatter.formatValuta(costoPackaging);

                        lbCostoPackaging.setText(simboloValuta + " " + strPrezzoDaVisualizzare);
                     
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Every disable toggle on an input panel re-prices, whatever panel raised it.
     */
    @Override
    public void disabilitaChanged(JPanel caller) {
        updatePrezzoPackaging();
    }

    /**
     * Every field change re-prices as well.
     */
    @Override
    public void fieldStatusChanged() {
        updatePrezzoPackaging();
    }

    
    /**
     * Applies the double-book options to both choices, where a null argument leaves that option
     * unchanged. Declining the double forces the scatola, cover and coordinated-cover flags to
     * false, sets qtaForDouble to 0 and removes both double info entries. Accepting it turns a
     * null or 0 quantity into 2. Coordinated scatola and cover also clear the double cover
     * selection.
     */
    void setScelteForDoubleBook(Boolean withoutDoubleAtAll,  Boolean forDoubleBookScatolaMDF, 
             Boolean forDoubleBookCopertinaMDF, Boolean withCopDoubleCoordinataAlLibro,
             Boolean withCopDoubleSerigrafata ,Boolean scatolaCopertinaDoubleCoordinate) {
        if (withoutDoubleAtAll!=null){
            packagingChoice.setWithoutDoubleAtAll(withoutDoubleAtAll );
            
            if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setWithoutDoubleAtAll(withoutDoubleAtAll);
            if (withoutDoubleAtAll) {
                forDoubleBookScatolaMDF=false;
                forDoubleBookCopertinaMDF=false;
                withCopDoubleCoordinataAlLibro=false;
                // Zero rather than null, so the price calculation still receives a quantity and a
                // later acceptance can restore 2.
                qtaForDouble=0;
                
                packagingChoice.removePackagingInfoFromUserForDoubleScatolaMDF();
                packagingChoice.removePackagingInfoFromUserForDoubleCopertinaMDF();
                if (packagingChoiceForCalcoloPrezzo!=null){
                    packagingChoiceForCalcoloPrezzo.removePackagingInfoFromUserForDoubleScatolaMDF();
                    packagingChoiceForCalcoloPrezzo.removePackagingInfoFromUserForDoubleCopertinaMDF();
                }
            }else if (qtaForDouble==null || qtaForDouble==0)
                qtaForDouble=2;
        }
        if (forDoubleBookScatolaMDF!=null){
            packagingChoice.setForDoubleBookScatolaMDF(forDoubleBookScatolaMDF);
            if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setForDoubleBookScatolaMDF(forDoubleBookScatolaMDF);
            
        }
         if (forDoubleBookCopertinaMDF!=null){
            packagingChoice.setForDoubleBookCopertinaMDF(forDoubleBookCopertinaMDF);
            if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setForDoubleBookCopertinaMDF(forDoubleBookCopertinaMDF);
        }
          if (withCopDoubleCoordinataAlLibro!=null){
            packagingChoice.setWithCopertinaDoubleCoordinata(withCopDoubleCoordinataAlLibro);
            if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setWithCopertinaDoubleCoordinata(withCopDoubleCoordinataAlLibro);
        }
           if (withCopDoubleSerigrafata!=null){
            packagingChoice.setWithCopertinaDoubleSerigrafata(withCopDoubleSerigrafata);
            if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setWithCopertinaDoubleSerigrafata(withCopDoubleSerigrafata);
        }
           if (scatolaCopertinaDoubleCoordinate!=null){
            packagingChoice.setWithScatolaCopertinaCoordinate(scatolaCopertinaDoubleCoordinate);
            if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setWithScatolaCopertinaCoordinate(scatolaCopertinaDoubleCoordinate);
            if (scatolaCopertinaDoubleCoordinate && jpStepSingoloForWizardDoubleCopertinaMDF_5!=null)
                clearCopertinaDoubleSelection();
        }
    }
    
    /**
     * Updates both choices so the price matches the interno scatola selection immediately.
     */
    void setWithInternoScatolaFotografico(boolean withInternoScatolaFotografico){
        packagingChoice.setWithInternoScatolaFotografico(withInternoScatolaFotografico);
        if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setWithInternoScatolaFotografico(withInternoScatolaFotografico);
    }
    
    /**
     * Removes the double copertina card; addSceltaPerCopertinaDouble can put it back.
     */
    public void removeSceltaPerCopertinaDouble(){
       this.getContainerForSingleSteps().remove(jpStepSingoloForWizardDoubleCopertinaMDF_5);
    }
    
    /**
     * Clears the step's selection and sets the coordinated double cover to false in whichever
     * choices exist.
     */
    public void clearCopertinaDoubleSelection(){
        if (jpStepSingoloForWizardDoubleCopertinaMDF_5!=null)
            jpStepSingoloForWizardDoubleCopertinaMDF_5.clearCopertinaDoubleSelection();
        if (packagingChoiceForCalcoloPrezzo!=null) packagingChoiceForCalcoloPrezzo.setWithCopertinaDoubleCoordinata(false);
        if (packagingChoice!=null) packagingChoice.setWithCopertinaDoubleCoordinata(false);
    }
    
    /**
     * Reinserts the double copertina card right after afterComp only when it currently has no
     * parent. If afterComp is not found, the card is appended at the end. In both cases the step
     * then refreshes the user's double choice.
     */
    public void addSceltaPerCopertinaDouble(JpStepSingoloForWizardPackagingMDF afterComp){
        JPanel containertForSingleSteps = this.getContainerForSingleSteps();
        if(jpStepSingoloForWizardDoubleCopertinaMDF_5.getParent()==null){
            int index=containertForSingleSteps.getComponentCount();
            
            for (int i=0;i<containertForSingleSteps.getComponentCount();i++){
                if (containertForSingleSteps.getComponent(i)==(afterComp)){
                    index=i+1;
                    break;
                }
            }
            containertForSingleSteps.add(jpStepSingoloForWizardDoubleCopertinaMDF_5,"",index);
        }
        jpStepSingoloForWizardDoubleCopertinaMDF_5.updateSceltaUtentePerDoubleScatolaOrCopertina();
    }

    /**
     * Stores the borsa and its options, then re-prices so the label reflects them at once.
     */
    public void setOpzioniBorsaPerProdottoComponibile(OpzioniBorsaPerProdottoComponibile _opzioniBorsaPerProdottoComponibile, BorsaPerProdottoComponibile borsa) {
        opzioniBorsaPerProdottoComponibile=_opzioniBorsaPerProdottoComponibile;
        borsaPerProdottoComponibile=borsa;
        updatePrezzoPackaging();
    }
}
