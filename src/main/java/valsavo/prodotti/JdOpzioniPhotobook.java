/*
 * Modal dialog that edits an OpzioniPhotobook in place: it loads the book's title, sort order,
 * decoration flag, cover and background thumbnails and layout settings into Swing controls, and
 * writes them back. The constructor hides whole panels by book kind and by the serigrafia flag,
 * and SettaParametriDisposing then loads disposeInfos only into the panels still visible. While
 * the dialog is open, every layout control runs parametriPerIlDisposingModificati, which writes
 * disposeInfos at once and re-derives which controls are enabled. Cover and background picks are
 * stored at once too. Ok adds title, decorations and sort order and closes; Annulla closes with
 * the reference cleared.
 */
package valsavo.prodotti;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JDColorChooser;
import valsavo.commonsapp.OpzioniPhotobook;
import valsavo.graphictext.JDTextEditor;
import valsavo.graphictext.RichTextInfos;
import valsavo.graphictext.TextUtil;
import valsavo.menu.ProdottoForMenu;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.utils.StringUtilities;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Undecorated, non-resizable modal dialog whose result is read through getOpzioniPhotobook. That
 * getter returns the same object passed to the constructor after Ok, and null after Annulla.
 */
public class JdOpzioniPhotobook extends javax.swing.JDialog
{
  /**
   * Resource lookup used at run time for texts set outside initComponents: the CAMBIA label, the
   * chooser titles, and the initial button and label texts that setSfondoSceltoByUser restores
   * when the background is cleared.
   */
  ResourceMap resourceMapClasse = Application.getInstance().getContext().getResourceMap(JdOpzioniPhotobook.class);

  /**
   * Compared by equals against the background type string in setSfondoSceltoByUser. Only an exact
   * match selects the static thumbnail folder; any other type string selects the dynamic one.
   */
  public static final String TIPO_SFONDO_STATICO = "sfondo tradizionale a pagina piena";
  public static final String TIPO_SFONDO_DINAMICO = "sfondo dinamico";
  
  /**
   * Object edited in place and shared with whoever passed it in. disposeInfos, cover and
   * background are written into it while the dialog is still open. Annulla sets this field to
   * null, and parametriPerIlDisposingModificati returns early once it is null.
   */
  OpzioniPhotobook opzioniPhotobook;
  /**
   * Product used to locate the cover thumbnail folder and passed to the cover chooser. When it is
   * null the constructor skips loading the cover thumbnail.
   */
  ProdottoForMenu prodottoForMenu;
  /**
   * Image drawn over the decorations thumbnail by paint when decorations are switched off; loaded
   * once in the constructor before paint can need it.
   */
  Image crossImage;
  /**
   * Kept only for centring the dialog and for passing to the cover and background choosers; the
   * dialog itself is created with a null owner.
   */
  Frame parent;
  /**
   * Base path from which every cover and background thumbnail folder is resolved through
   * JpEditProdottoExternal.
   */
  String applicationPath;
  
  /**
   * The order of steps matters here. initComponents must run before any control is touched. The
   * panels are hidden before SettaParametriDisposing because that method loads values only into
   * panels whose visible flag is still set. SettaParametriDisposing runs last, so that its event
   * guard covers every spinner change it makes.
   */
  public JdOpzioniPhotobook(java.awt.Frame _parent, OpzioniPhotobook opzioniPhotobook, ProdottoForMenu prodottoForMenu, String _applicationPath)
  {
    // Passes a null owner and modal true; parent is stored separately and used only for
    // positioning and for the choosers.
    super((java.awt.Frame) null, true);
    applicationPath = _applicationPath;
    parent = _parent;
    this.opzioniPhotobook = opzioniPhotobook;
    initComponents();
    
    // A professional book shows the layout panels (background colour, border and trace, distance,
    // shadow, random text) and hides decorations and cover/background. Any other book does the
    // opposite. From here on, each panel's visible flag is the switch that both disposing methods
    // use to decide which settings they read or write.
    if(opzioniPhotobook.isProfessionalBook())
    {
      jpDecorazioni.setVisible(false);
      jpCopertinaESfondo.setVisible(false);
    }
    else
    {
      jpColoreSfondo.setVisible(false);
      jpBordoETraccia.setVisible(false);
      jpDistanceBetweenImages.setVisible(false);
      jpOpzioniVarie.setVisible(false);
      jpTestoCasuale.setVisible(false);
    }
    
    // Runs after the kind split so it can hide more on top of it, and before
    // SettaParametriDisposing, so a hidden border panel is never loaded from disposeInfos.
    checkOptionsForSerigrafia();
    
    // Loaded from the classpath next to the other dialog images; paint centres it over the
    // decorations label.
    crossImage  = new ImageIcon(this.getClass().getResource("/valsavo/images/cross.png")).getImage();
    
    this.prodottoForMenu = prodottoForMenu;
    // Both sorting radios share buttonGroup1, so selecting one clears the other; this overrides
    // the designer default, which has the shooting-date option selected.
    if(this.opzioniPhotobook.isOrdinamentoAlfabetico())
      jrFileSortingNomefile.setSelected(true);
    else
      jrFileSortingDataScatto.setSelected(true);
      
    // setSelected on a check box does not fire its ActionListener, so no repaint happens here. The
    // cross appears on the first paint if the box ends up unchecked.
    if(this.opzioniPhotobook.isUsoDecorazioni())
      jCheckDecorazioni.setSelected(true);
    else
      jCheckDecorazioni.setSelected(false);

    // The cover thumbnail is shown only when both a stored name and a product exist. The path is
    // the product's cover thumbnail folder, a slash, and the stored name. For example, the name
    // "c1.jpg" gives "<folder>/c1.jpg".
    String copertinaThumbName = opzioniPhotobook.getCopertinaThumbName();
    if((copertinaThumbName != null) && (prodottoForMenu != null))
    {
      String copertinaThumbPath = JpEditProdottoExternal.getCopertineThumbFolder(prodottoForMenu, applicationPath) + "/" + copertinaThumbName;
      ImageIcon imageIcon = new ImageIcon(copertinaThumbPath);
      lbCopertina.setIcon(imageIcon);
    }
    
    // Fills the background label from the stored name and type, or restores the "no background"
    // texts when the name is null.
    setSfondoSceltoByUser(opzioniPhotobook.getSfondoThumbName(), opzioniPhotobook.getTipoSfondo());
     
    // The title field keeps its empty initial text when no title is stored. doOkButton reads this
    // field back even when the title panel has been hidden.
    String titoloLibro= opzioniPhotobook.getTitoloLibro();
    if(titoloLibro != null)
      txtTitolo.setText(titoloLibro);
    
    // Every clickable control that the user normally operates gets the hand cursor; the spinners,
    // colour buttons and text buttons keep the default one.
    Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    
    jbCambiaCopertina.setCursor(handCursor);
    jbOk.setCursor(handCursor);
    jbScegliSfondo.setCursor(handCursor);
    jbAnnulla.setCursor(handCursor);
    jCheckDecorazioni.setCursor(handCursor);
    jrFileSortingDataScatto.setCursor(handCursor);
    jrFileSortingNomefile.setCursor(handCursor);
    
    // The four spinner text fields below are made read-only, white and bold Arial 12. Values can
    // then change only through the arrows, which keeps them inside each SpinnerNumberModel range,
    // and each step reaches stateChanged and so parametriPerIlDisposingModificati.
    Font f = new Font("Arial", Font.BOLD, 12);
    Color c = Color.white;
    ((JSpinner.DefaultEditor)spnDistanceBetweenImages.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)spnDistanceBetweenImages.getEditor()).getTextField().setBackground(c);
    ((JSpinner.DefaultEditor)spnDistanceBetweenImages.getEditor()).getTextField().setFont(f);
    ((JSpinner.DefaultEditor)spnSpessoreBordo.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)spnSpessoreBordo.getEditor()).getTextField().setBackground(c);
    ((JSpinner.DefaultEditor)spnSpessoreBordo.getEditor()).getTextField().setFont(f);
    ((JSpinner.DefaultEditor)spnSpessoreTraccia.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)spnSpessoreTraccia.getEditor()).getTextField().setBackground(c);
    ((JSpinner.DefaultEditor)spnSpessoreTraccia.getEditor()).getTextField().setFont(f);
    ((JSpinner.DefaultEditor)spnTestoDinamicoNumVolteDaInserire.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)spnTestoDinamicoNumVolteDaInserire.getEditor()).getTextField().setBackground(c);
    ((JSpinner.DefaultEditor)spnTestoDinamicoNumVolteDaInserire.getEditor()).getTextField().setFont(f);
    
    // Applied after the pack in initComponents, so this fixed 715 by 700 size replaces the packed
    // size. The dialog is not resizable, so it stays this size.
    setSize(715, 700);
    // Centres the dialog over parent; with a null parent Swing centres it on the screen.
    setLocationRelativeTo(parent);
    
    // Loads disposeInfos into the visible layout panels. It must stay the last step so that the
    // panel visibility settled above decides what gets loaded.
    SettaParametriDisposing();
  }

  /**
   * Locks out the options that do not apply to serigrafia output. It is called from the
   * constructor and again at the end of parametriPerIlDisposingModificati, because that method
   * re-enables the border check boxes and every child of the shadow panel; calling it again
   * restores the lock. When the flag is false it changes nothing, so it never shows anything it
   * hid before.
   */
  private void checkOptionsForSerigrafia()
  {
    if(opzioniPhotobook.isForSerigrafia())
    {
      jpBordoETraccia.setVisible(false);
      // Disabilito anche gli eventuali componenti interni
      chkBorderRandom.setSelected(false);
      chkBorderRandom.setEnabled(false);
      chkBorderTransparent.setSelected(false);
      chkBorderTransparent.setEnabled(false);
      chkTracciaRandom.setSelected(false);
      chkTracciaRandom.setEnabled(false);
      chkUsaBordo.setSelected(false);
      chkUsaBordo.setEnabled(false);
      chkUsaTraccia.setSelected(false);
      chkUsaTraccia.setEnabled(false);

      // The "always" and "random" shadow radios are unselected, disabled and hidden; the "never"
      // radio and the shadow label are only hidden.
      rbShadowAlways.setEnabled(false);
      rbShadowAlways.setSelected(false);
      rbShadowAlways.setVisible(false);
      rbShadowRandom.setEnabled(false);
      rbShadowRandom.setSelected(false);
      rbShadowRandom.setVisible(false);
      rbShadowNever.setVisible(false);
      lblOmbra.setVisible(false);
      // Hiding these panels makes parametriPerIlDisposingModificati skip the random-text block.
      // The title field keeps its loaded text, which doOkButton still writes back.
      jpTestoCasuale.setVisible(false);
      jpTitolo.setVisible(false);
    }
  }
  
  /**
   * Shows the chosen background thumbnail, or the placeholder texts when sfondoName is null. When
   * a name is given, tipoSfondo must be non-null, since equals is called on it. Example:
   * ("bg7.jpg", TIPO_SFONDO_STATICO) gives the "offset" background thumbnail folder plus
   * "/bg7.jpg"; ("bg7.jpg", TIPO_SFONDO_DINAMICO) gives the dynamic thumbnail folder plus
   * "/bg7.jpg".
   */
  private void setSfondoSceltoByUser(String sfondoName, String tipoSfondo)
  {
    if(sfondoName != null)
    {
      // Static backgrounds are always looked up under the fixed "offset" category folder.
      String nomeCategoriaSfondi = "offset";
      String sfondoThumbPath;
      if(tipoSfondo.equals(TIPO_SFONDO_STATICO))
        sfondoThumbPath = JpEditProdottoExternal.getBackgroundThumbFolder(applicationPath, nomeCategoriaSfondi) + "/" + sfondoName;
      else
        sfondoThumbPath = JpEditProdottoExternal.getDynamicBackgroundsThumbFolder(applicationPath) + "/" + sfondoName;
      
      ImageIcon imageIcon = new ImageIcon(sfondoThumbPath);
      lbSfondoScelto.setIcon(imageIcon);
      // Clears the placeholder text so that only the thumbnail shows, and relabels the button with
      // the CAMBIA resource string.
      lbSfondoScelto.setText("");
      jbScegliSfondo.setText(resourceMapClasse.getString("CAMBIA"));
    }
    else
    {
      // Restores the same resource keys that initComponents used, so a cleared background looks
      // exactly like the initial state.
      lbSfondoScelto.setIcon(null);
      jbScegliSfondo.setText(resourceMapClasse.getString("jbScegliSfondo.text"));
      lbSfondoScelto.setText(resourceMapClasse.getString("lbSfondoScelto.text"));
    }
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
  */
  private void initComponents() {
    // Builds the component tree. jPanel2 (card layout, one card) holds jPanel1, whose custom
    // vertical layout stacks the sections in this order: header, title, sorting, decorations,
    // cover and background, background colour, border and trace, distance, shadow, random text,
    // spacer, Ok/Annulla, and the background image label. Each section panel gets equal minimum,
    // preferred and maximum sizes for that layout. Every listener only forwards to a private
    // handler method below.
    buttonGroup1 = new javax.swing.ButtonGroup();
    btnGroupOmbra = new javax.swing.ButtonGroup();
    buttonGroupColoreSfondo = new javax.swing.ButtonGroup();
    jPanel2 = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    jLabel5 = new javax.swing.JLabel();
    jpTitolo = new javax.swing.JPanel();
    jLabel6 = new javax.swing.JLabel();
    txtTitolo = new javax.swing.JTextField();
    jpOrdinamento = new javax.swing.JPanel();
    jpOrdinamentoLeft = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jpOrdinamentoRight = new javax.swing.JPanel();
    lbEmpty = new javax.swing.JLabel();
    jrFileSortingNomefile = new javax.swing.JRadioButton();
    lbEmpty1 = new javax.swing.JLabel();
    jrFileSortingDataScatto = new javax.swing.JRadioButton();
    lbEmpty2 = new javax.swing.JLabel();
    jpDecorazioni = new javax.swing.JPanel();
    lbDecorazioni = new javax.swing.JLabel();
    jCheckDecorazioni = new javax.swing.JCheckBox();
    jpCopertinaESfondo = new javax.swing.JPanel();
    jbCambiaCopertina = new javax.swing.JButton();
    jLabel2 = new javax.swing.JLabel();
    lbCopertina = new javax.swing.JLabel();
    jbScegliSfondo = new javax.swing.JButton();
    jLabel4 = new javax.swing.JLabel();
    lbSfondoScelto = new javax.swing.JLabel();
    jpColoreSfondo = new javax.swing.JPanel();
    jLabel12 = new javax.swing.JLabel();
    rbSfondoBianco = new javax.swing.JRadioButton();
    rbSfondoNero = new javax.swing.JRadioButton();
    jpBordoETraccia = new javax.swing.JPanel();
    chkUsaBordo = new javax.swing.JCheckBox();
    chkUsaTraccia = new javax.swing.JCheckBox();
    spnSpessoreBordo = new javax.swing.JSpinner();
    lblSpessoreBordo = new javax.swing.JLabel();
    spnSpessoreTraccia = new javax.swing.JSpinner();
    lblSpessoreTraccia = new javax.swing.JLabel();
    chkBorderRandom = new javax.swing.JCheckBox();
    chkTracciaRandom = new javax.swing.JCheckBox();
    btnBorderColor = new javax.swing.JButton();
    jLabel7 = new javax.swing.JLabel();
    btnTracciaColor = new javax.swing.JButton();
    jLabel8 = new javax.swing.JLabel();
    chkBorderTransparent = new javax.swing.JCheckBox();
    jpDistanceBetweenImages = new javax.swing.JPanel();
    lblDistanceBetweenImages = new javax.swing.JLabel();
    spnDistanceBetweenImages = new javax.swing.JSpinner();
    jLabel3 = new javax.swing.JLabel();
    jpOpzioniVarie = new javax.swing.JPanel();
    rbShadowAlways = new javax.swing.JRadioButton();
    lblOmbra = new javax.swing.JLabel();
    rbShadowNever = new javax.swing.JRadioButton();
    rbShadowRandom = new javax.swing.JRadioButton();
    jpTestoCasuale = new javax.swing.JPanel();
    btnEditTestoCasuale = new javax.swing.JButton();
    jtAnteprimaTestoCasuale = new javax.swing.JTextPane();
    btnCancellaTestoDinamico = new javax.swing.JButton();
    jLabel9 = new javax.swing.JLabel();
    jLabel10 = new javax.swing.JLabel();
    spnTestoDinamicoNumVolteDaInserire = new javax.swing.JSpinner();
    jLabel11 = new javax.swing.JLabel();
    jpSpazioVuoto = new javax.swing.JPanel();
    jpOkAnnulla = new javax.swing.JPanel();
    jbAnnulla = new javax.swing.JButton();
    jbOk = new javax.swing.JButton();
    lblSfondo = new javax.swing.JLabel();

    // Groups the two sorting radios so that exactly one can be selected by the user.
    buttonGroup1.add(jrFileSortingDataScatto);
    buttonGroup1.add(jrFileSortingNomefile);

    // With no close action and no decorations, the only ways the dialog closes are the Ok and
    // Annulla handlers, and both end with dispose.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    setModal(true);
    setName("Form"); // NOI18N
    setResizable(false);
    // setUndecorated throws once the dialog is displayable, so it must stay before pack, which
    // makes the dialog displayable.
    setUndecorated(true);
    getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

    jPanel2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(255, 255, 255), new java.awt.Color(0, 51, 102)), javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(255, 255, 255), new java.awt.Color(0, 51, 102))));
    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.setLayout(new java.awt.CardLayout());

    jPanel1.setMaximumSize(new java.awt.Dimension(9999, 9999));
    jPanel1.setMinimumSize(new java.awt.Dimension(805, 630));
    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new java.awt.Dimension(805, 630));
    jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

    jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
    jLabel5.setForeground(new java.awt.Color(255, 255, 255));
    jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/barraSup.png"))); // NOI18N
    // Same lookup as the resourceMapClasse field, used for every text set while the form is built.
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniPhotobook.class);
    jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
    jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jLabel5.setMaximumSize(new java.awt.Dimension(70, 70));
    jLabel5.setMinimumSize(new java.awt.Dimension(70, 70));
    jLabel5.setName("jLabel5"); // NOI18N
    jLabel5.setPreferredSize(new java.awt.Dimension(70, 70));
    jPanel1.add(jLabel5);

    jpTitolo.setMaximumSize(new java.awt.Dimension(60, 60));
    jpTitolo.setMinimumSize(new java.awt.Dimension(60, 60));
    jpTitolo.setName("jpTitolo"); // NOI18N
    jpTitolo.setOpaque(false);
    jpTitolo.setPreferredSize(new java.awt.Dimension(60, 60));

    jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
    jLabel6.setName("jLabel6"); // NOI18N

    txtTitolo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    txtTitolo.setName("txtTitolo"); // NOI18N

    org.jdesktop.layout.GroupLayout jpTitoloLayout = new org.jdesktop.layout.GroupLayout(jpTitolo);
    jpTitolo.setLayout(jpTitoloLayout);
    jpTitoloLayout.setHorizontalGroup(
      jpTitoloLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpTitoloLayout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
        .add(txtTitolo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 368, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(300, Short.MAX_VALUE))
    );
    jpTitoloLayout.setVerticalGroup(
      jpTitoloLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpTitoloLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpTitoloLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(jLabel6)
          .add(txtTitolo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(26, Short.MAX_VALUE))
    );
    jPanel1.add(jpTitolo);

    jpOrdinamento.setMaximumSize(new java.awt.Dimension(65, 65));
    jpOrdinamento.setMinimumSize(new java.awt.Dimension(65, 65));
    jpOrdinamento.setName("jpOrdinamento"); // NOI18N
    jpOrdinamento.setOpaque(false);
    jpOrdinamento.setPreferredSize(new java.awt.Dimension(65, 65));
    jpOrdinamento.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

    jpOrdinamentoLeft.setMaximumSize(new java.awt.Dimension(25, 25));
    jpOrdinamentoLeft.setMinimumSize(new java.awt.Dimension(25, 25));
    jpOrdinamentoLeft.setName("jpOrdinamentoLeft"); // NOI18N
    jpOrdinamentoLeft.setOpaque(false);
    jpOrdinamentoLeft.setPreferredSize(new java.awt.Dimension(25, 25));

    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
    jLabel1.setName("jLabel1"); // NOI18N
    jpOrdinamentoLeft.add(jLabel1);

    jpOrdinamento.add(jpOrdinamentoLeft);

    jpOrdinamentoRight.setMaximumSize(new java.awt.Dimension(35, 35));
    jpOrdinamentoRight.setMinimumSize(new java.awt.Dimension(35, 35));
    jpOrdinamentoRight.setName("jpOrdinamentoRight"); // NOI18N
    jpOrdinamentoRight.setOpaque(false);
    jpOrdinamentoRight.setPreferredSize(new java.awt.Dimension(35, 35));
    jpOrdinamentoRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

    lbEmpty.setMaximumSize(new java.awt.Dimension(110, 110));
    lbEmpty.setMinimumSize(new java.awt.Dimension(5, 5));
    lbEmpty.setName("lbEmpty"); // NOI18N
    lbEmpty.setPreferredSize(new java.awt.Dimension(60, 60));
    jpOrdinamentoRight.add(lbEmpty);

    jrFileSortingNomefile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jrFileSortingNomefile.setText(resourceMap.getString("jrFileSortingNomefile.text")); // NOI18N
    jrFileSortingNomefile.setContentAreaFilled(false);
    jrFileSortingNomefile.setName("jrFileSortingNomefile"); // NOI18N
    jpOrdinamentoRight.add(jrFileSortingNomefile);

    lbEmpty1.setMaximumSize(new java.awt.Dimension(60, 60));
    lbEmpty1.setMinimumSize(new java.awt.Dimension(5, 5));
    lbEmpty1.setName("lbEmpty1"); // NOI18N
    lbEmpty1.setPreferredSize(new java.awt.Dimension(30, 30));
    jpOrdinamentoRight.add(lbEmpty1);

    jrFileSortingDataScatto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // Designer default only; the constructor replaces it with the stored sorting choice.
    jrFileSortingDataScatto.setSelected(true);
    jrFileSortingDataScatto.setText(resourceMap.getString("jrFileSortingDataScatto.text")); // NOI18N
    jrFileSortingDataScatto.setContentAreaFilled(false);
    jrFileSortingDataScatto.setName("jrFileSortingDataScatto"); // NOI18N
    jpOrdinamentoRight.add(jrFileSortingDataScatto);

    lbEmpty2.setMaximumSize(new java.awt.Dimension(110, 110));
    lbEmpty2.setMinimumSize(new java.awt.Dimension(5, 5));
    lbEmpty2.setName("lbEmpty2"); // NOI18N
    lbEmpty2.setPreferredSize(new java.awt.Dimension(60, 60));
    jpOrdinamentoRight.add(lbEmpty2);

    jpOrdinamento.add(jpOrdinamentoRight);

    jPanel1.add(jpOrdinamento);

    jpDecorazioni.setMaximumSize(new java.awt.Dimension(130, 130));
    jpDecorazioni.setMinimumSize(new java.awt.Dimension(130, 130));
    jpDecorazioni.setName("jpDecorazioni"); // NOI18N
    jpDecorazioni.setOpaque(false);
    jpDecorazioni.setPreferredSize(new java.awt.Dimension(130, 130));

    lbDecorazioni.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/decor.png"))); // NOI18N
    lbDecorazioni.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    lbDecorazioni.setName("lbDecorazioni"); // NOI18N

    jCheckDecorazioni.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // Designer default only; the constructor replaces it with the stored decoration flag.
    jCheckDecorazioni.setSelected(true);
    jCheckDecorazioni.setText(resourceMap.getString("jCheckDecorazioni.text")); // NOI18N
    jCheckDecorazioni.setContentAreaFilled(false);
    jCheckDecorazioni.setName("jCheckDecorazioni"); // NOI18N
    jCheckDecorazioni.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jCheckDecorazioniActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jpDecorazioniLayout = new org.jdesktop.layout.GroupLayout(jpDecorazioni);
    jpDecorazioni.setLayout(jpDecorazioniLayout);
    jpDecorazioniLayout.setHorizontalGroup(
      jpDecorazioniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpDecorazioniLayout.createSequentialGroup()
        .addContainerGap()
        .add(lbDecorazioni, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jCheckDecorazioni, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 391, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(207, Short.MAX_VALUE))
    );
    jpDecorazioniLayout.setVerticalGroup(
      jpDecorazioniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jpDecorazioniLayout.createSequentialGroup()
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jpDecorazioniLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(lbDecorazioni, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 111, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jpDecorazioniLayout.createSequentialGroup()
            .add(35, 35, 35)
            .add(jCheckDecorazioni)))
        .addContainerGap())
    );
    jPanel1.add(jpDecorazioni);

    jpCopertinaESfondo.setMaximumSize(new java.awt.Dimension(250, 250));
    jpCopertinaESfondo.setMinimumSize(new java.awt.Dimension(250, 250));
    jpCopertinaESfondo.setName("jpCopertinaESfondo"); // NOI18N
    jpCopertinaESfondo.setOpaque(false);
    jpCopertinaESfondo.setPreferredSize(new java.awt.Dimension(250, 250));

    jbCambiaCopertina.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    jbCambiaCopertina.setText(resourceMap.getString("jbCambiaCopertina.text")); // NOI18N
    jbCambiaCopertina.setName("jbCambiaCopertina"); // NOI18N
    jbCambiaCopertina.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbCambiaCopertinaActionPerformed(evt);
      }
    });

    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
    jLabel2.setName("jLabel2"); // NOI18N

    lbCopertina.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lbCopertina.setName("lbCopertina"); // NOI18N

    jbScegliSfondo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    jbScegliSfondo.setText(resourceMap.getString("jbScegliSfondo.text")); // NOI18N
    jbScegliSfondo.setName("jbScegliSfondo"); // NOI18N
    jbScegliSfondo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbScegliSfondoActionPerformed(evt);
      }
    });

    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
    jLabel4.setName("jLabel4"); // NOI18N

    lbSfondoScelto.setBackground(new java.awt.Color(255, 255, 255));
    lbSfondoScelto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 14));
    lbSfondoScelto.setForeground(new java.awt.Color(255, 0, 0));
    lbSfondoScelto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lbSfondoScelto.setText(resourceMap.getString("lbSfondoScelto.text")); // NOI18N
    lbSfondoScelto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 0, 153), 2));
    lbSfondoScelto.setName("lbSfondoScelto"); // NOI18N
    lbSfondoScelto.setOpaque(true);

    org.jdesktop.layout.GroupLayout jpCopertinaESfondoLayout = new org.jdesktop.layout.GroupLayout(jpCopertinaESfondo);
    jpCopertinaESfondo.setLayout(jpCopertinaESfondoLayout);
    jpCopertinaESfondoLayout.setHorizontalGroup(
      jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpCopertinaESfondoLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(jpCopertinaESfondoLayout.createSequentialGroup()
            .add(jbCambiaCopertina)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .add(lbCopertina, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 324, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(10, 10, 10)
        .add(jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(jpCopertinaESfondoLayout.createSequentialGroup()
            .add(jbScegliSfondo)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .add(lbSfondoScelto, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 313, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(125, Short.MAX_VALUE))
    );
    jpCopertinaESfondoLayout.setVerticalGroup(
      jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpCopertinaESfondoLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jpCopertinaESfondoLayout.createSequentialGroup()
            .add(jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
              .add(jbCambiaCopertina)
              .add(jLabel2))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(lbCopertina, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
          .add(org.jdesktop.layout.GroupLayout.LEADING, jpCopertinaESfondoLayout.createSequentialGroup()
            .add(jpCopertinaESfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
              .add(jLabel4)
              .add(jbScegliSfondo))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(lbSfondoScelto, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 186, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(24, Short.MAX_VALUE))
    );
    jPanel1.add(jpCopertinaESfondo);

    jpColoreSfondo.setMaximumSize(new java.awt.Dimension(60, 60));
    jpColoreSfondo.setMinimumSize(new java.awt.Dimension(60, 60));
    jpColoreSfondo.setName("jpColoreSfondo"); // NOI18N
    jpColoreSfondo.setOpaque(false);
    jpColoreSfondo.setPreferredSize(new java.awt.Dimension(60, 60));

    jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
    jLabel12.setName("jLabel12"); // NOI18N

    // The white and black radios have their own group, separate from the sorting and shadow
    // groups, so each group keeps its own single selection. White starts selected.
    buttonGroupColoreSfondo.add(rbSfondoBianco);
    rbSfondoBianco.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    rbSfondoBianco.setSelected(true);
    rbSfondoBianco.setText(resourceMap.getString("rbSfondoBianco.text")); // NOI18N
    rbSfondoBianco.setName("rbSfondoBianco"); // NOI18N
    rbSfondoBianco.setOpaque(false);
    rbSfondoBianco.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbSfondoBiancoActionPerformed(evt);
      }
    });

    buttonGroupColoreSfondo.add(rbSfondoNero);
    rbSfondoNero.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    rbSfondoNero.setText(resourceMap.getString("rbSfondoNero.text")); // NOI18N
    rbSfondoNero.setName("rbSfondoNero"); // NOI18N
    rbSfondoNero.setOpaque(false);
    rbSfondoNero.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbSfondoNeroActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jpColoreSfondoLayout = new org.jdesktop.layout.GroupLayout(jpColoreSfondo);
    jpColoreSfondo.setLayout(jpColoreSfondoLayout);
    jpColoreSfondoLayout.setHorizontalGroup(
      jpColoreSfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpColoreSfondoLayout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 221, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(18, 18, 18)
        .add(rbSfondoBianco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 96, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
        .add(rbSfondoNero, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(352, Short.MAX_VALUE))
    );
    jpColoreSfondoLayout.setVerticalGroup(
      jpColoreSfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpColoreSfondoLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpColoreSfondoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(jLabel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(rbSfondoBianco)
          .add(rbSfondoNero))
        .addContainerGap(24, Short.MAX_VALUE))
    );
    jPanel1.add(jpColoreSfondo);

    jpBordoETraccia.setMaximumSize(new java.awt.Dimension(85, 85));
    jpBordoETraccia.setMinimumSize(new java.awt.Dimension(85, 85));
    jpBordoETraccia.setName("jpBordoETraccia"); // NOI18N
    jpBordoETraccia.setOpaque(false);
    jpBordoETraccia.setPreferredSize(new java.awt.Dimension(85, 85));

    chkUsaBordo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // Designer default; when the border panel is visible, SettaParametriDisposing replaces it from
    // disposeInfos.border.
    chkUsaBordo.setSelected(true);
    chkUsaBordo.setText(resourceMap.getString("chkUsaBordo.text")); // NOI18N
    chkUsaBordo.setName("chkUsaBordo"); // NOI18N
    chkUsaBordo.setOpaque(false);
    chkUsaBordo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkUsaBordoActionPerformed(evt);
      }
    });

    chkUsaTraccia.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    chkUsaTraccia.setSelected(true);
    chkUsaTraccia.setText(resourceMap.getString("chkUsaTraccia.text")); // NOI18N
    chkUsaTraccia.setName("chkUsaTraccia"); // NOI18N
    chkUsaTraccia.setOpaque(false);
    chkUsaTraccia.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkUsaTracciaActionPerformed(evt);
      }
    });

    spnSpessoreBordo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // Border thickness runs from 1 to 30 in steps of 1, starting at 1.
    // parametriPerIlDisposingModificati casts the value to Integer and stores it in borderSizeMM.
    spnSpessoreBordo.setModel(new javax.swing.SpinnerNumberModel(1, 1, 30, 1));
    spnSpessoreBordo.setFocusable(false);
    spnSpessoreBordo.setName("spnSpessoreBordo"); // NOI18N
    spnSpessoreBordo.setRequestFocusEnabled(false);
    spnSpessoreBordo.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        spnSpessoreBordoStateChanged(evt);
      }
    });

    lblSpessoreBordo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    lblSpessoreBordo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblSpessoreBordo.setText(resourceMap.getString("lblSpessoreBordo.text")); // NOI18N
    lblSpessoreBordo.setName("lblSpessoreBordo"); // NOI18N

    spnSpessoreTraccia.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // Same 1 to 30 range; the value is stored unchanged into tracciaSizeDecimiDiMM.
    spnSpessoreTraccia.setModel(new javax.swing.SpinnerNumberModel(1, 1, 30, 1));
    spnSpessoreTraccia.setName("spnSpessoreTraccia"); // NOI18N
    spnSpessoreTraccia.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        spnSpessoreTracciaStateChanged(evt);
      }
    });

    lblSpessoreTraccia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    lblSpessoreTraccia.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblSpessoreTraccia.setText(resourceMap.getString("lblSpessoreTraccia.text")); // NOI18N
    lblSpessoreTraccia.setName("lblSpessoreTraccia"); // NOI18N

    chkBorderRandom.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    chkBorderRandom.setText(resourceMap.getString("chkBorderRandom.text")); // NOI18N
    chkBorderRandom.setName("chkBorderRandom"); // NOI18N
    chkBorderRandom.setOpaque(false);
    chkBorderRandom.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkBorderRandomActionPerformed(evt);
      }
    });

    chkTracciaRandom.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    chkTracciaRandom.setText(resourceMap.getString("chkTracciaRandom.text")); // NOI18N
    chkTracciaRandom.setName("chkTracciaRandom"); // NOI18N
    chkTracciaRandom.setOpaque(false);
    chkTracciaRandom.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkTracciaRandomActionPerformed(evt);
      }
    });

    // The colour buttons carry the chosen colour twice: as a filled icon and as their background.
    // parametriPerIlDisposingModificati reads the colour back from the background.
    btnBorderColor.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    btnBorderColor.setMaximumSize(new java.awt.Dimension(30, 10));
    btnBorderColor.setMinimumSize(new java.awt.Dimension(30, 10));
    btnBorderColor.setName("btnBorderColor"); // NOI18N
    btnBorderColor.setPreferredSize(new java.awt.Dimension(30, 10));
    btnBorderColor.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnBorderColorActionPerformed(evt);
      }
    });

    jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
    jLabel7.setName("jLabel7"); // NOI18N

    btnTracciaColor.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    btnTracciaColor.setMaximumSize(new java.awt.Dimension(30, 10));
    btnTracciaColor.setMinimumSize(new java.awt.Dimension(30, 10));
    btnTracciaColor.setName("btnTracciaColor"); // NOI18N
    btnTracciaColor.setPreferredSize(new java.awt.Dimension(30, 10));
    btnTracciaColor.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnTracciaColorActionPerformed(evt);
      }
    });

    jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
    jLabel8.setName("jLabel8"); // NOI18N

    chkBorderTransparent.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    chkBorderTransparent.setText(resourceMap.getString("chkBorderTransparent.text")); // NOI18N
    chkBorderTransparent.setName("chkBorderTransparent"); // NOI18N
    chkBorderTransparent.setOpaque(false);
    chkBorderTransparent.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkBorderTransparentActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jpBordoETracciaLayout = new org.jdesktop.layout.GroupLayout(jpBordoETraccia);
    jpBordoETraccia.setLayout(jpBordoETracciaLayout);
    jpBordoETracciaLayout.setHorizontalGroup(
      jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpBordoETracciaLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(chkUsaBordo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(chkUsaTraccia, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
          .add(lblSpessoreBordo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(lblSpessoreTraccia, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, spnSpessoreBordo)
          .add(spnSpessoreTraccia))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(chkTracciaRandom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(chkBorderRandom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE))
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jpBordoETracciaLayout.createSequentialGroup()
            .add(6, 6, 6)
            .add(jLabel8))
          .add(jpBordoETracciaLayout.createSequentialGroup()
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(btnTracciaColor, 0, 0, Short.MAX_VALUE)
          .add(btnBorderColor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(chkBorderTransparent)
        .add(128, 128, 128))
    );
    jpBordoETracciaLayout.setVerticalGroup(
      jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpBordoETracciaLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jpBordoETracciaLayout.createSequentialGroup()
            .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
              .add(spnSpessoreBordo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(lblSpessoreBordo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(chkBorderRandom)
              .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(5, 5, 5)
            .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
              .add(spnSpessoreTraccia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(lblSpessoreTraccia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(chkTracciaRandom)
              .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
          .add(jpBordoETracciaLayout.createSequentialGroup()
            .add(jpBordoETracciaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
              .add(chkBorderTransparent)
              .add(btnBorderColor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btnTracciaColor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(jpBordoETracciaLayout.createSequentialGroup()
            .add(chkUsaBordo)
            .add(5, 5, 5)
            .add(chkUsaTraccia)))
        .addContainerGap(19, Short.MAX_VALUE))
    );
    jPanel1.add(jpBordoETraccia);

    jpDistanceBetweenImages.setMaximumSize(new java.awt.Dimension(55, 55));
    jpDistanceBetweenImages.setMinimumSize(new java.awt.Dimension(55, 55));
    jpDistanceBetweenImages.setName("jpDistanceBetweenImages"); // NOI18N
    jpDistanceBetweenImages.setOpaque(false);
    jpDistanceBetweenImages.setPreferredSize(new java.awt.Dimension(55, 55));

    lblDistanceBetweenImages.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    lblDistanceBetweenImages.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblDistanceBetweenImages.setText(resourceMap.getString("lblDistanceBetweenImages.text")); // NOI18N
    lblDistanceBetweenImages.setName("lblDistanceBetweenImages"); // NOI18N

    spnDistanceBetweenImages.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // The distance between images may be negative: the range is -15 to 15, starting at 4. The
    // value is stored only while the spinner is enabled.
    spnDistanceBetweenImages.setModel(new javax.swing.SpinnerNumberModel(4, -15, 15, 1));
    spnDistanceBetweenImages.setName("spnDistanceBetweenImages"); // NOI18N
    spnDistanceBetweenImages.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        spnDistanceBetweenImagesStateChanged(evt);
      }
    });

    jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
    jLabel3.setName("jLabel3"); // NOI18N

    org.jdesktop.layout.GroupLayout jpDistanceBetweenImagesLayout = new org.jdesktop.layout.GroupLayout(jpDistanceBetweenImages);
    jpDistanceBetweenImages.setLayout(jpDistanceBetweenImagesLayout);
    jpDistanceBetweenImagesLayout.setHorizontalGroup(
      jpDistanceBetweenImagesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpDistanceBetweenImagesLayout.createSequentialGroup()
        .add(lblDistanceBetweenImages, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 206, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
        .add(spnDistanceBetweenImages, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 281, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(229, Short.MAX_VALUE))
    );
    jpDistanceBetweenImagesLayout.setVerticalGroup(
      jpDistanceBetweenImagesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpDistanceBetweenImagesLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpDistanceBetweenImagesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(lblDistanceBetweenImages, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(spnDistanceBetweenImages, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jLabel3))
        .addContainerGap(20, Short.MAX_VALUE))
    );
    jPanel1.add(jpDistanceBetweenImages);

    jpOpzioniVarie.setMaximumSize(new java.awt.Dimension(45, 45));
    jpOpzioniVarie.setMinimumSize(new java.awt.Dimension(45, 45));
    jpOpzioniVarie.setName("jpOpzioniVarie"); // NOI18N
    jpOpzioniVarie.setOpaque(false);
    jpOpzioniVarie.setPreferredSize(new java.awt.Dimension(45, 45));

    btnGroupOmbra.add(rbShadowAlways);
    rbShadowAlways.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    rbShadowAlways.setSelected(true);
    rbShadowAlways.setText(resourceMap.getString("rbShadowAlways.text")); // NOI18N
    rbShadowAlways.setName("rbShadowAlways"); // NOI18N
    rbShadowAlways.setOpaque(false);
    rbShadowAlways.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbShadowAlwaysActionPerformed(evt);
      }
    });

    lblOmbra.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    lblOmbra.setText(resourceMap.getString("lblOmbra.text")); // NOI18N
    lblOmbra.setName("lblOmbra"); // NOI18N

    btnGroupOmbra.add(rbShadowNever);
    rbShadowNever.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    rbShadowNever.setText(resourceMap.getString("rbShadowNever.text")); // NOI18N
    rbShadowNever.setName("rbShadowNever"); // NOI18N
    rbShadowNever.setOpaque(false);
    rbShadowNever.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbShadowNeverActionPerformed(evt);
      }
    });

    btnGroupOmbra.add(rbShadowRandom);
    rbShadowRandom.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    rbShadowRandom.setText(resourceMap.getString("rbShadowRandom.text")); // NOI18N
    rbShadowRandom.setName("rbShadowRandom"); // NOI18N
    rbShadowRandom.setOpaque(false);
    rbShadowRandom.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbShadowRandomActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jpOpzioniVarieLayout = new org.jdesktop.layout.GroupLayout(jpOpzioniVarie);
    jpOpzioniVarie.setLayout(jpOpzioniVarieLayout);
    jpOpzioniVarieLayout.setHorizontalGroup(
      jpOpzioniVarieLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpOpzioniVarieLayout.createSequentialGroup()
        .addContainerGap()
        .add(lblOmbra, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 129, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(18, 18, 18)
        .add(rbShadowAlways, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(18, 18, 18)
        .add(rbShadowNever, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(18, 18, 18)
        .add(rbShadowRandom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(300, Short.MAX_VALUE))
    );
    jpOpzioniVarieLayout.setVerticalGroup(
      jpOpzioniVarieLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpOpzioniVarieLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpOpzioniVarieLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(lblOmbra)
          .add(rbShadowAlways)
          .add(rbShadowNever)
          .add(rbShadowRandom))
        .add(15, 15, 15))
    );
    jPanel1.add(jpOpzioniVarie);

    jpTestoCasuale.setMaximumSize(new java.awt.Dimension(160, 160));
    jpTestoCasuale.setMinimumSize(new java.awt.Dimension(160, 160));
    jpTestoCasuale.setName("jpTestoCasuale"); // NOI18N
    jpTestoCasuale.setOpaque(false);
    jpTestoCasuale.setPreferredSize(new java.awt.Dimension(160, 160));

    btnEditTestoCasuale.setText(resourceMap.getString("btnEditTestoCasuale.text")); // NOI18N
    btnEditTestoCasuale.setName("btnEditTestoCasuale"); // NOI18N
    btnEditTestoCasuale.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnEditTestoCasualeActionPerformed(evt);
      }
    });

    // Read-only preview of the random text. parametriPerIlDisposingModificati uses its length as
    // the test for whether a random text exists.
    jtAnteprimaTestoCasuale.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jtAnteprimaTestoCasuale.setEditable(false);
    jtAnteprimaTestoCasuale.setName("jtAnteprimaTestoCasuale"); // NOI18N

    btnCancellaTestoDinamico.setText(resourceMap.getString("btnCancellaTestoDinamico.text")); // NOI18N
    btnCancellaTestoDinamico.setName("btnCancellaTestoDinamico"); // NOI18N
    btnCancellaTestoDinamico.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancellaTestoDinamicoActionPerformed(evt);
      }
    });

    jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
    jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
    jLabel9.setName("jLabel9"); // NOI18N

    jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
    jLabel10.setName("jLabel10"); // NOI18N

    spnTestoDinamicoNumVolteDaInserire.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    // The number of times the random text is inserted runs from 1 to 50.
    spnTestoDinamicoNumVolteDaInserire.setModel(new javax.swing.SpinnerNumberModel(1, 1, 50, 1));
    spnTestoDinamicoNumVolteDaInserire.setName("spnTestoDinamicoNumVolteDaInserire"); // NOI18N
    spnTestoDinamicoNumVolteDaInserire.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        spnTestoDinamicoNumVolteDaInserireStateChanged(evt);
      }
    });

    jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
    jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
    jLabel11.setName("jLabel11"); // NOI18N

    org.jdesktop.layout.GroupLayout jpTestoCasualeLayout = new org.jdesktop.layout.GroupLayout(jpTestoCasuale);
    jpTestoCasuale.setLayout(jpTestoCasualeLayout);
    jpTestoCasualeLayout.setHorizontalGroup(
      jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpTestoCasualeLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jpTestoCasualeLayout.createSequentialGroup()
            .add(jLabel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(spnTestoDinamicoNumVolteDaInserire, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 227, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
          .add(jpTestoCasualeLayout.createSequentialGroup()
            .add(jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(jLabel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 377, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(jpTestoCasualeLayout.createSequentialGroup()
                .add(jtAnteprimaTestoCasuale, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 527, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(btnCancellaTestoDinamico, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                  .add(btnEditTestoCasuale, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE))))
            .add(80, 80, 80))))
    );
    jpTestoCasualeLayout.setVerticalGroup(
      jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpTestoCasualeLayout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel9)
        .add(3, 3, 3)
        .add(jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(jpTestoCasualeLayout.createSequentialGroup()
            .add(btnEditTestoCasuale)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(btnCancellaTestoDinamico))
          .add(jtAnteprimaTestoCasuale, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 79, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jpTestoCasualeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(jLabel10)
          .add(spnTestoDinamicoNumVolteDaInserire, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jLabel11))
        .addContainerGap(22, Short.MAX_VALUE))
    );
    jPanel1.add(jpTestoCasuale);

    // Empty filler panel whose 500 by 500 preferred size takes up the space left between the
    // option sections and the buttons.
    jpSpazioVuoto.setName("jpSpazioVuoto"); // NOI18N
    jpSpazioVuoto.setOpaque(false);
    jpSpazioVuoto.setPreferredSize(new java.awt.Dimension(500, 500));

    org.jdesktop.layout.GroupLayout jpSpazioVuotoLayout = new org.jdesktop.layout.GroupLayout(jpSpazioVuoto);
    jpSpazioVuoto.setLayout(jpSpazioVuotoLayout);
    jpSpazioVuotoLayout.setHorizontalGroup(
      jpSpazioVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 782, Short.MAX_VALUE)
    );
    jpSpazioVuotoLayout.setVerticalGroup(
      jpSpazioVuotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 0, Short.MAX_VALUE)
    );
    jPanel1.add(jpSpazioVuoto);

    jpOkAnnulla.setMaximumSize(new java.awt.Dimension(80, 80));
    jpOkAnnulla.setName("jpOkAnnulla"); // NOI18N
    jpOkAnnulla.setOpaque(false);

    // Both buttons are drawn only by their normal and pressed icons taken from the resource map;
    // content filling is off.
    jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
    jbAnnulla.setContentAreaFilled(false);
    jbAnnulla.setName("jbAnnulla"); // NOI18N
    jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
    jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbAnnullaActionPerformed(evt);
      }
    });

    jbOk.setIcon(resourceMap.getIcon("jbOk.icon")); // NOI18N
    jbOk.setContentAreaFilled(false);
    jbOk.setName("jbOk"); // NOI18N
    jbOk.setPressedIcon(resourceMap.getIcon("jbOk.pressedIcon")); // NOI18N
    jbOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbOkActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jpOkAnnullaLayout = new org.jdesktop.layout.GroupLayout(jpOkAnnulla);
    jpOkAnnulla.setLayout(jpOkAnnullaLayout);
    jpOkAnnullaLayout.setHorizontalGroup(
      jpOkAnnullaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpOkAnnullaLayout.createSequentialGroup()
        .add(217, 217, 217)
        .add(jbAnnulla, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 125, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jbOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(308, Short.MAX_VALUE))
    );
    jpOkAnnullaLayout.setVerticalGroup(
      jpOkAnnullaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jpOkAnnullaLayout.createSequentialGroup()
        .addContainerGap()
        .add(jpOkAnnullaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jbOk, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jbAnnulla))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel1.add(jpOkAnnulla);

    // The full-size background image label is added as the last child of jPanel1, under the name
    // "_sfondoS_".
    lblSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N
    lblSfondo.setName("_sfondoS_"); // NOI18N
    jPanel1.add(lblSfondo);

    jPanel2.add(jPanel1, "card2");

    getContentPane().add(jPanel2);

    // Sizes the dialog from the preferred sizes and makes it displayable, so every control has a
    // real size before settaColoreBtnColor creates icons from the button sizes.
    pack();
  }//GEN-END:initComponents

  /**
   * Opens the background chooser with this dialog as its owner. If the user picks nothing, both
   * name and type stay null, and the stored background is cleared, not kept. For a picked item,
   * only the file name of its image path is stored, together with its type description. The same
   * pair goes to the options object and to the label, so they stay consistent.
   */
  private void jbScegliSfondoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbScegliSfondoActionPerformed
  {//GEN-HEADEREND:event_jbScegliSfondoActionPerformed
    ImageObjectListItem chosenImageObjectListItem = JpEditProdottoExternal.scegliSfondoPerWizard(applicationPath, parent, this, resourceMapClasse.getString("SCEGLI_IL_TUO_SFONDO"));
    String sfondoName = null;
    String tipoSfondo = null;
    if(chosenImageObjectListItem != null)
    {
      File sfondoThumbFile = new File(chosenImageObjectListItem.getImagePath());
      sfondoName = sfondoThumbFile.getName();
      tipoSfondo = chosenImageObjectListItem.getDescrizioneTipo();
    }    
    opzioniPhotobook.setSfondo(sfondoName, tipoSfondo);
    setSfondoSceltoByUser(sfondoName, tipoSfondo);
  }//GEN-LAST:event_jbScegliSfondoActionPerformed

  /**
   * Opens the cover chooser. A null result returns at once and keeps the current cover, unlike the
   * background chooser, which clears its value. The chosen working file's name has ".gns" replaced
   * by ".jpg" to get the thumbnail name; for example "cover01.gns" becomes "cover01.jpg". That
   * name is stored and shown from the product's cover thumbnail folder.
   */
  private void jbCambiaCopertinaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbCambiaCopertinaActionPerformed
  {//GEN-HEADEREND:event_jbCambiaCopertinaActionPerformed
    
    String copertinaWorkingPath = JpEditProdottoExternal.scegliCopertinaPerWizard(prodottoForMenu, parent, this, applicationPath, resourceMapClasse.getString("SCEGLI_LA_TUA_COPERTINA"));
    if (copertinaWorkingPath == null) {
      return;
    }
    File copertinaFile = new File(copertinaWorkingPath);
    String copertinaWorkingName = copertinaFile.getName();
    String copertinaThumbName = StringUtilities.replaceSafety(copertinaWorkingName, ".gns", ".jpg");
    
    opzioniPhotobook.setCopertinaThumbName(copertinaThumbName);
    String copertinaThumbPath = JpEditProdottoExternal.getCopertineThumbFolder(prodottoForMenu, applicationPath) + "/" + copertinaThumbName;
    lbCopertina.setIcon(new ImageIcon(copertinaThumbPath));
  }//GEN-LAST:event_jbCambiaCopertinaActionPerformed

  /**
   * Ok delegates to the public doOkButton, which writes the remaining fields and closes.
   */
  private void jbOkActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbOkActionPerformed
  {//GEN-HEADEREND:event_jbOkActionPerformed
    doOkButton();    
  }//GEN-LAST:event_jbOkActionPerformed

  /**
   * Cancel only drops the reference, so getOpzioniPhotobook returns null afterwards. Values
   * already written into the object while the dialog was open, such as disposeInfos, cover and
   * background, are not undone here.
   */
  private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbAnnullaActionPerformed
  {//GEN-HEADEREND:event_jbAnnullaActionPerformed
    opzioniPhotobook = null;
    dispose();
  }//GEN-LAST:event_jbAnnullaActionPerformed

  /**
   * Forces an immediate synchronous repaint, so that paint adds or removes the cross over the
   * decorations image as soon as the box is toggled.
   */
  private void jCheckDecorazioniActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckDecorazioniActionPerformed
  {//GEN-HEADEREND:event_jCheckDecorazioniActionPerformed
    paint(getGraphics());
  }//GEN-LAST:event_jCheckDecorazioniActionPerformed

  /**
   * Every layout control funnels into parametriPerIlDisposingModificati. That method recomputes
   * the whole disposeInfos state and the enabled state of related controls from all visible
   * controls, not only from the one that changed.
   */
  private void chkUsaTracciaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_chkUsaTracciaActionPerformed
  {//GEN-HEADEREND:event_chkUsaTracciaActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_chkUsaTracciaActionPerformed

  private void chkUsaBordoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_chkUsaBordoActionPerformed
  {//GEN-HEADEREND:event_chkUsaBordoActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_chkUsaBordoActionPerformed

  /**
   * Spinner change events fire on programmatic setValue too. That is why SettaParametriDisposing
   * raises disableEventsHandler while it loads values.
   */
  private void spnSpessoreBordoStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spnSpessoreBordoStateChanged
  {//GEN-HEADEREND:event_spnSpessoreBordoStateChanged
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_spnSpessoreBordoStateChanged

  private void spnSpessoreTracciaStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spnSpessoreTracciaStateChanged
  {//GEN-HEADEREND:event_spnSpessoreTracciaStateChanged
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_spnSpessoreTracciaStateChanged

  /**
   * The new distance is stored only if the spinner is enabled, and the spinner is enabled or
   * disabled only when the dialog is loaded.
   */
  private void spnDistanceBetweenImagesStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spnDistanceBetweenImagesStateChanged
  {//GEN-HEADEREND:event_spnDistanceBetweenImagesStateChanged
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_spnDistanceBetweenImagesStateChanged

  private void chkBorderRandomActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_chkBorderRandomActionPerformed
  {//GEN-HEADEREND:event_chkBorderRandomActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_chkBorderRandomActionPerformed

  private void chkTracciaRandomActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_chkTracciaRandomActionPerformed
  {//GEN-HEADEREND:event_chkTracciaRandomActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_chkTracciaRandomActionPerformed

  private void rbShadowAlwaysActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rbShadowAlwaysActionPerformed
  {//GEN-HEADEREND:event_rbShadowAlwaysActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_rbShadowAlwaysActionPerformed

  private void rbShadowNeverActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rbShadowNeverActionPerformed
  {//GEN-HEADEREND:event_rbShadowNeverActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_rbShadowNeverActionPerformed

  private void rbShadowRandomActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rbShadowRandomActionPerformed
  {//GEN-HEADEREND:event_rbShadowRandomActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_rbShadowRandomActionPerformed

  /**
   * A null colour means the chooser was dismissed, and nothing changes. The button must be
   * recoloured before the recompute, because the recompute reads the border colour from
   * btnBorderColor's background.
   */
  private void btnBorderColorActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnBorderColorActionPerformed
  {//GEN-HEADEREND:event_btnBorderColorActionPerformed
    Color borderColor = JDColorChooser.show(this);
    if(borderColor != null)
    {
      settaColoreBtnColor(btnBorderColor, borderColor);
      parametriPerIlDisposingModificati();
    }
  }//GEN-LAST:event_btnBorderColorActionPerformed

  /**
   * Same order as for the border colour: the button first, then the recompute, which reads
   * tracciaColor from btnTracciaColor's background.
   */
  private void btnTracciaColorActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnTracciaColorActionPerformed
  {//GEN-HEADEREND:event_btnTracciaColorActionPerformed
    Color tracciaColor = JDColorChooser.show(this);
    if(tracciaColor != null)
    {
      settaColoreBtnColor(btnTracciaColor, tracciaColor);
      parametriPerIlDisposingModificati();
    }
  }//GEN-LAST:event_btnTracciaColorActionPerformed

  /**
   * Opens a modal rich-text editor limited to 35 characters, with line breaks, alignment and
   * selection switched off and black as the default colour. When the flag is 2, the stored text is
   * loaded into the editor first, which expects testoDinamicoRichtText to be set whenever the flag
   * is 2. Nothing changes unless the editor is confirmed.
   */
  private void btnEditTestoCasualeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnEditTestoCasualeActionPerformed
  {//GEN-HEADEREND:event_btnEditTestoCasualeActionPerformed
    JDTextEditor editor = new JDTextEditor();
    editor.setModal(true);
    editor.setSize(500, 400);
    editor.setLocationRelativeTo(this);
    editor.setDefaultColor(Color.black);
    editor.setSelectionAllowed(false);
    editor.setAlignmentEnabled(false);
    editor.setMaxCharacters(35);
    editor.setDisabledRitornoACapo(true);
    if(opzioniPhotobook.disposeInfos.testoDinamicoRandom == 2)
    {
      editor.setRichTextDocument(opzioniPhotobook.disposeInfos.testoDinamicoRichtText.richTextDocument);
    }
    editor.setVisible(true);
    if(editor.isConfirmed())
    {
      // The editor's text-area size is saved with the text; a new Dimension is created from it, so
      // the stored size does not share the editor's object.
      Dimension areaSize = editor.getTextAreaSize();
      // The document is converted to a rich-text string and rebuilt from it, so the preview shows
      // exactly what the stored string produces, not the editor's live document.
      String strRtfDoc = TextUtil.StyledDocumentToRichText(editor.getStyledDocument());
      StyledDocument doc = TextUtil.RichTextToStyledDocument(strRtfDoc);
      // removeAll removes child components of the pane; the text itself is replaced by
      // setStyledDocument on the next line.
      jtAnteprimaTestoCasuale.removeAll();
      jtAnteprimaTestoCasuale.setStyledDocument(doc);
      // Flag and text are stored before the recompute. The recompute then sees a non-empty
      // preview, keeps the flag at 2 and also saves the insertion count.
      opzioniPhotobook.disposeInfos.testoDinamicoRandom = 2;
      opzioniPhotobook.disposeInfos.testoDinamicoRichtText = new RichTextInfos(strRtfDoc, new Dimension(areaSize), 0);
      parametriPerIlDisposingModificati();
    }
    
  }//GEN-LAST:event_btnEditTestoCasualeActionPerformed

  /**
   * Emptying the preview is what makes the recompute leave the flag at 0. Nulling the stored text
   * also stops the edit handler from trying to load it again.
   */
  private void btnCancellaTestoDinamicoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCancellaTestoDinamicoActionPerformed
  {//GEN-HEADEREND:event_btnCancellaTestoDinamicoActionPerformed
    jtAnteprimaTestoCasuale.removeAll();
    jtAnteprimaTestoCasuale.setText("");
    opzioniPhotobook.disposeInfos.testoDinamicoRandom = 0;
    opzioniPhotobook.disposeInfos.testoDinamicoRichtText = null;
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_btnCancellaTestoDinamicoActionPerformed

  /**
   * The count is saved only while the preview holds text; see the random-text block of
   * parametriPerIlDisposingModificati.
   */
  private void spnTestoDinamicoNumVolteDaInserireStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spnTestoDinamicoNumVolteDaInserireStateChanged
  {//GEN-HEADEREND:event_spnTestoDinamicoNumVolteDaInserireStateChanged
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_spnTestoDinamicoNumVolteDaInserireStateChanged

  /**
   * Choosing white re-enables the shadow options, unless a transparent border disables them again
   * in the same recompute.
   */
  private void rbSfondoBiancoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rbSfondoBiancoActionPerformed
  {//GEN-HEADEREND:event_rbSfondoBiancoActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_rbSfondoBiancoActionPerformed

  /**
   * Choosing black stores a black background and disables the shadow options; the recompute then
   * forces shadow to 0.
   */
  private void rbSfondoNeroActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rbSfondoNeroActionPerformed
  {//GEN-HEADEREND:event_rbSfondoNeroActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_rbSfondoNeroActionPerformed

  /**
   * Toggling transparency changes both the stored border colour and whether the shadow options
   * stay enabled.
   */
  private void chkBorderTransparentActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_chkBorderTransparentActionPerformed
  {//GEN-HEADEREND:event_chkBorderTransparentActionPerformed
    parametriPerIlDisposingModificati();
  }//GEN-LAST:event_chkBorderTransparentActionPerformed
  
  /**
   * Raised only while SettaParametriDisposing loads values, so that spinner change events fired by
   * setValue do not write half-loaded controls back into disposeInfos.
   */
  private boolean disableEventsHandler = false;
  private JButton btnBorderColor;
  private JButton btnCancellaTestoDinamico;
  private JButton btnEditTestoCasuale;
  private ButtonGroup btnGroupOmbra;
  private JButton btnTracciaColor;
  private ButtonGroup buttonGroup1;
  private ButtonGroup buttonGroupColoreSfondo;
  private JCheckBox chkBorderRandom;
  private JCheckBox chkBorderTransparent;
  private JCheckBox chkTracciaRandom;
  private JCheckBox chkUsaBordo;
  private JCheckBox chkUsaTraccia;
  private JCheckBox jCheckDecorazioni;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JButton jbAnnulla;
  private JButton jbCambiaCopertina;
  private JButton jbOk;
  private JButton jbScegliSfondo;
  private JPanel jpBordoETraccia;
  private JPanel jpColoreSfondo;
  private JPanel jpCopertinaESfondo;
  private JPanel jpDecorazioni;
  private JPanel jpDistanceBetweenImages;
  private JPanel jpOkAnnulla;
  private JPanel jpOpzioniVarie;
  private JPanel jpOrdinamento;
  private JPanel jpOrdinamentoLeft;
  private JPanel jpOrdinamentoRight;
  private JPanel jpSpazioVuoto;
  private JPanel jpTestoCasuale;
  private JPanel jpTitolo;
  private JRadioButton jrFileSortingDataScatto;
  private JRadioButton jrFileSortingNomefile;
  private JTextPane jtAnteprimaTestoCasuale;
  private JLabel lbCopertina;
  private JLabel lbDecorazioni;
  private JLabel lbEmpty;
  private JLabel lbEmpty1;
  private JLabel lbEmpty2;
  private JLabel lbSfondoScelto;
  private JLabel lblDistanceBetweenImages;
  private JLabel lblOmbra;
  private JLabel lblSfondo;
  private JLabel lblSpessoreBordo;
  private JLabel lblSpessoreTraccia;
  private JRadioButton rbSfondoBianco;
  private JRadioButton rbSfondoNero;
  private JRadioButton rbShadowAlways;
  private JRadioButton rbShadowNever;
  private JRadioButton rbShadowRandom;
  private JSpinner spnDistanceBetweenImages;
  private JSpinner spnSpessoreBordo;
  private JSpinner spnSpessoreTraccia;
  private JSpinner spnTestoDinamicoNumVolteDaInserire;
  private JTextField txtTitolo;
  // End of variables declaration//GEN-END:variables

  private void parametriPerIlDisposingModificati()
  {
    // Does nothing while values are being loaded, after Annulla has cleared the options object, or
    // when the object has no disposeInfos.
    if(disableEventsHandler || (opzioniPhotobook == null) || (opzioniPhotobook.disposeInfos == null))
      return;
    // Set by the background-colour block and read by the border block, so a black background keeps
    // the shadow options disabled even when the border is not transparent. The colour block must
    // therefore run first.
    boolean forceOpzioniVarieDisabled = false;
    if(jpColoreSfondo.isVisible())
    {
      // Black stores sfondoColorato 2 with Color.black, and disables the shadow panel and each of
      // its children.
      if(rbSfondoNero.isSelected())
      {
        opzioniPhotobook.disposeInfos.sfondoColorato = 2;
        opzioniPhotobook.disposeInfos.sfondoColoratoColor = Color.black;
        jpOpzioniVarie.setEnabled(false);
        for(int i = 0; i < jpOpzioniVarie.getComponentCount(); i++)
          jpOpzioniVarie.getComponent(i).setEnabled(false);
        forceOpzioniVarieDisabled = true;
      }
      else
      {
        // White stores sfondoColorato 0 with no colour, and re-enables the shadow panel and its
        // children.
        opzioniPhotobook.disposeInfos.sfondoColorato = 0;
        opzioniPhotobook.disposeInfos.sfondoColoratoColor = null;
        jpOpzioniVarie.setEnabled(true);
        for(int i = 0; i < jpOpzioniVarie.getComponentCount(); i++)
          jpOpzioniVarie.getComponent(i).setEnabled(true);
        forceOpzioniVarieDisabled = false;
      }
    }
    if(jpBordoETraccia.isVisible())
    {
      // Enable rules: thickness needs "use border" on and "random" off; random and transparent
      // need "use border"; the colour button needs "use border" on and "transparent" off. Example:
      // with use border and random both checked, the thickness spinner is disabled and the random
      // box stays enabled.
      spnSpessoreBordo.setEnabled(chkUsaBordo.isSelected() && !chkBorderRandom.isSelected());
      chkBorderRandom.setEnabled(chkUsaBordo.isSelected());
      btnBorderColor.setEnabled(chkUsaBordo.isSelected() && !chkBorderTransparent.isSelected());
      chkBorderTransparent.setEnabled(chkUsaBordo.isSelected());
      // A transparent border also disables the shadow options. Otherwise they are re-enabled only
      // if black has not forced them off. Example: black background with a non-transparent border
      // leaves the force flag true, so the panel stays disabled.
      if(chkBorderTransparent.isSelected())
      {
        jpOpzioniVarie.setEnabled(false);
        for(int i = 0; i < jpOpzioniVarie.getComponentCount(); i++)
          jpOpzioniVarie.getComponent(i).setEnabled(false);
      }
      else if(!forceOpzioniVarieDisabled)
      {
        jpOpzioniVarie.setEnabled(true);
        for(int i = 0; i < jpOpzioniVarie.getComponentCount(); i++)
          jpOpzioniVarie.getComponent(i).setEnabled(true);
      }
      spnSpessoreTraccia.setEnabled(chkUsaTraccia.isSelected() && !chkTracciaRandom.isSelected());
      chkTracciaRandom.setEnabled(chkUsaTraccia.isSelected());
      btnTracciaColor.setEnabled(chkUsaTraccia.isSelected());
      // Border code 3 is stored when random is checked, 2 when it is not, and 0 when the border is
      // off. With the border off, the size and colour keep their earlier values.
      if(chkUsaBordo.isSelected())
      {
        if(chkBorderRandom.isSelected())
        {
          opzioniPhotobook.disposeInfos.border = 3;
        }
        else
        {
          opzioniPhotobook.disposeInfos.border = 2;
        }
        opzioniPhotobook.disposeInfos.borderSizeMM = (Integer) spnSpessoreBordo.getValue();
        // Transparency is stored as a colour with alpha 0. SettaParametriDisposing tests for alpha
        // 0 to tick the transparent box again, so the choice survives a reopen.
        if(chkBorderTransparent.isSelected())
          opzioniPhotobook.disposeInfos.borderColor = new Color(0, 0, 0, 0);
        else
          opzioniPhotobook.disposeInfos.borderColor = btnBorderColor.getBackground();
      }
      else
      {
        opzioniPhotobook.disposeInfos.border = 0;
      }
      // The trace uses the same codes as the border (3 random, 2 fixed, 0 off); size and colour
      // are written only while the trace is on.
      if(chkUsaTraccia.isSelected())
      {
        if(chkTracciaRandom.isSelected())
        {
          opzioniPhotobook.disposeInfos.traccia = 3;
        }
        else
        {
          opzioniPhotobook.disposeInfos.traccia = 2;
        }
        opzioniPhotobook.disposeInfos.tracciaSizeDecimiDiMM = (Integer) spnSpessoreTraccia.getValue();
        opzioniPhotobook.disposeInfos.tracciaColor = btnTracciaColor.getBackground();
      }
      else
      {
        opzioniPhotobook.disposeInfos.traccia = 0;
      }
    }
    // Writing the distance also sets distanceBetweenObjects to 2, which keeps the spinner enabled
    // the next time SettaParametriDisposing loads it.
    if(jpDistanceBetweenImages.isVisible() && spnDistanceBetweenImages.isEnabled())
    {
      opzioniPhotobook.disposeInfos.distanceBetweenObjects = 2;
      opzioniPhotobook.disposeInfos.distanceBetweenObjectsMM = (Integer) spnDistanceBetweenImages.getValue();    
    }
    // Shadow codes: always 1, never 0, random 3. When the panel is disabled by black or a
    // transparent border, shadow is stored as 0 whatever radio is selected.
    if(jpOpzioniVarie.isVisible())
    {
      if(jpOpzioniVarie.isEnabled())
      {
        if(rbShadowAlways.isSelected())
          opzioniPhotobook.disposeInfos.shadow = 1;
        else if(rbShadowNever.isSelected())
          opzioniPhotobook.disposeInfos.shadow = 0;
        else if(rbShadowRandom.isSelected())
          opzioniPhotobook.disposeInfos.shadow = 3;
      }
      else
        opzioniPhotobook.disposeInfos.shadow = 0;
    }
    // The flag follows the preview text: any text gives 2 and saves the insertion count; an empty
    // preview gives 0. The stored rich text itself is not touched here.
    if(jpTestoCasuale.isVisible())
    {
      if(jtAnteprimaTestoCasuale.getText().length() > 0)
      {
        opzioniPhotobook.disposeInfos.testoDinamicoRandom = 2;
        opzioniPhotobook.disposeInfos.testoDinamicoNumVolteDaInserire = (Integer)spnTestoDinamicoNumVolteDaInserire.getValue();
      }
      else
        opzioniPhotobook.disposeInfos.testoDinamicoRandom = 0;
    }
    // Re-applies the serigrafia lock-out, because the blocks above may have re-enabled shadow
    // radios or border check boxes.
    checkOptionsForSerigrafia();

  }
  
  /**
   * Copies disposeInfos into the controls of each visible layout panel with the event guard
   * raised. Values are only loaded here. The enabled state of the border and trace controls is
   * first recomputed at the next user change, when parametriPerIlDisposingModificati runs.
   */
  private void SettaParametriDisposing()
  {
    disableEventsHandler = true;
    if(jpColoreSfondo.isVisible())
    {
    }
    if(jpBordoETraccia.isVisible())
    {
      // Any non-zero value ticks the in-use box; 3 also ticks the random box, and an alpha of 0
      // ticks the transparent box.
      chkUsaBordo.setSelected(opzioniPhotobook.disposeInfos.border != 0);
      chkBorderRandom.setSelected(opzioniPhotobook.disposeInfos.border == 3);
      chkBorderTransparent.setSelected((opzioniPhotobook.disposeInfos.borderColor != null) && (opzioniPhotobook.disposeInfos.borderColor.getAlpha() == 0));
      // setValue fires the spinner's change event; it is ignored here because disableEventsHandler
      // is still true.
      spnSpessoreBordo.setValue(opzioniPhotobook.disposeInfos.borderSizeMM);
      // Both colour buttons are painted with the stored colours. The buttons already have sizes
      // from the pack in initComponents.
      settaColoreBtnColor(btnBorderColor, opzioniPhotobook.disposeInfos.borderColor);
      settaColoreBtnColor(btnTracciaColor, opzioniPhotobook.disposeInfos.tracciaColor);
      chkUsaTraccia.setSelected(opzioniPhotobook.disposeInfos.traccia != 0);
      chkTracciaRandom.setSelected(opzioniPhotobook.disposeInfos.traccia == 3);
      spnSpessoreTraccia.setValue(opzioniPhotobook.disposeInfos.tracciaSizeDecimiDiMM);
    }
    if(jpDistanceBetweenImages.isVisible())
    {
      // The distance spinner is enabled only when distanceBetweenObjects is non-zero. Enabling it
      // is what lets later changes be written back.
      spnDistanceBetweenImages.setEnabled(opzioniPhotobook.disposeInfos.distanceBetweenObjects != 0);
      spnDistanceBetweenImages.setValue(opzioniPhotobook.disposeInfos.distanceBetweenObjectsMM);    
    }
    if(jpOpzioniVarie.isVisible())
    {
      // Reverses the mapping used when saving: 1 selects always, 0 never, 3 random.
      rbShadowAlways.setSelected(opzioniPhotobook.disposeInfos.shadow == 1);
      rbShadowNever.setSelected(opzioniPhotobook.disposeInfos.shadow == 0);
      rbShadowRandom.setSelected(opzioniPhotobook.disposeInfos.shadow == 3);
    }
    if(jpTestoCasuale.isVisible())
    {
      // The preview is filled from the stored text, since parametriPerIlDisposingModificati
      // decides the flag from the preview text.
      if((opzioniPhotobook.disposeInfos.testoDinamicoRandom == 2) && (opzioniPhotobook.disposeInfos.testoDinamicoRichtText != null))
      {
        jtAnteprimaTestoCasuale.setStyledDocument(TextUtil.RichTextToStyledDocument(opzioniPhotobook.disposeInfos.testoDinamicoRichtText.richTextDocument));
        spnTestoDinamicoNumVolteDaInserire.setValue(opzioniPhotobook.disposeInfos.testoDinamicoNumVolteDaInserire);
      }
    }
    // The guard is lowered only after every setValue above, so later user changes reach the
    // recompute again.
    disableEventsHandler = false;
  }
  
  /**
   * Fills an image the size of the button with the colour and uses it as the icon. It also sets
   * the button background, which is the value read back as the border or trace colour.
   */
  private void settaColoreBtnColor(JButton btn, Color color)
  {
    GenericBufferedImage imgColor = new GenericBufferedImage(btn.getSize().width, btn.getSize().height, 3);
    imgColor.fill(color);
    btn.setIcon(new ImageIcon(imgColor.getBufferedImage()));
    btn.setBackground(color);
  }
  
  /**
   * After normal painting, draws the cross over the decorations thumbnail when that panel is
   * visible and its box is unchecked, using the label's own Graphics, which is disposed
   * afterwards. Example: with a 174 by 111 label and a 40 by 40 image, x = (174 - 40) / 2 = 67 and
   * y = (111 - 40) / 2 = 35 after integer division.
   */
  @Override
  public void paint(Graphics g)
  {
    super.paint(g);
    if(jpDecorazioni.isVisible() && !jCheckDecorazioni.isSelected())
    {
      Graphics2D g2d = (Graphics2D)lbDecorazioni.getGraphics();
      int x = (lbDecorazioni.getWidth() - crossImage.getWidth(this)) / 2;
      int y =(lbDecorazioni.getHeight() - crossImage.getHeight(this)) / 2;
      g2d.drawImage(crossImage, x, y, lbDecorazioni);
      g2d.dispose();
    }
  }
  
  /**
   * Writes only the title, decoration flag and sort order; disposeInfos, cover and background were
   * already stored while the dialog was open. The title is stored as typed, so an empty field
   * stores an empty string, not null.
   */
  public void doOkButton()
  {
    opzioniPhotobook.setTitoloLibro(txtTitolo.getText());
    opzioniPhotobook.setUsoDecorazioni(jCheckDecorazioni.isSelected());
    if(jrFileSortingDataScatto.isSelected())
      opzioniPhotobook.setTipoOrdinamento(OpzioniPhotobook.TIPO_ORDINAMENTO_DATA_SCATTO);
    else if(jrFileSortingNomefile.isSelected())
      opzioniPhotobook.setTipoOrdinamento(OpzioniPhotobook.TIPO_ORDINAMENTO_ALFABETICO);
    dispose();  
  }

  /**
   * Returns the edited options object, or null once Annulla has been pressed.
   */
  public OpzioniPhotobook getOpzioniPhotobook()
  {
    return opzioniPhotobook;
  }
}
