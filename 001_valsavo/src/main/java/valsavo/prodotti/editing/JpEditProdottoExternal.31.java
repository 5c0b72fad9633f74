package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import valsavo.awts.JdWait;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.InfoForFustella3D;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.editing.threads.ThreadPreparaPreviewPer3D;
import valsavo.tblimaging2.DisposerBook;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tools3d.Brochure3D;
import valsavo.tools3d.ClipperComponibile3D;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.tools3d.MultivisionSimple3D;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * This panel hosts the product editor and can swap it for a 3D preview of the current product. It
 * also receives rendering errors, end-of-editing notices for export and custom background choices.
 */
public class JpEditProdottoExternal extends JPanel
        implements
        ErrorRenderingListener,
        ChiusuraEditingListenerForEsporta,
        SceltaSfondoPersonalizzatoListener {
    ProdottoForEditing prodottoForEditing;
    Categoria categoria;

    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

    public OrderInfoGui orderInfoGui;
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    public JpEditProdotto jpEditProdotto;


    public boolean tavolozzaSbloccata = false;
    FSFileChooser fSFileChooser1;
    JPanel jpCommands;
    JTabbedPane jTabbedPane;
    JButton jbTraccia;
    JButton jbOmbra;
    JPanel jpInt;//contiene jpEditProdotto
    JPanel jpListModelli;

    JButton jbSalvaModello;


    /**
     * Without a categoria the product is treated as not amateur.
     */
    public boolean isAmatoriale() {
        if (categoria != null) {
            return categoria.amatoriale;
        }
        return false;
    }


    /**
     * Failures while rebuilding the model list are swallowed, so this action never throws.
     */
    public void jComboFiltraModelli_actionPerformed(ActionEvent e) {
        try {
            makeModelliList();
        } catch (Throwable e1) {
        }

    }


    public void jbSalvaModello_actionPerformed(ActionEvent e) {
        if (!jpCommands.isEnabled()) { //quando cè 3D lo è
            return;
        }
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct == null) {
            return;
        }
        // Both cursors are restored after the try even when saving fails, because the catch
        // swallows the error. The model list tab is selected only when saving succeeds.
        SystemUtils.setWaitCursorMouse(jbSalvaModello);
        SystemUtils.setWaitCursorMouse(this);
        try {
            salvaModello(selectedSinglePagePerProduct.imagingTable1);
            jTabbedPane.setSelectedComponent(jpListModelli);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        SystemUtils.setHandCursorMouse(jbSalvaModello);
        SystemUtils.setNormalCursorMouse(this);

    }


    public void jbBloccaImagingTable_actionPerformed(ActionEvent e) {
        if (!jpCommands.isEnabled()) { //quando cè 3D lo è
            return;
        }
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct == null) {
            return;
        }

        boolean blocked;
        if (selectedSinglePagePerProduct.imagingTable1.getTableBlocked()) {
            blocked = false;
        } else {
            blocked = true;
        }
        // tavolozzaSbloccata always holds the opposite of the new lock state of the selected
        // table.
        tavolozzaSbloccata = !blocked;
        selectedSinglePagePerProduct.imagingTable1.setTableBlocked(blocked);
        setJbBloccaImagingTableLook(blocked);
    }


    public void jbOmbra_actionPerformed(ActionEvent e) {
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct != null) {
            // A red foreground on the button is read as "shadow applied", so the button colour
            // must stay in step with the table state.
            if (jbOmbra.getForeground().equals(Color.RED)) {
                selectedSinglePagePerProduct.imagingTable1.removeShadow();
            } else {
                selectedSinglePagePerProduct.imagingTable1.addShadow(3,
                        DisposerBook.OMBRA_LUNGHEZZA,
                        80);
            }
        }
    }

    public void jbTraccia_actionPerformed(ActionEvent e) {
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if (selectedSinglePagePerProduct != null) {
            // A red foreground is read as "trace applied". The click removes the trace, otherwise
            // it adds one.
            if (jbTraccia.getForeground().equals(Color.RED)) {
                selectedSinglePagePerProduct.imagingTable1.removeTraccia();
            } else {
                selectedSinglePagePerProduct.imagingTable1.addTraccia();
            }
        }
    }


    /**
     * Salva la pagina corrente, prepara in un thread le immagini per il 3D
     * e mostra l'anteprima 3D adatta al prodotto.
     */
    public void show3DPreview() {
        // The shown page is saved before the preview thread starts, so its latest edits can reach
        // the large previews.
        jpEditProdotto.threadImagingTableManager.saveImagingTable(jpEditProdotto.indexPageShown);

        final ThreadPreparaPreviewPer3D threadPreviews = new ThreadPreparaPreviewPer3D(this);
        threadPreviews.setJdWaitStandardVisible(true, orderInfoGui.getParentFrame(), false);
        threadPreviews.start();

        // The branches are tried in order and the first match wins. The prestige suitcase page
        // comes first, then clipper, puzzle cover, creased cover, single sheet, and finally the
        // book.
        if (opzioniGenius != null &&
                opzioniGenius.isTypeOrderPrestige() &&
                jpEditProdotto.indexPageShown == opzioniGenius.getIndexForTavolozzaValigetta()) {
            showValigiaPrestige3DPreview();
        } else
            if (prodottoForEditing != null &&
                    prodottoForEditing.prodottoPerMenu.isFaiDaTe() &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper")) {

                showOffsetSingolo3DPreview();
            } else if (prodottoForEditing != null &&
                    prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle()) {
                String mess = editingResources.getString("INDICARE_COSA_SI_DESIDERA_VISUALIZZARE.");
                String[] options = new String[]{editingResources.getString("BOOK"),
                        editingResources.getString("COPERTINA_BOOK_IN_3D")};

                int result = JOptionPane.showOptionDialog(this, mess, editingResources.getString("ATTENZIONE"),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, null);
                // 0 is the first option (BOOK). Closing the dialog returns
                // JOptionPane.CLOSED_OPTION (-1), which also falls to the cover view.
                if (result == 0) {
                    showBook3DPreview();
                } else {
                    showCopertinaPuzzle3DPreviewPerProdottoNonGenius();
                }

            } else if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM() != null) {
                Double larghezzaDorsoPerCordonaturaMM = prodottoForEditing.prodottoPerMenu.getLarghezzaDorsoPerCordonaturaMM();
                if (larghezzaDorsoPerCordonaturaMM != null) {
                    Integer margineSfumatoLatoMM = prodottoForEditing.prodottoPerMenu.getMargineSfumatoLatoMM();
                    showCopertinaConCordonatura3DPreviewPerProdottoNonGenius(larghezzaDorsoPerCordonaturaMM, margineSfumatoLatoMM);
                } else {
                    showBook3DPreview();
                }

            } else if (prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() ||
                    (jpEditProdotto.jpPreviewsList.getAllItems().length <= 2) ||
                    prodottoForEditing != null &&
                            prodottoForEditing.prodottoPerMenu.isFaiDaTe() && (jpEditProdotto.jpPreviewsList.getAllItems().length == 3)
            ) {
                showOffsetSingolo3DPreview();
            } else {
                showBook3DPreview();
            }

    }


    public void preparaPreviewPer3D(JdWait jdWaitExternal) {
        jpEditProdotto.threadImagingTableManager.setJdWaitExternal(jdWaitExternal);
        // Pending page saves must finish before the large previews are built, or the previews
        // could show stale pages.
        jpEditProdotto.threadImagingTableManager.waitForPagesToSave();
        jpEditProdotto.threadImagingTableManager.buildAndSaveAllBigPreviews();
        // The external wait dialog is cleared so later saves do not report to it.
        jpEditProdotto.threadImagingTableManager.setJdWaitExternal(null);
    }


    public void showOffsetSingolo3DPreview() {
        try {
            RecursiveFileVital fdPreviewHD = new RecursiveFileVital(getLargePreviewsFolder().getAbsolutePath());
            RecursiveFileVital[] fdListPages = fdPreviewHD.listRecursiveFilesImages(true, false, true);
            // The files are sorted so that array index i holds page i+1. getBigPreviewForPage and
            // the cartellina split rely on this mapping.
            FileUtilities.ordinaVettoreFile(fdListPages);

            /**
             * filtro per Fustella
             */
            if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isFustella()) {

                Fustella fustella = this.prodottoForEditing.prodottoPerMenu.getFustella();
                int numFogliPerFustella = fustella.getListaFogliPerFustella().size();
                // A fustella needs exactly one preview file per sheet. Otherwise the user is
                // warned and no 3D view is built.
                if (fdListPages == null || fdListPages.length != numFogliPerFustella) {
                    JOptionPane.showMessageDialog(this,
                            "Si consiglia di completare la composizione del prodotto prima di visualizzarne l'anteprima 3D!");
                    return;
                }
            }

            /**
             * Sdoppio per MiniCard e Agenda
             */
            boolean visualizzaMiniCard = false;
            boolean visualizzaAgenda = false;
            if (opzioniStampaOffsetLiberoSingolo != null &&
                    (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() || opzioniStampaOffsetLiberoSingolo.isWithAgenda())) {
                SinglePagePerProduct singlePageForProduct = this.jpEditProdotto.getSelectedSinglePagePerProduct();

                // The cartellina takes the first one or two pages, depending on front/back
                // printing. For example, with fronte retro pages 1-2 are the cartellina and the
                // mini card pair is in files 2 and 3.
                int numPagesCartellina = opzioniStampaOffsetLiberoSingolo.isFronteRetro() ? 2 : 1;

                RecursiveFileVital[] fdListPagesNew;
                // Page indexes are 1-based. Selecting a cartellina page keeps only the first
                // numPagesCartellina files.
                if (singlePageForProduct.index <= numPagesCartellina) {
                    fdListPagesNew = new RecursiveFileVital[Math.min(numPagesCartellina, fdListPages.length)];
                    for (int i = 0; (fdListPages != null) && i < numPagesCartellina && i < fdListPages.length; i++) {
                        fdListPagesNew[i] = fdListPages[i];
                    }
                } else {
                    // Any other page keeps at most the two files that follow the cartellina. For
                    // example, 5 files with fronte retro give min(2, 3) = 2.
                    fdListPagesNew = new RecursiveFileVital[Math.min(2, fdListPages.length - numPagesCartellina)];

                    Integer startingIndexForMiniCardAccoppiata = this.getStartingIndexForMiniCardAccoppiata();
                    // The mini card pair covers two consecutive pages, starting at its starting
                    // index.
                    if (startingIndexForMiniCardAccoppiata != null && (singlePageForProduct.index == startingIndexForMiniCardAccoppiata.intValue() || singlePageForProduct.index == (startingIndexForMiniCardAccoppiata.intValue() + 1))) {

                        visualizzaMiniCard = true;
                        fdListPagesNew = new RecursiveFileVital[Math.min(2, fdListPages.length - numPagesCartellina)];
                        for (int i = numPagesCartellina; (fdListPages != null) && i < numPagesCartellina + 2 && i < fdListPages.length; i++) {
                            fdListPagesNew[i - numPagesCartellina] = fdListPages[i];
                        }
                    }
                    Integer getStartingIndexForAgendaAccoppiata = this.getStartingIndexForAgendaAccoppiata();
                    // When the agenda page is selected the method returns here, so no 3D view
                    // replaces the editor.
                    if (getStartingIndexForAgendaAccoppiata != null && singlePageForProduct.index == (getStartingIndexForAgendaAccoppiata.intValue())) {
                        visualizzaAgenda = true;
                        return;
                    }

                }

                // From here on the page numbers 1..n used below refer only to this subset of
                // files.
                fdListPages = fdListPagesNew;
            }

            /**
             * fine filtro
             */

            GenericImage imgCopertina = null;
            GenericImage imgRetro = null;
            boolean visualizzaMultivision = false;
            ArrayList<Double> points = null;
            if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isFustella()) {

                // Four previews are always requested. Pages without a file are rendered from their
                // imaging tables.
                GenericImage anteprima1 = this.getBigPreviewForPage(1, fdListPages);
                GenericImage anteprima2 = this.getBigPreviewForPage(2, fdListPages);
                GenericImage anteprima3 = this.getBigPreviewForPage(3, fdListPages);
                GenericImage anteprima4 = this.getBigPreviewForPage(4, fdListPages);

                ArrayList<GenericImage> listaAnteprime = new ArrayList<GenericImage>();
                listaAnteprime.add(anteprima1);
                listaAnteprime.add(anteprima2);
                listaAnteprime.add(anteprima3);
                listaAnteprime.add(anteprima4);

                Fustella fustella = prodottoForEditing.prodottoPerMenu.getFustella();

                InfoForFustella3D infoForFustella3D = fustella.creaImmaginiPerAnteprima3D(listaAnteprime, 120.0);
                imgCopertina = infoForFustella3D.getImgFronte();
                imgRetro = infoForFustella3D.getImgRetro();
                points = infoForFustella3D.getPointsPerCordonaturaFittizia();

            } else if (prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isOffsetSingolo() && opzioniStampaOffsetLiberoSingolo != null) {
                Cordonatura currentCordonatura = opzioniStampaOffsetLiberoSingolo.getCordonatura();

                //così il 3D mostra una panoramica anche per la MiniCard
                if (visualizzaMiniCard) {
                    OpzioniStampaOffsetLiberoSingolo opzioniMiniCard = opzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCard();
                    currentCordonatura = opzioniMiniCard.getCordonatura();
                }

                if (currentCordonatura != null) {
                    points = currentCordonatura.getPuntiDiCordonatura();

                    // An accordion ("fisarmonica") crease switches the view to
                    // MultivisionSimple3D.
                    if (currentCordonatura.getNomeCordonatura().equals("fisarmonica")) {
                        visualizzaMultivision = true;
                    }
                    // A special crease with two points builds the front from pages 1 and 3, each
                    // scaled to the height of page 2, the back. The wider of the two images is
                    // then cropped around its centre to match the other. For example, a 1200 px
                    // front against a 1000 px back is cut from x=100 with width 1000.
                    if (currentCordonatura.isCordonaturaSpeciale() && points.size() == 2) {
                        imgRetro = getBigPreviewForPage(2, fdListPages);
                        GenericImage imgParzialeFronte = getBigPreviewForPage(1, fdListPages);
                        imgParzialeFronte = imgParzialeFronte.scale(imgParzialeFronte.getWidth(), imgRetro.getHeight(), false);

                        GenericImage imgParzialeRetro = getBigPreviewForPage(3, fdListPages);
                        imgParzialeRetro = imgParzialeRetro.scale(imgParzialeRetro.getWidth(), imgRetro.getHeight(), false);
                        imgCopertina = currentCordonatura.ricomponiImmaginePerCordonatureSpeciali(imgParzialeFronte, imgParzialeRetro);
                        if (imgCopertina.getWidth() > imgRetro.getWidth()) {
                            imgCopertina = imgCopertina.getSubimage((imgCopertina.getWidth() - imgRetro.getWidth()) / 2, 0,
                                    imgRetro.getWidth(), imgCopertina.getHeight());
                        } else if (imgRetro.getWidth() > imgCopertina.getWidth()) {
                            imgRetro = imgRetro.getSubimage((imgRetro.getWidth() - imgCopertina.getWidth()) / 2, 0,
                                    imgCopertina.getWidth(), imgRetro.getHeight());

                        }
                    }
                }
            }

            // Without a composed front, the first preview file is used. If there are no files,
            // page 1 is rendered from its imaging table.
            if (imgCopertina == null) {
                if (fdListPages.length >= 1) {
                    imgCopertina = GenericImageFactory.readImage(fdListPages[0].getAbsolutePath());
                } else {
                    ImagingTable imagingTableCopertina = jpEditProdotto.threadImagingTableManager.getAndElaborateImagingTable(1);
                    BufferedImage biCopertina = imagingTableCopertina.getPreview();
                    imgCopertina = GenericImageFactory.buildGenericImage(biCopertina);
                }
            }

            if (imgRetro == null) {

                int numFogli = getNumFogli();
                if (numFogli > 1) {
                    int currentIndex = jpEditProdotto.indexPageShown;
                    // When page 1 is shown, the back is page 2. Otherwise the page currently shown
                    // is used as the back.
                    if (currentIndex == 1) {
                        currentIndex = 2;
                    }


                    // The second file is used only when there are exactly two files. Otherwise the
                    // page is rendered and stretched to the front's size, so both faces match.
                    if (fdListPages.length == 2 && fdListPages[1] != null) {
                        imgRetro = GenericImageFactory.readImage(fdListPages[1].getAbsolutePath());
                    } else {
                        ImagingTable imagingTableRetro = jpEditProdotto.threadImagingTableManager.getAndElaborateImagingTable(currentIndex);
                        BufferedImage biRetro = imagingTableRetro.getPreview();
                        imgRetro = GenericImageFactory.buildGenericImage(biRetro);

                        int w = imgCopertina.getWidth();
                        int h = imgCopertina.getHeight();
                        if (imgRetro.getWidth() != w || imgRetro.getHeight() != imgCopertina.getHeight()) {
                            imgRetro = imgRetro.resizeImageStretched(w, h);
                        }
                    }


                }
            }


            // Single-sided printing with a mini card or agenda shows no back, except in the mini
            // card view.
            if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithMiniCard() &&
                    !visualizzaMiniCard && !opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                imgRetro = null;
            }
            if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithAgenda() &&
                    !visualizzaAgenda && !opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                imgRetro = null;
            }

            /**
             * Clipper
             */
            boolean visualizzaClipper3D = false;
            if (prodottoForEditing != null &&
                    prodottoForEditing.prodottoPerMenu.isFaiDaTe() &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe() != null &&
                    prodottoForEditing.prodottoPerMenu.getTipoFaiDaTe().equals("clipper")) {
                visualizzaClipper3D = true;
            }
            if (visualizzaClipper3D) {
                final ClipperComponibile3D clipperComponibile3D = new ClipperComponibile3D();
                clipperComponibile3D.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String propertyName = evt.getPropertyName();
                        if (propertyName != null && propertyName.equals("back")) {
                            dispose3DPreview();
                        }

                    }
                });
                clipperComponibile3D.setRenderingErrorListener(this);
                clipperComponibile3D.setMinimumSize(this.jpEditProdotto.getMinimumSize());
                clipperComponibile3D.setMaximumSize(this.jpEditProdotto.getMaximumSize());
                clipperComponibile3D.setPreferredSize(this.jpEditProdotto.getMinimumSize());
                // The 3D view takes the editor's place in jpInt at index 0. A "back" property
                // event hands control to dispose3DPreview.
                jpInt.remove(this.jpEditProdotto);

                DoubleDimension ddDimPageCM = this.getDimensionPerPage();
                // The page size in cm times 10 gives millimetres, truncated. For example, 21.0 x
                // 29.7 cm becomes 210 x 297, and 8.55 cm becomes 85.
                Dimension dimPage = new Dimension((int) (ddDimPageCM.width * 10), (int) (ddDimPageCM.height * 10));

                // A row count of zero or less falls back to a 1x1 grid. opzioniStampaOffsetMinimal
                // must be set for a clipper.
                if (opzioniStampaOffsetMinimal.getNumRighe() > 0) {
                    clipperComponibile3D.initialize(imgCopertina, dimPage, opzioniStampaOffsetMinimal.getNumRighe(),
                            opzioniStampaOffsetMinimal.getNumColonne(), true);

                } else {
                    clipperComponibile3D.initialize(imgCopertina, dimPage, 1, 1, true);
                }

                jpInt.add(clipperComponibile3D, 0);
            } else if (visualizzaMultivision) {
                final MultivisionSimple3D multivisionSimple = new MultivisionSimple3D();
                multivisionSimple.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String propertyName = evt.getPropertyName();
                        if (propertyName != null && propertyName.equals("back")) {
                            dispose3DPreview();
                        }

                    }
                });
                multivisionSimple.setRenderingErrorListener(this);
                multivisionSimple.setMinimumSize(this.jpEditProdotto.getMinimumSize());
                multivisionSimple.setMaximumSize(this.jpEditProdotto.getMaximumSize());
                multivisionSimple.setPreferredSize(this.jpEditProdotto.getMinimumSize());
                jpInt.remove(this.jpEditProdotto);

                multivisionSimple.initialize(imgRetro, imgCopertina, points, true);
                jpInt.add(multivisionSimple, 0);
            } else {
                final Brochure3D brochure3D = new Brochure3D();
                brochure3D.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String propertyName = evt.getPropertyName();
                        if (propertyName != null && propertyName.equals("back")) {
                            dispose3DPreview();
                        }

                    }
                });

                // A fustella is shown on a white canvas with crease opening disabled.
                if (this.prodottoForEditing != null && this.prodottoForEditing.prodottoPerMenu.isFustella()) {
                    brochure3D.setBackgroundForCanvas(Color.white);
                    brochure3D.setAperturaCordonaturaDisabilitata(true);
                }


                brochure3D.setRenderingErrorListener(this);
                brochure3D.setMinimumSize(this.jpEditProdotto.getMinimumSize());
                brochure3D.setMaximumSize(this.jpEditProdotto.getMaximumSize());
                brochure3D.setPreferredSize(this.jpEditProdotto.getMinimumSize());
                jpInt.remove(this.jpEditProdotto);

                brochure3D.initialize(imgRetro, imgCopertina, points, true);

                jpInt.add(brochure3D, 0);
            }


            // Disabling jpCommands is what makes the save and lock handlers ignore clicks while
            // the 3D view is shown.
            this.fSFileChooser1.setEnabled(false);
            jpCommands.setEnabled(false);
            jpInt.doLayout();
            this.doLayout();
            repaint();

        } catch (Throwable t) {
            t.printStackTrace();
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(),
                    editingResources.getString("SI_E_VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL_ANTEPRIMA_3D"));

        }
    }


    /**
     * pageIndex is 1-based. A page with a preview file is read from disk. A page beyond the list
     * is rendered from its imaging table, for example page 4 when only 3 files exist.
     */
    private GenericImage getBigPreviewForPage(int pageIndex, RecursiveFileVital[] fdListImagesPages) {
        GenericImage result = null;
        if (fdListImagesPages.length >= pageIndex) {
            result = GenericImageFactory.readImage(fdListImagesPages[pageIndex - 1].getAbsolutePath());
        } else {
            ImagingTable imagingTableTmp = jpEditProdotto.threadImagingTableManager.getAndElaborateImagingTable(pageIndex);
            BufferedImage biCopertina = imagingTableTmp.getPreview();
            result = GenericImageFactory.buildGenericImage(biCopertina);
        }
        return result;
    }


}
