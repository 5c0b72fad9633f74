package valsavo.tools3d;

import javax.media.j3d.RenderingError;
import javax.media.j3d.RenderingErrorListener;

/**
 * Serve per rilevare se il pc ha le librerie grafiche necessarie per attivare
 * la vista 3d
 * 
 *
 */
class RenderingErrorListenerCustomizedForMultivisionSimple3D implements RenderingErrorListener {

	MultivisionSimple3D multivisionSimple3D;

	/**
	 * @param multivisionSimple3D
	 */
	public RenderingErrorListenerCustomizedForMultivisionSimple3D(
			MultivisionSimple3D multivisionSimple3D) {
		this.multivisionSimple3D = multivisionSimple3D;
	}

	public void setMultivisionSimple3D(MultivisionSimple3D multivisionSimple3D) {
		this.multivisionSimple3D = multivisionSimple3D;
	}

	@Override
	public void errorOccurred(RenderingError e) {
		System.out.println("3D NOT ENABLED:" + e.getDetailMessage());
		// The owner set by the constructor or by setMultivisionSimple3D must not be null when an error
		// arrives. Without its listener, the error is only printed to standard output.
		if (this.multivisionSimple3D.universe3DErrorRenderingListener != null) {
			this.multivisionSimple3D.universe3DErrorRenderingListener
					.error3Doccurred(e);
		}
	}

}
