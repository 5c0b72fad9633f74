package valsavo.prodotti.editing;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import javax.swing.JPanel;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.commonsapp.offset.FoglioPerFustella;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.geniusweb.CopertinaBookFotografico;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.multiImagingTableEditing.EditPageTablesInfos;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ImageUtils;
import valsavo.utils.LLJTUtils;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener,ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {

    public OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    ProdottoForEditing prodottoForEditing;
    
    //se tipoProdotto e' gestito da opzioni altrimenti sara' null
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    public JpEditProdotto jpEditProdotto;
  

    /**
     * Builds one EditPageTablesInfos from the Genius, offset and product options, then hands it to
     * jpEditProdotto at the end. Many blocks call the same setters, the margin size and the free
     * cover size above all, and the last call wins. Moving a block therefore changes the result
     * even when its condition stays the same.
     */
    public void setListImagingTablesToEditProdotto(ArrayList<ImagingTable> listaImagingTables,int mode) {
        
        
         EditPageTablesInfos editPageTablesInfos = new EditPageTablesInfos();
         editPageTablesInfos.listaImagingTables=listaImagingTables;
         editPageTablesInfos.mode = mode;
        
         
        // A null opzioniGenius means the product is not a Genius order and only the product-menu
        // rules apply.
        if (opzioniGenius!=null) {
            
             if (opzioniGenius.isWithCartaOffsetPerOrdineBookFotografico()) {
                 editPageTablesInfos.setAlbumConCartaOffsetWithChildPuzzle(true);
                 
             }
             //maximo
            if (opzioniGenius.isTypeOrderPremium() && opzioniGenius.isWithTavolozzaPerValigetta()) {
               
               ArrayList<Integer>  listIndexPagesConMargineSfumatoPiuPiccolo = new ArrayList<Integer>();
               // Options number tavolozze from 1 and the tables from 0, hence the -1. An index of
               // 4 marks table 3.
               listIndexPagesConMargineSfumatoPiuPiccolo.add(opzioniGenius.getIndexForTavolozzaValigetta()-1);
               
               editPageTablesInfos.setListIndexPagesConMargineSfumatoDiverso(listIndexPagesConMargineSfumatoPiuPiccolo);
               editPageTablesInfos.setDimensioneMargineSfumatoDiversoMM(5);
               
            }
            //Cartonato se si sceglie di avere una copertina personalizzata
            if (opzioniGenius.isTypeOrderLikePRO_1() && opzioniGenius.isCopertinaWithTavolozza(fileProdotti)) {
                 editPageTablesInfos.setAggiungereCopertinaLibera(true);
                 File workingFolder = new File(getFolderPerModelli(orderInfoGui, null, 1, true,null, false,null,null),"w");
                 IOFileFilter gnsFileFilter=new IOFileFilter(new String[]{"gns"},"Gns Model Files");
                 File[] modelliFiles =workingFolder.listFiles(gnsFileFilter);
                 //se c'e' il modello 3D allora sara' 3d altrimenti basso la dim del margine
                 int _dimensioneMargineSfumatoPerCopertinaLiberaMM=11;
                 // listFiles returns null when the folder is missing or unreadable, so the 11 mm
                 // margin stays. At least one .gns model drops it to 0.
                 if (modelliFiles!=null && modelliFiles.length>0) {
                     _dimensioneMargineSfumatoPerCopertinaLiberaMM=0;
                 }
                 editPageTablesInfos.setDimensioneMargineSfumatoMM(_dimensioneMargineSfumatoPerCopertinaLiberaMM);
                 //copertina
                 ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                  // The cover size comes in centimetres and is truncated to whole millimetres.
                  DoubleDimension sizeCopertinaCM = prodottoPro.getSizeCopertinaCM(opzioniGenius.getIdFormatoProdottoPro(),opzioniGenius.isWithCopertinaTaglioVivo());
                 editPageTablesInfos.setSizeCopertinaLiberaMM(new Dimension((int)(sizeCopertinaCM.width*10),(int)( sizeCopertinaCM.height*10)));
             }
             
             //happy book
            if (opzioniGenius.isTypeOrderHappyBook()) {
               
               editPageTablesInfos.setAggiungerePannelloHappyBook(true);
               editPageTablesInfos.setIndexForRightHalfPage(HappyBookConPannello.INDEX_FOR_RIGHT_HALF_PAGE);
               
               //margine sfumato per l'effetto sfumatura
               ArrayList<Integer>  listIndexConmargineSfumato = new ArrayList<Integer>();
               listIndexConmargineSfumato.add(HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO);
               listIndexConmargineSfumato.add(HappyBookConPannello.INDEX_FOR_PANNELLO);
               listIndexConmargineSfumato.add(HappyBookConPannello.INDEX_FOR_COPERTINA);
               editPageTablesInfos.setListIndexPagesConMargineSfumato(listIndexConmargineSfumato);
               editPageTablesInfos.setDimensioneMargineSfumatoMM(15);
            }
            else if (!opzioniGenius.isTypeOrderCartonatoBase() && !opzioniGenius.isTypeOrderMaxivision() )  {
            
            //prestige o deluxe
            if (opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()) {
               
               ArrayList<Integer>  listIndexPagesConMargineSfumatoPiuPiccolo = new ArrayList<Integer>();
               listIndexPagesConMargineSfumatoPiuPiccolo.add(opzioniGenius.getIndexForTavolozzaValigetta()-1);
               
               editPageTablesInfos.setListIndexPagesConMargineSfumatoDiverso(listIndexPagesConMargineSfumatoPiuPiccolo);
               editPageTablesInfos.setDimensioneMargineSfumatoDiversoMM(0);
               
               Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                editPageTablesInfos.setAggiungiTavolozzaVuotaDopoPuzzle(false);
               
               
            }
            
            if (opzioniGenius.getCopertinaForBook() !=null && opzioniGenius.getCopertinaForBook().getType()==OpzioniGeniusStatic.TYPE_COPERTINA_COMPOSIZIONE_LIBERA) {
                editPageTablesInfos.setAggiungereCopertinaLibera(true);
                
                 int _dimensioneMargineSfumatoPerCopertinaLiberaMM=11;
                //se doppio libro con copertina speciale allora non c'e' il margine
                if  (opzioniGenius.isTypeOrderDoubleBook()) {
                        if (isDoubleBookConCopertinaSpecial())  {
                            // -1 is passed on as is. The other branches here set a margin of zero
                            // or more.
                            _dimensioneMargineSfumatoPerCopertinaLiberaMM=-1;
                        }   
                        else {
                         _dimensioneMargineSfumatoPerCopertinaLiberaMM=ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM;   
                        }
                }
                editPageTablesInfos.setDimensioneMargineSfumatoMM(_dimensioneMargineSfumatoPerCopertinaLiberaMM);
                // Centimetres to millimetres, truncated: a width of 30.48 cm gives 304 mm.
                editPageTablesInfos.setSizeCopertinaLiberaMM(new Dimension((int)( opzioniGenius.getCopertinaForBook().getwPersCM()*10.0),(int)( opzioniGenius.getCopertinaForBook().gethPersCM()*10.0)));
            }
            
            if (opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
                editPageTablesInfos.setAggiungereCopertinaOffset(true);
                // The offset cover index moves from 1-based to 0-based, as with the other
                // tavolozze.
                editPageTablesInfos.setIndexCopertinaOffset(opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti)-1);
                editPageTablesInfos.setSizeCopertinaOffsetMM(opzioniGenius.getSizeTavolozzaForCopeRtinaMiniBookOffsetAParteMM());
                
            }
            
            if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
                Dimension sizeForInternoScatolaMM = getSizeInternoScatolaMdfInTavolozzaMM();
                editPageTablesInfos.setIndexInternoScatola(opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti)-1);
                editPageTablesInfos.setSizeInternoScatolaMM(sizeForInternoScatolaMM);
            }
            
            // The custom package is added only when the format lists at least one cover for this
            // order type. An empty or null list leaves the JBook settings unchanged.
            if (opzioniGenius.isTypeOrderJBook()) {
                ArrayList<CopertinaBookFotografico> listaCopertine = opzioniGenius.getFormatoBookGenius().getListaCopertine(opzioniGenius.getTypeOrder());
                if (listaCopertine!=null && listaCopertine.size()>0) {
                        editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                        editPageTablesInfos.setDimensioneMargineSfumatoMM(15);
                        Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                        editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                }
               
            }
            
            if (opzioniGenius.isTypeOrderSmartBook()) {
                
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                editPageTablesInfos.setDimensioneMargineSfumatoMM( 0);
                
                Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
            }
            
            else 
            if (isModalitaConDoppiaCopertina()) {
                
                //copertina accoppiata in tavolozza
                if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza()) {
                    
                    ImagingTablePuzzleInfos imagingTablePuzzleInfos = opzioniGenius.getImagingTablePuzzleInfosForMinibookGenius();
                    editPageTablesInfos.setImagingTablePuzzleInfos(imagingTablePuzzleInfos);
                }
                else
                if (opzioniGenius.isWithTavolozzaPerValigetta()) {
                    
                    int numTavolozzeForValigia = opzioniGenius.getNumTavolozzeForValigia();
                    // gestione della scatola
                    editPageTablesInfos.setIndexCopertinaLibera(editPageTablesInfos.getIndexCopertinaLibera()+numTavolozzeForValigia);
                    editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                    editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
                    
                    Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                    
                    //delux gestione del doppio  tipo di page prima e seconda differenti piu piccola e piu grande

                    if (numTavolozzeForValigia>1) {
                        // Copy first. The height of the first tavolozza is overwritten a few lines
                        // below, and the second size must be worked out from the full height. For
                        // a full height H, the second becomes H minus the upper section plus the
                        // shared section, and the first becomes just the upper section.
                        Dimension sizeSecondaTavolozzaValigettaMM = new Dimension(sizeTavolozzaValigettaMM);
                        //tolgo la sezione superiore e aggiungo quella in condivisione
                        sizeSecondaTavolozzaValigettaMM.height=sizeSecondaTavolozzaValigettaMM.height-OpzioniGeniusStatic.ALTEZZA_SEZIONE_SUPERIORE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_MM+OpzioniGeniusStatic.ALTEZZA_SEZIONE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_IN_CONDIVISIONE_TRA_DUE_TAVOLOZZE_MM;

                        editPageTablesInfos.setSizeSecondaTavolozzaPerConfezionePersonalizzataMM(sizeSecondaTavolozzaValigettaMM);

                        // This changes the Dimension returned by getSizeTavolozzaValigettaMM in
                        // place. The second tavolozza's size was already copied out above, so it
                        // keeps the full-height base.
                        sizeTavolozzaValigettaMM.height=OpzioniGeniusStatic.ALTEZZA_SEZIONE_SUPERIORE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_MM;   
                    }
                    
                    editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                    
                      //qu
                    if (opzioniGenius.isTypeOrderQuBook() && opzioniGenius.isWithTavolozzaPerValigetta()) {

                       ArrayList<Integer>  listIndexPagesConMargineSfumatoPiuPiccolo = new ArrayList<Integer>();
                       listIndexPagesConMargineSfumatoPiuPiccolo.add(opzioniGenius.getIndexForTavolozzaValigetta()-1);

                       editPageTablesInfos.setListIndexPagesConMargineSfumatoDiverso(listIndexPagesConMargineSfumatoPiuPiccolo);
                       editPageTablesInfos.setDimensioneMargineSfumatoDiversoMM(15);

                    }
                }
                // The back cover can be added alongside either of the two options above. It sets
                // the margin to 11 mm again.
                if (opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
                
                 editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                 editPageTablesInfos.setDimensioneMargineSfumatoMM(11);
                 editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(opzioniGenius.getSizeTavolozzaForCopetinaMM(fileProdotti));
                 
                }
                
            }
            //valigia oppure tavolozza scatola o copertina familiare semplice
             if(!editPageTablesInfos.isAggiungereConfezionePersonalizzata() &&  opzioniGenius.isWithTavolozzaPerValigetta()) {
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
             }
                
             //Packaging solo x i likePRO...
             if (opzioniGenius.getNumTavolozzeForPackaging()!=null)
             {
                 if (!opzioniGenius.isTypeOrderLikePRO_1()) {
                     new RuntimeException("Packaging non gestito per prodotti non creati dall'amministratore di orderbook").printStackTrace();
                 }
                 else
                 {
                     Integer numTavolozzeForPackaging = opzioniGenius.getNumTavolozzeForPackaging();
                     if (numTavolozzeForPackaging!=null && numTavolozzeForPackaging>0)
                             {
                                    int indexCopertinaLibera = opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
                                    // Each index is copied only when its feature is on, its size
                                    // is known and the options give an index above 0. Options
                                    // count from 1 and the tables from 0, so index 3 becomes 2.
                                    if (editPageTablesInfos.isAggiungereCopertinaLibera() && editPageTablesInfos.getSizeCopertinaLiberaMM()!=null && indexCopertinaLibera>0)
                                                editPageTablesInfos.setIndexCopertinaLibera(indexCopertinaLibera-1);
                                    
                                    int indexForTavolozzaValigetta = opzioniGenius.getIndexForTavolozzaValigetta();
                                    if (editPageTablesInfos.isAggiungereConfezionePersonalizzata() && editPageTablesInfos.getSizeConfezionePersonalizzataMM()!=null && indexForTavolozzaValigetta>0)
                                                editPageTablesInfos.setIndexConfezionePersonalizzata(indexForTavolozzaValigetta-1);
                                    
                                    int indexForTavolozzaCopertinaOffsetAParte = opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti);
                                    if (editPageTablesInfos.isAggiungereCopertinaOffset() && indexForTavolozzaCopertinaOffsetAParte>0 && editPageTablesInfos.getSizeCopertinaOffsetMM()!=null)
                                            editPageTablesInfos.setIndexCopertinaOffset(indexForTavolozzaCopertinaOffsetAParte-1);
                                    
                                    int indexForTavolozzaInternoScatola = opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti);
                                    // Unlike the other three, this test checks only the size and
                                    // not an "aggiungere" flag.
                                    if (indexForTavolozzaInternoScatola>0 && editPageTablesInfos.getSizeInternoScatolaMM()!=null)
                                            editPageTablesInfos.setIndexInternoScatola(indexForTavolozzaInternoScatola-1);
                                    
                                    // Sums the user-image slots of up to three SVG templates: box,
                                    // cover and double. A null parent folder adds nothing and logs
                                    // nothing. A missing template file adds nothing but logs a
                                    // stack trace.
                                    int numTavolozzeForPackagingFromSvgAsLayoutInterpreter=0;
                                    ArrayList<SvgLayoutElement> listaElementiPerUserImagePerScatolaWithoutDuplicated=null;
                                    if (!opzioniGenius.getPackagingChoice().isPackagingSoloCopertina()) {
                                          //scatola
                                        String templateParentDirPath = this.getTemplateForPackagingParentDirPath(false,true);
                                        if (templateParentDirPath!=null)  
                                        {
                                            String svgPath=templateParentDirPath+"/"+"template.svg";
                                            if (new File(svgPath).exists())
                                            {
                                                    
                                                SvgAsLayoutInterpreter svgAsLayoutInterpreterPerScatola=SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPath);
                                                listaElementiPerUserImagePerScatolaWithoutDuplicated = svgAsLayoutInterpreterPerScatola.getListaElementiPerUserImage(false,true);
                                                numTavolozzeForPackagingFromSvgAsLayoutInterpreter+=listaElementiPerUserImagePerScatolaWithoutDuplicated.size();
                                            }   
                                            else
                                            {
                                                 new RuntimeException("svgPath NON ESISTE:"+svgPath).printStackTrace();
                                            }
                                        }
                                    }
                                    ArrayList<SvgLayoutElement> listaElementiPerUserImagePerCopertinaWithoutDuplicated=null;
                                    //copertina
                                    if (opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata() || opzioniGenius.getPackagingChoice().isPackagingCompleto() || opzioniGenius.getPackagingChoice().isPackagingSoloCopertina() ) {
                                        
                                        String svgFileNameForCopertina = opzioniGenius.getFormatoBookGenius().getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();
                                        String templateParentDirPath = this.getTemplateForPackagingParentDirPath(true);
                                        if (templateParentDirPath!=null)  
                                        {
                                            
                                            String svgPathForCopertina=templateParentDirPath+"/"+svgFileNameForCopertina;
                                            if (new File(svgPathForCopertina).exists())
                                            {
                                                SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina=SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPathForCopertina);
                                                
                                                listaElementiPerUserImagePerCopertinaWithoutDuplicated = svgAsLayoutInterpreterForCopertina.getListaElementiPerUserImage(false,true);
                                              
                                                int numTavolozzePerPackagingCopertina = listaElementiPerUserImagePerCopertinaWithoutDuplicated.size();
                                                numTavolozzeForPackagingFromSvgAsLayoutInterpreter+=  numTavolozzePerPackagingCopertina;
                                                
                                            }  
                                            else
                                            {
                                                 new RuntimeException("svgPathForCopertina NON ESISTE:"+svgPathForCopertina).printStackTrace();
                                            }
                                        }
                                        
                                    }
                                    ArrayList<SvgLayoutElement> listaElementiPerUserImagePerDOUBLEWithoutDuplicated =null;
                                    if (opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) {
                                        
                                        String templateParentDirPathDouble = this.getTemplateForPackagingParentDirPath(false,false,true);
                                        if (templateParentDirPathDouble!=null)  
                                        {
                                            String svgPathDouble=templateParentDirPathDouble+"/"+"template.svg";
                                            if (new File(svgPathDouble).exists())
                                            {
                                                    
                                                SvgAsLayoutInterpreter svgAsLayoutInterpreterPerDouble=SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPathDouble);
                                                listaElementiPerUserImagePerDOUBLEWithoutDuplicated = svgAsLayoutInterpreterPerDouble.getListaElementiPerUserImage(false,true);
                                                numTavolozzeForPackagingFromSvgAsLayoutInterpreter+=listaElementiPerUserImagePerDOUBLEWithoutDuplicated.size();
                                            }    
                                            else
                                            {
                                                 new RuntimeException("svgPath NON ESISTE:"+svgPathDouble).printStackTrace();
                                            }
                                        }
                                        
                                    }
                                    // This only logs. If the configured packaging count differs
                                    // from the image slots found in the templates, the method
                                    // carries on and the editor still gets its tables.
                                    if (numTavolozzeForPackagingFromSvgAsLayoutInterpreter!=numTavolozzeForPackaging) {
                                        new RuntimeException("Packaging:NON dovrebbe mai succedere->numTavolozzeForPackaging="+numTavolozzeForPackaging+",numTavolozzeForPackagingFromSvgAsLayoutInterpreter="+numTavolozzeForPackagingFromSvgAsLayoutInterpreter).printStackTrace();
                                    }
                                            
                                    //calcolo qui la dimensione di ogni tavolozza x Packaging
                                   ArrayList<Dimension> listaSizeTavolozzeForPackagingMM = new ArrayList<Dimension>();
                                   // The size list is filled box first, then cover, then double,
                                   // so its positions follow that order. A list is still null here
                                   // when its template was not read.
                                   this.addSizeTavolozzaMMforPackagingTemplate(listaElementiPerUserImagePerScatolaWithoutDuplicated, listaSizeTavolozzeForPackagingMM);
                                   this.addSizeTavolozzaMMforPackagingTemplate(listaElementiPerUserImagePerCopertinaWithoutDuplicated, listaSizeTavolozzeForPackagingMM);
                                   this.addSizeTavolozzaMMforPackagingTemplate(listaElementiPerUserImagePerDOUBLEWithoutDuplicated, listaSizeTavolozzeForPackagingMM);
                                   editPageTablesInfos.setListaSizeTavolozzeForPackagingMM(listaSizeTavolozzeForPackagingMM);
                                 } 
                     
                 }
             }
             
             
             Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
             if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine>0) {
                 
                 editPageTablesInfos.setIndexPageForCopertinaAllaFine(indexPageForCopertinaAllaFine);
                 //recupero la dim della copertina normale, non quella personalizzata
                 CopertinaBookFotografico copertinaNormaleDoubleBook = OpzioniGeniusStatic.getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(opzioniGenius.getFormatoBookGenius().nome);
                 //prendo la dim della copertina dell'accoppiata
                 double wCopCM = copertinaNormaleDoubleBook.getwPersAccopCM();
                 double hCopCM = copertinaNormaleDoubleBook.gethPersAccopCM();
                 
                 //dream
                 if (isProdottoDream())  {
                     // The dream sizes replace the paired ones only when both are above 0. A
                     // partial pair is ignored.
                     double tmpW = copertinaNormaleDoubleBook.getwPersAccopDreamCM();
                     double tmpH = copertinaNormaleDoubleBook.gethPersAccopDreamCM();
                     if (tmpW>0 && tmpH>0)   
                     {
                         wCopCM=tmpW;
                         hCopCM=tmpH;
                     }
                                     
                 }
                 
                 //se non ci sono allora li prendo normali non questi x l'accoppiata
                 if (!(wCopCM>0) || !(hCopCM>0)) {
                         wCopCM = copertinaNormaleDoubleBook.getwPersCM();
                         hCopCM = copertinaNormaleDoubleBook.gethPersCM();
                 }
                 
                 // Centimetres to whole millimetres, truncated: 20.55 cm becomes 205 mm.
                 Dimension sizeCopertinaAllaFineMM = new Dimension((int)( wCopCM*10.0),(int)( hCopCM*10.0));
                 editPageTablesInfos.setSizeCopertinaAllaFineMM(sizeCopertinaAllaFineMM);
             }
              Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
             if (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine>0) {
                 
                 editPageTablesInfos.setIndexPageForPannelloAllaFine(indexPageForPannelloAllaFine);
                 int wPannelloMM = JBook.PANNELLO_ACCOPPIATO_LARGHEZZA_MM;
                 int hPannelloMM = JBook.PANNELLO_ACCOPPIATO_ALTEZZA_MM;
                 Dimension sizePannelloAllaFineMM = new Dimension(wPannelloMM,hPannelloMM);
                 editPageTablesInfos.setSizePannelloAllaFineMM(sizePannelloAllaFineMM);
             }
            }
            else  {
                // The constant is truncated to whole millimetres for the margin.
                editPageTablesInfos.setDimensioneMargineSfumatoMM((int)ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
                ImagingTablePuzzleInfos imagingTablePuzzleInfos = opzioniGenius.getImagingTablePuzzleInfosForBookGenius();
                editPageTablesInfos.setImagingTablePuzzleInfos(imagingTablePuzzleInfos);
                
                if (this.isModalitaConDoppiaCopertina() && opzioniGenius.isWithTavolozzaPerValigetta()) {
                // Shifted by one here, not by the case count used in the double-cover branch
                // above.
                editPageTablesInfos.setIndexCopertinaLibera(editPageTablesInfos.getIndexCopertinaLibera()+1);
                editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
                editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
                
                Dimension sizeTavolozzaValigettaMM = opzioniGenius.getSizeTavolozzaValigettaMM(fileProdotti);
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(sizeTavolozzaValigettaMM);
                }
            }
                   
        }
        else
        {
         // Non-Genius products with a puzzle cover get their layout from the product itself.
         if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
             ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
             editPageTablesInfos.setDimensioneMargineSfumatoMM((int)ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
             editPageTablesInfos.setImagingTablePuzzleInfos(imagingTablePuzzleInfos);
         } 
              
        }
        
        //copertina personalizzata carnet
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook"))
        {
            // Only the first format is read. The cover size is set only when both sides are above
            // 0.
            Formato f = prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
            if (f.copertinaW>0 && f.copertinaH>0) {
                Dimension sizeCopertinaPersonalizzataMM = new Dimension((int)( f.copertinaW*10),(int)( f.copertinaH*10));
                editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
            }
        }
        
        //se fustella
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isFustella())
        {
            ArrayList<ImagingTableParameters> listaImagingTableParameters = new ArrayList<ImagingTableParameters>();
            Fustella fustella=prodottoForEditing.prodottoPerMenu.getFustella();
            
            ArrayList<FoglioPerFustella> listaFogliPerFustella = fustella.getListaFogliPerFustella();
            // One table per sheet, in sheet order. The list is passed on inside the loop, so the
            // last pass leaves the full list. With no sheets the setter is never called, and any
            // earlier list is kept.
            for (int i=0;i<listaFogliPerFustella.size();i++) {
                FoglioPerFustella currFoglioPerFustella = listaFogliPerFustella.get(i);
                DoubleDimension formato = currFoglioPerFustella.getFormatoCM();
                
                int widthMM = (int)( formato.width * 10.0);
                int heightMM = (int)(formato.height * 10.0);
             
                listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(widthMM,heightMM)));
                
                editPageTablesInfos.setListaImagingTableParameters(listaImagingTableParameters);
            }
            
        }
        
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isFaiDaTe())
        {
            // The else below runs when the type is null or "partecipazioniMutivision". The inner
            // "partecipazioniMutivision" test inside this if therefore never matches.
            if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && !prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision"))
            {
            if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper"))
            {
                editPageTablesInfos.setDimensioneMargineSfumatoMM(20);
                editPageTablesInfos.setMargineSfumatoConImmagineAFoglioPieno(true);
                editPageTablesInfos.setMargineSfumaturoSemiTrasparente(false);
                // The clipper branch reads rows and columns from opzioniStampaOffsetMinimal
                // without a null check, so those options must be set for this type.
                editPageTablesInfos.setMargineSfumatoNumRighe(opzioniStampaOffsetMinimal.getNumRighe());
                editPageTablesInfos.setMargineSfumatoNumColonne(opzioniStampaOffsetMinimal.getNumColonne());
            }
            
            
            else if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("espositore"))
            {
                  editPageTablesInfos.setDimensioneMargineSfumatoMM(7);
                
            } 
            else if (prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision"))
            {
                
            }
            }
                
            else
            {
                ImagingTablePuzzleInfos imagingTablePuzzleInfos = getImagingTablePuzzleInfosPerProdottoNonGenius();
                editPageTablesInfos.addTo(imagingTablePuzzleInfos);
                
                // The free cover size is copied into a new Dimension, so later changes to the
                // table settings do not reach the auto-composition options.
                if (this.opzioniAutocomposizioneOffsetPro!=null && opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM()!=null){
                    editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
                  editPageTablesInfos.setSizeCopertinaLiberaMM(new Dimension(opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM()));
                  editPageTablesInfos.setDistanceBetweenImages(0);
                  //per le partecipazioni non si aggiunge la copertina libera
                  boolean isPartecipazioneInSerie = prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision");
                  if (!isPartecipazioneInSerie) {
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                   }
                    
                }
            }
        }
       
        //copertina cartonata
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isCopertinaCartonata() && (opzioniGenius==null || !opzioniGenius.isTypeOrderHappyBook()) )
        {
               DoubleDimension sizePagesCM=getDimensionPerPage();
            
               int larghezzaDorsoMM=ImagingTablePuzzleInfos.getLarghezzaDorsoDefault(3);
               
               //passo i custom width e height PAGE TABLE in mm
               ImagingTablePuzzleInfos infosTmp = ImagingTablePuzzleInfos.buildInfosForBook(new Dimension((int)(sizePagesCM.width*10),(int)(sizePagesCM.height*10)),larghezzaDorsoMM);
               //dimensione della copertina
               editPageTablesInfos.setSizeCopertinaLiberaMM(infosTmp.MainTableSizeMM);
               
             editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
        }
        
       
        // Only when attachments are allowed and the folder is not the grouped-display kind.
        if (opzioniStampaOffsetLiberoSingolo!=null && opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati()!=0  ) {
            if (!opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore()) {
                editPageTablesInfos.setCartellinaConGruppiIdPageGruppiStartFrom1(2);
            }
            
        }
        
        
        //box personalizzato delle opzioni minimal
        if (opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato()) {
            
            editPageTablesInfos.setAggiungereConfezionePersonalizzata(true);
            editPageTablesInfos.setDimensioneMargineSfumatoMM( 11);
            // The box tavolozza size takes priority over the frame size. When both are null the
            // package is switched on but keeps any size set earlier.
            if (opzioniStampaOffsetMinimal.getSizeTavolozzaBox()!=null) {
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(opzioniStampaOffsetMinimal.getSizeTavolozzaBox());
            }
            else
            if (opzioniStampaOffsetMinimal.getSizeTavolozzaRiquadroBox()!=null) {
                editPageTablesInfos.setSizeConfezionePersonalizzataMM(opzioniStampaOffsetMinimal.getSizeTavolozzaRiquadroBox());
            }
            
        }
        //imposto l'allineamento x minicalendario
        if (prodottoForEditing!=null &&  prodottoForEditing.modalitaMinicalendari  ) {
            editPageTablesInfos.setAllineamentoTestoPerLaSostituzione(0);
        }
        
        
        if (opzioniStampaOffsetLiberoSingolo!=null && opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses()!=null) {
            editPageTablesInfos.setListaImagingTableParameters(opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses());
        }
        
         //mini card alla fine           
        if (isWithMiniCardAllaFine())
        {
            
            Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
            // The same index is stored and also used below to place the front and back tables.
            editPageTablesInfos.setStartingIndexForMiniCardAccoppiata(startingIndexForMiniCardAccoppiata);
            
            TemplateOffsetSingolo templateOffsetSingolo = OpzioniOffsetStatic.getTemplateOffsetSingolo(TemplateOffsetSingolo.ID_TEMPLATE_MINICARD);
            FormatoOffset formatoOffset = templateOffsetSingolo.getFormatoOffset();
            DoubleDimension dim= new DoubleDimension(formatoOffset.getWidth(),formatoOffset.getHeight());
            
            Dimension dimMM = new Dimension((int)( dim.width * 10),(int)( dim.height * 10)) ;
            //un riquadro in piu' dei punti di cordonatura
            int numRiquadriInTavolozzaPrincipalePerCordonatura = templateOffsetSingolo.getCordonatura().getPuntiDiCordonatura().size()+1; 
           //fronte
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardFronte = ImagingTablePuzzleInfos.buildInfosForMiniCardFronte(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            imagingTablePuzzleInfosMiniCardFronte.pageIndex=startingIndexForMiniCardAccoppiata;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardFronte);
            
            //retro
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardRetro = ImagingTablePuzzleInfos.buildInfosForMiniCardRetro(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            // The front goes at the starting index and the back right after it. The +1 unboxes the
            // Integer, so the starting index must not be null here.
            imagingTablePuzzleInfosMiniCardRetro.pageIndex=startingIndexForMiniCardAccoppiata+1;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardRetro);
        }
      
         //calendario alla fine
        if (isWithCalendarioAllaFine())
        {
            
            Integer startingIndexForCalendario = getStartingIndexForCalendarioAccoppiato();
            editPageTablesInfos.setStartingIndexForCalendarioAccoppiato(startingIndexForCalendario);
        }
         //agenda alla fine
        if (this.isWithAgendaAllaFine())
        {
            
            Integer startingIndexForAgenda = getStartingIndexForAgendaAccoppiata();
            editPageTablesInfos.setIndexPageForAgendaAccoppiata(startingIndexForAgenda);
        }
        
        // A standalone mini card always uses pages 1 and 2. It needs
        // opzioniStampaOffsetLiberoSingolo with a cordonatura, since they are read without a null
        // check.
        if (isMiniCard()) {
            
            DoubleDimension dim=this.getDimensionPerPage();
            Dimension dimMM = new Dimension((int)( dim.width * 10),(int)( dim.height * 10)) ;
            //un riquadro in piu' dei punti di cordonatura
            int numRiquadriInTavolozzaPrincipalePerCordonatura = this.opzioniStampaOffsetLiberoSingolo.getCordonatura().getPuntiDiCordonatura().size()+1; 
           //fronte
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardFronte = ImagingTablePuzzleInfos.buildInfosForMiniCardFronte(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            imagingTablePuzzleInfosMiniCardFronte.pageIndex=1;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardFronte);
            
            //retro
            ImagingTablePuzzleInfos imagingTablePuzzleInfosMiniCardRetro = ImagingTablePuzzleInfos.buildInfosForMiniCardRetro(dimMM,numRiquadriInTavolozzaPrincipalePerCordonatura);
            imagingTablePuzzleInfosMiniCardRetro.pageIndex=2;
            editPageTablesInfos.addTo(imagingTablePuzzleInfosMiniCardRetro);
            
            
        }
       
      
       //Considero la dimensione margine sfumato del prodotto
        Integer margineSfumatoLatoMM=null;
        if (prodottoForEditing!=null) 
        {
            margineSfumatoLatoMM=this.prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM();
        }
        // This runs after every product-specific branch above, so a non-null product margin
        // replaces whatever margin they chose. A null leaves their choice as is. The fine-art
        // blocks below never touch the margin.
        if (margineSfumatoLatoMM!=null) {
            editPageTablesInfos.setDimensioneMargineSfumatoMM(margineSfumatoLatoMM);
        }
        
        
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isProdottoComposto() && opzioniGenius!=null)  
        { 
            int numTavolozzeProdottiFigliPerProdottoComposto=opzioniGenius.getNumTavolozzeProdottiFigliPerProdottoComposto(this.fileProdotti.getHtProdottiFiglio());
            //indice a partire dal quale e' possibile inserire i prodotti figli
            int numPagineEditate = getNumFogliPerPreview();
            // Child products fill the last pages. With 20 edited pages and 4 child tavolozze, they
            // start at page 17.
            int startingIndexForProdottiFigli = numPagineEditate-numTavolozzeProdottiFigliPerProdottoComposto+1;
            
            editPageTablesInfos.setStartingIndexForProdottiFigli(startingIndexForProdottiFigli);
           
           editPageTablesInfos.setListaProdottiFiglio(opzioniGenius.getListaProdottiFiglio(this.fileProdotti.getHtProdottiFiglio()));
        }
        
        if (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isPanorama() && prodottoForEditing.prodottoPerMenu.isRightHalfPage() )
        {
            // This comes after the Happy Book setting, so a panorama right half page replaces that
            // index with 0 if both apply.
            editPageTablesInfos.setIndexForRightHalfPage(0);
        }
        
         //box e copertina fine art
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()  ) 
                     {
                        
                        // A fixed size in millimetres, not derived from the product's dimensions.
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension((int)(45 ),(int)(70));
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         
                     }
                      
       //easy book carnevale
          if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale")  ) 
                     {
                        
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension((int)(207 ),(int)(304));
                        editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(sizeCopertinaPersonalizzataMM);
                         
                     }
       //easy book fiabato
          if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")  ) 
                     {
                        
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension((int)(227 ),(int)(224));
                        editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(sizeCopertinaPersonalizzataMM);
                         
                     }
       
         //copertina  in fine art
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()  ) 
                     {
                        
                        // The product's fine-art cover size, converted from centimetres to
                        // millimetres, is the default. The box format's extra size replaces it
                        // only when both sides are above 0. The format id test comes after that,
                        // so its fixed size wins over both.
                        int copertinaW = (int)(prodottoForEditing.prodottoPerMenu.getWidthCopertinaFA()*10.0);
                        int copertinaH = (int)(prodottoForEditing.prodottoPerMenu.getHeightCopertinaFA()*10.0);
                        
                        // opzioniStampaOffsetMinimal is read without a null check, so fine-art
                        // products with a cover must have it set.
                        if (this.opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null) {
                            BoxFineArtChoice boxFineArtChoice = opzioniStampaOffsetMinimal.getBoxFineArtChoice();
                            double copertinaAggiuntivaH = boxFineArtChoice.getBoxFineArtFormato().getCopertinaAggiuntivaFAh();
                            double copertinaAggiuntivaW = boxFineArtChoice.getBoxFineArtFormato().getCopertinaAggiuntivaFAw();
                            if (copertinaAggiuntivaW>0 && copertinaAggiuntivaH>0) {
                                 copertinaW = (int)(copertinaAggiuntivaW*10.0);
                                 copertinaH = (int)(copertinaAggiuntivaH*10.0);
                            }
                            
                            int idFormato = boxFineArtChoice.getBoxFineArtFormato().getIdFormato();
                            if (idFormato==103) {
                                copertinaW=170;
                                copertinaH=115;
                            }
                            
                            
                        }
                        
                        Dimension sizeCopertinaPersonalizzataMM = new Dimension(copertinaW,copertinaH );
                        editPageTablesInfos.setAggiungereCopertinaLibera(true);
                        // This comes after the other free-cover setters, so a fine-art cover size
                        // replaces any size chosen earlier, including the fixed-size ones just
                        // above.
                        editPageTablesInfos.setSizeCopertinaLiberaMM(sizeCopertinaPersonalizzataMM);
                         
                     }
            //retro o fondo
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()  ) 
             {
                
                 int fondoOrRetroW = (int)(prodottoForEditing.prodottoPerMenu.getWidthFondoOrRetroFA()*10.0);
                int fondoOrRetroH = (int)(prodottoForEditing.prodottoPerMenu.getHeightFondoOrRetroFA()*10.0);
                if (this.opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null) {
                            BoxFineArtChoice boxFineArtChoice = opzioniStampaOffsetMinimal.getBoxFineArtChoice();
                            double fondoRetroAggiuntivoH =  boxFineArtChoice.getBoxFineArtFormato().getFondoRetroAggiuntivoFAh();
                            double fondoRetroAggiuntivoW = boxFineArtChoice.getBoxFineArtFormato().getFondoRetroAggiuntivoFAw();
                            // Same rule as the cover: the box format's extra back size is used
                            // only when both sides are above 0.
                            if (fondoRetroAggiuntivoW>0 && fondoRetroAggiuntivoH>0) {
                                 fondoOrRetroW = (int)(fondoRetroAggiuntivoW*10.0);
                                 fondoOrRetroH = (int)(fondoRetroAggiuntivoH*10.0);
                            }
                        }
                 
                Dimension sizeFondoOrRetroPersonalizzataMM = new Dimension(fondoOrRetroW,fondoOrRetroH );
                editPageTablesInfos.setAggiungereRetroCopertinaPersonalizzata(true);
                editPageTablesInfos.setSizeRetroCopertinaPersonalizzataMM(sizeFondoOrRetroPersonalizzataMM);
             }
               //scatolina
            if  (prodottoForEditing!=null &&  prodottoForEditing.prodottoPerMenu.isBoxFineArt() && prodottoForEditing.prodottoPerMenu.isWithScatolina()  ) 
             {
                
                 // Centimetres to whole millimetres, with no override from the box format.
                 int scatolinaW = (int)(prodottoForEditing.prodottoPerMenu.getWidthScatolinaFA()*10.0);
                int scatolinaH = (int)(prodottoForEditing.prodottoPerMenu.getHeightScatolinaFA()*10.0);
                 
                Dimension sizeScatolinaPersonalizzataMM = new Dimension(scatolinaW,scatolinaH);
                editPageTablesInfos.setAggiungereScatolinaPersonalizzata(true);
                editPageTablesInfos.setSizeSccatolinaPersonalizzataMM(sizeScatolinaPersonalizzataMM);
             }
             String filePathToInitializeLLJUtils=null;      
             // The returned icon is discarded. The call is made only to initialise LLJTUtils, and
             // it is skipped when orderInfoGui is null.
             if (orderInfoGui!=null) {
                     //inizializza LLJTUtils con una miniatura degli sfondi offset
                     String applicationPath = orderInfoGui.getApplicationPath();
                         filePathToInitializeLLJUtils= applicationPath+"/"+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+"sfondi"+"/"+"offset" +"/"+ImagingTableLibrary.THUMBS_IMAGES_FOLDER+"/"+"001.jpg";
                     LLJTUtils.getThumbnailImageIcon(filePathToInitializeLLJUtils, false);
             }
             
             
      
             // All settings must be in place before this handoff, and jpEditProdotto must already
             // be set.
             jpEditProdotto.setListaImagingTables(editPageTablesInfos);
           
    }

    
}
