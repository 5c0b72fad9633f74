/*
 * Shows an image as a 3D model that the user can turn with the mouse. initialize splits the image
 * into a grid of rows by columns. Each cell becomes a central textured plane with two-piece side
 * fragments folded onto its four edges, and the cells are laid side by side and centered in a Java
 * 3D scene. The scene lives in a SimpleUniverse that is released when the panel leaves the screen
 * and rebuilt when it returns. A back button reports to the one stored listener through a
 * PropertyChangeEvent named EVENT_BACK. No 3D content exists until initialize has run.
 */
package valsavo.tools3d;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tools3d.basic.BasicTexturedPlane;
import valsavo.tools3d.basic.ClipperStrutturedImage;
import valsavo.tools3d.basic.ImageInfos3D;
import valsavo.tools3d.basic.ImageInfos3DFactory;
import valsavo.tools3d.basic.SimpleRotateBehavior;
import valsavo.tools3d.basic.TransformGroupImproved;
import valsavo.utils.SystemUtils;

public class ClipperComponibile3D extends JPanel
{

	/**
	 * The single receiver of the back event; a newer registration replaces it (see
	 * addPropertyChangeListener).
	 */
	private PropertyChangeListener listener;
	ErrorRenderingListener universe3DErrorRenderingListener;
	/**
	 * Shared by all instances and registered with SimpleUniverse at most once; each later instance
	 * on a non-Mac system hands the existing listener itself.
	 */
	static RenderingErrorListenerCustomizedForClipperComponibile3D staticRenderingErrorListenerCustomized;
	private ImageInfos3DFactory image3DFactory;
	
	public static final String EVENT_BACK = "back";
	
	boolean antialiasingEnabled = true;
	
	ImageInfos3D completeImage;
	
	/**
	 * Grid of image cells indexed [row][column], filled by reinitializeAttributes;
	 * creaCanvasComponibile reads numRighe by numColonne entries from it.
	 */
	ClipperStrutturedImage[][] imageParts;
	
	TransformGroupImproved[] tgCordonature = null;
	double rotazioneInizialeY = 0;
	
	private int numRighe = 1;
	private int numColonne = 1;
	private Dimension sizeCompleteImageMM = null;
	/**
	 * Pixels per inch of the complete image, -1 until initialize computes it.
	 */
	private double dpi = -1;
	private SimpleUniverse simpleUniverse = null;
	

	public ClipperComponibile3D()
	{
		// The Swing widgets must exist before myInitAfter sets the hand cursor on the back button.
		initComponents();
		myInitAfter();
		
		if (!SystemUtils.isMac())
		{
			// Only the first instance registers, so SimpleUniverse never receives a second copy of
			// this listener; later instances retarget the one already registered.
			if (staticRenderingErrorListenerCustomized == null)
			{
				staticRenderingErrorListenerCustomized = new RenderingErrorListenerCustomizedForClipperComponibile3D(
						this);
				SimpleUniverse
						.addRenderingErrorListener(staticRenderingErrorListenerCustomized);
			}
			else
			{
				staticRenderingErrorListenerCustomized
						.setCanvasComponibile3D(this);
			}
		}
	}

	private void myInitAfter()
	{
		SystemUtils.setHandCursorMouse(btnIndietro);
	}

	public void setRenderingErrorListener(ErrorRenderingListener listener)
	{
		this.universe3DErrorRenderingListener = listener;
	}

	/**
	 * Must be called before the panel shows anything; calling it again rebuilds the grid and the
	 * universe for the new image and counts.
	 */
	public void initialize( GenericImage completeImage, Dimension sizeCompleteImageMM, int numRighe, int numColonne, final boolean enableAntialiasing)
	{
		antialiasingEnabled = enableAntialiasing;
		
		// The factory is sized by the longer side of the complete image and must exist before the
		// image and its cells are converted.
		this.image3DFactory = new ImageInfos3DFactory( Math.max( completeImage.getWidth(), completeImage.getHeight()));
		
		this.numRighe = numRighe;
		this.numColonne = numColonne;
		
		this.completeImage = image3DFactory.buildImageInfos3D( completeImage );
		
		this.sizeCompleteImageMM = sizeCompleteImageMM;
		
		// millimetres to inches: width in mm * 10 * 2.54
		this.dpi = (((double)completeImage.getWidth( ) / this.sizeCompleteImageMM.width) * 10f * 2.54f);
		
		reinitializeAttributes( this.numRighe, this.numColonne );

	}
	
	private void reinitializeAttributes( final int numRighe, final int numColonne )
	{
		// Cells are cut using the dpi and factory set by initialize, then the universe is rebuilt
		// so the new grid replaces any earlier scene.
		imageParts = ClipperStrutturedImage.dividiImmagine( this.completeImage, numRighe, numColonne, dpi, image3DFactory );
	
		
		constructor3DUniverse();
	}

	/**
	 * Builds the Swing layout: the canvas host panel stacked above a 30-pixel black toolbar that
	 * holds the hint label and the back button.
	 */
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
		jPanel4 = new javax.swing.JPanel();

		setBackground(new java.awt.Color(255, 102, 102));
		setLayout(new PanelsLayoutRevisitedVertical());

		pnl3dCanvas.setMaximumSize(new java.awt.Dimension(9999, 9999));
		pnl3dCanvas.setPreferredSize(new java.awt.Dimension(1000, 1000));
		pnl3dCanvas.setLayout(null);
		add(pnl3dCanvas);

		pnlToolbar.setBackground(new java.awt.Color(0, 0, 0));
		pnlToolbar.setMaximumSize(new java.awt.Dimension(30, 30));
		pnlToolbar.setMinimumSize(new java.awt.Dimension(30, 30));
		pnlToolbar.setPreferredSize(new java.awt.Dimension(30, 30));
		pnlToolbar.setLayout(new PanelsLayoutRevisitedHorizontal());

		jPanel1.setBackground(new java.awt.Color(0, 0, 0));
		jPanel1.setMinimumSize(new java.awt.Dimension(1, 1));
		jPanel1.setPreferredSize(new java.awt.Dimension(50, 50));
		jPanel1.setLayout(new java.awt.CardLayout());

		jLabel1.setForeground(new java.awt.Color(255, 102, 102));
		jLabel1
				.setText("(trascina l'oggetto per una visione tridimensionale)");
		jPanel1.add(jLabel1, "card2");

		pnlToolbar.add(jPanel1);

		btnIndietro.setBackground(new java.awt.Color(0, 0, 0));
		btnIndietro.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		btnIndietro.setForeground(new java.awt.Color(153, 255, 153));
		btnIndietro.setBorder(new javax.swing.border.MatteBorder(null));
		btnIndietro.setContentAreaFilled(false);
		btnIndietro.setLabel("INDIETRO");
		btnIndietro.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btnIndietroActionPerformed(evt);
			}
		});

		pnlToolbar.add(btnIndietro);

		jPanel2.setBackground(new java.awt.Color(0, 0, 0));
		jPanel2.setMinimumSize(new java.awt.Dimension(1, 1));
		jPanel2.setPreferredSize(new java.awt.Dimension(50, 50));
		jPanel2.setLayout(new PanelsLayoutRevisitedHorizontal());

		jPanel3.setMaximumSize(new java.awt.Dimension(9999, 9999));
		jPanel3.setMinimumSize(new java.awt.Dimension(1, 1));
		jPanel3.setOpaque(false);
		jPanel3.setPreferredSize(new java.awt.Dimension(200, 200));
		jPanel3.setLayout(null);
		jPanel2.add(jPanel3);

		jPanel4.setMaximumSize(new java.awt.Dimension(50, 50));
		jPanel4.setMinimumSize(new java.awt.Dimension(1, 1));
		jPanel4.setOpaque(false);
		jPanel4.setPreferredSize(new java.awt.Dimension(50, 50));
		jPanel4.setLayout(null);
		jPanel2.add(jPanel4);

		pnlToolbar.add(jPanel2);

		add(pnlToolbar);

	}
		
	
	private void btnIndietroActionPerformed(java.awt.event.ActionEvent evt)
	{
		if( listener != null )
		{
			// The event goes straight to the listener rather than through PropertyChangeSupport,
			// so it arrives even though its old and new values are equal; the button is the
			// source.
			final PropertyChangeEvent event = new PropertyChangeEvent(this.btnIndietro, ClipperComponibile3D.EVENT_BACK, "", "");
			listener.propertyChange( event );
		}
	}

	/**
	 * Replaces any running universe with a fresh Canvas3D and scene; the old universe is cleaned
	 * up before the new canvas is made, and the host switches to CardLayout so the canvas fills
	 * it.
	 */
	private void constructor3DUniverse()
	{
		pnl3dCanvas.setLayout(new java.awt.CardLayout());
		if (simpleUniverse != null)
			simpleUniverse.cleanup();
		Canvas3D canvas3D = new Canvas3D(SimpleUniverse
				.getPreferredConfiguration());
		// Drops the previous canvas so that only the new one is shown.
		pnl3dCanvas.removeAll();
		pnl3dCanvas.add("Center", canvas3D);
		BranchGroup scene = createSceneGraph();
		// Resets a static count on TransformGroupImproved to zero once the new scene has been
		// built.
		TransformGroupImproved.setNumFragmentsClosed(0);
		
		SimpleUniverse simpleU = new SimpleUniverse(canvas3D);
		simpleUniverse = simpleU;
		simpleU.getViewer().getView().setSceneAntialiasingEnable(antialiasingEnabled);
		simpleU.getViewingPlatform().setNominalViewingTransform();
		Background bg = null;
		float coul1 = 0.95f;
		float coul2 = 0.95f;
		float coul3 = 0.95f;
		// Light grey background, 0.95 in each channel.
		bg = new Background(coul1, coul2, coul3);
		bg.setCapability(16);
		bg.setCapability(17);
		BoundingSphere bs = new BoundingSphere();
		// A default BoundingSphere is radius 1 at the origin; the background applies only while
		// the view lies within it.
		bg.setApplicationBounds(bs);
		// Added before compile and addBranchGraph, because after those the branch is fixed except
		// where capabilities allow changes.
		scene.addChild(bg);
		scene.compile();
		simpleU.addBranchGraph(scene);
	}

	// Taken off the screen the panel releases its universe; put back, it builds the scene again
	// (later, as Java 3D cannot pick a configuration while the tree lock is held).
	@Override
	public void removeNotify()
	{
		super.removeNotify();
		// Setting the field to null is what tells addNotify that a rebuild is needed.
		if (simpleUniverse != null)
		{
			simpleUniverse.cleanup();
			simpleUniverse = null;
		}
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// A canvas in the host panel means initialize has already run; a panel that was never
		// initialized stays empty.
		if (simpleUniverse == null && pnl3dCanvas.getComponentCount() > 0)
		{
			javax.swing.SwingUtilities.invokeLater(() -> {
				// Checked again when the task runs, because the panel may have been removed or
				// rebuilt in the meantime.
				if (simpleUniverse == null && isDisplayable()) {
					constructor3DUniverse();
					revalidate();
				}
			});
		}
	}

	@Override
   public void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		// Only listeners whose class name does not start with java (so no JDK or javax class) are
		// kept, each replacing the last; super is not called, so none joins the component's normal
		// property-change support, and a null listener throws NullPointerException.
		if (!listener.getClass().getName().startsWith("java"))
			this.listener = listener;
	}

	/**
	 * Root branch holding one rotatable group that carries the whole grid, plus a
	 * SimpleRotateBehavior kept in myRotationBehavior and a MouseRotate that turns that group
	 * while the mouse is dragged.
	 */
	public BranchGroup createSceneGraph()
	{
		BranchGroup objRoot = new BranchGroup();
		objRoot.setCapability(3);

		TransformGroup objRotate = new TransformGroup();
		objRotate.setCapability(18);
		objRotate.setCapability(17);

		objRoot.addChild(objRotate);

		objRotate.addChild(creaCanvasComponibile());

		myRotationBehavior = new SimpleRotateBehavior();
		// Both behaviors are scheduled within the default unit sphere, so they run only while the
		// view's activation volume meets it.
		myRotationBehavior.setSchedulingBounds(new BoundingSphere());
		objRoot.addChild(myRotationBehavior);

		MouseRotate myMouseRotate = new com.sun.j3d.utils.behaviors.mouse.MouseRotate();
		myMouseRotate.setTransformGroup(objRotate);
		myMouseRotate.setSchedulingBounds(new BoundingSphere());

		// Turns the model 0.02 radians per pixel of drag.
		myMouseRotate.setFactor(0.02f);

		objRoot.addChild(myMouseRotate);

		return objRoot;
	}

	/**
	 * Lays out one framed cell per grid position, then shifts the whole grid so that its middle
	 * sits near the origin. Every cell is taken to be the size of cell [0][0], and at least one
	 * row and one column are needed.
	 */
	public TransformGroup creaCanvasComponibile( )
	{

		TransformGroupImproved tgPuzzleCornici = null;

		tgPuzzleCornici = new TransformGroupImproved();


		float translationX = 0;
		float translationY = 0;
		float translationTmp = 0;
		for (int i = 0; i < numRighe; i++)
		{
			for (int j = 0; j < numColonne; j++)
			{

				// translate returns the group that later children go into, so its result replaces
				// tgPuzzleCornici each time.
				tgPuzzleCornici.addChild( createCornice( imageParts[i][j] ) );
				
				// Column step: central width plus one left fragment width, applied as a negative X
				// move and summed in translationX.
				translationTmp = -(imageParts[i][j].frammentoCentrale.getWidth3D()
						+ imageParts[i][j].frammentiDiSinistra[0].getWidth3D());
				tgPuzzleCornici = tgPuzzleCornici.translate(translationTmp, 0, 0);
				translationX += translationTmp;
			}
			translationTmp = imageParts[i][0].frammentoCentrale.getHeight3D()
					+ imageParts[i][0].frammentiInferiori[0].getHeight3D();
			// Undoes the row's X steps and moves up by one row height, which is the central height
			// plus the first bottom fragment height of the row's first cell.
			tgPuzzleCornici = tgPuzzleCornici.translate(-translationX, translationTmp, 0);
			translationX = 0;
			translationY += translationTmp;
		}
		// Vertical centering: with central height 1.0 and bottom fragment 0.1 over 2 rows,
		// translationY sums to 2.2, translationTmp is 0.1 + 0.5 = 0.6, and the shift is -(0.6 +
		// (2.2 - 0.1) / 2) = -1.65.
		translationTmp = imageParts[0][0].frammentiInferiori[0].getHeight3D()
				+ imageParts[0][0].frammentoCentrale.getHeight3D() / 2f; 
		translationY = -(translationTmp + (translationY - imageParts[0][0].frammentiInferiori[0].getHeight3D()) / 2f);

		// Horizontal centering over numColonne - 1 steps: central width 1.0, left fragment 0.1 and
		// 3 columns give 1.1 * 2 / 2 = 1.1, negated to -1.1; a single column gives 0.
		translationX = (imageParts[0][0].frammentoCentrale.getWidth3D()
				+ imageParts[0][0].frammentiDiSinistra[0].getWidth3D())*(numColonne-1)/2f;
		translationX = -translationX;
		
		tgPuzzleCornici = tgPuzzleCornici.translate(translationX, translationY, 0);
		
		


		return tgPuzzleCornici;
	}

	/**
	 * Builds one cell: the unrotated central fragment plus four sides, each made of two fragments
	 * with two quarter turns and then pushed out to the matching edge of the central fragment.
	 * Left and right turn about Y with opposite signs, top and bottom about X.
	 */
	private TransformGroupImproved createCornice(ClipperStrutturedImage structureCanvas )
	{

		TransformGroupImproved tgSideLeft = null;
		TransformGroupImproved tgSideRight = null;
		TransformGroupImproved tgSideTop = null;
		TransformGroupImproved tgSideBottom = null;

		TransformGroupImproved tgFragment;
		
		
		// Fragment 0 is added before the first quarter turn and fragment 1 after it, each shifted
		// by half its own width in opposite directions; the second turn and the shift by half the
		// central width come last.
		tgSideLeft = new TransformGroupImproved();
		tgFragment = createFragment( structureCanvas.frammentiDiSinistra[0], null);
		tgFragment = tgFragment.translate( 
				-(structureCanvas.frammentiDiSinistra[0].getWidth3D()/2f), 0 , 0);
		tgSideLeft.addChild( tgFragment );
		tgSideLeft = tgSideLeft.rotateY( -Math.toRadians(90) );
		tgFragment = createFragment( structureCanvas.frammentiDiSinistra[1], null);
		tgFragment = tgFragment.translate( 
				(structureCanvas.frammentiDiSinistra[1].getWidth3D()/2f), 0 , 0);
		tgSideLeft.addChild( tgFragment );		
		tgSideLeft = tgSideLeft.translate( -structureCanvas.frammentiDiSinistra[1].getWidth3D() , 0 , 0 );
		
		tgSideLeft = tgSideLeft.rotateY( -Math.toRadians(90) );
		tgSideLeft = tgSideLeft.translate( -structureCanvas.frammentoCentrale.getWidth3D()/2f , 0 , 0 );
		
				
		// Same steps as the left side with every sign flipped.
		tgSideRight = new TransformGroupImproved();
		tgFragment = createFragment( structureCanvas.frammentiDiDestra[0], null);
		tgFragment = tgFragment.translate( 
				(structureCanvas.frammentiDiDestra[0].getWidth3D()/2f), 0 , 0);
		tgSideRight.addChild( tgFragment );
		tgSideRight = tgSideRight.rotateY( Math.toRadians(90) );
		tgFragment = createFragment( structureCanvas.frammentiDiDestra[1], null);
		tgFragment = tgFragment.translate( 
				(-structureCanvas.frammentiDiDestra[1].getWidth3D()/2f), 0 , 0);
		tgSideRight.addChild( tgFragment );
		tgSideRight = tgSideRight.translate( structureCanvas.frammentiDiDestra[1].getWidth3D() , 0 , 0 );
		
		tgSideRight = tgSideRight.rotateY( Math.toRadians(90) );
		tgSideRight = tgSideRight.translate( structureCanvas.frammentoCentrale.getWidth3D()/2f , 0 , 0 );
				
		// Same pattern as the sides, using heights, Y offsets and turns about X.
		tgSideTop = new TransformGroupImproved();
		tgFragment = createFragment( structureCanvas.frammentiSuperiori[0], null);
		tgFragment = tgFragment.translate( 
				0 , structureCanvas.frammentiSuperiori[0].getHeight3D()/2f , 0);
		tgSideTop.addChild( tgFragment );
		tgSideTop = tgSideTop.rotateX( -Math.toRadians(90) );
		
		tgFragment = createFragment( structureCanvas.frammentiSuperiori[1], null);
		tgFragment = tgFragment.translate( 
				0 , -structureCanvas.frammentiSuperiori[1].getHeight3D()/2f , 0);
		tgSideTop.addChild( tgFragment );
		tgSideTop = tgSideTop.translate( 0 , structureCanvas.frammentiSuperiori[1].getHeight3D() , 0 );
		
		tgSideTop = tgSideTop.rotateX( -Math.toRadians(90) );
		tgSideTop = tgSideTop.translate( 0 , structureCanvas.frammentoCentrale.getHeight3D()/2f , 0 );
				
		// Mirror of the top side, with signs flipped.
		tgSideBottom = new TransformGroupImproved();
		tgFragment = createFragment( structureCanvas.frammentiInferiori[0], null);
		tgFragment = tgFragment.translate( 
				0 , -structureCanvas.frammentiInferiori[0].getHeight3D()/2f , 0);
		tgSideBottom.addChild( tgFragment );
		tgSideBottom = tgSideBottom.rotateX( Math.toRadians(90) );
		tgFragment = createFragment( structureCanvas.frammentiInferiori[1], null);
		tgFragment = tgFragment.translate( 
				0 , (structureCanvas.frammentiInferiori[1].getHeight3D()/2f) , 0);
		tgSideBottom.addChild( tgFragment );
		tgSideBottom = tgSideBottom.translate( 0 , -structureCanvas.frammentiInferiori[1].getHeight3D() , 0 );		
		tgSideBottom = tgSideBottom.rotateX( Math.toRadians(90) );
		tgSideBottom = tgSideBottom.translate( 0 , -structureCanvas.frammentoCentrale.getHeight3D()/2f , 0 );
		
		// The central fragment is built last and stays unrotated at the cell's origin.
		tgFragment = createFragment( structureCanvas.frammentoCentrale, null);
		


		TransformGroupImproved tgCornice = new TransformGroupImproved();

		tgCornice.addChild( tgSideLeft );
		tgCornice.addChild( tgSideRight );
		tgCornice.addChild( tgSideTop );
		tgCornice.addChild( tgSideBottom );
		tgCornice.addChild( tgFragment );
		

		return tgCornice;
	}


	/**
	 * Two-sided plane: the front texture, plus a rear texture turned half a turn about Y so the
	 * back shows when the model is rotated. It uses image3DFactory, so initialize must have run.
	 */
	private TransformGroupImproved createFragment( 
			ImageInfos3D fragmentFront, ImageInfos3D fragmentRear)
	{
		TransformGroupImproved tgFragment = new TransformGroupImproved();
	
		// Every caller here passes null, so each fragment gets a white back the size of its front
		// with the same getNumLivelli value.
		if( fragmentRear == null )
		{
			final GenericImage imgTmp = GenericImageFactory.buildGenericImage(
					fragmentFront.getImage().getWidth(), 
					fragmentFront.getImage().getHeight(),
					fragmentFront.getImage().getNumLivelli());
			imgTmp.fill( Color.white );
			fragmentRear = image3DFactory.buildImageInfos3D(imgTmp);
		}

		TransformGroupImproved tgSideFronte = new TransformGroupImproved();
		tgSideFronte.addChild( new BasicTexturedPlane(fragmentFront) );

		TransformGroupImproved tgSideRetro = new TransformGroupImproved();
		final Transform3D t3dtmp = new Transform3D();
		t3dtmp.rotY( Math.PI );
		tgSideRetro.setTransform( t3dtmp );
		tgSideRetro.addChild( new BasicTexturedPlane(fragmentRear) );
		
		tgFragment.addChild( tgSideFronte );
		tgFragment.addChild( tgSideRetro );
		return tgFragment;
	}
	
	private javax.swing.JButton btnIndietro;
	private javax.swing.ButtonGroup buttonGroupCordonature;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel pnl3dCanvas;
	private javax.swing.JPanel pnlToolbar;
	/**
	 * Public so other code can reach the rotate behavior of the current scene; replaced on every
	 * rebuild.
	 */
	public SimpleRotateBehavior myRotationBehavior;

}
