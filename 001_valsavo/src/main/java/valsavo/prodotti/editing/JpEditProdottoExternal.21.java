package valsavo.prodotti.editing;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.Categoria;
import valsavo.menu.MenuUtils;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.ComboFiltraModelliItem;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.CvsUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ModelNameComparator;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageList;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener
 {
	
    public boolean MODALITA_CREA_MODELLI = false;
    
public OrderInfoGui orderInfoGui;

FileProdotti fileProdotti;

ProdottoForEditing prodottoForEditing;

Integer idEvento; // Se la modalita di editing prodotti e' per un evento; in tal caso non ci sono modelli;

Categoria categoria; // Se la modalita di editing prodotti e' per un prodotto singolo; in tal caso ci sono modelli;

private OpzioniGenius opzioniGenius;

private OpzioniCalendario opzioniCalendario;

public JpEditProdotto	jpEditProdotto;

CImageList cImageListModelli;

JButton jbOK;

JButton jbEsportaProdotto;

JButton jbHelp;

JButton jbAnnulla;

JButton jbBordo;

JSlider jsSpessoreBordo;

JButton jbScegliColoreBordo;

JCheckBox jCheckRoundedBorder;

JButton jbTrasparenza;

JSlider jsTrasparenza;

JButton jbRuotaSx;

JButton jbRuotaDx;

JButton jbBiancoNero;

JButton jbSeppia;

JButton jbTesto;

JButton jbTraccia;

JButton jbOmbra;

JButton jbNextPage;

JButton jbPreviousPage;

JComboBox    jComboFiltraModelli;

JCheckBox jCheckAutoInserimentoFotoPerModello;


CImageList cImageListSfondi;

JButton jbSalvaModello;

JButton jbBloccaImagingTable;

CImageList cImageListMaschere;

CImageList cImageListMaschereVettoriali;

JButton jbDeleteCurrentPage;

JButton           jbAddPage;

/**
 * Every control listed here must already be constructed before this runs, or the first null field
 * throws.
 */
private void setHandCursors()
 {

  Cursor   handCursor = Cursor.getPredefinedCursor( Cursor.HAND_CURSOR );

  jbAnnulla.setCursor( handCursor );
  jbBiancoNero.setCursor( handCursor );
  jbBloccaImagingTable.setCursor( handCursor );
  jbBordo.setCursor( handCursor );
  jbHelp.setCursor( handCursor );
   jbOK.setCursor( handCursor );
   jbEsportaProdotto.setCursor(handCursor);
   jbRuotaDx.setCursor( handCursor );
   jbRuotaSx.setCursor( handCursor );
   jbSalvaModello.setCursor( handCursor );
   jbScegliColoreBordo.setCursor( handCursor );
   jCheckRoundedBorder.setCursor( handCursor );
   jbSeppia.setCursor( handCursor );
   jbTesto.setCursor( handCursor );
   jbTrasparenza.setCursor( handCursor );
   jsSpessoreBordo.setCursor( handCursor );
   jsTrasparenza.setCursor( handCursor );

   jbNextPage.setCursor( handCursor );
   jbPreviousPage.setCursor( handCursor );
   
    jbOmbra.setCursor(handCursor);
    jbTraccia.setCursor(handCursor);
    
    jCheckAutoInserimentoFotoPerModello.setCursor(handCursor);

    this.jbAddPage.setCursor(handCursor);
    this.jbDeleteCurrentPage.setCursor(handCursor);
 }

/**
 * Decides whether the model list is filtered by the photo-count prefix chosen in
 * jComboFiltraModelli. The checks run in order: a PRO_1-like order always filters, then HappyBook
 * and offset serigraphic orders, gadgets, a null categoria and "Collage" categories never do.
 */
private boolean modelliPerNumFoto()
 {
  if ( opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1())
   return(true);

  if ( opzioniGenius != null && (opzioniGenius.isTypeOrderHappyBook() || opzioniGenius.isTypeOrderOffsetSerigraficobase() ) )
   return(false);

  if ( prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isGadget() )
   return(false);
    
  if ( categoria == null )
   return(false);

  if ( categoria.nomeCategoria.indexOf("Collage") != -1 )
   return(false);
  
  if ( categoria.wizard ) // Se e' la modalita nuovo (quella vecchia ha wizard uguale a false), e' una categoria con modelli
   return(true);

  // Modalita vecchia - riconoscimento dei modelli per numero di foto
  if ( categoria.wizard || categoria.modelliPerNumPagina || ( (idEvento!=null) && ( idEvento!=0 ) ) )
   return(false);
  
  return(true);
 }


public void makeModelliList()
 {
  // Leggo i modelli
	  try {
        File thumbsFolder = getThumbsFolderPerModelli();
        
        // The list is emptied before anything can fail or return early, so every early exit leaves
        // it empty rather than stale.
        cImageListModelli.removeAllItems();


        IOFileFilter jpgFileFilter = new IOFileFilter( new String[] { "jpg", "jpeg" }, "JPEG,JPG Image Files" );
        File[] thumbsFile_normali = thumbsFolder.listFiles( jpgFileFilter );
        
        File[] thumbsFile = thumbsFile_normali;
        
        // Categoria
        Categoria categoriaProdotto = null;
        if ( prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu != null )
        {
         categoriaProdotto = MenuUtils.getCategoriaPerId( prodottoForEditing.prodottoPerMenu.idCategoria, orderInfoGui.getFileProdotti() );
        }
        boolean isCalendarioVecchioStile = (categoriaProdotto!=null) && categoriaProdotto.modelliPerNumPagina;
        
        boolean isCalendarioNewStyle = (opzioniCalendario!=null);
        
        boolean currentPageIsCalendarioAccoppiato = this.isCurrentPageCalendarioAccoppiato(jpEditProdotto.indexPageShown);
        
        boolean currentPageIsForCalendario = isCalendarioVecchioStile || isCalendarioNewStyle || currentPageIsCalendarioAccoppiato;
        
        
        
        // Calendar pages keep the order listFiles returns; all others are sorted by model name.
        if ( (thumbsFile!=null) && (thumbsFile.length>0) && !currentPageIsForCalendario )
         Arrays.sort( thumbsFile, new ModelNameComparator() );
        
        // Le pagine interne (escluse le copertine iniziali e finali) non sono pagine con modello speciale
        SinglePagePerProduct selectedSinglePagePerProduct = this.jpEditProdotto.getSelectedSinglePagePerProduct();
        boolean isModelloSpecial = true;
        
        // Inner pages are those after the leading covers and up to the trailing ones. With 20
        // pages, 1 leading and 1 trailing cover, indexes 2 to 19 are inner. Any failure, such as
        // no selected page, treats the page as special.
        try {
         int numPages = this.jpEditProdotto.jpPreviewsList.getAllItems().length;
         int numCopertine = this.getNumCopertine();
         int numCopertineAllaFine = this.getNumCopertineAllaFine();
         if ( selectedSinglePagePerProduct.index > numCopertine && selectedSinglePagePerProduct.index <= (numPages-numCopertineAllaFine) )
         {
          isModelloSpecial = false;
         }
        }catch (Throwable t) { isModelloSpecial = true; }
        
        // Appendi i modelli della cartella poaddons
        if ( !isModelloSpecial && opzioniGenius!=null && opzioniGenius.isTypeOrderLikeBase()
          && !opzioniGenius.isTypeOrderCartonatoBase()  && !opzioniGenius.isTypeOrderMaxivision()
          && !opzioniGenius.isTypeOrderHappyBook() && !opzioniGenius.isTypeOrderOffsetSerigraficobase() &&!opzioniGenius.isTypeOrderJBook()
          )
        {
         String percorsModuloGenerals = ApplicationConstants.getPercorsoModuloInPoAddonsPerCommonsFiles(orderInfoGui.getApplicationPath());
         String folderName = this.getFolderNamePerModelliPerFogliInterni();
         
         
         RecursiveFileVital dirForModelliFogliInterniInPoaddons = new RecursiveFileVital(percorsModuloGenerals+File.separator+"modelli"+File.separator+folderName);
         // Shared thumbnails sit in the "t" subfolder, so their working files resolve to the
         // sibling "w" folder like the local ones.
         File thumbsFolderModelliFogliInterniInPoaddons = new File (dirForModelliFogliInterniInPoaddons,"t");
         if ( thumbsFolderModelliFogliInterniInPoaddons.exists() )
         {
          File[] thumbsFileModelliFogliInterniInPoaddons = thumbsFolderModelliFogliInterniInPoaddons.listFiles( jpgFileFilter );
          if (    (thumbsFileModelliFogliInterniInPoaddons!=null) && (thumbsFileModelliFogliInterniInPoaddons.length>0) )
          {
           Arrays.sort( thumbsFileModelliFogliInterniInPoaddons, new ModelNameComparator() );
           File[] thumbsFileBefore = thumbsFile;
           // Aggiungi i modelli della cartella poaddons
           if ( (thumbsFileBefore!=null) && (thumbsFileBefore.length!=0) )
           {
            // The two arrays are joined, not merged: local models first, then shared ones, each
            // sorted on its own.
            int totalSize = thumbsFileBefore.length+thumbsFileModelliFogliInterniInPoaddons.length;
            thumbsFile = new File[totalSize];
            for (int i=0;i<thumbsFileBefore.length;i++)
             thumbsFile[i] = thumbsFileBefore[i];
            for  (int i=0;i<thumbsFileModelliFogliInterniInPoaddons.length;i++)
             thumbsFile[thumbsFileBefore.length+i] = thumbsFileModelliFogliInterniInPoaddons[i];
           }
           else
           {
            thumbsFile = thumbsFileModelliFogliInterniInPoaddons;
           }
          }
         }
        }
        // FINE aggiunta modelli cartella poaddons
        
        if (thumbsFile==null)
         return;
        // Without a selected item carrying a photo count, every name passes. With numFoto 3, only
        // names starting "3_" are kept.
        String modelloStartsWith = "";
        if (this.modelliPerNumFoto())
        {
         ComboFiltraModelliItem item = (ComboFiltraModelliItem)this.jComboFiltraModelli.getSelectedItem();
         if ( (item!=null) && (item.numFoto!=-1) )
          modelloStartsWith = ""+(item.numFoto)+"_";
        }
        
        SinglePagePerProduct singlePageForProduct = this.jpEditProdotto.getSelectedSinglePagePerProduct();
        
        String tipoProdotto = "";
        if ( prodottoForEditing != null )
         tipoProdotto = prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull();
        
        // Child-product pages compare proportions only for covers. Otherwise slimbook, HappyBook
        // and the valigia pages never compare, and other pages compare only when they have a
        // cover.
        boolean compareProportions = false; // Di default non confronto le proporzioni
        
        // Pagina di un prodotto figlio: confronto le proporzioni solo per le copertine
        ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = this.getProdottoFiglioPerCurrentPage(this.jpEditProdotto.indexPageShown);
        if ( prodottoFiglioNumPaginaRelativa!=null )
        {
         ProdottoFiglio prodottoFiglioPerCurrentPage = prodottoFiglioNumPaginaRelativa.getProdottoFiglio();
         if ( prodottoFiglioPerCurrentPage.isCopertina() )
          compareProportions = true;
        }
        else
        {
          if ( tipoProdotto.equals("slimbook")||(opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook()) ) // Niente da fare per slimbook e ordini Happy Book
           compareProportions = false;
         else if ( isCurrentPageValigiaDeluxeConUnaTavolozza() || isCurrentPageValigiaDeluxeConDueTavolozze() )
          compareProportions = false;
         else if ( isCurrentPageValigiaSmartBook() ) // Niente da fare
          compareProportions = false;
         else if ( isPageConCopertina(this.jpEditProdotto.indexPageShown) )
          compareProportions = true;
     }
        
        if (MODALITA_CREA_MODELLI)
         cImageListModelli.showFullFileNameFor_MODELS_WITH_PNG = true;
        else
         cImageListModelli.showFullFileNameFor_MODELS_WITH_PNG = false;

        // A paired mini card page shows no models at all. The list was already emptied above.
        if ( isCurrentPageMiniCardAccoppiata() )
         return;
        
        boolean modelloPerSbloccareTavolozzaAggiunto = false;
        
        // Names ending in "hidden.jpg" in any case, non-files and names without the prefix are
        // never listed.
        for ( int i=0;i<thumbsFile.length;i++ )
         if ( !thumbsFile[i].getName().toLowerCase().endsWith("hidden.jpg") && thumbsFile[i].isFile() && thumbsFile[i].getName().startsWith(modelloStartsWith) )
         {
          // The empty-and-unlock model skips the proportion check so it can appear on any page.
          boolean isModelloPerSbloccareTavolozza = thumbsFile[i].getName().contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA+".jpg");
          // When proportions are compared, a model is kept only if compareProportionsByTag returns
          // 0 for the first imaging table's size.
          if (isModelloPerSbloccareTavolozza || !compareProportions || Sizes.compareProportionsByTag(singlePageForProduct.imagingTable1.getSize().width, singlePageForProduct.imagingTable1.getSize().height, thumbsFile[i].getName(), 1)==0)
          {
           // The working file has the thumbnail's base name with ".gns", in the "w" folder beside
           // "t". For example, modelli/X/t/3_a.jpg maps to modelli/X/w/3_a.gns. A thumbnail
           // without a matching working file is not listed.
           String currentWorkingFileName = thumbsFile[i].getName().substring( 0, thumbsFile[i].getName().lastIndexOf(".") )+".gns";
           File currentWorkingFile = new File (thumbsFile[i].getParentFile().getParentFile().getAbsolutePath()+"/"+"w"+"/"+currentWorkingFileName);
           // Per i gadget, il modello deve essere associato a un gadget in file prodotti
           if ( prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget() && !isGadgetInFileProdotti(currentWorkingFileName) )
            continue;
           // Per le pagine interne verifico se il modello puo essere usato per la imaging table selezionata
           if ( !isModelloSpecial && selectedSinglePagePerProduct!=null && selectedSinglePagePerProduct.imagingTable1!=null )
           {
            // Name tags bind models to paper types on inner pages. "-ser-" needs a serigraphy
            // table. "-cartaOffset-" or "-carteSpeciali-" need an offset or special-paper table,
            // and untagged models are refused on such tables.
            if (currentWorkingFileName.contains("-ser-"))
            {
             if (!selectedSinglePagePerProduct.imagingTable1.isForSerigrafia())
              continue;
            }
            if (currentWorkingFileName.contains("-cartaOffset-") || currentWorkingFileName.contains("-carteSpeciali-"))
            {
             if ( !selectedSinglePagePerProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico && !selectedSinglePagePerProduct.imagingTable1.forCarteSpecialiWithChildPuzzle )
              continue;
            }
            else
            {
             if (selectedSinglePagePerProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico || selectedSinglePagePerProduct.imagingTable1.forCarteSpecialiWithChildPuzzle )
              continue;
            }
           }
           
           if ( currentWorkingFile.exists() )
           {
             this.addItemToCImageList(cImageListModelli, currentWorkingFile, thumbsFile[i].getAbsolutePath() );
             
             if ( isModelloPerSbloccareTavolozza )
              modelloPerSbloccareTavolozzaAggiunto = true;           
           }
          }
         }
       
        Object[] modelliItems = cImageListModelli.getAllItems();
        boolean isOnlyOneModello = (modelliItems!=null) && (modelliItems.length==1);
        
        // The unlock model is never shown alone. If it is the only entry, the list is cleared.
        if ( modelloPerSbloccareTavolozzaAggiunto && isOnlyOneModello )
        {
         // C'e' solo il modello per sbloccare la tavolozza: non mostro nulla
         cImageListModelli.removeAllItems();
        }
        
        cImageListModelli.invalidate();
        cImageListModelli.repaint();
	 }
	 catch (Throwable t)
	 {
	  // Errors are only printed, so the list may stay partly filled.
	  t.printStackTrace();
	 }
 }

/**
 * Exact, case-sensitive match against the modelloName of each gadget. A null list gives false.
 */
private boolean isGadgetInFileProdotti(String modelloNameForGadget)
{
 ArrayList<ProdottoForEditing> listaGadgets = fileProdotti.getListaGadgets();
 for ( int i=0;(listaGadgets!=null)&&(i<listaGadgets.size());i++ )
 {
  ProdottoForEditing currProdottoForEditing = listaGadgets.get(i);
  String currModelloName = currProdottoForEditing.prodottoPerMenu.modelloName;
  if ( currModelloName!=null && currModelloName.equals(modelloNameForGadget) )
   return(true);
 }
 return(false);
}

/**
 * Custom masks come first and only when the client code is non-empty and its original folder
 * exists. The standard masks are always appended after them.
 */
private void makeMaschereVettorialiList() throws InterruptedException
{
 cImageListMaschereVettoriali.removeAllItems();
 
 String codiceCliente = orderInfoGui.getCodiceCliente();
 if ( codiceCliente!=null && codiceCliente.length()>0 )
 {
  String maschereVettorialiCustomWorkingFolderPath = this.getMaschereVettorialiCustomWorkingFolder();
  String maschereVettorialiCustomOriginalFolderPath = this.getMaschereVettorialiCustomOriginalFolder();
  if ( new File(maschereVettorialiCustomOriginalFolderPath).exists() ) // Se ci sono le maschere vettoriali custom (che a differenza di quelle "standard" dipendono dal cliente)
  {
   File[] thumbs = this.getMaschereVettorialiCustomThumbs();
   
   boolean fileAggiuntoSottoCVS = true;
   ArrayList<String> listaNomiFilesSottoCvs = CvsUtilities.getListaNomiFilesPerCartella(this.getMaschereVettorialiCustomThumbFolder());
   
   for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
   {
    String fileName = thumbs[k].getName();
    
    if ( fileName.toLowerCase().endsWith(".png") )
    {
     // A thumbnail missing from the CVS listing is treated as added by hand and skipped.
     fileAggiuntoSottoCVS = StringUtilities.isStringInArrayList( listaNomiFilesSottoCvs, fileName );
     if (!fileAggiuntoSottoCVS)
      System.out.println("Non aggiungo il file "+thumbs[k].getAbsolutePath()+" alle maschere vettoriali custom (il file e' stato messo manualmente dall'utente)");
     
     String svgFileName = fileName.substring(0,fileName.lastIndexOf("."))+".svg";
     File svgFile = new File (maschereVettorialiCustomOriginalFolderPath,svgFileName);
     File workingFile = new File(maschereVettorialiCustomWorkingFolderPath,fileName);
     // metti la maschera vettoriale solo se esiste il corrispondente svg e il file e' sotto CVS
     if ( workingFile.exists() && svgFile.exists() && fileAggiuntoSottoCVS )
     {
      this.addItemToCImageList(cImageListMaschereVettoriali, workingFile, thumbs[k].getAbsolutePath() );
     }
    }
   }
  }
 }

 String maschereVettorialiWorkingFolderPath = this.getMaschereVettorialiWorkingFolder();
 File[] thumbs = this.getMaschereVettorialiThumbs();
 boolean fileAggiuntoSottoCVS = true;
 ArrayList<String> listaNomiFilesSottoCvs = CvsUtilities.getListaNomiFilesPerCartella(this.getMaschereVettorialiThumbFolder());
 for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
 {
  fileAggiuntoSottoCVS = StringUtilities.isStringInArrayList( listaNomiFilesSottoCvs, thumbs[k].getName() );
  if (!fileAggiuntoSottoCVS)
   System.out.println("Non aggiungo il file "+thumbs[k].getAbsolutePath()+" alle maschere vettoriali (il file e' stato messo manualmente dall'utente)");
  
  File workingFile = new File(maschereVettorialiWorkingFolderPath,thumbs[k].getName());
  if ( workingFile.exists() && fileAggiuntoSottoCVS )
  {
   this.addItemToCImageList(cImageListMaschereVettoriali, workingFile, thumbs[k].getAbsolutePath() );
  }
 }
}

/**
 * Plain masks have no CVS check. Only the working file must exist.
 */
private void makeMaschereList() throws InterruptedException
{
 cImageListMaschere.removeAllItems();
 String maschereWorkingFolderPath = this.getMaschereWorkingFolder();
 File[] thumbs = this.getMaschereThumbs();
 for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
 {
  File workingFile = new File(maschereWorkingFolderPath,thumbs[k].getName());
  
  if ( workingFile.exists() )
  {
   this.addItemToCImageList(cImageListMaschere, workingFile, thumbs[k].getAbsolutePath() );
  }
 }
}
 
private void makeSfondiList() throws InterruptedException
 {
	  // With Genius options, a product without a personal background category gets no backgrounds,
	  // except in model-creation mode. This method does not clear cImageListSfondi first.
	  if ( opzioniGenius != null )
	  {
	   String nomeCategoriaPersonalPerSfondi = null;
	   if ( prodottoForEditing != null )
	    nomeCategoriaPersonalPerSfondi = prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi();
	   if ( (nomeCategoriaPersonalPerSfondi==null) || nomeCategoriaPersonalPerSfondi.equals("") )
	   {
	    if (!MODALITA_CREA_MODELLI) // In modalita modelli, fai comunque vedere gli sfondi
	     return;
	   }
	  }

   String appPath;
   String nomeCategoriaSfondi;

   if (MODALITA_CREA_MODELLI)
   {
    appPath = getAppPathForBackground();
    nomeCategoriaSfondi = "offset";
   }
   else
   {
    appPath = orderInfoGui.getApplicationPath();
    // Se per il prodotto c'era un nome di categoria personale, lo uso per identificare gli sfondi
    nomeCategoriaSfondi = "offset";
    String nomeCategoriaPersonalPerProdotto = null;
    if ( prodottoForEditing != null )
     nomeCategoriaPersonalPerProdotto = prodottoForEditing.prodottoPerMenu.getNomeCategoriaPersonalPerSfondi();
    if ( nomeCategoriaPersonalPerProdotto!=null )
     nomeCategoriaSfondi = nomeCategoriaPersonalPerProdotto;

    // A product's workingPath replaces the application path when it has a single offset template
    // id, or a personal category. Both cases require workingPath to be non-null.
    if (prodottoForEditing!=null&&prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo()!=null&&prodottoForEditing.prodottoPerMenu.workingPath!=null)
    {
     // Vai a cercare gli sfondi per il corretto template
     appPath = prodottoForEditing.prodottoPerMenu.workingPath;
    }// Template generico ma con categoria personale
    else if(prodottoForEditing!=null&&nomeCategoriaPersonalPerProdotto!=null&&prodottoForEditing.prodottoPerMenu.workingPath!=null)
    {
     appPath = prodottoForEditing.prodottoPerMenu.workingPath;
    }
    
   }

   String sfondiWorkingFolderPath = getBackgroundWorkingFolder(appPath, nomeCategoriaSfondi);
   File[] thumbs = getBackgroundThumbs(appPath, nomeCategoriaSfondi);

  // Stays true unless a non-empty CVS listing is checked. So in model-creation mode, or with an
  // empty listing, every thumbnail with a working file is added.
  boolean fileAggiuntoSottoCVS = true;
  ArrayList<String> listaNomiFilesSottoCvs = CvsUtilities.getListaNomiFilesPerCartella(getBackgroundThumbFolder(appPath, nomeCategoriaSfondi));
  for ( int k=0;thumbs!=null&&k<thumbs.length;k++)
  {
   File workingFile = new File(sfondiWorkingFolderPath,thumbs[k].getName());
   
   // Solo in modalita normale    
   if (!MODALITA_CREA_MODELLI)
   {
    if ( listaNomiFilesSottoCvs != null && listaNomiFilesSottoCvs.size()>0 )
    {
     fileAggiuntoSottoCVS = StringUtilities.isStringInArrayList( listaNomiFilesSottoCvs, thumbs[k].getName() );
     if (!fileAggiuntoSottoCVS)
      System.out.println("Non aggiungo il file "+thumbs[k].getAbsolutePath()+" agli sfondi (il file forse e' stato messo manualmente dall'utente)");
    }
   }
   
   if ( workingFile.exists() && fileAggiuntoSottoCVS)
   {
    this.addItemToCImageList(cImageListSfondi, workingFile, thumbs[k].getAbsolutePath() );
   }
   
  }
	 }
 
 
}
