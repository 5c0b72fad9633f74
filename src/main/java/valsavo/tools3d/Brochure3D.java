/*
 * Shows a folded brochure as a Java 3D scene inside a Swing panel, with buttons that open or close
 * one fold at a time and a back button that notifies a single listener. After construction, a
 * caller sets options and then calls initialize with the front image, the rear image and the fold
 * positions. initialize cuts both images into one fragment per panel and builds a scene graph in
 * which each fragment is a front plane backed by a rear plane, hung on transform groups rotated at
 * each fold. The fold groups are kept in tgCordonature, indexed like the radio buttons, and the
 * open and close handlers pass the selected one to the shared rotation behavior. The universe is
 * released when the panel leaves the screen and built again when it returns.
 */
package valsavo.tools3d;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.vecmath.Color3f;

import valsavo.tblimaging2.Disposer;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tools3d.basic.BasicTexturedPlane;
import valsavo.tools3d.basic.ImageInfos3D;
import valsavo.tools3d.basic.SimpleRotateBehavior;
import valsavo.tools3d.basic.Tools3DUtils;
import valsavo.tools3d.basic.TransformGroupImproved;
import valsavo.utils.SystemUtils;

/**
 * Panel that stacks the 3D canvas holder above a toolbar through a vertical custom layout; the
 * canvas holder stays empty until initialize builds the universe.
 */
public class Brochure3D extends JPanel {
    
    /**
     * Single listener slot: addPropertyChangeListener overwrites it, and the back button notifies
     * only this one.
     */
    private PropertyChangeListener listener;

    ErrorRenderingListener universe3DErrorRenderingListener;
    /**
     * Shared by every instance: the constructor creates and registers it once, and later instances
     * only point it at the newest panel.
     */
    static RenderingErrorListenerCustomizedForBrochure3D staticRenderingErrorListenerCustomized; //necessario per evitare di "accatastare" più listener (uno per ogni esibizione) che si ottengono altrimenti passando direttamente il Brochure3D dentro il listener
    
    /**
     * Property name of the event fired by the back button; its old and new values are both empty
     * strings.
     */
    public final static String EVENT_BACK = "back";

    /**
     * Copied from initialize's argument and applied to the view each time the universe is built.
     */
    boolean antialiasingEnabled = false;
    
    /**
     * Front and rear of the whole sheet; the two images must have the same pixel width and height,
     * or reinitializeAttributes throws.
     */
    ImageInfos3D frontImage;
    ImageInfos3D rearImage;

    /**
     * One piece per panel, so each array has one more entry than there are fold points; the front
     * array is cut at mirrored positions, so front[i] pairs with rear[n - i], n being the number
     * of folds.
     */
    ImageInfos3D[] frontImageFragments;
    ImageInfos3D[] rearImageFragments;

    /**
     * Fold positions on the scale that invertiPuntiCordonatura mirrors around 120; never null once
     * reinitializeAttributes has run.
     */
    ArrayList<Double> puntiCordonatura;
    /**
     * One entry per fold, filled in creaBrochure: left-side folds take indexes from 0 upward,
     * right-side folds from the last index downward.
     */
    TransformGroupImproved[] tgCordonature = null; //da passare al behavior di rotazione in modo che conosca i TG da ruotare
    
    /**
     * Applied once to the whole brochure at the end of creaBrochure: 160 degrees when no front
     * image is given, otherwise 0.
     */
    double rotazioneInizialeY = 0; //rotazione iniziale in radianti
    
    /**
     * Angle in degrees each fold is bent by when the scene is built: left folds rotate by plus
     * this value, right folds by minus it.
     */
    private int angoloCordonaturaGradi = 60;

    /**
     * Builds the Swing controls first, because myInitAfter and initialize use the buttons. Unless
     * SystemUtils.isMac reports true, the first instance creates and registers the shared
     * rendering error listener, and later instances only retarget it, so Java 3D keeps one such
     * listener however many panels are made.
     */
    public Brochure3D() {
        initComponents();
        
        myInitAfter();
        
        if (!SystemUtils.isMac()) {
            if (staticRenderingErrorListenerCustomized ==null) {
                staticRenderingErrorListenerCustomized = new RenderingErrorListenerCustomizedForBrochure3D(this);
                SimpleUniverse.addRenderingErrorListener(staticRenderingErrorListenerCustomized);
            }
            else {
                staticRenderingErrorListenerCustomized.setBrochure3D(this);
            }
        }
    }

    private void myInitAfter() {
        SystemUtils.setHandCursorMouse(btnIndietro);
    }

    public void setRenderingErrorListener(ErrorRenderingListener listener) {
        universe3DErrorRenderingListener = listener;
    }

    /**
     * Parametri fondamentali
     * @param frontImage
     * @param rearImage
     * @param puntiCordonatura Elenco dei punti di cordonatura
     * @param enableAntialiasing
     */
    public void initialize(GenericImage frontImage, GenericImage rearImage, ArrayList<Double> puntiCordonatura, boolean enableAntialiasing) {

        //se non si ha l'immagine frontale allora creo una copertina "bianca" al suo posto
        if (frontImage == null) {
            // Set before the images are cut so creaBrochure, which runs inside
            // reinitializeAttributes, already sees it.
            rotazioneInizialeY = Math.toRadians(160); //in modo da mostrare subito la copertina chiusa

            // The blank cover copies the rear's width, height and level count so the size check in
            // reinitializeAttributes passes; this path therefore needs a non-null rearImage.
            GenericImage imgTmp = GenericImageFactory.buildGenericImage(rearImage.getWidth(), rearImage.getHeight(), rearImage.getNumLivelli());
            imgTmp.fill(Color.white);
            this.frontImage = new ImageInfos3D(imgTmp);
        }
        else {
            // Reset on every call, since an earlier call without a front image leaves 160 degrees
            // here.
            rotazioneInizialeY = 0;
            this.frontImage = new ImageInfos3D(frontImage);
        }        
        this.rearImage = new ImageInfos3D(rearImage);
        
        // Fragments the images and rebuilds the 3D universe, so option setters meant to affect the
        // scene must run before this call.
        reinitializeAttributes(puntiCordonatura, enableAntialiasing);
    }

    /**
     * Read only in reinitializeAttributes, where true hides every fold control; it has to be set
     * before initialize to take effect.
     */
    private boolean aperturaCordonaturaDisabilitata = false;
    private javax.swing.JButton btnApriCordonatura;
    private javax.swing.JButton btnChiudiCordonatura;
    private javax.swing.JButton btnIndietro;
    private javax.swing.ButtonGroup buttonGroupCordonature;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel lblCordonatura;
    private javax.swing.JLabel lblEmpty1;
    private javax.swing.JPanel pnl3dCanvas;
    private javax.swing.JPanel pnlToolbar;
    private javax.swing.JRadioButton rbCordonatura1;
    private javax.swing.JRadioButton rbCordonatura2;
    private javax.swing.JRadioButton rbCordonatura3;

    public void setAperturaCordonaturaDisabilitata(boolean aperturaCordonaturaDisabilitata) {
        this.aperturaCordonaturaDisabilitata = aperturaCordonaturaDisabilitata;
    }

    /**
     * Applies the options and rebuilds everything derived from the images. Fold controls are
     * hidden according to the count: with two points only the third radio is hidden, and with none
     * all radios, both fold buttons and the label are hidden. The size check comes before any
     * fragmenting and before the universe is rebuilt, so mismatched images throw while the old
     * scene is still in place.
     */
    private void reinitializeAttributes(ArrayList<Double> puntiCordonatura, boolean enableAntialiasing) {
        this.antialiasingEnabled = enableAntialiasing;
        
        this.puntiCordonatura = puntiCordonatura;
        
        // A null list is treated as no folds: one fragment and an empty tgCordonature.
        if (this.puntiCordonatura ==null) {
            this.puntiCordonatura = new ArrayList<Double>();
        }

        if (this.puntiCordonatura.size()<3 || this.aperturaCordonaturaDisabilitata) {
            rbCordonatura3.setVisible(false);
        }
        if (this.puntiCordonatura.size()<2 || this.aperturaCordonaturaDisabilitata) {
            rbCordonatura2.setVisible(false);
        }
        if (this.puntiCordonatura.size()<1 || this.aperturaCordonaturaDisabilitata) {
            rbCordonatura1.setVisible(false);
            btnApriCordonatura.setVisible(false);
            btnChiudiCordonatura.setVisible(false);
            lblCordonatura.setVisible(false);
        }
        
        // Sized to the fold count; creaBrochure fills it while building the scene.
        tgCordonature = new TransformGroupImproved[this.puntiCordonatura.size()];
        
        if (this.frontImage.getImage().getWidth() != this.rearImage.getImage().getWidth() || this.frontImage.getImage().getHeight() != this.rearImage.getImage().getHeight()) {
            throw new RuntimeException("Il fronte e il retro sono di dimensioni diverse");
        }
        
        // Rear pieces are cut at the given positions as they are.
        this.rearImageFragments = fragmentImage(this.rearImage, this.puntiCordonatura);
        
        ArrayList<Double> puntiCordonaturaInvertiti = invertiPuntiCordonatura(this.puntiCordonatura);

        //le immagini frontali devono essere capovolte rispetto alle posizioni del retro
        this.frontImageFragments = fragmentImage(this.frontImage, puntiCordonaturaInvertiti);

        constructor3DUniverse();
    }

    /**
     * Date le posizioni delle cordonature capovolgo le loro posizioni per vedere
     * il pezzo di fronte
     * @param puntiCordonaturaDaInvertire
     * @return
     */
    private ArrayList<Double> invertiPuntiCordonatura(ArrayList<Double> puntiCordonaturaDaInvertire) {
        ArrayList<Double> result = new ArrayList<Double>();
        double dblTmp;
        // Walking backwards while mirroring each point keeps the result ascending: for example
        // [20, 50] becomes [120 - 50, 120 - 20] = [70, 100].
        for (int i=puntiCordonaturaDaInvertire.size()-1; i>=0; i--) {
            dblTmp = puntiCordonaturaDaInvertire.get(i);
            dblTmp = 120d - dblTmp; //120 è il numero di step per definire la tagliata della pagina da disporre
            result.add(dblTmp);
        }
        return result;
    }
    
    /**
     * Cuts source into puntiCordonatura.size()+1 images, asking Disposer for each piece's start
     * and width in pixels. Each piece gets the source's 3D height and a 3D width proportional to
     * its pixel width. Before each piece after the first is cut, the fold shadow is drawn onto
     * source.getImage(), centered on that piece's start.
     */
    private ImageInfos3D[] fragmentImage(ImageInfos3D source, ArrayList<Double> puntiCordonatura) {
        int numFragments = puntiCordonatura.size()+1;
        
        ImageInfos3D[] result = new ImageInfos3D[numFragments];
        int startFragmentPosition, widthFragment;

        GenericImage imgTmp, imgEffettoPiegatura;
        // Built once from the source and reused at every fold.
        imgEffettoPiegatura = Tools3DUtils.buildOmbraPiegatura(source.getImage(), false);

        for (int i=0; i<numFragments; i++) {
            startFragmentPosition = Disposer.getDisposeSideStart(i, puntiCordonatura, source.getImage().getWidth());
            widthFragment = Disposer.getDisposeSideWidth(i, puntiCordonatura, source.getImage().getWidth());

            //sfumatura verso la cordonatura come effetto di piegatura
            if (i>0) {
                // Centering subtracts half the shadow width: at a fold starting at pixel 400 with
                // a 40-pixel shadow, drawing starts at 380.
                source.getImage().DrawImage(imgEffettoPiegatura, startFragmentPosition - imgEffettoPiegatura.getWidth()/2, 0);
            }
            
            imgTmp = source.getImage().getSubimage(startFragmentPosition, 0, widthFragment, source.getImage().getHeight(), true);
            
            result[i] = new ImageInfos3D(imgTmp);
            result[i].setHeight3D(source.getHeight3D());
            // Example: a sheet 2.0 units wide and 1200 pixels across gives a 400-pixel piece 2.0 *
            // 400 / 1200 ≈ 0.667 units; doing the math in doubles avoids integer truncation before
            // the cast.
            result[i].setWidth3D((float)(((double)source.getWidth3D() * (double)widthFragment)/(double)source.getImage().getWidth()));
        }
        
        return result;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        buttonGroupCordonature = new javax.swing.ButtonGroup();
        pnl3dCanvas = new javax.swing.JPanel();
        pnlToolbar = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btnIndietro = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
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
        // This null layout is replaced by a CardLayout when the universe is built.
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
        jLabel1.setText("(trascina l'oggetto per una visione tridimensionale)");
        jPanel1.add(jLabel1, "card2");

        pnlToolbar.add(jPanel1);

        btnIndietro.setBackground(new java.awt.Color(0, 0, 0));
        btnIndietro.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        btnIndietro.setForeground(new java.awt.Color(153, 255, 153));
        btnIndietro.setBorder(new javax.swing.border.MatteBorder(null));
        btnIndietro.setContentAreaFilled(false);
        btnIndietro.setLabel("INDIETRO");
        btnIndietro.addActionListener(new java.awt.event.ActionListener() {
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

        jPanel5.setMaximumSize(new java.awt.Dimension(200, 200));
        jPanel5.setMinimumSize(new java.awt.Dimension(200, 200));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(200, 200));
        jPanel5.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lblEmpty1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lblEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        lblEmpty1.setPreferredSize(new java.awt.Dimension(100, 100));
        jPanel5.add(lblEmpty1);

        lblCordonatura.setForeground(new java.awt.Color(255, 102, 255));
        lblCordonatura.setText(" CORDONATURA:");
        jPanel5.add(lblCordonatura);

        // The button group keeps exactly one fold radio selected at a time, and
        // getIdCordonaturaSelezionata walks it to find that one.
        buttonGroupCordonature.add(rbCordonatura1);
        rbCordonatura1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        rbCordonatura1.setForeground(new java.awt.Color(255, 102, 204));
        // Fold 1 starts selected, so the first open or close acts on index 0.
        rbCordonatura1.setSelected(true);
        // getIdCordonaturaSelezionata parses this text to get the fold index, so the radio texts
        // must stay plain numbers.
        rbCordonatura1.setText("1");
        rbCordonatura1.setMaximumSize(new java.awt.Dimension(40, 40));
        rbCordonatura1.setMinimumSize(new java.awt.Dimension(35, 35));
        rbCordonatura1.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel5.add(rbCordonatura1);

        buttonGroupCordonature.add(rbCordonatura2);
        rbCordonatura2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        rbCordonatura2.setForeground(new java.awt.Color(255, 102, 204));
        rbCordonatura2.setText("2");
        rbCordonatura2.setMaximumSize(new java.awt.Dimension(40, 40));
        rbCordonatura2.setMinimumSize(new java.awt.Dimension(35, 35));
        jPanel5.add(rbCordonatura2);

        buttonGroupCordonature.add(rbCordonatura3);
        rbCordonatura3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        rbCordonatura3.setForeground(new java.awt.Color(255, 102, 204));
        rbCordonatura3.setText("3");
        rbCordonatura3.setMaximumSize(new java.awt.Dimension(40, 40));
        rbCordonatura3.setMinimumSize(new java.awt.Dimension(35, 35));
        jPanel5.add(rbCordonatura3);

        jPanel2.add(jPanel5);

        btnApriCordonatura.setText("Apri");
        btnApriCordonatura.setMaximumSize(new java.awt.Dimension(70, 70));
        btnApriCordonatura.setMinimumSize(new java.awt.Dimension(70, 70));
        btnApriCordonatura.setPreferredSize(new java.awt.Dimension(70, 70));
        btnApriCordonatura.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApriCordonaturaActionPerformed(evt);
            }
        });
        jPanel2.add(btnApriCordonatura);

        btnChiudiCordonatura.setText("Chiudi");
        btnChiudiCordonatura.setMaximumSize(new java.awt.Dimension(70, 70));
        btnChiudiCordonatura.setMinimumSize(new java.awt.Dimension(70, 70));
        btnChiudiCordonatura.setPreferredSize(new java.awt.Dimension(70, 70));
        btnChiudiCordonatura.addActionListener(new java.awt.event.ActionListener() {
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

    /**
     * Sends the event to the single stored listener with the button as its source; nothing happens
     * when no listener was set.
     */
    private void btnIndietroActionPerformed(ActionEvent evt) {
        PropertyChangeEvent event;
        if (listener != null) {
            event = new PropertyChangeEvent(btnIndietro, EVENT_BACK, "", "");
            listener.propertyChange(event);
        }
    }

    /**
     * Reads the selected fold's current angle, asks the rotation behavior to open it, then
     * estimates the angle after the step as 30 degrees less. When that estimate is at most 30, the
     * fold counts as open and the selection moves on in the opening order of getIdNextCordonatura:
     * 60 degrees becomes 30 and moves on, while 90 becomes 60 and stays.
     */
    private void btnApriCordonaturaActionPerformed(ActionEvent evt) {
        int idCordonatura = getIdCordonaturaSelezionata();
        // The angle is read before rotate is called, so the estimate below starts from the value
        // before the step.
        double angoloCordonatura = Math.toDegrees(Math.abs(tgCordonature[idCordonatura].getRotationYRadians()));
        
        myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_OPEN, tgCordonature[idCordonatura]);
        
        angoloCordonatura = angoloCordonatura - 30;
        
        //se l'angolo è 30 allora la pagina ha aperto la cordonatura
        if (angoloCordonatura<=30) {
            int nextCordonatura = getIdNextCordonatura(idCordonatura, false);
            selectCordonaturaToUse(nextCordonatura);
        }
    }

    /**
     * 
     * Per esempio in caso di più cordonature sceglie l'altra 
     * cordonatura ancora ruotabile
     * 
     * @param idCurrentCordonatura
     * @param usedForClosing
     * @return 
     */
    private int getIdNextCordonatura(int idCurrentCordonatura, boolean usedForClosing) {
        //inizialmente setto il failover su se stessa nel caso in cui il numero di cordonature fosse == 1
        int resultNext, resultPrevious = -1;
        // One fold gives 0 in both directions; two folds swap 0 and 1 in both directions; three
        // folds give, when closing, 0 to 2, 2 to 1 and 1 to 0, and when opening 0 to 1, 2 to 0 and
        // 1 to 2.
        if (tgCordonature.length == 1) {
            resultNext=0;
        }
        else if (tgCordonature.length == 2) {
            if (idCurrentCordonatura == 0) {
                resultNext=1;
            }
            else {
                resultNext=0;
            }
        }
        //caso di 3 cordonature
        else {
            if (idCurrentCordonatura == 0) {
                resultNext=2;
                resultPrevious=1;
            }
            else if (idCurrentCordonatura == 2) {
                resultNext=1;
                resultPrevious=0;
            }
            else {
                resultNext=0;
                resultPrevious=2;
            }
        }

        // Only the three-fold case sets its own opening target; otherwise opening uses the closing
        // one.
        if (resultPrevious<0) {
            resultPrevious = resultNext;
        }

        if (usedForClosing) {
            return resultNext;
        }
        else {
            return resultPrevious;
        }

    }

    /**
     * Index 0 selects radio 1, index 1 selects radio 2, and any other value selects radio 3.
     */
    private void selectCordonaturaToUse(int idCordonatura) {
        if (idCordonatura==0) {
                rbCordonatura1.setSelected(true);
        }
        else if (idCordonatura==1) {
            rbCordonatura2.setSelected(true);
        }
        else {
            rbCordonatura3.setSelected(true);
        }
    }
    
    /**
     * Mirror of the open handler: closes the selected fold, estimates the new angle as 30 degrees
     * more, and once that reaches the behavior's maximum closing angle moves the selection on in
     * the closing order.
     */
    private void btnChiudiCordonaturaActionPerformed(ActionEvent evt) {
        int idCordonatura = getIdCordonaturaSelezionata();
        double angoloCordonatura = Math.toDegrees(Math.abs(tgCordonature[idCordonatura].getRotationYRadians()));
        
        myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_CLOSE, tgCordonature[idCordonatura]);
        
        angoloCordonatura = angoloCordonatura + 30;
        
        if (angoloCordonatura>=myRotationBehavior.getMaxDegreeClosing()) {
            int nextCordonatura = getIdNextCordonatura(idCordonatura, true);
            selectCordonaturaToUse(nextCordonatura);
        }
    }
    
    /**
     * Maps the selected radio's text to a zero-based index, so "2" gives 1; returns 0 when none is
     * selected.
     */
    private int getIdCordonaturaSelezionata() {
        int result = 0;
        Enumeration<AbstractButton> elements = buttonGroupCordonature.getElements();
        while (elements.hasMoreElements()) {
            AbstractButton itemTmp = elements.nextElement();
            if (itemTmp.isSelected()) {
                result = Integer.parseInt(itemTmp.getText())-1;
                break;
            }
        }
        return result;
    }
    
    /**
     * Colore di sfondo alternativo per il canvas 3D
     */
    private java.awt.Color alternativeBackGroundColorForCanvas = null;
    
    public void setBackgroundForCanvas(java.awt.Color c) {
        alternativeBackGroundColorForCanvas = c;
    }

    /**
     * The universe in use, or null after removeNotify; constructor3DUniverse and addNotify test it
     * to decide whether to clean up or rebuild.
     */
    private SimpleUniverse currentUniverse = null;

    /**
     * Costruisco l'universo 3D
     */
    private void constructor3DUniverse() {
        // Releases the previous universe first, so repeated initialize calls do not leave earlier
        // universes behind.
        if (currentUniverse != null) {
            currentUniverse.cleanup();
            currentUniverse = null;
        }
        // CardLayout sizes its single card, the canvas, to the whole holder panel.
        pnl3dCanvas.setLayout(new java.awt.CardLayout());
        // Create a simple scene and attach it to the view.
        Canvas3D canvas3D = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
        // Clearing first leaves only the new canvas; that canvas being present is also what
        // addNotify checks before rebuilding.
        pnl3dCanvas.removeAll();
        pnl3dCanvas.add("Center", canvas3D);

        // Create the content branch for the view and attach it.
        BranchGroup scene;
        scene = createEmptySceneGraph();

        //resetto il numero di frammenti chiusi prima di rendere la scena visibile
        TransformGroupImproved.setNumFragmentsClosed(0);

        // Create the simple universe
        SimpleUniverse simpleU = new SimpleUniverse(canvas3D);
        currentUniverse = simpleU;
        // Applied at each build, so a changed antialiasing flag takes effect only with the next
        // initialize.
        simpleU.getViewer().getView().setSceneAntialiasingEnable(antialiasingEnabled);
        
        // This will position the viewer
        simpleU.getViewingPlatform().setNominalViewingTransform();

        //creo uno sfondo grigio scuro o del colore alternativo
        Background bg = null;
        if (alternativeBackGroundColorForCanvas !=null) {
            bg=new Background(new Color3f(alternativeBackGroundColorForCanvas));
        }
        else {
            // Default background: equal red, green and blue components of 0.1, a dark grey.
            float coul1 = 0.1f;
            float coul2 = 0.1f;
            float coul3 = 0.1f;
            bg = new Background(coul1,coul2,coul3);
        }
        bg.setCapability(16);
        bg.setCapability(17);
        // The background is active only within these bounds, a sphere at the origin.
        bg.setApplicationBounds( new BoundingSphere() );
        
        // add the background to the SceneGraph
        scene.addChild(bg); 
        // Compiled after every child is added, because once compiled a graph accepts changes only
        // where capabilities allow them.
        scene.compile();

        // Add the scene to the universe
        simpleU.addBranchGraph(scene);
    }

    // Taken off the screen the panel releases its universe; put back, it builds the scene again
    // (later, as Java 3D cannot pick a configuration while the tree lock is held).
    @Override
    public void removeNotify() {
        super.removeNotify();
        // The canvas stays in pnl3dCanvas, and addNotify uses its presence as the sign that a
        // scene had been built.
        if (currentUniverse != null) {
            currentUniverse.cleanup();
            currentUniverse = null;
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Rebuilds only a panel that was initialized before; a new panel added to a window waits
        // for initialize.
        if (currentUniverse == null && pnl3dCanvas.getComponentCount() > 0) {
            javax.swing.SwingUtilities.invokeLater(() -> {
                // Checked again inside the task because the panel may have been removed, or
                // rebuilt, between scheduling and running.
                if (currentUniverse == null && isDisplayable()) {
                    constructor3DUniverse();
                    // Lays the panel out again around the canvas now inside it.
                    revalidate();
                }
            });
        }
    }
   
    //*****************************************************************************************************
    //*****************************************************************************************************
    //*****************************************************************************************************
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Only listeners whose class name does not begin with "java" (which also covers "javax")
        // are kept, in the one slot, replacing any earlier one; the others are dropped, and none
        // reach the superclass's listener list.
        if (!(listener.getClass().getName().startsWith("java"))) {
            this.listener = listener;
        }
    }

    /**
     * Crea il grafo della scena con la brochure e i behavior di rotazione
     *
     * @return the BranchGraph
     */
    public BranchGroup createEmptySceneGraph() {

        // Root of the content branch: it holds the mouse-rotated group with the brochure, the fold
        // rotation behavior and the mouse behavior.
        BranchGroup objRoot = new BranchGroup();
        objRoot.setCapability(3);

        // Create the transform group node and initialize it to the
        // identity.  Enable the TRANSFORM_WRITE capability so that
        // our behavior code can modify it at run time.  Add it to
        // the root of the subgraph.
        TransformGroup objRotate = new TransformGroup();
        // Both capabilities let MouseRotate read and rewrite this group's transform while the
        // scene is live.
        objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        objRoot.addChild(objRotate);

        objRotate.addChild(creaBrochure());
        //behavior per la rotazione delle cordonature
        myRotationBehavior = new SimpleRotateBehavior();
        // A new behavior replaces myRotationBehavior at every build, and the open and close
        // handlers always reach the current one through that field.
        myRotationBehavior.setSchedulingBounds(new BoundingSphere());
        objRoot.addChild(myRotationBehavior);

        // Create a simple handle that allows rotation of the brochure with the mouse
        MouseRotate myMouseRotate = new MouseRotate();
        myMouseRotate.setTransformGroup(objRotate);
        myMouseRotate.setSchedulingBounds(new BoundingSphere());
        // The drag rotation turns the brochure by 0.02 radians for each pixel of mouse movement.
        myMouseRotate.setFactor(0.02f);
        objRoot.addChild(myMouseRotate);

        return objRoot;
    }
    
    /**
     * Set by createEmptySceneGraph; the open and close handlers need a built scene, since this is
     * null before the first build.
     */
    public SimpleRotateBehavior myRotationBehavior;

    /**
     * Creo la brochure piegata lungo le cordonature.
     * Ogni frammento è composto da fronte e retro; i frammenti a sinistra e a
     * destra vengono ruotati di angoloCordonaturaGradi a ogni cordonatura.
     *
     * @return the transform group with the whole brochure
     */
    public TransformGroup creaBrochure() {
        // With n folds there are n+1 fragments: the first (n+1)/2 in integer division form the
        // left chain, the last ones down to the middle form the right chain, and an odd count
        // leaves a middle fragment that does not rotate. Each fold's group goes into tgCordonature
        // so the handlers can rotate it later.
        double angleRotation = Math.toRadians(angoloCordonaturaGradi);
        
        TransformGroupImproved tgSideLeft=null, tgSideCenter=null, tgSideRight=null;
        TransformGroupImproved tgfull = new TransformGroupImproved();
        
        // With no folds this is 1: both loops are skipped and the single fragment becomes the
        // center piece.
        int numFrammenti = puntiCordonatura.size()+1;
        
        //********************
        //la parte sinistra contiene la prima metà dei frammenti
        //questo serve per associare la cordonatura con la rotazione corrispondente!
        int cordonaturaCorrenteSinistra = 0;        
        tgSideLeft = new TransformGroupImproved();
        for (int i=0; i<numFrammenti/2; i++) {
            // front[i] pairs with rear[n - i] because the front pieces were cut at mirrored
            // positions, so the two arrays run in opposite directions.
            TransformGroupImproved tgFragment = this.createFragment(this.frontImageFragments[i], this.rearImageFragments[this.puntiCordonatura.size() - i]);
            
            //la posizione di riferimento è quella laterale sinistra, centrata
            //sull'asse delle cordonature
            tgFragment = tgFragment.translate(this.frontImageFragments[i].getWidth3D()/2f, 0f,0f);
            
            tgSideLeft.addChild(tgFragment);
            // The group returned by translate and later by rotateY replaces tgSideLeft, and the
            // next fragment is added to that returned group.
            tgSideLeft = tgSideLeft.translate(-this.frontImageFragments[i].getWidth3D(), 0f, 0f);
            
            tgSideLeft.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            tgSideLeft.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_RIGHT);
            
            // Left folds fill tgCordonature from index 0 upward, matching radios 1, 2 and so on.
            this.tgCordonature[cordonaturaCorrenteSinistra] = tgSideLeft;
            cordonaturaCorrenteSinistra++;
            
            //dopo la rotazione il tg "avanza" di un passo, perchè la prossima
            //cordonatura è un po' più avanti (ma sempre sulla sinistra)
            tgSideLeft = tgSideLeft.rotateY(angleRotation);
        }

        //********************
        //per la parte destra si parte dall'ultimo frammento
        //e si avanza di una cordonatura per volta
        //questo serve per associare la cordonatura con la rotazione corrispondente!
        int cordonaturaCorrenteDestra = this.tgCordonature.length-1;
        tgSideRight = new TransformGroupImproved();
        // Runs from the last fragment down to half the count rounded up: with 3 fragments it
        // handles only fragment 2, with 4 fragments it handles 3 and then 2.
        for (int i=numFrammenti-1; i>=(numFrammenti/2+numFrammenti%2); i--) {
            
            TransformGroupImproved tgFragment = this.createFragment(this.frontImageFragments[i], this.rearImageFragments[this.puntiCordonatura.size() - i]);
            
            //la posizione di riferimento è quella laterale destra, centrata
            //sull'asse delle cordonature
            tgFragment = tgFragment.translate(-this.frontImageFragments[i].getWidth3D()/2f, 0f,0f);
            
            tgSideRight.addChild(tgFragment);
            tgSideRight = tgSideRight.translate(this.frontImageFragments[i].getWidth3D(), 0f, 0f);
            
            // With an even fragment count the innermost right fragment meets the left chain at the
            // middle fold, whose slot the left loop already filled; this test keeps that slot for
            // the left group. With 3 folds, the left stores slots 0 and 1, and the right stores 2
            // and then finds 1 taken.
            if (this.tgCordonature[cordonaturaCorrenteDestra]==null) {
                tgSideRight.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
                tgSideRight.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_LEFT);
                this.tgCordonature[cordonaturaCorrenteDestra] = tgSideRight;
                cordonaturaCorrenteDestra--;
            }
            
            //dopo la rotazione il tg "avanza" di un passo, perchè la prossima
            //cordonatura è un po' più avanti (e questa volta a destra)
            if (i==numFrammenti/2+numFrammenti%2 && numFrammenti%2 != 1) {
            }
            else {
                // Skipped only for the innermost right fragment when the count is even, so the
                // middle fold is bent once, by the left chain; with an odd count every right
                // fragment rotates, including the one beside the center piece.
                tgSideRight = tgSideRight.rotateY(-angleRotation);
            }
        }
        

        //************************
        //se il numero di frammenti non è pari allora c'è un pezzo centrale che
        //non deve ruotare
        if (numFrammenti%2 != 0) {
            // The middle fragment has index numFrammenti/2: with 2 folds, 3 fragments, it is front
            // fragment 1, paired with rear fragment 2 - 1 = 1.
            tgSideCenter = this.createFragment(this.frontImageFragments[numFrammenti/2], this.rearImageFragments[this.puntiCordonatura.size() - numFrammenti/2]);
            
            //sposto le parti laterali ai bordi del pezzo centrale
            tgSideLeft = tgSideLeft.translate(-this.frontImageFragments[numFrammenti/2].getWidth3D()/2f, 0f,0f);
            // Both chains are shifted by half the center width so they start at its edges.
            tgSideRight = tgSideRight.translate(this.frontImageFragments[numFrammenti/2].getWidth3D()/2f, 0f,0f);
            
            tgfull.addChild(tgSideCenter);
        }
        

        //************************
        //************************
        tgfull.addChild(tgSideLeft);
        tgfull.addChild(tgSideRight);
        
        // The whole-sheet turn is applied last, on top of every fold rotation.
        if (rotazioneInizialeY != 0) {
            tgfull = tgfull.rotateY(rotazioneInizialeY);
        }

        return tgfull;
    }

    /**
     * Builds one panel of paper: the front texture, and the rear texture on a group turned 180
     * degrees about Y so it faces the opposite way, both planes sharing the same place back to
     * back.
     */
    private TransformGroupImproved createFragment(ImageInfos3D fragmentFront, ImageInfos3D fragmentRear) {
        TransformGroupImproved tgFragment = new TransformGroupImproved();

        //******************
        TransformGroupImproved tgSideFronte = new TransformGroupImproved();
        tgSideFronte.addChild(new BasicTexturedPlane(fragmentFront));

        TransformGroupImproved tgSideRetro = new TransformGroupImproved();
        Transform3D t3dtmp = new Transform3D();
        t3dtmp.rotY(Math.PI);
        tgSideRetro.setTransform(t3dtmp);

        //riverso l'immagine
        tgSideRetro.addChild(new BasicTexturedPlane(fragmentRear));

        tgFragment.addChild(tgSideFronte);
        tgFragment.addChild(tgSideRetro);

        return tgFragment;
    }

}
