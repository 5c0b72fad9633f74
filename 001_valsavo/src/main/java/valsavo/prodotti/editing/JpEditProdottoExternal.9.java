package valsavo.prodotti.editing;

import java.io.File;
import javax.swing.JPanel;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.menu.Categoria;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.IOFileFilter;
import valsavo.utils.filesystem.FSFileChooser;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {

    public OrderInfoGui  orderInfoGui;
    FileProdotti fileProdotti;

    /**
     * -1 means no page count; it is used only when above 0.
     */
    int numPagesForThisBook = -1;

    ProdottoForEditing prodottoForEditing;
    boolean forCreation = true;

    Categoria categoria;


    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;

    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;

    private OpzioniGenius opzioniGenius;

    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;

    private OpzioniCalendario opzioniCalendario;

    FSFileChooser fSFileChooser1;

    /**
     * Works out how many sheets the preview shows. Each block below either replaces the running
     * value or only raises it with Math.max, so the order of the blocks decides the result. Moving
     * a block changes which rule wins.
     */
    public int getNumFogliPerPreview(  ) {
        // With no product being edited, the count starts at one sheet.
        int numFogliForPreview = 1;
        if( prodottoForEditing != null )
            numFogliForPreview =  prodottoForEditing.numFogli;

        // The sheet count is capped to the product maximum only when that maximum is positive.
        // Zero or less means no cap.
        if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && (prodottoForEditing.prodottoPerMenu.getNumMaxFogli() > 0) && (prodottoForEditing.numFogli > prodottoForEditing.prodottoPerMenu.getNumMaxFogli()) ) {
            numFogliForPreview = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        }

        // Applies only to wizard categories with price thresholds and a known page count.
        if( (prodottoForEditing != null) && (this.numPagesForThisBook > 0) && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()  && (categoria != null) && categoria.wizard  ) {
            numFogliForPreview = this.numPagesForThisBook;
        }





        // "offBook" products keep the value from the earlier steps here.
        if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()  && (opzioniStampaOffsetMinimal != null) && ! prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook") ) {
            numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
        }

        if( (opzioniStampaOffsetMinimal != null) && ( opzioniStampaOffsetMinimal.isAutoComposizioneAdattata() || ((prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt())) ) {
            if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt()  && prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()  ) {
                // A fine art box with its label in the palette needs one extra sheet.
                numFogliForPreview =  opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo() + 1;
            }
            else if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
                    (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale") ||
                            prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato"))) {
                // These two products, matched by name ignoring case, take two extra sheets.
                numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo() + 2;

            }
            else {
                numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo();
            }

            // This replaces the result of the if/else above. The base count gets one extra sheet
            // each for the cover, the back or bottom, and the box. For example, a cover and a box
            // give base + 2.
            if( (prodottoForEditing != null) && (prodottoForEditing.prodottoPerMenu != null) && prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
                    (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() || prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt() || prodottoForEditing.prodottoPerMenu.isWithScatolina()) ) {
                int val = 0;
                if (prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
                    val = val + 1;
                if (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo())
                    val = val + 1;
                if (prodottoForEditing.prodottoPerMenu.isWithScatolina())
                    val = val + 1;
                numFogliForPreview = opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo() + val;
            }
        }
        else if(  (opzioniCalendario != null) ) {
            numFogliForPreview = opzioniCalendario.getCalendario().getNumFogli();
        }

        // For a die-cut product the count is the size of its die-cut sheet list, whatever was
        // computed before.
        if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isFustella() ) {
            numFogliForPreview = prodottoForEditing.prodottoPerMenu.getFustella().getListaFogliPerFustella().size();
        }

        // The sheet files already saved in the xml folder act as a floor, so sheets already on
        // disk are kept. Later blocks can still replace the value outright.
        File xmlFolder = getXmlFolder();
        if( xmlFolder.exists() ) {
            numFogliForPreview = Math.max(xmlFolder.listFiles().length, numFogliForPreview);
        }



        // && binds tighter than ||. The second alternative holds whenever opzioniGenius is a
        // PRO_1-like order, even with prodottoForEditing null. That is why the null check on
        // prodottoForEditing is repeated inside.
        if((prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGenius() && opzioniGenius != null) || opzioniGenius!= null && opzioniGenius.isTypeOrderLikePRO_1()) {

            if(forCreation) {


                if(opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
                    numFogliForPreview = 1;
                }
                else if(opzioniGenius.isTypeOrderHappyBook()) {
                    numFogliForPreview = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK;
                }
                else if( ! opzioniGenius.isAutocomposizione() && !opzioniGenius.isTypeOrderLikePRO_1() && !opzioniGenius.isTypeOrderBase() && !opzioniGenius.isTypeOrderPremium() && !opzioniGenius.isTypeOrderPrestige() && !opzioniGenius.isTypeOrderMemory()  && !opzioniGenius.isTypeOrderBaseDemo() && !opzioniGenius.isTypeOrderPremiumDemo() &&
                        !opzioniGenius.isTypeOrderDoubleBook() && !opzioniGenius.isTypeOrderDeluxe() && !opzioniGenius.isTypeOrderSmartBook() && !opzioniGenius.isTypeOrderSilver() && !opzioniGenius.isTypeOrderQuBook() && !opzioniGenius.isTypeOrderDreamLight() && !opzioniGenius.isTypeOrderJBook() && !opzioniGenius.isTypeOrderEcoBook() && !opzioniGenius.isTypeOrderCartonatoBase()  && !opzioniGenius.isTypeOrderMaxivision() ) {
                    if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isProdottoComposto() ) {
                        numFogliForPreview = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO;
                    }
                }
                else {
                    numFogliForPreview = opzioniGenius.getNumFogli();
                }
                // Covers are added on top of the base count. For example, 20 sheets with one front
                // cover and none at the end gives 21.
                numFogliForPreview = numFogliForPreview + getNumCopertine() + getNumCopertineAllaFine();
            }
            else {


                if (opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo() || opzioniGenius.isCampionario()) {
                    numFogliForPreview = opzioniGenius.getNumFogli() + getNumCopertine();
                }
                else {


                    if (!opzioniGenius.isTypeOrderLibero()) {
                        int min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
                        if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderSilver()) {
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
                        } else if (opzioniGenius.isTypeOrderMemory())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
                        else if (opzioniGenius.isTypeOrderCartonatoBase())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
                        else if (opzioniGenius.isTypeOrderMaxivision())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION;
                        else if (opzioniGenius.isTypeOrderHappyBook()) {
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK;
                        } else if (opzioniGenius.isTypeOrderOffsetSerigraficobase())
                            min = 1;
                        else if (opzioniGenius.isTypeOrderDoubleBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK;
                        else if (opzioniGenius.isTypeOrderPrestige())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
                        else if (opzioniGenius.isTypeOrderDeluxe())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
                        else if (opzioniGenius.isTypeOrderSmartBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
                        else if (opzioniGenius.isTypeOrderQuBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
                        else if (opzioniGenius.isTypeOrderDreamLight())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
                        else if (opzioniGenius.isTypeOrderJBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
                        else if (opzioniGenius.isTypeOrderEcoBook())
                            min = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
                        else if (opzioniGenius.isTypeOrderLikePRO_1()) {
                            // For PRO_1-like orders the minimum comes from the product looked up
                            // by the order's product id.
                            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                            min = prodottoPro.getNumMinFogli();
                        }

                        // The minimum for the order type is checked with the covers included. For
                        // example, min 10 with one cover raises anything below 11 up to 11.
                        if (numFogliForPreview < min + getNumCopertine()) {
                            numFogliForPreview = min + getNumCopertine();
                        }

                        Integer indexFirstPageProdottoAccoppiato = opzioniGenius.getFirstIndexProdottoAccoppiato();
                        if ((indexFirstPageProdottoAccoppiato != null) && indexFirstPageProdottoAccoppiato > 0) {
                            // When a paired product starts past index 0, the count is reset and
                            // rebuilt as the highest last index among the attached parts. This
                            // discards the minimum applied just above. Each tmp is first index +
                            // sheet count - 1. For example, a calendar starting at index 30 with
                            // 13 sheets ends at index 42.
                            numFogliForPreview = 0;
                            if (opzioniGenius.isWithMiniCard()) {
                                int tmp = opzioniGenius.getIndexFirstPageForMiniCard() + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            if (opzioniGenius.isWithCalendario()) {
                                Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
                                int tmp = opzioniGenius.getIndexFirstPageForCalendario() + calendarioOffsetAccoppiato.getNumFogli() - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            if (opzioniGenius.isWithAgenda()) {
                                // An agenda takes one sheet, so its last index is the same as its
                                // first.
                                int tmp = opzioniGenius.getIndexFirstPageForAgenda() + 1 - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            if (opzioniGenius.isWithPannello()) {
                                Integer indexPageForPannelloAllaFine = opzioniGenius.getIndexPageForPannello();
                                int tmp = indexPageForPannelloAllaFine + 1 - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }


                            if (opzioniGenius.isWithCopertinaFotograficaPerDoubleAccoppiatoAllaFine(fileProdotti)) {

                                Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
                                int tmp = indexPageForCopertinaAllaFine + 1 - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }

                            Integer indexFirstPageForProdottiFigli = opzioniGenius.getIndexFirstPageForProdottiFigli();

                            if (indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 0) {
                                int numTavolozzeProdottiFigliPerProdottoComposto = opzioniGenius.getNumTavolozzeProdottiFigliPerProdottoComposto(fileProdotti.getHtProdottiFiglio());
                                int tmp = opzioniGenius.getIndexFirstPageForProdottiFigli() + numTavolozzeProdottiFigliPerProdottoComposto - 1;
                                numFogliForPreview = Math.max(tmp, numFogliForPreview);
                            }
                        }
                    }
                }
            }

        }

        if( (prodottoForEditing != null) && prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro() && (opzioniAutocomposizioneOffsetPro != null) && !prodottoForEditing.prodottoPerMenu.isFaiDaTe() ) {
                // When creating, the offset autocomposition count replaces the value and the
                // covers are added: 2 with a double cover, otherwise 1. When editing, the count
                // plus covers only raises the value.
                if(forCreation) {

                if( opzioniAutocomposizioneOffsetPro.isAutocomposizione()) {

                    numFogliForPreview = opzioniAutocomposizioneOffsetPro.getNumFogli();
                }
                else {
                    int tmp = opzioniAutocomposizioneOffsetPro.getNumFogli();
                    // Outside autocomposition, only a positive sheet count replaces the running
                    // value.
                    if( tmp > 0 )
                        numFogliForPreview = tmp;

                }
                if( isModalitaConDoppiaCopertina()) {
                    numFogliForPreview = numFogliForPreview + 2;
                }
                else {
                    numFogliForPreview = numFogliForPreview + 1;
                }
            }
            else {
                int numCopertine = getNumCopertine();
                int tmp = opzioniAutocomposizioneOffsetPro.getNumFogli() + numCopertine;
                numFogliForPreview = Math.max(tmp, numFogliForPreview);
            }
        }



        // The number of imaging table parameter sets acts as a floor.
        if( (opzioniStampaOffsetLiberoSingolo != null) && (opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses() != null) ) {
            numFogliForPreview = Math.max(opzioniStampaOffsetLiberoSingolo.getListaImagingTableParameterses().size(), numFogliForPreview);
        }


        // This overrides everything computed earlier. It starts from 1 sheet, or 2 for front and
        // back, then adds the mini card sheets and one sheet for the agenda. For example, front
        // and back with an agenda only gives 2 + 1 = 3.
        if( opzioniStampaOffsetLiberoSingolo!= null &&  (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || opzioniStampaOffsetLiberoSingolo.isWithAgenda()) ) {
            if( opzioniStampaOffsetLiberoSingolo.isFronteRetro() ) {
                numFogliForPreview = 2;
            }
            else {
                numFogliForPreview = 1;
            }

            if(opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
                numFogliForPreview = numFogliForPreview + MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            }
            if(opzioniStampaOffsetLiberoSingolo.isWithAgenda()) {
                numFogliForPreview = numFogliForPreview + 1;
            }
        }

        return numFogliForPreview;
    }

    /**
     * Needs fSFileChooser1 and orderInfoGui already set. Deleting is removed from the menu, while
     * sorting and opening in Photoshop are enabled.
     */
    private void setFsFileChooserProperties() {
        fSFileChooser1.removeMenuElimina();
        fSFileChooser1.setMenuApriConPhotoshopEnabled(true);
        fSFileChooser1.setOrdinamentoEnabled(true, orderInfoGui.getParentFrame());
        fSFileChooser1.setTypePerImageList( 6 );
        fSFileChooser1.setCreationWorkingForTranferHandler(true);

        // Only JPEG, PNG and TIFF images are listed.
        IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "png", "tif", "tiff"}, "JPEG,JPG,PNG,TIF,TIFF Image Files");
        fSFileChooser1.setFileFilter(fileFilter);
        fSFileChooser1.setImageDefaultForUsedFile();
    }


}
