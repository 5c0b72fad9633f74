package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JLabel;
import javax.swing.JPanel;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.commonsapp.geniusweb.ColorePerValigiaSmartBook;
import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.commonsapp.offset.Extras;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.KitOffset;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.bollettazioneSoglie.SogliaPrezzi;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.MathFormatter;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {



    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

    public OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;

    ProdottoForEditing prodottoForEditing;
    ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    
    public ArrayList<SogliaPrezzi> listaSogliaPrezzi = null;

    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;



    public JpEditProdotto jpEditProdotto;

    JLabel lbPreventivo;


    /**
     * Shows an estimated price in lbPreventivo using one of three paths: threshold pricing, kit
     * pricing, or offset PRO pricing for composed products. Any Throwable is caught and printed,
     * so a pricing failure never reaches the caller and leaves the label empty.
     */
    private void calcolaPrezzoSeNecessario() {
        try {
            // Cleared first so that an early return or a failure further down never leaves a stale
            // price on screen.
            lbPreventivo.setText("");
            if (!orderInfoGui.isMostraPrezziPerProdotti()) {
                lbPreventivo.setVisible(false);
                return;
            }

            Double prezzo = null;
            if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isWithSogliaPrezzi() && listaSogliaPrezzi != null) {
                // Takes the product id from the first format in the list.
                int idProdotto = prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                // The page count is the number of preview items currently in the editor.
                int numPages = jpEditProdotto.jpPreviewsList.getAllItems().length;
                boolean bollettazioneOffsetPro=false;
                // The offset PRO path is taken only when offset options exist and the product type
                // is not "offBook". Otherwise a flat threshold price is used.
                if (opzioniStampaOffsetMinimal!=null && !prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) bollettazioneOffsetPro=true;
                if (!bollettazioneOffsetPro) {
                    int qta = 1;
                    if (prodottoItemForOrderInfos != null) qta = prodottoItemForOrderInfos.qta;
                    // The threshold price for this page count is multiplied by the quantity. The
                    // quantity defaults to 1 and is replaced by the cart item's quantity when
                    // there is one. For example, 12.5 × 3 = 37.5.
                    prezzo = fileProdotti.getPrezzoPerSoglia(idProdotto, numPages) * qta;
                } else {
                    ArrayList<VoceListinoConFascia> listinoConFasce = fileProdotti.getListinoConFasciaDaProdottoConSogliaPrezzi(idProdotto, numPages);
                    // -1 is passed for numFogli here, and -1 for idBox further down, unlike the
                    // composed-product path, which computes both.
                    int numFogli = -1;
                    double prezzoBoxDaProdotto = 0;
                    if (opzioniStampaOffsetMinimal.isWithConfezione()) {
                        prezzoBoxDaProdotto = prodottoForEditing.prodottoPerMenu.getPrezzoBoxConfezione();
                    }
                    //nel caso di
                    //l'extra panorama+ prodotto con codice di colore
                    //dobbiamo recuperare l'incrementoForMiniBookPanorama
                    IncrementoForMiniBookPanorama incrementoForMiniBookPanorama = null;
                    if (prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isPanorama() && opzioniStampaOffsetMinimal.getIdColoreProdotto() > 0) {
                        Extras extras = OpzioniOffsetStatic.getExtras();
                        if (extras != null) {
                            incrementoForMiniBookPanorama = extras.getIncrementoPanoramaPerMinibookPerColore(opzioniStampaOffsetMinimal.getIdColoreProdotto(), opzioniStampaOffsetMinimal.usaPrezzoAlternativo(), numPages);
                        }
                    }

                    // qtaBox and qta are both taken from getQta in this path.
                    int qtaBox = opzioniStampaOffsetMinimal.getQta();
                    Integer qtaInOrdinePerDeterminareFascia = null;

                    double tmpPrezzo;
                    try {
                        tmpPrezzo = FileProdotti.getPrezzoBollettazioneOffsetPro(fileProdotti,
                                idProdotto,
                                numFogli,
                                opzioniStampaOffsetMinimal.getQta(),
                                listinoConFasce,
                                opzioniStampaOffsetMinimal.usaPrezzoAlternativo(), opzioniStampaOffsetMinimal.isUV(), opzioniStampaOffsetMinimal.isConAllestimento(),
                                -1, qtaBox, prezzoBoxDaProdotto,
                                prodottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(),
                                prodottoForEditing.prodottoPerMenu.isBollettazioneIncrementale(),
                                opzioniStampaOffsetMinimal.isTassativoPRO(),
                                qtaInOrdinePerDeterminareFascia,
                                incrementoForMiniBookPanorama,
                                opzioniStampaOffsetMinimal.getBoxFineArtChoice(),
                                opzioniStampaOffsetMinimal.getPercentualePerScontoCampionarioConFogliInterni());
                        // Only a positive result is accepted. Otherwise prezzo stays null and the
                        // label is hidden below.
                        if (tmpPrezzo > 0) prezzo = tmpPrezzo;
                    } catch (C_VoceListinoNonTrovata e) {
                        e.printStackTrace();
                    }

                }
            } else if (prodottoForEditing!=null
                    && prodottoForEditing.prodottoPerMenu.isWithSceltaKit()) {
                // Kit price × quantity, for example 20 × 2 = 40. The quantity from the options is
                // replaced by the cart item's quantity when there is one. A null idKit leaves
                // prezzo null.
                Integer idKit = opzioniAutocomposizioneOffsetPro.getIdKit();
                if (idKit != null) {
                    KitOffset kit = orderInfoGui.getFileProdotti().getKitOffsetPerId(idKit);

                    int qta = opzioniAutocomposizioneOffsetPro.getQta();
                    if (prodottoItemForOrderInfos != null) qta = prodottoItemForOrderInfos.qta;
                    prezzo = kit.getPrezzo() * qta;
                }
            } else if (prodottoForEditing!=null && opzioniAutocomposizioneOffsetPro!=null && opzioniStampaOffsetMinimal !=null
                    && !prodottoForEditing.prodottoPerMenu.isWithSceltaKit()
                    && !prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {

                // -1 when the product has no formats.
                int idProdotto=-1;
                if (prodottoForEditing.prodottoPerMenu.listaFormati!=null && prodottoForEditing.prodottoPerMenu.listaFormati.size()>0) idProdotto=prodottoForEditing.prodottoPerMenu.listaFormati.get(0).idProdotto;
                int numPages=jpEditProdotto.jpPreviewsList.getAllItems().length;
                // Sheets are pages minus covers. For example, 24 pages with 2 covers give 22
                // sheets.
                int numFogli=numPages-getNumCopertine();

                int qta = opzioniAutocomposizioneOffsetPro.getQta();
                int idBox = opzioniStampaOffsetMinimal.getIdBox();
                int qtaBox=qta;
                //caso speciale per il prodotto forever
                if (prodottoForEditing.prodottoPerMenu.getNomeProdotto(null).toLowerCase().contains("forever")) qtaBox=qta*2;
                boolean uvApplied=opzioniStampaOffsetMinimal.isUV();
                boolean tassativoPRO=opzioniStampaOffsetMinimal.isTassativoPRO();
                ArrayList<VoceListinoConFascia> listinoConFasce = prodottoForEditing.prodottoPerMenu.getListinoConFascie(orderInfoGui.getFileProdotti());
                IncrementoForMiniBookPanorama incrementoForMiniBooksPanorama=null;

                Integer qtaInOrdinePerDeterminareFascia=null;
                prezzo= FileProdotti.getPrezzoBollettazioneOffsetPro(orderInfoGui.getFileProdotti(),
                        idProdotto,
                        numFogli,
                        qta,
                        listinoConFasce,
                        false,
                        uvApplied,
                        false,
                        idBox,
                        qtaBox,
                        prodottoForEditing.prodottoPerMenu.getPrezzoBoxConfezione(),
                        prodottoForEditing.prodottoPerMenu.isBollettazioneSenzaQuantita(),
                        prodottoForEditing.prodottoPerMenu.isBollettazioneIncrementale(),
                        tassativoPRO,
                        qtaInOrdinePerDeterminareFascia,
                        incrementoForMiniBooksPanorama,
                        opzioniStampaOffsetMinimal.getBoxFineArtChoice(),
                        opzioniStampaOffsetMinimal.getPercentualePerScontoCampionarioConFogliInterni()
                );
                // The estimate is stored in the options only when it is positive.
                if (prezzo!=null && prezzo>0 && opzioniAutocomposizioneOffsetPro!=null){
                    opzioniAutocomposizioneOffsetPro.setPrezzoPreventivo(prezzo);
                }

            }

            // A null price, or an "offBook" product, hides the label. prodottoForEditing is
            // non-null whenever prezzo is non-null, because every path that sets a price checks it
            // first.
            if (prezzo == null || prodottoForEditing.prodottoPerMenu.getTipoProdotto_notnull().equals("offBook")) {
                lbPreventivo.setVisible(false);
                return;
            }

            double prezzoDaVisualizzare = prezzo;
            String simboloValuta = "E.";
            // The price is converted, and the configured symbol used, only when the rate differs
            // from 1. Otherwise the price is shown as is with "E.". For example, 40 at rate 1.1
            // shows 44 with the configured symbol.
            if (orderInfoGui.getTassoConversione() != 1) {
                prezzoDaVisualizzare = prezzoDaVisualizzare * orderInfoGui.getTassoConversione();
                simboloValuta = orderInfoGui.getSimboloValuta();
            }

            String strPrezzoDaVisualizzare = MathFormatter.formatValuta(prezzoDaVisualizzare);
            lbPreventivo.setText(simboloValuta + " " + strPrezzoDaVisualizzare);
        } catch (Throwable t) {
            System.out.println("Errore nel calcolo del prezzo durante la composizione del prodotto");
            t.printStackTrace();
        }
    }

    /**
     * Returns null when no product is being edited.
     */
    Fustella getFustellaPerProdottoFinale(){
        Fustella result=null;
        if (prodottoForEditing!=null) result=prodottoForEditing.prodottoPerMenu.getFustella();
        return result;
    }
    
    
    private Fustella fustellaPerCreazioneModelloMontaggio;

    public Fustella getFustellaPerCreazioneModelloMontaggio() {
        return fustellaPerCreazioneModelloMontaggio;
    }

    public void setFustellaPerCreazioneModelloMontaggio(Fustella _fustellaPerCreazioneModelloMontaggio) {
        this.fustellaPerCreazioneModelloMontaggio = _fustellaPerCreazioneModelloMontaggio;
    }

    @Override
    public void scegliSfondoPersonalizzato() {
        if (isCurrentPageValigiaSmartBook()) {
            ArrayList<ImageObjectListItem> listaObjectListItems = new ArrayList<>();
            for (int i = 0; i < SmartBook.listaColoriPerValigia.size(); i++) {
                ColorePerValigiaSmartBook colorePerValigiaSmartBook = SmartBook.listaColoriPerValigia.get(i);
                // These items come from a static shared list, so size, border and selection are
                // reset every time the chooser opens. This keeps a selection from an earlier
                // opening from showing.
                colorePerValigiaSmartBook.setSize(80, 80);
                colorePerValigiaSmartBook.setSizePerBorder(5, null);
                colorePerValigiaSmartBook.setSelected(false);
                colorePerValigiaSmartBook.setSelectionColor(Color.GRAY);
                listaObjectListItems.add(colorePerValigiaSmartBook);
            }
            Dimension size = new Dimension(600, 350);
            PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    Object source = evt.getSource();
                    if (source instanceof ImageObjectListItem) {
                        ImageObjectListItem imageObjectListItem = (ImageObjectListItem) source;
                        sceltaColorevaligiaSmartBook(imageObjectListItem);
                    }
                }
            };
            String mess = editingResources.getString("SCEGLI_UN_COLORE");
            JdChooseImageObjectListItem jd = new JdChooseImageObjectListItem(orderInfoGui.getParentFrame(), listaObjectListItems, mess, size, false, propertyChangeListener);
            jd.setMultiSelectionEnabled(false);
            Point prevLocation = jd.getLocation();
            // Moves the dialog 350 px to the left of where it was placed, but never past the left
            // edge of the screen.
            jd.setLocation(Math.max(0, prevLocation.x - 350), prevLocation.y);
            jd.setHideArrowsIfUnnecessary(true);

            jd.setVisible(true);
            ImageObjectListItem imageObjectListItem = jd.getChosenImageObjectListItem();
            sceltaColorevaligiaSmartBook(imageObjectListItem);
        } else if (isCurrentPageCopertinaPlexiglassOrTessutoConTestoBloccato()) {
            ArrayList<ImageObjectListItem> listaObjectListItems = new ArrayList<>();
            ArrayList<ColoreMateriale> listaColoriPerCopertina = new ArrayList<>();
            boolean addImageForMaterialeAsBackGround=false;
            // The material type of the PRO product decides which colour list is offered. Any type
            // other than plexiglass or fabric with names throws.
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());
            if (prodottoPro.isTipoMaterialiPlexiglassConFoto() || prodottoPro.isTipoMaterialiPlexiglassConNomi()) {
                addImageForMaterialeAsBackGround=false;
                listaColoriPerCopertina = PlexiglassAndTessuti.listaColoriPerCopertinaPlexiglass;
            } else if (prodottoPro.isTipoMaterialiTessutoConNomi()) {
                addImageForMaterialeAsBackGround=true;
                Materiale materiale = opzioniGenius.getPlexiglassAndTessutoProperties().getMaterialePerDorsoRetroCopertina();
                listaColoriPerCopertina = materiale.getListaColoriPerMateriale();                                
            } else {
                throw new RuntimeException("ScegliSfondoPersonalizzato-> CopertinaPlexyOrTessutoConTestoBloccato:Tipo prodotto non previsto:" + prodottoPro.toString());
            }
            int w=100;
            int h=100;
            for (int i = 0; i < listaColoriPerCopertina.size(); i++) {                
                ImageObjectListItem currColorePerCopertina = listaColoriPerCopertina.get(i);
                // Only fabric colours get a texture thumbnail, and only when that file exists on
                // disk. Otherwise the item keeps its own look.
                if (addImageForMaterialeAsBackGround==true) {
                    String thumbPathForImgMateriale = ((ColoreMateriale)currColorePerCopertina).getImgForMaterialeThumbPath(orderInfoGui);                
                    if (thumbPathForImgMateriale!=null && new File(thumbPathForImgMateriale).exists()==true) {
                        currColorePerCopertina.setImagePath(thumbPathForImgMateriale, w,h);
                    }
                }
                currColorePerCopertina.setSize(w, h);
                currColorePerCopertina.setSizePerBorder(5, Color.GRAY);
                currColorePerCopertina.setSelected(false);
                currColorePerCopertina.setSelectionColor(Color.YELLOW);
                listaObjectListItems.add(currColorePerCopertina);
            }
            Dimension size = new Dimension(380, 300);
            PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    Object source = evt.getSource();
                    if (source instanceof ImageObjectListItem) {
                        ImageObjectListItem imageObjectListItem = (ImageObjectListItem) source;
                        sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato(imageObjectListItem);
                    }
                }
            };
            String mess = editingResources.getString("SCEGLI_UN_COLORE");
            JdChooseImageObjectListItem jd = new JdChooseImageObjectListItem(orderInfoGui.getParentFrame(), listaObjectListItems, mess, size, false, propertyChangeListener);
            jd.setMultiSelectionEnabled(false);
            jd.setDispositionOnOneRow();
            Point prevLocation = jd.getLocation();
            jd.setLocation(Math.max(0, prevLocation.x - 350), prevLocation.y);
            jd.setHideArrowsIfUnnecessary(true);

            jd.setVisible(true);
            ImageObjectListItem imageObjectListItem = jd.getChosenImageObjectListItem();
            sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato(imageObjectListItem);
        } else {
            // Other page types only get a printed stack trace. Nothing is thrown and no chooser is
            // opened.
            new RuntimeException("scegliSfondoPersonalizzato non implementato per questo caso").printStackTrace();
        }
    }

    /**
     * Stores the chosen colour id in the Genius options, persists them on the cart item when there
     * is one, and then notifies that the suitcase colour changed.
     */
    private void sceltaColorevaligiaSmartBook(ImageObjectListItem imageObjectListItem) {
        if (imageObjectListItem != null) {
            Integer idColoreScelto = imageObjectListItem.getId();
            opzioniGenius.setIdColoreValigiaSmartBook(idColoreScelto);
            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }
            coloreValigiaSmartBookCambiato();
        } else {
            System.out.println("imageObjectListItem = null");
        }
    }
    
    /**
     * Plexiglass with names stores the item id as the cover type. Fabric with names resolves the
     * id to a material colour for the spine and back cover. Any other type throws before anything
     * is saved.
     */
    private void sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato(ImageObjectListItem imageObjectListItem) {
        if (imageObjectListItem != null) {
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(opzioniGenius.getIdProdotto());            
            if (prodottoPro.isTipoMaterialiPlexiglassConNomi()==true) {
                Integer idTipoCopertinaPlexiglass = imageObjectListItem.getId();
                opzioniGenius.getPlexiglassAndTessutoProperties().setIdTipoCopertinaPlexiglass(idTipoCopertinaPlexiglass);                
            } else if (prodottoPro.isTipoMaterialiTessutoConNomi()==true) {
                Integer idColoreMateriale = imageObjectListItem.getId();
                ColoreMateriale coloreMateriale = PlexiglassAndTessuti.getColorePerMaterialeFromID(idColoreMateriale);
                opzioniGenius.getPlexiglassAndTessutoProperties().setColoreMaterialePerDorsoRetroCopertina(coloreMateriale);                
            } else {
                throw new RuntimeException("sceltaColoreCopertinaPlexiglassOrTessutoConTestoBloccato: Tipo Prodotto non previsto: "+prodottoPro.toString());
            }
            if (prodottoItemForOrderInfos != null) {
                prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
                prodottoItemForOrderInfos.saveOpzioniGenius(OrderInfo.getCurrentOrderInfo());
            }
            SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
            
            // The table is unblocked, if it was blocked, so the background and text colour can be
            // changed, then blocked again. Its earlier state is kept this way.
            boolean tableBlockedPrev = singlePagePerProduct.imagingTable1.getTableBlocked();
            if (tableBlockedPrev == true) {
                singlePagePerProduct.imagingTable1.setTableBlocked(false);
            }
            aggiungiSfondoPerCopertinaPlexiglassOrTessutoConTestoBloccato(singlePagePerProduct);

            cambiaColorePerTestoCopertinaPlexyOrTessutoConTestoBlocato(singlePagePerProduct);

            if (tableBlockedPrev == true) {
                singlePagePerProduct.imagingTable1.setTableBlocked(true);
            }
        } else {
            System.out.println("imageObjectListItem = null");
        }
    }
    
    /**
     * Does nothing when there are no plexiglass/fabric properties. Otherwise it applies the cover
     * text colour to every rich-text item on the page and repaints.
     */
    private void cambiaColorePerTestoCopertinaPlexyOrTessutoConTestoBlocato(SinglePagePerProduct singlePagePerProduct) {
        PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGenius.getPlexiglassAndTessutoProperties();
        if (plexiglassAndTessutoProperties!=null) {
                Color textColor = plexiglassAndTessutoProperties.getColorePerTestoPerCopertina();
                singlePagePerProduct.imagingTable1.changeForegroundColorToRichTextItems(textColor);
                singlePagePerProduct.imagingTable1.repaint();
        }
    }
}
