/*
 * Shows a printed cover as a three-dimensional book, with its own Java 3D canvas and a small
 * toolbar, inside a Swing panel. initialize turns the spine and turn-in widths from millimetres
 * into pixels and trims the turn-in border. It sets two crease points on a 0–120 scale and pairs
 * the cover image with a white image of the same size. reinitializeAttributes cuts both images
 * into pieces at the creases, builds the striped inner-block textures and calls
 * constructor3DUniverse. creaCopertinaBook3D nests the pieces in transform groups, one rotatable
 * group per crease stored in tgCordonature, which the open and close buttons pass to the rotate
 * behaviour. The scene must be built before those buttons are used, since createSceneGraph assigns
 * myRotationBehavior.
 */
package valsavo.tools3d;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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

import valsavo.tblimaging2.Disposer;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tools3d.basic.BasicTexturedPlane;
import valsavo.tools3d.basic.ImageInfos3D;
import valsavo.tools3d.basic.SimpleRotateBehavior;
import valsavo.tools3d.basic.TransformGroupImproved;
import valsavo.utils.SystemUtils;

/**
 * Generates 3d representation to  make a book look likea  <p>
 * 3D. <p>
 * It already contains its own viewer</p>
 *
 */
public class CopertinaBook3D extends javax.swing.JPanel
{
    /**
     * Altezza, in percentuale rispetto al complessivo,
     * dei blocchi interni del foglio (armatura)
     */
    public static final float DISLIVELLO_BLOCCO_FOGLIO_IN_FRAZIONI_DI_UNO = 0.02f;
    /**
     * Evento emmesso quando si torna indietro allla modalità
     * precedente di visualizzazione.
     */
    public static final String EVENT_BACK="back";

    /**
     * The one receiver of the EVENT_BACK event; addPropertyChangeListener overwrites it, so only
     * the last listener kept is notified.
     */
    private PropertyChangeListener listener;
    /**
     * Message listener, for some events.
     * Used when renderingError of live3D occur.
     */
    ErrorRenderingListener universe3DErrorRenderingListener;
    
    /**
     * Unique RenderingErrorListener used  by CopertinaBook3Ds
     * NOTE: to avoid looping on creation of 3D objects when a RenderingError occur, the
     * listener used for all CopertinaBook3Ds must be only one across all the CopertinaBook.
     */
    static RenderingErrorListenerCustomizedForCopertinaBook3D staticRenderingErrorListenerCustomized;

        
    /************ START MULTILANGUAGE SUPPORTING VARIABLES ************ */
    private ResourceBundle resources = ResourceBundle.getBundle("mlpks/tools3d/resources/CopertinaBook3D");
    /************  END MULTILANGUAGE SUPPORTING VARIABLES  ************ */
     
    /************ START INSTANCES VARIABLES ************ */
    boolean antialiasingEnabled=false; 
    /**
     * Both are built in initialize with the same pixel size, which reinitializeAttributes checks:
     * rearImage holds the trimmed cover image, frontImage a white image with the same number of
     * layers.
     */
    ImageInfos3D frontImage;
    ImageInfos3D rearImage;
    
    /**
     * Each holds puntiCordonatura.size()+1 pieces; the front pieces are cut at the mirrored crease
     * points, so front piece i pairs with rear piece size()-i in creaCopertinaBook3D.
     */
    ImageInfos3D[] frontImageFragments;
    ImageInfos3D[] rearImageFragments;
    
    /**
     * Optional sheet; when it is non-null, creaCopertinaBook3D adds two copies of it, turned 90
     * degrees, beside the centre piece.
     */
    ImageInfos3D foglioInternoBianco;
    /**
     * Striped inner-block planes sized in reinitializeAttributes from rear pieces 1 and 0, so they
     * need at least one crease point.
     */
    ImageInfos3D bloccoInternoFrontale;
    ImageInfos3D bloccoInternoSuperiore;
    /************  END  INSTANCES VARIABLES ************ */

    /************ START JAVA 3D SPECIFICS INSTANCE ************ */
    ArrayList<Double> puntiCordonatura;
    /**
     * Width in pixels of the spine.
     */
    int larghezzaDorsoPX;
   /**
     * Width in pixels of the misura nella piegatura del libro (rimbocco?)
     */
    int larghezzaRimboccoPX;
    /**
     * Gruppi di trasformazione ruotabili, uno per ogni punto di cordonatura.
     */
    TransformGroupImproved[] tgCordonature=null;
    /**
     * Rotazione iniziale del filtelloLibro sull'asse Y, prima di cliccare con il mouse
     */
    double rotazioneInizialeY;
    
    /**
     * Fold angle given to every crease group by creaCopertinaBook3D; at 90 the covers start at
     * right angles to the spine.
     */
    private int angoloCordonaturaGradi=90;
    /**
     * Universe built by the last call to constructor3DUniverse.
     */
    private SimpleUniverse simpleUniverse;
    /************  END JAVA 3D SPECIFICS INSTANCE ************ */



    /************ START CONSTRUCTORS ************ */
    /**
     *  we set an handler to check if the 3D rendering is correctly initialized
     */
    public CopertinaBook3D() {
        // The components must exist before myInitAfter hides some of them.
        initComponents();

        myInitAfter();
        
        // Off Mac, one listener object serves every instance: the first instance creates it and
        // registers it with SimpleUniverse, and later instances only point it at themselves, so it
        // is registered once.
        if(!SystemUtils.isMac()){
            
            if(staticRenderingErrorListenerCustomized==null){
                //multiple instantiation to check if initialization correctly occur....
                staticRenderingErrorListenerCustomized= new RenderingErrorListenerCustomizedForCopertinaBook3D(this);
                // Throwable is caught so that a failure to register with Java 3D only prints a
                // message instead of failing construction; the static field is already set, so
                // later instances skip registration.
                try{
                    SimpleUniverse.addRenderingErrorListener(staticRenderingErrorListenerCustomized);
                }
                catch(Throwable e){
                    System.out.println("3D NOT ENABLED:"+e.getMessage());
                    if(universe3DErrorRenderingListener!=null)universe3DErrorRenderingListener.error3Doccurred(null);
                }
            }
            else{
                staticRenderingErrorListenerCustomized.setCopertinaBook3D(this);
            }
        }
    }
    /**
     * Manage actions after init
     */
    private void myInitAfter(){
        
        //corrected cursor icon for mac and windows
        SystemUtils.setHandCursorMouse(btnIndietro);
        
        // These start hidden; reinitializeAttributes hides more controls when creases are missing
        // but never shows any.
        btnApriCordonatura.setVisible(false);
        btnChiudiCordonatura.setVisible(false);
        pnlCordonature.setVisible(false);
        
    }
    /**
     * Provide  ErrorRenderingListener
     */
    public void setRenderingErrorListener(ErrorRenderingListener listener){
        universe3DErrorRenderingListener=listener;
    }
    
    /**
     * Initializza 3D VIEWER. 
     * @param enableAntialiasing Abilita l'antialising a discapito della velocità.
     */
    public void initialize(GenericImage completeImage,
                          Dimension misureDiRiferimentoComplessiveMM,
                          int larghezzaDorsoMM,
                          int larghezzaRimboccoMM,                          
                          boolean enableAntialiasing){
       
        // Millimetres become pixels at the image's pixels per millimetre of total width: a 2400 px
        // image for 400 mm gives 6 px/mm, so a 20 mm spine is 120 px.
        this.larghezzaDorsoPX=(int)Math.round(((double)completeImage.getWidth()/(double)misureDiRiferimentoComplessiveMM.width)*larghezzaDorsoMM);
        
        // Same scale: a 15 mm turn-in gives 90 px.
        this.larghezzaRimboccoPX=(int)Math.round(((double)completeImage.getWidth()/(double)misureDiRiferimentoComplessiveMM.width)*larghezzaRimboccoMM);
        
        // Cuts the turn-in margin from all four sides: a 2400x1600 image with a 90 px margin
        // becomes 2220x1420.
        completeImage=completeImage.getSubimage(larghezzaRimboccoPX, larghezzaRimboccoPX, completeImage.getWidth()-larghezzaRimboccoPX*2, completeImage.getHeight()-larghezzaRimboccoPX*2);
        
        puntiCordonatura= new ArrayList<>(); 
        // The spine takes 120*spine/total units, and the two points enclose it centred. With a 20
        // mm spine on 400 mm, dblTmp is 6 and the points are 57 and 63.
        double dblTmp= (120d/(double)misureDiRiferimentoComplessiveMM.width)*larghezzaDorsoMM;
        puntiCordonatura.add(new Double((120d-dblTmp)/2d));
        
        puntiCordonatura.add(new Double((120d-dblTmp)/2d+dblTmp));
        
        rearImage= new ImageInfos3D(completeImage);
        
        // The book starts turned 50 degrees about Y, before any mouse drag.
        rotazioneInizialeY=Math.toRadians(50);
        
        //crea il fronte del libro (tutto bianco)
        GenericImage imgTmp=GenericImageFactory.buildGenericImage(completeImage.getWidth(), completeImage.getHeight(), completeImage.getNumLivelli());
        // The plain white image becomes the other face of every piece.
        imgTmp.fill(java.awt.Color.white);
        
        frontImage= new ImageInfos3D(imgTmp);
     
        // This always passes two points, so there are three pieces with the spine in the middle.
        reinitializeAttributes(this.puntiCordonatura, enableAntialiasing);
    }
    /**
     * Ricostruisce gli elementi a partire dalla'attuale  CopertinaBook3D, agendo sulla base delle
     * caratteristiche della piegatura selezionata (puntiCordonatura) e con le caratteristiche specificate
     * nell'oggetto
     */
    private void reinitializeAttributes(ArrayList<Double> puntiCordonatura, boolean enableAntialiasing){
        antialiasingEnabled=enableAntialiasing;
        // A null list becomes an empty one, but the inner blocks below read rear piece 1, which
        // needs at least one crease point.
        this.puntiCordonatura=puntiCordonatura;
        if(this.puntiCordonatura==null)
            this.puntiCordonatura=new ArrayList<>();

        // Radio buttons for creases that do not exist are hidden; with no creases the open and
        // close buttons and the label are hidden too.
        if(this.puntiCordonatura.size()<3){
            rbCordonatura3.setVisible(false);
        }
        if(this.puntiCordonatura.size()<2){
            rbCordonatura2.setVisible(false);
        }
        if(this.puntiCordonatura.size()<1){
            rbCordonatura1.setVisible(false);
            
            btnApriCordonatura.setVisible(false);
            btnChiudiCordonatura.setVisible(false);
            
            lblCordonatura.setVisible(false);
        }
        // One slot per crease, filled by creaCopertinaBook3D.
        tgCordonature=new TransformGroupImproved[this.puntiCordonatura.size()];
        
        //sanity check
        if(frontImage.getImage().getWidth()!=rearImage.getImage().getWidth() || frontImage.getImage().getHeight()!=rearImage.getImage().getHeight()){
            throw new RuntimeException("Il fronte e il retro sono di dimensioni diverse");
        }
        // fragmentImage draws fold shadows into the image of the ImageInfos3D it receives before
        // cutting it.
        rearImageFragments=fragmentImage(rearImage,this.puntiCordonatura);
        //invertiamo gli indici di piegatura per ottenere il retro
        ArrayList <Double> puntiCordonaturaInvertiti=invertiPuntiCordonatura(this.puntiCordonatura);
        // The front is cut at mirrored points because it is seen from the other face: points 40
        // and 70 give front cuts at 50 and 80.
        frontImageFragments=fragmentImage(frontImage,puntiCordonaturaInvertiti);
        
        //Armatura
        GenericImage imgTmp;

        // Piece 1 is the one after the first crease, the spine when there are two points. The 0.96
        // factor makes the front block slightly shorter than the spine.
        imgTmp=creaGenericImageBloccoInterno(rearImageFragments[1].getImage().getWidth(), rearImageFragments[1].getImage().getHeight());
        bloccoInternoFrontale=new ImageInfos3D(imgTmp);
        bloccoInternoFrontale.setWidth3D(rearImageFragments[1].getWidth3D());
        bloccoInternoFrontale.setHeight3D(rearImageFragments[1].getHeight3D()* 0.96f);
        
        // Rotated 180 degrees and given 98% of cover piece 0's 3D width as its height, so once
        // laid flat it spans most of the depth from the spine to the front block.
        imgTmp=creaGenericImageBloccoInterno(rearImageFragments[1].getImage().getWidth(), rearImageFragments[0].getImage().getHeight());
        imgTmp=imgTmp.rotateDegree(180d);
        bloccoInternoSuperiore=new ImageInfos3D(imgTmp);
        bloccoInternoSuperiore.setWidth3D(rearImageFragments[1].getWidth3D());
        bloccoInternoSuperiore.setHeight3D(rearImageFragments[0].getWidth3D()* 0.98f);
       
        //genera gli oggetti su cui disporre le texture
        constructor3DUniverse();
    }
    /**
     * Crea l'immagine a righe grigie usata per i blocchi interni (armatura);
     * le righe sono orizzontali se l'immagine e' piu' larga che alta, verticali altrimenti.
     */
    private GenericImage creaGenericImageBloccoInterno(int widthPx, int heightPx){
        GenericImage result=GenericImageFactory.buildGenericImage(widthPx, heightPx, 3);
        result.fill(Color.lightGray);
        // The band thickness is one sixtieth of the shorter side, but at least 1 px: a 600x300
        // image gives 5 px.
        int spessoreLinea=10;
        if(widthPx>heightPx) spessoreLinea=heightPx/60;
        else spessoreLinea=widthPx/60;
        if(spessoreLinea<=0) spessoreLinea=1;
        
        int currentPos=0;
        int intTmp;
        Color currentColor;
        while(true){
            // The colour repeats every four bands. With 5 px bands, positions 0–4 are grey 200,
            // 5–9 grey 225, 10–14 white and 15–19 grey 225.
            intTmp=(currentPos/spessoreLinea)%4;
            if(intTmp==0){
                currentColor=new Color(200,200,200);
            }
            else if(intTmp==1){
                currentColor=new Color(225,225,225);
            }
            else if(intTmp==2){
                currentColor=Color.white;
            }
            else currentColor=new Color(225,225,225);
            // The horizontal branch advances one pixel per pass and the vertical branch a whole
            // band; each pass paints over the previous one, and the loop ends once currentPos
            // reaches the striped side.
            if(widthPx>heightPx){
                if(currentPos<heightPx){
                    result.DrawRectangle(currentColor, 0, currentPos, widthPx, currentPos+spessoreLinea, true);
                    ++currentPos;
                }
                else break;
            }
            else{
                if(currentPos<widthPx){
                    result.DrawRectangle(currentColor, currentPos, 0, currentPos+spessoreLinea, heightPx, true);
                    currentPos+=spessoreLinea;
                }
                else break;
            }
        }
        return result;
    }
    /**
     * Inverte in punti di una serie di punti di cordonatura.
     */
    private ArrayList<Double> invertiPuntiCordonatura(ArrayList<Double> puntiCordonaturaDaInvertire){
        ArrayList<Double> result= new ArrayList<>();
        double dblTmp;
        // The list is walked backwards so the mirrored list stays ascending; each point p becomes
        // 120-p, so [40,70] gives [50,80].
        for(int i=puntiCordonaturaDaInvertire.size()-1; i>=0; --i){
            dblTmp=puntiCordonaturaDaInvertire.get(i);
            dblTmp=120-dblTmp;
            result.add(dblTmp);
        }
        return result;
    }
    /**
     * Frammenta un immagine nelle parti di un LibroModello.
     */
    private ImageInfos3D[] fragmentImage(ImageInfos3D source, ArrayList<Double> puntiCordonatura){
        // n crease points ask Disposer for n+1 pieces.
        int numFragments=puntiCordonatura.size()+1;
        ImageInfos3D result[]=new ImageInfos3D[numFragments];
        
        //costruisce l'effetto di piegatura
        int lunghezzaEffetto=15;
        int trasparenzaEffeto=75;
        // The shadow strip is 5 px wide (15/3) and starts 30 px taller than the source; the crop
        // below takes its centred middle, which is exactly as tall as the source.
        GenericImage imgEffettoPiegatura=GenericImageFactory.buildGenericImage(lunghezzaEffetto/3,  source.getImage().getHeight()+lunghezzaEffetto*2, 3);
        GenericImage ombra=imgEffettoPiegatura.getShadowMask(lunghezzaEffetto, trasparenzaEffeto);
        ombra=ombra.getSubimage(0, (ombra.getHeight()-source.getImage().getHeight())/2, ombra.getWidth(), source.getImage().getHeight());
        
        //costruisce l'ombra da inserire nell'immagine per creare l'effetto pieghevole
        ombra=ombra.grayScaleSingleLayer();
        imgEffettoPiegatura=GenericImageFactory.buildGenericImage(ombra.getWidth(),  ombra.getHeight(), 3);
        imgEffettoPiegatura.fill(Color.BLACK);
        imgEffettoPiegatura=imgEffettoPiegatura.addTrasparencyMask(ombra);
        
        int startFragmentPosition;
        int widthFragment;
       
        GenericImage imgTmp;
        for(int i=0; i<numFragments; ++i){
            // The pixel start and width of piece i come from Disposer, given the points and the
            // source width.
            startFragmentPosition=Disposer.getDisposeSideStart(i, puntiCordonatura, source.getImage().getWidth());
            widthFragment=Disposer.getDisposeSideWidth(i, puntiCordonatura, source.getImage().getWidth());
            
            // Every piece after the first gets the shadow strip centred on its left crease, drawn
            // before that piece is cut.
            if(i>0){
                source.getImage().DrawImage(imgEffettoPiegatura, startFragmentPosition-imgEffettoPiegatura.getWidth()/2, 0);
            }
           
            imgTmp=source.getImage().getSubimage(startFragmentPosition,0,widthFragment,source.getImage().getHeight(), true);
            result[i]=new ImageInfos3D(imgTmp);
            result[i].setHeight3D(source.getHeight3D());
            // The 3D width follows the pixel width: a 570 px piece of a 1200 px source whose 3D
            // width is 1.2 gets 0.57. The height is the source's.
            result[i].setWidth3D((float)((double)source.getWidth3D()*(double)widthFragment/(double)source.getImage().getWidth()));
            
        }
        return result;
    }
    /************ END CONSTRUCTORS ************ */

    /**      This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    private void initComponents()
    {

        buttonGroupCordonature = new javax.swing.ButtonGroup();
        pnl3dCanvas = new javax.swing.JPanel();
        pnlToolbar = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btnIndietro = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        pnlCordonature = new javax.swing.JPanel();
        lblEmpty1 = new javax.swing.JLabel();
        lblCordonatura = new javax.swing.JLabel();
        rbCordonatura1 = new javax.swing.JRadioButton();
        rbCordonatura2 = new javax.swing.JRadioButton();
        rbCordonatura3 = new javax.swing.JRadioButton();
        btnApriCordonatura = new javax.swing.JButton();
        btnChiudiCordonatura = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 102, 102));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        pnl3dCanvas.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnl3dCanvas.setPreferredSize(new java.awt.Dimension(1000, 1000));
        // A null layout here; constructor3DUniverse switches it to CardLayout when it adds the
        // canvas.
        pnl3dCanvas.setLayout(null);
        add(pnl3dCanvas);

        pnlToolbar.setBackground(new java.awt.Color(0, 0, 0));
        pnlToolbar.setMaximumSize(new java.awt.Dimension(30, 30));
        pnlToolbar.setMinimumSize(new java.awt.Dimension(30, 30));
        pnlToolbar.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlToolbar.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setMinimumSize(new java.awt.Dimension(1, 1));
        jPanel1.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel1.setLayout(new java.awt.CardLayout());

        jLabel1.setForeground(new java.awt.Color(255, 102, 102));
        jLabel1.setText(resources.getString("TRASCINA_L_OGGETTO_PER_UNA_VISIONE_TRIDIMENSIONALE"));
        jPanel1.add(jLabel1, "card2");

        pnlToolbar.add(jPanel1);

        btnIndietro.setBackground(new java.awt.Color(0, 0, 0));
        btnIndietro.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        btnIndietro.setForeground(new java.awt.Color(153, 255, 153));
        btnIndietro.setBorder(new javax.swing.border.MatteBorder(null));
        btnIndietro.setContentAreaFilled(false);
        btnIndietro.setLabel(resources.getString("INDIETRO"));
        btnIndietro.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIndietroActionPerformed(evt);
            }
        });

        pnlToolbar.add(btnIndietro);

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setMinimumSize(new java.awt.Dimension(1, 1));
        jPanel2.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel2.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel3.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jPanel3.setMinimumSize(new java.awt.Dimension(1, 1));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(200, 200));
        jPanel3.setLayout(null);
        jPanel2.add(jPanel3);

        pnlCordonature.setMaximumSize(new java.awt.Dimension(200, 200));
        pnlCordonature.setMinimumSize(new java.awt.Dimension(200, 200));
        pnlCordonature.setOpaque(false);
        pnlCordonature.setPreferredSize(new java.awt.Dimension(200, 200));
        pnlCordonature.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lblEmpty1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lblEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        lblEmpty1.setPreferredSize(new java.awt.Dimension(100, 100));
        pnlCordonature.add(lblEmpty1);

        lblCordonatura.setForeground(new java.awt.Color(255, 102, 255));
        lblCordonatura.setText(resources.getString("_CORDONATURA"));
        pnlCordonature.add(lblCordonatura);

        buttonGroupCordonature.add(rbCordonatura1);
        rbCordonatura1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        rbCordonatura1.setForeground(new java.awt.Color(255, 102, 204));
        rbCordonatura1.setSelected(true);
        // The three radio labels must parse as integers, because getIdCordonaturaSelezionata reads
        // the crease index from the label text.
        rbCordonatura1.setText(resources.getString("CopertinaBook3D.rbCordonatura1.text")); // NOI18N
        rbCordonatura1.setMaximumSize(new java.awt.Dimension(40, 40));
        rbCordonatura1.setMinimumSize(new java.awt.Dimension(35, 35));
        rbCordonatura1.setPreferredSize(new java.awt.Dimension(40, 40));
        pnlCordonature.add(rbCordonatura1);

        buttonGroupCordonature.add(rbCordonatura2);
        rbCordonatura2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        rbCordonatura2.setForeground(new java.awt.Color(255, 102, 204));
        rbCordonatura2.setText(resources.getString("CopertinaBook3D.rbCordonatura2.text")); // NOI18N
        rbCordonatura2.setMaximumSize(new java.awt.Dimension(40, 40));
        rbCordonatura2.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlCordonature.add(rbCordonatura2);

        buttonGroupCordonature.add(rbCordonatura3);
        rbCordonatura3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        rbCordonatura3.setForeground(new java.awt.Color(255, 102, 204));
        rbCordonatura3.setText(resources.getString("CopertinaBook3D.rbCordonatura3.text")); // NOI18N
        rbCordonatura3.setMaximumSize(new java.awt.Dimension(40, 40));
        rbCordonatura3.setMinimumSize(new java.awt.Dimension(35, 35));
        pnlCordonature.add(rbCordonatura3);

        jPanel2.add(pnlCordonature);

        btnApriCordonatura.setText(resources.getString("APRI"));
        btnApriCordonatura.setMaximumSize(new java.awt.Dimension(70, 70));
        btnApriCordonatura.setMinimumSize(new java.awt.Dimension(70, 70));
        btnApriCordonatura.setPreferredSize(new java.awt.Dimension(70, 70));
        btnApriCordonatura.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApriCordonaturaActionPerformed(evt);
            }
        });

        jPanel2.add(btnApriCordonatura);

        btnChiudiCordonatura.setText(resources.getString("CHIUDI"));
        btnChiudiCordonatura.setMaximumSize(new java.awt.Dimension(70, 70));
        btnChiudiCordonatura.setMinimumSize(new java.awt.Dimension(70, 70));
        btnChiudiCordonatura.setPreferredSize(new java.awt.Dimension(70, 70));
        btnChiudiCordonatura.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChiudiCordonaturaActionPerformed(evt);
            }
        });

        jPanel2.add(btnChiudiCordonatura);

        jPanel4.setMaximumSize(new java.awt.Dimension(50, 50));
        jPanel4.setMinimumSize(new java.awt.Dimension(1, 1));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel4.setLayout(null);
        jPanel2.add(jPanel4);

        pnlToolbar.add(jPanel2);

        add(pnlToolbar);

    }
    //GEN-END:initComponents

    private void btnIndietroActionPerformed(java.awt.event.ActionEvent evt){
        if(listener!=null){
            // Old and new values are both empty, but the listener is called directly and not
            // through PropertyChangeSupport, so the event is not dropped as a non-change.
            PropertyChangeEvent event= new PropertyChangeEvent(btnIndietro, EVENT_BACK, "", "");
            listener.propertyChange(event);
        }
    }

    private void btnApriCordonaturaActionPerformed(ActionEvent evt){

        int idCordonatura=getIdCordonaturaSelezionata();
        // The absolute fold angle of the selected crease, in degrees, is read before the rotation
        // is asked for.
        double angoloCordonatura=Math.toDegrees(Math.abs(tgCordonature[idCordonatura].getRotationYRadians()));

        // 1 = apertura
        myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_OPEN, tgCordonature[idCordonatura]);
        
        // The check assumes a 30 degree step: a reading of 60 leaves 30, so the selection moves to
        // the previous crease; a reading of 90 leaves 60, so it stays.
        angoloCordonatura=angoloCordonatura-30;
        if(angoloCordonatura<=30){
            int nextCordonatura=getIdNextCordonatura(idCordonatura,false);
            selectCordonaturaToUse(nextCordonatura);
        }
    }//GEN-LAST:event_btnApriCordonaturaActionPerformed

    private void btnChiudiCordonaturaActionPerformed(ActionEvent evt){
        int idCordonatura=getIdCordonaturaSelezionata();
        double angoloCordonatura=Math.toDegrees(Math.abs(tgCordonature[idCordonatura].getRotationYRadians()));
        
        // 2 = chiusura
        myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_CLOSE, tgCordonature[idCordonatura]);
        
        angoloCordonatura=angoloCordonatura+30;
        
        // If the behaviour's closing limit is 90, a reading of 60 plus 30 reaches it and the
        // selection moves to the next crease.
        if(angoloCordonatura>=myRotationBehavior.getMaxDegreeClosing()){
            int nextCordonatura=getIdNextCordonatura(idCordonatura,true);
            selectCordonaturaToUse(nextCordonatura);
        }
    }//GEN-LAST:event_btnChiudiCordonaturaActionPerformed
    /**
     * With one crease the result is always 0, and with two it toggles. With three, closing moves
     * 0→2→1→0 and opening moves 0→1→2→0.
     */
    private int getIdNextCordonatura(int idCurrentCordonatura, boolean usedForClosing){
        int resultPrevious=-1;
        int resultNext;
        if(tgCordonature.length==1){
            resultNext=0;
        }
        else if(tgCordonature.length==2){
            if(idCurrentCordonatura==0) resultNext=1;
            else resultNext=0;
        }
        else{
            if(idCurrentCordonatura==0){
                resultNext=2;
                resultPrevious=1;
            }
            else if(idCurrentCordonatura==2){
                resultNext=1;
                resultPrevious=0;
            }
            else{
                resultNext=0;
                resultPrevious=2;
            }
        }
        if(resultPrevious<0) resultPrevious=resultNext;
        if(usedForClosing) return resultNext;
        return resultPrevious;
    }
    /**
     * Any id other than 0 or 1 selects the third button.
     */
    private void selectCordonaturaToUse(int idCordonatura){
        if(idCordonatura==0) rbCordonatura1.setSelected(true);
        else if(idCordonatura==1) rbCordonatura2.setSelected(true);
        else rbCordonatura3.setSelected(true);
    }
    /**
     * Returns the selected button's label as a number minus one, or 0 when none is selected; a
     * non-numeric label throws NumberFormatException.
     */
    private int getIdCordonaturaSelezionata(){
        int result=0;
        for (Enumeration<AbstractButton> e1 = buttonGroupCordonature.getElements(); e1.hasMoreElements();) {
            AbstractButton itemTmp = e1.nextElement();
                if(itemTmp.isSelected()){
                    result=Integer.parseInt(itemTmp.getText())-1;
                    break;
                }
        }
        return result;
    }
    
       /**
     * Create the 3D universe and builds the 3D scene graph.
     */
    private void constructor3DUniverse(){
        
        // The previous universe is cleaned up first, so a rebuild from addNotify replaces the old
        // scene instead of adding a second one.
        if(simpleUniverse!=null){
            simpleUniverse.cleanup();
            simpleUniverse=null;
        }
        pnl3dCanvas.setLayout(new CardLayout());
        Canvas3D canvas3D = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
        // The old canvas is removed before the new one is added, and CardLayout sizes the single
        // canvas to fill the panel.
        pnl3dCanvas.removeAll();
        pnl3dCanvas.add("Center", canvas3D);
        
        // Create a simple scene and attach it to the virtual universe
        BranchGroup scene;
        // The scene is built first; this creates fresh crease groups and a fresh
        // myRotationBehavior for the new universe.
        scene = createSceneGraph();

        //restart
        TransformGroupImproved.setNumFragmentsClosed(0);
        
        SimpleUniverse simpleU = new SimpleUniverse(canvas3D);
        simpleUniverse=simpleU;

        //antialiasing
        simpleU.getViewer().getView().setSceneAntialiasingEnable(antialiasingEnabled);
        
        // Moves the viewer back along Z so that geometry within about one unit of the origin is in
        // view.
        simpleU.getViewingPlatform().setNominalViewingTransform();
        
        //da un colore al background
        Background bg = null;
        
        // Dark grey background; its read and write capabilities let its colour change after the
        // scene is live.
        float coul1 = 0.1f, coul2= 0.1f, coul3=0.1f ;
        bg = new Background(coul1, coul2, coul3) ;
        bg.setCapability(Background.ALLOW_COLOR_READ) ;
        bg.setCapability(Background.ALLOW_COLOR_WRITE) ;
        bg.setApplicationBounds(new BoundingSphere());
        
        // The background is added before compile, because a compiled, live BranchGroup takes no
        // new children without ALLOW_CHILDREN_EXTEND.
        scene.addChild(bg);
        scene.compile();
        
        // Attaching the scene makes it live. After that, only nodes with capabilities set, such as
        // the crease groups with ALLOW_TRANSFORM_WRITE, can still change.
        simpleU.addBranchGraph(scene);
    }

    // Taken off the screen the panel releases its universe; put back, it builds the scene again
    // (later, as Java 3D cannot pick a configuration while the tree lock is held).
    @Override
    public void removeNotify() {
        super.removeNotify();
        if (simpleUniverse != null) {
            simpleUniverse.cleanup();
            simpleUniverse = null;
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // A rebuild happens only when a canvas was placed before, that is after initialize. The
        // check is repeated inside the deferred task because more than one addNotify may queue it.
        if (simpleUniverse == null && pnl3dCanvas.getComponentCount() > 0) {
            javax.swing.SwingUtilities.invokeLater(() -> {
                if (simpleUniverse == null && isDisplayable()) {
                    constructor3DUniverse();
                    revalidate();
                }
            });
        }
    }
    /**
     * Add a propertyChangeListener. Listeners whose class name starts with "java" are ignored.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener){
        // getClass is called on the argument, so null is not accepted. The prefix also matches
        // javax classes, and the super method is never called, so ignored listeners get no
        // property events from this panel.
        if(listener.getClass().getName().startsWith("java")); //java.beans.PropertyChangeListener
        else this.listener=listener;
    }
    /**
     * crea il SceneGraph con le rotazioni
     */
    public BranchGroup createSceneGraph(){
        // Create the root of the branch graph
        BranchGroup objRoot = new BranchGroup();
        // The root allows its bounds to be read once it is live.
        objRoot.setCapability(BranchGroup.ALLOW_BOUNDS_READ);
        
        // Create the TransformGroup node and initialize it to the
        // identity. This is used to move the scene.
        TransformGroup objRotate = new TransformGroup();
        objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); //consento la trasformazione dell'oggetto seguendo il mouse
        objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); //consento di leggere la trasformazione dell'oggetto
        objRoot.addChild(objRotate);
        
        // Add Disposizione
        objRotate.addChild(creaCopertinaBook3D());
        
        // A new rotate behaviour is made for each scene and kept in the public field that the open
        // and close buttons use; its BoundingSphere is the default of radius 1 at the origin.
        myRotationBehavior= new SimpleRotateBehavior();
        myRotationBehavior.setSchedulingBounds(new BoundingSphere());
        objRoot.addChild(myRotationBehavior);
        
        // MouseRotate drives objRotate, the parent of the whole book, so dragging turns the entire
        // model; the factor sets radians per pixel of drag.
        MouseRotate myMouseRotate = new MouseRotate();
        myMouseRotate.setTransformGroup(objRotate);
        myMouseRotate.setSchedulingBounds(new BoundingSphere());
        //resistenza allla rotazione
        myMouseRotate.setFactor(0.02f);
        objRoot.addChild(myMouseRotate);

        return objRoot;
    }
    /**
     * Costruisce il modello 3D della copertina a partire dai frammenti.
     */
    public TransformGroup creaCopertinaBook3D(){
        
        double angleRotation=Math.toRadians(angoloCordonaturaGradi);
        
        
        TransformGroupImproved tgfull, tgSideLeft=null, tgSideCenter=null, tgSideRight=null;
        tgfull= new TransformGroupImproved();
        
        int cordonaturaCorrenteDestra;
        int cordonaturaCorrenteSinistra;
        
        TransformGroupImproved tgFragment;
        // With two crease points there are three pieces: 0 is one cover, 1 the spine, 2 the other
        // cover.
        int numFrammenti=puntiCordonatura.size()+1;
        
        
        //Fragmets sinistri
        cordonaturaCorrenteSinistra=0;
        tgSideLeft=new TransformGroupImproved();
        // Piece i is shifted right by half its width and added; the group is moved left by that
        // width, stored as crease group i with its hinge on the right, then rotated by the fold
        // angle. With two points only piece 0 passes and becomes crease 0.
        for(int i=0;i<numFrammenti/2; ++i){
           // Front piece i is backed by rear piece size()-i because the rear was cut at the
           // unmirrored points; with two points, front 0 is backed by rear 2.
           tgFragment=createFragment(frontImageFragments[i], rearImageFragments[puntiCordonatura.size()-i]);
            
           //lo inserisco nel space modello
           tgFragment=tgFragment.translate(frontImageFragments[i].getWidth3D()/2f,0f,0f);
           tgSideLeft.addChild(tgFragment);

           tgSideLeft=tgSideLeft.translate(-frontImageFragments[i].getWidth3D(),0f,0f);
           
           tgSideLeft.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
           tgSideLeft.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_RIGHT);
           tgCordonature[cordonaturaCorrenteSinistra]=tgSideLeft;
           cordonaturaCorrenteSinistra++;
           
           tgSideLeft=tgSideLeft.rotateY(angleRotation);
        }
               
        
        //Fragmets destri
        cordonaturaCorrenteDestra=tgCordonature.length-1;
        tgSideRight=new TransformGroupImproved();
        // The loop walks inward from the last piece and stops before the centre piece when the
        // count is odd: three pieces visit only i=2, and two pieces visit only i=1.
        for(int i=numFrammenti-1; i>=numFrammenti/2+numFrammenti%2 ;--i){
           tgFragment=createFragment(frontImageFragments[i], rearImageFragments[puntiCordonatura.size()-i]);
           
           //lo inserisco nel space modello
           tgFragment=tgFragment.translate(-frontImageFragments[i].getWidth3D()/2f,0f,0f);
           tgSideRight.addChild(tgFragment);
           
           tgSideRight=tgSideRight.translate(frontImageFragments[i].getWidth3D(),0f,0f);
           // A slot already filled from the left is kept: with one crease point, slot 0 belongs to
           // the left group and the right piece gets no rotatable group.
           if(tgCordonature[cordonaturaCorrenteDestra]==null){
                tgSideRight.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
                tgSideRight.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_LEFT);
                tgCordonature[cordonaturaCorrenteDestra]=tgSideRight;
                cordonaturaCorrenteDestra--;
           }
           
           // For an even count the innermost right piece is not rotated, since both halves meet at
           // the one shared crease and the left fold alone bends it.
           if(i==numFrammenti/2+numFrammenti%2 && numFrammenti%2!=1){
           }
           else{
               tgSideRight=tgSideRight.rotateY(-angleRotation);
           }
        }
        
       
        
        
        
        // An odd count has a centre piece, the spine, which carries the inner blocks; an even
        // count has no centre group.
        if(numFrammenti%2!=0){
            tgSideCenter=new TransformGroupImproved();

            //central copertina
            tgFragment=createFragment(frontImageFragments[numFrammenti/2], rearImageFragments[puntiCordonatura.size()-numFrammenti/2]);
            tgSideCenter.addChild(tgFragment);

            
            
            //foglio interno 1/3 posteriorte destro
            if(foglioInternoBianco!=null){
                   tgFragment=createFragment(foglioInternoBianco, foglioInternoBianco);
                   tgFragment=tgFragment.translate(foglioInternoBianco.getWidth3D()/2f,0f,0f);
                   tgFragment=tgFragment.rotateY(Math.toRadians(-90));
                   tgFragment=tgFragment.translate(frontImageFragments[numFrammenti/2].getWidth3D()/2f,0f,0f);
                   tgSideCenter.addChild(tgFragment);

                   tgFragment=createFragment(foglioInternoBianco, foglioInternoBianco);
                   tgFragment=tgFragment.translate(-foglioInternoBianco.getWidth3D()/2f,0f,0f);
                   tgFragment=tgFragment.rotateY(Math.toRadians(90));
                   tgFragment=tgFragment.translate(-frontImageFragments[numFrammenti/2].getWidth3D()/2f,0f,0f);
                   tgSideCenter.addChild(tgFragment);
            }
            
            //armatura frontale, in effetti crea il blocco frontale del foglio
           tgFragment=createFragment(bloccoInternoFrontale, bloccoInternoFrontale);
           //sposto in avanti il blocco frontale
           tgFragment=tgFragment.translate(0f,0f,rearImageFragments[0].getWidth3D()*0.98f);
           // The front block is pushed along Z by 98% of cover piece 0's 3D width, about as far as
           // the covers reach once folded at 90 degrees.
           tgSideCenter.addChild(tgFragment);
           
            
           //armatura superiore
           tgFragment=createFragment(bloccoInternoSuperiore, bloccoInternoSuperiore);
           // The top face is lifted half its own height, turned 90 degrees about X to lie flat,
           // then raised to the top edge of the front block; the bottom face below repeats this
           // with the signs reversed.
           tgFragment=tgFragment.translate(0f, bloccoInternoSuperiore.getHeight3D()/2f,0f);
           tgFragment=tgFragment.rotateX(Math.toRadians( 90));
           tgFragment=tgFragment.translate(0f, bloccoInternoFrontale.getHeight3D()/2f,0f);
           tgSideCenter.addChild(tgFragment);
            
           //armatura inferiore
           tgFragment=createFragment(bloccoInternoSuperiore, bloccoInternoSuperiore);
           tgFragment=tgFragment.translate(0f, -bloccoInternoSuperiore.getHeight3D()/2f,0f);
           tgFragment=tgFragment.rotateX(-Math.toRadians(90));
           tgFragment=tgFragment.translate(0f, -bloccoInternoFrontale.getHeight3D()/2f,0f);
           tgSideCenter.addChild(tgFragment);
           
           
           //avvicino i due lati al frammento centrale
           tgSideLeft=tgSideLeft.translate(-frontImageFragments[numFrammenti/2].getWidth3D()/2f,0f,0f);
           tgSideRight=tgSideRight.translate(frontImageFragments[numFrammenti/2].getWidth3D()/2f,0f,0f);
           
           tgfull.addChild(tgSideCenter);
        }

        tgfull.addChild(tgSideLeft);
        tgfull.addChild(tgSideRight);
    
        // The 50 degree turn set in initialize is applied to the whole book.
        if(rotazioneInizialeY!=0){
            tgfull=tgfull.rotateY(rotazioneInizialeY);
        }
        return tgfull;
    }
    /**
     * Create a fragment
     */
    private TransformGroupImproved createFragment(ImageInfos3D fragmentFront, ImageInfos3D fragmentRear){
        TransformGroupImproved tgFragment,tgSideFronte, tgSideRetro;
        Transform3D t3dtmp;
        tgFragment=new TransformGroupImproved();
        tgSideFronte= new TransformGroupImproved();
        tgSideFronte.addChild(new BasicTexturedPlane(fragmentFront));
        
        // The rear plane is turned by π about Y so its texture faces the opposite way, giving each
        // piece a front and a back.
        tgSideRetro= new TransformGroupImproved();
        t3dtmp=new Transform3D();
        t3dtmp.rotY(Math.PI);
        tgSideRetro.setTransform(t3dtmp);
        tgSideRetro.addChild(new BasicTexturedPlane(fragmentRear));
       
        tgFragment.addChild(tgSideFronte);
        tgFragment.addChild(tgSideRetro);
        return tgFragment;
    }

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JButton btnApriCordonatura;
    private javax.swing.JButton btnChiudiCordonatura;
    private javax.swing.JButton btnIndietro;
    private javax.swing.ButtonGroup buttonGroupCordonature;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel lblCordonatura;
    private javax.swing.JLabel lblEmpty1;
    private javax.swing.JPanel pnl3dCanvas;
    private javax.swing.JPanel pnlCordonature;
    private javax.swing.JPanel pnlToolbar;
    private javax.swing.JRadioButton rbCordonatura1;
    private javax.swing.JRadioButton rbCordonatura2;
    private javax.swing.JRadioButton rbCordonatura3;
    // End of variables declaration//GEN-END:variables

    public SimpleRotateBehavior myRotationBehavior;
}
