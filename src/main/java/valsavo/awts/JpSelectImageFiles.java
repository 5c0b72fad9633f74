/*
 * Swing panel in which the user picks image files from a horizontal file chooser and gathers them
 * into a list of chosen images, under optional limits on how many and on their print format. The
 * add buttons and the chooser's property event "1" all feed addToChoosen, which checks each
 * image's format and whether it is already in the list, adds it, and calls
 * refreshInfoNumFileScelti. That method recolours the count label and tells the chooser which full
 * paths are now in use. The OK and Annulla buttons send a PropertyChangeEvent to one stored
 * listener, which decides what happens to the panel. initialize should be called before any dialog
 * can appear, because it sets the frame those dialogs use as owner; setVisible starts and stops
 * the chooser's thread.
 */
package valsavo.awts;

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
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valsavo.printing.Sizes;
import valsavo.utils.ImageUtils;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.cImage.CImageListRender;
import valsavo.utils.filesystem.FSFileChooserHorizontal;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JpSelectImageFiles extends JPanel 
{
  /**
   * Property names of the events sent to the stored listener; the listener tells the OK exit from
   * the Annulla exit by comparing the event's property name with these.
   */
  public static final String EXIT_ON_OK = "OK"; //GENERA L'USCITA DALLA SCHERMATA
  public static final String EXIT_ON_ANNULLA = "ANNULLA"; //GENERA L'USCITA DALLA SCHERMATA
  
  /**
   * The only receiver of the OK/Annulla events, set by the overridden addPropertyChangeListener; a
   * later non-java listener replaces an earlier one, and while it is null both buttons do nothing.
   */
  private PropertyChangeListener listener;
  /**
   * Owner frame for every JdOptionPane shown by this panel; it stays null until initialize is
   * called.
   */
  private Frame parentFrame;
  private boolean allowDuplicatedFiles;
  
  /**
   * Sentinel for "no upper limit": it is the default maxNumber, and
   * setLimitiPerNumeroFilesDaScegliere compares against it to pick the constraint label text.
   */
  public static int INF = 999999;
  
  private ResourceBundle localResources = ResourceBundle.getBundle("valsavo/awts/resources/JpSelectImageFiles");
  
  /**
   * -1 means "no lower limit": a list size is never negative, so n < -1 is always false.
   */
  private int minNumber = -1;
  private int maxNumber = INF;

  /**
   * When both sizes are > 0, every added image is checked against this format in cm; -1 turns the
   * check off. With tutteLeFotoDelloStessoFormato they are filled in from the first image added.
   */
  private double formatoDaVerificareLarghezzaCM = -1;
  private double formatoDaVerificareAltezzaCM = -1;
  /**
   * Tolerance passed to ImageUtils.checkProportion; both setFormatoDaVerificareCM and
   * setTutteLeFotoDelloStessoFormato overwrite it.
   */
  private double TOLLERANZA_FORMATO_CM = 0.3; //0.3cm per valutare se una foto è effettivamente del formato passato
  private boolean tutteLeFotoDelloStessoFormato = false;
  private boolean consentiDimensioniInvertite = false;
  
  /**
   * Base text of the message label, taken from the label on the first setMessaggioAggiuntivo call
   * unless set explicitly before that.
   */
  private String messaggioOriginale = null; 
  private String messaggioAggiuntivo = null; 
  
  public CImageList cImageListChosen;
  public FSFileChooserHorizontal fSFileChooserHorizontal1;
  private JButton jbAddAll;
  private JButton jbAddSelected;
  private JButton jbAnnulla;
  private JButton jbOK;
  private JButton jbRemoveAll;
  private JButton jbRemoveSelected;
  private JPanel jpCommandsFileChooser;
  private JPanel jpCommandsPanel;
  private JPanel jpEmpty;
  private JPanel jpMessage;
  private JLabel lbMessage;
  private JLabel lbNumeroFileScelti;
  private JLabel lbVincoliNumFotoScelte;
  

  /**
   * initComponents must run first, since every following call dereferences components it creates.
   */
  public JpSelectImageFiles() 
  {
    initComponents();
    
    cImageListChosen.setLayoutItems(CImageListRender.SHOW_NAME_ICO);
    cImageListChosen.removeMenuApriConPhotoshop();
    cImageListChosen.removeMenuElimina();
    
    // The chooser shows a special image for files already chosen; refreshInfoNumFileScelti
    // supplies the set of those paths.
    fSFileChooserHorizontal1.setImageDefaultForUsedFile();
    fSFileChooserHorizontal1.removeMenuElimina();
    fSFileChooserHorizontal1.removeMenuApriConPhotoshop(); //toglie il menu apri con Photoshop
    setCursors();
  }

  
  /**
   * Builds the layout from top to bottom: the chooser, the row of add/remove buttons, the message
   * bar, the chosen list, then a command row holding Annulla, the two count labels and OK.
   */
  private void initComponents() 
  {
    fSFileChooserHorizontal1 = new FSFileChooserHorizontal();
    jpCommandsFileChooser = new JPanel();
    jbAddSelected = new JButton();
    jbAddAll = new JButton();
    jbRemoveSelected = new JButton();
    jbRemoveAll = new JButton();
    jpMessage = new JPanel();
    lbMessage = new JLabel();
    cImageListChosen = new CImageList();
    jpCommandsPanel = new JPanel();
    jbAnnulla = new JButton();
    jpEmpty = new JPanel();
    lbNumeroFileScelti = new JLabel();
    lbVincoliNumFotoScelte = new JLabel();
    jbOK = new JButton();

    setBackground(new Color(255, 255, 255));
    setName("Form"); 
    setLayout(new PanelsLayoutRevisitedVertical());

    fSFileChooserHorizontal1.setMinimumSize(new Dimension(200, 200));
    fSFileChooserHorizontal1.setName("fSFileChooserHorizontal1"); 
    fSFileChooserHorizontal1.setPreferredSize(new Dimension(200, 200));
    // The chooser's property changes are routed to a handler that only reacts to the property
    // named "1".
    fSFileChooserHorizontal1.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        fSFileChooserHorizontal1PropertyChange(evt);
      }
    });
    add(fSFileChooserHorizontal1);

    jpCommandsFileChooser.setBackground(new Color(255, 255, 255));
    jpCommandsFileChooser.setMaximumSize(new Dimension(35, 35));
    jpCommandsFileChooser.setMinimumSize(new Dimension(35, 35));
    jpCommandsFileChooser.setName("jpCommandsFileChooser"); 
    jpCommandsFileChooser.setPreferredSize(new Dimension(35, 35));
    jpCommandsFileChooser.setLayout(new PanelsLayoutRevisitedHorizontal());

    jbAddSelected.setFont(new Font("Tahoma", Font.BOLD, 11));
    jbAddSelected.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/add.jpg")));
    jbAddSelected.setText(localResources.getString("AGGIUNGI_SELEZIONE"));
    jbAddSelected.setToolTipText(localResources.getString("AGGIUNGE_I_FILE_SELEZIONATI"));
    jbAddSelected.setMaximumSize(new Dimension(800, 800));
    jbAddSelected.setMinimumSize(new Dimension(50, 50));
    jbAddSelected.setName("jbAddSelected"); 
    jbAddSelected.setPreferredSize(new Dimension(50, 50));
    jbAddSelected.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbAddSelectedActionPerformed(evt);
      }
    });
    jpCommandsFileChooser.add(jbAddSelected);

    jbAddAll.setFont(new Font("Tahoma", Font.BOLD, 11));
    jbAddAll.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/up.gif")));
    jbAddAll.setText(localResources.getString("AGGIUNGI_TUTTO"));
    jbAddAll.setToolTipText(localResources.getString("AGGIUNGE_TUTTI_I_FILE_NELLA_CARTELLA_CORRENTE"));
    jbAddAll.setMaximumSize(new Dimension(800, 800));
    jbAddAll.setMinimumSize(new Dimension(50, 50));
    jbAddAll.setName("jbAddAll"); 
    jbAddAll.setPreferredSize(new Dimension(50, 50));
    jbAddAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbAddAllActionPerformed(evt);
      }
    });
    jpCommandsFileChooser.add(jbAddAll);

    jbRemoveSelected.setFont(new Font("Tahoma", Font.BOLD, 11));
    jbRemoveSelected.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/cross.gif")));
    jbRemoveSelected.setText(localResources.getString("ELIMINA_SELEZIONE"));
    jbRemoveSelected.setToolTipText(localResources.getString("RIMUOVE_I_FILE_SELEZIONATI_DA_QUELLI_SCELTI"));
    jbRemoveSelected.setMaximumSize(new Dimension(800, 800));
    jbRemoveSelected.setMinimumSize(new Dimension(50, 50));
    jbRemoveSelected.setName("jbRemoveSelected"); 
    jbRemoveSelected.setPreferredSize(new Dimension(50, 50));
    jbRemoveSelected.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbRemoveSelectedActionPerformed(evt);
      }
    });
    jpCommandsFileChooser.add(jbRemoveSelected);

    jbRemoveAll.setFont(new Font("Tahoma", Font.BOLD, 11));
    jbRemoveAll.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/recycle.gif")));
    jbRemoveAll.setText(localResources.getString("ELIMINA_TUTTO"));
    jbRemoveAll.setToolTipText(localResources.getString("RIMUOVE_TUTTI_I_FILE_FINORA_SCELTI"));
    jbRemoveAll.setMaximumSize(new Dimension(800, 800));
    jbRemoveAll.setMinimumSize(new Dimension(50, 50));
    jbRemoveAll.setName("jbRemoveAll"); 
    jbRemoveAll.setPreferredSize(new Dimension(50, 50));
    jbRemoveAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbRemoveAllActionPerformed(evt);
      }
    });
    jpCommandsFileChooser.add(jbRemoveAll);

    add(jpCommandsFileChooser);

    jpMessage.setBackground(new Color(204, 204, 204));
    jpMessage.setMaximumSize(new Dimension(25, 25));
    jpMessage.setMinimumSize(new Dimension(25, 25));
    jpMessage.setName("jpMessage"); 
    jpMessage.setPreferredSize(new Dimension(25, 25));
    // FlowLayout alignment 1 is FlowLayout.CENTER, with 5 px horizontal and 2 px vertical gaps.
    jpMessage.setLayout(new FlowLayout(1, 5, 2));

    lbMessage.setBackground(new Color(255, 255, 255));
    lbMessage.setFont(new Font("Tahoma", Font.BOLD, 12));
    lbMessage.setHorizontalAlignment(SwingConstants.CENTER);
    lbMessage.setText(localResources.getString("SCEGLI_LE_FOTO_PER_IL_TUO_PHOTOBOOK"));
    lbMessage.setName("lbMessage"); 
    jpMessage.add(lbMessage);
    add(jpMessage);

    cImageListChosen.setMinimumSize(new Dimension(150, 150));
    cImageListChosen.setName("cImageListChosen"); 
    cImageListChosen.setPreferredSize(new Dimension(150, 150));
    add(cImageListChosen);

    jpCommandsPanel.setBackground(new Color(255, 255, 255));
    jpCommandsPanel.setMaximumSize(new Dimension(50, 50));
    jpCommandsPanel.setMinimumSize(new Dimension(50, 50));
    jpCommandsPanel.setName("jpCommandsPanel"); 
    jpCommandsPanel.setPreferredSize(new Dimension(50, 50));
    jpCommandsPanel.setLayout(new PanelsLayoutRevisitedHorizontal());

    // Unlike the other buttons, whose images load from the classpath, the OK and Annulla icons
    // come from the application framework's resource map, under the keys "jbAnnulla.icon" and
    // "jbOK.icon".
    ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JpSelectImageFiles.class);
    jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); 
    jbAnnulla.setContentAreaFilled(false);
    jbAnnulla.setMaximumSize(new Dimension(175, 175));
    jbAnnulla.setMinimumSize(new Dimension(175, 175));
    jbAnnulla.setName("jbAnnulla"); 
    jbAnnulla.setPreferredSize(new Dimension(175, 175));
    jbAnnulla.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbAnnullaActionPerformed(evt);
      }
    });
    jpCommandsPanel.add(jbAnnulla);

    jpEmpty.setBackground(new Color(255, 255, 255));
    jpEmpty.setName("jpEmpty"); 
    jpEmpty.setLayout(new PanelsLayoutRevisitedVertical());

    lbNumeroFileScelti.setFont(new Font("Tahoma", Font.BOLD, 14));
    lbNumeroFileScelti.setHorizontalAlignment(SwingConstants.CENTER);
    lbNumeroFileScelti.setText(localResources.getString("NUMERO_FOTO_SCELTE_0"));
    lbNumeroFileScelti.setName("lbNumeroFileScelti"); 
    jpEmpty.add(lbNumeroFileScelti);

    lbVincoliNumFotoScelte.setFont(new Font("Tahoma", Font.BOLD, 14));
    lbVincoliNumFotoScelte.setHorizontalAlignment(SwingConstants.CENTER);
    // Placeholder text only; setLimitiPerNumeroFilesDaScegliere replaces it with the real limits.
    lbVincoliNumFotoScelte.setText(localResources.getString("IL_NUMERO_DI_FOTO_DEVE_ESSER_COMPRESO_TRA_20_E_100"));
    lbVincoliNumFotoScelte.setName("lbVincoliNumFotoScelte"); 
    jpEmpty.add(lbVincoliNumFotoScelte);

    jpCommandsPanel.add(jpEmpty);

    jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); 
    jbOK.setContentAreaFilled(false);
    jbOK.setMaximumSize(new Dimension(175, 175));
    jbOK.setMinimumSize(new Dimension(175, 175));
    jbOK.setName("jbOK"); 
    jbOK.setPreferredSize(new Dimension(175, 175));
    jbOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jbOKActionPerformed(evt);
      }
    });
    jpCommandsPanel.add(jbOK);

    add(jpCommandsPanel);
  }

  
  /**
   * Gives all six buttons the hand cursor.
   */
  private void setCursors()
  {
    Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    jbAddAll.setCursor(handCursor);
    jbAddSelected.setCursor(handCursor);
    jbRemoveAll.setCursor(handCursor);
    jbRemoveSelected.setCursor(handCursor);    
    
    jbAnnulla.setCursor(handCursor);
    jbOK.setCursor(handCursor);
  }
  
  
  //************INIZIO METODI RELATIVI AI PARAMETRI ********************************************
  
  public void initialize(Frame parentFrame, boolean allowDuplicatedFiles, String message)
  {
    // With a null message the whole message bar is removed from the panel; setMessaggioAggiuntivo
    // still updates lbMessage afterwards, but the text is then not visible.
    this.parentFrame = parentFrame;
    this.allowDuplicatedFiles = allowDuplicatedFiles;
    // Turns on sorting in the chooser, passing the owner frame that it uses.
    fSFileChooserHorizontal1.setOrdinamentoEnabled(true, parentFrame);
    if(message == null)
      remove(jpMessage); //non si vuole un messaggio particolare 
    else
      lbMessage.setText(message);
  }

  
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Routing depends on the listener's class name: listeners from java.* packages (platform
    // internals) go to the normal Swing list, while any other listener becomes the single receiver
    // of the OK/Annulla events and is never registered with Swing.
    if(!listener.getClass().getName().startsWith("java"))
      this.listener = listener;
    else
      super.addPropertyChangeListener(listener);
  }
  
  
  @Override
  public void setVisible(boolean aFlag)
  {
    // Showing the panel starts the chooser's thread and brings the count label and used-image
    // marks up to date; hiding it stops the thread, so show and hide calls must pair up.
    super.setVisible(aFlag);
    if(aFlag)
    {
      startThread();
      refreshInfoNumFileScelti();
    }
    else 
    {
      stopThread();
    }
  }
  //***********FINE METODI RELATIVI AI PARAMETRI ***********************************************
  
  
  
  
  private void refreshInfoNumFileScelti()
  {
    // The count is shown in red when it falls outside [minNumber, maxNumber]; with limits 20..100,
    // a list of 15 or 101 images is red and one of 20 is black.
    int n = cImageListChosen.getAllItems().length;
    lbNumeroFileScelti.setText(localResources.getString("NUMERO_FOTO_SCELTE_") + n);
    if(n < minNumber || n > maxNumber)
      lbNumeroFileScelti.setForeground(Color.RED);
    else
      lbNumeroFileScelti.setForeground(Color.BLACK);
      
    fSFileChooserHorizontal1.repaint(); //può darsi che alcuni files siano stati aggiunti/tolti a quelli scelti!
    
    // Builds a map whose keys and values are both the full path of each chosen item, so the same
    // file chosen twice becomes a single entry; the chooser then marks those paths as used.
    Object elems[] = cImageListChosen.getAllItems();
    Hashtable<String, String> htUsedImages = new Hashtable<String, String>();
    for(int i = 0; i < elems.length; i++)
    {
      CImageListItem citem = (CImageListItem)elems[i];
      htUsedImages.put(citem.fileInfo.fullPath, citem.fileInfo.fullPath);
    }
    fSFileChooserHorizontal1.setHtUsedImagesForAbsolutePath(htUsedImages); //informa il chooser quali sono le immagini utilizzate 
  }
  
  
  /**
   * Adds the chooser's current selection; an empty selection produces the error dialog in
   * addToChoosen.
   */
  private void jbAddSelectedActionPerformed(ActionEvent evt) 
  {
    Object[] selectedItems = fSFileChooserHorizontal1.getSelecterItems();
    addToChoosen(selectedItems);
  }


  /**
   * Adds every item currently listed in the chooser.
   */
  private void jbAddAllActionPerformed(ActionEvent evt) 
  {
    Object[] allItems = fSFileChooserHorizontal1.getAllItems();
    addToChoosen(allItems);
  }

  
  /**
   * Refreshing after the removal updates both the count and the chooser's used-image marks.
   */
  private void jbRemoveSelectedActionPerformed(ActionEvent evt) 
  {
    cImageListChosen.removeSelectedItems();
    refreshInfoNumFileScelti();
  }

  
  private void jbRemoveAllActionPerformed(ActionEvent evt) 
  {
    emptyFilesList();
  }

  
  /**
   * Public so that callers can reset the choice; it clears the list and the used marks together.
   */
  public void emptyFilesList()
  {
    cImageListChosen.removeAllItems();
    refreshInfoNumFileScelti();
  }
  
  private void fSFileChooserHorizontal1PropertyChange(PropertyChangeEvent evt) 
  {
    // Only the property named "1" adds the chooser's current selection, the same as pressing the
    // add-selected button; all other chooser events are ignored.
    if(evt != null && evt.getPropertyName().equals("1"))
    {
      Object[] selectedItems = fSFileChooserHorizontal1.getSelecterItems();
      addToChoosen(selectedItems);
    }
  }

  
  private void jbAnnullaActionPerformed(ActionEvent evt) 
  {
    if(listener != null)
    {
      // Source is the Annulla button, property name EXIT_ON_ANNULLA, and the old and new values
      // are both empty. Because the listener is called directly and not through a change-support
      // list, the equal values do not stop delivery.
      PropertyChangeEvent newEvent = new PropertyChangeEvent(jbAnnulla, EXIT_ON_ANNULLA, "", "");
      listener.propertyChange(newEvent); //genera un evento particolare per indicare che si deve abbandonare la shermata!
    }   
  }
  
  

  /**
   * Shows an error and adds nothing when the array is null or empty; otherwise it processes the
   * items in order, skipping some according to the format checks and the duplicate rule.
   */
  private void addToChoosen(Object[] selectedItems)
  {
    JdOptionPane jd = null;
    if(selectedItems == null || selectedItems.length == 0)
    {
      String mess = localResources.getString("NON_HAI_SELEZIONATO_NESSUNA_IMMAGINE");
      jd = new JdOptionPane(parentFrame, localResources.getString("ERRORE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, 
                                                                                   JdOptionPane.OPTION_TYPE_OK);
      return;
    }
    
    // Three states: -1 means the user has not been asked yet, 0 means leave out images that do not
    // match the format, 1 means add them anyway. The question is therefore asked at most once per
    // call, at the first mismatch.
    int   aggiungiFotoNonAFormato = -1;     //inizializzazione
    ArrayList alAlreadyAddedImages = new ArrayList();
    ArrayList alImmaginiNonAFormato = new ArrayList();
    CImageListItem currentItem;
    for(int i = 0; i < selectedItems.length; i++)
    {
      currentItem = (CImageListItem)selectedItems[i];
      
      // An explicit format, including one taken from a first image, takes priority over the
      // same-format branch below.
      if(formatoDaVerificareLarghezzaCM > 0 && formatoDaVerificareAltezzaCM > 0) //si sta verificando se l'immagine è di un formato ben determinato
      {
        double widthCM = formatoDaVerificareLarghezzaCM;
        double heightCM = formatoDaVerificareAltezzaCM;
        // Matches the orientation of the format to the image: the longer cm side goes to the
        // longer pixel side. Example: format 20x30 with a 3000x2000 px image checks 30 wide by 20
        // high. A square image, or a failure to read the size, keeps the configured order.
        if(consentiDimensioniInvertite)
        {
          try {
            Dimension dim = Resize.getImageSize(currentItem.fileInfo.fullPath);
            if(dim.height > dim.width)          //la foto è in orientamento verticale
            {
              widthCM = Math.min(formatoDaVerificareLarghezzaCM, formatoDaVerificareAltezzaCM);
              heightCM = Math.max(formatoDaVerificareLarghezzaCM, formatoDaVerificareAltezzaCM);
            }
            else if(dim.width > dim.height)     //la foto è in orientamento orizzontale
            {
              widthCM = Math.max(formatoDaVerificareLarghezzaCM, formatoDaVerificareAltezzaCM);
              heightCM = Math.min(formatoDaVerificareLarghezzaCM, formatoDaVerificareAltezzaCM);
            }
          }catch(Throwable t) { t.printStackTrace(); }
        }
        
        // An image that fails this check is either skipped or still added, according to
        // aggiungiFotoNonAFormato.
        if(false == ImageUtils.checkProportion(1, currentItem.fileInfo.fullPath, 
                                               widthCM, heightCM,
                                               false, TOLLERANZA_FORMATO_CM))
        {
          // First mismatch in this call: the yes/no answer fixes what happens to this image and to
          // every later mismatch in the same call.
          if(aggiungiFotoNonAFormato == -1) //la foto non è del formato specificato!
          {
            String mess = localResources.getString("ALCUNI_FILES_NON_COMPATIBILI_CON_FORMATO__SARANNO_TAGLIATI.CONTINUARE");
            jd = new JdOptionPane(parentFrame, localResources.getString("ATTENZIONE"), mess, 
                                  JdOptionPane.TYPE_QUESTION_MESSAGE, 
                                  JdOptionPane.OPTION_TYPE_SI_NO);
            if(jd.getAnswer() == JdOptionPane.EXIT_ON_NO) //allora l'utente non vuole aggiungere le foto che non sono a formato!
              aggiungiFotoNonAFormato = 0;
            else
              aggiungiFotoNonAFormato = 1;
          }
          // Refused images are left out entirely, including the duplicate check, and only their
          // names are recorded.
          if(aggiungiFotoNonAFormato == 0) //allora l'utente non vuole aggiungere le foto che non sono a formato!
          { 
            alImmaginiNonAFormato.add(currentItem.fileInfo.name); //tiene traccia dei nomi!
            continue; //si passa alla prossima immagine, senza fare altro
          }  
        }
      }
      else if(tutteLeFotoDelloStessoFormato) //se è vero, tutte le fotografie devono essere dello stesso formato!
      {
        //verifica il formato dell'immagine.
        Dimension dimTmp = Resize.getImageSize(currentItem.fileInfo.fullPath);
        // Pixels are converted at 200 DPI to whole mm, rounded: 2400 px give 305 mm, and the
        // stored format becomes 30.5 cm.
        dimTmp.width = Sizes.pxTOmmByDPI(dimTmp.width, 200);
        dimTmp.height = Sizes.pxTOmmByDPI(dimTmp.height, 200);
        //ripristina il formato secondo quello della prima immagine scelta
        formatoDaVerificareLarghezzaCM = ((double)dimTmp.width)/10;
        // With the example above, 2400x1800 px gives 305x229 mm and a format of 30.5x22.9 cm.
        // Because both values are now > 0, this and all later add calls take the explicit-format
        // branch, so the first image added sets the reference that later ones must match; that
        // first image is not checked itself.
        formatoDaVerificareAltezzaCM = ((double)dimTmp.height)/10;
      }
        
      // Duplicates are detected through the list's contains only when they are not allowed; their
      // names are collected for one warning at the end. Each image actually added refreshes the
      // count at once.
      if(allowDuplicatedFiles == false && cImageListChosen.contains(currentItem))
        alAlreadyAddedImages.add(currentItem.fileInfo.name);
      else
      {
        cImageListChosen.add(currentItem);
        refreshInfoNumFileScelti();
      }
    }
    
    // Repaints the list once after the loop, after all additions.
    cImageListChosen.repaint();
    //Lo scorrimento dell'ascensore dello scroller non si comporta come se estremi dell'array con le immagini disponibili si stesse scorrendo!
    //purtroppo è questo un modo per sistemare questa imperfezione
    cImageListChosen.getVerticalScrollBar().setValue(cImageListChosen.getVerticalScrollBar().getMaximum()+240);
    
    // Builds a single warning that lists every image already present instead of one dialog per
    // image.
    if(allowDuplicatedFiles == false)
    {
      int alSize = alAlreadyAddedImages.size();
      if(alSize > 0)
      {
        String strAlreadyAddedImages = "";
        for(int i = 0; i < alSize; i++)
        {
          // Starts a new line every four names: with names A to F the text is "\nA, B, C, D\nE,
          // F".
          if((i % 4) == 0)
            strAlreadyAddedImages += "\n" + (String)alAlreadyAddedImages.get(i);
          else
            strAlreadyAddedImages += ", " + (String)alAlreadyAddedImages.get(i);
        }
        
        String msg;
        // Chooses the singular or plural resource strings by the number of names.
        if(alSize == 1)
          msg = localResources.getString("L_IMMAGINE") + " " + strAlreadyAddedImages + 
                "\n" + localResources.getString("GIA_AGGIUNTA");
        else
          msg = localResources.getString("LE_IMMAGINI") + " " + strAlreadyAddedImages + 
                "\n" + localResources.getString("GIA_AGGIUNTE");

        //AVVERTE L'UTENTE SE ALCUNE FOTO SONO GIA' STATE AGGIUNTE
        jd = new JdOptionPane(parentFrame, localResources.getString("ATTENZIONE"), msg, 
                                      JdOptionPane.TYPE_CONFIRMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
      }
    }
  }
  

  /**
   * The count must lie in the inclusive range [minNumber, maxNumber]; with the default limits -1
   * and INF any count passes, including zero. If no listener is stored, a valid count does
   * nothing.
   */
  private void jbOKActionPerformed(ActionEvent evt) 
  {
    int numOfImages = cImageListChosen.getAllItems().length;
    
    if(numOfImages >= minNumber && numOfImages <= maxNumber)
    {
      if(listener != null)
      {
        PropertyChangeEvent newEvent = new PropertyChangeEvent(jbOK, EXIT_ON_OK, "", "");
        listener.propertyChange(newEvent); 
      }
    }
    else
    {
      // Out of range: the error dialog states both limits, and no event is sent.
      String mess = localResources.getString("IL_NUMERO_DI_IMMAGINI_DA_SCEGLIERE_DEVE_ESSER") + " " + 
                    localResources.getString("COMPRESO_TRA") + " " +
                    minNumber + " " + localResources.getString("_E_") + " " + maxNumber;
      new JdOptionPane(parentFrame, localResources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    }
    
  }


  /**
   * Returns the chosen list's items as stored, typed as Object.
   */
  public Object[] getSelectedImages()
  {
    return cImageListChosen.getAllItems();
  }
  
  
  /**
   * Adds path strings straight to the list, with no format or duplicate check. The count label and
   * used marks update only on the next refresh, such as when the panel is shown.
   */
  public void setSelectedFiles(ArrayList<String> listStrFiles)
  {
    for(int i = 0; i < listStrFiles.size(); i++)
    {
      cImageListChosen.add(listStrFiles.get(i));
    }
  }

  /**
   * Adds copies made with duplicate, so the panel's list shares no item objects with the caller's
   * list; like setSelectedFiles it skips the checks and the refresh.
   */
  public void setSelectedItems(ArrayList<CImageListItem> listItems)
  {
    for(int i = 0; i < listItems.size(); i++)
    {
      cImageListChosen.add(listItems.get(i).duplicate()); //aggiunge una copia dell'item! (in questa maniera non cè riferimenti agli altri oggetti!)
    }
  }

  //************INIZIO METODI GET E SET ********************************************
  
  public boolean isAllowDuplicatedFiles() {
    return allowDuplicatedFiles;
  }

  public void setAllowDuplicatedFiles(boolean allowDuplicatedFiles) {
    this.allowDuplicatedFiles = allowDuplicatedFiles;
  }

  public int getMinNumber() {
    return minNumber;
  }

  public int getMaxNumber() {
    return maxNumber;
  }

  
  /**
   * Sets the label to "between min and max" first, then replaces it by limit type: both sentinels
   * give an empty label, only min == -1 gives "less than max", and only max == INF gives "greater
   * than min". Example: (-1, 50) shows the "less than" text with 50.
   */
  public void setLimitiPerNumeroFilesDaScegliere(int minNumber, int maxNumber) {
    this.minNumber = minNumber;
    this.maxNumber = maxNumber;
    
    lbVincoliNumFotoScelte.setText(localResources.getString("IL_NUMERO_DI_FOTO_DEVE_ESSER_COMPRESO_TRA_") + " " + 
                                   this.minNumber + " " + localResources.getString("_E_") + " " + this.maxNumber);
    
    if(this.minNumber == -1 && this.maxNumber == INF)
      lbVincoliNumFotoScelte.setText("");
    else if(this.minNumber == -1)
      lbVincoliNumFotoScelte.setText(localResources.getString("IL_NUMERO_DI_FOTO_DEVE_ESSER_MINORE_DI_") + " " + this.maxNumber);
    else if(this.maxNumber == INF)
      lbVincoliNumFotoScelte.setText(localResources.getString("IL_NUMERO_DI_FOTO_DEVE_ESSER_MAGGIORE_DI_") + " " + this.minNumber);
  }
  //*********************FINE METODI GET E SET ****************************************
  
  
  public void removeItem(CImageListItem item) //rimuove un item non funzionante
  {
    cImageListChosen.removeItem(item);
    refreshInfoNumFileScelti();
  }
  
  
  /**
   * Clears the items the list flags as erroneous and then refreshes, so the count and chooser
   * marks follow the removal.
   */
  public void removeErrorItems()
  {
    cImageListChosen.removeErrorItems();
    refreshInfoNumFileScelti();
  }

  
  /**
   * Delegates to the chooser; setVisible calls this and stopThread automatically.
   */
  public void startThread()
  {
    fSFileChooserHorizontal1.startThread();
  }
  
  
  public void stopThread()
  {
    fSFileChooserHorizontal1.stopThread();
  }
  
  
  /**
   * Positive width and height turn on the per-image check in addToChoosen; passing -1 for either
   * turns it off. The flag lets a portrait image be checked against the format rotated.
   */
  public void setFormatoDaVerificareCM(double widthCM, double heightCM, double tolleranzaCM, boolean consentiDimensioniInvertite)
  {
    this.formatoDaVerificareLarghezzaCM = widthCM;
    this.formatoDaVerificareAltezzaCM = heightCM;
    this.TOLLERANZA_FORMATO_CM = tolleranzaCM;
    this.consentiDimensioniInvertite = consentiDimensioniInvertite;
  }
  
  
  public String getMessaggioAggiuntivo() {
    return messaggioAggiuntivo;
  }

  /**
   * The first call stores the label's current text as the base; later calls always append to that
   * base and not to the text already extended. Example: base "Choose", then "A" shows "Choose A",
   * then "B" shows "Choose B", and null restores "Choose".
   */
  public void setMessaggioAggiuntivo(String messaggioAggiuntivo) 
  {
    this.messaggioAggiuntivo = messaggioAggiuntivo;
    if(messaggioOriginale == null)
      messaggioOriginale = lbMessage.getText();
  
    if(this.messaggioAggiuntivo != null)
      lbMessage.setText(messaggioOriginale + " " + this.messaggioAggiuntivo);
    else
      lbMessage.setText(messaggioOriginale);
  }

  public boolean isTutteLeFotoDelloStessoFormato() {
    return tutteLeFotoDelloStessoFormato;
  }

  //se tutte le fotografie devono essere dello stesso formato allora l'oggetto verificherà sulla base della prima foto 
  //inserita, quelle da aggiungere. Sarà possibile consentire una diversità di das TolleranzaCM 
  public void setTutteLeFotoDelloStessoFormato(boolean tutteLeFotoDelloStessoFormato, double tolleranzaCM) {
    // Takes effect only while no positive format is set; once the first added image fills in the
    // format, the explicit-format branch handles every later image with this tolerance.
    this.tutteLeFotoDelloStessoFormato = tutteLeFotoDelloStessoFormato;
    this.TOLLERANZA_FORMATO_CM = tolleranzaCM;
  }

  public String getMessaggioOriginale() {
    return messaggioOriginale;
  }

  //attenzione! setMessaggioAggiuntivo imposta il messaggio originale se non già stato fatto
  public void setMessaggioOriginale(String messaggioOriginale) {
    // Set before setMessaggioAggiuntivo, this becomes the base text instead of the label's current
    // text; it does not change the label by itself.
    this.messaggioOriginale = messaggioOriginale; 
  }
  
}
