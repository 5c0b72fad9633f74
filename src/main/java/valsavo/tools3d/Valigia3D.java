package valsavo.tools3d;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.MatteBorder;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.tblimaging2.Disposer;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tools3d.basic.BasicTexturedPlane;
import valsavo.tools3d.basic.ImageInfos3D;
import valsavo.tools3d.basic.SimpleRotateBehavior;
import valsavo.tools3d.basic.TransformGroupImproved;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

/**
 * Pannello che mostra in 3D la valigia Prestige ricavata dall'immagine completa.
 *
 *  La valigia viene suddivisa in frammenti delimitati dai punti di cordonatura
 *  (valori su una larghezza complessiva di 120); ogni cordonatura puo' essere
 *  aperta o chiusa tramite i relativi bottoni.
 */
public class Valigia3D extends javax.swing.JPanel {

  // percentuale di quanto deve "dislivellarsi" il blocco interno alla valigia.
  public final static float DISLIVELLO_BLOCCO_FOGLIO_IN_FRAZIONI_DI_UNO=0.02f;

  private PropertyChangeListener listener;

  // listener per gli errori legati alla rappresentazioni degli oggetti 3D
  ErrorRenderingListener universe3DErrorRenderingListener;
  static RenderingErrorListenerCustomizedForValigia3D staticRenderingErrorListenerCustomized;
  // true se la registrazione del listener di rendering e' fallita (3D non disponibile)
  private static boolean registrazioneListener3DFallita = false;

  // universo 3D corrente, rilasciato quando la scena viene ricostruita
  private SimpleUniverse currentSimpleUniverse;

  // Codice evento "back", attivato al click in "indietro"
  public static final String EVENT_BACK = "back";
  // File risorsa
  private ResourceBundle resources = ResourceBundle.getBundle("mlpks/tools3d/resources/CopertinaBook3D");

  // Flag che abilita l'antialiasing della scena
  boolean antialiasingEnabled = false;

  // Informazioni/immagine della fronte della copertina
  ImageInfos3D frontImage;
  // Informazioni/immagine del retro della copertina
  ImageInfos3D rearImage;

  // Frammenti del fronte della valigia
  ImageInfos3D[] frontImageFragments;
  // Frammenti del retro della valigia
  ImageInfos3D[] rearImageFragments;
  // Dorso frontale della valigia
  ImageInfos3D imgDorsoFrontale;
  // Blocco interno (faccia superiore e inferiore) della valigia
  ImageInfos3D bloccoInternoSuperiore;
  // Lista contenente i punti della(e) cordonatura(e)
  ArrayList<Double> puntiCordonatura;
  // larghezza in px del rimbocco
  int larghezzaRimboccoPX;

  // Transform group delle cordonature
  TransformGroupImproved[] tgCordonature=null;


  // angolo di rotazione iniziale lungo l'asse Y
  double rotazioneInizialeY;

  // angolo di rotazione delle parti laterali (di default 90°)
  private int angoloCordonaturaGradi=90;

  // bottone che apre la cordonatura selezionata
  private JButton btnApriCordonatura;
  // bottone che chiude la cordonatura selezionata
  private JButton btnChiudiCordonatura;
  // bottone per tornare indietro
  private JButton btnIndietro;
  // gruppo dei radiobutton delle cordonature
  private ButtonGroup buttonGroupCordonature;
  // label info
  private JLabel jLabel1;
  // pannello che contiene la label info
  private JPanel jPanel1;
  // pannello che contiene la parte destra della toolbar
  private JPanel jPanel2;
  // pannello di spaziatura
  private JPanel jPanel3;
  // pannello di spaziatura
  private JPanel jPanel4;
  // label per la selezione delle cordonature
  private JLabel lblCordonatura;
  // label vuota
  private JLabel lblEmpty1;
  // pannello che contiene il canvas3D
  private JPanel pnl3dCanvas;
  // pannello che contiene la parte di setup delle cordonature
  private JPanel pnlCordonature;
  // pannello contenente la toolbar
  private JPanel pnlToolbar;
  // radiobutton cordonatura 1 .. 2 .. 3
  private JRadioButton rbCordonatura1;
  private JRadioButton rbCordonatura2;
  private JRadioButton rbCordonatura3;
  // Classe che gestisce le rotazioni di apertura/chiusura delle cordonature
  public SimpleRotateBehavior myRotationBehavior;

  // Costruttore (Default)
  public Valigia3D() {
    // initComponents must come first, because myInitAfter uses the widgets it creates.
    initComponents();
    myInitAfter();

    // On Mac no rendering error listener is registered.
    if (!SystemUtils.isMac()) {
      // The listener is static: the first instance creates and registers it, and later instances
      // only point it at themselves. The field is assigned before registering, so a failed
      // registration is not retried.
      if (staticRenderingErrorListenerCustomized==null) {
        // Define and register a RenderingErrorListener to catch rendering exceptions
        staticRenderingErrorListenerCustomized = new RenderingErrorListenerCustomizedForValigia3D(this);
        // Throwable is caught so that errors such as missing Java 3D native libraries, not just
        // exceptions, end up here.
        try {
          SimpleUniverse.addRenderingErrorListener(staticRenderingErrorListenerCustomized);
        }
        catch (Throwable e) {
          System.out.println("3D NOT ENABLED:"+e.getMessage());
          registrazioneListener3DFallita = true;
          if (universe3DErrorRenderingListener!=null) {
            // forza l'attivazione dell'errore 3D
            universe3DErrorRenderingListener.error3Doccurred(null);
          }
        }
      } else {
        staticRenderingErrorListenerCustomized.setValigia3D(this);
      }
    }
  }

  private void myInitAfter() {
    SystemUtils.setHandCursorMouse(this.btnIndietro);
    this.btnApriCordonatura.setVisible(false);
    this.btnChiudiCordonatura.setVisible(false);
    // Rende il panel contenente le radiobutton invisibile
    this.pnlCordonature.setVisible(false);
  }
  /**
   * imposta il listener per gli errori di rendering
   * @param listener
   */
  public void setRenderingErrorListener(ErrorRenderingListener listener) {
    this.universe3DErrorRenderingListener = listener;
    if (registrazioneListener3DFallita && listener != null) {
      // forza l'attivazione dell'errore 3D
      listener.error3Doccurred(null);
    }
  }


  /**
   * Inizializza la valigia
   *  riceve la copertina intera e ne ricava fronte, retro e dorsi prima di costruire il 3D
   * @param prodottoWorkingPath
   * @param completeImage
   * @param misureDiRiferimentoComplessiveMM
   * @param larghezzaDorsoMM
   * @param larghezzaRimboccoMM
   */
  public void initialize(String prodottoWorkingPath, GenericImage completeImage, Dimension misureDiRiferimentoComplessiveMM, int larghezzaDorsoMM, int larghezzaRimboccoMM) {

    GenericImage imgFronteValigia=buildImageForFronteValigiaPrestige(completeImage, prodottoWorkingPath);

    int x=260; int w=390;
    // Column ranges are fixed pixel offsets: the rear spans x 260..649, the left spine 651..727
    // and the right spine 183..259. completeImage must therefore be at least 728 px wide.
    GenericImage imgRetroValigia=completeImage.getSubimage(x, 0, w, completeImage.getHeight());


    x=651; w=77;
    GenericImage imgDorsoSxValigia=completeImage.getSubimage(x, 0, w, completeImage.getHeight());

    // ============================================================
    x=183; w=77;
    GenericImage imgDorsoDxValigia=completeImage.getSubimage(x, 0, w, completeImage.getHeight());
    // taglia 20 px sopra e sotto il dorso laterale
    imgDorsoDxValigia=imgDorsoDxValigia.getSubimage(0, 20, imgDorsoDxValigia.getWidth(), imgDorsoDxValigia.getHeight()-40);
    //  ============================================================

    // immagine unica: retro + dorso sx + fronte
    GenericImage imgValigia=GenericImageFactory.buildGenericImage(imgFronteValigia.getWidth()+imgRetroValigia.getWidth()+imgDorsoSxValigia.getWidth(), imgRetroValigia.getHeight(), 3);
    imgValigia.fill(Color.WHITE);
    int nextX=0;
    // retro valigia
    GenericImage currImage=imgRetroValigia;
    imgValigia.DrawImage(currImage, nextX, 0);
    nextX+=currImage.getWidth();
    //dorso sx valigia
    currImage=imgDorsoSxValigia;
    imgValigia.DrawImage(currImage, nextX, 0);
    nextX+=currImage.getWidth();
    // fronte valigia
    currImage=imgFronteValigia;
    imgValigia.DrawImage(currImage, nextX, 0);
    nextX+=currImage.getWidth();
    // From here on, completeImage is the assembled strip, not the caller's image.
    completeImage=imgValigia;
    //
    // converte il rimbocco da mm a px e lo toglie sopra e sotto
    //
    larghezzaRimboccoPX=(int) Math.round((((double)completeImage.getWidth() / (double)misureDiRiferimentoComplessiveMM.width))*larghezzaRimboccoMM);
    completeImage=completeImage.getSubimage(0, larghezzaRimboccoPX, completeImage.getWidth(), completeImage.getHeight()-larghezzaRimboccoPX*2);

    // **
    // costruisco l'arraylist dei punti di cordonatura
    // **
    puntiCordonatura=new ArrayList<Double>();
    // Two folds on the 0..120 scale give three fragments. An odd count is what makes
    // creaValigiaP3D build the central body with spine and inner block.
    puntiCordonatura.add(57d);
    puntiCordonatura.add(69d);
    imgDorsoFrontale=new ImageInfos3D(imgDorsoDxValigia);
    rearImage=new ImageInfos3D(completeImage);
    rotazioneInizialeY=Math.toRadians(50);
    // Genera l'immagine bianca per il fronte
    GenericImage imgTmp=GenericImageFactory.buildGenericImage(completeImage.getWidth(), completeImage.getHeight(), completeImage.getNumLivelli());
    imgTmp.fill(Color.white);
    frontImage=new ImageInfos3D(imgTmp);
    boolean enableAntialiasing=true;
    // This must run last: it reads frontImage, rearImage and imgDorsoFrontale and builds the 3D
    // scene.
    reinitializeAttributes(puntiCordonatura, enableAntialiasing);
  }

  /**
   * Costruisce la fronte della valigia prestige applicando la sagoma e il bordo
   * @param genericImageValigia
   * @param prodottoWorkingPath
   * @return
   */
  private GenericImage buildImageForFronteValigiaPrestige(GenericImage genericImageValigia, String prodottoWorkingPath) {

    // 1) maschera di trasparenza per dare la forma alla valigia
    String nomeMascheraDiTrasparenza="sagoma_Prestige_3d.jpg";
    // Both mask files are read from the images folder under prodottoWorkingPath: the jpg gives the
    // shape, the png with the same base name gives the border.
    String maskTrasparencyPath=prodottoWorkingPath+"/"+"images"+"/"+nomeMascheraDiTrasparenza;
    GenericImage biMaskTrans=GenericImageFactory.readImage(maskTrasparencyPath);
    GenericImage biMaskTransGray=GenericImageFactory.buildGenericImage(biMaskTrans.getWidth(), biMaskTrans.getHeight(), 1);
    Graphics2D gr2=biMaskTransGray.createGraphics();
    gr2.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
    AffineTransform a= new AffineTransform();
    gr2.drawRenderedImage(biMaskTrans.getRenderedImage(), a);
    gr2.dispose();
    // The mask is stretched to the source size, so it lines up whatever the file's resolution.
    biMaskTransGray=biMaskTransGray.resizeImageStretched(genericImageValigia.getWidth(), genericImageValigia.getHeight());
    genericImageValigia=genericImageValigia.addTrasparencyMask(biMaskTransGray);


    // 2) bordo della fronte valigia
    String nomeMascheraPerBordo="sagoma_Prestige_3d.png";
    String maskBordo=prodottoWorkingPath+"/"+"images"+"/"+ nomeMascheraPerBordo;
    GenericImage imgBordoPng=GenericImageFactory.readImage(maskBordo);
    imgBordoPng=imgBordoPng.resizeImageStretched(genericImageValigia.getWidth(), genericImageValigia.getHeight());
    // The border is drawn after the shape mask is applied, so it lies on top of the masked image.
    genericImageValigia.DrawImage(imgBordoPng, 0,0);

    //
    // definisco le misure dei lati sinistro e destro
    //
    int wPerLatoSx=181;
    int wPerLatoDx=296;

    // definisco le immagini sul lato destro e sinistro
    GenericImage genericImageValigiaSX=genericImageValigia.getSubimage(0, 0, wPerLatoSx,genericImageValigia.getHeight());
    GenericImage genericImageValigiaDX=genericImageValigia.getSubimage(genericImageValigia.getWidth()-wPerLatoDx, 0, wPerLatoDx,genericImageValigia.getHeight());

    int sovrapposizione=120;

    //
    // costruisce l'immagine unica del fronte della valigia (lato dx a sinistra, lato sx a destra)
    //
    BufferedImage biFronteValigiaPrestige=new BufferedImage(genericImageValigiaSX.getWidth()+genericImageValigiaDX.getWidth()-sovrapposizione, genericImageValigiaDX.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g=(Graphics2D) biFronteValigiaPrestige.getGraphics();
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g.drawImage(genericImageValigiaSX.getBufferedImage(), biFronteValigiaPrestige.getWidth()-genericImageValigiaSX.getWidth(), 0, null);
    g.drawImage(genericImageValigiaDX.getBufferedImage(), 0, 0, null);
    g.dispose();
    GenericImage result=GenericImageFactory.buildGenericImage(biFronteValigiaPrestige);

    return result;
  }



  /**
   * Reimposta gli attributi e crea la valigia con più pieghe
   * @param puntiCordonatura
   * @param enableAntialiasing
   */
  private void reinitializeAttributes(ArrayList<Double> puntiCordonatura, boolean enableAntialiasing) {
    antialiasingEnabled=enableAntialiasing;
    this.puntiCordonatura=puntiCordonatura;
    if (this.puntiCordonatura==null) {
      this.puntiCordonatura=new ArrayList<Double>();
    }
    // At most three fold buttons exist. Buttons beyond the number of folds are hidden, and with no
    // folds the open/close controls and label go too.
    if (this.puntiCordonatura.size()<3) {
      this.rbCordonatura3.setVisible(false);
    }
    if (this.puntiCordonatura.size()<2) {
      this.rbCordonatura2.setVisible(false);
    }
    if (this.puntiCordonatura.size()<1) {
      this.rbCordonatura1.setVisible(false);
      this.btnApriCordonatura.setVisible(false);
      this.btnChiudiCordonatura.setVisible(false);
      this.lblCordonatura.setVisible(false);
    }
    // One slot per fold, filled by creaValigiaP3D with the group that turns on that fold.
    tgCordonature=new TransformGroupImproved[this.puntiCordonatura.size()];


    // Front and rear fragments are paired by index and cut at mirrored fold points, so both images
    // must have identical pixel sizes. initialize builds the white front from the rear's own
    // dimensions, so the check holds there.
    if (   (frontImage.getImage().getWidth()!=rearImage.getImage().getWidth()) || (frontImage.getImage().getHeight()!=rearImage.getImage().getHeight())   ) {
      throw new RuntimeException("Il fronte e il retro sono di dimensioni diverse");
    }

    // estraggo i frammenti dell'immagine
    rearImageFragments=fragmentImage(rearImage, this.puntiCordonatura);
    ArrayList<Double> puntiCordonaturaInvertiti=invertiPuntiCordonatura(this.puntiCordonatura);
    // Front points are mirrored (120 minus each, in reverse), so front fragment i has the width of
    // rear fragment size-i. With folds 57 and 69, the rear splits at 57/69 and the front at 51/63,
    // giving widths 57, 12, 51 and 51, 12, 57 on the 120 scale.
    frontImageFragments=fragmentImage(frontImage, puntiCordonaturaInvertiti);

    // dimensioni 3D del dorso frontale della valigia
    imgDorsoFrontale.setWidth3D(rearImageFragments[1].getWidth3D()*1.15f);
    imgDorsoFrontale.setHeight3D(rearImageFragments[1].getHeight3D());
    //
    // Costruisce l'immagine del blocco interno
    //
    GenericImage imgTmp=creaGenericImageBianca(rearImageFragments[1].getImage().getWidth (), rearImageFragments[0].getImage().getHeight ());
    imgTmp=imgTmp.rotateDegree(180);
    bloccoInternoSuperiore=new ImageInfos3D(imgTmp);
    bloccoInternoSuperiore.setWidth3D(rearImageFragments[1].getWidth3D());
    bloccoInternoSuperiore.setHeight3D(0.6f);

    // disegna il 3d
    constructor3DUniverse();
  }


  private GenericImage creaGenericImageBianca(int widthPx, int heightPx) {
    GenericImage result=GenericImageFactory.buildGenericImage(widthPx, heightPx, 3);
    result.fill(Color.white);
    return(result);
  }

  /**
   * Crea un'immagine nera con un poligono bianco
   * @param widthPx
   * @param heightPx
   * @param differenzaLatoAnteriorePosteriore
   * @return
   */
  private GenericImage creaBloccoSuperiore(int widthPx, int heightPx, int differenzaLatoAnteriorePosteriore) {
    GenericImage result=GenericImageFactory.buildGenericImage(widthPx, heightPx, 3);
    result.fill(Color.BLACK);
    int nPoints=4;
    int[] xpoints=new int[nPoints];
    xpoints[0]=0; xpoints[1]=widthPx; xpoints[2]=widthPx;              xpoints[3]=0;
    int[] ypoints=new int[nPoints];
    // The right bottom corner is raised by a tenth of the height: for 100 px it sits at y 90,
    // while the left one stays at 100.
    ypoints[0]=0; ypoints[1]=0;       ypoints[2]=heightPx-heightPx/10; ypoints[3]=heightPx;
    result.DrawPolygon(Color.WHITE, xpoints, ypoints, 1, true);

    return(result);
  }

  /**
   * Data la lista di punti di piegatura (Tipo: 57 69) la trasforma in:
   *  (120-69=) 51
   *  (120-57=) 63
   * la trasformazione è quindi (120-piegaturaX) in ordine inverso
   *
   * @param puntiCordonaturaDaInvertire
   * @return
   */
  private ArrayList<Double> invertiPuntiCordonatura(ArrayList<Double> puntiCordonaturaDaInvertire) {
    ArrayList<Double> result=new ArrayList<Double>();
    // Walks backwards so that an ascending input list stays ascending after mirroring.
    for(int i=puntiCordonaturaDaInvertire.size()-1;i>=0;i--) {
      double dblTmp=(puntiCordonaturaDaInvertire.get(i)).doubleValue();
      // Fold points are on a 0..120 scale, so 120 is the full width.
      dblTmp=120-dblTmp;
      result.add(dblTmp);
    }
    return result;
  }


  /**
   * Estrae da source i frammenti delimitati dai punti di cordonatura,
   *  aggiungendo un'ombra in corrispondenza di ogni piega
   * @param source     immagine di riferimento per la costruzione dei frammenti
   * @param puntiCordonatura
   * @return
   */
  private ImageInfos3D[] fragmentImage(ImageInfos3D source, ArrayList<Double> puntiCordonatura) {
    // n fold points always give n+1 fragments.
    int  numFragments=puntiCordonatura.size()+1;
    ImageInfos3D[] result=new ImageInfos3D[numFragments];

    int lunghezzaEffetto=15;
    int trasparenzaEffeto=75;
    // ombra per l'effetto piegatura
    GenericImage imgEffettoPiegatura=GenericImageFactory.buildGenericImage(lunghezzaEffetto/3, source.getImage().getHeight()+(lunghezzaEffetto*2), 3);
    GenericImage ombra=imgEffettoPiegatura.getShadowMask(lunghezzaEffetto, trasparenzaEffeto);
    //
    // la riduco alla stessa altezza del source
    //
    ombra=ombra.getSubimage(0, (ombra.getHeight()-source.getImage().getHeight())/2, ombra.getWidth(), source.getImage().getHeight());
    ombra=ombra.grayScaleSingleLayer();
    // crea l'immagine nera su cui applicare la maschera di ombra
    imgEffettoPiegatura=GenericImageFactory.buildGenericImage(ombra.getWidth(), ombra.getHeight(), 3);
    imgEffettoPiegatura.fill(Color.BLACK);
    // Black fill with the shadow as transparency mask, so only the shadow's opacity darkens what
    // it is drawn over.
    imgEffettoPiegatura=imgEffettoPiegatura.addTrasparencyMask(ombra);

    for(int i=0; i<numFragments; i++) {
      // la posizione in source iniziale
      int startFragmentPosition=Disposer.getDisposeSideStart(i, puntiCordonatura, source.getImage().getWidth());
      // la larghezza del frammento sorgente
      int widthFragment=Disposer.getDisposeSideWidth(i, puntiCordonatura, source.getImage().getWidth());
      GenericImage imgTmp;

      // aggiunge l'ombra su tutte le pieghe (non sul primo frammento)
      if (i>0) {
        // The shadow is painted into the source image itself, centred on the fold: it is 5 px
        // wide, so it starts 2 px left of the fold. It is drawn before fragment i is cut, so the
        // caller's source is changed, and a second call on the same source would darken the folds
        // again.
        source.getImage().DrawImage(imgEffettoPiegatura, startFragmentPosition-imgEffettoPiegatura.getWidth()/2, 0);
      }

      // estraggo la porzione dell'immagine di riferimento
      imgTmp=source.getImage().getSubimage(startFragmentPosition, 0, widthFragment, source.getImage().getHeight(), true);
      // genero la classe per il frammento
      result[i]=new ImageInfos3D(imgTmp);
      result[i].setHeight3D(source.getHeight3D());
      // The 3D width keeps the pixel proportion: a fragment 300 px wide out of 1200 gets a quarter
      // of the source's 3D width.
      result[i].setWidth3D((float)((double)source.getWidth3D()*widthFragment/source.getImage().getWidth()));
    }

    return result;
  }


  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    buttonGroupCordonature = new ButtonGroup();
    pnl3dCanvas = new JPanel();
    pnlToolbar = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    btnIndietro = new JButton();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    pnlCordonature = new JPanel();
    lblEmpty1 = new JLabel();
    lblCordonatura = new JLabel();
    rbCordonatura1 = new JRadioButton();
    rbCordonatura2 = new JRadioButton();
    rbCordonatura3 = new JRadioButton();
    btnApriCordonatura = new JButton();
    btnChiudiCordonatura = new JButton();
    jPanel4 = new JPanel();

    setBackground(new Color(255, 102, 102));
    setLayout(new PanelsLayoutRevisitedVertical());

    pnl3dCanvas.setMaximumSize(new Dimension(9999, 9999));
    pnl3dCanvas.setPreferredSize(new Dimension(1000, 1000));
    pnl3dCanvas.setLayout(null);
    add(pnl3dCanvas);

    pnlToolbar.setBackground(new Color(0, 0, 0));
    pnlToolbar.setMaximumSize(new Dimension(30, 30));
    pnlToolbar.setMinimumSize(new Dimension(30, 30));
    pnlToolbar.setPreferredSize(new Dimension(30, 30));
    pnlToolbar.setLayout(new PanelsLayoutRevisitedHorizontal());

    jPanel1.setBackground(new Color(0, 0, 0));
    jPanel1.setMinimumSize(new Dimension(1, 1));
    jPanel1.setPreferredSize(new Dimension(50, 50));
    jPanel1.setLayout(new CardLayout());

    jLabel1.setForeground(new Color(255, 102, 102));
    jLabel1.setText(resources.getString("TRASCINA_L_OGGETTO_PER_UNA_VISIONE_TRIDIMENSIONALE"));  // NOI18N
    jPanel1.add(jLabel1, "card2");

    pnlToolbar.add(jPanel1);

    btnIndietro.setBackground(new Color(0, 0, 0));
    btnIndietro.setFont(new Font("Tahoma", Font.BOLD, 11));
    btnIndietro.setForeground(new Color(153, 255, 153));
    btnIndietro.setBorder(new MatteBorder(null));
    btnIndietro.setContentAreaFilled(false);
    btnIndietro.setLabel(resources.getString("INDIETRO"));  // NOI18N
    btnIndietro.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnIndietroActionPerformed(evt);
      }
    });

    pnlToolbar.add(btnIndietro);

    jPanel2.setBackground(new Color(0, 0, 0));
    jPanel2.setMinimumSize(new Dimension(1, 1));
    jPanel2.setPreferredSize(new Dimension(50, 50));
    jPanel2.setLayout(new PanelsLayoutRevisitedHorizontal());

    jPanel3.setMaximumSize(new Dimension(9999, 9999));
    jPanel3.setMinimumSize(new Dimension(1, 1));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(200, 200));
    jPanel3.setLayout(null);
    jPanel2.add(jPanel3);

    pnlCordonature.setMaximumSize(new Dimension(200, 200));
    pnlCordonature.setMinimumSize(new Dimension(200, 200));
    pnlCordonature.setOpaque(false);
    pnlCordonature.setPreferredSize(new Dimension(200, 200));
    pnlCordonature.setLayout(new PanelsLayoutRevisitedHorizontal());

    lblEmpty1.setMaximumSize(new Dimension(9999, 9999));
    lblEmpty1.setMinimumSize(new Dimension(1, 1));
    lblEmpty1.setPreferredSize(new Dimension(100, 100));
    pnlCordonature.add(lblEmpty1);

    lblCordonatura.setForeground(new Color(255, 102, 255));
    lblCordonatura.setText(resources.getString("_CORDONATURA"));  // NOI18N
    pnlCordonature.add(lblCordonatura);

    buttonGroupCordonature.add(rbCordonatura1);
    rbCordonatura1.setFont(new Font("Tahoma", Font.BOLD, 11));
    rbCordonatura1.setForeground(new Color(255, 102, 204));
    rbCordonatura1.setSelected(true);
    rbCordonatura1.setText("1");
    rbCordonatura1.setMaximumSize(new Dimension(40, 40));
    rbCordonatura1.setMinimumSize(new Dimension(35, 35));
    rbCordonatura1.setPreferredSize(new Dimension(40, 40));
    pnlCordonature.add(rbCordonatura1);

    buttonGroupCordonature.add(rbCordonatura2);
    rbCordonatura2.setFont(new Font("Tahoma", Font.BOLD, 11));
    rbCordonatura2.setForeground(new Color(255, 102, 204));
    rbCordonatura2.setText("2");
    rbCordonatura2.setMaximumSize(new Dimension(40, 40));
    rbCordonatura2.setMinimumSize(new Dimension(35, 35));
    pnlCordonature.add(rbCordonatura2);

    buttonGroupCordonature.add(rbCordonatura3);
    rbCordonatura3.setFont(new Font("Tahoma", Font.BOLD, 11));
    rbCordonatura3.setForeground(new Color(255, 102, 204));
    rbCordonatura3.setText("3");
    rbCordonatura3.setMaximumSize(new Dimension(40, 40));
    rbCordonatura3.setMinimumSize(new Dimension(35, 35));
    pnlCordonature.add(rbCordonatura3);

    jPanel2.add(pnlCordonature);

    btnApriCordonatura.setText(resources.getString("APRI"));  // NOI18N
    btnApriCordonatura.setMaximumSize(new Dimension(70, 70));
    btnApriCordonatura.setMinimumSize(new Dimension(70, 70));
    btnApriCordonatura.setPreferredSize(new Dimension(70, 70));
    btnApriCordonatura.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnApriCordonaturaActionPerformed(evt);
      }
    });

    jPanel2.add(btnApriCordonatura);

    btnChiudiCordonatura.setText(resources.getString("CHIUDI"));  // NOI18N
    btnChiudiCordonatura.setMaximumSize(new Dimension(70, 70));
    btnChiudiCordonatura.setMinimumSize(new Dimension(70, 70));
    btnChiudiCordonatura.setPreferredSize(new Dimension(70, 70));
    btnChiudiCordonatura.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnChiudiCordonaturaActionPerformed(evt);
      }
    });

    jPanel2.add(btnChiudiCordonatura);

    jPanel4.setMaximumSize(new Dimension(50, 50));
    jPanel4.setMinimumSize(new Dimension(1, 1));
    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new Dimension(50, 50));
    jPanel4.setLayout(null);
    jPanel2.add(jPanel4);

    pnlToolbar.add(jPanel2);

    add(pnlToolbar);

  }//GEN-END:initComponents

  private void btnIndietroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIndietroActionPerformed
    if (listener!=null) {
      // The event goes straight to the listener, so the equal old and new values don't suppress it
      // as PropertyChangeSupport would.
      PropertyChangeEvent event=new PropertyChangeEvent(btnIndietro, EVENT_BACK, "", "");
      listener.propertyChange(event);
    }
  }//GEN-LAST:event_btnIndietroActionPerformed

  /**
   * Both buttons need initialize to have run first; before that tgCordonature and
   * myRotationBehavior are null.
   */
  private void btnApriCordonaturaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnApriCordonaturaActionPerformed
    int idCordonatura=this.getIdCordonaturaSelezionata();
    // The angle is read before the rotation starts. Subtracting 30 means the selection moves to
    // the previous fold once the angle was 60° or less, e.g. 50° becomes 20°.
    double angoloCordonatura=Math.toDegrees(Math.abs(tgCordonature[idCordonatura].getRotationYRadians()));
    myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_OPEN, this.tgCordonature[idCordonatura]);
    // quando la cordonatura è quasi aperta passa alla cordonatura precedente
    angoloCordonatura=angoloCordonatura-30.0;
    if (angoloCordonatura<=30.0) {
      int nextCordonatura=this.getIdNextCordonatura(idCordonatura,false);
      this.selectCordonaturaToUse(nextCordonatura);
    }
  }//GEN-LAST:event_btnApriCordonaturaActionPerformed

  private void btnChiudiCordonaturaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnChiudiCordonaturaActionPerformed
   int idCordonatura=this.getIdCordonaturaSelezionata();
    double angoloCordonatura=Math.toDegrees(Math.abs(tgCordonature[idCordonatura].getRotationYRadians()));
    myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_CLOSE, this.tgCordonature[idCordonatura]);
    // quando la cordonatura raggiunge la chiusura massima passa alla cordonatura successiva
    angoloCordonatura=angoloCordonatura+30.0;
    if (angoloCordonatura>=myRotationBehavior.getMaxDegreeClosing()) {
      int nextCordonatura=this.getIdNextCordonatura(idCordonatura,true);
      this.selectCordonaturaToUse(nextCordonatura);
    }


  }//GEN-LAST:event_btnChiudiCordonaturaActionPerformed


  /**
   * Trova il prossimo indice di cordonatura da utilizzare
   * @param idCurrentCordonatura
   * @param usedForClosing
   * @return
   */
  private int getIdNextCordonatura(int idCurrentCordonatura, boolean usedForClosing) {
    // With three folds, closing goes 0→2→1→0 and opening goes 0→1→2→0. With two folds both
    // directions toggle, and with one the result stays 0. When there is no distinct previous fold,
    // it equals the next one.
    int resultPrevious=-1;
    int resultNext;
    if (tgCordonature.length==1) {
      // una sola cordonatura
        resultNext=0;
    } else if(tgCordonature.length==2) {
      // due cordonature
      if (idCurrentCordonatura==0) {
        resultNext=1;
      } else {
        resultNext=0;
      }
    } else {
      // tre cordonature
      if (idCurrentCordonatura==0) {
        resultNext=2;
        resultPrevious=1;
      } else if(idCurrentCordonatura==2) {
        resultNext=1;
        resultPrevious=0;
      } else {
        // idCurrentCordonatura==1
        resultNext=0;
        resultPrevious=2;
      }
    }
    if (resultPrevious<0) {
      resultPrevious=resultNext;
    }
    if (usedForClosing) {
      return(resultNext);
    } else {
      return(resultPrevious);
    }
  }

  /**
   * Seleziona quella cordonatura da usare
   * @param idCordonatura
   */
  private void selectCordonaturaToUse(int idCordonatura) {
    // Any id other than 0 and 1 selects the third button.
    if (idCordonatura==0) {
      this.rbCordonatura1.setSelected(true);
    } else if (idCordonatura==1){
      this.rbCordonatura2.setSelected(true);
    } else {
      // Tre
      this.rbCordonatura3.setSelected(true);
    }
  }

  /**
   * trova l'indice della radiobutton selezionata.
   * @return
   */
  private int getIdCordonaturaSelezionata() {
    int result=0;
    for(Enumeration<AbstractButton> elements=this.buttonGroupCordonature.getElements();elements.hasMoreElements();) {
      AbstractButton itemTmp=elements.nextElement();
      if (itemTmp.isSelected()) {
        // The index comes from the button text ("1".."3" minus one), so the texts set in
        // initComponents must stay numeric. With nothing selected it defaults to 0.
        result=Integer.parseInt(itemTmp.getText())-1;
        break;
      }
    }
    return(result);
  }

  /**
   * Constructor del 3DUniverse
   */
  private void constructor3DUniverse() {
    pnl3dCanvas.setLayout(new CardLayout());
    if (currentSimpleUniverse != null) {
      currentSimpleUniverse.cleanup();
      currentSimpleUniverse = null;
    }

    Canvas3D canvas3D = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
    // Removing the previous content means a new initialize replaces the old canvas instead of
    // adding a second one.
    pnl3dCanvas.removeAll();
    pnl3dCanvas.add("Center", canvas3D); //$NON-NLS-1$


    BranchGroup scene = createSceneGraph();
    TransformGroupImproved.setNumFragmentsClosed(0);



// SimpleUniverse is a Convenience Utility class
    SimpleUniverse simpleU = new SimpleUniverse(canvas3D);
    currentSimpleUniverse = simpleU;


    simpleU.getViewer().getView().setSceneAntialiasingEnable(antialiasingEnabled);



// This will move the ViewPlatform back a bit so the
// objects in the scene can be viewed.
    simpleU.getViewingPlatform().setNominalViewingTransform();


    //
    // Set up the background
    //
    Background bg = null;
    float coul1 = 0.1f;
    float coul2 = 0.1f;
    float coul3 = 0.1f;
    bg = new Background(coul1, coul2, coul3);
    bg.setCapability(16);
    bg.setCapability(17);
    bg.setApplicationBounds(new BoundingSphere());
    scene.addChild(bg);

    //
    // siamo arrivati alla fine della costruzione del branch
    //
    scene.compile();

    // The scene is compiled before going live. Afterwards only nodes whose capabilities were set
    // beforehand, such as the fold groups with ALLOW_TRANSFORM_WRITE, can still be changed.
    simpleU.addBranchGraph(scene);
  }

  // Taken off the screen the panel releases its universe; put back, it builds the scene again
  // (later, as Java 3D cannot pick a configuration while the tree lock is held).
  @Override
  public void removeNotify() {
    super.removeNotify();
    if (currentSimpleUniverse != null) {
      currentSimpleUniverse.cleanup();
      currentSimpleUniverse = null;
    }
  }

  @Override
  public void addNotify() {
    super.addNotify();
    if (currentSimpleUniverse == null && pnl3dCanvas.getComponentCount() > 0) {
      javax.swing.SwingUtilities.invokeLater(() -> {
        if (currentSimpleUniverse == null && isDisplayable()) {
          constructor3DUniverse();
          revalidate();
        }
      });
    }
  }





  /**
   * Listeners whose class name starts with "java" (javax included) are ignored. Only the last
   * accepted listener is kept, and it isn't passed to JComponent's own support. A null listener
   * throws NullPointerException.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Non registra listener le cui classi appartengono ai package java*
    if (!listener.getClass().getName().startsWith("java")) {
      this.listener=listener;
    }
  }



  public BranchGroup createSceneGraph() {
    // Create the root of the branch graph
    BranchGroup objRoot = new BranchGroup();
    objRoot.setCapability(3);



    TransformGroup objRotate = new TransformGroup();
    objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    // Both read and write are needed by MouseRotate, which reads the current transform and writes
    // the new one.
    objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

    objRoot.addChild(objRotate);
    // TransformGroup che contiene la valigia
    objRotate.addChild(creaValigiaP3D());

    // Create a new Behavior object that will perform the desired
    // operation on the specified transform object and add it into
    // the scene graph.
    SimpleRotateBehavior myRotationBehavior=new SimpleRotateBehavior();
    // The default BoundingSphere is centred at the origin with radius 1.
    myRotationBehavior.setSchedulingBounds(new BoundingSphere());
    objRoot.addChild(myRotationBehavior);
    // Kept in the field so the open and close buttons can drive it.
    this.myRotationBehavior=myRotationBehavior;


    MouseRotate myMouseRotate = new MouseRotate();
    myMouseRotate.setTransformGroup(objRotate);
    myMouseRotate.setSchedulingBounds(new BoundingSphere());
    // Horizontal drags rotate about Y at 0.02 rad per pixel. The zero y factor disables rotation
    // from vertical drags.
    myMouseRotate.setFactor(0.02f, 0d);


    objRoot.addChild(myMouseRotate);

    return objRoot;

  }





  /**
   * crea la valigia con le varie rotazioni
   * @return
   */
  public TransformGroup creaValigiaP3D() {
      double angleRotation = Math.toRadians(angoloCordonaturaGradi);


      TransformGroupImproved tgSideLeft=null;
      TransformGroupImproved tgSideCenter=null;
      TransformGroupImproved tgSideRight=null;
      TransformGroupImproved tgfull=new TransformGroupImproved();
      // numero di frammenti
      int numFrammenti=puntiCordonatura.size()+1;

      /* PARTE SX DELLA VALIGIA */
      int cordonaturaCorrenteSinistra=0;
      tgSideLeft=new TransformGroupImproved();
      // The left side takes the first numFrammenti/2 fragments, the right side the last ones, and
      // with an odd count the middle one is the body. For 3 fragments: left 0, middle 1, right 2.
      for (int i = 0; i <numFrammenti/2; i++) {
       // al fronte i-esimo corrisponde il retro in posizione speculare
       TransformGroupImproved tgFragment = createFragment(this.frontImageFragments[i], this.rearImageFragments[this.puntiCordonatura.size()-i]);
       tgFragment=tgFragment.translate(frontImageFragments[i].getWidth3D()/2, 0, 0);
       tgSideLeft.addChild(tgFragment);
       tgSideLeft=tgSideLeft.translate(-frontImageFragments[i].getWidth3D(), 0, 0);
       // The write capability must be set before the scene is compiled and goes live, or the
       // rotate behavior cannot change this group.
       tgSideLeft.setCapability(javax.media.j3d.TransformGroup.ALLOW_TRANSFORM_WRITE);
       tgSideLeft.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_RIGHT);

        // Left folds fill tgCordonature from index 0 upward, right folds from the last index
        // downward.
        tgCordonature[cordonaturaCorrenteSinistra]=tgSideLeft;
      cordonaturaCorrenteSinistra+=1;
      tgSideLeft=tgSideLeft.rotateY(angleRotation);
      }


      /* PARTE DX DELLA VALIGIA */
      int cordonaturaCorrenteDestra=tgCordonature.length-1;
      tgSideRight=new TransformGroupImproved();
      for (int i = numFrammenti-1; i >= numFrammenti/2+numFrammenti%2; i--) {
        TransformGroupImproved tgFragment = createFragment(this.frontImageFragments[i], this.rearImageFragments[this.puntiCordonatura.size()-i]);
        tgFragment=tgFragment.translate(-frontImageFragments[i].getWidth3D()/2, 0, 0);
        tgSideRight.addChild(tgFragment);
        tgSideRight=tgSideRight.translate(frontImageFragments[i].getWidth3D(), 0, 0);
        // With an even count the left loop has already claimed the shared fold's slot. With 1
        // fold, for example, the left side takes slot 0 and the right fragment leaves it alone.
        if (tgCordonature[cordonaturaCorrenteDestra] == null) {
          tgSideRight.setCapability(javax.media.j3d.TransformGroup.ALLOW_TRANSFORM_WRITE);
          tgSideRight.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_LEFT);

            tgCordonature[cordonaturaCorrenteDestra] = tgSideRight;
          cordonaturaCorrenteDestra -= 1;
        }
        // con un numero pari di frammenti l'ultimo frammento a dx non viene ruotato
        if(i!=numFrammenti/2+numFrammenti%2 || numFrammenti%2==1){
          tgSideRight=tgSideRight.rotateY(-angleRotation ) ;
        }
      }





      // con numero di frammenti dispari il frammento centrale forma il corpo della valigia
      // con il dorso frontale e il blocco interno
      if (numFrammenti %2 !=0) {
        tgSideCenter=new TransformGroupImproved();

        // frammento centrale
        TransformGroupImproved tgFragment = createFragment(this.frontImageFragments[numFrammenti/2], this.rearImageFragments[this.puntiCordonatura.size()-numFrammenti/2]);
        tgSideCenter.addChild(tgFragment);
        // dorso frontale con retro bianco
        GenericImage imgTmp=this.creaGenericImageBianca(imgDorsoFrontale.getImage().getWidth(), imgDorsoFrontale.getImage().getHeight());
        ImageInfos3D imageInfos3DTmp=new ImageInfos3D(imgTmp);
        imageInfos3DTmp.setWidth3D(imgDorsoFrontale.getWidth3D());
        imageInfos3DTmp.setHeight3D(imgDorsoFrontale.getHeight3D());
        tgFragment=createFragment(this.imgDorsoFrontale, imageInfos3DTmp);

        // porta in avanti il dorso lungo l'asse Z (profondita)
        tgFragment=tgFragment.translate(0, 0,rearImageFragments[0].getWidth3D()*0.98f);
        // ci allineiamo all'angolo della piegatura
        tgFragment=tgFragment.rotateY(Math.toRadians(-27));
        tgFragment=tgFragment.translate(0.316f, 0, 0.0532f);

        tgSideCenter.addChild(tgFragment);

        // Blocco interno simulato con due rettangoli 3d bianchi
        float rientroBlocco=this.imgDorsoFrontale.getHeight3D()/30;
        // BLOCCO FACCIA SUPERIORE:
        tgFragment=createFragment(this.bloccoInternoSuperiore, this.bloccoInternoSuperiore);
        // The face is moved up by half its height, turned 90° about X, then raised to the spine's
        // top edge minus the inset. The lower face mirrors every sign.
        tgFragment=tgFragment.translate(0, bloccoInternoSuperiore.getHeight3D()/2, 0);
        tgFragment=tgFragment.rotateX(Math.toRadians(90));
        tgFragment=tgFragment.translate(0, imgDorsoFrontale.getHeight3D()/2-rientroBlocco, 0);

        tgSideCenter.addChild(tgFragment);

        // BLOCCO FACCIA INFERIORE
        tgFragment=createFragment(this.bloccoInternoSuperiore, this.bloccoInternoSuperiore);
        tgFragment=tgFragment.translate(0, -bloccoInternoSuperiore.getHeight3D()/2, 0);
        tgFragment=tgFragment.rotateX(-Math.toRadians(90));
        tgFragment=tgFragment.translate(0, -imgDorsoFrontale.getHeight3D()/2+rientroBlocco, 0);

        tgSideCenter.addChild(tgFragment);


        // sposta le parti laterali ai lati del frammento centrale
        tgSideLeft=tgSideLeft.translate(-frontImageFragments[numFrammenti/2].getWidth3D()/2, 0, 0);

        tgSideRight=tgSideRight.translate(frontImageFragments[numFrammenti/2].getWidth3D()/2, 0, 0);

        tgfull.addChild(tgSideCenter);
      }




      // assemblo tutti i pezzi in un'unica trasformazione
      tgfull.addChild(tgSideLeft);
      tgfull.addChild(tgSideRight);

      // rotazione iniziale lungo Y
      tgfull=tgfull.rotateY(Math.toRadians(50));
      // rotazione lungo Z
      tgfull=tgfull.rotateZ(Math.toRadians(-20));
      return(tgfull);
  }

  /**
   * ritorna il fragment
   * @param fragmentFront
   * @param fragmentRear
   * @return
   */
  private TransformGroupImproved createFragment(ImageInfos3D fragmentFront, ImageInfos3D fragmentRear) {
    TransformGroupImproved tgFragment = new TransformGroupImproved();

    //
    // FRONTE
    //
    TransformGroupImproved tgSideFronte = new TransformGroupImproved();
    BasicTexturedPlane bscTxtPlaneFronte=new BasicTexturedPlane(fragmentFront);
    tgSideFronte.addChild(bscTxtPlaneFronte);


    //
    // RETRO
    //
    // il retro è girato di 180 gradi sull'asse Y
    TransformGroupImproved tgSideRetro = new TransformGroupImproved();
    Transform3D t3dtmp=new Transform3D();
    // R = rotate around the Y-axis
    t3dtmp.rotY(Math.PI);
    tgSideRetro.setTransform(t3dtmp);
    BasicTexturedPlane bscTxtPlaneRetro=new BasicTexturedPlane(fragmentRear);
    tgSideRetro.addChild(bscTxtPlaneRetro);

    // aggiunge i frammenti alle TG
    tgFragment.addChild(tgSideFronte);
    tgFragment.addChild(tgSideRetro);
    return(tgFragment);
  }
}
