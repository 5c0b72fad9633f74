package valsavo.tools3d.basic;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.vecmath.Vector3f;

/**
 * Rotazione attorno all'asse Y di un TransformGroupImproved.
 * 
 * 
 */
public class SimpleRotateBehavior extends Behavior {

	/** direzione di apertura */
	public static final int ROTATE_OPEN = 1;
	
	/** @see #ROTATE_OPEN */
	public static final int ROTATE_CLOSE = 2;

	public static final double MIN_DEGREE_OPEN = 30d;

	/**
	 * angolo massimo di chiusura in gradi
	 */
	private double maxDegreeClosing = 180d;

	/**
	 * passo di rotazione in gradi. 
	 */
	public static final int DELTA_DEGREE_ROTATION = 30; 

	/**
	 * indica se avviene l'apertura o la chiusura della copertina
	 */
	private int rotateDirection;

	private WakeupCriterion criterion;
	
	private TransformGroupImproved targetTG;
	
	
	/**
	 * rotazione applicata ad ogni passo
	 */
	private Transform3D rotation = new Transform3D();
	private double angle = 0d;


	public void initialize() {
		// Wakes only on post id 400, the same id rotate() posts, so each rotate() call produces
		// one step.
		criterion = new WakeupOnBehaviorPost(this, 400);
		wakeupOn(criterion);
	}

	public void processStimulus(Enumeration criteria) {

		boolean closePage = false;
		boolean openPage = false;

		//prelevo l'ultima rotazione dal transformgroup
		double rotateYR = Math.abs(targetTG.getRotationYRadians());

		// The current angle is read unsigned and rounded to whole degrees. Rotation type 2 gets
		// its sign back below.
		double rotateYD = Math.round(Math.toDegrees(rotateYR)); //arrotondo ad interi

		if(this.rotateDirection==ROTATE_CLOSE){
			//aggiorno i gradi	
			rotateYD = rotateYD + DELTA_DEGREE_ROTATION;
			
		}else{//open
			//aggiorno i gradi	
			rotateYD = rotateYD - DELTA_DEGREE_ROTATION;
		}


		//check degree
		if(rotateYD<MIN_DEGREE_OPEN){
			// Steps are 30°, clamped between 30° and maxDegreeClosing times the closing factor.
			// Reaching the lower bound marks the fragment opened, the upper one closed.
			rotateYD = MIN_DEGREE_OPEN;
			openPage = true;
		}else if(rotateYD >= this.maxDegreeClosing*targetTG.getClosingFactor()){
			rotateYD = this.maxDegreeClosing*targetTG.getClosingFactor();
			closePage = true;
		}
		
		//comunico al transform group se la copertina è chiusa o si è in uno stato di apertura
		targetTG.setFragmentOpened(openPage);

		//check type orientation: il tipo 2 ruota in senso opposto
		if(targetTG.getRotationType()==TransformGroupImproved.ROTATION_AXIS_ON_LEFT){
			rotateYD = - rotateYD;
			rotateYR = - rotateYR;
		}

		if(closePage){
			// An already closed fragment is left untouched. The wakeup is still re-armed, or the
			// behavior would stop responding.
			if(targetTG.isFragmentClosed()){
				// already closed
				wakeupOn(criterion);

				return;
			}
		}

		Transform3D t3dTmp = targetTG.getT3dLastTransformation();

		if(closePage){
			if(!targetTG.isFragmentClosed()){
				targetTG.setFragmentClosed(true);

				//increment only first time from max value.
				t3dTmp = new Transform3D(t3dTmp);
				// Only the first step that reaches the maximum copies the last transformation and
				// sets z to 1e-5 times the count of closed fragments. Each closed fragment then
				// lies at a slightly different depth.
				Vector3f posTmp = new Vector3f(0f,0f,  1E-5f*TransformGroupImproved.getNumFragmentsClosed());
				t3dTmp.setTranslation(posTmp);
			}
		}else{
			targetTG.setFragmentClosed(false);
		}


		//rotate the TG
		rotation.rotY(Math.toRadians(rotateYD)-rotateYR);

		// Only the difference between the target and current angle is multiplied onto the last
		// transformation. From 90° while closing, the target is 120° and the turn is +30°.
		t3dTmp.mul(rotation);
		targetTG.setTransform(t3dTmp);

		//registro il behavior
		wakeupOn(criterion);

	}


	/**
	 * Direction and target are stored before posting, because processStimulus reads both. A call
	 * here must set the target before the first step.
	 */
	public void rotate(int rotateDirection, TransformGroupImproved targhetTG) {
		this.rotateDirection = rotateDirection;
		this.targetTG = targhetTG;
		postId(400);
	}


	public double getMaxDegreeClosing() {
		return maxDegreeClosing;
	}


	public void setMaxDegreeClosing(double maxDegreeClosing) {
		this.maxDegreeClosing = maxDegreeClosing;
	}


}
