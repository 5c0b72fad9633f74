/*
 * A test window that loads one fixed JPEG into an ImagingTable and lets the user rebuild that
 * table in two ways. One way sizes the table to the two typed side lengths and adds the image. The
 * other sizes it to the image, puts the image in as background and lays a transparent image of the
 * typed sides over it. The adapter classes route button clicks to the *_actionPerformed methods,
 * and each of these replaces or changes the shared imgTable field. adattataAlFormato records which
 * rebuild ran last, and the grayscale action reads it to decide how to handle selection.
 */
package prove;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.items.TableImage;
import valsavo.utils.Resize;

public class provaTaglio extends JFrame {
  /**
   * Set to true by btnAdatta_actionPerformed and to false by btnTaglia_actionPerformed, and read
   * by btnBN_actionPerformed.
   */
  boolean adattataAlFormato = false;
  JButton btnLoad = new JButton();
  JButton btnAdatta = new JButton();
  JTextField txtLato1 = new JTextField();
  JTextField txtLato2 = new JTextField();
  JButton btnBN = new JButton();
  JButton btnSeppia = new JButton();
  JButton btnCiano = new JButton();
  JButton btnBordo = new JButton();
  JButton btnInfoTaglio = new JButton();


  JButton btnFusione = new JButton();
  /**
   * Replaced by a new table each time btnAdatta or btnTaglia runs, so settings applied to an
   * earlier instance do not carry over, and each replacement re-applies its own.
   */
  ImagingTable imgTable = new ImagingTable(new Dimension(180, 100), "d:/tmp",
                                           "d:/tmp2", this);
  JPanel pnlImaging = new JPanel();
  JButton btnTaglia = new JButton();
  String IMAGE_PATH = "d:/tmp/0.jpg";

  /**
   * The frame is made visible inside jbInit and maximized last. Any exception from the init steps
   * is printed and the constructor still returns a partly built frame.
   */
  public provaTaglio() {
    try {
      myInitBefore();
      jbInit();
      myInitAfter();
      this.setExtendedState(this.MAXIMIZED_BOTH);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void myInitBefore() throws Exception {
     }


  private void jbInit() throws Exception {
    this.getContentPane().setBackground(UIManager.getColor("Button.darkShadow"));
    this.setVisible(true);
    // With a null layout nothing is positioned automatically, so every component needs explicit
    // bounds or it stays zero-sized.
    this.getContentPane().setLayout(null);
    btnAdatta.setBounds(new Rectangle(153, 452, 80, 23));
    btnAdatta.setText("adatta");
    // The adatta button is wired through provaTaglio_btnSetTaglio_actionAdapter, which calls
    // btnAdatta_actionPerformed.
    btnAdatta.addActionListener(new provaTaglio_btnSetTaglio_actionAdapter(this));
    txtLato1.setBounds(new Rectangle(104, 447, 45, 19));
    txtLato2.setBounds(new Rectangle(104, 426, 45, 19));
    btnBN.setBounds(new Rectangle(263, 421, 73, 23));
    btnBN.setText("B & N");
    btnBN.addActionListener(new provaTaglio_btnBN_actionAdapter(this));
    btnSeppia.setBounds(new Rectangle(345, 421, 73, 23));
    btnSeppia.setText("Seppia");
    btnCiano.setBounds(new Rectangle(428, 421, 73, 23));
    btnCiano.setToolTipText("");
    btnCiano.setText("Ciano");
    btnBordo.setBounds(new Rectangle(263, 451, 73, 23));
    btnBordo.setToolTipText("");
    btnBordo.setText("bordo");
    btnInfoTaglio.setBounds(new Rectangle(428, 453, 73, 23));
    btnInfoTaglio.setText("Info");




    btnFusione.setBounds(new Rectangle(345, 451, 73, 23));
    btnFusione.setText("fusione");
    pnlImaging.setBounds(new Rectangle(6, 2, 584, 359));
    pnlImaging.setLayout(null);

    btnLoad.addActionListener(new provaTaglio_btnLoad_actionAdapter(this));
    imgTable.setBounds(new Rectangle(0, 0, 577, 334));
    btnTaglia.setBounds(new Rectangle(153, 421, 80, 23));
    btnTaglia.setText("Taglia");
    btnTaglia.addActionListener(new provaTaglio_btnTaglia_actionAdapter(this));
    this.getContentPane().add(btnLoad, null);
    this.getContentPane().add(btnBN, null);
    this.getContentPane().add(btnSeppia, null);
    this.getContentPane().add(btnCiano, null);
    this.getContentPane().add(btnBordo, null);
    this.getContentPane().add(txtLato2, null);
    this.getContentPane().add(txtLato1, null);

    this.getContentPane().add(btnFusione, null);
    this.getContentPane().add(pnlImaging, null);
    pnlImaging.add(imgTable, null);
    this.getContentPane().add(btnInfoTaglio, null);
    this.getContentPane().add(btnTaglia, null);
    this.getContentPane().add(btnAdatta, null);
    // btnLoad gets its bounds after it is added, which is enough under a null layout because no
    // layout manager recomputes them.
    btnLoad.setBounds(new Rectangle(13, 433, 73, 23));
    btnLoad.setText("load");




  }


  private void myInitAfter() throws Exception {
    // Applied after jbInit, so it only affects the initial imgTable; the tables created later set
    // this themselves.
    imgTable.setCenterLineVisible(false);
  }


  //Main method
  static public void main(String[] args) {

      // Construction alone shows the window, because jbInit calls setVisible(true).
      provaTaglio obj = new provaTaglio();

  }

  /**
   * If the image fails to load, the stack trace is printed and the table is left untouched.
   */
  public void btnLoad_actionPerformed(ActionEvent e) {

    //crea il TableImage
    TableImage imgTmp = null;
    try {
      imgTmp = new TableImage(IMAGE_PATH, "api", null);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      return;
    }
    //setta il gestore percentuale
    imgTable.setAddingPercentage(99);

    imgTable.addTableItem(imgTmp);

  }


  /**
   * Rebuilds imgTable with a logical size made of txtLato1 and txtLato2, in that order, then adds
   * the image with the mouse, menu and resize controls turned off. Both fields are parsed first,
   * so empty or non-numeric text throws NumberFormatException before the old table is removed.
   */
  public void btnAdatta_actionPerformed(ActionEvent e) {
    //prende il valore dei lati dalle caselle di testo

    int lato1 = Integer.parseInt(txtLato1.getText());
    int lato2 = Integer.parseInt(txtLato2.getText());
    adattataAlFormato = true;

    //CREA IL PANNELLO DI IMAGING
    pnlImaging.remove(imgTable);
    imgTable = new ImagingTable(new Dimension(lato1,lato2), "d:/tmp", "d:/tmp2", this);
    imgTable.setCenterLineVisible(false);
    imgTable.setMouseDisabled(true);
    imgTable.setMenuDisabled(true);
    imgTable.setResizeControlsDisabled(true);
    pnlImaging.add(imgTable);
    // The new table is sized to the panel only after it has been added, and resizePanel is called
    // only once that size is set.
    imgTable.setSize(pnlImaging.getSize());
    imgTable.resizePanel();

    //ZONA D'AGGIUNTA FILES O COMPOSIZIONE
    //crea il TableImage
    TableImage imgTmp = null;
    try {
      imgTmp = new TableImage(IMAGE_PATH, "api", null);
    }
    catch (IOException ex) {
      // If the image fails to load, the new empty table stays in the panel and adattataAlFormato
      // stays true.
      ex.printStackTrace();
      return;
    }
    imgTable.setBounded(true);
    //setta il gestore percentuale
    imgTable.setAddingPercentage(100);

    imgTable.addTableItem(imgTmp);





  }

  /**
   * When adattataAlFormato is false, selectBackground runs before addGrayScale and selectImage(0)
   * runs after it. The grayscale is therefore applied while the background is selected, and
   * selection then returns to image 0.
   */
  public void btnBN_actionPerformed(ActionEvent e) {
    //in adattataAlFormato it's already selected
    if (!adattataAlFormato) imgTable.selectBackground();
    imgTable.addGrayScale();
    if (!adattataAlFormato) imgTable.selectImage(0);
  }



  /**
   * Builds a table whose logical size is what Resize.getImageSize returns for the same file, then
   * puts the image in as background and a transparent image of the typed sides on top, centered.
   */
  public void btnTaglia_actionPerformed(ActionEvent e) {




    // Cleared first, so the grayscale action selects the background again on this table.
    this.adattataAlFormato = false;
    //ricava le dimensioni dell'immagine
    Dimension sizeImg = Resize.getImageSize(IMAGE_PATH);

    //crea il panel che conterra' l'immagine
    pnlImaging.remove(imgTable);
    imgTable = new ImagingTable(sizeImg, "d:/tmp", "d:/tmp2", this);
    imgTable.setCenterLineVisible(false);
    imgTable.setSize(pnlImaging.getSize());

    imgTable.setAddingPercentage(100);

    imgTable.setBounded(true);
    imgTable.setMenuDisabled(true);
    //non visualizza le linee di contorno
    imgTable.setMarginLineVisible(false);
    //imposta le linee di selezione
    imgTable.setSelectedLineStyle(1,Color.red);

    imgTable.setToolTipVisible(false);
    imgTable.setResizeControlsDisabled(true);

    pnlImaging.add(imgTable);

    imgTable.resizePanel();

    //prende immagine
    TableImage imgTmp = null;
    // A load failure returns before anything is added, which leaves the new table empty in the
    // panel. The text fields are parsed only after the background is in, so bad input leaves a
    // background with no foreground item.
    try {
      imgTmp = new TableImage(IMAGE_PATH, "api", null);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      return;
    }
    //aggiunge immagine di sfondo
    imgTable.addBackgroundImage(imgTmp);

    //aggiunge immagine di PRIMO PIANO
    imgTmp = TableImage.getTransparentImage(
                    Integer.parseInt(txtLato1.getText()),
                    Integer.parseInt(txtLato2.getText()),
                    null);
    imgTable.addTableItem(imgTmp);
    //centra immagine
    imgTable.centerImage();



  }

}
