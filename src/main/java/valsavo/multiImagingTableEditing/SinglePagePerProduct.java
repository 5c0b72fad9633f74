package valsavo.multiImagingTableEditing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_RuntimeExceptionNotToLog;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.utils.DoubleDimension;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.cImage.CThreadCreateWorkingImage;

import org.w3c.dom.Document;


/**
 * One page editor. Events from its imaging table are handled in imagingTable1_actionPerformed and
 * passed on to the optional listeners below, and paper-type changes are reported back to the
 * owning JpEditPage.
 */
public class SinglePagePerProduct extends ObjectListItem {

    /**
     * Text of the OK/Cancel dialog shown before a paper-type change that would empty a non-empty
     * table; Cancel always restores the previous selection.
     */
    public static String MSG_SVUOTA_TAVOLOZZA_SU_CAMBIO_CARTA = "La selezione di questo tipo di carta comportera' lo svuotamento della tavolozza. Procedere?";

    /**
     * Shared by all instances; its first three entries label the three radio buttons, and entries
     * beyond the third are not shown.
     */
    static ArrayList<TipoCartaGenius> listaTipiCartaDisponibiliPerOgniFoglio;
    /**
     * Fallback paper whose name is selected when nothing else applies, unless it is a mixed type;
     * isAlbumConCartaOffsetConPuzzle also reads it.
     */
    static TipoCartaGenius tipoCartaGeniusDefault;

    /**
     * Shared by all instances; when not empty, it fills the combo after a leading empty element.
     */
    static ArrayList<TipoCartaGenius> listaTipiCartaSpecialDisponibiliPerOgniFoglio;

    /**
     * Stores the list reference and default only; instances read them in constructor() and later,
     * so calling this after pages exist changes the later reads but not the radio labels already
     * set.
     */
    public static void setListaTipiCartaDisponibiliPerOgniFoglio(
	    ArrayList<TipoCartaGenius> _listaTipiCarta,
	    TipoCartaGenius _tipoCartaGeniusDefault) {
	listaTipiCartaDisponibiliPerOgniFoglio = _listaTipiCarta;
	tipoCartaGeniusDefault = _tipoCartaGeniusDefault;

    }

    /**
     * Stores the list reference; constructor() and setSceltaTipoCartaPerOgniFoglioVisible decide
     * from its null or empty state whether the combo appears.
     */
    public static void setListaTipiCartaSpecialDisponibiliPerOgniFoglio(
	    ArrayList<TipoCartaGenius> _listaTipiCarta) {
	listaTipiCartaSpecialDisponibiliPerOgniFoglio = _listaTipiCarta;
    }

    DoubleDimension formato;
    /**
     * Position of this page, passed to the thread manager to fetch the matching imaging table when
     * useImagingTableThread is set.
     */
    public int index;
    int numFogli;
    /**
     * Controls the mouse and blocked state of each new table; the radio and combo enabled states
     * follow parentPanel.editable instead.
     */
    boolean editable;
    JpEditPage parentPanel;
    Dimension imagingTableSize;
    String albumPath;
    String applicationPath;
    JFrame parentFrame;
    /**
     * One layout instance serves jpTipoCarta, jpMessageSup and, in half-page mode, jpTavolozza.
     */
    PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);
    PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);

    public SinglePagePerProduct(int maxWidth, int maxHeight,
	    DoubleDimension formato, int index, int numFogli, Document doc,
	    boolean editable, JpEditPage parentPanel, JFrame parentFrame,
	    String albumPath, String applicationPath) {
	// All setup runs in constructor(), which swallows its own exceptions, so building an instance
	// does not throw from there.
	super();
	constructor(maxWidth, maxHeight, formato, index, numFogli, doc,
		editable, parentPanel, parentFrame, albumPath, applicationPath);
    }

    /**
     * Set around every change the code makes to the combo's items or selection, so
     * tipoCartaSpecialeSelected ignores those item events and does not show dialogs or change the
     * table.
     */
    boolean disableEventsForComboTipiCartaSpecial = false;

    /**
     * Order matters: jbInit must create and add the components before they are labelled, and
     * updateValues runs last because it builds the table inside the laid-out panel. Any Exception
     * is caught here and printed unless it is a C_RuntimeExceptionNotToLog, leaving a partly built
     * page.
     */
    public void constructor(int maxWidth, int maxHeight,
	    DoubleDimension formato, int index, int numFogli, Document doc,
	    boolean editable, JpEditPage parentPanel, JFrame parentFrame,
	    String albumPath, String applicationPath) {
	try {

	    jbInit();

	    // Each radio's text is the translated display name, while its component name holds the
	    // plain name that selectProperJrTipoCartaNormale and getTipoCartaSelezionato match
	    // against. Radios left unused are hidden and keep a null name; an empty list leaves all
	    // three radios visible with their placeholder texts.
	    if (listaTipiCartaDisponibiliPerOgniFoglio != null) {
		if (listaTipiCartaDisponibiliPerOgniFoglio.size() >= 3) {
		    jrTipoCarta1.setText(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(0).getNomeDaVisualizzareTradotto());
		    jrTipoCarta1.setName(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(0).getNome());

		    jrTipoCarta2.setText(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(1).getNomeDaVisualizzareTradotto());
		    jrTipoCarta2.setName(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(1).getNome());

		    jrTipoCarta3.setText(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(2).getNomeDaVisualizzareTradotto());
		    jrTipoCarta3.setName(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(2).getNome());
		} else if (listaTipiCartaDisponibiliPerOgniFoglio.size() == 2) {
		    jrTipoCarta1.setText(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(0).getNomeDaVisualizzareTradotto());
		    jrTipoCarta1.setName(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(0).getNome());

		    jrTipoCarta2.setText(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(1).getNomeDaVisualizzareTradotto());
		    jrTipoCarta2.setName(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(1).getNome());

		    jrTipoCarta3.setVisible(false);

		} else if (listaTipiCartaDisponibiliPerOgniFoglio.size() == 1) {
		    jrTipoCarta1.setText(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(0).getNomeDaVisualizzareTradotto());
		    jrTipoCarta1.setName(listaTipiCartaDisponibiliPerOgniFoglio
			    .get(0).getNome());

		    jrTipoCarta2.setVisible(false);
		    jrTipoCarta3.setVisible(false);
		}

		SystemUtils.setHandCursorMouse(jrTipoCarta1);
		SystemUtils.setHandCursorMouse(jrTipoCarta2);
		SystemUtils.setHandCursorMouse(jrTipoCarta3);
	    }

	    // The empty element goes first so that index 0 means no special paper; other methods rely
	    // on this when they select index 0. The flag is set because adding the first item to an
	    // empty combo makes it the selection and fires an item event.
	    if (listaTipiCartaSpecialDisponibiliPerOgniFoglio != null
		    && !listaTipiCartaSpecialDisponibiliPerOgniFoglio.isEmpty()) {
		SystemUtils.setHandCursorMouse(jComboTipiCartaSpecial);
		disableEventsForComboTipiCartaSpecial = true;
		jComboTipiCartaSpecial.removeAllItems();
		jComboTipiCartaSpecial.addItem(TipoCartaGenius
			.getEmptyElement());
		for (int i = 0; i < listaTipiCartaSpecialDisponibiliPerOgniFoglio
			.size(); i++) {
		    jComboTipiCartaSpecial
			    .addItem(listaTipiCartaSpecialDisponibiliPerOgniFoglio
				    .get(i));
		}
		disableEventsForComboTipiCartaSpecial = false;
	    }

	    SystemUtils.setHandCursorMouse(jbShow3D);
	    // If the resource is missing, getResource gives null and building the icon fails, so the
	    // catch falls back to the plain text label.
	    try {
		jbShow3D.setIcon(new ImageIcon(getClass().getResource(
			"/valsavo/images/3d.gif")));
		jbShow3D.setText("");
	    } catch (Throwable t) {
		jbShow3D.setText("3D");
	    }

	    // This label fills the unused half shown next to a half-page table: a fixed text when
	    // there is no shared icon, the icon otherwise, or nothing when the parent does not ask for
	    // it.
	    if (parentPanel.isShowLabelRetroCopertina()) {
		if (JpEditPage.iconRetroCopertina == null) {
		    lbMessForFakeHalfTavolozza.setText("SPAZIO NON UTILIZZABILE");
		} else {
		    lbMessForFakeHalfTavolozza.setIcon(JpEditPage.iconRetroCopertina);
		}
	    } else {
		lbMessForFakeHalfTavolozza.setText("");
	    }

	    // preview3dEnabled is static, so a new page takes the value last set by any page.
	    abilita3DPreview(preview3dEnabled);

	    updateValues(maxWidth, maxHeight, formato, index, numFogli, doc,
		    editable, parentPanel, parentFrame, albumPath,
		    applicationPath);
	} catch (Exception ex) {
	    if (!(ex instanceof C_RuntimeExceptionNotToLog)) {
		ex.printStackTrace();
	    }
	}
    }

    /**
     * Starting sizes for the paper-type box; setSceltaTipoCartaPerOgniFoglioVisible enlarges them
     * by a fixed amount when the special combo is shown.
     */
    static int JP_TIPO_CARTA_MIN_INITIAL_WIDTH = 200;
    static int JP_TIPO_CARTA_PREF_INITIAL_WIDTH = 305;
    static int JP_TIPO_CARTA_MAX_INITIAL_WIDTH = 305;

    /**
     * Hiding only hides the box. Showing it re-enables the radios from the parent's editable flag
     * and either shows the combo with its caption and widens the box, or hides them. For example,
     * with two or more normal types the box gets 200 extra, so preferred and maximum become 505
     * and minimum 400 in both dimensions; with fewer it gets 80.
     */
    public void setSceltaTipoCartaPerOgniFoglioVisible(boolean visible) {
	jpTipoCarta.setVisible(visible);
	if (visible) {
	    {
		Enumeration<AbstractButton> elementsTipiCarta = buttonGroupTipiCarta
			.getElements();
		while (elementsTipiCarta.hasMoreElements()) {
		    JRadioButton jrbTmp = (JRadioButton) elementsTipiCarta
			    .nextElement();
		    jrbTmp.setEnabled(parentPanel.editable);
		}

		if (listaTipiCartaSpecialDisponibiliPerOgniFoglio != null
			&& !listaTipiCartaSpecialDisponibiliPerOgniFoglio.isEmpty()) {
		    jComboTipiCartaSpecial.setVisible(true);
		    jComboTipiCartaSpecial.setEnabled(parentPanel.editable);
		    lbCarteSpeciali.setVisible(true);
		    int widthToAdd;
		    if (listaTipiCartaDisponibiliPerOgniFoglio != null
			    && listaTipiCartaDisponibiliPerOgniFoglio.size() > 1) {
			widthToAdd = 200;
		    } else {
			widthToAdd = 80;
		    }

		    jpTipoCarta.setMaximumSize(new Dimension(
			    JP_TIPO_CARTA_MAX_INITIAL_WIDTH + widthToAdd,
			    JP_TIPO_CARTA_MAX_INITIAL_WIDTH + widthToAdd));
		    jpTipoCarta.setMinimumSize(new Dimension(
			    JP_TIPO_CARTA_MIN_INITIAL_WIDTH + widthToAdd,
			    JP_TIPO_CARTA_MIN_INITIAL_WIDTH + widthToAdd));
		    jpTipoCarta
			    .setPreferredSize(new Dimension(
				    JP_TIPO_CARTA_PREF_INITIAL_WIDTH
					    + widthToAdd,
				    JP_TIPO_CARTA_PREF_INITIAL_WIDTH
					    + widthToAdd));

		} else {
		    jComboTipiCartaSpecial.setVisible(false);
		    lbCarteSpeciali.setVisible(false);
		}

	    }
	}

    }

    /**
     * Each radio is enabled only when both the parent is editable and enable is true; the special
     * combo is not touched.
     */
    public void setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(
	    boolean enable) {
	Enumeration<AbstractButton> elementsTipiCarta = buttonGroupTipiCarta
		.getElements();
	while (elementsTipiCarta.hasMoreElements()) {
	    JRadioButton jrbTmp = (JRadioButton) elementsTipiCarta
		    .nextElement();
	    jrbTmp.setEnabled(parentPanel.editable && enable);
	}
    }

    /**
     * Shared by all instances and read by constructor(), so the last call on any page sets the 3D
     * button state for pages built afterwards.
     */
    public static boolean preview3dEnabled;

    public void abilita3DPreview(boolean enabled) {
	preview3dEnabled = enabled;
	jbShow3D.setVisible(enabled);
    }

    /**
     * One listener per kind of table event, each replaced by its setter; a null listener means
     * that kind of event is not passed on, though refreshEffects still runs.
     */
    private ActionListener modelAppliedListener;
    private ActionListener editTextSenzaFormattazioneListener;
    private ActionListener imageReplacedListener;
    private ActionListener backgroundRemovedListener;
    private ActionListener generalOperationForSerigraphyListener;


    public void setModelAppliedListener(ActionListener modelAppliedListener) {
	this.modelAppliedListener = modelAppliedListener;
    }

    public void setEditTextSenzaFormattazioneListener(
	    ActionListener editTextSenzaFormattazioneListener) {
	this.editTextSenzaFormattazioneListener = editTextSenzaFormattazioneListener;
    }

    public void setImageReplacedListener(ActionListener imageReplacedListener) {
	this.imageReplacedListener = imageReplacedListener;
    }

    public void setBackgroundRemovedListener(
	    ActionListener _backgroundRemovedListener) {
	backgroundRemovedListener = _backgroundRemovedListener;
    }

    public void setGeneralOperationForSerigraphyListener(
	    ActionListener _generalOperationForSerigraphyListener) {
	generalOperationForSerigraphyListener = _generalOperationForSerigraphyListener;
    }

    /**
     * When true, tables come from the parent's thread manager by page index, and updateValues
     * neither loads the XML nor resizes the table itself.
     */
    static boolean useImagingTableThread = false;

    public static void setuseImagingTableThread(boolean b) {
	useImagingTableThread = b;
    }


    /**
     * May be called again to rebuild the page: it stores the arguments, sizes the panel, converts
     * the format to a table size, shrinks that size to fit below the header, then recreates the
     * table and fills it from doc or resizes it. Fitting uses >=, so a table exactly as wide as
     * the panel is also scaled.
     */
    public void updateValues(int maxWidth, int maxHeight,
	    DoubleDimension formato, int index, int numFogli, Document doc,
	    boolean editable, JpEditPage parentPanel, JFrame parentFrame,
	    String albumPath, String applicationPath) {
	this.albumPath = albumPath;
	this.applicationPath = applicationPath;
	this.parentFrame = parentFrame;
	this.parentPanel = parentPanel;
	this.index = index;
	this.numFogli = numFogli;
	this.editable = editable;

	setSize(maxWidth, maxHeight);

	// format is in cm, the table size in mm
	imagingTableSize = new Dimension(
		Double.valueOf(Double.valueOf(formato.width).doubleValue()
			* 10.0).intValue(), Double.valueOf(
			Double.valueOf(formato.height).doubleValue()
				* 10.0).intValue());

	// The header's maximum height, fixed at 20 in jbInit, is the space the table cannot use; e.g.
	// a 180 px high panel leaves 160 for the table.
	if (imagingTableSize.width >= getSize().width
		|| imagingTableSize.height >= getSize().height
			- jpMessageSup.getMaximumSize().height) {
	    double factorScale;
	    // When the width overflows, the factor is the smaller of the width and height factors. For example, 305 x 200
	    // in a 250 px wide panel gives 250/305 ≈ 0.82, so the table becomes 250 x 163. Otherwise
	    // the factor comes from the height left free by the header, e.g. 200 mm in a 180 px high
	    // panel gives 160/200 = 0.8.
	    if (imagingTableSize.width >= getSize().width) {
		factorScale = Math.min((double) (getSize().width)
			/ imagingTableSize.width,
			((double) (getSize().height - jpMessageSup
				.getMaximumSize().height))
				/ imagingTableSize.height);
	    } else {
		factorScale = ((double) (getSize().height - jpMessageSup
			.getMaximumSize().height))
			/ imagingTableSize.height;
	    }
	    imagingTableSize.width = (int) (imagingTableSize.width * factorScale);
	    imagingTableSize.height = (int) (imagingTableSize.height * factorScale);
	}
	// The static flag is set before createImagingTable so the new table is built with it; without
	// a frame it keeps its previous value.
	if (parentFrame != null) {
	    ImagingTable.setAmatorialeStatic(parentPanel.isAmatoriale());
	}

	// The preferred size must be set before doLayout so that jpTavolozza gets its final size,
	// which createImagingTable reads in thread mode.
	jpTavolozza.setPreferredSize(imagingTableSize);

	doLayout();
	createImagingTable();

	// In thread mode the table returned by the manager is used as it comes; here a new table gets
	// its content from doc, or with no doc is only resized to its panel.
	if (!useImagingTableThread) {
	    if (doc != null) {

		imagingTable1.setXmlInfos(doc);

	    } else {
		imagingTable1.resizePanel();
	    }
	}
    }

    /**
     * A description with an x, such as "30x20", is plain and one without is bold; longer than 20
     * characters gets 10 pt and a 160 minimum, otherwise 12 pt and 120. A null or one-character
     * description keeps the old font. The unit is shown in parentheses only when longer than one
     * character, so "cm" becomes "(cm)" and a one-character unit is blanked.
     */
    public void setTestoDescrizioneFormato(String descrizione,
	    String unitaDiMisura) {
	lbDescrizioneFormato.setText(descrizione);

	if (descrizione != null && descrizione.length() > 1) {
	    Font f = lbDescrizioneFormato.getFont();
	    int newFontStyle;
	    if (descrizione.toLowerCase().indexOf("x") != -1) {
		newFontStyle = Font.PLAIN;
	    } else {
		newFontStyle = Font.BOLD;
	    }

	    int newFontSize;
	    Dimension minSize;
	    if (descrizione.length() > 20) {
		newFontSize = 10;
		minSize = new Dimension(160, 160);
	    } else {
		newFontSize = 12;
		minSize = new Dimension(120, 120);
	    }
	    lbDescrizioneFormato.setMinimumSize(minSize);
	    Font newFont = new Font(f.getName(), newFontStyle, newFontSize);
	    lbDescrizioneFormato.setFont(newFont);

	}

	if (unitaDiMisura != null && unitaDiMisura.length() > 1) {
	    lbUnitaDiMisura.setText("(" + unitaDiMisura + ")");
	} else {
	    lbUnitaDiMisura.setText("");
	}

	// Revalidation is needed because the label fonts and sizes changed and the header must be laid
	// out again.
	jpMessageSup.revalidate();
	jpMessageSup.doLayout();

    }

    /**
     * Replaced on each createImagingTable call; the setters and selection methods always act on
     * the current table.
     */
    public ImagingTable imagingTable1;

    private void createImagingTable() {
	ImagingTable imagingTableOld = imagingTable1;

	jpTavolozza.setLayout(null);
	jpHalfTavolozza.setLayout(null);
	jpEmpty.setLayout(null);

	removeAllImagingTables();

	jpTavolozza.setPreferredSize(imagingTableSize);
	jpTavolozza.setMinimumSize(imagingTableSize);

	if (useImagingTableThread) {

	    parentPanel.threadImagingTableManager.setImagingTableContainerSize(
		    jpTavolozza.getWidth(), jpTavolozza.getHeight());
	    imagingTable1 = parentPanel.threadImagingTableManager
		    .getAndElaborateImagingTable(index);

	    // Half-page mode splits the page into two halves, e.g. a 300 x 200 table gives two 150 x
	    // 200 halves; the right-half variant puts the empty half on the left.
	    if (imagingTable1.isHalfPageMode()) {
		jpTavolozza.setLayout(horizontalLayout);
		Dimension halfDim = new Dimension(imagingTableSize.width / 2,
			imagingTableSize.height);
		jpEmpty.setPreferredSize(halfDim);
		jpEmpty.setMinimumSize(halfDim);
		jpHalfTavolozza.setPreferredSize(halfDim);
		jpHalfTavolozza.setMinimumSize(halfDim);
		removeAllImagingTables(jpHalfTavolozza);
		if (imagingTable1.isRightHalfPageMode()) {
		    jpTavolozza.add(jpEmpty, 0);
		    jpTavolozza.add(jpHalfTavolozza, 1);
		} else {
		    jpTavolozza.add(jpHalfTavolozza, 0);
		    jpTavolozza.add(jpEmpty, 1);
		}

		jpEmpty.repaint();
		jpFakeHalfTavolozza.repaint();

		jpTavolozza.doLayout();

	    }

	    doLayout();
	} else {
	    imagingTable1 = new ImagingTable(imagingTableSize, albumPath,
		    applicationPath, parentFrame);
	}

	JPanel imagingTableParent;
	if (imagingTable1.isHalfPageMode()) {
	    imagingTableParent = jpHalfTavolozza;

	} else {
	    imagingTableParent = jpTavolozza;
	}
	// With an old table present, the chosen parent is cleared again before the new table is added,
	// so it holds only the new one.
	if (imagingTableOld != null) {
	    removeAllImagingTables(imagingTableParent);
	}
	imagingTableParent.add(imagingTable1);

	if (imagingTable1.isHalfPageMode()) {
	    if (imagingTable1.isRightHalfPageMode()) {
		imagingTable1
			.setTableAlignment(ImagingTable.ALIGNMENT_LEFT);

		jpFakeHalfTavolozza.setSize(imagingTable1.getSize());
		jpEmpty.add(jpFakeHalfTavolozza);
		jpFakeHalfTavolozza.setLocation(jpEmpty.getWidth()
			- jpFakeHalfTavolozza.getWidth(),
			(jpEmpty.getHeight() - jpFakeHalfTavolozza.getHeight()) / 2);
	    } else {
		imagingTable1
			.setTableAlignment(ImagingTable.ALIGNMENT_RIGHT);
		jpFakeHalfTavolozza.setSize(imagingTable1.getSize());
		jpEmpty.add(jpFakeHalfTavolozza);
		jpFakeHalfTavolozza.setLocation(0,
			(jpEmpty.getHeight() - jpFakeHalfTavolozza.getHeight()) / 2);
	    }
	    jpFakeHalfTavolozza.invalidate();
	    jpFakeHalfTavolozza.doLayout();
	}

	// Only a table fetched from the manager is repositioned, after it has been placed in its
	// parent.
	if (useImagingTableThread) {
	    imagingTable1.recalculatePanelPosition();
	}

	doLayout();
	// A non-editable page gets a table that ignores the mouse and is blocked. Each new table gets
	// its own adapter, so events from older tables no longer arrive here.
	imagingTable1.setMouseDisabled(!editable);
	imagingTable1.setTableBlocked(!editable);
	imagingTable1
		.addActionListener(new SinglePagePerProduct_imagingTable1_actionAdapter(
			this));
	imagingTable1.setStileGenius(false);
	imagingTable1.setAmatoriale(parentPanel.isAmatoriale());

	imagingTable1
		.setFustellaPerCreazioneModelloMontaggio(parentPanel
			.getFustellaPerCreazioneModelloMontaggio());

    }

    /**
     * Empties the panel; if components still remain afterwards, it prints a stack trace, waits 200
     * ms on the calling thread and clears once more.
     */
    public void removeAllImagingTables(JPanel imagingTableParent) {
	imagingTableParent.removeAll();

	if (imagingTableParent.getComponents().length > 0) {
	    new RuntimeException(
		    "**** NON RIESCO A RIMUOVERE L'IMAGINGTABLE ************")
		    .printStackTrace();
	    try {
		Thread.sleep(200);
	    } catch (InterruptedException ex) {
	    }
	    imagingTableParent.removeAll();
	}

    }

    public void removeAllImagingTables() {
	removeAllImagingTables(jpTavolozza);
	removeAllImagingTables(jpHalfTavolozza);
    }

    public void setLeftUpperMessage(String mess) {
	lbLeft.setText(mess);
    }

    /**
     * Shows the label only for a non-empty message, which gets a 120 minimum size; a null or empty
     * message hides it. Any icon is cleared.
     */
    public void setCenterUpperMessage(String mess, Color foregroundColor) {
	lbCenter.setForeground(foregroundColor);
	lbCenter.setText(mess);
	lbCenter.setIcon(null);

	if (mess != null && mess.length() > 0) {
	    lbCenter.setMinimumSize(new Dimension(120, 120));
	    lbCenter.setVisible(true);
	} else {
	    lbCenter.setVisible(false);
	}
    }

    /**
     * Left empty, so selecting this list item changes nothing in its look.
     */
    @Override
    public void setSelectedGraphical(boolean selected) {
    }

    /**
     * Passes the keyword table to the current table; before any table exists it only prints a
     * warning.
     */
    public void setHtKeywords(Hashtable<String, String> htKeywords) {
	if (imagingTable1 != null) {
	    imagingTable1.setInfoPerModel(htKeywords);
	} else {
	    System.out
		    .println("### ATTENZIONE: tavolozza non settata correttamente (3375e)");

	}
    }

    /**
     * Builds the fixed component tree: this panel stacks the header jpMessageSup above
     * jpTavolozza. The three radios share one ButtonGroup, so at most one is selected, and combo
     * item events go to tipoCartaSpecialeSelected.
     */
    private void jbInit() throws Exception {
	this.setBorder(border1);
	this.setLayout(verticalLayout);
	jpTavolozza.setLayout(null);
	jpTavolozza.setBackground(standardBackgroundColorForParentPanel);
	jpTavolozza.setMinimumSize(new Dimension(100, 100));
	jpTavolozza.setPreferredSize(new Dimension(1500, 1500));
	jpHalfTavolozza.setBackground(standardBackgroundColorForParentPanel);
	jpEmpty.setBackground(standardBackgroundColorForParentPanel);
	lbMessForFakeHalfTavolozza.setFont(new Font("Tahoma", Font.BOLD, 11));
	lbMessForFakeHalfTavolozza.setHorizontalAlignment(SwingConstants.CENTER);
	jpFakeHalfTavolozza.setBackground(new Color(220, 220, 220));
	jpFakeHalfTavolozza.setLayout(cardLayout3);


	jpMessageSup.setBackground(new Color(210, 210, 210));
	// A fixed header height of 20, which updateValues subtracts from the panel height when fitting
	// the table.
	jpMessageSup.setMaximumSize(new Dimension(20, 20));
	jpMessageSup.setMinimumSize(new Dimension(20, 20));
	jpMessageSup.setPreferredSize(new Dimension(20, 20));
	jpMessageSup.setLayout(flowLayout1);
	lbDescrizioneFormato.setFont(new Font("Tahoma", Font.ITALIC, 12));
	lbDescrizioneFormato.setMaximumSize(new Dimension(999, 999));
	lbDescrizioneFormato.setMinimumSize(new Dimension(100, 100));
	lbDescrizioneFormato.setPreferredSize(new Dimension(200, 200));
	lbDescrizioneFormato.setToolTipText("");
	lbDescrizioneFormato.setHorizontalAlignment(SwingConstants.RIGHT);
	lbDescrizioneFormato.setHorizontalTextPosition(SwingConstants.LEFT);
	lbDescrizioneFormato.setText("formato");
	flowLayout1.setVgap(0);
	lbLeft.setFont(new Font("Tahoma", Font.ITALIC, 12));
	lbLeft.setMaximumSize(new Dimension(400, 400));
	lbLeft.setMinimumSize(new Dimension(10, 10));
	lbLeft.setPreferredSize(new Dimension(200, 200));

	lbCenter.setMaximumSize(new Dimension(200, 200));
	lbCenter.setMinimumSize(new Dimension(10, 10));
	lbCenter.setPreferredSize(new Dimension(200, 200));
	lbCenter.setHorizontalAlignment(SwingConstants.CENTER);
	lbCenter.setFont(fontForSelectedJrTipoCarta);
	jbShow3D.setText("3D");

	jbShow3D.addActionListener(new SinglePagePerProduct_jbShow3D_actionAdapter(
		this));
	lbUnitaDiMisura.setFont(new Font("Tahoma", Font.PLAIN, 12));
	lbUnitaDiMisura.setForeground(Color.red);
	lbUnitaDiMisura.setMaximumSize(new Dimension(40, 40));
	lbUnitaDiMisura.setMinimumSize(new Dimension(40, 40));
	lbUnitaDiMisura.setPreferredSize(new Dimension(40, 40));
	lbUnitaDiMisura.setHorizontalAlignment(SwingConstants.LEFT);
	lbUnitaDiMisura.setText("cm");
	lbEmpty.setMaximumSize(new Dimension(3, 3));
	lbEmpty.setMinimumSize(new Dimension(3, 3));
	lbEmpty.setPreferredSize(new Dimension(3, 3));
	jpTipoCarta.setLayout(horizontalLayout);
	jpTipoCarta
		.setMaximumSize(new Dimension(JP_TIPO_CARTA_MAX_INITIAL_WIDTH,
			JP_TIPO_CARTA_MAX_INITIAL_WIDTH));
	jpTipoCarta
		.setMinimumSize(new Dimension(JP_TIPO_CARTA_MIN_INITIAL_WIDTH,
			JP_TIPO_CARTA_MIN_INITIAL_WIDTH));
	jpTipoCarta.setOpaque(false);
	jpTipoCarta
		.setPreferredSize(new Dimension(JP_TIPO_CARTA_PREF_INITIAL_WIDTH,
			JP_TIPO_CARTA_PREF_INITIAL_WIDTH));
	lbEmpty2.setMaximumSize(new Dimension(3, 3));
	lbEmpty2.setMinimumSize(new Dimension(3, 3));
	lbEmpty2.setPreferredSize(new Dimension(3, 3));
	lbEmpty3.setMaximumSize(new Dimension(400, 400));
	lbEmpty3.setMinimumSize(new Dimension(3, 3));
	lbEmpty3.setPreferredSize(new Dimension(15, 15));
	jrTipoCarta1.setFont(new Font("Tahoma", Font.BOLD, 11));
	jrTipoCarta1.setMaximumSize(new Dimension(100, 100));
	jrTipoCarta1.setMinimumSize(new Dimension(60, 60));
	jrTipoCarta1.setOpaque(false);
	jrTipoCarta1.setPreferredSize(new Dimension(100, 100));
	jrTipoCarta1.setMargin(new Insets(2, 0, 2, 0));
	jrTipoCarta1.setText("Tipo Carta 1");
	jrTipoCarta1
		.addActionListener(new SinglePagePerProduct_jrTipoCarta1_actionAdapter(
			this));

	jrTipoCarta2.setFont(new Font("Tahoma", Font.BOLD, 11));
	jrTipoCarta2.setMaximumSize(new Dimension(100, 100));
	jrTipoCarta2.setMinimumSize(new Dimension(60, 60));
	jrTipoCarta2.setOpaque(false);
	jrTipoCarta2.setPreferredSize(new Dimension(100, 100));
	jrTipoCarta2.setMargin(new Insets(2, 0, 2, 0));
	jrTipoCarta2.setText("Tipo Carta 2");
	jrTipoCarta2
		.addActionListener(new SinglePagePerProduct_jrTipoCarta2_actionAdapter(
			this));

	jrTipoCarta3.setFont(new Font("Tahoma", Font.BOLD, 11));
	jrTipoCarta3.setMaximumSize(new Dimension(100, 100));
	jrTipoCarta3.setMinimumSize(new Dimension(60, 60));
	jrTipoCarta3.setOpaque(false);
	jrTipoCarta3.setPreferredSize(new Dimension(100, 100));
	jrTipoCarta3.setMargin(new Insets(2, 0, 2, 0));
	jrTipoCarta3.setText("Tipo Carta 3");
	jrTipoCarta3
		.addActionListener(new SinglePagePerProduct_jrTipoCarta3_actionAdapter(
			this));

	jComboTipiCartaSpecial.setFont(new Font("Tahoma", Font.BOLD, 10));
	jComboTipiCartaSpecial.setMaximumSize(new Dimension(100, 100));
	jComboTipiCartaSpecial.setMinimumSize(new Dimension(100, 100));
	// Fires for both the deselected and the selected item; tipoCartaSpecialeSelected acts only on
	// SELECTED events.
	jComboTipiCartaSpecial.addItemListener(new ItemListener() {
	    @Override
	    public void itemStateChanged(ItemEvent itemEvent) {
		tipoCartaSpecialeSelected(itemEvent);
	    }
	});

	lbCarteSpeciali.setFont(new Font("Tahoma", Font.BOLD, 10));

	// Components are added to the header in this order, from the spacer and paper box through the
	// messages and 3D button to the format and unit.
	this.add(jpMessageSup);
	// Replaces flowLayout1 from above with the shared horizontal layout.
	jpMessageSup.setLayout(horizontalLayout);
	jpMessageSup.add(lbEmpty2);
	jpMessageSup.add(jpTipoCarta);
	jpTipoCarta.add(jrTipoCarta1);
	jpTipoCarta.add(jrTipoCarta2);
	jpTipoCarta.add(jrTipoCarta3);
	jpTipoCarta.add(jComboTipiCartaSpecial);
	jpTipoCarta.add(lbCarteSpeciali);

	jpMessageSup.add(lbCenter);
	jpMessageSup.add(lbLeft);
	jpMessageSup.add(jbShow3D);
	jpMessageSup.add(lbEmpty3);
	jpMessageSup.add(lbDescrizioneFormato);
	jpMessageSup.add(lbEmpty);
	jpMessageSup.add(lbUnitaDiMisura);

	this.add(jpTavolozza, "jpTavolozza");
	jpFakeHalfTavolozza.add(lbMessForFakeHalfTavolozza, "jLabel1");

	buttonGroupTipiCarta.add(jrTipoCarta1);
	buttonGroupTipiCarta.add(jrTipoCarta2);
	buttonGroupTipiCarta.add(jrTipoCarta3);

    }

    Border border1 = BorderFactory.createLineBorder(Color.gray);
    JPanel jpTavolozza = new JPanel();

    CardLayout cardLayout1 = new CardLayout();
    CardLayout cardLayout2 = new CardLayout();

    /**
     * Dispatches on the event ID to the matching listener. For an applied model with auto-insert
     * on, the action command holds the model XML path; unused images, up to the table's number of
     * empty slots, are then loaded one by one and placed in the table before the listener is told.
     * refreshEffects runs for every event.
     */
    public void imagingTable1_actionPerformed(ActionEvent e) {
	if (e.getID() == ImagingTable.EV_ID_MODEL_APPLIED
		&& parentPanel.isAutoInserimentoFotoPerModello()) {
	    String xmlModelloPath = e.getActionCommand();
	    parentPanel.lastModello = xmlModelloPath;
	    int numEmptyImages = imagingTable1.getNumEmptyImages();
	    ArrayList<CImageListItem> alNewItems = parentPanel
		    .getNewUnusedImages(numEmptyImages);
	    if (alNewItems != null && alNewItems.size() > 0) {
		imagingTable1.setTableBlocked(false);
		// Bound by both counts; e.g. 5 empty slots and 3 new images give 3 passes.
		for (int i = 0; i < alNewItems.size() && i < numEmptyImages; i++) {
		    if (CThreadCreateWorkingImage.exceptionOccurred) {
			// While the shared exception flag is set, the index steps back one and never below 0,
			// e.g. i = 2 becomes 1, so the previous item is loaded again.
			i = i > 0 ? i - 1 : 0;
		    }
		    CImageListItem item = alNewItems.get(i);

		    CThreadCreateWorkingImage thread = new CThreadCreateWorkingImage(
			    item.fileInfo.fullPath,
			    WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
			    WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX
		    );
		    // Each image is loaded on its own thread, but the loop waits for it to finish, so only
		    // one load runs at a time.
		    thread.start();
		    while (!CThreadCreateWorkingImage.isReady()) {
			Thread.yield();
		    }
		    // The orientation marker and working image are shared static fields of the loader, so
		    // they are read right after it is ready and before the next load starts.
		    double preRotationAngle = Resize
			    .getRotationAngleByOurOrientationMarker(CThreadCreateWorkingImage.orientationMarker);

		    try {
			// After a critical error, the item is marked, the list of unused images is fetched
			// again and i is decreased, so the loop's i++ retries the same position with the new
			// list.
			if (CThreadCreateWorkingImage
				.manageExceptionAndTellMeIfCrticalExceptionOccurred(parentFrame)) {
			    item.error = true;
			    alNewItems = parentPanel
				    .getNewUnusedImages(numEmptyImages);
			    i--;
			} else {

			    GenericImage gWorkingImage = GenericImageFactory
				    .buildGenericImage(CThreadCreateWorkingImage.workingBI);


			    imagingTable1.replaceImageByAbsolutePath(
				    gWorkingImage, item.fileInfo.fullPath,
				    preRotationAngle, false);

			}
		    } catch (IOException ex) {
			ex.printStackTrace();
		    }
		}
	    }

	    // The listener is told only after the images are in place, so it sees the filled table.
	    if (modelAppliedListener != null)
		modelAppliedListener.actionPerformed(e);

	} else if (e.getID() == ImagingTable.EV_ID_MOUSE_CLICKED_ON_TEXT_DA_EDITARE_SENZA_FORMATTAZIONE) {

	    if (editTextSenzaFormattazioneListener != null)
		editTextSenzaFormattazioneListener.actionPerformed(e);

	} else if (e.getID() == ImagingTable.EV_ID_IMAGE_REPLACED) {

	    if (imageReplacedListener != null)
		imageReplacedListener.actionPerformed(e);

	} else if (e.getID() == ImagingTable.EV_ID_BACKGROUND_REMOVED) {

	    if (backgroundRemovedListener != null)
		backgroundRemovedListener.actionPerformed(e);
	} else if (e.getID() == ImagingTable.EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY) {
	    if (generalOperationForSerigraphyListener != null)
		generalOperationForSerigraphyListener.actionPerformed(e);
	}

	// Runs for every table event, including IDs not handled above.
	if (parentPanel != null) {
	    parentPanel.refreshEffects(imagingTable1);
	}

    }

    JPanel jpEmpty = new JPanel();
    JPanel jpFakeHalfTavolozza = new JPanel();
    JPanel jpHalfTavolozza = new JPanel();
    JLabel lbMessForFakeHalfTavolozza = new JLabel();
    CardLayout cardLayout3 = new CardLayout();
    JPanel jpMessageSup = new JPanel();
    JLabel lbDescrizioneFormato = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel lbCenter = new JLabel();
    JLabel lbLeft = new JLabel();
    JButton jbShow3D = new JButton();
    JLabel lbUnitaDiMisura = new JLabel();
    JLabel lbEmpty = new JLabel();
    JPanel jpTipoCarta = new JPanel();
    JLabel lbEmpty2 = new JLabel();
    JLabel lbEmpty3 = new JLabel();
    JRadioButton jrTipoCarta1 = new JRadioButton();
    JRadioButton jrTipoCarta2 = new JRadioButton();
    JRadioButton jrTipoCarta3 = new JRadioButton();
    /**
     * Holds TipoCartaGenius items; index 0 is always the empty element meaning no special paper.
     */
    JComboBox jComboTipiCartaSpecial = new JComboBox();
    JLabel lbCarteSpeciali = new JLabel("Cartoncini Speciali");
    ButtonGroup buttonGroupTipiCarta = new ButtonGroup();

    /**
     * Acts only on a SELECTED event while both the paper box and the combo are visible and the
     * code is not changing the combo itself. The radio fonts and the vector-mask check are
     * refreshed for every event, including muted and deselect events.
     */
    private void tipoCartaSpecialeSelected(ItemEvent itemEvent) {
	if (jpTipoCarta.isVisible() && jComboTipiCartaSpecial.isVisible()
		&& !disableEventsForComboTipiCartaSpecial) {
	    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {

		Object selectedItem = itemEvent.getItem();
		if (selectedItem != null
			&& selectedItem instanceof TipoCartaGenius) {
		    tipoCartaGeniusSpecialSelected(
			    (TipoCartaGenius) selectedItem, true);
		}
	    }

	}
	updateAllJrTipoCartaNormaliFont();
	if (parentPanel != null) {
	    parentPanel.checkVisibilityForMaschereVettoriali();
	}
    }

    /**
     * Applies a special paper, or with the empty element removes one, and keeps it exclusive with
     * the radios. When the user's change would empty a filled table, a dialog asks first; Cancel
     * puts back the previous choice with events muted and returns without changes. The parent
     * rebuilds its model list only when the user made the change.
     */
    public void tipoCartaGeniusSpecialSelected(
	    TipoCartaGenius tipoCartaGeniusSpecialSelected, boolean clickedByUser) {
	if (tipoCartaGeniusSpecialSelected.isEmptyElement()) {
	    if (clickedByUser && !imagingTable1.isEmpty(false)
		    && !isAlbumConCartaOffsetConPuzzle()) {
		int ans = JOptionPane.showConfirmDialog(SinglePagePerProduct.this,
			MSG_SVUOTA_TAVOLOZZA_SU_CAMBIO_CARTA, "Attenzione",
			JOptionPane.OK_CANCEL_OPTION);
		if (ans != JOptionPane.OK_OPTION) {
		    disableEventsForComboTipiCartaSpecial = true;
		    if (previousSelectedTipoCartaSpeciale != null) {
			jComboTipiCartaSpecial
				.setSelectedItem(previousSelectedTipoCartaSpeciale);
		    } else {
			// With no earlier special paper to go back to, index 1, the first real special paper,
			// is selected.
			jComboTipiCartaSpecial.setSelectedIndex(1);
		    }
		    disableEventsForComboTipiCartaSpecial = false;

		    return;
		}
	    }
	    // Removing special paper: an offset-photobook album keeps its puzzle and only drops the
	    // background and id, otherwise a puzzle table loses its puzzle and is emptied.
	    imagingTable1.forCarteSpecialiWithChildPuzzle = false;
	    if (isAlbumConCartaOffsetConPuzzle()) {
		imagingTable1.forCartaOffsetPerOrdineBookFotografico = true;
		imagingTable1.idCartaSpeciale = null;
		imagingTable1.removeBackground(true);

	    } else {
		if (imagingTable1.isPuzzleTable()) {
		    imagingTable1.removePuzzleRaw( false);
		    imagingTable1.clean();

		}

	    }

	    // Leaving special paper must leave a normal paper selected: the radio whose name matches
	    // the default, or the first radio when there is no default.
	    ButtonModel bm = buttonGroupTipiCarta.getSelection();
	    if (bm == null) {
		if (tipoCartaGeniusDefault != null) {
		    selectProperJrTipoCartaNormale(tipoCartaGeniusDefault
			    .getNome());
		} else {
		    jrTipoCarta1.setSelected(true);
		}
	    }
	} else {
	    imagingTable1.forCarteSpecialiWithChildPuzzle = true;
	    imagingTable1.idCartaSpeciale = tipoCartaGeniusSpecialSelected
		    .getId();

	    // A table that is already a puzzle only changes background color, with no dialog and no
	    // emptying.
	    if (imagingTable1.isPuzzleTable()) {
		imagingTable1
			.addBackgroundColor(tipoCartaGeniusSpecialSelected
				.getBkgPerFoglioSpecial());
	    } else {
		if (!imagingTable1.isEmpty(false) && clickedByUser) {
		    int ans = JOptionPane.showConfirmDialog(
			    SinglePagePerProduct.this,
			    MSG_SVUOTA_TAVOLOZZA_SU_CAMBIO_CARTA,
			    "Attenzione", JOptionPane.OK_CANCEL_OPTION);
		    if (ans != JOptionPane.OK_OPTION) {
			disableEventsForComboTipiCartaSpecial = true;
			jComboTipiCartaSpecial.setSelectedIndex(0);
			disableEventsForComboTipiCartaSpecial = false;
			return;

		    }

		}

		// Otherwise the table is emptied and made a puzzle sized to the page, converted from cm to
		// mm, e.g. 21 x 29.7 gives 210 x 297.
		imagingTable1.clean();
		DoubleDimension dim = parentPanel.getDimensionPerPage();
		Dimension sizeTableMM = new Dimension(Double.valueOf(Double
			.valueOf(dim.width).doubleValue()
			* 10.0).intValue(), Double.valueOf(
			Double.valueOf(dim.height).doubleValue()
				* 10.0).intValue());

		ImagingTablePuzzleInfos puzzleInfos = ImagingTablePuzzleInfos
			.buildInfosForFoglioConCartaSpecialOrCartaOffset(sizeTableMM);
		imagingTable1.setPuzzle(puzzleInfos);

		imagingTable1
			.addBackgroundColor(tipoCartaGeniusSpecialSelected
				.getBkgPerFoglioSpecial());
	    }
	    // Selecting a special paper clears every radio and remembers this paper so a later
	    // cancelled change can go back to it.
	    buttonGroupTipiCarta.clearSelection();

	    previousSelectedTipoCartaSpeciale = tipoCartaGeniusSpecialSelected;
	}

	if (parentPanel != null) {
	    parentPanel.checkForSerigrafia(this,
		    false);
	    if (clickedByUser) {
		parentPanel.makeModelliList();
	    }
	}
    }

    public void jbShow3D_actionPerformed(ActionEvent e) {
	parentPanel.show3DPreview();
    }

    /**
     * Selects the first radio, in group order, whose name contains nomeCarta ignoring case, e.g.
     * "standard" matches a radio named "StandardPlus"; hidden radios have a null name and are
     * skipped. Returns whether a radio was selected.
     */
    private boolean selectProperJrTipoCartaNormale(String nomeCarta) {
	boolean tipoCartaTradizionaleSelezionato = false;
	Enumeration<AbstractButton> elementsTipiCarta = buttonGroupTipiCarta
		.getElements();
	while (elementsTipiCarta.hasMoreElements()) {
	    JRadioButton jrbTmp = (JRadioButton) elementsTipiCarta
		    .nextElement();
	    if (jrbTmp.getName() != null
		    && jrbTmp.getName().toLowerCase()
			    .contains(nomeCarta.toLowerCase())) {
		jrbTmp.setSelected(true);
		tipoCartaTradizionaleSelezionato = true;
		break;
	    }
	}
	return tipoCartaTradizionaleSelezionato;
    }

    /**
     * Restores a saved paper name onto the header, only while it is visible. A null name falls
     * back to the default unless it is mixed, and stays null means nothing changes. It tries a
     * radio first, then the combo, and finally runs selectionJrTipoCartaChanged as a non-user
     * change, so no dialogs appear.
     */
    public void setTipoCartaForCurrentPage(String nomeCarta) {
	if (jpTipoCarta.isVisible()) {

	    if (nomeCarta == null && tipoCartaGeniusDefault != null && !tipoCartaGeniusDefault.isMista()) {
		nomeCarta = tipoCartaGeniusDefault.getNome();
	    }
	    if(nomeCarta == null) {
		return;
	    }
	    boolean tipoCartaTradizionale = selectProperJrTipoCartaNormale(nomeCarta);
	    if (jComboTipiCartaSpecial.isVisible()
		    && listaTipiCartaSpecialDisponibiliPerOgniFoglio != null) {
		// A normal name on a table marked for special paper loses to the table: the special paper
		// whose id equals the table's is chosen, or the first in the list when the table has no
		// id.
		if (tipoCartaTradizionale && imagingTable1.forCarteSpecialiWithChildPuzzle) {

		    TipoCartaGenius currTipocartaSpecial, tipocartaSpecialToSelect = listaTipiCartaSpecialDisponibiliPerOgniFoglio
			    .get(0);
		    if (imagingTable1.idCartaSpeciale != null) {
			for (int i = 0; i < listaTipiCartaSpecialDisponibiliPerOgniFoglio
				.size(); i++) {

			    currTipocartaSpecial = listaTipiCartaSpecialDisponibiliPerOgniFoglio
				    .get(i);
			    if (currTipocartaSpecial.getId() == imagingTable1.idCartaSpeciale) {
				tipocartaSpecialToSelect = currTipocartaSpecial;
				break;
			    }

			}
		    }
		    if (tipocartaSpecialToSelect != null) {
			buttonGroupTipiCarta.clearSelection();
			nomeCarta = tipocartaSpecialToSelect.getNome();
			tipoCartaTradizionale = false;
		    }

		} else if (!tipoCartaTradizionale
			&& !imagingTable1.forCarteSpecialiWithChildPuzzle
			&& tipoCartaGeniusDefault != null && !tipoCartaGeniusDefault.isMista()) {
		    nomeCarta = tipoCartaGeniusDefault.getNome();
		    tipoCartaTradizionale = selectProperJrTipoCartaNormale(nomeCarta);
		}

	    }

	    // A name without a radio is looked up in the special list by exact name ignoring case and
	    // selected with events muted, so the table is not changed again.
	    if (!tipoCartaTradizionale
		    && jComboTipiCartaSpecial.isVisible()
		    && listaTipiCartaSpecialDisponibiliPerOgniFoglio != null) {
		disableEventsForComboTipiCartaSpecial = true;
		TipoCartaGenius currTipoCartaGeniusSpecial;
		for (int i = 0; i < listaTipiCartaSpecialDisponibiliPerOgniFoglio
			.size(); i++) {
		    currTipoCartaGeniusSpecial = listaTipiCartaSpecialDisponibiliPerOgniFoglio
			    .get(i);
		    if (currTipoCartaGeniusSpecial.getNome()
			    .equalsIgnoreCase(nomeCarta)) {
			buttonGroupTipiCarta.clearSelection();
			jComboTipiCartaSpecial
				.setSelectedItem(currTipoCartaGeniusSpecial);
			previousSelectedTipoCartaSpeciale = currTipoCartaGeniusSpecial;
			break;
		    }
		}
		disableEventsForComboTipiCartaSpecial = false;
	    }

	    selectionJrTipoCartaChanged(false );
	}
    }

    /**
     * Returns the selected radio's name, or else the selected special paper's name, or null when
     * the box is hidden, nothing is chosen or the combo shows the empty element.
     */
    public String getTipoCartaSelezionato() {
	String result = null;
	if (jpTipoCarta.isVisible()) {
	    Enumeration<AbstractButton> elementsTipiCarta = buttonGroupTipiCarta
		    .getElements();
	    while (elementsTipiCarta.hasMoreElements()) {
		JRadioButton jrbTmp = (JRadioButton) elementsTipiCarta
			.nextElement();
		if (jrbTmp.isSelected()) {
		    result = jrbTmp.getName();
		    break;
		}
	    }

	    if (result == null && jComboTipiCartaSpecial.isVisible()) {
		TipoCartaGenius tipoCartaGeniusSpecial = (TipoCartaGenius) jComboTipiCartaSpecial
			.getSelectedItem();
		if (!tipoCartaGeniusSpecial.isEmptyElement()) {
		    result = tipoCartaGeniusSpecial.getNome();
		}
	    }

	}
	return result;
    }

    /**
     * Returns the selected special paper, or null when the box or combo is hidden or the empty
     * element is selected.
     */
    public TipoCartaGenius getTipoCartaSpecialSelezionato() {

	TipoCartaGenius result = null;
	if (jpTipoCarta.isVisible() && jComboTipiCartaSpecial.isVisible()) {
	    TipoCartaGenius tipoCartaGeniusSpecial = (TipoCartaGenius) jComboTipiCartaSpecial
		    .getSelectedItem();
	    if (!tipoCartaGeniusSpecial.isEmptyElement()) {
		result = tipoCartaGeniusSpecial;
	    }
	}

	return result;
    }

    /**
     * The last accepted radio and special paper, used to restore the selection when a change is
     * refused or cancelled.
     */
    JRadioButton previousSelectedJrTipoCartaNormale = null;
    TipoCartaGenius previousSelectedTipoCartaSpeciale = null;

    public void jrTipoCarta1_actionPerformed(ActionEvent e) {
	selectionJrTipoCartaChanged(true );
    }

    public void jrTipoCarta2_actionPerformed(ActionEvent e) {
	selectionJrTipoCartaChanged(true );
    }

    public void jrTipoCarta3_actionPerformed(ActionEvent e) {
	selectionJrTipoCartaChanged(true );
    }

    /**
     * Swing has already moved the radio selection when this runs. A user change is first checked
     * with the parent, which may refuse it and put back the previous radio, then confirmed when it
     * would empty a filled puzzle table. It then records the selected radio, restyles the radios
     * and, if a special paper was active, silently resets the combo and removes that paper without
     * a second dialog.
     */
    private void selectionJrTipoCartaChanged(boolean clickedFromUser) {

	if (clickedFromUser && previousSelectedJrTipoCartaNormale != null
		&& parentPanel != null) {
	    // getTipoCartaSelezionato already returns the newly clicked radio's name here, so the
	    // parent judges the new choice.
	    boolean b = parentPanel.checkIfAllowChangeTipoCartaMista(this,
		    getTipoCartaSelezionato());
	    if (!b) {
		previousSelectedJrTipoCartaNormale.setSelected(true);
		return;
	    }
	}

	if (clickedFromUser && jComboTipiCartaSpecial.isVisible()
		&& imagingTable1.isPuzzleTable()
		&& !isAlbumConCartaOffsetConPuzzle() && !imagingTable1.isEmpty(false)) {
	    int ans = JOptionPane.showConfirmDialog(SinglePagePerProduct.this,
		    MSG_SVUOTA_TAVOLOZZA_SU_CAMBIO_CARTA, "Attenzione",
		    JOptionPane.OK_CANCEL_OPTION);
	    // On Cancel no radio is left selected and the table and combo stay as they were.
	    if (ans != JOptionPane.OK_OPTION) {
		buttonGroupTipiCarta.clearSelection();
		return;
	    }

	}
	boolean tipoCartaTradizionaleSelezionato = false;
	Enumeration<AbstractButton> elementsTipiCarta = buttonGroupTipiCarta
		.getElements();
	while (elementsTipiCarta.hasMoreElements()) {
	    JRadioButton jrbTmp = (JRadioButton) elementsTipiCarta
		    .nextElement();
	    if (jrbTmp.isSelected()) {
		previousSelectedJrTipoCartaNormale = jrbTmp;
		tipoCartaTradizionaleSelezionato = true;
	    }
	}

	updateAllJrTipoCartaNormaliFont();
	if (jComboTipiCartaSpecial.isVisible()
		&& tipoCartaTradizionaleSelezionato) {
	    int selectedIndex = jComboTipiCartaSpecial.getSelectedIndex();
	    if (selectedIndex > 0) {
		disableEventsForComboTipiCartaSpecial = true;
		jComboTipiCartaSpecial.setSelectedIndex(0);
		disableEventsForComboTipiCartaSpecial = false;
		// Called directly with clickedByUser false because the combo event was muted above; the
		// table changes without asking twice.
		tipoCartaGeniusSpecialSelected(
			(TipoCartaGenius) jComboTipiCartaSpecial.getItemAt(0),
			false);
	    }
	}
	if (parentPanel != null) {
	    parentPanel.tipoCartaMistaSelectionChanged(this, clickedFromUser);
	    parentPanel.checkVisibilityForMaschereVettoriali();
	}
    }

    /**
     * True only when a default paper exists and is flagged as offset paper for a photobook order;
     * puzzle tables then keep their puzzle when special paper is removed and changes skip the
     * emptying dialog.
     */
    public boolean isAlbumConCartaOffsetConPuzzle() {
	boolean isAlbumConCartaOffsetConPuzzle = false;
	if (tipoCartaGeniusDefault != null
		&& tipoCartaGeniusDefault.isCartaOffsetPerOrdineBookFotografico()) {
	    isAlbumConCartaOffsetConPuzzle = true;
	}
	return isAlbumConCartaOffsetConPuzzle;
    }

    /**
     * The selected radio is shown bold red, the others plain black.
     */
    Font fontForSelectedJrTipoCarta = new Font("Tahoma", Font.BOLD, 11);
    Color colorForSelectedJrTipoCarta = Color.RED;
    Font fontForNonSelectedJrTipoCarta = new Font("Tahoma", Font.PLAIN, 11);
    Color colorForNonSelectedJrTipoCarta = Color.BLACK;

    /**
     * Restyles every radio in the group, hidden ones included.
     */
    private void updateAllJrTipoCartaNormaliFont() {
	Enumeration<AbstractButton> elementsTipiCarta = buttonGroupTipiCarta
		.getElements();
	while (elementsTipiCarta.hasMoreElements()) {
	    JRadioButton jrbTmp = (JRadioButton) elementsTipiCarta
		    .nextElement();
	    updateFontForJrTipoCarta(jrbTmp);
	}
    }

    private void updateFontForJrTipoCarta(JRadioButton jrb) {
	if (jrb.isSelected()) {
	    jrb.setFont(fontForSelectedJrTipoCarta);
	    jrb.setForeground(colorForSelectedJrTipoCarta);
	} else {
	    jrb.setFont(fontForNonSelectedJrTipoCarta);
	    jrb.setForeground(colorForNonSelectedJrTipoCarta);
	}
    }

    /**
     * Normal background of the table panels; the second color marks a page with serigraphy.
     */
    Color standardBackgroundColorForParentPanel = new Color(210, 210, 210);
    Color backgroundColorForSerigrafiaForParentPanel = new Color(90, 150, 180);

    /**
     * A page counts as a serigraphy page only when it is eligible and its table holds serigraphy
     * items. The table's parent, jpTavolozza or jpHalfTavolozza by page mode, is recolored only
     * when asked, and the header message is set or hidden. imagingTable1 must already exist, since
     * its parent is read either way.
     */
    public void checkVisualEffectsForSerigrafia(
	    boolean tavolozzaEligibleForSerigrafia,
	    boolean changeImagingTableParentBackgroundColor) {

	boolean pageForSerigraphy = tavolozzaEligibleForSerigrafia
		&& imagingTable1 != null
		&& imagingTable1.containsItemsForSerigraphy();

	Container imagingTableParent = imagingTable1.getParent();
	if (pageForSerigraphy) {
	    if (imagingTableParent != null && changeImagingTableParentBackgroundColor)
		imagingTableParent
			.setBackground(backgroundColorForSerigrafiaForParentPanel);
	    setCenterUpperMessage("Foglio con serigrafia",
		    Color.red);
	} else {
	    if (imagingTableParent != null && changeImagingTableParentBackgroundColor)
		imagingTableParent
			.setBackground(standardBackgroundColorForParentPanel);
	    setCenterUpperMessage("", Color.black);
	}
    }
}

/**
 * Passes every event of one table to imagingTable1_actionPerformed; createImagingTable adds a new
 * one to each table it creates.
 */
class SinglePagePerProduct_imagingTable1_actionAdapter implements
	java.awt.event.ActionListener {
    SinglePagePerProduct adaptee;

    SinglePagePerProduct_imagingTable1_actionAdapter(
	    SinglePagePerProduct adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.imagingTable1_actionPerformed(e);
    }
}


/**
 * Sends 3D button clicks to jbShow3D_actionPerformed, which opens the parent's 3D preview.
 */
class SinglePagePerProduct_jbShow3D_actionAdapter implements
	java.awt.event.ActionListener {
    SinglePagePerProduct adaptee;

    SinglePagePerProduct_jbShow3D_actionAdapter(
	    SinglePagePerProduct adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.jbShow3D_actionPerformed(e);
    }
}


/**
 * Sends clicks on the first radio to the shared user-change handling.
 */
class SinglePagePerProduct_jrTipoCarta1_actionAdapter implements
	java.awt.event.ActionListener {
    SinglePagePerProduct adaptee;

    SinglePagePerProduct_jrTipoCarta1_actionAdapter(
	    SinglePagePerProduct adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.jrTipoCarta1_actionPerformed(e);
    }
}


/**
 * Sends clicks on the second radio to the shared user-change handling.
 */
class SinglePagePerProduct_jrTipoCarta2_actionAdapter implements
	java.awt.event.ActionListener {
    SinglePagePerProduct adaptee;

    SinglePagePerProduct_jrTipoCarta2_actionAdapter(
	    SinglePagePerProduct adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.jrTipoCarta2_actionPerformed(e);
    }
}


/**
 * Sends clicks on the third radio to the shared user-change handling.
 */
class SinglePagePerProduct_jrTipoCarta3_actionAdapter implements
	java.awt.event.ActionListener {
    SinglePagePerProduct adaptee;

    SinglePagePerProduct_jrTipoCarta3_actionAdapter(
	    SinglePagePerProduct adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.jrTipoCarta3_actionPerformed(e);
    }
}
