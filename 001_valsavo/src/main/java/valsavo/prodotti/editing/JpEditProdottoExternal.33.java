package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdWait;
import valsavo.awts.ObjectListItem;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.offset.Fustella;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.multiImagingTableEditing.PagePreview;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.editing.threads.ThreadPreparaZipPerExportAlbum;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.OldValueNewValueInteger;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {
  public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
  public OrderInfoGui orderInfoGui = null;
  ProdottoForEditing prodottoForEditing = null;
  ProdottoItemForOrderInfos prodottoItemForOrderInfos = null;
  private OpzioniGenius opzioniGenius = null;
  private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro = null;
  public JpEditProdotto jpEditProdotto = null;
  public boolean operazioneChiusuraConErrore;

  JButton jbNextPage = null;
  JButton jbPreviousPage = null;
  JButton jbDeleteCurrentPage = null;
  JButton jbAddPage = null;

  public void jbDeleteCurrentPage_actionPerformed(ActionEvent e) {
    // Deletion is refused while one page or fewer remains, so the product always keeps at least
    // one page.
    if (jpEditProdotto.jpPreviewsList.getAllItems().length<=1)
    {
      // Se ce n'e' solo 1 non la faccio cancellare
      JOptionPane.showMessageDialog(this, editingResources.getString("NON_E_POSSIBILE_CANCELLARE_UNA_PAGINA_SE_CE_NE_E_UNA_SOLA"));
      return;
    }
    ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
    if (alItems == null || alItems.size()==0)
      return;

    // A negative index means no page is shown. Every index used below is relative to this one, so
    // the method stops here before it changes anything.
    if (jpEditProdotto.indexPageShown<0)
      return;

    // Disabilito i pulsanti Aggiungi ed Elimina.
    jbAddPage.setEnabled(false);
    jbDeleteCurrentPage.setEnabled(false);

    // Prendo l'anteprima selezionata.
    PagePreview selectedPagePreview = (PagePreview)alItems.get(0);

    // Vedo se sono presenti delle immagini per i puzzle
    Integer startingIndexForProdottiFigli = getStartingIndexForProdottFigli();
    Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
    Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
    // The trailing elements (puzzles, covers, panel, agenda, mini card, calendar) are shifted down
    // in the imaging table before the page is removed. This applies only when at least one of them
    // sits at a positive index.
    if (isWithAgendaAllaFine() || isWithMiniCardAllaFine() || isWithCalendarioAllaFine() || (startingIndexForProdottiFigli!=null && startingIndexForProdottiFigli.intValue()>0) ||
            (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0) ||
            (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine.intValue()>0)) {
      // aggiorno subito gli indici dei puzzle
      updateIndiciPerPuzzleInfosAllaFine(ON_DELETE);

      // aspetto che siano stati salvati...
      try {
        Thread.sleep(300);
      } catch (InterruptedException e1) {
      }
    }

    // invalido l'indice pagina che usava la lista dei tipi carta
    jpEditProdotto.updateListaTipiCartaOnPageDeleted(jpEditProdotto.indexPageShown);

    // salvo per l'imaging table
    jpEditProdotto.threadImagingTableManager.deleteImagingTable(jpEditProdotto.indexPageShown);

    // per MiniCard decremento l'indice della prima pagina
    if (opzioniGenius!=null && opzioniGenius.isWithMiniCard()) {
      // The stored first-page index is always reduced by one, whatever the position of the deleted
      // page. For example, 10 becomes 9.
      Integer startingIndexForMinicard = getStartingIndexForMiniCardAccoppiata();
      startingIndexForMinicard = startingIndexForMinicard.intValue()-1;
      opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMinicard);
    }

    // per Calendario decremento l'indice dell'immagine
    if (opzioniGenius!=null && opzioniGenius.isWithCalendario()) {
      Integer startingIndexForCalendarioAccoppiato = getStartingIndexForCalendarioAccoppiato();
      startingIndexForCalendarioAccoppiato = startingIndexForCalendarioAccoppiato.intValue()-1;
      opzioniGenius.setIndexFirstPageForCalendario(startingIndexForCalendarioAccoppiato);
    }

    // per Agenda decremento l'indice dell'immagine
    if (opzioniGenius!=null && opzioniGenius.isWithAgenda()) {
      Integer startingIndexForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();
      startingIndexForAgendaAccoppiata = startingIndexForAgendaAccoppiata.intValue()-1;
      opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgendaAccoppiata);
    }

    // per Copertina gestisco l'indice della pagina alla fine
    if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0) {
      // A null or zero index means there is no cover at the end, and then it is left untouched.
      indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine.intValue() - 1;
      opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
    }


    if (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine.intValue()>0) {
      indexPageForPannelloAllaFine = indexPageForPannelloAllaFine.intValue() - 1;
      opzioniGenius.setIndexPageForPannello(indexPageForPannelloAllaFine);
    }

    // gestisco l'indice della prima pagina per i prodottifigli se scritta eventualmente
    if (opzioniGenius!=null && prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isProdottoComposto()) {
      Integer indexFirstPageForProdottoFiglio = getStartingIndexForProdottFigli();
      if (indexFirstPageForProdottoFiglio!=null && indexFirstPageForProdottoFiglio.intValue()>0) {
        indexFirstPageForProdottoFiglio = indexFirstPageForProdottoFiglio.intValue() - 1;
        opzioniGenius.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottoFiglio);
      }
    }

    // ripulisco la gestione per la Serigrafia
    if (opzioniGenius!=null && opzioniGenius.isWithSerigrafia()) {
      jpEditProdotto.updateNumFogliWithSerigraphy(null, true);
    }

    // ... la cancello.
    jpEditProdotto.jpPreviewsList.removeObjectListItem(selectedPagePreview);

    // Calcolo il numero di pagine
    int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
    // The sheet count excludes covers. For example, 12 previews with 2 covers give 10 sheets.
    if (opzioniAutocomposizioneOffsetPro!=null)
      opzioniAutocomposizioneOffsetPro.setNumFogli(numPages-getNumCopertine());

    // Ridisegno lista d'anteprime
    for(int i=jpEditProdotto.indexPageShown-1; i<numPages; i++) {
      PagePreview currentPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(i);
      // Se l'indice visuale non e' numerico prendo il valore originale
      String strVisualIndex = null;
      try {
        // A label that is not a number makes Integer.valueOf throw, and the label is then kept
        // unchanged.
        strVisualIndex = String.valueOf(Integer.valueOf(currentPagePreview.visualIndex).intValue()-1);
      } catch (Throwable t) {
        strVisualIndex = currentPagePreview.visualIndex;
      }
      currentPagePreview.setIndex(currentPagePreview.index-1, strVisualIndex);
    }
    jpEditProdotto.jpPreviewsList.repaint();

    // Calcolo l'indice della pagina corrente...
    int pageIndexToShow = jpEditProdotto.indexPageShown-1;
    // ... e nel caso lo sistemo.
    if (pageIndexToShow<0)
      pageIndexToShow=0;
    else if (pageIndexToShow>=numPages)
      pageIndexToShow = numPages-1;

    // The price is recalculated only after the sheet count has been updated.
    calcolaPrezzoSeNecessario();

    // Seleziono la prossima pagina.
    PagePreview newCurrentPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(pageIndexToShow);
    // The new page is selected through the normal click path by building a left-button MouseEvent
    // on the preview.
    MouseEvent mouseEvent = new MouseEvent(newCurrentPagePreview, 1, 1, MouseEvent.BUTTON1, 1, 1, 1, false, MouseEvent.BUTTON1);
    valsavo.utils.SystemUtils.setWaitCursorMouse(jbNextPage);
    valsavo.utils.SystemUtils.setWaitCursorMouse(jbPreviousPage);
    try {
      newCurrentPagePreview.invalidateIndexPageShown();
      newCurrentPagePreview.manageMouseClick(mouseEvent, true);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // riscrivo subito le opzioni genius se necessario
    scriviOpzioniGeniusSeNecessario();

    valsavo.utils.SystemUtils.setHandCursorMouse(jbNextPage);
    valsavo.utils.SystemUtils.setHandCursorMouse(jbPreviousPage);
  }

  private void scriviOpzioniGeniusSeNecessario() {
    // Options are saved only when there is a coupled product with a positive first index. A null
    // or non-positive index saves nothing.
    if (opzioniGenius==null || prodottoItemForOrderInfos==null)
      return;

    Integer indexFirstIndexProdottoAccoppiato = opzioniGenius.getFirstIndexProdottoAccoppiato();
    if (indexFirstIndexProdottoAccoppiato==null || indexFirstIndexProdottoAccoppiato.intValue()<=0)
      return;
    prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
  }

  /**
   * These tags are compared with equals(). Any other value makes the index updates throw a
   * RuntimeException.
   */
  private static String ON_DELETE = "onDelete";
  private static String ON_ADD = "onAdd";

  private Fustella fustellaPerCreazioneModelloMontaggio = null;
  JLabel jLabel5 = null;


  /**
   * Shifts every trailing element by one: up for ON_ADD and down for ON_DELETE. Elements whose
   * index is null or zero are skipped, except the mini card and the calendar, which are gated by
   * their flags.
   */
  private void updateIndiciPerPuzzleInfosAllaFine(String operation) {
    // vedo se devo shiftare gli indici per eventuali Puzzle da visualizzare
    if (isWithMiniCardAllaFine()) {
      Integer startingIndexForMinicard = getStartingIndexForMiniCardAccoppiata();
      int indexFronteMiniCard = startingIndexForMinicard.intValue();
      // The back of the mini card is always the page right after the front. For example, a front
      // of 20 and a back of 21 become 19 and 20 on delete.
      int indexRetroMiniCard = startingIndexForMinicard.intValue()+1;
      int newIndexFronteMiniCard = -1;
      int newIndexRetroMiniCard = -1;

      ArrayList<OldValueNewValueInteger> listaIndiciDaCambiare = new ArrayList<>();

      if (operation.equals(ON_ADD)) {
        newIndexFronteMiniCard = indexFronteMiniCard+1;
        newIndexRetroMiniCard = indexRetroMiniCard+1;
      }
      else if (operation.equals(ON_DELETE)) {
        newIndexFronteMiniCard = indexFronteMiniCard-1;
        newIndexRetroMiniCard = indexRetroMiniCard-1;
      }
      else
        throw new RuntimeException("Operazione non prevista");

      OldValueNewValueInteger elemFronte = new OldValueNewValueInteger(indexFronteMiniCard, newIndexFronteMiniCard);
      elemFronte.setDescrizione("Fronte MiniCard");

      OldValueNewValueInteger elemRetro = new OldValueNewValueInteger(indexRetroMiniCard, newIndexRetroMiniCard);
      elemRetro.setDescrizione("Retro MiniCard");


      // On delete, the front is listed before the back. On add, the back comes first. Applied in
      // sequence, each move then goes onto a slot the other entry has already left. For example,
      // on delete 20→19 frees 20 for 21→20.
      if (operation.equals(ON_DELETE)) {
        listaIndiciDaCambiare.add(elemFronte);
        listaIndiciDaCambiare.add(elemRetro);
      }
      else if (operation.equals(ON_ADD)) {
        listaIndiciDaCambiare.add(elemRetro);
        listaIndiciDaCambiare.add(elemFronte);
      }

      // The starting index is set to the new front position, the same value placed in the front
      // entry.
      jpEditProdotto.threadImagingTableManager.changeStartingIndexForMiniCard(newIndexFronteMiniCard);

      jpEditProdotto.threadImagingTableManager.changeIndexForPuzzleInfos(listaIndiciDaCambiare);
    }

    // vedo se devo shiftare gli indici per calendario
    if (isWithCalendarioAllaFine()) {
      Integer startingIndexForCalendario = getStartingIndexForCalendarioAccoppiato();
      if (operation.equals(ON_ADD))
        startingIndexForCalendario = startingIndexForCalendario.intValue()+1;
      else if (operation.equals(ON_DELETE))
        startingIndexForCalendario = startingIndexForCalendario.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeStartingIndexForCalendario(startingIndexForCalendario);
    }

    // gestione del pannello
    Integer indexPageForPannelloAllaFine = getIndexPageForPannelloAccoppiato();
    if (indexPageForPannelloAllaFine!=null && indexPageForPannelloAllaFine.intValue()>0) {
      if (operation.equals(ON_ADD))
        indexPageForPannelloAllaFine = indexPageForPannelloAllaFine.intValue()+1;
      else if (operation.equals(ON_DELETE))
        indexPageForPannelloAllaFine = indexPageForPannelloAllaFine.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");


      jpEditProdotto.threadImagingTableManager.changeIndexForPannelloAllaFine(indexPageForPannelloAllaFine);
    }


    // gestione della copertina
    Integer indexPageForCopertinaAllaFine = getIndexPageForCopertineAllaFine();
    if (indexPageForCopertinaAllaFine!=null && indexPageForCopertinaAllaFine.intValue()>0) {
      if (operation.equals(ON_ADD))
        indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine.intValue()+1;
      else if (operation.equals(ON_DELETE))
        indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeIndexForCopertinaAllaFine(indexPageForCopertinaAllaFine);
    }

    // vedo se devo shiftare gli indici per agenda
    Integer indexPageForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();
    if (indexPageForAgendaAccoppiata!=null && indexPageForAgendaAccoppiata.intValue()>0) {
      if (operation.equals(ON_ADD))
        indexPageForAgendaAccoppiata = indexPageForAgendaAccoppiata.intValue()+1;
      else if (operation.equals(ON_DELETE))
        indexPageForAgendaAccoppiata = indexPageForAgendaAccoppiata.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeIndexForAgenda(indexPageForAgendaAccoppiata);
    }

    // vedo se devo shiftare gli indici per eventuali prodotti figli
    Integer startingIndexForProdottiFigli = getStartingIndexForProdottFigli();
    if (startingIndexForProdottiFigli!=null && startingIndexForProdottiFigli.intValue()>0) {
      if (operation.equals(ON_ADD))
        startingIndexForProdottiFigli = startingIndexForProdottiFigli.intValue()+1;
      else if (operation.equals(ON_DELETE))
        startingIndexForProdottiFigli = startingIndexForProdottiFigli.intValue()-1;
      else
        throw new RuntimeException("Operazione non prevista");

      jpEditProdotto.threadImagingTableManager.changeStartingIndexForProdottiFigli(startingIndexForProdottiFigli);
    }
  }

  void jbHelp_actionPerformed(ActionEvent e) {
    new HelpWindow("Help", "interfaccia.html");
  }


  /**
   * Delego per l'export
   */
  @Override
  public void chiusuraEditingForEsportaCompletata() {
    // If closing ended with an error, no export starts.
    if (operazioneChiusuraConErrore)
      return;

    try {
      // Devo esportare il prodotto
      JdWait jdWait = new JdWait(orderInfoGui.getParentFrame());
      jdWait.getProgressBar().setString(editingResources.getString("OPERAZIONE_DI_EXPORT_IN_CORSO"));
      // The worker thread is started before the wait dialog is shown, so it runs while the dialog
      // is open.
      ThreadPreparaZipPerExportAlbum thread = new ThreadPreparaZipPerExportAlbum(prodottoItemForOrderInfos, orderInfoGui, jdWait);
      thread.start();
      try {
        jdWait.showDialog();
      } catch (Throwable ex) {
        // If showing the dialog fails, one more attempt is made after 100 ms. A second failure
        // reaches the outer catch and shows the error message.
        try{Thread.sleep(100);}catch(java.lang.InterruptedException ie){};
        jdWait.showDialog();
      }
    } catch (Throwable t) {
      t.printStackTrace();
      JOptionPane.showMessageDialog(this, editingResources.getString("IMPOSSIBILE_COMPLETARE_L_OPERAZIONE"));
    }

  }



}
