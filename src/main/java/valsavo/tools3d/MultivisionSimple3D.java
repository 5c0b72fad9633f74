/*
 * Renders a creased sheet in Java 3D inside a Swing panel. initialize cuts the front and rear
 * images into one strip per section between crease points, draws a fold shadow at each crease, and
 * builds a scene where each strip is a two-sided textured plane chained to its neighbours through
 * groups that turn, one per crease, kept in tgCordonature. Apri and Chiudi pick a crease through
 * currentCordonatura and lastDirectionMovement and hand its group to the rotation behavior,
 * dragging turns the whole model, and INDIETRO reports EVENT_BACK to one outside listener. The
 * universe is released when the panel leaves the screen and rebuilt when it returns.
 */
package valsavo.tools3d;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
import valsavo.utils.SystemUtils;

public class MultivisionSimple3D extends JPanel {

    /**
     * manda all'esterno l'evento sulla pressione del tasto indietro (btnIndietro)
     * utile per il clipper per informare che si vuole tornare all'applicazione.
     */
    private PropertyChangeListener listener;

    /**
     * avvisato quando si verifica un errore di rendering 3D.
     */
    ErrorRenderingListener universe3DErrorRenderingListener;


    /**
     * Shared by every instance: the first non-Mac panel creates it and registers it with
     * SimpleUniverse, and each later non-Mac panel only points it at itself through
     * setMultivisionSimple3D, so it stays bound to the most recently built panel.
     */
    static RenderingErrorListenerCustomizedForMultivisionSimple3D staticRenderingErrorListenerCustomized;

    /**
     * Read only when the universe is built, so a change takes effect at the next
     * constructor3DUniverse.
     */
    boolean antialiasingEnabled = false;

    public static final String EVENT_BACK = "back";

    /**
     * Whole front and rear sides; fragmentImage draws the fold shadows straight onto their images
     * before cutting them.
     */
    ImageInfos3D frontImage;
    ImageInfos3D rearImage;

    /**
     * One entry per section, so each array holds puntiCordonatura.size() + 1 fragments; the front
     * is cut with the inverted points, so front fragment i is paired with rear fragment size - i
     * in creaMultivision.
     */
    ImageInfos3D[] frontImageFragments;
    ImageInfos3D[] rearImageFragments;

    /**
     * Never null after reinitializeAttributes, which swaps null for an empty list; its size fixes
     * the length of tgCordonature.
     */
    ArrayList<Double> puntiCordonatura;

    /**
     * One group per crease, ordered from the left edge; creaMultivision fills it and the open and
     * close handlers rotate its entries, so it stays null until initialize has run.
     */
    TransformGroupImproved[] tgCordonature = null;

    /**
     * Radians, applied to the whole model at the end of creaMultivision: 160 degrees when no front
     * image was given, 0 otherwise.
     */
    double rotazioneInizialeY = 0;

    //52 normale, 180 chiuso da tutte e due le parti, 0 aperto tutto
    private int angoloCordonaturaGradi = 70;

    private static final int DIRECTION_CLOSE = 0;
    private static final int DIRECTION_OPEN = 1;


    /**
     * The Swing widgets are built first; the 3D scene is not built here but in initialize, and on
     * Mac no rendering error listener is registered.
     */
    public MultivisionSimple3D() {
        initComponents();
        myInitAfter();
        if (!SystemUtils.isMac()) {
            if (staticRenderingErrorListenerCustomized == null) {
                staticRenderingErrorListenerCustomized = new RenderingErrorListenerCustomizedForMultivisionSimple3D(this);
                SimpleUniverse.addRenderingErrorListener(staticRenderingErrorListenerCustomized);
            } else {
                staticRenderingErrorListenerCustomized.setMultivisionSimple3D(this);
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
     * Both images must have the same pixel size or reinitializeAttributes throws; rearImage must
     * not be null, since its size and layer count are read to build a blank front.
     */
    public void initialize(
            /*il fronte puo essere nullo, significa che iniziamo da un foglio bianco*/
            GenericImage frontImage,
            GenericImage rearImage,
            ArrayList<Double> puntiCordonatura,
            boolean enableAntialiasing) {

        // A missing front becomes a white image of the rear's size and layer count, and the model
        // starts turned 160 degrees about Y so the rear side is shown first.
        if (frontImage == null) {
            //simuliamo come se ruotassimo per vedere il retro del prodotto.
            rotazioneInizialeY = Math.toRadians(160);
            GenericImage imgTmp = GenericImageFactory.buildGenericImage(rearImage.getWidth(), rearImage.getHeight(), rearImage.getNumLivelli());
            imgTmp.fill(Color.white);
            this.frontImage = new ImageInfos3D(imgTmp);
        } else {
            rotazioneInizialeY = 0;
            this.frontImage = new ImageInfos3D(frontImage);
        }
        this.rearImage = new ImageInfos3D(rearImage);


        reinitializeAttributes(puntiCordonatura,
                enableAntialiasing);
    }


    /**
     * Order matters: the fragments must exist before constructor3DUniverse, which reads them and
     * fills tgCordonature through creaMultivision.
     */
    private void reinitializeAttributes(ArrayList<Double> puntiCordonatura,
                                        boolean enableAntialiasing) {
        this.antialiasingEnabled = enableAntialiasing;

        this.puntiCordonatura = puntiCordonatura;
        if (this.puntiCordonatura == null) {
            this.puntiCordonatura = new ArrayList<Double>();
        }
        tgCordonature = new TransformGroupImproved[this.puntiCordonatura.size()];


        // Front and rear fragments are paired one to one, so differing sizes are rejected with a
        // RuntimeException before anything is cut.
        if (frontImage.getImage().getWidth() != rearImage.getImage().getWidth() ||
                frontImage.getImage().getHeight() != rearImage.getImage().getHeight()) {
            throw new RuntimeException("Il fronte e il retro sono di dimensioni diverse");
        }


        // The rear is cut at the given points and the front at the inverted ones, because the rear
        // plane is turned half a turn and is seen from the opposite side.
        rearImageFragments = fragmentImage(rearImage, this.puntiCordonatura);


        ArrayList<Double> puntiCordonaturaInvertiti = invertiPuntiCordonatura(this.puntiCordonatura);

        frontImageFragments = fragmentImage(frontImage, puntiCordonaturaInvertiti);

        constructor3DUniverse();
    }


    /**
     * dato il vettore contenente i punti di cordonatura originali, restituisce il vettore con i punti di cordonatura invertiti
     * significa che se mi passano i punti di cordonatura per il fronte, questo metodo restituisce quelli per il retro
     * e viceversa.
     */
    private ArrayList<Double> invertiPuntiCordonatura(ArrayList<Double> puntiCordonaturaDaInvertire) {
        // Walks the list backwards and maps each point p to 120 - p, so an ascending list stays
        // ascending: [20, 50] becomes [70, 100]. An empty list gives an empty result.
        ArrayList<Double> result = new ArrayList<Double>();

        double dblTmp;

        for (int i = puntiCordonaturaDaInvertire.size() - 1; i >= 0; i--) {
            dblTmp = puntiCordonaturaDaInvertire.get(i);
            dblTmp = 120 - dblTmp;
            result.add(dblTmp);
        }

        return result;
    }

    /**
     * Cuts source into puntiCordonatura.size() + 1 vertical strips whose pixel start and width
     * come from Disposer, keeps the full 3D height and gives each strip a 3D width in proportion
     * to its pixels. Every strip after the first gets a fold shadow drawn onto the source image
     * just before it is cut.
     */
    private ImageInfos3D[] fragmentImage(ImageInfos3D source, ArrayList<Double> puntiCordonatura) {
        //cordonature 1 -----> frammenti 2
        //cordonature 2-----> nframmenti 3
        int numFragments = puntiCordonatura.size() + 1;
        ImageInfos3D[] result = new ImageInfos3D[numFragments];

        int startFragmentPosition, widthFragment;
        GenericImage imgTmp;

        // The blank strip below is 15 / 3 = 5 pixels wide and 2 * 15 = 30 pixels taller than the
        // source; getShadowMask takes 15 and 75 as its length and transparency.
        int lunghezzaEffetto = 15;
        int trasparenzaEffeto = 75;

        //immagine da cui ricavare la maschera d'ombra per l'effetto di piegatura
        GenericImage imgEffettoPiegatura =
                GenericImageFactory.buildGenericImage(
                        lunghezzaEffetto / 3,
                        (source.getImage().getHeight() + (lunghezzaEffetto * 2)),
                        3);


        GenericImage ombra = imgEffettoPiegatura.getShadowMask(lunghezzaEffetto, trasparenzaEffeto);


        //taglio le parti della maschera sopra e sotto, per avere l'altezza dell'immagine sorgente
        ombra = ombra.getSubimage(0, (ombra.getHeight() - source.getImage().getHeight()) / 2, ombra.getWidth(), source.getImage().getHeight());
        // Reduced to one grey layer so it can serve as the transparency mask of the black image
        // built next.
        ombra = ombra.grayScaleSingleLayer();


        //ricreo l'immagine completa, con una ombra che permetterà di fare l'effetto di piegatura
        imgEffettoPiegatura = GenericImageFactory.buildGenericImage(ombra.getWidth(), ombra.getHeight(), 3);

        imgEffettoPiegatura.fill(Color.BLACK);
        // A black strip whose opacity follows the shadow mask, the same for every crease.
        imgEffettoPiegatura = imgEffettoPiegatura.addTrasparencyMask(ombra);

        for (int i = 0; i < result.length; i++) {
            startFragmentPosition = Disposer.getDisposeSideStart(i, puntiCordonatura, source.getImage().getWidth());
            widthFragment = Disposer.getDisposeSideWidth(i, puntiCordonatura, source.getImage().getWidth());

            //disegna l'ombra della piegatura a cavallo della cordonatura
            if (i > 0) {
                // Centred on the strip's start, so half the shadow falls left of the crease and
                // half right; it is drawn into the source image itself, which changes that image
                // for any later use.
                source.getImage().DrawImage(imgEffettoPiegatura, startFragmentPosition - (imgEffettoPiegatura.getWidth() / 2), 0);
            }
            imgTmp = source.getImage().getSubimage(startFragmentPosition, 0, widthFragment, source.getImage().getHeight(), true);
            result[i] = new ImageInfos3D(imgTmp);
            result[i].setHeight3D(source.getHeight3D());

            // 3D width scales with pixel width: a 400-pixel strip of a 1200-pixel image whose 3D
            // width is 3.0 gets 1.0.
            result[i].setWidth3D(((float) ((double) source.getWidth3D() * widthFragment / (double) source.getImage().getWidth())));
        }

        return result;
    }


    /**
     * Builds the 3D canvas panel followed by a black toolbar 30 pixels high that holds the hint
     * label, the INDIETRO button and the Apri and Chiudi buttons, each wired to its handler.
     */
    private void initComponents() {
        pnl3dCanvas = new JPanel();
        pnlToolbar = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        btnIndietro = new JButton();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        lblEmpty1 = new JLabel();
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
        jLabel1.setText("(trascina l\'oggetto per una visione tridimensionale)");
        jPanel1.add(jLabel1, "card2");

        pnlToolbar.add(jPanel1);

        btnIndietro.setBackground(new Color(0, 0, 0));
        btnIndietro.setFont(new Font("Tahoma", Font.BOLD, 11));
        btnIndietro.setForeground(new Color(153, 255, 153));
        btnIndietro.setBorder(new MatteBorder(null));
        btnIndietro.setContentAreaFilled(false);
        btnIndietro.setLabel("INDIETRO");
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

        jPanel5.setMaximumSize(new Dimension(200, 200));
        jPanel5.setMinimumSize(new Dimension(200, 200));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(200, 200));
        jPanel5.setLayout(new PanelsLayoutRevisitedHorizontal());

        lblEmpty1.setMaximumSize(new Dimension(9999, 9999));
        lblEmpty1.setMinimumSize(new Dimension(1, 1));
        lblEmpty1.setPreferredSize(new Dimension(100, 100));
        jPanel5.add(lblEmpty1);

        jPanel2.add(jPanel5);

        btnApriCordonatura.setText("Apri");
        btnApriCordonatura.setMaximumSize(new Dimension(70, 70));
        btnApriCordonatura.setMinimumSize(new Dimension(70, 70));
        btnApriCordonatura.setPreferredSize(new Dimension(70, 70));
        btnApriCordonatura.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnApriCordonaturaActionPerformed(evt);
            }
        });
        jPanel2.add(btnApriCordonatura);

        btnChiudiCordonatura.setText("Chiudi");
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
    }

    private void btnIndietroActionPerformed(ActionEvent evt) {
        if (listener != null) {
            // Source is the button, property name EVENT_BACK, and both values are empty strings,
            // so receivers can only tell events apart by name.
            PropertyChangeEvent event = new PropertyChangeEvent(btnIndietro, EVENT_BACK, "", "");
            listener.propertyChange(event);
        }
    }


    /**
     * Does nothing when there are no creases, since tgCordonature is indexed directly.
     */
    private void btnApriCordonaturaActionPerformed(ActionEvent evt) {
        if (tgCordonature.length == 0) {
            return;
        }
        // false selects for opening; the chosen crease's group is handed to myRotationBehavior,
        // which createEmptySceneGraph sets up.
        int idCordonatura = getIdCordonaturaSelezionata(false);

        myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_OPEN, tgCordonature[idCordonatura]);
    }

    private void btnChiudiCordonaturaActionPerformed(ActionEvent evt) {
        if (tgCordonature.length == 0) {
            return;
        }
        // true selects for closing, restarting from the last crease when the previous move was an
        // opening.
        int idCordonatura = getIdCordonaturaSelezionata(true);

        myRotationBehavior.rotate(SimpleRotateBehavior.ROTATE_CLOSE, tgCordonature[idCordonatura]);
    }

    /**
     * in base al numero dei frammenti e al numero delle cordonature
     */
    private int getIdNextCordonatura(int idCurrentCordonatura, boolean usedForClosing) {
        // With one crease the answer is always 0; with two it is the other crease; with three or
        // more only indices 0 to 2 are cycled: from 0 closing gives 2 and opening 1, from 2
        // closing gives 1 and opening 0, from any other index closing gives 0 and opening 2.
        int resultPrevious = -1;
        int resultNext;

        if (tgCordonature.length == 1) {
            resultNext = 0;
        } else if (tgCordonature.length == 2) {
            //cosi ne apro una sola in entrambi i lati.

            if(idCurrentCordonatura == 0) {
                resultNext = 1;
            } else {
                resultNext = 0;
            }
        } else {
            switch (idCurrentCordonatura) {
                case 0:
                    resultNext = 2;
                    resultPrevious = 1;
                    break;
                case 2:
                    resultNext = 1;
                    resultPrevious = 0;
                    break;
                default:
                    resultNext = 0;
                    resultPrevious = 2;
            }
        }

        // With one or two creases no previous index is set, so opening and closing return the same
        // crease.
        if (resultPrevious < 0) {
            resultPrevious = resultNext;
        }

        if (usedForClosing) {
            return resultNext;
        } else {
            return resultPrevious;
        }
    }

    /** l'ultima che si è usata, vuol dire che è pulita, le altre prima o dopo di lei possono essere sporche*/
    int currentCordonatura = 0;
    /** direzione dell'ultimo movimento (DIRECTION_OPEN o DIRECTION_CLOSE)*/
    int lastDirectionMovement = DIRECTION_OPEN;

    private JButton btnApriCordonatura;
    private JButton btnChiudiCordonatura;
    private JButton btnIndietro;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JLabel lblEmpty1;
    private JPanel pnl3dCanvas;
    private JPanel pnlToolbar;
    /**
     * Replaced at each createEmptySceneGraph call, so it always belongs to the current scene; the
     * open and close handlers rotate groups through it.
     */
    public SimpleRotateBehavior myRotationBehavior;
    /**
     * Disposed and replaced by constructor3DUniverse, and set to null in removeNotify.
     */
    private SimpleUniverse simpleU;

    /**
     * sceglie la cordonatura da muovere: in chiusura si parte dall'ultima e si va indietro,
     * in apertura si parte dalla prima e si va avanti, saltando quelle gia' chiuse/aperte.
     */
    private int getIdCordonaturaSelezionata(boolean forClose) {
        // Closing: a change of direction restarts at the last crease, otherwise a closed current
        // crease steps back one. Closed creases are then skipped down to index 0, which is
        // returned even if it is closed.
        if (forClose) {
            if (lastDirectionMovement != DIRECTION_CLOSE) {
                currentCordonatura = puntiCordonatura.size() - 1;
            } else {
                if (tgCordonature[currentCordonatura].isFragmentClosed() && currentCordonatura > 0) {
                    currentCordonatura--;
                }
            }
            // With three creases and none closed, the first close after an opening picks 2; once 2
            // reports closed, the next close picks 1.
            boolean goToNextCordonatura = tgCordonature[currentCordonatura].isFragmentClosed();
            while (goToNextCordonatura && currentCordonatura > 0) {
                currentCordonatura--;
                goToNextCordonatura = tgCordonature[currentCordonatura].isFragmentClosed();
            }
            // Recorded so the next call in the same direction continues from currentCordonatura
            // instead of restarting.
            lastDirectionMovement = DIRECTION_CLOSE;
        } else {
            // Opening mirrors closing: restart at 0 on a change of direction, otherwise step past
            // an open crease, then skip open creases up to the last index, which is returned even
            // if open.
            if (lastDirectionMovement != DIRECTION_OPEN) {
                currentCordonatura = 0;
            } else {
                if (tgCordonature[currentCordonatura].isFragmentOpened() &&
                        currentCordonatura < puntiCordonatura.size() - 1) {
                    currentCordonatura++;
                }
            }
            boolean goToNextCordonatura = tgCordonature[currentCordonatura].isFragmentOpened();
            while (goToNextCordonatura && currentCordonatura < puntiCordonatura.size() - 1) {
                currentCordonatura++;
                goToNextCordonatura = tgCordonature[currentCordonatura].isFragmentOpened();
            }
            lastDirectionMovement = DIRECTION_OPEN;
        }
        return currentCordonatura;
    }


    private void constructor3DUniverse() {
        // CardLayout shows the single canvas over the whole panel; the BorderLayout.CENTER value
        // below only serves as its card name.
        pnl3dCanvas.setLayout(new CardLayout());
        // A universe from an earlier initialize or display is released before the new canvas
        // replaces the old one.
        if (simpleU != null) {
            simpleU.cleanup();
        }
        Canvas3D canvas3D = new Canvas3D(SimpleUniverse.getPreferredConfiguration());

        pnl3dCanvas.removeAll();
        pnl3dCanvas.add(BorderLayout.CENTER, canvas3D);

        // Building the scene also refills tgCordonature and replaces myRotationBehavior; the
        // static closed-fragment count is then reset to 0 for the new model.
        BranchGroup scene = createEmptySceneGraph();
        TransformGroupImproved.setNumFragmentsClosed(0);

        simpleU = new SimpleUniverse(canvas3D);
        // Antialiasing follows the flag passed to initialize.
        simpleU.getViewer().getView().setSceneAntialiasingEnable(antialiasingEnabled);

        // Moves the viewer back along Z so objects around the origin are in view.
        simpleU.getViewingPlatform().setNominalViewingTransform();

        Background bg = null;
        float coul1 = 0.1f;
        float coul2 = 0.1f;
        float coul3 = 0.1f;
        // Dark grey background whose colour may be read and changed after the graph is live; its
        // bounds are a default BoundingSphere.
        bg = new Background(coul1, coul2, coul3);
        bg.setCapability(Background.ALLOW_COLOR_READ);
        bg.setCapability(Background.ALLOW_COLOR_WRITE);
        bg.setApplicationBounds(new BoundingSphere());
        scene.addChild(bg);

        // Compiled before addBranchGraph makes it live; afterwards only nodes with write
        // capabilities, such as the rotating groups, can change.
        scene.compile();

        simpleU.addBranchGraph(scene);
    }

    // Taken off the screen the panel releases its universe; put back, it builds the scene again
    // (later, as Java 3D cannot pick a configuration while the tree lock is held).
    @Override
    public void removeNotify() {
        super.removeNotify();
        if (simpleU != null) {
            simpleU.cleanup();
            simpleU = null;
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Rebuilds only if a canvas was added earlier, which means initialize has run; the check
        // is repeated inside the deferred task because the panel may be removed again or rebuilt
        // before it runs.
        if (simpleU == null && pnl3dCanvas.getComponentCount() > 0) {
            javax.swing.SwingUtilities.invokeLater(() -> {
                if (simpleU == null && isDisplayable()) {
                    constructor3DUniverse();
                    revalidate();
                }
            });
        }
    }


    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Only one outside listener is kept: listeners whose class name starts with java, covering
        // java and javax classes, are dropped, and any other replaces the previous one. super is
        // never called, so the standard property change support receives none of them.
        if (!listener.getClass().getName().startsWith("java")) {
            this.listener = listener;
        }
    }


    /**
     * The root holds a TransformGroup driven by the mouse that wraps the model, plus the crease
     * rotation behavior; both behaviors run only inside their scheduling bounds, here a default
     * BoundingSphere.
     */
    public BranchGroup createEmptySceneGraph() {
        BranchGroup objRoot = new BranchGroup();
        objRoot.setCapability(BranchGroup.ALLOW_BOUNDS_READ);


        // Transform read and write are needed because MouseRotate rewrites this group's transform
        // while the graph is live.
        TransformGroup objRotate = new TransformGroup();
        objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        objRotate.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        objRoot.addChild(objRotate);
        objRotate.addChild(creaMultivision());


        myRotationBehavior = new SimpleRotateBehavior();

        myRotationBehavior.setMaxDegreeClosing(178);

        myRotationBehavior.setSchedulingBounds(new BoundingSphere());
        objRoot.addChild(myRotationBehavior);


        MouseRotate myMouseRotate = new MouseRotate();
        myMouseRotate.setTransformGroup(objRotate);
        //se non lo setto, mi da erroe.
        myMouseRotate.setSchedulingBounds(new BoundingSphere());

        //quanto rotazione data dal mouse.
        myMouseRotate.setFactor(0.02f);
        objRoot.addChild(myMouseRotate);

        return objRoot;
    }


    /**
     * Builds the model from the outer edges inwards: each left fragment is added to tgSideLeft,
     * and the translations and rotations after it are assigned back to tgSideLeft, so each step
     * moves and turns everything built so far. The group holding a side when it receives its
     * rotation type is stored as that crease's group in tgCordonature. The right side mirrors this
     * from the last fragment, and with an odd fragment count the middle fragment stays unrotated
     * between the two sides.
     */
    public TransformGroup creaMultivision() {
        double angleRotation = Math.toRadians(angoloCordonaturaGradi);
        TransformGroupImproved tgSideLeft = null;
        TransformGroupImproved tgSideCenter = null;
        TransformGroupImproved tgSideRight = null;

        TransformGroupImproved tgfull = new TransformGroupImproved();

        //i lati vengono costruiti partendo dai bordi verso il centro, sinistra e destra, come le ali di un aeroplano.
        int numFrammenti = puntiCordonatura.size() + 1;

        int currentSignum = 1;

        int cordonaturaCorrenteSinistra = 0;
        tgSideLeft = new TransformGroupImproved();
        for (int i = 0; i < numFrammenti / 2; i++) {
            // Front fragment i meets rear fragment size - i, since the rear was cut in the
            // opposite order; with 2 creases front 0 meets rear 2.
            TransformGroupImproved tgFragment = createFragment(frontImageFragments[i], rearImageFragments[puntiCordonatura.size() - i]);

            // The fragment is offset by half its width, then the side built so far moves a full
            // width towards -x, so successive fragments sit side by side.
            tgFragment = tgFragment.translate(frontImageFragments[i].getWidth3D() / 2, 0, 0);
            tgSideLeft.addChild(tgFragment);

            //sempre e comunque in x negativa vanno i pezzi successivi, 
            tgSideLeft = tgSideLeft.translate(-frontImageFragments[i].getWidth3D(), 0, 0);

            tgSideLeft.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            if (currentSignum > 0) {
                tgSideLeft.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_RIGHT);
            } else {
                tgSideLeft.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_LEFT);

            }

            // The first two left creases get closing factor 0.5 and half the fold angle; after
            // that each crease gets the full angle and the sign flips, alternating the fold
            // direction.
            if (i <= 1) {
                tgSideLeft.setClosingFactor(0.5);
            }
            // Left creases fill tgCordonature from index 0 upwards, one per left fragment.
            tgCordonature[cordonaturaCorrenteSinistra] = tgSideLeft;
            cordonaturaCorrenteSinistra++;


            //ANGOLO dei lati della cordonatura
            if (i > 1) {
                tgSideLeft = tgSideLeft.rotateY(angleRotation * currentSignum);
            } else {
                //per i primi lati si usa metà angolo
                tgSideLeft = tgSideLeft.rotateY((angleRotation / 2) * currentSignum);
            }

            //il secondo lato dove va???a destra oppure sinistra
            if (i > 1) {
                currentSignum = currentSignum * (-1);
            }
        }

        // Right creases fill tgCordonature from the last index down; with an even fragment count
        // the innermost right slot is already taken by the left loop, so the null check skips it.
        // With one crease and two fragments, slot 0 comes from the left side and the right
        // fragment stores nothing.
        int cordonaturaCorrenteDestra = tgCordonature.length - 1;
        tgSideRight = new TransformGroupImproved();
        // Runs n / 2 times, rounded down, from fragment n - 1 to the first fragment past the
        // middle; currentSignum carries over from the left loop.
        for (int i = numFrammenti - 1; i >= (numFrammenti / 2) + numFrammenti % 2; i--) {
            TransformGroupImproved tgFragment = createFragment(frontImageFragments[i], rearImageFragments[puntiCordonatura.size() - i]);
            tgFragment = tgFragment.translate(-frontImageFragments[i].getWidth3D() / 2, 0, 0);
            tgSideRight.addChild(tgFragment);

            //sempre e comunque in xpositiva  (+) vanno i pezzi successivi,
            tgSideRight = tgSideRight.translate(frontImageFragments[i].getWidth3D(), 0, 0);

            if (tgCordonature[cordonaturaCorrenteDestra] == null) {
                tgSideRight.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
                if (currentSignum > 0) {
                    tgSideRight.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_LEFT);
                } else {
                    tgSideRight.setRotationType(TransformGroupImproved.ROTATION_AXIS_ON_RIGHT);
                }

                tgCordonature[cordonaturaCorrenteDestra] = tgSideRight;
                cordonaturaCorrenteDestra--;
            }
            // Every right step rotates and flips the sign, except the innermost one when the
            // fragment count is even, whose crease slot belongs to the left side.
            if ((i != numFrammenti / 2 + numFrammenti % 2) || numFrammenti % 2 == 1) {

                tgSideRight = tgSideRight.rotateY(-angleRotation * currentSignum);
                currentSignum = currentSignum * (-1);
            }
        }

        //TODO GESTIRE ANCHE NEL CASO DI NUMERO PARI DI FRAMMENTI , 
        if (numFrammenti % 2 != 0) {
            // The middle fragment, index n / 2, sits at the origin and each side is pushed outward
            // by half its width; with 3 fragments front 1 pairs with rear 1.
            tgSideCenter = createFragment(frontImageFragments[numFrammenti / 2], rearImageFragments[puntiCordonatura.size() - numFrammenti / 2]);
            tgSideLeft = tgSideLeft.translate(-frontImageFragments[numFrammenti / 2].getWidth3D() / 2, 0, 0);
            tgSideRight = tgSideRight.translate(frontImageFragments[numFrammenti / 2].getWidth3D() / 2, 0, 0);
            tgfull.addChild(tgSideCenter);
        }

        tgfull.addChild(tgSideLeft);
        tgfull.addChild(tgSideRight);


        // Applied last so it turns the assembled model rather than a single side.
        if (rotazioneInizialeY != 0) {
            tgfull = tgfull.rotateY(rotazioneInizialeY);
        }


        return tgfull;
    }


    /**
     * Two textured planes back to back: the rear is turned half a turn about Y so each image faces
     * out on its own side of the same fragment.
     */
    private TransformGroupImproved createFragment(ImageInfos3D fragmentFront, ImageInfos3D fragmentRear) {

        TransformGroupImproved tgFragment = new TransformGroupImproved();

        /////////   LATO FRONTE  /////////////////////
        TransformGroupImproved tgSideFronte = new TransformGroupImproved();
        tgSideFronte.addChild(new BasicTexturedPlane(fragmentFront));

        ///  lato retro  ///
        TransformGroupImproved tgSideRetro = new TransformGroupImproved();
        Transform3D t3dtmp = new Transform3D();
        //il retro è ruotato di mezzo giro (RADIANTI) rispetto al fronte
        t3dtmp.rotY(3.14159265358979323846264338327950288419716939937510582097494459230781640628);
        tgSideRetro.setTransform(t3dtmp);
        tgSideRetro.addChild(new BasicTexturedPlane(fragmentRear));

        tgFragment.addChild(tgSideFronte);
        tgFragment.addChild(tgSideRetro);

        return tgFragment;
    }
}
