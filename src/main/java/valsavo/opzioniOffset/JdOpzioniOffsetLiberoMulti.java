/*
 * Lets the user set up a multi-page offset print job (format, page count, paper, cover paper,
 * binding, extra options and quantity) and shows a live price for it. Every control's listener
 * ends in calcolaTotale. That method rebuilds an OpzioniStampaOffsetLiberoMulti from the current
 * widget state, prices it and stores it in a field. That field is the dialog's result: the getter
 * returns it, Annulla nulls it and OK keeps it. Paper, format and binding changes first pass
 * through resetProperties, which swaps the spinner models so the page count and quantity stay
 * within the limits of the chosen paper and format. The constructor prepares a new job;
 * initialize, used after construction, loads an existing job and locks its format, page count and
 * paper.
 */
package valsavo.opzioniOffset;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.help.HelpWindow;
import valsavo.commonsapp.offset.CartaMultiPagina;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.MathFormatter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JdOpzioniOffsetLiberoMulti extends JDialog {

	/**
	 * Text for the limit warnings shown by resetProperties comes from this bundle; the second
	 * bundle supplies only the suffix that the constructor appends to the promotion message.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoMulti");	
	private ResourceBundle jdOpzioniClicheResources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniCliche");
	
	/**
	 * The dialog's result: each calcolaTotale run replaces it, Annulla sets it to null and OK
	 * leaves it as it is.
	 */
	private OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti = null;
	
	/**
	 * The constructor fills these with private copies, and initComponents builds the combo boxes
	 * on them. Items later removed through a combo, as initialize does, therefore leave the shared
	 * static lists untouched.
	 */
	private Vector<FormatoOffset> formatiOffsetDisponibili;
	private Vector<TipoCartaOffset> tipiCartaDisponibili;
	private Vector<TipoCartaOffset> tipiCartaDisponibiliForCopertinaForBrossurato;
	

	/**
	 * resetProperties replaces this with a fresh model on each stapled pass, because its upper
	 * bound depends on the selected paper; the shown code never installs this initial 4 to 10
	 * model directly.
	 */
	SpinnerNumberModel spNumberModelForSpillato = new SpinnerNumberModel(4, 4, 10, 2);
	/**
	 * The same instance is reinstalled every time brochure binding is chosen, so the page count
	 * picked there (20 to 99999, step 2) survives switching the binding back and forth.
	 */
	SpinnerNumberModel spNumberModelForBrossurato = new SpinnerNumberModel(20, 20, 99999, 2);

	boolean duringInitialization = false;
	boolean forCreation = false;
	
	ProdottoForMenu prodottoForMenu;
	Frame parent;
	
	OrderInfoGui orderInfoGui;
	JButton btnHelp;
	ButtonGroup buttonGroupRilegatura;
	JCheckBox jCheckBox1;
	JCheckBox jCheckBoxSenzaCorrezione;
	JCheckBox jCheckBoxTassativo;
	JCheckBox jCheckBoxUV;
	JComboBox jComboBoxFormatiOffset;
	JComboBox jComboBoxTipoCarta;
	JComboBox jComboBoxTipoCartaCopertinaBrossurato;
	JComboBox jComboBoxTipoCartaCopertinaSpillato;
	JLabel jLabel5;
	JLabel jLabel9;
	JPanel jPanel1;
	JPanel jPanel4;
	JButton jbAnnulla;
	JButton jbOK;
	JPanel jpBottom;
	JPanel jpEmty;
	JPanel jpEmty1;
	JPanel jpExt;
	JPanel jpFormato;
	JPanel jpFormatoDx;
	JPanel jpFormatoSx;
	JPanel jpMessagePromozione;
	JPanel jpNumFacciate;
	JPanel jpOpzioneMezzaPagina;
	JPanel jpOpzioniFisse;
	JPanel jpOpzioniFisseExt;
	JPanel jpRilegatura;
	JPanel jpSup;
	JPanel jpSup1;
	JPanel jpTipiCarta;
	JPanel jpTipoCartaPerCopertina;
	JRadioButton jrBrossurato;
	JRadioButton jrSpillato;
	JSpinner jsNumFacciate;
	JSpinner jsQTA;
	JLabel lbFoglioAperto;
	JLabel lbFoglioChiuso;
	JLabel lbFormatoChiuso;
	JLabel lbMessBross;
	JLabel lbMessNumFacciate;
	JLabel lbMessPreventivo;
	JLabel lbPreventivo;
	JLabel lbPreventivoText;
	JLabel lbQta;
	JLabel lbTipoCarta;
	JLabel lbTipoCartaCopertinaBrossurato;
	JLabel lbTipocartaCopertina;
	/**
	 * orderInfoGui may be null. The dialog then has no owner frame, both optional checkboxes stay
	 * visible, the promotion panel depends only on prodottoForMenu, and jLabel9 is hidden.
	 */
	public JdOpzioniOffsetLiberoMulti(OrderInfoGui orderInfoGui, boolean modal, ProdottoForMenu prodottoForMenu) {
		super(orderInfoGui != null ? orderInfoGui.getParentFrame() : null, modal);
		
		parent = (orderInfoGui != null ? orderInfoGui.getParentFrame() : null);
		this.orderInfoGui = orderInfoGui;
		this.prodottoForMenu = prodottoForMenu;
		
		// Vector.clone copies the element list but not the elements. The dialog can drop entries
		// without touching OpzioniOffsetStatic's lists while still sharing the same FormatoOffset
		// and TipoCartaOffset objects.
		formatiOffsetDisponibili = (Vector<FormatoOffset>) OpzioniOffsetStatic.getFormatiOffsetDisponibiliForMultipage().clone();
		tipiCartaDisponibili = (Vector<TipoCartaOffset>)  OpzioniOffsetStatic.getTipiCartaOffsetDisponibiliForMultipage().clone();
		tipiCartaDisponibiliForCopertinaForBrossurato = (Vector<TipoCartaOffset>) OpzioniOffsetStatic.getTipiCartaOffsetDisponibiliForCopertinaForBrossurato().clone();

		// Must run after the three vectors are set, because the combo boxes are created directly
		// on them.
		initComponents();
		
		// The help button remains only when a help repository is configured and the product
		// supplies a help path, so btnHelpActionPerformed can use prodottoForMenu without a null
		// check.
		if (HelpWindow.getRepositoryHelpPath() == null ||
				this.prodottoForMenu == null || this.prodottoForMenu.getHelpRelativePath() == null) btnHelp.setVisible(false);		
		
		// The combos start on their first entries. Both lists must be non-empty: with nothing
		// selected, getSelectedItem returns null and the calls below fail.
		FormatoOffset formatoOffset = (FormatoOffset)jComboBoxFormatiOffset.getSelectedItem();
		TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboBoxTipoCarta.getSelectedItem();
		CartaMultiPagina cartaMultiPagina = OpzioniStampaOffsetLiberoMulti.getCartaMultiPagina(tipoCartaOffset, formatoOffset);
		// The minimum quantity is the larger of the pieces per sheet and the paper/format minimum.
		// For example, 4 per sheet and a minimum of 100 gives 100, and the spinner then steps 100,
		// 104, 108 and so on.
		int minNumPezzi = Math.max(formatoOffset.getQtaPerFoglio(), cartaMultiPagina.getNumMinPezzi());
		
		SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumPezzi,minNumPezzi, 99999, formatoOffset.getQtaPerFoglio());
		jsQTA.setModel(numberModel);
		
		// Prefers the second paper type when there is one. Changing the selection fires
		// jComboBoxTipoCartaActionPerformed, which runs resetProperties and calcolaTotale and
		// replaces the quantity model just installed.
		if (tipiCartaDisponibili.size() >= 2) {
			jComboBoxTipoCarta.setSelectedIndex(1);
		}
		// jrSpillato starts selected, so this call hides the brochure cover row, installs the
		// stapled spinner models and fills the stapled cover combo. It also ensures that
		// calcolaTotale has set the result before OK can be pressed, even when the combo above did
		// not fire.
		rilegaturaChanged();

		

		// Compares the mode numbers exactly as the order GUI reports them; without an order GUI,
		// neither checkbox is hidden.
		if (orderInfoGui != null && orderInfoGui.getSystemMode() == 6) jCheckBoxSenzaCorrezione.setVisible(false);
		
		if (orderInfoGui != null && orderInfoGui.getSystemMode() != 2) jCheckBoxTassativo.setVisible(false);
		
		setCursors();

		// Se sono su Order Book per il sito Europa
		boolean isSitoOrderBookForEuropa = orderInfoGui != null && orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
		// Oppure c'è il messaggio della promozione
		boolean isConPromozioneOrderPhoto = prodottoForMenu != null && prodottoForMenu.isMessagePerPromozioneVisible();
		jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);

		// Appends to the text set in initComponents; this runs once per dialog, so the suffix is
		// never doubled.
		if (isSitoOrderBookForEuropa) {
			lbMessPreventivo.setText(lbMessPreventivo.getText() + " " + jdOpzioniClicheResources.getString("E_SPESE_DI_SPEDIZIONE")) ;
		}
		// jLabel9 sits next to the price and is shown only when orderInfoGui.isIvaDaAggiungere()
		// is true.
		jLabel9.setVisible(orderInfoGui != null && orderInfoGui.isIvaDaAggiungere());
		
		// Applied after initComponents' pack(), so this fixed size replaces the packed one.
		// setLocationRelativeTo centers the dialog over parent, or on the screen when parent is
		// null.
		setSize(540, 570);
		
		setLocationRelativeTo(parent);
	}
	
	/**
	 * Annulla and OK get their hand cursor in initComponents. The brochure cover combo and the
	 * binding radios get none here.
	 */
	private void setCursors() {
		Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		btnHelp.setCursor(handCursor);
		jComboBoxFormatiOffset.setCursor(handCursor);
		jsNumFacciate.setCursor(handCursor);
		jComboBoxTipoCarta.setCursor(handCursor);
		jComboBoxTipoCartaCopertinaSpillato.setCursor(handCursor);
		jCheckBoxUV.setCursor(handCursor);
		jCheckBoxTassativo.setCursor(handCursor);
		jCheckBoxSenzaCorrezione.setCursor(handCursor);
		jsQTA.setCursor(handCursor);		
	}
	
	/**
	 * Loads a saved job into the controls. Each programmatic selection below fires its listener:
	 * combo changes run resetProperties and calcolaTotale, and spinner changes run calcolaTotale.
	 * The order therefore matters. The quantity is set after the format because a format change
	 * resets the quantity to its minimum.
	 */
	public void initialize(OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti, boolean editable) {
		
		forCreation = false;
		
		duringInitialization = true;
		
		TipoCartaOffset tipoCartaOffset = opzioniStampaOffsetLiberoMulti.getTipoCartaOffset();
		// JComboBox leaves the current selection unchanged when the saved item is not in its list;
		// the same holds for the two cover combos below.
		jComboBoxTipoCarta.setSelectedItem(tipoCartaOffset);
		
		TipoCartaOffset tipoCartaOffsetPerCopertinaBrossurato = opzioniStampaOffsetLiberoMulti.getTipoCartaOffsetPerCopertinaBrossurato();
		jComboBoxTipoCartaCopertinaBrossurato.setSelectedItem(tipoCartaOffsetPerCopertinaBrossurato);
		
		TipoCartaOffset tipoCartaOffsetPerCopertinaSpillato = opzioniStampaOffsetLiberoMulti.getTipoCartaOffsetPerCopertinaSpillato();
		jComboBoxTipoCartaCopertinaSpillato.setSelectedItem(tipoCartaOffsetPerCopertinaSpillato);
		
		// Collects paper types whose isFronteRetroEnabled() is false before removing any. Removing
		// while indexing over getItemCount would shift the indices and skip entries.
		ArrayList<TipoCartaOffset> tipiCartaDaEliminare = new ArrayList<TipoCartaOffset>();
		for (int i = 0; i < jComboBoxTipoCarta.getItemCount(); i++) {
			TipoCartaOffset currCartaOffset = (TipoCartaOffset)jComboBoxTipoCarta.getItemAt(i);
			
			if (!currCartaOffset.isFronteRetroEnabled()) {
				tipiCartaDaEliminare.add(currCartaOffset);
			}
		}
		for (int k = 0; k < tipiCartaDaEliminare.size(); k++) {
			jComboBoxTipoCarta.removeItem(tipiCartaDaEliminare.get(k));
		}
		
		

		// setSelected on a checkbox fires no ActionEvent, so these three do not recalculate on
		// their own; the final calcolaTotale picks them up.
		jCheckBoxSenzaCorrezione.setSelected(opzioniStampaOffsetLiberoMulti.isSenzaCorrezione());
		jCheckBoxUV.setSelected(opzioniStampaOffsetLiberoMulti.isUV());
		jCheckBoxTassativo.setSelected(opzioniStampaOffsetLiberoMulti.isTassativo());
		
		// Fires jComboBoxFormatiOffsetActionPerformed, which resets the quantity to the new
		// minimum and the limits; the stored quantity is restored two steps later.
		jComboBoxFormatiOffset.setSelectedItem(opzioniStampaOffsetLiberoMulti.getFormatoOffset());
		
		// Fires jsNumFacciateStateChanged and therefore calcolaTotale.
		jsNumFacciate.setValue(opzioniStampaOffsetLiberoMulti.getNumFacciate());
		
		jsQTA.setValue(opzioniStampaOffsetLiberoMulti.getQta());
		
		
		// getRilegatura must be non-null. Any value other than RILEGATURA_SPILLATO selects
		// brochure. Radio setSelected fires no ActionEvent, so rilegaturaChanged does not run
		// here, and calcolaTotale later reads the radio state directly.
		if (opzioniStampaOffsetLiberoMulti.getRilegatura().equals(OpzioniOffsetStatic.RILEGATURA_SPILLATO)) {
			jrBrossurato.setSelected(false);
			jrSpillato.setSelected(true);
		}
		else {
			jrBrossurato.setSelected(true);
			jrSpillato.setSelected(false);
		}
		
		// Format, page count and paper stay frozen for a loaded job whatever editable says. Only
		// the extras, the brochure cover and the quantity follow editable, and the stapled cover
		// combo is not touched.
		jComboBoxFormatiOffset.setEnabled(false);
		jsNumFacciate.setEnabled(false);
		jComboBoxTipoCarta.setEnabled(false);
		
		jCheckBoxSenzaCorrezione.setEnabled(editable);
		jCheckBoxUV.setEnabled(editable);
		jCheckBoxTassativo.setEnabled(editable);
		
		jComboBoxTipoCartaCopertinaBrossurato.setEnabled(editable);
		jsQTA.setEnabled(editable);
		
		// Builds a fresh result from the loaded widget state. The options object passed in is
		// never stored, so the caller should read the result back through the getter.
		calcolaTotale();

		duringInitialization = false;
	}

	
	
	/**
	 * Binding comes from jrBrossurato alone; anything else counts as stapled. The third
	 * constructor argument is always null here and verticale is always false. The new object
	 * replaces the stored result, and the price label shows "Euro " followed by
	 * MathFormatter.formatValuta of the total as a double.
	 */
	private void calcolaTotale() {

		// Both spinners use SpinnerNumberModel built from ints, so getValue yields Integer and
		// these casts hold as long as only Integers are set into them.
		int qta = (Integer)jsQTA.getValue();
		Integer numFogli = (Integer)jsNumFacciate.getValue();
		FormatoOffset formatoOffset = (FormatoOffset)jComboBoxFormatiOffset.getSelectedItem();
		TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboBoxTipoCarta.getSelectedItem();
		TipoCartaOffset tipoCartaCopertinaSpillato = (TipoCartaOffset)jComboBoxTipoCartaCopertinaSpillato.getSelectedItem();

		
		
		String rilegatura;
		  
		if (jrBrossurato.isSelected()) rilegatura = OpzioniOffsetStatic.RILEGATURA_BROSSURATO; else rilegatura = OpzioniOffsetStatic.RILEGATURA_SPILLATO;

		boolean verticale = false;
		boolean tassativo = jCheckBoxTassativo.isSelected();
		
		opzioniStampaOffsetLiberoMulti = new OpzioniStampaOffsetLiberoMulti(formatoOffset, tipoCartaOffset,
				null, tipoCartaCopertinaSpillato, rilegatura,
				numFogli, qta, jCheckBoxUV.isSelected(), jCheckBoxSenzaCorrezione.isSelected(), verticale, tassativo);
		
		// The options object computes the total as a BigDecimal; only the displayed text loses
		// precision through doubleValue.
		BigDecimal totale = opzioniStampaOffsetLiberoMulti.calcolaTotale();

		String costoTotale = MathFormatter.formatValuta(totale.doubleValue());

		// The same paper/format pair that drives the quantity limits in resetProperties also
		// supplies the closed-format text.
		CartaMultiPagina cartaMultiPagina = OpzioniStampaOffsetLiberoMulti.getCartaMultiPagina(tipoCartaOffset, formatoOffset);
		
		lbPreventivo.setText("Euro " + costoTotale);
		lbFormatoChiuso.setText(cartaMultiPagina.getFormatoChiuso());
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroupRilegatura = new ButtonGroup();
        jpExt = new JPanel();
        jpSup = new JPanel();
        jCheckBox1 = new JCheckBox();
        jpSup1 = new JPanel();
        jpFormato = new JPanel();
        jpFormatoSx = new JPanel();
        lbFoglioAperto = new JLabel();
        // Built on formatiOffsetDisponibili itself, whose first entry becomes the initial
        // selection.
        jComboBoxFormatiOffset = new JComboBox<>(formatiOffsetDisponibili);
        jpFormatoDx = new JPanel();
        lbFoglioChiuso = new JLabel();
        lbFormatoChiuso = new JLabel();
        jpNumFacciate = new JPanel();
        jLabel5 = new JLabel();
        jsNumFacciate = new JSpinner();
        lbMessNumFacciate = new JLabel();
        jpTipiCarta = new JPanel();
        lbTipoCarta = new JLabel();
        jComboBoxTipoCarta = new JComboBox<>(tipiCartaDisponibili);
        // Starts empty. settaTipiCartaDisponibiliForCopertinaSpillato installs a new model each
        // time resetProperties takes the stapled path.
        jComboBoxTipoCartaCopertinaSpillato = new JComboBox<>();
        lbTipocartaCopertina = new JLabel();
        jpOpzioniFisseExt = new JPanel();
        jpEmty = new JPanel();
        jpOpzioniFisse = new JPanel();
        jCheckBoxUV = new JCheckBox();
        jCheckBoxSenzaCorrezione = new JCheckBox();
        jCheckBoxTassativo = new JCheckBox();
        jpEmty1 = new JPanel();
        jpRilegatura = new JPanel();
        jrBrossurato = new JRadioButton();
        jrSpillato = new JRadioButton();
        jpTipoCartaPerCopertina = new JPanel();
        lbMessBross = new JLabel();
        jComboBoxTipoCartaCopertinaBrossurato = new JComboBox<>(tipiCartaDisponibiliForCopertinaForBrossurato);
        lbTipoCartaCopertinaBrossurato = new JLabel();
        jpOpzioneMezzaPagina = new JPanel();
        jPanel1 = new JPanel();
        lbPreventivo = new JLabel();
        jLabel9 = new JLabel();
        lbPreventivoText = new JLabel();
        lbQta = new JLabel();
        jsQTA = new JSpinner();
        jpMessagePromozione = new JPanel();
        lbMessPreventivo = new JLabel();
        jpBottom = new JPanel();
        btnHelp = new JButton();
        jPanel4 = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        // Closing the window only disposes it and does not null the result. A closed dialog
        // therefore yields the last calculated options, unlike Annulla.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdOpzioniOffsetLiberoMulti.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        // The single card "card2" added at the end makes jpExt fill the content pane.
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 11))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        // jpExt receives its sections in this order: jpSup, jpRilegatura, jpTipoCartaPerCopertina,
        // jpOpzioneMezzaPagina, jPanel1, jpMessagePromozione and jpBottom.
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new Dimension(280, 280));
        jpSup.setMinimumSize(new Dimension(280, 280));
        jpSup.setName("jpSup"); // NOI18N
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new Dimension(280, 280));
        jpSup.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckBox1.setFont(new Font("Tahoma", Font.BOLD, 12));
        jCheckBox1.setSelected(true);
        jCheckBox1.setText(resourceMap.getString("jCheckBox1.text")); // NOI18N
        jCheckBox1.setContentAreaFilled(false);
        // Selected, disabled and without a listener, so it only displays a fixed ticked option
        // that no calculation reads.
        jCheckBox1.setEnabled(false);
        jCheckBox1.setName("jCheckBox1"); // NOI18N
        jpSup.add(jCheckBox1);

        jpSup1.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(104, 204, 255)));
        jpSup1.setMaximumSize(new Dimension(70, 70));
        jpSup1.setMinimumSize(new Dimension(70, 70));
        jpSup1.setName("jpSup1"); // NOI18N
        jpSup1.setOpaque(false);
        jpSup1.setPreferredSize(new Dimension(70, 70));
        jpSup1.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpFormato.setMaximumSize(new Dimension(9999, 9999));
        jpFormato.setMinimumSize(new Dimension(200, 200));
        jpFormato.setName("jpFormato"); // NOI18N
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new Dimension(200, 200));
        jpFormato.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpFormatoSx.setMaximumSize(new Dimension(9999, 9999));
        jpFormatoSx.setMinimumSize(new Dimension(75, 75));
        jpFormatoSx.setName("jpFormatoSx"); // NOI18N
        jpFormatoSx.setOpaque(false);
        jpFormatoSx.setPreferredSize(new Dimension(200, 200));
        // With a horizontal gap of 9999, only one component fits per row, so the label and the
        // combo stack vertically, each centered.
        jpFormatoSx.setLayout(new FlowLayout(FlowLayout.CENTER, 9999, 5));

        lbFoglioAperto.setFont(new Font("Tahoma", Font.PLAIN, 12));
        lbFoglioAperto.setForeground(new Color(102, 102, 102));
        lbFoglioAperto.setHorizontalAlignment(SwingConstants.CENTER);
        lbFoglioAperto.setText(resourceMap.getString("lbFoglioAperto.text")); // NOI18N
        lbFoglioAperto.setName("lbFoglioAperto"); // NOI18N
        jpFormatoSx.add(lbFoglioAperto);

        jComboBoxFormatiOffset.setName("jComboBoxFormatiOffset"); // NOI18N
        jComboBoxFormatiOffset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxFormatiOffsetActionPerformed(evt);
            }
        });
        jpFormatoSx.add(jComboBoxFormatiOffset);

        jpFormato.add(jpFormatoSx);

        jpFormatoDx.setMaximumSize(new Dimension(9999, 9999));
        jpFormatoDx.setMinimumSize(new Dimension(75, 75));
        jpFormatoDx.setName("jpFormatoDx"); // NOI18N
        jpFormatoDx.setOpaque(false);
        jpFormatoDx.setPreferredSize(new Dimension(200, 200));
        jpFormatoDx.setLayout(new FlowLayout(FlowLayout.CENTER, 9999, 5));

        lbFoglioChiuso.setForeground(new Color(102, 102, 102));
        lbFoglioChiuso.setHorizontalAlignment(SwingConstants.CENTER);
        lbFoglioChiuso.setText(resourceMap.getString("lbFoglioChiuso.text")); // NOI18N
        lbFoglioChiuso.setName("lbFoglioChiuso"); // NOI18N
        jpFormatoDx.add(lbFoglioChiuso);

        lbFormatoChiuso.setForeground(new Color(102, 102, 102));
        lbFormatoChiuso.setHorizontalAlignment(SwingConstants.CENTER);
        lbFormatoChiuso.setText(resourceMap.getString("lbFormatoChiuso.text")); // NOI18N
        lbFormatoChiuso.setName("lbFormatoChiuso"); // NOI18N
        jpFormatoDx.add(lbFormatoChiuso);

        jpFormato.add(jpFormatoDx);

        jpSup1.add(jpFormato);

        jpNumFacciate.setMaximumSize(new Dimension(9999, 9999));
        jpNumFacciate.setMinimumSize(new Dimension(200, 200));
        jpNumFacciate.setName("jpNumFacciate"); // NOI18N
        jpNumFacciate.setOpaque(false);
        jpNumFacciate.setPreferredSize(new Dimension(200, 200));
        jpNumFacciate.setLayout(new FlowLayout(FlowLayout.CENTER, 99999, 5));

        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jLabel5.setForeground(new Color(102, 102, 102));
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jpNumFacciate.add(jLabel5);

        // A placeholder model: the constructor's call to rilegaturaChanged reaches
        // resetProperties, which replaces it in both branches before the dialog is shown.
        jsNumFacciate.setModel(new SpinnerNumberModel(4, 4, 20, 2));
        jsNumFacciate.setName("jsNumFacciate"); // NOI18N
        jsNumFacciate.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsNumFacciateStateChanged(evt);
            }
        });
        jpNumFacciate.add(jsNumFacciate);

        jpSup1.add(jpNumFacciate);

        jpSup.add(jpSup1);

        lbMessNumFacciate.setFont(new Font("Tahoma", Font.ITALIC, 12));
        lbMessNumFacciate.setForeground(new Color(102, 102, 102));
        lbMessNumFacciate.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessNumFacciate.setText(resourceMap.getString("lbMessNumFacciate.text")); // NOI18N
        lbMessNumFacciate.setName("lbMessNumFacciate"); // NOI18N
        jpSup.add(lbMessNumFacciate);

        jpTipiCarta.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(104, 204, 255)));
        jpTipiCarta.setMinimumSize(new Dimension(70, 70));
        jpTipiCarta.setName("jpTipiCarta"); // NOI18N
        jpTipiCarta.setOpaque(false);
        jpTipiCarta.setPreferredSize(new Dimension(70, 70));

        lbTipoCarta.setFont(new Font("Tahoma", Font.PLAIN, 12));
        lbTipoCarta.setForeground(new Color(102, 102, 102));
        lbTipoCarta.setText(resourceMap.getString("lbTipoCarta.text")); // NOI18N
        lbTipoCarta.setName("lbTipoCarta"); // NOI18N

        jComboBoxTipoCarta.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jComboBoxTipoCarta.setName("jComboBoxTipoCarta"); // NOI18N
        jComboBoxTipoCarta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxTipoCartaActionPerformed(evt);
            }
        });

        jComboBoxTipoCartaCopertinaSpillato.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jComboBoxTipoCartaCopertinaSpillato.setName("jComboBoxTipoCartaCopertinaSpillato"); // NOI18N
        jComboBoxTipoCartaCopertinaSpillato.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxTipoCartaCopertinaSpillatoActionPerformed(evt);
            }
        });

        lbTipocartaCopertina.setFont(new Font("Tahoma", Font.PLAIN, 12));
        lbTipocartaCopertina.setForeground(new Color(102, 102, 102));
        lbTipocartaCopertina.setText(resourceMap.getString("lbTipocartaCopertina.text")); // NOI18N
        lbTipocartaCopertina.setName("lbTipocartaCopertina"); // NOI18N

        GroupLayout jpTipiCartaLayout = new GroupLayout(jpTipiCarta);
        jpTipiCarta.setLayout(jpTipiCartaLayout);
        jpTipiCartaLayout.setHorizontalGroup(
            jpTipiCartaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpTipiCartaLayout.createSequentialGroup()
                .addContainerGap(55, Short.MAX_VALUE)
                .add(jpTipiCartaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jpTipiCartaLayout.createSequentialGroup()
                        .add(jComboBoxTipoCarta, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbTipoCarta))
                    .add(jpTipiCartaLayout.createSequentialGroup()
                        .add(jComboBoxTipoCartaCopertinaSpillato, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbTipocartaCopertina)))
                .add(45, 45, 45))
        );
        jpTipiCartaLayout.setVerticalGroup(
            jpTipiCartaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpTipiCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpTipiCartaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jComboBoxTipoCarta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbTipoCarta))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jpTipiCartaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jComboBoxTipoCartaCopertinaSpillato, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbTipocartaCopertina))
                .addContainerGap(23, Short.MAX_VALUE))
        );

        jpSup.add(jpTipiCarta);

        jpOpzioniFisseExt.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(104, 204, 255)));
        jpOpzioniFisseExt.setMaximumSize(new Dimension(85, 85));
        jpOpzioniFisseExt.setMinimumSize(new Dimension(85, 85));
        jpOpzioniFisseExt.setName("jpOpzioniFisseExt"); // NOI18N
        jpOpzioniFisseExt.setOpaque(false);
        jpOpzioniFisseExt.setPreferredSize(new Dimension(85, 85));
        jpOpzioniFisseExt.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpEmty.setMaximumSize(new Dimension(9999, 9999));
        jpEmty.setMinimumSize(new Dimension(90, 90));
        jpEmty.setName("jpEmty"); // NOI18N
        jpEmty.setOpaque(false);
        jpEmty.setPreferredSize(new Dimension(90, 90));

        GroupLayout jpEmtyLayout = new GroupLayout(jpEmty);
        jpEmty.setLayout(jpEmtyLayout);
        jpEmtyLayout.setHorizontalGroup(
            jpEmtyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 90, Short.MAX_VALUE)
        );
        jpEmtyLayout.setVerticalGroup(
            jpEmtyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 84, Short.MAX_VALUE)
        );

        jpOpzioniFisseExt.add(jpEmty);

        jpOpzioniFisse.setMaximumSize(new Dimension(400, 400));
        jpOpzioniFisse.setMinimumSize(new Dimension(400, 400));
        jpOpzioniFisse.setName("jpOpzioniFisse"); // NOI18N
        jpOpzioniFisse.setOpaque(false);
        jpOpzioniFisse.setPreferredSize(new Dimension(400, 400));

        jCheckBoxUV.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxUV.setForeground(new Color(102, 102, 102));
        jCheckBoxUV.setText(resourceMap.getString("jCheckBoxUV.text")); // NOI18N
        jCheckBoxUV.setContentAreaFilled(false);
        jCheckBoxUV.setFocusPainted(false);
        jCheckBoxUV.setName("jCheckBoxUV"); // NOI18N
        jCheckBoxUV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUVActionPerformed(evt);
            }
        });

        jCheckBoxSenzaCorrezione.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxSenzaCorrezione.setForeground(new Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(resourceMap.getString("jCheckBoxSenzaCorrezione.text")); // NOI18N
        jCheckBoxSenzaCorrezione.setContentAreaFilled(false);
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });

        jCheckBoxTassativo.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jCheckBoxTassativo.setForeground(new Color(102, 102, 102));
        jCheckBoxTassativo.setText(resourceMap.getString("jCheckBoxTassativo.text")); // NOI18N
        jCheckBoxTassativo.setContentAreaFilled(false);
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });

        GroupLayout jpOpzioniFisseLayout = new GroupLayout(jpOpzioniFisse);
        jpOpzioniFisse.setLayout(jpOpzioniFisseLayout);
        jpOpzioniFisseLayout.setHorizontalGroup(
            jpOpzioniFisseLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpOpzioniFisseLayout.createSequentialGroup()
                .add(86, 86, 86)
                .add(jpOpzioniFisseLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBoxTassativo)
                    .add(jCheckBoxSenzaCorrezione)
                    .add(jCheckBoxUV))
                .addContainerGap(53, Short.MAX_VALUE))
        );
        jpOpzioniFisseLayout.setVerticalGroup(
            jpOpzioniFisseLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpOpzioniFisseLayout.createSequentialGroup()
                .addContainerGap()
                .add(jCheckBoxUV)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxSenzaCorrezione)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxTassativo)
                .addContainerGap(8, Short.MAX_VALUE))
        );

        jpOpzioniFisseExt.add(jpOpzioniFisse);

        jpEmty1.setMaximumSize(new Dimension(9999, 9999));
        jpEmty1.setMinimumSize(new Dimension(90, 90));
        jpEmty1.setName("jpEmty1"); // NOI18N
        jpEmty1.setOpaque(false);

        GroupLayout jpEmty1Layout = new GroupLayout(jpEmty1);
        jpEmty1.setLayout(jpEmty1Layout);
        jpEmty1Layout.setHorizontalGroup(
            jpEmty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 90, Short.MAX_VALUE)
        );
        jpEmty1Layout.setVerticalGroup(
            jpEmty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 84, Short.MAX_VALUE)
        );

        jpOpzioniFisseExt.add(jpEmty1);

        jpSup.add(jpOpzioniFisseExt);

        jpExt.add(jpSup);

        jpRilegatura.setMaximumSize(new Dimension(30, 30));
        jpRilegatura.setMinimumSize(new Dimension(30, 30));
        jpRilegatura.setName("jpRilegatura"); // NOI18N
        jpRilegatura.setOpaque(false);
        jpRilegatura.setPreferredSize(new Dimension(30, 30));
        jpRilegatura.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        buttonGroupRilegatura.add(jrBrossurato);
        jrBrossurato.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jrBrossurato.setForeground(new Color(102, 102, 102));
        jrBrossurato.setText(resourceMap.getString("jrBrossurato.text")); // NOI18N
        jrBrossurato.setContentAreaFilled(false);
        jrBrossurato.setFocusPainted(false);
        jrBrossurato.setName("jrBrossurato"); // NOI18N
        jrBrossurato.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jrBrossuratoActionPerformed(evt);
            }
        });
        jpRilegatura.add(jrBrossurato);
        // Added to the group but hidden, so the user can pick only stapled binding. initialize can
        // still select brochure from a saved job.
        jrBrossurato.setVisible(false);

        buttonGroupRilegatura.add(jrSpillato);
        jrSpillato.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jrSpillato.setForeground(new Color(102, 102, 102));
        // Stapled is the default binding, and the constructor's rilegaturaChanged call relies on
        // it.
        jrSpillato.setSelected(true);
        jrSpillato.setText(resourceMap.getString("jrSpillato.text")); // NOI18N
        jrSpillato.setContentAreaFilled(false);
        jrSpillato.setFocusPainted(false);
        // getResource returns null for a missing file, which makes the ImageIcon constructor fail,
        // so this image must be on the class path; the same holds for the help button images.
        jrSpillato.setIcon(new ImageIcon(getClass().getResource("/valsavo/opzioniOffset/ball.jpg"))); // NOI18N
        jrSpillato.setName("jrSpillato"); // NOI18N
        jrSpillato.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jrSpillatoActionPerformed(evt);
            }
        });
        jpRilegatura.add(jrSpillato);

        jpExt.add(jpRilegatura);

        jpTipoCartaPerCopertina.setMaximumSize(new Dimension(30, 30));
        jpTipoCartaPerCopertina.setMinimumSize(new Dimension(30, 30));
        jpTipoCartaPerCopertina.setName("jpTipoCartaPerCopertina"); // NOI18N
        jpTipoCartaPerCopertina.setOpaque(false);
        jpTipoCartaPerCopertina.setPreferredSize(new Dimension(30, 30));

        lbMessBross.setFont(new Font("Tahoma", Font.ITALIC, 12));
        lbMessBross.setForeground(new Color(102, 102, 102));
        lbMessBross.setText(resourceMap.getString("lbMessBross.text")); // NOI18N
        lbMessBross.setName("lbMessBross"); // NOI18N
        jpTipoCartaPerCopertina.add(lbMessBross);

        jComboBoxTipoCartaCopertinaBrossurato.setName("jComboBoxTipoCartaCopertinaBrossurato"); // NOI18N
        jComboBoxTipoCartaCopertinaBrossurato.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxTipoCartaCopertinaBrossuratoActionPerformed(evt);
            }
        });
        jpTipoCartaPerCopertina.add(jComboBoxTipoCartaCopertinaBrossurato);

        lbTipoCartaCopertinaBrossurato.setFont(new Font("Tahoma", Font.PLAIN, 12));
        lbTipoCartaCopertinaBrossurato.setForeground(new Color(102, 102, 102));
        lbTipoCartaCopertinaBrossurato.setText(resourceMap.getString("lbTipoCartaCopertinaBrossurato.text")); // NOI18N
        lbTipoCartaCopertinaBrossurato.setName("lbTipoCartaCopertinaBrossurato"); // NOI18N
        jpTipoCartaPerCopertina.add(lbTipoCartaCopertinaBrossurato);

        jpExt.add(jpTipoCartaPerCopertina);

        jpOpzioneMezzaPagina.setMaximumSize(new Dimension(30, 30));
        jpOpzioneMezzaPagina.setMinimumSize(new Dimension(20, 20));
        jpOpzioneMezzaPagina.setName("jpOpzioneMezzaPagina"); // NOI18N
        jpOpzioneMezzaPagina.setOpaque(false);
        jpOpzioneMezzaPagina.setPreferredSize(new Dimension(30, 30));

        GroupLayout jpOpzioneMezzaPaginaLayout = new GroupLayout(jpOpzioneMezzaPagina);
        jpOpzioneMezzaPagina.setLayout(jpOpzioneMezzaPaginaLayout);
        jpOpzioneMezzaPaginaLayout.setHorizontalGroup(
            jpOpzioneMezzaPaginaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 570, Short.MAX_VALUE)
        );
        jpOpzioneMezzaPaginaLayout.setVerticalGroup(
            jpOpzioneMezzaPaginaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );

        jpExt.add(jpOpzioneMezzaPagina);

        jPanel1.setMaximumSize(new Dimension(95, 95));
        jPanel1.setMinimumSize(new Dimension(95, 95));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(95, 95));

        lbPreventivo.setBackground(new Color(220, 230, 250));
        lbPreventivo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbPreventivo.setForeground(new Color(0, 0, 255));
        lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        lbPreventivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        lbPreventivoText.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbPreventivoText.setForeground(new Color(255, 0, 64));
        lbPreventivoText.setHorizontalAlignment(SwingConstants.CENTER);
        lbPreventivoText.setText(resourceMap.getString("lbPreventivoText.text")); // NOI18N
        lbPreventivoText.setName("lbPreventivoText"); // NOI18N

        lbQta.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbQta.setHorizontalAlignment(SwingConstants.CENTER);
        lbQta.setText(resourceMap.getString("lbQta.text")); // NOI18N
        lbQta.setName("lbQta"); // NOI18N

        // A placeholder: the constructor replaces it with a model whose minimum and step come from
        // the selected format.
        jsQTA.setModel(new SpinnerNumberModel(1, 1, 99999, 1));
        jsQTA.setName("jsQTA"); // NOI18N
        jsQTA.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsQTAStateChanged(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(186, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(lbQta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jsQTA, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(GroupLayout.TRAILING, lbPreventivoText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, lbPreventivo, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel9)
                .add(127, 127, 127))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lbQta)
                    .add(lbPreventivoText))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(lbPreventivo, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                            .add(jLabel9)
                            .add(12, 12, 12)))
                    .add(jsQTA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        jpExt.add(jPanel1);

        jpMessagePromozione.setMaximumSize(new Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new Dimension(20, 20));

        lbMessPreventivo.setBackground(new Color(204, 204, 255));
        lbMessPreventivo.setFont(new Font("Tahoma", Font.BOLD, 11));
        lbMessPreventivo.setText(resourceMap.getString("lbMessPreventivo.text")); // NOI18N
        lbMessPreventivo.setName("lbMessPreventivo"); // NOI18N
        lbMessPreventivo.setOpaque(true);
        jpMessagePromozione.add(lbMessPreventivo);

        jpExt.add(jpMessagePromozione);

        jpBottom.setMaximumSize(new Dimension(75, 75));
        jpBottom.setMinimumSize(new Dimension(75, 75));
        jpBottom.setName("jpBottom"); // NOI18N
        jpBottom.setOpaque(false);
        jpBottom.setPreferredSize(new Dimension(75, 75));

        btnHelp.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new Dimension(60, 60));
        btnHelp.setMinimumSize(new Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new Dimension(60, 60));
        btnHelp.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        jpBottom.add(btnHelp);

        jPanel4.setMaximumSize(new Dimension(40, 40));
        jPanel4.setMinimumSize(new Dimension(40, 40));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        jpBottom.add(jPanel4);

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpBottom.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpBottom.add(jbOK);

        jpExt.add(jpBottom);

        getContentPane().add(jpExt, "card2");

        // Sizes the components; the constructor's setSize then fixes the window size.
        pack();
    }//GEN-END:initComponents

	/**
	 * A null result lets the caller of a modal dialog treat it as cancelled when it reads
	 * getOpzioniStampaOffsetLiberoMulti.
	 */
	private void jbAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed

		opzioniStampaOffsetLiberoMulti = null;
		
		dispose();
		setVisible(false);
	}//GEN-LAST:event_jbAnnullaActionPerformed

	/**
	 * Keeps the last calculated options. The field is non-null here because the constructor's
	 * rilegaturaChanged already ran calcolaTotale, unless setOpzioniStampaOffsetLiberoMulti later
	 * stored null.
	 */
	private void jbOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed

		opzioniStampaOffsetLiberoMulti.setVerticale(false);		// Verticale == false
		
		dispose();
		setVisible(false);
	}//GEN-LAST:event_jbOKActionPerformed

	private void jCheckBoxUVActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxUVActionPerformed

		calcolaTotale();

	}//GEN-LAST:event_jCheckBoxUVActionPerformed

	private void jCheckBoxSenzaCorrezioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed

		calcolaTotale();

	}//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

	/**
	 * The quantity is reset to the new format's minimum before resetProperties runs, so the checks
	 * there start from a valid value. The setValue also fires jsQTAStateChanged, so the total is
	 * computed more than once.
	 */
	private void jComboBoxFormatiOffsetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxFormatiOffsetActionPerformed

		FormatoOffset formatoOffset = (FormatoOffset)jComboBoxFormatiOffset.getSelectedItem();
		TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboBoxTipoCarta.getSelectedItem();
		CartaMultiPagina cartaMultiPagina = OpzioniStampaOffsetLiberoMulti.getCartaMultiPagina(tipoCartaOffset, formatoOffset);
		int numMinPezzi = Math.max(formatoOffset.getQtaPerFoglio(), cartaMultiPagina.getNumMinPezzi());
		
		jsQTA.setValue(numMinPezzi);
		resetProperties();
		calcolaTotale();

	}//GEN-LAST:event_jComboBoxFormatiOffsetActionPerformed

	private void jsNumFacciateStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsNumFacciateStateChanged

		calcolaTotale();

	}//GEN-LAST:event_jsNumFacciateStateChanged

	private void jsQTAStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsQTAStateChanged
		calcolaTotale();
	}//GEN-LAST:event_jsQTAStateChanged

	/**
	 * A paper change can lower the page-count maximum, raise the quantity minimum and change the
	 * stapled cover list, so the limits are reset before repricing.
	 */
	private void jComboBoxTipoCartaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxTipoCartaActionPerformed
		resetProperties();
		calcolaTotale();
	}//GEN-LAST:event_jComboBoxTipoCartaActionPerformed

	private void jComboBoxTipoCartaCopertinaBrossuratoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxTipoCartaCopertinaBrossuratoActionPerformed
		calcolaTotale();
	}//GEN-LAST:event_jComboBoxTipoCartaCopertinaBrossuratoActionPerformed

	private void jrSpillatoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrSpillatoActionPerformed
		rilegaturaChanged();
	}//GEN-LAST:event_jrSpillatoActionPerformed

	private void jrBrossuratoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrBrossuratoActionPerformed
		rilegaturaChanged();
	}//GEN-LAST:event_jrBrossuratoActionPerformed

	private void jComboBoxTipoCartaCopertinaSpillatoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxTipoCartaCopertinaSpillatoActionPerformed
		calcolaTotale();
	}//GEN-LAST:event_jComboBoxTipoCartaCopertinaSpillatoActionPerformed

	private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
		// prodottoForMenu and its help path are non-null here, because the constructor hides this
		// button otherwise.
		new HelpWindow("Help", prodottoForMenu.getHelpRelativePath());
	}//GEN-LAST:event_btnHelpActionPerformed

	private void jCheckBoxTassativoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTassativoActionPerformed
		calcolaTotale();
	}//GEN-LAST:event_jCheckBoxTassativoActionPerformed

	/**
	 * The brochure cover row is enabled and shown only for brochure binding. The limits are then
	 * reset for the chosen binding before repricing.
	 */
	private void rilegaturaChanged() {
		jComboBoxTipoCartaCopertinaBrossurato.setEnabled(jrBrossurato.isSelected());
		jpTipoCartaPerCopertina.setVisible(jrBrossurato.isSelected());
		resetProperties();
		calcolaTotale();
	}
	
	
	/**
	 * On the brochure path, this only reinstalls the shared brochure page model; the quantity
	 * model and the stapled cover list keep their state. On the stapled path, it rebuilds both
	 * spinner models from the paper and format limits and refills the stapled cover list. The
	 * warnings are modal and block until dismissed.
	 */
	private void resetProperties() {
				
		FormatoOffset formatoOffset = (FormatoOffset)jComboBoxFormatiOffset.getSelectedItem();
		TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboBoxTipoCarta.getSelectedItem();
		CartaMultiPagina cartaMultiPagina = OpzioniStampaOffsetLiberoMulti.getCartaMultiPagina(tipoCartaOffset, formatoOffset);
		
		
		int newValue, numMaxFogli, numMaxFacciate, curQtaPerFoglio;
				
		if (jrBrossurato.isSelected()) {
			jsNumFacciate.setModel(spNumberModelForBrossurato);
		}
		else {
			Integer curNumFacciate = (Integer)jsNumFacciate.getValue();
			
			// The page cap is twice the paper's sheet limit. For example, 5 sheets gives 10 faces,
			// so a current 12 drops to 10 with a warning while 8 stays 8. SpinnerNumberModel needs
			// 4 ≤ newValue ≤ maximum, so a paper allowing fewer than 2 sheets makes its
			// constructor throw IllegalArgumentException.
			numMaxFogli = tipoCartaOffset.getNumMaxFogliPerMultifoglio();
			numMaxFacciate = numMaxFogli * 2;
			if (curNumFacciate > numMaxFacciate) {
				newValue = numMaxFacciate;
				JOptionPane.showMessageDialog(this, resources.getString("CON_QUESTO_TIPO_DI_CARTA_NON_PUOI_UTILIZZARE_PIU_DI") + " " + numMaxFacciate + " " + resources.getString("_FACCIATE"));
			}
			else {
				newValue = curNumFacciate;
			}
			
			// A new model is built on each pass because the bounds change with the paper; a step
			// of 2 keeps the page count even.
			spNumberModelForSpillato = new SpinnerNumberModel(newValue, 4, numMaxFacciate, 2);
			jsNumFacciate.setModel(spNumberModelForSpillato);
			
			
			Integer currNumPezzi = (Integer)jsQTA.getValue();
			// Worked example with 4 pieces per sheet and a paper/format minimum of 50, so the
			// minimum is 50. A current 30 raises newValue to 50 with a warning. 50 % 4 is 2, so
			// newValue becomes 4, and the max restores 50. A current 102 also ends at 50, since
			// any non-multiple collapses to the minimum. A current 120 stays 120.
			int numMinPezzi = Math.max(formatoOffset.getQtaPerFoglio(), cartaMultiPagina.getNumMinPezzi());

			// Controllo che currNumPezzi sia almento = a numMinPezzi
			if (currNumPezzi < numMinPezzi) {
				newValue = numMinPezzi;
				JOptionPane.showMessageDialog(this, resources.getString("CON_QUESTA_COMBINAZIONE_TIPO_CARTA_FORMATO") + " " + numMinPezzi + "!");
			}
			else {
				newValue = currNumPezzi;
			}

			// Controllo che newValue sia un multiplo di curQtaPerFoglio
			curQtaPerFoglio = formatoOffset.getQtaPerFoglio();
			// getQtaPerFoglio must be positive: zero makes this % throw ArithmeticException.
			if (newValue % curQtaPerFoglio != 0) newValue = curQtaPerFoglio;
			
			// Controllo che il nuovo valore sia uguale o superiore a quello minimo consentito
			newValue = Math.max(newValue,  numMinPezzi);

			// The spinner steps by pieces per sheet starting from newValue, so when the minimum is
			// not a multiple of the sheet quantity, every reachable value shares that offset.
			SpinnerNumberModel numberModel = new SpinnerNumberModel(newValue, numMinPezzi, 99999, formatoOffset.getQtaPerFoglio());
			jsQTA.setModel(numberModel);

			settaTipiCartaDisponibiliForCopertinaSpillato();
		}

		((JSpinner.DefaultEditor)jsNumFacciate.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor)jsNumFacciate.getEditor()).getTextField().setBackground(Color.white);

		((JSpinner.DefaultEditor)jsQTA.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor)jsQTA.getEditor()).getTextField().setBackground(Color.white);
		
	
	}
	
	/**
	 * Maps each cover ID of the selected paper through
	 * OpzioniOffsetStatic.getTipoCartaForIdStampa, keeping the list order; a null ID list gives an
	 * empty combo. The new model selects its first entry. The previous result's stapled cover is
	 * then reselected when it is in the list, which can fire calcolaTotale.
	 */
	private void settaTipiCartaDisponibiliForCopertinaSpillato() {
		
		TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboBoxTipoCarta.getSelectedItem();

		ArrayList<Integer> listaIdTipiCartaForCopertinaSpillato = tipoCartaOffset.getListaIdTipiCartaPerCopertinaMultipagina();

		Vector<TipoCartaOffset> listaTipiCartaForCopertinaSpillato = new Vector<TipoCartaOffset>();
		for (int i = 0; listaIdTipiCartaForCopertinaSpillato != null && i < listaIdTipiCartaForCopertinaSpillato.size(); i++) {
			TipoCartaOffset currentTipoCartaOffset = OpzioniOffsetStatic.getTipoCartaForIdStampa(listaIdTipiCartaForCopertinaSpillato.get(i));
			listaTipiCartaForCopertinaSpillato.add(currentTipoCartaOffset);
		}
		jComboBoxTipoCartaCopertinaSpillato.setModel(new DefaultComboBoxModel<>(listaTipiCartaForCopertinaSpillato));
				
		// The result is still null on the first pass during construction and after Annulla; the
		// first cover entry is then kept.
		if (opzioniStampaOffsetLiberoMulti != null) jComboBoxTipoCartaCopertinaSpillato.setSelectedItem(opzioniStampaOffsetLiberoMulti.getTipoCartaOffsetPerCopertinaSpillato());

		
	}
	
	
	
	/**
	 * Returns the last calculated options, or null after Annulla.
	 */
	public OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMulti() {
		return opzioniStampaOffsetLiberoMulti;
	}

	public void setOpzioniStampaOffsetLiberoMulti(OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti) {
		// Any later calcolaTotale overwrites this, and OK dereferences whatever is stored.
		this.opzioniStampaOffsetLiberoMulti = opzioniStampaOffsetLiberoMulti;
	}
	
	public Vector<FormatoOffset> getFormatiOffsetDisponibili() {
		return formatiOffsetDisponibili;
	}

	public void setFormatiOffsetDisponibili(Vector<FormatoOffset> formatiOffsetDisponibili) {
		// The format combo was built on the vector held during initComponents, so replacing the
		// field afterwards does not change the combo's entries; the two setters below behave the
		// same way.
		this.formatiOffsetDisponibili = formatiOffsetDisponibili;
	}

	public Vector<TipoCartaOffset> getTipiCartaDisponibili() {
		return tipiCartaDisponibili;
	}

	public void setTipiCartaDisponibili(Vector<TipoCartaOffset> tipiCartaDisponibili) {
		this.tipiCartaDisponibili = tipiCartaDisponibili;
	}

	public Vector<TipoCartaOffset> getTipiCartaDisponibiliForCopertinaForBrossurato() {
		return tipiCartaDisponibiliForCopertinaForBrossurato;
	}

	public void setTipiCartaDisponibiliForCopertinaForBrossurato(Vector<TipoCartaOffset> tipiCartaDisponibiliForCopertina) {
		this.tipiCartaDisponibiliForCopertinaForBrossurato = tipiCartaDisponibiliForCopertina;
	}



}
