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
import java.awt.Cursor;
import java.io.File;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Enumeration;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import valsavo.commonsapp.offset.BustaDettaglio;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.utils.MathFormatter;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import javax.media.j3d.RenderingError;
import javax.swing.event.ChangeEvent;
import valsavo.awts.JdShow3D;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.ImageUtils;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.filesystem.JdExactNumberFileChooser;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import valsavo.awts.ImprovedImageList.JdSelectImageFilesWithCrop;
import valsavo.tblimaging2.items.C_TableItemException;
import java.awt.image.BufferedImage;
import valsavo.commonsapp.offset.Busta;

/*
 * Dialog delle opzioni di stampa offset per un singolo foglio.
 */
public class JdOpzioniOffsetLiberoSingolo extends JDialog {

    // Variables declaration - do not modify
    private JToggleButton btnCordonatura1;
    private JToggleButton btnCordonatura2;
    private JToggleButton btnCordonatura3;
    private JToggleButton btnCordonatura4;
    /**
     * Special creasing buttons, kept in their own button group apart from the four normal ones.
     * Their design-time names s1..s4 are replaced by catalog names in caricaListaCordonature, and
     * getCurrentCordonatura matches on those names.
     */
    private JToggleButton btnCordonaturaSpeciale1;
    private JToggleButton btnCordonaturaSpeciale2;
    private JToggleButton btnCordonaturaSpeciale3;
    private JToggleButton btnCordonaturaSpeciale4;
    private JButton btnHelp;
    /**
     * Hidden in the constructor when the order system mode is 6. Otherwise it feeds the
     * senza-correzione flag of every rebuilt options object.
     */
    private JCheckBox jCheckBoxSenzaCorrezione;
    /**
     * Shown only when the system mode is 2 and the catalog supplies a non-empty description. It is
     * also hidden for cartelline with attachments and in expositor mode.
     */
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckCordonato;
    private JCheckBox jCheckCordonatureSpeciali;
    private JCheckBox jCheckVerticale;
    /**
     * Panel for ready-made files. It stays visible only for online orders on platforms other than
     * Mac, and checkFileProntiCommands shows its path row only while its checkbox is ticked.
     */
    private JPanel jPanelUsaTavolozza;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;
    private JPanel jpBusta;
    /**
     * Pack-quantity panel, visible only for carnival grouped cartelline. The expositor branch of
     * the constructor hides it again.
     */
    private JPanel jpConfezionePerCartellinaCarnevaleConGruppi;
    private JPanel jpCordonatureNormali;
    private JPanel jpCordonatureSpeciali;
    private JPanel jpExt;
    private JPanel jpFormato;
    private JPanel jpFronteRetro;
    private JPanel jpMessagePromozione;
    /**
     * Coupled minicard panel. Its getQTA() is null until the user answers, which is why OK refuses
     * to close while the panel is visible and the answer is still missing.
     */
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JPanel jpPreventivoNuovo;
    private JPanel jpTaglio;
    private JPanel jpUV;
    private JRadioButton jrTaglio_NO;
    private JRadioButton jrTaglio_SI;
    private JRadioButton jrUV_NO;
    /**
     * Quantity spinner. Its text field is read-only and the constructor disables the spinner, so
     * values come only from the +/- buttons, format changes, initialize() and the attachment
     * count. Each change fires jsQtaStateChanged and a new quote.
     */
    private JSpinner jsQta;
    private JSpinner jsQtaForConfezioniForCartellinaCarnevaleConGruppi;
    private JLabel lbImageBusta;
    private JLabel lbIva;
    private JLabel lbMsgBusta;
    private JLabel lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi;

    /**
     * Clone of the catalog formats, narrowed in the constructor for cartelline and expositor
     * products. populateComboFormati filters it again on every refill and never changes it.
     */
    Vector<FormatoOffset> formatiOffsetDisponibili;
    /**
     * Clone of the catalog paper types, narrowed by product flags and usually led by an empty
     * placeholder. initComponents builds jComboTipoCarta straight on this Vector, so it must be
     * ready before initComponents runs.
     */
    Vector<TipoCartaOffset> tipiCartaDisponibili;
    Frame parentFrame;
    OrderInfoGui orderInfoGui;
    
    /**
     * True until initialize() loads saved options. While true, creasing buttons, cut and combos
     * are freely enabled and the combos are refiltered on every change. Once false, most choices
     * are locked to what was loaded.
     */
    boolean forCreation = true;  //in tal caso permetto qualunque cosa, basta che filtro le combo (in modo tale da creare nuove
    //opzioni offset)
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    boolean forCartellina;
    boolean forCartellinaConGruppiEspositore;
    boolean forOnlineOrder;
    /**
     * When false, initialize() leaves most controls disabled, and the quote price is not written
     * back into the options.
     */
    boolean editable = true;
    /**
     * Restricts the ready-file chooser to JPEG and TIFF extensions.
     */
    IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"}, "JPEG,JPG,TIF,TIFF Image Files");
    /**
     * Set while code repopulates or selects combo items, so the combo action handlers return early
     * instead of resetting quantity or recalculating halfway through.
     */
    boolean eventiDisabled = false;
    /**
     * Ready-made image files. The first entry is the front (index 1) and the second, if present,
     * is the back (index 2). OK rebuilds the list, and it is left null when validation of a path
     * or proportion fails.
     */
    private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti;
    ProdottoForMenu prodottoForMenu;
    /**
     * A non-zero value puts the dialog in attached-groups mode. Two-sided printing is forced,
     * ready files and the +/- buttons are hidden, only the first creasing button is kept, and the
     * quantity follows the number of attached photos.
     */
    private int numMaxFilesAllegati;
    /**
     * Length in millimetres of one creasing segment. getNumCordonatureDaDimensioniFormato divides
     * the sheet width in millimetres by it to decide how many creases fit.
     */
    public static final int CORDONATURA_MINIMA_MM = 75;
    //RESOURCES
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");
    /**
     * Photos chosen in the attachment chooser. They are replaced as a whole on each OK from that
     * chooser and copied into the options on every recalculation when not empty.
     */
    private ArrayList<CImageListItem> fdListaFilesAllegati;

    /**
     * Quote structure built by the last recalculation, when no structure was supplied to load.
     * Callers fetch it through getStructurePreventivoProdottiAccoppiatiToSave.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    /**
     * Quote structure passed to initialize(). When set, every recalculation shows it as given
     * instead of building new rows.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
    /**
     * Names field, created only in expositor mode and added to the container of the UV panel. In
     * every other mode both this and jpNomi stay null.
     */
    JTextField jtxtNomi;
    javax.swing.JPanel jpNomi;

    /**
     * True only while initialize() is copying saved values into the controls.
     * calcolaTotaleECreaOpzioni returns at once while it is set, so partial states never produce a
     * quote.
     */
    private boolean                               duringInitialization                           = false;
    private JButton btnSelezionaFilesAllegati;
    private JCheckBox jCheckBoxAvviamento;
    private JCheckBox jCheckBusta;
    private JCheckBox jCheckFilePronti;
    private JComboBox jComboBustaDettaglio;
    private JComboBox jComboFormati;
    private JComboBox jComboTipoCarta;
    private JPanel jPanelChooseFileFiniti;
    private JButton jbAnnulla;
    private JButton jbChangeFilePath1;
    private JButton jbChangeFilePath2;
    private JButton jbDecrementa;
    private JButton jbIncrementa;
    private JButton jbOK;
    private JRadioButton jrUV_SI;
    private JLabel lbMsgCordonatura;
    private JTextField txtImageFilePath_1;
    private JTextField txtImageFilePath_2;
        private javax.swing.ButtonGroup buttonGroupCordonatura;
        private javax.swing.ButtonGroup buttonGroupCordonatureSpeciali;
        private javax.swing.ButtonGroup buttonGroupFronteReetro;
        private javax.swing.ButtonGroup buttonGroupTaglio;
        private javax.swing.ButtonGroup buttonGroupUV;
        private javax.swing.ButtonGroup buttonGroupWithMiniCard;
        private javax.swing.JPanel jPanel4;
        private javax.swing.JPanel jPanel8;
        private javax.swing.JPanel jpBustaInternal;
        private javax.swing.JPanel jpCenter;
        private javax.swing.JPanel jpCenterCenter;
        private javax.swing.JPanel jpCommands;
        private javax.swing.JPanel jpCordontaure;
        private javax.swing.JPanel jpFormatoInternal;
        private javax.swing.JPanel jpOpzioniVarie;
        private javax.swing.JPanel jpOpzioniVarieLeft;
        private javax.swing.JPanel jpOrientamento;
        private javax.swing.JPanel jpPreventivo;
        private valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati;
          private javax.swing.JPanel jpQTA;
        private javax.swing.JPanel jpTipoCarta;
        private javax.swing.JPanel jpTipoCartaInternal;
        private javax.swing.JPanel jpTop;
        private javax.swing.JPanel jpTopCenter;
        private javax.swing.JLabel lbConfezioneCartellinaCarnevaleGruppi;
        private javax.swing.JLabel lbDescrizioneQta;
        private javax.swing.JLabel lbEmpty;
        private javax.swing.JLabel lbFogli;
        private javax.swing.JLabel lbFormato;
        private javax.swing.JLabel lbMessPromozioni;
        private javax.swing.JLabel lbMsgCordonaturaSpeciale;
        private javax.swing.JLabel lbPreventivo;
        private javax.swing.JLabel lbTipoCarta;
        private javax.swing.JLabel lblFilePronti;
        private javax.swing.JPanel pnlEmpty;
        private javax.swing.JPanel pnlEmpty1;
        private javax.swing.JPanel pnlEmpty2;
        private javax.swing.JPanel pnlEmpty3;
        private javax.swing.JPanel pnlEmpty4;
        private javax.swing.JPanel pnlEmpty5;
        private javax.swing.JPanel pnlEmpty6;
        private javax.swing.JPanel pnlEmpty7;


    /**
     * Folder of the last ready file picked. The next file chooser opens there.
     */
    private File lastSelectedDir = null;
        
    /**
     * Dialog to select the images to add in the table
     */
    JdSelectImageFilesWithCrop jdSelectImageFiles = null;

    /**
     * Builds the dialog in a fixed order. It filters paper types first, because initComponents
     * hands that Vector to the paper combo. Then it sets mode visibility, filters and loads the
     * formats, loads the creasing buttons and finally calls resetProperties for the first quote.
     * initialize() may follow to load saved options.
     */
    public JdOpzioniOffsetLiberoSingolo(OrderInfoGui orderInfoGui, boolean modal, ProdottoForMenu prodottoForMenu, boolean forCartellina, boolean forOnlineOrder, boolean messagePromozioneVisible, int numMaxFilesAllegati, boolean forCartellinaConGruppiEspositore) {
        // The parent frame comes from orderInfoGui, or is null without one. Later steps such as
        // the VAT label still call orderInfoGui directly.
        super(orderInfoGui != null ? orderInfoGui.getParentFrame() : null, modal);
        this.orderInfoGui = orderInfoGui;
        this.parentFrame = orderInfoGui != null ? orderInfoGui.getParentFrame() : null;
        this.forCartellina = forCartellina;
        this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
        this.forOnlineOrder = forOnlineOrder;
        this.prodottoForMenu = prodottoForMenu;
        this.numMaxFilesAllegati = numMaxFilesAllegati;

        // Vector.clone gives a separate list, so removing entries below leaves the shared static
        // catalog untouched.
        tipiCartaDisponibili = (Vector<TipoCartaOffset>) OpzioniOffsetStatic.getTipiCartaOffsetDisponibili().clone();
        // The loop runs from the end so removals never shift the positions of entries still to be
        // visited.
        for (int i = tipiCartaDisponibili.size() - 1; i >= 0; i--) {
            TipoCartaOffset cartaOffset = tipiCartaDisponibili.get(i);
            if (forCartellina) {
                // For cartelline, a product without attachments keeps only types flagged for
                // cartellina. A product with attachments keeps only types flagged for cartellina
                // with groups.
                if (numMaxFilesAllegati == 0 && !cartaOffset.isForCartellina()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                } else if (numMaxFilesAllegati != 0 && !cartaOffset.isForCartellinaConGruppi()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                }
                //verifico l'eventuale Cartellina con gruppi-Carnevale
                if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
                    if (cartaOffset.getId() != 3555) {
                        tipiCartaDisponibili.remove(cartaOffset);
                    }
                }
            } else {
                // Outside cartellina mode both cartellina kinds of paper are dropped. An expositor
                // product then keeps only the types flagged for it.
                if (cartaOffset.isForCartellina() || cartaOffset.isForCartellinaConGruppi()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                }

                if (prodottoForMenu.isCartellinaConGruppiEspositore()) {
                    if (!cartaOffset.isForCartellinaConGruppiEspositore()) {
                        tipiCartaDisponibili.remove(cartaOffset);
                    }
                }
            }
            // For any product that is not an expositor, expositor-only paper types are removed in
            // both modes.
            if (!prodottoForMenu.isCartellinaConGruppiEspositore()) {
                if (cartaOffset.isForCartellinaConGruppiEspositore()) {
                    tipiCartaDisponibili.remove(cartaOffset);
                }
            }
        }

        // Example: for the carnival product, if only the type with id 3555 is left, no placeholder
        // is added, so that type is the only entry and is already selected. In every other case an
        // empty placeholder goes first, which forces an explicit choice because OK rejects the
        // empty element.
        if (tipiCartaDisponibili.size() == 1
            && prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            //un SOLO elemento, senza elemento vuoto in testa
        } else {
            tipiCartaDisponibili.add(0, TipoCartaOffset.getEmptyElement());
        }

        // Must run after the paper list is final and before any control below is touched, because
        // every component field is created here.
        initComponents();
        
        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        // The pack spinner gets a hand cursor and a read-only white bold text field, so its value
        // changes only through the arrows.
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

        // The help button appears only when a help repository, the product and its relative help
        // path are all defined.
        if (HelpWindow.getRepositoryHelpPath() ==null || this.prodottoForMenu   ==null || this.prodottoForMenu.getHelpRelativePath() ==null) { //solo se è stato definito
            btnHelp.setVisible(false);
        }

        jpMessagePromozione.setVisible(messagePromozioneVisible);
        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());

        // Cartelline never offer an envelope. With attachments the mandatory-date checkbox is
        // hidden as well.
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

        boolean primoProdottoAccoppiatoAggiunto = false;
        int numeroProdottiAccoppiati = 0;
        if (opzioneMiniCardVisible) {
            // Both coupled panels report changes to sceltaMiniCard_o_Agenda_Cambiata, which turns
            // ready files off and recomputes.
            java.beans.PropertyChangeListener propertyChangeListenerForMiniCard = new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    sceltaMiniCard_o_Agenda_Cambiata();
                }
            };
            jpOpzioneMiniCardAccoppiata1.initialize(propertyChangeListenerForMiniCard, prodottoForMenu);
            // The minicard is handled first, while the flag is still false, so it keeps its full
            // border. The agenda panel, when it follows a shown minicard, drops its top border so
            // the two read as one block.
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
            // The agenda quantity is fixed to the constant used for single offset sheets and is
            // also what the quote charges.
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

        // The formats are cloned before filtering for the same reason as the paper types.
        formatiOffsetDisponibili = (Vector<FormatoOffset>) OpzioniOffsetStatic.getFormatiOffsetDisponibili().clone();
        if (forCartellina) {
            for (int i = formatiOffsetDisponibili.size() - 1; i >= 0; i--) {
                FormatoOffset formatoOffset = formatiOffsetDisponibili.get(i);
                if (!formatoOffset.isForCartellina()) {
                    formatiOffsetDisponibili.remove(formatoOffset);
                }
            }
            // With only one format left the chooser is hidden. populateComboFormati then adds no
            // placeholder, so that format is the lone item and is selected.
            if (formatiOffsetDisponibili.size() == 1) {
                jpFormato.setVisible(false);
            }
        }

        // Expositor mode keeps only its formats. It hides the envelope, date, pack, orientation,
        // creasing, cut, UV and side controls, and forces cut NO, UV NO and front only. The
        // options object is still set two-sided later in calcolaTotaleECreaOpzioni.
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
            jrTaglio_NO.setSelected(true);
            jrUV_NO.setSelected(true);
            jpUV.setVisible(false);
            jRadioFronte.setSelected(true);
            jRadioFronteRetro.setSelected(false);
            jpFronteRetro.setVisible(false);
            jtxtNomi = new JTextField("", 20);
            JLabel txtNomi = new JLabel("Nomi/Frase");
            jpNomi = new javax.swing.JPanel();
            jpNomi.setSize(120, 10);
            jpNomi.add(txtNomi);
            jpNomi.add(jtxtNomi);
            jpNomi.setOpaque(false);
            // The names panel is added beside the UV panel in the same container, which keeps it
            // inside the options row even though UV itself is hidden.
            jpUV.getParent().add(jpNomi);

          }


        // First fill of the format combo, without envelope preselection. It runs before the
        // creasing buttons get their catalog names, while the creasing checkboxes are still
        // unticked.
        populateComboFormati(false);

        // Must run before the cartellina branch below, which ticks the creasing checkbox and
        // relies on the buttons already holding their catalog names.
        caricaListaCordonature();
        // For cartelline the cut is forced on and hidden, creasing is ticked and locked, and
        // orientation is hidden. The spinner gets the same model as before: value 1, minimum 1, no
        // upper bound, step 1.
        if (forCartellina) {
            jrTaglio_SI.setSelected(true);
            jrTaglio_NO.setEnabled(false);
            jpTaglio.setVisible(false);
            jCheckCordonato.setSelected(true);
            jCheckCordonato.setEnabled(false);
            jsQta.setModel(new SpinnerNumberModel(1, 1, null, 1));
            jCheckVerticale.setVisible(false);
        }


        // Ready files are offered only for online orders. checkFileProntiCommands then shows or
        // hides the path row to match the checkbox.
        if (!forOnlineOrder) {
            jPanelUsaTavolozza.setVisible(false);
        } else {
            checkFileProntiCommands();
        }

        if (SystemUtils.isMac()) {
            jPanelUsaTavolozza.setVisible(false);
        }


        // The envelope hint is hidden for cartelline, or when the catalog has no envelopes at all.
        // The null check comes first so size() is never called on a null list.
        if (OpzioniOffsetStatic.getListaBuste()==null ||forCartellina || OpzioniOffsetStatic.getListaBuste().size() == 0) {
            lbMsgBusta.setVisible(false);
        }
        // The spinner stays visible but disabled, so its own arrows cannot be used and the +/-
        // buttons are the way to change quantity.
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
        // The mandatory-date option shows only in system mode 2, and the no-correction option is
        // hidden in mode 6. Both checks run after the description test, so either one can hide a
        // box that the test left visible.
        if (orderInfoGui.getSystemMode() != 2) {
            jCheckBoxTassativo.setVisible(false);
        }
        if (orderInfoGui.getSystemMode() == 6) {
            jCheckBoxSenzaCorrezione.setVisible(false);
        }

        // The first full pass of the derived-state rules, which also builds the first options
        // object and quote.
        resetProperties();
        // Default height is 660. The carnival product hides the quote panel and shrinks the dialog
        // to 480, always 990 wide. This overrides the size computed by pack() in initComponents.
        double altezzaDialog = 660;
        if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            jpPreventivoNuovo.setVisible(false);
            altezzaDialog = 480;
        }

        setSize(990, (int) altezzaDialog);
        setLocationRelativeTo(parentFrame);

    }

    /**
     * Splits the catalog creasing list into normal and special ones and loads each set into its
     * own four buttons. For cartelline the special panel is hidden and its buttons are not loaded.
     */
    private void caricaListaCordonature() {
        //Carico la lista delle cordonature
        ArrayList<Cordonatura> listaCordonature = OpzioniOffsetStatic.getListaCordonature(forCartellina);
        //estraggo i cordonature speciali per disegnare un nuovo pannello
        ArrayList<Cordonatura> listaCordonatureSeciali = new ArrayList<Cordonatura>();
        // Walks backwards and inserts each special creasing at the front of the new list, so both
        // lists keep catalog order. Example: [A, S1, B, S2] becomes normal [A, B] and special [S1,
        // S2].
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



    /*
     * Associa a ciascun pulsante icona e nome della cordonatura corrispondente;
     * i pulsanti senza cordonatura vengono rimossi dal pannello.
     */
    private void caricaListaCordonature(JPanel panelCordonature, JToggleButton[] listaBtnCordonature, ArrayList<Cordonatura> listaCordonature)
    {

        Cordonatura cordonaturaCartellina ;
        String iconPath                   ;
        
        // Slots are handled from the fourth down to the first. Example: with two creasings,
        // buttons 4 and 3 are taken out of the panel and buttons 1 and 2 get catalog icons and
        // names.
        if (listaCordonature.size() >= 4)
        {
            cordonaturaCartellina = listaCordonature.get(3);
            iconPath = cordonaturaCartellina.getImagePath();

            // The catalog icon is used only if its file exists; otherwise the design-time icon
            // stays.
            if (new File(iconPath).exists())
            {
                listaBtnCordonature[3].setIcon(new ImageIcon(iconPath));
            }
            // The catalog name becomes the button name. getCurrentCordonatura, initCordonature and
            // setBtnCordonaturaEnabledPerBusta all find creasings by comparing against it.
            listaBtnCordonature[3].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[3]);
        }
        
        if (listaCordonature.size() >= 3)
        {
            cordonaturaCartellina = listaCordonature.get(2);
            iconPath = cordonaturaCartellina.getImagePath();

            if (new File(iconPath).exists())
            {
                listaBtnCordonature[2].setIcon(new ImageIcon(iconPath));
            }
            listaBtnCordonature[2].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[2]);
        }
        
        if (listaCordonature.size() >= 2)
        {
            cordonaturaCartellina = listaCordonature.get(1);
            iconPath = cordonaturaCartellina.getImagePath();

            if (new File(iconPath).exists())
            {
                listaBtnCordonature[1].setIcon(new ImageIcon(iconPath));
            }
            listaBtnCordonature[1].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[1]);
        }
        
        if (listaCordonature.size() >= 1)
        {
            cordonaturaCartellina = listaCordonature.get(0);
            iconPath = cordonaturaCartellina.getImagePath();

            if (new File(iconPath).exists())
            {
                listaBtnCordonature[0].setIcon(new ImageIcon(iconPath));
            }
            listaBtnCordonature[0].setName(cordonaturaCartellina.getNomeCordonatura());
        }
        else
        {
            panelCordonature.remove(listaBtnCordonature[0]);
        }
        
        
        /*
         *  Se sono previsti files allegati si rimuovono tre bottoni,
         *  lasciando solo la prima cordonatura.
         */
        if (numMaxFilesAllegati != 0)
        {
            // Container.remove does nothing for a component that is no longer a child, so removing
            // buttons already taken out above is harmless.
            panelCordonature.remove(listaBtnCordonature[3]);
            panelCordonature.remove(listaBtnCordonature[2]);
            panelCordonature.remove(listaBtnCordonature[1]);
        }

    }

    /**
     * Loads saved options into the controls and then locks most of them. Setting forCreation to
     * false is permanent for this dialog. duringInitialization blocks recalculation while the
     * values are copied, and the closing resetProperties rebuilds the options and quote from the
     * loaded state.
     */
    public void initialize (OpzioniStampaOffsetLiberoSingolo        opzioniStampaOffsetLiberoSingolo, 
                                                   boolean                 editable,
                                                   ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti,
                                                   StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) 
    {
        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;
        this.listaPathFilePronti                         = listaPathFilePronti;
        forCreation                                      = false;
        duringInitialization                             = true;
        this.editable                                    = editable;
        this.opzioniStampaOffsetLiberoSingolo            = opzioniStampaOffsetLiberoSingolo;

        boolean buildFromTavolozza;
        
        // Example: a null or empty ready-file list means the job is built from the tavolozza, so
        // the ready-files box is left unticked below.
        if (listaPathFilePronti == null || listaPathFilePronti.size() <= 0)
        {
            buildFromTavolozza                      = true;
        }
        else
        {
            buildFromTavolozza                      = false;
        }
        
        /***************************
         * Inizializza i controlli *
         ***************************/
        TipoCartaOffset tipoCartaOffset = opzioniStampaOffsetLiberoSingolo.getTipoCartaOffset();
        // Any combo handler this selection triggers finds duringInitialization set, so no quote is
        // computed yet.
        jComboTipoCarta.setSelectedItem(tipoCartaOffset);
        
        /*************************
         * Elenco files allegati *
         *************************/
        
        this.fdListaFilesAllegati 				= opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati();
        
		boolean fronteRetro = opzioniStampaOffsetLiberoSingolo.isFronteRetro();

        // In fronte/retro si eliminano i tipi di carta che non lo consentono
        ArrayList <TipoCartaOffset> tipiCartaDaEliminare = new ArrayList<TipoCartaOffset>();
		// Unsupported types are collected first and removed in a second loop, so removal never
		// shifts the combo indexes still being read.
		for (int i = 0; i < jComboTipoCarta.getItemCount(); i++)
        {
			TipoCartaOffset currCartaOffset = (TipoCartaOffset) jComboTipoCarta.getItemAt(i);
			if (fronteRetro)
			{
                if (!currCartaOffset.isFronteRetroEnabled())
    				tipiCartaDaEliminare.add(currCartaOffset);
			}
        }
		
		for (int k=0; k<tipiCartaDaEliminare.size(); k++)
			jComboTipoCarta.removeItem(tipiCartaDaEliminare.get(k));
            
        // Ticks the matching creasing checkbox and selects the saved creasing button before the
        // enable rules below run.
        initCordonature(opzioniStampaOffsetLiberoSingolo);
        
        if (!buildFromTavolozza)
		{
        	jCheckFilePronti.setSelected(true);
	       
            // The first ready file is the front. The second is shown as the back only when the
            // options are two-sided.
            ImageFileForProductWithoutTavolozza currImageFile = listaPathFilePronti.get(0);

	       if (currImageFile != null)
	       {
	    	   String imagePathFronte = currImageFile.getAbsolutePath();
		        if (imagePathFronte != null) 
		            txtImageFilePath_1.setText(imagePathFronte);
		        
		        if (listaPathFilePronti.size() > 1)
		        {
		        	currImageFile = listaPathFilePronti.get(1);
		        	String imagePathRetro = currImageFile.getAbsolutePath();
			        if (imagePathRetro != null) 
			        {
			        	if (opzioniStampaOffsetLiberoSingolo.isFronteRetro())
			        		txtImageFilePath_2.setText(imagePathRetro);
			        }
		        }
	       }
		}
		else
		{
			jCheckFilePronti.setSelected(false);
		}
        
        jCheckBoxSenzaCorrezione.setSelected(opzioniStampaOffsetLiberoSingolo.isSenzaCorrezione());
        jCheckVerticale.setSelected(opzioniStampaOffsetLiberoSingolo.isVerticale());
        
        if (opzioniStampaOffsetLiberoSingolo.isTaglio()) jrTaglio_SI.setSelected(true);
        else jrTaglio_NO.setSelected(true);
        
        jCheckBoxTassativo.setSelected(opzioniStampaOffsetLiberoSingolo.isTassativo());
        
        if (opzioniStampaOffsetLiberoSingolo.isUV())
        	jrUV_SI.setSelected(true);
        else
        	jrUV_NO.setSelected(true);
        

        // The carnival rule is applied after the UV radios are restored, so it overrides a saved
        // UV NO.
        checkOpzioneUvForCartellinaConGruppiCarnevale();

        // Events are suppressed so selecting the saved format does not run
        // jComboFormatiActionPerformed, which would reset the quantity to 1 before it is restored.
        eventiDisabled = true;
        jComboFormati.setSelectedItem(opzioniStampaOffsetLiberoSingolo.getFormatoOffset());
        eventiDisabled = false;
        
        jRadioFronte.setSelected(!opzioniStampaOffsetLiberoSingolo.isFronteRetro());
        jRadioFronteRetro.setSelected(opzioniStampaOffsetLiberoSingolo.isFronteRetro());

        if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard())
        {
            // A saved minicard takes the same number of single pieces as the sheet. Otherwise the
            // panel gets null, meaning no minicard.
            jpOpzioneMiniCardAccoppiata1.setQtaForMiniCard(opzioniStampaOffsetLiberoSingolo.getNumPezziSingoli(), false);
        }
        else
        {
            jpOpzioneMiniCardAccoppiata1.setQtaForMiniCard(null, false);
        }
        
    	if (opzioniStampaOffsetLiberoSingolo.isWithAgenda())
    	{
    		jpOpzioneAgendaAccoppiata1.setQta(AgendaKronosAccoppiata.QTA_PER_OFFSET_SINGOLO, false);
    	}
        else
        {
        	jpOpzioneAgendaAccoppiata1.setQta(null, false);
        }



    	int qtaForConfezioniForCartellinaCarnevaleConGruppi = opzioniStampaOffsetLiberoSingolo.getQtaForConfezioniForCartellinaCarnevaleConGruppi();
    	// A negative stored value leaves the pack spinner at its default value.
    	if (qtaForConfezioniForCartellinaCarnevaleConGruppi >= 0)
        	jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setValue(new Integer(qtaForConfezioniForCartellinaCarnevaleConGruppi));

    	jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setEnabled(editable);


    	jsQta.setValue(opzioniStampaOffsetLiberoSingolo.getQta());


    	// Format, paper, orientation and sides were fixed when the options were created and cannot
    	// change when they are edited again.
    	jComboFormati.setEnabled(false);
        jComboTipoCarta.setEnabled(false);

        
    	jCheckVerticale.setEnabled(false);
    	
        jRadioFronte.setEnabled(false);
        jRadioFronteRetro.setEnabled(false);
        
        /*
         * Con una cordonatura speciale il taglio non può essere tolto.
         */
    	boolean cordonaturaSpeciale = false;
    	Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
    	if (c != null && c.isCordonaturaSpeciale())
    		cordonaturaSpeciale = true;
        
        // Cut stays locked for cartelline. With a saved special creasing, cut NO also stays
        // disabled because special creasing requires the cut.
        jrTaglio_SI.setEnabled(editable && !forCartellina);
        jrTaglio_NO.setEnabled(editable && !forCartellina && !cordonaturaSpeciale);
        
        jCheckCordonato.setEnabled(editable && !forCartellina);
        
        // In read-only mode only the selected creasing button stays enabled, so the saved choice
        // still looks active while the others are greyed out.
        btnCordonatura1.setEnabled(editable || btnCordonatura1.isSelected());
        btnCordonatura2.setEnabled(editable || btnCordonatura2.isSelected());
        btnCordonatura3.setEnabled(editable || btnCordonatura3.isSelected());
        btnCordonatura4.setEnabled(editable || btnCordonatura4.isSelected());
        
        jCheckCordonatureSpeciali.setEnabled(false);		
        
        // Special creasing buttons are never re-enabled here: only the saved one keeps its enabled
        // look.
        btnCordonaturaSpeciale1.setEnabled(btnCordonaturaSpeciale1.isSelected());
        btnCordonaturaSpeciale2.setEnabled(btnCordonaturaSpeciale2.isSelected());
        btnCordonaturaSpeciale3.setEnabled(btnCordonaturaSpeciale3.isSelected());
        btnCordonaturaSpeciale4.setEnabled(btnCordonaturaSpeciale4.isSelected());
        
        jCheckBoxSenzaCorrezione.setEnabled(editable);
        jCheckBoxTassativo.setEnabled(editable);
        
        jrUV_SI.setEnabled(editable);
        jrUV_NO.setEnabled(editable);
        
        btnSelezionaFilesAllegati.setEnabled(editable);
        
        jComboBustaDettaglio.setEnabled(editable);
        
        jbIncrementa.setEnabled(editable);
        jbDecrementa.setEnabled(editable);
             
        jbChangeFilePath1.setEnabled(editable);
        jbChangeFilePath2.setEnabled(editable);
        
    	jCheckFilePronti.setEnabled(false);

        // In expositor mode the saved names are put back into the names field, which the
        // constructor created for this mode.
        if (forCartellinaConGruppiEspositore)
        {
            if (opzioniStampaOffsetLiberoSingolo.getNomeSposi() != null)
            	jtxtNomi.setText(opzioniStampaOffsetLiberoSingolo.getNomeSposi());
        }
       
        checkFileProntiCommands();
        
        // Cleared before resetProperties so its final call to calcolaTotaleECreaOpzioni really
        // rebuilds the options and the quote.
        duringInitialization = false;
                
        resetProperties();
        
        /*
         * Relayout del dialog.
         */
        this.invalidate();
        this.doLayout();
        this.repaint();
    }

    /**
     * Sends a saved normal creasing, or none at all, to the normal buttons, and a saved special
     * creasing to the special buttons. The two conditions exclude each other, so only one branch
     * runs.
     */
    private void initCordonature(OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo)
    {
    	Cordonatura cord                        = opzioniStampaOffsetLiberoSingolo.getCordonatura();

    	if (cord == null || (cord != null && !cord.isCordonaturaSpeciale()) )
    	{
	        JToggleButton[] listaPulsantiCordonature  = new JToggleButton[4];
	        
	        listaPulsantiCordonature[0] = btnCordonatura1;
	        listaPulsantiCordonature[1] = btnCordonatura2;
	        listaPulsantiCordonature[2] = btnCordonatura3;
	        listaPulsantiCordonature[3] = btnCordonatura4;

	        initCordonature(cord, opzioniStampaOffsetLiberoSingolo, jCheckCordonato, lbMsgCordonatura, listaPulsantiCordonature);
    	}

    	if (cord != null && cord.isCordonaturaSpeciale())
    	{
	        JToggleButton[] listaPulsantiCordonature  = new JToggleButton[4];
	        listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
	        listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
	        listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
	        listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;

	        initCordonature(cord, opzioniStampaOffsetLiberoSingolo, jCheckCordonatureSpeciali, lbMsgCordonatura, listaPulsantiCordonature);
    	}

    }

    /**
     * With a Cordonatura object, ticks the checkbox and selects and enables the button whose name
     * matches. If no name matches, the checkbox stays ticked and no button is selected. Without
     * one, it falls back to the saved numeric type.
     */
    private void initCordonature(Cordonatura cord, OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo, JCheckBox chkBoxCordonatura, JLabel labelMessaggio, JToggleButton[] listaBtnCordonature)
    {
        if (cord != null)
        {
        	chkBoxCordonatura.setSelected(true);
            String nomeCordonatura = cord.getNomeCordonatura();
            
            for (int i = 0; i < listaBtnCordonature.length; i++)
            {
                if (listaBtnCordonature[i].getName().equals(nomeCordonatura))
                {
                	listaBtnCordonature[i].setSelected(true);
                	listaBtnCordonature[i].setEnabled(true);
                    return;
                }
            }

            return;
        } 

        // Example: type 0 unticks the checkbox, and type 2 selects and enables the second button.
        // Only values 0 to 4 fit the four-slot array.
        int tipoCordonatura = opzioniStampaOffsetLiberoSingolo.getTipoCordonatura();
        if (tipoCordonatura == 0)
            chkBoxCordonatura.setSelected(false);
        else
        {
        	chkBoxCordonatura.setSelected(true);
        	listaBtnCordonature[tipoCordonatura - 1].setSelected(true);
        	listaBtnCordonature[tipoCordonatura - 1].setEnabled(true);
        }
    }
    
    
    /**
     * Shows the path row only while ready files are ticked, and the back path field and button
     * only for two-sided printing. Leaving two-sided mode clears the back path, so an old back
     * image cannot reach OK.
     */
    private void checkFileProntiCommands()
    {
        boolean withFilePronti = jCheckFilePronti.isSelected();
        jPanelChooseFileFiniti.setVisible(withFilePronti);
        
        boolean isFronteRetro = jRadioFronteRetro.isSelected();
        txtImageFilePath_2.setVisible(isFronteRetro);
		jbChangeFilePath2.setVisible(isFronteRetro);
		
        if (!isFronteRetro)
        {
        	txtImageFilePath_2.setText("");
        }
        
    }

    /**
     * Puts the hand cursor on every clickable control so the dialog looks the same throughout.
     */
    private void setCursors()
    {
        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        btnHelp.setCursor                        (handCursor);
        jbAnnulla.setCursor                      (handCursor);
        jbOK.setCursor                           (handCursor);
        
        jbDecrementa.setCursor                   (handCursor);
        jbIncrementa.setCursor                   (handCursor);
        
        jRadioFronte.setCursor                   (handCursor);
        jRadioFronteRetro.setCursor              (handCursor);
        
        jComboFormati.setCursor                  (handCursor);
        
        jCheckBoxAvviamento.setCursor            (handCursor);
        jCheckBoxSenzaCorrezione.setCursor      (handCursor);
        
        jrTaglio_SI.setCursor                    (handCursor);
        jrTaglio_NO.setCursor                    (handCursor);
        
        jCheckBoxTassativo.setCursor(handCursor);
        
        jrUV_SI.setCursor                        (handCursor);
        jrUV_NO.setCursor                        (handCursor);
        
        jCheckCordonato.setCursor                (handCursor);
        jCheckCordonatureSpeciali.setCursor      (handCursor);

        jCheckVerticale.setCursor(handCursor);
        
        jComboTipoCarta.setCursor                (handCursor);
        
        btnCordonatura1.setCursor                (handCursor);
        btnCordonatura2.setCursor                (handCursor);
        btnCordonatura3.setCursor                (handCursor);
        btnCordonatura4.setCursor                (handCursor);

        btnCordonaturaSpeciale1.setCursor        (handCursor);
        btnCordonaturaSpeciale2.setCursor        (handCursor);
        btnCordonaturaSpeciale3.setCursor        (handCursor);
        btnCordonaturaSpeciale4.setCursor        (handCursor);
        
        jbChangeFilePath1.setCursor              (handCursor);
        jbChangeFilePath2.setCursor              (handCursor);
        
        jCheckFilePronti.setCursor               (handCursor);
        
        jCheckBusta.setCursor                    (handCursor);
        jComboBustaDettaglio.setCursor           (handCursor);
        btnSelezionaFilesAllegati.setCursor      (handCursor);
    }
        // End of variables declaration//GEN-END:variables

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbFogli = new javax.swing.JLabel();
        jsQta = new javax.swing.JSpinner();
        jPanel8 = new javax.swing.JPanel();
        jCheckBoxAvviamento = new javax.swing.JCheckBox();
        lbEmpty = new javax.swing.JLabel();
        lbMsgBusta = new javax.swing.JLabel();
        buttonGroupFronteReetro = new javax.swing.ButtonGroup();
        buttonGroupCordonatura = new javax.swing.ButtonGroup();
        buttonGroupCordonatureSpeciali = new javax.swing.ButtonGroup();
        buttonGroupWithMiniCard = new javax.swing.ButtonGroup();
        jpPreventivo = new javax.swing.JPanel();
        lbPreventivo = new javax.swing.JLabel();
        lbIva = new javax.swing.JLabel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozioni = new javax.swing.JLabel();
        buttonGroupUV = new javax.swing.ButtonGroup();
        buttonGroupTaglio = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpTop = new javax.swing.JPanel();
        jpCordontaure = new javax.swing.JPanel();
        jpCordonatureNormali = new javax.swing.JPanel();
        btnCordonatura1 = new javax.swing.JToggleButton();
        btnCordonatura2 = new javax.swing.JToggleButton();
        btnCordonatura3 = new javax.swing.JToggleButton();
        jCheckCordonato = new javax.swing.JCheckBox();
        lbMsgCordonatura = new javax.swing.JLabel();
        btnCordonatura4 = new javax.swing.JToggleButton();
        jpCordonatureSpeciali = new javax.swing.JPanel();
        btnCordonaturaSpeciale1 = new javax.swing.JToggleButton();
        btnCordonaturaSpeciale2 = new javax.swing.JToggleButton();
        btnCordonaturaSpeciale3 = new javax.swing.JToggleButton();
        jCheckCordonatureSpeciali = new javax.swing.JCheckBox();
        btnCordonaturaSpeciale4 = new javax.swing.JToggleButton();
        lbMsgCordonaturaSpeciale = new javax.swing.JLabel();
        jpTopCenter = new javax.swing.JPanel();
        jpFormato = new javax.swing.JPanel();
        lbFormato = new javax.swing.JLabel();
        jpFormatoInternal = new javax.swing.JPanel();
        jComboFormati = new javax.swing.JComboBox();
        jpOrientamento = new javax.swing.JPanel();
        jCheckVerticale = new javax.swing.JCheckBox();
        jpFronteRetro = new javax.swing.JPanel();
        jRadioFronte = new javax.swing.JRadioButton();
        jRadioFronteRetro = new javax.swing.JRadioButton();
        jpTipoCarta = new javax.swing.JPanel();
        pnlEmpty3 = new javax.swing.JPanel();
        lbTipoCarta = new javax.swing.JLabel();
        jpTipoCartaInternal = new javax.swing.JPanel();
        jComboTipoCarta = new javax.swing.JComboBox(tipiCartaDisponibili);
        jpBusta = new javax.swing.JPanel();
        jpBustaInternal = new javax.swing.JPanel();
        jCheckBusta = new javax.swing.JCheckBox();
        jComboBustaDettaglio = new javax.swing.JComboBox();
        lbImageBusta = new javax.swing.JLabel();
        pnlEmpty = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpOpzioniVarie = new javax.swing.JPanel();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jpOpzioniVarieLeft = new javax.swing.JPanel();
        jpUV = new javax.swing.JPanel();
        jrUV_SI = new javax.swing.JRadioButton();
        jrUV_NO = new javax.swing.JRadioButton();
        jpTaglio = new javax.swing.JPanel();
        jrTaglio_SI = new javax.swing.JRadioButton();
        jrTaglio_NO = new javax.swing.JRadioButton();
        pnlEmpty5 = new javax.swing.JPanel();
        jpCenterCenter = new javax.swing.JPanel();
        pnlEmpty4 = new javax.swing.JPanel();
        jpQTA = new javax.swing.JPanel();
        lbDescrizioneQta = new javax.swing.JLabel();
        jbIncrementa = new javax.swing.JButton();
        jbDecrementa = new javax.swing.JButton();
        btnSelezionaFilesAllegati = new javax.swing.JButton();
        pnlEmpty6 = new javax.swing.JPanel();
        pnlEmpty7 = new javax.swing.JPanel();
        jpConfezionePerCartellinaCarnevaleConGruppi = new javax.swing.JPanel();
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi = new javax.swing.JSpinner();
        lbConfezioneCartellinaCarnevaleGruppi = new javax.swing.JLabel();
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi = new javax.swing.JLabel();
        jPanelUsaTavolozza = new javax.swing.JPanel();
        jCheckFilePronti = new javax.swing.JCheckBox();
        lblFilePronti = new javax.swing.JLabel();
        jPanelChooseFileFiniti = new javax.swing.JPanel();
        jbChangeFilePath1 = new javax.swing.JButton();
        txtImageFilePath_1 = new javax.swing.JTextField();
        txtImageFilePath_2 = new javax.swing.JTextField();
        jbChangeFilePath2 = new javax.swing.JButton();
        jpOpzioneMiniCardAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata();
        jpOpzioneAgendaAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata();
        pnlEmpty1 = new javax.swing.JPanel();
        jpPreventivoNuovo = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        pnlEmpty2 = new javax.swing.JPanel();
        jpCommands = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Where Tahoma is not installed, Java substitutes its default logical font.
        lbFogli.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        lbFogli.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Control texts, icons, colours and one font come from the resource map of this class
        // through the application context. The ResourceBundle field supplies the runtime messages.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniOffsetLiberoSingolo.class);
        lbFogli.setText(resourceMap.getString("lbFogli.text")); // NOI18N
        lbFogli.setName("lbFogli"); // NOI18N

        // Starts at 1 with minimum 1, no upper bound and step 1, so the quantity can never drop
        // below one piece.
        jsQta.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        jsQta.setName("jsQta"); // NOI18N
        ((javax.swing.JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setBackground(Color.white);
        // Every quantity change, whether from the +/- thread or from code, produces a new quote.
        jsQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaStateChanged(evt);
            }
        });

        // jPanel8 is built with the start-up checkbox, which is ticked and disabled, and the
        // envelope hint.
        jPanel8.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel8.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel8.setLayout(new PanelsLayoutRevisitedHorizontal());

        jCheckBoxAvviamento.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        jCheckBoxAvviamento.setSelected(true);
        jCheckBoxAvviamento.setText(resourceMap.getString("jCheckBoxAvviamento.text")); // NOI18N
        jCheckBoxAvviamento.setContentAreaFilled(false);
        jCheckBoxAvviamento.setEnabled(false);
        jCheckBoxAvviamento.setName("jCheckBoxAvviamento"); // NOI18N
        jPanel8.add(jCheckBoxAvviamento);

        lbEmpty.setMaximumSize(new java.awt.Dimension(50, 50));
        lbEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel8.add(lbEmpty);

        lbMsgBusta.setFont(new java.awt.Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        lbMsgBusta.setForeground(java.awt.Color.blue);
        lbMsgBusta.setText(resourceMap.getString("lbMsgBusta.text")); // NOI18N
        lbMsgBusta.setMaximumSize(new java.awt.Dimension(900, 900));
        lbMsgBusta.setName("lbMsgBusta"); // NOI18N
        jPanel8.add(lbMsgBusta);

        // The two side radios share one group, so selecting one unselects the other.
        buttonGroupFronteReetro.add(jRadioFronte);
        buttonGroupFronteReetro.add(jRadioFronteRetro);

        // The normal creasing buttons share one group so only one creasing is chosen at a time.
        // The fourth button joins the same group where it is created.
        buttonGroupCordonatura.add(btnCordonatura1);
        buttonGroupCordonatura.add(btnCordonatura2);
        buttonGroupCordonatura.add(btnCordonatura3);

        jpPreventivo.setMaximumSize(new java.awt.Dimension(45, 45));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(45, 45));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(90, 90));

        lbPreventivo.setBackground(new java.awt.Color(230, 230, 251));
        lbPreventivo.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        lbPreventivo.setForeground(new java.awt.Color(0, 0, 153));
        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPreventivo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 102), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
        lbIva.setName("lbIva"); // NOI18N

        // Fixed GroupLayout gaps place the quote label and the VAT label side by side inside
        // jpPreventivo.
        org.jdesktop.layout.GroupLayout jpPreventivoLayout = new org.jdesktop.layout.GroupLayout(jpPreventivo);
        jpPreventivo.setLayout(jpPreventivoLayout);
        jpPreventivoLayout.setHorizontalGroup(
            jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoLayout.createSequentialGroup()
                .add(239, 239, 239)
                .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbIva)
                .addContainerGap(479, Short.MAX_VALUE))
        );
        jpPreventivoLayout.setVerticalGroup(
            jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoLayout.createSequentialGroup()
                .add(jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpPreventivoLayout.createSequentialGroup()
                        .add(lbIva)
                        .add(12, 12, 12)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        lbMessPromozioni.setBackground(new java.awt.Color(204, 204, 255));
        lbMessPromozioni.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        lbMessPromozioni.setText(resourceMap.getString("lbMessPromozioni.text")); // NOI18N
        lbMessPromozioni.setName("lbMessPromozioni"); // NOI18N
        lbMessPromozioni.setOpaque(true);
        jpMessagePromozione.add(lbMessPromozioni);

        // The window close box does nothing, so the dialog ends only through OK or Annulla.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        getContentPane().setLayout(new PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.CENTER, new java.awt.Font("Tahoma", Font.BOLD, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpTop.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(104, 204, 255)));
        jpTop.setMaximumSize(new java.awt.Dimension(181, 181));
        jpTop.setMinimumSize(new java.awt.Dimension(181, 181));
        jpTop.setName("jpTop"); // NOI18N
        jpTop.setOpaque(false);
        jpTop.setPreferredSize(new java.awt.Dimension(181, 181));
        jpTop.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpCordontaure.setMaximumSize(new java.awt.Dimension(405, 405));
        jpCordontaure.setMinimumSize(new java.awt.Dimension(405, 405));
        jpCordontaure.setName("jpCordontaure"); // NOI18N
        jpCordontaure.setOpaque(false);
        jpCordontaure.setPreferredSize(new java.awt.Dimension(405, 405));
        jpCordontaure.setLayout(new PanelsLayoutRevisitedVertical());

        jpCordonatureNormali.setMaximumSize(new java.awt.Dimension(90, 90));
        jpCordonatureNormali.setMinimumSize(new java.awt.Dimension(90, 90));
        jpCordonatureNormali.setName("jpCordonatureNormali"); // NOI18N
        jpCordonatureNormali.setOpaque(false);
        jpCordonatureNormali.setPreferredSize(new java.awt.Dimension(90, 90));
        // A null layout places the creasing controls at the absolute bounds given after each add.
        jpCordonatureNormali.setLayout(null);

        btnCordonatura1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_1.jpg"))); // NOI18N
        btnCordonatura1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura1.setBorderPainted(false);
        btnCordonatura1.setContentAreaFilled(false);
        btnCordonatura1.setFocusPainted(false);
        // Design-time name "1". It is replaced by the catalog creasing name when the catalog
        // provides a first entry, and lookups use the current name.
        btnCordonatura1.setName("1"); // NOI18N
        btnCordonatura1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura1ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura1);
        btnCordonatura1.setBounds(145, 4, 55, 81);

        btnCordonatura2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_2.jpg"))); // NOI18N
        btnCordonatura2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura2.setBorderPainted(false);
        btnCordonatura2.setContentAreaFilled(false);
        btnCordonatura2.setFocusPainted(false);
        btnCordonatura2.setName("2"); // NOI18N
        btnCordonatura2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura2ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura2);
        btnCordonatura2.setBounds(205, 4, 55, 81);

        btnCordonatura3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonatura3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura3.setBorderPainted(false);
        btnCordonatura3.setContentAreaFilled(false);
        btnCordonatura3.setFocusPainted(false);
        btnCordonatura3.setName("3"); // NOI18N
        btnCordonatura3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura3ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura3);
        btnCordonatura3.setBounds(261, 4, 71, 81);

        jCheckCordonato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckCordonato.setForeground(new java.awt.Color(102, 102, 102));
        jCheckCordonato.setText(resourceMap.getString("jCheckCordonato.text")); // NOI18N
        jCheckCordonato.setContentAreaFilled(false);
        jCheckCordonato.setFocusPainted(false);
        jCheckCordonato.setName("jCheckCordonato"); // NOI18N
        jCheckCordonato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCordonatoActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(jCheckCordonato);
        jCheckCordonato.setBounds(2, 20, 150, 23);

        lbMsgCordonatura.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
        lbMsgCordonatura.setForeground(new java.awt.Color(102, 102, 255));
        lbMsgCordonatura.setText(resourceMap.getString("lbMsgCordonatura.text")); // NOI18N
        lbMsgCordonatura.setName("lbMsgCordonatura"); // NOI18N
        jpCordonatureNormali.add(lbMsgCordonatura);
        lbMsgCordonatura.setBounds(1, 40, 190, 13);

        buttonGroupCordonatura.add(btnCordonatura4);
        // The fourth button starts with the third button's image and the name "fisarmonica" until
        // the catalog supplies its own.
        btnCordonatura4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonatura4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura4.setBorderPainted(false);
        btnCordonatura4.setContentAreaFilled(false);
        btnCordonatura4.setFocusPainted(false);
        btnCordonatura4.setName("fisarmonica"); // NOI18N
        btnCordonatura4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura4ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura4);
        btnCordonatura4.setBounds(333, 4, 72, 81);

        jpCordontaure.add(jpCordonatureNormali);

        jpCordonatureSpeciali.setMaximumSize(new java.awt.Dimension(90, 90));
        jpCordonatureSpeciali.setMinimumSize(new java.awt.Dimension(90, 90));
        jpCordonatureSpeciali.setName("jpCordonatureSpeciali"); // NOI18N
        jpCordonatureSpeciali.setOpaque(false);
        jpCordonatureSpeciali.setPreferredSize(new java.awt.Dimension(90, 90));
        jpCordonatureSpeciali.setLayout(null);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale1);
        btnCordonaturaSpeciale1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_1.jpg"))); // NOI18N
        btnCordonaturaSpeciale1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale1.setBorderPainted(false);
        btnCordonaturaSpeciale1.setContentAreaFilled(false);
        btnCordonaturaSpeciale1.setFocusPainted(false);
        // Special buttons start with the names s1..s4, which are replaced by catalog names in the
        // same way.
        btnCordonaturaSpeciale1.setName("s1"); // NOI18N
        btnCordonaturaSpeciale1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale1ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale1);
        btnCordonaturaSpeciale1.setBounds(145, 4, 55, 81);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale2);
        btnCordonaturaSpeciale2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_2.jpg"))); // NOI18N
        btnCordonaturaSpeciale2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale2.setBorderPainted(false);
        btnCordonaturaSpeciale2.setContentAreaFilled(false);
        btnCordonaturaSpeciale2.setFocusPainted(false);
        btnCordonaturaSpeciale2.setName("s2"); // NOI18N
        btnCordonaturaSpeciale2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale2ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale2);
        btnCordonaturaSpeciale2.setBounds(205, 4, 55, 81);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale3);
        btnCordonaturaSpeciale3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonaturaSpeciale3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale3.setBorderPainted(false);
        btnCordonaturaSpeciale3.setContentAreaFilled(false);
        btnCordonaturaSpeciale3.setFocusPainted(false);
        btnCordonaturaSpeciale3.setName("s3"); // NOI18N
        btnCordonaturaSpeciale3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale3ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale3);
        btnCordonaturaSpeciale3.setBounds(261, 4, 71, 81);

        jCheckCordonatureSpeciali.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckCordonatureSpeciali.setForeground(new java.awt.Color(102, 102, 102));
        jCheckCordonatureSpeciali.setText(resourceMap.getString("jCheckCordonatureSpeciali.text")); // NOI18N
        jCheckCordonatureSpeciali.setContentAreaFilled(false);
        jCheckCordonatureSpeciali.setFocusPainted(false);
        jCheckCordonatureSpeciali.setName("jCheckCordonatureSpeciali"); // NOI18N
        jCheckCordonatureSpeciali.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCordonatureSpecialiActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(jCheckCordonatureSpeciali);
        jCheckCordonatureSpeciali.setBounds(2, 20, 190, 23);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale4);
        btnCordonaturaSpeciale4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonaturaSpeciale4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale4.setBorderPainted(false);
        btnCordonaturaSpeciale4.setContentAreaFilled(false);
        btnCordonaturaSpeciale4.setFocusPainted(false);
        btnCordonaturaSpeciale4.setName("s4"); // NOI18N
        btnCordonaturaSpeciale4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale4ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale4);
        btnCordonaturaSpeciale4.setBounds(333, 4, 72, 81);

        lbMsgCordonaturaSpeciale.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
        lbMsgCordonaturaSpeciale.setForeground(new java.awt.Color(102, 102, 255));
        lbMsgCordonaturaSpeciale.setText(resourceMap.getString("lbMsgCordonaturaSpeciale.text")); // NOI18N
        lbMsgCordonaturaSpeciale.setName("lbMsgCordonaturaSpeciale"); // NOI18N
        jpCordonatureSpeciali.add(lbMsgCordonaturaSpeciale);
        lbMsgCordonaturaSpeciale.setBounds(1, 40, 190, 13);

        jpCordontaure.add(jpCordonatureSpeciali);

        jpTop.add(jpCordontaure);

        jpTopCenter.setMaximumSize(new java.awt.Dimension(500, 500));
        jpTopCenter.setMinimumSize(new java.awt.Dimension(210, 210));
        jpTopCenter.setName("jpTopCenter"); // NOI18N
        jpTopCenter.setOpaque(false);
        jpTopCenter.setPreferredSize(new java.awt.Dimension(210, 210));
        jpTopCenter.setLayout(new PanelsLayoutRevisitedVertical());

        jpFormato.setMaximumSize(new java.awt.Dimension(45, 45));
        jpFormato.setMinimumSize(new java.awt.Dimension(45, 45));
        jpFormato.setName("jpFormato"); // NOI18N
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new java.awt.Dimension(45, 45));
        jpFormato.setLayout(new PanelsLayoutRevisitedVertical());

        lbFormato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbFormato.setForeground(new java.awt.Color(102, 102, 102));
        lbFormato.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbFormato.setLabelFor(jComboFormati);
        lbFormato.setText(resourceMap.getString("lbFormato.text")); // NOI18N
        lbFormato.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lbFormato.setName("lbFormato"); // NOI18N
        jpFormato.add(lbFormato);

        jpFormatoInternal.setMaximumSize(new java.awt.Dimension(28, 28));
        jpFormatoInternal.setMinimumSize(new java.awt.Dimension(28, 28));
        jpFormatoInternal.setName("jpFormatoInternal"); // NOI18N
        jpFormatoInternal.setOpaque(false);
        jpFormatoInternal.setPreferredSize(new java.awt.Dimension(28, 28));
        jpFormatoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jComboFormati.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jComboFormati.setName("jComboFormati"); // NOI18N
        jComboFormati.setPreferredSize(new java.awt.Dimension(90, 21));
        // Changing the format resets the quantity and reruns the derived-state rules, unless
        // events are suppressed during a refill.
        jComboFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jpFormatoInternal.add(jComboFormati);

        jpFormato.add(jpFormatoInternal);

        jpTopCenter.add(jpFormato);

        jpOrientamento.setMaximumSize(new java.awt.Dimension(22, 22));
        jpOrientamento.setMinimumSize(new java.awt.Dimension(22, 22));
        jpOrientamento.setName("jpOrientamento"); // NOI18N
        jpOrientamento.setOpaque(false);
        jpOrientamento.setPreferredSize(new java.awt.Dimension(22, 22));
        jpOrientamento.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckVerticale.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckVerticale.setForeground(new java.awt.Color(102, 102, 102));
        jCheckVerticale.setText(resourceMap.getString("jCheckVerticale.text")); // NOI18N
        jCheckVerticale.setContentAreaFilled(false);
        jCheckVerticale.setFocusPainted(false);
        jCheckVerticale.setName("jCheckVerticale"); // NOI18N
        jCheckVerticale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckVerticaleActionPerformed(evt);
            }
        });
        jpOrientamento.add(jCheckVerticale);

        jpTopCenter.add(jpOrientamento);

        jpFronteRetro.setMaximumSize(new java.awt.Dimension(25, 25));
        jpFronteRetro.setMinimumSize(new java.awt.Dimension(25, 25));
        jpFronteRetro.setName("jpFronteRetro"); // NOI18N
        jpFronteRetro.setOpaque(false);
        jpFronteRetro.setPreferredSize(new java.awt.Dimension(25, 25));
        jpFronteRetro.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 5));

        jRadioFronte.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jRadioFronte.setForeground(new java.awt.Color(102, 102, 102));
        // Single side is the starting choice.
        jRadioFronte.setSelected(true);
        jRadioFronte.setText(resourceMap.getString("jRadioFronte.text")); // NOI18N
        jRadioFronte.setContentAreaFilled(false);
        jRadioFronte.setFocusPainted(false);
        jRadioFronte.setName("jRadioFronte"); // NOI18N
        jRadioFronte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioFronteActionPerformed(evt);
            }
        });
        jpFronteRetro.add(jRadioFronte);

        jRadioFronteRetro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jRadioFronteRetro.setForeground(new java.awt.Color(102, 102, 102));
        jRadioFronteRetro.setText(resourceMap.getString("jRadioFronteRetro.text")); // NOI18N
        jRadioFronteRetro.setContentAreaFilled(false);
        jRadioFronteRetro.setFocusPainted(false);
        jRadioFronteRetro.setName("jRadioFronteRetro"); // NOI18N
        jRadioFronteRetro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioFronteRetroActionPerformed(evt);
            }
        });
        jpFronteRetro.add(jRadioFronteRetro);

        jpTopCenter.add(jpFronteRetro);

        jpTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(104, 204, 255)));
        jpTipoCarta.setMaximumSize(new java.awt.Dimension(65, 65));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(65, 65));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(65, 65));
        jpTipoCarta.setLayout(new PanelsLayoutRevisitedVertical());

        pnlEmpty3.setMaximumSize(new java.awt.Dimension(10, 10));
        pnlEmpty3.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty3.setName("pnlEmpty3"); // NOI18N
        pnlEmpty3.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmpty3Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty3);
        pnlEmpty3.setLayout(pnlEmpty3Layout);
        pnlEmpty3Layout.setHorizontalGroup(
            pnlEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 422, Short.MAX_VALUE)
        );
        pnlEmpty3Layout.setVerticalGroup(
            pnlEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jpTipoCarta.add(pnlEmpty3);

        lbTipoCarta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbTipoCarta.setForeground(new java.awt.Color(102, 102, 102));
        lbTipoCarta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTipoCarta.setLabelFor(jComboTipoCarta);
        lbTipoCarta.setText(resourceMap.getString("lbTipoCarta.text")); // NOI18N
        lbTipoCarta.setName("lbTipoCarta"); // NOI18N
        jpTipoCarta.add(lbTipoCarta);

        jpTipoCartaInternal.setMaximumSize(new java.awt.Dimension(65, 65));
        jpTipoCartaInternal.setName("jpTipoCartaInternal"); // NOI18N
        jpTipoCartaInternal.setOpaque(false);

        jComboTipoCarta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jComboTipoCarta.setName("jComboTipoCarta"); // NOI18N
        // The paper combo handler applies the side and UV limits of the chosen type.
        jComboTipoCarta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboTipoCartaActionPerformed(evt);
            }
        });
        jpTipoCartaInternal.add(jComboTipoCarta);

        jpTipoCarta.add(jpTipoCartaInternal);

        jpTopCenter.add(jpTipoCarta);

        jpTop.add(jpTopCenter);

        jpBusta.setMaximumSize(new java.awt.Dimension(330, 330));
        jpBusta.setMinimumSize(new java.awt.Dimension(330, 330));
        jpBusta.setName("jpBusta"); // NOI18N
        jpBusta.setOpaque(false);
        jpBusta.setPreferredSize(new java.awt.Dimension(330, 330));
        jpBusta.setLayout(new PanelsLayoutRevisitedVertical());

        jpBustaInternal.setMaximumSize(new java.awt.Dimension(23, 23));
        jpBustaInternal.setMinimumSize(new java.awt.Dimension(23, 23));
        jpBustaInternal.setName("jpBustaInternal"); // NOI18N
        jpBustaInternal.setOpaque(false);
        jpBustaInternal.setPreferredSize(new java.awt.Dimension(23, 23));
        jpBustaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jCheckBusta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBusta.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBusta.setText(resourceMap.getString("jCheckBusta.text")); // NOI18N
        jCheckBusta.setContentAreaFilled(false);
        jCheckBusta.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jCheckBusta.setName("jCheckBusta"); // NOI18N
        // Ticking the envelope refilters the formats to envelope-capable ones while creating.
        jCheckBusta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBustaActionPerformed(evt);
            }
        });
        jpBustaInternal.add(jCheckBusta);

        jComboBustaDettaglio.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        jComboBustaDettaglio.setName("jComboBustaDettaglio"); // NOI18N
        jComboBustaDettaglio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBustaDettaglioActionPerformed(evt);
            }
        });
        jpBustaInternal.add(jComboBustaDettaglio);

        jpBusta.add(jpBustaInternal);

        lbImageBusta.setFont(new java.awt.Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        lbImageBusta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImageBusta.setText(resourceMap.getString("lbImageBusta.text")); // NOI18N
        lbImageBusta.setMaximumSize(new java.awt.Dimension(150, 150));
        lbImageBusta.setName("lbImageBusta"); // NOI18N
        jpBusta.add(lbImageBusta);

        jpTop.add(jpBusta);

        jpExt.add(jpTop);

        pnlEmpty.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty.setName("pnlEmpty"); // NOI18N
        pnlEmpty.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmptyLayout = new org.jdesktop.layout.GroupLayout(pnlEmpty);
        pnlEmpty.setLayout(pnlEmptyLayout);
        pnlEmptyLayout.setHorizontalGroup(
            pnlEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1157, Short.MAX_VALUE)
        );
        pnlEmptyLayout.setVerticalGroup(
            pnlEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(pnlEmpty);

        jpCenter.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(104, 204, 255)));
        jpCenter.setMaximumSize(new java.awt.Dimension(110, 110));
        jpCenter.setMinimumSize(new java.awt.Dimension(110, 110));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setPreferredSize(new java.awt.Dimension(110, 110));
        jpCenter.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpOpzioniVarie.setMaximumSize(new java.awt.Dimension(235, 235));
        jpOpzioniVarie.setMinimumSize(new java.awt.Dimension(235, 235));
        jpOpzioniVarie.setName("jpOpzioniVarie"); // NOI18N
        jpOpzioniVarie.setOpaque(false);
        jpOpzioniVarie.setPreferredSize(new java.awt.Dimension(235, 235));
        jpOpzioniVarie.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(resourceMap.getString("jCheckBoxSenzaCorrezione.text")); // NOI18N
        jCheckBoxSenzaCorrezione.setContentAreaFilled(false);
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniVarie.add(jCheckBoxSenzaCorrezione);

        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(resourceMap.getString("jCheckBoxTassativo.text")); // NOI18N
        jCheckBoxTassativo.setContentAreaFilled(false);
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpOpzioniVarie.add(jCheckBoxTassativo);

        jpOpzioniVarieLeft.setMaximumSize(new java.awt.Dimension(60, 60));
        jpOpzioniVarieLeft.setMinimumSize(new java.awt.Dimension(60, 60));
        jpOpzioniVarieLeft.setName("jpOpzioniVarieLeft"); // NOI18N
        jpOpzioniVarieLeft.setOpaque(false);
        jpOpzioniVarieLeft.setPreferredSize(new java.awt.Dimension(60, 60));
        jpOpzioniVarieLeft.setLayout(new PanelsLayoutRevisitedHorizontal());

        // The UV and cut groups start with neither radio selected, which is why OK checks that
        // each group has a choice.
        jpUV.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("TRATTAMENTO_UV"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.CENTER));
        jpUV.setMinimumSize(new java.awt.Dimension(115, 115));
        jpUV.setName("jpUV"); // NOI18N
        jpUV.setOpaque(false);
        jpUV.setPreferredSize(new java.awt.Dimension(115, 115));
        jpUV.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupUV.add(jrUV_SI);
        jrUV_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrUV_SI.setForeground(new java.awt.Color(102, 102, 102));
        jrUV_SI.setText(resourceMap.getString("SI")); // NOI18N
        jrUV_SI.setFocusPainted(false);
        jrUV_SI.setName("jrUV_SI"); // NOI18N
        jrUV_SI.setOpaque(false);
        jrUV_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrUV_SIActionPerformed(evt);
            }
        });
        jpUV.add(jrUV_SI);

        buttonGroupUV.add(jrUV_NO);
        jrUV_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrUV_NO.setForeground(new java.awt.Color(102, 102, 102));
        jrUV_NO.setText(resourceMap.getString("NO")); // NOI18N
        jrUV_NO.setFocusPainted(false);
        jrUV_NO.setName("jrUV_NO"); // NOI18N
        jrUV_NO.setOpaque(false);
        jrUV_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrUV_NOActionPerformed(evt);
            }
        });
        jpUV.add(jrUV_NO);

        jpOpzioniVarieLeft.add(jpUV);

        jpTaglio.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("TAGLIO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.CENTER));
        jpTaglio.setMinimumSize(new java.awt.Dimension(115, 115));
        jpTaglio.setName("jpTaglio"); // NOI18N
        jpTaglio.setOpaque(false);
        jpTaglio.setPreferredSize(new java.awt.Dimension(115, 115));
        jpTaglio.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTaglio.add(jrTaglio_SI);
        jrTaglio_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrTaglio_SI.setForeground(new java.awt.Color(102, 102, 102));
        jrTaglio_SI.setText(resourceMap.getString("SI")); // NOI18N
        jrTaglio_SI.setFocusPainted(false);
        jrTaglio_SI.setName("jrTaglio_SI"); // NOI18N
        jrTaglio_SI.setOpaque(false);
        jrTaglio_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrTaglio_SIActionPerformed(evt);
            }
        });
        jpTaglio.add(jrTaglio_SI);

        buttonGroupTaglio.add(jrTaglio_NO);
        jrTaglio_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        jrTaglio_NO.setForeground(new java.awt.Color(102, 102, 102));
        jrTaglio_NO.setText(resourceMap.getString("NO")); // NOI18N
        jrTaglio_NO.setFocusPainted(false);
        jrTaglio_NO.setName("jrTaglio_NO"); // NOI18N
        jrTaglio_NO.setOpaque(false);
        jrTaglio_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrTaglio_NOActionPerformed(evt);
            }
        });
        jpTaglio.add(jrTaglio_NO);

        jpOpzioniVarieLeft.add(jpTaglio);

        jpOpzioniVarie.add(jpOpzioniVarieLeft);

        jpCenter.add(jpOpzioniVarie);

        pnlEmpty5.setMaximumSize(new java.awt.Dimension(300, 300));
        pnlEmpty5.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlEmpty5.setName("pnlEmpty5"); // NOI18N
        pnlEmpty5.setOpaque(false);
        pnlEmpty5.setPreferredSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout pnlEmpty5Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty5);
        pnlEmpty5.setLayout(pnlEmpty5Layout);
        pnlEmpty5Layout.setHorizontalGroup(
            pnlEmpty5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );
        pnlEmpty5Layout.setVerticalGroup(
            pnlEmpty5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 109, Short.MAX_VALUE)
        );

        jpCenter.add(pnlEmpty5);

        jpCenterCenter.setMaximumSize(new java.awt.Dimension(240, 240));
        jpCenterCenter.setMinimumSize(new java.awt.Dimension(240, 240));
        jpCenterCenter.setName("jpCenterCenter"); // NOI18N
        jpCenterCenter.setOpaque(false);
        jpCenterCenter.setPreferredSize(new java.awt.Dimension(240, 240));
        jpCenterCenter.setLayout(new PanelsLayoutRevisitedVertical());

        pnlEmpty4.setMaximumSize(new java.awt.Dimension(150, 150));
        pnlEmpty4.setName("pnlEmpty4"); // NOI18N
        pnlEmpty4.setOpaque(false);
        pnlEmpty4.setPreferredSize(new java.awt.Dimension(75, 75));

        org.jdesktop.layout.GroupLayout pnlEmpty4Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty4);
        pnlEmpty4.setLayout(pnlEmpty4Layout);
        pnlEmpty4Layout.setHorizontalGroup(
            pnlEmpty4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 240, Short.MAX_VALUE)
        );
        pnlEmpty4Layout.setVerticalGroup(
            pnlEmpty4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );

        jpCenterCenter.add(pnlEmpty4);

        jpQTA.setMaximumSize(new java.awt.Dimension(75, 75));
        jpQTA.setMinimumSize(new java.awt.Dimension(75, 75));
        jpQTA.setName("jpQTA"); // NOI18N
        jpQTA.setOpaque(false);
        jpQTA.setPreferredSize(new java.awt.Dimension(75, 75));
        jpQTA.setLayout(null);

        lbDescrizioneQta.setBackground(new java.awt.Color(241, 249, 250));
        lbDescrizioneQta.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        lbDescrizioneQta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescrizioneQta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 70, 213)));
        lbDescrizioneQta.setName("lbDescrizioneQta"); // NOI18N
        lbDescrizioneQta.setOpaque(true);
        jpQTA.add(lbDescrizioneQta);
        lbDescrizioneQta.setBounds(2, 20, 150, 40);

        jbIncrementa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Plus-24.png"))); // NOI18N
        jbIncrementa.setBorderPainted(false);
        jbIncrementa.setContentAreaFilled(false);
        jbIncrementa.setFocusPainted(false);
        jbIncrementa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbIncrementa.setName("jbIncrementa"); // NOI18N
        // Mouse press, not click, starts the quantity thread, which receives the button itself.
        jbIncrementa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jbIncrementaMousePressed(evt);
            }
        });
        jpQTA.add(jbIncrementa);
        jbIncrementa.setBounds(152, 10, 28, 28);

        jbDecrementa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Minus-24.png"))); // NOI18N
        jbDecrementa.setBorderPainted(false);
        jbDecrementa.setContentAreaFilled(false);
        jbDecrementa.setFocusPainted(false);
        jbDecrementa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbDecrementa.setName("jbDecrementa"); // NOI18N
        jbDecrementa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jbDecrementaMousePressed(evt);
            }
        });
        jpQTA.add(jbDecrementa);
        jbDecrementa.setBounds(152, 40, 28, 28);

        btnSelezionaFilesAllegati.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        btnSelezionaFilesAllegati.setText(resourceMap.getString("btnSelezionaFilesAllegati.text")); // NOI18N
        btnSelezionaFilesAllegati.setMargin(new java.awt.Insets(2, 1, 2, 1));
        btnSelezionaFilesAllegati.setName("btnSelezionaFilesAllegati"); // NOI18N
        btnSelezionaFilesAllegati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelezionaFilesAllegatiActionPerformed(evt);
            }
        });
        jpQTA.add(btnSelezionaFilesAllegati);
        btnSelezionaFilesAllegati.setBounds(175, 30, 65, 23);

        jpCenterCenter.add(jpQTA);

        pnlEmpty6.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty6.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty6.setName("pnlEmpty6"); // NOI18N
        pnlEmpty6.setOpaque(false);
        pnlEmpty6.setPreferredSize(new java.awt.Dimension(90, 90));

        org.jdesktop.layout.GroupLayout pnlEmpty6Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty6);
        pnlEmpty6.setLayout(pnlEmpty6Layout);
        pnlEmpty6Layout.setHorizontalGroup(
            pnlEmpty6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 240, Short.MAX_VALUE)
        );
        pnlEmpty6Layout.setVerticalGroup(
            pnlEmpty6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 18, Short.MAX_VALUE)
        );

        jpCenterCenter.add(pnlEmpty6);

        jpCenter.add(jpCenterCenter);

        pnlEmpty7.setMaximumSize(new java.awt.Dimension(300, 300));
        pnlEmpty7.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlEmpty7.setName("pnlEmpty7"); // NOI18N
        pnlEmpty7.setOpaque(false);
        pnlEmpty7.setPreferredSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout pnlEmpty7Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty7);
        pnlEmpty7.setLayout(pnlEmpty7Layout);
        pnlEmpty7Layout.setHorizontalGroup(
            pnlEmpty7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );
        pnlEmpty7Layout.setVerticalGroup(
            pnlEmpty7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 109, Short.MAX_VALUE)
        );

        jpCenter.add(pnlEmpty7);

        jpConfezionePerCartellinaCarnevaleConGruppi.setMaximumSize(new java.awt.Dimension(400, 400));
        jpConfezionePerCartellinaCarnevaleConGruppi.setMinimumSize(new java.awt.Dimension(400, 400));
        jpConfezionePerCartellinaCarnevaleConGruppi.setName("jpConfezionePerCartellinaCarnevaleConGruppi"); // NOI18N
        jpConfezionePerCartellinaCarnevaleConGruppi.setOpaque(false);
        jpConfezionePerCartellinaCarnevaleConGruppi.setPreferredSize(new java.awt.Dimension(400, 400));

        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setFont(resourceMap.getFont("jsQtaForConfezioniForCartellinaCarnevaleConGruppi.font")); // NOI18N
        // The default number model starts at 0 with no bounds and step 1.
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setModel(new SpinnerNumberModel());
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setName("jsQtaForConfezioniForCartellinaCarnevaleConGruppi"); // NOI18N
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged(evt);
            }
        });

        lbConfezioneCartellinaCarnevaleGruppi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbConfezioneCartellinaCarnevaleGruppi.setForeground(resourceMap.getColor("lbConfezioneCartellinaCarnevaleGruppi.foreground")); // NOI18N
        lbConfezioneCartellinaCarnevaleGruppi.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbConfezioneCartellinaCarnevaleGruppi.setText(resourceMap.getString("lbConfezioneCartellinaCarnevaleGruppi.text")); // NOI18N
        lbConfezioneCartellinaCarnevaleGruppi.setName("lbConfezioneCartellinaCarnevaleGruppi"); // NOI18N

        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setText(resourceMap.getString("lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.text")); // NOI18N
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setName("lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi"); // NOI18N

        org.jdesktop.layout.GroupLayout jpConfezionePerCartellinaCarnevaleConGruppiLayout = new org.jdesktop.layout.GroupLayout(jpConfezionePerCartellinaCarnevaleConGruppi);
        jpConfezionePerCartellinaCarnevaleConGruppi.setLayout(jpConfezionePerCartellinaCarnevaleConGruppiLayout);
        jpConfezionePerCartellinaCarnevaleConGruppiLayout.setHorizontalGroup(
            jpConfezionePerCartellinaCarnevaleConGruppiLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                .addContainerGap(66, Short.MAX_VALUE)
                .add(jpConfezionePerCartellinaCarnevaleConGruppiLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                        .add(lbConfezioneCartellinaCarnevaleGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 166, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(114, 114, 114))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                        .add(lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 268, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(66, 66, 66))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                        .add(jsQtaForConfezioniForCartellinaCarnevaleConGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(174, 174, 174))))
        );
        jpConfezionePerCartellinaCarnevaleConGruppiLayout.setVerticalGroup(
            jpConfezionePerCartellinaCarnevaleConGruppiLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbConfezioneCartellinaCarnevaleGruppi)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jsQtaForConfezioniForCartellinaCarnevaleConGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        jpCenter.add(jpConfezionePerCartellinaCarnevaleConGruppi);

        jPanelUsaTavolozza.setMaximumSize(new java.awt.Dimension(400, 400));
        jPanelUsaTavolozza.setMinimumSize(new java.awt.Dimension(400, 400));
        jPanelUsaTavolozza.setName("jPanelUsaTavolozza"); // NOI18N
        jPanelUsaTavolozza.setOpaque(false);
        jPanelUsaTavolozza.setPreferredSize(new java.awt.Dimension(400, 400));
        jPanelUsaTavolozza.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckFilePronti.setFont(new java.awt.Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        jCheckFilePronti.setForeground(new java.awt.Color(102, 102, 102));
        jCheckFilePronti.setText(resourceMap.getString("jCheckFilePronti.text")); // NOI18N
        jCheckFilePronti.setFocusPainted(false);
        jCheckFilePronti.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jCheckFilePronti.setName("jCheckFilePronti"); // NOI18N
        jCheckFilePronti.setOpaque(false);
        jCheckFilePronti.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jCheckFilePronti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckFileProntiActionPerformed(evt);
            }
        });
        jPanelUsaTavolozza.add(jCheckFilePronti);

        lblFilePronti.setFont(new java.awt.Font("Tahoma", Font.ITALIC, 10));
        lblFilePronti.setForeground(new java.awt.Color(102, 102, 102));
        lblFilePronti.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblFilePronti.setText(resourceMap.getString("lblFilePronti.text")); // NOI18N
        lblFilePronti.setName("lblFilePronti"); // NOI18N
        jPanelUsaTavolozza.add(lblFilePronti);

        jPanelChooseFileFiniti.setName("jPanelChooseFileFiniti"); // NOI18N
        jPanelChooseFileFiniti.setOpaque(false);
        jPanelChooseFileFiniti.setLayout(null);

        jbChangeFilePath1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10));
        jbChangeFilePath1.setText(resourceMap.getString("jbChangeFilePath1.text")); // NOI18N
        jbChangeFilePath1.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jbChangeFilePath1.setName("jbChangeFilePath1"); // NOI18N
        jbChangeFilePath1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChangeFilePath1ActionPerformed(evt);
            }
        });
        jPanelChooseFileFiniti.add(jbChangeFilePath1);
        jbChangeFilePath1.setBounds(300, 5, 70, 20);

        txtImageFilePath_1.setEditable(false);
        txtImageFilePath_1.setName("txtImageFilePath_1"); // NOI18N
        jPanelChooseFileFiniti.add(txtImageFilePath_1);
        txtImageFilePath_1.setBounds(10, 5, 280, 20);

        txtImageFilePath_2.setEditable(false);
        txtImageFilePath_2.setName("txtImageFilePath_2"); // NOI18N
        jPanelChooseFileFiniti.add(txtImageFilePath_2);
        txtImageFilePath_2.setBounds(10, 30, 280, 20);

        jbChangeFilePath2.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10));
        jbChangeFilePath2.setText(resourceMap.getString("jbChangeFilePath2.text")); // NOI18N
        jbChangeFilePath2.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jbChangeFilePath2.setName("jbChangeFilePath2"); // NOI18N
        jbChangeFilePath2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChangeFilePath2ActionPerformed(evt);
            }
        });
        jPanelChooseFileFiniti.add(jbChangeFilePath2);
        jbChangeFilePath2.setBounds(300, 30, 70, 20);

        jPanelUsaTavolozza.add(jPanelChooseFileFiniti);

        jpCenter.add(jPanelUsaTavolozza);

        jpExt.add(jpCenter);

        jpOpzioneMiniCardAccoppiata1.setMaximumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setMinimumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setName("jpOpzioneMiniCardAccoppiata1"); // NOI18N
        jpOpzioneMiniCardAccoppiata1.setPreferredSize(new java.awt.Dimension(25, 25));
        // The minicard quantity cannot be picked in its panel. initialize() and
        // calcolaTotaleECreaOpzioni tie it to the sheet's single-piece count.
        jpOpzioneMiniCardAccoppiata1.setSceltaQtaEnabled(false);
        jpExt.add(jpOpzioneMiniCardAccoppiata1);

        jpOpzioneAgendaAccoppiata1.setName("jpOpzioneAgendaAccoppiata1"); // NOI18N
        jpExt.add(jpOpzioneAgendaAccoppiata1);

        pnlEmpty1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty1.setName("pnlEmpty1"); // NOI18N
        pnlEmpty1.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmpty1Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty1);
        pnlEmpty1.setLayout(pnlEmpty1Layout);
        pnlEmpty1Layout.setHorizontalGroup(
            pnlEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1157, Short.MAX_VALUE)
        );
        pnlEmpty1Layout.setVerticalGroup(
            pnlEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(pnlEmpty1);

        jpPreventivoNuovo.setMinimumSize(new java.awt.Dimension(180, 180));
        jpPreventivoNuovo.setName("jpPreventivoNuovo"); // NOI18N
        jpPreventivoNuovo.setOpaque(false);
        jpPreventivoNuovo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jpPreventivoProdottiAccoppiati.setName("jpPreventivoProdottiAccoppiati"); // NOI18N
        jpPreventivoProdottiAccoppiati.setTitolo(resourceMap.getString("lbDescPreventivo.text")); // NOI18N
        jpPreventivoNuovo.add(jpPreventivoProdottiAccoppiati);

        jpExt.add(jpPreventivoNuovo);

        pnlEmpty2.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty2.setName("pnlEmpty2"); // NOI18N
        pnlEmpty2.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmpty2Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty2);
        pnlEmpty2.setLayout(pnlEmpty2Layout);
        pnlEmpty2Layout.setHorizontalGroup(
            pnlEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1157, Short.MAX_VALUE)
        );
        pnlEmpty2Layout.setVerticalGroup(
            pnlEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(pnlEmpty2);

        jpCommands.setMaximumSize(new java.awt.Dimension(60, 60));
        jpCommands.setMinimumSize(new java.awt.Dimension(60, 60));
        jpCommands.setName("jpCommands"); // NOI18N
        jpCommands.setOpaque(false);
        jpCommands.setPreferredSize(new java.awt.Dimension(65, 65));
        jpCommands.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        jpCommands.add(btnHelp);

        jPanel4.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel4.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        jpCommands.add(jPanel4);

        // OK and Annulla icons, normal and pressed, come from the resource map.
        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpCommands.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpCommands.add(jbOK);

        jpExt.add(jpCommands);

        getContentPane().add(jpExt);

        // Packs to preferred sizes. The constructor later replaces this with a fixed size.
        pack();
    }

    /**
     * Returns the options from the last recalculation, those passed to initialize() if no
     * recalculation ran after it, or null after Annulla.
     */
    public OpzioniStampaOffsetLiberoSingolo getStampaOffsetLiberoSingolo() {
        return opzioniStampaOffsetLiberoSingolo;
    }

    /**
     * Rebuilds the options from the current controls, prices them, builds or reuses the quote
     * rows, fills the quote panel and writes the total and quantity description. It does nothing
     * while initialize() is loading values.
     */
    private void calcolaTotaleECreaOpzioni() {
        if (duringInitialization) {
            return;
        }
        int qta = (Integer) jsQta.getValue();
        FormatoOffset formato = (FormatoOffset) jComboFormati.getSelectedItem();
        Cordonatura chosenCordonatura = getCurrentCordonatura();
        String imageFilePathFronte = null;
        String imageFilePathRetro = null;
        // Ready-file paths are read only when the box is ticked. An empty field counts as no path.
        boolean buildFromTavolozza = !jCheckFilePronti.isSelected();
        if (!buildFromTavolozza) {
            imageFilePathFronte = txtImageFilePath_1.getText();
            if (imageFilePathFronte != null && imageFilePathFronte.equals("")) {
                imageFilePathFronte = null;
            }
            imageFilePathRetro = txtImageFilePath_2.getText();
            if (imageFilePathRetro != null && imageFilePathRetro.equals("")) {
                imageFilePathRetro = null;
            }
        }
        BustaDettaglio bustaDettaglio = null;
        if (jCheckBusta.isSelected()) {
            bustaDettaglio = (BustaDettaglio) jComboBustaDettaglio.getSelectedItem();
        }
        boolean withUV = jrUV_SI.isSelected();
        boolean withTaglio = jrTaglio_SI.isSelected();
        // Names default to an empty string. They are read from the field only in expositor mode
        // while the names panel is visible.
        String nomiSposiforOpzioni = "";
        if (forCartellinaConGruppiEspositore && jpNomi.isVisible() && jtxtNomi != null) {
            nomiSposiforOpzioni = jtxtNomi.getText();
        }
        opzioniStampaOffsetLiberoSingolo = new OpzioniStampaOffsetLiberoSingolo(qta, (TipoCartaOffset) jComboTipoCarta.getSelectedItem(), formato, jRadioFronteRetro.isSelected(), withTaglio,
            withUV, jCheckBoxTassativo.isSelected(), jCheckBoxSenzaCorrezione.isSelected(), forCartellina, chosenCordonatura, bustaDettaglio, forCartellinaConGruppiEspositore, nomiSposiforOpzioni);
        // Expositor products are always priced two-sided, even though the constructor leaves the
        // front radio selected.
        if (forCartellinaConGruppiEspositore) {
            opzioniStampaOffsetLiberoSingolo.setFronteRetro(true);
        }
        // A special creasing also gets its image table sizes computed from the current format.
        if (chosenCordonatura != null) {
            opzioniStampaOffsetLiberoSingolo.setCordonatura(chosenCordonatura);
            if (chosenCordonatura.isCordonaturaSpeciale()) {
                manageCordonaturaSpeciale(chosenCordonatura, formato, opzioniStampaOffsetLiberoSingolo);
            }
        }
        // A coupled product counts only when its panel reports a quantity above zero. Null means
        // not answered yet and counts as none.
        boolean withMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA() != null && jpOpzioneMiniCardAccoppiata1.getQTA() > 0;
        opzioniStampaOffsetLiberoSingolo.setWithMiniCard(withMiniCard);
        boolean withAgenda = jpOpzioneAgendaAccoppiata1.getQTA() != null && jpOpzioneAgendaAccoppiata1.getQTA() > 0;
        opzioniStampaOffsetLiberoSingolo.setWithAgenda(withAgenda);
        int qtaForConfezioniForCartellinaCarnevaleConGruppi = (Integer) jsQtaForConfezioniForCartellinaCarnevaleConGruppi.getValue();
        opzioniStampaOffsetLiberoSingolo.setQtaForConfezioniForCartellinaCarnevaleConGruppi(qtaForConfezioniForCartellinaCarnevaleConGruppi);
        // The attachment limit and the chosen photos are copied only when present, so ordinary
        // sheets never carry them.
        if (numMaxFilesAllegati != 0) {
            opzioniStampaOffsetLiberoSingolo.setNumMaxFilesAllegati(numMaxFilesAllegati);
        }
        if (fdListaFilesAllegati != null && fdListaFilesAllegati.size() > 0) {
            opzioniStampaOffsetLiberoSingolo.setListaItemsAllegati(fdListaFilesAllegati);
        }
        // Base price of the sheet alone. Coupled products are added on top further down.
        BigDecimal totale = opzioniStampaOffsetLiberoSingolo.calcolaTotale();
        StructurePreventivoProdottiAccoppiati st = null;
        // A structure supplied to initialize() is shown as it is, and in that case the structure
        // to save is left unchanged.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
        } else {
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();
            // No rows are built while the empty format placeholder is selected, so the quote panel
            // shows an empty structure.
            if (opzioniStampaOffsetLiberoSingolo.getFormatoOffset() != null && !opzioniStampaOffsetLiberoSingolo.getFormatoOffset().isEmptyElement()) {
                String nomeProdotto = prodottoForMenu.getNomeProdotto(orderInfoGui);
                int numPezzi = opzioniStampaOffsetLiberoSingolo.getNumPezziSingoli();
                // The product row uses the base total as both the full and the effective price.
                InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(numPezzi, nomeProdotto, totale.doubleValue(), totale.doubleValue(), false);
                listaProdotti.add(infoPerRigaProdotto1);
                //mini-card
                if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
                    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = opzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCard();
                    Integer percentualeScontoProdAccoppiato = prodottoForMenu.getPercentualeScontoProdottoAccoppiato();
                    BigDecimal prezzoMiniCardAccoppiata = opzioniStampaOffsetLiberoSingoloPerMiniCard.calcolaTotale(percentualeScontoProdAccoppiato);
                    totale = totale.add(prezzoMiniCardAccoppiata);
                    BigDecimal prezzoMiniCardSenzaSconto = opzioniStampaOffsetLiberoSingoloPerMiniCard.calcolaTotale();
                    InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(numPezzi, "MiniCard", prezzoMiniCardSenzaSconto.doubleValue(), prezzoMiniCardAccoppiata.doubleValue(), false);
                    listaProdotti.add(infoPerRigaProdotto2);
                    //sconti
                    BigDecimal scontoPerMiniCard = prezzoMiniCardSenzaSconto.subtract(prezzoMiniCardAccoppiata);
                    InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(null, resources.getString("SCONTO") + " " + percentualeScontoProdAccoppiato + "%" + " "
                            + resources.getString("PER") + " MiniCard", scontoPerMiniCard.doubleValue(), null, false);
                    listaSconti.add(infoPerSconto);
                }
                //agenda
                if (opzioniStampaOffsetLiberoSingolo.isWithAgenda()) {
                    Integer percentualeScontoAgendaAccoppiata = prodottoForMenu.getPercentualeScontoAgendaAccoppiata();
                    BigDecimal prezzoAgendaAccoppiata = new BigDecimal(AgendaKronosAccoppiata.PREZZO_PER_OFFSET_SINGOLO_CON_SCONTO);
                    totale = totale.add(prezzoAgendaAccoppiata);
                    BigDecimal prezzoAgendaAccoppiataSenzaSconto = new BigDecimal(AgendaKronosAccoppiata.PREZZO_PER_OFFSET_SINGOLO_SENZA_SCONTO);
                    InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(AgendaKronosAccoppiata.QTA_PER_OFFSET_SINGOLO, " Agenda", prezzoAgendaAccoppiataSenzaSconto.doubleValue(),
                        prezzoAgendaAccoppiata.doubleValue(), false);
                    listaProdotti.add(infoPerRigaProdotto2);
                    //sconti
                    BigDecimal scontoPerAgenda = prezzoAgendaAccoppiataSenzaSconto.subtract(prezzoAgendaAccoppiata);
                    InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(null, resources.getString("SCONTO") + " " + percentualeScontoAgendaAccoppiata + "%" + " "
                            + resources.getString("PER") + " Agenda", scontoPerAgenda.doubleValue(), null, false);
                    listaSconti.add(infoPerSconto);
                }
            }
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            // Kept for callers through getStructurePreventivoProdottiAccoppiatiToSave.
            structurePreventivoProdottiAccoppiatiToSave = st;
        }
        // The quote panel gets VAT, currency symbol and conversion rate from the order context.
        jpPreventivoProdottiAccoppiati.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati.doLayout();
        String costoTotale = MathFormatter.formatValuta(totale.doubleValue());
        // The price is written into the options only while editing and only when positive, so
        // read-only views keep the saved price.
        if (editable && totale.doubleValue() > 0) {
            opzioniStampaOffsetLiberoSingolo.setPrezzoPreventivo(totale.doubleValue());
        }
        // Total and quantity labels are filled only for a real format and emptied for the
        // placeholder.
        if (formato != null && !formato.isEmptyElement()) {
            lbPreventivo.setText(resources.getString("EURO_") + " " + costoTotale);
            lbDescrizioneQta.setText(opzioniStampaOffsetLiberoSingolo.getDescrizioneForQuantitativi());
        } else {
            lbPreventivo.setText("");
            lbDescrizioneQta.setText("");
        }
    }

    /**
     * For a special creasing with exactly two points, builds image table sizes from the format
     * scaled by 10: an outer panel, the full sheet when two-sided, and the outer panel again. With
     * any other number of points the options are left untouched.
     */
    private void manageCordonaturaSpeciale(Cordonatura cordonatura, FormatoOffset formato, OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo) {
        ArrayList<ImagingTableParameters> listaImagingTableParameters = new ArrayList<ImagingTableParameters>();
        int height = (int) (formato.getHeight() * 10);
        int width = (int) (formato.getWidth() * 10);
        if (cordonatura.getPuntiDiCordonatura().size() == 2) {
            double c0 = cordonatura.getPuntiDiCordonatura().get(0);
            double c1 = cordonatura.getPuntiDiCordonatura().get(1);
            // The expression simplifies to c1 - c0. Example: points 40 and 80 on a 21.0x29.7
            // format give width 210, factor 40 and panel width round(210*40/120) = 70, so the
            // tables are 70x297, then 210x297 if two-sided, then 70x297.
            double fattoreFronte = 120 - c0 - (120 - c1);
            int widthFogloFronte = (int) Math.round(width * fattoreFronte / 120);
            listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(widthFogloFronte, height)));
            if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(width, height)));
            }
            listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(widthFogloFronte, height)));
        }
        if (listaImagingTableParameters.size() > 0) {
            opzioniStampaOffsetLiberoSingolo.setListaImagingTableParameterses(listaImagingTableParameters);
        }
    }

    /**
     * Tries the normal creasing first and the special one only when the normal lookup finds
     * nothing. The checkbox handlers keep the two from being ticked together.
     */
    private Cordonatura getCurrentCordonatura() {
        Cordonatura chosenCordonatura = null;
        chosenCordonatura = getCurrentCordonatura(jCheckCordonato, buttonGroupCordonatura);
        if (chosenCordonatura == null) {
            chosenCordonatura = getCurrentCordonatura(jCheckCordonatureSpeciali, buttonGroupCordonatureSpeciali);
        }
        return chosenCordonatura;
    }

    /**
     * Finds the selected button in the group and returns the catalog creasing with the same name.
     * The result is null when the checkbox is unticked, no button is selected or no catalog name
     * matches.
     */
    private Cordonatura getCurrentCordonatura(JCheckBox chkBoxCordonatura, ButtonGroup buttonGroup) {
        Cordonatura chosenCordonatura = null;
        if (chkBoxCordonatura.isSelected()) {
            Enumeration<AbstractButton> buttons = buttonGroup.getElements();
            AbstractButton chosenButton = null;
            while (buttons.hasMoreElements()) {
                AbstractButton b = buttons.nextElement();
                if (b.isSelected()) {
                    chosenButton = b;
                    break;
                }
            }
            if (chosenButton != null) {
                String nomeCordonatura = chosenButton.getName();
                ArrayList<Cordonatura> list = OpzioniOffsetStatic.getListaCordonature(forCartellina);
                for (int i = 0; i < list.size(); i++) {
                    Cordonatura c = list.get(i);
                    if (c.getNomeCordonatura().equals(nomeCordonatura)) {
                        chosenCordonatura = c;
                        break;
                    }
                }
            }
        }
        return chosenCordonatura;
    }

    /**
     * Ignored during combo refills and for the placeholder. A type without two-sided support shows
     * a notice only while creating, and either way its limits are applied and everything is
     * recomputed.
     */
    private void jComboTipoCartaActionPerformed(java.awt.event.ActionEvent evt) {
        if (eventiDisabled) {
            return;
        }
        TipoCartaOffset tipoCartaOffsetSelezionata = (TipoCartaOffset) jComboTipoCarta.getSelectedItem();
        if (tipoCartaOffsetSelezionata.isEmptyElement()) {
            return;
        }
        if (tipoCartaOffsetSelezionata.isFronteRetroEnabled()) {
            setTipoCarta(tipoCartaOffsetSelezionata);
        } else {
            if (!duringInitialization && forCreation) {
                JOptionPane.showMessageDialog(parentFrame, resources.getString("QUESTO_TIPO_DI_CARTA_NON_PERMETTE_IL_FRONTE_RETRO"), resources.getString("INFORMAZIONE"), JOptionPane.INFORMATION_MESSAGE);
            }
            setTipoCarta(tipoCartaOffsetSelezionata);
        }
        resetProperties();
        calcolaTotaleECreaOpzioni();
    }

    /**
     * Paper without two-sided support disables the two-sided radio and selects front. Paper
     * without UV forces UV NO and disables UV yes. The carnival check runs last, so its forced UV
     * wins.
     */
    private void setTipoCarta(TipoCartaOffset tipoCartaOffset) {
        if (tipoCartaOffset.isFronteRetroEnabled()) {
            jRadioFronteRetro.setEnabled(true);
        } else {
            jRadioFronteRetro.setEnabled(false);
            jRadioFronte.setSelected(true);
        }
        jComboTipoCarta.setSelectedItem(tipoCartaOffset);
        if (!tipoCartaOffset.isUvEnabled()) {
            jrUV_NO.setSelected(true);
            jrUV_SI.setEnabled(false);
        } else {
            jrUV_SI.setEnabled(true);
        }
        checkOpzioneUvForCartellinaConGruppiCarnevale();
    }

    // per le cartelline con gruppi per il Carnevale la UV e' sempre attiva e non disattivabile
    private void checkOpzioneUvForCartellinaConGruppiCarnevale() {
        if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            jrUV_SI.setSelected(true);
            // UV NO is only disabled here. Other code turns it back on only through the paper's UV
            // limits, since setTipoCarta touches UV yes alone.
            jrUV_NO.setEnabled(false);
        }
    }

    /**
     * Special creasing requires two sides, so choosing front unticks it and runs its handler to
     * refill the combos.
     */
    private void jRadioFronteActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioFronte.isSelected() && jCheckCordonatureSpeciali.isSelected()) {
            jCheckCordonatureSpeciali.setSelected(false);
            jCheckCordonatureSpecialiActionPerformed(null);
        }
        checkFileProntiCommands();
        resetProperties();
        calcolaTotaleECreaOpzioni();
    }


    /**
     * Outside cartellina mode, choosing two sides asks for the orientation. Option 0 ticks
     * vertical and option 1 unticks it. Closing the question returns a negative value, which puts
     * front back and warns.
     */
    private void jRadioFronteRetroActionPerformed(ActionEvent evt) {
        checkFileProntiCommands();
        if(jRadioFronteRetro.isSelected() && !forCartellina) {
            
            Object[] options={resources.getString("VERTICALE"),            //0
                    resources.getString("ORIZZONTALE")               //1
            };
            int scelta=JOptionPane.showOptionDialog(parentFrame,
                    resources.getString("SCEGLI_CON_ATTENZIONE_ORIENTAMENTO_DEI_FOGLI"),
                    resources.getString("VERTICALE_O_ORIZZONATALE"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    null);
            
            if(scelta>=0) {
                if(scelta==0){
                    //verticale
                    jCheckVerticale.setSelected(true);
            } else {
                    //scelto orizzontale
                    jCheckVerticale.setSelected(false);
                }
            }  else {
                jRadioFronteRetro.setSelected(false);
                jRadioFronte.setSelected(true);
                JOptionPane.showMessageDialog(parentFrame,
                        resources.getString("NON_HAI_EFFETTUATO_NESSUNA_SCELTA_OPZIONE_FRONTE_RETRO_ANNULLATA"),
                        resources.getString("ATTENZIONE"),JOptionPane.WARNING_MESSAGE);
            }
        }
        resetProperties();
        calcolaTotaleECreaOpzioni();
    }


    /**
     * Each of these options only changes the price, so a recalculation is enough.
     */
    private void jCheckBoxSenzaCorrezioneActionPerformed(ActionEvent evt) {
        calcolaTotaleECreaOpzioni();
    }



    private void jCheckBoxTassativoActionPerformed(ActionEvent evt) {
        calcolaTotaleECreaOpzioni();
    }

    /**
     * Checks, in order, format, paper, names, attachments, coupled answers, UV and cut, and stops
     * at the first failure with the dialog still open. It then rebuilds the options and, for
     * editable online orders with ready files, validates the files and may show a 3D preview
     * before closing.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();

        if(formatoOffset!=null && formatoOffset.isEmptyElement()) {
            JOptionPane.showMessageDialog(this,resources.getString("DEVI_SCEGLIERE_UN_FORMATO"));
            return;
        }

        TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();
        if(tipoCartaOffset!=null && tipoCartaOffset.isEmptyElement()) {
            JOptionPane.showMessageDialog(this,resources.getString("DEVI_SCEGLIERE_UN_TIPO_DI_CARTA"));
            return;
        }

        if(forCartellinaConGruppiEspositore && jpNomi!=null && jpNomi.isVisible() && (jtxtNomi.getText().isEmpty() || jtxtNomi.getText() ==null)) {
            JOptionPane.showMessageDialog(this,resources.getString("INSERIRE_NOMI_SPOSI"));
            return;
        }

        // Without attached photos it explains the problem and opens the photo chooser directly.
        if(numMaxFilesAllegati!=0 && (fdListaFilesAllegati ==null||fdListaFilesAllegati.size()<=0)) {
            JOptionPane.showMessageDialog(this,resources.getString("DEVI_SELEZIONARE_I_FILE_DEI_GRUPPI_DA_USARE_NELLE_CARTELLINE"));
            btnSelezionaFilesAllegatiActionPerformed(null);
            return;
        }

        // A visible coupled panel with a null quantity means the user has not said yes or no yet.
        if(jpOpzioneMiniCardAccoppiata1.isVisible() && jpOpzioneMiniCardAccoppiata1.getQTA() ==null) {
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_ANCHE_LA_MINICARD"));
            return;
        }

        if(jpOpzioneAgendaAccoppiata1.isVisible() && jpOpzioneAgendaAccoppiata1.getQTA() ==null) {
            JOptionPane.showMessageDialog(this,"Indica se desideri anche l'agenda accoppiata");
            return;
        }

        if(!jrUV_SI.isSelected() && !jrUV_NO.isSelected()) {
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_IL_TRATTAMENTO_UV"));
            return;
        }

        if(!jrTaglio_SI.isSelected() && !jrTaglio_NO.isSelected()) {
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_TAGLIO"));
            return;
        }

        // Orientation is not among the constructor arguments of the options, so it is set here
        // after the final rebuild. Options from earlier recalculations do not carry it.
        calcolaTotaleECreaOpzioni();
        opzioniStampaOffsetLiberoSingolo.setVerticale(jCheckVerticale.isSelected());

        //===== DA ONLINE ORDER É ATTIVO =====
        if(editable && forOnlineOrder && jCheckFilePronti.isSelected()) {

            //anteprima 3d
            listaPathFilePronti = new ArrayList<ImageFileForProductWithoutTavolozza>();

            String imagePathFronte = txtImageFilePath_1.getText();

            if(imagePathFronte==null || imagePathFronte.length()==0 || !new File(imagePathFronte).exists()) {
                //errore, il file se esiste dovrebbe essere un'immagine
                JOptionPane.showMessageDialog(parentFrame,resources.getString("SELEZIONARE_UN_PERCORSO_VALIDO_PER_IL_FILE_IMMAGINE"));
                txtImageFilePath_1.setText("");
                listaPathFilePronti = null;
                return;
            } else {
                // The front goes in with index 1 and the back, when two-sided, with index 2.
                listaPathFilePronti.add(new ImageFileForProductWithoutTavolozza(imagePathFronte, false, 1));
            }

            //se frontRetro devo prendere il retro del foglio...
            if(opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                String imagePathRetro = txtImageFilePath_2.getText();
                if(imagePathRetro==null || imagePathRetro.length()==0 || !new File(imagePathRetro).exists()) {
                    //errore, il file se esiste dovrebbe essere un'immagine
                    JOptionPane.showMessageDialog(parentFrame,resources.getString("SELEZIONARE_UN_PERCORSO_VALIDO_PER_IL_RETRO"));
                    txtImageFilePath_2.setText("");
                    listaPathFilePronti = null;
                    return;
                } else {
                    listaPathFilePronti.add(new ImageFileForProductWithoutTavolozza(imagePathRetro, false, 2));
                }
            }

            Dimension lastImageSize = null;
            for(int i=0;listaPathFilePronti!=null && i<listaPathFilePronti.size();i++) {
                ImageFileForProductWithoutTavolozza currFile = listaPathFilePronti.get(i);
                //verificare che le proporzioni siano buone
                double w = formatoOffset.getWidth();
                double h = formatoOffset.getHeight();
                // For vertical jobs width and height are swapped, so a 21x29.7 format is checked
                // as 29.7x21.
                if(opzioniStampaOffsetLiberoSingolo.isVerticale()) {
                    double tmp = w;
                    w = h;
                    h = tmp;
                }
                Dimension currImageSize = LLJTUtils.getImageSize(currFile.getAbsolutePath()); 
                if(lastImageSize!=null) {
                    // Front and back must match within 2 pixels per side. Example: 2480x3508
                    // against 2481x3507 passes, while 2480 against 2490 wide stops here.
                    if( Math.abs(currImageSize.width-lastImageSize.width)>2 ||
                            Math.abs(currImageSize.height-lastImageSize.height)>2 ) {
                        String mess = resources.getString("I_FILE_SCELTI_SONO_DI_DIMENSIONI_DIVERSE_FRA_LORO_NON_POSSIBILE_FARE_IL_FRONTE_RETRO");
                        JOptionPane.showMessageDialog(parentFrame,mess
                                ,resources.getString("ATTENZIONE"),JOptionPane.ERROR_MESSAGE);
                        String logMess = "fronte: "+lastImageSize.width+"x"+lastImageSize.height+"---"+
                                "retro: "+currImageSize.width+"x"+currImageSize.height;
                        // The exception is created only to print the sizes with a stack trace to
                        // the log. It is never thrown.
                        new RuntimeException(logMess).printStackTrace();
                        return;
                    }
                } else {
                    lastImageSize = currImageSize;
                }

                // Each file's proportions are checked against the possibly swapped format with the
                // arguments false and 0.05. On failure the list is cleared, a message explains the
                // size and the sizes are logged.
                if(!ImageUtils.checkProportion(currFile.getIndex(), currFile.getAbsolutePath(),
                        w, h,false,0.05) ) {
                    String mess = resources.getString("ATTENZIONE_IL_FILE")+"\n"+
                            currFile.getAbsolutePath()+"\n"+
                            resources.getString("NON_IN_PROPORZIONE_CON_IL_FORMATO_SCELTO")+
                            "("+w+"x"+h+")!\n\n"+
                            resources.getString("CONTROLLARE_ORIENTAMENTO_DEL_LAVORO_E_LE_DIMENSIONI_DEL_FILE");
                    JOptionPane.showMessageDialog(parentFrame,mess
                            ,resources.getString("ATTENZIONE"),JOptionPane.ERROR_MESSAGE);
                    listaPathFilePronti = null;
                    String logMess = "File non in proporzione:"+
                            currImageSize.width+"x"+currImageSize.height+"--- formato offset ("+w+"x"+h+")";
                    new RuntimeException(logMess).printStackTrace();
                    return;
                }

            }

            // The 3D preview runs only on Windows. Elsewhere the dialog closes once the checks
            // pass.
            if(SystemUtils.isWindows()) {
                //VISUALIZZARE ANTEPRIMA 3D E CONFERMARE
                try  {
                    ArrayList<Double> puntiCordonatura = null;
                    Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                    if(c!=null) {
                        puntiCordonatura = c.getPuntiDiCordonatura();
                    }
                    // A false result means the preview reported a rendering error, so the dialog
                    // stays open. Any throwable during the preview also keeps it open after a
                    // message.
                    boolean shown3D = show3DPreview(parentFrame, listaPathFilePronti, puntiCordonatura);
                    if(!shown3D) {
                        return;
                    }
                } catch(java.lang.Throwable t) {
                    t.printStackTrace();
                    JOptionPane.showMessageDialog(parentFrame,resources.getString("VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL'ANTEPRIMA_3D"));
                    return;
                }
            }
        }

        dispose();
        setVisible(false);
    }

    //ritorna true se è OK, altrimenti false se annullato
    public static boolean show3DPreview(Frame parentFrame, ArrayList<ImageFileForProductWithoutTavolozza> listaPathFiles,
                                        ArrayList<Double> puntiCordonatura) {
        // The front is scaled from file within 1024x1024. The back is stretched to exactly the
        // front's size so both faces match in the viewer.
        GenericImage g = GenericImageFactory.scaleImageFromFile(listaPathFiles.get(0).getAbsolutePath(), 1024, 1024, false);
        GenericImage g2 = null;
        if(listaPathFiles.size()>1) {
            //c'è il retro, allora lo carico
            String retroPath = listaPathFiles.get(1).getAbsolutePath();
            g2 = GenericImageFactory.buildGenericImage( Resize.resizeImageStretched(retroPath, g.getWidth(), g.getHeight()) );
        }

        JdShow3D jd = new JdShow3D(parentFrame);
        jd.initialize(g, g2, puntiCordonatura);
        jd.setVisible(true);
        // Read after setVisible returns. A rendering error reported by the viewer makes the result
        // false.
        RenderingError e = jd.getError3D_Exception();
        if(e!=null) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Dropping the result before closing lets callers see the cancel as a null from
     * getStampaOffsetLiberoSingolo.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        opzioniStampaOffsetLiberoSingolo = null;
        dispose();
        setVisible(false);

    }


    /**
     * A user format change resets the quantity to 1, except for cartelline, and reruns the
     * derived-state rules. Refills done by code are ignored through eventiDisabled.
     */
    private void jComboFormatiActionPerformed(ActionEvent evt) {
        if(!eventiDisabled) {
            if(!forCartellina) {
                jsQta.setValue(new Integer(1));
            }
            resetProperties();
        }
    }



    private void jsQtaStateChanged(ChangeEvent evt) {
        calcolaTotaleECreaOpzioni();

    }



    /**
     * A different crease count changes which formats are wide enough, so the format list is
     * refiltered before the rules rerun.
     */
    private void btnCordonatura3ActionPerformed(ActionEvent evt) {
        populateComboFormati(false);
        resetProperties();
    }



    private void btnCordonatura2ActionPerformed(ActionEvent evt) {
        populateComboFormati(false);
        resetProperties();
    }



    private void btnCordonatura1ActionPerformed(ActionEvent evt) {
        populateComboFormati(false);
        resetProperties();
    }


    /**
     * Ticking normal creasing unticks special creasing, enables the buttons only while creating
     * and refills paper types without the special-creasing filter. Formats are refiltered only
     * while creating.
     */
    private void jCheckCordonatoActionPerformed(ActionEvent evt) {
        if(jCheckCordonato.isSelected()) {
            jCheckCordonatureSpeciali.setSelected(false);

            btnCordonatura1.setEnabled(forCreation);
            btnCordonatura2.setEnabled(forCreation);
            btnCordonatura3.setEnabled(forCreation);
            btnCordonatura4.setEnabled(forCreation);
            populateComboTipiCarta();
        }

        if(forCreation) {
            populateComboFormati(false);
        }
        resetProperties();
    }

    //PLUS PER QTA
    private void jbIncrementaMousePressed(MouseEvent evt) {
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();
        if(formatoOffset.isEmptyElement()) {
            return; //non ha poi tanto senso incrementare...
        }

        //devo aumentare la quantitá
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(
                JSpinnerSimulatingThread.OP_INCREMENT,jbIncrementa,jsQta);
        t.start();
    }

    //MENO PER QTA
    private void jbDecrementaMousePressed(MouseEvent evt) {
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();
        if(formatoOffset.isEmptyElement()) {
            return; //non ha poi tanto senso decrementare...
        }
        //devo diminuire la qta
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(
                JSpinnerSimulatingThread.OP_DECREMENT,jbDecrementa,jsQta);
        t.start();
    }

    /**
     * A picked file that exists becomes the front path, and its folder is remembered for the next
     * chooser.
     */
    private void jbChangeFilePath1ActionPerformed(ActionEvent evt) {
        File selectedFile = scegliFile(false);

        if(selectedFile!=null && selectedFile.exists()) {
            txtImageFilePath_1.setText(selectedFile.getAbsolutePath());
            lastSelectedDir = selectedFile.getParentFile();
        }
    }

    private void jbChangeFilePath2ActionPerformed(ActionEvent evt) {
        File selectedFile = scegliFile(true);
        if(selectedFile!=null && selectedFile.exists()) {
            txtImageFilePath_2.setText(selectedFile.getAbsolutePath());
            lastSelectedDir = selectedFile.getParentFile();
        }
    }

    /**
     * Opens a chooser for exactly one image, with a hint naming the format size, for example
     * "21.0x29.7!". It returns the first chosen file, or null if nothing was chosen.
     */
    private File scegliFile(boolean forRetro) {
        File chosenFile = null;
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();

        String mess1 = resources.getString("SCEGLI_UNA_FOTO");
        if(forRetro) {
            mess1 = resources.getString("SCEGLI_UNA_FOTO_PER_IL_RETRO");
        }

        String mess2 = resources.getString("LA_FOTO_DEVE_ESSER_IN_PROPORZIONE_CON_")+" "+formatoOffset.getWidth()+"x"+formatoOffset.getHeight()+"!";
        JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser( parentFrame, 1, mess1, mess2);
        jdExactNumberFileChooser.setTitle(resources.getString("SCEGLI_LA_FOTO"));
        jdExactNumberFileChooser.setFileFilter(fileFilter);
        if(lastSelectedDir!=null) {
            jdExactNumberFileChooser.setInitialFolder(lastSelectedDir.getAbsolutePath());
        }

        jdExactNumberFileChooser.setVisible(true); 

        CImageListItem chosen[] = jdExactNumberFileChooser.getSelectedItems();
        if(chosen !=null && chosen.length>0) {
            chosenFile = new File(chosen[0].fileInfo.fullPath);
        }

        return chosenFile;
    }


    private void jCheckFileProntiActionPerformed(ActionEvent evt) {
        checkFileProntiCommands();
    }


    /**
     * While creating, ticking the envelope keeps only envelope-capable formats and preselects one.
     * Unticking drops the envelope from the current options.
     */
    private void jCheckBustaActionPerformed(ActionEvent evt) {
        if(forCreation) {  populateComboFormati(jCheckBusta.isSelected()); }
        if(opzioniStampaOffsetLiberoSingolo!=null && !jCheckBusta.isSelected()) {
            opzioniStampaOffsetLiberoSingolo.setBustaDettaglio(null);
        }
        resetProperties();
    }
    
    /**
     * This method fill the formati combo
     */
    private void populateComboFormati(boolean selectPrimoFormatoConBusta) {
        // Events stay off so clearing and refilling do not fire the format handler. The previous
        // selection is kept to restore it afterwards.
        eventiDisabled=true;
        FormatoOffset formatoOffsetSelezionato = (FormatoOffset)jComboFormati.getSelectedItem();
        jComboFormati.removeAllItems();
        //se è presente solo un formato lo seleziono direttamente
        if (formatiOffsetDisponibili.size()>1) {
            jComboFormati.addItem(FormatoOffset.getEmptyElement());
        }
        
        for (int i = 0; i < formatiOffsetDisponibili.size(); i++) {
            FormatoOffset currFormatoOffset = formatiOffsetDisponibili.get(i);
            // A format is kept only if it passes the envelope, normal creasing, special creasing
            // and crease-count tests. Each test passes automatically when its checkbox is
            // unticked.
            boolean toAdd1 = (!jCheckBusta.isSelected() || (jCheckBusta.isSelected() && currFormatoOffset.isBustaEnabled()));
            boolean toAdd2 = (!jCheckCordonato.isSelected() || (jCheckCordonato.isSelected() && isFormatoEnabledForCordonaturaNormale(currFormatoOffset)));
            boolean toAdd3 = (!jCheckCordonatureSpeciali.isSelected() || (jCheckCordonatureSpeciali.isSelected() && isFormatoEnabledForCordonaturaSpeciale(currFormatoOffset)));
            boolean toAdd4 = true;
            if (jCheckCordonato.isSelected() && !selectPrimoFormatoConBusta) {
                //analizzo il formato..voglio vedere di quante cordonature mi serve
                int n = getNumCordonatureDaDimensioniFormato(currFormatoOffset);
                
                // Example: horizontal 42x30 gives 420/75-1 = 4 creases and keeps 4. A format 40
                // wide gives 400/75-1 = 4 but is capped at 3, so it drops out while button 4 is
                // selected.
                if (!forCartellina && n >= 4 && currFormatoOffset.getWidth() <= 40) {
                    //QUI LA CORDONATURA SARÀ DI 3
                    n = 3;
                }
                
                if (btnCordonatura1.isSelected()) {
                    if (n < 1) {
                        toAdd4 = false;
                    }
                } else if (btnCordonatura2.isSelected()) {
                    if (n < 2) {
                        toAdd4 = false;
                    }
                } else if (btnCordonatura3.isSelected()) {
                    if (n < 3) {
                        toAdd4 = false;
                    }
                } else if (btnCordonatura4.isSelected()) {
                    if (n < 4) {
                        toAdd4 = false;
                    }
                }
            }
            
            if (toAdd1 && toAdd2 && toAdd3 && toAdd4) {
                jComboFormati.addItem(currFormatoOffset);
            }
        }
        // JComboBox keeps the current selection when the previous item is no longer in the list.
        if (formatoOffsetSelezionato != null) {
            jComboFormati.setSelectedItem(formatoOffsetSelezionato);
        }
        
        // For envelope mode, a previous format without envelope support is replaced by index 1,
        // the first real format after the placeholder.
        if (selectPrimoFormatoConBusta) {
            //seleziono il primo formato con busta
            if (!formatoOffsetSelezionato.isBustaEnabled()) jComboFormati.setSelectedIndex(1); //il nullo è nella posizione 0
        }
        eventiDisabled = false;
    }
    
    /**
     * Ignored while the combo is being refilled or is empty. Otherwise it applies the envelope's
     * creasing and cut rules, then recomputes.
     */
    private void jComboBustaDettaglioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBustaDettaglioActionPerformed
        if (jComboBustaDettaglio.getItemCount() > 0 && !eventiDisabled) {
            resetValuesForBusta();
            calcolaTotaleECreaOpzioni();
        }
    }

    /**
     * Special creasing is not allowed on vertical sheets. It is unticked without its handler, and
     * resetProperties then recounts creases for the swapped width and height.
     */
    private void jCheckVerticaleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckVerticaleActionPerformed
        if (jCheckVerticale.isSelected() && jCheckCordonatureSpeciali.isSelected()) {
            //Cordonatura speciale non supportata sul formato verticale
            jCheckCordonatureSpeciali.setSelected(false);
        }
        resetProperties();
    }
    
    private void btnSelezionaFilesAllegatiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelezionaFilesAllegatiActionPerformed
        visualizzaSceltaAllegati();
    }
    
    private void btnCordonatura4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonatura4ActionPerformed
        populateComboFormati(false);
        resetProperties();
    }
    
    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
        
    }
    
    private void btnCordonaturaSpeciale1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale1ActionPerformed
        resetProperties();
    }
    
    private void btnCordonaturaSpeciale2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale2ActionPerformed
        resetProperties();
    }
    
    private void btnCordonaturaSpeciale3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale3ActionPerformed
        resetProperties();
    }
    
    /**
     * Events stay off while this handler adjusts other controls. The forced changes are gathered
     * into one notice, and while creating both paper and formats are refiltered for the new
     * creasing state.
     */
    private void jCheckCordonatureSpecialiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckCordonatureSpecialiActionPerformed
        //richiede la scelta fronte retro...
        eventiDisabled = true;
        if (jCheckCordonatureSpeciali.isSelected()) {
            //cordonatura normale e cordonatura speciale si escludono
            jCheckCordonato.setSelected(false);
            
            // Ticking special creasing unticks normal creasing, forces two sides and horizontal
            // orientation, and drops any envelope, also from the current options. Setting these
            // from code fires no action events, so the orientation question is not asked.
            boolean showMessage = false;
            String mess = resources.getString("ATTIVANDO_LA_CORDONATURA_SPECIALE");
            if (!jRadioFronteRetro.isSelected()) {
                jRadioFronteRetro.setSelected(true);
                showMessage = true;
                mess = mess + "\n - " + resources.getString("E_ABILITATO_IL_FRONTE_RETRO");
            }
            
            //Le cordonature speciali NON possono essere inserite su prodotti verticali!!!!
            if (jCheckVerticale.isSelected()) {
                jCheckVerticale.setSelected(false);
                showMessage = true;
                mess = mess + "\n - " + resources.getString("IL_FORMATO_DEVE_ESSERE_ORIZZONTALE");
            }
            
            if (jCheckBusta.isSelected()) {
                showMessage = true;
                mess = mess + "\n - " + resources.getString("LA_SCELTA_DELLA_BUSTA_NON_E_POSSIBILE");
                
                jCheckBusta.setSelected(false);
                //se avevo delle opzioni busta registrate...le tolgo!!!!
                if (opzioniStampaOffsetLiberoSingolo != null)
                    opzioniStampaOffsetLiberoSingolo.setBustaDettaglio(null);
            }
            
            if (showMessage) {
                JOptionPane.showMessageDialog(parentFrame,mess,resources.getString("INFORMAZIONE"),JOptionPane.INFORMATION_MESSAGE);
            }
        }
        if (forCreation) {
            populateComboTipiCarta();
            populateComboFormati(false);
        }
        eventiDisabled = false;
        
        resetProperties();
    }
    
    /**
     * Refills the paper combo with the placeholder first, then every real type, limited to those
     * supporting special creasing while that box is ticked. The previous selection is kept when
     * still present.
     */
    private void populateComboTipiCarta() {
        eventiDisabled = true;
        
        // The combo was built on this Vector, so clearing the combo would empty it too. Working on
        // a clone keeps the full list for this and later refills.
        tipiCartaDisponibili = (Vector<TipoCartaOffset>) tipiCartaDisponibili.clone();

        TipoCartaOffset tipoCartaOffsetSelezionata = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();
        jComboTipoCarta.removeAllItems();
        jComboTipoCarta.addItem(TipoCartaOffset.getEmptyElement());
        for (int i = 0; i < tipiCartaDisponibili.size(); i++) {
            TipoCartaOffset currTipoCartaOffset = tipiCartaDisponibili.get(i);
            boolean toAdd = (!currTipoCartaOffset.isEmptyElement() && (!jCheckCordonatureSpeciali.isSelected() || (jCheckCordonatureSpeciali.isSelected() && currTipoCartaOffset.isCordonaturaSpecialeEnabled())));
            if (toAdd) {
                jComboTipoCarta.addItem(currTipoCartaOffset);
            }
        }
        if (tipoCartaOffsetSelezionata != null) jComboTipoCarta.setSelectedItem(tipoCartaOffsetSelezionata);
        eventiDisabled = false;
    }
    
    private void btnCordonaturaSpeciale4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCordonaturaSpeciale4ActionPerformed
        resetProperties();
    }
    
    /**
     * Choosing a minicard or agenda turns ready files off and locks the box. Removing both unlocks
     * it only while creating and only without attachments.
     */
    private void sceltaMiniCard_o_Agenda_Cambiata() {
        boolean isWithMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA()!=null && jpOpzioneMiniCardAccoppiata1.getQTA().intValue()>0;
        boolean isWithMiniAgenda = jpOpzioneAgendaAccoppiata1.getQTA()!=null && jpOpzioneAgendaAccoppiata1.getQTA().intValue()>0;
        if (isWithMiniCard || isWithMiniAgenda) {
            jCheckFilePronti.setSelected(false);
            jCheckFilePronti.setEnabled(false);
        } else {
            
            if (forCreation && numMaxFilesAllegati<=0) {
                jCheckFilePronti.setEnabled(true);
            }
        }

        checkFileProntiCommands();
        resetProperties();
        
    }
    
    private void jrUV_SIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrUV_SIActionPerformed
        calcolaTotaleECreaOpzioni();
    }

    
    private void jrUV_NOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrUV_NOActionPerformed
        calcolaTotaleECreaOpzioni();
    }

    /**
     * Turning the cut off while any creasing is ticked shows a notice and unticks that creasing
     * through its handler. Without creasing it only recomputes.
     */
    private void jrTaglio_NOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrTaglio_NOActionPerformed
        //Se esco con cordonatura o cordonatura speciale attiva, và tutto disattivato
        if (jCheckCordonato.isSelected() || jCheckCordonatureSpeciali.isSelected()) {
            JOptionPane.showMessageDialog(parentFrame, resources.getString("DISATTIVANDO_OPZIONE_DI_TAGLIO_LA_CORDONATURA_VIENE_DISABILITATA"), resources.getString("INFORMAZIONE"), JOptionPane.INFORMATION_MESSAGE);
            if (jCheckCordonato.isSelected()) {
                jCheckCordonato.setSelected(false);
                jCheckCordonatoActionPerformed(null);
            } else if (jCheckCordonatureSpeciali.isSelected()) {
                jCheckCordonatureSpeciali.setSelected(false);
                jCheckCordonatureSpecialiActionPerformed(null);
            }
        } else {
            calcolaTotaleECreaOpzioni();
        }
    }

    private void jrTaglio_SIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrTaglio_SIActionPerformed
        resetProperties();
    }

    
    private void jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged
        calcolaTotaleECreaOpzioni();
    }
    
    /**
     * Visualizza la finestra con i file immagine.
     */
    private void visualizzaSceltaAllegati() {
        jdSelectImageFiles = new JdSelectImageFilesWithCrop(parentFrame, true);
        
        int numMinimoFilesDaSceglere = 0;
        // The minimum photo count comes from the product, or 0 if unset. The maximum is the
        // attachment limit, and the same photo may be picked more than once.
        Integer tmp = prodottoForMenu.getNumMinFotoPerGruppi();
        if (tmp != null) numMinimoFilesDaSceglere = tmp;
        jdSelectImageFiles.setLimitiPerNumeroFilesDaScegliere(numMinimoFilesDaSceglere, numMaxFilesAllegati);
        jdSelectImageFiles.setAllowDuplicatedFiles(true);
        
        //aggiungo il formato dei gruppi al messaggio in modo che sia più chiaro
        String strFormatoGruppo = String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM.width)/10d);
        strFormatoGruppo = strFormatoGruppo + "x" + String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM.height)/10d);
        if (forCartellinaConGruppiEspositore) {
            strFormatoGruppo = "15x20";
            strFormatoGruppo = String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI.width)/10d);
            strFormatoGruppo = strFormatoGruppo + "x" + String.valueOf(((double)OpzioniStampaOffsetLiberoSingolo.MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI.height)/10d);
        }
        jdSelectImageFiles.setMessaggioAggiuntivo(resources.getString("SELEZIONA_LE_FOTO_DEI_GRUPPI") + " (" + strFormatoGruppo + ") " + resources.getString("ATTENZIONE_RUOTARE_LE_FOTO_IN_MODO_CHE_I_SOGGETTI_SIANO_SEMPRE_IN_VERTICALE"));
        
        jdSelectImageFiles.addPropertyChangeListener(
                new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                jdSelectImageFilesPropertyChange(evt);
            }
        }
        );
        
        // Photos already chosen are loaded back into the chooser. If that fails, a message names
        // the missing file when known and the chooser is not shown.
        if (fdListaFilesAllegati!=null && fdListaFilesAllegati.size()>0)  {
            try {
                jdSelectImageFiles.setSelectedItems(fdListaFilesAllegati);
            } catch (Throwable t) {
                String mess = "Errore nel ricaricare i file per i gruppi!!\n";
                if (t instanceof C_TableItemException) {
                    mess = mess + resources.getString("IMPOSSIBILE_TROVARE_IL_FILE") + ":\n" + ((C_TableItemException)t).getPathFile()
                            + "\n" + resources.getString("RIPORTARE_IL_FILE_NELLA_SUA_POSIZIONE");
                }
                JOptionPane.showMessageDialog(this,mess);
                return;
            }
        }
        
        jdSelectImageFiles.setVisible(true);
        
    }
    
    
    /**
     * On the "OK" property the attachment list is replaced with a copy of the chosen photos. In
     * every case the chooser is then disposed and dropped, and resetProperties sets the quantity
     * to the new photo count.
     */
    private void jdSelectImageFilesPropertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("OK")) {
            CImageListItem[] cImageListItems = (CImageListItem[]) jdSelectImageFiles.getSelectedImages();
            
            fdListaFilesAllegati = null;
            fdListaFilesAllegati = new ArrayList<CImageListItem>();
            for (int i=0;i<cImageListItems.length;i++) {
                fdListaFilesAllegati.add(cImageListItems[i]);
            }
        }
        
        jdSelectImageFiles.dispose();
        jdSelectImageFiles=null;
        resetProperties();
    }

    // End of variables declaration

	private void resetValuesForBusta() {
        // With an envelope ticked and the dialog editable, the detail combo is enabled, the cut is
        // forced on and locked, and normal creasing is locked, since the envelope decides the
        // creasing.
        if (jCheckBusta.isSelected()) {
            if (editable) {
                //busta
                jComboBustaDettaglio.setEnabled(true);
                //taglio: sì (la busta va creata quindi viene forzato il taglio a sì)
                jrTaglio_SI.setSelected(true);
                jrTaglio_NO.setEnabled(false);
                //cordonatura: il prodotto viene consegnato con la busta già incollata, quindi la metto come no
                jCheckCordonato.setEnabled(false);
            }
            
            FormatoOffset formatoOffset = 
                    (FormatoOffset) jComboFormati.getSelectedItem();
            BustaDettaglio bustaDettaglio = 
                    (BustaDettaglio) jComboBustaDettaglio.getSelectedItem();
            //imposto la cordonatura "invisibile" per la busta dettaglio selezionata
            Integer idBusta = bustaDettaglio.getIdBusta();
            Busta busta = OpzioniOffsetStatic.getBustaPerId(idBusta);
            ArrayList<Cordonatura> listaCordonature = 
                    (ArrayList) busta.getHtIdFormatoListaCordonature().get(formatoOffset.getId());
            if (listaCordonature.size() == 1) {
                Cordonatura cordonatura = listaCordonature.get(0);
                if(cordonatura == null){
					jCheckCordonato.setSelected(false);
					jCheckVerticale.setEnabled(true);
				}
				else {
					//non so se ho una o più cordonatura per lo stesso formato
					jCheckCordonato.setSelected(true);
					jCheckVerticale.setEnabled(false);
					jCheckVerticale.setSelected(false);
					{
						//INIZIO CORDONATURA
						setBtnCordonaturaEnabledPerBusta(btnCordonatura1,cordonatura.getNomeCordonatura());
						setBtnCordonaturaEnabledPerBusta(btnCordonatura2,cordonatura.getNomeCordonatura());
						setBtnCordonaturaEnabledPerBusta(btnCordonatura3,cordonatura.getNomeCordonatura());
						setBtnCordonaturaEnabledPerBusta(btnCordonatura4,cordonatura.getNomeCordonatura());
						//FINE CORDONATURA
					}
				}
            }
            else
            {
                new RuntimeException("GESTIRE CASO IN CUI HO + CORDONATURE PER UN FORMATO");
            }
            
            //imposto l'immagine dettaglio
            if(new File(bustaDettaglio.getImgagePath()).exists()){
                BufferedImage bi = Resize.readImage(bustaDettaglio.getImgagePath());
				lbImageBusta.setText("");
                lbImageBusta.setIcon(new ImageIcon(bi));
            }
            else 
            {
				lbImageBusta.setText(resources.getString("ANTEPRIMA_NON_DISPONIBILE"));
                lbImageBusta.setIcon(null);
            }
            
        } else {
            // Without an envelope, cut and creasing are unlocked again only for editable,
            // non-cartellina dialogs still being created. The creasing limits of the format are
            // then checked again.
            if (editable && (!forCartellina) && (forCreation == true)) {
                jrTaglio_SI.setEnabled(true);
                jrTaglio_NO.setEnabled(true);
                jCheckCordonato.setEnabled(true);
            }
            jComboBustaDettaglio.setEnabled(false); 
            lbImageBusta.setText("");
            lbImageBusta.setIcon(null);
            checkIfCordonaturaEnabledPerFormato();
        }
    }
    
    //AGGIORNO I CONTROLLI CON I VALORI NON MODIFICABILI
    //JCOMBO CON FORMATO SELEZIONATO
    //VERIFICO LE OPZIONI DIPENDENTI DALLE PROPRIETA' CORRENTI SELEZIONATE
    private void resetProperties() {

        //SE ABILITATA RIMUOVO LA CORDONATURA PER QUESTO FORMATO
        FormatoOffset formatoOffset = 
                (FormatoOffset) jComboFormati.getSelectedItem();
        // Runs first, because it may untick creasing for a format that is too narrow before the
        // envelope and cut rules below look at it.
        boolean cordonaturaEnabled = checkIfCordonaturaEnabledPerFormato();

        //busta
        ArrayList<Busta> listaBustePerFormato = 
                OpzioniOffsetStatic.getListaBustePerFormato(formatoOffset);
        // Refills the envelope details for this format with events off. The first added item
        // becomes selected, and an envelope saved in the options is then reselected, which also
        // locks cut NO.
        if ((listaBustePerFormato != null) && (listaBustePerFormato.size() > 0)) {
            eventiDisabled = true;
            jComboBustaDettaglio.removeAllItems();
            for (int i=0; (listaBustePerFormato != null) && 
                (i<listaBustePerFormato.size()); i++) {
                Busta currBusta = listaBustePerFormato.get(i);
                for (int k=0; k<currBusta.getListaBusteDettaglio().size(); k++) {
                    BustaDettaglio currBustaDettaglio = 
                            currBusta.getListaBusteDettaglio().get(k);
                    jComboBustaDettaglio.addItem(currBustaDettaglio);
                }
            }
            BustaDettaglio bustaDettaglio = opzioniStampaOffsetLiberoSingolo.getBustaDettaglio();
            if (bustaDettaglio != null) {
                jCheckBusta.setSelected(true);
                jComboBustaDettaglio.setSelectedItem(bustaDettaglio);
                 jrTaglio_NO.setEnabled(false);
            }
            eventiDisabled = false;
        } else {
            jCheckBusta.setSelected(false);
            if (editable) {
                if (!forCartellina) {
                    //nel caso della cartellina non propongo il taglio
                    jrTaglio_SI.setEnabled(true);
                    boolean taglioNoEnabled = true;
                    if(!forCreation){
                        Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                        if ((c != null) && (c.isCordonaturaSpeciale() == true)) {
                            taglioNoEnabled = false;
                        }
                    }
                    jrTaglio_NO.setEnabled(taglioNoEnabled);
                }
                //cordonatura in base alle dimensioni
                if (cordonaturaEnabled) {
                    btnCordonatura1.setEnabled(true);
                    btnCordonatura2.setEnabled(true);
                    btnCordonatura3.setEnabled(true);
                    btnCordonatura4.setEnabled(true);
                    btnCordonaturaSpeciale1.setEnabled(true);
                    btnCordonaturaSpeciale2.setEnabled(true);
                    btnCordonaturaSpeciale3.setEnabled(true);
                    btnCordonaturaSpeciale4.setEnabled(true);
                }
            }
        }
        
        //UV -> CASO DI CARTELLINA CON GRUPPI CARNEVALE
        checkOpzioneUvForCartellinaConGruppiCarnevale();

        //applico le regole di cordonatura per busta e le configuro
        resetValuesForBusta();
		
		riconfiguraControlliCordonature();
        
         //FRONTE/RETRO
		if(numMaxFilesAllegati != 0){
			jRadioFronteRetro.setSelected(true);
			jRadioFronte.setEnabled(false);
			jRadioFronteRetro.setEnabled(false);
			jCheckFilePronti.setVisible(false);
			lblFilePronti.setVisible(false);
			btnSelezionaFilesAllegati.setVisible(true);
			
			jbIncrementa.setVisible(false);
			jbDecrementa.setVisible(false);
			
			if((fdListaFilesAllegati != null) && (fdListaFilesAllegati.size() > 0 )){
				//ho già dei files da associare ad una struttura ordine: utilizzo la numerosità della lista come numero da abbinare al prodotto
				jsQta.setValue(fdListaFilesAllegati.size());
			}
			else {
				//imposto a 1 la quantità del prodotto, dato che è legata al numero di files allegati
				jsQta.setValue(1);
			}
			
		}
		else {
			btnSelezionaFilesAllegati.setVisible(false);
			jbIncrementa.setVisible(true);
			jbDecrementa.setVisible(true);
		}
        
		// Always the last step, so the quote reflects every adjustment made above.
		calcolaTotaleECreaOpzioni();
		repaint();
    }

	//SE LA CORDONATURA SPECIALE NON E' ABILITATA E NON C'E' SIGNIFICA CHE SONO STATI COMBIATI DEI PARAMETRI E DEVO RESETTARLE!
	private void riconfiguraControlliCordonature(){
		//CORDONATURA NORMALE
		JToggleButton[] listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonatura1;
		listaPulsantiCordonature[1] = btnCordonatura2;
		listaPulsantiCordonature[2] = btnCordonatura3;
		listaPulsantiCordonature[3] = btnCordonatura4;
		riconfiguraControlliCordonature(jCheckCordonato,lbMsgCordonatura,listaPulsantiCordonature,false);
		
		//CORDONATURA SPECIALE
		listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
		listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
		listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
		listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;
		riconfiguraControlliCordonature(jCheckCordonatureSpeciali,lbMsgCordonaturaSpeciale,listaPulsantiCordonature,true);
	}

	private void riconfiguraControlliCordonature(JCheckBox chkBoxCordonatura, 
			JLabel labelMessaggio, JToggleButton[] listaBtnCordonature,
			boolean cordonatureSpeciali){
		
		// Buttons and hint are shown only while the checkbox is ticked. For special creasing,
		// isCordonaturaSpecialeConsentita must also hold, or the box is unticked.
		boolean opzioniCordonaturaVisibili = chkBoxCordonatura.isSelected();
		
		
		if(cordonatureSpeciali){
			opzioniCordonaturaVisibili = opzioniCordonaturaVisibili && isCordonaturaSpecialeConsentita();
		}
		
		listaBtnCordonature[0].setVisible(opzioniCordonaturaVisibili);
		listaBtnCordonature[1].setVisible(opzioniCordonaturaVisibili);
		listaBtnCordonature[2].setVisible(opzioniCordonaturaVisibili);
		listaBtnCordonature[3].setVisible(opzioniCordonaturaVisibili);
		labelMessaggio.setVisible(opzioniCordonaturaVisibili);
		if(chkBoxCordonatura.isSelected()){
			if(opzioniCordonaturaVisibili){
				//SE NESSUN RADIOBUTTON è SELEZIONATO, SELEZIONO IL PRIMO DI DEFAULT
				if(!listaBtnCordonature[0].isSelected() && !listaBtnCordonature[1].isSelected() &&
					!listaBtnCordonature[2].isSelected() && !listaBtnCordonature[3].isSelected()){
					// A ticked box with no button selected gets the first button, so a creasing is
					// always chosen.
					listaBtnCordonature[0].setSelected(true); 
				}
					
			}
			else {
				chkBoxCordonatura.setSelected(false);
			}
		}
		// Only the selected button paints its border, which marks the current choice.
		listaBtnCordonature[0].setBorderPainted(listaBtnCordonature[0].isSelected());
		listaBtnCordonature[1].setBorderPainted(listaBtnCordonature[1].isSelected());
		listaBtnCordonature[2].setBorderPainted(listaBtnCordonature[2].isSelected());
		listaBtnCordonature[3].setBorderPainted(listaBtnCordonature[3].isSelected());
		
		
		//IN TUTTI I CASI SE SELEZIONO UNA CORDONATURA DEVO SELEZIONARE OBBLIGATORIAMENTE ANCHE IL TAGLIO
		if((chkBoxCordonatura.isSelected()) && (!jrTaglio_SI.isSelected())){
			JOptionPane.showMessageDialog(parentFrame,
					resources.getString("CON_LA_CORDONATURA_VIENE_ATTIVATA_ANCHE_OPZIONE_DI_TAGLIO"), 
					resources.getString("INFORMAZIONE"), 
					JOptionPane.INFORMATION_MESSAGE);
			jrTaglio_SI.setSelected(true);
		}
	}

	/**
	 * Checks normal and then special creasing for the current format. Both checks always run, and
	 * the result is true when either allows creasing.
	 */
	private boolean checkIfCordonaturaEnabledPerFormato(){
		boolean result = false;
		
		//cordonatura
		boolean resultTmp = false;
		JToggleButton[] listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonatura1;
		listaPulsantiCordonature[1] = btnCordonatura2;
		listaPulsantiCordonature[2] = btnCordonatura3;
		listaPulsantiCordonature[3] = btnCordonatura4;
		resultTmp = checkIfCordonaturaEnabledPerFormato(jCheckCordonato,
				listaPulsantiCordonature,false);
		result = result || resultTmp;
		//cordonatura speciale
		
		listaPulsantiCordonature = new JToggleButton[4];
		listaPulsantiCordonature[0] = btnCordonaturaSpeciale1;
		listaPulsantiCordonature[1] = btnCordonaturaSpeciale2;
		listaPulsantiCordonature[2] = btnCordonaturaSpeciale3;
		listaPulsantiCordonature[3] = btnCordonaturaSpeciale4;
		resultTmp = checkIfCordonaturaEnabledPerFormato(jCheckCordonatureSpeciali,
				listaPulsantiCordonature,true);
		result = result || resultTmp;
		
		return result;
	}
	
	/**
	 * Special creasing needs a width of at least 20. Example: 21 passes and 15 fails, and the
	 * placeholder always fails.
	 */
	private boolean isFormatoEnabledForCordonaturaSpeciale(FormatoOffset formatoOffset){
		boolean cordonaturaSpecialeEnabled = false;
		
		if(formatoOffset.isEmptyElement()){
			cordonaturaSpecialeEnabled = false;
		}
		else {
			if(formatoOffset.getWidth() >= 20.0){
				cordonaturaSpecialeEnabled = true;
			}
			else {
				cordonaturaSpecialeEnabled = false;
			}
		}
		return cordonaturaSpecialeEnabled;
	}
	
	/**
	 * Example: width 10 gives 100/75-1 = 0, so normal creasing is refused. Only a count of exactly
	 * 0 refuses it.
	 */
	private boolean isFormatoEnabledForCordonaturaNormale(FormatoOffset formatoOffset){
		//PER LA CORDONATURA NORMALE BASTA CHE IL FORMATO SIA > TAL DELLA DIMENSIONE DEL SEGMENTO DI CORDONATURA
		boolean cordonaturaEnabled = true;
		
		int numCordonatureConsentite = getNumCordonatureDaDimensioniFormato(formatoOffset);
		
		if (numCordonatureConsentite == 0) {
			cordonaturaEnabled = false;
		}
		return cordonaturaEnabled;
	}

	/**
	 * Special creasing requires two sides, horizontal orientation, no envelope and a product that
	 * is not a cartellina.
	 */
	private boolean isCordonaturaSpecialeConsentita(){
		boolean result = true;
		
		if((!jRadioFronteRetro.isSelected()) || (jCheckVerticale.isSelected()) ||
			(jCheckBusta.isSelected()) || forCartellina){
			result = false;
		}
		
		return result;
	}
		
	/**
	 * Returns false at once for no format or the placeholder. A format too narrow for any crease
	 * unticks the box, with a notice if it was ticked. For editable non-cartellina dialogs the
	 * button enable states follow the allowed count.
	 */
	private boolean checkIfCordonaturaEnabledPerFormato(JCheckBox chkBoxCordonatura, JToggleButton[] listaBtnCordonature,
			boolean cordonatureSpeciali){
		
		
		//SE IL FORMATO NON PERMETTE CORDONATURA LA DISABILITO
		boolean cordonaturaEnabled = true;
		
		FormatoOffset formatoOffset = (FormatoOffset) jComboFormati.getSelectedItem();
		
		if((formatoOffset == null) || formatoOffset.isEmptyElement()){
			return false;
		}
		
		//Cordonature normali
		{
			int numCordonatureConsentite = 0;
			numCordonatureConsentite = getNumCordonatureDaDimensioniFormato(formatoOffset);
			if (numCordonatureConsentite == 0) {
				if(chkBoxCordonatura.isSelected()){
					JOptionPane.showMessageDialog(parentFrame,
						resources.getString("CON_QUESTO_FORMATO_LA_CORDONATURA_NON_POSSIBILE"), 
						resources.getString("INFORMAZIONE"), JOptionPane.INFORMATION_MESSAGE);					
				}
				chkBoxCordonatura.setSelected(false);
				cordonaturaEnabled = false;
			} else if ((!forCartellina) && (editable)) {
			   //La casistica delle cartelline è a parte... non posso prevedere le gestioni delle cordonature...
                                if((numCordonatureConsentite >= 4) && (formatoOffset.getWidth() <= 40.0)){
                                        numCordonatureConsentite = 3;
                                }
				// Special creasing offers all four buttons when the width is at least 20 and any
				// crease fits. Otherwise it offers none.
				if(cordonatureSpeciali){
					if((formatoOffset.getWidth() >= 20.0) && (numCordonatureConsentite > 0)){
						//la cordonatura speciale non si consiglia mai se non è possibile eseguire la cordonatura.
						numCordonatureConsentite = listaBtnCordonature.length;
					}
					else {
						numCordonatureConsentite = 0;
					}
				}
				// While creating, every button is enabled whatever the count. After initialize()
				// only the selected button stays enabled, so the saved choice remains visible.
				if(numCordonatureConsentite > 0){
					// in questo caso le ho abilitate quindi ci sono!
					chkBoxCordonatura.setEnabled(forCreation);
					//------------------------------------------------------
					//PRIMA CORDONATURA
					//------------------------------------------------------
					listaBtnCordonature[0].setEnabled(forCreation || listaBtnCordonature[0].isSelected());
					cordonaturaEnabled = true;
				}
				else {
					chkBoxCordonatura.setSelected(false);
					cordonaturaEnabled = false;
					listaBtnCordonature[0].setEnabled(forCreation);
				}
				//------------------------------------------------------
                                //SECONDA CORDONATURA
                                //------------------------------------------------------
				if(numCordonatureConsentite > 1){
					listaBtnCordonature[1].setEnabled(forCreation || 
													listaBtnCordonature[1].isSelected());
				}
                else {
					listaBtnCordonature[1].setEnabled(forCreation);
				}
                //------------------------------------------------------
                //TERZA CORDONATURA
                //------------------------------------------------------
				if(numCordonatureConsentite > 2){
					listaBtnCordonature[2].setEnabled(forCreation ||
													listaBtnCordonature[2].isSelected());
				}
                else {
					listaBtnCordonature[2].setEnabled(forCreation);
				}
                //------------------------------------------------------
                //QUARTA CORDONATURA
                //------------------------------------------------------
				if(numCordonatureConsentite > 3){
					listaBtnCordonature[3].setEnabled(forCreation || 
													listaBtnCordonature[3].isSelected());
				}
                else {
					listaBtnCordonature[3].setEnabled(forCreation);
				}
			}
			//se la cordonatura selezionata non è abilitata seleziono quella precedente
			if(forCreation && chkBoxCordonatura.isSelected()){
				if(listaBtnCordonature[3].isSelected() && (!listaBtnCordonature[3].isEnabled())){
					listaBtnCordonature[2].setSelected(true);
				}
				if(listaBtnCordonature[2].isSelected() && (!listaBtnCordonature[2].isEnabled())){
					listaBtnCordonature[1].setSelected(true);
				}
				if(listaBtnCordonature[1].isSelected() && (!listaBtnCordonature[1].isEnabled())){
					listaBtnCordonature[0].setSelected(true);
				}
			}
		}
		return cordonaturaEnabled;
	}
	
	/**
	 * Turns the width so that vertical sheets use the short side and horizontal sheets the long
	 * side. It then counts whole 75 mm segments and subtracts one. Example: horizontal 21x29.7
	 * gives 297/75 = 3, so 2 creases; vertical gives 210/75 = 2, so 1.
	 */
	private int getNumCordonatureDaDimensioniFormato(FormatoOffset formatoOffset) {
		double widthFormato = formatoOffset.getWidth();   //la base minima per eseguire una cordonatura è 7,50 CM
		double heightFormato = formatoOffset.getHeight();

		if (((jCheckVerticale.isSelected() && (widthFormato > heightFormato)) ||
			((!jCheckVerticale.isSelected()) && (widthFormato < heightFormato)))) {
			double dblTmp = widthFormato;
			widthFormato = heightFormato;
			heightFormato = dblTmp;
		}    

		return (int) (((Math.round(widthFormato*10) / CORDONATURA_MINIMA_MM)) - 1);
	}
	
	/**
	 * The button named like the envelope's creasing is selected, and enabled only while creating.
	 * Every other button is disabled and deselected.
	 */
	private void setBtnCordonaturaEnabledPerBusta(
			JToggleButton btnCordonatura, String nomeCordonatura) {
		if (btnCordonatura.getName().equals(nomeCordonatura)) {
			btnCordonatura.setEnabled(forCreation);
			btnCordonatura.setSelected(true);
		} else {
			btnCordonatura.setEnabled(false);
			btnCordonatura.setSelected(false);
		}
	}

	/**
	 * Null after a failed ready-file check on OK. Otherwise it holds the list from initialize() or
	 * from the last successful OK.
	 */
	public ArrayList<ImageFileForProductWithoutTavolozza> getListaPathFilePronti() {
		return listaPathFilePronti;
	}

	public void setListaPathFilePronti(ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti) {
		this.listaPathFilePronti = listaPathFilePronti;
	}

	/**
	 * Filled by the last recalculation that had no structure to load. It stays null if only a
	 * loaded structure was shown.
	 */
	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
		return structurePreventivoProdottiAccoppiatiToSave;
	}
        
        /**
         * Hides Annulla so the dialog can be left only through OK.
         */
        public void disableAnnulla(){
            jbAnnulla.setVisible(false);
        }

    public boolean isForCartellinaConGruppiEspositore() {
        return forCartellinaConGruppiEspositore;
    }

    /**
     * Only the flag changes. Controls the constructor created, hid or showed for this mode stay as
     * they are.
     */
    public void setForCartellinaConGruppiEspositore(boolean forCartellinaConGruppiEspositore) {
        this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
    }

}
