/*
 * A modal options dialog for a product whose formats come from OpzioniGeniusStatic: it gathers the
 * user's choices, shows a running price estimate and hands the result back to the caller. The
 * constructor builds the widget tree, fills the format combo and the sheet spinner, and creates
 * one toggle button per motivo image found on disk. It then computes an initial estimate.
 * initialize optionally reloads earlier OpzioniGenius values and locks most fields; as a modal
 * dialog blocks its caller once shown, initialize has to run before it is made visible. Nearly
 * every control handler calls calcolaTotalePerPreventivo, which rebuilds a fresh OpzioniGenius
 * from the current widget state and pushes the estimate rows to jpPreventivoProdottiAccoppiati1.
 * OK validates the input, fills htKeywordsPerCreazioneProdotto through componiHtKeyWords and
 * stores the final OpzioniGenius. The caller reads the results through the three public getters
 * after the dialog closes.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import valsavo.awts.AwtsUtils;
import valsavo.awts.JdInputFromXml;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.Evento;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.KeyStringValueString;

public class JdOpzioniQuBook extends JDialog {

	/**
	 * Loaded once per instance during field initialisation, before the constructor body runs, so
	 * initComponents can already read label texts from it; initComponents also opens the same base
	 * name into a local bundle.
	 */
	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

	/**
	 * Source of the parent frame, language, site and mode flags, product file, VAT flag and
	 * currency data; the constructor, jbOK, calcolaTotalePerPreventivo and componiHtKeyWords all
	 * read it.
	 */
	OrderInfoGui orderInfoGui;
	/**
	 * Result of the dialog: null until jbOK passes every check, and set back to null by jbAnnulla,
	 * so a caller that finds null knows the user did not confirm. Closing the window also leaves
	 * it null, because DISPOSE_ON_CLOSE never assigns it.
	 */
	OpzioniGenius opzioniGenius;
	/**
	 * Non-null only after initialize. Several methods branch on it: calcolaTotalePerPreventivo
	 * copies page indexes and layout names from it, checkForCampionario keeps the spinner and the
	 * autocomposizione boxes disabled, and jbOK skips the questionnaire checks.
	 */
	OpzioniGenius opzioniGeniusToLoad;
	ProdottoForMenu prodottoForMenu;
	/**
	 * Stays null unless componiHtKeyWords reaches its shopper-YES branch; getHtKeyWordsPerProdotto
	 * returns it unchanged.
	 */
	Hashtable<String, String> htKeywordsPerCreazioneProdotto;
	Integer idProdotto;
	/**
	 * Null or a value of zero or less makes componiHtKeyWords return at once, leaving the keyword
	 * table untouched.
	 */
	Integer idEvento;
	/**
	 * True only while initialize runs; of all the handlers, only the two autocomposizione checkbox
	 * handlers test it, so every other listener still fires during a load.
	 */
	boolean eventsDisabled = false;
	/**
	 * Defaults to true for a new order; initialize copies its argument here, and
	 * checkForCampionario and jbOK read it later to decide which radios stay enabled and which
	 * checks run.
	 */
	boolean editable = true;

	/**
	 * Set each time calcolaTotalePerPreventivo builds new estimate rows, which happens only while
	 * structurePreventivoProdottiAccoppiatiToLoad is null; it therefore reflects the last estimate
	 * computed, not necessarily the confirmed one.
	 */
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
	/**
	 * Given to initialize. When non-null, calcolaTotalePerPreventivo shows this structure as-is
	 * instead of building rows, so later widget changes no longer alter the displayed estimate
	 * rows.
	 */
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
	private javax.swing.ButtonGroup buttonGroupMotivi;
	private javax.swing.ButtonGroup buttonGroupRivisteOffset;
	private javax.swing.ButtonGroup buttonGroupShopperCollarino;
	private javax.swing.ButtonGroup buttonGroupTipoCopertina;
	private javax.swing.ButtonGroup buttonGroupUV;
	private javax.swing.JCheckBox jCheckBoxAutocomposizione;
	private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
	private javax.swing.JCheckBox jCheckBoxCampionario;
	private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
	private javax.swing.JCheckBox jCheckBoxTassativo;
	private javax.swing.JCheckBox jCheckWithLogo;
	private javax.swing.JComboBox jComboFormati;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JRadioButton jRadioButton1;
	private javax.swing.JRadioButton jRadioUvNo;
	private javax.swing.JRadioButton jRadioUvSi;
	private javax.swing.JTextField jTxtLogoPath;
	private javax.swing.JButton jbAnnulla;
	private javax.swing.JButton jbChooseMp3ForMagiciBook;
	private javax.swing.JButton jbOK;
	private javax.swing.JButton jbScegliLogo;
	private javax.swing.JButton jbSlideMotivoLeft;
	private javax.swing.JButton jbSlideMotivoRight;
	private javax.swing.JPanel jpAnteprimaMotivo;
	private javax.swing.JPanel jpAutocomposizione;
	private javax.swing.JPanel jpCommandSlideMotivoLeft;
	private javax.swing.JPanel jpCommandSlideMotivoRight;
	private javax.swing.JPanel jpEmpty;
	private javax.swing.JPanel jpEmpty1;
	private javax.swing.JPanel jpEmpty2;
	private javax.swing.JPanel jpEmpty3;
	private javax.swing.JPanel jpEmpty4;
	private javax.swing.JPanel jpEmpty5;
	private javax.swing.JPanel jpEmpty6;
	private javax.swing.JPanel jpEmpty7;
	private javax.swing.JPanel jpExt;
	private javax.swing.JPanel jpFormati;
	private javax.swing.JPanel jpInf;
	private javax.swing.JPanel jpLogo;
	private javax.swing.JPanel jpLogoInternal;
	private javax.swing.JPanel jpMessagePromozione;
	private javax.swing.JPanel jpMp3ForMagiciBook;
	private javax.swing.JPanel jpNomeFesteggiato;
	private javax.swing.JPanel jpNumFogli;
	private javax.swing.JPanel jpOpzioniFisse;
	private javax.swing.JPanel jpOpzioniOffset;
	private javax.swing.JPanel jpPersonalizzazioneFotografo;
	private javax.swing.JPanel jpPreventivoConProdottiAccoppiati;
	private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
	private javax.swing.JPanel jpQuestionario;
	private javax.swing.JPanel jpSceltaMotivo;
	private javax.swing.JPanel jpSceltaMotivoExternal;
	private javax.swing.JPanel jpShopperCollarino;
	private javax.swing.JPanel jpSup;
	private javax.swing.JPanel jpSupCenter;
	private javax.swing.JPanel jpSupLeft;
	private javax.swing.JPanel jpSupRight;
	private javax.swing.JPanel jpTipoCopertina;
	private javax.swing.JPanel jpUv;
	private javax.swing.JRadioButton jrRivisteOffsetNO;
	private javax.swing.JRadioButton jrRivisteOffsetSI;
	private javax.swing.JRadioButton jrShopperCollarino_NO;
	private javax.swing.JRadioButton jrShopperCollarino_YES;
	private javax.swing.JRadioButton jrTipoCopertinaNonRimboccataTaglioVivo;
	private javax.swing.JRadioButton jrTipoCopertinaRimboccataGommaPiuma;
	private javax.swing.JSpinner jsNumFogli;
	private javax.swing.JLabel lbAnteprimaMotivo;
	private javax.swing.JLabel lbColoreOrientativo;
	private javax.swing.JLabel lbEmpty;
	private javax.swing.JLabel lbFormato;
	private javax.swing.JLabel lbFormatoRivisteOffset;
	private javax.swing.JLabel lbMessPromozione;
	private javax.swing.JLabel lbMp3ForMagiciBook;
	private javax.swing.JLabel lbRivisteOffset;
	private javax.swing.JLabel lbSpeseSpedizione;
	private javax.swing.JLabel lblNumFogli;
	private javax.swing.JTextField txtNomeFesteggiato;
	private javax.swing.JTextField txtPathMp3ForMagiciBook;
	private javax.swing.JTextField txtPersonalizzazioneFotografo_1;
	private javax.swing.JTextField txtPersonalizzazioneFotografo_2;

	public JdOpzioniQuBook(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, Integer idProdotto, Integer idEvento){
		// Passing true makes the dialog modal, so setVisible(true) in the caller blocks until
		// jbAnnulla, jbOK or the window close disposes it.
		super(orderInfoGui.getParentFrame(), true);
		this.prodottoForMenu = prodottoForMenu;
		this.orderInfoGui = orderInfoGui;
		this.idProdotto = idProdotto;
		this.idEvento = idEvento;
		// All widget fields are created here; every following statement touches them, so this call
		// must stay first.
		initComponents();
		// The mp3 panel starts hidden unless the product allows the choice; initialize can still
		// show it later when a saved path exists.
		boolean sceltaMp3ForMagiciBookEnabled = prodottoForMenu.isSceltaMp3ForMagiciBookEnabled(orderInfoGui);
		if(sceltaMp3ForMagiciBookEnabled) {			
			jpMp3ForMagiciBook.setVisible(true);
		}
		else {
			jpMp3ForMagiciBook.setVisible(false);			
		}
		SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);

		ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(prodottoForMenu.getGeniusType());
		// The combo always gets the empty element at index 0 ahead of the real formats. With three
		// formats it therefore holds four entries and stays on the empty one, which jbOK rejects;
		// calcolaTotalePerPreventivo returns null for it without touching the estimate.
		jComboFormati.removeAllItems();
		jComboFormati.addItem(FormatoBookGenius.getEmptyElement());
		for(int i=0; i<listaFormatiGenius.size();i++){
			FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
			jComboFormati.addItem(currFormatoBookGenius);
		}

		// With exactly one format that format is preselected at index 1; the selection fires
		// jComboFormatiActionPerformed, so the offset label and the estimate are filled
		// immediately.
		if(listaFormatiGenius.size() == 1){
			jComboFormati.setSelectedIndex(1);
		}

		int numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
		int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK;
		// The spinner runs from the minimum to the maximum sheet count in steps of one; making the
		// editor text field non-editable means only the arrow buttons can change the value.
		jsNumFogli.setModel(new javax.swing.SpinnerNumberModel(numMinimoFogli, numMinimoFogli, numMaxFogli, 1));
		((javax.swing.JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setEditable(false);
		((javax.swing.JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
		((javax.swing.JSpinner.DefaultEditor)jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));
		// The start value is the sheet count used for pricing, not the spinner minimum; setting it
		// fires jsNumFogliStateChanged whenever it differs from the minimum.
		jsNumFogli.setValue(OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK);

		// The promotion notice shows for a European site in order-book mode or when the product
		// asks for it, while the shipping-cost line shows only in the first case.
		boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
		boolean isConPromozioneOrderPhoto = prodottoForMenu != null && prodottoForMenu.isMessagePerPromozioneVisible();
		jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
		lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);
		
		// The urgent checkbox survives only when the site is for the company's own clients and the
		// product enables it; hidden, it stays unchecked, so calcolaTotalePerPreventivo passes
		// false unless initialize restored it.
		if(!orderInfoGui.isSitoForNostriClienti() || !prodottoForMenu.isTassativoEnabled()){
			jCheckBoxTassativo.setVisible(false);
		}
		// Forcing the box off as well as hiding it keeps checkForCampionario and
		// calcolaTotalePerPreventivo on the non-campionario path for products without that option.
		if(!prodottoForMenu.isCampionarioEnabled()){
			jCheckBoxCampionario.setSelected(false);
			jCheckBoxCampionario.setVisible(false);
		}
		// Preselecting taglio vivo matters because jbOK checks buttonGroupTipoCopertina only while
		// its panel is visible, and calcolaTotalePerPreventivo reads the radio to choose the
		// cover.
		if(!prodottoForMenu.isCopertinaRimboccataEnabled()){
			jpTipoCopertina.setVisible(false);
			jrTipoCopertinaNonRimboccataTaglioVivo.setSelected(true);
		}
		
		//costruisco la lista dei motivi
		RecursiveFileVital motiviThumbsDir = OpzioniGeniusStatic.getThumbDirForMotiviQuBook(prodottoForMenu);
		RecursiveFileVital motiviWorkingLowDir = OpzioniGeniusStatic.getWorkingLowDirForMotiviQuBook(prodottoForMenu);
		RecursiveFileVital motiviWorkingDir = OpzioniGeniusStatic.getWorkingDirForMotiviQuBook(prodottoForMenu);
		// The loop below guards against a null array, so a missing thumbnail directory simply
		// yields no motivo buttons.
		RecursiveFileVital[] motiviThumbFiles = motiviThumbsDir.listRecursiveFilesImages(true, true, true);
		// removeAll also drops jRadioButton1 added in initComponents, so afterwards the panel
		// holds only the buttons created in this loop.
		jpSceltaMotivo.removeAll();
		for(int i=0;motiviThumbFiles!=null && i<motiviThumbFiles.length; i++){
			RecursiveFileVital motivoThumbFile = motiviThumbFiles[i];
			// A thumbnail becomes a button only when files with the same name exist in both the
			// working-low and the working directory; a thumbnail lacking either is skipped
			// silently.
			RecursiveFileVital motivoWorkingLowFile = new RecursiveFileVital(motiviWorkingLowDir.getAbsolutePath(), motivoThumbFile.getName());
			RecursiveFileVital motivoWorkingFile = new RecursiveFileVital(motiviWorkingDir.getAbsolutePath(), motivoThumbFile.getName());		
			if(motivoWorkingLowFile.exists() && motivoWorkingFile.exists()){
				JToggleButton jbPreviewMotivo = new JToggleButton();
				// Adding to buttonGroupMotivi keeps at most one motivo selected; jbOK and
				// calcolaTotalePerPreventivo read the choice back from this group.
				buttonGroupMotivi.add(jbPreviewMotivo);
				jbPreviewMotivo.setIcon(new ImageIcon(motivoThumbFile.getAbsolutePath()));
				SystemUtils.setHandCursorMouse(jbPreviewMotivo);
				jbPreviewMotivo.setContentAreaFilled(false);
				jbPreviewMotivo.setMargin(new Insets(0, 0, 0, 0));
				// The thumbnail file name is the button's key. checkPanelPerSceltaMotivo uses it
				// to find the preview file, initialize uses it to reselect a saved motivo, and the
				// slide buttons parse a number from it; calcolaTotalePerPreventivo stores it as
				// the chosen motivo.
				jbPreviewMotivo.setName(motivoThumbFile.getName());
				jbPreviewMotivo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jbPreviewMotivo_ActionPerformed(evt);
					}
				});
				jpSceltaMotivo.add(jbPreviewMotivo);
			}
		}

		//immagine annulla dinamica
		try{
			String language = orderInfoGui.getLanguageScelto();
			// Italian and missing languages keep the default icons set in initComponents. For
			// another language, a missing resource makes getResource return null and the ImageIcon
			// constructor throw a NullPointerException; the catch below swallows it, leaving
			// whichever icons were already set.
			if(language!=null && language.length()>0 && !language.equalsIgnoreCase("it")){
				String path1 = "/valsavo/images/"+language+"/annulla2.png";
				jbAnnulla.setIcon(new ImageIcon(getClass().getResource(path1)));

				String path2 = "/valsavo/images/"+language+"/annulla2pressed.png";
				jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(path2)));
			}
		}
		catch(Throwable t){
			t.printStackTrace();
		}
		
		// Called with a null event only to sync the panels to the checkbox: the box starts
		// unchecked, so the photographer text panel shows and the logo controls stay hidden.
		jCheckWithLogoActionPerformed(null);

		// The estimate panel is cleared first, and the motivo panels are then hidden because no
		// shopper radio is selected yet. The estimate is computed only when a format is already
		// chosen, as in the single-format case above.
		jpPreventivoProdottiAccoppiati1.cleanValues();
		checkPanelPerSceltaMotivo();
		calcolaTotalePerPreventivo();
		setSize(1048, 765);
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}

	/**
	 * Reloads saved options into the widgets and locks the fields that must not change. The combo
	 * and spinner setters still fire their listeners, so calcolaTotalePerPreventivo runs several
	 * times during the load, while setSelected on radio and toggle buttons fires no action
	 * listener. The method ends with explicit refresh calls for that reason.
	 */
	public void initialize(OpzioniGenius _opzioniGeniusToLoad, boolean editable,StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad, Hashtable<String, String> htKeywords){
		this.eventsDisabled = true;
		this.opzioniGeniusToLoad = _opzioniGeniusToLoad;
		this.editable = editable;
		this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;
		// With jbAnnulla hidden, the dialog can be left only through jbOK or the window close; the
		// latter leaves opzioniGenius null.
		jbAnnulla.setVisible(false);

		FormatoBookGenius formatoBookGenius = _opzioniGeniusToLoad.getFormatoBookGenius();
		// setSelectedItem matches the saved format against the combo entries; the combo is then
		// locked, so the format cannot change on reload.
		jComboFormati.setSelectedItem(formatoBookGenius);
		jComboFormati.setEnabled(false);

		jsNumFogli.setValue(_opzioniGeniusToLoad.getNumFogli());
		jsNumFogli.setEnabled(false);

		// Both UV radios first follow editable; the saved choice is then re-enabled, so in
		// read-only mode the saved value is the only enabled option.
		jRadioUvSi.setEnabled(editable);
		jRadioUvNo.setEnabled(editable);
		if(_opzioniGeniusToLoad.isUvPerTutti()){
			jRadioUvSi.setSelected(true);
			jRadioUvSi.setEnabled(true);
		}
		else{
			jRadioUvNo.setSelected(true);
			jRadioUvNo.setEnabled(true);
		}

		// The shopper choice is always locked: the opposite radio is disabled whatever editable
		// says, because the motivo and questionnaire panels depend on it.
		if(_opzioniGeniusToLoad.isWithShopperAndCollarino()){
			jrShopperCollarino_YES.setSelected(true);
			jrShopperCollarino_NO.setEnabled(false);
		}
		else{
			jrShopperCollarino_NO.setSelected(true);
			jrShopperCollarino_YES.setEnabled(false);
		}

		String tipoCopertina = _opzioniGeniusToLoad.getTipoCopertina();
		// Saved options without a cover type are treated as taglio vivo, the same default
		// calcolaTotalePerPreventivo writes.
		if(tipoCopertina == null){
			tipoCopertina = "taglioVivo";
		}
		
		if(tipoCopertina.equals("taglioVivo")){
			jrTipoCopertinaNonRimboccataTaglioVivo.setSelected(true);
			jrTipoCopertinaRimboccataGommaPiuma.setEnabled(false);
		}
		else{
			jrTipoCopertinaRimboccataGommaPiuma.setSelected(true);
			jrTipoCopertinaNonRimboccataTaglioVivo.setEnabled(false);
		}
		
		String pathMp3 = _opzioniGeniusToLoad.getPathMp3ForMagiciBook(); 
		// A saved mp3 path shows the panel even for products that hide it in the constructor;
		// choosing another file is allowed only when editable.
		if(pathMp3!=null && pathMp3.length()>0) {
			jpMp3ForMagiciBook.setVisible(true);
			txtPathMp3ForMagiciBook.setText(pathMp3);
			jbChooseMp3ForMagiciBook.setEnabled(editable);
		}
		
		OrdineMiniBookOffset ordineMiniBookOffset = opzioniGeniusToLoad.getOrdineMiniBookOffset();
		// The offset choice is rebuilt from whether the saved options hold an
		// OrdineMiniBookOffset, not from a stored flag.
		if(ordineMiniBookOffset != null){
			jrRivisteOffsetSI.setSelected(true);
		}
		else{
			jrRivisteOffsetNO.setSelected(true);
		}
		jrRivisteOffsetSI.setEnabled(editable);
		jrRivisteOffsetNO.setEnabled(editable);


		// A single checkbox stands for both the 24-hour and the 48-hour saved flags.
		jCheckBoxTassativo.setSelected(_opzioniGeniusToLoad.isTassativo24Ore() || _opzioniGeniusToLoad.isTassativo48Ore());
		jCheckBoxTassativo.setEnabled(editable);

		jCheckBoxSenzaCorrezione.setSelected(_opzioniGeniusToLoad.isSenzaCorrezione());
		jCheckBoxSenzaCorrezione.setEnabled(editable);

		jbSlideMotivoLeft.setEnabled(editable);
		jbSlideMotivoRight.setEnabled(editable);
		String nomeMotivoPerQuBook = _opzioniGeniusToLoad.getNomeMotivoPerQuBook();
		// The saved motivo is selected and all other buttons follow editable. A null name skips
		// the loop, leaving every button as built. The preview is refreshed later by the
		// checkPanelPerSceltaMotivo call near the end, since setSelected fires no action listener.
		if(nomeMotivoPerQuBook != null){
			Component[] motiviButtons =jpSceltaMotivo.getComponents();
			for(int i=0;motiviButtons!=null && i<motiviButtons.length ; i++){
				if(motiviButtons[i] instanceof JToggleButton){
					JToggleButton currMotivoButton = (JToggleButton)motiviButtons[i];
					if(currMotivoButton.getName()!=null && currMotivoButton.getName().equals(nomeMotivoPerQuBook)){
						currMotivoButton.setSelected(true);
					}
					else{
						currMotivoButton.setEnabled(editable);
					}
				}
			}
		}

		jTxtLogoPath.setEnabled(false);
		String pathLogo = _opzioniGeniusToLoad.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
		// A saved logo checks the box, switches the panels through the handler and is read again
		// by filePerLogoScelto; if the file can no longer be read, the path is cleared and a
		// message is shown. The checkbox and chooser button end up disabled in every case.
		if(pathLogo != null){
			jTxtLogoPath.setText(pathLogo);
			jCheckWithLogo.setSelected(true);
			jCheckWithLogoActionPerformed(null);
			filePerLogoScelto(new File(pathLogo));
		}
		jCheckWithLogo.setEnabled(false);
		jbScegliLogo.setEnabled(false);

		KeyStringValueString testiPersonalizzazioneFotografo = _opzioniGeniusToLoad.getTestiPersonalizzazioneFotografo();
		// Each photographer line and the name field are locked only when a value was saved; empty
		// ones stay editable.
		if(testiPersonalizzazioneFotografo != null){
			if(testiPersonalizzazioneFotografo.key!=null){
				txtPersonalizzazioneFotografo_1.setText(testiPersonalizzazioneFotografo.key);
				txtPersonalizzazioneFotografo_1.setEnabled(false);
			}
			if(testiPersonalizzazioneFotografo.value!=null){
				txtPersonalizzazioneFotografo_2.setText(testiPersonalizzazioneFotografo.value);
				txtPersonalizzazioneFotografo_2.setEnabled(false);
			}
		}
		String nomefesteggiato = _opzioniGeniusToLoad.getNomeFesteggiato();
		if(nomefesteggiato!=null && nomefesteggiato.length()>0){
			txtNomeFesteggiato.setText(nomefesteggiato);
			txtNomeFesteggiato.setEnabled(false);
		}

		// The saved campionario flag is restored and locked, and checkForCampionario then applies
		// its hide-and-force rules to the other controls.
		jCheckBoxCampionario.setSelected(_opzioniGeniusToLoad.isCampionario());
		jCheckBoxCampionario.setEnabled(false);
		checkForCampionario();

		setDescrizioneFormatoPerOffset();
		checkPanelPerSceltaMotivo();
		calcolaTotalePerPreventivo();
		jpAutocomposizione.setVisible(false);
		// Only here are the autocomposizione handlers live again; jpAutocomposizione was hidden
		// just before, so those boxes cannot be changed on a reload.
		this.eventsDisabled = false;
	}

	/**
	 * doClick from the slide buttons also lands here, so a click or a slide takes the same refresh
	 * path.
	 */
	private void jbPreviewMotivo_ActionPerformed(ActionEvent evt) {
		checkPanelPerSceltaMotivo();
	}

	/**
	 * The motivo panels and jpQuestionario are shown only while shopper YES is selected, which
	 * also decides whether jbOK and calcolaTotalePerPreventivo read them. Each motivo button gets
	 * a 4-pixel border, light blue when selected and white otherwise. With nothing selected, the
	 * preview label keeps its previous icon or text.
	 */
	private void checkPanelPerSceltaMotivo(){
		if(jrShopperCollarino_YES.isSelected()){
			jpSceltaMotivo.setVisible(true);
			jpAnteprimaMotivo.setVisible(true);
			jpQuestionario.setVisible(true);
		}
		else{
			jpSceltaMotivo.setVisible(false);
			jpAnteprimaMotivo.setVisible(false);
			jpQuestionario.setVisible(false);
		}
		Component[] motiviButtons =jpSceltaMotivo.getComponents();
		Color coloreSelezione = new Color(102, 204, 255);
		int spessoreBordo = 4;
		for(int i=0;motiviButtons!=null && i<motiviButtons.length ; i++){
			if(motiviButtons[i] instanceof JToggleButton){
				JToggleButton currMotivoButton = (JToggleButton)motiviButtons[i];				
				currMotivoButton.setBorder(!currMotivoButton.isSelected()?BorderFactory.createLineBorder(Color.white, spessoreBordo):BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));

				if(currMotivoButton.isSelected()){
					RecursiveFileVital motiviWorkingLowDir = OpzioniGeniusStatic.getWorkingLowDirForMotiviQuBook(prodottoForMenu);
					// The preview loads the working-low file with the button's name, and the label
					// takes the same name so getCurrMotivoIdFromPreview can tell which motivo is
					// shown.
					String pathWorking = motiviWorkingLowDir.getAbsolutePath()+"/"+currMotivoButton.getName();					
					lbAnteprimaMotivo.setText("");
					lbAnteprimaMotivo.setIcon(new ImageIcon(pathWorking));
					lbAnteprimaMotivo.setName(currMotivoButton.getName());
				}
			}
		}
	}

	/**
	 * Builds the whole widget tree and wires each control to its handler. jpExt stacks jpSup, the
	 * estimate panel, jpAutocomposizione, the promotion notice and the button bar; jpSup holds the
	 * left, centre and right column panels. Texts come from the resource bundle.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		buttonGroupRivisteOffset = new javax.swing.ButtonGroup();
		buttonGroupUV = new javax.swing.ButtonGroup();
		buttonGroupShopperCollarino = new javax.swing.ButtonGroup();
		buttonGroupMotivi = new javax.swing.ButtonGroup();
		buttonGroupTipoCopertina = new javax.swing.ButtonGroup();
		jpExt = new javax.swing.JPanel();
		jpSup = new javax.swing.JPanel();
		jpSupLeft = new javax.swing.JPanel();
		jpFormati = new javax.swing.JPanel();
		lbFormato = new javax.swing.JLabel();
		jComboFormati = new javax.swing.JComboBox();
		jpNumFogli = new javax.swing.JPanel();
		lblNumFogli = new javax.swing.JLabel();
		jsNumFogli = new javax.swing.JSpinner();
		jCheckBoxCampionario = new javax.swing.JCheckBox();
		jpOpzioniFisse = new javax.swing.JPanel();
		lbEmpty = new javax.swing.JLabel();
		jCheckBoxTassativo = new javax.swing.JCheckBox();
		jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
		jpUv = new javax.swing.JPanel();
		jRadioUvNo = new javax.swing.JRadioButton();
		jRadioUvSi = new javax.swing.JRadioButton();
		jLabel4 = new javax.swing.JLabel();
		jpOpzioniOffset = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		lbRivisteOffset = new javax.swing.JLabel();
		lbFormatoRivisteOffset = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jrRivisteOffsetSI = new javax.swing.JRadioButton();
		jrRivisteOffsetNO = new javax.swing.JRadioButton();
		jpQuestionario = new javax.swing.JPanel();
		jpLogo = new javax.swing.JPanel();
		jCheckWithLogo = new javax.swing.JCheckBox();
		jpLogoInternal = new javax.swing.JPanel();
		jTxtLogoPath = new javax.swing.JTextField();
		jbScegliLogo = new javax.swing.JButton();
		jpPersonalizzazioneFotografo = new javax.swing.JPanel();
		txtPersonalizzazioneFotografo_2 = new javax.swing.JTextField();
		txtPersonalizzazioneFotografo_1 = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jpNomeFesteggiato = new javax.swing.JPanel();
		txtNomeFesteggiato = new javax.swing.JTextField();
		jpSupCenter = new javax.swing.JPanel();
		jpEmpty6 = new javax.swing.JPanel();
		jpTipoCopertina = new javax.swing.JPanel();
		jrTipoCopertinaNonRimboccataTaglioVivo = new javax.swing.JRadioButton();
		jrTipoCopertinaRimboccataGommaPiuma = new javax.swing.JRadioButton();
		jpEmpty2 = new javax.swing.JPanel();
		jpShopperCollarino = new javax.swing.JPanel();
		jrShopperCollarino_NO = new javax.swing.JRadioButton();
		jrShopperCollarino_YES = new javax.swing.JRadioButton();
		jpSceltaMotivoExternal = new javax.swing.JPanel();
		lbColoreOrientativo = new javax.swing.JLabel();
		jpSceltaMotivo = new javax.swing.JPanel();
		jRadioButton1 = new javax.swing.JRadioButton();
		jpEmpty3 = new javax.swing.JPanel();
		jpSupRight = new javax.swing.JPanel();
		jpEmpty7 = new javax.swing.JPanel();
		jpMp3ForMagiciBook = new javax.swing.JPanel();
		txtPathMp3ForMagiciBook = new javax.swing.JTextField();
		jbChooseMp3ForMagiciBook = new javax.swing.JButton();
		lbMp3ForMagiciBook = new javax.swing.JLabel();
		jpEmpty4 = new javax.swing.JPanel();
		jpAnteprimaMotivo = new javax.swing.JPanel();
		jpCommandSlideMotivoLeft = new javax.swing.JPanel();
		jbSlideMotivoLeft = new javax.swing.JButton();
		jPanel7 = new javax.swing.JPanel();
		lbAnteprimaMotivo = new javax.swing.JLabel();
		jpCommandSlideMotivoRight = new javax.swing.JPanel();
		jbSlideMotivoRight = new javax.swing.JButton();
		jpEmpty5 = new javax.swing.JPanel();
		jpPreventivoConProdottiAccoppiati = new javax.swing.JPanel();
		jpEmpty = new javax.swing.JPanel();
		jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
		jpEmpty1 = new javax.swing.JPanel();
		jpAutocomposizione = new javax.swing.JPanel();
		jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
		jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
		jpMessagePromozione = new javax.swing.JPanel();
		lbMessPromozione = new javax.swing.JLabel();
		lbSpeseSpedizione = new javax.swing.JLabel();
		jpInf = new javax.swing.JPanel();
		jbAnnulla = new javax.swing.JButton();
		jbOK = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The CardLayout holds a single card, jpExt, so it simply fills the dialog with that
		// panel.
		getContentPane().setLayout(new java.awt.CardLayout());

		jpExt.setBackground(new java.awt.Color(255, 255, 255));
		jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "<NOME_PRODOTTO>", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.BOLD, 14)));
		jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpSup.setBackground(new java.awt.Color(255, 255, 255));
		jpSup.setMaximumSize(new java.awt.Dimension(430, 430));
		jpSup.setMinimumSize(new java.awt.Dimension(430, 430));
		jpSup.setPreferredSize(new java.awt.Dimension(430, 430));
		jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

		jpSupLeft.setBackground(new java.awt.Color(255, 255, 255));
		jpSupLeft.setMinimumSize(new java.awt.Dimension(210, 210));
		jpSupLeft.setPreferredSize(new java.awt.Dimension(210, 210));
		jpSupLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpFormati.setMaximumSize(new java.awt.Dimension(40, 40));
		jpFormati.setMinimumSize(new java.awt.Dimension(40, 40));
		jpFormati.setOpaque(false);
		jpFormati.setPreferredSize(new java.awt.Dimension(40, 40));
		// A horizontal gap of 9999 leaves no room for a second component on a row, so FlowLayout
		// puts the label and the combo on separate centred rows.
		jpFormati.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9999, 2));

		lbFormato.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		lbFormato.setForeground(new java.awt.Color(102, 102, 102));
		lbFormato.setText(jdOpzioniGeniusResources.getString("FORMATO"));
		jpFormati.add(lbFormato);

		jComboFormati.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jComboFormati.setPreferredSize(new java.awt.Dimension(90, 20));
		jComboFormati.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboFormatiActionPerformed(evt);
			}
		});
		jpFormati.add(jComboFormati);

		jpSupLeft.add(jpFormati);

		jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
		jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
		jpNumFogli.setMaximumSize(new java.awt.Dimension(40, 40));
		jpNumFogli.setMinimumSize(new java.awt.Dimension(40, 40));
		jpNumFogli.setOpaque(false);
		jpNumFogli.setPreferredSize(new java.awt.Dimension(40, 40));
		// A null layout means the children below are placed only by their setBounds calls; a
		// resized or retranslated label will not reflow.
		jpNumFogli.setLayout(null);

		lblNumFogli.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
		lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI"));
		jpNumFogli.add(lblNumFogli);
		lblNumFogli.setBounds(10, 0, 68, 15);

		jsNumFogli.setFont(new java.awt.Font("Trebuchet MS 14", Font.PLAIN, 12));
		jsNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
		jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jsNumFogliStateChanged(evt);
			}
		});
		jpNumFogli.add(jsNumFogli);
		jsNumFogli.setBounds(10, 15, 50, 20);

		jCheckBoxCampionario.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jCheckBoxCampionario.setForeground(new java.awt.Color(102, 102, 102));
		// Same base name as jdOpzioniGeniusResources, so both bundles resolve keys alike; the code
		// below mixes the two.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius"); // NOI18N
		jCheckBoxCampionario.setText(bundle.getString("CAMPIONARIO"));
		jCheckBoxCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jCheckBoxCampionario.setOpaque(false);
		jCheckBoxCampionario.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxCampionarioActionPerformed(evt);
			}
		});
		jpNumFogli.add(jCheckBoxCampionario);
		jCheckBoxCampionario.setBounds(74, 11, 130, 23);

		jpSupLeft.add(jpNumFogli);

		jpOpzioniFisse.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
		jpOpzioniFisse.setMaximumSize(new java.awt.Dimension(50, 50));
		jpOpzioniFisse.setMinimumSize(new java.awt.Dimension(50, 50));
		jpOpzioniFisse.setOpaque(false);
		jpOpzioniFisse.setPreferredSize(new java.awt.Dimension(50, 50));
		jpOpzioniFisse.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		lbEmpty.setMaximumSize(new java.awt.Dimension(5, 5));
		lbEmpty.setMinimumSize(new java.awt.Dimension(5, 5));
		lbEmpty.setPreferredSize(new java.awt.Dimension(5, 5));
		jpOpzioniFisse.add(lbEmpty);

		jCheckBoxTassativo.setBackground(new java.awt.Color(255, 255, 255));
		jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
		jCheckBoxTassativo.setText(jdOpzioniGeniusResources.getString("TASSATIVO_48_ORE"));
		jCheckBoxTassativo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jCheckBoxTassativo.setFocusPainted(false);
		jCheckBoxTassativo.setOpaque(false);
		jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxTassativoActionPerformed(evt);
			}
		});
		jpOpzioniFisse.add(jCheckBoxTassativo);

		jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
		jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
		jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE"));
		jCheckBoxSenzaCorrezione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jCheckBoxSenzaCorrezione.setFocusPainted(false);
		jCheckBoxSenzaCorrezione.setOpaque(false);
		jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxSenzaCorrezioneActionPerformed(evt);
			}
		});
		jpOpzioniFisse.add(jCheckBoxSenzaCorrezione);

		jpSupLeft.add(jpOpzioniFisse);

		jpUv.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
		jpUv.setMaximumSize(new java.awt.Dimension(25, 25));
		jpUv.setMinimumSize(new java.awt.Dimension(25, 25));
		jpUv.setOpaque(false);
		jpUv.setPreferredSize(new java.awt.Dimension(25, 25));

		buttonGroupUV.add(jRadioUvNo);
		jRadioUvNo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jRadioUvNo.setForeground(new java.awt.Color(102, 102, 102));
		jRadioUvNo.setText(jdOpzioniGeniusResources.getString("NO"));
		jRadioUvNo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jRadioUvNo.setFocusPainted(false);
		jRadioUvNo.setOpaque(false);
		jRadioUvNo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioUvNoActionPerformed(evt);
			}
		});

		buttonGroupUV.add(jRadioUvSi);
		jRadioUvSi.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jRadioUvSi.setForeground(new java.awt.Color(102, 102, 102));
		jRadioUvSi.setText(jdOpzioniGeniusResources.getString("SI"));
		jRadioUvSi.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jRadioUvSi.setFocusPainted(false);
		jRadioUvSi.setOpaque(false);
		jRadioUvSi.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioUvSiActionPerformed(evt);
			}
		});

		jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jLabel4.setForeground(new java.awt.Color(102, 102, 102));
		jLabel4.setText(jdOpzioniGeniusResources.getString("UV_(PER_TUTTI_I_FOGLI)"));

		org.jdesktop.layout.GroupLayout jpUvLayout = new org.jdesktop.layout.GroupLayout(jpUv);
		jpUv.setLayout(jpUvLayout);
		jpUvLayout.setHorizontalGroup(
				jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpUvLayout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel4)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jRadioUvNo)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jRadioUvSi)
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		jpUvLayout.setVerticalGroup(
				jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpUvLayout.createSequentialGroup()
						.add(jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabel4)
								.add(jRadioUvNo)
								.add(jRadioUvSi))
								.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		jpSupLeft.add(jpUv);

		jpOpzioniOffset.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
		jpOpzioniOffset.setMaximumSize(new java.awt.Dimension(50, 50));
		jpOpzioniOffset.setMinimumSize(new java.awt.Dimension(50, 50));
		jpOpzioniOffset.setOpaque(false);
		jpOpzioniOffset.setPreferredSize(new java.awt.Dimension(50, 50));
		jpOpzioniOffset.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jPanel1.setMaximumSize(new java.awt.Dimension(25, 25));
		jPanel1.setMinimumSize(new java.awt.Dimension(25, 25));
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new java.awt.Dimension(25, 25));

		lbRivisteOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		lbRivisteOffset.setForeground(new java.awt.Color(102, 102, 102));
		lbRivisteOffset.setText(bundle.getString("JdOpzioniQuBook.lbRivisteOffset.text")); // NOI18N
		jPanel1.add(lbRivisteOffset);

		lbFormatoRivisteOffset.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		lbFormatoRivisteOffset.setForeground(new java.awt.Color(102, 102, 102));
		// Shown until setDescrizioneFormatoPerOffset finds a real format; an empty format leaves
		// this text unchanged.
		lbFormatoRivisteOffset.setText("- -");
		jPanel1.add(lbFormatoRivisteOffset);

		jpOpzioniOffset.add(jPanel1);

		jPanel2.setMaximumSize(new java.awt.Dimension(25, 25));
		jPanel2.setMinimumSize(new java.awt.Dimension(25, 25));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new java.awt.Dimension(25, 25));
		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

		buttonGroupRivisteOffset.add(jrRivisteOffsetSI);
		jrRivisteOffsetSI.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jrRivisteOffsetSI.setForeground(new java.awt.Color(102, 102, 102));
		jrRivisteOffsetSI.setText(bundle.getString("SI")); // NOI18N
		jrRivisteOffsetSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jrRivisteOffsetSI.setOpaque(false);
		jrRivisteOffsetSI.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrRivisteOffsetSIActionPerformed(evt);
			}
		});
		jPanel2.add(jrRivisteOffsetSI);

		buttonGroupRivisteOffset.add(jrRivisteOffsetNO);
		jrRivisteOffsetNO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jrRivisteOffsetNO.setForeground(new java.awt.Color(102, 102, 102));
		jrRivisteOffsetNO.setText(bundle.getString("NO")); // NOI18N
		jrRivisteOffsetNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jrRivisteOffsetNO.setOpaque(false);
		jrRivisteOffsetNO.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrRivisteOffsetNOActionPerformed(evt);
			}
		});
		jPanel2.add(jrRivisteOffsetNO);

		jpOpzioniOffset.add(jPanel2);

		jpSupLeft.add(jpOpzioniOffset);

		jpQuestionario.setMaximumSize(new java.awt.Dimension(210, 210));
		jpQuestionario.setMinimumSize(new java.awt.Dimension(210, 210));
		jpQuestionario.setOpaque(false);
		jpQuestionario.setPreferredSize(new java.awt.Dimension(210, 210));
		jpQuestionario.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpLogo.setMaximumSize(new java.awt.Dimension(75, 75));
		jpLogo.setMinimumSize(new java.awt.Dimension(75, 75));
		jpLogo.setOpaque(false);
		jpLogo.setPreferredSize(new java.awt.Dimension(75, 75));
		jpLogo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jCheckWithLogo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jCheckWithLogo.setForeground(new java.awt.Color(102, 102, 102));
		jCheckWithLogo.setText(bundle.getString("JdOpzioniQuBook.jCheckWithLogo.text")); // NOI18N
		jCheckWithLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jCheckWithLogo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jCheckWithLogo.setOpaque(false);
		jCheckWithLogo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckWithLogoActionPerformed(evt);
			}
		});
		jpLogo.add(jCheckWithLogo);

		jpLogoInternal.setOpaque(false);
		jpLogoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

		jTxtLogoPath.setEditable(false);
		jTxtLogoPath.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 8));
		jTxtLogoPath.setPreferredSize(new java.awt.Dimension(150, 20));
		jpLogoInternal.add(jTxtLogoPath);

		jbScegliLogo.setText(bundle.getString("JdOpzioniQuBook.jbScegliLogo.text")); // NOI18N
		jbScegliLogo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jbScegliLogo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbScegliLogoActionPerformed(evt);
			}
		});
		jpLogoInternal.add(jbScegliLogo);

		jpLogo.add(jpLogoInternal);

		jpQuestionario.add(jpLogo);

		jpPersonalizzazioneFotografo.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("PERSONALIZZAZIONE_FOTOGRAFO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
		jpPersonalizzazioneFotografo.setMaximumSize(new java.awt.Dimension(80, 80));
		jpPersonalizzazioneFotografo.setMinimumSize(new java.awt.Dimension(80, 80));
		jpPersonalizzazioneFotografo.setOpaque(false);
		jpPersonalizzazioneFotografo.setPreferredSize(new java.awt.Dimension(80, 80));
		jpPersonalizzazioneFotografo.setLayout(null);
		jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_2);
		txtPersonalizzazioneFotografo_2.setBounds(8, 47, 176, 20);
		jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_1);
		txtPersonalizzazioneFotografo_1.setBounds(8, 21, 176, 20);

		jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jLabel2.setForeground(new java.awt.Color(102, 102, 102));
		jLabel2.setText("1");
		jpPersonalizzazioneFotografo.add(jLabel2);
		jLabel2.setBounds(190, 23, 12, 15);

		jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jLabel3.setForeground(new java.awt.Color(102, 102, 102));
		jLabel3.setText("2");
		jpPersonalizzazioneFotografo.add(jLabel3);
		jLabel3.setBounds(190, 50, 12, 15);

		jpQuestionario.add(jpPersonalizzazioneFotografo);

		jpNomeFesteggiato.setBorder(javax.swing.BorderFactory.createTitledBorder(null,bundle.getString("JdOpzioniQuBook.jpNomeFesteggiato.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
		jpNomeFesteggiato.setMaximumSize(new java.awt.Dimension(50, 50));
		jpNomeFesteggiato.setMinimumSize(new java.awt.Dimension(50, 50));
		jpNomeFesteggiato.setOpaque(false);
		jpNomeFesteggiato.setLayout(null);
		jpNomeFesteggiato.add(txtNomeFesteggiato);
		txtNomeFesteggiato.setBounds(8, 21, 176, 20);

		jpQuestionario.add(jpNomeFesteggiato);

		jpSupLeft.add(jpQuestionario);

		jpSup.add(jpSupLeft);

		jpSupCenter.setMaximumSize(new java.awt.Dimension(310, 310));
		jpSupCenter.setMinimumSize(new java.awt.Dimension(310, 310));
		jpSupCenter.setOpaque(false);
		jpSupCenter.setPreferredSize(new java.awt.Dimension(310, 310));
		jpSupCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpEmpty6.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty6.setOpaque(false);
		jpEmpty6.setPreferredSize(new java.awt.Dimension(120, 120));

		jpSupCenter.add(jpEmpty6);

		jpTipoCopertina.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("TIPO_COPERTINA"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
		jpTipoCopertina.setMaximumSize(new java.awt.Dimension(50, 50));
		jpTipoCopertina.setMinimumSize(new java.awt.Dimension(50, 50));
		jpTipoCopertina.setOpaque(false);
		jpTipoCopertina.setPreferredSize(new java.awt.Dimension(50, 50));
		jpTipoCopertina.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

		buttonGroupTipoCopertina.add(jrTipoCopertinaNonRimboccataTaglioVivo);
		jrTipoCopertinaNonRimboccataTaglioVivo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jrTipoCopertinaNonRimboccataTaglioVivo.setForeground(new java.awt.Color(102, 102, 102));
		jrTipoCopertinaNonRimboccataTaglioVivo.setText(bundle.getString("JdOpzioniQuBook.jrTipoCopertinaNonRimboccataTaglioVivo.text")); // NOI18N
		jrTipoCopertinaNonRimboccataTaglioVivo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jrTipoCopertinaNonRimboccataTaglioVivo.setOpaque(false);
		jrTipoCopertinaNonRimboccataTaglioVivo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrTipoCopertinaNonRimboccataTaglioVivoActionPerformed(evt);
			}
		});
		jpTipoCopertina.add(jrTipoCopertinaNonRimboccataTaglioVivo);

		buttonGroupTipoCopertina.add(jrTipoCopertinaRimboccataGommaPiuma);
		jrTipoCopertinaRimboccataGommaPiuma.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jrTipoCopertinaRimboccataGommaPiuma.setForeground(new java.awt.Color(102, 102, 102));
		jrTipoCopertinaRimboccataGommaPiuma.setText(bundle.getString("JdOpzioniQuBook.jrTipoCopertinaRimboccataGommaPiuma.text")); // NOI18N
		jrTipoCopertinaRimboccataGommaPiuma.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jrTipoCopertinaRimboccataGommaPiuma.setOpaque(false);
		jrTipoCopertinaRimboccataGommaPiuma.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrTipoCopertinaRimboccataGommaPiumaActionPerformed(evt);
			}
		});
		jpTipoCopertina.add(jrTipoCopertinaRimboccataGommaPiuma);

		jpSupCenter.add(jpTipoCopertina);

		jpEmpty2.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty2.setOpaque(false);
		jpEmpty2.setPreferredSize(new java.awt.Dimension(40, 40));

		jpSupCenter.add(jpEmpty2);

		jpShopperCollarino.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("CON_SHOPPER_E_COLLARINO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", Font.PLAIN, 12), new java.awt.Color(102, 102, 102))); // NOI18N
		jpShopperCollarino.setMaximumSize(new java.awt.Dimension(50, 50));
		jpShopperCollarino.setMinimumSize(new java.awt.Dimension(50, 50));
		jpShopperCollarino.setOpaque(false);
		jpShopperCollarino.setPreferredSize(new java.awt.Dimension(50, 50));
		jpShopperCollarino.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

		buttonGroupShopperCollarino.add(jrShopperCollarino_NO);
		jrShopperCollarino_NO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jrShopperCollarino_NO.setForeground(new java.awt.Color(102, 102, 102));
		jrShopperCollarino_NO.setText(bundle.getString("NO")); // NOI18N
		jrShopperCollarino_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jrShopperCollarino_NO.setOpaque(false);
		jrShopperCollarino_NO.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrShopperCollarino_NOActionPerformed(evt);
			}
		});
		jpShopperCollarino.add(jrShopperCollarino_NO);

		buttonGroupShopperCollarino.add(jrShopperCollarino_YES);
		jrShopperCollarino_YES.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jrShopperCollarino_YES.setForeground(new java.awt.Color(102, 102, 102));
		jrShopperCollarino_YES.setText(bundle.getString("SI")); // NOI18N
		jrShopperCollarino_YES.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jrShopperCollarino_YES.setOpaque(false);
		jrShopperCollarino_YES.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrShopperCollarino_YESActionPerformed(evt);
			}
		});
		jpShopperCollarino.add(jrShopperCollarino_YES);

		jpSupCenter.add(jpShopperCollarino);

		jpSceltaMotivoExternal.setMinimumSize(new java.awt.Dimension(280, 280));
		jpSceltaMotivoExternal.setOpaque(false);
		jpSceltaMotivoExternal.setPreferredSize(new java.awt.Dimension(320, 320));
		jpSceltaMotivoExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		lbColoreOrientativo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		lbColoreOrientativo.setForeground(new java.awt.Color(102, 102, 102));
		lbColoreOrientativo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lbColoreOrientativo.setText(bundle.getString("COLORE_ORIENTATIVO")); // NOI18N
		jpSceltaMotivoExternal.add(lbColoreOrientativo);

		jpSceltaMotivo.setOpaque(false);
		jpSceltaMotivo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 2, 5));

		jRadioButton1.setContentAreaFilled(false);
		jRadioButton1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// This button lives only until the constructor calls jpSceltaMotivo.removeAll.
		jRadioButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/disposizione1_V.jpg")));
		jRadioButton1.setPreferredSize(new java.awt.Dimension(60, 60));
		jpSceltaMotivo.add(jRadioButton1);

		jpSceltaMotivoExternal.add(jpSceltaMotivo);

		jpSupCenter.add(jpSceltaMotivoExternal);

		jpEmpty3.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty3.setOpaque(false);
		jpEmpty3.setPreferredSize(new java.awt.Dimension(120, 120));

		jpSupCenter.add(jpEmpty3);

		jpSup.add(jpSupCenter);

		jpSupRight.setMaximumSize(new java.awt.Dimension(620, 620));
		jpSupRight.setMinimumSize(new java.awt.Dimension(620, 620));
		jpSupRight.setOpaque(false);
		jpSupRight.setPreferredSize(new java.awt.Dimension(620, 620));
		jpSupRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());
		
		jpEmpty7.setMaximumSize(new java.awt.Dimension(10, 10));
		jpEmpty7.setOpaque(false);
		
		jpSupRight.add(jpEmpty7);

		jpMp3ForMagiciBook.setBackground(new java.awt.Color(204, 204, 255));
		jpMp3ForMagiciBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
		jpMp3ForMagiciBook.setMaximumSize(new java.awt.Dimension(40, 40));
		jpMp3ForMagiciBook.setMinimumSize(new java.awt.Dimension(40, 40));
		jpMp3ForMagiciBook.setLayout(null);

		txtPathMp3ForMagiciBook.setEditable(false);
		txtPathMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(150, 20));
		jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);
		txtPathMp3ForMagiciBook.setBounds(10, 10, 210, 20);

		jbChooseMp3ForMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
		jbChooseMp3ForMagiciBook.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
		jbChooseMp3ForMagiciBook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jbChooseMp3ForMagiciBook.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbChooseMp3ForMagiciBookActionPerformed(evt);
			}
		});
		jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
		jbChooseMp3ForMagiciBook.setBounds(420, 2, 35, 35);

		lbMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12)); // NOI18N
		lbMp3ForMagiciBook.setText(bundle.getString("JdOpzioniQuBook.lbMp3ForMagiciBook.text")); // NOI18N
		jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);
		lbMp3ForMagiciBook.setBounds(230, 10, 180, 15);

		jpSupRight.add(jpMp3ForMagiciBook);

		jpEmpty4.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty4.setOpaque(false);
		jpEmpty4.setPreferredSize(new java.awt.Dimension(120, 120));

		jpSupRight.add(jpEmpty4);

		jpAnteprimaMotivo.setMinimumSize(new java.awt.Dimension(320, 320));
		jpAnteprimaMotivo.setOpaque(false);
		jpAnteprimaMotivo.setPreferredSize(new java.awt.Dimension(320, 320));
		jpAnteprimaMotivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

		jpCommandSlideMotivoLeft.setMaximumSize(new java.awt.Dimension(20, 20));
		jpCommandSlideMotivoLeft.setMinimumSize(new java.awt.Dimension(20, 20));
		jpCommandSlideMotivoLeft.setOpaque(false);
		jpCommandSlideMotivoLeft.setPreferredSize(new java.awt.Dimension(20, 20));
		jpCommandSlideMotivoLeft.setLayout(null);

		jbSlideMotivoLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/slideLeft.png")));
		jbSlideMotivoLeft.setContentAreaFilled(false);
		jbSlideMotivoLeft.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jbSlideMotivoLeft.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbSlideMotivoLeftActionPerformed(evt);
			}
		});
		jpCommandSlideMotivoLeft.add(jbSlideMotivoLeft);
		jbSlideMotivoLeft.setBounds(0, 100, 20, 105);

		jpAnteprimaMotivo.add(jpCommandSlideMotivoLeft);

		jPanel7.setMaximumSize(new java.awt.Dimension(450, 300));
		jPanel7.setMinimumSize(new java.awt.Dimension(450, 300));
		jPanel7.setOpaque(false);
		jPanel7.setPreferredSize(new java.awt.Dimension(450, 300));
		jPanel7.setLayout(new java.awt.CardLayout());

		lbAnteprimaMotivo.setFont(new java.awt.Font("Tahoma", Font.BOLD | Font.ITALIC, 12));
		lbAnteprimaMotivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lbAnteprimaMotivo.setText(bundle.getString("SELEZIONARE_UN_MOTIVO")); // NOI18N
		// lbAnteprimaMotivo shows the "select a motivo" text until checkPanelPerSceltaMotivo
		// replaces it with an icon.
		jPanel7.add(lbAnteprimaMotivo, "card2");

		jpAnteprimaMotivo.add(jPanel7);

		jpCommandSlideMotivoRight.setMaximumSize(new java.awt.Dimension(20, 20));
		jpCommandSlideMotivoRight.setMinimumSize(new java.awt.Dimension(20, 20));
		jpCommandSlideMotivoRight.setOpaque(false);
		jpCommandSlideMotivoRight.setLayout(null);

		jbSlideMotivoRight.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/slideRight.png")));
		jbSlideMotivoRight.setContentAreaFilled(false);
		jbSlideMotivoRight.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jbSlideMotivoRight.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbSlideMotivoRightActionPerformed(evt);
			}
		});
		jpCommandSlideMotivoRight.add(jbSlideMotivoRight);
		jbSlideMotivoRight.setBounds(0, 100, 20, 105);

		jpAnteprimaMotivo.add(jpCommandSlideMotivoRight);

		jpSupRight.add(jpAnteprimaMotivo);

		jpEmpty5.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty5.setOpaque(false);
		jpEmpty5.setPreferredSize(new java.awt.Dimension(120, 120));

		jpSupRight.add(jpEmpty5);

		jpSup.add(jpSupRight);

		jpExt.add(jpSup);

		jpPreventivoConProdottiAccoppiati.setMaximumSize(new java.awt.Dimension(150, 150));
		jpPreventivoConProdottiAccoppiati.setMinimumSize(new java.awt.Dimension(150, 150));
		jpPreventivoConProdottiAccoppiati.setOpaque(false);
		jpPreventivoConProdottiAccoppiati.setPreferredSize(new java.awt.Dimension(150, 150));
		jpPreventivoConProdottiAccoppiati.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

		jpEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty.setOpaque(false);
		jpEmpty.setPreferredSize(new java.awt.Dimension(120, 120));

		jpPreventivoConProdottiAccoppiati.add(jpEmpty);

		jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(400, 400));
		jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(400, 400));
		jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(400, 400));
		jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO"));
		jpPreventivoConProdottiAccoppiati.add(jpPreventivoProdottiAccoppiati1);

		jpEmpty1.setMinimumSize(new java.awt.Dimension(20, 20));
		jpEmpty1.setOpaque(false);
		jpEmpty1.setPreferredSize(new java.awt.Dimension(120, 120));

		jpPreventivoConProdottiAccoppiati.add(jpEmpty1);

		jpExt.add(jpPreventivoConProdottiAccoppiati);

		jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
		jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
		jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
		jpAutocomposizione.setOpaque(false);
		jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
		jpAutocomposizione.setRequestFocusEnabled(false);
		jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jCheckBoxAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
		jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
		jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE"));
		jCheckBoxAutocomposizione.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jCheckBoxAutocomposizione.setFocusPainted(false);
		jCheckBoxAutocomposizione.setOpaque(false);
		jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxAutocomposizioneActionPerformed(evt);
			}
		});
		jpAutocomposizione.add(jCheckBoxAutocomposizione);

		jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
		jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
		jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
		jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI"));
		jCheckBoxAutocomposizioneAdattata.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
		jCheckBoxAutocomposizioneAdattata.setOpaque(false);
		jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
			}
		});
		jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

		jpExt.add(jpAutocomposizione);

		jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
		jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
		jpMessagePromozione.setOpaque(false);
		jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
		jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

		lbMessPromozione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		lbMessPromozione.setForeground(java.awt.Color.red);
		lbMessPromozione.setText(bundle.getString("IL_PREVENTIVO_NON_TIENE_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE")); // NOI18N
		jpMessagePromozione.add(lbMessPromozione);

		lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		lbSpeseSpedizione.setForeground(java.awt.Color.red);
		lbSpeseSpedizione.setText(bundle.getString("E_DI_SPESE_SPEDIZIONE")); // NOI18N
		jpMessagePromozione.add(lbSpeseSpedizione);

		jpExt.add(jpMessagePromozione);

		jpInf.setMaximumSize(new java.awt.Dimension(70, 70));
		jpInf.setMinimumSize(new java.awt.Dimension(70, 70));
		jpInf.setOpaque(false);
		jpInf.setPreferredSize(new java.awt.Dimension(70, 70));

		jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png")));
		jbAnnulla.setContentAreaFilled(false);
		jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jbAnnulla.setFocusPainted(false);
		jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png")));
		jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbAnnullaActionPerformed(evt);
			}
		});
		jpInf.add(jbAnnulla);

		jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
		jbOK.setContentAreaFilled(false);
		jbOK.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jbOK.setFocusPainted(false);
		jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
		jbOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbOKActionPerformed(evt);
			}
		});
		jpInf.add(jbOK);

		jpExt.add(jpInf);

		getContentPane().add(jpExt, "card2");
		// pack computes a size from the preferred sizes, but the constructor later sets a fixed
		// size of 1048 by 765.
		pack();
	}//GEN-END:initComponents

	private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
		// Clearing the result tells the caller that nothing was confirmed, even if
		// calcolaTotalePerPreventivo had built options earlier.
		opzioniGenius = null;
		setVisible(false);
		dispose();
	}//GEN-LAST:event_jbAnnullaActionPerformed

	/**
	 * Checks run in a fixed order, and each failure shows a message and returns with the dialog
	 * still open. A value is stored and the dialog disposed only after every check passes.
	 */
	private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
		// The combo holds only FormatoBookGenius items, including the empty element at index 0, so
		// the cast holds and an empty choice stops here.
		if(((FormatoBookGenius)jComboFormati.getSelectedItem()).isEmpty()){
			JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_SELEZIONARE_IL_FORMATO_DESIDERATO"));
			return;
		}

		// The offset question must be answered only for editable options; in read-only mode it is
		// skipped.
		if(editable && !jrRivisteOffsetSI.isSelected() && !jrRivisteOffsetNO.isSelected()){
			String mess = jdOpzioniGeniusResources.getString("INDICARE_SE_SI_DESIDERANO_ANCHE_LE_RIVISTE_OFFSET")+"!";
			JOptionPane.showMessageDialog(this, mess);
			return;
		}
		
		// Each group is checked only while its panel is visible, so a hidden UV, shopper or cover
		// panel never blocks confirmation.
		if(jpUv.isVisible()){
			javax.swing.ButtonModel bm = buttonGroupUV.getSelection();
			if(bm == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_TRATTAMENTO_UV"));
				return;
			}
		}

		if(jpShopperCollarino.isVisible()){
			javax.swing.ButtonModel bm = buttonGroupShopperCollarino.getSelection();
			if(bm == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERANO_LO_SHOPPER_E_IL_COLLARINO"));
				return;
			}
		}

		if(jpTipoCopertina.isVisible()){
			javax.swing.ButtonModel bm = buttonGroupTipoCopertina.getSelection();
			if(bm == null){
				JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+jdOpzioniGeniusResources.getString("TIPO_COPERTINA"));
				return;
			}
		}


		// jpSceltaMotivo is visible only with shopper YES, so a motivo is required only then.
		if(jpSceltaMotivo.isVisible()){
			javax.swing.ButtonModel bm = buttonGroupMotivi.getSelection();
			if(bm == null){
				JOptionPane.showMessageDialog(this, "E' necessario scegliere un motivo!");
				return;
			}
		}

		boolean atLeastOneFieldMissing = false;
		if(opzioniGeniusToLoad == null && jpQuestionario.isVisible()){
			if(jCheckWithLogo.isSelected()){
				String pathLogo = jTxtLogoPath.getText();
				if(pathLogo == null || pathLogo.length()==0){
					String mess = "scegliere il logo";
					JOptionPane.showMessageDialog(this, mess);
					return;
				}
			}
			else{
				String personalizzazioneFotografo_1 = txtPersonalizzazioneFotografo_1.getText();
				String personalizzazioneFotografo_2 = txtPersonalizzazioneFotografo_2.getText();
				// The else-if means an empty first line already sets the flag without looking at
				// the second.
				if(personalizzazioneFotografo_1==null || personalizzazioneFotografo_1.length()==0){
					atLeastOneFieldMissing = true;
				}
				else if(personalizzazioneFotografo_2==null || personalizzazioneFotografo_2.length()==0){
					atLeastOneFieldMissing = true;
				}
			}

			String nomeFesteggiato = txtNomeFesteggiato.getText();
			if(nomeFesteggiato==null || nomeFesteggiato.length()==0){
				atLeastOneFieldMissing = true;
			}

			if(atLeastOneFieldMissing){
				String mess = jdOpzioniGeniusResources.getString("ALCUNI_CAMPI_NON_SONO_STATI_RIEMPITI")+
						"\n"+jdOpzioniGeniusResources.getString("PROSEGUIRE_CMQ")+"?";
				int ans = JOptionPane.showConfirmDialog(this, mess, jdOpzioniGeniusResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if(ans != JOptionPane.OK_OPTION){
					return;
				}
			}
		}//fine if(opzioniGeniusToLoad == null && jpQuestionario.isVisible())
		
		String pathMp3 = txtPathMp3ForMagiciBook.getText();
		// A typed path must still exist on disk when editable; an empty path is allowed and means
		// no mp3.
		if(editable && pathMp3!=null && pathMp3.length()>0 && !new File(pathMp3).exists()) {
			JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
			return;
		}
		// Keywords are built before the final options; the selected format was checked above, so
		// calcolaTotalePerPreventivo returns non-null here.
		componiHtKeyWords();
		opzioniGenius = calcolaTotalePerPreventivo();
		setVisible(false);
		dispose();
	}//GEN-LAST:event_jbOKActionPerformed

	private void jsNumFogliStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumFogliStateChanged
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jsNumFogliStateChanged

	private void jCheckBoxTassativoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTassativoActionPerformed
		// The estimate is refreshed before the notice, so the new price is visible behind the
		// message; unchecking shows nothing.
		calcolaTotalePerPreventivo();
		if(jCheckBoxTassativo.isSelected()){
			String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
			JOptionPane.showMessageDialog(this, mess, jCheckBoxTassativo.getText(), JOptionPane.INFORMATION_MESSAGE);
		}		
	}//GEN-LAST:event_jCheckBoxTassativoActionPerformed

	/**
	 * The checkbox state is read only by calcolaTotalePerPreventivo, so toggling it does not
	 * refresh the estimate until another control does.
	 */
	private void jCheckBoxSenzaCorrezioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSenzaCorrezioneActionPerformed
	}//GEN-LAST:event_jCheckBoxSenzaCorrezioneActionPerformed

	private void jrRivisteOffsetSIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrRivisteOffsetSIActionPerformed
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jrRivisteOffsetSIActionPerformed

	private void jrRivisteOffsetNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrRivisteOffsetNOActionPerformed
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jrRivisteOffsetNOActionPerformed

	private void jCheckBoxAutocomposizioneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneActionPerformed
		// Ignored while initialize runs.
		if(eventsDisabled){
			return;
		}

		// The two autocomposizione boxes exclude each other, yet both may be unchecked; checking
		// one clears the other.
		if(jCheckBoxAutocomposizione.isSelected()){
			jCheckBoxAutocomposizioneAdattata.setSelected(false);
		}
	}//GEN-LAST:event_jCheckBoxAutocomposizioneActionPerformed

	private void jCheckBoxAutocomposizioneAdattataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutocomposizioneAdattataActionPerformed
		if(eventsDisabled){
			return;
		}

		if(jCheckBoxAutocomposizioneAdattata.isSelected()){
			jCheckBoxAutocomposizione.setSelected(false);
		}
	}//GEN-LAST:event_jCheckBoxAutocomposizioneAdattataActionPerformed

	private void jComboFormatiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboFormatiActionPerformed
		// The offset size label is updated before the estimate, because calcolaTotalePerPreventivo
		// copies lbFormatoRivisteOffset's text into the offset row.
		setDescrizioneFormatoPerOffset();
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jComboFormatiActionPerformed

	private void jRadioUvNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioUvNoActionPerformed
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jRadioUvNoActionPerformed

	private void jRadioUvSiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioUvSiActionPerformed
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jRadioUvSiActionPerformed

	private void jrShopperCollarino_YESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrShopperCollarino_YESActionPerformed
		// Visibility is updated first, because calcolaTotalePerPreventivo reads
		// jpQuestionario.isVisible to decide whether logo and text data go into the options.
		checkPanelPerSceltaMotivo();
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jrShopperCollarino_YESActionPerformed

	private void jrShopperCollarino_NOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrShopperCollarino_NOActionPerformed
		checkPanelPerSceltaMotivo();
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jrShopperCollarino_NOActionPerformed

	/**
	 * Finds the motivo just before the one in the preview: an exact id one below wins at once,
	 * otherwise the largest id below the current one. With ids 1, 3 and 7 and 7 shown, there is no
	 * 6, so 3 is picked. Nothing happens when no preview exists yet or at the lowest id.
	 */
	private void jbSlideMotivoLeftActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbSlideMotivoLeftActionPerformed
		Integer currSelectionMotivoID = getCurrMotivoIdFromPreview();
		if(currSelectionMotivoID == null){
			return;
		}
		
		//cerco il motivo precedente
		Integer perfectSearchID = currSelectionMotivoID - 1;
		Component[] btnMotivi = jpSceltaMotivo.getComponents();
		Integer maxValue = -1;
		JToggleButton nextButtonToSelect = null;
		for(int i=0;i<btnMotivi.length ;i++){
			Component comp = btnMotivi[i];
			if(comp instanceof JToggleButton){
				JToggleButton previewButton = (JToggleButton)comp;
				String previewName = previewButton.getName();
				Integer motivoID = getMotivoIDFromMotivoFileName(previewName);
				if(motivoID.intValue()==perfectSearchID.intValue()){
					nextButtonToSelect = previewButton;
					break;
				}
				else if(motivoID<currSelectionMotivoID && motivoID>maxValue){
					maxValue = motivoID;
					nextButtonToSelect = previewButton;
				}
			}
		}
		
		if(nextButtonToSelect!=null){
			// doClick fires the button's action listener, so the preview and borders refresh
			// through checkPanelPerSceltaMotivo.
			nextButtonToSelect.doClick();				
		}
	}//GEN-LAST:event_jbSlideMotivoLeftActionPerformed

	/**
	 * Mirror of the left slide: an exact id one above wins, otherwise the smallest id above the
	 * current one. With ids 2, 5 and 9 and 2 shown, 5 is picked. Since the fallback starts at
	 * 99999, only an exact match can reach ids of 99999 or more.
	 */
	private void jbSlideMotivoRightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbSlideMotivoRightActionPerformed
		Integer currSelectionMotivoID = getCurrMotivoIdFromPreview();
		if(currSelectionMotivoID == null){
			return;
		}
		
		//cerco il motivo successivo
		Integer perfectSearchID = currSelectionMotivoID + 1;
		Component[] btnMotivi = jpSceltaMotivo.getComponents();
		Integer minValue = 99999;
		JToggleButton nextButtonToSelect = null;
		for(int i=0;i<btnMotivi.length ;i++){
			Component comp = btnMotivi[i];
			if(comp instanceof JToggleButton){				
				JToggleButton previewButton = (JToggleButton)comp;
				String previewName = previewButton.getName();
				Integer motivoID = getMotivoIDFromMotivoFileName(previewName);
				if(motivoID.intValue()==perfectSearchID.intValue()){
					nextButtonToSelect = previewButton;
					break;
				}
				else if(motivoID>currSelectionMotivoID && motivoID<minValue){
					minValue = motivoID;
					nextButtonToSelect = previewButton;
				}
			}
		}
		
		if(nextButtonToSelect!=null){
			nextButtonToSelect.doClick();				
		}
	}//GEN-LAST:event_jbSlideMotivoRightActionPerformed

	private void jCheckWithLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckWithLogoActionPerformed
		// Switches between the logo and the photographer-text panels; only the visible one counts
		// in jbOK and calcolaTotalePerPreventivo.
		if(jCheckWithLogo.isSelected()){
			jpLogoInternal.setVisible(true);
			jpPersonalizzazioneFotografo.setVisible(false);
		}
		else{
			jpLogoInternal.setVisible(false);
			jpPersonalizzazioneFotografo.setVisible(true);
		}
	}//GEN-LAST:event_jCheckWithLogoActionPerformed

	private void jbScegliLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbScegliLogoActionPerformed
		String mess = "Seleziona il tuo logo";
		// A cancelled choice or a file that no longer exists leaves the current path unchanged.
		File logoFile = valsavo.utils.FileUtilities.showPngChooser(null, mess, this);
		if(logoFile!=null && logoFile.exists()){
			filePerLogoScelto(logoFile);
		}
	}//GEN-LAST:event_jbScegliLogoActionPerformed

	private void jrTipoCopertinaNonRimboccataTaglioVivoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrTipoCopertinaNonRimboccataTaglioVivoActionPerformed
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jrTipoCopertinaNonRimboccataTaglioVivoActionPerformed

	private void jrTipoCopertinaRimboccataGommaPiumaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrTipoCopertinaRimboccataGommaPiumaActionPerformed
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jrTipoCopertinaRimboccataGommaPiumaActionPerformed

	private void jCheckBoxCampionarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxCampionarioActionPerformed
		// checkForCampionario runs first because it can force shopper YES, which the next call
		// needs to show the motivo panels before the estimate is recomputed.
		checkForCampionario();		
		checkPanelPerSceltaMotivo();
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jCheckBoxCampionarioActionPerformed

	private void jbChooseMp3ForMagiciBookActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbChooseMp3ForMagiciBookActionPerformed
		String mess = "Seleziona la colonna sonora per questo album.";
		
		String previousMp3Path = txtPathMp3ForMagiciBook.getText();
		String dirPath = null;
		// The chooser opens in the folder of the previous file when that folder still exists, and
		// otherwise gets a null directory.
		if(previousMp3Path!=null && previousMp3Path.length()>0) {
			File f = new File(previousMp3Path);
			if(f.getParentFile()!=null && f.getParentFile().exists()) {
				dirPath = f.getParentFile().getAbsolutePath();
			}
		}
		
		File mp3File = FileUtilities.showMp3Chooser(dirPath, mess, this);
		// Cancelling the chooser clears the path, so a cancel removes the earlier mp3 instead of
		// keeping it.
		if(mp3File != null) {
			txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
		}
		else {
			txtPathMp3ForMagiciBook.setText("");
		}
		calcolaTotalePerPreventivo();
	}//GEN-LAST:event_jbChooseMp3ForMagiciBookActionPerformed

	/**
	 * Campionario hides and disables the sheet spinner, forces UV off, offset off, taglio vivo and
	 * shopper YES, and hides the cover and shopper panels. Unchecking restores visibility but not
	 * the earlier selections; the spinner and the autocomposizione boxes come back only for new
	 * options, and the cover panel only when the product allows it.
	 */
	private void checkForCampionario(){
		if(jCheckBoxCampionario.isSelected()){
			jsNumFogli.setVisible(false);
			lblNumFogli.setVisible(false);
			jsNumFogli.setEnabled(false);
			jRadioUvSi.setSelected(false);
			jRadioUvSi.setEnabled(false);
			jRadioUvNo.setSelected(true);
			jrRivisteOffsetSI.setSelected(false);
			jrRivisteOffsetSI.setEnabled(false);
			jrRivisteOffsetNO.setSelected(true);
			jCheckBoxAutocomposizione.setEnabled(false);
			jCheckBoxAutocomposizioneAdattata.setEnabled(false);
			jrTipoCopertinaNonRimboccataTaglioVivo.setSelected(true);
			jpTipoCopertina.setVisible(false);
			jrShopperCollarino_YES.setSelected(true);
			jpShopperCollarino.setVisible(false);
		}
		else{
			jsNumFogli.setVisible(true);
			lblNumFogli.setVisible(true);
			if(opzioniGeniusToLoad==null){
				jsNumFogli.setEnabled(true);
				jCheckBoxAutocomposizione.setEnabled(true);
				jCheckBoxAutocomposizioneAdattata.setEnabled(true);
			}
			jrRivisteOffsetSI.setEnabled(editable);
			jRadioUvSi.setEnabled(editable);
			if(this.prodottoForMenu.isCopertinaRimboccataEnabled()){
				jpTipoCopertina.setVisible(true);
			}
			jpShopperCollarino.setVisible(true);
		}
	}

	private void filePerLogoScelto(File logoFile){
		try{
			// The image is read only as a probe: any Throwable clears the path and shows an error,
			// and the result is not kept.
			GenericImageFactory.readImage(logoFile.getAbsolutePath());
			jTxtLogoPath.setText(logoFile.getAbsolutePath());
		}
		catch(Throwable t){
			t.printStackTrace();
			String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
			jTxtLogoPath.setText("");
			JOptionPane.showMessageDialog(this, errorMess);
		}		
	}
	
	/**
	 * Null before any motivo has been previewed, so both slide handlers return early.
	 */
	private Integer getCurrMotivoIdFromPreview(){
		String currMotivoFileName = lbAnteprimaMotivo.getName();
		return getMotivoIDFromMotivoFileName(currMotivoFileName);
	}
	
	/**
	 * Takes the name without its extension as an integer id: "12.jpg" gives 12. A null name gives
	 * null, and a non-numeric name such as "blue.jpg" prints a stack trace and also gives null;
	 * the exception is only printed, never thrown.
	 */
	private static Integer getMotivoIDFromMotivoFileName(String currMotivoFileName){
		Integer currMotivoID = null;
		if(currMotivoFileName!=null){
			try{
				currMotivoID  = Integer.valueOf( getFileNameWithoutExtension(currMotivoFileName) );
			}
			catch(Throwable t){
				new RuntimeException("Nome anteprima per motivo QuBook non corretto: "+currMotivoFileName).printStackTrace();
			}
		}
		return currMotivoID;
	}
	
	/**
	 * Cuts at the last dot, and only when it is not the first character: "1.2.jpg" gives "1.2",
	 * while ".png" stays whole.
	 */
	private static String getFileNameWithoutExtension(String fileName){
		String result = fileName;
		int index = fileName.lastIndexOf(".");
		if(index > 0){
			result = fileName.substring(0, index);
		} 
		return result;
	}

	/**
	 * Null until calcolaTotalePerPreventivo has built rows without a structure to load.
	 */
	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave(){
		return structurePreventivoProdottiAccoppiatiToSave;
	}

	public OpzioniGenius getOpzioniGenius(){
		return opzioniGenius;
	}

	/**
	 * Shows the closed size of the offset item for the chosen format; an empty format returns
	 * early and leaves the label as it was.
	 */
	private void setDescrizioneFormatoPerOffset(){
		FormatoBookGenius formatoBookGenius = (FormatoBookGenius)jComboFormati.getSelectedItem();
		if(formatoBookGenius==null || formatoBookGenius.isEmpty()){
			return;
		}

		// Format sizes are multiplied by 10 to get millimetres, then cast to int. A 20.5 x 30
		// format becomes 205 x 300 mm.
		Dimension formatoSorgenteMM = new Dimension( (int)(formatoBookGenius.width * 10), (int)(formatoBookGenius.height * 10));
		Dimension d = valsavo.printing.Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO);

		// The millimetre result is rounded to whole centimetres: 148 by 210 mm gives 15x21. In
		// inch mode the centimetre values are converted instead and truncated by the int cast.
		int w = Math.round( d.width / 10.0F );
		int h = Math.round( d.height / 10.0F );
		if(valsavo.printing.Sizes.isUnitaDiMisuraPollici()){
			w = (int) valsavo.printing.Sizes.cmToInches(d.width / 10.0, 0 );
			h = (int) valsavo.printing.Sizes.cmToInches(d.height / 10.0, 0 );
		}
		String unit = valsavo.printing.Sizes.getUnitaDiMisura();
		this.lbFormatoRivisteOffset.setText(" "+w+"x"+h+" ("+unit+")");
	}

	/** calcola il prezzo totale per il pannello preventivo ed aggiorna lo stesso pannello */
	private OpzioniGenius calcolaTotalePerPreventivo(){
		FormatoBookGenius formatoBookGenius = (FormatoBookGenius)jComboFormati.getSelectedItem();
		if(formatoBookGenius.isEmpty()){			
			return null;
		}
		Integer numFogli = (Integer)jsNumFogli.getValue();
		boolean isCampionario = jCheckBoxCampionario.isSelected();
		if(isCampionario){
			// A campionario order is priced with zero sheets, whatever the hidden spinner still
			// holds.
			numFogli = 0;
		}
		boolean autocomposizione = jCheckBoxAutocomposizione.isSelected();
		boolean autocomposizioneAdattata = jCheckBoxAutocomposizioneAdattata.isSelected();
		Integer idFormatoProdottoPro = null;
		OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(Integer.valueOf(prodottoForMenu.idGruppo), idProdotto, idFormatoProdottoPro, formatoBookGenius, autocomposizione, autocomposizioneAdattata, numFogli, prodottoForMenu.getGeniusType());

		//combo offset
		CombinazioneMiniOffset rivisteOffset = null;
		// Offset is added only when the format offers at least one combination, and then the first
		// one is used; with none, choosing SI adds nothing to the order or the estimate.
		if(jrRivisteOffsetSI.isSelected()){
			Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
			if(vectorCombinazioniMiniOffset!=null&&vectorCombinazioniMiniOffset.size()>0){
				rivisteOffset = vectorCombinazioniMiniOffset.get(0);
				OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(1, rivisteOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
				opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
			}
		}

		//riporto gli indici delle pagine dei prodotti figli dalle opzioni caricate
		if(opzioniGeniusToLoad!=null){
			Integer indexFirstPageForProdottiFigli = opzioniGeniusToLoad.getIndexFirstPageForProdottiFigli();
			if(indexFirstPageForProdottiFigli!=null&&indexFirstPageForProdottiFigli>0){
				opzioniGeniusTmp.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottiFigli);
			}

			Integer indexPageForCopertinaAllaFine = opzioniGeniusToLoad.getIndexPageForCopertinaDoubleAllaFine();
			if(indexPageForCopertinaAllaFine!=null&&indexPageForCopertinaAllaFine>0){
				opzioniGeniusTmp.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
			}

			Integer indexFirstPageForMiniCard = opzioniGeniusToLoad.getIndexFirstPageForMiniCard();
			if(indexFirstPageForMiniCard !=null&&indexFirstPageForMiniCard>0){
				opzioniGeniusTmp.setIndexFirstPageForMiniCard(indexFirstPageForMiniCard);
			}
			
			Integer indexFirstPageForCalendario = opzioniGeniusToLoad.getIndexFirstPageForCalendario();
			if(indexFirstPageForCalendario !=null&&indexFirstPageForCalendario>0){
				opzioniGeniusTmp.setIndexFirstPageForCalendario(indexFirstPageForCalendario);
			}
			
			Integer indexPageForPannello = opzioniGeniusToLoad.getIndexPageForPannello();
			if(indexPageForPannello !=null&&indexPageForPannello>0){
				opzioniGeniusTmp.setIndexPageForPannello(indexPageForPannello);
			}
			Integer indexFirstPageForAgenda = opzioniGeniusToLoad.getIndexFirstPageForAgenda();
			if(indexFirstPageForAgenda !=null&&indexFirstPageForAgenda>0){
				opzioniGeniusTmp.setIndexFirstPageForAgenda(indexFirstPageForAgenda);
			}

			opzioniGeniusTmp.setNomeLayoutPerScatolaQuBook( opzioniGeniusToLoad.getNomeLayoutPerScatolaQuBook() );
			opzioniGeniusTmp.setNomeModelloPerCopertinaQuBook( opzioniGeniusToLoad.getNomeModelloPerCopertinaQuBook() );
		}

		boolean withUV = jRadioUvSi.isSelected();
		// UV is only ever set to true here; an unselected radio leaves the new object's default.
		if(withUV){
			opzioniGeniusTmp.setUvPerTutti(true);
		}
		// Loaded options with either flag show the single box checked (see initialize). While it
		// stays checked the loaded flags are written back; a box checked here is the 48-hour one.
		opzioniGeniusTmp.setTassativoDaCasella( jCheckBoxTassativo.isSelected(), opzioniGeniusToLoad );
		
		opzioniGeniusTmp.setSenzaCorrezione( jCheckBoxSenzaCorrezione.isSelected() );
		
		opzioniGeniusTmp.setCampionario( isCampionario );
		
		// The motivo name is stored only with shopper YES; with no motivo selected nothing is
		// stored, which jbOK blocks while the panel is visible.
		if(jrShopperCollarino_YES.isSelected() ){
			opzioniGeniusTmp.setWithShopperAndCollarino(true);
			AbstractButton btn = AwtsUtils.getSelectedButton(buttonGroupMotivi);
			if(btn != null){
				opzioniGeniusTmp.setNomeMotivoPerQuBook(btn.getName());
			}
		}

		//logo oppure testi personalizzati del fotografo, e nome del festeggiato
		if(this.jpQuestionario.isVisible()){
			if(jCheckWithLogo.isSelected()){
				String path = jTxtLogoPath.getText();
				if(path != null && path.length() > 0){
					opzioniGeniusTmp.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(path);
				}
			}
			else{
				KeyStringValueString testiPersonalizzazioneFotografo = getTestiPersonalizzazioneFotografo();
				if(testiPersonalizzazioneFotografo != null){
					opzioniGeniusTmp.setTestiPersonalizzazioneFotografo(testiPersonalizzazioneFotografo);
				}
			}//fine if( jCheckWithLogo.isSelected() ){
			String nomeFesteggiato = txtNomeFesteggiato.getText();
			if(nomeFesteggiato!=null && nomeFesteggiato.length()>0){
				opzioniGeniusTmp.setNomeFesteggiato(nomeFesteggiato);
			}
		}
		
		//path dell'mp3 scelto per magici book
		String pathMp3 = txtPathMp3ForMagiciBook.getText();
		if(pathMp3!=null && pathMp3.length()>0) {
			opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
		}
		
		opzioniGeniusTmp.setWithRilegatura(true);
		String tipoCopertina = "taglioVivo";
		if(jrTipoCopertinaRimboccataGommaPiuma.isSelected()){
			tipoCopertina = "rimboccataGommaPiuma";			
		}

		opzioniGeniusTmp.setTipoCopertina(tipoCopertina);

		// The list is indexed by position: entry 0 is used for rimboccataGommaPiuma and entry 1
		// for taglioVivo, so the format must offer at least two covers for the order type.
		ArrayList<CopertinaBookFotografico> listaCopertine =  formatoBookGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder());
		CopertinaBookFotografico copertinaBookFotografico;
		if(tipoCopertina.equals("rimboccataGommaPiuma")){
			copertinaBookFotografico = listaCopertine.get(0);
		}
		else if(tipoCopertina.equals("taglioVivo")){
			copertinaBookFotografico = listaCopertine.get(1);
		}
		else{
			throw new RuntimeException("Tipo copertina non prevista");
		}		
		opzioniGeniusTmp.setCopertinaForBook(copertinaBookFotografico);
		// Photo pages start at index 2, or 3 with the tavolozza option. With 10 sheets the range
		// is 2 to 11; with zero sheets for campionario it becomes 2 to 1.
		int firstPageIndexForOrdineFotografico = 2;
		if(opzioniGeniusTmp.isWithTavolozzaPerValigetta()){
			firstPageIndexForOrdineFotografico = 3;
		}
		int lastIndexForOrdineFotografico = firstPageIndexForOrdineFotografico + numFogli - 1;
		Integer firstIndexProdottoAccoppiato = opzioniGeniusTmp.getFirstIndexProdottoAccoppiato();
		// A companion product's first page caps the range: if it is 15, the photo pages end at 14
		// whatever the sheet count.
		if(firstIndexProdottoAccoppiato!=null){
			lastIndexForOrdineFotografico = firstIndexProdottoAccoppiato - 1;
		}
		OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndexForOrdineFotografico, lastIndexForOrdineFotografico, withUV);
		opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);
		double totale = 0;
		// A missing price-list entry is printed and priced as zero, so the estimate shows 0
		// instead of failing.
		try {
			totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
		} catch (C_VoceListinoNonTrovata ex) {
			ex.printStackTrace();
			totale = 0;
		}
		opzioniGeniusTmp.setPrezzoPreventivo(totale);
		// The main row excludes the offset price, which gets its own row: a total of 80 with
		// offset at 20 shows 60 plus 20.
		double prezzoSenzaRivisteOffset = totale;
		if(rivisteOffset!=null){
			prezzoSenzaRivisteOffset = totale - rivisteOffset.getPrezzo();
		}

		StructurePreventivoProdottiAccoppiati st = null;
		// A structure passed to initialize is reused untouched; otherwise new rows are built and
		// remembered for getStructurePreventivoProdottiAccoppiatiToSave.
		if(this.structurePreventivoProdottiAccoppiatiToLoad!=null){
			st = structurePreventivoProdottiAccoppiatiToLoad;
		}
		else{
			ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
			ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

			//aggiungo la riga per il prodotto principale
			String descrizionePerRigaPreventivo = " "+this.prodottoForMenu.getNomeProdotto(orderInfoGui);
			InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo, prezzoSenzaRivisteOffset, prezzoSenzaRivisteOffset, false);
			listaProdotti.add(infoPerRigaProdotto1);

			//aggiungo la riga per le riviste offset
			if(rivisteOffset!=null){
				String descrizionePerRigaPreventivo2 = lbRivisteOffset.getText()+" "+lbFormatoRivisteOffset.getText();
				InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(1, descrizionePerRigaPreventivo2, rivisteOffset.getPrezzo(), rivisteOffset.getPrezzo(), false);
				// The offset row is marked to ignore quantity in the estimate panel, presenting it
				// as a single fixed price.
				infoPerRigaProdotto2.setIgnoraQtaPerPreventivoJava(true);
				listaProdotti.add(infoPerRigaProdotto2);
			}
			st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
			structurePreventivoProdottiAccoppiatiToSave = st;
		}

		jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
		jpPreventivoProdottiAccoppiati1.doLayout();

		// When a reloaded order changes its motivo and its box layout name lacks the
		// NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA marker, the cart preview is disabled. A flag
		// already set on the loaded options is always kept.
		if(opzioniGeniusToLoad!=null){
			String nomeMotivoPrecedente = opzioniGeniusToLoad.getNomeMotivoPerQuBook();
			String nomeLayoutScatola = opzioniGeniusToLoad.getNomeLayoutPerScatolaQuBook();
			if(nomeMotivoPrecedente!=null && nomeLayoutScatola!=null && !nomeLayoutScatola.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA)){
				String nomeMotivoCorrente = opzioniGeniusTmp.getNomeMotivoPerQuBook();
				if(nomeMotivoCorrente!=null && !nomeMotivoCorrente.equals(nomeMotivoPrecedente)){
					opzioniGeniusTmp.setDisableAnteprimaCarrelloOrderPhoto(true);
				}
			}
			if(opzioniGeniusToLoad.isDisableAnteprimaCarrelloOrderPhoto()){
				opzioniGeniusTmp.setDisableAnteprimaCarrelloOrderPhoto(true);
			}
		}
		return opzioniGeniusTmp;
	}

	/**
	 * Empty lines become null; both empty gives null so nothing is stored, while one filled line
	 * gives a pair with a null on the other side.
	 */
	private KeyStringValueString getTestiPersonalizzazioneFotografo(){
		KeyStringValueString testiPersonalizzazioneFotografo = null;
		String riga1 = txtPersonalizzazioneFotografo_1.getText();
		if(riga1!=null && riga1.length()==0){
			riga1 = null;
		}
		String riga2 = txtPersonalizzazioneFotografo_2.getText();
		if(riga2!=null && riga2.length()==0){
			riga2 = null;
		}
		if(riga1==null && riga2 == null){
			testiPersonalizzazioneFotografo = null;
		}
		else{
			testiPersonalizzazioneFotografo = new KeyStringValueString(riga1, riga2);
		}
		return testiPersonalizzazioneFotografo;
	}

	/** compone le keywords per la creazione del prodotto a partire da quelle dell'evento selezionato */
	private void componiHtKeyWords(){
		if(idEvento == null || idEvento <= 0){
			return;
		}
		// An event id missing from the product file's table returns without building keywords.
		Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(idEvento);
		if(eventoSelezionato == null){
			return;
		}

		ArrayList<StringKeyObjectValue> listaKeywordsPerEvento =  StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);

		StringKeyObjectValue stringKeyObjectValueForCampoMultiploFotografo_1 = JdInputFromXml.getElementFromKey("campo_1", listaKeywordsPerEvento);
		StringKeyObjectValue stringKeyObjectValueForCampoMultiploFotografo_2 = JdInputFromXml.getElementFromKey("campo_2", listaKeywordsPerEvento);
		StringKeyObjectValue stringKeyObjectValueForForCampoAggiuntivoFotografo = JdInputFromXml.getElementFromKey("campoaggiuntivo", listaKeywordsPerEvento);

		StringKeyObjectValue stringKeyObjectValueForCampofesteggiato = JdInputFromXml.getElementFromKey("campofesteggiato", listaKeywordsPerEvento);

		// The four fields are blanked first, so without shopper YES, or with a logo, they carry no
		// earlier values into the table.
		if(stringKeyObjectValueForCampoMultiploFotografo_1 != null){
			stringKeyObjectValueForCampoMultiploFotografo_1.value = "";
		}
		if(stringKeyObjectValueForCampoMultiploFotografo_2 != null){
			stringKeyObjectValueForCampoMultiploFotografo_2.value = "";
		}
		if(stringKeyObjectValueForCampofesteggiato != null){
			stringKeyObjectValueForCampofesteggiato.value = "";
		}
		if(stringKeyObjectValueForForCampoAggiuntivoFotografo != null){
			stringKeyObjectValueForForCampoAggiuntivoFotografo.value = "";
		}

		// Keywords are built only with shopper YES; otherwise htKeywordsPerCreazioneProdotto keeps
		// whatever it held before.
		if(jrShopperCollarino_YES.isSelected()){			
			if(!jCheckWithLogo.isSelected()){
				String tmp = txtPersonalizzazioneFotografo_1.getText();
				String primaParteCampoMultiplo = "";
				String secondaParteCampoMultiplo = "";
				if(tmp != null){
					tmp = StringUtilities.settaInizialiMaiuscole(tmp);
					primaParteCampoMultiplo = tmp;
					int spaceIndex = tmp.indexOf(" ");
					if(spaceIndex>0){
						primaParteCampoMultiplo = tmp.substring(0, spaceIndex);
						secondaParteCampoMultiplo = tmp.substring(spaceIndex+1);
					}
				}
				stringKeyObjectValueForCampoMultiploFotografo_1.value = primaParteCampoMultiplo;
				stringKeyObjectValueForCampoMultiploFotografo_2.value = secondaParteCampoMultiplo;
				tmp = txtPersonalizzazioneFotografo_2.getText();
				if(tmp==null){
					tmp = "";
				}
				else{
					tmp = StringUtilities.settaInizialiMaiuscole(tmp);
				}
				stringKeyObjectValueForForCampoAggiuntivoFotografo.value = tmp;
			}

			String festeggiato = txtNomeFesteggiato.getText();
			stringKeyObjectValueForCampofesteggiato.value = festeggiato;
			// Every key of the complete keyword table gets a value: the event's entry after
			// settaInizialiMaiuscole when present, otherwise an empty string.
			Hashtable<String, String> htKeyWordsComplete =  orderInfoGui.getFileProdotti().getHtKeyWordsCompleteConValoriResettati();
			Enumeration<String> keys = htKeyWordsComplete.keys();
			htKeywordsPerCreazioneProdotto = new Hashtable<String, String>();
			while(keys.hasMoreElements()){
				String key = keys.nextElement();
				StringKeyObjectValue skov = JdInputFromXml.getElementFromKey(key, listaKeywordsPerEvento);
				String value = "";
				if(skov != null){
					value = StringUtilities.settaInizialiMaiuscole( (String)skov.value );
				}
				htKeywordsPerCreazioneProdotto.put(key, value);   
			}
		}//fine if(jrShopperCollarino_YES.isSelected())
	}

	/**
	 * Null until jbOK runs componiHtKeyWords with a valid event and shopper YES.
	 */
	public Hashtable<String, String> getHtKeyWordsPerProdotto(){
		return htKeywordsPerCreazioneProdotto;
	}

}//end class
