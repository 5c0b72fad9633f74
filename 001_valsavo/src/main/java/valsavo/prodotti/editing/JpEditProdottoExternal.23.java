package valsavo.prodotti.editing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdQtaForConfezioni;
import valsavo.awts.JdWait;
import valsavo.awts.previewImages.JdSlideshowImagePreview;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.exceptions.C_Id_Exception;
import valsavo.geniusweb.JdOpzioniDreamLight;
import valsavo.geniusweb.JdOpzioniEcoBook;
import valsavo.geniusweb.JdOpzioniEpoque;
import valsavo.geniusweb.JdOpzioniGeniusOrderBook;
import valsavo.geniusweb.JdOpzioniJBook;
import valsavo.geniusweb.JdOpzioniQuBook;
import valsavo.geniusweb.JdOpzioniSmartBook;
import valsavo.geniusweb.JdOrdineGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.OrdineBookFotografico;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.multiImagingTableEditing.InfoPagineVuoteOrIncomplete;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.JdOpzioniOffsetLiberoSingolo;
import valsavo.opzioniOffset.JdOpzioniOffsetMinimal;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.GadgetInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdProdottoSempliceConPrezzo;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.calendari.JdSceltaCalendarioFotografico;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.gadgetAdvanced.AdvancedGadgetInfos;
import valsavo.prodotti.gadgetAdvanced.JdSceltaGadgetOptions;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.IOFileFilter;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageListItem;

/**
 * Editing panel for a single product. Its closing step stores the result into the current order
 * and opens the option dialogs for the product kind.
 */
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener,
    ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {

  public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

  /**
   * When false, closing stores nothing. The sheet counts and dialogs then work only on the item
   * set beforehand.
   */
  private boolean storable = true;

  /** contiene il riferimento al carrello */
  public OrderInfoGui orderInfoGui;

  EditingProdottoListener editingProdottoListener;

  /** l'oggetto FileProdotti che contiene il prodotto in editing */
  FileProdotti fileProdotti;

  ProdottoForEditing prodottoForEditing;

  /** contiene il prodotto già assegnato paragonabile ad un ItemForOrderInfo ridotto a prodotto
   *  contiene le parti xml relative al prodotto come immaginario nodo xml
   *  il valore dell'oggetto è l'indice che definisce il nodeName di un imaginario nodo xml
   *  per un prodotto singolo all'interno dell'ordine */
  ProdottoItemForOrderInfos prodottoItemForOrderInfos;

  /** the name of the album folder for this product. */
  String albumFolderName;
  public File albumDir;


  /** indica se si tratta della creazione del prodotto ( default = true )
   *  false indica che si tratta della modifica di un prodotto già assegnato */
  boolean forCreation = true;

  /** l'id del gruppo a cui appartiene il prodotto che si sta elaborando */
  int idGruppoFileProdottiOrderPhoto;

  /** contiene l'id del colore che contraddistingue le varianti del prodotto in uno stesso gruppo */
  int idColoreProdotto = -1;

  /** contiene la quantità del prodotto scelta esternamente */
  public Integer qtaSceltaEsternamente = null;

  /**
   * A non-null list, together with the threshold flag, sends closing into the simple-price dialog
   * branch.
   */
  public ArrayList<SogliaPrezzi> listaSogliaPrezzi = null;

  Integer idEvento;

  /** Opzioni Stampa Offset Libero Singolo */
  private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;

  /** Opzioni Stampa Offset Libero multi */
  private OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;

  /** Opzioni Offset Minimal */
  private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;

  /** Opzioni Genius */
  private OpzioniGenius opzioniGenius;

  /** Opzioni Autocomposizion Offset Pro */
  private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;

  /** Opzioni stampa calendario */
  private OpzioniCalendario opzioniCalendario;

  /**
   * Passed to the item factory and to the SmartBook and QuBook dialogs.
   */
  Hashtable<String, String> htKeywords;

  /** la Gui dell'Editing del prodotto */
  public JpEditProdotto jpEditProdotto;

  /** Questa è una lista eventuale di files di allegati scelti associati al prodotto. */
  ArrayList<CImageListItem> listaFilesAllegatiSelezionati;


  /**
   * Hidden before the attachment preview and before dispose(), whenever it has been set.
   */
  JdWait jdWaitForClosing;

  /**  inizializzato nel caso di uno schema per il montaggio  */
  private Fustella fustellaPerCreazioneModelloMontaggio;

  /**
   * Closes the editing session in three phases. First it saves the pages and checks them. Then it
   * records the product in the current order. Finally it shows the option dialogs that follow
   * editing. Every return before dispose() leaves the editor open. The single return after it
   * skips the listener calls, the order save and the cart display.
   */
  public void chiudi(ChiusuraEditingListenerForEsporta chiusuraEditingListenerForEsporta) {

    // The folder is created up front. File.listFiles() returns null for a missing directory, and
    // the sheet check and the gns listing both pass that result on.
    getXmlFolder().mkdirs();


    OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();

    // imagingTable forse interessata alla visualizzazione di un'anteprima per gli allegati scelti
    ImagingTable imagingTableForPreviewAllegati = null;
    InfoPagineVuoteOrIncomplete infoPagineVuoteOrIncomplete = null;

    // When not storable, nothing is saved or added to the order. Only the blank-page info used by
    // the sheet counts below is computed.
    if (storable == true) {


      // il salvataggio del td e della preview per il carrello va fatto subito ( ovvero quando si chiude )

      Component[] comps = jpEditProdotto.jpSinglePagesList.getAllItems();

      SinglePagePerProduct currentComponent = null;

      // Only the first list item is saved here, and only when it is a SinglePagePerProduct.
      if (comps != null && comps.length > 0 && comps[0] instanceof SinglePagePerProduct) {

        currentComponent = (SinglePagePerProduct)comps[0];


        // viene salvata la struttura Imaging Table corrente
        jpEditProdotto.threadImagingTableManager.saveImagingTable(currentComponent.index);

        jpEditProdotto.saveTipoCartaSelezionato(currentComponent);

      }


      // attesa del salvataggio delle pagine
      System.out.println("waitForPagesToSave-1");
      // This must finish before the sheet check below, because that check reads the files
      // currently in the xml folder.
      jpEditProdotto.threadImagingTableManager.waitForPagesToSave();


      boolean messageFogliVuotiShown = false;
      // This stays null throughout the method, so every option dialog here is created without an
      // owner frame.
      Frame parentFrameForJdOptionPane = null;


      // contiene la cartella xml del prodotto
      File xmlFolder = getXmlFolder();


      // Serigraphy orders skip the sheet count check. The flag also suppresses the blank-page
      // warnings, and the serigraphy check further down applies instead.
      if (opzioniGenius != null) {
        if (opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
          // in questo caso il controllo verrà eseguito in seguito
          messageFogliVuotiShown = true;

        } else {
          // primo controllo per essere sicuri che sia stato composto un numero adeguato di fogli
          try {
            // This throws when the composed sheets do not meet the genius constraints. The user
            // may still confirm and close.
            opzioniGenius.checkVincoliNumFogli(xmlFolder.listFiles(), fileProdotti);
          } catch (C_Id_Exception t) {
            JdOptionPane jd = new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("CONFERMA"),
                t.getMessage() + "\n" + editingResources.getString("NON_POSSIBILE_INVIARE_L'ORDINE.CHIUDERE_COMUNQUE"),
                JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA);

            // Cancelling returns before anything is stored, so the editor stays open.
            int opt = jd.getAnswer();
            if (opt == JdOptionPane.EXIT_ON_ANNULLA) {
              System.out.println("Tentativo di chiusura annullata dall'utente: fogli non completati!");
              return;
            }

            messageFogliVuotiShown = true; // per evitare che vengano mostrati i messaggi successivi sui fogli vuoti...

            mySleep(100);
          }
        }
      }

      // This is computed after the saves so it reflects the stored pages. It covers every preview
      // in the list.
      infoPagineVuoteOrIncomplete = InfoPagineVuoteOrIncomplete.create(jpEditProdotto, jpEditProdotto.jpPreviewsList.getNumItems());


      // Only editable sessions are checked for blank or incomplete pages. Read-only sessions close
      // without these prompts.
      if (jpEditProdotto.editable
          &&  infoPagineVuoteOrIncomplete.containsPagineVuoteOrIncomplete() == true) {


        // In this case there is no way to confirm. The error is shown and the editor stays open.
        if (isChiusuraImpeditaSeMancanoFogli() == true) {
          // bisogna interrompere la chiusura dell'editing
          System.out.println("Tentativo di chiusura annullata: gadget senza foto o calendario incompleto!");
          String mess = "";

          // The sheet line is added only when the product has more than one sheet.
          if (prodottoForEditing != null && prodottoForEditing.numFogli > 1) {
            mess = editingResources.getString("ALCUNI_FOGLI_RISULTANO_VUOTI_O_INCOMPLETI")+"\n";
          }

          String nomeProdotto = "";

          // Without a menu product the name stays empty and the message ends with just "!".
          if(prodottoForEditing != null){
            nomeProdotto = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui);
          }

          mess = mess + editingResources.getString("NECESSARIO_COMPLETARE_LA_PERSONALIZZAZIONE_DEL_PRODOTTO_")+
              " " + nomeProdotto + "!";

          new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("ERRORE"), mess,
              JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

          return;
        }

        // in questo caso viene lasciata la possibilità di chiudere l'editing,
        // ma viene mostrato un messaggio di avvertimento
        if (messageFogliVuotiShown == false) {

          // A null message means there are no blank pages, and no dialog is shown.
          String mess = infoPagineVuoteOrIncomplete.getMessaggioListaPagineVuote(editingResources,jpEditProdotto);
            if(mess != null){
              JdOptionPane jd = new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("CONFERMA"), mess,
                    JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA);

                int opt = jd.getAnswer();
                if (opt == JdOptionPane.EXIT_ON_ANNULLA) {
                  System.out.println("Tentativo di chiusura annullata dall'utente: fogli bianchi!");
                  return;
                }
              mySleep(100);

            }

            // A null message means there are no incomplete pages.
            mess = infoPagineVuoteOrIncomplete.getMessaggioListaPagineIncomplete(editingResources,jpEditProdotto);
            if(mess != null){
              JdOptionPane jd = new JdOptionPane(parentFrameForJdOptionPane, editingResources.getString("CONFERMA"), mess,
                  JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_ANNULLA);

              int opt = jd.getAnswer();
              if (opt == JdOptionPane.EXIT_ON_ANNULLA) {
                System.out.println("Tentativo di chiusura annullata dall'utente: fogli non completati!");
                return;
              }
            mySleep(100);
          }
        }
      }


      // Serigraphy orders need at least one serigraphy item and at least one chosen attachment.
      // Otherwise the method returns and the editor stays open.
      if (opzioniGenius != null && opzioniGenius.isTypeOrderOffsetSerigraficobase()
      ) {

        // controllo se sono stati inseriti elementi serigrafici (masks, frames, text, ecc)
        SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        // This assumes a page is selected, because imagingTable1 is read without a check.
        if(singlePageForProduct.imagingTable1.containsItemsForSerigraphy() == false){
          String mess = "Per questo prodotto e' necessario aggiungere almeno un elemento destinato alla serigrafia:\n"+
              "maschere, testi o bordi";
          JOptionPane.showMessageDialog(parentFrameForJdOptionPane, mess);
          return;
        }

        // viene mostrato il dialogo per la scelta degli allegati
        listaFilesAllegatiSelezionati = null;
        // The dialog fills listaFilesAllegatiSelezionati. The field is reset just before the call
        // so a previous selection cannot count as a new one.
        visualizzaSceltaAllegatiPerProdottoGenerico();

        // An empty selection is treated like no choice, and the editor stays open.
        if (listaFilesAllegatiSelezionati == null || listaFilesAllegatiSelezionati.size() == 0) {
          // l'utente per il momento non ha scelto nulla.
          return;
        }


        // This table is kept for the slideshow preview of the attachments after the option
        // dialogs.
        imagingTableForPreviewAllegati = singlePageForProduct.imagingTable1;
      }

      // viene salvata una preview generica con l'anteprima del prodotto che
      // verrà associata al prodotto nel carrello
      if (currentComponent != null) {

        // prima di esportare la componente pagina vengono rimossi
        // i components imagingTable delle altre pagine
        currentComponent.removeAllImagingTables();

        // viene salvata la miniatura della pagina 1
        jpEditProdotto.threadImagingTableManager.saveImagingTable(currentComponent.index);

        // A second wait is needed because the thumbnail saved just above must be on disk before
        // the cart preview is built from it.
        System.out.println("waitForPagesToSave-2");
        jpEditProdotto.threadImagingTableManager.waitForPagesToSave();

        System.out.println("salvataggio preview per carrello!");
        // The cart preview is taken from page 1 at 150 by 150.
        jpEditProdotto.saveProductPreviewPerCarrello(1, 150, 150);


      }


      // vengono preparate le bigPreviews
      if (opzioniGenius != null) {
        // Big previews are built only for genius products, and the cart preview is turned back on
        // afterwards.
        jpEditProdotto.threadImagingTableManager.buildAndSaveAllBigPreviews();
        opzioniGenius.setDisableAnteprimaCarrelloOrderPhoto(false); // riattivo ora
      }

      // definizione dell'oggetto da salvare per il gadget
      GadgetInfos gadgetInfos = null;
      if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget() == true) {

        System.out.println("salvataggio info relative al gadget!");
        SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        // The gadget must have an image of type "img" on the selected page. The cast assumes that
        // first match is a TableImage.
        TableImage item = (TableImage)singlePageForProduct.imagingTable1.getFirstImageByType("img");
        double preRotation = item.getPreRotation();
        Dimension originalCropSize = item.getOriginalCropSizeReadMe();
        Point originalStartCrop = item.getOriginalStartCropReadMe();
        String originalImagePath = item.getSourceOriginalPath();
        gadgetInfos = new GadgetInfos(originalImagePath, preRotation, originalCropSize, originalStartCrop, null);
      }


      // aggiorno, se è il caso, le informazioni dove viene mantenuto il prodotto
      if (forCreation == true) {
        // calcolo un nuovo nodeName relativo al nuovo prodotto

        ArrayList<ItemForOrderInfos> listaProdottiForOrderInfos = currentOrderInfo.getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class);

        // viene determinato il counter/numeroItet basandosi sull'ultimo prodotto inserito nello stesso ordine
        int counter = 1;
        if (listaProdottiForOrderInfos.size() > 0) {

          ProdottoItemForOrderInfos lastP = (ProdottoItemForOrderInfos)listaProdottiForOrderInfos.get(listaProdottiForOrderInfos.size() -
                                                                                                  1);
          // The node name is "PROD" plus a counter. The new counter is the suffix of the last item
          // in the list plus one, not the largest suffix. For example, a last item "PROD007" gives
          // 8 and the node name "PROD008". A suffix that is not numeric makes parseInt throw.
          String s = lastP.xmlNodeName.substring("PROD".length());
          counter = Integer.parseInt(s) + 1;
        }

        String strCounter = StringUtilities.rendiNumeroA3Cifre(counter);
        String xmlNodeName = "PROD" + strCounter;

        System.out.println("Salvataggio prodotto da creazione...strCounter =" + strCounter);

        int idProdotto;

        int numMinimoCopie = 1;

        int numFogli;

        if (prodottoForEditing != null) {

          // The first format supplies the id, so listaFormati must not be empty.
          idProdotto =
              prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto; // definizione dell'id del formato del prodotto

          // In order-book mode a positive product id from the genius options takes precedence over
          // the id of the first format.
          if (orderInfoGui.isOrderBookMode() == true && opzioniGenius != null) {

            // se valorizzato, l'id prodotto delle opzioni genius ha la precedenza
            Integer idProdottoFromOpzioniGenius = opzioniGenius.getIdProdotto();
            if (idProdottoFromOpzioniGenius != null && idProdottoFromOpzioniGenius.intValue() > 0) {
              idProdotto = idProdottoFromOpzioniGenius;
            }
          }

          idGruppoFileProdottiOrderPhoto = prodottoForEditing.prodottoPerMenu.idGruppo;


          numMinimoCopie = prodottoForEditing.numMinimoCopie;

          // definizione dei fogli per il prodotto
          numFogli = prodottoForEditing.numFogli;

        } else {

          // Without a product from the menu, only PRO_1-like genius orders can be stored. Any
          // other case throws after the pages have already been saved.
          if (opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1() == true) {
            idProdotto = opzioniGenius.getIdProdotto();


          } else {
            throw new RuntimeException("Impossibile determinare l'id del prodotto per il salvataggio nel carrello");
          }

          // -1 is stored as the group when there is no menu product.
          idGruppoFileProdottiOrderPhoto = -1;


          numFogli = opzioniGenius.getNumFogli();

        }


        // This override is applied last, so a positive id from the format beats both the menu
        // format id and the genius id.
        if (opzioniStampaOffsetMinimal != null) {
          // override dell'id prodotto
          if (opzioniStampaOffsetMinimal.getIdProdottoDaFormato() > 0) {
            idProdotto = opzioniStampaOffsetMinimal.getIdProdottoDaFormato();
          }
        }


        prodottoItemForOrderInfos =

            ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(
                currentOrderInfo, fileProdotti, xmlNodeName,
            numMinimoCopie,        // minimo copie
            null,
            false,
            new ArrayList<>(), idGruppoFileProdottiOrderPhoto, idProdotto, albumFolderName,
                numFogli, idEvento,
            htKeywords,
            gadgetInfos,
            null);


        // This stays -1 unless a color id was set on the panel.
        prodottoItemForOrderInfos.idColore = idColoreProdotto;


        // An externally chosen quantity overrides the one set by the factory.
        if (qtaSceltaEsternamente != null) {
          // viene settata la quantita scelta
          prodottoItemForOrderInfos.qta = qtaSceltaEsternamente.intValue();
        }

        // The die-cut id is stored only when an assembly schema was supplied.
        if (fustellaPerCreazioneModelloMontaggio != null) {
          // settaggio dell'id della fustella in presenza di uno schema per creazione del montaggio
          prodottoItemForOrderInfos.idFustellaPerSalvataggioModello = fustellaPerCreazioneModelloMontaggio.getId();
        }

        // aggiornamento ulteriori informazioni ed inserimento prodotto nell'ordine
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetSingolo() == true
            && this.opzioniStampaOffsetLiberoSingolo != null) {

          // Each options block is attached only when the product kind matches and the options
          // exist. Each save writes into the current order.
          prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(this.opzioniStampaOffsetLiberoSingolo);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(currentOrderInfo);
        }
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMulti() == true
            && this.opzioniStampaOffsetLiberoMulti != null) {

          prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoMulti(this.opzioniStampaOffsetLiberoMulti);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoMulti(currentOrderInfo);
        }
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isOffsetMinimal() == true
            && this.opzioniStampaOffsetMinimal != null) {

          prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(this.opzioniStampaOffsetMinimal);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
        }
        if ((prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGenius() == true && this.opzioniGenius != null)
          || (opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1() == true)) {
          // Genius options are also stored for PRO_1-like orders that have no menu product.
          prodottoItemForOrderInfos.setOpzioniGenius(this.opzioniGenius);
          prodottoItemForOrderInfos.saveOpzioniGenius(currentOrderInfo);
        }
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro() == true
            && this.opzioniAutocomposizioneOffsetPro != null) {
          prodottoItemForOrderInfos.setOpzioniAutocomposizioneOffsetPro(this.opzioniAutocomposizioneOffsetPro);
          prodottoItemForOrderInfos.saveOpzioniAutocomposizioneOffsetPro(currentOrderInfo);
        }

        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() == true
            && this.opzioniCalendario != null) {
          prodottoItemForOrderInfos.setOpzioniCalendario(this.opzioniCalendario);
          prodottoItemForOrderInfos.saveOpzioniCalendario(currentOrderInfo);
        }
      } else {
        // in modifica viene aggiornata l'informazione relativa al gadget
        prodottoItemForOrderInfos.setGadgetInfos(gadgetInfos);


      }

    } else {
      infoPagineVuoteOrIncomplete = InfoPagineVuoteOrIncomplete.create(jpEditProdotto, jpEditProdotto.jpPreviewsList.getNumItems());
    }


    aggiornaNumFogliPerProdottoItemForOrderInfosSeNecessario();


    // These counts apply to variable-sheet products with price thresholds or a fine art box
    // choice. The updated options are saved back into the current order.
    if(opzioniStampaOffsetMinimal != null && prodottoForEditing != null){

      if(prodottoForEditing.prodottoPerMenu.isNumFogliVariabile() &&
         (prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() ||
          opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null)){
        // per questi prodotti viene settato il numero di fogli effettivamente composti
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        // Blank pages are subtracted only here. For example, 12 pages with 2 blank gives 10
        // composed sheets. The autocomposition count below always starts from the full page count.
        int numPagineComposte = numPages;

        if(infoPagineVuoteOrIncomplete != null && infoPagineVuoteOrIncomplete.getListaIndiciPagineVuote()!= null){
          numPagineComposte = numPagineComposte - infoPagineVuoteOrIncomplete.getListaIndiciPagineVuote().size();
        }
        // In questo modo si assegna in base alle pagine composte (non vuote)
        opzioniStampaOffsetMinimal.setNumFogliEffettivamenteComposti(numPagineComposte);

        if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu != null &&
          prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
          prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza()
          ){
          // si toglie un foglio per l'etichetta in tavolozza


          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages - 1);


        }else if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu != null &&
          prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
          (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Carnevale") ||
           prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Easy Book Fiabato")
          )){
          // Per questi prodotti Easy book vengono sottratti due fogli
          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages - 2);



        }else{
          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages);
        }

        // vengono sottratti i fogli di copertina, retro/fondo e scatolina



        if(prodottoForEditing != null && prodottoForEditing.prodottoPerMenu != null &&
           prodottoForEditing.prodottoPerMenu.isBoxFineArt() &&
           (prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()
             || prodottoForEditing.prodottoPerMenu.isWithScatolina()
             || prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt())
           ){


          // This counts the fixed pages that are not inner sheets: cover, back or bottom, and box.
          int val = 0;

          if(prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt()){
            val++;
          }

          if(prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo()){
            val++;
          }

          if(prodottoForEditing.prodottoPerMenu.isWithScatolina()){
            val++;
          }

          // This replaces, rather than further reduces, any count set by the branches above. For
          // example, 12 pages with a cover and a box give val = 2 and a count of 10, even when the
          // label-in-palette case had set 11.
          opzioniStampaOffsetMinimal.setNumFogliPerAutocomposizione_o_Preventivo(numPages - val);
        }


        // update di opzioniStampaOffsetMinimal
        prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
        prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
      }
    }


    // caso gadget avanzati - vengono mostrate le opzioni advanced del gadget
    if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.advancedGadgetOptions != null) {
      System.out.println("scelta delle opzioni advanced per il gadget");

      JdSceltaGadgetOptions jdSceltaGadgetOptions = new JdSceltaGadgetOptions(orderInfoGui.getParentFrame(),
          prodottoForEditing.prodottoPerMenu.advancedGadgetOptions, prodottoItemForOrderInfos.getAdvancedGadgetInfos(albumDir),
          jpEditProdotto.editable);

      // The dialog is modal. A null result means no advanced options were chosen.
      jdSceltaGadgetOptions.setVisible(true); // modal

      AdvancedGadgetInfos advancedGadgetInfos = jdSceltaGadgetOptions.getAdvancedGadgetInfos();

      if (advancedGadgetInfos == null) {
        // l'utente voleva uscire forzatamente dall'editing: non sono stati scelti degli advancedGadgetInfos
        System.out.println("l'utente non ha scelto le opzioni advanced per il gadget...");

        // This return comes before dispose(), so the editor stays open. Anything already written
        // to the current order above stays written.
        return;
      }

      prodottoItemForOrderInfos.setAdvancedGadgetInfos(advancedGadgetInfos);
      prodottoItemForOrderInfos.saveAdvancedGadgetInfos(currentOrderInfo);

    }


    // The attachments come from the serigraphy step. They are null in every other path.
    if (listaFilesAllegatiSelezionati != null) {
      // la scelta della lista degli allegati
      prodottoItemForOrderInfos.setListaItemsAllegati(listaFilesAllegatiSelezionati);

    }


    // The slideshow runs only in the serigraphy path and only when there are attachments.
    if (imagingTableForPreviewAllegati != null
        && listaFilesAllegatiSelezionati != null && listaFilesAllegatiSelezionati.size() > 0) {

      // prima di visualizzare l'anteprima con lo slideshow devo preparare la lista dei files
      // in formato String

      ArrayList<String> listaFilesAllegati = new ArrayList<String>();

      for (int i = 0; i < listaFilesAllegatiSelezionati.size(); i++) {
        listaFilesAllegati.add(listaFilesAllegatiSelezionati.get(i).fileInfo.fullPath);
      }

      SlideshowAllegatiListenerImplemented slideshowListenerImplemented = new SlideshowAllegatiListenerImplemented(this,
          imagingTableForPreviewAllegati, listaFilesAllegati);

      // in questo caso nasconde anche il jdWaitForClosing
      if (jdWaitForClosing != null) {
        // The wait dialog is hidden before the modal preview opens.
        jdWaitForClosing.setVisible(false);
      }

      JdSlideshowImagePreview jdSlideshowImagePreview = new JdSlideshowImagePreview(orderInfoGui.getParentFrame(),
          slideshowListenerImplemented, this);
      jdSlideshowImagePreview.setTitle("Viene mostrata solo un\'anteprima delle elaborazioni");
      jdSlideshowImagePreview.setVisible(true); // modal
    }


    // vengono eliminati i threads in attesa
    System.out.println("stopImagingTableThreadManager");
    // The imaging threads are stopped before dispose(). No page saves happen after this point.
    jpEditProdotto.stopImagingTableThreadManager(true);

    // Outside order-book mode the cart is shown now, before the option dialogs. It is shown again
    // at the end in every mode.
    if (orderInfoGui.isOrderBookMode() == false) {
      orderInfoGui.showCarrello();
    }

    System.out.println("dispose() dell'editing del prodotto");



    // These values are read from the editor before it is disposed, because the dialogs below need
    // them.
    ArrayList<String> listaTipiCartaSalvatiDaTavolozza = jpEditProdotto.getListaTipiCarta();

    // Inner sheets are the previews minus the leading and trailing covers. For example, 24
    // previews with one cover at each end gives 22. This is read now because the panel is disposed
    // just below.
    int numFogliInterni = jpEditProdotto.jpPreviewsList.getAllItems().length - getNumCopertine() - getNumCopertineAllaFine();


    boolean editable = jpEditProdotto.editable;

    if (jdWaitForClosing != null) {
      jdWaitForClosing.setVisible(false);
    }

    this.dispose();


    System.out.println("chiusura editing prodotto OK");




    if (opzioniGenius != null) {

      // The inner sheet count is set for every genius type, including those whose branch below
      // does not set it again.
      opzioniGenius.setNumFogli(numFogliInterni);
      System.out.println("opzioniGenius != null");

      if (opzioniGenius.isTypeOrderLikePRO_1() == true) {


        opzioniGenius.setNumFogli(numFogliInterni);
        System.out.println("numFogliInterni =" + numFogliInterni);


        PackagingChoice packagingChoiceFromWizard = null;
        // Packaging is passed on only when it came from the wizard.
        if (opzioniGenius.getPackagingChoice() != null && opzioniGenius.getPackagingChoice().isFromWizard() == true) {
          packagingChoiceFromWizard = opzioniGenius.getPackagingChoice();
        }

        ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto = opzioniGenius.getContenitoreLibroPerProdottoComponibile(
            fileProdotti);

        OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile = opzioniGenius.getOpzioniBorsaPerProdottoComponibile();


        JdOpzioniGeniusOrderBook jdOpzioniGeniusPro = new JdOpzioniGeniusOrderBook(orderInfoGui, opzioniGenius.getFormatoBookGenius(),
            opzioniGenius.getIdFormatoProdottoPro(), opzioniGenius.getTypeOrder(), opzioniGenius.getIdProdotto(), packagingChoiceFromWizard,
            contenitoreLibroPerProdottoComponibileScelto, opzioniBorsaPerProdottoComponibile);

        System.out.println("Mostro Opzioni Genius Pro");

        // For a completed or already sent order, the stored quote is loaded for display. Otherwise
        // the dialog starts without one.
        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }


        // Only the gns files in the xml folder are handed to the dialog.
        IOFileFilter gnsFileFilter = new IOFileFilter("gns");

        jdOpzioniGeniusPro.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, listaTipiCartaSalvatiDaTavolozza,
            getXmlFolder().listFiles(gnsFileFilter));

        jdOpzioniGeniusPro.setVisible(true);

        opzioniGenius = jdOpzioniGeniusPro.getOpzioniGenius();

        // A quote is written only while the order is neither completed nor sent, so a finished
        // order's stored quote is never replaced. A null result from the dialog saves nothing and
        // leaves the field null.
        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {

          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniGeniusPro.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }


      } else if (opzioniGenius.isTypeOrderDoubleBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);


        // This and the following genius branches read prodottoForEditing without a null check.
        JdOpzioniEpoque jdOpzioniEpoque = new JdOpzioniEpoque(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto());

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniEpoque.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, listaTipiCartaSalvatiDaTavolozza);
        jdOpzioniEpoque.setVisible(true);

        opzioniGenius = jdOpzioniEpoque.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniEpoque.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderSmartBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);
        JdOpzioniSmartBook jdOpzioniSmartBook = new JdOpzioniSmartBook(orderInfoGui, prodottoForEditing.prodottoPerMenu,
            opzioniGenius.getIdProdotto(), idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniSmartBook.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, htKeywords);
        jdOpzioniSmartBook.setVisible(true);

        opzioniGenius = jdOpzioniSmartBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {

          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniSmartBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderEcoBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);


        JdOpzioniEcoBook jdOpzioniEcoBook = new JdOpzioniEcoBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto());

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniEcoBook.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad);
        jdOpzioniEcoBook.setVisible(true);

        opzioniGenius = jdOpzioniEcoBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniEcoBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderQuBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);
        JdOpzioniQuBook jdOpzioniQuBook = new JdOpzioniQuBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto(),
            idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniQuBook.initialize(opzioniGenius, editable, structurePreventivoProdottiAccoppiatiToLoad, htKeywords);
        jdOpzioniQuBook.setVisible(true);

        opzioniGenius = jdOpzioniQuBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {

          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniQuBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderDreamLight() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);


        JdOpzioniDreamLight jdOpzioni = new JdOpzioniDreamLight(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto(),
            idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioni.initialize(opzioniGenius, editable, prodottoItemForOrderInfos, structurePreventivoProdottiAccoppiatiToLoad);
        jdOpzioni.setVisible(true);

        opzioniGenius = jdOpzioni.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioni.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }



      } else if (opzioniGenius.isTypeOrderJBook() == true) {

        opzioniGenius.setNumFogli(numFogliInterni);
        JdOpzioniJBook jdOpzioniJBook =
          new JdOpzioniJBook(orderInfoGui, prodottoForEditing.prodottoPerMenu, opzioniGenius.getIdProdotto(), idEvento);

        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        jdOpzioniJBook.initialize(opzioniGenius, editable, prodottoItemForOrderInfos, structurePreventivoProdottiAccoppiatiToLoad);
        jdOpzioniJBook.setVisible(true);

        opzioniGenius = jdOpzioniJBook.getOpzioniGenius();

        if (opzioniGenius != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed
                                                                                            == false) {


          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniJBook.getStructurePreventivoProdottiAccoppiatiToSave();

          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }

      } else if (opzioniGenius.isTypeOrderOffsetSerigraficobase() == true) {

        // scelta della quantita dei prodotti per confezione
        JdQtaForConfezioni jdQtaForConfezioni = new JdQtaForConfezioni(orderInfoGui.getParentFrame(), prodottoForEditing.prodottoPerMenu);

        Integer qtaConfezioniPrev = opzioniGenius.getQtaForConfezioni();
        jdQtaForConfezioni.init(qtaConfezioniPrev, jpEditProdotto.editable);

        jdQtaForConfezioni.setVisible(true);

        Integer qtaConfezioni = jdQtaForConfezioni.getQtaScelta();

        // A null choice is stored as 0 packs.
        if (qtaConfezioni == null) {
          qtaConfezioni = 0;
        }


        opzioniGenius.setQtaForConfezioni(qtaConfezioni);

        // viene creato l'ordineBookFotografico prima di salvare le opzioni
        int firstPageIndex = 1; // da trattare tutti i fogli della posizione 2 in poi
        // This covers every sheet from index 1 to the last preview.
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        boolean withUv = false;
        OrdineBookFotografico ordineBookFotografico =
          OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndex, numPages, withUv);

        opzioniGenius.setOrdineBookFotografico(ordineBookFotografico);

      } else if (prodottoForEditing != null && opzioniGenius.isTypeOrderBaseDemo() == false &&
                 opzioniGenius.isTypeOrderPremiumDemo() == false && opzioniGenius.isTypeOrderHappyBook() == false
                 && opzioniGenius.isTypeOrderOffsetSerigraficobase() == false
                 && prodottoForEditing.prodottoPerMenu.isProdottoComposto() == false
          ) {

        // The general genius composition dialog opens only for types that have no dedicated branch
        // above and for products that are not composite.
        System.out.println("apro la composizione dell\'ordine genius");
        JdOrdineGenius jdOrdineGenius = new JdOrdineGenius(orderInfoGui, prodottoForEditing.prodottoPerMenu.workingPath,
          orderInfoGui.getFileProdotti(), prodottoForEditing.prodottoPerMenu, prodottoItemForOrderInfos);

        jdOrdineGenius.setAlbum(opzioniGenius, prodottoItemForOrderInfos.getProdottoFolder(currentOrderInfo), editable);
        jdOrdineGenius.setVisible(true);

        // viene tenuto in memoria il nuovo stato di opzioniGenius
        opzioniGenius = jdOrdineGenius.getOpzioniGenius();

      } else if (opzioniGenius.isTypeOrderHappyBook() == true && editable == true) {

        // For HappyBook the sheet sequence starts after the right half page. It is built only in
        // editable sessions.
        int firstPageIndex = HappyBookConPannello.INDEX_FOR_RIGHT_HALF_PAGE + 1;
        int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        boolean withUv = false;
        OrdineBookFotografico ordineBookFotografico =
          OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndex, numPages, withUv);

        opzioniGenius.setOrdineBookFotografico(ordineBookFotografico);

      }

      // Changes from the dialogs are persisted only in editable sessions. Read-only sessions keep
      // what was already stored.
      if (jpEditProdotto.editable == true && opzioniGenius != null) {
        prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
        prodottoItemForOrderInfos.saveOpzioniGenius(currentOrderInfo);
      }

    } else if (opzioniStampaOffsetMinimal != null && prodottoForEditing != null &&
               prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {


      // viene eventualmente scelta la quantità di prodotti per confezione
      if (prodottoForEditing.prodottoPerMenu.listaFormati.get(0).prezzoConfezione >= 0d) {

        // The pack quantity is asked for only when the first format has a pack price of zero or
        // more.
        JdQtaForConfezioni jdQtaForConfezioni = new JdQtaForConfezioni(orderInfoGui.getParentFrame(), prodottoForEditing.prodottoPerMenu);

        Integer qtaConfezioniPrev = opzioniStampaOffsetMinimal.getQtaForConfezioni();
        // A negative stored quantity means none, so the dialog opens without a previous value.
        if (qtaConfezioniPrev < 0) {
          qtaConfezioniPrev = null;
        }

        jdQtaForConfezioni.init(qtaConfezioniPrev, jpEditProdotto.editable);

        jdQtaForConfezioni.setVisible(true);

        Integer qtaConfezioni = jdQtaForConfezioni.getQtaScelta();

        if (qtaConfezioni == null) {
          qtaConfezioni = 0;
        }

        if (opzioniStampaOffsetMinimal != null) {
          opzioniStampaOffsetMinimal.setQtaForConfezioni(qtaConfezioni);
          prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
        } else {
          (new RuntimeException("Situazione non prevista")).printStackTrace();
        }
      }

    } else if (prodottoForEditing != null &&
               (prodottoForEditing.prodottoPerMenu.isProdottoSempliceConPrezzo()
                || prodottoForEditing.prodottoPerMenu.isBoxFineArt()
                || (prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && listaSogliaPrezzi != null)
               )
          ) {

      if (opzioniStampaOffsetMinimal != null) {

        // ATTENZIONE !!! VIENE MOSTRATO QUI IL DIALOG
        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
        if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
          structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
        }

        System.out.println("visualizzo JdOpzioniOffsetMinimal dopo editing prodotto");
        JdOpzioniOffsetMinimal jdOpzioniOffsetMinimal = new JdOpzioniOffsetMinimal(orderInfoGui, prodottoForEditing);


        // Group 416 additionally gets its collection data loaded from the stored item.
        if(prodottoItemForOrderInfos != null && prodottoForEditing  != null &&
            prodottoForEditing.prodottoPerMenu != null &&
            prodottoForEditing.prodottoPerMenu.idGruppo == 416
            ){
          jdOpzioniOffsetMinimal.initializeJpCreateCollectionV2Modfica(prodottoItemForOrderInfos);
        }


        // The dialog starts from the options stored on the item, not from this panel's field.
        jdOpzioniOffsetMinimal.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetMinimal, jpEditProdotto.editable, structurePreventivoProdottiAccoppiatiToLoad);

        // le opzioniOffsetMinimal non possono essere annullate
        jdOpzioniOffsetMinimal.disableAnnulla();

        jdOpzioniOffsetMinimal.setVisible(true);

        // A null result stores nothing, and the panel's field becomes null.
        opzioniStampaOffsetMinimal = jdOpzioniOffsetMinimal.getOpzioniStampaOffsetMinimal();

        // valutare se rimuovere dall'ordine tutto o semplicemente andare nuovamente in fase di opzioni.

        if (opzioniStampaOffsetMinimal != null) {

          if (opzioniStampaOffsetMinimal != null &&
              currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati =
              jdOpzioniOffsetMinimal.getStructurePreventivoProdottiAccoppiatiToSave();
            prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
          }

          // aggiornamento delle opzioni scelte per il prodotto corrente
          prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
          prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
        }

      } else if (orderInfoGui.isMostraPrezziPerProdotti()) {

        System.out.println("visualizzo JdProdottoSempliceConPrezzo  dopo editing prodotto");

        JdProdottoSempliceConPrezzo jd =
          new JdProdottoSempliceConPrezzo(orderInfoGui, prodottoForEditing.prodottoPerMenu,
            prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto, orderInfoGui.getFileProdotti());

        jd.setAnnullaEnabled(false);
        jd.setValori(prodottoItemForOrderInfos, jpEditProdotto.editable);
        jd.setVisible(true);

        // The price dialog cannot be cancelled. Its quantity is assigned straight to the item.
        int qta = jd.getQtaScelta();

        prodottoItemForOrderInfos.qta = qta;

      }


    } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() == true &&
               opzioniCalendario != null && opzioniCalendario.getCalendario().isFotografico() == true) {


      // caso calendari fotografici
      JdSceltaCalendarioFotografico jdSceltaCalendario = new JdSceltaCalendarioFotografico(orderInfoGui);

      // viene proposto l'opzioniCalendario già presente nel prodottoItemForOrderInfos

      jdSceltaCalendario.initialize(prodottoItemForOrderInfos.opzioniCalendario, jpEditProdotto.editable);

      // le opzioni calendario non possono essere annullate
      jdSceltaCalendario.disableAnnulla();

      jdSceltaCalendario.setVisible(true);

      // Only non-null calendar options replace those stored on the item.
      opzioniCalendario = jdSceltaCalendario.getOpzioniCalendario();
      // valutare se rimuovere dall'ordine tutto o semplicemente andare nuovamente in fase di opzioni.

      if (opzioniCalendario != null) {
        prodottoItemForOrderInfos.setOpzioniCalendario(opzioniCalendario);
        prodottoItemForOrderInfos.saveOpzioniCalendario(currentOrderInfo);
      }


    } else if (opzioniStampaOffsetMinimal != null && prodottoForEditing != null &&
               prodottoForEditing.prodottoPerMenu.isWithSceltaCalendario() == true &&
               opzioniCalendario != null && (opzioniCalendario.getCalendario().isOffset() == true || opzioniCalendario.getCalendario().isMiniCalendarioOffset())
        ) {


      // This is the offset and mini offset calendar case. It uses the same options dialog and the
      // same quote rules as the simple-price case.
      StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
      if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
      }

      JdOpzioniOffsetMinimal jdOpzioniOffsetMinimal = new JdOpzioniOffsetMinimal(orderInfoGui, prodottoForEditing);

      jdOpzioniOffsetMinimal.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetMinimal, jpEditProdotto.editable,
          structurePreventivoProdottiAccoppiatiToLoad);

      // le opzioniOffsetMinimal non possono essere annullate
      jdOpzioniOffsetMinimal.disableAnnulla();

      jdOpzioniOffsetMinimal.setVisible(true);

      opzioniStampaOffsetMinimal = jdOpzioniOffsetMinimal.getOpzioniStampaOffsetMinimal();

      // valutare se rimuovere dall'ordine tutto o semplicemente andare nuovamente in fase di opzioni.

      if (opzioniStampaOffsetMinimal != null) {

        if (opzioniStampaOffsetMinimal != null &&
            currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
          StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati =
            jdOpzioniOffsetMinimal.getStructurePreventivoProdottiAccoppiatiToSave();
          prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
        }


        prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
        prodottoItemForOrderInfos.saveOpzioniStampaOffsetMinimal(currentOrderInfo);
      }

    } else if (this.opzioniStampaOffsetLiberoSingolo != null && prodottoForEditing.prodottoPerMenu != null &&
               prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo() == null) {

      // This branch is taken only for offset-single products without a template id.
      StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
      if (currentOrderInfo.completed == true || currentOrderInfo.completellySent == true) {
        structurePreventivoProdottiAccoppiatiToLoad = prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
      }

      boolean messagePromozioneVisible = false;
      if (prodottoForEditing != null) {
        messagePromozioneVisible = prodottoForEditing.prodottoPerMenu.isMessagePerPromozioneVisible();
      }

      // The cartella style, the attachment limit and the display group flag all come from the
      // options already stored on the item.
      JdOpzioniOffsetLiberoSingolo jdOpzioniOffsetLiberoSingolo =
        new JdOpzioniOffsetLiberoSingolo(orderInfoGui, true, prodottoForEditing.prodottoPerMenu,
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaNewStyle(),
            true,
            messagePromozioneVisible,
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati(),  // numMaxFilesAllegati
            prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo.isForCartellinaConGruppiEspositore());


      // caricamento iniziale delle opzioni:
      // in questo modo l'utente può variare le scelte precedenti
      jdOpzioniOffsetLiberoSingolo.initialize(prodottoItemForOrderInfos.opzioniStampaOffsetLiberoSingolo, jpEditProdotto.editable,
          prodottoItemForOrderInfos.getListaPathFilesFiniti(), structurePreventivoProdottiAccoppiatiToLoad);



      // le opzioni non possono essere annullate
      jdOpzioniOffsetLiberoSingolo.disableAnnulla();

      jdOpzioniOffsetLiberoSingolo.setVisible(true);

      OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo =
        jdOpzioniOffsetLiberoSingolo.getStampaOffsetLiberoSingolo();

      if (opzioniStampaOffsetLiberoSingolo == null) {


        // This return comes after dispose(). The export and editing listeners are not called, the
        // order is not saved and the cart is not shown again.
        return;
      }

      prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(opzioniStampaOffsetLiberoSingolo);




      // The finished files chosen in the dialog replace the list stored on the item.
      ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti = jdOpzioniOffsetLiberoSingolo.getListaPathFilePronti();

      prodottoItemForOrderInfos.setListaPathFilesFiniti(listaPathFilePronti);


      prodottoItemForOrderInfos.saveOpzioniStampaOffsetLiberoSingolo(currentOrderInfo);

      StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati =
        jdOpzioniOffsetLiberoSingolo.getStructurePreventivoProdottiAccoppiatiToSave();

      // The quote is written only when the dialog returned one and the order is still open.
      if (opzioniStampaOffsetLiberoSingolo != null && structurePreventivoProdottiAccoppiati != null &&
          currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
        prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
      }


    }



    // The export listener runs first, then the editing listener, and only after both is the order
    // saved and the cart shown.
    if (chiusuraEditingListenerForEsporta != null) {
      chiusuraEditingListenerForEsporta.chiusuraEditingForEsportaCompletata();
    }


    if (editingProdottoListener != null) {
      System.out.println("editingProdottoListener.editingCompleted");
      editingProdottoListener.editingCompleted(prodottoItemForOrderInfos, prodottoForEditing, jpEditProdotto.previewImage);
    }

    System.out.println("salvo ordine corrente");
    // The order is saved after all dialogs, so the quantities assigned directly to the item are
    // included.
    OrderInfo.saveCurrentOrder();


    System.out.println("mostro carrello");
    orderInfoGui.showCarrello();
  }

}
