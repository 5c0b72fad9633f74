/*
 * A Swing footer panel for the book order dialog: it shows how many pages are bristols and how
 * many are sheets, the current price, a format caption, and buttons for confirming, cancelling and
 * editing options. It keeps no order state of its own; it reads and writes the options object and
 * sub-panels held by the owning JdOrdineGenius. mostraOpzioni opens the options dialog after
 * deciding, from the site or a local promotion file, whether the mini-epoque choice may be shown,
 * and then calls refreshCounters. refreshCounters recounts pages, copies the book panel's order
 * objects into the options, and builds the price from a base amount plus coupled products,
 * converted to the order currency. The panel is also a drop target whose only effect is to scroll
 * the index while something is dragged over it.
 */
package valsavo.geniusweb;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.commonsapp.promozioni.PromoInfoLatoClient;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;
import valsavo.webservices.CustomStub;

public class JpUnderIndex extends JPanel implements DropTargetListener {
    /**
     * Supplies every caption except the price label and the button icons; getString throws
     * MissingResourceException if a key is absent from the bundle.
     */
    private ResourceBundle jpUnderIndexResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JpUnderIndex");
    /**
     * Owner dialog, reached directly through its package-visible fields. Only the OK handler
     * checks it for null, and every other handler and method dereferences it, so a panel built
     * with the no-arg constructor must not run them.
     */
    JdOrdineGenius jdOrdineGenius;
    protected javax.swing.JButton jbAnnulla;
    protected javax.swing.JButton jbEditOpzioniGenius;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpRight;
    private javax.swing.JLabel lbEmpty10;
    private javax.swing.JLabel lbEmpty6;
    private javax.swing.JLabel lbEmpty7;
    private javax.swing.JLabel lbEmpty8;
    private javax.swing.JLabel lbEmpty9;
    protected javax.swing.JLabel lbFormatoAlbum;
    protected javax.swing.JLabel lbNumBristol;
    protected javax.swing.JLabel lbNumFogli;
    protected javax.swing.JLabel lbPrezzo;
    /**
     * Created in the constructor with this panel as its own listener, so the drag callbacks at the
     * end of the class receive events for the whole panel.
     */
    protected DropTarget dropTarget;

    /**
     * Leaves the owner null, so only layout and the OK button work for this instance.
     */
    public JpUnderIndex() {
        this(null);
    }

    /**
     * Creates new form JpUnderIndex
     */
    public JpUnderIndex(JdOrdineGenius jdOrdineGenius) {
        this.jdOrdineGenius = jdOrdineGenius;
        initComponents();
        // The cancel button is hidden as soon as it exists. It stays hidden unless other code
        // shows it through the protected field.
        jbAnnulla.setVisible(false);

        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbEditOpzioniGenius);

        // Registers this panel as an active target accepting copy or move drags, with the default
        // flavor map. Without it dragOver would never be called.
        dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
    }

    private void initComponents() {
        jpLeft = new javax.swing.JPanel();
        lbNumBristol = new javax.swing.JLabel();
        lbEmpty6 = new javax.swing.JLabel();
        lbNumFogli = new javax.swing.JLabel();
        lbEmpty7 = new javax.swing.JLabel();
        lbPrezzo = new javax.swing.JLabel();
        lbEmpty8 = new javax.swing.JLabel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();
        lbEmpty10 = new javax.swing.JLabel();
        jpRight = new javax.swing.JPanel();
        lbFormatoAlbum = new javax.swing.JLabel();
        lbEmpty9 = new javax.swing.JLabel();
        jbEditOpzioniGenius = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(50, 50));
        setName("Form"); // NOI18N
        // The custom horizontal layout places the children in the order they are added: left
        // panel, spacer, cancel, OK, spacer, right panel.
        setLayout(new PanelsLayoutRevisitedHorizontal());

        jpLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpLeft.setMinimumSize(new java.awt.Dimension(180, 180));
        jpLeft.setName("jpLeft"); // NOI18N
        jpLeft.setPreferredSize(new java.awt.Dimension(400, 400));
        // A vertical gap of 20 spaces the three left-hand labels apart. They are replaced with
        // counted text on each refreshCounters call.
        jpLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 20));

        lbNumBristol.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        // Only the caption at this point; refreshCounters appends ": " and the count.
        lbNumBristol.setText(jpUnderIndexResources.getString("N._BRISTOL"));
        lbNumBristol.setName("lbNumBristol"); // NOI18N
        jpLeft.add(lbNumBristol);

        lbEmpty6.setName("lbEmpty6");
        lbEmpty6.setPreferredSize(new Dimension(35, 10));
        jpLeft.add(lbEmpty6);

        lbNumFogli.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        lbNumFogli.setText(jpUnderIndexResources.getString("N._FOGLI")); // NOI18N
        lbNumFogli.setName("lbNumFogli"); // NOI18N
        jpLeft.add(lbNumFogli);

        lbEmpty7.setName("lbEmpty7");
        lbEmpty7.setPreferredSize(new Dimension(35, 10));
        jpLeft.add(lbEmpty7);

        lbPrezzo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        // The price label and the three icon buttons read the application framework's resource
        // map, not the ResourceBundle above. The map must therefore be fetched here, before the
        // icons below use it.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JpUnderIndex.class);
        lbPrezzo.setText(resourceMap.getString("lbPrezzo.text")); // NOI18N
        lbPrezzo.setName("lbPrezzo"); // NOI18N
        jpLeft.add(lbPrezzo);

        add(jpLeft);

        lbEmpty8.setName("lbEmpty8");
        lbEmpty8.setPreferredSize(new Dimension(35, 10));
        add(lbEmpty8);

        // Icon-only button: border, fill and focus painting are off, so only the normal and
        // pressed icons show.
        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setMinimumSize(new java.awt.Dimension(50, 50));
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setMinimumSize(new java.awt.Dimension(50, 50));
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        add(jbOK);

        lbEmpty10.setMaximumSize(new java.awt.Dimension(20, 20));
        lbEmpty10.setMinimumSize(new java.awt.Dimension(2, 2));
        lbEmpty10.setName("lbEmpty10"); // NOI18N
        lbEmpty10.setPreferredSize(new Dimension(35, 10));
        add(lbEmpty10);

        jpRight.setBackground(new java.awt.Color(255, 255, 255));
        jpRight.setMinimumSize(new java.awt.Dimension(180, 180));
        jpRight.setName("jpRight"); // NOI18N
        jpRight.setPreferredSize(new java.awt.Dimension(400, 400));
        jpRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 20));

        lbFormatoAlbum.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        lbFormatoAlbum.setText(jpUnderIndexResources.getString("FORMATO_ALBUM_40X60"));
        lbFormatoAlbum.setName("lbFormatoAlbum"); // NOI18N
        jpRight.add(lbFormatoAlbum);

        lbEmpty9.setMaximumSize(new java.awt.Dimension(20, 20));
        lbEmpty9.setMinimumSize(new java.awt.Dimension(2, 2));
        lbEmpty9.setName("lbEmpty9"); // NOI18N
        lbEmpty9.setPreferredSize(new Dimension(35, 10));
        jpRight.add(lbEmpty9);

        jbEditOpzioniGenius.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10)); // NOI18N
        jbEditOpzioniGenius.setText(jpUnderIndexResources.getString("MODIFICA_OPZIONI_GENERALI")); // NOI18N
        jbEditOpzioniGenius.setFocusPainted(false);
        jbEditOpzioniGenius.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jbEditOpzioniGenius.setName("jbEditOpzioniGenius"); // NOI18N
        jbEditOpzioniGenius.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbEditOpzioniGeniusActionPerformed(evt);
            }
        });
        jpRight.add(jbEditOpzioniGenius);

        add(jpRight);
    }

    /**
     * Clears the owner's options before hiding and disposing it. No null check guards the owner
     * here.
     */
    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        jdOrdineGenius.opzioniGenius = null;
        jdOrdineGenius.setVisible(false);
        jdOrdineGenius.dispose();
    }

    /**
     * The owner's chiudi does the closing work; this handler only forwards to it when an owner
     * exists.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {
        if (jdOrdineGenius != null) {
            jdOrdineGenius.chiudi();
        }
    }

    private void jbEditOpzioniGeniusActionPerformed(java.awt.event.ActionEvent evt) {
        // The int result of mostraOpzioni is ignored here; only its side effects on the owner and
        // on the labels matter.
        mostraOpzioni();
    }

    /**
     * Returns 1 when the order type has no options dialog, when an editable order gets options
     * back, or when the order is read-only. It returns 0 only for an editable order whose dialog
     * returns null options. refreshCounters runs on every path, so the labels always match the
     * options afterwards.
     */
    public int mostraOpzioni() {
        int result = 0;
        // Seven types open the dialog. Any other type, including those priced in
        // calcolaPrezzoSenzaProdottiAccoppiati such as smart or eco books, skips the dialog and
        // returns 1.
        if (!(jdOrdineGenius.opzioniGenius.isTypeOrderCartonatoBase() || jdOrdineGenius.opzioniGenius.isTypeOrderBase() || jdOrdineGenius.opzioniGenius.isTypeOrderPremium() || jdOrdineGenius.opzioniGenius.isTypeOrderMemory() || jdOrdineGenius.opzioniGenius.isTypeOrderPrestige() || jdOrdineGenius.opzioniGenius.isTypeOrderDeluxe() || jdOrdineGenius.opzioniGenius.isTypeOrderSilver())) {
            result = 1;
        }
        else {
            // The UV flag is read before the dialog so it can be compared afterwards; the book
            // panel is updated only when the flag actually changed.
            boolean uvPerTuttiPrima = jdOrdineGenius.opzioniGenius.isUvPerTutti();
            JdOpzioniGenius jdOpzioniGenius = new JdOpzioniGenius(jdOrdineGenius.orderInfoGui, jdOrdineGenius.prodottoForMenu, jdOrdineGenius.opzioniGenius.getTypeOrder(), jdOrdineGenius.appPath, false, jdOrdineGenius.idProdotto);

            //verifica se per questo tipo di Genius l'opzione mini-epoque può essere scelta
            boolean miniEpoqueOpzionabile = OpzioniGeniusStatic.isMiniEpoqueOpzionabilePerTipoGenius(jdOrdineGenius.opzioniGenius.getTypeOrder(), jdOrdineGenius.orderInfoGui);

            // Both flags start false. Unless the promotion check below runs, the mini-epoque
            // choice depends only on miniEpoqueOpzionabile and the current selection.
            boolean primoInvioPerPromozioneMiniEpoque = false;
            boolean impossibileRecuperareInformazioni = false;

            //verifica dalla promozione solo per epoque se il cliente ne ha già usufruito in precedenza
            PromozioneSenzaCodice promoSoloEpoque = jdOrdineGenius.fileProdotti.getActualPromozioneSoloPerEpoquePerIdProdotto(jdOrdineGenius.idProdotto);
            // The site is queried only when mini-epoque can be chosen for this type and a current
            // promotion exists that is restricted to the first order.
            if (miniEpoqueOpzionabile && promoSoloEpoque != null && promoSoloEpoque.isSoloPerPrimoOrdine() && promoSoloEpoque.isActual()) {
                //cerco l'informazione procurandola dal sito
                Boolean b = CustomStub.isPrimoInvioPerPromozione(jdOrdineGenius.orderInfoGui.getUrlSito(), jdOrdineGenius.orderInfoGui.getIdSito(), promoSoloEpoque.getId());
                if (b != null) {
                    //ho ottenuto l'informazione dal sito; se ritorna null resta il valore di partenza (false)
                    primoInvioPerPromozioneMiniEpoque = b.booleanValue();
                }
                else {
                    //non riesco a collegarmi ora per verificare
                    //verifico se esiste il file locale della promozione, se non c'è l'informazione non è recuperabile
                    PromoInfoLatoClient promoInfoLatoClient = new PromoInfoLatoClient(jdOrdineGenius.orderInfoGui.getUrlSito(), "" + jdOrdineGenius.orderInfoGui.getIdSito(), promoSoloEpoque.getId());
                    //path del file per sito e promozione
                    String promoInfoLatoClientFilePath = promoInfoLatoClient.getUniqueFilePath();
                    // Offline fallback: an existing local promotion file counts as "not a first
                    // send", which keeps the option available. With no path or no file,
                    // impossibileRecuperareInformazioni hides the option.
                    if (promoInfoLatoClientFilePath != null && new File(promoInfoLatoClientFilePath).exists()) {
                        primoInvioPerPromozioneMiniEpoque = false;
                    }
                    else {
                        impossibileRecuperareInformazioni = true;
                    }
                }
            }

            //se il preventivo ha già MINI_EPOQUE, mostro l'opzione opzionata.
            boolean sceltaOpzioneMiniEpoqueVisibile = jdOrdineGenius.opzioniGenius.isWithMiniEpoque() || (miniEpoqueOpzionabile && !primoInvioPerPromozioneMiniEpoque && !impossibileRecuperareInformazioni);
            jdOpzioniGenius.setPropertiesPerMiniEpoque(sceltaOpzioneMiniEpoqueVisibile);

            OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
            // Coupled products are loaded only for an order that is completed or fully sent;
            // otherwise the dialog is initialised with null.
            if (currentOrderInfo != null && (currentOrderInfo.completed || currentOrderInfo.completellySent)) {
                structurePreventivoProdottiAccoppiatiToLoad = jdOrdineGenius.prodottoItemForOrderInfos.getStructurePreventivoProdottiAccoppiati(currentOrderInfo);
            }

            jdOpzioniGenius.inizialize(jdOrdineGenius.opzioniGenius, jdOrdineGenius.editable, structurePreventivoProdottiAccoppiatiToLoad);
            jdOpzioniGenius.setVisible(true);
            OpzioniGenius opzioniGeniusRestituite = jdOpzioniGenius.getOpzioniGenius();
            // The dialog's returned options are used only as a non-null signal; the UV flag is
            // re-read from the owner's options object, not from opzioniGeniusRestituite.
            if (jdOrdineGenius.editable && opzioniGeniusRestituite != null) {
                //riprendo le opzioni e ridisegno
                boolean uvPerTuttiDopo = jdOrdineGenius.opzioniGenius.isUvPerTutti();
                result = 1;

                // The UV change is pushed to the book panel only on a real change, never on an
                // unchanged flag.
                if (uvPerTuttiPrima != uvPerTuttiDopo) {
                    jdOrdineGenius.jpOrdineBook.setUvPerTutti(uvPerTuttiDopo);
                }

                //memorizzo i prodotti accoppiati se l'ordine non è ancora completato né inviato
                if (opzioniGeniusRestituite != null && currentOrderInfo != null && currentOrderInfo.completellySent == false && currentOrderInfo.completed == false) {
                    StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati = jdOpzioniGenius.getStructurePreventivoProdottiAccoppiatiToSave();
                    if (jdOrdineGenius.prodottoItemForOrderInfos != null) {
                        // Unlike the load at the top of this method, the save is skipped when the
                        // owner has no prodottoItemForOrderInfos.
                        jdOrdineGenius.prodottoItemForOrderInfos.saveStructurePreventivoProdottiAccoppiati(currentOrderInfo, structurePreventivoProdottiAccoppiati);
                    }
                }
            }
            else if (!jdOrdineGenius.editable) {
                //ordine non modificabile: nessuna opzione da riprendere
                result = 1;
            }
        }
        refreshCounters();

        return result;
    }

    /**
     * Recounts pages, stores the sheet count in the options, syncs the book and mini-book orders
     * into the options, and redraws the three labels. It must run after any change to pages or
     * options, since the price is only recomputed here.
     */
    public void refreshCounters() {
        int numBristols = 0;
        int numFogli = 0;
        ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = jdOrdineGenius.jpOrdineBook.getListaPropertiesForSinglePageForOrders();
        // The null check sits in the loop condition, so a null list leaves both counts at zero.
        // Example: three pages, one with a bristol → 1 bristol and 2 sheets.
        for (int i = 0; listaPropertiesForSinglePageForOrders != null && i < listaPropertiesForSinglePageForOrders.size(); i++) {
            if (listaPropertiesForSinglePageForOrders.get(i).getBristol() != null) {
                numBristols++;
            }
            else {
                numFogli++;
            }
        }
        // Only sheets are stored in the options; bristols are shown but not passed on.
        jdOrdineGenius.opzioniGenius.setNumFogli(numFogli);

        lbNumBristol.setText(jpUnderIndexResources.getString("N._BRISTOL") + ": " + numBristols);
        lbNumFogli.setText(jpUnderIndexResources.getString("N._FOGLI") + ": " + numFogli);

        // The quantity defaults to 1 when the options had no book order yet. Only memory orders
        // carry it over to the book panel's order object. That object then always replaces the one
        // in the options; for example, a previous memory quantity of 3 is kept on the new object.
        int qtaBookFotografico = 1;
        if (jdOrdineGenius.opzioniGenius.getOrdineBookFotografico() != null) {
            qtaBookFotografico = jdOrdineGenius.opzioniGenius.getOrdineBookFotografico().getQta();
        }
        OrdineBookFotografico ordineBookFotografico = jdOrdineGenius.jpOrdineBook.getOrdineBookFotografico();
        if (jdOrdineGenius.opzioniGenius.isTypeOrderMemory()) {
            ordineBookFotografico.setQta(qtaBookFotografico);
        }
        jdOrdineGenius.opzioniGenius.setOrdineBookFotografico(ordineBookFotografico);

        //applico il tipo di carta fotografica scelto nelle opzioni
        if (jdOrdineGenius.opzioniGenius.isTypeOrderBase() || jdOrdineGenius.opzioniGenius.isTypeOrderPremium() || jdOrdineGenius.opzioniGenius.isTypeOrderMemory() || jdOrdineGenius.opzioniGenius.isTypeOrderPrestige() || jdOrdineGenius.opzioniGenius.isTypeOrderDeluxe() || jdOrdineGenius.opzioniGenius.isTypeOrderSilver()) {
            jdOrdineGenius.jpOrdineBook.setTipoCarta(jdOrdineGenius.opzioniGenius.getTipoCartaFotografica());
        }

        // Mini-book orders are copied only from panels the owner reports as visible; otherwise the
        // options keep whatever mini-book order they already held.
        if (jdOrdineGenius.isOrdineVisible(jdOrdineGenius.jpOrdineMinibookFotografici)) {
            OrdineMiniBookFotografico ordineMiniBookFotografico = jdOrdineGenius.jpOrdineMinibookFotografici.getOrdineMiniBookFotografico();
            jdOrdineGenius.opzioniGenius.setOrdineMiniBookFotografico(ordineMiniBookFotografico);
        }
        if (jdOrdineGenius.isOrdineVisible(jdOrdineGenius.jpOrdineMinibookOffset)) {
            OrdineMiniBookOffset ordineMiniBookOffset = jdOrdineGenius.jpOrdineMinibookOffset.getOrdineMiniBookOffset();
            jdOrdineGenius.opzioniGenius.setOrdineMiniBookOffset(ordineMiniBookOffset);
        }

        //prezzo
        double prezzo = calcolaPrezzoSenzaProdottiAccoppiati(numFogli);

        // Every add-on below runs only while the running price is above zero, so a zero base price
        // stays zero and no coupled product is priced on its own.
        if (prezzo > 0d) {
            if (jdOrdineGenius.opzioniGenius.isWithMiniCard()) {
                BigDecimal prezzoMiniCardAccoppiata = jdOrdineGenius.opzioniGenius.calcolaPrezzoMiniCardAccoppiataConSconto(jdOrdineGenius.fileProdotti);
                prezzo += prezzoMiniCardAccoppiata.doubleValue();
            }
        }

        if (prezzo > 0d) {
            if (jdOrdineGenius.opzioniGenius.isWithCalendario()) {
                BigDecimal prezzoCalendarioAccoppiato = jdOrdineGenius.opzioniGenius.calcolaPrezzoCalendarioAccoppiatoConSconto(jdOrdineGenius.fileProdotti);
                prezzo += prezzoCalendarioAccoppiato.doubleValue();
            }
        }

        if (prezzo > 0d) {
            if (jdOrdineGenius.opzioniGenius.isWithAgenda()) {
                BigDecimal prezzoAgendaAccoppiata = jdOrdineGenius.opzioniGenius.calcolaPrezzoAgendaAccoppiataConSconto(jdOrdineGenius.fileProdotti);
                prezzo += prezzoAgendaAccoppiata.doubleValue();
            }
        }

        if (prezzo > 0d) {
            // This add-on reads the product file through orderInfoGui rather than the owner's
            // fileProdotti field used by the other add-ons.
            if (jdOrdineGenius.opzioniGenius.isWithDoubleAccoppiato(jdOrdineGenius.orderInfoGui.getFileProdotti())) {
                double costoPerEpoquePerDoubleAccoppiato = jdOrdineGenius.opzioniGenius.getCostoPerEpoqueForDoubleAccoppiato(jdOrdineGenius.orderInfoGui.getFileProdotti());
                prezzo += costoPerEpoquePerDoubleAccoppiato;
            }
        }

        OrdineMiniBookOffset ordineMiniBookOffset = jdOrdineGenius.opzioniGenius.getOrdineMiniBookOffset();
        // The offset mini-book price is added only for a non-empty combination with a positive
        // price.
        if (prezzo > 0d && ordineMiniBookOffset != null) {
            CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
            if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {
                Double prezzoOffsetDaOpzione = combinazioneMiniOffset.getPrezzoDaOpzione();
                if (prezzoOffsetDaOpzione != null && prezzoOffsetDaOpzione > 0d) {
                    prezzo += prezzoOffsetDaOpzione;
                }
            }
        }

        if (prezzo > 0d) {
            double tassoConversione = jdOrdineGenius.orderInfoGui.getTassoConversione();
            // The conversion is skipped at a rate of exactly 1. Example: 20.00 at rate 1.1 becomes
            // 22.0 before it is formatted with the currency symbol.
            if (tassoConversione != 1d) {
                prezzo *= tassoConversione;
            }
            lbPrezzo.setText(jdOrdineGenius.orderInfoGui.getSimboloValuta() + " " + MathFormatter.formatValuta(prezzo));
        }
        else {
            //nessun prezzo: mostro l'avviso sul preventivo oppure niente
            if (jdOrdineGenius.opzioniGenius.isPreventivoDaMostrare()) {
                lbPrezzo.setText(jpUnderIndexResources.getString("PREVENTIVO_NUM_FOGLI_INSUFFICIENTI"));
            }
            else {
                lbPrezzo.setText("");
            }
        }
    }

    /**
     * Picks the sheet minimum for the order type; types not listed keep 0 and skip the check. With
     * one sheet fewer than the minimum, the result is 0 without consulting the price list. A
     * missing list entry is printed and also yields 0, which refreshCounters treats as "no price".
     */
    public double calcolaPrezzoSenzaProdottiAccoppiati(int numFogli) {
        double prezzo;
        try {
            int numMinimoFogli = 0;
            // Base, premium and silver share one minimum; the cartonato base type has none here.
            if (jdOrdineGenius.opzioniGenius.isTypeOrderBase() || jdOrdineGenius.opzioniGenius.isTypeOrderPremium() || jdOrdineGenius.opzioniGenius.isTypeOrderSilver()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
            }
            else if (jdOrdineGenius.opzioniGenius.isTypeOrderMemory()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
            }
            else if (jdOrdineGenius.opzioniGenius.isTypeOrderPrestige()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
            }
            else if (jdOrdineGenius.opzioniGenius.isTypeOrderDeluxe()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
            }
            else if (jdOrdineGenius.opzioniGenius.isTypeOrderSmartBook()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
            }
            else if (jdOrdineGenius.opzioniGenius.isTypeOrderQuBook()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
            }
            else if (jdOrdineGenius.opzioniGenius.isTypeOrderDreamLight()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
            } else if (jdOrdineGenius.opzioniGenius.isTypeOrderJBook()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
            }  else if (jdOrdineGenius.opzioniGenius.isTypeOrderEcoBook()) {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
            }

            // numMinimoFogli > 0 keeps unlisted types from ever being priced at zero just because
            // they have no sheets.
            if (numMinimoFogli > 0 && numFogli < numMinimoFogli) {
                prezzo = 0D;
            }
            else {
                prezzo = jdOrdineGenius.opzioniGenius.calcolaPrezzoForPreventivo(jdOrdineGenius.fileProdotti, jdOrdineGenius.idProdotto);
            }
        }
        catch (C_VoceListinoNonTrovata ex) {
            ex.printStackTrace();
            prezzo = 0D;
        }
        return prezzo;
    }

    public void dragEnter(DropTargetDragEvent dtde) {
    }

    /**
     * Called repeatedly while a drag stays over this panel, each time scrolling the owner's index
     * down by 20, so pages can be dragged towards the bottom of the index. The other callbacks are
     * empty, and a drop on this panel does nothing.
     */
    public void dragOver(DropTargetDragEvent dtde) {
        jdOrdineGenius.jpOrdineBook.jpIndex.scrollDown(20);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void drop(DropTargetDropEvent dtde) {
    }
}
