package valsavo.geniusweb;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.exceptions.C_Id_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.IOFileFilter;

public class JdOrdineGenius extends JDialog implements PageChangingForOrderListener {
    public static final int SCROLL_UNITS_ON_DRAG_AND_DROP = 20;

    OpzioniGenius opzioniGenius;
    File albumDir;
    boolean editable;
    private boolean riepilogoFinaleEnabled = true;

    int numPages = 0;
    OrderInfoGui orderInfoGui;
    Frame parentFrame;
    String appPath = null;
    FileProdotti fileProdotti;
    Integer idProdotto;
    ProdottoForMenu prodottoForMenu;
    boolean disableMinibookOffest = false;
    boolean disableMinibookFotografici = false;
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    private ArrayList<RecursiveFileVital> filesImagesToUse;

    /**
     * This value is static, so every dialog shares it. setAlbum resets it to 1 and then adds one
     * for each leading page that cannot be ordered.
     */
    public static int startingPageIndexForPagesToOrder = 1;

    public JdOrdineGenius(OrderInfoGui orderInfoGui, String appPath, FileProdotti fileProdotti, ProdottoForMenu _prodottoForMenu, ProdottoItemForOrderInfos _prodottoItemForOrderInfos) {
        super(orderInfoGui.getParentFrame(), true);
        this.orderInfoGui = orderInfoGui;
        this.fileProdotti = fileProdotti;
        this.prodottoForMenu = _prodottoForMenu;
        this.prodottoItemForOrderInfos = _prodottoItemForOrderInfos;
        // listaFormati must hold at least one format. The first format's product id is only a
        // default, and setAlbum replaces it when the options carry their own id.
        this.idProdotto = prodottoForMenu.listaFormati.get(0).idProdotto;
        // appPath must be set before initComponents, because the three order panels are built with
        // it.
        this.appPath = appPath;
        initComponents();
        parentFrame = orderInfoGui.getParentFrame();
        // The dialog is 50 pixels narrower and 40 pixels shorter than the parent frame.
        setSize(parentFrame.getWidth() - 50, parentFrame.getHeight() - 40);

        // The panels exist only after initComponents, so 3D can be turned off only from this point
        // on.
        if (orderInfoGui.isOrderBookMode()) {
            this.jpOrdineBook.set3D_Enabled(false);
            this.jpOrdineMinibookFotografici.set3D_Enabled(false);
            this.jpOrdineMinibookOffset.set3D_Enabled(false);
        }

        setLocationRelativeTo(parentFrame);
    }

    public void setAlbum(OpzioniGenius opzioniGenius, File albumDir, boolean editable) {
        setAlbum(opzioniGenius, albumDir, null, editable);
    }

    public void setAlbum(OpzioniGenius opzioniGenius, File albumDir, ArrayList<RecursiveFileVital> filesImagesToUse, boolean editable) {
        this.opzioniGenius = opzioniGenius;
        this.albumDir = albumDir;
        this.editable = editable;
        this.filesImagesToUse = filesImagesToUse;

        if (opzioniGenius.getIdProdotto() != null) {
            this.idProdotto = opzioniGenius.getIdProdotto();
        }

        FormatoBookGenius formatoBookGenius = opzioniGenius.getFormatoBookGenius();
        setTitle("Book " + formatoBookGenius.nome);
        jpUnderIndex.lbFormatoAlbum.setText("Book: " + formatoBookGenius.nome);

        jpUnderIndex.lbPrezzo.setVisible(opzioniGenius.isPreventivoDaMostrare());

        // With no explicit image list, the page count is the number of .gns files in the pages
        // folder. If that folder cannot be listed, numPages keeps its current value: 0 on a new
        // dialog, or the count from an earlier call.
        if (filesImagesToUse == null) {
            File gnsFolder = new File(albumDir, "pages");
            IOFileFilter gnsFileFilter = new IOFileFilter(new String[]{"gns", "GNS"}, "GNS Files");
            File[] gnsFiles = gnsFolder.listFiles(gnsFileFilter);

            if (gnsFiles != null) {
                numPages = gnsFiles.length;
            }

            // se l'album ha la tavolozza come copertina, è come se quella pagina non esista
            if (opzioniGenius.isCopertinaWithTavolozza(fileProdotti)) {
                numPages--;
            }

            // se l'album ha la copertina fotografica con tavolozza, è come se quella pagina non esista
            if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza()) {
                numPages--;
            }

            // se l'album ha la copertina con tavolozza, è come se quella pagina non esista
            if (opzioniGenius.isWithTavolozzaPerValigetta()) {
                numPages--;
            }

            // se l'album ha la retrocopertina con tavolozza, è come se quella pagina non esista
            if (opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
                numPages--;
            }

            // se l'album ha la miniCard già impaginata, è come se quelle pagine non esistano
            if (opzioniGenius.isWithMiniCard()) {
                numPages -= MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            }

            // se l'album ha il calendario già impaginato, è come se quelle pagine non esistano
            if (opzioniGenius.isWithCalendario()) {
                Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
                numPages -= calendarioOffsetAccoppiato.getNumFogli();
            }

            // se l'album ha l'agenda già impaginata, è come se quella pagina non esista
            if (opzioniGenius.isWithAgenda()) {
                numPages--;
            }
        } else {
            // Here the image list alone sets the page count, and no cover or palette pages are
            // deducted.
            numPages = filesImagesToUse.size();
        }

        // cartonati per i quali sono disabilitati i Minibook offset e fotografici
        if (opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMaxivision()) {
            disableMinibookOffest = true;
            disableMinibookFotografici = true;
        }

        // For the listed order types, both minibook tabs are dropped. For the other types, only
        // the offset tab is dropped, and only when there are too few pages or when it is disabled.
        if (!opzioniGenius.isTypeOrderBase()
                && !opzioniGenius.isTypeOrderPremium()
                && !opzioniGenius.isTypeOrderBaseDemo()
                && !opzioniGenius.isTypeOrderPremiumDemo()
                && !opzioniGenius.isTypeOrderMemory()
                && !opzioniGenius.isTypeOrderPrestige()
                && !opzioniGenius.isTypeOrderDeluxe()
                && !opzioniGenius.isTypeOrderSilver()) {
            if (numPages < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS
                    || disableMinibookOffest) {
                opzioniGenius.setOrdineMiniBookOffset(null);
                jTabbedPane1.remove(jpOrdineMinibookOffset);
            }
        } else {
            jTabbedPane1.remove(jpOrdineMinibookFotografici);
            jTabbedPane1.remove(jpOrdineMinibookOffset);
        }

        // sono gli stessi criteri per i quali si disabilita il minibook offset
        if (disableMinibookFotografici) {
            opzioniGenius.setOrdineMiniBookFotografico(null);
            jTabbedPane1.remove(jpOrdineMinibookFotografici);
        }

        // per ordini mini-book o libri si comincia cmq da 1
        startingPageIndexForPagesToOrder = 1;

        // se l'album ha la tavolozza come copertina, è come se quella pagina non esistesse; quindi lo devo saltare
        if (opzioniGenius.isCopertinaWithTavolozza(fileProdotti)) {
            startingPageIndexForPagesToOrder++;
        }

        if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza()
                || opzioniGenius.isWithTavolozzaPerValigetta()) {
            startingPageIndexForPagesToOrder++;
        }

        if (opzioniGenius.getNumTavolozzeForValigia() > 1) {
            // Each suitcase palette after the first skips one more page. For example, 3 palettes
            // add 2 here.
            startingPageIndexForPagesToOrder = startingPageIndexForPagesToOrder + opzioniGenius.getNumTavolozzeForValigia() - 1;
        }

        // se l'album ha la retro tavolozza come copertina, è come se quella pagina non esistesse; quindi lo devo saltare
        if (opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
            startingPageIndexForPagesToOrder++;
        }

        // per mini-book con copertina separata, salto la copertina soft
        if (opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
            startingPageIndexForPagesToOrder++;
        }

        // l'interno scatola nella tavolozza occupa una pagina da saltare
        if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
            startingPageIndexForPagesToOrder++;
        }

        boolean editOpzioniGeniusFinaleVisible = false;
        if (opzioniGenius.isTypeOrderBase() || opzioniGenius.isTypeOrderPremium()
                || opzioniGenius.isTypeOrderMemory()
                || opzioniGenius.isTypeOrderPrestige()
                || opzioniGenius.isTypeOrderDeluxe()
                || opzioniGenius.isTypeOrderSilver()) {
            editOpzioniGeniusFinaleVisible = true;
        } else if (opzioniGenius.isTypeOrderBaseDemo() || opzioniGenius.isTypeOrderPremiumDemo()) {
            editOpzioniGeniusFinaleVisible = false;
        } else if (opzioniGenius.isTypeOrderLibero()) {
            // A free-form order shows the options edit button only when it has a binding.
            if (opzioniGenius.isWithRilegatura()) {
                editOpzioniGeniusFinaleVisible = true;
            }
        }

        jpUnderIndex.jbEditOpzioniGenius.setVisible(editOpzioniGeniusFinaleVisible);

        jpOrdineBook.setAlbum(fileProdotti, opzioniGenius, albumDir, filesImagesToUse, editable, parentFrame);
        jpOrdineMinibookFotografici.setAlbum(fileProdotti, opzioniGenius, albumDir, filesImagesToUse, editable, parentFrame);
        jpOrdineMinibookOffset.setAlbum(fileProdotti, opzioniGenius, albumDir, filesImagesToUse, editable, parentFrame);

        jpUnderIndex.refreshCounters();
    }

    @Override
    public void propertyChanged() {
        // Events can arrive before setAlbum has stored the options, so the counters are refreshed
        // only afterwards.
        if (opzioniGenius != null) {
            jpUnderIndex.refreshCounters();
        }
    }

    @Override
    public void pageRemovedFromBook(int pageIndex) {
        // Page index 0 is never deleted. For it, only the counters are refreshed.
        if (pageIndex > 0) {
            FileUtilsForGenius.manageFilesForDeletingPage(albumDir, pageIndex);
            jpOrdineBook.pageRemovedFromBook(pageIndex);
            jpOrdineMinibookFotografici.pageRemovedFromBook(pageIndex);
            jpOrdineMinibookOffset.pageRemovedFromBook(pageIndex);

            // The minicard, calendar, agenda and panel start indexes drop by one on every removal,
            // wherever the removed page was.
            if (opzioniGenius != null && opzioniGenius.isWithMiniCard()) {
                // se sto togliendo una pagina prima di dove c'è la minicard, allora arretro sull'indice quella dove c'è la minicard
                Integer startingIndexForMiniCard = opzioniGenius.getIndexFirstPageForMiniCard();
                startingIndexForMiniCard--;
                opzioniGenius.setIndexFirstPageForMiniCard(startingIndexForMiniCard);
            }
            if (opzioniGenius != null && opzioniGenius.isWithCalendario()) {
                // se sto togliendo una pagina prima di dove c'è il calendario, allora arretro sull'indice quella dove c'è il calendario
                Integer startingIndexForCalendario = opzioniGenius.getIndexFirstPageForCalendario();
                startingIndexForCalendario--;
                opzioniGenius.setIndexFirstPageForCalendario(startingIndexForCalendario);
            }
            if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {
                // se sto togliendo una pagina prima di dove c'è l'agenda, allora arretro sull'indice quella dove c'è l'agenda
                Integer startingIndexForAgenda = opzioniGenius.getIndexFirstPageForAgenda();
                startingIndexForAgenda--;
                opzioniGenius.setIndexFirstPageForAgenda(startingIndexForAgenda);
            }
            if (opzioniGenius != null && opzioniGenius.isWithPannello()) {
                // se sto togliendo una pagina prima di dove c'è il pannello, allora arretro sull'indice quella dove c'è il pannello
                Integer startingIndexForPannello = opzioniGenius.getIndexPageForPannello();
                startingIndexForPannello--;
                opzioniGenius.setIndexPageForPannello(startingIndexForPannello);
            }
            // The cover-at-end and child-product indexes are only shifted when they are set and
            // positive, so they never go below 0 here.
            if (opzioniGenius != null && opzioniGenius.getIndexPageForCopertinaDoubleAllaFine() != null && opzioniGenius.getIndexPageForCopertinaDoubleAllaFine() > 0) {
                // se sto togliendo una pagina prima di dove c'è la copertina, allora arretro sull'indice quella dove c'è la copertina
                Integer indexPageForCopertinaAllaFine = opzioniGenius.getIndexPageForCopertinaDoubleAllaFine();
                indexPageForCopertinaAllaFine--;
                opzioniGenius.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
            }
            if (opzioniGenius != null && opzioniGenius.getIndexFirstPageForProdottiFigli() != null && opzioniGenius.getIndexFirstPageForProdottiFigli() > 0) {
                // se sto togliendo una pagina prima di dove c'è la cartella prodotti figli, allora arretro sull'indice quella dove c'è la cartella prodotti figli
                Integer startingIndexForProdottiFigli = opzioniGenius.getIndexFirstPageForProdottiFigli();
                startingIndexForProdottiFigli--;
                opzioniGenius.setIndexFirstPageForProdottiFigli(startingIndexForProdottiFigli);
            }
        }

        jpUnderIndex.refreshCounters();
    }

    @Override
    public void bristolAdded(int position) {
        jpUnderIndex.refreshCounters();
    }

    @Override
    public void pageMoved(int fromListIndex, int toListIndex) {
        // Moving a page onto itself would leave the book unchanged, but it would still shift the
        // minibook panels and the page files.
        if (fromListIndex == toListIndex) {
            return;
        }

        AlbumPageForOrder dragAlbumPageForOrder = jpOrdineBook.getAlbumPageForOrderPerListIndex(fromListIndex);
        // per spostare anche gli stessi files devo essere sicuro che è una pagina (e non un bristol)
        boolean applyChangesToMinibook = dragAlbumPageForOrder.getBristol() == null;

        AlbumPageForOrder dropAlbumPageForOrder = jpOrdineBook.getAlbumPageForOrderPerListIndex(toListIndex);

        // Both page indexes are read from the book list before moveAlbumPage reorders it. The
        // minus one turns the 1-based page index into a list index for the minibook panels and for
        // filesImagesToUse. For example, page index 3 gives list index 2.
        int fromListIndexPerMinibook = find_FromPageIndex_OnOrdineMinibook(dragAlbumPageForOrder.listIndex) - 1;
        // The target is resolved from the dragged item's listIndex and the drop item's listIndex.
        // When the drop item is a bristol, the nearest real photo page is used instead.
        int toListIndexPerMiniBook = find_ToPageIndex_OnOrdineMinibook(dragAlbumPageForOrder.listIndex, dropAlbumPageForOrder.listIndex) - 1;

        // The book list is moved by its own list indexes, which include bristols. The minibook
        // panels below are moved by page index, because they hold no bristols.
        jpOrdineBook.moveAlbumPage(fromListIndex, toListIndex);

        if (applyChangesToMinibook) {
            if (isOrdineVisible(jpOrdineMinibookFotografici)) {
                jpOrdineMinibookFotografici.moveAlbumPage(fromListIndexPerMinibook, toListIndexPerMiniBook);
            }

            if (isOrdineVisible(jpOrdineMinibookOffset)) {
                jpOrdineMinibookOffset.moveAlbumPage(fromListIndexPerMinibook, toListIndexPerMiniBook);
            }

            if (albumDir != null) {
                /////// ORA SPOSTO I FILES
                FileUtilsForGenius.manageXmlFiles(albumDir, fromListIndexPerMinibook + 1, toListIndexPerMiniBook + 1);
                FileUtilsForGenius.managePreviewFiles(albumDir, fromListIndexPerMinibook + 1, toListIndexPerMiniBook + 1, FileUtilsForGenius.TYPE_PREVIEW_IMAGE);
                FileUtilsForGenius.managePreviewFiles(albumDir, fromListIndexPerMinibook + 1, toListIndexPerMiniBook + 1, FileUtilsForGenius.TYPE_MEDIUM_PREVIEW_IMAGE);
                FileUtilsForGenius.managePreviewFiles(albumDir, fromListIndexPerMinibook + 1, toListIndexPerMiniBook + 1, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
            } else if (filesImagesToUse != null) {
                // devo FARE ATTENZIONE A CIO' CHE DEVO RITORNARE indietro, perchè questi files saranno quelli poi dei JpOrdineGenius di questo ordine

                RecursiveFileVital fileToMove = filesImagesToUse.remove(fromListIndexPerMinibook);
                filesImagesToUse.add(toListIndexPerMiniBook, fileToMove);
            }
        }
    }

    /**
     * The presence of a tab is what marks a sub-order as active. chiudi and pageMoved skip any
     * panel whose tab was removed in setAlbum.
     */
    boolean isOrdineVisible(JPanel jpanel) {
        boolean result = false;
        for (int i = 0; i < jTabbedPane1.getComponentCount(); i++) {
            if (jTabbedPane1.getComponentAt(i).equals(jpanel)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * @param from_ListIndex_OnOrdineBook l'indice cerco il pageIndex
     */
    public int find_FromPageIndex_OnOrdineMinibook(int from_ListIndex_OnOrdineBook) {
        AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder) jpOrdineBook.jpIndex.getObjectListItem(from_ListIndex_OnOrdineBook);
        return albumPageForOrder.getPageIndex();
    }

    /**
     * @param from_ListIndex_OnOrdineBook l'indice da cui stiamo partendo e alla quale dobbiamo verificare
     * @param to_ListIndex_OnOrdineBook   dove stiamo arrivando
     */
    public int find_ToPageIndex_OnOrdineMinibook(int from_ListIndex_OnOrdineBook, int to_ListIndex_OnOrdineBook) {
        int result = -1;

        AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder) jpOrdineBook.jpIndex.getObjectListItem(to_ListIndex_OnOrdineBook);
        if (albumPageForOrder.getBristol() != null) {
            // qui se inizio a trascinare una pagina fotografica, allora ho
            // difatti solo bristol
            AlbumPageForOrder currAlbumPageForOrder;

            // When moving down onto a bristol, the scan goes backwards from the target to the
            // first real page that is not before the first orderable page. If that page lies
            // beyond numPages, the result stays at startingPageIndexForPagesToOrder.
            if (from_ListIndex_OnOrdineBook < to_ListIndex_OnOrdineBook) {
                // lo faccio dal fondo; quindi andando poi indietro trovo la prima pagina fotografica
                result = startingPageIndexForPagesToOrder;
                for (int i = to_ListIndex_OnOrdineBook; i >= 0; i--) {
                    currAlbumPageForOrder = (AlbumPageForOrder) jpOrdineBook.jpIndex.getObjectListItem(i);
                    if (currAlbumPageForOrder.getBristol() == null) {
                        if (currAlbumPageForOrder.getPageIndex() >= startingPageIndexForPagesToOrder) {
                            if (currAlbumPageForOrder.getPageIndex() <= numPages) {
                                result = currAlbumPageForOrder.getPageIndex();
                            }
                            break;
                        }
                    }
                }
            } else if (from_ListIndex_OnOrdineBook >= to_ListIndex_OnOrdineBook) {
                // lo faccio dall'inizio; quindi andando poi avanti trovo la prima pagina fotografica
                result = numPages;
                for (int i = to_ListIndex_OnOrdineBook; i <= from_ListIndex_OnOrdineBook; i++) {
                    currAlbumPageForOrder = (AlbumPageForOrder) jpOrdineBook.jpIndex.getObjectListItem(i);
                    if (currAlbumPageForOrder.getBristol() == null) {
                        result = currAlbumPageForOrder.getPageIndex();
                        break;
                    }
                }
            }
        } else {
            // qui il to_ListIndex_OnOrdineBook e' esattamente quello che sto cercando
            // e' una vera pagina fotografica
            result = albumPageForOrder.getPageIndex();
        }

        // The exception is built only to print a stack trace and is never thrown. Execution goes
        // on with the first orderable page.
        if (result == -1) {
            new RuntimeException("ATTENZIONE").printStackTrace();
            result = startingPageIndexForPagesToOrder;
        }
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jpOrdineBook = new JpOrdineGenius(appPath);
        jpOrdineMinibookFotografici = new JpOrdineGenius(appPath);
        jpOrdineMinibookOffset = new JpOrdineGenius(appPath);
        jpUnderIndex = new JpUnderIndex(JdOrdineGenius.this);

        // The window close button does nothing. The dialog ends only through chiudi or annulla.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Componi il tuo ordine genius");
        getContentPane().setLayout(new PanelsLayoutRevisitedVertical());

        jpOrdineBook.setForBookFotografico(true);
        // Only the book and offset panels report page changes to this dialog. The fotografico
        // minibook panel has no listener.
        jpOrdineBook.setPageChangingForOrderListener(JdOrdineGenius.this);
        jTabbedPane1.addTab("BOOK FOTOGRAFICO", jpOrdineBook);


        jpOrdineMinibookFotografici.setForMiniBookFotografico(true);
        jTabbedPane1.addTab("MINIBOOK FOTOGRAFICO", jpOrdineMinibookFotografici);

        jpOrdineMinibookOffset.setForMiniBookOffset(true);
        jpOrdineMinibookOffset.setPageChangingForOrderListener(JdOrdineGenius.this);
        jTabbedPane1.addTab("MINIBOOK OFFSET", jpOrdineMinibookOffset);

        getContentPane().add(jTabbedPane1);
        // The bottom bar is fixed at 60 by 60 pixels, so the tabs take all the remaining height.
        jpUnderIndex.setMaximumSize(new Dimension(60, 60));
        jpUnderIndex.setMinimumSize(new Dimension(60, 60));
        jpUnderIndex.setPreferredSize(new Dimension(60, 60));
        getContentPane().add(jpUnderIndex);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTabbedPane jTabbedPane1;
    protected JpOrdineGenius jpOrdineBook;
    protected JpOrdineGenius jpOrdineMinibookFotografici;
    protected JpOrdineGenius jpOrdineMinibookOffset;
    // End of variables declaration//GEN-END:variables

    private JpUnderIndex jpUnderIndex;

    public void chiudi() {
        try {
            if (editable) {
                OrdineBookFotografico ordineBookFotografico = jpOrdineBook.getOrdineBookFotografico();

                // può capitare che vi sia bisogno di aggiornare le info e cioè che non abbia scelto te quale quantità
                // ma un numero fisso (es. per cd/dvd)
                if (opzioniGenius.isTypeOrderMemory() && opzioniGenius.getOrdineBookFotografico() != null) {
                    int qtaBook = opzioniGenius.getOrdineBookFotografico().getQta();
                    ordineBookFotografico.setQta(qtaBook);
                }

                opzioniGenius.setOrdineBookFotografico(ordineBookFotografico);

                if (isOrdineVisible(jpOrdineMinibookFotografici)) {
                    OrdineMiniBookFotografico ordineMiniBookFotografico = jpOrdineMinibookFotografici.getOrdineMiniBookFotografico();
                    opzioniGenius.setOrdineMiniBookFotografico(ordineMiniBookFotografico);
                }

                if (isOrdineVisible(jpOrdineMinibookOffset)) {
                    OrdineMiniBookOffset ordineMiniBookOffset = jpOrdineMinibookOffset.getOrdineMiniBookOffset();
                    opzioniGenius.setOrdineMiniBookOffset(ordineMiniBookOffset);
                }
            }

            // For these types, the quote is stored without coupled products. It is computed from
            // the total sheet count.
            if (opzioniGenius.isTypeOrderBase()
                    || opzioniGenius.isTypeOrderPremium()
                    || opzioniGenius.isTypeOrderMemory()
                    || opzioniGenius.isTypeOrderBaseDemo()
                    || opzioniGenius.isTypeOrderPremiumDemo()
                    || opzioniGenius.isTypeOrderCartonatoBase()
                    || opzioniGenius.isTypeOrderPrestige()
                    || opzioniGenius.isTypeOrderDeluxe()
                    || opzioniGenius.isTypeOrderSilver()) {
                // per questi prodotti il preventivo è calcolato senza i prodotti accoppiati
                opzioniGenius.setPrezzoPreventivo(jpUnderIndex.calcolaPrezzoSenzaProdottiAccoppiati(opzioniGenius.getNumFogli()));
            }

            // check throws C_Id_Exception, and its id tells which sub-order tab failed.
            opzioniGenius.check(fileProdotti);

            boolean chiudiFinestra = true;
            if (isRiepilogoFinaleEnabled()) {
                int result = jpUnderIndex.mostraOpzioni();
                // When the summary returns zero or less, the dialog stays open and the options
                // stay as set.
                if (result <= 0) {
                    chiudiFinestra = false;
                }
            }
            if (chiudiFinestra) {
                setVisible(false);
                dispose();
            }
        } catch (C_Id_Exception ex) {
            int idException = ex.getId();
            JPanel panelToSelect = null;
            if (idException == OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK) {
                panelToSelect = jpOrdineBook;
            } else if (idException == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO) {
                panelToSelect = jpOrdineMinibookFotografici;
            } else if (idException == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET) {
                panelToSelect = jpOrdineMinibookOffset;
            }

            try {
                // per evitare eccezioni dovute al fatto che è arrivato qui un ordine che NON ha prodotti
                JOptionPane.showMessageDialog(getParent(), ex.getMessage(), "Attenzione", JOptionPane.ERROR_MESSAGE);
                // This throws IllegalArgumentException when panelToSelect is null or its tab was
                // removed. In that case the dialog closes, and opzioniGenius keeps the values set
                // above.
                jTabbedPane1.setSelectedComponent(panelToSelect);
            } catch (IllegalArgumentException t) {
                // qui riscontro che questo sottordine non è visualizzato e non si può predere in considerazione
                System.out.println("GRAVE: ORDINE GENIUS: nel controllo dell'ordine, riscontro un errore di un sottordine che non visualizzo.\n"
                        + "message exception: " + ex.getMessage() + "\n"
                        + "stacktrace: ");
                ex.printStackTrace();

                JOptionPane.showMessageDialog(getParent(), "Errore nella composizione dell'ordine!\nL'ordine non puo' esser completato", "Attenzione", JOptionPane.ERROR_MESSAGE);
                setVisible(false);
                dispose();
            }
        }
    }

    public void annulla() {
        // Clearing the options is how a caller of getOpzioniGenius tells a cancel from a completed
        // order.
        this.opzioniGenius = null;
        setVisible(false);
        dispose();
    }

    public OpzioniGenius getOpzioniGenius() {
        return opzioniGenius;
    }

    public boolean isRiepilogoFinaleEnabled() {
        return riepilogoFinaleEnabled;
    }

    public void setRiepilogoFinaleEnabled(boolean riepilogoFinaleEnabled) {
        this.riepilogoFinaleEnabled = riepilogoFinaleEnabled;
    }

    public void setButtonAnnullaVisible(boolean visible) {
        jpUnderIndex.jbAnnulla.setVisible(visible);
    }
}
