package valsavo.tools3d.basic;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Classe estesa di TransformGroup, con in aggiunta alcuni metodi per innestare
 * funzioni che combinino la ridefinizione del metodo rotateY con l'inizializzazione
 * di una matrice con una rotazione.
 * Inoltre il metodo getRotationYRadians fornisce in radianti l'angolo di rotazione
 * del transformGroup sull'asse Y della scena.
 *
 */
public class TransformGroupImproved extends TransformGroup {
    
    /**
     * These are the codes kept in rotationType. New instances start at ROTATION_NOT_DEFINED.
     */
    public static final int ROTATION_NOT_DEFINED=0;
    public static final int ROTATION_AXIS_ON_RIGHT=1;
    public static final int ROTATION_AXIS_ON_LEFT=2;
    
    /**
     * This counter is shared by all instances. setFragmentClosed moves it only on a real change of
     * state, while setNumFragmentsClosed overwrites it directly.
     */
    private static int numFragmentsClosed=0;
    
    /**
     * @return the numFragmentsClosed
     */
    public static int getNumFragmentsClosed() {
        return numFragmentsClosed;
    }

    /**
     * @param aNumFragmentsClosed the numFragmentsClosed to set
     */
    public static void setNumFragmentsClosed(int aNumFragmentsClosed) {
        numFragmentsClosed = aNumFragmentsClosed;
    }
    
    private boolean fragmentClosed=false;
    private boolean fragmentOpened=false;
    private double closingFactor=1;
    private Transform3D t3dLastTransformation=null;
    private int rotationType=ROTATION_NOT_DEFINED; // indica il tipo di rotazione del componente (assere x destra o sinistra) 
    
    // un mul involge questo transformgroup in uno nuovo in cui ha inserito lo stesso angolo e al suo interno ci mette this 
    // al fine di poter avere poi due assi divetsi di rotazione 
    public TransformGroupImproved mul(double inclinationAngle) {
        // jtgNoRotation = transform0 => builds up jtgInclination
        TransformGroupImproved result = new TransformGroupImproved();

        // transform1 
        setT3dLastTransformation(new Transform3D());
        // The rotation is about the Y axis by inclinationAngle in radians, the same rotation
        // rotateY builds, but made through an axis-angle.
        AxisAngle4d inclination = new AxisAngle4d(new Vector3d(0.0, 1.0, 0.0), inclinationAngle);

        getT3dLastTransformation().setRotation(inclination);
        // setTransform replaces any earlier transform of this group rather than composing with it.
        // The matrix is also kept so getRotationYRadians can read it back.
        this.setTransform(getT3dLastTransformation());

        // set scene graph structure
        result.addChild(this); // add current group as a child to transGroupInclination.

        // The returned parent has an identity transform and must be attached to the scene in place
        // of this. Chaining nests the groups, so in a.translate(...).rotateY(...) the rotation
        // sits outside the translation. This now has a parent, so Java 3D refuses to add it to
        // another group, and each instance can be wrapped only once.
        return result;
    }

    /**
     * The transform is set to a pure translation, so any rotation set earlier on this group is
     * lost.
     */
    public TransformGroupImproved translate(float x, float y, float z) {
        // jtgNoRotation = transform0 => builds up jtgInclination
        TransformGroupImproved result = new TransformGroupImproved();

        // transform1 : posizionamento della lastra...
        setT3dLastTransformation(new Transform3D());
        Vector3f posTmp = new Vector3f(x, y, z);
        getT3dLastTransformation().setTranslation(posTmp);
        this.setTransform(getT3dLastTransformation());

        // set scene graph structure
        result.addChild(this); // add current group as a child to transGroupInclination.
        return result;
    }

    /**
     * rotY resets the whole matrix to a pure Y rotation, dropping any translation set earlier on
     * this group.
     */
    public TransformGroupImproved rotateY(double angleRotation) {
        // jtgNoRotation = transform0 => builds up jtgInclination
        TransformGroupImproved result = new TransformGroupImproved();

        // transform1 
        setT3dLastTransformation(new Transform3D());
        getT3dLastTransformation().rotY(angleRotation);
        this.setTransform(getT3dLastTransformation());

        // set scene graph structure
        result.addChild(this); // add current group as a child to transGroupInclination.
        return result;
    }

    /**
     * rotX resets the whole matrix to a pure X rotation.
     */
    public TransformGroupImproved rotateX(double angleRotation) {
        // jtgNoRotation = transform0 => builds up jtgInclination
        TransformGroupImproved result = new TransformGroupImproved();

        // transform1 
        setT3dLastTransformation(new Transform3D());
        getT3dLastTransformation().rotX(angleRotation);
        this.setTransform(getT3dLastTransformation());

        // set scene graph structure
        result.addChild(this); // add current group as a child to transGroupInclination.
        return result;
    }

    /**
     * rotZ resets the whole matrix to a pure Z rotation.
     */
    public TransformGroupImproved rotateZ(double angleRotation) {
        // jtgNoRotation = transform0 => builds up jtgInclination
        TransformGroupImproved result = new TransformGroupImproved();

        // transform1 
        setT3dLastTransformation(new Transform3D());
        getT3dLastTransformation().rotZ(angleRotation);
        this.setTransform(getT3dLastTransformation());

        // set scene graph structure
        result.addChild(this); // add current group as a child to transGroupInclination.
        return result;
    }

    /**
     * This stays null until mul, translate or one of the rotate methods has been called.
     */
    public Transform3D getT3dLastTransformation() {
        return t3dLastTransformation;
    }

    private void setT3dLastTransformation(Transform3D t3dLastTransformation) {
        this.t3dLastTransformation = t3dLastTransformation;
    }
    
    /** Tornala rotazione del transform group sull'asse Y a partire dal valore dell'ultima 
     * modifica effettuata al transform3D
     * @return 
     */
    
    public double getRotationYRadians ()    {
        // One of the wrapping methods must have run first, or t3dTmp is null.
        Transform3D t3dTmp=getT3dLastTransformation(); // transform3D associato a questo transformgroup...
        Quat4f objRotation=new Quat4f();
        t3dTmp.get(objRotation);
        // angolo dal quaternione, col segno della componente y
        double rotateYR= 2d * Math.acos(objRotation.w);
        // For rotY(pi/2) the quaternion has w = y ~= 0.707, so 2 * acos(0.707) = pi/2 with a
        // positive sign. The result is meaningful only for a rotation about Y alone. A pure
        // translation gives w = 1 and so returns 0, and a y component of 0 also returns 0 through
        // signum.
        rotateYR*=Math.signum(objRotation.y);
        return rotateYR;
    }

    public int getRotationType() {
        return rotationType;
    }

    public void setRotationType(int rotationType) {
        this.rotationType = rotationType;
    }

    public boolean isFragmentClosed() {
        return fragmentClosed;
    }

    public void setFragmentClosed(boolean fragmentClosed) {
        // Only a change from false to true or from true to false moves the shared counter, so
        // setting the same value twice never double-counts.
        if (fragmentClosed&&!isFragmentClosed())
            numFragmentsClosed++;
        else if (!fragmentClosed&&isFragmentClosed())
            numFragmentsClosed--;
        
        this.fragmentClosed = fragmentClosed;
    }

    public boolean isFragmentOpened() {
        return fragmentOpened;
    }

    public void setFragmentOpened(boolean fragmentOpened) {
        this.fragmentOpened = fragmentOpened;
    }

    public double getClosingFactor() {
        return closingFactor;
    }

    public void setClosingFactor(double closingFactor) {
        this.closingFactor = closingFactor;
    }
    
    
}
