package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import valsavo.awts.JdMostraTesto;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.utils.FileUtilities;

/**
 * Options dialog for an order. Most handlers change some choice and then call
 * calcolaTotalePerPreventivo() so the quote follows the current selections.
 */
public class JdOpzioniGenius extends JDialog implements ComponentListener {

  private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

  /**
   * While true, ticking the sample-book checkbox does not pop up its info text; the quote is still
   * recomputed.
   */
  private boolean eventiDisabled = false;
	private String orderType;
	private OrderInfoGui orderInfoGui;


	/**
	 * When false, the Epoque heading field stays disabled even with "SI" selected.
	 */
	boolean editable = true;


	/**
	 * Lets the user pick a soundtrack file and recomputes the quote afterwards. Cancelling the
	 * chooser clears the field rather than keeping the previous path.
	 */
	private void jbChooseMp3ForMagiciBookActionPerformed(ActionEvent evt) {
		String mess = "Seleziona la colonna sonora per questo album.";
		String previousMp3Path = this.txtPathMp3ForMagiciBook.getText();
		String dirPath = null;
		// With an empty field, or a parent folder that no longer exists, dirPath stays null and
		// the start folder is left to showMp3Chooser.
		if (previousMp3Path != null && previousMp3Path.length() > 0) {
			File f = new File(previousMp3Path);
			// getParentFile() returns null for a bare file name with no folder part, so both
			// checks are needed.
			if (f.getParentFile() != null && f.getParentFile().exists()) {
				dirPath = f.getParentFile().getAbsolutePath();
			}
		}

		File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
		if (mp3File != null) {
			this.txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
		} else {
			this.txtPathMp3ForMagiciBook.setText("");
		}

		this.calcolaTotalePerPreventivo();
	}



	/**
	 * Field enablement is updated before the quote is recomputed. The NO handler does the same.
	 */
	private void jrWithEpoqueSIActionPerformed(ActionEvent evt) {
		this.checkCampiForEpoque();
		this.calcolaTotalePerPreventivo();
	}

	private void jrWithEpoqueNOActionPerformed(ActionEvent evt) {
		this.checkCampiForEpoque();
		this.calcolaTotalePerPreventivo();
	}


	/**
	 * Makes the automatic info popup appear at most once per dialog; the info button can still
	 * open it any number of times.
	 */
	private boolean infoCampionarioShowed = false;
	private JButton btnHelp;
	private ButtonGroup buttonGroupColoreDorso;
	private ButtonGroup buttonGroupColoriFoulardSilver;
	private ButtonGroup buttonGroupCopertinaPrestige;
	private ButtonGroup buttonGroupMaterialeDorso;
	private ButtonGroup buttonGroupMinibookBase;
	private ButtonGroup buttonGroupRilegatura;
	private ButtonGroup buttonGroupTipoCarta;
	private ButtonGroup buttonGroupTipoCopertinaPrestige;
	private ButtonGroup buttonGroupTipoValigiaDeluxe;
	private ButtonGroup buttonGroupUV;
	private ButtonGroup buttonGroupValigetta;
	private ButtonGroup buttonGroupWithEpoque;
	private JCheckBox jCheckBoxAutocomposizione;
	private JCheckBox jCheckBoxAutocomposizioneAdattata;
	private JCheckBox jCheckBoxCampionarioConFogliInterni;
	private JCheckBox jCheckBoxMinibookFotografici;
	private JCheckBox jCheckBoxRichiediMasterizzazione;
	private JCheckBox jCheckBoxSenzaCorrezione;
	private JCheckBox jCheckBoxTassativo;
	private JComboBox jComboBoxCombinazioneOffset;
	private JComboBox jComboBoxCopertina;
	private JComboBox jComboBoxRisguardo;
	private JComboBox jComboFormatiGenius;
	private JLabel jLabel1;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JToggleButton jRadioColoreDorso1;
	private JToggleButton jRadioColoreDorso2;
	private JToggleButton jRadioColoreDorso3;
	private JToggleButton jRadioColoreDorso4;
	private JToggleButton jRadioColoreDorso5;
	private JRadioButton jRadioMinibookOffset2;
	private JRadioButton jRadioMinibookOffset4;
	private JRadioButton jRadioMinibookOffsetNO;
	private JRadioButton jRadioRilegatoConCopertina;
	private JRadioButton jRadioSenzaRilegatura;
	private JRadioButton jRadioTipoCarta1;
	private JRadioButton jRadioTipoCarta2;
	private JRadioButton jRadioTipoCarta3;
	private JRadioButton jRadioTipoCarta4;
	private JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
	private JRadioButton jRadioTipoCopertinaPrestigePersonalizzata;
	private JRadioButton jRadioTipoDorsoCocco;
	private JRadioButton jRadioTipoDorsoNapel;
	private JRadioButton jRadioTipoDorsoNidoApeBianco;
	private JRadioButton jRadioTipoDorsoSoftTouch;
	private JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
	private JRadioButton jRadioTipoValigiaDeluxeConUnaTavolozza;
	private JRadioButton jRadioUvNo;
	private JRadioButton jRadioUvSi;
	private JRadioButton jRadioValigettaA;
	private JRadioButton jRadioValigettaNessuna;
	private JButton jbAnnulla;
	private JButton jbChooseMp3ForMagiciBook;
	private JButton jbInfoCampionario;
	private JToggleButton jbModelloCopertinaPrestige_1;
	private JToggleButton jbModelloCopertinaPrestige_2;
	private JToggleButton jbModelloCopertinaPrestige_3;
	private JButton jbOK;
	private JButton jbShowAnteprimaCopertinePrestigeInsieme;
	private JButton jbShowAnteprimaModelloCopertinaPrestige_1;
	private JButton jbShowAnteprimaModelloCopertinaPrestige_2;
	private JButton jbShowAnteprimaModelloCopertinaPrestige_3;
	private JPanel jpAutocomposizione;
	private JPanel jpCampionarioConFogliInterni;
	private JPanel jpColoriFoulard;
	private JPanel jpCopertina;
	private JPanel jpDescrizioneColoriFoulard;
	private JPanel jpDescrizioneTestiFoulard;
	private JPanel jpDorso;
	private JPanel jpDownSide;
	private JPanel jpEmpty;
	private JPanel jpEmpty1;
	private JPanel jpEmpty2;
	private JPanel jpEmty;
	private JPanel jpEmty1;
	private JPanel jpFlagsVari;
	private JPanel jpFormato;
	private JPanel jpImmagineProdotto;
	private JPanel jpInizialeSposa;
	private JPanel jpInizialeSposo;
	private JPanel jpInizialiSposi;
	private JPanel jpIntestazioneLavoroOffsetPerEpoque;
	private JPanel jpMessagePromozione;
	private JPanel jpModelliCopertinaPrestige;
	private JPanel jpModelliCopertinaPrestigeInternal;
	private JPanel jpModelliCopertinaPrestige_1;
	private JPanel jpModelliCopertinaPrestige_2;
	private JPanel jpModelliCopertinaPrestige_3;
	private JPanel jpMp3ForMagiciBook;
	private JPanel jpNumFogli;
	private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
	private JpOpzioneCalendarioAccoppiato jpOpzioneCalendarioAccoppiato1;
	private JPanel jpOpzioneEpoque;
	private JPanel jpOpzioneEpoqueExternal;
	private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
	private JPanel jpOpzioniCopertinaPrestige;
	private JPanel jpOpzioniExtra;
	private JPanel jpPreventivo;
	private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
	private JPanel jpPulsanti;
	private JPanel jpRilegatura;
	private JPanel jpRilegaturaInternal;
	private JPanel jpRisguardo;
	private JPanel jpSceltaColoreFoulardPerSilver;
	private JpSceltaMiniEpoque jpSceltaMiniEpoque1;
	private JPanel jpSceltaMinibookBase;
	private JPanel jpSceltaMinibookFotograficiLibero;
	private JPanel jpSceltaMinibookOffsetLibero;
	private JPanel jpSceltaMinibooksLibero;
	private JPanel jpTipoCarta;
	private JPanel jpTipoCopertinaPrestige;
	private JPanel jpTipoCopertinaPrestigeInternal;
	private JPanel jpTipoValigiaDeluxe;
	private JPanel jpTipoValigiaDeluxeInternal;
	private JPanel jpTop;
	private JPanel jpTopLeft;
	private JPanel jpTopRight;
	private JPanel jpUpSide;
	private JPanel jpUv;
	private JPanel jpValigetta;
	private JRadioButton jrWithEpoqueNO;
	private JRadioButton jrWithEpoqueSI;
	private JSpinner jsNumFogli;
	private JSpinner jsQta;
	private JLabel lbCliccaPerIngrandireRisguardo;
	private JLabel lbColoreFoulard;
	private JLabel lbColoreOrientativo;
	private JLabel lbConEpoque;
	private JLabel lbCopertinaPreview;
	private JLabel lbImmagineProdotto;
	private JLabel lbInizialeSposa;
	private JLabel lbInizialeSposo;
	private JLabel lbIntestazioneLavoroOffset;
	private JLabel lbMp3ForMagiciBook;
	private JLabel lbNumPagine;
	private JLabel lbQta;
	private JLabel lbRisguardoPreview;
	private JLabel lbSpeseSpedizione;
	private JLabel lbUnitaDiMisura;
	private JLabel lblAlbum;
	private JLabel lblColoreDorso;
	private JLabel lblColoreDorsoSoftTouch;
	private JLabel lblCombinazioneOffset;
	private JLabel lblImgBianco;
	private JLabel lblImgBiancoNidoApe;
	private JLabel lblImgCeleste;
	private JLabel lblImgGlicine;
	private JLabel lblImgMarrone;
	private JLabel lblImgRosa;
	private JLabel lblNumFogli;
	private JLabel lblSfondo;
	private JTextField txtIniziialeSposa;
	private JTextField txtIniziialeSposo;
	private JTextField txtIntestazioneLavoroOffsetPerEpoque;
	private JTextField txtPathMp3ForMagiciBook;
	/**
	 * The quote is recomputed first. The popup opens only on the first tick made while events are
	 * enabled, never on unticking.
	 */
	private void jCheckBoxCampionarioConFogliInterniActionPerformed(ActionEvent evt) {
		this.calcolaTotalePerPreventivo();

		if (!this.infoCampionarioShowed && !this.eventiDisabled && jCheckBoxCampionarioConFogliInterni.isSelected()) {
			// A null event marks this as an automatic call, so the popup is anchored to the
			// checkbox instead of the info button.
			this.jbInfoCampionarioActionPerformed(null);
		}

	}
	
	/**
	 * Shows the sample-book description in a 200x108 box. Any opening, from the button or
	 * automatic, sets the shown flag so the automatic popup is not repeated.
	 */
	private void jbInfoCampionarioActionPerformed(ActionEvent evt) {
		String mess = jdOpzioniGeniusResources.getString("DESCRIZIONE_CAMPIONARIO_CON_FOGLI_INTERNI");
		Dimension size = new Dimension(200, 108);
		Component parentComponent = this.jbInfoCampionario;
		if (evt == null) {
			parentComponent = this.jCheckBoxCampionarioConFogliInterni;
		}
		// orderInfoGui must already be set, or this throws NullPointerException.
		JdMostraTesto jdMostraTesto = new JdMostraTesto(this.orderInfoGui.getParentFrame(), parentComponent, mess, size);
		jdMostraTesto.setVisible(true);
		this.infoCampionarioShowed = true;
	}

	
	
	/**
	 * The Epoque panels are shown only for "prestige" orders on the own-customers site. orderType
	 * must be non-null. When the panels are hidden, the heading field's enabled state is left as
	 * it was.
	 */
	private void checkCampiForEpoque() {
		// Controllo se visualizzare i pannelli per le epoque
		if (this.orderType.equals("prestige") && this.orderInfoGui.isSitoForNostriClienti()) {
			this.jpOpzioneEpoqueExternal.setVisible(true);
			this.jpOpzioneEpoque.setVisible(true);
			// The heading is needed only when Epoque is chosen. Choosing NO disables it even in an
			// editable dialog.
			if (this.jrWithEpoqueSI.isSelected()) {
				this.txtIntestazioneLavoroOffsetPerEpoque.setEnabled(this.editable);
			} else {
				this.txtIntestazioneLavoroOffsetPerEpoque.setEnabled(false);
			}
		} else {
			this.jpOpzioneEpoqueExternal.setVisible(false);
			this.jpOpzioneEpoque.setVisible(false);
		}
	}

	
	/**
	 * Both panels are hidden first, so if neither cover-type radio is selected, neither panel
	 * stays visible. The combo must hold a non-null FormatoBookGenius, or the cast or the lookups
	 * below fail.
	 */
	private void radioTipoCopertinaPrestigeChanged() {
		FormatoBookGenius formatoBookGenius = (FormatoBookGenius)this.jComboFormatiGenius.getSelectedItem();
		this.jpOpzioniCopertinaPrestige.setVisible(false);
		this.jpDorso.setVisible(false);

		if (jRadioTipoCopertinaPrestigeCoccodrillo_213.isSelected()) {
			this.jpOpzioniCopertinaPrestige.setVisible(true);
			this.jpDorso.setVisible(false);
			// versione prestige con copertina cartonata coccodrillo 213
			CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(1441);
			// If this format has no cover with that id, the cover combo keeps its current
			// selection.
			if (copertinaBookFotografico != null) {
				this.jComboBoxCopertina.setSelectedItem(copertinaBookFotografico);
			}
			
			// Selected and unselected models get borders of the same 4-pixel width, only the
			// colour differs, so the buttons do not change size when the selection moves.
			Color coloreSelezione = new Color(102, 204, 255);
			int spessoreBordo = 4;
			this.jbModelloCopertinaPrestige_1.setBorder(!this.jbModelloCopertinaPrestige_1.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
			this.jbModelloCopertinaPrestige_2.setBorder(!this.jbModelloCopertinaPrestige_2.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
			this.jbModelloCopertinaPrestige_3.setBorder(!this.jbModelloCopertinaPrestige_3.isSelected() ? BorderFactory.createLineBorder(Color.white, spessoreBordo) : BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
		} else  if (jRadioTipoCopertinaPrestigePersonalizzata.isSelected()) {
			this.jpOpzioniCopertinaPrestige.setVisible(false);
			this.jpDorso.setVisible(true);
			// versione prestige con copertina cartonata To Be Personalized
			CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(1440);
			if (copertinaBookFotografico != null) {
				this.jComboBoxCopertina.setSelectedItem(copertinaBookFotografico);
			}
		}
	}

}
