package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.AgendaKronosAccoppiata;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.utils.IOFileFilter;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;

public class JdOpzioniOffsetLiberoSingolo extends JDialog {

    private JToggleButton btnCordonatura1;
    private JToggleButton btnCordonatura2;
    private JToggleButton btnCordonatura3;
    private JToggleButton btnCordonatura4;
    private JToggleButton btnCordonaturaSpeciale1;
    private JToggleButton btnCordonaturaSpeciale2;
    private JToggleButton btnCordonaturaSpeciale3;
    private JToggleButton btnCordonaturaSpeciale4;
    private JButton btnHelp;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckCordonato;
    private JCheckBox jCheckCordonatureSpeciali;
    private JCheckBox jCheckVerticale;
    private JPanel jPanelUsaTavolozza;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;
    private JPanel jpBusta;
    private JPanel jpConfezionePerCartellinaCarnevaleConGruppi;
    private JPanel jpCordonatureNormali;
    private JPanel jpCordonatureSpeciali;
    private JPanel jpExt;
    private JPanel jpFormato;
    private JPanel jpFronteRetro;
    private JPanel jpMessagePromozione;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JPanel jpPreventivoNuovo;
    private JPanel jpTaglio;
    private JPanel jpUV;
    private JRadioButton jrTaglio_NO;
    private JRadioButton jrTaglio_SI;
    private JRadioButton jrUV_NO;
    private JSpinner jsQta;
    private JSpinner jsQtaForConfezioniForCartellinaCarnevaleConGruppi;
    private JLabel lbImageBusta;
    private JLabel lbIva;
    private JLabel lbMsgBusta;
    private JLabel lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi;

    Vector<FormatoOffset> formatiOffsetDisponibili;
    Vector<TipoCartaOffset> tipiCartaDisponibili;
    Frame parentFrame;
    OrderInfoGui orderInfoGui;
    boolean forCreation = true;
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    boolean forCartellina;
    boolean forCartellinaConGruppiEspositore;
    boolean forOnlineOrder;
    boolean editable = true;
    IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"}, "JPEG,JPG,TIF,TIFF Image Files");
    boolean eventiDisabled = false;
    private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti;
    ProdottoForMenu prodottoForMenu;
    private int numMaxFilesAllegati;
    public static final int CORDONATURA_MINIMA_MM = 75;
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");
    private ArrayList<CImageListItem> fdListaFilesAllegati;

    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
    JTextField jtxtNomi;
    javax.swing.JPanel jpNomi;

    public JdOpzioniOffsetLiberoSingolo(OrderInfoGui orderInfoGui, boolean modal, ProdottoForMenu prodottoForMenu, boolean forCartellina, boolean forOnlineOrder, boolean messagePromozioneVisible, int numMaxFilesAllegati, boolean forCartellinaConGruppiEspositore) {
        super(orderInfoGui != null ? orderInfoGui.getParentFrame() : null, modal);
        this.orderInfoGui = orderInfoGui;
        this.parentFrame = orderInfoGui != null ? orderInfoGui.getParentFrame() : null;
        this.forCartellina = forCartellina;
        this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
        this.forOnlineOrder = forOnlineOrder;
        this.prodottoForMenu = prodottoForMenu;
        this.numMaxFilesAllegati = numMaxFilesAllegati;

        // The static list is cloned so that the removals below only change this dialog's copy. The
        // copy is shallow, so the TipoCartaOffset elements are still the shared ones.
        tipiCartaDisponibili = (Vector<TipoCartaOffset>) OpzioniOffsetStatic.getTipiCartaOffsetDisponibili().clone();
        // The loop runs backwards so removals don't shift the elements still to visit.
        // remove(Object) drops the first equal element, and a second remove of an element already
        // gone does nothing.
        for (int i = tipiCartaDisponibili.size() - 1; i >= 0; i--) {
            TipoCartaOffset cartaOffset = tipiCartaDisponibili.get(i);
            if (forCartellina) {
                // For a cartellina, numMaxFilesAllegati decides the paper family. With 0 only
                // isForCartellina papers stay; otherwise only isForCartellinaConGruppi papers
                // stay.
                if (numMaxFilesAllegati == 0 && !cartaOffset.isForCartellina()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                } else if (numMaxFilesAllegati != 0 && !cartaOffset.isForCartellinaConGruppi()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                }
                //verifico l'eventuale Cartellina con gruppi-Carnevale
                if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
                    // For the carnevale group product, id 3555 is the only paper that can survive,
                    // on top of the filters above.
                    if (cartaOffset.getId() != 3555) {
                        tipiCartaDisponibili.remove(cartaOffset);
                    }
                }
            } else {
                if (cartaOffset.isForCartellina() || cartaOffset.isForCartellinaConGruppi()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                }

                if (prodottoForMenu.isCartellinaConGruppiEspositore()) {
                    if (!cartaOffset.isForCartellinaConGruppiEspositore()) {
                        tipiCartaDisponibili.remove(cartaOffset);
                    }
                }
            }
            // Espositore papers are dropped for every product that is not an espositore, whether
            // or not it is a cartellina.
            if (!prodottoForMenu.isCartellinaConGruppiEspositore()) {
                if (cartaOffset.isForCartellinaConGruppiEspositore()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                }
            }
        }

        // An empty element goes to index 0 in every case but one. A carnevale product with exactly
        // one paper left lists only that paper. With an empty list the empty element is the only
        // entry.
        if (tipiCartaDisponibili.size() == 1
            && prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            //un SOLO elemento, senza elemento vuoto in testa
        } else {
            tipiCartaDisponibili.add(0, TipoCartaOffset.getEmptyElement());
        }

        // Every Swing field below is created here, so no component may be touched before this
        // call.
        initComponents();
        
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        SystemUtils.setHandCursorMouse(jsQtaForConfezioniForCartellinaCarnevaleConGruppi);
        ((JSpinner.DefaultEditor) jsQtaForConfezioniForCartellinaCarnevaleConGruppi.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQtaForConfezioniForCartellinaCarnevaleConGruppi.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsQtaForConfezioniForCartellinaCarnevaleConGruppi.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 12));
        //aggiungo il prezzo
        if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            jpConfezionePerCartellinaCarnevaleConGruppi.setVisible(true);
            //devo andare a prendere il prezzo dalla il listaFormati del prodotto
            double prezzoConfezione = prodottoForMenu.listaFormati.get(0).prezzoConfezione;
            if (prezzoConfezione >= 0) {
                lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setText(lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.getText() + " " + prezzoConfezione + " " +"\u20AC"+" +iva");
            } else {
                lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setText("");
            }
        } else {
            jpConfezionePerCartellinaCarnevaleConGruppi.setVisible(false);
        }

        if (HelpWindow.getRepositoryHelpPath() ==null || this.prodottoForMenu   ==null || this.prodottoForMenu.getHelpRelativePath() ==null) { //solo se è stato definito
            btnHelp.setVisible(false);
        }

        jpMessagePromozione.setVisible(messagePromozioneVisible);
        // orderInfoGui is dereferenced here and below, so the dialog needs a non-null one to
        // finish building.
        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());

        if (forCartellina) {
            jpBusta.setVisible(false);
            if (numMaxFilesAllegati != 0) {
                jCheckBoxTassativo.setVisible(false);
            }
        }

        boolean isTemplateMiniCardInFileProdotti = MiniCardPerTemplateOffsetPro.isTemplateMiniCardInFileProdotti();

        //disabilito se il prodotto non supporta sconto/prodotto accoppiato
        boolean opzioneMiniCardVisible = forCartellina
                && numMaxFilesAllegati == 0
                &&   isTemplateMiniCardInFileProdotti
                && prodottoForMenu.getPercentualeScontoProdottoAccoppiato() != null;

        // The first visible coupled panel keeps its full border. Any later one loses its top
        // border so stacked panels share a single edge. The mini card is checked first, so when
        // shown it always has the full border.
        boolean primoProdottoAccoppiatoAggiunto = false;
        int numeroProdottiAccoppiati = 0;
        if (opzioneMiniCardVisible) {
            java.beans.PropertyChangeListener propertyChangeListenerForMiniCard = new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    sceltaMiniCard_o_Agenda_Cambiata();
                }
            };
            jpOpzioneMiniCardAccoppiata1.initialize(propertyChangeListenerForMiniCard, prodottoForMenu);
            if (primoProdottoAccoppiatoAggiunto) {
                jpOpzioneMiniCardAccoppiata1.setBorderSenzaLatoSuperiore();
            } else {
                primoProdottoAccoppiatoAggiunto = true;
            }
            numeroProdottiAccoppiati++;
        } else {
            jpOpzioneMiniCardAccoppiata1.setVisible(opzioneMiniCardVisible);
        }


        //disabilito se il prodotto non supporta l'agenda accoppiata
        boolean opzioneAgendaVisible = forCartellina
                && prodottoForMenu.getPrefissoBollettazioneAgendaAccoppiata() != null;

        if (opzioneAgendaVisible) {
            java.beans.PropertyChangeListener propertyChangeListener = new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    sceltaMiniCard_o_Agenda_Cambiata();
                }
            };
            jpOpzioneAgendaAccoppiata1.initialize(propertyChangeListener, prodottoForMenu);
            // The agenda quantity is fixed to the value for a single offset, not chosen by the
            // user.
            jpOpzioneAgendaAccoppiata1.setFixedValueForQta(AgendaKronosAccoppiata.QTA_PER_OFFSET_SINGOLO);
            if (primoProdottoAccoppiatoAggiunto) {
                jpOpzioneAgendaAccoppiata1.setBorderSenzaLatoSuperiore();
            } else {
                primoProdottoAccoppiatoAggiunto = true;
            }
            numeroProdottiAccoppiati++;
        } else {
            jpOpzioneAgendaAccoppiata1.setVisible(false);
        }

        // This is cloned for the same reason as the paper list. Filters for cartellina and
        // espositore both apply when both flags are set.
        formatiOffsetDisponibili = (Vector<FormatoOffset>) OpzioniOffsetStatic.getFormatiOffsetDisponibili().clone();
        if (forCartellina) {
            for (int i = formatiOffsetDisponibili.size() - 1; i >= 0; i--) {
                FormatoOffset formatoOffset = formatiOffsetDisponibili.get(i);
                if (!formatoOffset.isForCartellina()) {
                    formatiOffsetDisponibili.remove(formatoOffset);
                }
            }
            // With exactly one format left there is nothing to choose, so the panel is hidden.
            // With zero left it stays visible.
            if (formatiOffsetDisponibili.size() == 1) {
                jpFormato.setVisible(false);
            }
        }

        if (forCartellinaConGruppiEspositore) {
            for (int i = formatiOffsetDisponibili.size() - 1; i >= 0; i--) {
                FormatoOffset formatoOffset = formatiOffsetDisponibili.get(i);
                if (!formatoOffset.isForCartellinaGruppiEspositore()) {
                    formatiOffsetDisponibili.remove(formatoOffset);
                }
            }
            if (formatiOffsetDisponibili.size() == 1) {
                jpFormato.setVisible(false);
            }
            jpBusta.setVisible(false);
            jCheckBoxTassativo.setVisible(false);
            jpConfezionePerCartellinaCarnevaleConGruppi.setVisible(false);
            jCheckVerticale.setVisible(false);
            jCheckCordonato.setVisible(false);
            jCheckCordonatureSpeciali.setVisible(false);
            jpTaglio.setVisible(false);
            // Taglio NO, UV NO and Fronte are set before their panels are hidden, so the hidden
            // controls still hold known values.
            jrTaglio_NO.setSelected(true);
            jrUV_NO.setSelected(true);
            jpUV.setVisible(false);
            jRadioFronte.setSelected(true);
            jRadioFronteRetro.setSelected(false);
            jpFronteRetro.setVisible(false);
            // jpNomi and jtxtNomi exist only for the espositore. They stay null otherwise and are
            // added next to jpUV in its parent at runtime.
            jtxtNomi = new JTextField("", 20);
            JLabel txtNomi = new JLabel("Nomi/Frase");
            jpNomi = new javax.swing.JPanel();
            jpNomi.setSize(120, 10);
            jpNomi.add(txtNomi);
            jpNomi.add(jtxtNomi);
            jpNomi.setOpaque(false);
            jpUV.getParent().add(jpNomi);

          }


        // The combo is filled only after both format filters, so it lists the filtered formats.
        populateComboFormati(false);

        caricaListaCordonature();
        if (forCartellina) {
            jrTaglio_SI.setSelected(true);
            jrTaglio_NO.setEnabled(false);
            jpTaglio.setVisible(false);
            jCheckCordonato.setSelected(true);
            jCheckCordonato.setEnabled(false);
            // Cartellina quantity starts at 1, never goes below 1, steps by 1 and has no upper
            // limit.
            jsQta.setModel(new SpinnerNumberModel(1, 1, null, 1));
            jCheckVerticale.setVisible(false);
        }


        if (!forOnlineOrder) {
            // The tavolozza panel shows only for online orders and is hidden on Mac in every case.
            jPanelUsaTavolozza.setVisible(false);
        } else {
            checkFileProntiCommands();
        }

        if (SystemUtils.isMac()) {
            jPanelUsaTavolozza.setVisible(false);
        }


        // The null test must come before size(). The || short-circuit is what keeps size() from
        // running on a null list.
        if (OpzioniOffsetStatic.getListaBuste()==null ||forCartellina || OpzioniOffsetStatic.getListaBuste().size() == 0) {
            lbMsgBusta.setVisible(false);
        }
        jsQta.setVisible(true);
        jsQta.setEnabled(false);
        lbImageBusta.setText("");

        setCursors();

        String descrizioneTassativo = OpzioniOffsetStatic.getDescrizioneTassativo(forCartellina);
        if (descrizioneTassativo == null || descrizioneTassativo.equals("")) {
            jCheckBoxTassativo.setVisible(false);
        } else {
            jCheckBoxTassativo.setText(descrizioneTassativo);
        }
        // Tassativo is shown only in system mode 2, even when a description exists.
        if (orderInfoGui.getSystemMode() != 2) {
            jCheckBoxTassativo.setVisible(false);
        }
        if (orderInfoGui.getSystemMode() == 6) {
            jCheckBoxSenzaCorrezione.setVisible(false);
        }

        resetProperties();
        double altezzaDialog = 660;
        if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            jpPreventivoNuovo.setVisible(false);
            // The preventivo panel is hidden for the carnevale product, so the dialog is 480 high
            // instead of 660.
            altezzaDialog = 480;
        }

        setSize(990, (int) altezzaDialog);
        setLocationRelativeTo(parentFrame);

    }

    /**
     * Splits cordonature into normal and special lists and loads each into its own panel of four
     * toggle buttons.
     */
    private void caricaListaCordonature() {
        //Carico la lista delle cordonature
        ArrayList<Cordonatura> listaCordonature = OpzioniOffsetStatic.getListaCordonature(forCartellina);
        //estraggo i cordonature speciali per disegnare un nuovo pannello
        ArrayList<Cordonatura> listaCordonatureSeciali = new ArrayList<Cordonatura>();
        // Going backwards with remove(i) keeps indices valid. Inserting at index 0 keeps the
        // special ones in their original order.
        for (int i = listaCordonature.size() - 1; i >= 0; i--) {
            if (listaCordonature.get(i).isCordonaturaSpeciale()) {
                listaCordonatureSeciali.add(0, listaCordonature.remove(i));
            }
        }

        JToggleButton[] listaPulsantiCordonature = new JToggleButton[4];
        listaPulsantiCordonature[0] = btnCordonatura1;
        listaPulsantiCordonature[1] = btnCordonatura2;
        listaPulsantiCordonature[2] = btnCordonatura3;
        listaPulsantiCordonature[3] = btnCordonatura4;
        caricaListaCordonature(jpCordonatureNormali, listaPulsantiCordonature, listaCordonature);

              // For a cartellina the special panel is hidden. The special cordonature are still
              // taken out of the normal list, so they appear nowhere.
              if (forCartellina) {
            jpCordonatureSpeciali.setVisible(false);
        } else {
            listaPulsantiCordonature = new JToggleButton[4];
            listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
            listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
            listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
            listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;
            caricaListaCordonature(jpCordonatureSpeciali, listaPulsantiCordonature, listaCordonatureSeciali);
        }
    }

}
