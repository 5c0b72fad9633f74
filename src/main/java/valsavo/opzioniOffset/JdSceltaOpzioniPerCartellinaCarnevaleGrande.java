/*
 * Modal dialog that collects the options for a carnival card product and builds an
 * OpzioniCartellinaCarnevaleGrande from them. The constructor lays out the form and fills the
 * format combo from template subdirectories that hold preview images. It then restores remembered
 * header lines and any saved logo, and finally applies a previous options object through
 * initialize. Choosing a format calls popolaListaTemplates, which rebuilds the preview list; the
 * eventsDisabled flag blocks that rebuild while the code changes the combo itself. OK validates
 * the choices, copies the logo into the config directory, saves the header keywords through
 * orderInfoGui and builds the result, which getOpzioniCartellinaCarnevaleGrande returns.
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JTextFieldLimit;
import valsavo.awts.JdInputFromXml;
import valsavo.awts.JpObjectList;
import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.Evento;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

public class JdSceltaOpzioniPerCartellinaCarnevaleGrande extends JDialog
{
	/**
	 * Text of the mini-card combo item meaning "paired mini cards"; jbOK compares the selected
	 * item with it, ignoring case, to set the paired flag.
	 */
	public static String DESIDERO_MINI_CARTELLINE_PASSEPARTOUT_ACCOPPIATE = "Si per tutti i Kit";
	/**
	 * Result of the dialog: stays null until jbOK passes every check, and is set back to null by
	 * the cancel button.
	 */
	OpzioniCartellinaCarnevaleGrande opzioniCartellinaCarnevaleGrande;
	/**
	 * Preview list that popolaListaTemplates clears and refills each time; jbOK takes the id of
	 * the first selected item as the template id.
	 */
	JpObjectList jpPreviewTemplates;
	String applicationPath;
	OrderInfoGui orderInfoGui;
	Frame parentFrame;
	/**
	 * When false, the inputs are disabled, the preview selection listener ignores clicks, and jbOK
	 * skips the layout, logo and header checks.
	 */
	boolean editable;
	boolean modalitaCartellinaPassepartout = false;
	boolean modalitaFotoGraphicSquare = false;
	ProdottoForMenu prodottoForMenu;
	/**
	 * True while the code changes jComboFormati itself, so that jComboFormatiActionPerformed
	 * returns without rebuilding the preview list.
	 */
	boolean eventsDisabled = false;

	/**
	 * Placeholder put first in both combos; jbOK refuses to close while either combo still shows
	 * it.
	 */
	public static String EMPTY_FORMATO = "---------";
	private JCheckBox jCheckWithLogo;
	private JComboBox jComboFormati;
	private JComboBox jComboMiniCartellinaPassepartout;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JTextField jTxtLogoPath;
	private JButton jbAnnulla;
	private JButton jbOK;
	private JButton jbScegliLogo;
	private JPanel jpAnteprimeTemplates;
	private JPanel jpChooseMiniCartellina;
	private JPanel jpEmpty;
	private JPanel jpExt;
	private JPanel jpFormato;
	private JPanel jpInf;
	private JPanel jpLeft;
	private JPanel jpLogo;
	private JPanel jpLogoInternal;
	private JPanel jpOptions;
	private JPanel jpPersonalizzazioneFotografo;
	private JPanel jpQuestionario;
	private JPanel jpRight;
	private JLabel lbImgLogo;
	private JTextField txtPersonalizzazioneFotografo_1;
	private JTextField txtPersonalizzazioneFotografo_2;
	

	
	public JdSceltaOpzioniPerCartellinaCarnevaleGrande(OrderInfoGui orderInfoGui,
			ProdottoForMenu prodottoForMenu, boolean _editable, 
			OpzioniCartellinaCarnevaleGrande _opzioniCartellinaCarnevaleGrande)
	{
		// The true argument makes the dialog modal. initComponents must run before any other step,
		// because every Swing field used below is created there.
		super (orderInfoGui.getParentFrame(), true);
		initComponents();
		this.orderInfoGui = orderInfoGui;
		parentFrame = orderInfoGui.getParentFrame();
		applicationPath = orderInfoGui.getApplicationPath();
		this.prodottoForMenu = prodottoForMenu;
		editable = _editable;
		int numFormatiDisponibili = 0;
		// For this product type there is no format or template choice: the left panel is hidden,
		// the format combo is never filled, and jbOK uses a fixed template id.
		if (prodottoForMenu.getTipoProdotto_notnull().equals("cartellinaCarnevaleFotoGraphicSquare"))
			modalitaFotoGraphicSquare = true;
		if (modalitaFotoGraphicSquare)
		{
			jpLeft.setVisible(false);
		}
		if (! modalitaFotoGraphicSquare)
		{
			RecursiveFileVital parentDirForTemplates = CartellinaCarnevaleGrandeConfs.getParentDir(applicationPath, prodottoForMenu);
			// removeAllItems and the first addItem change the combo's selection and can fire its
			// action listener, so events are suppressed while the list is rebuilt.
			eventsDisabled = true;
			jComboFormati.removeAllItems();
			jComboFormati.addItem(EMPTY_FORMATO);
			numFormatiDisponibili = 0;
			// Only subdirectories whose names pass isFormatoString and that list at least one
			// image become formats. Example: with subdirectories A and B that both pass, where
			// only A holds images, the combo ends up as placeholder plus A and the count is 1.
			RecursiveFileVital [] listaDirsForFormato = parentDirForTemplates.listRecursiveDirectoryes();
			for (int i = 0; listaDirsForFormato != null && i < listaDirsForFormato.length; i++)
			{
				String currDirName = listaDirsForFormato[i].getName();
				if (! StringUtilities.isFormatoString(currDirName))
					continue;
				RecursiveFileVital [] listaPreviewsForFormato = listaDirsForFormato[i].listRecursiveFilesImages(true, true, true);
				if (listaPreviewsForFormato != null && listaPreviewsForFormato.length > 0)
				{
					jComboFormati.addItem(currDirName);
					numFormatiDisponibili++;
				}
			}
		}
		
		// Passepartout mode shows the mini-card panel and offers three choices: placeholder,
		// paired for all kits, or none.
		if (prodottoForMenu.getTipoProdotto_notnull().equals("cartellinaCarnevalepassepartout"))
			this.modalitaCartellinaPassepartout = true;
		jpChooseMiniCartellina.setVisible(this.modalitaCartellinaPassepartout);
		if (this.modalitaCartellinaPassepartout)
		{
			jComboMiniCartellinaPassepartout.addItem(EMPTY_FORMATO);
			jComboMiniCartellinaPassepartout.addItem(JdSceltaOpzioniPerCartellinaCarnevaleGrande.DESIDERO_MINI_CARTELLINE_PASSEPARTOUT_ACCOPPIATE);
			jComboMiniCartellinaPassepartout.addItem("Nessuna");
		}
			
		
		// Events are turned back on before the single-format case below, so that its
		// setSelectedIndex does trigger a preview rebuild.
		eventsDisabled = false;
		jComboFormati.setEnabled(editable);
		
		// Deselection is disabled so that a click cannot clear the chosen layout once one is
		// picked.
		jpPreviewTemplates = new JpObjectList();
		jpPreviewTemplates.setDeselectionEnabled(false);
		jpPreviewTemplates.setHorizontalSpace(15);
		jpPreviewTemplates.setCenteredDisposition(true);
		jpPreviewTemplates.addPropertyChangeListener(new PropertyChangeListener() 
		{@Override
		public void propertyChange(PropertyChangeEvent evt) 
		{
			// Only item-selection events from an ImageObjectListItem count, and only in editable
			// mode. templateSelected has an empty body, so the actual choice is read back from the
			// list in jbOK.
			if (evt != null && evt.getPropertyName() != null && evt.getPropertyName().equals(JpObjectList.ACTION_ITEM_SELECTED))
			{
				Object source = evt.getSource();
				if (source != null && source instanceof ImageObjectListItem && editable)
				{
					ImageObjectListItem previewSelected = (ImageObjectListItem)source;
					int idTemplate = previewSelected.getId(); 
					templateSelected(idTemplate);
				}	
			}
		}});
		
		jpAnteprimeTemplates.add(jpPreviewTemplates, "");
		// With exactly one real format, index 1 is that format (index 0 is the placeholder). It is
		// selected automatically, which fills the previews through the combo listener, and the
		// format row is hidden.
		if (! modalitaFotoGraphicSquare &&  numFormatiDisponibili == 1)
		{
			jComboFormati.setSelectedIndex(1);
			jpFormato.setVisible(false);
		}
		txtPersonalizzazioneFotografo_1.setEnabled(editable);
		txtPersonalizzazioneFotografo_2.setEnabled(editable);
		// Each field's document is replaced before any text is set, so the remembered and restored
		// values below go through the new JTextFieldLimit documents.
		txtPersonalizzazioneFotografo_1.setDocument(new JTextFieldLimit(30));
		txtPersonalizzazioneFotografo_2.setDocument(new JTextFieldLimit(30));
		// Remembered values for the two header lines are stored under the keys jbook_campo1 and
		// jbook_campo2. The marker "EMPTY_STRING", written by componiListaKeyWords for an empty
		// field, is turned back into an empty text here.
		ArrayList<StringKeyObjectValue> listaKeywordsToRemember = orderInfoGui.getListaKeywordsToRemember(JBook.ID_EVENTO);
		if (listaKeywordsToRemember != null)
		{
			StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsToRemember);
			if (stringKeyObjectValueForCampo_1 != null)
			{
				String value = (String)stringKeyObjectValueForCampo_1.value;
				if (value == null || value.equals("EMPTY_STRING"))
					value = "";
				txtPersonalizzazioneFotografo_1.setText(value);
			}
			StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsToRemember);
			if (stringKeyObjectValueForCampo_2 != null)
			{
				String value = (String)stringKeyObjectValueForCampo_2.value;
				if (value == null || value.equals("EMPTY_STRING"))
					value = "";
				txtPersonalizzazioneFotografo_2.setText(value);
			}
		}
		jCheckWithLogo.setEnabled(editable);
		jbScegliLogo.setEnabled(editable);
		// The config directory holds the logo copied by an earlier OK. If that file exists, it is
		// preselected and its image loaded.
		String filePathLogoSaved = orderInfoGui.getConfigDirUnchecked() +  File.separator + 
				StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
		if (new File(filePathLogoSaved).exists())
		{
			jCheckWithLogo.setSelected(true);
			filePerLogoScelto(new File(filePathLogoSaved));
		}
		// Called with null only to make the visible panel (logo or header lines) match the
		// checkbox state; the handler never reads its argument.
		jCheckWithLogoActionPerformed(null);
		// The fixed size replaces the size chosen by pack in initComponents.
		this.setSize(900, 600);
		this.setLocationRelativeTo(orderInfoGui.getParentFrame());
		// A previous options object is applied last, so its values override the remembered header
		// lines and the saved logo.
		if (_opzioniCartellinaCarnevaleGrande != null)
			initialize(_opzioniCartellinaCarnevaleGrande);
	}
	
	
	private void initialize(OpzioniCartellinaCarnevaleGrande _opzioniCartellinaCarnevaleGrande)
	{
		// The logo in the options is loaded only if the file exists and its path differs, ignoring
		// case, from the one already shown. A missing or null path clears the checkbox, even when
		// a saved logo was found by the constructor.
		String pathLogo = _opzioniCartellinaCarnevaleGrande.getPathLogoFotografo();
		if (pathLogo != null && new File(pathLogo).exists())
		{
			String currPathLogo = jTxtLogoPath.getText();
			if (currPathLogo == null || ! currPathLogo.equalsIgnoreCase(pathLogo))
			{
				jCheckWithLogo.setSelected(true);
				filePerLogoScelto(new File(pathLogo));
			}
		}
		else
			jCheckWithLogo.setSelected(false);
		jCheckWithLogoActionPerformed(null);
		// Header lines replace the remembered text only when they are non-empty, so a blank stored
		// line keeps whatever the constructor restored.
		String riga1 = _opzioniCartellinaCarnevaleGrande.getIntestazioneFotografoRiga1();
		String riga2 = _opzioniCartellinaCarnevaleGrande.getIntestazioneFotografoRiga2();
		if (riga1 != null && ! riga1.isEmpty())
			txtPersonalizzazioneFotografo_1.setText(riga1);
		if (riga2 != null && ! riga2.isEmpty())
			txtPersonalizzazioneFotografo_2.setText(riga2);

		// Selection events are suppressed so the combo listener does not rebuild the list with
		// nothing selected. The explicit popolaListaTemplates call below passes the stored
		// template id so it is selected again. A format name not in the combo leaves the current
		// selection unchanged.
		this.eventsDisabled = true;
		String nomeFormato = _opzioniCartellinaCarnevaleGrande.getNomeFormato();
		if (nomeFormato != null && ! nomeFormato.isEmpty())
			jComboFormati.setSelectedItem(nomeFormato);
		this.eventsDisabled = false;
		if (! modalitaFotoGraphicSquare)
			popolaListaTemplates(_opzioniCartellinaCarnevaleGrande.getIdTemplate());
	}
	
	
	private void templateSelected(int idTemplate)
	{
	}

	/**
	 * Returns an empty list when idEvento is null or not positive, or when the event is not found.
	 * Otherwise it returns only the jbook_campo1 and jbook_campo2 entries, taken from the list
	 * returned by cloneArrayList rather than from the event's own list.
	 */
	private ArrayList<StringKeyObjectValue> componiListaKeyWords(Integer idEvento)
	{
		ArrayList<StringKeyObjectValue> listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
		if (idEvento != null && idEvento.intValue() > 0)
		{
			Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(idEvento);
			if (eventoSelezionato != null)
			{
				 ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
				 listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();
				 StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsPerEvento);
				 StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsPerEvento);
				 if (stringKeyObjectValueForCampo_1 != null)
					 stringKeyObjectValueForCampo_1.value = "";
				 if (stringKeyObjectValueForCampo_2 != null)
					 stringKeyObjectValueForCampo_2.value = "";
				 if (! jCheckWithLogo.isSelected())
				 {
					 String tmp = txtPersonalizzazioneFotografo_1.getText();
					 if (tmp == null || tmp.length() == 0)
						 tmp = "EMPTY_STRING";
					 if (stringKeyObjectValueForCampo_1 != null)
						 stringKeyObjectValueForCampo_1.value = tmp;
					 tmp = txtPersonalizzazioneFotografo_2.getText();
					 if (tmp == null || tmp.length() == 0)
						 tmp = "EMPTY_STRING";
					 if (stringKeyObjectValueForCampo_2 != null)
						 stringKeyObjectValueForCampo_2.value = tmp;
				 }
				 if (stringKeyObjectValueForCampo_1 != null)
					 listaKeywordsToSave.add(stringKeyObjectValueForCampo_1);
				 if (stringKeyObjectValueForCampo_2 != null)
					 listaKeywordsToSave.add(stringKeyObjectValueForCampo_2);
			}
		}
		return listaKeywordsToSave;
	}

    /**
     * Builds the component tree. jpExt stacks jpOptions over the button bar jpInf. jpOptions
     * places jpLeft (format row and previews), a 25-pixel spacer and jpRight (header lines, logo,
     * mini-card choice) side by side. The content pane is a CardLayout with this single card.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jpExt = new JPanel();
        jpOptions = new JPanel();
        jpLeft = new JPanel();
        jpFormato = new JPanel();
        jLabel1 = new JLabel();
        jComboFormati = new JComboBox<>();
        jpAnteprimeTemplates = new JPanel();
        jpEmpty = new JPanel();
        jpRight = new JPanel();
        jpQuestionario = new JPanel();
        jpPersonalizzazioneFotografo = new JPanel();
        jPanel1 = new JPanel();
        txtPersonalizzazioneFotografo_1 = new JTextField();
        jPanel2 = new JPanel();
        txtPersonalizzazioneFotografo_2 = new JTextField();
        jpLogo = new JPanel();
        jCheckWithLogo = new JCheckBox();
        jpLogoInternal = new JPanel();
        jbScegliLogo = new JButton();
        jTxtLogoPath = new JTextField();
        lbImgLogo = new JLabel();
        jpChooseMiniCartellina = new JPanel();
        jLabel2 = new JLabel();
        jComboMiniCartellinaPassepartout = new JComboBox<>();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpOptions.setOpaque(false);
        jpOptions.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpLeft.setMinimumSize(new Dimension(300, 300));
        jpLeft.setOpaque(false);
        jpLeft.setPreferredSize(new Dimension(400, 400));
        jpLeft.setLayout(new PanelsLayoutRevisitedVertical());

        jpFormato.setMaximumSize(new Dimension(60, 60));
        jpFormato.setMinimumSize(new Dimension(60, 60));
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new Dimension(60, 60));
        jpFormato.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText("Formato");
        jpFormato.add(jLabel1);

        jComboFormati.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jComboFormati.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jComboFormati.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jpFormato.add(jComboFormati);

        jpLeft.add(jpFormato);

        jpAnteprimeTemplates.setMinimumSize(new Dimension(150, 150));
        jpAnteprimeTemplates.setOpaque(false);
        jpAnteprimeTemplates.setPreferredSize(new Dimension(400, 400));
        jpAnteprimeTemplates.setLayout(new CardLayout());

        jpLeft.add(jpAnteprimeTemplates);

        jpOptions.add(jpLeft);

        jpEmpty.setMaximumSize(new Dimension(25, 25));
        jpEmpty.setMinimumSize(new Dimension(25, 25));
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new Dimension(25, 25));
        jpOptions.add(jpEmpty);

        jpRight.setMaximumSize(new Dimension(250, 250));
        jpRight.setMinimumSize(new Dimension(250, 250));
        jpRight.setOpaque(false);
        jpRight.setPreferredSize(new Dimension(350, 350));
        jpRight.setLayout(new PanelsLayoutRevisitedVertical());

        jpQuestionario.setOpaque(false);
        jpQuestionario.setLayout(new PanelsLayoutRevisitedVertical());

        jpPersonalizzazioneFotografo.setBorder(BorderFactory.createTitledBorder(null, "Personalizzazione Fotografo", TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 12), new Color(102, 102, 102))); // NOI18N
        jpPersonalizzazioneFotografo.setMaximumSize(new Dimension(90, 90));
        jpPersonalizzazioneFotografo.setMinimumSize(new Dimension(90, 90));
        jpPersonalizzazioneFotografo.setOpaque(false);
        jpPersonalizzazioneFotografo.setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setMaximumSize(new Dimension(9999, 9999));
        jPanel1.setMinimumSize(new Dimension(15, 15));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(60, 60));
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        txtPersonalizzazioneFotografo_1.setPreferredSize(new Dimension(200, 25));
        jPanel1.add(txtPersonalizzazioneFotografo_1);

        jpPersonalizzazioneFotografo.add(jPanel1);

        jPanel2.setMaximumSize(new Dimension(9999, 9999));
        jPanel2.setMinimumSize(new Dimension(15, 15));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(60, 60));
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        txtPersonalizzazioneFotografo_2.setPreferredSize(new Dimension(200, 25));
        jPanel2.add(txtPersonalizzazioneFotografo_2);

        jpPersonalizzazioneFotografo.add(jPanel2);

        jpQuestionario.add(jpPersonalizzazioneFotografo);

        jpLogo.setMaximumSize(new Dimension(240, 240));
        jpLogo.setMinimumSize(new Dimension(240, 240));
        jpLogo.setOpaque(false);
        jpLogo.setPreferredSize(new Dimension(240, 240));
        jpLogo.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckWithLogo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckWithLogo.setForeground(new Color(102, 102, 102));
        jCheckWithLogo.setText("Voglio usare il mio logo");
        jCheckWithLogo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jCheckWithLogo.setHorizontalAlignment(SwingConstants.CENTER);
        jCheckWithLogo.setOpaque(false);
        jCheckWithLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckWithLogoActionPerformed(evt);
            }
        });
        jpLogo.add(jCheckWithLogo);

        jpLogoInternal.setOpaque(false);
        // The huge horizontal gap makes FlowLayout put each component on its own row, so the
        // button, path field and logo image stack vertically.
        jpLogoInternal.setLayout(new FlowLayout(FlowLayout.CENTER, 9999999, 3));

        jbScegliLogo.setText("Scegli Logo(PNG)");
        jbScegliLogo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jbScegliLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jpLogoInternal.add(jbScegliLogo);

        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new Font("Tahoma", Font.PLAIN, 8)); // NOI18N
        jTxtLogoPath.setPreferredSize(new Dimension(180, 20));
        jpLogoInternal.add(jTxtLogoPath);

        // The placeholder icon is shown until filePerLogoScelto replaces it with the scaled logo.
        lbImgLogo.setIcon(new ImageIcon(getClass().getResource("/valsavo/opzioniOffset/emptyLogo.png"))); // NOI18N
        jpLogoInternal.add(lbImgLogo);

        jpLogo.add(jpLogoInternal);

        jpQuestionario.add(jpLogo);

        jpChooseMiniCartellina.setOpaque(false);

        jLabel2.setForeground(new Color(102, 102, 102));
        jLabel2.setText("Scelta Mini Cartellina Passepartout");
        jpChooseMiniCartellina.add(jLabel2);

        jComboMiniCartellinaPassepartout.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jComboMiniCartellinaPassepartout.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jComboMiniCartellinaPassepartout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboMiniCartellinaPassepartoutActionPerformed(evt);
            }
        });
        jpChooseMiniCartellina.add(jComboMiniCartellinaPassepartout);

        jpQuestionario.add(jpChooseMiniCartellina);
        jpChooseMiniCartellina.getAccessibleContext().setAccessibleName("");
        jpChooseMiniCartellina.getAccessibleContext().setAccessibleDescription("");

        jpRight.add(jpQuestionario);

        jpOptions.add(jpRight);

        jpExt.add(jpOptions);

        jpInf.setMaximumSize(new Dimension(65, 65));
        jpInf.setMinimumSize(new Dimension(65, 65));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new Dimension(65, 65));

        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jbOK.setDefaultCapable(false);
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        pack();
    }

	/**
	 * Cancel leaves the result null, so the caller can tell that the dialog was dismissed without
	 * a choice.
	 */
	private void jbAnnullaActionPerformed(ActionEvent evt) {
		this.opzioniCartellinaCarnevaleGrande = null;
		this.dispose();
		this.setVisible(false);
	}

	/**
	 * Checks run in order: format, then layout, then logo or header, then mini-card choice. Each
	 * failure shows a message and returns, leaving the dialog open and the result unchanged.
	 * Keywords are saved and the result is built only after every check passes.
	 */
	private void jbOKActionPerformed(ActionEvent evt) {
		// In square mode the combo was never filled, so currFormato can be null; it is passed to
		// the result unchanged.
		String currFormato = (String)jComboFormati.getSelectedItem();
		Integer  idTemplateSelected = null;
		if (! modalitaFotoGraphicSquare)
		{
			if (currFormato.equalsIgnoreCase(EMPTY_FORMATO))
			{
				JOptionPane.showMessageDialog(this, "Selezionare un formato!");
				return;
			}
			// When not editable and no layout is selected, the template id stays null instead of
			// blocking the dialog.
			ArrayList<ObjectListItem> listaSelected = jpPreviewTemplates.getSelectedObjectListItem();
			if (listaSelected != null && ! listaSelected.isEmpty())
			{
				idTemplateSelected = listaSelected.get(0).getId();
			}
			else if (editable)
			{
				JOptionPane.showMessageDialog(this, "Selezionare un layout!");
				return;
			}
		}
		else
			idTemplateSelected = 9999;
		String pathLogo = null;
		String intestazioneFotografoRiga1 = null;
		String intestazioneFotografoRiga2 = null;
		// Logo and header lines exclude each other: with the logo, both header lines stay null;
		// without it, pathLogo stays null.
		if (jCheckWithLogo.isSelected())
		{
			pathLogo = jTxtLogoPath.getText();
			if (pathLogo == null || pathLogo.length() == 0)
			{
				if (editable)
				{
					String mess = "scegliere il logo";
					JOptionPane.showMessageDialog(this, mess);
					return;
				}
			}
			else
			{
				// The chosen logo is copied to the fixed config-directory file that the
				// constructor looks for next time. The copy is skipped when the path already is
				// that file, compared ignoring case. The result still records the path that was
				// chosen.
				RecursiveFileVital pathLogoFile = new RecursiveFileVital(pathLogo);
				String destinationForLogo = orderInfoGui.getConfigDirUnchecked() +  File.separator + 
						StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
				RecursiveFileVital destinationForLogoFile = new RecursiveFileVital(destinationForLogo);
				destinationForLogoFile.getParentFile().mkdirs();
				if (! pathLogoFile.getAbsolutePath().equalsIgnoreCase(
						destinationForLogoFile.getAbsolutePath()))
				{
					pathLogoFile.copyThisTo(destinationForLogoFile.getAbsolutePath());
				}
			}
		}
		else
		{
			intestazioneFotografoRiga1 = txtPersonalizzazioneFotografo_1.getText();
			intestazioneFotografoRiga2 = txtPersonalizzazioneFotografo_2.getText();
			if ((intestazioneFotografoRiga1 == null || intestazioneFotografoRiga1.isEmpty())
					&& (intestazioneFotografoRiga2 == null || intestazioneFotografoRiga2.isEmpty()))
			{
				if (editable)
				{
									String mess = "Inserire l'intestazione del fotografo";
									JOptionPane.showMessageDialog(this, mess);
									return;
				}
			}
		}
		boolean isWithMiniCartellinePassepartoutAccoppiate = false;
		// Choosing "Nessuna" passes the check but leaves the paired flag false.
		if (jpChooseMiniCartellina.isVisible() && this.modalitaCartellinaPassepartout)
		{
			String currSceltaMiniCartellina = (String)jComboMiniCartellinaPassepartout.getSelectedItem();
			if (currSceltaMiniCartellina.equalsIgnoreCase(EMPTY_FORMATO))
			{
				JOptionPane.showMessageDialog(this, "Indicare se si desira o meno la Mini Cartellina Passepartout!");
				return;
			}
			if (currSceltaMiniCartellina.equalsIgnoreCase(JdSceltaOpzioniPerCartellinaCarnevaleGrande.DESIDERO_MINI_CARTELLINE_PASSEPARTOUT_ACCOPPIATE))
				isWithMiniCartellinePassepartoutAccoppiate = true;
		}
		// Remembered keywords are saved only on a successful OK; cancelling keeps the previous
		// ones.
		ArrayList<StringKeyObjectValue> listaKeywordsToSave = componiListaKeyWords(JBook.ID_EVENTO);
		orderInfoGui.saveKeyWordsToRemember(listaKeywordsToSave);
		// Only the passepartout mode uses the constructor that takes the mode flag and the paired
		// mini-card choice.
		if (modalitaCartellinaPassepartout)
			opzioniCartellinaCarnevaleGrande = new OpzioniCartellinaCarnevaleGrande(idTemplateSelected, currFormato,
					modalitaCartellinaPassepartout, isWithMiniCartellinePassepartoutAccoppiate);
		else
			opzioniCartellinaCarnevaleGrande = new OpzioniCartellinaCarnevaleGrande(idTemplateSelected, currFormato);
		opzioniCartellinaCarnevaleGrande.setPathLogoFotografo(pathLogo);
		opzioniCartellinaCarnevaleGrande.setIntestazioneFotografoRiga1(intestazioneFotografoRiga1);
		opzioniCartellinaCarnevaleGrande.setIntestazioneFotografoRiga2(intestazioneFotografoRiga2);
		this.dispose();
		this.setVisible(false);
	}

	/**
	 * Shows exactly one of the two panels: logo controls when checked, header-line fields
	 * otherwise.
	 */
	private void jCheckWithLogoActionPerformed(ActionEvent evt) {
		if (jCheckWithLogo.isSelected())
		{
			jpLogoInternal.setVisible(true);
			jpPersonalizzazioneFotografo.setVisible(false);
		}
		else
		{
			jpLogoInternal.setVisible(false);
			jpPersonalizzazioneFotografo.setVisible(true);
		}	
	}

	private void jbScegliLogoActionPerformed(ActionEvent evt) {
		String mess = "Seleziona il tuo logo";
		// A cancelled chooser or a file that does not exist leaves the current logo unchanged.
		File logoFile = FileUtilities.showPngChooser(null, mess, this);
		if (logoFile == null || ! logoFile.exists())
			return;
		filePerLogoScelto(logoFile);
	}

	/**
	 * A format change made by the user rebuilds the previews with nothing selected; programmatic
	 * changes are filtered out by eventsDisabled.
	 */
	private void jComboFormatiActionPerformed(ActionEvent evt) {
		if (this.eventsDisabled)
			return;
		popolaListaTemplates(null);
	}

	private void jComboMiniCartellinaPassepartoutActionPerformed(ActionEvent evt) {
	}

	private void popolaListaTemplates(Integer idToSelect)
	{
		// A preview popup still open from an earlier list is hidden first, because it is held in a
		// static field of ImageObjectListItem and would outlive the items removed below.
		if (ImageObjectListItem.lastPopUpShowedStatic != null)
		{
			ImageObjectListItem.lastPopUpShowedStatic.hide();
			ImageObjectListItem.lastPopUpShowedStatic = null;
		}
		this.jpPreviewTemplates.removeAll();
		String currFormato = (String)jComboFormati.getSelectedItem();
		// With the placeholder selected, the list is left empty.
		if (currFormato.equalsIgnoreCase(EMPTY_FORMATO))
			return;
		RecursiveFileVital parentDirForTemplates = CartellinaCarnevaleGrandeConfs.getParentDir(applicationPath, prodottoForMenu);
		RecursiveFileVital currDirForTemplatesForFormato = new RecursiveFileVital(parentDirForTemplates.getAbsolutePath(), 
								currFormato);
		RecursiveFileVital [] listaPreviewsForTemplates = currDirForTemplatesForFormato.listRecursiveFilesImages(true, true, true);
		if (listaPreviewsForTemplates != null && listaPreviewsForTemplates.length > 0)
		{
			for (int i = 0; i < listaPreviewsForTemplates.length; i++)
			{
				RecursiveFileVital currPreviewFile = listaPreviewsForTemplates[i];
				String currPreviewNameWithoutExtension = currPreviewFile.getNameWithoutExtension();
				//i file con l'underscore alla fine del nome sono le anteprime ingrandite, non compaiono nella lista dei layouts
				if (currPreviewNameWithoutExtension.endsWith("_")) 
					continue;
				// Preview files must be named by their template id. A name that does not parse as
				// an integer is reported and skipped, so it never becomes a selectable layout.
				int currID = 0;
				try
				{
					currID = Integer.parseInt(currPreviewNameWithoutExtension);
				}
				catch (Throwable t)
				{
					t.printStackTrace();
					continue;
				}
				Color borderColor = new Color(235, 235, 235);
				ImageObjectListItem imageObjectListItemToAdd = new ImageObjectListItem(currPreviewFile.getAbsolutePath(),
						 borderColor, null);
				imageObjectListItemToAdd.removeExternalBorder();
				imageObjectListItemToAdd.setId(currID);
				imageObjectListItemToAdd.setSelectionColor(new Color(128,127,125));
				imageObjectListItemToAdd.setSizePerBorder(4, borderColor);
				
				// The enlarged-preview path for the popup is built from the base name, an
				// underscore and getExtension() in the same directory, matching the files skipped
				// above.
				String currPreviewName = currPreviewNameWithoutExtension + "_" + currPreviewFile.getExtension();
				String currentPreviewPath = currDirForTemplatesForFormato.getAbsolutePath() + "/" + currPreviewName;
				imageObjectListItemToAdd.abilitaPopupPreview(currentPreviewPath, true, jpPreviewTemplates);
				SystemUtils.setHandCursorMouse(imageObjectListItemToAdd);
				jpPreviewTemplates.addObjectListItem(imageObjectListItemToAdd);
				// Reselects the template whose id matches idToSelect; with a null idToSelect
				// nothing is selected.
				if (idToSelect != null && currID == idToSelect.intValue())
					imageObjectListItemToAdd.setSelected(true);
				imageObjectListItemToAdd.setEditable(editable);
			}	
		}
		// Repaints the list at once after the rebuild, using the panel's current Graphics.
		jpPreviewTemplates.paintForced(jpPreviewTemplates.getGraphics(), true);
	}
	


	
	/**
	 * The path is shown at once, while reading and scaling the image to 150 by 150 is queued with
	 * invokeLater. If loading fails, the path text is cleared, so an editable OK with the checkbox
	 * still ticked then asks for a logo again.
	 */
	private void filePerLogoScelto(final File logoFile)
	{
		
		
		jTxtLogoPath.setText(logoFile.getAbsolutePath());
		SwingUtilities.invokeLater(new Runnable() 
		{@Override
		public void run() 
		{
			try
			{
				GenericImage imgLogo = 
						GenericImageFactory.readImage(logoFile.getAbsolutePath(), false, true);
				imgLogo = imgLogo.scale(150, 150, false, false, false);
				lbImgLogo.setIcon(new ImageIcon(imgLogo.getBufferedImage()));
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
				jTxtLogoPath.setText("");
				JOptionPane.showMessageDialog(jbScegliLogo, errorMess);
			}
		}});

	}
	
	/**
	 * Returns null until OK succeeds, and again after cancel.
	 */
	public OpzioniCartellinaCarnevaleGrande getOpzioniCartellinaCarnevaleGrande()
	{
		return this.opzioniCartellinaCarnevaleGrande;
	}

}
