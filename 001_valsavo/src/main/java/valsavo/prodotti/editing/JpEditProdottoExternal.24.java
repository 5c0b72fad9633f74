package valsavo.prodotti.editing;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.ApplicationConstants;

 @SuppressWarnings("serial")
public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {

    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

    public OrderInfoGui orderInfoGui;

    FileProdotti fileProdotti;
    ProdottoForEditing prodottoForEditing;
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    public File albumDir;
    boolean forCreation = true; //if true is for the creation of album

    private OpzioniGenius opzioniGenius;

    public JpEditProdotto jpEditProdotto;

    JButton jbBloccaImagingTable;

    /**
     * Only products with a variable sheet count and price thresholds have their sheet count taken
     * from the preview list, since the price depends on it.
     */
    private void aggiornaNumFogliPerProdottoItemForOrderInfosSeNecessario() {
        if (prodottoForEditing != null &&
                prodottoForEditing.prodottoPerMenu.isNumFogliVariabile() &&
                prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi()) {

            // A preview list with zero or one item leaves numFogli unchanged, so a single page
            // never overwrites the stored sheet count.
            if (jpEditProdotto.jpPreviewsList != null && jpEditProdotto.jpPreviewsList.getAllItems() != null && jpEditProdotto.jpPreviewsList.getAllItems().length > 1) {
                int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
                prodottoItemForOrderInfos.numFogli = numPages;
            }
        }
    }

    public File getLargePreviewsFolder() {
        return new File(albumDir.getAbsolutePath(), "prod_prev_large");
    }

    public File getPreviewsFolder() {
        return new File(albumDir.getAbsolutePath(), "prod_prev");
    }

    public File getXmlFolder() {
        return new File(albumDir.getAbsolutePath(), "pages");
    }

    /**
     * The path is built with a forward slash, not File.separator.
     */
    public String getPreviewImagePath() {
        return getPreviewsFolder().getAbsolutePath() + "/" + "P.jpg";
    }

    /**
     * Called after a model is applied to the selected page; the action command carries the path of
     * the model XML, and only its file name is stored in the options.
     */
    public void modelApplied(ActionEvent e) {

        final SinglePagePerProduct singlePageForProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        checkForCartaOffsetPerOrdineBookFotografico(singlePageForProduct);

        if (singlePageForProduct.imagingTable1.forCarteSpecialiWithChildPuzzle) {
            //per il tipo di carta genius selezionato
            TipoCartaGenius tipoCartaSpecialSelezionato = singlePageForProduct.getTipoCartaSpecialSelezionato();
            if (tipoCartaSpecialSelezionato != null)
                singlePageForProduct.tipoCartaGeniusSpecialSelected(tipoCartaSpecialSelezionato, false);
        }
        else if (singlePageForProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico) {
            singlePageForProduct.tipoCartaGeniusSpecialSelected(TipoCartaGenius.getEmptyElement(), false);
        }

        // A model that empties and unlocks the table always enables the lock button; any other
        // model leaves the decision to the usual check.
        if (singlePageForProduct.imagingTable1.isModelSvuotaAndSbloccaApplied()) {
            jbBloccaImagingTable.setEnabled(true);
        }
        else {
            checkJbBloccaImagingTableEnabled();
        }

        boolean isCurrentPageValigiaDeluxeConUnaTavolozza = isCurrentPageValigiaDeluxeConUnaTavolozza();
        boolean isCurrentPageValigiaSmartBook = isCurrentPageValigiaSmartBook();
        boolean isCurrentPageScatolaQuBook = isCurrentPageScatolaQuBook();
        boolean isCurrentPageCopertinaQuBook = isCurrentPageCopertinaQuBook();
        boolean isCurrentPageCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
        boolean isCurrentPageCofanettoDreamLight = isCurrentPageCofanettoDreamLight();
        boolean isCurrentPageCofanettoDream = isCurrentPageCofanettoDream();
        boolean isCurrentPageCopertinaDream = isCurrentPageCopertinaDream();

        // Applying a new cover model clears the flag for a manually changed cover background.
        if (isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
            if (opzioniGenius != null)
                opzioniGenius.setSfondoCopertinaCambiatoManualmente(false);
        }

        // These branches are exclusive: a gadget product is handled first and the page-specific
        // branches below run only for other products.
        if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isGadget()) {
            String xmlModelloPath = e.getActionCommand();

            File modelloFile = new File(xmlModelloPath);

            //cerco il prodottoForEditing adatto
            ProdottoForEditing newProdottoForEditing = null;
            // Hashtable key order is unspecified, so if several gadget products share the same
            // model file name, which one is chosen is not fixed; only the file name is compared,
            // not the directory.
            Enumeration<Integer> keys = fileProdotti.getHtProdotti().keys();
            while (keys.hasMoreElements()) {
                Integer currKey = keys.nextElement();
                ProdottoForEditing currProdottoForEditing = (ProdottoForEditing) fileProdotti.getHtProdotti().get(currKey);
                if (currProdottoForEditing.prodottoPerMenu.isGadget()
                        && currProdottoForEditing.prodottoPerMenu.modelloName.equals(modelloFile.getName())) {
                    newProdottoForEditing = currProdottoForEditing;
                    break;
                }
            }

            if (newProdottoForEditing != null) {
                this.prodottoForEditing = newProdottoForEditing;

                // Order item ids are rewritten only when an existing item is being edited; the
                // product id comes from the first format, so a gadget with an empty format list
                // would throw here.
                if (!forCreation) {
                    prodottoItemForOrderInfos.idGruppo = newProdottoForEditing.prodottoPerMenu.idGruppo;
                    prodottoItemForOrderInfos.idProdotto = newProdottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                    prodottoItemForOrderInfos.setAdvancedGadgetInfos(null);
                }
            }
        }

        // per il libretto
        else if (opzioniGenius != null && opzioniGenius.isTypeOrderHappyBook()) {
            // For a HappyBook order, the page whose index is one past the lower panel index is
            // locked.
            if (singlePageForProduct != null &&
                    singlePageForProduct.index == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO + 1) {
                singlePageForProduct.imagingTable1.setTableBlocked(true);
            }
        }

        else if (isCurrentPageValigiaDeluxeConUnaTavolozza || isCurrentPageValigiaSmartBook) {
            String xmlModelloPath = e.getActionCommand();

            String nomeModelloPerValigia = new File(xmlModelloPath).getName();
            if (isCurrentPageValigiaDeluxeConUnaTavolozza)
                opzioniGenius.setNomeModelloPerValigiaDeluxe(nomeModelloPerValigia);
            else if (isCurrentPageValigiaSmartBook)
                opzioniGenius.setNomeModelloPerValigiaSmartBook(nomeModelloPerValigia);
            System.out.println("nomeModelloPerValigia->" + nomeModelloPerValigia);

            if (prodottoItemForOrderInfos != null) {
                // Options are saved after the model name is set, so the order info holds the new
                // name.
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }

            ArrayList<TableRichText> listaTableRichText = singlePageForProduct.imagingTable1.getListaTableRichText();
            for (int i = 0; listaTableRichText != null && i < listaTableRichText.size(); i++) {
                TableRichText currTableRichText = listaTableRichText.get(i);
                //posizioniamo il testo per la sostituzione del modello
                posizionaTestoPerSostituzioneModello(currTableRichText, currTableRichText.getText(), false, null, null, null);
            }

            //se è valigia smartbook inserisci il logo fotografo
            if (isCurrentPageValigiaSmartBook) {
                inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(singlePageForProduct.imagingTable1);
                coloreValigiaSmartBookCambiato();
            }

        }

        else if (isCurrentPageScatolaQuBook || isCurrentPageCopertinaQuBook) {
            String xmlModelloPath = e.getActionCommand();

            String nomeModello = new File(xmlModelloPath).getName();
            if (isCurrentPageScatolaQuBook) {
                opzioniGenius.setNomeLayoutPerScatolaQuBook(nomeModello);
                System.out.println("nomeLayoutPerScatolaQuBook->" + nomeModello);
                inserisciMotivoPerScatolaQuBook(singlePageForProduct);
            }
            else if (isCurrentPageCopertinaQuBook) {
                opzioniGenius.setNomeModelloPerCopertinaQuBook(nomeModello);
                System.out.println("nomeModelloPerCopertinaQuBook->" + nomeModello);
                // Models whose name contains the empty-and-unlock constant get no cover motif.
                if (!nomeModello.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA)) {
                    inserisciMotivoPerCopertinaQuBook(singlePageForProduct);
                }
            }


            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }

            // QuBook texts are also centred horizontally, unlike the case texts above, which keep
            // their horizontal position.
            boolean centraTestoOrizzontalmente = true;
            ArrayList<TableRichText> listaTableRichText = singlePageForProduct.imagingTable1.getListaTableRichText();
            for (int i = 0; listaTableRichText != null && i < listaTableRichText.size(); i++) {
                TableRichText currTableRichText = listaTableRichText.get(i);
                posizionaTestoPerSostituzioneModello(currTableRichText, currTableRichText.getText(), centraTestoOrizzontalmente, null, null, null);
            }

            inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(singlePageForProduct.imagingTable1);

        }

        else if (isCurrentPageCofanettoDreamLight || isCurrentPageCopertinaDreamLight
                || isCurrentPageCofanettoDream || isCurrentPageCopertinaDream) {

            String xmlModelloPath = e.getActionCommand();
            String nomeModello = new File(xmlModelloPath).getName();

            if (isCurrentPageCopertinaDreamLight || isCurrentPageCopertinaDream) {
                opzioniGenius.setNomeModelloPerCopertinaDreamOrDreamLight(nomeModello);
                System.out.println("nomeModelloPerCopertinaDreamOrDreamLight->" + nomeModello);
            }
            else {
                opzioniGenius.setNomeModelloPerCollarinoDreamOrDreamLight(nomeModello);
                System.out.println("nomeModelloPerCollarinoDreamDreamLight->" + nomeModello);
            }

            // Swing components may only be touched on the event dispatch thread, so the text and
            // logo updates run directly when already on it and are otherwise queued with
            // invokeLater, which means they may finish after this method returns.
            if (SwingUtilities.isEventDispatchThread()) {
                aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(singlePageForProduct.imagingTable1);
                checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(singlePageForProduct.imagingTable1);
            }
            else {
                // The table is captured when the task is queued, so the queued work edits this
                // page's table even if the selection changes before it runs.
                final ImagingTable imagingTable = singlePageForProduct.imagingTable1;
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(imagingTable);
                        checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(imagingTable);
                    }
                });
            }

            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }
        }

        ArrayList<TableItem> listaItemsNonCompatibili = singlePageForProduct.imagingTable1.getListaItemsNonCompatibiliPerFoglioConVincoli();
        if (listaItemsNonCompatibili != null && listaItemsNonCompatibili.size() > 0) {
            String mess;
            if (singlePageForProduct.imagingTable1.isForSerigrafia())
                mess = editingResources.getString("MESS_OBJECTS_REMOVED_FOR_SERIGRAPHY");
            else
                mess = "Alcuni oggetti non sono compatibili e saranno rimossi!";

            JOptionPane.showMessageDialog(this, mess);

            // Incompatible items are removed only after the user has closed the dialog.
            for (int i = 0; i < listaItemsNonCompatibili.size(); i++)
                singlePageForProduct.imagingTable1.removeTableItem(listaItemsNonCompatibili.get(i));
        }

        if (opzioniGenius != null && opzioniGenius.isTypeOrderOffsetSerigraficobase()) {
            //usiamo replaceMode=false quando applichiamo un modello
            singlePageForProduct.imagingTable1.replaceMode = false;
        }

        // The static flag makes this promo message appear at most once for all tables in the
        // running application, not once per page.
        if (singlePageForProduct.imagingTable1.isForSerigrafia() && singlePageForProduct.imagingTable1.numMaxPagineConSerigrafiaReached && singlePageForProduct.imagingTable1.containsItemsForSerigraphy()
                && !ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
            String mess = ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
            ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
        }
    }

}
