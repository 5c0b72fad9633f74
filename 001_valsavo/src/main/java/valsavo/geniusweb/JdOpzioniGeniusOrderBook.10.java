package valsavo.geniusweb;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.webservices.customStubAdvanced.CheckDateCallableFunction;
import valsavo.webservices.customStubAdvanced.CustomStubThreaded;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced{

    OpzioniGenius opzioniGenius;
    /**
     * When not null, these options are returned by getOpzioniGenius instead of opzioniGenius.
     */
    OpzioniGenius opzioniGeniusLoaded;
    FileProdotti fileProdotti;
    OrderInfoGui orderInfoGui;
    
    
    /**
     * Quote data not saved yet. It stays null until assigned, and the getter returns it as it is.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    PromoSerigrafia promoSerigrafia = null;

    /**
     * Unselected colour buttons get a 1-pixel black border and the selected one gets a 5-pixel
     * light blue border (RGB 102, 204, 255). Both borders are created once and shared by all
     * buttons.
     */
    Border nonSelectedBorder = BorderFactory.createLineBorder(java.awt.Color.BLACK, 1);
    Border selectedBorder = BorderFactory.createLineBorder(new Color(102, 204, 255), 5);

    /**
     * When true, getOpzioniGenius returns null whatever options were chosen or loaded.
     */
    private boolean EXIT_ON_ANNULLA = false;

    private ButtonGroup buttonGroupColoriMaterialeDorsoRetroCopertina;
    private ButtonGroup buttonGroupMaterialeDorsoRetroCopertina;
    private ButtonGroup buttonGroupTipoPlexiglass;
    private javax.swing.JTextField jTxtLogoPath;
    private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
    private javax.swing.JPanel jpCartaSpecial;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpCenterCenter;
    private javax.swing.JPanel jpCenterLeft;
    private javax.swing.JPanel jpCollarinoFlok;
    private javax.swing.JPanel jpColoreSfondoDreamLightColorOrDream;
    private javax.swing.JPanel jpColoriCustodiaPackaging;
    private javax.swing.JPanel jpColoriCustodiaPackagingInternal;
    private javax.swing.JPanel jpColoriDisponibiliPerProdotto;
    private javax.swing.JPanel jpColoriDisponibiliPerProdottoInternal;
    private javax.swing.JPanel jpColoriDisponibiliPerProdottoInternal1;
    private javax.swing.JPanel jpColoriDorsoRetroPerDreamLight;
    private javax.swing.JPanel jpColoriMaterialiDorsoRetroCopertina;
    private javax.swing.JPanel jpColoriNastrino;
    private javax.swing.JPanel jpColoriPlexiglas;
    private javax.swing.JPanel jpColoriSfondoPerDreamLightColor;
    private javax.swing.JPanel jpColoriShopperPerDream;
    private javax.swing.JPanel jpColoriTestoNomeSposiPerDreamLightColor;
    private javax.swing.JPanel jpContenitoreAnteprimaCollarino;
    private javax.swing.JPanel jpData;
    private javax.swing.JPanel jpDataInternal;
    private javax.swing.JPanel jpDescrizioneColoriMaterialiDorsoRetroCopertina;
    private javax.swing.JPanel jpDescrizioneColoriPlexiglass;
    private javax.swing.JPanel jpDescrizioneMateriali;
    private javax.swing.JPanel jpDisposizioniTestoPerPlexiglass;
    private javax.swing.JPanel jpDisposizioniTestoPerPlexiglassInternal;
    private javax.swing.JPanel jpDorsoRetroPerDreamLight;
    private JPanel jpDream;
    private javax.swing.JPanel jpEmpty1;
    private javax.swing.JPanel jpEmpty10;
    private javax.swing.JPanel jpEmpty11;
    private javax.swing.JPanel jpEmpty12;
    private javax.swing.JPanel jpEmpty13;
    private javax.swing.JPanel jpEmpty14;
    private javax.swing.JPanel jpEmpty15;
    private javax.swing.JPanel jpEmpty16;
    private javax.swing.JPanel jpEmpty17;
    private javax.swing.JPanel jpEmpty18;
    private javax.swing.JPanel jpEmpty19;
    private javax.swing.JPanel jpEmpty2;
    private javax.swing.JPanel jpEmpty20;
    private javax.swing.JPanel jpEmpty21;
    private javax.swing.JPanel jpEmpty22;
    private javax.swing.JPanel jpEmpty23;
    private javax.swing.JPanel jpEmpty24;
    private javax.swing.JPanel jpEmpty25;
    private javax.swing.JPanel jpEmpty26;
    private javax.swing.JPanel jpEmpty27;
    private javax.swing.JPanel jpEmpty28;
    private javax.swing.JPanel jpEmpty29;
    private javax.swing.JPanel jpEmpty3;
    private javax.swing.JPanel jpEmpty30;
    private javax.swing.JPanel jpEmpty31;
    private javax.swing.JPanel jpEmpty32;
    private javax.swing.JPanel jpEmpty33;
    private javax.swing.JPanel jpEmpty34;
    private javax.swing.JPanel jpEmpty35;
    private javax.swing.JPanel jpEmpty36;
    private javax.swing.JPanel jpEmpty37;
    private javax.swing.JPanel jpEmpty38;
    private javax.swing.JPanel jpEmpty39;
    private javax.swing.JPanel jpEmpty4;
    private javax.swing.JPanel jpEmpty40;
    private javax.swing.JPanel jpEmpty41;
    private javax.swing.JPanel jpEmpty42;
    private javax.swing.JPanel jpEmpty43;
    private javax.swing.JPanel jpEmpty44;
    private javax.swing.JPanel jpEmpty45;
    private javax.swing.JPanel jpEmpty46;
    private javax.swing.JPanel jpEmpty47;
    private javax.swing.JPanel jpEmpty48;
    private javax.swing.JPanel jpEmpty49;
    private javax.swing.JPanel jpEmpty5;
    private javax.swing.JPanel jpEmpty50;
    private javax.swing.JPanel jpEmpty51;
    private javax.swing.JPanel jpEmpty52;
    private javax.swing.JPanel jpEmpty53;
    private javax.swing.JPanel jpEmpty54;
    private javax.swing.JPanel jpEmpty55;
    private javax.swing.JPanel jpEmpty56;
    private javax.swing.JPanel jpEmpty57;
    private javax.swing.JPanel jpEmpty58;
    private javax.swing.JPanel jpEmpty59;
    private javax.swing.JPanel jpEmpty6;
    private javax.swing.JPanel jpEmpty60;
    private javax.swing.JPanel jpEmpty61;
    private javax.swing.JPanel jpEmpty62;
    private javax.swing.JPanel jpEmpty63;
    private javax.swing.JPanel jpEmpty64;
    private javax.swing.JPanel jpEmpty65;
    private javax.swing.JPanel jpEmpty66;
    private javax.swing.JPanel jpEmpty67;
    private javax.swing.JPanel jpEmpty68;
    private javax.swing.JPanel jpEmpty69;
    private javax.swing.JPanel jpEmpty7;
    private javax.swing.JPanel jpEmpty70;
    private javax.swing.JPanel jpEmpty71;
    private javax.swing.JPanel jpEmpty72;
    private javax.swing.JPanel jpEmpty73;
    private javax.swing.JPanel jpEmpty74;
    private javax.swing.JPanel jpEmpty75;
    private javax.swing.JPanel jpEmpty76;
    private javax.swing.JPanel jpEmpty77;
    private javax.swing.JPanel jpEmpty78;
    private javax.swing.JPanel jpEmpty79;
    private javax.swing.JPanel jpEmpty8;
    private javax.swing.JPanel jpEmpty80;
    private javax.swing.JPanel jpEmpty81;
    private javax.swing.JPanel jpEmpty82;
    private javax.swing.JPanel jpEmpty83;
    private javax.swing.JPanel jpEmpty84;
    private javax.swing.JPanel jpEmpty87;
    private javax.swing.JPanel jpEmpty88;
    private javax.swing.JPanel jpEmpty9;
    private javax.swing.JPanel jpEmty;
    private javax.swing.JPanel jpEmty1;
    private javax.swing.JPanel jpEmty2;
    private javax.swing.JPanel jpEpoqueExternal;
    private javax.swing.JPanel jpEtichetta;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpFlagsVari;
    private javax.swing.JPanel jpForPreventivo;
    private javax.swing.JPanel jpImmagineProdotto;
    private javax.swing.JPanel jpInizialeSposa;
    private javax.swing.JPanel jpInizialeSposo;
    private javax.swing.JPanel jpInizialiSposi;
    private javax.swing.JPanel jpIntestazioneLavoroOffsetPerEpoqueInternal;
    private javax.swing.JPanel jpIntestazioneTipoCarta;
    private javax.swing.JPanel jpIntestazioneTipoCartaMista;
    private JPanel jpLogo;
    private javax.swing.JPanel jpLogoInternal;
    private javax.swing.JPanel jpMaterialiDorsoRetroCopertina;
    private javax.swing.JPanel jpMessageCheckPromoSerigrafia;
    private JPanel jpMessagePromozione;
    private javax.swing.JPanel jpMiniCalendario;
    private javax.swing.JPanel jpMiniScatolaFineArt;
    private javax.swing.JPanel jpMiniScatolaFineArtSup1;
    private javax.swing.JPanel jpMiniScatolaFineArtSup2;
    private JPanel jpMiniScatolaFineArtTextName;
    private javax.swing.JPanel jpMp3ForMagiciBook;
    private javax.swing.JPanel jpNastrino;
    private javax.swing.JPanel jpNomeSposi;
    private javax.swing.JPanel jpNomeSposiInternal;
    private javax.swing.JPanel jpNomeSposiPerDream;
    private javax.swing.JPanel jpNomeSposiPerDreamInternal;
    private javax.swing.JPanel jpNumFogli;
    private javax.swing.JPanel jpOffsetDinamico;
    private javax.swing.JPanel jpOffsetDinamicoGrandi;
    private javax.swing.JPanel jpOffsetDinamicoInternal;
    private javax.swing.JPanel jpOffsetDinamicoMedie;
    private javax.swing.JPanel jpOffsetDinamicoPiccole;
    private javax.swing.JPanel jpOpzioneDoubleBook;
    private javax.swing.JPanel jpOpzioneDoubleBookInternal;
    private JPanel jpOpzioneEpoque;
    private javax.swing.JPanel jpPackaging;
    private javax.swing.JPanel jpPackagingCenter;
    private javax.swing.JPanel jpPackagingCustodia;
    private javax.swing.JPanel jpPersonalizzazioneFotografo;
    private javax.swing.JPanel jpPiedistallo;
    private javax.swing.JPanel jpPlexiglass;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private JPanel jpPreventivo_e_AnteprimaProdotto;
    private JPanel jpProdottoComponibileOrPackagingMDF;
    private JPanel jpPulsanti;
    private JPanel jpQuestionarioDream;
    private JPanel jpQuestionarioPlexiglass;
    private JPanel jpQuestionarioPlexiglassLeft;
    private JPanel jpRiepilogoTipiCarta;
    private JPanel jpRiepilogoTipiCartaInternal;
    private JPanel jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream;
    private JPanel jpSerigrafia;
    private javax.swing.JPanel jpShopperPerDream;
    private javax.swing.JPanel jpTaglioVivo;
    private javax.swing.JPanel jpTestiIncisioneCopertina;
    private javax.swing.JPanel jpTipoCarta;
    private javax.swing.JPanel jpTipoCartaExternal;
    private javax.swing.JPanel jpTipoCartaInternal;
    private javax.swing.JPanel jpTipoCartaMista;
    private javax.swing.JPanel jpTipoCartaMistaInternal;
    private javax.swing.JPanel jpTipoCartaOffset;
    private javax.swing.JPanel jpTipoMaterialeRetroCopertinaDorso;
    private javax.swing.JPanel jpTipoNastrino;
    private javax.swing.JPanel jpTipoPlexiglass;
    private javax.swing.JPanel jpTipoRilegatura;
    private javax.swing.JPanel jpTitoloColoreDorsoRetroPerDreamLight;
    private javax.swing.JPanel jpTitoloColoreNastrino;
    private javax.swing.JPanel jpTitoloColoreSfondoPerDreamLightColorOrDream;
    private javax.swing.JPanel jpTitoloColoreShopperDream;
    private javax.swing.JPanel jpTitoloColoriMateriali;
    private javax.swing.JPanel jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream;
    private javax.swing.JPanel jpTitoloTipoPLexiglas;
    private JPanel jpUSBpackaging;
    private JPanel jpUSBpackagingTextName;
    private javax.swing.JPanel jpUnderPreventivo;
    private javax.swing.JPanel jpUsb;
    private javax.swing.JPanel jpUv;
    private javax.swing.JRadioButton jrCustodiaPackagingNO;
    private javax.swing.JRadioButton jrCustodiaPackagingSI;
    private javax.swing.JRadioButton jrCustomColorPerSfondoDreamLightColorOrDream;
    private javax.swing.JRadioButton jrPackagingLibroAndDouble;
    private javax.swing.JRadioButton jrPackagingNO;
    private javax.swing.JRadioButton jrPackagingSoloLibro;
    private javax.swing.JToggleButton jrPlexiglassCopPersonalizzata;
    private javax.swing.JRadioButton jrTipoNastrinoPois;
    private javax.swing.JRadioButton jrTipoNastrinoSemplice;
    private javax.swing.JRadioButton jrTipoRilegaturaMoltoSpessa;
    private javax.swing.JRadioButton jrTipoRilegaturaSottile;
    private javax.swing.JRadioButton jrTipoRilegaturaSpessa;
    private javax.swing.JRadioButton jrWithBasettaNO;
    private javax.swing.JRadioButton jrWithBasettaSI;
    private javax.swing.JRadioButton jrWithBorsaNo;
    private javax.swing.JRadioButton jrWithBorsaYes;
    private javax.swing.JRadioButton jrWithCollarinoNO;
    private javax.swing.JRadioButton jrWithCollarinoSI;
    private javax.swing.JRadioButton jrWithEpoqueNO;
    private javax.swing.JRadioButton jrWithEpoqueSI;
    private javax.swing.JRadioButton jrWithEtichettaNO;
    private javax.swing.JRadioButton jrWithEtichettaSI;
    private javax.swing.JRadioButton jrWithMiniCalendarioNO;
    private javax.swing.JRadioButton jrWithMiniCalendarioSI;
    private javax.swing.JRadioButton jrWithPiedistalloNO;
    private javax.swing.JRadioButton jrWithPiedistalloSI;
    private javax.swing.JRadioButton jrWithUSB_NO;
    private javax.swing.JRadioButton jrWithUSB_SI;
    private JSpinner jsNumFogli;
    private JSpinner jsQtaForOffsetGrandi;
    private JSpinner jsQtaForOffsetMedie;
    private JSpinner jsQtaForOffsetPiccole;
    private javax.swing.JLabel lbAggiungi;
    private javax.swing.JLabel lbColoreDorsoRetro;
    private javax.swing.JLabel lbColoreMaterialeOrientativo;
    private javax.swing.JLabel lbColoreNastrino;
    private javax.swing.JLabel lbColorePlexiglassOrientativo;
    private javax.swing.JLabel lbColoreSfondo;
    private javax.swing.JLabel lbColoreShopper;
    private javax.swing.JLabel lbColoreTestoNomeSposiPerDreamLightColor;
    private javax.swing.JLabel lbColoriDisponibili;
    private javax.swing.JLabel lbColoriDisponibiliPerProdotto;
    private javax.swing.JLabel lbConEpoque;
    private JLabel lbCopertinaPlexiglas;
    private javax.swing.JLabel lbCounterForLucido;
    private javax.swing.JLabel lbCounterForSatinato;
    private javax.swing.JLabel lbCounterForSeta;
    private JLabel lbData;
    private javax.swing.JLabel lbDescrizioneColoriPlexiglassEmpty;
    private javax.swing.JLabel lbDescrizioneOffsetDinamico;
    private javax.swing.JLabel lbDisposizioniTestoPlexiglass;
    private javax.swing.JLabel lbDorsoAndRetro;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty33;
    private JLabel lbImmagineProdotto;
    private JLabel lbIncisioneCopertina;
    private javax.swing.JLabel lbInizialeBottone;
    private javax.swing.JLabel lbInizialeSposa;
    private javax.swing.JLabel lbInizialeSposo;
    private javax.swing.JLabel lbIntestazioneLavoroOffset;
    private javax.swing.JLabel lbMessageCheckPromoSerigrafia;
    private javax.swing.JLabel lbMiniScatolaFineArt;
    private JLabel lbMiniScatolaFineArtTextField;
    private javax.swing.JLabel lbMp3ForMagiciBook;
    private javax.swing.JLabel lbNomeProdotto;
    private JLabel lbNomeSposi;
    private javax.swing.JLabel lbNomeSposiPerDream;
    private javax.swing.JLabel lbNumPages;
    private javax.swing.JLabel lbOffsetGrandi;
    private javax.swing.JLabel lbOffsetMedie;
    private javax.swing.JLabel lbOffsetPiccole;
    private javax.swing.JLabel lbOpzioneDoubleBook;
    private javax.swing.JLabel lbPackaging;
    private javax.swing.JLabel lbRiga1;
    private javax.swing.JLabel lbRiga2;
    private javax.swing.JLabel lbSpeseSpedizione;
    private javax.swing.JLabel lbTipoMateriale;
    private javax.swing.JLabel lbTipoNastrino;
    private javax.swing.JLabel lbTipoRilegatura;
    private JLabel lbUSBpackaging;
    private javax.swing.JLabel lbUSBpackagingNome;
    private javax.swing.JLabel lbWithBasetta;
    private javax.swing.JLabel lbWithBorsa;
    private javax.swing.JLabel lbWithBoxFineArt;
    private javax.swing.JLabel lbWithCollarinoFlok;
    private javax.swing.JLabel lbWithEtichetta;
    private javax.swing.JLabel lbWithMiniCalendario;
    private javax.swing.JLabel lbWithPiedistallo;
    private javax.swing.JLabel lbWithUsb;
    private javax.swing.JLabel lblNumFogli;
    private JTextField txtData;
    private JTextField txtIncisioneCopertina_1;
    private JTextField txtIncisioneCopertina_2;
    private javax.swing.JTextField txtInizialeBottone;
    private javax.swing.JTextField txtIniziialeSposa;
    private javax.swing.JTextField txtIniziialeSposo;
    private JTextField txtIntestazioneLavoroOffsetPerEpoque;
    private JTextField txtMiniScatolaFineArtNomeSCelto;
    private JTextField txtNomeSposi;
    private JTextField txtNomeSposiPerDream;
    private JTextField txtPathMp3ForMagiciBook;
    private JTextField txtPersonalizzazioneFotografo_1;
    private JTextField txtPersonalizzazioneFotografo_2;
    private JTextField txtPersonalizzazioneFotografo_3;
    private JTextField txtPersonalizzazioneFotografo_4;
    private JTextField txtUSBpackagingNomeScelto;

    /**
     * Last logo read successfully. It is also passed to the collar preview.
     */
    GenericImage imgLogo;

    private void coloreMaterialeSelezionato() {
        // Redraws the border of every toggle button in the colour panel, so only the selected one
        // shows the thick border and a previously selected one goes back to the thin border. Other
        // components in the panel are ignored.
        Component[] coloriButtons = jpColoriMaterialiDorsoRetroCopertina.getComponents();
        for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
            if (coloriButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                currToggleButton.setBorder(!currToggleButton.isSelected()
                        ? nonSelectedBorder
                        : selectedBorder);
            }
        }
    }

    /**
     * Restituisce l'id del tipo di plexiglass selezionato, null se nessuno
     *
     * @return l'id del tipo di plexiglass selezionato
     */
    private Integer getIdPerTipoPlexiglassSelezionato() {
        // A selection in a hidden panel is not reported, so this returns null when the panel is
        // hidden, nothing is selected or the button has no action command. The action command must
        // be a decimal integer, or parseInt throws NumberFormatException.
        Integer idTipoPlexiglass = null;
        if (jpColoriPlexiglas.isVisible()) {
            ButtonModel bm = buttonGroupTipoPlexiglass.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idTipoPlexiglass = Integer.parseInt(actionCommand);
                }
            }
        }
        return idTipoPlexiglass;
    }

    /**
     * Returns the id stored in the selected material button's action command. Returns null when
     * the material panel is hidden, nothing is selected or there is no action command. A
     * non-numeric command throws NumberFormatException.
     */
    private Integer getIdMaterialeDorsoRetroCopertinaSelezionato() {
        Integer idMateriale = null;
        if (jpTipoMaterialeRetroCopertinaDorso.isVisible()) {
            ButtonModel bm = buttonGroupMaterialeDorsoRetroCopertina.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idMateriale = Integer.parseInt(actionCommand);
                }
            }
        }
        return idMateriale;
    }

    /**
     * Same rule as for the material: null while the colour panel is hidden or nothing is selected,
     * otherwise the action command parsed as an integer.
     */
    private Integer getIdColoreMaterialeDorsoRetroCopertinaSelezionato() {
        Integer idColore = null;
        if (jpColoriMaterialiDorsoRetroCopertina.isVisible()) {
            ButtonModel bm = buttonGroupColoriMaterialeDorsoRetroCopertina.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void setCalcoloPreventivoVisible(boolean visible) {
        // Shows or hides only the quote panel. The panel's contents are not changed.
        jpPreventivoProdottiAccoppiati1.setVisible(visible);
    }

    /**
     * The spinner and its two labels are always shown or hidden together.
     */
    private void setNumeroFogliVisible(boolean visible) {
        jsNumFogli.setVisible(visible);
        lblNumFogli.setVisible(visible);
        lbNumPages.setVisible(visible);
    }

    public OpzioniGenius getOpzioniGenius() {
        // Order matters: a cancelled dialog always returns null, even if options were loaded.
        // Loaded options take precedence over the ones built in this dialog.
        if (EXIT_ON_ANNULLA) {
            return null;
        }
        if (opzioniGeniusLoaded != null) {
            return opzioniGeniusLoaded;
        }
        return opzioniGenius;
    }

    /**
     * Il confronto fra i nomi dei radio button avviene in modalita case
     * insensitive
     */
    private boolean selezionaRadioButton(ButtonGroup buttonGroup, String nome) {
        // nome must not be null, and every button in the group must be a JRadioButton with a name,
        // because each element is cast and its name lowercased. Hidden buttons are skipped, and
        // the first visible match is selected. For example, "Lucido" selects a visible button
        // named "LUCIDO". Returns false and leaves the selection unchanged when no visible button
        // matches.
        boolean result = false;
        nome = nome.toLowerCase();
        Enumeration<AbstractButton> elements = buttonGroup.getElements();
        while (elements.hasMoreElements()) {
            JRadioButton jrbTmp = (JRadioButton) elements.nextElement();
            String nameToCompare = jrbTmp.getName().toLowerCase();
            if (jrbTmp.isVisible() && nameToCompare.equals(nome)) {
                jrbTmp.setSelected(true);
                result = true;
                break;
            }
        }
        return result;
    }

    //restituisce la struttura dati relativa al preventivo ancora da salvare
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return structurePreventivoProdottiAccoppiatiToSave;
    }

    /**
     * Carica il file di logo scelto
     *
     * @param logoFile
     */
    private void filePerLogoScelto(File logoFile) {
        // The path field is filled only after the image has been read. If reading fails, imgLogo
        // keeps its previous value.
        try {
            imgLogo = GenericImageFactory.readImage(logoFile.getAbsolutePath());

            jTxtLogoPath.setText(logoFile.getAbsolutePath());
            jpAnteprimaCollarinoDream.setImgLogoFotografo(imgLogo, true);

        } catch (Throwable t) {
            // Any failure, including errors thrown by the image reader, is caught so that an
            // unusable file only clears the path field and shows a message instead of propagating
            // out of the dialog.
            t.printStackTrace();
            String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
            jTxtLogoPath.setText("");
            JOptionPane.showMessageDialog(this, errorMess);
        }
    }

    private void loadAndCheckPromoSerigrafia() {
        // Looks up the active screen-printing promotion for the order's site. When one exists, its
        // expiry date is checked asynchronously, and the result comes back through
        // responseReceivedFromCustomStubAdvanced because this dialog is passed as the listener.
        promoSerigrafia = fileProdotti.getPromoSerigrafiaAttiva(orderInfoGui.getIdSito());

        if (promoSerigrafia != null) {
            //verifica data
            CheckDateCallableFunction checkDateCallableFunction = new CheckDateCallableFunction(promoSerigrafia.getDataScadenza());
            CustomStubThreaded customStubThreaded = new CustomStubThreaded(checkDateCallableFunction, this);
            customStubThreaded.start();
        } else {
            // The promotion message is hidden only when there is no promotion. When there is one,
            // its visibility is not changed here.
            jpMessageCheckPromoSerigrafia.setVisible(false);
        }
    }

    /**
     * Result of the expiry check for the screen-printing promotion: null until a "true" or "false"
     * answer is received, then the answer itself.
     */
    private Boolean dataScadenzaForPromoSerigrafiaValida = null;

    /**
     * Gestione della risposta asincrona
     */
    @Override
    public void responseReceivedFromCustomStubAdvanced(String response, Integer idFunction) {
        // Only the date-check function is handled here; any other id is just logged with a stack
        // trace and nothing is thrown. Only a "true" or "false" response, in any letter case,
        // changes the flag. A null or other response leaves the earlier value, so the totals are
        // recalculated only once a valid answer has arrived.
        if (idFunction.intValue() == CustomStubThreaded.ID_FOR_FUNCTION_CHECK_DATE) {
            //La risposta di questa funzione deve esseere o true o false
            if (response != null && response.equalsIgnoreCase("true")) {
                dataScadenzaForPromoSerigrafiaValida = true;
            } else if (response != null && response.equalsIgnoreCase("false")) {
                dataScadenzaForPromoSerigrafiaValida = false;
            }
            if (promoSerigrafia != null && dataScadenzaForPromoSerigrafiaValida != null) {
                 //Settaggio della promozione. Questa variabile verra' usata per il calcolo totale
                //del preventivo
                promoSerigrafia.setAttiva(dataScadenzaForPromoSerigrafiaValida);

                // Swing components should only be touched on the event dispatch thread, so the
                // recalculation and relayout are queued there instead of running in this callback.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            // Pauses 100 ms before recalculating. An interruption is ignored and
                            // the recalculation still runs.
                            Thread.sleep(100);
                        } catch (Throwable t) {
                        }
                        calcolaTotalePerPreventivo();
                        // The new total can change the size of the quote panels, so both the outer
                        // panel and the inner quote panel are revalidated, repainted and laid out
                        // again.
                        jpForPreventivo.revalidate();
                        jpForPreventivo.repaint();
                        jpForPreventivo.doLayout();

                        jpPreventivoProdottiAccoppiati1.revalidate();
                        jpPreventivoProdottiAccoppiati1.repaint();
                        jpPreventivoProdottiAccoppiati1.doLayout();

                    }
                });

            }
        } else {
            new RuntimeException("Risposta per Funzione non prevista").printStackTrace();
        }

    }

}
