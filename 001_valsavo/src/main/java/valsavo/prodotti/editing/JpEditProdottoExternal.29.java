package valsavo.prodotti.editing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.filesystem.FSFileChooser;

public class JpEditProdottoExternal extends JPanel implements  ErrorRenderingListener,ChiusuraEditingListenerForEsporta,SceltaSfondoPersonalizzatoListener {
  /**
   * The bundle is loaded as the instance is created, so a missing bundle makes construction throw.
   * Each getString below throws MissingResourceException when its key is absent, which stops
   * jbInit part way through the wiring.
   */
  public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
  /**
   * This single instance is the layout of this panel, jpBordo, jpTrasparenza, jpInt, jpBordo2,
   * jpListModelli and jpCommandsListModelli. Any setting changed on it reaches all of them at
   * once.
   */
  PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
  /**
   * This single instance is likewise shared by jpExt, jpStrumenti, every tool sub-panel and every
   * command-bar panel, including jpCommands.
   */
  PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);
  ImageIcon iconScegliColoreBordo;
  ImageIcon iconsalvamodello;
  ImageIcon iconruotasx;
  ImageIcon iconruotadx;
  ImageIcon iconbloccatavolozza;
  ImageIcon iconapplicaseppia;
  ImageIcon iconapplicabn;
  ImageIcon iconNextpage;
  ImageIcon iconPrevpage;
  ImageIcon iconAddPage;
  ImageIcon iconRemovePage;
  ImageIcon iconHelp;
  ImageIcon iconSave;
  ImageIcon iconAnnulla;
  ImageIcon iconTesto;
  ImageIcon iconApplicaOmbra;
  ImageIcon iconApplicaTraccia;
  ImageIcon iconEsportaLavoro;
  public JpEditProdotto jpEditProdotto;
  JPanel jpExt;
  FSFileChooser fSFileChooser1;
  CImageList cImageListModelli;
  JSplitPane jSplitPane1;
  JPanel jpCommands;
  JButton jbOK;
  JButton jbEsportaProdotto;
  JButton jbHelp;
  Border border1;
  JPanel jpLeftCommands;
  JButton jbAnnulla;
  JTabbedPane jTabbedPane;
  CImageList cImageListFusioni;
  JpStrumenti jpStrumenti;
  JPanel jpBordo;
  JButton jbBordo;
  JSlider jsSpessoreBordo;
  JButton jbScegliColoreBordo;
  JCheckBox jCheckRoundedBorder;
  JPanel jpTrasparenza;
  JButton jbTrasparenza;
  JSlider jsTrasparenza;
  JPanel jpRotazioni;
  JButton jbRuotaSx;
  JButton jbRuotaDx;
  JPanel jpEffects;
  JButton jbBiancoNero;
  JButton jbSeppia;
  JPanel jpTesto;
  JButton jbTesto;
  JPanel jpTraccia;
  JButton jbTraccia;
  JButton jbOmbra;
  JPanel jpOmbra;
  JLabel jLabel1;
  JPanel jpInt;
  JPanel jpBordo2;
  CardLayout cardLayout1;
  CardLayout cardLayout2;
  CardLayout cardLayout3;
  JButton jbNextPage;
  FlowLayout flowLayout1;
  JButton jbPreviousPage;
  JPanel jpRightCommands;
  FlowLayout flowLayout2;
  JPanel jpListModelli;
  JPanel jpCommandsListModelli;
  JComboBox jComboFiltraModelli;
  JCheckBox jCheckAutoInserimentoFotoPerModello;
  CImageList cImageListSfondi;
  JPanel jpCenterCommands;
  JButton jbSalvaModello;
  JButton jbBloccaImagingTable;
  FlowLayout flowLayout3;
  JLabel jLabel2;
  JLabel jLabel3;
  JLabel jLabel4;
  JLabel jLabel6;
  JLabel jLabel7;
  JLabel jLabel8;
  JLabel jLabel9;
  JLabel jLabel10;
  JLabel jLabel11;
  CImageList cImageListMaschere;
  CImageList cImageListMaschereVettoriali;
  JButton jbDeleteCurrentPage;
  JButton jbAddPage;
  JPanel jpCenterLeftCommands;
  JLabel jLabel12;
  JLabel jLabel14;
  JLabel lbPreventivo;
  JLabel jLabel5;

  /**
   * Wires up components that must already exist. Only the two layouts and the bundle have
   * initialisers in these fields, so every component field has to be assigned before this runs, or
   * its first use throws NullPointerException. Icon fields may stay null; setIcon(null) just
   * leaves the button showing no icon.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createLineBorder(Color.GRAY);
    setLayout(verticalLayout);
    jpExt.setLayout(horizontalLayout);
    // Minimum equals preferred at 270, so the split divider cannot squeeze the chooser below that
    // width under a layout that honours minimums.
    fSFileChooser1.setMinimumSize(new Dimension(270, 270));
    fSFileChooser1.setPreferredSize(new Dimension(270, 270));
    fSFileChooser1.addPropertyChangeListener(new JdEditProdotto_fSFileChooser1_propertyChangeAdapter(this));
    // A maximum of 99999 works as no practical limit, so the list can take all the room its tab
    // gives it while never going below 135.
    cImageListModelli.setMaximumSize(new Dimension(99999, 99999));
    cImageListModelli.setMinimumSize(new Dimension(135, 135));
    cImageListModelli.setPreferredSize(new Dimension(135, 135));
    // Explicit bounds matter only before the first layout pass; once the parent's layout manager
    // runs it sets them again from the size hints.
    cImageListModelli.setBounds(new Rectangle(0, 0, 135, 135));
    cImageListModelli.addActionListener(new JdEditProdotto_cImageListModelli_actionAdapter(this));
    // The outer area never shrinks below 400 under a layout that honours minimums, and asks for
    // 600 when there is room.
    jpExt.setMinimumSize(new Dimension(400, 400));
    jpExt.setPreferredSize(new Dimension(600, 600));
    jpCommands.setBackground(Color.white);
    jpCommands.setBorder(border1);
    // Minimum, maximum and preferred are all 45, so any layout that honours the hints keeps the
    // command bar at that size, whatever its buttons prefer.
    jpCommands.setMaximumSize(new Dimension(45, 45));
    jpCommands.setMinimumSize(new Dimension(45, 45));
    jpCommands.setPreferredSize(new Dimension(45, 45));
    jbHelp.setMaximumSize(new Dimension(40, 40));
    jbHelp.setMinimumSize(new Dimension(20, 20));
    jbHelp.setPreferredSize(new Dimension(40, 40));
    jbHelp.setContentAreaFilled(true);
    jbHelp.setIcon(iconHelp);
    jbHelp.setMargin(new Insets(0, 0, 0, 0));
    // Empty text leaves only the icon on the button. With zero margins the icon can use the whole
    // 40 by 40 preferred size.
    jbHelp.setText("");
    jbHelp.addActionListener(new JdEditProdotto_jbHelp_actionAdapter(this));
    jbOK.setMaximumSize(new Dimension(90, 90));
    jbOK.setMinimumSize(new Dimension(40, 40));
    jbOK.setPreferredSize(new Dimension(90, 90));
    jbOK.setContentAreaFilled(true);
    jbOK.setIcon(iconSave);
    jbOK.setMargin(new Insets(0, 0, 0, 0));
    jbOK.setText("");
    jbOK.addActionListener(new JdEditProdotto_jbOK_actionAdapter(this));
    jbEsportaProdotto.setMaximumSize(new Dimension(90, 90));
    jbEsportaProdotto.setMinimumSize(new Dimension(40, 40));
    jbEsportaProdotto.setPreferredSize(new Dimension(90, 90));
    jbEsportaProdotto.setContentAreaFilled(true);
    jbEsportaProdotto.setIcon(iconEsportaLavoro);
    jbEsportaProdotto.setMargin(new Insets(0, 0, 0, 0));
    jbEsportaProdotto.setText("");
    jbEsportaProdotto.addActionListener(new JdEditProdotto_jbEsportaProdotto_actionAdapter(this));
    jbAnnulla.setMaximumSize(new Dimension(90, 90));
    jbAnnulla.setMinimumSize(new Dimension(40, 40));
    jbAnnulla.setPreferredSize(new Dimension(90, 90));
    jbAnnulla.setContentAreaFilled(true);
    jbAnnulla.setIcon(iconAnnulla);
    jbAnnulla.setText("");
    jbAnnulla.addActionListener(new JdEditProdotto_jbAnnulla_actionAdapter(this));
    jTabbedPane.setTabPlacement(JTabbedPane.TOP);
    // The same pinning applies here: all three sizes are 150, so the tab pane does not grow with
    // the window under a layout that respects maximum size.
    jTabbedPane.setMaximumSize(new Dimension(150, 150));
    jTabbedPane.setMinimumSize(new Dimension(150, 150));
    jTabbedPane.setPreferredSize(new Dimension(150, 150));
    jpBordo.setBackground(Color.white);
    jpBordo.setBorder(null);
    jpBordo.setMaximumSize(new Dimension(300, 300));
    jpBordo.setMinimumSize(new Dimension(35, 35));
    jpBordo.setPreferredSize(new Dimension(100, 100));
    jpBordo.setLayout(verticalLayout);
    jpStrumenti.setBackground(Color.white);
    jpStrumenti.setMaximumSize(new Dimension(40, 40));
    jpStrumenti.setMinimumSize(new Dimension(40, 40));
    jpStrumenti.setPreferredSize(new Dimension(40, 40));
    jpStrumenti.setLayout(horizontalLayout);
    jbBordo.setMaximumSize(new Dimension(90, 20));
    jbBordo.setMinimumSize(new Dimension(61, 15));
    jbBordo.setPreferredSize(new Dimension(61, 15));
    jbBordo.setMargin(new Insets(0, 0, 0, 0));
    jbBordo.setText(editingResources.getString("BORDO"));
    jbBordo.addActionListener(new JdEditProdotto_jbBordo_actionAdapter(this));
    jsSpessoreBordo.setBackground(Color.white);
    jsSpessoreBordo.setMaximumSize(new Dimension(150, 25));
    jsSpessoreBordo.setMinimumSize(new Dimension(36, 10));
    jsSpessoreBordo.setPreferredSize(new Dimension(80, 10));
    jsSpessoreBordo.addChangeListener(new JdEditProdotto_jSliderBordo_changeAdapter(this));
    jbScegliColoreBordo.setBackground(Color.black);
    jbScegliColoreBordo.setBorder(BorderFactory.createLineBorder(Color.black));
    jbScegliColoreBordo.setMaximumSize(new Dimension(80, 30));
    jbScegliColoreBordo.setMinimumSize(new Dimension(40, 10));
    jbScegliColoreBordo.setContentAreaFilled(false);
    jbScegliColoreBordo.setMargin(new Insets(0, 0, 0, 0));
    // The content area is not filled but the button is opaque, so the plain background is painted
    // around the icon. The background colour therefore shows as a swatch, black until it is
    // changed.
    jbScegliColoreBordo.setOpaque(true);
    jbScegliColoreBordo.setPreferredSize(new Dimension(40, 20));
    jbScegliColoreBordo.setIcon(iconScegliColoreBordo);
    jbScegliColoreBordo.addActionListener(new JdEditProdotto_jbScegliColoreBordo_actionAdapter(this));
    jCheckRoundedBorder.setMaximumSize(new Dimension(100, 100));
    jCheckRoundedBorder.setMinimumSize(new Dimension(30, 30));
    jCheckRoundedBorder.setPreferredSize(new Dimension(70, 70));
    jCheckRoundedBorder.setMargin(new Insets(0, 0, 0, 0));
    jCheckRoundedBorder.setText(editingResources.getString("ARROTONDATO"));
    // Font style 0 is Font.PLAIN here, at 11 points.
    jCheckRoundedBorder.setFont(new java.awt.Font("Tahoma", 0, 11));
    jCheckRoundedBorder.setForeground(Color.BLACK);
    jCheckRoundedBorder.setFocusPainted(false);
    jCheckRoundedBorder.setOpaque(false);
    jCheckRoundedBorder.setHorizontalAlignment(SwingConstants.CENTER);
    jCheckRoundedBorder.setHorizontalTextPosition(SwingConstants.CENTER);
    jCheckRoundedBorder.setVerticalAlignment(SwingConstants.TOP);
    jCheckRoundedBorder.setVerticalTextPosition(SwingConstants.TOP);
    jCheckRoundedBorder.addActionListener(new JdEditProdotto_jrRoundedBorder_actionAdapter(this));
    jpTrasparenza.setBackground(Color.white);
    jpTrasparenza.setBorder(null);
    jpTrasparenza.setMaximumSize(new Dimension(300, 300));
    jpTrasparenza.setMinimumSize(new Dimension(20, 20));
    jpTrasparenza.setPreferredSize(new Dimension(100, 100));
    jpTrasparenza.setLayout(verticalLayout);
    jbTrasparenza.setMaximumSize(new Dimension(90, 20));
    jbTrasparenza.setMinimumSize(new Dimension(61, 15));
    jbTrasparenza.setPreferredSize(new Dimension(61, 15));
    jbTrasparenza.setMargin(new Insets(0, 0, 0, 0));
    jbTrasparenza.setText(editingResources.getString("TRASPARENZA"));
    jbTrasparenza.addActionListener(new JdEditProdotto_jbTrasparenza_actionAdapter(this));
    jsTrasparenza.setBackground(Color.white);
    jsTrasparenza.setMaximumSize(new Dimension(150, 25));
    jsTrasparenza.setMinimumSize(new Dimension(36, 10));
    jsTrasparenza.setPreferredSize(new Dimension(80, 10));
    jsTrasparenza.addChangeListener(new JdEditProdotto_jsTrasparenza_changeAdapter(this));
    jpRotazioni.setBackground(Color.white);
    jpRotazioni.setBorder(null);
    jpRotazioni.setMaximumSize(new Dimension(115, 115));
    jpRotazioni.setMinimumSize(new Dimension(30, 30));
    jpRotazioni.setPreferredSize(new Dimension(95, 95));
    jpRotazioni.setLayout(horizontalLayout);
    jbRuotaSx.setMaximumSize(new Dimension(150, 150));
    jbRuotaSx.setMinimumSize(new Dimension(10, 10));
    jbRuotaSx.setPreferredSize(new Dimension(30, 30));
    jbRuotaSx.setIcon(iconruotasx);
    jbRuotaSx.setText("");
    jbRuotaSx.addActionListener(new JdEditProdotto_jbRuotaSx_actionAdapter(this));
    jbRuotaDx.setMaximumSize(new Dimension(150, 150));
    jbRuotaDx.setMinimumSize(new Dimension(10, 10));
    jbRuotaDx.setPreferredSize(new Dimension(30, 30));
    jbRuotaDx.setIcon(iconruotadx);
    jbRuotaDx.setText("");
    jbRuotaDx.addActionListener(new JdEditProdotto_jbRuotaDx_actionAdapter(this));
    jpEffects.setBackground(Color.white);
    jpEffects.setBorder(null);
    jpEffects.setMaximumSize(new Dimension(300, 300));
    jpEffects.setMinimumSize(new Dimension(30, 30));
    jpEffects.setPreferredSize(new Dimension(180, 180));
    jpEffects.setLayout(horizontalLayout);
    jbBiancoNero.setMaximumSize(new Dimension(300, 300));
    jbBiancoNero.setMinimumSize(new Dimension(15, 15));
    jbBiancoNero.setPreferredSize(new Dimension(80, 80));
    jbBiancoNero.setIcon(iconapplicabn);
    jbBiancoNero.setMargin(new Insets(2, 0, 2, 0));
    jbBiancoNero.setText("");
    jbBiancoNero.addActionListener(new JdEditProdotto_jButton1_actionAdapter(this));
    jbSeppia.setMaximumSize(new Dimension(300, 300));
    jbSeppia.setMinimumSize(new Dimension(15, 15));
    jbSeppia.setPreferredSize(new Dimension(80, 80));
    jbSeppia.setIcon(iconapplicaseppia);
    jbSeppia.setText("");
    jbSeppia.addActionListener(new JdEditProdotto_jbSeppia_actionAdapter(this));
    jpTesto.setBackground(Color.white);
    jpTesto.setBorder(null);
    jpTesto.setMaximumSize(new Dimension(90, 90));
    jpTesto.setMinimumSize(new Dimension(20, 20));
    jpTesto.setPreferredSize(new Dimension(90, 90));
    jpTesto.setLayout(horizontalLayout);
    jbTesto.setMaximumSize(new Dimension(90, 90));
    jbTesto.setMinimumSize(new Dimension(20, 20));
    jbTesto.setPreferredSize(new Dimension(90, 90));
    jbTesto.setIcon(iconTesto);
    jbTesto.setMargin(new Insets(2, 0, 2, 0));
    jbTesto.addActionListener(new JdEditProdotto_jbTesto_actionAdapter(this));
    jpTraccia.setBackground(Color.white);
    jpTraccia.setBorder(null);
    jpTraccia.setMaximumSize(new Dimension(115, 115));
    jpTraccia.setMinimumSize(new Dimension(20, 20));
    jpTraccia.setPreferredSize(new Dimension(80, 80));
    jpTraccia.setLayout(horizontalLayout);
    jbSalvaModello.setMaximumSize(new Dimension(90, 90));
    jbSalvaModello.setMinimumSize(new Dimension(40, 40));
    jbSalvaModello.setPreferredSize(new Dimension(90, 90));
    jbSalvaModello.setContentAreaFilled(true);
    jbSalvaModello.setIcon(iconsalvamodello);
    jbSalvaModello.setMargin(new Insets(0, 0, 0, 0));
    jbTraccia.setMargin(new Insets(2, 0, 2, 0));
    jbTraccia.addActionListener(new JdEditProdotto_jbTraccia_actionAdapter(this));
    jbTraccia.setMaximumSize(new Dimension(115, 115));
    jbTraccia.setMinimumSize(new Dimension(20, 20));
    jbTraccia.setPreferredSize(new Dimension(80, 80));
    jbTraccia.setIcon(iconApplicaTraccia);
    jbOmbra.setMargin(new Insets(2, 0, 2, 0));
    jbOmbra.setMaximumSize(new Dimension(115, 115));
    jbOmbra.setMinimumSize(new Dimension(20, 20));
    jbOmbra.setPreferredSize(new Dimension(80, 80));
    jbOmbra.setIcon(iconApplicaOmbra);
    jbOmbra.addActionListener(new JdEditProdotto_jbOmbra_actionAdapter(this));
    jpOmbra.setBackground(Color.white);
    jpOmbra.setBorder(null);
    jpOmbra.setMaximumSize(new Dimension(115, 115));
    jpOmbra.setMinimumSize(new Dimension(20, 20));
    jpOmbra.setPreferredSize(new Dimension(80, 80));
    jpOmbra.setLayout(horizontalLayout);
    // Font style 1 is Font.BOLD, at 8 points, so the caption fits the 10 pixel label height.
    jLabel1.setFont(new java.awt.Font("Tahoma", 1, 8));
    jLabel1.setMaximumSize(new Dimension(49, 10));
    jLabel1.setMinimumSize(new Dimension(35, 10));
    jLabel1.setPreferredSize(new Dimension(45, 10));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    // This links the caption to the colour button, so accessibility tools and any mnemonic on the
    // label refer to that button.
    jLabel1.setLabelFor(jbScegliColoreBordo);
    jLabel1.setText(editingResources.getString("COLORE_BORDO"));
    // A horizontal split places the LEFT and RIGHT components added further down side by side,
    // with a movable divider between them.
    jSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    jpInt.setBackground(Color.white);
    jpInt.setLayout(verticalLayout);
    jpInt.setMinimumSize(new Dimension(250, 250));
    jpInt.setPreferredSize(new Dimension(800, 800));
    jpBordo2.setBackground(Color.white);
    jpBordo2.setBorder(null);
    jpBordo2.setMaximumSize(new Dimension(40, 40));
    jpBordo2.setMinimumSize(new Dimension(15, 15));
    jpBordo2.setPreferredSize(new Dimension(40, 40));
    jpBordo2.setLayout(verticalLayout);
    cardLayout2.setHgap(1);
    cardLayout2.setVgap(1);
    cardLayout3.setHgap(1);
    cardLayout3.setVgap(1);
    cardLayout1.setHgap(1);
    cardLayout1.setVgap(1);
    jbNextPage.setMaximumSize(new Dimension(90, 90));
    jbNextPage.setMinimumSize(new Dimension(40, 40));
    jbNextPage.setPreferredSize(new Dimension(90, 90));
    jbNextPage.setContentAreaFilled(true);
    jbNextPage.setIcon(iconNextpage);
    jbNextPage.addActionListener(new JdEditProdotto_jbNextPage_actionAdapter(this));
    flowLayout1.setVgap(1);
    jbPreviousPage.setMaximumSize(new Dimension(90, 90));
    jbPreviousPage.setMinimumSize(new Dimension(40, 40));
    jbPreviousPage.setPreferredSize(new Dimension(90, 90));
    jbPreviousPage.setContentAreaFilled(true);
    jbPreviousPage.setIcon(iconPrevpage);
    jbPreviousPage.addActionListener(new JdEditProdotto_jbPreviousPage_actionAdapter(this));
    jpLeftCommands.setBackground(Color.white);
    jpLeftCommands.setMaximumSize(new Dimension(99999, 99999));
    jpLeftCommands.setMinimumSize(new Dimension(50, 50));
    jpLeftCommands.setPreferredSize(new Dimension(250, 250));
    jpLeftCommands.setLayout(horizontalLayout);
    jpCenterCommands.setBackground(Color.white);
    jpCenterCommands.setMaximumSize(new Dimension(99999, 99999));
    jpCenterCommands.setMinimumSize(new Dimension(100, 100));
    jpCenterCommands.setPreferredSize(new Dimension(330, 330));
    jpCenterCommands.setLayout(horizontalLayout);
    jpRightCommands.setBackground(Color.white);
    jpRightCommands.setMaximumSize(new Dimension(99999, 99999));
    jpRightCommands.setMinimumSize(new Dimension(100, 100));
    jpRightCommands.setPreferredSize(new Dimension(280, 280));
    jpRightCommands.setLayout(horizontalLayout);
    flowLayout2.setVgap(1);
    jpListModelli.setLayout(verticalLayout);
    jpCommandsListModelli.setBackground(Color.white);
    jpCommandsListModelli.setBorder(BorderFactory.createEtchedBorder());
    jpCommandsListModelli.setMaximumSize(new Dimension(35, 35));
    jpCommandsListModelli.setMinimumSize(new Dimension(35, 35));
    jpCommandsListModelli.setPreferredSize(new Dimension(35, 35));
    // These bounds of 1273 by 12 hold only until jpListModelli is laid out, when verticalLayout
    // reassigns them. The 35 sizes set above are what the layout reads.
    jpCommandsListModelli.setBounds(new Rectangle(0, 0, 1273, 12));
    jpCommandsListModelli.setLayout(verticalLayout);
    jpListModelli.setBackground(Color.white);
    jComboFiltraModelli.addActionListener(new JdEditProdotto_jComboFiltraModelli_actionAdapter(this));
    jComboFiltraModelli.setMaximumSize(new Dimension(20, 20));
    jComboFiltraModelli.setMinimumSize(new Dimension(10, 10));
    jComboFiltraModelli.setPreferredSize(new Dimension(20, 20));
    jCheckAutoInserimentoFotoPerModello.setText(editingResources.getString("SMART"));
    jCheckAutoInserimentoFotoPerModello.setBackground(Color.white);
    jCheckAutoInserimentoFotoPerModello.setFont(new java.awt.Font("Tahoma", 1, 11));
    // The box is hidden but starts selected. Code reading isSelected() gets true until something
    // changes it, even though the user can neither see nor toggle it.
    jCheckAutoInserimentoFotoPerModello.setSelected(true);
    jCheckAutoInserimentoFotoPerModello.setMaximumSize(new Dimension(30, 30));
    jCheckAutoInserimentoFotoPerModello.setMinimumSize(new Dimension(10, 10));
    jCheckAutoInserimentoFotoPerModello.setOpaque(false);
    jCheckAutoInserimentoFotoPerModello.setPreferredSize(new Dimension(30, 30));
    jCheckAutoInserimentoFotoPerModello.setToolTipText(editingResources.getString("ALL_APPLICAZIONE_DI_UN_MODELLO,_LE_FOTO_VENGONO_AUTOMATICAMENTE_INSERITE_"));
    jCheckAutoInserimentoFotoPerModello.setMargin(new Insets(2, 0, 2, 0));
    // The box stays in jpCommandsListModelli but takes no visible space while hidden.
    jCheckAutoInserimentoFotoPerModello.setVisible(false);
    jbSalvaModello.addActionListener(new JdEditProdotto_jbSalvaModello_actionAdapter(this));
    jbBloccaImagingTable.setMaximumSize(new Dimension(90, 90));
    jbBloccaImagingTable.setMinimumSize(new Dimension(40, 40));
    jbBloccaImagingTable.setPreferredSize(new Dimension(90, 90));
    jbBloccaImagingTable.setContentAreaFilled(true);
    jbBloccaImagingTable.setIcon(iconbloccatavolozza);
    jbBloccaImagingTable.setMargin(new Insets(0, 0, 0, 0));
    jbBloccaImagingTable.setText("");
    jbBloccaImagingTable.addActionListener(new JdEditProdotto_jbBloccaImagingTable_actionAdapter(this));
    flowLayout3.setVgap(1);
    jLabel2.setMaximumSize(new Dimension(10, 10));
    jLabel2.setMinimumSize(new Dimension(2, 2));
    jLabel2.setPreferredSize(new Dimension(10, 10));
    jLabel3.setMaximumSize(new Dimension(10, 10));
    jLabel3.setMinimumSize(new Dimension(2, 2));
    jLabel3.setPreferredSize(new Dimension(10, 10));
    jLabel4.setMaximumSize(new Dimension(200, 200));
    jLabel4.setMinimumSize(new Dimension(2, 2));
    jLabel4.setPreferredSize(new Dimension(10, 10));
    jLabel4.setToolTipText("");
    jLabel6.setMaximumSize(new Dimension(200, 200));
    jLabel6.setMinimumSize(new Dimension(2, 2));
    jLabel6.setPreferredSize(new Dimension(10, 10));
    jLabel7.setMaximumSize(new Dimension(200, 200));
    jLabel7.setMinimumSize(new Dimension(2, 2));
    jLabel7.setPreferredSize(new Dimension(10, 10));
    jLabel7.setText("");
    jLabel8.setMaximumSize(new Dimension(200, 200));
    jLabel8.setMinimumSize(new Dimension(2, 2));
    jLabel8.setPreferredSize(new Dimension(10, 10));
    jLabel8.setToolTipText("");
    jLabel8.setText("");
    jLabel9.setMaximumSize(new Dimension(20, 20));
    jLabel9.setMinimumSize(new Dimension(2, 2));
    jLabel9.setPreferredSize(new Dimension(10, 10));
    jLabel9.setToolTipText("");
    jLabel9.setText("");
    jLabel10.setMaximumSize(new Dimension(200, 200));
    jLabel10.setMinimumSize(new Dimension(2, 2));
    jLabel10.setPreferredSize(new Dimension(10, 10));
    jLabel10.setText("");
    jLabel11.setMaximumSize(new Dimension(200, 200));
    jLabel11.setMinimumSize(new Dimension(2, 2));
    jLabel11.setPreferredSize(new Dimension(10, 10));
    jLabel11.setText("");
    // The 9999 maximum likewise leaves the editor free to take whatever space jpInt hands it, down
    // to a floor of 110.
    jpEditProdotto.setMaximumSize(new Dimension(9999, 9999));
    jpEditProdotto.setMinimumSize(new Dimension(110, 110));
    jpEditProdotto.setPreferredSize(new Dimension(350, 350));
    cImageListMaschere.addActionListener(new JdEditProdotto_cImageListMaschere_actionAdapter(this));
    cImageListMaschereVettoriali.addActionListener(new JdEditProdotto_cImageListMaschereVettoriali_actionAdapter(this));
    cImageListSfondi.addActionListener(new JdEditProdotto_cImageListSfondi_actionAdapter(this));
    cImageListFusioni.addActionListener(new JdEditProdotto_cImageListFusioni_actionAdapter(this));
    jbDeleteCurrentPage.setMaximumSize(new Dimension(90, 90));
    jbDeleteCurrentPage.setMinimumSize(new Dimension(40, 40));
    jbDeleteCurrentPage.setPreferredSize(new Dimension(90, 90));
    jbDeleteCurrentPage.setText("");
    jbDeleteCurrentPage.setIcon(iconRemovePage);
    jbDeleteCurrentPage.addActionListener(new JpEditProdottoExternal_jbDeleteCurrentPage_actionAdapter(this));
    jbAddPage.setMaximumSize(new Dimension(90, 90));
    jbAddPage.setMinimumSize(new Dimension(40, 40));
    jbAddPage.setPreferredSize(new Dimension(90, 90));
    jbAddPage.setText("");
    jbAddPage.setIcon(iconAddPage);
    jbAddPage.addActionListener(new JpEditProdottoExternal_jbAddPage_actionAdapter(this));
    jpCenterLeftCommands.setBackground(Color.white);
    jpCenterLeftCommands.setMaximumSize(new Dimension(99999, 99999));
    jpCenterLeftCommands.setMinimumSize(new Dimension(50, 50));
    jpCenterLeftCommands.setPreferredSize(new Dimension(250, 250));
    jpCenterLeftCommands.setLayout(horizontalLayout);
    jLabel12.setMaximumSize(new Dimension(10, 10));
    jLabel12.setMinimumSize(new Dimension(2, 2));
    jLabel12.setPreferredSize(new Dimension(10, 10));
    jLabel14.setMaximumSize(new Dimension(200, 200));
    jLabel14.setMinimumSize(new Dimension(2, 2));
    jLabel14.setPreferredSize(new Dimension(10, 10));
    lbPreventivo.setMaximumSize(new Dimension(60, 60));
    lbPreventivo.setMinimumSize(new Dimension(60, 60));
    lbPreventivo.setPreferredSize(new Dimension(60, 60));
    lbPreventivo.setFont(new java.awt.Font("Tahoma", 1, 10));
    lbPreventivo.setForeground(Color.blue);
    lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel5.setMaximumSize(new Dimension(200, 200));
    jLabel5.setMinimumSize(new Dimension(2, 2));
    jLabel5.setPreferredSize(new Dimension(10, 10));
    this.add(jpExt);
    // The layout is installed before the children below are added, because Container.add reports
    // each new component to the layout present at that moment. A layout installed after the adds
    // would not have been told about them.
    jpCommands.setLayout(horizontalLayout);
      // The empty labels placed between buttons in every command panel act as spacers. Their
      // sizes, not any layout gap, set the distance between the buttons.
      jpLeftCommands.add(jLabel10);
      jpLeftCommands.add(jbPreviousPage);
      jpLeftCommands.add(jLabel3);
      jpLeftCommands.add(jbNextPage);
      jpLeftCommands.add(jLabel6);
      jpCenterLeftCommands.add(jLabel5);
      jpCenterLeftCommands.add(jbDeleteCurrentPage);
      jpCenterLeftCommands.add(jLabel12);
      jpCenterLeftCommands.add(jbAddPage);
      jpCenterLeftCommands.add(jLabel14);
      jpRightCommands.add(jLabel4);
      jpRightCommands.add(jbAnnulla);
    jpRightCommands.add(jbOK);
    jpRightCommands.add(jLabel9);
    jpRightCommands.add(jbHelp);
    jpRightCommands.add(jLabel8);
      // The command bar is built left to right in this order: page navigation, page delete and
      // add, lbPreventivo, then the model, lock and export buttons, and finally jbAnnulla, jbOK
      // and jbHelp.
      jpCommands.add(jpLeftCommands);
      jpCommands.add(jpCenterLeftCommands);
      jpCommands.add(lbPreventivo);
      jpCommands.add(jpCenterCommands);
      jpCommands.add(jpRightCommands);
      jpCenterCommands.add(jLabel11);
      jpCenterCommands.add(jbSalvaModello);
      jpCenterCommands.add(jLabel2);
      jpCenterCommands.add(jbBloccaImagingTable);
      jpCenterCommands.add(jLabel7);
      jpCenterCommands.add(jbEsportaProdotto);
      jpCenterCommands.add(jLabel9);

    jpExt.add(jSplitPane1);
    // Inside jpInt the editor is added first and the command bar second, so the bar sits after the
    // editor in the vertical stack.
    jpInt.add(jpEditProdotto);
    jpInt.add(jpCommands);
    jpExt.add(jTabbedPane);
    jpListModelli.add(jpCommandsListModelli);
    jpCommandsListModelli.add(jComboFiltraModelli);
    jpCommandsListModelli.add(jCheckAutoInserimentoFotoPerModello);
    jpListModelli.add(cImageListModelli);
    // jpStrumenti collects the tool sub-panels in this order. Each sub-panel gets its own buttons
    // or sliders a few lines further down.
    jpStrumenti.add(jpBordo);
    jpStrumenti.add(jCheckRoundedBorder);
    jpStrumenti.add(jpBordo2);
    jpStrumenti.add(jpRotazioni);
    jpStrumenti.add(jpTraccia);
    jpTraccia.add(jbTraccia, "jbSalvaModello");
    jpStrumenti.add(jpOmbra);
    jpOmbra.add(jbOmbra, "jbBloccaImagingTable");
    jpStrumenti.add(jpTesto);
    jpTesto.add(jbTesto, "jbTesto");
    jpStrumenti.add(jpEffects);
    jpStrumenti.add(jpTrasparenza);
    jpTrasparenza.add(jbTrasparenza);
    jpTrasparenza.add(jsTrasparenza);
    jpRotazioni.add(jbRuotaSx);
    jpRotazioni.add(jbRuotaDx);
    jpBordo.add(jbBordo);
    jpBordo.add(jsSpessoreBordo);
    // The file chooser takes the left side of the split and the editor column with its command bar
    // takes the right.
    jSplitPane1.add(fSFileChooser1, JSplitPane.LEFT);
    jSplitPane1.add(jpInt, JSplitPane.RIGHT);
    jpBordo2.add(jLabel1, null);
    jpBordo2.add(jbScegliColoreBordo, null);
    jpEffects.add(jbSeppia, null);
    jpEffects.add(jbBiancoNero, null);
    // Tab indices follow the order of these adds: 0 is MODELLI, 1 FUSIONI, 2 SFONDI, 3 MASCHERE
    // and 4 SERIGRAFIA. Reordering them changes what any selection by index shows. Titles come
    // from the bundle, so their text follows the locale.
    jTabbedPane.add(jpListModelli, editingResources.getString("MODELLI"));
    jTabbedPane.add(cImageListFusioni, editingResources.getString("FUSIONI"));
    jTabbedPane.add(cImageListSfondi,  editingResources.getString("SFONDI"));
    jTabbedPane.add(cImageListMaschere,  editingResources.getString("MASCHERE"));
    jTabbedPane.add(cImageListMaschereVettoriali,  editingResources.getString("SERIGRAFIA"));


    this.jpExt.setBackground(Color.white);
  }

}
