/*
 * Runs a modal Swing dialog that collects the photographer's header, address, web site and cover
 * choice for carnival products, then builds a ConfigurationFileCarnevale from them. The
 * constructor loads any existing configuration into the fields through setConfigFile and
 * setTextFieldValue, decides from the mode and the stored cover codes whether the fields stay
 * editable, and shows only the panels that the mode uses. Pressing OK validates the input, but
 * only while the dialog is editable. That step may call scegliImmaginePersonalizzata to copy a
 * custom cover photo, or scegliModelloCopertinaSlimbook to pick a slimbook template. It then
 * builds the configuration and calls toXmlDoc on it before closing. getConfigurationFile returns
 * that result, which is null after Annulla or after a failed build.
 */
package valsavo.raggruppamento.carnevale;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JTextFieldLimit;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.Checkings;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ImageUtils;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.JdExactNumberFileChooser;

/**
 * Holds shared state between the constructor, the OK handler and the template chooser through the
 * fields below, so any handler may rely on the constructor having already set the mode,
 * editability and destination folder.
 */
public class JdConfiguration extends javax.swing.JDialog {

	/**
	 * Mode codes passed as modeType; they decide which cover panel is visible, which cover field
	 * OK validates and when an existing configuration locks the form.
	 */
	public final static int MODE_SPIRALE_CARNEVALE = 1;
	public final static int MODE_SLIMBOOK_CARNEVALE = 2;
	public final static int MODE_HAPPY_FRAME = 3;
	OrderInfoGui orderInfoGui;
	java.awt.Frame parent;
	/**
	 * Folder that receives the custom cover photo as COPERTINA.jpg; the OK handler creates it when
	 * missing, before running any check.
	 */
	File destinationDirForPersonalPhotos;
	/**
	 * False means the form is read-only, OK skips all validation and Annulla is hidden, so the
	 * shown values are saved as they are.
	 */
	boolean editable;
	String appVersion;
	/**
	 * One of the MODE_ constants, kept so the OK handler can pick which cover code to require.
	 */
	int modetype;
	/**
	 * Result of the dialog: set only when OK builds the configuration without error, and reset to
	 * null by Annulla or by a failed build.
	 */
	ConfigurationFileCarnevale configurationFile;
	/**
	 * orderInfoGui must not be null, because its parent frame is read before anything else to own
	 * and centre the dialog.
	 */
	public JdConfiguration(OrderInfoGui orderInfoGui, boolean modal, ConfigurationFileCarnevale cf, File destinationDirForPersonalPhotos, String appVersion, int modeType) {
		super(orderInfoGui.getParentFrame(), modal);
		this.parent = orderInfoGui.getParentFrame();
		this.orderInfoGui = orderInfoGui;
		this.modetype = modeType;
		this.destinationDirForPersonalPhotos = destinationDirForPersonalPhotos;
		this.appVersion = appVersion;
		initComponents();
		SystemUtils.setHandCursorMouse(jbOk);
		SystemUtils.setHandCursorMouse(jbAnnulla);
		// The limited documents are installed before setConfigFile runs, so the loaded values are
		// written through them rather than through the default documents.
		txtIndirizzo.setDocument(new JTextFieldLimit(50));
		txtIntestazione.setDocument(new JTextFieldLimit(50));
		txtNomeSito.setDocument(new JTextFieldLimit(50));
		ArrayList<JTextField> listaTextFieldDaAbilitare =  null;
		editable = true;
		if (cf!=null) {
			listaTextFieldDaAbilitare = setConfigFile(cf);
			// Because && binds tighter than ||, this reads as (spiral mode with a stored spiral
			// code) or (slimbook mode with a stored slimbook code) or happy-frame mode. For
			// example, a spiral configuration with a stored cover code locks the form, while a
			// happy-frame configuration locks it whatever it holds. With cf null, editable stays
			// true in every mode.
			if (modeType == MODE_SPIRALE_CARNEVALE && (cf.getCodiceCopertina() != null && cf.getCodiceCopertina().length() > 0) 
					|| (modeType == MODE_SLIMBOOK_CARNEVALE && cf.getCodiceCopertinaSlimBook() != null && cf.getCodiceCopertinaSlimBook().length() > 0)
					|| modeType == MODE_HAPPY_FRAME
					)
				editable = false; // non ci deve essere editing!
		}
		//modalita
		jpCopertinaPredefinita.setVisible(false);
		// Both cover panels start hidden and the mode turns on at most one of them; a modeType
		// outside the three constants leaves both hidden and the other panels visible.
		jpCopertinaSlimbookPredefinita.setVisible(false);

		if (modeType == MODE_SPIRALE_CARNEVALE) {
			jpCopertinaPredefinita.setVisible(true);
		} else if (modeType == MODE_SLIMBOOK_CARNEVALE){
			jpCopertinaSlimbookPredefinita.setVisible(true);
			jpIndirizzo.setVisible(false);
			jpSitoWeb.setVisible(false);
		} else if (modeType == MODE_HAPPY_FRAME){
			jpIndirizzo.setVisible(false);
			jpCopertinaPredefinita.setVisible(false);
			jpCopertinaSlimbookPredefinita.setVisible(false);
		}
		// The locked form hides the warning text and Annulla as well, so OK is the only button
		// left to close it.
		if (!editable) {			
			txtCodiceCopertina.setEditable(false);
			txtCodiceCopertinaSlimbook.setEditable(false);
			txtIndirizzo.setEditable(false);
			txtIntestazione.setEditable(false);
			txtNomeSito.setEditable(false);	
			jTextArea1.setVisible(false);
			jbAnnulla.setVisible(false);	
			cmdScegliModelloSlimbook.setVisible(false);
		}		
		// Turns editing back on, even on a locked form, for each field whose non-empty stored
		// value did not show up after setText. A field whose stored value was null or empty is not
		// in this list and keeps the lock.
		if (listaTextFieldDaAbilitare != null && listaTextFieldDaAbilitare.size() > 0) { // chiedi di inserirli
			for (int i =0; i < listaTextFieldDaAbilitare.size(); i++) {
				listaTextFieldDaAbilitare.get(i).setEditable(true); // da inserire
			}
		}
		// The fixed size replaces the size that pack gave the dialog in initComponents; it is
		// applied after the panels are hidden, so the hidden rows do not change the window size.
		setSize(560,540);
		setLocationRelativeTo(parent);
	}




	/**
	 * Fills all five fields from cf but tracks only the header, address and site fields. A cover
	 * code that fails to show is not reported back.
	 */
	private ArrayList<JTextField> setConfigFile(ConfigurationFileCarnevale cf) {
		ArrayList<JTextField> listaTextFieldDaAbilitare = new ArrayList<JTextField>();
		setTextFieldValue(txtCodiceCopertina, cf.getCodiceCopertina());
		setTextFieldValue(txtCodiceCopertinaSlimbook, cf.getCodiceCopertinaSlimBook());
		if (!setTextFieldValue(txtIndirizzo, cf.getIndirizzo()))
			listaTextFieldDaAbilitare.add(txtIndirizzo);
		if (!setTextFieldValue(txtIntestazione, cf.getIntestazione()))
			listaTextFieldDaAbilitare.add(txtIntestazione);
		if (!setTextFieldValue(txtNomeSito, cf.getNomeSito()))
			listaTextFieldDaAbilitare.add(txtNomeSito);		
		return listaTextFieldDaAbilitare;		
	}

	/**
	 * Asks for exactly one JPEG until the choice passes the proportion check against the cover
	 * dimensions, then copies it to destinationPath and returns true. Returns false with nothing
	 * copied when the user picks nothing.
	 */
	private boolean scegliImmaginePersonalizzata(String destinationPath) {
		boolean retValue = false;
		//choose image!
		String mess1 = "Scegli la foto per la prima pagina!";
		String title =mess1+"...";
		String mess2 = "La foto deve esser in proporzione con "+
		ConfigurationFileCarnevale.dimensioniCopertina.width+"x"+ConfigurationFileCarnevale.dimensioniCopertina.height+"!";
		String imagePath;
		// Only files with a jpg or jpeg extension are offered in the chooser.
		IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg","jpeg"}, "JPEG,JPG Image Files");
		// Loops until one of two exits: the return on an empty choice or the break on a photo that
		// passes the check. A wrong photo shows an error and the chooser opens again.
		do  {
			JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser(parent , 1, mess1,mess2);
			jdExactNumberFileChooser.setTitle(title);
			jdExactNumberFileChooser.setFileFilter(fileFilter);
			jdExactNumberFileChooser.setVisible(true);
			CImageListItem[] chosen = jdExactNumberFileChooser.getSelectedItems();
			// A null or empty selection is taken as a cancel, and the caller keeps the dialog
			// open.
			if (chosen == null || chosen.length==0) {
				retValue = false;
				return retValue;
			}
			imagePath = chosen[0].fileInfo.fullPath;
			// The check receives the cover width and height together with 0.41, -1 and true, and
			// only a true result leaves the loop with imagePath set.
			if (ImageUtils.checkProportion(-1, imagePath, ConfigurationFileCarnevale.dimensioniCopertina.width, ConfigurationFileCarnevale.dimensioniCopertina.height, true,  0.41)){

				break;
			}
			String mess = "La foto scelta non rispetta le proporzioni dovute!";
			new JdOptionPane(parent, "Attenzione",
					mess,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			retValue = false;
		}   while (true);
		// path immagine valorizzato correttamente!
		FileUtilities.copyFile(imagePath, destinationPath);
		retValue = true;
		return retValue;
	}

	/**
	 * Returns false only when value is non-empty and the field still reads empty after setText,
	 * for example if its document refused the text. A null or empty value leaves the field
	 * untouched and returns true, so "Via Roma" that shows up gives true, and null gives true as
	 * well.
	 */
	private boolean setTextFieldValue(JTextField txtField, String value) {
		if (value != null && value.length() > 0) {
			txtField.setText(value);
			String textInserito = txtField.getText();
			if (textInserito == null || textInserito.length() == 0)
				return false;
		}
		return true;
	}

	/**
	 * Stacks the background label, the message panel and jpExt vertically. jpExt holds jpSup, with
	 * one row each for header, address, web site, spiral cover and slimbook cover, followed by the
	 * command buttons. The constructor later hides rows in this tree by mode.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jLabel8 = new javax.swing.JLabel();
		lbSfondo = new javax.swing.JLabel();
		jpMessage = new javax.swing.JPanel();
		jLabel9 = new javax.swing.JLabel();
		jTextArea1 = new javax.swing.JTextArea();
		jpExt = new javax.swing.JPanel();
		jpSup = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		txtIntestazione = new javax.swing.JTextField();
		jpIndirizzo = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		txtIndirizzo = new javax.swing.JTextField();
		jpSitoWeb = new javax.swing.JPanel();
		txtNomeSito = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		jpCopertinaPredefinita = new javax.swing.JPanel();
		txtCodiceCopertina = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jpCopertinaSlimbookPredefinita = new javax.swing.JPanel();
		txtCodiceCopertinaSlimbook = new javax.swing.JTextField();
		jLabel7 = new javax.swing.JLabel();
		cmdScegliModelloSlimbook = new javax.swing.JToggleButton();
		jpCommands = new javax.swing.JPanel();
		jbAnnulla = new javax.swing.JButton();
		jbOk = new javax.swing.JButton();

		jLabel8.setBackground(new java.awt.Color(255, 255, 51));
		jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		jLabel8.setForeground(new java.awt.Color(255, 0, 0));
		jLabel8.setText("ATTENZIONE!!! Non potrai più modificare queste informazioni.  Il nome, l'indirizzo ed il sito web saranno utilizzati nella composizione.");
		jLabel8.setName("jLabel8");
		jLabel8.setOpaque(true);

		// Clicking the window close button does nothing, so the dialog ends only through the OK or
		// Annulla handlers; on a locked form that leaves only OK.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		setName("Form");
		// The same vertical layout class is used for the content pane, jpExt and jpSup, and the
		// child panels' sizes are set before they are added to it.
		getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		lbSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondo_q.png")));
		lbSfondo.setName("_sfondoS_");
		lbSfondo.setPreferredSize(new java.awt.Dimension(1, 1));
		getContentPane().add(lbSfondo);

		jpMessage.setMaximumSize(new java.awt.Dimension(100, 100));
		jpMessage.setMinimumSize(new java.awt.Dimension(100, 100));
		jpMessage.setName("jpMessage");
		jpMessage.setOpaque(false);
		jpMessage.setPreferredSize(new java.awt.Dimension(100, 100));

		jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
		jLabel9.setForeground(new java.awt.Color(0, 0, 204));
		jLabel9.setText("DATI DA UTILIZZARE NELLA CREAZIONE DEI PRODOTTI");
		jLabel9.setName("jLabel9");
		jpMessage.add(jLabel9);

		jTextArea1.setBackground(new java.awt.Color(255, 255, 0));
		jTextArea1.setColumns(20);
		jTextArea1.setEditable(false);
		jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		jTextArea1.setForeground(new java.awt.Color(204, 0, 0));
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		jTextArea1.setText("ATTENZIONE!!! Non potrai più modificare queste informazioni. Il nome e le altre informazioni saranno usate nella composizione del prodotto.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setName("");
		// The fixed preferred size keeps the wrapped warning at five rows inside the 100-pixel
		// message panel.
		jTextArea1.setPreferredSize(new java.awt.Dimension(500, 100));
		jpMessage.add(jTextArea1);

		getContentPane().add(jpMessage);

		jpExt.setName("jpExt");
		jpExt.setOpaque(false);
		jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpSup.setMaximumSize(new java.awt.Dimension(99999, 99999));
		jpSup.setName("jpSup");
		jpSup.setOpaque(false);
		jpSup.setPreferredSize(new java.awt.Dimension(200, 200));
		jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jPanel3.setMaximumSize(new java.awt.Dimension(45, 45));
		jPanel3.setMinimumSize(new java.awt.Dimension(45, 45));
		jPanel3.setName("jPanel3");
		jPanel3.setOpaque(false);
		jPanel3.setPreferredSize(new java.awt.Dimension(45, 45));

		jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel3.setText("NOME FOTOGRAFO (*)");
		jLabel3.setName("jLabel3");

		txtIntestazione.setName("txtIntestazione");

		org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jPanel3Layout.createSequentialGroup()
						.addContainerGap()
						.add(txtIntestazione, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 339, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(92, 92, 92))
		);
		jPanel3Layout.setVerticalGroup(
				jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jPanel3Layout.createSequentialGroup()
						.add(8, 8, 8)
						.add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(txtIntestazione, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.addContainerGap(17, Short.MAX_VALUE))
		);

		jpSup.add(jPanel3);

		jpIndirizzo.setMaximumSize(new java.awt.Dimension(45, 45));
		jpIndirizzo.setMinimumSize(new java.awt.Dimension(45, 45));
		jpIndirizzo.setName("jpIndirizzo");
		jpIndirizzo.setOpaque(false);
		jpIndirizzo.setPreferredSize(new java.awt.Dimension(45, 45));

		jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel4.setText("INDIRIZZO");
		jLabel4.setName("jLabel4");

		txtIndirizzo.setName("txtIndirizzo");

		org.jdesktop.layout.GroupLayout jpIndirizzoLayout = new org.jdesktop.layout.GroupLayout(jpIndirizzo);
		jpIndirizzo.setLayout(jpIndirizzoLayout);
		jpIndirizzoLayout.setHorizontalGroup(
				jpIndirizzoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpIndirizzoLayout.createSequentialGroup()
						.addContainerGap()
						.add(txtIndirizzo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 338, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(89, Short.MAX_VALUE))
		);
		jpIndirizzoLayout.setVerticalGroup(
				jpIndirizzoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpIndirizzoLayout.createSequentialGroup()
						.addContainerGap()
						.add(jpIndirizzoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(txtIndirizzo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(jLabel4))
								.addContainerGap(14, Short.MAX_VALUE))
		);

		jpSup.add(jpIndirizzo);

		jpSitoWeb.setMaximumSize(new java.awt.Dimension(45, 45));
		jpSitoWeb.setMinimumSize(new java.awt.Dimension(45, 45));
		jpSitoWeb.setName("jpSitoWeb");
		jpSitoWeb.setOpaque(false);
		jpSitoWeb.setPreferredSize(new java.awt.Dimension(45, 45));

		txtNomeSito.setName("txtNomeSito");

		jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel5.setText("SITO WEB");
		jLabel5.setName("jLabel5");

		org.jdesktop.layout.GroupLayout jpSitoWebLayout = new org.jdesktop.layout.GroupLayout(jpSitoWeb);
		jpSitoWeb.setLayout(jpSitoWebLayout);
		jpSitoWebLayout.setHorizontalGroup(
				jpSitoWebLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpSitoWebLayout.createSequentialGroup()
						.addContainerGap()
						.add(txtNomeSito, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 341, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(88, Short.MAX_VALUE))
		);
		jpSitoWebLayout.setVerticalGroup(
				jpSitoWebLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpSitoWebLayout.createSequentialGroup()
						.addContainerGap()
						.add(jpSitoWebLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(txtNomeSito, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(jLabel5))
								.addContainerGap(14, Short.MAX_VALUE))
		);

		jpSup.add(jpSitoWeb);

		jpCopertinaPredefinita.setMaximumSize(new java.awt.Dimension(45, 45));
		jpCopertinaPredefinita.setMinimumSize(new java.awt.Dimension(45, 45));
		jpCopertinaPredefinita.setName("jpCopertinaPredefinita");
		jpCopertinaPredefinita.setOpaque(false);
		jpCopertinaPredefinita.setPreferredSize(new java.awt.Dimension(45, 45));

		txtCodiceCopertina.setName("txtCodiceCopertina");

		jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel6.setText("CODICE COPERTINA MULTIFOGLIO CARNEVALE");
		jLabel6.setName("jLabel6");

		org.jdesktop.layout.GroupLayout jpCopertinaPredefinitaLayout = new org.jdesktop.layout.GroupLayout(jpCopertinaPredefinita);
		jpCopertinaPredefinita.setLayout(jpCopertinaPredefinitaLayout);
		jpCopertinaPredefinitaLayout.setHorizontalGroup(
				jpCopertinaPredefinitaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpCopertinaPredefinitaLayout.createSequentialGroup()
						.addContainerGap()
						.add(txtCodiceCopertina, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 89, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(18, 18, 18)
						.add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 292, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(150, Short.MAX_VALUE))
		);
		jpCopertinaPredefinitaLayout.setVerticalGroup(
				jpCopertinaPredefinitaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jpCopertinaPredefinitaLayout.createSequentialGroup()
						.addContainerGap(14, Short.MAX_VALUE)
						.add(jpCopertinaPredefinitaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(txtCodiceCopertina, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(jLabel6))
								.addContainerGap())
		);

		jpSup.add(jpCopertinaPredefinita);

		jpCopertinaSlimbookPredefinita.setMaximumSize(new java.awt.Dimension(45, 45));
		jpCopertinaSlimbookPredefinita.setMinimumSize(new java.awt.Dimension(45, 45));
		jpCopertinaSlimbookPredefinita.setName("jpCopertinaSlimbookPredefinita");
		jpCopertinaSlimbookPredefinita.setOpaque(false);

		// The slimbook code cannot be typed; only scegliModelloCopertinaSlimbook fills it, from
		// the name of the chosen template.
		txtCodiceCopertinaSlimbook.setEditable(false);
		txtCodiceCopertinaSlimbook.setName("txtCodiceCopertinaSlimbook");

		jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jLabel7.setText("COPERTINA SLIMBOOK");
		jLabel7.setName("jLabel7");

		cmdScegliModelloSlimbook.setText("Scegli Modello COPERTINA");
		cmdScegliModelloSlimbook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		cmdScegliModelloSlimbook.setName("cmdScegliModelloSlimbook");
		// The toggle button and the OK handler, when no slimbook code has been chosen yet, both
		// open the template chooser.
		cmdScegliModelloSlimbook.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdScegliModelloSlimbookActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout jpCopertinaSlimbookPredefinitaLayout = new org.jdesktop.layout.GroupLayout(jpCopertinaSlimbookPredefinita);
		jpCopertinaSlimbookPredefinita.setLayout(jpCopertinaSlimbookPredefinitaLayout);
		jpCopertinaSlimbookPredefinitaLayout.setHorizontalGroup(
				jpCopertinaSlimbookPredefinitaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jpCopertinaSlimbookPredefinitaLayout.createSequentialGroup()
						.addContainerGap()
						.add(txtCodiceCopertinaSlimbook, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 240, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(cmdScegliModelloSlimbook)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 178, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jpCopertinaSlimbookPredefinitaLayout.setVerticalGroup(
				jpCopertinaSlimbookPredefinitaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jpCopertinaSlimbookPredefinitaLayout.createSequentialGroup()
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(jpCopertinaSlimbookPredefinitaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(txtCodiceCopertinaSlimbook, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(cmdScegliModelloSlimbook)
								.add(jLabel7))
								.addContainerGap())
		);

		jpSup.add(jpCopertinaSlimbookPredefinita);

		jpExt.add(jpSup);

		jpCommands.setMaximumSize(new java.awt.Dimension(60, 60));
		jpCommands.setMinimumSize(new java.awt.Dimension(60, 60));
		jpCommands.setName("jpCommands");
		jpCommands.setOpaque(false);
		jpCommands.setPreferredSize(new java.awt.Dimension(60, 60));

		// Button icons are loaded from the classpath under /valsavo/images, the same place as the
		// background image.
		jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png")));
		jbAnnulla.setContentAreaFilled(false);
		jbAnnulla.setName("jbAnnulla");
		jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png")));
		jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbAnnullaActionPerformed(evt);
			}
		});

		jpCommands.add(jbAnnulla);

		jbOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
		jbOk.setContentAreaFilled(false);
		jbOk.setName("jbOk");
		jbOk.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
		jbOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbOkActionPerformed(evt);
			}
		});

		jpCommands.add(jbOk);

		jpExt.add(jpCommands);

		getContentPane().add(jpExt);

		pack();
	}//GEN-END:initComponents
	/**
	 * Any failure of Integer.parseInt counts as not an integer: "12" gives true, while "12a", an
	 * empty string and null give false.
	 */
	private boolean isIntValue(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	/**
	 * Reads all five fields first, then validates only while the form is editable. Each failed
	 * check shows a message and returns with the dialog still open. A locked form goes straight to
	 * building the configuration.
	 */
	private void jbOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOkActionPerformed
		//controlli vari!
		String intestazione = txtIntestazione.getText();
		String codiceCopertina = txtCodiceCopertina.getText();
		String codiceCopertinaSlimbook = txtCodiceCopertinaSlimbook.getText();
		String indirizzo = txtIndirizzo.getText();
		String nomeSito = txtNomeSito.getText();
		if (editable) {
			// The folder is created before the checks so that the custom-photo step below always
			// has a place to copy into.
			if (!destinationDirForPersonalPhotos.exists()) {
				destinationDirForPersonalPhotos.mkdirs();
			}
			// The header is required in every mode. The message asks for it and focus returns to
			// its field.
			if (intestazione == null || intestazione.equals("")) {
				JOptionPane.showMessageDialog(this, "Inserisci la tua intestazione!");
				txtIntestazione.requestFocus();
				return;
			}
			if (modetype == MODE_SPIRALE_CARNEVALE) {
				if (codiceCopertina == null || codiceCopertina.equals("")) {
					JOptionPane.showMessageDialog(this, "Inserisci il codice della copertina che hai scelto!");
					txtCodiceCopertina.requestFocus();
					return;
				}
				// The literal is compared ignoring case and takes the custom-cover branch instead
				// of code validation; this code is saved with the case the user typed.
				if (codiceCopertina != null && codiceCopertina.equalsIgnoreCase("GINOK")) {	
					//i have to create or change photo on copertina!
					JOptionPane.showMessageDialog(this, "Hai inserito il codice per la copertina personalizzata! Adesso dovrai scegliere la foto per la prima pagina!\n"+
							"La foto deve esser in proporzione con "+
							ConfigurationFileCarnevale.dimensioniCopertina.width+"x"+ConfigurationFileCarnevale.dimensioniCopertina.height+"!");
					// The copy always lands under the same file name in the destination folder,
					// whatever the chosen photo was called.
					String destinationPath = destinationDirForPersonalPhotos.getAbsolutePath()+File.separator+"COPERTINA.jpg";
					boolean choosen = scegliImmaginePersonalizzata(destinationPath);
					// If the photo choice is cancelled, OK stops here and the dialog stays open so
					// the user can try again or change the code.
					if (!choosen)
						return;
				} else {
					// The upper-cased code is both validated and saved, so "ab12" is checked and
					// stored as "AB12".
					codiceCopertina = codiceCopertina.toUpperCase();
					boolean codiceValido = Checkings.isCodiceCopertinaValido(codiceCopertina);
					if (!codiceValido) {
						JOptionPane.showMessageDialog(this, "Il codice copertina che hai inserito non e' valido!");
						txtCodiceCopertina.requestFocus();
						return;
					}					
				}
			} 
			// An empty slimbook code opens the template chooser at once and returns, so the user
			// must press OK again after choosing.
			if (modetype == MODE_SLIMBOOK_CARNEVALE) {
				if (codiceCopertinaSlimbook == null || codiceCopertinaSlimbook.equals("")) {					
					JOptionPane.showMessageDialog(this, "Scegli la copertina da utilizzare!");
					cmdScegliModelloSlimbookActionPerformed(null);
					return;
				}
			} 

		}
		try {
			// Builds the configuration from the field values, with null for the other four
			// arguments; in spiral mode codiceCopertina is the upper-cased form set above.
			configurationFile = new ConfigurationFileCarnevale(appVersion,null,null,intestazione, codiceCopertina, codiceCopertinaSlimbook, nomeSito, indirizzo, null);
			// Any Throwable from building or from toXmlDoc is caught below, so the dialog closes
			// only when both finish without error.
			configurationFile.toXmlDoc();
			// Dispose runs before setVisible(false) here, and in the reverse order in the Annulla
			// handler; either way the dialog ends.
			dispose();
			setVisible(false);
			return;
		} catch (Throwable t) {
			t.printStackTrace();
			// Clears any half-built result so getConfigurationFile returns null, while the dialog
			// stays open for corrections.
			configurationFile = null;
			JOptionPane.showMessageDialog(this, "Valori inseriti irregolari: caratteri non validi!");
			return;
		}		


	}//GEN-LAST:event_jbOkActionPerformed

	/**
	 * Cancelling always leaves the result null, even if an earlier OK attempt got as far as
	 * assigning it.
	 */
	private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
		configurationFile = null;
		setVisible(false);
		dispose();

	}//GEN-LAST:event_jbAnnullaActionPerformed

	private void cmdScegliModelloSlimbookActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdScegliModelloSlimbookActionPerformed
		scegliModelloCopertinaSlimbook();
	}//GEN-LAST:event_cmdScegliModelloSlimbookActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JToggleButton cmdScegliModelloSlimbook;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JTextArea jTextArea1;
	private javax.swing.JButton jbAnnulla;
	private javax.swing.JButton jbOk;
	private javax.swing.JPanel jpCommands;
	private javax.swing.JPanel jpCopertinaPredefinita;
	private javax.swing.JPanel jpCopertinaSlimbookPredefinita;
	private javax.swing.JPanel jpExt;
	private javax.swing.JPanel jpIndirizzo;
	private javax.swing.JPanel jpMessage;
	private javax.swing.JPanel jpSitoWeb;
	private javax.swing.JPanel jpSup;
	private javax.swing.JLabel lbSfondo;
	private javax.swing.JTextField txtCodiceCopertina;
	private javax.swing.JTextField txtCodiceCopertinaSlimbook;
	private javax.swing.JTextField txtIndirizzo;
	private javax.swing.JTextField txtIntestazione;
	private javax.swing.JTextField txtNomeSito;
	// End of variables declaration//GEN-END:variables

	public valsavo.commonsapp.ConfigurationFileCarnevale getConfigurationFile() {
		// Returns null until OK succeeds, and after Annulla or a failed build.
		return configurationFile;
	}


	/**
	 * Lists thumbnails ending in "_.jpg" under the template's t folder and maps each one to a .gns
	 * file with the same base name in the w folder, so "rosso_.jpg" maps to "rosso.gns". With
	 * several thumbnails, only those whose .gns exists are offered in a picker. With exactly one,
	 * it is taken without a picker or an existence check. With none, the field is cleared.
	 */
	public void scegliModelloCopertinaSlimbook() {
		String nomeModello = "";
		// The fallback base folder is the parent of the application path, not the application path
		// itself.
		String pathApplicazione = new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath();
		// The working path comes from the product entry for group 401 when there is one; otherwise
		// the fallback path built on the next line is used.
		ProdottoForEditing prodottoForEditing = orderInfoGui.getFileProdotti().getProdottoForEditingPerIdGruppo(401);
		String workingPath = pathApplicazione+"/poaddons/carnevale_2016"; //locale!		
		if (prodottoForEditing != null)
			workingPath = prodottoForEditing.prodottoPerMenu.workingPath;
		String copertinaThumbFolderPath = workingPath+"/modelli/401/copertina/t";
		String copertinaWorkingFolderPath = workingPath+"/modelli/401/copertina/w";
		//cerca solo i file che finiscono con il _.jpg e prendi comunque il working che finisce con .gns!
		RecursiveFileVital copertinaThumbFolder = new RecursiveFileVital(copertinaThumbFolderPath);
		// The second argument passed with the "_.jpg" suffix is true.
		final File[] thumbs = copertinaThumbFolder.listRecursiveFiles("_.jpg",true);
		Color borderColor = Color.WHITE;
		ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
		if (thumbs != null && thumbs.length > 1)	{ //possibilita' di scelta!		
			for (int i=0; thumbs != null && i < thumbs.length; i++) {
				// The loop stops at the first entry that is not a regular file, so thumbnails
				// listed after it are never offered.
				if (!thumbs[i].isFile())
					break;
				// Thumbnails with no matching .gns in the w folder are left out of the picker.
				File workingFile = new File(copertinaWorkingFolderPath, StringUtilities.replaceSafety(thumbs[i].getName(), "_.jpg", ".gns"));
				if (workingFile.exists()) {
					ImageObjectListItem imageObjectListItem = new ImageObjectListItem(thumbs[i].getAbsolutePath(), borderColor, "");
					list.add(imageObjectListItem);
				}
			}
			JdChooseImageObjectListItem dialog = new JdChooseImageObjectListItem(parent, list, 
					"Scegli la tua copertina...", new Dimension(715, 625), false);
			dialog.setVisible(true);
			ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();
			String thumbPath = chosenImageObjectListItem.getImagePath();
			// The template name is derived from the file name of the chosen thumbnail, not from
			// its folder.
			nomeModello = StringUtilities.replaceSafety(new File(thumbPath).getName(), "_.jpg", ".gns");
		} else
		if (thumbs != null && thumbs.length == 1)	{ //niente scelta!!!		
			String thumbPath = thumbs[0].getAbsolutePath();
			nomeModello =  StringUtilities.replaceSafety(new File(thumbPath).getName(), "_.jpg", ".gns");
		}
		// Runs in every case, so a folder with no thumbnails sets the field to an empty string and
		// the OK check then asks for a cover again.
		txtCodiceCopertinaSlimbook.setText(nomeModello);
	}
}
