package valsavo.prodotti.editing;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.geniusweb.CopertinaBookFotografico;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;
import valsavo.utils.ImageUtils;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta,
        SceltaSfondoPersonalizzatoListener {

    public ResourceBundle editingResources = java.util.ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

    FileProdotti fileProdotti;
    ProdottoForEditing prodottoForEditing;

    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;

    public JpEditProdotto jpEditProdotto;
    JTabbedPane jTabbedPane;

    JPanel jpListModelli;

    private void afterShowPageManageCordonature(SinglePagePerProduct singlePagePerProduct,
            ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto) {

        //di default le linee verticali indicano la centerLine
        singlePagePerProduct.setLeftUpperMessage("");
        //di default la centerLine non è spostata
        singlePagePerProduct.imagingTable1.setDistanzaDaMargineDestroPerCenterLineMM(null);

        // The page count is used only to tell the special cordonatura whether the product has
        // exactly three pages.
        int currentNumPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
        boolean currentPageIsCopertinaOrScatola = isPageConCopertina(singlePagePerProduct.index);

        //determino la larghezza da usare per il dorso, se nel prodotto me la forniscono
        Double larghezzaDorsoPerCordonaturaMM = null;
        if (prodottoForEditing != null) {
            larghezzaDorsoPerCordonaturaMM = prodottoForEditing.prodottoPerMenu.getLarghezzaDorsoPerCordonaturaMM();
        }
        // This is an else-if chain and only the first match applies. A child page of a composite
        // product takes precedence over every other case, even when the product gives a spine
        // width.
        if (prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto != null) {
            Integer idTemplateOffsetSingolo = prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getProdottoFiglio().getIdTemplateOffsetSingolo();
            if (idTemplateOffsetSingolo != null) {
                TemplateOffsetSingolo templateOffsetSingolo = OpzioniOffsetStatic.getTemplateOffsetSingolo(idTemplateOffsetSingolo);
                if (templateOffsetSingolo != null) {
                    Cordonatura cordonatura = templateOffsetSingolo.getCordonatura();
                    if (cordonatura != null) {
                        ArrayList<Double> puntiCordonatura = null;
                        // Odd relative page numbers use the points as stored and even ones use the
                        // inverted list, so facing sides alternate.
                        if (prodottoFiglioNumPaginaRelativaPerCurrentPageDiProdottoComposto.getNumPaginaRelativa() % 2 == 1) {
                            puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                        } else {
                            puntiCordonatura = cordonatura.getPuntiDiCordonaturaInvertiti();
                        }
                        if (puntiCordonatura != null) {
                            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                            singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                            singlePagePerProduct.setLeftUpperMessage(editingResources.getString("LE_LINEE_VERTICALI_INDICANO_I_PUNTI_DI_CORDONATURA"));
                        }
                    }

                }
            }
        } else if (larghezzaDorsoPerCordonaturaMM != null && singlePagePerProduct.index == 1) {
            Dimension sizeTavolozzaMM = singlePagePerProduct.imagingTable1.getSizeMM();
            Cordonatura cordonatura = Cordonatura.buildCordonaturaPerCopertina(larghezzaDorsoPerCordonaturaMM, sizeTavolozzaMM.getWidth());

            ArrayList<Double> puntiCordonatura = cordonatura.getPuntiDiCordonatura();
            if (puntiCordonatura != null) {
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
            }
        } else if (currentPageIsCopertinaOrScatola && prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {
            if (opzioniAutocomposizioneOffsetPro.getSizeCopertinaLiberaMM() == null) {
                //stampo senza cordonature
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            } else {
                // 15 mm spine. The three labels are one per area between the cordonature, with the
                // empty string leaving the middle area unlabelled.
                singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(15, false);
                ArrayList<String> listaMessaggi = new ArrayList<String>();
                listaMessaggi.add(editingResources.getString("RETRO"));
                listaMessaggi.add("");
                listaMessaggi.add(editingResources.getString("FRONTE"));
                singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
            }
        } else if (currentPageIsCopertinaOrScatola && opzioniAutocomposizioneOffsetPro != null
                && opzioniAutocomposizioneOffsetPro.isWithCopertinaPuzzle()
                && !singlePagePerProduct.imagingTable1.isPuzzleTable()) {
            //si tratta di stampa libera con copertina puzzle
            //   in doppia copertina ho il dorso solo per il fotografico

            if (isModalitaConDoppiaCopertina()
                    && singlePagePerProduct.index == 1 && opzioniStampaOffsetMinimal != null
                    && opzioniStampaOffsetMinimal.getIdBox() != 2) {
                //se si tratta di doppia copertina e la pagina corrente è fotografico niente cordonatura
                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
            } else {
                singlePagePerProduct.imagingTable1.setPuntiCordonaturaPerDorso(ImagingTablePuzzleInfos.getLarghezzaDorsoDefaultMinimoMM(), false);
            }
        } else if (currentPageIsCopertinaOrScatola && opzioniGenius != null
                && (opzioniGenius.isTypeOrderCartonatoBase() || opzioniGenius.isTypeOrderMaxivision())
                && !singlePagePerProduct.imagingTable1.isPuzzleTable()) {
            //si tratta di cartonato base o maxivision
            singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
        } else if (opzioniGenius != null) {

            boolean isCopertinaGenius = false;
            if (singlePagePerProduct.index == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti)) {
                isCopertinaGenius = true;
            }
            boolean currentPageIsForPackaging = false;

            // Packaging pages are indices 1 to n. A null or non-positive n means no page is
            // packaging. For example n = 2 marks pages 1 and 2.
            if (opzioniGenius.getNumTavolozzeForPackaging() != null) {
                Integer n = opzioniGenius.getNumTavolozzeForPackaging();
                if (n != null && n.intValue() > 0) {
                    if (singlePagePerProduct.index <= n.intValue()) {
                        currentPageIsForPackaging = true;
                    }
                }
            }
            boolean currentPageIsInternoScatola = false;
            if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
                int indexInternoScatola = opzioniGenius.getIndexForTavolozzaForInternoScatola(fileProdotti);
                // A non-positive index means there is no inner box page, so no page can match it.
                if (indexInternoScatola > 0 && singlePagePerProduct.index == indexInternoScatola) {
                    currentPageIsInternoScatola = true;
                }
            }

            // Inner box and packaging only matter on cover pages. The inner box is checked first,
            // so it wins when a page is both.
            if (currentPageIsCopertinaOrScatola) {
                if (currentPageIsInternoScatola) {
                    singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(PackagingConfiguration.RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM);

                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                } else if (currentPageIsForPackaging) {
                    singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(0);

                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                } else if (isCurrentPageCopertinaQuBook() || isCurrentPageCopertinaJBook()) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(true);
                } else if (isCopertinaGenius && opzioniGenius.isWithCopertinaTaglioVivo()) {
                    singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(-1);
                    DoubleDimension sizeFoglioInternoCM = getDimensionPerPage();
                    // Width is in cm, so times 10 gives mm and divided by 2 gives the middle. For
                    // example 30.5 cm gives 305 mm, then 152.5, and the int cast truncates it to
                    // 152.
                    Integer distanzaDaMargineDestroPerCenterLineMM = (int) (sizeFoglioInternoCM.width * 10 / 2);
                    singlePagePerProduct.imagingTable1.setDistanzaDaMargineDestroPerCenterLineMM(distanzaDaMargineDestroPerCenterLineMM);

                    //metto la linea centrale
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(true);

                } else if (isCopertinaGenius) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

                    boolean isCopertinaDoubleBookSpecial = false;

                    boolean isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato = isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato();
                    boolean isCurrentPageCopertinaPlexiglassConFoto = isCurrentPageCopertinaPlexiglassConFoto();

                    if (opzioniGenius.isTypeOrderDoubleBook()) {
                        CopertinaBookFotografico cop = opzioniGenius.getCopertinaForBook();
                        if (cop != null && cop.isSpecialDoubleBook()) {
                            isCopertinaDoubleBookSpecial = true;
                        }
                    }
                    //la copertina personalizzata del prodotto pro con png non ha gli scarti
                    boolean isCurrentPageCopertinaPersonalizzataProdottoProConPng = isCurrentPageCopertinaPersonalizzataProdottoPro() && isProdottoProConCopertinaPersonalizzataConPng();

                    // The margin on all four sides applies only when none of the excluded cover
                    // kinds holds. Otherwise the margin is left as it was.
                    if (!isCopertinaDoubleBookSpecial //nel caso di doublebook special non c'è lo scarto
                            && !isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato
                            && !isCurrentPageCopertinaPlexiglassConFoto
                            && !isCurrentPageCopertinaPersonalizzataProdottoProConPng) {
                        //per la copertina voglio uno scarto su tutti e quattro i lati
                        singlePagePerProduct.imagingTable1.setMargineSfumaturoSizeMM(ImageUtils.SCARTO_COPERTINA_PERSONALIZZALTA_PER_LATO_MM);
                    }
                } else {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                }
            }

            // The mini card and agenda checks run after the cover block and whatever the cover
            // case, so they can override the centre line and cordonature set above.
            if (isCurrentPageMiniCardAccoppiata()) {
                Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
                ArrayList<Double> puntiCordonatura = null;
                Cordonatura cordonatura = null;
                OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = new OpzioniStampaOffsetLiberoSingolo(OpzioniOffsetStatic.getTemplateOffsetSingolo(Integer.valueOf(TemplateOffsetSingolo.ID_TEMPLATE_MINICARD)));
                cordonatura = opzioniStampaOffsetLiberoSingoloPerMiniCard.getCordonatura();

                if (cordonatura != null) {
                    ArrayList<String> listaMessaggi = null;
                    // Only the starting page of the coupled mini card gets front labels. Other
                    // pages pass null, which clears the labels left by an earlier page.
                    if (singlePagePerProduct.index == startingIndexForMiniCardAccoppiata) {
                        listaMessaggi = createListaMessaggiPerCordonaturaPerFronteMinicard();
                    }
                    singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);

                    if (singlePagePerProduct.index == startingIndexForMiniCardAccoppiata) {
                        puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                    } else {
                        puntiCordonatura = cordonatura.getPuntiDiCordonaturaInvertiti();
                    }

                }
                if (puntiCordonatura != null) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                    singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                    singlePagePerProduct.setLeftUpperMessage(editingResources.getString("LE_LINEE_VERTICALI_INDICANO_I_PUNTI_DI_CORDONATURA"));
                }
            }
            if (opzioniGenius != null && opzioniGenius.isWithAgenda()) {

                Integer indexForAgenda = opzioniGenius.getIndexFirstPageForAgenda();

                if (indexForAgenda != null && singlePagePerProduct.index == indexForAgenda) {
                    Cordonatura cordonatura = getCordonaturaForAgendaAccoppiata(singlePagePerProduct);
                    ArrayList<Double> puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                    if (puntiCordonatura != null) {
                        singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                        singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                    }
                }
            }

        } else if (prodottoForEditing == null
                || !prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {

            ArrayList<Double> puntiCordonatura = null;

            if (prodottoForEditing != null && (prodottoForEditing.prodottoPerMenu.isOffsetSingolo() || prodottoForEditing.prodottoPerMenu.isFaiDaTe())) {
                singlePagePerProduct.imagingTable1.setMarginLineVisible(false);

                singlePagePerProduct.imagingTable1.setCenterLineVisible(false);

                // The later assignments win: the template cordonatura, then the mini card one,
                // then the coupled agenda one, and last the fai da te one, which always replaces
                // the others when its options exist.
                Cordonatura cordonatura = null;
                if (opzioniStampaOffsetLiberoSingolo != null) {
                    cordonatura = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                }
                if (opzioniStampaOffsetLiberoSingolo != null
                        && opzioniStampaOffsetLiberoSingolo.isWithMiniCard() && isCurrentPageMiniCardAccoppiata()) {
                    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = opzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCard();
                    cordonatura = opzioniStampaOffsetLiberoSingoloPerMiniCard.getCordonatura();
                }

                Integer startingIndexForAgendaAccoppiata = getStartingIndexForAgendaAccoppiata();

                if (opzioniStampaOffsetLiberoSingolo != null
                        && opzioniStampaOffsetLiberoSingolo.isWithAgenda()
                        && startingIndexForAgendaAccoppiata != null
                        && singlePagePerProduct.index == startingIndexForAgendaAccoppiata) {
                    //in questo caso si tratta di agenda accoppiata
                    cordonatura = getCordonaturaForAgendaAccoppiata(singlePagePerProduct);
                }

                if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()
                        && opzioniAutocomposizioneOffsetPro != null) {
                    int tipoCordonatura = opzioniAutocomposizioneOffsetPro.getTipoCordonaturaDaUsare();
                    cordonatura = new Cordonatura(tipoCordonatura);

                    // On fai da te products only page index 3 gets the front-side label.
                    if (singlePagePerProduct.index == 3) {
                        ArrayList<String> listaMessaggi = new ArrayList<String>();
                        listaMessaggi.add(editingResources.getString("LATO_FRONTE"));
                        singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
                    }
                }

                if (cordonatura != null) {
                    // Special cordonature take this path only with more than one point. The flag
                    // tells the callee whether the product has exactly three pages.
                    if (cordonatura.isCordonaturaSpeciale() && cordonatura.getPuntiDiCordonatura().size() > 1) {
                        puntiCordonatura = cordonatura.getPuntiDiCordonaturaSpeciali(singlePagePerProduct.index, currentNumPages == 3);
                    } else {

                        // Eight labels, one per area of the accordion fold. The blanks leave the
                        // inner areas unlabelled.
                        if (cordonatura.getNomeCordonatura().equalsIgnoreCase("fisarmonica") && singlePagePerProduct.index == 1) {
                            ArrayList<String> listaMessaggi = new ArrayList<String>();
                            listaMessaggi.add(editingResources.getString("PRIMA_FACCIATA_INTERNA"));
                            listaMessaggi.add("");
                            listaMessaggi.add("");
                            listaMessaggi.add("");
                            listaMessaggi.add("");
                            listaMessaggi.add(editingResources.getString("COPERTINA_RETRO"));
                            listaMessaggi.add("");
                            listaMessaggi.add(editingResources.getString("COPERTINA_FRONTE"));
                            singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
                        } else {
                            if (isMiniCard() && singlePagePerProduct.index == 1) {
                                ArrayList<String> listaMessaggi = createListaMessaggiPerCordonaturaPerFronteMinicard();
                                singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);
                            } else {

                                if (opzioniStampaOffsetLiberoSingolo != null && opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
                                    Integer startingIndexForMiniCardAccoppiata = getStartingIndexForMiniCardAccoppiata();
                                    if (startingIndexForMiniCardAccoppiata != null && singlePagePerProduct.index == startingIndexForMiniCardAccoppiata) {
                                        ArrayList<String> listaMessaggi = createListaMessaggiPerCordonaturaPerFronteMinicard();
                                        singlePagePerProduct.imagingTable1.setListaMessaggiPerCordonature(listaMessaggi);

                                    }
                                }
                            }
                        }
                        // Here parity uses the absolute page index, not the relative page number
                        // used for composite products. Odd pages get the points as stored and even
                        // pages get the inverted list.
                        if (singlePagePerProduct.index % 2 == 1) {
                            puntiCordonatura = cordonatura.getPuntiDiCordonatura();
                        } else {
                            puntiCordonatura = cordonatura.getPuntiDiCordonaturaInvertiti();
                        }

                    }

                }
                if (puntiCordonatura != null) {
                    singlePagePerProduct.imagingTable1.setCenterLineVisible(false);
                    singlePagePerProduct.imagingTable1.setPuntiCordonatura(puntiCordonatura);
                    singlePagePerProduct.setLeftUpperMessage(editingResources.getString("LE_LINEE_VERTICALI_INDICANO_I_PUNTI_DI_CORDONATURA"));
                }
            }

        }

    }

    /**
     * Four areas, and only the fourth is labelled as the cover.
     */
    private ArrayList<String> createListaMessaggiPerCordonaturaPerFronteMinicard() {
        ArrayList<String> listaMessaggi = new ArrayList<String>();
        listaMessaggi.add("");
        listaMessaggi.add("");
        listaMessaggi.add("");
        listaMessaggi.add(editingResources.getString("COPERTINA"));
        return listaMessaggi;
    }

    private Cordonatura getCordonaturaForAgendaAccoppiata(SinglePagePerProduct singlePagePerProduct) {
        // The spine width comes from the product with group id 711, not from the product being
        // edited. The tavolozza width comes from the current page.
        ProdottoForEditing prodottoForEditingAgendaAccoppiata = fileProdotti.getProdottoForEditingPerIdGruppo(711);
        if (prodottoForEditingAgendaAccoppiata == null) {
            new RuntimeException("non trovo il prodotto con con ID_gruppo = 711 per recuperare le info dell'agenda accoppiata").printStackTrace();
        }

        Double larghezzaDorso = prodottoForEditingAgendaAccoppiata.prodottoPerMenu.getLarghezzaDorsoPerCordonaturaMM();
        Dimension sizeTavolozzaMM = singlePagePerProduct.imagingTable1.getSizeMM();
        Cordonatura cordonatura = Cordonatura.buildCordonaturaPerCopertina(larghezzaDorso, sizeTavolozzaMM.getWidth());
        return cordonatura;
    }

    /**
     * Indices 0 to getNumCopertine() inclusive count as covers and negative indices never do. With
     * 2 covers, pages 0, 1 and 2 match.
     */
    public boolean isPageConCopertina(int pageIndex) {
        boolean currentPageIsCopertina = false;
        if (pageIndex >= 0) {
            int numCopertine = getNumCopertine();
            if (pageIndex <= numCopertine) {
                currentPageIsCopertina = true;
            }
        }
        return currentPageIsCopertina;
    }

    /**
     * The back cover is the page right after the Genius cover index. Without Genius options, or
     * without a back-cover tavolozza, this is always false.
     */
    public boolean isCurrentPageRetroCopertina(int pageIndex) {
        boolean result = false;
        if (opzioniGenius != null && opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
            if (pageIndex == opzioniGenius.getIndexForCopertina_Libera_BookFotografico(fileProdotti) + 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The tab is found by component identity, and only the first match is changed.
     */
    public void setListaModelliEnabled(boolean enabled) {
        int selectedIndex = jTabbedPane.getSelectedIndex();
        for (int i = 0; i < jTabbedPane.getComponentCount(); i++) {
            Component currComponent = jTabbedPane.getComponentAt(i);
            if (currComponent == jpListModelli) {
                jTabbedPane.setEnabledAt(i, enabled);
                //se la tab disabilitata era selezionata ne seleziono un'altra
                if (i == selectedIndex && !enabled) {
                    // When the selected tab is disabled, selection moves to tab 1 if tab 0 was
                    // selected and another tab exists, and to tab 0 otherwise.
                    if (i == 0 && jTabbedPane.getComponentCount() > 1) {
                        jTabbedPane.setSelectedIndex(1);
                    } else {
                        jTabbedPane.setSelectedIndex(0);
                    }

                }
                break;
            }
        }
    }
}
