package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.procms.dal.DBConstants;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.ComboFiltraModelliItem;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.prodottiComposti.PageInfo;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * Panel around JpEditProdotto that configures each page after it is shown. It sets the imaging
 * table modes, page add/delete buttons, templates, masks and blocking according to the order
 * options, category and product.
 */
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta,SceltaSfondoPersonalizzatoListener
{
    public ResourceBundle editingResources=ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    public boolean MODALITA_CREA_MODELLI=false;
    boolean necessitaChiusuraImmediata=false;
    public OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    String pathModelloCopertinaWizard;
    ProdottoForEditing prodottoForEditing;
    public File albumDir;
    /**
     * -1 means no product colour; only values above 0 recolour the wizard cover.
     */
    int idColoreProdotto=-1;
    Categoria categoria;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
    Hashtable<String, String> htKeywords;

    /**
     * Used as the empty background of the first box page: image 1 for vertical tables, image 2 for
     * horizontal ones.
     */
    GenericImage imageSfondoTavolozzaVuota1=null;
    GenericImage imageSfondoTavolozzaVuota2=null;

    public JpEditProdotto jpEditProdotto;

    /**
     * Read at 1042 to decide whether wizard pages after the first stay blocked.
     */
    public boolean tavolozzaSbloccata=false;

    /**
     * Null means no automatic colour. It is applied only to Venezia pages 2 and 3.
     */
    private Color coloreAutomaticoPerSfondo=null;

    FSFileChooser fSFileChooser1;
    CImageList cImageListModelli;
    JPanel jpCommands;
    JTabbedPane jTabbedPane;
    JButton jbBordo;
    JSlider jsSpessoreBordo;
    JButton jbScegliColoreBordo;
    JCheckBox jCheckRoundedBorder;
    JButton jbTrasparenza;
    JSlider jsTrasparenza;
    JButton jbBiancoNero;
    JButton jbSeppia;
    JButton jbTesto;
    JButton jbTraccia;
    JButton jbOmbra;
    JComboBox jComboFiltraModelli;
    CImageList cImageListSfondi;
    JButton jbSalvaModello;
    CImageList cImageListMaschere;
    JButton jbDeleteCurrentPage;
    JButton jbAddPage;
    JPanel jpCenterLeftCommands;


    /**
     * Chooses whether the product PNG is added for a bag page or a cover page.
     */
    private enum ProdottoProPngType
    {
        FOR_BORSA,
        FOR_COPERTINA
    }

    /** Called just after the page has been shown: configures the imaging table, the page buttons
     * and the model lists for the current page.
     * @param singlePagePerProduct
     * @param lastModello Template modello currently used
     * @throws Exception
     */
    protected void afterShowPage(SinglePagePerProduct singlePagePerProduct,String lastModello)throws Exception
    {
        if(opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase())
        {
            // Box fine art first forces one user image per page. The multi-image variant then
            // switches it back off, so these two calls must stay in this order.
            singlePagePerProduct.imagingTable1.setOnlyOneUserImagePerPage(true);
            singlePagePerProduct.imagingTable1.setAlternativeDistanceFromBorderMM_forOggettoSerigrafico(0);
        }
        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
        {
            singlePagePerProduct.imagingTable1.setOnlyOneUserImagePerPage(true);
            if(prodottoForEditing.prodottoPerMenu.isMultiImmaginiTavolozzaBoxFineArt())
                singlePagePerProduct.imagingTable1.setOnlyOneUserImagePerPage(false);
        }
        singlePagePerProduct.imagingTable1.sceltaSfondoPersonalizzatoListener=this;
        if(htKeywords!=null)
            singlePagePerProduct.setHtKeywords(htKeywords);

        // Reset on every page, so a colour chooser listener set for a previous page is not carried
        // over. Only Dream pages (173) and the first empty Venezia page (720) set it again.
        singlePagePerProduct.imagingTable1.setActionListenerExtraForColorChooser(null);

        boolean isCurrentPageValigiaSmartBook=isCurrentPageValigiaSmartBook();
        boolean isCurrentPageValigiaJBook=isCurrentPageValigiaJBook();
        boolean isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato=isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato();
        boolean isCurrentPageCofanettoDream=isCurrentPageCofanettoDream();
        boolean isCurrentPageCofanettoDreamLight=isCurrentPageCofanettoDreamLight();
        boolean isCurrentPageCopertinaDreamLight=isCurrentPageCopertinaDreamLight();
        boolean isCurrentPageCopertinaDream=isCurrentPageCopertinaDream();
        boolean isCurrentPageBorsaPersonalizzataProdottoPro=isCurrentPageBorsaPersonalizzataProdottoPro();
        boolean isCurrentPageScatolaQuBook=isCurrentPageScatolaQuBook();
        boolean isCurrentPageCopertinaQuBook=isCurrentPageCopertinaQuBook();

        // Replace mode is turned off when the page has empty image slots. It is never turned back
        // on here.
        if(singlePagePerProduct.imagingTable1.getNumEmptyImages()>0)
            singlePagePerProduct.imagingTable1.replaceMode=false;
        singlePagePerProduct.imagingTable1.ALLOW_DEFAULT_BACKGROUND_OPERATION=true;

        Integer indexPageForCopertinaAllaFine=getIndexPageForCopertineAllaFine();

        if((isProdottoDream() || isProdottoDreamLight()))
        {   if(
                    isCurrentPageCofanettoDream ||
                            isCurrentPageCofanettoDreamLight
                            || (indexPageForCopertinaAllaFine!=null && singlePagePerProduct.index==indexPageForCopertinaAllaFine)
                    )
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);

            if((isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) && !MODALITA_CREA_MODELLI)
            {
                singlePagePerProduct.imagingTable1.ALLOW_DEFAULT_BACKGROUND_OPERATION=false;
                singlePagePerProduct.imagingTable1.neverAskForBackgroundColorIfModelApplied=true;
                if(isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight)
                {
                    singlePagePerProduct.imagingTable1.setActionListenerExtraForColorChooser(new JDColorChooser_actionAdapterExtra(this, singlePagePerProduct.imagingTable1));
                    if(isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight)
                        singlePagePerProduct.imagingTable1.sfondoSempreVisibile=true;
                }
            }
        }

        if(isCurrentPageValigiaSmartBook)
        {
            // This flag is static and shared by every ImagingTableExtended. It is set here and
            // cleared at 194 on every page display, so each page decides it again.
            ImagingTableExtended.VALUTA_MODELLI_SEMPRE_CON_EMPTY_EMAGE=true;
            singlePagePerProduct.imagingTable1.SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO=true;
            singlePagePerProduct.imagingTable1.checkExtensionForReplacingImage=true;
            try{
                // JTabbedPane.setSelectedComponent throws if the component is not a tab. The error
                // is ignored so page setup continues when the masks tab is absent.
                jTabbedPane.setSelectedComponent(cImageListMaschere);
            }catch(Throwable t)
            {

            }
        }
        else
        {
            ImagingTableExtended.VALUTA_MODELLI_SEMPRE_CON_EMPTY_EMAGE=false;
            if(isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato)
            {
                singlePagePerProduct.imagingTable1.SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO=true;
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
            }
            else
                singlePagePerProduct.imagingTable1.SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO=false;

            if(isCurrentPageValigiaJBook || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
                singlePagePerProduct.imagingTable1.checkExtensionForReplacingImage=true;
            else
                singlePagePerProduct.imagingTable1.checkExtensionForReplacingImage=false;
        }

        if(isCurrentPageScatolaQuBook || isCurrentPageCopertinaQuBook)
        {
            // Labels "4" and "5" are skipped when looking for an empty image to fill, and "5" also
            // cannot be replaced. Dream pages use labels "2" and "1" for the first list only.
            ArrayList<String> listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=new ArrayList<String>();
            listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("4");
            listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("5");
            singlePagePerProduct.imagingTable1.listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage;

            ArrayList<String> listaEtichetteNonSostituibili=new ArrayList<String>();
            listaEtichetteNonSostituibili.add("5");
            singlePagePerProduct.imagingTable1.listaEtichetteNonSostituibili=listaEtichetteNonSostituibili;
        }
        else
        {
            if(isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
            {
                ArrayList<String> listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=new ArrayList<String>();
                listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("2");
                listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage.add("1");
                singlePagePerProduct.imagingTable1.listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage=listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage;
            }
        }

        boolean maskBlockedAndTopLevel=false;

        // The imaging table settings above are already applied. Button state, templates and
        // blocking below are skipped when the panel must close at once.
        if(necessitaChiusuraImmediata)
            return;

        int numPages=jpEditProdotto.jpPreviewsList.getAllItems().length;
        if(opzioniGenius!=null && opzioniGenius.isTypeOrderPrestige())
        {
            if(singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta() && !orderInfoGui.isOrderBookMode())
                singlePagePerProduct.abilita3DPreview(true);
            else
                singlePagePerProduct.abilita3DPreview(false);
        }

        if(opzioniGenius!=null && opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti))
        {
            if(singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti))
            {   singlePagePerProduct.setTestoDescrizioneFormato("", "");
                singlePagePerProduct.imagingTable1.setMostraBackgroundMessage(false);
            }
        }

        // Reset on every page. It is enabled only for editable back covers, SmartBook case pages
        // and covers with locked text.
        singlePagePerProduct.imagingTable1.allowAlwaysBackgroundOperation=false;
        if(jpEditProdotto.editable)
        {
            if(isCurrentPageRetroCopertina(singlePagePerProduct.index))
            {
                singlePagePerProduct.imagingTable1.allowAlwaysBackgroundOperation=true;
            }
            else if(isCurrentPageValigiaSmartBook || isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato)
                singlePagePerProduct.imagingTable1.allowAlwaysBackgroundOperation=true;
        }

        // Both buttons start enabled and each later rule can only turn them off. The box fine art
        // branch (476 onward) is the exception: it can turn jbAddPage back on. The read-only check
        // at 576 runs last and overrides everything.
        jbAddPage.setEnabled(true);
        jbDeleteCurrentPage.setEnabled(true);

        int numCopertineAllaFine=getNumCopertineAllaFine();

        singlePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached=false;
        if(opzioniGenius!=null && opzioniGenius.isWithSerigrafia())
            checkForSerigrafia(singlePagePerProduct, true);

        checkForCartaOffsetPerOrdineBookFotografico(singlePagePerProduct);

        boolean currentPageIsCalendarioAccoppiato=isCurrentPageCalendarioAccoppiato(jpEditProdotto.indexPageShown);
        if(opzioniGenius!=null)
        {
            if(opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo() || opzioniGenius.isCampionario())
                jbAddPage.setEnabled(false);

            int numCopertine=getNumCopertine();

            // Pages 1 to numCopertine are covers and cannot be deleted. Adding is allowed only
            // from the last cover, so new pages go after the covers. For example, with 2 covers,
            // page 1 allows neither action and page 2 allows adding only.
            if(singlePagePerProduct.index<=numCopertine)
            {
                jbDeleteCurrentPage.setEnabled(false);
                if(singlePagePerProduct.index<numCopertine)
                    jbAddPage.setEnabled(false);

                // The branches are checked in order. A SmartBook keeps the cover mask unblocked
                // even if a later condition would also match.
                if(opzioniGenius.isTypeOrderSmartBook())
                {
                    maskBlockedAndTopLevel=false;
                }
                else if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("geniusBase"))
                    maskBlockedAndTopLevel=true;
                else if(opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())
                    maskBlockedAndTopLevel=true;

                if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("fotoCartonatoPro"))
                {   if(numCopertine>=2 && singlePagePerProduct.index==1)
                    maskBlockedAndTopLevel=true;
                }

            }
            if(opzioniGenius.isTypeOrderHappyBook())
            {
                // HappyBookConPannello indexes are compared against index-1, so they are
                // zero-based while page indexes start at 1.
                if(singlePagePerProduct.index-1==HappyBookConPannello.INDEX_FOR_RIGHT_HALF_PAGE)
                    jbDeleteCurrentPage.setEnabled(false);
                if(singlePagePerProduct.index-1==HappyBookConPannello.INDEX_FOR_COPERTINA)//se è copertina blocco l'aggiunta
                    jbAddPage.setEnabled(false);
                if(singlePagePerProduct.index==numPages)
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
            }

            if(opzioniGenius.isWithMiniCard())
            {
                int startIndexForMinicard=opzioniGenius.getIndexFirstPageForMiniCard();
                if(singlePagePerProduct.index>=startIndexForMinicard)          //se è uno dei prodotti della minicard blocco l'aggiunta e l'eliminazione
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }

            }

            if(currentPageIsCalendarioAccoppiato)
            {
                jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            if(opzioniGenius.isWithAgenda())
            {
                int startIndexForAgenda=opzioniGenius.getIndexFirstPageForAgenda();
                if(singlePagePerProduct.index>=startIndexForAgenda)
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
            }

            if(indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine>0)
            {
                if(singlePagePerProduct.index>=indexPageForCopertinaAllaFine)
                {   jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
            }

            Integer indexPageForPannelloAccoppiato=getIndexPageForPannelloAccoppiato();
            if(indexPageForPannelloAccoppiato!=null && indexPageForPannelloAccoppiato>0 && singlePagePerProduct.index==indexPageForPannelloAccoppiato)
            {   jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            Integer startingIndexForProdottiFigli=getStartingIndexForProdottFigli();
            if(startingIndexForProdottiFigli!=null && startingIndexForProdottiFigli>0 && singlePagePerProduct.index>=startingIndexForProdottiFigli)
            {   jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            // Limits on sheets are turned into limits on pages. For most book types the covers are
            // added minus one. For example, a maximum of 40 sheets with 2 covers gives numMaxPages
            // 41. Pages appended at the end are added at 429.
            int numMaxPages=0;
            if(opzioniGenius.isTypeOrderLikePRO_1())
            {
                ProdottoPro prodottoPro=fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile=opzioniGenius.getContenitoreLibroPerProdottoComponibile(fileProdotti);
                numMaxPages=prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
                if(prodottoPro.isDreamLight())
                {
                    if(opzioniGenius.isWithCopertinaTaglioVivo())
                        numMaxPages=prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile);
                    else
                        numMaxPages=Math.min(prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibile),OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA);
                }

                // getNumCopertine() is read again here rather than reusing numCopertine. The
                // result is the same value.
                numMaxPages=numMaxPages+getNumCopertine()-1;//numMaxPages rappresenta il numero max di fogli; le pagine includono anche le copertine
            }
            else if(opzioniGenius.isTypeOrderHappyBook())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_HAPPYBOOK+getNumCopertine();
            }
            else if(opzioniGenius.isTypeOrderCartonatoBase())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_CARTONATO;
            }
            else if(opzioniGenius.isTypeOrderMaxivision())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MAXIVISION;
            }
            else if(opzioniGenius.isTypeOrderMemory())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY+1;
            }
            else if((opzioniGenius!=null && (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium() || opzioniGenius.isTypeOrderSilver())))
            {
                numMaxPages = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE + getNumCopertine()-1;
            }
            else if(opzioniGenius.isTypeOrderDoubleBook())
            {
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK-1;
            }
            else if(opzioniGenius.isTypeOrderPrestige())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderDeluxe())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DELUXE+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderSmartBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderQuBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderDreamLight())
            {   if(opzioniGenius.isWithCopertinaTaglioVivo())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO+getNumCopertine()-1;
            else
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA+getNumCopertine()-1;
            }
            else if(opzioniGenius.isTypeOrderJBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK+getNumCopertine()-1;
            else if(opzioniGenius.isTypeOrderEcoBook())
                numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_ECO_BOOK+getNumCopertine()-1;
            else
            {
                if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto())
                {
                    numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO-1;
                }
                else
                    numMaxPages=OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
            }

            numMaxPages+=numCopertineAllaFine;

            // The comparison is strict. Adding stays possible while numPages equals numMaxPages
            // and is disabled only once it goes past it.
            if(numPages>numMaxPages)
                jbAddPage.setEnabled(false);
        }
        else if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isNumFogliVariabile())
        {
            if(singlePagePerProduct.index==1)
            {
                jbDeleteCurrentPage.setEnabled(false);
                if(prodottoForEditing.prodottoPerMenu.isRightHalfPage())
                    jbAddPage.setEnabled(false);
                if(isModalitaConCopertina() &&  isModalitaConDoppiaCopertina())
                {
                    maskBlockedAndTopLevel=true;
                    jbAddPage.setEnabled(false);
                }
            }
            else if(singlePagePerProduct.index==2)
            {
                if(isModalitaConDoppiaCopertina())
                    jbDeleteCurrentPage.setEnabled(false);
            }
            else if(singlePagePerProduct.index==numPages &&  prodottoForEditing.prodottoPerMenu.isLeftHalfPage())
            {
                jbDeleteCurrentPage.setEnabled(false);
                jbAddPage.setEnabled(false);
            }

            // With a double cover, the two cover pages count as one sheet. For example, 12 preview
            // items count as 11 when compared with getNumMaxFogli() and numFogli.
            if(isModalitaConDoppiaCopertina())
                numPages--;
            if(prodottoForEditing!=null && singlePagePerProduct.index==2 &&  prodottoForEditing.prodottoPerMenu.isRightHalfPage())
                jbDeleteCurrentPage.setEnabled(false);
            if(prodottoForEditing!=null && numPages>=prodottoForEditing.prodottoPerMenu.getNumMaxFogli())
                jbAddPage.setEnabled(false);
            // A variable-sheet product cannot shrink below its starting sheet count numFogli.
            if(prodottoForEditing!=null && numPages<=prodottoForEditing.numFogli)
                jbDeleteCurrentPage.setEnabled(false);
        }
        else
            jpCenterLeftCommands.setVisible(false);

        if(opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase())
        {
            jbAddPage.setEnabled(false);
            jbDeleteCurrentPage.setEnabled(false);
        }

        // Box fine art rules come after the general limits and may re-enable adding. Each
        // numPages-k subtracts the k leading pages that are not palettes: label, back or bottom,
        // box, cover. Only the rest are checked against getMinNumTavolozze(). For example, with a
        // minimum of 5 and three leading pages, deletion is disabled while numPages is 8 or less.
        if(opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null)
        {
            BoxFineArtChoice boxFineArtChoice=opzioniStampaOffsetMinimal.getBoxFineArtChoice();
            BoxFineArtFormato boxFineArtFormato=boxFineArtChoice.getBoxFineArtFormato();
            if(boxFineArtFormato!=null&& numPages<=boxFineArtFormato.getMinNumTavolozze())
                    jbDeleteCurrentPage.setEnabled(false);

            if(jpEditProdotto.editable && prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza())
            {
                if(boxFineArtFormato!=null && numPages-1<=boxFineArtFormato.getMinNumTavolozze())
                    jbDeleteCurrentPage.setEnabled(false);
                if(boxFineArtFormato!=null && numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1)// +1 per il foglio dell'etichetta della fine art, che non è un foglio reale
                    jbAddPage.setEnabled(true);
                if(singlePagePerProduct.index==1)
                    jbDeleteCurrentPage.setEnabled(false);
            }

            if(jpEditProdotto.editable && (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() || prodottoForEditing.prodottoPerMenu.isWithScatolina() || prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()))
            {
                // The outer check requires at least one of the three features, so this branch
                // covers products with only one or two of them. Products with all three are
                // handled at 528.
                if((!prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() || !prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt() || !prodottoForEditing.prodottoPerMenu.isWithScatolina()))
                {
                    if(boxFineArtFormato!=null && numPages-1<=boxFineArtFormato.getMinNumTavolozze())
                        jbDeleteCurrentPage.setEnabled(false);
                    if(boxFineArtFormato!=null && numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1)
                        jbAddPage.setEnabled(true);

                    if(singlePagePerProduct.index==1)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                }
                //prima pagina con retro/fondo, seconda con immagine box fineArt
                if(jpEditProdotto.editable && prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() && !prodottoForEditing.prodottoPerMenu.isWithScatolina() && prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
                {
                    if(boxFineArtFormato!=null && numPages-2<=boxFineArtFormato.getMinNumTavolozze())
                        jbDeleteCurrentPage.setEnabled(false);
                    if(boxFineArtFormato!=null && (numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1 || numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1))
                        jbAddPage.setEnabled(true);

                    if(singlePagePerProduct.index==1)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                    else if(singlePagePerProduct.index==2)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                    }

                }
                 //prima pagina con retro/fondo, seconda scatolina e terza con immagine box fineArt
                if(jpEditProdotto.editable && prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo() && prodottoForEditing.prodottoPerMenu.isWithScatolina() && prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
                {
                    if(boxFineArtFormato!=null && numPages-3<=boxFineArtFormato.getMinNumTavolozze())
                        jbDeleteCurrentPage.setEnabled(false);
                    if(boxFineArtFormato!=null && (numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1 || numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1))
                        jbAddPage.setEnabled(true);

                    if(singlePagePerProduct.index==1)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                    else if(singlePagePerProduct.index==2)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                        jbAddPage.setEnabled(false);
                    }
                    else if(singlePagePerProduct.index==3)
                    {
                        jbDeleteCurrentPage.setEnabled(false);
                    }
                }
            }
            // These two products are matched by name, ignoring case, and get the same
            // two-leading-page rules as back plus fine art cover.
            if(jpEditProdotto.editable
                    &&
                    (
                    prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale") ||
                    prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")
                    )
                )
            {
                if(boxFineArtFormato!=null && numPages-2<=boxFineArtFormato.getMinNumTavolozze())
                    jbDeleteCurrentPage.setEnabled(false);
                if(boxFineArtFormato!=null && (numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1 || numPages<prodottoForEditing.prodottoPerMenu.getNumMaxFogli()+1))
                    jbAddPage.setEnabled(true);

                if(singlePagePerProduct.index==1)
                {
                    jbDeleteCurrentPage.setEnabled(false);
                    jbAddPage.setEnabled(false);
                }
                else if(singlePagePerProduct.index==2)
                {
                    jbDeleteCurrentPage.setEnabled(false);
                }
            }
        }

        // Read-only panels never allow adding or deleting pages, whatever the rules above decided.
        if(!jpEditProdotto.editable)
        {
            jbAddPage.setEnabled(false);
            jbDeleteCurrentPage.setEnabled(false);
        }



        boolean isProdottoProConCopertina=false;
        if(opzioniGenius!=null && opzioniGenius.isTypeOrderLikePRO_1())
        {
            isProdottoProConCopertina=opzioniGenius.isCopertinaWithTavolozza(fileProdotti);
        }

        boolean isPanoramaPerFiera=false;
        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isPanorama() && prodottoForEditing.prodottoPerMenu.isForFiera())
            isPanoramaPerFiera=true;

        // The template list is rebuilt only for these page kinds. Any error is printed and
        // ignored, and the page continues with the list as it was.
        if((categoria!=null && (categoria.modelliPerNumPagina || categoria.modelliPerCopertina)) ||
                currentPageIsCalendarioAccoppiato ||
                isProdottoProConCopertina   ||
                isPanoramaPerFiera  ||
                isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight  || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream
                )
        {
            try
            {
                makeModelliList();

            }catch(Throwable ex1)
            {   ex1.printStackTrace();


            }
        }

        // Snapshot taken after the rebuild. It decides whether QuBook pages count as "with
        // templates" and, at 1017, whether a Dream cover stays blocked.
        Object[] modelliItems=cImageListModelli.getAllItems();

        boolean isCurrentPageCopertinaQuBookConModelli=
                (isCurrentPageCopertinaQuBook && modelliItems!=null && modelliItems.length>0);
        boolean isCurrentPageScatolaQuBookConModelli = (isCurrentPageScatolaQuBook && modelliItems != null && modelliItems.length > 0);

        // The QuBook motif is inserted only on a table that already has content, and is saved at
        // once. The cover is skipped when its template name contains the empty-and-unlock marker.
        if(!singlePagePerProduct.imagingTable1.isEmpty())
        {   if(isCurrentPageScatolaQuBookConModelli)
            {   inserisciMotivoPerScatolaQuBook(singlePagePerProduct);
                jpEditProdotto.threadImagingTableManager.saveImagingTable(singlePagePerProduct.index);
            }
            else if(isCurrentPageCopertinaQuBookConModelli)
            {
                String nomeModelloCopertinaQuBook=opzioniGenius.getNomeModelloPerCopertinaQuBook();
                if(nomeModelloCopertinaQuBook==null || !nomeModelloCopertinaQuBook.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA))
                {   inserisciMotivoPerCopertinaQuBook(singlePagePerProduct);
                    jpEditProdotto.threadImagingTableManager.saveImagingTable(singlePagePerProduct.index);
                }
            }
        }

        boolean applicaAutoModello=false;
        boolean removeBackgroundFromAutomodello=false;
        boolean sottoPannelloHappyBook=false;
        boolean copertinaSpecialeDoubleBook=false;

        boolean isCurrentPageValigiaDeluxeConUnaTavolozza=isCurrentPageValigiaDeluxeConUnaTavolozza();
        if(MODALITA_CREA_MODELLI)
            singlePagePerProduct.imagingTable1.setEditTextSenzaFormattazione(false);
        else if(isCurrentPageValigiaDeluxeConUnaTavolozza||isCurrentPageValigiaSmartBook||isCurrentPageValigiaJBook
                || isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight
                || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream
                || isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato
                || isCurrentPageScatolaQuBookConModelli || isCurrentPageCopertinaQuBookConModelli
            )
            singlePagePerProduct.imagingTable1.setEditTextSenzaFormattazione(true);

        if(categoria!=null && categoria.autoModello)
            applicaAutoModello=true;
        // The first chain decides from the page kind. Its final else is reached only by QuBook
        // pages that have templates.
        if(isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight  || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream)
            applicaAutoModello=true;
        else if(isCurrentPageValigiaDeluxeConDueTavolozze())
            applicaAutoModello=true;
        else if(
                !isCurrentPageScatolaQuBookConModelli && !isCurrentPageCopertinaQuBookConModelli
            )
        {
            if(isProdottoProConCopertina && singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti))
                applicaAutoModello=true;
        }
        else
        {
            applicaAutoModello=true;
        }

        // This chain can only set applicaAutoModello to true. It also records per-case extras:
        // remove the background, DoubleBook special cover, HappyBook under-panel.
        if(opzioniGenius!=null && (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMemory() || opzioniGenius.isTypeOrderPrestige() || opzioniGenius.isTypeOrderDeluxe()) && opzioniGenius.isWithTavolozzaPerValigetta() && singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta())
        {   applicaAutoModello=true;
            removeBackgroundFromAutomodello=true;
        }
        else if(opzioniGenius!=null && opzioniGenius.isTypeOrderSmartBook() && opzioniGenius.isWithTavolozzaPerValigetta() && singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta())
        {   applicaAutoModello=true;
            removeBackgroundFromAutomodello=false;
        }
        else if(opzioniGenius!=null && isDoubleBookConCopertinaSpecial() && singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti))
        {   applicaAutoModello=true;
            copertinaSpecialeDoubleBook=true;
            if(!opzioniGenius.isTestoPerCopertinaSpecialeDoubleBookDisabilitato())
                singlePagePerProduct.imagingTable1.setEditTextSenzaFormattazione(true);
        }
        else if(opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato() && opzioniStampaOffsetMinimal.getIdBox()==4 && singlePagePerProduct.index <=1)
        {   applicaAutoModello=true;
            removeBackgroundFromAutomodello=true;
        }
        else if(opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook())
        {
            if(singlePagePerProduct.index==(HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO+1))
            {   applicaAutoModello=true;
                sottoPannelloHappyBook=true;
            }
        }
        else if(isWithCalendarioAllaFine() && currentPageIsCalendarioAccoppiato)
        {   applicaAutoModello=true;
        }

        boolean applicaAutoModelloPerProdottoFiglio=false;
        boolean tavolozzaBloccataPerProdottoFiglio=false;
        ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto=getProdottoFiglioPerCurrentPage(singlePagePerProduct.index);
        if(prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null)
        {   ProdottoFiglio prodottoFiglioCurrentPage=prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio();
            applicaAutoModelloPerProdottoFiglio=prodottoFiglioCurrentPage.isAutoModello();
            // A child product's own setting replaces everything decided above, including turning
            // true into false. Its mask setting replaces maskBlockedAndTopLevel the same way.
            applicaAutoModello=applicaAutoModelloPerProdottoFiglio;

            tavolozzaBloccataPerProdottoFiglio=prodottoFiglioCurrentPage.isTavolozzaBloccata();
            maskBlockedAndTopLevel=prodottoFiglioCurrentPage.isMaskBlockedTopLevel();
        }

        boolean currentPageIsFustellaConAutoModello=false;
        Fustella fustella=null;
        if(prodottoForEditing!=null)
            fustella=prodottoForEditing.prodottoPerMenu.getFustella();
        if(fustella!=null)
        {
            // Fustella pages are zero-based, hence indexPageShown-1.
            currentPageIsFustellaConAutoModello=fustella.isFoglioConAutoModello(jpEditProdotto.indexPageShown-1);
            if(currentPageIsFustellaConAutoModello)
                maskBlockedAndTopLevel=true;
            if(fustella.getId()==Fustella.ID_FUSTELLA_VENEZIA)
            {
                if(singlePagePerProduct.index==1 && singlePagePerProduct.imagingTable1.isEmpty())
                    singlePagePerProduct.imagingTable1.setActionListenerExtraForColorChooser(new JDColorChooser_actionAdapterExtra(this, singlePagePerProduct.imagingTable1));
            }
        }

        // Checked after every other rule, so showing template labels always disables the automatic
        // template.
        if(isMostraEtichettePerModelloNonFustellaMontaggio())
            applicaAutoModello=false;

        // Personal mask items are removed and the PNG is added again on every display. The PNG
        // call decides the mask state.
        boolean isCurrentPageCopertinaPlexiglassConFoto=isCurrentPageCopertinaPlexiglassConFoto();
        if(isCurrentPageCopertinaPlexiglassConFoto)
        {
            singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
            if(!singlePagePerProduct.imagingTable1.isEmpty())
                singlePagePerProduct.imagingTable1.removeAllTableItemsToConsiderAsPersonalMask(false);

            boolean fillPngWithMateriale=true;
            maskBlockedAndTopLevel=
                    aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, fillPngWithMateriale, ProdottoProPngType.FOR_COPERTINA);

        }
        else if(isCurrentPageCopertinaPersonalizzataProdottoPro())
        {
            if(isProdottoProConCopertinaPersonalizzataConPng())
            {
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
                maskBlockedAndTopLevel=true;

                ArrayList<TableItem> listaTableItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                // The PNG is added only when the table has no personal mask items yet, so showing
                // the page again does not duplicate it.
                if(listaTableItemsToConsiderAsPersonalMask==null || listaTableItemsToConsiderAsPersonalMask.isEmpty())
                {
                    aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, false, ProdottoProPngType.FOR_COPERTINA);
                }
            }
        }
        else if(isCurrentPageBorsaPersonalizzataProdottoPro)
        {
            if(isProdottoProConBorsaPersonalizzataConPng())
            {
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);
                maskBlockedAndTopLevel=true;

                ArrayList<TableItem> listaTableItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                if(listaTableItemsToConsiderAsPersonalMask==null || listaTableItemsToConsiderAsPersonalMask.isEmpty())
                {
                    aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, false, ProdottoProPngType.FOR_BORSA);
                }
            }
            else
                singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(11);
        }

        if(opzioniGenius!=null)
        {
            Integer n=opzioniGenius.getNumTavolozzeForPackaging();
            // The first n pages are packaging palettes. Nothing happens when the template resolver
            // returns no PNG for this page.
            if(n!=null && n>0 && singlePagePerProduct.index<=n)
            {
                PackagingChoice packagingSelectedInConference=opzioniGenius.getPackagingChoice();
                String templateParentDirPath=getTemplateForPackagingParentDirPath(false);
                String templateParentDirPathForCopertina=getTemplateForPackagingParentDirPath(true);
                String pngFormaFilePath=opzioniGenius.getFormatoBookGenius().getPngFormaFilePathForPackagingForPageIndex(singlePagePerProduct.index,templateParentDirPath,templateParentDirPathForCopertina,packagingSelectedInConference.isPackagingCompleto(),packagingSelectedInConference.isPackagingSoloCopertina(),opzioniGenius.isWithPackagingMDFConCopertinaSerigrafata(),opzioniGenius.isWithPackagingMDFConScatolaSerigrafata());
                if(pngFormaFilePath!=null)
                {   maskBlockedAndTopLevel=true;
                    singlePagePerProduct.imagingTable1.setMaskBlockedAndTopLevel(true);

                    Color backgroundColor=null;
                    PackagingInfoFromUser packagingInfoFromUser=packagingSelectedInConference.getPackagingInfoFromUser();
                    // Wizard packaging keeps separate user choices for box and cover. The PNG path
                    // prefix selects which one applies.
                    if(packagingSelectedInConference.isFromWizard())
                    {   if(templateParentDirPath!=null && pngFormaFilePath.startsWith(templateParentDirPath))
                            packagingInfoFromUser=packagingSelectedInConference.getPackagingInfoFromUserForScatolaFromWizard();
                        else if(pngFormaFilePath.startsWith(templateParentDirPathForCopertina))
                            packagingInfoFromUser=packagingSelectedInConference.getPackagingInfoFromUserForCopertinaFromWizard();
                    }
                    if(packagingInfoFromUser!=null)
                        backgroundColor=(Color)packagingInfoFromUser.getValue("BACKGROUND_COLOR");

                    ArrayList<TableItem> listaItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                    // When mask items already exist they are only recoloured and rebuilt, not
                    // added again. The table is marked modified only if editable.
                    if(listaItemsToConsiderAsPersonalMask!=null && listaItemsToConsiderAsPersonalMask.size()>0)
                    {
                        for(int i=0;i<listaItemsToConsiderAsPersonalMask.size();i++)
                        {   TableItem currTableItem=listaItemsToConsiderAsPersonalMask.get(i);
                            currTableItem.setBackgroundColorPerItemToConsiderAsPersonalMask(backgroundColor);
                            currTableItem.rebuildImages();
                        }
                        if(jpEditProdotto.editable)
                            singlePagePerProduct.imagingTable1.setTableModified(true);
                    }
                    else
                    {
                        File pngForFormaFile=new File(pngFormaFilePath);
                        // A missing packaging PNG stops the page setup with a C_Exception.
                        if(!pngForFormaFile.exists())
                            throw new C_Exception("Impossibile trovare alcuni files necessari per il packaging. Provare ad aggiornare il software");
                        BufferedImage biPngForma = Resize.readImage(pngForFormaFile.getAbsolutePath());
                        if(backgroundColor!=null)
                            biPngForma=Resize.fillNonTransparentPartOfPngImage(biPngForma,backgroundColor);

                        Dimension maxSizeAvailable= singlePagePerProduct.imagingTable1.getSize();

                        boolean toConsiderAsPersonalMask=true;
                        Point position=new Point(0,0);
                        // The PNG is placed at the top-left, limited to the table size, as a
                        // personal mask. Each such item then fills the page, the selection is
                        // cleared, and masks are brought back on top.
                        singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biPngForma, pngForFormaFile.getAbsolutePath(), position , 0.0,false, maxSizeAvailable, false,null,toConsiderAsPersonalMask );

                        listaItemsToConsiderAsPersonalMask=singlePagePerProduct.imagingTable1.getListaTableItemsToConsiderAsPersonalMask();
                        for(int i=0;listaItemsToConsiderAsPersonalMask!=null && i<listaItemsToConsiderAsPersonalMask.size();i++)
                        {   TableItem currTableItem=listaItemsToConsiderAsPersonalMask.get(i);
                            currTableItem.setBackgroundColorPerItemToConsiderAsPersonalMask(backgroundColor);

                            singlePagePerProduct.imagingTable1.setSelectedImage(currTableItem);
                            singlePagePerProduct.imagingTable1.fillPage(currTableItem);
                        }
                        singlePagePerProduct.imagingTable1.removeSelection();

                        singlePagePerProduct.imagingTable1.riportaMaschereInPrimoPianoSeNecessario();



                    }


                }


            }
        }



        // An automatic template is applied only to an empty table, so content already on the page
        // is never overwritten. A fustella page may proceed with an empty template list because it
        // takes its template name from the fustella.
        boolean autoModelloApplicato=false;
        if(applicaAutoModello || currentPageIsFustellaConAutoModello)
        {   Object[] obj=cImageListModelli.getAllItems();
            if(
                    (       (obj!=null && obj.length>0)
                            ||
                            (currentPageIsFustellaConAutoModello)
                    )
                            &&
                            singlePagePerProduct.imagingTable1.isEmpty()    //solo se la tavolozza non è ancora caricata
                    )
            {   String modelloPath = null;
                // First choice is the last template used, but only if both its thumbnail and
                // working file exist. Fustella pages skip this and always use their own per-page
                // template.
                if(lastModello!=null && !currentPageIsFustellaConAutoModello)
                {   String modelloName=new File(lastModello).getName();
                    // The thumbnail has the same name with ".gns" replaced by ".jpg". For example,
                    // "a.gns" looks for "a.jpg" in the thumbnails folder.
                    File modelloThumb=new File(getThumbsFolderPerModelli(),StringUtilities.replaceSafety(modelloName, ".gns", ".jpg"));
                    File modelloWorking=new File(getWorkingFolderPerModelli(),modelloName);
                    if(modelloThumb.exists() && modelloWorking.exists())
                    modelloPath=modelloWorking.getAbsolutePath();
                }
                if(modelloPath==null)
                {
                    // Gadgets use their own named template and fall back to the first list entry.
                    // The plain fallback also relies on the list having at least one item.
                    if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget())
                    {
                        String nomeModello=prodottoForEditing.prodottoPerMenu.modelloName;
                        File modelloWorking=new File(getWorkingFolderPerModelli(),nomeModello);
                        if(modelloWorking.exists())
                            modelloPath=modelloWorking.getAbsolutePath();
                        else
                        {   CImageListItem cImageListItemModello=(CImageListItem)obj[0];
                            modelloPath=cImageListItemModello.fileInfo.fullPath;
                        }
                    }
                    else if(fustella!=null)
                    {   String nomeModello=fustella.getNomeModelloPerPagina(jpEditProdotto.indexPageShown-1)+".gns";
                        File modelloWorking=new File(getWorkingFolderPerModelli(),nomeModello);
                        if(modelloWorking.exists())
                            modelloPath=modelloWorking.getAbsolutePath();
                    }
                    else
                    {   CImageListItem cImageListItemModello=(CImageListItem)obj[0];
                        modelloPath=cImageListItemModello.fileInfo.fullPath;
                    }
                }
                if(modelloPath!=null)
                {
                    ImagingTableLibrary.applicaModello(modelloPath, orderInfoGui.getApplicationPath(), orderInfoGui.getApplicationPath(), singlePagePerProduct.imagingTable1);
                    autoModelloApplicato=true;
                    // Valigetta pages of the listed order types keep the template layout but drop
                    // its background.
                    if(removeBackgroundFromAutomodello)
                        singlePagePerProduct.imagingTable1.removeBackground();
                }
            }
        }

        // The stored automatic colour is applied only to Venezia pages 2 and 3, and only when a
        // template was just applied.
        if(coloreAutomaticoPerSfondo!=null && autoModelloApplicato && fustella!=null &&  fustella.getId()==Fustella.ID_FUSTELLA_VENEZIA
                && (singlePagePerProduct.index==2 || singlePagePerProduct.index==3))
                singlePagePerProduct.imagingTable1.addBackgroundColor(coloreAutomaticoPerSfondo);

        if(opzioniGenius!=null && opzioniGenius.isTypeOrderOffsetSerigraficobase())
        {   singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            if(singlePagePerProduct.imagingTable1.isEmpty() && singlePagePerProduct.index==1)
            {
                // The first empty page of a screen-printed base order gets an empty placeholder at
                // two thirds of the table size, centred. For example, a 900x600 table gives
                // 600x400, with fractions truncated.
                TableImage emptyTableItemNotToFill=new TableImage(singlePagePerProduct.imagingTable1,true);
                singlePagePerProduct.imagingTable1.addTableItem(emptyTableItemNotToFill);
                emptyTableItemNotToFill.resize((int)(singlePagePerProduct.imagingTable1.getWidth()/1.5), (int)(singlePagePerProduct.imagingTable1.getHeight()/1.5));
                emptyTableItemNotToFill.setPositionCenter();
            }
        }

        boolean isMiniCard=isMiniCard();
        if(isMiniCard && singlePagePerProduct.imagingTable1.isEmpty() && singlePagePerProduct.index==1)//1° pagina di minicard.
        {
            int idChildPuzzle=0;
            aggiungiTestiToChildPuzzleFromHtKeywords(singlePagePerProduct.imagingTable1,idChildPuzzle, htKeywords);
        }

        if(isWithMiniCardAllaFine())
        {
            Integer indexFronteMiniCard=getStartingIndexForMiniCardAccoppiata();
            if(singlePagePerProduct.imagingTable1.isEmpty() && indexFronteMiniCard!=null && singlePagePerProduct.index==indexFronteMiniCard)
                editTextSenzaFormattazione(null);
        }

        if(isDoubleBookConCopertinaSpecial() && singlePagePerProduct.index==1)
        {
            if(!singlePagePerProduct.imagingTable1.containsTableRichText())
            {
                aggiungiTestoToTavolozzaPerCopertinaSpecialeDoubleBook();
            }
        }
        else if(isCurrentPageValigiaJBook)
        {
            inserisciMotivoPerValigiaJBook(singlePagePerProduct);
            aggiungiTestiOrLogoToTavolozzaPerValigiaJBook();
        }
        else if(!isCurrentPageCofanettoDream && !isCurrentPageCofanettoDreamLight && !isCurrentPageCopertinaDreamLight && !isCurrentPageCopertinaDream)
        {
            if(isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato)
            {
                // The table is unblocked so the background, PNG and text can be added, then its
                // previous block state is restored.
                boolean tableBlockedPrev= singlePagePerProduct.imagingTable1.getTableBlocked();
                if(tableBlockedPrev)//devo forzatamente sbloccare questa tavolozza !
                    singlePagePerProduct.imagingTable1.setTableBlocked(false);

                aggiungiSfondoPerCopertinaPlexiglassOrTessutoConTestoBloccato(singlePagePerProduct);
                ProdottoPro prodottoPro=fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
                boolean fillPngWithMateriale;
                if(prodottoPro.isTipoMaterialiPlexiglassConNomi())
                    fillPngWithMateriale=true;
                else if(prodottoPro.isTipoMaterialiTessutoConNomi())
                    fillPngWithMateriale=false;
                else
                    throw new RuntimeException("Copertina ConTestoBloccato : tipo prodotto non previsto: "+prodottoPro.toString());

                aggiungiPngPerCopertinaOrBorsaPerProdottoPro(singlePagePerProduct, fillPngWithMateriale, ProdottoProPngType.FOR_COPERTINA);
                aggiungiTestoAndMascheraToTavolozzaPerCopertinaPlexiglassOrTessutoConTestoBloccato();

                if(tableBlockedPrev)
                    singlePagePerProduct.imagingTable1.setTableBlocked(true);
            }
            else if (!isCurrentPageValigiaDeluxeConUnaTavolozza && !isCurrentPageValigiaSmartBook)
            {
                if(singlePagePerProduct.imagingTable1.isEmpty() && prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null)
                {
                    Integer numPaginaRelativa=prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getNumPaginaRelativa();
                    ProdottoFiglio prodottoFiglio=prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio();
                    PageInfo pageInfo=(PageInfo)prodottoFiglio.getListaPageInfo().get(numPaginaRelativa.intValue()-1);
                    ImagingTablePuzzleInfos puzzleInfos=pageInfo.getPuzzleInfos();
                    if(puzzleInfos!=null && puzzleInfos.listaTablesPuzzlesChildrenInfos!=null && puzzleInfos.listaTablesPuzzlesChildrenInfos.size()>0)
                    {
                        TablePuzzleInfos tablePuzzleInfos=puzzleInfos.listaTablesPuzzlesChildrenInfos.get(0);
                        if(tablePuzzleInfos.editTextSenzaFormattazione)
                            editTextSenzaFormattazione(null);
                    }
                }
            }
            else if (!singlePagePerProduct.imagingTable1.containsTableRichText()) {
            }
        }
        else if(!autoModelloApplicato)
        {
            // Dream texts must be added on the event dispatch thread. Off that thread the work is
            // queued with invokeLater, and the property check is repeated there after the texts
            // are added. This is needed because 1337 may run first.
            if(SwingUtilities.isEventDispatchThread())
            {
                aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(singlePagePerProduct.imagingTable1);
            }
            else
            {
                ImagingTable imagingTable=singlePagePerProduct.imagingTable1;
                EventQueue.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(imagingTable);
                        checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(imagingTable);
                    }
                });
            }
        }


        boolean copertinaFotoBook=categoria!=null && (prodottoForEditing!=null) && (categoria.wizard) && (prodottoForEditing.prodottoPerMenu.getCopertineParentFolder()!=null) && (singlePagePerProduct.index==1) ;

        // A page is blocked if any of these holds. Lines 1015 to 1049 then adjust this value in
        // order. A template that empties and unlocks the table cancels the block. A Dream cover
        // with no templates is unblocked. A non-editable panel is always blocked, and that check
        // must come last.
        boolean tableBlocked=tavolozzaBloccataPerProdottoFiglio || isCurrentPageScatolaQuBookConModelli || isCurrentPageCopertinaQuBookConModelli || copertinaSpecialeDoubleBook || sottoPannelloHappyBook ||
                (categoria!=null && categoria.blocked)
                || copertinaFotoBook
                || isCurrentPageRetroCopertina(singlePagePerProduct.index)
                || isCurrentPageCalendarioAccoppiato(singlePagePerProduct.index)
                || isCurrentPageValigiaDeluxeConUnaTavolozza
                || isCurrentPageValigiaSmartBook || isCurrentPageValigiaJBook
                || isCurrentPageCofanettoDream  || isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream
                || isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato
                ;
        tableBlocked=tableBlocked && !singlePagePerProduct.imagingTable1.isModelSvuotaAndSbloccaApplied();

        if((isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) && (modelliItems==null || modelliItems.length==0))
            tableBlocked=false;

        if(!jpEditProdotto.editable)
            tableBlocked=true;

        // Only back covers are blocked permanently; every other block can be lifted later.
        boolean tableBlockedPermanently=isCurrentPageRetroCopertina(singlePagePerProduct.index);

        singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(copertinaFotoBook);
        singlePagePerProduct.imagingTable1.setTableBlocked(tableBlocked);
        singlePagePerProduct.imagingTable1.setTableBlockedPermanently(tableBlockedPermanently);
        // The block menu item is hidden when the table starts blocked.
        singlePagePerProduct.imagingTable1.setMenuBlockTableVisible(!tableBlocked);

        jbBiancoNero.setEnabled(!copertinaFotoBook);
        jbSeppia.setEnabled(!copertinaFotoBook);
        jbBordo.setEnabled(!copertinaFotoBook);
        jbScegliColoreBordo.setEnabled(!copertinaFotoBook);
        jCheckRoundedBorder.setEnabled(!copertinaFotoBook);
        jbTraccia.setEnabled(!copertinaFotoBook);
        jbOmbra.setEnabled(!copertinaFotoBook);
        jbTesto.setEnabled(!copertinaFotoBook);
        jsSpessoreBordo.setEnabled(!copertinaFotoBook);
        jsTrasparenza.setEnabled(!copertinaFotoBook);
        jbTrasparenza.setEnabled(!copertinaFotoBook);

        // For wizard categories, every page after the first follows tavolozzaSbloccata. This
        // replaces the value set at 1026. When the flag is off, only pages that already have
        // content are blocked; empty ones keep the earlier state.
        if(categoria!=null && categoria.wizard && singlePagePerProduct.index>1 && tavolozzaSbloccata)
            singlePagePerProduct.imagingTable1.setTableBlocked(false);
        else if(categoria!=null && categoria.wizard && singlePagePerProduct.index>1 && !tavolozzaSbloccata && !singlePagePerProduct.imagingTable1.isEmpty())
            singlePagePerProduct.imagingTable1.setTableBlocked(true);

        // Re-applied after the wizard rule, so a read-only panel stays blocked whatever the wizard
        // branch decided.
        if(!jpEditProdotto.editable)
        {
            singlePagePerProduct.imagingTable1.setTableBlocked(true);
        }

        if((prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()) ||
                (categoria!=null && categoria.autoModello)||
                sottoPannelloHappyBook)
        {   singlePagePerProduct.imagingTable1.setUseMoveCropInsteadOfDragToReplace(true);
        }
        if(categoria!=null && categoria.autoModello)
        {   singlePagePerProduct.imagingTable1.setTableRichTextUnlocked(true);
        }

        if(fustella!=null)
        {
            boolean useTableOnlyForText_e_colore_sfondo=fustella.isFoglioSoloPerTesto(jpEditProdotto.indexPageShown-1);
            if(useTableOnlyForText_e_colore_sfondo)
                if(!MODALITA_CREA_MODELLI)
                    singlePagePerProduct.imagingTable1.setUseTableOnlyForText_e_colore_sfondo(useTableOnlyForText_e_colore_sfondo);
        }

        if(opzioniGenius!=null && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi()!=null)
        {   try
            {   if(opzioniGenius.getIndexForTavolozzaValigetta()>0 &&  singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta())
                {   jTabbedPane.add(editingResources.getString("SFONDI"),cImageListSfondi);
                    jTabbedPane.setSelectedComponent(cImageListSfondi);
                    cImageListSfondi.setEnabled(true);
                }
                else
                {   jTabbedPane.remove(cImageListSfondi);
                    cImageListSfondi.setEnabled(false);
                }
           }catch(Throwable t)
            {

            }
        }

        boolean currentPageIsValigiaPrestige=opzioniGenius!=null && opzioniGenius.isTypeOrderPrestige() && singlePagePerProduct.index==opzioniGenius.getIndexForTavolozzaValigetta();

        if(!MODALITA_CREA_MODELLI)
        {
            singlePagePerProduct.imagingTable1.setMaskBlockedAndTopLevel(maskBlockedAndTopLevel);
            if(currentPageIsValigiaPrestige)
                singlePagePerProduct.imagingTable1.setMaskBlockedAndTopLevelAChildPuzzle(maskBlockedAndTopLevel);
        }


        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isMaschereTopLevel())
            singlePagePerProduct.imagingTable1.setMaskTopLevel(true);       //deve andare dopo le diverse chiamate a setTableBlocked(...)


        if((categoria!=null && categoria.modelliPerCopertina && isPageConCopertina(singlePagePerProduct.index)) ||
                ((categoria==null || !categoria.blocked) && !copertinaFotoBook && !isCurrentPageWithPuzzle(singlePagePerProduct)))
        {
            setListaModelliEnabled(true);
            jbSalvaModello.setEnabled(true);
        }
        else
        {
            if(!MODALITA_CREA_MODELLI)
            {
                jbSalvaModello.setEnabled(false);
                setListaModelliEnabled(false);
            }
        }
        if(isPageConCopertina(singlePagePerProduct.index) ||
                (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget()) ||
                (categoria!=null && categoria.autoModello)  ||
                isCurrentPageCalendarioAccoppiato(singlePagePerProduct.index)||
                currentPageIsFustellaConAutoModello
                )
        {
            cImageListModelli.setMenuEliminaEnabled(false);
            jbSalvaModello.setEnabled(false);
        }else
        {
            cImageListModelli.setMenuEliminaEnabled(true);
        }
        if(prodottoForEditing!=null && opzioniAutocomposizioneOffsetPro!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe()!=null && prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("partecipazioniMutivision"))
        {
            jbSalvaModello.setEnabled(false);
        }

        // Clamped to at least 1. Pages in the trailing covers cannot save templates. For example,
        // 20 pages with 2 trailing covers leaves pages 19 and 20 without saving.
        if(numPages<1)
            numPages=1;
        if(singlePagePerProduct.index>numPages-numCopertineAllaFine)
            jbSalvaModello.setEnabled(false);
        else if(isMiniCard)
            jbSalvaModello.setEnabled(false);

        //questo codice deve essere per forza dopo jbSalvaModello.setEnabled(false);
        if((categoria!=null && categoria.wizard) || isPanoramaPerFiera)
        {   if(singlePagePerProduct.index==1)
            {
                if(singlePagePerProduct.imagingTable1.isEmpty())
                {
                    // Copertina-blocked mode is turned off while the wizard cover template is
                    // applied and turned back on right after.
                    String modelloPath=pathModelloCopertinaWizard;
                    if(modelloPath!=null && new File(modelloPath).exists())
                    {   singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(false);
                        ImagingTableLibrary.applicaModello(modelloPath, orderInfoGui.getApplicationPath(), orderInfoGui.getApplicationPath(), singlePagePerProduct.imagingTable1);
                        singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(true);
                    }
                }

                if(isPanoramaPerFiera)
                    singlePagePerProduct.imagingTable1.setModeCopertinaBlocked(true);

                // The first "pmsk" item is recoloured with the product colour and the table is
                // repainted at once. idColoreProdotto stays -1 when no colour is set.
                if(idColoreProdotto>0)
                {   TableItem tableItem=singlePagePerProduct.imagingTable1.getFirstImageByType("pmsk");
                    if(tableItem!=null)
                    {   tableItem.originalImage.fill(DBConstants.getColorePerProdottoFromId(Integer.valueOf(idColoreProdotto)).getColor(), true);
                        tableItem.rebuildImages();
                    }
                    singlePagePerProduct.imagingTable1.paint(singlePagePerProduct.imagingTable1.getGraphics());
                }
            }
        }
        else if(isPageConCopertina(singlePagePerProduct.index))
        {
            // Cover pages reset the template filter to its first entry.
            if(jComboFiltraModelli.getItemCount()>0)
                jComboFiltraModelli.setSelectedIndex(0);
        }

        else if(modelliPerNumFoto() && !applicaAutoModelloPerProdottoFiglio)
        {   int numFoto=singlePagePerProduct.imagingTable1.getNumImages();
            ComboFiltraModelliItem item=getProperComboFiltraModelliItem(numFoto);
            if(item!=null)
                jComboFiltraModelli.setSelectedItem(item);
        }

        // The centre line is only ever hidden here, never forced visible.
        boolean centerLineVisible=(categoria==null || !categoria.autoModello);
        if(!centerLineVisible)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(centerLineVisible);

        if(opzioniGenius==null)
        {
            if(jpEditProdotto.jpPreviewsList.getAllItems().length==1)
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
        }
        else if(opzioniGenius!=null)
        {
            if(opzioniGenius.isTypeOrderHappyBook())
            {   int currPageIndex=singlePagePerProduct.index-1;
                if(currPageIndex==HappyBookConPannello.INDEX_FOR_PANNELLO || currPageIndex==HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO)
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            }
            else if(opzioniGenius.isTypeOrderDoubleBook())
            {   singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            }
            else if(opzioniGenius.isTypeOrderOffsetSerigraficobase())
            {   singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            }
        }


        boolean currentPageIsCopertinaDoubleAllaFine=opzioniGenius!=null && opzioniGenius.getIndexPageForCopertinaDoubleAllaFine()!=null && singlePagePerProduct.index==opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
        if(currentPageIsCopertinaDoubleAllaFine)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

        boolean currentPageIsPannelloAllaFine=opzioniGenius!=null && opzioniGenius.getIndexPageForPannello()!=null && singlePagePerProduct.index==opzioniGenius.getIndexPageForPannello();
        if(currentPageIsPannelloAllaFine)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

        if(prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto!=null)
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);


        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isBoxFineArt())
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

        afterShowPageManageCordonature(singlePagePerProduct, prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto);

        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isLibroRemember() && opzioniStampaOffsetMinimal!=null && opzioniStampaOffsetMinimal.isBoxPersonalizzato() && opzioniStampaOffsetMinimal.getSizeTavolozzaBox()!=null && singlePagePerProduct.index==1)
        {
            if(Sizes.isOrizontal(singlePagePerProduct.imagingTable1.getSize()))
            {
                // The empty-table background image and spine creasing points are set only if
                // missing, so existing ones are kept. Horizontal tables use image 2 and vertical
                // ones use image 1, each with the matching creasing direction.
                if(singlePagePerProduct.imagingTable1.getEmptyBackgroundImage()==null && imageSfondoTavolozzaVuota2!=null)
                    singlePagePerProduct.imagingTable1.setEmptyBackgroundImage(imageSfondoTavolozzaVuota2);
                if(singlePagePerProduct.imagingTable1.getPuntiCordonatura()==null)
                    singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(30, false);
            }
            else
            {
                if(singlePagePerProduct.imagingTable1.getEmptyBackgroundImage()==null && imageSfondoTavolozzaVuota1!=null)
                    singlePagePerProduct.imagingTable1.setEmptyBackgroundImage(imageSfondoTavolozzaVuota1);
                if(singlePagePerProduct.imagingTable1.getPuntiCordonaturaOrizzontali()==null)
                    singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(30, true);
            }
        }

        if(prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget())
        {
            jbBiancoNero.setEnabled(false);
            jbBordo.setEnabled(false);
            jbSalvaModello.setEnabled(false);
            jbScegliColoreBordo.setEnabled(false);
            jCheckRoundedBorder.setEnabled(false);
            jbSeppia.setEnabled(false);
            jbTesto.setEnabled(false);
            jbTrasparenza.setEnabled(false);
            jsSpessoreBordo.setEnabled(false);
            jsTrasparenza.setEnabled(false);
        }

        // JBook pages other than the case page can always save templates, even after the gadget
        // rule above.
        if (opzioniGenius != null && opzioniGenius.isTypeOrderJBook() && !isCurrentPageValigiaJBook) {
            jbSalvaModello.setEnabled(true);
        }

        // In auto-edit events the first rich text is brought to the front and locked.
        if(((categoria!=null && categoria.wizard) || isPanoramaPerFiera) && singlePagePerProduct.index==1 && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isAutoEditEvento() && jpEditProdotto.editable)
        {
            singlePagePerProduct.imagingTable1.portaFirstRichTextInPrimoPiano();
            singlePagePerProduct.imagingTable1.setTableRichTextUnlocked(false);
        }


        if(isCurrentPageRetroCopertina(singlePagePerProduct.index))
        {
            // Commands are disabled while the case and free cover pages are saved. Their big
            // previews, read from disk next, are then up to date. The finally block re-enables
            // them even on error.
            try {
                jpCommands.setEnabled(false);
                int indexCurrentPage=singlePagePerProduct.index;
                GenericImage img1=null,img2=null;

                if(opzioniGenius!=null)
                {
                    ArrayList<Integer> listaIndiciPagineDaSalvare=new ArrayList<>();

                    int indexForValigetta=opzioniGenius.getIndexForTavolozzaValigetta();
                    if(indexForValigetta>0)
                    {
                        listaIndiciPagineDaSalvare.add(indexForValigetta);
                    }

                    int pageIndexForCopertinaLiberaBookFotografico=opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti);
                    if(pageIndexForCopertinaLiberaBookFotografico>0)
                    {
                        listaIndiciPagineDaSalvare.add(pageIndexForCopertinaLiberaBookFotografico);
                    }

                    jpEditProdotto.threadImagingTableManager.waitForPagesToSave(listaIndiciPagineDaSalvare);

                    if(indexForValigetta>=0)
                    {
                        String imagePath=FileUtilsForGenius.getFilePath(albumDir, indexForValigetta,FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
                        if(new File(imagePath).exists())
                        {   img1=GenericImageFactory.readImage(imagePath,false,true);
                        }
                    }
                    {
                        String imagePath=FileUtilsForGenius.getFilePath(albumDir, pageIndexForCopertinaLiberaBookFotografico,FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
                        if(new File(imagePath).exists())
                        {   img2=GenericImageFactory.readImage(imagePath,false,true);
                        }
                    }

                    singlePagePerProduct.imagingTable1.setImagesForSelectBackgroundColor(img1,img2);
                }

                if(indexCurrentPage==singlePagePerProduct.index)
                {
                    // An empty back cover starts with a background colour.
                    if(singlePagePerProduct.imagingTable1.isEmpty())
                        singlePagePerProduct.imagingTable1.addBackgroundColor();
                }
                else
                {
                    int debugPoint=0;
                }
            }
            finally
            {
                jpCommands.setEnabled(true);
            }
            jpCommands.setEnabled(true);
        }

        // Template-creation mode re-enables saving and deleting at the end, after every rule
        // above. With labels shown it adds menu entries for labels "1" to "10".
        if(MODALITA_CREA_MODELLI)
        {   jbSalvaModello.setEnabled(true);
            cImageListModelli.setMenuEliminaEnabled(true);
            if(isMostraEtichettePerModelloNonFustellaMontaggio())
            {   singlePagePerProduct.imagingTable1.setShowMenuPerEtichettePerModello(true);
                for(int i=1;i<=10;i++)
                    singlePagePerProduct.imagingTable1.creaVoceMenuPerSingolaEtichettaFustella(""+i);
            }
        }

        checkJbBloccaImagingTableEnabled();


        if(isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream || isCurrentPageCofanettoDream || isCurrentPageCofanettoDreamLight)
            checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(singlePagePerProduct.imagingTable1);

        try{
            // This read can fail while another thread is saving a .gns file. The error is logged
            // and ignored so page display completes.
            fSFileChooser1.setHtUsedImagesForAbsolutePath(jpEditProdotto.getHtUsedImagesSourcePath());

        }catch(Throwable ex)
        {
            System.out.println("ATTENZIONE: intercettata lettura di un .gns in getHtUsedImagesSourcePath mentre il thread ne sta salvando uno");
        }
        checkVisibilityForMaschereVettoriali();
        getStartingIndexForMiniCardAccoppiata();
    }
}
