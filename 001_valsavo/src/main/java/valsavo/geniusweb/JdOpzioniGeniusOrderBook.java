package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import valsavo.awts.JTextFieldLimit;
import valsavo.awts.JdInputFromXml;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.commonsapp.procms.dal.DBConstants;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.InfoAdvancedProdottoPro;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.PrezziBlocchiPerOffsetDinamico;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.TipiRilegaturaProdottoPro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArt;
import valsavo.utils.DoubleDimension;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

public class JdOpzioniGeniusOrderBook extends javax.swing.JDialog implements ListenerForCustomStubAdvanced {

    private JToggleButton btnDisposizione1;
    private JToggleButton btnDisposizione2;
    private ButtonGroup buttonGroupTipoPlexiglass;
    private JCheckBox jCheckBoxRichiediMasterizzazione;
    private JCheckBox jCheckBoxTassativo;
    private JComboBox jComboBoxColoriDisponibiliPerProdotto;
    private JComboBox jComboBoxQtaBoxFineArt;
    private JComboBox jComboMiniScatolaFineArt;
    private JRadioButton jRadioCopertinaTaglioVivo;
    private JRadioButton jRadioTipoCarta1;
    private JRadioButton jRadioUvNo;
    private JButton jbAnnulla;
    private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
    private JPanel jpAutocomposizione;
    private JPanel jpBasetta;
    private JPanel jpBorsa;
    private JPanel jpBottone;
    private JPanel jpBoxFineArt;
    private JPanel jpCampionarioConFogliInterni;
    private JPanel jpCartaSpecial;
    private JPanel jpCenter;
    private JPanel jpCollarinoFlok;
    private JPanel jpColoreSfondoDreamLightColorOrDream;
    private JPanel jpColoriDisponibiliPerProdotto;
    private JPanel jpColoriNastrino;
    private JPanel jpColoriPlexiglas;
    private JPanel jpColoriSfondoPerDreamLightColor;
    private JPanel jpColoriTestoNomeSposiPerDreamLightColor;
    private JPanel jpData;
    private JPanel jpDisposizioniTestoPerPlexiglass;
    private JPanel jpDorsoRetroPerDreamLight;
    private JPanel jpDream;
    private JPanel jpEpoqueExternal;
    private JPanel jpEtichetta;
    private JPanel jpExt;
    private JPanel jpFlagsVari;
    private JPanel jpInizialiSposi;
    private JPanel jpMessageCheckPromoSerigrafia;
    private JPanel jpMessagePromozione;
    private JPanel jpMiniCalendario;
    private JPanel jpMiniScatolaFineArt;
    private JPanel jpMp3ForMagiciBook;
    private JPanel jpNastrino;
    private JPanel jpNomeSposi;
    private JPanel jpNumFogli;
    private JPanel jpOffsetDinamico;
    private JPanel jpOffsetDinamicoGrandi;
    private JPanel jpOffsetDinamicoMedie;
    private JPanel jpOffsetDinamicoPiccole;
    private JPanel jpOpzioneDoubleBook;
    private JPanel jpPackaging;
    private JPanel jpPackagingCustodia;
    private JPanel jpPiedistallo;
    private JPanel jpPlexiglass;
    private JPanel jpProdottoComponibileOrPackagingMDF;
    private JPanel jpQuestionarioPlexiglass;
    private JPanel jpRiepilogoTipiCarta;
    private JPanel jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream;
    private JPanel jpSerigrafia;
    private JPanel jpShopperPerDream;
    private JPanel jpTaglioVivo;
    private JPanel jpTestiIncisioneCopertina;
    private JPanel jpTipoCartaExternal;
    private JPanel jpTipoCartaMista;
    private JPanel jpTipoCartaOffset;
    private JPanel jpTipoMaterialeRetroCopertinaDorso;
    private JPanel jpTipoNastrino;
    private JPanel jpTipoPlexiglass;
    private JPanel jpTipoRilegatura;
    private JPanel jpUSBpackaging;
    private JPanel jpUsb;
    private JPanel jpUv;
    private JRadioButton jrPackagingLibroAndDouble;
    private JRadioButton jrPackagingNO;
    private JRadioButton jrPackagingSoloLibro;
    private JToggleButton jrPlexiglassCopPersonalizzata;
    private JRadioButton jrTipoRilegaturaMoltoSpessa;
    private JRadioButton jrTipoRilegaturaSottile;
    private JRadioButton jrTipoRilegaturaSpessa;
    private JSpinner jsQtaForOffsetGrandi;
    private JSpinner jsQtaForOffsetMedie;
    private JSpinner jsQtaForOffsetPiccole;
    private JLabel lbColoreShopper;
    private JLabel lbDorsoAndRetro;

    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle
            .getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

    private ResourceBundle jdOpzioniGeniusEpoqueResources = ResourceBundle
            .getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");

    OpzioniGenius opzioniGenius;
    OpzioniGenius opzioniGeniusLoaded;

    FormatoBookGenius formatoBookGenius;

    Integer idProdotto;
    Integer idFormatoProdottoPro = null;

    String orderType;

    FileProdotti fileProdotti;

    OrderInfoGui orderInfoGui;

    boolean editable = true;

    ProdottoPro prodottoPro;

    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;

    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

    ArrayList<String> listaTipiCartaSalvatiDaTavolozza;

    File[] xmlFiles;

    private boolean eventiDisabled = false;

    PromoSerigrafia promoSerigrafia = null;

    PackagingChoice packagingChoiceFromWizard = null;

    ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto;

    OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;


    /**
     * Creates new form JdOpzioniGeniusOrderBook
     */
    public JdOpzioniGeniusOrderBook(OrderInfoGui orderInfoGui,
                                    FormatoBookGenius formatoBookGenius,
                                    Integer idFormatoProdottoPro,
                                    String orderType,
                                    Integer idProdotto,
                                    PackagingChoice packagingChoiceFromWizard,
                                    ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto,
                                    OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile
    ) {

        // The dialog is modal and owned by the order's parent frame, so orderInfoGui must not be
        // null.
        super(orderInfoGui.getParentFrame(), true);

        this.orderInfoGui = orderInfoGui;

        // The flag stays true for the whole setup and is cleared only near the end, so handlers
        // that check it ignore the programmatic setSelected, setVisible and addItem calls made
        // while the options are being built.
        eventiDisabled = true;

        this.formatoBookGenius = formatoBookGenius;

        this.idProdotto = idProdotto;

        this.idFormatoProdottoPro = idFormatoProdottoPro;

        this.orderType = orderType;

        fileProdotti = this.orderInfoGui.getFileProdotti();

        this.packagingChoiceFromWizard = packagingChoiceFromWizard;
        this.contenitoreLibroPerProdottoComponibileScelto = contenitoreLibroPerProdottoComponibileScelto;
        this.opzioniBorsaPerProdottoComponibile = opzioniBorsaPerProdottoComponibile;

        // The product must exist for the given id, otherwise the next line fails.
        prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);

        InfoAdvancedProdottoPro infoAdvancedProdottoPro = prodottoPro.getInfoAdvancedProdottoPro(idFormatoProdottoPro);


        // Every component field is null until this call, so no component may be touched before it.
        initComponents();

        jpAnteprimaCollarinoDream.initialize(prodottoPro.isDreamLightColor());

        boolean sceltaMp3ForMagiciBookEnabled = prodottoPro.isSceltaMp3ForMagiciBookEnabled(orderInfoGui);


        if (sceltaMp3ForMagiciBookEnabled) {
            jpMp3ForMagiciBook.setVisible(true);
        } else {
            jpMp3ForMagiciBook.setVisible(false);
        }

        ((JSpinner.DefaultEditor) jsQtaForOffsetGrandi.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQtaForOffsetGrandi.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsQtaForOffsetGrandi.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.BOLD, 10));

        ((JSpinner.DefaultEditor) jsQtaForOffsetMedie.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQtaForOffsetMedie.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsQtaForOffsetMedie.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.BOLD, 10));

        ((JSpinner.DefaultEditor) jsQtaForOffsetPiccole.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsQtaForOffsetPiccole.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsQtaForOffsetPiccole.getEditor()).getTextField().setFont(new java.awt.Font("Arial", Font.BOLD, 10));

        DoubleDimension copertinaSize = prodottoPro.getSizeCopertinaCM(idFormatoProdottoPro, false);

        // Portrait covers, with height greater than width, use the vertical layout icons. A null
        // size keeps the default icons.
        if (copertinaSize != null && copertinaSize.height > copertinaSize.width) {

            btnDisposizione1.setIcon(new ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/disposizione1_V.jpg")));
            btnDisposizione2.setIcon(new ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/disposizione2_V.jpg")));

        }

        // The panel title combines the product name in the chosen language, the format and the
        // current unit of measure.
        String title = prodottoPro.getNomeProdotto(orderInfoGui.getLanguageScelto()) + " " + formatoBookGenius.toString() + " " + Sizes.getUnitaDiMisura() + "";
        SystemUtils.setTitleToPanelWithTitledBorder(title, jpExt);
        txtIntestazioneLavoroOffsetPerEpoque.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));

        jpTaglioVivo.setVisible(false);

        DoubleDimension copertinaTaglioVivoSize = prodottoPro.getSizeCopertinaCM(idFormatoProdottoPro, true);

        // If the product has both a normal cover and a taglio vivo cover, the user chooses between
        // them. If it has only the taglio vivo cover, that choice is selected while the panel
        // stays hidden. If it has neither, nothing is shown.
        if (copertinaSize != null && copertinaTaglioVivoSize != null) {
            // Se esiste copertina taglio vivo bisogna mostrare l'opzione

            jpTaglioVivo.setVisible(true);

        } else if (copertinaSize == null && copertinaTaglioVivoSize != null) {
            // Se e' un prodotto con solo copertina taglio vivo lo seleziono "silenziosamente"
            jRadioCopertinaTaglioVivo.setSelected(true);
        }

        // The promo message starts hidden, whether or not the product has serigrafia.
        jpMessageCheckPromoSerigrafia.setVisible(false);

        // The promo is loaded and checked only for products that have serigrafia.
        if (!prodottoPro.isWithSerigrafia(idFormatoProdottoPro)) {
            jpSerigrafia.setVisible(false);
        } else {
            loadAndCheckPromoSerigrafia();
        }

        if (!prodottoPro.isWithCartaSpeciale(idFormatoProdottoPro)) {
            jpCartaSpecial.setVisible(false);
        }

        if (!prodottoPro.isWithCartaOffsetPerFogliInterniLibro(idFormatoProdottoPro)) {
            jpTipoCartaOffset.setVisible(false);
        }

        ArrayList<String> listaColoriPerProdotto = prodottoPro.getListaColoriPerProdotto(idFormatoProdottoPro);

        // Any exception while reading the MDF settings, including null settings or a null gruppo,
        // leaves this false. The colour combo is then hidden for MDF products.
        boolean packagingCompletoInMDF = true;

        try {

            PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(idFormatoProdottoPro, null);

            PackagingSettingForFormato packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);


            int gruppoScatola = packagingMDFSettings.getPackagingMDFSettingForScatola().getIdGruppoScatola();

            int gruppoCopertina = packagingSettingForFormato.getIdGruppoCopertina();

            PackagingConfiguration packagingConfigurationCurr = fileProdotti.getPackagingConfiguration();

            if (prodottoPro.isWithPackagingMDF(idFormatoProdottoPro)) {

                ArrayList<TemplatePackaging> listaTemplatesPerScatola = packagingConfigurationCurr.getListaTemplatePerIdGruppo(gruppoScatola, true, orderInfoGui.getCodiceCliente(), false, false, true);

                if (listaTemplatesPerScatola.isEmpty()) {

                    listaTemplatesPerScatola = packagingConfigurationCurr.getListaTemplatePerIdGruppo(gruppoScatola, true, orderInfoGui.getCodiceCliente(), false, false, false);

                    if (listaTemplatesPerScatola.isEmpty()) {
                        packagingCompletoInMDF = false;
                    }

                } else {
                    packagingCompletoInMDF = false;
                }

                ArrayList<TemplatePackaging> listaTemplatesPerCopertina = packagingConfigurationCurr.getListaTemplatePerIdGruppo(gruppoCopertina, true, orderInfoGui.getCodiceCliente(), false, false, true);

                if (listaTemplatesPerCopertina.isEmpty()) {

                    listaTemplatesPerCopertina = packagingConfigurationCurr.getListaTemplatePerIdGruppo(gruppoCopertina, true, orderInfoGui.getCodiceCliente(), false, true, false);

                    if (listaTemplatesPerCopertina.isEmpty()) {
                        packagingCompletoInMDF = false;
                    }
                } else {
                    packagingCompletoInMDF = false;
                }

            } else {
                packagingCompletoInMDF = false;
            }

        } catch (Exception e) {
            packagingCompletoInMDF = false;
        }


        // The colour choice appears only when the list is non-empty and the product either has no
        // MDF packaging or its MDF packaging counts as complete.
        if (listaColoriPerProdotto != null && listaColoriPerProdotto.size() > 0 && (!prodottoPro.isWithPackagingMDF(idFormatoProdottoPro) || packagingCompletoInMDF)) {

            // The prompt item is added only when there are several colours. With a single colour,
            // that colour becomes the first item and is selected by default.
            if (listaColoriPerProdotto.size() > 1) {
                jComboBoxColoriDisponibiliPerProdotto.addItem(jdOpzioniGeniusResources.getString("SCEGLI_UN_TESSUTO"));
            }

            int maxLengthForColore = 0;

            for (int i = 0; i < listaColoriPerProdotto.size(); i++) {

                String currColorePerProdotto = listaColoriPerProdotto.get(i);

                if (currColorePerProdotto.length() > maxLengthForColore) {
                    maxLengthForColore = currColorePerProdotto.length();
                }

                jComboBoxColoriDisponibiliPerProdotto.addItem(currColorePerProdotto);
            }

            // Long colour names enlarge the combo. For example, a 100x20 minimum becomes 150x30,
            // and a 100x20 preferred size becomes 300x60.
            if (maxLengthForColore > 15) {

                Dimension currMinSize = jComboBoxColoriDisponibiliPerProdotto.getMinimumSize();
                if (currMinSize != null) {
                    jComboBoxColoriDisponibiliPerProdotto.setMinimumSize(new Dimension(currMinSize.width * 3 / 2, currMinSize.height * 3 / 2));
                }

                Dimension currPrefSize = jComboBoxColoriDisponibiliPerProdotto.getPreferredSize();

                if (currPrefSize != null) {
                    jComboBoxColoriDisponibiliPerProdotto.setPreferredSize(new Dimension(currPrefSize.width * 3, currPrefSize.height * 3));
                }
            }


        } else {
            jpColoriDisponibiliPerProdotto.setVisible(false);
        }


        checkVisibilitaDoubleAccoppiato();

        // This panel is hidden when there is no traditional packaging, or when scatola and
        // copertine are chosen separately. That separate case is shown through the componibile/MDF
        // panel below.
        if (!prodottoPro.isWithPackagingTradizionale(idFormatoProdottoPro) || prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro)) {
            jpPackaging.setVisible(false);
        } else {

            PackagingSettingForFormato packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);


            // A negative mini packaging price makes the libro-and-double option unavailable. The
            // remaining option is then labelled as a plain yes.
            if (packagingSettingForFormato.isForPackagingSoloConCopertine() || packagingSettingForFormato.getPrezzoPackagingMini() < 0d) {

                jrPackagingLibroAndDouble.setVisible(false);
                jrPackagingSoloLibro.setText(jdOpzioniGeniusResources.getString("SI"));

                // For cover-only packaging there is nothing to choose, so the panel is hidden and
                // the option is preselected silently.
                if (packagingSettingForFormato.isForPackagingSoloConCopertine()) {
                    jpPackaging.setVisible(false);
                    jrPackagingSoloLibro.setSelected(true);
                }
            }

            // Complete packaging cannot be declined. If only one option remains visible, it is
            // selected and shown as yes.
            if (packagingSettingForFormato.isForPackagingCompleto()) {

                jrPackagingNO.setVisible(false);

                // Con una sola opzione rimasta si mostra solo "SI", gia' selezionato
                if (!jrPackagingLibroAndDouble.isVisible() && !jrPackagingNO.isVisible()) {
                    jrPackagingSoloLibro.setSelected(true);
                    jrPackagingSoloLibro.setText(jdOpzioniGeniusResources.getString("SI"));
                }
            }

            // The custodia panel is always hidden for traditional packaging.
            jpPackagingCustodia.setVisible(false);
        }

        if (!prodottoPro.isWithPackagingMDF(idFormatoProdottoPro) && !prodottoPro.isProdottoComponibile()
                && !prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro)) {
            jpProdottoComponibileOrPackagingMDF.setVisible(false);
        } else {
            jpProdottoComponibileOrPackagingMDF.setVisible(true);
        }

        // The box panel also needs the BoxFineArt data to be initialized, besides the product
        // flag.
        if (!prodottoPro.isWithBoxFineArt(idFormatoProdottoPro) || !BoxFineArt.isInitialized()) {
            jpBoxFineArt.setVisible(false);
        } else {

            // The placeholder comes first, followed by the quantities 0 to the maximum inclusive.
            // For example, a maximum of 3 gives "----", 0, 1, 2, 3, which is five items of mixed
            // String and Integer type.
            jComboBoxQtaBoxFineArt.addItem("----");

            for (int i = 0; i <= BoxFineArt.MAX_QTA_FOR_BOX_FINE_ART_ACCOPPIATO; i++) {

                jComboBoxQtaBoxFineArt.addItem(i);
            }
        }


        if (!prodottoPro.isWithMiniScatolaFineArt(idFormatoProdottoPro)) {

            jpMiniScatolaFineArt.setVisible(false);
        } else {

            jComboMiniScatolaFineArt.addItem("----");

            for (int i = 0; i <= BoxFineArt.MAX_QTA_FOR_BOX_FINE_ART_ACCOPPIATO; i++) {

                jComboMiniScatolaFineArt.addItem(i);
            }

        }

        jpUSBpackaging.setVisible(false);

        calcolaMisureLibriOffsetDinamico();

        // Each initial field accepts a single character.
        txtIniziialeSposa.setDocument(new JTextFieldLimit(1, true));
        txtIniziialeSposo.setDocument(new JTextFieldLimit(1, true));

        if (!prodottoPro.isWithInizialiSposi()) {
            jpInizialiSposi.setVisible(false);
        }

        jpDisposizioniTestoPerPlexiglass.setVisible(false);

        if (prodottoPro.isWithSceltaTipoMaterialiAndTessuti()) {

            if (prodottoPro.isTipoMaterialiConPlexiglass()) {

                // With photo plexiglass, the personalised cover button carries the id as its
                // action command and the type panel is hidden. Otherwise the button is removed
                // from its group and its panel, so it can never be selected.
                if (prodottoPro.isTipoMaterialiPlexiglassConFoto()) {
                    jrPlexiglassCopPersonalizzata.setActionCommand("" + PlexiglassAndTessuti.ID_COP_PERSONALIZZATA);
                    jpTipoPlexiglass.setVisible(false);
                    // The children are hidden too, so a later visibility check on this panel finds
                    // nothing visible.
                    setPanelChildrenVisible(jpTipoPlexiglass, false);
                } else {
                    buttonGroupTipoPlexiglass.remove(jrPlexiglassCopPersonalizzata);
                    jrPlexiglassCopPersonalizzata.setVisible(false);
                    lbDescrizioneColoriPlexiglassEmpty.setVisible(false);
                    jpColoriPlexiglas.remove(jrPlexiglassCopPersonalizzata);
                }

                for (int i = 0; i < PlexiglassAndTessuti.listaColoriPerCopertinaPlexiglass.size(); i++) {

                    final String colorePlexiglass = PlexiglassAndTessuti.listaColoriPerCopertinaPlexiglass.get(i);
                    createButtonForColoriPlexiglass(colorePlexiglass);

                }
            } else {

                jpTipoPlexiglass.setVisible(false);
                setPanelChildrenVisible(jpTipoPlexiglass, false);
            }

            if (!prodottoPro.isTipoMaterialiConNomiIncisiSullaCopertina()) {

                jpQuestionarioPlexiglass.setVisible(false);
                setPanelChildrenVisible(jpQuestionarioPlexiglass, false);
            }
            if (!prodottoPro.isTipoMaterialiConPlexiglass()) {
                lbDorsoAndRetro.setVisible(false);
            }

            ArrayList<Materiale> listaMateriali = prodottoPro.getListaMaterialiDisponibili(idFormatoProdottoPro);

            if (listaMateriali != null && listaMateriali.size() > 0) {

                aggiungiMaterialiDorsoRetroCopertina(listaMateriali);

            } else {
                jpTipoMaterialeRetroCopertinaDorso.setVisible(false);
                setPanelChildrenVisible(jpTipoMaterialeRetroCopertinaDorso, false);
            }

            // These run after the material buttons are added, so the initial plexiglass and layout
            // state reflects the buttons that now exist.
            resetTipoPlexiglass();
            disposizioneTestiSelezionata();

        } else {
            setPanelChildrenVisible(jpQuestionarioPlexiglass, false);
            jpQuestionarioPlexiglass.setVisible(false);

            jpData.setVisible(false);
            jpNomeSposi.setVisible(false);
            jpTipoPlexiglass.setVisible(false);

            // Without plexiglass and tessuti, the materials panel is the only content. With no
            // materials, the whole plexiglass panel is hidden.
            ArrayList<Materiale> listaMateriali = prodottoPro.getListaMaterialiDisponibili(idFormatoProdottoPro);

            if (listaMateriali != null && listaMateriali.size() > 0) {

                jpTipoMaterialeRetroCopertinaDorso.setVisible(true);

                aggiungiMaterialiDorsoRetroCopertina(listaMateriali);

            } else {
                jpPlexiglass.setVisible(false);
                jpTipoMaterialeRetroCopertinaDorso.setVisible(false);
            }
        }


        jpDream.setVisible(false);
        jpDorsoRetroPerDreamLight.setVisible(false);
        jpColoreSfondoDreamLightColorOrDream.setVisible(false);
        jpColoriSfondoPerDreamLightColor.setVisible(false);
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setVisible(false);
        jpColoriTestoNomeSposiPerDreamLightColor.setVisible(false);

        if (prodottoPro.isDream() || prodottoPro.isDreamLight()) {

            jpDream.setVisible(true);

            ArrayList<ColoreMateriale> listaColoriPerNastrino = OpzioniGeniusStatic.listaColoriPerNastrinoDream;

            // DreamLight gets no nastrino colours. Only the Dream list produces buttons.
            if (prodottoPro.isDreamLight()) {
                listaColoriPerNastrino = null;
            }

            for (int i = 0; listaColoriPerNastrino != null && i < listaColoriPerNastrino.size(); i++) {

                ColoreMateriale colorenastrino = listaColoriPerNastrino.get(i);

                createButtonForColoriNastrinoDream(colorenastrino);
            }

            if (prodottoPro.isDreamLight()) {
                lbNomeSposiPerDream.setText(jdOpzioniGeniusResources.getString("NOME_FESTEGGIATO"));
                lbColoreShopper.setText(jdOpzioniGeniusResources.getString("COLORE_CUORE_SHOPPER_E_NASTRINO"));
            }


            // This must run after the DreamLight relabelling above, so that the appended text is
            // the final label for the name field and not the default one.
            lbColoreTestoNomeSposiPerDreamLightColor.setText(lbColoreTestoNomeSposiPerDreamLightColor.getText() + " " + lbNomeSposiPerDream.getText());

            ArrayList<ColoreMateriale> listaColoriPerShopper;

            if (prodottoPro.isDream()) {
                listaColoriPerShopper = OpzioniGeniusStatic.listaColoriPerShopperDream;
            } else if (prodottoPro.isDreamLight()) {
                listaColoriPerShopper = OpzioniGeniusStatic.listaColoriPerShopperDreamLight;
            } else {
                // The enclosing condition admits only Dream or DreamLight, so this branch is never
                // reached there. It guards against a product that is neither.
                throw new RuntimeException("Situazione non prevista... shopper or shopper light.");
            }

            for (int i = 0; i < listaColoriPerShopper.size(); i++) {

                ColoreMateriale coloreShopper = listaColoriPerShopper.get(i);

                createButtonForColoriShopperDreamOrDreamLight(coloreShopper);

            }


            if (prodottoPro.isDreamLightLove() || prodottoPro.isDreamLightColor()) {

                ArrayList<ColoreMateriale> listaColoriPerDorsoRetro = prodottoPro.getListaColoriDorsoRetroPerDreamDisponibili(idFormatoProdottoPro);


                // The panel is shown only when there is at least one colour, but the loop below
                // tolerates a null list.
                if (listaColoriPerDorsoRetro != null && listaColoriPerDorsoRetro.size() > 0) {

                    jpDorsoRetroPerDreamLight.setVisible(true);
                }

                for (int i = 0; listaColoriPerDorsoRetro != null && i < listaColoriPerDorsoRetro.size(); i++) {

                    ColoreMateriale colorePerDorsoRetro = listaColoriPerDorsoRetro.get(i);

                    createButtonForColoriDorsoRetroForDreamLight(colorePerDorsoRetro);

                }
            }

            // Each selection handler is called once after its buttons exist, so the dependent
            // controls start consistent with the current selection.
            coloreShopperDreamSelezionato(false);
            coloreNastrinoDreamSelezionato();
            coloreDorsoRetroForDreamLightSelezionato();

            if (prodottoPro.isDreamLightColor() || prodottoPro.isDream()) {

                jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setVisible(true);
                jpColoriTestoNomeSposiPerDreamLightColor.setVisible(true);

                ArrayList<ColoreMateriale> listaColoriPerTestoNomeSposi = OpzioniGeniusStatic.listaColoriPerTestoNomeSposiDreamLightColorOrDream;

                for (int i = 0; listaColoriPerTestoNomeSposi != null && i < listaColoriPerTestoNomeSposi.size(); i++) {
                    ColoreMateriale coloreMateriale = listaColoriPerTestoNomeSposi.get(i);
                    createButtonForColoriTestoNomeSposiForDreamLightColorOrDream(coloreMateriale);
                }

                jpColoreSfondoDreamLightColorOrDream.setVisible(true);
                jpColoriSfondoPerDreamLightColor.setVisible(true);

                ArrayList<ColoreMateriale> listaColoriPerSfondoDreamLightColorOrDream = null;

                if (prodottoPro.isDream()) {
                    listaColoriPerSfondoDreamLightColorOrDream = OpzioniGeniusStatic.listaColoriPerSfondoDream;
                } else if (prodottoPro.isDreamLightColor()) {
                    listaColoriPerSfondoDreamLightColorOrDream = OpzioniGeniusStatic.listaColoriPerSfondoDreamLightColor;
                } else {
                    throw new RuntimeException("Situazione non gestita");
                }

                for (int i = 0; listaColoriPerSfondoDreamLightColorOrDream != null && i < listaColoriPerSfondoDreamLightColorOrDream.size(); i++) {

                    ColoreMateriale coloreMateriale = listaColoriPerSfondoDreamLightColorOrDream.get(i);
                    createButtonForColoriSfondoForDreamLightColorOrDream(coloreMateriale);
                }
            }


            // DreamLight always uses the thin binding and has no nastrino or carta mista choice.
            // These are forced here rather than left to the user.
            if (prodottoPro.isDreamLight()) {

                jpTipoRilegatura.setVisible(false);
                jrTipoRilegaturaSottile.setSelected(true);

                jpTipoCartaMista.setVisible(false);

                jpNastrino.setVisible(false);
                jpTipoNastrino.setVisible(false);
                jpColoriNastrino.setVisible(false);


                // DreamLightColor has no shopper choice, so the panel and its children are hidden.
                if (prodottoPro.isDreamLightColor()) {
                    jpShopperPerDream.setVisible(false);
                    setPanelChildrenVisible(jpShopperPerDream, false);
                }

            }


            checkOpzioniLegateAlTipoDiCopertina();

            // A logo saved earlier in the configuration directory is loaded automatically when the
            // file exists.
            String filePathLogoSaved = orderInfoGui.getConfigDirUnchecked()
                    + File.separator
                    + StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;


            if (new File(filePathLogoSaved).exists()) {
                filePerLogoScelto(new File(filePathLogoSaved));
            }

            // Custom texts and the names are limited to 30 characters each.
            txtPersonalizzazioneFotografo_1.setDocument(new JTextFieldLimit(30));
            txtPersonalizzazioneFotografo_2.setDocument(new JTextFieldLimit(30));
            txtPersonalizzazioneFotografo_3.setDocument(new JTextFieldLimit(30));
            txtPersonalizzazioneFotografo_4.setDocument(new JTextFieldLimit(30));
            txtNomeSposiPerDream.setDocument(new JTextFieldLimit(30));

            ArrayList<StringKeyObjectValue> listaKeywordsToRemember = orderInfoGui.getListaKeywordsToRemember(JBook.ID_EVENTO);

            if (listaKeywordsToRemember != null) {


                StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsToRemember);

                if (stringKeyObjectValueForCampo_1 != null) {
                    String value = (String) stringKeyObjectValueForCampo_1.value;

                    // A stored null value, or the literal marker "EMPTY_STRING", is shown as an
                    // empty field.
                    if (value == null || value.equals("EMPTY_STRING")) {
                        value = "";
                    }

                    txtPersonalizzazioneFotografo_1.setText(value);
                }

                StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsToRemember);


                if (stringKeyObjectValueForCampo_2 != null) {
                    String value = (String) stringKeyObjectValueForCampo_2.value;

                    if (value == null || value.equals("EMPTY_STRING")) {
                        value = "";
                    }

                    txtPersonalizzazioneFotografo_2.setText(value);
                }

                StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsToRemember);

                if (stringKeyObjectValueForCampo_3 != null) {
                    String value = (String) stringKeyObjectValueForCampo_3.value;

                    if (value == null || value.equals("EMPTY_STRING")) {
                        value = "";
                    }
                    txtPersonalizzazioneFotografo_3.setText(value);
                }

                StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsToRemember);

                if (stringKeyObjectValueForCampo_4 != null) {
                    String value = (String) stringKeyObjectValueForCampo_4.value;

                    if (value == null || value.equals("EMPTY_STRING")) {
                        value = "";
                    }

                    txtPersonalizzazioneFotografo_4.setText(value);
                }
            }

        }


        // A null event is passed to bring the logo controls into line with the current checkbox
        // state, so that handler must accept a null event.
        jCheckWithLogoActionPerformed(null);

        if (infoAdvancedProdottoPro != null && infoAdvancedProdottoPro.isOffsetDinamico()) {

            jpOffsetDinamico.setVisible(true);

            PrezziBlocchiPerOffsetDinamico prezziBlocchiPerOffsetDinamico = infoAdvancedProdottoPro.getPrezziBlocchiPerOffsetDinamico();

            if (prezziBlocchiPerOffsetDinamico != null) {

                // A missing or negative price disables that block size, and its quantity panel is
                // hidden.
                if (prezziBlocchiPerOffsetDinamico.getPrezzoBloccoOffsetGrande() == null
                        || prezziBlocchiPerOffsetDinamico.getPrezzoBloccoOffsetGrande() < 0d) {

                    jpOffsetDinamicoGrandi.setVisible(false);
                }

                if (prezziBlocchiPerOffsetDinamico.getPrezzoBloccoOffsetMedio() == null
                        || prezziBlocchiPerOffsetDinamico.getPrezzoBloccoOffsetMedio() < 0d) {

                    jpOffsetDinamicoMedie.setVisible(false);
                }

                if (prezziBlocchiPerOffsetDinamico.getPrezzoBloccoOffsetPiccolo() == null
                        || prezziBlocchiPerOffsetDinamico.getPrezzoBloccoOffsetPiccolo() < 0d) {

                    jpOffsetDinamicoPiccole.setVisible(false);
                }
            }


        } else {
            jpOffsetDinamico.setVisible(false);
        }

        if (prodottoPro.isWithOpzioneBorsa(idFormatoProdottoPro)) {
            jpBorsa.setVisible(true);
        } else {
            jpBorsa.setVisible(false);
        }

        if (prodottoPro.isWithOpzionePiedistallo()) {
            jpPiedistallo.setVisible(true);
        } else {
            jpPiedistallo.setVisible(false);
        }

        if (prodottoPro.isForProdottoTipoNataleNelSacco()) {
            jpMiniCalendario.setVisible(true);
        } else {
            jpMiniCalendario.setVisible(false);
        }

        if (prodottoPro.isWithOpzioneCollarinoFlok() || prodottoPro.isForProdottoTipoGio()) {
            jpCollarinoFlok.setVisible(true);
        } else {
            jpCollarinoFlok.setVisible(false);
        }

        if (prodottoPro.isForProdottoTipoGio()) {
            jpBasetta.setVisible(true);
            jpEtichetta.setVisible(true);
        } else {
            jpBasetta.setVisible(false);
            jpEtichetta.setVisible(false);
        }

        if (prodottoPro.isForProdottoTipoCliche()) {
            jpBottone.setVisible(true);
            // The button initials are limited to two characters.
            txtInizialeBottone.setDocument(new JTextFieldLimit(2));
        } else {
            jpBottone.setVisible(false);
        }

        if (prodottoPro.isWithOpzioneUsb(idFormatoProdottoPro)) {
            jpUsb.setVisible(true);
        } else {
            jpUsb.setVisible(false);
        }

        // Incision text together with a personalised cover is treated as a configuration error: a
        // message is shown and the dialog is disposed.
        if (prodottoPro.isWithTestoIncisioneCopertina(idFormatoProdottoPro)) {

            if (prodottoPro.isWithCopertinaPersonalizzata(idFormatoProdottoPro)) {
                JOptionPane.showMessageDialog(this, "Errore di configurazione: Testo su copertina con copertina personalizzata");
                dispose();
            }

            jpTestiIncisioneCopertina.setVisible(true);
        } else {
            jpTestiIncisioneCopertina.setVisible(false);
        }

        initializeTipiCartaNormaleAndMista();

        setComponentChildrenVisible(jpRiepilogoTipiCarta, false);

        mostraImmagineProdotto(prodottoPro);

        // This must run after every child visibility above has been set, otherwise a container
        // could stay visible but empty, or be hidden too early.
        hidePanelIfNoChildIsVisible(jpPlexiglass);
        hidePanelIfNoChildIsVisible(jpDream);

        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa()
                && orderInfoGui.isOrderBookMode();

        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa);

        lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);

        // In order-book mode for Europa, carta mista, the paper summary and the masterizzazione
        // request are not offered. A product setting below may show carta mista again.
        if (isSitoOrderBookForEuropa) {
            jpTipoCartaMista.setVisible(false);
            jpRiepilogoTipiCarta.setVisible(false);
            jCheckBoxRichiediMasterizzazione.setVisible(false);
        }

        // This runs after the Europa block on purpose: an explicit carta mista setting from the
        // product overrides the hiding done for order-book Europa mode. A null setting leaves that
        // choice unchanged.
        if (infoAdvancedProdottoPro != null) {

            Boolean cartaMistaEnabled = infoAdvancedProdottoPro.isCartaMistaEnabled();

            if (cartaMistaEnabled != null) {
                jpTipoCartaMista.setVisible(cartaMistaEnabled);
            }
        }

        // This site-based default is only provisional. When the product defines its own binding
        // types, the block below sets the visibility of all three binding buttons again and
        // overrides this.
        if (isSitoOrderBookForEuropa && orderInfoGui.getIdSito() == DBConstants.ID_DB_ORDERBOOK_SITO_YOUPHOTO_EU) {
            jrTipoRilegaturaSottile.setVisible(false);
        } else {
            jrTipoRilegaturaMoltoSpessa.setVisible(false);
        }

        if (infoAdvancedProdottoPro != null) {

            TipiRilegaturaProdottoPro tipiRilegatura = infoAdvancedProdottoPro.getTipiRilegatura();

            if (tipiRilegatura != null) {

                int numOpzioniRilegaturaDisponibili = 0;

                boolean isRilegaturaSottileEnabled = tipiRilegatura.isRilegaturaSottileEnabled();
                boolean isRilegaturaSpessaEnabled = tipiRilegatura.isRilegaturaSpessaEnabled();
                boolean isRilegaturaMoltoSpessaEnabled = tipiRilegatura.isRilegaturaMoltoSpessaEnabled();

                if (isRilegaturaSottileEnabled) {
                    numOpzioniRilegaturaDisponibili++;
                }

                if (isRilegaturaSpessaEnabled) {
                    numOpzioniRilegaturaDisponibili++;
                }

                if (isRilegaturaMoltoSpessaEnabled) {
                    numOpzioniRilegaturaDisponibili++;
                }

                // When exactly one binding type is enabled, it is preselected and the panel is
                // hidden. With zero enabled, every button is hidden but the panel itself stays
                // visible.
                boolean autoSelect = numOpzioniRilegaturaDisponibili == 1;

                jrTipoRilegaturaSottile.setVisible(isRilegaturaSottileEnabled);

                if (autoSelect && isRilegaturaSottileEnabled) {
                    jrTipoRilegaturaSottile.setSelected(true);
                    jpTipoRilegatura.setVisible(false);
                }

                jrTipoRilegaturaSpessa.setVisible(isRilegaturaSpessaEnabled);

                if (autoSelect && isRilegaturaSpessaEnabled) {
                    jrTipoRilegaturaSpessa.setSelected(true);
                    jpTipoRilegatura.setVisible(false);
                }

                jrTipoRilegaturaMoltoSpessa.setVisible(isRilegaturaMoltoSpessaEnabled);

                if (autoSelect && isRilegaturaMoltoSpessaEnabled) {
                    jrTipoRilegaturaMoltoSpessa.setSelected(true);
                    jpTipoRilegatura.setVisible(false);
                }
            }
        }


        // The tassativo flag appears only for DreamLight products on the site for our own
        // customers.
        if (!orderInfoGui.isSitoForNostriClienti()
                || !prodottoPro.isDreamLight()) {

            jCheckBoxTassativo.setVisible(false);
        }


        boolean prodottoSenzaFogliInterni = false;


        // A product whose minimum and maximum sheet counts are both 0 has no inner pages. Every
        // page-related panel is hidden, and paper type 1 and no UV are forced so the order still
        // carries values.
        if (prodottoPro.getNumMinFogli() == 0
                && prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibileScelto) == 0) {


            prodottoSenzaFogliInterni = true;

            jpTipoCartaExternal.setVisible(false);

            jpTipoCartaOffset.setVisible(false);
            jRadioTipoCarta1.setSelected(true);

            jpAutocomposizione.setVisible(false);

            jpUv.setVisible(false);
            jRadioUvNo.setSelected(true);

            jpNumFogli.setVisible(false);

            jpFlagsVari.setVisible(false);

            jpMp3ForMagiciBook.setVisible(false);

            jpTipoRilegatura.setVisible(false);

            jpOpzioneDoubleBook.setVisible(false);

            jpEpoqueExternal.setVisible(false);

            jpOffsetDinamico.setVisible(false);

            jpSerigrafia.setVisible(false);

            jpTipoCartaOffset.setVisible(false);

            jpCartaSpecial.setVisible(false);

        }


        // The campionario option needs the site to offer it, a product without the campionario
        // special price, and inner pages.
        if (!orderInfoGui.isOpzioneCampionarioConFogliInterniDisponibile()
                || prodottoPro.isSpecialPriceCampionario()
                || prodottoSenzaFogliInterni) {

            jpCampionarioConFogliInterni.setVisible(false);

        }


        try {

            String language = orderInfoGui.getLanguageScelto();

            // Localised cancel icons are loaded only for a non-empty language other than Italian.
            // If a resource is missing, the ImageIcon constructor throws; the exception is caught,
            // and the default icons stay.
            if (language != null && language.length() > 0 && !language.equalsIgnoreCase("it")) {

                String path1 = "/valsavo/images/" + language + "/annulla2.png";

                jbAnnulla.setIcon(new ImageIcon(getClass().getResource(path1)));

                String path2 = "/valsavo/images/" + language + "/annulla2pressed.png";

                jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(path2)));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }


        // Events are enabled again before the two calls below, so the changes they make are
        // handled normally and not suppressed.
        eventiDisabled = false;

        resetModelPerNumFogli();

        calcolaTotalePerPreventivo();

        // The default size is 1024x780. It widens to 1460 when both the Dream and plexiglass
        // panels are visible, and drops to a height of 500 for products without inner pages.
        int w = 1024;

        if (jpDream.isVisible() && jpPlexiglass.isVisible()) {
            w = 1460;
        }

        int h = 780;

        if (prodottoSenzaFogliInterni) {

            h = 500;

            // This lets the centre panel shrink to fit the reduced 500 height.
            jpCenter.setMinimumSize(new Dimension(90, 90));
        }

        setSize(w, h);
        setLocationRelativeTo(orderInfoGui.getParentFrame());

        // The repaint is queued after the pending layout events, so the dialog is drawn with its
        // final visibility and size.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                repaint();
            }
        });


    }


}
