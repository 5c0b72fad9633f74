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
import java.awt.Component;
import java.util.Enumeration;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import javax.swing.ButtonModel;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import javax.swing.JComponent;
import javax.swing.SpinnerNumberModel;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import java.awt.event.KeyEvent;
import valsavo.awts.JDColorChooser;
import valsavo.awts.JdMostraTesto;
import valsavo.prodotti.Evento;
import valsavo.utils.FileUtilities;
import java.awt.event.ActionEvent;
import valsavo.geniusweb.packaging.JdPackagingInputFromUser;
import valsavo.geniusweb.packaging.JdWizardPackagingMDF;
import valsavo.geniusweb.prodottoComponibile.JdSceltaScatolaBorsaPerProdottoComponibile;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.utils.Resize;
import valsavo.webservices.customStubAdvanced.CheckDateCallableFunction;
import valsavo.webservices.customStubAdvanced.CustomStubThreaded;

/**
 * Dialog showing the options of a Genius book order. initialize fills its controls from a saved
 * OpzioniGenius, and passing editable false makes most of them read-only.
 */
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

    /**
	 * All user messages in the checks come from this bundle, except a few fixed texts further
	 * down.
	 */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle
            .getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

    private ResourceBundle jdOpzioniGeniusEpoqueResources = ResourceBundle
            .getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");

    /**
	 * Set only when confirmation succeeds. It stays unchanged if the user leaves the dialog any
	 * other way.
	 */
    OpzioniGenius opzioniGenius;
    /**
	 * Non-null when existing options are being edited. This skips the offset order prompt and
	 * triggers setOpzioniGeniusLoaded on confirmation.
	 */
    OpzioniGenius opzioniGeniusLoaded;

    FormatoBookGenius formatoBookGenius;

    Integer idProdotto;
    Integer idFormatoProdottoPro = null;

    String orderType;

    FileProdotti fileProdotti;

    OrderInfoGui orderInfoGui;

    /**
	 * When false, the Epoque, names, date, mp3 and Dream checks are skipped.
	 */
    boolean editable = true;

    ProdottoPro prodottoPro;

    /**
     * Quote data not saved yet. It stays null until assigned, and the getter returns it as it is.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;

    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

    ArrayList<String> listaTipiCartaSalvatiDaTavolozza;

    File[] xmlFiles;

    /**
	 * Suppresses combo handlers while values are set by code.
	 */
    private boolean eventiDisabled = false;

    PromoSerigrafia promoSerigrafia = null;

    /**
	 * A non-null choice from the wizard bypasses the packaging checks entirely.
	 */
    PackagingChoice packagingChoiceFromWizard = null;

    ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto;

    OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;
	private ButtonGroup buttonGroupColoriSfondoPerDreamLightColor;
	private ButtonGroup buttonGroupTipoCarta;
	private ButtonGroup buttonGroupTipoCartaMista;
	private JCheckBox jCheckBoxCampionarioConFogliInterni;
	private JCheckBox jCheckBoxSenzaCorrezione;
	private JCheckBox jCheckCartaOffsetPerOrdineBookFotografico;
	private JCheckBox jCheckWithLogo;
	private JComboBox jComboBoxColoriCustodiaPackaging;
	private JRadioButton jRadioCartaSpecialNO;
	private JRadioButton jRadioCartaSpecialSI;
	private JRadioButton jRadioCopertinaRimboccata;
	private JRadioButton jRadioSerigrafiaNO;
	private JRadioButton jRadioSerigrafiaSI;
	private JRadioButton jRadioUvSi;
	private JTextField jTxtLogoPath;
	private JButton jbChooseMp3ForMagiciBook;
	private JButton jbScegliLogo;
	private JPanel jpColoriDorsoRetroPerDreamLight;
	private JPanel jpColoriMaterialiDorsoRetroCopertina;
	private JPanel jpColoriShopperPerDream;
	private JPanel jpDisposizioniTestoPerPlexiglassInternal;
	private JPanel jpMaterialiDorsoRetroCopertina;
	private JPanel jpTipoCartaInternal;
	private JPanel jpTipoCartaMistaInternal;
	private JRadioButton jrCustodiaPackagingNO;
	private JRadioButton jrCustodiaPackagingSI;
	private JRadioButton jrCustomColorPerSfondoDreamLightColorOrDream;
	private JRadioButton jrTipoNastrinoPois;
	private JRadioButton jrTipoNastrinoSemplice;
	private JRadioButton jrWithBasettaNO;
	private JRadioButton jrWithBasettaSI;
	private JRadioButton jrWithBorsaNo;
	private JRadioButton jrWithBorsaYes;
	private JRadioButton jrWithCollarinoNO;
	private JRadioButton jrWithCollarinoSI;
	private JRadioButton jrWithEpoqueNO;
	private JSpinner jsNumFogli;
    private ButtonGroup buttonGroupColoriDorsoRetroPerDreamLight;
    private ButtonGroup buttonGroupColoriNastrinoDream;
    private ButtonGroup buttonGroupColoriShopperPerDream;
    private ButtonGroup buttonGroupColoritestoNomeSposiPerDreamLightColor;
    private JComboBox jComboBoxQtaForDoubleAccoppiato;
    private JLabel lbImmagineProdotto;
    private JLabel lbNomeProdotto;
    private JLabel lbOffsetGrandi;
    private JLabel lbOffsetMedie;
    private JLabel lbOffsetPiccole;
    private JTextField txtMiniScatolaFineArtNomeSCelto;
	
	private ButtonGroup buttonGroupPackaging;
	private JRadioButton jrWithEpoqueSI;
	private JLabel lbNumPages;
	private JTextField txtIntestazioneLavoroOffsetPerEpoque;

	private Integer numFogliForSerigrafiaCalcolatiDaXmlFiles = null;

	/**
	 * Left non-null by the packaging input dialog when the user entered data. Confirmation is
	 * retried only in that case.
	 */
	PackagingInfoFromUser packagingInfoFromUserFromJdPackagingInputFromUser = null;
	Integer idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser = null;
	private JCheckBox jCheckBoxAutocomposizione;
	private JCheckBox jCheckBoxAutocomposizioneAdattata;
	private JPanel jpNomeSposiPerDream;
	private JPanel jpOpzioneEpoque;
	private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;

	/**
	 * While false, confirmation opens the packaging configuration even if the stored choice is
	 * complete.
	 */
	boolean packagingConfigurationShowed = false;

	
	private javax.swing.ButtonGroup buttonGroupColoriMaterialeDorsoRetroCopertina;
	private javax.swing.ButtonGroup buttonGroupCartaSpecial;
	private javax.swing.ButtonGroup buttonGroupSerigrafia;
	private javax.swing.ButtonGroup buttonGroupTipoCopertina;

	private javax.swing.ButtonGroup buttonGroupTipoRilegatura;

	private javax.swing.ButtonGroup buttonGroupUV;
	private javax.swing.ButtonGroup buttonGroupMaterialeDorsoRetroCopertina;
	
	private javax.swing.ButtonGroup buttonGroupDisposizioniTestoPlexiglass;

	private javax.swing.ButtonGroup buttonGroupWithBorsa;
	private javax.swing.ButtonGroup buttonGroupWithEpoque;
	private javax.swing.ButtonGroup buttonGroupWithMiniCalendario;
	private javax.swing.ButtonGroup buttonGroupWithUsb;
	private javax.swing.ButtonGroup buttonGroupWithPiedistallo;
	private javax.swing.ButtonGroup buttonGroupWithBasetta;
	private javax.swing.ButtonGroup buttonGroupWithCollarinoFlok;
	private javax.swing.ButtonGroup buttonGroupWithEtichetta;

	private javax.swing.ButtonGroup buttonGroupCustodiaPackaging;
	private javax.swing.JPanel jpQuestionarioDream;
	
	
	private javax.swing.JLabel lbIncisioneCopertina;
	
	
	private javax.swing.JLabel lbColoriDisponibiliPerProdotto;
	private javax.swing.JLabel lbDisposizioniTestoPlexiglass;

	private javax.swing.JLabel lbColoreDorsoRetro;

	private javax.swing.JLabel lbColoreNastrino;
	private javax.swing.JLabel lbColoreSfondo;

	private javax.swing.JLabel lbColoreTestoNomeSposiPerDreamLightColor;
  private JRadioButton jRadioTipoCarta2;
  private JRadioButton jRadioTipoCarta3;
  private JRadioButton jRadioTipoCartaMista1;
  private JRadioButton jRadioTipoCartaMista2;
  private JRadioButton jRadioTipoCartaMista3;
  private JButton jbConfiguraPackagingTradizionale;
  private JButton jbInfoTipoCartaMista;
  private JButton jbInfoTipoRilegatura;
  private JPanel jpLogoInternal;
  private JPanel jpPersonalizzazioneFotografo;
  private JTextField txtIncisioneCopertina_1;
  private JTextField txtIncisioneCopertina_2;
  private JTextField txtNomeSposiPerDream;
  private JTextField txtPathMp3ForMagiciBook;
  private JTextField txtPersonalizzazioneFotografo_1;
  private JTextField txtPersonalizzazioneFotografo_2;
  private JTextField txtPersonalizzazioneFotografo_3;
  private JTextField txtPersonalizzazioneFotografo_4;
  /**
     * Last logo read successfully. It is also passed to the collar preview.
     */
  GenericImage imgLogo;
	private boolean infoCampionarioShowed = false;
	private javax.swing.JButton jbInfoCampionario;
    private JPanel jpDescrizioneColoriMaterialiDorsoRetroCopertina;
    private JPanel jpDescrizioneColoriPlexiglass;
    private JTextField txtData;
    private JTextField txtNomeSposi;

    /**
     * Toggle buttons are restyled by hand on each selection change. Selected buttons get a 5 px
     * light-blue line and the others a 1 px black line.
     */
    Border nonSelectedBorder = BorderFactory.createLineBorder(Color.BLACK, 1);
    Border selectedBorder = BorderFactory.createLineBorder(new Color(102, 204, 255), 5);

    private ButtonGroup buttonGroupCartaOffset;
    private ButtonGroup buttonGroupTipoNastrino;
    private JComboBox jComboMiniScatolaFineArt1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JButton jbCheckPromoSerigrafia;
    private JButton jbOK;
    private JButton jbShowWizardProdottoComponibileOrMDF;
    private JPanel jpBoxFineArtSup;

    /**
     * When true, getOpzioniGenius returns null whatever options were chosen or loaded.
     */
    private boolean EXIT_ON_ANNULLA = false;
    private javax.swing.JPanel jpCenterCenter;
    private javax.swing.JPanel jpCenterLeft;
    private javax.swing.JPanel jpColoriCustodiaPackaging;
    private javax.swing.JPanel jpColoriCustodiaPackagingInternal;
    private javax.swing.JPanel jpColoriDisponibiliPerProdottoInternal;
    private javax.swing.JPanel jpColoriDisponibiliPerProdottoInternal1;
    private javax.swing.JPanel jpContenitoreAnteprimaCollarino;
    private javax.swing.JPanel jpDataInternal;
    private javax.swing.JPanel jpDescrizioneMateriali;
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
    private javax.swing.JPanel jpForPreventivo;
    private javax.swing.JPanel jpImmagineProdotto;
    private javax.swing.JPanel jpInizialeSposa;
    private javax.swing.JPanel jpInizialeSposo;
    private javax.swing.JPanel jpIntestazioneLavoroOffsetPerEpoqueInternal;
    private javax.swing.JPanel jpIntestazioneTipoCarta;
    private javax.swing.JPanel jpIntestazioneTipoCartaMista;
    private JPanel jpLogo;
    private javax.swing.JPanel jpMiniScatolaFineArtSup1;
    private javax.swing.JPanel jpMiniScatolaFineArtSup2;
    private JPanel jpMiniScatolaFineArtTextName;
    private javax.swing.JPanel jpNomeSposiInternal;
    private javax.swing.JPanel jpNomeSposiPerDreamInternal;
    private javax.swing.JPanel jpOffsetDinamicoInternal;
    private javax.swing.JPanel jpOpzioneDoubleBookInternal;
    private javax.swing.JPanel jpPackagingCenter;
    private JPanel jpPreventivo_e_AnteprimaProdotto;
    private JPanel jpPulsanti;
    private JPanel jpQuestionarioPlexiglassLeft;
    private JPanel jpRiepilogoTipiCartaInternal;
    private javax.swing.JPanel jpTipoCarta;
    private javax.swing.JPanel jpTitoloColoreDorsoRetroPerDreamLight;
    private javax.swing.JPanel jpTitoloColoreNastrino;
    private javax.swing.JPanel jpTitoloColoreSfondoPerDreamLightColorOrDream;
    private javax.swing.JPanel jpTitoloColoreShopperDream;
    private javax.swing.JPanel jpTitoloColoriMateriali;
    private javax.swing.JPanel jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream;
    private javax.swing.JPanel jpTitoloTipoPLexiglas;
    private JPanel jpUSBpackagingTextName;
    private javax.swing.JPanel jpUnderPreventivo;
    private javax.swing.JRadioButton jrWithEtichettaNO;
    private javax.swing.JRadioButton jrWithEtichettaSI;
    private javax.swing.JRadioButton jrWithMiniCalendarioNO;
    private javax.swing.JRadioButton jrWithMiniCalendarioSI;
    private javax.swing.JRadioButton jrWithPiedistalloNO;
    private javax.swing.JRadioButton jrWithPiedistalloSI;
    private javax.swing.JRadioButton jrWithUSB_NO;
    private javax.swing.JRadioButton jrWithUSB_SI;
    private javax.swing.JLabel lbAggiungi;
    private javax.swing.JLabel lbColoreMaterialeOrientativo;
    private javax.swing.JLabel lbColorePlexiglassOrientativo;
    private javax.swing.JLabel lbColoriDisponibili;
    private javax.swing.JLabel lbConEpoque;
    private JLabel lbCopertinaPlexiglas;
    private javax.swing.JLabel lbCounterForLucido;
    private javax.swing.JLabel lbCounterForSatinato;
    private javax.swing.JLabel lbCounterForSeta;
    private JLabel lbData;
    private javax.swing.JLabel lbDescrizioneColoriPlexiglassEmpty;
    private javax.swing.JLabel lbDescrizioneOffsetDinamico;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty33;
    private javax.swing.JLabel lbInizialeBottone;
    private javax.swing.JLabel lbInizialeSposa;
    private javax.swing.JLabel lbInizialeSposo;
    private javax.swing.JLabel lbIntestazioneLavoroOffset;
    private javax.swing.JLabel lbMessageCheckPromoSerigrafia;
    private javax.swing.JLabel lbMiniScatolaFineArt;
    private JLabel lbMiniScatolaFineArtTextField;
    private javax.swing.JLabel lbMp3ForMagiciBook;
    private JLabel lbNomeSposi;
    private javax.swing.JLabel lbNomeSposiPerDream;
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
    private javax.swing.JTextField txtInizialeBottone;
    private javax.swing.JTextField txtIniziialeSposa;
    private javax.swing.JTextField txtIniziialeSposo;
    private JTextField txtUSBpackagingNomeScelto;

    /**
     * Result of the expiry check for the screen-printing promotion: null until a "true" or "false"
     * answer is received, then the answer itself.
     */
    private Boolean dataScadenzaForPromoSerigrafiaValida = null;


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

                    final ColoreMateriale colorePlexiglass = PlexiglassAndTessuti.listaColoriPerCopertinaPlexiglass.get(i);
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

    /**
     * Builds the component tree in the form of the other option dialogs: stacked panels with
     * PanelsLayoutRevisited, rows with FlowLayout. The colour, material and swatch buttons are added
     * later by the constructor. Every component gets its field name as component name, because
     * hidePanelIfNoChildIsVisible and the paper-type code read getName().
     */
    private void initComponents() {
        // Every component is created before any is configured, so group registrations and adds below
        // never meet a null field.
        buttonGroupTipoCarta = new javax.swing.ButtonGroup();
        buttonGroupTipoCartaMista = new javax.swing.ButtonGroup();
        buttonGroupUV = new javax.swing.ButtonGroup();
        buttonGroupTipoCopertina = new javax.swing.ButtonGroup();
        buttonGroupTipoRilegatura = new javax.swing.ButtonGroup();
        buttonGroupSerigrafia = new javax.swing.ButtonGroup();
        buttonGroupCartaSpecial = new javax.swing.ButtonGroup();
        buttonGroupWithEpoque = new javax.swing.ButtonGroup();
        buttonGroupPackaging = new javax.swing.ButtonGroup();
        buttonGroupCustodiaPackaging = new javax.swing.ButtonGroup();
        buttonGroupWithBorsa = new javax.swing.ButtonGroup();
        buttonGroupWithUsb = new javax.swing.ButtonGroup();
        buttonGroupWithPiedistallo = new javax.swing.ButtonGroup();
        buttonGroupWithMiniCalendario = new javax.swing.ButtonGroup();
        buttonGroupWithCollarinoFlok = new javax.swing.ButtonGroup();
        buttonGroupWithBasetta = new javax.swing.ButtonGroup();
        buttonGroupWithEtichetta = new javax.swing.ButtonGroup();
        buttonGroupTipoPlexiglass = new javax.swing.ButtonGroup();
        buttonGroupDisposizioniTestoPlexiglass = new javax.swing.ButtonGroup();
        buttonGroupTipoNastrino = new javax.swing.ButtonGroup();
        buttonGroupColoriSfondoPerDreamLightColor = new javax.swing.ButtonGroup();
        buttonGroupColoriDorsoRetroPerDreamLight = new javax.swing.ButtonGroup();
        buttonGroupColoriNastrinoDream = new javax.swing.ButtonGroup();
        buttonGroupColoriShopperPerDream = new javax.swing.ButtonGroup();
        buttonGroupColoritestoNomeSposiPerDreamLightColor = new javax.swing.ButtonGroup();
        buttonGroupColoriMaterialeDorsoRetroCopertina = new javax.swing.ButtonGroup();
        buttonGroupMaterialeDorsoRetroCopertina = new javax.swing.ButtonGroup();
        buttonGroupCartaOffset = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpCenterLeft = new javax.swing.JPanel();
        jpNumFogli = new javax.swing.JPanel();
        lblNumFogli = new javax.swing.JLabel();
        jsNumFogli = new javax.swing.JSpinner();
        lbNumPages = new javax.swing.JLabel();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpTipoCartaExternal = new javax.swing.JPanel();
        jpTipoCarta = new javax.swing.JPanel();
        jpIntestazioneTipoCarta = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jpTipoCartaInternal = new javax.swing.JPanel();
        jRadioTipoCarta1 = new javax.swing.JRadioButton();
        jRadioTipoCarta2 = new javax.swing.JRadioButton();
        jRadioTipoCarta3 = new javax.swing.JRadioButton();
        jpTipoCartaMista = new javax.swing.JPanel();
        jpIntestazioneTipoCartaMista = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jbInfoTipoCartaMista = new javax.swing.JButton();
        jpTipoCartaMistaInternal = new javax.swing.JPanel();
        jRadioTipoCartaMista1 = new javax.swing.JRadioButton();
        jRadioTipoCartaMista2 = new javax.swing.JRadioButton();
        jRadioTipoCartaMista3 = new javax.swing.JRadioButton();
        jpRiepilogoTipiCarta = new javax.swing.JPanel();
        jpRiepilogoTipiCartaInternal = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        lbCounterForLucido = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        lbCounterForSatinato = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        lbCounterForSeta = new javax.swing.JLabel();
        jpEmpty1 = new javax.swing.JPanel();
        jpTipoCartaOffset = new javax.swing.JPanel();
        jCheckCartaOffsetPerOrdineBookFotografico = new javax.swing.JCheckBox();
        jpUv = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jRadioUvSi = new javax.swing.JRadioButton();
        jRadioUvNo = new javax.swing.JRadioButton();
        jpTaglioVivo = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jRadioCopertinaRimboccata = new javax.swing.JRadioButton();
        jRadioCopertinaTaglioVivo = new javax.swing.JRadioButton();
        jpTipoRilegatura = new javax.swing.JPanel();
        lbTipoRilegatura = new javax.swing.JLabel();
        jrTipoRilegaturaSottile = new javax.swing.JRadioButton();
        jrTipoRilegaturaSpessa = new javax.swing.JRadioButton();
        jrTipoRilegaturaMoltoSpessa = new javax.swing.JRadioButton();
        jbInfoTipoRilegatura = new javax.swing.JButton();
        jpSerigrafia = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jRadioSerigrafiaSI = new javax.swing.JRadioButton();
        jRadioSerigrafiaNO = new javax.swing.JRadioButton();
        jpMessageCheckPromoSerigrafia = new javax.swing.JPanel();
        lbMessageCheckPromoSerigrafia = new javax.swing.JLabel();
        jbCheckPromoSerigrafia = new javax.swing.JButton();
        jpCartaSpecial = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jRadioCartaSpecialSI = new javax.swing.JRadioButton();
        jRadioCartaSpecialNO = new javax.swing.JRadioButton();
        jpFlagsVari = new javax.swing.JPanel();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jCheckBoxRichiediMasterizzazione = new javax.swing.JCheckBox();
        lbEmpty = new javax.swing.JLabel();
        jpMp3ForMagiciBook = new javax.swing.JPanel();
        lbMp3ForMagiciBook = new javax.swing.JLabel();
        txtPathMp3ForMagiciBook = new javax.swing.JTextField();
        jbChooseMp3ForMagiciBook = new javax.swing.JButton();
        jpEmpty2 = new javax.swing.JPanel();
        jpCenterCenter = new javax.swing.JPanel();
        jpColoriDisponibiliPerProdotto = new javax.swing.JPanel();
        jpColoriDisponibiliPerProdottoInternal = new javax.swing.JPanel();
        lbColoriDisponibiliPerProdotto = new javax.swing.JLabel();
        jpColoriDisponibiliPerProdottoInternal1 = new javax.swing.JPanel();
        jComboBoxColoriDisponibiliPerProdotto = new javax.swing.JComboBox();
        jpOpzioneDoubleBook = new javax.swing.JPanel();
        lbOpzioneDoubleBook = new javax.swing.JLabel();
        jpOpzioneDoubleBookInternal = new javax.swing.JPanel();
        lbAggiungi = new javax.swing.JLabel();
        jComboBoxQtaForDoubleAccoppiato = new javax.swing.JComboBox();
        jpEpoqueExternal = new javax.swing.JPanel();
        jpOpzioneEpoque = new javax.swing.JPanel();
        lbConEpoque = new javax.swing.JLabel();
        jrWithEpoqueSI = new javax.swing.JRadioButton();
        jrWithEpoqueNO = new javax.swing.JRadioButton();
        jpIntestazioneLavoroOffsetPerEpoqueInternal = new javax.swing.JPanel();
        lbIntestazioneLavoroOffset = new javax.swing.JLabel();
        txtIntestazioneLavoroOffsetPerEpoque = new javax.swing.JTextField();
        jpPackaging = new javax.swing.JPanel();
        jpPackagingCenter = new javax.swing.JPanel();
        lbPackaging = new javax.swing.JLabel();
        jrPackagingNO = new javax.swing.JRadioButton();
        jrPackagingSoloLibro = new javax.swing.JRadioButton();
        jrPackagingLibroAndDouble = new javax.swing.JRadioButton();
        jbConfiguraPackagingTradizionale = new javax.swing.JButton();
        jpPackagingCustodia = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jrCustodiaPackagingSI = new javax.swing.JRadioButton();
        jrCustodiaPackagingNO = new javax.swing.JRadioButton();
        jpColoriCustodiaPackaging = new javax.swing.JPanel();
        lbColoriDisponibili = new javax.swing.JLabel();
        jpColoriCustodiaPackagingInternal = new javax.swing.JPanel();
        jComboBoxColoriCustodiaPackaging = new javax.swing.JComboBox();
        jpProdottoComponibileOrPackagingMDF = new javax.swing.JPanel();
        jbShowWizardProdottoComponibileOrMDF = new javax.swing.JButton();
        jpBoxFineArt = new javax.swing.JPanel();
        jpBoxFineArtSup = new javax.swing.JPanel();
        lbWithBoxFineArt = new javax.swing.JLabel();
        jComboBoxQtaBoxFineArt = new javax.swing.JComboBox();
        jpMiniScatolaFineArt = new javax.swing.JPanel();
        jpMiniScatolaFineArtSup1 = new javax.swing.JPanel();
        lbMiniScatolaFineArt = new javax.swing.JLabel();
        jComboMiniScatolaFineArt = new javax.swing.JComboBox();
        jpMiniScatolaFineArtSup2 = new javax.swing.JPanel();
        jpMiniScatolaFineArtTextName = new javax.swing.JPanel();
        lbMiniScatolaFineArtTextField = new javax.swing.JLabel();
        txtMiniScatolaFineArtNomeSCelto = new javax.swing.JTextField();
        jpUSBpackaging = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lbUSBpackaging = new javax.swing.JLabel();
        jpUSBpackagingTextName = new javax.swing.JPanel();
        lbUSBpackagingNome = new javax.swing.JLabel();
        txtUSBpackagingNomeScelto = new javax.swing.JTextField();
        jpOffsetDinamico = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        lbDescrizioneOffsetDinamico = new javax.swing.JLabel();
        jpOffsetDinamicoInternal = new javax.swing.JPanel();
        jpOffsetDinamicoGrandi = new javax.swing.JPanel();
        lbOffsetGrandi = new javax.swing.JLabel();
        jsQtaForOffsetGrandi = new javax.swing.JSpinner();
        jpOffsetDinamicoMedie = new javax.swing.JPanel();
        lbOffsetMedie = new javax.swing.JLabel();
        jsQtaForOffsetMedie = new javax.swing.JSpinner();
        jpOffsetDinamicoPiccole = new javax.swing.JPanel();
        lbOffsetPiccole = new javax.swing.JLabel();
        jsQtaForOffsetPiccole = new javax.swing.JSpinner();
        jpBorsa = new javax.swing.JPanel();
        lbWithBorsa = new javax.swing.JLabel();
        jrWithBorsaYes = new javax.swing.JRadioButton();
        jrWithBorsaNo = new javax.swing.JRadioButton();
        jpUsb = new javax.swing.JPanel();
        lbWithUsb = new javax.swing.JLabel();
        jrWithUSB_SI = new javax.swing.JRadioButton();
        jrWithUSB_NO = new javax.swing.JRadioButton();
        jpPiedistallo = new javax.swing.JPanel();
        lbWithPiedistallo = new javax.swing.JLabel();
        jrWithPiedistalloSI = new javax.swing.JRadioButton();
        jrWithPiedistalloNO = new javax.swing.JRadioButton();
        jpMiniCalendario = new javax.swing.JPanel();
        lbWithMiniCalendario = new javax.swing.JLabel();
        jrWithMiniCalendarioSI = new javax.swing.JRadioButton();
        jrWithMiniCalendarioNO = new javax.swing.JRadioButton();
        jpCollarinoFlok = new javax.swing.JPanel();
        lbWithCollarinoFlok = new javax.swing.JLabel();
        jrWithCollarinoSI = new javax.swing.JRadioButton();
        jrWithCollarinoNO = new javax.swing.JRadioButton();
        jpBasetta = new javax.swing.JPanel();
        lbWithBasetta = new javax.swing.JLabel();
        jrWithBasettaSI = new javax.swing.JRadioButton();
        jrWithBasettaNO = new javax.swing.JRadioButton();
        jpEtichetta = new javax.swing.JPanel();
        lbWithEtichetta = new javax.swing.JLabel();
        jrWithEtichettaSI = new javax.swing.JRadioButton();
        jrWithEtichettaNO = new javax.swing.JRadioButton();
        jpBottone = new javax.swing.JPanel();
        lbInizialeBottone = new javax.swing.JLabel();
        txtInizialeBottone = new javax.swing.JTextField();
        jpInizialiSposi = new javax.swing.JPanel();
        jpInizialeSposa = new javax.swing.JPanel();
        lbInizialeSposa = new javax.swing.JLabel();
        txtIniziialeSposa = new javax.swing.JTextField();
        jpInizialeSposo = new javax.swing.JPanel();
        lbInizialeSposo = new javax.swing.JLabel();
        txtIniziialeSposo = new javax.swing.JTextField();
        jpTestiIncisioneCopertina = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        lbIncisioneCopertina = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        lbRiga1 = new javax.swing.JLabel();
        txtIncisioneCopertina_1 = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        lbRiga2 = new javax.swing.JLabel();
        txtIncisioneCopertina_2 = new javax.swing.JTextField();
        jpEmpty3 = new javax.swing.JPanel();
        jpPlexiglass = new javax.swing.JPanel();
        jpTipoPlexiglass = new javax.swing.JPanel();
        jpTitoloTipoPLexiglas = new javax.swing.JPanel();
        lbCopertinaPlexiglas = new javax.swing.JLabel();
        lbColorePlexiglassOrientativo = new javax.swing.JLabel();
        jpColoriPlexiglas = new javax.swing.JPanel();
        jrPlexiglassCopPersonalizzata = new javax.swing.JToggleButton();
        jpDescrizioneColoriPlexiglass = new javax.swing.JPanel();
        lbDescrizioneColoriPlexiglassEmpty = new javax.swing.JLabel();
        jpTipoMaterialeRetroCopertinaDorso = new javax.swing.JPanel();
        jpDescrizioneMateriali = new javax.swing.JPanel();
        lbTipoMateriale = new javax.swing.JLabel();
        lbDorsoAndRetro = new javax.swing.JLabel();
        jpMaterialiDorsoRetroCopertina = new javax.swing.JPanel();
        jpTitoloColoriMateriali = new javax.swing.JPanel();
        lbColoreMaterialeOrientativo = new javax.swing.JLabel();
        jpColoriMaterialiDorsoRetroCopertina = new javax.swing.JPanel();
        jpDescrizioneColoriMaterialiDorsoRetroCopertina = new javax.swing.JPanel();
        jpQuestionarioPlexiglass = new javax.swing.JPanel();
        jpQuestionarioPlexiglassLeft = new javax.swing.JPanel();
        jpNomeSposi = new javax.swing.JPanel();
        lbNomeSposi = new javax.swing.JLabel();
        jpNomeSposiInternal = new javax.swing.JPanel();
        txtNomeSposi = new javax.swing.JTextField();
        jpData = new javax.swing.JPanel();
        lbData = new javax.swing.JLabel();
        jpDataInternal = new javax.swing.JPanel();
        txtData = new javax.swing.JTextField();
        jpDisposizioniTestoPerPlexiglass = new javax.swing.JPanel();
        lbDisposizioniTestoPlexiglass = new javax.swing.JLabel();
        jpDisposizioniTestoPerPlexiglassInternal = new javax.swing.JPanel();
        btnDisposizione1 = new javax.swing.JToggleButton();
        btnDisposizione2 = new javax.swing.JToggleButton();
        jpEmpty4 = new javax.swing.JPanel();
        jpDream = new javax.swing.JPanel();
        jpQuestionarioDream = new javax.swing.JPanel();
        jpLogo = new javax.swing.JPanel();
        jCheckWithLogo = new javax.swing.JCheckBox();
        jpLogoInternal = new javax.swing.JPanel();
        jTxtLogoPath = new javax.swing.JTextField();
        jbScegliLogo = new javax.swing.JButton();
        jpNomeSposiPerDream = new javax.swing.JPanel();
        lbNomeSposiPerDream = new javax.swing.JLabel();
        jpNomeSposiPerDreamInternal = new javax.swing.JPanel();
        txtNomeSposiPerDream = new javax.swing.JTextField();
        jpPersonalizzazioneFotografo = new javax.swing.JPanel();
        txtPersonalizzazioneFotografo_1 = new javax.swing.JTextField();
        txtPersonalizzazioneFotografo_2 = new javax.swing.JTextField();
        txtPersonalizzazioneFotografo_3 = new javax.swing.JTextField();
        txtPersonalizzazioneFotografo_4 = new javax.swing.JTextField();
        jpShopperPerDream = new javax.swing.JPanel();
        jpTitoloColoreShopperDream = new javax.swing.JPanel();
        lbColoreShopper = new javax.swing.JLabel();
        jpColoriShopperPerDream = new javax.swing.JPanel();
        jpNastrino = new javax.swing.JPanel();
        jpTipoNastrino = new javax.swing.JPanel();
        lbTipoNastrino = new javax.swing.JLabel();
        jrTipoNastrinoSemplice = new javax.swing.JRadioButton();
        jrTipoNastrinoPois = new javax.swing.JRadioButton();
        jpTitoloColoreNastrino = new javax.swing.JPanel();
        lbColoreNastrino = new javax.swing.JLabel();
        jpColoriNastrino = new javax.swing.JPanel();
        jpDorsoRetroPerDreamLight = new javax.swing.JPanel();
        jpTitoloColoreDorsoRetroPerDreamLight = new javax.swing.JPanel();
        lbColoreDorsoRetro = new javax.swing.JLabel();
        jpColoriDorsoRetroPerDreamLight = new javax.swing.JPanel();
        jpColoreSfondoDreamLightColorOrDream = new javax.swing.JPanel();
        jpTitoloColoreSfondoPerDreamLightColorOrDream = new javax.swing.JPanel();
        lbColoreSfondo = new javax.swing.JLabel();
        jrCustomColorPerSfondoDreamLightColorOrDream = new javax.swing.JRadioButton();
        jpColoriSfondoPerDreamLightColor = new javax.swing.JPanel();
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream = new javax.swing.JPanel();
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream = new javax.swing.JPanel();
        lbColoreTestoNomeSposiPerDreamLightColor = new javax.swing.JLabel();
        jpColoriTestoNomeSposiPerDreamLightColor = new javax.swing.JPanel();
        jpContenitoreAnteprimaCollarino = new javax.swing.JPanel();
        jpAnteprimaCollarinoDream = new JpAnteprimaCollarinoDream();
        jpEmpty5 = new javax.swing.JPanel();
        jpPreventivo_e_AnteprimaProdotto = new javax.swing.JPanel();
        jpImmagineProdotto = new javax.swing.JPanel();
        lbNomeProdotto = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        lbImmagineProdotto = new javax.swing.JLabel();
        jpForPreventivo = new javax.swing.JPanel();
        jpEmty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new JpPreventivoProdottiAccoppiati();
        jpEmty1 = new javax.swing.JPanel();
        jpEmty2 = new javax.swing.JPanel();
        jpUnderPreventivo = new javax.swing.JPanel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpMessagePromozione = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpPulsanti = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();
        // Spacers and captions of the form that this layout does not place. They are still created so
        // that no component field is ever left null.
        jComboMiniScatolaFineArt1 = new javax.swing.JComboBox();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jpEmpty10 = new javax.swing.JPanel();
        jpEmpty11 = new javax.swing.JPanel();
        jpEmpty12 = new javax.swing.JPanel();
        jpEmpty13 = new javax.swing.JPanel();
        jpEmpty14 = new javax.swing.JPanel();
        jpEmpty15 = new javax.swing.JPanel();
        jpEmpty16 = new javax.swing.JPanel();
        jpEmpty17 = new javax.swing.JPanel();
        jpEmpty18 = new javax.swing.JPanel();
        jpEmpty19 = new javax.swing.JPanel();
        jpEmpty20 = new javax.swing.JPanel();
        jpEmpty21 = new javax.swing.JPanel();
        jpEmpty22 = new javax.swing.JPanel();
        jpEmpty23 = new javax.swing.JPanel();
        jpEmpty24 = new javax.swing.JPanel();
        jpEmpty25 = new javax.swing.JPanel();
        jpEmpty26 = new javax.swing.JPanel();
        jpEmpty27 = new javax.swing.JPanel();
        jpEmpty28 = new javax.swing.JPanel();
        jpEmpty29 = new javax.swing.JPanel();
        jpEmpty30 = new javax.swing.JPanel();
        jpEmpty31 = new javax.swing.JPanel();
        jpEmpty32 = new javax.swing.JPanel();
        jpEmpty33 = new javax.swing.JPanel();
        jpEmpty34 = new javax.swing.JPanel();
        jpEmpty35 = new javax.swing.JPanel();
        jpEmpty36 = new javax.swing.JPanel();
        jpEmpty37 = new javax.swing.JPanel();
        jpEmpty38 = new javax.swing.JPanel();
        jpEmpty39 = new javax.swing.JPanel();
        jpEmpty40 = new javax.swing.JPanel();
        jpEmpty41 = new javax.swing.JPanel();
        jpEmpty42 = new javax.swing.JPanel();
        jpEmpty43 = new javax.swing.JPanel();
        jpEmpty44 = new javax.swing.JPanel();
        jpEmpty45 = new javax.swing.JPanel();
        jpEmpty46 = new javax.swing.JPanel();
        jpEmpty47 = new javax.swing.JPanel();
        jpEmpty48 = new javax.swing.JPanel();
        jpEmpty49 = new javax.swing.JPanel();
        jpEmpty50 = new javax.swing.JPanel();
        jpEmpty51 = new javax.swing.JPanel();
        jpEmpty52 = new javax.swing.JPanel();
        jpEmpty53 = new javax.swing.JPanel();
        jpEmpty54 = new javax.swing.JPanel();
        jpEmpty55 = new javax.swing.JPanel();
        jpEmpty56 = new javax.swing.JPanel();
        jpEmpty57 = new javax.swing.JPanel();
        jpEmpty58 = new javax.swing.JPanel();
        jpEmpty59 = new javax.swing.JPanel();
        jpEmpty6 = new javax.swing.JPanel();
        jpEmpty60 = new javax.swing.JPanel();
        jpEmpty61 = new javax.swing.JPanel();
        jpEmpty62 = new javax.swing.JPanel();
        jpEmpty63 = new javax.swing.JPanel();
        jpEmpty64 = new javax.swing.JPanel();
        jpEmpty65 = new javax.swing.JPanel();
        jpEmpty66 = new javax.swing.JPanel();
        jpEmpty67 = new javax.swing.JPanel();
        jpEmpty68 = new javax.swing.JPanel();
        jpEmpty69 = new javax.swing.JPanel();
        jpEmpty7 = new javax.swing.JPanel();
        jpEmpty70 = new javax.swing.JPanel();
        jpEmpty71 = new javax.swing.JPanel();
        jpEmpty72 = new javax.swing.JPanel();
        jpEmpty73 = new javax.swing.JPanel();
        jpEmpty74 = new javax.swing.JPanel();
        jpEmpty75 = new javax.swing.JPanel();
        jpEmpty76 = new javax.swing.JPanel();
        jpEmpty77 = new javax.swing.JPanel();
        jpEmpty78 = new javax.swing.JPanel();
        jpEmpty79 = new javax.swing.JPanel();
        jpEmpty8 = new javax.swing.JPanel();
        jpEmpty80 = new javax.swing.JPanel();
        jpEmpty81 = new javax.swing.JPanel();
        jpEmpty82 = new javax.swing.JPanel();
        jpEmpty83 = new javax.swing.JPanel();
        jpEmpty84 = new javax.swing.JPanel();
        jpEmpty87 = new javax.swing.JPanel();
        jpEmpty88 = new javax.swing.JPanel();
        jpEmpty9 = new javax.swing.JPanel();
        lbEmpty1 = new javax.swing.JLabel();
        lbEmpty33 = new javax.swing.JLabel();

        // This combo is not placed in the layout; it is joined to its handler like every other control.
        jComboMiniScatolaFineArt1.setName("jComboMiniScatolaFineArt1"); // NOI18N
        jComboMiniScatolaFineArt1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboMiniScatolaFineArt1ActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        // The constructor puts the product name and format into this title.
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 14))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The constructor lowers this minimum for products without inner pages.
        jpCenter.setMinimumSize(new java.awt.Dimension(420, 420));
        jpCenter.setPreferredSize(new java.awt.Dimension(420, 420));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpCenterLeft.setMinimumSize(new java.awt.Dimension(200, 200));
        jpCenterLeft.setPreferredSize(new java.awt.Dimension(290, 290));
        jpCenterLeft.setName("jpCenterLeft"); // NOI18N
        jpCenterLeft.setOpaque(false);
        jpCenterLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(35, 35));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(35, 35));
        jpNumFogli.setPreferredSize(new java.awt.Dimension(35, 35));
        jpNumFogli.setName("jpNumFogli"); // NOI18N
        jpNumFogli.setOpaque(false);
        jpNumFogli.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lblNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI")); // NOI18N
        lblNumFogli.setName("lblNumFogli"); // NOI18N
        jpNumFogli.add(lblNumFogli);

        jsNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jsNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsNumFogli.setName("jsNumFogli"); // NOI18N
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        lbNumPages.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbNumPages.setForeground(new java.awt.Color(102, 102, 102));
        lbNumPages.setName("lbNumPages"); // NOI18N
        jpNumFogli.add(lbNumPages);
        jpCenterLeft.add(jpNumFogli);

        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(30, 30));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(30, 30));
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(30, 30));
        jpCampionarioConFogliInterni.setName("jpCampionarioConFogliInterni"); // NOI18N
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxCampionarioConFogliInterni.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jCheckBoxCampionarioConFogliInterni.text")); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setName("jCheckBoxCampionarioConFogliInterni"); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jbInfoCampionario.text")); // NOI18N
        jbInfoCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbInfoCampionario.setName("jbInfoCampionario"); // NOI18N
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);
        jpCenterLeft.add(jpCampionarioConFogliInterni);

        jpTipoCartaExternal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCartaExternal.setMaximumSize(new java.awt.Dimension(125, 125));
        jpTipoCartaExternal.setMinimumSize(new java.awt.Dimension(125, 125));
        jpTipoCartaExternal.setPreferredSize(new java.awt.Dimension(125, 125));
        jpTipoCartaExternal.setName("jpTipoCartaExternal"); // NOI18N
        jpTipoCartaExternal.setOpaque(false);
        jpTipoCartaExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTipoCarta.setMaximumSize(new java.awt.Dimension(45, 45));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(45, 45));
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(45, 45));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpIntestazioneTipoCarta.setMaximumSize(new java.awt.Dimension(18, 18));
        jpIntestazioneTipoCarta.setMinimumSize(new java.awt.Dimension(18, 18));
        jpIntestazioneTipoCarta.setPreferredSize(new java.awt.Dimension(18, 18));
        jpIntestazioneTipoCarta.setName("jpIntestazioneTipoCarta"); // NOI18N
        jpIntestazioneTipoCarta.setOpaque(false);
        jpIntestazioneTipoCarta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 102, 102));
        jLabel1.setText(jdOpzioniGeniusResources.getString("TIPO_CARTA")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jpIntestazioneTipoCarta.add(jLabel1);
        jpTipoCarta.add(jpIntestazioneTipoCarta);

        jpTipoCartaInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoCartaInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoCartaInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoCartaInternal.setName("jpTipoCartaInternal"); // NOI18N
        jpTipoCartaInternal.setOpaque(false);
        jpTipoCartaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        buttonGroupTipoCarta.add(jRadioTipoCarta1);
        jRadioTipoCarta1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta1.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta1.setText(jdOpzioniGeniusResources.getString("LUCIDO")); // NOI18N
        jRadioTipoCarta1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCarta1.setFocusPainted(false);
        jRadioTipoCarta1.setName("jRadioTipoCarta1"); // NOI18N
        jRadioTipoCarta1.setOpaque(false);
        jRadioTipoCarta1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioTipoCarta1ActionPerformed(evt);
            }
        });
        jpTipoCartaInternal.add(jRadioTipoCarta1);

        buttonGroupTipoCarta.add(jRadioTipoCarta2);
        jRadioTipoCarta2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta2.setText(jdOpzioniGeniusResources.getString("SATINATO")); // NOI18N
        jRadioTipoCarta2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCarta2.setFocusPainted(false);
        jRadioTipoCarta2.setName("jRadioTipoCarta2"); // NOI18N
        jRadioTipoCarta2.setOpaque(false);
        jRadioTipoCarta2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioTipoCarta2ActionPerformed(evt);
            }
        });
        jpTipoCartaInternal.add(jRadioTipoCarta2);

        buttonGroupTipoCarta.add(jRadioTipoCarta3);
        jRadioTipoCarta3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta3.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta3.setText(jdOpzioniGeniusResources.getString("SETA")); // NOI18N
        jRadioTipoCarta3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCarta3.setFocusPainted(false);
        jRadioTipoCarta3.setName("jRadioTipoCarta3"); // NOI18N
        jRadioTipoCarta3.setOpaque(false);
        jRadioTipoCarta3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioTipoCarta3ActionPerformed(evt);
            }
        });
        jpTipoCartaInternal.add(jRadioTipoCarta3);
        jpTipoCarta.add(jpTipoCartaInternal);
        jpTipoCartaExternal.add(jpTipoCarta);

        jpTipoCartaMista.setMaximumSize(new java.awt.Dimension(50, 50));
        jpTipoCartaMista.setMinimumSize(new java.awt.Dimension(50, 50));
        jpTipoCartaMista.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTipoCartaMista.setName("jpTipoCartaMista"); // NOI18N
        jpTipoCartaMista.setOpaque(false);
        jpTipoCartaMista.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpIntestazioneTipoCartaMista.setMaximumSize(new java.awt.Dimension(22, 22));
        jpIntestazioneTipoCartaMista.setMinimumSize(new java.awt.Dimension(22, 22));
        jpIntestazioneTipoCartaMista.setPreferredSize(new java.awt.Dimension(22, 22));
        jpIntestazioneTipoCartaMista.setName("jpIntestazioneTipoCartaMista"); // NOI18N
        jpIntestazioneTipoCartaMista.setOpaque(false);
        jpIntestazioneTipoCartaMista.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        jLabel2.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbIntestazioneCartaMista.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jpIntestazioneTipoCartaMista.add(jLabel2);

        jbInfoTipoCartaMista.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbInfoTipoCartaMista.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoTipoCartaMista.setText(jdOpzioniGeniusResources.getString("INFO")); // NOI18N
        jbInfoTipoCartaMista.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbInfoTipoCartaMista.setName("jbInfoTipoCartaMista"); // NOI18N
        jbInfoTipoCartaMista.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoTipoCartaMistaActionPerformed(evt);
            }
        });
        jpIntestazioneTipoCartaMista.add(jbInfoTipoCartaMista);
        jpTipoCartaMista.add(jpIntestazioneTipoCartaMista);

        jpTipoCartaMistaInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoCartaMistaInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoCartaMistaInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoCartaMistaInternal.setName("jpTipoCartaMistaInternal"); // NOI18N
        jpTipoCartaMistaInternal.setOpaque(false);
        jpTipoCartaMistaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        buttonGroupTipoCartaMista.add(jRadioTipoCartaMista1);
        jRadioTipoCartaMista1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCartaMista1.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCartaMista1.setText(jdOpzioniGeniusEpoqueResources.getString("PREVALENZA_LUCIDO")); // NOI18N
        jRadioTipoCartaMista1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCartaMista1.setFocusPainted(false);
        jRadioTipoCartaMista1.setName("jRadioTipoCartaMista1"); // NOI18N
        jRadioTipoCartaMista1.setOpaque(false);
        jRadioTipoCartaMista1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioTipoCartaMista1ActionPerformed(evt);
            }
        });
        jpTipoCartaMistaInternal.add(jRadioTipoCartaMista1);

        buttonGroupTipoCartaMista.add(jRadioTipoCartaMista2);
        jRadioTipoCartaMista2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCartaMista2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCartaMista2.setText(jdOpzioniGeniusEpoqueResources.getString("PREVALENZA_SATINATO")); // NOI18N
        jRadioTipoCartaMista2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCartaMista2.setFocusPainted(false);
        jRadioTipoCartaMista2.setName("jRadioTipoCartaMista2"); // NOI18N
        jRadioTipoCartaMista2.setOpaque(false);
        jRadioTipoCartaMista2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioTipoCartaMista2ActionPerformed(evt);
            }
        });
        jpTipoCartaMistaInternal.add(jRadioTipoCartaMista2);

        buttonGroupTipoCartaMista.add(jRadioTipoCartaMista3);
        jRadioTipoCartaMista3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCartaMista3.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCartaMista3.setText(jdOpzioniGeniusEpoqueResources.getString("PREVALENZA_SETA")); // NOI18N
        jRadioTipoCartaMista3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioTipoCartaMista3.setFocusPainted(false);
        jRadioTipoCartaMista3.setName("jRadioTipoCartaMista3"); // NOI18N
        jRadioTipoCartaMista3.setOpaque(false);
        jRadioTipoCartaMista3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioTipoCartaMista3ActionPerformed(evt);
            }
        });
        jpTipoCartaMistaInternal.add(jRadioTipoCartaMista3);
        jpTipoCartaMista.add(jpTipoCartaMistaInternal);
        jpTipoCartaExternal.add(jpTipoCartaMista);

        jpRiepilogoTipiCarta.setMaximumSize(new java.awt.Dimension(25, 25));
        jpRiepilogoTipiCarta.setMinimumSize(new java.awt.Dimension(25, 25));
        jpRiepilogoTipiCarta.setPreferredSize(new java.awt.Dimension(25, 25));
        jpRiepilogoTipiCarta.setName("jpRiepilogoTipiCarta"); // NOI18N
        jpRiepilogoTipiCarta.setOpaque(false);
        jpRiepilogoTipiCarta.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRiepilogoTipiCartaInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpRiepilogoTipiCartaInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpRiepilogoTipiCartaInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpRiepilogoTipiCartaInternal.setName("jpRiepilogoTipiCartaInternal"); // NOI18N
        jpRiepilogoTipiCartaInternal.setOpaque(false);
        jpRiepilogoTipiCartaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        jLabel3.setText(jdOpzioniGeniusResources.getString("LUCIDO")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jpRiepilogoTipiCartaInternal.add(jLabel3);

        lbCounterForLucido.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbCounterForLucido.setForeground(new java.awt.Color(102, 102, 102));
        lbCounterForLucido.setText("0");
        lbCounterForLucido.setName("lbCounterForLucido"); // NOI18N
        jpRiepilogoTipiCartaInternal.add(lbCounterForLucido);

        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setText(jdOpzioniGeniusResources.getString("SATINATO")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jpRiepilogoTipiCartaInternal.add(jLabel4);

        lbCounterForSatinato.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbCounterForSatinato.setForeground(new java.awt.Color(102, 102, 102));
        lbCounterForSatinato.setText("0");
        lbCounterForSatinato.setName("lbCounterForSatinato"); // NOI18N
        jpRiepilogoTipiCartaInternal.add(lbCounterForSatinato);

        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(102, 102, 102));
        jLabel5.setText(jdOpzioniGeniusResources.getString("SETA")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jpRiepilogoTipiCartaInternal.add(jLabel5);

        lbCounterForSeta.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbCounterForSeta.setForeground(new java.awt.Color(102, 102, 102));
        lbCounterForSeta.setText("0");
        lbCounterForSeta.setName("lbCounterForSeta"); // NOI18N
        jpRiepilogoTipiCartaInternal.add(lbCounterForSeta);
        jpRiepilogoTipiCarta.add(jpRiepilogoTipiCartaInternal);
        jpTipoCartaExternal.add(jpRiepilogoTipiCarta);

        jpEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(1, 1));
        jpTipoCartaExternal.add(jpEmpty1);
        jpCenterLeft.add(jpTipoCartaExternal);

        jpTipoCartaOffset.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCartaOffset.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoCartaOffset.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoCartaOffset.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoCartaOffset.setName("jpTipoCartaOffset"); // NOI18N
        jpTipoCartaOffset.setOpaque(false);
        jpTipoCartaOffset.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckCartaOffsetPerOrdineBookFotografico.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckCartaOffsetPerOrdineBookFotografico.setForeground(new java.awt.Color(102, 102, 102));
        jCheckCartaOffsetPerOrdineBookFotografico.setText(jdOpzioniGeniusResources.getString("OFFSET")); // NOI18N
        jCheckCartaOffsetPerOrdineBookFotografico.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckCartaOffsetPerOrdineBookFotografico.setFocusPainted(false);
        jCheckCartaOffsetPerOrdineBookFotografico.setName("jCheckCartaOffsetPerOrdineBookFotografico"); // NOI18N
        jCheckCartaOffsetPerOrdineBookFotografico.setOpaque(false);
        jCheckCartaOffsetPerOrdineBookFotografico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed(evt);
            }
        });
        jpTipoCartaOffset.add(jCheckCartaOffsetPerOrdineBookFotografico);
        jpCenterLeft.add(jpTipoCartaOffset);

        jpUv.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpUv.setMaximumSize(new java.awt.Dimension(25, 25));
        jpUv.setMinimumSize(new java.awt.Dimension(25, 25));
        jpUv.setPreferredSize(new java.awt.Dimension(25, 25));
        jpUv.setName("jpUv"); // NOI18N
        jpUv.setOpaque(false);
        jpUv.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(102, 102, 102));
        jLabel6.setText(jdOpzioniGeniusResources.getString("UV_(PER_TUTTI_I_FOGLI)")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jpUv.add(jLabel6);

        buttonGroupUV.add(jRadioUvSi);
        jRadioUvSi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioUvSi.setForeground(new java.awt.Color(102, 102, 102));
        jRadioUvSi.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioUvSi.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioUvSi.setFocusPainted(false);
        jRadioUvSi.setName("jRadioUvSi"); // NOI18N
        jRadioUvSi.setOpaque(false);
        jRadioUvSi.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioUvSiActionPerformed(evt);
            }
        });
        jpUv.add(jRadioUvSi);

        buttonGroupUV.add(jRadioUvNo);
        jRadioUvNo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioUvNo.setForeground(new java.awt.Color(102, 102, 102));
        jRadioUvNo.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioUvNo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioUvNo.setFocusPainted(false);
        jRadioUvNo.setName("jRadioUvNo"); // NOI18N
        jRadioUvNo.setOpaque(false);
        jRadioUvNo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioUvNoActionPerformed(evt);
            }
        });
        jpUv.add(jRadioUvNo);
        jpCenterLeft.add(jpUv);

        jpTaglioVivo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTaglioVivo.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTaglioVivo.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTaglioVivo.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTaglioVivo.setName("jpTaglioVivo"); // NOI18N
        jpTaglioVivo.setOpaque(false);
        jpTaglioVivo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(102, 102, 102));
        jLabel7.setText(jdOpzioniGeniusResources.getString("TIPO_COPERTINA")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jpTaglioVivo.add(jLabel7);

        buttonGroupTipoCopertina.add(jRadioCopertinaRimboccata);
        jRadioCopertinaRimboccata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioCopertinaRimboccata.setForeground(new java.awt.Color(102, 102, 102));
        jRadioCopertinaRimboccata.setText(jdOpzioniGeniusResources.getString("RIMBOCCATA")); // NOI18N
        jRadioCopertinaRimboccata.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioCopertinaRimboccata.setFocusPainted(false);
        jRadioCopertinaRimboccata.setName("jRadioCopertinaRimboccata"); // NOI18N
        jRadioCopertinaRimboccata.setOpaque(false);
        jRadioCopertinaRimboccata.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCopertinaRimboccataActionPerformed(evt);
            }
        });
        jpTaglioVivo.add(jRadioCopertinaRimboccata);

        buttonGroupTipoCopertina.add(jRadioCopertinaTaglioVivo);
        jRadioCopertinaTaglioVivo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioCopertinaTaglioVivo.setForeground(new java.awt.Color(102, 102, 102));
        jRadioCopertinaTaglioVivo.setText(jdOpzioniGeniusResources.getString("TAGLIO_VIVO")); // NOI18N
        jRadioCopertinaTaglioVivo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioCopertinaTaglioVivo.setFocusPainted(false);
        jRadioCopertinaTaglioVivo.setName("jRadioCopertinaTaglioVivo"); // NOI18N
        jRadioCopertinaTaglioVivo.setOpaque(false);
        jRadioCopertinaTaglioVivo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCopertinaTaglioVivoActionPerformed(evt);
            }
        });
        jpTaglioVivo.add(jRadioCopertinaTaglioVivo);
        jpCenterLeft.add(jpTaglioVivo);

        jpTipoRilegatura.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoRilegatura.setMaximumSize(new java.awt.Dimension(50, 50));
        jpTipoRilegatura.setMinimumSize(new java.awt.Dimension(50, 50));
        jpTipoRilegatura.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTipoRilegatura.setName("jpTipoRilegatura"); // NOI18N
        jpTipoRilegatura.setOpaque(false);
        jpTipoRilegatura.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbTipoRilegatura.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTipoRilegatura.setForeground(new java.awt.Color(102, 102, 102));
        lbTipoRilegatura.setText(jdOpzioniGeniusResources.getString("RILEGATURA")); // NOI18N
        lbTipoRilegatura.setName("lbTipoRilegatura"); // NOI18N
        jpTipoRilegatura.add(lbTipoRilegatura);

        buttonGroupTipoRilegatura.add(jrTipoRilegaturaSottile);
        jrTipoRilegaturaSottile.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrTipoRilegaturaSottile.setForeground(new java.awt.Color(102, 102, 102));
        jrTipoRilegaturaSottile.setText("Sottile");
        jrTipoRilegaturaSottile.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrTipoRilegaturaSottile.setFocusPainted(false);
        jrTipoRilegaturaSottile.setName("jrTipoRilegaturaSottile"); // NOI18N
        jrTipoRilegaturaSottile.setOpaque(false);
        jpTipoRilegatura.add(jrTipoRilegaturaSottile);

        buttonGroupTipoRilegatura.add(jrTipoRilegaturaSpessa);
        jrTipoRilegaturaSpessa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrTipoRilegaturaSpessa.setForeground(new java.awt.Color(102, 102, 102));
        jrTipoRilegaturaSpessa.setText("Spessa");
        jrTipoRilegaturaSpessa.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrTipoRilegaturaSpessa.setFocusPainted(false);
        jrTipoRilegaturaSpessa.setName("jrTipoRilegaturaSpessa"); // NOI18N
        jrTipoRilegaturaSpessa.setOpaque(false);
        jpTipoRilegatura.add(jrTipoRilegaturaSpessa);

        buttonGroupTipoRilegatura.add(jrTipoRilegaturaMoltoSpessa);
        jrTipoRilegaturaMoltoSpessa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrTipoRilegaturaMoltoSpessa.setForeground(new java.awt.Color(102, 102, 102));
        jrTipoRilegaturaMoltoSpessa.setText("Molto spessa");
        jrTipoRilegaturaMoltoSpessa.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrTipoRilegaturaMoltoSpessa.setFocusPainted(false);
        jrTipoRilegaturaMoltoSpessa.setName("jrTipoRilegaturaMoltoSpessa"); // NOI18N
        jrTipoRilegaturaMoltoSpessa.setOpaque(false);
        jpTipoRilegatura.add(jrTipoRilegaturaMoltoSpessa);

        jbInfoTipoRilegatura.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbInfoTipoRilegatura.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoTipoRilegatura.setText(jdOpzioniGeniusResources.getString("INFO")); // NOI18N
        jbInfoTipoRilegatura.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbInfoTipoRilegatura.setName("jbInfoTipoRilegatura"); // NOI18N
        jbInfoTipoRilegatura.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoTipoRilegaturaActionPerformed(evt);
            }
        });
        jpTipoRilegatura.add(jbInfoTipoRilegatura);
        jpCenterLeft.add(jpTipoRilegatura);

        jpSerigrafia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSerigrafia.setMaximumSize(new java.awt.Dimension(25, 25));
        jpSerigrafia.setMinimumSize(new java.awt.Dimension(25, 25));
        jpSerigrafia.setPreferredSize(new java.awt.Dimension(25, 25));
        jpSerigrafia.setName("jpSerigrafia"); // NOI18N
        jpSerigrafia.setOpaque(false);
        jpSerigrafia.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setText(jdOpzioniGeniusResources.getString("CON_SERIGRAFIA")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jpSerigrafia.add(jLabel8);

        buttonGroupSerigrafia.add(jRadioSerigrafiaSI);
        jRadioSerigrafiaSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioSerigrafiaSI.setForeground(new java.awt.Color(102, 102, 102));
        jRadioSerigrafiaSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioSerigrafiaSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioSerigrafiaSI.setFocusPainted(false);
        jRadioSerigrafiaSI.setName("jRadioSerigrafiaSI"); // NOI18N
        jRadioSerigrafiaSI.setOpaque(false);
        jRadioSerigrafiaSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioSerigrafiaSIActionPerformed(evt);
            }
        });
        jpSerigrafia.add(jRadioSerigrafiaSI);

        buttonGroupSerigrafia.add(jRadioSerigrafiaNO);
        jRadioSerigrafiaNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioSerigrafiaNO.setForeground(new java.awt.Color(102, 102, 102));
        jRadioSerigrafiaNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioSerigrafiaNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioSerigrafiaNO.setFocusPainted(false);
        jRadioSerigrafiaNO.setName("jRadioSerigrafiaNO"); // NOI18N
        jRadioSerigrafiaNO.setOpaque(false);
        jRadioSerigrafiaNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioSerigrafiaNOActionPerformed(evt);
            }
        });
        jpSerigrafia.add(jRadioSerigrafiaNO);
        jpCenterLeft.add(jpSerigrafia);

        jpMessageCheckPromoSerigrafia.setMaximumSize(new java.awt.Dimension(25, 25));
        jpMessageCheckPromoSerigrafia.setMinimumSize(new java.awt.Dimension(25, 25));
        jpMessageCheckPromoSerigrafia.setPreferredSize(new java.awt.Dimension(25, 25));
        jpMessageCheckPromoSerigrafia.setName("jpMessageCheckPromoSerigrafia"); // NOI18N
        jpMessageCheckPromoSerigrafia.setOpaque(false);
        jpMessageCheckPromoSerigrafia.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMessageCheckPromoSerigrafia.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbMessageCheckPromoSerigrafia.setForeground(java.awt.Color.red);
        lbMessageCheckPromoSerigrafia.setText("(**) Promozione da verificare");
        lbMessageCheckPromoSerigrafia.setName("lbMessageCheckPromoSerigrafia"); // NOI18N
        jpMessageCheckPromoSerigrafia.add(lbMessageCheckPromoSerigrafia);

        jbCheckPromoSerigrafia.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbCheckPromoSerigrafia.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbCheckPromoSerigrafia.setText("Verifica");
        jbCheckPromoSerigrafia.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbCheckPromoSerigrafia.setName("jbCheckPromoSerigrafia"); // NOI18N
        jbCheckPromoSerigrafia.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCheckPromoSerigrafiaActionPerformed(evt);
            }
        });
        jpMessageCheckPromoSerigrafia.add(jbCheckPromoSerigrafia);
        jpCenterLeft.add(jpMessageCheckPromoSerigrafia);

        jpCartaSpecial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCartaSpecial.setMaximumSize(new java.awt.Dimension(25, 25));
        jpCartaSpecial.setMinimumSize(new java.awt.Dimension(25, 25));
        jpCartaSpecial.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCartaSpecial.setName("jpCartaSpecial"); // NOI18N
        jpCartaSpecial.setOpaque(false);
        jpCartaSpecial.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(102, 102, 102));
        jLabel9.setText("Carta special");
        jLabel9.setName("jLabel9"); // NOI18N
        jpCartaSpecial.add(jLabel9);

        buttonGroupCartaSpecial.add(jRadioCartaSpecialSI);
        jRadioCartaSpecialSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioCartaSpecialSI.setForeground(new java.awt.Color(102, 102, 102));
        jRadioCartaSpecialSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioCartaSpecialSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioCartaSpecialSI.setFocusPainted(false);
        jRadioCartaSpecialSI.setName("jRadioCartaSpecialSI"); // NOI18N
        jRadioCartaSpecialSI.setOpaque(false);
        jRadioCartaSpecialSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCartaSpecialSIActionPerformed(evt);
            }
        });
        jpCartaSpecial.add(jRadioCartaSpecialSI);

        buttonGroupCartaSpecial.add(jRadioCartaSpecialNO);
        jRadioCartaSpecialNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioCartaSpecialNO.setForeground(new java.awt.Color(102, 102, 102));
        jRadioCartaSpecialNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioCartaSpecialNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jRadioCartaSpecialNO.setFocusPainted(false);
        jRadioCartaSpecialNO.setName("jRadioCartaSpecialNO"); // NOI18N
        jRadioCartaSpecialNO.setOpaque(false);
        jRadioCartaSpecialNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioCartaSpecialNOActionPerformed(evt);
            }
        });
        jpCartaSpecial.add(jRadioCartaSpecialNO);
        jpCenterLeft.add(jpCartaSpecial);

        jpFlagsVari.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpFlagsVari.setMaximumSize(new java.awt.Dimension(70, 70));
        jpFlagsVari.setMinimumSize(new java.awt.Dimension(70, 70));
        jpFlagsVari.setPreferredSize(new java.awt.Dimension(70, 70));
        jpFlagsVari.setName("jpFlagsVari"); // NOI18N
        jpFlagsVari.setOpaque(false);
        jpFlagsVari.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(jdOpzioniGeniusResources.getString("TASSATIVO_48_ORE")); // NOI18N
        jCheckBoxTassativo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.setOpaque(false);
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxTassativo);

        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE")); // NOI18N
        jCheckBoxSenzaCorrezione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jpFlagsVari.add(jCheckBoxSenzaCorrezione);

        jCheckBoxRichiediMasterizzazione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxRichiediMasterizzazione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxRichiediMasterizzazione.setText(jdOpzioniGeniusResources.getString("RICHIESTA_MASTERIZZAZIONE")); // NOI18N
        jCheckBoxRichiediMasterizzazione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxRichiediMasterizzazione.setFocusPainted(false);
        jCheckBoxRichiediMasterizzazione.setName("jCheckBoxRichiediMasterizzazione"); // NOI18N
        jCheckBoxRichiediMasterizzazione.setOpaque(false);
        jCheckBoxRichiediMasterizzazione.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxRichiediMasterizzazioneActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxRichiediMasterizzazione);

        lbEmpty.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbEmpty.setForeground(new java.awt.Color(102, 102, 102));
        lbEmpty.setMaximumSize(new java.awt.Dimension(2, 2));
        lbEmpty.setMinimumSize(new java.awt.Dimension(2, 2));
        lbEmpty.setPreferredSize(new java.awt.Dimension(2, 2));
        lbEmpty.setName("lbEmpty"); // NOI18N
        jpFlagsVari.add(lbEmpty);
        jpCenterLeft.add(jpFlagsVari);

        jpMp3ForMagiciBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMp3ForMagiciBook.setMaximumSize(new java.awt.Dimension(60, 60));
        jpMp3ForMagiciBook.setMinimumSize(new java.awt.Dimension(60, 60));
        jpMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(60, 60));
        jpMp3ForMagiciBook.setName("jpMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.setOpaque(false);
        jpMp3ForMagiciBook.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbMp3ForMagiciBook.setForeground(new java.awt.Color(102, 102, 102));
        lbMp3ForMagiciBook.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.lbMp3ForMagiciBook.text")); // NOI18N
        lbMp3ForMagiciBook.setName("lbMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);

        txtPathMp3ForMagiciBook.setEditable(false);
        txtPathMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtPathMp3ForMagiciBook.setName("txtPathMp3ForMagiciBook"); // NOI18N
        txtPathMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(170, 20));
        jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);

        jbChooseMp3ForMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
        jbChooseMp3ForMagiciBook.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
        jbChooseMp3ForMagiciBook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbChooseMp3ForMagiciBook.setName("jbChooseMp3ForMagiciBook"); // NOI18N
        jbChooseMp3ForMagiciBook.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChooseMp3ForMagiciBookActionPerformed(evt);
            }
        });
        jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
        jpCenterLeft.add(jpMp3ForMagiciBook);

        jpEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setOpaque(false);
        jpEmpty2.setPreferredSize(new java.awt.Dimension(1, 1));
        jpCenterLeft.add(jpEmpty2);
        jpCenter.add(jpCenterLeft);

        jpCenterCenter.setMinimumSize(new java.awt.Dimension(200, 200));
        jpCenterCenter.setPreferredSize(new java.awt.Dimension(290, 290));
        jpCenterCenter.setName("jpCenterCenter"); // NOI18N
        jpCenterCenter.setOpaque(false);
        jpCenterCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpColoriDisponibiliPerProdotto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpColoriDisponibiliPerProdotto.setMaximumSize(new java.awt.Dimension(50, 50));
        jpColoriDisponibiliPerProdotto.setMinimumSize(new java.awt.Dimension(50, 50));
        jpColoriDisponibiliPerProdotto.setPreferredSize(new java.awt.Dimension(50, 50));
        jpColoriDisponibiliPerProdotto.setName("jpColoriDisponibiliPerProdotto"); // NOI18N
        jpColoriDisponibiliPerProdotto.setOpaque(false);
        jpColoriDisponibiliPerProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpColoriDisponibiliPerProdottoInternal.setMaximumSize(new java.awt.Dimension(20, 20));
        jpColoriDisponibiliPerProdottoInternal.setMinimumSize(new java.awt.Dimension(20, 20));
        jpColoriDisponibiliPerProdottoInternal.setPreferredSize(new java.awt.Dimension(20, 20));
        jpColoriDisponibiliPerProdottoInternal.setName("jpColoriDisponibiliPerProdottoInternal"); // NOI18N
        jpColoriDisponibiliPerProdottoInternal.setOpaque(false);
        jpColoriDisponibiliPerProdottoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbColoriDisponibiliPerProdotto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoriDisponibiliPerProdotto.setForeground(new java.awt.Color(102, 102, 102));
        lbColoriDisponibiliPerProdotto.setText(jdOpzioniGeniusResources.getString("COLORI_DISPONIBILI")); // NOI18N
        lbColoriDisponibiliPerProdotto.setName("lbColoriDisponibiliPerProdotto"); // NOI18N
        jpColoriDisponibiliPerProdottoInternal.add(lbColoriDisponibiliPerProdotto);
        jpColoriDisponibiliPerProdotto.add(jpColoriDisponibiliPerProdottoInternal);

        jpColoriDisponibiliPerProdottoInternal1.setMaximumSize(new java.awt.Dimension(25, 25));
        jpColoriDisponibiliPerProdottoInternal1.setMinimumSize(new java.awt.Dimension(25, 25));
        jpColoriDisponibiliPerProdottoInternal1.setPreferredSize(new java.awt.Dimension(25, 25));
        jpColoriDisponibiliPerProdottoInternal1.setName("jpColoriDisponibiliPerProdottoInternal1"); // NOI18N
        jpColoriDisponibiliPerProdottoInternal1.setOpaque(false);
        jpColoriDisponibiliPerProdottoInternal1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jComboBoxColoriDisponibiliPerProdotto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxColoriDisponibiliPerProdotto.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jComboBoxColoriDisponibiliPerProdotto.setName("jComboBoxColoriDisponibiliPerProdotto"); // NOI18N
        jComboBoxColoriDisponibiliPerProdotto.setPreferredSize(new java.awt.Dimension(150, 20));
        jComboBoxColoriDisponibiliPerProdotto.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxColoriDisponibiliPerProdottoActionPerformed(evt);
            }
        });
        jpColoriDisponibiliPerProdottoInternal1.add(jComboBoxColoriDisponibiliPerProdotto);
        jpColoriDisponibiliPerProdotto.add(jpColoriDisponibiliPerProdottoInternal1);
        jpCenterCenter.add(jpColoriDisponibiliPerProdotto);

        jpOpzioneDoubleBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioneDoubleBook.setMaximumSize(new java.awt.Dimension(30, 30));
        jpOpzioneDoubleBook.setMinimumSize(new java.awt.Dimension(30, 30));
        jpOpzioneDoubleBook.setPreferredSize(new java.awt.Dimension(30, 30));
        jpOpzioneDoubleBook.setName("jpOpzioneDoubleBook"); // NOI18N
        jpOpzioneDoubleBook.setOpaque(false);
        jpOpzioneDoubleBook.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbOpzioneDoubleBook.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbOpzioneDoubleBook.setForeground(new java.awt.Color(102, 102, 102));
        lbOpzioneDoubleBook.setText("Double book");
        lbOpzioneDoubleBook.setName("lbOpzioneDoubleBook"); // NOI18N
        jpOpzioneDoubleBook.add(lbOpzioneDoubleBook);

        jpOpzioneDoubleBookInternal.setName("jpOpzioneDoubleBookInternal"); // NOI18N
        jpOpzioneDoubleBookInternal.setOpaque(false);
        jpOpzioneDoubleBookInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbAggiungi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbAggiungi.setForeground(new java.awt.Color(102, 102, 102));
        lbAggiungi.setText("Copie");
        lbAggiungi.setName("lbAggiungi"); // NOI18N
        jpOpzioneDoubleBookInternal.add(lbAggiungi);

        jComboBoxQtaForDoubleAccoppiato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxQtaForDoubleAccoppiato.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jComboBoxQtaForDoubleAccoppiato.setName("jComboBoxQtaForDoubleAccoppiato"); // NOI18N
        jComboBoxQtaForDoubleAccoppiato.setPreferredSize(new java.awt.Dimension(60, 20));
        jComboBoxQtaForDoubleAccoppiato.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxQtaForDoubleAccoppiatoActionPerformed(evt);
            }
        });
        jpOpzioneDoubleBookInternal.add(jComboBoxQtaForDoubleAccoppiato);
        jpOpzioneDoubleBook.add(jpOpzioneDoubleBookInternal);
        jpCenterCenter.add(jpOpzioneDoubleBook);

        jpEpoqueExternal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpEpoqueExternal.setMaximumSize(new java.awt.Dimension(75, 75));
        jpEpoqueExternal.setMinimumSize(new java.awt.Dimension(75, 75));
        jpEpoqueExternal.setPreferredSize(new java.awt.Dimension(75, 75));
        jpEpoqueExternal.setName("jpEpoqueExternal"); // NOI18N
        jpEpoqueExternal.setOpaque(false);
        jpEpoqueExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOpzioneEpoque.setMaximumSize(new java.awt.Dimension(22, 22));
        jpOpzioneEpoque.setMinimumSize(new java.awt.Dimension(22, 22));
        jpOpzioneEpoque.setPreferredSize(new java.awt.Dimension(22, 22));
        jpOpzioneEpoque.setName("jpOpzioneEpoque"); // NOI18N
        jpOpzioneEpoque.setOpaque(false);
        jpOpzioneEpoque.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbConEpoque.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbConEpoque.setForeground(new java.awt.Color(102, 102, 102));
        lbConEpoque.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.lbConEpoque.text")); // NOI18N
        lbConEpoque.setName("lbConEpoque"); // NOI18N
        jpOpzioneEpoque.add(lbConEpoque);

        buttonGroupWithEpoque.add(jrWithEpoqueSI);
        jrWithEpoqueSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithEpoqueSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEpoqueSI.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jrWithEpoqueSI.text")); // NOI18N
        jrWithEpoqueSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEpoqueSI.setFocusPainted(false);
        jrWithEpoqueSI.setName("jrWithEpoqueSI"); // NOI18N
        jrWithEpoqueSI.setOpaque(false);
        jrWithEpoqueSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithEpoqueSIActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrWithEpoqueSI);

        buttonGroupWithEpoque.add(jrWithEpoqueNO);
        jrWithEpoqueNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithEpoqueNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEpoqueNO.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jrWithEpoqueNO.text")); // NOI18N
        jrWithEpoqueNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEpoqueNO.setFocusPainted(false);
        jrWithEpoqueNO.setName("jrWithEpoqueNO"); // NOI18N
        jrWithEpoqueNO.setOpaque(false);
        jrWithEpoqueNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithEpoqueNOActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrWithEpoqueNO);
        jpEpoqueExternal.add(jpOpzioneEpoque);

        jpIntestazioneLavoroOffsetPerEpoqueInternal.setMaximumSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoqueInternal.setMinimumSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoqueInternal.setPreferredSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoqueInternal.setName("jpIntestazioneLavoroOffsetPerEpoqueInternal"); // NOI18N
        jpIntestazioneLavoroOffsetPerEpoqueInternal.setOpaque(false);
        jpIntestazioneLavoroOffsetPerEpoqueInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9000, 5));

        lbIntestazioneLavoroOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbIntestazioneLavoroOffset.setForeground(new java.awt.Color(102, 102, 102));
        lbIntestazioneLavoroOffset.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbIntestazioneLavoroOffset.text")); // NOI18N
        lbIntestazioneLavoroOffset.setName("lbIntestazioneLavoroOffset"); // NOI18N
        jpIntestazioneLavoroOffsetPerEpoqueInternal.add(lbIntestazioneLavoroOffset);

        txtIntestazioneLavoroOffsetPerEpoque.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtIntestazioneLavoroOffsetPerEpoque.setName("txtIntestazioneLavoroOffsetPerEpoque"); // NOI18N
        txtIntestazioneLavoroOffsetPerEpoque.setPreferredSize(new java.awt.Dimension(200, 20));
        jpIntestazioneLavoroOffsetPerEpoqueInternal.add(txtIntestazioneLavoroOffsetPerEpoque);
        jpEpoqueExternal.add(jpIntestazioneLavoroOffsetPerEpoqueInternal);
        jpCenterCenter.add(jpEpoqueExternal);

        jpPackaging.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpPackaging.setMaximumSize(new java.awt.Dimension(110, 110));
        jpPackaging.setMinimumSize(new java.awt.Dimension(110, 110));
        jpPackaging.setPreferredSize(new java.awt.Dimension(110, 110));
        jpPackaging.setName("jpPackaging"); // NOI18N
        jpPackaging.setOpaque(false);
        jpPackaging.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpPackagingCenter.setMaximumSize(new java.awt.Dimension(55, 55));
        jpPackagingCenter.setMinimumSize(new java.awt.Dimension(55, 55));
        jpPackagingCenter.setPreferredSize(new java.awt.Dimension(55, 55));
        jpPackagingCenter.setName("jpPackagingCenter"); // NOI18N
        jpPackagingCenter.setOpaque(false);
        jpPackagingCenter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbPackaging.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbPackaging.setForeground(new java.awt.Color(102, 102, 102));
        lbPackaging.setText("Packaging");
        lbPackaging.setName("lbPackaging"); // NOI18N
        jpPackagingCenter.add(lbPackaging);

        buttonGroupPackaging.add(jrPackagingNO);
        jrPackagingNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrPackagingNO.setForeground(new java.awt.Color(102, 102, 102));
        jrPackagingNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrPackagingNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrPackagingNO.setFocusPainted(false);
        jrPackagingNO.setName("jrPackagingNO"); // NOI18N
        jrPackagingNO.setOpaque(false);
        jrPackagingNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrPackagingNOActionPerformed(evt);
            }
        });
        jpPackagingCenter.add(jrPackagingNO);

        buttonGroupPackaging.add(jrPackagingSoloLibro);
        jrPackagingSoloLibro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrPackagingSoloLibro.setForeground(new java.awt.Color(102, 102, 102));
        jrPackagingSoloLibro.setText("Solo libro");
        jrPackagingSoloLibro.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrPackagingSoloLibro.setFocusPainted(false);
        jrPackagingSoloLibro.setName("jrPackagingSoloLibro"); // NOI18N
        jrPackagingSoloLibro.setOpaque(false);
        jrPackagingSoloLibro.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrPackagingSoloLibroActionPerformed(evt);
            }
        });
        jpPackagingCenter.add(jrPackagingSoloLibro);

        buttonGroupPackaging.add(jrPackagingLibroAndDouble);
        jrPackagingLibroAndDouble.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrPackagingLibroAndDouble.setForeground(new java.awt.Color(102, 102, 102));
        jrPackagingLibroAndDouble.setText("Libro e double");
        jrPackagingLibroAndDouble.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrPackagingLibroAndDouble.setFocusPainted(false);
        jrPackagingLibroAndDouble.setName("jrPackagingLibroAndDouble"); // NOI18N
        jrPackagingLibroAndDouble.setOpaque(false);
        jrPackagingLibroAndDouble.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrPackagingLibroAndDoubleActionPerformed(evt);
            }
        });
        jpPackagingCenter.add(jrPackagingLibroAndDouble);

        jbConfiguraPackagingTradizionale.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jbConfiguraPackagingTradizionale.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbConfiguraPackagingTradizionale.setText("Configura");
        jbConfiguraPackagingTradizionale.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbConfiguraPackagingTradizionale.setName("jbConfiguraPackagingTradizionale"); // NOI18N
        jbConfiguraPackagingTradizionale.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbConfiguraPackagingTradizionaleActionPerformed(evt);
            }
        });
        jpPackagingCenter.add(jbConfiguraPackagingTradizionale);
        jpPackaging.add(jpPackagingCenter);

        jpPackagingCustodia.setMaximumSize(new java.awt.Dimension(50, 50));
        jpPackagingCustodia.setMinimumSize(new java.awt.Dimension(50, 50));
        jpPackagingCustodia.setPreferredSize(new java.awt.Dimension(50, 50));
        jpPackagingCustodia.setName("jpPackagingCustodia"); // NOI18N
        jpPackagingCustodia.setOpaque(false);
        jpPackagingCustodia.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(102, 102, 102));
        jLabel10.setText("Custodia");
        jLabel10.setName("jLabel10"); // NOI18N
        jpPackagingCustodia.add(jLabel10);

        buttonGroupCustodiaPackaging.add(jrCustodiaPackagingSI);
        jrCustodiaPackagingSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrCustodiaPackagingSI.setForeground(new java.awt.Color(102, 102, 102));
        jrCustodiaPackagingSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrCustodiaPackagingSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrCustodiaPackagingSI.setFocusPainted(false);
        jrCustodiaPackagingSI.setName("jrCustodiaPackagingSI"); // NOI18N
        jrCustodiaPackagingSI.setOpaque(false);
        jrCustodiaPackagingSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCustodiaPackagingSIActionPerformed(evt);
            }
        });
        jpPackagingCustodia.add(jrCustodiaPackagingSI);

        buttonGroupCustodiaPackaging.add(jrCustodiaPackagingNO);
        jrCustodiaPackagingNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrCustodiaPackagingNO.setForeground(new java.awt.Color(102, 102, 102));
        jrCustodiaPackagingNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrCustodiaPackagingNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrCustodiaPackagingNO.setFocusPainted(false);
        jrCustodiaPackagingNO.setName("jrCustodiaPackagingNO"); // NOI18N
        jrCustodiaPackagingNO.setOpaque(false);
        jrCustodiaPackagingNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCustodiaPackagingNOActionPerformed(evt);
            }
        });
        jpPackagingCustodia.add(jrCustodiaPackagingNO);

        jpColoriCustodiaPackaging.setName("jpColoriCustodiaPackaging"); // NOI18N
        jpColoriCustodiaPackaging.setOpaque(false);
        jpColoriCustodiaPackaging.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbColoriDisponibili.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoriDisponibili.setForeground(new java.awt.Color(102, 102, 102));
        lbColoriDisponibili.setText(jdOpzioniGeniusResources.getString("COLORI_DISPONIBILI")); // NOI18N
        lbColoriDisponibili.setName("lbColoriDisponibili"); // NOI18N
        jpColoriCustodiaPackaging.add(lbColoriDisponibili);

        jpColoriCustodiaPackagingInternal.setName("jpColoriCustodiaPackagingInternal"); // NOI18N
        jpColoriCustodiaPackagingInternal.setOpaque(false);
        jpColoriCustodiaPackagingInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jComboBoxColoriCustodiaPackaging.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxColoriCustodiaPackaging.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jComboBoxColoriCustodiaPackaging.setName("jComboBoxColoriCustodiaPackaging"); // NOI18N
        jComboBoxColoriCustodiaPackaging.setPreferredSize(new java.awt.Dimension(120, 20));
        jComboBoxColoriCustodiaPackaging.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxColoriCustodiaPackagingActionPerformed(evt);
            }
        });
        jpColoriCustodiaPackagingInternal.add(jComboBoxColoriCustodiaPackaging);
        jpColoriCustodiaPackaging.add(jpColoriCustodiaPackagingInternal);
        jpPackagingCustodia.add(jpColoriCustodiaPackaging);
        jpPackaging.add(jpPackagingCustodia);
        jpCenterCenter.add(jpPackaging);

        jpProdottoComponibileOrPackagingMDF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpProdottoComponibileOrPackagingMDF.setMaximumSize(new java.awt.Dimension(35, 35));
        jpProdottoComponibileOrPackagingMDF.setMinimumSize(new java.awt.Dimension(35, 35));
        jpProdottoComponibileOrPackagingMDF.setPreferredSize(new java.awt.Dimension(35, 35));
        jpProdottoComponibileOrPackagingMDF.setName("jpProdottoComponibileOrPackagingMDF"); // NOI18N
        jpProdottoComponibileOrPackagingMDF.setOpaque(false);
        jpProdottoComponibileOrPackagingMDF.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jbShowWizardProdottoComponibileOrMDF.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jbShowWizardProdottoComponibileOrMDF.setText("Packaging");
        jbShowWizardProdottoComponibileOrMDF.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbShowWizardProdottoComponibileOrMDF.setName("jbShowWizardProdottoComponibileOrMDF"); // NOI18N
        jbShowWizardProdottoComponibileOrMDF.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbShowWizardProdottoComponibileOrMDFActionPerformed(evt);
            }
        });
        jpProdottoComponibileOrPackagingMDF.add(jbShowWizardProdottoComponibileOrMDF);
        jpCenterCenter.add(jpProdottoComponibileOrPackagingMDF);

        jpBoxFineArt.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpBoxFineArt.setMaximumSize(new java.awt.Dimension(30, 30));
        jpBoxFineArt.setMinimumSize(new java.awt.Dimension(30, 30));
        jpBoxFineArt.setPreferredSize(new java.awt.Dimension(30, 30));
        jpBoxFineArt.setName("jpBoxFineArt"); // NOI18N
        jpBoxFineArt.setOpaque(false);
        jpBoxFineArt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpBoxFineArtSup.setMaximumSize(new java.awt.Dimension(30, 30));
        jpBoxFineArtSup.setMinimumSize(new java.awt.Dimension(30, 30));
        jpBoxFineArtSup.setPreferredSize(new java.awt.Dimension(30, 30));
        jpBoxFineArtSup.setName("jpBoxFineArtSup"); // NOI18N
        jpBoxFineArtSup.setOpaque(false);
        jpBoxFineArtSup.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithBoxFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithBoxFineArt.setForeground(new java.awt.Color(102, 102, 102));
        lbWithBoxFineArt.setText("Box Fine Art");
        lbWithBoxFineArt.setName("lbWithBoxFineArt"); // NOI18N
        jpBoxFineArtSup.add(lbWithBoxFineArt);

        jComboBoxQtaBoxFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboBoxQtaBoxFineArt.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jComboBoxQtaBoxFineArt.setName("jComboBoxQtaBoxFineArt"); // NOI18N
        jComboBoxQtaBoxFineArt.setPreferredSize(new java.awt.Dimension(60, 20));
        jComboBoxQtaBoxFineArt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxQtaBoxFineArtActionPerformed(evt);
            }
        });
        jpBoxFineArtSup.add(jComboBoxQtaBoxFineArt);
        jpBoxFineArt.add(jpBoxFineArtSup);
        jpCenterCenter.add(jpBoxFineArt);

        jpMiniScatolaFineArt.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMiniScatolaFineArt.setMaximumSize(new java.awt.Dimension(60, 60));
        jpMiniScatolaFineArt.setMinimumSize(new java.awt.Dimension(60, 60));
        jpMiniScatolaFineArt.setPreferredSize(new java.awt.Dimension(60, 60));
        jpMiniScatolaFineArt.setName("jpMiniScatolaFineArt"); // NOI18N
        jpMiniScatolaFineArt.setOpaque(false);
        jpMiniScatolaFineArt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpMiniScatolaFineArtSup1.setMaximumSize(new java.awt.Dimension(28, 28));
        jpMiniScatolaFineArtSup1.setMinimumSize(new java.awt.Dimension(28, 28));
        jpMiniScatolaFineArtSup1.setPreferredSize(new java.awt.Dimension(28, 28));
        jpMiniScatolaFineArtSup1.setName("jpMiniScatolaFineArtSup1"); // NOI18N
        jpMiniScatolaFineArtSup1.setOpaque(false);
        jpMiniScatolaFineArtSup1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMiniScatolaFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbMiniScatolaFineArt.setForeground(new java.awt.Color(102, 102, 102));
        lbMiniScatolaFineArt.setText("Mini scatola Fine Art");
        lbMiniScatolaFineArt.setName("lbMiniScatolaFineArt"); // NOI18N
        jpMiniScatolaFineArtSup1.add(lbMiniScatolaFineArt);

        jComboMiniScatolaFineArt.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jComboMiniScatolaFineArt.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jComboMiniScatolaFineArt.setName("jComboMiniScatolaFineArt"); // NOI18N
        jComboMiniScatolaFineArt.setPreferredSize(new java.awt.Dimension(60, 20));
        jComboMiniScatolaFineArt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboMiniScatolaFineArtActionPerformed(evt);
            }
        });
        jpMiniScatolaFineArtSup1.add(jComboMiniScatolaFineArt);
        jpMiniScatolaFineArt.add(jpMiniScatolaFineArtSup1);

        jpMiniScatolaFineArtSup2.setMaximumSize(new java.awt.Dimension(28, 28));
        jpMiniScatolaFineArtSup2.setMinimumSize(new java.awt.Dimension(28, 28));
        jpMiniScatolaFineArtSup2.setPreferredSize(new java.awt.Dimension(28, 28));
        jpMiniScatolaFineArtSup2.setName("jpMiniScatolaFineArtSup2"); // NOI18N
        jpMiniScatolaFineArtSup2.setOpaque(false);
        jpMiniScatolaFineArtSup2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jpMiniScatolaFineArtTextName.setName("jpMiniScatolaFineArtTextName"); // NOI18N
        jpMiniScatolaFineArtTextName.setOpaque(false);
        jpMiniScatolaFineArtTextName.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbMiniScatolaFineArtTextField.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbMiniScatolaFineArtTextField.setForeground(new java.awt.Color(102, 102, 102));
        lbMiniScatolaFineArtTextField.setText("Nome");
        lbMiniScatolaFineArtTextField.setName("lbMiniScatolaFineArtTextField"); // NOI18N
        jpMiniScatolaFineArtTextName.add(lbMiniScatolaFineArtTextField);

        txtMiniScatolaFineArtNomeSCelto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtMiniScatolaFineArtNomeSCelto.setName("txtMiniScatolaFineArtNomeSCelto"); // NOI18N
        txtMiniScatolaFineArtNomeSCelto.setPreferredSize(new java.awt.Dimension(150, 20));
        jpMiniScatolaFineArtTextName.add(txtMiniScatolaFineArtNomeSCelto);
        jpMiniScatolaFineArtSup2.add(jpMiniScatolaFineArtTextName);
        jpMiniScatolaFineArt.add(jpMiniScatolaFineArtSup2);
        jpCenterCenter.add(jpMiniScatolaFineArt);

        jpUSBpackaging.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpUSBpackaging.setMaximumSize(new java.awt.Dimension(50, 50));
        jpUSBpackaging.setMinimumSize(new java.awt.Dimension(50, 50));
        jpUSBpackaging.setPreferredSize(new java.awt.Dimension(50, 50));
        jpUSBpackaging.setName("jpUSBpackaging"); // NOI18N
        jpUSBpackaging.setOpaque(false);
        jpUSBpackaging.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel1.setMaximumSize(new java.awt.Dimension(20, 20));
        jPanel1.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel1.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbUSBpackaging.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbUSBpackaging.setForeground(new java.awt.Color(102, 102, 102));
        lbUSBpackaging.setText("USB");
        lbUSBpackaging.setName("lbUSBpackaging"); // NOI18N
        jPanel1.add(lbUSBpackaging);
        jpUSBpackaging.add(jPanel1);

        jpUSBpackagingTextName.setMaximumSize(new java.awt.Dimension(28, 28));
        jpUSBpackagingTextName.setMinimumSize(new java.awt.Dimension(28, 28));
        jpUSBpackagingTextName.setPreferredSize(new java.awt.Dimension(28, 28));
        jpUSBpackagingTextName.setName("jpUSBpackagingTextName"); // NOI18N
        jpUSBpackagingTextName.setOpaque(false);
        jpUSBpackagingTextName.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbUSBpackagingNome.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbUSBpackagingNome.setForeground(new java.awt.Color(102, 102, 102));
        lbUSBpackagingNome.setText("Nome");
        lbUSBpackagingNome.setName("lbUSBpackagingNome"); // NOI18N
        jpUSBpackagingTextName.add(lbUSBpackagingNome);

        txtUSBpackagingNomeScelto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtUSBpackagingNomeScelto.setName("txtUSBpackagingNomeScelto"); // NOI18N
        txtUSBpackagingNomeScelto.setPreferredSize(new java.awt.Dimension(150, 20));
        jpUSBpackagingTextName.add(txtUSBpackagingNomeScelto);
        jpUSBpackaging.add(jpUSBpackagingTextName);
        jpCenterCenter.add(jpUSBpackaging);

        jpOffsetDinamico.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOffsetDinamico.setMaximumSize(new java.awt.Dimension(85, 85));
        jpOffsetDinamico.setMinimumSize(new java.awt.Dimension(85, 85));
        jpOffsetDinamico.setPreferredSize(new java.awt.Dimension(85, 85));
        jpOffsetDinamico.setName("jpOffsetDinamico"); // NOI18N
        jpOffsetDinamico.setOpaque(false);
        jpOffsetDinamico.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel2.setMaximumSize(new java.awt.Dimension(20, 20));
        jPanel2.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel2.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbDescrizioneOffsetDinamico.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbDescrizioneOffsetDinamico.setForeground(new java.awt.Color(102, 102, 102));
        lbDescrizioneOffsetDinamico.setText(jdOpzioniGeniusResources.getString("RIVISTE_OFFSET")); // NOI18N
        lbDescrizioneOffsetDinamico.setName("lbDescrizioneOffsetDinamico"); // NOI18N
        jPanel2.add(lbDescrizioneOffsetDinamico);
        jpOffsetDinamico.add(jPanel2);

        // Each quantity moves by one mounting block, the unit OrdineForOffsetDinamico bills.
        jpOffsetDinamicoInternal.setMaximumSize(new java.awt.Dimension(60, 60));
        jpOffsetDinamicoInternal.setMinimumSize(new java.awt.Dimension(60, 60));
        jpOffsetDinamicoInternal.setPreferredSize(new java.awt.Dimension(60, 60));
        jpOffsetDinamicoInternal.setName("jpOffsetDinamicoInternal"); // NOI18N
        jpOffsetDinamicoInternal.setOpaque(false);
        jpOffsetDinamicoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jpOffsetDinamicoGrandi.setName("jpOffsetDinamicoGrandi"); // NOI18N
        jpOffsetDinamicoGrandi.setOpaque(false);
        jpOffsetDinamicoGrandi.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbOffsetGrandi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbOffsetGrandi.setForeground(new java.awt.Color(102, 102, 102));
        lbOffsetGrandi.setName("lbOffsetGrandi"); // NOI18N
        jpOffsetDinamicoGrandi.add(lbOffsetGrandi);

        jsQtaForOffsetGrandi.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO)));
        jsQtaForOffsetGrandi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jsQtaForOffsetGrandi.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsQtaForOffsetGrandi.setName("jsQtaForOffsetGrandi"); // NOI18N
        jsQtaForOffsetGrandi.setPreferredSize(new java.awt.Dimension(50, 20));
        jsQtaForOffsetGrandi.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaForOffsetGrandiStateChanged(evt);
            }
        });
        jpOffsetDinamicoGrandi.add(jsQtaForOffsetGrandi);
        jpOffsetDinamicoInternal.add(jpOffsetDinamicoGrandi);

        jpOffsetDinamicoMedie.setName("jpOffsetDinamicoMedie"); // NOI18N
        jpOffsetDinamicoMedie.setOpaque(false);
        jpOffsetDinamicoMedie.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbOffsetMedie.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbOffsetMedie.setForeground(new java.awt.Color(102, 102, 102));
        lbOffsetMedie.setName("lbOffsetMedie"); // NOI18N
        jpOffsetDinamicoMedie.add(lbOffsetMedie);

        jsQtaForOffsetMedie.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO)));
        jsQtaForOffsetMedie.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jsQtaForOffsetMedie.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsQtaForOffsetMedie.setName("jsQtaForOffsetMedie"); // NOI18N
        jsQtaForOffsetMedie.setPreferredSize(new java.awt.Dimension(50, 20));
        jsQtaForOffsetMedie.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaForOffsetMedieStateChanged(evt);
            }
        });
        jpOffsetDinamicoMedie.add(jsQtaForOffsetMedie);
        jpOffsetDinamicoInternal.add(jpOffsetDinamicoMedie);

        jpOffsetDinamicoPiccole.setName("jpOffsetDinamicoPiccole"); // NOI18N
        jpOffsetDinamicoPiccole.setOpaque(false);
        jpOffsetDinamicoPiccole.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbOffsetPiccole.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbOffsetPiccole.setForeground(new java.awt.Color(102, 102, 102));
        lbOffsetPiccole.setName("lbOffsetPiccole"); // NOI18N
        jpOffsetDinamicoPiccole.add(lbOffsetPiccole);

        jsQtaForOffsetPiccole.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_PICCOLE_PER_MONTAGGIO)));
        jsQtaForOffsetPiccole.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jsQtaForOffsetPiccole.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jsQtaForOffsetPiccole.setName("jsQtaForOffsetPiccole"); // NOI18N
        jsQtaForOffsetPiccole.setPreferredSize(new java.awt.Dimension(50, 20));
        jsQtaForOffsetPiccole.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaForOffsetPiccoleStateChanged(evt);
            }
        });
        jpOffsetDinamicoPiccole.add(jsQtaForOffsetPiccole);
        jpOffsetDinamicoInternal.add(jpOffsetDinamicoPiccole);
        jpOffsetDinamico.add(jpOffsetDinamicoInternal);
        jpCenterCenter.add(jpOffsetDinamico);

        jpBorsa.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpBorsa.setMaximumSize(new java.awt.Dimension(25, 25));
        jpBorsa.setMinimumSize(new java.awt.Dimension(25, 25));
        jpBorsa.setPreferredSize(new java.awt.Dimension(25, 25));
        jpBorsa.setName("jpBorsa"); // NOI18N
        jpBorsa.setOpaque(false);
        jpBorsa.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithBorsa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithBorsa.setForeground(new java.awt.Color(102, 102, 102));
        lbWithBorsa.setText("Borsa");
        lbWithBorsa.setName("lbWithBorsa"); // NOI18N
        jpBorsa.add(lbWithBorsa);

        buttonGroupWithBorsa.add(jrWithBorsaYes);
        jrWithBorsaYes.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithBorsaYes.setForeground(new java.awt.Color(102, 102, 102));
        jrWithBorsaYes.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithBorsaYes.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithBorsaYes.setFocusPainted(false);
        jrWithBorsaYes.setName("jrWithBorsaYes"); // NOI18N
        jrWithBorsaYes.setOpaque(false);
        jrWithBorsaYes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithBorsaYesActionPerformed(evt);
            }
        });
        jpBorsa.add(jrWithBorsaYes);

        buttonGroupWithBorsa.add(jrWithBorsaNo);
        jrWithBorsaNo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithBorsaNo.setForeground(new java.awt.Color(102, 102, 102));
        jrWithBorsaNo.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithBorsaNo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithBorsaNo.setFocusPainted(false);
        jrWithBorsaNo.setName("jrWithBorsaNo"); // NOI18N
        jrWithBorsaNo.setOpaque(false);
        jrWithBorsaNo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithBorsaNoActionPerformed(evt);
            }
        });
        jpBorsa.add(jrWithBorsaNo);
        jpCenterCenter.add(jpBorsa);

        jpUsb.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpUsb.setMaximumSize(new java.awt.Dimension(25, 25));
        jpUsb.setMinimumSize(new java.awt.Dimension(25, 25));
        jpUsb.setPreferredSize(new java.awt.Dimension(25, 25));
        jpUsb.setName("jpUsb"); // NOI18N
        jpUsb.setOpaque(false);
        jpUsb.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithUsb.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithUsb.setForeground(new java.awt.Color(102, 102, 102));
        lbWithUsb.setText("USB");
        lbWithUsb.setName("lbWithUsb"); // NOI18N
        jpUsb.add(lbWithUsb);

        buttonGroupWithUsb.add(jrWithUSB_SI);
        jrWithUSB_SI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithUSB_SI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithUSB_SI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithUSB_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithUSB_SI.setFocusPainted(false);
        jrWithUSB_SI.setName("jrWithUSB_SI"); // NOI18N
        jrWithUSB_SI.setOpaque(false);
        jrWithUSB_SI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithUSB_SIActionPerformed(evt);
            }
        });
        jpUsb.add(jrWithUSB_SI);

        buttonGroupWithUsb.add(jrWithUSB_NO);
        jrWithUSB_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithUSB_NO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithUSB_NO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithUSB_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithUSB_NO.setFocusPainted(false);
        jrWithUSB_NO.setName("jrWithUSB_NO"); // NOI18N
        jrWithUSB_NO.setOpaque(false);
        jrWithUSB_NO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithUSB_NOActionPerformed(evt);
            }
        });
        jpUsb.add(jrWithUSB_NO);
        jpCenterCenter.add(jpUsb);

        jpPiedistallo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpPiedistallo.setMaximumSize(new java.awt.Dimension(25, 25));
        jpPiedistallo.setMinimumSize(new java.awt.Dimension(25, 25));
        jpPiedistallo.setPreferredSize(new java.awt.Dimension(25, 25));
        jpPiedistallo.setName("jpPiedistallo"); // NOI18N
        jpPiedistallo.setOpaque(false);
        jpPiedistallo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithPiedistallo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithPiedistallo.setForeground(new java.awt.Color(102, 102, 102));
        lbWithPiedistallo.setText("Piedistallo");
        lbWithPiedistallo.setName("lbWithPiedistallo"); // NOI18N
        jpPiedistallo.add(lbWithPiedistallo);

        buttonGroupWithPiedistallo.add(jrWithPiedistalloSI);
        jrWithPiedistalloSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithPiedistalloSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithPiedistalloSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithPiedistalloSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithPiedistalloSI.setFocusPainted(false);
        jrWithPiedistalloSI.setName("jrWithPiedistalloSI"); // NOI18N
        jrWithPiedistalloSI.setOpaque(false);
        jrWithPiedistalloSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithPiedistalloSIActionPerformed(evt);
            }
        });
        jpPiedistallo.add(jrWithPiedistalloSI);

        buttonGroupWithPiedistallo.add(jrWithPiedistalloNO);
        jrWithPiedistalloNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithPiedistalloNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithPiedistalloNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithPiedistalloNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithPiedistalloNO.setFocusPainted(false);
        jrWithPiedistalloNO.setName("jrWithPiedistalloNO"); // NOI18N
        jrWithPiedistalloNO.setOpaque(false);
        jrWithPiedistalloNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithPiedistalloNOActionPerformed(evt);
            }
        });
        jpPiedistallo.add(jrWithPiedistalloNO);
        jpCenterCenter.add(jpPiedistallo);

        jpMiniCalendario.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMiniCalendario.setMaximumSize(new java.awt.Dimension(25, 25));
        jpMiniCalendario.setMinimumSize(new java.awt.Dimension(25, 25));
        jpMiniCalendario.setPreferredSize(new java.awt.Dimension(25, 25));
        jpMiniCalendario.setName("jpMiniCalendario"); // NOI18N
        jpMiniCalendario.setOpaque(false);
        jpMiniCalendario.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithMiniCalendario.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithMiniCalendario.setForeground(new java.awt.Color(102, 102, 102));
        lbWithMiniCalendario.setText("Mini calendario");
        lbWithMiniCalendario.setName("lbWithMiniCalendario"); // NOI18N
        jpMiniCalendario.add(lbWithMiniCalendario);

        buttonGroupWithMiniCalendario.add(jrWithMiniCalendarioSI);
        jrWithMiniCalendarioSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithMiniCalendarioSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithMiniCalendarioSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithMiniCalendarioSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithMiniCalendarioSI.setFocusPainted(false);
        jrWithMiniCalendarioSI.setName("jrWithMiniCalendarioSI"); // NOI18N
        jrWithMiniCalendarioSI.setOpaque(false);
        jrWithMiniCalendarioSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithMiniCalendarioSIActionPerformed(evt);
            }
        });
        jpMiniCalendario.add(jrWithMiniCalendarioSI);

        buttonGroupWithMiniCalendario.add(jrWithMiniCalendarioNO);
        jrWithMiniCalendarioNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithMiniCalendarioNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithMiniCalendarioNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithMiniCalendarioNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithMiniCalendarioNO.setFocusPainted(false);
        jrWithMiniCalendarioNO.setName("jrWithMiniCalendarioNO"); // NOI18N
        jrWithMiniCalendarioNO.setOpaque(false);
        jrWithMiniCalendarioNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithMiniCalendarioNOActionPerformed(evt);
            }
        });
        jpMiniCalendario.add(jrWithMiniCalendarioNO);
        jpCenterCenter.add(jpMiniCalendario);

        jpCollarinoFlok.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCollarinoFlok.setMaximumSize(new java.awt.Dimension(25, 25));
        jpCollarinoFlok.setMinimumSize(new java.awt.Dimension(25, 25));
        jpCollarinoFlok.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCollarinoFlok.setName("jpCollarinoFlok"); // NOI18N
        jpCollarinoFlok.setOpaque(false);
        jpCollarinoFlok.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithCollarinoFlok.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithCollarinoFlok.setForeground(new java.awt.Color(102, 102, 102));
        lbWithCollarinoFlok.setText("Collarino");
        lbWithCollarinoFlok.setName("lbWithCollarinoFlok"); // NOI18N
        jpCollarinoFlok.add(lbWithCollarinoFlok);

        buttonGroupWithCollarinoFlok.add(jrWithCollarinoSI);
        jrWithCollarinoSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithCollarinoSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithCollarinoSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithCollarinoSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithCollarinoSI.setFocusPainted(false);
        jrWithCollarinoSI.setName("jrWithCollarinoSI"); // NOI18N
        jrWithCollarinoSI.setOpaque(false);
        jrWithCollarinoSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithCollarinoSIActionPerformed(evt);
            }
        });
        jpCollarinoFlok.add(jrWithCollarinoSI);

        buttonGroupWithCollarinoFlok.add(jrWithCollarinoNO);
        jrWithCollarinoNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithCollarinoNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithCollarinoNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithCollarinoNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithCollarinoNO.setFocusPainted(false);
        jrWithCollarinoNO.setName("jrWithCollarinoNO"); // NOI18N
        jrWithCollarinoNO.setOpaque(false);
        jrWithCollarinoNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithCollarinoNOActionPerformed(evt);
            }
        });
        jpCollarinoFlok.add(jrWithCollarinoNO);
        jpCenterCenter.add(jpCollarinoFlok);

        jpBasetta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpBasetta.setMaximumSize(new java.awt.Dimension(25, 25));
        jpBasetta.setMinimumSize(new java.awt.Dimension(25, 25));
        jpBasetta.setPreferredSize(new java.awt.Dimension(25, 25));
        jpBasetta.setName("jpBasetta"); // NOI18N
        jpBasetta.setOpaque(false);
        jpBasetta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithBasetta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithBasetta.setForeground(new java.awt.Color(102, 102, 102));
        lbWithBasetta.setText("Basetta");
        lbWithBasetta.setName("lbWithBasetta"); // NOI18N
        jpBasetta.add(lbWithBasetta);

        buttonGroupWithBasetta.add(jrWithBasettaSI);
        jrWithBasettaSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithBasettaSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithBasettaSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithBasettaSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithBasettaSI.setFocusPainted(false);
        jrWithBasettaSI.setName("jrWithBasettaSI"); // NOI18N
        jrWithBasettaSI.setOpaque(false);
        jrWithBasettaSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithBasettaSIActionPerformed(evt);
            }
        });
        jpBasetta.add(jrWithBasettaSI);

        buttonGroupWithBasetta.add(jrWithBasettaNO);
        jrWithBasettaNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithBasettaNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithBasettaNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithBasettaNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithBasettaNO.setFocusPainted(false);
        jrWithBasettaNO.setName("jrWithBasettaNO"); // NOI18N
        jrWithBasettaNO.setOpaque(false);
        jrWithBasettaNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithBasettaNOActionPerformed(evt);
            }
        });
        jpBasetta.add(jrWithBasettaNO);
        jpCenterCenter.add(jpBasetta);

        jpEtichetta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpEtichetta.setMaximumSize(new java.awt.Dimension(25, 25));
        jpEtichetta.setMinimumSize(new java.awt.Dimension(25, 25));
        jpEtichetta.setPreferredSize(new java.awt.Dimension(25, 25));
        jpEtichetta.setName("jpEtichetta"); // NOI18N
        jpEtichetta.setOpaque(false);
        jpEtichetta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbWithEtichetta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbWithEtichetta.setForeground(new java.awt.Color(102, 102, 102));
        lbWithEtichetta.setText("Etichetta");
        lbWithEtichetta.setName("lbWithEtichetta"); // NOI18N
        jpEtichetta.add(lbWithEtichetta);

        buttonGroupWithEtichetta.add(jrWithEtichettaSI);
        jrWithEtichettaSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithEtichettaSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEtichettaSI.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jrWithEtichettaSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEtichettaSI.setFocusPainted(false);
        jrWithEtichettaSI.setName("jrWithEtichettaSI"); // NOI18N
        jrWithEtichettaSI.setOpaque(false);
        jrWithEtichettaSI.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithEtichettaSIActionPerformed(evt);
            }
        });
        jpEtichetta.add(jrWithEtichettaSI);

        buttonGroupWithEtichetta.add(jrWithEtichettaNO);
        jrWithEtichettaNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrWithEtichettaNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEtichettaNO.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jrWithEtichettaNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEtichettaNO.setFocusPainted(false);
        jrWithEtichettaNO.setName("jrWithEtichettaNO"); // NOI18N
        jrWithEtichettaNO.setOpaque(false);
        jrWithEtichettaNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrWithEtichettaNOActionPerformed(evt);
            }
        });
        jpEtichetta.add(jrWithEtichettaNO);
        jpCenterCenter.add(jpEtichetta);

        jpBottone.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpBottone.setMaximumSize(new java.awt.Dimension(30, 30));
        jpBottone.setMinimumSize(new java.awt.Dimension(30, 30));
        jpBottone.setPreferredSize(new java.awt.Dimension(30, 30));
        jpBottone.setName("jpBottone"); // NOI18N
        jpBottone.setOpaque(false);
        jpBottone.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbInizialeBottone.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbInizialeBottone.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeBottone.setText("Iniziali bottone");
        lbInizialeBottone.setName("lbInizialeBottone"); // NOI18N
        jpBottone.add(lbInizialeBottone);

        txtInizialeBottone.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtInizialeBottone.setName("txtInizialeBottone"); // NOI18N
        txtInizialeBottone.setPreferredSize(new java.awt.Dimension(40, 20));
        jpBottone.add(txtInizialeBottone);
        jpCenterCenter.add(jpBottone);

        jpInizialiSposi.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpInizialiSposi.setMaximumSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setMinimumSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setPreferredSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setName("jpInizialiSposi"); // NOI18N
        jpInizialiSposi.setOpaque(false);
        jpInizialiSposi.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jpInizialeSposa.setName("jpInizialeSposa"); // NOI18N
        jpInizialeSposa.setOpaque(false);
        jpInizialeSposa.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbInizialeSposa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbInizialeSposa.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeSposa.setText(jdOpzioniGeniusResources.getString("INIZIALE_SPOSA")); // NOI18N
        lbInizialeSposa.setName("lbInizialeSposa"); // NOI18N
        jpInizialeSposa.add(lbInizialeSposa);

        txtIniziialeSposa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtIniziialeSposa.setName("txtIniziialeSposa"); // NOI18N
        txtIniziialeSposa.setPreferredSize(new java.awt.Dimension(25, 20));
        jpInizialeSposa.add(txtIniziialeSposa);
        jpInizialiSposi.add(jpInizialeSposa);

        jpInizialeSposo.setName("jpInizialeSposo"); // NOI18N
        jpInizialeSposo.setOpaque(false);
        jpInizialeSposo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbInizialeSposo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbInizialeSposo.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeSposo.setText(jdOpzioniGeniusResources.getString("INIZIALE_SPOSO")); // NOI18N
        lbInizialeSposo.setName("lbInizialeSposo"); // NOI18N
        jpInizialeSposo.add(lbInizialeSposo);

        txtIniziialeSposo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtIniziialeSposo.setName("txtIniziialeSposo"); // NOI18N
        txtIniziialeSposo.setPreferredSize(new java.awt.Dimension(25, 20));
        jpInizialeSposo.add(txtIniziialeSposo);
        jpInizialiSposi.add(jpInizialeSposo);
        jpCenterCenter.add(jpInizialiSposi);

        jpTestiIncisioneCopertina.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTestiIncisioneCopertina.setMaximumSize(new java.awt.Dimension(80, 80));
        jpTestiIncisioneCopertina.setMinimumSize(new java.awt.Dimension(80, 80));
        jpTestiIncisioneCopertina.setPreferredSize(new java.awt.Dimension(80, 80));
        jpTestiIncisioneCopertina.setName("jpTestiIncisioneCopertina"); // NOI18N
        jpTestiIncisioneCopertina.setOpaque(false);
        jpTestiIncisioneCopertina.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jPanel3.setMaximumSize(new java.awt.Dimension(20, 20));
        jPanel3.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel3.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbIncisioneCopertina.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbIncisioneCopertina.setForeground(new java.awt.Color(102, 102, 102));
        lbIncisioneCopertina.setText("Testo incisione copertina");
        lbIncisioneCopertina.setName("lbIncisioneCopertina"); // NOI18N
        jPanel3.add(lbIncisioneCopertina);
        jpTestiIncisioneCopertina.add(jPanel3);

        jPanel5.setMaximumSize(new java.awt.Dimension(27, 27));
        jPanel5.setMinimumSize(new java.awt.Dimension(27, 27));
        jPanel5.setPreferredSize(new java.awt.Dimension(27, 27));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbRiga1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbRiga1.setForeground(new java.awt.Color(102, 102, 102));
        lbRiga1.setText("1");
        lbRiga1.setName("lbRiga1"); // NOI18N
        jPanel5.add(lbRiga1);

        txtIncisioneCopertina_1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtIncisioneCopertina_1.setName("txtIncisioneCopertina_1"); // NOI18N
        txtIncisioneCopertina_1.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel5.add(txtIncisioneCopertina_1);
        jpTestiIncisioneCopertina.add(jPanel5);

        jPanel6.setMaximumSize(new java.awt.Dimension(27, 27));
        jPanel6.setMinimumSize(new java.awt.Dimension(27, 27));
        jPanel6.setPreferredSize(new java.awt.Dimension(27, 27));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setOpaque(false);
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbRiga2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbRiga2.setForeground(new java.awt.Color(102, 102, 102));
        lbRiga2.setText("2");
        lbRiga2.setName("lbRiga2"); // NOI18N
        jPanel6.add(lbRiga2);

        txtIncisioneCopertina_2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtIncisioneCopertina_2.setName("txtIncisioneCopertina_2"); // NOI18N
        txtIncisioneCopertina_2.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel6.add(txtIncisioneCopertina_2);
        jpTestiIncisioneCopertina.add(jPanel6);
        jpCenterCenter.add(jpTestiIncisioneCopertina);

        jpEmpty3.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty3.setName("jpEmpty3"); // NOI18N
        jpEmpty3.setOpaque(false);
        jpEmpty3.setPreferredSize(new java.awt.Dimension(1, 1));
        jpCenterCenter.add(jpEmpty3);
        jpCenter.add(jpCenterCenter);

        jpPlexiglass.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(102, 204, 255)));
        jpPlexiglass.setMinimumSize(new java.awt.Dimension(200, 200));
        jpPlexiglass.setPreferredSize(new java.awt.Dimension(430, 430));
        jpPlexiglass.setName("jpPlexiglass"); // NOI18N
        jpPlexiglass.setOpaque(false);
        jpPlexiglass.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTipoPlexiglass.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoPlexiglass.setMaximumSize(new java.awt.Dimension(110, 110));
        jpTipoPlexiglass.setMinimumSize(new java.awt.Dimension(110, 110));
        jpTipoPlexiglass.setPreferredSize(new java.awt.Dimension(110, 110));
        jpTipoPlexiglass.setName("jpTipoPlexiglass"); // NOI18N
        jpTipoPlexiglass.setOpaque(false);
        jpTipoPlexiglass.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTitoloTipoPLexiglas.setMaximumSize(new java.awt.Dimension(20, 20));
        jpTitoloTipoPLexiglas.setMinimumSize(new java.awt.Dimension(20, 20));
        jpTitoloTipoPLexiglas.setPreferredSize(new java.awt.Dimension(20, 20));
        jpTitoloTipoPLexiglas.setName("jpTitoloTipoPLexiglas"); // NOI18N
        jpTitoloTipoPLexiglas.setOpaque(false);
        jpTitoloTipoPLexiglas.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbCopertinaPlexiglas.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbCopertinaPlexiglas.setForeground(new java.awt.Color(102, 102, 102));
        lbCopertinaPlexiglas.setText("Copertina plexiglass");
        lbCopertinaPlexiglas.setName("lbCopertinaPlexiglas"); // NOI18N
        jpTitoloTipoPLexiglas.add(lbCopertinaPlexiglas);

        lbColorePlexiglassOrientativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        lbColorePlexiglassOrientativo.setForeground(new java.awt.Color(102, 102, 102));
        lbColorePlexiglassOrientativo.setText(jdOpzioniGeniusResources.getString("COLORE_ORIENTATIVO")); // NOI18N
        lbColorePlexiglassOrientativo.setName("lbColorePlexiglassOrientativo"); // NOI18N
        jpTitoloTipoPLexiglas.add(lbColorePlexiglassOrientativo);
        jpTipoPlexiglass.add(jpTitoloTipoPLexiglas);

        jpColoriPlexiglas.setMaximumSize(new java.awt.Dimension(60, 60));
        jpColoriPlexiglas.setMinimumSize(new java.awt.Dimension(60, 60));
        jpColoriPlexiglas.setPreferredSize(new java.awt.Dimension(60, 60));
        jpColoriPlexiglas.setName("jpColoriPlexiglas"); // NOI18N
        jpColoriPlexiglas.setOpaque(false);
        jpColoriPlexiglas.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        buttonGroupTipoPlexiglass.add(jrPlexiglassCopPersonalizzata);
        jrPlexiglassCopPersonalizzata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 9)); // NOI18N
        jrPlexiglassCopPersonalizzata.setText(jdOpzioniGeniusResources.getString("PERSONALIZZATA")); // NOI18N
        jrPlexiglassCopPersonalizzata.setBorder(nonSelectedBorder);
        jrPlexiglassCopPersonalizzata.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrPlexiglassCopPersonalizzata.setFocusPainted(false);
        jrPlexiglassCopPersonalizzata.setFocusable(false);
        jrPlexiglassCopPersonalizzata.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jrPlexiglassCopPersonalizzata.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrPlexiglassCopPersonalizzata.setName("jrPlexiglassCopPersonalizzata"); // NOI18N
        jrPlexiglassCopPersonalizzata.setPreferredSize(new java.awt.Dimension(50, 50));
        jrPlexiglassCopPersonalizzata.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrPlexiglassCopPersonalizzataActionPerformed(evt);
            }
        });
        jpColoriPlexiglas.add(jrPlexiglassCopPersonalizzata);
        jpTipoPlexiglass.add(jpColoriPlexiglas);

        jpDescrizioneColoriPlexiglass.setMaximumSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriPlexiglass.setMinimumSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriPlexiglass.setPreferredSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriPlexiglass.setName("jpDescrizioneColoriPlexiglass"); // NOI18N
        jpDescrizioneColoriPlexiglass.setOpaque(false);
        jpDescrizioneColoriPlexiglass.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbDescrizioneColoriPlexiglassEmpty.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        lbDescrizioneColoriPlexiglassEmpty.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescrizioneColoriPlexiglassEmpty.setPreferredSize(new java.awt.Dimension(50, 13));
        lbDescrizioneColoriPlexiglassEmpty.setName("lbDescrizioneColoriPlexiglassEmpty"); // NOI18N
        jpDescrizioneColoriPlexiglass.add(lbDescrizioneColoriPlexiglassEmpty);
        jpTipoPlexiglass.add(jpDescrizioneColoriPlexiglass);
        jpPlexiglass.add(jpTipoPlexiglass);

        jpTipoMaterialeRetroCopertinaDorso.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoMaterialeRetroCopertinaDorso.setMaximumSize(new java.awt.Dimension(175, 175));
        jpTipoMaterialeRetroCopertinaDorso.setMinimumSize(new java.awt.Dimension(175, 175));
        jpTipoMaterialeRetroCopertinaDorso.setPreferredSize(new java.awt.Dimension(175, 175));
        jpTipoMaterialeRetroCopertinaDorso.setName("jpTipoMaterialeRetroCopertinaDorso"); // NOI18N
        jpTipoMaterialeRetroCopertinaDorso.setOpaque(false);
        jpTipoMaterialeRetroCopertinaDorso.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpDescrizioneMateriali.setMaximumSize(new java.awt.Dimension(20, 20));
        jpDescrizioneMateriali.setMinimumSize(new java.awt.Dimension(20, 20));
        jpDescrizioneMateriali.setPreferredSize(new java.awt.Dimension(20, 20));
        jpDescrizioneMateriali.setName("jpDescrizioneMateriali"); // NOI18N
        jpDescrizioneMateriali.setOpaque(false);
        jpDescrizioneMateriali.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbTipoMateriale.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTipoMateriale.setForeground(new java.awt.Color(102, 102, 102));
        lbTipoMateriale.setText(jdOpzioniGeniusResources.getString("TIPO_MATERIALE_DEL_RETRO_COPERTINA")); // NOI18N
        lbTipoMateriale.setName("lbTipoMateriale"); // NOI18N
        jpDescrizioneMateriali.add(lbTipoMateriale);

        lbDorsoAndRetro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbDorsoAndRetro.setForeground(new java.awt.Color(102, 102, 102));
        lbDorsoAndRetro.setText("(dorso e retro)");
        lbDorsoAndRetro.setName("lbDorsoAndRetro"); // NOI18N
        jpDescrizioneMateriali.add(lbDorsoAndRetro);
        jpTipoMaterialeRetroCopertinaDorso.add(jpDescrizioneMateriali);

        jpMaterialiDorsoRetroCopertina.setMaximumSize(new java.awt.Dimension(60, 60));
        jpMaterialiDorsoRetroCopertina.setMinimumSize(new java.awt.Dimension(60, 60));
        jpMaterialiDorsoRetroCopertina.setPreferredSize(new java.awt.Dimension(60, 60));
        jpMaterialiDorsoRetroCopertina.setName("jpMaterialiDorsoRetroCopertina"); // NOI18N
        jpMaterialiDorsoRetroCopertina.setOpaque(false);
        jpMaterialiDorsoRetroCopertina.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));
        jpTipoMaterialeRetroCopertinaDorso.add(jpMaterialiDorsoRetroCopertina);

        jpTitoloColoriMateriali.setMaximumSize(new java.awt.Dimension(20, 20));
        jpTitoloColoriMateriali.setMinimumSize(new java.awt.Dimension(20, 20));
        jpTitoloColoriMateriali.setPreferredSize(new java.awt.Dimension(20, 20));
        jpTitoloColoriMateriali.setName("jpTitoloColoriMateriali"); // NOI18N
        jpTitoloColoriMateriali.setOpaque(false);
        jpTitoloColoriMateriali.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbColoreMaterialeOrientativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        lbColoreMaterialeOrientativo.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreMaterialeOrientativo.setText(jdOpzioniGeniusResources.getString("COLORE_ORIENTATIVO")); // NOI18N
        lbColoreMaterialeOrientativo.setName("lbColoreMaterialeOrientativo"); // NOI18N
        jpTitoloColoriMateriali.add(lbColoreMaterialeOrientativo);
        jpTipoMaterialeRetroCopertinaDorso.add(jpTitoloColoriMateriali);

        jpColoriMaterialiDorsoRetroCopertina.setMaximumSize(new java.awt.Dimension(58, 58));
        jpColoriMaterialiDorsoRetroCopertina.setMinimumSize(new java.awt.Dimension(58, 58));
        jpColoriMaterialiDorsoRetroCopertina.setPreferredSize(new java.awt.Dimension(58, 58));
        jpColoriMaterialiDorsoRetroCopertina.setName("jpColoriMaterialiDorsoRetroCopertina"); // NOI18N
        jpColoriMaterialiDorsoRetroCopertina.setOpaque(false);
        jpColoriMaterialiDorsoRetroCopertina.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));
        jpTipoMaterialeRetroCopertinaDorso.add(jpColoriMaterialiDorsoRetroCopertina);

        jpDescrizioneColoriMaterialiDorsoRetroCopertina.setMaximumSize(new java.awt.Dimension(17, 17));
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.setMinimumSize(new java.awt.Dimension(17, 17));
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.setPreferredSize(new java.awt.Dimension(17, 17));
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.setName("jpDescrizioneColoriMaterialiDorsoRetroCopertina"); // NOI18N
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.setOpaque(false);
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));
        jpTipoMaterialeRetroCopertinaDorso.add(jpDescrizioneColoriMaterialiDorsoRetroCopertina);
        jpPlexiglass.add(jpTipoMaterialeRetroCopertinaDorso);

        jpQuestionarioPlexiglass.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpQuestionarioPlexiglass.setMaximumSize(new java.awt.Dimension(120, 120));
        jpQuestionarioPlexiglass.setMinimumSize(new java.awt.Dimension(120, 120));
        jpQuestionarioPlexiglass.setPreferredSize(new java.awt.Dimension(120, 120));
        jpQuestionarioPlexiglass.setName("jpQuestionarioPlexiglass"); // NOI18N
        jpQuestionarioPlexiglass.setOpaque(false);
        jpQuestionarioPlexiglass.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpQuestionarioPlexiglassLeft.setMaximumSize(new java.awt.Dimension(220, 220));
        jpQuestionarioPlexiglassLeft.setMinimumSize(new java.awt.Dimension(220, 220));
        jpQuestionarioPlexiglassLeft.setPreferredSize(new java.awt.Dimension(220, 220));
        jpQuestionarioPlexiglassLeft.setName("jpQuestionarioPlexiglassLeft"); // NOI18N
        jpQuestionarioPlexiglassLeft.setOpaque(false);
        jpQuestionarioPlexiglassLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpNomeSposi.setMaximumSize(new java.awt.Dimension(50, 50));
        jpNomeSposi.setMinimumSize(new java.awt.Dimension(50, 50));
        jpNomeSposi.setPreferredSize(new java.awt.Dimension(50, 50));
        jpNomeSposi.setName("jpNomeSposi"); // NOI18N
        jpNomeSposi.setOpaque(false);
        jpNomeSposi.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbNomeSposi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbNomeSposi.setForeground(new java.awt.Color(102, 102, 102));
        lbNomeSposi.setText("Nomi sposi");
        lbNomeSposi.setMaximumSize(new java.awt.Dimension(18, 18));
        lbNomeSposi.setMinimumSize(new java.awt.Dimension(18, 18));
        lbNomeSposi.setPreferredSize(new java.awt.Dimension(18, 18));
        lbNomeSposi.setName("lbNomeSposi"); // NOI18N
        jpNomeSposi.add(lbNomeSposi);

        jpNomeSposiInternal.setMaximumSize(new java.awt.Dimension(28, 28));
        jpNomeSposiInternal.setMinimumSize(new java.awt.Dimension(28, 28));
        jpNomeSposiInternal.setPreferredSize(new java.awt.Dimension(28, 28));
        jpNomeSposiInternal.setName("jpNomeSposiInternal"); // NOI18N
        jpNomeSposiInternal.setOpaque(false);
        jpNomeSposiInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        txtNomeSposi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtNomeSposi.setName("txtNomeSposi"); // NOI18N
        txtNomeSposi.setPreferredSize(new java.awt.Dimension(180, 20));
        jpNomeSposiInternal.add(txtNomeSposi);
        jpNomeSposi.add(jpNomeSposiInternal);
        jpQuestionarioPlexiglassLeft.add(jpNomeSposi);

        jpData.setMaximumSize(new java.awt.Dimension(50, 50));
        jpData.setMinimumSize(new java.awt.Dimension(50, 50));
        jpData.setPreferredSize(new java.awt.Dimension(50, 50));
        jpData.setName("jpData"); // NOI18N
        jpData.setOpaque(false);
        jpData.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbData.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbData.setForeground(new java.awt.Color(102, 102, 102));
        lbData.setText("Data");
        lbData.setMaximumSize(new java.awt.Dimension(18, 18));
        lbData.setMinimumSize(new java.awt.Dimension(18, 18));
        lbData.setPreferredSize(new java.awt.Dimension(18, 18));
        lbData.setName("lbData"); // NOI18N
        jpData.add(lbData);

        jpDataInternal.setMaximumSize(new java.awt.Dimension(28, 28));
        jpDataInternal.setMinimumSize(new java.awt.Dimension(28, 28));
        jpDataInternal.setPreferredSize(new java.awt.Dimension(28, 28));
        jpDataInternal.setName("jpDataInternal"); // NOI18N
        jpDataInternal.setOpaque(false);
        jpDataInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        txtData.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtData.setName("txtData"); // NOI18N
        txtData.setPreferredSize(new java.awt.Dimension(100, 20));
        jpDataInternal.add(txtData);
        jpData.add(jpDataInternal);
        jpQuestionarioPlexiglassLeft.add(jpData);
        jpQuestionarioPlexiglass.add(jpQuestionarioPlexiglassLeft);

        jpDisposizioniTestoPerPlexiglass.setMaximumSize(new java.awt.Dimension(200, 200));
        jpDisposizioniTestoPerPlexiglass.setMinimumSize(new java.awt.Dimension(200, 200));
        jpDisposizioniTestoPerPlexiglass.setPreferredSize(new java.awt.Dimension(200, 200));
        jpDisposizioniTestoPerPlexiglass.setName("jpDisposizioniTestoPerPlexiglass"); // NOI18N
        jpDisposizioniTestoPerPlexiglass.setOpaque(false);
        jpDisposizioniTestoPerPlexiglass.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbDisposizioniTestoPlexiglass.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbDisposizioniTestoPlexiglass.setForeground(new java.awt.Color(102, 102, 102));
        lbDisposizioniTestoPlexiglass.setText("Disposizione testi");
        lbDisposizioniTestoPlexiglass.setMaximumSize(new java.awt.Dimension(18, 18));
        lbDisposizioniTestoPlexiglass.setMinimumSize(new java.awt.Dimension(18, 18));
        lbDisposizioniTestoPlexiglass.setPreferredSize(new java.awt.Dimension(18, 18));
        lbDisposizioniTestoPlexiglass.setName("lbDisposizioniTestoPlexiglass"); // NOI18N
        jpDisposizioniTestoPerPlexiglass.add(lbDisposizioniTestoPlexiglass);

        jpDisposizioniTestoPerPlexiglassInternal.setMaximumSize(new java.awt.Dimension(90, 90));
        jpDisposizioniTestoPerPlexiglassInternal.setMinimumSize(new java.awt.Dimension(90, 90));
        jpDisposizioniTestoPerPlexiglassInternal.setPreferredSize(new java.awt.Dimension(90, 90));
        jpDisposizioniTestoPerPlexiglassInternal.setName("jpDisposizioniTestoPerPlexiglassInternal"); // NOI18N
        jpDisposizioniTestoPerPlexiglassInternal.setOpaque(false);
        jpDisposizioniTestoPerPlexiglassInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Portrait covers get the layout icons from the constructor.
        buttonGroupDisposizioniTestoPlexiglass.add(btnDisposizione1);
        btnDisposizione1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        btnDisposizione1.setText("1");
        btnDisposizione1.setBorder(nonSelectedBorder);
        btnDisposizione1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnDisposizione1.setFocusPainted(false);
        btnDisposizione1.setFocusable(false);
        btnDisposizione1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDisposizione1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnDisposizione1.setName("btnDisposizione1"); // NOI18N
        btnDisposizione1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDisposizione1ActionPerformed(evt);
            }
        });
        jpDisposizioniTestoPerPlexiglassInternal.add(btnDisposizione1);

        buttonGroupDisposizioniTestoPlexiglass.add(btnDisposizione2);
        btnDisposizione2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        btnDisposizione2.setText("2");
        btnDisposizione2.setBorder(nonSelectedBorder);
        btnDisposizione2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnDisposizione2.setFocusPainted(false);
        btnDisposizione2.setFocusable(false);
        btnDisposizione2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDisposizione2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnDisposizione2.setName("btnDisposizione2"); // NOI18N
        btnDisposizione2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDisposizione2ActionPerformed(evt);
            }
        });
        jpDisposizioniTestoPerPlexiglassInternal.add(btnDisposizione2);
        jpDisposizioniTestoPerPlexiglass.add(jpDisposizioniTestoPerPlexiglassInternal);
        jpQuestionarioPlexiglass.add(jpDisposizioniTestoPerPlexiglass);
        jpPlexiglass.add(jpQuestionarioPlexiglass);

        jpEmpty4.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty4.setName("jpEmpty4"); // NOI18N
        jpEmpty4.setOpaque(false);
        jpEmpty4.setPreferredSize(new java.awt.Dimension(1, 1));
        jpPlexiglass.add(jpEmpty4);
        jpCenter.add(jpPlexiglass);

        jpDream.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(102, 204, 255)));
        jpDream.setMinimumSize(new java.awt.Dimension(200, 200));
        jpDream.setPreferredSize(new java.awt.Dimension(430, 430));
        jpDream.setName("jpDream"); // NOI18N
        jpDream.setOpaque(false);
        jpDream.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpQuestionarioDream.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpQuestionarioDream.setMaximumSize(new java.awt.Dimension(130, 130));
        jpQuestionarioDream.setMinimumSize(new java.awt.Dimension(130, 130));
        jpQuestionarioDream.setPreferredSize(new java.awt.Dimension(130, 130));
        jpQuestionarioDream.setName("jpQuestionarioDream"); // NOI18N
        jpQuestionarioDream.setOpaque(false);
        jpQuestionarioDream.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLogo.setMaximumSize(new java.awt.Dimension(200, 200));
        jpLogo.setMinimumSize(new java.awt.Dimension(200, 200));
        jpLogo.setPreferredSize(new java.awt.Dimension(200, 200));
        jpLogo.setName("jpLogo"); // NOI18N
        jpLogo.setOpaque(false);
        jpLogo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckWithLogo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckWithLogo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckWithLogo.setText(jdOpzioniGeniusResources.getString("JdOpzioniQuBook.jCheckWithLogo.text")); // NOI18N
        jCheckWithLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckWithLogo.setFocusPainted(false);
        jCheckWithLogo.setName("jCheckWithLogo"); // NOI18N
        jCheckWithLogo.setOpaque(false);
        jCheckWithLogo.setMaximumSize(new java.awt.Dimension(22, 22));
        jCheckWithLogo.setMinimumSize(new java.awt.Dimension(22, 22));
        jCheckWithLogo.setPreferredSize(new java.awt.Dimension(22, 22));
        jCheckWithLogo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckWithLogoActionPerformed(evt);
            }
        });
        jpLogo.add(jCheckWithLogo);

        jpLogoInternal.setMaximumSize(new java.awt.Dimension(50, 50));
        jpLogoInternal.setMinimumSize(new java.awt.Dimension(50, 50));
        jpLogoInternal.setPreferredSize(new java.awt.Dimension(50, 50));
        jpLogoInternal.setName("jpLogoInternal"); // NOI18N
        jpLogoInternal.setOpaque(false);
        jpLogoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 999999, 1));

        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 8)); // NOI18N
        jTxtLogoPath.setName("jTxtLogoPath"); // NOI18N
        jTxtLogoPath.setPreferredSize(new java.awt.Dimension(150, 20));
        jpLogoInternal.add(jTxtLogoPath);

        jbScegliLogo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jbScegliLogo.setText(jdOpzioniGeniusResources.getString("JdOpzioniQuBook.jbScegliLogo.text")); // NOI18N
        jbScegliLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbScegliLogo.setName("jbScegliLogo"); // NOI18N
        jbScegliLogo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jpLogoInternal.add(jbScegliLogo);
        jpLogo.add(jpLogoInternal);

        jpNomeSposiPerDream.setMaximumSize(new java.awt.Dimension(50, 50));
        jpNomeSposiPerDream.setMinimumSize(new java.awt.Dimension(50, 50));
        jpNomeSposiPerDream.setPreferredSize(new java.awt.Dimension(50, 50));
        jpNomeSposiPerDream.setName("jpNomeSposiPerDream"); // NOI18N
        jpNomeSposiPerDream.setOpaque(false);
        jpNomeSposiPerDream.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbNomeSposiPerDream.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbNomeSposiPerDream.setForeground(new java.awt.Color(102, 102, 102));
        lbNomeSposiPerDream.setText("Nomi sposi");
        lbNomeSposiPerDream.setMaximumSize(new java.awt.Dimension(18, 18));
        lbNomeSposiPerDream.setMinimumSize(new java.awt.Dimension(18, 18));
        lbNomeSposiPerDream.setPreferredSize(new java.awt.Dimension(18, 18));
        lbNomeSposiPerDream.setName("lbNomeSposiPerDream"); // NOI18N
        jpNomeSposiPerDream.add(lbNomeSposiPerDream);

        jpNomeSposiPerDreamInternal.setMaximumSize(new java.awt.Dimension(28, 28));
        jpNomeSposiPerDreamInternal.setMinimumSize(new java.awt.Dimension(28, 28));
        jpNomeSposiPerDreamInternal.setPreferredSize(new java.awt.Dimension(28, 28));
        jpNomeSposiPerDreamInternal.setName("jpNomeSposiPerDreamInternal"); // NOI18N
        jpNomeSposiPerDreamInternal.setOpaque(false);
        jpNomeSposiPerDreamInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        txtNomeSposiPerDream.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtNomeSposiPerDream.setName("txtNomeSposiPerDream"); // NOI18N
        txtNomeSposiPerDream.setPreferredSize(new java.awt.Dimension(170, 20));
        txtNomeSposiPerDream.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNomeSposiPerDreamKeyReleased(evt);
            }
        });
        jpNomeSposiPerDreamInternal.add(txtNomeSposiPerDream);
        jpNomeSposiPerDream.add(jpNomeSposiPerDreamInternal);
        jpLogo.add(jpNomeSposiPerDream);
        jpQuestionarioDream.add(jpLogo);

        jpPersonalizzazioneFotografo.setBorder(javax.swing.BorderFactory.createTitledBorder(null, jdOpzioniGeniusResources.getString("PERSONALIZZAZIONE_FOTOGRAFO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
        jpPersonalizzazioneFotografo.setMaximumSize(new java.awt.Dimension(210, 210));
        jpPersonalizzazioneFotografo.setMinimumSize(new java.awt.Dimension(210, 210));
        jpPersonalizzazioneFotografo.setPreferredSize(new java.awt.Dimension(210, 210));
        jpPersonalizzazioneFotografo.setName("jpPersonalizzazioneFotografo"); // NOI18N
        jpPersonalizzazioneFotografo.setOpaque(false);
        jpPersonalizzazioneFotografo.setLayout(null);

        txtPersonalizzazioneFotografo_1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtPersonalizzazioneFotografo_1.setName("txtPersonalizzazioneFotografo_1"); // NOI18N
        txtPersonalizzazioneFotografo_1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_1KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_1);
        txtPersonalizzazioneFotografo_1.setBounds(8, 16, 176, 20);

        txtPersonalizzazioneFotografo_2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtPersonalizzazioneFotografo_2.setName("txtPersonalizzazioneFotografo_2"); // NOI18N
        txtPersonalizzazioneFotografo_2.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_2KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_2);
        txtPersonalizzazioneFotografo_2.setBounds(8, 40, 176, 20);

        txtPersonalizzazioneFotografo_3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtPersonalizzazioneFotografo_3.setName("txtPersonalizzazioneFotografo_3"); // NOI18N
        txtPersonalizzazioneFotografo_3.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_3KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_3);
        txtPersonalizzazioneFotografo_3.setBounds(8, 64, 176, 20);

        txtPersonalizzazioneFotografo_4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        txtPersonalizzazioneFotografo_4.setName("txtPersonalizzazioneFotografo_4"); // NOI18N
        txtPersonalizzazioneFotografo_4.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPersonalizzazioneFotografo_4KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_4);
        txtPersonalizzazioneFotografo_4.setBounds(8, 89, 176, 20);
        jpQuestionarioDream.add(jpPersonalizzazioneFotografo);
        jpDream.add(jpQuestionarioDream);

        jpShopperPerDream.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpShopperPerDream.setMaximumSize(new java.awt.Dimension(75, 75));
        jpShopperPerDream.setMinimumSize(new java.awt.Dimension(75, 75));
        jpShopperPerDream.setPreferredSize(new java.awt.Dimension(75, 75));
        jpShopperPerDream.setName("jpShopperPerDream"); // NOI18N
        jpShopperPerDream.setOpaque(false);
        jpShopperPerDream.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTitoloColoreShopperDream.setMaximumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreShopperDream.setMinimumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreShopperDream.setPreferredSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreShopperDream.setName("jpTitoloColoreShopperDream"); // NOI18N
        jpTitoloColoreShopperDream.setOpaque(false);
        jpTitoloColoreShopperDream.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbColoreShopper.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreShopper.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreShopper.setText(jdOpzioniGeniusResources.getString("SHOPPER_TOUCH")); // NOI18N
        lbColoreShopper.setName("lbColoreShopper"); // NOI18N
        jpTitoloColoreShopperDream.add(lbColoreShopper);
        jpShopperPerDream.add(jpTitoloColoreShopperDream);

        jpColoriShopperPerDream.setMaximumSize(new java.awt.Dimension(60, 60));
        jpColoriShopperPerDream.setMinimumSize(new java.awt.Dimension(60, 60));
        jpColoriShopperPerDream.setPreferredSize(new java.awt.Dimension(60, 60));
        jpColoriShopperPerDream.setName("jpColoriShopperPerDream"); // NOI18N
        jpColoriShopperPerDream.setOpaque(false);
        jpColoriShopperPerDream.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 40, 2));
        jpShopperPerDream.add(jpColoriShopperPerDream);
        jpDream.add(jpShopperPerDream);

        jpNastrino.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNastrino.setMaximumSize(new java.awt.Dimension(75, 75));
        jpNastrino.setMinimumSize(new java.awt.Dimension(75, 75));
        jpNastrino.setPreferredSize(new java.awt.Dimension(75, 75));
        jpNastrino.setName("jpNastrino"); // NOI18N
        jpNastrino.setOpaque(false);
        jpNastrino.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTipoNastrino.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoNastrino.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoNastrino.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoNastrino.setName("jpTipoNastrino"); // NOI18N
        jpTipoNastrino.setOpaque(false);
        jpTipoNastrino.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbTipoNastrino.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTipoNastrino.setForeground(new java.awt.Color(102, 102, 102));
        lbTipoNastrino.setText("Tipo nastrino");
        lbTipoNastrino.setName("lbTipoNastrino"); // NOI18N
        jpTipoNastrino.add(lbTipoNastrino);

        buttonGroupTipoNastrino.add(jrTipoNastrinoSemplice);
        jrTipoNastrinoSemplice.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrTipoNastrinoSemplice.setForeground(new java.awt.Color(102, 102, 102));
        jrTipoNastrinoSemplice.setText("Semplice");
        jrTipoNastrinoSemplice.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrTipoNastrinoSemplice.setFocusPainted(false);
        jrTipoNastrinoSemplice.setName("jrTipoNastrinoSemplice"); // NOI18N
        jrTipoNastrinoSemplice.setOpaque(false);
        jpTipoNastrino.add(jrTipoNastrinoSemplice);

        buttonGroupTipoNastrino.add(jrTipoNastrinoPois);
        jrTipoNastrinoPois.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrTipoNastrinoPois.setForeground(new java.awt.Color(102, 102, 102));
        jrTipoNastrinoPois.setText("Pois");
        jrTipoNastrinoPois.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrTipoNastrinoPois.setFocusPainted(false);
        jrTipoNastrinoPois.setName("jrTipoNastrinoPois"); // NOI18N
        jrTipoNastrinoPois.setOpaque(false);
        jpTipoNastrino.add(jrTipoNastrinoPois);
        jpNastrino.add(jpTipoNastrino);

        jpTitoloColoreNastrino.setMaximumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreNastrino.setMinimumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreNastrino.setPreferredSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreNastrino.setName("jpTitoloColoreNastrino"); // NOI18N
        jpTitoloColoreNastrino.setOpaque(false);
        jpTitoloColoreNastrino.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbColoreNastrino.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreNastrino.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreNastrino.setText("Colore nastrino");
        lbColoreNastrino.setName("lbColoreNastrino"); // NOI18N
        jpTitoloColoreNastrino.add(lbColoreNastrino);
        jpNastrino.add(jpTitoloColoreNastrino);

        jpColoriNastrino.setMaximumSize(new java.awt.Dimension(30, 30));
        jpColoriNastrino.setMinimumSize(new java.awt.Dimension(30, 30));
        jpColoriNastrino.setPreferredSize(new java.awt.Dimension(30, 30));
        jpColoriNastrino.setName("jpColoriNastrino"); // NOI18N
        jpColoriNastrino.setOpaque(false);
        jpColoriNastrino.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        jpNastrino.add(jpColoriNastrino);
        jpDream.add(jpNastrino);

        jpDorsoRetroPerDreamLight.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpDorsoRetroPerDreamLight.setMaximumSize(new java.awt.Dimension(45, 45));
        jpDorsoRetroPerDreamLight.setMinimumSize(new java.awt.Dimension(45, 45));
        jpDorsoRetroPerDreamLight.setPreferredSize(new java.awt.Dimension(45, 45));
        jpDorsoRetroPerDreamLight.setName("jpDorsoRetroPerDreamLight"); // NOI18N
        jpDorsoRetroPerDreamLight.setOpaque(false);
        jpDorsoRetroPerDreamLight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTitoloColoreDorsoRetroPerDreamLight.setMaximumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreDorsoRetroPerDreamLight.setMinimumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreDorsoRetroPerDreamLight.setPreferredSize(new java.awt.Dimension(15, 15));
        jpTitoloColoreDorsoRetroPerDreamLight.setName("jpTitoloColoreDorsoRetroPerDreamLight"); // NOI18N
        jpTitoloColoreDorsoRetroPerDreamLight.setOpaque(false);
        jpTitoloColoreDorsoRetroPerDreamLight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbColoreDorsoRetro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreDorsoRetro.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreDorsoRetro.setText(jdOpzioniGeniusResources.getString("JdOpzioniGeniusOrderBook.lbColoreDorsoRetro.text")); // NOI18N
        lbColoreDorsoRetro.setName("lbColoreDorsoRetro"); // NOI18N
        jpTitoloColoreDorsoRetroPerDreamLight.add(lbColoreDorsoRetro);
        jpDorsoRetroPerDreamLight.add(jpTitoloColoreDorsoRetroPerDreamLight);

        jpColoriDorsoRetroPerDreamLight.setMaximumSize(new java.awt.Dimension(30, 30));
        jpColoriDorsoRetroPerDreamLight.setMinimumSize(new java.awt.Dimension(30, 30));
        jpColoriDorsoRetroPerDreamLight.setPreferredSize(new java.awt.Dimension(30, 30));
        jpColoriDorsoRetroPerDreamLight.setName("jpColoriDorsoRetroPerDreamLight"); // NOI18N
        jpColoriDorsoRetroPerDreamLight.setOpaque(false);
        jpColoriDorsoRetroPerDreamLight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        jpDorsoRetroPerDreamLight.add(jpColoriDorsoRetroPerDreamLight);
        jpDream.add(jpDorsoRetroPerDreamLight);

        jpColoreSfondoDreamLightColorOrDream.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpColoreSfondoDreamLightColorOrDream.setMaximumSize(new java.awt.Dimension(70, 70));
        jpColoreSfondoDreamLightColorOrDream.setMinimumSize(new java.awt.Dimension(70, 70));
        jpColoreSfondoDreamLightColorOrDream.setPreferredSize(new java.awt.Dimension(70, 70));
        jpColoreSfondoDreamLightColorOrDream.setName("jpColoreSfondoDreamLightColorOrDream"); // NOI18N
        jpColoreSfondoDreamLightColorOrDream.setOpaque(false);
        jpColoreSfondoDreamLightColorOrDream.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTitoloColoreSfondoPerDreamLightColorOrDream.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTitoloColoreSfondoPerDreamLightColorOrDream.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTitoloColoreSfondoPerDreamLightColorOrDream.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTitoloColoreSfondoPerDreamLightColorOrDream.setName("jpTitoloColoreSfondoPerDreamLightColorOrDream"); // NOI18N
        jpTitoloColoreSfondoPerDreamLightColorOrDream.setOpaque(false);
        jpTitoloColoreSfondoPerDreamLightColorOrDream.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbColoreSfondo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreSfondo.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreSfondo.setText(jdOpzioniGeniusResources.getString("COLORE_SFONDO")); // NOI18N
        lbColoreSfondo.setName("lbColoreSfondo"); // NOI18N
        jpTitoloColoreSfondoPerDreamLightColorOrDream.add(lbColoreSfondo);

        buttonGroupColoriSfondoPerDreamLightColor.add(jrCustomColorPerSfondoDreamLightColorOrDream);
        // The custom colour shows as this button's background; 7777 is the id the colour readers
        // expect for it.
        jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(new java.awt.Color(255, 255, 255));
        jrCustomColorPerSfondoDreamLightColorOrDream.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jrCustomColorPerSfondoDreamLightColorOrDream.setForeground(new java.awt.Color(102, 102, 102));
        jrCustomColorPerSfondoDreamLightColorOrDream.setText(jdOpzioniGeniusResources.getString("CUSTOM")); // NOI18N
        jrCustomColorPerSfondoDreamLightColorOrDream.setActionCommand("7777");
        jrCustomColorPerSfondoDreamLightColorOrDream.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrCustomColorPerSfondoDreamLightColorOrDream.setFocusPainted(false);
        jrCustomColorPerSfondoDreamLightColorOrDream.setName("jrCustomColorPerSfondoDreamLightColorOrDream"); // NOI18N
        jrCustomColorPerSfondoDreamLightColorOrDream.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCustomColorPerSfondoDreamLightColorOrDreamActionPerformed(evt);
            }
        });
        jpTitoloColoreSfondoPerDreamLightColorOrDream.add(jrCustomColorPerSfondoDreamLightColorOrDream);
        jpColoreSfondoDreamLightColorOrDream.add(jpTitoloColoreSfondoPerDreamLightColorOrDream);

        jpColoriSfondoPerDreamLightColor.setMaximumSize(new java.awt.Dimension(40, 40));
        jpColoriSfondoPerDreamLightColor.setMinimumSize(new java.awt.Dimension(40, 40));
        jpColoriSfondoPerDreamLightColor.setPreferredSize(new java.awt.Dimension(40, 40));
        jpColoriSfondoPerDreamLightColor.setName("jpColoriSfondoPerDreamLightColor"); // NOI18N
        jpColoriSfondoPerDreamLightColor.setOpaque(false);
        jpColoriSfondoPerDreamLightColor.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        jpColoreSfondoDreamLightColorOrDream.add(jpColoriSfondoPerDreamLightColor);
        jpDream.add(jpColoreSfondoDreamLightColorOrDream);

        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setMaximumSize(new java.awt.Dimension(40, 40));
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setMinimumSize(new java.awt.Dimension(40, 40));
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setPreferredSize(new java.awt.Dimension(40, 40));
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setName("jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream"); // NOI18N
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setOpaque(false);
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.setMaximumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.setMinimumSize(new java.awt.Dimension(15, 15));
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.setPreferredSize(new java.awt.Dimension(15, 15));
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.setName("jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream"); // NOI18N
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.setOpaque(false);
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        lbColoreTestoNomeSposiPerDreamLightColor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreTestoNomeSposiPerDreamLightColor.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreTestoNomeSposiPerDreamLightColor.setText(jdOpzioniGeniusResources.getString("JdOpzioniGeniusOrderBook.lbColoreTestoNomeSposiPerDreamLightColor.text")); // NOI18N
        lbColoreTestoNomeSposiPerDreamLightColor.setName("lbColoreTestoNomeSposiPerDreamLightColor"); // NOI18N
        jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream.add(lbColoreTestoNomeSposiPerDreamLightColor);
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.add(jpTitoloColoriTestoNomeSposiPerDreamLightColorOrDream);

        jpColoriTestoNomeSposiPerDreamLightColor.setMaximumSize(new java.awt.Dimension(25, 25));
        jpColoriTestoNomeSposiPerDreamLightColor.setMinimumSize(new java.awt.Dimension(25, 25));
        jpColoriTestoNomeSposiPerDreamLightColor.setPreferredSize(new java.awt.Dimension(25, 25));
        jpColoriTestoNomeSposiPerDreamLightColor.setName("jpColoriTestoNomeSposiPerDreamLightColor"); // NOI18N
        jpColoriTestoNomeSposiPerDreamLightColor.setOpaque(false);
        jpColoriTestoNomeSposiPerDreamLightColor.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));
        jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream.add(jpColoriTestoNomeSposiPerDreamLightColor);
        jpDream.add(jpSceltaColoreTestoNomeSposiPerDreamLightColorOrDream);

        jpContenitoreAnteprimaCollarino.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 204, 255)));
        jpContenitoreAnteprimaCollarino.setMaximumSize(new java.awt.Dimension(122, 122));
        jpContenitoreAnteprimaCollarino.setMinimumSize(new java.awt.Dimension(122, 122));
        jpContenitoreAnteprimaCollarino.setPreferredSize(new java.awt.Dimension(122, 122));
        jpContenitoreAnteprimaCollarino.setName("jpContenitoreAnteprimaCollarino"); // NOI18N
        jpContenitoreAnteprimaCollarino.setOpaque(false);
        jpContenitoreAnteprimaCollarino.setLayout(new java.awt.CardLayout());

        jpAnteprimaCollarinoDream.setName("jpAnteprimaCollarinoDream"); // NOI18N
        jpAnteprimaCollarinoDream.setPreferredSize(new java.awt.Dimension(400, 120));
        jpContenitoreAnteprimaCollarino.add(jpAnteprimaCollarinoDream, "card1");
        jpDream.add(jpContenitoreAnteprimaCollarino);

        jpEmpty5.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty5.setName("jpEmpty5"); // NOI18N
        jpEmpty5.setOpaque(false);
        jpEmpty5.setPreferredSize(new java.awt.Dimension(1, 1));
        jpDream.add(jpEmpty5);
        jpCenter.add(jpDream);
        jpExt.add(jpCenter);

        jpPreventivo_e_AnteprimaProdotto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpPreventivo_e_AnteprimaProdotto.setMaximumSize(new java.awt.Dimension(190, 190));
        jpPreventivo_e_AnteprimaProdotto.setMinimumSize(new java.awt.Dimension(190, 190));
        jpPreventivo_e_AnteprimaProdotto.setPreferredSize(new java.awt.Dimension(190, 190));
        jpPreventivo_e_AnteprimaProdotto.setName("jpPreventivo_e_AnteprimaProdotto"); // NOI18N
        jpPreventivo_e_AnteprimaProdotto.setOpaque(false);
        jpPreventivo_e_AnteprimaProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpImmagineProdotto.setMaximumSize(new java.awt.Dimension(250, 250));
        jpImmagineProdotto.setMinimumSize(new java.awt.Dimension(250, 250));
        jpImmagineProdotto.setPreferredSize(new java.awt.Dimension(250, 250));
        jpImmagineProdotto.setName("jpImmagineProdotto"); // NOI18N
        jpImmagineProdotto.setOpaque(false);
        jpImmagineProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbNomeProdotto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbNomeProdotto.setForeground(new java.awt.Color(102, 102, 102));
        lbNomeProdotto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNomeProdotto.setMaximumSize(new java.awt.Dimension(20, 20));
        lbNomeProdotto.setMinimumSize(new java.awt.Dimension(20, 20));
        lbNomeProdotto.setPreferredSize(new java.awt.Dimension(20, 20));
        lbNomeProdotto.setName("lbNomeProdotto"); // NOI18N
        jpImmagineProdotto.add(lbNomeProdotto);

        jPanel7.setMaximumSize(new java.awt.Dimension(165, 165));
        jPanel7.setMinimumSize(new java.awt.Dimension(165, 165));
        jPanel7.setPreferredSize(new java.awt.Dimension(165, 165));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setOpaque(false);
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        // Under FlowLayout the label has its preferred size from pack() on, and
        // mostraImmagineProdotto scales the picture to it.
        lbImmagineProdotto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbImmagineProdotto.setForeground(new java.awt.Color(102, 102, 102));
        lbImmagineProdotto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImmagineProdotto.setPreferredSize(new java.awt.Dimension(220, 160));
        lbImmagineProdotto.setName("lbImmagineProdotto"); // NOI18N
        jPanel7.add(lbImmagineProdotto);
        jpImmagineProdotto.add(jPanel7);
        jpPreventivo_e_AnteprimaProdotto.add(jpImmagineProdotto);

        jpForPreventivo.setMaximumSize(new java.awt.Dimension(700, 700));
        jpForPreventivo.setMinimumSize(new java.awt.Dimension(700, 700));
        jpForPreventivo.setPreferredSize(new java.awt.Dimension(700, 700));
        jpForPreventivo.setName("jpForPreventivo"); // NOI18N
        jpForPreventivo.setOpaque(false);
        jpForPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmty.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmty.setName("jpEmty"); // NOI18N
        jpEmty.setOpaque(false);
        jpEmty.setPreferredSize(new java.awt.Dimension(120, 120));
        jpForPreventivo.add(jpEmty);

        jpPreventivoProdottiAccoppiati1.setName("jpPreventivoProdottiAccoppiati1"); // NOI18N
        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO")); // NOI18N
        jpForPreventivo.add(jpPreventivoProdottiAccoppiati1);

        jpEmty1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmty1.setName("jpEmty1"); // NOI18N
        jpEmty1.setOpaque(false);
        jpEmty1.setPreferredSize(new java.awt.Dimension(120, 120));
        jpForPreventivo.add(jpEmty1);
        jpPreventivo_e_AnteprimaProdotto.add(jpForPreventivo);

        jpEmty2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmty2.setName("jpEmty2"); // NOI18N
        jpEmty2.setOpaque(false);
        jpEmty2.setPreferredSize(new java.awt.Dimension(50, 50));
        jpPreventivo_e_AnteprimaProdotto.add(jpEmty2);
        jpExt.add(jpPreventivo_e_AnteprimaProdotto);

        jpUnderPreventivo.setMaximumSize(new java.awt.Dimension(61, 61));
        jpUnderPreventivo.setMinimumSize(new java.awt.Dimension(61, 61));
        jpUnderPreventivo.setPreferredSize(new java.awt.Dimension(61, 61));
        jpUnderPreventivo.setName("jpUnderPreventivo"); // NOI18N
        jpUnderPreventivo.setOpaque(false);
        jpUnderPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE")); // NOI18N
        jCheckBoxAutocomposizione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setName("jCheckBoxAutocomposizione"); // NOI18N
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI")); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setName("jCheckBoxAutocomposizioneAdattata"); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);
        jpUnderPreventivo.add(jpAutocomposizione);

        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel14.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel14.setForeground(java.awt.Color.red);
        jLabel14.setText(jdOpzioniGeniusResources.getString("IL_PREVENTIVO_NON_TIENE_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jpMessagePromozione.add(jLabel14);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(java.awt.Color.red);
        lbSpeseSpedizione.setText(jdOpzioniGeniusResources.getString("E_DI_SPESE_SPEDIZIONE")); // NOI18N
        lbSpeseSpedizione.setName("lbSpeseSpedizione"); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);
        jpUnderPreventivo.add(jpMessagePromozione);
        jpExt.add(jpUnderPreventivo);

        jpPulsanti.setMaximumSize(new java.awt.Dimension(50, 50));
        jpPulsanti.setMinimumSize(new java.awt.Dimension(50, 50));
        jpPulsanti.setPreferredSize(new java.awt.Dimension(50, 50));
        jpPulsanti.setName("jpPulsanti"); // NOI18N
        jpPulsanti.setOpaque(false);
        jpPulsanti.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbOK.setName("jbOK"); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbOK);
        jpExt.add(jpPulsanti);

        getContentPane().add(jpExt, "card1");

        pack();
    }




	/**
	 * prodottoPro must be set before this is called, because it is dereferenced without a null
	 * check. The paper list and XML files are kept as given, and a null paper list is rebuilt from
	 * the saved pages.
	 */
	public void initialize(OpzioniGenius opzioniGenius, boolean editable,
			StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad,
			ArrayList<String> _listaTipiCartaSalvatiDaTavolozza, File[] _xmlFiles) {
		// eventiDisabled stays true while the controls are filled from the saved options and is
		// cleared only near the end, just before the single total calculation. Any early return or
		// exception between here and that reset leaves it set to true, including the
		// RuntimeException thrown for an unknown paper type.
		eventiDisabled = true;
		this.opzioniGeniusLoaded = opzioniGenius;

		this.editable = editable;

		this.xmlFiles = _xmlFiles;
		this.listaTipiCartaSalvatiDaTavolozza = _listaTipiCartaSalvatiDaTavolozza;

		// tipoCartaAlbum is tested for null here, but later lines call
		// isCartaOffsetPerOrdineBookFotografico, getNome and isMista on it without a check. In
		// practice a null paper type makes initialize throw NullPointerException.
		TipoCartaGenius tipoCartaAlbum = opzioniGenius.getTipoCartaFotografica();
		if ((tipoCartaAlbum != null && tipoCartaAlbum.isMista()) || opzioniGenius.isWithCartaSpecial()) {
			OrdineBookFotografico ordineBookFotografico = opzioniGenius.getOrdineBookFotografico();
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = null;
			if (ordineBookFotografico != null) {
				listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			}

			// This tests the field assigned from the parameter above. It is rebuilt from the saved
			// page properties only when the caller passed null. The range is inclusive: a first
			// inner sheet at index 2 with 10 sheets gives indexes 2 to 11.
			if (listaTipiCartaSalvatiDaTavolozza == null) {
				// getIndexForPrimoFoglioInterno is given opzioniGeniusLoaded, so this must stay
				// after the field is assigned at the top of the method.
				int startingIndexForFogliInterni = getIndexForPrimoFoglioInterno(opzioniGeniusLoaded);
				int lastIndexForFogliInterni = startingIndexForFogliInterni + opzioniGenius.getNumFogli() - 1;
				listaTipiCartaSalvatiDaTavolozza = OpzioniGeniusStatic
						.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaAlbum,
								listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni,
								lastIndexForFogliInterni);
			}

			if (tipoCartaAlbum != null && tipoCartaAlbum.isMista()) {
				setComponentChildrenVisible(jpRiepilogoTipiCarta, true);

				RiepilogoOrdineFogliInterniPerTipoCarta riepilogoOrdineFogliInterniPerTipoCarta = RiepilogoOrdineFogliInterniPerTipoCarta
						.buildFromStrings(listaTipiCartaSalvatiDaTavolozza);
				lbCounterForLucido.setText("" + riepilogoOrdineFogliInterniPerTipoCarta.getNumFogliTipoCartaLucido());
				lbCounterForSatinato
						.setText("" + riepilogoOrdineFogliInterniPerTipoCarta.getNumFogliTipoCartaSatinato());
				lbCounterForSeta.setText("" + riepilogoOrdineFogliInterniPerTipoCarta.getNumFogliTipoCartaSeta());
			}
		}

		this.jbAnnulla.setVisible(false);

		// The sheet count is shown but can never be changed here. The page count is updated from
		// it right away.
		this.jsNumFogli.setValue(opzioniGenius.getNumFogli());
		this.jsNumFogli.setEnabled(false);
		updateNumPagine();

		String pathMp3 = opzioniGenius.getPathMp3ForMagiciBook();
		if (pathMp3 != null && pathMp3.length() > 0) {
			this.jpMp3ForMagiciBook.setVisible(true);
			this.txtPathMp3ForMagiciBook.setText(pathMp3);
			this.jbChooseMp3ForMagiciBook.setEnabled(editable);
		}
		// Both options are disabled, then only the saved one is re-enabled. The user sees the
		// saved choice and cannot switch to the other. Serigrafia and special paper below follow
		// the same pattern.
		this.jRadioCopertinaTaglioVivo.setEnabled(false);
		this.jRadioCopertinaRimboccata.setEnabled(false);
		if (opzioniGenius.isWithCopertinaTaglioVivo()) {
			this.jRadioCopertinaTaglioVivo.setSelected(true);
			this.jRadioCopertinaTaglioVivo.setEnabled(true);
		} else {
			this.jRadioCopertinaRimboccata.setSelected(true);
			this.jRadioCopertinaRimboccata.setEnabled(true);
		}

		if (opzioniGenius.isUvPerTutti()) {
			this.jRadioUvSi.setSelected(true);
		} else {
			this.jRadioUvNo.setSelected(true);
		}

		if (opzioniGenius.isSenzaCorrezione()) {
			this.jCheckBoxSenzaCorrezione.setSelected(true);
		}

		if (opzioniGenius.isRichiestaMasterizzazione()) {
			this.jCheckBoxRichiediMasterizzazione.setSelected(true);
		}

		// One checkbox stands for both the 24-hour and 48-hour urgent options.
		this.jCheckBoxTassativo
				.setSelected(opzioniGenius.isTassativo24Ore() || opzioniGenius.isTassativo48Ore());
		this.jCheckBoxTassativo.setEnabled(editable);

		this.jRadioSerigrafiaSI.setEnabled(false);
		this.jRadioSerigrafiaNO.setEnabled(false);
		if (opzioniGenius.isWithSerigrafia()) {
			this.jRadioSerigrafiaSI.setSelected(true);
			this.jRadioSerigrafiaSI.setEnabled(true);
		} else {
			this.jRadioSerigrafiaNO.setSelected(true);
			this.jRadioSerigrafiaNO.setEnabled(true);
		}

		this.jRadioCartaSpecialSI.setEnabled(false);
		this.jRadioCartaSpecialNO.setEnabled(false);
		if (opzioniGenius.isWithCartaSpecial()) {
			this.jRadioCartaSpecialSI.setSelected(true);
			this.jRadioCartaSpecialSI.setEnabled(true);
		} else {
			this.jRadioCartaSpecialNO.setSelected(true);
			this.jRadioCartaSpecialNO.setEnabled(true);
		}

		this.jComboBoxColoriDisponibiliPerProdotto.setEnabled(editable);
		String colorePerProdotto = opzioniGenius.getColorePerProdotto();
		if (colorePerProdotto != null) {
			// With MDF packaging and a choice from the wizard, the saved product colour goes into
			// the packaging choice for the MDF box rather than only into the combo. The combo is
			// set only when its panel is visible.
			if (prodottoPro.isWithPackagingMDF(idFormatoProdottoPro) && packagingChoiceFromWizard != null) {
				ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = null;
				// Only a ScatolaMdfPerProdottoComponibile container is passed to the settings
				// lookup. Any other container, or none, passes null.
				if (contenitoreLibroPerProdottoComponibileScelto != null && contenitoreLibroPerProdottoComponibileScelto instanceof  ScatolaMdfPerProdottoComponibile) {
					scatolaMdfPerProdottoComponibile = (ScatolaMdfPerProdottoComponibile) contenitoreLibroPerProdottoComponibileScelto;
				}
				packagingChoiceFromWizard.setColoreTessutoPerScatolaMDF(colorePerProdotto);
				if (jpColoriDisponibiliPerProdotto.isVisible()) {
					this.jComboBoxColoriDisponibiliPerProdotto.setSelectedItem(colorePerProdotto);
				}
				PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(idFormatoProdottoPro, scatolaMdfPerProdottoComponibile);
				PackagingMDFSettingForFormato packagingMDFSettingForCopertina = packagingMDFSettings.getPackagingMDFSettingForCopertina();
				PackagingMDFSettingForFormato packagingMDFSettingForScatola = packagingMDFSettings.getPackagingMDFSettingForScatola();
				// The cover gets the colour unless the cover is excluded from the MDF wizard or
				// the format has a traditional packaging group for covers only.
				if (!prodottoPro.isEscludiCopertinaDaWizardMDF(idFormatoProdottoPro, packagingMDFSettingForCopertina) && prodottoPro.getIdGruppoForPackagingTradizionaleSoloPerCopertine(idFormatoProdottoPro) == null) {
					packagingChoiceFromWizard.setColoreTessutoPerCopertinaMDF(colorePerProdotto);
				}
				// The inner box gets the colour unless it is excluded for this box or the inner
				// box is photographic.
				if (!packagingMDFSettingForScatola.isEscludiInternoScatolaMDF() && !packagingChoiceFromWizard.isWithInternoScatolaFotografico()) {
					packagingChoiceFromWizard.setColoreTessutoPerInternoScatolaMDF(colorePerProdotto);
				}
				// From here on the colour is held only by packagingChoiceFromWizard. Clearing it
				// on opzioniGeniusLoaded means a second initialize with the same object skips this
				// whole block, because getColorePerProdotto then returns null.
				opzioniGeniusLoaded.setColorePerProdotto(null);
			} else {
				this.jComboBoxColoriDisponibiliPerProdotto.setSelectedItem(colorePerProdotto);
			}
		}

		PackagingChoice packagingChoice = opzioniGenius.getPackagingChoice();
		// An existing non-MDF packaging cannot be set back to "no": that button is disabled, while
		// the other packaging controls follow editable. A null or MDF choice selects "no" and
		// hides the custodia panel.
		if (packagingChoice != null && !packagingChoice.isForMDF()) {
			this.jrPackagingNO.setEnabled(false);
			this.jrPackagingLibroAndDouble.setEnabled(editable);
			this.jrPackagingSoloLibro.setEnabled(editable);
			this.jrCustodiaPackagingSI.setEnabled(editable);
			this.jrCustodiaPackagingNO.setEnabled(editable);
			this.jComboBoxColoriCustodiaPackaging.setEnabled(editable);
			if (packagingChoice.isForDoubleBook()) {
				this.jrPackagingLibroAndDouble.setSelected(true);
			} else if (packagingChoice.isForLibro()) {
				this.jrPackagingSoloLibro.setSelected(true);
			}
		} else {
			this.jrPackagingLibroAndDouble.setEnabled(false);
			this.jrPackagingSoloLibro.setEnabled(false);
			this.jrPackagingNO.setSelected(true);
			this.jpPackagingCustodia.setVisible(false);
		}

		if (opzioniGenius.isWithBorsaProdottoPro()) {
			this.jrWithBorsaYes.setSelected(true);
		} else {
			this.jrWithBorsaNo.setSelected(true);
		}

		if (opzioniGenius.isWithUsb()) {
			this.jrWithUSB_SI.setSelected(true);
		} else {
			this.jrWithUSB_NO.setSelected(true);
		}

		if (opzioniGenius.isWithPiedistallo()) {
			this.jrWithPiedistalloSI.setSelected(true);
		} else {
			this.jrWithPiedistalloNO.setSelected(true);
		}

		if (opzioniGenius.isWithMiniCalendario()) {
			this.jrWithMiniCalendarioSI.setSelected(true);
		} else {
			this.jrWithMiniCalendarioNO.setSelected(true);
		}

		if (opzioniGenius.isWithCollarinoFlok()) {
			this.jrWithCollarinoSI.setSelected(true);
		} else {
			this.jrWithCollarinoNO.setSelected(true);
		}

		if (opzioniGenius.isWithBasetta()) {
			this.jrWithBasettaSI.setSelected(true);
		} else {
			this.jrWithBasettaNO.setSelected(true);
		}

		if (opzioniGenius.isWithEtichetta()) {
			this.jrWithEtichettaSI.setSelected(true);
		} else {
			this.jrWithEtichettaNO.setSelected(true);
		}

		if (opzioniGenius.isWithCollarinoGio()) {
			this.jrWithCollarinoSI.setSelected(true);
		} else {
			this.jrWithCollarinoNO.setSelected(true);
		}

		// With no saved quantity, the default is 2 for a double accoppiato and 0 otherwise. The
		// combo is filled only when its panel is visible.
		Integer qtaForDoubleAccoppiato = opzioniGenius.getQtaForDoubleBookAccoppiato();
		if (qtaForDoubleAccoppiato == null) {
			if (opzioniGenius.isWithDoubleAccoppiato(fileProdotti)) {
				qtaForDoubleAccoppiato = 2;
			} else {
				qtaForDoubleAccoppiato = 0;
			}
		}
		if (jpOpzioneDoubleBook.isVisible()) {
			popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(qtaForDoubleAccoppiato);
		}
		/*
		 Se il tipo di rilegatura non è indicato, di default si seleziona la rilegatura spessa.
		 */
		String tipoRilegatura = opzioniGenius.getTipoRilegaturaProdottoPro();
		// A non-null value other than the three handled here leaves all three binding buttons
		// unselected. Only null falls back to the thick binding.
		if (tipoRilegatura != null) {
			if (tipoRilegatura.equals("sottile")) {
				this.jrTipoRilegaturaSottile.setSelected(true);
			} else if (tipoRilegatura.equals("spessa")) {
				this.jrTipoRilegaturaSpessa.setSelected(true);
			} else if (tipoRilegatura.equals("molto spessa")) {
				this.jrTipoRilegaturaMoltoSpessa.setSelected(true);
			}
		} else {
			this.jrTipoRilegaturaSpessa.setSelected(true);
		}

		if (tipoCartaAlbum.isCartaOffsetPerOrdineBookFotografico()) {
			this.jCheckCartaOffsetPerOrdineBookFotografico.setSelected(true);
		} else {
			String nomeTipoCarta = tipoCartaAlbum.getNome().toLowerCase();
			// The lower-cased paper name is tried first in the normal paper group and then in the
			// mixed paper group. A name found in neither makes initialize throw, so every paper
			// type reaching this dialog must have a matching button.
			if(selezionaRadioButton(buttonGroupTipoCarta, nomeTipoCarta)) {
			} else if (selezionaRadioButton(buttonGroupTipoCartaMista, nomeTipoCarta)) {
			} else {
				throw(new RuntimeException("situazione non gestita."));
			}
		}
		this.jCheckCartaOffsetPerOrdineBookFotografico.setEnabled(false);


		BoxFineArtChoice boxFineArtChoice = opzioniGenius.getBoxFineArtChoice();
		if (boxFineArtChoice != null) {
			// On a non-editable JComboBox, setSelectedItem ignores a value that is not in its
			// list, so an unknown quantity leaves the previous selection. 0 is forced only when
			// the panel is visible.
			this.jComboBoxQtaBoxFineArt.setSelectedItem(boxFineArtChoice.getQta());
		} else if (jpBoxFineArt.isVisible()) {
			this.jComboBoxQtaBoxFineArt.setSelectedItem(0);
		}
		this.jComboBoxQtaBoxFineArt.setEnabled(editable);

		MiniScatolaFineArt miniScatolaFineArt = opzioniGenius.getMiniScatolaFineArt();
		if (miniScatolaFineArt != null) {
			this.jComboMiniScatolaFineArt.setSelectedItem(miniScatolaFineArt.getQtaScatolaFineArt());
			this.txtMiniScatolaFineArtNomeSCelto.setText(miniScatolaFineArt.getNomeSceltoPerMiniScatola());
		} else if (jpMiniScatolaFineArt.isVisible()) {
			this.jComboMiniScatolaFineArt.setSelectedItem(0);
		}
		this.jComboMiniScatolaFineArt.setEnabled(editable);
		this.txtMiniScatolaFineArtNomeSCelto.setEnabled(editable);

		if (!editable) {
			disablePanelChildren(jpUv);
			disablePanelChildren(jpTipoCartaInternal);
			disablePanelChildren(jpTipoCartaMistaInternal);
			disablePanelChildren(jpEpoqueExternal);
			disablePanelChildren(jpBottone);
			disablePanelChildren(jpInizialiSposi);
			disablePanelChildren(jpFlagsVari);
			disablePanelChildren(jpBorsa);
			disablePanelChildren(jpUsb);
			disablePanelChildren(jpPiedistallo);
			disablePanelChildren(jpMiniCalendario);
			disablePanelChildren(jpCollarinoFlok);
			disablePanelChildren(jpBasetta);
			disablePanelChildren(jpEtichetta);
			disablePanelChildren(jpTipoRilegatura);
			disablePanelChildren(jpNomeSposi);
			disablePanelChildren(jpData);
			disablePanelChildren(jpOffsetDinamico);

		}
		// For mixed or offset paper, both paper panels are disabled even when editable. The paper
		// type can then not be changed in this dialog.
		if (!tipoCartaAlbum.isMista() && !tipoCartaAlbum.isCartaOffsetPerOrdineBookFotografico()) {
			disablePanelChildren(jpTipoCartaMistaInternal);
		} else {
			disablePanelChildren(jpTipoCartaInternal);
			disablePanelChildren(jpTipoCartaMistaInternal);
		}

		if (opzioniGeniusLoaded.getInizialeBottone() != null) {
			this.txtInizialeBottone.setText(opzioniGeniusLoaded.getInizialeBottone());
		}

		if (opzioniGeniusLoaded.getInizialeSposa() != null) {
			this.txtIniziialeSposa.setText(opzioniGeniusLoaded.getInizialeSposa());
		}
		this.txtIniziialeSposa.setEnabled(editable);

		if (opzioniGeniusLoaded.getInizialeSposo() != null) {
			this.txtIniziialeSposo.setText(opzioniGeniusLoaded.getInizialeSposo());
		}
		this.txtIniziialeSposo.setEnabled(editable);

		KeyStringValueString testiIncisioneCopeertina = opzioniGeniusLoaded.getTestiIncisioneCopertina();
		if (testiIncisioneCopeertina != null) {
			String riga1 = testiIncisioneCopeertina.key;
			String riga2 = testiIncisioneCopeertina.value;
			if (riga1 != null && riga1.length() > 0) {
				this.txtIncisioneCopertina_1.setText(riga1);
			}
			if (riga2 != null && riga2.length() > 0) {
				this.txtIncisioneCopertina_2.setText(riga2);
			}
		}
		this.txtIncisioneCopertina_1.setEnabled(editable);
		this.txtIncisioneCopertina_2.setEnabled(editable);

		PlexiglassAndTessutoProperties plexiglassAndTessutoProperties = opzioniGeniusLoaded
				.getPlexiglassAndTessutoProperties();
		if (plexiglassAndTessutoProperties != null) {
			Integer idTipoCopertinaPlexiglass = plexiglassAndTessutoProperties.getIdTipoCopertinaPlexiglass();
			if (idTipoCopertinaPlexiglass != null) {
				// Each toggle button's action command is parsed as an integer id. A non-numeric
				// command throws NumberFormatException. A button with no action command is
				// skipped.
				Component[] coloriButtons = jpColoriPlexiglas.getComponents();
				for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
					if (coloriButtons[i] instanceof JToggleButton) {
						JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
						String strIDColore = currToggleButton.getActionCommand();
						if (strIDColore != null) {
							int currButtonId = Integer.parseInt(strIDColore);
							if (currButtonId == idTipoCopertinaPlexiglass.intValue()) {
								currToggleButton.setSelected(true);
							}
							// When the saved cover is the personalised one, only that button stays
							// enabled. Otherwise only the personalised button is disabled, and the
							// other buttons keep their current state.
							if (idTipoCopertinaPlexiglass == PlexiglassAndTessuti.ID_COP_PERSONALIZZATA) {
								if (currButtonId == PlexiglassAndTessuti.ID_COP_PERSONALIZZATA.intValue()) {
									currToggleButton.setEnabled(true);
								} else {
									currToggleButton.setEnabled(false);
								}
							} else {
								if (currButtonId == PlexiglassAndTessuti.ID_COP_PERSONALIZZATA.intValue()) {
									currToggleButton.setEnabled(false);
								}
							}
						}
					}
				}

			}

			Materiale materialePerDorsoRetroCopertina = plexiglassAndTessutoProperties
					.getMaterialePerDorsoRetroCopertina();
			if (materialePerDorsoRetroCopertina != null) {
				Integer idMaterialePerDorsoRetroCopertina = materialePerDorsoRetroCopertina.getId();
				Component[] materialiButtons = this.jpMaterialiDorsoRetroCopertina.getComponents();
				for (int i = 0; materialiButtons != null && i < materialiButtons.length; i++) {
					if (materialiButtons[i] instanceof JToggleButton) {
						JToggleButton currToggleButton = (JToggleButton) materialiButtons[i];
						String strID = currToggleButton.getActionCommand();
						if (strID != null) {
							int idMateriale = Integer.parseInt(strID);
							if (idMateriale == idMaterialePerDorsoRetroCopertina.intValue()) {
								currToggleButton.setSelected(true);
								// The material handler runs right after its button is selected,
								// before the colour loop below restores the material colour.
								tipoMaterialeDorsoRetroCopertinaSelezionato();
							}
						}
					}
				}
			}

			ColoreMateriale coloreMaterialePerDorsoRetroCopertina = plexiglassAndTessutoProperties
					.getColoreMaterialePerDorsoRetroCopertina();
			if (coloreMaterialePerDorsoRetroCopertina != null) {
				Integer idColoreMaterialePerDorsoRetroCopertina = coloreMaterialePerDorsoRetroCopertina.getId();
				Component[] coloriMaterialiButtons = this.jpColoriMaterialiDorsoRetroCopertina.getComponents();
				for (int i = 0; coloriMaterialiButtons != null && i < coloriMaterialiButtons.length; i++) {
					if (coloriMaterialiButtons[i] instanceof JToggleButton) {
						JToggleButton currToggleButton = (JToggleButton) coloriMaterialiButtons[i];
						String strID = currToggleButton.getActionCommand();
						if (strID != null) {
							int idColoreMateriale = Integer.parseInt(strID);
							if (idColoreMateriale == idColoreMaterialePerDorsoRetroCopertina.intValue()) {
								currToggleButton.setSelected(true);
								coloreMaterialeSelezionato();
							}
						}
					}
				}
			}

			Integer idModelloDisposizioneTesto = plexiglassAndTessutoProperties.getIdModelloDisposizioneTesto();
			if (idModelloDisposizioneTesto != null) {
				// Only ids 1 and 2 map to a button. Any other id selects nothing, but
				// disposizioneTestiSelezionata still runs.
				if (idModelloDisposizioneTesto.intValue() == 1) {
					btnDisposizione1.setSelected(true);
				} else if (idModelloDisposizioneTesto.intValue() == 2) {
					btnDisposizione2.setSelected(true);
				}
				disposizioneTestiSelezionata();
			}

			if (!editable) {
				disablePanelChildren(jpDisposizioniTestoPerPlexiglassInternal);
				disablePanelChildren(jpMaterialiDorsoRetroCopertina);
				disablePanelChildren(jpColoriMaterialiDorsoRetroCopertina);
				disablePanelChildren(jpColoriPlexiglas);
			}

			if (plexiglassAndTessutoProperties.getNomeSposi() != null) {
				this.txtNomeSposi.setText(plexiglassAndTessutoProperties.getNomeSposi());
			}
			this.txtNomeSposi.setEnabled(editable);

			if (plexiglassAndTessutoProperties.getDataEvento() != null) {
				this.txtData.setText(plexiglassAndTessutoProperties.getDataEvento());
			}
			this.txtData.setEnabled(editable);
		}

		OrdineForOffsetDinamico ordineForOffsetDinamico = opzioniGeniusLoaded.getOrdineForOffsetDinamico();
		Integer qtaForGrandi = null;
		Integer qtaForMedie = null;
		Integer qtaForPiccole = null;
		if (ordineForOffsetDinamico != null) {
			qtaForGrandi = ordineForOffsetDinamico.getQtaForGrandi();
			if (qtaForGrandi != null) {
				this.jsQtaForOffsetGrandi.setValue(qtaForGrandi);
			}

			qtaForMedie = ordineForOffsetDinamico.getQtaForMedie();
			if (qtaForMedie != null) {
				this.jsQtaForOffsetMedie.setValue(qtaForMedie);
			}

			qtaForPiccole = ordineForOffsetDinamico.getQtaForPiccole();
			if (qtaForPiccole != null) {
				this.jsQtaForOffsetPiccole.setValue(qtaForPiccole);
			}
		}
		// When the product includes offset magazines as a gift, the panel's visibility is left
		// untouched. Otherwise the panel shows only if at least one of the three quantities is
		// positive.
		if (prodottoPro.isWithRivisteOffsetInOmaggio()) {
		} else {
			if (isPositiveInteger(qtaForGrandi) || isPositiveInteger(qtaForMedie) || isPositiveInteger(qtaForPiccole)) {
				jpOffsetDinamico.setVisible(true);
			} else {
				jpOffsetDinamico.setVisible(false);
			}
		}

		if (opzioniGeniusLoaded.isWithScontoCampionarioPerFogliInterni()) {
			this.jCheckBoxCampionarioConFogliInterni.setSelected(true);
		}
		this.jCheckBoxCampionarioConFogliInterni.setEnabled(editable);

		Boolean withEpoqueForDoubleAccoppiato = opzioniGeniusLoaded.getWithEpoqueForDoubleAccoppiato();
		// With no saved value, epoque for the double accoppiato defaults to yes.
		if (withEpoqueForDoubleAccoppiato == null) {
			this.jrWithEpoqueSI.setSelected(true);
		} else {
			this.jrWithEpoqueSI.setSelected(withEpoqueForDoubleAccoppiato.booleanValue());
			this.jrWithEpoqueNO.setSelected(!withEpoqueForDoubleAccoppiato.booleanValue());
		}
		this.jrWithEpoqueSI.setEnabled(editable);
		this.jrWithEpoqueNO.setEnabled(editable);

		if(opzioniGeniusLoaded.getIntestazioneLavoroOffset() != null) {
			this.txtIntestazioneLavoroOffsetPerEpoque.setText(opzioniGeniusLoaded.getIntestazioneLavoroOffset());
		}
		this.txtIntestazioneLavoroOffsetPerEpoque.setEnabled(editable);

		this.jTxtLogoPath.setEnabled(false);
		String pathLogo = opzioniGeniusLoaded.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		// setSelected does not fire an ActionEvent, so the checkbox handler is called directly
		// with a null event. Any code in that handler must accept a null event.
		if (pathLogo != null) {
			jTxtLogoPath.setText(pathLogo);
			this.jCheckWithLogo.setSelected(true);
			this.jCheckWithLogoActionPerformed(null);
			filePerLogoScelto(new File(pathLogo));
		}
		this.jCheckWithLogo.setEnabled(editable);
		this.jbScegliLogo.setEnabled(editable);

		FourStrings testiQuestionarioJBook = opzioniGeniusLoaded.getTestiQuestionarioJBookOrProdottoProDream();
		this.txtPersonalizzazioneFotografo_1.setEnabled(editable);
		this.txtPersonalizzazioneFotografo_2.setEnabled(editable);
		this.txtPersonalizzazioneFotografo_3.setEnabled(editable);
		this.txtPersonalizzazioneFotografo_4.setEnabled(editable);
		// Null texts are written as empty strings, so each field is overwritten rather than
		// keeping earlier content.
		if (testiQuestionarioJBook != null) {
			String value = testiQuestionarioJBook.getString1();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_1.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_1.setText("");
			}

			value = testiQuestionarioJBook.getString2();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_2.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_2.setText("");
			}

			value = testiQuestionarioJBook.getString3();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_3.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_3.setText("");
			}

			value = testiQuestionarioJBook.getString4();
			if (value != null) {
				this.txtPersonalizzazioneFotografo_4.setText(value);
			} else {
				this.txtPersonalizzazioneFotografo_4.setText("");
			}

			this.jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionarioJBook, false);
		}

		String nomeSposiPerDream = opzioniGeniusLoaded.getNomeSposiPerDream();
		if (nomeSposiPerDream != null && nomeSposiPerDream.length() > 0) {
			this.txtNomeSposiPerDream.setText(nomeSposiPerDream);
			this.jpAnteprimaCollarinoDream.setNomeSposi(nomeSposiPerDream, false);
		}
		this.txtNomeSposiPerDream.setEnabled(editable);

		Integer idColoreShopperPerDream = opzioniGeniusLoaded.getIdColoreShopperPerDream();
		if (idColoreShopperPerDream != null) {
			int i;
			Component[] coloriShopperPerDreamButtons = this.jpColoriShopperPerDream.getComponents();
			// The button matching the saved id is selected and its enabled state is left as is.
			// Every other button follows editable. The nastrino, dream light and text colour loops
			// below work the same way.
			for (i = 0; coloriShopperPerDreamButtons != null && i < coloriShopperPerDreamButtons.length; i++) {
				if (coloriShopperPerDreamButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriShopperPerDreamButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoreShopperPerDream.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}
			this.coloreShopperDreamSelezionato(false);
		}

		this.jrTipoNastrinoPois.setEnabled(editable);
		this.jrTipoNastrinoSemplice.setEnabled(editable);
		String tipoNastrino = opzioniGeniusLoaded.getTipoNastrinoPerDream();
		if (tipoNastrino != null) {
			if (tipoNastrino.equals("semplice")) {
				this.jrTipoNastrinoSemplice.setSelected(true);
				// The saved ribbon type is re-enabled even in read-only mode. The other type stays
				// as set by editable.
				this.jrTipoNastrinoSemplice.setEnabled(true);
			} else if (tipoNastrino.equals("pois")) {
				this.jrTipoNastrinoPois.setSelected(true);
				this.jrTipoNastrinoPois.setEnabled(true);
			}
		}

		Integer idColoreNastrinoDream = opzioniGeniusLoaded.getIdColoreNastrinoPerDream();
		if (idColoreNastrinoDream != null) {
			int i;
			Component[] coloriNastrinoButtons = this.jpColoriNastrino.getComponents();
			for (i = 0; coloriNastrinoButtons != null && i < coloriNastrinoButtons.length; i++) {
				if (coloriNastrinoButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriNastrinoButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoreNastrinoDream.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}

			this.coloreNastrinoDreamSelezionato();
		}

		Integer idColoreDorsoRetroForDreamLight = opzioniGeniusLoaded.getIdColoreDorsoRetroForDreamLight();
		if (idColoreDorsoRetroForDreamLight != null) {
			int i;
			Component[] coloriButtons = this.jpColoriDorsoRetroPerDreamLight.getComponents();
			for (i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
				if (coloriButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoreDorsoRetroForDreamLight.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}

			this.coloreDorsoRetroForDreamLightSelezionato();
		}

		Integer idColoreSfondoForDreamLightColor = opzioniGeniusLoaded.getIdColoreSfondoForDreamLightColorOrDream();
		if (idColoreSfondoForDreamLightColor != null) {
			Enumeration<AbstractButton> coloriButtons = this.buttonGroupColoriSfondoPerDreamLightColor.getElements();
			while (coloriButtons.hasMoreElements()) {
				AbstractButton currColorButton = coloriButtons.nextElement();
				String strID = currColorButton.getActionCommand();
				if (strID != null) {
					int idColoreMateriale = Integer.parseInt(strID);
					if (idColoreMateriale == idColoreSfondoForDreamLightColor.intValue()) {
						currColorButton.setSelected(true);
					} else {
						currColorButton.setEnabled(editable);
					}
				}
			}

			// For id 7777, the custom-colour button's background is taken from the saved
			// personalised colour before the selection handler runs.
			if (idColoreSfondoForDreamLightColor.intValue() == 7777) {
				this.jrCustomColorPerSfondoDreamLightColorOrDream
						.setBackground(opzioniGeniusLoaded.getColoreSfondoDreamLightColorOrDreamPersonalizzato());
			}
			this.coloreSfondoForDreamLightColorOrDreamSelezionato();
		}

		Integer idColoretestoForNomeSposiForDreamLightColor = opzioniGeniusLoaded.getIdColoreTestoForNomeSposi();

		if (idColoretestoForNomeSposiForDreamLightColor != null) {
			int i;
			Component[] coloriButtons = this.jpColoriTestoNomeSposiPerDreamLightColor.getComponents();
			for (i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
				if (coloriButtons[i] instanceof JToggleButton) {
					JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
					String strID = currToggleButton.getActionCommand();
					if (strID != null) {
						int idColoreMateriale = Integer.parseInt(strID);
						if (idColoreMateriale == idColoretestoForNomeSposiForDreamLightColor.intValue()) {
							currToggleButton.setSelected(true);
						} else {
							currToggleButton.setEnabled(editable);
						}
					}
				}
			}

			this.coloreTestoNomeSposiForDreamLightColorSelezionato(true);
		}

		if (plexiglassAndTessutoProperties != null) {
			resetTipoPlexiglass();
		}

		// These checks run only after every control has been filled, so they see the complete
		// restored state.
		checkCampiForDoubleBook();
		this.checkOpzioniLegateAlTipoDiCopertina();
		this.checkOpzioniPerSerigrafia();
		this.checkJbConfiguraPackaging();
		// This is called directly with a null event for the same reason: the checkbox state was
		// set without firing its listener.
		jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed(null);

		if (prodottoPro.isDream() || prodottoPro.isDreamLight()) {
			this.jpAnteprimaCollarinoDream.paintComponentSafe();
		}

		this.jpAutocomposizione.setVisible(false);

		// The preventivo structure is stored last, after all the checks above have run.
		this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;

		this.eventiDisabled = false;

		// The total is computed once, after events are re-enabled, instead of once per restored
		// control.
		calcolaTotalePerPreventivo();
	}

    /**
     * Hides the panel when none of its visible children count. Children whose name contains
     * "jpempty" (any case) are placeholders and are ignored. This method never makes a panel
     * visible again.
     */
    private void hidePanelIfNoChildIsVisible(JPanel jp) {
        Component[] comps = jp.getComponents();
        boolean atLeastOnePanelVisible = false;
        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i].isVisible() && comps[i].getName().toLowerCase().indexOf("jpempty") < 0) {
                atLeastOnePanelVisible = true;
                break;
            }
        }
        if (!atLeastOnePanelVisible) {
            jp.setVisible(false);
        }
    }

    /**
     * Rebuilds the double-copy quantity list and tries to reselect the previous quantity. Events
     * stay suppressed while items are removed and added, so the combo's handlers do not react to
     * the rebuild. The previous flag is restored instead of being set to false, so a caller that
     * had already disabled events keeps them disabled.
     */
    private void popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(Integer previousSelectedQuantity) {
        boolean prevEventiDisabled = eventiDisabled;
        eventiDisabled = true;

        boolean borsaPerProdottoComponibileWithLibroDouble = false;
        boolean packagingMdfConLibroDouble = false;
        if (this.opzioniBorsaPerProdottoComponibile != null) {
            if (!this.opzioniBorsaPerProdottoComponibile.isWithoutDoubleAtAll()) {
                borsaPerProdottoComponibileWithLibroDouble = true;
            }
        } else if (this.packagingChoiceFromWizard != null) {
            if (!packagingChoiceFromWizard.isPackagingTradizionaleCompletoConWizard() && !packagingChoiceFromWizard.isWithoutDoubleAtAll()) {
                packagingMdfConLibroDouble = true;
            }
        }
        boolean onAlbumCreationOrAlbumCreatedWithDoubleBook = false;
        // A null opzioniGeniusLoaded means the album is still being created.
        if (this.opzioniGeniusLoaded == null || (this.opzioniGeniusLoaded != null && this.opzioniGeniusLoaded.isWithDoubleAccoppiato(this.fileProdotti))) {
            onAlbumCreationOrAlbumCreatedWithDoubleBook = true;
        }

        jComboBoxQtaForDoubleAccoppiato.removeAllItems();

        // The "---" entry exists only while the album is being created (nothing loaded). Because
        // it is a String, the quantity getter returns null for it.
        if (this.opzioniGeniusLoaded == null) {
            jComboBoxQtaForDoubleAccoppiato.addItem("---");//mettiamo all'inizio la possibilita' di stare senza double
        }
        // Zero ("no double") is offered only when all of these hold: the format allows an optional
        // double, the loaded album does not already have one, and neither the bag nor the wizard
        // packaging includes a double.
        if (this.prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && (this.opzioniGeniusLoaded == null || (this.opzioniGeniusLoaded != null && !this.opzioniGeniusLoaded.isWithDoubleAccoppiato(this.fileProdotti))) && !borsaPerProdottoComponibileWithLibroDouble && !packagingMdfConLibroDouble) {
            jComboBoxQtaForDoubleAccoppiato.addItem(Integer.valueOf(0));//possibilita' di stare senza double
        }

        // Two copies are offered whenever a double is possible. Four and six are added only when
        // the book+double packaging is not selected.
        if (onAlbumCreationOrAlbumCreatedWithDoubleBook) {
            jComboBoxQtaForDoubleAccoppiato.addItem(2);
            if (!this.jrPackagingLibroAndDouble.isSelected()) {
                //se non abbiamo il packaging libro+double allora posso mettere 4/6 copie.
                jComboBoxQtaForDoubleAccoppiato.addItem(Integer.valueOf(4));
                jComboBoxQtaForDoubleAccoppiato.addItem(Integer.valueOf(6));
            }
        }

        // A non-editable JComboBox ignores a value that is not in its list. For example, if 4 was
        // selected and only "---" and 2 are now offered, the first item added stays selected.
        if (previousSelectedQuantity != null) {
            jComboBoxQtaForDoubleAccoppiato.setSelectedItem(previousSelectedQuantity);
        }
        // The quantity combo follows the dialog's editable flag.
        jComboBoxQtaForDoubleAccoppiato.setEnabled(this.editable);
        eventiDisabled = prevEventiDisabled;
    }

    private void popolaComboBoxQtaForBoxFineArtAccoppiato() {
    }

    private void calcolaMisureLibriOffsetDinamico() {

        String unit = Sizes.getUnitaDiMisura();

        // The format is in cm and is scaled to mm before the int cast, so 20.5 becomes 205 mm.
        Dimension formatoSorgenteMM = new Dimension((int) (this.formatoBookGenius.width * 10), (int) (this.formatoBookGenius.height * 10));
        Dimension d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO);
        // The closed size comes back in mm and is rounded to the nearest cm: 215 mm gives 21.5,
        // which rounds to 22.
        int w = Math.round((float) d.width / 10.0f);
        int h = Math.round((float) d.height / 10.0f);
        if (Sizes.isUnitaDiMisuraPollici()) {
            // In inches the value is converted with no decimals and then truncated by the cast,
            // not rounded.
            w = (int) Sizes.cmToInches((double) d.width / 10.0, 0);
            h = (int) Sizes.cmToInches((double) d.height / 10.0, 0);
        }
        lbOffsetGrandi.setText(" " + w + "x" + h + " (" + unit + ")");

        d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO);
        w = Math.round((float) d.width / 10.0f);
        h = Math.round((float) d.height / 10.0f);
        if (Sizes.isUnitaDiMisuraPollici()) {
            w = (int) Sizes.cmToInches((double) d.width / 10.0, 0);
            h = (int) Sizes.cmToInches((double) d.height / 10.0, 0);
        }
        lbOffsetMedie.setText(" " + w + "x" + h + " (" + unit + ")");

        d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_PICCOLE_PER_MONTAGGIO);
        w = Math.round((float) d.width / 10.0f);
        h = Math.round((float) d.height / 10.0f);
        if (Sizes.isUnitaDiMisuraPollici()) {
            w = (int) Sizes.cmToInches((double) d.width / 10.0, 0);
            h = (int) Sizes.cmToInches((double) d.height / 10.0, 0);
        }
        lbOffsetPiccole.setText(" " + w + "x" + h + " (" + unit + ")");


    }

    //restituisce null se il double non e' visibile oppure se e' settato a ---
    private Integer getQtaForDoubleBookAccoppiato() {
        Integer result = null;
        if (jpOpzioneDoubleBook.isVisible()) {
            Object sel = jComboBoxQtaForDoubleAccoppiato.getSelectedItem();
            // Only Integer items count. Zero is returned as 0, not null.
            if (sel instanceof Integer) {
                result = (Integer) sel;
            }
        }

        return result;
    }

    //restituisce null se la box fine art non e' visibile oppure se e' settato a ---
    private Integer getQtaForBoxFineArt() {
        Integer result = null;
        if (jpBoxFineArt.isVisible()) {
            Object sel = jComboBoxQtaBoxFineArt.getSelectedItem();
            if (sel instanceof Integer) {
                result = (Integer) sel;
            }
        }

        return result;
    }

    //restituisce null se la mini scatola fine art non e' visibile oppure se e' settato a ---
    private Integer getQtaForMiniScatolaFineArt() {
        Integer result = null;
        if (jpMiniScatolaFineArt.isVisible()) {
            Object sel = jComboMiniScatolaFineArt.getSelectedItem();
            if (sel instanceof Integer) {
                result = (Integer) sel;
            }
            // Reading the quantity also enables the name field, but only for a quantity above
            // zero. Zero, "---" and a hidden panel leave it as it was or disable it.
            if (result != null && result.intValue() > 0) {
                txtMiniScatolaFineArtNomeSCelto.setEnabled(true);
            } else {
                txtMiniScatolaFineArtNomeSCelto.setEnabled(false);
            }
        }

        return result;
    }

    private void checkVisibilitaDoubleAccoppiato() {

        boolean borsaPerProdottoComponibileWithouDoubleAtAll = false;
        if (opzioniBorsaPerProdottoComponibile != null) {
            if (opzioniBorsaPerProdottoComponibile.isWithoutDoubleAtAll()) {
                borsaPerProdottoComponibileWithouDoubleAtAll = true;
            }
        }

        boolean scatolaMdfWithouDoubleAtAll = false;
        if (packagingChoiceFromWizard != null) {
            if (packagingChoiceFromWizard.isWithoutDoubleAtAll()) {
                scatolaMdfWithouDoubleAtAll = true;
            }
        }

        // The double panel is hidden when the product has neither an optional nor a built-in
        // double. It is also hidden when the chosen bag or wizard packaging excludes doubles
        // entirely.
        if ((!this.prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && !this.prodottoPro.isWithDoubleAccoppiato()) || borsaPerProdottoComponibileWithouDoubleAtAll || scatolaMdfWithouDoubleAtAll) {
            jpOpzioneDoubleBook.setVisible(false);
        } else {
            jpOpzioneDoubleBook.setVisible(true);
            // The argument is evaluated after the panel has been made visible, so the current
            // selection is read even if the panel was hidden before this call. That selection is
            // passed back as the previous quantity.
            popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());
        }

        checkCampiForDoubleBook();

    }

    private void createButtonForColoriShopperDreamOrDreamLight(final ColoreMateriale colorePerShopperoDream) {
        JRadioButton jrb = new JRadioButton(colorePerShopperoDream.getNomeColore());

        buttonGroupColoriShopperPerDream.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + colorePerShopperoDream.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Selecting a bag colour always asks for a repaint.
                boolean forcePaint = true;
                coloreShopperDreamSelezionato(forcePaint);
            }
        });

        jpColoriShopperPerDream.add(jrb);
    }

    private void createButtonForColoriDorsoRetroForDreamLight(final ColoreMateriale colore) {
        JRadioButton jrb = new JRadioButton(colore.getNomeColore());

        buttonGroupColoriDorsoRetroPerDreamLight.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + colore.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreDorsoRetroForDreamLightSelezionato();
            }
        });

        jpColoriDorsoRetroPerDreamLight.add(jrb);
    }

    private void createButtonForColoriNastrinoDream(final ColoreMateriale colorePerNastrinoDream) {
        JRadioButton jrb = new JRadioButton(colorePerNastrinoDream.getNomeColore());

        buttonGroupColoriNastrinoDream.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + colorePerNastrinoDream.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreNastrinoDreamSelezionato();
            }
        });

        jpColoriNastrino.add(jrb);
    }

    private void createButtonForColoriSfondoForDreamLightColorOrDream(final ColoreMateriale coloreMateriale) {
        // The swatch shows the colour through its background, with no text. The action command
        // carries the colour id that is read back when the selection changes.
        JRadioButton jrb = new JRadioButton();

        this.buttonGroupColoriSfondoPerDreamLightColor.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + coloreMateriale.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setBackground(coloreMateriale.getColor());
        jrb.setText("");
        jrb.setHorizontalAlignment(JRadioButton.CENTER);
        jrb.setPreferredSize(new Dimension(45, 21));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreSfondoForDreamLightColorOrDreamSelezionato();
            }
        });

        jpColoriSfondoPerDreamLightColor.add(jrb);
    }

    private void coloreSfondoForDreamLightColorOrDreamSelezionato() {
        if (jpAnteprimaCollarinoDream != null) {
            Integer idColoreSfondoSelezionato = this.getIdColoreSfondoDreamLightColorSelezionato();
            if (idColoreSfondoSelezionato != null) {
                //7777: colore personalizzato, preso dallo sfondo del pulsante relativo
                if (idColoreSfondoSelezionato.intValue() == 7777) {
                    Color c = this.jrCustomColorPerSfondoDreamLightColorOrDream.getBackground();
                    this.jpAnteprimaCollarinoDream.setBackGroundColor(c);
                } else {
                    ColoreMateriale c = OpzioniGeniusStatic.getColoreMaterialePerSfondoDreamLightColorOrDream(idColoreSfondoSelezionato, this.prodottoPro.isDream());
                    this.jpAnteprimaCollarinoDream.setBackGroundColor(c.getColor());
                    // Picking a catalogue colour resets the custom button to white. Its background
                    // therefore holds a custom colour only while the custom option is in use.
                    this.jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(java.awt.Color.WHITE);
                }
            } else {
                // With no selection, or with the colour panel hidden, the preview falls back to
                // white.
                this.jpAnteprimaCollarinoDream.setBackGroundColor(java.awt.Color.white);
            }
        }
        // The quote is recalculated even when there is no preview panel.
        calcolaTotalePerPreventivo();
    }

    private Integer getIdColoreSfondoDreamLightColorSelezionato() {
        Integer idColore = null;
        if (jpColoriSfondoPerDreamLightColor.isVisible()) {
            ButtonModel bm = buttonGroupColoriSfondoPerDreamLightColor.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    // This relies on every button in the group carrying a numeric action command.
                    // A selected button with a non-numeric one would throw NumberFormatException.
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void createButtonForColoriTestoNomeSposiForDreamLightColorOrDream(final ColoreMateriale coloreMateriale) {
        JRadioButton jrb = new JRadioButton(coloreMateriale.getNomeColore());

        this.buttonGroupColoritestoNomeSposiPerDreamLightColor.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + coloreMateriale.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreTestoNomeSposiForDreamLightColorSelezionato(true);
            }
        });

        jpColoriTestoNomeSposiPerDreamLightColor.add(jrb);
    }

    private void coloreTestoNomeSposiForDreamLightColorSelezionato(boolean forcePaint) {
        Integer idColoreTesto = getIdColoreTestoNomeSposiSelezionato();
        if (idColoreTesto != null) {
            // A null id leaves the text colour in the preview unchanged.
            this.jpAnteprimaCollarinoDream.setIdColoreTestoNomeSposi(idColoreTesto);
        }
    }

    private Integer getIdColoreTestoNomeSposiSelezionato() {
        Integer idColore = null;
        if (jpColoriTestoNomeSposiPerDreamLightColor.isVisible()) {
            ButtonModel bm = buttonGroupColoritestoNomeSposiPerDreamLightColor.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void aggiungiMaterialiDorsoRetroCopertina(ArrayList<Materiale> listaMateriali) {

        for (int i = 0; i < listaMateriali.size(); i++) {
            Materiale materiale = listaMateriali.get(i);
            // A material is preselected only when it is the only one in the list.
            boolean selected = (listaMateriali.size() == 1);
            createButtonForMaterialiDorsoRetroCopertina(materiale, selected);
        }
    }

    private void initializeTipiCartaNormaleAndMista() {

        java.util.ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(this.orderType);

        Enumeration<AbstractButton> elementsTipiCartaNormali = buttonGroupTipoCarta.getElements();

        //visualizziamo i pulsanti per la selezione tra tipi di carta normali
        for (int i = 0; i < listaTipiCarta.size(); i++) {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (!currTipoCartaGenius.isMista()) {

                String currentNomeCarta = currTipoCartaGenius.getNome();
                //per i prodotti DreamLight le carte a base di seta non vengono mostrate
                if (!prodottoPro.isDreamLight() || !currentNomeCarta.toLowerCase().contains("seta")) {

                    // Buttons are filled in list order. The group must hold at least as many
                    // buttons as there are shown paper types, or nextElement throws
                    // NoSuchElementException. The name keeps the internal paper name, while the
                    // text shows the translated one.
                    JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaNormali.nextElement();
                    jrbTmp.setName(currentNomeCarta);
                    String nomeCartaDaVisualizzare = currTipoCartaGenius.getNomeDaVisualizzareTradotto();
                    jrbTmp.setText(nomeCartaDaVisualizzare);
                }
            }
        }

        //nascondiamo gli altri pulsanti per i tipi di carta normali
        while (elementsTipiCartaNormali.hasMoreElements()) {
            // Leftover buttons are hidden rather than removed, so the group keeps its size.
            JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaNormali.nextElement();
            jrbTmp.setVisible(false);
        }

        Enumeration<AbstractButton> elementsTipiCartaMista = buttonGroupTipoCartaMista.getElements();

        //visualizziamo i pulsanti per la selezione tra tipi di carta mista
        for (int i = 0; i < listaTipiCarta.size(); i++) {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (currTipoCartaGenius.isMista()) {

                String currentNomeCarta = currTipoCartaGenius.getNome();
                //per i prodotti DreamLight le carte a base di seta non vengono mostrate
                if (!prodottoPro.isDreamLight() || !currentNomeCarta.toLowerCase().contains("seta")) {

                    JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaMista.nextElement();
                    jrbTmp.setName(currentNomeCarta);
                    String nomeCartaDaVisualizzare = currTipoCartaGenius.getNomeDaVisualizzareTradotto();
                    jrbTmp.setText(nomeCartaDaVisualizzare);
                }
            }
        }

        //nascondiamo gli altri pulsanti per i tipi di carta mista
        while (elementsTipiCartaMista.hasMoreElements()) {
            JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaMista.nextElement();
            jrbTmp.setVisible(false);
        }
    }

    private void mostraImmagineProdotto(ProdottoPro prodottoPro) {
        try {

            RecursiveFileVital imageFilePerProdotto = prodottoPro.getFileImmagineBigDaMenu(this.orderInfoGui);
            if (imageFilePerProdotto != null) {
                GenericImage imgProdotto = GenericImageFactory.readImage(imageFilePerProdotto.getAbsolutePath());
                int w = lbImmagineProdotto.getWidth();
                int h = lbImmagineProdotto.getHeight();
                // The image is only ever scaled down, to the label's current size. A smaller image
                // is shown as it is.
                if (imgProdotto.getWidth() > w || imgProdotto.getHeight() > h) {
                    imgProdotto = imgProdotto.resize(w, h);
                }
                lbImmagineProdotto.setIcon(new javax.swing.ImageIcon(imgProdotto.getBufferedImage()));
                // The product name is set only when an image file exists.
                lbNomeProdotto.setText(prodottoPro.getNomeProdotto(this.orderInfoGui.getLanguageScelto()));
            }
        } catch (Throwable t) {
            System.out.println("Non riesco a caricare l'immagine del prodotto:" + prodottoPro.getIdProdotto());
            t.printStackTrace();
        }
    }

	private void checkCampiForDoubleBook(){
		
		boolean withDoubleBook=false;
		if (prodottoPro.isWithDoubleAccoppiato()){
			withDoubleBook=true;
		}
		else if (prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro)){
			Integer qtaForDoubleBookAccoppiato=getQtaForDoubleBookAccoppiato();
			if (qtaForDoubleBookAccoppiato!=null && qtaForDoubleBookAccoppiato>0){
				withDoubleBook=true;
			}
		}
		else{
			// Only this branch hides the radio; the other branches leave its visibility unchanged.
			jrPackagingLibroAndDouble.setVisible(false);
		}

		if (withDoubleBook){
			jpEpoqueExternal.setVisible(true);
			jrPackagingLibroAndDouble.setEnabled(editable);
			if (jrWithEpoqueSI.isSelected()){
				txtIntestazioneLavoroOffsetPerEpoque.setEnabled(editable);	
			}
			else{
				txtIntestazioneLavoroOffsetPerEpoque.setEnabled(false);
			}
		}
		else{
			// clearSelection empties the whole packaging group, so no packaging option is left
			// selected.
			if (jrPackagingLibroAndDouble.isSelected()){
				buttonGroupPackaging.clearSelection();
			}
			jrPackagingLibroAndDouble.setEnabled(false);
			jpEpoqueExternal.setVisible(false);
		}
		
		// This check runs last, so it hides the Epoque panel even when a double book applies.
		if (!orderInfoGui.isSitoForNostriClienti())
			jpEpoqueExternal.setVisible(false);
		

	}
	
	/**
	 * Every child must be a JComponent, or the cast throws. The parent panel itself is left
	 * unchanged.
	 */
	private void enablePanelChildren(JPanel parentPanel){
		Component[] comps = parentPanel.getComponents();
		for (int i = 0; i < comps.length; i++) {
			((JComponent)comps[i]).setEnabled(true);
			if (comps[i] instanceof JPanel){				
				enablePanelChildren((JPanel)comps[i]);
			}
		}
	}
	
	private void disablePanelChildren(JPanel parentPanel){		
		Component[] comps = parentPanel.getComponents();		
		for (int i = 0; i < comps.length; i++) {				
			((JComponent)comps[i]).setEnabled(false);			
			if (comps[i] instanceof JPanel){					
				disablePanelChildren((JPanel)comps[i]);		
			}		
		}	
	}
	
	// Changes the visibility of the leaf components only; nested panels keep their own.
	private void setComponentChildrenVisible(JPanel parentPanel,boolean visible){		
		Component[] comps = parentPanel.getComponents();		
		for (int i = 0; i < comps.length; i++) {								
			if (comps[i] instanceof JPanel){					
				setComponentChildrenVisible((JPanel)comps[i],visible);		
			}
			else{	
				comps[i].setVisible(visible);
			}
		}	
	}
	
	private void logPanelChildrenVisible(JPanel parentPanel){		
		Component[] comps = parentPanel.getComponents();		
		for (int i = 0; i < comps.length; i++) {										
			if (comps[i] instanceof JPanel){										
				if (comps[i].isVisible()){							
					System.out.println(comps[i].getName()+" is visible");			
				}											
				logPanelChildrenVisible((JPanel)comps[i]);		
			}			
			else{					
				if (comps[i].isVisible()){							
					System.out.println(comps[i].getName()+" is visible");			
				}
			}		
		}	
	}

	/**
	 * Unlike setComponentChildrenVisible, this also sets nested panels, but not parentPanel.
	 */
	private void setPanelChildrenVisible(JPanel parentPanel,boolean visible){
		
		Component[] comps = parentPanel.getComponents();
		for (int i = 0; i < comps.length; i++) {						
			if (comps[i] instanceof JPanel){	
				setPanelChildrenVisible((JPanel)comps[i],visible);
				comps[i].setVisible(visible);
			}		
			else{	
				comps[i].setVisible(visible);
			}						
		}
	}

	/**
	 * Null counts as not positive.
	 */
	private boolean isPositiveInteger(Integer val){
		if (val!=null && val>0){
			return true;
		}
		return false;
	}

	private void resetModelPerNumFogli() {

		int numMinimoFogli = prodottoPro.getNumMinFogli();
		int numMaxFogli = prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibileScelto);
		
		// The Dream Light cap with copertina rimboccata only ever lowers the product maximum,
		// never raises it.
		if (prodottoPro.isDreamLight() && jRadioCopertinaRimboccata.isSelected() && numMaxFogli > OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA) {
			numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA;
		}

		Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
		if (numFogliCorrente < numMinimoFogli)
			numFogliCorrente = numMinimoFogli;
		else if (numFogliCorrente > numMaxFogli)
			numFogliCorrente = numMaxFogli;
		
		// SpinnerNumberModel rejects a value outside min..max, so the current value is clamped
		// first. For example, 80 fogli with a new maximum of 60 becomes 60.
		jsNumFogli.setModel(new SpinnerNumberModel(numFogliCorrente.intValue(), numMinimoFogli, numMaxFogli, 1));
		((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
		((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

		// The clamp may have changed the value, so the page label is refreshed.
		updateNumPagine();

	}
	
	private void updateNumPagine() {

		Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
		// Each foglio is two pages, so 25 fogli shows 50 pages.
		int numPagine = numFogliCorrente * 2;
		lbNumPages.setText("(" + numPagine + " " + jdOpzioniGeniusResources.getString("PAGINE") + ")");

	}

	/**
	 * Builds a fresh OpzioniGenius from the current state of the dialog, prices it and fills the
	 * quote panel with it, then returns it. Besides the return value it can cache the serigraphy
	 * sheet count, set structurePreventivoProdottiAccoppiatiToSave and show or hide the serigraphy
	 * promo message panel, so calling it again is not free of side effects.
	 */
	private OpzioniGenius calcolaTotalePerPreventivo() {
		int numFogli = (Integer) jsNumFogli.getValue();

		Integer idGruppo = null;

		OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(idGruppo, idProdotto, idFormatoProdottoPro,
				formatoBookGenius, jCheckBoxAutocomposizione.isSelected(),
				jCheckBoxAutocomposizioneAdattata.isSelected(), numFogli, orderType);

		// If the software version cannot be parsed as a number, the error is only printed and the
		// web version stays unset.
		try {
			Double softwareVersion = Double.valueOf(orderInfoGui.getSoftwareVersion());
			opzioniGeniusTmp.setVersionWeb(softwareVersion);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// Binding is always requested for these books.
		opzioniGeniusTmp.setWithRilegatura(true);

		ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(orderType);

		JRadioButton jrbSelected = null;

		Enumeration<AbstractButton> elementsTipoCartaNormali = buttonGroupTipoCarta.getElements();
		while (elementsTipoCartaNormali.hasMoreElements()) {
			JRadioButton jrbTmp = (JRadioButton) elementsTipoCartaNormali.nextElement();
			if (jrbTmp.isSelected()) {
				jrbSelected = jrbTmp;
				break;
			}
		}

		// Provo a leggere se ho selezionato qualcosa tra le tipo carta mista

		Enumeration<AbstractButton> elementsTipoCartaMista = buttonGroupTipoCartaMista.getElements();
		// The mixed-paper group is scanned after the normal one, so a selection here replaces one
		// found in the normal group. If neither group has a selection, jrbSelected stays null and
		// no photographic paper is set.
		while (elementsTipoCartaMista.hasMoreElements()) {
			JRadioButton jrbTmp = (JRadioButton) elementsTipoCartaMista.nextElement();
			if (jrbTmp.isSelected()) {
				jrbSelected = jrbTmp;
				break;
			}
		}

		TipoCartaGenius tipoCartaScelto = null;
		if (jrbSelected != null) {
			for (int i = 0; i < listaTipiCarta.size(); i++) {
				TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);

				// The button's component name must equal the paper type name. A selected button
				// whose name matches no entry in listaTipiCarta leaves tipoCartaScelto null, as if
				// nothing had been chosen.
				if (currTipoCartaGenius.getNome().equals(jrbSelected.getName())) {
					opzioniGeniusTmp.setTipoCartaFotografica(currTipoCartaGenius);

					tipoCartaScelto = listaTipiCarta.get(i);
					break;
				} // end if
			} // end for i:listaTipiCarta
		} // fine jrbSelected!=null

		// Offset paper is only a fallback: it is used when no photographic paper matched and the
		// offset panel is both visible and checked.
		if (tipoCartaScelto == null && jpTipoCartaOffset.isVisible()
				&& jCheckCartaOffsetPerOrdineBookFotografico.isSelected()) {
			tipoCartaScelto = TipoCartaGenius.getCartaOffsetPerOrdineBookFotografico();
			opzioniGeniusTmp.setTipoCartaFotografica(tipoCartaScelto);
		}

		// Each product row uses a quantity of 1.
		Integer qta = 1;

		if (jRadioUvSi.isSelected()) {
			opzioniGeniusTmp.setUvPerTutti(true);
		}

		if (jRadioCopertinaTaglioVivo.isSelected()) {
			opzioniGeniusTmp.setWithCopertinaTaglioVivo(true);
		}

		if (jpBorsa.isVisible() && jrWithBorsaYes.isSelected()) {
			opzioniGeniusTmp.setWithBorsaProdottoPro(true);
		}

		if (jpUsb.isVisible() && jrWithUSB_SI.isSelected()) {
			opzioniGeniusTmp.setWithUsb(true);
		}

		if (jpPiedistallo.isVisible() && jrWithPiedistalloSI.isSelected()) {
			opzioniGeniusTmp.setWithPiedistallo(true);
		}

		if (jpMiniCalendario.isVisible() && jrWithMiniCalendarioSI.isSelected()) {
			opzioniGeniusTmp.setWithMiniCalendario(true);
		}

		if (prodottoPro.isForProdottoTipoNataleNelSacco()) {

			opzioniGeniusTmp.setProdottoTipoNataleNelSacco(true);
		}

		if (jpBottone.isVisible()) {
			opzioniGeniusTmp.setInizialeBottone(txtInizialeBottone.getText());
		}

		if (jpCollarinoFlok.isVisible() && jrWithCollarinoSI.isSelected()) {
			if (prodottoPro.isWithOpzioneCollarinoFlok()) {
				opzioniGeniusTmp.setWithCollarinoFlok(true);
			}

			if (prodottoPro.isForProdottoTipoGio()) {
				opzioniGeniusTmp.setWithCollarinoGio(true);
			}
		}

		if (jpBasetta.isVisible() && jrWithBasettaSI.isSelected()) {
			opzioniGeniusTmp.setWithBasetta(true);
		}

		if (jpEtichetta.isVisible() && jrWithEtichettaSI.isSelected()) {
			opzioniGeniusTmp.setWithEtichetta(true);
		}

		// No quantity from the panel does not always mean no double. A product with the double
		// included, or one with an optional double whose wizard packaging or bag choice does not
		// exclude it, gets 2. Otherwise the value stays null.
		if (jpOpzioneDoubleBook.isVisible()) {
			Integer qtaForDoubleAccoppiato = getQtaForDoubleBookAccoppiato();
			if (qtaForDoubleAccoppiato == null) {
				// potrebbe essere un prodotto con double incluso
				if (prodottoPro.isWithDoubleAccoppiato()) {
					qtaForDoubleAccoppiato = 2;
				} else if (prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro)) {
					// potrebbe essere il caso di prodotto che prevede double
					// con stesse modalità del packaging oppure per un contenitore
					// di prodotto componibile
					if (packagingChoiceFromWizard != null && !packagingChoiceFromWizard.isWithoutDoubleAtAll()) {
						qtaForDoubleAccoppiato = 2;
					} else if (opzioniBorsaPerProdottoComponibile != null
							&& !opzioniBorsaPerProdottoComponibile.isWithoutDoubleAtAll()) {
						qtaForDoubleAccoppiato = 2;
					}
				}
			} // end if potrebbe essere un prodotto con double incluso

			opzioniGeniusTmp.setQtaForDoubleBookAccoppiato(qtaForDoubleAccoppiato);

			// The double is marked as chosen only for a positive quantity, so a null or 0 quantity
			// is stored without setting the flag.
			if (qtaForDoubleAccoppiato != null && qtaForDoubleAccoppiato.intValue() > 0) {
				opzioniGeniusTmp.setWithOpzioneDoubleScelta(true);
			}
		}

		Integer idPromoSerigrafia = null; // potrebbe valere null perchè
		// non c'è promo in corso
		// in quella scrittura del file prodotti oppure perchè
		// .... l'utente ha selezionato la promo ma ... è
		// scaduta
		if (jpSerigrafia.isVisible() && jRadioSerigrafiaSI.isSelected()) {
			opzioniGeniusTmp.setWithSerigrafia(true);
			// The promo id is passed only while the promo is active. Otherwise null is stored,
			// which also clears any id carried over from earlier.
			if (promoSerigrafia != null && promoSerigrafia.isAttiva()) {
				idPromoSerigrafia = promoSerigrafia.getIdPromo();
			}
		}
		opzioniGeniusTmp.setIdPromoSerigrafia(idPromoSerigrafia);

		if (jpCampionarioConFogliInterni.isVisible() && jCheckBoxCampionarioConFogliInterni.isSelected()) {
			int percentualeScontoCampionario = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(
					orderInfoGui);
			opzioniGeniusTmp.setPercentualePerScontoCampionarioConFogliInterni(percentualeScontoCampionario);
		}

		if (jpCartaSpecial.isVisible() && jRadioCartaSpecialSI.isSelected()) {
			opzioniGeniusTmp.setWithCartaSpecial(true);
		}

		if (jpColoriDisponibiliPerProdotto.isVisible()) {
			String colorePerProdotto = (String) jComboBoxColoriDisponibiliPerProdotto.getSelectedItem();
			int numElementiInCombo = jComboBoxColoriDisponibiliPerProdotto.getItemCount();

			// Il colore per il prodotto potrebbe essere stato
			// selezionato SOLO se di default c'è più di un record
			// altrimenti la combo sarà disabilitata e starà selezionato
			// per forza l'unico elemento, che non avrà senso
			// passare, in quanto il colore è indifferente
			if (numElementiInCombo > 1) {
				int selectedIndexForComboColoriPerProdotto = jComboBoxColoriDisponibiliPerProdotto.getSelectedIndex();
				// When the combo has more than one entry, index 0 is sent as null, so only entries
				// from index 1 on count as a chosen colour. With a single entry, that entry is
				// passed as it is.
				if (selectedIndexForComboColoriPerProdotto == 0) {
					colorePerProdotto = null;
				}
			}

			opzioniGeniusTmp.setColorePerProdotto(colorePerProdotto);
		} // fine if jpColoriDisponibiliPerProdotto is visible

		// Lettura packaging
		boolean copertinaConPackagingSerigrafico = false;
		// This flag can enable the packaging branch below even when jpPackaging is hidden, because
		// the format's packaging settings ask for cover-only packaging.
		if (prodottoPro.isWithPackagingTradizionale(idFormatoProdottoPro)) {
			PackagingSettingForFormato packagingSettingForFormato = prodottoPro
					.getPackagingSettingForFormato(idFormatoProdottoPro);
			copertinaConPackagingSerigrafico = packagingSettingForFormato.isForPackagingSoloConCopertine();
		}

		if (contenitoreLibroPerProdottoComponibileScelto != null) {
			opzioniGeniusTmp.setIdContenitoreProdottoComponibile(
					contenitoreLibroPerProdottoComponibileScelto.getIdRelazioneDB());
		}

		if (opzioniBorsaPerProdottoComponibile != null) {
			opzioniGeniusTmp.setOpzioniBorsaPerProdottoComponibile(opzioniBorsaPerProdottoComponibile);
		}

		// A choice made in the wizard takes precedence, and the packaging radio buttons are then
		// ignored.
		if (packagingChoiceFromWizard != null) {
			opzioniGeniusTmp.setPackagingChoice(packagingChoiceFromWizard);
		} else if (jpPackaging.isVisible() || copertinaConPackagingSerigrafico) {

			PackagingSettingForFormato packagingSettingForFormato = prodottoPro
					.getPackagingSettingForFormato(idFormatoProdottoPro);

			boolean packagingCompleto = packagingSettingForFormato.isForPackagingCompleto();

			boolean forLibro = jrPackagingSoloLibro.isSelected() || jrPackagingLibroAndDouble.isSelected();
			boolean forDouble = jrPackagingLibroAndDouble.isSelected();

			String colorePerCustodiaSelezionato = null;
			if (packagingSettingForFormato.isWithCustodia()) {
				colorePerCustodiaSelezionato = PackagingConfiguration.COLORE_PER_CUSTODIA_DEFAULT;
			}

			if (forLibro || forDouble) {
				PackagingChoice packagingChoice;
				// When an order is being modified, its template id and user-entered packaging info
				// are carried over into the new choice. The flags are taken from the current radio
				// buttons.
				if (opzioniGeniusLoaded != null) {
					// potrebbe trattarsi di un ordine in fase di modifica, e
					// forse va preso qualcosa da lì
					PackagingChoice packagingChoiceLoaded = opzioniGeniusLoaded.getPackagingChoice();
					packagingChoice = new PackagingChoice(packagingChoiceLoaded.getIdTemplate(), forLibro, forDouble,
							packagingChoiceLoaded.getPackagingInfoFromUser(), packagingCompleto,
							colorePerCustodiaSelezionato, copertinaConPackagingSerigrafico, null, false);
				} else {
					packagingChoice = new PackagingChoice(null, forLibro, forDouble, null, packagingCompleto,
							colorePerCustodiaSelezionato, copertinaConPackagingSerigrafico, null, false);
				}
				// Attraverso il pannello per l'editing packaging
				// possono essere stati
				// definiti alcuni campi ma anche modificato il
				// templatePackaging.
				// Può anche darsi che lì sia stato definito qualcosa e
				// nessun campo sia
				// stato definito.

				if (packagingInfoFromUserFromJdPackagingInputFromUser != null) {
					packagingChoice.setPackagingInfoFromUser(packagingInfoFromUserFromJdPackagingInputFromUser);
				}

				if (idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser != null) {
					packagingChoice
							.setIdTemplate(idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser);
				}

				// Fine lettura se è definito packaging custom oppure no

				opzioniGeniusTmp.setPackagingChoice(packagingChoice);
			} // end if (forLibro || forDouble)
		} // end if (jpPackaging.isVisible())

		// Fine lettura packaging

		PackagingChoice packagingChoiceSetted = opzioniGeniusTmp.getPackagingChoice();
		if (packagingChoiceSetted != null) {

			// Conto le pagine (quindi i fogli) che vanno gestiti nella
			// tavolozza
			// che sono molto semplicemente tanti quanti sono gli elementi da
			// avere una
			// selezione personalizabile nell' SVG del template +
			// l'immagine copertina (sempre con selezione disabilitata)

			// Come primo controllo, prendo sempre il template per il libro, se
			// c'è
			// perchè anche
			// nel caso di algoritmo che usa l'algoritmo automatico, va
			// segnalato comunque
			// il template
			// selezionato (nel caso ne abbia scelto uno con opzione the best)

			Integer idTemplate = packagingChoiceSetted.getIdTemplate();
			Integer idTemplatePerCopertina = packagingChoiceSetted.getIdTemplateCopertina();
			Integer idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF = packagingChoiceSetted
					.getIdTemplateCopertinaSerigraficaInPackagingMDF();
			Integer idTemplateDoubleScatolaCopertinaSerigrafia = packagingChoiceSetted
					.getIdTemplateDoubleScatolaCopertinaSerigrafata();

			Integer idTemplateInternoScatola = packagingChoiceSetted.getIdTemplateInternoScatola();

			if (idTemplate != null || idTemplatePerCopertina != null
					|| idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF != null
					|| idTemplateDoubleScatolaCopertinaSerigrafia != null || idTemplateInternoScatola != null) {

				PackagingConfiguration packagingConfiguration = fileProdotti.getPackagingConfiguration();

				int numTavolozzePerPackaging = 0;

				if (idTemplate != null) {
					TemplatePackaging templatePackaging = packagingConfiguration.getTemplatePackagingPerId(idTemplate);
					String templateParentDirPath = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(),
							orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());

					// With cover-only serigraphic packaging, the book template is counted only
					// when the choice comes from the wizard.
					if (!copertinaConPackagingSerigrafico || packagingChoiceFromWizard != null) {

						String svgPath = templateParentDirPath + "/" + "template.svg";
						if ((new File(svgPath)).exists()) {

							SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter
									.getSvgAsLayoutInterpreter(svgPath);

							numTavolozzePerPackaging += svgAsLayoutInterpreter.getListaElementiPerUserImage(false, true)
									.size();

						} // end if template svg exists
						else {
							System.out.println("Situazione inattesa: SVG per packaging " + svgPath
									+ " not exists1");
						}
					} // end if(!copertinaConPackagingSerigrafico)
				} // end if(idTemplate!=null)

				if (packagingChoiceSetted.isPackagingCompleto() || copertinaConPackagingSerigrafico
						|| packagingChoiceFromWizard != null) {

					TemplatePackaging templatePerCopertina = null;

					// Precedence for the cover template is: the serigraphic MDF cover template,
					// then the cover template, then the book template.
					if (idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF != null) {
						templatePerCopertina = packagingConfiguration
								.getTemplatePackagingPerId(
										idTemplateSoloPerCopertinaCopertinaSerigraficaInPackagingMDF);
					} else if (idTemplatePerCopertina != null) {
						templatePerCopertina = packagingConfiguration
								.getTemplatePackagingPerId(idTemplatePerCopertina);
					} else if (idTemplate != null) {
						templatePerCopertina = packagingConfiguration.getTemplatePackagingPerId(idTemplate);
					}

					if (templatePerCopertina != null) {
						String templateParentDirPath = templatePerCopertina
								.getParentDir(orderInfoGui.getApplicationPath(),
										orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());

						// Non è detto che il file si chiami
						// template.svg: è possibile
						// specificare un nome diverso
						// a seconda del formato del
						// prodotto
						String svgFileNameForCopertina = formatoBookGenius
								.getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();

						// The cover SVG file name depends on the book format. A missing file is
						// only logged and adds nothing to the count.
						String svgPathForCopertina = templateParentDirPath + "/" + svgFileNameForCopertina;
						if ((new File(svgPathForCopertina)).exists()) {

							SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina = SvgAsLayoutInterpreter
									.getSvgAsLayoutInterpreter(svgPathForCopertina);

							int numTavolozzePerPackagingCopertina = svgAsLayoutInterpreterForCopertina
									.getListaElementiPerUserImage(false, true).size();

							numTavolozzePerPackaging += numTavolozzePerPackagingCopertina;

						} // end if (file svg copertina esiste sul server)
						else {
							System.out.println("Situazione inattesa: SVG per packaging " + svgPathForCopertina
									+ " not exists2");
						}
					} // end if(templatePerCopertina!=null)
				} // end if (packaging completo)

				// The inner box and double box templates are counted only for choices made in the
				// wizard.
				if (idTemplateInternoScatola != null && packagingChoiceFromWizard != null) {
					TemplatePackaging templatePackaging = packagingConfiguration
							.getTemplatePackagingPerId(idTemplateInternoScatola);
					String templateParentDirPath = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(),
							orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
					// Per il momento il nome dell'svg è hardcoded
					String svgPath = templateParentDirPath + "/" + "templateInterno.svg";
					if ((new File(svgPath)).exists()) {
						SvgAsLayoutInterpreter svgAsLayoutInterpreter = SvgAsLayoutInterpreter
								.getSvgAsLayoutInterpreter(svgPath);

						numTavolozzePerPackaging += svgAsLayoutInterpreter
								.getListaElementiPerUserImage(false, true).size();

					} // end if template svg interno scatola exists
					else {
						System.out.println("Situazione inattesa: SVG per packaging " + svgPath
								+ " not exists1");
					}
				}

				if (idTemplateDoubleScatolaCopertinaSerigrafia != null
						&& packagingChoiceFromWizard != null) {
					TemplatePackaging templatePerDouble = packagingConfiguration
							.getTemplatePackagingPerId(idTemplateDoubleScatolaCopertinaSerigrafia);

					if (templatePerDouble != null) {
						String templateParentDirPath = templatePerDouble.getParentDir(
								orderInfoGui.getApplicationPath(),
								orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
						// Per il momento il nome dell'svg è hardcoded
						String svgPathForDouble = templateParentDirPath + "/"
								+ "template.svg";

						if ((new File(svgPathForDouble)).exists()) {

							SvgAsLayoutInterpreter svgAsLayoutInterpreterForDouble = SvgAsLayoutInterpreter
									.getSvgAsLayoutInterpreter(svgPathForDouble);

							int numTavolozzePerPackagingDouble = svgAsLayoutInterpreterForDouble
									.getListaElementiPerUserImage(false, true).size();

							numTavolozzePerPackaging += numTavolozzePerPackagingDouble;

							// Fine Gestione tavolozze per double

						} // end if (file svg copertina double esiste sul
							// server)
						else {
							System.out.println("Situazione inattesa: SVG per packaging " + svgPathForDouble
									+ " not exists3");
						}
					} // end if(templatePerDouble!=null)
				} // end if(idTemplateDoubleScatolaCopertinaSerigrafia!=null)

				// Fine gestione tavolozze packaging

				if (numTavolozzePerPackaging > 0) {
					opzioniGeniusTmp.setNumTavolozzeForPackaging(numTavolozzePerPackaging);
				}

			} // end if (packaging configuration settata con i/il template
			// interno e/o finale copertina)
		} // end if (packaging choice != null)

		// Only one of these strings, or null when no binding type is selected, is stored.
		String tipoRilegatura = null;
		if (jrTipoRilegaturaSottile.isSelected()) {
			tipoRilegatura = "sottile";
		} else if (jrTipoRilegaturaSpessa.isSelected()) {
			tipoRilegatura = "spessa";
		} else if (jrTipoRilegaturaMoltoSpessa.isSelected()) {
			tipoRilegatura = "molto spessa";
		}

		opzioniGeniusTmp.setTipoRilegaturaProdottoPro(tipoRilegatura);

		if (jCheckBoxSenzaCorrezione.isSelected()) {
			opzioniGeniusTmp.setSenzaCorrezione(true);
		}

		if (jCheckBoxTassativo.isSelected()) {
			opzioniGeniusTmp.setTassativoDaCasella(true, opzioniGeniusLoaded);
		}

		if (jCheckBoxRichiediMasterizzazione.isSelected()) {
			opzioniGeniusTmp.setRichiestaMasterizzazione(true);
		}

		// The flag is reset first, so it stays false whenever the Epoque panel is hidden or
		// neither radio button is selected.
		opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
		if (jpEpoqueExternal.isVisible()) {
			if (jrWithEpoqueSI.isSelected()) {
				opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(true);
			} else if (jrWithEpoqueNO.isSelected()) {
				opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
			}

			String intestazioneLavoroOffset = txtIntestazioneLavoroOffsetPerEpoque.getText();
			if (intestazioneLavoroOffset != null && intestazioneLavoroOffset.length() > 0) {
				opzioniGeniusTmp.setIntestazioneLavoroOffset(intestazioneLavoroOffset);
			}
		}

		// Unlike the names and dates below, initials are stored even when empty.
		if (jpInizialiSposi.isVisible()) {
			String inizialeSposa = txtIniziialeSposa.getText();
			if (inizialeSposa != null) {
				opzioniGeniusTmp.setInizialeSposa(inizialeSposa);
			}

			String inizialeSposo = txtIniziialeSposo.getText();
			if (inizialeSposo != null) {
				opzioniGeniusTmp.setInizialeSposo(inizialeSposo);
			}
		}

		if (jpTestiIncisioneCopertina.isVisible()) {
			KeyStringValueString testiIncisioneCopertina = getTestiIncisioneCopertina();
			if (testiIncisioneCopertina != null) {
				opzioniGeniusTmp.setTestiIncisioneCopertina(testiIncisioneCopertina);
			}
		}

		if (jpPlexiglass.isVisible()) {

			// The plexiglass type comes from the panel when that panel is visible. If the panel is
			// hidden but the product uses plexiglass materials, the personalised cover id is used.
			// Otherwise it stays null.
			Integer idTipoCopertinaPlexiglass = null;
			if (jpTipoPlexiglass.isVisible()) {
				idTipoCopertinaPlexiglass = getIdPerTipoPlexiglassSelezionato();
			} else if (prodottoPro.isTipoMaterialiConPlexiglass()) {
				idTipoCopertinaPlexiglass = PlexiglassAndTessuti.ID_COP_PERSONALIZZATA;
			}

			Integer idMaterialeDorsoRetroCopertinaSelezionato = null;
			Integer idColoreMaterialeDorsoRetroCopertinaSelezionato = null;
			Integer idModelloDisposizioneTesto = null;

			if (jpTipoMaterialeRetroCopertinaDorso.isVisible()) {
				idMaterialeDorsoRetroCopertinaSelezionato = getIdMaterialeDorsoRetroCopertinaSelezionato();

				idColoreMaterialeDorsoRetroCopertinaSelezionato = getIdColoreMaterialeDorsoRetroCopertinaSelezionato();
			}

			// The text layout id is 1 or 2 depending on the button, or null when neither is
			// selected.
			if (jpDisposizioniTestoPerPlexiglass.isVisible()) {
				if (btnDisposizione1.isSelected()) {
					idModelloDisposizioneTesto = 1;
				} else if (btnDisposizione2.isSelected()) {
					idModelloDisposizioneTesto = 2;
				}
			}

			String nomeSposi = null;
			if (jpNomeSposi.isVisible()) {
				String tmp = txtNomeSposi.getText();
				if (tmp != null && tmp.length() > 0) {
					nomeSposi = tmp;
				}
			}

			String dataEvento = null;
			if (jpData.isVisible()) {
				String tmp = txtData.getText();
				if (tmp != null && tmp.length() > 0) {
					dataEvento = tmp;
				}
			}
			PlexiglassAndTessutoProperties plexiglassProperties = new PlexiglassAndTessutoProperties(
					idTipoCopertinaPlexiglass, idMaterialeDorsoRetroCopertinaSelezionato,
					idColoreMaterialeDorsoRetroCopertinaSelezionato, idModelloDisposizioneTesto, nomeSposi, dataEvento

			);

			opzioniGeniusTmp.setPlexiglassAndTessutoProperties(plexiglassProperties);
		} // fine if jpPlexiglass is visible

		BoxFineArtChoice boxFineArtChoice = null;
		if (jpBoxFineArt.isVisible()) {

			Integer qtaBoxFineArt = getQtaForBoxFineArt();

			// A Box FineArt choice is made only for a positive quantity. Null or 0 means no box
			// row in the quote.
			if (qtaBoxFineArt != null && qtaBoxFineArt.intValue() > 0) {
				// TODO: Salvare info box

				boxFineArtChoice = new BoxFineArtChoice(qtaBoxFineArt.intValue(), null, null, null, null, null, false,
						false, false, false, false, "", "", "", "", "", false, false, false, 0, "", false);

				opzioniGeniusTmp.setBoxFineArtChoice(boxFineArtChoice);

			} // end if qta boxFineArtPositivo
		} // end if panel jpBoxFineArt.isVisible()

		MiniScatolaFineArt miniScatolaFineArt = null;
		if (jpMiniScatolaFineArt.isVisible()) {
			Integer qtaMiniScatolaFineArt = getQtaForMiniScatolaFineArt();

			// A mini box is likewise made only for a positive quantity.
			if (qtaMiniScatolaFineArt != null && qtaMiniScatolaFineArt.intValue() > 0) {
				// TODO: Salvare info box

				miniScatolaFineArt = new MiniScatolaFineArt(qtaMiniScatolaFineArt.intValue(), null, "");

				opzioniGeniusTmp.setMiniScatolaFineArt(miniScatolaFineArt);

			} // end if qta miniScatolaFineArt positiva
		} // end if panel jpMiniScatolaFineArt.isVisible()

		// Collarino Dream
		boolean prodottoComponibileConTavolozzaPerBorsa = false;
		BorsaPerProdottoComponibile borsaSceltaPerProdottoComponibile = opzioniGeniusTmp
				.getBorsaPerProdottoComponibile(fileProdotti);
		if (borsaSceltaPerProdottoComponibile != null) {
			if (borsaSceltaPerProdottoComponibile.isWithTavolozza()) {
				prodottoComponibileConTavolozzaPerBorsa = true;
			}
		}

		// Dream products always get the Dream collar. A custom bag applies only to products that
		// are not Dream.
		if (prodottoPro.isDream() || prodottoPro.isDreamLight()) {
			opzioniGeniusTmp.setTipoValigia("collarinoDream");

		} else if (prodottoPro.isWithBorsaPersonalizzata(idFormatoProdottoPro)

				|| prodottoComponibileConTavolozzaPerBorsa) {

			opzioniGeniusTmp.setTipoValigia("borsaPersonalizzataProdottoPro");

		}

		if (jpDream.isVisible()) {

			// A logo and the photographer questionnaire texts exclude each other. With the logo
			// box checked but an empty path, neither is stored.
			if (jCheckWithLogo.isSelected()) {
				String path = jTxtLogoPath.getText();
				if (path != null && path.length() > 0) {
					opzioniGeniusTmp.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(path);
				}
			} // end if check with logo selected
			else {
				FourStrings testiPersonalizzazioneFotografo = getTestiQuestionarioPerDreamSimilJBook();

				if (testiPersonalizzazioneFotografo != null) {

					opzioniGeniusTmp.setTestiQuestionarioJBookOrProdottoProDream(testiPersonalizzazioneFotografo);
				}
			} // end else di with logo selected

			String nomeSposiPerDream = null;
			if (jpNomeSposiPerDream.isVisible()) {
				String tmp = txtNomeSposiPerDream.getText();
				if (tmp != null && tmp.length() > 0) {
					nomeSposiPerDream = tmp;
					opzioniGeniusTmp.setNomeSposiPerDream(nomeSposiPerDream);
				}
			} // end if jpNomeSposiPerDream is visisble

			Integer idColoreShopperSelezionato = null;
			if (jpColoriShopperPerDream.isVisible()) {
				idColoreShopperSelezionato = getIdColoreShopperDreamSelezionato();
				opzioniGeniusTmp.setIdColoreShopperPerDream(idColoreShopperSelezionato);
			} // end if jpColoriShopperPerDream is visisble

			// DreamLight always uses the "pois" ribbon, whatever the ribbon panels show.
			if (prodottoPro != null && prodottoPro.isDreamLight()) {
				opzioniGeniusTmp.setTipoNastrinoPerDream("pois");
			} else {
				Integer idColoreNastrinoSelezionato = null;
				if (jpColoriNastrino.isVisible() || jpTipoNastrino.isVisible()) {
					idColoreNastrinoSelezionato = getIdColoreNastrinoSelezionato();
					opzioniGeniusTmp.setIdColoreNastrinoPerDream(idColoreNastrinoSelezionato);

					String tipoNastrino = null;
					if (jrTipoNastrinoPois.isSelected()) {
						tipoNastrino = "pois";

					} else if (jrTipoNastrinoSemplice.isSelected()) {
						tipoNastrino = "semplice";
					}
					opzioniGeniusTmp.setTipoNastrinoPerDream(tipoNastrino);
				} // end if jpColoriNastrino is visible
			} // end else di prodotto is dream light

			if (jpColoriDorsoRetroPerDreamLight.isVisible()) {
				Integer idColoreDorsoRetro = getIdColoreDorsoRetroPerDreamLight();

				opzioniGeniusTmp.setIdColoreDorsoRetroForDreamLight(idColoreDorsoRetro);
			}

			if (jpColoreSfondoDreamLightColorOrDream.isVisible()) {
				Integer idColoreSfondoDreamLightColor = getIdColoreSfondoDreamLightColorSelezionato();

				if (idColoreSfondoDreamLightColor != null) // controllo sempre
						// superfluo
					{
					opzioniGeniusTmp.setIdColoreSfondoForDreamLightColorOrDream(idColoreSfondoDreamLightColor);

					// 7777: colore di sfondo personalizzato
					if (idColoreSfondoDreamLightColor.intValue() == 7777) {
						Color c = jrCustomColorPerSfondoDreamLightColorOrDream.getBackground();
						opzioniGeniusTmp.setColoreSfondoDreamLightColorOrDreamPersonalizzato(c);
					}
				}

			} // fine if jpColoreSfondoDreamLightColor is visible

			if (jpColoriTestoNomeSposiPerDreamLightColor.isVisible()) {

				Integer idColoreNomeSposi = getIdColoreTestoNomeSposiSelezionato();
				opzioniGeniusTmp.setIdColoreTestoForNomeSposi(idColoreNomeSposi);

			} // end if jpColoriTestoNomeSposiPerDreamLightColor is visible

		} // end if jpDream is visible =>se prodotto è il Dream

		// The MP3 path is read whatever panels are visible, and it is stored only when it is not
		// empty.
		String pathMp3 = txtPathMp3ForMagiciBook.getText();
		if (pathMp3 != null && pathMp3.length() > 0) {
			opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
		}

		Integer qtaForGrandiInOmaggio = null;
		// A product with free offset magazines must be set up with either two or four of them. Any
		// other setup aborts the whole quote with a RuntimeException.
		if (prodottoPro.isWithRivisteOffsetInOmaggio()) {
			if (prodottoPro.isWithDueRivisteOffset()) {
				qtaForGrandiInOmaggio = 2;
			} // end if due riviste offset
			else if (prodottoPro.isWithQuattroRivisteOffset()) {
				qtaForGrandiInOmaggio = 4;
			} // end if quattro riviste offset
			else {
				throw new RuntimeException(
						"File dei prodotti non configurato correttamente: ProdottoPro con RivisteOffset");
			}

		}
		// fine settaggio qtaForGrandiInOmaggio

		Integer qtaForGrandi = null;
		Integer qtaForMedie = null;
		Integer qtaForPiccole = null;

		if (jpOffsetDinamico.isVisible()) {
			qtaForGrandi = (Integer) jsQtaForOffsetGrandi.getValue();
			qtaForMedie = (Integer) jsQtaForOffsetMedie.getValue();
			qtaForPiccole = (Integer) jsQtaForOffsetPiccole.getValue();
		} // end if component jpOffsetDinamico is visible

		OrdineForOffsetDinamico ordineForOffsetDinamico = null;

		// An offset order is created when any quantity is positive. The free magazines alone are
		// enough, even when the dynamic offset panel is hidden.
		if ((qtaForGrandiInOmaggio != null && qtaForGrandiInOmaggio.intValue() > 0)
				|| (qtaForGrandi != null && qtaForGrandi.intValue() > 0)
				|| (qtaForMedie != null && qtaForMedie.intValue() > 0)
				|| (qtaForPiccole != null && qtaForPiccole.intValue() > 0)) {
			ordineForOffsetDinamico = new OrdineForOffsetDinamico(qtaForGrandi, qtaForMedie, qtaForPiccole,
					qtaForGrandiInOmaggio);

			opzioniGeniusTmp.setOrdineForOffsetDinamico(ordineForOffsetDinamico);
		}

		// The first inner sheet comes after the covers. For example, with 2 covers and numFogli 20
		// the range is 3 to 22. With numFogli 0 the last index is one less than the first, so the
		// range is empty.
		int firstPageIndexForOrdineFotografico = getIndexForPrimoFoglioInterno(opzioniGeniusTmp);

		int lastIndexForOrdineFotografico = numFogli + firstPageIndexForOrdineFotografico - 1;

		boolean withUV = jRadioUvSi.isSelected();

		OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(
				firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV, tipoCartaScelto,
				listaTipiCartaSalvatiDaTavolozza);

		opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);

		if (opzioniGeniusTmp.isWithSerigrafia()) {
			// Se così non fosse, per i migliori record verrebbe
			// selezionato N=0 pagine
			if (numFogliForSerigrafiaCalcolatiDaXmlFiles == null && xmlFiles != null) {

				if (opzioniGeniusLoaded != null) {
					// Caso di modifica
					numFogliForSerigrafiaCalcolatiDaXmlFiles = opzioniGeniusLoaded
							.calculateNumFogliPerSerigrafia(xmlFiles, fileProdotti);
				} else {
					numFogliForSerigrafiaCalcolatiDaXmlFiles = opzioniGeniusTmp
							.calculateNumFogliPerSerigrafia(xmlFiles, fileProdotti);
				}

			}

			if (numFogliForSerigrafiaCalcolatiDaXmlFiles != null) {
				opzioniGeniusTmp.setNumFogliForSerigrafia(numFogliForSerigrafiaCalcolatiDaXmlFiles);
			}
		}

		double totale = 0;
		try {

			// A new order is priced page by page, before the palette has chosen the best records.
			// A modified order reuses what it already has and prices only the options.
			if (opzioniGeniusLoaded == null) {
				// Dovrò preventivare pagina per pagina e non tenendo conto dei
				// record migliori e selezionati
				opzioniGeniusTmp.setForPreventivoProdottoProPrimaDiPassarePerLaTavolozza(true);
			} else {
				// Caso di modifica: c'è un ordine parzialmente riciclabile. Non
				// va considerato l'effettivo prezzo del prodotto (non delle
				// opzioni)
				opzioniGeniusTmp.setForPreventivoProdottoProPrimaDiPassarePerLaTavolozza(false);
			}

			totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(fileProdotti, idProdotto);

		} catch (C_VoceListinoNonTrovata ex) {
			ex.printStackTrace();
			totale = 0;
		}

		opzioniGeniusTmp.setPrezzoPreventivo(totale);

		double totalePerVisualizzazionePreventivo = totale;
		double costoPerSerigrafia = opzioniGeniusTmp.getCostoPerSerigrafia(fileProdotti);

		// Serigraphy and special papers get their own rows further down, so their cost is taken
		// out of the product row to avoid counting it twice. This is skipped when totale is 0, for
		// example after a missing price list entry, so the row does not go negative.
		if (totale > 0 && opzioniGeniusTmp.isWithSerigrafia()) {
			totalePerVisualizzazionePreventivo -= costoPerSerigrafia;
		}

		double costoPerCarteSpeciali = opzioniGeniusTmp.getCostoPerCarteSpeciali(fileProdotti);
		if (totale > 0 && opzioniGeniusTmp.isWithCartaSpecial()) {
			totalePerVisualizzazionePreventivo -= costoPerCarteSpeciali;
		}

		StructurePreventivoProdottiAccoppiati st = null;

		// A structure given for loading is shown exactly as it is. In that case none of the rows
		// below are built, and structurePreventivoProdottiAccoppiatiToSave keeps its previous
		// value.
		if (structurePreventivoProdottiAccoppiatiToLoad != null) {
			st = structurePreventivoProdottiAccoppiatiToLoad;
		} else {

			ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
			ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

			// Riga prodotto
			// Descrizione prodotto
			String descrizionePerRigaPreventivo = " " + prodottoPro.getNomeProdotto(orderInfoGui.getLanguageScelto());

			if (opzioniGeniusTmp.isWithScontoCampionarioPerFogliInterni()) {
				String descrizioneScontoCampionario = jdOpzioniGeniusResources.getString("SCONTO")
						+ jdOpzioniGeniusResources.getString("CAMPIONARIO_CON_FOGLI_INTERNI") + "_"
						+ opzioniGeniusTmp.getPercentualePerScontoCampionarioConFogliInterni() + "%";

				descrizionePerRigaPreventivo += " (" + descrizioneScontoCampionario + ")";
			}

			InfoPerRigaPreventivo infoPerRigaProdotto = new InfoPerRigaPreventivo(qta, descrizionePerRigaPreventivo,
					totalePerVisualizzazionePreventivo, totalePerVisualizzazionePreventivo, false);

			listaProdotti.add(infoPerRigaProdotto);

			if (opzioniGeniusTmp.isWithDoubleAccoppiato(fileProdotti)) {
				double costoPerEpoquePerDoubleAccoppiato = opzioniGeniusTmp
						.getCostoPerEpoqueForDoubleAccoppiato(fileProdotti);

				// Riga opzione epoque: in omaggio se senza costo
				String strInOmaggio = ("(" + jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")");

				if (costoPerEpoquePerDoubleAccoppiato > 0) {
					strInOmaggio = "";
				}
				boolean addRigaForEpoque = false;
				// The Epoque row needs both Epoque panels visible and "yes" selected. Its label
				// says "free" when the cost is 0.
				if (jpEpoqueExternal.isVisible() && jpOpzioneEpoque.isVisible()) {
					if (jrWithEpoqueSI.isSelected()) {
						addRigaForEpoque = true;
					} else {
						addRigaForEpoque = false;
					}
				}
				if (addRigaForEpoque) {
					InfoPerRigaPreventivo infoPerRigaProdottoPerEpoqueOmaggio = new InfoPerRigaPreventivo(qta,
							" Epoque " + strInOmaggio, costoPerEpoquePerDoubleAccoppiato,
							costoPerEpoquePerDoubleAccoppiato, false);
					listaProdotti.add(infoPerRigaProdottoPerEpoqueOmaggio);

				}
			} // end if opzioniGeniusTmp.isWithDoubleAccoppiato(fileProdotti)

			if (opzioniGeniusTmp.isWithCartaSpecial()) {
				String opzioneNonUsufruita = "";

				ArrayList<PropertiesForSinglePageForOrder> listaProperties = opzioniGeniusTmp
						.getListaPagePropertiesWithCarteSpeciali();
				// "Not used" is shown only when an order is being modified and no page uses
				// special paper at no cost.
				if (opzioniGeniusLoaded != null && (costoPerCarteSpeciali == 0)
						&& (listaProperties == null || listaProperties.isEmpty())) {
					opzioneNonUsufruita = " (Opzione non usufruita)";
				}
				InfoPerRigaPreventivo infoPerRigaProdottoPerSerigrafia = new InfoPerRigaPreventivo(1,
						" Con Carte Speciali" + opzioneNonUsufruita, costoPerCarteSpeciali, costoPerCarteSpeciali,
						false);

				listaProdotti.add(infoPerRigaProdottoPerSerigrafia);
			} // end if opzioniGeniusTmp.isWithCarteSpeciali()

			if (opzioniGeniusTmp.isWithSerigrafia()) {

				String strForPromoSerigrafia = "";
				if (promoSerigrafia != null && promoSerigrafia.isAttiva()) {
					if (costoPerSerigrafia == 0) {
						strForPromoSerigrafia = " (" + jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")";
					} // end if costo per serigrafia zero
					else {
						strForPromoSerigrafia = " (" + jdOpzioniGeniusResources.getString("SCONTO") + " "
								+ promoSerigrafia.getPercentualeSconto() + "% per "
								+ promoSerigrafia.getNumMaxPagineConSerigrafia() + " "
								+ jdOpzioniGeniusResources.getString("FOGLI") + ")";
					}

					// The "(**)" mark and the message panel appear when the promo has no valid
					// expiry date.
					if (dataScadenzaForPromoSerigrafiaValida == null) {
						strForPromoSerigrafia += "(**)";
						jpMessageCheckPromoSerigrafia.setVisible(true);
					} // end if
					else {
						jpMessageCheckPromoSerigrafia.setVisible(false);
					}
				} // end if PromoSerigrafia attiva

				String opzioneNonUsufruita = "";
				// "Not used" is shown only when an order is being modified and serigraphy was
				// chosen but no sheets carry it and it costs nothing.
				if (opzioniGeniusLoaded != null && opzioniGeniusTmp.getNumFogliForSerigrafia() != null
						&& (opzioniGeniusTmp.getNumFogliForSerigrafia().intValue() == 0) && costoPerSerigrafia == 0) {
					opzioneNonUsufruita = " (Opzione non usufruita)";
				}
				InfoPerRigaPreventivo infoPerRigaProdottoPerSerigrafia = new InfoPerRigaPreventivo(1,
						" " + jdOpzioniGeniusResources.getString("CON_SERIGRAFIA") + strForPromoSerigrafia
								+ opzioneNonUsufruita,
						costoPerSerigrafia, costoPerSerigrafia, false);

				listaProdotti.add(infoPerRigaProdottoPerSerigrafia);

			} // end if opzioniGeniusTmp.isWithSerigrafia()

			if (prodottoPro.isWithRivisteOffsetInOmaggio()) {
				String descrizioneRivisteOffset = jdOpzioniGeniusResources.getString("RIVISTE_OFFSET");

				int qtaForRivisteOffset;
				// Anything other than four means two here, because the setup was already checked
				// above and would have thrown otherwise.
				if (prodottoPro.isWithQuattroRivisteOffset()) {
					qtaForRivisteOffset = 4;
				}

				else {
					qtaForRivisteOffset = 2;
				}

				InfoPerRigaPreventivo infoPerRigaProdottoPerRivisteOffsetOmaggio = new InfoPerRigaPreventivo(
						qtaForRivisteOffset, descrizioneRivisteOffset + " ("
								+ jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")", 0.0, 0.0, false);

				listaProdotti.add(infoPerRigaProdottoPerRivisteOffsetOmaggio);
			} // end if prodotto contiene riviste in omaggio

			// The dynamic offset row is added only for copies that have a price and when the
			// format has advanced info. Otherwise the copies are left out of the quote.
			if (ordineForOffsetDinamico != null && ordineForOffsetDinamico.isWithCopieConPrezzo()) {
				InfoAdvancedProdottoPro infoAdvancedProdottoPro = prodottoPro
						.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
				if (infoAdvancedProdottoPro != null) {
					PrezziBlocchiPerOffsetDinamico prezziBlocchiPerOffsetDinamico = infoAdvancedProdottoPro
							.getPrezziBlocchiPerOffsetDinamico();

					double totalePerOffsetDinamico = ordineForOffsetDinamico
							.calcolaPrezzoTotale(prezziBlocchiPerOffsetDinamico);

					String descrizioneForOffsetDinamico = jdOpzioniGeniusResources.getString("RIVISTE_OFFSET")
							+ " (tot." + ordineForOffsetDinamico.getQtaTotDaPagare() + ")";

					InfoPerRigaPreventivo infoPerRigaProdottoPerOffsetDinamico = new InfoPerRigaPreventivo(Integer
							.valueOf(1), descrizioneForOffsetDinamico, totalePerOffsetDinamico,
							totalePerOffsetDinamico, false);

					listaProdotti.add(infoPerRigaProdottoPerOffsetDinamico);

				} // end if infoAdvancedProdottoPro != null

			} // end if ordineForOffsetDinamico != null &&
				// ordineForOffsetDinamico.isWithCopieConPrezzo

			if (boxFineArtChoice != null) {
				String descrizioneForFineArt = "Box FineArt";

				int qtaBoxFineArt = boxFineArtChoice.getQta();

				double prezzoBoxFineArt = opzioniGeniusTmp.calcolaPrezzoBoxFineArtAccoppiato(fileProdotti);

				InfoPerRigaPreventivo infoPerRigaProdottoPerBoxFineArt = new InfoPerRigaPreventivo(Integer
						.valueOf(qtaBoxFineArt), descrizioneForFineArt, prezzoBoxFineArt, prezzoBoxFineArt, false);
				listaProdotti.add(infoPerRigaProdottoPerBoxFineArt);
			} // end if

			if (miniScatolaFineArt != null) {
				String descrizioneMiniScatolaFineArt = "Mini Scatola FineArt";

				int qtaMiniScatolaFineArt = miniScatolaFineArt.getQtaScatolaFineArt();

				opzioniGeniusTmp.calcolaPrezzoBoxFineArtAccoppiato(fileProdotti);
				// ***** Da recuperare da DB******
				double prezzoDaRecuperareDaPHP = 17;

				double prezzoMiniScatolaFineArt = (prezzoDaRecuperareDaPHP * qtaMiniScatolaFineArt);
				InfoPerRigaPreventivo infoPerRigaProdottoPerMiniScatolaFineArt = new InfoPerRigaPreventivo(Integer
						.valueOf(qtaMiniScatolaFineArt), descrizioneMiniScatolaFineArt, prezzoMiniScatolaFineArt,
						prezzoMiniScatolaFineArt, false);
				listaProdotti.add(infoPerRigaProdottoPerMiniScatolaFineArt);
			} // end if

			// The row carries the negative mixed-paper supplement, which takes it back off the
			// total. It is flagged to ignore qta so the amount is applied once and not multiplied.
			if (opzioniGeniusLoaded != null && opzioniGeniusTmp.isOpzioneTipoCartaMistaSettataMaNonUsufruita()) {
				// Caso di ordine modificato e opzione carta mista settata
				// originariamente ma non più usufruita. Viene aggiunta nel
				// preventivo una riga col costo (negativo) per la carta mista.
				descrizionePerRigaPreventivo = jdOpzioniGeniusResources.getString("OPZIONE_CARTA_MISTA_NON_USUFRUITA");
				InfoPerRigaPreventivo infoPerRigaOpzioneCartaMistaNonUsufruita = new InfoPerRigaPreventivo(qta,
						descrizionePerRigaPreventivo, -OpzioniGeniusStatic.SUPPLEMENTO_PER_TIPO_CARTA_MISTA,
						-OpzioniGeniusStatic.SUPPLEMENTO_PER_TIPO_CARTA_MISTA, false);

				infoPerRigaOpzioneCartaMistaNonUsufruita.setIgnoraQtaPerPreventivoJava(true);
				listaProdotti.add(infoPerRigaOpzioneCartaMistaNonUsufruita);
			}

			st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);

			// Only a structure rebuilt from the current options is kept for saving.
			this.structurePreventivoProdottiAccoppiatiToSave = st;
		} // else di if (structurePreventivoProdottiAccoppiatiToLoad!=null)
		// The quote is shown with VAT handling, currency symbol and conversion rate taken from the
		// order info.
		jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(),
				orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());

		jpPreventivoProdottiAccoppiati1.doLayout();

		return opzioniGeniusTmp;
	}

	/**
	 * Page indexes are 1-based and the covers come first, so the first inner sheet is 1 plus the
	 * cover count for these options. For example, 1 cover gives index 2 and no covers gives index
	 * 1.
	 */
	public int getIndexForPrimoFoglioInterno(OpzioniGenius opzioniGeniusTmp) {

		int firstPageIndexForOrdineFotografico = 1;

		int numCopertine = prodottoPro.getNumCopertine(opzioniGeniusTmp);

		firstPageIndexForOrdineFotografico += numCopertine;

		return firstPageIndexForOrdineFotografico;
	}






	/**
	 * Confirms the options by running one check per visible panel, in screen order. The first
	 * failing check shows a message and returns, leaving the dialog open. A hidden panel is never
	 * checked.
	 */
	private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {
		// A null total stops confirmation before any check runs.
		OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo();
		if (opzioniGeniusTmp == null) {
			return;
		}
		
		
		//CHECK TIPO CARTA, se c'è
		if (jpTipoCartaExternal.isVisible()){
			ButtonModel bmTipoCarta =buttonGroupTipoCarta.getSelection(); 
			ButtonModel bmTipoCartaMista = buttonGroupTipoCartaMista.getSelection();
			// An empty paper type choice is accepted only when the offset paper panel is visible
			// and its photographic book checkbox is ticked. If that panel is hidden, the flag
			// stays false and the message is shown.
			if  (bmTipoCarta == null && bmTipoCartaMista == null) {
				//se non è premuto nulla, posso essere giustificato da lavoro Offset dove il tipoCarta non è visibile oppure
				// da carta Offset per Ordini BookFrm Fotografico
				
				boolean cartaOffsetPerOrdineBookScelta = false; 
				if (jpTipoCartaOffset.isVisible()){
					if(jCheckCartaOffsetPerOrdineBookFotografico.isSelected() ==false){
						cartaOffsetPerOrdineBookScelta = false;
					}
					else{
						cartaOffsetPerOrdineBookScelta = true;
					}
				}

				if (cartaOffsetPerOrdineBookScelta == false){
					JOptionPane.showMessageDialog(this, 
							jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_CARTA"));
					return;
				}
			}
		}

		//CHECK SE TRATTAMENTO UV E' STATO SCELTO
		if (jpUv.isVisible()){
			ButtonModel bm =buttonGroupUV.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_TRATTAMENTO_UV"));
				return;
			}} 

		//CHECK SE TIPO COPERTINA E' STATO SCELTO
		if (jpTaglioVivo.isVisible()){

			ButtonModel bm =buttonGroupTipoCopertina.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(
						this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_COPERTINA"));
				return;
			}} 


		//CHECK SE EPOQUE E' STATA SCELTA
		if (jpEpoqueExternal.isVisible() &&  editable == true){

			if (jpOpzioneEpoque.isVisible()){
				ButtonModel bm =buttonGroupWithEpoque.getSelection();

				if  (bm == null) {
					JOptionPane.showMessageDialog(this, 
							jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_EPOQUE"));
					return;
				}
			} 

			//controllo anche che sia stato inserito un nome o una intestazione per le riviste offset di epoque
			if (txtIntestazioneLavoroOffsetPerEpoque.isEnabled()){
				String str = txtIntestazioneLavoroOffsetPerEpoque.getText();
				if (str== null || str.length() == 0 ){
					String mess = new StringBuilder().append(jdOpzioniGeniusResources.getString("NON_HAI_INSERITO")).append(" ").
					append(lbIntestazioneLavoroOffset.getText()).append("\"").append("\n").
					append(jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ")).append("?").toString();
					// With OK_CANCEL_OPTION the OK button returns OK_OPTION, which has the same
					// value as YES_OPTION. Cancel or closing the window returns anything else,
					// which aborts confirmation.
					int ans =JOptionPane.showConfirmDialog(this, mess, 
							jdOpzioniGeniusResources.getString("ATTENZIONE"), 
							javax.swing.JOptionPane.OK_CANCEL_OPTION,  
							javax.swing.JOptionPane.QUESTION_MESSAGE);
					if (ans != javax.swing.JOptionPane.YES_OPTION) return; 
				}
			}

		}



		//CHECK SE BOTTONE E' STATO INDICATOO
		if (jpBottone.isVisible()){
			String str =this.txtInizialeBottone.getText();
			if (str == null || str.equalsIgnoreCase("")){
				String mess = jdOpzioniGeniusResources.getString("NON_HAI_INSERITO") + " " +lbInizialeBottone.getText();
				JOptionPane.showMessageDialog(this, mess);
				return;
			}
		}


		//CHECK SE TIPO COPERTINA PLEXIGLASS SCELTO
		if (jpTipoPlexiglass.isVisible()){
			ButtonModel bmTipoPlexiglass =buttonGroupTipoPlexiglass.getSelection();
			if  (bmTipoPlexiglass == null) {
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE_IL_TIPO_DI_COPERTINA_IN_PLEXIGLASS"));
				return;
			}}  


		//CHECK SE MATERIALE DORSO RETRO COPERTINA SCELTA
		if (jpTipoMaterialeRetroCopertinaDorso.isVisible()){
			ButtonModel bmMaterialeDorsoRetroCopertina =buttonGroupMaterialeDorsoRetroCopertina.getSelection();
			if (bmMaterialeDorsoRetroCopertina == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbTipoMateriale.getText());
				return; 
			}

			ButtonModel bmColoriMaterialeDorsoRetroCopertina =buttonGroupColoriMaterialeDorsoRetroCopertina.getSelection();
			if (bmColoriMaterialeDorsoRetroCopertina == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+jdOpzioniGeniusResources.getString("UN_COLORE"));
				return; 
			}




		}  

		//CHECK SE DISPOSIZIONE TESTO PLEXIGLASS
		if (jpDisposizioniTestoPerPlexiglass.isVisible()){ 
			ButtonModel bmMaterialeDorsoRetroCopertina =buttonGroupDisposizioniTestoPlexiglass.getSelection();
			if (bmMaterialeDorsoRetroCopertina == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbDisposizioniTestoPlexiglass.getText());
				return; 
			}
		
		}

		//CHECK SE OCCORRE RENDERIZZARE I NOMI DEGLI SPOSI
		if (jpNomeSposi.isVisible() &&   editable == true && txtNomeSposi.isEnabled()){
			String str = this.txtNomeSposi.getText();
			if (str == null || str.length() == 0){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + "  " + lbNomeSposi.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				txtNomeSposi.requestFocus();
				return;
			}
		}

		//CHECK SE OCCORRE RENDERIZZARE LA DATA DEL MATRIMONIO 
		if (jpData.isVisible() &&   editable == true && txtData.isEnabled()){
			String str = this.txtData.getText();
			// The wedding date is optional, so this check never blocks confirmation.
			if (str != null && str.length() == 0){
				//la data non è obbligatoria
			}
		}


		//CHECK SE OCCORRE RENDERIZZARE LE INIZIALI DEGLI SPOSI
		if (jpInizialiSposi.isVisible()){
			String tmp1 = txtIniziialeSposa.getText();
			String tmp2 = txtIniziialeSposo.getText();
			if (tmp1 == null || tmp1.equals("")){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + " " + lbInizialeSposa.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				txtIniziialeSposa.requestFocus();
				return;
			}
			if (tmp2 == null || tmp2.equals("")){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + " " + lbInizialeSposo.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				txtIniziialeSposo.requestFocus();
				return;}
		}

		//CHECK SE BORSA E' STATA SCELTA
		if (jpBorsa.isVisible()){


			ButtonModel bm =buttonGroupWithBorsa.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_BORSA"));
				return;
			}
		} 

		//CHECK SE CARTA SPECIAL E' STATA SCELTA
		if (jpCartaSpecial.isVisible()){
			ButtonModel bm =buttonGroupCartaSpecial.getSelection();
			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_VUOLE_UTILIZZARE_CARTA_SPECIAL"));
				return;
			}
		}


		//CHECK SE SERIGRAFIA E' STATA SCELTA
		if (jpSerigrafia.isVisible()){

			ButtonModel bm =buttonGroupSerigrafia.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_SERIGRAFIA"));
				return;
			}
		} 


		//CHECK SE USB E' STATA SCELTA
		if (jpUsb.isVisible()){
			ButtonModel bm =buttonGroupWithUsb.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_USB"));
				return;
			}
		} 


		//CHECK SE PIEDISTALLO E' STATO SCELTO
		if (jpPiedistallo.isVisible()){
			ButtonModel bm =buttonGroupWithPiedistallo.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera il Piedistallo!");
				return;
			}
		} 

		//CHECK SE MINI CALENDARIO E' STATO SCELTO
		if (jpMiniCalendario.isVisible()){
			ButtonModel bm =buttonGroupWithMiniCalendario.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera il Mini Calendario!");
				return;
			}
		} 

		//CHECK SE COLLARINO E' STATO SCELTO
		if (jpCollarinoFlok.isVisible()){
			ButtonModel bm =buttonGroupWithCollarinoFlok.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera il Collarino!");
				return;
			}
		} 

		//CHECK SE BASETTA E' STATO SCELTO
		if (jpBasetta.isVisible()){
			ButtonModel bm =buttonGroupWithBasetta.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera la Basetta!");
				return;
			}
		} 

		//CHECK SE ETICHETTA E' STATO SCELTO
		if (jpEtichetta.isVisible()){
			ButtonModel bm =buttonGroupWithEtichetta.getSelection();

			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						"Occorre indicare se si desidera l'Etichetta!");
				return;
			}
		} 


		//CHECK DOUBLEBOOK
		if (jpOpzioneDoubleBook.isVisible()){
			// A null quantity means the double book question was left unanswered.
			Integer qtaForDoubleBookAccoppiato = getQtaForDoubleBookAccoppiato();
			if (qtaForDoubleBookAccoppiato == null ){
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_DOUBLEBOOK"));
				return;
			}
		}

		
		//jpTipoRilegatura
		if (jpTipoRilegatura.isVisible()){
			ButtonModel bm =buttonGroupTipoRilegatura.getSelection();
			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_RILEGATURA"));
				return;
			}

		}

		//jpTestiIncisioneCopertina

		if (jpTestiIncisioneCopertina.isVisible()){
			KeyStringValueString testiIncisioneCopertina = getTestiIncisioneCopertina() ;
			if (testiIncisioneCopertina == null){
				String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") + " " + this.lbIncisioneCopertina.getText() + "!";
				JOptionPane.showMessageDialog(this, mess);
				return;
			}
		}

		
		
		//check file mp3
		String pathMp3 = txtPathMp3ForMagiciBook.getText();
		// The mp3 path is optional. When given in an editable dialog, the file only has to exist.
		if (editable && (pathMp3 != null) && ( pathMp3.length() > 0  ) ) {
			if (!new File(pathMp3).exists()) {
				JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
				return;
			}
		}
		
		//CASO DREAM: CHECK 
		if (jpDream.isVisible() &&  editable == true   ){
			if (jCheckWithLogo.isSelected()){
				String pathLogo=  jTxtLogoPath.getText();
				if (pathLogo == null || pathLogo.length() == 0){
					String mess = "scegliere il logo"; 
					JOptionPane.showMessageDialog(this, mess);
					return;
				}

				//copio il logo nella directory di configurazione
				RecursiveFileVital f = new RecursiveFileVital(pathLogo);
				String destinationForLogo  = orderInfoGui.getConfigDirUnchecked()+File.separator+ StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME; 
				RecursiveFileVital f2 = new RecursiveFileVital(destinationForLogo);
				// The parent directory is created first so the copy has somewhere to land on a
				// fresh order.
				f2.getParentFile().mkdirs();

				// The copy is skipped when the chosen file already is the destination, compared
				// case-insensitively by absolute path. This happens when the user picks the logo
				// from a previous confirmation.
				if (! f.getAbsolutePath().equalsIgnoreCase(f2.getAbsolutePath()) ){
					f.copyThisTo(f2.getAbsolutePath());
				}

				//check personalizzazione fotografo, solo se non è stato scelto il logo
			}else if (jpQuestionarioDream.isVisible()){
				boolean atLeastOneFieldFilled = false; 
				String personalizzazioneFotografo_1 = txtPersonalizzazioneFotografo_1.getText();
				String personalizzazioneFotografo_2 = txtPersonalizzazioneFotografo_2.getText();
				String personalizzazioneFotografo_3 = txtPersonalizzazioneFotografo_3.getText();
				String personalizzazioneFotografo_4 = txtPersonalizzazioneFotografo_4.getText();

				if (personalizzazioneFotografo_1!= null && personalizzazioneFotografo_1.length() > 0){
					atLeastOneFieldFilled = true;
				}else if(personalizzazioneFotografo_2!= null && personalizzazioneFotografo_2.length() > 0){
					atLeastOneFieldFilled = true;
				}else if(personalizzazioneFotografo_3!= null && personalizzazioneFotografo_3.length() > 0){
					atLeastOneFieldFilled = true;
				}else if(personalizzazioneFotografo_4!= null && personalizzazioneFotografo_4.length() > 0){
					atLeastOneFieldFilled = true;}

				if (atLeastOneFieldFilled==false){
					String mess = jdOpzioniGeniusResources.getString("ALCUNI_CAMPI_NON_SONO_STATI_RIEMPITI")+":\n"
					+jdOpzioniGeniusResources.getString("PERSONALIZZAZIONE_FOTOGRAFO");  

					JOptionPane.showMessageDialog(this, mess);
					return;}

			}

			//check nomi sposi per dream
			if (jpNomeSposiPerDream.isVisible() ){
				String str = this.txtNomeSposiPerDream.getText();
				if (str == null || str.length() == 0){
					String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") +"  " + lbNomeSposiPerDream.getText() + "!";
					JOptionPane.showMessageDialog(this, mess);
					txtNomeSposiPerDream.requestFocus();
					return;
				}
			}

			//check scelta colore shopper
			if (jpShopperPerDream.isVisible() ){
				ButtonModel  bmColoriShopper  = buttonGroupColoriShopperPerDream.getSelection();		
				if (bmColoriShopper == null ){
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreShopper.getText());
					return;
				}
			}

			//check scelta tipo NASTRINO
			if (jpTipoNastrino.isVisible() ){
				// The ribbon type is read from its two radio buttons directly. Either one counts
				// as a choice.
				if (!(jrTipoNastrinoPois.isSelected() || jrTipoNastrinoSemplice.isSelected())  ){
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbTipoNastrino.getText());
					return;
				}
			}

			//check scelta colore NASTRINO
			if (jpColoriNastrino.isVisible() ){
				Integer idColoreNastrinoSelezionato = this.getIdColoreNastrinoSelezionato();
				if (idColoreNastrinoSelezionato == null){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreNastrino.getText());
					return;
				}
			}

			//check scelta colore DORSO_RETRO
			if (jpDorsoRetroPerDreamLight.isVisible() ){
				Integer idColore =getIdColoreDorsoRetroPerDreamLight();
				// A missing colour is only an error when the group offers at least one colour. An
				// empty group lets the check pass.
				if (idColore == null && buttonGroupColoriDorsoRetroPerDreamLight.getButtonCount() > 0){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreDorsoRetro.getText());
					return;
				}
			}

			//check scelta colore SFONDO
			if (jpColoreSfondoDreamLightColorOrDream.isVisible() ){
				Integer idColore = this.getIdColoreSfondoDreamLightColorSelezionato();
				if (idColore == null){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreSfondo.getText());
					return;
				}
			}


			//check scelta colore TESTO NOMI SPOSI
			if (jpColoriTestoNomeSposiPerDreamLightColor.isVisible() ){
				Integer idColore = this.getIdColoreTestoNomeSposiSelezionato();
				if (idColore == null){				
					JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreTestoNomeSposiPerDreamLightColor.getText());
					return;
				}
			}


		}

		//check colore disponibile per prodotto
		if (jpColoriDisponibiliPerProdotto.isVisible()){
			int numElementiInCombo = jComboBoxColoriDisponibiliPerProdotto.getItemCount();
			// Same rule as the custody colours: with one item or fewer there is nothing to choose.
			// With more, index 0 counts as unselected.
			if (numElementiInCombo > 1) { //se magari c'e' solo un colore standard non serve nemmeno che me lo scelga

				int selectedIndexForComboColoriPerProdotto =jComboBoxColoriDisponibiliPerProdotto.getSelectedIndex();
				if (selectedIndexForComboColoriPerProdotto == 0){
					JOptionPane.showMessageDialog(this, 
							jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoriDisponibiliPerProdotto.getText());
					return;}
			}
		}


		//check mini scatola Fine Art selezionata
		if (jpMiniScatolaFineArt.isVisible()){
			// A null quantity means neither option was chosen, which is different from choosing 0.
			Integer qtaMiniScatolaFineArt = getQtaForMiniScatolaFineArt();
			if (qtaMiniScatolaFineArt == null){
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_LA_MINI_SCATOLA_FINE_ART"));
				return;
			}
			String nomePersonalizzazioneMiniScatolaFineArt  = txtMiniScatolaFineArtNomeSCelto.getText();
			// A blank name is accepted only when the quantity is 0. The name is stored on the
			// result either way, including the empty string.
			if (nomePersonalizzazioneMiniScatolaFineArt.equals("")) {
				if  (qtaMiniScatolaFineArt != 0){
					JOptionPane.showMessageDialog(this, 	jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_NOME_PER_LA_MINI_SCATOLA_FINEART"));
					return;
				}
			}
			opzioniGeniusTmp.getMiniScatolaFineArt(). setNomeSceltoPerMiniScatola(nomePersonalizzazioneMiniScatolaFineArt);
		}

		//check BOX FINE ART selezionata
		if (jpBoxFineArt.isVisible()){
			Integer qtaBoxFineArt = getQtaForBoxFineArt();
			if (qtaBoxFineArt == null){
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_BOX_FINE_ART"));
				return;
			}
		}


		////**check packaging richiesto
		//PRIMA CONTROLLO FORMATO PER PACKAGING
		boolean packagingSoloPerCopertina = false; 
		// The format id is passed as is to the product's packaging lookups.
		if (prodottoPro.isWithPackagingTradizionale(idFormatoProdottoPro) ){
			PackagingSettingForFormato  packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);
			packagingSoloPerCopertina = packagingSettingForFormato.isForPackagingSoloConCopertine();

		}

		// The packaging check is skipped for MDF packaging and when the wizard already supplied a
		// choice.
		if ( 
				( jpPackaging.isVisible() || packagingSoloPerCopertina ) 
				&& 
				( ! prodottoPro.isWithPackagingMDF(idFormatoProdottoPro)) 

				&&

				(packagingChoiceFromWizard  == null)	

				){
			ButtonModel bm =buttonGroupPackaging.getSelection();
			if  (bm == null) {
				JOptionPane.showMessageDialog(this, 
						jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_PACKAGING") );
				return;
			}
			else{
				// Only the "book" and "book + double" packaging choices need a template and a
				// custody case. Any other selection in the group passes as is.
				if (jrPackagingSoloLibro.isSelected() || jrPackagingLibroAndDouble.isSelected() ){
					// packagingSetted holds only when the choice has both a template id and user
					// info. A choice missing either one counts as not configured.
					PackagingChoice packagingChoice = opzioniGeniusTmp.getPackagingChoice();
					boolean packagingSetted  = true;
					if (packagingChoice == null) {packagingSetted  = false;}
					else{
						Integer idTemplatePackaging = packagingChoice.getIdTemplate();
						PackagingInfoFromUser  packagingInfoFromUser = packagingChoice.getPackagingInfoFromUser();
						if (idTemplatePackaging == null) {packagingSetted  = false;}
						else if (packagingInfoFromUser == null){packagingSetted  = false;}
					}
					//custodia packaging
					if (jpPackagingCustodia.isVisible()){
						ButtonModel bmCustodiaPackaging =buttonGroupCustodiaPackaging.getSelection();
						if  (bmCustodiaPackaging == null) {
							JOptionPane.showMessageDialog(this, 
									jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_LA_CUSTODIA_PER_IL_PACKAGING") );
							return;
						}
						if (jrCustodiaPackagingSI.isSelected()) {
							int numElementiInCombo = jComboBoxColoriCustodiaPackaging.getItemCount();
							// Index 0 of the colour combo is taken as the "no choice" entry, so a
							// choice is only required when there are real colours after it. For
							// example, two items means index 0 is rejected, while a single item
							// needs no choice.
							if (numElementiInCombo > 1) { //se magari c'e' solo un colore standard non serve nemmeno che me lo scelga
								int selectedIndexForComboColoriCustodia =	jComboBoxColoriCustodiaPackaging.getSelectedIndex();
								if (selectedIndexForComboColoriCustodia == 0){
									JOptionPane.showMessageDialog(this, 
											jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_UN_COLORE_PER_LA_CUSTODIA_PER_IL_PACKAGING"));  
									return;}}}


					//configurazione packaging mancante: apro la configurazione e, se completata, riprovo la conferma
					if  (! packagingSetted ||  !  this.packagingConfigurationShowed    )  {
						jbConfiguraPackagingTradizionaleActionPerformed(null);
						if (packagingInfoFromUserFromJdPackagingInputFromUser != null) {
							this.jbOKActionPerformed(null);
						}

						return;
					}}}}

		}



		//check ordine per offset
		if (opzioniGeniusLoaded == null   ){
			if ( jpOffsetDinamico.isVisible() ){
				OrdineForOffsetDinamico	ordineForOffsetDinamico = opzioniGeniusTmp.getOrdineForOffsetDinamico();
				if (! prodottoPro.isWithRivisteOffsetInOmaggio()){


					if (
							(ordineForOffsetDinamico == null)  ||
							(ordineForOffsetDinamico.isEmpty()) 
							){
						String mess =jdOpzioniGeniusResources. getString("ORDINE_OFFSET_NON_INSERITO");
						mess = mess   +"\n"+ jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ") + "?";
						int ans = JOptionPane.showConfirmDialog(
								this, 
								mess, 
								jdOpzioniGeniusResources.getString("ATTENZIONE"),  
								javax.swing.JOptionPane.OK_CANCEL_OPTION, 
								javax.swing.JOptionPane.QUESTION_MESSAGE);

						// Only OK continues; Cancel or closing the prompt keeps the dialog open so
						// the offset order can still be entered.
						if (ans != javax.swing.JOptionPane.YES_OPTION) return;

					}}}}

		//salvo le keyWords in OrderInfoGui
		if (jpDream.isVisible()){
			ArrayList<StringKeyObjectValue> listaKeywordsToSave= componiListaKeyWords(JBook.ID_EVENTO); 
			orderInfoGui.saveKeyWordsToRemember(listaKeywordsToSave );
		}
		
		// The result is published only here, at the end. Every earlier return leaves opzioniGenius
		// as it was.
		opzioniGenius= opzioniGeniusTmp;
		// When existing options were loaded, they are updated from the confirmed values as well.
		if (opzioniGeniusLoaded != null) {setOpzioniGeniusLoaded();}


		// The dialog is hidden and disposed only on success. Callers read opzioniGenius after it
		// closes.
		this.setVisible(false);
		this.dispose();
	}

	



	// End of variables declaration//GEN-END:variables

  /* lista chiave-valore jbook_campo1..jbook_campo4:
     se con logo > valori VUOTI
     altrimenti i testi di personalizzazione del fotografo ("EMPTY_STRING" se vuoti)
   */
  private ArrayList<StringKeyObjectValue> componiListaKeyWords(Integer idEvento) {
    // An empty list comes back when idEvento is null or not positive, or when the event is missing
    // from getHtEventi. Otherwise the list holds those of campo1..campo4 the event has, in that order.
    ArrayList<StringKeyObjectValue> listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
    if (idEvento != null && idEvento > 0) {
      Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(idEvento);
      if (eventoSelezionato != null) {
        // Edits go to the list returned by cloneArrayList, not to eventoSelezionato.listaKeywords
        // itself.
        ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
        listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
        StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsPerEvento);
        StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsPerEvento);
        StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsPerEvento);
        StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsPerEvento);
        // All four values are blanked first, so with the logo selected every campo goes out as "".
        if (stringKeyObjectValueForCampo_1 != null) {
          stringKeyObjectValueForCampo_1.value = "";
        }
        if (stringKeyObjectValueForCampo_2 != null) {
          stringKeyObjectValueForCampo_2.value = "";
        }
        if (stringKeyObjectValueForCampo_3 != null) {
          stringKeyObjectValueForCampo_3.value = "";
        }
        if (stringKeyObjectValueForCampo_4 != null) {
          stringKeyObjectValueForCampo_4.value = "";
        }
        // Without the logo, each empty text field is saved as the marker "EMPTY_STRING" rather
        // than "". For example "Studio", "", "", "" gives "Studio", "EMPTY_STRING",
        // "EMPTY_STRING", "EMPTY_STRING".
        if (!jCheckWithLogo.isSelected()) {
          String tmp = txtPersonalizzazioneFotografo_1.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          if (stringKeyObjectValueForCampo_1 != null) {
            stringKeyObjectValueForCampo_1.value = tmp;
          }
          tmp = txtPersonalizzazioneFotografo_2.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          if (stringKeyObjectValueForCampo_2 != null) {
            stringKeyObjectValueForCampo_2.value = tmp;
          }
          tmp = txtPersonalizzazioneFotografo_3.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          if (stringKeyObjectValueForCampo_3 != null) {
            stringKeyObjectValueForCampo_3.value = tmp;
          }
          tmp = txtPersonalizzazioneFotografo_4.getText();
          if (tmp == null || tmp.length() == 0) {
            tmp = "EMPTY_STRING";
          }
          if (stringKeyObjectValueForCampo_4 != null) {
            stringKeyObjectValueForCampo_4.value = tmp;
          }
        }

        if (stringKeyObjectValueForCampo_1 != null) {
          listaKeywordsToSave.add(stringKeyObjectValueForCampo_1);
        }
        if (stringKeyObjectValueForCampo_2 != null) {
          listaKeywordsToSave.add(stringKeyObjectValueForCampo_2);
        }
        if (stringKeyObjectValueForCampo_3 != null) {
          listaKeywordsToSave.add(stringKeyObjectValueForCampo_3);
        }
        if (stringKeyObjectValueForCampo_4 != null) {
          listaKeywordsToSave.add(stringKeyObjectValueForCampo_4);
        }

      }
    }
    return listaKeywordsToSave;
  }

  private void setOpzioniGeniusLoaded() {
    OpzioniGeniusStatic.setNewPropertiesToOpzioniGeniusLoaded(editable, opzioniGeniusLoaded, opzioniGenius, false);
  }

  /**
   * An empty line becomes null. The method returns null only when both lines are empty; otherwise
   * it returns a pair that may hold null on one side. For example "" and "Anna" give (null,
   * "Anna").
   */
  private KeyStringValueString getTestiIncisioneCopertina() {
    KeyStringValueString testiIncisioneCopertina = null;
    String riga1 = txtIncisioneCopertina_1.getText();
    if (riga1 != null && riga1.length() == 0) {
      riga1 = null;
    }
    String riga2 = txtIncisioneCopertina_2.getText();
    if (riga2 != null && riga2.length() == 0) {
      riga2 = null;
    }
    if (riga1 == null && riga2 == null) {
      testiIncisioneCopertina = null;
    } else {
      testiIncisioneCopertina = new KeyStringValueString(riga1, riga2);
    }
    return testiIncisioneCopertina;
  }

  /**
   * Leaves the dialog without confirming: getOpzioniGenius then returns null.
   */
  private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
    EXIT_ON_ANNULLA = true;
    setVisible(false);
    dispose();
  }

  private void jRadioUvNoActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jRadioUvSiActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {
    // The page count is updated before the total is recomputed.
    updateNumPagine();
    calcolaTotalePerPreventivo();
  }

  private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {
    // While eventiDisabled is true, clicks on the two autocomposition boxes change nothing else.
    // Neither handler keeps them exclusive or touches the sheet-count box.
    if (eventiDisabled) return;
    if (jCheckBoxAutocomposizione.isSelected()) {
      jCheckBoxAutocomposizioneAdattata.setSelected(false);
      // setSelected does not fire an ActionEvent, so the adapted checkbox's handler is called
      // directly here. That puts the sheet-count box back and recomputes the total. Passing null
      // is fine because that handler never reads evt.
      jCheckBoxAutocomposizioneAdattataActionPerformed(null);
    }
  }

  private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {
    if (eventiDisabled) return;
    if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
      // No recursion: this setSelected raises no ActionEvent, so the plain autocomposition handler
      // does not run.
      jCheckBoxAutocomposizione.setSelected(false);
      setNumeroFogliVisible(false); //rende invisibile la box per il numero di fogli
    } else {
      setNumeroFogliVisible(true);
      calcolaTotalePerPreventivo();
    }
  }

  private void jbInfoTipoCartaMistaActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_TIPO_CARTA_MISTA");
    // Fixed size of the info box in pixels, 400 wide by 160 high. The binding info box below uses
    // 400 by 130.
    Dimension size = new Dimension(400, 160);
    JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), jbInfoTipoCartaMista, mess, size);
    jdMostraTesto.setVisible(true);
  }


  /**
   * The normal and mixed paper types are two ButtonGroups that act as one choice. Selecting any
   * button in one group clears the other group, so at most one paper type is selected overall.
   */
  private void jRadioTipoCarta1ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCarta1.isSelected()) {
      buttonGroupTipoCartaMista.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCarta3ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCarta3.isSelected()) {
      buttonGroupTipoCartaMista.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCarta2ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCarta2.isSelected()) {
      buttonGroupTipoCartaMista.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCartaMista1ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCartaMista1.isSelected()) {
      buttonGroupTipoCarta.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCartaMista2ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCartaMista2.isSelected()) {
      buttonGroupTipoCarta.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jRadioTipoCartaMista3ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jRadioTipoCartaMista3.isSelected()) {
      buttonGroupTipoCarta.clearSelection();
    }
    calcolaTotalePerPreventivo();
  }

  private void jCheckBoxRichiediMasterizzazioneActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jrWithBorsaNoActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jrWithBorsaYesActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jbInfoTipoRilegaturaActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_TIPO_RILEGATURA");
    Dimension size = new Dimension(400, 130);
    JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), jbInfoTipoRilegatura, mess, size);
    jdMostraTesto.setVisible(true);
  }

  private void jrPlexiglassActionPerformed(java.awt.event.ActionEvent evt) {
    resetTipoPlexiglass();
  }

  private void jrPlexiglassCopPersonalizzataActionPerformed(java.awt.event.ActionEvent evt) {
    resetTipoPlexiglass();
  }

  private void btnDisposizione1ActionPerformed(java.awt.event.ActionEvent evt) {
    disposizioneTestiSelezionata();
  }

  private void btnDisposizione2ActionPerformed(java.awt.event.ActionEvent evt) {
    disposizioneTestiSelezionata();
  }

  private void jsQtaForOffsetGrandiStateChanged(javax.swing.event.ChangeEvent evt) {
    // The spinner that changed is always passed first and the other two after it. Each handler
    // keeps this order.
    evitaAzzeramentoOrdineOffset(jsQtaForOffsetGrandi, jsQtaForOffsetMedie, jsQtaForOffsetPiccole);
    calcolaTotalePerPreventivo();
  }

  private void jsQtaForOffsetMedieStateChanged(javax.swing.event.ChangeEvent evt) {
    evitaAzzeramentoOrdineOffset(jsQtaForOffsetMedie, jsQtaForOffsetGrandi, jsQtaForOffsetPiccole);
    calcolaTotalePerPreventivo();
  }

  private void jsQtaForOffsetPiccoleStateChanged(javax.swing.event.ChangeEvent evt) {
    evitaAzzeramentoOrdineOffset(jsQtaForOffsetPiccole, jsQtaForOffsetGrandi, jsQtaForOffsetMedie);
    calcolaTotalePerPreventivo();
  }

  private void jrWithUSB_NOActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jrWithUSB_SIActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
  }

  private void jbChooseMp3ForMagiciBookActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = "Seleziona la colonna sonora per questo album.";
    String previousMp3Path = txtPathMp3ForMagiciBook.getText();
    String dirPath = null;
    // The chooser opens in the folder of the previous file only if that folder still exists;
    // otherwise it gets null.
    if (previousMp3Path != null && previousMp3Path.length() > 0) {
      File f = new File(previousMp3Path);
      if (f.getParentFile() != null && f.getParentFile().exists()) {
        dirPath = f.getParentFile().getAbsolutePath();
      }
    }
    File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
    if (mp3File != null) {
      txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
    } else {
      txtPathMp3ForMagiciBook.setText("");
    }
    calcolaTotalePerPreventivo();
  }

  private void jCheckWithLogoActionPerformed(java.awt.event.ActionEvent evt) {
    // The logo and the photographer texts are alternatives. Only one panel is shown, and the
    // preview is refreshed with whichever is chosen.
    if (jCheckWithLogo.isSelected()) {  //voglio con logo
      jpLogoInternal.setVisible(true);
      jpPersonalizzazioneFotografo.setVisible(false);
      jpAnteprimaCollarinoDream.setImgLogoFotografo(imgLogo, true);
    } else {                           //voglio con testi
      jpLogoInternal.setVisible(false);
      jpPersonalizzazioneFotografo.setVisible(true);
      FourStrings testiQuestionario = getTestiQuestionarioPerDreamSimilJBook();
      jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionario, true);
    }
  }

  private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {
    String mess = "Seleziona il tuo logo";
    File logoFile = FileUtilities.showPngChooser(null, mess, this);
    if (logoFile != null && logoFile.exists()) {
      filePerLogoScelto(logoFile);
    }
    // The preview is repainted even when the chooser is cancelled or the file does not exist.
    jpAnteprimaCollarinoDream.paintComponentSafe();
  }

  private void txtPersonalizzazioneFotografo_1KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtPersonalizzazioneFotografo_2KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtPersonalizzazioneFotografo_3KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtPersonalizzazioneFotografo_4KeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    testoQuestionarioCambiato();
  }

  private void txtNomeSposiPerDreamKeyReleased(java.awt.event.KeyEvent evt) {
    // controlla il keycode:
    int keyCode = evt.getKeyCode();
    if (
        keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_INSERT ||
            keyCode == KeyEvent.VK_HOME ||
            keyCode == KeyEvent.VK_END) return;
    // Same key filter as the photographer fields. The couple's name goes to the preview on every
    // other key release.
    jpAnteprimaCollarinoDream.setNomeSposi(
        txtNomeSposiPerDream.getText(),
        true
    );
  }

  private void jRadioCopertinaRimboccataActionPerformed(java.awt.event.ActionEvent evt) {
    // The total is recomputed before the cover-dependent options are updated. The same order is
    // used for the trimmed-edge cover.
    calcolaTotalePerPreventivo();
    checkOpzioniLegateAlTipoDiCopertina();
  }

  private void jRadioCopertinaTaglioVivoActionPerformed(java.awt.event.ActionEvent evt) {
    calcolaTotalePerPreventivo();
    checkOpzioniLegateAlTipoDiCopertina();
  }

  /**
   * Only DreamLight products are affected. The spine/back panel is shown only with the folded
   * cover, and the sheet-count model is rebuilt because the cover choice changes.
   */
  private void checkOpzioniLegateAlTipoDiCopertina() {
    if (prodottoPro.isDreamLight()) {
      if (jRadioCopertinaRimboccata.isSelected()) {
        jpDorsoRetroPerDreamLight.setVisible(true);
      } else {
        jpDorsoRetroPerDreamLight.setVisible(false);
      }
      resetModelPerNumFogli();
    }
  }

  private void jrCustomColorPerSfondoDreamLightColorOrDreamActionPerformed(java.awt.event.ActionEvent evt) {
    // Does nothing when the dialog is read-only.
    if (!editable) return;
    Color c = JDColorChooser.show(this);
    if (c != null) {
      jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(c);
    } else {
      buttonGroupColoriSfondoPerDreamLightColor.clearSelection();
      jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(Color.white);
    }
    coloreSfondoForDreamLightColorOrDreamSelezionato();
  }

  private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {
    // The total is recomputed first. The information message appears only when the option is
    // switched on, not when it is cleared.
    calcolaTotalePerPreventivo();
    if (jCheckBoxTassativo.isSelected()) {
      String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
      JOptionPane.showMessageDialog(this, mess, jCheckBoxTassativo.getText(), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  private void jRadioSerigrafiaNOActionPerformed(java.awt.event.ActionEvent evt) {
    checkOpzioniPerSerigrafia();
    calcolaTotalePerPreventivo();
  }

  private void jRadioSerigrafiaSIActionPerformed(java.awt.event.ActionEvent evt) {
    // The screen-print options are updated before the total is recomputed.
    checkOpzioniPerSerigrafia();
    calcolaTotalePerPreventivo();
  }

  private void jbCheckPromoSerigrafiaActionPerformed(java.awt.event.ActionEvent evt) {
    loadAndCheckPromoSerigrafia();
  }

  /**
   * The configure button is usable only when a packaging other than "no packaging" is selected.
   * The sheet-count model is rebuilt on every call.
   */
  private void checkJbConfiguraPackaging() {
    if (jrPackagingNO.isSelected()) {
      jbConfiguraPackagingTradizionale.setEnabled(false);
    } else {
      jbConfiguraPackagingTradizionale.setEnabled(true);
    }
    resetModelPerNumFogli();
  }

	private void jbConfiguraPackagingTradizionaleActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbConfiguraPackagingTradizionaleActionPerformed
		PackagingSettingForFormato packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(idFormatoProdottoPro);
		String albumPath;
		if (opzioniGeniusLoaded != null && xmlFiles != null && xmlFiles.length > 0) {
			// With loaded options the album folder is two levels above the first XML file, e.g.
			// /a/album/xml/p.xml gives /a/album.
			albumPath = xmlFiles[0].getParentFile().getParentFile().getAbsolutePath();
		} else {
			// Otherwise a "tmp" folder next to the application path is used, e.g. /opt/app/bin
			// gives /opt/app/tmp. It is created first so the packaging dialog can write there; the
			// result of mkdirs is not checked.
			albumPath = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath() + "/tmp";
			(new File(albumPath)).mkdirs();
		}
		JdPackagingInputFromUser jdPackagingInputFromUser = new JdPackagingInputFromUser(orderInfoGui, this, formatoBookGenius, albumPath, packagingSettingForFormato, prodottoPro);
		PackagingInfoFromUser packagingInfoFromUserSaved = null;
		Integer idTemplateSaved = null;
		boolean onAlbumCreation = true;
		if (opzioniGeniusLoaded != null) {
			PackagingChoice packagingChoice = opzioniGeniusLoaded.getPackagingChoice();
			// Loaded options must carry a non-null PackagingChoice. The saved template is taken
			// only together with saved packaging info.
			if (packagingChoice.getPackagingInfoFromUser() != null) {
				packagingInfoFromUserSaved = packagingChoice.getPackagingInfoFromUser();
				idTemplateSaved = packagingChoice.getIdTemplate();
			}
			onAlbumCreation = false;
		}
		//Uso quelle nuove, se presenti
		if (packagingInfoFromUserFromJdPackagingInputFromUser != null){
			packagingInfoFromUserSaved = packagingInfoFromUserFromJdPackagingInputFromUser;
		}
		if (idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser != null){
			idTemplateSaved = idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser;
		}
		jdPackagingInputFromUser.initialize(packagingInfoFromUserSaved, idTemplateSaved, editable, onAlbumCreation);
		// The results are read right after setVisible, so this relies on the dialog blocking until
		// it is closed.
		jdPackagingInputFromUser.setVisible(true);

		PackagingInfoFromUser packagingInfoFromUser = jdPackagingInputFromUser.getPackagingInfoFromUser();
		Integer idTemplateSelected = jdPackagingInputFromUser.getIdTemplateSelected();
		// A choice is kept only when both values came back; a cancelled dialog leaves the previous
		// choice and packagingConfigurationShowed unchanged.
		if (packagingInfoFromUser != null && idTemplateSelected != null) {
			packagingInfoFromUserFromJdPackagingInputFromUser = packagingInfoFromUser;
			idTemplateForPackagingSelectedFromUserFromJdPackagingInputFromUser = idTemplateSelected;
			packagingConfigurationShowed = true;
		}

	}

	private void jrPackagingNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrPackagingNOActionPerformed
		checkJbConfiguraPackaging();
		popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());

		// Without packaging there can be no custodia: NO is forced and the SI button and its
		// colour combo are locked.
		jrCustodiaPackagingNO.setSelected(true);
		jrCustodiaPackagingSI.setEnabled(false);
		jComboBoxColoriCustodiaPackaging.setEnabled(false);
		calcolaTotalePerPreventivo();
	}

	private void jrPackagingSoloLibroActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrPackagingSoloLibroActionPerformed
		checkJbConfiguraPackaging();
		popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());

		// The custodia is allowed again but not preselected; the previous NO stays until the user
		// changes it.
		jrCustodiaPackagingSI.setEnabled(editable);
		jComboBoxColoriCustodiaPackaging.setEnabled(editable);
		calcolaTotalePerPreventivo();
	}

	private void jrPackagingLibroAndDoubleActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrPackagingLibroAndDoubleActionPerformed
		checkJbConfiguraPackaging();
		popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());

		jrCustodiaPackagingSI.setEnabled(editable);
		jComboBoxColoriCustodiaPackaging.setEnabled(editable);
		calcolaTotalePerPreventivo();
	}

	private void jrCustodiaPackagingSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrCustodiaPackagingSIActionPerformed
		calcolaTotalePerPreventivo();
		checkColoriPerCustodiaPackaging();
	}

	private void jrCustodiaPackagingNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrCustodiaPackagingNOActionPerformed
		calcolaTotalePerPreventivo();
		checkColoriPerCustodiaPackaging();
	}

	private void jComboBoxColoriCustodiaPackagingActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxColoriCustodiaPackagingActionPerformed
		int numElementiInCombo = jComboBoxColoriCustodiaPackaging.getItemCount();
		if (numElementiInCombo > 1) {
			int selectedIndexForComboColoriCustodia = jComboBoxColoriCustodiaPackaging.getSelectedIndex();
			// Index 0 is not treated as a colour choice. Picking a real colour while no custodia
			// answer is given selects SI; setSelected fires no action event, so the total is not
			// recomputed here.
			if (selectedIndexForComboColoriCustodia > 0 && !jrCustodiaPackagingNO.isSelected() && !jrCustodiaPackagingSI.isSelected()) {
				jrCustodiaPackagingSI.setSelected(true);
			}
		}
	}

	private void jRadioCartaSpecialNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jRadioCartaSpecialNOActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jRadioCartaSpecialSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jRadioCartaSpecialSIActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithEpoqueSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEpoqueSIActionPerformed
		checkCampiForDoubleBook();
		calcolaTotalePerPreventivo();
	}

	private void jrWithEpoqueNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEpoqueNOActionPerformed
		checkCampiForDoubleBook();
		calcolaTotalePerPreventivo();
	}

	private void jComboBoxQtaForDoubleAccoppiatoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxQtaForDoubleAccoppiatoActionPerformed
		// While eventiDisabled is set, the combos are being filled by code and must not trigger
		// checks or a recalculation.
		if (eventiDisabled) {
			return;
		}
		checkCampiForDoubleBook();
		calcolaTotalePerPreventivo();
	}

	private void jComboBoxColoriDisponibiliPerProdottoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxColoriDisponibiliPerProdottoActionPerformed
		if (eventiDisabled) {
			return;
		}
		calcolaTotalePerPreventivo();
	}

	private void jbShowWizardProdottoComponibileOrMDFActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbShowWizardProdottoComponibileOrMDFActionPerformed
		OpzioniGenius opzioniGeniusTmp = calcolaTotalePerPreventivo(); //Opzioni correnti da passare al wizard

		boolean ordineCompletato = false;
		// A preventivo structure to load means the order is already complete, and the wizards are
		// told so.
		if (structurePreventivoProdottiAccoppiatiToLoad != null) {
			ordineCompletato = true;
		}
		boolean onAlbumCreation = true;
		if (opzioniGeniusLoaded != null) {
			onAlbumCreation = false;
		}

		String albumPath;
		if (opzioniGeniusLoaded != null && xmlFiles != null && xmlFiles.length > 0) {
			albumPath = xmlFiles[0].getParentFile().getParentFile().getAbsolutePath();
		} else {
			albumPath = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath() + "/tmp";
			(new File(albumPath)).mkdirs();
		}

		if (prodottoPro.isProdottoComponibile()) {
			JdSceltaScatolaBorsaPerProdottoComponibile jd = new JdSceltaScatolaBorsaPerProdottoComponibile(orderInfoGui, this, idFormatoProdottoPro, prodottoPro, editable, albumPath, formatoBookGenius, ordineCompletato,
					onAlbumCreation, opzioniGeniusTmp);
			jd.setVisible(true);
			ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile_TMP = jd.getContenitoreLibroPerProdottoComponibileScelto();
			OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile_TMP = jd.getOpzioniBorsaPerProdottoComponibile();
			PackagingChoice packagingChoiceForMDF_TMP = jd.getPackagingChoiceMDF();

			// The wizard's results are taken only when a container was chosen. Then all three are
			// replaced together, including a null packaging choice, and the sheet-count model is
			// rebuilt.
			if (contenitoreLibroPerProdottoComponibile_TMP != null) {
				contenitoreLibroPerProdottoComponibileScelto = contenitoreLibroPerProdottoComponibile_TMP;
				packagingChoiceFromWizard = packagingChoiceForMDF_TMP;
				opzioniBorsaPerProdottoComponibile = opzioniBorsaPerProdottoComponibile_TMP;
				resetModelPerNumFogli();
			}
		} else if (prodottoPro.isWithPackagingMDF(idFormatoProdottoPro) || prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro)) {
			JdWizardPackagingMDF jdWizardPackagingMDF = new JdWizardPackagingMDF(orderInfoGui, this, albumPath, editable, formatoBookGenius, idProdotto, idFormatoProdottoPro, packagingChoiceFromWizard,
					opzioniGeniusTmp, ordineCompletato, onAlbumCreation);
			jdWizardPackagingMDF.setVisible(true);
			PackagingChoice packagingChoiceReturned = jdWizardPackagingMDF.getPackagingChoice();
			if (packagingChoiceReturned != null) {
				packagingChoiceFromWizard = packagingChoiceReturned;
			}
		}
		// The wizard may change what is allowed with the double book, so visibility is rechecked
		// before the total.
		checkVisibilitaDoubleAccoppiato();
		calcolaTotalePerPreventivo();

	}

	private void jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jCheckCartaOffsetPerOrdineBookFotograficoActionPerformed
		if (jCheckCartaOffsetPerOrdineBookFotografico.isSelected()) {
			buttonGroupTipoCarta.clearSelection(); //Tolgo le fotografiche normali ora che la carta e' stata forzata a carta offset
			buttonGroupTipoCartaMista.clearSelection(); //Tolgo le fotografiche miste ora che la carta e' stata forzata a carta offset
			if (jRadioUvSi.isSelected()) {
				buttonGroupUV.clearSelection();
			}
			jRadioUvNo.setSelected(true);
			jRadioUvSi.setEnabled(false);
			disablePanelChildren(jpTipoCartaInternal);
			disablePanelChildren(jpTipoCartaMistaInternal);
			if (jpSerigrafia.isVisible()) {
				// The warning appears only if serigrafia had been chosen in an editable dialog;
				// serigrafia is switched off in every case.
				if (jRadioSerigrafiaSI.isSelected() && editable) {
					JOptionPane.showMessageDialog(this, "La serigrafia non e' disponibile con la carta offset!");
				}
				jRadioSerigrafiaSI.setSelected(false);
				jRadioSerigrafiaSI.setEnabled(false);
				jRadioSerigrafiaNO.setSelected(true);
				checkOpzioniPerSerigrafia();
			}
			// Autocomposizione is reset only while creating a new album. setSelected fires no
			// action event, so the handlers are called by hand with a null event.
			if (opzioniGeniusLoaded == null) {
				if (jCheckBoxAutocomposizione.isSelected()) {
					jCheckBoxAutocomposizione.setSelected(false);
					jCheckBoxAutocomposizioneActionPerformed(null);
				}
				if (jCheckBoxAutocomposizioneAdattata.isSelected()) {
					jCheckBoxAutocomposizioneAdattata.setSelected(false);
					jCheckBoxAutocomposizioneAdattataActionPerformed(null);
				}
				disablePanelChildren(jpAutocomposizione);
			}
		} else {
			// With loaded options the paper and autocomposizione panels stay disabled even when
			// offset paper is unchecked.
			if (opzioniGeniusLoaded == null) {
				enablePanelChildren(jpTipoCartaInternal);
				enablePanelChildren(jpTipoCartaMistaInternal);
				enablePanelChildren(jpAutocomposizione);
			}
			boolean withSerigrafia = jRadioSerigrafiaSI.isSelected();
			boolean withCartaOffset = jCheckCartaOffsetPerOrdineBookFotografico.isSelected();
			// UV stays off while serigrafia is chosen or the dialog is read-only.
			jRadioUvSi.setEnabled(editable && !withSerigrafia && !withCartaOffset);
			if (jpSerigrafia.isVisible()) {
				if (opzioniGeniusLoaded == null) {
					// Serigrafia can be re-enabled only for a new album; with loaded options it
					// keeps its current state.
					jRadioSerigrafiaSI.setEnabled(true);
				}
				checkOpzioniPerSerigrafia();
			}
		}
		calcolaTotalePerPreventivo();
	}

	private void jComboBoxQtaBoxFineArtActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboBoxQtaBoxFineArtActionPerformed
		if (!eventiDisabled) {
			calcolaTotalePerPreventivo();
		}
	}

	private void jCheckBoxCampionarioConFogliInterniActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jCheckBoxCampionarioConFogliInterniActionPerformed
		calcolaTotalePerPreventivo();
		// The description pops up by itself only the first time the box is checked by the user,
		// never while events are disabled. The total is computed first.
		if (!infoCampionarioShowed && !eventiDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
			jbInfoCampionarioActionPerformed(null);
		}
	}// GEN-LAST:event_jCheckBoxCampionarioConFogliInterniActionPerformed
	private void jbInfoCampionarioActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbInfoCampionarioActionPerformed
		final String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
		Dimension size = new Dimension(200, 108);
		Component parentComponent = jbInfoCampionario;
		// A null event means an automatic call, so the text is anchored to the checkbox instead of
		// the info button.
		if (evt == null) {
			parentComponent = jCheckBoxCampionarioConFogliInterni;
		}
		JdMostraTesto jdMostraTesto = new JdMostraTesto(orderInfoGui.getParentFrame(), parentComponent, mess, size);
		jdMostraTesto.setVisible(true);
		// Set on every showing, so after one click on the info button the automatic popup no
		// longer appears.
		infoCampionarioShowed = true;
	}

	private void jrWithPiedistalloNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithPiedistalloNOActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithPiedistalloSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithPiedistalloSIActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jComboMiniScatolaFineArtActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboMiniScatolaFineArtActionPerformed
		if (!eventiDisabled) {
			calcolaTotalePerPreventivo();
		}
	}

	private void jComboMiniScatolaFineArt1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jComboMiniScatolaFineArt1ActionPerformed
	}

	private void jrWithCollarinoNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithCollarinoNOActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithCollarinoSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithCollarinoSIActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithBasettaNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithBasettaNOActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithBasettaSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithBasettaSIActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithEtichettaNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEtichettaNOActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithEtichettaSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithEtichettaSIActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithMiniCalendarioNOActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithMiniCalendarioNOActionPerformed
		calcolaTotalePerPreventivo();
	}

	private void jrWithMiniCalendarioSIActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jrWithMiniCalendarioSIActionPerformed
		calcolaTotalePerPreventivo();
	}

	/**
	 * Only SI or NO change the combo; with neither selected it keeps its current state.
	 */
	private void checkColoriPerCustodiaPackaging() {
		if (jrCustodiaPackagingSI.isSelected()) {
			jComboBoxColoriCustodiaPackaging.setEnabled(editable);
		} else if (jrCustodiaPackagingNO.isSelected()) {
			jComboBoxColoriCustodiaPackaging.setEnabled(false);
		}
	}

	// Con la serigrafia: niente UV, niente rilegatura sottile e, se previsto dal formato, solo carta satinata
	private void checkOpzioniPerSerigrafia() {
		// Does nothing for formats without serigrafia, and nothing when the dialog is read-only.
		if (prodottoPro.isWithSerigrafia(idFormatoProdottoPro)) {
			boolean withSerigrafia = jRadioSerigrafiaSI.isSelected();
			boolean withCartaOffset = jCheckCartaOffsetPerOrdineBookFotografico.isSelected();
			if (editable) {
				if (withSerigrafia) {
					if (jRadioUvSi.isSelected()) {
						buttonGroupUV.clearSelection();
					}
					jRadioUvNo.setSelected(true);
				}
				jRadioUvSi.setEnabled(editable && !withSerigrafia && !withCartaOffset);
				if (withSerigrafia) {
					if (jrTipoRilegaturaSottile.isSelected()) {
						buttonGroupTipoRilegatura.clearSelection();
					}
					// The thin binding is not allowed with serigrafia, so the thickest visible
					// binding is chosen instead.
					if (jrTipoRilegaturaMoltoSpessa.isVisible()) {
						jrTipoRilegaturaMoltoSpessa.setSelected(true);
					} else if (jrTipoRilegaturaSpessa.isVisible()) {
						jrTipoRilegaturaSpessa.setSelected(true);
					}
				}
				jrTipoRilegaturaSottile.setEnabled(editable && !withSerigrafia);
				if (prodottoPro.isWithSerigrafiaSoloSuCartaSatinata(idFormatoProdottoPro)) {
					Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
					while (elements.hasMoreElements()) {
						JRadioButton jrbTmp = (JRadioButton) elements.nextElement();
						String nomeCarta = jrbTmp.getName();
						// Papers are matched by the button's component name, not its label, so
						// every button in buttonGroupTipoCarta needs a name containing "satinat"
						// (any case) to count as satin. A name left null would fail on
						// toLowerCase.
						if (nomeCarta.toLowerCase().contains("satinat".toLowerCase())) {
							// The satin paper is preselected only while the mixed paper panel is
							// hidden.
							if (!jpTipoCartaMista.isVisible() && withSerigrafia) {
								jrbTmp.setSelected(true);
							}
							continue;
						}
						// Clearing the group as soon as a non-satin paper is found selected leaves
						// no paper chosen until the satin one is picked or preselected above.
						if (withSerigrafia && jrbTmp.isSelected()) {
							buttonGroupTipoCarta.clearSelection();
						}
						boolean currButtonEnabled = true;
						// && binds tighter than ||, so this reads withSerigrafia || (loaded
						// options with a mixed photographic paper): either one disables every
						// non-satin button.
						if (withSerigrafia || opzioniGeniusLoaded != null
								&& opzioniGeniusLoaded.getTipoCartaFotografica() != null
								&& opzioniGeniusLoaded.getTipoCartaFotografica().isMista()) {
							currButtonEnabled = false;
						}
						jrbTmp.setEnabled(currButtonEnabled);
					}
				}
			}
		}
	}

	private void testoQuestionarioCambiato() {
		FourStrings testiQuestionarioPerDreamSimilJBook = getTestiQuestionarioPerDreamSimilJBook();
		jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionarioPerDreamSimilJBook, true);
	}

    /**
     * Collects the four custom text lines. Empty fields become null. Lines 1, 3 and 4 are
     * upper-cased and line 2 is lower-cased. For example, "", "Anna", "", "" gives (null, "anna",
     * null, null). Returns null when all four are empty.
     */
    private FourStrings getTestiQuestionarioPerDreamSimilJBook() {
        FourStrings testiQuestionarioPerDreamSimilJBook = null;
        String riga1 = txtPersonalizzazioneFotografo_1.getText();
        if (riga1 != null && riga1.length() != 0) {
            riga1 = riga1.toUpperCase();
        } else {
            riga1 = null;
        }
        String riga2 = txtPersonalizzazioneFotografo_2.getText();
        if (riga2 != null && riga2.length() != 0) {
            riga2 = riga2.toLowerCase();
        } else {
            riga2 = null;
        }
        String riga3 = txtPersonalizzazioneFotografo_3.getText();
        if (riga3 != null && riga3.length() != 0) {
            riga3 = riga3.toUpperCase();
        } else {
            riga3 = null;
        }
        String riga4 = txtPersonalizzazioneFotografo_4.getText();
        if (riga4 != null && riga4.length() != 0) {
            riga4 = riga4.toUpperCase();
        } else {
            riga4 = null;
        }
        if (riga1 != null || riga2 != null || riga3 != null || riga4 != null) {
            testiQuestionarioPerDreamSimilJBook = new FourStrings(riga1, riga2, riga3, riga4);
        }
        return testiQuestionarioPerDreamSimilJBook;
    }

    /**
     * Only Dream Light Love products show the heart preview. If no shopper colour is selected or
     * its PNG file is missing, the current heart image is kept.
     */
    private void coloreShopperDreamSelezionato(boolean forcePaint) {
        if (prodottoPro.isDreamLightLove()) {
            Integer idColoreShopper = getIdColoreShopperDreamSelezionato();
            if (idColoreShopper != null) {
                String pngCuorePath = Dream.getPathPerPngCuorePerCollarinoDreamLight(idColoreShopper, orderInfoGui.getApplicationPath(), false);
                if (new File(pngCuorePath).exists()) {
                    GenericImage imgCuore = GenericImageFactory.readImage(pngCuorePath);
                    jpAnteprimaCollarinoDream.setImgCuore(imgCuore, forcePaint);
                }
            }
        }
    }

    private void coloreDorsoRetroForDreamLightSelezionato() {
        calcolaTotalePerPreventivo();
    }

    /**
     * Returns null when the panel is hidden, so a selection left on a hidden panel is ignored.
     * Also returns null when nothing is selected or there is no action command. Otherwise the
     * command must parse as an integer.
     */
    private Integer getIdColoreDorsoRetroPerDreamLight() {
        Integer idColore = null;
        if (jpDorsoRetroPerDreamLight.isVisible()) {
            ButtonModel bm = buttonGroupColoriDorsoRetroPerDreamLight.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void coloreNastrinoDreamSelezionato() {

    }

    /**
     * Same rules as the spine/back colour reader: null when the ribbon panel is hidden or nothing
     * is selected.
     */
    private Integer getIdColoreNastrinoSelezionato() {
        Integer idColore = null;
        if (jpColoriNastrino.isVisible()) {
            ButtonModel bm = buttonGroupColoriNastrinoDream.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    /**
     * Same rules again: null when the shopper panel is hidden or nothing is selected.
     */
    private Integer getIdColoreShopperDreamSelezionato() {
        Integer idColore = null;
        if (jpColoriShopperPerDream.isVisible()) {
            ButtonModel bm = buttonGroupColoriShopperPerDream.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    /**
     * Keeps at least one of the three quantities above zero. If the source spinner drops to 0
     * while the other two are already 0, the source is pushed back to its step size. For example,
     * with a step of 10 it goes back to 10. This does not apply to products that include free
     * offset magazines. It also does nothing while events are disabled or before options are
     * loaded, so values set by code are left alone. The casts assume every spinner holds an
     * Integer.
     */
    private void evitaAzzeramentoOrdineOffset(JSpinner jsSource, JSpinner jsToCheck_1, JSpinner jsToCheck_2) {
        if (eventiDisabled) {
            return;
        }
        if (opzioniGeniusLoaded != null) {
            Integer qtaSource = (Integer) jsSource.getValue();
            if (qtaSource == 0) {
                if (!prodottoPro.isWithRivisteOffsetInOmaggio()) {
                    Integer qtaToCheck_1 = (Integer) jsToCheck_1.getValue();
                    Integer qtaToCheck_2 = (Integer) jsToCheck_2.getValue();
                    if (qtaToCheck_1 == 0 && qtaToCheck_2 == 0) {
                        SpinnerNumberModel m = (SpinnerNumberModel) jsSource.getModel();
                        // Setting the value fires the spinner's change handling again. The new
                        // value is no longer 0, so that second pass leaves it unchanged.
                        jsSource.setValue(m.getStepSize().intValue());
                    }
                }
            }
        }
    }

    /**
     * Applies the selected or unselected border to each text layout button after a click.
     */
    private void disposizioneTestiSelezionata() {
        btnDisposizione1.setBorder(!btnDisposizione1.isSelected() ? nonSelectedBorder : selectedBorder);
        btnDisposizione2.setBorder(!btnDisposizione2.isSelected() ? nonSelectedBorder : selectedBorder);
    }

    /**
     * A custom plexiglass cover clears and disables the date and names fields and hides the layout
     * choice. Otherwise the fields follow editable, and the layout panel is shown only for
     * products with names engraved on the cover. This branch never hides it. Borders are refreshed
     * before the material refresh, which may itself recompute the total.
     */
    private void resetTipoPlexiglass() {
        if (jrPlexiglassCopPersonalizzata.isSelected()) {
            txtData.setText("");
            txtData.setEnabled(false);
            txtNomeSposi.setText("");
            txtNomeSposi.setEnabled(false);
            jpDisposizioniTestoPerPlexiglass.setVisible(false);
        } else {
            if (prodottoPro.isTipoMaterialiConNomiIncisiSullaCopertina()) {
                jpDisposizioniTestoPerPlexiglass.setVisible(true);
            }
            txtData.setEnabled(editable);
            txtNomeSposi.setEnabled(editable);
        }
        // Refreshes the border of every plexiglass colour toggle in the panel. Components that are
        // not toggles are skipped.
        Component[] coloriButtons = jpColoriPlexiglas.getComponents();
        for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
            if (coloriButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                currToggleButton.setBorder(!currToggleButton.isSelected() ? nonSelectedBorder : selectedBorder);
            }
        }
        tipoMaterialeDorsoRetroCopertinaSelezionato();
        calcolaTotalePerPreventivo();
    }

    /**
     * Rebuilds the colour buttons for the chosen spine/back material. The previous colour id is
     * read before the group is emptied. It is selected again only if the new material offers a
     * colour with the same id. Otherwise no colour is selected. If no material is selected,
     * nothing is rebuilt and the total is not recomputed.
     */
    private void tipoMaterialeDorsoRetroCopertinaSelezionato() {
        Component[] materialiButtons = jpMaterialiDorsoRetroCopertina.getComponents();
        for (int i = 0; materialiButtons != null && i < materialiButtons.length; i++) {
            if (materialiButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) materialiButtons[i];
                currToggleButton.setBorder(!currToggleButton.isSelected() ? nonSelectedBorder : selectedBorder);
            }
        }
        Integer idTipoMaterialeDorsoRetroCopertina = getIdMaterialeDorsoRetroCopertinaSelezionato();
        if (idTipoMaterialeDorsoRetroCopertina != null) {
            Materiale materiale = PlexiglassAndTessuti.getMaterialeFromID(idTipoMaterialeDorsoRetroCopertina);
            ButtonModel bmColoriMaterialeDorsoRetroCopertina = buttonGroupColoriMaterialeDorsoRetroCopertina.getSelection();
            Integer idColoriMaterialeDorsoRetroCopertinaSelected = null;
            if (bmColoriMaterialeDorsoRetroCopertina != null) {
                // The action command must hold integer text, which every colour button created
                // here does. Any other text would throw NumberFormatException.
                idColoriMaterialeDorsoRetroCopertinaSelected = Integer.parseInt(bmColoriMaterialeDorsoRetroCopertina.getActionCommand());
            }

            jpColoriMaterialiDorsoRetroCopertina.removeAll();
            jpDescrizioneColoriMaterialiDorsoRetroCopertina.removeAll();
            // empty the button group completely before rebuilding the colour buttons
            buttonGroupColoriMaterialeDorsoRetroCopertina.clearSelection();
            Enumeration<AbstractButton> buttons = buttonGroupColoriMaterialeDorsoRetroCopertina.getElements();
            while (buttons.hasMoreElements()) {
                buttonGroupColoriMaterialeDorsoRetroCopertina.remove(buttons.nextElement());
            }
            for (int i = 0; i < materiale.getListaColoriPerMateriale().size(); i++) {
                ColoreMateriale coloreMaterialeDorsoRetroCopertina = materiale.getListaColoriPerMateriale().get(i);
                boolean toSelect = false;
                if (idColoriMaterialeDorsoRetroCopertinaSelected != null && coloreMaterialeDorsoRetroCopertina.getId() == idColoriMaterialeDorsoRetroCopertinaSelected) {
                    toSelect = true;
                }
                createButtonForColoriMaterialiDorsoRetroCopertina(coloreMaterialeDorsoRetroCopertina, toSelect);
            }

            // Lays out and repaints both panels after the rebuild so the new buttons and labels
            // show. The total and the colour handler run last, so they see the new selection.
            jpColoriMaterialiDorsoRetroCopertina.doLayout();
            jpColoriMaterialiDorsoRetroCopertina.repaint();
            jpDescrizioneColoriMaterialiDorsoRetroCopertina.doLayout();
            jpDescrizioneColoriMaterialiDorsoRetroCopertina.repaint();
            calcolaTotalePerPreventivo();
            coloreMaterialeSelezionato();
        }
    }

    /**
     * Adds a 50x50 swatch filled with the plexiglass colour, with its colour id as the action
     * command. The same image is the disabled icon, so the colour still shows when disabled. The
     * name label goes into a parallel panel at the same width, so labels line up under the
     * swatches in the order they are added.
     */
    private void createButtonForColoriPlexiglass(ColoreMateriale colorePerCopertinaPlexiglass) {
        JToggleButton jrPlexiglass = new JToggleButton();
        int w = 50;
        int h = 50;
        buttonGroupTipoPlexiglass.add(jrPlexiglass);
        GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
        img.fill(colorePerCopertinaPlexiglass.getColor());
        jrPlexiglass.setIcon(new ImageIcon(img.getBufferedImage()));
        jrPlexiglass.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrPlexiglass.setDisabledIcon(new ImageIcon(img.getBufferedImage()));
        jrPlexiglass.setActionCommand("" + colorePerCopertinaPlexiglass.getId());
        jrPlexiglass.setHorizontalTextPosition(SwingConstants.CENTER);
        jrPlexiglass.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrPlexiglass.setPreferredSize(new java.awt.Dimension(w, h));
        jrPlexiglass.setFocusPainted(false);
        jrPlexiglass.setFocusable(false);
        jrPlexiglass.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrPlexiglassActionPerformed(evt);
            }
        });

        String nomeColore = colorePerCopertinaPlexiglass.getNomeColore();
        JLabel lbDescrizioneColore = new javax.swing.JLabel(nomeColore);
        // The label matches the button width and is 13 px tall, so each name stays under its
        // swatch.
        lbDescrizioneColore.setPreferredSize(new java.awt.Dimension(w, 13));
        lbDescrizioneColore.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
        lbDescrizioneColore.setHorizontalAlignment(SwingConstants.CENTER);
        jpDescrizioneColoriPlexiglass.add(lbDescrizioneColore);

        jpColoriPlexiglas.add(jrPlexiglass);
    }

    /**
     * Adds a material toggle to its group and panel. setSelected does not fire ActionListeners, so
     * a preselected material calls the refresh directly. The button is added to the panel first so
     * the refresh's border loop includes it.
     */
    private void createButtonForMaterialiDorsoRetroCopertina(Materiale materiale, boolean selected) {
        JToggleButton btnMateriale = new JToggleButton();
        int w = 60;
        int h = 50;
        buttonGroupMaterialeDorsoRetroCopertina.add(btnMateriale);
        String nomeMateriale = materiale.getNome();
        btnMateriale.setText(nomeMateriale);
        btnMateriale.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnMateriale.setHorizontalTextPosition(SwingConstants.CENTER);
        btnMateriale.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnMateriale.setPreferredSize(new java.awt.Dimension(w, h));
        btnMateriale.setFocusPainted(false);
        btnMateriale.setFocusable(false);
        btnMateriale.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 9));
        btnMateriale.setActionCommand("" + materiale.getId());
        btnMateriale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tipoMaterialeDorsoRetroCopertinaSelezionato();
            }
        });
        jpMaterialiDorsoRetroCopertina.add(btnMateriale);
        // Selecting here runs the colour rebuild, so any material colour choice comes from the
        // current group selection.
        if (selected) {
            btnMateriale.setSelected(true);
            tipoMaterialeDorsoRetroCopertinaSelezionato();
        }
    }

    /**
     * Uses the material's thumbnail scaled to 50x50 when the file exists. Otherwise it uses a
     * swatch filled with the flat colour. The same image is the disabled icon, so the colour stays
     * visible when disabled.
     */
    private void createButtonForColoriMaterialiDorsoRetroCopertina(ColoreMateriale colorePerDorsoRetroCopertina, boolean toSelect) {
        JToggleButton btnColoreMateriale = new JToggleButton();
        int w = 50;
        int h = 50;
        // The button joins the group before setSelected, so selecting it clears any earlier
        // selection in the group.
        buttonGroupColoriMaterialeDorsoRetroCopertina.add(btnColoreMateriale);

        BufferedImage biForButton;
        String imgPathColoreMateriale = colorePerDorsoRetroCopertina.getImgForMaterialeThumbPath(orderInfoGui);
        if (imgPathColoreMateriale != null && new File(imgPathColoreMateriale).exists()) {
            biForButton = Resize.readImage(imgPathColoreMateriale);
            biForButton = Resize.scaleImage(biForButton, w, h);
        } else {
            GenericImage imgForButton = GenericImageFactory.buildGenericImage(w, h, 3);
            imgForButton.fill(colorePerDorsoRetroCopertina.getColor());
            biForButton = imgForButton.getBufferedImage();
        }

        btnColoreMateriale.setIcon(new ImageIcon(biForButton));
        btnColoreMateriale.setDisabledIcon(new ImageIcon(biForButton));
        btnColoreMateriale.setSelected(toSelect);
        // When the dialog is not editable, only the selected colour stays enabled. The choice is
        // still shown but cannot be changed.
        if (!toSelect) {
            if (!editable) {
                btnColoreMateriale.setEnabled(false);
            }
        }
        btnColoreMateriale.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnColoreMateriale.setActionCommand("" + colorePerDorsoRetroCopertina.getId());
        btnColoreMateriale.setHorizontalTextPosition(SwingConstants.CENTER);
        btnColoreMateriale.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnColoreMateriale.setPreferredSize(new java.awt.Dimension(w, h));
        btnColoreMateriale.setFocusPainted(false);
        btnColoreMateriale.setFocusable(false);
        btnColoreMateriale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreMaterialeSelezionato();
            }
        });

        String nomeColore = colorePerDorsoRetroCopertina.getNomeColore();
        JLabel lbDescrizioneColore = new JLabel(nomeColore);
        lbDescrizioneColore.setPreferredSize(new java.awt.Dimension(w, 13));
        lbDescrizioneColore.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
        lbDescrizioneColore.setHorizontalAlignment(SwingConstants.CENTER);
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.add(lbDescrizioneColore);

        jpColoriMaterialiDorsoRetroCopertina.add(btnColoreMateriale);
    }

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
