/*
 * Shows one photo of the order cart as a selectable list row, with an ImagingTable preview on the
 * left and, on the right, a format combo, a copies spinner, a quality icon, and fit, enlarge and
 * remove buttons. The constructor builds the preview either from the thumbnail (cart view) or from
 * the working image (slideshow view), then replays saved settings from a PhotoItemForOrderInfos or
 * starts a fresh crop view. Effect flags (gray scale, seppia, cyan, frame, border colour) live in
 * instance fields and are reapplied by applyPreviousEffects each time the imaging table is
 * rebuilt, since a new table starts with none of them. setStaticValues must run before any item is
 * built, because the constructor, the handlers and table creation all use the static orderInfoGui,
 * fileFormatiFoto and threadSaveWorkingsManager. save first copies the widget state into the infos
 * object through updatePhotoItemForOrderInfos and then writes it into the XML Document.
 */
package valsavo.ordine.carrello.items;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import valsavo.awts.JdOptionPane;
import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.JdLegendaQualita;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.prodotti.FormatiFotografici;
import valsavo.prodotti.editing.threads.ThreadSaveWorkingsManager;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.items.TableImage;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageListItem;

import org.w3c.dom.Document;

public class PhotoItemForOrder extends ObjectListItem implements ItemForOrder
{
  private javax.swing.JButton jbAdatta;
    private javax.swing.JButton jbIngrandimento;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpLeftSup;
    private javax.swing.JPanel jpRight;
    private javax.swing.JPanel jpRightExt;
    private javax.swing.JLabel lbFormato;
    private javax.swing.JLabel lbNomeFile;
    private javax.swing.JLabel lbQualita;
    private javax.swing.JLabel lbQuantita;
    private javax.swing.JPanel jpRightEmpty;

  /**
   * Quality levels; the values match the indexes into Carrello.qualityIcons that setIconQuality
   * uses as literals 0, 1 and 2.
   */
  public static final int ICON_QUALITY_OK=0;
  public static final int ICON_QUALITY_NORMALE=1;
  public static final int ICON_QUALITY_NO=2;
  /**
   * Subtracted from each side of the format rectangle in addTransparentImageForCrop, so the crop
   * rectangle is slightly smaller than the scaled format.
   */
  public static final int BORDER_WIDTH=4;
  /**
   * Effect ids passed to selectImageBeforeEffect to choose which table element an effect targets.
   */
  public static final int EFFECT_BORDER=1;
  public static final int EFFECT_SEPPIA=2;
  public static final int EFFECT_CYAN=3;
  public static final int EFFECT_BIANCO_NERO=4;
  public static final int EFFECT_FRAME=5;
  /**
   * Reference preview size for crop rectangles: in slideshow view, crops are converted to and from
   * this size so that saved coordinates do not depend on the larger slideshow table.
   */
  public static Dimension IMAGING_TABLE_DIMENSION=new Dimension(120,120);


  /**
   * Static, so setting it mutes the format-combo handler of every item at once, for example while
   * combos are filled in bulk.
   */
  public static boolean isEventoComboFormatiDisabled=false;
  public CImageListItem imageListItem;
  int originalFotoWidth;
  int originalFotoHeight;
  /**
   * Size given to the preview panel; the constructor replaces it with the imaging table size in
   * slideshow view.
   */
  Dimension jpLeftSupSize=new Dimension(125,125);
  public ImagingTable imagingTable;
  String thumbPath;
  String workingPath;
  String originalPath;
  Dimension imagingTableDimension;
  Dimension thumbImgSize;
  Dimension workingImageSize;
  String selectedFormato;
  public PhotoItemForOrderInfos photoItemForOrderInfos;
  /**
   * Registered on every new ImagingTable in setImagingTableOptions, so table clicks reach
   * imagingTable_actionPerformed.
   */
  ActionListener imagingTableListener=new PhotoItemForOrder_imagingTable_actionAdapter(this);

  /**
   * True when the whole photo is fitted inside the format; false when a crop rectangle is laid
   * over the photo. Only setImagingTableOptions assigns it.
   */
  boolean adattataAlFormato=false;

  //application flags
  boolean bianco_e_nero=false;
  /**
   * Colour effects; setFlagsEffects keeps at most one of bianco_e_nero, seppia and cyan set.
   */
  boolean seppia=false;
  boolean cyan=false;
  boolean frame=false;
  /**
   * Holds only the file name of the frame; applyFrame rebuilds the full path for the thumb or
   * working size.
   */
  String frameName=null;
  /**
   * A non-null colour means a border is drawn as the selection line of item 0 with line style 2.
   */
  Color borderColor=null;
  /**
   * Chooses working image versus thumbnail, background images, and whether crop rectangles are
   * rescaled.
   */
  boolean forSlideshow=false;

//images
  public Image backGroundImage;

//static variables
public static ThreadSaveWorkingsManager threadSaveWorkingsManager;
  Vector formati;
  private static OrderInfoGui orderInfoGui;

  public static FormatiFotografici fileFormatiFoto;

  /**
   * Loaded once for the default locale; myLocaleChanged reloads it when the locale changes.
   */
  private static ResourceBundle photoItemForOrderResources=ResourceBundle.getBundle("valsavo/ordine/carrello/items/resources/PhotoItemForOrder");

  public JComboBox jComboBoxFormato;
  public JSpinner jsNumCopie;
  private JButton jbRemove;
  /**
   * Reloads the shared resource bundle so confirmation texts and quality tooltips follow the
   * current default locale.
   */
  public static void myLocaleChanged()
  {
    photoItemForOrderResources=ResourceBundle.getBundle("valsavo/ordine/carrello/items/resources/PhotoItemForOrder");
  }
  /**
   * Must be called before any item is constructed or any handler fires; the values are shared by
   * all items.
   */
  public static void setStaticValues(FormatiFotografici _fileFormatiFoto,ThreadSaveWorkingsManager _threadSaveWorkingsManager, OrderInfoGui _orderInfoGui)
  {
    orderInfoGui=_orderInfoGui;
    fileFormatiFoto=_fileFormatiFoto;
    threadSaveWorkingsManager=_threadSaveWorkingsManager;
  }

  /**
   * Builds the row, loads image sizes, waits for the working image in slideshow view, fills the
   * format combo and the spinner (1 to 99, step 1), and finally either replays saved infos or
   * creates a fresh crop table with default effects.
   */
  public PhotoItemForOrder(CImageListItem imageListItem, Dimension imageItemSize,int fotoWidth,int fotoHeight,Dimension imagingTableDimension,String originalPath, String thumbPath, String workingPath, PhotoItemForOrderInfos photoItemForOrderInfos,boolean forSlideshow,boolean checkOriginalImage,boolean ingrandimentoEnabled,Vector formati) {
    initComponents();
    myInitAfter();
    Resize.setMaxSpped();
    this.forSlideshow=forSlideshow;
    // In slideshow view, the left panel takes the full imaging table size instead of the default
    // 125x125.
    if(forSlideshow)
    {
      this.jpLeftSupSize=new Dimension(imagingTableDimension.width,imagingTableDimension.height);
    }
    this.photoItemForOrderInfos=photoItemForOrderInfos;
    if(this.forSlideshow)
    {
      this.jbIngrandimento.setVisible(false);
    }
    this.setSelected(false);
    this.setFocusable(true);
    this.imagingTableDimension=imagingTableDimension;
    this.imageListItem=imageListItem;
    this.thumbPath=thumbPath;
    this.workingPath=workingPath;
    this.originalPath=originalPath;
    // The thumbnail size later decides portrait versus landscape orientation in
    // getDimensionFormato and setOriginalFotoSize.
    this.thumbImgSize=Resize.getImageSize(this.thumbPath);
    File workingFile=new File(this.workingPath);
    jbIngrandimento.setEnabled(ingrandimentoEnabled);
    // In slideshow view the working image is needed. If it already exists, its size is read, with
    // one retry after one second if reading fails, for example while the file is still being
    // written.
    if(this.forSlideshow && workingFile.exists())
    {
      try
      {
        this.workingImageSize=Resize.getImageSize(this.workingPath);
      }
      catch (Throwable ex)
      {
        if(forSlideshow)
        {
          mySleep(1000);
          this.workingImageSize=Resize.getImageSize(this.workingPath);
        }
      }
    }
    else if(this.forSlideshow)
    {
      // Asks the save manager to give priority to this working file, then polls once per second.
      // The loop keeps blocking the calling thread until the file appears.
      this.threadSaveWorkingsManager.setIndex(this.workingPath);
      // wait until the working image has been written
      while(!workingFile.exists())
      {
        mySleep(1000);
      }
      this.workingImageSize=Resize.getImageSize(this.workingPath);
    }
    else
    {
      // Outside slideshow view no working image is needed, so the background save thread is
      // stopped.
      this.threadSaveWorkingsManager.killThread();
    }
    if(checkOriginalImage)
    {
      // Without this call originalFotoWidth and originalFotoHeight stay 0, and setIconQuality
      // shows no quality icon.
      setOriginalFotoSize(fotoWidth,fotoHeight);
    }
    jComboBoxFormato.setModel(new DefaultComboBoxModel(formati));
    SpinnerNumberModel jsNumCopieModel=new SpinnerNumberModel(1,1,99,1);
    jsNumCopie.setModel(jsNumCopieModel);
    //rendo l\'editor dello spinner 'staticizzato\', cioè un label normale
    ((JSpinner.DefaultEditor)jsNumCopie.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)jsNumCopie.getEditor()).getTextField().setBackground(Color.white);
    ((JSpinner.DefaultEditor)jsNumCopie.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));
    setIconQuality();
    // Drops the first five characters of the file name; updatePhotoItemForOrderInfos uses the
    // first four to build the XML node name.
    lbNomeFile.setText(imageListItem.fileInfo.name.substring(5));
    this.setMinimumSize(imageItemSize);
    this.setMaximumSize(imageItemSize);
    this.setPreferredSize(imageItemSize);
    this.setSize(imageItemSize);

    this.validate();
    this.doLayout();
    this.setBackground(nonSelectedBackgroundColor);
/*CROP*/
    if(photoItemForOrderInfos!=null)
    {
      // No table is built here. In applyPreviousEffects, setSelectedItem fires the combo's action
      // event, and setFormato then builds the table. The later table calls depend on this, so
      // isEventoComboFormatiDisabled must be false at this point.
      applyPreviousEffects(this.photoItemForOrderInfos);
    }
    else
    {
      // Fresh item: the photo becomes the table background, and a transparent crop rectangle for
      // the first combo format is placed on top and centred.
      createImagingTable();
      addTransparentImageForCrop();
      applyPreviousEffects();
    }
    // Removing is not offered in slideshow view.
    jbRemove.setVisible(!forSlideshow);
  }
  /**
   * Gives the clickable controls a hand cursor; it runs after initComponents, because the
   * components must exist first.
   */
  private void myInitAfter()
  {
    Cursor handCursor=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    this.jbAdatta.setCursor(handCursor);
    this.jbIngrandimento.setCursor(handCursor);
    this.jbRemove.setCursor(handCursor);
    this.lbQualita.setCursor(handCursor);
  }
  /**
   * Builds only the widgets: no image, table or static values are set up, so the photo methods
   * cannot be used on such an instance.
   */
  public PhotoItemForOrder() {
    initComponents();
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // The controls in jpRight use a null layout with absolute bounds, so moving one control means
    // editing its setBounds values.
    jpExt = new javax.swing.JPanel();
    jpLeft = new javax.swing.JPanel();
    jpLeftSup = new javax.swing.JPanel();
    jpRightExt = new javax.swing.JPanel();
    jpRightEmpty = new javax.swing.JPanel();
    jpRight = new javax.swing.JPanel();
    jsNumCopie = new javax.swing.JSpinner();
    jbRemove = new javax.swing.JButton();
    jComboBoxFormato = new javax.swing.JComboBox();
    jbAdatta = new javax.swing.JButton();
    lbQualita = new javax.swing.JLabel();
    lbNomeFile = new javax.swing.JLabel();
    jbIngrandimento = new javax.swing.JButton();
    lbFormato = new javax.swing.JLabel();
    lbQuantita = new javax.swing.JLabel();

    setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED, new java.awt.Color(255, 0, 255), new java.awt.Color(153, 153, 255), new java.awt.Color(0, 0, 255), new java.awt.Color(102, 204, 255)));
    setName("Form"); // NOI18N
    setOpaque(false);
    setLayout(new java.awt.CardLayout());

    jpExt.setName("jpExt"); // NOI18N
    jpExt.setOpaque(false);
    jpExt.setLayout(new PanelsLayoutRevisitedHorizontal());

    jpLeft.setMaximumSize(new java.awt.Dimension(99999, 99999));
    jpLeft.setMinimumSize(new java.awt.Dimension(125, 125));
    jpLeft.setName("jpLeft"); // NOI18N
    jpLeft.setOpaque(false);
    jpLeft.setPreferredSize(new java.awt.Dimension(125, 125));
    jpLeft.setLayout(new PanelsLayoutRevisitedVertical());

    jpLeftSup.setName("jpLeftSup"); // NOI18N
    jpLeftSup.setOpaque(false);
    jpLeftSup.setPreferredSize(new java.awt.Dimension(125, 125));
    jpLeftSup.setLayout(null);
    jpLeft.add(jpLeftSup);

    jpExt.add(jpLeft);

    jpRightExt.setMaximumSize(new java.awt.Dimension(120, 120));
    jpRightExt.setMinimumSize(new java.awt.Dimension(60, 60));
    jpRightExt.setName("jpRightExt"); // NOI18N
    jpRightExt.setOpaque(false);
    jpRightExt.setPreferredSize(new java.awt.Dimension(120, 120));
    jpRightExt.setLayout(new PanelsLayoutRevisitedVertical());

    jpRightEmpty.setMaximumSize(new java.awt.Dimension(99999, 99999));
    jpRightEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
    jpRightEmpty.setName("jpRightEmpty"); // NOI18N
    jpRightEmpty.setOpaque(false);
    jpRightEmpty.setPreferredSize(new java.awt.Dimension(2, 2));
    jpRightEmpty.setLayout(null);
    jpRightExt.add(jpRightEmpty);

    jpRight.setMaximumSize(new java.awt.Dimension(135, 135));
    jpRight.setMinimumSize(new java.awt.Dimension(60, 60));
    jpRight.setName("jpRight"); // NOI18N
    jpRight.setOpaque(false);
    jpRight.setPreferredSize(new java.awt.Dimension(120, 120));
    jpRight.setLayout(null);

    jsNumCopie.setName("jsNumCopie"); // NOI18N
    // Also fires when setValue changes the value from code, for example in applyPreviousEffects,
    // so restoring saved copies updates the order totals too.
    jsNumCopie.addChangeListener(new javax.swing.event.ChangeListener() {
      @Override
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        jsNumCopieStateChanged(evt);
      }
    });
    jpRight.add(jsNumCopie);
    jsNumCopie.setBounds(76, 24, 40, 21);

    jbRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/cross.gif"))); // NOI18N
    jbRemove.setContentAreaFilled(false);
    jbRemove.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jbRemove.setName("jbRemove"); // NOI18N
    jbRemove.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbRemoveActionPerformed(evt);
      }
    });
    jpRight.add(jbRemove);
    jbRemove.setBounds(75, 100, 40, 25);

    jComboBoxFormato.setName("jComboBoxFormato"); // NOI18N
    jComboBoxFormato.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jComboBoxFormatoActionPerformed(evt);
      }
    });
    jComboBoxFormato.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt) {
        jComboBoxFormatoFocusGained(evt);
      }
    });
    jpRight.add(jComboBoxFormato);
    jComboBoxFormato.setBounds(0, 24, 80, 21);

    // Requires a running org.jdesktop.application Application; the icons and the quantity label
    // text come from its resource map for this class.
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(PhotoItemForOrder.class);
    jbAdatta.setIcon(resourceMap.getIcon("jbAdatta.icon")); // NOI18N
    jbAdatta.setBorder(null);
    jbAdatta.setContentAreaFilled(false);
    jbAdatta.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
    jbAdatta.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jbAdatta.setName("jbAdatta"); // NOI18N
    // The mouse listener only selects the row; the action listener toggles between fitted and
    // cropped view.
    jbAdatta.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jbAdattaMouseClicked(evt);
      }
    });
    jbAdatta.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbAdattaActionPerformed(evt);
      }
    });
    jpRight.add(jbAdatta);
    jbAdatta.setBounds(-2, 80, 80, 35);

    lbQualita.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lbQualita.setName("lbQualita"); // NOI18N
    lbQualita.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        lbQualitaMouseClicked(evt);
      }
    });
    jpRight.add(lbQualita);
    lbQualita.setBounds(2, 54, 67, 26);

    lbNomeFile.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lbNomeFile.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
    lbNomeFile.setName("lbNomeFile"); // NOI18N
    lbNomeFile.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    lbNomeFile.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        lbNomeFileMouseClicked(evt);
      }
    });
    jpRight.add(lbNomeFile);
    lbNomeFile.setBounds(0, 109, 100, 15);

    jbIngrandimento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento.png"))); // NOI18N
    jbIngrandimento.setBorder(null);
    jbIngrandimento.setContentAreaFilled(false);
    jbIngrandimento.setName("jbIngrandimento"); // NOI18N
    jbIngrandimento.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jbIngrandimentoActionPerformed(evt);
      }
    });
    jpRight.add(jbIngrandimento);
    jbIngrandimento.setBounds(82, 59, 30, 35);

    lbFormato.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lbFormato.setIcon(resourceMap.getIcon("lbFormato.icon")); // NOI18N
    lbFormato.setName("lbFormato"); // NOI18N
    jpRight.add(lbFormato);
    lbFormato.setBounds(1, 1, 73, 24);

    lbQuantita.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lbQuantita.setText(resourceMap.getString("lbQuantita.text")); // NOI18N
    lbQuantita.setName("lbQuantita"); // NOI18N
    jpRight.add(lbQuantita);
    lbQuantita.setBounds(71, 0, 47, 27);

    jpRightExt.add(jpRight);

    jpExt.add(jpRightExt);

    add(jpExt, "card2");
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Clicks on the name, the quality label, the spinner or the combo are passed to the superclass
   * click handler, so that touching any control also selects the row.
   */
  private void lbNomeFileMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbNomeFileMouseClicked
    super.this_mouseClicked(evt);
  }//GEN-LAST:event_lbNomeFileMouseClicked

  private void lbQualitaMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbQualitaMouseClicked
    super.this_mouseClicked(evt);
    // Opens the quality legend dialog over the application frame.
    JdLegendaQualita jdLegenda=new JdLegendaQualita(this,orderInfoGui.getParentFrame());
    jdLegenda.setVisible(true);
  }//GEN-LAST:event_lbQualitaMouseClicked

  private void jsNumCopieStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jsNumCopieStateChanged
    // The false argument differs from the true used after a removal; totals are recalculated at
    // every copies change.
    orderInfoGui.calcola_aggiorna_NumCopie(false);
    super.this_mouseClicked(null);
  }//GEN-LAST:event_jsNumCopieStateChanged

  private void jComboBoxFormatoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jComboBoxFormatoFocusGained
    super.this_mouseClicked(null);
  }//GEN-LAST:event_jComboBoxFormatoFocusGained

  private void jComboBoxFormatoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxFormatoActionPerformed
      // Global mute used while combos are changed in bulk; without it every selection would
      // rebuild this item's table.
      if(isEventoComboFormatiDisabled)
      {
        return;
      }
      String strFormato=(String)jComboBoxFormato.getSelectedItem();
      setFormato(strFormato);
  }//GEN-LAST:event_jComboBoxFormatoActionPerformed

  private void jbAdattaMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jbAdattaMouseClicked
      super.this_mouseClicked(evt);
  }//GEN-LAST:event_jbAdattaMouseClicked

  private void jbAdattaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbAdattaActionPerformed

    // Toggles the view. When going back to crop mode, item 0 (the crop rectangle) is selected
    // again so it can be dragged.
    if(!adattataAlFormato)
    {
      adattaAlFormato();
    }
    else
    {
      nonAdattaAlFormato();
      imagingTable.selectImage(0);
    }
  }//GEN-LAST:event_jbAdattaActionPerformed

  private void jbIngrandimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbIngrandimentoActionPerformed
    // Selects this row, then asks the order GUI to show it in the slideshow view.
    super.this_mouseClicked(null);
    orderInfoGui.setSlideshowView(this);
  }//GEN-LAST:event_jbIngrandimentoActionPerformed

  private void jbRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbRemoveActionPerformed
    Frame parentFrame=orderInfoGui.getParentFrame();
    String mess=photoItemForOrderResources.getString("ELIMINARE_FOTO")+"\n"+lbNomeFile.getText();
    // Asks for confirmation and shows the file name as it appears in the row.
    JdOptionPane jd = new JdOptionPane(parentFrame,photoItemForOrderResources.getString("CONFERMA"),mess,JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_ANNULLA);
    int opt=jd.getAnswer();
    if(opt==JdOptionPane.EXIT_ON_OK)
    {
        // If the order's checksum check fails, the photo is not removed.
        if(!OrderInfo.getCurrentOrderInfo().checkMD5())
        {
          return;
        }
        removeFromOrder();
        orderInfoGui.calcola_aggiorna_NumCopie(true);
    }
}//GEN-LAST:event_jbRemoveActionPerformed
  /**
   * Removes the photo by file name from the order data and the row from the cart, then writes the
   * checksums again so they match the changed order.
   */
  public void removeFromOrder()
  {
    OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
    orderInfo.removePhotoItemFromOrder(imageListItem.fileInfo.name);
    orderInfoGui.getCarrello().removePhotoItem(this);
    orderInfo.recursiveWriteMD5();
  }
  /**
   * Rebuilds the preview for a new format. It returns early only when the same format is chosen
   * again and a table already exists. The rebuild goes through removeBorder, which recreates the
   * crop table, so changing format always returns to crop mode with a centred rectangle.
   */
  public void setFormato(String selectedFormato)
  {
    if((this.selectedFormato!=null) && this.selectedFormato.equals(selectedFormato) && (imagingTable!=null))
    {
      return;
    }
    this.selectedFormato=selectedFormato;
    // removeBorder clears borderColor, so the old colour is kept here and reapplied after the
    // rebuild.
    Color oldBorderColor=borderColor;
    setIconQuality();
    removeBorder();
    if(oldBorderColor!=null)
    {
      applyBorder(oldBorderColor);
    }
  }
  @Override
  public void setSelectedGraphical(boolean selected)
  {
    // Picks one of four cart background images by selection state and view; paint draws it behind
    // the children.
    Carrello carrello=orderInfoGui.getCarrello();
    if(selected)
    {
      if(forSlideshow)
      {
        backGroundImage=carrello.backGroundImageSelectedForSlideshow.getImage();
      }
      else
      {
        backGroundImage=carrello.backGroundImageSelected.getImage();
      }
    }
    else
    {
      if(forSlideshow)
      {
        backGroundImage=carrello.backGroundImageNonSelectedForSlideshow.getImage();
      }
      else
      {
        backGroundImage=carrello.backGroundImageNonSelected.getImage();
      }
    }
    this.repaint();
  }
  @Override
  public void save(Document doc, OrderInfo orderInfo)
  {
    // The infos must be refreshed first, because the product id and the values written below are
    // read from it.
    this.updatePhotoItemForOrderInfos(orderInfo.tipoCarta);
    int idProdotto=fileFormatiFoto.getIdProdottoPhotoByStrformato(this.photoItemForOrderInfos.formato);
    this.photoItemForOrderInfos.save(doc, this.imageListItem.fileInfo.fullPath,this.photoItemForOrderInfos.workingImageName,idProdotto);
  }

  /**
   * Copies format, product id, copies, crop rectangle, size, border and effect flags from the
   * widgets and the table into photoItemForOrderInfos. This changes the table selection as a side
   * effect.
   */
  public void updatePhotoItemForOrderInfos(String tipoCarta)
  {
    String strFormato=(String)jComboBoxFormato.getSelectedItem();
    int idProdotto=fileFormatiFoto.getIdProdottoPhotoByStrformato(strFormato);
    Integer numCopie=(Integer)jsNumCopie.getValue();
    // Item 0 is the crop rectangle in crop mode, or the photo itself in fitted mode; its pixel
    // rectangle is stored as the crop.
    Rectangle cropRectangle=imagingTable.getTableItemRectangleInPixel(0);
    Rectangle rect = imagingTable.getTableItemRectangleInPixel(0);
    if(forSlideshow)
    {
      // Converts from the current slideshow table size down to the 120x120 reference;
      // applyPreviousEffects performs the reverse conversion when loading.
      Dimension currentImTableSize=imagingTable.getSize();
      Rectangle proportionedCropRect=getProportionedRect(rect,currentImTableSize,IMAGING_TABLE_DIMENSION);
      cropRectangle=proportionedCropRect;
    }
    Dimension dim;

    if(adattataAlFormato)
    {
      // In fitted mode the stored size is that of the top image; the selection is then cleared
      // unless a border needs it to stay visible.
      imagingTable.selectTopImage();
      dim=imagingTable.getSelectedImage().size;
      if(borderColor==null)
      {
        imagingTable.removeSelection();
      }
    }
    else
    {
      dim=imagingTable.getSize();
      imagingTable.selectTopImage();
    }

    // For example, a name whose first four characters are "0003" gives the node name "img0003".
    String xmlNodeName="img"+imageListItem.fileInfo.name.substring(0,4);
    photoItemForOrderInfos.update(imageListItem.fileInfo.fullPath,photoItemForOrderInfos.workingImageName,dim,idProdotto, strFormato,tipoCarta, numCopie, borderColor, cropRectangle,adattataAlFormato,bianco_e_nero,cyan, seppia, frameName, xmlNodeName,photoItemForOrderInfos.albdet_id);
  }
  /**
   * Scales a rectangle from the dimThumb space to the dimWork space, axis by axis. A coordinate
   * equal to 1 is kept as 1, not scaled. Example: rect (50,20,100,80) from 240x240 to 120x120
   * gives the factor 0.5 and the result (25,10,50,40); with x=1 the result is (1,10,50,40). Values
   * are truncated by the int casts.
   */
  public Rectangle getProportionedRect(Rectangle rect,Dimension dimThumb,Dimension dimWork)
  {
      Rectangle resultRect=new Rectangle();
      if(rect.x==1)
      {
        resultRect.x=1;
      }
      else
      {
        double tmp=(double)dimWork.width/dimThumb.width;
        resultRect.x=(int)(tmp*rect.x);
      }
      if(rect.y==1)
      {
        resultRect.y=1;
      }
      else
      {
        double tmp=(double)dimWork.height/dimThumb.height;
        resultRect.y=(int)(tmp*rect.y);
      }

      double tmp=(double)dimWork.width/dimThumb.width;
      resultRect.width=(int)(tmp*rect.width);
      tmp=(double)dimWork.height/dimThumb.height;
      resultRect.height=(int)(tmp*rect.height);
      return resultRect;
  }
  /**
   * Parses a format written as "<w>x<h>" (case-insensitive) and multiplies both numbers by ten.
   * The result follows the thumbnail's orientation: "10x15" gives 100x150 for a portrait thumbnail
   * and 150x100 for a landscape or square one. A string without an 'x' or with non-numeric parts
   * throws an exception.
   */
  protected Dimension getDimensionFormato(String formato)
  {
    formato=formato.toLowerCase();
    int formatoWidth=Integer.valueOf(formato.substring(0 ,formato.indexOf("x"))).intValue()*10;
    int formatoHeight=Integer.valueOf(formato.substring(formato.indexOf("x") + 1 )).intValue()*10;
    if(thumbImgSize.width<thumbImgSize.height)
    {
      return new Dimension(formatoWidth,formatoHeight);
    }
    else
    {
      return new Dimension(formatoHeight,formatoWidth);
    }
  }

  /**
   * Stores the original pixel size turned to match the thumbnail orientation. Example: original
   * 3000x2000 (ratio 1.5) with thumbnail 80x120 (ratio 0.67) is stored as 2000x3000. If either
   * ratio is exactly 1, the values are swapped as well.
   */
  private void setOriginalFotoSize(int fotoWidth,int fotoHeight)
  {
    double originalProportion=(double)fotoWidth/(double)fotoHeight;
    double thumbProportion=(double)thumbImgSize.width/(double)thumbImgSize.height;
    if((originalProportion>1 && thumbProportion>1)
    ||  (originalProportion<1 && thumbProportion<1))
    {
      originalFotoWidth=fotoWidth;
      originalFotoHeight=fotoHeight;
    }
    else
    {
      originalFotoWidth=fotoHeight;
      originalFotoHeight=fotoWidth;
    }
  }
  /**
   * Sleeps and ignores interruption, so callers' polling loops keep going.
   */
  private void mySleep(int ms)
  {
    try
    {
      java.lang.Thread.sleep(ms);
    }
    catch(InterruptedException ex1)
    {
      ;
    }
  }
  private void setIconQuality()
  {
    // The text is cleared every time; the icon and tooltip are changed only when the original size
    // is known.
    lbQualita.setText(null);
    String formato=(String)jComboBoxFormato.getSelectedItem();
    Point2D.Double sizeInInches=getSizeInInches(formato);
    if((originalFotoWidth<=0)||(originalFotoHeight<=0))
    {
      return;
    }
    // pixels per inch of the original photo at the chosen format
    double horizontalQuality=originalFotoWidth/sizeInInches.getX();
    double verticalQuality=originalFotoHeight/sizeInInches.getY();
    if((140<horizontalQuality)&&(140<verticalQuality))
    {
      lbQualita.setIcon(Carrello.qualityIcons[0]);
      lbQualita.setToolTipText(photoItemForOrderResources.getString("QUALITA_OTTIMA"));

    }
    else if((110<horizontalQuality )&&(110<verticalQuality))
    {
      lbQualita.setIcon(Carrello.qualityIcons[1]);
      lbQualita.setToolTipText(photoItemForOrderResources.getString("QUALITA_SUFFICIENTE"));
    }
    else
    {
      lbQualita.setIcon(Carrello.qualityIcons[2]);
      lbQualita.setToolTipText(photoItemForOrderResources.getString("QUALITA_INSUFFICIENTE"));
    }

  }
  private Point2D.Double getSizeInInches(String formato)
  {
    return getSizeInInches(formato,null);
  }
  /**
   * Converts the format numbers to inches by dividing by 2.54 and turns the pair to match the
   * orientation of the list icon, or of the given image if one is passed. Example: "10x15" with a
   * landscape icon gives (5.91, 3.94).
   */
  private Point2D.Double getSizeInInches(String formato,Image image)
  {
    formato=formato.toLowerCase();
    int formatoWidth=Integer.valueOf(formato.substring(0 ,formato.indexOf("x"))).intValue();
    int formatoHeight=Integer.valueOf(formato.substring(formato.indexOf("x") + 1 )).intValue();
    int imageWidth;
    int imageHeight;
    if(image==null)
    {
      imageWidth=imageListItem.fileInfo.icon.getIconWidth();
      imageHeight=imageListItem.fileInfo.icon.getIconHeight();
    }
    else
    {
      imageWidth=image.getWidth(this);
      imageHeight=image.getHeight(this);
    }
    double formatoWidthInInches=formatoWidth/2.54;
    double formatoHeightInInches=formatoHeight/2.54;
    if(imageWidth<imageHeight)
    {
      return new Point2D.Double(formatoWidthInInches,formatoHeightInInches);
    }
    else
    {
      return new Point2D.Double(formatoHeightInInches,formatoWidthInInches);
    }
  }

  /**
   * Restores saved settings in this order: the format first (its combo event rebuilds the table),
   * then copies, fit or crop position, border, one colour effect and the frame. Only the first
   * true colour flag is applied, checked as gray, then cyan, then seppia.
   */
  private void applyPreviousEffects(PhotoItemForOrderInfos photoItemForOrderInfos)
  {
    jComboBoxFormato.setSelectedItem(photoItemForOrderInfos.formato);
    jsNumCopie.setValue(photoItemForOrderInfos.numCopie);

    if(photoItemForOrderInfos.adattataAlFormato)
    {
      adattaAlFormato();
    }
    else if(photoItemForOrderInfos.cropRectangle!=null)
    {
      Rectangle proportionedCropRect;
      if(forSlideshow)
      {
        // Saved crops use 120x120 reference coordinates, so they are scaled up to the slideshow
        // table size; only the position is applied, not the size.
        proportionedCropRect=getProportionedRect(photoItemForOrderInfos.cropRectangle,IMAGING_TABLE_DIMENSION,imagingTable.getSize());
      }
      else
      {
        proportionedCropRect=photoItemForOrderInfos.cropRectangle;
      }
      imagingTable.selectBackground();
      imagingTable.setTableItemPositionInPixel(0,proportionedCropRect.getLocation());
    }
    if(photoItemForOrderInfos.borderColor!=null)
    {
      applyBorder(photoItemForOrderInfos.borderColor);
    }

    if(photoItemForOrderInfos.bianco_e_nero)
    {
      applyGrayScale(true);
    }
    else if(photoItemForOrderInfos.cyan)
    {
      applyCyan(true);
    }
    else if(photoItemForOrderInfos.seppia)
    {
      applySeppia(true);
    }

    if(photoItemForOrderInfos.frameName!=null)
    {
      applyFrame(photoItemForOrderInfos.frameName);
    }

  }
  /**
   * Fitted mode: replaces the table with one sized to the scaled format dimensions, adds the photo
   * as a table item (not as background), and disables mouse and resize controls. Then it reapplies
   * the current effect flags and shows the border colour as the selection line when one is set.
   */
  private void adattaAlFormato()
  {
    if(imagingTable!=null)
    {
      jpLeftSup.remove(imagingTable);
    }
    String formato=(String)jComboBoxFormato.getSelectedItem();
    Resize.setMaxSpped();
    Dimension dimFormato=getDimensionFormato(formato);
    // Cast to JFrame: the parent frame returned by orderInfoGui must be a JFrame here.
    imagingTable=new ImagingTable(dimFormato,"","",(JFrame)orderInfoGui.getParentFrame());
    setImagingTableOptions(false,imagingTableDimension, 100,true,true, true, true, true);
    String imagePath;
    if(forSlideshow)
    {
      imagePath=workingPath;
    }
    else
    {
      imagePath=thumbPath;
    }
    TableImage imgTmp=null;
    try
    {
      imgTmp= new TableImage(imagePath,"api",imagingTable);
    } catch (IOException ex)
    {
      ex.printStackTrace();
    }
    imagingTable.addTableItem(imgTmp);
    applyPreviousEffects();
    if(borderColor==null)
    {
      imagingTable.removeSelection();
    }
    else
    {
      imagingTable.selectImage(0);
      imagingTable.setSelectedLineStyle(2,borderColor);
    }
    imagingTable.setBoundLineVisible(true);




  }
  /**
   * Crop mode: rebuilds the background-plus-rectangle table, reapplies effects, hides the bound
   * line and restores the border selection style when one is set.
   */
  private void nonAdattaAlFormato()
  {
    createImagingTable();
    addTransparentImageForCrop();
    applyPreviousEffects();
    imagingTable.setBoundLineVisible(false);
    if(borderColor==null)
    {
      imagingTable.removeSelection();
    }
    else
    {
      imagingTable.selectImage(0);
      imagingTable.setSelectedLineStyle(2,borderColor);
    }
  }
  /**
   * Replaces any existing table with one sized to the working image (slideshow) or the thumbnail,
   * shown at imagingTableDimension, with the mouse enabled so the crop rectangle can be dragged.
   * The photo becomes the table background. adattataAlFormato is set to false through
   * setImagingTableOptions.
   */
  private void createImagingTable()
  {
    if(imagingTable!=null)
    {
      jpLeftSup.remove(imagingTable);
    }
    Dimension imTableSize;
    if(forSlideshow)
    {
      imTableSize=workingImageSize;
    }
    else
    {
      imTableSize=thumbImgSize;
    }
    Resize.setMaxSpped();
    imagingTable=new ImagingTable(imTableSize,"","",(JFrame)orderInfoGui.getParentFrame());
    jpLeftSup.setSize(jpLeftSupSize);
    setImagingTableOptions(false,new Dimension(imagingTableDimension.width,imagingTableDimension.height), 100,true,true, true, false, false);

    TableImage imgTmp=null;
    String imagePath;
    if(forSlideshow)
    {
      imagePath=workingPath;
    }
    else
    {
      imagePath=thumbPath;
    }
    try
    {
      imgTmp=new TableImage(imagePath,"api",imagingTable);
    }
    catch(Throwable ex)
    {
      // the working image may still be in progress: retry once
      if(forSlideshow)
      {
        try
        {
          Thread.sleep(1000);
          imgTmp=new TableImage(imagePath,"api",imagingTable);
        }
        catch(InterruptedException ex1)
        {
          ;
        }
        catch (IOException ex1)
        {
          ex1.printStackTrace();
        }
      }
    }
    // Effects on the photo in crop mode must therefore target the background, as
    // selectImageBeforeEffect does.
    imagingTable.addBackgroundImage(imgTmp);

  }
  /**
   * Adds a transparent rectangle of the scaled format size minus BORDER_WIDTH as item 0, drawn
   * with a red line of style 1, and centres it. Example: "10x15" with a portrait thumbnail gives
   * 96x146. createImagingTable must run first.
   */
  private void addTransparentImageForCrop()
  {
    String formato=(String)jComboBoxFormato.getSelectedItem();
    Dimension transparentImageDimension=getDimensionFormato(formato);
    TableImage transparentImage= TableImage.getTransparentImage(transparentImageDimension.width-BORDER_WIDTH,transparentImageDimension.height-BORDER_WIDTH,imagingTable);
    imagingTable.setSelectedLineStyle(1,Color.red);
    imagingTable.addTableItem(transparentImage);
    imagingTable.centerImage();
  }

  public void removeBorder()
  {
    applyBorder(null);
  }
  /**
   * A null argument removes the border by rebuilding the crop table from scratch, which also
   * leaves fitted mode and recentres the crop. A Color argument draws the border as the style-2
   * selection line of item 0 and keeps it selected. Any other non-null type causes a
   * ClassCastException.
   */
  public void applyBorder(Object selectedItem)
  {
    if(selectedItem==null)
    {
      borderColor=null;
      createImagingTable();
      addTransparentImageForCrop();
      applyPreviousEffects();
      return;
    }
    borderColor=(Color)selectedItem;
    selectImageBeforeEffect(EFFECT_BORDER,adattataAlFormato,imagingTable);
    imagingTable.setSelectedLineStyle(2,borderColor);
    selectImageAfterEffect(adattataAlFormato,imagingTable);
    applyPreviousEffects();
  }
  private void setFlagsEffects(boolean bn,boolean cyan,boolean seppia)
  {
    bianco_e_nero=bn;
    this.cyan=cyan;
    this.seppia=seppia;
  }
  /**
   * Chooses the element an effect applies to. Colour effects go to item 0 in fitted mode (where
   * the photo is item 0) and to the background in crop mode (where item 0 is the crop rectangle).
   * Frame and border always go to item 0. Unknown ids leave the selection unchanged.
   */
  public static void selectImageBeforeEffect(int idEffect, boolean adattataAlFormato,ImagingTable imTable)
  {
    if((idEffect==EFFECT_BIANCO_NERO) || (idEffect==EFFECT_SEPPIA) || (idEffect==EFFECT_CYAN))
    {
      if(adattataAlFormato)
      {
        imTable.selectImage(0);
      }
      else
      {
        imTable.selectBackground();
      }
    }
    else if(idEffect==EFFECT_FRAME)
    {
      imTable.selectImage(0);
    }
    else if(idEffect==EFFECT_BORDER)
    {
      imTable.selectImage(0);
    }
  }
  /**
   * Leaves the selection in the state the mode expects. In fitted mode item 0 stays selected only
   * if its selection line is the border. In crop mode the crop rectangle stays selected so it can
   * still be dragged.
   */
  public void selectImageAfterEffect(boolean adattataAlFormato,ImagingTable imTable)
  {
    if(adattataAlFormato)
    {
      if(borderColor==null)
      {
        imTable.removeSelection();
      }
      else
      {
        imTable.selectImage(0);
      }
    }
    else
    {
      imTable.selectImage(0);
    }
  }
  /**
   * With forced=true the effect is always added, which is how saved effects are replayed.
   * Otherwise the call toggles. The flags keep only one colour effect recorded.
   */
  public void applyGrayScale(boolean forced)
  {
    selectImageBeforeEffect(EFFECT_BIANCO_NERO,adattataAlFormato,imagingTable);
    if(forced || !bianco_e_nero)
    {
      imagingTable.addGrayScale();
      setFlagsEffects(true,false,false);
    }
    else
    {
      imagingTable.removeGrayScale();
      setFlagsEffects(false,false,false);
    }
    selectImageAfterEffect(adattataAlFormato,imagingTable);
  }
  public void applyCyan(boolean forced)
  {
    selectImageBeforeEffect(EFFECT_CYAN,adattataAlFormato,imagingTable);
    if(forced || !cyan)
    {
      imagingTable.addCyanotico();
      setFlagsEffects(false,true,false);
    }
    else
    {
      imagingTable.removeCyanotico();
      setFlagsEffects(false,false,false);
    }
    selectImageAfterEffect(adattataAlFormato,imagingTable);
  }
  public void applySeppia(boolean forced)
  {
    selectImageBeforeEffect(EFFECT_SEPPIA,adattataAlFormato,imagingTable);
    if(forced || !seppia)
    {
      imagingTable.addSeppia();
      setFlagsEffects(false,false,true);
    }
    else
    {
      imagingTable.removeSeppia();
      setFlagsEffects(false,false,false);
    }
    selectImageAfterEffect(adattataAlFormato,imagingTable);
  }
  /**
   * Clears the frame on item 0 and the frame flags.
   */
  public void removeFrame()
  {
    imagingTable.selectImage(0);
    imagingTable.removeFrameByAbsolutePath();
    frame=false;
    frameName=null;
    selectImageAfterEffect(adattataAlFormato,imagingTable);
  }
  /**
   * Loads the frame image for the current view size and records only its file name, so it can be
   * reloaded at the other size. The border line style is set again afterwards when a border colour
   * exists.
   */
  public void applyFrame(String frameName)
  {
    String framePath;
    if(forSlideshow)
    {
      framePath=getWorkingFrameRelativePath(frameName);
    }
    else
    {
      framePath=getThumbFrameRelativePath(frameName);
    }
    selectImageBeforeEffect(EFFECT_FRAME,adattataAlFormato,imagingTable);
    imagingTable.addFrameByAbsolutePath(framePath);
    String newFrameName=new File(framePath).getName();
    frame=true;
    this.frameName=newFrameName;
    if(borderColor!=null)
    {
      selectImageBeforeEffect(EFFECT_BORDER,adattataAlFormato,imagingTable);
      imagingTable.setSelectedLineStyle(2,borderColor);
      selectImageAfterEffect(adattataAlFormato,imagingTable);
    }
  }
  /**
   * Clears every flag and the border first, so that the table rebuilt afterwards in the same mode
   * gets no effects back.
   */
  public void removeEffects()
  {
    boolean prevAdatta=adattataAlFormato;
    cyan=seppia=bianco_e_nero=frame=false;
    frameName=null;
    removeFrame();
    borderColor=null;
    if(!prevAdatta)
    {
      createImagingTable();
      addTransparentImageForCrop();
    }
    else
    {
      adattaAlFormato();
    }
  }
  /**
   * Replays the recorded effects on the current table, at most one colour effect, plus the frame.
   * The bound line is visible only in fitted mode. It must run after every table rebuild, because
   * a new table has no effects.
   */
  private void applyPreviousEffects()
  {
    if(seppia)
    {
      applySeppia(true);
    }
    else if(bianco_e_nero)
    {
      applyGrayScale(true);
    }
    else if(cyan)
    {
      applyCyan(true);
    }
    if(frame)
    {
      applyFrame(frameName);
    }
    this.repaint();
    if(adattataAlFormato)
    {
      imagingTable.setBoundLineVisible(true);
    }
    else
    {
      imagingTable.setBoundLineVisible(false);
    }

  }
  /**
   * Configures a new table, adds it to the preview panel, and records the mode. The fit button
   * then shows the icon of the opposite action. ImagingTable.setAddingPercentage is static, so it
   * acts on the whole class, not only this table.
   */
  private void setImagingTableOptions(boolean centerLineVisible,Dimension imagingTableDim,int addingPercentage,boolean bounded, boolean menudisabled, boolean resizeControlDisabled,boolean mouseDisabled, boolean adatta)
  {
    imagingTable.setCenterLineVisible(centerLineVisible);
    imagingTable.setSize(imagingTableDim);
    ImagingTable.setAddingPercentage(addingPercentage);
    imagingTable.setBounded(bounded);
    imagingTable.setMenuDisabled(menudisabled);
    imagingTable.setResizeControlsDisabled(resizeControlDisabled);
    imagingTable.setMouseDisabled(mouseDisabled);
    jpLeftSup.add(imagingTable);
    imagingTable.resizePanel();
    adattataAlFormato=adatta;
    Carrello carrello=orderInfoGui.getCarrello();
    if(adattataAlFormato)
    {
      jbAdatta.setIcon(carrello.iconNoAdatta);
    }
    else
    {
      jbAdatta.setIcon(carrello.iconAdatta);
    }
    imagingTable.setGenerateMouseClickedEvent(true);
    // Each new table gets the listener, so clicks inside the preview still select the row after a
    // rebuild.
    imagingTable.addActionListener(imagingTableListener);
    imagingTable.setMarginLineVisible(false);
    imagingTable.setToolTipVisible(false);
  }
  private static String getThumbFrameRelativePath(String strFrameName)
  {
    // Frames are read from frames/t for thumbnails and from frames/w for working images under the
    // application path.
    return orderInfoGui.getApplicationPath()+"/"+"frames"+"/"+"t"+"/"+strFrameName;
  }
  private static String getWorkingFrameRelativePath(String strFrameName)
  {
    return orderInfoGui.getApplicationPath()+"/"+"frames"+"/"+"w"+"/"+strFrameName;
  }
  /**
   * Only events with id 1 are handled. The command text "CTRL" or "SHIFT" becomes the matching
   * modifier of a synthetic click, so multi-selection with modifiers works the same inside the
   * preview.
   */
  public void imagingTable_actionPerformed(ActionEvent e) {

    int idEvento=e.getID();
    if(idEvento==1)
    {
      String actionCommand=e.getActionCommand();
      int modifier;
      if(actionCommand.equals("CTRL"))
        modifier=MouseEvent.CTRL_DOWN_MASK;
      else if(actionCommand.equals("SHIFT"))
        modifier=MouseEvent.SHIFT_DOWN_MASK;
      else
        modifier=0;
      MouseEvent me=new MouseEvent(this,MouseEvent.MOUSE_CLICKED,0l,modifier,0,0,1,false);
      super.this_mouseClicked(me);
    }
  }
  /**
   * Disables every editing control and mouse input on the table; the enlarge button and the
   * quality legend remain usable.
   */
  public void setUneditable()
  {
    jbAdatta.setEnabled(false);
    jbRemove.setEnabled(false);
    jComboBoxFormato.setEnabled(false);
    imagingTable.setMouseDisabled(true);
    jsNumCopie.setEnabled(false);
  }
  /**
   * Public form of the fit toggle; it does nothing when the item is already in the requested mode.
   */
  public void adattaAlFormato(boolean adatta)
  {
    if(adatta && adattataAlFormato)
    {
      return;
    }
    if(!adatta && !adattataAlFormato)
    {
      return;
    }
    if(adatta)
    {
      adattaAlFormato();
    }
    else
    {
      nonAdattaAlFormato();
      imagingTable.selectImage(0);
    }
  }
  @Override
  public void paint(Graphics g)
  {
    // The background image is drawn before the children. This is visible because the panels are
    // non-opaque.
    g.drawImage(backGroundImage, 0, 0,this);
    super.paint(g);
  }

}
